package com.ibm.hmc.idp.client;

import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hsc.client.PIFspNetworkCfgBean;
import com.ibm.hsc.client.PIHCADevice;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PropertyBean;

/**
 * This interface provides HSC PI concurrent maintenance
 * functions that allow storage and alloction of 
 * storage resources. 
 *
 */

public interface ConcurrentMaintenance {

                                                                                
	/* SUCCESS 0 - Requested operation completed successfully and no serviceable
	* events were discovered. */
	
	public static final short SUCCESS = 0x0;

	/* SUCCESS_ERROR_DETECTED 256 - Requested operation completed successfully
	* even though errors were detected. */
	
	public static final short SUCCESS_ERROR_DETECTED = 0x100; 



	/* FAILURE 768 - The requested operation completed unsuccessfully.
	* Error conditions that were discovered prevent completion of this
	* subcommand. */

	public static final short FAILURE  = 0x300;
	


	/* BUSY 769 - The requested operation completed unsuccessfully.
	*  Error conditions that were discovered prevent completion of this
	*  subcommand.The specific error is a resource that is currently
	*  being used by another user/request.  This can be considered a
	* temporary problem which may be corrected in time.*/

	public static final short BUSY  = 0x301;

	
	/**
	 * This method is used to determine if any managed object supports concurrent
	 * maintenance.
	 *
	 * @return boolean True if concurrent maintenance is supported.
	 */
	public boolean isCmCapabilitySupported()
		throws PIHscClientException;


	/**
	 * This method queries the platform's support for service actions.
	 *
	 * @return PICmDataBean with the service action support information.   
	 */
	public PICmDataBean queryPlatformServiceActionSupport ()
		throws PIHscClientException;

	/**
	 * This method is used to send a concurrent maintenance activate
	 * to the CEC.  
	 *
	 * @param activateCode Code to send to the CEC, also known as actionId
	 * @param serviceAction The service action.
	 * @param serviceActionType The service action type.
	 * @param fruLocation FRU that is being activating.
	 *
	 * @return PICmDataBean with return codes from activate.
	 */
	public PICmDataBean fruLevelActivate(int activateCode, byte serviceAction, byte serviceActionType, String fruLocation)
		throws PIHscClientException;

	/**
	 * FRU level activate that passes the service action and an activate reason along with the FRU.
	 */
	public PICmDataBean fruLevelActivateV3(int activateCode, byte serviceAction, byte serviceActionType,
		String fruLocation, byte activateReason)
		throws PIHscClientException;


	/**
	 * This method will post a FRU level concurrent maintenance activate to 
	 * the CEC.
	 *
	 * @param activateCode Code to send to the CEC, also known as actionId
	 * @param fruLocation FRU that is being activating.
	 * @param ioSlotSpecifier -The I/O slot this FRU is dependent on.  
	 *
	 * @return PICmDataBean with return codes from activate.
	 */
	public PICmDataBean fruLevelActivateV2 (int activateCode, String fruLocation, short ioSlotSpecifier)
		throws PIHscClientException;

	/**
	 * This method will Post a system level Concurrent maintenance action to 
	 * HSC PI
	 *
	 * @param actionId The action to be performed on this system.
	 * @param objManagers The number of managing entities for the system.
	 * 
	 * @return PICmDataBean with return codes from activate.
	 */
	public PICmDataBean systemLevelActivate (int actionId, String objManagers)
		throws PIHscClientException;

	/**
	 * This method will post a system level deactivation to
	 * HSC PI.
	 *
	 * @param actionId The action to be performed on this system.
	 * @param objManagers The number of managing entities for the system.
	 * 
	 * @return PICmDataBean with return codes from deactivate.
	 */
	public PICmDataBean systemLevelDeactivate (int actionId, String objManagers)
		throws PIHscClientException;

	/**
	 * This method will post a FRU level deactivate
	 * Concurrent maintenance action to HSC PI.
	 *
	 * @param activateCode Code to send to the CEC, also known as actionId
	 * @param serviceAction The service action.
	 * @param serviceActionType The service action type.
	 * @param fruLocation FRU that is being deactivated.
	 *
	 * @return PICmDataBean with return codes from deactivate.
	 */
	public PICmDataBean fruLevelDeactivate(int activateCode, byte serviceAction, byte serviceActionType, String fruLocation)
		throws PIHscClientException;

	/**
	 * Same as fruLevelDeactivate, through the V2 adapter method.
	 */
	public PICmDataBean fruLevelDeactivateV2(int activateCode, byte serviceAction, byte serviceActionType, String fruLocation)
		throws PIHscClientException;

	/**
	 * This method will query HSC PI to see what service locks
	 * are being held by this platform.  These locks will
	 * be returned in a PICmDataBean.
	 *
	 * @return PICmDataBean containng the service locks.
	 */
	public PICmDataBean queryServiceLock()
		throws PIHscClientException;

	/**
	 * This method starts a service.
	 *
	 * @param serviceId Identifies the service to start.
	 *
	 * @return PICmDataBean with the result of the request.
	 */
	public PICmDataBean startService(int serviceId)
		throws PIHscClientException;

	/**
	 * This method stops a service.
	 *
	 * @param serviceId Identifies the service to stop.
	 *
	 * @return PICmDataBean with the result of the request.
	 */
	public PICmDataBean stopService(int serviceId)
		throws PIHscClientException;
	
	/**
	 * This method is used to determine if non-concurrent maintenance
	 * operations are supported.  
	 *
	 * @return boolean True if non-concurrent operations are supported.
	 */
	public boolean isNonConcurrentOperationSupported()
		throws PIHscClientException;

	/**
	 * This method is used to determine if it is okay to allow allocation
	 * and deallocation of Resources when a class such as this
	 * has already registered for callbacks.
	 *
	 * @return A short value representing whether or 
     * not PI supports resource allocation and deallocation.
	 */
	public short resourceAllocationSupported() throws PIHscClientException;

	/**
	 * This method is used to obtain a service lock.
	 *
 	 * @param lockType The object manager associated with this operation.  LAST_UPDATE_SOURCE is the only one valid.
     * @param sourceID Which HMC this lock request came from.
	 * @param sessionId The session id for this transaction.
	 * @param ownerName hmc ID strnig.
	 *
	 * @return PICmDataBean with the result of the lock request.
	 */
	public PICmDataBean acquireFSPServiceLock(byte lockType, byte sourceID, int sessionId, String ownerName)
		throws PIHscClientException;



	/**
	 * this method will release a service lock.
	 *
	 * @param reason Why the lock is being released.
	 * @param serviceAction The service action.
	 * @param serviceActionType The service action type.
	 * @param fruType The FRU type.
	 * @param locCode The FRU's location code.
	 *
	 * @return PICmDataBean with the result of the release.
	 */
	public PICmDataBean releaseFSPServiceLock(byte reason, byte serviceAction, byte serviceActionType, int fruType, String locCode)
		throws PIHscClientException;


   /**
	* This method will return the serviceability readiness for a
	* given service action.
	*
	* @param  serviceActionCode Type of service action.   
	*
	*/
   public PICmDataBean  queryServiceActionReadiness (byte serviceActionCode)
            throws PIHscClientException;
	
   /**
	* This method will acquire a power domain lock.  
	*
	*/
    public PICmDataBean    acquirePowerDomainServiceLock (String locCode)
            throws PIHscClientException;


   /**
	* This method will release a power domain lock.  
	*
	*/
   public PICmDataBean    releasePowerDomainServiceLock (String locCode)
            throws PIHscClientException;

    /**
     * This method resets a service lock.
     *
     * @param sessionId The session id for this transaction.
     * @param ownerName The owner of the lock.
     * @param force Whether the reset is forced.
     * 
     * @return PICmDataBean with the result of the reset.
     *
     */
    public  PICmDataBean  resetServiceLock(
                            int        sessionId,
                            String     ownerName,
                           Boolean     force) throws PIHscClientException;

   /**
	* This method will set the anchor card status for a give card
	* and output a string about the operation performed. 
	*
	* @param fruType - the FRU type.
	* @param cardStatus - the new anchor card status.
	* @param serviceAction - the service action.
	* @param serviceActionType - the service action type.
	* @param locCode - the card's location code.
	*
	*/
   public PICmDataBean    setAnchorCardStatus (int fruType, byte cardStatus,
						   byte serviceAction, byte serviceActionType,
						   String locCode)
            throws PIHscClientException;

   /**
	* This method queries the FRUs a service action on a FRU depends on.
	*/
   public PICmDataBean queryServiceActionFruDependencies (int fruType, byte serviceAction,
						   byte serviceActionType, String locCode)
            throws PIHscClientException;
	

   /**
	* This method will display the effect of the service actions
	*
	* @param serviceActionCode Code that represents a type of FRU cocurrent
	* maintenance operation. 
	* @param scopeByte The amount of granularity that the action should have.
	*
	* @return PICmDataBean describing the effect of the service action. 
	*
	*/
   public PICmDataBean displayServiceEffect (int serviceActionCode,  byte scopeByte)
            throws PIHscClientException;
	
	/**
	 * This method invokes the HSC-PI API activateFsp().
	 *
	 * @param name - FSP name.
	 *
	 * @return PropertyBean indicating success/failure.
	 *
	 * @exception PIHscClientException for any PI error.
	 */
	public PropertyBean activateFsp(String name) throws PIHscClientException;


	/**
	 * This method invokes the HSC-PI API deactivateFsp().
	 *
	 * @param name - FSP name.
	 *
 	 * @exception PIHscClientException for any PI error.
	 */
	public PropertyBean deactivateFsp(String name) throws PIHscClientException;


	/**
	 * This method invokes the HSC-PI API cleanupFsp().
	 *
	 * @param name - FSP name.
	 *
 	 * @exception PIHscClientException for any PI error.
	 */
	public PropertyBean cleanupFsp(String name) throws PIHscClientException;

    /**
	* This method will release and acquire HCA resources
	*
	* @param releaseDevice The HCA device to release.
	* @param acquireDevice  The HCA device to acquire.
	*
	* @return PICmDataBean Containing the status of the release.
	*/
	public PICmDataBean assignHCAResources(    PIHCADevice releaseDevice,
			     								PIHCADevice acquireDevice)
			 throws PIHscClientException;


    /**
	* This method will add memory to a partition
	*
	* @param location  Correlation Location ( e.g. 75GDYDT\U1101\N1\P1\M1 for partition and 75GDYDT\U1101\N1 for the node )
	* @param type  Permanent or temporary.  Valid values are:<br>
	* PICM.MEMORYTYPELPAR.PP = 5; //  = PagePool memory<br>
	* PICM.MEMORYTYPELPAR.MP = 4; //  = Memory pool<br>
	* PICM.MEMORYTYPE.PP = 1; // Pool pages<br>
	* PICM.MEMORYTYPE.MP = 0; // Memory pool<br>
	*
	* @return PICmDataBean The resulting status from this call.
	*/
	 public PICmDataBean assignMemResources(
    						  String 		location,
							  int			type)

                                      throws PIHscClientException;
   
	
	/**
	 * This method will add processors to a partition
	 * 
	 * @param location - the partition location.
	 * @param type - type of processor
	 * @param add - number to add or remove.
	 * @param ipcp - per partition lpar limit 
	 * @param maxIpcp - per partition lpar max.
	 * 
	 * @return PICmDataBean with return information from the add.
	 * @throws PIHscClientException any PI exceptions that may occur.
	 */
	   public PICmDataBean assignProcessorResources(
	                             String location,
	                             short type,
	                             long add,
	                             int ipcp,
	                             int maxIpcp)
	                                    throws PIHscClientException;

    /**
     * This method will assign IO slots to the selected partition
     *
     * @param pmLocation   - the physical management location for this partition
     * @param slotsToAdd - the slots that will be added to this partition
     */
     public PICmDataBean assignIOResources(
                             String pmLocation,
                             String slotsToAdd[])
                            throws PIHscClientException;

    
    /**
     * This method saves the current configuration of a partition to a profile.
     *
     * @param pmLocation - the physical management location for this partition
     * @param profileName - the profile to save to
     */
    public PICmDataBean saveCurrentConfigToProfile(
                            String pmLocation,
                            String profileName)
                            throws PIHscClientException;

	/**
	 * This method will configure a network interface.
	 *  
	 * @param netCfgBean - PIFSPNetworkCfgBean with follow values set:  
	 *  firstIp  Physical FSP A internal address.
	 *  secondIp Physical A external network ipv4 address. 
	 *  thirdIp FSP B internal address.
	 *  fourthIp Physical FSP B external network address.
     *  fifthIp  HMC1 ethernet address
     *  sixthIp HMC2 Ethernet address
	 *  gateWayIp HMC external gateway IP.
	 *  netMask Net mask for this subnet. 
     *  utiliityNetMask  Net mask for utility vlan. If the default vlan is 
     *                   used, the ip address does not matter.
	 * @param operation this method will take effect: Valid values are: 
     *  - PROC_SUCCESS = 0;
     *  - PROC_FAIL_BAD_PARM = 1;
     *  - PROC_FAIL_BAD_NETWORK_OPERATION = 2; 
	 *
	 * @return PICmDataBean returned information from PI - most likely go into the log.
	 * @throws PIHscClientException any PI error. 
	 */
	public PICmDataBean  configNetworkInterface(
        byte operation,
        PIFspNetworkCfgBean netCfgBean)
		throws PIHscClientException;


    /**
     * This method restores a resource to the node partitioning domain.  
     *  
     * @param parentResourceId - the ID of the CEC enclosure.  PI will find 
     *        the FSP associated with this resource.  
     * @param childResourceId - the ID of the resource to restore.
     *
     * @return PICmDataBean returned information from PI - most likely go into the log.
     * @throws PIHscClientException any PI error. 
     */
    public PICmDataBean  restoreNodeResource(
        int parentResourceId,
        int childResourceId)
        throws PIHscClientException;

    

    /**
     * This method will activate node resources.
     * 
     * @param fruType - the FRU type.
     * @param busIds - the buses whose resources are varied on.
     * 
     * @return PICmDataBean with service event and return code information
     * @throws PIHscClientException any PI errors.
     */
    public PICmDataBean varyOnResources (
    		int fruType, String[] busIds) throws PIHscClientException;
}
