/*
 * Declares the numeric identifiers for system events as short constants. The values start at 2001
 * and end at 2335 in this interface, and no two constants share a value. The type has no methods
 * or state: every field is implicitly public, static and final, so code either names a constant as
 * SystemEventsIds.X or inherits it unqualified by implementing the interface. Because these are
 * compile-time constants, Java copies their values into every class that uses them, so renumbering
 * one means recompiling those classes. Most outcomes come as success and failure pairs, but the
 * order and spacing within a pair vary from block to block.
 */
package com.ibm.hsc.common.util;

/**
 * Interface defining the definition constants for the system events.
 * 
 * The scope of the ID constants is 2000 - ...
 * 
 *
 */
public interface SystemEventsIds {

	/**
	 * constant for System.NEW_CEC_CREATED.
	 */
	public static final short NEW_CEC_CREATED = (short) 2001;

	/**
	 * constant for System.NEW_LPAR_CREATED.
	 */
	public static final short NEW_LPAR_CREATED = (short) 2002;

	
	/**
	 * constant for System.NEW_LPAR_CREATION_FAILED.
	 */
	public static final short NEW_LPAR_CREATION_FAILED= (short) 2003;

	/**
	 * constant for System.PROFILE_DATA_BACKUP.
	 */
	public static final short PROFILE_DATA_BACKUP = (short) 2004;

	/**
	 * constant for System.PROFILE_DATA_BACKUP_FAILED.
	 */
	public static final short PROFILE_DATA_BACKUP_FAILED = (short) 2005;

	/**
	 * constant for System.PROFILE_DATA_RESTORE.
	 */
	public static final short PROFILE_DATA_RESTORE = (short) 2006;

	/**
	 * constant for System.PROFILE_DATA_RESTORE_FAILED
	 */
	public static final short PROFILE_DATA_RESTORE_FAILED = (short) 2007;

	/**
	 * constant for System.PROFILE_DATA_REMOVE.
	 */
	public static final short PROFILE_DATA_REMOVE = (short) 2008;

	/**
	 * constant for System.PROFILE_DATA_REMOVE_FAILED.
	 */
	public static final short PROFILE_DATA_REMOVE_FAILED = (short) 2009;

	/**
	 * constant for System.LPAR_DELETED.
	 */
	public static final short LPAR_DELETED = (short) 2010;

	/**
	 * constant for System.LPAR_DELETION_FAILED.
	 */
	public static final short LPAR_DELETION_FAILED = (short) 2011;

	/**
	 * constant for System.LPAR_OSRESET.
	 */
	public static final short LPAR_OSRESET = (short) 2012;

	/**
	 * constant for System.LPAR_OSRESET_FAILED.
	 */
	public static final short LPAR_OSRESET_FAILED = (short) 2013;

	/**
	 * constant for System.LPAR_OPEN_TERMINAL.
	 */
	public static final short LPAR_OPEN_TERMINAL = (short) 2014;

	/**
	 * constant for System.LPAR_OPEN_TERMINAL_FAILED.
	 */
	public static final short LPAR_OPEN_TERMINAL_FAILED = (short) 2015;

	/**
	 * constant for System.LPAR_ACTIVATED.
	 */
	public static final short LPAR_ACTIVATED = (short) 2016;

	/**
	 * constant for System.LPAR_ACTIVATED_FAILED.
	 */
	public static final short LPAR_ACTIVATED_FAILED = (short) 2017;

	/**
	 * constant for System.SYSTEM_PROFILE_DELETED.
	 */
	public static final short SYSTEM_PROFILE_DELETED = (short) 2018;

	/**
	 * constant for System.SYSTEM_PROFILE_DELETED_FAILED.
	 */
	public static final short SYSTEM_PROFILE_DELETED_FAILED = (short) 2019;

	/**
	 * constant for System.SYSTEM_PROFILE_COPIED.
	 */
	public static final short SYSTEM_PROFILE_COPIED = (short) 2020;

	/**
	 * constant for System.SYSTEM_PROFILE_COPIED_FAILED.
	 */
	public static final short SYSTEM_PROFILE_COPIED_FAILED = (short) 2021;

	/**
	 * constant for System.IO_SLOT_FREED.
	 */
	public static final short IO_SLOT_FREED = (short) 2022;

	/**
	 * constant for System.IO_SLOT_ASSIGNED.
	 */
	public static final short IO_SLOT_ASSIGNED = (short) 2023;

	/**
	 * constant for System.PROCESSOR_FREED.
	 */
	public static final short PROCESSOR_FREED = (short) 2024;

	/**
	 * constant for System.PROCESSOR_ASSIGNED.
	 */
	public static final short PROCESSOR_ASSIGNED = (short) 2025;

	/**
	 * constant for System.MEMORY_ASSIGNED.
	 */
	public static final short MEMORY_ASSIGNED = (short) 2026;

	/**
	 * constant for System.PROFILE_CREATED.
	 */
	public static final short PROFILE_CREATED = (short) 2027;

	/**
	 * constant for System.PROFILE_CREATED_FAILED.
	 */
	public static final short PROFILE_CREATED_FAILED = (short) 2028;

	/**
	 * constant for System.PROFILE_MODIFIED.
	 */
	public static final short PROFILE_MODIFIED = (short) 2029;

	/**
	 * constant for System.PROFILE_MODIFIED_FAILED.
	 */
	public static final short PROFILE_MODIFIED_FAILED = (short) 2030;

	/**
	 * constant for System.SYSTEM_PROFILE_CREATED.
	 */
	public static final short SYSTEM_PROFILE_CREATED = (short) 2031;

	/**
	 * constant for System.SYSTEM_PROFILE_CREATED_FAILED.
	 */
	public static final short SYSTEM_PROFILE_CREATED_FAILED = (short) 2032;

	/**
	 * constant for System.SYSTEM_PROFILE_MODIFIED.
	 */
	public static final short SYSTEM_PROFILE_MODIFIED = (short) 2033;

	/**
	 * constant for System.SYSTEM_PROFILE_MODIFIED_FAILED.
	 */
	public static final short SYSTEM_PROFILE_MODIFIED_FAILED = (short) 2034;

	/**
	 * constant for System.CEC_POWER_ON_FAILED.
	 */
	public static final short CEC_POWER_ON_FAILED = (short) 2035;

	/**
	 * constant for System.CEC_POWER_ON.
	 */
	public static final short CEC_POWER_ON = (short) 2036;

	/**
	 * constant for System.CEC_POWER_OFF_FAILED.
	 */
	public static final short CEC_POWER_OFF_FAILED = (short) 2037;

	/**
	 * constant for System.CEC_POWER_OFF.
	 */
	public static final short CEC_POWER_OFF = (short) 2038;

	/**
	 * constant for System.DELETE_CEC_FAILED.
	 */
	public static final short DELETE_CEC_FAILED = (short) 2039;

	/**
	 * constant for System.DELETE_CEC.
	 */
	public static final short DELETE_CEC = (short) 2040;

	/**
	 * constant for System.CLEAR_BOOT_ERROR_VALUES.
	 */
	public static final short CLEAR_BOOT_ERROR_VALUES = (short) 2041;

	/**
	 * constant for System.ACTIVTED_SYSTEM_PROFILE.
	 */
	public static final short ACTIVTED_SYSTEM_PROFILE = (short) 2042;

	/**
	 * constant for System.ACTIVATE_SYSTEM_PROFILE_FAILED.
	 */
	public static final short ACTIVATE_SYSTEM_PROFILE_FAILED = (short) 2043;

	/**
	 * constant for System.CHANGE_CEC_PROPERTY.
	 */
	public static final short CHANGE_CEC_PROPERTY = (short) 2044;

	/**
	 * constant for System.CHANGE_CEC_PROPERTY_FAILED.
	 */
	public static final short CHANGE_CEC_PROPERTY_FAILED = (short) 2045;

	/**
	 * constant for System.CHANGE_LPAR_PROPERTY.
	 */
	public static final short CHANGE_LPAR_PROPERTY = (short) 2046;

	/**
	 * constant for System.CHANGE_LPAR_PROPERTY_FAILED.
	 */
	public static final short CHANGE_LPAR_PROPERTY_FAILED = (short) 2047;

	/**
	 * constant for System.CHANGE_PROFILE_PROPERTY.
	 */
	public static final short CHANGE_PROFILE_PROPERTY = (short) 2048;

	/**
	 * constant for System.CHANGE_PROFILE_PROPERTY_FAILED.
	 */
	public static final short CHANGE_PROFILE_PROPERTY_FAILED = (short) 2049;

	/**
	 * constant for System.CHANGE_SYS_PROFILE_PROPERTY.
	 */
	public static final short CHANGE_SYS_PROFILE_PROPERTY = (short) 2050;

	/**
	 * constant for System.CHANGE_SYS_PROFILE_PROPERTY_FAILED.
	 */
	public static final short CHANGE_SYS_PROFILE_PROPERTY_FAILED = (short) 2051;

	/**
	 * constant for System.COPY_PROFILE.
	 */
	public static final short COPY_PROFILE = (short) 2052;

	/**
	 * constant for System.COPY_PROFILE_FAILED.
	 */
	public static final short COPY_PROFILE_FAILED = (short) 2053;

	/**
	 * constant for System.DELETE_PROFILE.
	 */
	public static final short DELETE_PROFILE = (short) 2054;

	/**
	 * constant for System.DELETE_PROFILE_FAILED.
	 */
	public static final short DELETE_PROFILE_FAILED = (short) 2055;

	/**
	 * constant for System.CEC_ERROR.
	 */
	public static final short CEC_ERROR = (short) 2056;

	/**
	 * constant for System.LPAR_ERROR.
	 */
	public static final short LPAR_ERROR = (short) 2057;

	/**
	 * constant for System.PROFILE_DATA_INITIALIZE.
	 */
	public static final short PROFILE_DATA_INITIALIZE = (short) 2058;

	/**
	 * constant for System.PROFILE_DATA_INITIALIZE_FAILED.
	 */
	public static final short PROFILE_DATA_INITIALIZE_FAILED = (short) 2059;

	/**
	 * constant for System.READ_BOOT_ERROR_VALUE.
	 */
	public static final short READ_BOOT_ERROR_VALUE = (short) 2060;

	/**
	 * constant for System.READ_BOOT_ERROR_VALUE_FAILED.
	 */
	public static final short READ_BOOT_ERROR_VALUE_FAILED = (short) 2061;
	
	/**
	 * constant for System.BACKUP_CRITICAL_DATA.
	 */
	public static final short BACKUP_CRITICAL_DATA = (short) 2062;

	/**
	 * constant for System.EFIX_DOWNLOAD.
	 */
	public static final short EFIX_DOWNLOAD = (short) 2063;

	/**
	 * constant for System.EFIX_INSTALL.
	 */
	public static final short EFIX_INSTALL = (short) 2064;

	/**
	 * constant for System.SCHEDOP_BACKUP_OK.
	 */
	public static final short SCHEDOP_BACKUP_OK = (short) 2065;

	/**
	 * constant for System.SCHEDOP_BACKUP_FAIL.
	 */
	public static final short SCHEDOP_BACKUP_FAIL = (short) 2066;
	
	/**
	 * constant for System.CALL_HOME_UPDATED.
	 */
	public static final short CALL_HOME_UPDATED = (short) 2067;
	
	/**
	 * constant for System.EXT_ERROR_DATA_UPDATED
	 */
	public static final short EXT_ERROR_DATA_UPDATED = (short) 2068;
	
	/**
	 * constant for System.REMOTE_VTERM_FAILED
	 */
	public static final short REMOTE_VTERM_FAILED = (short) 2069;
	
	/**
	 * constant for System.REMOTE_VTERM_ACCESS_UPDATED
	 */
	public static final short REMOTE_VTERM_ACCESS_UPDATED = (short) 2070;

	/**
	 * The first value without Javadoc continues the count directly after
	 * REMOTE_VTERM_ACCESS_UPDATED (2070). The CSP constants from 2071 to 2076 alternate REMOVED
	 * and ADDED for CPU, memory and IO, so each REMOVED value is odd and its ADDED value is one
	 * higher. For example, CSP_MEM_REMOVED is 2073 and CSP_MEM_ADDED is 2074.
	 */
	public static final short CSP_CPU_REMOVED = (short) 2071;
	
	public static final short CSP_CPU_ADDED = (short) 2072;

	public static final short CSP_MEM_REMOVED = (short) 2073;
	
	public static final short CSP_MEM_ADDED = (short) 2074;

	public static final short CSP_IO_REMOVED = (short) 2075;
	
	public static final short CSP_IO_ADDED = (short) 2076;
	
	/**
	 * From 2077 to 2084 each CUOD success value is odd and its FAILED value is the next even
	 * number. For example, CUOD_CPU_ORDER_INFO is 2081 and CUOD_CPU_ORDER_INFO_FAILED is 2082.
	 */
	public static final short CUOD_ACCEPT_AGREEMENT= (short) 2077;
	
	public static final short CUOD_ACCEPT_AGREEMENT_FAILED= (short) 2078;
	
	public static final short CUOD_CPU_INFO = (short) 2079;
	
	public static final short CUOD_CPU_INFO_FAILED = (short) 2080;
	
	public static final short CUOD_CPU_ORDER_INFO = (short) 2081;
	
	public static final short CUOD_CPU_ORDER_INFO_FAILED = (short) 2082;
	
	public static final short CUOD_SET_ACT_KEY = (short) 2083;
	
	public static final short CUOD_SET_ACT_KEY_FAILED = (short) 2084;
	
	/**
	 * The two RECOVERED CSP values, 2085 and 2086, sit between CUOD pairs rather than next to the
	 * other CSP constants. A range test of 2071 to 2076 therefore does not include them.
	 */
	public static final short CSP_CPU_RECOVERED = (short) 2085;
	
	public static final short CSP_IO_RECOVERED = (short) 2086;
	
	/**
	 * The odd-success, even-failure layout resumes here and runs to SHUTDOWN_OS_FAILED at 2100.
	 * For example, CUOD_MEM_INFO is 2095 and CUOD_MEM_INFO_FAILED is 2096.
	 */
	public static final short 	CUOD_SET_PROC_ACT_IMM_SUCCESS	= (short) 2087;
	
	public static final short 	CUOD_SET_PROC_ACT_IMM_FAILED	= (short) 2088;
	
	public static final short 	CUOD_SET_PROC_IMM_DISABLE_SUCCESS	= (short) 2089;
	
	public static final short 	CUOD_SET_PROC_IMM_DISABLE_FAILED	= (short) 2090;
	
	public static final short 	CUOD_SET_MEM_ACT_IMMED_SUCCESS	= (short) 2091;
	
	public static final short 	CUOD_SET_MEM_ACT_IMMED_FAILED	= (short) 2092;
	
	public static final short 	CUOD_MEM_DISABLE_ACT_IMMED_SUCCESS	= (short) 2093;
	
	public static final short 	CUOD_MEM_DISABLE_ACT_IMMED_FAILED	= (short) 2094;
	
	public static final short 	CUOD_MEM_INFO	= (short) 2095;
	
	public static final short 	CUOD_MEM_INFO_FAILED	= (short) 2096;
	
	public static final short 	CUOD_MEM_ORDER_INFO	= (short) 2097;
	
	public static final short 	CUOD_MEM_ORDER_INFO_FAILED	= (short) 2098;
	
	public static final short 	SHUTDOWN_OS	= (short) 2099;
	
	public static final short 	SHUTDOWN_OS_FAILED	= (short) 2100;

	/**
	 * Four user ID operations take 2101 to 2108, each success followed by its FAILED value.
	 * CREATE_USERID is 2101 and DELETE_USERID_FAILED is 2108.
	 */
	public static final short 	CREATE_USERID = (short) 2101;
	public static final short 	CREATE_USERID_FAILED = (short) 2102;
	public static final short 	MODIFY_USERID = (short) 2103;
	public static final short 	MODIFY_USERID_FAILED = (short) 2104;
	public static final short 	CHANGE_PASSWORD = (short) 2105;
	public static final short 	CHANGE_PASSWORD_FAILED = (short) 2106;
	public static final short 	DELETE_USERID = (short) 2107;
	public static final short 	DELETE_USERID_FAILED = (short) 2108;
	
	/**
	 * Of the settings events from 2109 to 2113, only NETWORK_SETTINGS has a FAILED value directly
	 * after it (2114). The DNS, domain suffix, interface and remote execution settings have no
	 * failure constant next to them.
	 */
	public static final short 	REMOTE_EXECUTION_SETTINGS	= (short) 2109;
	public static final short 	DNS_SERVER_SETTINGS	= (short) 2110;
	public static final short 	DOMAIN_SUFFIX_SETTINGS	= (short) 2111;
	public static final short 	NETWORK_INTERFACE_SETTINGS	= (short) 2112;
	public static final short 	NETWORK_SETTINGS	= (short) 2113;
	public static final short 	NETWORK_SETTINGS_FAILED	= (short) 2114;
	
	
	/**
	 * The pairs from 2115 through 2126 all put success first at the odd value and failure at the
	 * following even value.
	 */
	public static final short 	CHANGE_DEF_PROF_SUCCESS	= (short) 2115;
	public static final short 	CHANGE_DEF_PROF_FAILED	= (short) 2116;
	
	public static final short  REBUILD_CEC_SUCCESS = (short) 2117;
	public static final short  REBUILD_CEC_FAILED = (short) 2118;
	
	public static final short  LPAR_REBOOTED = (short) 2119;
	public static final short  LPAR_REBOOT_FAILED = (short) 2120;
	
	public static final short  LPAR_SHUTDOWN = (short) 2121;
	public static final short  LPAR_SHUTDOWN_FAILED = (short) 2122;
	
	/**
	 * These two constants, 2123 and 2124, are general command outcomes. Unlike the constants
	 * around them, they are not tied to one kind of operation.
	 */
	public static final short  CMD_SUCCESSFUL = (short) 2123;
	public static final short  CMD_FAILED = (short) 2124;
	    
	/**
	 * This pair keeps the success-first order: CEC_FORCE_DISCONNECT_HMC_SUCCESS is 2125 and
	 * CEC_FORCE_DISCONNECT_HMC_FAILED is 2126.
	 */
	public static final short  CEC_FORCE_DISCONNECT_HMC_SUCCESS = (short) 2125;
	public static final short  CEC_FORCE_DISCONNECT_HMC_FAILED = (short) 2126;
	
	/**
	 * Here the FAILED value comes first: REMOVE_CEC_CONNECTION_FAILED is 2127 and
	 * REMOVE_CEC_CONNECTION is 2128. Code that finds a failure by adding one to a success value
	 * would get the wrong event for this pair.
	 */
	public static final short  REMOVE_CEC_CONNECTION_FAILED = (short) 2127;
	public static final short  REMOVE_CEC_CONNECTION = (short) 2128;
	
	/**
	 * Failure also comes first here: IO_SRVCMD_FAILED is 2129 and IO_SRVCMD_COMPLETED is 2130.
	 */
	public static final short  IO_SRVCMD_FAILED = (short) 2129;
	public static final short  IO_SRVCMD_COMPLETED = (short) 2130;
	
	/**
	 * DATE_TIME_CHANGE (2131) has no neighbouring failure value. Its failure constant,
	 * DATE_TIME_CHANGE_FAILED, is declared much later at 2289.
	 */
	public static final short  DATE_TIME_CHANGE = (short) 2131;
	
	/**
	 * VPD collection has three outcomes rather than two. Success is 2132, partial is 2133 and
	 * failed is 2134, so a check for anything other than success must allow for the partial value.
	 */
	public static final short  VPD_COLLECT_SUCCESS = (short) 2132;
	public static final short  VPD_COLLECT_PARTIAL = (short) 2133;
	public static final short  VPD_COLLECT_FAILED = (short) 2134;
	
	/**
	 * NTP_SERVICE_STATE (2135) is the last value before a gap. This interface assigns nothing from
	 * 2136 through 2144.
	 */
	public static final short  NTP_SERVICE_STATE = (short) 2135;
	
	/**
	 * The numbering restarts at 2145 after the unassigned stretch of 2136 to 2144.
	 */
	public static final short 	LOG_PURGE = (short) 2145;
	public static final short 	LOG_COMPRESS = (short) 2146;
		
	/**
	 * From 2147 through 2165 each constant records a retrieval or completion and has no failure
	 * counterpart. For example, MOVING_SLOTS_COMPLETED is 2162 and ACTIVATE_LPAR_COMPLETED is
	 * 2163.
	 */
	public static final short  SLOT_DATA_RETRIEVED = (short) 2147;
	public static final short  PROCESSOR_DATA_RETRIEVED = (short) 2148;
	public static final short  MEMORY_DATA_RETRIEVED = (short) 2149;
	public static final short  LED_LIST_RETRIEVED = (short) 2150;
	public static final short  FINISHED_SETTING_LED = (short) 2151;
	public static final short  FINISHED_GETTING_LED = (short) 2152;
	public static final short  ALL_SLOT_DATA_RETRIEVED = (short) 2153;
	public static final short  ADDING_CPUS_COMPLETED = (short) 2154;
	public static final short  REMOVING_CPUS_COMPLETED = (short) 2155;
	public static final short  MOVING_CPUS_COMPLETED = (short) 2156;
	public static final short  ADDING_MEMORY_COMPLETED = (short) 2157;
	public static final short  REMOVING_MEMORY_COMPLETED = (short) 2158;
	public static final short  MOVING_MEMORY_COMPLETED = (short) 2159;
	public static final short  ADDING_SLOTS_COMPLETED = (short) 2160;
	public static final short  REMOVING_SLOTS_COMPLETED = (short) 2161;
	public static final short  MOVING_SLOTS_COMPLETED = (short) 2162;
	public static final short  ACTIVATE_LPAR_COMPLETED = (short) 2163;
	public static final short  SMA_ADAPTER_ASSIGNED = (short) 2164;
	public static final short  SMA_ADAPTER_FREED = (short) 2165;
	/**
	 * The four VTERM values pair at a distance of two, not one. VTERM_CLOSE_FORCED_CEC is 2166 and
	 * its FAIL value is 2168; the LPAR value is 2167 and its FAIL value is 2169.
	 */
	public static final short  VTERM_CLOSE_FORCED_CEC = (short) 2166;
	public static final short  VTERM_CLOSE_FORCED_LPAR = (short) 2167;
	public static final short  VTERM_CLOSE_FORCED_CEC_FAIL = (short) 2168;
	public static final short  VTERM_CLOSE_FORCED_LPAR_FAIL = (short) 2169;

	/**
	 * The ONOFF COD pairs run success then failure: 2170 and 2171 for managing processors, then
	 * 2172 and 2173 for processor information.
	 */
	public static final short 	MANAGE_ONOFF_COD_PROCS_SUCCESS = (short) 2170;
	public static final short 	MANAGE_ONOFF_COD_PROCS_FAILED = (short) 2171;
	public static final short 	ONOFF_COD_PROCESSOR_INFO_SUCCESS = (short) 2172;
	public static final short 	ONOFF_COD_PROCESSOR_INFO_FAILED = (short) 2173;
	
	/**
	 * Remote login has a success and a failure value (2174 and 2175). LOGIN_SUCCESS (2176) has no
	 * failure constant of its own.
	 */
	public static final short      REMOTE_LOGIN_SUCCESSFUL = (short) 2174;
	public static final short      REMOTE_LOGIN_FAILED = (short) 2175;
	public static final short      LOGIN_SUCCESS = (short) 2176;
	
	/**
	 * The settings and LIC values from 2177 through 2183 are single events with no FAILED
	 * partners. LIC_INSTALL, LIC_ACTIVATE and LIC_REMOVE take 2181, 2182 and 2183.
	 */
	public static final short      WEBSM_SETTINGS = (short) 2177;
	public static final short      HTTP_SETTINGS = (short) 2178;
	public static final short      SYSLOG_SETTINGS = (short) 2179;
	public static final short      REMOTE_ACCESS = (short) 2180;
	/**
	 * These three LIC values run in the order install, activate, remove. The numbering reflects
	 * only their declaration order.
	 */
	public static final short      LIC_INSTALL = (short) 2181;
	public static final short      LIC_ACTIVATE = (short) 2182;
	public static final short      LIC_REMOVE = (short) 2183;
	
	/**
	 * The four ACM constants, 2184 to 2187, carry no success or failure suffix and no paired
	 * values.
	 */
	public static final short      ACM_USER = (short) 2184;
	public static final short      ACM_ROLE = (short) 2185;
	public static final short      ACM_GROUP = (short) 2186;
	public static final short      ACM_PURGE = (short) 2187;

	/**
	 * Adding a firewall rule is 2188 and removing one is 2189. Neither has a failure constant.
	 */
	public static final short      FIREWALL_RULE_ADDED = (short) 2188;
	public static final short      FIREWALL_RULE_REMOVED = (short) 2189;
	
	/**
	 * GUIDED_SETUP_WIZARD_COMMIT_MSG takes 2190, between the firewall and XNTP blocks.
	 */
	public static final short      GUIDED_SETUP_WIZARD_COMMIT_MSG = (short) 2190;

	/**
	 * XNTP_SETTINGS (2191) is followed by separate values for adding (2192) and removing (2193),
	 * with no failure values.
	 */
	public static final short      XNTP_SETTINGS = (short) 2191;
	public static final short      XNTP_SETTINGS_ADD = (short) 2192;
	public static final short      XNTP_SETTINGS_REMOVE = (short) 2193;
	
	/**
	 * INIT_MANUAL_DUMP (2194) stands alone. It is distinct from DUMP_TO_LOAD_SRC (2254) further
	 * down.
	 */
	public static final short      INIT_MANUAL_DUMP = (short) 2194;
	
	/**
	 * SFP power on (2195) and power off (2196) are distinct from CEC_POWER_ON (2036) and
	 * CEC_POWER_OFF (2038) and from POWER_ON (2249) and POWER_OFF (2251). A test for one of these
	 * does not match the others.
	 */
	public static final short	   SFP_POWER_ON = (short) 2195;
	public static final short	   SFP_POWER_OFF = (short) 2196;
	
	/**
	 * FSP failover has three outcomes: SUCCESS at 2197, ERROR at 2198 and EXCEPTION at 2199. AFO
	 * below uses the same layout at 2200 to 2202, so in both blocks ERROR is SUCCESS plus one and
	 * EXCEPTION is SUCCESS plus two.
	 */
	public static final short      FSP_FAILOVER_SUCCESS = (short) 2197;
	public static final short      FSP_FAILOVER_ERROR = (short) 2198;
	public static final short      FSP_FAILOVER_EXCEPTION = (short) 2199;

	public static final short      AFO_ENABLE_SUCCESS = (short) 2200;
	public static final short      AFO_ENABLE_ERROR = (short) 2201;
	public static final short      AFO_ENABLE_EXCEPTION = (short) 2202;
	
	/**
	 * The DLPAR block from 2203 to 2224 holds eleven pairs with SUCCEEDED at the odd value and
	 * FAILED at the next even value. They run add, remove, move for memory, CPU and IO, then add
	 * and remove for virtual IO. For example, DLPAR_MOVE_CPU_FAILED is 2203 + 11 = 2214.
	 */
	public static final short 	DLPAR_ADD_MEM_SUCCEEDED = (short)2203;
	public static final short 	DLPAR_ADD_MEM_FAILED = (short)2204;
	public static final short 	DLPAR_REMOVE_MEM_SUCCEEDED = (short)2205;
	public static final short 	DLPAR_REMOVE_MEM_FAILED = (short)2206;
	public static final short 	DLPAR_MOVE_MEM_SUCCEEDED = (short)2207;
	public static final short 	DLPAR_MOVE_MEM_FAILED = (short)2208;
	public static final short 	DLPAR_ADD_CPU_SUCCEEDED = (short)2209;
	public static final short 	DLPAR_ADD_CPU_FAILED = (short)2210;
	public static final short 	DLPAR_REMOVE_CPU_SUCCEEDED = (short)2211;
	public static final short 	DLPAR_REMOVE_CPU_FAILED = (short)2212;
	public static final short 	DLPAR_MOVE_CPU_SUCCEEDED = (short)2213;
	public static final short 	DLPAR_MOVE_CPU_FAILED = (short)2214;
	public static final short 	DLPAR_ADD_IO_SUCCEEDED = (short)2215;
	public static final short 	DLPAR_ADD_IO_FAILED = (short)2216;
	public static final short 	DLPAR_REMOVE_IO_SUCCEEDED = (short)2217;
	public static final short 	DLPAR_REMOVE_IO_FAILED = (short)2218;
	public static final short 	DLPAR_MOVE_IO_SUCCEEDED = (short)2219;
	public static final short 	DLPAR_MOVE_IO_FAILED = (short)2220;
	/**
	 * The virtual IO pairs have no move pair, so the block ends at 2224 with
	 * DLPAR_REMOVE_VIRTUAL_IO_FAILED.
	 */
	public static final short 	DLPAR_ADD_VIRTUAL_IO_SUCCEEDED = (short)2221;
	public static final short 	DLPAR_ADD_VIRTUAL_IO_FAILED = (short)2222;	
	public static final short 	DLPAR_REMOVE_VIRTUAL_IO_SUCCEEDED = (short)2223;
	public static final short 	DLPAR_REMOVE_VIRTUAL_IO_FAILED = (short)2224;

	/**
	 * This constant has no (short) cast. Java still accepts it because 2225 is an int constant
	 * that fits the short range of -32768 to 32767. Without a cast, a value above 32767 would fail
	 * to compile. With the cast used elsewhere it would wrap silently: for example, (short) 32768
	 * becomes -32768.
	 */
	public static final short ASM_PROXY_LAUNCHED = 2225;
	
	/**
	 * Validating a system profile gets a pair at 2226 and 2227. It is separate from the
	 * SYSTEM_PROFILE_CREATED and MODIFIED pairs declared earlier.
	 */
	public static final short SYSTEM_PROFILE_VALIDATION = (short) 2226;
	public static final short SYSTEM_PROFILE_VALIDATION_FAILED = (short) 2227;
	
	/**
	 * RESET_CEC_CONNECTION puts success first (2228, 2229), unlike REMOVE_CEC_CONNECTION, which
	 * puts its failure first.
	 */
	public static final short RESET_CEC_CONNECTION = (short) 2228;
	public static final short RESET_CEC_CONNECTION_FAILED = (short) 2229;
	
	
	/**
	 * A CEC name change is 2230 and its failure is 2231. Both are distinct from
	 * CHANGE_CEC_PROPERTY (2044).
	 */
	public static final short CEC_NAME_CHANGE = (short) 2230;
	public static final short CEC_NAME_CHANGE_FAILED = (short)2231;
	
	
	/**
	 * The frame block starts at 2232 with a single creation event. After that, success and failure
	 * pairs run from 2233 through 2240.
	 */
	public static final short 		NEW_FRAME_CREATED = (short)2232;
	public static final short 		REBUILD_FRAME_SUCCESS = (short)2233;
	public static final short 		REBUILD_FRAME_FAILED = (short)2234;
	public static final short 		RESET_FRAME_CONNECTION = (short)2235;
	public static final short 		RESET_FRAME_CONNECTION_FAILED = (short)2236;
	public static final short 		REMOVE_FRAME_CONNECTION = (short)2237;
	public static final short 		REMOVE_FRAME_CONNECTION_FAILED = (short)2238;
	public static final short 		CHANGE_FRAME_PASSWORD = (short)2239;
	public static final short 		CHANGE_FRAME_PASSWORD_FAILED = (short)2240;
	/**
	 * OSSHUTDOWN (2241) and OSSHUTDOWN_FAILED (2242) are different values from SHUTDOWN_OS (2099)
	 * and SHUTDOWN_OS_FAILED (2100).
	 */
	public static final short       OSSHUTDOWN = (short)2241;
	public static final short       OSSHUTDOWN_FAILED = (short)2242;
	/**
	 * From 2243 through 2252 each event is declared with its FAILED value directly after it. For
	 * example, ACTIVATE_PARTITION is 2245 and ACTIVATE_PARTITION_FAILED is 2246.
	 */
	public static final short 		POWER_ON_WITH_OPTIONS = (short) 2243;
	public static final short 		POWER_ON_WITH_OPTIONS_FAILED = (short) 2244;
	public static final short 		ACTIVATE_PARTITION = (short) 2245;
	public static final short 		ACTIVATE_PARTITION_FAILED = (short) 2246;
	public static final short 		VIRTUAL_TTY_REQUEST = (short) 2247;
	public static final short 		VIRTUAL_TTY_REQUEST_FAILED = (short) 2248;
	/**
	 * POWER_ON (2249) and POWER_OFF (2251) are distinct from the CEC and SFP power values. Code
	 * that compares event IDs must list each of them separately.
	 */
	public static final short 		POWER_ON = (short) 2249;
	public static final short 		POWER_ON_FAILED = (short) 2250;
	public static final short 		POWER_OFF = (short) 2251;
	public static final short 		POWER_OFF_FAILED = (short) 2252;
	/**
	 * REBUILD_CEC (2253) has no FAILED value beside it and differs from REBUILD_CEC_SUCCESS
	 * (2117). The next value, 2254, starts the DUMP_TO_LOAD_SRC pair.
	 */
	public static final short 		REBUILD_CEC = (short) 2253;
	public static final short 	    DUMP_TO_LOAD_SRC = (short) 2254;
	public static final short 		DUMP_TO_LOAD_SRC_FAILED = (short) 2255;
	/**
	 * CHANGE_LPAR_PROPERTY_GEN (2256) is a separate ID from CHANGE_LPAR_PROPERTY (2046). It has no
	 * failure value.
	 */
	public static final short 		CHANGE_LPAR_PROPERTY_GEN = (short) 2256;
	/**
	 * event ID for Change Hmc password.
	 */
	public static final short 		CHANGE_SYSTEM_PASSWORD = (short) 2257;
	/**
	 * This is the failure value that follows the password change event documented just above it:
	 * 2257 for success, 2258 for failure.
	 */
	public static final short 		CHANGE_SYSTEM_PASSWORD_FAILED = (short) 2258;
	
	/**
	 * The locale change pair takes 2259 and 2260, success first.
	 */
	public static final short 		CHANGE_HMC_LOCALE = (short) 2259;
	public static final short 		CHANGE_HMC_LOCALE_FAILED = (short) 2260;

	/**
	 * The code-entry and request events from 2261 through 2267 are single values with no failure
	 * constants. Requests for processors and memory get separate IDs.
	 */
	public static final short 		COD_CODE_ENTERED = (short) 2261;
	public static final short 		FOD_CODE_ENTERED = (short) 2262;
	public static final short 		MANAGE_ONOFF_PROC_REQUEST = (short) 2263;
	public static final short 		MANAGE_ONOFF_MEMORY_REQUEST = (short) 2264;
	public static final short 		MANAGE_RESERVE_PROC_REQUEST = (short) 2265;
	public static final short 		STOP_TRIAL_PROC_REQUEST = (short) 2266;
	public static final short 		STOP_TRIAL_MEMORY_REQUEST = (short) 2267;
	
	/**
	 * Configure object manager security.
	 */
	public static final short 		CONFIGURE_OBJECT_MANAGER_SECURITY = (short) 2268;

	/**
	 * Configure certificate authority passed.
	 */
	public static final short 		CONFIGURE_CERTIFICATE_AUTHORITY_PASSED = (short) 2269;
	
	
	/**
	 * Configure certificate authority failed.
	 */
	public static final short 		CONFIGURE_CERTIFICATE_AUTHORITY_FAILED = (short) 2270;
	
	
	/**
	 * Unconfigure certificate authority passed.
	 */
	public static final short 		UNCONFIGURE_CERTIFICATE_AUTHORITY_PASSED = (short) 2271;

	
	/**
	 * Unconfigure Certificate authority failed.
	 */
	public static final short 		UNCONFIGURE_CERTIFICATE_AUTHORITY_FAILED = (short) 2272;
	/**
	 * Generate server key passed.
	 */
	public static final short 		GENERATE_SERVER_KEY_PASSED = (short) 2273;
	
	/**
	 * Generate server key failed.
	 */
	public static final short 		GENERATE_SERVER_KEY_FAILED = (short) 2274;
	
	/**
	 * Copy out private key completed.
	 */
	public static final short 		COPY_OUT_PRIVATE_KEY= (short) 2275;
	
	/**
	 * Copy out public key completed.
	 */
	public static final short 		COPY_OUT_PUBLIC_KEY = (short) 2276;
	
	/**
	 * Copy in public key completed.
	 */
	public static final short 		COPY_IN_PUBLIC_KEY = (short) 2277;
	
	/**
	 * Install private key completed.
	 */
	public static final short 		INSTALL_PRIVATE_KEY = (short) 2278;
	/**
	 * Among the key copy and install events from 2275 to 2278, only INSTALL_PRIVATE_KEY has an
	 * adjacent failure value. The copy-in and copy-out events have none.
	 */
	public static final short 		INSTALL_PRIVATE_KEY_FAILED = (short) 2279;

	
	/**
	 * Configure secure manager completed.
	 */
	public static final short 		CONFIGURE_SECURE_MANAGER = (short) 2280;
	
	/**
	 * Configure secure manager failed.
	 */
	public static final short 		CONFIGURE_SECURE_MANAGER_FAILED = (short) 2281;
	
	/**
	 * Recover partition data completed sucessfully.
	 */
	public static final short RECOVER_PARTITION_DATA = (short)2282;
	
	/**
	 * Recover partition data failed.
	 */
	public static final short RECOVER_PARTITION_DATA_FAILED = (short)2283;
	
	/**
	 * Alternate disk boot enabled operation sucessfully.
	 */
	public static final short ALTDISKBOOT_ENABLED = (short)2284;
	
	/**
	 * Network boot enabled operation sucessfully.
	 */
	public static final short NETBOOT_ENABLED = (short)2285;
	
	/**
	 * Disk boot enable failed
	 */
	public static final short FAILED_DSKBOOT_ENABLE = (short)2286;
	
	/**
	 * Network boot enable failed
	 */
	public static final short FAILED_NETBOOT_ENABLE = (short)2287;

    /**
     * KBDCFG Settings
     */
	public static final short KBDCFG_SETTINGS = (short)2288;
	
	/**
	 * Date time change failed
	 */
	public static final short DATE_TIME_CHANGE_FAILED = (short)2289;
	
	/** 
	 * event ID for Change HMC Remote access value. 
	 */
	public static final short CHANGE_REMOTE_ACCESS = (short)2290;
	/**
	 * This is the failure value for changing remote access, one above 2290. Both are distinct from
	 * REMOTE_ACCESS (2180).
	 */
	public static final short CHANGE_REMOTE_ACCESS_FAILED = (short)2291;
	
	/**
	 * event ID for new CEC creation failed
	 */
	public static final short NEW_CEC_CREATED_FAILED = (short)2292;    

	/**
	 * The shutdown-or-restart pair is 2293 and 2294. This interface assigns nothing to 2295, so
	 * the next value is 2296.
	 */
	public static final short SHUTDOWN_OR_RESTART_HMC_SUCCESS = (short)2293;
	public static final short SHUTDOWN_OR_RESTART_HMC_FAILURE = (short)2294;
    
	/**
	 * The user assignment events do not place failures directly after successes.
	 * ADD_USER_ASSIGNMENT (2296) is matched by ADD_USER_ASSIGNMENT_FAILED at 2318, and
	 * REMOVE_USER_ASSIGNMENT (2300) by REMOVE_USER_ASSIGNMENT_FAILED at 2321. The REGISTER and
	 * UNREGISTER failures, 2299 and 2301, sit inside this block.
	 */
	public static final short ADD_USER_ASSIGNMENT = (short)2296;
	public static final short USER_REDEFINED = (short)2297;
	public static final short REDEFINE_USER_ASSIGNMENT = (short)2298;
	public static final short REGISTER_USER_FAILED = (short)2299;
	public static final short REMOVE_USER_ASSIGNMENT = (short)2300;
	public static final short UNREGISTER_USER_FAILED = (short)2301;
	
	/**
	 * In the role and group block from 2302 to 2317, success takes the even value and FAILED the
	 * next odd value. This is the reverse of the DLPAR parity. For example, MODIFY_GROUP is 2310
	 * and MODIFY_GROUP_FAILED is 2311.
	 */
	public static final short CREATE_ROLE = (short)2302;
	public static final short CREATE_ROLE_FAILED = (short)2303;
	public static final short DELETE_ROLE = (short)2304;
	public static final short DELETE_ROLE_FAILED = (short)2305;
	public static final short REDEFINE_ROLE = (short)2306;
	public static final short REDEFINE_ROLE_FAILED = (short)2307;
	public static final short DELETE_GROUP = (short)2308;
	public static final short DELETE_GROUP_FAILED = (short)2309;
	public static final short MODIFY_GROUP = (short)2310;
	public static final short MODIFY_GROUP_FAILED = (short)2311;
	public static final short REDEFINE_GROUP = (short)2312;
	public static final short REDEFINE_GROUP_FAILED = (short)2313;
	public static final short CREATE_GROUP = (short)2314;
	public static final short CREATE_GROUP_FAILED = (short)2315;
	public static final short PURGE_RESOURCES = (short)2316;
	public static final short PURGE_RESOURCES_FAILED = (short)2317;
	
	/**
	 * This failure value, 2318, belongs to ADD_USER_ASSIGNMENT at 2296, declared earlier.
	 */
	public static final short ADD_USER_ASSIGNMENT_FAILED = (short)2318;
	
	/**
	 * REDEFINE_USER_FAILED (2319) and REDEFINE_USER_ASSIGNMENT_FAILED (2320) are the failures for
	 * USER_REDEFINED (2297) and REDEFINE_USER_ASSIGNMENT (2298).
	 */
	public static final short REDEFINE_USER_FAILED = (short)2319;
	public static final short REDEFINE_USER_ASSIGNMENT_FAILED = (short)2320;
	
	public static final short REMOVE_USER_ASSIGNMENT_FAILED = (short)2321;
	
	/**
	 * The LHEA pairs from 2322 to 2327 keep the even-success, odd-failure layout, ordered add,
	 * remove, move. For example, DLPAR_MOVE_LHEA_FAILED is 2327.
	 */
	public static final short DLPAR_ADD_LHEA_SUCCEEDED = (short)2322;
	public static final short DLPAR_ADD_LHEA_FAILED = (short)2323;
	public static final short DLPAR_REMOVE_LHEA_SUCCEEDED = (short)2324;
	public static final short DLPAR_REMOVE_LHEA_FAILED = (short)2325;
	public static final short DLPAR_MOVE_LHEA_SUCCEEDED = (short)2326;
	public static final short DLPAR_MOVE_LHEA_FAILED = (short)2327;

	/**
	 * Setting the CPU value through DLPAR uses 2328 and 2329, even success and odd failure.
	 */
	public static final short DLPAR_SET_CPU_SUCCEEDED = (short)2328;
	public static final short DLPAR_SET_CPU_FAILED = (short)2329;

	/**
	 * The console IDs pair at a distance of two. OPEN_5250_CONSOLE is 2330 and its FAIL value is
	 * 2332; OPEN_VTY_CONSOLE is 2331 and its FAIL value is 2333.
	 */
	public static final short OPEN_5250_CONSOLE = (short)2330;
	public static final short OPEN_VTY_CONSOLE = (short)2331;
	public static final short OPEN_5250_CONSOLE_FAIL = (short)2332;
	public static final short OPEN_VTY_CONSOLE_FAIL = (short)2333;

	/**
	 * These two request events, 2334 and 2335, are the highest values here. A new constant can
	 * take 2336 without colliding with any value in this interface.
	 */
	public static final short MANAGE_UTILITY_PROC_MINUTE_USAGE_LIMIT_REQUEST = (short)2334;
	public static final short MANAGE_UTILITY_PROCS_USAGE_REQUEST = (short)2335;

}
