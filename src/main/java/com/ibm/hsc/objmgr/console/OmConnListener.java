/*
 * Receives new virtual-port messages from the hardware server and dispatches them to one
 * OmConnCreationThread per port. foundNewVport queues a message and wakes the listener thread,
 * which the constructor starts. That thread takes messages in order and wraps each in FspQueryData
 * stamped with the current change count. It then hands the data to the port's running creation
 * thread or starts a new one in mRunningReqs. Creation threads remove themselves through
 * finishHandling, and a disconnect drops queued messages and sends each running thread a null
 * request.
 */
package com.ibm.hsc.objmgr.console;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.util.HardwareServerMessage;
import com.ibm.hsc.fsp.FspConnListener;
import com.ibm.hsc.fsp.HWSvrSocket;
import com.ibm.hsc.fsp.cmdhelpers.FspQueryData;
import com.ibm.hsc.objmgr.sys.OmSysMgr;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class OmConnListener 
    extends Thread
    implements FspConnListener
{
    /**
     * Maps the port, as an Integer, to its creation thread; Hashtable locks each call on its own.
     */
    private Hashtable mRunningReqs = new Hashtable();
    private Vector mNewConns = new Vector();

    /**
     * True only while getNextHwmsg is blocked in wait, so foundNewVport notifies just then.
     */
    private boolean mIsWaiting = false;
    
    private OmConsoleMgr mConsoleMgr = null;
    private HWSvrSocket mHwSvrSocket = null;

    OmConnListener(OmConsoleMgr cm)
    {
        mConsoleMgr = cm;
        start();
    }
    
    private long getLastChangeCount() {
        return HWSvrSocket.getLastChangeCount();
    }

    @Override
    public void foundNewVport(HardwareServerMessage message)
    {
      synchronized (this)
      {
        // queue the message, calling notify
        // will allow one waiting to compete for it ASAP
        mNewConns.addElement(message);

        if (mIsWaiting)
        {
            notify();
        }
      }
    }
    
    /**
     * Blocks until the queue has a message and returns the oldest one. Interrupts are swallowed
     * and the loop re-checks the size, so this only returns with a message.
     */
    public synchronized HardwareServerMessage getNextHwmsg()
    {
        int nConns = mNewConns.size();
        while (nConns <= 0) 
        {
            mIsWaiting = true;
            try 
            {
                wait();
            } 
            catch (Throwable th) 
            {}
            mIsWaiting = false;

            HMCLogger.log("wakeup from wait");
            nConns = mNewConns.size();
        }

        return (HardwareServerMessage) mNewConns.remove(0);
    }
    
    public void run()
    {
        while (true) 
        {
            procMessage(getNextHwmsg());
        }
    }

    private void procMessage(HardwareServerMessage hwmsg)
    {
      int virtualPort = hwmsg.getVirtualPort();

      // The change count is read when the message is processed, not when it arrived.
      long ccTime = getLastChangeCount();
      HMCLogger.log("conn change time: " + ccTime);

      try 
      {
        FspQueryData queryData = new FspQueryData(hwmsg);
        queryData.setChangeTime(ccTime);

        procMessage(queryData, virtualPort);
      } 
      catch (Throwable th) 
      { 
        th.printStackTrace(); 
      }
    }  // end of procMessage(HardwareServerMessage)
    
    @Override
    public void procMessage(FspQueryData queryData, int virtualPort)
    {
        int iLastMSP = 0;

        try 
        {
            int ifVersion = queryData.getInterfaceVersionFamily().intValue();
            iLastMSP = queryData.getFspType().intValue();

            String mtms = queryData.getMtms();

            HMCLogger.log("mtms: " + mtms);

            // There is another query data request for this same vport //
            // route it to the thread running it not a new thread //
            Integer port = new Integer(virtualPort);
            OmConnCreationThread t;
            t = (OmConnCreationThread)mRunningReqs.get(port);  

            HMCLogger.log("creationThread " + t);

            // For a port that already has a thread, a possible lost connection is first reported
            // to the existing system manager. If that thread has already stopped, addNewReq
            // returns false and a new thread replaces the map entry.
            if (t != null)
            {      
                handlePossibleLostConn(queryData, virtualPort);

                if (!t.addNewReq(queryData)) {
                	t = null;
                }
            }

            if (t == null)
            {             
                t = new OmConnCreationThread(queryData, virtualPort, this);

                mRunningReqs.put(port, t);
                t.start();
            }
        } 
        catch (Throwable th) 
        { 
            th.printStackTrace(); 
        }
    }  // end of procMessage(FspQueryData, int)
    
    private void handlePossibleLostConn(FspQueryData queryData,
            int virtualPort)
    {
        // check for lost connection on existing OmSysMgr
        OmSysMgr curSysMgr = OmSysMgr.getSysMgr(queryData.getMtms());
        if (curSysMgr != null) {
            curSysMgr.handlePossibleLostConn(virtualPort, 
                    queryData.getCmdServerConnState().intValue(),
                    queryData.getChangeTime());
        }
    }

    public void finishHandling(int vport)
    {
      // A new Integer with the same value finds the entry, since Hashtable compares keys with
      // equals.
      mRunningReqs.remove(new Integer(vport));
    }   // end of finishHandling(int)

    @Override
    public void hardwareServerDisconnected() {
        // remove all pending jobs
        synchronized (this) {
            // Queued messages are cleared under the lock that getNextHwmsg and foundNewVport use.
            mNewConns.clear();
        }
        // stop all the running req
        Enumeration enumt = mRunningReqs.elements();
        while (enumt.hasMoreElements()) {
            OmConnCreationThread thd = 
                (OmConnCreationThread) enumt.nextElement();
            // A null request marks the thread stopped; a pass that is already running still
            // finishes.
            thd.addNewReq(null); // asking it to stop
        }
        mRunningReqs.clear();
    }

    @Override
    public void hardwareServerConnected() {
        mConsoleMgr.reconnect();
    }

}   // end of class OmConnListener
