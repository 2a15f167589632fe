package com.ibm.hsc.indication.client;

/**
 * The event indication server as its in-process clients see it (implemented by
 * com.ibm.hsc.indication.server.HSCEventIndicationMgr).
 */
public interface IHSCEventIndicationMgr {

    /**
     * @return the key a subscription of the user presents
     */
    public String getAuthKey(String hostName, long creationTime, String information, String userName);

    /**
     * @return the object as a client sees it (repository objects become client objects)
     */
    public Object convertToRClientObject(Object o);

    /**
     * Serve a client connected through the given socket.
     */
    public void addListenerSite(IHSCSocket socket);
}
