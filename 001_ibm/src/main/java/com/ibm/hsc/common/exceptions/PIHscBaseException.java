package com.ibm.hsc.common.exceptions;

// Public string constant codes used to identify specific failure conditions.
public class PIHscBaseException extends Exception
{

	public static final String FOD_OPS_NOT_SUPPORTED = "A000";

	public static final String GET_FOD_ORDER_INFO_FAILED = "A001";

	public static final String SET_FOD_KEY_FAILED = "A002";

	public static final String FOD_KEY_INCORRECT = "A003";

	public static final String FOD_KEY_SEQ_NUM_INCORRECT = "A004";

	public static final String FOD_KEY_RESOURCE_ID_INCORRECT = "A005";

	public static final String FOD_END_TEST_AND_RUN_FIRST = "A006";

	public static final String FOD_KEY_REJECTED_TOO_MANY_TRIES = "A007";

	public static final String FOD_WRONG_KEY_TYPE = "A008";

	public static final String FOD_KEY_PROCESSING_FAILED = "A009";

	public static final String FOD_KEY_WRONG_LENGTH = "A00A";

	public static final String FOD_WRONG_FORMAT = "A00B";

	public static final String CANNOT_GET_COD_INFO = "9004";

	public static final String CANNOT_GET_COD_INFO_CONTACT_REP = "9005";

	public static final String CANNOT_GET_COD_INFO_RETRY_THEN_CONTACT_REP = "9006";

	public static final String COD_PROC_OPS_NOT_SUPPORTED = "9007";

	public static final String COD_MEM_OPS_NOT_SUPPORTED = "9008";

	public static final String CUOD_PROC_OPS_NOT_SUPPORTED = "9009";

	public static final String CUOD_MEM_OPS_NOT_SUPPORTED = "900A";

	public static final String ONOFF_COD_PROC_OPS_NOT_SUPPORTED = "900B";

	public static final String ONOFF_COD_MEM_OPS_NOT_SUPPORTED = "900C";

	public static final String RESERVE_COD_OPS_NOT_SUPPORTED = "900D";

	public static final String TRIAL_COD_PROC_OPS_NOT_SUPPORTED = "900E";

	public static final String TRIAL_COD_MEM_OPS_NOT_SUPPORTED = "900F";

	public static final String COD_OP_NOT_ALLOWED_CEC_NOT_READY = "9010";

	public static final String COD_OP_NOT_ALLOWED_UNRETURNED_ONOFF_PROCS = "9011";

	public static final String COD_OP_NOT_ALLOWED_UNRETURNED_ONOFF_MEM = "9012";

	public static final String COD_OP_NOT_ALLOWED_UNRETURNED_TRIAL_PROCS = "9013";

	public static final String COD_OP_NOT_ALLOWED_UNRETURNED_TRIAL_MEM = "9014";

	public static final String COD_OP_NOT_ALLOWED_CEC_BUSY = "9015";

	public static final String COD_KEY_INCORRECT = "9016";

	public static final String COD_KEY_SEQ_NUM_INCORRECT = "9017";

	public static final String COD_KEY_RESOURCE_ID_INCORRECT = "9018";

	public static final String COD_KEY_REJECTED_TOO_MANY_TRIES = "9019";

	public static final String CUOD_PROC_KEY_FAILURE_MUST_DEACTIVATE_ONOFF = "901A";

	public static final String CUOD_MEM_KEY_FAILURE_MUST_DEACTIVATE_ONOFF = "901B";

	public static final String CUOD_PROC_KEY_FAILURE_MUST_STOP_TRIAL = "901C";

	public static final String CUOD_MEM_KEY_FAILURE_MUST_STOP_TRIAL = "901D";

	public static final String CUOD_PROC_KEY_FAILURE_MUST_STOP_ONOFF_AND_OR_TRIAL = "901E";

	public static final String CUOD_MEM_KEY_FAILURE_MUST_STOP_ONOFF_AND_OR_TRIAL = "901F";

	public static final String COD_KEY_FAILURE_TRIAL_PROCS_ALREADY_ACTIVATED = "9020";

	public static final String COD_KEY_FAILURE_TRIAL_MEM_ALREADY_ACTIVATED = "9021";

	public static final String TRIAL_PROC_KEY_FAILURE_MUST_DEACTIVATE_ONOFF = "9022";

	public static final String TRIAL_MEM_KEY_FAILURE_MUST_DEACTIVATE_ONOFF = "9023";

	public static final String ONOFF_TERMINATION_KEY_FAILURE_MUST_DEALLOCATE_RESOURCES = "9024";

	public static final String COD_KEY_FAILURE_INSUFFICIENT_RESOURCES = "9025";

	public static final String ACTIVATE_ONOFF_PROCS_FAILURE_NOT_ENOUGH_PROCS = "9026";

	public static final String ACTIVATE_ONOFF_MEM_FAILURE_NOT_ENOUGH_MEM = "9027";

	public static final String ACTIVATE_ONOFF_PROCS_FAILURE_NOT_ENOUGH_PROCDAYS_LEFT = "9028";

	public static final String ACTIVATE_ONOFF_MEM_FAILURE_NOT_ENOUGH_MEMDAYS_LEFT = "9029";

	public static final String ACTIVATE_ONOFF_COD_FAILURE_INSUFFICIENT_RESOURCES = "902A";

	public static final String ACTIVATE_ONOFF_PROCS_FAILURE_ALREADY_ACTIVATED = "902B";

	public static final String ACTIVATE_ONOFF_MEM_FAILURE_ALREADY_ACTIVATED = "902C";

	public static final String ACTIVATE_ONOFF_PROCS_FAILURE_MUST_STOP_TRIAL = "902D";

	public static final String ACTIVATE_ONOFF_MEM_FAILURE_MUST_STOP_TRIAL = "902E";

	public static final String ACTIVATE_ONOFF_PROCS_FAILURE_INVALID_NUM_PROCS = "902F";

	public static final String ACTIVATE_ONOFF_MEM_FAILURE_INVALID_AMT_MEM = "9030";

	public static final String ACTIVATE_ONOFF_PROCS_FAILURE_NOT_ENABLED = "9031";

	public static final String ACTIVATE_ONOFF_MEM_FAILURE_NOT_ENABLED = "9032";

	public static final String DEACTIVATE_ONOFF_PROCS_FAILURE_NOT_ACTIVATED = "9033";

	public static final String DEACTIVATE_ONOFF_MEM_FAILURE_NOT_ACTIVATED = "9034";

	public static final String DEACTIVATE_ONOFF_PROCS_FAILURE_MUST_DEALLOCATE_FIRST = "9035";

	public static final String DEACTIVATE_ONOFF_MEM_FAILURE_MUST_DEALLOCATE_FIRST = "9036";

	public static final String STOP_TRIAL_COD_PROCS_FAILURE_TRIAL_NOT_RUNNING = "9037";

	public static final String STOP_TRIAL_COD_MEM_FAILURE_TRIAL_NOT_RUNNING = "9038";

	public static final String STOP_TRIAL_COD_PROCS_FAILURE_MUST_DEALLOCATE_FIRST = "9039";

	public static final String STOP_TRIAL_COD_MEM_FAILURE_MUST_DEALLOCATE_FIRST = "903A";

	public static final String SAVE_BILLING_COD_CODE_INFO_FAILURE = "903B";

	public static final String SEND_BILLING_COD_CODE_INFO_FAILURE = "903C";

	public static final String ACTIVATE_RESERVE_PROCS_FAILURE_ONOFF_REQUEST_CONFLICT = "903D";

	public static final String ACTIVATE_ONOFF_PROCS_FAILURE_RESERVE_REQUEST_CONFLICT = "903E";

	public static final String ACTIVATE_RESERVE_PROCS_FAILURE_MUST_STOP_TRIAL = "903F";

	public static final String ACTIVATE_RESERVE_PROCS_FAILURE_NOT_ENOUGH_PROCS = "9040";

	public static final String ACTIVATE_RESERVE_PROCS_FAILURE_NOT_ENOUGH_PROCDAYS_LEFT = "9041";

	public static final String ACTIVATE_RESERVE_PROCS_FAILURE_NOT_ENABLED = "9042";

	public static final String DEACTIVATE_RESERVE_PROCS_FAILURE_NOT_ACTIVATED = "9043";

	public static final String CUOD_PROC_KEY_FAILURE_MUST_DEACTIVATE_RESERVE = "9044";

	public static final String TRIAL_PROC_KEY_FAILURE_MUST_DEACTIVATE_RESERVE = "9045";

	public static final String ONOFF_PROC_KEY_FAILURE_MUST_DEACTIVATE_RESERVE = "9046";

	public static final String RESERVE_PROC_KEY_FAILURE_MUST_DEACTIVATE_ONOFF = "9047";

	public static final String COD_OP_NOT_ALLOWED_UNRETURNED_PROCS = "9048";

	public static final String COD_OP_NOT_ALLOWED_UNRETURNED_MEM = "9049";

	public static final String COD_WRONG_KEY_TYPE = "904A";

	public static final String MOBILE_COD_PROC_OPS_NOT_SUPPORTED = "904B";

	public static final String MOBILE_COD_MEM_OPS_NOT_SUPPORTED = "904C";

	public static final String COD_CODE_TYPE_NOT_SUPPORTED = "904D";

	public static final String INSUFFICIENT_PERM_PROCS_TO_REMOVE = "904E";

	public static final String INSUFFICIENT_PERM_MEM_TO_REMOVE = "904F";

	public static final String INSUFFICIENT_PERM_PROCS_FREE_TO_REMOVE = "9050";

	public static final String INSUFFICIENT_PERM_MEM_FREE_TO_REMOVE = "9051";

	public static final String INCREASE_ONOFF_PROCS_FAILURE_NOT_ENOUGH_PROCS = "9052";

	public static final String INCREASE_ONOFF_MEM_FAILURE_NOT_ENOUGH_MEM = "9053";

	public static final String DECREASE_ONOFF_PROCS_FAILURE_MUST_DEALLOCATE_FIRST = "9054";

	public static final String DECREASE_ONOFF_MEM_FAILURE_MUST_DEALLOCATE_FIRST = "9055";

	public static final String INVALID_NUMBER_OF_DAYS = "9056";

	public static final String COD_KEY_INDEX_INCORRECT = "9057";

	public static final String ONOFF_PROC_KEY_FAILURE_MUST_STOP_UTILITY = "9058";

	public static final String UTILITY_CODE_FAILURE_ONOFF_REQUEST_CONFLICT = "9059";

	public static final String UTILITY_CODE_FAILURE_NOT_REPORTED = "905A";

	public static final String UTILITY_CODE_FAILURE_REPORTING_LIMIT_REACHED = "905B";

	public static final String UTILITY_REPORTING_CODE_FAILURE_WRONG_SEQ = "905C";

	public static final String UTILITY_TERM_CODE_FAILURE_UNREP_COD_PROC_MIN = "905D";

	public static final String CUOD_CODE_FAILURE_MUST_STOP_UTILITY = "905E";

	public static final String UTILITY_TERM_CODE_FAILURE_MUST_STOP_UTILITY = "905F";

	public static final String TRIAL_CODE_FAILURE_MUST_STOP_UTILITY = "9060";

	public static final String UTILITY_COD_NOT_SUPPORTED = "9061";

	public static final String DEACTIVATE_UTILITY_PROCS_FAILURE_NOT_ACTIVATED = "9062";

	public static final String ACTIVATE_UTILITY_PROCS_FAILURE_NOT_ENABLED = "9063";

	public static final String ACTIVATE_UTILITY_PROCS_FAILURE_MUST_STOP_TRIAL = "9064";

	public static final String ACTIVATE_UTILITY_PROCS_FAILURE_INVALID_NUM_PROCS = "9065";

	public static final String ACTIVATE_UTILITY_PROCS_FAILURE_NOT_ENOUGH_PROCS = "9066";

	public static final String ACTIVATE_UTILITY_PROCS_FAILURE_UNREPORTED_LIMIT = "9067";

	public static final String ACTIVATE_UTILITY_PROCS_FAILURE_MICRO_PART_NOT_SUPPORTED = "9068";

	public static final String ACTIVATE_UTILITY_PROCS_FAILURE_ONOFF_REQUEST_CONFLICT = "9069";

	public static final String ACTIVATE_UTILITY_PROCS_FAILURE_NOT_REPORTED = "906A";

	public static final String ACTIVATE_UTILITY_PROCS_FAILURE_USAGE_LIMIT_REACHED = "906B";

	public static final String ACTIVATE_UTILITY_PROCS_FAILURE_MDC = "906C";

	public static final String ACTIVATE_ONOFF_PROCS_FAILURE_MUST_STOP_UTILITY = "906D";

	public static final String UNLIMITED_UTILITY_COD_NOT_SUPPORTED = "906E";

	public static final String OPERATION_FAILURE_UNLIMITED_UTILITY_RUNNING = "906F";

	public static final String ACTIVATE_ONOFF_PROCS_FAILURE_MUST_STOP_UTILITY_UNLIMITED = "9070";

	public static final String CUOD_CODE_FAILURE_MUST_STOP_UTILITY_UNLIMITED = "9071";

	public static final String TRIAL_CODE_FAILURE_MUST_STOP_UTILITY_UNLIMITED = "9072";

	public static final String ONOFF_PROC_KEY_FAILURE_MUST_STOP_UTILITY_UNLIMITED = "9073";

	public static final String UTILITY_ENABLEMENT_FAILURE_MUST_STOP_UTILITY_UNLIMITED = "9074";

	public static final String UNLIMITED_UTILITY_CODE_FAILURE_MUST_STOP_ONOFF = "9075";

	public static final String UNLIMITED_UTILITY_CODE_FAILURE_MUST_STOP_TRIAL = "9076";

	public static final String OP_NOT_ALLOWED_NO_UTILITY_PROCS = "9077";

	public static final String UNLIMITED_UTILITY_CODE_FAILURE_MICRO_PART_NOT_SUPPORTED = "9078";

	public static final String UNLIMITED_UTILITY_CODE_FAILURE_TOO_MUCH_UNREPORTED = "9079";

	public static final String UNLIMITED_UTILITY_CODE_FAILURE_TOO_MANY_METERED_UTILITY = "907A";

	public static final String COD_CODE_FAILURE_NOT_ENOUGH_PROCS = "907B";

	public static final String ZERO_ONOFF_DAYS_NOT_ALLOWED = "907C";

	public static final String COD_KEY_REJECTED_TOO_MANY_TRIES_NEW = "907D";

	public static final String LPAR_MIGRATION_GENERIC_ERROR = "A200";

	public static final String LPAR_MIGRATION_LOGGER_ERROR = "A201";

	public static final String LPAR_MIGRATION_ROLLBACK_CHECK_FAILED = "A202";

	// General HSC Migration codes
	public static final String LPAR_MIGRATION_IN_PROGRESS_FUNCTION_NOT_ALLOWED = "A203";

	public static final String LPAR_MIG_ACTIVE_MIGRATIONS_EXCEEDED = "A204";

	public static final String LPAR_MIG_INACTIVE_MIGRATIONS_EXCEEDED = "A205";

	public static final String LPAR_MIG_INVALID_MIG_STATE_FOR_MIGRATION = "A206";

	public static final String LPAR_MIG_INVALID_MIG_STATE_FOR_ABORT = "A207";

	public static final String LPAR_MIG_INVALID_MIG_STATE_FOR_RECOVERY = "A208";


	public static final String LPAR_MIG_PARTITION_ID_NOT_FOUND = "A209";

	public static final String LPAR_MIG_PARTITION_NAME_NOT_FOUND = "A20A";

	// Migration Specific error codes
	public static final String LPAR_MIG_INVALID_LPAR_STATE_FOR_MIGRATION = "A20B";

	public static final String LPAR_MIG_MIGRATION_FAILED_RECOVERY_COMPLETE = "A20C";

	public static final String LPAR_MIG_MIGRATION_FAILED_RECOVERY_FAILED = "A20D";

	public static final String LPAR_MIG_MIGRATION_FAILED_RECOVERY_NEEDED = "A20E";

	public static final String LPAR_MIG_SERVICE_PARTITION_NOT_ALLOWED = "A20F";

	public static final String LPAR_MIG_DEDICATED_IO_WARNING = "A210";

	public static final String LPAR_MIG_BSR_NOT_ALLOWED = "A211";

	public static final String LPAR_MIG_VMX_NOT_ALLOWED = "A212";

	public static final String LPAR_MIG_HUGE_PAGES_NOT_ALLOWED = "A213";

	public static final String LPAR_MIG_EWLM_NOT_ALLOWED = "A214";

	public static final String LPAR_MIG_NON_MIGRATEABLE_VIRTUAL_IO = "A215";

	public static final String LPAR_MIG_FSP_SERIAL_PORT_NOT_ALLOWED = "A216";

	public static final String LPAR_MIG_ALT_ERR_LOG_NOT_ALLOWED = "A217";

	public static final String LPAR_MIG_INCOMPAT_LPAR_FW_LEVEL = "A218";

	public static final String LPAR_MIG_INVALID_MSP = "A219";

	// Compatibility Mode error codes
	public static final String LPAR_MIG_INCOMPAT_EFFECTIVE_FW_MODE = "A21A";

	public static final String LPAR_MIG_INCOMPAT_EFFECTIVE_PROC_MODE = "A21B";

	// LMB size attribute error codes
	public static final String LPAR_MIG_INCOMPAT_LMB_SIZE_1 = "A21C";
	public static final String LPAR_MIG_INCOMPAT_LMB_SIZE_2 = "A21D";
	public static final String LPAR_MIG_INCOMPAT_LMB_SIZE_3 = "A21E";
	public static final String LPAR_MIG_INCOMPAT_LMB_SIZE_4 = "A21F";


	public static final String LPAR_MIG_INVALID_PROC_MODE_CHG = "A220";

	public static final String LPAR_MIG_INVALID_FW_MODE_CHG = "A221";

	public static final String LPAR_MIG_INVALID_VIOS_MODE_CHG = "A222";

	public static final String LPAR_MIG_ONLY_ONE_VASI_ALLOWED = "A223";

	public static final String LPAR_MIG_PROC_COMPAT_MODE_NOT_SUPPORTED = "A224";

	public static final String LPAR_MIG_FW_COMPAT_MODE_NOT_SUPPORTED = "A225";

	public static final String LPAR_MIG_VIOS_COMPAT_MODE_NOT_SUPPORTED = "A226";

	public static final String LPAR_MIG_SERVER_FW_LEVELS_NOT_COMPATIBLE = "A227";

	public static final String LPAR_MIG_NOT_ALLOWED_CEC_NOT_READY = "A228";

	public static final String LPAR_MIG_NAME_ALREADY_USED = "A229";

	public static final String LPAR_MIG_SPECIFIED_VIOS_MAPPINGS_BAD = "A22A";

	public static final String LPAR_MIG_SPECIFIED_MSP_PAIR_BAD = "A22B";

	public static final String LPAR_MIG_CANNOT_FIND_CEC = "A22C";

	public static final String LPAR_MIG_SRC_DEST_MSP_CANNOT_TALK = "A22D";

	public static final String LPAR_MIG_PREPARE_LPAR_FAIL = "A22E";

	public static final String LPAR_MIG_MSP_END_MIG_COMMAND_FAIL = "A22F";

	public static final String LPAR_MIG_MSP_REJECT_ABORT = "A230";

	public static final String LPAR_MIG_DEST_MSP_NOT_FOUND = "A231";

	public static final String LPAR_MIG_DEST_MSP_VASI_NAME_NOT_FOUND = "A232";

	public static final String LPAR_MIG_DEST_MSP_IP_ERROR = "A233";

	public static final String LPAR_MIG_SRC_MSP_NOT_FOUND = "A234";

	public static final String LPAR_MIG_SRC_MSP_VASI_NAME_NOT_FOUND = "A235";

	public static final String LPAR_MIG_SRC_MSP_IP_ERROR = "A236";

	public static final String LPAR_MIG_MSP_SUSPEND_LPAR_FAIL = "A237";

	public static final String LPAR_MIG_RECOVERY_STATE_COMBO_FAIL = "A238";

	// More Recovery error codes
	public static final String LPAR_MIG_RECOVER_FAIL_MIG_STILL_IN_PROGRESS = "A239";

	public static final String LPAR_MIG_RECOVER_FAIL_DEST_LPAR_NOT_FOUND = "A23A";

	public static final String LPAR_MIG_RECOVER_FAIL_CEC_NOT_FOUND = "A23B";

	public static final String LPAR_MIG_RECOVER_FAIL_VIOS_NOT_RUNNING = "A23C";

	public static final String LPAR_MIG_RECOVER_FAIL_VIOS_NOT_MIG_CAPABLE = "A23D";

	public static final String LPAR_MIG_RECOVER_FAIL_QUERY_SRC_VIOS_ERR = "A23E";

	public static final String LPAR_MIG_RECOVER_FAIL_QUERY_DEST_VIOS_ERR = "A23F";

	public static final String LPAR_MIG_RECOVER_FAIL_MSP_ID_INVALID = "A240";

	public static final String LPAR_MIG_RECOVER_FAIL_MSP_NAME_INVALID = "A241";

	public static final String LPAR_MIG_RECOVER_FAIL_MSP_NOT_RUNNING = "A242";

	public static final String LPAR_MIG_RECOVER_FAIL_NO_RMC = "A243";

	public static final String LPAR_MIG_FAIL_REMOVE_VIOS_SLOT_ERR = "A244";

	public static final String LPAR_MIG_FAIL_QUERY_SRC_VIOS_FAIL = "A245";

	public static final String LPAR_MIG_RMC_CMDS_NOT_POSSIBLE = "A246";

	public static final String LPAR_MIG_VIOS_XCHG_CAPS_FAIL = "A247";

	public static final String LPAR_MIG_VSCSI_MAY_NOT_BE_ABLE_TO_MIGRATE_BACK = "A248";

	public static final String LPAR_MIG_TERMINATE_CMD_ENTERED = "A249";

	public static final String LPAR_MIG_SRC_SET_SUSPENSION_ENABLED_ERR = "A24A";

	public static final String LPAR_MIG_DEST_SET_SUSPENSION_ENABLED_ERR = "A24B";

	public static final String LPAR_MIG_PHYP_TRANSFER_LPAR_DATA_ERR = "A24C";

	public static final String LPAR_MIG_VSCSI_VIOS_MAPPING_INVALID = "A24D";

}
