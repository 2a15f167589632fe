/*
 * Holds one logical partition's attributes as properties in the PIDataBean store, each under one
 * of the string keys declared here, and converts them for output. setDataFromRClientObject copies
 * a repository object's properties into the store, reshaping a few on the way: the OS version
 * text, the widened uncapped weights, the hosting list and the padded tagged I/O array.
 * setExtendedAttributes later fills only the groups of keys whose bits getMask set for the
 * requested key list. Typed getters cast stored values back to their CIM unsigned types. toString
 * and getPropertyHash walk a caller's key list and apply display rules that depend on partition
 * type, processor mode and memory mode. Equality, hashing and ordering all rest on the internal
 * name of the form cec name*partition id.
 */
package com.ibm.hsc.client;

import com.ibm.hmc.common.lpar.LparMem;
import com.ibm.hmc.common.lpar.LparProc;
import com.ibm.hmc.common.lpar.LparState;
import com.ibm.hmc.common.lpar.LparTypeUtils;
import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.command.PIHMCCommandUtils;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.CSVRecord;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hsc.rep.client.RClientObject;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 *  JavaBean class for an LPAR data
 */
public class PILPARDataBean extends PIDataBean implements SystemPlanInterface, Comparable<Object> 
{

	//KEYS UNIQUE TO PILPARDataBean

	public static final String PARTITION_ID = "lpar_id";

	// internal name has the form <cec name>*<partition id>
	public static final String INTERNAL_NAME = "internal_name";
	
	/**
	 * toString writes the USER_DEFINED_NAME value for this key, while getPropertyHash looks up a
	 * value stored under NAME itself.
	 */
	public static final String NAME = "name";
	/**
	 * User defined partition name 
	 */
	public static final String USER_DEFINED_NAME = "lpar_name";
	public static final String NEW_NAME = "new_name";
	/**
	 * Stored as an UnsignedInt8. isRPA, isOS400, isRPAIOServer, isMM and the derived
	 * PARTITION_TYPE text all read it, so setDefinitionState recomputes PARTITION_TYPE whenever it
	 * changes.
	 */
	public static final String DEFINITION_STATE = "resource_config";
	/**
	 * Stored as an UnsignedInt16, only through setExtendedAttributes or setClusterID. Both output
	 * methods treat null and 65535 as STRING_NO_CLUSTER.
	 */
	public static final String CLUSTER_ID = "work_group_id";
	/**
	 * hosting partition ids
	 */
	public static final String HOSTING_PARTITIONS = "power_ctrl_lpar_ids";
	/**
	 * Holds a String[][] that only setHostingPartitionNames stores. setDataFromRClientObject fills
	 * the id list under HOSTING_PARTITIONS but not these names.
	 */
	public static final String HOSTING_PARTITION_NAMES = "power_ctrl_lpar_names";
	public static final String LOGICAL_SERIAL = "logical_serial_num";
	public static final String OS_VERSION = "os_version";
	public static final String FUNCTIONAL_CONFIG = "functional_config";
	/**
	 * No value is stored under this key. toString computes it from the definition state with
	 * getLparTypeString, so it prints the same text as the PARTITION_TYPE column.
	 */
	public static final String PARTITION_ENVIRONMENT = "lpar_env";
	/**
	 * Stores the localized text from getLparTypeBundleString, while toString writes the
	 * untranslated getLparTypeString result for this key, so the stored value and the printed
	 * column can differ.
	 */
	public static final String PARTITION_TYPE = "lpar_type";
	public static final String STATE = "state";
	/**
	 * getStateString(Locale) combines this value with STATE. isStateActiveMigration reads only
	 * this key.
	 */
	public static final String MIGRATION_STATE = "migration_state";
	public static final String BOOT_MODE = "boot_mode";

	public static final String OP_PANEL_WIN_COUNT = "op_panel_window_count";
	public static final String OP_PANEL_VALUE = "op_panel_value";

	/**
	 * <dl>
	 * <li>0x00000001 = CPU dlpar</li>
	 * <li>0x00000002 = Memory dlpar</li>
	 * <li>0x00000004 = I/O dlpar</li>
	 * <li>0x00000008 = bridge dlpar</li>
	 * <li>0x00000040 = partition migration</li>
	 * <li>0x00000080 = VIOS</li>
	 * <li>0x00000100 = MSP capable (mover services partition)</li>
	 * </dl>
	 */
	public static final String DLPAR_CAPABILITIES = "dlpar_capabilities";

	/**
	 * IPL Source. Displayed only for OS400 partitions.
	 * 
	 * <dl>
	 * <li>8 = a-side</li>
	 * <li>9 = b-side</li>
	 * <li>10 = c-side</li>
	 * <li>11 = d-side</li>
	 * </dl>
	 */
	public static final String IPL_SOURCE = "ipl_source";

	/**
	 * Displayed only for OS400 partitions
	 */
	public static final String ELECT_ERR_REPORTING = "electronic_err_reporting";

	/**
	 * Stored as an UnsignedInt16. The String setter accepts only values from
	 * PARTITION_AVAIL_PRIORITY_MIN_VALUE to PARTITION_AVAIL_PRIORITY_MAX_VALUE, while the
	 * UnsignedInt16 setter stores any value.
	 */
	public static final String PARTITION_AVAIL_PRIORITY = "lpar_avail_priority";

	/**
	 * Auto start with hypervisor.
	 */
	public static final String POWER_ON_WITH_HYP = "auto_start";

	/**
	 * Like POWER_ON_WITH_HYP and PARTITION_AVAIL_PRIORITY, toString writes the text "unavailable"
	 * for this key when no value is stored.
	 */
	public static final String REDUNDANT_ERR_PATH = "redundant_err_path_reporting";

	/**
	 * Stored as a String, copied unchanged from the TcpIpInfo source property.
	 */
	public static final String TCP_INFO = "tcp_ip_info";

	public static final String SERVICE_AUTHORITY = "service_authority";

	/**
	 * Filled by setExtendedAttributes under LPARDATA_ACTIVE_PROFILE or by setActiveProfile. Both
	 * output methods write "none" for a null or empty name.
	 */
	public static final String ACTIVE_PROFILE = "curr_profile";
	public static final String DEFAULT_PROFILE = "default_profile";
	/**
	 * actually use object 'SRCEntry'
	 */
	public static final String SRC = "src";
	/**
	 * getAllowPerformaceCollection, setAllowPerformanceCollection and toString all use this key
	 * for the ALLOW_PERFORMANCE_COLLECTION value as well.
	 */
	public static final String SHARED_POOL_UTILIZATION_AUTHORITY = "shared_proc_pool_util_auth";
	public static final String ALLOW_PERFORMANCE_COLLECTION = "allow_perf_collection";
	/**
	 * Holds an UnsignedInt8 array, or null when the loaded list was missing or empty.
	 */
	public static final String VIRTUAL_PANEL_FUNCTIONS = "VirtualPanelFunctions";
	/**
	 * Stored as an UnsignedInt32 and only read back through getSysCmdCapabilities.
	 */
	public static final String SYS_CMD_CAPABILITIES = "SysCmdCapabilities";

	/**
	 * No value is stored under this key. toString and getPropertyHash output the CUR_PROC_TYPE
	 * value in this column, subject to the shared mode rules.
	 */
	public static final String CUR_SHARED_POOL_ID = "curr_shared_proc_pool_id";
	/**
	 * Filled by setExtendedAttributes under LPAR_SPP_INFO, together with PEND_SHARED_POOL_NAME.
	 */
	public static final String CUR_SHARED_POOL_NAME = "curr_shared_proc_pool_name";

	/**
	 * Any value other than 255 is treated as shared.
	 */
	public static final String CUR_PROC_TYPE = "curr_proc_mode";
	/**
	 * Output passes this value, CUR_DONOR_MODE and CUR_PROC_TYPE to
	 * PILPARProfileDataBean.getSharingModeString, which turns the three into one text.
	 */
	public static final String CUR_SHARING_MODE = "curr_sharing_mode";
	public static final String CUR_DONOR_MODE = "curr_donor_mode";

	/**
	 * Arrives as an UnsignedInt8 and is widened to UnsignedInt16 on load, as are the pending and
	 * runtime weights. Their getters cast to UnsignedInt16.
	 */
	public static final String CUR_UNCAPPED_WEIGHT = "curr_uncap_weight";
	public static final String CUR_MIN_PROCS = "curr_min_procs";
	public static final String CUR_ALLOC_PROCS = "curr_procs";
	public static final String CUR_MAX_PROCS = "curr_max_procs";
	/**
	 * Processing units are stored as UnsignedInt32 integers and written through
	 * PIHMCCommandUtils.convertIntToFloatString for output.
	 */
	public static final String CUR_MIN_PROC_UNITS = "curr_min_proc_units";
	public static final String CUR_ALLOC_PROC_UNITS = "curr_proc_units";
	public static final String CUR_MAX_PROC_UNITS = "curr_max_proc_units";
	/**
	 * Like CUR_SHARED_POOL_ID, nothing is stored here. Output writes the PEND_PROC_TYPE value in
	 * this column.
	 */
	public static final String PEND_SHARED_POOL_ID = "pend_shared_proc_pool_id";
	public static final String PEND_SHARED_POOL_NAME = "pend_shared_proc_pool_name";
	public static final String PEND_PROC_TYPE = "pend_proc_mode";
	public static final String PEND_SHARING_MODE = "pend_sharing_mode";
	public static final String PEND_DONOR_MODE = "pend_donor_mode";
	public static final String PEND_UNCAPPED_WEIGHT = "pend_uncap_weight";
	public static final String PEND_MIN_PROCS = "pend_min_procs";
	public static final String PEND_ALLOC_PROCS = "pend_procs";
	public static final String PEND_MAX_PROCS = "pend_max_procs";
	public static final String PEND_MIN_PROC_UNITS = "pend_min_proc_units";
	public static final String PEND_ALLOC_PROC_UNITS = "pend_proc_units";
	public static final String PEND_MAX_PROC_UNITS = "pend_max_proc_units";
	/**
	 * The runtime processor keys are loaded with the current and pending ones and use the same
	 * types, UnsignedInt8 modes, UnsignedInt16 counts and UnsignedInt32 units.
	 */
	public static final String RUNTIME_PROC_TYPE = "runtime_proc_mode";
	public static final String RUNTIME_SHARING_MODE = "runtime_sharing_mode";
	public static final String RUNTIME_DONOR_MODE = "runtime_donor_mode";
	public static final String RUNTIME_UNCAPPED_WEIGHT = "run_uncap_weight";
	public static final String RUNTIME_PROCS = "run_procs";
	public static final String RUNTIME_PROC_UNITS = "run_proc_units";

	public static final String SHARED_PROC_POOL_ID = "shared_proc_pool_id";
	public static final String SHARED_PROC_POOL_NAME = "shared_proc_pool_name";

	/**
	 * Memory amounts are stored as UnsignedInt32 and written to output as stored, with no display
	 * condition.
	 */
	public static final String CUR_MIN_MEM = "curr_min_mem";
	public static final String CUR_ALLOC_MEM = "curr_mem";
	public static final String CUR_MAX_MEM = "curr_max_mem";
	public static final String PEND_MIN_MEM = "pend_min_mem";
	public static final String PEND_ALLOC_MEM = "pend_mem";
	public static final String PEND_MAX_MEM = "pend_max_mem";
	public static final String RUNTIME_MEM = "run_mem";
	public static final String RUNTIME_MIN_MEM = "run_min_mem";
	/**
	 * Stored as an UnsignedInt32 from the ReqMinMemForMax source property.
	 */
	public static final String REQ_MIN_MAX = "req_min_for_max";

	/**
	 * isMemModeShared reads this value through LparMem.isMemModeShared. With forDisplay set, most
	 * entitled memory, weight and paging server columns appear only when that check passes.
	 */
	public static final String MEM_MODE = "mem_mode";
	
	/**
	 * Not loaded from the repository object. setMemModeForMig stores it, and isMemModeSharedForMig
	 * treats null and PSP_NOT_AVAILABLE as not shared.
	 */
	public static final String MEM_MODE_FOR_MIG = "mem_mode_for_mig";

	/**
	 * Memory weights are stored as UnsignedInt8, unlike the widened processor weights.
	 */
	public static final String PEND_MEM_WEIGHT = "pend_mem_weight";
	public static final String CURR_MEM_WEIGHT = "curr_mem_weight";
	public static final String RUN_MEM_WEIGHT = "run_mem_weight";

	/**
	 * Entitled memory amounts are stored as UnsignedInt32 and shown for display only when memory
	 * is shared.
	 */
	public static final String PEND_ENTITLED_MEM = "pend_io_entitled_mem";
	public static final String CURR_ENTITLED_MEM = "curr_io_entitled_mem";
	public static final String RUN_ENTITLED_MEM = "run_io_entitled_mem";
	/**
	 * Only getAutoEntitledMem returns the stored value. toString computes this column from
	 * ENT_USAGE instead.
	 */
	public static final String AUTO_ENTITLED_MEM = "auto_io_entitled_mem";

	/**
	 * Set only through setMemoryToBeReleased. It is one of the memory_release_keys, together with
	 * MEM_CAN_BE_RELEASED.
	 */
	public static final String MEM_TO_BE_RELEASED = "mem_to_be_released";
	public static final String MEM_CAN_BE_RELEASED = "mem_can_be_released";

	/**
	 * Primary Paging Virtual I/O Server name
	 */
	public static final String PRIMARY_PSP_NAME = "primary_paging_vios_name";

	/**
	 * Primary Paging Virtual I/O Server id
	 */
	public static final String PRIMARY_PSP_ID = "primary_paging_vios_id";

	/**
	 * Secondary Paging Virtual I/O Server name
	 */
	public static final String SECONDARY_PSP_NAME = "secondary_paging_vios_name";

	/**
	 * Secondary Paging Virtual I/O Server id
	 */
	public static final String SECONDARY_PSP_ID = "secondary_paging_vios_id";

	/**
	 * Stored as an UnsignedInt8 from the PSPUsage source property.
	 */
	public static final String PSP_USAGE = "psp_usage";
	/**
	 * getMask maps this key to LPARDATA_PSP_USAGE_FOR_MIG, but setExtendedAttributes takes no
	 * argument for it. In this class only setPSPUsageForMig stores it.
	 */
	public static final String PSP_USAGE_FOR_MIG = "psp_usage_for_mig";
	
	/**
	 * current Paging Virtual I/O Server id
	 */
	public static final String CURR_PSP_ID = "curr_paging_vios_id";

	/**
	 * current Paging Virtual I/O Server name
	 */
	public static final String CURR_PSP_NAME = "curr_paging_vios_name";

	/**
	 * The AUTO_ENTITLED_MEM output passes this value to LparMem.isEntitledModeDefault. It must be
	 * present whenever memory is shared and that column is requested.
	 */
	public static final String ENT_USAGE = "ent_usage";
	
	/**
	 * Stored as an UnsignedInt8 from the PspAttribute source property, read back through
	 * getPspAttribute.
	 */
	public static final String PSP_ATTRIBUTE = "psp_attribute";
	/**
	 * Huge page values are UnsignedInt16 and are stored only when the source supplies them. A
	 * reload that lacks them leaves any earlier value in place.
	 */
	public static final String CUR_MIN_HUGE_PAGE_MEM = "curr_min_num_huge_pages";
	public static final String CUR_ALLOC_HUGE_PAGE_MEM = "curr_num_huge_pages";
	public static final String CUR_MAX_HUGE_PAGE_MEM = "curr_max_num_huge_pages";
	public static final String PEND_MIN_HUGE_PAGE_MEM = "pend_min_num_huge_pages";
	public static final String PEND_ALLOC_HUGE_PAGE_MEM = "pend_num_huge_pages";
	public static final String PEND_MAX_HUGE_PAGE_MEM = "pend_max_num_huge_pages";
	public static final String RUNTIME_HUGE_PAGE_MEM = "run_num_huge_pages";
	/**
	 * Stored as an UnsignedInt32 and, like the huge page values, written only when the source
	 * supplies it.
	 */
	public static final String CUR_BSR_ARRAYS = "curr_bsr_arrays";

	/**
	 * Reserved Memory
	 */
	public static final String MM_CURR_RESERVE1_MIN_MEM = "mm_curr_reserve1_min_mem";
	/**
	 * The reserved memory values are UnsignedInt32 and follow the same rule of being stored only
	 * when present.
	 */
	public static final String MM_CURR_RESERVE1_MEM = "mm_curr_reserve1_mem";
	public static final String MM_CURR_RESERVE1_MAX_MEM = "mm_curr_reserve1_max_mem";
	public static final String MM_PEND_RESERVE1_MIN_MEM = "mm_pend_reserve1_min_mem";
	public static final String MM_PEND_RESERVE1_MEM = "mm_pend_reserve1_mem";
	public static final String MM_PEND_RESERVE1_MAX_MEM = "mm_pend_reserve1_max_mem";
	public static final String MM_CURR_RESERVE2_MIN_MEM = "mm_curr_reserve2_min_mem";
	public static final String MM_CURR_RESERVE2_MEM = "mm_curr_reserve2_mem";
	public static final String MM_CURR_RESERVE2_MAX_MEM = "mm_curr_reserve2_max_mem";
	public static final String MM_PEND_RESERVE2_MIN_MEM = "mm_pend_reserve2_min_mem";
	public static final String MM_PEND_RESERVE2_MEM = "mm_pend_reserve2_mem";
	public static final String MM_PEND_RESERVE2_MAX_MEM = "mm_pend_reserve2_max_mem";

	/**
	 * Interactive performance values are UnsignedInt16, written through convertIntToFloatString.
	 * For display they are shown only when the definition state is missing or isOS400 holds.
	 */
	public static final String CUR_MIN_INT_PERF = "curr_min_5250_cpw_percent";
	public static final String CUR_ALLOC_INT_PERF = "curr_5250_cpw_percent";
	public static final String CUR_MAX_INT_PERF = "curr_max_5250_cpw_percent";
	public static final String PEND_MIN_INT_PERF = "pend_min_5250_cpw_percent";
	public static final String PEND_ALLOC_INT_PERF = "pend_5250_cpw_percent";
	public static final String PEND_MAX_INT_PERF = "pend_max_5250_cpw_percent";
	public static final String RUNTIME_INT_PERF = "run_5250_cpw_percent";
	/**
	 * The valid minimum and maximum are written as stored, with no display condition.
	 */
	public static final String VALID_INT_PERF_MIN = "valid_interactive_perf_min";
	public static final String VALID_INT_PERF_MAX = "valid_interactive_perf_max";
	/**
	 * Stored as an UnsignedInt8, as is HSL_OPTICONNECT.
	 */
	public static final String VIRTUAL_OPTICONNECT = "virtual_opticonnect";
	public static final String HSL_OPTICONNECT = "hsl_opticonnect";

	/**
	 * DRC indexes are stored as UnsignedInt32 and written to output unchanged.
	 */
	public static final String LOADSOURCE_INDEX = "loadsource_index";
	public static final String ALT_LOADSOURCE_INDEX = "alt_loadsource_index";
	/**
	 * Only setDataFromRClientObject stores this index. No setter in this class writes it.
	 */
	public static final String OLD_ALT_LOADSOURCE_INDEX = "old_alt_loadsource_index";
	public static final String CONSOLE_INDEX = "console_index";
	public static final String ALT_CONSOLE_INDEX = "alt_console_index";
	public static final String ECS_INDEX = "ecs_index";

	/**
	 * Each position in the array corresponds to an I/O adapter type.
	 * If the value at that position is true, the corresponding I/O adapter type
	 * is tagged.
	 */
	public static final String TAGGED_IO_INFO = "tagged_io_info";

	public static final String SMA_INFO = "sma_info";
	/**
	 * Stored as an UnsignedInt8 and only read back through getVirtualServiceLED.
	 */
	public static final String VIRTUAL_SERVICE_LED = "virtual_service_led";
	/**
	 * Virtual slot maximums are stored as UnsignedInt16.
	 */
	public static final String CUR_MAX_VIRTUAL_IO = "curr_max_virtual_slots";
	public static final String PEND_MAX_VIRTUAL_IO = "pend_max_virtual_slots";

	/**
	 * Holds an UnsignedInt8 code. Output turns it into text with getLparProcCompatModeString.
	 */
	public static final String DESIRED_LPAR_PROC_COMPAT_MODE = "desired_lpar_proc_compat_mode";
	public static final String CUR_LPAR_PROC_COMPAT_MODE = "curr_lpar_proc_compat_mode";
	
	/**
	 * VIOS Capabilities:
	 * 0x0100 = VIOS Migration Capable
	 * 0x0200 = VIOS PSP Capable
	 * 0x0400 = VIOS NPIV Capable
	 */
	public static final String VIOS_CAPABILITIES = "vios_capabilities";

	public static final String IO_INFO = "io_info";

	/**
	 * Listed among the default keys but not loaded here. isRMCEnabled works from
	 * DLPAR_CAPABILITIES instead.
	 */
	public static final String RMC_ACTIVE = "rmc_active";

	/**
	 * Output goes through getKeylockString only when a value exists. Otherwise "unavailable" is
	 * written.
	 */
	public static final String LPAR_KEYLOCK = "lpar_keylock";

	public static final String SFP_SURVEILLANCE = "conn_monitoring";

	/**
	 * Holds an ArrayList filled by setExtendedAttributes under LPARDATA_SNI_DEVICE_IDS or by
	 * setSNIDeviceList.
	 */
	public static final String SNI_DEVICE_IDS = "sni_device_ids";

	/**
	 * Stored as an UnsignedInt8. isMsp compares it with 1.
	 */
	public static final String MSP = "msp";
	/**
	 * Stored as an UnsignedInt8. Output writes "unavailable" when it is missing, for every
	 * partition type.
	 */
	public static final String TIME_REFERENCE = "time_ref";

	/**
	 * Maximum cluster ID value
	 */
	public static final int MAX_CLUSTER_ID = 32767;
		
	/**
	 * Also written for an empty or missing hosting partition list, in both toString and
	 * getPropertyHash.
	 */
	public static final String STRING_NO_CLUSTER = "none";
	
	/**
	 * These private strings are both the names setDefinitionStateNotBootable accepts, ignoring
	 * case, and the results of getLparTypeString.
	 */
	private static final String STRING_RPA = "aixlinux"; 
	private static final String STRING_OS400 = "os400";
	private static final String STRING_STORAGE_RPA = "ess";
	private static final String STRING_VIOSERVER = "vioserver";
	private static final String STRING_IOR = "HMC Utility"; 

	/**
	 * LPAR Processor Compatibility Mode : values for desired and current proc compat modes
	 *
	 */
	public static final String PROC_COMPAT_MODE_DEFAULT            = "default";
	/**
	 * getLparProcCompatMode and getLparProcCompatModeString map these strings to and from the
	 * short codes below, one to one.
	 */
	public static final String PROC_COMPAT_MODE_P5                 = "POWER5";
	public static final String PROC_COMPAT_MODE_P6_ENHANCED        = "POWER6_enhanced";
	public static final String PROC_COMPAT_MODE_P6                 = "POWER6";
	public static final String PROC_COMPAT_MODE_P6_PLUS            = "POWER6+";
	public static final String PROC_COMPAT_MODE_P7                 = "POWER7";
	public static final String PROC_COMPAT_MODE_P6_PLUS_ENHANCED   = "POWER6+_enhanced";
	public static final String PROC_COMPAT_MODE_P7_ENHANCED        = "POWER7_enhanced";
	public static final String PROC_COMPAT_MODE_P7_PLUS            = "POWER7+";
	public static final String PROC_COMPAT_MODE_P7_PLUS_ENHANCED   = "POWER7+_enhanced";
	public static final String PROC_COMPAT_MODE_P8                 = "POWER8";
	public static final String PROC_COMPAT_MODE_P8_ENHANCED        = "POWER8_enhanced";
	

	/**
	 * LPAR Processor Compatibility Mode  values for Desired Processor Compatibility Mode
	 *	 
	 */
	public final static short DEFAULT_PROC_COMPAT_MODE		= 0x3F;
	/**
	 * These codes are the values held in the desired and current compat mode properties.
	 * ENHANCED_PROC_COMPAT_MODE pairs with PROC_COMPAT_MODE_P6_ENHANCED in both mappings.
	 */
	public final static short P5_PROC_COMPAT_MODE			= 0x00;
	public final static short ENHANCED_PROC_COMPAT_MODE		= 0x01;
	public final static short P6_PROC_COMPAT_MODE			= 0x02;
	public final static short P6_PLUS_PROC_COMPAT_MODE		= 0x03;
	public final static short P7_PROC_COMPAT_MODE			= 0x04;
	public final static short P6_PLUS_ENHANCED_PROC_COMPAT_MODE	= 0x05;
	public final static short P7_ENHANCED_PROC_COMPAT_MODE		= 0x06;
	public final static short P7_PLUS_PROC_COMPAT_MODE		= 0x07;
	public final static short P7_PLUS_ENHANCED_PROC_COMPAT_MODE	= 0x08;
	
	public final static short P8_PROC_COMPAT_MODE			= 0x09;
	public final static short P8_ENHANCED_PROC_COMPAT_MODE		= 0x0A;
	
	/**
	 * Has no string in either mapping. getLparProcCompatModeString returns null for it and
	 * getLparProcCompatModeStringNLS returns "".
	 */
	public final static short NEVER_SET_PROC_COMPAT_MODE	= 0x40;

	/**
	 * Upper bound enforced by setPartitionAvailabilityPriority(String) and printed, with the
	 * minimum, in its error message.
	 */
	public static final int PARTITION_AVAIL_PRIORITY_MAX_VALUE = 255;
	public static final int PARTITION_AVAIL_PRIORITY_MIN_VALUE = 0;

	public static final short PARTITION_AVAIL_PRIORITY_VIOS_DEFAULT = 191;
	public static final short PARTITION_AVAIL_PRIORITY_AIX_DEFAULT = 127;

	/*****************************************************
	 * Partition masking
	 *****************************************************/
	public static final int LPARDATA_CLUSTER_ID = 0x01;
	/**
	 * The mask bits are distinct powers of two, so getMask combines them with bitwise OR and
	 * setExtendedAttributes tests each with isMaskSet.
	 */
	public static final int LPARDATA_ACTIVE_PROFILE = 0x02;
	public static final int LPARDATA_DEFAULT_PROFILE = 0x04;
	public static final int LPARDATA_SNI_DEVICE_IDS = 0x08;
	public static final int LPARDATA_CURRENT_SRC = 0x10;
	public static final int LPAR_SPP_INFO = 0x20;
	public static final int LPAR_VRM_INFO = 0x40;
	/**
	 * Compared with stored values, not used as a mask. Its bits overlap 0x01 to 0x80, so isMaskSet
	 * with it would require all eight of those bits.
	 */
	public static final int PSP_NOT_AVAILABLE = 0xFF;
	/**
	 * 0x80 and 0x100 follow on from the bits above. getMask sets them for MEM_MODE_FOR_MIG and
	 * PSP_USAGE_FOR_MIG.
	 */
	public static final int LPARDATA_MEM_MODE_FOR_MIG = 0x80;
	public static final int LPARDATA_PSP_USAGE_FOR_MIG = 0x100;

	public static final long UNASSIGNED_PARTITION_ID = 0xFFFF;
	
	/** less than result */
	private static final int LESS_THAN = -1;
	/** equals result */
	private static final int EQUALS = 0;
	/** greater than result */
	private static final int GREATER_THAN = 1;
	
	/**
	 * Each constant is a single bit of the VIOS_CAPABILITIES value, tested by isVIOSPSPCapable,
	 * isVIOSMigrationCapable and isVIOSNPIVCapable.
	 */
	private static final short VIOS_VRM_CAPS = 0x200;
	private static final short VIOS_MIGRATION_CAPS = 0x100;
	private static final short VIOS_NPIV_CAPS = 0x0400;

	/** default keys */
	private static String[] s_defaultKeys = new String[] {PARTITION_ID, INTERNAL_NAME, NAME, STATE, PARTITION_TYPE, MIGRATION_STATE,
			OP_PANEL_VALUE, OP_PANEL_WIN_COUNT, SHARED_POOL_UTILIZATION_AUTHORITY, ALLOW_PERFORMANCE_COLLECTION, 
			SERVICE_AUTHORITY, DLPAR_CAPABILITIES, DEFINITION_STATE, SYS_CMD_CAPABILITIES,			 
			LOGICAL_SERIAL, OS_VERSION, TCP_INFO,
			HOSTING_PARTITIONS, BOOT_MODE, IPL_SOURCE, ELECT_ERR_REPORTING,
			PARTITION_AVAIL_PRIORITY, LPAR_KEYLOCK, POWER_ON_WITH_HYP, 
			REDUNDANT_ERR_PATH, VIRTUAL_SERVICE_LED,

			 CUR_SHARED_POOL_ID, CUR_PROC_TYPE, CUR_SHARING_MODE,			
			CUR_DONOR_MODE, CUR_UNCAPPED_WEIGHT,
			CUR_MIN_PROCS, CUR_ALLOC_PROCS, CUR_MAX_PROCS,
			CUR_MIN_PROC_UNITS, CUR_ALLOC_PROC_UNITS, CUR_MAX_PROC_UNITS,
			PEND_SHARED_POOL_ID, PEND_PROC_TYPE, PEND_SHARING_MODE,			
			PEND_DONOR_MODE, PEND_UNCAPPED_WEIGHT,
			PEND_MIN_PROCS, PEND_ALLOC_PROCS, PEND_MAX_PROCS,
			PEND_MIN_PROC_UNITS, PEND_ALLOC_PROC_UNITS, PEND_MAX_PROC_UNITS,
			RUNTIME_PROC_TYPE, RUNTIME_SHARING_MODE,RUNTIME_DONOR_MODE, 
			RUNTIME_UNCAPPED_WEIGHT, RUNTIME_PROCS, RUNTIME_PROC_UNITS,
			REQ_MIN_MAX,
			CUR_MIN_MEM, CUR_ALLOC_MEM, CUR_MAX_MEM,
			PEND_MIN_MEM, PEND_ALLOC_MEM, PEND_MAX_MEM,
			RUNTIME_MEM, RUNTIME_MIN_MEM, CUR_MIN_HUGE_PAGE_MEM, CUR_ALLOC_HUGE_PAGE_MEM,
			CUR_MAX_HUGE_PAGE_MEM, PEND_MIN_HUGE_PAGE_MEM, PEND_ALLOC_HUGE_PAGE_MEM,
			PEND_MAX_HUGE_PAGE_MEM, RUNTIME_HUGE_PAGE_MEM,
			MEM_MODE, PEND_MEM_WEIGHT, CURR_MEM_WEIGHT, 
			RUN_MEM_WEIGHT, PEND_ENTITLED_MEM, CURR_ENTITLED_MEM, 
			RUN_ENTITLED_MEM, AUTO_ENTITLED_MEM, PSP_USAGE,
			ENT_USAGE,
			MM_CURR_RESERVE1_MIN_MEM, MM_CURR_RESERVE1_MEM, MM_CURR_RESERVE1_MAX_MEM,
			MM_PEND_RESERVE1_MIN_MEM, MM_PEND_RESERVE1_MEM, MM_PEND_RESERVE1_MAX_MEM,
			MM_CURR_RESERVE2_MIN_MEM, MM_CURR_RESERVE2_MEM, MM_CURR_RESERVE2_MAX_MEM, MM_PEND_RESERVE2_MIN_MEM, 
			MM_PEND_RESERVE2_MEM, MM_PEND_RESERVE2_MAX_MEM,

			CUR_MIN_INT_PERF, CUR_ALLOC_INT_PERF, CUR_MAX_INT_PERF,
			PEND_MIN_INT_PERF, PEND_ALLOC_INT_PERF, PEND_MAX_INT_PERF,
			RUNTIME_INT_PERF,VALID_INT_PERF_MIN, VALID_INT_PERF_MAX,
			VIRTUAL_OPTICONNECT, HSL_OPTICONNECT,
			
			CUR_MAX_VIRTUAL_IO,PEND_MAX_VIRTUAL_IO,
			
			LOADSOURCE_INDEX, ALT_LOADSOURCE_INDEX, OLD_ALT_LOADSOURCE_INDEX,
			CONSOLE_INDEX, ALT_CONSOLE_INDEX, ECS_INDEX,
			
			VIRTUAL_PANEL_FUNCTIONS, TAGGED_IO_INFO, RMC_ACTIVE,
			TIME_REFERENCE, MSP,
			PSP_ATTRIBUTE,
			CUR_BSR_ARRAYS,DESIRED_LPAR_PROC_COMPAT_MODE, CUR_LPAR_PROC_COMPAT_MODE,
			VIOS_CAPABILITIES};		  

	/** extended partition keys */
	private static String[] s_extendedKeys;

	/**
	 * Static initialisers run in textual order, so s_defaultKeys, declared above, is already
	 * filled when this block copies it.
	 */
	static
	{
		// Extended keys are every default key followed by the keys that need extra lookups; the
		// extra keys line up with the bits that getMask can set.
		String extendedKeys[] = {USER_DEFINED_NAME, SNI_DEVICE_IDS, CLUSTER_ID,
			HOSTING_PARTITION_NAMES, ACTIVE_PROFILE, DEFAULT_PROFILE, SRC, CUR_SHARED_POOL_NAME, 
			PEND_SHARED_POOL_NAME, MEM_TO_BE_RELEASED, PRIMARY_PSP_NAME, PRIMARY_PSP_ID, 
			SECONDARY_PSP_NAME, SECONDARY_PSP_ID, CURR_PSP_ID, CURR_PSP_NAME, MEM_MODE_FOR_MIG, PSP_USAGE_FOR_MIG};

		// Sizing the list to the combined length means it never needs to grow while both arrays
		// are copied.
		ArrayList<String> keys = new ArrayList<String>(s_defaultKeys.length + extendedKeys.length);
		// Default keys come first, so s_extendedKeys begins with exactly the order of
		// s_defaultKeys.
		for(int i = 0; i < s_defaultKeys.length; i++)
		{
			keys.add(s_defaultKeys[i]);
		}

		for(int i = 0; i < extendedKeys.length; i++)
		{
			keys.add(extendedKeys[i]);
		}
		
		// Built once when the class loads. Both key arrays are handed out only as clones, so
		// callers cannot change the shared copies.
		s_extendedKeys = keys.toArray(new String[keys.size()]);
	}
	
	/**
	 * Key list for memory release work: the partition's identity keys plus its current and
	 * entitled memory and the release amounts.
	 */
	public static final String[] memory_release_keys = new String[] { PARTITION_ID, USER_DEFINED_NAME, INTERNAL_NAME, CURR_ENTITLED_MEM,
			CUR_MIN_MEM, CUR_ALLOC_MEM, MEM_CAN_BE_RELEASED, MEM_TO_BE_RELEASED };
	
	/**
	 * Constructor
	 */
	public PILPARDataBean() 
	{
		// The no-argument bean accepts every default and extended key.
		super(s_extendedKeys);
    }

	/**
	 * Constructor
	 * @param keys array of keys that are valid for this data bean
	 */
	public PILPARDataBean(String[] keys)
	{
		// Passing a narrower list, such as memory_release_keys, gives a bean limited to those
		// keys.
		super(keys);
	}

	/**
	 * Constructor - pre-fill in properties using an RClientObject.
	 * @param rClientObject
	 */
	public PILPARDataBean(RClientObject rClientObject)
	{
		// Every key setDataFromRClientObject writes is in the default list, so a bean built with
		// the extended keys can hold all of them.
		super(s_extendedKeys);	
		// Runs after super, so the key list is in place before the first setProperty call.
		setDataFromRClientObject(rClientObject);		
	}

	public static String[] getDefaultKeys() {

		// Returns a copy so callers can change it without touching the shared key list.
		return s_defaultKeys.clone();
	}
	
	/**
	 * Also a clone. getPropertyHash() passes this copy as its key list.
	 */
	public static String[] getExtendedKeys() {
		return s_extendedKeys.clone();
	}

	/**
	 * Most fields are passed to setProperty whether or not the source has them, so a missing
	 * source property is stored as null. The huge page, BSR, compat mode and reserved memory
	 * fields are skipped when missing, and TaggedIOInfo is left untouched.
	 */
	public void setDataFromRClientObject(RClientObject rClientObject)
	{
		System.out.println("setDataFromRClientObject: " + rClientObject);
		// The six numeric parts are only used for partitions that are neither RPA nor RPA I/O
		// server.
		Number osProduct = null;
		Number osVersion = null;
		Number osRelease = null;
		Number osModLevel = null;
		Number osDriver = null;
		Number osFixLevel = null;
		// This all-zero version string means the version is unknown. When the built string still
		// equals it, the message from the resource bundle is shown instead.
		String tokenVersionString = "0.0.0.0.0.0";
		String osVersionString = tokenVersionString;

		// The source property Name becomes the internal name. getLparID, equals, hashCode and
		// compareTo all read it.
		setProperty(INTERNAL_NAME, rClientObject.getProperty("Name"));
		setProperty(USER_DEFINED_NAME, rClientObject.getProperty("UserDefinedName"));
		setProperty(STATE, rClientObject.getProperty("PartitionState"));
		setProperty(MIGRATION_STATE, rClientObject.getProperty("MigrationState"));
		setProperty(OP_PANEL_WIN_COUNT, rClientObject.getProperty("OpPanelWindowCount"));
		setProperty(OP_PANEL_VALUE, rClientObject.getProperty("OpPanelValue"));
		setProperty(SHARED_POOL_UTILIZATION_AUTHORITY, rClientObject.getProperty("SharedPoolUtilizationAuthority"));
		// ALLOW_PERFORMANCE_COLLECTION is filled from the same source property as
		// SHARED_POOL_UTILIZATION_AUTHORITY, so the two keys always hold the same value.
		setProperty(ALLOW_PERFORMANCE_COLLECTION,rClientObject.getProperty("SharedPoolUtilizationAuthority"));
		setProperty(SERVICE_AUTHORITY, rClientObject.getProperty("ServiceAuthority"));
		setProperty(DLPAR_CAPABILITIES, rClientObject.getProperty("DLPARCapabilities"));
		setProperty(DEFINITION_STATE, rClientObject.getProperty("DefinitionState"));
		// Must follow DEFINITION_STATE: the partition type and the isRPA checks below both read
		// it.
		setPartitionType(); // sets PartitionType from DefinitionState
		setProperty(SYS_CMD_CAPABILITIES, rClientObject.getProperty("SysCmdCapabilities"));
		setProperty(LOGICAL_SERIAL, rClientObject.getProperty("LogicalSerialNum"));

		// Each cast to Number lets null through and throws ClassCastException if the source holds
		// some other type.
		osProduct = (Number)rClientObject.getProperty("OsProduct");
		osVersion = (Number)rClientObject.getProperty("OsVersion");
		osRelease = (Number)rClientObject.getProperty("OsRelease");
		osModLevel = (Number)rClientObject.getProperty("OsModLevel");
		osDriver = (Number)rClientObject.getProperty("OsDriver");
		osFixLevel = (Number)rClientObject.getProperty("OsFixLevel");
		osVersionString = tokenVersionString;
		// RPA and RPA I/O server partitions build the version from up to three text parts joined
		// by spaces. A missing product keeps the unknown token as the prefix.
		if (isRPA() || isRPAIOServer()) {
			Object rpaOsProduct = rClientObject.getProperty("RPAOsProduct");
			Object rpaOsVersion = rClientObject.getProperty("RPAOsVersion");
			Object rpaOsRelease = rClientObject.getProperty("RPAOsRelease");
			// For example, product "P" and version "V" with no release give "P V". With only a
			// version, the result is the token followed by " V", which no longer equals the token
			// and is stored as it is.
			if (rpaOsProduct != null) {
				osVersionString = rpaOsProduct.toString();
			}
			if (rpaOsVersion != null) {
				osVersionString += " " + rpaOsVersion.toString();  //$NON-NLS-1$
			}
			if (rpaOsRelease != null) {			
				osVersionString += " " + rpaOsRelease.toString(); //$NON-NLS-1$ 
			}
		} else {
			osVersionString = 
					PIHscUtil.convertFirmwareVersionTokenToString(osProduct, osVersion, osRelease, osModLevel, osDriver, osFixLevel);
		}
		// Only an exact match of the token text is replaced. A partly built string, as in the RPA
		// example above, is kept.
		if (osVersionString.equals(tokenVersionString)) {
			osVersionString = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle",
					"UNKNOWN");
		}
		setProperty(OS_VERSION, osVersionString);
		// Stored as given, with no conversion.
		setProperty(TCP_INFO, rClientObject.getProperty("TcpIpInfo"));

		// A missing hosting list is stored as an empty array rather than null, so
		// getHostingPartitions returns an empty array for it.
		Vector<?> vec = (Vector<?>)rClientObject.getProperty("HostingPartitions");

		if(null == vec)
		{
			// set empty array
			setProperty(HOSTING_PARTITIONS,new UnsignedInt16[0]);
		}
		else
		{
			// Every element must be an UnsignedInt16. Any other type makes toArray throw
			// ArrayStoreException.
			UnsignedInt16 hostingPartitions[] = vec.toArray(new UnsignedInt16[vec.size()]);
			setProperty(HOSTING_PARTITIONS,hostingPartitions);
		}
		setProperty(BOOT_MODE, rClientObject.getProperty("BootMode"));
		setProperty(IPL_SOURCE, rClientObject.getProperty("IPLSource"));
		setProperty(ELECT_ERR_REPORTING, rClientObject.getProperty("ElectErrReporting"));
		setProperty(PARTITION_AVAIL_PRIORITY, rClientObject.getProperty("PartitionAvailabilityPriority"));
		setProperty(LPAR_KEYLOCK, rClientObject.getProperty("Keylock"));
		setProperty(POWER_ON_WITH_HYP, rClientObject.getProperty("PowerOnWithHypervisor"));
		setProperty(REDUNDANT_ERR_PATH, rClientObject.getProperty("RedundantPath"));
		setProperty(VIRTUAL_SERVICE_LED, rClientObject.getProperty("VirtualServiceAttLed"));

			setProperty(TIME_REFERENCE, rClientObject.getProperty("TimeRefAttribute"));
			setProperty(MSP, rClientObject.getProperty("MspAttribute"));

			setProperty(PSP_ATTRIBUTE, rClientObject.getProperty("PspAttribute"));
		setProperty(CUR_MIN_MEM, rClientObject.getProperty("CurMinMem"));
		setProperty(CUR_ALLOC_MEM, rClientObject.getProperty("CurAllocMem"));
		setProperty(CUR_MAX_MEM, rClientObject.getProperty("CurMaxMem"));

		setProperty(PEND_MIN_MEM, rClientObject.getProperty("PendMinMem"));
		setProperty(PEND_ALLOC_MEM, rClientObject.getProperty("PendAllocMem"));
		setProperty(PEND_MAX_MEM, rClientObject.getProperty("PendMaxMem"));

		setProperty(RUNTIME_MEM, rClientObject.getProperty("RuntimeMem"));
		setProperty(RUNTIME_MIN_MEM, rClientObject.getProperty("RuntimeMinMem"));

		setProperty(REQ_MIN_MAX, rClientObject.getProperty("ReqMinMemForMax"));
		// CurrMemMode becomes MEM_MODE. Through isMemModeShared it decides which memory columns
		// appear in display output.
		setProperty(MEM_MODE, rClientObject.getProperty("CurrMemMode"));
		setProperty(PEND_MEM_WEIGHT, rClientObject.getProperty("PendVRMWeight"));
		setProperty(CURR_MEM_WEIGHT, rClientObject.getProperty("CurrVRMWeight"));
		setProperty(RUN_MEM_WEIGHT, rClientObject.getProperty("RuntimeVRMWeight"));

		setProperty(PEND_ENTITLED_MEM, rClientObject.getProperty("PendEntMem"));
		setProperty(CURR_ENTITLED_MEM, rClientObject.getProperty("CurrEntMem"));
		setProperty(RUN_ENTITLED_MEM, rClientObject.getProperty("RuntimeEntMem"));

		setProperty(ENT_USAGE, rClientObject.getProperty("EntUsage"));
		setProperty(PSP_USAGE, rClientObject.getProperty("PSPUsage"));

		// the following values are only stored when present
		Object curMinHugePageRegions = rClientObject.getProperty("CurMinHugePageRegions");
		if(null != curMinHugePageRegions)
		{
			// The cast must match the stored type. A value of another class throws
			// ClassCastException instead of being skipped.
			setProperty(CUR_MIN_HUGE_PAGE_MEM,(UnsignedInt16)curMinHugePageRegions);
		}

		Object curAllocHugePageRegions = rClientObject.getProperty("CurAllocHugePageRegions");
		if(null != curAllocHugePageRegions)
		{
			setProperty(CUR_ALLOC_HUGE_PAGE_MEM,(UnsignedInt16)curAllocHugePageRegions);
		}

		Object curMaxHugePageRegions = rClientObject.getProperty("CurMaxHugePageRegions");
		if(null != curMaxHugePageRegions)
		{
			setProperty(CUR_MAX_HUGE_PAGE_MEM,(UnsignedInt16)curMaxHugePageRegions);

		}

		Object pendMinHugePageRegions = rClientObject.getProperty("PendMinHugePageRegions");
		if(null != pendMinHugePageRegions)
		{
			setProperty(PEND_MIN_HUGE_PAGE_MEM,(UnsignedInt16)pendMinHugePageRegions);
		}

		Object pendAllocHugePageRegions = rClientObject.getProperty("PendAllocHugePageRegions");
		if(null != pendAllocHugePageRegions)
		{
			setProperty(PEND_ALLOC_HUGE_PAGE_MEM,(UnsignedInt16)pendAllocHugePageRegions);
		}

		Object pendMaxHugePageRegions = rClientObject.getProperty("PendMaxHugePageRegions");
		if(null != pendMaxHugePageRegions)
		{
			setProperty(PEND_MAX_HUGE_PAGE_MEM,(UnsignedInt16)pendMaxHugePageRegions);
		}

		Object runtimeHugePageRegions = rClientObject.getProperty("RuntimeHugePageRegions");
		if(null != runtimeHugePageRegions)
		{
			setProperty(RUNTIME_HUGE_PAGE_MEM,(UnsignedInt16)runtimeHugePageRegions );
		}
		
		Object curAllocBsrArrays = rClientObject.getProperty("CurAllocBSRArrays");
		if(null !=curAllocBsrArrays)
		{
			setProperty(CUR_BSR_ARRAYS,(UnsignedInt32)curAllocBsrArrays);
		}

		// ActualProcCompatMode becomes the current compat mode and ProcCompatMode the desired one.
		// Each is kept only when present.
		Object mCurrLparProcCompatMode = rClientObject.getProperty("ActualProcCompatMode");
		
		if(null !=mCurrLparProcCompatMode)
		{
			setProperty(CUR_LPAR_PROC_COMPAT_MODE,(UnsignedInt8)mCurrLparProcCompatMode);
		}
		
		Object desiredLparProcCompatMode = rClientObject.getProperty("ProcCompatMode");
		
		if(null !=desiredLparProcCompatMode)
		{
			setProperty(DESIRED_LPAR_PROC_COMPAT_MODE,(UnsignedInt8)desiredLparProcCompatMode);
		}

		// The twelve reserved memory values all follow the present-only rule, each cast to
		// UnsignedInt32.
		Object reserve1CurMaxMem = rClientObject.getProperty("Reserve1CurMaxMem");
		if(null !=reserve1CurMaxMem)
		{
			setProperty(MM_CURR_RESERVE1_MAX_MEM,(UnsignedInt32)reserve1CurMaxMem );
		}

		Object reserve1CurMinMem = rClientObject.getProperty("Reserve1CurMinMem");
		if(null !=reserve1CurMinMem)
		{
			setProperty(MM_CURR_RESERVE1_MIN_MEM,(UnsignedInt32)reserve1CurMinMem);
		}

		Object reserve1CurAllocMem = rClientObject.getProperty("Reserve1CurAllocMem");
		if(null !=reserve1CurAllocMem)
		{
			setProperty(MM_CURR_RESERVE1_MEM,(UnsignedInt32)reserve1CurAllocMem);
		}

		Object reserve1PendMaxMem = rClientObject.getProperty("Reserve1PendMaxMem");
		if(null !=reserve1PendMaxMem)
		{
			setProperty(MM_PEND_RESERVE1_MAX_MEM,(UnsignedInt32)reserve1PendMaxMem);
		}

		Object reserve1PendMinMem = rClientObject.getProperty("Reserve1PendMinMem");
		if(null !=reserve1PendMinMem)
		{
			setProperty(MM_PEND_RESERVE1_MIN_MEM,(UnsignedInt32)reserve1PendMinMem);
		}

		Object reserve1PendAllocMem = rClientObject.getProperty("Reserve1PendAllocMem");
		if(null !=reserve1PendAllocMem)
		{
			setProperty(MM_PEND_RESERVE1_MEM,(UnsignedInt32)reserve1PendAllocMem);
		}

		Object reserve2CurMaxMem = rClientObject.getProperty("Reserve2CurMaxMem");
		if(null !=reserve2CurMaxMem)
		{
			setProperty(MM_CURR_RESERVE2_MAX_MEM,(UnsignedInt32)reserve2CurMaxMem);
		}

		Object reserve2CurMinMem = rClientObject.getProperty("Reserve2CurMinMem");
		if(null !=reserve2CurMinMem)
		{
			setProperty(MM_CURR_RESERVE2_MIN_MEM,(UnsignedInt32)reserve2CurMinMem);
		}

		Object reserve2CurAllocMem = rClientObject.getProperty("Reserve2CurAllocMem");
		if(null !=reserve2CurAllocMem)
		{
			setProperty(MM_CURR_RESERVE2_MEM,(UnsignedInt32)reserve2CurAllocMem);
		}

		Object reserve2PendMaxMem = rClientObject.getProperty("Reserve2PendMaxMem");
		if(null !=reserve2PendMaxMem)
		{
			setProperty(MM_PEND_RESERVE2_MAX_MEM,(UnsignedInt32)reserve2PendMaxMem);
		}

		Object reserve2PendMinMem = rClientObject.getProperty("Reserve2PendMinMem");
		if(null !=reserve2PendMinMem)
		{
			setProperty(MM_PEND_RESERVE2_MIN_MEM,(UnsignedInt32)reserve2PendMinMem);
		}

		Object reserve2PendAllocMem = rClientObject.getProperty("Reserve2PendAllocMem");
		if(null != reserve2PendAllocMem)
		{
			setProperty(MM_PEND_RESERVE2_MEM, (UnsignedInt32)reserve2PendAllocMem);
		}

		// The cast allows null, which then clears the stored value. Any other type throws
		// ClassCastException.
		setProperty(CUR_PROC_TYPE, (UnsignedInt8)rClientObject.getProperty("CurProcMode"));
		setProperty(CUR_SHARING_MODE, (UnsignedInt8)rClientObject.getProperty("CurSharingMode"));
		setProperty(CUR_DONOR_MODE, (UnsignedInt8)rClientObject.getProperty("CurDonorMode"));
		
		//convert from 1 byte to 2 bytes unsigned
		UnsignedInt8 curUncappedWeight = (UnsignedInt8)rClientObject.getProperty("CurUncappedWeight");
		// Widening keeps the number: an UnsignedInt8 of 200 becomes an UnsignedInt16 of 200, so
		// the getter's cast to UnsignedInt16 fits whatever is stored.
		if(curUncappedWeight!=null){
			UnsignedInt16 originlCurUncappedWeight =
			new UnsignedInt16(curUncappedWeight.intValue());
			setProperty(CUR_UNCAPPED_WEIGHT, originlCurUncappedWeight);
		}
		else{
			// The null branch keeps the stored value either an UnsignedInt16 or null, never the
			// raw UnsignedInt8.
			setProperty(CUR_UNCAPPED_WEIGHT, null);
		}
		
		setProperty(PEND_PROC_TYPE, (UnsignedInt8)rClientObject.getProperty("PendProcMode"));
		setProperty(PEND_SHARING_MODE,(UnsignedInt8)rClientObject.getProperty("PendSharingMode"));
		setProperty(PEND_DONOR_MODE,(UnsignedInt8)rClientObject.getProperty("PendDonorMode"));
		
		//convert from 1 byte to 2 bytes unsigned
		UnsignedInt8 pendUncappedWeight = (UnsignedInt8)rClientObject.getProperty("PendUncappedWeight");
		if(pendUncappedWeight!=null){
			UnsignedInt16 originlPendUncappedWeight =
			new UnsignedInt16(pendUncappedWeight.intValue());
			setProperty(PEND_UNCAPPED_WEIGHT, originlPendUncappedWeight);
		}
		else{
			setProperty(PEND_UNCAPPED_WEIGHT, null);
		}
		
		setProperty(RUNTIME_PROC_TYPE, (UnsignedInt8)rClientObject.getProperty("RuntimeProcMode"));
		setProperty(RUNTIME_SHARING_MODE, (UnsignedInt8)rClientObject.getProperty("RuntimeSharingMode"));
		setProperty(RUNTIME_DONOR_MODE, (UnsignedInt8)rClientObject.getProperty("RuntimeDonorMode"));
		
		//convert from 1 byte to 2 bytes unsigned
		UnsignedInt8 runtimeUncappedWeight = (UnsignedInt8)rClientObject.getProperty("RuntimeUncappedWeight");
		if(runtimeUncappedWeight!=null){
			UnsignedInt16 originlRuntimeUncappedWeight =
			new UnsignedInt16(runtimeUncappedWeight.intValue());
			setProperty(RUNTIME_UNCAPPED_WEIGHT, originlRuntimeUncappedWeight);
		}
		else{
			setProperty(RUNTIME_UNCAPPED_WEIGHT, null);
		}
		
		// Processor counts are cast to UnsignedInt16 and processing units to UnsignedInt32. The
		// getters cast back to exactly these types, so the source must supply them.
		setProperty(CUR_MIN_PROCS, (UnsignedInt16)rClientObject.getProperty("CurMinProcs"));
		setProperty(CUR_ALLOC_PROCS, (UnsignedInt16)rClientObject.getProperty("CurAllocProcs"));
		setProperty(CUR_MAX_PROCS,(UnsignedInt16)rClientObject.getProperty("CurMaxProcs"));
		setProperty(CUR_MIN_PROC_UNITS,(UnsignedInt32)rClientObject.getProperty("CurMinProcUnits"));
		setProperty(CUR_ALLOC_PROC_UNITS, (UnsignedInt32)rClientObject.getProperty("CurAllocProcUnits"));
		setProperty(CUR_MAX_PROC_UNITS, (UnsignedInt32)rClientObject.getProperty("CurMaxProcUnits"));
		setProperty(PEND_MIN_PROCS, (UnsignedInt16)rClientObject.getProperty("PendMinProcs"));
		setProperty(PEND_ALLOC_PROCS, (UnsignedInt16)rClientObject.getProperty("PendAllocProcs"));
		setProperty(PEND_MAX_PROCS,(UnsignedInt16)rClientObject.getProperty("PendMaxProcs"));
		setProperty(PEND_MIN_PROC_UNITS, (UnsignedInt32)rClientObject.getProperty("PendMinProcUnits"));
		setProperty(PEND_ALLOC_PROC_UNITS, (UnsignedInt32)rClientObject.getProperty("PendAllocProcUnits"));
		setProperty(PEND_MAX_PROC_UNITS, (UnsignedInt32)rClientObject.getProperty("PendMaxProcUnits"));
		setProperty(RUNTIME_PROCS, (UnsignedInt16)rClientObject.getProperty("RuntimeProcs"));
		setProperty(RUNTIME_PROC_UNITS, (UnsignedInt32)rClientObject.getProperty("RuntimeProcUnits"));

		// The current interactive values are stored directly, with no conversion.
		setProperty(CUR_MIN_INT_PERF, (UnsignedInt16)rClientObject.getProperty("CurMinInteractivePerf"));
		setProperty(CUR_ALLOC_INT_PERF, (UnsignedInt16)rClientObject.getProperty("CurAllocInteractivePerf"));
		setProperty(CUR_MAX_INT_PERF, (UnsignedInt16)rClientObject.getProperty("CurMaxInteractivePerf"));
		// The pending and runtime interactive performance values go through their setters. These
		// setters only store the value.
		setPendMinIntPerf((UnsignedInt16)rClientObject.getProperty("PendMinInteractivePerf"));
		setPendAllocIntPerf((UnsignedInt16)rClientObject.getProperty("PendAllocInteractivePerf"));
		setPendMaxIntPerf((UnsignedInt16)rClientObject.getProperty("PendMaxInteractivePerf"));
		setRuntimeIntPerf((UnsignedInt16)rClientObject.getProperty("RuntimeInteractivePerf"));
		// The valid range values are copied here and only written to output. No value in this
		// class is checked against them.
		setProperty(VALID_INT_PERF_MIN, (UnsignedInt16)rClientObject.getProperty("ValidInteractivePerfMin"));
		setProperty(VALID_INT_PERF_MAX, (UnsignedInt16)rClientObject.getProperty("ValidInteractivePerfMax"));
		setProperty(VIRTUAL_OPTICONNECT, (UnsignedInt8)rClientObject.getProperty("VirtualOptiConnect"));
		setProperty(HSL_OPTICONNECT, (UnsignedInt8)rClientObject.getProperty("HSLOptiConnect"));
		setProperty(CUR_MAX_VIRTUAL_IO, (UnsignedInt16)rClientObject.getProperty("CurMaxVirtualIOSlots"));
		setProperty(PEND_MAX_VIRTUAL_IO, (UnsignedInt16)rClientObject.getProperty("PendMaxVirtualIOSlots"));

		// Each DRC index is cast to UnsignedInt32 and may be null.
		setProperty(LOADSOURCE_INDEX, (UnsignedInt32)rClientObject.getProperty("LoadSourceDRCIndex"));
		setProperty(ALT_LOADSOURCE_INDEX, (UnsignedInt32)rClientObject.getProperty("AltLoadSourceDRCIndex"));
		setProperty(OLD_ALT_LOADSOURCE_INDEX, (UnsignedInt32)rClientObject.getProperty("OldAltLoadSourceDRCIndex"));
		setProperty(CONSOLE_INDEX, (UnsignedInt32)rClientObject.getProperty("ConsoleDRCIndex"));
		setProperty(ALT_CONSOLE_INDEX, (UnsignedInt32)rClientObject.getProperty("AltConsoleDRCIndex"));
		setProperty(ECS_INDEX, (UnsignedInt32)rClientObject.getProperty("ECSDRCIndex"));

		// Read for every partition type. The VIOS capability checks return false when it is null.
		setProperty(VIOS_CAPABILITIES,(UnsignedInt16)rClientObject.getProperty("VIOSCapabilities"));
		
		// vec is reused from the hosting partition step and now holds the panel function list.
		vec = (Vector<?>)rClientObject.getProperty("VirtualPanelFunctions");

		// An empty or missing list is stored as null, not as an empty array.
		if((vec != null) && (vec.size() > 0))
		{
			UnsignedInt8 supportedVirtualPanelFunctions[] = null;
			Object o = null;
			supportedVirtualPanelFunctions = new UnsignedInt8[vec.size()];

			// Elements are cast one by one, so an element that is not an UnsignedInt8 throws
			// ClassCastException partway, before anything is stored.
			for(int count = 0; count < vec.size(); count++)
			{
				o = vec.get(count);
				supportedVirtualPanelFunctions[count] = (UnsignedInt8)o;
			}

			setProperty(VIRTUAL_PANEL_FUNCTIONS, supportedVirtualPanelFunctions);
			
			System.err.println("virtual panel funcs: " + supportedVirtualPanelFunctions);
		}
		else
		{
			setProperty(VIRTUAL_PANEL_FUNCTIONS,null);
		}
		
		// The list must hold Boolean elements. toArray into a Boolean array throws
		// ArrayStoreException otherwise.
		Vector<?> taggedIoInfoVec =(Vector<?>)rClientObject.getProperty("TaggedIOInfo");

		// When the source has no list nothing is stored, unlike VIRTUAL_PANEL_FUNCTIONS, which is
		// set to null.
		if(null != taggedIoInfoVec)
		{
			// pad to at least 6 entries
			if(taggedIoInfoVec.size() < 6)
			{
				// setSize pads with nulls, so tagged entries 0 to 5 always exist but may be null
				// rather than false. This also changes the Vector owned by rClientObject.
				taggedIoInfoVec.setSize(6);
			}
			// Example: a list of four values gives an array of length 6 whose last two entries are
			// null, while a list of eight keeps all eight.
			Boolean taggedIOInfo[] = taggedIoInfoVec.toArray(new Boolean[taggedIoInfoVec.size()]);
			setProperty(TAGGED_IO_INFO, taggedIOInfo);

		}	
	}

	/**
	 * Sets the extended attributes selected by the input mask.
	 */
	public void setExtendedAttributes(UnsignedInt16 clusterID, String activeProfile, String defaultProfile, 
		ArrayList<?> sniList, SRCEntry currentSRC, String currPoolName, String pendPoolName, 
		UnsignedInt16 primaryPspId, String ppName, UnsignedInt16 secondaryPspId, String spName,
		UnsignedInt16 curPspId, String curPspName, int inputMask )
	{
		// Only the groups whose bits are set in inputMask are stored. Arguments for the other
		// groups are ignored.
		if(isMaskSet(inputMask,  LPARDATA_CLUSTER_ID))
		{
			System.out.println("In setExtendedAttributes the work group id is "+ clusterID);
			// Stores clusterID as given, so null or 65535 here later prints as STRING_NO_CLUSTER.
			setProperty(CLUSTER_ID, clusterID);  
		} 
		
		if(isMaskSet(inputMask,  LPARDATA_ACTIVE_PROFILE))
		{
			setProperty(ACTIVE_PROFILE, activeProfile);
		}
		
		if(isMaskSet(inputMask, LPARDATA_DEFAULT_PROFILE))
		{
			setProperty(DEFAULT_PROFILE, defaultProfile);
		}
		
		if(isMaskSet(inputMask, LPARDATA_SNI_DEVICE_IDS))
		{
			// The list is stored under SNI_DEVICE_IDS. getSNIDeviceList returns it cast to
			// ArrayList.
			setProperty(SNI_DEVICE_IDS,sniList);
		}
		
		if(isMaskSet(inputMask, LPARDATA_CURRENT_SRC))
		{
			// Stored under SRC. toString writes it with toString, or an empty string when it is
			// null.
			setProperty(SRC, currentSRC);
		}

		// Both pool names are replaced together under one bit. Passing null for one with this bit
		// set stores null for that name.
		if(isMaskSet(inputMask, LPAR_SPP_INFO))
		{
			setProperty(CUR_SHARED_POOL_NAME, currPoolName);
			setProperty(PEND_SHARED_POOL_NAME, pendPoolName);
		}
		
		// All six paging server values share one bit, so all six are replaced together even when
		// only some are requested.
		if(isMaskSet(inputMask,LPAR_VRM_INFO))
		{
			setProperty(PRIMARY_PSP_NAME,ppName);
			setProperty(PRIMARY_PSP_ID,primaryPspId);
			setProperty(SECONDARY_PSP_NAME,spName);
			setProperty(SECONDARY_PSP_ID,secondaryPspId);
			setProperty(CURR_PSP_NAME, curPspName);
			setProperty(CURR_PSP_ID, curPspId);
		}
		
	}

	/**
	 * Sets a placeholder internal name for a partition being created,
	 * if no internal name is set yet.
	 */
	public void validatePartitionIdForCreate(String partitionName)
	{
		String internalName = (String)getProperty(INTERNAL_NAME);
		// The id part 65535 is the same value as UNASSIGNED_PARTITION_ID, 0xFFFF.
		if( null == internalName) // 65535 marks an unassigned partition id
		{
			// Keeps the cec name*partition id form, with the partition name in the cec part. For
			// example, "lp1" becomes "lp1*65535".
			setProperty(INTERNAL_NAME,partitionName+"*65535");			
		}
	}

	/**
	 * Example: cec "c1" and id "5" give "c1*5", the form getLparID and compareTo take apart.
	 */
	public void setInternalName(String cecName, String partitionID)
	{
		setProperty(INTERNAL_NAME, cecName + "*" + partitionID);
	}
	
	/**
	 * Stores the text as given, so callers must keep the cec name*partition id form that the
	 * parsing methods expect.
	 */
	public void setInternalName(String internalName){
		setProperty(INTERNAL_NAME, internalName);
	}

	public String getInternalName(){

		return (String)getProperty(INTERNAL_NAME);
	}
	
		/**
		 * Returns null when there is no internal name. toString and getPropertyHash check for that
		 * case and write the text "null" instead.
		 */
		public UnsignedInt16 getLparID()
	{
		String internalName = (String)getProperty(INTERNAL_NAME);
		if (internalName == null) { return null; }
		// The id is taken from the part after the separator in the internal name, not from
		// PARTITION_ID.
		return new UnsignedInt16(getPartitionSlotId(internalName));
	}

	public String getUserDefinedName()
	{
		return (String)getProperty(USER_DEFINED_NAME);
	}

	/**
	 * Both output methods write this value for NAME and USER_DEFINED_NAME requests in toString.
	 */
	public void setUserDefinedName(String userDefinedName)
	{
		setProperty(USER_DEFINED_NAME, userDefinedName);
	}

	public UnsignedInt8 getDefinitionState()
{
		return (UnsignedInt8)getProperty(DEFINITION_STATE);
	}

/**
 * Maps an OS name, ignoring case, to a definition state value. Returns false and changes nothing
 * when the name is not recognised.
 */
public boolean setDefinitionStateNotBootable(String osString){
	// Example: an input equal to STRING_VIOSERVER in any case sets state 3, and STRING_IOR sets
	// 17.
	UnsignedInt8 uInt8=null;
	int state=0;
	// A null osString throws NullPointerException at this first comparison.
	if(osString.equalsIgnoreCase(STRING_OS400)){
			state=129;
	}
	else if(osString.equalsIgnoreCase(STRING_RPA)){
		state=1;
	}
	else if(osString.equalsIgnoreCase(STRING_STORAGE_RPA)){
		state=65;
	}
	else if(osString.equalsIgnoreCase(STRING_VIOSERVER)){
		state=3;
	}
	else if(osString.equalsIgnoreCase(STRING_IOR)){
		state=17;
	}
	else{
		return false;
	}
	// Going through setDefinitionState also recomputes PARTITION_TYPE for the new state.
	uInt8=new UnsignedInt8((short)state);
	setDefinitionState(uInt8);
	return true;
}

public void setDefinitionState(UnsignedInt8 definitionState)
{
	setProperty(DEFINITION_STATE, definitionState);
	// The partition type depends on the definition state, so it is recomputed after every change.
	setPartitionType();
}

	/**
	 * LparTypeUtils.isPartitionType decides whether the stored state matches 129. A missing state
	 * is passed to it as null.
	 */
	public boolean isOS400()
	{
		UnsignedInt8 defState = ((UnsignedInt8)getProperty(DEFINITION_STATE));
		return LparTypeUtils.isPartitionType(defState, 129);
	}

	public UnsignedInt8 getMsp()
	{
		return (UnsignedInt8)getProperty(MSP);
	}

	/**
	 * isMsp compares the stored value with 1.
	 */
	public void setMsp(UnsignedInt8 master)
	{
		setProperty(MSP, master);
	}

	public boolean isMsp()
	{
		// Throws NullPointerException when MSP is not set.
		return ((getMsp().shortValue()) == 1 ? true : false);
	}
	
	public UnsignedInt8 getTimeReference()
	{		
		return (UnsignedInt8)getProperty(TIME_REFERENCE);
	}

	
	public void setTimeReference(UnsignedInt8 timeRefType)
	{
		setProperty(TIME_REFERENCE, timeRefType);
	}

	/**
	 * @return true if the partition is a RPA partition
	 */
	public boolean isRPA(){
		
		UnsignedInt8 defState = ((UnsignedInt8)getProperty(DEFINITION_STATE));
		return(LparTypeUtils.isPartitionType(defState, 1));
	}
	
	/**
	 * @return true if the partition is a RPA IO Server partition
	 */
	public boolean isRPAIOServer(){
		UnsignedInt8 defState = ((UnsignedInt8)getProperty(DEFINITION_STATE));
		return(LparTypeUtils.isPartitionType(defState, 65));
	}
	
	/**
	 * @return true if the partition is a Shark partition
	 */
	public boolean isMM(){
			UnsignedInt8 defState = ((UnsignedInt8)getProperty(DEFINITION_STATE));
			return(LparTypeUtils.isPartitionType(defState, 4));
	}

	/**
	 * Prints the value to standard output before returning it. The result may be null or 65535,
	 * both shown as STRING_NO_CLUSTER in output.
	 */
	public UnsignedInt16 getClusterID()
	{
		System.out.println("In getClusterID the work group id is "+ ((UnsignedInt16)getProperty(CLUSTER_ID)));
		return (UnsignedInt16)getProperty(CLUSTER_ID); 
	}

	public void setClusterID(UnsignedInt16 clusterID)
	{
		// Prints the new value to standard output, then stores it as given.
		System.out.println("In setClusterID the work group id is being set to"+ clusterID);
		setProperty(CLUSTER_ID,clusterID);
	}

	public UnsignedInt8 getSharedPoolUtilizationAuthority()
	{
		return (UnsignedInt8)getProperty(SHARED_POOL_UTILIZATION_AUTHORITY);
	}

	public UnsignedInt8 getAllowPerformaceCollection(){
		// This reads the shared pool authority key on purpose. Both setters write that key, so
		// ALLOW_PERFORMANCE_COLLECTION itself is never written by this class.
		return (UnsignedInt8)getProperty(SHARED_POOL_UTILIZATION_AUTHORITY);// Not ALLOW_PERFORMANCE_COLLECTION
	}

	/**
	 * Set the authority to collect performance information
	 * @param sharedPoolUtilizationAuthority
	 */
	public void setSharedPoolUtilizationAuthority(UnsignedInt8 sharedPoolUtilizationAuthority){
		setProperty(SHARED_POOL_UTILIZATION_AUTHORITY,sharedPoolUtilizationAuthority);
	}

	/**
	 * @param allowPerformanceCollection
	 */
	public void setAllowPerformanceCollection(UnsignedInt8 allowPerformanceCollection){
		setProperty(SHARED_POOL_UTILIZATION_AUTHORITY,allowPerformanceCollection);// Not ALLOW_PERFORMANCE_COLLECTION
	}

	/**
	 * Returns the ids of the hosting partitions. Could be empty.
	 * @return
	 */
	public UnsignedInt16[] getHostingPartitions()
	{
		return (UnsignedInt16[])getProperty(HOSTING_PARTITIONS);
	}

	/**
	 * Returns null until setHostingPartitionNames is called, since loading fills only the ids.
	 */
	public String[][] getHostingPartitionNames(){
		return (String[][])getProperty(HOSTING_PARTITION_NAMES);
	}
	/**
	 * Stores the array as given. Output writes "none" for a null or empty array.
	 */
	public void  setHostingPartitions(UnsignedInt16[] hostingPartitionsList){
		setProperty(HOSTING_PARTITIONS,hostingPartitionsList);
	}

	public void setHostingPartitionNames(String [][] hostingPartitionNames){
		setProperty(HOSTING_PARTITION_NAMES,hostingPartitionNames);
	}

	public String getLogicalSerial()
	{
		return (String)getProperty(LOGICAL_SERIAL);
	}
	
	/**
	 * Holds the text built on load: the RPA product string, the converted firmware token, or the
	 * unknown message.
	 */
	public String getOSVersion()
	{
		return (String)getProperty(OS_VERSION);
	}
	
	/**
	 * This is not set. Don't use this.
	 */
	public UnsignedInt8 getFunctionalConfig()
	{
		return (UnsignedInt8)getProperty(FUNCTIONAL_CONFIG);
	}
	
	public String getPartitionType()
	{
		// Returns the localized text set by setPartitionType(), or whatever
		// setPartitionType(String) stored last.
		return (String)getProperty(PARTITION_TYPE);
	}

	/** set the partition type */
	public void setPartitionType()
	{
		// Reads the stored definition state, so it only gives a type once DEFINITION_STATE is set.
		UnsignedInt8 defnState = (UnsignedInt8)getProperty(DEFINITION_STATE);		
		if (null != defnState) {
			// An OS type with no bundle string gives null here, the same as a missing definition
			// state.
			setProperty(PARTITION_TYPE, getLparTypeBundleString(defnState));
			
		} else {
			setProperty(PARTITION_TYPE, null);
		}
	}

	/**
	 * Replaces the derived text. The next setDefinitionState call computes it again and overwrites
	 * this value.
	 */
	public void setPartitionType(String partitionType)
	{
		setProperty(PARTITION_TYPE, partitionType);
	}
	
	public UnsignedInt8 getState()
	{
		return (UnsignedInt8)getProperty(STATE);
	}
	
	public UnsignedInt8 getMigrationState()
	{
		return (UnsignedInt8)getProperty(MIGRATION_STATE);
	}
	
	/**
	 * Gives the same result as isRunning.
	 */
	public boolean isStatePowerOn(){
		return isRunning();
	}
	
	/**
	 * A missing state counts as not running. Otherwise LparState.isLparPowerOn decides from the
	 * integer value.
	 */
	public boolean isRunning()
	{
		UnsignedInt8 state = (UnsignedInt8)getProperty(STATE);
		if (state != null) { return LparState.isLparPowerOn(state.intValue()); }
		return false;
	}

	/**
	 * Not simply the opposite of isRunning: both return false when STATE is null, and LparState
	 * decides each test on its own.
	 */
	public boolean isStatePowerOff(){
		UnsignedInt8 state = (UnsignedInt8)getProperty(STATE);
		if (state != null) { return LparState.isLparPowerOff(state.intValue()); }
		return false;
	}

	public boolean isStatePowerOnFirmware()
	{
		UnsignedInt8 state = (UnsignedInt8)getProperty(STATE);
		if (null != state) { return LparState.isStatePowerOnFirmware(state.intValue()); }		
		return false;
	}
	
	/**
	 * Reads MIGRATION_STATE, not STATE, and returns false when it is missing.
	 */
	public boolean isStateActiveMigration(){
		UnsignedInt8 state = (UnsignedInt8)getProperty(MIGRATION_STATE);
		if (null != state)
		{
			return LparState.isStateActiveMigration(state.intValue());
		}
		return false;
	}
	
	/**
	 * Also returns false when STATE is missing, and otherwise leaves the decision to LparState.
	 */
	public boolean isStatePowerOffPowerOnInProgress(){
		UnsignedInt8 state = (UnsignedInt8)getProperty(STATE);
		if (null != state)
		{
			return LparState.isStatePowerOffPowerOnInProgress(state.intValue());
		}
		return false;
	}

	public UnsignedInt8 getBootMode()
	{
		return (UnsignedInt8)getProperty(BOOT_MODE);
	}
	
	/**
	 * @see #DLPAR_CAPABILITIES
	 */
	public UnsignedInt32 getDlparCapabilities()
	{
		return (UnsignedInt32)getProperty(DLPAR_CAPABILITIES);
	}

	public boolean isDlparCapable()
	{
		// Anything that is not RPA counts as DLPAR capable. An RPA partition needs a non-zero
		// capability word.
		if (!isRPA()) return true;
		UnsignedInt32 capabilities = (UnsignedInt32)getProperty(DLPAR_CAPABILITIES);
		// Example: an RPA partition with capabilities 0 reports false, and with 0x01 reports true.
		if (capabilities == null || capabilities.intValue() == 0x00) return false;
		return true;
	}

	public boolean isDlparBitCapable(int bitMask)
	{
		// OS400 reports every capability bit as set. Otherwise the bit must be present in
		// DLPAR_CAPABILITIES.
		if (isOS400()) return true;
		// Example: capabilities 0x03 with mask 0x02 give 0x02, which is above 0, so true. With
		// mask 0x04 they give 0, so false.
		UnsignedInt32 capabilities = (UnsignedInt32)getProperty(DLPAR_CAPABILITIES);
		if (capabilities == null) return false;
		// A mask that includes the top bit would test negative in int and report false, even when
		// that bit is set.
		return ((capabilities.intValue() & bitMask) > 0);
	}

	public boolean isDlparMemCapable()
	{
		return isDlparBitCapable(0x02);
	}

	public boolean isDlparMemCapable1()
	{
		UnsignedInt32 capabilities = (UnsignedInt32)getProperty(DLPAR_CAPABILITIES);
		// The variants ending in 1 treat a missing or zero capability word as capable. The plain
		// variants report not capable in that case, except for OS400.
		if (capabilities == null || capabilities.intValue() == 0x00) return true;
		// Example: an RPA partition with capabilities 0x01 reaches isDlparBitCapable and gets
		// false for memory, while capabilities 0 return true here.
		return isDlparBitCapable(0x0002);
	}

	public boolean isDlparCpuCapable()
	{
		return isDlparBitCapable(0x01);
	}

	public boolean isDlparCpuCapable1()
	{
		UnsignedInt32 capabilities = (UnsignedInt32)getProperty(DLPAR_CAPABILITIES);
		// Same rule as isDlparMemCapable1, for the CPU bit 0x01.
		if (capabilities == null || capabilities.intValue() == 0x00) return true;
		return isDlparBitCapable(0x01);
	}
	
	public boolean isDlparIoCapable()
	{
		return isDlparBitCapable(0x04);
	}

	public boolean isDlparIoCapable1()
	{
		UnsignedInt32 capabilities = (UnsignedInt32)getProperty(DLPAR_CAPABILITIES);
		// Same rule again, for the I/O bit 0x04.
		if (capabilities == null || capabilities.intValue() == 0x00) return true;
		return isDlparBitCapable(0x04);
	}

	public boolean isDlparBridgeCapable()
	{
		return isDlparBitCapable(0x08);
	}

	public boolean isDlparPmigCapable()
	{
		return isDlparBitCapable(0x40);
	}

	public boolean isDlparViosCapable()
	{
		return isDlparBitCapable(0x80);
	}

	public boolean isDlparMspCapable()
	{
		// 0x100 is above one byte, but the int mask test handles it like the lower bits.
		return isDlparBitCapable(0x100);
	}

	public String getTcpIpInfo()
	{
		return (String)getProperty(TCP_INFO);
	}
	
	public void setTcpIpInfo(String gtePortNumbers)
	{
		setProperty(TCP_INFO, gtePortNumbers);
	}

	public UnsignedInt8 getOpPanelWindowCount()
	{
		return (UnsignedInt8)getProperty(OP_PANEL_WIN_COUNT);
	}
	
	public String getOpPanelValue()
	{
		return (String)getProperty(OP_PANEL_VALUE);
	}
	
	/**
	 * Null until setExtendedAttributes runs with LPARDATA_CURRENT_SRC set.
	 */
	public SRCEntry getSrc()
	{
		return (SRCEntry)getProperty(SRC);
	}
	
	public String getActiveProfile()
	{
		return (String)getProperty(ACTIVE_PROFILE);
	}

	public void setActiveProfile(String profileName){
		
		setProperty(ACTIVE_PROFILE, profileName);
	}
	
	public String getDefaultProfile()
	{
		return (String)getProperty(DEFAULT_PROFILE);
	}

	/**
	 * Stores the name that canDeleteProfile protects from deletion.
	 */
	public void setDefaultProfile(String profileName){
		
		setProperty(DEFAULT_PROFILE, profileName);
	}
	
	public UnsignedInt8 getIplSource()
	{
		// getIplSourceString turns this raw value into a letter for output.
		return (UnsignedInt8)getProperty(IPL_SOURCE);
	}
	
	public void setIplSource(UnsignedInt8 iplSource)
	{
		setProperty(IPL_SOURCE, iplSource);
	}
	
	public UnsignedInt8 getElectErrReporting()
	{
		return (UnsignedInt8)getProperty(ELECT_ERR_REPORTING);
	}

	public void setElectErrReporting(UnsignedInt8 reportnConn)
	{
		setProperty(ELECT_ERR_REPORTING, reportnConn);
	}
	
	public UnsignedInt16 getPartitionAvailabilityPriority()
	{
		return (UnsignedInt16)getProperty(PARTITION_AVAIL_PRIORITY);
	}
	public void setPartitionAvailabilityPriority(UnsignedInt16 priority)
	{
		setProperty(PARTITION_AVAIL_PRIORITY, priority);
	}
	/**
	 * On any failure nothing is stored and PIHscClientException is thrown with code "8000".
	 */
	public void setPartitionAvailabilityPriority(String priority) throws PIHscClientException
	{
		UnsignedInt16 priorityInt = null;
		boolean validated = true;
		try{
			// A number that does not parse, or a value outside the UnsignedInt16 range (if the
			// constructor checks it), is reported through the same exception below.
			priorityInt = new UnsignedInt16(priority);
		}
		catch(NumberFormatException nfe){
			validated = false;
		}
		
		if(validated){
			// The lower bound needs no check, because UnsignedInt16 cannot be negative. So the
			// valid range is 0 to 255.
			if(priorityInt.intValue() >  PARTITION_AVAIL_PRIORITY_MAX_VALUE)
			{
				validated = false;
			}
		}
		
		// Example: "191" is stored, while "256" and "abc" both reach the throw below.
		if(validated == true)
		{
			setProperty(PARTITION_AVAIL_PRIORITY, priorityInt);
		}
		else
		{
			String args[] = {priority, String.valueOf(PARTITION_AVAIL_PRIORITY_MIN_VALUE), String.valueOf(PARTITION_AVAIL_PRIORITY_MAX_VALUE)};
			// The message gets the rejected text and the 0 and 255 bounds.
			throw new PIHscClientException("8000", "PIHscCmdLineBundle",
					"INVALID_PARTITION_AVAIL_PRIORITY_VALUE", args, 
					null);			
		}
	}

	public UnsignedInt8 getPowerOnWithHyp()
	{
		return (UnsignedInt8)getProperty(POWER_ON_WITH_HYP);
	}

	public UnsignedInt8 getRedundantErrPath()
	{
		return (UnsignedInt8)getProperty(REDUNDANT_ERR_PATH);
	}
	
	public UnsignedInt8 getKeylock()
	{
		return (UnsignedInt8)getProperty(LPAR_KEYLOCK);
	}
	/**
	 * Output shows 2 as "manual", 4 as "norm" and other values as their number.
	 */
	public void setKeylock(UnsignedInt8 lparKeyLock)
	{
		setProperty(LPAR_KEYLOCK, lparKeyLock);
	}

	public UnsignedInt8 getCurProcType()
	{
		return (UnsignedInt8)getProperty(CUR_PROC_TYPE);
	}

	public boolean isProcModeShared()
	{
		UnsignedInt8 proc_mode = (UnsignedInt8)getProperty(CUR_PROC_TYPE);
		// A missing mode counts as not shared. Every value other than 255 counts as shared.
		if (proc_mode != null && proc_mode.intValue() != 255) { return true; }
		return false;
	}

	public UnsignedInt8 getCurSharingMode()
	{
		return (UnsignedInt8)getProperty(CUR_SHARING_MODE);
	}
	
	public UnsignedInt8 getCurDonorMode()
	{
		return (UnsignedInt8)getProperty(CUR_DONOR_MODE);
	}
	/**
	 * Stored as given. Only the CUR_SHARING_MODE output reads it, as a second argument to
	 * getSharingModeString.
	 */
	public void setCurDonorMode(UnsignedInt8 donorModeShared)
	{
		setProperty(CUR_DONOR_MODE,donorModeShared);
	}
	
	/**
	 * Uncapped weight is read as one byte and stored as UnsignedInt16
	 * 
	 * @return UnsignedInt16
	 */
	public UnsignedInt16 getCurUncappedWeight()
	{
		return (UnsignedInt16)getProperty(CUR_UNCAPPED_WEIGHT);
	}
	
	public UnsignedInt16 getCurMinProcs() 
	{
		return (UnsignedInt16)getProperty(CUR_MIN_PROCS);
	}

	public UnsignedInt16 getCurAllocProcs() 
	{
		return (UnsignedInt16)getProperty(CUR_ALLOC_PROCS);
	}

	public UnsignedInt16 getCurMaxProcs() 
	{
			return (UnsignedInt16)getProperty(CUR_MAX_PROCS);
	}

	/**
	 * Units are an integer form. Output turns them into decimal text with convertIntToFloatString.
	 */
	public UnsignedInt32 getCurMinProcUnits() 
	{
		return (UnsignedInt32)getProperty(CUR_MIN_PROC_UNITS);
	}

	public UnsignedInt32 getCurAllocProcUnits() 
	{
		return (UnsignedInt32)getProperty(CUR_ALLOC_PROC_UNITS);
	}

	public UnsignedInt32 getCurMaxProcUnits() 
	{
		return (UnsignedInt32)getProperty(CUR_MAX_PROC_UNITS);
	}
	
	public UnsignedInt8 getPendProcType()
	{
		return (UnsignedInt8)getProperty(PEND_PROC_TYPE);
	}

	/**
	 * Output also writes this mode in the PEND_SHARED_POOL_ID column.
	 */
	public void setPendProcType(UnsignedInt8 value)
	{
		setProperty(PEND_PROC_TYPE, value);
	}
	
	public String getPendSharedPoolName()
	{
		return (String)getProperty(PEND_SHARED_POOL_NAME);
	}
	
	/**
	 * getPendSharedPoolName reads the same key.
	 */
	public void setPendSharedProcPoolName(String value)
	{
		setProperty(PEND_SHARED_POOL_NAME, value);
	}
		
	public UnsignedInt8 getPendSharingMode() {
		return (UnsignedInt8)getProperty(PEND_SHARING_MODE);
	}

	public void setPendSharingMode(UnsignedInt8 value) {
		setProperty(PEND_SHARING_MODE, value);
	}

	public UnsignedInt8 getPendDonorMode() {
		return (UnsignedInt8)getProperty(PEND_DONOR_MODE);
	}

	public void setPendDonorMode(UnsignedInt8 value)
	{
		setProperty(PEND_DONOR_MODE, value);
	}

	public UnsignedInt16 getPendUncappedWeight() 
	{
		return (UnsignedInt16)getProperty(PEND_UNCAPPED_WEIGHT);
	}
	/**
	 * Takes an UnsignedInt16 so it matches the type the load step stores after widening.
	 */
	public void setPendUncappedWeight(UnsignedInt16 value)
	{
		setProperty(PEND_UNCAPPED_WEIGHT, value);
	}
	
	public UnsignedInt16 getPendMinProcs()
	{
		return (UnsignedInt16)getProperty(PEND_MIN_PROCS);
	}
	public void setPendMinProcs(UnsignedInt16 value)
	{
			setProperty(PEND_MIN_PROCS, value);
	}
	public UnsignedInt16 getPendAllocProcs() 
	{
		return (UnsignedInt16)getProperty(PEND_ALLOC_PROCS);
	}
	public void setPendAllocProcs(UnsignedInt16 value)
	{
		setProperty(PEND_ALLOC_PROCS, value);
	}
	
	public UnsignedInt16 getPendMaxProcs() {
		return (UnsignedInt16)getProperty(PEND_MAX_PROCS);
	}

	public void setPendMaxProcs(UnsignedInt16 value)
	{
		setProperty(PEND_MAX_PROCS, value);
	}
	public UnsignedInt32 getPendMinProcUnits()
	{
		return (UnsignedInt32)getProperty(PEND_MIN_PROC_UNITS);
	}
	public void setPendMinProcUnits(UnsignedInt32 value)
	{
		setProperty(PEND_MIN_PROC_UNITS, value);
	}
	public UnsignedInt32 getPendAllocProcUnits() {
		return (UnsignedInt32)getProperty(PEND_ALLOC_PROC_UNITS);
	}
	public void setPendAllocProcUnits(UnsignedInt32 value)
	{
		setProperty(PEND_ALLOC_PROC_UNITS, value);
	}
	public UnsignedInt32 getPendMaxProcUnits() {
		return (UnsignedInt32)getProperty(PEND_MAX_PROC_UNITS);
	}
	public void setPendMaxProcUnits(UnsignedInt32 value)
	{
		setProperty(PEND_MAX_PROC_UNITS, value);
	}
	public UnsignedInt8 getRuntimeProcType()
	{
		return (UnsignedInt8)getProperty(RUNTIME_PROC_TYPE);
	}
	public void setRuntimeProcType(UnsignedInt8 value)
	{
		setProperty(RUNTIME_PROC_TYPE, value);
	}
	public UnsignedInt8 getRuntimeSharingMode()
	{
		return (UnsignedInt8)getProperty(RUNTIME_SHARING_MODE);
	}
	public void setRuntimeSharingMode(UnsignedInt8 value)
	{
		setProperty(RUNTIME_SHARING_MODE, value);
	}
	public UnsignedInt8 getRuntimeDonorMode() {
		return (UnsignedInt8)getProperty(RUNTIME_DONOR_MODE);
	}

/**
 * Stored as given. The runtime sharing mode output passes it to getSharingModeString.
 */
public void setRuntimeDonorMode(UnsignedInt8 value) {
	setProperty(RUNTIME_DONOR_MODE, value);
}

	public UnsignedInt16 getRuntimeUncappedWeight()
	{
		return (UnsignedInt16)getProperty(RUNTIME_UNCAPPED_WEIGHT);
	}

	public void setRuntimeUncappedWeight(UnsignedInt16 value)
	{
		setProperty(RUNTIME_UNCAPPED_WEIGHT, value);
	}

	public UnsignedInt16 getRuntimeProcs()
	{
		return (UnsignedInt16)getProperty(RUNTIME_PROCS);
	}

	public void setRuntimeProcs(UnsignedInt16 value)
	{
		setProperty(RUNTIME_PROCS, value);
	}
	public UnsignedInt32 getRuntimeProcUnits()
	{
		return (UnsignedInt32)getProperty(RUNTIME_PROC_UNITS);
	}
	public void setRuntimeProcUnits(UnsignedInt32 value)
	{
		setProperty(RUNTIME_PROC_UNITS, value);
	}
	
	public UnsignedInt32 getCurMinMem()
	{
		return (UnsignedInt32)getProperty(CUR_MIN_MEM);		
	}
	
	public UnsignedInt32 getCurAllocMem()
	{
		return (UnsignedInt32)getProperty(CUR_ALLOC_MEM);
	}

	public UnsignedInt32 getCurMaxMem()
	{
		return (UnsignedInt32)getProperty(CUR_MAX_MEM);
	}
	
	public UnsignedInt8 getMemMode()
	{
		return (UnsignedInt8)getProperty(MEM_MODE);
	}
	
	/**
	 * This method will return the property value for MEM_MODE_FOR_MIG,
	 * used in migration
	 * @return
	 */
	public UnsignedInt8 getMemModeForMig(){
		// Null unless setMemModeForMig has been called, since loading does not fill it.
		return (UnsignedInt8 ) getProperty(MEM_MODE_FOR_MIG);
	}
	
	/**
	 * This method returns the Auto Calculated Entitled Memory value.
	 */
	public UnsignedInt8 getAutoEntitledMem() {
		return (UnsignedInt8) getProperty(AUTO_ENTITLED_MEM);
	}

	/**
	 * This method sets the Auto Calculated Entitled Memory value.
	 * @param value Entitled Memory
	 */
	public void setAutoEntitledMem(UnsignedInt8 value) {
		setProperty(AUTO_ENTITLED_MEM, value);
	}
	
	public boolean isMemModeShared()
	{
		// A NullPointerException raised anywhere in this block, including inside
		// LparMem.isMemModeShared, is reported as false.
		try
		{
			UnsignedInt8 memMode = (UnsignedInt8)getProperty(MEM_MODE);
			if (memMode == null) { return false; }
			return LparMem.isMemModeShared(memMode.intValue());
		}
		catch (NullPointerException ex){
			return false;
		}
	}

	/**
	 * This method will return true if the Memory Mode is Shared for Migration,
	 * used in migration
	 * @return
	 */
	public boolean isMemModeSharedForMig(){
		// b is not changed, so any value other than null and PSP_NOT_AVAILABLE returns true. For
		// example, 0 or 1 return true and 255 returns false.
		boolean b=true;
		UnsignedInt8 memModeForMig = (UnsignedInt8)getProperty(MEM_MODE_FOR_MIG);
		System.out.println("isMemModeSharedForMig() <> memModeForMig = " + memModeForMig);
		if (memModeForMig == null || memModeForMig.intValue() == PSP_NOT_AVAILABLE){ 
			return false; 
		}
		return b;
	}
	
	public UnsignedInt32 getCurrEntitledMem() 
	{
		return (UnsignedInt32)getProperty(CURR_ENTITLED_MEM);
	}
	
	/**
	 * Stored as given. toString shows it for display only when memory is shared.
	 */
	public void setCurrEntitledMem(UnsignedInt32 value)
	{
		setProperty(CURR_ENTITLED_MEM, value);
	}
	
	public UnsignedInt8 getCurrMemWeight() {
		return (UnsignedInt8)getProperty(CURR_MEM_WEIGHT);
	}

	public void setCurrMemWeight(UnsignedInt8 value)
	{
		setProperty(CURR_MEM_WEIGHT, value);
	}
	
	public void setMemMode(UnsignedInt8 value)
	{
		setProperty(MEM_MODE, value);
	}
	
	/**
	 * This setter is the only writer of MEM_MODE_FOR_MIG in this class.
	 */
	public void setMemModeForMig(UnsignedInt8 value){
		setProperty(MEM_MODE_FOR_MIG, value);
	}

	public UnsignedInt8 getPSPUsage() {
		return (UnsignedInt8)getProperty(PSP_USAGE);
	}

	public void setPSPUsage(UnsignedInt8 psp_usage)
	{
		setProperty(PSP_USAGE, psp_usage);
	}
	
	public UnsignedInt8 getPSPUsageForMig() {
		return (UnsignedInt8)getProperty(PSP_USAGE_FOR_MIG);
	}

	/**
	 * This setter is the only writer of PSP_USAGE_FOR_MIG in this class.
	 */
	public void setPSPUsageForMig(UnsignedInt8 psp_usage)
	{
		setProperty(PSP_USAGE_FOR_MIG, psp_usage);
	}
	
	public String getPrimaryPSPName() {
		return (String)getProperty(PRIMARY_PSP_NAME);
	}

	public UnsignedInt16 getPrimaryPSPId()
	{
		return (UnsignedInt16)getProperty(PRIMARY_PSP_ID);
	}
	
	public UnsignedInt16 getSecondaryPSPId()	{
		return (UnsignedInt16)getProperty(SECONDARY_PSP_ID);
	}


	public void setPrimaryPSPName(String pspName) {
		setProperty(PRIMARY_PSP_NAME, pspName);
	}

	public String getSecondaryPSPName() {
		return (String)getProperty(SECONDARY_PSP_NAME);
	}

	public void setSecondaryPSPName(String pspName) {
		setProperty(SECONDARY_PSP_NAME, pspName);
	}

	/**
	 * Stores the id as given. Output writes "none" when shared memory has no primary id.
	 */
	public void setPrimaryPSPId(UnsignedInt16 pspId) {
		setProperty(PRIMARY_PSP_ID, pspId);
	}

	public void setSecondaryPSPId(UnsignedInt16 pspId){
		setProperty(SECONDARY_PSP_ID, pspId);
	}

	public String getCurrentPSPName ()
	{
		return (String)getProperty(CURR_PSP_NAME);
	}
	
	public void setCurrentPSPName(String pspName)
	{
		setProperty(CURR_PSP_NAME, pspName);
	}
	
	public UnsignedInt16 getCurrentPSPId()		{
		return (UnsignedInt16)getProperty(CURR_PSP_ID);
	}

	/**
	 * Output treats null and 255 alike when memory is shared.
	 */
	public void setCurrentPSPId(UnsignedInt16 pspId){
		setProperty(CURR_PSP_ID, pspId);
	}

	public UnsignedInt8 getEntUsage()
	{
		return (UnsignedInt8)getProperty(ENT_USAGE);
	}
	/**
	 * The AUTO_ENTITLED_MEM output reads this value with intValue, so with shared memory it must
	 * be set before that column is requested.
	 */
	public void setEntUsage(UnsignedInt8 entUsage)
	{
		setProperty(ENT_USAGE, entUsage);
	}
	
	public UnsignedInt8 getPspAttribute()
	{
		return (UnsignedInt8)getProperty(PSP_ATTRIBUTE);
	}
	public void setPspAttribute(UnsignedInt8 pspAttribute)
	{
		setProperty(PSP_ATTRIBUTE,pspAttribute);
	}

	public UnsignedInt16 getCurMinHugePageMem()
	{
		return (UnsignedInt16)getProperty(CUR_MIN_HUGE_PAGE_MEM);
	}

	public UnsignedInt16 getCurAllocHugePageMem()
	{
		return (UnsignedInt16)getProperty(CUR_ALLOC_HUGE_PAGE_MEM);
	}

	public UnsignedInt16 getCurMaxHugePageMem()
	{
		return (UnsignedInt16)getProperty(CUR_MAX_HUGE_PAGE_MEM);
	}

	public UnsignedInt32 getPendMinMem() 
	{
		return (UnsignedInt32)getProperty(PEND_MIN_MEM);
	}
	
	public UnsignedInt32 getPendEntMem() 
	{
		return (UnsignedInt32)getProperty(PEND_ENTITLED_MEM);
	}
	
	public void setPendEntMem(UnsignedInt32 value)
	{
		setProperty(PEND_ENTITLED_MEM, value);
	}

	public UnsignedInt8 getPendMemWeight() 
	{
		return (UnsignedInt8)getProperty(PEND_MEM_WEIGHT);
	}
	
	public void setPendMemWeight(UnsignedInt8 value)
	{
		setProperty(PEND_MEM_WEIGHT, value);
	}
	
	public void setPendMinMem(UnsignedInt32 value)
	{
		setProperty(PEND_MIN_MEM, value);
	}

	/**
	 *  Allocated Firmware BSR Arrays
	 * @return
	 */
	public UnsignedInt32 getCurAllocBSRArrays()
	{
		// Null when the source did not supply the value, since loading keeps it only when present.
		return (UnsignedInt32)getProperty(CUR_BSR_ARRAYS);
	}

	public UnsignedInt16 getPendMinHugePageMem() 
	{
		return (UnsignedInt16)getProperty(PEND_MIN_HUGE_PAGE_MEM);
	}

	public void setPendMinHugePageMem(UnsignedInt16 value)
	{
		setProperty(PEND_MIN_HUGE_PAGE_MEM, value);
	}

	public UnsignedInt32 getPendAllocMem() 
	{
		return (UnsignedInt32)getProperty(PEND_ALLOC_MEM);
	}
	
	public void setPendAllocMem(UnsignedInt32 value)
	{
		setProperty(PEND_ALLOC_MEM, value);
	}

	public UnsignedInt16 getPendAllocHugePageMem() 
	{
		return (UnsignedInt16)getProperty(PEND_ALLOC_HUGE_PAGE_MEM);
	}

	public void setPendAllocHugePageMem(UnsignedInt16 value) 
	{
		setProperty(PEND_ALLOC_HUGE_PAGE_MEM, value);
	}

	public UnsignedInt32 getPendMaxMem()
	{
		return (UnsignedInt32)getProperty(PEND_MAX_MEM);
	}
	public void setPendMaxMem(UnsignedInt32 value)
	{
		setProperty(PEND_MAX_MEM, value);
	}
	public UnsignedInt16 getPendMaxHugePageMem() 
	{
		return (UnsignedInt16)getProperty(PEND_MAX_HUGE_PAGE_MEM);
	}

	public void setPendMaxHugePageMem(UnsignedInt16 value) 
	{
		setProperty(PEND_MAX_HUGE_PAGE_MEM, value);
	}

	public UnsignedInt32 getRuntimeMem()
	{
		return (UnsignedInt32)getProperty(RUNTIME_MEM);
	}

	public void setRuntimeMem(UnsignedInt32 value)
	{
		setProperty(RUNTIME_MEM, value);
	}
	public UnsignedInt32 getRuntimeEntMem() {
		return (UnsignedInt32)getProperty(RUN_ENTITLED_MEM);
	}
	public void setRuntimeEntMem(UnsignedInt32 value)
	{
		setProperty(RUN_ENTITLED_MEM, value);
	}
	public UnsignedInt8 getRuntimeMemWeight()
	{
		return (UnsignedInt8)getProperty(RUN_MEM_WEIGHT);
	}
	public void setRuntimeMemWeight(UnsignedInt8 value)
	{
		setProperty(RUN_MEM_WEIGHT, value);
	}
	public UnsignedInt16 getRuntimeHugePageMem()
	{
		return (UnsignedInt16)getProperty(RUNTIME_HUGE_PAGE_MEM);
	}

	public void setRuntimeHugePageMem(UnsignedInt16 value)
	{
		setProperty(RUNTIME_HUGE_PAGE_MEM, value);
	}
	
	public UnsignedInt32 getRuntimeMinMem()
	{
		return (UnsignedInt32)getProperty(RUNTIME_MIN_MEM);
	}

	/**
	 * Returned exactly as loaded from ReqMinMemForMax. No value in this class is derived from it.
	 */
	public UnsignedInt32 getReqMinForMax() 				
	{
		return (UnsignedInt32)getProperty(REQ_MIN_MAX);
	}

	public UnsignedInt16 getCurMinIntPerf() 		
	{
		return (UnsignedInt16)getProperty(CUR_MIN_INT_PERF);
	}

	public UnsignedInt16 getCurAllocIntPerf() 	
	{
		return (UnsignedInt16)getProperty(CUR_ALLOC_INT_PERF);
	}
	
	public UnsignedInt16 getCurMaxIntPerf() 	
	{
		return (UnsignedInt16)getProperty(CUR_MAX_INT_PERF);
	}

	public UnsignedInt16 getPendMinIntPerf() 
	{
		return (UnsignedInt16)getProperty(PEND_MIN_INT_PERF);
	}

	public void setPendMinIntPerf(UnsignedInt16 value)
	{
		setProperty(PEND_MIN_INT_PERF, value);
	}

	public UnsignedInt16 getPendAllocIntPerf() 
	{
		return (UnsignedInt16)getProperty(PEND_ALLOC_INT_PERF);
	}
	public void setPendAllocIntPerf(UnsignedInt16 value)
	{
		setProperty(PEND_ALLOC_INT_PERF, value);
	}
	public UnsignedInt16 getPendMaxIntPerf() {
		return (UnsignedInt16)getProperty(PEND_MAX_INT_PERF);
	}

	public void setPendMaxIntPerf(UnsignedInt16 value)
	{
		setProperty(PEND_MAX_INT_PERF, value);
	}
	public UnsignedInt16 getRuntimeIntPerf()
	{
		return (UnsignedInt16)getProperty(RUNTIME_INT_PERF);
	}
	public void setRuntimeIntPerf(UnsignedInt16 value)
	{
		setProperty(RUNTIME_INT_PERF, value);
	}
	public UnsignedInt16 getValidIntPerfMin() 
	{
		return (UnsignedInt16)getProperty(VALID_INT_PERF_MIN);
	}
	public UnsignedInt16 getValidIntPerfMax()
	{
		return (UnsignedInt16)getProperty(VALID_INT_PERF_MAX);
	}

	public UnsignedInt8 getVirtualOptiConnect() {
		return (UnsignedInt8)getProperty(VIRTUAL_OPTICONNECT);
	}
	public void setVirtualOptiConnect(UnsignedInt8 value)
	{
		setProperty(VIRTUAL_OPTICONNECT, value);
	}
	public UnsignedInt8 getHSLOptiConnect() 
	{
		return (UnsignedInt8)getProperty(HSL_OPTICONNECT);
	}
	public void setHSLOptiConnect(UnsignedInt8 value)
	{
		setProperty(HSL_OPTICONNECT, value);
	}

	public UnsignedInt32 getLoadSourceDRCIndex() 
	{
		return (UnsignedInt32)getProperty(LOADSOURCE_INDEX);
	}

	public void setLoadSourceDRCIndex(UnsignedInt32 index)
	{
		setProperty(LOADSOURCE_INDEX, index);
	}

	public UnsignedInt32 getAltLoadSourceDRCIndex()
	{
		return (UnsignedInt32)getProperty(ALT_LOADSOURCE_INDEX);
	}

	public void setAltLoadSourceDRCIndex(UnsignedInt32 index)
	{
		setProperty(ALT_LOADSOURCE_INDEX, index);
	}

	/**
	 * Only setDataFromRClientObject stores this index.
	 */
	public UnsignedInt32 getOldAltLoadSourceDRCIndex() 
	{
		return (UnsignedInt32)getProperty(OLD_ALT_LOADSOURCE_INDEX);
	}
	
	public UnsignedInt32 getConsoleDRCIndex() 
	{
		return (UnsignedInt32)getProperty(CONSOLE_INDEX);
	}
	
	public void setConsoleDRCIndex(UnsignedInt32 index)
	{
		setProperty(CONSOLE_INDEX, index);
	}

	public UnsignedInt32 getAltConsoleDRCIndex() 
	{
		return (UnsignedInt32)getProperty(ALT_CONSOLE_INDEX);
	}
	
	public void setAltConsoleDRCIndex(UnsignedInt32 index)
	{
		setProperty(ALT_CONSOLE_INDEX, index);
	}

	public UnsignedInt32 getECSDRCIndex() 
	{
		return (UnsignedInt32)getProperty(ECS_INDEX);
	}

	public void setECSDRCIndex(UnsignedInt32 index)
	{
		setProperty(ECS_INDEX, index);
	}

	/**
	 * Each position in the array corresponds to an I/O adapter type.
	 * If the value at that position is true, the corresponding I/O adapter type
	 * is tagged.
	 */
	public Boolean[] getTaggedIOInfo()
	{
		// Entries may be null where the loaded list was padded to six.
		return (Boolean[])getProperty(TAGGED_IO_INFO);
	}

	/**
	 * Each position in the array corresponds to an I/O adapter type.
	 * If the value at that position is true, the corresponding I/O adapter type
	 * is tagged.
	 */
	public void setTaggedIOInfo(Boolean[] info)
	{
		setProperty(TAGGED_IO_INFO, info);
	}

	public UnsignedInt8 getVirtualServiceLED() 
	{
		return (UnsignedInt8)getProperty(VIRTUAL_SERVICE_LED);
	}
	
	public UnsignedInt16 getCurMaxVirtualIO() 

	{
		return (UnsignedInt16)getProperty(CUR_MAX_VIRTUAL_IO);
	}
	public UnsignedInt16 getPendMaxVirtualIO() {
		return (UnsignedInt16)getProperty(PEND_MAX_VIRTUAL_IO);
	}

	public void setPendMaxVirtualIO(UnsignedInt16 value) {
		setProperty(PEND_MAX_VIRTUAL_IO, value);
	}
		
	/**
	 * Cast to Boolean, unlike most flags here, which are UnsignedInt8. A stored value of another
	 * type throws ClassCastException.
	 */
	public Boolean getServiceAuthority() {
		return (Boolean)getProperty(SERVICE_AUTHORITY);
	}

	public ArrayList<?> getSNIDeviceList() {
		return (ArrayList<?>)getProperty(SNI_DEVICE_IDS);
	}
	
	public void setSNIDeviceList(ArrayList<?> sniList) {
		setProperty(SNI_DEVICE_IDS, sniList);
	}
		
	/**
	 * Output converts this code with getLparProcCompatModeString, where unknown codes give null.
	 */
	public UnsignedInt8 getCurLparProcCompatMode()
	{
		return (UnsignedInt8)getProperty(CUR_LPAR_PROC_COMPAT_MODE);
	}
	
	public UnsignedInt8 getDesiredLparProcCompatMode()
	{
		return (UnsignedInt8)getProperty(DESIRED_LPAR_PROC_COMPAT_MODE);
	}
	
	public UnsignedInt8 getSharedProcPoolId()
	{
		UnsignedInt8 rc = (UnsignedInt8)getProperty(CUR_PROC_TYPE);
		// This returns the current processor mode value as the pool id. It is null when the mode
		// is missing or is 255.
		if ((rc != null) && (!isProcModeShared())) { return null; }

		// Example: a mode of 3 returns that same UnsignedInt8 3, while 255 returns null through
		// the check above.
		if (rc == null || rc.shortValue() == 255) 
		{
			return null;
		}
		return rc;

	}


	/**
	 * Builds one CSV record from the requested keys through CSVRecord.append, which also receives
	 * forDisplay. With forDisplay true, many columns are left out entirely when they do not apply
	 * to this partition, while parse output writes them, often as null.
	 */
	public String toString( String[] keys, boolean forDisplay, String partitionNameSeparator)
	{
		// The keys are written in the order of the keys argument. Unknown keys are skipped
		// silently.
		CSVRecord csv = new CSVRecord(true, partitionNameSeparator);
		
		String key = null;
		// Each key is matched against the branches in order and the first match wins. A key listed
		// twice is processed twice.
		for(int count = 0; count < keys.length; count++) 
		{
			key = keys[count];			
			// The partition id comes from the internal name. When there is none, the literal text
			// "null" is written.
			if(PARTITION_ID.equals(key))
			{
				String lparID = null;
				if(null == getProperty(INTERNAL_NAME))
				{
					lparID = "null";
				}
				else
				{
					// getLparID takes the slot id from the internal name, so this column comes
					// from the name even if a PARTITION_ID property is set.
					lparID = getLparID().toString();		
				}

				CSVRecord.append(csv, key, lparID, forDisplay);
			}
			else if(NAME.equals(key) || USER_DEFINED_NAME.equals(key))
			{
				// Both name keys write the user defined name.
				CSVRecord.append(csv, key, getProperty(USER_DEFINED_NAME), forDisplay);
			}
			else if(PARTITION_TYPE.equals(key))
			{
				// Writes the untranslated type text, such as STRING_RPA, not the stored
				// PARTITION_TYPE bundle text. A null state writes null.
				CSVRecord.append(csv, key, getLparTypeString((UnsignedInt8)getProperty(DEFINITION_STATE)), forDisplay);
			}
			else if (PARTITION_ENVIRONMENT.equals(key))
			{
				CSVRecord.append(csv, key, getLparTypeString((UnsignedInt8)getProperty(DEFINITION_STATE)), forDisplay);
			}
			else if(DEFINITION_STATE.equals(key))
			{
				/* output the raw bootable state */
				CSVRecord.append(csv, key, getDefStateString((UnsignedInt8)getProperty(DEFINITION_STATE)), forDisplay);
			}
			else if(CLUSTER_ID.equals(key))
			{
				UnsignedInt16 clusterID = (UnsignedInt16)getProperty(CLUSTER_ID);			

				// 65535, as well as null, is shown as "none".
				if((null == clusterID) ||(clusterID.intValue() == 65535 ))
				{
					System.out.println(" The work group id is null or there is no cluster ");
					CSVRecord.append(csv, key, STRING_NO_CLUSTER, forDisplay);
				
				}
				else
				{
					System.out.println(" The work group id is "+ clusterID);
					CSVRecord.append(csv, key, clusterID, forDisplay);
				
				}
				
			}
			else if(SHARED_POOL_UTILIZATION_AUTHORITY.equals(key))
			{
				CSVRecord.append(csv, key, getProperty(SHARED_POOL_UTILIZATION_AUTHORITY), forDisplay);
			}
			else if(ALLOW_PERFORMANCE_COLLECTION.equals(key))
			{
				// Writes the shared pool authority value for this key too.
				CSVRecord.append(csv, key, getProperty(SHARED_POOL_UTILIZATION_AUTHORITY), forDisplay);
			}
			else if(HOSTING_PARTITIONS.equals(key))
			{
				UnsignedInt16[] hids = (UnsignedInt16[])getProperty(HOSTING_PARTITIONS);
				
				// With no hosting partitions, the value written is "none", the same text as for no
				// cluster.
				if(null == hids || hids.length <= 0)
				{
					CSVRecord.append(csv, key, STRING_NO_CLUSTER, forDisplay);					
				}
				else
				{
					// The ids are joined with commas into one field.
					CSVRecord acsv = new CSVRecord(true, ",");
					for(int jcount = 0; jcount < hids.length; jcount++)
					{
						// The ids are added in stored order to an inner record, whose toString
						// becomes a single field of the outer record.
						acsv.add(hids[jcount]);
					}
					
					CSVRecord.append(csv, key, acsv.toString(), forDisplay);	
				}
			}
			else if (LOGICAL_SERIAL.equals(key)){
					CSVRecord.append(csv, key, getProperty(LOGICAL_SERIAL), forDisplay);
			}
			else if(OS_VERSION.equals(key)){
				
				CSVRecord.append(csv, key, getProperty(OS_VERSION), forDisplay);
			}
			else if(FUNCTIONAL_CONFIG.equals(key)){
				
				// Nothing in this class stores FUNCTIONAL_CONFIG, so this writes whatever a caller
				// may have set, or null.
				CSVRecord.append(csv, key, getProperty(FUNCTIONAL_CONFIG), forDisplay);
			}
			else if (STATE.equals(key))
			{
				// Uses Locale.US through getStateString(), which combines partition and migration
				// state.
				CSVRecord.append(csv, key, getStateString(), forDisplay);
			}
			else if (BOOT_MODE.equals(key))
			{
				// Boot mode is in display only if it is an RPA partition
				if (forDisplay == false || isRPA() == true) {
					// Parse output always gets this column. The text comes from
					// PILPARProfileDataBean, with the OS400 flag passed along.
					CSVRecord.append(csv, key, PILPARProfileDataBean.getBootModeString((UnsignedInt8)getProperty(BOOT_MODE), isOS400()), forDisplay);
				}
			}
			else if(OP_PANEL_WIN_COUNT.equals(key))
			{
				CSVRecord.append(csv, key, getProperty(OP_PANEL_WIN_COUNT), forDisplay);
			}
			else if(DLPAR_CAPABILITIES.equals(key)){				
				CSVRecord.append(csv, key, getProperty(DLPAR_CAPABILITIES), forDisplay);
			}
			else if (IPL_SOURCE.equals(key))
			{
				if (forDisplay == false || isOS400() == true) {
					// In parse output for other partition types, getIplSourceString returns null
					// and that null is written.
					CSVRecord.append(csv, key, getIplSourceString((UnsignedInt8)getProperty(IPL_SOURCE), isOS400()), forDisplay);
				}
			}
			else if (ELECT_ERR_REPORTING.equals(key))
			{
				if (forDisplay == false || isOS400() == true) {
				CSVRecord.append(csv, key, getProperty(ELECT_ERR_REPORTING), forDisplay);
				}
			}
			else if (PARTITION_AVAIL_PRIORITY.equals(key))
			{
				// For these three keys, both output forms write "unavailable" in place of a
				// missing value.
				if(getProperty(PARTITION_AVAIL_PRIORITY) != null) 
				{
					CSVRecord.append(csv, key, getProperty(PARTITION_AVAIL_PRIORITY), forDisplay);
				}
				else
				{
					CSVRecord.append(csv, key, "unavailable", forDisplay); //$NON-NLS-1$
				}

			}
			else if (POWER_ON_WITH_HYP.equals(key))
			{
				if (getProperty(POWER_ON_WITH_HYP) != null) 
				{
					CSVRecord.append(csv, key, getProperty(POWER_ON_WITH_HYP), forDisplay);
				}
				else
				{
					CSVRecord.append(csv, key, "unavailable", forDisplay); //$NON-NLS-1$
				}
			}
			else if (REDUNDANT_ERR_PATH.equals(key))
			{
				if (getProperty(REDUNDANT_ERR_PATH) != null) 
				{
					CSVRecord.append(csv, key, getProperty(REDUNDANT_ERR_PATH), forDisplay);
				}
				else
				{
					CSVRecord.append(csv, key, "unavailable", forDisplay); //$NON-NLS-1$
				}
			}
			else if (MSP.equals(key))
			{
				UnsignedInt8 defState = getDefinitionState();
				// For display, MSP is written only for RPA I/O servers, as "unavailable" when it
				// is missing. The non-display form writes the raw value, which may be null.
				if (forDisplay == false || (defState != null && isRPAIOServer())) {
					if (defState == null || isRPAIOServer() == false) {
						// Parse output for a partition that is not an RPA I/O server, or has no
						// definition state, writes the raw MSP value.
						CSVRecord.append(csv, key, getMsp(), forDisplay);
					} else {
						UnsignedInt8 mspAttribute = getMsp();
						if (mspAttribute != null) {
							CSVRecord.append(csv, key, mspAttribute, forDisplay);
						} else {
							CSVRecord.append(csv, key, "unavailable", forDisplay); //$NON-NLS-1$
						}
					}
				}
			}
			else if (TIME_REFERENCE.equals(key))
			{
				UnsignedInt8 timeRefType = (UnsignedInt8)getProperty(TIME_REFERENCE);
				
				if(timeRefType != null)
				{
					CSVRecord.append(csv, key, timeRefType, forDisplay);
				}
				else
				{
					CSVRecord.append(csv, key, "unavailable", forDisplay); //$NON-NLS-1$
				}
			}
			else if(TCP_INFO.equals(key)){
				
				CSVRecord.append(csv, key, getProperty(TCP_INFO), forDisplay);
			}
			else if(SERVICE_AUTHORITY.equals(key)){
				CSVRecord.append(csv, key, getProperty(SERVICE_AUTHORITY), forDisplay);
			}
			else if (ACTIVE_PROFILE.equals(key))
			{
				// A null or empty profile name writes "none".
				String currProfile = (String)getProperty(ACTIVE_PROFILE);
				if( (currProfile != null) && !currProfile.isEmpty() )
				{
					CSVRecord.append(csv, key, currProfile, forDisplay);
				}
				else
				{
					CSVRecord.append(csv, key, "none", forDisplay); //$NON-NLS-1$
				}
			}
			else if (DEFAULT_PROFILE.equals(key)) {
				String defaultProfile = (String)getProperty(DEFAULT_PROFILE);
				if( (defaultProfile != null) && !defaultProfile.isEmpty() )
				{
					CSVRecord.append(csv, key, defaultProfile, forDisplay);
				}
				else
				{
					CSVRecord.append(csv, key, "none", forDisplay); //$NON-NLS-1$
				}
			}
			else if (CUR_SHARED_POOL_ID.equals(key)) 
			{
				UnsignedInt8 sppID = (UnsignedInt8)getProperty(CUR_PROC_TYPE);
				boolean procModeShared = isProcModeShared();
				// This writes the current processor mode value in the pool id column. A mode of
				// 255 writes null, and writes nothing at all for display.
				if  ( procModeShared ||(null != sppID) && sppID.shortValue() != 255 ){
					// Example: mode 3 writes 3. Mode 255 makes isProcModeShared false and fails
					// the second test, so the else branch runs.
					CSVRecord.append(csv, key, sppID, forDisplay);
				}
				else
				{
					if (forDisplay == false) {
						CSVRecord.append(csv, key, null, forDisplay);
					}
				}
			}
			else if (CUR_PROC_TYPE.equals(key))
			{
				// getProcTypeString turns the raw mode into text.
				CSVRecord.append(csv, key, PILPARProfileDataBean.getProcTypeString((UnsignedInt8)getProperty(CUR_PROC_TYPE)), forDisplay);
			}	
			else if (CUR_SHARING_MODE.equals(key))
			{
				// The donor and processor modes are passed so that the sharing text can depend on
				// them.
				CSVRecord.append(csv, key, PILPARProfileDataBean.getSharingModeString((UnsignedInt8)getProperty(CUR_SHARING_MODE), 
							(UnsignedInt8)getProperty(CUR_DONOR_MODE), (UnsignedInt8)getProperty(CUR_PROC_TYPE) ), forDisplay);
			}
			else if (CUR_UNCAPPED_WEIGHT.equals(key))
			{
				// Processing unit and weight columns are shown for display only when the mode is
				// unknown or shared. The pending and runtime rows also test the current mode.
				if (!forDisplay
						|| (getProperty(CUR_PROC_TYPE) == null || isProcModeShared())
						) {
					CSVRecord.append(csv, key, getProperty(CUR_UNCAPPED_WEIGHT), forDisplay);
				}
				
			}
			else if (CUR_MIN_PROCS.equals(key))
			{					
				// Processor counts are written as stored, with no display condition.
				CSVRecord.append(csv, key, getProperty(CUR_MIN_PROCS), forDisplay);
			}
			else if (CUR_ALLOC_PROCS.equals(key))
			{
				CSVRecord.append(csv, key, getProperty(CUR_ALLOC_PROCS), forDisplay);
			}
			else if(CUR_MAX_PROCS.equals(key))
			{					
				CSVRecord.append(csv, key, getProperty(CUR_MAX_PROCS), forDisplay);
			}
			else if (CUR_MIN_PROC_UNITS.equals(key))
			{
				// Same rule as the weight: shown for display when the current mode is missing or
				// shared.
				if (!forDisplay
						|| (getProperty(CUR_PROC_TYPE) == null || isProcModeShared())
						) {
					// The units are stored as scaled integers and turned into a decimal string for
					// output.
					CSVRecord.append(csv, key, PIHMCCommandUtils.convertIntToFloatString((UnsignedInt32)getProperty(CUR_MIN_PROC_UNITS)), forDisplay);
				}
			}
			else if (CUR_ALLOC_PROC_UNITS.equals(key))
			{
				if (!forDisplay
						|| (getProperty(CUR_PROC_TYPE) == null || isProcModeShared())
						) {
					CSVRecord.append(csv, key, PIHMCCommandUtils.convertIntToFloatString((UnsignedInt32)getProperty(CUR_ALLOC_PROC_UNITS)), forDisplay);
				}

			}
			else if (CUR_MAX_PROC_UNITS.equals(key))
			{
				if (!forDisplay
						|| (getProperty(CUR_PROC_TYPE) == null || isProcModeShared())
						) {
					CSVRecord.append(csv, key, PIHMCCommandUtils.convertIntToFloatString((UnsignedInt32)getProperty(CUR_MAX_PROC_UNITS)), forDisplay);
				}
			}
			else if (PEND_SHARED_POOL_ID.equals(key))
			{
				UnsignedInt8 sppIDPend = (UnsignedInt8)getProperty(PEND_PROC_TYPE);
				boolean procModeShared = isProcModeShared();
				// Example: with a shared current mode and a pending mode of 255, the value 255 is
				// written, because the first test passes by itself.
				if (procModeShared || (null != sppIDPend) && (sppIDPend.shortValue() != 255))
				{
					CSVRecord.append(csv, key, sppIDPend, forDisplay);
				}
				else
				{
					if (forDisplay == false) {
						CSVRecord.append(csv, key, null, forDisplay);
					}
				}
			}
			else if (PEND_PROC_TYPE.equals(key)) {
				CSVRecord.append(csv, key, PILPARProfileDataBean.getProcTypeString((UnsignedInt8)getProperty(PEND_PROC_TYPE)), forDisplay);
			}
			else if (PEND_SHARING_MODE.equals(key))
			{
				CSVRecord.append(csv, key, PILPARProfileDataBean.getSharingModeString((UnsignedInt8)getProperty(PEND_SHARING_MODE), 
							(UnsignedInt8)getProperty(PEND_DONOR_MODE), (UnsignedInt8)getProperty(CUR_PROC_TYPE) ), forDisplay);
			}
			else if (PEND_UNCAPPED_WEIGHT.equals(key))
			{
				if (!forDisplay
						|| (getProperty(CUR_PROC_TYPE) == null || isProcModeShared())
						) {
					CSVRecord.append(csv, key, getProperty(PEND_UNCAPPED_WEIGHT), forDisplay);
				}
			}
			else if (PEND_MIN_PROCS.equals(key))
			{				
				// Pending counts are written as stored, with no display condition.
				CSVRecord.append(csv, key, getProperty(PEND_MIN_PROCS), forDisplay);
			}
			else if (PEND_ALLOC_PROCS.equals(key))
			{
					CSVRecord.append(csv, key, getProperty(PEND_ALLOC_PROCS), forDisplay);
			}
			else if(PEND_MAX_PROCS.equals(key))
			{				
				CSVRecord.append(csv, key, getProperty(PEND_MAX_PROCS), forDisplay);
			}
			else if (PEND_MIN_PROC_UNITS.equals(key))
			{
				if (!forDisplay
						|| (getProperty(CUR_PROC_TYPE) == null || isProcModeShared())
						) {
					CSVRecord.append(csv, key, PIHMCCommandUtils.convertIntToFloatString((UnsignedInt32)getProperty(PEND_MIN_PROC_UNITS)), forDisplay);
				}
			}
			else if (PEND_ALLOC_PROC_UNITS.equals(key))
			{
				if (!forDisplay
						|| (getProperty(CUR_PROC_TYPE) == null || isProcModeShared())
						) {
					CSVRecord.append(csv, key, PIHMCCommandUtils.convertIntToFloatString((UnsignedInt32)getProperty(PEND_ALLOC_PROC_UNITS)), forDisplay);
				}
				
			}
			else if (PEND_MAX_PROC_UNITS.equals(key))
			{
				if (!forDisplay
						|| (getProperty(CUR_PROC_TYPE) == null || isProcModeShared())
						) {
					CSVRecord.append(csv, key, PIHMCCommandUtils.convertIntToFloatString((UnsignedInt32)getProperty(PEND_MAX_PROC_UNITS)), forDisplay);
				}
				
			}
			else if (RUNTIME_PROC_TYPE.equals(key))
			{				
				CSVRecord.append(csv, key, PILPARProfileDataBean.getProcTypeString((UnsignedInt8)getProperty(RUNTIME_PROC_TYPE)), forDisplay);
			}
			else if (RUNTIME_SHARING_MODE.equals(key))
			{
				CSVRecord.append(csv, key, PILPARProfileDataBean.getSharingModeString((UnsignedInt8)getProperty(RUNTIME_SHARING_MODE), 
							(UnsignedInt8)getProperty(RUNTIME_DONOR_MODE), (UnsignedInt8)getProperty(CUR_PROC_TYPE) ), forDisplay);
			}
			else if (RUNTIME_UNCAPPED_WEIGHT.equals(key))
			{
				if (!forDisplay
						|| (getProperty(CUR_PROC_TYPE) == null || isProcModeShared())
						) {
					CSVRecord.append(csv, key, getProperty(RUNTIME_UNCAPPED_WEIGHT), forDisplay);
				}
			}
			else if (RUNTIME_PROCS.equals(key))
			{
				CSVRecord.append(csv, key, getProperty(RUNTIME_PROCS), forDisplay);
			}
			else if (RUNTIME_PROC_UNITS.equals(key))
			{
				if (!forDisplay
						|| (getProperty(CUR_PROC_TYPE) == null || isProcModeShared())
						) {
					// Runtime units follow the same current mode rule as the other unit columns.
					CSVRecord.append(csv, key, PIHMCCommandUtils.convertIntToFloatString((UnsignedInt32)getProperty(RUNTIME_PROC_UNITS)), forDisplay);
				}
				
			}
			else if(CUR_SHARED_POOL_NAME.equals(key))
			{
				String spp_name = (String)getProperty(CUR_SHARED_POOL_NAME);
				// The pool name is left out for display only when it is missing and the mode is
				// not shared.
				if (null == spp_name && !isProcModeShared())
				{
					if (forDisplay == false) {
						CSVRecord.append(csv, key, null, forDisplay);		
					}
				}
				else
				{
					CSVRecord.append(csv, key, spp_name, forDisplay);
				}
				
			}
			else if(PEND_SHARED_POOL_NAME.equals(key))
			{
				String spp_name = (String)getProperty(PEND_SHARED_POOL_NAME);
				if (null == spp_name && !isProcModeShared())
				{
					if (forDisplay == false) {
						CSVRecord.append(csv, key, null, forDisplay);		
					}
				}
				else
				{
					CSVRecord.append(csv, key, spp_name, forDisplay);
				}
			}
			else if(CUR_MIN_MEM.equals(key))
			{
				// The memory columns from here to REQ_MIN_MAX are written as stored, in both
				// output forms.
				CSVRecord.append(csv, key, getProperty(CUR_MIN_MEM), forDisplay);
			}
			else if(CUR_ALLOC_MEM.equals(key))
			{
				CSVRecord.append(csv, key, getProperty(CUR_ALLOC_MEM), forDisplay);
			}
			else if(CUR_MAX_MEM.equals(key))
			{
				CSVRecord.append(csv, key, getProperty(CUR_MAX_MEM), forDisplay);
			}
			else if(PEND_MIN_MEM.equals(key))
			{
				CSVRecord.append(csv, key, getProperty(PEND_MIN_MEM), forDisplay);
			}
			else if(PEND_ALLOC_MEM.equals(key))
			{
				CSVRecord.append(csv, key, getProperty(PEND_ALLOC_MEM), forDisplay);
			}
			else if(PEND_MAX_MEM.equals(key))
			{
				CSVRecord.append(csv, key, getProperty(PEND_MAX_MEM), forDisplay);
			}
			else if(RUNTIME_MEM.equals(key))
			{
				CSVRecord.append(csv, key, getProperty(RUNTIME_MEM), forDisplay);
			}
			else if(RUNTIME_MIN_MEM.equals(key))
			{
				CSVRecord.append(csv, key, getProperty(RUNTIME_MIN_MEM), forDisplay);
			}
			else if (REQ_MIN_MAX.equals(key))
			{
				CSVRecord.append(csv, key, getProperty(REQ_MIN_MAX), forDisplay);
			}
			else if (MEM_MODE.equals(key))
			{
				// getMemModeString converts the raw mode. A null mode is passed to it as null.
				CSVRecord.append(csv, key, PILPARProfileDataBean.getMemModeString((UnsignedInt8)getProperty(MEM_MODE)), forDisplay);
			}
			else if (AUTO_ENTITLED_MEM.equals(key)) 
			{
				if (!forDisplay
						|| (isMemModeShared())
						) 
				{
					// With forDisplay false and memory that is not shared, the literal "null" is
					// written. With shared memory and a missing ENT_USAGE, this throws
					// NullPointerException.
					if(isMemModeShared())
					{	
						CSVRecord.append(csv, key, PIHMCCommandUtils.convertBooleanToString(LparMem.isEntitledModeDefault(((UnsignedInt8)getProperty(ENT_USAGE)).intValue())), forDisplay);
					}
					else
					{
						CSVRecord.append(csv, key, "null", forDisplay);
					}
				}
			}
			else if (CURR_ENTITLED_MEM.equals(key))
			{
				// Entitled memory and memory weight columns appear for display only when memory is
				// shared.
				if (!forDisplay
						|| (isMemModeShared())
						) {
					CSVRecord.append(csv, key, getProperty(CURR_ENTITLED_MEM), forDisplay);
				}
			}
			else if (PEND_ENTITLED_MEM.equals(key))
			{
				if (!forDisplay
						|| (isMemModeShared())
						) {
					CSVRecord.append(csv, key, getProperty(PEND_ENTITLED_MEM), forDisplay);
				}
			}
			else if (RUN_ENTITLED_MEM.equals(key))
			{
				if (!forDisplay
						|| (isMemModeShared())
						) {
					CSVRecord.append(csv, key, getProperty(RUN_ENTITLED_MEM), forDisplay);
				}
			}
			else if (CURR_MEM_WEIGHT.equals(key))
			{
				if (!forDisplay
						|| (isMemModeShared())
						) {
					CSVRecord.append(csv, key, getProperty(CURR_MEM_WEIGHT), forDisplay);
				}
			}
			else if (PEND_MEM_WEIGHT.equals(key))
			{
				if (!forDisplay
						|| (isMemModeShared())
						) {
					CSVRecord.append(csv, key, getProperty(PEND_MEM_WEIGHT), forDisplay);
				}
			}
			else if (RUN_MEM_WEIGHT.equals(key))
			{
				if (!forDisplay
						|| (isMemModeShared())
						) {
					CSVRecord.append(csv, key, getProperty(RUN_MEM_WEIGHT), forDisplay);
				}
			}
			else if(PRIMARY_PSP_NAME.equals(key))
			{
				// For display, a name shows only when memory is shared and a name exists. Parse
				// output with shared memory and no name writes an empty string.
				if (!forDisplay
						|| (isMemModeShared() && getProperty(PRIMARY_PSP_NAME)!=null )
						) {
					if ( isMemModeShared()&& getProperty(PRIMARY_PSP_NAME)== null ) {
						CSVRecord.append(csv, key, "", forDisplay);
					} else {
						CSVRecord.append(csv, key, getProperty(PRIMARY_PSP_NAME), forDisplay);
					}
				}
			}
			else if(PRIMARY_PSP_ID.equals(key))
			{
				// Ids differ from names: a shared partition with no primary id writes "none" in
				// both forms, where a missing name writes an empty string.
				if (!forDisplay
						|| (isMemModeShared())
						) {	
					if ( isMemModeShared()&& getProperty(PRIMARY_PSP_ID)== null  ) {
						CSVRecord.append(csv, key, "none", forDisplay);
					} else {
						CSVRecord.append(csv, key, getProperty(PRIMARY_PSP_ID), forDisplay);
					}
				}
			}
			else if(SECONDARY_PSP_NAME.equals(key))
			{
				if (!forDisplay
						|| (isMemModeShared() && getProperty(SECONDARY_PSP_NAME)!=null )
						) {	
					if ( isMemModeShared()&& getProperty(SECONDARY_PSP_NAME)== null ) {
						CSVRecord.append(csv, key, "", forDisplay);
					} else {
						CSVRecord.append(csv, key, getProperty(SECONDARY_PSP_NAME), forDisplay);
					}
				}
			}
			else if(SECONDARY_PSP_ID.equals(key))
			{
				if (!forDisplay
						|| (isMemModeShared())
						) {
					if ( isMemModeShared()&& getProperty(SECONDARY_PSP_ID)== null ) {
						CSVRecord.append(csv, key, "none", forDisplay);
					} else {
						CSVRecord.append(csv, key, getProperty(SECONDARY_PSP_ID), forDisplay);
					}
				}
			}
			else if(CURR_PSP_NAME.equals(key))
			{
				if (!forDisplay
						|| (isMemModeShared() && getProperty(CURR_PSP_NAME)!=null )
						) {
					if ( isMemModeShared()&& getProperty(CURR_PSP_NAME)== null ) {
						CSVRecord.append(csv, key, "", forDisplay);
					} else {
						CSVRecord.append(csv, key, getProperty(CURR_PSP_NAME), forDisplay);
					}
				}
			}
			else if(CURR_PSP_ID.equals(key))
			{
				if (!forDisplay
						|| (isMemModeShared())
						) {
					// Both null and 255 show as "unavailable" when memory is shared. 255 matches
					// PSP_NOT_AVAILABLE.
					if ( isMemModeShared()&& (
							getProperty(CURR_PSP_ID)== null  ||
							getProperty(CURR_PSP_ID).equals(new UnsignedInt16(255)))) {
						CSVRecord.append(csv, key, "unavailable", forDisplay);
					} else {
						CSVRecord.append(csv, key, getProperty(CURR_PSP_ID), forDisplay);
					}
				}
			}
			else if(CUR_BSR_ARRAYS.equals(key))
			{
				// Written as stored, which is null when the source did not supply it.
				CSVRecord.append(csv, key, getProperty(CUR_BSR_ARRAYS), forDisplay);
			}
			else if(CUR_MIN_HUGE_PAGE_MEM.equals(key))
			{
				// Huge page values are shown only for RPA partitions that are not I/O servers, or
				// for partitions that isMM accepts.
				if (!forDisplay || (isRPA() && !isRPAIOServer()) || isMM()) {
					CSVRecord.append(csv, key, getProperty(CUR_MIN_HUGE_PAGE_MEM), forDisplay);
				}
			}
			else if(CUR_ALLOC_HUGE_PAGE_MEM.equals(key))
			{
				if (!forDisplay || (isRPA() && !isRPAIOServer()) || isMM()) {
					CSVRecord.append(csv, key, getProperty(CUR_ALLOC_HUGE_PAGE_MEM), forDisplay);
				}
			}
			else if(CUR_MAX_HUGE_PAGE_MEM.equals(key))
			{
				if (!forDisplay || (isRPA() && !isRPAIOServer()) || isMM()) {
					CSVRecord.append(csv, key, getProperty(CUR_MAX_HUGE_PAGE_MEM), forDisplay);
				}
			}
			else if(PEND_MIN_HUGE_PAGE_MEM.equals(key))
			{
				if (!forDisplay || (isRPA() && !isRPAIOServer()) || isMM()) {
					CSVRecord.append(csv, key, getProperty(PEND_MIN_HUGE_PAGE_MEM), forDisplay);
				}
			}
			else if(PEND_ALLOC_HUGE_PAGE_MEM.equals(key))
			{
				if (!forDisplay || (isRPA() && !isRPAIOServer()) || isMM()) {
					CSVRecord.append(csv, key, getProperty(PEND_ALLOC_HUGE_PAGE_MEM), forDisplay);
				}
			}
			else if(PEND_MAX_HUGE_PAGE_MEM.equals(key))
			{
				if (!forDisplay || (isRPA() && !isRPAIOServer()) || isMM()) {			
					CSVRecord.append(csv, key, getProperty(PEND_MAX_HUGE_PAGE_MEM), forDisplay);
				}
			}
			else if(RUNTIME_HUGE_PAGE_MEM.equals(key))
			{
				if (!forDisplay || (isRPA() && !isRPAIOServer()) || isMM()) {			
					CSVRecord.append(csv, key, getProperty(RUNTIME_HUGE_PAGE_MEM), forDisplay);
				}
			}
				 
			else if(MM_CURR_RESERVE1_MAX_MEM.equals(key))
			{	
				// Reserved memory columns have no display condition and are written as stored.
				CSVRecord.append(csv, key, getProperty(MM_CURR_RESERVE1_MAX_MEM), forDisplay);
			}
			else if(MM_CURR_RESERVE1_MEM.equals(key))
			{
				CSVRecord.append(csv, key, getProperty(MM_CURR_RESERVE1_MEM), forDisplay);
			}
			else if(MM_CURR_RESERVE1_MIN_MEM.equals(key))
			{
				CSVRecord.append(csv, key, getProperty(MM_CURR_RESERVE1_MIN_MEM), forDisplay);
			}
			else if(MM_PEND_RESERVE1_MAX_MEM.equals(key))
			{
				CSVRecord.append(csv, key, getProperty(MM_PEND_RESERVE1_MAX_MEM), forDisplay);
			}
			else if(MM_PEND_RESERVE1_MEM.equals(key))
			{
				CSVRecord.append(csv, key, getProperty(MM_PEND_RESERVE1_MEM), forDisplay);
			
			}
			else if(MM_PEND_RESERVE1_MIN_MEM.equals(key))
			{	
				CSVRecord.append(csv, key, getProperty(MM_PEND_RESERVE1_MIN_MEM), forDisplay);
			}
			else if(MM_CURR_RESERVE2_MAX_MEM.equals(key))
			{
				CSVRecord.append(csv, key, getProperty(MM_CURR_RESERVE2_MAX_MEM), forDisplay);
			}
			else if(MM_CURR_RESERVE2_MEM.equals(key))
			{
				CSVRecord.append(csv, key, getProperty(MM_CURR_RESERVE2_MEM), forDisplay);
			}
			else if(MM_CURR_RESERVE2_MIN_MEM.equals(key))
			{
				CSVRecord.append(csv, key, getProperty(MM_CURR_RESERVE2_MIN_MEM), forDisplay);
			}
			else if(MM_PEND_RESERVE2_MAX_MEM.equals(key))
			{	
				CSVRecord.append(csv, key, getProperty(MM_PEND_RESERVE2_MAX_MEM), forDisplay);
			}
			else if(MM_PEND_RESERVE2_MEM.equals(key))
			{
				CSVRecord.append(csv, key, getProperty(MM_PEND_RESERVE2_MEM), forDisplay);
			
			}
			else if(MM_PEND_RESERVE2_MIN_MEM.equals(key))
			{
				CSVRecord.append(csv, key, getProperty(MM_PEND_RESERVE2_MIN_MEM), forDisplay);
			}

			else if (CUR_MIN_INT_PERF.equals(key))
			{
				// Each interactive value is an UnsignedInt16 passed to convertIntToFloatString.
				// The display condition matches the one on CUR_MIN_INT_PERF.
				if (!forDisplay
						|| (getProperty(DEFINITION_STATE) == null || isOS400())
						) {
					CSVRecord.append(csv, key, PIHMCCommandUtils.convertIntToFloatString((UnsignedInt16)getProperty(CUR_MIN_INT_PERF)), forDisplay);
				}
			}
			else if (CUR_ALLOC_INT_PERF.equals(key))
			{
				if (!forDisplay
						|| (getProperty(DEFINITION_STATE) == null || isOS400())
						) {
					CSVRecord.append(csv, key, PIHMCCommandUtils.convertIntToFloatString((UnsignedInt16)getProperty(CUR_ALLOC_INT_PERF)), forDisplay);
				}
			}
			else if (CUR_MAX_INT_PERF.equals(key))
			{
				if (!forDisplay
						|| (getProperty(DEFINITION_STATE) == null || isOS400())
						) {
					CSVRecord.append(csv, key, PIHMCCommandUtils.convertIntToFloatString((UnsignedInt16)getProperty(CUR_MAX_INT_PERF)), forDisplay);
				}
			}
			else if (PEND_MIN_INT_PERF.equals(key))
			{
				if (!forDisplay
						|| (getProperty(DEFINITION_STATE) == null || isOS400())
						) {
					CSVRecord.append(csv, key, PIHMCCommandUtils.convertIntToFloatString((UnsignedInt16)getProperty(PEND_MIN_INT_PERF)), forDisplay);
				}
			}
			
			else if (PEND_ALLOC_INT_PERF.equals(key))
			{
				if (!forDisplay
						|| (getProperty(DEFINITION_STATE) == null || isOS400())	
						) {
					CSVRecord.append(csv, key, PIHMCCommandUtils.convertIntToFloatString((UnsignedInt16)getProperty(PEND_ALLOC_INT_PERF)), forDisplay);
				}
			}
			
			else if (PEND_MAX_INT_PERF.equals(key))
			{
				if (!forDisplay
						|| (getProperty(DEFINITION_STATE) == null || isOS400())
						) {
					CSVRecord.append(csv, key, PIHMCCommandUtils.convertIntToFloatString((UnsignedInt16)getProperty(PEND_MAX_INT_PERF)), forDisplay);
				}
			}
			else if (RUNTIME_INT_PERF.equals(key))
			{
				if (!forDisplay
						|| (getProperty(DEFINITION_STATE) == null || isOS400())
						) {
					CSVRecord.append(csv, key, PIHMCCommandUtils.convertIntToFloatString((UnsignedInt16)getProperty(RUNTIME_INT_PERF)), forDisplay);
				}
			}
			else if(VALID_INT_PERF_MIN.equals(key))
			{					
				// The valid interactive range is written raw, without the float conversion used
				// for the values above.
				CSVRecord.append(csv, key, getProperty(VALID_INT_PERF_MIN), forDisplay);
			}
			else if(VALID_INT_PERF_MAX.equals(key))
			{
				CSVRecord.append(csv, key, getProperty(VALID_INT_PERF_MAX), forDisplay);
			}
			else if(VIRTUAL_OPTICONNECT.equals(key))
			{
				CSVRecord.append(csv, key, getProperty(VIRTUAL_OPTICONNECT), forDisplay);
			}
			else if(HSL_OPTICONNECT.equals(key))
			{
				CSVRecord.append(csv, key, getProperty(HSL_OPTICONNECT), forDisplay);
			}
			else if(LOADSOURCE_INDEX.equals(key))
			{		 
				CSVRecord.append(csv, key, getProperty(LOADSOURCE_INDEX), forDisplay);
			}
			else if(ALT_LOADSOURCE_INDEX.equals(key))
			{
				CSVRecord.append(csv, key, getProperty(ALT_LOADSOURCE_INDEX), forDisplay);
			}
			else if(OLD_ALT_LOADSOURCE_INDEX.equals(key))
			{
				CSVRecord.append(csv, key, getProperty(OLD_ALT_LOADSOURCE_INDEX), forDisplay);
			}
			else if(CONSOLE_INDEX.equals(key))
			{
				CSVRecord.append(csv, key, getProperty(CONSOLE_INDEX), forDisplay);
			}
			else if(ALT_CONSOLE_INDEX.equals(key))
			{
				CSVRecord.append(csv, key, getProperty(ALT_CONSOLE_INDEX), forDisplay);
			}
			else if(ECS_INDEX.equals(key))
			{
				CSVRecord.append(csv, key, getProperty(ECS_INDEX), forDisplay);
			}
			else if(TAGGED_IO_INFO.equals(key))
			{
				Boolean[] tagInfo = (Boolean[])getProperty(TAGGED_IO_INFO);

				if((null == tagInfo) || (tagInfo.length == 0))
				{
					// An empty or missing array writes a null field, not the "none" text.
					CSVRecord.append(csv, key, (String)null, forDisplay);					
				}
				else
				{
					// Example: an array {true, false} is added as two values, and the inner
					// record's text becomes one field.
					CSVRecord acsv = new CSVRecord(true, ",");
					for(int jcount = 0; jcount < tagInfo.length; jcount++)
					{
						acsv.add(tagInfo[jcount]);
					}
					
					CSVRecord.append(csv, key, acsv.toString(), forDisplay);	
				}
			}
			else if(VIRTUAL_SERVICE_LED.equals(key))
			{
				CSVRecord.append(csv, key, getProperty(VIRTUAL_SERVICE_LED), forDisplay);
			}
			else if(CUR_MAX_VIRTUAL_IO.equals(key))
			{
				CSVRecord.append(csv, key, getProperty(CUR_MAX_VIRTUAL_IO), forDisplay);
			}	
			else if(PEND_MAX_VIRTUAL_IO.equals(key))
			{
				CSVRecord.append(csv, key, getProperty(PEND_MAX_VIRTUAL_IO), forDisplay);
			}
			else if(SRC.equals(key))
			{
				// A missing SRC is written as an empty string.
				if (null != getProperty(SRC))
					CSVRecord.append(csv, key, getProperty(SRC).toString(), forDisplay);
				else
					CSVRecord.append(csv, key, "", forDisplay);
			}
			else if(LPAR_KEYLOCK.equals(key))
			{
				// A missing keylock writes "unavailable", so getKeylockString's "Unknown" result
				// is not reached from here.
				if (getProperty(LPAR_KEYLOCK) != null) 
				{
					CSVRecord.append(csv, key, getKeylockString((UnsignedInt8)getProperty(LPAR_KEYLOCK)), forDisplay);
				}
				else
				{
					CSVRecord.append(csv, key, "unavailable", forDisplay); //$NON-NLS-1$
				}
			}
			else if(DESIRED_LPAR_PROC_COMPAT_MODE.equals(key))
			{	
				// A code with no name, such as NEVER_SET_PROC_COMPAT_MODE, writes null.
				UnsignedInt8 desiredLparProcCompatMode = 
					(UnsignedInt8)getProperty(DESIRED_LPAR_PROC_COMPAT_MODE);
				String desiredLparProcCompatModeString = 
					getLparProcCompatModeString(desiredLparProcCompatMode);
				CSVRecord.append(csv, key, desiredLparProcCompatModeString, forDisplay);
			}
			
			else if(CUR_LPAR_PROC_COMPAT_MODE.equals(key))
			{	
				UnsignedInt8  curLparProcCompatMode = 
					(UnsignedInt8)getProperty(CUR_LPAR_PROC_COMPAT_MODE);
				String curLparProcCompatModeString = 
					 getLparProcCompatModeString(curLparProcCompatMode);
				CSVRecord.append(csv, key, curLparProcCompatModeString , forDisplay);
			}
		
			}

			// The finished record's toString is the returned line.
			return csv.toString();
	}

	
	/**
	 * Formats the partition state alone in Locale.US, without the migration state.
	 */
	public static String getStateString( UnsignedInt8 partitionState)
	{
		return LparState.getLparStateString(partitionState, Locale.US);
	}

	public String getStateString()
	{
		return getStateString(Locale.US);
	}

	/**
	 * LparState combines both states, either of which may be null.
	 */
	public String getStateString(Locale loc)
	{
		Object partitionState = getProperty(STATE);
		Object migrationState = getProperty(MIGRATION_STATE);
		return LparState.getStateString((UnsignedInt8)partitionState, 
			(UnsignedInt8)migrationState, loc);
	}
	
	private String getKeylockString(UnsignedInt8 keylock)
	{
		if (keylock != null) 
		{
			// Keylock 2 prints "manual" and 4 prints "norm". Other values print their number, and
			// null prints "Unknown".
			if ( keylock.intValue() == 2 )
			{
				return "manual";
			}
			else if ( keylock.intValue() == 4 )
			{
				return "norm";
			}
			else
			{
				return keylock.toString();
			}
		}
		else
		{
			return "Unknown";
		}
	}
	
	/**
	 * Get the IPL source as a String. 
	 * @return 'a', 'b', 'c', 'd' or the String value of the UnsignedInt8 for OS400,
	 * "unavailable" if the input value is null, null if not OS400
	 * @param iplSource
	 * @param isOS400
	 */
	public static String getIplSourceString(UnsignedInt8 iplSource, boolean isOS400){
		if(isOS400){
			if(iplSource!=null){
				// Values 8 to 11 become the letters a to d. Other values print their number.
				switch(iplSource.shortValue()){
				case 8:
					return "a";
				case 9:
					return "b";
				case 10:
					return "c";
				case 11:
					return "d";
				}
				// Example: 9 gives "b" and 12 gives "12".
				return iplSource.toString();
			}else{
				return "unavailable";
			}
		}
		// Partitions that are not OS400 get null, so no IPL source is shown.
		return (String)null;
	}
	/**
	 * Get the bootable state of the definition state as a String:
	 * "0" or "1", otherwise the raw value. null if the input value is null.
	 * @param partitionDefState
	 */
	public static String getDefStateString(UnsignedInt8 partitionDefState){
		
		if(partitionDefState!=null){
			// Only a bootable state of 0 or 1 prints that digit. Anything else prints the raw
			// definition state.
			switch(LparTypeUtils.getBootableState(partitionDefState.intValue())){
			
				case 0:
					return "0";
	
				case 1:
					return "1";
			
			default:	
				return partitionDefState.toString();
			}
		}
		else{
			return null;
		}
	}

	/**
	 * @return OS type of this partition
	 */
	public int getOsType() {
		// The definition state may be null. LparTypeUtils.getOsType receives it as it is.
		return LparTypeUtils.getOsType(getDefinitionState());
	}
	
	/**
	 * Get the Partition Type String. This is a String like "aixlinux" or "os400".
	 * @param partitionDefState
	 * @return  
	 */
	public static String getLparTypeString(UnsignedInt8 partitionDefState){
		
		if(partitionDefState!=null){
			// Example: an OS type of 65 maps to STRING_VIOSERVER below, and an unlisted type gives
			// "unknown".
			int osType = LparTypeUtils.getOsType(partitionDefState);
			return getLparTypeString(osType);
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * @return Partition type String based on passed OS type
	 */
	public static String getLparTypeString(int osType) {
		switch(osType)
		{
		// The case values are OS types from LparTypeUtils. 65 and 129 appear both here and as
		// definition states elsewhere in this class.
		case 1:
			return STRING_RPA;
		case 2:
			return STRING_IOR;
		case 4:
			return STRING_STORAGE_RPA;
		case 65:
			return STRING_VIOSERVER;
		case 129:
			return STRING_OS400;
		default:
			return "unknown";
		}
	}
	
	/**
	 * @return Partition type String that will be displayed to the customer
	 */
	public static String getLparTypeBundleString(UnsignedInt8 partitionDefState){
		
		// Uses the same classification as getLparTypeString but returns localized bundle text,
		// which setPartitionType stores.
		if(partitionDefState != null){
			switch(LparTypeUtils.getOsType(partitionDefState)){
			// OS type 0 prints the raw definition state. An unlisted type gives null.
			case 0:
				return partitionDefState.toString();
			case 1:
				return HSCResourceBundleUtil.getMessage("ProfileBundle", "OSTYPE_AIX_LINUX");
			case 2:
				return HSCResourceBundleUtil.getMessage("ProfileBundle", "OSTYPE_IOR");
			case 4:
				return HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "SHARK");
			case 65:
				return HSCResourceBundleUtil.getMessage("ProfileBundle", "OSTYPE_RPA_IO_SERVER");
			case 129:
				return HSCResourceBundleUtil.getMessage("ProfileBundle", "OSTYPE_OS400");
			default:
				return null;
			}
		}
		return null;
	}
	
	/**
	 * @return localizable text entry for the partition type  
	 */
	public static LocalizableText getLparTypeLocalizableText(UnsignedInt8 partitionDefState){
		
		// Empty text is returned for a null state, OS type 0, and unlisted types.
		LocalizableText lt = new LocalizableText("", "");
		// Returns bundle and key names for later lookup rather than translated text. The bundle
		// names here are fully qualified.
		if(partitionDefState != null){
			switch(LparTypeUtils.getOsType(partitionDefState)){
			case 0:
				return lt;
			case 1:
				return new LocalizableText("com.ibm.hsc.common.bundles.ProfileBundle", "OSTYPE_AIX_LINUX");
			case 2:
				return new LocalizableText("com.ibm.hsc.common.bundles.ProfileBundle", "OSTYPE_IOR");
			case 4:
				return new LocalizableText("com.ibm.hsc.common.bundles.PIHSCCommonBundle", "SHARK");
			case 65:
				return new LocalizableText("com.ibm.hsc.common.bundles.ProfileBundle", "OSTYPE_RPA_IO_SERVER");
			case 129:
				return new LocalizableText("com.ibm.hsc.common.bundles.ProfileBundle", "OSTYPE_OS400");
			default:
				return lt;
			}
		}
		return lt;
	}
	
	/**
	 * Get the Processor Compatibility Mode as an UnsignedInt8. 
	 * @param procModeString values for Processor Compatibility Mode
	 * @return
	 */
public static UnsignedInt8 getLparProcCompatMode(String procModeString){
	UnsignedInt8 procCompatMode = null;
	// length() is never below 0, so only null returns early. An unrecognised string also returns
	// null.
	if(procModeString == null || procModeString.length() < 0)
		return procCompatMode;
	
    // Matching ignores case. For example, "power7_enhanced" gives 0x06.
    if(PROC_COMPAT_MODE_DEFAULT.equalsIgnoreCase(procModeString)) {
    	procCompatMode= new UnsignedInt8(DEFAULT_PROC_COMPAT_MODE);
       } else if (PROC_COMPAT_MODE_P5.equalsIgnoreCase(procModeString)){
    	   procCompatMode= new UnsignedInt8(P5_PROC_COMPAT_MODE);    	  
       } else if (PROC_COMPAT_MODE_P6_ENHANCED.equalsIgnoreCase(procModeString)){
    	   procCompatMode= new UnsignedInt8(ENHANCED_PROC_COMPAT_MODE);
       } else if (PROC_COMPAT_MODE_P6.equalsIgnoreCase(procModeString)){
	       procCompatMode= new UnsignedInt8(P6_PROC_COMPAT_MODE); 
       } else if (PROC_COMPAT_MODE_P6_PLUS.equalsIgnoreCase(procModeString)){
	       procCompatMode= new UnsignedInt8(P6_PLUS_PROC_COMPAT_MODE); 
       } else if (PROC_COMPAT_MODE_P7.equalsIgnoreCase(procModeString)){
	       procCompatMode= new UnsignedInt8(P7_PROC_COMPAT_MODE); 
       } else if (PROC_COMPAT_MODE_P6_PLUS_ENHANCED.equalsIgnoreCase(procModeString)){
	       procCompatMode= new UnsignedInt8(P6_PLUS_ENHANCED_PROC_COMPAT_MODE);	  
       } else if (PROC_COMPAT_MODE_P7_ENHANCED.equalsIgnoreCase(procModeString)){
	       procCompatMode= new UnsignedInt8(P7_ENHANCED_PROC_COMPAT_MODE);
       } else if (PROC_COMPAT_MODE_P7_PLUS.equalsIgnoreCase(procModeString)){
	       procCompatMode= new UnsignedInt8(P7_PLUS_PROC_COMPAT_MODE);
       } else if (PROC_COMPAT_MODE_P7_PLUS_ENHANCED.equalsIgnoreCase(procModeString)){
	       procCompatMode= new UnsignedInt8(P7_PLUS_ENHANCED_PROC_COMPAT_MODE);
       } else if (PROC_COMPAT_MODE_P8.equalsIgnoreCase(procModeString)){
	       procCompatMode= new UnsignedInt8(P8_PROC_COMPAT_MODE); 
       } else if (PROC_COMPAT_MODE_P8_ENHANCED.equalsIgnoreCase(procModeString)){
	       procCompatMode= new UnsignedInt8(P8_ENHANCED_PROC_COMPAT_MODE);
       }


	// Example: the PROC_COMPAT_MODE_P6 text in lower case returns P6_PROC_COMPAT_MODE, 0x02.
	return procCompatMode;

  }

/**
 * Looks up localized text in LPARBundle, keyed per code. Unlike getLparProcCompatModeString, a
 * null input gives "" rather than null.
 */
public static String getLparProcCompatModeStringNLS(UnsignedInt8 desiredLparProcCompatMode){
	String procModeString = "";
	if(desiredLparProcCompatMode == null )
		return procModeString;
	 // An unlisted code gives "", so null and unknown codes look the same to callers.
	 switch (desiredLparProcCompatMode.shortValue()){
     case  P5_PROC_COMPAT_MODE               :  
    	 procModeString=HSCResourceBundleUtil.getMessage("LPARBundle", "PROC_COMPAT_MODE_P5");
    	 break;
     case  ENHANCED_PROC_COMPAT_MODE         :
    	 procModeString=HSCResourceBundleUtil.getMessage("LPARBundle", "PROC_COMPAT_MODE_P6_ENHANCED");
    	 break;
     case  P6_PROC_COMPAT_MODE               :  
    	 procModeString=HSCResourceBundleUtil.getMessage("LPARBundle", "PROC_COMPAT_MODE_P6");
    	 break;
     case  P6_PLUS_PROC_COMPAT_MODE          :  
    	 procModeString=HSCResourceBundleUtil.getMessage("LPARBundle", "PROC_COMPAT_MODE_P6_PLUS");
    	 break;
     case  P7_PROC_COMPAT_MODE               : 
    	 procModeString=HSCResourceBundleUtil.getMessage("LPARBundle", "PROC_COMPAT_MODE_P7");
  	     break;
     case  P6_PLUS_ENHANCED_PROC_COMPAT_MODE :  
    	 procModeString=HSCResourceBundleUtil.getMessage("LPARBundle", "PROC_COMPAT_MODE_P6_PLUS_ENHANCED");
    	 break;
     case  P7_ENHANCED_PROC_COMPAT_MODE      :  
    	 procModeString=HSCResourceBundleUtil.getMessage("LPARBundle", "PROC_COMPAT_MODE_P7_ENHANCED");
    	 break;
     case  P7_PLUS_PROC_COMPAT_MODE          :  
    	 procModeString=HSCResourceBundleUtil.getMessage("LPARBundle", "PROC_COMPAT_MODE_P7_PLUS");
    	 break;
     case  P7_PLUS_ENHANCED_PROC_COMPAT_MODE :  
    	 procModeString=HSCResourceBundleUtil.getMessage("LPARBundle", "PROC_COMPAT_MODE_P7_PLUS_ENHANCED");
    	 break;
     case  P8_PROC_COMPAT_MODE               :  
    	 procModeString=HSCResourceBundleUtil.getMessage("LPARBundle", "PROC_COMPAT_MODE_P8");
    	 break;
     case  P8_ENHANCED_PROC_COMPAT_MODE      :  
    	 procModeString=HSCResourceBundleUtil.getMessage("LPARBundle", "PROC_COMPAT_MODE_P8_ENHANCED");
    	 break;
     case  DEFAULT_PROC_COMPAT_MODE          : 
    	 procModeString=HSCResourceBundleUtil.getMessage("LPARBundle", "PROC_COMPAT_MODE_DEFAULT");
    	 break;
     default                                 : break;
	 }	
     // Logs each result through HMCLogger, including the empty one.
     HMCLogger.log("PILPARDataBean.getLparProcCompatModeStringNLS:"+procModeString);
		return  procModeString ;
}
	
	public static String getLparProcCompatModeString(UnsignedInt8 desiredLparProcCompatMode){
		String procModeString = null;
		if(desiredLparProcCompatMode == null )
			return procModeString;
		 // The reverse of getLparProcCompatMode. An unlisted code such as
		 // NEVER_SET_PROC_COMPAT_MODE, 0x40, gives null.
		 switch (desiredLparProcCompatMode.shortValue()){
	     case  P5_PROC_COMPAT_MODE               :  
	    	 procModeString=PROC_COMPAT_MODE_P5;
	    	 break;
	     case  ENHANCED_PROC_COMPAT_MODE         :
	    	 procModeString=PROC_COMPAT_MODE_P6_ENHANCED;
	    	 break;
	     case  P6_PROC_COMPAT_MODE               :  
	    	 procModeString=PROC_COMPAT_MODE_P6;
	    	 break;
	     case  P6_PLUS_PROC_COMPAT_MODE          :  
	    	 procModeString=PROC_COMPAT_MODE_P6_PLUS;
	    	 break;
	     case  P7_PROC_COMPAT_MODE               : 
	    	 procModeString=PROC_COMPAT_MODE_P7;
	  	     break;
	     case  P6_PLUS_ENHANCED_PROC_COMPAT_MODE :  
	    	 procModeString=PROC_COMPAT_MODE_P6_PLUS_ENHANCED;
	    	 break;
	     case  P7_ENHANCED_PROC_COMPAT_MODE      :  
	    	 procModeString=PROC_COMPAT_MODE_P7_ENHANCED;
	    	 break;
	     case  P7_PLUS_PROC_COMPAT_MODE          :  
	    	 procModeString=PROC_COMPAT_MODE_P7_PLUS;
	    	 break;
	     case  P7_PLUS_ENHANCED_PROC_COMPAT_MODE :  
	    	 procModeString=PROC_COMPAT_MODE_P7_PLUS_ENHANCED;
	    	 break;
	     case  P8_PROC_COMPAT_MODE               :  
		    	 procModeString=PROC_COMPAT_MODE_P8;
		     break;
	     case  P8_ENHANCED_PROC_COMPAT_MODE      :  
		   	 procModeString=PROC_COMPAT_MODE_P8_ENHANCED;
		     break;
	     case  DEFAULT_PROC_COMPAT_MODE          : 
	    	 procModeString=PROC_COMPAT_MODE_DEFAULT;
	    	 break;
	     default                                 : break;
		 }	
	     // Also logs each result, including null.
	     HMCLogger.log("PILPARDataBean.getLparProcCompatModeString:"+procModeString);
			return  procModeString ;
	}
   
	/**
	 * Each reserved memory getter and setter pair reads or writes one UnsignedInt32 key with no
	 * checks.
	 */
	public UnsignedInt32 getM_mmCurrReserve1MinMem(){
		return (UnsignedInt32)getProperty(MM_CURR_RESERVE1_MIN_MEM);
	}
	public void setM_mmCurrReserve1MinMem(UnsignedInt32 mmCurrReserve1MinMem){
		setProperty(MM_CURR_RESERVE1_MIN_MEM, mmCurrReserve1MinMem);
	}
	
	
	public UnsignedInt32 getM_mmCurrReserve1Mem(){
		return (UnsignedInt32)getProperty(MM_CURR_RESERVE1_MEM);
	}
	public void setM_mmCurrReserve1Mem(UnsignedInt32 mmCurrReserve1Mem){
		setProperty(MM_CURR_RESERVE1_MEM, mmCurrReserve1Mem);
	}
	
	public UnsignedInt32 getM_mmCurrReserve1MaxMem(){
		return (UnsignedInt32)getProperty(MM_CURR_RESERVE1_MAX_MEM);
	}
	public void setM_mmCurrReserve1MaxMem(UnsignedInt32 mmCurrReserve1MaxMem){
		setProperty(MM_CURR_RESERVE1_MAX_MEM, mmCurrReserve1MaxMem);
	}
	
	public UnsignedInt32 getM_mmPendReserve1MinMem(){
		return (UnsignedInt32)getProperty(MM_PEND_RESERVE1_MIN_MEM);
	}
	public void setM_mmPendReserve1MinMem(UnsignedInt32 mmPendReserve1MinMem){
		setProperty(MM_PEND_RESERVE1_MIN_MEM, mmPendReserve1MinMem);
	}
	
	public UnsignedInt32 getM_mmPendReserve1Mem(){
		return (UnsignedInt32)getProperty(MM_PEND_RESERVE1_MEM);
	}
	public void setM_mmPendReserve1Mem(UnsignedInt32 mmPendReserve1Mem){
		setProperty(MM_PEND_RESERVE1_MEM, mmPendReserve1Mem);
	}
	
	public UnsignedInt32 getM_mmPendReserve1MaxMem(){
		return (UnsignedInt32)getProperty(MM_PEND_RESERVE1_MAX_MEM);
	}
	public void setM_mmPendReserve1MaxMem(UnsignedInt32 mmPendReserve1MaxMem){
		setProperty(MM_PEND_RESERVE1_MAX_MEM, mmPendReserve1MaxMem);
	}
	
	public UnsignedInt32 getM_mmCurrReserve2MinMem(){
		return (UnsignedInt32)getProperty(MM_CURR_RESERVE2_MIN_MEM);
	}
	public void setM_mmCurrReserve2MinMem(UnsignedInt32 mmCurrReserve2MinMem){
		setProperty(MM_CURR_RESERVE2_MIN_MEM, mmCurrReserve2MinMem);
	}
	
	public UnsignedInt32 getM_mmCurrReserve2Mem(){
		return (UnsignedInt32)getProperty(MM_CURR_RESERVE2_MEM);
	}
	public void setM_mmCurrReserve2Mem(UnsignedInt32 mmCurrReserve2Mem){
		setProperty(MM_CURR_RESERVE2_MEM, mmCurrReserve2Mem);
	}
	
	public UnsignedInt32 getM_mmCurrReserve2MaxMem(){
		return (UnsignedInt32)getProperty(MM_CURR_RESERVE2_MAX_MEM);
	}
	public void setM_mmCurrReserve2MaxMem(UnsignedInt32 mmCurrReserve2MaxMem){
		setProperty(MM_CURR_RESERVE2_MAX_MEM, mmCurrReserve2MaxMem);
	}
	
	public UnsignedInt32 getM_mmPendReserve2MinMem(){
		return (UnsignedInt32)getProperty(MM_PEND_RESERVE2_MIN_MEM);
	}
	public void setM_mmPendReserve2MinMem(UnsignedInt32 mmPendReserve2MinMem){
		setProperty(MM_PEND_RESERVE2_MIN_MEM, mmPendReserve2MinMem);
	}
	
	public UnsignedInt32 getM_mmPendReserve2Mem(){
		return (UnsignedInt32)getProperty(MM_PEND_RESERVE2_MEM);
	}
	public void setM_mmPendReserve2Mem(UnsignedInt32 mmPendReserve2Mem){
		setProperty(MM_PEND_RESERVE2_MEM, mmPendReserve2Mem);
	}
	
	public UnsignedInt32 getM_mmPendReserve2MaxMem(){
		return (UnsignedInt32)getProperty(MM_PEND_RESERVE2_MAX_MEM);
	}
	public void setM_mmPendReserve2MaxMem(UnsignedInt32 mmPendReserve2MaxMem){
		setProperty(MM_PEND_RESERVE2_MAX_MEM, mmPendReserve2MaxMem);
	}

	/**
	 * Returns null when the loaded list was missing or empty.
	 */
	public UnsignedInt8[] getM_suppVirtualpanelFuncs() {		

		return (UnsignedInt8[])getProperty(VIRTUAL_PANEL_FUNCTIONS);
	}
	public void setM_suppVirtualpanelFuncs(	
		UnsignedInt8 [] m_suppVirtualpanelFuncs) 
	{
		setProperty(VIRTUAL_PANEL_FUNCTIONS, m_suppVirtualpanelFuncs);
	}
	
	/**
	 * 
	 * @return SysCmdCapabilities
	 */
	public UnsignedInt32 getSysCmdCapabilities() 
	{
		// Stored as an UnsignedInt32 from the SysCmdCapabilities source property.
		return (UnsignedInt32)getProperty(SYS_CMD_CAPABILITIES);
	}
	

	/***************************************************************************
	 * Get a mask for this set of partition key attributes. 
	 * 
	 * @return
	 */
	public static int getMask(String[] keySet)
	{
		
		// Example: keys {CLUSTER_ID, SRC, PRIMARY_PSP_ID} give 0x01 | 0x10 | 0x40 = 0x51.
		int mask = 0x00;
		// Duplicate keys in keySet have no effect, because the set keeps one copy of each.
		HashSet<String> hset = new HashSet<String>(keySet.length * 2);
		
		for( int acount = 0; acount < keySet.length; acount++ )
		{
			hset.add(keySet[acount]);
		}
		
		// Keys that need no extra lookup leave the mask unchanged, so a list of default keys alone
		// gives 0.
		if (hset.contains(CLUSTER_ID)) {
			mask = addMask(mask, LPARDATA_CLUSTER_ID);
		}

		if (hset.contains(ACTIVE_PROFILE)) {
			mask = addMask(mask, LPARDATA_ACTIVE_PROFILE);
		}

		if (hset.contains(DEFAULT_PROFILE)) {
			mask = addMask(mask, LPARDATA_DEFAULT_PROFILE);
		}

		if (hset.contains(SNI_DEVICE_IDS)) {
			mask = addMask(mask, LPARDATA_SNI_DEVICE_IDS);
		}

		if (hset.contains(SRC)) {
			mask = addMask(mask, LPARDATA_CURRENT_SRC);
		}

		// One bit covers both pool names. Any of the six paging server keys sets LPAR_VRM_INFO.
		if (hset.contains(CUR_SHARED_POOL_NAME) || hset.contains(PEND_SHARED_POOL_NAME)) {
			mask = addMask(mask, LPAR_SPP_INFO);
		}

		if (hset.contains(PRIMARY_PSP_NAME) || hset.contains(PRIMARY_PSP_ID) ||
			hset.contains(SECONDARY_PSP_NAME) || hset.contains(SECONDARY_PSP_ID)	||
			hset.contains(CURR_PSP_NAME) || hset.contains(CURR_PSP_ID)	) {
			mask = addMask(mask, LPAR_VRM_INFO);
		}

		if (hset.contains(MEM_MODE_FOR_MIG)) {
			mask = addMask(mask, LPARDATA_MEM_MODE_FOR_MIG);
		}
		if (hset.contains(PSP_USAGE_FOR_MIG)) {
			mask = addMask(mask, LPARDATA_PSP_USAGE_FOR_MIG);
		}
		// Logs the mask in hexadecimal, for example "51" for the key list above.
		HMCLogger.log("BMW: lpar mask: " + Integer.toHexString(mask));
		return mask;

	}
	
	/**
	 * make additions to the mask
	 */
	public static int addMask(int mask, int maskandtobeAdded)
	{
		// Example: addMask(0x05, 0x02) gives 0x07. Adding a bit that is already set leaves the
		// mask as it was.
		return  mask| maskandtobeAdded;
	}
	//If bit is set for checking mask, will return true
	public static boolean isMaskSet(int mask, int maskToBeChecked)
	{
		 // True only when every bit of maskToBeChecked is set. A check mask of 0 always returns
		 // true.
		 if( (mask & maskToBeChecked ) == maskToBeChecked)
		 {        
			 // Example: mask 0x51 with check 0x10 returns true. With check 0x30 it returns false,
			 // because bit 0x20 is not set.
			 return true;
		 } 
		 else
		 {
			 return false;  
		 }
	}
	
	public String getPartitionId(String internalName)
	{
		// Works on the name passed in, not on this bean's internal name.
		return LparUtils.getPartitionId(internalName);
	}

	public static short getPartitionSlotId(String internalName)
	{		
		// getLparID and hashCode both call this with the bean's internal name.
		return LparUtils.getPartitionSlotId(internalName);
	}
	
	/**
	 * Compare the two PartitionDataBeans. 
	 */
	public int compareTo(Object rhs) {
    	// A non-PILPARDataBean argument throws ClassCastException.
    	if (this==rhs) 
    		return EQUALS;
    	
		PILPARDataBean rhsPartitionDataBean = (PILPARDataBean)rhs;

		String thisInternalName = getInternalName();
		String rhsInternalName = rhsPartitionDataBean.getInternalName();		
		
		// with nulls assuming this is greater. 
		if(null == thisInternalName) 
		{
			return GREATER_THAN;
		}		
		else if(null == rhsInternalName)
		{ 
			return LESS_THAN;
		}
		
		// Beans are ordered by cec name first, then by the whole internal name compared as text.
		// So on one cec, "c*10" sorts before "c*9".
		int cmp = LparUtils.getPartitionCecName(thisInternalName).compareTo(LparUtils.getPartitionCecName(rhsInternalName));
		
		// Example: "a*2" against "b*1" is decided by the cec names "a" and "b" and gives a
		// negative result, before any id is compared.
		if(EQUALS == cmp)
		{
			cmp = thisInternalName.compareTo(rhsInternalName);
		}
		
		
		return(cmp);
	}



	public boolean equals(Object o) {
	
    	if (this==o) 
    		return true;
    	
    	// Two beans that both lack an internal name are unequal unless they are the same object.
    	if (o instanceof PILPARDataBean) 
    	{
	    	PILPARDataBean rhsPartitionDataBean = (PILPARDataBean)o;
			String thisInternalName = getInternalName();
			String rhsInternalName = rhsPartitionDataBean.getInternalName();
	
	    	// null is considered non-equal
			if(null != thisInternalName && null != rhsInternalName)
			{
				return(thisInternalName.equals(rhsInternalName)); 
			}			 
    	}

    	return false;
	}


	public int hashCode()
	{
		String internalName = getInternalName();
		
		// -1 marks a bean with no internal name. Such beans are equal only to themselves, so
		// sharing this hash is harmless.
		if(null == internalName)
		{
			return -1;
		}
		else
		{
			// Equal internal names give equal slot ids, so the hash stays consistent with equals.
			return LparUtils.getPartitionSlotId(internalName);
		}
	}

	/**
	 * Example: with default "d" and active "a", "d" cannot be deleted, and "a" is blocked only
	 * while powered off. A null profileName throws NullPointerException.
	 */
	private boolean canDeleteProfile(String profileName){
		
		boolean canDelete = true;
		
		String defaultProfile = getDefaultProfile();
		String activeProfile = getActiveProfile();
		
		// The default profile can never be deleted. The active profile is blocked only while the
		// partition is powered off.
		if(profileName.equals(defaultProfile) || (profileName.equals(activeProfile) && isStatePowerOff()))
		{
			canDelete = false;
		}
		return canDelete;
	}

	
	public String getPartitionTypeNLSString()
	{
		// Passes the OS type from getOsType to LparTypeUtils to get its localized name.
		return LparTypeUtils.getPartitionTypeNLSString(getOsType());
	}

	public boolean isDedicatedHoardMode() {
		// Reads the pending sharing mode, not the current one, and returns false when it is
		// missing.
		UnsignedInt8 sharingMode = getPendSharingMode();
		if (sharingMode != null) { return LparProc.isDedicatedHoardMode(sharingMode.intValue()); }
		return false;
	}

	public boolean isAutoIplEnabled() {
		UnsignedInt8 powerOnWithHyp = getPowerOnWithHyp();
		// LparUtils decides from the raw value. A missing value counts as disabled.
		if (powerOnWithHyp != null) { return LparUtils.isAutoIplEnabled(powerOnWithHyp.intValue()); }
		return false;
	}

	public boolean isFspRedundentErrPathEnabled() {
		UnsignedInt8 redundantErrPath = getRedundantErrPath();
		// Same pattern: LparUtils decides, and a missing value counts as disabled.
		if (redundantErrPath != null) { return LparUtils.isFspRedundantErrPathEnabled(redundantErrPath.intValue()); }
		return false;
	}

	/**
	 * Not the opposite of isProcModeShared: both return false when the mode is missing, and
	 * LparProc decides what counts as dedicated.
	 */
	public boolean isProcModeDedicated() {
		UnsignedInt8 procMode = (UnsignedInt8)getProperty(CUR_PROC_TYPE);
		if (procMode != null) { return LparProc.isProcModeDedicated(procMode.intValue()); }
		return false;
	}

	public boolean isRMCEnabled() {
		// OS400 partitions report true without looking at the capability word.
		if (isOS400()) return true;
		UnsignedInt32 dlpar = (UnsignedInt32)getProperty(DLPAR_CAPABILITIES);
		if (dlpar != null) { return LparUtils.isRMCEnabled(dlpar.intValue()); }
		return false;
	}
	
	/**
	 * This method will return a map containing key and object pairs
	 * that have been set in this data structure.
	 * 
	 * @return
	 */
	public HashMap<String, Object> getPropertyHash(String[] keys)
	{
		String key = null;
		// Each requested key gets an entry, except MSP for partitions that are not RPA I/O servers
		// and the pool id keys when the current processor mode is set and not shared.
		HashMap<String, Object> hmap = new HashMap<String, Object>();
		
		for( int kcount = 0; kcount < keys.length; kcount++)
		{
			key = keys[kcount];
			
			// Puts the same "null" text as toString when there is no internal name.
			if(PARTITION_ID.equals(key))
			{
				Object lparID = null;
				if(null == getProperty(INTERNAL_NAME))
				{
					lparID = "null";
				}
				else
				{
					lparID = getLparID().toString();		
				}
				hmap.put(key, lparID);
			}
			else if(CLUSTER_ID.equals( key))
			{
				UnsignedInt16 clusterID = (UnsignedInt16)getProperty(CLUSTER_ID);			

				// Same STRING_NO_CLUSTER rule as toString, but the printed message appears only
				// for a real cluster id.
				if((null == clusterID) ||(clusterID.intValue() == 65535 ))
				{
					hmap.put(key, STRING_NO_CLUSTER);
				
				}
				else
				{
					System.out.println("In getPropertyHash the work group id is "+ clusterID);
					hmap.put(key, clusterID);
					
				}
				
			}
			
			else if(HOSTING_PARTITIONS.equals(key))
			{
				UnsignedInt16[] hids = (UnsignedInt16[])getProperty(HOSTING_PARTITIONS);
				
				// The ids are joined the same way as in toString, into one comma separated string
				// value.
				if(null == hids || hids.length <= 0)
				{
					hmap.put(key, STRING_NO_CLUSTER);					
				}
				else
				{
					CSVRecord acsv = new CSVRecord(true, ",");
					for(int jcount = 0; jcount < hids.length; jcount++)
					{
						acsv.add(hids[jcount]);
					}
					
					hmap.put(key, acsv.toString());	
				}
			}
			else if(MSP.equals(key))
			{
				UnsignedInt8 defState = getDefinitionState();
				// MSP is added only for RPA I/O servers. For other partitions the key is missing
				// from the map, not null.
				if (defState != null && isRPAIOServer()) {
					UnsignedInt8 mspAttribute = getMsp();
					if (mspAttribute != null) {
						hmap.put(key, mspAttribute);
					} else {
						hmap.put(key, "unavailable");
					}
				}
			}
			else if (ACTIVE_PROFILE.equals(key)) {
				String currProfile = (String)getProperty(ACTIVE_PROFILE);
				if( (currProfile != null) && !currProfile.isEmpty() )
				{
					hmap.put(key, currProfile);
				}
				else
				{
					hmap.put(key, "none");
				}   
			}
			else if (DEFAULT_PROFILE.equals(key)) {
				String defaultProfile = (String)getProperty(DEFAULT_PROFILE);
				if( (defaultProfile != null) && !defaultProfile.isEmpty() )
				{
					hmap.put(key, defaultProfile);
				}
				else
				{
					hmap.put(key, "none");
				}
			}
			else if (CUR_SHARED_POOL_ID.equals(key)) {
				UnsignedInt8 sppID = (UnsignedInt8)getProperty(CUR_PROC_TYPE);
				// The pool id is stored only when the mode is unknown or shared. A null or 255
				// mode stores a null value.
				if ( null == sppID || isProcModeShared() ){
					// Example: mode 3 stores 3, and a null mode stores a null value under the key.
					if ( (null != sppID) && sppID.shortValue() != 255 ) {
						hmap.put(key, sppID);
					}
					else
					{
						hmap.put(key, null);
					}
				}
			}
			else if (PEND_SHARED_POOL_ID.equals(key))  {
				// The current mode decides whether an entry is made, and then the pending mode
				// value is stored.
				if ( getProperty(CUR_PROC_TYPE)== null || isProcModeShared() ){
					UnsignedInt8 sppIDPend = (UnsignedInt8)getProperty(PEND_PROC_TYPE);
					if( (null != sppIDPend) && (sppIDPend.shortValue() != 255)) {
						hmap.put(key, sppIDPend);
					}
					else
					{
						hmap.put(key, null);
					}
				}
			}
			else if(TAGGED_IO_INFO.equals(key))
			{
				Boolean[] tagInfo = (Boolean[])getProperty(TAGGED_IO_INFO);

				if((null == tagInfo) || (tagInfo.length == 0))
				{
					// Puts a null entry, matching the null field toString writes.
					hmap.put(key, (String)null);					
				}
				else
				{
					CSVRecord acsv = new CSVRecord(true, ",");
					for(int jcount = 0; jcount < tagInfo.length; jcount++)
					{
						acsv.add(tagInfo[jcount]);
					}
					
					hmap.put(key, acsv.toString());	
				}
			}
			else
			{
				// Every other key, including NAME and ALLOW_PERFORMANCE_COLLECTION, is read under
				// its own key with no display rules.
				hmap.put(key, getProperty(key));	
			}
			
		}
		
		return hmap;
	}
	
	/**
	 * Delegate method to return a map of all the extended 
	 * key/value pairs in this partition data bean. 
	 * @return
	 */
	public HashMap<String, Object> getPropertyHash()
	{
		// Uses every extended key, so the map covers everything the no-argument constructor
		// accepts.
		return getPropertyHash(getExtendedKeys());
	}

	public UnsignedInt32 getMemoryToBeReleased()
	{
		return (UnsignedInt32)getProperty(MEM_TO_BE_RELEASED);
	}
	
	public void setMemoryToBeReleased(UnsignedInt32 value)
	{
		setProperty(MEM_TO_BE_RELEASED, value);
	}
	
	public UnsignedInt16 getPartitionID(){
		// Reads the PARTITION_ID property, which no load step in this class sets. getLparID takes
		// the id from the internal name instead.
		return (UnsignedInt16)getProperty(PARTITION_ID);
	}
	
	public void setPartitionID(UnsignedInt16 partitionID){
		
		setProperty(PARTITION_ID, partitionID);
	}
	
	public void setCurAllocMem(UnsignedInt32 value)
	{
		setProperty(CUR_ALLOC_MEM, value);
	}
	
	public void setCurMinMem(UnsignedInt32 value)
	{
		setProperty(CUR_MIN_MEM, value);
	}
	
	public void setMemoryCanBeReleased(UnsignedInt32 value)
	{
		// Stored under MEM_CAN_BE_RELEASED, one of the memory_release_keys.
		setProperty(MEM_CAN_BE_RELEASED,value);
	}	
	
	public UnsignedInt32 getMemoryCanBeReleased()
	{
		return (UnsignedInt32)getProperty(MEM_CAN_BE_RELEASED);
	}
	/**
	 * This method will return whether the VIOS is PSP (VRM) capable.
	 */
	public boolean isVIOSPSPCapable(){
	
		// Example: capabilities 0x0300 make this check and isVIOSMigrationCapable true, but
		// isVIOSNPIVCapable false.
		UnsignedInt16 vrmCapability = (UnsignedInt16)getProperty(VIOS_CAPABILITIES);
		if(null == vrmCapability )
		{
			return false;
		}
		// Each capability is one bit of the 16-bit value: 0x0100 is migration, 0x0200 is paging
		// server (PSP), 0x0400 is NPIV.
		return ((vrmCapability.shortValue() & VIOS_VRM_CAPS)!=0);
		
	}
	/**
	 * This method will return whether the VIOS is migration capable.
	 */
	public boolean isVIOSMigrationCapable(){
	
		UnsignedInt16 vrmCapability = (UnsignedInt16)getProperty(VIOS_CAPABILITIES);
		if(null == vrmCapability )
		{
			return false;
		}
		// Bit 0x0100. A missing capability value returns false, as in the other VIOS checks.
		return ((vrmCapability.shortValue() & VIOS_MIGRATION_CAPS)!=0);
		
	}
	/**
	 * This method will return whether the VIOS is NPIV capable.
	 */
	public boolean isVIOSNPIVCapable(){
	
		UnsignedInt16 vrmCapability = (UnsignedInt16)getProperty(VIOS_CAPABILITIES);
		if(null == vrmCapability )
		{
			return false;
		}
		// Bit 0x0400. shortValue keeps these low bits, so the test reads them correctly.
		return ((vrmCapability.shortValue() & VIOS_NPIV_CAPS)!=0);
		
	}
	
}
