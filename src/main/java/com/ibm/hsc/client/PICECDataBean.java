/*
 * Holds the summary and extended data of one managed system in the keyed property store of
 * PIDataBean, and turns that data into capability answers and command-style text. setRObjectData
 * fills the summary keys from a remote object's property table. setExtendedData copies only the
 * blocks whose mask bits are set on a property bean, and setKeyMask maps requested key names to
 * those same bit values. Static blocks build three key lists: default, extended (default plus
 * extras) and constructor (extended plus private keys), the last being the set handed to the
 * superclass. Capability holders for the FSP, the hypervisor node, the hypervisor exchange data
 * and the platform live under private keys, and many is* methods read them. toString writes the
 * requested fields in caller order as one CSV record, with "unavailable" or null placeholders
 * where data is missing.
 */
package com.ibm.hsc.client;

import com.ibm.hmc.common.cec.CecModes;
import com.ibm.hmc.common.cec.CecStateText;
import com.ibm.hmc.common.cec.CodConstants;
import com.ibm.hmc.common.cec.PhypCapabilities;
import com.ibm.hmc.common.cec.PhypNodeCapabilities;
import com.ibm.hmc.common.cec.PlatformCapabilities;
import com.ibm.hmc.common.sys.SysCapabilities;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.command.PIHMCCommandUtils;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.CSVRecord;
import com.ibm.hsc.common.util.DateFormatter;
import com.ibm.hsc.common.util.GeneralUtil;
import com.ibm.hsc.fsp.cmdhelpers.FspPowerSaving;
import com.ibm.hsc.propertybean.PICecPropertyBean;
import com.ibm.hsc.propertybean.PIIplPropertyBean;
import com.ibm.hsc.rep.client.RClientObject;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Abstracts basic information about the central electronics complex. Presents
 * user-friendly interfaces to query data about the cec, converts hmc command
 * terminology to commonly used cec terminology, e.g., a cec unique identifier
 * is referred to as an internal name. Both summary data and extended data are
 * stored in this data bean.
 * 
 */

public class PICECDataBean extends PIDataBean implements CodConstants
{
	/**
	 * This class stores nothing under this key; toString answers it from isPAPAndEERSupported, so
	 * it always prints the same answer as KEY_PARTITION_AVAIL_PRIORITY_CAPABLE. Both show
	 * "unavailable" until the hypervisor exchange capability bytes have been stored.
	 */
	public static final String KEY_ELECT_ERR_REPORTING_CAPABLE = "electronic_err_reporting_capable";

	/**
	 * This class stores nothing under this key; toString answers it from
	 * isSharedDedicatedModeSupported once the exchange capability bytes are present.
	 */
	public static final String KEY_ACTIVE_LPAR_SHARE_CAPABLE = "active_lpar_share_idle_procs_capable";

	public static final String KEY_HV_MODE = "hvMode";

	/**
	 * Internal name of the system, taken from "Name" in summary data or from "Key_Internal_Name"
	 * in extended data. setExtendedData stores an empty string here when the extended name is
	 * missing and then reads nothing else.
	 */
	public static final String KEY_CEC_NAME = "cecName";

	/**
	 * Holds the caller's timestamp text exactly as passed to setCecTimestamp, next to the parsed
	 * milliseconds stored under KEY_CEC_TIME.
	 */
	public static final String KEY_CEC_TIMESTAMP = "cecTimestamp";

	/**
	 * User-visible system name, read from "UserDefinedName" in summary data and replaceable
	 * through setUserDefinedName.
	 */
	public static final String KEY_CEC_NAME_USER = "name";
	
	public static final String KEY_CEC_NEW_NAME_USER = "new_name";

	public static final String KEY_CEC_TYPE_MODEL = "type_model";

	public static final String KEY_CEC_SERIAL = "serial_num";

	/**
	 * Holds the raw FSP capability bytes as received. For several toString columns, the presence
	 * of this value decides between a computed FSP-based answer and "unavailable", while the
	 * answers themselves come from the SysCapabilities holder that setFspCapabilities resets from
	 * the same bytes.
	 */
	public static final String KEY_CEC_CAPABILITY = "capability";

	/**
	 * Raw state code as an UnsignedInt8. isCecConnected, the no-argument getCECStateString and the
	 * state column of toString cast and dereference it with no null check, so they need summary
	 * data first.
	 */
	public static final String KEY_CEC_STATE = "state";

	public static final String KEY_CEC_PRIMARY_OS = "primary_os";

	public static final String KEY_CEC_VPORT = "vport";

	public static final String KEY_CEC_IPADDR = "ipaddr";

	public static final String KEY_CEC_IPADDR_SECONDARY = "ipaddr_secondary";

	/**
	 * Extended-only key holding the SRCEntry object from the property bean, filled only when
	 * CEC_CURRENT_SRC is in the mask.
	 */
	public static final String KEY_CEC_SRC = "src";
	
	/**
	 * Epoch milliseconds as an UnsignedInt64, filled either from extended data under CEC_GET_TIME
	 * or by setCecTimestamp; toString formats it through DateFormatter or writes "unavailable".
	 */
	public static final String KEY_CEC_TIME = "sys_time" ;
	
	/**
	 * Stored as a Boolean although the property bean supplies an UnsignedInt8; setExtendedData
	 * performs the conversion and setSysAttnLed ignores null.
	 */
	public static final String KEY_CEC_ATTN_LED = "attn_led" ;
	
	public static final String KEY_CEC_BRAND = "brand" ;
	
	/**
	 * The keylock, IPL side, OS IPL mode, speed, override, hypervisor state and boot keys from
	 * here to KEY_PLATFORM_CURR_FSP_BOOT_MINOR_TYPE are filled together by setIplParameters, and
	 * naming any one of them in setKeyMask requests the whole CEC_IPL_PARAMETERS block.
	 */
	public static final String KEY_PLATFORM_CURR_KEYLOCK_POS = "curr_sys_keylock";

	public static final String KEY_PLATFORM_NEXT_KEYLOCK_POS = "pend_sys_keylock";

	public static final String KEY_PLATFORM_CURR_IPL_SIDE = "curr_power_on_side";

	public static final String KEY_PLATFORM_NEXT_IPL_SIDE = "pend_power_on_side";

	public static final String KEY_PLATFORM_CURR_FSPM_OS_IPL_MODE = "curr_mfg_default_ipl_source";

	public static final String KEY_PLATFORM_NEXT_FSPM_OS_IPL_MODE = "pend_mfg_default_ipl_source";

	public static final String KEY_PLATFORM_CURR_IPL_SPEED = "curr_power_on_speed";

	public static final String KEY_PLATFORM_NEXT_IPL_SPEED = "pend_power_on_speed";

	public static final String KEY_PLATFORM_IPL_SPEED = "power_on_speed";

	public static final String KEY_PLATFORM_CURR_IPL_SPEED_OVERRIDE = "curr_power_on_speed_override";

	public static final String KEY_PLATFORM_NEXT_IPL_SPEED_OVERRIDE = "pend_power_on_speed_override";

	public static final String KEY_PLATFORM_IPL_SPEED_OVERRIDE = "power_on_speed_override";

	/**
	 * Sixteen-bit attribute word; toString prints it as hex instead of passing it through a text
	 * helper.
	 */
	public static final String KEY_PLATFORM_CURR_CEC_IPL_ATTRIBUTES = "power_on_attr";

	public static final String KEY_PLATFORM_CURR_CEC_IPL_MAJOR_TYPE = "power_on_type";

	public static final String KEY_PLATFORM_CURR_CEC_IPL_MINOR_TYPE = "power_on_method";

	/**
	 * Current hypervisor IPL state code; getIplStateString prints 2 as "autostart" and 1 as
	 * "standby", and any other code as its number.
	 */
	public static final String KEY_PLATFORM_CURR_HYPERVISOR_IPL_STATE = "power_on_option";

	public static final String KEY_PLATFORM_NEXT_HYPERVISOR_IPL_STATE = "pend_power_on_option";

	public static final String KEY_PLATFORM_CURR_FSPM_LPAR_BOOT_MODE = "curr_mfg_default_boot_mode";

	public static final String KEY_PLATFORM_NEXT_FSPM_LPAR_BOOT_MODE = "pend_mfg_default_boot_mode";

	public static final String KEY_PLATFORM_CURR_FSP_BOOT_ATTRIBUTES = "sp_boot_attr";

	public static final String KEY_PLATFORM_CURR_FSP_BOOT_MAJOR_TYPE = "sp_boot_major_type";

	public static final String KEY_PLATFORM_CURR_FSP_BOOT_MINOR_TYPE = "sp_boot_minor_type";

	/**
	 * Count of partition slots, read from "NumLPARSlots" in summary data; toString writes
	 * "unavailable" when it is missing.
	 */
	public static final String KEY_HYP_NUM_LP_SLOTS = "max_lpars";

	/**
	 * Raw node capability word from "RuntimeCapability". toString checks its presence before most
	 * answers that come from the PhypNodeCapabilities holder built from the same word.
	 */
	public static final String KEY_HYP_NODE_CAPABILITY = "hyp_capabilities";
	
	/**
	 * Raw hypervisor exchange capability bytes. Like the node word, toString uses its presence as
	 * the gate for many PhypCapabilities-based columns, writing "unavailable" when it is absent.
	 */
	public static final String KEY_HYP_LPCONFIG_CAPABILITY = "hyp_lpconfig_capabilities";

	/**
	 * This class stores nothing under this key; toString answers it from isOS400Capable when the
	 * node word is present.
	 */
	public static final String KEY_HYP_OS400_CAPABILITY = "os400_capable";

	/**
	 * This class stores nothing under this key. When filtering is on and the node holder does not
	 * know the 5250 capability, toString leaves the column out instead of writing "unavailable".
	 */
	public static final String KEY_5250_APPL_CAPABILITY = "5250_application_capable";
	
	/**
	 * This class stores nothing under this key; toString answers it from isSharedProcCapable, the
	 * same source it uses for KEY_HYP_SHARED_PROC_CAPABILITY.
	 */
	public static final String KEY_HYP_MICRO_LPAR_CAPABILITY = "micro_lpar_capable";

	/**
	 * This class stores nothing under this key; toString answers it from isSNIMsgPassingCapable,
	 * and setKeyMask requests the SNI device list along with it because that method may fall back
	 * on the list.
	 */
	public static final String KEY_SNI_MSG_PASSING_CAPABLE = "sni_msg_passing_capable";
	
	public static final String KEY_SHARED_ETH_FAILOVER_CAPABLE = "shared_eth_failover_capable";
	
	/**
	 * After setExtendedData this holds a list of PISNIDevice objects, although the property bean
	 * supplies the same key as a list of strings.
	 */
	public static final String KEY_SNI_DEVICES = "sni_devices";
	
	/**
	 * After setExtendedData this holds a list of PIHCADevice objects built from the property
	 * bean's strings; getHCADevice searches it by location code.
	 */
	public static final String KEY_HCA_DEVICES = "hca_devices";
	
	/**
	 * Holds a Boolean, not a list, telling whether HEA devices are present; hasHEADevices treats a
	 * missing value as false.
	 */
	public static final String KEY_HEA_DEVICES = "hea_devices";
	
	/**
	 * This class stores nothing under this key; toString answers it from allowHCA when the FSP
	 * capability bytes are present.
	 */
	public static final String KEY_HCA_CAPABLE = "hca_capable";
	
	public static final String KEY_MAX_LPARS_PER_HCA = "max_lpars_per_hca";
	
	/**
	 * Pending and current per-HCA partition limits come from summary data and can also be set
	 * directly; toString shows them only when isMaxLparsPerHCAsupported, or writes placeholders
	 * when not filtering.
	 */
	public static final String KEY_HCA_PEND_MAX_LPARS_PER_HCA = "pend_max_lpars_per_hca";
	
	public static final String KEY_HCA_CURR_MAX_LPARS_PER_HCA = "curr_max_lpars_per_hca";

	/**
	 * This class stores nothing under this key; toString gives it the same answer as
	 * KEY_HYP_MICRO_LPAR_CAPABILITY.
	 */
	public static final String KEY_HYP_SHARED_PROC_CAPABILITY = "shared_proc_capable";

	/**
	 * This class stores nothing under this key; toString answers it from isFoDCapable once the
	 * node word is present.
	 */
	public static final String KEY_FOD_CAPABILITY = "vet_activation_capable";
	
	/**
	 * Holds a BitSet built from the 32-bit "CodCapabilities" word; isCodCapabilitySet reads single
	 * positions from it and treats a missing BitSet as no capability.
	 */
	public static final String KEY_HYP_COD_CAPABILITY = "cod_capabilities";

	/**
	 * This class stores nothing under this key; toString reports CoD bit 1 through
	 * isCodPermanentMemoryCapable.
	 */
	public static final String KEY_HYP_COD_MEM_CAPABILITY = "cod_mem_capable";

	/**
	 * This class stores nothing under this key; toString reports CoD bit 0 through
	 * isCodPermanentProcCapable.
	 */
	public static final String KEY_HYP_COD_PROC_CAPABILITY = "cod_proc_capable";

	/**
	 * Holds a Vector of UnsignedInt8 normalised by getPhypAPExCaps, so after setRObjectData it is
	 * never null, though it may be empty; its first element carries the unlimited utility flag.
	 */
	public static final String KEY_HYP_AP_CAPABILITY = "hyp_ap_capabilities";

	/**
	 * Memory region size; getMaxCapacityMemoryInMegaBytes multiplies by it and
	 * isMemoryMultipleofRegion divides by it, so a zero or missing size matters to both.
	 */
	public static final String KEY_HYP_MEM_REG_SIZE = "mem_region_size";

	/**
	 * The three required-minimum memory keys are not filled by setRObjectData; they hold whatever
	 * the matching setReqMinMem methods last stored.
	 */
	public static final String KEY_MAX_MEM_AIX_LINUX = "required_min_mem_aix_linux";

	public static final String KEY_MAX_MEM_OS400 = "required_min_mem_os400";

	public static final String KEY_MAX_MEM_MM = "required_min_mem_mm";

	public static final String KEY_HYP_MAX_HOST_LPARS = "max_power_ctrl_lpars";

	/**
	 * Minimum processing units per virtual processor; toString formats it through
	 * convertIntToFloatString rather than printing the raw integer.
	 */
	public static final String KEY_HYP_MIN_PROC_PER_VP = "min_proc_units_per_virtual_proc";

	public static final String KEY_HYP_MAX_VPROC_PER_LPAR = "max_virtual_procs_per_lpar";

	public static final String KEY_HYP_MAX_PROC_POOLS = "max_shared_proc_pools";

	/**
	 * Maximum memory pools. isMemPoolCapable turns a zero or missing count into false, and
	 * toString writes 0 for a missing count.
	 */
	public static final String KEY_HYP_MAX_MEM_POOLS = "max_mem_pools";

	/**
	 * This class stores nothing under this key; toString writes MAX_REDUNDANT_PSPS_PER_MEM_POOL or
	 * MAX_PSPS_PER_MEM_POOL, chosen by isRedundantPSPSupported.
	 */
	public static final String KEY_MAX_PSPS_PER_MEM_POOL = "max_paging_vios_per_mem_pool";

	public static final String KEY_HYP_MAX_IO_POOLS = "max_io_pools";

	public static final String KEY_HYP_MAX_VLAN_IDS = "max_vlans_per_port";

	public static final String KEY_HYP_SPVERSION = "sp_version";

	/**
	 * The batch and interactive CPW totals are copied from summary data and printed unchanged,
	 * with no "unavailable" fallback.
	 */
	public static final String KEY_HYP_TOTAL_BATCH_CPW = "sys_cpw";

	public static final String KEY_HYP_TOTAL_INTERACTIVE_CPW = "sys_5250_cpw";

	/**
	 * Boolean from "AllowHmcAssignInteractive"; isInteractiveHMCManaged combines it with OS400
	 * capability, treating a missing value as false.
	 */
	public static final String KEY_HYP_ALLOW_HMC_ASSIGN_CPW = "assign_5250_cpw_percent";

	/**
	 * Stores the raw "Mode" code; toString reports only whether it equals MFG_DEFAULT_CONFIG,
	 * through isMfgDefaultConfig.
	 */
	public static final String KEY_HYP_MODE = "mfg_default_config";

	public static final String KEY_HYP_POWER_OFF_POL = "power_off_policy";

	/**
	 * Service partition id from "ServPartID"; toString writes STRING_NO_SERVICE_LPAR when the
	 * value is 65535 and the number otherwise.
	 */
	public static final String KEY_HYP_SERVICE_LPAR = "service_lpar_id";

	/**
	 * Extended-only name of the service partition, filled under the SERVICE_PARTITION mask or by
	 * setServicePartitionName.
	 */
	public static final String KEY_HYP_SERVICE_LPAR_NAME = "service_lpar_name";

	public static final String KEY_INSTALLED_MEM = "installed_sys_mem";

	public static final String KEY_INSTALLED_PROC_UNITS = "installed_sys_proc_units";

	public static final String KEY_HYP_CONF_MEM = "configurable_sys_mem";

	public static final String KEY_HYP_CONF_PROC_UNITS = "configurable_sys_proc_units";

	/**
	 * The maximum capacity values are still stored, but toString prints the literal "deprecated"
	 * for both columns; the processor value still feeds KEY_MAX_PROCS_LPAR.
	 */
	public static final String KEY_CAPACITY_MEM = "max_capacity_sys_mem";

	public static final String KEY_CAPACITY_PROC_UNITS = "max_capacity_sys_proc_units";

	/**
	 * This class stores nothing under this key; toString derives it by dividing the stored
	 * processor capacity by 100.
	 */
	public static final String KEY_MAX_PROCS_LPAR = "max_procs_per_lpar";

	public static final String KEY_HYP_MAX_I5OS_PROC_UNITS = "max_os400_proc_units";

	public static final String KEY_HYP_MEM = "sys_firmware_mem";

	/**
	 * Deconfigured memory and processor units are extended-only, filled under CEC_COD_MEMORY and
	 * CEC_COD_PROCS respectively.
	 */
	public static final String KEY_DECONFIG_MEM = "deconfig_sys_mem";

	public static final String KEY_DECONFIG_PROC_UNITS = "deconfig_sys_proc_units";

	/**
	 * Current and pending availability values come straight from summary data; the processor-unit
	 * pair also seeds the default processor pool built in setRObjectData.
	 */
	public static final String KEY_HYP_CUR_AV_MEM = "curr_avail_sys_mem";

	public static final String KEY_HYP_PEN_AV_MEM = "pend_avail_sys_mem";

	public static final String KEY_HYP_CUR_AV_PROC_UNITS = "curr_avail_sys_proc_units";

	public static final String KEY_HYP_PEN_AV_PROC_UNITS = "pend_avail_sys_proc_units";

	public static final String KEY_HYP_CUR_AV_INTER = "curr_avail_5250_cpw_percent";

	public static final String KEY_HYP_PEN_AV_INTER = "pend_avail_5250_cpw_percent";

	/**
	 * Holds a Hashtable keyed by Integer pool id; every setRObjectData call replaces it with a new
	 * table holding a single pool under id 0.
	 */
	public static final String KEY_HYP_PROC_POOLS = "proc_pools";

	/**
	 * Virtual ethernet MAC prefix text; toString prints an empty string when it is missing.
	 */
	public static final String KEY_HYP_MAC_PREFIX = "mac_prefix";

	/**
	 * The minimum and maximum optimal interactive values are filled only through their setters and
	 * printed through convertIntToFloatString.
	 */
	public static final String KEY_MIN_INTERACTIVE_PROC = "min_optimal_5250_cpw_percent";

	public static final String KEY_MAX_INTERACTIVE_PROC = "max_optimal_5250_cpw_percent";

	public static final String KEY_VIO_SERVER_CAPABLE = "virtual_io_server_capable";

	public static final String KEY_REDUNDANT_ERR_PATH_CAPABLE = "redundant_err_path_reporting_capable";

	public static final String KEY_LHEA_CAPABLE = "lhea_capable";

	public static final String KEY_INACTIVE_LPAR_MIGR_CAPABLE = "inactive_lpar_mobility_capable";

	public static final String KEY_ACTIVE_LPAR_MIGR_CAPABLE = "active_lpar_mobility_capable";

	public static final String KEY_ACTIVE_MEM_SHARING_CAPABLE = "active_mem_sharing_capable";

	public static final String KEY_LPAR_PROC_COMPAT_MODE_CAPABLE = "lpar_proc_compat_mode_capable";

	/**
	 * Holds an UnsignedInt64 bit mask of supported compatibility modes;
	 * getLparProcCompatModesString turns the set bits into a comma-separated list of names.
	 */
	public static final String KEY_LPAR_PROC_COMPAT_MODES = "lpar_proc_compat_modes";
	
	/**
	 * Extended-only Boolean filled under the SHARED_PROC_POOL mask; toString reads it only when
	 * isSharedProcPoolSupported is true.
	 */
	public static final String KEY_SHARED_PROC_POOL_CAPABLE = "shared_proc_pool_capable";

	/**
	 * The two system family Booleans are filled together under the SYSTEM_BRAND mask and read
	 * through isEclipzSystem and isSquadronsSystem, which treat a missing flag as false.
	 */
	public static final String KEY_IS_ECLIPZ_SYSTEM = "is_eclipz_system";

	public static final String KEY_IS_SQUADRONS_SYSTEM = "is_squadrons_system";
	
	public static final String KEY_ADDR_BROADCAST_PERF_POLICY = "addr_broadcast_perf_policy";
	
	/**
	 * This class stores nothing under this key; toString answers it from the platform holder, and
	 * only while isCecConnected reports a connection.
	 */
	public static final String KEY_ADDR_BROADCAST_PERF_POLICY_CAPABLE = "addr_broadcast_perf_policy_capable";
	
	/**
	 * Current and pending address broadcast policy codes, filled under PERFORMANCE_POLICY;
	 * toString maps them to names with getAddrBroadcastMode.
	 */
	public static final String KEY_CURR_ADDR_BROADCAST_PERF_POLICY = "curr_addr_broadcast_perf_policy";
	
	public static final String KEY_PEND_ADDR_BROADCAST_PERF_POLICY = "pend_addr_broadcast_perf_policy";
	
	/**
	 * Private key for the raw huge page support flag, whose values are compared with the
	 * HUGE_PAGES_* constants by isHugePageIplRequired and isHugePageCapable.
	 */
	private static final String KEY_HUGE_PAGE_SUPPORT_FLAG = "HugePageSupportFlag";
	
	/**
	 * Count of huge pages currently in use, read from "CurrentHugePages" in summary data.
	 */
	public static final String KEY_CURRENT_HUGE_PAGES = "CurrentHugePages";
	
	public static final String KEY_HYP_CONF_HUGE_PAGE_MEM = "configurable_num_sys_huge_pages" ;

	public static final String KEY_HYP_CUR_AV_HUGE_PAGE_MEM = "curr_avail_num_sys_huge_pages" ;
	
	public static final String KEY_HYP_PEN_AV_HUGE_PAGE_MEM = "pend_avail_num_sys_huge_pages" ;
	
	/**
	 * Huge page size; toString multiplies it by 1024 before printing.
	 */
	public static final String KEY_HUGE_PAGE_MEM_REG_SIZE = "huge_page_size" ;

	/**
	 * This class stores nothing under this key; toString answers it from isHugePageCapable when
	 * the raw flag is present.
	 */
	public static final String KEY_HUGE_PAGE_MEM_CAPABILITY = "huge_page_mem_capable";

	public static final String KEY_MAX_HUGE_PAGE_MEM = "max_num_sys_huge_pages";
	
	public static final String KEY_HUGE_PAGE_MEM_REQUESTED = "requested_num_sys_huge_pages";
	
	public static final String KEY_HUGE_PAGE_MEM_REQUESTED_ADD = "requested_num_sys_huge_pages+";
	
	public static final String KEY_HUGE_PAGE_MEM_REQUESTED_DEL = "requested_num_sys_huge_pages-";
	
	/**
	 * This class stores nothing under this key; toString answers it from isFspFailoverCapable when
	 * the FSP capability bytes are present.
	 */
	public static final String KEY_FSP_FAILOVER_CAPABLE = "sp_failover_capable";
	
	/**
	 * The failover enabled, state and reason values are extended-only, appear only in the
	 * constructor key list, and are filled together under FSP_FAILOVER_INFO.
	 */
	public static final String KEY_FSP_FAILOVER_ENABLED = "sp_failover_enabled";
	
	public static final String KEY_FSP_FAILOVER_STATE = "sp_failover_state";
	
	public static final String KEY_FSP_FAILOVER_REASON = "sp_failover_reason";

	/**
	 * This class stores nothing under this key; toString answers it from isBSRSupported when the
	 * exchange capability bytes are present.
	 */
	public static final String KEY_HYP_BSR_CAPABLE = "bsr_capable";
	
	/**
	 * BSR array count, array size and current availability come from summary data; toString writes
	 * them only when BSR is supported and omits them otherwise.
	 */
	public static final String KEY_HYP_BSR_ARRAYS = "total_sys_bsr_arrays";
	
	public static final String KEY_HYP_BSR_ARRAYS_SIZE = "bsr_array_size";
	
	public static final String KEY_HYP_CUR_AV_BSR_ARRAYS = "curr_avail_sys_bsr_arrays";
	
	public static final String KEY_FSP_CM_CAPABLE = "fsp_cm_capable";
    
	public static final String KEY_PARTITION_AVAIL_PRIORITY_CAPABLE = "lpar_avail_priority_capable";
	
	public static final String KEY_MM_TYPE_MODEL = "mm_type_model";

	public static final String KEY_MM_SERIAL = "mm_serial_num";

	public static final String KEY_MM_WWNN = "mm_ww_node_num";

	public static final String KEY_MM_SYSTEM_ID = "mm_server_num";
	
	public static final String KEY_MM_MFG_DATE = "mm_mfg_date";
	
	/**
	 * Holds a BitSet built from the 16-bit "PasswordStatus" word; positions 13, 14 and 15 mark
	 * passwords that are still pending.
	 */
	public static final String KEY_PASSWORD_STATUS = "password_status";

	/**
	 * This class stores nothing under this key; toString derives the pending-password list from
	 * the bits in KEY_PASSWORD_STATUS.
	 */
	public static final String KEY_PASSWORDS_PENDING = "pend_passwds";
	
	/**
	 * Operator panel text from "OpPanelValue" in summary data.
	 */
	public static final String KEY_OP_PANEL_VALUE = "op_panel_value";

	/**
	 * Holds the object returned by the property bean's getBsrCapability when the BSR_SUPPORT mask
	 * is set.
	 */
	public static final String KEY_BSR_SUPPORT = "KEY_BSR_SUPPORT";

	/**
	 * Request key that setKeyMask maps to SECONDARY_FSP.
	 */
	public static final String KEY_SECONDARY_FSP = "KEY_SECONDARY_FSP";
	
    /**
     * Remaining WWPN count from "remainingWWPNs", printed as stored or as "unavailable".
     */
    public static final String KEY_REMAINING_WWPN = "num_wwpns_remaining";
    
    /**
     * WWPN prefix as an UnsignedInt64, printed by toString as exactly WWPN_PREFIX_LENGTH
     * upper-case hex digits.
     */
    public static final String KEY_WWPN_PREFIX = "wwpn_prefix";

	/**
	 * Fixed digit count for the printed prefix: longer hex text is cut from the right and shorter
	 * text gets leading zeros.
	 */
	private static final int WWPN_PREFIX_LENGTH = 12;

	// Key used to handle exchange characteristics data from various phyp fields.
	public static final String KEY_PHYP_EXCHANGE_CAPABILITY = "KEY_PHYP_CAPABILITY";
	
	/**
	 * The numeric codes below are matched by the private *String helpers, which turn a known code
	 * into its STRING_ partner and print any other code as its number.
	 */
	public static final short IPL_SIDE_PERMANENT = 0;

	public static final short IPL_SIDE_TEMPORARY = 1;

	public static final String STRING_IPL_SIDE_PERMANENT = "perm";

	public static final String STRING_IPL_SIDE_TEMPORARY = "temp";

	/**
	 * IPL speed codes are 16 and 255; the override codes reuse the same two values and add 0 for
	 * no override.
	 */
	public static final short IPL_SPEED_SLOW = 16;

	public static final short IPL_SPEED_FAST = 255;

	public static final String STRING_IPL_SPEED_SLOW = "slow";

	public static final String STRING_IPL_SPEED_FAST = "fast";

	public static final short IPL_SPEED_OVERRIDE_NONE = 0;

	public static final short IPL_SPEED_OVERRIDE_SLOW = 16;

	public static final short IPL_SPEED_OVERRIDE_FAST = 255;

	public static final String STRING_IPL_SPEED_OVERRIDE_NONE = "none";

	public static final String STRING_IPL_SPEED_OVERRIDE_SLOW = "slow";

	public static final String STRING_IPL_SPEED_OVERRIDE_FAST = "fast";

	/**
	 * Major IPL type codes 0 and 1, printed as "power on" and "restart".
	 */
	public static final short IPL_MAJOR_TYPE_POWER_ON = 0;

	public static final short IPL_MAJOR_TYPE_RE_IPL = 1;

	public static final String STRING_IPL_MAJOR_TYPE_POWER_ON = "power on";

	public static final String STRING_IPL_MAJOR_TYPE_RE_IPL = "restart";

	/**
	 * Hypervisor IPL state codes; setPlatformNextHypervisorIplState(String) maps the matching
	 * words onto these values.
	 */
	public static final short IPL_STATE_AUTOSTART = 2;

	public static final short IPL_STATE_STANDBY = 1;

	public static final String STRING_IPL_STATE_AUTOSTART = "autostart";

	public static final String STRING_IPL_STATE_STANDBY = "standby";

	/**
	 * Keylock codes printed by getPlatformKeylockString as "manual" and "norm".
	 */
	public static final short SYS_KEYLOCK_MANUAL = 2;

	public static final short SYS_KEYLOCK_NORMAL = 4;
	
	/**
	 * Text written in the service partition column when the stored id is 65535.
	 */
	public static final String STRING_NO_SERVICE_LPAR = "none";

	public static final int SNI_MSG_PASSING_NOT_CAPABLE_VALUE = 0;

	public static final int SNI_MSG_PASSING_CAPABLE_VALUE = 1;

	/**
	 * isMfgDefaultConfig compares the stored mode against this value, so only mode 0 counts as the
	 * manufacturing default.
	 */
	private static final short MFG_DEFAULT_CONFIG = 0;

	/**
	 * Values of the huge page support flag: 1 and 2 both count as capable, and only 1 means an IPL
	 * is needed first.
	 */
	public static final int HUGE_PAGES_NOT_SUPPORTED = 0;

	public static final int HUGE_PAGES_SUPPORTED_AFTER_IPL = 1;

	public static final int HUGE_PAGES_SUPPORTED = 2;

	/**
	 * Values written for KEY_MAX_PSPS_PER_MEM_POOL, chosen by isRedundantPSPSupported.
	 */
	public static final int MAX_PSPS_PER_MEM_POOL = 1;

	public static final int MAX_REDUNDANT_PSPS_PER_MEM_POOL = 2;

	/**
	 * Enabled-flag codes accepted by setFspFailoverEnabled; only 1 makes isFspFailoverEnabled
	 * return true.
	 */
	public static final int FSP_FAILOVER_DISABLED = 0;

	public static final int FSP_FAILOVER_NOT_ENABLED = 2;

	public static final int FSP_FAILOVER_ENABLED = 1;

	/**
	 * Failover state codes accepted by setFspFailoverReady; getFspFailoverStateString prints
	 * "Ready" only for 1.
	 */
	public static final int FSP_FAILOVER_NOT_READY = 0;

	public static final int FSP_FAILOVER_READY = 1;

	public static final int PHYP_LPCONFIG_REDUNDANT_ERR_PATH_BYTE = 0;

	public static final byte PHYP_LPCONFIG_REDUNDANT_ERR_PATH_BIT = 32;

	public static final int PHYP_LPCONFIG_SHARED_DEDICATED_PROC_BYTE = 2;

	public static final short PHYP_LPCONFIG_SHARED_DEDICATED_PROC_BIT = 128;

	public static final int PHYP_LPCONFIG_PARTITION_AVAILABILITY_PRIORITY_BYTE = 1;

	public static final byte PHYP_LPCONFIG_PARTITION_AVAILABILITY_PRIORITY_BIT = 2;

	public static final int PHYP_LPCONFIG_TRUNK_PRIORITY_BYTE = 0;

	public static final byte PHYP_LPCONFIG_TRUNK_PRIORITY_BIT = 16;
	
	public static final int PHYP_LPCONFIG_P5IOC_BIT = 8;
	
	public static final int PHYP_LPCONFIG_MAX_SYS_RES_CAPACITY_BIT = 8;
	
	public static final int PHYP_LPCONFIG_LPAR_MIGR_BYTE = 1;

	public static final byte PHYP_LPCONFIG_INACTIVE_LPAR_MIGR_BIT = 64;

	public static final byte PHYP_LPCONFIG_ACTIVE_LPAR_MIGR_BIT = 32;


	public static final int PHYP_LPCONFIG_BSR_BYTE = 1 ;

	public static final int PHYP_LPCONFIG_BSR_BIT = 16;

	public static final int PHYP_LPCONFIG_LHEA_BYTE = 1 ;

	public static final byte PHYP_LPCONFIG_LHEA_BIT = 4 ;
	
	public static final int PHYP_LPCONFIG_PROC_COMPAT_MODE_BYTE = 2;
	
	public static final byte PHYP_LPCONFIG_PROC_COMPAT_MODE_BIT = 16;
    
	/**
	 * Names written into the pending-password list for status bits 15, 14 and 13, in that order.
	 */
	public static final String FSP_USER_ACCESS = "access";

	public static final String FSP_GENERAL_ACCESS = "general";

	public static final String FSP_ADMIN_ACCESS = "admin";

	/**
	 * Bit positions read from the password status BitSet, which setRObjectData builds from the
	 * 16-bit status word.
	 */
	private static final short ASM_ADMIN_PASSWD_BIT = 13;

	private static final short ASM_GENERAL_PASSWD_BIT = 14;

	private static final short PLATFORM_PASSWD_BIT = 15;

	private static final byte SYSTEM_ATTENTION_STATE_OFF = 0;

	private static final byte SYSTEM_ATTENTION_STATE_ON = 2;

	/**
	 * Affinity names and codes form a two-way mapping: setNextAddrBroadcastPerformancePolicy turns
	 * a name into its code, and getAddrBroadcastMode turns 1, 2 or 3 back into the name.
	 */
	public static final String NO_AFFINITY = "no_affinity";
	
	public static final String NODE_AFFINITY = "node_affinity";
	
	public static final String CHIP_AFFINITY = "chip_affinity";

	public static final short NO_AFFINITY_VAL = 1;
	
	public static final short NODE_AFFINITY_VAL = 2;
	
	public static final short CHIP_AFFINITY_VAL = 3;

	/**
	 * The four-letter text "null", which toString writes for policy and HCA columns on systems
	 * that do not support them; it is a string value, not a Java null.
	 */
	public static final String NULL = "null";

	// similar to capability info bits
	public static final int SHARED_PROC_POOL = 1 << 14;

	/**
	 * SHARED_PROC_POOL, SYSTEM_BRAND and PERFORMANCE_POLICY are 16384, 32768 and 65536, all above
	 * the extended data masks, so OR-ing them into a key mask never collides with those bits.
	 */
	public static final int SYSTEM_BRAND = 1 << 15;

	public static final int FSP_FAMILY_ECLIPZ = 1;

	public static final int FSP_FAMILY_SQUADRONS = 3;

	public static final int PERFORMANCE_POLICY = 1 << 16;

	/**
	 * Private key for the target FSP serial, set and read only through setTargetFSP and
	 * getTargetFSP.
	 */
	private static final String KEY_PRIVATE_TARGET_FSP = "KEY_TARGET_FSP";

	/**
	 * Holds a String IPL side set by setPlatformIplSide, separate from the numeric current and
	 * next side codes filled by setIplParameters.
	 */
	public static final String KEY_PLATFORM_IPL_SIDE = "power_on_side";

	/**
	 * Private keys for the capability holders: the FSP and platform holders are created once in
	 * the constructor and reset in place, while the node and exchange holders are replaced by new
	 * objects on each setRObjectData.
	 */
	private static final String KEY_PRIVATE_FSP_CAPABILITIES = "SysCapabilities";

	private static final String KEY_PRIVATE_PHYP_EXCH_CAPABILITIES = "PhypExchangeCapabilities";

	private static final String KEY_PRIVATE_PHYP_NODE_CAPABILITIES = "PhypNodeCapabilities";

	private static final String KEY_PRIVATE_PLATFORM_CAPABILITIES = "PlatformCapabilities";

	/**
	 * This class stores nothing under this key; toString answers it from isFspPowerSavingCapable
	 * when the FSP capability bytes are present.
	 */
	public static final String KEY_SP_POWER_SAVING_CAPABLE = "firmware_power_saver_capable";

	/**
	 * Holds the raw platform power saving value; isPlatformPowerSavingCapable compares it with the
	 * FspPowerSaving supported constant.
	 */
	public static final String KEY_PLATFORM_POWER_SAVING_CAPABLE = "hardware_power_saver_capable";
	
	/**
	 * This class stores nothing under this key; toString writes isFspIPMIPassThruCapable with no
	 * "unavailable" fallback.
	 */
	public static final String KEY_IPMI_PASS_THRU_CAPABLE ="ipmi_pass_through_capable";
	
	/**
	 * Current and requested power saving modes are printed through CecModes in the US locale.
	 */
	public static final String KEY_CUR_POWER_SAVING_MODE ="curr_power_saver_mode";
	
	public static final String KEY_REQ_POWER_SAVING_MODE ="desired_power_saver_mode";
	
	/**
	 * The hardware discovery, virtual switch and virtual fibre channel columns are computed by
	 * toString from the exchange holder.
	 */
	public static final String KEY_IOR_CAPABLE = "hardware_discovery_capable";
	
	public static final String KEY_VSWITCH_CAPABLE = "virtual_switch_capable";
	
	public static final String KEY_VFC_CAPABLE = "virtual_fc_capable";

	//
	// we track the following data in this bean
	//
	private static final String[] s_defaultKeys = { KEY_CEC_NAME, KEY_CEC_NAME_USER,
			KEY_CEC_TYPE_MODEL, KEY_CEC_SERIAL, KEY_CEC_BRAND, KEY_CEC_CAPABILITY,
			KEY_FSP_FAILOVER_CAPABLE, KEY_SNI_MSG_PASSING_CAPABLE,
			KEY_CEC_STATE, KEY_CEC_PRIMARY_OS, KEY_CEC_VPORT,
			KEY_HYP_NUM_LP_SLOTS, KEY_HYP_NODE_CAPABILITY,
			KEY_HYP_OS400_CAPABILITY, KEY_HYP_MICRO_LPAR_CAPABILITY,
			KEY_VIO_SERVER_CAPABLE, KEY_HYP_LPCONFIG_CAPABILITY,
			KEY_SHARED_ETH_FAILOVER_CAPABLE, KEY_HYP_COD_CAPABILITY,
			KEY_HYP_COD_MEM_CAPABILITY, KEY_HYP_COD_PROC_CAPABILITY,
			KEY_HYP_AP_CAPABILITY, KEY_HYP_MEM_REG_SIZE,
			KEY_HYP_MAX_HOST_LPARS, KEY_HYP_MIN_PROC_PER_VP,
			KEY_HYP_MAX_PROC_POOLS, KEY_HYP_MAX_MEM_POOLS, KEY_HYP_MAX_IO_POOLS,
			KEY_HYP_MAX_VLAN_IDS, KEY_HYP_MAC_PREFIX,
			KEY_HYP_SPVERSION, KEY_HYP_TOTAL_BATCH_CPW,
			KEY_HYP_TOTAL_INTERACTIVE_CPW, KEY_HYP_ALLOW_HMC_ASSIGN_CPW, KEY_HYP_MODE,
			KEY_HYP_POWER_OFF_POL, KEY_HYP_SERVICE_LPAR,
			KEY_INSTALLED_MEM, KEY_INSTALLED_PROC_UNITS, KEY_HYP_CONF_MEM,
			KEY_HYP_CONF_PROC_UNITS, KEY_CAPACITY_MEM, KEY_CAPACITY_PROC_UNITS,
			KEY_HYP_MAX_I5OS_PROC_UNITS, KEY_HYP_MEM,
			KEY_HYP_CUR_AV_MEM, KEY_HYP_PEN_AV_MEM,
			KEY_HYP_CUR_AV_PROC_UNITS, KEY_HYP_PEN_AV_PROC_UNITS,
			KEY_HYP_CUR_AV_INTER, KEY_HYP_PEN_AV_INTER,
			KEY_HYP_PROC_POOLS, KEY_MM_TYPE_MODEL,
			KEY_MM_SERIAL, KEY_MM_WWNN, KEY_MM_SYSTEM_ID, KEY_MM_MFG_DATE,
			KEY_PASSWORD_STATUS, KEY_PASSWORDS_PENDING, KEY_HYP_MAX_VPROC_PER_LPAR,
			KEY_HYP_CONF_HUGE_PAGE_MEM, KEY_HYP_CUR_AV_HUGE_PAGE_MEM,
			KEY_HYP_PEN_AV_HUGE_PAGE_MEM, KEY_HUGE_PAGE_MEM_REG_SIZE,
			KEY_MAX_HUGE_PAGE_MEM, KEY_HUGE_PAGE_MEM_REQUESTED, KEY_HUGE_PAGE_SUPPORT_FLAG, 
			KEY_HUGE_PAGE_MEM_CAPABILITY, KEY_CURRENT_HUGE_PAGES,
			KEY_PHYP_EXCHANGE_CAPABILITY, KEY_INACTIVE_LPAR_MIGR_CAPABLE, 
			KEY_ACTIVE_LPAR_MIGR_CAPABLE, KEY_ACTIVE_MEM_SHARING_CAPABLE,
			KEY_HYP_BSR_CAPABLE, KEY_HYP_BSR_ARRAYS, KEY_HYP_BSR_ARRAYS_SIZE, KEY_HYP_CUR_AV_BSR_ARRAYS,
			KEY_OP_PANEL_VALUE, KEY_ELECT_ERR_REPORTING_CAPABLE, KEY_MAX_MEM_AIX_LINUX, KEY_MAX_MEM_OS400,
			KEY_MAX_MEM_MM, KEY_LPAR_PROC_COMPAT_MODE_CAPABLE, KEY_LPAR_PROC_COMPAT_MODES,
			KEY_PARTITION_AVAIL_PRIORITY_CAPABLE, KEY_ACTIVE_LPAR_SHARE_CAPABLE,
			KEY_PLATFORM_POWER_SAVING_CAPABLE, KEY_IOR_CAPABLE, KEY_VSWITCH_CAPABLE, KEY_VFC_CAPABLE,
			KEY_ADDR_BROADCAST_PERF_POLICY_CAPABLE, KEY_HCA_CURR_MAX_LPARS_PER_HCA,KEY_HCA_PEND_MAX_LPARS_PER_HCA, KEY_REMAINING_WWPN, KEY_WWPN_PREFIX };

	/**
	 * Built in the static block below as the default keys followed by the extra keys.
	 */
	private static final String[] s_extendedKeys;
	static
	{
		// Keys added on top of the default list for extended requests; many of them are filled
		// only by setExtendedData or setCecTimestamp.
		String[] extendedKeys = new String[] { KEY_SHARED_PROC_POOL_CAPABLE, KEY_BSR_SUPPORT,
				KEY_HYP_BSR_CAPABLE, KEY_HYP_BSR_ARRAYS, KEY_HYP_BSR_ARRAYS_SIZE,
				KEY_HYP_CUR_AV_BSR_ARRAYS, KEY_CEC_SRC, KEY_CEC_TIMESTAMP,
				KEY_CEC_IPADDR, KEY_CEC_IPADDR_SECONDARY, KEY_CEC_TIME, KEY_CEC_ATTN_LED,
				KEY_DECONFIG_MEM, KEY_DECONFIG_PROC_UNITS,
				KEY_MAX_INTERACTIVE_PROC,
				KEY_MIN_INTERACTIVE_PROC, KEY_HYP_SERVICE_LPAR_NAME,
				KEY_REDUNDANT_ERR_PATH_CAPABLE, KEY_LHEA_CAPABLE,
				KEY_SNI_DEVICES, KEY_HCA_DEVICES, KEY_HEA_DEVICES,
				KEY_PLATFORM_CURR_KEYLOCK_POS, KEY_PLATFORM_NEXT_KEYLOCK_POS,
				KEY_PLATFORM_CURR_IPL_SIDE, KEY_PLATFORM_NEXT_IPL_SIDE,
				KEY_PLATFORM_CURR_FSPM_OS_IPL_MODE, KEY_PLATFORM_NEXT_FSPM_OS_IPL_MODE,
				KEY_PLATFORM_CURR_IPL_SPEED, KEY_PLATFORM_NEXT_IPL_SPEED,
				KEY_PLATFORM_CURR_IPL_SPEED_OVERRIDE, KEY_PLATFORM_NEXT_IPL_SPEED_OVERRIDE,
				KEY_PLATFORM_CURR_CEC_IPL_ATTRIBUTES, KEY_PLATFORM_CURR_CEC_IPL_MAJOR_TYPE,
				KEY_PLATFORM_CURR_CEC_IPL_MINOR_TYPE, KEY_PLATFORM_CURR_HYPERVISOR_IPL_STATE,
				KEY_PLATFORM_NEXT_HYPERVISOR_IPL_STATE, KEY_PLATFORM_CURR_FSPM_LPAR_BOOT_MODE,
				KEY_PLATFORM_NEXT_FSPM_LPAR_BOOT_MODE, KEY_PLATFORM_CURR_FSP_BOOT_ATTRIBUTES,
				KEY_PLATFORM_CURR_FSP_BOOT_MAJOR_TYPE, KEY_PLATFORM_CURR_FSP_BOOT_MINOR_TYPE,
				KEY_IS_ECLIPZ_SYSTEM, KEY_IS_SQUADRONS_SYSTEM, KEY_CUR_POWER_SAVING_MODE, KEY_REQ_POWER_SAVING_MODE,
				KEY_CURR_ADDR_BROADCAST_PERF_POLICY, KEY_PEND_ADDR_BROADCAST_PERF_POLICY };

		// The extended key list is the default keys followed by the extra keys, so any key
		// requested as default is also part of an extended request; s_defaultKeys must be
		// initialised before this block runs, which its textual position guarantees.
		s_extendedKeys = new String[s_defaultKeys.length + extendedKeys.length];
		System.arraycopy(s_defaultKeys, 0, s_extendedKeys, 0, s_defaultKeys.length);
		System.arraycopy(extendedKeys, 0, s_extendedKeys, s_defaultKeys.length, extendedKeys.length);
	}

	/**
	 * Full list of keys handed to the superclass constructor, built below from the extended list
	 * plus private keys.
	 */
	private static final String[] s_constructorKeys;
	static
	{
		// These keys come last and are returned by neither getDefaultKeys nor getExtendedKeys.
		String[] constructorKeys = new String[] { KEY_PRIVATE_TARGET_FSP, KEY_PRIVATE_FSP_CAPABILITIES,
				KEY_PRIVATE_PHYP_EXCH_CAPABILITIES, KEY_PRIVATE_PHYP_NODE_CAPABILITIES,
				KEY_PRIVATE_PLATFORM_CAPABILITIES, KEY_PLATFORM_IPL_SIDE,
				KEY_FSP_FAILOVER_ENABLED, KEY_FSP_FAILOVER_STATE, KEY_FSP_FAILOVER_REASON };

		// The constructor key list is the extended list plus private keys, so the superclass
		// accepts every key this bean ever stores, including ones never exposed through
		// getDefaultKeys or getExtendedKeys.
		s_constructorKeys = new String[s_extendedKeys.length + constructorKeys.length];
		System.arraycopy(s_extendedKeys, 0, s_constructorKeys, 0, s_extendedKeys.length);
		System.arraycopy(constructorKeys, 0, s_constructorKeys, s_extendedKeys.length, constructorKeys.length);
	}

	//
	// extended data masks
	//
	public static final int SECONDARY_FSP = 8192;

	/**
	 * Together with SECONDARY_FSP above, each mask from here to CEC_SA_LED is a distinct power of
	 * two from 8192 down to 1, so setKeyMask can OR any combination and setExtendedData can test
	 * each bit on its own; for example CEC_CURRENT_SRC plus CEC_GET_TIME is 2 + 64 = 66.
	 */
	public static final int BSR_SUPPORT = 4096;

	public static final int HEA_DEVICE = 2048;

	public static final int SERVICE_PARTITION = 1024;

	public static final int FSP_FAILOVER_INFO = 512;

	public static final int HCA_DEVICE_LIST = 256;

	public static final int SNI_DEVICE_LIST = 128;

	public static final int CEC_GET_TIME = 64;

	public static final int CEC_IP_ADDRESSES = 32;

	public static final int CEC_IPL_PARAMETERS = 16;

	public static final int CEC_COD_MEMORY = 8;

	public static final int CEC_COD_PROCS = 4;

	public static final int CEC_CURRENT_SRC = 2;

	public static final int CEC_SA_LED = 1;

	/**
	 * create a cec data bean w/ default data
	 * 
	 */
	public PICECDataBean()
	{
		// Both capability holders are created here because setFspCapabilities and setPlatformCap
		// reset them in place and several getters dereference them without a null check.
		super(s_constructorKeys);
		setProperty(KEY_PRIVATE_FSP_CAPABILITIES, new SysCapabilities());
		setProperty(KEY_PRIVATE_PLATFORM_CAPABILITIES, new PlatformCapabilities());
	}

	/**
	 * create a cec bean using data from the supplied remote object
	 * 
	 */
	public PICECDataBean(RClientObject robj)
	{
		// this() must run first so both capability holders exist before setRObjectData resets them
		// through setFspCapabilities and setPlatformCap.
		this();
		setRObjectData(robj);
	}

	/**
	 * create a cec bean using extended data from the supplied property bean
	 * 
	 */
	public PICECDataBean(PICecPropertyBean pBean)
	{
		// this() supplies the capability holders, but no summary keys are set, so the node- and
		// exchange-based checks fail until setRObjectData has also been called.
		this();
		setExtendedData(pBean);
	}

	/**
	 * Returns a copy so callers cannot reorder or overwrite the shared static list; the String
	 * elements themselves are immutable.
	 */
	static public String[] getDefaultKeys()
	{
		return s_defaultKeys.clone();
	}

	/**
	 * Same copying rule for the extended list, which begins with every default key.
	 */
	static public String[] getExtendedKeys()
	{
		return s_extendedKeys.clone();
	}

	/**
	 * populates the cec bean with summary data found in the remote object
	 * 
	 */
	public void setRObjectData(RClientObject robj)
	{
		// A null remote object throws here, before any property is touched.
		HMCLogger.log("cecDB: robj: " + robj.toString());
		// Each read below casts the table value to a fixed type, so a value of a different type
		// throws ClassCastException, while a missing name passes null to setProperty.
		Hashtable data = robj.getAllProperties();

		// Summary data is copied key by key; order matters only where later steps read values
		// stored earlier, such as the default processor pool.
		setProperty(KEY_CEC_NAME, (String) data.get("Name")); // Internal name
		setProperty(KEY_CEC_NAME_USER, (String) data.get("UserDefinedName"));
		setProperty(KEY_CEC_VPORT, (UnsignedInt32) data.get("Vport"));
		setProperty(KEY_CEC_BRAND, (UnsignedInt16) data.get("Brand"));
		setProperty(KEY_CEC_STATE, (UnsignedInt8) data.get("State"));
		setProperty(KEY_CEC_TYPE_MODEL, (String) data.get("PlatformType"));
		setProperty(KEY_CEC_SERIAL, (String) data.get("PlatformSerial"));
		setProperty(KEY_CEC_PRIMARY_OS, (UnsignedInt8) data.get("PrimaryOS"));
		// The capability value may arrive as a Vector or as an array; setFspCapabilities accepts
		// both and resets the shared FSP holder.
		setFspCapabilities(data.get("Capability"));
		setProperty(KEY_OP_PANEL_VALUE, (String) data.get("OpPanelValue"));
		setPhypExchangeCapabilities(data.get("PhypExCaps"));
		setProperty(KEY_MM_TYPE_MODEL, (String) data.get("ParentSystemModelType"));
		setProperty(KEY_MM_SERIAL, (String) data.get("ParentSystemSerial"));
		setProperty(KEY_MM_WWNN, (String) data.get("MegaMouthWWNN"));
		setProperty(KEY_MM_SYSTEM_ID, (String) data.get("MegaMouthSystemID"));
		setProperty(KEY_MM_MFG_DATE, (String) data.get("MegaMouthMfgDate"));
		setProperty(KEY_HYP_TOTAL_BATCH_CPW, (UnsignedInt32) data.get("TotalBatchCPW"));
		setProperty(KEY_HYP_TOTAL_INTERACTIVE_CPW, (UnsignedInt32) data.get("TotalInteractiveCPW"));
		setProperty(KEY_HYP_ALLOW_HMC_ASSIGN_CPW, (Boolean) data.get("AllowHmcAssignInteractive"));
		setProperty(KEY_HYP_SPVERSION, (String) data.get("SPVersion"));
		setProperty(KEY_HYP_NUM_LP_SLOTS, (UnsignedInt16) data.get("NumLPARSlots"));

		// The node capability word is kept twice: raw, for the presence checks in toString, and
		// wrapped in a new PhypNodeCapabilities holder that the node-based is* methods read.
		UnsignedInt32 caps = (UnsignedInt32) data.get("RuntimeCapability");
		setProperty(KEY_HYP_NODE_CAPABILITY, caps);
		setProperty(KEY_PRIVATE_PHYP_NODE_CAPABILITIES, new PhypNodeCapabilities(caps));

		UnsignedInt32 codCaps = (UnsignedInt32) data.get("CodCapabilities"); 
		// Without a CoD word nothing is stored, so a BitSet from an earlier call stays in place;
		// with one, the int is split into bytes and turned into a BitSet.
		if( null != codCaps )
			setProperty(KEY_HYP_COD_CAPABILITY, ByteUtilities.byteArrayToBitSet(ByteUtilities.intToByteArray(codCaps.intValue())));

		// Stored as a Vector in every case, empty when the summary data carries no AP capability
		// value.
		setProperty(KEY_HYP_AP_CAPABILITY, getPhypAPExCaps(data));

		setProperty(KEY_HYP_MEM_REG_SIZE, (UnsignedInt16) data.get("LMBSize"));
		setProperty(KEY_HYP_MAX_HOST_LPARS, (UnsignedInt16) data.get("MaxHostingLpars"));
		setProperty(KEY_HYP_MIN_PROC_PER_VP, (UnsignedInt16) data.get("MinProcUnit"));

		setProperty(KEY_HYP_MAX_PROC_POOLS, (UnsignedInt8) data.get("MaxProcPools"));
		setProperty(KEY_HYP_MAX_MEM_POOLS, (UnsignedInt8) data.get("MaxMemPools"));

		setProperty(KEY_HYP_MAX_IO_POOLS, (UnsignedInt16) data.get("MaxNumberOfIoPools"));
		setProperty(KEY_HYP_MAX_VLAN_IDS, (UnsignedInt16) data.get("MaxVLANIDsPerPort"));
		setProperty(KEY_HYP_MAC_PREFIX, (String) data.get("VirtualEthernetMACAddressPrefix"));
		// Kept as the raw mode code; isMfgDefaultConfig interprets it.
		setProperty(KEY_HYP_MODE, (UnsignedInt8) data.get("Mode"));
		setProperty(KEY_HYP_POWER_OFF_POL, (Boolean) data.get("PowerOffPolicy"));
		setProperty(KEY_HYP_SERVICE_LPAR, (UnsignedInt16) data.get("ServPartID"));
		setProperty(KEY_INSTALLED_MEM, (UnsignedInt32) data.get("InstalledMemory"));
		setProperty(KEY_INSTALLED_PROC_UNITS, (UnsignedInt32) data.get("InstalledProcessors"));
		setProperty(KEY_HYP_MAX_VPROC_PER_LPAR, (UnsignedInt16) data.get("MaxVirProcPerPartition"));
		setProperty(KEY_HYP_CONF_MEM, (UnsignedInt32) data.get("ConfigurableMem"));
		setProperty(KEY_HYP_CONF_PROC_UNITS, (UnsignedInt32) data.get("ConfigurableProcUnits"));
		setProperty(KEY_CAPACITY_MEM, (UnsignedInt32) data.get("MaxSysMemCapacity"));
		setProperty(KEY_CAPACITY_PROC_UNITS, (UnsignedInt32) data.get("MaxSysProcUnitsCapacity"));
		setProperty(KEY_HYP_MAX_I5OS_PROC_UNITS, (UnsignedInt16) data.get("MaxI5OSProcUnits"));
		setProperty(KEY_HYP_MEM, (UnsignedInt32) data.get("HypervisorMemoryUsage"));
		setProperty(KEY_HYP_CUR_AV_MEM, (UnsignedInt32) data.get("CurAvailMem"));
		setProperty(KEY_HYP_PEN_AV_MEM, (UnsignedInt32) data.get("PendAvailMem"));
		setProperty(KEY_HYP_CUR_AV_PROC_UNITS, (UnsignedInt32) data.get("CurAvailProcUnits"));
		setProperty(KEY_HYP_PEN_AV_PROC_UNITS, (UnsignedInt32) data.get("PendAvailProcUnits"));
		setProperty(KEY_HYP_CUR_AV_INTER, (UnsignedInt16) data.get("CurAvailInteractive"));
		setProperty(KEY_HYP_PEN_AV_INTER, (UnsignedInt16) data.get("PendAvailInteractive"));

		setProperty(KEY_HYP_CONF_HUGE_PAGE_MEM, (UnsignedInt16) data.get("ConfigurableHugePageRegions"));
		setProperty(KEY_HYP_CUR_AV_HUGE_PAGE_MEM, (UnsignedInt16) data.get("CurAvailHugePageRegions"));
		setProperty(KEY_HYP_PEN_AV_HUGE_PAGE_MEM, (UnsignedInt16) data.get("PendAvailHugePageRegions"));
		setProperty(KEY_HUGE_PAGE_SUPPORT_FLAG, (UnsignedInt8) data.get("HugePageSupportFlag"));
		setProperty(KEY_HUGE_PAGE_MEM_REG_SIZE, (UnsignedInt16) data.get("HugePageSize"));
		setProperty(KEY_MAX_HUGE_PAGE_MEM, (UnsignedInt16) data.get("MaxNumberHugePages"));
		setProperty(KEY_HUGE_PAGE_MEM_REQUESTED, (UnsignedInt16) data.get("NumberHugePageRequested"));
		setProperty(KEY_CURRENT_HUGE_PAGES, (UnsignedInt16) data.get("CurrentHugePages"));

		// set up default processor pool
		Hashtable hashPool = new Hashtable();
		// Builds pool 0 from the available and configurable processor units stored just above, so
		// these reads must stay after those setProperty calls.
		PIProcessorPoolDataBean procPool1 = new PIProcessorPoolDataBean(
				new UnsignedInt8((short)0),
				(UnsignedInt32) getProperty(KEY_HYP_CUR_AV_PROC_UNITS),
				(UnsignedInt32) getProperty(KEY_HYP_PEN_AV_PROC_UNITS),
				(UnsignedInt32) getProperty(KEY_HYP_CONF_PROC_UNITS));
		// The pool table is rebuilt on every call, replacing any pools stored earlier.
		hashPool.put( new Integer(0), procPool1);
		setProperty(KEY_HYP_PROC_POOLS, hashPool);

		UnsignedInt16 passwdStatus = (UnsignedInt16) data.get("PasswordStatus");
		// As with the CoD word, a missing password status leaves any earlier BitSet unchanged.
		if ( null != passwdStatus )
			setProperty(KEY_PASSWORD_STATUS, ByteUtilities.byteArrayToBitSet(ByteUtilities.shortToByteArray(
					passwdStatus.shortValue())));

		//
		// BSR
		//
		setProperty( KEY_HYP_BSR_ARRAYS, 
				(UnsignedInt32)data.get( "BSRArrayNum" )) ;
	
		setProperty( KEY_HYP_BSR_ARRAYS_SIZE, 
				(UnsignedInt32)data.get( "BSRArraySize" ) );
		
		setProperty( KEY_HYP_CUR_AV_BSR_ARRAYS, 
				(UnsignedInt32)data.get( "CurrAvailBSRArrays" ) );
		 
		//
		// proc compat mode
		//
		setProperty( KEY_LPAR_PROC_COMPAT_MODES, (UnsignedInt64)data.get( "ProcCompatModesSupported" ) );
		
		//
		// Power Saving Mode, Platform Capabilities
		//	
		setProperty(KEY_PLATFORM_POWER_SAVING_CAPABLE, (UnsignedInt8)data.get("PlatformPowerSavingSupported"));
		setProperty(KEY_CUR_POWER_SAVING_MODE,(UnsignedInt8)data.get("CurPowerSavingMode"));
		setProperty(KEY_REQ_POWER_SAVING_MODE,(UnsignedInt8)data.get("RequestedPowerSavingMode"));
		// Resets the platform holder created in the constructor rather than storing a new one, so
		// a null holder would simply skip the reset.
		setPlatformCap((UnsignedInt32)data.get("PlatformCapability"));
		
		//
		// HCA
		//
		setProperty(KEY_HCA_PEND_MAX_LPARS_PER_HCA, (UnsignedInt16)data.get("PendMaxLparsPerHCA") );
        	setProperty(KEY_HCA_CURR_MAX_LPARS_PER_HCA, (UnsignedInt16)data.get("CurrMaxLparsPerHCA") );
        	
        	// remaining wwpns
                setProperty( PICECDataBean.KEY_REMAINING_WWPN, (UnsignedInt32)data.get("remainingWWPNs") );
                
                // The WWPN prefix is stored as received; padding or cutting to 12 hex digits
                // happens only in toString.
                setProperty( PICECDataBean.KEY_WWPN_PREFIX, (UnsignedInt64)data.get("wwpnPrefix") );

	}

	/**
	 * populates the cec bean with extended information found in the given
	 * property bean
	 * 
	 */
	public void setExtendedData(PICecPropertyBean extData)
	{
		// A null property bean throws here.
		HMCLogger.log("cecDB: ext data: " + extData.toString());
		setProperty(KEY_CEC_NAME, (String) extData.getProperty("Key_Internal_Name"));
		// When the name is missing, none of the mask-gated blocks below is read, so every extended
		// key keeps its earlier value.
		if(null == getProperty(KEY_CEC_NAME))
		{
			//
			// the CEC is not found in the property bean so set the
			// internal name to a blank string so that the rest of the logic will
			// work correctly
			//
			setProperty(KEY_CEC_NAME, "");
			return;
		}

		// Each block below runs only when its bit is set on the property bean, so fields outside
		// the mask are left untouched rather than cleared.
		if (extData.isMaskSet(CEC_SA_LED))
		{
			UnsignedInt8 ua = (UnsignedInt8) extData.getProperty(KEY_CEC_ATTN_LED);
			if (null != ua)
			{
				// Any nonzero code means the LED is on: 2 stores TRUE and 0 stores FALSE, while a
				// missing value stores nothing.
				if(0 != ua.byteValue() )
					setProperty(KEY_CEC_ATTN_LED, Boolean.TRUE);
				else
					setProperty(KEY_CEC_ATTN_LED, Boolean.FALSE);
			}
		}

		// The time arrives already in milliseconds, unlike setCecTimestamp, which parses text.
		if (extData.isMaskSet(CEC_GET_TIME))
		{
			setProperty(KEY_CEC_TIME, (UnsignedInt64) extData.getProperty(KEY_CEC_TIME));
		}

		// Both addresses are copied together; a request for either one sets this bit in
		// setKeyMask.
		if (extData.isMaskSet(CEC_IP_ADDRESSES))
		{
			setProperty(KEY_CEC_IPADDR, (String) extData.getProperty(KEY_CEC_IPADDR));
			setProperty(KEY_CEC_IPADDR_SECONDARY, (String) extData.getProperty(KEY_CEC_IPADDR_SECONDARY));
		}

		if (extData.isMaskSet(CEC_COD_PROCS))
		{
			setProperty(KEY_DECONFIG_PROC_UNITS, (UnsignedInt32) extData.getProperty(KEY_DECONFIG_PROC_UNITS));
		}

		if (extData.isMaskSet(CEC_COD_MEMORY))
		{
			setProperty(KEY_DECONFIG_MEM, (UnsignedInt32) extData.getProperty(KEY_DECONFIG_MEM));
		}

		if (extData.isMaskSet(CEC_CURRENT_SRC))
		{
			// getSrcEntry supplies the SRC object directly rather than through a keyed lookup.
			setProperty(KEY_CEC_SRC, extData.getSrcEntry());
		}
		
		if(extData.isMaskSet(CEC_IPL_PARAMETERS))
		{
		  // Copies the whole IPL block from the nested IPL property bean in one step.
		  setIplParameters(extData.getIplParameters());
		}

		if (extData.isMaskSet(HCA_DEVICE_LIST)) 
		{
			// The list must be present when the bit is set: a missing list throws
			// NullPointerException and a non-String element throws ClassCastException.
			ArrayList  al  = (ArrayList)extData.getProperty(PICECDataBean.KEY_HCA_DEVICES);
			ArrayList list=new ArrayList(al.size());
			for(int i=0;i<al.size();i++)
			{
				String temp = (String)al.get(i);
				// Each location code string is wrapped in a PIHCADevice with "sys" as its first
				// argument; getHCADevice later matches on getLocCode.
				list.add(new PIHCADevice("sys",temp));	
			}	
			// The converted list replaces the bean's HCA entry as a whole.
			setProperty(PICECDataBean.KEY_HCA_DEVICES, list);
		}

		if (extData.isMaskSet(HEA_DEVICE))
		{
			// Stored as a Boolean flag, not converted like the HCA and SNI lists.
			setProperty(KEY_HEA_DEVICES, (Boolean) extData.getProperty(KEY_HEA_DEVICES));
		}

		if (extData.isMaskSet(SNI_DEVICE_LIST))
		{
			// Same conversion rules as the HCA list, but each string is wrapped in a PISNIDevice.
			ArrayList  al  = (ArrayList)extData.getProperty(PICECDataBean.KEY_SNI_DEVICES);
			ArrayList list=new ArrayList(al.size());
			for(int i=0;i<al.size();i++)
			{
				String temp = (String)al.get(i);
				list.add(new PISNIDevice(temp));
			}
			setProperty(PICECDataBean.KEY_SNI_DEVICES, list);
		}

		if (extData.isMaskSet(FSP_FAILOVER_INFO))
		{
			// All three failover values are copied together from the same property bean.
			setProperty(KEY_FSP_FAILOVER_ENABLED, (UnsignedInt8) extData.getProperty(KEY_FSP_FAILOVER_ENABLED));
			setProperty(KEY_FSP_FAILOVER_STATE, (UnsignedInt8) extData.getProperty(KEY_FSP_FAILOVER_STATE));
			setProperty(KEY_FSP_FAILOVER_REASON, (UnsignedInt32) extData.getProperty(KEY_FSP_FAILOVER_REASON));
		}

		if (extData.isMaskSet(SERVICE_PARTITION)) 
		{
			setProperty(KEY_HYP_SERVICE_LPAR_NAME, (String) extData.getProperty(KEY_HYP_SERVICE_LPAR_NAME));
		}

		if (extData.isMaskSet(BSR_SUPPORT)) 
		{
			// Stores the BSR capability object as supplied, under a key separate from the BSR
			// counts.
			setProperty(KEY_BSR_SUPPORT, extData.getBsrCapability());
		}

		if (extData.isMaskSet(SHARED_PROC_POOL)) 
		{
			// toString reads this flag only when isSharedProcPoolSupported is true.
			setProperty(KEY_SHARED_PROC_POOL_CAPABLE, (Boolean) extData.getProperty(KEY_SHARED_PROC_POOL_CAPABLE));
		}

		if (extData.isMaskSet(SYSTEM_BRAND)) 
		{
			// Both family flags come from the same mask bit.
			setProperty(KEY_IS_ECLIPZ_SYSTEM, (Boolean) extData.getProperty(KEY_IS_ECLIPZ_SYSTEM));
			setProperty(KEY_IS_SQUADRONS_SYSTEM, (Boolean) extData.getProperty(KEY_IS_SQUADRONS_SYSTEM));
		}

		if (extData.isMaskSet(PERFORMANCE_POLICY)) 
		{
                        // Current and pending policy codes are copied together as UnsignedInt8
                        // values.
                        setProperty(PICECDataBean.KEY_CURR_ADDR_BROADCAST_PERF_POLICY, (UnsignedInt8)extData.getProperty(PICECDataBean.KEY_CURR_ADDR_BROADCAST_PERF_POLICY));
                        setProperty(PICECDataBean.KEY_PEND_ADDR_BROADCAST_PERF_POLICY, (UnsignedInt8)extData.getProperty(PICECDataBean.KEY_PEND_ADDR_BROADCAST_PERF_POLICY));

		}
	}

	/**
	 * Copies twenty IPL keys from the nested bean under identical key names; a null bean throws,
	 * the two attribute words are read as UnsignedInt16 and the rest as UnsignedInt8.
	 */
	private void setIplParameters(PIIplPropertyBean pBean)
	{
		setProperty(KEY_PLATFORM_CURR_KEYLOCK_POS, (UnsignedInt8) pBean.getProperty(KEY_PLATFORM_CURR_KEYLOCK_POS));
		setProperty(KEY_PLATFORM_NEXT_KEYLOCK_POS, (UnsignedInt8) pBean.getProperty(KEY_PLATFORM_NEXT_KEYLOCK_POS));
		setProperty(KEY_PLATFORM_CURR_IPL_SIDE, (UnsignedInt8) pBean.getProperty(KEY_PLATFORM_CURR_IPL_SIDE));
		setProperty(KEY_PLATFORM_NEXT_IPL_SIDE, (UnsignedInt8) pBean.getProperty(KEY_PLATFORM_NEXT_IPL_SIDE));
		setProperty(KEY_PLATFORM_CURR_FSPM_OS_IPL_MODE, (UnsignedInt8) pBean.getProperty(KEY_PLATFORM_CURR_FSPM_OS_IPL_MODE));
		setProperty(KEY_PLATFORM_NEXT_FSPM_OS_IPL_MODE, (UnsignedInt8) pBean.getProperty(KEY_PLATFORM_NEXT_FSPM_OS_IPL_MODE));
		setProperty(KEY_PLATFORM_CURR_IPL_SPEED, (UnsignedInt8) pBean.getProperty(KEY_PLATFORM_CURR_IPL_SPEED));
		setProperty(KEY_PLATFORM_NEXT_IPL_SPEED, (UnsignedInt8) pBean.getProperty(KEY_PLATFORM_NEXT_IPL_SPEED));
		setProperty(KEY_PLATFORM_CURR_IPL_SPEED_OVERRIDE, (UnsignedInt8) pBean.getProperty(KEY_PLATFORM_CURR_IPL_SPEED_OVERRIDE));
		setProperty(KEY_PLATFORM_NEXT_IPL_SPEED_OVERRIDE, (UnsignedInt8) pBean.getProperty(KEY_PLATFORM_NEXT_IPL_SPEED_OVERRIDE));
		setProperty(KEY_PLATFORM_CURR_CEC_IPL_ATTRIBUTES, (UnsignedInt16) pBean.getProperty(KEY_PLATFORM_CURR_CEC_IPL_ATTRIBUTES));
		setProperty(KEY_PLATFORM_CURR_CEC_IPL_MAJOR_TYPE, (UnsignedInt8) pBean.getProperty(KEY_PLATFORM_CURR_CEC_IPL_MAJOR_TYPE));
		setProperty(KEY_PLATFORM_CURR_CEC_IPL_MINOR_TYPE, (UnsignedInt8) pBean.getProperty(KEY_PLATFORM_CURR_CEC_IPL_MINOR_TYPE));
		setProperty(KEY_PLATFORM_CURR_HYPERVISOR_IPL_STATE, (UnsignedInt8) pBean.getProperty(KEY_PLATFORM_CURR_HYPERVISOR_IPL_STATE));
		setProperty(KEY_PLATFORM_NEXT_HYPERVISOR_IPL_STATE, (UnsignedInt8) pBean.getProperty(KEY_PLATFORM_NEXT_HYPERVISOR_IPL_STATE));
		setProperty(KEY_PLATFORM_CURR_FSPM_LPAR_BOOT_MODE, (UnsignedInt8) pBean.getProperty(KEY_PLATFORM_CURR_FSPM_LPAR_BOOT_MODE));
		setProperty(KEY_PLATFORM_NEXT_FSPM_LPAR_BOOT_MODE, (UnsignedInt8) pBean.getProperty(KEY_PLATFORM_NEXT_FSPM_LPAR_BOOT_MODE));
		setProperty(KEY_PLATFORM_CURR_FSP_BOOT_ATTRIBUTES, (UnsignedInt16) pBean.getProperty(KEY_PLATFORM_CURR_FSP_BOOT_ATTRIBUTES));
		setProperty(KEY_PLATFORM_CURR_FSP_BOOT_MAJOR_TYPE, (UnsignedInt8) pBean.getProperty(KEY_PLATFORM_CURR_FSP_BOOT_MAJOR_TYPE));
		setProperty(KEY_PLATFORM_CURR_FSP_BOOT_MINOR_TYPE, (UnsignedInt8) pBean.getProperty(KEY_PLATFORM_CURR_FSP_BOOT_MINOR_TYPE));
	}	

	/**
	 * Accepts either a Vector of UnsignedInt8 or an UnsignedInt8 array; any other type throws
	 * ClassCastException at the array cast.
	 */
	private void setFspCapabilities(Object o)
	{
		UnsignedInt8[] ba;
		
		if(o instanceof Vector)
		{
			Vector v = (Vector)o;
			// Copying into a typed array lets both input shapes share the code below.
			ba = (UnsignedInt8[])v.toArray(new UnsignedInt8[v.size()]);
		}
		else
		{
			ba = (UnsignedInt8[])o ;
		}
		
		setProperty(KEY_CEC_CAPABILITY, ba);
		// The holder is reset in place, so it carries the new bits; callers of getFspCapabilities
		// work on a clone and see only the bits present when they called.
		SysCapabilities fspCap = (SysCapabilities)getProperty(KEY_PRIVATE_FSP_CAPABILITIES);
		fspCap.reset(ba);
	}

	public SysCapabilities getFspCapabilities()
	{
		// Each call clones the holder, so the convenience checks that go through this method work
		// on one fresh copy per call.
		return (SysCapabilities)((SysCapabilities)getProperty(KEY_PRIVATE_FSP_CAPABILITIES)).clone();
	}

	/**
	 * returns a copy of fsp capabilities for the fsp. Please note that for
	 * managed systems, API programmers should use convenience methods
	 * like isSNIMsgPassingCapable.
	 * <p>
	 * 
	 * @return current fsp capabilities
	 */
	public BitSet getCecCapability()
	{
		// The stored SysCapabilities is cast to BitSet, so this relies on SysCapabilities being a
		// BitSet subtype; returning a clone keeps callers from altering the bean's own copy.
		return (BitSet)((SysCapabilities)getProperty(KEY_PRIVATE_FSP_CAPABILITIES)).clone();
	}

	/**
	 * is the target managed system capable of supporting federation. note that
	 * for phase1, system must also have running activation sma on the selected
	 * HSC.
	 * <p>
	 * 
	 * @return cec has federation support?
	 */
	public boolean isSNIMsgPassingCapable()
	{	
		SysCapabilities fspCap = (SysCapabilities)getProperty(KEY_PRIVATE_FSP_CAPABILITIES);
		// Federation support reported by the FSP wins; otherwise the answer falls back to whether
		// the extended data listed any SNI devices, which is only filled when SNI_DEVICE_LIST was
		// in the mask.
		if(fspCap.isFederationCommandSupported()&&fspCap.isFederationSMAInstallable())
		{
			return true;
		}
		
		return hasSNIDevices();
	}

	/**
	 * is the target managed system capable of supporting P1 commands? this
	 * method is only interesting for phase2 clients. may be used by software
	 * clients on a HSC to insain if the capabilities are sufficiently
	 * up-to-date to take advantage of P1 command set.
	 * <p>
	 * 
	 * @return cec has P1-type support?
	 */
	public boolean isP1MarkerCapable()
	{
		// Reads the stored holder directly without cloning.
		SysCapabilities fspCap = (SysCapabilities)getProperty(KEY_PRIVATE_FSP_CAPABILITIES);
		return fspCap.isP1MarkerCapable();
	}

	/**
	 * is the target managed system capable of supporting fsp failover?
	 * <p>
	 * 
	 * @return cec has fsp failover support?
	 */
	public boolean isFspFailoverCapable()
	{
		SysCapabilities fspCap = (SysCapabilities)getProperty(KEY_PRIVATE_FSP_CAPABILITIES);
		// Any one of the three FSP capability bits is enough to treat the system as failover
		// capable.
		return fspCap.isGetRedundentFspInfoSupported() || fspCap.isGetRedundentFspInfoV2Supported() ||
				fspCap.isSquadronDynamicFSPFailoverSupported();
	}

	/**
	 * is the target managed system capable of supporting fsp configuration
	 * management functions? These include reset to factory, and ASM
	 * functionality.
	 * <p>
	 * 
	 * @return cec has fsp configuration management support?
	 */
	public boolean isFspCmCapable()
	{
		// Goes through getFspCapabilities, so the check runs on a fresh clone.
		return getFspCapabilities().isFspCmCommandSupported();
	}

	/**
	 * is the target managed system capable of supporting system power savings commands?
	 * @return
	 */
	public boolean isFspPowerSavingCapable()
	{
		return getFspCapabilities().isPowerSavingModeSupported();
	}

	/**
	 * is the target managed system capable of supporting passing through the FSP
	 * the IPMI command
	 * @return
	 */
	public boolean isFspIPMIPassThruCapable()
	{
		return getFspCapabilities().isPassThruIPMICmdSupported();
	}
	
	/**
	*  is the target managed system capable of supporting the reset of the address broadcast
	*  performance policy?
	*  @return
	*/
	public boolean isFspAddrBroadcastPerfPolicyCapable()
	{
		// Relies on the platform holder being present, which the constructor ensures; a null from
		// getPlatformCapabilities would throw here.
		return getPlatformCapabilities().isAddressBroadcastPerfPolicyCapable();
	}
	
	/**
	 * Handles the same two input shapes as setFspCapabilities, but stores a new PhypCapabilities
	 * holder on each call instead of resetting one in place.
	 */
	private void setPhypExchangeCapabilities(Object o)
	{
		UnsignedInt8[] ba;
		if(o instanceof Vector)
		{
			Vector v = (Vector)o;
			ba = (UnsignedInt8[])v.toArray(new UnsignedInt8[v.size()]);
		}
		else
		{
			ba = (UnsignedInt8[])o ;
		}
		
		setProperty(KEY_HYP_LPCONFIG_CAPABILITY, ba);
		// Until this runs, getPhypExchCapabilities returns null and the exchange-based is* methods
		// below throw NullPointerException.
		setProperty( KEY_PRIVATE_PHYP_EXCH_CAPABILITIES, new PhypCapabilities(ba));
	}

	/**
	 * is the target managed system capable of supporting redundant error
	 * reporting?
	 * <p>
	 * 
	 * @return cec has redundant pathing?
	 */
	public boolean isRedundantErrPathSupported()
	{
		// The exchange-based checks from here down each fetch the stored holder and delegate one
		// query to it, with no check for a missing holder.
		PhypCapabilities p = getPhypExchCapabilities();
		return p.isRedundantErrPathSupported();
	}

	/**
	 * is the target managed system capable of supporting shared and dedicated
	 * processors for LPARs?
	 * <p>
	 * 
	 * @return cec has shared and dedicated modes?
	 */
	public boolean isSharedDedicatedModeSupported()
	{
		PhypCapabilities p = getPhypExchCapabilities();

		return p.isSharedDedicatedModeSupported();
	}

	/**
	 * is the target managed system capable of supporting shared processor
	 * pools?
	 * <p>
	 * 
	 * @return cec has shared processor pool support
	 */
	public boolean isSharedProcPoolSupported()
	{
		PhypCapabilities p = getPhypExchCapabilities();
		// Shared processor pools also require the node-level shared processor capability, so both
		// the node and exchange capability objects must be set or this throws.
		return isSharedProcCapable() && p.isSharedProcPoolSupported();
	}

	/**
	 * is the target managed system capable of supporting processor availability
	 * priority and electronic error reporting?
	 * <p>
	 * 
	 * @return cec has processor priority and electronic error reporting
	 */
	public boolean isPAPAndEERSupported()
	{
		PhypCapabilities p = getPhypExchCapabilities();
		return p.isPAPAndEERSupported();
	}

	/**
	 * is the target managed system capable of supporting trunk priority on
	 * shared-ethernet failover
	 * <p>
	 * 
	 * @return cec has shared-ethernet failover support
	 */
	public boolean isTrunkPrioritySupported()
	{
		PhypCapabilities p = getPhypExchCapabilities();
		return p.isTrunkPrioritySupported();
	}

	/**
	 * is the target managed system capable of migrating an inactive LPAR?
	 * <p>
	 * 
	 * @return yes or no
	 */
	public boolean isInactiveLparMigrSupported()
	{
		PhypCapabilities p = getPhypExchCapabilities();
		return p.isInactiveLparMigrSupported();
	}

	/**
	 * is the target managed system capable of migrating an active LPAR?
	 * <p>
	 * 
	 * @return yes or no
	 */
	public boolean isActiveLparMigrSupported()
	{
		PhypCapabilities p = getPhypExchCapabilities();
		return p.isActiveLparMigrSupported();
	}

	/**
	 * is the target managed system capable of supporting BSR?
	 * <p>
	 * 
	 * @return yes or no
	 */
	public boolean isBSRSupported()
	{
		// toString calls this to decide whether the three BSR count columns are written at all.
		PhypCapabilities p = getPhypExchCapabilities();
		return p.isBSRSupported();
	}
        
	/**
	 * is the target managed system capable of configuring lpars in
	 * processor compatibility modes
	 * <p>
	 * 
	 * @return yes or no
	 */
	public boolean isLparProcCompatModeSupported()
	{
		PhypCapabilities p = getPhypExchCapabilities();
		return p.isLparProcCompatModeSupported();

	}

	/**
	 * is the target managed system capable of supporting HEA for Phase2 or later systems
	 * <p>
	 * 
	 * @return yes or no
	 */
	public boolean isHEASupported()
	{
		// Also used by allowHEA together with hasHEADevices, and by the lhea_capable column.
		PhypCapabilities p = getPhypExchCapabilities();
		return p.isHEAPhase2Supported();
	}

	/**
	 * is the target managed system capable of I/O reporting
	 * <p>
	 * 
	 * @return yes or no
	 */
	public boolean isIORCapable()
	{
		PhypCapabilities p = getPhypExchCapabilities();
		return p.isIOReportingSupported();
	}

	/**
	 * is the target managed system capable of V Switch attributes
	 * <p>
	 * 
	 * @return yes or no
	 */
	public boolean isVSwitchCapable()
	{
		PhypCapabilities p = getPhypExchCapabilities();
		return p.isVirtualEthernetSwitchSupported();
	}

	/**
	 * is the target managed system capable of Virtual FC attributes
	 * <p>
	 * 
	 * @return yes or no
	 */
	public boolean isVFCCapable()
	{
		PhypCapabilities p = getPhypExchCapabilities();
		return p.isVirtualFibreChannelSupported();
	}

	/**
	 * is the target managed system capable of clearing I/O virtual slots.
	 * <p>
	 * 
	 * @return yes or no
	 */
	public boolean isClearStaleIOSupported()
	{
		PhypCapabilities p = getPhypExchCapabilities();
		return p.isClearStaleIOSupported();
	}

	/**
	 * is the target managed system capable of setting the max lpars per HCA.
	 * <p>
	 * 
	 * @return yes or no
	 */
	public boolean isMaxLparsPerHCAsupported()
	{
		PhypCapabilities p = getPhypExchCapabilities();
		// toString uses this to decide whether the pending and current per-HCA limits are shown.
		return p.isMaxLparsPerHCAsupported();
	}


	/**
	 * is the target managed system capable of redundant PSPs.
	 * <p>
	 * 
	 * @return yes or no
	 */
	public boolean isRedundantPSPSupported()
	{
		PhypCapabilities p = getPhypExchCapabilities();
		// Redundant PSP support is read from the VRM phase 2 flag; toString uses it to choose
		// between 2 and 1 paging servers per pool.
		return p.isVRMPhase2Supported();
	}


	/**
	 * is the target managed system capable of reserved I/O.
	 * <p>
	 * 
	 * @return yes or no
	 */
	public boolean isReservedIOSupported()
	{
		PhypCapabilities p = getPhypExchCapabilities();
		return p.isReservedIOSupported();
	}

	/**
	 * If the max number of memory pools for Active Memory Sharing is greater than 0
	 *  then we will say that this capability is supported (and should be displayed).
	 */
	public boolean isMemPoolCapable()
	{
		// A missing value and a zero count both mean the memory pool feature is not offered.
		if (((UnsignedInt8) getProperty(KEY_HYP_MAX_MEM_POOLS)) == null)
			return false;

		if (((UnsignedInt8) getProperty(KEY_HYP_MAX_MEM_POOLS)).intValue() == 0)  
			return false;

		// Any count from 1 upward reaches here and returns true.
		return true;
	}


	public SRCEntry getCecSRC()
	{
		return (SRCEntry) getProperty(KEY_CEC_SRC);
	}

	public UnsignedInt8 getCecState()
	{
		return (UnsignedInt8) getProperty(KEY_CEC_STATE);
	}

	public UnsignedInt32 getInstalledMemory()
	{
		return (UnsignedInt32) getProperty(KEY_INSTALLED_MEM);
	}

	public UnsignedInt32 getInstalledProcUnits()
	{
		return (UnsignedInt32) getProperty(KEY_INSTALLED_PROC_UNITS);
	}

	public UnsignedInt32 getConfigurableMemory()
	{
		return (UnsignedInt32) getProperty(KEY_HYP_CONF_MEM);
	}

	public UnsignedInt32 getConfigurableProcUnits()
	{
		return (UnsignedInt32) getProperty(KEY_HYP_CONF_PROC_UNITS);
	}

	public UnsignedInt32 getCapacityMemory()
	{
		// Raw capacity in memory regions; getMaxCapacityMemoryInMegaBytes converts it.
		return (UnsignedInt32) getProperty(KEY_CAPACITY_MEM);
	}

	public long getMaxCapacityMemoryInMegaBytes()
	{
		UnsignedInt32 cap = (UnsignedInt32) getProperty(KEY_CAPACITY_MEM);
		UnsignedInt16 regionSize = (UnsignedInt16) getProperty(KEY_HYP_MEM_REG_SIZE);

		// A zero result therefore means a missing value as well as a true zero.
		if( null == cap || null == regionSize )
			return 0;
		
		// Capacity is counted in memory regions, so megabytes are regions times region size; for
		// example 512 regions of 256 MB give 131072 MB. Using long avoids overflow for large
		// values.
		return ( cap.longValue() * regionSize.longValue() );
	}

	public UnsignedInt32 getCapacityProcUnits()
	{
		return (UnsignedInt32) getProperty(KEY_CAPACITY_PROC_UNITS);
	}

	public UnsignedInt16 getMaxI5OSProcUnits()
	{
		return (UnsignedInt16) getProperty(KEY_HYP_MAX_I5OS_PROC_UNITS);
	}

	public UnsignedInt32 getHypervisorMemory()
	{
		return (UnsignedInt32) getProperty(KEY_HYP_MEM);
	}

	public UnsignedInt32 getDeconfigMemory()
	{
		return (UnsignedInt32) getProperty(KEY_DECONFIG_MEM);
	}

	public UnsignedInt32 getDeconfigProcUnits()
	{
		return (UnsignedInt32) getProperty(KEY_DECONFIG_PROC_UNITS);
	}

	public UnsignedInt16 getCurAvailableInteractive()
	{
		return (UnsignedInt16) getProperty(KEY_HYP_CUR_AV_INTER);
	}

	public UnsignedInt32 getCurAvailableMemory()
	{
		return (UnsignedInt32) getProperty(KEY_HYP_CUR_AV_MEM);
	}

	public UnsignedInt32 getTotalBSRArrays()
	{
		return (UnsignedInt32) getProperty(KEY_HYP_BSR_ARRAYS);
	}

	public UnsignedInt32 getBSRArraysSize()
	{
		return (UnsignedInt32) getProperty(KEY_HYP_BSR_ARRAYS_SIZE);
	}

	public UnsignedInt32 getCurAvailableBSRArrays()
	{
		return (UnsignedInt32) getProperty(KEY_HYP_CUR_AV_BSR_ARRAYS);
	}

	public UnsignedInt16 getConfigurableHugePageRegions()
	{
		return (UnsignedInt16) getProperty(KEY_HYP_CONF_HUGE_PAGE_MEM);
	}

	public UnsignedInt16 getCurAvailableHugePageRegions()
	{
		return (UnsignedInt16) getProperty(KEY_HYP_CUR_AV_HUGE_PAGE_MEM);
	}

	public UnsignedInt16 getPendAvailableHugePageRegions()
	{
		return (UnsignedInt16) getProperty(KEY_HYP_PEN_AV_HUGE_PAGE_MEM);
	}

	public UnsignedInt8 getHugePageCapability()
	{
		// Returns the raw flag, which isHugePageIplRequired and isHugePageCapable interpret.
		return (UnsignedInt8) getProperty(KEY_HUGE_PAGE_SUPPORT_FLAG );
	}
	
	public boolean isHugePageIplRequired()
	{
		boolean rc = false ;
		UnsignedInt8 ui8 = (UnsignedInt8) getProperty(KEY_HUGE_PAGE_SUPPORT_FLAG );
		if (null != ui8)
		{
			// Only the "supported after IPL" flag value means a restart is needed before huge
			// pages can be used.
			rc = (HUGE_PAGES_SUPPORTED_AFTER_IPL == ui8.intValue()) ;
		}
		return rc ;
	}
	
	
	public boolean isHugePageCapable()
	{
		boolean rc = false ;
		UnsignedInt8 ui8 = (UnsignedInt8) getProperty(KEY_HUGE_PAGE_SUPPORT_FLAG );
		if (null != ui8)
		{
			// Both "supported after IPL" and "supported now" count as capable; any other value,
			// including unknown ones, does not.
			switch (ui8.intValue())
			{
				case HUGE_PAGES_SUPPORTED_AFTER_IPL:
				case HUGE_PAGES_SUPPORTED:
					rc = true ;
					break ;
				default:
					rc = false ;
					break ;
			}
		}
		return rc ;
	}

	public UnsignedInt16 getHugePageSize() {
		return (UnsignedInt16) getProperty(KEY_HUGE_PAGE_MEM_REG_SIZE);
	}

	public UnsignedInt16 getMaxNumberHugePages() {
		return (UnsignedInt16) getProperty(KEY_MAX_HUGE_PAGE_MEM);
	}

	public UnsignedInt16 getNumberHugePageRequested() {
		return (UnsignedInt16) getProperty(KEY_HUGE_PAGE_MEM_REQUESTED);
	}
	
	public UnsignedInt16 getNextHugePageMemory()
	{
		// Reads the pending available huge page count, the same key that setNextHugePageMemory
		// writes.
		return (UnsignedInt16) getProperty(KEY_HYP_PEN_AV_HUGE_PAGE_MEM);
	}
	
	public UnsignedInt16 getCurrentHugePageMemory()
	{
		return (UnsignedInt16) getProperty(KEY_CURRENT_HUGE_PAGES);
	}
	
	public void setNextHugePageMemory( UnsignedInt16 val )
	{
		// Overwrites the pending count; the next setRObjectData replaces it with summary data.
		setProperty( KEY_HYP_PEN_AV_HUGE_PAGE_MEM, val );
	}

	public UnsignedInt32 getCurAvailableProcUnits()
	{
		return (UnsignedInt32) getProperty(KEY_HYP_CUR_AV_PROC_UNITS);
	}

	public UnsignedInt16 getMinInteractiveProc()
	{
		return (UnsignedInt16) getProperty(KEY_MIN_INTERACTIVE_PROC);
	}

	public UnsignedInt16 getMaxInteractiveProc()
	{
		return (UnsignedInt16) getProperty(KEY_MAX_INTERACTIVE_PROC);
	}

	public String getFspFirmwareLevel()
	{
		return (String) getProperty(KEY_HYP_SPVERSION);
	}

	public UnsignedInt16 getMemoryRegionSize()
	{
		return (UnsignedInt16) getProperty(KEY_HYP_MEM_REG_SIZE);
	}

	public UnsignedInt32 getReqMinMemRPA()
	{
		return (UnsignedInt32) getProperty(KEY_MAX_MEM_AIX_LINUX);
	}

	public UnsignedInt32 getReqMinMemOS400()
	{
		return (UnsignedInt32) getProperty(KEY_MAX_MEM_OS400);
	}

	public UnsignedInt32 getReqMinMemMM()
	{
		return (UnsignedInt32) getProperty(KEY_MAX_MEM_MM);
	}

	public UnsignedInt8 getHvMode()
	{
		return (UnsignedInt8) getProperty(KEY_HYP_MODE);
	}

	public String getInternalName()
	{
		return (String) getProperty(KEY_CEC_NAME);
	}

	public UnsignedInt16 getMaxHostingPartitions()
	{
		return (UnsignedInt16) getProperty(KEY_HYP_MAX_HOST_LPARS);
	}

	public UnsignedInt16 getBrand()
	{
		return (UnsignedInt16) getProperty(KEY_CEC_BRAND);
	}

	public UnsignedInt8 getMaxProcPools()
	{
		return (UnsignedInt8) getProperty(KEY_HYP_MAX_PROC_POOLS);
	}

	public UnsignedInt8 getMaxMemPools()
	{
		return (UnsignedInt8) getProperty(KEY_HYP_MAX_MEM_POOLS);
	}

	public UnsignedInt16 getMaxIOPools()
	{
		return (UnsignedInt16) getProperty(KEY_HYP_MAX_IO_POOLS);
	}

	public UnsignedInt16 getMaxVLANIDsPerPort()
	{
		return (UnsignedInt16) getProperty(KEY_HYP_MAX_VLAN_IDS);
	}

	public UnsignedInt16 getMinProcUnitsPerVirtualProc()
	{
		return (UnsignedInt16) getProperty(KEY_HYP_MIN_PROC_PER_VP);
	}

	public UnsignedInt16 getMaxVProcPerLpar()
	{
		return (UnsignedInt16) getProperty(KEY_HYP_MAX_VPROC_PER_LPAR);
	}
        
        public UnsignedInt64 getWWPNPrefix()
        {
            // Raw prefix; toString prints it padded or cut to 12 hex digits.
            return (UnsignedInt64) getProperty(KEY_WWPN_PREFIX);
        }

	public void setMaxVProcPerLpar( UnsignedInt16 val )
	{
		setProperty( KEY_HYP_MAX_VPROC_PER_LPAR, val );
	}
	/**
	 * returns the CUoD capability from the target CEC. This method can be used
	 * to determine the types of CoD available on the CEC. For example, caller
	 * may determine if the CEC is OnOff Proc Capable by calling
	 * b.get(CodConstants.COD_CAPABILITY_ON_OFF_PROC_CAPABLE);
	 * 
	 * <p>
	 * 
	 * @return CoD Capabilities of the CEC
	 */
	
	public BitSet getCodCapability()
	{
		// Null until summary data has carried a CoD word.
		return (BitSet) getProperty(KEY_HYP_COD_CAPABILITY);
	}

	/**
	 * queries target CEC if it is capable of supporting Permanent (CUoD) server
	 * processors or not.
	 * 
	 * <p>
	 * 
	 * @return true/false
	 */
	public boolean isCodPermanentProcCapable()
	{
		// CoD positions pair up as processor then memory: permanent 0 and 1, trial 4 and 5, on/off
		// 6 and 7, mobile 8 and 9, change on/off 10 and 11; metered processors use 2 and utility
		// processors use 3, with no memory partner.
		return isCodCapabilitySet(0);
	}

	/**
	 * queries target CEC if it is capable of supporting Metered (CuoD) server
	 * proc or not.
	 * 
	 * <p>
	 * 
	 * @return true/false
	 */
	public boolean isCodMeteredProcCapable()
	{
		return isCodCapabilitySet(2);
	}

	/**
	 * queries target CEC if it supports OnOff proc CoD
	 * 
	 * @return true/false
	 */
	public boolean isCodOnOffProcCapable()
	{
		return isCodCapabilitySet(6);
	}

	/**
	 * queries target CEC if it supports modifying the unit value associated
	 * with UoD/CoD resource type
	 * 
	 * @return true/false
	 */
	public boolean isCodChangeOnOffProcCapable()
	{
		return isCodCapabilitySet(10);
	}

	/**
	 * queries target CEC if it supports Mobile CoD proc
	 * 
	 * <p>
	 * 
	 * @return true/false
	 */
	public boolean isCodMobileProcCapable()
	{
		return isCodCapabilitySet(8);
	}

	/**
	 * queries target CEC if it supports Trial CoD proc
	 * 
	 * <p>
	 * 
	 * @return true/false
	 */
	public boolean isCodTrialProcCapable()
	{
		return isCodCapabilitySet(4);
	}
	
	public boolean isCodUtilityProcCapable()
	{
		// Utility support at bit 3 is also the precondition checked by
		// isCodUnlimitedUtilityProcCapable.
		return isCodCapabilitySet(3);
	}
	
	public boolean isCodUnlimitedUtilityProcCapable()
	{
		boolean rc = false;
		
		if(isCodUtilityProcCapable())
		{
			// Bit 0x80 of the first byte of the AP capability vector marks unlimited utility
			// processors; it is only checked when the utility bit is set, and the vector must hold
			// at least one element.
			UnsignedInt8 ui8 = ((UnsignedInt8)((Vector)getProperty(KEY_HYP_AP_CAPABILITY)).get(0));
			// shortValue keeps the byte in 0 to 255, so the mask test works: 0x81 (129) masked
			// with 0x80 gives 0x80 and returns true, while 0x7F gives 0 and returns false.
			int numBits = ui8.shortValue();
			
			rc = (0x80 == (0x80&numBits)) ;
		}
		
		return rc;
			
	}

	/**
	 * queries target CEC if it is capable of supporting Permanent (CUoD) server
	 * memory or not.
	 * 
	 * <p>
	 * 
	 * @return true/false
	 */
	public boolean isCodPermanentMemoryCapable()
	{
		return isCodCapabilitySet(1);
	}

	/**
	 * queries target CEC if it supports OnOff memory CoD
	 * 
	 * @return true/false
	 */
	public boolean isCodOnOffMemoryCapable()
	{
		return isCodCapabilitySet(7);
	}

	/**
	 * queries target CEC if it supports changing unit value associated with
	 * UoD/CoD resource type for memory CoD
	 * 
	 * @return true/false
	 */
	public boolean isCodChangeOnOffMemoryCapable()
	{
		return isCodCapabilitySet(11);
	}

	/**
	 * queries target CEC if it supports Mobile memory CoD
	 * 
	 * <p>
	 * 
	 * @return true/false
	 */
	public boolean isCodMobileMemoryCapable()
	{
		return isCodCapabilitySet(9);
	}

	/**
	 * queries target CEC if it supports Trial memory CoD
	 * 
	 * <p>
	 * 
	 * @return true/false
	 */
	public boolean isCodTrialMemoryCapable()
	{
		return isCodCapabilitySet(5);
	}

	/**
	 * returns the given bit in CoD Capabilities.
	 * 
	 * @param capabBitPos
	 * @return true if set, false otherwise
	 * 
	 */
	private boolean isCodCapabilitySet(int capabBitPos)
	{
		// CoD bits are positions in the BitSet built from the 32-bit capability word; a missing
		// word reads as not capable.
		BitSet codCap = (BitSet) getProperty(KEY_HYP_COD_CAPABILITY);
		if (null != codCap)
		{
			return codCap.get(capabBitPos);
		}
		else
		{
			return false;
		}
	}

	public BitSet getPasswordStatus()
	{
		// BitSet from the 16-bit password word, or null when summary data carried none.
		return (BitSet) getProperty(KEY_PASSWORD_STATUS);
	}

	public UnsignedInt16 getNumberOfLPARSlots()
	{
		return (UnsignedInt16) getProperty(KEY_HYP_NUM_LP_SLOTS);
	}

	public UnsignedInt16 getPendAvailableInteractive()
	{
		return (UnsignedInt16) getProperty(KEY_HYP_PEN_AV_INTER);
	}

	public UnsignedInt32 getPendAvailableMemory()
	{
		return (UnsignedInt32) getProperty(KEY_HYP_PEN_AV_MEM);
	}

	public UnsignedInt32 getPendAvailableProcUnits()
	{
		return (UnsignedInt32) getProperty(KEY_HYP_PEN_AV_PROC_UNITS);
	}

	public Boolean getPowerOffPolicy()
	{
		return (Boolean) getProperty(KEY_HYP_POWER_OFF_POL);
	}

	public Hashtable getProcessorPools()
	{
		// Table of PIProcessorPoolDataBean values keyed by Integer; after setRObjectData it holds
		// only pool 0.
		return (Hashtable) getProperty(KEY_HYP_PROC_POOLS);
	}

	public String getSerial()
	{
		return (String) getProperty(KEY_CEC_SERIAL);
	}

	public UnsignedInt16 getServicePartition()
	{
		return (UnsignedInt16) getProperty(KEY_HYP_SERVICE_LPAR);
	}

	public String getServicePartitionName()
	{
		return (String) getProperty(KEY_HYP_SERVICE_LPAR_NAME);
	}

	public String getTypeModel()
	{
		return (String) getProperty(KEY_CEC_TYPE_MODEL);
	}

	public String getUserDefinedName()
	{
		return (String) getProperty(KEY_CEC_NAME_USER);
	}

	public UnsignedInt64 getCecTimeInMillis()
	{
		return (UnsignedInt64) getProperty(KEY_CEC_TIME);
	}

	/**
	 * Set the system time for this CEC
	 * 
	 * @param timestamp
	 * @param delimiterSet
	 * @return
	 */
	public boolean setCecTimestamp(String timestamp, String delimiterSet)
	{
		// Every character in delimiterSet acts as a separator; for example month, day and year
		// split by slashes, a space, then hour, minute and second split by colons, tokenised with
		// "/ :", gives six tokens.
		StringTokenizer st = new StringTokenizer(timestamp, delimiterSet);
		// Exactly six fields are required, in the order month, day, year, hour, minute, second.
		if (st.countTokens() != 6)
		{
			HMCLogger.log("invalid timestamp format");
			return false;
		}

		try
		{
			// Fields not set below, such as milliseconds, keep the current time's values, so the
			// result is not a whole second; the local time zone is used.
			Calendar cal = Calendar.getInstance();
			// Month value is 0-based
			cal.set(Calendar.MONTH, Integer.parseInt(st.nextToken()) - 1);
			// Calendar is lenient by default, so out-of-range fields roll over instead of failing:
			// a month token of 13 becomes month index 12, which is January of the following year.
			cal.set(Calendar.DATE, Integer.parseInt(st.nextToken()));
			cal.set(Calendar.YEAR, Integer.parseInt(st.nextToken()));
			cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(st.nextToken()));
			cal.set(Calendar.MINUTE, Integer.parseInt(st.nextToken()));
			cal.set(Calendar.SECOND, Integer.parseInt(st.nextToken()));

			// The time is kept both as epoch milliseconds and as the raw text the caller passed.
			setProperty(KEY_CEC_TIME, new UnsignedInt64(String.valueOf(cal.getTimeInMillis())));
			setProperty(KEY_CEC_TIMESTAMP, timestamp);
			return true;
		}
		catch (NumberFormatException nfe)
		{
			// A non-numeric token such as "ab" ends here; nothing has been stored yet, so the
			// previous time and text remain.
			HMCLogger.log("invalid timestamp field");
			return false;
		}
		catch (ArrayIndexOutOfBoundsException oobe)
		{
			HMCLogger.log("invalid timestamp field");
			return false;
		}
	}

	public String getCecTimestamp()
	{
		// Raw text as passed to setCecTimestamp, not reformatted.
		return (String) getProperty(KEY_CEC_TIMESTAMP);
	}

	public UnsignedInt8 getPlatformCurrKeylockPos()
	{
		return (UnsignedInt8) getProperty(KEY_PLATFORM_CURR_KEYLOCK_POS);
	}

	public UnsignedInt8 getPlatformNextKeylockPos()
	{
		return (UnsignedInt8) getProperty(KEY_PLATFORM_NEXT_KEYLOCK_POS);
	}

	public UnsignedInt8 getPlatformCurrIplSide()
	{
		return (UnsignedInt8) getProperty(KEY_PLATFORM_CURR_IPL_SIDE);
	}

	public UnsignedInt8 getPlatformNextIplSide()
	{
		return (UnsignedInt8) getProperty(KEY_PLATFORM_NEXT_IPL_SIDE);
	}

	public UnsignedInt8 getPlatformCurrFspmOsIplMode()
	{
		return (UnsignedInt8) getProperty(KEY_PLATFORM_CURR_FSPM_OS_IPL_MODE);
	}

	public UnsignedInt8 getPlatformNextFspmOsIplMode()
	{
		return (UnsignedInt8) getProperty(KEY_PLATFORM_NEXT_FSPM_OS_IPL_MODE);
	}

	public UnsignedInt8 getPlatformCurrIplSpeed()
	{
		return (UnsignedInt8) getProperty(KEY_PLATFORM_CURR_IPL_SPEED);
	}

	public UnsignedInt8 getPlatformNextIplSpeed()
	{
		return (UnsignedInt8) getProperty(KEY_PLATFORM_NEXT_IPL_SPEED);
	}

	public UnsignedInt8 getPlatformCurrIplSpeedOverride()
	{
		return (UnsignedInt8) getProperty(KEY_PLATFORM_CURR_IPL_SPEED_OVERRIDE);
	}

	public UnsignedInt8 getPlatformNextIplSpeedOverride()
	{
		return (UnsignedInt8) getProperty(KEY_PLATFORM_NEXT_IPL_SPEED_OVERRIDE);
	}

	public UnsignedInt16 getPlatformCurrCecIplAttributes()
	{
		return (UnsignedInt16) getProperty(KEY_PLATFORM_CURR_CEC_IPL_ATTRIBUTES);
	}

	public UnsignedInt8 getPlatformCurrCecIplMajorType()
	{
		return (UnsignedInt8) getProperty(KEY_PLATFORM_CURR_CEC_IPL_MAJOR_TYPE);
	}

	public UnsignedInt8 getPlatformCurrCecIplMinorType()
	{
		return (UnsignedInt8) getProperty(KEY_PLATFORM_CURR_CEC_IPL_MINOR_TYPE);
	}

	public UnsignedInt8 getPlatformCurrHypervisorIplState()
	{
		return (UnsignedInt8) getProperty(KEY_PLATFORM_CURR_HYPERVISOR_IPL_STATE);
	}

	public UnsignedInt8 getPlatformNextHypervisorIplState()
	{
		return (UnsignedInt8) getProperty(KEY_PLATFORM_NEXT_HYPERVISOR_IPL_STATE);
	}

	public UnsignedInt8 getPlatformCurrFspmLparBootMode()
	{
		return (UnsignedInt8) getProperty(KEY_PLATFORM_CURR_FSPM_LPAR_BOOT_MODE);
	}

	public UnsignedInt8 getPlatformNextFspmLparBootMode()
	{
		return (UnsignedInt8) getProperty(KEY_PLATFORM_NEXT_FSPM_LPAR_BOOT_MODE);
	}

	public UnsignedInt16 getPlatformCurrFspBootAttributes()
	{
		return (UnsignedInt16) getProperty(KEY_PLATFORM_CURR_FSP_BOOT_ATTRIBUTES);
	}

	public UnsignedInt8 getPlatformCurrFspBootMajorType()
	{
		return (UnsignedInt8) getProperty(KEY_PLATFORM_CURR_FSP_BOOT_MAJOR_TYPE);
	}

	public UnsignedInt8 getPlatformCurrFspBootMinorType()
	{
		return (UnsignedInt8) getProperty(KEY_PLATFORM_CURR_FSP_BOOT_MINOR_TYPE);
	}

	public String getPlatformIplSide()
	{
		// String side set by setPlatformIplSide, not derived from the numeric side codes.
		return (String) getProperty(KEY_PLATFORM_IPL_SIDE);
	}

	public void setPlatformIplSide(String value)
	{
		setProperty(KEY_PLATFORM_IPL_SIDE, value);
	}

	public String getPlatformType()
	{
		// Reads the same key as getTypeModel.
		return (String) getProperty(KEY_CEC_TYPE_MODEL);
	}

	public String getPlatformSerial()
	{
		// Reads the same key as getSerial.
		return (String) getProperty(KEY_CEC_SERIAL);
	}

	public UnsignedInt32 getTotalBatchCPW()
	{
		return (UnsignedInt32) getProperty(KEY_HYP_TOTAL_BATCH_CPW);
	}

	public UnsignedInt32 getTotalInteractiveCPW()
	{
		return (UnsignedInt32) getProperty(KEY_HYP_TOTAL_INTERACTIVE_CPW);
	}

	public String getVirtualEthernetMACAddressPrefix()
	{
		return (String) getProperty(KEY_HYP_MAC_PREFIX);
	}

	public UnsignedInt32 getVPort()
	{
		return (UnsignedInt32) getProperty(KEY_CEC_VPORT);
	}

	public String getIpAddress()
	{
		return (String) getProperty(KEY_CEC_IPADDR);
	}

	public String getIpAddressSec()
	{
		return (String) getProperty(KEY_CEC_IPADDR_SECONDARY);
	}
	
	public String getMmTypeModel()
	{
		return (String) getProperty(KEY_MM_TYPE_MODEL);
	}

	public String getMmSerial()
	{
		return (String) getProperty(KEY_MM_SERIAL);
	}

	public String getMmWWNN()
	{
		return (String) getProperty(KEY_MM_WWNN);
	}

	public String getMmSystemID()
	{
		return (String) getProperty(KEY_MM_SYSTEM_ID);
	}

	public String getMfgDate()
	{
		return (String) getProperty(KEY_MM_MFG_DATE);
	}

	public boolean hasSNIDevices()
	{
		// The list exists only after setExtendedData with SNI_DEVICE_LIST; a missing list and an
		// empty list both give false.
		ArrayList list = getSNIDevList();
		if(list != null && list.size()>0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
		
	public ArrayList getSNIDevList()
	{
		return (ArrayList)getProperty(PICECDataBean.KEY_SNI_DEVICES);
	}
	
	public boolean hasHCADevices()
	{
       		// Same rule for HCA devices, whose list needs HCA_DEVICE_LIST.
       		ArrayList list = getHCADevList();
        	if(list != null && list.size()>0)
        	{
            		return true;
        	}
        	else
        	{
            		return false;
        	}
	}

	public ArrayList getHCADevList()
	{
		return (ArrayList)getProperty(PICECDataBean.KEY_HCA_DEVICES);
	}
        
	public PIHCADevice getHCADevice(String locCode)
	{
        	// Linear scan in stored order, returning the first device whose location code equals
        	// the argument exactly; a missing list or no match gives null.
        	ArrayList list = getHCADevList();
		if (list == null)
		{
	        	return null;
		}

		for (int i=0; i < list.size() ; i++)
		{
			PIHCADevice entry = (PIHCADevice) list.get(i);
			if (entry.getLocCode().equals(locCode))
			{
				return entry;
			}
		}
 		return null;
	}


	public UnsignedInt8 getFspFailoverEnabled()
	{
		// Raw enabled code; isFspFailoverEnabled interprets it.
		return (UnsignedInt8) getProperty(KEY_FSP_FAILOVER_ENABLED);
	}

	public UnsignedInt8 getFspFailoverReady()
	{
		return (UnsignedInt8) getProperty(KEY_FSP_FAILOVER_STATE);
	}

	public UnsignedInt32 getFspFailoverNotReadyState()
	{
		return (UnsignedInt32) getProperty(KEY_FSP_FAILOVER_REASON);
	}

	public UnsignedInt8 getCecPrimaryOS()
	{
		return (UnsignedInt8) getProperty(KEY_CEC_PRIMARY_OS);
	}

	/**
	 * The setters below store values without checks, and the next setRObjectData overwrites the
	 * keys it also fills from summary data.
	 */
	public void setBrand( UnsignedInt16 brand )
	{
		setProperty(KEY_CEC_BRAND, brand);
	}
	
	public void setPowerOffPolicy( Boolean flag )
	{
		setProperty(KEY_HYP_POWER_OFF_POL, flag );
	}

	public void setServicePartition( UnsignedInt16 lparId )
	{
		setProperty(KEY_HYP_SERVICE_LPAR, lparId);
	}
	
	public void setServicePartitionName( String name )
	{
		setProperty(KEY_HYP_SERVICE_LPAR_NAME, name);
	}
	
	public void setUserDefinedName( String name )
	{
		setProperty(KEY_CEC_NAME_USER, name );
	}
	
	public void setPlatformNextKeylockPos( UnsignedInt8 pos )
	{
		// The next-IPL setters store codes without validation; setExtendedData with
		// CEC_IPL_PARAMETERS replaces them from the IPL bean.
		setProperty(KEY_PLATFORM_NEXT_KEYLOCK_POS, pos);
	}

	public void setPlatformNextIplSide( UnsignedInt8 iplSide )
	{
		setProperty(KEY_PLATFORM_NEXT_IPL_SIDE, iplSide);
	}
	
	public void setPlatformNextFspmOsIplMode( UnsignedInt8 mode )
	{
		setProperty(KEY_PLATFORM_NEXT_FSPM_OS_IPL_MODE, mode);
	}

	public void setPlatformNextIplSpeed( UnsignedInt8 speed )
	{
		setProperty(KEY_PLATFORM_NEXT_IPL_SPEED, speed);
	}

	public void setPlatformNextIplSpeedOverride( UnsignedInt8 speed )
	{
		setProperty(KEY_PLATFORM_NEXT_IPL_SPEED_OVERRIDE, speed);
	}

	/**
	 * allow user friendly strings to be passed to the mehtod
	 * 
	 * @param nexState
	 */
	public boolean setPlatformNextHypervisorIplState(String nexState)
	{
		// Matching ignores case, so "AutoStart" sets code 2; any other word returns false and
		// leaves the stored state unchanged, and a null argument throws.
		if (nexState.equalsIgnoreCase(STRING_IPL_STATE_AUTOSTART))
		{
			setPlatformNextHypervisorIplState(new UnsignedInt8(IPL_STATE_AUTOSTART));
		}
		else if (nexState.equalsIgnoreCase(STRING_IPL_STATE_STANDBY))
		{
			setPlatformNextHypervisorIplState(new UnsignedInt8(IPL_STATE_STANDBY));
		}
		else
		{
			return false;
		}
		return true;
	}

	public void setPlatformNextHypervisorIplState(UnsignedInt8 nextState)
	{
		setProperty(KEY_PLATFORM_NEXT_HYPERVISOR_IPL_STATE, nextState);
	}

	public void setPlatformNextFspmLparBootMode( UnsignedInt8 mode )
	{
		setProperty(KEY_PLATFORM_NEXT_FSPM_LPAR_BOOT_MODE, mode);
	}
	
	public void setMmTypeModel( String val )
	{
		// These change the same keys that summary data fills from the parent system fields.
		setProperty( KEY_MM_TYPE_MODEL, val );
	}

	public void setMmSerial( String val )
	{
		setProperty( KEY_MM_SERIAL, val );
	}

	public void setMmWWNN( String val )
	{
		setProperty( KEY_MM_WWNN, val );
	}

	public void setMmSystemID( String val )
	{
		setProperty( KEY_MM_SYSTEM_ID, val );
	}
	
	public void setReqMinMemRPA( UnsignedInt32 val )
	{
		setProperty( KEY_MAX_MEM_AIX_LINUX, val );
	}

	public void setReqMinMemOS400( UnsignedInt32 val )
	{
		setProperty( KEY_MAX_MEM_OS400, val );
	}

	public void setReqMinMemMM( UnsignedInt32 val )
	{
		setProperty( KEY_MAX_MEM_MM, val );
	}

	public void setMmMfgDate( String val )
	{
		setProperty( KEY_MM_MFG_DATE, val );
	}	

	public String getOpPanelVal()
	{
		return (String)getProperty( KEY_OP_PANEL_VALUE );
	}

	public Boolean getAllowHMCAssignCPW()
	{
		return (Boolean) getProperty(KEY_HYP_ALLOW_HMC_ASSIGN_CPW);
	}

	public void setAllowHMCAssignCPW(Boolean allow)
	{
		setProperty(KEY_HYP_ALLOW_HMC_ASSIGN_CPW, allow);
	}

	public void setMinInteractiveProc( UnsignedInt16 val )
	{
		setProperty(KEY_MIN_INTERACTIVE_PROC, val );
	}

	public void setMaxInteractiveProc( UnsignedInt16 val )
	{
		setProperty(KEY_MAX_INTERACTIVE_PROC, val );
	}

	/**
	 * Reads the code's value before any check, so a null argument throws.
	 */
	public boolean setFspFailoverEnabled(UnsignedInt8 val)
	{
		// Only the disabled, enabled and not-enabled codes are stored; any other value is rejected
		// and leaves the old value unchanged.
		switch(val.intValue())
		{
			case FSP_FAILOVER_DISABLED:
			case FSP_FAILOVER_ENABLED:
			case FSP_FAILOVER_NOT_ENABLED:
				setProperty(KEY_FSP_FAILOVER_ENABLED, val );
				return true;
		}
		return false;
	}

	public boolean setFspFailoverReady( UnsignedInt8 val )
	{
		// Only the ready and not-ready codes are stored; other values are rejected.
		switch(val.intValue())
		{
			case FSP_FAILOVER_NOT_READY:
			case FSP_FAILOVER_READY:
				setProperty(KEY_FSP_FAILOVER_STATE, val );
      				return true;
		}
		return false;
	}

	public void setFspFailoverNotReadyState( UnsignedInt32 val )
	{
		// The reason code is stored without any range check, unlike the enabled and ready codes.
		setProperty( KEY_FSP_FAILOVER_REASON, val );
	}

	public boolean setNextAddrBroadcastPerformancePolicy(String strPerf)
	{
		// Unlike the hypervisor state setter, matching is case-sensitive: "node_affinity" stores
		// code 2, while "Node_Affinity" returns false and stores nothing.
		if(strPerf.equals(NO_AFFINITY)) {
			setProperty(KEY_PEND_ADDR_BROADCAST_PERF_POLICY, new UnsignedInt8(NO_AFFINITY_VAL));		
		}
		else if(strPerf.equals(NODE_AFFINITY)) {
			setProperty(KEY_PEND_ADDR_BROADCAST_PERF_POLICY, new UnsignedInt8(NODE_AFFINITY_VAL));
		} 
		else if(strPerf.equals(CHIP_AFFINITY)) {
			setProperty(KEY_PEND_ADDR_BROADCAST_PERF_POLICY, new UnsignedInt8(CHIP_AFFINITY_VAL));
		}
		else {
			return false;
		}
		
		return true;
	}

	public void setPendMaxLparsPerHca( UnsignedInt16 val )
    {
        setProperty(KEY_HCA_PEND_MAX_LPARS_PER_HCA, val );
    }

	public void setCurrMaxLparsPerHca( UnsignedInt16 val )
    {
        setProperty(KEY_HCA_CURR_MAX_LPARS_PER_HCA,val);
    }
	
	public UnsignedInt8 getNextAddrBroadcastPerformancePolicy()
	{
		return (UnsignedInt8)getProperty(KEY_PEND_ADDR_BROADCAST_PERF_POLICY);
	}
	
	public PhypNodeCapabilities getPhypNodeCapabilities()
	{
		return (PhypNodeCapabilities) getProperty(KEY_PRIVATE_PHYP_NODE_CAPABILITIES);
	}

	public boolean isOS400Capable()
	{
		// The node holder exists only after setRObjectData, so calling this earlier throws.
		PhypNodeCapabilities pc = getPhypNodeCapabilities();
		return pc.isOS400Capable();
	}

	public boolean is5250CapabilityKnown()
	{
		return getPhypNodeCapabilities().is5250CapabilityKnown();
	}

	public boolean is5250Capable()
	{
		return getPhypNodeCapabilities().is5250Capable();
	}

	public boolean isSharedProcCapable()
	{
		PhypNodeCapabilities pc = getPhypNodeCapabilities();
		return pc.isSharedProcessorCapable();
	}

	public boolean isFoDCapable()
	{
		// The node-based checks below delegate to the same holder and share its precondition.
		return getPhypNodeCapabilities().isFodCapable();
	}

	public boolean isCUoDCapable()
	{
		return getPhypNodeCapabilities().isCodCapable();
	}

	public boolean isIOServerCapable()
	{
		return getPhypNodeCapabilities().isRpaIoServerCapable();
	}

	public boolean isInteractiveHMCManaged()
	{
		boolean b = false;
		// A missing flag counts as not allowed; the result also needs OS400 capability.
		if (getProperty(KEY_HYP_ALLOW_HMC_ASSIGN_CPW) != null)
			b = ((Boolean) getProperty(KEY_HYP_ALLOW_HMC_ASSIGN_CPW)).booleanValue();
		return (isOS400Capable() && b);
	}

	/**
	 * returns true if system is in manufacturing default confiuration.
	 * 
	 * @return
	 */
	public boolean isMfgDefaultConfig()
	{
		// A missing mode counts as not the manufacturing default.
		UnsignedInt8 b = getHvMode();
		if (null != b)
		{
			return (b.shortValue() == MFG_DEFAULT_CONFIG);
		}
		return false;
	}

	public boolean allowHCA()
	{
		// Debug routes through HMCLogger.
		Debug("-> allowHCA");
		PhypCapabilities phypCap = getPhypExchCapabilities();
		HMCLogger.log("phyp caps: " + phypCap.toString());

		// HCA is allowed when the hypervisor supports it, when the FSP reports Infiniband as
		// installable, or when HCA devices were found, checked in that order.
		if (phypCap.isHCASupported())
		{
			return true;
		}

		// A fresh FSP capability clone is taken only when the hypervisor check has failed.
		SysCapabilities fspCap = getFspCapabilities();
		HMCLogger.log("fsp cap: " + fspCap.toString());
		
		if (fspCap.isInfinibandInstallable())
		{
			return true;
		}
		return hasHCADevices();

	}

	public boolean isOS400ProcCapacityLimited()
	{
		int limit = 0;
		UnsignedInt16 ui16 = (UnsignedInt16) getProperty(KEY_HYP_MAX_I5OS_PROC_UNITS);
		// Throws if the maximum OS400 processor units value was never set; any positive value
		// counts as a limit.
		if (ui16.intValue() > 0)
			limit = 1;

		boolean os400 = isOS400Capable();

		return os400 && (limit != 0);
	}

	public PhypCapabilities getPhypExchCapabilities()
	{
		// Null until setRObjectData has stored exchange capabilities.
		return (PhypCapabilities) getProperty(KEY_PRIVATE_PHYP_EXCH_CAPABILITIES);
	}

	public boolean isOS400IoServerCapable()
	{
		return getPhypNodeCapabilities().isOS400IoServerCapable();
	}

	public boolean hasHEADevices()
	{
		// The flag is filled only under the HEA_DEVICE mask; a missing flag means no HEA devices.
		Boolean b = (Boolean) getProperty(KEY_HEA_DEVICES);
		if (b != null)
		{
			return b.booleanValue();
		}
		else
		{
			return false;
		}
	}

	public boolean allowHEA()
	{
		// Both hypervisor support and present devices are required, and the hypervisor check runs
		// first.
		return (isHEASupported() && hasHEADevices());
	}

	public boolean isFspFailoverEnabled()
	{
		// Capability is checked first, so a stored enabled code is ignored on systems that do not
		// report failover capability.
		if (isFspFailoverCapable() && (null != getProperty(KEY_FSP_FAILOVER_ENABLED)))
		{
			int k = ((UnsignedInt8) getProperty(KEY_FSP_FAILOVER_ENABLED)).intValue();
			// Only the enabled code 1 counts; disabled and not-enabled both read as false.
			return k == FSP_FAILOVER_ENABLED;
		}
		return false;
	}
	
	public Boolean getSysAttnLed()
	{
		return (Boolean)getProperty(KEY_CEC_ATTN_LED);
	}

	public void setSysAttnLed(Boolean led)
	{
		// A null argument is ignored, keeping the previous LED state.
		if( null != led )
			setProperty(KEY_CEC_ATTN_LED, led);
	}

	
	public UnsignedInt8 getPlatformPowerSavingCapability()
	{
		return (UnsignedInt8)getProperty(KEY_PLATFORM_POWER_SAVING_CAPABLE );
	}
	
	public void setPlatformPowerSavingCapability(UnsignedInt8 ui8)
	{
		setProperty(KEY_PLATFORM_POWER_SAVING_CAPABLE ,ui8);
	}
	
	public boolean isPlatformPowerSavingCapable()
	{
		// Compares against the platform-supported constant by value; a missing value means not
		// capable.
		return ( ( null != getPlatformPowerSavingCapability() ) && ( getPlatformPowerSavingCapability().equals(FspPowerSaving.UINT8_POWER_SAVING_PLATFORM_SUPPORTED)));	
	}

    public String getLparProcCompatModesString()
    {
        // Builds a fresh comma-separated record on each call; the stored mask itself is not
        // changed.
        CSVRecord csv = new CSVRecord(true, ",");

        UnsignedInt64 procModes = (UnsignedInt64)getProperty(KEY_LPAR_PROC_COMPAT_MODES);

        if (procModes != null)
        {
            // Each call logs the raw mask before decoding it.
            HMCLogger.log( "The proc modes returned from phyp is " + procModes.toString() );
            // default mode is listed first, then the supported modes by bit position
            if(procModes.testBit( 63 ) )
                csv.add( "default" );

            // Each low bit position maps to one compatibility mode name, in bit order 0 through
            // 10; higher bits other than 63 are ignored.
            if(procModes.testBit( 0 ) )
                csv.add("POWER5");

            if(procModes.testBit( 1 ) )
                csv.add("POWER6_enhanced");

            if(procModes.testBit( 2 ) )
                csv.add("POWER6");

            if(procModes.testBit( 3 ) )
                csv.add("POWER6+");
            
            if(procModes.testBit( 4 ) )
                csv.add("POWER7");

            if(procModes.testBit( 5 ) )
                csv.add("POWER6+_enhanced");
            
            if(procModes.testBit( 6 ) )
                csv.add("POWER7_enhanced");

            if(procModes.testBit( 7 ) )
                csv.add("POWER7+");

            if(procModes.testBit( 8 ) )
            	csv.add("POWER7+_enhanced");
            
            if(procModes.testBit( 9 ) )
            	csv.add("POWER8");
            
            if(procModes.testBit( 10 ) )
            	csv.add("POWER8_enhanced");

            
            Debug( "PICECDataBean.getLparProcCompatModesString:" + csv.toString());
            // For example, with bits 63, 2 and 4 set, the result is "default" followed by the
            // names added for bits 2 and 4, comma separated.
            return csv.toString();
        }

       // Returns null rather than an empty string when no modes were reported.
       return (String)null;
    }
    
    public UnsignedInt8 getCurPowerSavingMode()
    {
        return (UnsignedInt8) getProperty(KEY_CUR_POWER_SAVING_MODE);
    }

    public UnsignedInt8 getReqPowerSavingMode()
    {
        return (UnsignedInt8) getProperty(KEY_REQ_POWER_SAVING_MODE);
    }

    public UnsignedInt16 getPendMaxLparsPerHca()
    {
    	return (UnsignedInt16) getProperty(KEY_HCA_PEND_MAX_LPARS_PER_HCA);
    }
    
    public UnsignedInt16 getCurrMaxLparsPerHca()
    {
    	return (UnsignedInt16) getProperty(KEY_HCA_CURR_MAX_LPARS_PER_HCA);
    }

	@Override
	public String toString( String[] fields, boolean doFiltering, String delimeter )
	{
		String brief = null;
		// Values are joined with the caller's delimiter; doFiltering is passed to every append and
		// also decides, in several branches, whether a column is written at all.
		CSVRecord csvRecord = new CSVRecord(true, delimeter);

		// Fields are written in the order the caller gives them; unknown field names are skipped
		// silently.
		for (int k = 0; k < fields.length; k++)
		{
			String field = fields[k];

			if (KEY_CEC_NAME_USER.equals(field))
			{
				// Plain stored values are handed to CSVRecord.append as objects, so their own text
				// form is what appears.
				CSVRecord.append(csvRecord, field, getProperty(KEY_CEC_NAME_USER), doFiltering);
			}
			else if (KEY_CEC_TYPE_MODEL.equals(field))
			{
				CSVRecord.append(csvRecord, field, getProperty(KEY_CEC_TYPE_MODEL), doFiltering);
			}
			else if (KEY_CEC_SERIAL.equals(field))
			{
				CSVRecord.append(csvRecord, field, getProperty(KEY_CEC_SERIAL), doFiltering);
			}
			else if (KEY_CEC_CAPABILITY.equals(field))
			{
				// The FSP text comes from the holder clone, but only when the raw capability bytes
				// were stored; otherwise an empty string is written.
				String fspCapStr = "";
				if( null != getProperty(KEY_CEC_CAPABILITY))
					fspCapStr = getCecCapability().toString();
				CSVRecord.append(csvRecord, field, fspCapStr, doFiltering);
			}
			else if (KEY_PASSWORD_STATUS.equals(field))
			{
				String passwdStr = "";
				// A missing status writes an empty string here, unlike most columns, which write
				// "unavailable".
				if( null != getProperty(KEY_PASSWORD_STATUS))
					passwdStr = ((BitSet)getProperty(KEY_PASSWORD_STATUS)).toString();
				CSVRecord.append(csvRecord, field, passwdStr, doFiltering);
			}
			else if (KEY_PASSWORDS_PENDING.equals(field))
			{
				// The pending-password list is left out entirely when filtering is on.
				if (!doFiltering)
				{
					// The pending list is derived from KEY_PASSWORD_STATUS; for example, with bits
					// 15 and 13 set it reads "access,admin".
					BitSet b = (BitSet) getProperty(KEY_PASSWORD_STATUS);

					if ((null != b) && (!b.isEmpty()))
					{
						CSVRecord passwordList = new CSVRecord(true, ",");
						// Status bits 15, 14 and 13 each name one password still pending, listed
						// in that order.
						if (b.get(PLATFORM_PASSWD_BIT))
							passwordList.add(FSP_USER_ACCESS);

						if (b.get(ASM_GENERAL_PASSWD_BIT))
							passwordList.add(FSP_GENERAL_ACCESS);

						if (b.get(ASM_ADMIN_PASSWD_BIT))
							passwordList.add(FSP_ADMIN_ACCESS);

						CSVRecord.append(csvRecord, field, passwordList.toString(), doFiltering);
					}
					else
					{
						// A missing or all-clear status writes null as the value.
						CSVRecord.append(csvRecord, field, (String)null, doFiltering);
					}
				}
			}
			else if (KEY_CEC_STATE.equals(field))
			{
				// State text is always built with the US locale so command output does not vary by
				// locale; a missing state throws.
				CSVRecord.append(csvRecord, field, getCECStateString((UnsignedInt8) getProperty(KEY_CEC_STATE), Locale.US), doFiltering);
			}
			else if( KEY_CEC_SRC.equals( field ))
			{
				if( null != getProperty(KEY_CEC_SRC))
					CSVRecord.append(csvRecord, field, ((SRCEntry)getProperty(KEY_CEC_SRC)).toString(), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "", doFiltering);
			}
			else if( KEY_CEC_TIME.equals( field ))
			{
				if( null != getProperty(KEY_CEC_TIME))
					CSVRecord.append(csvRecord, field, DateFormatter.getDefaultInstance().formatDateTime(((UnsignedInt64)getProperty(KEY_CEC_TIME)).longValue()), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);

			}
			else if( KEY_CEC_ATTN_LED.equals( field ))
			{
				CSVRecord.append(csvRecord, field, "TODO", doFiltering);
			}
			else if (KEY_PLATFORM_CURR_KEYLOCK_POS.equals(field))
			{
				// The IPL columns from here follow one pattern: a stored code goes through a text
				// helper or hex formatting, and a missing code writes "unavailable".
				if( null != getProperty(KEY_PLATFORM_CURR_KEYLOCK_POS))
					CSVRecord.append(csvRecord, field, getPlatformKeylockString((UnsignedInt8) getProperty(KEY_PLATFORM_CURR_KEYLOCK_POS)), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_PLATFORM_NEXT_KEYLOCK_POS.equals(field))
			{
				if( null != getProperty(KEY_PLATFORM_NEXT_KEYLOCK_POS))
					CSVRecord.append(csvRecord, field, getPlatformKeylockString((UnsignedInt8) getProperty(KEY_PLATFORM_NEXT_KEYLOCK_POS)), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_PLATFORM_CURR_IPL_SIDE.equals(field))
			{
				if( null != getProperty(KEY_PLATFORM_CURR_IPL_SIDE))
					CSVRecord.append(csvRecord, field, getIplSideString((UnsignedInt8) getProperty(KEY_PLATFORM_CURR_IPL_SIDE)), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_PLATFORM_NEXT_IPL_SIDE.equals(field))
			{
				if( null != getProperty(KEY_PLATFORM_NEXT_IPL_SIDE))
					CSVRecord.append(csvRecord, field, getIplSideString((UnsignedInt8) getProperty(KEY_PLATFORM_NEXT_IPL_SIDE)), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_PLATFORM_CURR_FSPM_OS_IPL_MODE.equals(field))
			{
				if( null != getProperty(KEY_PLATFORM_CURR_FSPM_OS_IPL_MODE))
					CSVRecord.append(csvRecord, field, PILPARDataBean.getIplSourceString((UnsignedInt8) getProperty(KEY_PLATFORM_CURR_FSPM_OS_IPL_MODE), true), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_PLATFORM_NEXT_FSPM_OS_IPL_MODE.equals(field))
			{
				if( null != getProperty(KEY_PLATFORM_NEXT_FSPM_OS_IPL_MODE))
					CSVRecord.append(csvRecord, field, PILPARDataBean.getIplSourceString((UnsignedInt8) getProperty(KEY_PLATFORM_NEXT_FSPM_OS_IPL_MODE), true), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_PLATFORM_CURR_IPL_SPEED.equals(field))
			{
				if( null != getProperty(KEY_PLATFORM_CURR_IPL_SPEED))
					CSVRecord.append(csvRecord, field, getIplSpeedString((UnsignedInt8) getProperty(KEY_PLATFORM_CURR_IPL_SPEED)), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_PLATFORM_NEXT_IPL_SPEED.equals(field))
			{
				if( null != getProperty(KEY_PLATFORM_NEXT_IPL_SPEED))
					CSVRecord.append(csvRecord, field, getIplSpeedString((UnsignedInt8) getProperty(KEY_PLATFORM_NEXT_IPL_SPEED)), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_PLATFORM_CURR_IPL_SPEED_OVERRIDE.equals(field))
			{
				if( null != getProperty(KEY_PLATFORM_CURR_IPL_SPEED_OVERRIDE))
					CSVRecord.append(csvRecord, field, getIplSpeedOverrideString((UnsignedInt8) getProperty(KEY_PLATFORM_CURR_IPL_SPEED_OVERRIDE)), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_PLATFORM_NEXT_IPL_SPEED_OVERRIDE.equals(field))
			{
				if( null != getProperty(KEY_PLATFORM_NEXT_IPL_SPEED_OVERRIDE))
					CSVRecord.append(csvRecord, field, getIplSpeedOverrideString((UnsignedInt8) getProperty(KEY_PLATFORM_NEXT_IPL_SPEED_OVERRIDE)), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_PLATFORM_CURR_CEC_IPL_ATTRIBUTES.equals(field))
			{
				if( null != getProperty(KEY_PLATFORM_CURR_CEC_IPL_ATTRIBUTES))
					CSVRecord.append(csvRecord, field, ByteUtilities.toHexString((UnsignedInt16) getProperty(KEY_PLATFORM_CURR_CEC_IPL_ATTRIBUTES)), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_PLATFORM_CURR_CEC_IPL_MAJOR_TYPE.equals(field))
			{
				if( null != getProperty(KEY_PLATFORM_CURR_CEC_IPL_MAJOR_TYPE))
					CSVRecord.append(csvRecord, field, getIplMajorTypeString((UnsignedInt8) getProperty(KEY_PLATFORM_CURR_CEC_IPL_MAJOR_TYPE)), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_PLATFORM_CURR_CEC_IPL_MINOR_TYPE.equals(field))
			{
				if( null != getProperty(KEY_PLATFORM_CURR_CEC_IPL_MINOR_TYPE))
					CSVRecord.append(csvRecord, field, ByteUtilities.toHexString((UnsignedInt8) getProperty(KEY_PLATFORM_CURR_CEC_IPL_MINOR_TYPE), 2), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_PLATFORM_CURR_HYPERVISOR_IPL_STATE.equals(field))
			{
				if( null != getProperty(KEY_PLATFORM_CURR_HYPERVISOR_IPL_STATE))
					CSVRecord.append(csvRecord, field, getIplStateString((UnsignedInt8) getProperty(KEY_PLATFORM_CURR_HYPERVISOR_IPL_STATE)), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);

			}
			else if (KEY_PLATFORM_NEXT_HYPERVISOR_IPL_STATE.equals(field))
			{
				if( null != getProperty(KEY_PLATFORM_NEXT_HYPERVISOR_IPL_STATE))
					CSVRecord.append(csvRecord, field, getIplStateString((UnsignedInt8) getProperty(KEY_PLATFORM_NEXT_HYPERVISOR_IPL_STATE)), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);

			}
			else if (KEY_PLATFORM_CURR_FSPM_LPAR_BOOT_MODE.equals(field))
			{
				if( null != getProperty(KEY_PLATFORM_CURR_FSPM_LPAR_BOOT_MODE))
					CSVRecord.append(csvRecord, field, PILPARProfileDataBean.getBootModeString((UnsignedInt8) getProperty(KEY_PLATFORM_CURR_FSPM_LPAR_BOOT_MODE), false), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);

			}
			else if (KEY_PLATFORM_NEXT_FSPM_LPAR_BOOT_MODE.equals(field))
			{
				if( null != getProperty(KEY_PLATFORM_NEXT_FSPM_LPAR_BOOT_MODE))
					CSVRecord.append(csvRecord, field, PILPARProfileDataBean.getBootModeString((UnsignedInt8) getProperty(KEY_PLATFORM_NEXT_FSPM_LPAR_BOOT_MODE), false), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);

			}
			else if (KEY_PLATFORM_CURR_FSP_BOOT_ATTRIBUTES.equals(field))
			{
				if( null != getProperty(KEY_PLATFORM_CURR_FSP_BOOT_ATTRIBUTES))
					CSVRecord.append(csvRecord, field, ByteUtilities.toHexString((UnsignedInt16) getProperty(KEY_PLATFORM_CURR_FSP_BOOT_ATTRIBUTES)), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_PLATFORM_CURR_FSP_BOOT_MAJOR_TYPE.equals(field))
			{
				if( null != getProperty(KEY_PLATFORM_CURR_FSP_BOOT_MAJOR_TYPE))
					CSVRecord.append(csvRecord, field, ByteUtilities.toHexString((UnsignedInt8) getProperty(KEY_PLATFORM_CURR_FSP_BOOT_MAJOR_TYPE), 2), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);

			}
			else if (KEY_PLATFORM_CURR_FSP_BOOT_MINOR_TYPE.equals(field))
			{
				if( null != getProperty(KEY_PLATFORM_CURR_FSP_BOOT_MINOR_TYPE))
					CSVRecord.append(csvRecord, field, ByteUtilities.toHexString((UnsignedInt8) getProperty(KEY_PLATFORM_CURR_FSP_BOOT_MINOR_TYPE), 2), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);

			}
			else if (KEY_HYP_SPVERSION.equals(field))
			{
				// Written as stored with no "unavailable" fallback, as are the two CPW totals
				// below.
				CSVRecord.append(csvRecord, field, getProperty(KEY_HYP_SPVERSION), doFiltering);
			}
			else if (KEY_HYP_TOTAL_BATCH_CPW.equals(field))
			{
				CSVRecord.append(csvRecord, field, getProperty(KEY_HYP_TOTAL_BATCH_CPW), doFiltering);
			}
			else if (KEY_HYP_TOTAL_INTERACTIVE_CPW.equals(field))
			{
				CSVRecord.append(csvRecord, field, getProperty(KEY_HYP_TOTAL_INTERACTIVE_CPW), doFiltering);
			}
			else if (KEY_HYP_ALLOW_HMC_ASSIGN_CPW.equals(field))
			{
				if( null != getProperty(KEY_HYP_ALLOW_HMC_ASSIGN_CPW))
					CSVRecord.append(csvRecord, field, PIHMCCommandUtils.convertBooleanToString((Boolean)getProperty(KEY_HYP_ALLOW_HMC_ASSIGN_CPW)), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_HYP_NUM_LP_SLOTS.equals(field))
			{
				if( null != getProperty(KEY_HYP_NUM_LP_SLOTS))
					CSVRecord.append(csvRecord, field, getProperty(KEY_HYP_NUM_LP_SLOTS), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_HYP_NODE_CAPABILITY.equals(field))
			{
				CSVRecord.append(csvRecord, field, getProperty(KEY_HYP_NODE_CAPABILITY), doFiltering);
			}
			else if (KEY_HYP_OS400_CAPABILITY.equals(field))
			{
				// Node-based columns check for the raw node word and then ask the holder built
				// from it.
				if( null != getProperty(KEY_HYP_NODE_CAPABILITY))
					CSVRecord.append(csvRecord, field, PIHMCCommandUtils.convertBooleanToString(isOS400Capable()), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_5250_APPL_CAPABILITY.equals(field))
			{
				// Without filtering the column always appears; with filtering it appears only when
				// the node holder knows the 5250 capability.
				if( !doFiltering || is5250CapabilityKnown())
				{
					if(is5250CapabilityKnown())
						CSVRecord.append(csvRecord, field, PIHMCCommandUtils.convertBooleanToString(is5250Capable()), doFiltering);
					else
						CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
				}					
			}
			else if (KEY_HYP_MICRO_LPAR_CAPABILITY.equals(field) || KEY_HYP_SHARED_PROC_CAPABILITY.equals(field))
			{
				// Both key names share one answer from isSharedProcCapable.
				if( null != getProperty(KEY_HYP_NODE_CAPABILITY))
					CSVRecord.append(csvRecord, field, PIHMCCommandUtils.convertBooleanToString(isSharedProcCapable()), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);

			}
			else if (KEY_HYP_COD_CAPABILITY.equals(field))
			{
				if( null != getProperty(KEY_HYP_COD_CAPABILITY))
					CSVRecord.append(csvRecord, field, ((BitSet) getProperty(KEY_HYP_COD_CAPABILITY)).toString(), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_HYP_COD_MEM_CAPABILITY.equals(field))
			{
				if( null != getProperty(KEY_HYP_COD_CAPABILITY))
				{
					// Permanent memory CoD is bit 1 of the BitSet; the processor column below
					// reads bit 0.
					boolean b = isCodPermanentMemoryCapable();
					CSVRecord.append(csvRecord, field, PIHMCCommandUtils.convertBooleanToString(b), doFiltering);
				}
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_HYP_COD_PROC_CAPABILITY.equals(field))
			{
				if( null != getProperty(KEY_HYP_COD_CAPABILITY))
				{
					boolean b = isCodPermanentProcCapable();
					CSVRecord.append(csvRecord, field, PIHMCCommandUtils.convertBooleanToString( b ), doFiltering);
				}
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_FOD_CAPABILITY.equals(field))
			{
				if( null != getProperty(KEY_HYP_NODE_CAPABILITY))
				{
					boolean b = isFoDCapable();
					CSVRecord.append(csvRecord, field, PIHMCCommandUtils.convertBooleanToString(b), doFiltering);
				}
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_HYP_MEM_REG_SIZE.equals(field))
			{
				if( null != getProperty(KEY_HYP_MEM_REG_SIZE))
					CSVRecord.append(csvRecord, field, getProperty(KEY_HYP_MEM_REG_SIZE), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_MAX_MEM_AIX_LINUX.equals(field))
			{
				CSVRecord.append(csvRecord, field, getProperty(KEY_MAX_MEM_AIX_LINUX), doFiltering);
			}
			else if (KEY_MAX_MEM_OS400.equals(field))
            {
                CSVRecord.append(csvRecord, field, getProperty(KEY_MAX_MEM_OS400), doFiltering);
            }
			else if (KEY_MAX_MEM_MM.equals(field))
            {
                CSVRecord.append(csvRecord, field, getProperty(KEY_MAX_MEM_MM), doFiltering);
            }
			else if (KEY_HYP_MAX_HOST_LPARS.equals(field))
			{
				if( null != getProperty(KEY_HYP_MAX_HOST_LPARS))
					CSVRecord.append(csvRecord, field, getProperty(KEY_HYP_MAX_HOST_LPARS), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_HYP_MIN_PROC_PER_VP.equals(field))
			{
				// Processing-unit values here and in later columns go through
				// convertIntToFloatString rather than being written as raw integers.
				CSVRecord.append(csvRecord, field, PIHMCCommandUtils.convertIntToFloatString((UnsignedInt16) getProperty(KEY_HYP_MIN_PROC_PER_VP)), doFiltering);
			}
			else if (KEY_HYP_MAX_PROC_POOLS.equals(field))
			{
				CSVRecord.append(csvRecord, field, getProperty(KEY_HYP_MAX_PROC_POOLS), doFiltering);
			}
			else if (KEY_HYP_MAX_MEM_POOLS.equals(field))
			{
				// A missing pool count is written as 0 rather than "unavailable", matching
				// isMemPoolCapable, which treats it as no pools.
				UnsignedInt8 maxMemPools = ((UnsignedInt8) getProperty(KEY_HYP_MAX_MEM_POOLS));
				if (maxMemPools == null)
					maxMemPools = new UnsignedInt8((short) 0);
				
				CSVRecord.append(csvRecord, field, maxMemPools, doFiltering);
			}
			else if (KEY_MAX_PSPS_PER_MEM_POOL.equals(field))
			{
				// Needs the exchange holder; writes 2 when redundant PSPs are supported and 1
				// otherwise.
				if (this.isRedundantPSPSupported())
					CSVRecord.append(csvRecord, field, MAX_REDUNDANT_PSPS_PER_MEM_POOL, doFiltering);
				else
					CSVRecord.append(csvRecord, field, MAX_PSPS_PER_MEM_POOL, doFiltering);
			}
			else if (KEY_HYP_MAX_IO_POOLS.equals(field))
			{
				CSVRecord.append(csvRecord, field, getProperty(KEY_HYP_MAX_IO_POOLS), doFiltering);
			}
			else if (KEY_HYP_MAX_VLAN_IDS.equals(field))
			{
				CSVRecord.append(csvRecord, field, getProperty(KEY_HYP_MAX_VLAN_IDS), doFiltering);
			}
			else if (KEY_HYP_MAC_PREFIX.equals(field))
			{
				// A missing prefix writes an empty string.
				CSVRecord.append(csvRecord, field, ( null==getProperty(KEY_HYP_MAC_PREFIX) ? "" : (String)getProperty(KEY_HYP_MAC_PREFIX) ), doFiltering);
			}
			else if (KEY_HYP_MODE.equals(field))
			{
				if( null != getProperty(KEY_HYP_MODE))
					CSVRecord.append(csvRecord, field, PIHMCCommandUtils.convertBooleanToString(isMfgDefaultConfig()), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_HYP_POWER_OFF_POL.equals(field))
			{
				if( null != getProperty(KEY_HYP_POWER_OFF_POL))
					CSVRecord.append(csvRecord, field, PIHMCCommandUtils.convertBooleanToString((Boolean)getProperty(KEY_HYP_POWER_OFF_POL)), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_HYP_SERVICE_LPAR.equals(field))
			{
				if( null != getProperty(KEY_HYP_SERVICE_LPAR))
				{
					// 65535 means no service partition is set
					if( 65535 == ((UnsignedInt16)getProperty(KEY_HYP_SERVICE_LPAR)).intValue())
						CSVRecord.append(csvRecord, field, STRING_NO_SERVICE_LPAR, doFiltering);
					else
						CSVRecord.append(csvRecord, field, getProperty(KEY_HYP_SERVICE_LPAR), doFiltering);
				}
				else
				{
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
				}
			}
			else if (KEY_HYP_SERVICE_LPAR_NAME.equals(field))
			{
				if( null != getProperty(KEY_HYP_SERVICE_LPAR_NAME))
					CSVRecord.append(csvRecord, field, getProperty(KEY_HYP_SERVICE_LPAR_NAME), doFiltering);

				else if (getProperty(KEY_HYP_SERVICE_LPAR) != null && 
						65535 == ((UnsignedInt16)getProperty(KEY_HYP_SERVICE_LPAR)).intValue())
				{
					// With no service partition set, the name is omitted when filtering and
					// written as null otherwise.
					if( !doFiltering )
						CSVRecord.append(csvRecord, field, (String)null, doFiltering);
				}
				else
				{
					// Reached when the name is missing and the id is either missing or not 65535.
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
				}
			}
			else if (KEY_INSTALLED_MEM.equals(field))
			{
				if( null != getProperty(KEY_INSTALLED_MEM))
					CSVRecord.append(csvRecord, field, getProperty(KEY_INSTALLED_MEM), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_INSTALLED_PROC_UNITS.equals(field))
			{
				CSVRecord.append(csvRecord, field, PIHMCCommandUtils.convertIntToFloatString((UnsignedInt32) getProperty(KEY_INSTALLED_PROC_UNITS)), doFiltering);
			}
			else if (KEY_HYP_CONF_MEM.equals(field))
			{
				if( null != getProperty(KEY_HYP_CONF_MEM))
					CSVRecord.append(csvRecord, field, getProperty(KEY_HYP_CONF_MEM), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}

			else if (KEY_HYP_CONF_PROC_UNITS.equals(field))
			{
				CSVRecord.append(csvRecord, field, PIHMCCommandUtils.convertIntToFloatString((UnsignedInt32) getProperty(KEY_HYP_CONF_PROC_UNITS)), doFiltering);
			}
			else if (KEY_CAPACITY_MEM.equals(field))
			{
				// The stored capacity values are not printed; both columns always read
				// "deprecated".
				CSVRecord.append(csvRecord, field, "deprecated", doFiltering);
			}
			else if (KEY_CAPACITY_PROC_UNITS.equals(field))
			{
				CSVRecord.append(csvRecord, field, "deprecated", doFiltering);
			}
			else if (KEY_MAX_PROCS_LPAR.equals(field))
			{
				/* Maximum processors per partition derived from CEC total processing capacity */ 
				if(null != getProperty(KEY_CAPACITY_PROC_UNITS))
					CSVRecord.append(csvRecord, field, new UnsignedInt32(getCapacityProcUnits().intValue()/100), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);	
			}
			else if (KEY_HYP_MAX_I5OS_PROC_UNITS.equals(field))
			{
				CSVRecord.append(csvRecord, field, PIHMCCommandUtils.convertIntToFloatString((UnsignedInt16) getProperty(KEY_HYP_MAX_I5OS_PROC_UNITS)), doFiltering);
			}
			else if (KEY_HYP_MEM.equals(field))
			{
				if( null != getProperty(KEY_HYP_MEM))
					CSVRecord.append(csvRecord, field, getProperty(KEY_HYP_MEM), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_DECONFIG_MEM.equals(field))
			{
				if( null != getProperty(KEY_DECONFIG_MEM))
					CSVRecord.append(csvRecord, field, getProperty(KEY_DECONFIG_MEM), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_DECONFIG_PROC_UNITS.equals(field))
			{
				CSVRecord.append(csvRecord, field, getProperty(KEY_DECONFIG_PROC_UNITS), doFiltering);
			}
			else if (KEY_HYP_CUR_AV_MEM.equals(field))
			{
				if( null != getProperty(KEY_HYP_CUR_AV_MEM))
					CSVRecord.append(csvRecord, field, getProperty(KEY_HYP_CUR_AV_MEM), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_HYP_PEN_AV_MEM.equals(field))
			{
				if( null != getProperty(KEY_HYP_PEN_AV_MEM))
					CSVRecord.append(csvRecord, field, getProperty(KEY_HYP_PEN_AV_MEM), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_HYP_BSR_CAPABLE.equals(field))
			{
				// BSR support is written only once the raw exchange bytes are known.
				if( null != getProperty(KEY_HYP_LPCONFIG_CAPABILITY))
					CSVRecord.append(csvRecord, field, PIHMCCommandUtils.convertBooleanToString(isBSRSupported()), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_HYP_BSR_ARRAYS.equals(field))
			{
				// BSR values are written only when BSR is supported; otherwise the field is
				// omitted entirely.
				if (isBSRSupported())
				{
					UnsignedInt32 n =  getTotalBSRArrays();
					if(null != n)
						CSVRecord.append(csvRecord, field, n, doFiltering);
					else
						CSVRecord.append(csvRecord, field, "unavailable", doFiltering);						
				}
			}
			else if (KEY_HYP_BSR_ARRAYS_SIZE.equals(field))
			{
				if (isBSRSupported())
				{
					UnsignedInt32 n =  getBSRArraysSize();
					if(null != n)
						CSVRecord.append(csvRecord, field, n, doFiltering);
					else
						CSVRecord.append(csvRecord, field, "unavailable", doFiltering);	
				}
			}
			else if (KEY_HYP_CUR_AV_BSR_ARRAYS.equals(field))
			{
				if (isBSRSupported())
				{
					UnsignedInt32 n =  getCurAvailableBSRArrays();
					if(null != n)
						CSVRecord.append(csvRecord, field, n, doFiltering);
					else
						CSVRecord.append(csvRecord, field, "unavailable", doFiltering);	
				}
			}
			else if (KEY_HYP_CONF_HUGE_PAGE_MEM.equals(field))
			{
				if( null != getProperty(KEY_HYP_CONF_HUGE_PAGE_MEM))
					CSVRecord.append(csvRecord, field, getProperty(KEY_HYP_CONF_HUGE_PAGE_MEM), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_HYP_CUR_AV_HUGE_PAGE_MEM.equals(field))
			{
				if( null != getProperty(KEY_HYP_CUR_AV_HUGE_PAGE_MEM))
					CSVRecord.append(csvRecord, field, getProperty(KEY_HYP_CUR_AV_HUGE_PAGE_MEM), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_HYP_PEN_AV_HUGE_PAGE_MEM.equals(field))
			{
				if( null != getProperty(KEY_HYP_PEN_AV_HUGE_PAGE_MEM))
					CSVRecord.append(csvRecord, field, getProperty(KEY_HYP_PEN_AV_HUGE_PAGE_MEM), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_HUGE_PAGE_MEM_REG_SIZE.equals(field))
			{
				// The stored size is multiplied by 1024 before printing, so 16 prints as 16384.
				if( null != getProperty(KEY_HUGE_PAGE_MEM_REG_SIZE))
					CSVRecord.append(csvRecord, field, new Integer(((UnsignedInt16)getProperty(KEY_HUGE_PAGE_MEM_REG_SIZE)).intValue() * 1024), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_HUGE_PAGE_MEM_CAPABILITY.equals(field))
			{
				// Answered from the raw flag, so flag values 1 and 2 both print as capable.
				if( null != getProperty(KEY_HUGE_PAGE_SUPPORT_FLAG))
					CSVRecord.append(csvRecord, field, PIHMCCommandUtils.convertBooleanToString(isHugePageCapable()), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_REMAINING_WWPN.equals(field))
			{
				if( null != getProperty(KEY_REMAINING_WWPN))
					CSVRecord.append(csvRecord, field, getProperty(KEY_REMAINING_WWPN), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);

			}
			else if (KEY_WWPN_PREFIX.equals(field))
			{
				if( null != getProperty(KEY_WWPN_PREFIX))
				{
					String zeros = "0";
					// The prefix is printed as upper-case hex, cut to the first 12 digits or
					// padded with leading zeros to 12; for example 0x1A2B prints as 000000001A2B.
					String attr = Long.toHexString(getWWPNPrefix().longValue()).toUpperCase();
                                        int maxPrefixLength = PICECDataBean.WWPN_PREFIX_LENGTH;

                                        //if we have a prefix that was set with the wrong length then truncate it to a max length of 12
                                        if (attr.length() > maxPrefixLength){
                                            attr = attr.substring(0, maxPrefixLength);
                                        }
                                        
                                        //if prefix length was set to less than 12 then append zeros to the front until we reach 12
                                        if (attr.length() < maxPrefixLength){
					  while(attr.length() != maxPrefixLength)
					  {
						  // Each pass prepends one zero, so a four-digit value needs eight passes
						  // to reach twelve.
						  attr = zeros.concat(attr);
					  }
                                        }
					CSVRecord.append(csvRecord, field, attr, doFiltering);
				}
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);

			}
			else if (KEY_MAX_HUGE_PAGE_MEM.equals(field))
			{
				if( null != getProperty(KEY_MAX_HUGE_PAGE_MEM))
					CSVRecord.append(csvRecord, field, getProperty(KEY_MAX_HUGE_PAGE_MEM), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_HUGE_PAGE_MEM_REQUESTED.equals(field))
			{
				if( null != getProperty(KEY_HUGE_PAGE_MEM_REQUESTED))
					CSVRecord.append(csvRecord, field, getProperty(KEY_HUGE_PAGE_MEM_REQUESTED), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_HYP_CUR_AV_PROC_UNITS.equals(field))
			{
				CSVRecord.append(csvRecord, field, PIHMCCommandUtils.convertIntToFloatString((UnsignedInt32) getProperty(KEY_HYP_CUR_AV_PROC_UNITS)), doFiltering);
			}
			else if (KEY_HYP_PEN_AV_PROC_UNITS.equals(field))
			{
				CSVRecord.append(csvRecord, field, PIHMCCommandUtils.convertIntToFloatString((UnsignedInt32) getProperty(KEY_HYP_PEN_AV_PROC_UNITS)), doFiltering);
			}

			else if (KEY_HYP_CUR_AV_INTER.equals(field))
			{
				CSVRecord.append(csvRecord, field, PIHMCCommandUtils.convertIntToFloatString((UnsignedInt16) getProperty(KEY_HYP_CUR_AV_INTER)), doFiltering);
			}
			else if (KEY_HYP_PEN_AV_INTER.equals(field))
			{
				CSVRecord.append(csvRecord, field, PIHMCCommandUtils.convertIntToFloatString((UnsignedInt16) getProperty(KEY_HYP_PEN_AV_INTER)), doFiltering);
			}
			else if (KEY_MM_TYPE_MODEL.equals(field))
			{
				CSVRecord.append(csvRecord, field, getProperty(KEY_MM_TYPE_MODEL), doFiltering);
			}
			else if (KEY_MM_SERIAL.equals(field))
			{
				CSVRecord.append(csvRecord, field, getProperty(KEY_MM_SERIAL), doFiltering);
			}
			else if (KEY_MM_WWNN.equals(field))
			{
				CSVRecord.append(csvRecord, field, getProperty(KEY_MM_WWNN), doFiltering);
			}
			else if (KEY_MM_SYSTEM_ID.equals(field))
			{
				CSVRecord.append(csvRecord, field, getProperty(KEY_MM_SYSTEM_ID), doFiltering);
			}
			else if (KEY_MM_MFG_DATE.equals(field))
			{
				CSVRecord.append(csvRecord, field, getProperty(KEY_MM_MFG_DATE), doFiltering);
			}
			else if (KEY_CEC_IPADDR.equals(field))
			{
				CSVRecord.append(csvRecord, field, getProperty(KEY_CEC_IPADDR), doFiltering);
			}
			else if (KEY_CEC_IPADDR_SECONDARY.equals(field))
			{
				// The secondary address is left out when filtering and no address is stored.
				if(  !doFiltering || (null != getProperty(KEY_CEC_IPADDR_SECONDARY) ) )
					CSVRecord.append(csvRecord, field, getProperty(KEY_CEC_IPADDR_SECONDARY), doFiltering);

			}
			else if (KEY_MIN_INTERACTIVE_PROC.equals(field))
			{
				CSVRecord.append(csvRecord, field, PIHMCCommandUtils.convertIntToFloatString((UnsignedInt16) getProperty(KEY_MIN_INTERACTIVE_PROC)), doFiltering);
			}
			else if (KEY_MAX_INTERACTIVE_PROC.equals(field))
			{
				CSVRecord.append(csvRecord, field, PIHMCCommandUtils.convertIntToFloatString((UnsignedInt16) getProperty(KEY_MAX_INTERACTIVE_PROC)), doFiltering);
			}
			else if (KEY_VIO_SERVER_CAPABLE.equals(field))
			{
				if( null != getProperty(KEY_HYP_NODE_CAPABILITY))
					CSVRecord.append(csvRecord, field, PIHMCCommandUtils.convertBooleanToString(isIOServerCapable()), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_REDUNDANT_ERR_PATH_CAPABLE.equals(field))
			{
				if( null != getProperty(KEY_HYP_LPCONFIG_CAPABILITY))
					CSVRecord.append(csvRecord, field, PIHMCCommandUtils.convertBooleanToString(isRedundantErrPathSupported()), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_LHEA_CAPABLE.equals(field))
			{
				if( null != getProperty(KEY_HYP_LPCONFIG_CAPABILITY))
					CSVRecord.append(csvRecord, field, PIHMCCommandUtils.convertBooleanToString(isHEASupported()), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else
				if (KEY_SNI_MSG_PASSING_CAPABLE.equals(field))
			{
				// The SNI, HCA, failover and FSP power saving columns use the raw FSP capability
				// bytes as their gate.
				if( null != getProperty(KEY_CEC_CAPABILITY))
					CSVRecord.append(csvRecord, field, PIHMCCommandUtils.convertBooleanToString(isSNIMsgPassingCapable()), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_HCA_CAPABLE.equals(field))
			{
                                if( null != getProperty(KEY_CEC_CAPABILITY))
					CSVRecord.append(csvRecord, field, PIHMCCommandUtils.convertBooleanToString(allowHCA()), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);

			}
			else if (KEY_PARTITION_AVAIL_PRIORITY_CAPABLE.equals(field))
			{
				if( null != getProperty(KEY_HYP_LPCONFIG_CAPABILITY))
					CSVRecord.append(csvRecord, field, PIHMCCommandUtils.convertBooleanToString(isPAPAndEERSupported()), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_HYP_MAX_VPROC_PER_LPAR.equals(field))
			{
				CSVRecord.append(csvRecord, field, getProperty(KEY_HYP_MAX_VPROC_PER_LPAR), doFiltering);
			}
			else if (KEY_FSP_FAILOVER_CAPABLE.equals(field))
			{

				if( null != getProperty(KEY_CEC_CAPABILITY))
				{
					 boolean fspFailoverCapable = isFspFailoverCapable();
					CSVRecord.append(csvRecord, field, PIHMCCommandUtils.convertBooleanToString(fspFailoverCapable), doFiltering);
				}
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_FSP_FAILOVER_ENABLED.equals(field))
			{
				// When filtering, the field appears only for failover-capable systems; without
				// filtering it is always written, as "unavailable" when capabilities are unknown
				// and null when known but not capable.
				if (!doFiltering || isFspFailoverCapable())
				{
					if (isFspFailoverCapable())
					{
						if( null != getProperty(KEY_FSP_FAILOVER_ENABLED))
						{
							boolean fspFailoverEnabled = isFspFailoverEnabled();

							CSVRecord.append(csvRecord, field, PIHMCCommandUtils.convertBooleanToString(fspFailoverEnabled), doFiltering);
						}
						else
						{
							CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
						}
					}
					else
					{
						// Known but not capable writes null; unknown capabilities write
						// "unavailable".
						if( null == getProperty(KEY_CEC_CAPABILITY))
							CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
						else
							CSVRecord.append(csvRecord, field, (String)null, doFiltering);
					}
				}
			}
			else if (KEY_FSP_FAILOVER_STATE.equals(field))
			{
				// The failover state is shown only when failover is enabled; the fallbacks
				// separate unknown capability, a missing enabled flag, and plain not applicable.
				if (!doFiltering || isFspFailoverEnabled())
				{
					if (isFspFailoverEnabled())
					{
						// The state text uses the US locale regardless of the default locale.
						CSVRecord.append(csvRecord, field, getFspFailoverStateString(Locale.US), doFiltering);
					}
					else
					{
						if( null == getProperty(KEY_CEC_CAPABILITY))
							CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
						else if( isFspFailoverCapable() && (null== getProperty(KEY_FSP_FAILOVER_ENABLED)))
							CSVRecord.append( csvRecord, field, "unavailable", doFiltering );
						else
							CSVRecord.append(csvRecord, field, (String) null, doFiltering);
					}
				}
			}
			else if (KEY_ADDR_BROADCAST_PERF_POLICY_CAPABLE.equals(field))
			{
				// Requires a connected CEC; isCecConnected throws if the state was never set.
				if( null != getProperty(KEY_PRIVATE_PLATFORM_CAPABILITIES) && isCecConnected())
					CSVRecord.append(csvRecord, field, PIHMCCommandUtils.convertBooleanToString(isFspAddrBroadcastPerfPolicyCapable()), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_SHARED_ETH_FAILOVER_CAPABLE.equals(field))
			{
				if( null != getProperty(KEY_HYP_LPCONFIG_CAPABILITY))
					CSVRecord.append(csvRecord, field, PIHMCCommandUtils.convertBooleanToString(isTrunkPrioritySupported()), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_INACTIVE_LPAR_MIGR_CAPABLE.equals(field))
			{
				if(null != getProperty( KEY_HYP_LPCONFIG_CAPABILITY))
					CSVRecord.append(csvRecord, field, PIHMCCommandUtils.convertBooleanToString(isInactiveLparMigrSupported()), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_ELECT_ERR_REPORTING_CAPABLE.equals(field))
			{
				if(null != getProperty( KEY_HYP_LPCONFIG_CAPABILITY))
					CSVRecord.append(csvRecord, field, PIHMCCommandUtils.convertBooleanToString(isPAPAndEERSupported()), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_ACTIVE_LPAR_SHARE_CAPABLE.equals(field))
			{
				if(null!= getProperty( KEY_HYP_LPCONFIG_CAPABILITY))
					CSVRecord.append(csvRecord, field, PIHMCCommandUtils.convertBooleanToString(isSharedDedicatedModeSupported()), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_ACTIVE_LPAR_MIGR_CAPABLE.equals(field))
			{
				if(null != getProperty( KEY_HYP_LPCONFIG_CAPABILITY))
					CSVRecord.append(csvRecord, field, PIHMCCommandUtils.convertBooleanToString(isActiveLparMigrSupported()), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_ACTIVE_MEM_SHARING_CAPABLE.equals(field))
			{
				if(null != getProperty( KEY_HYP_LPCONFIG_CAPABILITY))
					CSVRecord.append(csvRecord, field, PIHMCCommandUtils.convertBooleanToString(isMemPoolCapable()), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
                        else if (KEY_LPAR_PROC_COMPAT_MODE_CAPABLE.equals(field))
                        {
                                if(null != getProperty( KEY_HYP_LPCONFIG_CAPABILITY))
                                        CSVRecord.append(csvRecord, field, PIHMCCommandUtils.convertBooleanToString(isLparProcCompatModeSupported()), doFiltering);
                                else
                                        CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
                        }
                        else if (KEY_LPAR_PROC_COMPAT_MODES.equals(field))
                        {
                                if (!doFiltering || isLparProcCompatModeSupported())
                                {
                                        // Same layout as the failover-enabled column: modes only
                                        // when supported, "unavailable" when modes or capability
                                        // data are missing, and null when known to be unsupported.
                                        if (isLparProcCompatModeSupported())
                                        { 
                                                if( null != getProperty(KEY_LPAR_PROC_COMPAT_MODES))
                                                	CSVRecord.append(csvRecord, field, getLparProcCompatModesString(), doFiltering);
                                                else
                                                	CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
                                        }
                                        else
                                        { 
                                        	if( null == getProperty(KEY_CEC_CAPABILITY))
                                        		CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
                                        	else
                                        		CSVRecord.append(csvRecord, field, (String)null,  doFiltering);
                                        }
                                }
                        }
			else if (KEY_REQ_POWER_SAVING_MODE.equals(field))
			{
				// Power saving modes are converted through CecModes and rendered in the US locale.
				CSVRecord.append(csvRecord, field,CecModes.getPowerSavingModeStringFromUint8(getReqPowerSavingMode()).toString( Locale.US ), doFiltering);
			}
			else if (KEY_CUR_POWER_SAVING_MODE.equals(field))
			{
				CSVRecord.append(csvRecord, field,CecModes.getPowerSavingModeStringFromUint8(getCurPowerSavingMode()).toString( Locale.US ), doFiltering);
			}
			else if (KEY_SP_POWER_SAVING_CAPABLE.equals(field))
			{
				if( null != getProperty( KEY_CEC_CAPABILITY))
					CSVRecord.append(csvRecord, field, PIHMCCommandUtils.convertBooleanToString(isFspPowerSavingCapable()), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_PLATFORM_POWER_SAVING_CAPABLE.equals(field))
			{
				if( null != getProperty( KEY_PLATFORM_POWER_SAVING_CAPABLE))
					CSVRecord.append(csvRecord, field, PIHMCCommandUtils.convertBooleanToString(isPlatformPowerSavingCapable()), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_IPMI_PASS_THRU_CAPABLE.equals(field))
			{
				// Written from an FSP clone with no gate, so the column always appears with a
				// yes/no answer.
				CSVRecord.append(csvRecord, field, PIHMCCommandUtils.convertBooleanToString(isFspIPMIPassThruCapable()), doFiltering);
			}
			else if (KEY_SHARED_PROC_POOL_CAPABLE.equals(field))
			{
				// The stored flag is only read when pools are supported; it must then have been
				// filled through the SHARED_PROC_POOL mask.
				if (isSharedProcPoolSupported())
					CSVRecord.append(csvRecord, field, PIHMCCommandUtils.convertBooleanToString((Boolean) getProperty(KEY_SHARED_PROC_POOL_CAPABLE)), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_IOR_CAPABLE.equals(field))
			{
				if( null != getProperty( KEY_HYP_LPCONFIG_CAPABILITY))
					CSVRecord.append(csvRecord, field, PIHMCCommandUtils.convertBooleanToString(isIORCapable()), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_VSWITCH_CAPABLE.equals(field))
			{
				if(null != getProperty( KEY_HYP_LPCONFIG_CAPABILITY))
					CSVRecord.append(csvRecord, field, PIHMCCommandUtils.convertBooleanToString(isVSwitchCapable()), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if (KEY_VFC_CAPABLE.equals(field))
			{
				if(null != getProperty( KEY_HYP_LPCONFIG_CAPABILITY))
					CSVRecord.append(csvRecord, field, PIHMCCommandUtils.convertBooleanToString(isVFCCapable()), doFiltering);
				else
					CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
			}
			else if(KEY_CURR_ADDR_BROADCAST_PERF_POLICY.equals(field))
			{
				// The policy columns need the platform holder; a known but unsupported system
				// writes the literal NULL text rather than a Java null.
				if (null != getProperty(KEY_PRIVATE_PLATFORM_CAPABILITIES))
				{
					if (isFspAddrBroadcastPerfPolicyCapable())
					{
						if (getProperty(KEY_CURR_ADDR_BROADCAST_PERF_POLICY) != null)
						{
							CSVRecord.append(csvRecord, field, getAddrBroadcastMode((UnsignedInt8)getProperty(KEY_CURR_ADDR_BROADCAST_PERF_POLICY)), doFiltering);
						}
						else
						{
							CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
						}
					}
					else
					{
						CSVRecord.append(csvRecord, field, NULL, doFiltering);
					}
				}
				else
				{
					CSVRecord.append( csvRecord, field, "unavailable", doFiltering );
				}
			}
			else if(KEY_PEND_ADDR_BROADCAST_PERF_POLICY.equals(field))
			{
				if (null != getProperty(KEY_PRIVATE_PLATFORM_CAPABILITIES))
				{
					if (isFspAddrBroadcastPerfPolicyCapable())
					{
						if (getProperty(KEY_PEND_ADDR_BROADCAST_PERF_POLICY) != null)
						{
							CSVRecord.append(csvRecord, field, getAddrBroadcastMode((UnsignedInt8)getProperty(KEY_PEND_ADDR_BROADCAST_PERF_POLICY)), doFiltering);
						}
						else
						{
							CSVRecord.append(csvRecord, field, "unavailable", doFiltering);
						}
					}
					else
					{
						CSVRecord.append(csvRecord, field, NULL, doFiltering);
					}
				}
				else
				{
					CSVRecord.append( csvRecord, field, "unavailable", doFiltering );
				}
			}
			else if (KEY_HCA_PEND_MAX_LPARS_PER_HCA.equals(field))
			{
				// The pending and current HCA limits follow the same rule as other optional
				// fields: omitted when filtering on unsupported systems, otherwise written as
				// value, "unavailable" or the literal "null".
				if (!doFiltering || isMaxLparsPerHCAsupported())
				{
                    if (isMaxLparsPerHCAsupported())
                    {
                        if( null != getProperty(KEY_HCA_PEND_MAX_LPARS_PER_HCA))
                        {
                             // Uses the constant key name, which equals field in this branch.
                             CSVRecord.append(csvRecord, KEY_HCA_PEND_MAX_LPARS_PER_HCA, getProperty(KEY_HCA_PEND_MAX_LPARS_PER_HCA) , doFiltering);
                        }
                        else
                            CSVRecord.append(csvRecord, KEY_HCA_PEND_MAX_LPARS_PER_HCA, "unavailable", doFiltering);
                    }
                    else if (getProperty(KEY_CEC_CAPABILITY)==null)
                        CSVRecord.append( csvRecord, field, "unavailable", doFiltering );
                    else
                        CSVRecord.append(csvRecord, field, NULL, doFiltering);
				}
			}
			else if (KEY_HCA_CURR_MAX_LPARS_PER_HCA.equals(field))
			{
				if (!doFiltering || isMaxLparsPerHCAsupported())
				{
                    if (isMaxLparsPerHCAsupported())
                    {
                        if( null != getProperty(KEY_HCA_CURR_MAX_LPARS_PER_HCA))
                        {
                           CSVRecord.append(csvRecord, KEY_HCA_CURR_MAX_LPARS_PER_HCA, getProperty(KEY_HCA_CURR_MAX_LPARS_PER_HCA), doFiltering );
                        }
                        else
                            CSVRecord.append(csvRecord, KEY_HCA_CURR_MAX_LPARS_PER_HCA, "unavailable", doFiltering);
                    }
                    else if (getProperty(KEY_CEC_CAPABILITY)==null)
                        CSVRecord.append( csvRecord, field, "unavailable", doFiltering );
                    else
                        CSVRecord.append(csvRecord, field, NULL, doFiltering);
				}
			}
		}

		// All requested columns end up in one record string.
		brief = csvRecord.toString();
		return brief;
	}

	/**
	 * returns the localized cec state string for the given raw state.
	 * 
	 * @param rawState
	 * @param locale
	 * @return cec state string
	 */
	public static String getCECStateString(UnsignedInt8 rawState, Locale locale)
	{
		// Static form used by toString with an explicit locale; a null state throws.
		return CecStateText.getStateValue(rawState.intValue(), locale);
	}

	public String getCECStateString(){
		// Uses CecStateText's lookup without a locale and needs a stored state.
		return CecStateText.getStateValue(((UnsignedInt8)getProperty(KEY_CEC_STATE)).intValue());
	}

	public boolean isCecConnected()
	{
		// Throws if the CEC state was never set.
		return !CecStateText.noConnectionState(((UnsignedInt8)getProperty(KEY_CEC_STATE)).intValue());
	}

	private String getPlatformKeylockString(UnsignedInt8 keylockPos)
	{
		// For example 2 gives "manual", 4 gives "norm", and 3 falls through to "3".
		if (keylockPos.shortValue() == SYS_KEYLOCK_MANUAL)
		{
			return "manual";
		}
		else if (keylockPos.shortValue() == SYS_KEYLOCK_NORMAL)
		{
			return "norm";
		}
		else
		{
			return keylockPos.toString();
		}
	}

	private String getIplSideString(UnsignedInt8 cecIplType)
	{
		// 0 gives "perm" and 1 gives "temp"; other codes print as numbers.
		if (cecIplType.shortValue() == IPL_SIDE_PERMANENT)
		{
			return STRING_IPL_SIDE_PERMANENT;
		}
		else if (cecIplType.shortValue() == IPL_SIDE_TEMPORARY)
		{
			return STRING_IPL_SIDE_TEMPORARY;
		}
		else
		{
			return cecIplType.toString();
		}
	}

	private String getIplSpeedString(UnsignedInt8 cecIplSpeed)
	{
		// 16 gives "slow" and 255 gives "fast"; anything else prints as a number.
		if (cecIplSpeed.shortValue() == IPL_SPEED_SLOW)
		{
			return STRING_IPL_SPEED_SLOW;
		}
		else if (cecIplSpeed.shortValue() == IPL_SPEED_FAST)
		{
			return STRING_IPL_SPEED_FAST;
		}
		else
		{
			return cecIplSpeed.toString();
		}
	}

	private String getIplSpeedOverrideString(UnsignedInt8 cecIplMode)
	{
		// Adds 0 as "none" to the speed codes; 16 and 255 still give "slow" and "fast".
		if (cecIplMode.shortValue() == IPL_SPEED_OVERRIDE_NONE)
		{
			return STRING_IPL_SPEED_OVERRIDE_NONE;
		}
		else if (cecIplMode.shortValue() == IPL_SPEED_OVERRIDE_SLOW)
		{
			return STRING_IPL_SPEED_OVERRIDE_SLOW;
		}
		else if (cecIplMode.shortValue() == IPL_SPEED_OVERRIDE_FAST)
		{
			return STRING_IPL_SPEED_OVERRIDE_FAST;
		}
		else
		{
			return cecIplMode.toString();
		}
		
	}

	private String getIplMajorTypeString(UnsignedInt8 cecIplType)
	{
		// 0 gives "power on" and 1 gives "restart"; any other code prints as a number.
		if (cecIplType.shortValue() == IPL_MAJOR_TYPE_POWER_ON)
		{
			return STRING_IPL_MAJOR_TYPE_POWER_ON;
		}
		else if (cecIplType.shortValue() == IPL_MAJOR_TYPE_RE_IPL)
		{
			return STRING_IPL_MAJOR_TYPE_RE_IPL;
		}
		else
		{
			return cecIplType.toString();
		}
	}


	private String getIplStateString(UnsignedInt8 cecIplStateValue)
	{
		// 2 gives "autostart" and 1 gives "standby"; any other code, such as 0, prints as its
		// number.
		if (cecIplStateValue.shortValue() == IPL_STATE_AUTOSTART)
		{
			return STRING_IPL_STATE_AUTOSTART;
		}
		else if (cecIplStateValue.shortValue() == IPL_STATE_STANDBY)
		{
			return STRING_IPL_STATE_STANDBY;
		}
		else
		{
			return cecIplStateValue.toString();
		}
	}

	public String getFspFailoverStateString()
	{
		// Uses the default locale; toString passes the US locale instead.
		return getFspFailoverStateString(Locale.getDefault());
	}

	public String getFspFailoverStateString(Locale locale)
	{
		String currStateStr;
		if (getProperty(KEY_FSP_FAILOVER_STATE) != null)
		{
			int k = ((UnsignedInt8) getProperty(KEY_FSP_FAILOVER_STATE)).intValue();
			// Only code 1 reads "Ready"; any other code, such as 0 or 5, reads "Not Ready", with
			// the localised reason in parentheses when a reason code is stored. The words "Ready"
			// and "Not Ready" are fixed English, and only the reason uses the locale.
			if (k == FSP_FAILOVER_READY)
			{
				currStateStr = "Ready";
			}
			else
			{
				currStateStr = "Not Ready";
				if (getProperty(KEY_FSP_FAILOVER_REASON) != null)
				{
					currStateStr += " (" + GeneralUtil.getFailoverReasonString(((UnsignedInt32) getProperty(KEY_FSP_FAILOVER_REASON)).intValue(), locale) + ")";
				}
			}
		}
		else
		{
			currStateStr = "unavailable";
		}

		return currStateStr;
	}

	public void setTargetFSP(String serial)
	{
		// Stored under a private key that neither public key list exposes.
		setProperty(KEY_PRIVATE_TARGET_FSP, serial);
	}

	public String getTargetFSP()
	{
		return (String) getProperty(KEY_PRIVATE_TARGET_FSP);
	}

	/**
	 * return key masks related to requested cec data
	 * 
	 * @param reqKeys
	 * @return
	 */
	public static int setKeyMask(String[] reqKeys)
	{
		// Starts with no bits set; for example, requesting KEY_CEC_SRC and KEY_CEC_TIME yields 2 |
		// 64 = 66, printed at the end as 42 in hex.
		int keyMask = 0;

		// A set is built so each key test is a constant-time lookup; duplicate keys have no extra
		// effect.
		HashSet set = new HashSet(reqKeys.length * 2);
		for (int k = 0; k < reqKeys.length; k++)
			set.add(reqKeys[k]);

		// Each test below adds one mask bit, so the result depends only on which keys are present,
		// not on their order.
		if (set.contains(KEY_CEC_ATTN_LED))
			keyMask |= CEC_SA_LED;

		if (set.contains(KEY_CEC_SRC))
			keyMask |= CEC_CURRENT_SRC;

		if (set.contains(KEY_DECONFIG_MEM))
			keyMask |= CEC_COD_MEMORY;

		if (set.contains(KEY_DECONFIG_PROC_UNITS))
			keyMask |= CEC_COD_PROCS;

		// Any single IPL-related key requests the whole IPL parameter block.
		if (set.contains(KEY_PLATFORM_CURR_KEYLOCK_POS) 
				|| set.contains(KEY_PLATFORM_NEXT_KEYLOCK_POS)
				|| set.contains(KEY_PLATFORM_CURR_IPL_SIDE) 
				|| set.contains(KEY_PLATFORM_NEXT_IPL_SIDE)
				|| set.contains(KEY_PLATFORM_CURR_FSPM_OS_IPL_MODE) 
				|| set.contains(KEY_PLATFORM_NEXT_FSPM_OS_IPL_MODE)
				|| set.contains(KEY_PLATFORM_CURR_IPL_SPEED) 
				|| set.contains(KEY_PLATFORM_NEXT_IPL_SPEED)
				|| set.contains(KEY_PLATFORM_CURR_IPL_SPEED_OVERRIDE) 
				|| set.contains(KEY_PLATFORM_NEXT_IPL_SPEED_OVERRIDE)
				|| set.contains(KEY_PLATFORM_CURR_CEC_IPL_ATTRIBUTES) 
				|| set.contains(KEY_PLATFORM_CURR_CEC_IPL_MAJOR_TYPE)
				|| set.contains(KEY_PLATFORM_CURR_CEC_IPL_MINOR_TYPE) 
				|| set.contains(KEY_PLATFORM_CURR_HYPERVISOR_IPL_STATE)
				|| set.contains(KEY_PLATFORM_NEXT_HYPERVISOR_IPL_STATE) 
				|| set.contains(KEY_PLATFORM_CURR_FSPM_LPAR_BOOT_MODE)
				|| set.contains(KEY_PLATFORM_NEXT_FSPM_LPAR_BOOT_MODE) 
				|| set.contains(KEY_PLATFORM_CURR_FSP_BOOT_ATTRIBUTES)
				|| set.contains(KEY_PLATFORM_CURR_FSP_BOOT_MAJOR_TYPE) 
				|| set.contains(KEY_PLATFORM_CURR_FSP_BOOT_MINOR_TYPE))
		{
			keyMask |= CEC_IPL_PARAMETERS;
		}

		if (set.contains(KEY_CEC_IPADDR) || set.contains(KEY_CEC_IPADDR_SECONDARY))
			keyMask |= CEC_IP_ADDRESSES;

		if (set.contains(KEY_CEC_TIME))
			keyMask |= CEC_GET_TIME;

		// SNI message-passing capability is requested along with the device list, because
		// isSNIMsgPassingCapable may fall back to it.
		if (set.contains(KEY_SNI_DEVICES) || set.contains(KEY_SNI_MSG_PASSING_CAPABLE))
			keyMask |= SNI_DEVICE_LIST;

		// HCA capability likewise needs the device list, since allowHCA may fall back to
		// hasHCADevices.
		if (set.contains(KEY_HCA_DEVICES) || set.contains(KEY_HCA_CAPABLE)) 
			keyMask |= HCA_DEVICE_LIST;

		// The LHEA column also requests the HEA device flag.
		if (set.contains(KEY_HEA_DEVICES) || set.contains(KEY_LHEA_CAPABLE)) 
			keyMask |= HEA_DEVICE;

		// Any one of the three failover keys requests the whole failover block.
		if ((set.contains(KEY_FSP_FAILOVER_ENABLED)) || (set.contains(KEY_FSP_FAILOVER_STATE)) || (set.contains(KEY_FSP_FAILOVER_REASON)))
			keyMask |= FSP_FAILOVER_INFO;

		// Only the service partition name needs extended data; the id comes from summary data.
		if ( set.contains (KEY_HYP_SERVICE_LPAR_NAME) )
			keyMask |= SERVICE_PARTITION;

		// Requesting any BSR key, including the counts already supplied by summary data, sets
		// BSR_SUPPORT.
		if ((set.contains(KEY_BSR_SUPPORT)) || (set.contains( KEY_HYP_BSR_CAPABLE )) || 
				(set.contains( KEY_HYP_BSR_ARRAYS )) || (set.contains( KEY_HYP_BSR_ARRAYS_SIZE )) ||
						(set.contains( KEY_HYP_CUR_AV_BSR_ARRAYS )))
		{
			keyMask |= BSR_SUPPORT;    
		}

        if (set.contains( KEY_SECONDARY_FSP )) {
            keyMask |= SECONDARY_FSP;
	}

        if (set.contains( KEY_SHARED_PROC_POOL_CAPABLE )) {
            // The shared pool request is logged to standard error in both outcomes.
            System.err.println("0SK:PICECDataBean::setKeyMask - setting mask for SPP");
            keyMask |= SHARED_PROC_POOL;
	} else
		System.err.println("0SK:PICECDataBean::setKeyMask - No SPP mask requested");

	// Either family key requests both family flags.
	if ((set.contains( KEY_IS_ECLIPZ_SYSTEM)) || (set.contains( KEY_IS_SQUADRONS_SYSTEM)))
		keyMask |= SYSTEM_BRAND;
        
        // Either policy key requests both the current and the pending policy codes.
        if (set.contains( KEY_PEND_ADDR_BROADCAST_PERF_POLICY ) || set.contains(KEY_CURR_ADDR_BROADCAST_PERF_POLICY))
        {
                keyMask |= PERFORMANCE_POLICY;
        }


        // The final mask is printed in hex to standard error before being returned.
        System.err.println("cec extended data mask: " + Integer.toHexString( keyMask ) );
		return keyMask;
	}
	
	/**
	 * Determine if the given memory amount is a multiple of the given memory
	 * region size for the system on which we are basing the LPAR.
	 *
	 * @param memAmountMB  The amount to check
	 * @return boolean   If true, the amount is valid, false otherwise.
	 *
	 */
	public boolean isMemoryMultipleofRegion(UnsignedInt32 memAmountMB)
	{
            	// A null amount returns false before the region size is read; otherwise, for
            	// example, 1024 with a region size of 256 returns true, and 1000 returns false
            	// because 1000 % 256 is 232.
            	if (memAmountMB == null)
			return false;
		
		// Throws if the memory region size was never set, and divides by it, so a zero region size
		// throws ArithmeticException.
		return (memAmountMB.longValue() % getMemoryRegionSize().longValue()) == 0;
	}

	private Vector getPhypAPExCaps(Hashtable targetData)
	{
		// A Vector value is returned as the same object; only the array form is copied into a new
		// Vector.
		Object o = targetData.get("PhypAPExCaps");

		Vector ret;
		if (o instanceof Vector)
		{
			ret = (Vector) o;
		}
		else
		{
			// this is a byte array...
			UnsignedInt8[] ba = (UnsignedInt8[]) o;
			// A missing value becomes an empty vector, so callers always get a non-null result.
			int size = ba == null ? 0 : ba.length;

			// this is a vector
			ret = new Vector();
			for (int k = 0; k < size; k++)
			{
				// Elements keep their UnsignedInt8 type, so isCodUnlimitedUtilityProcCapable can
				// cast element 0.
				ret.add(ba[k]);
			}
		}

		return ret;
	}

	private void Debug(String s)
	{
		// Thin wrapper that sends debug text to HMCLogger.
		HMCLogger.log( s );
	}
	
	/**
	 * Is this an eclipz system type
	 */
	public boolean isEclipzSystem()
	{
		// The flag is filled only under the SYSTEM_BRAND mask, so without that request the answer
		// is false.
		Boolean b = (Boolean) getProperty(KEY_IS_ECLIPZ_SYSTEM);
		if (b != null)
		{
			return b.booleanValue();
		}
		else
		{
			return false;
		}
	}

	/**
	 * Is this an squadrons system type
	 */
	public boolean isSquadronsSystem()
	{
		// Same rule for the other family flag.
		Boolean b = (Boolean) getProperty(KEY_IS_SQUADRONS_SYSTEM);
		if (b != null)
		{
			return b.booleanValue();
		}
		else
		{
			return false;
		}
	}

	private String getAddrBroadcastMode(UnsignedInt8 val)
	{
		// A missing code gives "unavailable"; codes other than 1, 2 and 3 print as numbers.
		if (val != null)
		{
			switch(val.intValue())
			{
			case NO_AFFINITY_VAL:
				return NO_AFFINITY;

			case NODE_AFFINITY_VAL:
				return NODE_AFFINITY;

			case CHIP_AFFINITY_VAL:
				return CHIP_AFFINITY;

			default:
				return val.toString();
			}
		}
		else
		{
			return "unavailable";
		}
	}

	private void setPlatformCap( UnsignedInt32 caps )
	{
		PlatformCapabilities platCap = (PlatformCapabilities)getProperty( KEY_PRIVATE_PLATFORM_CAPABILITIES );
		// The platform capability object is reset in place; a null capability word is passed
		// through to reset unchanged.
		if( null != platCap )
				platCap.reset( caps );
	}

	private PlatformCapabilities getPlatformCapabilities()
	{
		PlatformCapabilities cap = (PlatformCapabilities) getProperty(KEY_PRIVATE_PLATFORM_CAPABILITIES);
		if( null == cap )
		{
			return null;
		}
		// A clone is returned so callers cannot alter the bean's stored capabilities.
		return (PlatformCapabilities)cap.clone();
	}

	private UnsignedInt8 getCurrAddrBroadcastPerfPolicy()
	{
		return (UnsignedInt8)getProperty(KEY_CURR_ADDR_BROADCAST_PERF_POLICY);
	}

	private UnsignedInt8 getPendAddrBroadcastPerfPolicy()
	{
		return (UnsignedInt8)getProperty(KEY_PEND_ADDR_BROADCAST_PERF_POLICY);
	}

	private void setCurrAddrBroadcastPerfPolicy(UnsignedInt8 val)
	{
		setProperty(KEY_CURR_ADDR_BROADCAST_PERF_POLICY,val);
	}

	private void setPendAddrBroadcastPerfPolicy(UnsignedInt8 val)
	{
		setProperty(KEY_PEND_ADDR_BROADCAST_PERF_POLICY,val);
	}
}
