package com.ibm.hsc.indication.client;

/**
 * Receives the events of a subscription.
 */
public interface HSCEventHandler {

    /**
     * @param evt the event
     * @param subMgr the subscription manager that delivered it
     * @param id the id of the subscription
     */
    public void eventOccured(HSCEvent evt, HSCSubscriptionMgr subMgr, int id);
}
