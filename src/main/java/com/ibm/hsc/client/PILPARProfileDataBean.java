/*
 * Holds one partition profile as a bag of named properties inherited from PIDataBean, and moves
 * that data in three directions: in from a repository object's property table
 * (setRObjectProperties), out to a delimited record or a key/value map for command output
 * (toString and getPropertyHash), and back to an RClientObject (getRClientObject). Property keys
 * are the string constants declared first, and each typed getter casts whatever is stored under
 * its key, so a value stored with the wrong type only fails when it is read. Static tables fix
 * which keys a bean carries and which attributes a display shows for each of the 8192 combinations
 * of thirteen capability bits. Collections such as I/O slots and virtual adapters are Maps of
 * helper beans, which the helper classes' createBeansFromProfileData methods build and the adapter
 * lookups search by an UnsignedInt16 slot id.
 */
package com.ibm.hsc.client;

import org.snia.wbem.cim.UnsignedInt8;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.client.RClientObject;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import java.util.Map;
import com.ibm.hmc.common.lpar.LparMem;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import com.ibm.hmc.common.profile.ProfileType;
import com.ibm.hsc.command.PIHMCCommandUtils;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.CSVRecord;
import java.util.Iterator;
import com.ibm.hmc.common.lpar.LparProc;
import com.ibm.hmc.common.lpar.LparTypeUtils;
import java.util.StringTokenizer;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import org.snia.wbem.cim.UnsignedInt64;
import com.ibm.hmc.common.lpar.LparUtils;
import java.util.List;

/**
 * The class declares no instance fields; every accessor is a keyed lookup in the inherited
 * property bag followed by a cast, and the static members hold only key names, formats and lookup
 * tables.
 */
public class PILPARProfileDataBean
	extends PIDataBean implements SystemPlanInterface {

		
	/**
	 * In toString this attribute name does not have a property of its own: the branch for
	 * "all_resources" writes the profile_type property.
	 */
	public static final String ALL_RESOURCES = "all_resources";

	/**
	 * The lpar_id property is a String; toString and getPropertyHash cut it at the first '*', so a
	 * stored "3*x" is written out as "3".
	 */
	public static final String PARTITION_ID = "lpar_id";
	public static final String PARTITION_NAME = "lpar_name";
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
	 * Every ADD and DEL key is its base key with a '+' or '-' suffix, for example
	 * "desired_procs+". Each one is a separate property next to the base key, and nothing in this
	 * class combines it with the base value.
	 */
	public static final String DESIRED_CPUS_ADD = DESIRED_CPU + "+";
	public static final String DESIRED_CPUS_DEL = DESIRED_CPU + "-";
	public static final String MIN_CPU = "min_procs";
	public static final String MIN_CPUS_ADD = MIN_CPU + "+";
	public static final String MIN_CPUS_DEL = MIN_CPU + "-";
	public static final String MAX_CPU = "max_procs";
	public static final String MAX_CPUS_ADD = MAX_CPU + "+";
	public static final String MAX_CPUS_DEL = MAX_CPU + "-";
	/**
	 * The memory keys hold UnsignedInt32 values; setRObjectProperties fills them from the
	 * DesiredMemory, MinimumMemory and MaximumMemory properties, and getRClientObject writes them
	 * back under the same names.
	 */
	public static final String DESIRED_MEM = "desired_mem";
	public static final String DESIRED_MEM_ADD = DESIRED_MEM + "+";
	public static final String DESIRED_MEM_DEL = DESIRED_MEM + "-";
	public static final String MIN_MEM = "min_mem";
	public static final String MIN_MEM_ADD = MIN_MEM + "+";
	public static final String MIN_MEM_DEL = MIN_MEM + "-";
	public static final String MAX_MEM = "max_mem";
	public static final String MAX_MEM_ADD = MAX_MEM + "+";
	public static final String MAX_MEM_DEL = MAX_MEM + "-";
	/**
	 * isMemModeShared and getMemModeString read mem_mode through LparMem. Several toString
	 * branches for shared memory look at this key before they write anything.
	 */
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
	/**
	 * toString reads psp_usage only to choose between "missing" and "none" when a shared-memory
	 * profile has no secondary paging id.
	 */
	public static final String PSP_USAGE = "psp_usage";
	public static final String ENTITLED_MODE = "entitled_mode";
	public static final String MEM_POOL_ID = "mem_pool_id";
	
	/**
	 * The huge page counts are stored as UnsignedInt16, unlike the UnsignedInt32 memory sizes
	 * above.
	 */
	public static final String DESIRED_HUGE_PAGE_MEM = "desired_num_huge_pages";
	public static final String DESIRED_HUGE_PAGE_MEM_ADD = DESIRED_HUGE_PAGE_MEM + "+";
	public static final String DESIRED_HUGE_PAGE_MEM_DEL = DESIRED_HUGE_PAGE_MEM + "-";
	public static final String MIN_HUGE_PAGE_MEM = "min_num_huge_pages";
	public static final String MIN_HUGE_PAGE_MEM_ADD = MIN_HUGE_PAGE_MEM + "+";
	public static final String MIN_HUGE_PAGE_MEM_DEL = MIN_HUGE_PAGE_MEM + "-";
	public static final String MAX_HUGE_PAGE_MEM = "max_num_huge_pages";
	public static final String MAX_HUGE_PAGE_MEM_ADD = MAX_HUGE_PAGE_MEM + "+";
	public static final String MAX_HUGE_PAGE_MEM_DEL = MAX_HUGE_PAGE_MEM + "-";
	
	/**
	 * The bsr_arrays property is an UnsignedInt32 that setRObjectProperties fills through
	 * setBSRArrays from the BSRArrays property.
	 */
	public static final String BSR_ARRAYS = "bsr_arrays";
	public static final String BSR_ARRAYS_ADD = BSR_ARRAYS + "+";
	public static final String BSR_ARRAYS_DEL = BSR_ARRAYS + "-";
	/**
	 * For the proc_mode property, getProcTypeString and isProcModeShared treat the value 255 as
	 * dedicated and every other value as shared. isProcModeDedicated and getSharingModeString ask
	 * LparProc instead.
	 */
	public static final String PROC_TYPE = "proc_mode";

	/**
	 * toString writes the literal text "null" for this key on an isRPAProf profile. Otherwise it
	 * writes the raw value in non-literal mode or for isOS400Prof profiles.
	 */
	public static final String ELECT_ERR_REPORTING = "electronic_err_reporting";
	public static final String SHARING_MODE = "sharing_mode";
	public static final String DONOR_MODE = "donor_mode";
	public static final String UNCAPPED_WEIGHT = "uncap_weight";
	/**
	 * The five DRC index keys hold UnsignedInt32 values. For an isOS400Prof profile, toString
	 * pairs them with tagged_io_info positions 0 to 4 in this order: load source, alternate
	 * restart, console, alternate console, op console.
	 */
	public static final String LS_DRC_INDEX = "load_source_slot";
	public static final String ALT_LS_DRC_INDEX = "alt_restart_device_slot";
	public static final String CONSOLE_DRC_INDEX = "console_slot";
	public static final String ALT_CONSOLE_DRC_INDEX = "alt_console_slot";
	public static final String ECS_DRC_INDEX = "op_console_slot";
	/**
	 * The tagged_io_info property is a Boolean array indexed by the positions listed above. Null
	 * entries are written as false in both toString and getPropertyHash.
	 */
	public static final String TAGGED_IO_INFO = "tagged_io_info";
	/**
	 * The processor unit keys hold UnsignedInt32 values, which output converts with
	 * PIHMCCommandUtils.convertIntToFloatString. In literal mode they appear only for
	 * shared-processor partition profiles.
	 */
	public static final String MIN_PROC_UNIT = "min_proc_units";
	public static final String MIN_PROC_UNIT_ADD = MIN_PROC_UNIT + "+";
	public static final String MIN_PROC_UNIT_DEL = MIN_PROC_UNIT + "-";
	public static final String DESIRED_PROC_UNIT = "desired_proc_units";
	public static final String DESIRED_PROC_UNIT_ADD = DESIRED_PROC_UNIT + "+";
	public static final String DESIRED_PROC_UNIT_DEL = DESIRED_PROC_UNIT + "-";
	public static final String MAX_PROC_UNIT = "max_proc_units";
	public static final String MAX_PROC_UNIT_ADD = MAX_PROC_UNIT + "+";
	public static final String MAX_PROC_UNIT_DEL = MAX_PROC_UNIT + "-";
	/**
	 * The io_slots property is a Map whose values are PIProfileIOSlotDataBean. An empty or missing
	 * map is written as "none".
	 */
	public static final String IO_SLOTS = "io_slots";
	public static final String IO_SLOTS_ADD = IO_SLOTS + "+";
	public static final String IO_SLOTS_DEL = IO_SLOTS + "-";
	/**
	 * The io_pool_ids property is an UnsignedInt16 array filled from IOPoolIDs. getRClientObject
	 * does not read it; it rebuilds IOPoolIDs from the slot beans instead.
	 */
	public static final String IO_POOL_IDS = "io_pool_ids";
	public static final String BOOT_MODE = "boot_mode";
	
	public static final String BOOT_MODE_PROP = "bootMode_PROP";
	public static final String SFP_SURVEILLANCE = "conn_monitoring";
	public static final String AUTO_IPL = "auto_start";
	public static final String REDUNDANT_ERR_PATH = "redundant_err_path_reporting";
	/**
	 * The ids are stored as an UnsignedInt16 array and the names as a parallel String array. Only
	 * the ids come from the repository and go back to it, under HostingPartitions.
	 */
	public static final String HOSTING_LPARS = "power_ctrl_lpar_ids";
	public static final String HOSTING_LPARS_ADD = HOSTING_LPARS + "+";
	public static final String HOSTING_LPARS_DEL = HOSTING_LPARS + "-";
	public static final String HOSTING_LPAR_NAMES = "power_ctrl_lpar_names";
	public static final String HOSTING_LPAR_NAMES_ADD = HOSTING_LPAR_NAMES + "+";
	public static final String HOSTING_LPAR_NAMES_DEL = HOSTING_LPAR_NAMES + "-";
	/**
	 * Both lpar_env and os_type are rendered from the os_type property through
	 * PILPARDataBean.getLparTypeString.
	 */
	public static final String PARTITION_ENVIRONMENT = "lpar_env";
	public static final String LPAR_PROC_COMPAT_MODE = "lpar_proc_compat_mode";
	/**
	 * The work_group_id property is an UnsignedInt16 stored through setClusterID. Output writes
	 * "none" for missing or out-of-range values; the rules differ between toString and
	 * getPropertyHash.
	 */
	public static final String CLUSTER_ID = "work_group_id";
	/**
	 * The pool id is an UnsignedInt8; the pool name is a String property that the repository
	 * mapping never sets, and it is only filled through setSharedProcPoolName.
	 */
	public static final String SHARED_PROC_POOL_ID = "shared_proc_pool_id";
	public static final String SHARED_PROC_POOL_NAME = "shared_proc_pool_name";
	/**
	 * The os_type property is an UnsignedInt8 that isOS400Prof, isRPAProf, isIOServerProf and
	 * isMMProf compare against fixed numbers. Many output branches depend on it.
	 */
	public static final String OS_TYPE = "os_type";
	public static final String USING_VIRT_OPTICONNECT = "virtual_opti_pool_id";
	public static final String USING_HSL_OPTICONNECT = "hsl_pool_id";
	/**
	 * The interactive percentages are UnsignedInt16 values. In literal output they are converted
	 * with convertIntToFloatString, and only for isOS400Prof partition profiles.
	 */
	public static final String MIN_INTERACTIVE = "min_5250_cpw_percent";
	public static final String MIN_INTERACTIVE_ADD = MIN_INTERACTIVE + "+";
	public static final String MIN_INTERACTIVE_DEL = MIN_INTERACTIVE + "-";
	public static final String DESIRED_INTERACTIVE= "desired_5250_cpw_percent";
	public static final String DESIRED_INTERACTIVE_ADD= DESIRED_INTERACTIVE + "+";
	public static final String DESIRED_INTERACTIVE_DEL= DESIRED_INTERACTIVE + "-";
	public static final String MAX_INTERACTIVE = "max_5250_cpw_percent";
	public static final String MAX_INTERACTIVE_ADD = MAX_INTERACTIVE + "+";
	public static final String MAX_INTERACTIVE_DEL = MAX_INTERACTIVE + "-";
	/**
	 * The max_virtual_slots property is an UnsignedInt16, read from and written back to the
	 * MaxVirtualSlots property.
	 */
	public static final String MAX_VIRT_SLOTS = "max_virtual_slots";
	public static final String MAX_VIRT_SLOTS_ADD = MAX_VIRT_SLOTS + "+";
	public static final String MAX_VIRT_SLOTS_DEL = MAX_VIRT_SLOTS + "-";
	/**
	 * Each virtual adapter key holds a Map of per-slot helper beans. Output joins the beans'
	 * toStringForProf text, or writes "none" when the map is missing or empty.
	 */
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

	/**
	 * SMC and VASI adapters have no ADD or DEL constants here, but addKeys in the static block
	 * still lists "virtual_smc_adapters+" and "virtual_smc_adapters-".
	 */
	public static final String VIRTUAL_SMC_ADAPTERS = "virtual_smc_adapters";
	public static final String VIRTUAL_VASI_ADAPTERS = "virtual_vasi_adapters";

	/**
	 * The SNI device ids are stored as decimal strings and printed in hexadecimal through
	 * ByteUtilities.toHexString.
	 */
	public static final String SNI_DEVICE_IDS = "sni_device_ids";
	public static final String SNI_DEVICE_IDS_ADD = SNI_DEVICE_IDS + "+";
	public static final String SNI_DEVICE_IDS_DEL = SNI_DEVICE_IDS + "-";
	
	private static final String STRING_NORMAL_PROFILE_TYPE = "norm";
	private static final String STRING_FULL_SYS_PROFILE_TYPE = "full";
	/**
	 * profile_type starts at 0 in the no-argument constructor. ProfileType.isPartitionProfile on
	 * this value decides much of the filtering in toString and getPropertyHash.
	 */
	public static final String PROFILE_TYPE = "profile_type";
	/**
	 * The lpar_io_pool_ids property is an UnsignedInt16 array that maps to the PartitionIOPools
	 * repository property in both directions.
	 */
	public static final String LPAR_POOL_IDS = "lpar_io_pool_ids";
	public static final String LPAR_POOL_IDS_ADD = LPAR_POOL_IDS + "+";
	public static final String LPAR_POOL_IDS_DEL = LPAR_POOL_IDS + "-";
	/**
	 * The HCA and LHEA lists are String arrays of slash-separated fields; getHCAString,
	 * getLHEALogicalPortString and getLHEACapabilitiesString reformat them for output.
	 */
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
	/**
	 * Card types are read from the repository and written back, but toString has no branch for
	 * them, so they never appear in the CSV output.
	 */
	public static final String LHEA_CARD_TYPES = "lhea_card_types";
	/**
	 * The two reservation groups each have a type and three sizes. They are copied both ways by
	 * setRObjectProperties and getRClientObject, and toString writes them without any filter.
	 */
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

	
	/**
	 * These spellings match the os environment names; os type tests in this class compare numbers,
	 * not these strings.
	 */
	public static final String STRING_RPA = "aixlinux";
	public static final String STRING_OS400 = "os400";
	public static final String STRING_IOSERVER = "vioserver";
	public static final String STRING_MM = "ess";
	/**
	 * The values here equal the literals returned by getProcTypeString, getMemModeString and
	 * getSharingModeString. Those methods do not refer to these constants, so a change here must
	 * be made there too.
	 */
	public static final String STRING_PROC_TYPE_SHARED = "shared";
	public static final String STRING_PROC_TYPE_DEDICATED = "ded";
	public static final String STRING_MEM_MODE_SHARED = "shared";
	public static final String STRING_MEM_MODE_DEDICATED = "ded";
	public static final String STRING_SHARING_MODE_NORMAL = "share_idle_procs";
	public static final String STRING_SHARING_MODE_KEEP = "keep_idle_procs";
	public static final String STRING_SHARING_MODE_CAPPED = "cap";
	public static final String STRING_SHARING_MODE_UNCAPPED = "uncap";
	/**
	 * The two donor-mode spellings correspond to donor mode 1 combined with sharing mode 0 or 1 in
	 * getSharingModeString.
	 */
	public static final String STRING_DONOR_MODE_ACTIVE = "share_idle_procs_active";
	public static final String STRING_DONOR_MODE_ALWAYS = "share_idle_procs_always";
	public static final String RPA_OS_INFO = "rpa_os_info";
	/**
	 * The values 1 and 0 match the donor mode cases in getSharingModeString, which uses the
	 * literals directly.
	 */
	public static final short PROC_DONOR_MODE_DEDICATED_ACTIVE = 1;
	public static final short PROC_DONOR_MODE_DEDICATED_INACTIVE = 0;
	/**
	 * The capability flags are strings, while ELECT_ERR_REPORTING_DISABLE is a short; they are not
	 * interchangeable with the stored UnsignedInt8.
	 */
	public static final short ELECT_ERR_REPORTING_DISABLE = 0;
	public static final String ELECT_ERR_REPORTING_CAPABLE = "1";
	public static final String ELECT_ERR_REPORTING_NOT_CAPABLE = "0";
	public static final String MSP = "msp";
	public static final int MAX_INTERACTIVE_PERCENT = 10000;
	public static final String STRING_NO_IO_POOL = "none";
	public static final short MIN_MAX_VIRT_SLOTS = 2; 
	public static final short DEFAULT_MAX_VIRT_SLOTS = 4; 
	public static final UnsignedInt8 NOT_ACTIVATED = new UnsignedInt8((short) 2);
	public static final UnsignedInt8 LAST_ACTIVATED = new UnsignedInt8((short) 1);
	/**
	 * 0x7FFF is 32767, the same bound toString uses as a literal: any work_group_id above it, and
	 * also 65535, is written as "none".
	 */
	public static final int MAX_CLUSTER_ID = 0x7FFF;
	public static final String STRING_NO_CLUSTER = "none";
	
	/**
	 * vSwitch names come from a separate id-to-name table through updateVSwitchNames, not from the
	 * repository profile.
	 */
	public static final String VSWITCH_NAME = "vSwitchName";
	
	/**
	 * Each NUM constant equals the number of slash-separated fields in the format next to it; for
	 * Ethernet these are slot_num, ieee_virtual_eth, port_vlan_id, addl_vlan_ids, trunk_priority
	 * and is_required, which makes six. The leading and trailing "\"\"" put two quote characters
	 * around the pattern.
	 */
	public static final int NUM_VIRTUAL_ETH_ADAPTERS_ATTR_VALUES = 6;
	public static final String VIRTUAL_ETH_ADAPTERS_FORMAT = 
			"\"\"" + "<slot_num>" + "/<ieee_virtual_eth>/<port_vlan_id>/" +
				"[<addl_vlan_ids>]/[<trunk_priority>]/<is_required>" + "\"\"";

	/**
	 * The vSwitch variant adds an optional seventh field after is_required, which gives 7.
	 */
	public static final int NUM_VIRTUAL_ETH_ADAPTERS_ATTR_VALUES_VSWITCH = 7;
	public static final String VIRTUAL_ETH_ADAPTERS_FORMAT_VSWITCH = 
			"\"\"" + "<slot_num>" + "/<ieee_virtual_eth>/<port_vlan_id>/" +
				"[<addl_vlan_ids>]/[<trunk_priority>]/<is_required>[/<vswitch>]" + "\"\"";

	/**
	 * There are six SCSI fields: slot, adapter type, remote id, remote name, remote slot and
	 * required. This format has no surrounding quotes.
	 */
	public static final int NUM_VIRTUAL_SCSI_ADAPTERS_ATTR_VALUES = 6;
	public static final String VIRTUAL_SCSI_ADAPTERS_FORMAT = 
			"<slot_num>" + "/<adapter_type>/[<remote_lpar_id>]/[<remote_lpar_name>]/" +
				"[<remote_slot_num>]/<is_required>";
	/**
	 * There are seven FC fields, including an optional wwpns field before is_required, and the
	 * pattern is quoted.
	 */
	public static final int NUM_VIRTUAL_FC_ADAPTERS_ATTR_VALUES = 7;
	public static final String VIRTUAL_FC_ADAPTERS_FORMAT = "\"\"" +
			"<slot_num>" + "/<adapter_type>/[<remote_lpar_id>]" +
				"/[<remote_lpar_name>]/<remote_slot_num>/[<wwpns>]/<is_required>" + "\"\"";
	
	/**
	 * There are seven serial fields, including an optional supports_hmc field at the third
	 * position.
	 */
	public static final int NUM_VIRTUAL_SERIAL_ADAPTERS_ATTR_VALUES = 7;
	public static final String VIRTUAL_SERIAL_ADAPTERS_FORMAT = 
			"<slot_num>" + "/<adapter_type>/[<supports_hmc>]/[<remote_lpar_id>]/" + 
				"[<remote_lpar_name>]/[<remote_slot_num>]/<is_required>";
	
	/**
	 * There are five SMC fields; the format string ends with a slash after remote_lpar_id.
	 */
	public static final int NUM_VIRTUAL_SMC_ADAPTERS_ATTR_VALUES = 5;
	
	public static final String VIRTUAL_SMC_ADAPTERS_FORMAT = 
			"<local_slot_num>/<local_hub_drc_index>/<bus_num>" + "/<remote_slot_num>/" +
					"<remote_lpar_id>/";

	/**
	 * The three I/O slot fields are the DRC index, an optional pool id and the required flag.
	 */
	public static final int NUM_IO_SLOT_ATTR_VALUES = 3;

	//slot id                       /            pool id        /         is required
	public static final String IO_SLOT_FORMAT = 
			"<drc_index>" + "/[<slot_io_pool_id>]/<is_required>";

	/**
	 * The five logical port fields end with an optional VLAN list. getLHEALogicalPortString
	 * rewrites a stored VLAN value of 65535 as "all".
	 */
	public static final int NUM_LHEA_LOGICAL_PORTS_ATTR_VALUES = 5;
	
	public static final String LHEA_LOGICAL_PORTS_FORMAT = "\"\"" +
			"<adapter_id>" + "/<port_group>" + "/<phys_port_id>" + "/<logical_port_id>" + "/[<vlan_id_list>]" + "\"\"";
	
	/**
	 * There are seven capability fields; the alternate form further down keeps only the adapter id
	 * and the capability, which gives 2.
	 */
	public static final int NUM_LHEA_CAPABILITIES_ATTR_VALUES = 7;
	public static final String LHEA_CAPABILITIES_FORMAT = "\"\"" +
			"<adapter_id>" + "/<capability>" + "/<ieq>/<nieq>/<qp>/<cq>/<mr>" + "\"\"";
	
	public static final int NUM_LHEA_CAPABILITIES_ATTR_ALT_VALUES = 2;
	public static final String LHEA_CAPABILITIES_ALT_FORMAT = "\"\"" +
			"<adapter_id>" + "/<capability>" + "\"\"";

	
	public static final int LPAR_SPP_INFO = 0x20;
	
	/**
	 * These keys are returned as a copy by getStorageKeys; they are the reservation keys plus the
	 * SMC adapter key.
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
	 * The capability indexes below are bit positions in the BitSet passed to
	 * getProfileDisplayList. createProfileDisplayList hard-codes 13 and 2^13 rather than reading
	 * this constant, so adding a capability means changing both.
	 */
	public static final int NO_OF_CAPABILITIES = 13;
	/**
	 * Bit 0 adds the interactive group in computeProfileDisplayList, bit 1 the huge page group,
	 * and so on. Each group is added only when its bit is set.
	 */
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


    /**
     * Bit 10 adds the shared pool id and name; bit 11 adds the shared memory group in front of the
     * CPU group.
     */
    public static final int SHARED_PROC_POOL_CAPABILITY = 10;

    public static final int SHARED_MEM_POOL_CAPABILITY = 11;

    public static final int VIRTUAL_FIBRE_CHANNEL_CAPABILITY = 12;
    
	/////////////////////////////////////////////////////////////////////////
	//
	// Basic Tab Attributes
	//
	//
	/////////////////////////////////////////////////////////////////////////
	private static final String[] BASIC_ATTRIBUTES =
	{ "name", "lpar_name", "lpar_id", "lpar_env", "all_resources", "min_mem", "desired_mem", "max_mem"

	};

	/////////////////////////////////////////////////////////////////////////
	//
	// Huge Page Tab Attributes
	//
	//
	/////////////////////////////////////////////////////////////////////////
	private static final String[] HUGE_PAGE_ATTRIBUTES =
    { "min_num_huge_pages", "desired_num_huge_pages", "max_num_huge_pages"
    };
	
	/////////////////////////////////////////////////////////////////////////
	//
	// Shared Memory Attributes
	//
	//
	/////////////////////////////////////////////////////////////////////////
	private static final String[] SHARED_MEM_ATTRIBUTES =
	{ "mem_mode", "desired_io_entitled_mem", "mem_weight", "primary_paging_vios_name", "primary_paging_vios_id", "secondary_paging_vios_name",
			"secondary_paging_vios_id"
	};

	/////////////////////////////////////////////////////////////////////////
	//
	// Processor Tab Attributes
	//
	//
	/////////////////////////////////////////////////////////////////////////
	private static final String[] CPU_ATTRIBUTES =
	{ "proc_mode", "min_proc_units", "desired_proc_units", "max_proc_units", "min_procs", "desired_procs", "max_procs", "sharing_mode",
			"uncap_weight"
	};

	/////////////////////////////////////////////////////////////////////////
	//
	// Shared Processor Pool Attributes
	//
	//
	/////////////////////////////////////////////////////////////////////////
	private static final String[] SHARED_PROC_POOL_ATTRIBUTES =
	{ "shared_proc_pool_id", "shared_proc_pool_name"
	};

	/////////////////////////////////////////////////////////////////////////
	//
	//  Interactive Tab Attributes
	//
	//
	/////////////////////////////////////////////////////////////////////////
	private static final String[] INTERACTIVE_HMC_MANAGED_ATTRIBUTES =
	{ "min_5250_cpw_percent", "desired_5250_cpw_percent", "max_5250_cpw_percent"
	};

	/**
	 * The I/O group is added for every bit combination, between the capability-dependent CPU-area
	 * groups and the SNI and HCA groups.
	 */
	private static final String[] IO_ATTRIBUTES =
	{ "io_slots", "lpar_io_pool_ids", "load_source_slot", "alt_restart_device_slot", "console_slot", "alt_console_slot", "op_console_slot",
			"max_virtual_slots", "virtual_serial_adapters", "virtual_scsi_adapters", "virtual_eth_adapters", "virtual_opti_pool_id",
			"hsl_pool_id"

	};

	/////////////////////////////////////////////////////////////////////////
	//
	//  Virtual Fibre Channel Attributes
	//
	//
	/////////////////////////////////////////////////////////////////////////
	private static final String[] VIRTUAL_FIBRE_CHANNEL_ATTRIBUTES =
	{ "virtual_fc_adapters",
	};

	/////////////////////////////////////////////////////////////////////////
	//
	//SNI Adapters Attributes
	//
	//
	/////////////////////////////////////////////////////////////////////////
	private static final String[] SNI_DEVICE_ATTRIBUTES =
	{ "sni_device_ids",
	};

	/////////////////////////////////////////////////////////////////////////
	//
	//HCA Adapters Attributes
	//
	//
	/////////////////////////////////////////////////////////////////////////
	private static final String[] HCA_ADAPTER_ATTRIBUTES =
	{ "hca_adapters",
	};

	/////////////////////////////////////////////////////////////////////////
	//
	//	Setup Tab Attributes
	//
	//
	/////////////////////////////////////////////////////////////////////////
	
	private static final String[] SETUP_ATTRIBUTES =
	{ "boot_mode", "conn_monitoring", "auto_start", "power_ctrl_lpar_ids", "power_ctrl_lpar_names", "work_group_id"
	};

	/////////////////////////////////////////////////////////////////////////////
	//
	// Redundant Error Path Attribute
	//
	//////////////////////////////////////////////////////////////////////////////
	
	private static final String[] REDUNDANT_ERR_PATH_ATTRIBUTES =
	{ "redundant_err_path_reporting",
	};

	//////////////////////////////////////////////////////////////////////////////
	//
	// BSR Array Display Attribute
	//
	//////////////////////////////////////////////////////////////////////////////
	
	private static final String[] BSR_ARRAY_ATTRIBUTES =
	{ "bsr_arrays",
	};

	//////////////////////////////////////////////////////////////////////////////
	//
	// vasi Adapter Display Attribute
	//
	//////////////////////////////////////////////////////////////////////////////
	
	private static final String[] ACTIVE_LPAR_MIGR_ATTRIBUTES =
	{ "virtual_vasi_adapters",
	};

	//////////////////////////////////////////////////////////////////////////////
	//
	//     LHEA adapters display attribute
	//
	//////////////////////////////////////////////////////////////////////////////
	
	
	private static final String[] LHEA_ATTRIBUTES =
	{ "lhea_logical_ports", "lhea_capabilities",
	};

	//////////////////////////////////////////////////////////////////////////////
	//
	//     LPARPROCCOMPATMODE ATTR.
	//
	//////////////////////////////////////////////////////////////////////////////
	
	private static final String[] PROC_COMPAT_MODE_ATTRIBUTES =
	{ "lpar_proc_compat_mode",
	};

	//////////////////////////////////////////////////////////////////////////////
	//
	//     ELECTRONIC ERR REPORTING ATTR.
	//
	//////////////////////////////////////////////////////////////////////////////
	
	
	private static final String[] ELECT_ERR_REPORTING_ATTRIBUTES =
	{ "electronic_err_reporting",
	};

	/**
	 * The cache is built during class initialization. Java runs static initializers in textual
	 * order, so every attribute array it reads must be declared above this line; if one is moved
	 * below, it is still null when the cache is built.
	 */
	private static Hashtable profileDisplayArrays = createProfileDisplayList();

	/**
	 * This is the base key list and the first segment of both s_extendedKeys and
	 * s_constructorKeys. getDefaultKeys hands out a copy.
	 */
	private static String[] s_defaultKeys =
	{ "lpar_name", "setting_id", "name", "profile_type", "lpar_id",

	"all_resources",

	"desired_procs", "min_procs", "max_procs", "min_proc_units",
	"desired_proc_units", "max_proc_units",

	"proc_mode", "electronic_err_reporting",

	"sharing_mode", "donor_mode", "uncap_weight", "shared_proc_pool_id", "lpar_proc_compat_mode",

	"min_mem", "desired_mem",

	"max_mem",

	"mem_mode", "mem_pool_id", "mem_weight", "desired_io_entitled_mem", "psp_usage", "entitled_mode", "primary_paging_vios_name",
			"primary_paging_vios_id", "secondary_paging_vios_name", "secondary_paging_vios_id",

			"desired_num_huge_pages", "min_num_huge_pages", "max_num_huge_pages",

			"mm_reserve1_type", "mm_reserve1_desired_mem", "mm_reserve1_min_mem", "mm_reserve1_max_mem", "mm_reserve2_type",
			"mm_reserve2_desired_mem", "mm_reserve2_min_mem", "mm_reserve2_max_mem",

			"io_slots", "io_pool_ids", "lpar_io_pool_ids",

			"boot_mode", "conn_monitoring", "auto_start", "redundant_err_path_reporting", "power_ctrl_lpar_ids",

			"tagged_io_info", "virtual_opti_pool_id", "hsl_pool_id", "load_source_slot", "alt_restart_device_slot", "console_slot",
			"alt_console_slot", "op_console_slot", "min_5250_cpw_percent", "desired_5250_cpw_percent", "max_5250_cpw_percent",
			"max_virtual_slots",

			"virtual_serial_adapters", "virtual_scsi_adapters", "virtual_fc_adapters", "virtual_eth_adapters", "virtual_vasi_adapters",

			"bsr_arrays", "virtual_smc_adapters",

			"sni_device_ids",

			"hca_adapters", "lhea_logical_ports", "lhea_capabilities", "lhea_card_types"

	};

	/**
	 * The field is not final but is assigned only once, in the static block, as defaults followed
	 * by addKeys.
	 */
	private static String[] s_extendedKeys;

	/**
	 * These keys are the extended keys plus "rpa_os_info". They are passed to the superclass
	 * constructor, so a bean carries one more key than getExtendedKeys lists.
	 */
	private static final String[] s_constructorKeys;

	/**
	 * A missing donor mode is mapped to 255 so that the switch in getSharingModeString can treat
	 * it like donor mode 0; a stored donor mode of 255 behaves the same way.
	 */
	private static final int UNSET_DONOR_MODE = 255;

	/**
	 * The masks are distinct powers of two (1, 2, 4, 8, 16, 32), so setKeyMask can OR them
	 * together and each is*Mask test checks one bit independently.
	 */
	private static final int MASK_VIRTUAL_SCSI_DATA = 1;

	private static final int MASK_VIRTUAL_SERIAL_DATA = 2;

	private static final int MASK_CLUSTER_ID = 4;

	private static final int MASK_HOSTING_LPAR_NAMES = 8;

	private static final int MASK_PROF_SPP_DATA = 16;

	private static final int MASK_VIRTUAL_FC_DATA = 32;

	/**
	 * The block runs after s_defaultKeys has been initialized, because that field is declared
	 * above it.
	 */
	static
	{

		// These are the keys added on top of the defaults: each ADD and DEL variant plus a few
		// plain keys, such as new_name, os_type and power_ctrl_lpar_names, that have no place in
		// s_defaultKeys.
		String[] addKeys =
		{ "new_name", "isDefaultProfile", "os_type", "work_group_id",

		"shared_proc_pool_name",

		"desired_procs+", "min_procs+", "max_procs+", "desired_procs-", "min_procs-", "max_procs-",

		"min_proc_units+", "desired_proc_units+", "max_proc_units+", "min_proc_units-", "desired_proc_units-", "max_proc_units-",

		"min_mem+", "desired_mem+", "max_mem+", "min_mem-", "desired_mem-", "max_mem-",

		"mem_weight+", "mem_weight-",

		"desired_io_entitled_mem+", "desired_io_entitled_mem-",

		"desired_num_huge_pages+", "min_num_huge_pages+", "max_num_huge_pages+", "desired_num_huge_pages-", "min_num_huge_pages-",
			"max_num_huge_pages-",

		"mm_reserve1_desired_mem+", "mm_reserve1_desired_mem-", "mm_reserve1_min_mem+", "mm_reserve1_min_mem-", "mm_reserve1_max_mem+",
			"mm_reserve1_max_mem-", "mm_reserve2_desired_mem+", "mm_reserve2_desired_mem-", "mm_reserve2_min_mem+", "mm_reserve2_min_mem-",
			"mm_reserve2_max_mem+", "mm_reserve2_max_mem-",

			"min_5250_cpw_percent+", "min_5250_cpw_percent-", "desired_5250_cpw_percent+", "desired_5250_cpw_percent-",
			"max_5250_cpw_percent+", "max_5250_cpw_percent-", "io_slots+", "io_slots-", "lpar_io_pool_ids+", "lpar_io_pool_ids-",

			"power_ctrl_lpar_ids+", "power_ctrl_lpar_ids-", "power_ctrl_lpar_names", "power_ctrl_lpar_names+", "power_ctrl_lpar_names-",

			"max_virtual_slots+", "max_virtual_slots-",

			"virtual_serial_adapters+", "virtual_serial_adapters-", "virtual_scsi_adapters+", "virtual_scsi_adapters-",
			"virtual_fc_adapters+", "virtual_fc_adapters-", "virtual_eth_adapters+", "virtual_eth_adapters-", "virtual_smc_adapters+",
			"virtual_smc_adapters-",

			"sni_device_ids+", "sni_device_ids-",

			"hca_adapters+", "hca_adapters-",

			"lhea_logical_ports+", "lhea_logical_ports-", "lhea_capabilities+", "lhea_capabilities-",

			"bsr_arrays+", "bsr_arrays-",

		};

		// The "rpa_os_info" key is appended only to the constructor keys, so getExtendedKeys,
		// toString() and getPropertyHash() never include it.
		String[] ctorAdd =
		{ "rpa_os_info"
		};

		// The layout is defaults at index 0, then addKeys starting at s_defaultKeys.length.
		s_extendedKeys = new String[s_defaultKeys.length + addKeys.length];
		System.arraycopy(s_defaultKeys, 0, s_extendedKeys, 0, s_defaultKeys.length);
		System.arraycopy(addKeys, 0, s_extendedKeys, s_defaultKeys.length, addKeys.length);

		// The constructor array copies all extended keys and then adds ctorAdd at the end.
		s_constructorKeys = new String[s_extendedKeys.length + ctorAdd.length];
		System.arraycopy(s_extendedKeys, 0, s_constructorKeys, 0, s_extendedKeys.length);
		System.arraycopy(ctorAdd, 0, s_constructorKeys, s_extendedKeys.length, ctorAdd.length);

	} // static

	/**
	 * New beans start with the constructor key set and profile_type 0; the translation
	 * constructors call this one first.
	 */
	public PILPARProfileDataBean()
	{

		// The superclass receives the complete key set before any setProperty call in this class.
		super(s_constructorKeys);

		// The default profile type feeds ProfileType.isPartitionProfile in toString and
		// getPropertyHash until setRObjectProperties or setProfileType replaces it.
		setProperty("profile_type", new UnsignedInt8((short) 0));

		System.out.println("DEV1: Entering PILPARProfileDataBean... ");

	} // PILPARProfileDataBean()

	/**
	 * Translation constructor that copies the properties of a client R-object
	 * into this bean's property bag.
	 */
	public PILPARProfileDataBean(RClientObject profile, HashMap props)
	{
		// Running the no-argument constructor first sets up the key set and the default profile
		// type before the repository values are copied.
		this();
		System.out.println("DEV2: profile rCobj: " + profile);
		// The object's whole property table goes through the same mapping the RObject constructor
		// uses.
		setRObjectProperties(profile.getAllProperties());
	} // PILPARProfileDataBean(), translation layer

	/**
	 * Translation constructor operating on a raw RObject. If its properties
	 * cannot be read, an empty property table is used.
	 */
	public PILPARProfileDataBean(RObject profile)
	{
		// Runs the no-argument constructor first so the keys and default profile type exist before
		// any copy.
		this();
		System.out.println("DEV2: profile robj: " + profile);

		Hashtable props;
		try
		{
			// getProperties can throw RException. In that case the bean is filled from an empty
			// table: every direct mapping receives null and each adapter collection becomes an
			// empty map.
			props = profile.getProperties();
		}
		catch (RException e)
		{
			props = new Hashtable();
		}

		// The table is copied through the same mapping whether it came from the repository or is
		// the empty fallback.
		setRObjectProperties(props);
	}

	/**
	 * Given a table of properties from an R-object, store
	 * those properties in this bean's property bag.
	 *
	 * @param props
	 *            the table of properties to parse and store
	 */
	private void setRObjectProperties(Hashtable props)
	{

		// Repository property names are mapped to bean keys here, and getRClientObject writes them
		// back under the same names. Hashtable.get returns null for an absent name, so each direct
		// mapping hands null to setProperty when the property is missing.
		setProperty("name", props.get("UserDefinedName"));
		setProperty("setting_id", props.get("SettingID"));
		// The lpar_id key is filled from the PartitionName property, not from a partition id
		// property, and getRClientObject writes it back to PartitionName.
		setProperty("lpar_id", props.get("PartitionName"));

		// memory attributes...
		setProperty("min_mem", props.get("MinimumMemory"));
		setProperty("desired_mem", props.get("DesiredMemory"));
		setProperty("max_mem", props.get("MaximumMemory"));
		// These shared-memory values arrive as the repository types; the getters cast mem_mode,
		// mem_weight, psp_usage, mem_pool_id and entitled_mode to UnsignedInt8.
		setProperty("mem_mode", props.get("MemMode"));
		setProperty("mem_weight", props.get("VRMWeight"));
		setProperty("psp_usage", props.get("PSPUsage"));
		setProperty("mem_pool_id", props.get("MemPoolId"));
		setProperty("entitled_mode", props.get("EntitledMode"));
		setProperty("desired_io_entitled_mem", props.get("EntMem"));
		setProperty("desired_num_huge_pages", props.get("DesiredHugePageMemory"));
		setProperty("min_num_huge_pages", props.get("MinimumHugePageMemory"));
		setProperty("max_num_huge_pages", props.get("MaximumHugePageMemory"));

		// cpu attributes...
		setProperty("desired_procs", props.get("DesiredCPUCount"));
		setProperty("min_procs", props.get("MinimumCPUCount"));
		setProperty("max_procs", props.get("MaximumCPUCount"));
		setProperty("proc_mode", props.get("ProcMode"));
		// This call replaces the 0 set by the constructor with the repository's FullSysPartProf
		// value; isPartitionProfile and isFullSystemProfile then depend on it.
		setProperty("profile_type", props.get("FullSysPartProf"));
		setProperty("electronic_err_reporting", props.get("ElectErrReporting"));
		setProperty("sharing_mode", props.get("SharingMode"));
		// donor_mode may stay null; getSharingModeString then treats it as UNSET_DONOR_MODE.
		setProperty("donor_mode", props.get("DonorMode"));
		setProperty("uncap_weight", props.get("UncappedWeight"));
		setProperty("shared_proc_pool_id", props.get("SharedProcPoolId"));
		setProperty("lpar_proc_compat_mode", props.get("ProcessorMode"));
		// The five DRC indexes are copied as they are; console value handling for tagged I/O
		// happens only at output time.
		setProperty("load_source_slot", props.get("LoadSourceDRCIndex"));
		setProperty("alt_restart_device_slot", props.get("AltLoadSourceDRCIndex"));
		setProperty("console_slot", props.get("ConsoleDRCIndex"));
		setProperty("alt_console_slot", props.get("AltConsoleDRCIndex"));
		setProperty("op_console_slot", props.get("ECSDRCIndex"));
		setProperty("min_proc_units", props.get("MinProcUnit"));
		setProperty("desired_proc_units", props.get("DesiredProcUnit"));
		setProperty("max_proc_units", props.get("MaxProcUnit"));
		// boot_mode, conn_monitoring, auto_start and redundant_err_path_reporting each arrive as a
		// single value and are rendered by toString without the partition filter.
		setProperty("boot_mode", props.get("BootMode"));
		setProperty("conn_monitoring", props.get("SFPSurveillance"));
		setProperty("auto_start", props.get("AutoIPLEnabled"));
		setProperty("redundant_err_path_reporting", props.get("RedundantPath"));

		// control lpar ids...
		Vector hostingLparIDs = (Vector) props.get("HostingPartitions");
		// Unlike the direct mappings, a missing vector means setProperty is not called at all, so
		// the key keeps its previous value. Vector.toArray into an UnsignedInt16 array throws
		// ArrayStoreException if any element has another type.
		if (null != hostingLparIDs)
			setProperty("power_ctrl_lpar_ids", ((UnsignedInt16[]) hostingLparIDs
					.toArray(new UnsignedInt16[hostingLparIDs.size()])));

		// interactive performance
		setProperty("virtual_opti_pool_id", props.get("VirtualOptiConnectPool"));
		// The two OptiConnect pool ids are read as single values; toString shows them in literal
		// mode only for isOS400Prof partition profiles.
		setProperty("hsl_pool_id", props.get("HSLOptiConnectPool"));
		setProperty("min_5250_cpw_percent", props.get("MinInteractivePerf"));
		setProperty("desired_5250_cpw_percent", props.get("DesiredInteractivePerf"));
		setProperty("max_5250_cpw_percent", props.get("MaxInteractivePerf"));

		// max virtual slots
		setProperty("max_virtual_slots", props.get("MaxVirtualSlots"));

		// virtual adapters
		setVirtualSerialData(props);
		// Each adapter helper builds a new HashMap from the whole table and stores it, so these
		// keys always hold a map after this method, even an empty one.
		setVirtualEthernetData(props);
		setVirtualSCSIData(props);
		setVirtualFCData(props);
		setVirtualVasiData(props);
		setVirtualSMCAData(props);

		// Each list vector is turned into a typed array; when the vector is missing the property
		// is not touched, as with the hosting partitions above.
		Vector sniIDs = (Vector) props.get("SNIDeviceID");
		if (null != sniIDs)
			setProperty("sni_device_ids", sniIDs.toArray(new String[sniIDs.size()]));

		Vector hcaAdapters = (Vector) props.get("HCAAdapters");
		if (null != hcaAdapters)
			setProperty("hca_adapters", hcaAdapters.toArray(new String[hcaAdapters.size()]));

		Vector cards = (Vector) props.get("LHEADaughterCardTypes");
		if (null != cards)
			setProperty("lhea_card_types", cards.toArray(new String[cards.size()]));

		Vector ports = (Vector) props.get("LHEALogicalPorts");
		if (null != ports)
			setProperty("lhea_logical_ports", ports.toArray(new String[ports.size()]));

		Vector caps = (Vector) props.get("LHEACaps");
		if (null != caps)
			setProperty("lhea_capabilities", caps.toArray(new String[caps.size()]));

		// I/O pools and tagged I/O
		Vector lParIOPoolIDs = (Vector) props.get("PartitionIOPools");
		// Pool ids must be UnsignedInt16 elements, because toArray into a typed array rejects
		// other element types.
		if (null != lParIOPoolIDs)
			setProperty("lpar_io_pool_ids", lParIOPoolIDs.toArray(new UnsignedInt16[lParIOPoolIDs.size()]));

		// The tagged I/O flags become a Boolean array whose positions 0 to 4 are read by toString
		// for the five console and load source slots.
		Vector taggedIOInfo = (Vector) props.get("TaggedIOInfo");
		if (null != taggedIOInfo)
			setProperty("tagged_io_info", taggedIOInfo.toArray(new Boolean[taggedIOInfo.size()]));

		// The flat pool-id list is stored separately from the per-slot pool ids that setIOSlotData
		// builds into the slot beans.
		Vector IOPoolIDs = (Vector) props.get("IOPoolIDs");
		if (null != IOPoolIDs)
			setProperty("io_pool_ids", IOPoolIDs.toArray(new UnsignedInt16[IOPoolIDs.size()]));

		// io_slots is always replaced by a new map, empty when the repository has no IOSlots
		// vector.
		setIOSlotData(props);

		// reservations...
		setProperty("mm_reserve1_type", props.get("Reserve1Type"));
		// The reservation sizes come from the Reserve*CurrMem, Reserve*MinMem and Reserve*MaxMem
		// properties; getRClientObject writes them back under the same names.
		setProperty("mm_reserve1_desired_mem", props.get("Reserve1CurrMem"));
		setProperty("mm_reserve1_min_mem", props.get("Reserve1MinMem"));
		setProperty("mm_reserve1_max_mem", props.get("Reserve1MaxMem"));

		setProperty("mm_reserve2_type", props.get("Reserve2Type"));
		setProperty("mm_reserve2_desired_mem", props.get("Reserve2CurrMem"));
		setProperty("mm_reserve2_min_mem", props.get("Reserve2MinMem"));
		setProperty("mm_reserve2_max_mem", props.get("Reserve2MaxMem"));

		// ...and finally
		setBSRArrays((UnsignedInt32) props.get("BSRArrays"));
		// The BSR count, OS info and cluster id are cast before storing. A null value passes
		// through the cast, but a value of another type throws ClassCastException and stops the
		// remaining copy.
		setRPAOSInfo((String) props.get("OSInfo"));
		setClusterID((UnsignedInt16) props.get("EWLMGroupID"));

	} // setRObjectProperties()

	/**
	 * A copy is returned so callers cannot change the shared static list.
	 */
	public static String[] getDefaultKeys()
	{

		return s_defaultKeys.clone();

	} // getDefaultKeys()

	/**
	 * The copy contains defaults and addKeys but not "rpa_os_info".
	 */
	public static String[] getExtendedKeys()
	{

		return s_extendedKeys.clone();

	} // getExtendedKeys()

	/**
	 * The copy can be changed by the caller without affecting the static storage key list.
	 */
	public static String[] getStorageKeys()
	{

		return s_storageKeys.clone();

	} // getStorageKeys()

	/**
	 * Each getter casts the stored object to the type its setter accepts. A value stored under the
	 * same key with another type, for example one copied straight from a repository table, throws
	 * ClassCastException at this cast, and a missing value comes back as null.
	 */
	public UnsignedInt32 getAltConsoleDrcIndex()
	{

		return (UnsignedInt32) getProperty("alt_console_slot");

	} // getAltConsoleDrcIndex()

	public UnsignedInt32 getAltLsDrcIndex()
	{

		return (UnsignedInt32) getProperty("alt_restart_device_slot");

	} // getAltLsDrcIndex()

	public UnsignedInt8 getAutoIpl()
	{

		return (UnsignedInt8) getProperty("auto_start");

	} // getAutoIpl()

	public UnsignedInt8 getRedundantErrPath()
	{

		return (UnsignedInt8) getProperty("redundant_err_path_reporting");

	} // getRedundantErrPath()

	/**
	 * The msp key is read and written only through getMsp and setMsp; no mapping or output branch
	 * uses it.
	 */
	public UnsignedInt8 getMsp()
	{
		return (UnsignedInt8) getProperty("msp");
	}

	/**
	 * The result is null when the flag has never been set through setDefault.
	 */
	public Boolean isDefaultProfile()
	{

		return (Boolean) getProperty("isDefaultProfile");

	} // isDefaultProfile()

	/**
	 * The state key is not in the repository mapping; it is only filled through setState.
	 */
	public UnsignedInt8 getState ()
	{
		return (UnsignedInt8) getProperty ("state");
	}

	public void setState ( UnsignedInt8 ui )
	{
		setProperty ("state", ui);
	}

	public void setDefault(Boolean flag)
	{

		setProperty("isDefaultProfile", flag);

	} // setDefault

	public UnsignedInt8 getBootMode()
	{

		return (UnsignedInt8) getProperty("boot_mode");

	} // getBootMode()

	public UnsignedInt32 getConsoleDrcIndex()
	{

		return (UnsignedInt32) getProperty("console_slot");

	} // getConsoleDrcIndex()

	public UnsignedInt16 getDesiredCpu()
	{

		return (UnsignedInt16) getProperty("desired_procs");

	} // getDesiredCpu()

	/**
	 * The ADD and DEL getters read their suffixed keys independently of the base value;
	 * desired_procs and desired_procs+ can hold unrelated numbers.
	 */
	public UnsignedInt16 getDesiredCpuAdd()
	{

		return (UnsignedInt16) getProperty("desired_procs+");

	} // getDesiredCpuAdd()

	public UnsignedInt16 getDesiredCpuDel()
	{

		return (UnsignedInt16) getProperty("desired_procs-");

	} // getDesiredCpuDel()

	public UnsignedInt16 getDesiredInteractive()
	{

		return (UnsignedInt16) getProperty("desired_5250_cpw_percent");

	} // getDesiredInteractive()

	public UnsignedInt16 getDesiredInteractiveAdd()
	{

		return (UnsignedInt16) getProperty("desired_5250_cpw_percent+");

	} // getDesiredInteractiveAdd()

	public UnsignedInt16 getDesiredInteractiveDel()
	{

		return (UnsignedInt16) getProperty("desired_5250_cpw_percent-");

	} // getDesiredInteractiveDel()

	public UnsignedInt32 getDesiredMem()
	{

		return (UnsignedInt32) getProperty("desired_mem");

	} // getDesiredMem()

	public UnsignedInt32 getDesiredMemAdd()
	{

		return (UnsignedInt32) getProperty("desired_mem+");

	} // getDesiredMemAdd()

	public UnsignedInt32 getDesiredMemDel()
	{

		return (UnsignedInt32) getProperty("desired_mem-");

	} // getDesiredMemDel()

	public UnsignedInt8 getMemWeightAdd()
	{

		return (UnsignedInt8) getProperty("mem_weight+");

	} // getMemWeightAdd()
    public UnsignedInt8 getMemWeightDel() {
        return (UnsignedInt8)getProperty("mem_weight-");
    }

    public UnsignedInt32 getBSRArrays() {
        return (UnsignedInt32)getProperty("bsr_arrays");
    }

    public UnsignedInt32 getBSRArraysAdd() {
        return (UnsignedInt32)getProperty("bsr_arrays+");
    }

    public UnsignedInt32 getBSRArraysDel() {
        return (UnsignedInt32)getProperty("bsr_arrays-");
    }

    public UnsignedInt16 getDesiredHugePageMem() {
        return (UnsignedInt16)getProperty("desired_num_huge_pages");
    }

    public UnsignedInt16 getDesiredHugePageMemAdd() {
        return (UnsignedInt16)getProperty("desired_num_huge_pages+");
    }

    public UnsignedInt16 getDesiredHugePageMemDel() {
        return (UnsignedInt16)getProperty("desired_num_huge_pages-");
    }

    /****************************
     * PILPARProfileDataBean  *
     ****************************/
    public UnsignedInt32 getDesiredProcUnit(){
        return (UnsignedInt32)getProperty("desired_proc_units");
    }
    
    public UnsignedInt32 getDesiredProcUnitAdd(){
        return (UnsignedInt32)getProperty("desired_proc_units+");
    }
    
    public UnsignedInt32 getDesiredProcUnitDel(){
        return (UnsignedInt32)getProperty("desired_proc_units-");
    }
    
    public UnsignedInt32 getEcsDrcIndex(){
        return (UnsignedInt32)getProperty("op_console_slot");
    }
    
    /**
     * Positions 0 to 4 of this array line up with the five DRC index keys in toString's tagged I/O
     * lookups.
     */
    public Boolean[] getTaggedIOInfo(){
        return (Boolean[])getProperty("tagged_io_info");
    }
    
    /**
     * Returns the id array as stored under the key, or null when setRObjectProperties found no
     * HostingPartitions vector and nothing else set it.
     */
    public UnsignedInt16[] getHostingLpars(){
        return (UnsignedInt16[])getProperty("power_ctrl_lpar_ids");
    }

    /**
     * The explicit null check returns null without casting, which gives the same result as casting
     * null.
     */
    public String[] getHostingLparNames() {
        Object o=getProperty("power_ctrl_lpar_names");
        if (null == o)
            return null;
        return (String[]) o;
    }

    public UnsignedInt16[] getHostingLparsAdd(){
        return (UnsignedInt16[])getProperty("power_ctrl_lpar_ids+");
    }
    
    public String[] getHostingLparNamesAdd() {
        return (String[])getProperty("power_ctrl_lpar_names+");
    }
    
    public UnsignedInt16[] getHostingLparsDel(){        
        return (UnsignedInt16[])getProperty("power_ctrl_lpar_ids-");
    }
    
    public String[] getHostingLparNamesDel(){
        return (String[])getProperty("power_ctrl_lpar_names-");
    }
    
    /**
     * The map values are PIProfileIOSlotDataBean; toString, getPropertyHash and getRClientObject
     * all cast them to that type.
     */
    public Map getIoSlots(){
        return (Map)getProperty("io_slots");
    }
    
    public Map getIoSlotsAdd(){
        return (Map)getProperty("io_slots+");
    }
    
    public Map getIoSlotsDel(){
        return (Map)getProperty("io_slots-");
    }
    
    public String getSettingId() {
        return (String)getProperty("setting_id");
    }
    
    /**
     * The stored id may still carry a '*' suffix; the output paths strip everything from the first
     * '*', but this getter does not.
     */
    public String getLparId() {
    	return (String)getProperty("lpar_id");
    }
    
    public String getLparName() {
        return (String)getProperty("lpar_name");
    }
    
    public UnsignedInt32 getLsDrcIndex(){
        return (UnsignedInt32)getProperty("load_source_slot");
    }
    
    public UnsignedInt16 getMaxCpu(){
        return (UnsignedInt16)getProperty("max_procs");
    }
    
    public UnsignedInt16 getMaxCpuAdd(){
        return (UnsignedInt16)getProperty("max_procs+");
    }
    
    public UnsignedInt16 getMaxCpuDel(){
        return (UnsignedInt16)getProperty("max_procs-");
    }
    
    public UnsignedInt16 getMaxInteractive(){
        return (UnsignedInt16)getProperty("max_5250_cpw_percent");
    }
    
    public UnsignedInt16 getMaxInteractiveAdd(){
        return (UnsignedInt16)getProperty("max_5250_cpw_percent+");
    }
    
    public UnsignedInt16 getMaxInteractiveDel(){
        return (UnsignedInt16)getProperty("max_5250_cpw_percent-");
    }
    
    public UnsignedInt32 getMaxMem(){
        return (UnsignedInt32)getProperty("max_mem");
    }
    
    public UnsignedInt32 getMaxMemAdd(){
        return (UnsignedInt32)getProperty("max_mem+");
    }
    
    public UnsignedInt32 getMaxMemDel(){
        return (UnsignedInt32)getProperty("max_mem-");
    }
    
    /**
     * mem_weight is written in literal output only when isMemModeShared is true.
     */
    public UnsignedInt8 getMemWeight(){
        return (UnsignedInt8)getProperty("mem_weight");
    }
    
    /**
     * psp_usage values 0 and 1 make toString write "none" for a missing secondary paging id; other
     * set values make it write "missing".
     */
    public UnsignedInt8 getPSPUsage(){
    	return (UnsignedInt8) getProperty("psp_usage");
    }
    
    public UnsignedInt8 getMemPoolId(){
    	return (UnsignedInt8) getProperty("mem_pool_id");
    }
    
    public UnsignedInt8 getEntitledMode(){
    	return (UnsignedInt8) getProperty("entitled_mode");
    }
    
    /**
     * When entitled_mode passes LparMem.isEntitledModeDefault, toString writes "auto" instead of
     * this number for shared-memory profiles.
     */
    public UnsignedInt32 getDesiredEntitledMem(){
    	return (UnsignedInt32) getProperty("desired_io_entitled_mem");
    }
    
    public UnsignedInt32 getDesiredEntitledMemAdd(){
    	return (UnsignedInt32) getProperty("desired_io_entitled_mem+");
    }
    
    public UnsignedInt32 getDesiredEntitledMemDel(){
    	return (UnsignedInt32) getProperty("desired_io_entitled_mem-");
    }

    public UnsignedInt16 getMaxHugePageMem(){
        return (UnsignedInt16)getProperty("max_num_huge_pages");
    }
    
    public UnsignedInt16 getMaxHugePageMemAdd(){
        return (UnsignedInt16)getProperty("max_num_huge_pages+");
    }
    
    public UnsignedInt16 getMaxHugePageMemDel(){
        return (UnsignedInt16)getProperty("max_num_huge_pages-");
    }
    
    public UnsignedInt32 getMaxProcUnit(){
        return (UnsignedInt32)getProperty("max_proc_units");
    }
    
    public UnsignedInt32 getMaxProcUnitAdd(){
        return (UnsignedInt32)getProperty("max_proc_units+");
    }
    
    public UnsignedInt32 getMaxProcUnitDel(){
        return (UnsignedInt32)getProperty("max_proc_units-");
    }
    
    /**
     * The max slot count is written for partition profiles in literal mode, and always in
     * non-literal mode.
     */
    public UnsignedInt16 getMaxVirtualSlots(){
        return (UnsignedInt16)getProperty("max_virtual_slots");
    }
    
    public UnsignedInt16 getMaxVirtualSlotsAdd(){
        return (UnsignedInt16)getProperty("max_virtual_slots+");
    }
    
    public UnsignedInt16 getMaxVirtualSlotsDel(){
        return (UnsignedInt16)getProperty("max_virtual_slots-");
    }
    
    public UnsignedInt16 getMinCpu(){
        return (UnsignedInt16)getProperty("min_procs");
    }
    
    public UnsignedInt16 getMinCpuAdd(){
        return (UnsignedInt16)getProperty("min_procs+");
    }
    
    public UnsignedInt16 getMinCpuDel(){
        return (UnsignedInt16)getProperty("min_procs-");
    }
    
    public UnsignedInt16 getMinInteractive(){
        return (UnsignedInt16)getProperty("min_5250_cpw_percent");
    }
    
    public UnsignedInt16 getMinInteractiveAdd(){
        return (UnsignedInt16)getProperty("min_5250_cpw_percent+");
    }
    
    public UnsignedInt16 getMinInteractiveDel(){
        return (UnsignedInt16)getProperty("min_5250_cpw_percent-");
    }

    public UnsignedInt32 getMinMem(){        
        return (UnsignedInt32)getProperty("min_mem");
    }
    
    public UnsignedInt32 getMinMemAdd(){
        return (UnsignedInt32)getProperty("min_mem+");
    }
    
    public UnsignedInt32 getMinMemDel(){
        return (UnsignedInt32)getProperty("min_mem-");
    }    
    
    public UnsignedInt16 getMinHugePageMem(){        
        return (UnsignedInt16)getProperty("min_num_huge_pages");
    }
    
    public UnsignedInt16 getMinHugePageMemAdd(){
        return (UnsignedInt16)getProperty("min_num_huge_pages+");
    }
    
    public UnsignedInt16 getMinHugePageMemDel(){
        return (UnsignedInt16)getProperty("min_num_huge_pages-");
    }  
    
    public UnsignedInt32 getMinProcUnit(){
        return (UnsignedInt32)getProperty("min_proc_units");
    }
    
    public UnsignedInt32 getMinProcUnitAdd(){
        return (UnsignedInt32)getProperty("min_proc_units+");
    }
    
    public UnsignedInt32 getMinProcUnitDel(){
        return (UnsignedInt32)getProperty("min_proc_units-");
    }
    
    /**
     * name is filled from the repository's UserDefinedName and written back there; new_name never
     * goes to the repository.
     */
    public String getName(){
        return (String)getProperty("name");
    }
    
    public String getNewName(){
        return (String)getProperty("new_name");
    }
    
    /**
     * os_type is not part of the repository mapping, so it must be set through setOsType before
     * the os type tests return true.
     */
    public UnsignedInt8 getOsType(){
        return (UnsignedInt8) getProperty("os_type");
    }
    
    /**
     * rpa_os_info is set from the OSInfo property, but it is not one of the extended keys, so the
     * output methods that iterate the extended keys skip it.
     */
    public String getRPAOSInfo()
    {
    	return (String) getProperty("rpa_os_info");
    }
    
    /**
     * The mode value 255 counts as dedicated in getProcTypeString and isProcModeShared.
     */
    public UnsignedInt8 getProcType(){
        return (UnsignedInt8)getProperty("proc_mode");
    }
    
    public UnsignedInt8 getMemMode(){
        return (UnsignedInt8)getProperty("mem_mode");
    }
    
    public UnsignedInt8 getSfpSurveillance(){
        return (UnsignedInt8)getProperty("conn_monitoring");
    }
    
    public UnsignedInt8 getElectErrReporting(){
        return (UnsignedInt8)getProperty("electronic_err_reporting");
    }    
    
    public UnsignedInt8 getSharingMode(){
        return (UnsignedInt8)getProperty("sharing_mode");
    }

    public UnsignedInt8 getDonorMode(){
        return (UnsignedInt8)getProperty("donor_mode");
    }    

    /**
     * The shared pool id is an UnsignedInt8, unlike most ids in this class, which are
     * UnsignedInt16.
     */
    public UnsignedInt8 getSharedProcPoolId() {
        return (UnsignedInt8)getProperty("shared_proc_pool_id");        
    }
    
    public String getSharedProcPoolName() {
    	return (String)getProperty("shared_proc_pool_name");
    }
    
    /**
     * The compatibility mode is rendered through PILPARDataBean.getLparProcCompatModeString.
     */
    public UnsignedInt8 getLparProcCompatMode(){
        return (UnsignedInt8)getProperty("lpar_proc_compat_mode");
    }

    /**
     * The entries are decimal strings; output parses each one with new Long, so a non-numeric
     * entry throws NumberFormatException there.
     */
    public String[] getSniDeviceId() {
    	return (String[])getProperty("sni_device_ids");
    } 
    
    public String[] getSniDeviceIdAdd() {
    	return (String[])getProperty("sni_device_ids+");
    }
    
    public String[] getSniDeviceIdDel() {
    	return (String[])getProperty("sni_device_ids-");
    }
    
    /**
     * The entries are slash-separated strings whose first field is a decimal id, which
     * getHCAString rewrites in hexadecimal.
     */
    public String[] getHCAAdapters() {
    	return (String[])getProperty("hca_adapters");
    }
    
    public String[] getHCAAdaptersAdd() {
    	return (String[])getProperty("hca_adapters+");
 
    }
    
    public String[] getHCAAdaptersDel() {
    	return (String[])getProperty("hca_adapters-");
    }
    
    /**
     * Returns true only for a non-empty HCA array; both a missing array and a zero-length array
     * give false.
     */
    public boolean isHCAProfile() {
    	String[] hcaAdapters = getHCAAdapters();
    	
    	return (hcaAdapters != null && hcaAdapters.length != 0);
    }
    
    /**
     * Card types are kept for the round trip to the repository and are not shown by toString.
     */
    public String[] getLHEACardTypes(){
    	return (String[])getProperty("lhea_card_types");
    }
    
    public String[] getLHEALogicalPorts(){
    	return (String[])getProperty("lhea_logical_ports");
    }
    
    public String[] getLHEALogicalPortsAdd(){
    	return (String[])getProperty("lhea_logical_ports+");
    }
    
    public String[] getLHEALogicalPortsDel(){
    	return (String[])getProperty("lhea_logical_ports-");
    }
    
    public String[] getLHEACapabilities(){
    	return (String[])getProperty("lhea_capabilities");
    }
    
    public String[] getLHEACapabilitiesAdd(){
    	return (String[])getProperty("lhea_capabilities+");
    }
    
    public String[] getLHEACapabilitiesDel(){
    	return (String[])getProperty("lhea_capabilities-");
    }
    
    /**
     * HEA status is decided from the capabilities array alone; logical ports do not affect the
     * result.
     */
    public boolean isHEAProfile() {
    	String[] lheaCapabilities = getLHEACapabilities();
    	
    	return (lheaCapabilities != null && lheaCapabilities.length != 0);
    }
        
    public UnsignedInt8 getUncappedWeight() {
        return (UnsignedInt8)getProperty("uncap_weight");
    }
    
    public UnsignedInt8 getHslOptiConnectPool() {
        return (UnsignedInt8) getProperty("hsl_pool_id");
    }
    
    public UnsignedInt8 getVirtualOptiConnectPool() {
        return (UnsignedInt8)getProperty("virtual_opti_pool_id");
    }
    
    /**
     * The map is keyed by UnsignedInt16 slot number and holds PIVirtualEthernetDataBean values,
     * which updateVSwitchNames edits in place.
     */
    public Map getVirtualEthernetAdapters()
    {
        return (Map)getProperty("virtual_eth_adapters");
    } 
    
    public Map getVirtEthAdaptersAdd()
    {
        return (Map)getProperty("virtual_eth_adapters+");
    }
    
    public Map getVirtEthAdaptersDel()
    {
        return (Map)getProperty("virtual_eth_adapters-");
    }

    /**
     * The map lookup uses equals on the UnsignedInt16 key, so the slot id must be an UnsignedInt16
     * equal to the stored key; a missing map or slot gives null.
     */
    public PIVirtualEthernetDataBean getVirtualEthernetAdapter(UnsignedInt16 slotId)
    {
        Object o=getProperty("virtual_eth_adapters");        
        if (null != o) {        
            return (PIVirtualEthernetDataBean)((Map)o).get(slotId);
        }
        return null;
    }
        
    public Map getVirtualSCSIAdapters()
    {
        return (Map)getProperty("virtual_scsi_adapters");
    }
    
    public Map getVirtSCSIAdaptersAdd()
    {
        return (Map)getProperty("virtual_scsi_adapters+");
    }

    public Map getVirtSCSIAdaptersDel()
    {
        return (Map)getProperty("virtual_scsi_adapters-");
    }
    
    /**
     * This lookup expects virtual_scsi_adapters to hold a Map, which setRObjectProperties always
     * stores; it does not check for null the way the Ethernet lookup does.
     */
    public PIVirtualSCSIDataBean getVirtualSCSIAdapter(UnsignedInt16 slotId)
    {
        Object o=getProperty("virtual_scsi_adapters");
        return (PIVirtualSCSIDataBean)((Map)o).get(slotId);
    }
    
    public Map getVirtualFCAdapters() 
    {
        return (Map)getProperty("virtual_fc_adapters");
    }
    
    public Map getVirtFCAdaptersAdd() 
    {
        return (Map)getProperty("virtual_fc_adapters+");
    }
    
    public Map getVirtFCAdaptersDel() 
    {
        return (Map)getProperty("virtual_fc_adapters-");
    }

    public PIVirtualFCDataBean getVirtualFCAdapter(UnsignedInt16 slotId)
    {
        Object o=getProperty("virtual_fc_adapters");
        return (PIVirtualFCDataBean)((Map)o).get(slotId);
    }  
    
    /**
     * The VASI map is built only by setVirtualVasiData. Output lists only the beans' slot numbers,
     * and only for I/O server partition profiles.
     */
    public Map getVirtualVASIAdapters() {
        return (Map)getProperty("virtual_vasi_adapters");
    }
    
    /**
     * The lookup goes through getVirtualVASIAdapters and expects the VASI map to be present.
     */
    public PIVirtualVASIDataBean getVirtualVASIAdapter(UnsignedInt16 slotId)
    {
    	return (PIVirtualVASIDataBean)getVirtualVASIAdapters().get(slotId);
    }
    
    public Map getVirtualSMCAdapters() {
    	return (Map)getProperty("virtual_smc_adapters");
    }
    
    public Map getVirtSMCAdaptersAdd() {
    	return (Map)getProperty("virtual_smc_adapters+");
    }
    
    public Map getVirtSMCAdaptersDel() {
    	return (Map)getProperty("virtual_smc_adapters-");
    }
    
    /**
     * Like the SCSI lookup, this one expects the SMC map to be present.
     */
    public PIVirtualSMCAdapterDataBean getVirtualSMCAdapter(UnsignedInt16 slotId) {
    	Object o = getProperty("virtual_smc_adapters");
    	return (PIVirtualSMCAdapterDataBean)((Map)o).get(slotId);
    }
    
    public Map getVirtualSerialAdapters() 
    {
        return (Map)getProperty("virtual_serial_adapters");
    }
    
    public Map getVirtSerialAdaptersAdd() 
    {
        return (Map)getProperty("virtual_serial_adapters+");
    }
    
    public Map getVirtSerialAdaptersDel() 
    {
        return (Map)getProperty("virtual_serial_adapters-");
    }

    public PIVirtualSerialDataBean getVirtualSerialAdapter(UnsignedInt16 slotId)
    {
        Object o=getProperty("virtual_serial_adapters");
        return (PIVirtualSerialDataBean)((Map)o).get(slotId);
    } 
    
    /**
     * Both toString and getPropertyHash decide from this value, through
     * ProfileType.isPartitionProfile, whether the partition-only attributes are written.
     */
    public UnsignedInt8 getProfileType() {
        return (UnsignedInt8)getProperty("profile_type");
    }
    
    /**
     * These pool ids map to the repository's PartitionIOPools in both directions.
     */
    public UnsignedInt16[] getLparPoolIds(){
        return (UnsignedInt16[])getProperty("lpar_io_pool_ids");
    }
    
    public UnsignedInt16[] getLparPoolIdsAdd(){
        return (UnsignedInt16[])getProperty("lpar_io_pool_ids+");
    }
    
    public UnsignedInt16[] getLparPoolIdsDel(){
        return (UnsignedInt16[])getProperty("lpar_io_pool_ids-");
    }
    
    /**
     * Each setter passes its argument straight to setProperty with no range or ordering checks, so
     * rules such as minimum not above desired are left to callers.
     */
    public void setAltConsoleDrcIndex(UnsignedInt32 ui){
        setProperty("alt_console_slot", ui);
    }
    
    public void setAltLsDrcIndex(UnsignedInt32 ui){
        setProperty("alt_restart_device_slot", ui);
    }
    
    public void setAutoIpl(UnsignedInt8 ui){
        setProperty("auto_start",ui);
    }
    
    public void setRedundantErrPath(UnsignedInt8 ui){
        setProperty("redundant_err_path_reporting", ui);
    }
    
    /**
     * This setter writes the msp key, which only getMsp reads.
     */
    public void setMsp(UnsignedInt8 ui){
        setProperty("msp", ui);
    }
    
    public void setBootMode(UnsignedInt8 ui){
        setProperty("boot_mode", ui);
    }
    
    public void setConsoleDrcIndex(UnsignedInt32 ui){
        setProperty("console_slot", ui);
    }
    
    public void setDesiredCpu(UnsignedInt16 ui){
        setProperty("desired_procs", ui);
    }
    
    public void setDesiredCpuAdd(UnsignedInt16 ui){
        setProperty("desired_procs+", ui);
    }
    
    public void setDesiredCpuDel(UnsignedInt16 ui){
        setProperty("desired_procs-", ui);
    }
    
    public void setDesiredInteractive(UnsignedInt16 ui){
        setProperty("desired_5250_cpw_percent", ui);
    }
    
    public void setDesiredInteractiveAdd(UnsignedInt16 ui){
        setProperty("desired_5250_cpw_percent+", ui);
    }
    
    public void setDesiredInteractiveDel(UnsignedInt16 ui){
        setProperty("desired_5250_cpw_percent-", ui);
    }
    
    public void setDesiredMem(UnsignedInt32 ui){
        setProperty("desired_mem", ui);        
    }
    
    public void setDesiredMemAdd(UnsignedInt32 ui){
        setProperty("desired_mem+", ui);
    }
    
    public void setDesiredMemDel(UnsignedInt32 ui){
        setProperty("desired_mem-", ui);
    }
    
    public void setDesiredEntitledMem(UnsignedInt32 ui){
    	setProperty("desired_io_entitled_mem", ui);
    }
    
    public void setDesiredEntitledMemAdd(UnsignedInt32 ui){
    	setProperty("desired_io_entitled_mem+", ui);
    }
    
    public void setDesiredEntitledMemDel(UnsignedInt32 ui){
    	setProperty("desired_io_entitled_mem-", ui);
    }
    
    public void setMemWeight(UnsignedInt8 ui){
        setProperty("mem_weight", ui);
    }
    
    public void setMemWeightAdd(UnsignedInt8 ui){
        setProperty("mem_weight+", ui);
    }
    
    public void setMemWeightDel(UnsignedInt8 ui){
        setProperty("mem_weight-", ui);
    }
    
    public void setMemMode(UnsignedInt8 ui){
        setProperty("mem_mode", ui);
    }
    
    public void setEntitledMode(UnsignedInt8 ui){
    	setProperty("entitled_mode", ui);
    }
    
    public void setPSPUsage(UnsignedInt8 ui){
    	setProperty("psp_usage", ui);
    }
    
    public void setMemPoolId(UnsignedInt8 ui){
    	setProperty("mem_pool_id", ui);
    }
    
    /**
     * The paging VIOS names and ids are not filled by setRObjectProperties, so they hold whatever
     * the setters below stored.
     */
    public String getPrimaryPSPName()
    {
    	return (String)getProperty("primary_paging_vios_name");
    }
    
    public UnsignedInt16 getPrimaryPSPId()
    {
    	return (UnsignedInt16)getProperty("primary_paging_vios_id");
    }
    
	public String getSecondaryPSPName()
	{
		return (String) getProperty("secondary_paging_vios_name"); 
	}
	
	public UnsignedInt16 getSecondaryPSPId()
	{
		return (UnsignedInt16) getProperty("secondary_paging_vios_id");
	}

	
	/**
	 * toString writes an empty string for a shared-memory profile without a primary name, but only
	 * in non-literal mode.
	 */
	public void setPrimaryPSPName(final String name)
	{
		setProperty("primary_paging_vios_name",name);
	}
	
	
	public void setPrimaryPSPId(final UnsignedInt16 pspId)
	{
		setProperty("primary_paging_vios_id",pspId);
	}
	public void setSecondaryPSPName(final String name)
	{
		setProperty("secondary_paging_vios_name",name);
	}
	
	public void setSecondaryPSPId(final UnsignedInt16 pspId )
	{
		setProperty("secondary_paging_vios_id",pspId);
	}
	
	
	/**
	 * setRObjectProperties calls this setter with the cast BSRArrays value, which may be null.
	 */
	public void setBSRArrays(final UnsignedInt32 bsrArrays)
	{
		setProperty("bsr_arrays",bsrArrays);
	}
    
	public void setBSRArraysAdd(final UnsignedInt32 bsrArrays)
	{
		setProperty("bsr_arrays+",bsrArrays);
	}
	public void setBSRArraysDel(final UnsignedInt32 bsrArrays)
	{
		setProperty("bsr_arrays-",bsrArrays);
	}
	
	public void setDesiredHugePageMem(final UnsignedInt16 desiredHugePages)
	{
		setProperty("desired_num_huge_pages",desiredHugePages);
	}
	
	public void setDesiredHugePageMemAdd(final UnsignedInt16 desiredHugePages)
	{
		setProperty("desired_num_huge_pages+",desiredHugePages);
	}
	public void setDesiredHugePageMemDel(final UnsignedInt16 desiredHugePages)
	{
		setProperty("desired_num_huge_pages-",desiredHugePages);
	}
	
	public void setDesiredProcUnit(final UnsignedInt32 desiredProcUnits)
	{
		setProperty("desired_proc_units",desiredProcUnits);
	}
	public void setDesiredProcUnitAdd(final UnsignedInt32 desiredProcUnits)
	{
		setProperty("desired_proc_units+",desiredProcUnits);
	}
	public void setDesiredProcUnitDel(final UnsignedInt32 desiredProcUnits)
	{
		setProperty("desired_proc_units-",desiredProcUnits);
	}
	
	
	public void setEcsDrcIndex(final UnsignedInt32 uint32)
	{
		setProperty("op_console_slot", uint32);
	}
	
	/**
	 * The array is stored as given; its positions 0 to 4 must match the console and load source
	 * order that toString reads.
	 */
	public void setTaggedIOInfo(final Boolean  taggedIOInfo[])
	{
		setProperty("tagged_io_info", taggedIOInfo);
	}

	
	/**
	 * The ids and names are two separate properties; nothing here keeps their lengths or orders in
	 * step.
	 */
	public void setHostingLpars(final UnsignedInt16 pcIds[])
	{
		setProperty("power_ctrl_lpar_ids",pcIds);
	}
	public void setHostingLparNames(final String pcNames[])
	{
		setProperty("power_ctrl_lpar_names",pcNames);
	}
	
	public void setHostingLparsAdd(final UnsignedInt16 pcIds[])
	{
		setProperty("power_ctrl_lpar_ids+",pcIds);
	}
	public void setHostingLparNamesAdd(final String pcNames[])
	{
		setProperty("power_ctrl_lpar_names+",pcNames);
	}
	public void setHostingLparsDel(final UnsignedInt16 pcIds[])
	{
		setProperty("power_ctrl_lpar_ids-",pcIds);
	}
	public void setHostingLparNamesDel(final String pcNames[])
	{
		setProperty("power_ctrl_lpar_names-",pcNames);
	}
	
	public UnsignedInt16 getClusterID()
	{
		return (UnsignedInt16) getProperty("work_group_id");
	}
	
	/**
	 * getRClientObject writes this value back to the repository group id property whenever it is
	 * not null.
	 */
	public void setClusterID(final UnsignedInt16 clusterID)
	{
		setProperty("work_group_id",clusterID);
	}
	
	/**
	 * The map should hold PIProfileIOSlotDataBean values, because every reader casts each value to
	 * that type.
	 */
	public void setIoSlots(final Map slots)
	{
		setProperty("io_slots",slots);
	}
	
	public void setIoSlotsAdd(final Map slots)
	{
		setProperty("io_slots+",slots);
	}
	
	public void setIoSlotsDel(final Map slots)
	{
		setProperty("io_slots-",slots);
	}
	
	
	/**
	 * A missing setting id is sent to the repository as UnsignedInt16 65535 by getRClientObject.
	 */
	public void setSettingId(final String settingId)
	{
		setProperty("setting_id",settingId);
	}
	
	/**
	 * The id is kept as a String and may include a '*' suffix that output removes.
	 */
	public void setLparId(final String lparid)
	{
		setProperty("lpar_id",lparid);
	}
	
	/**
	 * The parameter is the partition name despite its name; it is stored under lpar_name.
	 */
	public void setLparName(final String lparid)
	{
		setProperty("lpar_name",lparid);
	}
	
	public void setLsDrcIndex(final UnsignedInt32 uint32)
	{
		setProperty("load_source_slot", uint32);
	}
	
	
	public void setMaxCpu(final UnsignedInt16 uint16)
	{
		setProperty("max_procs", uint16);
	}
	
	public void setMaxCpuAdd(final UnsignedInt16 uint16)
	{
		setProperty("max_procs+", uint16);
	}
	public void setMaxCpuDel(final UnsignedInt16 uint16)
	{
		setProperty("max_procs-", uint16);
	}
	
	public void setMaxInteractive(final UnsignedInt16 uint16)
	{
		setProperty("max_5250_cpw_percent", uint16);
	}
	public void setMaxInteractiveAdd(final UnsignedInt16 uint16)
	{
		setProperty("max_5250_cpw_percent+", uint16);
	}
	public void setMaxInteractiveDel(final UnsignedInt16 uint16)
	{
		setProperty("max_5250_cpw_percent-", uint16);
	}
	
	public void setMaxMem(final UnsignedInt32 uint32)
	{
		setProperty("max_mem", uint32);
	}
	public void setMaxMemAdd(final UnsignedInt32 uint32)
	{
		setProperty("max_mem+", uint32);
	}
	public void setMaxMemDel(final UnsignedInt32 uint32)
	{
		setProperty("max_mem-", uint32);
	}
	
	public void setMaxHugePageMem(final UnsignedInt16 uint16)
	{
		setProperty("max_num_huge_pages", uint16);
	}
	public void setMaxHugePageMemAdd(final UnsignedInt16 uint16)
	{
		setProperty("max_num_huge_pages+", uint16);
	}
	public void setMaxHugePageMemDel(final UnsignedInt16 uint16)
	{
		setProperty("max_num_huge_pages-", uint16);
	}
	
	public void setMaxProcUnit(final UnsignedInt32 uint32)
	{
		setProperty("max_proc_units",uint32);
	}
	public void setMaxProcUnitAdd(final UnsignedInt32 uint32)
	{
		setProperty("max_proc_units+",uint32);
	}
	public void setMaxProcUnitDel(final UnsignedInt32 uint32)
	{
		setProperty("max_proc_units-",uint32);
	}
	
	public void setMaxVirtualSlots(final UnsignedInt16 uint16)
	{
		setProperty("max_virtual_slots", uint16);
	}
	public void setMaxVirtualSlotsAdd(final UnsignedInt16 uint16)
	{
		setProperty("max_virtual_slots+", uint16);
	}
	public void setMaxVirtualSlotsDel(final UnsignedInt16 uint16)
	{
		setProperty("max_virtual_slots-", uint16);
	}
	
	
	
	
	//Minimum Values
	
	public void setMinCpu(final UnsignedInt16 uint16)
	{
		setProperty("min_procs", uint16);
	}
	
	public void setMinCpuAdd(final UnsignedInt16 uint16)
	{
		setProperty("min_procs+", uint16);
	}
	public void setMinCpuDel(final UnsignedInt16 uint16)
	{
		setProperty("min_procs-", uint16);
	}
	
	public void setMinInteractive(final UnsignedInt16 uint16)
	{
		setProperty("min_5250_cpw_percent", uint16);
	}
	public void setMinInteractiveAdd(final UnsignedInt16 uint16)
	{
		setProperty("min_5250_cpw_percent+", uint16);
	}
	public void setMinInteractiveDel(final UnsignedInt16 uint16)
	{
		setProperty("min_5250_cpw_percent-", uint16);
	}
	
	public void setMinMem(final UnsignedInt32 uint32)
	{
		setProperty("min_mem", uint32);
	}
	public void setMinMemAdd(final UnsignedInt32 uint32)
	{
		setProperty("min_mem+", uint32);
	}
	public void setMinMemDel(final UnsignedInt32 uint32)
	{
		setProperty("min_mem-", uint32);
	}
	
	public void setMinHugePageMem(final UnsignedInt16 uint16)
	{
		setProperty("min_num_huge_pages", uint16);
	}
	public void setMinHugePageMemAdd(final UnsignedInt16 uint16)
	{
		setProperty("min_num_huge_pages+", uint16);
	}
	public void setMinHugePageMemDel(final UnsignedInt16 uint16)
	{
		setProperty("min_num_huge_pages-", uint16);
	}
	
	
	
	public void setMinProcUnit(final UnsignedInt32 uint32)
	{
		setProperty("min_proc_units",uint32);
	}
	public void setMinProcUnitAdd(final UnsignedInt32 uint32)
	{
		setProperty("min_proc_units+",uint32);
	}
	public void setMinProcUnitDel(final UnsignedInt32 uint32)
	{
		setProperty("min_proc_units-",uint32);
	}
	
	
	/**
	 * The profile name is written back to UserDefinedName by getRClientObject.
	 */
	public void setName(final String name)
	{
		setProperty("name", name);
	}
	
	/**
	 * The os type value drives isOS400Prof, isRPAProf, isIOServerProf and isMMProf.
	 */
	public void setOsType(final UnsignedInt8 uint8)
	{
		setProperty("os_type", uint8);
	}
	
	/**
	 * The int is cast to short first, which keeps only its low 16 bits: 129 stays 129, but 70000
	 * becomes 4464 before UnsignedInt8 receives it.
	 */
	public void setOsType(final int osType)
	{
		setOsType(new UnsignedInt8((short)osType));
	}
	
	/**
	 * The value 255 makes the profile dedicated for getProcTypeString and isProcModeShared.
	 */
	public void setProcType(final UnsignedInt8 ui8)
	{
		setProperty("proc_mode",ui8);
	}
	
	
	public void setSfpSurveillance(final UnsignedInt8 uint8)
	{
		setProperty("conn_monitoring", uint8);
	}
	public void setElectErrReporting(final UnsignedInt8 uint8)
	{
		setProperty("electronic_err_reporting",uint8);
	}
	
	public void setSharingMode(final UnsignedInt8 uint8)
	{
		setProperty("sharing_mode", uint8);
	}
	/**
	 * A donor mode other than 0, 1 or 255 makes getSharingModeString return "null" for
	 * dedicated-processor profiles.
	 */
	public void setDonorMode(final UnsignedInt8 uint8)
	{
		setProperty("donor_mode", uint8);
	}
	public void setSharedProcPoolId(final UnsignedInt8 uint8)
	{
		setProperty("shared_proc_pool_id", uint8);
	}
	public void setSharedProcPoolName(final String name)
	{
		setProperty("shared_proc_pool_name", name);
	}
	public void setLparProcCompatMode(final UnsignedInt8 uint8)
	{
		setProperty("lpar_proc_compat_mode",uint8);
	}
	
	public void setSniDeviceId(final String[] deviceIds)
	{
		setProperty("sni_device_ids",deviceIds);
	}
	public void setSniDeviceIdAdd(final String[] deviceIds)
	{
		setProperty("sni_device_ids+",deviceIds);
	}
	public void setSniDeviceIdDel(final String[] deviceIds)
	{
		setProperty("sni_device_ids-",deviceIds);
	}
	
	
	public void setHCAAdapters(final String[] hcAdapters)
	{
		setProperty("hca_adapters",hcAdapters);
	}
	public void setHCAAdaptersAdd(final String[] hcAdapters)
	{
		setProperty("hca_adapters+",hcAdapters);
	}
	public void setHCAAdaptersDel(final String[] hcAdapters)
	{
		setProperty("hca_adapters-",hcAdapters);
	}
	
	/**
	 * Card types are kept for the repository round trip only.
	 */
	public void setLHEACardTypes(final String[] lheaTypes)
	{
		setProperty("lhea_card_types",lheaTypes);
	}
	//allow to manipulate the physical logical ports listed in profile 
	public void setHEALogicalPorts(final String[] ports)
	{
		setProperty("lhea_logical_ports",ports);
	}
	public void setHEALogicalPortsAdd(final String[] ports)
	{
		setProperty("lhea_logical_ports+",ports);
	}
	public void setHEALogicalPortsDel(final String[] ports)
	{
		setProperty("lhea_logical_ports-",ports);
	}
	//allow to manipulate the capabilties of the logical ports listed in profile
	public void setLHEACapabilities(final String[] ports)
	{
		setProperty("lhea_capabilities",ports);
	}
	public void setLHEACapabilitiesAdd(final String[] ports)
	{
		setProperty("lhea_capabilities+",ports);
	}
	public void setLHEACapabilitiesDel(final String[] ports)
	{
		setProperty("lhea_capabilities-",ports);
	}
	
	
	
	
	public void setUncappedWeight(final UnsignedInt8 uint8)
	{
		setProperty("uncap_weight", uint8);
	}
	public void setHslOptiConnectPool(final UnsignedInt8 uint8)
	{
		setProperty("hsl_pool_id", uint8);
	}
	public void setVirtualOptiConnectPool(final UnsignedInt8 uint8)
	{
		setProperty("virtual_opti_pool_id", uint8);
	}
	/**
	 * The map must hold PIVirtualEthernetDataBean values keyed by UnsignedInt16, which
	 * getVirtualEthernetAdapter and setVSwitchNames rely on.
	 */
	public void setVirtualEthernetAdapters(final Map virtualEthAdapts)
	{
		setProperty("virtual_eth_adapters", virtualEthAdapts);
	}
	public void setVirtEthAdaptersAdd(final Map virtualEthAdapts)
	{
		setProperty("virtual_eth_adapters+", virtualEthAdapts);
	}
	public void setVirtEthAdaptersDel(final Map virtualEthAdapts)
	{
		setProperty("virtual_eth_adapters-", virtualEthAdapts);
	}
	
	public void setVirtualSCSIAdapters(final Map virtualSCSIAdapts)
	{
		setProperty("virtual_scsi_adapters", virtualSCSIAdapts);
	}
	public void setVirtSCSIAdaptersAdd(final Map virtualSCSIAdapts)
	{
		setProperty("virtual_scsi_adapters+", virtualSCSIAdapts);
	}
	public void setVirtSCSIAdaptersDel(final Map virtualSCSIAdapts)
	{
		setProperty("virtual_scsi_adapters-", virtualSCSIAdapts);
	}
	public void setVirtualFCAdapters(final Map virtualFCAdapts)
	{
		setProperty("virtual_fc_adapters", virtualFCAdapts);
	}
	public void setVirtFCAdaptersAdd(final Map virtualFCAdapts)
	{
		setProperty("virtual_fc_adapters+", virtualFCAdapts);
	}
	public void setVirtFCAdaptersDel(final Map virtualFCAdapts)
	{
		setProperty("virtual_fc_adapters-", virtualFCAdapts);
	}
	public void setVirtualVASIAdapters(final Map virtualVASIAdapts)
	{
		setProperty("virtual_vasi_adapters", virtualVASIAdapts);
	}
	public void setVirtualSMCAdapters(final Map virtualSMCAdapts)
	{
		setProperty("virtual_smc_adapters",virtualSMCAdapts);
	}
	public void setVirtSMCAdaptersAdd(final Map virtualSMCAdapts)
	{
		setProperty("virtual_smc_adapters+",virtualSMCAdapts);
	}
	public void setVirtSMCAdaptersDel(final Map virtualSMCAdapts)
	{
		setProperty("virtual_smc_adapters-",virtualSMCAdapts);
	}
	
	public void setVirtualSerialAdapters(final Map virtualSerialPorts)
	{
		setProperty("virtual_serial_adapters",virtualSerialPorts);
	}
	public void setVirtSerialAdaptersAdd(final Map virtualSerialPorts)
	{
		setProperty("virtual_serial_adapters+",virtualSerialPorts);
	}
	public void setVirtSerialAdaptersDel(final Map virtualSerialPorts)
	{
		setProperty("virtual_serial_adapters-",virtualSerialPorts);
	}
	
	
	/**
	 * Changing the profile type changes which attributes toString and getPropertyHash write for
	 * partition-only keys.
	 */
	public void setProfileType(final UnsignedInt8 uint8)
	{
		setProperty("profile_type", uint8);
	}
	
	/**
	 * Each element is written to the repository under PartitionIOPools, in array order.
	 */
	public void setLparPoolIds(final UnsignedInt16[] ids)
	{
		setProperty("lpar_io_pool_ids",ids);
	}
	public void setLparPoolIdsAdd(final UnsignedInt16[] ids)
	{
		setProperty("lpar_io_pool_ids+",ids);
	}
	public void setLparPoolIdsDel(final UnsignedInt16[] ids)
	{
		setProperty("lpar_io_pool_ids-",ids);
	}
	
	/**
	 * Returns false when os_type is unset, so an unset profile fails every os type test.
	 */
	private boolean isOsType(final int osType)
	{
		// The stored object must be an UnsignedInt8, or the cast throws ClassCastException.
		final UnsignedInt8 ui8 = (UnsignedInt8) getProperty("os_type");
		if(null != ui8)
		{
			return (ui8.intValue() == osType);
		}
		return false;
	}
	
	/**
	 * These four tests compare os_type with the fixed values 129, 1, 65 and 4; since os_type holds
	 * one value, a profile passes at most one of them.
	 */
	public boolean isOS400Prof()
	{
		return isOsType(129);
	}
	
	public boolean isRPAProf()
	{
		return isOsType(1);
	}
	public boolean isIOServerProf()
	{
		return isOsType(65);
	}
	public boolean isMMProf()
	{
		return isOsType(4);
	}
	
	/**
	 * Uses the same literal 255 rule as getProcTypeString and returns false when proc_mode is
	 * unset; isProcModeDedicated also returns false then, so an unset mode is neither shared nor
	 * dedicated.
	 */
	public boolean isProcModeShared()
	{
		final UnsignedInt8 procMode = (UnsignedInt8) getProperty("proc_mode");
		if(null != procMode)
		{
			// every processor mode other than 255 counts as shared
			return (procMode.intValue() != 255);
		}
		return false;
	}
	
	/**
	 * Delegates to LparMem and returns false for an unset mode, which hides the shared-memory
	 * fields in literal output.
	 */
	public boolean isMemModeShared()
	{
		final UnsignedInt8 memMode = (UnsignedInt8) getProperty("mem_mode");
		if(null != memMode)
		{
			return (LparMem.isMemModeShared(memMode.intValue()));
		}
		return false;
	}
	
	
	
	
	
	/**
	 * new_name is one of the extended keys but is never sent to the repository by
	 * getRClientObject.
	 */
	public void setNewName(final String name)
	{
		setProperty("new_name",name);
	}
	
	/**
	 * setRObjectProperties calls this setter with the cast OSInfo value.
	 */
	public void setRPAOSInfo(final String osinfo)
	{
		setProperty("rpa_os_info",osinfo);
	}
	
	/**
	 * The key is BitSet.toString, so bits 1 and 7 look up "{1, 7}". Only bits 0 to 12 were cached;
	 * a set with any higher bit has no entry. A new array is returned on each call, so callers
	 * cannot change the cached list.
	 */
	public static String[] getProfileDisplayList(final BitSet conditions)
	{
		final ArrayList list = (ArrayList) profileDisplayArrays.get(conditions.toString());
		return (String[]) list.toArray(new String[list.size()]);
	}
	
	// Precomputes the display list for each of the 2^13 combinations of the 13 condition bits.
	private static Hashtable createProfileDisplayList()
	{
		// One BitSet is reused for all 8192 cases. This is possible because only its toString text
		// is kept as the key and computeProfileDisplayList only reads bits from it.
		final BitSet conditions = new BitSet();
		final Hashtable returnVal = new Hashtable();
		// 2^13 is 8192 cases, one for each combination of the thirteen capability bits.
		final int numCases = (int) Math.pow(2,13);
		for(int i=0;i<numCases;++i)
		{
			for(int j=0;j < 13;++j)
			{
				// Bit j of the counter i decides bit j of the set; for example i = 5, binary 101,
				// sets bits 0 and 2 and is stored under "{0, 2}" with the interactive and HCA
				// groups added.
				if((((1 << j)) & i) != 0)
				{
					conditions.set(j);
				}
				else
				{
					conditions.clear(j);
				}
			}
			// Each key gets its own new ArrayList, so the cached lists do not share storage.
			returnVal.put(conditions.toString(), computeProfileDisplayList(conditions));
		}
		return returnVal;
	}
	/**
	 * The order of appends is the display order. With no bits set the list is BASIC (8), CPU (9),
	 * IO (13) and SETUP (6), 36 names in all; set bits insert their groups at fixed places in that
	 * sequence.
	 */
	private static ArrayList computeProfileDisplayList(final BitSet conditions)
	{
		//Build the String[] the will be returned to the user.
		ArrayList returnList = new ArrayList(Arrays.asList(BASIC_ATTRIBUTES));
		// The huge page group, bit 1, and the shared memory group, bit 11, go in front of the CPU
		// attributes.
		if(conditions.get(1))
		{
			returnList.addAll(Arrays.asList(HUGE_PAGE_ATTRIBUTES));
		}
		
		if(conditions.get(11))
		{
			returnList.addAll(Arrays.asList(SHARED_MEM_ATTRIBUTES));
		}
		
		// The CPU group is included for every combination.
		returnList.addAll(Arrays.asList(CPU_ATTRIBUTES));
		
		if(conditions.get(10))
		{
			returnList.addAll(Arrays.asList(SHARED_PROC_POOL_ATTRIBUTES));
		}
		
		if(conditions.get(0))
		{
			returnList.addAll(Arrays.asList(INTERACTIVE_HMC_MANAGED_ATTRIBUTES));
		}
		

		
		//applies to all
		returnList.addAll(Arrays.asList(IO_ATTRIBUTES));
		
		// The SNI group, bit 3, comes before the HCA group, bit 2, even though its bit index is
		// higher.
		if(conditions.get(3))
		{
			returnList.addAll(Arrays.asList(SNI_DEVICE_ATTRIBUTES));
		}
		
		if(conditions.get(2))
		{
			returnList.addAll(Arrays.asList(HCA_ADAPTER_ATTRIBUTES));
		}
		// The setup group is always included, after the I/O group and the optional SNI and HCA
		// groups.
		returnList.addAll(Arrays.asList(SETUP_ATTRIBUTES));
		
		if(conditions.get(4))
		{
			returnList.addAll(Arrays.asList(REDUNDANT_ERR_PATH_ATTRIBUTES));
		}
		
		if(conditions.get(5))
		{
			returnList.addAll(Arrays.asList(BSR_ARRAY_ATTRIBUTES));
		}
		if(conditions.get(6))
		{
			returnList.addAll(Arrays.asList(ACTIVE_LPAR_MIGR_ATTRIBUTES));
		}
		if(conditions.get(7))
		{
			returnList.addAll(Arrays.asList(LHEA_ATTRIBUTES));
		}
		
		// The processor compatibility group, bit 9, is appended before the error reporting group,
		// bit 8.
		if(conditions.get(9))
		{
			returnList.addAll(Arrays.asList(PROC_COMPAT_MODE_ATTRIBUTES));
		}
		if(conditions.get(8))
		{
			returnList.addAll(Arrays.asList(ELECT_ERR_REPORTING_ATTRIBUTES));
		}
		
		// The virtual fibre channel group, bit 12, is appended last, so it follows every other
		// optional group.
		if(conditions.get(12))
		{
			returnList.addAll(Arrays.asList(VIRTUAL_FIBRE_CHANNEL_ATTRIBUTES));
		}
		return returnList;
	}

    /**
     * Writes one field for each recognized attribute name in attrNames order. Each branch's test
     * includes its filter, so an attribute whose filter fails falls through every later branch,
     * matches none and adds nothing; unknown names also add nothing. Literal mode applies the
     * profile-type and os-type filters, while non-literal mode writes every recognized attribute
     * and uses placeholder text where values are missing.
     */
    @Override
    public String toString(String[] attrNames, boolean isLiteral, String delimiter){
        // These locals hold the same strings as the public adapter key constants.
        String VIRTUAL_SCSI_ADAPTERS_RSX_TYPE = "virtual_scsi_adapters";
        String VIRTUAL_ETH_ADAPTERS_RSX_TYPE = "virtual_eth_adapters";
        String VIRTUAL_FC_ADAPTERS_RSX_TYPE = "virtual_fc_adapters";
        String VIRTUAL_SMC_ADAPTERS_RSX_TYPE = "virtual_smc_adapters";
        String VIRTUAL_SERIAL_ADAPTERS_RSX_TYPE = "virtual_serial_adapters";
        String VIRTUAL_VASI_ADAPTERS_RSX_TYPE = "virtual_vasi_adapters";

        // Computed once from profile_type; the isPart filters below all use this value.
        boolean isPart = ProfileType.isPartitionProfile((UnsignedInt8) this.getProperty("profile_type"));

        // All fields go into one CSVRecord built with the caller's delimiter; nested lists use a
        // separate comma record.
        CSVRecord line = new CSVRecord(true, delimiter);
        for (int i = 0; i < attrNames.length; i++) {
            String attr = attrNames[i];

            if ("setting_id".equals(attr)) {
                CSVRecord.append(line, attr, getProperty("setting_id"), isLiteral);
            }
            else if ("lpar_id".equals(attr)) {
                // The id is cut at the first '*': "3*x" becomes "3", and an id without '*' is
                // written unchanged.
                String key = (String) getProperty("lpar_id");
                if( key != null){
                    int starIndex= key.indexOf('*');
                    if( starIndex != -1)
                        key = key.substring(0, starIndex);
                }
                CSVRecord.append(line, attr, key, isLiteral);
            }
            else if ("lpar_name".equals(attr)) {
                CSVRecord.append(line, attr, getProperty("lpar_name"), isLiteral);
            }
            else if("name".equals(attr)) {
                CSVRecord.append(line, attr, getProperty("name"), isLiteral);
            }
            else if ("desired_procs".equals(attr) && (!isLiteral || isPart)) {
                // For the count and memory keys, literal mode writes a field only for partition
                // profiles.
                CSVRecord.append(line, attr, getProperty("desired_procs"), isLiteral);
            }
            else if ("min_procs".equals(attr) && (!isLiteral ||  isPart)) {
                CSVRecord.append(line, attr, getProperty("min_procs"), isLiteral);
            }
            else if ("max_procs".equals(attr) && (!isLiteral || isPart)) {
                CSVRecord.append(line, attr, getProperty("max_procs"), isLiteral);
            }
            else if ("desired_mem".equals(attr) && (!isLiteral ||  isPart)) {
                CSVRecord.append(line, attr, getProperty("desired_mem"), isLiteral);
            }
            else if ("min_mem".equals(attr) && (!isLiteral ||  isPart)) {
                CSVRecord.append(line, attr, getProperty("min_mem"), isLiteral);
            }
            else if ("max_mem".equals(attr) && (!isLiteral ||  isPart)) {
                CSVRecord.append(line, attr, getProperty("max_mem"), isLiteral);
            }
            else if ("mem_mode".equals(attr) && (!isLiteral ||  isPart)) {
                // The mode number becomes "ded", "shared", or the text "null" when unset.
                CSVRecord.append(line, attr, getMemModeString( (UnsignedInt8)getProperty("mem_mode")), isLiteral);
            }
            else if ("mem_weight".equals(attr)) {
                // In literal mode the weight appears only for shared-memory profiles; in
                // non-literal mode it always appears.
                if (!isLiteral || isMemModeShared()) {
                    CSVRecord.append(line, attr, getProperty("mem_weight"), isLiteral);
                }
            }
            else if("desired_io_entitled_mem".equals(attr)) {
                // A shared-memory profile whose entitled_mode passes isEntitledModeDefault gets
                // "auto". Any other shared profile gets the stored number, and a dedicated profile
                // in non-literal mode also gets the raw value.
                if (!isLiteral ||  isMemModeShared()) {
                    if(isMemModeShared()){
						UnsignedInt8 entitledMode = (UnsignedInt8)this.getProperty("entitled_mode");
						if (entitledMode != null && LparMem.isEntitledModeDefault(entitledMode.intValue()))
                        {
                            CSVRecord.append(line, attr, "auto", isLiteral);
                        }
                        else
                        {
                            CSVRecord.append(line, attr, getProperty("desired_io_entitled_mem"), isLiteral);
                        }
                    }
                    else
                    {
                        CSVRecord.append(line, attr, getProperty("desired_io_entitled_mem"), isLiteral);
                    }
                }
            }
            else if("primary_paging_vios_name".equals(attr)) {
                // In literal mode the name appears only when memory is shared and a name is set.
                // In non-literal mode a shared profile without a name gets an empty string and any
                // other case gets the raw value.
                if (!isLiteral || (isMemModeShared() && getProperty("primary_paging_vios_name") != null)) {
                    if(isMemModeShared() && getProperty("primary_paging_vios_name") == null){
                        CSVRecord.append(line, attr, "", isLiteral);
                    }
                    else{
                        CSVRecord.append(line, attr, getProperty("primary_paging_vios_name"), isLiteral);
                    }
                }
            }
            else if ("primary_paging_vios_id".equals(attr)) {
                // A shared-memory profile with no primary id is written as "missing", never as
                // empty.
                if (!isLiteral || isMemModeShared()) {

                    if(isMemModeShared() && getProperty("primary_paging_vios_id") == null){
                        CSVRecord.append(line, attr, "missing", isLiteral);
                    }
                    else{
                        CSVRecord.append(line, attr, getProperty("primary_paging_vios_id"), isLiteral);
                    }
                }
            }
            else if("secondary_paging_vios_name".equals(attr)) {
                if (!isLiteral || (isMemModeShared() && getProperty("secondary_paging_vios_name") != null)) {
                    if(isMemModeShared() && getProperty("secondary_paging_vios_name") == null){
                        CSVRecord.append(line, attr, "", isLiteral);
                    }
                    else{
                        CSVRecord.append(line, attr, getProperty("secondary_paging_vios_name"), isLiteral);
                    }
                }
            }
            else if ("secondary_paging_vios_id".equals(attr)) {
                // In literal mode the secondary id is written only for shared-memory profiles, and
                // when it is unset the psp_usage value chooses the placeholder.
                if (!isLiteral || isMemModeShared()) {
                    if(isMemModeShared() && getProperty("secondary_paging_vios_id") == null){
                        // If psp_usage is 2, an unset secondary id is written as "missing"; with
                        // psp_usage 0, 1 or unset it is written as "none".
                        if(getProperty("psp_usage") != null &&
                            (((UnsignedInt8)getProperty("psp_usage")).shortValue() != 0 && ((UnsignedInt8)getProperty("psp_usage")).shortValue() != 1))
                        {
                            CSVRecord.append(line, attr, "missing", isLiteral);
                        }
                        else{
                            CSVRecord.append(line, attr, "none", isLiteral);
                        }
                    }
                    else{
                        CSVRecord.append(line, attr, getProperty("secondary_paging_vios_id"), isLiteral);
                    }
                }
            }
            else if ("desired_num_huge_pages".equals(attr)) {
                // In literal mode huge pages appear only for isRPAProf or isMMProf partition
                // profiles; the same rule repeats for the minimum and maximum keys.
                if (!isLiteral || ( (isRPAProf() || isMMProf()) && isPart)) {
                    CSVRecord.append(line, attr, getProperty("desired_num_huge_pages"), isLiteral);
                }
            }
            else if ("min_num_huge_pages".equals(attr)) {
                if (!isLiteral || ( (isRPAProf() || isMMProf()) && isPart )) {
                    CSVRecord.append(line, attr, getProperty("min_num_huge_pages"), isLiteral);
                }
            }
            else if ("max_num_huge_pages".equals(attr)) {
                if (!isLiteral || ( (isRPAProf() || isMMProf()) && isPart)) {
                    CSVRecord.append(line, attr, getProperty("max_num_huge_pages"), isLiteral);
                }
            }
            else if("bsr_arrays".equals(attr)) {
                // Reads the value through getBSRArrays, so a stored value of another type fails at
                // that cast.
                if (!isLiteral || isPart) {
                    CSVRecord.append(line, attr, getBSRArrays(), isLiteral);
                }
            }
            else if ("proc_mode".equals(attr) && (!isLiteral ||  isPart)) {
                // The field is "ded" for 255, "shared" for other values, or "null" when unset.
                CSVRecord.append(line, attr, getProcTypeString((UnsignedInt8)getProperty("proc_mode")), isLiteral);
            }
            else if ("sharing_mode".equals(attr) && (!isLiteral ||  isPart)) {
                // Sharing, donor and processor modes together pick one keyword; see
                // getSharingModeString for the combinations.
                CSVRecord.append(line, attr, getSharingModeString((UnsignedInt8)getProperty("sharing_mode"),
                    (UnsignedInt8)getProperty("donor_mode"),(UnsignedInt8) getProperty("proc_mode")), isLiteral);
            }
            else if ("lpar_proc_compat_mode".equals(attr)){
                // The compatibility mode is written in both modes without a profile-type filter.
                CSVRecord.append(line, attr, getLparProcCompatModeString((UnsignedInt8)getProperty("lpar_proc_compat_mode")), isLiteral);
            }

            else if ("electronic_err_reporting".equals(attr)){
                // RPA profiles always get the literal text "null", checked before the literal-mode
                // filter that follows.
                if(isRPAProf()){
                    CSVRecord.append(line, attr, "null", isLiteral);
                }
                else if(!isLiteral || isOS400Prof()  ){
                    // Written in non-literal mode, or in literal mode for isOS400Prof profiles.
                    CSVRecord.append(line, attr, getProperty("electronic_err_reporting"), isLiteral);
                }
            }
            else if ("uncap_weight".equals(attr)) {
                // In literal mode the weight appears only for partition profiles whose processor
                // mode is not 255.
                if (!isLiteral ||  (isProcModeShared() && isPart )) {
                    CSVRecord.append(line, attr, getProperty("uncap_weight"), isLiteral);
                }
            }
            else if("shared_proc_pool_name".equals(attr)) {
                if (!isLiteral || (isProcModeShared() && isPart)) {
                    // A missing pool name becomes an empty string, so the field is still present
                    // when the filter passes.
                    if (getProperty("shared_proc_pool_name") != null){
                        CSVRecord.append(line, attr, getProperty("shared_proc_pool_name"), isLiteral);
                    }
                    else{
                        CSVRecord.append(line, attr, "", isLiteral);
                    }
                }
            }
            else if("shared_proc_pool_id".equals(attr)) {
                // The pool id uses the same shared-processor and partition filter as the pool
                // name.
                if (!isLiteral ||  (isProcModeShared() && isPart )) {
                    CSVRecord.append(line, attr, getProperty("shared_proc_pool_id"), isLiteral);
                }
            }
            else if("load_source_slot".equals(attr)) {
                // For isOS400Prof profiles the slot is looked up together with tagged_io_info
                // position 0. Other profiles write the raw index, and only in non-literal mode.
                if (!isLiteral ||   isOS400Prof()) {
                    if(isOS400Prof()) {
                        CSVRecord.append(line, attr, PITaggedIODataBean.getTaggedIOValue(
                            (UnsignedInt32)getProperty("load_source_slot"),
                            (Boolean[])getProperty("tagged_io_info"), 0), isLiteral);
                    }
                    else{
                        CSVRecord.append(line, attr, getProperty("load_source_slot"), isLiteral);
                    }
                }
            }
            else if("alt_restart_device_slot".equals(attr)) {
                // The alternate restart slot uses tagged_io_info position 1.
                if (!isLiteral ||   isOS400Prof()) {
                    if(isOS400Prof()){
                        CSVRecord.append(line, attr, PITaggedIODataBean.getTaggedIOValue(
                            (UnsignedInt32)getProperty("alt_restart_device_slot"),
                            (Boolean[])getProperty("tagged_io_info"), 1), isLiteral);
                    }
                    else{
                        CSVRecord.append(line, attr, getProperty("alt_restart_device_slot"), isLiteral);
                    }
                }
            }
            else if("console_slot".equals(attr)) {
                // The value is read before the filter so that both the "hmc" test and the tagged
                // lookup at position 2 use it.
                UnsignedInt32 val = (UnsignedInt32)getProperty("console_slot");
                if (!isLiteral ||   isOS400Prof()) {
                    // if OS400 and console == 1, then console is HMC vterm
                    if(isOS400Prof()){
                        if (val != null && val.longValue() == 1){
                            CSVRecord.append(line, attr, "hmc", isLiteral);
                        }
                        else{
                            // Any console value other than 1, including null, goes to the tagged
                            // lookup at position 2.
                            CSVRecord.append(line, attr, PITaggedIODataBean.getTaggedIOValue(
                                val, (Boolean[])getProperty("tagged_io_info"),
                                2), isLiteral);
                        }
                    }
                    else{
                        CSVRecord.append(line, attr, val, isLiteral);
                    }
                }
            }
            else if ("alt_console_slot".equals(attr)){
                // The alternate console uses tagged_io_info position 3.
                UnsignedInt32 val = (UnsignedInt32)getProperty("alt_console_slot");
                if (!isLiteral ||   isOS400Prof()) {
                    if(isOS400Prof()) {
                        CSVRecord.append(line, attr, PITaggedIODataBean.getTaggedIOValue(
                            val, (Boolean[])getProperty("tagged_io_info"),
                            3), isLiteral);
                    }
                    else{
                        CSVRecord.append(line, attr, val, isLiteral);
                    }
                }
            }
            else if ("op_console_slot".equals(attr)){
                // The op console uses tagged_io_info position 4, the last one read.
                UnsignedInt32 val = (UnsignedInt32)getProperty("op_console_slot");
                if (!isLiteral ||   isOS400Prof()) {
                    if(isOS400Prof()){
                        CSVRecord.append(line, attr, PITaggedIODataBean.getTaggedIOValue(
                            val, (Boolean[])getProperty("tagged_io_info"),
                            4), isLiteral);
                    }
                    else{
                        CSVRecord.append(line, attr, val, isLiteral);
                    }
                }
            }
            else if("tagged_io_info".equals(attr)) {
                // A missing or empty flag array gives a null field. Otherwise the flags are
                // written in order as one comma-joined value, with each null entry added as false.
                Boolean[] bools = (Boolean[])getProperty("tagged_io_info");
                if (bools == null || bools.length == 0) {
                    CSVRecord.append(line, attr, (String) null, isLiteral);
                } else {
                    CSVRecord rec = new CSVRecord(true, ",");
                    for (int j = 0; j < bools.length; j++) {
                        if (bools[j] != null) {
                            rec.add(bools[j]);
                        } else {
                            rec.add(false); // default is false
                        }
                    }
                    CSVRecord.append(line, attr, rec.toString(), isLiteral);
                }
            }
            else if ("mm_reserve1_desired_mem".equals(attr)) {
                // The reservation attributes have no filter and are written in both modes.
                CSVRecord.append(line, attr, getProperty("mm_reserve1_desired_mem"), isLiteral);
            }
            else if ("mm_reserve1_max_mem".equals(attr)) {
                CSVRecord.append(line, attr, getProperty("mm_reserve1_max_mem"), isLiteral);
            }
            else if ("mm_reserve1_min_mem".equals(attr)) {
                CSVRecord.append(line, attr, getProperty("mm_reserve1_min_mem"), isLiteral);
            }
            else if ("mm_reserve1_type".equals(attr)) {
                CSVRecord.append(line, attr, getProperty("mm_reserve1_type"), isLiteral);
            }
            else if ("mm_reserve2_desired_mem".equals(attr)) {
                CSVRecord.append(line, attr, getProperty("mm_reserve2_desired_mem"), isLiteral);
            }
            else if ("mm_reserve2_max_mem".equals(attr)) {
                CSVRecord.append(line, attr, getProperty("mm_reserve2_max_mem"), isLiteral);
            }
            else if ("mm_reserve2_min_mem".equals(attr)) {
                CSVRecord.append(line, attr, getProperty("mm_reserve2_min_mem"), isLiteral);
            }
            else if ("mm_reserve2_type".equals(attr)) {
                CSVRecord.append(line, attr, getProperty("mm_reserve2_type"), isLiteral);
            }
            else if ("min_proc_units".equals(attr)) {
                // The unit keys are converted with convertIntToFloatString and written in literal
                // mode only for shared-processor partition profiles.
                if (!isLiteral || (isProcModeShared() && isPart)) {
                    UnsignedInt32 val = (UnsignedInt32)getProperty("min_proc_units");
                    CSVRecord.append(line, attr, PIHMCCommandUtils.convertIntToFloatString(val), isLiteral);
                }
            }
            else if ("desired_proc_units".equals(attr)) {
                if (!isLiteral || (isProcModeShared() && isPart)) {
                    UnsignedInt32 val = (UnsignedInt32)getProperty("desired_proc_units");
                    CSVRecord.append(line, attr, PIHMCCommandUtils.convertIntToFloatString(val), isLiteral);
                }
            }
            else if ("max_proc_units".equals(attr)) {
                if (!isLiteral || (isProcModeShared() && isPart)) {
                    UnsignedInt32 val = (UnsignedInt32)getProperty("max_proc_units");
                    CSVRecord.append(line, attr, PIHMCCommandUtils.convertIntToFloatString(val), isLiteral);
                }
            }
            else if ("io_slots".equals(attr) && (!isLiteral || isPart )) {
                // Slots are written in the map's value iteration order. For a HashMap that order
                // is unspecified, so it can differ from slot number order.
                Map slots = (Map)getProperty("io_slots");
                if (slots == null || slots.size() == 0) {
                    CSVRecord.append(line, attr, "none", isLiteral);
                } else {
                    CSVRecord rec = new CSVRecord(true, ",");
                    int index = 0;
                       Iterator it = slots.values().iterator();
                    while (it.hasNext()) {
                        PIProfileIOSlotDataBean val = (PIProfileIOSlotDataBean)it.next();
                        String repestr = val.toStringForProf();
                        rec.add(repestr);
                        index++;
                    }
                    CSVRecord.append(line, attr, rec.toString(), isLiteral);
                }
            }
            else if ("boot_mode".equals(attr) ) {
                // Literal mode writes boot_mode only for profiles that are not isOS400Prof. In
                // non-literal mode an isOS400Prof profile passes true to getBootModeString and
                // gets a null field.
                if (!isLiteral || !isOS400Prof() ) {
                    CSVRecord.append(line, attr, getBootModeString((UnsignedInt8)this.getProperty("boot_mode"), isOS400Prof()), isLiteral);
                }
            }
            else if ("conn_monitoring".equals(attr)) {
                // conn_monitoring, auto_start and redundant_err_path_reporting are written raw in
                // both modes.
                CSVRecord.append(line, attr, getProperty("conn_monitoring"), isLiteral);
            }
            else if ("auto_start".equals(attr)) {
                CSVRecord.append(line, attr, getProperty("auto_start"), isLiteral);
            }
            else if ("redundant_err_path_reporting".equals(attr)) {
                CSVRecord.append(line, attr, getProperty("redundant_err_path_reporting"), isLiteral);
            }
            else if ("power_ctrl_lpar_ids".equals(attr) && (!isLiteral || isPart)) {
                // Partition filter; a missing or empty id array becomes "none".
                UnsignedInt16[] pcIds = (UnsignedInt16[])getProperty("power_ctrl_lpar_ids");
                if (pcIds == null || pcIds.length == 0) {
                    CSVRecord.append(line, attr, "none", isLiteral);
                }
                else {
                    CSVRecord rec = new CSVRecord(true, ",");
                    for (int j = 0; j < pcIds.length; j++) {
                        rec.add(pcIds[j]);
                    }
                    CSVRecord.append(line, attr, rec.toString(), isLiteral);
                }
            }
            else if ("power_ctrl_lpar_names".equals(attr) && (!isLiteral || isPart) ){
                // An empty name list is written as "null" in non-literal mode and omitted in
                // literal mode; null names inside a list become empty strings.
                String[] pcIds = (String[])getProperty("power_ctrl_lpar_names");
                if (pcIds == null || pcIds.length == 0) {
                    if (!isLiteral) {
                        CSVRecord.append(line, attr, "null", isLiteral);
                    }
                }
                else {
                    CSVRecord rec = new CSVRecord(true, ",");
                    for (int j = 0; j < pcIds.length; j++) {
                        String name = pcIds[j];
                        if (name == null) {
                            name = "";
                        }
                        rec.add(name);
                    }
                    CSVRecord.append(line, attr, rec.toString(), isLiteral);
                }
            }
            else if("os_type".equals(attr) || "lpar_env".equals(attr))
            {
                // Both key names use the same text from getOsTypeString, which is null when
                // os_type is unset.
                CSVRecord.append(line, attr, getOsTypeString(), isLiteral);
            }
            else if ("virtual_opti_pool_id".equals(attr)) {
                // The OptiConnect pools and interactive percentages share one literal filter:
                // isOS400Prof and a partition profile.
                if (!isLiteral ||   (isOS400Prof() && isPart)) {
                    CSVRecord.append(line, attr, getProperty("virtual_opti_pool_id"), isLiteral);
                }
            }
            else if ("hsl_pool_id".equals(attr)) {
                if (!isLiteral ||  (isOS400Prof() && isPart)) {
                    CSVRecord.append(line, attr, getProperty("hsl_pool_id"), isLiteral);
                }
            }
            else if ("min_5250_cpw_percent".equals(attr)) {
                if (!isLiteral || (isOS400Prof() && isPart)) {
                    // The stored UnsignedInt16 goes through the same float-string conversion used
                    // for processor units.
                    UnsignedInt16 min_percent_u = (UnsignedInt16)getProperty("min_5250_cpw_percent");
                    CSVRecord.append(line, attr, PIHMCCommandUtils.convertIntToFloatString(min_percent_u), isLiteral);
                }
            }
            else if ("desired_5250_cpw_percent".equals(attr)) {
                if (!isLiteral ||   (isOS400Prof() && isPart)) {
                    UnsignedInt16 desired_percent_u = (UnsignedInt16)getProperty("desired_5250_cpw_percent");
                    CSVRecord.append(line, attr, PIHMCCommandUtils.convertIntToFloatString(desired_percent_u), isLiteral);
                }
            }
            else if ("max_5250_cpw_percent".equals(attr)) {
                if (!isLiteral ||  (isOS400Prof() && isPart)) {
                    UnsignedInt16 max_percent_u = (UnsignedInt16)getProperty("max_5250_cpw_percent");
                    CSVRecord.append(line, attr, PIHMCCommandUtils.convertIntToFloatString(max_percent_u), isLiteral);
                }
            }
            else if ("max_virtual_slots".equals(attr) && (!isLiteral ||  isPart)) {
                CSVRecord.append(line, attr, getProperty("max_virtual_slots"), isLiteral);
            }
            else if (VIRTUAL_ETH_ADAPTERS_RSX_TYPE.equals(attr) && (!isLiteral || isPart )) {
                // Each bean contributes its toStringForProf text, in map value order; the same
                // pattern repeats for SCSI, FC, SMC and serial adapters.
                Map map = (Map)getProperty("virtual_eth_adapters");
                if (map == null || map.size() == 0) {
                    CSVRecord.append(line, attr, "none", isLiteral);
                } else {
                    CSVRecord rec = new CSVRecord(true, ",");
                    int index = 0;
                    Iterator it = map.values().iterator();
                    while (it.hasNext()) {
                        PIVirtualEthernetDataBean val = (PIVirtualEthernetDataBean)it.next();
                        String repestr = val.toStringForProf();
                        rec.add(repestr);
                        index++;
                    }
                    CSVRecord.append(line, attr, rec.toString(), isLiteral);
                }
            }
            else if (VIRTUAL_SCSI_ADAPTERS_RSX_TYPE.equals(attr) && (!isLiteral || isPart)) {
                Map map = (Map)getProperty("virtual_scsi_adapters");
                if (map == null || map.size() == 0) {
                    CSVRecord.append(line, attr, "none", isLiteral);
                } else {
                    CSVRecord rec = new CSVRecord(true, ",");
                    int index = 0;
                       Iterator it = map.values().iterator();
                    while (it.hasNext()) {
                        PIVirtualSCSIDataBean val = (PIVirtualSCSIDataBean)it.next();
                        String repestr = val.toStringForProf();
                        rec.add(repestr);
                        index++;
                    }
                    CSVRecord.append(line, attr, rec.toString(), isLiteral);
                }
            }
            else if (VIRTUAL_FC_ADAPTERS_RSX_TYPE.equals(attr) && (!isLiteral || isPart )) {
                Map map = (Map)getProperty("virtual_fc_adapters");
                if (map == null || map.size() == 0) {
                    CSVRecord.append(line, attr, "none", isLiteral);
                } else {
                    CSVRecord rec = new CSVRecord(true, ",");
                    int index = 0;
                    Iterator it = map.values().iterator();
                    while (it.hasNext()) {
                        PIVirtualFCDataBean val = (PIVirtualFCDataBean)it.next();
                        String repestr = val.toStringForProf();
                        rec.add(repestr);
                        index++;
                    }
                    CSVRecord.append(line, attr, rec.toString(), isLiteral);
                }
            }
            else if (VIRTUAL_SMC_ADAPTERS_RSX_TYPE.equals(attr) && (!isLiteral || isPart )) {
                Map map = (Map)getProperty("virtual_smc_adapters");
                if (map == null || map.size() == 0) {
                    CSVRecord.append(line, attr, "none", isLiteral);
                } else {
                    CSVRecord rec = new CSVRecord(true, ",");
                    int index = 0;
                    Iterator it = map.values().iterator();
                    while (it.hasNext()) {
                        PIVirtualSMCAdapterDataBean val = (PIVirtualSMCAdapterDataBean)it.next();
                        String repestr = val.toStringForProf();
                        rec.add(repestr);
                        index++;
                    }
                    CSVRecord.append(line, attr, rec.toString(), isLiteral);
                }
            }
            else if (VIRTUAL_SERIAL_ADAPTERS_RSX_TYPE.equals(attr) && (!isLiteral || isPart )) {
                Map map = (Map)getProperty("virtual_serial_adapters");
                if (map == null || map.size() == 0) {
                    CSVRecord.append(line, attr, "none", isLiteral);
                } else {
                    CSVRecord rec = new CSVRecord(true, ",");
                    int index = 0;
                    Iterator it = map.values().iterator();
                    while (it.hasNext()) {
                        PIVirtualSerialDataBean val = (PIVirtualSerialDataBean)it.next();
                        String repestr = val.toStringForProf();
                        rec.add(repestr);
                        index++;
                    }
                    CSVRecord.append(line, attr, rec.toString(), isLiteral);
                }
            }
            else if (VIRTUAL_VASI_ADAPTERS_RSX_TYPE.equals(attr) ) {
                // literal output lists VASI slot numbers only for I/O server partition profiles;
                // otherwise non-literal output gets "null"
                if (!isLiteral || (isIOServerProf() && isPart) ) {
                    if (isIOServerProf() && isPart) {
                        // Reads through the VASI getter; the field lists only each bean's slot
                        // number.
                        Map vasis = getVirtualVASIAdapters();
                        if (vasis == null || vasis.size() == 0) {
                            CSVRecord.append(line, attr, "none", isLiteral);
                        }
                        else {
                            CSVRecord rec = new CSVRecord(true, ",");
                            int index = 0;
                            Iterator it = vasis.values().iterator();
                            while (it.hasNext()) {
                                PIVirtualVASIDataBean vasi = (PIVirtualVASIDataBean)it.next();
                                rec.add(vasi.getSlotNumber());
                                index++;
                            }
                            CSVRecord.append(line, attr, rec.toString(), isLiteral);
                        }
                    }
                    else {
                        CSVRecord.append(line, attr, "null", isLiteral);
                    }
                }
            }
            else if ("sni_device_ids".equals(attr) ) {
                // In literal mode SNI ids appear only for partition profiles that are not
                // isOS400Prof.
                if (!isLiteral || (!isOS400Prof() && isPart )) {
                    String[] ids = (String[])getProperty("sni_device_ids");
                    if (ids == null || ids.length == 0) {
                        CSVRecord.append(line, attr, "none", isLiteral);
                    } else {
                        CSVRecord rec = new CSVRecord(true, ",");
                        for (int j = 0; j < ids.length; j++) {
                            // Each id string is parsed as a decimal Long and formatted by
                            // ByteUtilities.toHexString with width 8; a non-numeric id throws
                            // NumberFormatException and stops the whole record.
                            rec.add(ByteUtilities.toHexString(new Long(ids[j]), 8));
                        }
                        CSVRecord.append(line, attr, rec.toString(), isLiteral);
                    }
                }
            }
            else if ("hca_adapters".equals(attr) ) {
                // HCA text is written unless the profile is isOS400Prof in literal mode; there is
                // no partition filter here.
                if ( !isLiteral || !isOS400Prof()) {
                    CSVRecord.append(line, attr, getHCAString(), isLiteral);
                }
            }
            else if ("lhea_logical_ports".equals(attr) && (!isLiteral || isPart)) {
                // The logical ports and capabilities use the partition filter and their own
                // formatting helpers.
                CSVRecord.append(line, attr, getLHEALogicalPortString(), isLiteral);
            }
            else if ("lhea_capabilities".equals(attr) && (!isLiteral || isPart)) {
                CSVRecord.append(line, attr, getLHEACapabilitiesString(), isLiteral);
            }
            else if ("all_resources".equals(attr) ) {
                // The all_resources field is the raw profile_type value.
                CSVRecord.append(line, attr, getProperty("profile_type"), isLiteral);
            }
            else if ("lpar_io_pool_ids".equals(attr) && (!isLiteral || isPart) ) {
                // A missing or empty pool list becomes "none"; otherwise the ids are comma-joined
                // in array order.
                UnsignedInt16[] io_pool_ids = (UnsignedInt16[])getProperty("lpar_io_pool_ids");
                if (io_pool_ids == null || io_pool_ids.length == 0) {
                    CSVRecord.append(line, attr, "none", isLiteral);
                } else {
                    CSVRecord rec = new CSVRecord(true, ",");
                    for (int j = 0; j < io_pool_ids.length; j++) {
                        rec.add(io_pool_ids[j]);
                    }
                    CSVRecord.append(line, attr, rec.toString(), isLiteral);
                }
            } else if ("work_group_id".equals(attr) && isPart) {
                // Written only for partition profiles, in both modes; profiles of other types
                // never get this field.
                UnsignedInt16 clusterID = (UnsignedInt16) getProperty("work_group_id");
                System.out.println("clusterID = " + clusterID);
                // A null value, 65535, or anything above 32767 becomes "none": 40000 gives "none"
                // and 12 gives 12.
                if (clusterID == null || clusterID.intValue() == 65535 || clusterID.intValue() > 32767) {
                    CSVRecord.append(line , attr, "none", isLiteral);
                }
                else {
                    CSVRecord.append(line , attr, clusterID, isLiteral);
                }
            }
        }
        // Returns the fields joined by the caller's delimiter; recognized names whose filters
        // failed add nothing.
        return line.toString();
    }


	/**
	 * Renders all extended keys in literal mode with commas, wrapped in square brackets.
	 */
	public String toString()
	{
		return "[" + toString(s_extendedKeys, true, ",") + "]";
	}

	/**
	 * Gives null when os_type is unset, otherwise PILPARDataBean's name for the numeric type.
	 */
	private String getOsTypeString()
	{
        UnsignedInt8 lparTypeInt = (UnsignedInt8) getProperty("os_type");
        if (null==lparTypeInt)
        {
            return null;
        }
		return PILPARDataBean.getLparTypeString(lparTypeInt.intValue());
	}

	/**
	 * Gives "ded" for 255, "shared" for any other value such as 0, and the text "null" when the
	 * argument is null.
	 */
	public static String getProcTypeString(UnsignedInt8 procModeInt)
	{
		if(procModeInt!=null){
			if(procModeInt.intValue()==255){
				return "ded";
			}
			else{
				return "shared";
			}
		}
		else
			return "null";
	}

	/**
	 * Builds the sharing-mode keyword from the sharing mode, donor mode and processor mode.
	 * Returns the text "null" when either mode is missing, or when the sharing mode is not 0 or 1.
	 */
	public static String getSharingModeString(UnsignedInt8 sharingModeInt, UnsignedInt8 donorModeInt, UnsignedInt8 procModeInt)
	{
		String ret = "null";

		if (null != procModeInt && null != sharingModeInt) {

			// A missing donor mode defaults to 0xff, which maps to the same keyword as 0. Any
			// other donor mode value leaves the result as "null".
			int donorMode = UNSET_DONOR_MODE;
			if (null != donorModeInt) {
				donorMode = donorModeInt.intValue();
			}

			int sharingModeVal = sharingModeInt.intValue();

			// For a dedicated processor mode both sharing and donor modes matter: sharing 0 with
			// donor 1 gives "share_idle_procs_always", sharing 0 with donor 0 or unset gives
			// "share_idle_procs", sharing 1 with donor 1 gives "share_idle_procs_active", and
			// sharing 1 with donor 0 or unset gives "keep_idle_procs".
			if ( LparProc.isProcModeDedicated( procModeInt.intValue() ) ) {

				switch (sharingModeVal) {
				case 0:
					// A donor mode other than 0, 1 or 255 matches no case and leaves ret as
					// "null".
					switch (donorMode) {
					case 1:
						ret = "share_idle_procs_always";
						break;
					case 0:
					case UNSET_DONOR_MODE:
						ret = "share_idle_procs";
						break;
					}
					break;

				case 1:
					switch (donorMode) {
					case 1:
						ret = "share_idle_procs_active";
						break;
					case 0:
					case UNSET_DONOR_MODE:
						ret = "keep_idle_procs";
						break;
					}
					break;
				} // end outer switch
			} else {
				// For a processor mode that is not dedicated, only the sharing mode counts: 0
				// gives "cap", 1 gives "uncap", and the donor mode is ignored.
				switch ( sharingModeVal ) {
				case 0:
					ret = "cap";
					break;
				case 1:
					ret = "uncap";
					break;
				}
			}
		}

		return ret;
	}

	/**
	 * Delegates to PILPARDataBean so both beans produce the same compatibility mode text.
	 */
	public String getLparProcCompatModeString(UnsignedInt8 procModeInt)
	{
		return PILPARDataBean.getLparProcCompatModeString(procModeInt);
	}

	/**
	 * This reverse mapping from text to UnsignedInt8 is also delegated to PILPARDataBean.
	 */
	public static UnsignedInt8 getLparProcCompatMode(String procModeStr)
	{
		return PILPARDataBean.getLparProcCompatMode(procModeStr);
	}


	/**
	 * LparMem decides what counts as dedicated; any other non-null mode is written as "shared".
	 */
	public static String getMemModeString(UnsignedInt8 lparMemModeInt)
	{
		if(lparMemModeInt!=null){
			if(LparMem.isMemModeDedicated(lparMemModeInt.intValue())){
				return "ded";
			}
			else{
				return "shared";
			}
		}
		else
			return "null";
	}


	/**
	 * When the flag is true the result is null whatever the mode, and toString passes
	 * isOS400Prof() as the flag. Otherwise 1 gives "norm", 2 "ds", 3 "sms", 4 "of" and 5 "dd";
	 * other numbers such as 7 give their own text, and null gives "unavailable".
	 */
	public static String getBootModeString(UnsignedInt8 lparBootModeInt, boolean isShared)
	{
		if(isShared) return (String) null;

		if (lparBootModeInt != null){
			short boot = lparBootModeInt.shortValue();
			if (boot == 1)
				return "norm";
			else if (boot == 5)
				return "dd";
			else if (boot == 3)
				return "sms";
			else if (boot == 4)
				return "of";
			else if (boot == 2)
				return "ds";
			else
				return lparBootModeInt.toString();
		}
		else
			return "unavailable";
	}

	/**
	 * Rewrites each entry with its first field in hexadecimal: "26/5/7" becomes "1a/5/7". An entry
	 * that is empty or whose first field is not a decimal integer makes the whole result "none",
	 * not just that entry.
	 */
	public String getHCAString()
	{
		String attr[] = (String[]) getProperty("hca_adapters");

		if(attr == null || attr.length == 0){
			return "none";
		}

		CSVRecord cSum = new CSVRecord(true, ",");

		for(int i = 0; i < attr.length; i++){
			String hca = attr[i];
			// StringTokenizer skips empty fields, so "26//7" gives the tokens 26 and 7 and is
			// written as "1a/7".
			StringTokenizer st = new StringTokenizer(hca, "/");
			StringBuffer outstr = new StringBuffer();
			int hcaid = 0;

			if(st.hasMoreTokens()){
				String str = (String)st.nextElement();
				System.out.println("hca str: " + str);
				try{
					// The Integer is unboxed into hcaid; the field must be a decimal int or the
					// NumberFormatException path returns "none".
					hcaid = new Integer(str);
				} catch(NumberFormatException e){
					System.out.println("HCA invalid data: " + hca);
					return "none";
				}
				outstr.append(Integer.toHexString(hcaid));
			}
			else{
				System.out.println("HCA invalid data: " + hca);
				return "none";
			}
			// The remaining fields are copied unchanged after the hexadecimal id.
			while(st.hasMoreTokens()){
				outstr.append("/"+(String)st.nextElement());
			}
			cSum.add(outstr.toString());
		}
		return cSum.toString();
	}

	public String getLHEALogicalPortString()
	{
		// Keeps fields 0 to 3 of each entry and then adds a VLAN part taken from field 5. For
		// example "1/2/3/4/5/65535" becomes "1/2/3/4/all", "1/2/3/4/5/10" becomes "1/2/3/4/10",
		// and "1/2/3/4/5" becomes "1/2/3/4/none".
		String attr[] = (String[]) getProperty("lhea_logical_ports");

		if(attr == null || attr.length == 0){
			return "none";
		}

		CSVRecord cSum = new CSVRecord(true, ",");

		for(int i = 0; i < attr.length; i++){
			String hcaPort = attr[i];
			StringBuffer outstr = new StringBuffer();
			// String.split drops trailing empty strings, so "1/2/3/4/5/" has five parts and ends
			// in "none".
			String str[] = hcaPort.split("/");
			// Entries with fewer than five fields are skipped one by one; unlike getHCAString, the
			// other entries are still written.
			if(str.length < 5){
				System.out.println("LHEA Logical Port invalid data: " + hcaPort);
				continue;
			}
			//add the first four tokens
			for(int j = 0; j< 4; j++){
				System.out.println("The logical port token: "+str[j]);
				outstr.append(str[j]+"/");
			}

			if(str.length > 5){
				System.out.println("The vlan ids are: "+str[5]);
				// The stored VLAN value 65535 is shown as "all"; other values are copied as they
				// are.
				if(str[5].equals("65535")){
					outstr.append("all");
				}
				else
					outstr.append(str[5]);
			}
			else{
				outstr.append("none");
				System.out.println("No vlan ids defined for the port");
			}

			cSum.add(outstr.toString());
		}
		return cSum.toString();
	}

	public String getLHEACapabilitiesString()
	{
		// Copies each entry field by field; StringTokenizer drops empty fields, so "1//3" becomes
		// "1/3". An entry made only of slashes or empty makes the whole result "none".
		String attr[] = (String[]) getProperty("lhea_capabilities");

		if(attr == null || attr.length == 0){
			return "none";
		}

		CSVRecord cSum = new CSVRecord(true, ",");

		for(int i = 0; i < attr.length; i++){
			String hcaCap = attr[i];
			StringTokenizer st = new StringTokenizer(hcaCap, "/");
			StringBuffer outstr = new StringBuffer();

			if(st.hasMoreTokens()){
				String str = (String)st.nextElement();
				System.out.println("hea adapter id str: " + str);
				outstr.append(str);
			}
			else{
				System.out.println("LHEA Capabilites invalid data: " + hcaCap);
				return "none";
			}
			while(st.hasMoreTokens()){
				outstr.append("/"+(String)st.nextElement());
			}
			cSum.add(outstr.toString());
		}
		return cSum.toString();
	}

	 /**
	  * The getM_ and setM_ accessors read and write the mm_reserve1 and mm_reserve2 keys with the
	  * same casts as the other getters; getRClientObject reads the base values through them.
	  */
	 public UnsignedInt8 getM_mmReserve1Type()
		{
			return (UnsignedInt8)getProperty("mm_reserve1_type");
		}

		 public void setM_mmReserve1Type(UnsignedInt8 aMm_reserve1_type)
		{
			setProperty("mm_reserve1_type", aMm_reserve1_type);
		}

		 public UnsignedInt32 getM_mmReserve1DesMem()
		{
			return (UnsignedInt32)getProperty("mm_reserve1_desired_mem");
		}

		 public void setM_mmReserve1DesMem(UnsignedInt32 aMm_reserve1_des_mem)
		{
			setProperty("mm_reserve1_desired_mem", aMm_reserve1_des_mem);
		}

		 public UnsignedInt32 getM_mmReserve1MinMem()
		{
			return (UnsignedInt32)getProperty("mm_reserve1_min_mem");
		}

		 public void setM_mmReserve1MinMem(UnsignedInt32 aMm_reserve1_min_mem)
		{
			setProperty("mm_reserve1_min_mem", aMm_reserve1_min_mem);
		}

		 public UnsignedInt32 getM_mmReserve1MaxMem()
		{
			return (UnsignedInt32)getProperty("mm_reserve1_max_mem");
		}

		 public void setM_mmReserve1MaxMem(UnsignedInt32 aMm_reserve1_max_mem)
		{
			setProperty("mm_reserve1_max_mem", aMm_reserve1_max_mem);
		}

		 public UnsignedInt8 getM_mmReserve2Type()
		{
			return (UnsignedInt8)getProperty("mm_reserve2_type");
		}

		 public void setM_mmReserve2Type(UnsignedInt8 aMm_reserve2_type)
		{
			setProperty("mm_reserve2_type", aMm_reserve2_type);
		}

		 public UnsignedInt32 getM_mmReserve2DesMem()
		{
			return (UnsignedInt32)getProperty("mm_reserve2_desired_mem");
		}

		 public void setM_mmReserve2DesMem(UnsignedInt32 aMm_reserve2_des_mem)
		{
			setProperty("mm_reserve2_desired_mem", aMm_reserve2_des_mem);
		}

		 public UnsignedInt32 getM_mmReserve2MinMem()
		{
			return (UnsignedInt32)getProperty("mm_reserve2_min_mem");
		}

		 public void setM_mmReserve2MinMem(UnsignedInt32 aMm_reserve2_min_mem)
		{
			setProperty("mm_reserve2_min_mem", aMm_reserve2_min_mem);
		}

		 public UnsignedInt32 getM_mmReserve2MaxMem()
		{
			return (UnsignedInt32)getProperty("mm_reserve2_max_mem");
		}

		 public void setM_mmReserve2MaxMem(UnsignedInt32 aMm_reserve2_max_mem)
		{
			setProperty("mm_reserve2_max_mem",  aMm_reserve2_max_mem);
		}

		 /**
		  * The reservation ADD and DEL accessors use the suffixed keys and are never sent to the
		  * repository.
		  */
		 public UnsignedInt32 getM_mmReserve1DesMemAdd()
		{
			return (UnsignedInt32)getProperty("mm_reserve1_desired_mem+");
		}

		 public void setM_mmReserve1DesMemAdd(UnsignedInt32 aDesMemAdd)
		{
			setProperty("mm_reserve1_desired_mem+", aDesMemAdd);
		}

		 public UnsignedInt32 getM_mmReserve1DesMemDel()
		{
			return (UnsignedInt32)getProperty("mm_reserve1_desired_mem-");
		}

		 public void setM_mmReserve1DesMemDel(UnsignedInt32 aDesMemSub)
		{
			setProperty("mm_reserve1_desired_mem-", aDesMemSub);
		}

		 public UnsignedInt32 getM_mmReserve1MinMemAdd()
		{
			return (UnsignedInt32)getProperty("mm_reserve1_min_mem+");
		}

		 public void setM_mmReserve1MinMemAdd(UnsignedInt32 aMinMemAdd)
		{
			setProperty("mm_reserve1_min_mem+", aMinMemAdd);
		}

		 public UnsignedInt32 getM_mmReserve1MinMemDel()
		{
			return (UnsignedInt32)getProperty("mm_reserve1_min_mem-");
		}

		 public void setM_mmReserve1MinMemDel(UnsignedInt32 aMinMemSub)
		{
			setProperty("mm_reserve1_min_mem-", aMinMemSub);
		}

		 public UnsignedInt32 getM_mmReserve1MaxMemAdd()
		{
			return (UnsignedInt32)getProperty("mm_reserve1_max_mem+");
		}

		 public void setM_mmReserve1MaxMemAdd(UnsignedInt32 aMaxMemAdd)
		{
			setProperty("mm_reserve1_max_mem+", aMaxMemAdd);
		}

		 public UnsignedInt32 getM_mmReserve1MaxMemDel()
		{
			return (UnsignedInt32)getProperty("mm_reserve1_max_mem-");
		}

		 public void setM_mmReserve1MaxMemDel(UnsignedInt32 aMaxMemSub)
		{
			setProperty("mm_reserve1_max_mem-", aMaxMemSub);
		}

		 public UnsignedInt32 getM_mmReserve2DesMemAdd()
		{
			return (UnsignedInt32)getProperty("mm_reserve2_desired_mem+");
		}

		 public void setM_mmReserve2DesMemAdd(UnsignedInt32 aDesMemAdd)
		{
			setProperty("mm_reserve2_desired_mem+", aDesMemAdd);
		}

		 public UnsignedInt32 getM_mmReserve2DesMemDel()
		{
			return (UnsignedInt32)getProperty("mm_reserve2_desired_mem-");
		}

		 public void setM_mmReserve2DesMemDel(UnsignedInt32 aDesMemSub)
		{
			setProperty("mm_reserve2_desired_mem-", aDesMemSub);
		}

		 public UnsignedInt32 getM_mmReserve2MinMemAdd()
		{
			return (UnsignedInt32)getProperty("mm_reserve2_min_mem+");
		}

		 public void setM_mmReserve2MinMemAdd(UnsignedInt32 aMinMemAdd)
		{
			setProperty("mm_reserve2_min_mem+", aMinMemAdd);
		}

		 public UnsignedInt32 getM_mmReserve2MinMemDel()
		{
			return (UnsignedInt32)getProperty("mm_reserve2_min_mem-");
		}

		 public void setM_mmReserve2MinMemDel(UnsignedInt32 aMinMemSub)
		{
			setProperty("mm_reserve2_min_mem-", aMinMemSub);
		}

		 public UnsignedInt32 getM_mmReserve2MaxMemAdd()
		{
			return (UnsignedInt32)getProperty("mm_reserve2_max_mem+");
		}

		 public void setM_mmReserve2MaxMemAdd(UnsignedInt32 aMaxMemAdd)
		{
			setProperty("mm_reserve2_max_mem+", aMaxMemAdd);
		}

		 public UnsignedInt32 getM_mmReserve2MaxMemDel()
		{
			return (UnsignedInt32)getProperty("mm_reserve2_max_mem-");
		}

		 public void setM_mmReserve2MaxMemDel(UnsignedInt32 aMaxMemSub)
		{
			setProperty("mm_reserve2_max_mem-", aMaxMemSub);
		}

		 /**
		  * LparTypeUtils maps the definition state to an int os type, which is cast to short
		  * before it is wrapped as UnsignedInt8.
		  */
		 public static UnsignedInt8 mapDefinitionStateToOsType(int definitionState)
		{
			int osType = LparTypeUtils.getOsType(definitionState);
			return new UnsignedInt8((short)osType);
		}

	/*
	 * Builds an RClientObject holding the properties of this profile bean.
	 */
	
	public RClientObject getRClientObject() throws PIHscClientException {

		// Reads every value first, then builds one set of parallel arrays per adapter type, then
		// sets repository properties. A scalar property that is null is left out of the object,
		// but every adapter array is set, as an empty Vector when there are no adapters.
		RClientObject sysplanObj = new RClientObject();

		// All values are read once into locals, so the rest of the method works on one consistent
		// snapshot of the property bag.
		String settingID = getSettingId();
		String partitionname= getLparId();
		String userDefName= getName();
		UnsignedInt16 desCpu= getDesiredCpu();
		UnsignedInt16 minCpu= getMinCpu();
		UnsignedInt16 maxCpu=getMaxCpu();
		UnsignedInt32 desMem=getDesiredMem();
		UnsignedInt32 minMem=getMinMem();
		UnsignedInt32 maxMem=getMaxMem();
		UnsignedInt16 desHugeMem=getDesiredHugePageMem();
		UnsignedInt16 minHugeMem=getMinHugePageMem();
		UnsignedInt16 maxHugeMem=getMaxHugePageMem();
		UnsignedInt8 m_mmReserve1Type=getM_mmReserve1Type();
        UnsignedInt32 m_mmReserve1DesMem=getM_mmReserve1DesMem();
        UnsignedInt32 m_mmReserve1MinMem=getM_mmReserve1MinMem();
        UnsignedInt32 m_mmReserve1MaxMem=getM_mmReserve1MaxMem();
        UnsignedInt8 m_mmReserve2Type=getM_mmReserve2Type();
        UnsignedInt32 m_mmReserve2DesMem=getM_mmReserve2DesMem();
        UnsignedInt32 m_mmReserve2MinMem=getM_mmReserve2MinMem();
        UnsignedInt32 m_mmReserve2MaxMem=getM_mmReserve2MaxMem();
        UnsignedInt8 procType=getProcType();
        UnsignedInt8 electErrReporting=getElectErrReporting();
        UnsignedInt8 sharedMode=getSharingMode();
        UnsignedInt8 donorMode=getDonorMode();
        UnsignedInt8 compMode=getLparProcCompatMode();
        UnsignedInt8 uncapWeight=getUncappedWeight();
        UnsignedInt32 lsDrcID=getLsDrcIndex();
        UnsignedInt32 altlsDrcId=getAltLsDrcIndex();
        UnsignedInt32 consoleDrcId=getConsoleDrcIndex();
        UnsignedInt32 altConsoleDrcID=getAltConsoleDrcIndex();
        UnsignedInt32 ecsDrcId=getEcsDrcIndex();
        Boolean taggedIO[]=getTaggedIOInfo();
        UnsignedInt32 minProcUnits=getMinProcUnit();
    	UnsignedInt32 desProcUnits=getDesiredProcUnit();
    	UnsignedInt32 maxProcUnits=getMaxProcUnit();
    	
        UnsignedInt8 bootMode=getBootMode();
        UnsignedInt8 sfpSurv=getSfpSurveillance();
        UnsignedInt8 autoIPLParam=getAutoIpl();
        UnsignedInt8 redundantErrParam=getRedundantErrPath();
        UnsignedInt16 hostingLpars[]=getHostingLpars();
        UnsignedInt8 virtualOptiConnectPool=getVirtualOptiConnectPool();
        UnsignedInt8 hslOptiConnectPool=getHslOptiConnectPool();
        UnsignedInt16 minInteractivePerf=getMinInteractive();
        UnsignedInt16 desInteractivePerf=getDesiredInteractive();
        UnsignedInt16 maxInteractivePerf=getMaxInteractive();
        UnsignedInt16 maxVirtualSlots=getMaxVirtualSlots();
        String sniDeviceId[]=getSniDeviceId();
        String hcaAdp[]=getHCAAdapters();
        String lheaLogicalPort[]=getLHEALogicalPorts();
        String lheaCaps[]=getLHEACapabilities();
        String lheaDaughterCards[]=getLHEACardTypes();
        UnsignedInt8 profileType=getProfileType();
        UnsignedInt16 lparAffinityGroupID[]=	getLparPoolIds();
        Map virtualSerialAdapters=getVirtualSerialAdapters();
        Map virtualSCSIAdapters=getVirtualSCSIAdapters();
        Map virtualFCAdapters=getVirtualFCAdapters();
        Map virtualSMCAdapters=getVirtualSMCAdapters();
        Map virtualEthernetAdapters=getVirtualEthernetAdapters();
        Map ioAdapters=getIoSlots();
        UnsignedInt16 clusterId = getClusterID();
        
		//start by figuring the number of adapters of various types
		int numIOAdapters = 0;
		// A null map counts as zero adapters; the arrays below are then created with length zero,
		// not left null.
		int numSerialAdapters = 0;
		int numSCSIAdapters = 0;
		int numFCAdapters = 0;
		int numSMCAdapters = 0;
		
		if (ioAdapters!=null) {
			numIOAdapters = ioAdapters.size();
		}
		
		if (virtualSerialAdapters!=null) {
			numSerialAdapters = virtualSerialAdapters.size();
		}
		
		if (virtualSCSIAdapters!=null) {
			numSCSIAdapters = virtualSCSIAdapters.size();
		}
		
		if (virtualFCAdapters!=null) {
			numFCAdapters = virtualFCAdapters.size();
		}
		
		if(virtualSMCAdapters!= null)
			numSMCAdapters = virtualSMCAdapters.size();
		
		//now build arrays for each type of virtual slot that was there
		UnsignedInt32 []ioSlots = new UnsignedInt32[numIOAdapters];
		// For one adapter type, element i of each array describes the same adapter, because a
		// single loop over the map's values fills all of them.
		UnsignedInt16 []ioPoolIDs = new UnsignedInt16[numIOAdapters];
		String []ioRequirement = new String[numIOAdapters];
		
		UnsignedInt16 []virSerialServerLPARs = new UnsignedInt16[numSerialAdapters];
		UnsignedInt16 []virSerialServerSlotNum = new UnsignedInt16[numSerialAdapters];
		UnsignedInt16 []virSerialAdapters = new UnsignedInt16[numSerialAdapters];
		UnsignedInt8 []virSerialDeviceAttributes = new UnsignedInt8[numSerialAdapters];
		UnsignedInt8 []virSerialSupportHMCClients = new UnsignedInt8[numSerialAdapters];
		String []virSerialSlotReqDesAttribute = new String[numSerialAdapters];
		
		UnsignedInt16 []virSCSIServerLPARs = new UnsignedInt16[numSCSIAdapters];
		UnsignedInt16 []virSCSIServerSlotNum = new UnsignedInt16[numSCSIAdapters];
		UnsignedInt16 []virSCSIAdapters = new UnsignedInt16[numSCSIAdapters];
		UnsignedInt8 []virSCSIDeviceAttributes = new UnsignedInt8[numSCSIAdapters];
		UnsignedInt8 []virSCSISupportHMCClients = new UnsignedInt8[numSCSIAdapters];
		String []virSCSISlotReqDesAttribute = new String[numSCSIAdapters];
		
		UnsignedInt16 []virFCConnectingLpars = new UnsignedInt16[numFCAdapters];
		UnsignedInt16 []virFCConnectingSlots = new UnsignedInt16[numFCAdapters];
		UnsignedInt16 []virFCSlotNum = new UnsignedInt16[numFCAdapters];
		UnsignedInt8 []virFCDeviceAttributes = new UnsignedInt8[numFCAdapters];
		String []virFCSlotReqDesAttribute = new String[numFCAdapters];
		UnsignedInt64 []virFCWWPN1 = new UnsignedInt64[numFCAdapters];
		UnsignedInt64 []virFCWWPN2 = new UnsignedInt64[numFCAdapters];
		
		// SMC adapters produce five parallel arrays: local slot, remote slot, remote partition id,
		// bus and hub DRC index.
		UnsignedInt16 []SMCAVirSlotNum = new UnsignedInt16[numSMCAdapters];
		UnsignedInt16 []SMCARemoteVirSlotNum = new UnsignedInt16[numSMCAdapters];
		UnsignedInt16 []SMCARemoteLparID = new UnsignedInt16[numSMCAdapters];
		UnsignedInt32 []SMCARIOBus = new UnsignedInt32[numSMCAdapters];
		UnsignedInt32 []SMCADRCIndex = new UnsignedInt32[numSMCAdapters];
		
		
		// The Ethernet arrays are sized the same way; addVlans is the one array whose length is
		// the total of all extra VLAN ids.
		int numEthernetAdapters = 0;
		if (virtualEthernetAdapters!=null) {
			numEthernetAdapters = virtualEthernetAdapters.size();
		}
		UnsignedInt16 []virtualLanSlotIds = new UnsignedInt16[numEthernetAdapters];
		UnsignedInt8 []ieees = new UnsignedInt8[numEthernetAdapters];
		UnsignedInt8 []vlanTrunkAdapters = new UnsignedInt8[numEthernetAdapters];
		UnsignedInt8 []vlanTrunkPriorities = new UnsignedInt8[numEthernetAdapters];
		UnsignedInt16 []pvlanIds = new UnsignedInt16[numEthernetAdapters];
		UnsignedInt8 []vSwitchID = new UnsignedInt8[numEthernetAdapters];
		UnsignedInt16 []addVlanNums = new UnsignedInt16[numEthernetAdapters];
		// addVlans stays null unless there is at least one Ethernet adapter, so AddVlans is the
		// only adapter property that can be absent.
		UnsignedInt16 []addVlans = null;
		String []vlanSlotReqDesAttribute = new String[numEthernetAdapters];
		
		
		//initialize loop variables now
		int index = 0;
		
		//build the virtual IO slot arrays.  
		if (numIOAdapters>0) {
			// The map's value order decides the array positions; for a HashMap that order is
			// unspecified but fixed during this loop.
			for (Iterator it = ioAdapters.values().iterator(); it.hasNext();) {
				PIProfileIOSlotDataBean ioAdapter = (PIProfileIOSlotDataBean) it.next();
				ioSlots[index] = ioAdapter.getDrcIndex();
				ioPoolIDs[index] = ioAdapter.getIoPoolId();
				UnsignedInt8 ioSlotReq = ioAdapter.getIsRequired();
				// An I/O slot counts as required ("R") only when isRequired is 1; null or any
				// other value gives "D".
				String strReq = "D";
				if (ioSlotReq!=null && ioSlotReq.intValue()==1) {
					strReq = "R";
				}
				
				ioRequirement[index] = strReq;
				index++;
			}
		}
		
		//build the virtual serial slot arrays
		if (numSerialAdapters>0) {
			// The index is reset for each adapter type so that every set of arrays starts at
			// position 0.
			index=0;
			for (Iterator it = virtualSerialAdapters.values().iterator(); it.hasNext();) {
				PIVirtualSerialDataBean serialAdapter = (PIVirtualSerialDataBean) it.next();
				
				virSerialAdapters[index] = serialAdapter.getSlotNumber();
				virSerialDeviceAttributes[index] = serialAdapter.getConfigurationState();
				virSerialDeviceAttributes[index] = serialAdapter.getDeviceAttributes();
				virSerialServerLPARs[index] = serialAdapter.getServerPartitionID();
				virSerialServerSlotNum[index] = serialAdapter.getServerSlotNumber();
				UnsignedInt8 req = serialAdapter.getSupportsHMC();
				virSerialSupportHMCClients[index] = req;
				
				UnsignedInt8 serialReq = serialAdapter.getRequired();
				String strReq = "D";
				// Serial, SCSI, FC and Ethernet adapters count as required only when getRequired
				// returns 2, a different value from the I/O slot rule above.
				if (serialReq!=null && serialReq.intValue()==2) {
					strReq = "R";
				}
				virSerialSlotReqDesAttribute[index] = strReq;
				
				index++;
			}
		}
		
		
		//build the virtual scsi slot arrays
		if (numSCSIAdapters>0) {
			// SCSI arrays are filled in the same order as the map's values, one position per bean.
			index=0;
			for (Iterator it = virtualSCSIAdapters.values().iterator(); it.hasNext();) {
				PIVirtualSCSIDataBean scsiAdapter = (PIVirtualSCSIDataBean) it.next();
				
				virSCSIAdapters[index] = scsiAdapter.getSlotNumber();
				virSCSIDeviceAttributes[index] = scsiAdapter.getConfigurationState();
				virSCSIDeviceAttributes[index] = scsiAdapter.getDeviceAttributes();
				virSCSIServerLPARs[index] = scsiAdapter.getServerPartitionID();
				virSCSIServerSlotNum[index] = scsiAdapter.getServerSlotNumber();
				
				//there is no supports HMC in PIVirtualSCSIDataBean.  
				virSCSISupportHMCClients[index] = null;
				
				// A null required value is treated as desired.
				UnsignedInt8 scsiReq = scsiAdapter.getRequired();
				String strReq = "D";
				if (scsiReq!=null && scsiReq.intValue()==2) {
					strReq = "R";
				}
				virSCSISlotReqDesAttribute[index] = strReq;
				
				index++;
			}
		}
		
		//build the virtual fc slot arrays
		if (numFCAdapters>0) {
			// Each FC adapter adds both of its WWPNs as UnsignedInt64 values at the same position.
			index=0;
			for (Iterator it = virtualFCAdapters.values().iterator(); it.hasNext();) {
				PIVirtualFCDataBean fcAdapter = (PIVirtualFCDataBean) it.next();
				
				virFCSlotNum[index] = fcAdapter.getSlotNumber();
				virFCDeviceAttributes[index] = fcAdapter.getDeviceAttributes();
				virFCConnectingLpars[index] = fcAdapter.getRemotePartitionId();
				virFCConnectingSlots[index] = fcAdapter.getRemoteSlotNumber();
				// WWPN1 and WWPN2 stay in separate parallel arrays.
				virFCWWPN1[index] = fcAdapter.getWWPN1();
				virFCWWPN2[index] = fcAdapter.getWWPN2();
				
				
				UnsignedInt8 fcReq = fcAdapter.getRequired();
				String strReq = "D";
				if (fcReq!=null && fcReq.intValue()==2) {
					strReq = "R";
				}
				virFCSlotReqDesAttribute[index] = strReq;
				
				index++;
			}
		}
		
		//build the virtual SMC slot arrays
		if (numSMCAdapters>0) {
			// SMC beans have no required flag, so no requirement array is built for them.
			index=0;
			for (Iterator it = virtualSMCAdapters.values().iterator(); it.hasNext();) {
				PIVirtualSMCAdapterDataBean smcAdapter = (PIVirtualSMCAdapterDataBean) it.next();	
				SMCAVirSlotNum[index] = smcAdapter.getSlotNumber();
				SMCARemoteVirSlotNum[index] = smcAdapter.getRemoteSlotNumber();
				SMCARemoteLparID[index] = smcAdapter.getRemotePartitionID();
				SMCADRCIndex[index] = smcAdapter.getHubDRCIndex();
				SMCARIOBus[index] = smcAdapter.getBusNumber();
				index++;
			}
		}
		
		
		
		if (numEthernetAdapters>0) {
			// Extra VLAN ids of all adapters go into one flat list.
			ArrayList addVlansList = new ArrayList();
			index=0;
			for (Iterator it = virtualEthernetAdapters.values().iterator(); it.hasNext();) {
				PIVirtualEthernetDataBean ethernetAdapter = (PIVirtualEthernetDataBean) it.next();
				
				virtualLanSlotIds[index] = ethernetAdapter.getSlotNumber();
				pvlanIds[index] = ethernetAdapter.getPvid();
				vSwitchID[index] = ethernetAdapter.getVSwitchId();
				ieees[index] = ethernetAdapter.getIeee();
				vlanTrunkAdapters[index] = ethernetAdapter.getTrunk();
				vlanTrunkPriorities[index] = ethernetAdapter.getTrunkPriority();
				
				// A required value of 2 gives "R"; anything else, including null, gives "D".
				UnsignedInt8 tempReq = ethernetAdapter.getRequired();
				String strReq = null;
				if (tempReq != null && tempReq.intValue() == 2) {
					strReq = "R";	//required
				}else{
					strReq = "D";	//desired
				}
				vlanSlotReqDesAttribute[index] = strReq;	
				
				//count and collect the additional VLAN ids of this adapter
				UnsignedInt16 tempAdd[] = ethernetAdapter.getAdditionalVids();
				// addVlanNums[i] is the count of extra ids for adapter i, and the ids follow one
				// another in addVlans. For example, an adapter with [10, 20] and then one with
				// none give AddVlanNum [2, 0] and AddVlans [10, 20].
				if (tempAdd==null) {
					addVlanNums[index] = new UnsignedInt16(0);
				}else{
					addVlanNums[index] = new UnsignedInt16(tempAdd.length); 
					for(int vlanInd=0; vlanInd<tempAdd.length; vlanInd++){
						addVlansList.add(tempAdd[vlanInd]);
						
					}
					
				}
				index++;
			}
			//this turns our ArrayList into a vlan array
			addVlans = (UnsignedInt16[]) addVlansList.toArray(new UnsignedInt16[addVlansList.size()]);
		}
		
		
		// Every object gets the same fixed creation class name before any profile value is set.
		sysplanObj.setProperty("PartitionCreationClassName","IBMHSC_Partition");
		
		// A set setting id is sent as a String, and a missing one as UnsignedInt16 65535, so the
		// property's type depends on whether it was set.
		if (settingID!= null){
			sysplanObj.setProperty("SettingID",settingID);
		}else{
			UnsignedInt16 unassignedSettingId = new UnsignedInt16(65535);
			sysplanObj.setProperty("SettingID", unassignedSettingId);
		}
		
		// FullSysPartProf carries the profile_type value that setRObjectProperties read from the
		// same property.
		if (profileType!= null){
			sysplanObj.setProperty("FullSysPartProf",profileType);
		}
		
		// The lpar_id String goes back to PartitionName, the property it was read from, with any
		// '*' suffix kept.
		if (partitionname!= null){
			sysplanObj.setProperty("PartitionName",partitionname);
		}
		
		if (userDefName!= null){
			sysplanObj.setProperty("UserDefinedName",userDefName);
		}
		
		
		// From here on each scalar is set only when it is not null, so a missing value is left out
		// of the object rather than sent as null.
		if(desCpu!= null) {
			sysplanObj.setProperty("DesiredCPUCount",desCpu);
		}
		
		if (minCpu!=null) {
			sysplanObj.setProperty("MinimumCPUCount",minCpu);	
		}
		
		if (maxCpu!=null) {
			sysplanObj.setProperty("MaximumCPUCount",maxCpu);
		}
		
		if (desMem!=null) {
			sysplanObj.setProperty("DesiredMemory",desMem);	
		}
		
		if (minMem!=null) {
			sysplanObj.setProperty("MinimumMemory",minMem);	
		}
		
			if (maxMem!=null) {
			sysplanObj.setProperty("MaximumMemory",maxMem);
		}
			
		if (desHugeMem!=null) {
			sysplanObj.setProperty("DesiredHugePageMemory",desHugeMem);	
		}
		
		if (minHugeMem!=null) {
			sysplanObj.setProperty("MinimumHugePageMemory",minHugeMem);	
		}
		
			if (maxHugeMem!=null) {
			sysplanObj.setProperty("MaximumHugePageMemory",maxHugeMem);
		}
			
			if (m_mmReserve1Type!=null) {
				sysplanObj.setProperty("Reserve1Type",m_mmReserve1Type);
			}
			if (m_mmReserve1DesMem!=null) {
				sysplanObj.setProperty("Reserve1CurrMem",m_mmReserve1DesMem);
			}
			
			if (m_mmReserve1MinMem!=null) {
				sysplanObj.setProperty("Reserve1MinMem",m_mmReserve1MinMem);
			}
	     	if (m_mmReserve1MaxMem!=null) {
				sysplanObj.setProperty("Reserve1MaxMem",m_mmReserve1MaxMem);
			}
	     	if (m_mmReserve2Type!=null) {
				sysplanObj.setProperty("Reserve2Type",m_mmReserve2Type);
			}
			if (m_mmReserve2DesMem!=null) {
				sysplanObj.setProperty("Reserve2CurrMem",m_mmReserve2DesMem);
			}
			
			if (m_mmReserve2MinMem!=null) {
				sysplanObj.setProperty("Reserve2MinMem",m_mmReserve2MinMem);
			}
	     	if (m_mmReserve2MaxMem!=null) {
				sysplanObj.setProperty("Reserve2MaxMem",m_mmReserve2MaxMem);
			}
	     	if (procType!=null) {
				sysplanObj.setProperty("ProcMode",procType);
			}
	     	if (electErrReporting!=null) {
				sysplanObj.setProperty("ElectErrReporting",electErrReporting);
			}
	     	if (sharedMode!=null) {
				sysplanObj.setProperty("SharingMode",sharedMode);
			}
	     	if (donorMode!=null) {
				sysplanObj.setProperty("DonorMode",donorMode);
			}
	     	if (compMode!=null) {
				sysplanObj.setProperty("ProcessorMode",compMode);
			}
	     	if (uncapWeight!=null) {
				sysplanObj.setProperty("UncappedWeight",uncapWeight);
			}
	     	if (lsDrcID!=null) {
				sysplanObj.setProperty("LoadSourceDRCIndex",lsDrcID);
			}
	     	if (altlsDrcId!=null) {
				sysplanObj.setProperty("AltLoadSourceDRCIndex",altlsDrcId);
			}
	     	if (consoleDrcId!=null) {
				sysplanObj.setProperty("ConsoleDRCIndex",consoleDrcId);
			}
	     	if (altConsoleDrcID!=null) {
				sysplanObj.setProperty("AltConsoleDRCIndex",altConsoleDrcID);
			}
	     	if (ecsDrcId!=null) {
				sysplanObj.setProperty("ECSDRCIndex",ecsDrcId);
			}
	     	// The tagged I/O flags are copied into a Vector in array order, keeping positions 0 to
	     	// 4.
	     	if (taggedIO!=null) {
	     		Vector tempTaggedIO = new Vector(Arrays.asList(taggedIO));
				sysplanObj.setProperty("TaggedIOInfo",tempTaggedIO);
			}
	     	if(minProcUnits != null){
	     		sysplanObj.setProperty("MinProcUnit", minProcUnits);
	     	}
	     	if(desProcUnits != null){
	     		sysplanObj.setProperty("DesiredProcUnit", desProcUnits);
	     	}
	     	if(maxProcUnits != null){
	     		sysplanObj.setProperty("MaxProcUnit", maxProcUnits);
	     	}
	     	// ioSlots was always allocated above, so IOSlots, IORequirement and IOPoolIDs are
	     	// always set, as empty Vectors when the profile has no slots.
	     	if( ioSlots != null){
	     		Vector tempIOSlots = new Vector(Arrays.asList(ioSlots));
				sysplanObj.setProperty("IOSlots",tempIOSlots);
				
	     	}
	     	
  if(ioRequirement!= null) {
  			Vector tempIoRequirement = new Vector(Arrays.asList(ioRequirement));
			sysplanObj.setProperty("IORequirement",tempIoRequirement);
		}     	
	     	
  if(ioPoolIDs!= null) {
  			Vector tempIOPoolIDs = new Vector(Arrays.asList(ioPoolIDs));
			sysplanObj.setProperty("IOPoolIDs",tempIOPoolIDs);
		} 
	     	
			if (bootMode!=null) {
				sysplanObj.setProperty("BootMode",bootMode);
			}
			
			if (sfpSurv!=null) {
				sysplanObj.setProperty("SFPSurveillance",sfpSurv);
			}
			
			if (autoIPLParam!=null) {
				sysplanObj.setProperty("AutoIPLEnabled",autoIPLParam);
			}
			
			if (redundantErrParam!=null) {
				sysplanObj.setProperty("RedundantPath",redundantErrParam);
			}
			
			
			// Hosting partitions, SNI ids, HCA and LHEA lists and pool ids come straight from
			// stored arrays and are skipped when those arrays are null.
			if (hostingLpars!=null) {
				Vector tempHostingLpars = new Vector(Arrays.asList(hostingLpars));
				sysplanObj.setProperty("HostingPartitions",tempHostingLpars);
			}
			
			if (virtualOptiConnectPool!=null) {
				sysplanObj.setProperty("VirtualOptiConnectPool",virtualOptiConnectPool);
			}
			
			if (hslOptiConnectPool!=null) {
				sysplanObj.setProperty("HSLOptiConnectPool",hslOptiConnectPool);
			}
			
			if (minInteractivePerf!=null) {
				sysplanObj.setProperty("MinInteractivePerf",minInteractivePerf);
			}
			
			if (desInteractivePerf!=null) {
				sysplanObj.setProperty("DesiredInteractivePerf",desInteractivePerf);
			}
			
			if (maxInteractivePerf!=null) {
				sysplanObj.setProperty("MaxInteractivePerf",maxInteractivePerf);
			}
			
			if(maxVirtualSlots != null) {
				sysplanObj.setProperty("MaxVirtualSlots", maxVirtualSlots);
			}
			
			
		  // The serial, SCSI, FC, SMC and Ethernet arrays were always allocated, so each of these
		  // properties is set, as an empty Vector when the adapter type is absent.
		  if(virSerialServerLPARs!= null) {
      			Vector tempVirSerServerLPARs = new Vector(Arrays.asList(virSerialServerLPARs));
				sysplanObj.setProperty("VirSerialServerLPARs",tempVirSerServerLPARs);
			} 
			
			if(virSerialServerSlotNum!= null) {
      			Vector tempVirSerialServerSlotNum = new Vector(Arrays.asList(virSerialServerSlotNum));
				sysplanObj.setProperty("VirSerialServerSlotNum",tempVirSerialServerSlotNum);
			} 
			
			if(virSerialAdapters!= null) {
      			Vector tempVirSerialAdapters  = new Vector(Arrays.asList(virSerialAdapters));
				sysplanObj.setProperty("VirSerialAdapters",tempVirSerialAdapters);
			}
			
			if(virSerialDeviceAttributes!= null) {
      			Vector tempVirSerialDeviceAttributes = new Vector(Arrays.asList(virSerialDeviceAttributes));
				sysplanObj.setProperty("VirSerialDeviceAttributes",tempVirSerialDeviceAttributes);
			} 
			
			if(virSerialSupportHMCClients!= null) {
      			Vector tempVirSerialSupportHMCClients = new Vector(Arrays.asList(virSerialSupportHMCClients));
				sysplanObj.setProperty("VirSerialSupportHMCClients",tempVirSerialSupportHMCClients);
			} 
			
			if(virSerialSlotReqDesAttribute!= null) {
      			Vector tempVirSerialSlotReqDesAttribute = new Vector(Arrays.asList(virSerialSlotReqDesAttribute));
				sysplanObj.setProperty("VirSerialSlotReqDesAttribute",tempVirSerialSlotReqDesAttribute);
			}
			
			if(virSCSIServerLPARs!= null) {
      			Vector tempVirSCSIServerLPARs = new Vector(Arrays.asList(virSCSIServerLPARs));
				sysplanObj.setProperty("VirSCSIServerLPARs",tempVirSCSIServerLPARs);
			} 
			
			if(virSCSIServerSlotNum!= null) {
      			Vector tempVirSCSIServerSlotNum = new Vector(Arrays.asList(virSCSIServerSlotNum));
				sysplanObj.setProperty("VirSCSIServerSlotNum",tempVirSCSIServerSlotNum);
			} 
			
			if(virSCSIAdapters!= null) {
      			Vector tempVirSCSIAdapters = new Vector(Arrays.asList(virSCSIAdapters));
				sysplanObj.setProperty("VirSCSIAdapters",tempVirSCSIAdapters);
			}
			
			if(virSCSIDeviceAttributes!= null) {
      			Vector tempVirSCSIDeviceAttributes = new Vector(Arrays.asList(virSCSIDeviceAttributes));
				sysplanObj.setProperty("VirSCSIDeviceAttributes",tempVirSCSIDeviceAttributes);
			} 
			
			// The SCSI HMC-client Vector holds one null element per SCSI adapter.
			if(virSCSISupportHMCClients!= null) {
      			Vector tempVirSCSISupportHMCClients = new Vector(Arrays.asList(virSCSISupportHMCClients));
				sysplanObj.setProperty("VirSCSISupportHMCClients",tempVirSCSISupportHMCClients);
			}
			
			if(virSCSISlotReqDesAttribute!= null) {
      			Vector tempVirSCSISlotReqDesAttribute = new Vector(Arrays.asList(virSCSISlotReqDesAttribute));
				sysplanObj.setProperty("VirSCSISlotReqDesAttribute",tempVirSCSISlotReqDesAttribute);
			}
			
			   if(virFCConnectingLpars!= null) {
	      			Vector tempVirFCConnectingLpars = new Vector(Arrays.asList(virFCConnectingLpars));
					sysplanObj.setProperty("VirFCConnectingLpars",tempVirFCConnectingLpars);
				} 
				
				if(virFCConnectingSlots!= null) {
	      			Vector tempVirFCConnectingSlots = new Vector(Arrays.asList(virFCConnectingSlots));
					sysplanObj.setProperty("VirFCConnectingSlots",tempVirFCConnectingSlots);
				} 
				
				if(virFCSlotNum!= null) {
	      			Vector tempVirFCSlotNum  = new Vector(Arrays.asList(virFCSlotNum));
					sysplanObj.setProperty("VirFCSlotNum",tempVirFCSlotNum);
				}
				
				if(virFCDeviceAttributes!= null) {
	      			Vector tempVirFCDeviceAttributes = new Vector(Arrays.asList(virFCDeviceAttributes));
					sysplanObj.setProperty("VirFCDeviceAttributes",tempVirFCDeviceAttributes);
				} 
				
				if(virFCSlotReqDesAttribute!= null) {
	      			Vector tempVirFCSlotReqDesAttribute = new Vector(Arrays.asList(virFCSlotReqDesAttribute));
					sysplanObj.setProperty("VirFCSlotReqDesAttribute",tempVirFCSlotReqDesAttribute);
				} 
				
				// Both WWPN lists have the same length and order as VirFCSlotNum.
				if(virFCWWPN1!= null) {
	      			Vector tempVirFCWWPN1  = new Vector(Arrays.asList(virFCWWPN1));
					sysplanObj.setProperty("VirFCWWPN1",tempVirFCWWPN1);
				}
				
				if(virFCWWPN2!= null) {
	      			Vector tempVirFCWWPN2  = new Vector(Arrays.asList(virFCWWPN2));
					sysplanObj.setProperty("VirFCWWPN2",tempVirFCWWPN2);
				}
				
				// The five SMC Vectors line up by index like the arrays they come from.
				if(SMCAVirSlotNum!= null) {
	      			Vector tempVirSMCAVirSlotNum  = new Vector(Arrays.asList(SMCAVirSlotNum));
					sysplanObj.setProperty("SMCAVirSlotNum",tempVirSMCAVirSlotNum);
				}
				
				if(SMCADRCIndex!= null) {
	      			Vector tempVirSMCADRCIndex  = new Vector(Arrays.asList(SMCADRCIndex));
					sysplanObj.setProperty("SMCADRCIndex",tempVirSMCADRCIndex);
				}
				
				if(SMCARIOBus!= null) {
	      			Vector tempVirSMCARIOBus  = new Vector(Arrays.asList(SMCARIOBus));
					sysplanObj.setProperty("SMCARIOBus",tempVirSMCARIOBus);
				}
				
				if(SMCARemoteLparID!= null) {
	      			Vector tempVirSMCARemoteLparID  = new Vector(Arrays.asList(SMCARemoteLparID));
					sysplanObj.setProperty("SMCARemoteLparID",tempVirSMCARemoteLparID);
				}
				
				if(SMCARemoteVirSlotNum!= null) {
	      			Vector tempVirSMCARemoteVirSlotNum  = new Vector(Arrays.asList(SMCARemoteVirSlotNum));
					sysplanObj.setProperty("SMCARemoteVirSlotNum",tempVirSMCARemoteVirSlotNum);
				}
				
				// The Ethernet Vectors line up by index with VLANSlotReqDesAttribute and
				// AddVlanNum.
				if(virtualLanSlotIds!= null) {
	      			Vector tempVirtualLanSlotIds  = new Vector(Arrays.asList(virtualLanSlotIds));
					sysplanObj.setProperty("VirtualLanSlotIDs",tempVirtualLanSlotIds);
				}
				
				if(ieees!= null) {
	      			Vector tempIees  = new Vector(Arrays.asList(ieees));
					sysplanObj.setProperty("IEEE",tempIees);
				}
				
				if(vlanTrunkAdapters!= null) {
	      			Vector tempVlanTrunkAdapters = new Vector(Arrays.asList(vlanTrunkAdapters));
					sysplanObj.setProperty("VLANTrunkAdapter",tempVlanTrunkAdapters);
				} 
				
				if(vlanTrunkPriorities!= null) {
	      			Vector tempVlanTrunkPriorities = new Vector(Arrays.asList(vlanTrunkPriorities));
					sysplanObj.setProperty("VLANTrunkPriority",tempVlanTrunkPriorities);
				}
				
				if(pvlanIds!= null) {
	      			Vector tempPvlanIds = new Vector(Arrays.asList(pvlanIds));
					sysplanObj.setProperty("PVLANID",tempPvlanIds);
				}
				
				if(vSwitchID!= null) {
	      			Vector tempVSwitchID = new Vector(Arrays.asList(vSwitchID));
					sysplanObj.setProperty("vSwitchID",tempVSwitchID);
					// This log entry is written on every call, because vSwitchID is always
					// allocated.
					HMCLogger.log("VSWITCH: setting vswitch id to the repository..");
				}
				
				if(addVlanNums!= null) {
	      			Vector templAddVlanNums = new Vector(Arrays.asList(addVlanNums));
					sysplanObj.setProperty("AddVlanNum",templAddVlanNums);
				} 
				
				if(vlanSlotReqDesAttribute!= null) {
	      			Vector tempVlanSlotReqDesAttribute = new Vector(Arrays.asList(vlanSlotReqDesAttribute));
					sysplanObj.setProperty("VLANSlotReqDesAttribute",tempVlanSlotReqDesAttribute);
				} 
				// AddVlans is set only when addVlans was built, that is, when at least one
				// Ethernet adapter exists.
				if(addVlans!= null) {
	      			Vector tempAddVlans  = new Vector(Arrays.asList(addVlans));
					sysplanObj.setProperty("AddVlans",tempAddVlans);
				}
				
				if(sniDeviceId!= null) {
	      			Vector tempSniDeviceID  = new Vector(Arrays.asList(sniDeviceId));
					sysplanObj.setProperty("SNIDeviceID",tempSniDeviceID);
				}
				
				if(hcaAdp != null) {
	      			Vector tempHcaAdp  = new Vector(Arrays.asList(hcaAdp));
					sysplanObj.setProperty("HCAAdapters",tempHcaAdp);
				}
				
				if(lheaDaughterCards!= null) {
	      			Vector tempLheaDaughterCards  = new Vector(Arrays.asList(lheaDaughterCards));
					sysplanObj.setProperty("LHEADaughterCardTypes",tempLheaDaughterCards);
				}
				
				if(lheaLogicalPort!= null) {
	      			Vector tempLheaLogicalPort  = new Vector(Arrays.asList(lheaLogicalPort));
					sysplanObj.setProperty("LHEALogicalPorts",tempLheaLogicalPort);
				}
				
				if(lheaCaps!= null) {
	      			Vector tempLheaCaps  = new Vector(Arrays.asList(lheaCaps));
					sysplanObj.setProperty("LHEACaps",tempLheaCaps);
				}
     
				  if(lparAffinityGroupID!= null) {
		      			Vector tempLparPoolId = new Vector(Arrays.asList(lparAffinityGroupID));
						sysplanObj.setProperty("PartitionIOPools",tempLparPoolId);
					}
				  
				 // The cluster id is sent unchanged; the 65535 and above-32767 checks apply only
				 // to text output.
				 if (clusterId != null) {
					 sysplanObj.setProperty("EWLMGroupID", clusterId);
				 }
						
				
				// The object holds only properties; nothing here stores it in the repository.
				return sysplanObj;
	}
  /**
   * sets the IO slot in the profile data bean
   * @param answerProfiles - the answer hash table relating to the IO slot profile data
   */
  private void setIOSlotData(Hashtable answerProfiles)
  {
  	// IOSlots, IOPoolIDs and IORequirement are passed together so the helper can combine them per
  	// slot; the pool and requirement vectors may be null and are passed as they are.
  	Vector ioSlotVect = (Vector)answerProfiles.get("IOSlots");
  	// The map is created before the null check, so io_slots always receives a map, possibly empty.
  	HashMap ioSlotHash = new HashMap();
    if (null != ioSlotVect)
    {
      Vector ioRequirementVector = (Vector)answerProfiles.get("IORequirement");
      // get the pool IDs that are part of the profile
      Vector ioPoolVect = (Vector)answerProfiles.get("IOPoolIDs");
      // The helper fills ioSlotHash directly, and the map is then stored under io_slots.
      PIProfileIOSlotDataBean.createBeansFromProfileData(
                          ioSlotVect, ioPoolVect, ioRequirementVector, ioSlotHash);
    }
    // If no data exists, set IO slots to an empty hash table
    setProperty("io_slots", ioSlotHash);
  }

  /**
   * sets the Virtual Serial Adapters  in the profile data bean
   * @param answerProfiles - the answer hash table relating to the Virtual Serial profile data
   */
  private void setVirtualSerialData(Hashtable answerProfiles)
  {
    // The helper reads the serial data from the whole table and fills the new map; this method
    // always stores it, empty or not.
    HashMap virtualSerialAdapters = new HashMap();
    PIVirtualSerialDataBean.createBeansFromProfileData(answerProfiles, virtualSerialAdapters);
    setVirtualSerialAdapters(virtualSerialAdapters);
  }
  
  /**
   * sets the Virtual SMC Adapters  in the profile data bean
   * @param answerProfiles - the answer hash table relating to the Virtual SMC profile data
   */
  private void setVirtualSMCAData(Hashtable answerProfiles)
  {
    // Same pattern for SMC adapters: build a new map, fill it through the helper, store it.
    HashMap virtualSMCAdapters = new HashMap();
    PIVirtualSMCAdapterDataBean.createBeansFromProfileData(answerProfiles, virtualSMCAdapters);
    System.out.println("profile virtual SMC size: " + virtualSMCAdapters.size());
    setVirtualSMCAdapters(virtualSMCAdapters);
  }

  /**
   * sets the Virtual SCSI Adapters in the profile data bean
   * @param answerProfiles - the answer hash table relating to the Virtual SCSI profile data
   */
  private void setVirtualSCSIData(Hashtable answerProfiles)
  {
    // SCSI adapters follow the same pattern, so virtual_scsi_adapters always holds a map after
    // setRObjectProperties.
    HashMap virtualSCSIAdapters = new HashMap();
    PIVirtualSCSIDataBean.createBeansFromProfileData(answerProfiles, virtualSCSIAdapters);
    setVirtualSCSIAdapters(virtualSCSIAdapters);
  }
  
  /**
   * sets the Virtual FC adapters in the profile data bean
   * @param answerProfiles - the answer hash table relating to the virtual FC profile data
   */
  private void setVirtualFCData(Hashtable answerProfiles)
  {
    // FC adapters follow the same pattern.
    HashMap virtualFCAdapters = new HashMap();
    PIVirtualFCDataBean.createBeansFromProfileData(answerProfiles, virtualFCAdapters);
    setVirtualFCAdapters(virtualFCAdapters);
  }

  /**
   * sets the Virtual Ethernet Adapters in the profile data bean
   * @param answerProfiles - the answer hash table relating to the Virtual Ethernet profile data
   */
  private void setVirtualEthernetData(Hashtable answerProfiles)
  {
    // The Ethernet map built here is the one that updateVSwitchNames later edits.
    HashMap virtualEthernetAdapters = new HashMap();
    PIVirtualEthernetDataBean.createBeansFromProfileData(answerProfiles, virtualEthernetAdapters);
    setVirtualEthernetAdapters(virtualEthernetAdapters);
  }
  
  /**
   * sets the vSwitch name in the PIVirtualEthernetDataBean
   * @param vswitchHash - the HashMap containing the relationship between switch id and switch name
   */
  public void updateVSwitchNames(HashMap vswitchHash)
  {
    // The beans are edited in place and the same map is stored again. This expects an Ethernet map
    // to be present, which setRObjectProperties always leaves.
    Map enetAdapters = getVirtualEthernetAdapters();
    setVSwitchNames(enetAdapters,vswitchHash);
    setVirtualEthernetAdapters(enetAdapters);
  }
  
  /**
   * Update the vswitch names for each virtual ethernet adapter using a hash that maps switch ids to
   * switch names. Adapters without a switch id are left unchanged.
   * @param enetAdapters - a Map of PIVirtualEthernetDataBeans 
   * @param vswitchHash - the HashMap containing the relationship between switch id and switch name
   */
  private void setVSwitchNames(Map enetAdapters,HashMap vswitchHash)
  {
  	// Walks the adapters by key; the lookup uses equals, so the table's keys must be UnsignedInt8
  	// values equal to each bean's switch id.
  	Iterator keys = enetAdapters.keySet().iterator();
  	while (keys.hasNext())
  	{
  	  UnsignedInt16 instanceID = (UnsignedInt16)keys.next();
  	  PIVirtualEthernetDataBean vEnet = (PIVirtualEthernetDataBean)enetAdapters.get(instanceID);
  		UnsignedInt8 vSwitchId = vEnet.getVSwitchId();
  		if (null != vSwitchId)
  		{
  			// A switch id missing from the table sets the bean's name to null, replacing any name
  			// it had; with table {0: "sw0"} an adapter with id 0 gets "sw0".
  			String vSwitchName = (String)vswitchHash.get(vSwitchId);
  			// Adapters with a null switch id are not touched, so they keep any earlier name.
  			vEnet.setVSwitchName(vSwitchName);
  			HMCLogger.log("vnet: Setting names VSwitch " + vSwitchId + " to " + vSwitchName);
      }
  	}
  }

  /**
   * sets the Virtual VASI Adapters in the profile data bean
   * @param answerProfiles - the answer hash table relating to the virtual VASI profile data
   */
  private void setVirtualVasiData(Hashtable answerProfiles)
  {
    // VASI adapters follow the same pattern and always leave a map, possibly empty.
    HashMap virtualVASIAdapters = new HashMap();
    PIVirtualVASIDataBean.createBeansFromProfileData(answerProfiles, virtualVASIAdapters);
    setVirtualVASIAdapters(virtualVASIAdapters);
  }

  /**
   * create the key mask for the extended keys from a profile
   * @param keys - the keys to be fetched with the profile
   * @return the correct values for the mask
   */
  public static int setKeyMask(String[] keys)
  {
    // ORs one bit for each recognized key name; unknown names add nothing. For example
    // {"virtual_scsi_adapters", "work_group_id"} gives 1 | 4 = 5, and a null array gives 0.
    int keyMask = 0;
    if ( keys != null ) 
    {
      for (int i = 0; i < keys.length; i++) 
      {
        String myKey = keys[i];
        if (myKey.equals("virtual_serial_adapters")) 
        {
          keyMask = keyMask | MASK_VIRTUAL_SERIAL_DATA;
        } 
        else if (myKey.equals("virtual_scsi_adapters")) 
        {
          keyMask = keyMask | MASK_VIRTUAL_SCSI_DATA;
        }
        else if (myKey.equals("work_group_id")) 
        {
          keyMask = keyMask | MASK_CLUSTER_ID;
        }
        else if (myKey.equals("power_ctrl_lpar_names")) 
        {
          keyMask = keyMask | MASK_HOSTING_LPAR_NAMES;
        }
        else if (myKey.equals("shared_proc_pool_name")) 
        {
          keyMask = keyMask | MASK_PROF_SPP_DATA;
        }
        else if (myKey.equals("virtual_fc_adapters")) 
        {
          keyMask = keyMask | MASK_VIRTUAL_FC_DATA;
        }
      }
    }
    return keyMask;
  }

  /**
   * Each test checks one bit of the mask: for mask 5, isScsiMask and isClusterIdMask return true
   * and isSerialMask returns false.
   */
  public static boolean isScsiMask(int keyMask)
  {
    return((keyMask & MASK_VIRTUAL_SCSI_DATA) == MASK_VIRTUAL_SCSI_DATA);
  }
  
  public static boolean isSerialMask(int keyMask)
  {
    return((keyMask & MASK_VIRTUAL_SERIAL_DATA) == MASK_VIRTUAL_SERIAL_DATA);
  }
  
  public static boolean isClusterIdMask(int keyMask)
  {
    return((keyMask & MASK_CLUSTER_ID) == MASK_CLUSTER_ID);
  }
  
  public static boolean isHostingLparNamesMask(int keyMask)
  {
    return((keyMask & MASK_HOSTING_LPAR_NAMES) == MASK_HOSTING_LPAR_NAMES);
  }
  
  public static boolean isSPPMask(int keyMask)
  {
    return((keyMask & MASK_PROF_SPP_DATA) == MASK_PROF_SPP_DATA);
  }

  public static boolean isFcMask(int keyMask)
  {
    return((keyMask & MASK_VIRTUAL_FC_DATA) == MASK_VIRTUAL_FC_DATA);
  }
  
  /**
   * Sets the virtual serial adapter data created from extended keys data into this data bean
   * @param serialExtData - the data needed to set the serial data
   * @param serialAdapters - a list of virtual serial data beans
   */
  public void setVirtualSerialExtendedData(Map serialExtData, List serialAdapters)
  {
    // Existing beans get the extended data first, then each new bean gets it and is added; when
    // there was no map, a new one is stored before the new beans are added to it.
    Map virtualSerialAdapters = getVirtualSerialAdapters();
    // If there aren't any virtual serial adapters yet, create some
    if (null == virtualSerialAdapters)
    {
      virtualSerialAdapters = new HashMap(); // slotNumber -> PIVirtualSerialDataBean
      setVirtualSerialAdapters(virtualSerialAdapters);
    }
    // if there are some serial adapters, set the extended data for all of the adapters
    else 
    {
      Iterator it = virtualSerialAdapters.values().iterator();
      while (it.hasNext())
      {
    	PIVirtualSerialDataBean vBean = (PIVirtualSerialDataBean)it.next();
    	vBean.setExtendedData(serialExtData);
      }
    }
    // Now if there are any new serial adapters created from the extended keys, add them to the vs list
    for (int i = 0; i < serialAdapters.size(); i++)
    {
      // serialAdapters must not be null. New beans are keyed by slot number, so a new bean with
      // the slot of an existing one replaces it after both have received the data.
      PIVirtualSerialDataBean newVBean = (PIVirtualSerialDataBean)serialAdapters.get(i);
      newVBean.setExtendedData(serialExtData);
      virtualSerialAdapters.put(newVBean.getSlotNumber(), newVBean);
    }
  }

  /**
   * sets the required extended data for the virtual SCSI adapters
   * @param scsiExtData - SCSI extended data
   */
  public void setVirtualScsiExtendedData(Map scsiExtData)
  {
    // Unlike the serial version, this method creates no map and adds no beans; with no SCSI map it
    // does nothing.
    Map virtualSCSIAdapters = getVirtualSCSIAdapters();
    // Make sure there are some data beans
    if (null != virtualSCSIAdapters)
    {
      // Now loop through the data beans and set their data
      Iterator it = virtualSCSIAdapters.values().iterator();
      while (it.hasNext())
      {
        PIVirtualSCSIDataBean vBean = (PIVirtualSCSIDataBean)it.next();
        vBean.setExtendedData(scsiExtData);
      }
    }
  }

  /**
   * sets the required extended data for the virtual FC adapters
   * @param fcExtData - virtual FC extended data
   */
  public void setVirtualFcExtendedData(Map fcExtData)
  {
    // FC works the same way: only existing beans are updated, and a missing map means no change.
    Map virtualFCAdapters = getVirtualFCAdapters();
    // Make sure there are some data beans
    if (null != virtualFCAdapters)
    {
      // Now loop through the data beans and set their data
      Iterator it = virtualFCAdapters.values().iterator();
      while (it.hasNext())
      {
        PIVirtualFCDataBean vBean = (PIVirtualFCDataBean)it.next();
        vBean.setExtendedData(fcExtData);
      }
    }
  }
  /**
   * Gets the partition type string for the os type of this profile.
   * @return the NLS partition type string, or an empty string if no os type is set
   */
  public String getPartitionTypeNLSString()
  {
    // An unset os type gives an empty string rather than null.
    UnsignedInt8 osType = getOsType();
    if (osType != null){
      return LparTypeUtils.getPartitionTypeNLSString(osType.intValue());
    }
    return "";
  }
  
  /**
   * Determines if sharing mode is capped
   * @return true if sharing mode is capped, otherwise false
   */
  public boolean isSharingModeCapped()
  {
    // With no sharing mode set, this test and the uncapped and hoard tests all return false.
    UnsignedInt8 mode = getSharingMode();
    if ( mode != null ) {
      return LparProc.isSharingModeCapped(mode.intValue());
    }
    return false;
  }

  /**
   * Determines if sharing mode is uncapped
   * @return true if sharing mode is uncapped, otherwise false
   */
  public boolean isSharingModeUnCapped()
  {
    UnsignedInt8 mode = getSharingMode();
    if ( mode != null ) {
      return LparProc.isSharingModeUnCapped(mode.intValue());
    }
    return false;
  }
  
  /**
   * Determines if sharing mode is dedicated hoard
   * @return true if sharing mode is dedicated hoard, otherwise false
   */
  public boolean isDedicatedHoardMode()
  {
    UnsignedInt8 mode = getSharingMode();
    if ( mode != null ) {
      return LparProc.isDedicatedHoardMode(mode.intValue());
    }
    return false;
  }

  /**
   * Determines if SFP surveillance is enabled
   * @return true if sfp surveillance is enabled, otherwise false
   */
  public boolean isSfpSurveillanceEnabled()
  {
    // The sfp, auto-IPL, redundant path and full-system tests each pass the stored number to
    // LparUtils and return false when it is unset.
    UnsignedInt8 sfpSurv = getSfpSurveillance();
    if ( sfpSurv != null ) {
      return LparUtils.isSfpSurveillanceEnabled(sfpSurv.intValue());
    }    
    return false;
  }

  /**
   * Determines if Auto-IPL is enabled
   * @return true if Auto-IPL is enabled, otherwise false
   */
  public boolean isAutoIplEnabled()
  {
    UnsignedInt8 tmp = getAutoIpl();
    if (tmp != null )
    {
      return LparUtils.isAutoIplEnabled(tmp.intValue());
    }
    return false;
  }

  /**
   * Determines if Redundant Error Path is enabled
   * @return true if Redundant Error Path is enabled, otherwise false
   */
  public boolean isFspRedundantErrPathEnabled()
  {
    UnsignedInt8 tmp = getRedundantErrPath();
    if (tmp != null )
    {
      return LparUtils.isFspRedundantErrPathEnabled(tmp.intValue());
    }
    return false;
  }

  /**
   * Determines if this profile describes the full system
   * @return true if Full System profile, otherwise false
   */
  public boolean isFullSystemProfile()
  {
    UnsignedInt8 tmp = getProfileType();
    if (tmp != null )
    {
      return LparUtils.isFullSystemProfile(tmp.intValue());
    }
    return false;
  }
  
  /**
   * Determines if processor mode is dedicated
   * @return true if processor mode is dedicated, otherwise false
   */
  public boolean isProcModeDedicated()
  {
    // Unlike isProcModeShared, which uses the literal 255, this test asks LparProc.
    UnsignedInt8 mode = (UnsignedInt8)getProperty("proc_mode");
    if ( mode != null ) {
      return LparProc.isProcModeDedicated(mode.intValue());
    }
    return false;
  }

  /** Gets the values of the desired keys and sets them into a hashmap
   * @param (String[]) keys - a string array of desired keys and values
   * @return HashMap - the hashmap filled with the desired data
   */
  @Override
  public HashMap getPropertyHash(String[] keys)
  {
    // Builds a map from key to output value. Specially handled keys get text like toString's;
    // every other key, and a partition-only key on a profile that is not a partition, falls to the
    // final else and stores the raw object. Some branches test their filter inside the branch, so
    // a failing filter there stores nothing for that key.
    HashMap propertyHash =  new HashMap();
    UnsignedInt8 profileType= (UnsignedInt8)getProperty("profile_type");
    // Computed once from profile_type, and used both inside branch conditions and inside branch
    // bodies.
    boolean isPartitionProfile = ProfileType.isPartitionProfile(profileType);
    for ( int i = 0; i < keys.length; i++ ){
      String key=keys[i];
      if ("lpar_id".equals(key)) {
        // Strips from the first '*', as toString does: "3*x" is stored as "3".
        String lparid = (String)getProperty("lpar_id");
        if(lparid!=null){
          int startAddr=lparid.indexOf('*');
          if(startAddr!=-1){
            //just strip the marker text
            lparid=lparid.substring(0,startAddr);
          }
        }
        propertyHash.put(key, lparid);
      } else if ("tagged_io_info".equals(key)) {
        Boolean[] ioAdapters = (Boolean[])getProperty("tagged_io_info");
        // A missing or empty flag array stores the key with a null value rather than leaving the
        // key out.
        if (ioAdapters==null || ioAdapters.length==0){
            propertyHash.put(key, (String)null); 
        } else {
          CSVRecord ioSlotStr=new CSVRecord(true,",");
          for (int j=0; j<ioAdapters.length; j++){
            if(ioAdapters[j]!=null){
              ioSlotStr.add(ioAdapters[j]);
            }else{
              //null entries are written as false
              ioSlotStr.add(false);
            }
          }
          propertyHash.put(key, ioSlotStr.toString());
        }
      } else if ("min_proc_units".equals(key)) {
        // Only min_proc_units is handled here: it is stored as float text for shared partition
        // profiles and left out otherwise. The desired and maximum unit keys reach the final else
        // as raw UnsignedInt32.
        if (isProcModeShared() && isPartitionProfile) //shared proc mode
          propertyHash.put(key, PIHMCCommandUtils.convertIntToFloatString((UnsignedInt32)getProperty("min_proc_units")));
      } else if ("io_slots".equals(key) && isPartitionProfile) {
        // Reached only for partition profiles. For any other profile, io_slots fails this test,
        // matches no later branch and lands in the final else, which stores the raw Map; the
        // adapter and pool-id keys below work the same way.
        Map ioSlots = (Map)getProperty("io_slots");
        if (ioSlots == null || ioSlots.size()==0)
        {
          propertyHash.put(key, "none");
        }else{
          CSVRecord ioSlotStr=new CSVRecord(true,",");
          Iterator it = ioSlots.values().iterator();
          int cnt=0;
          while (it.hasNext())
          {
            PIProfileIOSlotDataBean pIO = (PIProfileIOSlotDataBean)it.next();
            ioSlotStr.add(pIO.toStringForProf());
            cnt++;
          }
          propertyHash.put(key, ioSlotStr.toString());
        }
      } else if ("virtual_eth_adapters".equals(key) && isPartitionProfile) {
        // Adapter text is built in map value order and "none" stands for a missing or empty map,
        // as in toString.
        Map virtual_eth_adapters = (Map)getProperty("virtual_eth_adapters");
        if (virtual_eth_adapters == null || virtual_eth_adapters.size()==0)
          propertyHash.put(key, "none");
        else{
          CSVRecord veths=new CSVRecord(true,",");
          Iterator it = virtual_eth_adapters.values().iterator();
          int cnt=0;
          while (it.hasNext())
          {
            PIVirtualEthernetDataBean pVEth = (PIVirtualEthernetDataBean)it.next();
            veths.add(pVEth.toStringForProf());
            cnt++;
          }
          propertyHash.put(key, veths.toString());
        }
      } else if ("virtual_scsi_adapters".equals(key) && isPartitionProfile) {
        Map virtual_scsi_adapters = (Map)getProperty("virtual_scsi_adapters");
        if (virtual_scsi_adapters == null || virtual_scsi_adapters.size()==0)
          propertyHash.put(key,"none");
        else{
          CSVRecord scsi_adpts=new CSVRecord(true,",");
          Iterator it = virtual_scsi_adapters.values().iterator();
          int cnt=0;
          while (it.hasNext())
          {
            PIVirtualSCSIDataBean pVScsi = (PIVirtualSCSIDataBean)it.next();
            scsi_adpts.add(pVScsi.toStringForProf());
            cnt++;
          }
          propertyHash.put(key, scsi_adpts.toString());
        }
      } else if ("virtual_smc_adapters".equals(key) && isPartitionProfile) {
        Map virtual_smc_adapters = (Map)getProperty("virtual_smc_adapters");
        if (virtual_smc_adapters == null || virtual_smc_adapters.size()==0)
          propertyHash.put(key, "none");
        else{
          CSVRecord scsi_adpts=new CSVRecord(true,",");
          Iterator it = virtual_smc_adapters.values().iterator();
          int cnt=0;
          while (it.hasNext())
          {
            PIVirtualSMCAdapterDataBean pVScsi = (PIVirtualSMCAdapterDataBean)it.next();
            scsi_adpts.add(pVScsi.toStringForProf());
            cnt++;
          }
          propertyHash.put(key, scsi_adpts.toString());
        }
      } else if ("virtual_serial_adapters".equals(key) && isPartitionProfile) {
        Map virtual_serial_adapters = (Map)getProperty("virtual_serial_adapters");
        if (virtual_serial_adapters == null || virtual_serial_adapters.size()==0)
          propertyHash.put(key, "none");
        else{
          CSVRecord v_serials=new CSVRecord(true,",");
          Iterator it = virtual_serial_adapters.values().iterator();
          int cnt=0;
          while (it.hasNext())
          {
            PIVirtualSerialDataBean pVSer = (PIVirtualSerialDataBean)it.next();
            v_serials.add(pVSer.toStringForProf());
            cnt++;
          }
          propertyHash.put(key, v_serials.toString());
        }
      } else if ("virtual_vasi_adapters".equals(key)) {
        // Nothing is stored for VASI unless the profile is an I/O server partition profile; the
        // filter is tested inside the branch, so the key never reaches the final else.
        if (isIOServerProf() && isPartitionProfile)
        {
          if (isIOServerProf() && isPartitionProfile) 
          {
            Map virtual_vasi_adapters = getVirtualVASIAdapters();
            if (virtual_vasi_adapters == null || virtual_vasi_adapters.size()==0)
              propertyHash.put(key, "none");
            else{
              CSVRecord v_vasi_a=new CSVRecord(true,",");
              Iterator it = virtual_vasi_adapters.values().iterator();
              int cnt=0;
              while (it.hasNext())
              {
                PIVirtualVASIDataBean pVVasi = (PIVirtualVASIDataBean)it.next();
                v_vasi_a.add(pVVasi.getSlotNumber());
                cnt++;
              }
              propertyHash.put(key, v_vasi_a.toString());
            }
          } else propertyHash.put(key, "null");
        }
      } else if ("sni_device_ids".equals(key)) {
        // SNI ids are stored only for partition profiles that are not isOS400Prof, with the same
        // decimal parsing and hexadecimal formatting as toString.
        if (!isOS400Prof() && isPartitionProfile) //if not i5 os prof
        {
          String[] sni_device_ids = (String[])getProperty("sni_device_ids");
          if (sni_device_ids == null || sni_device_ids.length==0)
            propertyHash.put(key, "none");
          else{
            CSVRecord dev_a=new CSVRecord(true,",");
            for(int j=0;j<sni_device_ids.length; j++){
              dev_a.add(ByteUtilities.toHexString(new Long(sni_device_ids[j]), 8));
            }
            propertyHash.put(key, dev_a.toString());
          }
        }
      } else if ("hca_adapters".equals(key)) {
        // HCA text is stored unless the profile is isOS400Prof, regardless of profile type.
        if (!isOS400Prof())
        {
          propertyHash.put(key, getHCAString());
        }
      } else if ("lpar_io_pool_ids".equals(key) && isPartitionProfile) {
        UnsignedInt16[] poolIds = (UnsignedInt16[])getProperty("lpar_io_pool_ids");
        // A missing or zero-length pool list is stored as "none".
        if (null == poolIds || poolIds.length <= 0)
          propertyHash.put(key, "none");
        else {
          CSVRecord pool_a=new CSVRecord(true,",");
          for (int j = 0; j < poolIds.length; j++) {
            pool_a.add(poolIds[j]);
          }
          propertyHash.put(key, pool_a.toString());
        }
      }else if ("work_group_id".equals(key)){
        UnsignedInt16 clusterID=null;
        // For profiles that are not partitions the key is not stored at all. For partitions only
        // null and 0xFFFF become "none", so 40000 is stored as 40000, whereas toString writes
        // "none" for it.
        if(isPartitionProfile){
          clusterID= (UnsignedInt16) getProperty("work_group_id");
          System.out.println("clusterID = "+ clusterID);
          if (null == clusterID || clusterID.intValue()==0xFFFF){
        	    propertyHash.put(key, "none");
          	}else{
          		propertyHash.put(key, clusterID);
          	}
          }
          /*A missing work_group_id or a value of 0xFFFF is reported as none;
           * any other value is set as is.*/
      }else{
        // Keys without special handling, including ADD and DEL keys, are stored as the raw
        // property object, possibly null.
        propertyHash.put(key, getProperty(key));
      }
    }
    
    return propertyHash;
  }

  /**
   * Gets all the data and sets it into a hashmap
   * @return HashMap - the hashmap filled with the desired data - with all keys
   */
  @Override
  public HashMap getPropertyHash()
  {
    // Uses the extended keys, so "rpa_os_info" is never in the result.
    String[] keys = getExtendedKeys();
    return getPropertyHash(keys);
  }
}
