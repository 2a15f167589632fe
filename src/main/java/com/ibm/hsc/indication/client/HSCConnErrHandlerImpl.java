package com.ibm.hsc.indication.client;

/**
 * This is the default implementor for connection error handler. By default the
 * client will be stopped if there is an error.
 */
public class HSCConnErrHandlerImpl implements HSCConnErrHandler
{
	@Override
	public void connectionError(HSCSubscriptionMgr subMgr, Throwable t, int resId)
	{
		t.printStackTrace();
		// Ends the whole JVM with status 1, not just this client.
		System.exit(1);
	}
}
