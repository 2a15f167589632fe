package com.ibm.hsc.ccfw.pa.event;

import com.ibm.hsc.ccfw.pa.system.PIFsp;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.pa.event.PelDataEvent;
import com.ibm.hwmca.p.pa.event.PelNodeManagerDataEvent;
import com.ibm.hwmca.xfw.pa.event.DistributedDataEventLogger;
import com.ibm.hwmca.xfw.pa.system.RemoteMachineSystemMonitor;
import com.ibm.hwmca.xfw.pa.system.RemoteSystemManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 
 * This class manages a worker thread for picking up FSP system object references on a queue and then
 * retrieving all PELs for that FSP object. Each retrieved PEL is then
 * logged through the logger queued together with the FSP.
 *
 */

public class PelRetrievalThread {

    public static final short ERRID_6701 = 0x6701;

    private static final String TRACE_MASKT = "PPAPELRT";
    private static final String TRACE_MASKF = "PPAPELRF";
    private static final String TRACE_MASKD = "PPAPELRD"; 

    // use this for static synchronized accessors
    private static Object threadLockObject = new Object();

    /**
     * Pending QueueObjects in FIFO order. At most one entry exists per FSP and logger pair, and it
     * is guarded by retrievalQueueLock.
     */
    private List retrievalQueue = new ArrayList();

    private Object retrievalQueueLock = new Object();


    private PelRetrievalWorkerThread worker = null;

    private static final int MAX_WORKER_IDLE = 1800 * 1000; // 30 minutes

    /**
     * This inner class implements a worker thread for
    * retrieving all Pels for an FSP
     */
    private class PelRetrievalWorkerThread extends Thread {
        
        /**
         * Read by the worker inside retrievalQueueLock and set by shutdownThread under that same
         * lock, so the change is seen once the worker wakes.
         */
        private boolean terminate = false;

        void terminate() {
            
            Trace.trace(TRACE_MASKF, "-> PelRetrievalWorkerThread.terminate()");
            
            terminate = true;
            
            Trace.trace(TRACE_MASKF, "<- PelRetrievalWorkerThread.terminate()");
        }

        public void run() {

            QueueObject queueObject = null;
            Trace.trace(TRACE_MASKT, "-> PelRetrievalWorkerThread.run() ");

           //-----------------------------
           // while we haven't been stopped
           //-----------------------------
           while (true)
           {
              Trace.trace(TRACE_MASKF, "PelRetrievalWorkerThread.run(): --> while(true)");
         
              queueObject = null; // reset every time through the loop.

              // ----------------------
              // get a FSP object queued 
              // ----------------------
              try
              {
                   synchronized (retrievalQueueLock)
                   {

                      //-------------------------------------------------------
                      // wait until until we are terminated, we have something
                      // on the queue and we haven't been idle for too long
                      //-------------------------------------------------------
                      long waitTime = MAX_WORKER_IDLE ;
                      long currTime;

                      // Waits until terminated, until work arrives, or until 30 minutes of total
                      // idle time pass. Early wakeups reduce the remaining wait instead of
                      // restarting it.
                      for ( ;!terminate && retrievalQueue.isEmpty() && waitTime > 0; waitTime -= (System.currentTimeMillis() - currTime)) 
                      {
                          currTime = System.currentTimeMillis();

                          try
                          {
                              Trace.trace(TRACE_MASKF, "wait now");
                              retrievalQueueLock.wait(waitTime);
                          }
                          catch (InterruptedException e)
                          {
                              Trace.trace(TRACE_MASKF,"wait now exception "+e);
                              Trace.trace(TRACE_MASKF, e);
                          }

                      } // END  for wait a while for activity

                      //---------------------------
                      // did someone externally terminate us?
                      //---------------------------
                      if ( terminate )
                      {
                         Trace.trace(TRACE_MASKF, "externally terminated thread");
                         return;
                      }

                      //---------------------------
                      // anything on the queue?
                      //---------------------------
                      if ( !retrievalQueue.isEmpty() )
                      {
                         Trace.trace(TRACE_MASKF, "proceeding with pulling from queue");
                         queueObject = (QueueObject)retrievalQueue.remove(0);
                         Trace.trace(TRACE_MASKF, " have a queue one of which is " +  queueObject.getFsp().getMTMS() + " pull it off the queue");
                      }
                      else  // nothing on the queue ... we're killed
                      {
                         Trace.trace(TRACE_MASKF, "shutting down due to inactivity");
                         // This runs while retrievalQueueLock is held, so queueFspLeid cannot add
                         // an entry between the empty check and worker being cleared. The next
                         // queue call starts a new worker.
                         shutdownThread();
                         return;
                      }

                   } // END  synchronized (retrievalQueueLock)

              }
              catch (Throwable t)
              {
                   Trace.trace(TRACE_MASKF, t);
                   if (t instanceof ThreadDeath)
                        throw (ThreadDeath)t;
              }

              //------------------------------------------------
              // retrieve PELs for FSP object we got off the queue
              //------------------------------------------------
              if ( queueObject != null )
              {
                 try
                 {
                    retrievePelsForFsp(queueObject.getFsp(), queueObject.getLogger(), queueObject.getLeid());
                 }
                 catch (Throwable t)
                 {
                    Trace.trace(TRACE_MASKF, t);
                    if (t instanceof ThreadDeath)
                         throw (ThreadDeath)t;
                 }
              }

              Trace.trace(TRACE_MASKF, "PelRetrievalWorkerThread.run(): <-- while(true)");

           } // END while true
        } // END public void run()


        /**
         * Retrieve the PELs for a specific FSP - then log each PEL using the logger provided.
         * The Pel data is encapsulated in a PelDataEvent object.
         * 
         * @param fsp     the FSP to retrieve PELs from
         * @param logger  the logger the PELs are logged to
         * @param leid    the queued log entry ID, 0 if none
         */
        private void retrievePelsForFsp(PIFsp fsp,
                                               DistributedDataEventLogger logger,
                                       Long leid) {

            Trace.trace(TRACE_MASKF, "-> PelRetrievalWorkerThread.retrievePelsForFsp(" + fsp + ", " + logger + ", " + leid + ")");

            boolean logEntryIdPresent = false;
            boolean lastPlidProcessedPresent = false;

            //------------------
            // is lastLogEntryId present?
            //------------------
            if(fsp.getLastLogEntryID() != 0) 
               logEntryIdPresent = true;
            

            //------------------
            // is a queued leid present?
            //------------------
            if( leid.longValue() != 0 ) 
               lastPlidProcessedPresent = true;
            

            //------------------
            // need monitor cfg map in remote machine system monitor
            //------------------
            Map cfgMap = null;
            // Only a RemoteMachineSystemMonitor logger supplies a monitor config map. Otherwise
            // getPELs gets null.
            if(logger instanceof RemoteMachineSystemMonitor) 
            {
               cfgMap = ((RemoteMachineSystemMonitor) logger).getMonitorCfgMap();
            }

            //------------------
            // retrieve PELs
            //------------------
            Vector pelVector = fsp.getPELs(cfgMap, logEntryIdPresent, fsp.getLastLogEntryID(), lastPlidProcessedPresent, leid );
            if (pelVector.size() == 0)
            {
                Trace.trace(TRACE_MASKF, "no data retrieved");
                Trace.trace(TRACE_MASKF, "<- PelRetrievalWorkerThread.retrievePelsForFsp()");
                return;
            }

            PelDataEvent pelEvent = null;

            //-------------------------------------------
            // loop through the list of pels and log them
            //-------------------------------------------
            for (int i = 0; i < pelVector.size(); i++)
            {
                try
                {
                        Trace.trace(TRACE_MASKF, "processing PEL "+(i+1)+" of "+pelVector.size());

                        //----------------------------------------------------
                        // if it's a Node manager PEL, instantiate node manager event
                        //----------------------------------------------------
                        if(PelDataEvent.isNodeManagerPel((byte[])pelVector.get(i)))
                        {
                               pelEvent = new PelNodeManagerDataEvent(fsp);
                        }
                        else 
                               pelEvent = new PelDataEvent(fsp);

                        pelEvent.setSystem(fsp);
                        pelEvent.setData((byte[])pelVector.get(i));

                        //-------------------------------
                        // log the pelVector entry to the logger parameter
                        //-------------------------------
                        Trace.trace(TRACE_MASKF, 
                                    "logging PEL " + (i+1) + " of " + pelVector.size() +
                                    " (leid=" + Integer.toHexString(pelEvent.getFipsLogID()) + 
                                    ", plid=" + Integer.toHexString(pelEvent.getPlatformLogID()) +")");

                        Trace.trace(TRACE_MASKF, "data" +((byte[])pelVector.get(i) ));

                        logger.log(pelEvent);

                        //-------------------------------
                        // Ack the pelVector received
                        //-------------------------------
                        fsp.acknowledgePEL(new Long (Long.parseLong(Integer.toHexString(pelEvent.getFipsLogID()),16)));
                }
                catch (Exception e)
                {
                     // ignore this PEL, record an error log and continue with the next one
                     Trace.trace(TRACE_MASKF, "caught exception - ignoring PEL.");
                     Trace.trace(TRACE_MASKF, e);
                     FrameworkLog RASLog = new FrameworkLog( new FrameworkClassLogInfo((byte)0x32, "PEL LOG ERR"), (short)0x4000, ERRID_6701, ERRID_6701);
                     RASLog.setTowerData(" PEL could not be processed ");
                     RASLog.add ( (byte) 0x04 , (byte[])pelVector.get(i) );
                     RASLog.log(FrameworkLogAttributes.ERROR_LOG);
                }
            }

            //-------------------------------
            // update lastLogEntryId to the last PEL event created
            //-------------------------------
            if (pelEvent != null) 
            {
                Trace.trace(TRACE_MASKF, " setting lastLeid=" + Long.toString(pelEvent.getFipsLogID(), 16));

                fsp.setLastLogEntryID(pelEvent.getFipsLogID());
                try
                {
                   // A failure here is only traced; the new last log entry ID has already been set
                   // on the fsp object.
                   RemoteSystemManager.getRemoteSystemManager().changeLiveSystem(fsp);
                }
                catch (HException e)
                {
                   Trace.trace(TRACE_MASKF, e);
                }
            }

            Trace.trace(TRACE_MASKF, "<- PelRetrievalWorkerThread.retrievePelsForFsp()");
        } // END private void retrievePelsForFsp()
    }

    /**
     * Start the worker thread if it is not running
     */
    private void startThread(){
        Trace.trace(TRACE_MASKF, "-> PelRetrievalThread.startThread()");

            if (worker == null) {
                worker = new PelRetrievalWorkerThread();
                worker.setDaemon(true);
                worker.setName("PelRetrievalWorkerThread");
                worker.start();
            }

        Trace.trace(TRACE_MASKF, "<- PelRetrievalThread.startThread()");
    }

    /**
     * Shut down the worker thread if it is running
     */
    private void shutdownThread() {
        Trace.trace(TRACE_MASKF, "-> PelRetrievalThread.shutdownThread()");

            if (worker != null) {
                worker.terminate();
                retrievalQueueLock.notifyAll();
                worker = null;
            }

        Trace.trace(TRACE_MASKF, "<- PelRetrievalThread.shutdownThread()");
    }

    // We want this to be singleton instance
    private static PelRetrievalThread reThread = null;

    /**
     * Return the singleton Pel retrieval thread, constructing it if needed
     */
    public static PelRetrievalThread getPelRetrievalThread() {
       Trace.trace(TRACE_MASKT, "-> PelRetrievalThread.getPelRetrievalThread()");
        Trace.trace(TRACE_MASKF, "getPelRetrieval(): reThread = "+reThread);

        synchronized(threadLockObject)
       {            
            if ( reThread ==  null )
            {
                Trace.trace(TRACE_MASKF, "reThread == null, constructing new PelRetrievalThread");
                reThread = new PelRetrievalThread();
            }
       }

        Trace.trace(TRACE_MASKT, "<- PelRetrievalThread.getPelRetrievalThread()");

        return reThread;
    }


    /**
     * queueFspLeid adds the FSP object to the queue, or updates the leid of an
     * already queued entry for the same FSP and logger, starting the worker
     * thread if it is not running.
     * 
     * @param fsp
     * @param logger
     * @param leid
     */
    public void queueFspLeid(PIFsp fsp,
                             DistributedDataEventLogger logger,
                             Long   leid)
           throws HException {

        Trace.trace(TRACE_MASKT, "-> PelRetrievalThread.queueFspLeid(" + fsp + ", " + logger + ", " + leid + ")");
        
        //------------
        // get the lock on the queue
        //------------
        synchronized (retrievalQueueLock)
        {
            Trace.trace(TRACE_MASKF, "--> synchronized(retrievalQueueLock)");

            // The thread is started before the entry is added. This is fine because both happen
            // under the lock the worker waits on.
            startThread();

            Iterator it = retrievalQueue.iterator();

            // if an entry for the same FSP and logger is already queued,
            //    just update its leid and don't add to queue.
            boolean leidUpdated = false;
            while (it.hasNext() && !leidUpdated)
            {   
                QueueObject q = (QueueObject)it.next();

                // same FSP and same Logger?
                if( q.getFsp().equals(fsp) && q.getLogger().equals(logger)) 
                {
                   Trace.trace(TRACE_MASKF, " update leid for  " + fsp.getMTMS() +  " from " + q.getLeid() + " to " + leid);
                   leidUpdated = true;  // this breaks the loop
                   q.setLeid(leid); 
                }

            } // end while queue iterator

            // only if we didn't update an existing do we add a new queue element
            if( !leidUpdated ) 
            {
                 Trace.trace(TRACE_MASKF, " add new element to queue " + fsp.getMTMS() + " leid " + leid);
                 retrievalQueue.add(new QueueObject(fsp, logger, leid));
            }

            retrievalQueueLock.notifyAll();

            Trace.trace(TRACE_MASKF, "<-- synchronized(retrievalQueueLock)");

        } // END synchronized (retrievalQueueLock)

        Trace.trace(TRACE_MASKT, "<- PelRetrievalThread.queueFspLeid()");
    } // END public void queueFspLeid()


        
    /**
     * Container of FSP, DistributedDataEventLogger and leid used for adding entries to 
     * queue to manage PEL retrieval
     */
    private class QueueObject {
        private PIFsp fsp = null;
        private DistributedDataEventLogger logger = null;
        private Long leid = null;

        public QueueObject(PIFsp fsp,
                           DistributedDataEventLogger logger,
                           Long leid) {
            Trace.trace(TRACE_MASKT, "-> QueueObject.QueueObject(" + fsp + ", " + logger + ", "+leid+")");

            this.fsp = fsp;
            this.logger = logger;
            this.leid = leid;

            Trace.trace(TRACE_MASKT, "<- QueueObject.QueueObject()");
        }

        public PIFsp getFsp() {
            Trace.trace(TRACE_MASKT, "<> QueueObject.getFsp(): returns " + fsp);
            return fsp;
        }
        public void setFsp(PIFsp fsp) {
            Trace.trace(TRACE_MASKT, "-> QueueObject.setFsp(" + fsp + ")");
            this.fsp = fsp;
            Trace.trace(TRACE_MASKT, "<- QueueObject.setFsp()");
        }
        public Long getLeid() {
            Trace.trace(TRACE_MASKT, "<> QueueObject.getLeid(): returns " + leid);
            return leid;
        }
        public void setLeid(Long leid) {
            Trace.trace(TRACE_MASKT, "-> QueueObject.setLeid(" + leid + ")");
            this.leid = leid;
            Trace.trace(TRACE_MASKT, "<- QueueObject.setLeid()");
        }
        public DistributedDataEventLogger getLogger() {
            Trace.trace(TRACE_MASKT, "<> QueueObject.getLogger()");
            return logger;
        }
        public void setLogger(DistributedDataEventLogger logger) {
            Trace.trace(TRACE_MASKT, "-> QueueObject.setLogger(" + logger + ")");
            this.logger = logger;
            Trace.trace(TRACE_MASKT, "<- QueueObject.setLogger()");
        }
    }
}
