package com.ibm.hsc.fsp;

import com.ibm.hmc.logger.HMCLogger;

public class FspCmdToken {
	//FspCmdToken manages the synch between Event sender and receiver threads. 
	// Whether a wait or wakeup event occurs 1st is managed by mState.
	//The class is used by notifys and any thread may reach this state change section.

    private static final int STATE_CMD_DOWN = 0; // Initial state. Time for Wakeups to occur.
    private static final int STATE_IN_WAITING = 1; // Sleep event has occurred but not a wakeup yet
    private static final int STATE_RESP_BACK = 2; // wakeup has occurred before a sleep. Sleep to return immediately   

    private int mState;

    public FspCmdToken()
    {
    	mState = STATE_CMD_DOWN;
    }
    
    /**
     * The wait happens only from STATE_CMD_DOWN. A token that already woke is never reset, so
     * later sleeps on it also throw at once.
     */
    public synchronized void sleep(int timeout) throws InterruptedException
    {
    	if (mState == STATE_CMD_DOWN)
    	{
    		mState = STATE_IN_WAITING;
    		wait(timeout);
    	}
    	// If the cmd is already ack'ed and waked up (by svr thread)
    	if (mState == STATE_RESP_BACK) {
    		HMCLogger.log("already got resp no waiting");
    	    // An InterruptedException here means the response arrived, not that the wait failed.
    	    // Reaching the log line means a timeout or a spurious wakeup.
    	    throw new InterruptedException();
    	}
    	HMCLogger.log("timeout after: " + timeout);
    }
    
    /**
     * Both branches set STATE_RESP_BACK, so a wakeup that comes before sleep is not lost.
     */
    public synchronized void wakeup()
    {
    	if (mState == STATE_IN_WAITING)
    	{
    		//Ok.  Somebody is around waiting on us. Do the notify
    		mState = STATE_RESP_BACK;
    		notify();
    	}
    	else
    	{
    		// The other end has not even reached the call to sleep. 
    		// Leave the token state.  When the "other end" invokes sleep, do NOT do the wait function
    		mState = STATE_RESP_BACK;
    	}
    }
}
