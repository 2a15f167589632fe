/*
 * Maps English message texts for dynamic logical partitioning (DLPAR) work to string keys, as a
 * ListResourceBundle that the Java resource-bundle machinery reads through getContents. Each
 * public constant holds a key whose text equals the constant's own name, and the static _contents
 * table pairs each key with its English text. Code looks a text up by passing the constant rather
 * than retyping the key. Many texts carry numbered placeholders such as {0} that are filled by
 * position, so the number and order of arguments supplied must match each pattern. Nothing in the
 * class writes to the table after it is built, and getContents returns the same table on every
 * call.
 */
package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Holds no instance state of its own; ListResourceBundle asks getContents for the key/value rows
 * and answers getString and getObject from them. Adding a message therefore takes two edits: a key
 * constant here and a matching row in _contents. A key declared without a row throws
 * MissingResourceException on lookup, because ListResourceBundle knows only the keys present in
 * the table.
 */
public class PIDLPARBundle extends ListResourceBundle
{
	/**
	 * Fully qualified name of this class, usable as the base name for ResourceBundle.getBundle,
	 * which finds a bundle by loading a class of that name. If the class is moved or renamed, this
	 * string must change with it or the lookup throws MissingResourceException. A locale variant
	 * would be found under this name plus a suffix such as _fr.
	 */
	public static final String myName = "com.ibm.hsc.common.bundles.PIDLPARBundle";

	// Labels and general messages
	public static final String DLPARLogInfo = "DLPARLogInfo";
	/**
	 * The LHEA keys from here through CONFIGURE_LHEA map to texts without placeholders, so
	 * getString output can be shown as it is. CONFIGURE_LHEA's text is two literals joined at
	 * compile time into one value, and the second sentence keeps its leading space so the join
	 * reads correctly.
	 */
	public static final String MODIFYING_LHEA = "MODIFYING_LHEA";
	public static final String REMOVE_MOVE_LHEA = "REMOVE_MOVE_LHEA";
	public static final String ADD_LHEA = "ADD_LHEA";
	public static final String CONFIGURE_LHEA = "CONFIGURE_LHEA";
	/**
	 * Plain texts for a resource or operation value that the command rejects; the help text under
	 * CHHWRES_HELP lists the accepted resource types (mem, cpu, slot, led) and operations (a, r,
	 * m, s).
	 */
	public static final String INVALID_RESOURCE_TYPE = "INVALID_RESOURCE_TYPE";
	public static final String INVALID_OPERATION_TYPE = "INVALID_OPERATION_TYPE";
	/**
	 * Its text takes one argument, {0}, the managed system identifier that could not be found.
	 * With the argument "sysA" the text becomes "Unable to find managed system with mmm*ssss
	 * sysA".
	 */
	public static final String INVALID_MANAGED_SYSTEM = "INVALID_MANAGED_SYSTEM";
	/**
	 * One argument, {0}, the partition name that was searched for. With the argument "lpar1" the
	 * text reads "Unable to find a logical partition named lpar1 defined in this managed system".
	 */
	public static final String INVALID_PARTITION_NAME = "INVALID_PARTITION_NAME";
	/**
	 * The MISSING_* keys through MISSING_ARGUMENTS have no placeholders. Their wording lines up
	 * with the -t (target), -p (source), -m (managed system), -q (quantity) and -s (slot) options
	 * described in the CHHWRES_HELP text.
	 */
	public static final String MISSING_REQUIRED_TARGET_ARG = "MISSING_REQUIRED_TARGET_ARG";
	public static final String MISSING_REQUIRED_SOURCE_ARG = "MISSING_REQUIRED_SOURCE_ARG";
	public static final String MISSING_REQUIRED_MANAGED_SYSTEM = "MISSING_REQUIRED_MANAGED_SYSTEM";
	public static final String MISSING_REQUIRED_QUANTITY = "MISSING_REQUIRED_QUANTITY";
	public static final String MISSING_REQUIRED_SLOT = "MISSING_REQUIRED_SLOT";
	public static final String MISSING_ARGUMENTS = "MISSING_ARGUMENTS";
	/**
	 * The three VIRTUAL_ADD_REMOVE_* texts are short titles, one per virtual adapter kind. The
	 * generic title without an adapter kind sits under VIRTUAL_ADD_REMOVE.
	 */
	public static final String VIRTUAL_ADD_REMOVE_ETHERNET = "VIRTUAL_ADD_REMOVE_ETHERNET";
	public static final String VIRTUAL_ADD_REMOVE_SCSI = "VIRTUAL_ADD_REMOVE_SCSI";
	public static final String VIRTUAL_ADD_REMOVE_SERIAL = "VIRTUAL_ADD_REMOVE_SERIAL";
	/**
	 * The INVALID_*_ARGUMENT_SPECIFIED texts are fixed sentences that name the bad argument but
	 * not its value. The quantity, timeout and slot forms match the -q, -w and -s options in the
	 * help text.
	 */
	public static final String INVALID_QUANTITY_ARGUMENT_SPECIFIED = "INVALID_QUANTITY_ARGUMENT_SPECIFIED";
	public static final String INVALID_ID_ARGUMENT_SPECIFIED = "INVALID_ID_ARGUMENT_SPECIFIED";
	public static final String INVALID_TIMEOUT_ARGUMENT_SPECIFIED = "INVALID_TIMEOUT_ARGUMENT_SPECIFIED";
	public static final String INVALID_SLOT_ARGUMENT_SPECIFIED = "INVALID_SLOT_ARGUMENT_SPECIFIED";
	/**
	 * Fixed sentence for a rejected detail level; the help text limits the matching -d option to
	 * an integer between 0 and 5.
	 */
	public static final String INVALID_DETAIL_LEVEL = "INVALID_DETAIL_LEVEL";

	/**
	 * DLPAR_COMMAND_FAILED and DRMGR_FAILED are fixed sentences built from joined literals. Each
	 * literal ends with a space so the joined text keeps its word breaks.
	 */
	public static final String DLPAR_COMMAND_FAILED = "DLPAR_COMMAND_FAILED";
	public static final String DRMGR_FAILED = "DRMGR_FAILED";
	/**
	 * Two arguments: {0} is the count of unallocated processors and {1} the managed system. With 4
	 * and "sysA" the text reads "There are 4 unallocated processors in managed system sysA."
	 */
	public static final String UNALLOCATED_CPU = "UNALLOCATED_CPU";
	/**
	 * Two arguments laid out as a small table: {0} is the LMB size in megabytes and {1} the count
	 * of available LMBs. Tab characters align the values and a newline separates the rows, so the
	 * text is meant for fixed-width output.
	 */
	public static final String UNALLOCATED_MEM = "UNALLOCATED_MEM";
	/**
	 * Three arguments on three lines: {0} allocated, {1} minimum and {2} maximum processors. With
	 * 2, 1 and 4 the output has three tab-aligned lines ending in 2, 1 and 4.
	 */
	public static final String ALLOCATED_CPU = "ALLOCATED_CPU";
	/**
	 * Same three-line layout as ALLOCATED_CPU, but counted in LMBs: {0} allocated, {1} minimum and
	 * {2} maximum.
	 */
	public static final String ALLOCATED_MEM = "ALLOCATED_MEM";
	/**
	 * NO_DLPAR_CAPABILITY and INVALID_LPAR_STATE each take the partition name as {0}.
	 */
	public static final String NO_DLPAR_CAPABILITY = "NO_DLPAR_CAPABILITY";
	public static final String INVALID_LPAR_STATE = "INVALID_LPAR_STATE";
	/**
	 * UNALLOCATED_SLOT has no argument. SLOT_ALREADY_ASSIGNED takes the owning partition as {0}.
	 */
	public static final String UNALLOCATED_SLOT = "UNALLOCATED_SLOT";
	public static final String SLOT_ALREADY_ASSIGNED = "SLOT_ALREADY_ASSIGNED";
	/**
	 * {0} is the partition whose processor minimum or maximum blocks the request. The text has no
	 * closing period, so whatever follows the formatted value is joined straight after the name.
	 */
	public static final String CPU_REQUIREMENT_NOT_MET = "CPU_REQUIREMENT_NOT_MET";
	/**
	 * UNABLE_TO_FREE_PROCESSOR has no argument. UNABLE_TO_FREE_SLOT takes the partition name as
	 * {0}.
	 */
	public static final String UNABLE_TO_FREE_PROCESSOR = "UNABLE_TO_FREE_PROCESSOR";
	public static final String UNABLE_TO_FREE_SLOT = "UNABLE_TO_FREE_SLOT";
	/**
	 * {0} is the count of free resources. For example, 3 gives "...There are 3 resources currently
	 * available. Please retry command." The processing-unit form below uses the same slot for a
	 * unit count.
	 */
	public static final String DLPAR_ABOVE_FREE_RESOURCES = "DLPAR_ABOVE_FREE_RESOURCES";
	public static final String DLPAR_ABOVE_FREE_PROCUNIT_RESOURCES = "DLPAR_ABOVE_FREE_PROCUNIT_RESOURCES";
	/**
	 * Fixed texts with no placeholders, covering failures to read LPAR state, processor data or
	 * the LMB size.
	 */
	public static final String ERR_O_LMB_SIZE = "ERR_O_LMB_SIZE";
	public static final String ERR_CANNOT_GET_LPAR_STATE = "ERR_CANNOT_GET_LPAR_STATE";
	public static final String ERR_CANNOT_GET_CPU_INFO = "ERR_CANNOT_GET_CPU_INFO";
	/**
	 * Four arguments: {0} operation, {1} resource, {2} requested number and {3} success number.
	 * With "Add", "memory", 8 and 5 the text reads "Add operation for memory resource did not
	 * finish completely.  The requested number was 8.  The success number is 5."
	 */
	public static final String ERR_RMC_CMD_EXCEPTION = "ERR_RMC_CMD_EXCEPTION";
	/**
	 * Only {0} operation and {1} resource; this is the short form when no counts are reported.
	 */
	public static final String ERR_RMC_CMD_EXCEPTION_2 = "ERR_RMC_CMD_EXCEPTION_2";
	/**
	 * The pattern prints {3} before {2}, but the argument order stays the same as in
	 * ERR_RMC_CMD_EXCEPTION: index 2 is the requested number and index 3 the success number. With
	 * "Remove", "processor", 4 and 3 the text says "only 3 out of 4 were successful."
	 */
	public static final String ERR_RMC_CMD_ERROR_NO_OUT = "ERR_RMC_CMD_ERROR_NO_OUT";
	/**
	 * Two arguments, {0} operation and {1} resource, for a failure where no partition output was
	 * captured.
	 */
	public static final String ERR_RMC_CMD_ERROR_NO_OUT_2 = "ERR_RMC_CMD_ERROR_NO_OUT_2";
	/**
	 * Six arguments: the first four follow ERR_RMC_CMD_ERROR_NO_OUT, {4} is the partition's
	 * standard output and {5} its standard error. Each is placed after a newline, so multi-line
	 * output starts on its own line.
	 */
	public static final String ERR_RMC_CMD_ERROR = "ERR_RMC_CMD_ERROR";
	/**
	 * Fixed texts for a processor or memory move with no destination chosen, or with a selection
	 * of zero or less.
	 */
	public static final String ERR_NO_CPU_MOVE_DEST = "ERR_NO_CPU_MOVE_DEST";
	public static final String ERR_NO_CPU_SEL = "ERR_NO_CPU_SEL";
	public static final String ERR_NO_MEM_MOVE_DEST = "ERR_NO_MEM_MOVE_DEST";
	public static final String ERR_NO_MEM_SEL = "ERR_NO_MEM_SEL";
	/**
	 * {0} is the attempted amount in MB and {1} the allowed maximum in MB; the remove and move
	 * forms that follow use the same two slots. If the pattern goes through
	 * java.text.MessageFormat and the value is passed as an Integer such as 4096, the English
	 * locale prints "4,096"; passed as the String "4096", it prints unchanged.
	 */
	public static final String ERR_MEM_MAX_ADD = "ERR_MEM_MAX_ADD";
	public static final String ERR_MEM_MAX_REMOVE = "ERR_MEM_MAX_REMOVE";
	public static final String ERR_MEM_MAX_MOVE = "ERR_MEM_MAX_MOVE";
	/**
	 * Fixed texts for I/O slot and adapter selection failures, with no placeholders.
	 */
	public static final String ERR_NO_SLOT_MOVE_DEST = "ERR_NO_SLOT_MOVE_DEST";
	public static final String ERR_NO_SLOT_SEL = "ERR_NO_SLOT_SEL";
	public static final String ERR_ADAPTER_SEL = "ERR_ADAPTER_SEL";
	/**
	 * ERR_GUI_EXCEPTION ends with a newline, so text appended after it starts on a new line.
	 */
	public static final String ERR_GUI_EXCEPTION = "ERR_GUI_EXCEPTION";
	public static final String ERR_DLPAR_NOT_ENABLED = "ERR_DLPAR_NOT_ENABLED";
	/**
	 * The three ERR_NO_*_RES texts are fixed sentences for a partition with nothing of that kind
	 * available to add, remove or move.
	 */
	public static final String ERR_NO_CPU_RES = "ERR_NO_CPU_RES";
	public static final String ERR_NO_MEM_RES = "ERR_NO_MEM_RES";
	public static final String ERR_NO_SLOT_RES = "ERR_NO_SLOT_RES";
	/**
	 * Bare unit and label words without spaces or punctuation, meant to be joined to a number or
	 * ID by the caller.
	 */
	public static final String GB_LABEL = "GB_LABEL";
	public static final String MB_LABEL = "MB_LABEL";
	public static final String SLOT_LABEL = "SLOT_LABEL";
	/**
	 * Fixed text; ERR_NO_MATCHING_SLOT1 below is the variant that also covers a required slot.
	 */
	public static final String ERR_NO_MATCHING_SLOT = "ERR_NO_MATCHING_SLOT";
	/**
	 * Seven arguments: like ERR_RMC_CMD_ERROR, but {4} is the command that ran on the partition,
	 * which moves standard output to {5} and standard error to {6}. Anyone switching between the
	 * two keys must shift those last arguments by one.
	 */
	public static final String ERR_RMC_AIX_CMD_ERROR = "ERR_RMC_AIX_CMD_ERROR";
	/**
	 * From here through ERR_SLOT_INVALID_STATE the texts take no arguments. They describe slot
	 * state, ownership, authorization and firmware failures one reason per key.
	 */
	public static final String ERR_SLOT_NOT_STOPPED = "ERR_SLOT_NOT_STOPPED";
	public static final String ERR_SLOT_NOT_RUNNING = "ERR_SLOT_NOT_RUNNING";
	public static final String ERR_SLOT_STATUS = "ERR_SLOT_STATUS";
	public static final String ERR_SLOT_SAME_GROUP = "ERR_SLOT_SAME_GROUP";
	public static final String ERR_SLOT_REQUIRED = "ERR_SLOT_REQUIRED";
	public static final String ERR_SLOT_NOT_MATCH = "ERR_SLOT_NOT_MATCH";
	public static final String ERR_SLOT_SRC_PAR = "ERR_SLOT_SRC_PAR";
	public static final String ERR_SLOT_ALREADY_OWNED = "ERR_SLOT_ALREADY_OWNED";
	public static final String ERR_SLOT_OWNER_STATE = "ERR_SLOT_OWNER_STATE";
	public static final String ERR_UNABLE_GATHER_IO_INFO = "ERR_UNABLE_GATHER_IO_INFO";
	public static final String ERR_PHYP_EXT_ERR_DEF = "ERR_PHYP_EXT_ERR_DEF";
	public static final String ERR_SLOT_ASSIGNMENT_FAILED = "ERR_SLOT_ASSIGNMENT_FAILED";
	public static final String ERR_SLOT_ADD_FAILED = "ERR_SLOT_ADD_FAILED";
	public static final String ERR_SLOT_OP_FAILED = "ERR_SLOT_OP_FAILED";
	public static final String ERR_SLOT_ACCESS = "ERR_SLOT_ACCESS";
	public static final String ERR_CANNOT_ASSIGN_STORAGE_DEVICE_UNDER_IOP = "ERR_CANNOT_ASSIGN_STORAGE_DEVICE_UNDER_IOP";
	public static final String ERR_SLOT_INVALID_STATE = "ERR_SLOT_INVALID_STATE";

	
	/**
	 * The four HEA and logical port texts have no placeholders. Each is two joined literals, and
	 * the second one starts with spaces that separate it from the comma.
	 */
	public static final String HEA_VALIDATION_FAILED = "HEA_VALIDATION_FAILED";
	public static final String PORT_GROUP_VALIDATION_FAILED = "PORT_GROUP_VALIDATION_FAILED";	
	public static final String LOGICAL_PORT_VALIDATION_FAILED = "LOGICAL_PORT_VALIDATION_FAILED";
	public static final String LOGICAL_PORT_NOT_ASSIGNED = "LOGICAL_PORT_NOT_ASSIGNED";
	/**
	 * Fixed texts for PCI Host Bridge and slot-definition failures.
	 */
	public static final String ERR_CANNOT_GET_PHB_INFO = "ERR_CANNOT_GET_PHB_INFO";
	public static final String ERR_PHB_ADD_FAILED = "ERR_PHB_ADD_FAILED";
	public static final String ERR_CANNOT_SET_LPAR_SLOT_DEF = "ERR_CANNOT_SET_LPAR_SLOT_DEF";
	/**
	 * The text ends in a colon and a newline, so per-slot reasons appended after it each begin on
	 * a fresh line.
	 */
	public static final String ERR_SLOT_HMC = "ERR_SLOT_HMC";
	/**
	 * {0} is the requested processor number and {1} the success number. The trailing newline lets
	 * further detail follow on its own line.
	 */
	public static final String ERR_CPU_HMC = "ERR_CPU_HMC";
	/**
	 * ERR_HMC_EXCEPTION and ERR_OUT_OF_SYNC end with a newline, so they can be stacked one after
	 * another into a multi-line report.
	 */
	public static final String ERR_HMC_EXCEPTION = "ERR_HMC_EXCEPTION";
	public static final String ERR_OUT_OF_SYNC = "ERR_OUT_OF_SYNC";
	/**
	 * Three arguments, all in MB: {0} allocated memory, {1} paging table size and {2} requested
	 * memory. The doubled apostrophe follows java.text.MessageFormat quoting, where '' prints one
	 * apostrophe; read through plain getString, it stays doubled.
	 */
	public static final String ERR_CSP_MEM_OUT_SYNC = "ERR_CSP_MEM_OUT_SYNC";
	/**
	 * {0} is the overall return code and {1} the partition's own return code.
	 */
	public static final String RMC_AIX_RETURN_CODE = "RMC_AIX_RETURN_CODE";
	/**
	 * The shutdown failure texts take the return code as {0} and end with a newline. The Linux
	 * form uses the same '' quoting as ERR_CSP_MEM_OUT_SYNC.
	 */
	public static final String RMC_AIX_SHUTDOWN_FAILURE = "RMC_AIX_SHUTDOWN_FAILURE";
	public static final String RMC_LINUX_SHUTDOWN_FAILURE = "RMC_LINUX_SHUTDOWN_FAILURE";
	/**
	 * Progress lines that take the resource being handled as {0}. The two add forms end with a
	 * newline followed by a period, while the remove forms end with a newline alone.
	 */
	public static final String INFO_ADD_AIX = "INFO_ADD_AIX";
	public static final String INFO_ADD_RPA = "INFO_ADD_RPA";
	public static final String INFO_REMOVE_AIX = "INFO_REMOVE_AIX";
	public static final String INFO_REMOVE_RPA = "INFO_REMOVE_RPA";
	/**
	 * HMC progress lines for add, remove and move, plus rollback notices; each takes the resource
	 * as {0} and ends with a newline so successive steps stack as separate lines.
	 */
	public static final String INFO_ADD_HMC = "INFO_ADD_HMC";
	public static final String INFO_REMOVE_HMC = "INFO_REMOVE_HMC";
	public static final String INFO_MOVE_HMC = "INFO_MOVE_HMC";
	public static final String INFO_HMC_ROLLBACK_ADD = "INFO_HMC_ROLLBACK_ADD";
	public static final String INFO_HMC_ROLLBACK_REMOVE = "INFO_HMC_ROLLBACK_REMOVE";
	/**
	 * Completion lines matching the progress lines above. Each takes the resource as {0} except
	 * INFO_HMC_ROLLBACK_SUCC, which has no placeholder.
	 */
	public static final String INFO_ADD_AIX_SUCC = "INFO_ADD_AIX_SUCC";
	public static final String INFO_REMOVE_AIX_SUCC = "INFO_REMOVE_AIX_SUCC";
	public static final String INFO_ADD_HMC_SUCC = "INFO_ADD_HMC_SUCC";
	public static final String INFO_REMOVE_HMC_SUCC = "INFO_REMOVE_HMC_SUCC";
	public static final String INFO_MOVE_HMC_SUCC = "INFO_MOVE_HMC_SUCC";
	public static final String INFO_HMC_ROLLBACK_SUCC = "INFO_HMC_ROLLBACK_SUCC";
	/**
	 * Lower-case resource nouns without punctuation, suitable as an argument such as {1} in the
	 * operation messages. For example, "memory" in ERR_RMC_CMD_EXCEPTION_2 gives "Add operation
	 * for memory resource failed."
	 */
	public static final String INFO_CPU_RES = "INFO_CPU_RES";
	public static final String INFO_PROCESSING_RES = "INFO_PROCESSING_RES";
	public static final String INFO_MEM_RES = "INFO_MEM_RES";
	public static final String INFO_SLOT_RES = "INFO_SLOT_RES";
	/**
	 * Fixed success sentences, one per resource kind. INFO_DLPAR_PROGRESS ends with two spaces so
	 * text appended after it stays separated.
	 */
	public static final String INFO_CPU_SUCCESS = "INFO_CPU_SUCCESS";
	public static final String INFO_MEM_SUCCESS = "INFO_MEM_SUCCESS";
	public static final String INFO_SLOT_SUCCESS = "INFO_SLOT_SUCCESS";
	public static final String INFO_DLPAR_PROGRESS = "INFO_DLPAR_PROGRESS";
	/**
	 * Fixed texts used when nothing, or not the selected item, can be restored for memory,
	 * processors or I/O devices.
	 */
	public static final String PARTITION_MEMORY_NOT_REQUIRE_RECOVERY = "PARTITION_MEMORY_NOT_REQUIRE_RECOVERY";
	public static final String NO_RECOVERABLE_MEMORY = "NO_RECOVERABLE_MEMORY";
	public static final String PROCESSOR_NOT_RECOVERABLE = "PROCESSOR_NOT_RECOVERABLE";
	public static final String NO_RECOVERABLE_PROCESSORS = "NO_RECOVERABLE_PROCESSORS";
	public static final String IO_DEVICE_NOT_RECOVERABLE = "IO_DEVICE_NOT_RECOVERABLE";
	public static final String NO_RECOVERABLE_IO = "NO_RECOVERABLE_IO";
	/**
	 * Each recovery error takes as {0} the count handled before the failure: processors restored,
	 * partitions corrected or devices restored. The processor form joins two literals without a
	 * space between the sentences.
	 */
	public static final String RECOVER_CPU_ERR = "RECOVER_CPU_ERR";
	public static final String RECOVER_MEM_ERR = "RECOVER_MEM_ERR";
	public static final String RECOVER_SLOT_ERR = "RECOVER_SLOT_ERR";
	/**
	 * {0} is a number of minutes. The embedded newline splits the warning from the Yes/No
	 * instruction, which refers to a timeout setting greater than 0.
	 */
	public static final String INFO_DLPAR_MEM_WARNING = "INFO_DLPAR_MEM_WARNING";
	/**
	 * Dialog title with no placeholders, paired with the memory warning above.
	 */
	public static final String INFO_MEM_DLPAR_CONFIRM = "INFO_MEM_DLPAR_CONFIRM";
	/**
	 * Fixed text; unlike ERR_NO_MATCHING_SLOT it also names a required slot as a cause.
	 */
	public static final String ERR_NO_MATCHING_SLOT1 = "ERR_NO_MATCHING_SLOT1";
	public static final String IO_DEVICE_PHYS_LOC_NOT_RECOVERABLE = "IO_DEVICE_PHYS_LOC_NOT_RECOVERABLE";
	/**
	 * {0} is the processor count attempted and {1} the allowed maximum. The move form names the
	 * destination partition's limit.
	 */
	public static final String ERR_MAX_CPU_ADD = "ERR_MAX_CPU_ADD";
	public static final String ERR_MAX_CPU_REMOVE = "ERR_MAX_CPU_REMOVE";
	public static final String ERR_MAX_CPU_MOVE = "ERR_MAX_CPU_MOVE";
	/**
	 * {0} is the list of missing or invalid parameters, inserted as one value. The caller joins
	 * several names into a single string first.
	 */
	public static final String COMMAND_LINE_ERROR_REQUIRED_PARAMETERS_SPECIFIC = "COMMAND_LINE_ERROR_REQUIRED_PARAMETERS_SPECIFIC";
	/**
	 * Fixed texts for a partition that cannot be found, or whose source or destination cannot
	 * change processors dynamically.
	 */
	public static final String PARTITION_NOT_FOUND = "PARTITION_NOT_FOUND";
	public static final String DLPAR_CPU_CAPABILITY_ERR = "DLPAR_CPU_CAPABILITY_ERR";
	public static final String DEST_DLPAR_CPU_CAP_ERR = "DEST_DLPAR_CPU_CAP_ERR";
	/**
	 * Each of these six limit texts takes as {0} the largest amount still allowed. For example, 2
	 * in DLPAR_BELOW_CPU_MIN gives "You can remove or move 2 or fewer processors." All six use ''
	 * for the apostrophe in "profile's".
	 */
	public static final String DLPAR_BELOW_CPU_MIN = "DLPAR_BELOW_CPU_MIN";
	public static final String DLPAR_BELOW_PROCUNIT_MIN = "DLPAR_BELOW_PROCUNIT_MIN";
	public static final String DLPAR_BELOW_VPROC_MIN = "DLPAR_BELOW_VPROC_MIN";	
	public static final String DLPAR_ABOVE_CPU_MAX = "DLPAR_ABOVE_CPU_MAX";
	public static final String DLPAR_ABOVE_PROCUNIT_MAX = "DLPAR_ABOVE_PROCUNIT_MAX";
	public static final String DLPAR_ABOVE_VPROC_MAX = "DLPAR_ABOVE_VPROC_MAX";
	/**
	 * Fixed texts for moves into a partition that uses dedicated processors, where fractional
	 * units and virtual processors cannot go.
	 */
	public static final String DLPAR_FRACTIONAL_PROCUNITS_ERROR = "DLPAR_FRACTIONAL_PROCUNITS_ERROR";
	public static final String DLPAR_VIRTUAL_TO_DEDICATED_ERROR = "DLPAR_VIRTUAL_TO_DEDICATED_ERROR";
	/**
	 * Source and destination memory capability errors, followed by the labels "Source partition"
	 * and "Destination partition".
	 */
	public static final String SOURCE_DLPAR_MEM_CAP_ERR = "SOURCE_DLPAR_MEM_CAP_ERR";
	public static final String DEST_DLPAR_MEM_CAP_ERR = "DEST_DLPAR_MEM_CAP_ERR";
	public static final String SOURCE_PARTITION = "SOURCE_PARTITION";
	public static final String DESTINATION_PARTITION = "DESTINATION_PARTITION";
	/**
	 * Each memory limit text takes as {0} the MB still allowed. The first three use '' quoting;
	 * the last refers to memory available on the managed system rather than in a profile.
	 */
	public static final String DLPAR_ABOVE_MEM_MAX = "DLPAR_ABOVE_MEM_MAX";
	public static final String DLPAR_BELOW_MEM_MIN = "DLPAR_BELOW_MEM_MIN";
	public static final String DLPAR_BELOW_RUNTIME_MEM_MIN = "DLPAR_BELOW_RUNTIME_MEM_MIN";
	public static final String DLPAR_ABOVE_AVAILABLE_MEM = "DLPAR_ABOVE_AVAILABLE_MEM";
	/**
	 * Fixed texts for a powered-off or incapable managed system, or a target partition without
	 * DLPAR enabled.
	 */
	public static final String DLPAR_CEC_POWERED_OFF = "DLPAR_CEC_POWERED_OFF";
	public static final String DLPAR_IO_SLOT_CAPABILITY_ERR = "DLPAR_IO_SLOT_CAPABILITY_ERR";
	public static final String DEST_DLPAR_IO_SLOT_CAPABILITY_ERR = "DEST_DLPAR_IO_SLOT_CAPABILITY_ERR";
	public static final String DLPAR_CEC_NOT_CAPABLE = "DLPAR_CEC_NOT_CAPABLE";
	public static final String DLPAR_CEC_NOT_CAPABLE_MEM = "DLPAR_CEC_NOT_CAPABLE_MEM";
	public static final String TARGET_PARTITION_DLPAR_NOT_ENABLED = "TARGET_PARTITION_DLPAR_NOT_ENABLED";
	/**
	 * The single word "and", usable to join two names or values when a message is assembled from
	 * pieces.
	 */
	public static final String AND = "AND";
	/**
	 * _1 and _2 are fragments placed around a count instead of filling a {0} slot. _1 ends with a
	 * space and _2 starts with two, so _1 + "3" + _2 gives "...available resources. 3  resources
	 * currently available. Please  retry the command." DLPAR_ABOVE_FREE_RESOURCES is the
	 * single-pattern form of the same text.
	 */
	public static final String DLPAR_ABOVE_FREE_RESOURCES_1 = "DLPAR_ABOVE_FREE_RESOURCES_1";
	public static final String DLPAR_ABOVE_FREE_RESOURCES_2 = 	"DLPAR_ABOVE_FREE_RESOURCES_2";
	/**
	 * Fixed text; the longer, parameter-naming form is
	 * COMMAND_LINE_ERROR_REQUIRED_PARAMETERS_SPECIFIC.
	 */
	public static final String COMMAND_LINE_INVALID_PARAMETERS = "COMMAND_LINE_INVALID_PARAMETERS";
	/**
	 * Usage text for chhwres, built at compile time from joined literals with explicit \n breaks
	 * and padding spaces for column alignment. It holds no placeholders. It lists -r, -o, -m, -p,
	 * -t, either -i with -s or -l, then -q, -w, -d, -v, -x, -y and --help, and ends with one
	 * example command. Adding an option means keeping both the usage lines and the aligned
	 * description block in step.
	 */
	public static final String CHHWRES_HELP = "CHHWRES_HELP";
	/**
	 * Fixed texts for state mismatches, a non-running partition, a missing RMC connection and a
	 * zero LMB size. RMC_EXCEPTION takes the exception message as {0}.
	 */
	public static final String DLPAR_PEND_CURR_RUNTIME_MISMATCH = "DLPAR_PEND_CURR_RUNTIME_MISMATCH";
	public static final String LPAR_NOT_IN_RUNNING_STATE = "LPAR_NOT_IN_RUNNING_STATE";
	public static final String RMC_CONNECTION_DOES_NOT_EXIST = "RMC_CONNECTION_DOES_NOT_EXIST";
	public static final String DLPAR_ZERO_LMB_SIZE = "DLPAR_ZERO_LMB_SIZE";
	public static final String RMC_EXCEPTION = "RMC_EXCEPTION";
	/**
	 * The four CUR_* texts state ordering rules between a current value and its limits: 5250 CPW
	 * between its minimum and maximum, and virtual processors between theirs.
	 */
	public static final String CUR_INT_PER_LT_MAX_INT_PER = "CUR_INT_PER_LT_MAX_INT_PER";
	public static final String CUR_INT_PER_GT_MIN_INT_PER = "CUR_INT_PER_GT_MIN_INT_PER";
	public static final String CUR_VIR_PROC_LT_MAX_VIR_PROC = "CUR_VIR_PROC_LT_MAX_VIR_PROC";
	public static final String CUR_VIR_PROC_GT_MIN_VIR_PROC = "CUR_VIR_PROC_GT_MIN_VIR_PROC";
	/**
	 * {0} is the processing units attempted and {1} the allowed maximum, in the same order for
	 * add, remove and move.
	 */
	public static final String ERR_MAX_CPU_PROC_UNITS_ADD = "ERR_MAX_CPU_PROC_UNITS_ADD";		
	public static final String ERR_MAX_CPU_PROC_UNITS_REMOVE = "ERR_MAX_CPU_PROC_UNITS_REMOVE";
	public static final String ERR_MAX_CPU_PROC_UNITS_MOVE = "ERR_MAX_CPU_PROC_UNITS_MOVE";
	/**
	 * Column headings for I/O slot listings. The key text and the shown word can differ: CURRENT
	 * yields "Description". A heading must therefore be fetched by key, not derived from the key's
	 * name.
	 */
	public static final String UNIT = "UNIT";
	public static final String SLOT = "SLOT";
	public static final String BUS = "BUS";
	public static final String TYPE = "TYPE";
	public static final String SERIAL = "SERIAL";
	public static final String LOCATION = "LOCATION";
	public static final String CURRENT = "CURRENT";
	public static final String IO_POOL_ID = "IO_POOL_ID";
	public static final String OWNER = "OWNER";
	public static final String REQUIRED = "REQUIRED";
	/**
	 * The answers shown under the Required column.
	 */
	public static final String REQUIRED_YES = "REQUIRED_YES";
	public static final String REQUIRED_NO = "REQUIRED_NO";
	/**
	 * Titles for the DLPAR panels and actions. VIRTUAL_IO and CONFIG_VIO hold the same text under
	 * different keys, so changing one does not change the other.
	 */
	public static final String DYN_CONFIG = "DYN_CONFIG";
	public static final String CONFIG_IO = "CONFIG_IO";
	public static final String CONFIG_VIO = "CONFIG_VIO";
	public static final String CONFIG_PROC = "CONFIG_PROC";
	public static final String CONFIG_MEM = "CONFIG_MEM";
	public static final String ADD = "ADD";
	public static final String REMOVE = "REMOVE";
	public static final String MOVE = "MOVE";
	public static final String VIRTUAL_IO = "VIRTUAL_IO";
	public static final String VIRTUAL_ADD_REMOVE = "VIRTUAL_ADD_REMOVE";
	public static final String REMOVE_IO = "REMOVE_IO";
	public static final String MOVE_IO = "MOVE_IO";
	/**
	 * Word shown for a resource that no partition owns.
	 */
	public static final String UNASSIGNED = "UNASSIGNED";
	/**
	 * CANNOT_REMOVE_REQ_SLOTS is a title. CANNOT_REMOVE_REQ_SLOTID takes the virtual slot ID as
	 * {0}, and its ''Required'' prints as 'Required' under MessageFormat quoting.
	 */
	public static final String CANNOT_REMOVE_REQ_SLOTS = "CANNOT_REMOVE_REQ_SLOTS";
	public static final String CANNOT_REMOVE_REQ_SLOTID = "CANNOT_REMOVE_REQ_SLOTID";
	/**
	 * NO_RMC is one long explanatory text starting with ten spaces and broken by newlines into a
	 * cause list and a closing instruction. NO_RMC_TITLE is its dialog title, and
	 * NO_RMC_CONNECTION takes a detail as {0}.
	 */
	public static final String NO_RMC = "NO_RMC";
	public static final String NO_RMC_TITLE = "NO_RMC_TITLE";
	public static final String NO_RMC_CONNECTION = "NO_RMC_CONNECTION";
	/**
	 * OUT_OF_SYNC starts with a newline so it sits below any preceding text. EWLM_RUNNING is the
	 * matching title.
	 */
	public static final String OUT_OF_SYNC = "OUT_OF_SYNC";
	public static final String EWLM_RUNNING = "EWLM_RUNNING";
	/**
	 * The three processor titles end with a trailing space so a name or count can be appended
	 * directly.
	 */
	public static final String ADD_PROC = "ADD_PROC";
	public static final String REMOVE_PROC = "REMOVE_PROC";
	public static final String MOVE_PROC = "MOVE_PROC";
	/**
	 * Operating system names as displayed; the OS400 key yields "i5/OS".
	 */
	public static final String AIX = "AIX";
	public static final String OS400 = "OS400";
	/**
	 * OPT_INT_RANGE1 and OPT_INT_RANGE2 are fragments for assembling the sentence by hand, while
	 * OPT_INT_RANGE is the pattern form. With 0.5 and "10-20", OPT_INT_RANGE gives "Optimal 5250
	 * CPW Range for 0.5 processing units is 10-20". The fragments give "Optimal 5250 CPW Range for
	 * " + "0.5" + " processing unit is " + "10-20", with "unit" singular.
	 */
	public static final String OPT_INT_RANGE1 = "OPT_INT_RANGE1";
	public static final String OPT_INT_RANGE2 = "OPT_INT_RANGE2";
	public static final String OPT_INT_RANGE = "OPT_INT_RANGE";
	/**
	 * Fragment with a trailing space, meant to be followed by a partition name.
	 */
	public static final String MOVE_FROM = "MOVE_FROM";
	/**
	 * Explanations shown when add, move or remove has nothing to act on. MOVE_DISABLED notes that
	 * a move needs another running partition.
	 */
	public static final String ADD_DISABLED  = "ADD_DISABLED";
	public static final String MOVE_DISABLED = "MOVE_DISABLED";
	public static final String REMOVE_DISABLED  = "REMOVE_DISABLED";
	/**
	 * Labels with a trailing space, meant to be followed by the amount the user entered.
	 */
	public static final String ERR_CPU_AMT_TO_ADD = "ERR_CPU_AMT_TO_ADD";
	public static final String ERR_CPU_AMT_TO_REMOVE = "ERR_CPU_AMT_TO_REMOVE";
	public static final String ERR_CPU_AMT_TO_MOVE = "ERR_CPU_AMT_TO_MOVE";
	/**
	 * The text states the accepted uncapped weight range, 0 to 255 inclusive.
	 */
	public static final String ERR_UNCAPPED_RANGE = "ERR_UNCAPPED_RANGE";
	/**
	 * Ends with a colon and a newline so per-slot failure reasons can be listed below it, as with
	 * ERR_SLOT_HMC.
	 */
	public static final String ERR_VIRTUAL_HMC = "ERR_VIRTUAL_HMC";
	/**
	 * {0} is the resource being varied on. The text ends with a newline and then a period, like
	 * INFO_ADD_AIX.
	 */
	public static final String INFO_ADD_OS400 = "INFO_ADD_OS400";
	/**
	 * The virtual adapter validation texts from here through ERR_TOO_MANY_VLAN_IDS are fixed
	 * sentences, each naming one rejected attribute.
	 */
	public static final String ERR_INVALID_SLOT_RANGE = "ERR_INVALID_SLOT_RANGE";
	public static final String ERR_INVALID_VLAN_RANGE = "ERR_INVALID_VLAN_RANGE";
	public static final String ERR_INVALID_ADD_VLAN_RANGE = "ERR_INVALID_ADD_VLAN_RANGE";
	public static final String ERR_ADD_VLAN_ID_NOT_ALLOWED = "ERR_ADD_VLAN_ID_NOT_ALLOWED";
	public static final String ERR_DUPLICATE_VLAN_IDS = "ERR_DUPLICATE_VLAN_IDS";
	public static final String ERR_INVALID_IEEE_VALUE = "ERR_INVALID_IEEE_VALUE";
	public static final String ERR_INVALID_DEVICE_ATTR_VALUE = "ERR_INVALID_DEVICE_ATTR_VALUE";
	public static final String ERR_INVALID_REQ_DES_FLAG = "ERR_INVALID_REQ_DES_FLAG";
	public static final String ERR_INVALID_SERV_LPAR_ID = "ERR_INVALID_SERV_LPAR_ID";
	public static final String ERR_INVALID_SERV_SLOT_ID = "ERR_INVALID_SERV_SLOT_ID";
	public static final String ERR_INVALID_HMC_SUPPORT_VALUE = "ERR_INVALID_HMC_SUPPORT_VALUE";
	public static final String ERR_TOO_MANY_VLAN_IDS = "ERR_TOO_MANY_VLAN_IDS";
	/**
	 * Fixed texts for a missing virtual slot and for exceptions during rollback, vary on/off, or
	 * reading the slot's drcIndex and drcName.
	 */
	public static final String ERR_VIRTUAL_DOES_NOT_EXISTS = "ERR_VIRTUAL_DOES_NOT_EXISTS";	
	public static final String ERR_GOT_EXCEPTION_CLEARING = "ERR_GOT_EXCEPTION_CLEARING";
	public static final String ERR_INVALID_DEVICE_DEV_CLASS = "ERR_INVALID_DEVICE_DEV_CLASS";
	public static final String ERR_GOT_EXCEPTION_VARYING_ONOFF = "ERR_GOT_EXCEPTION_VARYING_ONOFF";
	public static final String ERR_EXCEP_DRC_UNABLE_TO_UNSET = "ERR_EXCEP_DRC_UNABLE_TO_UNSET";
	public static final String ERR_GOT_EXCEPTION_GETTING_DRCNAME_INDEX = "ERR_GOT_EXCEPTION_GETTING_DRCNAME_INDEX";
	public static final String NFO_VIRTUAL_RES = "NFO_VIRTUAL_RES";
	/**
	 * Fixed text for a virtual slot ID that is already in use.
	 */
	public static final String ERR_SLOT_EXISTS = "ERR_SLOT_EXISTS";
	public static final String ERR_INVALID_DOES_NOT_EXISTS = "ERR_INVALID_DOES_NOT_EXISTS";
	/**
	 * Fixed texts separating a failed RMC or vary operation from one whose rollback also failed.
	 */
	public static final String ERR_RMC_OPERATION_FAILED = "ERR_RMC_OPERATION_FAILED";
	public static final String ERR_RMC_RESET_FAILED = "ERR_RMC_RESET_FAILED";
	public static final String ERR_VARYONOFF_RESET_FAILED = "ERR_VARYONOFF_RESET_FAILED";
	/**
	 * Holds the same text as NFO_VIRTUAL_RES under a different key; the two are looked up
	 * independently.
	 */
	public static final String INFO_VIRTUAL_RES = "INFO_VIRTUAL_RES";
	/**
	 * {0} is the resource added; the text ends with a newline, like the other completion lines.
	 */
	public static final String INFO_ADD_SUCC = "INFO_ADD_SUCC";
	/**
	 * Fixed texts for rejected trunk adapter and trunk priority values.
	 */
	public static final String ERR_INVALID_TRUNK_VALUE = "ERR_INVALID_TRUNK_VALUE";
	public static final String ERR_INVALID_TRUNK_PRIORITY_VALUE = "ERR_INVALID_TRUNK_PRIORITY_VALUE";
	/**
	 * {0} is the memory amount that was rejected because it is not a whole multiple of the region
	 * size. For example, 300 against a region size of 256 fails the rule.
	 */
	public static final String INVALID_MEM_PARM_VALUE_NOT_MULTIPLE = "INVALID_MEM_PARM_VALUE_NOT_MULTIPLE";
	/**
	 * The eight *_CURRENT_EQUAL texts are fixed. The plain forms describe a request that crosses
	 * the profile limit, and the forms ending in 1 describe a partition already at that limit.
	 */
	public static final String ERR_MEM_REMOVE_MIN_CURRENT_EQUAL = "ERR_MEM_REMOVE_MIN_CURRENT_EQUAL";
	public static final String ERR_MEM_REMOVE_MIN_CURRENT_EQUAL1 = "ERR_MEM_REMOVE_MIN_CURRENT_EQUAL1";
	public static final String ERR_MEM_ADD_MAX_CURRENT_EQUAL = "ERR_MEM_ADD_MAX_CURRENT_EQUAL";
	public static final String ERR_MEM_ADD_MAX_CURRENT_EQUAL1 = "ERR_MEM_ADD_MAX_CURRENT_EQUAL1";
	public static final String ERR_CPU_REMOVE_MIN_CURRENT_EQUAL = "ERR_CPU_REMOVE_MIN_CURRENT_EQUAL";
	public static final String ERR_CPU_REMOVE_MIN_CURRENT_EQUAL1 = "ERR_CPU_REMOVE_MIN_CURRENT_EQUAL1";
	public static final String ERR_CPU_ADD_MAX_CURRENT_EQUAL = "ERR_CPU_ADD_MAX_CURRENT_EQUAL";
	public static final String ERR_CPU_ADD_MAX_CURRENT_EQUAL1 = "ERR_CPU_ADD_MAX_CURRENT_EQUAL1";
	/**
	 * Two arguments, {0} processing units and {1} the least number of virtual processors allowed
	 * for them. The text begins with a space.
	 */
	public static final String ERR_CPU_VIR_PROC_PROC_UNIT = "ERR_CPU_VIR_PROC_PROC_UNIT";
	/**
	 * {0} is the processing unit value that breaks the whole-multiple rule in the text.
	 */
	public static final String ERR_CPU_PROC_UNIT_100 = "ERR_CPU_PROC_UNIT_100";
	/**
	 * {0} is the 5250 CPW percentage entered and {1} the bound it crossed: the maximum for the
	 * first form, the minimum for the second.
	 */
	public static final String ERR_MAX_INT_PERF_REMOVE = "ERR_MAX_INT_PERF_REMOVE";
	public static final String ERR_MIN_INT_PERF_REMOVE = "ERR_MIN_INT_PERF_REMOVE";
	public static final String ERR_NEG_VALUE = "ERR_NEG_VALUE";
	/**
	 * Headings for partial memory results. Each ends with a colon so detail appended after it
	 * reads as its body.
	 */
	public static final String DLPAR_ADD_MEM = "DLPAR_ADD_MEM";
	public static final String DLPAR_REM_MEM = "DLPAR_REM_MEM";
	public static final String DLPAR_MOVE_MEM = "DLPAR_MOVE_MEM";
	/**
	 * {0} is the MB actually removed and {1} the MB requested. For example, 512 and 1024 give
	 * "Amount of memory removed: 512 MB of 1024 MB." The text ends with a colon so the operating
	 * system output can follow it.
	 */
	public static final String DLPAR_REM_FAIL_REASON = "DLPAR_REM_FAIL_REASON";
	/**
	 * Like the ERR_RMC_* family, with {0} operation and {1} resource, but {2} is the partition
	 * name and no counts are given.
	 */
	public static final String ERR_CONC_MAINT_RMC_CMD_EXCEPTION = "ERR_CONC_MAINT_RMC_CMD_EXCEPTION";	
	public static final String ERR_CONC_MAINT_RMC_CMD_ERROR_NO_OUT = "ERR_CONC_MAINT_RMC_CMD_ERROR_NO_OUT";
	/**
	 * Five arguments: {2} partition, {3} standard output and {4} standard error. Compared with
	 * ERR_RMC_CMD_ERROR, the partition takes slot 2 and the output slots move down.
	 */
	public static final String ERR_CONC_MAINT_RMC_CMD_ERROR = "ERR_CONC_MAINT_RMC_CMD_ERROR";
	/**
	 * Six arguments: {2} partition, {3} the command run, {4} standard output and {5} standard
	 * error.
	 */
	public static final String ERR_CONC_MAINT_RMC_AIX_CMD_ERROR = "ERR_CONC_MAINT_RMC_AIX_CMD_ERROR";
	/**
	 * Capitalized operation words. REMOVE_OPERATION and ADD_OPERATION repeat the texts of REMOVE
	 * and ADD under separate keys.
	 */
	public static final String QUERY_OPERATION = "QUERY_OPERATION";
	public static final String REMOVE_OPERATION = "REMOVE_OPERATION";
	public static final String ADD_OPERATION = "ADD_OPERATION";
	/**
	 * Each *_SYS_EVENT text through REMOVE_VIRTUAL_IO_FAILURE_SYS_EVENT follows one shape: "{0}
	 * DLPAR <operation> <resource> resources succeeded|failed {1}". {0} is placed before the
	 * phrase and {1} after it; for example, "lpar1" and "(512 MB)" give "lpar1 DLPAR Add memory
	 * resources succeeded (512 MB)".
	 */
	public static final String ADD_MEM_SYS_EVENT = "ADD_MEM_SYS_EVENT";
	public static final String ADD_MEM_FAILURE_SYS_EVENT = "ADD_MEM_FAILURE_SYS_EVENT";
	public static final String REMOVE_MEM_SYS_EVENT = "REMOVE_MEM_SYS_EVENT";
	public static final String REMOVE_MEM_FAILURE_SYS_EVENT = "REMOVE_MEM_FAILURE_SYS_EVENT";
	public static final String MOVE_MEM_SYS_EVENT = "MOVE_MEM_SYS_EVENT";
	public static final String MOVE_MEM_FAILURE_SYS_EVENT = "MOVE_MEM_FAILURE_SYS_EVENT";
	public static final String ADD_CPU_SYS_EVENT = "ADD_CPU_SYS_EVENT";
	public static final String ADD_CPU_FAILURE_SYS_EVENT = "ADD_CPU_FAILURE_SYS_EVENT";
	public static final String REMOVE_CPU_SYS_EVENT = "REMOVE_CPU_SYS_EVENT";
	public static final String REMOVE_CPU_FAILURE_SYS_EVENT = "REMOVE_CPU_FAILURE_SYS_EVENT";
	public static final String MOVE_CPU_SYS_EVENT = "MOVE_CPU_SYS_EVENT";
	public static final String MOVE_CPU_FAILURE_SYS_EVENT = "MOVE_CPU_FAILURE_SYS_EVENT";
	/**
	 * I/O and virtual I/O event texts keep the same two-slot shape as the memory and processor
	 * ones. Virtual I/O has add and remove forms but no move form.
	 */
	public static final String ADD_IO_SYS_EVENT = "ADD_IO_SYS_EVENT";
	public static final String ADD_IO_FAILURE_SYS_EVENT = "ADD_IO_FAILURE_SYS_EVENT";
	public static final String REMOVE_IO_SYS_EVENT = "REMOVE_IO_SYS_EVENT";
	public static final String REMOVE_IO_FAILURE_SYS_EVENT = "REMOVE_IO_FAILURE_SYS_EVENT";
	public static final String MOVE_IO_SYS_EVENT = "MOVE_IO_SYS_EVENT";
	public static final String MOVE_IO_FAILURE_SYS_EVENT = "MOVE_IO_FAILURE_SYS_EVENT";
	public static final String ADD_VIRTUAL_IO_SYS_EVENT = "ADD_VIRTUAL_IO_SYS_EVENT";
	public static final String ADD_VIRTUAL_IO_FAILURE_SYS_EVENT = "ADD_VIRTUAL_IO_FAILURE_SYS_EVENT";
	public static final String REMOVE_VIRTUAL_IO_SYS_EVENT = "REMOVE_VIRTUAL_IO_SYS_EVENT";
	public static final String REMOVE_VIRTUAL_IO_FAILURE_SYS_EVENT = "REMOVE_VIRTUAL_IO_FAILURE_SYS_EVENT";
	
	/**
	 * Fixed text for an operation that needs an activated profile.
	 */
	public static final String PARTITION_NOT_ACTIVATED = "PARTITION_NOT_ACTIVATED";
	/**
	 * {0} is the MB added, {1} the MB requested and {2} the partition. For example, 256, 512 and
	 * "lpar1" give "256 MB out of 512 MB memory is added to the partition: lpar1".
	 */
	public static final String CM_PARTITIAL_MEM_RESOURCES_ADDED = "CM_PARTITIAL_MEM_RESOURCES_ADDED"; 
	/**
	 * Only one argument: the partition, at {0} here rather than at {2} as in the partial form.
	 */
	public static final String CM_MEM_RESOURCES_ADD_FAILED = "CM_MEM_RESOURCES_ADD_FAILED"; 	
	/**
	 * {0} CPUs added, {1} requested and {2} the partition, in the same order as the memory partial
	 * form.
	 */
	public static final String CM_PARTITIAL_CPU_RESOURCES_ADDED = "CM_PARTITIAL_CPU_RESOURCES_ADDED"; 
	/**
	 * The partition is {0}, as in CM_MEM_RESOURCES_ADD_FAILED.
	 */
	public static final String CM_CPU_RESOURCES_ADD_FAILED = "CM_CPU_RESOURCES_ADD_FAILED"; 
	
	/**
	 * Fixed text for a removal that would go below runtime minimum memory. The add, remove and
	 * move quantity texts that follow give no value.
	 */
	public static final String DLPAR_BELOW_MEMORY_RUNTIME_MIN = "DLPAR_BELOW_MEMORY_RUNTIME_MIN";
	public static final String INVALID_ADD_QUANTITY_ARGUMENT_SPECIFIED = "INVALID_ADD_QUANTITY_ARGUMENT_SPECIFIED";
	public static final String INVALID_REMOVE_QUANTITY_ARGUMENT_SPECIFIED = "INVALID_REMOVE_QUANTITY_ARGUMENT_SPECIFIED";
	public static final String INVALID_MOVE_QUANTITY_ARGUMENT_SPECIFIED = "INVALID_MOVE_QUANTITY_ARGUMENT_SPECIFIED";
	/**
	 * States the ordering rule between the minimum memory and the runtime minimum memory.
	 */
	public static final String MIN_MEM_GT_EQ_RUNTIME_MIN_MEM = "MIN_MEM_GT_EQ_RUNTIME_MIN_MEM";
	/**
	 * Title with a trailing space, like the processor titles ADD_PROC to MOVE_PROC.
	 */
	public static final String MOVE_MEM = "MOVE_MEM";
	/**
	 * Fixed text stating that a move needs at least two running partitions able to do DLPAR.
	 */
	public static final String DEST_DLPAR_MOVE_ERR = "DEST_DLPAR_MOVE_ERR";
	/**
	 * Dialog title; the four DEST_*_ABOVE_MAX texts that follow name which destination limit a
	 * move would cross.
	 */
	public static final String DLPAR_CPU_INVALID_INPUT_TITLE = "DLPAR_CPU_INVALID_INPUT_TITLE";
	public static final String DEST_PROC_UNITS_ABOVE_MAX = "DEST_PROC_UNITS_ABOVE_MAX";
	public static final String DEST_VIRTUALPROCS_ABOVE_MAX = "DEST_VIRTUALPROCS_ABOVE_MAX";
	public static final String DEST_PROCS_ABOVE_MAX = "DEST_PROCS_ABOVE_MAX";
	public static final String DEST_CPW_5250_ABOVE_MAX  = "DEST_CPW_5250_ABOVE_MAX";
	/**
	 * Fixed text for the rule that pending memory must be a whole number of LMBs.
	 */
	public static final String PEND_MEM_MUST_BE_A_MULTIPLE_OF_LMB = "PEND_MEM_MUST_BE_A_MULTIPLE_OF_LMB";
	/**
	 * Short titles, with no placeholders, for the modify and add/remove processor panels.
	 */
	public static final String MODIFYING_CPU = "MODIFYING_CPU";
	public static final String MODIFYING_MEMORY = "MODIFYING_MEMORY";
	public static final String ADD_REMOVE_PROC_RESOURCES = "ADD_REMOVE_PROC_RESOURCES";
	/**
	 * Fragments without a trailing space or placeholder, so whatever the caller appends is joined
	 * directly after "is:" or "is".
	 */
	public static final String PROC_IO_STD_ERR_STRING = "PROC_IO_STD_ERR_STRING";
	public static final String RMC_RETURN_CODE_STRING = "RMC_RETURN_CODE_STRING";
	public static final String AIX_RETURN_CODE_STRING = "AIX_RETURN_CODE_STRING";
	

	
	/**
	 * Rows of {key, text}, where index 0 is one of the key constants and index 1 its English text.
	 * ListResourceBundle copies the rows into its lookup map, so row order does not affect lookup,
	 * and a repeated key would leave only the later row's text. A row with a null key or null text
	 * makes that copy throw NullPointerException. The field is final, but the inner arrays can
	 * still be written by code in the same package.
	 */
	static final Object[][] _contents = {
		{ DLPARLogInfo, "DLPAR" },	
	    { MODIFYING_LHEA, "Modifying LHEA" },
	    { REMOVE_MOVE_LHEA, "Remove / Move Logical HEA Resources" },
	    { ADD_LHEA, "Add Logical HEA Resources" },
	    { CONFIGURE_LHEA, "The Physical Port selected already has a Logical Port assigned to it." +
	    		" Please select another Physical Port." },
		{ INVALID_RESOURCE_TYPE, "Invalid resource type specified." },
		{ INVALID_OPERATION_TYPE, "Invalid operation type specified." },		
		{ INVALID_MANAGED_SYSTEM, "Unable to find managed system with mmm*ssss {0}" },
		{ INVALID_PARTITION_NAME, "Unable to find a logical partition named {0} defined in this managed system" },
		{ MISSING_REQUIRED_TARGET_ARG, "Missing required target partition." },
		{ MISSING_REQUIRED_SOURCE_ARG, "Missing required source partition." },
		{ MISSING_REQUIRED_MANAGED_SYSTEM, "Missing required managed system." },
		{ MISSING_REQUIRED_QUANTITY, "Missing required quantity argument." },
		{ MISSING_REQUIRED_SLOT, "Missing required slot argument." },
		{ MISSING_ARGUMENTS, "Not enough arguments specified." },
		{ VIRTUAL_ADD_REMOVE_ETHERNET , "Add / Remove Ethernet Adapters" },
		{ VIRTUAL_ADD_REMOVE_SCSI , "Add / Remove SCSI Adapters" },
		{ VIRTUAL_ADD_REMOVE_SERIAL , "Add / Remove Serial Adapters" },
		{ INVALID_QUANTITY_ARGUMENT_SPECIFIED, "Invalid quantity argument specified." },
		{ INVALID_ID_ARGUMENT_SPECIFIED, "Invalid id argument specified." },
		{ INVALID_TIMEOUT_ARGUMENT_SPECIFIED, "Invalid timeout argument specified." },
		{ INVALID_SLOT_ARGUMENT_SPECIFIED, "Invalid slot argument specified." },
		{ INVALID_DETAIL_LEVEL, "Invalid detail level value." },
		
		// Error Messages
		{ DLPAR_COMMAND_FAILED, "The dynamic logical partitioning requested could not be completed due to " +
			"unknown error(s) in the local system.  Please retry the operation." },
		{ DRMGR_FAILED, "The operating system drmgr command failed.  Please consult the " +
			"appropriate operating system log files for further information and retry " +
			"the operation if desired." },
		{ UNALLOCATED_CPU, "There are {0} unallocated processors in managed system {1}." },
		{ UNALLOCATED_MEM, "Logical Memory Block (LMB) size in megabytes :\t\t{0}\nTotal available LMBs :\t\t\t\t\t{1}\n"},
		{ ALLOCATED_CPU, "Number of processors allocated :\t\t{0}\nMinimum number of processors defined :\t\t{1}\nMaximum number of processors defined :\t\t{2}"},
		{ ALLOCATED_MEM, "Number of LMBs allocated :\t\t\t{0}\nMinimum number of LMBs defined :\t\t{1}\nMaximum number of LMBs defined :\t\t{2}"},
		{ NO_DLPAR_CAPABILITY, "Partition {0} does not support dynamic logical partitioning operations." },
		{ INVALID_LPAR_STATE, "Partition {0} is not in the correct state to perform dynamic logical partitioning operations." },
		{ UNALLOCATED_SLOT, "The slot is not currently assigned to the partition." },
		{ SLOT_ALREADY_ASSIGNED, "The slot is currently assigned to partition {0}." },
		{ CPU_REQUIREMENT_NOT_MET, "The operation cannot be completed because it does not satisfy the " +
			"current minimum or maximum processor requirement set for partition {0}" },
		{ UNABLE_TO_FREE_PROCESSOR, "There are currently no more free processors to perform the request." },
		{ UNABLE_TO_FREE_SLOT, "The slot cannot be removed from partition {0} because it is a required slot." },
		{ DLPAR_ABOVE_FREE_RESOURCES, "The quantity to be added exceeds the available resources. There are {0} resources currently available. Please retry command." },
		{ DLPAR_ABOVE_FREE_PROCUNIT_RESOURCES, "The quantity to be added exceeds the available resources. There are {0} processing units currently available. Please retry command." },
		{ ERR_O_LMB_SIZE, "The LMB size is 0." },
		{ ERR_CANNOT_GET_LPAR_STATE, "Cannot get logical partition states or definitions." },
		{ ERR_CANNOT_GET_CPU_INFO, "Cannot retrieve processor information." },
		{ ERR_RMC_CMD_EXCEPTION, "{0} operation for {1} resource did not finish completely.  The " +
			"requested number was {2}.  The success number is {3}." },
		{ ERR_RMC_CMD_EXCEPTION_2, "{0} operation for {1} resource failed." },
		{ ERR_RMC_CMD_ERROR_NO_OUT, "{0} operation for {1} has completed, but only {3} out of {2} " +
			"were successful. The partition standard output/error is not available." },
		{ ERR_RMC_CMD_ERROR_NO_OUT_2, "{0} operation for {1} resource failed.  The RPA partition " +
			"standard output/error is not available." },
		{ ERR_RMC_CMD_ERROR, "{0} operation for {1} has completed, but only {3} out of {2} were " +
			"successful. The partition standard output is:\n {4}\nThe partition standard error is:\n{5}"},
		{ ERR_NO_CPU_MOVE_DEST, "No logical partition has been selected as a destination for the " +
			"processor move operation." },
		{ ERR_NO_CPU_SEL, "The number of processors selected is equal to or less than 0." },
		{ ERR_NO_MEM_MOVE_DEST, "No logical partition has been selected as a destination for the " +
			"memory move operation." },
		{ ERR_NO_MEM_SEL, "The amount of memory selected is equal to or less than 0 MB." },
		{ ERR_MEM_MAX_ADD, "You have attempted to add {0} MB of memory, which is larger than the " +
			"maximum allowed value of {1} MB." },
		{ ERR_MEM_MAX_REMOVE, "You have attempted to remove {0} MB of memory, which is larger than " +
			"the maximum allowed value of {1} MB." },
		{ ERR_MEM_MAX_MOVE, "You have attempted to move {0} MB of memory, which is larger than the " +
			"maximum allowed value of {1} MB." },
		{ ERR_NO_SLOT_MOVE_DEST, "No logical partition has been selected as a destination for the " +
			"I/O slot move operation." },
		{ ERR_NO_SLOT_SEL, "No I/O slot has been selected." },
		{ ERR_ADAPTER_SEL, "You must first select one or more I/O adapters to perfom this operation." },
		{ ERR_GUI_EXCEPTION, "An unknown DLPAR error has occured.  Try the operation again.\n" },
		{ ERR_DLPAR_NOT_ENABLED, "The selected logical partition is not enabled for dynamic logical partitioning operations." },
		{ ERR_NO_CPU_RES, "There are no processors available for dynamic logical partitioning on this partition." },
		{ ERR_NO_MEM_RES, "There is no memory available for dynamic logical partitioning on this partition." },
		{ ERR_NO_SLOT_RES, "There are no I/O slots available for dynamic logical partitioning on this partition."},
		{ GB_LABEL, "GB"},
		{ MB_LABEL, "MB"},
		{ SLOT_LABEL, "Slot"},
		{ ERR_NO_MATCHING_SLOT, "The I/O slot cannot be found.  Make sure that the correct slot ID and unit ID were entered."},
		{ ERR_RMC_AIX_CMD_ERROR, "{0} operation for {1} has completed, but only {3} out of {2} " +
			"were successful. \nThe partition command is:\n{4}\n\nThe partition standard output is:" +
			"\n {5}\nThe partition standard error is:\n{6}" },
		{ ERR_SLOT_NOT_STOPPED, "The I/O slot was expected to be stopped but is running." },
		{ ERR_SLOT_NOT_RUNNING, "The I/O slot was expected to be running but is stopped." },
		{ ERR_SLOT_STATUS, "The I/O slot has an invalid status." },
		{ ERR_SLOT_SAME_GROUP, "There is an I/O slot in the same group that has an invalid state or status." },
		{ ERR_SLOT_REQUIRED, "The I/O slot is required.  It cannot be moved or removed." },
		{ ERR_SLOT_NOT_MATCH, "The given I/O slot ID and unit ID do not match.  The I/O slot cannot be found." },
		{ ERR_SLOT_SRC_PAR, "The requested I/O slot does not belong to the source partition." },
		{ ERR_SLOT_ALREADY_OWNED, "The requested I/O slot is already owned by the partition." },
		{ ERR_SLOT_OWNER_STATE, "The partition owning this I/O slot is currently in a state where this configuration change is not allowed. Rebuild the managed system and try again." },
		{ ERR_UNABLE_GATHER_IO_INFO, "Unable to gather I/O information of the managed system." },
		{ ERR_PHYP_EXT_ERR_DEF, "The firmware operation failed with extended error." },
		{ ERR_SLOT_ASSIGNMENT_FAILED, "Unable to assign the requested I/O slot to the target partition." },
		{ ERR_SLOT_ADD_FAILED, "Unable to add the requested I/O slot to the target partition." },
		{ ERR_SLOT_OP_FAILED, "The dynamic logical partitioning operation failed." },
		{ ERR_SLOT_ACCESS, "User does not have the proper authorization or permission to execute this task." },
		{ ERR_CANNOT_ASSIGN_STORAGE_DEVICE_UNDER_IOP, "Cannot assign a storage device under I/O processor to an RPA partition."},
		{ ERR_SLOT_INVALID_STATE, "The I/O slot is not in a proper state to set ownership." },	
		
		{ HEA_VALIDATION_FAILED, "Wrong HEA Drc Index value," +
				"  Make sure that the correct HEA ID  entered" },
		{ PORT_GROUP_VALIDATION_FAILED, "Wrong Port group Id value," +
				"  Make sure that the correct Port group Id entered" },
		{ LOGICAL_PORT_VALIDATION_FAILED, "Wrong Logical Port Id value," +
				"  Make sure that the correct Logical Port Id entered" },
		{ LOGICAL_PORT_NOT_ASSIGNED, "Logical Port Id value is not assigned to any partition, " +
				"Check the value for Logical Port id" },		
		
		{ ERR_CANNOT_GET_PHB_INFO, "Unable to PCI Host Bridge information." },
		{ ERR_PHB_ADD_FAILED, "Unable to add a PCI Host Bridge to the partition." },
		{ ERR_CANNOT_SET_LPAR_SLOT_DEF, "Unable to set logical partition's slot definition state." },
		{ ERR_SLOT_HMC, "The I/O slot dynamic logical partitioning operation failed.  " +
			"Here are the I/O Slot IDs that failed and the reasons for failure:\n" },
		{ ERR_CPU_HMC, "The processor dynamic logical partitioning operation failed.  There are not " +
			"enough non-disabled processors to perform the operation.  The requested processor " +
			"number was {0}, and the success number is {1}.\n" },
		{ ERR_HMC_EXCEPTION, "The dynamic logical partitioning operation failed.\n" },
		{ ERR_OUT_OF_SYNC, "The dynamic logical partitioning operation failure may cause the data in " +
			"the HMC and partition to be out of sync.\n" },
		{ ERR_CSP_MEM_OUT_SYNC, "The managed system''s memory amounts are out of synch.  The allocated " +
			"memory is {0} MB; the paging table size is {1} MB.; the requested memory is {2} MB." },
		{ RMC_AIX_RETURN_CODE, "The return code is {0}. The partition return code is {1}."},
		{ RMC_AIX_SHUTDOWN_FAILURE, "The shutdown operation on the logical partition failed. The " +
			"return code is {0}.\n" },
		{ RMC_LINUX_SHUTDOWN_FAILURE, "The logical partition could not be shut down because the HMC''s " +
			"communication to the partition failed.  The return code is {0}.\n" },
		{ INFO_ADD_AIX, "AIX adding {0} .....\n."}, 
		{ INFO_ADD_RPA, "RPA adding {0} .....\n."},
		{ INFO_REMOVE_AIX, "AIX removing {0} .....\n"},
		{ INFO_REMOVE_RPA, "RPA removing {0} .....\n" },
		{ INFO_ADD_HMC, "HMC adding {0} ......\n"},
		{ INFO_REMOVE_HMC, "HMC removing {0} ......\n"},
		{ INFO_MOVE_HMC, "HMC moving {0} ......\n"},
		{ INFO_HMC_ROLLBACK_ADD, "HMC rollback after AIX failed while adding {0} ......\n"},
		{ INFO_HMC_ROLLBACK_REMOVE, "HMC rollback after AIX failed while removing {0} .....\n"},
		{ INFO_ADD_AIX_SUCC, "AIX add {0} operation finished successfully.\n"},
		{ INFO_REMOVE_AIX_SUCC, "AIX remove {0} operation finished successfully.\n"},
		{ INFO_ADD_HMC_SUCC, "HMC add {0} operation finished successfully.\n"},
		{ INFO_REMOVE_HMC_SUCC, "HMC remove {0} operation finished successfully.\n"},
		{ INFO_MOVE_HMC_SUCC, "HMC move {0} operation finished successfully.\n"},
		{ INFO_HMC_ROLLBACK_SUCC, "HMC rollback operation finished successfully.\n"},
		{ INFO_CPU_RES, "processor"},
		{ INFO_PROCESSING_RES, "processing resources" },
		{ INFO_MEM_RES, "memory"},
		{ INFO_SLOT_RES, "I/O slot"},
		{ INFO_CPU_SUCCESS, "Processor dynamic logical partitioning operation finished successfully." },
		{ INFO_MEM_SUCCESS, "Memory dynamic logical partitioning operation finished successfully." },
		{ INFO_SLOT_SUCCESS, "I/O slot dynamic logical partitioning operation finished successfully." },
		{ INFO_DLPAR_PROGRESS, "Dynamic Logical Partitioning operation in progress. Please wait.  " },
		{ PARTITION_MEMORY_NOT_REQUIRE_RECOVERY, "The partition entered does not require any memory to be restored." },
		{ NO_RECOVERABLE_MEMORY, "There are no memory resources in the system that need to be restored." },
		{ PROCESSOR_NOT_RECOVERABLE, "The processor with the processor ID entered is not able to be restored. Please try again." },
		{ NO_RECOVERABLE_PROCESSORS, "There are no processors in the system that need to be restored." },
		{ IO_DEVICE_NOT_RECOVERABLE, "The I/O device with the slot ID  and unit ID entered is not able to be restored." },
		{ NO_RECOVERABLE_IO, "There are no I/O resources in the system that need to be restored." },
		{ RECOVER_CPU_ERR, "An error occurred while trying to restore stopped processors." +
			"There were {0} processors restored before the error occurred." },
		{ RECOVER_MEM_ERR, "An error occurred while trying to correct the requested memory value. There were {0} partitions that were corrected." },
		{ RECOVER_SLOT_ERR, "An error occurred while trying to restore stopped I/O devices. There were {0} devices restored before the error occurred." },
		{ INFO_DLPAR_MEM_WARNING, "This operation could take longer than {0} minutes, although this will vary by the workload on the logical partition.\n" +
		                          "If you would like to limit the time within which this operation should complete, please click No and select a Timeout setting greater than 0, otherwise click Yes." },
		{ INFO_MEM_DLPAR_CONFIRM, "Memory Dynamic Logical Partitioning Confirmation" },
		{ ERR_NO_MATCHING_SLOT1, "The I/O slot cannot be found or it is required.  Make sure that " +
			"the valid slot ID and unit ID were entered."},
		{ IO_DEVICE_PHYS_LOC_NOT_RECOVERABLE, "The I/O device with the physical location entered is not able to be restored." },
		{ ERR_MAX_CPU_ADD, "You have attempted to add {0} processors, which is larger than the maximum allowed value {1}." },
		{ ERR_MAX_CPU_REMOVE, "You have attempted to remove {0} processors, which is larger than the maximum allowed value {1}."},
		{ ERR_MAX_CPU_MOVE, "You have attempted to move {0} processors, which is larger than the maximum allowed value {1} in the destination partition." },
		{ COMMAND_LINE_ERROR_REQUIRED_PARAMETERS_SPECIFIC, "The command entered is either missing a required parameter or a parameter value is invalid. The missing " +
		  "or invalid parameters are {0}. Please check your entry and retry the command." },
		 { PARTITION_NOT_FOUND, "The partition entered was not found. Please check your entry and retry the command." },
		 { DLPAR_CPU_CAPABILITY_ERR, "This partition is not capable of adding, removing, or moving processors dynamically." },
		 { DEST_DLPAR_CPU_CAP_ERR, "The destination partition is not capable of adding, removing, or moving processors dynamically." },
		 { DLPAR_BELOW_CPU_MIN, "Your processor request goes below the profile''s required processor limit. You can remove or move {0} or fewer processors. Please retry the operation." },
		 { DLPAR_BELOW_PROCUNIT_MIN, "Your request goes below the profile''s required processing unit limit. You can remove or move {0} or fewer processing units. Please retry the operation." },
		 { DLPAR_BELOW_VPROC_MIN, "Your request goes below the profile''s required virtual processor limit. You can remove or move {0} or fewer virtual processors. Please retry the operation." },
		 { DLPAR_ABOVE_CPU_MAX, "Your processor request exceeds the profile''s maximum processor limit.  You can add or move up to {0} processors. Please retry the operation." },
		 { DLPAR_ABOVE_PROCUNIT_MAX, "Your request exceeds the profile''s maximum processing unit limit.  You can add or move up to {0} processing units. Please retry the operation." },
		 { DLPAR_ABOVE_VPROC_MAX, "Your request exceeds the profile''s maximum virtual processor limit.  You can add or move up to {0} virtual processors. Please retry the operation." },
		 { DLPAR_FRACTIONAL_PROCUNITS_ERROR, "You cannot move fractional processing units to a partition using dedicated processors.  Please retry the operation." },
		 { DLPAR_VIRTUAL_TO_DEDICATED_ERROR, "Virtual processors cannot be moved to a partition that uses dedicated processors.  Virtual processors can be moved only to logical partitions that use the shared processor pool.  "},
		 { SOURCE_DLPAR_MEM_CAP_ERR, "This partition is not capable of adding, removing, or moving memory dynamically." },
		 { DEST_DLPAR_MEM_CAP_ERR, "The destination partition is not capable of adding, removing, or moving memory dynamically." },
		 { SOURCE_PARTITION, "Source partition" },
		 { DESTINATION_PARTITION, "Destination partition" },
		 { DLPAR_ABOVE_MEM_MAX, "Your memory request exceeds the profile''s maximum memory limit. You can add or move up to {0} MB''s of memory. Please retry the operation." },
		 { DLPAR_BELOW_MEM_MIN, "Your memory request goes below the profile''s minimum memory limit. You can remove or move up to {0} MB of memory. Please retry the operation." },
		 { DLPAR_BELOW_RUNTIME_MEM_MIN, "Your memory request goes below the partition''s runtime minimum memory limit. You can remove or move up to {0} MB of memory. Please retry the operation." },
		 { DLPAR_ABOVE_AVAILABLE_MEM, "Your memory request exceeds the total available memory of the managed system. You can add up to {0} MB of memory. Please retry the operation." },
		 { DLPAR_CEC_POWERED_OFF, "The managed system is powered off.  You must power on the managed system for a dynamic LPAR operation." },
		 { DLPAR_IO_SLOT_CAPABILITY_ERR,  "This partition is not capable of adding, removing, or moving I/O slots dynamically." },
		 { DEST_DLPAR_IO_SLOT_CAPABILITY_ERR, "Destination partition is not capable of adding, removing, or moving I/O slots dynamically." },
		 { DLPAR_CEC_NOT_CAPABLE, "Since the managed system is not capable of dynamic logical partitioning, resources can not be unassigned." },
		 { DLPAR_CEC_NOT_CAPABLE_MEM, "Since the managed system is not capable of dynamic logical partitioning, requested memory values can not be corrected." },
		 { TARGET_PARTITION_DLPAR_NOT_ENABLED, "Dynamic logical partitioning operation is not enabled on the target partition. The move operation will fail if dynamic logical partitioning is not enabled on the source and target partitions. Please check your entry and retry the command." },
		 { AND, "and" },
		 { DLPAR_ABOVE_FREE_RESOURCES_1, "The quantity to be added exceeds the available resources. " },
		 { DLPAR_ABOVE_FREE_RESOURCES_2, "  resources currently available. Please  retry the command."},
		 { COMMAND_LINE_INVALID_PARAMETERS, "An invalid parameter was entered for this command. Please try again"},
		 { CHHWRES_HELP, "Usage: chhwres -r [mem|cpu|slot|led] -o [a|r|m|s] -m \"managed system\" \n"			+ 
				                                      "                  [-p \"source partition name\"][-t \"target partition name\"] \n"			+
				                                      "                  (([-i \"unit id\"][-s <slot id>]) | ([-l \"physical location\"]))\n"				+
				                                      "                  [-q <quantity>][-w timeout][-d <detail level>][-v \"LED setting\"]\n"				+
				                                      "                  [-x <LED index>][-y \"LED type\"][--help]\n"				+
                      		                          "\n"																					+
                                                      "    --help                       - print this message \n"     						+
                                                      "    -d <detail level>            - an integer between 0 and 5 to specify the level \n"		+
                                                      "                                   detail that should be displayed upon return of \n"		+
                                                      "                                   the change hardware configuration operation \n"			+
                                                      "    -i <unit MTMS>             - the id, e.g. Machine Type and Serial Number \n"			+ 
                                                      "                                   of an I/O slot's scoping unit. Should not be \n"			+	 
                                                      "                                   specified if the resource type is not slot. \n"			+		
				                                      "    -l <\"physical location\">     - the physical location of the I/O device to \n"			+
				                                      "                                   operate on.\n"										+
                                                      "    -m <\"managed system\">       - the name of the managed system to execute the\n"		+
                                                      "                                    hardware configuration change. If there are\n"			+
                                                      "                                    multiple managed systems with the same\n"				+
                                                      "                                    user-defined name, specify the managed system\n"		+
                                                      "                                    name enclosed in double quotes and of the\n"			+
                                                      "                                    form mmmm*ssss where mmmm is the machine\n"				+
                                                      "                                    type, and ssss is the serial number of the\n"			+
                                                      "                                    managed system.\n"										+	 			
                                                      "    -o <operation>               - the change hardware configuration operation \n"			+  
                                                      "                                   m indicates a move operation \n"							+
                                                      "                                   a indicates an add operation \n"							+
                                                      "                                   r indicates a remove operation \n"						+
                                                      "                                   s indicates a set operation (for LED only) \n"			+
                                                      "    -p <\"partition name\">        - the partition to execute the change hardware \n"			+
                                                      "                                   configuration operation. The name specified must be \n"	+
                                                      "                                   enclosed in double quotes. \n"							+
                                                      "    -q <quantity>                - the integer quantity that represents the number \n"		+
                                                      "                                   of processors to dynamically logical partitioning, or \n"	+
                                                      "                                   number of LMBs if memory. This argument should not \n"	+
                                                      "                                   be specified for slot resources. \n"						+
                                                      "    -r <\"resource type\">         - the type of resource \n"								+
                                                      "                                   value can be cpu, mem, slot, or led \n"					+ 
                                                      "    -s <\"slot id\">               - the slot number of a PCI slot. Only specify \n"			+
                                                      "                                   this argument for slot resources. \n"						+
                                                      "    -t <\"partition name\">        - the target partition to execute the change hardware \n"	+
                                                      "                                   configuration operation. The name specified must \n"		+
                                                      "                                   be enclosed in double quotes. This argument is only \n"	+
                                                      "                                   valid for move operations. \n"							+
                                                      "    -v <\"LED setting\">           - the value to set the led to  \n"						+
                                                      "                                   valid values are on and off. \n"							+
                                                      "    -w <timeout>                 - the elapsed time in minutes after which the change \n" 	+
                                                      "                                   hardware configuration operation will be aborted. \n"		+
                                                      "    -x <LED index>               - the index number of the LED to set. \n"					+
                                                      "    -y <\"LED type\">              - the LED type \n"										+
                                                      "                                   sys indicates system attention \n"						+
                                                      "                                   ident indicates identify. \n"								+
                                                      "\n"																					+  
                                                      "    Example: chhwres -r mem -o m -m \"regatta\" -p \"lpar1\" -t \"lpar2\""},
		 { DLPAR_PEND_CURR_RUNTIME_MISMATCH, "There are some mismatches between pending and current values. Use the force flag to re-sync values"},
		 { LPAR_NOT_IN_RUNNING_STATE, "Partition not in running state" },
		 { RMC_CONNECTION_DOES_NOT_EXIST, "RMC Connection does not exist"},
		 { DLPAR_ZERO_LMB_SIZE, "LMB Unit is Zero"},
		 { RMC_EXCEPTION, "An exception was thrown from an RMC call. The message is: {0}"},
		 { CUR_INT_PER_LT_MAX_INT_PER, "Current 5250 CPW should be less than Maximum 5250 CPW"},
		 { CUR_INT_PER_GT_MIN_INT_PER, "Current 5250 CPW should be greater than minimum 5250 CPW"},
		 { CUR_VIR_PROC_LT_MAX_VIR_PROC, "Current Virtual Processor should be less than Maximum Virtual Processor"},
		 { CUR_VIR_PROC_GT_MIN_VIR_PROC, "Current Virtual Processor should be greater than Minimum Virtual Processor"},
		 { ERR_MAX_CPU_PROC_UNITS_ADD, "You have attempted to add {0} processing units, which is larger than the maximum allowed value {1}."},
		 { ERR_MAX_CPU_PROC_UNITS_REMOVE, "You have attempted to remove {0} processing units, which is larger than the maximum allowed value {1}."},
		 { ERR_MAX_CPU_PROC_UNITS_MOVE, "You have attempted to move {0} processing units, which is larger than the maximum allowed value {1}."},
		 { UNIT, "Unit" },
		 { SLOT, "Slot" },
		 { BUS, "Bus" },
		 { TYPE, "Type" },
		 { SERIAL, "Serial" },
		 { LOCATION, "Location" },
		 { CURRENT, "Description" },
		 { IO_POOL_ID, "I/O Pool Id" },
		 { OWNER, "Owner" },
		 { REQUIRED, "Required" },
		 { REQUIRED_YES, "Yes" },
		 { REQUIRED_NO, "No" },
		 { DYN_CONFIG, "Dynamic Logical Partitioning" },
		 { CONFIG_IO, "Physical Adapter Resources" },
		 { CONFIG_VIO, "Virtual Adapter Resources" },
		 { CONFIG_PROC, "Processor Resources" },
		 { CONFIG_MEM, "Memory Resources" },
		 { ADD, "Add" },
		 { REMOVE, "Remove"  }, 
		 { MOVE, "Move" },
		 { VIRTUAL_IO, "Virtual Adapter Resources" },
		 { VIRTUAL_ADD_REMOVE, "Add / Remove" },
		 { REMOVE_IO, "Remove Physical Adapter Resources" },
		 { MOVE_IO, "Move Physical Adapter Resources" },
		 { UNASSIGNED, "Unassigned" },	 
		 { CANNOT_REMOVE_REQ_SLOTS, "Cannot Remove Required Slots" },
		 { CANNOT_REMOVE_REQ_SLOTID, "The virtual adapter with slot ID {0} cannot be removed at this time. The virtual adapter is specified as ''Required'' in the current active profile. Required slots may not be removed dynamically." },
		 { NO_RMC, "          You are attempting to change resources dynamically on an AIX, Linux, or " + 
		           "virtual I/O server logical partition, and the Hardware Management Console (HMC) " +
		           "cannot connect with the Resource Monitoring and " +
		           "Control (RMC) daemon on the operating system of that logical " +
		           "partition. RMC requires an active LAN connection to the HMC for its " +
		           "resource configuration and management functions.\n"+
		           "Possible causes are as follows:\n" +
		           "The LAN is not configured to connect the HMC and the operating " +
				   "system of the logical partition directly together. (You might choose " +
				   "to configure your LAN in this way for security purposes.)\n"+
				   "The connection between the HMC and the operating system of the " +
		           "logical partition is broken.\n" +
		           "The RMC daemon is not running on the operating system of the logical " +
		           "partition.\n" +
		           "If you want to connect the RMC daemon and the HMC, cancel this " +
		           "operation and fix the problem. If you intentionally configured the " +
		           "LAN to isolate the HMC from the operating system of the logical " +
		           "partition, you can continue the operation. If you continue with this " +
		           "operation, and the operation completes successfully, you must " +
		           "restart the operating system after this operation is complete for the " +
		           "change to take effect." },
			{ NO_RMC_TITLE, "No RMC Connection" },
			{ NO_RMC_CONNECTION, "No RMC connection - {0}" },
			{ OUT_OF_SYNC, "\nYou appear to be running a Workload manager, such as eWLM on the selected partition. It is highly recommended that you shutdown the manager prior to proceeding. If you choose to continue, you should synchronize the current state of the system with that which the workload manager has set. If you choose to continue, you may receive unexpected results" },
			{ EWLM_RUNNING, "Warning - workload manager running"},
			{ ADD_PROC, "Add Processor Resources " },
			{ REMOVE_PROC, "Remove Processor Resources " },
			{ MOVE_PROC, "Move Processor Resources " }, 
			{ AIX, "AIX" },
			{ OS400, "i5/OS" },
			{ OPT_INT_RANGE1, "Optimal 5250 CPW Range for " },
			{ OPT_INT_RANGE2, " processing unit is " },
			{ OPT_INT_RANGE, "Optimal 5250 CPW Range for {0} processing units is {1}"},
			{ MOVE_FROM, "Move From " },
			{ ADD_DISABLED, "There are no resources to add" },
			{ MOVE_DISABLED, "You can only move resources between partitions. There are no running partitions to move resources." },
			{ REMOVE_DISABLED, "There are no resources to remove" },
			{ ERR_CPU_AMT_TO_ADD, "Amount to add " },
			{ ERR_CPU_AMT_TO_REMOVE, "Amount to remove " },
			{ ERR_CPU_AMT_TO_MOVE, "Amount to move " },
			{ ERR_UNCAPPED_RANGE, "Uncapped weight should be between 0 and 255" },			
			{ ERR_VIRTUAL_HMC, "HMC Virtual slot DLPAR operation failed. Here are the virtual slot IDs that failed and the reasons for failure:\n" },
			{ INFO_ADD_OS400, "i5/OS Vary on for adding {0} .....\n."},
		    { ERR_INVALID_SLOT_RANGE, "The Virtual slot id specified is not in the valid range."},
			{ ERR_INVALID_VLAN_RANGE, "The Port Vlan id is not in the valid range."},
			{ ERR_INVALID_ADD_VLAN_RANGE, "The Additional Vlan id is not in the valid range."},
			{ ERR_ADD_VLAN_ID_NOT_ALLOWED,	"Additional virtual LAN IDs cannot be specified for a virtual ethernet adapter that is not IEEE compliant."},
			{ ERR_DUPLICATE_VLAN_IDS,  "The virtual ethernet adapter is incorrect because it has duplicate virtual LAN IDs."},
			{ ERR_INVALID_IEEE_VALUE, "An invalid IEEE value was specified."},
			{ ERR_INVALID_DEVICE_ATTR_VALUE, "An invalid virtual device attribute value was specified."},
			{ ERR_INVALID_REQ_DES_FLAG, "An invalid desired/required flag was specified."},
			{ ERR_INVALID_SERV_LPAR_ID, "An invalid server LPAR id was specified."},
			{ ERR_INVALID_SERV_SLOT_ID, "An invalid server slot id was specified."},
			{ ERR_INVALID_HMC_SUPPORT_VALUE, "An invalid HMC support value was specified."},
			{ ERR_TOO_MANY_VLAN_IDS, "Too many additional virtual LAN IDs have been defined for the virtual ethernet adapter."},
			{ ERR_VIRTUAL_DOES_NOT_EXISTS, "The virtual slot specified does not exist"},			
			{ ERR_GOT_EXCEPTION_CLEARING, "The virtual slot got an exception trying to do a roll back." },
			{ ERR_INVALID_DEVICE_DEV_CLASS, "An invalid virtual device class attribute value was specified."},
			{ ERR_GOT_EXCEPTION_VARYING_ONOFF, "Got an exception varying on/off the virtual slot."},
			{ ERR_EXCEP_DRC_UNABLE_TO_UNSET, "Got an exception trying to do a roll back due to an exception getting the drcIndex and the drcName of the slot."},
			{ ERR_GOT_EXCEPTION_GETTING_DRCNAME_INDEX, "Got an exception getting the drcIndex and the drcName of the slot."},
			{ NFO_VIRTUAL_RES, "Virtual I/O"},
			{ ERR_SLOT_EXISTS, "The Virtual slot id specified already exists."},
			{ ERR_INVALID_DOES_NOT_EXISTS, "= \"An invalid HMC support value was specified.\"" },
			{ ERR_RMC_OPERATION_FAILED, "The RMC operation failed."},
			{ ERR_RMC_RESET_FAILED, "The RMC operation failed and the roll back also failed."},
			{ ERR_VARYONOFF_RESET_FAILED, "The Vary On/Off operation failed and the roll back of the slot also failed."},
			{ INFO_VIRTUAL_RES, "Virtual I/O"},
			{ INFO_ADD_SUCC, "HMC adding of {0} operation finished successfully.\n"},
			{ ERR_INVALID_TRUNK_VALUE, "An invalid trunk adapter value was specified."},
			{ ERR_INVALID_TRUNK_PRIORITY_VALUE, "An invalid trunk priority value was specified."},
			{ INVALID_MEM_PARM_VALUE_NOT_MULTIPLE, "The memory amount specified  {0} is not valid because it is not a multiple of the memory region size for the managed system."},
			{ ERR_MEM_REMOVE_MIN_CURRENT_EQUAL, "Your request goes below the profile's minimum memory limit. Please check your Partition Profile definition."},
			{ ERR_MEM_REMOVE_MIN_CURRENT_EQUAL1, "This partition has already reached its minimum memory limit. Please check your Partition Profile definition."},
			{ ERR_MEM_ADD_MAX_CURRENT_EQUAL, "Your request exceeds the profile's maximum memory limit. Please check your Partition Profile definition."},
			{ ERR_MEM_ADD_MAX_CURRENT_EQUAL1, "This partition has already reached its maximum memory limit. Please check your Partition Profile definition."},
			{ ERR_CPU_REMOVE_MIN_CURRENT_EQUAL, "The minimum and desired processor values are equal. Please check your Partition Profile definition."},
			{ ERR_CPU_REMOVE_MIN_CURRENT_EQUAL1, "This partition has already reached its minimum processor limit. Please check your Partition Profile definition."},
			{ ERR_CPU_ADD_MAX_CURRENT_EQUAL, "The desired and maximum processor values are equal. Please check your Partition Profile definition."},
			{ ERR_CPU_ADD_MAX_CURRENT_EQUAL1, "This partition has already reached its maximum processor limit. Please check your Partition Profile definition."},
			{ ERR_CPU_VIR_PROC_PROC_UNIT, " The virtual processor for processing unit {0} should be more than or equal to {1}"},
			{ ERR_CPU_PROC_UNIT_100, "Processing unit {0} should be multiples of 1"},
			{ ERR_MAX_INT_PERF_REMOVE, "You have attempted to set {0} percent of 5250 CPW, which is larger than the maximum allowed value {1}" },
			{ ERR_MIN_INT_PERF_REMOVE, "You have attempted to set {0} percent of 5250 CPW, which is smaller than the minimum allowed value {1}" },
			{ ERR_NEG_VALUE, "Enter a positive value" },
			{ DLPAR_ADD_MEM, "DLPAR Add memory resources partially succeeded:"},
			{ DLPAR_REM_MEM, "DLPAR Remove memory resources partially succeeded:"},
			{ DLPAR_MOVE_MEM, "DLPAR Move memory resources partially succeeded:"},
			{ DLPAR_REM_FAIL_REASON, 
				"The operating system prevented all of the requested memory from being removed. "+ 
			    "Amount of memory removed: {0} MB of {1} MB. The detailed output of the OS operation follows:"}, 
			{ ERR_CONC_MAINT_RMC_CMD_EXCEPTION, "{0} operation for {1} resource has failed on partition {2}."},
			{ ERR_CONC_MAINT_RMC_CMD_ERROR_NO_OUT, "{0} operation for {1} resource has failed on partition " +
				"{2}.  The partition standard output/error is not available."},
			{ ERR_CONC_MAINT_RMC_CMD_ERROR, "{0} operation for {1} resource has failed on partition " +
				"{2}. \n\n The partition standard output is:\n{3}\nThe partition standard error is:" +
				"\n{4}" },
			{ ERR_CONC_MAINT_RMC_AIX_CMD_ERROR, "{0} operation for {1} resource has failed on partition " +
				"{2}.  \nThe partition command is:\n{3}\n\nThe partition standard output " +
				"is:\n{4}\nThe partition standard error is:\n{5}" },
			{ QUERY_OPERATION, "Query"},
			{ REMOVE_OPERATION, "Remove"},
			{ ADD_OPERATION, "Add"},
			{ ADD_MEM_SYS_EVENT, "{0} DLPAR Add memory resources succeeded {1}"},
			{ ADD_MEM_FAILURE_SYS_EVENT, "{0} DLPAR Add memory resources failed {1}"},
			{ REMOVE_MEM_SYS_EVENT, "{0} DLPAR Remove memory resources succeeded {1}"},
			{ REMOVE_MEM_FAILURE_SYS_EVENT, "{0} DLPAR Remove memory resources failed {1}"},
			{ MOVE_MEM_SYS_EVENT, "{0} DLPAR Move memory resources succeeded {1}"},
			{ MOVE_MEM_FAILURE_SYS_EVENT, "{0} DLPAR Move memory resources failed {1}"},
			{ ADD_CPU_SYS_EVENT, "{0} DLPAR Add processor resources succeeded {1}"},
			{ ADD_CPU_FAILURE_SYS_EVENT, "{0} DLPAR Add processor resources failed {1}"},
			{ REMOVE_CPU_SYS_EVENT, "{0} DLPAR Remove processor resources succeeded {1}"},
			{ REMOVE_CPU_FAILURE_SYS_EVENT, "{0} DLPAR Remove processor resources failed {1}"},
			{ MOVE_CPU_SYS_EVENT, "{0} DLPAR Move processor resources succeeded {1}"},
			{ MOVE_CPU_FAILURE_SYS_EVENT, "{0} DLPAR Move processor resources failed {1}"},
			{ ADD_IO_SYS_EVENT, "{0} DLPAR Add I/O resources succeeded {1}"},
			{ ADD_IO_FAILURE_SYS_EVENT, "{0} DLPAR Add I/O resources failed {1}"},
			{ REMOVE_IO_SYS_EVENT, "{0} DLPAR Remove I/O resources succeeded {1}"},
			{ REMOVE_IO_FAILURE_SYS_EVENT, "{0} DLPAR Remove I/O resources failed {1}"},
			{ MOVE_IO_SYS_EVENT, "{0} DLPAR Move I/O resources succeeded {1}"},
			{ MOVE_IO_FAILURE_SYS_EVENT, "{0} DLPAR Move I/O resources failed {1}"},
			{ ADD_VIRTUAL_IO_SYS_EVENT, "{0} DLPAR Add Virtual I/O resources succeeded {1}"},
			{ ADD_VIRTUAL_IO_FAILURE_SYS_EVENT, "{0} DLPAR Add Virtual I/O resources failed {1}"},
			{ REMOVE_VIRTUAL_IO_SYS_EVENT, "{0} DLPAR Remove Virtual I/O resources succeeded {1}"},
			{ REMOVE_VIRTUAL_IO_FAILURE_SYS_EVENT, "{0} DLPAR Remove Virtual I/O resources failed {1}"},	
			{ PARTITION_NOT_ACTIVATED, "Profile activation required for this operation"},
			{ CM_PARTITIAL_MEM_RESOURCES_ADDED, "Add operation for memory resources succeeded partially. " +
					"{0} MB out of {1} MB memory is added to the partition: {2}"}, 
			{ CM_MEM_RESOURCES_ADD_FAILED, "Add operation for memory resources failed. " +
					"No memory is added to the partition: {0}"},
			{ CM_PARTITIAL_CPU_RESOURCES_ADDED, "Add operation for CPU resources succeeded partially. " +
					"{0} out of {1} CPUs is added to the partition: {2}"}, 
			{ CM_CPU_RESOURCES_ADD_FAILED, "Add operation for CPU resources failed. " +
					"No CPUs are added to the partition: {0}"},				
			{ DLPAR_BELOW_MEMORY_RUNTIME_MIN, "Your request goes below the partition's minimum runtime memory limit. The quantity to be removed is invalid."},
			{ INVALID_ADD_QUANTITY_ARGUMENT_SPECIFIED, "The quantity to be added is invalid."},
			{ INVALID_REMOVE_QUANTITY_ARGUMENT_SPECIFIED, "The quantity to be removed is invalid."},
			{ INVALID_MOVE_QUANTITY_ARGUMENT_SPECIFIED, "The quantity to be moved is invalid."},
			{ MIN_MEM_GT_EQ_RUNTIME_MIN_MEM, "Minimum memory should be equal to or greater than the runtime minimum memory."},				
			{ MOVE_MEM, "Move Memory Resources " },
			{ DEST_DLPAR_MOVE_ERR, "The Move operation requires at least two running partitions that are Dynamic Partitioning capable to succeed. Currently, only one partition with the proper capabilities is running on the system."},
			{ DLPAR_CPU_INVALID_INPUT_TITLE, "Invalid Input for Moving Processor Resources"},
			{ DEST_PROC_UNITS_ABOVE_MAX, "Your processing units request exceeds the destination partition profile's maximum processing units limit."},
			{ DEST_VIRTUALPROCS_ABOVE_MAX, "Your virtual processors request exceeds the destination partition profile's maximum virtual processors limit."},
			{ DEST_PROCS_ABOVE_MAX, "Your processors request exceeds the destination partition profile's maximum processors limit."},
			{ DEST_CPW_5250_ABOVE_MAX, "Your 5250 CPW request exceeds the destination partition profile's maximum 5250 CPW limit."},
			{ PEND_MEM_MUST_BE_A_MULTIPLE_OF_LMB, "Pending memory must be a multiple of LMB"},
			{ MODIFYING_CPU, "Modifying CPU"},			
			{ MODIFYING_MEMORY, "Modifying Memory"},  
			{ ADD_REMOVE_PROC_RESOURCES, "Add/Remove Processor Resources" },
			{ PROC_IO_STD_ERR_STRING, "standard error is:"},
			{ RMC_RETURN_CODE_STRING, "The RMC return code is"},
			{ AIX_RETURN_CODE_STRING, "The AIX return code is 1141"}
			};            

	private static ResourceBundle _myResourceBundle = null;

	//Abstract ListResourceBundle getContents method
	public Object [][] getContents()
	{
		// Returns the shared static table itself, not a copy. ListResourceBundle calls this when
		// it first needs its lookup map, so every instance of the bundle serves the same rows.
		return _contents;
	}
	
	/**
	 * Get the name of class
	 * 
	 * @return Name of class
	 */
	public static String getName() {
		// Returns myName, so a caller can pass PIDLPARBundle.getName() to ResourceBundle.getBundle
		// without spelling out the class name or creating an instance.
		return myName;
	}
}
