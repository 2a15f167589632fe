package com.ibm.hsc.common.util;

/**
 * Attributes from the CIM model that are used in Partition Provider classes.
 * <p>
 * If HSC code needs attributes not included here, then add them to
 * this class instead of hard-coding them in the source code.
 * <p>
 * Import this class into other PI*.java files using static import.  This
 * brings the non-private members of this class into scope and the user can
 * reference them such as: <code>NAME</code>.  This class is abstract because
 * it is just a holder for these attributes; it has no concrete implementation.
 */
public abstract class PICIMAttributes
{
    /**
     * These private names are shared by several public aliases below, so editing one string
     * changes every CIM class alias built on it at once.
     */
    private static final String NAME = "Name";
    private static final String USER_DEFINED_NAME = "UserDefinedName";
    /**
     * The public aliases for creation class name use this same string for CEC, LPAR, system
     * profile and partition-profile properties.
     */
    private static final String CREATION_CLASS_NAME = "CreationClassName";
    /**
     * The public aliases for system-scoped keys use this string for both system profiles and
     * cluster collections.
     */
    private static final String SYSTEM_CREATION_CLASS_NAME =
      "SystemCreationClassName";
    private static final String SYSTEM_NAME = "SystemName";
    /**
     * No public alias uses this value in this class.
     */
    private static final String RUNTIME_STATE = "RuntimeState";

    //
    // Power On Values
    //
    /** Fast Power Off value */
    public static final String FAST_POWER_OFF_CEC = "FastPowerOff";
    /** Forced Re-IPL CEC value */
    public static final String FORCED_RE_IPL_CEC = "ForcedReIpl";
    /** Power On CEC value */
    public static final String POWER_ON_CEC = "PowerOn";
    /** Power Off CEC value */
    public static final String POWER_OFF_CEC = "PowerOff";
    /** Re-IPL CEC value */
    public static final String RE_IPL_CEC = "ReIPL";
    /** Switch Computer System Mode Value */
    public static final String SWITCH_COMP_SYS_MODE = "SwitchCompSysMode";

    //
    // Basic LPAR attributes
    //
    /** MOF CIM_ComputerSystem property: mode. */
    public static final String MOF_COMP_SYS_MODE = "Mode";

    /** MOF CIM_ComputerSystem property: LPAR ID. */
    public static final String MOF_COMP_SYS_LPARID = "PartitionID";

    /** MOF CIM_PlatformManagedElement, LRU_ManagedElement: Creation class */
    public static final String MOF_CEC_NAME_CREATION_CLASS =
        CREATION_CLASS_NAME;
    /** MOF CIM_PlatformManagedElement, LRU_ManagedElement: Name */
    public static final String MOF_CEC_NAME_INT = NAME;

    /** MOF CIM_PlatformManagedElement, LRU_ManagedElement: User Defined Name */
    public static final String MOF_CEC_NAME_USER = USER_DEFINED_NAME;

    /** MOF CIM_Complex: cec vport. */
    public static final String MOF_CEC_VPORT = "Vport";
    /** MOF CIM_Complex: cec type model. */
    public static final String MOF_CEC_TYPE_MODEL = "PlatformType";
    /** MOF CIM_Complex: cec serial number. */
    public static final String MOF_CEC_SERIAL = "PlatformSerial";
    /** MOF CIM_Complex: cec SP Version. */
    public static final String MOF_CEC_SP_VERSION = "SPVersion";
    /** MOF CIM_Complex: cec Capabilities, MOF string is "Capability" */
    public static final String MOF_CEC_CAPABILITY = "Capability";
    /** MOF CIM_Complex: cec State */
    public static final String MOF_CEC_STATE = "State";
    /** MOF CIM_Complex: Get Current CEC Source */
    public static final String MOF_CEC_SRC = "GetCurrentCECSrc";

    //
    // Sub-System Master Platform Keylock Position
    //
    /** MOF CIM_Complex: Current keylock position. */
    public static final String MOF_PLATFORM_CURR_KEYLOCK_POS =
      "CurrKeylockPos";
    /** MOF CIM_Complex: Next keylock position. */
    public static final String MOF_PLATFORM_NEXT_KEYLOCK_POS =
      "NextKeylockPos";
    /** MOF CIM_Complex: Current IPL side. */
    public static final String MOF_PLATFORM_CURR_IPL_SIDE = "CurrIplSide";
    /** MOF CIM_Complex: Next IPL side. */
    public static final String MOF_PLATFORM_NEXT_IPL_SIDE = "NextIplSide";
    /** MOF CIM_Complex: Current FSPM OS IPL mode */
    public static final String MOF_PLATFORM_CURR_FSPM_OS_IPL_MODE =
      "CurrFspmOsIplMode";
    /** MOF CIM_Complex: Next FSPM OS IPL mode */
    public static final String MOF_PLATFORM_NEXT_FSPM_OS_IPL_MODE =
      "NextFspmOsIplMode";
    /** MOF CIM_Complex: Current IPL Speed */
    public static final String MOF_PLATFORM_CURR_IPL_SPEED = "CurrIplSpeed";

    /** MOF CIM_Complex: Current IPL Speed Override */
    public static final String MOF_PLATFORM_CURR_IPL_SPEED_OVERRIDE =
      "CurrIplSpeedOverride";

    /** MOF CIM_Complex: Next IPL Speed */
    public static final String MOF_PLATFORM_NEXT_IPL_SPEED = "NextIplSpeed";

    /** MOF CIM_Complex: Next IPL Speed Override */
    public static final String MOF_PLATFORM_NEXT_IPL_SPEED_OVERRIDE =
      "NextIplSpeedOverride";

    /** MOF CIM_Complex: Current CEC IPL Attributes */
    public static final String MOF_PLATFORM_CURR_CEC_IPL_ATTRIBUTES =
      "CurrCecIplAttributes";

    /** MOF CIM_Complex: Current CEC IPL Major Type */
    public static final String MOF_PLATFORM_CURR_CEC_IPL_MAJOR_TYPE =
      "CurrCecIplMajorType";

    /** MOF CIM_Complex: Current CEC IPL Minor Type */
    public static final String MOF_PLATFORM_CURR_CEC_IPL_MINOR_TYPE =
      "CurrCecIplMinorType";

    /** MOF CIM_Complex: Current Hypervisor IPL State */
    public static final String MOF_PLATFORM_CURR_HYPERVISOR_IPL_STATE =
      "CurrHypervisorIplState";

    /** MOF CIM_Complex: Next Hypervisor IPL State */
    public static final String MOF_PLATFORM_NEXT_HYPERVISOR_IPL_STATE =
      "NextHypervisorIplState";

    /** MOF CIM_Complex: Current FSPM LPAR Boot Mode */
    public static final String MOF_PLATFORM_CURR_FSPM_LPAR_BOOT_MODE =
      "CurrFspmLparBootMode";

    /** MOF CIM_Complex: Next FSPM LPAR Boot Mode */
    public static final String MOF_PLATFORM_NEXT_FSPM_LPAR_BOOT_MODE =
      "NextFspmLparBootMode";

    /** MOF CIM_Complex: Current FSP Boot Attributes */
    public static final String MOF_PLATFORM_CURR_FSP_BOOT_ATTRIBUTES =
      "CurrFspBootAttributes";

    /** MOF CIM_Complex: Current FSP Boot Major Type */
    public static final String MOF_PLATFORM_CURR_FSP_BOOT_MAJOR_TYPE =
      "CurrFspBootMajorType";

    /** MOF CIM_Complex: Current FSP Boot Minor Type */
    public static final String MOF_PLATFORM_CURR_FSP_BOOT_MINOR_TYPE =
      "CurrFspBootMinorType";

    /** MOF CIM_Complex: Computer system's hypervisor number of LP slots */
    public static final String MOF_HYP_NUM_LP_SLOTS = "NumLPARSlots";
    /**
     * MOF CIM_Complex: Computer system's hypervisor RuntimeCapability
     * bit vector.
     */
    public static final String MOF_HYP_NODE_CAPABILITY = "RuntimeCapability";
    /**
     * MOF CIM_Complex: Computer system's hypervisor logical memory block size.
     */
    public static final String MOF_HYP_MEM_REG_SIZE = "LMBSize";
    /**
     * MOF CIM_Complex: Computer system's hypervisor maximum number of
     * hosting partitions.
     */
    public static final String MOF_HYP_MAX_HOST_LPARS = "MaxHostingLpars";
    /**
     * MOF CIM_Complex: Computer system's hypervisor minimum number of
     * processor units per virtual processor.
     */
    public static final String MOF_HYP_MIN_PROC_PER_VP =
      "MinProcUnit";
    /**
     * MOF CIM_Complex: Computer system's hypervisor maximum number of
     * shared-processor pools.
     */
    public static final String MOF_HYP_MAX_PROC_POOLS = "MaxProcPools";
    /**
     * MOF CIM_Complex: Computer system's hypervisor maximum number of
     * VLAN IDs allowable per virtual port.
     */
    public static final String MOF_HYP_MAX_VLAN_IDS = "MaxVLANIDsPerPort";



    //
    // Hypervisor/SVP Attributes from CIM_Complex
    //
    /** MOF CIM_Complex: Platform type. */
    public static final String MOF_HYP_PLATFORM_TYPE = "PlatformType";
    /** MOF CIM_Complex: Platform serial. */
    public static final String MOF_HYP_PLATFORM_SERIAL = "PlatformSerial";
    /** MOF CIM_Complex: total cpw of batch capable partitions */
    public static final String MOF_HYP_TOTAL_BATCH_CPW = "TotalBatchCPW";
    /** MOF CIM_Complex: total cpw of interactive capable partitions */
    public static final String MOF_HYP_TOTAL_INTERACTIVE_CPW =
      "TotalInteractiveCPW";
    /** MOF CIM_Complex: mode. */
    public static final String MOF_HYP_MODE = "Mode";
    /** MOF CIM_Complex: power-off policy. */
    public static final String MOF_HYP_POWER_OFF_POL = "PowerOffPolicy";
    /**
     * MOF CIM_Complex: hypervisor partition code LID update supported
     * attribute.
     */
    public static final String MOF_HYP_LID_UPDATE_SUP = "PartCodeLidUpdateSupported";
    /**
     * MOF CIM_Complex: hypervisor service LPAR ID.
     */
    public static final String MOF_HYP_SERVICE_LPAR = "ServPartID";
    /**
     * MOF CIM_Complex: hypervisor configurable memory.
     */
    public static final String MOF_HYP_CONF_MEM_REG = "ConfigurableMem";
    /**
     * MOF CIM_Complex: hypervisor configurable processor units.
     */
    public static final String MOF_HYP_CONF_PROCS = "ConfigurableProcUnits";
    /**
     * MOF CIM_Complex: hypervisor currently available memory.
     */
    public static final String MOF_HYP_CUR_AV_MEM_REG = "CurAvailMem";
    /**
     * MOF CIM_Complex: Hypervisor pending available memory.
     */
    public static final String MOF_HYP_PEN_AV_MEM_REG = "PendAvailMem";
    /**
     * MOF CIM_Complex: hypervisor currently available processor units.
     */
    public static final String MOF_HYP_CUR_AV_PROCS = "CurAvailProcUnits";
    /**
     * MOF CIM_Complex: Hypervisor pending available processor units.
     */
    public static final String MOF_HYP_PEN_AV_PROCS = "PendAvailProcUnits";
    /**
     * MOF CIM_Complex: hypervisor currently available interactive performance
     */
    public static final String MOF_HYP_CUR_AV_INTER = "CurAvailInteractive";
    /**
     * MOF CIM_Complex: Hypervisor pending available interactive performance.
     */
    public static final String MOF_HYP_PEN_AV_INTER = "PendAvailInteractive";
	 /**
	 * MOF CIM_Complex: Hypervisor shared-processor pools
	 */
	 public static final String MOF_HYP_PROC_POOLS = "GetProcPools";

// ManagedElement Properties
    
    /** MOF CIM_ManagedElements: Creation class */
    public static final String MOF_LPAR_NAME_CREATION_CLASS = 
        CREATION_CLASS_NAME;
    /** MOF CIM_ManagedElements: Name */
    public static final String MOF_LPAR_NAME_INT = NAME;
    
    /** MOF CIM_ManagedElements: User Defined Name */
    public static final String MOF_LPAR_NAME_USER = USER_DEFINED_NAME;
 
    /** MOF CIM_VirtualComputerSystem: partition state. */
    public static final String MOF_LPAR_PARTITION_STATE = "PartitionState";
    /** MOF CIM_VirtualComputerSystem: definition state. */
    public static final String MOF_LPAR_DEFINITION_STATE = "DefinitionState";
    /** MOF CIM_VirtualComputerSystem: Runtime RMO size. */
    public static final String MOF_LPAR_RMO_SIZE = "RuntimeRMOSize";
    /** MOF CIM_VirtualComputerSystem, CIM_ImageServer: cluster group ID. */
    public static final String MOF_LPAR_CLUSTER_GROUP_ID = "ClusterGroupID";
    /**
     * MOF CIM_VirtualComputerSystem, CIM_ImageServer: hosting
     * partitions ID.
     */
    public static final String MOF_LPAR_HOSTING_PARTITIONS = "HostingPartitions";

    /** from LRU_ManagedElement */
    public static final String MOF_LPAR_FUNCTIONAL_CONFIG = "IsFunctional";

    /** MOF CIM_VirtualComputerSystem, CIM_ImageSever: Serial Number */
    public static final String MOF_LPAR_LOGICAL_SERIAL = "LogicalSerialNum";
    
    /** MOF CIM_VirtualComputerSystem, CIM_ImageSever: OS Version */
    public static final String MOF_LPAR_OS_VERSION = "OsVersion";
    
    /** MOF CIM_VirtualComputerSystem, CIM_ImageSever: Boot Mode */
    public static final String MOF_LPAR_BOOT_MODE = "BootMode";
    
    /** Lpar state */
    public static final String MOF_LPAR_STATE = "PartitionState";

    //
    // CIM_VirtualComputerSystem properties
    //
    /** MOF CIM_VirtualComputerSystem: dlpar capabilities */
    public static final String MOF_LPAR_DLPAR_CAPABILITIES = "DLPARCapabilities";
    
    /** CIM_VirtualComputerSystem: IPL Source */
    public static final String MOF_LPAR_IPL_SOURCE = "IPLSource";
            
    /** CIM_VirtualComputerSystem: Power On with Hypervisor */
    public static final String MOF_LPAR_POWER_WITH_HYP = "PowerOnWithHypervisor";
    
    /** CIM_VirtualComputerSystem: Service Authority */
    public static final String MOF_LPAR_SERVICE_AUTH = "ServiceAuthority";
        
    /** CIM_ComputerSystem: TCP/IP information */
    public static final String MOF_LPAR_TCP_INFO = "TcpIpInfo";

    /** CIM_ComputerSystem: OpPanelWindowCount */
    public static final String MOF_LPAR_OP_PANEL_WIN_COUNT = "OpPanelWindowCount";

    /** CIM_ComputerSystem: Processing mode */
    public static final String MOF_LPAR_CUR_PROC_TYPE = "CurProcMode";
    
    /** CIM_ComputerSystem: Processing Capped/Uncapped property */
    public static final String MOF_LPAR_CUR_SHARING_MODE = "CurSharingMode";
    
    /** CIM_ComputerSystem: Processing Uncapped weight */
    public static final String MOF_LPAR_CUR_UNCAPPED_WEIGHT = "CurUncappedWeight";
    
    /** CIM_ComputerSystem: Current Minimum number of processors */
    public static final String MOF_LPAR_CUR_MIN_PROCS = "CurMinProcs";
    
    /** CIM_ComputerSystem: Current Allocated number of processors */
    public static final String MOF_LPAR_CUR_ALLOC_PROCS = "CurAllocProcs";
    
    /** CIM_ComputerSystem: Current Maximum number of processors */
    public static final String MOF_LPAR_CUR_MAX_PROCS = "CurMaxProcs";
    
    /** CIM_ComputerSystem: Current Minimum number of processor units */
    public static final String MOF_LPAR_CUR_MIN_PROC_UNITS = "CurMinProcUnits";
    
    /** CIM_ComputerSystem: Current Allocated number of processor units */
    public static final String MOF_LPAR_CUR_ALLOC_PROC_UNITS = "CurAllocProcUnits";
    
    /** CIM_ComputerSystem: Current Maximum number of processor units */
    public static final String MOF_LPAR_CUR_MAX_PROC_UNITS = "CurMaxProcUnits";
    
    /** CIM_ComputerSystem: Pending Processing Mode Property */
    public static final String MOF_LPAR_PEND_PROC_TYPE = "PendProcMode";
        
    /** CIM_ComputerSystem: Pending Processing Capped/Uncapped property */
    public static final String MOF_LPAR_PEND_SHARING_MODE = "PendSharingMode";
    
    /** CIM_ComputerSystem: Pending Processing Uncapped weight */
    public static final String MOF_LPAR_PEND_UNCAPPED_WEIGHT = "PendUncappedWeight";
    
    /** CIM_ComputerSystem: Pending Minimum number of processors */
    public static final String MOF_LPAR_PEND_MIN_PROCS = "PendMinProcs";
    
    /** CIM_ComputerSystem: Pending Allocated number of processors */
    public static final String MOF_LPAR_PEND_ALLOC_PROCS = "PendAllocProcs";
    
    /** CIM_ComputerSystem: Pending Maximum number of processors */
    public static final String MOF_LPAR_PEND_MAX_PROCS = "PendMaxProcs";
    
    /** CIM_ComputerSystem: Pending Minimum number of processor units */
    public static final String MOF_LPAR_PEND_MIN_PROC_UNITS = "PendMinProcUnits";
    
    /** CIM_ComputerSystem: Pending Allocated number of processor units */
    public static final String MOF_LPAR_PEND_ALLOC_PROC_UNITS = "PendAllocProcUnits";
    
    /** CIM_ComputerSystem: Pending Maximum number of processor units */
    public static final String MOF_LPAR_PEND_MAX_PROC_UNITS = "PendMaxProcUnits";
    
    /** CIM_ComputerSystem: RuntimeProcMode */
    public static final String MOF_LPAR_RUNTIME_PROC_TYPE = "RuntimeProcMode";

    /** CIM_ComputerSystem: RuntimeSharingMode */
    public static final String MOF_LPAR_RUNTIME_SHARING_MODE = "RuntimeSharingMode";
    
    /** CIM_ComputerSystem: RuntimeUncappedWeight */
    public static final String MOF_LPAR_RUNTIME_UNCAPPED_WEIGHT = "RuntimeUncappedWeight";

    /** CIM_ComputerSystem: Runtime Number of processors */
    public static final String MOF_LPAR_RUNTIME_PROCS = "RuntimeProcs";
    
    /** CIM_ComputerSystem: Runtime Number of processor units */
    public static final String MOF_LPAR_RUNTIME_PROC_UNITS = "RuntimeProcUnits";
    
    /** CIM_VirtualComputerSystem: Current Minimum Memory */
    public static final String MOF_LPAR_CUR_MIN_MEM = "CurMinMem";
    
    /** CIM_VirtualComputerSystem: Current Allocated Memory */
    public static final String MOF_LPAR_CUR_ALLOC_MEM = "CurAllocMem";
    
    /** CIM_VirtualComputerSystem: Current Maximum Memory */
    public static final String MOF_LPAR_CUR_MAX_MEM = "CurMaxMem";
    
    /** CIM_VirtualComputerSystem: Pending Minimum Memory */
    public static final String MOF_LPAR_PEND_MIN_MEM = "PendMinMem";
    
    /** CIM_VirtualComputerSystem: Pending Allocated Memory */
    public static final String MOF_LPAR_PEND_ALLOC_MEM = "PendAllocMem";
    
    /** CIM_VirtualComputerSystem: Pending Maximum Memory */
    public static final String MOF_LPAR_PEND_MAX_MEM = "PendMaxMem";
    
    /** CIM_VirtualComputerSystem: RuntimeMemory */
    public static final String MOF_LPAR_RUNTIME_MEM = "RuntimeMem";
    
    /** CIM_VirtualComputerSystem: RuntimeMinMem */
    public static final String MOF_LPAR_RUNTIME_MIN_MEM = "RuntimeMinMem";
    
    /** CIM_VirtualComputerSystem: ReqMinMemForMax */
    public static final String MOF_LPAR_REQ_MIN_MAX = "ReqMinMemForMax";

    /* Reserved memory attributes */
    public static final String MOF_LPAR_RES1_CUR_MIN_MEM = "Reserve1CurMinMem";
    /**
     * Reserve1 memory keys follow the same Cur and Pend, Min, Alloc, Max pattern as the unreserved
     * partition memory keys above.
     */
    public static final String MOF_LPAR_RES1_CUR_ALLOC_MEM = "Reserve1CurAllocMem";
    public static final String MOF_LPAR_RES1_CUR_MAX_MEM = "Reserve1CurMaxMem";
    /**
     * The Pend keys mirror the Cur keys one for one, so a new Cur key needs a matching Pend key to
     * keep the sets parallel.
     */
    public static final String MOF_LPAR_RES1_PEND_MIN_MEM = "Reserve1PendMinMem";
    public static final String MOF_LPAR_RES1_PEND_ALLOC_MEM = "Reserve1PendAllocMem";
    public static final String MOF_LPAR_RES1_PEND_MAX_MEM = "Reserve1PendMaxMem";
    
    /**
     * Reserve2 repeats the Reserve1 set, differing only in the numeric prefix of each property
     * name.
     */
    public static final String MOF_LPAR_RES2_CUR_MIN_MEM = "Reserve2CurMinMem";
    public static final String MOF_LPAR_RES2_CUR_ALLOC_MEM = "Reserve2CurAllocMem";
    public static final String MOF_LPAR_RES2_CUR_MAX_MEM = "Reserve2CurMaxMem";
    public static final String MOF_LPAR_RES2_PEND_MIN_MEM = "Reserve2PendMinMem";
    public static final String MOF_LPAR_RES2_PEND_ALLOC_MEM = "Reserve2PendAllocMem";
    public static final String MOF_LPAR_RES2_PEND_MAX_MEM = "Reserve2PendMaxMem";

    /** CIM_VirtualComputerSystem: Current Minimum Interactive Execution Performance */
    public static final String MOF_LPAR_CUR_MIN_INT_PERF = "CurMinInteractivePerf";
    
    /** CIM_VirtualComputerSystem: Current Allocated Interactive Execution Performance */
    public static final String MOF_LPAR_CUR_ALLOC_INT_PERF = "CurAllocInteractivePerf";
    
    /** CIM_VirtualComputerSystem: Current Maximum Interactive Execution Performance */
    public static final String MOF_LPAR_CUR_MAX_INT_PERF = "CurMaxInteractivePerf";
    
    /** CIM_VirtualComputerSystem: Pending Minimum Interactive Execution Performance */
    public static final String MOF_LPAR_PEND_MIN_INT_PERF = "PendMinInteractivePerf";
    
    /** CIM_VirtualComputerSystem: Pending Allocated Interactive Execution Performance */
    public static final String MOF_LPAR_PEND_ALLOC_INT_PERF = "PendAllocInteractivePerf";
    
    /** CIM_VirtualComputerSystem: Pending Maximum Interactive Execution Performance */
    public static final String MOF_LPAR_PEND_MAX_INT_PERF = "PendMaxInteractivePerf";

    
    /** CIM_VirtualComputerSystem: Current Minimum Data Base Execution Performance */
    public static final String MOF_LPAR_CUR_MIN_DB_PERF = "CurMinDatabasePerf";
    
    /** CIM_VirtualComputerSystem: Current Allocated Data Base Execution Performance */
    public static final String MOF_LPAR_CUR_ALLOC_DB_PERF = "CurAllocDatabasePerf";
    
    /** CIM_VirtualComputerSystem: Current Maximum Data Base Execution Performance */
    public static final String MOF_LPAR_CUR_MAX_DB_PERF = "CurMaxDatabasePerf";
    
    /** CIM_VirtualComputerSystem: Pending Minimum Data Base Execution Performance */
    public static final String MOF_LPAR_PEND_MIN_DB_PERF = "PendMinDatabasePerf";
    
    /** CIM_VirtualComputerSystem: Pending Allocated Data Base Execution Performance */
    public static final String MOF_LPAR_PEND_ALLOC_DB_PERF = "PendAllocDatabasePerf";
    
    /** CIM_VirtualComputerSystem: Pending Maximum Data Base Execution Performance */
    public static final String MOF_LPAR_PEND_MAX_DB_PERF = "PendMaxDatabasePerf";
    
    /** CIM_VirtualComputerSystem: Runtime Current Interactive Execution Performance */
    public static final String MOF_LPAR_RUNTIME_INT_PERF = "RuntimeInteractivePerf";
    
    /** CIM_VirtualComputerSystem: Runtime current DB Execution Performance */
    public static final String MOF_LPAR_RUNTIME_DB_PERF = "RuntimeDatabasePerf";
    
    /** CIM_VirtualComputerSystem: Runtime Valid Interactive Execution Min Performance */
    public static final String MOF_LPAR_VALID_INT_PERF_MIN = "ValidInteractivePerfMin";
    
    /** CIM_VirtualComputerSystem: Runtime Valid Interactive Execution Max Performance */
    public static final String MOF_LPAR_VALID_INT_PERF_MAX= "ValidInteractivePerfMax";
    
    /** CIM_VirtualComputerSystem: VirtualOptiConnect */
    public static final String MOF_LPAR_VIRTUAL_OPTICONNECT= "VirtualOptiConnect";
    
    /** CIM_VirtualComputerSystem: HSLOptiConnect */
    public static final String MOF_LPAR_HSL_OPTICONNECT= "HSLOptiConnect";
    
    /** CIM_VirtualComputerSystem: Current Max Virtual IO Slots */
    public static final String MOF_LPAR_CUR_MAX_VIO_SLOTS= "CurMaxVirtualIOSlots";
    
    /** CIM_VirtualComputerSystem: Pending Max Virtual IO Slots */
    public static final String MOF_LPAR_PEND_MAX_VIO_SLOTS= "PendMaxVirtualIOSlots";

    /** CIM_ComputerSystem: VirtualServiceAttLed */
    public static final String MOF_LPAR_VIRTUAL_SERVICE_LED = "VirtualServiceAttLed";

    //
    // DRC Indexes 
    //
    /** CIM_VirtualComputerSystem: Default load source drc index */
    public static final String MOF_LPAR_LS_DRC_INDEX = "LoadSourceDRCIndex";
    
    /** CIM_VirtualComputerSystem: Alternate load source drc index */
    public static final String MOF_LPAR_ALT_LS_DRC_INDEX = "AltLoadSourceDRCIndex";
    
    /** CIM_VirtualComputerSystem: Old Alternate load source drc index */
    public static final String MOF_LPAR_OLD_LS_DRC_INDEX = "OldAltLoadSourceDRCIndex";
    
    /** CIM_VirtualComputerSystem: Default console drc index */
    public static final String MOF_LPAR_CONSOLE_DRC_INDEX = "ConsoleDRCIndex";
    
    /** CIM_VirtualComputerSystem: Alternate console drc index */
    public static final String MOF_LPAR_ALT_CONSOLE_DRC_INDEX = "AltConsoleDRCIndex";
    
    /** CIM_VirtualComputerSystem: ecs drc index */
    public static final String MOF_LPAR_ECS_DRC_INDEX = "ECSDRCIndex";

    /** CIM_ComputerSystem: Auto ipl mode */
    public static final String MOF_LPAR_AUTO_IPL = "PowerOnWithHypervisor";

    /** CIM_ComputerSystem: Virtual service attention */
    public static final String MOF_LPAR_VIRTUAL_SERV_ATTENTION = "VirtualServiceAttLed";

    /** CIM_ComputerSystem: Partition state */
    public static final String MOF_LPAR_POWER_STATE = "PartitionState";
    
    //
    // CIM_SettingData attributes - System Profile
    //
    /** MOF CIM_SettingData (SysProf): System creation class name */
    public static final String MOF_SYSPROF_SYS_CREATION_CLASS_NAME =
      SYSTEM_CREATION_CLASS_NAME;
    /** MOF CIM_SettingData (SysProf): System name */
    public static final String MOF_SYSPROF_SYS_NAME = SYSTEM_NAME;
    /** MOF CIM_SettingData (SysProf): Creation class name */
    public static final String MOF_SYSPROF_CREATION_CLASS_NAME =
      CREATION_CLASS_NAME;
    /** MOF CIM_SettingData (SysProf): (Internal) name */
    public static final String MOF_SYSPROF_NAME = NAME;
    /** MOF CIM_SettingData (SysProf): User defined name */
    public static final String MOF_SYSPROF_USER_DEF_NAME = USER_DEFINED_NAME;
    /** MOF CIM_SettingData (SysProf): Method to validate system profile */
    public static final String MOF_METHOD_VALIDATE_SYS_PROF =
      "ValidateSysProfile";

    /** MOF CIM_SettingData (SysProf): Method to update system profile */
    public static final String MOF_METHOD_UPDATE_SYS_PROF =
      "UpdateSystemProfile";

    /** MOF CIM_SettingData (SysProf): Method to activate a system profile */
    public static final String MOF_METHOD_ACTIVATE_SYS_PROF =
      "ActivateSystemProfile";

    /** MOF CIM_SettingData (SysProf): Method for create a system profile. */
    public static final String MOF_METHOD_CREATE_SYS_PROF =
      "CreateSystemProfile";

    //
    // MOF parameters for List and System Profile
    //
    /** MOF parameter for the user defined name of a SysProf. */
    public static final String MOF_PARAM_USER_DEF_NAME = USER_DEFINED_NAME;
    /** MOF parameter for the user list of SysProf's */
    public static final String MOF_PARAM_PROF_LIST = "ProfileList";
    /** MOF parameter for the all list of SysProf's */
    public static final String MOF_PARAM_ALL_PROF_LIST = "AllProfileList";
    /** MOF parameter for added list of SysProf's */
    public static final String MOF_PARAM_ADDED_PROF_LIST =
      "AddedProfileIDList";
    /** MOF parameter for removed list of SysProf's */
    public static final String MOF_PARAM_REMOVED_PROF_LIST =
      "RemovedProfileIDList";
    /** MOF parameter for embedded SysProf in SysPart. */
    public static final String MOF_PARAM_SYS_PROF_OP = "SystemProfile";
    /** MOF parameter for stopping on error. */
    public static final String MOF_PARAM_STOP_ON_ERROR = "StopOnError";
    /** MOF parameter for validating the SysProf first. */
    public static final String MOF_PARAM_VALIDATE_FIRST =
      "ValidateSysProfile";
    /** MOF parameter for error notification */
    public static final String MOF_PARAM_IS_ERROR = "IsError";
    /** MOF parameter for informational message */
    public static final String MOF_PARAM_INFO_MESSAGE = "InfoMsg";

    //
    // CIM_SettingData attributes - PartitionProfile
    //
    /** MOF CIM_SettingData (PartProf): Partition creation class name */
    public static final String MOF_PROF_PART_CREATION_CLASS_NAME =
      "PartitionCreationClassName";
    /** MOF CIM_SettingData (PartProf): Partition name */
    public static final String MOF_PROF_PART_NAME = "PartitionName";
    /** MOF CIM_SettingData (PartProf): Partition ID */
    public static final String MOF_PROF_PART_ID = "PartitionID";
    /** MOF CIM_SettingData (PartProf): Setting ID */
    public static final String MOF_PROF_SETTING_ID = "SettingID";
    /** MOF CIM_SettingData (PartProf): User defined name */
    public static final String MOF_PROF_USER_DEF_NAME = USER_DEFINED_NAME;
    /** MOF CIM_SettingData (PartProf): Full system partition profile */
    public static final String MOF_PROF_FULL_SYS_PART_PROF =
      "FullSysPartProf";

    //
    // MOF CIM_SettingData (PartProf): Processor attributes
    //
    public static final String MOF_PROF_MIN_CPU_COUNT = "MinimumCPUCount";
    /**
     * Partition-profile processor settings come as Minimum, Desired and Maximum triplets for both
     * whole CPU counts and processor units.
     */
    public static final String MOF_PROF_DES_CPU_COUNT = "DesiredCPUCount";
    public static final String MOF_PROF_MAX_CPU_COUNT = "MaximumCPUCount";
    /**
     * This string is identical to MOF_HYP_MIN_PROC_PER_VP, so the hypervisor property and the
     * profile property share a name.
     */
    public static final String MOF_PROF_MIN_PROC_UNIT = "MinProcUnit";
    public static final String MOF_PROF_DES_PROC_UNIT = "DesiredProcUnit";
    public static final String MOF_PROF_MAX_PROC_UNIT = "MaxProcUnit";
    /**
     * The weight, processor mode and sharing mode keys belong with the unit values rather than
     * with the whole CPU counts.
     */
    public static final String MOF_PROF_UNCAPPED_WEIGHT = "UncappedWeight";
    public static final String MOF_PROF_PROC_MODE = "ProcMode";
    public static final String MOF_PROF_SHARING_MODE = "SharingMode";

    //
    // MOF CIM_SettingData (PartProf): Memory attributes
    //
    public static final String MOF_PROF_MINIMUM_MEMORY = "MinimumMemory";
    /**
     * Memory in a partition profile uses the same Minimum, Desired, Maximum triplet as processors.
     */
    public static final String MOF_PROF_DESIRED_MEMORY = "DesiredMemory";
    public static final String MOF_PROF_MAXIMUM_MEMORY = "MaximumMemory";

    //
    // MOF CIM_SettingData (PartProf): IO Attributes
    //
    /** MOF parameter for the list of IO Bus IDs. */
    public static final String MOF_PROF_IO_BUS_IDS = "IOBusIDs";
    /** MOF parameter for a list of IO slot DRC indexes */
    public static final String MOF_PROF_IO_SLOT_IDS = "IOSlots";
    /** MOF parameter for a list of IO required indicators */
    public static final String MOF_PROF_IO_REQUIRED = "IORequirement";
    /** MOF parameter for the list of IO pool IDs */
    public static final String MOF_PROF_IO_POOLS = "IOPoolIDs";

    //
    // MOF CIM_IO_Slot attributes
    //
    /** MOF CIM_IO_Slot attribute: Device ID (DRC Index). */
    public static final String MOF_IO_SLOT_DRC_INDEX = "DeviceID";
    /** MOF CIM_IO_Slot attribute: PCI slot status. */
    public static final String MOF_IO_SLOT_STATUS = "PCISlotStatus";
    /**
     * MOF CIM_IO_Slot attribute: Slot state.
     */
    public static final String MOF_IO_SLOT_STATE = "State";

    /** MOF CIM_IO_Slot attribute: IO Processor information. */
    public static final String MOF_IO_SLOT_IOP_INFO = "IOPInfo";

    /** MOF CIM_IO_Slot attribute: Location code. */
    public static final String MOF_IO_SLOT_LOC_CODE = "SlotLocation";

    //
    // Cluster Collection attributes
    //
    /** MOF CIM_Collection attribute: Collection ID. */
    public static final String MOF_CLUSTER_COLLECTION_ID = "CollectionID";
    /** MOF CIM_Collection attribute: System name. */
    public static final String MOF_CLUSTER_SYSTEM_NAME = SYSTEM_NAME;
    /** MOF CIM_Collection attribute: System creation class name. */
    public static final String MOF_CLUSTER_SYSTEM_CREATION_CLASS_NAME =
      SYSTEM_CREATION_CLASS_NAME;

    //
    // MOF component names within HMC
    //
    /** MOF CIM_SystemPartitions: Top level (implied) */
    public static final String MOF_GROUP_COMPONENT = "GroupComponent";
    /** MOF CIM_SystemPartitions: Part of (PartComponent) */
    public static final String MOF_LPAR_COMPONENT = "PartComponent";
    /** MOF CIM_Components: Part of (PartComponent) */
    public static final String MOF_PART_COMPONENT = "PartComponent";
    /** MOF CIM_AssociatedSettingData: Antecedent */
    public static final String MOF_ANTECEDENT = "Antecedent";
    /** MOF CIM_AssociatedSettingData: Dependent */
    public static final String MOF_DEPENDENT = "Dependent";
    /** MOF CIM_AppliedSettingData, CIM_SettingsDefineState: Element */
    public static final String MOF_ELEMENT = "Element";
    /** MOF CIM_AppliedSettingData, CIM_SettingsDefineState: Setting */
    public static final String MOF_SETTING = "Setting";

    //
    // MOF component names within profiles
    //
    /** MOF CIM_InSystemProfile: Activate order */
    public static final String MOF_INSYSPROF_ACTIVATE_ORDER =
      "ActivateOrder";

    //
    // MOF properties pertaining to InSystemProfile
    //
    /** MOF CIM_InSystemProfile: Collection */
    public static final String MOF_COLLECTION = "Collection";
    /** MOF CIM_InSystemProfile: Member */
    public static final String MOF_MEMBER = "Member";

    // MOF methods
    /** Method to get the power domain information */
    public static final String MOF_METHOD_GET_POWER_DOMAIN =
      "GetPowerDomain";
    /** Method to get the current power domain state */
    public static final String MOF_METHOD_GET_POWER_DOMAIN_STATE =
      "GetPowerDomainPowerState";
    /** Method to get location code information */
    public static final String MOF_METHOD_GET_LOC_CODE_INFO =
      "GetLocationCodeInfo";
    /** Method to test if a partition domain can power off */
    public static final String MOF_METHOD_CAN_VARY_OFF_PART_POWER_DOMAIN =
      "CanVaryOffPowerDomainPartition";
    /** Method to test if a platform domain can power off */
    public static final String MOF_METHOD_CAN_VARY_OFF_PLATFORM_POWER_DOMAIN =
      "CanVaryOffPowerDomainPlatform";
    /** Method to power off a specified partition domain */
    public static final String MOF_METHOD_VARY_OFF_PART_POWER_DOMAIN =
      "VaryOffPowerDomainPartition";
    /** Method to power off a specified platform domain */
    public static final String MOF_METHOD_VARY_OFF_PLATFORM_POWER_DOMAIN =
      "VaryOffPowerDomainPlatform";
    /** Method to power on a specified partition domain */
    public static final String MOF_METHOD_VARY_ON_PART_POWER_DOMAIN =
      "VaryOnPowerDomainPartition";
    /** Method to power on a specified platform domain */
    public static final String MOF_METHOD_VARY_ON_PLATFORM_POWER_DOMAIN =
      "VaryOnPowerDomainPlatform";
    /** Method to set the service lock on an I/O slot */
    public static final String MOF_METHOD_SET_SERVICE_LOCK =
      "SetServiceLock";
    /** Method to reset the service lock on an I/O slot */
    public static final String MOF_METHOD_RESET_SERVICE_LOCK =
      "ResetServiceLock";
    /** Method to deactivate an FRU level */
    public static final String MOF_METHOD_FRU_LEVEL_DEACTIVATE =
      "FruLevelDeactivate";
    /** Method to activate an FRU level */
    public static final String MOF_METHOD_FRU_LEVEL_ACTIVATE =
      "FruLevelActivate";

    // MOF methods parameters
    public static final String MOF_PARAM_IO_LOC_CODE = "LocationCode";
    /**
     * These parameter names are passed to the power-domain, location-code and service-lock methods
     * listed above.
     */
    public static final String MOF_PARAM_REQUEST_TYPE = "RequestType";
    public static final String MOF_PARAM_DOMAIN_LOC_CODE = "DomainLocCode";
    public static final String MOF_PARAM_IO_TYPE = "IOType";
    /**
     * Return code and response data are output parameters read back after a method call, unlike
     * the request inputs before them.
     */
    public static final String MOF_PARAM_RETURN_CODE = "ReturnCode";
    public static final String MOF_PARAM_RESPONSE_DATA = "ResponseData";
    public static final String MOF_PARAM_POWER_DOMAIN_STATE = "PowerState";

    // Unit location code for CEC unit type
    public static final String MOF_UNIT_LOC_CODE = "LocationCode";
}
