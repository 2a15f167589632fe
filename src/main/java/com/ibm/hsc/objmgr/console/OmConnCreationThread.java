/*
 * Creates a system manager for one virtual port on its own thread, one request at a time. While a
 * pass runs, addNewReq stores further requests in a single slot, where a newer request replaces an
 * older one. After each pass, run takes the slot or, if it is empty, marks the thread stopped and
 * calls the listener's finishHandling. Once the thread is stopped, by an empty slot or a null
 * request, addNewReq returns false.
 */
package com.ibm.hsc.objmgr.console;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.HardwareServerMessage;
import com.ibm.hsc.fsp.cmdhelpers.FspQueryData;
import com.ibm.hsc.objmgr.sys.OmSysMgr;

import org.snia.wbem.cim.CIMException;

public class OmConnCreationThread extends Thread
{

    protected FspQueryData mCurQueryData;
    protected int mCurVport;
    /**
     * Single pending slot, guarded by this object's lock; null means nothing is queued.
     */
    protected FspQueryData mNextQueryData = null;
    protected OmConnListener mListener;
    protected boolean mStopped = false;
    
    public OmConnCreationThread(FspQueryData hwmsg, 
            int virtualPort, OmConnListener listener)
    {
        mCurQueryData = hwmsg;
        mCurVport = virtualPort;
        mListener = listener;
    }
    
    public void run() 
    {
        boolean newConn = true;
        
        while (newConn) 
        {
            int migCode = 0;
            
            // Failures are logged rather than thrown, so the loop still checks the pending slot.
            try {
                newSystem();
            } catch (Throwable th) {
                th.printStackTrace();
                HSCLogUtils.serverLog(
                        th, HSCLogUtils._CIMClientDaemonClassLogInfo); 
            }
            
            // The check and the stop happen under the same lock as addNewReq, so a request is
            // either taken here or refused with false, and never left in the slot of a finished
            // thread.
            synchronized (this) {
                if (mNextQueryData != null) {
                    mCurQueryData = mNextQueryData;  
                    mNextQueryData = null;
                    newConn = true;
                } 
                else {
                    // If addNewReq(null) has already set mStopped, finishHandling is not called.
                    if (!mStopped) {
                        mStopped = true;
                        mListener.finishHandling(mCurVport);
                    }
                    newConn = false;
                }
            }
            
        }
        
    }
    
    private void newSystem()
        throws CIMException, PIHscServerException
    {
        String mtms = mCurQueryData.getMtms();
        
        HMCLogger.log("creating new fsp cec: " + mtms + 
                " vport: " + mCurVport);
        
        if (mtms.indexOf("*") == -1) {
            HMCLogger.log("Error: mtms format is type-model*serial");
            return;
        }

        HMCLogger.log("before calling CecUpdate");
        
        try {
            // The port number is written into a 4-byte cookie from offset 0 and handed to
            // createSysMgr together with the query data.
            byte[] cookie = new byte[4];
            HardwareServerMessage.intToBytes(mCurVport, cookie, 0);
            // call OmSysMgr::createSysMgr()...
            OmSysMgr.createSysMgr(mCurQueryData, cookie);
        } catch (Throwable th) {
            HMCLogger.log("Error calling rebuild through OmCecMgr:updateCecAll() ");
            th.printStackTrace();
        }

    }  // end of newSystem()

    public synchronized boolean addNewReq(FspQueryData newQueryData)
    {
        if (mStopped) {
            return false;
        }
        
        // When a pending request is overwritten by one with connection state 0, and the pending
        // one had a non-zero state or was already flagged, the new one is flagged as a missed lost
        // connection. Example: pending state 1 and new state 0 calls setMissedLostConn on the new
        // request.
        if (mNextQueryData != null && newQueryData != null
                && newQueryData.getCmdServerConnState().intValue() == 0
                && (mNextQueryData.getCmdServerConnState().intValue() != 0 
                        || mNextQueryData.isMissedLostConn())) {
            newQueryData.setMissedLostConn();
        }
        
        // The out-of-prestandby flag of a replaced request is carried over to its replacement.
        if (mNextQueryData != null && newQueryData != null
                && mNextQueryData.isOutPrestandby()) {
            newQueryData.setOutPrestandby(true);
        }

        mNextQueryData = newQueryData;

        // A null request stops the thread; it finishes its current pass and exits without taking
        // another.
        if (mNextQueryData == null) {
            mStopped = true;
        }

        return true;
    }
    
}
