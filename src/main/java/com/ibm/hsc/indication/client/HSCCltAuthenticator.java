package com.ibm.hsc.indication.client;

import com.ibm.hsc.common.exceptions.HSCException;

/**
 * Gets the key a subscription presents to the event indication server for a user.
 */
public interface HSCCltAuthenticator {

    /**
     * Tell the authenticator which server and client it works for.
     */
    public void setSubscriptionMgrInfo(String remoteHostName, String nameSpace, String clientInfo,
            HSCIndicationErrLogger errLogger, String localHostName);

    /**
     * Forget what was learned from the server, before a reconnect.
     */
    public void reset();

    /**
     * The key of a user, from the event indication server of this process.
     * 
     * @return the key, or null if the user is not authenticated
     */
    public String authenticate(String authCredentials, IHSCEventIndicationMgr eventMgr);

    /**
     * The key of a user, from a remote event indication server.
     * 
     * @return the key, or null if the user is not authenticated
     */
    public String authenticate(String authCredentials, String authMechanism, boolean passAffiliation)
            throws HSCException;
}
