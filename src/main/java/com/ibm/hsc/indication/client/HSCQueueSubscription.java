/*
 * Subscription that delivers events by adding them to an HSCCltEventQueue, which a consumer such
 * as HSCQueueEventHandler drains. copy shares the same queue and keeps the sub id.
 */
package com.ibm.hsc.indication.client;

public class HSCQueueSubscription extends HSCCltSubscription 
{
	/**
	 * Transient, so a deserialized instance has a null queue.
	 */
	private transient HSCCltEventQueue mEventQueue;
	
	public HSCQueueSubscription(int evtType, String objType, boolean subFlag, String user, String password, HSCCltEventQueue queue)
	{
		super(evtType, objType, subFlag, user, password);
		mEventQueue = queue;
	}
	
	public void handleEvent(HSCEvent evt, HSCSubscriptionMgr subMgr)
	{
		mEventQueue.addEvent(evt);
	}
	
	public HSCCltSubscription copy()
	{
		HSCCltSubscription copy = new HSCQueueSubscription(mEvtType, mObjType, mSubscription, mUserName, getPassword(), mEventQueue);
		copy.setSubId(mSubId);
		return copy;
	}
	public HSCCltEventQueue getQueue()
	{
		return mEventQueue;
	}
}
