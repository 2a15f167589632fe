package com.ibm.hsc.common.exceptions;

// Public string constants that hold LPAR migration error codes.
public class PIHscBaseException extends Exception
{
	public final static String LPAR_MIG_DEST_VIOS_LPAR_NOT_FOUND_FOR_VSCSI = "A24E";
	public final static String LPAR_MIG_CANNOT_SUGGEST_DEST_VIOS_LPAR_FOR_VSCSI = "A24F";
	public final static String LPAR_MIG_CLIENT_VSCSI_ADAPTER_NOT_FOUND = "A250";
	public final static String LPAR_MIG_CANNOT_SUGGEST_DEST_VIOS_LPAR_FOR_VLAN = "A251";
	
	public static final String LPAR_MIG_CLIENT_VETH_ADAPTER_NOT_FOUND = "A252";
	
	public static final String LPAR_MIG_VETH_VIOS_MAPPING_INVALID = "A253";
	public static final String LPAR_MIG_NO_VASI_ON_MSP = "A254";
	public static final String LPAR_MIG_CANNOT_FIND_MSP_POSSIBLE_PAIR = "A255";
	public static final String LPAR_MIG_ACTIVE_MIG_NOT_ALLOWED_LPAR_NO_LONGER_RUNNING = "A256";

	public static final String LPAR_MIG_CHECK_LPAR_FAIL = "A257";
	public static final String LPAR_MIG_INACTIVE_MIG_NOT_ALLOWED_LPAR_NO_LONGER_OFF = "A258";
	public static final String LPAR_MIG_WRONG_LPAR_TYPE = "A259";
	public static final String LPAR_MIG_FAIL_NOT_BOOTABLE_AND_NO_PROFILE = "A25A";
	public static final String LPAR_MIG_PHYS_IO_SLOT_NOT_ALLOWED = "A25B";

	public static final String LPAR_MIG_SNI_ADAPTER_NOT_ALLOWED = "A25C";
	public static final String LPAR_MIG_HCA_ADAPTER_NOT_ALLOWED = "A25D";
	public static final String LPAR_MIG_OPTI_CONN_ADAPTER_NOT_ALLOWED = "A25E";
	public static final String LPAR_MIG_VIRT_OPTI_CONN_ADAPTER_NOT_ALLOWED = "A25F";
	public static final String LPAR_MIG_SMCA_ADAPTER_NOT_ALLOWED = "A260";
	public static final String LPAR_MIG_FAILOVER_POOL_NOT_ALLOWED = "A261";
	public static final String LPAR_MIG_IO_GROUP_NOT_ALLOWED = "A262";
	public static final String LPAR_MIG_NON_DEFAULT_SERIAL_IO_ADAPTER_NOT_ALLOWED = "A263";
	public static final String LPAR_MIG_FAIL_NOT_BOOTABLE_AND_PROFILE_IS_FULL_SYS_PROF="A264";
	public final static String LPAR_MIG_PROFILE_CREATION_FAILED = "A265";
	public static final String LPAR_MIG_FAIL_DUPLICATE_LPAR_ID="A266";
	public static final String LPAR_MIG_EXCEED_MAX_DEST_CEC_LPARS = "A267";
	public static final String LPAR_MIG_CREATE_TARGET_SHELL_FAILED = "A268";
	public static final String LPAR_MIG_REMOVE_LPAR_FAILED = "A269";
	public static final String LPAR_MIG_START_SUSP_ENABLED_FAIL_INVALID_STREAM_ID = "A26A";
	public static final String LPAR_MIG_START_SUSP_ENABLED_FAIL_INVALID_LPAR_STATE = "A26B";
	public static final String LPAR_MIG_START_SUSP_ENABLED_FAIL_MAX_CONC_ACTIVE_MIG_REACHED = "A26C";
	public static final String LPAR_MIG_START_SUSP_ENABLED_FAIL_MAX_CONC_INACTIVE_MIG_REACHED = "A26D";
	public static final String LPAR_MIG_START_SUSP_ENABLED_FAIL = "A26E";
	public static final String LPAR_MIG_CANNOT_UPDATE_REPOSITORY_MIG_STATE = "A26F";
	public static final String LPAR_MIG_CLEAR_SUSPENSION_FAILED = "A270";
	public static final String LPAR_MIG_FINALIZE_SUSPENSION_FAILED = "A271";
	public static final String LPAR_MIG_GET_CORRELATION_DATA_FAILED = "A272";
	public static final String LPAR_MIG_GET_MIG_STATE_FAILED = "A273";
	public static final String LPAR_MIG_REPOSITORY_MISSING_VSCSI_CLIENT_INFO = "A274";
	public static final String LPAR_MIG_REPOSITORY_MISSING_VIOS_VSCSI_HOST_ADAPTER = "A275";
	public static final String LPAR_MIG_REPOSITORY_MISSING_VIOS_VSCSI_HOST_LPAR = "A276";
	public static final String LPAR_MIG_REPOSITORY_MISSING_VSCSI_SERVER_INFO = "A277";
	
	public static final String LPAR_MIG_REPOSITORY_MISSING_VETH_CLIENT_LIST = "A278";
	public static final String LPAR_MIG_REPOSITORY_MISSING_VETH_CLIENT_INFO = "A279";
	public static final String LPAR_MIG_REPOSITORY_MISSING_VIOS_VLAN_HOST_ADAPTER = "A27A";
	public static final String LPAR_MIG_INSUFFICIENT_RESOURCES_ON_DEST_CEC = "A27B";
	public static final String LPAR_MIG_MIGMGR_GET_ADAPTER_FAILED = "A27C";
	public static final String LPAR_MIG_MIGMGR_SRC_LOCK_ADAPTER_FAILED = "A27D";
	public static final String LPAR_MIG_MIGMGR_DEST_LOCK_ADAPTER_FAILED = "A27E";
	public static final String LPAR_MIG_MIGMGR_SET_ADAPTER_FAILED = "A27F";
	public static final String LPAR_MIG_MIGMGR_CLEAR_ADAPTER_FAILED = "A280";
	public static final String LPAR_MIG_MIGMGR_QUERY_MIG_FAILED = "A281";
	public static final String LPAR_MIG_DRMGR_PMIG_CHECK_FAILED = "A282";
	public static final String LPAR_MIG_DRMGR_PMIG_PRE_FAILED = "A283";
	public static final String LPAR_MIG_MIGMOVER_START_SRC_MIG_FAILED = "A284";
	public static final String LPAR_MIG_MIGMOVER_START_DEST_MIG_FAILED = "A285";
	public static final String LPAR_MIG_MIGMOVER_END_MIG_FAILED = "A286";
	public static final String LPAR_MIG_MIGMOVER_ABORT_MIG_FAILED = "A287";
	public static final String LPAR_MIG_MIGMOVER_SUSPENDABLE_FAILED = "A288";
	public static final String LPAR_MIG_MIGMOVER_STATS_FAILED = "A289";
	public static final String LPAR_MIG_MIGMOVER_TEST_MIG_FAILED = "A28A";
	
	public static final String LPAR_MIG_VIOS_LPAR_NOT_MIGRATION_CAPABLE = "A28B";
	public static final String LPAR_MIG_MSP_NOT_MIGRATION_CAPABLE = "A28C";
	public static final String LPAR_MIG_LPAR_NOT_MSP = "A28D";
	
	public static final String LPAR_MIG_VIOS_NOT_RUNNING = "A28E";
	public static final String LPAR_MIG_LOCK_SRC_ADAPTER_ERROR = "A28F";
	public static final String LPAR_MIG_NO_MORE_SLOTS_AVAILABLE_ON_VIOS = "A290";
	public static final String LPAR_MIG_OPEN_VTERM_WARNING = "A291";
	public static final String LPAR_MIG_POWER_CONTROLLING_LPAR_LIST_NOT_EMPTY_WARNING = "A292";
	public static final String LPAR_MIG_HUGE_PAGE_MEMORY_WARNING = "A293";
	public static final String LPAR_MIG_BSR_WARNING = "A294";
	
	public static final String LPAR_MIG_PROFILE_NAME_ALREADY_EXISTS_WARNING = "A295";
	
	public static final String LPAR_MIG_DRM_CAP_BITS_NULL = "A296";
	public static final String LPAR_MIG_DRM_CAP_MSP_BIT_NOT_SET = "A297";
	public static final String LPAR_MIG_DRM_CAP_VIOS_BIT_NOT_SET = "A298";
	public static final String LPAR_MIG_DRM_CAP_PMIG_BIT_NOT_SET = "A299";
	public static final String LPAR_MIG_RMC_CMD_FAILED_DETAILED_OUTPUT = "A29A";
	
	public static final String LPAR_MIG_VIOS_NOT_RUNNING_DETAILED_OUTPUT = "A29B";
	public static final String LPAR_MIG_NOT_IN_MIRGARTION = "A29C";
	public static final String LPAR_MIG_CANNOT_ABORT = "A29D";
	public static final String LPAR_MIG_STATE_IS_INVALID = "A29E";
	public static final String LPAR_MIG_CORRELATION_DATA_IS_EMPTY = "A29F";
	public static final String LPAR_MIG_NO_OTHERSIDE_LPAR_ID = "A2A0";
	public static final String LPAR_MIG_NO_OTHERSIDE_CEC_MGR = "A2A1";
	public static final String LPAR_MIG_NO_OTHERSIDE_LPAR_MGR = "A2A2";
	public static final String LPAR_MIG_NO_STREAM_ID = "A2A3";
	public static final String LPAR_MIG_NO_CORRELATION_DATA = "A2A4";
	public static final String LPAR_MIG_SRC_KEEP_GOING = "A2A5";
	public static final String LPAR_MIG_DEST_KEEP_GOING = "A2A6";
	public static final String LPAR_MIG_PHYP_CLEANUP_ONLY = "A2A7";
	public static final String LPAR_MIG_DEST_VIOS_NOT_RUNNING_SKIP = "A2A8";
	public static final String LPAR_MIG_DEST_VIOS_NOT_RUNNING = "A2A9";
	public static final String LPAR_MIG_SRC_VIOS_NOT_RUNNING_SKIP = "A2AA";
	public static final String LPAR_MIG_SRC_VIOS_NOT_RUNNING = "A2AB";
	public static final String LPAR_MIG_CEC_NOT_IN_OPERATING_STATE = "A2AC";
	public static final String LPAR_MIG_LPAR_COMPATIBILITY_CHECKING_FAILED = "A2AD";
	public static final String LPAR_MIG_LPAR_MIN_PROCS_TOO_LARGE="A2AE";
	public static final String LPAR_MIG_LPAR_MAX_PROCS_TOO_LARGE="A2AF";
	public static final String LPAR_MIG_LPAR_MIN_MEM_TOO_LARGE="A2B0";
	public static final String LPAR_MIG_LPAR_MAX_MEM_TOO_LARGE="A2B1";
	
	public static final String LPAR_MIG_FAIL_LPAR_ID_NO_LONGER_VALID = "A2B2";
	public static final String LPAR_MIG_DEST_VIOS_LPAR_NOT_FOUND_FOR_VETH = "A2B3";
	public static final String LPAR_MIG_MAC_ADDRESS_BASE_CONFLICT = "A2B4";
	public static final String LPAR_MIG_REPOSITORY_MISSING_VETH_INFO_FOR_TARGET = "A2B5";

	
	
	public static final String LPAR_MIG_MISSING_MSP_SELECTION = "A2B6";
	public static final String LPAR_MIG_NO_VALID_MSP_ON_CEC = "A2B7";
	public static final String LPAR_MIG_MSP_ON_CEC_NOT_MIGRATION_CAPABLE = "A2B8";
	
	public static final String LPAR_MIG_LPAR_ON_CEC_NOT_MSP = "A2B9";
	public static final String LPAR_MIG_SEL_MSP_NOT_IN_VALID_VIOS_LIST = "A2BA";
	public static final String LPAR_MIG_SEL_MSP_NOT_MSP_AND_NOT_MIG_CAPABLE = "A2BB";
	public static final String LPAR_MIG_SEL_MSP_VASI_OR_IP_ADDR_PROBLEM = "A2BC";
	public static final String LPAR_MIG_CANNOT_FIND_VALID_VIOS_ON_CEC = "A2BD";
	
	public static final String LPAR_MIG_ALREADY_IN_PROGRESS = "A2BE";
	public static final String LPAR_MIG_NOT_ALLOW_CLIENT_CONN = "A2BF";
	
	public static final String LPAR_MIG_MIGMGR_SET_ADAPTER_FAILED_91 = "A2C0";
	public static final String LPAR_MIG_MIGMGR_FIND_ADAPTER_FAILED_91 = "A2C1";
	
	public static final String LPAR_MIG_IVALID_STATE_NO_TRANS_FILE = "A2C2";
	public static final String LPAR_MIG_NO_CORR_DATA_NO_TRANS_FILE = "A2C3";
	public static final String LPAR_MIG_NO_TRANS_FILE_NO_FORCE = "A2C4";
	public static final String LPAR_MIG_NO_OTHER_CEC_MGR_NEED_FORCE = "A2C5";
	public static final String LPAR_MIG_NO_OTHER_CEC_MGR = "A2C6";
	public static final String LPAR_MIG_NO_OTHER_CEC_NAME = "A2C7";
	public static final String LPAR_MIG_NO_OTHER_LPAR_NAME = "A2C8";
	public static final String LPAR_MIG_CANNOT_OPEN_WRITE_TRANS_FILE = "A2C9";
	public static final String LPAR_MIG_CANNOT_OPEN_READ_TRANS_FILE = "A2CA";
	public static final String LPAR_MIG_ABORTED_BY_USER = "A2CB";
	public static final String LPAR_MIG_CANNOT_FIND_FILE_NAME = "A2CC";
	public static final String LPAR_MIG_CANNOT_DELETE_FILE = "A2CD";
	public static final String LPAR_MIG_PROG_BANE_IS_NULL = "A2CE";
	
	public static final String LPAR_MIG_ABORTED = "A2CF";
	public static final String LPAR_MIG_LOST_CONN_STOP_MIG = "A2D0";
	public static final String LPAR_MIG_SRC_SAME_AS_DEST = "A2D1";
	
	public static final String LPAR_MIG_CHGS_NOT_ALLOWED_LPAR_MIGRATING = "A2D2";
	
	public static final String LPAR_MIG_INVALID_LPAR_ID_TO_PHYP = "A2D3";
	public static final String LPAR_MIG_ACTIVE_MIGRATIONS_EXCEEDED_2 = "A2D4";
	public static final String LPAR_MIG_INACTIVE_MIGRATIONS_EXCEEDED_2 = "A2D5";
	public static final String LPAR_MIG_START_SUSP_ENABLED_FAIL_INVALID_STREAMID_2 = "A2D6";
	public static final String LPAR_MIG_INVALID_MIG_TYPE = "A2D7";
	public static final String LPAR_MIG_BAD_EPOW_STATE = "A2D8";
	public static final String LPAR_MIG_BAD_STATE = "A2D9";
	public static final String LPAR_MIG_DEDICATED_IO_NOT_ALLOWED = "A2DA";
	public static final String LPAR_MIG_NON_MIGRATABLE_VIO = "A2DB";
	public static final String LPAR_MIG_PFW_DOES_NOT_SUPPORT_MIG = "A2DC";
	public static final String LPAR_MIG_INCOMPAT_SERVER_FW_LEVELS = "A2DD";
	public static final String LPAR_MIG_INCOMPAT_HDW_FEATURES = "A2DE";
	public static final String LPAR_MIG_EFFECTIVE_FW_MODE_INCOMPAT = "A2DF";
	public static final String LPAR_MIG_EFFECTIVE_PROC_MODE_INCOMPAT = "A2E0";
	public static final String LPAR_MIG_SET_FINAL_STATE_INVALID_STATE = "A2E1";
	public static final String LPAR_MIG_SET_FINAL_STATE_ERR_VASI_STILL_OPEN = "A2E2";
	public static final String LPAR_MIG_WAITING_FOR_FINAL_STATE = "A2E3";
	public static final String LPAR_MIG_TRANSFER_LPAR_DATA_FAILED = "A2E4";
	public static final String LPAR_MIG_TRANSFER_DATA_INVALID_MIG_TYPE = "A2E5";
	public static final String LPAR_MIG_NO_CORRELATION_DATA_2 = "A2E6";
	public static final String LPAR_MIG_HEA_ADAPTER_NOT_ALLOWED = "A2E7";

	public static final String LPAR_MIG_FAILED_ROLLBACK_FAILED = "A2E8";
	public static final String LPAR_MIG_IN_SYSPROFILE = "A2E9";
	public static final String LPAR_MIG_TOO_MANY_VASI_ADAPTERS="A2EA";
	public static final String LPAR_MIG_VSLOT_ID_OUT_OF_VASI_RANGE="A2EB";
	public static final String LPAR_MIG_VASI_ID_HAVE_TO_BE_2="A2EC";
	

	public static final String INVALID_VIOS_MAX_VIO_SLOT_NUM="A2ED";
	public static final String INVALID_MAX_VIO_SLOT_NUM="A2EE";
	
	public static final String LPAR_MIG_INVALID_GIVEN_DEST_LPAR_ID="A2EF";

	public static final String LPAR_MIG_CLIENT_HAS_TRUNK_ADAPTER="A2F0";
	public static final String LPAR_MIG_NO_AVAILABLE_LPAR_ID_ON_DEST="A2F1";
	public static final String LPAR_MIG_VFC_NOT_SUPPORTED_ON_TARGET="A2F2";
	public static final String LPAR_MIG_VSWITCH_NOT_SUPPORTED_ON_TARGET="A2F3";

	public static final String LPAR_MIG_DEST_VIOS_HOSTS_INSUFFICIENT_SLOTS="A2F4";
	public static final String LPAR_MIG_SHARED_MEMORY_NOT_ALLOWED = "A2F5";
	
	public static final String LPAR_MIG_AUTHKEYS_ALREADY_SET="A2F7";
	public static final String LPAR_MIG_AUTHKEYS_EXCH_FAILED="A2F8";
	public static final String LPAR_MIG_AUTHKEYS_INVALID_HOST="A2F9";
	public static final String LPAR_MIG_SHARED_MEM_POOL_NOT_SUPPORTED_ON_TARGET="A2FA";
	public static final String LPAR_MIG_INVALID_CLIENT_VSCSI_VFC_ID= "A2FB";
	public static final String LPAR_MIG_INVALID_RECOVER_METHOD_CALL= "A2FC";

	public static final String LPAR_MIG_NO_DEST_MEM_POOL_HAS_WITH_VALID_DEVICE = "A2FD";
	public static final String LPAR_MIG_NO_SHARED_MEMORY_POOL_ON_DEST_CEC =	"A2FE";
	public static final String LPAR_MIG_NO_SHARED_MEMORY_POOL_NO_PSP_MGR =	"A2FF";
	
	//PSP checking
	public static final String LPAR_MIG_PSP_NOT_RUN = "A300";
	public static final String LPAR_MIG_PSP_NO_DLPAR_CAP = "A301";
	public static final String LPAR_MIG_HAS_NO_PSP = "A302";
	public static final String LPAR_MIG_NOT_SUPPORT_REDUNDANCY = "A303";
	
	public static final String LPAR_MIG_NO_VALID_POOL = "A304";
	public static final String LPAR_MIG_POOL_SIZE_IS_NULL = "A305";
	public static final String LPAR_MIG_POOL_SIZE_IS_TOO_SMALL = "A306";
	public static final String LPAR_MIG_REMOTE_SSH_NOT_ENABLED = "A307";
	public static final String LPAR_MIG_REDUNDANCY_USAGE_NOT_SET = "A308";
	public static final String LPAR_MIG_SRC_LPAR_DATA_IS_EMPTY = "A309";
	public static final String LPAR_MIG_CUR_MAX_MEM_IS_NULL = "A30A";
	public static final String LPAR_MIG_DEST_LMB_SIZE_IS_NULL = "A30B";
	public static final String LPAR_MIG_PAGING_DEV_STATE_IS_EMPTY = "A30C";
	public static final String LPAR_MIG_PRI_PSP_SEL_NOT_VALID = "A30D";
	public static final String LPAR_MIG_NO_DEF_DEV_ASSIGNMENT = "A30E";
	public static final String LPAR_MIG_CONFLICT_USER_SELECTION = "A30F";
	public static final String LPAR_MIG_NO_REDUNDANCY_SEL_BOTH_DEV = "A310";
	public static final String LPAR_MIG_REDUNDANCY_SEL_BOTH_DEV_NOT_SAME_DEV = "A311";
	public static final String LPAR_MIG_SEL_DEV_NOT_VALID_ANY_MORE = "A312";
	public static final String LPAR_MIG_SEL_POOL_NOT_VALID_ANY_MORE = "A313";
	public static final String LPAR_MIG_NO_VASI_STREAM_LEFT = "A314";
	public static final String LPAR_MIG_PSP_CANNOT_DETERMINE_STREAMS_IN_USE = "A315";
	public static final String LPAR_MIG_CANNOT_DETERMINE_VRM_STREAMS_SUPPORTED = "A316";
	public static final String LPAR_MIG_CANNOT_ABORT_MIG_FROM_TARGET = "A317";	


	public static final String LPAR_MIG_MIGRREMOTE_FAILED = "A318";
	
	public static final String LPAR_MIG_DEST_VIOS_LPAR_NOT_FOUND_FOR_VFC = "A319";
	public static final String LPAR_MIG_CANNOT_SUGGEST_DEST_VIOS_LPAR_FOR_VFC = "A31A";
	public static final String LPAR_MIG_VFC_VIOS_MAPPING_INVALID = "A31B";
	public static final String LPAR_MIG_CLIENT_VFC_ADAPTER_NOT_FOUND = "A31C";
	
	public static final String LPAR_MIG_UNKNOWN_STEALING_MODE = "A31D";
	public static final String LPAR_MIG_CANNOT_FIND_LOCAL_CONTROLLER = "A31E";
	public static final String LPAR_MIG_CANNOT_FIND_REMOTE_CONTROLLER = "A31F";
	public static final String LPAR_MIG_CANNOT_FIND_RECOVERY_CONTROLLER = "A320";
	
	public static final String LPAR_MIG_REMOTE_MIGRATION_MISSING_FUNCTION = "A321";

}
