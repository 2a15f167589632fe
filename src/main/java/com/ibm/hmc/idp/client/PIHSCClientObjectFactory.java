/*
 * Hands out client objects for frames, CECs, systems, LPARs, DLPAR, system profiles, the console
 * and connections through one shared factory. Callers get the factory with getInstance and then
 * call a create method. Each create method passes its arguments unchanged to a static getInstance
 * on the matching Idp class, so lookup, validation and any reuse of clients happen there. The
 * factory keeps no state besides the shared instance.
 */
package com.ibm.hmc.idp.client;

import com.ibm.hmc.idp.console.IdpConsoleClient;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.managed.ObjectId;

public class PIHSCClientObjectFactory implements PIHSCClientObjectFactoryInterface {

    /**
     * Built eagerly when the class loads, so both getInstance variants return it without creating
     * anything. The protected constructor still lets subclasses make further instances.
     */
    protected static final PIHSCClientObjectFactory sFactory = new PIHSCClientObjectFactory();

	//
	// Constructor
	//
	protected PIHSCClientObjectFactory(){
    }


    /**
     * Synchronized, although it only reads a final field. The namespace and hmcName arguments are
     * not used, so every call returns the same object as the no-argument variant.
     */
    public static synchronized PIHSCClientObjectFactory getInstance(String namespace, String hmcName) {
        return sFactory;
    }

    /**
     * Returns an instance of <code>PIHSCClientObjectFactory</code>.
     * 
     * @return instance for <code>PIHSCClientObjectFactory</code>.
     *  
     */
    public static PIHSCClientObjectFactory getInstance() {
    	return sFactory;
    }

    public  PIHSCFrameClient createFrameClient(ObjectId objectid) throws PIHscClientException{
	    return (IdpFrameClient.getInstance(objectid));
    }

	public  PIHSCFrameClient createFrameClient(String hostname, boolean validate) throws PIHscClientException {
		return (IdpFrameClient.getInstance(hostname, validate));
	}

    public PIHSCCECClient createCECClient(ObjectId objectid) throws PIHscClientException{
	    return (IdpCecClient.getInstance(objectid));
    }

	public PIHSCCECClient createCECClient(String hostname, boolean validate) throws PIHscClientException
    {
		return (IdpCecClient.getInstance(hostname, validate));
    }
    
    /**
     * Two overloads build a system client from an existing CEC client or frame client. The third,
     * taking a hostname, forwards connection and timeout without checking them here.
     */
    public PIHSCSysClient createSysClient(PIHSCCECClient cecclient) throws PIHscClientException{
    	return (IdpSysClient.getInstance(cecclient));
    }

    public PIHSCSysClient createSysClient(PIHSCFrameClient frameclient) throws PIHscClientException{
    	return (IdpSysClient.getInstance(frameclient));
    }
    
    public PIHSCSysClient createSysClient(String hostname, boolean connection, int timeout) throws PIHscClientException{
    	
    		return (IdpSysClient.getInstance(hostname, connection, timeout));
    }

    public PIHSCLPARClient createLPARClient(ObjectId objectid, PIHSCCECClient cecclient) throws PIHscClientException{
		return (IdpLparClient.getInstance(objectid, cecclient));
    }
    

	public PIHSCLPARClient createLPARClient(String cecname, String lparname, boolean lookup) throws PIHscClientException{
		return (IdpLparClient.getInstance(cecname, lparname, lookup));
	}

    public PIHSCLPARClient createLPARClient(PIHSCCECClient client, String lparName, boolean lookup) throws PIHscClientException
    {
		return (IdpLparClient.getInstance(client, lparName, lookup));
    }
    
    public PIHSCDlparClient createDLPARClient(ObjectId objectid, PIHSCCECClient cecclient) throws PIHscClientException{
        return (IdpDlparClient.getInstance(objectid, cecclient));
    }


    public PIHSCDlparClient createDLPARClient(PIHSCCECClient client, String lparname, boolean lookup) throws PIHscClientException{
    	return IdpDlparClient.getInstance(client, lparname, lookup);
    }
    

    public PIHSCSysProfClient createSysProfClient(ObjectId ObjectId, PIHSCCECClient cecclient) throws PIHscClientException{
    	return (IdpSysProfClient.getInstance(ObjectId, cecclient));
    }
   
	/**
	 * Argument order flips here: the CEC client comes first in this signature but second in the
	 * IdpSysProfClient.getInstance call, which takes the profile name first.
	 */
	public PIHSCSysProfClient createSysProfClient(PIHSCCECClient cecclient, String sysprofname) throws PIHscClientException{
    	return (IdpSysProfClient.getInstance(sysprofname, cecclient));
	}
	
	public PIHSCConsoleClient createConsoleClient() throws PIHscClientException{
		return IdpConsoleClient.getInstance();
	}
	
	public PIHSCConnectionClient createConnectionClient() throws PIHscClientException{
		return IdpConnectionClient.getInstance();
	}
}
