/*
 * Declares the creation methods that PIHSCClientObjectFactory implements, covering eight client
 * kinds, with overloads keyed by ObjectId, hostname, names or an existing parent client. Every
 * method declares PIHscClientException, so callers must handle it even for the no-argument console
 * and connection creators.
 */
package com.ibm.hmc.idp.client;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.managed.ObjectId;

public interface PIHSCClientObjectFactoryInterface {
    public PIHSCFrameClient createFrameClient(ObjectId ObjectID) throws PIHscClientException;
    public PIHSCFrameClient createFrameClient(String hostname, boolean validate) throws PIHscClientException;
    public PIHSCCECClient createCECClient(ObjectId ObjectID) throws PIHscClientException;
    public PIHSCCECClient createCECClient(String hostname, boolean validate) throws PIHscClientException;
    /**
     * A system client can be derived from either a CEC client or a frame client. Java picks
     * between these overloads by the static type of the argument, so passing a bare null is
     * ambiguous and needs a cast.
     */
    public PIHSCSysClient createSysClient(PIHSCCECClient cecclient) throws PIHscClientException;
    public PIHSCSysClient createSysClient(PIHSCFrameClient frameclient) throws PIHscClientException;
    public PIHSCSysClient createSysClient(String hostname, boolean connection, int timeout) throws PIHscClientException;
    public PIHSCLPARClient createLPARClient(ObjectId ObjectID, PIHSCCECClient cecclient) throws PIHscClientException;
    /**
     * Unlike the other LPAR overloads, this one names the CEC by string rather than by client
     * object and passes the lookup flag through to the implementation.
     */
    public PIHSCLPARClient createLPARClient(String cecname, String lparname, boolean lookup) throws PIHscClientException;
	public PIHSCLPARClient createLPARClient(PIHSCCECClient client, String lparName, boolean lookup) throws PIHscClientException;
    public PIHSCDlparClient createDLPARClient(ObjectId ObjectID, PIHSCCECClient cecclient) throws PIHscClientException;
    public PIHSCDlparClient createDLPARClient(PIHSCCECClient client, String lparName, boolean lookup) throws PIHscClientException;
    public PIHSCSysProfClient createSysProfClient(ObjectId ObjectID, PIHSCCECClient cecclient) throws PIHscClientException;
	public PIHSCSysProfClient createSysProfClient(PIHSCCECClient cecclient, String sysprofname) throws PIHscClientException;
	public PIHSCConsoleClient createConsoleClient() throws PIHscClientException;
	public PIHSCConnectionClient createConnectionClient() throws PIHscClientException;
	
}
