/*
 * Queues event payloads for one subscriber and hands them out one at a time in arrival order. The
 * constructor registers the subscription with its AsyncEventHandler. addEvent appends data and
 * wakes a caller blocked in getNextEvent, and forceStop and close can end that wait early.
 * WAIT_ONLY_ONCE subscriptions unsubscribe and close after their first getNextEvent call, while
 * WAIT_UNTIL_UNSUBSCRIBE ones stay open until close.
 */
package com.ibm.hsc.fsp;

import java.util.Vector;

public class FspSvrAsyncSubscription {
    private int mEventType = -1;
    private Vector mEventData = new Vector();
    /**
     * Always replaced by the constructor argument; -1 there means wait with no limit.
     */
    private int mTimeout = 100 * 60 * 1000; //100 mins
    private int mWaitType;
    private boolean mInWaiting = false; 
    private AsyncEventHandler mAsyncHandler = null;
    private boolean mClose = false;
    private String mCreationThread = null;
    private long mCreationTime = 0;
    private Thread mThread = null;

    public static final int WAIT_ONLY_ONCE = 0;
    public static final int WAIT_UNTIL_UNSUBSCRIBE = 1;
    
    public static final int SVR_CEC_STATE_CHANGE_EVT = 0;
    public static final int ON_DEMAND_KEY_PROCESSING_EVT = 1;
    public static final int MIG_STATE_CHANGE_EVT_BASE = 0x80000000;
    
     public FspSvrAsyncSubscription(AsyncEventHandler handler, int evtType, int waitType, int timeout) {
        mAsyncHandler = handler;
        mEventType = evtType;
        mWaitType = waitType;
        mTimeout = timeout;
        mClose = false;
        mCreationThread = Thread.currentThread().getName();
        mCreationTime = System.currentTimeMillis();
        
        // Registration happens inside the constructor, so addEvent may be called before the caller
        // gets the object back.
        mAsyncHandler.subscribe(this);
    }
    
    public int getEventType() {
        return mEventType;
    }

     public String tosString() {
                return "FspSvrAsyncSubscription(EventType: " + mEventType +
                               " Timeout: " + mTimeout + 
                               " WaitTtype: " + mWaitType + 
                               " closed: " + mClose +
                               " inWaitig" + mInWaiting + 
                               " evtDataNum: " + mEventData.size() +
                               " creationThread: " + mCreationThread +
                               " creationTime: " + mCreationTime + ")";
    }

    
    public synchronized byte[] getNextEvent() {
        if (mClose)
            return null;

        byte[] result;

        mThread = Thread.currentThread();
        
        //wait once for a trigger event, a timeout or a stop
        if (mEventData.size() < 1) {
            mInWaiting = true;
            
            // Waits at most once, without looping. A timeout, forceStop, or an interrupt from
            // close (swallowed by the catch) all fall through, and the call returns null if
            // nothing has arrived.
            try {
                //0: wait forewer
                //wait a finite time
                if (mTimeout == -1) { //-1: wait forever
                    wait();
                } else {
                    wait(mTimeout);
                }
                
            } catch (Throwable t) {
            }
        }
        
        mInWaiting = false;
        mThread = null;
        
        //if wait only once then close subscription
        if (mWaitType == WAIT_ONLY_ONCE) {
            // Closes even when the wait ended without data, so any later call returns null at
            // once.
            mAsyncHandler.unsubscribe(this);
            mClose = true;
        }
        
        //fetch 1st event data and remove
        if (mEventData.size() > 0) {
            // Takes the oldest payload first; later ones stay queued for the next call.
            result = (byte[]) mEventData.remove(0);
        }
        else
            result = null;
        
        return result;
    }
    
    /**
     * Notifies only when a caller is inside getNextEvent; otherwise it has no effect.
     */
    public synchronized void forceStop() {
        if (mInWaiting) {
            try {
                notify();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

        
    public synchronized void addEvent(byte[] data) {
         mEventData.addElement(data);
        
        // Data added while nobody waits is simply queued, and the next getNextEvent returns it
        // without waiting.
        if (mInWaiting) {
            try {
                notify();
            } catch (Throwable t) {
                t.printStackTrace();
            }
         }
    }
    
    /**
     * Not synchronized, so it can run while another thread is inside getNextEvent's wait and
     * interrupt that thread.
     */
    public void close() {
        if (!mClose) {
                  
            //unsubscribe handler
            mAsyncHandler.unsubscribe(this);

              if (mInWaiting && (mThread != null))
                  mThread.interrupt();

            //trigger exit from subscription
            mClose = true;
        }
    }
}
