package com.ibm.hsc.common.util;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.PIHscServerException;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * Constants and validation helpers used for concurrent maintenance and DLPAR operations.
 */
public abstract class PICmConstants {

	// The name of a message bundle, containing exception-specific (3423)
	// messages, used to build PIHscClientException instances.
	public static final String CM_BUNDLE = "HSCCIMExceptionBundle";
	
	// CM- specific HW Management Error values used as the reason codes for the appropriate PIHscTaskExecutionException and "3423" error instantiations.
	public static final short TYPE_GENERAL = 0;
	public static final short TYPE_SYSTEM = 1;
	public static final short TYPE_OPPANEL_VERIFY = 2;
	
	// HMC Atom Provider Object User Codes.
	public static final int CM_NODE				= 0x0001;
	public static final int CM_GXPLUS			= 0x0002;
	public static final int CM_FSP				= 0x0003;
	public static final int CM_OPPANEL			= 0x0004;
	public static final int CM_CLOCK_CARD		= 0x0005;
	public static final int CM_NODE_CONTRL		= 0x0006;
	public static final int CM_PHYP_PU_BOOK		= 0x0064;
	
	
	// Values returned and reference numbers only from CIMOM
	public static final short CM_CEC_ENCLOSURE		= 0x000A;
	
	// HMC PHYP CM Types
	public static final short PHYP_CM_PCI_CARD			= 0;		// GxPlus
	public static final short PHYP_CM_IO_UNIT			= 1;		// Node
	public static final short PHYP_CM_FSP				= 2;		// FSP
	public static final short PHYP_CM_IO_HUB			= 3;		// GxPlus
	public static final short PHYP_CM_PU_BOOK			= 4; 		// Node
	public static final short PHYP_CM_OPPANEL			= 6;
	public static final short PHYP_CM_CLOCK_CARD		= 7;
	public static final short PHYP_CM_NODE_CONTRL 		= 8;
	
	// Additional PHYP CM types and aliases
	public static final short PHYP_CM_NODE				= 4;		// Node
	public static final short PHYP_CM_CEC_ENCLOSURE		= 5;
	public static final short PHYP_CM_GXPLUS			= 3;		// GxPlus
	
	
	// Return value for CM Type not matching either PHYP or FSP
	public static final short WRONG_CM_TYPE = (short)0xFF;
	
	// HMC PHYP Categories
	public static final short PHYP_CAT_NONE					= 0;
	public static final short PHYP_CAT_LPAR					= 1;
	public static final short PHYP_CAT_HMC_SERV				= 2;
	public static final short PHYP_CAT_HMC_LPAR				= 3;
	public static final short PHYP_CAT_ASM_MENU				= 4;
	
	// HMC PHYP Qualifiers for LPAR request
	public static final int PHYP_QUALIFIER_LPAR			= 1;
	public static final int PHYP_QUALIFIER_HMC_02			= 2;
	public static final int PHYP_QUALIFIER_HMC_03			= 3;
	
	// PHYP Return Codes
	/* Success */
	public static final int	PHYP_SUCCESS		= 0x0;		
	/* Operation Failed */
	public static final int PHYP_FAILURE		= 0x300;	
	/* Service Already in Progress */
	public static final int PHYP_SERV_IN_PROGESS		= 0x308;
	/* None of the above */
	public static final int PHYP_INVALID_RC     = 0xFFFFFFFF;
	
	// The type of resource to be controlled.
	public static final int RTYPE_MEM = 1;
	public static final int RTYPE_CPU = 2;
	public static final int RTYPE_ALL = 3;	
	
    /* These are the return codes from underplying PHYP.*/
    public static final int SUCCESS             = 0; // Success
    /**
     * FAILURE and FAILED share the value 1 and are interchangeable.
     */
    public static final int FAILURE             = 1;
    public static final int FAILED              = 1;
    public static final int NO_RMC_CONNECTION   = 2;
    public static final int NO_DLPAR_MEM        = 3;
    public static final int NO_DLPAR_CPU        = 4;
    public static final int NO_DLPAR_IO         = 5;
    public static final int DLPAR_FAILURE       = 6;
    public static final int RMC_FAILURE         = 7;
    public static final int LPAR_NOT_RUNNING    = 8;
    public static final int ISNOT_RPA           = 9;
    public static final int NO_SLOT_IN_BUS      = 10;
    public static final int NO_ASSOC_LPAR       = 11;
    public static final int DLPAR_PARTIAL_SUCCESS = 12;
    public static final int INV_LOCCODE         = 13;
    public static final int INV_DEV             = 14;
    public static final int OTHER_FAILURE       = 20; // HSC Engine or ATOM error
    public static final int SKIP_DLPAR          = 21; // DLPAR not required
    public static final int NOOP                = 22;
	 
	// PHYP CM specific Reason Codes
	public static final int INVALID_OPERATION			= 0x01;	
	public static final int INVALID_DATA				= 0x03;	
	public static final int INVALID_COMMAND_SEQUENCE	= 0x04;	
	public static final int NO_BACKUP_SUPPORT			= 0x05;	
	public static final int COMMAND_FAILED				= 0x06;	
	public static final int ACTION_NOT_ALLOWED_IN_THIS_STATE	= 0x19; 
	public static final int COMMAND_BUSY				= 0x1C;
	public static final int HMC_LOCK_FAILED				= 0x1F;
	
	// CEC Specific Failures
	public static final int COMMAND_ABORTED				= 0x300;	
	public static final int CEC_MUST_IPL_FIRST			= 0x301;	
	public static final int NO_MATCHING_LOCK                        = 0x302;	
	public static final int GX_SLOT_ALREADY_RESERVED                = 0x303; 
	public static final int INCOMPATIBLE_GX_ADAPTER                 = 0x304; 
	public static final int NOT_ENOUGH_TCE_MEMORY                   = 0x305;
	/**
	 * This is declared short, unlike the other codes in this group. It widens to int automatically
	 * when compared with an int rc.
	 */
	public static final short PLATFORM_PROHIBITS					= 0x309;
	public static final int NO_OUTSTANDING_LOCK                     = 0x30C;	
	public static final int NO_CM_RECOMMENDATION                    = 0x310;	
	
	public static final int CM_DISABLED_DUE_TO_CRITICAL_ERROR       = 0x315;
	
	// PHYP Contants
	public static final byte CONCURRENT				= 0x01;
	public static final byte NON_CONCURRENT			= 0x02;
	public static final byte RELEASE_NORMAL			= 0x01;
	public static final byte RELEASE_CANCEL			= 0x02;
	public static final byte ACT_ADD				= 0x01;
	public static final byte ACT_REPAIR				= 0x02;
	/**
	 * Several action names share values: repair and cold repair are both 2, remove and hot repair
	 * are both 3, and upgrade and hot upgrade are both 4. A received byte cannot tell the paired
	 * meanings apart.
	 */
	public static final byte ACT_COLD_REPAIR		= 0x02;
	public static final byte ACT_REMOVE			  	= 0x03;
	public static final byte ACT_HOT_REPAIR			= 0x03;
	public static final byte ACT_UPGRADE            = 0x04;	
    public static final byte ACT_HOT_UPGRADE        = 0x04;	
	public static final byte CARD_INSTALLED			= 0x01;
	public static final byte CARD_REMOVED			= 0x02;
	
    // Generic HSC constants
    public static final byte SUPPORTED              = 1;
    public static final byte NOT_SUPPORTED          = 0;
	
	// CM CLASS PROPERTY NAMES
	public static final String FRU_TYPE = "FRU_TYPE";
	/**
	 * SERVICE_TYPE uses the same key string as FRU_TYPE, so both names read and write the same
	 * property.
	 */
	public static final String SERVICE_TYPE = "FRU_TYPE";
	public static final String RC = "RC";
	public static final String ACTIVATE_REASON = "ACTIVATE_REASON";
	public static final String PLATFORM_CM_SUPPORT_BITMASK = "PLATFORM_CM_SUPPORT_BITMASK";
	public static final String NODE_CONFIG_ATTRS_LIST = "NODE_CONFIG_ATTRS_LIST";
	public static final String NC_CONFIG_ATTRS_LIST = "NC_CONFIG_ATTRS_LIST";
	public static final String NODE_ID = "NODE_ID";
	public static final String IPL_GARD_FLAG = "IPL_GARD_FLAG";
	public static final String LOC_CODE_TYPE = "LOC_CODE_TYPE";
	public static final String LOC_CODE = "LOC_CODE";
	public static final String SERVICE_ACTION_STATUS = "SERVICE_ACTION_STATUS";
	public static final String NODE_STATUS_BITMASK = "NODE_STATUS_BITMASK";
	public static final String STATUS_BITMASK = "STATUS_BITMASK";
	public static final String SHARED_VOLUME_FLAG = "SHARED_VOLUME_FLAG";
	public static final String REPAIR_AVAIL_MOD = "REPAIR_AVAIL_MOD";
	public static final String ADD_AVAIL_MOD = "ADD_AVAIL_MOD";
	public static final String HOT_UPGRADE_AVAIL_MOD = "HOT_UPGRADE_AVAIL_MOD";
	public static final String HOT_NODE_UPGRADE_SUPPORT_BITMASK = "HOT_NODE_UPGRADE_SUPPORT_BITMASK";
	public static final String REMOVE_AVAIL_MOD = "REMOVE_AVAIL_MOD";
	public static final String PSI_LINK_ROLE = "PSI_LINK_ROLE"; 
	public static final String NODE_CONTROLLER_ROLE = "NODE_CONTROLLER_ROLE";
	// Strings for Non-concurrent operations
	public static final String NONCONC_REPAIR_AVAIL_MOD = "NONCONC_REPAIR_AVAIL_MOD";
	public static final String NONCONC_REMOVE_AVAIL_MOD = "NONCONC_REMOVE_AVAIL_MOD";
	public static final String NONCONC_ADD_AVAIL_MOD = "NONCONC_ADD_AVAIL_MOD";
	public static final String CONC_REPAIR_AVAIL_MOD = "CONC_REPAIR_AVAIL_MOD";
	public static final String CONC_ADD_AVAIL_MOD = "CONC_ADD_AVAIL_MOD";
	
	public static final String GXPLUS_CONFIG_ATTRS_LIST = "GXPLUS_CONFIG_ATTRS_LIST";
	public static final String TOTAL_MEMORY = "TOTAL_MEMORY";
	public static final String VALIDITY_INDICATOR = "VALIDITY_INDICATOR";
	public static final String SLOT_STATUS_BIT_MASK = "SLOT_STATUS_BIT_MASK";
	public static final String POP_ADAPTER_TYPE = "POP_ADAPTER_TYPE";
	public static final String RESERV_STATUS = "RESERV_STATUS";
	public static final String RESERV_ADAPTER_TYPE = "RESERV_ADAPTER_TYPE";
	public static final String SUP_ADAPTER_TYPE_BITMASK = "SUP_ADAPTER_TYPE_BITMASK";
	
	public static final String FSP_CONFIG_ATTRS_LIST = "FSP_CONFIG_ATTRS_LIST";
	public static final String COLD_REPAIR_FSP_CONFIG_ATTRS_LIST = "COLD_REPAIR_FSP_CONFIG_ATTRS_LIST";
	public static final String FSP_STATUS_BIT_MASK = "FSP_STATUS_BIT_MASK";
	public static final String FSP_ROLE = "FSP_ROLE";
	
	public static final String OPPANEL_CONFIG_ATTRS_LIST = "OPPANEL_CONFIG_ATTRS_LIST";
	public static final String OPPANEL_STATUS_BIT_MASK = "OPPANEL_STATUS_BIT_MASK";
	public static final String CONC_REMOVE_AVAIL_MOD = "CONC_REMOVE_AVAIL_MOD";
	
	public static final String CLOCKCARD_CONFIG_ATTRS_LIST = "CLOCKCARD_CONFIG_ATTRS_LIST";
	public static final String CLOCKCARD_STATUS_BIT_MASK = "CLOCKCARD_STATUS_BIT_MASK";
	
	public static final String LOCK_OWNER_TOOL_TYPE = "LOCK_OWNER_TOOL_TYPE";
	public static final String LOCK_OWNER_CLIENT_ID = "LOCK_OWNER_CLIENT_ID";
	// FSP Control Methods Return and Internal List Properties.
	public static final String FSP_RC = "FSP_RC";
	public static final String FSP_CM_SERVICE_LOCK_ERR_DATA = "FSP_CM_SERVICE_LOCK_ERR_DATA";
	public static final String FSP_LOCK_OWNER_TOOL_TYPE = "FSP_LOCK_OWNER_TOOL_TYPE";
	public static final String FSP_LOCK_OWNER_ID = "FSP_LOCK_OWNER_ID";
	public static final String FSP_FRU_TYPE = "FSP_FRU_TYPE";
	public static final String FSP_LOC_CODE = "FSP_LOC_CODE";
	
	// PHYP Return and Required data of Control Methods
	public static final String PHYP_RC = "PHYP_RC";
	public static final String PHYP_NUM_RCS = "PHYP_NUM_RCS";
	public static final String PHYP_RCS = "PHYP_RCS";
	public static final String PHYP_RCS_ADDL_DATA = "PHYP_RCS_ADDL_DATA";
	public static final String CM_RET_CODE_LIST = "CM_RET_CODE_LIST";
	public static final String VARY_ON_CMD_STATUS_TOKEN = "VARY_ON_CMD_STATUS_TOKEN";
	public static final String FRU_REMOVAL_INST = "FRU_REMOVAL_INST";
	public static final String NUM_PROGRESS_CODES = "NUM_PROGRESS_CODES";
	// Keys for node resource data
	public static final String NODE_MEMORY = "NODE_MEMORY";
	public static final String NODE_CPU = "NODE_CPU";
	public static final String REPEATED_DATA = "REPEATED_DATA";
	
	// CM Control Methods    
	public static final String QUERY_PLATFORM_CM_SUPPORT = "QUERY_PLATFORM_CM_SUPPORT";
	public static final String QUERY_PLATFORM_SERV_ACT_SUPPORT  = "QUERY_PLATFORM_SERV_ACT_SUPPORT";
	public static final String GET_NODE_CONFIG = "GET_NODE_CONFIG";
	public static final String GET_NODE_CONFIG_V3 = "GET_NODE_CONFIG_V3";
	public static final String GET_NODE_CONTROLLER_CONFIG = "GET_NODE_CONTROLLER_CONFIG";
	public static final String GET_GXPLUS_CONFIG = "GET_GXPLUS_CONFIG";
	public static final String GET_FSP_CONFIG = "GET_FSP_CONFIG";
	public static final String GET_COLD_REPAIR_FSP_CONFIG = "GET_COLD_REPAIR_FSP_CONFIG";
	public static final String GET_CLOCKCARD_CONFIG = "GET_CLOCKCARD_CONFIG";
	public static final String GET_OPPANEL_CONFIG = "GET_OPPANEL_CONFIG";
	public static final String QUERY_FSP_CM_SERVICE_LOCK  = "QUERY_FSP_CM_SERVICE_LOCK";
	public static final String QUERY_FSP_CM_SERVICE_LOCK_V2  = "QUERY_FSP_CM_SERVICE_LOCK_V2";	
	public static final String ACQUIRE_FSP_CM_SERVICE_LOCK  = "ACQUIRE_FSP_CM_SERVICE_LOCK";
	public static final String ACQUIRE_FSP_CM_SERVICE_LOCK_V2  = "ACQUIRE_FSP_CM_SERVICE_LOCK_V2";
	public static final String RELOCATE_BACKUP_PSI_LINK  = "RELOCATE_BACKUP_PSI_LINK";
	public static final String UPDATE_SERVICE_ACTION_STATUS  = "UPDATE_SERVICE_ACTION_STATUS";
	public static final String RELEASE_FSP_CM_SERVICE_LOCK  = "RELEASE_FSP_CM_SERVICE_LOCK";
	public static final String RELEASE_FSP_CM_SERVICE_LOCK_V2  = "RELEASE_FSP_CM_SERVICE_LOCK_V2";
	public static final String ACTIVATE_POWER_DOMAIN = "ACTIVATE_POWER_DOMAIN";
	public static final String ACTIVATE_POWER_DOMAIN_V2 = "ACTIVATE_POWER_DOMAIN_V2";
	public static final String ACTIVATE_POWER_DOMAIN_V3 = "ACTIVATE_POWER_DOMAIN_V3";
	public static final String DEACTIVATE_POWER_DOMAIN = "DEACTIVATE_POWER_DOMAIN";
	public static final String DEACTIVATE_POWER_DOMAIN_V2 = "DEACTIVATE_POWER_DOMAIN_V2";
	
	public static final String ACTIVATE_FSP = "ACTIVATE_FSP";
	public static final String DEACTIVATE_FSP = "DEACTIVATE_FSP";
	public static final String CLEANUP_FSP = "CLEANUP_FSP";     
	public static final String SERVICE_PROC_BEGIN = "SERVICE_PROC_BEGIN";
	public static final String SERVICE_PROC_START = "SERVICE_PROC_START";
	public static final String SERVICE_PROC_UPDATE = "SERVICE_PROC_UPDATE";
	public static final String SERVICE_PROC_END = "SERVICE_PROC_END";
	public static final String SERVICE_PROC_STOP = "SERVICE_PROC_STOP";            
	public static final String GXPLUS_SLOT_RESERVE = "GXPLUS_SLOT_RESERVE";
	public static final String REPEATS = "REPEATS";
	// General PHYP Defines
	public static final String CM_PHYP_EXCHANGE_CAPABILITIES = "CM_PHYP_EXCHANGE_CAPABILITIES";
	public static final String CM_PHYP_CAPABILITIES = "CM_PHYP_CAPABILITIES";
	public static final String PHYP_CATEGORY = "PHYP_CATEGORY";
	public static final String PHYP_QUALIFIER = "PHYP_QUALIFIER";
	public static final String PHYP_ESTABLISHED_SERVICE_TYPE = "PHYP_ESTABLISHED_SERVICE_TYPE";
	public static final String RETURN_CODE = "RETURN_CODE";
	public static final String PERCENTAGE = "PERCENTAGE";
	public static final String PROGRESS_CODE = "PROGRESS_CODE";
	public static final String TOKEN = "TOKEN";
	public static final String ADDL_RETURN_CODE_DATA = "ADDL_RETURN_CODE_DATA";
	public static final String PHYP_REPORT_CMD_STATUS_DATA = "PHYP_REPORT_CMD_STATUS_DATA";
	public static final String SET_ANCHOR_CARD_STATUS = "SET_ANCHOR_CARD_STATUS";
	
	public static final String QUERY_SERVACT_FRU_DEPENDENCIES = "QUERY_SERVACT_FRU_DEPENDENCIES";
	public static final String NUM_DEPEND = "NUM_DEPEND";
	public static final String DEPEND_ATTRS_LIST = "DEPEND_ATTRS_LIST";
	public static final String QUERY_SERVACT_READINESS = "QUERY_SERVACT_READINESS";
	public static final String READINESS_REASON_CODE = "READINESS_REASON_CODE";
	public static final String SUPPORT_BITMASK_LENGTH = "SUPPORT_BITMASK_LENGTH";
	public static final String SUPPORT_BITMASK = "SUPPORT_BITMASK";	
	
	public static final String NODE_SUP_BITMASK = "NODE_SUP_BITMASK";
	public static final String FSP_SUP_BITMASK = "FSP_SUP_BITMASK";
	public static final String OP_PANEL_SUP_BITMASK = "OP_PANEL_SUP_BITMASK";
	public static final String CLOCK_SUP_BITMASK = "CLOCK_SUP_BITMASK";
	/**
	 * The constant name says SUP_BITMASK, but the key string spells out SUPPORT_BITMASK. Use the
	 * string when matching property names.
	 */
	public static final String NODE_CONTROLLER_SUP_BITMASK = "NODE_CONTROLLER_SUPPORT_BITMASK";
	
	public static final String FIRMWARE_INTERFACE_SUP_BITMASK = "FIRMWARE_INTERFACE_SUP_BITMASK";
	public static final String PROTOCOL_SUP_BITMASK = "PROTOCOL_SUP_BITMASK";
	public static final String INTERFACE_SUP_BITMASK = "INTERFACE_SUP_BITMASK";			
	
	public static final String CONC_ADD_FRU_SUP_BITMASK = "CONC_ADD_FRU_SUP_BITMASK";
	public static final String CONC_REPAIR_FRU_SUP_BITMASK = "CONC_REPAIR_FRU_SUP_BITMASK";
	public static final String CONC_REMOVE_FRU_SUP_BITMASK = "CONC_REMOVE_FRU_SUP_BITMASK";
	public static final String NONCONC_ADD_FRU_SUP_BITMASK = "NONCONC_ADD_FRU_SUP_BITMASK";
	public static final String NONCONC_REPAIR_FRU_SUP_BITMASK = "NONCONC_REPAIR_FRU_SUP_BITMASK";
	public static final String NONCONC_REMOVE_FRU_SUP_BITMASK = "NONCONC_REMOVE_FRU_SUP_BITMASK";
	
	
	public static final String SERVICE_ACTION = "SERVICE_ACTION";
	public static final String SERVICE_ACTION_TYPE = "SERVICE_ACTION_TYPE";
	public static final String SERVICE_ACTION_STRUCT = "SERVICE_ACTION_STRUCT";
	public static final String FSP_CM_SERVICE_LOCK_ERR_DATA_V2 = "FSP_CM_SERVICE_LOCK_ERR_DATA_V2";
	public static final String CORRELATION_TOK = "CORRELATION_TOK";
	public static final String HMC_ID = "HMC_ID";
	public static final String STATUS = "STATUS";
	public static final String FAILURE_PLID = "FAILURE_PLID";
	public static final String FRU_REMOVE_INST = "FRU_REMOVE_INST";
	public static final String RECOVERY_STATUS = "RECOVERY_STATUS";
	/*
	 * Definitions for CM_PHYP_EXCHANGE_CAPABILITIES 
	 */
	public static final UnsignedInt8 [] hmcCmPhypCaps = {new UnsignedInt8((short)0xF8)};
	/**
	 * Each value is the mask for bit position n counted from the most significant bit: 0x80 >> n.
	 * For example, POWER_FAULT_STATUS_CAP_BIT 3 gives 0x80 >> 3 = 0x10.
	 */
	public static final int SERV_PROC_BEGIN_END_CAP_VALUE =     0x80;
	public static final int REPORT_CMD_STATUS_CAP_VALUE =       0x40;
	public static final int ASYNC_RESPONSE_CAP_VALUE =          0x20;
	public static final int POWER_FAULT_STATUS_CAP_VALUE =      0x10;
	public static final int SERV_PROC_BEGIN_END_UPDATE_CAP_VALUE =  0x08;
	
	public static final int SERV_PROC_BEGIN_END_CAP_BIT =           0;
	public static final int REPORT_CMD_STATUS_CAP_BIT =             1;
	public static final int ASYNC_RESPONSE_CAP_BIT =                2;
	public static final int POWER_FAULT_STATUS_CAP_BIT =            3;
	public static final int SERV_PROC_BEGIN_END_UPDATE_CAP_BIT =    4;
	
	
	// PHYP CAPABILITY Definitions
	public static final int GXPLUS_RESERVE_FLOWS_SUPPORTED =  0x80000000;
	
	////////////////////////////////////////////////////////////////////////////////
	// DLPAR Return Constants
	////////////////////////////////////////////////////////////////////////////////
	
	// Key for Repeat number in repeated data in return values
	public static final String REPEAT_NUM = "REPEAT_DATA_NUM";
	public static final String RCS = "RCS";
	public static final String DLPAR_RCS = "DLPAR_RCS";
	public static final String LPAR_NAMES = "LPAR_NAMES";
	public static final String PROF_NAMES = "PROF_NAMES";
	public static final String MESSAGES = "MESSAGES";
	public static final String MESSAGE = "MESSAGE";
	public static final String BUS_IDS = "BUS_IDS";
	public static final String BUS_ID = "BUS_ID";
	public static final String SLOT_NUMBERS = "SLOT_NUMS";
	public static final String OS400_RC_LIST = "OS400_RC_LIST";
	// DLPAR Control Methods
	public static final String LPAR_NAME = "LPAR_NAME";
	public static final String ADDED_AMOUNT = "ADDED_AMOUNT";
	public static final String SLOT_IDS = "SLOT_IDS";
	public static final String PARTIAL_SUCCESS = "PARTIAL_SUCCESS";
	// DLPAR Internal List Properties
	public static final String LPAR_STATE = "LparState";
	public static final String NAME = "Name";
	public static final String CLEARIOSLOT_RC = "ClearIOSlot_RC";
	public static final String DRC_INDEX = "Drc_Index";
	public static final String DESCRIPTION = "DESCRIPTION";
	public static final String PARTITION_NAME = "PARTITION_NAME";
	public static final String SLOT_ID = "SLOT_ID";
	public static final String RC_INFO = "RC_INFO";
	
	public static final String GUID_MAPS = "GUID_MAPS";
	/**
	 * COUNT maps to the key "COUNTER", and REQUEST_TYPE below maps to "REQ_TYPE".
	 */
	public static final String COUNT = "COUNTER";
	public static final String REQUEST_TYPE = "REQ_TYPE";
	
	// PHYP operation codes.
	public static final short PHYP_SERV_BEGIN_END_OP = 1;
	public static final short PHYP_VARY_OFF_PD_OP = 2;
	public static final short PHYP_VARY_ON_PD_OP = 3;

	public static final int ASYNC_RESP_FORTH_COMING = 0x101;
	/**
	 * Same value as PHYP_SERV_IN_PROGESS (0x308), so either name matches the same return code.
	 */
	public static final int SERVICE_ALREADY_IN_PROGRESS = 0x308;
	public static final int UNIT_MUST_BE_VARIED_OFF = 0x201;
	public static final int IOP_MUST_BE_POWERED_OFF = 0x319;
	public static final int VIO_SERVER_ADAPTER_IMPACTED = 0x204;
	public static final int INSUFFICIENT_AVAIL_MEMORY = 0x322;
	public static final int INSUFFICIENT_AVAIL_PROCS = 0x323;

	
	/**
	 * An int FSP tool-type identifier. It is distinct from the single-byte PHYP_HMC_TOOL_TYPE used
	 * on the PHYP side.
	 */
	public static final int FSP_HMC_TOOL_TYPE = 0x484D4320;
	public static final  byte PHYP_HMC_TOOL_TYPE = 0x02;

	// VIO SERVER  adapter ownership state.
	public static final int VIOS_LPAR_OWNS_SERVER_ADAPTER = 0x01;
	public static final int OS400_LPAR_OWNS_SERVER_ADAPTER= 0x02;
   public static final int VIOS_LPAR_OWNS_FIBER_CHANNEL = 0x03;
   public static final int VIOS_LPAR_OWNS_PAGING_DEVICE = 0x04;
	
	// CM Partition mode values.
	public static final short PARTITION_IN_NORMAL_MODE = 0x00;
	public static final short PARTITION_IN_MDC_MODE = 0x01;
	public static final short PARTITION_IN_FULLSYS_MODE = 0x02;

	public static final String LOCK_ID = "LOCK_ID";

	// Partition activity states
	public static final int ACTIVE_LPAR = 1;
	public static final int INACTIVE_LPAR = 2;	

	// Memory Reservation Identifiers
	public static final int MEM_RESERVE_CANEL = 0;
	public static final int MEM_RESERVE_REQ = 1;

	// For IPL needed assessment. 
	public static final int PLATFORM_GXPLUS_RESERVE = 1;
	public static final int PLATFORM_GXPLUS_ADD = 2;
	public static final int PLATFORM_GXPLUS_REPAIR = 3;
	public static final int PLATFORM_NODE_ADD = 4;
	public static final int PLATFORM_NODE_REPAIR = 5;
	
	/**
	 * Bit positions in the platform support bitmask. These are absolute indices, so 65 and 68 to
	 * 71 fall beyond a 64-bit word. GET_NC_CONFIG_BIT (65) is out of numeric order with its
	 * neighbours.
	 */
	public static final int QUERY_SERVACT_READINESS_BIT = 32;
	public static final int GET_NODE_CONFIG_BIT = 33;
	public static final int GET_GXPLUS_CONFIG_BIT = 34;
	public static final int QUERY_SERVACT_FRU_DEPENDENCIES_BIT = 35;
	public static final int QUERY_FSP_CM_SERVICE_LOCK_V2_BIT = 36;
	public static final int ACQUIRE_FSP_CM_SERVICE_LOCK_V2_BIT = 37;
	public static final int RELEASE_FSP_CM_SERVICE_LOCK_V2_BIT = 38;
	public static final int ACTIVATE_POWER_DOMAIN_V3_BIT = 39;  	
	public static final int DEACTIVATE_POWER_DOMAIN_V2_BIT = 40;	
	public static final int SET_ANCHOR_CARD_STATUS_BIT = 41;	


	
	public static final int GET_NODE_CONFIG_V3_BIT = 68;
	public static final int GET_NC_CONFIG_BIT = 65;
	public static final int RELOCATE_BACKUP_PSI_LINK_BIT = 69;
	public static final int EVENT_CONTAINS_EXT_PLID = 70;
	public static final int UPDATE_SERV_ACT_STATUS_BIT = 71;




	/**
	 * verify whether the given fruType is valid
	 */
	private static boolean isValidFruType(int fruType) {
		if ((fruType == CM_NODE) ||	
			(fruType == CM_GXPLUS) ||
			(fruType == CM_FSP) ||
			(fruType == CM_OPPANEL) ||
			(fruType == CM_CLOCK_CARD) ||
			(fruType == CM_NODE_CONTRL) ||
			(fruType == CM_CEC_ENCLOSURE)) {
			return true;
		} else {
			return false;
		}
	}
  	/**
 	 * Verifies whether the specified FruType is valid, and throws an error
 	 * message if it is not valid.
 	 * 
 	 * @param fruType The FruType to be validated.
 	 * @throws PIHscClientException with message ID 3423, if fruType is not valid.
 	 */  
	public static void validateFruType(int fruType) throws PIHscClientException {
		if (!isValidFruType(fruType)) {
			String [] args = { "(FruType " + fruType + ")" };
			throw new PIHscClientException(
				"3423",
				CM_BUNDLE,
				"3423",
				args,
				null);
		}
	}
  	/**
 	 * Verifies whether the specified FruType is valid, and throws a server error
 	 * message if it is not valid.
 	 * 
 	 * @param fruType The FruType to be validated.
 	 * @throws PIHscServerException with client message ID 3423, if fruType is not valid.
 	 */  
	public static void validateFruTypeServer(int fruType) throws PIHscServerException {
		if (!isValidFruType(fruType)) {
			String [] args = { "(FruType " + fruType + ")" };
			throw new PIHscServerException("3423",args, null);
		}
	}
  	/**
 	 * Verifies whether the specified HSC serviceAction is valid, and throws an error
 	 * message if it is not valid.
 	 * 
 	 * @param serviceAction The serviceAction to be validated.
 	 * @throws PIHscClientException with message ID 3423, if the serviceAction is not valid.
 	 */  
	public static void validateServiceAction(byte serviceAction) throws PIHscClientException {
		if ((serviceAction != ACT_ADD) &&
			(serviceAction != ACT_COLD_REPAIR)) {
		    String [] args = { "(ServiceAction " + serviceAction + ")" };
			throw new PIHscClientException(
				"3423",
				CM_BUNDLE,
				"3423",
				args,
				null);
		}
	}
  	/**
 	 * Verifies whether the specified PHYP serviceActionType is valid, and throws
 	 * an error message if it is not valid.
 	 * 
 	 * @param serviceActionType The serviceActionType to be validated.
 	 * @throws PIHscClientException with message ID 3423, if serviceActionType is not valid.
 	 */  
	public static void validateServiceActionType(short serviceActionType) throws PIHscClientException {
		if ((serviceActionType != ACT_REPAIR) &&
			(serviceActionType != ACT_HOT_UPGRADE) &&
			(serviceActionType != ACT_REMOVE) &&
			(serviceActionType != ACT_ADD)) {
			String [] args = { "(action type " + serviceActionType + ")" };
			throw new PIHscClientException(
				"3423",
				CM_BUNDLE,
				"3423",
				args,
				null);
		}
	}
  	/**
 	 * Verifies whether the specified locationCode is valid, and throws an error
 	 * message if it is not valid.
 	 * 
 	 * @param locationCode The location code to be validated.
 	 * @throws PIHscClientException with message ID 3423, if locationCode is null or zero length.
 	 */  
	public static void validateLocationCode(String locationCode) throws PIHscClientException {
		if ((locationCode == null) || (locationCode.length() == 0)) {
		    // The same argument text is reported for an empty string as for a null one.
		    String [] args = { "(LocCode==null)" };
			throw new PIHscClientException(
				"3423",
				CM_BUNDLE,
				"3423",
				args,
				null);
		}
	}
	
  	/**
 	 * Verifies whether the specified PHYP card status is valid, and throws an error
 	 * message if it is not valid.
 	 * 
 	 * @param status The card status to be validated.
 	 * @throws PIHscClientException with message ID 3423, if status is not valid.
 	 */	
	public static void validateCardStatus(byte status) throws PIHscClientException {
		if((status != CARD_INSTALLED)&&(status != CARD_REMOVED)){
		    String [] args = { "(status=" + status + ")" };
			throw new PIHscClientException(
				"3423",
				CM_BUNDLE,
				"3423",
				args,
				null);
		}	
	}
    /**
     * Maps an FSP FRU type to the corresponding PHYP FRU type.
     * @param fruType Any of the FRU types returned by the FSP.
     * @return The corresponding PHYP FRU type, or 0xFF if there is no corresponding type.
     */
    public static int mapFspToPhypServiceType(int fruType) {
        // The switch labels must be compile-time constants. CM_CEC_ENCLOSURE is a short and is
        // widened to int, so 0x000A matches an int fruType of 10.
        switch (fruType) {
        // Both the FSP node code (0x0001) and CM_PHYP_PU_BOOK (0x0064) map to PHYP_CM_PU_BOOK (4).
        // The reverse mapping returns only CM_NODE for 4, so a round trip turns 0x0064 into
        // 0x0001.
        case CM_NODE:
            // Fall through
        case CM_PHYP_PU_BOOK:
            return PHYP_CM_PU_BOOK;
        case CM_GXPLUS:
            return PHYP_CM_IO_HUB;
        case CM_FSP:
            return PHYP_CM_FSP;
        case CM_OPPANEL:
            return PHYP_CM_OPPANEL;
        case CM_CLOCK_CARD:
            return PHYP_CM_CLOCK_CARD;
        case CM_NODE_CONTRL:
            return PHYP_CM_NODE_CONTRL;
        case CM_CEC_ENCLOSURE:
            return PHYP_CM_CEC_ENCLOSURE;
        default:
            // 0xFF here is the int 255, the same number as WRONG_CM_TYPE once widened from short,
            // because (short)0xFF is positive.
            return 0xFF;
        }
    }

	/**
	 * Maps a PHYP FRU type to the corresponding FSP FRU type.
	 * @param fruType Any of the FRU types returned by PHYP.
	 * @return The corresponding FSP FRU type, or 0xFF if there is no correspondinig type.	 */
    public static int mapPhypToFspServiceType(int fruType) {
        // The labels use the primary names, PU_BOOK and IO_HUB. PHYP_CM_NODE and PHYP_CM_GXPLUS
        // have the same values (4 and 3), so adding them as extra cases would not compile as
        // duplicate labels. PHYP_CM_PCI_CARD (0) and PHYP_CM_IO_UNIT (1) have no FSP counterpart
        // and fall to the default.
        switch (fruType) {
        case PHYP_CM_PU_BOOK:
            return CM_NODE;
        case PHYP_CM_IO_HUB:
            return CM_GXPLUS;
        case PHYP_CM_FSP:
            return CM_FSP;
        case PHYP_CM_OPPANEL:
            return CM_OPPANEL;
        case PHYP_CM_CLOCK_CARD:
            return CM_CLOCK_CARD;
        case PHYP_CM_NODE_CONTRL:
            return CM_NODE_CONTRL;
        case PHYP_CM_CEC_ENCLOSURE:
            return CM_CEC_ENCLOSURE;
        default:
            // As in the forward mapping, 255 means "no corresponding type". It is not a valid FSP
            // FRU type and would fail validateFruType.
            return 0xFF;
        }
    }
    
    /**
     * A null rc counts as failure rather than throwing, so a missing return code from a response
     * map is treated the same as a non-zero one.
     */
    public static boolean isSuccessRc(Integer rc) {
        if(rc==null) {
            return false;
        }
        
        return isSuccessRc(rc.intValue());
    }
    
    /**
     * Only SUCCESS (0) counts as success. DLPAR_PARTIAL_SUCCESS (12), SKIP_DLPAR (21) and NOOP
     * (22) all return false here, so callers that accept them must test for them separately.
     */
    public static boolean isSuccessRc(int rc) {
        if(rc==SUCCESS)     {
            return true;
        } 
        else
            return false;
    }
}
