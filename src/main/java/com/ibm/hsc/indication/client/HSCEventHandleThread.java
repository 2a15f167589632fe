package com.ibm.hsc.indication.client;

/**
 * This thread is going to handle the onEvent callback in case the callback takes
 * too much time and should not block the true socket reading thread.
 * 
 *
 * @see HSCSubscriptionMgr
 */
public class HSCEventHandleThread extends Thread
{
	private HSCEvent mEvt;
	private HSCEventHandler mEh;	
	private HSCSubscriptionMgr mSubMgr;
	private int mId;
	
	public HSCEventHandleThread(HSCEventHandler eh, HSCEvent evt, HSCSubscriptionMgr subMgr, int id)
	{
		mEh = eh;
		mEvt = evt;
		mId = id;
		mSubMgr = subMgr;
	}
		
	/**
	 * Runs the callback here so a slow handler does not hold up socket reading. An exception ends
	 * only this thread.
	 */
	public void run()
	{
		mEh.eventOccured(mEvt, mSubMgr, mId);
	}
}
