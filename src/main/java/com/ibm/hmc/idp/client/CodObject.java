package com.ibm.hmc.idp.client;

import com.ibm.hmc.propertybean.cec.CodActivationIncrementBean;
import com.ibm.hsc.client.PICodKeyDataBean;
import com.ibm.hsc.client.PICodMemInfoDataBean;
import com.ibm.hsc.client.PICodOrderInfoDataBean;
import com.ibm.hsc.client.PICodProcInfoDataBean;
import com.ibm.hsc.client.PIOnoffCodBillingInfoDataBean;
import com.ibm.hsc.client.PISharedProcPoolUtilizationDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.Collection;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * Interface to access HSC/PI functionality for
 * managing Capacity on Demand for the CEC management
 * object.
 * <br><br>
 * Any exceptions encountered in the execution of the
 * methods in the interface will be thrown as the 
 * specific subclass of PIHscClientException that
 * corresponds to the error encountered.
 */
public interface CodObject {
	/**
	 * This value is used in the setCodKey() method to denote
	 * remaining hours
	 */
	public static final int COD_REMAINING_HOURS    = 1;
	/**
	 * Use this for <code>setCoDRecovery</code> to emulate Retry
	 */
    static final public int COD_RECOVERY_CONTINUE_IPL = 0xAA;
	
	/**
	 * Set the CoD key for this CEC.
	 * 
	 * @see setCodKey(int codType, int quantity, String codKey)
	 * @param codKey The CoD key
	 * @return PICodKeyDataBean A bean containing an overall 
	 * status from the call and the activation identifier
	 */
	public PICodKeyDataBean	setCodKey(String codKey)
		throws PIHscClientException;

	/**
	 * Set the CoD key for this CEC.
	 * 
	 * @param codType   For PERM and Reserve specifies the type of CoD
	 * 				    COD_TYPE_PROC
	 *                  COD_TYPE_PPR_MEMORY
	 *                  COD_TYPE_ONOFF_MEMORY
	 *                  COD_TYPE_ONOFF_PROC
    *                    COD_TYPE_UTILITY_PROC (AIX/Linux Only)
	 *                  COD_TYPE_TRIALS
     *                  COD_TYPE_MOBILE
	 *
	 * @param quantity For pproc and mem type specifies the number of 
	 *                 processors.  For processors it is an integer.  For
	 *                 memory it is in GB.
	 * @param codKey The CoD key
	 * 
	 * @return PICodKeyDataBean A bean containing an overall 
	 * status from the call and the activation identifier
	 */
	public PICodKeyDataBean	setCodKey(int codType, int quantity, String codKey)
		throws PIHscClientException;

	/**
	 * Retrieve the processor and memory activation incements
	 * needed for setKeyCod
	 *
	 * @return CodActivationIncrementBean
	 * 		that has the activaton increments.
	 */
	public CodActivationIncrementBean getActivationIncrements()
		throws PIHscClientException;

	/**
	 * This method queries processor COD information:
	 *
	 * <UL>
	 * <LI><CODE>CEC Name</CODE> -</LI>
	 * <LI><CODE>InstalledSystemProcs</CODE> - Number of processors configured on the system
	 * <LI><CODE>AvailablePermSystemProcRecords</CODE> - Number of permanent processors available to be added to a system
	 * <LI><CODE>InUsePermSystemProcRecords</CODE> - Number of permanent processors in use on a system
	 * <LI><CODE>AvailableOnOffSystemProcs</CODE> - Number of on/off processors available for activation on a system
	 * <LI><CODE>InactiveOnOffSystemProcs</CODE> - Number of on/off processors that are allocated but are not active (have no running time) on a system
	 * <LI><CODE>RunningOnOffSystemProcs</CODE> - Number of on/off processors that are currently active (have running time) on a system
	 * <LI><CODE>InServiceOnOffSystemProcs</CODE> - Number of on/off processors that are in service on a System
     * <LI><CODE>AvailableTrialSystemProcs</CODE> = Number of trial system processors remaining
	 * </UL>
	 *
	 * @see PICodProcInfoDataBean
	 */
	public PICodProcInfoDataBean getCodProcInfoDataBean()
		throws PIHscClientException;

	/**
	 * This method queries processor COD information for the named cecs:
	 *
	 * <UL>
	 * <LI><CODE>CEC Name</CODE> -</LI>
	 * <LI><CODE>InstalledSystemProcs</CODE> - Number of processors configured on the system
	 * <LI><CODE>AvailablePermSystemProcRecords</CODE> - Number of permanent processors available to be added to a system
	 * <LI><CODE>InUsePermSystemProcRecords</CODE> - Number of permanent processors in use on a system
	 * <LI><CODE>AvailableOnOffSystemProcs</CODE> - Number of on/off processors available for activation on a system
	 * <LI><CODE>InactiveOnOffSystemProcs</CODE> - Number of on/off processors that are allocated but are not active (have no running time) on a system
	 * <LI><CODE>RunningOnOffSystemProcs</CODE> - Number of on/off processors that are currently active (have running time) on a system
	 * <LI><CODE>InServiceOnOffSystemProcs</CODE> - Number of on/off processors that are in service on a System
     * <LI><CODE>AvailableTrialSystemProcs</CODE> = Number of trial system processors remaining
	 * </UL>
	 *
	 * @param cecNames Array of cec name to get info for.
	 *
	 * @see PICodProcInfoDataBean
	 */
	public PICodProcInfoDataBean getCodProcInfoDataBean(String[] cecNames)
		throws PIHscClientException;

	/**
	 * This method activates on/off processors
	 *
	 * @param numProcs	Number of processors to manage.
	 * @param days	Number of days that the processors should be activated for.  If
	 * 			0 the active processors will be set to zero.
	 */
	public void manageOnOffProcessors(int numProcs, int days)
		throws PIHscClientException;

	/**
	 * This method activates metered on/off processors
	 *
	 * @param numProcs	Number of processors to activate.
	 */
	public void manageMeteredProcessors(int numProcs)
		throws PIHscClientException;

	/**
	 * This method queries all On/Off processor billing info.
	 *
	 * @see PIOnoffCodBillingInfoDataBean
	 */
	public PIOnoffCodBillingInfoDataBean getOnoffCodProcBillingInfoDataBean()
		throws PIHscClientException;

	/**
	 * This method queries All On/Off processor billing info.
	 * for the named CECs.
	 *
	 * @param cecNames Array of cec name to get info for.
	 *
	 * @see PIOnoffCodBillingInfoDataBean
	 */
	public PIOnoffCodBillingInfoDataBean getOnoffCodProcBillingInfoDataBean(String[] cecNames)
		throws PIHscClientException;

	/**
	 * This method queries shared processor pool information from cec
	 *
	 * @see PISharedProcPoolUtilizationDataBean
	 */
	public PISharedProcPoolUtilizationDataBean getSharedProcPoolUtilizationDataBean()
				throws PIHscClientException;

	/**
	 * This method queries system COD information:
	 *
	 * <UL>
	 * <LI><CODE>CEC Name</CODE> -</LI>
	 * <LI><CODE>InstalledSystemMem</CODE> - Total installed permanent memory on a system (MB)
	 * <LI><CODE>LogicalSystemMem</CODE> - Total addressing space for memory on a system (MB)
	 * <LI><CODE>AvailablePermSystemMemRecords</CODE> - Number of permanent memory chunks available to be added to a system
	 * <LI><CODE>InUsePermSystemMemRecords</CODE> - Number of permanent memory chunks in use on a system
	 * <LI><CODE>AvailableOnOffSystemMemRecords</CODE> - Number of on-off memory chunks available for activation on a system
	 * <LI><CODE>InactiveOnOffSystemMemRecords</CODE> - Utilized on-off system memory in GB that is contained within the inactive on-off system memory records
	 * <LI><CODE>RunningOnOffSystemMemRecords</CODE> - Utilized on-off system memory in GB that is contained within the running on-off system memory records
	 * <LI><CODE>InServiceOnOffSystemMemRecords</CODE> - Utilized on-off system memory in GB that is contained within the in-service on-off system memory records
     * <LI><CODE>AvailableTrialSystemMemRecords</CODE> - On-Off Trial system memory in GB that is available for activation
	 * </UL>
	 *
	 * @see PICodMemInfoDataBean
	 */
	public PICodMemInfoDataBean getCodMemInfoDataBean()
        throws PIHscClientException;

	/**
	 * This method queries system COD information for the named cecs:
	 *
	 * <UL>
	 * <LI><CODE>CEC Name</CODE> -</LI>
	 * <LI><CODE>InstalledSystemMem</CODE> - Total installed permanent memory on a system (MB)
	 * <LI><CODE>LogicalSystemMem</CODE> - Total addressing space for memory on a system (MB)
	 * <LI><CODE>AvailablePermSystemMemRecords</CODE> - Number of permanent memory chunks available to be added to a system
	 * <LI><CODE>InUsePermSystemMemRecords</CODE> - Number of permanent memory chunks in use on a system
	 * <LI><CODE>AvailableOnOffSystemMemRecords</CODE> - Number of on-off memory chunks available for activation on a system
	 * <LI><CODE>InactiveOnOffSystemMemRecords</CODE> - Utilized on-off system memory in GB that is contained within the inactive on-off system memory records
	 * <LI><CODE>RunningOnOffSystemMemRecords</CODE> - Utilized on-off system memory in GB that is contained within the running on-off system memory records
	 * <LI><CODE>InServiceOnOffSystemMemRecords</CODE> - Utilized on-off system memory in GB that is contained within the in-service on-off system memory records
     * <LI><CODE>AvailableTrialSystemMemRecords</CODE> - On-Off Trial system memory in GB that is available for activation
	 * </UL>
	 *
	 * @param name Array of cec names to get info for.
	 *
	 * @see PICodMemInfoDataBean
	 */
	public PICodMemInfoDataBean getCodMemInfoDataBean(String[] name)
        throws PIHscClientException;

	/**
	 * This method queries all available On/Off memory info.
	 *
	 * @see PIOnoffCodBillingInfoDataBean
	 */
	public PIOnoffCodBillingInfoDataBean getOnoffCodMemBillingInfoDataBean()
		throws PIHscClientException;

	/**
	 * This method queries All available On/Off memory info
	 * for the named cecs.
	 *
	 * @param cecNames Array of cecNames to get data for.
	 *
	 * @see PIOnoffCodBillingInfoDataBean
	 */
	public PIOnoffCodBillingInfoDataBean getOnoffCodMemBillingInfoDataBean(String[] cecNames)
		throws PIHscClientException;

	/**
	 * This method queries processor or memory COD information for the
	 * named CEC.
	 *
	 * @param codType 	Type of Cod request.  Valid values are
	 * 				    COD_TYPE_PROC 
	 *                  COD_TYPE_MEMORY 
	 *                  COD_TYPE_MOBILE 
	 *                  COD_TYPE_PPR_MEMORY 
	 *                  COD_TYPE_ONOFF_MEMORY 
	 *                  COD_TYPE_ONOFF_PROC 
     *                  COD_TYPE_UTILITY_PROC (AIX/Linux Only)
	 * @param orderNumber The order number
	 *
	 * @see PICodOrderInfoDataBean
	 */
	public PICodOrderInfoDataBean getCodOrderInfoDataBean(int codType, int orderNumber)
        throws PIHscClientException;

	/**
	 * This method changes the amount of active On/Off memory
	 * (regular on/off or trial on/off) activated for a given 
	 * CEC.  After memory is turned on another query must be
	 * initiated before additional changes can be made to On/Off
	 * memory.
	 *
	 * @param mbAdd Amount of memory in MBs to change
	 * @param days The number of days to set the memory chunks
	 * 	COD_MEM_BYTE_IN_MB - Will be used as the conversion between
	 *		MBs and GBs.
	 */
	public void manageOnOffMemory(int mbAdd, int days)
        throws PIHscClientException;

	/**
	 * Disables all trial data for a given on/off type.  The 
	 * On/Off type can be processor, regular memory or PPR memory.  
	 *
	 * @param codType 	Type of on/off COD to check trial data.  Valid values are
 	 * 			COD_TYPE_PROC
 	 *			COD_TYPE_MEMORY
 	 *			COD_TYPE_PPR_MEMORY
	 */
	public void disableTrialResources(int codType)
        throws PIHscClientException;

	/**
	 * This method queries a cecsCOD history log.
	 *
	 * @param fracBeans	The frac beans that contain the history beans.
	 *
	 * @see PICodHistoryLogDataBean
	 */
	public void getCodHistoryLog(Collection fracBeans)
        throws PIHscClientException;

	/**
	 * This method queries a cecsCOD history log for the named CEC.
	 *
	 * @param fracBeans	The frac beans that contain the history beans.
	 * @param cecName Array of cec names to get info for.
	 *
	 * @see PICodHistoryLogDataBean
	 */
	public void getCodHistoryLog(Collection fracBeans, String[] cecName)
        throws PIHscClientException;

	/**
	 * This method allows the user to reply to the CEC to
	 * overcome a CoD recovery in the Needs Attention state
	 *
	 * @param replyAction Reply action for IPL.  Valid values are:
	 * <li>COD_RECOVERY_RETRY
	 * <li>COD_RECOVERY_CHECK
	 * <li>COD_RECOVERY_RETURN
	 * <li>COD_RECOVERY_CHOOSE_IPL
	 * <li>COD_RECOVERY_CONTINUE_IPL
	 *
	 *		May throw a PIHSCConfigurationException for an invalid
	 * 		reply call.
	 */
	public void setCoDRecovery(int replyAction)
        throws PIHscClientException;
	
    /**
     * This method calls the HSC PI method getOnOffCoDBillingCharges to get an estimation of 
     * the On Off CoD billing charges
     * 
     * @param type: The type of activation to bill (proc/memory).
     * @param count: The number of chunks/processors/GB being activated.
     * @param days: If activating On/Off, the number of days being activated.
     * @param time: The number of minutes being activated.
     */
    int getOnOffCoDBillingCharges (int type, int count, int days, int time) throws PIHscClientException;
    
    /** 
     * Activates or deactivates utility processors.
     * 
     * @param numProcs The number of utility processors requested.
     * 
     */
    public void manageUtilityProcessors (int numProcs) throws PIHscClientException;

    /**
     * Sets the limit on the utility processor utilization.  If this limit is set, 
     * utility processors will be deactivated if actual utility processors utilization exceeds it.
     * 
     * @param amount The total amount of minute utilization limit for all utility processors.
     * 
     */
    public void setUtilityProcMinuteUsageLimit  (UnsignedInt16 amount) throws PIHscClientException;
}
