/*
 * Subscription that hands each event to an HSCEventHandler on a new HSCEventHandleThread, passing
 * its subscription id as the listener id, so the handler does not run on the caller's thread.
 */
package com.ibm.hsc.indication.client;

public class HSCHandlerSubscription extends HSCCltSubscription
{
	private transient HSCEventHandler mEventHandler;
	
	public HSCHandlerSubscription(int evtType, String objType, boolean subFlag, String user, String password, HSCEventHandler eh)
	{
		super(evtType, objType, subFlag, user, password);
		mEventHandler = eh;
	}

	public HSCEventHandler getHandler()
	{
		return mEventHandler;
	}

	public void handleEvent(HSCEvent evt, HSCSubscriptionMgr subMgr)
	{
		new HSCEventHandleThread(mEventHandler, evt, subMgr, getSubId()).start();
	}
	
	public HSCCltSubscription copy()
	{
		// The password goes through getPassword so the new object encodes it again. The sub id is
		// copied separately because the constructor resets it to -1.
		HSCCltSubscription copy = new HSCHandlerSubscription(mEvtType, mObjType, mSubscription, mUserName, getPassword(), mEventHandler);
		copy.setSubId(mSubId);
		return copy;
	}
}
