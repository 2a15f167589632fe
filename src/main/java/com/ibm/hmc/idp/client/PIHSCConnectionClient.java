package com.ibm.hmc.idp.client;

import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.Vector;

/**
 * Define a HSC connection interface: the access to the connectivity data of the systems
 * this console manages. Each connection comes back as a PIConnectionDataBean.
 */
public interface PIHSCConnectionClient extends HmcClient
{
    /**
     * Collects connection data for all system connections.
     * @param connectionTypes the connection properties the caller asks for
     * @return a Vector of PIConnectionDataBean objects
     */
    public Vector getConnectionDataBeans(String [] connectionTypes) throws PIHscClientException;

    /**
     * Collects connection data for the hardware server connections only.
     * @param connectionTypes the connection properties the caller asks for
     * @return a Vector of PIConnectionDataBean objects
     */
    public Vector getConnectionDataBeansCIMOnly(String [] connectionTypes) throws PIHscClientException;
}
