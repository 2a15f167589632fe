package com.ibm.hmc.idp.client;

import com.ibm.hmc.propertybean.cec.PIFirmwareUpdatePropertyBean;
import com.ibm.hmc.propertybean.cec.PIWlmClusterPropertyBean;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hsc.client.PIFspNetworkCfgBean;
import com.ibm.hsc.client.PIHCADevice;
import com.ibm.hsc.client.PIHEALogPortBean;
import com.ibm.hsc.client.PIHEAPhyPortBean;
import com.ibm.hsc.client.PIHEAPortGroupBean;
import com.ibm.hsc.client.PIIOConcMaintDataBean;
import com.ibm.hsc.client.PIIODataBean;
import com.ibm.hsc.client.PIIODrawerConfigIdDataBean;
import com.ibm.hsc.client.PIIOOS400RetCodes;
import com.ibm.hsc.client.PILEDDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PILparMigrSysDataBean;
import com.ibm.hsc.client.PIPowerFaultStatusRequestBean;
import com.ibm.hsc.client.PIQuerySysPropDataBean;
import com.ibm.hsc.client.PIRedundantFspInfoBean;
import com.ibm.hsc.client.PISysConnStatusBean;
import com.ibm.hsc.client.PISysProfDataBean;
import com.ibm.hsc.client.ReleasePartitionBean;
import com.ibm.hsc.client.SRCEntry;
import com.ibm.hsc.client.migration.PIMigMultiplePropBean;
import com.ibm.hsc.client.migration.PIMigSysInfoPropBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PropertyBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class is used to get / set data for CEC.
 *
 */

public interface PIHSCCECClient extends HmcClient {

     /**
      * Key strings shared by callers and implementations, likely for maps or property beans
      * exchanged through this interface. Changing a value breaks every lookup that uses the old
      * literal, so add new keys instead of renaming.
      */
     public static final String LPAR_ID = "LPAR_ID"; //$NON-NLS-1$
     public static final String LPAR_NAME = "LPAR_NAME"; //$NON-NLS-1$
     public static final String VSCSI_MAPPINGS = "VSCSI_MAPPINGS"; //$NON-NLS-1$
     public static final String VFC_MAPPINGS = "VFC_MAPPINGS"; //$NON-NLS-1$
     public static final String SEL_SHARED_PROC_POOL_ID = "SEL_SHARED_PROC_POOL_ID"; //$NON-NLS-1$
     public static final String SEL_SHARED_PROC_POOL_NAME = "SEL_SHARED_PROC_POOL_NAME"; //$NON-NLS-1$
     public static final String SEL_PRIMARY_PSP_ID = "SEL_PRIMARY_PSP_ID"; //$NON-NLS-1$
     public static final String SEL_PRIMARY_PSP_NAME = "SEL_PRIMARY_PSP_NAME"; //$NON-NLS-1$

    /** Gets the CECDataBean
     *
     * @return PICECDataBean oject containing the CEC Data.
     *
     * @throws PIHscClientException
     */

    public PICECDataBean getCECDataBean() throws PIHscClientException;

    /** Gets the CECDataBean
     * @param cecNames
     * @return PICECDataBean oject containing the CEC Data.
     * @throws PIHscClientException
     */
    public PICECDataBean getCECDataBean(String[] cecNames) throws PIHscClientException;

    /**
     * Sets the CECDataBean values
     *
     * @param cecDataBean
     *
     * @throws PIHscClientException
     */
    public void setCECDataBean(PICECDataBean cecDataBean) throws PIHscClientException;

    /** Sets the platform IPL parameters.
     * @param cecDataBean
     * @throws PIHscClientException
     */


    public void setPlatformIplParameters(PICECDataBean cecDataBean) throws PIHscClientException;

     /**
    * @param fspSide this is not used.
    *
    * @return PICECDataBean oject containing the Platform iplParameters Data.
    *
    * @throws PIHscClientException
    */
    public PICECDataBean getPlatformIplParameters(String fspSide) throws PIHscClientException;

     /**   Gets the  original platform IPL side saved in the CEC.
      * @param dummy is not used.
      * @return the Platform IPL side.
      * @throws PIHscClientException
      */
      public int getOriginalPlatformIplSide(String dummy) throws PIHscClientException;

        /** Gets the Lpar name of the given Lpar ID.
     *
     * @param lparId UnsignedInt16 object representing the Lpar Id whose name needs to be obtained.
     *
     * @throws PIHscClientException
     */

    public String getLparName(UnsignedInt16 lparId)
                                throws PIHscClientException;
    /** Gets the Lpar id of the given Lpar Name.
     *
     * @param lparName String object representing the Lpar Name whose Id needs to be obtained.
     *
     * @return UnsignedInt16 object representing the Lpar Id.
     *
     * @throws PIHscClientException
     */

    public UnsignedInt16 getLparID(String lparName)
                                throws PIHscClientException;

    /** Gives the list of all Lparnames on the managed system.
     * @return Vector containing a list of Lpar Names
     *
     * @throws PIHscClientException
     *
     */

    public Vector getPartitionNames() throws PIHscClientException;

    /**
     * Deletes the given partition.
     * @param lparName
     * @throws PIHscClientException
     */
    public void deletePartition(String lparName)
                                throws PIHscClientException;

    /**
     * Creates the given partition.
     * @param lparDataBean
     * @param lparProfileDataBean
     * @throws PIHscClientException
     */
    public void createPartition(PILPARDataBean lparDataBean,
                                PILPARProfileDataBean lparProfileDataBean) throws PIHscClientException;


    /**
     * Gives the dependent SMP partitions on the given lpars.
     * @param lparIds
     * @return String array containing the SMP Lpar names.
     * @throws PIHscClientException
     */
    public String[] getDependentSMPPartitions(UnsignedInt16 [] lparIds)
                    throws PIHscClientException;



      /** Creates the system profile with given parameters.
     *
     * @param sysProfDataBean
     *
     * @throws PIHscClientException
     */
    public void createSysProf(PISysProfDataBean sysProfDataBean)
                                throws PIHscClientException;




     /** Gives the names of all SystemProfiles on the managed system.
     * @return Vector containing list of all SystemProfile names.
     *
     * @throws PIHscClientException
     */

    public Vector getSysProfNames() throws PIHscClientException;


    /** Turn off the system quickly.
    *
    * @throws PIHscClientException
    */

    public void fastPowerOff() throws PIHscClientException;

    /** Power off and power on the cec.
    *
    * @throws PIHscClientException
    */
    public void reIPL() throws PIHscClientException;

    /** Power on the cec.
    *
    * @throws PIHscClientException
    */
    public void powerOn() throws PIHscClientException;

    /** Power on the cec with the given options.
     *
     * @param side
     * @param ipl
     * @param bumpSystem
     * @param alternative
     *
     * @throws PIHscClientException
     */
    public void powerOnWithOptions(int side, String ipl, Boolean bumpSystem, Boolean alternative)
                    throws PIHscClientException;

    /** Power off the CEC.
    *
    * @throws PIHscClientException
    */
    public void powerOff() throws PIHscClientException;

  /**
    * Initiate CEC System Dump for the HMC's primary FSP
    * @throws PIHscClientException
    */

     public void initializeDump()  throws PIHscClientException ;

     /**
       * Initiate CEC System Dump for the HMC's Secondary FSP
       * @throws PIHscClientException
       */
     public void initializeSPDump()  throws PIHscClientException ;
     /** Query CEC Dumps.
       * @return String array containing Dump details.
       * @throws PIHscClientException
       */

   public String[] queryDump()  throws PIHscClientException ;


   /** Get CEC System Dump for the given dumpId.
      * @param dumpId
      * @return String containing the Dump location.
      * @throws PIHscClientException
      */

   public String getDump(String dumpId)  throws PIHscClientException ;


    /** Initiate a FireHose CEC System Dump  the given ipl Side
    * @param iplSide
    * @throws PIHscClientException
     */
    public void initFireHoseDump(int iplSide)  throws PIHscClientException ;

    /** Initiates tod sync of the LPARs  from the managed system.
    * @throws PIHscClientException
    */
    public void rebuild() throws PIHscClientException;


    /**
     * Disconnect the HMC from the system.
     * @param confirmHmcName
     *
     * @throws PIHscClientException
     */

    public abstract void disconnectHMC(String confirmHmcName) throws PIHscClientException;

    /** Gets the connection status of the system.
    * @return PISysConnStatusBean object representing the all info.
    *
    * @throws PIHscClientException
    *
     */
    public abstract PISysConnStatusBean getConnectionStatus() throws PIHscClientException;

    /**
     * Add the details of the given file.
     *
     * @param movingFile
     * @param movingLparIds
     * @param vhdMapVector
     * @param clientLparNames
     * @param hmcGivenVect
     * @param hidden
     * @param movingLparTypes
     * @return Hashtable object containing Mover Service Partition info and Mover Service Partition type
     *
     * @throws PIHscClientException
     *
     */
    public abstract Hashtable openPhypFile( String movingFile,
                            Vector movingLparIds,
                            Vector vhdMapVector,
                            Vector clientLparNames,
                            Vector hmcGivenVect,
                            Vector hidden,
                            Vector movingLparTypes)
    throws PIHscClientException;

    /**
     * Writes the Partition Hypervisor Profile data to given file.
     *
     * @param movingFile
     * @param movingLparIds
     * @param vhdMapVector
     * @param clientLparNames
     * @param hmcGivenVect
     * @param hidden
     * @return Vector object containing PHYP file info.
     *
     * @throws PIHscClientException
     *
     */
    public abstract Vector writePhypFile( String movingFile,
                                    Vector movingLparIds,
                                    Vector vhdMapVector,
                                    Vector clientLparNames,
                                    Vector hmcGivenVect,
                                    Vector hidden)
    throws PIHscClientException;

    /**
     * Closes the given file and removes the global varaibles which are used in Mover Service Partition operations.
     *
     * @param movingFile
     * @param movingLparIds
     * @param vhdMapVector
     * @param clientLparNames
     *
     * @return Vector Object containing File info.
     *
     * @throws PIHscClientException
     */
    public abstract Vector closePhypFile( String movingFile,
                            Vector movingLparIds,
                            Vector vhdMapVector,
                            Vector clientLparNames)
    throws PIHscClientException;

    /**
     * Gets the Firmware update status for the given CEC.
     *
     * @param cecModelType
     *
     * @return PIFirmwareUpdatePropertyBean containing firmware Update status.
     *
     * @throws PIHscClientException
     */
    public abstract PIFirmwareUpdatePropertyBean getFirmwareUpdateStatus(
                    String cecModelType) throws PIHscClientException;

   /**
    * Activates firmware update for the given CEC.
    * @param cecModel
    * @param keepLevel
    * @param operation
    * @return short value representing Firmware Update level.
    * @throws PIHscClientException
    */
    public abstract short startFirmwareUpdate(
                    String cecModel, short keepLevel, int operation)
    throws PIHscClientException;

    /**
     * Clears the LPAR configuration.
     *
     * @throws PIHscClientException
     */
    public abstract void clearLPARConfiguration() throws PIHscClientException;

    /**
     * Gets the Dump of LPAR configuration.
     *
     * @return String containing the Dump of Lpar Configuration.
     *
     * @throws PIHscClientException
     */
    public abstract String dumpLPARConfigImage() throws PIHscClientException;

    /**
     * Gives the LPARSInCluster for the given List of ClusterNames
     *
     * @param clusterNames
     *
     * @return PIWlmClusterProperty bean containing the information about LPARSInCluster.
     *
     * @throws PIHscClientException
     */
    public abstract PIWlmClusterPropertyBean getLparsInClusters(
                    String[] clusterNames) throws PIHscClientException;


    /**
     * Gives the LPARProfileMap.
     *
     * @return LinkedList object containing LparProfileMap.
     *
     * @throws PIHscClientException
     *
     */
    public abstract LinkedList getLparProfileMap() throws PIHscClientException;



    /**
     * Gives the Processor Feature codes for the cec
     *
     * @return Processor Feature Code for the cec.
     *
     * @throws PIHscClientException
     */
    public abstract String getProcessorFeatureCode() throws PIHscClientException;

    /**
     * @return Collection containing the System IO Pool members
     * @throws PIHscClientException
     *
     */
    public abstract LinkedList getSystemIOPoolMembers()  throws PIHscClientException ;

    /**
     * @return the concurrent maintenance object
     */
    public abstract ConcurrentMaintenance getConcurrentMaintenanceObject();

    /**
     * CIM_MCC_ConcurrentMaintenanceService.isCmCapabilitySupported operation.
     * @return true of false indicating the support for concurrent maintenance
     *
     */
    public abstract boolean isCmCapabilitySupported() throws PIHscClientException;

    // I_O_OS400_Dmp3.startConcMaintSession operation
    public abstract PIIOOS400RetCodes[] startConcMaintSession()
            throws PIHscClientException;

    // CIM_MCC_ConcurrentMaintenanceService.startConcMaintSession operation
    public abstract PIIOOS400RetCodes[] startConcMaintSession(String cec, short varyOn)
            throws PIHscClientException;

    // I_O_AIX_RPA.displayServiceEffect operation
    public abstract PIIOConcMaintDataBean displayServiceEffect(
            String servCodeData, short actionType)
            throws PIHscClientException;

    // CIM_MCC_1_0_x_NodeConfigurationService.getNodeControllerConfig operation
    public abstract PICmDataBean getNodeControllerConfig(byte cecNum)
            throws PIHscClientException;

    // CIM_MCC_1_0_x_NodeConfigurationService.displayServiceEffect operation
    public abstract PICmDataBean displayServiceEffect(int action, byte nodeNum)
            throws PIHscClientException;

    /**
     * A variant with capability to handle Expanded Service Effect.
     *
     * @param serviceType - specify if base service effect or expanded service
     *        effect is desired.
     * @param action - what action to query for
     * @param nodeNum - resource number
     * @return PICmDataBean - containing the result of the query
     */
    public abstract PICmDataBean displayServiceEffect(short serviceType, 
                                                      short action,
                                                      String nodeNum)
            throws PIHscClientException;

    // CIM_MCC_1_0_x_NodeConfigurationService.resetServiceLock operation
    public abstract PICmDataBean resetServiceLock(int type, String id, Boolean inhibit)
            throws PIHscClientException;

    // CIM_MCC_1_0_x_NodeConfigurationService.setServiceLock operation
    public abstract PICmDataBean setServiceLock(int type, String id)
            throws PIHscClientException;

    // I_FRU_AIX_RPA.displayHOTFRUServiceEffect operation
    public abstract PIIOConcMaintDataBean displayHOTFRUServiceEffect(
            String servCodeData, int type)
            throws PIHscClientException;

    // CIM_MCC_Cec_ConcurrentMaintenanceService.queryPlatformServiceActionSupport operation.
    public abstract PICmDataBean queryPlatformServiceActionSupport()
            throws PIHscClientException;

    // CIM_MCC_1_0_x_NodeConfigurationService.releaseFSPServiceLock operation.
    public abstract PICmDataBean releaseFSPServiceLock(byte node, byte type,
            byte fspSide, int serviceId, String cecName) throws PIHscClientException;

    // CIM_MCC_1_0_x_NodeConfigurationService.acquireFSPServiceLock operation.
    public abstract PICmDataBean acquireFSPServiceLock(byte node, byte type,
            int serviceId, String cecName) throws PIHscClientException;

    // CIM_MCC_1_0_x_NodeConfigurationService.relocateBackupPSILink operation.
    public abstract PICmDataBean relocateBackupPSILink(int type, byte primaryLink,
            byte issueFsp, String cecName) throws PIHscClientException;

    // CIM_MCC_Cec_ConcurrentMaintenanceService.updateServiceActionStatus operation.
    public abstract PICmDataBean updateServiceActionStatus(int type, byte fruType,
            byte issueFsp, String serviceAction, byte status) throws PIHscClientException;

    // CIM_MCC_Cec_ConcurrentMaintenanceService.queryServiceActionFruDependencies operation.
    public abstract PICmDataBean queryServiceActionFruDependencies(int type, byte fruType,
            byte issueFsp, String serviceAction) throws PIHscClientException;

    // CIM_MCC_Cec_ConcurrentMaintenanceService.queryServiceActionReadiness operation.
    public abstract PICmDataBean queryServiceActionReadiness(byte action)
            throws PIHscClientException;

    // CIM_MCC_2_0_x_NodeConfigurationService.acquirePowerDomainServiceLock operation.
    public abstract PICmDataBean acquirePowerDomainServiceLock
                                 (String powerDomainNum)
            throws PIHscClientException;

    // CIM_MCC_2_0_x_NodeConfigurationService.releasePowerDomainServiceLock operation
    public abstract PICmDataBean releasePowerDomainServiceLock
                                 (String powerDomainNum)
            throws PIHscClientException;

    // CIM_MCC_2_0_x_NodeConfigurationService.setAnchorCardStatus operation
    public abstract PICmDataBean setAnchorCardStatus(int type, byte action, byte reset, 
                                                     byte status, String node)
            throws PIHscClientException;

    // I_O_AIX_RPA.fruLevelActivate(String)
    public abstract Hashtable  fruLevelActivate(String drawer)
            throws PIHscClientException;
    // CIM_MCC_1_0_x_ConcurrentMaintenanceService.fruLevelActivate operation
    public abstract PICmDataBean fruLevelActivateV2(int vpdEyeCatcher, String oldDnr,
            short timeout) throws PIHscClientException;
    // CIM_MCC_1_0_x_ConcurrentMaintenanceService.clearStaleIOSlot operation
    public abstract PICmDataBean clearStaleIOSlot(String slot, int pdTag)
            throws PIHscClientException;
    // CIM_MCC_1_0_x_ConcurrentMaintenanceService.fruLevelActivate operation
    public abstract PICmDataBean fruLevelActivateV3(int action, byte fruType, byte poolId,
            String fruName, byte policy) throws PIHscClientException;
    // CIM_MCC_1_0_x_ConcurrentMaintenanceService.fruLevelActivate operation
    public abstract PICmDataBean fruLevelActivate(int action, byte fruType, byte poolId,
            String fruName) throws PIHscClientException;
    // I_O_AIX_RPA.fruLevelDeactivate(String)
    public abstract Hashtable fruLevelDeactivate(String partition)
            throws PIHscClientException;
    // CIM_MCC_1_0_x_ConcurrentMaintenanceService.fruLevelDeactivate operation
    public abstract PICmDataBean fruLevelDeactivate(int fruType, byte poolId,
            byte geoLoc, String resource)
            throws PIHscClientException;
    // CIM_MCC_1_0_x_ConcurrentMaintenanceService.fruLevelDeactivate(int,byte,byte,String)
    public abstract PICmDataBean fruLevelDeactivateV2(int vpdEyeCatcher, byte policy,
            byte timeout, String dnr)
            throws PIHscClientException;
    // CIM_MCC_2_0_x_NodeConfigurationService.getPowerDomainPowerState operation
    public abstract Hashtable getPowerDomainPowerState(String dnr) 
            throws PIHscClientException;
    // CIM_MCC_2_0_x_NodeConfigurationService.getPowerFaultStatusRequest operation
    public abstract PIPowerFaultStatusRequestBean getPowerFaultStatusRequest(
            String dnr) throws PIHscClientException;
    // I_O_AIX_RPA.resetServiceLock operation
    public abstract Hashtable resetServiceLock(String drawer)
            throws PIHscClientException;
    // I_O_AIX_RPA.setServiceLock operation
    public abstract Hashtable setServiceLock(String drawer)
            throws PIHscClientException;
    // CIM_MCC_1_0_x_ConcurrentMaintenanceService.queryServiceLock operation
    public abstract PICmDataBean queryServiceLock()
            throws PIHscClientException;

    // CIM_MCC_1_0_x_ConcurrentMaintenanceService.startService operation
    public abstract PICmDataBean startService(int hmc)
            throws PIHscClientException;
    // CIM_MCC_Cec_ConcurrentMaintenanceService.startService operation
    public abstract PICmDataBean startService(int managedSystemAction, int hmc, String id)
            throws PIHscClientException;

    // CIM_MCC_1_0_x_ConcurrentMaintenanceService.updateService operation
    public abstract PICmDataBean updateService(String id1, String id2)
            throws PIHscClientException;
    // CIM_MCC_1_0_x_ConcurrentMaintenanceService.endService operation
    public abstract PICmDataBean endService(String id)
            throws PIHscClientException;
    // CIM_MCC_1_0_x_ConcurrentMaintenanceService.stopService operation
    public abstract PICmDataBean stopService(int id)
            throws PIHscClientException;

    // I_O_AIX_RPA.systemLevelActivate operation
    public abstract PIIOConcMaintDataBean systemLevelActivate(String c7Data,
            short defaultToConc)
            throws PIHscClientException;
    // CIM_MCC_1_0_x_ConcurrentMaintenanceService.systemLevelActivate operation
    public abstract PICmDataBean systemLevelActivate(int vpdEyeCatcher, String serviceData) 
            throws PIHscClientException;

    // I_O_AIX_RPA.systemLevelDeactivate operation
    public abstract PIIOConcMaintDataBean systemLevelDeactivate(String c7Data,
            short defaultToConc)
             throws PIHscClientException;
    // I_FRU_AIX_RPA.deactivateHotFRU operation
    public abstract PIIOConcMaintDataBean deactivateHotFRU(String servCodeData, int service)
            throws PIHscClientException;
    // CIM_MCC_1_0_x_ConcurrentMaintenanceService.systemLevelDeactivate
    public abstract PICmDataBean systemLevelDeactivate(int vpdEyeCatcher, String serviceData) 
            throws PIHscClientException;
   /**
    * CIM_MCC_1_0_x_NodeConfigurationService.configNetworkInterface
    * @param fspSide
    * @param fspNetCfg
    * @return Concurrent Maintenance operation output parameters
    * @throws PIHscClientException
    */
    public abstract PICmDataBean configNetworkInterface(byte fspSide,
                                                        PIFspNetworkCfgBean fspNetCfg)
        throws PIHscClientException;

    // No wrapper - CIM_MCC_2_0_x_NodeConfigurationService.restoreNodeResource operation
    public abstract PICmDataBean restoreNodeResource(int fruType, int restoreScope) 
            throws PIHscClientException;

    // No wrapper - CIM_MCC_Cec_ConcurrentMaintenanceService.varyOnResources operation
    public abstract PICmDataBean varyOnResources(int hdwrRepairIndic, String[] nodeNum) 
            throws PIHscClientException;

    // CIM_MCC_Cec_ConcurrentMaintenanceService.activateHotFRU operation
    public abstract PICmDataBean activateHotFRU(int fruType, String[] fruName) 
            throws PIHscClientException;

    /**
     * activate fsp and wait for operation to complete
     * CIM_MCC_1_0_x_NodeConfigurationService.activateFsp operation
     * @param fspSide
     */
    public abstract PropertyBean activateFsp(String fspSide) throws PIHscClientException;
    
    /**
     * deactivate fsp and wait for operation to complete
     * CIM_MCC_1_0_x_NodeConfigurationService.deactivateFsp operation
     * @param fspSide
     */
    public abstract PropertyBean deactivateFsp(String fspSide) throws PIHscClientException;
    
    /**
     * cleanup fsp and wait for operation to complete
     * CIM_MCC_1_0_x_NodeConfigurationService.cleanupFsp operation
     * @param fspSide
     */
    public abstract PropertyBean cleanupFsp(String fspSide) throws PIHscClientException;

   /**
    * CIM_MCC_1_0_x_NodeConfigurationService.IsNonConcurrentOperationSupported operation.
    * @return true of false indicating the support for non concurrent operation
    *
    */
    public boolean isNonConcurrentOperationSupported() throws PIHscClientException;

    /**
     * CIM_MCC_1_0_x_NodeConfigurationService.resourceAllocationSupported() operation.
     * Whether to support resource allocation or not
     * 
     * @return short
     * @throws PIHscClientException
     * 
     */
    public short resourceAllocationSupported() throws PIHscClientException;
    
    /**
    * CIM_MCC_2_0_x_NodeConfigurationService.assignHCAResources  operation
    * @param hcaToBeAssigned : Resource to be assigned
    * @param newParent : Target Partition to which the resource is to be added.
    * @return Concurrent Maintenance operation output parameters
    * @throws PIHscClientException
    */
    public PICmDataBean assignHCAResources(
                PIHCADevice hcaToBeAssigned,
                PIHCADevice newParent) throws PIHscClientException;

    /**
     * CIM_MCC_2_0_x_NodeConfigurationService.assignMemResources operation
     * @param lparName
     * @param newSize
     * @return Concurrent Maintenance operation output parameters
     * @throws PIHscClientException
     */
    public PICmDataBean assignMemResources(String lparName, int newSize)
        throws PIHscClientException;

    /**
     * CIM_MCC_2_0_x_NodeConfigurationService.assignProcessorResources operation
     * @param lparName
     * @param mode
     * @param units
     * @param newSize
     * @param poolID
     */
    public PICmDataBean assignProcessorResources(String lparName, short mode, 
                                                 long units, int newSize, int poolID)
        throws PIHscClientException;

    /**
     * CIM_MCC_2_0_x_NodeConfigurationService.assignIOResources operation
     * 
     * @param toLParId
     * @param ioSlotList
     */
    public PICmDataBean assignIOResources(String toLParId, String[] ioSlotList) 
        throws PIHscClientException;

    /**
     * CIM_MCC_2_0_x_NodeConfigurationService.saveCurrentConfigToProfile operation
     * @param lparSlotId
     * @param newProfile
     * @return Concurrent Maintenance operation output parameters
     * @throws PIHscClientException
     */
    public PICmDataBean saveCurrentConfigToProfile(String lparSlotId, 
                                                   String newProfile) 
        throws PIHscClientException;

    /**
     * getVirtualOptiDataBean
     * This method will get ALL the Virtual Optimization Management data for a set
     * of UUIDs from the HMC.  It follows the same structure as
     * getLparDataBeans.
     * @param lparNamesOrUUIDs
     * @return Vector
     * @throws PIHscClientException
     */
    public Vector getVirtualOptiDataBean(String[] lparNamesOrUUIDs)
        throws PIHscClientException;
    
    /**
     * Overload of getVirtualOptiDataBean that also takes a Vector of property types, so callers
     * can narrow what is fetched for the given uuids. The single-argument form documented above
     * takes names or UUIDs, while this one names its array uuids only.
     */
    public Vector getVirtualOptiDataBean(String[] uuids, Vector vidPropertyTypes)
        throws PIHscClientException;

    /**
     * getHSLOptiDataBean
     * This method will get ALL the Virtual Optimization Management HSL data for a set
     * of UUIDs from the HMC.  It follows the same structure as
     * getLparDataBeans.
     * @param lparNamesOrUUIDs
     * @return Vector
     * @throws PIHscClientException
     */
    public Vector getHSLOptiDataBean(String[] lparNamesOrUUIDs)
        throws PIHscClientException;
    
    /**
     * Overload of getHSLOptiDataBean taking a Vector of property types alongside the uuids. It
     * mirrors the getVirtualOptiDataBean pair, so keep the two overload sets in step when either
     * signature changes.
     */
    public Vector getHSLOptiDataBean(String[] uuids, Vector vidPropertyTypes)
        throws PIHscClientException;

    /**
     * queryOptimalInteractiveRange 
     *        This method will find the optimal interactive range for the size of 
     *        memory specified on the system.
     * @param memorySize -- total amount of memory on the system to compute the optimal
     *                      interactive range for 
     * @return UnsignedInt16[] containing 4 elements, [0] and [1] represent the lower
     *         and upper bound for dedicated CPU partitions; [2] and [3] mean the same for
     *         VIOS applications.
     *         [0] and [2] are in ones.  [1] and [3] are in whole CPUs (multiply by 100
     *         to get units)
     */
    public UnsignedInt16[] queryOptimalInteractiveRange(UnsignedInt32 memorySize)
        throws PIHscClientException;

    /**
     * queryRequiredMinMemoryForMax
     *         This method will check the new maximum memory size against the CPU HPT
     *         ratings for compatibility.  It returns the minimum memory allocation required
     *         to maintain the HPT ratio for the specified maximum.
     * @param lparId  -- UnsignedInt8 object containing the partition id to check the HPT
     *                   compatibility on
     * @param maxMem  -- UnsignedInt32 object containing the chosen maximum memory
     * @return minMem -- UnsignedInt32 object containing the minimum amount of memory
     *                   required to maintain HPT compatibility
     */
    public UnsignedInt32 queryRequiredMinMemoryForMax(UnsignedInt8 lparId, UnsignedInt32 maxMem)
        throws PIHscClientException;

    /**
     * setVirtualEthernetMACAddressPrefix
     * 
     * This method will set the MAC address prefix for NPIV WWPNs controlled by this
     * FSP.  This will format and shorten the input address if necessary.
     * 
     * @param macAddress -- String object containing the 6-byte MAC Address Prefix.
     * 
     * @throws PIHscClientException
     */
    public void setVirtualEthernetMACAddressPrefix(String macAddress) 
        throws PIHscClientException;

        /**
     * Change the HMC password.
     * @param newPwd
     * @return Hashtable
     * @throws PIHscClientException
     */
    public Hashtable platformPassword(String newPwd)
                    throws PIHscClientException;

    /**
     * Depending on the type of the password being reset, either the HMC password or the auth for
     * ASMI will be reset. The current password is NOT sent to the FSP for verification
     * of the client's authority.
     * @param type
     * @param curPwd
     * @param newPwd
     * @return Hashtable
     * @throws PIHscClientException
     */
    public Hashtable setPassword(short type, String curPwd, String newPwd)
                    throws PIHscClientException;

    
    /**
     * @return Hashtable containing HMC information.
     * @throws PIHscClientException
     */
    public Hashtable getHmcInformation() throws PIHscClientException;

    /**
     * PLEASE ONLY USE THIS METHOD FROM THE VPD OBJECT!!!
     * 
     * @return Hashtable
     * @throws PIHscClientException
     */
    public Hashtable getAllPHYPHmcInfo() throws PIHscClientException
    ;
    /**
     * @return Vector containign HMCs with Lock.
     * @throws PIHscClientException
    */
    public Vector getHmcsWithLock() throws PIHscClientException;

    /**
     * @param userName
     * @param password
     * @throws PIHscClientException
     */
    public void saveSystemCredential(String userName, String password)
                    throws PIHscClientException;

    /**
     * @return String array with userName and password values.
     * @throws PIHscClientException
     */
    public String[] getSystemCredential() throws PIHscClientException;

    
    /**
     * @return PILEDDataBean containing enclosure Led Info.
     * @throws PIHscClientException
     */
    public PILEDDataBean getEnclosureLEDInfo() throws PIHscClientException ;

    /**
     * Returns LED data for the named enclosure in a PILEDDataBean, the same bean type
     * getEnclosureLEDInfo returns for all enclosures.
     */
    public PILEDDataBean getSALEDInfo(String enclosure) throws PIHscClientException;

    /**
     * Reads LED data for the listed partitions; hmcFlag is passed through as given and its effect
     * is left to the implementation.
     */
    public PILEDDataBean getVirtualPartitionSALEDInfo(String[] lpars, boolean hmcFlag)
                    throws PIHscClientException;

    /**
     * The three arrays are parallel and are read by index, so identifyLEDStates[i], ledTypes[i]
     * and ledStates[i] describe one LED; all three must have the same length.
     */
    public void setIdentifyLEDStates(String[] identifyLEDStates, 
                                    Integer[] ledTypes, Integer[] ledStates)
                                    throws PIHscClientException;

    /**
     * Unlike setIdentifyLEDStates, one boolean state is applied to every listed partition for the
     * given LED types, rather than a separate state per entry.
     */
    public void setVirtualPartitionSALEDStates(String[] lpars, 
                                            Integer[] ledTypes, boolean ledState)
                                            throws PIHscClientException;

    /**
     * Sets a single LED type to a single state, both passed as short codes.
     */
    public void setSALEDState(short ledType, short ledState)
                                            throws PIHscClientException;

    /**
     * Declares only a checked failure and takes no arguments, so every outcome of the test is
     * reported through PIHscClientException.
     */
    public void lampTest() throws PIHscClientException;

    /**
     * Returns hardware information wrapped in the same PILEDDataBean type used by the LED queries.
     */
    public PILEDDataBean getAllHardwareInfo() throws PIHscClientException;


    /**
     * Returns a raw Vector of identify LED entries under the named enclosure; callers cast the
     * elements themselves.
     */
    public Vector getIdentifyLEDUnderEnclosure(String enclosure)
                                            throws PIHscClientException;

    /**
     * Returns the current SRC as one SRCEntry; the overload below adds an op_scope string.
     */
    public SRCEntry getCurrentSRCInfo() throws PIHscClientException;

    /**
     * Same query as the no-argument form, restricted by the op_scope string.
     */
    public SRCEntry getCurrentSRCInfo(String op_scope)
                    throws PIHscClientException;

    /**
     * Fetches SRC entries starting from a time and a sequence number, so a caller can resume from
     * the last entry it saw by passing that entry's time and sequence values.
     */
    public Vector getMultipleSRCInfo(long time, int seqNo)
                    throws PIHscClientException;

    /**
     * Same as the two-argument form, with an op_scope string added as in getCurrentSRCInfo.
     */
    public Vector getMultipleSRCInfo(long time, int seqNo, String op_scope)
                    throws PIHscClientException;

    /**
     * szFlag selects the operation applied to profileData; the element type of the Vector is not
     * fixed by this signature.
     */
    public void profileDataOps(short szFlag, Vector profileData)
    	throws PIHscClientException;
    
    // profileData is of type PIVMProfile
    public void recoverMemResources(Vector profileData) throws PIHscClientException;
    // profileData is of type PIProcProfile
    public void recoverCPUResources(Vector profileData) throws PIHscClientException;

    /**
     * pIoTypes and inputIoIds are separate Vectors and are expected to be matched by position.
     */
    public void recoverIoResources(Vector pIoTypes, Vector inputIoIds)
                    throws PIHscClientException;

    /**
     * Each getRecoverable method takes a Vector of partitions and returns a raw Vector; the
     * results feed the matching recover method.
     */
    public Vector getRecoverableMemory(Vector lparList)
                    throws PIHscClientException;

    /**
     * CPU counterpart of getRecoverableMemory, whose results feed recoverCPUResources.
     */
    public Vector getRecoverableCPU(Vector lparList)
                    throws PIHscClientException;

    /**
     * I/O slot counterpart of getRecoverableMemory, whose results feed recoverIoResources.
     */
    public Vector getRecoverableIOSlots(Vector lparList)
                    throws PIHscClientException;


    /**
     * The three getLPARDataBeans overloads differ in argument count and types, so a null literal
     * argument may need a cast to select one. This form takes partitions and a state flag.
     */
    public Vector getLPARDataBeans(String[] lpars, boolean isVMRState)
                    throws PIHscClientException;

    /**
     * Filters by CEC names and partition names; the third argument is named isFRState here and
     * isVMRState in the two-argument form.
     */
    public Vector getLPARDataBeans(String[] cecNames, String[] lparNames,
                                       boolean isFRState)
                                       throws PIHscClientException;

    /**
     * Filters by CEC names and partition ids, optionally by type, with vmType as an extra switch.
     */
    public Vector getLPARDataBeans(String[] cecNames, String[] lparIds,
                                       boolean isFRState, String[] type,
                                       boolean vmType)
                                       throws PIHscClientException;

    /**
     * Takes a List describing partition priorities; its element type is not fixed by this
     * signature.
     */
    public void setLparAvailPriorities(List lparFrPriorityTree)
                    throws PIHscClientException;

    /**
     * This overload and the next both take a first argument, a boolean and a Vector of profile
     * names, and differ only in whether the first argument is a String or a String array.
     */
    public Vector getLPARProfileDataBeans(String fspSide, boolean flag,
                                              Vector profileNames)
                                              throws PIHscClientException;

    /**
     * Takes an array of partitions; passing a single fspSide string selects the overload above
     * instead.
     */
    public Vector getLPARProfileDataBeans(String[] lpars, boolean flag,
                                              Vector profileNames)
                                              throws PIHscClientException;

    /**
     * Differs from getLPARProfileDataBeans in case ("Lpar") and argument order, with profile names
     * as an array and the flag last. Take care not to confuse the two when calling.
     */
    public Vector getLparProfileDataBeans(String[] sourceList,
                                              String[] profileNames, boolean flag)
                                              throws PIHscClientException;

    /**
     * Takes no arguments, so the operation applies to the whole managed system.
     */
    public void clearInactive() throws PIHscClientException;

    /**
     * Takes an array of language strings and returns a Vector.
     */
    public Vector removePlanar(String[] language) 
         throws PIHscClientException;

    /**
     * Returns the CEC configuration id as a long.
     */
    public long getCECConfigId() throws PIHscClientException;

    /**
     * Variant of getCECConfigId that also returns a long.
     */
    public long getCECConfigIdCR() throws PIHscClientException;

    /**
     * Sets the expected configuration id. Unlike setCECConfigIdWithoutReset below, this form is
     * not described as preserving the IOTable, so expect the table to be reset.
     */
    public void setCECConfigId(long expectedIomDrcConfigId )
                    throws PIHscClientException;

    /**
     * Set the IO_MAX_DRC_CONFIG_ID to the queried IO_MAX_DRC_CONFIG_ID value
     * without wiping out the IOTable
     */
    public void setCECConfigIdWithoutReset(long expectedIomDrcConfigId )
        throws PIHscClientException;
    
    /**
     * clear iotable 
     */
    public short clearIotable() throws PIHscClientException;

    /**
     * Sets type, model and serial for the named drawer; the four strings are positional, so do not
     * swap them.
     */
    public void setIoDrawerMtms(String type, String model, String serial,
                                    String drawerName) throws PIHscClientException;

    /**
     * Associates a configuration id with the record identified by recordKey.
     */
    public void setIoDrawerConfigId(int iomDrcConfigId, String recordKey)
                    throws PIHscClientException;

    /**
     * Returns one bean per resolved identifier, each carrying a config id and MTMS, the same
     * fields the two setters above write.
     */
    public PIIODrawerConfigIdDataBean[] getIoDrawerConfigIdAndMtms(
                    String[] identifier) throws PIHscClientException;

    /**
     * Returns a raw ArrayList of SNI device entries for the whole system; getLparSNIDeviceInfo
     * below narrows it by partition.
     */
    public ArrayList getSNIDeviceInfo() throws PIHscClientException;
                    
    /**
     * getLparSNIDeviceInfo
     * @param lpNames
     * @param isState
     * @return HashMap
     * @throws PIHscClientException
     */
    public HashMap getLparSNIDeviceInfo(String[] lpNames, boolean isState)
        throws PIHscClientException;
                    
    /**
     * Returns HCA device entries as a raw ArrayList. PIHCADevice, used by assignHCAResources, is a
     * likely element type, though this signature does not guarantee it.
     */
    public ArrayList getHCADeviceInfo() throws PIHscClientException;

    /**
     * getHEAPhyDeviceInfo
     * @param propertyNames
     * @return ArrayList
     * @throws PIHscClientException
     */
    public ArrayList getHEAPhyDeviceInfo(
                    String[] propertyNames) 
        throws PIHscClientException;

    /**
     * getHEAPortGroupInfo
     * @param propertyNames
     * @param logicalPortIds
     * @return ArrayList
     * @throws PIHscClientException
     */
    public ArrayList getHEAPortGroupInfo(String[] propertyNames, String[] logicalPortIds)
        throws PIHscClientException;

    /**
     * getHEAPhysicalPortInfo
     * @param propertyNames
     * @param logicalPortIds
     * @return ArrayList
     * @throws PIHscClientException
     */
    public ArrayList getHEAPhysicalPortInfo(String[] propertyNames, String[] logicalPortIds)
        throws PIHscClientException;

    /**
     * getLHEALogicalInfo
     * @param propertyList
     * @param lheas
     * @param isState
     * @return ArrayList
     * @throws PIHscClientException
     */
    public ArrayList getLHEALogicalInfo(
        String[] propertyList, String[] lheas, 
        boolean isState) 
        throws PIHscClientException;
                    
    /**
     * getHEALogicalPortInfo
     * @param propertyList
     * @param slProperties
     * @param portIds
     * @param isState
     * @return ArrayList
     * @throws PIHscClientException
     */
    public ArrayList getHEALogicalPortInfo(
                String[] propertyList, String[] slProperties, 
                String[] portIds, boolean isState) 
        throws PIHscClientException;


    /**
     * getRecoverableLHEAs
     * @param propertyList
     * @param slProperties
     * @param isState
     * @return ArrayList
     * @throws PIHscClientException
     */
    public ArrayList getRecoverableLHEAs(
         String[] propertyList, String[] slProperties,
         boolean isState) 
        throws PIHscClientException;

    /**
     * getHEARecoverableLogicalPorts
     * @param propertyList
     * @param slProperties
     * @param portProperties
     * @param isState
     * @return ArrayList
     * @throws PIHscClientException
     */
    public ArrayList getHEARecoverableLogicalPorts(
        String[] propertyList, 
        String[] slProperties, 
		String[] portProperties,
        boolean isState) 
    throws PIHscClientException;

    /**
     * getHEAPhysicalPortCounters
     * @param propertyNames
     * @param portIds
     * @return ArrayList
     * @throws PIHscClientException
     */
    public ArrayList getHEAPhysicalPortCounters(String[] propertyNames, String[] portIds)
        throws PIHscClientException;

    /**
     * recoverHEAResources
     * @param stubSpecifiedList
     * @param stubSpecifiedArray
     * @param stubPortID
     * @param stubFlag
     * @param stubPortFlag
     * @throws PIHscClientException
     */
    public void recoverHEAResources(
      String[] stubSpecifiedList, 
	  UnsignedInt16[] stubSpecifiedArray,
      String[] stubPortID,
      UnsignedInt16[] stubFlag,
      UnsignedInt8[] stubPortFlag
	 )
    throws PIHscClientException;

    /**
     * setHEAPhysicalPortInfo
     * @param portInfo
     * @throws PIHscClientException
     */
    public void setHEAPhysicalPortInfo(PIHEAPhyPortBean portInfo)
        throws PIHscClientException;

    
    /**
     * setHEAPortGroupInfo
     * @param portGroupInfo
     * @throws PIHscClientException
     */
    public void setHEAPortGroupInfo(PIHEAPortGroupBean portGroupInfo)
        throws PIHscClientException ;

    /**
     * setHEALogicalPortInfo
     * @param logPortInfo
     * @throws PIHscClientException
     */
    public void setHEALogicalPortInfo(PIHEALogPortBean logPortInfo)
        throws PIHscClientException;
    
    /**
     * The three failover calls are separate entry points; the NoLock form below exists alongside
     * this one, so this one presumably takes a lock the other skips.
     */
    public void administrativeFailover() throws PIHscClientException;
    
    /**
     * Variant of administrativeFailover named as not taking the lock. Choose it only where the
     * caller already has the lock.
     */
    public void administrativeFailoverNoLock() throws PIHscClientException;

    /**
     * Failover entry point kept separate from the administrative ones.
     */
    public void codeUpdateFailover() throws PIHscClientException;
        
    /**
     * Returns redundant FSP data in an untyped Hashtable; getRedundantFspInfoExt returns a typed
     * bean instead.
     */
    public Hashtable getRedundantFspInfo() throws PIHscClientException;

    /**
     * Typed form of getRedundantFspInfo.
     */
    public PIRedundantFspInfoBean getRedundantFspInfoExt() throws PIHscClientException;

    /**
     * setRedundantFspPolicy
     * This function will enable or disable the Automatic FRM Recovery feature
     * for this managed system.  AutoFRM allows a system in a failure state to
     * failover and continue booting from a redundant service processor.
     * Reference: CIM_MCC_1_0_0_FSP.changeImmediateRedundantPendingValue
     * 
     * @param enable
     * @param scope
     * @throws PIHscClientException
     */
    public void setRedundantFspPolicy(int enable, int scope) throws PIHscClientException;
    
    /**
     * Returns virtual SCSI server data for the whole system as a raw HashMap.
     */
    public HashMap getVirtualSCSIServerInfo() 
        throws PIHscClientException;
    
    /**
     * adapterArray and clientArray select the adapters, and isClient picks which side is queried;
     * getVirtualVASIDataBeans uses the same parameter shape.
     */
    public Vector getVFCDataBeansForCEC(String[] adapterArray, 
                                            String[] clientArray,
                                            boolean isClient)
    throws PIHscClientException;
    
    /**
     * Returns a raw HashMap of VIO partitions for the system.
     */
    public HashMap getVIOLpars() throws PIHscClientException;
    
    /**
     * @return CodObject
     */
    public CodObject getCodObject();

    /**
     * @return FodObject
     */
    public FodObject getFodObject();

    /**
     * @return PlatformEventLogObject
     */
    public PlatformEventLogObject getPelObject();

    /**
     * Accessor with no checked exception, like the other helper-object getters.
     */
    public FspSupplementalLocks getFspSupplementalLockObject();

    /**
     * @return RioTopology
     */
    public RioTopology getRioTopology();

    /**
     * @param cecNames
     * @param lparIds
     * @param slotStubs
     * @return PIHSCIOClient
     * @throws PIHscClientException
     */
    public PIHSCIOClient getIOClient( String[] cecNames,
                                        String[] lparIds,
                                        String[] slotStubs)
        throws PIHscClientException;
    
    /**
     * Get PIHSCIOClient for specified list of slots
     * @param cecNames
     * @param lparIds
     * @param slotStubs
     * @return PIHSCIOClient
     * @throws PIHscClientException
     */
    public PIHSCIOClient getIOClient( Collection cecNames,
                                        Collection lparIds,
                                        Collection slotStubs)
        throws PIHscClientException;
    

    /**
     * Get PIHSCIOClient for the specified list of devices in the supplied array
     * @param cecs
     * @param lpars
     * @param slots
     * @param drawers
     * @param buses
     * @param deviceIds
     * @return PIHSCIOClient
     * @throws PIHscClientException
     */
    public PIHSCIOClient getIOClient( 
                                    String[] cecs,
                                    String[] lpars,
                                    String[] slots,
                                    String[] drawers,
                                    String[] buses,
                                    String[] deviceIds)
            throws PIHscClientException;

    /**
     * Get PIHSCIOClient for the specified list of devices in the Collection 
     * @param cecs
     * @param lpars
     * @param slots
     * @param drawers
     * @param buses
     * @param devices
     * @return PIHSCIOClient
     * @throws PIHscClientException
     */
    public PIHSCIOClient getIOClient( Collection cecs, Collection lpars, Collection slots, Collection drawers, Collection buses, Collection devices) 
        throws PIHscClientException;

    /**
     * Find the partition slot id given the partition name.
     * @param lparName
     * @return short - the slot
     */
    public short getPartitionSlotId(String lparName);

    /**
     *  
     * @return PIMigSysInfoPropBean
     * @throws PIHscClientException
     */
    public PIMigSysInfoPropBean getSysMigInfo()
    throws PIHscClientException;

    /**
     *  
     * @return PILparMigrSysDataBean
     * @throws PIHscClientException
     */
    public PILparMigrSysDataBean getSysMigrDataBean()
    throws PIHscClientException;

    /**
     * @param fspName
     * @param includeAllLpars
     * @return Vector
     * @throws PIHscClientException
     */
    public Vector getMigrLparDataBeans(String[] fspName,
                                       boolean includeAllLpars)
        throws PIHscClientException;

    /**
     * @param fspName
     * @param lparId
     * @param lparName
     * @param profile
     * @param hmcName
     * @param userName
     * @param profileMap
     * @param password
     * @param migrType
     * @param drcID
     * @param destLparId
     * @return PIMigMultiplePropBean object
     * @throws PIHscClientException
     */
    public PIMigMultiplePropBean validateMultiLpars(String fspName,
                                                    UnsignedInt16 lparId,
                                                    String lparName,
                                                    String profile,
                                                    String hmcName,
                                                    String userName,
                                                    Vector<Map> profileMap,
                                                    String password,
                                                    String migrType,
                                                    UnsignedInt16 drcID,
                                                    UnsignedInt16 destLparId)
        throws PIHscClientException ;

    /**
     * @return partition slot number or 0 if no partition is created successfully.
     *         Example partition (LPAR) with unique name "c625tmp" was created with
     *         partition slot id 4: exmapleClient.clearTempPartitions()= 4.
     *         The name of the partition may be different (eg., "c625tmp1").
     * @throws PIHscClientException
     */
    public int clearTempPartitions() 
        throws PIHscClientException;

    /**
     * @return partition slot id successfully created (non-zero value),
     *         and return -1 if not successfully created for another partition (temporary partition).
     * @throws PIHscClientException
     */
    public int getTempPartitionNumber() 
        throws PIHscClientException;


    /**
     * Takes a certificate and a command string together; neither is described as checked here
     * before being sent.
     */
    public void setRmcKey(String pkiCertificate, String cliCommand)
        throws PIHscClientException;

    /**
     * passThruIPMICmd
     * 
     * @param cmd -- String object containing the IPMI command
     */
    public HashMap passThruIPMICmd(String cmd);
 


    /**
     * Get all Physical IO Resources for all I/O Drawers, including the Bus and the Device
     * information
     * @return PIIODataBean
     * @throws PIHscClientException
     */
    public PIIODataBean getIODataBean()
        throws PIHscClientException;

    /**
     * Get all Physical IO resources associated with all unassigned HSL DCA and DCA bus 
     * @return PIIODataBean
     * @throws PIHscClientException
     */
    public PIIODataBean IORCollectionForAllUnassignedIO()
        throws PIHscClientException;
    
    /**
     * eClipz			
     * @return -1 indicates the property does not exist or the validation request failed.
     * @throws PIHscClientException
     */
    public int isEClipzSystem() 
            throws PIHscClientException;

    /**
     * @return the sharedProcPool
     */
    public SharedProcPool getSharedProcPool();

    /**
     * The remote calls all take the remote HMC name first. This one returns nothing, while the
     * others return a String result.
     */
    public void abortRemote(String remoteHmcName) 
            throws PIHscClientException;

    /**
     * sysId identifies the system on the remote HMC and is used by both recoverRemote and
     * queryRemote.
     */
    public String recoverRemote(String remoteHmcName, UnsignedInt16 sysId) 
            throws PIHscClientException;

    /**
     * Read-only counterpart of recoverRemote with the same arguments.
     */
    public String queryRemote(String remoteHmcName, UnsignedInt16 sysId) 
            throws PIHscClientException;
    
    /**
     * Validates and then migrates in one call; use remoteValidateOnly below to run the check
     * without migrating.
     */
    public String remoteValidateAndMigrate(String remoteHmcName, UnsignedInt16 profileID)
            throws PIHscClientException;
    
    /**
     * Same arguments as remoteValidateAndMigrate, but it stops after validation.
     */
    public String remoteValidateOnly(String remoteHmcName, UnsignedInt16 profileID) 
            throws PIHscClientException;

    /**
     * Unlike most helper getters, this one declares PIHscClientException.
     */
    public VNetwork getVNetwork() 
            throws PIHscClientException;

    /**
     * The loop status is returned as an UnsignedInt32 value.
     */
    public UnsignedInt32 getSPCNLoopStatus() 
            throws PIHscClientException;
    
    /**
     * Returns FSP information as a raw ArrayList.
     */
    public ArrayList queryFSPInfo() 
            throws PIHscClientException;

    /**
     * isGetNodesWithCmEligibleDCAsSupported -
     * This function checks to see if the current server and license support
     * the use of the getNodesWithCmEligibleDCAs() function.
     *
     * @throws PIHscClientException
     * @return boolean - true if this is supported, or false if it is not
     */
    public boolean isGetNodesWithCmEligibleDCAsSupported() throws PIHscClientException;

    /**
     * getNodesWithCmEligibleDCAs - This function is used to determine the
     * sorted list of nodes and their eligible DCAs for Sibling Sharing.
     *
     * @throws PIHscClientException
     * @return String [] array of {<NODE_NAME>:<DCA_DRC_INDEX>[,<DCA_DRC_INDEX>]*}* 
     *         objects describing which DCAs in which nodes are eligible for being
     *         shared with siblings for concurrent maintenance
     */
    public String[] getNodesWithCmEligibleDCAs() throws PIHscClientException;
    
    /**
     * Accessor that declares no checked exception.
     */
    public MemPoolClient getMemPoolClient();

	/**
	 * Returns the system properties in a single PIQuerySysPropDataBean.
	 */
	public PIQuerySysPropDataBean querySystemProperties() throws PIHscClientException;
	
	/**
	 * The bean returned here is the input expected by ReleaseMemoryResource, so call this first.
	 * The capitalised name is part of the interface and must be kept when implementing it.
	 */
	public ReleasePartitionBean ListMemoryReleasablePartitions(short releaseType) throws PIHscClientException;

	/**
	 * Consumes the bean from ListMemoryReleasablePartitions and returns a long result;
	 * isSSRSupported is passed by the caller rather than queried here.
	 */
	public long ReleaseMemoryResource(ReleasePartitionBean relPartBean, boolean isSSRSupported) throws PIHscClientException;
	
	/**
	 * Get the Virtual SCSI data bean
	 * @param cecNames lpar result cecs
	 * @param queryType otpional query by slot id or UUID
	 * @param lparIdsOrUUIDs optional query of slot ids or UUDs
	 * @param filteredbyCEC true if wished to be filtered by the cecNames
	 * @return Iterator of PIVSCSIBean or null if not found
	 * @throws PIHscClientException
	 */
	public Iterator getVirtualSCSIDataBean(String[] cecNames, int queryType, String[] lparIdsOrUUIDs, boolean filteredbyCEC) throws PIHscClientException;
	
	/**
	 * Get the Virtual Ethernet data bean
	 * @param cecNames lpar result cecs
	 * @param lparIdsOrUUIDs optional query of slot ids or UUDs
	 * @param filteredbyCEC true if wished to be filtered by the cecNames
	 * @return Enumeration of PIVirtualEthernetBean or SR_NoSuchObject exception
	 * @throws PIHscClientException
	 */
	public Enumeration getVirtualEthernetDataBeans(String[] cecNames, String[] lparIdsOrUUIDs, boolean filteredbyCEC) throws PIHscClientException;
	
	/**
	 * get the Virtual Serial bean
	 * @param cecNames
	 * @param lparIdsOrUUIDs
	 * @param filteredbyCEC
	 * @return Vector that the caller can now iterate over; contains PIVirtualSerialBean data.
	 * @throws PIHscClientException
	 */
	public Vector getVirtualSerialDataBean (String[] cecNames, 
			 							    String[] lparIdsOrUUIDs, 
			 							    boolean filteredbyCEC) throws PIHscClientException;
	
	/**
	 * Get the Virtual VASI adapter data beans.
	 * 
	 * @param adapterArray
	 * @param clientArray
	 * @param isClient
	 * @return Iterator
	 * @throws PIHscClientException
	 */
	public Iterator getVirtualVASIDataBeans(String[] adapterArray, 
                                            String[] clientArray, 
                                            boolean isClient) 
					throws PIHscClientException;
	

	/**
	 * @param slotId -- unsigned int
	 * @param optionFlags -- unsigned byte 
	 * @throws PIHscClientException 
	 */
	public void setMMReservedSlot(UnsignedInt32 slotId, UnsignedInt8 optionFlags) throws PIHscClientException; 
}
