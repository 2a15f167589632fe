/*
 * Holds the string constants of the migration service's schema: element and attribute names of the
 * migration session tree, the values its attributes may take, dot-joined paths to nested elements,
 * and the names used by the message catalogue. Classes compare parsed names and values against
 * these strings or write them out, so each value is part of an external format and must match it
 * character for character. Every field is a compile-time constant, so Java copies its value into
 * each class that reads it; after changing a value, recompile those classes as well.
 */
package com.ibm.hsc.client.migration;

/**
 * Provides internal constants and constants for the Migration Service PI.
 *
 */
public interface PIMigSchemaConstants {
	/**
	 * Joins element names into the fully qualified paths further down, one child level per dot, as
	 * in SourceInfo.SourceLparInfo.
	 */
	static public final String DOT = ".";

	// top level tree structure elements
	static public final String FILE_INFO = "FileInfo";
	/**
	 * Lowercase names such as these are attribute names; in the example fragment near the end,
	 * capitalised names like MspInfo are elements and lowercase ones like veth_switch are their
	 * attributes.
	 */
	static public final String FILE_INFO_MODIFICATION = "modification";
	static public final String FILE_INFO_VERSION = "version";

	/**
	 * The session element and the attributes read from it; STREAM_ID further down holds the same
	 * string as MIG_SESSION_STREAM_ID, so either constant matches the same attribute.
	 */
	static public final String MIG_SESSION = "MigrationSession";
	static public final String MIG_SESSION_MIG_TYPE = "migration_type";
	static public final String MIG_SESSION_STREAM_ID = "stream_id";
	static public final String MIG_SESSION_FUNCTION = "function";
	static public final String MIG_SESSION_REQ_CAPS = "required_capabilities";
	static public final String MIG_SESSION_LOCALE = "locale";
	static public final String SOURCE_INFO = "SourceInfo";
	/**
	 * MIG_MANAGER_INFO and MGR_INFO hold the same string, ManagerInfo, so a name match alone
	 * cannot tell them apart; FQ_TARGET_INFO_MGR_INFO uses MGR_INFO to place the element under
	 * TargetInfo.
	 */
	static public final String MIG_MANAGER_INFO = "ManagerInfo";
	static public final String MANAGED_SYSTEM_INFO = "SystemInfo";
	static public final String MANAGED_SYSTEM_MTM = "mtm";
	static public final String MANAGED_SYSTEM_SERIAL = "serial_number";
	static public final String MANAGED_SYSTEM_LMB_SIZE = "lmb_size";
	static public final String MSP_ID = "msp_id";
	
	/**
	 * Element names of the source partition's configuration; the FQ_SOURCE_LPAR_CONFIG_* paths
	 * below nest them under SourceInfo and SourceLparInfo.
	 */
	static public final String SOURCE_LPAR_INFO = "SourceLparInfo";
	static public final String SOURCE_LPAR_CONFIG = "SourceLparConfig";
	static public final String PROCESSORS = "Processors";
	static public final String PROC_UNITS = "ProcessorCapacity";
	static public final String MEMORY = "Memory";
	static public final String ENTITLEMENT = "Entitlement";
	static public final String VSCSI_ADAPTER = "VirtualScsiAdapter";
	static public final String VETHER_ADAPTER = "VirtualEthernetAdapter";
	static public final String VFC_ADAPTER = "VirtualFibreChannelAdapter";
	static public final String LPAR_ID = "lpar_id";
	static public final String LPAR_NAME = "lpar_name";
	static public final String LPAR_TYPE = "partition_type";
	/**
	 * Generic attribute names with no element prefix, so the same string matches under whichever
	 * element it appears in.
	 */
	static public final String MIN = "min";
	static public final String DESIRED = "desired";
	static public final String MAX = "max";
	static public final String PROCESSOR_MODE = "processor_mode";
	static public final String MEMORY_MODE = "memory_mode";
	static public final String SHARING_MODE = "sharing_mode";
	static public final String DONOR_MODE = "donor_mode";
	static public final String UNCAPPED_WEIGHT = "uncapped_weight";

	static public final String PROC_COMPAT_MODE = "processor_compatibility_mode";
	static public final String DESIRED_PROC_COMPAT_MODE = "desired_proc_compat_mode";
	static public final String EFFECTIVE_PROC_COMPAT_MODE = "effective_proc_compat_mode";
	/**
	 * Holds io_entitled_mem, the same string as IO_ENTITLED_MEM2, whereas IO_ENTITLED_MEM is the
	 * element name IoEntitledMem; choose by whether an attribute or an element is being matched.
	 */
	static public final String ENTITLED = "io_entitled_mem"; // Entitled
	// Bandwidth
	static public final String HPT_RATIO = "hpt_ratio";
	static public final String BOOT_MODE = "boot_mode";
	static public final String KEY_LOCK = "keylock";
	static public final String AUTO_START_ENABLED = "auto_start_enabled";
	static public final String MAC_ADDRESS_BASE = "mac_address_base";
	static public final String MAX_VIRTUAL_SLOTS = "max_virtual_slots";
	static public final String SHARED_POOL_UTIL_AUTHORITY = "shared_pool_util_authority";
	static public final String TIME_REFERENCE = "time_reference";
	/**
	 * VIRTUAL_SLOT_NUM further down holds this same string, so the two constants can be used
	 * interchangeably.
	 */
	static public final String VIRTUAL_SLOT_NUMBER = "virtual_slot_number";
	static public final String REMOTE_LPAR_ID = "remote_lpar_id";
	static public final String IS_REQUIRED = "is_required";
	static public final String IS_IEEE = "is_ieee";
	static public final String VLAN_ID = "vlan_id";
	static public final String VSWITCH_ID = "vswitch_id";
	static public final String VSWITCH_NAME = "vswitch_name";
	static public final String ADD_VLAN_IDS = "additional_vlan_ids";

	static public final String VFC_WWPNS = "wwpns";

	static public final String PROFILE = "Profile";
	static public final String COMPAT_DATA = "CompatibilityData";
	static public final String INACTIVE_STATE = "InactiveState";
	static public final String TARGET_INFO = "TargetInfo";
	/**
	 * IP_ADDR further down also holds ip_address; both match the same attribute wherever it
	 * appears.
	 */
	static public final String TARGET_IP_ADDRESS = "ip_address";
	static public final String MGR_INFO = "ManagerInfo";
	static public final String TARGET_MSP_INFO = "TargetMspInfo";
	// IP Address same as decribed above
	static public final String PORT_NUM = "port_number";
	/**
	 * Target-side configuration element; FQ_TARGET_INFO_LPAR_CONFIG places it directly under
	 * TargetInfo, one level shallower than the source configuration path.
	 */
	static public final String TARGET_LPAR_CONFIG = "TargetLparConfig";
	static public final String PROC_POOL_ID = "processor_pool_id";
	static public final String PROC_POOL_NAME = "processor_pool_name";
	static public final String TARGET_PROFILE_NAME = "target_profile_name";
	static public final String STATE = "state";
	static public final String VSCSI_MAPPINGS = "VscsiMappings";
	static public final String VSCSI_ADAPTER_INFO = "VirtualScsiAdapterInfo";
	static public final String POSSIBLE_TARGET_VIOS = "PossibleTargetVios";
	static public final String VIOS_ID = "vios_id";
	static public final String VIOS_NAME = "vios_name";
	static public final String PREFERRED_MAPPING = "preferred_mapping";
	static public final String SLOT_NUM = "slot_number";
	static public final String SOURCE_VIOS_ID = "source_vios_id";
	/**
	 * Shared by several elements; the later notes that DESC and SLOT_NUM already exist point to
	 * reuse of one constant rather than new ones.
	 */
	static public final String DESC = "description"; // could also be used for
	// VSCSI_ADAPTER
	static public final String VFC_MAPPINGS = "VfcMappings";
	static public final String VFC_ADAPTER_INFO = "VirtualFibreChannelAdapterInfo";
	// IS_REQUIRED is already defined
	static public final String VIRTUAL_SLOT_NUM = "virtual_slot_number";
	static public final String VLAN_MAPPINGS = "VlanMappings";
	static public final String VLAN_INFO = "VlanInfo";
	static public final String MSP_MAPPINGS = "MspMappings";
	static public final String MSP_INFO = "MspInfo";
	static public final String IP_INFO = "IpInfo";
	static public final String IP_ADDR = "ip_address";
	static public final String INTERFACE = "interface";
	static public final String TARGET_VIOS_KEYS = "target_vios_keys";

	static public final String SOURCE_LPAR_ID = "source_lpar_id";
	/**
	 * Matched against external data exactly as written here;
	 * FQ_MSP_MAPPINGS_POSSIBLE_TARGET_VIOS_IP_INFO appends this string, so changing it changes
	 * that path too.
	 */
	static public final String TARGET_IP_INFO = "TargteIpInfo";
	static public final String KEY = "key";
	static public final String PROCESSOR_POOLS = "ProcPools";
	static public final String PROC_POOL = "ProcessorPool";
	static public final String POOL_ID = "pool_id";
	static public final String POOL_NAME = "pool_name";
	static public final String CAPACITY = "capacity";
	static public final String MODE = "mode";
	static public final String WEIGHT = "weight";
	static public final String PSP_USAGE = "psp_usage";
	// Possibly IO_ENTITLED_MEM also
	static public final String POOL_PAGE_SIZE = "pool_page_size";
	/**
	 * Element name, unlike ENTITLED and IO_ENTITLED_MEM2, which are attribute names.
	 */
	static public final String IO_ENTITLED_MEM = "IoEntitledMem";
	static public final String ENTITLED_MEM = "entitled_mem";
	static public final String USAGE = "usage";
	static public final String SHARED_MEMORY_CONFIG = "SharedMemoryConfig";
	static public final String REDUNDANCY = "redundancy";
	static public final String PRIMARY_PAGING_VIOS_ID = "primary_paging_vios_id";
	static public final String PRIMARY_PAGING_VIOS_NAME = "primary_paging_vios_name";
	static public final String PAGING_DEVICE_NAME = "paging_device_name";
	static public final String SHARED_MEM_POOLS = "SharedMemPools";
	static public final String SHARED_MEMORY_POOL = "SharedMemPool";
	// POOL_ID and POOL_NAME already exist
	static public final String IO_ENTITLED_MEM2 = "io_entitled_mem";
	static public final String MAX_MEM = "max_mem";
	static public final String FIND_DEVICES = "find_devices";
	static public final String PAGING_VIOS = "PagingVIOS";
	static public final String REDUNDANT = "redundant";
	static public final String ID = "id";
	static public final String NAME = "name";
	// DESC already exists
	static public final String PAGING_DEVICE = "PagingDevice";
	// SLOT_NUM already exists
	static public final String DEVICE_NAME = "device_name";
	static public final String SIZE = "size";
	static public final String PHYS_LOC = "phys_loc";
	static public final String STORAGE_POOL = "storage_pool";
	// strange occurence of an element name as the key to a child element.
	static public final String SUGGESTED = "suggested";
	/**
	 * Same value as MIG_SESSION_STREAM_ID.
	 */
	static public final String STREAM_ID = "stream_id";

	// Fully qualified names
	static public final String FQ_SOURCE_LPAR_INFO = SOURCE_INFO + DOT
			+ SOURCE_LPAR_INFO;
	/**
	 * Each fully qualified path is built only from constants, so it is itself a compile-time
	 * constant; this one expands to SourceInfo.SourceLparInfo.SourceLparConfig.
	 */
	static public final String FQ_SOURCE_LPAR_CONFIG = SOURCE_INFO + DOT
			+ SOURCE_LPAR_INFO + DOT + SOURCE_LPAR_CONFIG;
	// TODO: could other parent elements contain the same child?
	static public final String FQ_SOURCE_LPAR_CONFIG_PROCS = SOURCE_INFO + DOT
			+ SOURCE_LPAR_INFO + DOT + SOURCE_LPAR_CONFIG + DOT + PROCESSORS;
	/**
	 * Adds one more level to the configuration path:
	 * SourceInfo.SourceLparInfo.SourceLparConfig.ProcessorCapacity.
	 */
	static public final String FQ_SOURCE_LPAR_CONFIG_PROC_UNITS = SOURCE_INFO
			+ DOT + SOURCE_LPAR_INFO + DOT + SOURCE_LPAR_CONFIG + DOT
			+ PROC_UNITS;
	static public final String FQ_SOURCE_LPAR_CONFIG_MEMS = SOURCE_INFO + DOT
			+ SOURCE_LPAR_INFO + DOT + SOURCE_LPAR_CONFIG + DOT + MEMORY;
	static public final String FQ_SOURCE_LPAR_CONFIG_VSCSI = SOURCE_INFO + DOT
			+ SOURCE_LPAR_INFO + DOT + SOURCE_LPAR_CONFIG + DOT
			+ VSCSI_ADAPTER;
	static public final String FQ_SOURCE_LPAR_CONFIG_VETHER = SOURCE_INFO
			+ DOT + SOURCE_LPAR_INFO + DOT + SOURCE_LPAR_CONFIG + DOT
			+ VETHER_ADAPTER;
	/**
	 * Target paths are rooted at TargetInfo; this one expands to TargetInfo.ManagerInfo.
	 */
	static public final String FQ_TARGET_INFO_MGR_INFO = TARGET_INFO + DOT
			+ MGR_INFO;
	static public final String FQ_TARGET_INFO_MSP_INFO = TARGET_INFO + DOT
			+ TARGET_MSP_INFO;
	static public final String FQ_TARGET_INFO_LPAR_CONFIG = TARGET_INFO + DOT
			+ TARGET_LPAR_CONFIG;
	// TODO: may come back at these later for ids or name mapping.
	static public final String FQ_VSCSI_MAPPINGS_VSCI_ADAPTER_INFO = VSCSI_MAPPINGS
			+ DOT + VSCSI_ADAPTER_INFO;
	/**
	 * Mapping paths start at their own top element rather than at SourceInfo or TargetInfo; this
	 * one expands to VscsiMappings.VirtualScsiAdapterInfo.PossibleTargetVios.
	 */
	static public final String FQ_VSCSI_MAPPINGS_VSCI_ADAPTER_INFO_POSSIBLE_TARGET_VIOS = VSCSI_MAPPINGS
			+ DOT + VSCSI_ADAPTER_INFO + DOT + POSSIBLE_TARGET_VIOS;
	static public final String FQ_VLAN_MAPPINGS_VLAN_INFO = VLAN_MAPPINGS + DOT
			+ VLAN_INFO;
	/**
	 * Same leaf element as the VSCSI path, PossibleTargetVios, but under VlanMappings.VlanInfo, so
	 * only the full path tells the two apart.
	 */
	static public final String FQ_VLAN_MAPPINGS_VLAN_INFO_POSSIBLE_TARGET_VIOS = VLAN_MAPPINGS
			+ DOT + VLAN_INFO + DOT + POSSIBLE_TARGET_VIOS;
	static public final String FQ_MSP_MAPPINGS_MSP_INFO = MSP_MAPPINGS + DOT
			+ MSP_INFO;
	static public final String FQ_MSP_MAPPINGS_MSP_INFO_IP_INFO = MSP_MAPPINGS
			+ DOT + MSP_INFO + DOT + IP_INFO;
	static public final String FQ_MSP_MAPPINGS_POSSIBLE_TARGET_VIOS = MSP_MAPPINGS
			+ DOT + POSSIBLE_TARGET_VIOS;
	/**
	 * Built from another fully qualified constant, which must stay declared above this one because
	 * Java rejects a forward reference by simple name in a field initialiser; the result is
	 * MspMappings.PossibleTargetVios.TargteIpInfo.
	 */
	static public final String FQ_MSP_MAPPINGS_POSSIBLE_TARGET_VIOS_IP_INFO = FQ_MSP_MAPPINGS_POSSIBLE_TARGET_VIOS
			+ DOT + TARGET_IP_INFO;

	// boolean values.
	static public final String BOOLEAN_TRUE = "true";
	/**
	 * Boolean attributes are held as text; String.equals is case sensitive, so a value like TRUE
	 * would not equal BOOLEAN_TRUE.
	 */
	static public final String BOOLEAN_FALSE = "false";

	// Values for the "type" attribute for Processors.
	static public final String RPA = "rpa";
	/**
	 * SHARED and DEDICATED are full words, while MEM_DEDICATED below is the short form ded, so
	 * processor and memory modes cannot be compared with the same constant.
	 */
	static public final String SHARED = "shared";
	static public final String DEDICATED = "dedicated";

	// Non-validated; settable value for processor mode
	static public final String MEM_DEDICATED = "ded";

	// Values for processor mode attribute
	static public final String SHARED_CAPPED = "capped";
	/**
	 * Two values, capped or uncapped.
	 */
	static public final String SHARED_UNCAPPED = "uncapped";

	// Values for shared dedicated processor
	static public final String SHARED_DEDICATED_NORMAL = "normal";
	/**
	 * SHARED_DEDICATED_NORMAL, BOOT_MODE_NORMAL and KEYLOCK_NORMAL all hold normal, so a
	 * comparison against any of them gives the same result.
	 */
	static public final String SHARED_DEDICATED_HOARD = "hoard";

	// Values for donor mode
	static public final String DEDICATED_DONATE = "dedicated donate";
	/**
	 * Both values contain spaces and share the prefix dedicated donate, so a prefix test on
	 * DEDICATED_DONATE would also match DEDICATED_DONATE_NONE; compare whole strings.
	 */
	static public final String DEDICATED_DONATE_NONE = "dedicated donate none";

	// Values for processor compatibility mode. Non-validated; settable values.
	static public final String DEFAULT_PROC_COMPAT_MODE = "default";
	/**
	 * Spelled as in the proc_compat_modes attribute of the example fragment near the end, where
	 * several modes are joined by commas in one value, for example default,POWER6,POWER6_enhanced.
	 */
	static public final String ENHANCED_PROC_COMPAT_MODE = "enhanced";
	static public final String P5_PROC_COMPAT_MODE = "POWER5";
	static public final String P6_PROC_COMPAT_MODE = "POWER6";
	static public final String P6_ENHANCED_PROC_COMPAT_MODE = "POWER6_enhanced";
	static public final String P6_PLUS_PROC_COMPAT_MODE = "POWER6+";
	static public final String P6_PLUS_ENHANCED_PROC_COMPAT_MODE = "POWER6+_enhanced";
	static public final String P7_PROC_COMPAT_MODE = "POWER7";
	static public final String P7_ENHANCED_PROC_COMPAT_MODE = "POWER7_enhanced";
	static public final String P7_PLUS_PROC_COMPAT_MODE = "POWER7+";
	static public final String P7_PLUS_ENHANCED_PROC_COMPAT_MODE = "POWER7+_enhanced";
	static public final String P8_PROC_COMPAT_MODE = "POWER8";
	static public final String P8_ENHANCED_PROC_COMPAT_MODE = "POWER8_enhanced";

	// Boot modes
	static public final String BOOT_MODE_NORMAL = "normal";
	/**
	 * Short lowercase codes, compared as whole strings.
	 */
	static public final String BOOT_MODE_DD = "dd";
	static public final String BOOT_MODE_DS = "ds";
	static public final String BOOT_MODE_SMS = "sms";
	static public final String BOOT_MODE_OF = "of";

	// Keylock attribute values
	static public final String KEYLOCK_NORMAL = "normal";
	/**
	 * Two keylock values, normal and manual.
	 */
	static public final String KEYLOCK_MANUAL = "manual";

	// Errors and states. MIG_STATE_NONEXITENT is strange but current
	// documentation says its completed or aborted. Need to ask if this case
	// could happen would it be an error instead, etc..
	static public final String MIG_STATE_INVALID = "invalid";
	/**
	 * State strings, compared as whole values.
	 */
	static public final String MIG_STATE_ENABLED = "enabled";
	static public final String MIG_STATE_ABORTED = "aborted";
	static public final String MIG_STATE_SUSPENDING = "suspending";
	static public final String MIG_STATE_SUSPENDED = "suspended";
	static public final String MIG_STATE_RESUMED = "resumed";
	static public final String MIG_STATE_COMPLETED = "completed";
	/**
	 * Its value is spelled exactly like the constant name, so a search for either finds both.
	 */
	static public final String MIG_STATE_NONEXITENT = "nonexitent";

	// types
	static public final String MIG_TYPE_ACTIVE = "active";
	/**
	 * Two migration types, active or inactive.
	 */
	static public final String MIG_TYPE_INACTIVE = "inactive";

	// functions
	static public final String MIG_FUNC_QUERY = "query";
	static public final String MIG_FUNC_VALIDATE = "validate";
	static public final String MIG_FUNC_TRANSFER_COMP = "transfer_comp";
	static public final String MIG_FUNC_SRC_MOVE = "src_move";
	static public final String MIG_FUNC_SRC_CLEANUP = "src_cleanup";
	static public final String MIG_FUNC_MOVE = "move";
	static public final String MIG_FUNC_CLEANUP = "cleanup";
	static public final String MIG_FUNC_STOP = "stop";
	static public final String MIG_FUNC_RECOVER = "recover";

	/**
	 * Location of the file with migration messages.
	 */
	static public final String MIGRATION_MSGS_DATA_FILE = "/opt/hsc/data/MigrationMsgs.dat";

	/* MIGRATION MESSAGES SCHEMA */

	/**
	 * All the Messages
	 */
	static public final String MESSAGES = "Messages";

	/**
	 * A single Message.
	 */
	static public final String MESSAGE = "Message";

	/**
	 * Substitutions
	 */
	static public final String PARM = "Parm";

	/**
	 * Message code
	 */
	static public final String MESSAGE_CODE = "message_code";

	/**
	 * Severity of the message
	 */
	static public final String SEVERITY = "severity";

	/**
	 * English text of the message.
	 */
	static public final String ENGLISH_TEXT = "english_text";

	/**
	 * Position of the value substitution in a substitution list.
	 */
	static public final String POSITION = "position";

	/**
	 * Type of a value
	 */
	static public final String TYPE = "type";

	/**
	 * String type
	 */
	static public final String STRING = "string";

	/**
	 * Integer type
	 */
	static public final String INTEGER = "integer";

	/**
	 * Value to substitute in the message text.
	 */
	static public final String VALUE = "value";

	/**
	 * Error message code
	 */
	static public final String ERROR = "error";

	/**
	 * Warning message code
	 */
	static public final String WARNING = "warning";

	/**
	 * Informational message code
	 */
	static public final String INFORMATION = "information";

	/**
	 * Return soft codes other than these that match messages here.
	 */
	static public final String BOGUS_MESSAGE_CODE = "0x3000";

	/*
	 * Example of CAPS query xml fragment " <MspInfo
	 * proc_compat_modes="default,POWER6,POWER6_enhanced" veth_switch="true"
	 * vfc="true" shared_memory="true"> <Other hmc_compatibility="false"
	 * ams_compatibility="false"/> </MspInfo>"
	 */
	static public final String PROC_COMPAT_MODES = "proc_compat_modes";
	/**
	 * Attribute names on the MspInfo element in the example fragment; SHARED_MEM_POOL holds
	 * shared_memory, the attribute name, not an element name like SharedMemPool.
	 */
	static public final String VETH_SWITCH = "veth_switch";
	static public final String VFC = "vfc";
	static public final String SHARED_MEM_POOL = "shared_memory";
	/**
	 * These two belong to the Other child element in the example fragment, not to MspInfo itself.
	 */
	static public final String HMC_COMPATIBILITY = "hmc_compatibilty";
	static public final String AMS_COMPATIBILITY = "ams_compatibility";

	// Values to accompany "VLAN_ID" in the vlan mappings portion of the
	// Migration Start message.
	static public final String REQUIRED = "required";
	/**
	 * Together with REQUIRED these form the three values described in the comment above.
	 */
	static public final String NONE = "none";
	static public final String IF_POSSIBLE = "if_possible";
	
	/**
	 * Further option values; nothing in this interface ties them to a particular attribute, so
	 * their use is defined only by the code that reads them.
	 */
	static public final String ALL = "all";
	static public final String AUTO = "auto";
	static public final String CUSTOM = "custom";
		
}
