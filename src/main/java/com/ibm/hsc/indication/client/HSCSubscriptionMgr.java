package com.ibm.hsc.indication.client;

import com.ibm.hsc.common.exceptions.HSCException;

/**
 * A client's connection to the console's event indication server: subscriptions to the events
 * of an object selection, delivered to a handler or into a queue. Made by
 * HSCSubscriptionMgrFactory.
 */
public interface HSCSubscriptionMgr {

    /**
     * Subscribe with the user this manager was made for.
     * 
     * @return the id of the subscription
     */
    public int subscribe(int eventType, String objectSelection, HSCEventHandler handler) throws HSCException;

    public int subscribe(int eventType, String objectSelection, String userName, String password,
            HSCEventHandler handler) throws HSCException;

    public int subscribe(int eventType, String objectSelection, HSCCltEventQueue queue) throws HSCException;

    public int subscribe(int eventType, String objectSelection, String userName, String password,
            HSCCltEventQueue queue) throws HSCException;

    public void unsubscribe(int subId) throws HSCException;

    public void unsubscribe(int subId, String userName, String password) throws HSCException;

    public void unsubscribe(int eventType, String objectSelection, HSCEventHandler handler, String userName,
            String password) throws HSCException;

    public void unsubscribe(int eventType, String objectSelection, HSCCltEventQueue queue, String userName,
            String password) throws HSCException;

    /**
     * Waits until the server has acknowledged every subscription made so far.
     */
    public void allAcknowledged();

    /**
     * End all subscriptions and the connection.
     */
    public void close() throws HSCException;
}
