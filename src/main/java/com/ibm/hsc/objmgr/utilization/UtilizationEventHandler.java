/*
 * Background thread that drains one UtilizationEventManager's queue into that manager's data
 * logger. It waits on the manager's monitor until enqueue notifies it or five minutes pass. It
 * then writes events in arrival order and removes each one only after its write succeeds.
 */
package com.ibm.hsc.objmgr.utilization;

import com.ibm.hmc.logger.HMCLogger;

public class UtilizationEventHandler extends Thread
{
    private UtilizationEventManager mManager; 
    private boolean mClosed = false;

    UtilizationEventHandler(UtilizationEventManager eventManager)
    {
        mManager = eventManager;
    }
    public void run()
    {
        long timeInMSecs = 5*60*1000;
        while(!mClosed) {
            // The drain runs under the manager's lock, so enqueue calls block until it ends; wait
            // releases the lock while the thread is idle.
            synchronized(mManager) {
                try {
                    mManager.wait(timeInMSecs); // try again in 5 minutes
                } catch (InterruptedException e) {
                    HMCLogger.log("UtilizationEventHandler: " + e);
                }
                while(mManager.queueSize() > 0) {
                    HMCLogger.log("UtilizationEventHandler: queue size=" + mManager.queueSize());
                    UtilizationEvent event = mManager.getFirst();
                    boolean logged = false;
                    try {
                        mManager.getUtilizationLogger().write(event);
                        logged = true;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    if(logged) {
                        HMCLogger.log("UtilizationEventHandler: dequeue");
                        mManager.dequeue();
                    } else {
                        // keep it in the queue and retry on the next wake-up
                        break;
                    }

                }
            }
        }
    }

    public void close()
    {
        // The flag is checked only at the top of the loop, so the thread ends after its current
        // wait and drain.
        mClosed = true;
    }    
}
