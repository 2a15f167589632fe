/*
 * Supplies English display texts for partition, I/O slot, virtual adapter, pool and state labels
 * as a java.util.ListResourceBundle. Each public String constant holds its own name and serves as
 * a key, and the _contents table pairs every key with its text, so callers can pass a constant to
 * getString instead of typing the literal. ResourceBundle reads the table through getContents when
 * it first needs a lookup, and getName returns the fully qualified class name for use as a bundle
 * name. Texts containing {0} or {1} expect arguments to be filled in afterwards, for example by
 * java.text.MessageFormat.
 */
package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Extending ListResourceBundle means only getContents has to be supplied; lookup, key enumeration
 * and fallback to a parent bundle come from the superclass, and a key found neither in this table
 * nor in any parent makes getString throw MissingResourceException.
 */
public class PIHSCCommonBundle_en extends ListResourceBundle
{
	/**
	 * Fully qualified name of this class, returned by getName; under the ResourceBundle naming
	 * rule the _en suffix makes getBundle select this class for the base name without the suffix
	 * and an English locale.
	 */
	public final static String myName = "com.ibm.hsc.common.bundles.PIHSCCommonBundle_en";
	/**
	 * Every key constant below holds a string equal to its own name, so a key shown in a
	 * MissingResourceException reads the same as the constant; the _contents rows use the
	 * constants, so changing a value changes the key in both places at once.
	 */
	public static final String PHYS_IO_DEV = "PHYS_IO_DEV";
	public static final String VARIED_ON = "VARIED_ON";
	public static final String VARIED_OFF = "VARIED_OFF";
	public static final String UNKNOWN = "UNKNOWN";
	public static final String LOADSOURCE = "LOADSOURCE";
	/**
	 * The text for ALT_LOADSOURCE is Alternate restart device, so key names and displayed wording
	 * do not always match; search by constant rather than by the text.
	 */
	public static final String ALT_LOADSOURCE = "ALT_LOADSOURCE";
	public static final String ECS = "ECS";
	public static final String CONSOLE = "CONSOLE";
	public static final String ALT_CONSOLE = "ALT_CONSOLE";
	public static final String CONSOLE_TWINAX = "CONSOLE_TWINAX";
	public static final String CONSOLE_DIRECT = "CONSOLE_DIRECT";
	public static final String CONSOLE_LAN = "CONSOLE_LAN";
	public static final String CAPABLE = "CAPABLE";
	public static final String ATTACHED = "ATTACHED";
	public static final String DESCRIPTION = "DESCRIPTION";
	public static final String LOCATION_CODE = "LOCATION_CODE";
	public static final String REQUIRED = "REQUIRED";
	public static final String IO_POOL = "IO_POOL";
	/**
	 * Displays None without parentheses, unlike the NONE key further down whose text is (None);
	 * the two are separate entries and can differ.
	 */
	public static final String NO_POOL = "NO_POOL";
	/**
	 * SLOT, DRAWER and BUS each take one argument: formatting SLOT with 3 through MessageFormat
	 * gives Slot 3, and DRAWER with 3 gives Unit 3. IOA_SLOT is the same slot text preceded by a
	 * dash and two spaces.
	 */
	public static final String SLOT = "SLOT";
	public static final String IOA_SLOT = "IOA_SLOT";
	public static final String DRAWER = "DRAWER";
	public static final String BUS = "BUS";
	/**
	 * Takes the name for the properties view as {0}; given P1 it reads Physical I/O Properties -
	 * P1.
	 */
	public static final String PHYSICAL_IO_PROPERTIES_CAPTION = "PHYSICAL_IO_PROPERTIES_CAPTION";
	/**
	 * The DED_PROC and SHARED_PROC texts end in a colon and a space and have no placeholder, so
	 * any value shown after them has to be appended by the caller.
	 */
	public static final String DED_PROC = "DED_PROC";
	public static final String SHARED_PROC = "SHARED_PROC";
	public static final String NOT_A_SLOT = "NOT_A_SLOT";
	public static final String SELECT_DEVICE = "SELECT_DEVICE";
	/**
	 * Like DED_PROC, this title ends in a colon and a space with no placeholder.
	 */
	public static final String PROFILE_PROPERTIES_TITLE = "PROFILE_PROPERTIES_TITLE";
	public static final String ANY_PARTITION = "ANY_PARTITION";
	public static final String ANY_PARTITION_SLOT = "ANY_PARTITION_SLOT";
	public static final String ACTIVE = "ACTIVE";
	public static final String INACTIVE = "INACTIVE";
	public static final String YES = "YES";
	public static final String NO = "NO";
	/**
	 * Labels for the virtual adapter kinds and their related fields; these texts take no
	 * arguments.
	 */
	public static final String VIRT_IO_ADAPTERS = "VIRT_IO_ADAPTERS";
	public static final String HMC_CONSOLE = "HMC_CONSOLE";
	public static final String ETHERNET_ADAPTER = "ETHERNET_ADAPTER";
	public static final String CLIENT_SCSI_ADAPTER = "CLIENT_SCSI_ADAPTER";
	public static final String SERVER_SCSI_ADAPTER = "SERVER_SCSI_ADAPTER";
	public static final String CLIENT_SERIAL_ADAPTER = "CLIENT_SERIAL_ADAPTER";
	public static final String SERVER_SERIAL_ADAPTER = "SERVER_SERIAL_ADAPTER";
	public static final String VASI_ADAPTER = "VASI_ADAPTER";
	public static final String BACKING_DEVICE = "BACKING_DEVICE";
	public static final String CLIENT_PARTITION = "CLIENT_PARTITION";
	public static final String CLIENT_SLOT = "CLIENT_SLOT";
	public static final String CLIENT_DISKS = "CLIENT_DISKS";
	/**
	 * The validation texts from here to VASI_ADAPTER_MUST_USE_SLOT_2 state slot limits (slots 0
	 * and 1 fixed, slot 2 for VASI, 0 to 10 reserved, remote slots 0 to 65534); the numbers are
	 * part of the wording only, and this class enforces none of them.
	 */
	public static final String MAX_VSLOTS_TOO_SMALL = "MAX_VSLOTS_TOO_SMALL";
	public static final String VIRTUAL_SLOT_ALREADY_USED = "VIRTUAL_SLOT_ALREADY_USED";
	public static final String SLOTS_ZERO_AND_ONE_CANNOT_BE_MODIFIED = "SLOTS_ZERO_AND_ONE_CANNOT_BE_MODIFIED";
	public static final String TOO_MANY_VIDS = "TOO_MANY_VIDS";
	/**
	 * Takes the highest allowed partition ID as {0}; with 10 the message ends in the range of 1 to
	 * 10.
	 */
	public static final String INVALID_REMOTE_PARTITION_ID = "INVALID_REMOTE_PARTITION_ID";
	public static final String INVALID_REMOTE_SLOT_NUMBER = "INVALID_REMOTE_SLOT_NUMBER";
	public static final String REMOTE_PARTITION_AND_SLOT_MUST_BE_SPECIFIED = "REMOTE_PARTITION_AND_SLOT_MUST_BE_SPECIFIED";
	public static final String SLOT_2_IS_RESERVED = "SLOT_2_IS_RESERVED";
	public static final String SLOTS_0_TO_10_ARE_RESERVED = "SLOTS_0_TO_10_ARE_RESERVED";
	public static final String MAX_SLOTS_MUST_BE_ABOVE_10 = "MAX_SLOTS_MUST_BE_ABOVE_10";
	public static final String INVALID_SLOT_NUMBER_TITLE = "INVALID_SLOT_NUMBER_TITLE";
	public static final String INVALID_SLOTS_TITLE = "INVALID_SLOTS_TITLE";
	public static final String VASI_ADAPTER_MUST_USE_SLOT_2 = "VASI_ADAPTER_MUST_USE_SLOT_2";
	/**
	 * Each of the four adapter kinds has one create title and one properties title below.
	 */
	public static final String MAIN_VIO_TITLE = "MAIN_VIO_TITLE";
	public static final String CREATE_VASI = "CREATE_VASI";
	public static final String CREATE_ETHERNET = "CREATE_ETHERNET";
	public static final String CREATE_SCSI = "CREATE_SCSI";
	public static final String CREATE_SERIAL = "CREATE_SERIAL";
	public static final String VIEW_VASI = "VIEW_VASI";
	public static final String VIEW_ETHERNET = "VIEW_ETHERNET";
	public static final String VIEW_SCSI = "VIEW_SCSI";
	public static final String VIEW_SERIAL = "VIEW_SERIAL";

	/**
	 * Has no placeholder, so it can be shown with getString alone.
	 */
	public static final String NOT_INT = "NOT_INT";
	/**
	 * Two-argument range messages: {0} is the lower bound and {1} the upper, so
	 * INVALID_PARTITION_NAME with 1 and 10 reads The length of a partition name has to be between
	 * 1 and 10 characters; the same order holds for INVALID_PART_RANGE, INVALID_WLM_RANGE,
	 * INVALID_PROF_NAME and INVALID_POOL.
	 */
	public static final String INVALID_PARTITION_NAME = "INVALID_PARTITION_NAME";
	/**
	 * INVALID_LPAR_NAME and INVALID_LPAR_NUMBER take the name or number already in use as {0};
	 * their texts report a conflict rather than a malformed value.
	 */
	public static final String INVALID_LPAR_NAME = "INVALID_LPAR_NAME";
	public static final String INVALID_LPAR_NUMBER = "INVALID_LPAR_NUMBER";
	public static final String INVALID_PART_RANGE = "INVALID_PART_RANGE";
	public static final String INVALID_WLM_RANGE = "INVALID_WLM_RANGE";
	public static final String INVALID_PROF_NAME = "INVALID_PROF_NAME";
	public static final String PROFNAME_USED = "PROFNAME_USED";
	public static final String ABOVE_MAX_HOST = "ABOVE_MAX_HOST";
	public static final String INVALID_POOL = "INVALID_POOL";
	public static final String MAX_POOL = "MAX_POOL";
	/**
	 * Takes the pool number as {0}; CANNOT_REMOVE_POOL_ID further down is a separate entry with
	 * its own wording for the same situation.
	 */
	public static final String CANNOT_REMOVE_POOL = "CANNOT_REMOVE_POOL";
	/**
	 * Takes the file name as {0}, placed at the end of the sentence before the period.
	 */
	public static final String LPAR_CONFIG_DUMP_SUCCESS = "LPAR_CONFIG_DUMP_SUCCESS";
	public static final String NON_IEEE = "NON_IEEE";
	public static final String FRAME_MANAGEMENT = "FRAME_MANAGEMENT";
	public static final String COPY_SYS_PROFILE = "COPY_SYS_PROFILE";
	public static final String COPY_LPAR_PROFILE = "COPY_LPAR_PROFILE";
	/**
	 * Two arguments: {0} names the operation and {1} the error text, which starts on a new line
	 * after a tab; with Copy and Disk full it reads ... during the Copy operation: followed by a
	 * line of a tab and Disk full.
	 */
	public static final String FOLLOWING_ERRORS_OCCURRED = "FOLLOWING_ERRORS_OCCURRED";
	public static final String ERROR = "ERROR";
	public static final String OK = "OK";
	public static final String NO_GROUP = "NO_GROUP";
	public static final String NONE = "NONE";
	public static final String LPARS_NOT_IN_GROUP = "LPARS_NOT_IN_GROUP";
	public static final String SHARK = "SHARK";
	public static final String ENABLED = "ENABLED";
	public static final String DISABLED = "DISABLED";
	public static final String CAPPED = "CAPPED";
	public static final String UNCAPPED = "UNCAPPED";

	/**
	 * Partition state texts; LPAR_STATE_STOPPED shows Off rather than Stopped, and
	 * LPAR_STATE_UNAVAILABLE shows Not Available.
	 */
	public static final String LPAR_STATE_NOT_ACTIVATED = "LPAR_STATE_NOT_ACTIVATED";
	public static final String LPAR_STATE_RUNNING = "LPAR_STATE_RUNNING";
	public static final String LPAR_STATE_ON = "LPAR_STATE_ON";
	public static final String LPAR_STATE_STOPPED = "LPAR_STATE_STOPPED";
	public static final String LPAR_STATE_STARTING = "LPAR_STATE_STARTING";
	public static final String LPAR_STATE_SHUTDOWN = "LPAR_STATE_SHUTDOWN";
	public static final String LPAR_STATE_UNAVAILABLE = "LPAR_STATE_UNAVAILABLE";
	// LPM state values
	public static final String LPAR_MIG_STATE_NOT_MIGRATING = "LPAR_MIG_STATE_NOT_MIGRATING";
	/**
	 * LPAR_MIG_STATE_ENABLED shows Migration Starting and LPAR_MIG_STATE_ABORTED shows Migration
	 * Stopped, so the key and the wording differ.
	 */
	public static final String LPAR_MIG_STATE_ENABLED = "LPAR_MIG_STATE_ENABLED";
	public static final String LPAR_MIG_STATE_ABORTED = "LPAR_MIG_STATE_ABORTED";
	public static final String LPAR_MIG_STATE_MIGRATING = "LPAR_MIG_STATE_MIGRATING";
	public static final String LPAR_MIG_STATE_COMPLETE = "LPAR_MIG_STATE_COMPLETE";
	/**
	 * Its text starts with a space, a dash and a space instead of a word, unlike the other state
	 * texts.
	 */
	public static final String LPAR_MIG_STATE_LOST_CONNECTION = "LPAR_MIG_STATE_LOST_CONNECTION";
	public static final String LPAR_MIG_STATE_RUNNING = "LPAR_MIG_STATE_RUNNING";
	public static final String LPAR_MIG_STATE_NOT_ACTIVATED = "LPAR_MIG_STATE_NOT_ACTIVATED";
	/**
	 * Managed system states: CEC_STATE_OFF shows Power Off and CEC_STATE_OPERATING shows
	 * Operating.
	 */
	public static final String CEC_STATE_OFF = "CEC_STATE_OFF";
	public static final String CEC_STATE_OPERATING = "CEC_STATE_OPERATING";

	/**
	 * The message and its title are separate keys, so each is fetched on its own.
	 */
	public static final String NO_FILE_SELECTED = "NO_FILE_SELECTED";
	public static final String NO_FILE_SELECTED_TITLE = "NO_FILE_SELECTED_TITLE";

	/**
	 * The text is two literals joined by +, which form one string; the first ends with a space so
	 * the two sentences stay apart.
	 */
	public static final String CEC_NEED_LPAR = "CEC_NEED_LPAR";
	public static final String CANNOT_REMOVE_REQUIRED_VIRTUAL_SLOT = "CANNOT_REMOVE_REQUIRED_VIRTUAL_SLOT";

	/**
	 * The text ends with a space after {0}, which stays in the formatted message.
	 */
	public static final String MAX_NUM_IO_POOLS = "MAX_NUM_IO_POOLS";
	/**
	 * The texts for CANNOT_REMOVE_POOL_ID and DUPLICATE_POOL_ID contain partition''s (\' is a
	 * plain apostrophe in Java); MessageFormat turns the doubled apostrophe into one, so a
	 * formatted message reads partition's, while getString alone returns both apostrophes.
	 */
	public static final String CANNOT_REMOVE_POOL_ID = "CANNOT_REMOVE_POOL_ID";
	public static final String DUPLICATE_POOL_ID = "DUPLICATE_POOL_ID";

	/**
	 * Rows are {key, text}; ListResourceBundle loads them into a map on first lookup, so row order
	 * does not matter, a repeated key keeps the later row's text, a null key or text throws
	 * NullPointerException and a key that is not a String throws ClassCastException at that load.
	 */
	static final Object[][] _contents =
	{

		{ PHYS_IO_DEV, "Physical I/O Devices" },
		{ VARIED_ON, "Varied on" },
		{ VARIED_OFF, "Varied off" },
		{ UNKNOWN, "Unknown" },
		{ LOADSOURCE, "Loadsource" },
		{ ALT_LOADSOURCE, "Alternate restart device" },
		{ ECS, "Electronic customer support" },
		{ CONSOLE, "Console" },
		{ ALT_CONSOLE, "Alternate console" },
		{ CONSOLE_TWINAX, "Twinax console" },
		{ CONSOLE_DIRECT, "Direct Operations Console" },
		{ CONSOLE_LAN, "LAN Operations Console" },
		{ CAPABLE, "Capable" },
		{ ATTACHED, "Attached" },
		{ DESCRIPTION, "Description" },
		{ LOCATION_CODE, "Location Code" },
		{ REQUIRED, "Required" },
		{ IO_POOL, "I/O Pool" },
		{ NO_POOL, "None" },
		{ SLOT, "Slot {0}" },
		{ IOA_SLOT, "-  Slot {0}" },
		{ DRAWER, "Unit {0}" },
		{ BUS, "Bus {0}" },
		{ PHYSICAL_IO_PROPERTIES_CAPTION, "Physical I/O Properties - {0}" },
		{ DED_PROC, "Desired processors: " },
		{ SHARED_PROC, "Desired processing units: " },
		{ NOT_A_SLOT, "Please select a slot for this operation." },
		{ SELECT_DEVICE, "You need to select a device." },
		{ PROFILE_PROPERTIES_TITLE, "Logical Partition Profile Properties: " },
		{ ANY_PARTITION, "Any Partition" },
		{ ANY_PARTITION_SLOT, "Any Partition Slot" },
		{ ACTIVE, "Active" },
		{ INACTIVE, "Inactive" },
		{ YES, "Yes" },
		{ NO, "No" },
		{ VIRT_IO_ADAPTERS, "Virtual I/O Adapters" },
		{ HMC_CONSOLE, "Using the HMC console" },
		{ ETHERNET_ADAPTER, "Ethernet" },
		{ CLIENT_SCSI_ADAPTER, "Client SCSI" },
		{ SERVER_SCSI_ADAPTER, "Server SCSI" },
		{ CLIENT_SERIAL_ADAPTER, "Client Serial" },
		{ SERVER_SERIAL_ADAPTER, "Server Serial" },
		{ VASI_ADAPTER, "VASI" },
		{ BACKING_DEVICE, "Backing Device" },
		{ CLIENT_PARTITION, "Client Partition" },
		{ CLIENT_SLOT, "Client Slot" },
		{ CLIENT_DISKS, "Client Disks" },
		{ MAX_VSLOTS_TOO_SMALL,
				"The maximum number of virtual slots must be greater than the highest slot number." },
		{ VIRTUAL_SLOT_ALREADY_USED, "A virtual adapter already exists in that slot." },
		{ SLOTS_ZERO_AND_ONE_CANNOT_BE_MODIFIED, "Adapters in slots 0 and 1 are special adapters which cannot be modified." },
		{ TOO_MANY_VIDS, "There are too many virtual LAN IDs specified.  Please remove {0}." },
		{ INVALID_REMOTE_PARTITION_ID, "Remote partition must either be the name of an existing partition, or a partition ID in the range of 1 to {0}." },
		{ INVALID_REMOTE_SLOT_NUMBER, "Remote partition virtual slot number must be a number in the range of 0 to 65534." },
		{ REMOTE_PARTITION_AND_SLOT_MUST_BE_SPECIFIED, "Remote partition and remote partition virtual slot number must be specified." },
		{ SLOT_2_IS_RESERVED, "Virtual adapter slot number 2 is reserved for the VASI adapter on VIO server partitions on this managed system. Please choose another slot number that is greater than 10 if you are not creating a new VASI adapter." },
		{ SLOTS_0_TO_10_ARE_RESERVED, "Virtual adapter slot numbers 0 to 10 are reserved on VIO server partitions on this managed system. If you are creating a VASI adapter, please use slot number 2, otherwise please use a number that is greater than 10." },
		{ MAX_SLOTS_MUST_BE_ABOVE_10,	"The maximum number of virtual adapters must be greater than 10 on VIO server partitions on this managed system." },
		{ INVALID_SLOT_NUMBER_TITLE, "Invalid Slot Number" },
		{ INVALID_SLOTS_TITLE, "Invalid Slot(s)" },
		{ VASI_ADAPTER_MUST_USE_SLOT_2, "There is a VASI adapter that has invalid slot number. The VASI adapter must use slot number 2." },
		{ MAIN_VIO_TITLE, "Virtual Adapters" },
		{ CREATE_VASI, "Create Virtual VASI Adapter" },
		{ CREATE_ETHERNET, "Create Virtual Ethernet Adapter" },
		{ CREATE_SCSI, "Create Virtual SCSI Adapter" },
		{ CREATE_SERIAL, "Create Virtual Serial adapter" },

		{ VIEW_VASI, "Virtual VASI Adapter Properties" },
		{ VIEW_ETHERNET, "Virtual Ethernet Adapter Properties" },
		{ VIEW_SCSI, "Virtual SCSI Adapter Properties" },
		{ VIEW_SERIAL, "Virtual Serial Adapter Properties" },

		{ NOT_INT, "You must enter an integer or choose an option from the list" },
		{ INVALID_PARTITION_NAME, "The length of a partition name has to be between {0} and {1} characters" },
		{ INVALID_LPAR_NAME, "The LPAR name {0} is already in use on this managed system.  Please enter a new one." },
		{ INVALID_LPAR_NUMBER, "The LPAR number {0} is already in use on this managed system.  Please enter a new one." },
		{ INVALID_PART_RANGE, "The partition number has to be between {0} and {1}" },
		{ INVALID_WLM_RANGE, "The Workload Management group id has to be between {0} and {1}" },
		{ INVALID_PROF_NAME, "The length of a profile name has to be between {0} and {1} characters" },
		{ PROFNAME_USED, "The profile name {0} is already in use.  Please choose a new one." },
		{ ABOVE_MAX_HOST, "This profile already reaches the maximum number of hosting partitions" },
		{ INVALID_POOL, "The pool number has to be between {0} and {1}" },
		{ MAX_POOL, "You have already assigned the partition to the maximum number of pools allowed." },
		{ CANNOT_REMOVE_POOL, "You have assigned I/O devices to pool {0}. You must first assign the I/O devices to a different pool before removing the pool number." },
		{ LPAR_CONFIG_DUMP_SUCCESS, "The LPAR configuration was dumped to file {0}." },

		{ NON_IEEE, "Non-IEEE" },
		{ FRAME_MANAGEMENT, "Frame Management" },
		{ COPY_SYS_PROFILE, "Copy System Profile" },
		{ COPY_LPAR_PROFILE, "Copy Partition Profile" },
		{ FOLLOWING_ERRORS_OCCURRED, "The following error(s) occurred during the {0} operation: \n\t{1}" },
		{ ERROR, "Error" },
		{ OK, "Ok" },
		{ NO_GROUP, "No group" },
		{ NONE, "(None)" },
		{ LPARS_NOT_IN_GROUP, "LPARs not in a group" },
		{ SHARK, "Enterprise Storage Server" },
		{ ENABLED, "Enabled" },
		{ DISABLED, "Disabled" },
		{ CAPPED, "Capped" },
		{ UNCAPPED, "Uncapped" },

		{ LPAR_STATE_NOT_ACTIVATED, "Not Activated" },
		{ LPAR_STATE_RUNNING, "Running" },
		{ LPAR_STATE_ON, "On" },
		{ LPAR_STATE_STOPPED, "Off" },
		{ LPAR_STATE_STARTING, "Starting" },
		{ LPAR_STATE_SHUTDOWN, "Shutting Down" },
		{ LPAR_STATE_UNAVAILABLE, "Not Available" },
		// LPM state values
		{ LPAR_MIG_STATE_NOT_MIGRATING, "Not Migrating" },
		{ LPAR_MIG_STATE_ENABLED, "Migration Starting" },
		{ LPAR_MIG_STATE_ABORTED, "Migration Stopped" },
		{ LPAR_MIG_STATE_MIGRATING, "Migration In Progress" },
		{ LPAR_MIG_STATE_COMPLETE, "Migration Complete" },
		{ LPAR_MIG_STATE_LOST_CONNECTION, " - Lost Connection" },
		{ LPAR_MIG_STATE_RUNNING, "Migrating - Running" },
		{ LPAR_MIG_STATE_NOT_ACTIVATED, "Migrating - Not Activated" },
		{ CEC_STATE_OFF, "Power Off" },
		{ CEC_STATE_OPERATING, "Operating" },

		{ NO_FILE_SELECTED, "Please select a file before clicking OK." },
		{ NO_FILE_SELECTED_TITLE, "No File Selected" },
		{ CEC_NEED_LPAR,
				"A system profile requires at least one partition to be created on the system. "
						+ "Please create a logical partition and launch this task again." },
		{ CANNOT_REMOVE_REQUIRED_VIRTUAL_SLOT, "Cannot remove the required virtual adapters." },
		{ MAX_NUM_IO_POOLS, "Maximum number of I/O pools for the managed system is {0} " },
		{ CANNOT_REMOVE_POOL_ID, "You have I/O devices assigned to I/O pool {0}. You must first unassign all " +
				"of the I/O devices from the I/O pool before removing it from the partition\'\'s I/O pool list." },
		{ DUPLICATE_POOL_ID, "I/O pool {0} is already in the partition\'\'s I/O pool list." }
	};

	private static ResourceBundle _myResourceBundle = null;

	/**
	 * Returns the shared static array itself; ListResourceBundle reads it once per bundle instance
	 * to build its lookup map, so changes to the array after that first lookup are not seen by
	 * that instance.
	 */
	public Object[][] getContents()
	{
		return _contents;
	}

	/**
	 * Static, so the name is available without loading a bundle through ResourceBundle; every call
	 * returns the same myName constant.
	 */
	public static String getName()
	{
		return myName;
	}
}
