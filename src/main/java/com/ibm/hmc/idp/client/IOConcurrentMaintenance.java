package com.ibm.hmc.idp.client;

import com.ibm.hsc.client.PIIOConcMaintDataBean;
import com.ibm.hsc.client.PIIOOS400RetCodes;
import com.ibm.hsc.client.PIPowerFaultStatusRequestBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.Hashtable;

/**
 * This interface provides HSC PI concurrent maintenance
 * functions for I/O resources. 
 *
 */

public interface IOConcurrentMaintenance {

   /**
     *  This method will start a session with HSC-PI.
     *
	 * @return PIIOOS400RetCodes indicating slots that this partition cannot see.
     * @see PIIOOS400RetCodes
    */
   public  PIIOOS400RetCodes []   startConcMaintSession () throws PIHscClientException;
            

   /**
     *  This method will start a session with HSC-PI.
     *
	 * @param unitInvolvedInOperation The unit involved in the operation.
	 * @param isolationGranularity The isolation granularity:
	 *  NOT_SPECIFIED = 0
	 *  TWO_IOSLOTS = 1
	 *  FOUR_IOSLOTS = 2
	 *  EIGHT_IOSLOTS = 3
	 *
	 * @return PIIOOS400RetCodes indicating slots that this partition cannot see.
     * @see PIIOOS400RetCodes
    */
   public  PIIOOS400RetCodes []   startConcMaintSession (
   									 String unitInvolvedInOperation, 
   									 short isolationGranularity ) throws PIHscClientException;

	/**
	 * This method is used query HSC-PI for the implications
	 * of removing a FRU.
	 *
     * @param serviceOptionNames -- the service option for this operation.
     * @param testType -- the test type for this operation.
	 *  
	 * @return - PIIOConcMaintDataBean with operation info.
	 *
     * @see PIIOConcMaintDataBean 
	 */
	public  PIIOConcMaintDataBean displayServiceEffect (String serviceOptionNames, short testType)
             throws PIHscClientException;

	/**
	 * This method is used to activate a FRU.
	 *
     * @param fruLocation - the FRU location that will be passed to hsc.
	 *  
	 * @return - a hash table with the result of the operation.
	 */
	public Hashtable fruLevelActivate(String fruLocation)
	throws PIHscClientException;


	/**
	 * This method is used to deactivate a FRU.
	 *
     * @param fruLocation - the FRU location that will be passed to hsc.
	 *  
	 * @return - a hash table with the result of the operation.
	 */
	public Hashtable fruLevelDeactivate(String fruLocation)
	throws PIHscClientException;


	/**
	 *
	 *  This method is used to query the power state of a power domain.
	 *
	 * @param domainName The name of the power domain.
	 *  
	 * @return - a hash table with the power state information.
	 *
	 */
	public Hashtable getPowerDomainPowerState(String domainName)
	throws PIHscClientException;

	/**
	 *
	 *  This method is used to query the power fault status.
	 *
	 * @param sourceResourceName The source resource name (FSP name).
	 *  
	 * @return - a PIPowerFaultStatusRequestBean with the status information.
	 *
      */
	public PIPowerFaultStatusRequestBean getPowerFaultStatusRequest (String sourceResourceName)
	throws PIHscClientException;


	/**
	 *
	 *  This method will set a service lock for a given FRU.
	 *
	 * @param sourceResourceName The source resource name (FSP name).
	 *
	 * @return - a hash table of variables [lockStatus, sessionHandle, authorityToken]
	 *
     * 	PICM.LEGACY.LOCK_STATUS.NO_ERRORS_DETECTED_STATUS = 0;
	 * 	PICM.LEGACY.LOCK_STATUS.FAILURE_STATUS = 1;
	 *  PICM.LEGACY.LOCK_STATUS.BUSY_STATUS = 2;
	 *  PICM.LEGACY.LOCK_STATUS.SUCCESS_WITH_ERRORS_STATUS = 3;
     *
	 */
	public Hashtable setServiceLock (String sourceResourceName)
	throws PIHscClientException;



	/**
	 *
	 *  This method will release a service lock for a given FRU.
	 *
	 * @param sourceResourceName The source resource name (FSP name).
	 *
	 * @return - a hash table of variables [lockStatus, sessionHandle, authorityToken]
	 *
     * 	PICM.LEGACY.LOCK_STATUS.NO_ERRORS_DETECTED_STATUS = 0;
	 * 	PICM.LEGACY.LOCK_STATUS.FAILURE_STATUS = 1;
	 *  PICM.LEGACY.LOCK_STATUS.BUSY_STATUS = 2;
	 *  PICM.LEGACY.LOCK_STATUS.SUCCESS_WITH_ERRORS_STATUS = 3;
	 *
     *
	 */
	public Hashtable resetServiceLock (String sourceResourceName)
	throws PIHscClientException;

	/**
	 *
	 *  This method will post a system level Concurrent maintenance activate to 
	 *  HSC PI
     *
     * @param systemName The system to act on.
     * @param actionId The action to be performed.
     *
	 * @return PIIOConcMaintDataBean with the result of the action.
	 */
	public PIIOConcMaintDataBean systemLevelActivate (String systemName, short actionId)
		throws PIHscClientException;

	/**
	 *
	 *  This method will post a system level Concurrent maintenance deactivate to 
	 *  HSC PI
    *
    * @param systemName The system to act on.
    * @param actionId The action to be performed.
    *
	 * @return PIIOConcMaintDataBean with the result of the action.
	 */
	public PIIOConcMaintDataBean systemLevelDeactivate (String systemName, short actionId)
		throws PIHscClientException;
}
