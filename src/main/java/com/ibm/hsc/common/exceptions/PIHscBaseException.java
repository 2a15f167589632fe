/*
 * Defines a checked exception base type that carries a four-character message id, a resource
 * bundle name and optional substitution parameters, along with a long table of public id constants
 * grouped by subsystem. Every constructor except the copy constructor funnels into the private
 * setInfo. setInfo builds a PIExceptionMsg from the bundle, id and parameters, caches its default
 * string and records the id, and getMessage(Locale) and getDefaultString later read that state. A
 * captured stack trace is kept as a plain string, apart from Throwable's own trace. A logged flag
 * lets callers mark the instance once it has been reported.
 */
package com.ibm.hsc.common.exceptions;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Locale;
import java.util.Vector;

// Public string constant codes used to identify specific failure conditions.
public class PIHscBaseException extends Exception
{

	/**
	 * The FOD ids occupy A000 to A00B and count upward in hexadecimal. Each constant is a static
	 * final String initialised with a literal, so the compiler inlines its value into every class
	 * that uses it. Changing a value here therefore has no effect on callers until they are
	 * recompiled.
	 */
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

	/**
	 * A00A follows A009 because the count is hexadecimal: A000 to A009 cover the first ten ids and
	 * A00A comes next, not A010. Keep this scheme when adding a code so the new value lands on the
	 * next unused step.
	 */
	public static final String FOD_KEY_WRONG_LENGTH = "A00A";

	public static final String FOD_WRONG_FORMAT = "A00B";

	/**
	 * The COD ids start at 9004, not 9000, and run in hexadecimal through 907D; no id in this
	 * class falls between 9000 and 9003. Nothing here checks that two constants hold different
	 * values, so a new id must be picked by hand from values not yet used in this table.
	 */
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

	/**
	 * The COD_OP_NOT_ALLOWED names are not contiguous: 9010 to 9015 here, then 9048 and 9049
	 * further down. Look a constant up by its full name rather than by assuming a range.
	 */
	public static final String COD_OP_NOT_ALLOWED_CEC_NOT_READY = "9010";

	public static final String COD_OP_NOT_ALLOWED_UNRETURNED_ONOFF_PROCS = "9011";

	public static final String COD_OP_NOT_ALLOWED_UNRETURNED_ONOFF_MEM = "9012";

	public static final String COD_OP_NOT_ALLOWED_UNRETURNED_TRIAL_PROCS = "9013";

	public static final String COD_OP_NOT_ALLOWED_UNRETURNED_TRIAL_MEM = "9014";

	public static final String COD_OP_NOT_ALLOWED_CEC_BUSY = "9015";

	public static final String COD_KEY_INCORRECT = "9016";

	public static final String COD_KEY_SEQ_NUM_INCORRECT = "9017";

	public static final String COD_KEY_RESOURCE_ID_INCORRECT = "9018";

	/**
	 * COD_KEY_REJECTED_TOO_MANY_TRIES_NEW at 907D is a separate id, not an alias of this one. The
	 * two reach PIExceptionMsg as different ids, and a getHscExId() comparison against one will
	 * not match the other.
	 */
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

	/**
	 * The two BILLING ids sit in the middle of the COD sequence at 903B and 903C. Values in this
	 * block increase in declaration order rather than being grouped by subject.
	 */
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

	/**
	 * This is the highest COD id declared, so the next step in the hexadecimal sequence, 907E, is
	 * still free. It stays distinct from COD_KEY_REJECTED_TOO_MANY_TRIES at 9019.
	 */
	public static final String COD_KEY_REJECTED_TOO_MANY_TRIES_NEW = "907D";

	/**
	 * The migration block starts here at A200 and runs in hexadecimal into A3xx, ending at A351.
	 * Within that run the value A2F6 is skipped: LPAR_MIG_SHARED_MEMORY_NOT_ALLOWED is A2F5 and
	 * LPAR_MIG_AUTHKEYS_ALREADY_SET is A2F7.
	 */
	public static final String LPAR_MIGRATION_GENERIC_ERROR = "A200";

	public static final String LPAR_MIGRATION_LOGGER_ERROR = "A201";

	public static final String LPAR_MIGRATION_ROLLBACK_CHECK_FAILED = "A202";

	// General HSC Migration codes
	public static final String LPAR_MIGRATION_IN_PROGRESS_FUNCTION_NOT_ALLOWED = "A203";

	/**
	 * LPAR_MIG_ACTIVE_MIGRATIONS_EXCEEDED_2 at A2D4 is a different id with a similar name. Code
	 * that switches on getHscExId() must list both values if it wants to catch both.
	 */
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

	/**
	 * LPAR_MIG_DEDICATED_IO_NOT_ALLOWED at A2DA is a separate id. Names ending in WARNING are
	 * ordinary ids here, and this class builds and stores them exactly like error ids.
	 */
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
	/**
	 * The four LMB size ids A21C to A21F differ only by their numeric suffix. Nothing in this
	 * class maps the suffix to a condition, so the distinction exists only in the code that throws
	 * them and in the message bundle.
	 */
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

	/**
	 * These declarations write the modifiers as final static instead of static final. Java treats
	 * both orders the same, so these are compile-time constants exactly like their neighbours.
	 */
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
	/**
	 * The WARNING ids from A291 to A295 are carried by this exception the same way as failure ids.
	 * Any lighter treatment they receive has to come from whoever catches them.
	 */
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
	/**
	 * The _2 names from A2D4 to A2D6, and LPAR_MIG_NO_CORRELATION_DATA_2 at A2E6, resemble earlier
	 * constants at A204, A205, A26A and A2A4 but hold new values. Choosing the wrong one changes
	 * the id that getHscExId() reports.
	 */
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
	/**
	 * The PSP checking ids begin at A300 on the line above and continue the same sequence through
	 * A321, just before the instance fields.
	 */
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


  /**
   * Starts false and is changed only through setAlreadyLogged. The copy constructor does not carry
   * it over, so a copy begins unlogged even when its source was marked.
   */
  protected boolean _alreadyLogged = false;

  /**
   * _defaultString and _msgInfo are always assigned together and stay null only when the copy
   * constructor receives null. _stackTrace stays null unless the four-argument constructor, the
   * copy constructor or setStackTrace assigns it.
   */
  protected String _defaultString = null;
  /**
   * Holds the id last passed to setInfo, or the source's id after a copy; getHscExId() returns it
   * unchanged.
   */
  protected String _hscExId = null;
  protected String _stackTrace = null;
  /**
   * getMessage(Locale) delegates to this object. A copy shares the same reference with its source
   * rather than building a new PIExceptionMsg.
   */
  protected PIExceptionMsg _msgInfo = null;

  /**
   * These migration ids are declared after the instance fields, but the values carry on the
   * sequence from LPAR_MIG_REMOTE_MIGRATION_MISSING_FUNCTION at A321, starting at A322.
   * Declaration placement has no effect on constants.
   */
  public static final String LPAR_MIG_MIGRATION_TYPE_NOT_SPECIFIED = "A322";
  public static final String LPAR_MIG_UNABLE_TO_CREATE_RMC_CLIENT = "A323";
  public static final String LPAR_MIG_REMOTE_STREAM_ID_ALLREADY_EXISTS = "A324";
  public static final String LPAR_MIG_CEC_NOT_FOUND = "A325";
  public static final String LPAR_MIG_LPAR_NOT_FOUND = "A326";
  public static final String LPAR_MIG_UNABLE_TO_FIND_MIGRATION_DATA_FOR_RECOVERY = "A327";
  public static final String LPAR_MIG_CANNOT_FIND_DESTINATION_CEC = "A328";
  public static final String LPAR_MIG_CANNOT_FIND_SOURCE_CEC = "A329";
  public static final String LPAR_MIG_INVALID_MIGRATION_TYPE = "A32A";
  public static final String LPAR_MIG_RECOVERY_CANNOT_CREATE_MIG_OBJECT = "A32B";
  public static final String LPAR_MIG_REMOTE_CANNOT_DETERMINE_USERNAME = "A32C";
  public static final String LPAR_MIG_CANNOT_CONNECT_DESTINATION_CEC = "A32D";
  public static final String LPAR_MIG_CANNOT_RECOVER_TARGET_SIDE = "A32E";
  public static final String LPAR_MIG_FAIL_LPAR_ID_NO_LONGER_VALID_USING_NEXT_AVAILABLE = "A32F";
  /**
   * Trunk adapter, HMC, MIG_PROP and other names without the LPAR_MIG prefix share the A33x range
   * with migration ids. The leading characters of an id therefore do not by themselves identify
   * the subsystem.
   */
  public static final String ACTIVATE_TRUNK_ADAPTERS_HAVE_SAME_PRIORITY = "A330";
  public static final String ACTIVATE_TRUNK_ADAPTERS_DO_NOT_HAVE_MATCHING_VLAN_INFO = "A331";
  public static final String ACTIVATE_TRUNK_ADAPTERS_DO_NOT_HAVE_MATCHING_VLAN_ID = "A332";
  public static final String ACTIVATE_TRUNK_ADAPTERS_DO_NOT_HAVE_SAME_NUMBER_OF_ADDITIONAL_VLAN_IDS = "A333";
  public static final String ACTIVATE_TRUNK_ADAPTERS_DO_NOT_HAVE_MATCHING_ADDITIONAL_VLAN_IDS = "A334";
  public static final String HMC_DOES_NOT_SUPPORT_CAPABILITY = "A335";
  public static final String HMC_REQUIRED_CAPABILITY_NOT_SUPPORTED = "A336";
  public static final String MIG_PROP_RMT_MIG_SESSION_REQ_CAPS_IS_NULL = "A337";
  public static final String LPAR_MIG_TARGET_NOT_VRM_CAPABLE = "A338";
  public static final String LPAR_MIG_SEL_PRI_PSP_NOT_AVAILABLE = "A339";
  public static final String LPAR_MIG_DEF_PRI_PSP_NOT_AVAILABLE = "A33A";
  public static final String LPAR_MIG_INVALID_SEL_PRI_PSP_ID = "A33B";
  public static final String LPAR_MIG_INVALID_SEL_PRI_PSP_ID_USR_DEF_NAME_PAIR = "A33C";
  public static final String LPAR_MIG_INVALID_SEL_PRI_PSP_USR_DEF_NAME = "A33D";
  public static final String INVALID_POWER_STATE = "A33E";
  public static final String LPAR_MIG_NON_VRM_PARTITION = "A33F";
  public static final String LPAR_MIG_CANNOT_MAINTAIN_MPIO = "A340";
  public static final String MIG_SEL_VIOS_INT_NAME_INVALID = "A341";
  public static final String MIG_SEL_VIOS_USR_DEF_NAME_INVALID = "A342";
  public static final String MIG_SEL_VIOS_INT_NAME_USR_DEF_NAME_DOES_NOT_MATCH = "A343";
  public static final String MIG_SEL_MSP_INT_NAME_INVALID = "A344";
  public static final String MIG_SEL_MSP_USR_DEF_NAME_INVALID = "A345";
  public static final String MIG_SEL_MSP_INT_NAME_USR_DEF_NAME_DOES_NOT_MATCH = "A346";
  public static final String MIG_SEL_DEST_PSP_INT_NAME_INVALID = "A347";
  public static final String MIG_SEL_DEST_PSP_USR_DEF_NAME_INVALID = "A348";
  public static final String MIG_SEL_DEST_PSP_INT_NAME_USR_DEF_NAME_DOES_NOT_MATCH = "A349";
  public static final String MIG_SEL_DEST_SPP_ID_INVALID = "A34A";
  public static final String MIG_SEL_DEST_SPP_NAME_INVALID = "A34B";
  public static final String MIG_SEL_DEST_SPP_ID_NAME_DOES_NOT_MATCH = "A34C";
  public static final String MIG_SEL_CLIENT_INT_NAME_INVALID = "A34D";
  public static final String MIG_SEL_CLIENT_USR_DEF_NAME_INVALID = "A34E";
  public static final String MIG_SEL_CLIENT_INT_NAME_USR_DEF_NAME_DOES_NOT_MATCH = "A34F";
  public static final String MIG_NO_GHOST_LPAR_SUPPORT = "A350";
  /**
   * A351 is the last value in the A2xx to A3xx run. A new id for this run would take A352, which
   * no constant here uses yet.
   */
  public static final String RMT_MIG_NOT_SUPPORT = "A351";

  /**
   *  Message IDs for IOR errors
   */
  public static final String IOR_SLOTS_NOT_SPECIFIED = "A400";
  /**
   * The IOR ids run from A400, declared just above under the IOR heading, through A40C.
   */
  public static final String IOR_NOT_SUPPORTED = "A401";
  public static final String IOR_SAVE_AREA_FILE_OPEN_FAILED = "A402";
  public static final String CONSTRUCT_IOR_SAVE_AREA_FAILED = "A403";
  public static final String TPO_WITHIN_30_MINUTES = "A404";
  public static final String IOR_SAVE_AREA_FILE_READ_FAILED = "A405";
  public static final String IOR_SAVE_AREA_FILE_WRITE_FAILED = "A406";
  public static final String IOR_SAVE_AREA_OPERATIONS_UNSUPPORTED = "A407";
  public static final String IOR_LPAR_NOT_BOOTABLE = "A408";
  public static final String IOR_LPAR_NOT_POWER_OFF = "A409";
  public static final String HMC_DIR_OPERATIONS_UNSUPPORTED = "A40A";
  public static final String HMC_DIR_FILE_OPEN_FAILED = "A40B";
  public static final String IOR_UNABLE_TO_OPEN_VTERM = "A40C";

  /**
   * FFG error keys
   */
  public static final String FFG_INVALID_MEM_POOL_ID = "A410";
  public static final String FFG_INVALID_MEM_POOL_NAME = "A411";
  /**
   * A412 is not assigned: FFG_INVALID_MEM_POOL_NAME is A411 and this one is A413. More values are
   * skipped later in the block, such as A418, A41C and A41D, so ids here do not advance one step
   * per constant.
   */
  public static final String CEC_NOT_SUPPORT_VRM_POOL = "A413";
  public static final String FFG_VIOS_NOT_VRM_CAPABLE = "A414";
  public static final String FFG_UNABLE_TO_SET_PSP_ATTR = "A415";
  public static final String FFG_UNABLE_TO_CLEAN_STALE_DATA = "A416";
  public static final String FFG_UNABLE_TO_CONFIGURE_POOL_INFO_IN_PHYP = "A417";
  public static final String FFG_PEND_POOL_SIZE_NOT_MULTIPLE_OF_LMB = "A419";
  public static final String FFG_INSUFFICIENT_MEM_IN_FREE_POOL = "A41A";
  public static final String FFG_INVALID_VALUES_FOR_PSP_ID = "A41B";
  public static final String FFG_CLIENT_LPAR_FOR_STREAM_ACTIVE = "A41E";
  public static final String FFG_GET_LPAR_INFO_UBER_COMMAND_RETURNED_WRONG_VERSION = "A41F";
  public static final String FFG_NEW_PSP_SAME_AS_OLD_PSP = "A420";
  public static final String FFG_TOTAL_ENTITLEMENT_NEEDS_EXCEED_POOL_SIZE = "A421";
  public static final String FFG_NEW_MAX_SIZE_LESS_THAN_CURRENT = "A422";
  public static final String FFG_RMC_PAGING_DEVICE_OPERATION_FAILED = "A423";
  public static final String FFG_INVALID_PAGING_DEVICE_NAME = "A424";
  public static final String FFG_PEND_POOL_SIZE_LESS_THAN_PHYP_MIN = "A425";
  public static final String FFG_PEND_POOL_MAX_SIZE_LESS_THAN_PHYP_MIN = "A426";
  public static final String FFG_PEND_POOL_SIZE_GREATER_THAN_PEND_POOL_MAX_SIZE = "A427";
  public static final String FFG_PEND_POOL_MAX_SIZE_NOT_MULTIPLE_OF_LMB = "A428";
  public static final String FFG_MISSING_VALUE_FOR_POOL_SIZE = "A429";
  /**
   * The value jumps from A429 to A430, skipping A42A to A42F. After that the hexadecimal count
   * resumes, with A43A following A439.
   */
  public static final String FFG_VRM_POOL_IN_USE = "A430";
  public static final String FFG_MEM_POOL_ALREADY_EXISTS = "A431";
  public static final String FFG_CANNOT_CREATE_SAVE_AREA_FACADE = "A432";
  public static final String FFG_CREATE_VIRTUAL_VASI_FAILED = "A433";
  public static final String FFG_PSP_NOT_SPECIFIED = "A434";
  public static final String FFG_NO_PAGING_DEVICE = "A435";
  public static final String FFG_PROVIDER_INSUFFICIENT_SHARED_MEM = "A436";
  public static final String FFG_REPOSITORY_ERROR = "A438";
  public static final String FFG_NO_RMC_CONNECTION = "A439";
  public static final String FFG_ACTIVATE_PAGING_DEVICE_FAILED = "A43A";
  /**
   * The DLPAR, VRM and AMS names reuse the sequence begun by the FFG ids. The prefix of a
   * constant's name and the range of its value do not always line up.
   */
  public static final String DLPAR_ADD_VRM_ENT_MEM_FAILED = "A43B";
  public static final String DLPAR_REMOVE_VRM_ENT_MEM_FAILED = "A43C";
  public static final String DLPAR_SET_VRM_WEIGHT_FAILED = "A43D";
  public static final String LPAR_ENT_MEM_INFO_OUT_OF_SYNC = "A43E";
  public static final String VRM_WEIGHT_OUT_OF_RANGE = "A43F";
  public static final String DLPAR_ABOVE_ENT_MEM_MAX = "A440";
  public static final String DLPAR_BELOW_ENT_MEM_MIN = "A441";
  public static final String NUMBER_IN_ALPHA_NUMERIC = "A442";
  public static final String PROPERTY_FILE_NOT_FOUND = "A443";
  public static final String NOT_VRM_PARTITION = "A444";
  public static final String LPAR_MUST_BE_POWERED_OFF_TO_RELEASE_RESOURCES = "A445";
  /**
   * A446 is not used; LPAR_MUST_BE_POWERED_OFF_TO_RELEASE_RESOURCES at A445 is followed directly
   * by this id at A447.
   */
  public static final String LPAR_IN_CLUSTER_CANNOT_SET_MEM_BELOW_MIN = "A447";

  public static final String FFG_MEM_TO_BE_RELEASED_CANNOT_BE_NULL = "A448";
  public static final String FFG_RELEASE_MEM_NEED_TO_SPECIFY_LPAR_ID_OR_NAME = "A449";
  public static final String FFG_MEM_TO_BE_RELEASED_GREATER_THAN_MEM_ALLOCATED = "A44A";
  public static final String FFG_CANNOT_SET_PEND_AND_MIN_TO_REQUIRED_AMOUNT = "A44B";
  public static final String FFG_RMC_COMMAND_FAILED_DRM_ERROR = "A44C";
  public static final String FFG_RMC_COMMAND_FAILED = "A44D";
  public static final String DLPAR_BELOW_ENT_MEM_MAX = "A44E";
  public static final String CANNOT_QUERY_ENTITLED_MEM_DETAILS = "A44F";
  public static final String CANNOT_SET_ENTITLED_MEM_HIGH_WATER_MARK = "A450";
  public static final String CANNOT_CHANGE_ENTITLED_USAGE = "A451";
  public static final String DLPAR_MEMORY_WEIGHT_FAILED_OS = "A452";
  public static final String FFG_VRM_CANNOT_MODIFY_PSP_BECAUSE_POOL_IS_IN_USE = "A453";
  public static final String FFG_LPAR_IS_NOT_RUNNING = "A454";
  public static final String FFG_INVALID_PAGING_DEVICE_STATE = "A455";
  public static final String FFG_PROVIDER_INSUFFICIENT_ENTITLED_MEM = "A457";
  public static final String FFG_NO_STREAM_ID = "A458";
  public static final String MEM_MOVE_OPERATION_NOT_ALLOWED_FOR_VRM_PARTITITON = "A459";
  public static final String FFG_CANNOT_CLEANUP_DEVICES_ON_A_PSP = "A45A";
  public static final String DLPAR_VRM_ENT_MEM_FAILED = "A45B";
  public static final String DLPAR_ENT_MEM_PARTIAL_SUCCESS = "A45C";
  public static final String FFG_PHYP_INSUFFICIENT_MEM_ERROR = "A45D";
  public static final String DLPAR_INSUFFICIENT_ENT_MEM = "A45E";
  public static final String VRM_DESIRED_MEM_IS_LESSTHAN_ENT_MEM = "A45F";
  public static final String AMS_CAN_NOT_ADD_PSP_TO_A_POOL_WITH_TWO_PSPS = "A460";
  public static final String AMS_PSP_ALREADY_IN_THE_POOL = "A461";
  public static final String AMS_CAN_NOT_REMOVE_PSP_FROM_A_POOL_WITH_ONE_PSP = "A462";
  public static final String AMS_CAN_REMOVE_A_PSP_THAT_IS_NOT_IN_THE_POOL = "A463";
  public static final String AMS_CANNOT_CHANGE_A_PSP_THAT_IS_NOT_IN_THE_POOL = "A464";
  public static final String AMS_CANNOT_CHANGE_THE_PSP_IN_USE = "A465";
  public static final String AMS_REDUNDANCY_NOT_SUPPORTED = "A466";
  public static final String AMS_DEVICE_NAME_NOT_SPECIFIED = "A467";
  public static final String AMS_PSP_NOT_SPECIFIED_FOR_DEVICE = "A468";
  public static final String AMS_LPAR_SPECIFIED_IS_NOT_PSP_IN_POOL = "A469";
  public static final String AMS_DEVICE_TO_ADD_NOT_FOUND_ON_PSP_SPECIFIED = "A46A";
  public static final String AMS_DEVICE_TO_REMOVE_NOT_FOUND_ON_PSP_SPECIFIED = "A46B";
  public static final String AMS_MISSING_PSP_REDUNDANT_DEVICE = "A46C";
  public static final String FFG_NEW_PSPS_SAME_AS_OLD_PSPS = "A46D";
  public static final String AMS_DEVICE_TO_BE_ADDED_ALREADY_IN_POOL = "A46E";
  /**
   * After A46F the next declared value is A471, and A470, A472, A474 and A479 are also not
   * assigned in this stretch.
   */
  public static final String PIPE_COMMAND_FAILED = "A46F";
  public static final String FFG_INVALID_PSP = "A471";
  public static final String FFG_INVALID_PRIMARY_PSP = "A473";
  public static final String FFG_BOTH_PSP_CANNOT_BE_SAME = "A475";
  public static final String FFG_NO_REDUNDANT_PSP = "A476";
  public static final String FFG_INVALID_PSP_USAGE = "A477";
  public static final String FFG_NO_PAGING_DEVICE_OS400 = "A478";
  public static final String FFG_NO_RMC_CONNECTION_TO_PSP = "A47A";
  public static final String VRM_NONE_PSP_ON = "A47B";
  public static final String VRM_USE_BEST_AVAIL_RES = "A47C";
  public static final String VRM_REDUNDENCY_NOT_SUPPORTED = "A47D";
  public static final String VRM_PSPUSAGE_SCHEME_IS_NOT_RED = "A47E";
  public static final String AMS_ADD_PSP_WHILE_EXISTING_PSP_IS_DOWN = "A480";
  public static final String AMS_REMOVE_PSP_WHILE_REMAINING_PSP_IS_DOWN = "A481";
  public static final String AMS_QUERY_PD_FAILED_ON_VIOS = "A483";
  public static final String AMS_ADD_PD_FAILED_ON_VIOS = "A484";
  public static final String AMS_REMOVE_PD_FAILED_ON_VIOS = "A485";
  public static final String AMS_UPDATE_PD_FAILED_ON_VIOS = "A486";
  public static final String AMS_CHANGE_PSP_WHILE_REMAINING_PSP_IS_DOWN = "A487";
  public static final String AMS_CREATE_POOL_SUCCEEDED_BUT_ADD_PD_FAILED = "A488";
  public static final String AMS_ADD_PD_FAILED_OR_PARTIAL_FAILED_DETAIL = "A489";
  public static final String AMS_ADD_PD_FAILED_DETAIL = "A48A";
  public static final String AMS_REMOVE_PD_FAILED_OR_PARTIAL_FAILED_DETAIL = "A48B";
  public static final String AMS_REMOVE_PD_FAILED_DETAIL = "A48C";
  public static final String AMS_MODIFY_PSP_SUCCEEDED_BUT_PD_OP_FAILED_DETAIL = "A48D";
  public static final String AMS_ADD_PSP_SUCCEEDED_BUT_PD_OP_FAILED_DETAIL = "A48E";
  public static final String AMS_REMOVE_PSP_SUCCEEDED_BUT_PD_OP_FAILED_DETAIL = "A48F";
  public static final String AMS_INVALID_VALUES_FOR_PSP_ID_FOR_PD = "A490";
  public static final String VRM_PROBLEM_IN_CURR_PSP = "A491";
  public static final String VRM_PROBLEM_IN_PAGING_DEVICE = "A492";
  public static final String AMS_CANNOT_CHANGE_BOTH_PSPS = "A493";
  public static final String AMS_INCOMPATIBLE_VIOS_LEVEL = "A494";
  public static final String AMS_POOL_PRESENT_IN_CEC = "A495";
  public static final String AMS_PSP_VASI_ADAPTERS_MISSING = "A496";
  public static final String AMS_REMOVE_PSP_WHILE_BOTH_PSPS_ARE_DOWN = "A497";
  /**
   * A498 is the highest id in the A4xx memory-pool block. The VFC ids that follow start afresh at
   * A4C0.
   */
  public static final String AMS_CHECK_BACKING_DEVICE_RESERVE_POLICY = "A498";

  /**
   * VFC error keys
   */
  public static final String VFC_NOT_SUPPORTED = "A4C0";
  /**
   * The VFC ids occupy A4C0 to A4C6. The three PHYP_EXT_ERR names among them use this A4Cx range,
   * unlike the PHYP_EXT_ERR constants in the 154x block below.
   */
  public static final String VFCSERVER_ADAPTERS_NOT_ALLOWED = "A4C1";
  public static final String VFCCLIENT_ADAPTERS_NOT_ALLOWED = "A4C2";
  public static final String VFC_REMOTE_ADAPTER_IN_USE = "A4C3";
  public static final String PHYP_EXT_ERR_200 = "A4C4";
  public static final String PHYP_EXT_ERR_50E = "A4C5";
  public static final String PHYP_EXT_ERR_50F = "A4C6";

  /**
   * Common Phyp Errors
   */
  public static final String PHYP_EXT_ERR_230 = "1540";
  /**
   * In the 154x block the final hexadecimal digit of each id matches the final character of its
   * name. For example, PHYP_EXT_ERR_230 is 1540 and PHYP_EXT_ERR_23A is 154A.
   */
  public static final String PHYP_EXT_ERR_231 = "1541";
  public static final String PHYP_EXT_ERR_232 = "1542";
  public static final String PHYP_EXT_ERR_233 = "1543";
  public static final String PHYP_EXT_ERR_234 = "1544";
  public static final String PHYP_EXT_ERR_235 = "1545";
  public static final String PHYP_EXT_ERR_236 = "1546";

  /**
   * The single id 1547 covers both 237 and 238. No constant holds 1548, and the next one resumes
   * at 1549 for 239.
   */
  public static final String PHYP_EXT_ERR_237_238 = "1547";
  public static final String PHYP_EXT_ERR_239 = "1549";
  public static final String PHYP_EXT_ERR_23A = "154A";
  public static final String PHYP_EXT_ERR_23B = "154B";
  public static final String PHYP_EXT_ERR_23C = "154C";
  public static final String PHYP_EXT_ERR_23D = "154D";

  /**
   * EFFF lies outside every block above. Nothing in this class treats it differently from any
   * other id, so whatever effect it has comes from PIExceptionMsg.
   */
  public static final String NO_MSG_FOR_THIS_ID_FORCE_DEFAULT = "EFFF";


  /**
   * Constructs the message for this exception.
   * @param id - the message id for this exception
   */
  public PIHscBaseException(String id) {
    // setInfo on the next line writes the same id into _hscExId again, so the field holds id
    // either way.
    _hscExId = id;
    // Uses the default bundle HSCCIMExceptionBundle and hands PIExceptionMsg a null parameter
    // Vector, whereas setNewInfo turns a null array into an empty Vector. The implicit superclass
    // constructor is the no-argument Exception(), so the inherited getMessage() returns null. Text
    // must come from getDefaultString() or getMessage(Locale).
    setInfo("HSCCIMExceptionBundle", id, (Vector)null);
  }

  public boolean alreadyLogged() {
    // Returns false for every freshly built instance, copies included, until
    // setAlreadyLogged(true) is called.
    return _alreadyLogged;
  }

  public void setAlreadyLogged(boolean al) {
    // This is the only writer of _alreadyLogged. No other code in this class reads the flag, so
    // its meaning is set entirely by callers.
    _alreadyLogged = al;
  }

  /**
   * Returns the exception id.
   *
   * @return - the exception id
   */
  public String getHscExId() {
    // Equals the exId given to setInfo, or the source's id for a copy. It is null only when the
    // copy constructor received null.
    return _hscExId;
  }

  /**
   * Returns the stored stack trace.
   *
   * @return - the stored stack trace
   */
  public String getStackTraceString() {
      // Returns the string saved through setStackTrace, not Throwable's own frames. It is null
      // after the id-only, id-and-parameters and bundle constructors. It is an empty string when
      // the four-argument constructor got a null root. After a copy it holds the source's frames.
      return _stackTrace;
  }

  /**
   * Overloads rather than overrides Throwable.setStackTrace(StackTraceElement[]). It replaces only
   * the stored string and leaves untouched the frames that printStackTrace() prints.
   */
  public void setStackTrace(String st)
  {
      _stackTrace = st;
  }

  private static String getSTUtil(Throwable eIn) {
      String strace = "";
      try {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(bao, true);
        eIn.printStackTrace(ps);
        strace = bao.toString();
        ps.close();
        bao.close();

      } catch (Throwable stx) {
          stx.printStackTrace();
          strace = "";
      }
      return strace;
  }

  /**
   * Overloads Throwable.getStackTrace() by taking a Throwable and returning text. It formats only
   * the frames of e, each as a tab, "at ", the frame's toString() and a newline, and omits the
   * exception's class, message and causes. Two frames give two such lines, for example a tab and
   * "at A.f(A.java:10)", then a tab and "at B.g(B.java:4)". A null e or an empty frame array
   * yields an empty string.
   */
  public String getStackTrace(Throwable e){
        if(e == null) return "";
        StackTraceElement[] traces = e.getStackTrace();
        StringBuffer result = new StringBuffer();
        if(traces != null){
            for(int i=0; i<traces.length; i++){
                // Frames are appended in array order, which for Throwable puts the most recent
                // call first.
                result.append("\tat " + traces[i].toString() + "\n");
            }
        }
        return result.toString();
  }


  /**
   * Constructs the message for this exception.
   * @param exId - the message id for this exception
   * @param msgParms - the substitute parameters for this message
   */
  public PIHscBaseException(final String exId, final Vector msgParms) {
      // Unlike the single-argument constructor, msgParms is passed through exactly as given, so a
      // null or an empty Vector each reach PIExceptionMsg unchanged. No stack trace string is
      // recorded.
      this.setInfo("HSCCIMExceptionBundle", exId, msgParms);
  }

/*
 * Constructs the message for this exception.
 *
 * @param bundleName
 *            - the bundle file for this message
 * @param exId
 *            - the constant for the exception
 * @param msgParms
 *            - the substitute parameters for this message
 */
  public PIHscBaseException(String bundleName, String exId, Vector msgParms) {
    // Lets a caller or subclass choose a bundle other than HSCCIMExceptionBundle. _stackTrace
    // stays null, so getStackTraceString() returns null.
    setInfo(bundleName, exId, msgParms);
  }

  public PIHscBaseException(String bundleName, String exId, Vector msgParms, Throwable rootException) {
    // The message state is built first, so the id and default string are set even before the
    // root's frames are formatted.
    setInfo(bundleName, exId, msgParms);
    // Keeps only rootException's own frames as text, not its class, message or causes, and stores
    // an empty string for a null root. rootException is not registered as the Throwable cause, so
    // getCause() stays null.
    setStackTrace(getStackTrace(rootException));
  }

  public final String getDefaultString() {
    // Final so subclasses cannot change it. Returns the text PIExceptionMsg.buildDefaultString()
    // produced when setInfo last ran, or the source's value after a copy.
    return _defaultString;
  }

  protected final void setNewInfo(String bundleName, String exId, String [] params) {
    // Lets a subclass replace the message after construction. The array is copied into a new
    // Vector in index order, so {"x", "y"} becomes a two-element Vector holding x then y. A null
    // array becomes an empty Vector rather than null.
    Vector v = new Vector();
    if (params != null) {
      for (int i=0; i < params.length; i++) {
        v.add(params[i]);
      }
    }
    // setInfo replaces _msgInfo, _defaultString and _hscExId together but leaves _stackTrace and
    // _alreadyLogged as they were.
    setInfo(bundleName, exId, v);
  }

  private final void setInfo(String bundleName, String exId, Vector msgParms) {
	// A new PIExceptionMsg is built on every call, replacing any earlier one. It must be assigned
	// before buildDefaultString() runs on it, and the cached default string is refreshed only by
	// another setInfo call.
	_msgInfo = new PIExceptionMsg(bundleName, exId, msgParms);
    _defaultString = _msgInfo.buildDefaultString();
    _hscExId = exId;
  }

  public final String getMessage(Locale locale) {
      // Delegates the locale-specific text to PIExceptionMsg, which requires _msgInfo to be set.
      // That holds after every constructor except the copy constructor given null. Being final,
      // this method cannot be overridden, and it sits beside the inherited getMessage() rather
      // than replacing it.
      return _msgInfo.getMessage(locale);
  }

  protected final PIExceptionMsg getExceptionMsg() {
	  // Returns the message object itself, not a copy; the copy path uses it to share the source's
	  // PIExceptionMsg.
	  return _msgInfo;
  }

  /**
   * Creates an exception object from an old exception object
   * @param e  th existing exception from previous processing
   */
  protected PIHscBaseException(PIHscBaseException e) {
      // With a null source no field is set, leaving _msgInfo, _defaultString and _hscExId null.
      // Such an instance must not be asked for getMessage(Locale), which dereferences _msgInfo.
      if (e != null) {
        setInfo(e);
      }
  }

  private final void setInfo(PIHscBaseException e) {
	  // Copies the cached default string and the id. The next line shares the same PIExceptionMsg
	  // reference, so both exceptions point at one message object.
	  _defaultString = e.getDefaultString();
	  _msgInfo = e.getExceptionMsg();
	  _hscExId = e.getHscExId();
	  // Records the frames of e, that is, where e was created, not where this copy is created;
	  // Throwable's own trace for this object still reflects its own construction point. A
	  // _stackTrace string that e itself carried is not copied over.
	  this.setStackTrace(this.getStackTrace(e));
  }
}
