package com.ibm.hsc.client;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * Holds the attribute keys, literal values and field-format strings for a partition profile.
 * Nothing here has state, so all of it is read-only data shared by every user of the class.
 */
public class PILPARProfileDataBean
	extends PIDataBean implements SystemPlanInterface {

		
	public static final String ALL_RESOURCES = "all_resources";

	public static final String PARTITION_ID = "lpar_id";
	public static final String PARTITION_NAME = "lpar_name";
	/**
	 * This marks a profile that is not assigned. Its value is all ones in 16 bits, 0xFFFF = 65535,
	 * and it is kept private to this class.
	 */
	private static final int UNASSIGNED_PROFILE = 0xFFFF; 
	public static final String SETTING_ID = "setting_id";
	public static final String NAME = "name";
	public static final String NEW_NAME = "new_name";
	public static final String DEFAULT_PROFILE = "isDefaultProfile";
	public static final String DEFAULT_PROFILE_PROP = "isDefaultProfile_PROP";
	public static final String STATE = "state";
	public static final String STATE_PROP = "state_PROP";
	public static final String DESIRED_CPU = "desired_procs";
	/**
	 * A key with "+" appended names an add-to-current-value change, and "-" names a remove-from
	 * change, for the same attribute. Every _ADD and _DEL key below follows this rule, so renaming
	 * a base key renames both of its variants.
	 */
	public static final String DESIRED_CPUS_ADD = DESIRED_CPU + "+";
	public static final String DESIRED_CPUS_DEL = DESIRED_CPU + "-";
	public static final String MIN_CPU = "min_procs";
	public static final String MIN_CPUS_ADD = MIN_CPU + "+";
	public static final String MIN_CPUS_DEL = MIN_CPU + "-";
	public static final String MAX_CPU = "max_procs";
	public static final String MAX_CPUS_ADD = MAX_CPU + "+";
	public static final String MAX_CPUS_DEL = MAX_CPU + "-";
	public static final String DESIRED_MEM = "desired_mem";
	public static final String DESIRED_MEM_ADD = DESIRED_MEM + "+";
	public static final String DESIRED_MEM_DEL = DESIRED_MEM + "-";
	public static final String MIN_MEM = "min_mem";
	public static final String MIN_MEM_ADD = MIN_MEM + "+";
	public static final String MIN_MEM_DEL = MIN_MEM + "-";
	public static final String MAX_MEM = "max_mem";
	public static final String MAX_MEM_ADD = MAX_MEM + "+";
	public static final String MAX_MEM_DEL = MAX_MEM + "-";
	public static final String MEM_MODE = "mem_mode";
	public static final String MEM_WEIGHT = "mem_weight";
	public static final String MEM_WEIGHT_ADD = MEM_WEIGHT + "+";
	public static final String MEM_WEIGHT_DEL = MEM_WEIGHT + "-";
	public static final String DESIRED_ENTITLED_MEM = "desired_io_entitled_mem";
	public static final String DESIRED_ENTITLED_MEM_ADD = DESIRED_ENTITLED_MEM + "+";
	public static final String DESIRED_ENTITLED_MEM_DEL = DESIRED_ENTITLED_MEM + "-";
	public static final String PRIMARY_PSP_NAME = "primary_paging_vios_name";
	public static final String PRIMARY_PSP_ID = "primary_paging_vios_id";
	public static final String SECONDARY_PSP_NAME = "secondary_paging_vios_name";
	public static final String SECONDARY_PSP_ID = "secondary_paging_vios_id";
	public static final String PSP_USAGE = "psp_usage";
	public static final String ENTITLED_MODE = "entitled_mode";
	public static final String MEM_POOL_ID = "mem_pool_id";
	
	public static final String DESIRED_HUGE_PAGE_MEM = "desired_num_huge_pages";
	public static final String DESIRED_HUGE_PAGE_MEM_ADD = DESIRED_HUGE_PAGE_MEM + "+";
	public static final String DESIRED_HUGE_PAGE_MEM_DEL = DESIRED_HUGE_PAGE_MEM + "-";
	public static final String MIN_HUGE_PAGE_MEM = "min_num_huge_pages";
	public static final String MIN_HUGE_PAGE_MEM_ADD = MIN_HUGE_PAGE_MEM + "+";
	public static final String MIN_HUGE_PAGE_MEM_DEL = MIN_HUGE_PAGE_MEM + "-";
	public static final String MAX_HUGE_PAGE_MEM = "max_num_huge_pages";
	public static final String MAX_HUGE_PAGE_MEM_ADD = MAX_HUGE_PAGE_MEM + "+";
	public static final String MAX_HUGE_PAGE_MEM_DEL = MAX_HUGE_PAGE_MEM + "-";
	
	public static final String BSR_ARRAYS = "bsr_arrays";
	public static final String BSR_ARRAYS_ADD = BSR_ARRAYS + "+";
	public static final String BSR_ARRAYS_DEL = BSR_ARRAYS + "-";
	public static final String PROC_TYPE = "proc_mode";

	public static final String ELECT_ERR_REPORTING = "electronic_err_reporting";
	public static final String SHARING_MODE = "sharing_mode";
	public static final String DONOR_MODE = "donor_mode";
	public static final String UNCAPPED_WEIGHT = "uncap_weight";
	public static final String LS_DRC_INDEX = "load_source_slot";
	public static final String ALT_LS_DRC_INDEX = "alt_restart_device_slot";
	public static final String CONSOLE_DRC_INDEX = "console_slot";
	public static final String ALT_CONSOLE_DRC_INDEX = "alt_console_slot";
	public static final String ECS_DRC_INDEX = "op_console_slot";
	public static final String TAGGED_IO_INFO = "tagged_io_info";
	public static final String MIN_PROC_UNIT = "min_proc_units";
	public static final String MIN_PROC_UNIT_ADD = MIN_PROC_UNIT + "+";
	public static final String MIN_PROC_UNIT_DEL = MIN_PROC_UNIT + "-";
	public static final String DESIRED_PROC_UNIT = "desired_proc_units";
	public static final String DESIRED_PROC_UNIT_ADD = DESIRED_PROC_UNIT + "+";
	public static final String DESIRED_PROC_UNIT_DEL = DESIRED_PROC_UNIT + "-";
	public static final String MAX_PROC_UNIT = "max_proc_units";
	public static final String MAX_PROC_UNIT_ADD = MAX_PROC_UNIT + "+";
	public static final String MAX_PROC_UNIT_DEL = MAX_PROC_UNIT + "-";
	public static final String IO_SLOTS = "io_slots";
	public static final String IO_SLOTS_ADD = IO_SLOTS + "+";
	public static final String IO_SLOTS_DEL = IO_SLOTS + "-";
	public static final String IO_POOL_IDS = "io_pool_ids";
	public static final String BOOT_MODE = "boot_mode";
	
	/**
	 * This property key spells its prefix "bootMode", unlike the "boot_mode" attribute key. Keep
	 * the two spellings as they are.
	 */
	public static final String BOOT_MODE_PROP = "bootMode_PROP";
	public static final String SFP_SURVEILLANCE = "conn_monitoring";
	public static final String AUTO_IPL = "auto_start";
	public static final String REDUNDANT_ERR_PATH = "redundant_err_path_reporting";
	public static final String HOSTING_LPARS = "power_ctrl_lpar_ids";
	public static final String HOSTING_LPARS_ADD = HOSTING_LPARS + "+";
	public static final String HOSTING_LPARS_DEL = HOSTING_LPARS + "-";
	public static final String HOSTING_LPAR_NAMES = "power_ctrl_lpar_names";
	public static final String HOSTING_LPAR_NAMES_ADD = HOSTING_LPAR_NAMES + "+";
	public static final String HOSTING_LPAR_NAMES_DEL = HOSTING_LPAR_NAMES + "-";
	public static final String PARTITION_ENVIRONMENT = "lpar_env";
	public static final String LPAR_PROC_COMPAT_MODE = "lpar_proc_compat_mode";
	public static final String CLUSTER_ID = "work_group_id";
	public static final String SHARED_PROC_POOL_ID = "shared_proc_pool_id";
	public static final String SHARED_PROC_POOL_NAME = "shared_proc_pool_name";
	public static final String OS_TYPE = "os_type";
	public static final String USING_VIRT_OPTICONNECT = "virtual_opti_pool_id";
	public static final String USING_HSL_OPTICONNECT = "hsl_pool_id";
	public static final String MIN_INTERACTIVE = "min_5250_cpw_percent";
	public static final String MIN_INTERACTIVE_ADD = MIN_INTERACTIVE + "+";
	public static final String MIN_INTERACTIVE_DEL = MIN_INTERACTIVE + "-";
	public static final String DESIRED_INTERACTIVE= "desired_5250_cpw_percent";
	public static final String DESIRED_INTERACTIVE_ADD= DESIRED_INTERACTIVE + "+";
	public static final String DESIRED_INTERACTIVE_DEL= DESIRED_INTERACTIVE + "-";
	public static final String MAX_INTERACTIVE = "max_5250_cpw_percent";
	public static final String MAX_INTERACTIVE_ADD = MAX_INTERACTIVE + "+";
	public static final String MAX_INTERACTIVE_DEL = MAX_INTERACTIVE + "-";
	public static final String MAX_VIRT_SLOTS = "max_virtual_slots";
	public static final String MAX_VIRT_SLOTS_ADD = MAX_VIRT_SLOTS + "+";
	public static final String MAX_VIRT_SLOTS_DEL = MAX_VIRT_SLOTS + "-";
	public static final String VIRTUAL_ETH_ADAPTERS = "virtual_eth_adapters";
	public static final String VIRTUAL_ETH_ADAPTERS_ADD = VIRTUAL_ETH_ADAPTERS + "+";
	public static final String VIRTUAL_ETH_ADAPTERS_DEL = VIRTUAL_ETH_ADAPTERS + "-";
	public static final String VIRTUAL_SCSI_ADAPTERS = "virtual_scsi_adapters";
	public static final String VIRTUAL_SCSI_ADAPTERS_ADD = VIRTUAL_SCSI_ADAPTERS + "+";
	public static final String VIRTUAL_SCSI_ADAPTERS_DEL = VIRTUAL_SCSI_ADAPTERS + "-";
	public static final String VIRTUAL_FC_ADAPTERS = "virtual_fc_adapters";
	public static final String VIRTUAL_FC_ADAPTERS_ADD = VIRTUAL_FC_ADAPTERS + "+";
	public static final String VIRTUAL_FC_ADAPTERS_DEL = VIRTUAL_FC_ADAPTERS + "-";
	public static final String VIRTUAL_SERIAL_ADAPTERS = "virtual_serial_adapters";
	public static final String VIRTUAL_SERIAL_ADAPTERS_ADD = VIRTUAL_SERIAL_ADAPTERS + "+";
	public static final String VIRTUAL_SERIAL_ADAPTERS_DEL = VIRTUAL_SERIAL_ADAPTERS + "-";

	public static final String VIRTUAL_SMC_ADAPTERS = "virtual_smc_adapters";
	public static final String VIRTUAL_VASI_ADAPTERS = "virtual_vasi_adapters";

	public static final String SNI_DEVICE_IDS = "sni_device_ids";
	public static final String SNI_DEVICE_IDS_ADD = SNI_DEVICE_IDS + "+";
	public static final String SNI_DEVICE_IDS_DEL = SNI_DEVICE_IDS + "-";
	
	/**
	 * These profile-type literals are private. Outside code sees only the PROFILE_TYPE key.
	 */
	private static final String STRING_NORMAL_PROFILE_TYPE = "norm";
	private static final String STRING_FULL_SYS_PROFILE_TYPE = "full";
	public static final String PROFILE_TYPE = "profile_type";
	public static final String LPAR_POOL_IDS = "lpar_io_pool_ids";
	public static final String LPAR_POOL_IDS_ADD = LPAR_POOL_IDS + "+";
	public static final String LPAR_POOL_IDS_DEL = LPAR_POOL_IDS + "-";
	public static final String HCA_ADAPTERS = "hca_adapters";
	public static final String HCA_ADAPTERS_ADD = HCA_ADAPTERS + "+";
	public static final String HCA_ADAPTERS_DEL = HCA_ADAPTERS + "-";
	public static final String LHEA_LOGICAL_PORTS = "lhea_logical_ports";
	public static final String LHEA_LOGICAL_PORTS_ADD = LHEA_LOGICAL_PORTS + "+";
	public static final String LHEA_LOGICAL_PORTS_DEL = LHEA_LOGICAL_PORTS + "-";
	public static final String LHEA_CAPABILITIES = "lhea_capabilities";
	public static final String LHEA_CAPABILITIES_ADD = 
			LHEA_CAPABILITIES + "+";
	public static final String LHEA_CAPABILITIES_DEL = 
			LHEA_CAPABILITIES + "-";
	public static final String LHEA_CARD_TYPES = "lhea_card_types";
	public static final String MM_RESERVE1_TYPE = "mm_reserve1_type";
	public static final String MM_RESERVE1_DESIRED_MEM = "mm_reserve1_desired_mem";
	public static final String MM_RESERVE1_DESIRED_MEM_ADD = MM_RESERVE1_DESIRED_MEM + "+";
	public static final String MM_RESERVE1_DESIRED_MEM_DEL = MM_RESERVE1_DESIRED_MEM + "-";
	public static final String MM_RESERVE1_MIN_MEM = "mm_reserve1_min_mem";
	public static final String MM_RESERVE1_MIN_MEM_ADD = MM_RESERVE1_MIN_MEM + "+";
	public static final String MM_RESERVE1_MIN_MEM_DEL = MM_RESERVE1_MIN_MEM + "-";
	public static final String MM_RESERVE1_MAX_MEM = "mm_reserve1_max_mem";
	public static final String MM_RESERVE1_MAX_MEM_ADD = MM_RESERVE1_MAX_MEM + "+";
	public static final String MM_RESERVE1_MAX_MEM_DEL = MM_RESERVE1_MAX_MEM + "-";

	public static final String MM_RESERVE2_TYPE = "mm_reserve2_type";
	public static final String MM_RESERVE2_DESIRED_MEM = "mm_reserve2_desired_mem";
	public static final String MM_RESERVE2_DESIRED_MEM_ADD = MM_RESERVE2_DESIRED_MEM + "+";
	public static final String MM_RESERVE2_DESIRED_MEM_DEL = MM_RESERVE2_DESIRED_MEM + "-";
	public static final String MM_RESERVE2_MIN_MEM = "mm_reserve2_min_mem";
	public static final String MM_RESERVE2_MIN_MEM_ADD = MM_RESERVE2_MIN_MEM + "+";
	public static final String MM_RESERVE2_MIN_MEM_DEL = MM_RESERVE2_MIN_MEM + "-";
	public static final String MM_RESERVE2_MAX_MEM = "mm_reserve2_max_mem";
	public static final String MM_RESERVE2_MAX_MEM_ADD = MM_RESERVE2_MAX_MEM + "+";
	public static final String MM_RESERVE2_MAX_MEM_DEL = MM_RESERVE2_MAX_MEM + "-";

	
	public static final String STRING_RPA = "aixlinux";
	public static final String STRING_OS400 = "os400";
	public static final String STRING_IOSERVER = "vioserver";
	public static final String STRING_MM = "ess";
	/**
	 * The processor-mode and memory-mode values share the literals "shared" and "ded". A value can
	 * only be told apart by which key it was read under.
	 */
	public static final String STRING_PROC_TYPE_SHARED = "shared";
	public static final String STRING_PROC_TYPE_DEDICATED = "ded";
	public static final String STRING_MEM_MODE_SHARED = "shared";
	public static final String STRING_MEM_MODE_DEDICATED = "ded";
	public static final String STRING_SHARING_MODE_NORMAL = "share_idle_procs";
	public static final String STRING_SHARING_MODE_KEEP = "keep_idle_procs";
	public static final String STRING_SHARING_MODE_CAPPED = "cap";
	public static final String STRING_SHARING_MODE_UNCAPPED = "uncap";
	public static final String STRING_DONOR_MODE_ACTIVE = "share_idle_procs_active";
	public static final String STRING_DONOR_MODE_ALWAYS = "share_idle_procs_always";
	public static final String RPA_OS_INFO = "rpa_os_info";
	/**
	 * These are numeric donor-mode flags, distinct from the STRING_DONOR_MODE literals above. The
	 * error-reporting capable flags, by contrast, are strings "1" and "0", not numbers.
	 */
	public static final short PROC_DONOR_MODE_DEDICATED_ACTIVE = 1;
	public static final short PROC_DONOR_MODE_DEDICATED_INACTIVE = 0;
	public static final short ELECT_ERR_REPORTING_DISABLE = 0;
	public static final String ELECT_ERR_REPORTING_CAPABLE = "1";
	public static final String ELECT_ERR_REPORTING_NOT_CAPABLE = "0";
	public static final String MSP = "msp";
	/**
	 * This ceiling is on the same scale as the min, desired and max 5250 CPW percent attributes.
	 * It is 10000 rather than 100, so 100% is stored as 10000.
	 */
	public static final int MAX_INTERACTIVE_PERCENT = 10000;
	public static final String STRING_NO_IO_POOL = "none";
	/**
	 * The max_virtual_slots setting may not be lower than this value. DEFAULT_MAX_VIRT_SLOTS is
	 * used when the setting is not given.
	 */
	public static final short MIN_MAX_VIRT_SLOTS = 2; 
	public static final short DEFAULT_MAX_VIRT_SLOTS = 4; 
	/**
	 * These are activation markers wrapped as CIM unsigned 8-bit values: 2 means never activated
	 * and 1 means last activated. Compare them using the UnsignedInt8 type, not a raw short.
	 */
	public static final UnsignedInt8 NOT_ACTIVATED = new UnsignedInt8((short) 2);
	public static final UnsignedInt8 LAST_ACTIVATED = new UnsignedInt8((short) 1);
	/**
	 * 0x7FFF = 32767 is the largest value that fits in 15 bits, and so the largest positive signed
	 * 16-bit value. STRING_NO_CLUSTER is the literal used when no cluster is set.
	 */
	public static final int MAX_CLUSTER_ID = 0x7FFF;
	public static final String STRING_NO_CLUSTER = "none";
	
	public static final String VSWITCH_NAME = "vSwitchName";
	
	public static final int NUM_VIRTUAL_ETH_ADAPTERS_ATTR_VALUES = 6;
	/**
	 * The doubled quote at each end is part of the format text, so the shown format is wrapped in
	 * two quote characters on each side. Its six slash-separated fields match
	 * NUM_VIRTUAL_ETH_ADAPTERS_ATTR_VALUES, and the bracketed ones may be empty.
	 */
	public static final String VIRTUAL_ETH_ADAPTERS_FORMAT = 
			"\"\"" + "<slot_num>" + "/<ieee_virtual_eth>/<port_vlan_id>/" +
				"[<addl_vlan_ids>]/[<trunk_priority>]/<is_required>" + "\"\"";

	/**
	 * This is the count for the form with the trailing vswitch field. The form without it has 6
	 * fields, so input may carry either 6 or 7 fields.
	 */
	public static final int NUM_VIRTUAL_ETH_ADAPTERS_ATTR_VALUES_VSWITCH = 7;
	public static final String VIRTUAL_ETH_ADAPTERS_FORMAT_VSWITCH = 
			"\"\"" + "<slot_num>" + "/<ieee_virtual_eth>/<port_vlan_id>/" +
				"[<addl_vlan_ids>]/[<trunk_priority>]/<is_required>[/<vswitch>]" + "\"\"";

	/**
	 * The six fields of the format below match this count. Unlike the Ethernet and FC formats,
	 * this one has no quote characters around it.
	 */
	public static final int NUM_VIRTUAL_SCSI_ADAPTERS_ATTR_VALUES = 6;
	public static final String VIRTUAL_SCSI_ADAPTERS_FORMAT = 
			"<slot_num>" + "/<adapter_type>/[<remote_lpar_id>]/[<remote_lpar_name>]/" +
				"[<remote_slot_num>]/<is_required>";
	/**
	 * There are seven fields because the FC form adds the wwpns field between remote_slot_num and
	 * is_required. Here remote_slot_num is not in brackets, unlike in the SCSI form.
	 */
	public static final int NUM_VIRTUAL_FC_ADAPTERS_ATTR_VALUES = 7;
	public static final String VIRTUAL_FC_ADAPTERS_FORMAT = "\"\"" +
			"<slot_num>" + "/<adapter_type>/[<remote_lpar_id>]" +
				"/[<remote_lpar_name>]/<remote_slot_num>/[<wwpns>]/<is_required>" + "\"\"";
	
	public static final int NUM_VIRTUAL_SERIAL_ADAPTERS_ATTR_VALUES = 7;
	public static final String VIRTUAL_SERIAL_ADAPTERS_FORMAT = 
			"<slot_num>" + "/<adapter_type>/[<supports_hmc>]/[<remote_lpar_id>]/" + 
				"[<remote_lpar_name>]/[<remote_slot_num>]/<is_required>";
	
	/**
	 * There are five fields because the SMC format ends with a trailing slash after
	 * remote_lpar_id. Counting by slashes therefore gives one more, empty, piece.
	 */
	public static final int NUM_VIRTUAL_SMC_ADAPTERS_ATTR_VALUES = 5;
	
	public static final String VIRTUAL_SMC_ADAPTERS_FORMAT = 
			"<local_slot_num>/<local_hub_drc_index>/<bus_num>" + "/<remote_slot_num>/" +
					"<remote_lpar_id>/";

	/**
	 * The three fields are drc_index, an optional pool id and is_required, matching
	 * IO_SLOT_FORMAT.
	 */
	public static final int NUM_IO_SLOT_ATTR_VALUES = 3;

	//slot id                       /            pool id        /         is required
	public static final String IO_SLOT_FORMAT = 
			"<drc_index>" + "/[<slot_io_pool_id>]/<is_required>";

	public static final int NUM_LHEA_LOGICAL_PORTS_ATTR_VALUES = 5;
	
	public static final String LHEA_LOGICAL_PORTS_FORMAT = "\"\"" +
			"<adapter_id>" + "/<port_group>" + "/<phys_port_id>" + "/<logical_port_id>" + "/[<vlan_id_list>]" + "\"\"";
	
	/**
	 * These are the full capability entries with seven fields.
	 * NUM_LHEA_CAPABILITIES_ATTR_ALT_VALUES gives the short two-field form, so an entry may carry
	 * either 7 or 2 fields.
	 */
	public static final int NUM_LHEA_CAPABILITIES_ATTR_VALUES = 7;
	public static final String LHEA_CAPABILITIES_FORMAT = "\"\"" +
			"<adapter_id>" + "/<capability>" + "/<ieq>/<nieq>/<qp>/<cq>/<mr>" + "\"\"";
	
	public static final int NUM_LHEA_CAPABILITIES_ATTR_ALT_VALUES = 2;
	public static final String LHEA_CAPABILITIES_ALT_FORMAT = "\"\"" +
			"<adapter_id>" + "/<capability>" + "\"\"";

	
	/**
	 * This is a bit flag, 0x20 = bit 5. Test it with a mask against a flags value, not with
	 * equality.
	 */
	public static final int LPAR_SPP_INFO = 0x20;
	
	/**
	 * The memory-reservation keys and the SMC adapter key are grouped here apart from the other
	 * keys. Keep both reservation blocks complete, since each has type, desired, min and max
	 * entries.
	 */
	private static final String[] s_storageKeys = {
			MM_RESERVE1_TYPE,
			MM_RESERVE1_DESIRED_MEM,
			MM_RESERVE1_MIN_MEM,
			MM_RESERVE1_MAX_MEM,
			MM_RESERVE2_TYPE,
			MM_RESERVE2_DESIRED_MEM,
			MM_RESERVE2_MIN_MEM,
			MM_RESERVE2_MAX_MEM,
			VIRTUAL_SMC_ADAPTERS
	};
	
	/**
	 * This count is the size of a capability table indexed by the constants below. Those indexes
	 * only run from 0 to 9, so 10, 11 and 12 are unnamed here; a new capability must take an
	 * unused index below 13, or this count must grow with it.
	 */
	public static final int NO_OF_CAPABILITIES = 13;
	public static final int INTERACTIVE_HMC_MANAGED = 0;
	public static final int HUGE_PAGE_MEM_CAPABILITY = 1;
	public static final int HCA_ADAPTER_CAPABILITY = 2;
	public static final int SNI_DEVICES_CAPABILITY = 3;
	public static final int REDUNDANT_ERR_PATH_CAPABILITY = 4;
	public static final int BSR_CAPABILITY = 5;
	public static final int ACTIVE_LPAR_MIGR_CAPABILITY = 6;
	public static final int LHEA_CAPABILITY = 7;
	public static final int ELECT_ERR_REPORTING_CAPABILITY = 8;
	public static final int PROC_COMPAT_MODE_CAPABILITY = 9;

}
