package com.ibm.hsc.client.rmc;

import com.ibm.hsc.common.exceptions.HSCException;

import java.util.HashMap;

/**
 * This is a class that generates RMC Client objects
 */
public class PIHSCRMCClientFactory {

    /**
     * mInst is the one factory with no CEC name; per-CEC factories are kept separately in
     * mRMCObjects.
     */
    protected static PIHSCRMCClientFactory  mInst = null;

    protected String                        mCECName = null;

    // These are RMC objects that are separated by CEC 
    protected static final HashMap          mRMCObjects = new HashMap();
    
    /*
     * Constructor: the RMC clients should be considered singletons by CEC.
     */
    protected PIHSCRMCClientFactory(String cecName) {
        mCECName = cecName;
    }
    
    /**
     * The name defines a CEC.  There may be a requirement to have RMC clients for 
     * multiple CECs.
     * @param cecName
     */
    public static synchronized PIHSCRMCClientFactory getInstance(String cecName) {
        
        // Access to the map is guarded by the class lock through synchronized getInstance. A null
        // cecName is a valid key, but it yields a different object than the no-argument
        // getInstance.
        Object rmcObj = mRMCObjects.get(cecName);
        
        if(rmcObj != null) {
            return (PIHSCRMCClientFactory)rmcObj;
        } else {
            // Create a new one for this CEC.
            PIHSCRMCClientFactory  rvFac = new PIHSCRMCClientFactory(cecName);
            
            mRMCObjects.put(cecName, rvFac);
            return rvFac;
        }
    }
    
    
    /**
     * This is a singleton.  Just one to be reused.
     */
    public static synchronized PIHSCRMCClientFactory getInstance() {
        if(mInst == null) {
            mInst = new PIHSCRMCClientFactory(null);
        }
        return mInst;
    }


 
    public PIHSCRMCClient createRMCClient(String hmcHostPort) 
        throws HSCException
    {
        String sysName = mCECName;
        
        if(sysName == null) {
            // override the sysName with the MTMS parsed from HMC hostname if not given
            sysName = hmcHostPort.substring(hmcHostPort.indexOf("*") + 1);
        }
        
        return PIHSCRMCClientImpl.createInstance(sysName, hmcHostPort);
    }
    
    public PIHSCRMCClient createMigrationClient() 
    	throws HSCException {
    	return PIRmcMigClientImpl.createInstance();
    }
    
	public PIRmcViosClient createViosClient()
			throws HSCException {
		return new PIRmcViosClient();
	}
}
