/*
 * Gathers in one place the fixed values this code shares: the CIM namespace and class names,
 * table, property and MOF attribute keys, numeric state, return and type codes, bit flags, ports
 * and file paths. The class has no methods and no changing state. Every field is static, and all
 * but five controller names are final. Final primitive and String fields set from constant
 * expressions are compile-time constants, so javac copies their values into each class that reads
 * them, and a changed value reaches only classes rebuilt afterwards. The UnsignedInt8 and
 * UnsignedInt16 fields are instead single objects, built once when the class is initialized and
 * shared by every reader.
 */
package com.ibm.hsc.common.util;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class is to define the constants for HSC
 */
  public class HscConstants {
	
	/** 
	 * This defines the root level namespace for this cim provider
	 */
	public static final String NAME_SPACE = "root/ibmhscV3_2";
	
	/**
	 * The following are the constants for message id of HSC 
	 */
	public static final String ERROR_MESSAGE_ID = "HSC";
    /**
     * Each component id is a distinct single letter (L, S, P, I, E, W, F, seven in all), separate
     * from the three-letter ERROR_MESSAGE_ID. Joined to that prefix, L would read HSCL, so a new
     * component needs a letter not already used here.
     */
    public static final String LPARMGT_ERROR_ID = "L";
    public static final String SFP_ERROR_ID = "S";
    public static final String PLATFORMMGT_ERROR_ID = "P";
    public static final String INVSCT_ERROR_ID = "I";
    public static final String CONSOLE_EVENTS_ERROR_ID = "E";
    public static final String GUIDED_SETUP_WIZARD_MSG_ID = "W";
    public static final String FIRMWARE_UPDATES_MSG_ID = "F";


	/**
	 * The action default is used for setup all properties 
	 */
    public static final String ACTION_DEFAULT ="DEF";
    
    /**
     * The action type is used to indicate what kind of action will 
     * be performed on this CIMObject
     */
    public static final String ACTION_TYPE = "ActionType";
    /**
     * The action new is used to create a new cimObject
     */
    public static final String ACTION_NEW = "NEW";
    /**
     * The action set is used to set global data 
     */
    public static final String ACTION_SET = "SET";
    
    /**
     * This is a constant for GroupCreateTask 
     */
    public static final String GROUP_LABLE = "Group_";
    /**
     * Like GROUP_LABLE, it ends in an underscore, so appending a number gives a label such as
     * Slot_4 with no extra separator.
     */
    public static final String SLOT_LABLE = "Slot_";
    
	public static final int    CONNECTION_INTERVAL = 10000;	
		
	/**
	 * The following are constants from CEC  
	 */
	public static final String CEC_POWER_ON_NORMAL_NAME = "PowerOnNormalProfile";     
	/**
	 * These five profile names match by name, and in the same order, the UnsignedInt8 power-on
	 * codes 1 to 5 further down: normal, diagnostic default, SMS, open firmware and diagnostic
	 * stored.
	 */
	public static final String CEC_POWER_ON_DIAG_NAME = "PowerOnDiagnosticDefaultBootListProfile";
	public static final String CEC_POWER_ON_SMS_NAME = "PowerOnSMSProfile";
	public static final String CEC_POWER_ON_OPENFM_NAME = "PowerOnOpenFirmwareOKPromptProfile";
    public static final String CEC_POWER_ON_DIAG_STR_NAME = "PowerOnDiagnosticStoredBootListProfile";
		
	/**
	 * These five are not final, so they are not compile-time constants. Readers fetch the field's
	 * current value at run time rather than a copied literal, and the compiler allows any class to
	 * assign them.
	 */
	public static String ATM_CONT = "ATM controller";
	public static String ETHERNET_CONT = "Ethernet controller";
	public static String FDDI_CONT =  "FDDI controller";
	public static String ISDN_CONT =  "ISDN controller";
	public static String TOKEN_RING = "Token Ring controller";
	public static final String ACTIVATE_SYSTEM_PROFILE_TASK = "Activate System Profile";
	public static final String POWER_ON_TASK = "Power On"; 
	
	/**
	 * Codes 1 to 6 are consecutive, 9 follows, and 7 and 8 have no name in this class. Each field
	 * is one shared UnsignedInt8 instance, not a primitive, so compare by value rather than by
	 * reference when a code may come from elsewhere.
	 */
	public static final UnsignedInt8 POWER_ON_NORMAL = new UnsignedInt8((short)1);
	public static final UnsignedInt8 POWER_ON_DIAG_DEF = new UnsignedInt8((short)2);
	public static final UnsignedInt8 POWER_ON_SMS = new UnsignedInt8((short)3);
	public static final UnsignedInt8 POWER_ON_OPENFIRMWARE_OK = new UnsignedInt8((short)4);
	public static final UnsignedInt8 POWER_ON_DIAG_STORED = new UnsignedInt8((short)5);
	public static final UnsignedInt8 POWER_ON_STANDBY = new UnsignedInt8((short)6);
	public static final UnsignedInt8 POWER_ON_AUTOSTART_PARTITIONS = new UnsignedInt8((short)9);
	
	/**
	 * 255 is the top of the unsigned 8-bit range and 0 the bottom, so these two modes sit at
	 * opposite ends of what an UnsignedInt8 can hold.
	 */
	public static final UnsignedInt8 PARTITION_MODE = new UnsignedInt8((short)255);
	public static final UnsignedInt8 SMP_MODE = new UnsignedInt8((short)0);
	
	/**
	 * The followings are Mobject classname
	 */
	public static final String SYSTEM_PROFILE_MO_CLASS_NAME = "com.ibm.hsc.websm.sysprofile.SysProfileMObject";
	/**
	 * These fully qualified class names are plain strings, so the compiler does not check them.
	 * Moving or renaming one of the named classes means updating its string here by hand.
	 */
	public static final String CEC_MO_CLASS_NAME = "com.ibm.hsc.websm.cec.CECMObject";
	public static final String LPAR_MO_CLASS_NAME = "com.ibm.hsc.websm.lpar.LPARMObject";
		
	public static final String LPAR_GROUP_MO_CLASS_NAME = "com.ibm.hsc.websm.grouping.PartitionGroup";
	public static final String SYS_PROFILE_GROUP_MO_CLASS_NAME = "com.ibm.hsc.websm.grouping.SysProfileGroup";
		
	/**
	 * This is also a dotted name held as a string, so a rename of its target is not caught at
	 * compile time.
	 */
	public static final String PRODUCT_NAMES_BUNDLE = "com.ibm.hsc.common.bundles.IBMNames";
		
	/**
	 * The followings are the keys of DataTable 
	 */
	public static final String ACTION_SETUP = "ActionSetup";
	/**
	 * ACTION_SETUP and ACTION_UPDATE are key names (ActionSetup, ActionUpdate) and are distinct
	 * from the short action values DEF, NEW and SET near the top of the class.
	 */
	public static final String ACTION_UPDATE = "ActionUpdate";
	public static final String BOOT_MODE = "BootMode";
	public static final String DESIRED_DRAWER = "DesiredDrawer";
	public static final String DESIRED_SLOT = "DesiredSlot";
	public static final String PARTITION_NAME = "PartitionName";
	public static final String PHYSICAL_LOCATION_CODE = "PhysicalLocationCode";
	public static final String REQUIRED_DRAWER = "RequiredDrawer";
	public static final String REQUIRED_SLOT = "RequiredSlot";
	public static final String SERVICE_AUTHORITY = "ServiceAuthority";
	public static final String ACTION = "Action";
		
	public static final String CREATE_PROFILE = "createProfile";
	public static final String MODIFY_PROFILE = "modifyProfile";
		
	public static final String DESIRED_CPU_COUNT = "DesiredCPUCount";
	public static final String DESIRED_DRAWERS = "DesiredDrawers";
	/**
	 * The Add and Remove keys extend DesiredDrawers with a suffix. The required drawer, slot and
	 * IO keys follow the same pattern, with one exception in the desired slot keys below.
	 */
	public static final String DESIRED_DRAWERS_ADD = "DesiredDrawersAdd";
	public static final String DESIRED_DRAWERS_REMOVE = "DesiredDrawersRemove";
		
	public static final String DESIRED_IO_ADD = "DesiredIOAdd";
	public static final String DESIRED_IO_REMOVE = "DesiredIORemove";
		
	public static final String DESIRED_MEMORY_MB = "DesiredMemoryMB";
	public static final String DESIRED_SLOTS = "DesiredSlots";
	public static final String DESIRED_SLOTS_ADD = "DesiredSlotsAdd";
	/**
	 * The value is DesiredSlotRemoves, not DesiredSlotsRemove. Building this key from
	 * DESIRED_SLOTS plus Remove would produce a different string, so always refer to it through
	 * this constant.
	 */
	public static final String DESIRED_SLOTS_REMOVE = "DesiredSlotRemoves";
	/**
	 * The five boot-mode keys (DIAG, DIAG_STORED, NORMAL, OPEN_FIRMW and SMS) all begin with
	 * MiscP5. No other string in this class does, so a prefix test on MiscP5 picks out exactly
	 * those five.
	 */
	public static final String DIAG_BOOT_MODE = "MiscP5DiagMode";
	public static final String DIAG_STORED_BOOT_MODE = "MiscP5DiagStoredMode";
	public static final String IO_DRAWER = "IODrawer";
	public static final String IO_REQUIREMENT = "IORequirement";
	public static final String IO_SLOTS = "IOSlots";
	public static final String MAXIMUM_MEMORY_MB = "MaximumMemoryMB";
	public static final String MAXIMUM_CPU_COUNT = "MaximumCPUCount";
	public static final String MINIMUM_CPU_COUNT = "MinimumCPUCount";
		
	public static final String MINIMUM_MEMORY_MB = "MinimumMemoryMB";
	public static final String PARTITION_CREATION_CLASS_NAME = "PartitionCreationClassName";
	public static final String NORMAL_BOOT_MODE = "MiscP5NormalMode";
	public static final String OPEN_FIRMW_BOOT_MODE = "MiscP5OpenFirmWMode";
	public static final String PROFILE_NAME = "ProfileName";
	public static final String REQUIRED_DRAWERS = "RequiredDrawers";
	public static final String REQUIRED_DRAWERS_ADD = "RequiredDrawersAdd";
	public static final String REQUIRED_DRAWERS_REMOVE = "RequiredDrawersRemove";
		
	public static final String REQUIRED_IO_ADD = "RequiredIOAdd";
	public static final String REQUIRED_IO_REMOVE = "RequiredIORemove";
	public static final String REQUIRED_SLOTS = "RequiredSlots";
	public static final String REQUIRED_SLOTS_ADD = "RequiredSlotsAdd";
	public static final String REQUIRED_SLOTS_REMOVE = "RequiredSlotsRemove";
	public static final String RMO_SIZE = "RMOSize";
	public static final String SETTING_ID = "SettingID";
	public static final String SFP_SURVEILLANCE = "SFPSurveillance";
	public static final String SMS_BOOT_MODE = "MiscP5SMSMode";
		
	
	/**
	 * The followings are from sysprofile table
	 */
	public static final String ACTIVATE_ORDER = "ActivateOrder";
	public static final String COMPUTER_SYSTEM_NAME = "ComputerSystemName";
	public static final String COMPUTER_SYSTEM_CREATION_CLASS_NAME = "ComputerSystemCreationClassName";
	public static final String CONTEXT = "Context";
	public static final String HOST_NAME = "HostName";
	public static final String MANAGED_SYSTEM = "ManagedSystem";
	public static final String PARTITION_PROFILE = "PartitionProfile";
	/**
	 * The system profile lists pair Add with Delete, whereas the drawer, slot and IO keys above
	 * pair Add with Remove. The two spellings are different strings and do not match each other.
	 */
	public static final String SYS_PROF_PARTITIONS_ADD = "SysProfPartitionsAdd";
	public static final String SYS_PROF_PARTITIONS_DELETE = "SysProfPartitionsDelete";
	public static final String SYS_PROF_PARTITION_LIST = "SysProfPartitionList";
	public static final String SYS_PROF_PROFILES_ADD = "SysProfProfilesAdd";
	public static final String SYS_PROF_PROFILES_DELETE = "SysProfProfilesDelete";
	public static final String SYS_PROF_PROFILE_LIST = "SysProfProfileList";
	public static final String SYSTEM_PROFILE_PARTITIONS = "SystemProfilePartitions";
	public static final String SYSTEM_PROFILE_PROFILES = "SystemProfileProfiles";
	/**
	 * The following are from sysprofilepartition 
	 */
	public static final String SETTING = "Setting";
	/**
	 * The following are from Computersystem table
	 */
	public static final String AFFINITY_CAPABILITY = "AffinityCapability";
	public static final String CAGE_NUMBER = "CageNumber";
	public static final String CEC_CAPABILITY = "CecCapability";
	public static final String CUOD_CAPABILITY = "CuodCapability";
	public static final String CSP_SURVEILLANCE_POLICY = "CspSurveillancePolicy";
	public static final String CSP_VERSION = "CspVersion";
	public static final String LMB_SIZE = "LmbSize";
	public static final String MODE = "Mode";
	public static final String MODEL = "Model";
	public static final String POWER_OFF_POLICY = "PowerOffPolicy";
	public static final String RUNTIME_CAPABILITY = "RuntimeCapability";
	public static final String SERIAL_NUMBER = "SerialNumber";

   /**
    * System State
    */
    public static final short CEC_READY_STATE = 1;
    /**
     * State codes are not contiguous: 1, 3, 6 and 12, then 250, 251, 253 and 254, declared out of
     * numeric order, with 252 unnamed. The casts on the upper values change nothing, since short
     * reaches 32767.
     */
    public static final short CEC_NO_POWER_STATE = 3;
    public static final short CEC_INITIALIZE_STATE = 6;
    public static final short CEC_ERROR_STATE = 12; 
    public static final short CEC_INCOMPLETE_STATE = (short)253;
    public static final short CEC_CONNECTIONLESS_STATE = (short)254;
    public static final short CEC_RECOVERY_STATE = (short)251;
    public static final short CEC_INCOMPATIBLE_STATE = (short)250; 
    
	/**
	 * The followings are the keys of PropertyList
	 */
	public static final String CREATION_CLASS_NAME = "CreationClassName";
	public static final String ACTIVATED_PROFILE = "ActivatedProfileName";
	public static final String DEFAULT_PROFILE_NAME = "DefaultProfileName";
	/**
	 * The underscore sets this key apart from the DesiredIO prefix of DESIRED_IO_ADD and
	 * DESIRED_IO_REMOVE. REQUIRED_IO (Required_IO) likewise differs from RequiredIOAdd and
	 * RequiredIORemove.
	 */
	public static final String DESIRED_IO = "Desired_IO";
	public static final String DLPAR_CAPABILITY = "DlparCapability";
	public static final String ID = "ID";
	public static final String NAME = "Name";
	public static final String INSTALLED_CPU_COUNT = "InstalledCPUCount";
	public static final String INSTALLED_MEMORY = "InstalledMemory";
	public static final String OP_PANEL_VALUE = "OpPanelValue";
	/**
	 * OsLevel and OsType differ from MOF_OS_LEVEL (OSLevel) and MOF_OS_TYPE (OSType) only in
	 * letter case. String.equals and hash-based maps treat them as different keys, so a value
	 * stored under one spelling is not found under the other.
	 */
	public static final String OS_LEVEL = "OsLevel";
	public static final String OS_TYPE = "OsType";
	public static final String PARTITION_STATE = "PartitionState";
	public static final String PHYS_LOC_CODE = "PhysLocCode";
	public static final String REQUIRED_IO = "Required_IO";
	public static final String STATE = "State";
	public static final String UPDATE_FLAG = "UpdateFlag";
	public static final String USER_DEFINED_NAME = "UserDefinedName";

	
	/**
	 * These keys are upper case with underscores, so none of them equals any mixed-case property
	 * key declared above.
	 */
	public static final String CEC_CAGE_NUM = "CEC_CAGE_NUM";
	public static final String CEC_MTMS = "CEC_MTMS";
	public static final String CEC_TEMPS = "CEC_TEMPS";
	public static final String IO_CAGE_NUM = "IO_CAGE_NUM";
    public static final String IO_DRAWER_MTMS = "IO_DRAWER_MTMS";
    public static final String IO_DRAWER_MATCHING_CEC_MTMS = "IO_DRAWER_MATCHING_CEC_MTMS";
    /**
     * The MOF_ frame keys and the _PROP keys below are separate strings. For example, FrameNumber
     * and frameNumber_PROP differ in case and suffix, so a value stored under one is not found
     * under the other.
     */
    public static final String MOF_PORT_NUM = "PortNum";
    public static final String MOF_ORPHANED_IO_NAMES = "OrphanedIONames";
    public static final String MOF_ORPHANED_IO_CAGE = "OrphanedIOCageNum";
    public static final String MOF_IS_FRAME = "isFrame";
    public static final String MOF_FRAME_TYPE = "frameType";
    public static final String MOF_FRAME_NUM = "FrameNumber";
    public static final String FRAME_NUMBER_PROP = "frameNumber_PROP";
    public static final String IS_FRAME_PROP = "frame_PROP";
    public static final String FRAME_TYPE_PROP = "frameType_PROP";
    public static final String PORT_NUMBERS_PROP = "portNumbers_PROP";
    public static final String AVAILABLE = "available";
    
    
    // Partition Type
	public static final String ALPAR_NAMES = "AlparName";
	/**
	 * Partition type codes run 0 to 3 with no gaps.
	 */
	public static final String LPAR_NAMES = "LparName";
	public static final String PARTITION_TYPE = "PartitionType";
	public static final short PARTITION_TYPE_SMP = 0;
	public static final short PARTITION_TYPE_NORMAL_LPAR = 1;
	public static final short PARTITION_TYPE_4PAPA = 2;
	public static final short PARTITION_TYPE_8PAPA = 3;
	
	public static final String CLUSTER_SIZE = "clusterSize";
	public static final String PARTITION_INFO = "partitionInfo";
	public static final String PPAR_8_WAY_PARTITION = "PPAR8Partition";
    public static final String PPAR_4_WAY_PARTITION = "PPAR4Partition";
    public static final String PPAR_SLOT_IDS = "PPARSlotIDs";
    
    /**
     * These are the codes 2 and 3, equal to PARTITION_TYPE_4PAPA and PARTITION_TYPE_8PAPA, not the
     * sizes 4 and 8 in their names. Do not use them as counts: CLUSTER_SIZE_8 is 3.
     */
    public static final int CLUSTER_SIZE_4 = 2;
    public static final int CLUSTER_SIZE_8 = 3;
	
	/**
	 * Off is 1 and on is 2; 0 has no name, so a zero matches neither.
	 */
	public static final short SMALL_RMO_OFF = 1;
	public static final short SMALL_RMO_ON =2;
	
	/**
	 * Each affinity value is one bit, doubling from 0x01 for 2-way to 0x80 for 256-way, so the way
	 * count is 2 shifted left by the bit position. For example, 0x04 is bit 2 and 2 << 2 gives
	 * 8-way. OR-ing 2-way and 4-way gives the mask 0x03. The cast on 0x80 leaves 128, which fits a
	 * short.
	 */
	public static final short AFFINITY_2WAY = 0X01;
	public static final short AFFINITY_4WAY = 0X02;	
	public static final short AFFINITY_8WAY = 0X04;
	public static final short AFFINITY_16WAY = 0X08;	
	public static final short AFFINITY_32WAY = 0X10;
	public static final short AFFINITY_64WAY = 0X20;
	public static final short AFFINITY_128WAY = 0X40;
	public static final short AFFINITY_256WAY = (short)0X80;
	
	/**
	 * Eight labels at indexes 0 to 7, where index i holds ALPAR followed by i + 1, so index 0 is
	 * ALPAR1 and index 7 is ALPAR8.
	 */
	public static final String[] PPARTabLabels = {"ALPAR1", "ALPAR2", "ALPAR3", "ALPAR4", "ALPAR5", "ALPAR6", "ALPAR7",
			"ALPAR8"};
	// Partition and Alparpartition
	public static final short ALPAR_BIT = 0X08;
	/**
	 * ALPAR_BIT (0x08), LPAR_BIT (0x02) and SMP_BIT (0x01) occupy separate bits and leave 0x04
	 * free, so a value with both ALPAR and LPAR set reads 0x0A. ALPAR_BIT has the same value as
	 * ALPAR_CAPABLE_BIT further down.
	 */
	public static final short LPAR_BIT = 0X02;
	public static final short SMP_BIT = 0X01;
	
	/**
	 * The followings are the return code from RTAS
	 *  Final run-time error code from end of routine
	 */
	public static final int    NO_ERROR                                = 0x00;
	// Memory allocation error for PPAR
    // 01 - setup global common memory
    public static final int    NO_GLOBAL_SERVER                        = 0x01;
    // 02 - allocate page table global memory
    public static final int    NO_CONTIGUOUS_PAGE_TABLE_MEMORY         = 0x02;
    // 03 - setup  Hypervisor page table
    public static final int    NO_CONTIGUOUS_REAL_MODE_MEMORY          = 0x03;
    // 04 - ensure lpar partition has enough logical memory
    public static final int    NOT_ENOUGH_PARTITION_LOGICAL_MEMORY     = 0x04;
    // Processor error
    // 05 - No good processors assigned at Processor level
    public static final int    ALL_ASSIGNED_PROCESSORS_ARE_NOT_WORKING = 0x05;
    // 06 - No processors assigned for ALPAR LPAR
    public static final int    NO_PROCESSORS_ASSIGNED                  = 0x06;
    // 07 - ALPAR Processor assignments are not a multiple of 4for 16way or multiple of 2 for 8way
    public static final int    INVALID_PROCESSOR_ASSIGNMENTS_FOR_ALPAR_PARTITION = 0x07;
    // 08 - No memory available for ALPAR LPAR
    public static final int    NO_MEMORY_AVAILABLE_FOR_ALPAR_PARTITION = 0x08;
    // 09 - Partition size must be less than 256G for 8way ALPAR
    public static final int    CANT_SUPPORT_LARGER_THAN_256G_PARTITION_SIZE = 0x09;
    // 10 - Not Enough Licensed Memory
    public static final int    NOT_ENOUGH_LICENSED_MEM                 = 0x0A;
    // Faulty SMA adapters
    // 20 - Can not lock resources to isolated SMA slot
    public static final int    FAIL_TO_GET_RESOURCE_FROM_SMA_MASK      = 0x10;
    // 21 - No SMA adapter to support new LPAR
    public static final int    SMA_ADAPTER_NOT_PRESENT_MASK            = 0x20;
    // 30 - Can not lock addintional resources to isolated SMA slot
    public static final int    SMA_ADAPTER_IS_BAD_MASK                    = 0x30;
    // Failed on lpar partition operatrions
    // 7dd - Activation fail rc-0X002
	public static final int    FAIL_TO_BOOT                               =  0x7F;
	// 80 ~ 8f --> I/O slot assignment error, check slots in frames and drawers
	public static final int    IO_SLOT_ASSIGNMENT_ERROR                   =  0x80;
	
	// 81 - PHB is frozen - Bad card or loose in slot
	public static final int    PHB_IS_FROZEN							  =  0x81;
	
	/**
	 * 0xAC is 172 decimal, above the 0x80 to 0x8F slot range. SERVICE_AUTHORITY_ALREADY_SET
	 * follows at 0x60, so the codes in this block are not in ascending order.
	 */
	public static final int    AIX_OS_TERM_WITH_CRASH_MODE                =  0xAC;
	// 60 - Service authority already set
    public static final int    SERVICE_AUTHORITY_ALREADY_SET              = 0x60;
    
    
    /**
     * The followings are the return code from DLPAR command
     * 
     */
    public static final int    DLPAR_RC_SUCCESS = 0X00;
    /**
     * DLPAR_RC_SUCCESS and CAP1_SHUTDOWN reuse the values 0 and 1 held by NO_ERROR and
     * NO_GLOBAL_SERVER. A bare int does not say which set it came from, so compare it only against
     * the set that matches its source.
     */
    public static final int    CAP1_SHUTDOWN = 0X01;
    
    /**
     * 0 and 1 are the usual process exit statuses for success and failure.
     */
    public static final int    EXIT_SUCCESS = 0;
	public static final int    EXIT_FAILURE = 1;
    
	/**
	 * These are positions 0 to 2 within one backup entry, so any array or list indexed by them
	 * needs at least three elements.
	 */
	public static final int    BACKUP_FILE_NAME_INDEX = 0;
	public static final int    BACKUP_FILE_ABSOLUTE_NAME_INDEX = 1;
	public static final int    BACKUP_FILE_LAST_MODIFIED_INDEX = 2;
		
	// The following are the types for CEC IO-Drawers
	public static final int RIO_ATTACHED = 1;
	public static final int INTEGRATED = 2;
	
	public static final String VTERM_DATA_DIR = "/var/hsc/vterm/";
	/**
	 * Appended to VTERM_DATA_DIR, whose trailing slash supplies the separator, this gives
	 * /var/hsc/vterm/vtermon.
	 */
	public static final String REMOTE_VTERM_FILE = "vtermon";
	
	public static final int CUOD_ACCEPT_NO_SHOW = 0x33;
	public static final int CUOD_ACCEPT_SHOW_AGAIN = 0xAA;
	
	// CUOD CPU attributes
	public static final String CUOD_NUM_CPU_INSTALLED = "CUOD_NUM_CPU_INSTALLED";
	/**
	 * The value reads CUOD_NUM_CPU_PER_IN_USED, with PER where the field name has PERM, and
	 * CUOD_NUM_CPU_NOT_PERM_IN_USED likewise holds NOT_PER. The memory keys below keep PERM in
	 * their strings, so these two cannot be built by analogy.
	 */
	public static final String CUOD_NUM_CPU_PERM_IN_USED = "CUOD_NUM_CPU_PER_IN_USED";
	public static final String CUOD_NUM_CPU_IMMED_IN_USED = "CUOD_NUM_CPU_IMMED_IN_USED";
	public static final String CUOD_NUM_CPU_NOT_PERM_IN_USED = "CUOD_NUM_CPU_NOT_PER_IN_USED";
	public static final String CUOD_CPU_ACT_IMMED_CONDITION = "CUOD_CPU_ACT_IMMED_CONDITION";
	public static final String CUOD_CPU_ACT_IMMED_TIME_REMAINING = "CUOD_CPU_ACT_IMMED_TIME_REMAINING";
	public static final String CUOD_CPU_RESOURCE_ID = "CUOD_CPU_RESOURCE_ID";
	public static final String CUOD_CPU_SEQ_NUM = "CUOD_CPU_SEQ_NUM";
	public static final String CUOD_CPU_ENTRY_CHECK = "CUOD_CPU_ENTRY_CHECK";
	public static final String CUOD_CAPACITY_CARD_CCIN = "CUOD_CAPACITY_CARD_CCIN";
	public static final String CUOD_CAPACITY_CARD_SERIAL_NUM = "CUOD_CAPACITY_CARD_SERIAL_NUM";
	public static final String CUOD_CAPACITY_CARD_UNIQUE_ID = "CUOD_CAPACITY_CARD_UNIQUE_ID";
	public static final String CUOD_CPU_ACTIVATED = "CUOD_CPU_ACTIVATED";
	public static final String CUOD_PROCESSOR_INCREMENT = "CUOD_PROCESSOR_INCREMENT";
	public static final String CUOD_SYSTEM_TYPE = "CUOD_SYSTEM_TYPE";
	public static final String CUOD_SYSTEM_SERIAL_NUM = "CUOD_SYSTEM_SERIAL_NUM";
	
	// CUOD Memory attributes
	public static final String CUOD_AMOUNT_MEM_INSTALLED = "CUOD_AMOUNT_MEM_INSTALLED";
	/**
	 * The memory keys mirror the CPU keys, but this class defines no memory counterpart to the
	 * CUOD_CAPACITY_CARD_ or CUOD_SYSTEM_ keys.
	 */
	public static final String CUOD_AMOUNT_MEM_PERM_IN_USED = "CUOD_AMOUNT_MEM_PERM_IN_USED";
	public static final String CUOD_AMOUNT_MEM_NOT_PERM_IN_USED = "CUOD_AMOUNT_MEM_NOT_PERM_IN_USED";
	public static final String CUOD_AMOUNT_MEM_IMMED_IN_USED = "CUOD_AMOUNT_MEM_IMMED_IN_USED";
	public static final String CUOD_MEM_ACT_IMMED_CONDITION = "CUOD_MEM_ACT_IMMED_CONDITION";
	public static final String CUOD_MEM_ACT_IMMED_TIME_REMAINING = "CUOD_MEM_ACT_IMMED_TIME_REMAINING";
	public static final String CUOD_MEM_RESOURCE_ID = "CUOD_MEM_RESOURCE_ID";
	public static final String CUOD_MEM_ACTIVATED = "CUOD_MEM_ACTIVATED";
	public static final String CUOD_MEM_SEQ_NUM = "CUOD_MEM_SEQ_NUM";
	public static final String CUOD_MEM_ENTRY_CHECK = "CUOD_MEM_ENTRY_CHECK";
	public static final String CUOD_MEMORY_INCREMENT = "CUOD_MEMORY_INCREMENT";
	
	/** 
	 * The following are the dlpar capabilities bit
	 *
	 */
  
	public static final int    DLPAR_CAPABILITY_OFF = 0x00;
	public static final int    DLPAR_CAPABILITY_ON = 0x0F;
	
	/**
	 * DLPAR_CAPABILITY_ON (0x0F) fills the low four bits, and the DLPAR, message passing, CUOD and
	 * advanced message passing bits take 0x10, 0x20, 0x40 and 0x80. ALPAR_CAPABLE_BIT is 0x08,
	 * inside the low four, so 0x0F & 0x08 is nonzero. DLPAR plus CUOD gives 0x50.
	 */
	public static final int    DLPAR_CAPABLE_BIT = 0X10;
	public static final int    MSG_PASSING_CAPABLE_BIT = 0X20;
	public static final int    ALPAR_CAPABLE_BIT = 0X08;
	public static final int    CUOD_CAPABLE_BIT = 0X40;
	public static final int    MSG_PASSING_ADVANCED_CAPABLE_BIT = 0X80;

	/** 
	 * The following are CUOD capabilities bit
	 *
	 */
	public static final short PROC_CUOD_BIT = (short)0x01;
	/**
	 * Eight single bits from 0x01 to 0x80, three of them reserved (0x02, 0x04 and 0x08). Processor
	 * CUOD plus memory CUOD gives 0x41. The casts to short leave every value unchanged, including
	 * 0x80 at 128.
	 */
	public static final short CUOD_CAPABILITY_RESERVED1 = (short)0x02;
	public static final short CUOD_CAPABILITY_RESERVED2 = (short)0x04;
	public static final short CUOD_CAPABILITY_RESERVED3 = (short)0x08;
	public static final short ACT_IMMED_PROC_BIT = (short)0x10;
	public static final short ACT_IMMED_MEMORY_BIT = (short)0x20;
	public static final short MEMORY_CUOD_BIT = (short)0x40;
	public static final short ONOFF_PROC_BIT = (short)0x80;
	
	/**
	 * The following are CIM class names
	 */
	public static final String ACT_LPAR_PROFILE_CIM_CLASS = "IBMHSC_ActivatedLparProfile";
	public static final String ALLO_CPU_CIM_CLASS = "IBMHSC_AllocatedProcessor";
	public static final String ALLO_SLOT_CIM_CLASS = "IBMHSC_AllocatedSlot";
	public static final String CEC_CIM_CLASS = "IBMHSC_ComputerSystem";
	public static final String CEC_LPAR_CIM_CLASS = "IBMHSC_CompSysPartition";
	public static final String COMPUTER_SYSTEM_PROCESSOR_CIM_CLASS = "IBMHSC_CompSysProcessor";
	public static final String COMP_SYS_IO_DRAWER_CIM_CLASS = "IBMHSC_CompSysIODrawer";
	public static final String COMP_SYS_PROF_CIM_CLASS = "IBMHSC_CompSysProfile";
	public static final String CONSOLE_CIM_CLASS = "IBMHSC_Console";
	public static final String CPU_CIM_CLASS = "IBMHSC_Processor";
	public static final String DEF_LPAR_PROFILE_CIM_CLASS = "IBMHSC_DefaultLparProfile";
	public static final String DRAWER_CIM_CLASS = "IBMHSC_IODrawer";
	public static final String FRAME_CEC_CIM_CLASS = "IBMHSC_FrameCompSys";
	public static final String FRAME_CIM_CLASS = "IBMHSC_Frame";
	public static final String IN_SYS_PROFILE_CIM_CLASS = "IBMHSC_InSysProfile";
	public static final String IO_DRAWER_SLOT_CIM_CLASS = "IBMHSC_IODrawerSlot";
	public static final String LPAR_CIM_CLASS = "IBMHSC_Partition";
	public static final String LPAR_PROFILE_CIM_CLASS = "IBMHSC_LparProfile";
	public static final String PART_PROF_CIM_CLASS = "IBMHSC_PartitionProfile";
	public static final String PCI_SLOT_CIM_CLASS = "IBMHSC_PCISlot";
	public static final String SYS_PROFILE_CIM_CLASS = "IBMHSC_SystemProfile";
	public static final String SYS_MEMORY_CIM_CLASS = "IBMHSC_CompSysMemory";
	
	/**
	 * 
	 * The following are MOF Attributes
	 * 
	 */
	public static final String MOF_CPU_LPAR_TASK = "CPULPARTask";
	public static final String MOF_CPU_QUANTITY = "CPUQuantity";
	public static final String MOF_CUOD_CAPABILITIES = "CUoDCapabilities";
	public static final String MOF_DEST_SLOT_ID = "DestinationSlotID";
	public static final String MOF_DLPAR_CAPABILITIES = "DLPARCapabilities";
	public static final String MOF_DRAWER_ID = "IODrawerDeviceID";
	public static final String MOF_IO_LPAR_TASK = "IOLPARTask";
	public static final String MOF_IS_ROLLBACK = "IsRollback";
	public static final String MOF_MEM_LPAR_TASK = "MemLPARTask";
	public static final String MOF_LMB_QUANTITY = "LMBQuantity";
	/**
	 * MOF_OP_PANEL_VALUE, MOF_PHYS_LOC_CODE, MOF_PARTITION_STATE, MOF_PARTITION_TYPE and
	 * MOF_SERVICE_AUTHORITY hold exactly the same strings as OP_PANEL_VALUE, PHYS_LOC_CODE,
	 * PARTITION_STATE, PARTITION_TYPE and SERVICE_AUTHORITY, so maps keyed by either constant of a
	 * pair see a single key.
	 */
	public static final String MOF_OP_PANEL_VALUE = "OpPanelValue";
	public static final String MOF_OS_LEVEL = "OSLevel";
	public static final String MOF_OS_TYPE = "OSType";
	public static final String MOF_PARTITION_STATE = "PartitionState";
	public static final String MOF_PARTITION_TYPE = "PartitionType";
	public static final String MOF_PHYS_LOC_CODE = "PhysLocCode";
	public static final String MOF_PCI_BUS = "PCIBus";
	public static final String MOF_SLOT_ID = "SlotID";
	public static final String MOF_SERVICE_AUTHORITY = "ServiceAuthority";
	public static final String MOF_SHUTDOWN_OS = "ShutdownOS";
	public static final String MOF_SHUTDOWN_OS_FORCE_OPTION = "forceOption";
	public static final String MOF_SHUTDOWN_OS_REBOOT_OPTION = "rebootOption";
	public static final String MOF_SLOT_LOCATION = "SlotLocation";
	
    /**
     * REF_CONTEXT and REF_SETTING repeat the strings of CONTEXT and SETTING from the system
     * profile keys, so they too are interchangeable as lookup keys.
     */
    public static final String REF_CONFIGURATION = "Configuration";
    public static final String REF_CONTEXT = "Context";
    public static final String REF_ELEMENT = "Element";
    public static final String REF_GROUP = "GroupComponent";
    public static final String REF_PART = "PartComponent";
    public static final String REF_SETTING = "Setting";
    
    /**
     * The following are from web response
     */
    
    public static final String noConnection = "java.net.ConnectException: Connection refused";
	/**
	 * noConnection, just above, has the form Throwable.toString gives for a ConnectException whose
	 * message is Connection refused: class name, colon, space, then the message. Compared with
	 * getMessage alone, it would not match. CECExists must likewise appear verbatim, parentheses
	 * included.
	 */
	public static final String CECExists= "CIM_ERR_INVALID_PARAMETER(CIM_ERR_KEYS_NOT_UNIQUE)";
	/**
	 * The RMI port and the service name on the next line are separate values. Both ports, 9898 and
	 * 9734, lie above 1023 and within the 16-bit port range.
	 */
	public static final int    EVENT_RMI_PORT = 9898;
	public static final String EVENT_RMI_SERVICE = "CIMEventSubscription";
	public static final int    PROVIDER_LCE_PORT = 9734;
	public static final int    SOCKET_TIME_OUT_VAL = 30000;
	
	/**
	 * The single-byte codes 0xBF, 0xCF, 0xDF and 0xEF share the low nibble F and differ only in
	 * the high nibble. CONNECT_OPCODE is 0xFF01, which is 65281 and needs two bytes.
	 */
	public static final int    NEW_CEC = 0XBF;
	public static final int    NEW_BPA = 0XCF;
	public static final int    CLOSE_VIRTUAL_TERMINAL = 0XDF;
	public static final int    CLOSE_BPA = 0XEF;
	public static final int    CONNECT_OPCODE = 0XFF01;

	
	/* 
	 * HSC Polling Frequency
	 */
	 public static final UnsignedInt16 HSC_CSP_POLLING_FREQUENCY = new UnsignedInt16(20);

	 /*
	  * 
	  * LPAR RPC return code
	  * 
	  */
	 public static final String VIRTUAL_TTY_REQUEST = "VirtualTTYRequest";
	 
	 /*
	  * 
	  * Backup and Restore
	  * 
	  */
	 
	 public static final String CIM_ERR_ALREADY_EXISTS = "CIM_ERR_ALREADY_EXISTS";
	 
	 /**
	  * The trailing slash lets BACKUP_FILE_NAME be appended directly, giving
	  * /var/hsc/profiles/backupFile.
	  */
	 public static final String BACKUP_FILE_BASE_DIR = "/var/hsc/profiles/";
	 public static final String BACKUP_FILE_NAME = "backupFile";
	 
	 /**
	  * Restore types 1 to 4 and the profile-data codes 4 to 6 overlap at 4
	  * (RESTORE_TYPE_INITIALIZE and PROFILE_DATA_BACKUP). A 4 can only be read once it is known
	  * which of the two sets it belongs to.
	  */
	 public static final short RESTORE_TYPE_FULL = 1;
	 public static final short RESTORE_TYPE_BACKUP_PRIORITY = 2;
	 public static final short RESTORE_TYPE_CEC_PRIORITY = 3;
	 public static final short RESTORE_TYPE_INITIALIZE = 4;
	 
	 public static final short PROFILE_DATA_BACKUP = 4;
	 public static final short PROFILE_DATA_INITIALIZE_TYPE = 5;
	 public static final short PROFILE_DATA_RECOVERY = 6;
	 
	 
	 
     
     /**
      * No support is 0 and the levels are 1 and 2. Among these values, nonzero means some level is
      * set, and ADVANCED compares greater than BASIC.
      */
     public static final short SNI_BASIC = 1;
     public static final short SNI_ADVANCED = 2;
     public static final short SNI_NO_SUPPORT = 0;
     public static final String SNI_CONFIG_MODE = "SNIConfigMode";
     public static final String SNI_DEVICE_ID = "SNIDeviceID";
     public static final String SNI_DEVICE_ID_ADD = "SNIDeviceIDAdd";
     public static final String SNI_DEVICE_ID_REMOVE = "SNIDeviceIDRemove";
     public static final String SNI_WINDOWS = "SNIWindows";
     public static final String SNI_WINDOWS_ADD = "SNIWindowsAdd";
     public static final String SNI_WINDOWS_REMOVE = "SNIWindowsRemove";
     /**
      * This class name uses the same prefix as the CIM class names listed earlier but is declared
      * apart from them.
      */
     public static final String NETWORK_SETTING_CLASS = "IBMHSC_NetworkSetting";
    
	/**
	 * Frame types run 0 to 4 with no gaps. 0x02 and 0x03 split the unknown case into WITH_MTMS and
	 * WITHOUT_MTMS.
	 */
	public static final int    FRAME_TYPE_IH = 0X00;
	public static final int    FRAME_TYPE_H_HPLUS = 0X01;
	public static final int    FRAME_TYPE_UNKNOWN_WITH_MTMS = 0X02;
	public static final int    FRAME_TYPE_UNKNOWN_WITHOUT_MTMS = 0X03;
	public static final int    FRAME_TYPE_DUMMY = 0X04;
	 
	 /*
	  * On/Off processor and memory
	  * 
	  * 
	  */
	public static final String ONOFF_TOTAL_INSTALLED = "ONOFF_TOTAL_INSTALLED";
	/**
	 * Each ONOFF key's string equals its field name, unlike the two CPU CUOD keys that hold PER.
	 * CUOD_ONOFF_PROCS_IN_USE, at the end of the list, carries the CUOD_ prefix but is declared
	 * among these keys.
	 */
	public static final String ONOFF_PROCS_PERM_IN_USE = "ONOFF_PROCS_PERM_IN_USE";
	public static final String ONOFF_PROCS_IMMED_IN_USE = "ONOFF_PROCS_IMMED_IN_USE";
	public static final String ONOFF_PROCS_PREV_ORDERED = "ONOFF_PROCS_PREV_ORDERED";
	public static final String ONOFF_PROCS_IN_USE = "ONOFF_PROCS_IN_USE";
	public static final String ONOFF_PROCS_PENDING = "ONOFF_PROCS_PENDING";
	public static final String ONOFF_PROCS_INCREMENT = "ONOFF_PROCS_INCREMENT";
	public static final String ONOFF_PROCS_GARDED = "ONOFF_PROCS_GARDED";
	public static final String ONOFF_STATE = "ONOFF_STATE";
	public static final String ONOFF_HOURS_REMAINING = "ONOFF_HOURS_REMAINING";
	public static final String ONOFF_DAYS_REMAINING = "ONOFF_DAYS_REMAINING";
	public static final String ONOFF_RESOURCE_ID = "ONOFF_RESOURCE_ID";
	public static final String ONOFF_CCIN_ID = "ONOFF_CCIN_ID";
	public static final String ONOFF_CCIN_SERIAL_NUM = "ONOFF_CCIN_SERIAL_NUM";
	public static final String ONOFF_SEQUENCE_NUM = "ONOFF_SEQUENCE_NUM";
	public static final String ONOFF_ENTRY_CHECK = "ONOFF_ENTRY_CHECK";
	public static final String ONOFF_SERIAL_NUM = "ONOFF_SERIAL_NUM";
	public static final String ONOFF_UNIQUE_ID = "ONOFF_UNIQUE_ID";
	public static final String ONOFF_SYSTEM_SERIAL_NUM = "ONOFF_SYSTEM_SERIAL_NUM";
	public static final String ONOFF_SYSTEM_TYPE = "ONOFF_SYSTEM_TYPE";
	public static final String CUOD_ONOFF_PROCS_IN_USE = "CUOD_ONOFF_PROCS_IN_USE";
	 
	 
}
