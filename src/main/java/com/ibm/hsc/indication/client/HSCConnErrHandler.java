package com.ibm.hsc.indication.client;

/**
 * Told when a subscription manager has lost its connection and gave up reconnecting.
 */
public interface HSCConnErrHandler {

    /**
     * @param subMgr the subscription manager
     * @param t the last failure
     * @param retries the reconnect attempts made
     */
    public void connectionError(HSCSubscriptionMgr subMgr, Throwable t, int retries);
}
