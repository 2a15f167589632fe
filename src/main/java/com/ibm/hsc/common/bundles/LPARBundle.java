/*
 * Supplies the English display text for the logical-partition screens, dialogs, confirmations,
 * error messages and log labels, as a java.util.ListResourceBundle. The public String constants
 * are the lookup keys, and the static two-column table pairs each key with its text. getContents
 * hands that table to the ResourceBundle machinery, which builds its key-to-text map from it when
 * a lookup first needs it. Callers pass the class name returned by getName to
 * ResourceBundle.getBundle and then read text by key constant. Entries containing {0}, {1} and so
 * on are java.text.MessageFormat patterns that the caller must format before display.
 */
package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/*
 * Localizable Strings for LPAR
 */
public class LPARBundle extends ListResourceBundle
{
	// our name for the use of others.
   	
	public static final String myName = "com.ibm.hsc.common.bundles.LPARBundle";

	/***************************************************************************
	 * Symbol Table
	 **************************************************************************/

	// Non-coded words for Buttons, Tabs
	public static final String HIGH                     = "HIGH";
	/**
	 * Table rows refer to these constants rather than to repeated literals, so each key string is
	 * written once. The constants here spell their own field names. Adding a string takes two
	 * steps: declare a constant and add a row pairing it with text. A constant with no row makes
	 * getString throw MissingResourceException at the moment it is looked up, not when the class
	 * loads.
	 */
	public static final String LOW                      = "LOW";
	public static final String MEDIUM                   = "MEDIUM";
	public static final String DEDICATED                = "DEDICATED";
	public static final String CUSTOM                   = "CUSTOM";
	public static final String CONFIGURED               = "CONFIGURED";
	/**
	 * Both configuration-state keys map to short labels: "Configured" and "Not configured". Only
	 * the first word of the second label is capitalized.
	 */
	public static final String NOT_CONFIGURED           = "NOT_CONFIGURED";
	/**
	 * UNKNOWN and UNASSIGNED give one-word labels, "Unknown" and "Unassigned", with no
	 * placeholders. They are safe to show without formatting.
	 */
	public static final String UNKNOWN                  = "UNKNOWN";
	public static final String UNASSIGNED               = "UNASSIGNED";
	public static final String CURRENT                  = "CURRENT";
	/**
	 * POOL_ID, TYPE_MODEL and SERIAL_NUMBER give column or field captions. TYPE_MODEL's text puts
	 * a spaced hyphen between its two words: "Type - Model".
	 */
	public static final String POOL_ID                  = "POOL_ID";
	public static final String TYPE_MODEL               = "TYPE_MODEL";
	public static final String SERIAL_NUMBER            = "SERIAL_NUMBER";

    /**
     * These five keys label the columns of a virtual adapter mapping. There is one group for the
     * local side (adapter, backing device) and one for the remote side (partition, adapter,
     * backing device). Each text is a plain title-case caption.
     */
    public static final String VIRTUAL_ADAPTER          = "VIRTUAL_ADAPTER";
    public static final String BACKING_DEV              = "BACKING_DEV";
    public static final String REMOTE_LPAR              = "REMOTE_LPAR";
    public static final String REMOTE_ADAPTER           = "REMOTE_ADAPTER";
    public static final String REMOTE_BACKING_DEV       = "REMOTE_BACKING_DEV";

    /**
     * Virtual LAN captions. IO_SERVER renders as "I/O Server", with the slash kept literally;
     * ResourceBundle does not escape or interpret the value.
     */
    public static final String VIRTUAL_LANS             = "VIRTUAL_LANS";
    public static final String IO_SERVER                = "IO_SERVER";
    public static final String SHARED_ADAPTER           = "SHARED_ADAPTER";

    /**
     * Tab and section titles for dynamic partitioning and virtual I/O. VIO_LAN_TOP maps to
     * "Virtual LAN Adapters", not to a topology title, while VIO_SCSI_TOP maps to "Virtual SCSI
     * Topology". Do not assume the _TOP suffix means the same thing in both.
     */
    public static final String DYN_CONFIG               = "DYN_CONFIG";
    public static final String VIO_CONFIG               = "VIO_CONFIG";
    public static final String VIO_SCSI                 = "VIO_SCSI";
    public static final String VIO_SCSI_TOP             = "VIO_SCSI_TOP";
    public static final String VIO_LAN                  = "VIO_LAN";
    public static final String VIO_LAN_TOP              = "VIO_LAN_TOP";

    /**
     * SAVE_LPAR_CONFIG is the long dialog title and SAVE is the bare button word. Both texts are
     * fixed.
     */
    public static final String SAVE_LPAR_CONFIG         = "SAVE_LPAR_CONFIG";
    public static final String SAVE                     = "SAVE";

    /**
     * The configuration tabs show "Adapters", "Processors" and "Memory". CONFIG_IO's text does not
     * mention I/O even though its key does.
     */
    public static final String CONFIG_IO                = "CONFIG_IO";
    public static final String CONFIG_PROC              = "CONFIG_PROC";
    public static final String CONFIG_MEM               = "CONFIG_MEM";

    /**
     * FULL_PARTITION and LPAR give partition-kind names. LPAR and LOGICAL_PARTITION both map to
     * "Logical Partition", so either key gives identical output.
     */
    public static final String FULL_PARTITION           = "FULL_PARTITION";
    public static final String LPAR                     = "LPAR";
    public static final String NOT_AVAILABLE            = "NOT_AVAILABLE";
    /**
     * LPAR_GROUP_NAME and BOOT_MODE are field captions. BOOT_MODE's text differs from
     * BOOT_MODE_ACT_OPTION, which adds a trailing colon for use beside an input.
     */
    public static final String LPAR_GROUP_NAME			= "LPAR_GROUP_NAME";
    public static final String BOOT_MODE				= "BOOT_MODE";
    public static final String ACTIVATE					= "ACTIVATE";
    /**
     * ACTIVATE is the short menu word and ACTIVATE_FLYOVER the hover text "Activate partition".
     * ACTIVATION_PROFILE reads "Activated Profile", in the past tense.
     */
    public static final String ACTIVATE_FLYOVER 		= "ACTIVATE_FLYOVER";
    public static final String STATE					= "STATE";
    public static final String ACTIVATION_PROFILE		= "ACTIVATION_PROFILE";
    public static final String ALLOCATED				= "ALLOCATED";
    public static final String PARTITION_NAME			= "PARTITION_NAME";
    public static final String GENERAL					= "GENERAL";
    public static final String DETAILS					= "DETAILS";
    public static final String LPAR_PROPERTIES			= "LPAR_PROPERTIES";
    public static final String LPAR_VIEW				= "LPAR_VIEW";
    public static final String MANAGED_PARTITIONS		= "MANAGED_PARTITIONS";
    /**
     * OPEN_TERMINAL_WINDOW opens and CLOSE_TERMINAL_WINDOW closes. The close text says "Terminal
     * Connection" rather than "Window", so the two labels are not symmetric.
     */
    public static final String OPEN_TERMINAL_WINDOW 	= "OPEN_TERMINAL_WINDOW";
    /**
     * The console keys give a failure title and two menu labels, one for a shared and one for a
     * dedicated session. None takes arguments.
     */
    public static final String OPEN_5250_CONSOLE_FAILED_TITLE = "OPEN_5250_CONSOLE_FAILED_TITLE";
    public static final String OPEN_SHARED_5250_CONSOLE = "OPEN_SHARED_5250_CONSOLE";
    public static final String OPEN_DEDICATED_5250_CONSOLE = "OPEN_DEDICATED_5250_CONSOLE";
    public static final String CLOSE_TERMINAL_WINDOW 	= "CLOSE_TERMINAL_WINDOW";
    /**
     * IOSERVER_CMD_WINDOW is a title. IOSERVER_CMD_RESPONSE is a sentence that ends in a period
     * and uses lower case for "server".
     */
    public static final String IOSERVER_CMD_WINDOW 		= "IOSERVER_CMD_WINDOW";
    public static final String IOSERVER_CMD_RESPONSE 	= "IOSERVER_CMD_RESPONSE";
    /**
     * OS_RESET is the reset dialog title. SHUTDOWN_OS maps only to "Operating System", so it reads
     * as an option label and not as a full action name.
     */
    public static final String OS_RESET 				= "OS_RESET";
    public static final String SHUTDOWN_OS 				= "SHUTDOWN_OS";
    /**
     * OP_PANEL reads "Open Operator Panel", which includes the verb. SYSTEM_PROFILE is a noun
     * caption.
     */
    public static final String OP_PANEL 				= "OP_PANEL";
    public static final String LOGICAL_PARTITION 		= "LOGICAL_PARTITION";
    public static final String SYSTEM_PROFILE 			= "SYSTEM_PROFILE";
    /**
     * Partition state labels. LPAR_STATE_BOOTING displays "Starting", which matches the word used
     * for that state in STATE_HELP's list. The other state keys display the word in their own
     * names.
     */
    public static final String LPAR_STATE_READY 		= "LPAR_STATE_READY";
    public static final String LPAR_STATE_BOOTING 		= "LPAR_STATE_BOOTING";
    public static final String LPAR_STATE_RUNNING 		= "LPAR_STATE_RUNNING";
    public static final String LPAR_STATE_OPEN_FIRMWARE = "LPAR_STATE_OPEN_FIRMWARE";
    public static final String LPAR_STATE_ERROR 		= "LPAR_STATE_ERROR";
    public static final String LPAR_STATE_NOT_READY 	= "LPAR_STATE_NOT_READY";
    /**
     * Create, delete and modify titles for partition tasks. The two error keys below them are
     * dialog titles. The matching message bodies are the *_ERR_MSG keys further down.
     */
    public static final String CREATE_LPAR 				= "CREATE_LPAR";
    public static final String DELETE_LPAR 				= "DELETE_LPAR";
    public static final String MODIFY_LPAR				= "MODIFY_LPAR";
    public static final String DELETE_LPAR_ERROR 		= "DELETE_LPAR_ERROR";
    public static final String ACTIVATE_LPAR_ERROR 		= "ACTIVATE_LPAR_ERROR";
    /**
     * PARTITION_GROUP gives the plural heading "Partitions". CREATING_PROFILE has one placeholder:
     * formatting it with "prof1" yields "Creating Profile prof1," followed by a line break and
     * "Please standby.".
     */
    public static final String PARTITION_GROUP 			= "PARTITION_GROUP";
    public static final String CREATING_PROFILE 		= "CREATING_PROFILE";
    /**
     * CREATING_PROFILE_WIZARD is a fixed title. ACTIVATING_PARTITION is a progress message with a
     * line break and no placeholders, so it can be shown without formatting.
     */
    public static final String CREATING_PROFILE_WIZARD 	= "CREATING_PROFILE_WIZARD";
    public static final String ACTIVATING_PARTITION 	= "ACTIVATING_PARTITION";
    /**
     * DELETE_PARTITION_MSG takes the partition name as {0}. The rest of the text, including the
     * space before the line break, is output exactly as written.
     */
    public static final String DELETE_PARTITION_MSG 	= "DELETE_PARTITION_MSG";
    /**
     * SHUTDOWN_OS_STARTING takes an operation name as {0} and a partition name as {1}. For
     * example, "Restart" and "lp1" give "Issuing Restart to partition lp1, " followed by a line
     * break and "Please standby...".
     */
    public static final String SHUTDOWN_OS_STARTING 	= "SHUTDOWN_OS_STARTING";
    /**
     * Error dialog titles for terminal and reset failures. The message bodies that go with them
     * are separate keys with placeholders.
     */
    public static final String OPEN_TERMINAL_ERROR 		= "OPEN_TERMINAL_ERROR";
    public static final String OS_RESET_ERROR 			= "OS_RESET_ERROR";
    public static final String PARTITION_ID 			= "PARTITION_ID";
    /**
     * SYSPROF_EXCEPTION_MSG ends with a colon and no placeholder. It reads as a heading that the
     * caller follows with its own list of partition names.
     */
    public static final String SYSPROF_EXCEPTION_MSG    = "SYSPROF_EXCEPTION_MSG";
    /**
     * OPEN_TERMINAL_ERR_MSG and ACTIVATE_LPAR_ERR_MSG take a name and an ID. MessageFormat applies
     * locale number grouping to numeric arguments: an Integer 1234 as {1} prints "1,234" in an
     * English locale, but a String "1234" prints unchanged.
     */
    public static final String OPEN_TERMINAL_ERR_MSG 	= "OPEN_TERMINAL_ERR_MSG";
    public static final String ACTIVATE_LPAR_ERR_MSG 	= "ACTIVATE_LPAR_ERR_MSG";
    /**
     * DELETE_LPAR_ERR_MSG is a fixed sentence covering one or several partitions through
     * "partition(s)". It takes no arguments.
     */
    public static final String DELETE_LPAR_ERR_MSG 		= "DELETE_LPAR_ERR_MSG";
    /**
     * OS_RESET_ERR_MSG takes three arguments: a reset kind, a partition name and an ID. With
     * "Hard", "lp1" and 2 it gives "Failed to execute OS Hard Reset on partition lp1 with ID 2".
     */
    public static final String OS_RESET_ERR_MSG 		= "OS_RESET_ERR_MSG";
    /**
     * SHUTDOWN_OS_ERR_MSG is a fixed summary. SHUTDOWN_OS_FAILURE takes a partition name as {0}
     * and the error text as {1}, and places the error text on its own line after the colon.
     */
    public static final String SHUTDOWN_OS_ERR_MSG 		= "SHUTDOWN_OS_ERR_MSG";
    public static final String SHUTDOWN_OS_FAILURE 		= "SHUTDOWN_OS_FAILURE";
    /**
     * The delete confirmation is two sentences split by a line break. It expects the caller to
     * show the affected partition list after it.
     */
    public static final String DELETE_LPAR_CONFIRM_MSG 	= "DELETE_LPAR_CONFIRM_MSG";
    /**
     * Titles and message for reading a partition's boot error value. The message takes a partition
     * name and an LPAR ID in that order.
     */
    public static final String READ_BOOT_ERROR_VALUE    = "READ_BOOT_ERROR_VALUE";
    public static final String READ_BOOT_ERROR_VALUE_ERROR = "READ_BOOT_ERROR_VALUE_ERROR";
    public static final String READ_BOOT_ERROR_VALUE_ERR_MSG = "READ_BOOT_ERROR_VALUE_ERR_MSG";
    /**
     * The boot error keys from here to UNKNOWN_BOOT_ERROR each map to a description. Most
     * descriptions end with a hexadecimal code in parentheses, written into the text itself.
     * Nothing in the bundle maps a numeric code to a key, so the caller must choose the key.
     */
    public static final String NO_ERROR                 = "NO_ERROR";
    public static final String NO_GLOBAL_SERVER         = "NO_GLOBAL_SERVER";
    public static final String NO_CONTIGUOUS_PAGE_TABLE_MEMORY = "NO_CONTIGUOUS_PAGE_TABLE_MEMORY";
    /**
     * NO_CONTIGUOUS_REAL_MODE_MEMORY is built from several literals joined with +. Because all the
     * parts are constants, the join happens at compile time into one string. It holds a numbered
     * two-step start-up order for partitions, split around a 16GB size.
     */
    public static final String NO_CONTIGUOUS_REAL_MODE_MEMORY = "NO_CONTIGUOUS_REAL_MODE_MEMORY";
    /**
     * From here to NO_MEMORY_AVAILABLE_FOR_ALPAR_PARTITION the texts are single-line descriptions,
     * each carrying its own code in parentheses.
     */
    public static final String NOT_ENOUGH_PARTITION_LOGICAL_MEMORY = "NOT_ENOUGH_PARTITION_LOGICAL_MEMORY";
    public static final String ALL_ASSIGNED_PROCESSORS_ARE_NOT_WORKING = "ALL_ASSIGNED_PROCESSORS_ARE_NOT_WORKING";
    public static final String NO_PROCESSORS_ASSIGNED   = "NO_PROCESSORS_ASSIGNED";
    public static final String INVALID_PROCESSOR_ASSIGNMENTS_FOR_ALPAR_PARTITION = "INVALID_PROCESSOR_ASSIGNMENTS_FOR_ALPAR_PARTITION";
    public static final String NO_MEMORY_AVAILABLE_FOR_ALPAR_PARTITION = "NO_MEMORY_AVAILABLE_FOR_ALPAR_PARTITION";
    /**
     * The 256 GB limit and licensed-memory texts carry no code in parentheses, unlike their
     * neighbours. Code that parses a code out of the text would find none here.
     */
    public static final String CANT_SUPPORT_LARGER_THAN_256G_PARTITION_SIZE = "CANT_SUPPORT_LARGER_THAN_256G_PARTITION_SIZE";
    public static final String NOT_ENOUGH_LICENSED_MEM  = "NOT_ENOUGH_LICENSED_MEM";
    /**
     * These three keys take a physical ID as {0} and a second value, shown in parentheses, as {1}.
     * For example, 4 and "detail" give "SNI Adapter with physical ID 4 is bad (detail)".
     */
    public static final String FAIL_TO_GET_RESOURCE_FROM_SMA_MASK = "FAIL_TO_GET_RESOURCE_FROM_SMA_MASK";
    public static final String SMA_ADAPTER_NOT_PRESENT_MASK = "SMA_ADAPTER_NOT_PRESENT_MASK";
    public static final String SMA_ADAPTER_IS_BAD_MASK  = "SMA_ADAPTER_IS_BAD_MASK";
    /**
     * FAIL_TO_BOOT, IO_SLOT_ASSIGNMENT_ERROR and AIX_OS_TERM_WITH_CRASH_MODE end with a code.
     * PHB_IS_FROZEN has none.
     */
    public static final String FAIL_TO_BOOT             = "FAIL_TO_BOOT";
    public static final String IO_SLOT_ASSIGNMENT_ERROR = "IO_SLOT_ASSIGNMENT_ERROR";
    public static final String PHB_IS_FROZEN            = "PHB_IS_FROZEN";
    public static final String AIX_OS_TERM_WITH_CRASH_MODE = "AIX_OS_TERM_WITH_CRASH_MODE";
    /**
     * SERVICE_AUTHORITY_ALREADY_SET ends with a code in parentheses, like the other boot errors.
     */
    public static final String SERVICE_AUTHORITY_ALREADY_SET = "SERVICE_AUTHORITY_ALREADY_SET";
    public static final String UNKNOWN_BOOT_ERROR       = "UNKNOWN_BOOT_ERROR";
    /**
     * The *_HELP keys give the descriptive text for fields on the partition properties page.
     * STATE_HELP is a multi-line list of states, joined from literals at compile time.
     */
    public static final String NAME_HELP                = "NAME_HELP";
    public static final String STATE_HELP               = "STATE_HELP";
    public static final String ACTIVATION_PROFILE_HELP  = "ACTIVATION_PROFILE_HELP";
    public static final String RESOURCES_INFO_HELP      = "RESOURCES_INFO_HELP";
    /**
     * Default-profile dialog strings: a title, an unknown-error message, and a selection rule that
     * exactly one new default profile is picked.
     */
    public static final String CHANGE_DEFAULT_PROFILE   = "CHANGE_DEFAULT_PROFILE";
    public static final String CHANGE_DEFAULT_PROFILE_ERROR_MESSAGE = "CHANGE_DEFAULT_PROFILE_ERROR_MESSAGE";
    public static final String CHANGE_DEFAULT_PROFILE_SELECTION_ERROR = "CHANGE_DEFAULT_PROFILE_SELECTION_ERROR";
    /**
     * PARTITION_ID_HELP is one short sentence, shown beside the ID field.
     */
    public static final String PARTITION_ID_HELP        = "PARTITION_ID_HELP";
    /**
     * The processor compatibility mode keys map to short mode names rather than sentences. The
     * default entry is written in lower case, so compare the displayed text case-sensitively with
     * care.
     */
    public static final String PROC_COMPAT_MODE_ENHANCED = "PROC_COMPAT_MODE_ENHANCED";
    public static final String PROC_COMPAT_MODE_DEFAULT = "PROC_COMPAT_MODE_DEFAULT";
    public static final String PROC_COMPAT_MODE_P5      = "PROC_COMPAT_MODE_P5";
    
    public static final String PROC_COMPAT_MODE_P6      = "PROC_COMPAT_MODE_P6";
    
    /**
     * The I/O slot messages use doubled apostrophes. Formatted through MessageFormat, "it''s"
     * prints as "it's"; for example, 3, 5 and "Running" give "IO unit 3 slot 5 cannot be obtained
     * when it's in Running state". Shown unformatted, both apostrophes remain.
     */
    public static final String IO_STATE_NOT_STOPPED     = "IO_STATE_NOT_STOPPED";
    public static final String IO_STATUS_NOT_GOOD       = "IO_STATUS_NOT_GOOD";
    public static final String IO_DRAWER_NOT_FOUND      = "IO_DRAWER_NOT_FOUND";
    /**
     * IO_CANNOT_STEAL takes four arguments: unit, slot, owning LPAR ID and that owner's state.
     */
    public static final String IO_CANNOT_STEAL          = "IO_CANNOT_STEAL";
    /**
     * Partition type and physical location captions, each with its help text. CPU_ID ends with a
     * colon for a value placed after it.
     */
    public static final String PARTITION_TYPE           = "PARTITION_TYPE";
    public static final String PARTITION_TYPE_HELP      = "PARTITION_TYPE_HELP";
    public static final String MCM_PHYS_LOCATION_CODE   = "MCM_PHYS_LOCATION_CODE";
    public static final String MCM_PHYS_LOCATION_CODE_HELP = "MCM_PHYS_LOCATION_CODE_HELP";
    public static final String CPU_ID                   = "CPU_ID";
    /**
     * LPAR_RESOURCES_NOT_AVAIL is shown when no resource data can be displayed. It is a complete
     * sentence with no placeholders.
     */
    public static final String LPAR_RESOURCES_NOT_AVAIL = "LPAR_RESOURCES_NOT_AVAIL";
    /**
     * In each pair, the bootable and the not-bootable key map to the same label. The displayed
     * partition type therefore never reveals bootability.
     */
    public static final String OS400_VALID              = "OS400_VALID";
    public static final String OS400_NOT_BOOTABLE       = "OS400_NOT_BOOTABLE";
    public static final String RPA_VALID                = "RPA_VALID";
    public static final String RPA_NOT_BOOTABLE         = "RPA_NOT_BOOTABLE";
    /**
     * LPAR_NOT_AVAILABLE_STATE explains why a system profile activation is refused. It takes no
     * arguments.
     */
    public static final String LPAR_NOT_AVAILABLE_STATE = "LPAR_NOT_AVAILABLE_STATE";
    /**
     * RT_RMO_SMALL and RT_RMO_LARGE are the two choices under the RT_RMO_SIZE caption. The help
     * text ties them to 1GB and 16GB.
     */
    public static final String RT_RMO_SIZE              = "RT_RMO_SIZE";
    public static final String RT_RMO_SMALL             = "RT_RMO_SMALL";
    public static final String RT_RMO_LARGE             = "RT_RMO_LARGE";
    public static final String RT_RMO_SIZE_HELP         = "RT_RMO_SIZE_HELP";
    /**
     * Boot mode labels. NORMAL_BOOT shows "Normal", the same as REBOOT_NORMAL. OPEN_FIRMWARE also
     * shares its text with LPAR_STATE_OPEN_FIRMWARE.
     */
    public static final String MANUAL_BOOT				= "MANUAL_BOOT";
   	public static final String NORMAL_BOOT				= "NORMAL_BOOT";
   	public static final String SMS_BOOT					= "SMS_BOOT";
   	public static final String DIAG_DEF_BOOT			= "DIAG_DEF_BOOT";
   	public static final String DIAG_STORED_BOOT			= "DIAG_STORED_BOOT";
   	public static final String OPEN_FIRMWARE			= "OPEN_FIRMWARE";
   	
   	/**
   	 * ALPAR_PROCESSOR_INFO is a fixed notice. MANAGED_SYSTEM_INFO takes the managed system's state
   	 * as {0}, and that argument decides the wording of the refusal.
   	 */
   	public static final String ALPAR_PROCESSOR_INFO     = "ALPAR_PROCESSOR_INFO";
   	public static final String MANAGED_SYSTEM_INFO      = "MANAGED_SYSTEM_INFO";
   	/**
   	 * Profile dialog strings: a prompt, a failure notice, two titles, and a question asked after a
   	 * deletion.
   	 */
   	public static final String CLICK_OK_FOR_PROFILE     = "CLICK_OK_FOR_PROFILE";
   	public static final String PROFILE_MODIFICATION_FAILED = "PROFILE_MODIFICATION_FAILED";
   	public static final String PROFILE_INFO_TITLE       = "PROFILE_INFO_TITLE";
   	public static final String PROFILE_WARNING_TITLE    = "PROFILE_WARNING_TITLE";
    public static final String PROFILE_DELETE_INFO      = "PROFILE_DELETE_INFO";
   	 
   	/**
   	 * PARTITION_DELETE_CONFIRMATION asks about one partition. DELETE_LPAR_CONFIRM_MSG covers a
   	 * listed group.
   	 */
   	public static final String PARTITION_DELETE_CONFIRMATION = "PARTITION_DELETE_CONFIRMATION";
   	/**
   	 * Extra partition state labels for stopping, power-on failure, unit attention, deletion and a
   	 * failed task.
   	 */
   	public static final String PART_STOPPING            = "PART_STOPPING";
   	public static final String PART_POWER_FAILED        = "PART_POWER_FAILED";
   	public static final String PART_UNIT_ATTN           = "PART_UNIT_ATTN";
   	public static final String PART_DELETED             = "PART_DELETED";
   	public static final String PART_TASK_DIED           = "PART_TASK_DIED";
   	/**
   	 * Resource captions. INTERACTIVE_PERF shows a performance unit name rather than a phrase.
   	 * MEMORY shares its text with CONFIG_MEM.
   	 */
   	public static final String PROCESSORS               = "PROCESSORS";
   	public static final String RMO_ADDR                 = "RMO_ADDR";
   	public static final String INTERACTIVE_PERF         = "INTERACTIVE_PERF";
   	public static final String MEMORY                   = "MEMORY";
   	/**
   	 * PROC_POOL reads "Shared Processor Pool". SLOT, BUS, UNIT and IEEE are one-word column
   	 * captions.
   	 */
   	public static final String PROC_POOL                = "PROC_POOL";
   	public static final String SLOT                     = "SLOT";
   	public static final String BUS                      = "BUS";
   	public static final String UNIT                     = "UNIT";
   	public static final String IEEE                     = "IEEE";
   	
   	/**
   	 * The three I/O server command messages take the command as {0} and the partition as {1}. They
   	 * report progress, failure and success with the same argument order.
   	 */
   	public static final String IO_SRVCMD_PROGRESS       = "IO_SRVCMD_PROGRESS";
    public static final String IO_SRVCMD_FAILED         = "IO_SRVCMD_FAILED";
    public static final String IO_SRVCMD_SUCCESS        = "IO_SRVCMD_SUCCESS";
    /**
     * IPL_TYPE_ACT_OPTION and BOOT_MODE_ACT_OPTION end with a colon for use beside a selector.
     * DO_NOT_OVERRIDE is the choice that keeps the profile's own setting.
     */
    public static final String IPL_TYPE_ACT_OPTION      = "IPL_TYPE_ACT_OPTION";
    public static final String BOOT_MODE_ACT_OPTION     = "BOOT_MODE_ACT_OPTION";
    public static final String DO_NOT_OVERRIDE          = "DO_NOT_OVERRIDE";
    /**
     * Boot list and firmware prompt choices for the boot mode selector. These are longer than the
     * matching labels under MANUAL_BOOT.
     */
    public static final String DIAG_DEFAULT_BOOT_LIST   = "DIAG_DEFAULT_BOOT_LIST";
    public static final String DIAG_STORED_BOOT_LIST    = "DIAG_STORED_BOOT_LIST";
    public static final String OPEN_FIRMWARE_BOOT       = "OPEN_FIRMWARE_BOOT";
    /**
     * Each IPL type text begins with its letter and a colon, so the letter and its meaning appear
     * together in one choice.
     */
    public static final String IPL_TYPE_A               = "IPL_TYPE_A";
    public static final String IPL_TYPE_B               = "IPL_TYPE_B";
    public static final String IPL_TYPE_C               = "IPL_TYPE_C";
    public static final String IPL_TYPE_D               = "IPL_TYPE_D";
    /**
     * Restart and shut-down progress messages. Each takes the partition name as {0} and places
     * "Please standby..." on a new line.
     */
    public static final String REBOOT_PARTITION_MSG     = "REBOOT_PARTITION_MSG";
    public static final String SHUTDOWN_PARTITION_MSG   = "SHUTDOWN_PARTITION_MSG";
    /**
     * Restart option labels. REBOOT_OS_IMMD and SHUTDOWN_OS_IMMD share the text "Operating System
     * Immediate", and REBOOT_IMMD and SHUTDOWN_IMMD share "Immediate". Only the key tells the two
     * actions apart.
     */
    public static final String REBOOT_NORMAL            = "REBOOT_NORMAL";
    public static final String REBOOT_IMMD              = "REBOOT_IMMD";
    public static final String REBOOT_RETRY             = "REBOOT_RETRY";
    public static final String REBOOT_OS                = "REBOOT_OS";
    public static final String REBOOT_OS_IMMD           = "REBOOT_OS_IMMD";
    public static final String SHUTDOWN_OS_IMMD         = "SHUTDOWN_OS_IMMD";
    public static final String SHUTDOWN_DELAYED         = "SHUTDOWN_DELAYED";
    public static final String SHUTDOWN_IMMD            = "SHUTDOWN_IMMD";

    /**
     * ONLY_ONE_PROFILE_IN_LPAR explains why the default profile cannot change when a partition has
     * a single profile.
     */
    public static final String ONLY_ONE_PROFILE_IN_LPAR = "ONLY_ONE_PROFILE_IN_LPAR";
    /**
     * The *ClassLogInfo keys map to short subsystem labels. The labels do not always equal the key
     * minus its suffix: SPErrLogClassLogInfo gives "SPErrorLog", PartActClassLogInfo gives
     * "PartitionActivate" and LparCmdRMSessionMgrClassLogInfo gives "LparCmdRM".
     */
    public static final String NVRAMClassLogInfo        = "NVRAMClassLogInfo";
    public static final String CECClassLogInfo          = "CECClassLogInfo";
    public static final String CECResourceClassLogInfo  = "CECResourceClassLogInfo";
    public static final String LPARClassLogInfo         = "LPARClassLogInfo";
    public static final String LPARProfileClassLogInfo  = "LPARProfileClassLogInfo";
    public static final String SysProfileClassLogInfo   = "SysProfileClassLogInfo";
    public static final String LEDClassLogInfo          = "LEDClassLogInfo";
    public static final String OSResetClassLogInfo      = "OSResetClassLogInfo";
    public static final String VTTYClassLogInfo         = "VTTYClassLogInfo";
    public static final String BackupClassLogInfo       = "BackupClassLogInfo";
    public static final String RestoreClassLogInfo      = "RestoreClassLogInfo";
    public static final String AsyncEventClassLogInfo   = "AsyncEventClassLogInfo";
    public static final String CIMClientDaemonClassLogInfo = "CIMClientDaemonClassLogInfo";
    public static final String CIMOMClassLogInfo        = "CIMOMClassLogInfo";
    public static final String HSCClassLogInfo          = "HSCClassLogInfo";
    public static final String ConsoleClassLogInfo      = "ConsoleClassLogInfo";
    public static final String HSCInfoClassLogInfo      = "HSCInfoClassLogInfo";
    public static final String SPErrLogClassLogInfo     = "SPErrLogClassLogInfo";
    public static final String PartActClassLogInfo      = "PartActClassLogInfo";
    public static final String LparCmdRMSessionMgrClassLogInfo = "LparCmdRMSessionMgrClassLogInfo";
    public static final String FrameClassLogInfo        = "FrameClassLogInfo";
    public static final String DLPARClassLogInfo        = "DLPARClassLogInfo";
    public static final String IndicationClassLogInfo        = "IndicationClassLogInfo";
      
	/**
	 * The DRMGR keys hold command-line templates, not display text. "drmgr -{0} -c {1}" formatted
	 * with "a" and "x" gives "drmgr -a -c x". An Integer timeout of 1200 in {2} would render as
	 * "1,200" in an English locale, so pass numbers as strings.
	 */
	public static final String  DRMGR                       = "DRMGR";
	public static final String  DRMGR_TIMEOUT               = "DRMGR_TIMEOUT";
	/**
	 * The slot templates fix "-c slot" and take the slot as {1}. The timeout variant adds "-w {2}"
	 * at the end.
	 */
	public static final String  DRMGR_SLOT                  = "DRMGR_SLOT";
	public static final String  DRMGR_SLOT_TIMEOUT          = "DRMGR_SLOT_TIMEOUT";
	/**
	 * SOFT_OS_RESET and HARD_OS_RESET give the reset kind labels "Soft OS" and "Hard OS".
	 */
	public static final String  SOFT_OS_RESET               = "SOFT_OS_RESET";
	public static final String  HARD_OS_RESET               = "HARD_OS_RESET";
	/**
	 * Validation hints with one bound as {0}. A Double 0.25 prints as "0.25", and an Integer 1024
	 * prints as "1,024" in an English locale.
	 */
	public static final String  MUST_BE_MULTIPLE            = "MUST_BE_MULTIPLE";   
	public static final String  MUST_BE_GREATER_THAN        = "MUST_BE_GREATER_THAN"; 
	public static final String  MUST_BE_LESS_THAN           = "MUST_BE_LESS_THAN";  
	/**
	 * SERVER_PARTITION_DESC gives a task-group description.
	 */
	public static final String  SERVER_PARTITION_DESC       = "SERVER_PARTITION_DESC";
	/**
	 * Operation menu labels from here to CCM_DOMAIN. Each action with a confirmation has a
	 * matching *_MSG key below.
	 */
	public static final String  HARD_RE_IPL                 = "HARD_RE_IPL";
	public static final String  HARD_RESET                  = "HARD_RESET";
	public static final String  SOFT_RESET                  = "SOFT_RESET";
	public static final String  ENABLE_DST                  = "ENABLE_DST";
	public static final String  RETRY_LPAR_DUMP             = "RETRY_LPAR_DUMP";
	public static final String  ACT_REMOTE_SERVICE          = "ACT_REMOTE_SERVICE";
	public static final String  DEACT_REMOTE_SERVICE        = "DEACT_REMOTE_SERVICE";
	public static final String  IOP_RESET                   = "IOP_RESET";
	public static final String  CCM_POWER_ON_DOMAIN         = "CCM_POWER_ON_DOMAIN";
	public static final String  CCM_POWER_OFF_DOMAIN        = "CCM_POWER_OFF_DOMAIN";
	public static final String  IOP_CTRL_STORAGE_DUMP       = "IOP_CTRL_STORAGE_DUMP";
	public static final String  SHUTDOWN_PARTITION          = "SHUTDOWN_PARTITION";
	public static final String  REBOOT_PARTITION            = "REBOOT_PARTITION";
	public static final String  REMOTE_SERVICE              = "REMOTE_SERVICE";
	public static final String  CCM_DOMAIN                  = "CCM_DOMAIN";
	/**
	 * The *_MSG confirmations each end with a line break and "Do you want to continue?".
	 * ACT_REMOTE_SERVICE_MSG refers to "partitions below" and DEACT_REMOTE_SERVICE_MSG to
	 * "partition below", so the caller lists the targets after the text.
	 */
	public static final String  HARD_RE_IPL_MSG             = "HARD_RE_IPL_MSG";
	public static final String  HARD_RESET_MSG              = "HARD_RESET_MSG";
	public static final String  SOFT_RESET_MSG              = "SOFT_RESET_MSG";
	public static final String  ENABLE_DST_MSG              = "ENABLE_DST_MSG";
	public static final String  RETRY_LPAR_DUMP_MSG         = "RETRY_LPAR_DUMP_MSG";
	public static final String  ACT_REMOTE_SERVICE_MSG      = "ACT_REMOTE_SERVICE_MSG";
	public static final String  DEACT_REMOTE_SERVICE_MSG    = "DEACT_REMOTE_SERVICE_MSG";
	public static final String  IOP_RESET_MSG               = "IOP_RESET_MSG";
	public static final String  CCM_POWER_ON_DOMAIN_MSG     = "CCM_POWER_ON_DOMAIN_MSG";
	public static final String  CCM_POWER_OFF_DOMAIN_MSG    = "CCM_POWER_OFF_DOMAIN_MSG";
	public static final String  IOP_CTRL_STORAGE_DUMP_MSG   = "IOP_CTRL_STORAGE_DUMP_MSG";	
	
	/**
	 * POWER_OFF_PARTITION_MSG follows the same confirmation pattern for powering off one
	 * partition.
	 */
	public static final String  POWER_OFF_PARTITION_MSG    = "POWER_OFF_PARTITION_MSG";
	
	/**
	 * These two warnings hold command names in single quotes and take no placeholders, so they are
	 * meant to be shown as they are. Passed through MessageFormat, the single quotes would start
	 * quoted sections and be removed from the output.
	 */
	public static final String REBOOT_OS400_PARTITION_WARNING = "REBOOT_OS400_PARTITION_WARNING";
	public static final String SHUTDOWN_OS400_PARTITION_WARNING = "SHUTDOWN_OS400_PARTITION_WARNING";
	/**
	 * The short restart and shut-down warnings end with two line breaks. Other text can follow
	 * after a blank line.
	 */
	public static final String REBOOT_PARTITION_WARNING = "REBOOT_PARTITION_WARNING";
	public static final String SHUTDOWN_PARTITION_WARNING = "SHUTDOWN_PARTITION_WARNING";
	/**
	 * SHUTDOWN_LPAR_GENERAL_WARNING puts a line break at the end of each segment.
	 * SHUTDOWN_LPAR_ALL_WARNING puts most breaks at the start of segments and adds an opening
	 * recommendation sentence. The same single-quote caution about MessageFormat applies to both.
	 */
	public static final String SHUTDOWN_LPAR_GENERAL_WARNING = "SHUTDOWN_LPAR_GENERAL_WARNING";
    public static final String SHUTDOWN_LPAR_ALL_WARNING = "SHUTDOWN_LPAR_ALL_WARNING";
    /**
     * Validation and lookup messages: a rejected remote ID, a prompt to pick an I/O server from
     * the tree, and a failure to read partition data.
     */
    public static final String INVALID_REMOTE_ID        = "INVALID_REMOTE_ID";
    public static final String SELECT_VIO_SERVER        = "SELECT_VIO_SERVER";
    public static final String CANT_FIND_LPAR           = "CANT_FIND_LPAR";

    /**
     * The system plan name and description. The description is joined from literals with embedded
     * line breaks.
     */
    public static final String HMC_SYSPLAN_NAME_KEY     = "HMC_SYSPLAN_NAME_KEY";
    public static final String HMC_SYSPLAN_TEXT_KEY     = "HMC_SYSPLAN_TEXT_KEY";
    
    /**
     * Titles for the system plan overview page actions. CREATE_SYSPLAN maps to just "System Plan",
     * unlike CREATE_SYSPLAN_OVERVIEW_KEY.
     */
    public static final String DEPLOY_SYSPLAN_OVERVIEW_KEY = "DEPLOY_SYSPLAN_OVERVIEW_KEY";
    public static final String IMPORT_SYSPLAN_OVERVIEW_KEY = "IMPORT_SYSPLAN_OVERVIEW_KEY";
    public static final String MANAGE_SYSPLAN_OVERVIEW_KEY = "MANAGE_SYSPLAN_OVERVIEW_KEY";
    public static final String EXPORT_SYSPLAN_OVERVIEW_KEY = "EXPORT_SYSPLAN_OVERVIEW_KEY";
    public static final String REMOVE_SYSPLAN_OVERVIEW_KEY = "REMOVE_SYSPLAN_OVERVIEW_KEY";
    public static final String VIEW_SYSPLAN_OVERVIEW_KEY = "VIEW_SYSPLAN_OVERVIEW_KEY";
    public static final String LEARN_SYSPLAN_OVERVIEW_KEY = "LEARN_SYSPLAN_OVERVIEW_KEY";    
    public static final String CREATE_SYSPLAN_OVERVIEW_KEY = "CREATE_SYSPLAN_OVERVIEW_KEY";
    public static final String CREATE_SYSPLAN          = "CREATE_SYSPLAN";
    
    /**
     * VASI_CANNOT_ADD_MORE_THAN_ONE_SLOT states a one-slot limit. SHUTDOWN_PARTITION_SHORTWARNING
     * is the one-sentence form of the immediate shut-down warning.
     */
    public static final String VASI_CANNOT_ADD_MORE_THAN_ONE_SLOT = "VASI_CANNOT_ADD_MORE_THAN_ONE_SLOT";
    public static final String SHUTDOWN_PARTITION_SHORTWARNING = "SHUTDOWN_PARTITION_SHORTWARNING";
    /**
     * BATTERY_REPLACEMENT is a yes-or-no question. It takes no arguments.
     */
    public static final String BATTERY_REPLACEMENT = "BATTERY_REPLACEMENT";
   
    /**
     * LHEA resource captions. Each text spells out the abbreviation in its key and ends with that
     * abbreviation in parentheses; BASE_MIN has no abbreviation.
     */
    public static final String BASE_MIN                 = "BASE_MIN";
    public static final String LHEA_QP                  = "LHEA_QP";
    public static final String LHEA_CQ                  = "LHEA_CQ";
    public static final String LHEA_IEQ                 = "LHEA_IEQ";
    public static final String LHEA_NIEQ                = "LHEA_NIEQ";
    public static final String LHEA_MR                  = "LHEA_MR";
    /**
     * DCA's text spells out its key.
     */
    public static final String DCA                = "DCA";
    
    
    //SRCHistory Panel Strings
    public static final String NO_DATA_AVAILABLE = "NO_DATA_AVAILABLE";
    /**
     * SRC history panel strings. REF_CODE_HISTORY ends with a colon and a space, so anything
     * appended follows straight after it. RETRIEVING_TITLE combines that heading with the
     * retrieving message.
     */
    public static final String ADDITIONAL_LPAR_SRCS_NOT_FOUND = "ADDITIONAL_LPAR_SRCS_NOT_FOUND";
    public static final String ADDITIONAL_MS_SRCS_NOT_FOUND = "ADDITIONAL_MS_SRCS_NOT_FOUND";
    public static final String REF_CODE_HISTORY = "REF_CODE_HISTORY";
    public static final String RETRIEVING_HISTORY = "RETRIEVING_HISTORY";
    public static final String RETRIEVING_TITLE = "RETRIEVING_TITLE";
    
    //Migrating Strings 
    public static final String MIG_RUNNING = "MIG_RUNNING";
    /**
     * Migration state labels. Each is "Migrating - " followed by the state; MIG_RUNNING gives
     * "Migrating - Running".
     */
    public static final String MIG_NOT_ACTIVATED = "MIG_NOT_ACTIVATED";
    
    /***************************************************************************
	 *  Contents Table
	 **************************************************************************/

	static final Object[][] _contents={
			{ HIGH,							"High"												   			},
			{ LOW, 							"Low"															},	
			{ MEDIUM,						"Medium" 														},	
			{ DEDICATED,					"Dedicated"														},
			{ CUSTOM, 						"Custom"														},
			{ CONFIGURED, 					"Configured"													},
			{ NOT_CONFIGURED, 				"Not configured"												},

			{ UNKNOWN, 						"Unknown" 														},
			{ UNASSIGNED, 					"Unassigned" 													},
			{ CURRENT,			 			"Current"			 											},
			{ POOL_ID,			 			"Pool ID"			 											},
			{ TYPE_MODEL,		 			"Type - Model"		 											},
			{ SERIAL_NUMBER,	 			"Serial Number"	 												},
			
			{VIRTUAL_ADAPTER,				"Virtual Adapter"												},
			{BACKING_DEV,  		 			"Backing Device" 					  							},
			{REMOTE_LPAR, 					"Remote Partition"												}, 
			{REMOTE_ADAPTER, 				"Remote Adapter"												}, 
			{REMOTE_BACKING_DEV, 			"Remote Backing Device"											}, 

			{VIRTUAL_LANS, 					"Virtual LANs"		 		    								}, 
			{IO_SERVER, 					"I/O Server"		 		    									}, 
			{SHARED_ADAPTER, 				"Shared Adapter"		 		    									}, 

			{DYN_CONFIG,					"Dynamic Logical Partitioning"									}, 
			{VIO_CONFIG,					"Virtual I/O"		 		    									}, 
			{VIO_SCSI, 						"Virtual SCSI Adapters"	 									}, 
			{VIO_SCSI_TOP, 					"Virtual SCSI Topology"	 										}, 
			{VIO_LAN, 						"Virtual LAN"		 		    									}, 
			{VIO_LAN_TOP, 					"Virtual LAN Adapters"		 									}, 
			{SAVE_LPAR_CONFIG,				"Save Partition Configuration"									},						
			{SAVE,							"Save"										   	          	}, 						
			{CONFIG_IO,						"Adapters"													},						
			{CONFIG_PROC,					"Processors"										 			}, 						
			{CONFIG_MEM, 					"Memory"													},

			{FULL_PARTITION, 				"Full System Partition" 										},
			{LPAR, 				            "Logical Partition" 											},
			{NOT_AVAILABLE, 				"Not Available" 												},
			{LPAR_GROUP_NAME, 				"LPAR Group Name" 												},
			{BOOT_MODE, 					"Boot Mode" 													},
			{ACTIVATE, 						"Activate" 														},
			{ACTIVATE_FLYOVER, 				"Activate partition" 											},
			{STATE, 						"State" 														},
			{ACTIVATION_PROFILE, 			"Activated Profile" 											},
			{ALLOCATED, 					"Allocated Resources" 											},
			{PARTITION_NAME, 				"Partition Name" 												},
			{GENERAL, 						"General" 														},
			{DETAILS, 						"Details" 														},
			{LPAR_PROPERTIES, 				"Partition Properties" 											},
			{LPAR_VIEW, 					"Partition View" 												},
			{MANAGED_PARTITIONS, 			"Managed Partitions" 											},
			{OPEN_TERMINAL_WINDOW, 			"Open Terminal Window" 											},
			{OPEN_5250_CONSOLE_FAILED_TITLE,"Open 5250 console operation failed" 							},
			{OPEN_SHARED_5250_CONSOLE, 		"Open shared 5250 console" 									    },
			{OPEN_DEDICATED_5250_CONSOLE,	"Open dedicated 5250 console" 								    },
			{CLOSE_TERMINAL_WINDOW, 		"Close Terminal Connection" 									},
			{IOSERVER_CMD_WINDOW, 			"Virtual I/O Server Command" 									},
			{IOSERVER_CMD_RESPONSE, 		"Virtual I/O server command response." 							},
			{OS_RESET, 						"Operating System Reset" 										},
			{SHUTDOWN_OS, 					"Operating System" 												},
			{OP_PANEL, 						"Open Operator Panel" 											},
			{LOGICAL_PARTITION,             "Logical Partition"                                             },
			{SYSTEM_PROFILE,                "System Profile"                                                },
			{LPAR_STATE_READY,              "Ready"                                                         },
			{LPAR_STATE_BOOTING,            "Starting" },
			{LPAR_STATE_RUNNING,            "Running"                                                       },
			{LPAR_STATE_OPEN_FIRMWARE,      "Open Firmware"                                                  },
			{LPAR_STATE_ERROR,              "Error"                                                  },
			{LPAR_STATE_NOT_READY,          "Not Ready"                                                     },
			{CREATE_LPAR,	                "Create Logical Partition"	 								    },
			{DELETE_LPAR,	                "Delete Logical Partition"	 								    },
			{MODIFY_LPAR,					"Modify Logical Partition"										},
			{DELETE_LPAR_ERROR,	            "Delete Partition Error"                                        },
			{ACTIVATE_LPAR_ERROR,	        "Activate Partition Error"                                      },

			{PARTITION_GROUP,                		"Partitions"                                      		},
			{CREATING_PROFILE,               		"Creating Profile {0},\nPlease standby."                 },    // Message displayed during profile creation
			{CREATING_PROFILE_WIZARD,        		"Create Lpar Profile Wizard"            },
			{ACTIVATING_PARTITION,           		"Activating Partition,\nPlease standby."    },
			{DELETE_PARTITION_MSG,           		"Deleting partitition {0}, \nPlease standby"             },
			{SHUTDOWN_OS_STARTING,           		"Issuing {0} to partition {1}, \nPlease standby..."   },
			{OPEN_TERMINAL_ERROR,            		"Open Terminal Window Error"            		},
			{OS_RESET_ERROR,                 		"Operating System Reset Error"          		},
			{PARTITION_ID,                   		"Partition ID"                        			},
			{SYSPROF_EXCEPTION_MSG,          		"The following partition(s) failed to activate:"   },
			{OPEN_TERMINAL_ERR_MSG,          		"Failed to open terminal on partition {0} with ID {1}"  	},
			{ACTIVATE_LPAR_ERR_MSG,          		"Failed to activate partition {0} with ID {1}" 			},
			{DELETE_LPAR_ERR_MSG,            		"Failed to delete partition(s)"     			},
			{OS_RESET_ERR_MSG,               		"Failed to execute OS {0} Reset on partition {1} with ID {2}"  },
			{SHUTDOWN_OS_ERR_MSG,            		"Error occurred while shutting down the operating system(s)."   },
			{SHUTDOWN_OS_FAILURE,            		"The following error(s) occurred during the operating system shutdown of partition {0} :\n{1}\n" },
			{DELETE_LPAR_CONFIRM_MSG,        		"You are about to delete the partitions listed below and their related profiles.\nDo you want to continue?" },

		    {READ_BOOT_ERROR_VALUE,          		"Read Boot Error Value"  				    },
            {READ_BOOT_ERROR_VALUE_ERROR,    		"Read Boot Error Value Error"         	        },
			{READ_BOOT_ERROR_VALUE_ERR_MSG,          	    "Failed to read boot error value at partition {0} with LPAR ID of {1}"  	},
			{NO_ERROR,  							"No error (0x00)"},
			{NO_GLOBAL_SERVER,						"No global server (0x01)"},
			{NO_CONTIGUOUS_PAGE_TABLE_MEMORY,		"No contiguous page table memory (0x02)"},
			{NO_CONTIGUOUS_REAL_MODE_MEMORY,		"No contiguous real mode memory (0x03)\n" +
				"There was not enough real mode memory available to start one or more partitions.\n" +
				"To correct the problem,start the partitions in the following sequence:\n" +
			"1. Start all partitions greater than 16GB in size. First start the smallest partition that is greater than 16GB in size. " +
			"Make sure to start your largest partition last in this group.\n" +
			"2. Then start all partitions that are smaller than 16GB. Again, start the smallest partitions first, and start the largest partition in this group last."},
			{NOT_ENOUGH_PARTITION_LOGICAL_MEMORY,	"Not enough partition logical memory (0x04)"},
			{ALL_ASSIGNED_PROCESSORS_ARE_NOT_WORKING,	"All assigned processors are not working (0x05)"},
			{NO_PROCESSORS_ASSIGNED,				"No processors assigned (0x06)"},
			{INVALID_PROCESSOR_ASSIGNMENTS_FOR_ALPAR_PARTITION,	"Invalid processor assignments for ALPAR partition (0x07)"},
			{NO_MEMORY_AVAILABLE_FOR_ALPAR_PARTITION,				"The affinity logical partition failed to boot because there is no memory card installed for it (0x08)"},
			{CANT_SUPPORT_LARGER_THAN_256G_PARTITION_SIZE,		"The system can not support partitions with memory larger than 256 GB."},
			{NOT_ENOUGH_LICENSED_MEM,	"Not enough licensed memory in the system for the LPAR operation."},
			{FAIL_TO_GET_RESOURCE_FROM_SMA_MASK, "Unable to get resource from SNI Adapter with physical ID {0} ({1})"},
			{SMA_ADAPTER_NOT_PRESENT_MASK, "SNI Adapter with physical ID {0} is not present ({1})"},
			{SMA_ADAPTER_IS_BAD_MASK, "SNI Adapter with physical ID {0} is bad ({1})"},			
			{FAIL_TO_BOOT, 							"Failed to boot (0x7F)"},
			{IO_SLOT_ASSIGNMENT_ERROR, 				"IO slot assignment error (0x80)"},
			{PHB_IS_FROZEN, 						"PHB is frozen"},
			{AIX_OS_TERM_WITH_CRASH_MODE,			"Operating System terminated with crash mode (0xAC)"},
			{SERVICE_AUTHORITY_ALREADY_SET,			"Already has a service authority partition (0x60)"},
			{UNKNOWN_BOOT_ERROR,					"= \"Unknown boot error: \""},
    		{NAME_HELP,                             "The name of the logical partition given by the user."  },
    		{STATE_HELP,                            "The state of the logical partition.\n" +
    		                                        "The followings are valid state:\n" +                   
    		                                        "- Not Activated: The logical partition is defined and can be activated.\n" +
    		                                        "- Starting: The logical partition has received an activate and is starting.\n" +
    		                                        "- Running: The logical partition is running normally.\n" + 
    		                                        "- Open Firmware: The logical partition is running in SMS or Open Firmware.\n" +
    		                                        "- Error: The Operating System or hardware is in error.\n." 
    		                                        },
    		{ACTIVATION_PROFILE_HELP,               "The current activated profile used by this logical partition."  },
    		{RESOURCES_INFO_HELP,                   "The current hardware resources used by this logical partition."  },
    		{CHANGE_DEFAULT_PROFILE,       			"Change Default Profile"},
			{CHANGE_DEFAULT_PROFILE_ERROR_MESSAGE, 	"There was an unknown error while changing the default profile."},
			{CHANGE_DEFAULT_PROFILE_SELECTION_ERROR, "Must choose only one new default profile!"},
    		{PARTITION_ID_HELP,                     "The ID of the partition."  },
    		{PROC_COMPAT_MODE_ENHANCED,             "POWER6_enhanced"  },
    		{PROC_COMPAT_MODE_DEFAULT,              "default"  },
    		{PROC_COMPAT_MODE_P5,                   "POWER5"  },
    		{PROC_COMPAT_MODE_P6,                   "POWER6"  },
    		{IO_STATE_NOT_STOPPED,                  "IO unit {0} slot {1} cannot be obtained when it''s in {2} state"  },
    		{IO_STATUS_NOT_GOOD,                    "IO unit {0} slot {1} cannot be obtained when it''s in {2} status"  },
    		{IO_DRAWER_NOT_FOUND,                   "IO unit {0} slot {1} cannot be found"  },
    		{IO_CANNOT_STEAL,                       "IO unit {0} slot {1} cannot be obtained because it''s owned by LPAR ID {2} in {3} state"  },
    		{PARTITION_TYPE,        				"Partition Type"},
			{PARTITION_TYPE_HELP, 					"The type of Partition"},
			{MCM_PHYS_LOCATION_CODE, 				"Physical Location Code"},
			{MCM_PHYS_LOCATION_CODE_HELP, 			"The Physical Location Code currently used by this partition"},
			{CPU_ID, 								"CPU ID:"},
    		{LPAR_RESOURCES_NOT_AVAIL,           	"No resources information is available at this time."   },
            {OS400_VALID,           				"i5/OS Partition"   },
            {OS400_NOT_BOOTABLE,    				"i5/OS Partition"   },
            {RPA_VALID,             				"RPA Partition"     },
            {RPA_NOT_BOOTABLE,      				"RPA Partition"     },
            {LPAR_NOT_AVAILABLE_STATE,      		"Cannot activate system profile when one or more partitions are in the Not Available state."},
            {RT_RMO_SIZE,           				"Real Memory Address Region"   },
            {RT_RMO_SMALL,                          "Small"   },
            {RT_RMO_LARGE,                          "Large"   },
            {RT_RMO_SIZE_HELP,                      "The Real Memory Address Region is small when the size is set to 1GB. It is large when the size is set to 16GB."   },
            {MANUAL_BOOT,   						"Manual"   },
            {NORMAL_BOOT,   						"Normal"   },
            {SMS_BOOT,      						"SMS" },
            {DIAG_DEF_BOOT, 						"Diagnostic Default Boot List" },
            {DIAG_STORED_BOOT, 						"Diagnostic Stored Boot List" },
            {OPEN_FIRMWARE, 						"Open Firmware" },
            {ALPAR_PROCESSOR_INFO,             		"Affinity LPAR memory and processor information is not available." },
            {MANAGED_SYSTEM_INFO,             		"The Managed System is in {0} state. \n Profile modification is not allowed." },
            {CLICK_OK_FOR_PROFILE,             		"Click OK to view the profile" },
            {PROFILE_MODIFICATION_FAILED,      		"Profile Modification Failed!" },
            {PROFILE_INFO_TITLE,      				"Profile Modify" },
            {PROFILE_WARNING_TITLE,      			"Profile Warning" },
            {PROFILE_DELETE_INFO,      		  		"The profile has been deleted. Would you like to close the property panel?" },
            
            {PARTITION_DELETE_CONFIRMATION,  		"Are you sure you want to delete this Partition?" },
            {PART_STOPPING, 						"Shutting Down"							},
            {PART_POWER_FAILED, 					"Power On Failed" 						},
            {PART_UNIT_ATTN, 						"Power On Unit Attention" 				},
            {PART_DELETED, 							"Partition Deleted" 					},
            {PART_TASK_DIED, 						"Task Died" 							},
            
            {PROCESSORS,                             "Processors"                                         },
            {RMO_ADDR,                               "Real Mode Addressing"                               },
            {INTERACTIVE_PERF,                       "5250 CPW"                                           },
            {MEMORY,                                 "Memory"                                             },
            {PROC_POOL,                              "Shared Processor Pool"                              },
            {SLOT,                                   "Slot"                                               },
            {BUS,                                    "Bus"                                                },
            {UNIT,                                   "Unit"                                               },
            {IEEE,                                   "IEEE"                                               },

            {IO_SRVCMD_PROGRESS,                     "Virtual I/O server command {0} for partition {1} in progress. Please standby..." },
            {IO_SRVCMD_FAILED,                       "Virtual I/O server command {0} for partition {1} failed." },
            {IO_SRVCMD_SUCCESS,                      "Virtual I/O server command {0} for partition {1} completed." },
            {IPL_TYPE_ACT_OPTION,                    "IPL type:" },
            {BOOT_MODE_ACT_OPTION,                   "Boot mode:" },
            {DO_NOT_OVERRIDE,                        "Do Not Override" },
            {DIAG_DEFAULT_BOOT_LIST,                 "Diagnostic with default boot list" },
            {DIAG_STORED_BOOT_LIST,                  "Diagnostic with stored boot list" },
            {OPEN_FIRMWARE_BOOT,                     "Open Firmware OK Prompt" },
            {IPL_TYPE_A,			                "A: IPL from first side of the load source" },
            {IPL_TYPE_B,			                 "B: IPL from the second side of the load source" },
            {IPL_TYPE_C,                             "C: IPL into IDE mode" },
            {IPL_TYPE_D,                             "D: IPL from the alternate load source (CD or tape) for install" },
            {REBOOT_PARTITION_MSG,                   "Restarting partition: {0}, \nPlease standby..." },
            {SHUTDOWN_PARTITION_MSG,                 "Shutting down partition: {0}, \nPlease standby..." },
            {REBOOT_NORMAL,                          "Normal" },
            {REBOOT_IMMD,                            "Immediate" },
            {REBOOT_RETRY,                           "Retry"},
            {REBOOT_OS,                              "Operating System" },
            {REBOOT_OS_IMMD,                         "Operating System Immediate" },
            {SHUTDOWN_OS_IMMD,                       "Operating System Immediate" },
            {SHUTDOWN_DELAYED,                       "Delayed" },
            {SHUTDOWN_IMMD,                          "Immediate" },
            {ONLY_ONE_PROFILE_IN_LPAR,               "Only one profile exists for this partition. Cannot change default profile."},
            {NVRAMClassLogInfo,                      "NVRAM" },
            {CECClassLogInfo,                        "CEC" },
            {CECResourceClassLogInfo,                "CECResource" },
            {LPARClassLogInfo,                       "LPAR" },
            {LPARProfileClassLogInfo,                "LPARProfile" },
            {SysProfileClassLogInfo,                 "SysProfile" },
            {LEDClassLogInfo,                        "LED" },
            {OSResetClassLogInfo,                    "OSReset" },
            {VTTYClassLogInfo,                       "VTTY" },
            {BackupClassLogInfo,                     "Backup" },
            {RestoreClassLogInfo,                    "Restore" },
            {AsyncEventClassLogInfo,                 "AsyncEvent" },
            {CIMClientDaemonClassLogInfo,            "CIMClientDaemon" },
            {CIMOMClassLogInfo,                      "CIMOM" },
            {HSCClassLogInfo,                        "HSC" },
            {ConsoleClassLogInfo,                    "Console" },
            {HSCInfoClassLogInfo,                    "HSCInfo" },
            {SPErrLogClassLogInfo,                   "SPErrorLog" },
            {PartActClassLogInfo,                    "PartitionActivate" },
            {LparCmdRMSessionMgrClassLogInfo,        "LparCmdRM" },
            {FrameClassLogInfo,                      "Frame" },
            {DLPARClassLogInfo,                      "DLPAR" },
            {IndicationClassLogInfo,                      "Indication" },
                      
            // -- POWER Specific Information
            {DRMGR,                                  "drmgr -{0} -c {1}" },
            {DRMGR_TIMEOUT,                          "drmgr -{0} -c {1} -w {2}" },
            {DRMGR_SLOT,                             "drmgr -{0} -c slot -s {1}" },
            {DRMGR_SLOT_TIMEOUT,                     "drmgr -{0} -c slot -s {1} -w {2}" },
            {SOFT_OS_RESET,                          "Soft OS" },
            {HARD_OS_RESET,                          "Hard OS" },
       
            {MUST_BE_MULTIPLE,						 "Must be a multiple of {0}"			  },
            {MUST_BE_GREATER_THAN,					 "Must be greater than {0}"			      },
            {MUST_BE_LESS_THAN,						 "Must be less than {0}"			      },
            {SERVER_PARTITION_DESC,                  "Manage Servers and Partitions" },


            // -- Operations 
    	    { HARD_RE_IPL,      					  "Hard Re-IPL"                                   },
    	    { HARD_RESET,      					  	  "Hard Reset"                                   },
    	    { SOFT_RESET,      					  	  "Soft Reset"                                   },
    	    { ENABLE_DST,      					 	  "Enable DST"                                   },
    	    { RETRY_LPAR_DUMP,      				  "Retry Partition Dump"                                   },
    	    { ACT_REMOTE_SERVICE,      				  "Activate Remote Service"                                   },
    	    { DEACT_REMOTE_SERVICE,      			  "Deactivate Remote Service"                                   },
    	    { IOP_RESET,       					  	  "IOP Reset"                                  },
    		{ CCM_POWER_ON_DOMAIN,         		  "Power on I/O Domain"                                  },
    		{ CCM_POWER_OFF_DOMAIN,         	  "Power off I/O Domain"                                  },  
    		{ IOP_CTRL_STORAGE_DUMP,              "IOP Control Storage Dump" },
    		{ SHUTDOWN_PARTITION,                 "Shut Down Partition"},
    		{ REBOOT_PARTITION,                   "Restart Partition"},
    		{ REMOTE_SERVICE,                      "Remote Service"},
    		{ CCM_DOMAIN,                         "Concurrent Maintenance Power Domain" },
    		{ HARD_RE_IPL_MSG,      				  "You are about to perform the re-IPL operation which does a hard re-IPL of the partition. \nDo you want to continue?"                                   },
    	    { HARD_RESET_MSG,      					  "You are about to perform the fast power off operation which does a hard power off of the partition. \nDo you want to continue?"                                   },
    	    { SOFT_RESET_MSG,      					  "You are about to perform the re-IPL operation which does a soft re-IPL of the partition. \nDo you want to continue?"                                   },
    	    { ENABLE_DST_MSG,      					  "You are about to enable the Dedicated Service Tool. \nDo you want to continue?"                                   },
    	    { RETRY_LPAR_DUMP_MSG,      			  "You are about to do a partition dump retry operation. \nDo you want to continue?"                                   },
    	    { ACT_REMOTE_SERVICE_MSG,      			  "You are about to activate remote service of the partitions below. \nDo you want to continue?"                                   },
    	    { DEACT_REMOTE_SERVICE_MSG,               "You are about to deactivate remote service of the partition below. \nDo you want to continue?"                                   },
    	    { IOP_RESET_MSG,       					  "You are about to reset the IOP disk units. \nDo you want to continue?"                                  },
    		{ CCM_POWER_ON_DOMAIN_MSG,                "You are about to perform a power on I/O domain for concurrent maintenance. \nDo you want to continue?"                                  },
    		{ CCM_POWER_OFF_DOMAIN_MSG,               "You are about to perform a power off I/O domain for concurrent maintenance. \nDo you want to continue?"                                  },  
    		{ IOP_CTRL_STORAGE_DUMP_MSG,              "You are about to perform a IOP storage dump.\nDo you want to continue?"},
    		
    		{ POWER_OFF_PARTITION_MSG,                "You are about to power off the partition. \nDo you want to continue?"},
    		
    		{ REBOOT_OS400_PARTITION_WARNING, "The Immediate restart option is not recommended for partitions running i5/OS.\n\n" +
    		"If possible, use the 'PWRDWNSYS' command from within the partition before using this option or data loss may occur.\n" +
    		"\n" +
    		"Do you wish to continue?\n" },
    		
    		{ SHUTDOWN_OS400_PARTITION_WARNING, "The Immediate shut down option is not recommended for partitions running i5/OS.\n\n" +
    		"If possible, use the 'PWRDWNSYS' command from within the partition before using this option or data loss may occur.\n" +
    		"\n" +
    		"Do you wish to continue?\n" },
    		
    		{ REBOOT_PARTITION_WARNING, "The Immediate restart option is not recommended for partitions.\n\n" },
    		
    		{ SHUTDOWN_PARTITION_WARNING, "The Immediate shut down option is not recommended for partitions.\n\n" },
    		
    		{ SHUTDOWN_LPAR_GENERAL_WARNING,  "The HMC shuts down the logical partition immediately.\n" +
    		         "The HMC ends all active jobs immediately. The programs\n" + 
    		         "running in those jobs are not allowed to perform any job\n" +
    		         "cleanup. This option might cause undesirable results if\n" +
    		         "data has been partially updated. Use this option only after\n" +
    		         "a controlled shutdown has been unsuccessfully attempted.\n" +
    				 "\n" +
    				 "If possible, use the 'PWRDWNSYS' command for the i5/OS partition\n" +
    				 "or the 'shutdown' command for the AIX/Linux partition from within\n" +
    				 "the partition before using this option or data loss may occur.\n" +
    				 "\n" +
    				 "Do you wish to continue?\n" },
    				 
    		{ SHUTDOWN_LPAR_ALL_WARNING, "The Immediate shut down option is not recommended." +
    		         "\n\nThe HMC shuts down the logical partition immediately. The HMC ends all active jobs immediately. " +
    		         "\nThe programs running in those jobs are not allowed to perform any job cleanup. This option might " +
    		         "\ncause undesirable results if data has been partially updated. Use this option only after a " +
    		         "\ncontrolled shutdown has been unsuccessfully attempted." +
    				 "\n\nIf possible, use the 'PWRDWNSYS' command for the i5/OS partition or the 'shutdown' command for " +
    				 "\nthe AIX/Linux partition from within the partition before using this option or data loss may occur." +				 
    				 "\n\nDo you wish to continue?\n" },

            { INVALID_REMOTE_ID,                     "The partition ID specified is the ID of the partition the profile belongs to. Enter another partition's ID or select a partition from the list."},
            { SELECT_VIO_SERVER,                     "Please select a Virtual I/O Server from the tree and try again."},
            { CANT_FIND_LPAR,                        "Unable to retrieve the partition information. Refresh the Hardware Management Console and try the operation again."},

            // System Plan panel strings
            { HMC_SYSPLAN_NAME_KEY,      			"System Plans"           },                            
            { HMC_SYSPLAN_TEXT_KEY,      			"Use the System Plans tasks to deploy system plans to \n" +
                                                    "managed systems. A system plan contains a \n" +
                                                    "specification of the logical partition configuration of a \n" + 
                                                    "single managed system. You can also use the System Plans tasks \n" +
                                                    "to import, export, and manage the files containing these \n" +
                                                    "system plans."  },
            
            // System Plan Management overview page strings
            { DEPLOY_SYSPLAN_OVERVIEW_KEY,          "Deploy System Plan" },
            { IMPORT_SYSPLAN_OVERVIEW_KEY,          "Import System Plan" },
            { MANAGE_SYSPLAN_OVERVIEW_KEY,          "Manage System Plans" },
            { EXPORT_SYSPLAN_OVERVIEW_KEY,           "Export System Plan" },
            { REMOVE_SYSPLAN_OVERVIEW_KEY,          "Remove System Plan" },            
            { VIEW_SYSPLAN_OVERVIEW_KEY,            "View System Plan" },
            { LEARN_SYSPLAN_OVERVIEW_KEY,           "Learn more about system planning" },
            { CREATE_SYSPLAN_OVERVIEW_KEY,          "Create System Plan" },
            { CREATE_SYSPLAN,          				"System Plan" },
            { VASI_CANNOT_ADD_MORE_THAN_ONE_SLOT,	"Cannot add more than one VASI slot"},
            { SHUTDOWN_PARTITION_SHORTWARNING,       "The Immediate shut down option is not recommended.\n\n" },
             
            { BATTERY_REPLACEMENT,                   "Are you replacing a cache battery on any storage adapter on the managed system?" },
            
            {BASE_MIN,                 				"Base Minimum"},
            {LHEA_QP,                  				"Queue Pairs (QP)"},
            {LHEA_CQ,                  				"Completion Queues (CQ)"},
            {LHEA_IEQ,                 				"Interruptible Event Queues (IEQ)"},
            {LHEA_NIEQ,                				"Non-Interruptible Event Queues (NIEQ)"},
            {LHEA_MR,                    			"Memory Regions (MR)"},
            {DCA,                    			"Distributed converter assembly"},
            
            // Strings for SRC History panel
    		{NO_DATA_AVAILABLE,						"No data available..."},
    		{ADDITIONAL_LPAR_SRCS_NOT_FOUND,		"Currently no more reference codes exist in the history to display for this partition."},
    		{ADDITIONAL_MS_SRCS_NOT_FOUND,			"Currently no more reference codes exist in the history to display for this server."},
    		{REF_CODE_HISTORY,						"Reference Code History : "},
    		{RETRIEVING_HISTORY,					"Retrieving the reference code history. Please standby."},
    		{RETRIEVING_TITLE,						"Reference Code History: Retrieving the reference code history. Please standby..."},
    		    
    		// Migration Strings
    		{MIG_RUNNING,							"Migrating - Running"},
    		{MIG_NOT_ACTIVATED,						"Migrating - Not Activated"}
	};

	//Reference to my own Resource Bundle

	private static ResourceBundle _myResourceBundle=null;
	
	/**
	 * ListResourceBundle calls this method to build its key map. Each row must hold a String key
	 * first and a non-null value second; a null key or value makes the lookup build throw
	 * NullPointerException, and a non-String key makes it throw ClassCastException.
	 */
	public Object[][] getContents() {
		// The static table itself is returned, not a copy. Every caller shares the same array, so
		// writing into it would change the text seen by the others.
		return _contents;
	}

	/**
	 * Returns the base name for ResourceBundle.getBundle. That lookup first tries locale-suffixed
	 * class names built from this base and falls back to this class when none is found.
	 */
	public static String getName(){
		// myName has to match this class's package and name exactly. If the class is moved or
		// renamed, getBundle with this value throws MissingResourceException.
		return myName;
	}
} // EOF: LPARBundle class
