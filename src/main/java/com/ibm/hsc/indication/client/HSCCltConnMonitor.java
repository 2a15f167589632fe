package com.ibm.hsc.indication.client;

/**
 * Responsible for monitoring a socket connection. If there is no activity
 * after 120 seconds, send a heart beat signal to the server. If the write
 * fails, the connection is likely lost; in this case the socket of the
 * parent is closed and the error is logged.
 */
public class HSCCltConnMonitor extends Thread
{ 
	private HSCSubscriptionMgrImpl mSubMgr = null;
	private Object mSubscription = null;
	private IHSCSocket mSocket = null;
	private boolean mStopped = true;
	
	/**
	 * The heartbeat object is a dummy subscription with event type -3. Its class follows the
	 * manager's name space: this package's class for null or the default, the rs6k one otherwise.
	 */
	public HSCCltConnMonitor(HSCSubscriptionMgrImpl subMgr)
	{
		mSubMgr = subMgr;
		String nameSpace = subMgr.getNameSpace();
		if (nameSpace == null || nameSpace.equals("root/ibmhscS1_0"))
			mSubscription = new HSCSubscription(-3, "DUMMY", true, null, null, null);
		else
			mSubscription = new com.ibm.hsc.cim.provider.rs6k.indication.client.HSCSubscription(-3, "DUMMY", true, null, null, null);
	}
	
	/**
	 * A Thread starts only once, so a second call throws IllegalThreadStateException.
	 */
	public void startMonitoring(IHSCSocket socket)
	{
		mSocket = socket;
		mStopped = false;
		start();
	}

	public void run()
	{
		try
		{
			/* keep looping until flag says to stop
			*  sleep 120 seconds and then check the last
			*  command flag.  if it's set, clear it,
			*  otherwise, send out a test write.
			*/
			while (!mStopped)
			{
				// A heartbeat goes out after 120 to 240 seconds of silence: one tick clears the
				// flag, and the next tick writes if nothing arrived in between.
				sleep(120000);
				// Heartbeats go out only while the manager is reading.
				if (!mStopped && mSubMgr.isInReading() && !mSubMgr.getLastCommFlag())
				{
					HSCSubscriptionMgrImpl.println("send out a write request for heart beat");
					mSocket.writeObject(mSubscription);
					HSCSubscriptionMgrImpl.println("object write finished");
				}
				else if (!mStopped && mSubMgr.isInReading())
				{				
						HSCSubscriptionMgrImpl.println("clear the last cmd flag");
						mSubMgr.clearLastCommFlag();	
				}
				else
					HSCSubscriptionMgrImpl.println("##### doing nothing ######");
			}
		}
		catch(Throwable t) 
		{
			HSCSubscriptionMgrImpl.println(HSCSubscriptionMgrImpl.getStackTrace(t));
			// if error occurrs maybe it means connection is lost.
			if (!mStopped)
			{
				HSCSubscriptionMgrImpl.println("set mStopped to true");
				mStopped = true;
				HSCSubscriptionMgrImpl.println("closing the socket");
				mSubMgr.closeSocket();
				HSCSubscriptionMgrImpl.println("finished closing the socket");
				mSubMgr.logException(t);
			}
		} 
	}
	
	public void close()
	{
		boolean originalValue = mStopped;
		// This must be set before interrupt() so that run() sees the stop as requested.
		mStopped = true;
		mSubscription = null;
		mSocket = null;
		// A monitor that was never started, or is already stopped, is not interrupted.
		if (originalValue == false)//not stopped before
		{
			interrupt();
			if (isInterrupted())
				interrupt();
		}
	}
}
