package com.ibm.hmc.idp.cec;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IOConcurrentMaintenance;
import com.ibm.hmc.idp.client.IdpCecClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.propertybean.cec.CmIOResponseBean;
import com.ibm.hsc.client.PIIOConcMaintDataBean;
import com.ibm.hsc.client.PIIOOS400RetCodes;
import com.ibm.hsc.client.PIPowerFaultStatusRequestBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.managed.ObjectId;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class implements the methods required for concurrent maintenance
 * operations against an IOS.400 partition.
 * 
 */
public class IdpIOConcMaint implements IOConcurrentMaintenance {

    // reference to CEC client connection
    private IdpCecClient m_cecClient = null;

    // Adapter's objectID
    private ObjectId m_clientId = null;
    
    /**
     * Router shared by every instance and fetched once, by the first constructor to run.
     */
    private static CvMethodRouter s_cv = null;

    // static member that holds a list of CEC clients
    private static HashMap s_cecHash = new HashMap();

    // for debugging within this class only
    private static String s_myClassName = null;

    /**
     * Always true, so info and debug print every message to the console.
     */
    private static boolean s_debug = true;


    // private constructor
    private IdpIOConcMaint(IdpCecClient clnt) {
        // The object id is cached here, and getInstance updates it whenever it swaps the client.
        m_cecClient = clnt;
        m_clientId = m_cecClient.getObjectId();
        if (null == s_cv ) {
            s_cv = CvMethodRouter.getMethodRouter();
        }
        if (s_myClassName == null) {
            s_myClassName = this.getClass().getName();
        }
    }

    /**
     * One instance per CEC internal name; synchronized so two callers never create duplicates for
     * the same CEC.
     */
    public static synchronized IdpIOConcMaint getInstance(IdpCecClient clnt) {
        // get internal CEC name from clnt
        String cecInternalName = clnt.getIntName();

        // search for existing local reference
        IdpIOConcMaint cmRef = (IdpIOConcMaint) s_cecHash.get(cecInternalName);

        // test to see if we found one
        if (cmRef == null) {

            // did not find a reference so create it
            cmRef = new IdpIOConcMaint(clnt);

            // add this reference to hash list
            s_cecHash.put(cecInternalName, cmRef);

        } else {

            // we found a reference, but CEC may have changed
            // so, just make sure current reference is correct
            cmRef.m_cecClient = clnt;
            cmRef.m_clientId = clnt.getObjectId();
        }

        // return the reference to CEC operations
        return cmRef;
    }

    /** 
     * This method starts a CM session with the partition. This opens a CM 
     * session with the operating system of record.
     * 
     * @return the list of return codes and messages that were returned by 
     *         the partition
     * @throws PIHscClientException
     */
    public PIIOOS400RetCodes[] startConcMaintSession()
        throws PIHscClientException
      {
    	    // Fixed marker string and I/O type 0 stand for the call with no domain location given.
    	    return startConcMaintSession( "~NULL+^VALUE~", (short) 0 ); 
      }
  
    /**    
     * This method starts a CM session with the partition. This opens a CM 
     * session with the operating system of record.
     * 
     * @return the list of return codes and messages that were returned by 
     *         the partition
     * @throws PIHscClientException
     */
    public PIIOOS400RetCodes[] startConcMaintSession(String domainLocCode, short ioType)
            throws PIHscClientException
    {
        HashMap input = new HashMap();
        HashMap output = new HashMap();
        input.put("DomainLocCode", domainLocCode );
        // IOType is sent as UnsignedInt16 here but as UnsignedInt8 in the activate and deactivate
        // calls.
        input.put("IOType", new UnsignedInt16(ioType));
        
        //StartConcMaintSession
        s_cv.callAdapterMethod(m_clientId, "StartConcMaintSession", input, output);
        // A missing "Os400Beans" entry would throw NullPointerException; an empty Vector gives an
        // empty array.
        Vector os400RetCodes = (Vector)output.get("Os400Beans");
        PIIOOS400RetCodes retCodesBeans[] = new PIIOOS400RetCodes[os400RetCodes.size()];
        for(int i = 0; i < os400RetCodes.size(); i++)
        {
            // Each element is an encoded string, decoded in provider order.
            retCodesBeans[i] = (PIIOOS400RetCodes) PIIOOS400RetCodes.decode((String)os400RetCodes.get(i));
        }   
        return retCodesBeans;
    }

    /** 
     * gets the power domain power state
     * @param domainLocCode - location code to get the power domain information for
     * @return Hashtable: response data name/value pairs returned
     *      by the provider method "GetPowerDomainPowerState". 
     * @throws PIHscClientException
     **/
    public Hashtable getPowerDomainPowerState (String domainLocCode)
                   throws PIHscClientException
    {
        // The second argument is only the name used in trace lines; the third is the adapter
        // method called.
        return issueCmRequest(domainLocCode, "getPowerDomainPowerState", "GetPowerDomainPowerState");
    }   

    /** 
     * gets the power fault status for a power domain
     * @param domainLocCode - location code of the power domain
     * @return PIPowerFaultStatusRequestBean decoded from the provider response
     * @throws PIHscClientException
     **/
    public PIPowerFaultStatusRequestBean getPowerFaultStatusRequest (String domainLocCode)
        throws PIHscClientException
    {
        HashMap input = new HashMap();
        HashMap output = new HashMap();
        input.put("DomainLocCode", domainLocCode);
        
        //GetPowerFaultStatusRequest 
        s_cv.callAdapterMethod(m_cecClient.getObjectId(), "GetPowerFaultStatusRequest", input, output);
        
        return (PIPowerFaultStatusRequestBean) PropertyBean.decode((String)output.get("PowerFaultStatusBean"));           
    }
    
    
    
    /** 
     * Resets the service lock in the partition
     *
     * @param domainLocCode domain location code
     * @return Hashtable with the response data of the request
     * @throws PIHscClientException
     */
    public Hashtable resetServiceLock(String domainLocCode)
    				throws PIHscClientException
    {
    		return issueCmRequest(domainLocCode, "resetServiceLock", "ResetServiceLock");
    }

    /** 
     * Sets the service lock in the partition for the given domain location.
     *
     * @param domainLocCode domain location code
     * @return Hashtable with the response data of the request
     * @throws PIHscClientException
     */
    public Hashtable setServiceLock(String domainLocCode)
    		throws PIHscClientException
    {
        return issueCmRequest(domainLocCode, "setServiceLock", "SetServiceLock");
    }

    /** 
     * Display the effect of the proposed service request. 
     *
     * @param locationCode location code of the service request
     * @param ioType type of the I/O
     * @return PIIOConcMaintDataBean describing the service effect
     * @throws PIHscClientException
     */
    public PIIOConcMaintDataBean displayServiceEffect(String locationCode, short ioType)
        throws PIHscClientException
    {
        HashMap input = new HashMap();
        HashMap output = new HashMap();
        input.put("LocationCode", locationCode);
        // Sent as UnsignedInt8, so ioType must fit that type.
        input.put("IoType", new UnsignedInt8(ioType));
        
        //DisplayServiceEffect
        s_cv.callAdapterMethod(m_cecClient.getObjectId(), "DisplayServiceEffect", input, output);
        
        return (PIIOConcMaintDataBean) PIIOConcMaintDataBean.decode((String)output.get("ConcMaintBean"));           
    }

    /** 
     * Display the effect of a Hot FRU service action 
     *
     * @param locationCode location code of the hotFRU to report on
     * @param fruType value of the FRU type
     * @return PIIOConcMaintDataBean describing the service effect
     * @throws PIHscClientException
     */
    public PIIOConcMaintDataBean displayHOTFRUServiceEffect(String locationCode, int fruType) throws PIHscClientException
    {
        HashMap input = new HashMap();
        HashMap output = new HashMap();
        input.put("LocationCode", locationCode);
        // The FRU type int is sent as UnsignedInt32.
        input.put("FruType", new UnsignedInt32(fruType));
       
        //DisplayHOTFRUServiceEffect
        s_cv.callAdapterMethod(m_cecClient.getObjectId(), "DisplayHOTFRUServiceEffect", input, output);
        
        return (PIIOConcMaintDataBean) PIIOConcMaintDataBean.decode((String)output.get("ConcMaintBean"));           
    }

    
    /** 
     * Deactivates the specified hardware unit at FRU level.
     * @param domainLocCode - domain location code
     * @return Hashtable with the response data of the request
     * @throws PIHscClientException
     */
    public Hashtable fruLevelDeactivate(String domainLocCode) throws PIHscClientException
    {
        return issueCmRequest(domainLocCode, "fruLevelDeactivate", "FruLevelDeactivate");
    }

    
    /** 
     * Activates the specified hardware unit at FRU level.
     * @param domainLocCode - domain location code
     * @return Hashtable with the response data of the request
     * @throws PIHscClientException
     */
     public Hashtable fruLevelActivate(String domainLocCode) throws PIHscClientException
     {
         return issueCmRequest(domainLocCode, "fruLevelActivate", "FruLevelActivate");
     }

     /** 
      * Deactivates the hardware unit specified at system level.
      * @param domainLocCode - domain location code
      * @param ioType - type of the I/O
      * @return PIIOConcMaintDataBean decoded from the provider response
      * @throws PIHscClientException
      */
      public PIIOConcMaintDataBean systemLevelDeactivate(String domainLocCode, short ioType) 
          throws PIHscClientException
      {
          Trace.trace( "accmhscT", "IdpIOConcMaint.systemLevelDeactivate ->" );

          HashMap input = new HashMap();
          HashMap output = new HashMap();
          input.put("DomainLocCode", domainLocCode);
          input.put("IOType", new UnsignedInt8(ioType));
          
          //SystemLevelDeactivate          
          s_cv.callAdapterMethod(m_clientId, "SystemLevelDeactivate", input, output);
          
          // System-level replies use the key "encodedPIIOConcMaintDataBean", not "ConcMaintBean".
          PIIOConcMaintDataBean cmBean = (PIIOConcMaintDataBean) 
              PIIOConcMaintDataBean.decode((String)output.get("encodedPIIOConcMaintDataBean"));
          
          Trace.trace( "accmhscT", "<- IdpIOConcMaint.systemLevelDeactivate" );

          return cmBean;
      }

      /** 
       * Activates the hardware unit specified at system level.
       * 
       * @param domainLocCode domain location code
       * @param ioType type of the I/O
       * @return PIIOConcMaintDataBean
       */
       public PIIOConcMaintDataBean systemLevelActivate(String domainLocCode, short ioType) 
           throws PIHscClientException
       {
          Trace.trace( "accmhscT", "IdpIOConcMaint.systemLevelActivate ->" );
          // Unlike the other methods, this one also writes an entry line to the HMC log.
          HMCLogger.log("-> IdpIOConcMaint.systemLevelActivate");
          
          HashMap input = new HashMap();
          HashMap output = new HashMap();
          input.put("DomainLocCode", domainLocCode);
          input.put("IOType", new UnsignedInt8(ioType));
          
          //SystemLevelActivate          
          s_cv.callAdapterMethod(m_clientId, "SystemLevelActivate", input, output);
          
          PIIOConcMaintDataBean cmBean = (PIIOConcMaintDataBean) 
          PIIOConcMaintDataBean.decode((String)output.get("encodedPIIOConcMaintDataBean"));
          
          Trace.trace( "accmhscT", "<- IdpIOConcMaint.systemLevelActivate" );

          return cmBean;
      }
      
      /** 
       * Deactivates the Hot FRU service action.
       *
       * @param locCode location code to deactivate
       * @param fruType ordinal value of the fru type
       * @return PIIOConcMaintDataBean decoded from the provider response
       * @throws PIHscClientException
       */
      public PIIOConcMaintDataBean deactivateHotFRU(String locCode, int fruType) 
          throws PIHscClientException
      {
          Trace.trace( "accmhscT", "IdpIOConcMaint.deactivateHotFRU ->" );

          HashMap input = new HashMap();
          HashMap output = new HashMap();
          input.put("LocationCode", locCode);
          input.put("FruType", new UnsignedInt32(fruType));
          
          //DeactivateHotFRU
          s_cv.callAdapterMethod(m_clientId, "DeactivateHotFRU", input, output);
          
          PIIOConcMaintDataBean cmBean = (PIIOConcMaintDataBean) 
              PIIOConcMaintDataBean.decode((String)output.get("encodedPIIOConcMaintDataBean"));
          
          Trace.trace( "accmhscT", "<- IdpIOConcMaint.deactivateHotFRU" );

          return cmBean;
      }

    
    
    
    /**
     * Shared path for requests that send only a domain location code and get back a
     * CmIOResponseBean.
     */
    private Hashtable issueCmRequest(String locCode, String methodTrName, String adapterFuncName)
    		throws PIHscClientException
    {
        Trace.trace( "accmhscT", "-> "+s_myClassName+"."+methodTrName);
    	
        HashMap input = new HashMap();
        HashMap output = new HashMap();
        input.put("DomainLocCode", locCode); 

        // execute provider method
        traceDEBUG( "accmhscD", "Executing provider method.. " );
        // Goes to stderr whenever s_debug is set, regardless of the trace level.
        debug("Executing provider method \"" + adapterFuncName + "\"...");
        s_cv.callAdapterMethod(m_clientId, adapterFuncName, input, output);

        // get response data
        CmIOResponseBean responseBean = (CmIOResponseBean ) CmIOResponseBean.decode((String)output.get("CmRespBean"));
        // The provider's name/value pairs are passed back to the caller.
        Hashtable table = responseBean.getData();
            
        Trace.trace( "accmhscT", "<- "+s_myClassName+"."+methodTrName);        
        return table;
    }

    
    /** 
	 * Output stream for messages indicates that operations category is Information.
	 * 
	 * @param obj Object or string that is output under this category
	 */
	private void info(Object obj) {
	    // Uses print, not println, so consecutive messages run together on one line.
	    if (s_debug)
	        System.out.print( s_myClassName+": "+obj);
	}
	
	/**
	 * Output stream for messages indicates that category is Debug.
	 * 
	 * @param obj Object or string that is output under this category
	 */
	private void debug( Object obj ) {
		if (s_debug)
			System.err.println( s_myClassName+": "+obj );
	}

    /**
     * Traces only when the trace level is at least 3.
     * 
     * @param label java.lang.String - Trace label
     * @param str java.lang.String - Debug description text item
     */
    private void traceDEBUG(String label, Object str) {
        // Level 3 is the debug threshold; lower trace levels skip the message.
        if (3 <= Trace.LEVEL)
            Trace.trace( label, str);
    }
}
