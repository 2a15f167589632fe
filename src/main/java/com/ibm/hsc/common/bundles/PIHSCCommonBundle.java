/*
 * Supplies the English display text for partition, physical I/O, virtual adapter and
 * managed-system screens as a Java ListResourceBundle. Each public key constant holds a string
 * equal to its own name, and _contents pairs these keys with their text. getContents hands that
 * table to ListResourceBundle, which builds the key-to-text lookup that getString and getObject
 * use. Callers should refer to keys through the constants, so a misspelled key fails at compile
 * time rather than at lookup. Texts that contain {0} or {1} are MessageFormat-style patterns and
 * need arguments supplied before display. getName returns the fully qualified class name for
 * loading the bundle by name.
 */
package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/*
*---------------------------------------------------------------------------
*                       CLASS DECLARATION
*---------------------------------------------------------------------------
*/

/**
* The PIHSCCommonBundle class is a list resource bundle with common HSC strings.
*/
public class PIHSCCommonBundle extends ListResourceBundle
{

	// *****************
	// Class Constants
	// *****************

	/**
	*  Fully qualified name of this bundle class
	*/
	public final static String myName                         = "com.ibm.hsc.common.bundles.PIHSCCommonBundle";

	/**
	*  PHYS_IO_DEV                     = "Physical I/O Devices"
	*/
	public final static String PHYS_IO_DEV                    = "PHYS_IO_DEV";

	/**
	*  varied on                        = "Varied on"
	*/
	public final static String VARIED_ON                      = "VARIED_ON";

	/**
	*  varied off                       = "Varied off"
	*/
	public final static String VARIED_OFF                     = "VARIED_OFF";

	/**
	*  Slot Property State               = "Unknown"
	*/
	public final static String UNKNOWN                        = "UNKNOWN";

	/**
	*  LOADSOURCE                    = "Loadsource"
	*/
	public final static String LOADSOURCE                       = "LOADSOURCE";

	/**
	*  Alternate load device         = "Alternate restart device"
	*/
	public final static String ALT_LOADSOURCE             = "ALT_LOADSOURCE";

	/**
	*  ECS                              = "Electronic customer support"
	*/
	public final static String ECS                            = "ECS";

	/**
	*  CONSOLE                          = "Console"
	*/
	public final static String CONSOLE                        = "CONSOLE";

	/**
	*  ALT_CONSOLE                      = "Alternate console"
	*/
	public final static String ALT_CONSOLE                    = "ALT_CONSOLE";

	/**
	*  CONSOLE_TWINAX             = "Twinax console"
	*/
	public final static String CONSOLE_TWINAX       = "CONSOLE_TWINAX";

	/**
	*  CONSOLE_DIRECT            = "Direct Operations Console"
	*/
	public final static String CONSOLE_DIRECT             = "CONSOLE_DIRECT";

	/**
	*  CONSOLE_LAN                   = "LAN Operations Console"
	*/
	public final static String CONSOLE_LAN          = "CONSOLE_LAN";

	/**
	*  Capable                       = "Capable"
	*/
	public final static String CAPABLE                        = "CAPABLE";

	/**
	*  Attached                         = "Attached"
	*/
	public final static String ATTACHED                    = "ATTACHED";

	/**
	*  Property DESCRIPTION            = "Description"
	*/
	public final static String DESCRIPTION                    = "DESCRIPTION";

	/**
	*  Property LOCATION_CODE            = "Location Code"
	*/
	public final static String LOCATION_CODE        = "LOCATION_CODE";



	/**
	*  Property REQUIRED               = "Required"
	*/
	public final static String REQUIRED                       = "REQUIRED";

	/**
	*  Property IO_POOL                       = "I/O Pool"
	*/
	public final static String IO_POOL                       = "IO_POOL";

	/**
	*  No I/O POOL                       = "None"
	*/
	public final static String NO_POOL                       = "NO_POOL";

	/**
	*  SLOT # prefix                         = "Slot"
	*/
	public final static String SLOT                        = "SLOT";

	/**
	*  IOA # prefix                         = "-  Slot"
	*/
	public final static String IOA_SLOT                     = "IOA_SLOT";

	/**
	*  DRAWER# prefix                     = "Unit"
	*/
	public final static String DRAWER                     = "DRAWER";

	/**
	*  BUS# prefix                     = "Bus"
	*/
	public final static String BUS                        = "BUS";

	/**
	*  PHYSICAL_IO_PROPERTIES_CAPTION                         = "Physical I/O Properties"
	*/
	public final static String PHYSICAL_IO_PROPERTIES_CAPTION                   = "PHYSICAL_IO_PROPERTIES_CAPTION";

   /**
    * Text Label for Dedicated Processors
    */
	public final static String DED_PROC                         = "DED_PROC";

   /**
    * Text Label for Shared Processing Units
    */	
	public final static String SHARED_PROC                      = "SHARED_PROC";

	/**
	* "Please select a slot for this operation"
	*/
	public final static String NOT_A_SLOT                      = "NOT_A_SLOT";

	/**
	* "You need to select a device."
	*/
	public final static String SELECT_DEVICE                      = "SELECT_DEVICE";

	/**
	* "Logical Partition Profile Properties: "
	*/
	public final static String PROFILE_PROPERTIES_TITLE                      = "PROFILE_PROPERTIES_TITLE";

	/**
	*  Property ANY_PARTITION (remote partition)             
	*/
	public final static String ANY_PARTITION              = "ANY_PARTITION";

	/**
	*  Property ANY_PARTITION_SLOT (remote partition)             
	*/
	public final static String ANY_PARTITION_SLOT         = "ANY_PARTITION_SLOT";

	/**
	*  Property Active/Inactive              = "Active/Inactive"
	*/
	public final static String ACTIVE                         = "ACTIVE";
	/**
	 * Second half of the Active/Inactive pair described above, and its text is "Inactive". A key
	 * declared here but given no row in _contents would compile, but looking it up would throw
	 * MissingResourceException.
	 */
	public final static String INACTIVE                      = "INACTIVE";

	/**
	*  Boolean YES             = "Yes"
	*/
	public final static String YES                            = "YES";

	/**
	*  Boolean NO              = "No"
	*/
	public final static String NO                             = "NO";

	/**
	*  Virtual I/O adapters                     = "Virtual I/O Adapters"
	*/
	public final static String VIRT_IO_ADAPTERS              = "VIRT_IO_ADAPTERS";

	/**
	*  hmc console            = "Using the HMC console"
	*/
	public final static String HMC_CONSOLE              = "HMC_CONSOLE";
    
    /**
	*  ethernet adapter       = "Ethernet"
	*/
	public final static String ETHERNET_ADAPTER             = "ETHERNET_ADAPTER";
    
    /**
	*  client scsi   = "Client SCSI"
	*/
	public final static String CLIENT_SCSI_ADAPTER          = "CLIENT_SCSI_ADAPTER";
    
    /**
	*  server scsi                        = "Server SCSI"
	*/
	public final static String SERVER_SCSI_ADAPTER             = "SERVER_SCSI_ADAPTER";
    
    /**
	*  client serial                        = "Client Serial"
	*/
	public final static String CLIENT_SERIAL_ADAPTER             = "CLIENT_SERIAL_ADAPTER";
    
    /**
	*  server serial                        = "Server Serial"
	*/
	public final static String SERVER_SERIAL_ADAPTER             = "SERVER_SERIAL_ADAPTER";
    
    /**
	* VASI adapter                        = "VASI" 
	*/
	public final static String VASI_ADAPTER                    = "VASI_ADAPTER";
	
	/**
	* Backing device                        = "Backing Device" 
	*/
	public final static String BACKING_DEVICE                    = "BACKING_DEVICE";

	/**
	* client partition                        = "Client Partition" 
	*/
	public final static String CLIENT_PARTITION                    = "CLIENT_PARTITION";

	/**
	* client slot                        = "Client Slot" 
	*/
	public final static String CLIENT_SLOT                          = "CLIENT_SLOT";

	/**
	* client disk                        = "Client Disks" 
	*/
	public final static String CLIENT_DISKS                         = "CLIENT_DISKS";

	/**
	* MAX_VSLOTS_TOO_SMALL                         
	*/
	public final static String MAX_VSLOTS_TOO_SMALL                = "MAX_VSLOTS_TOO_SMALL";

	/**
	* VIRTUAL_SLOT_ALREADY_USED 
	*/
	public final static String VIRTUAL_SLOT_ALREADY_USED           = "VIRTUAL_SLOT_ALREADY_USED";

   /**
	 * SLOTS_ZERO_AND_ONE_CANNOT_BE_MODIFIED
	 */
	public final static String SLOTS_ZERO_AND_ONE_CANNOT_BE_MODIFIED  = "SLOTS_ZERO_AND_ONE_CANNOT_BE_MODIFIED";

	/**
	* TOO_MANY_VIDS                       
	*/
	public final static String TOO_MANY_VIDS                       = "TOO_MANY_VIDS";
	
	/**
	* INVALID_REMOTE_PARTITION_ID                       
	*/
	public final static String INVALID_REMOTE_PARTITION_ID        = "INVALID_REMOTE_PARTITION_ID";
	
	/**
	* INVALID_REMOTE_SLOT_NUMBER                       
	*/
	public final static String INVALID_REMOTE_SLOT_NUMBER        = "INVALID_REMOTE_SLOT_NUMBER";

	/**
	* REMOTE_PARTITION_AND_SLOT_MUST_BE_SPECIFIED                       
	*/
	public final static String REMOTE_PARTITION_AND_SLOT_MUST_BE_SPECIFIED    = "REMOTE_PARTITION_AND_SLOT_MUST_BE_SPECIFIED";
	
    /**
     * The slot numbers 2 and 10 are written directly into this text rather than passed as {0}
     * arguments. If the reserved-slot rule changes, this text must be edited together with
     * SLOTS_0_TO_10_ARE_RESERVED, MAX_SLOTS_MUST_BE_ABOVE_10 and VASI_ADAPTER_MUST_USE_SLOT_2 so
     * the messages stay consistent.
     */
    public final static String SLOT_2_IS_RESERVED                       = "SLOT_2_IS_RESERVED";
    
    /**
     * The text says slots 0 to 10 are reserved but also points VASI adapters to slot 2. That
     * matches the exception stated in SLOT_2_IS_RESERVED, so a change to either rule affects both
     * texts.
     */
    public final static String SLOTS_0_TO_10_ARE_RESERVED                       = "SLOTS_0_TO_10_ARE_RESERVED";
    
    /**
     * Fixed text with no placeholder. The limit of 10 appears here as a literal.
     */
    public final static String MAX_SLOTS_MUST_BE_ABOVE_10                       = "MAX_SLOTS_MUST_BE_ABOVE_10";

    /**
     * Holds short title-style text, "Invalid Slot Number", in contrast to the full-sentence
     * messages above it.
     */
    public final static String INVALID_SLOT_NUMBER_TITLE                       = "INVALID_SLOT_NUMBER_TITLE";
    /**
     * Title-style text whose "(s)" covers both one slot and several slots. Parentheses have no
     * special meaning in a MessageFormat pattern, so no escaping is needed.
     */
    public final static String INVALID_SLOTS_TITLE                       = "INVALID_SLOTS_TITLE";
    /**
     * Refers to the same slot-2 rule as SLOT_2_IS_RESERVED, but the message applies when an
     * existing VASI adapter holds some other slot.
     */
    public final static String VASI_ADAPTER_MUST_USE_SLOT_2                       = "VASI_ADAPTER_MUST_USE_SLOT_2";
	
	// VIO MAIN WINDOW
	public final static String MAIN_VIO_TITLE                       = "MAIN_VIO_TITLE";
    /**
     * Start of the "Create ..." label keys, one for each adapter type: VASI, Ethernet, SCSI and
     * Serial.
     */
    public final static String CREATE_VASI                       = "CREATE_VASI";
    public final static String CREATE_ETHERNET                       = "CREATE_ETHERNET";
    public final static String CREATE_SCSI                       = "CREATE_SCSI";
    public final static String CREATE_SERIAL                       = "CREATE_SERIAL";
    /**
     * The "View ..." keys mirror the four create keys and map to "... Adapter Properties" texts.
     */
    public final static String VIEW_VASI                       = "VIEW_VASI";
    public final static String VIEW_ETHERNET                       = "VIEW_ETHERNET";
    public final static String VIEW_SCSI                       = "VIEW_SCSI";
    public final static String VIEW_SERIAL                       = "VIEW_SERIAL";

    /**
     * Fixed text with no placeholder, so it can be displayed as returned.
     */
    public final static String NOT_INT                         = "NOT_INT";
    /**
     * Takes two arguments, {0} for the minimum length and {1} for the maximum. For example,
     * formatting with 1 and 47 yields "The length of a partition name has to be between 1 and 47
     * characters".
     */
    public final static String INVALID_PARTITION_NAME          = "INVALID_PARTITION_NAME";
    /**
     * The value in _contents joins two literals with +. The compiler folds them into one constant,
     * and the second piece starts with a space so the text reads "managed system" and not
     * "managedsystem". {0} takes the name that is already in use.
     */
    public final static String INVALID_LPAR_NAME               = "INVALID_LPAR_NAME";
    /**
     * Built the same way as INVALID_LPAR_NAME, with {0} taking the partition number instead of a
     * name.
     */
    public final static String INVALID_LPAR_NUMBER             = "INVALID_LPAR_NUMBER";
    /**
     * {0} and {1} are the lower and upper bounds. Arguments 1 and 254 would give "The partition
     * number has to be between 1 and 254".
     */
    public final static String INVALID_PART_RANGE              = "INVALID_PART_RANGE";
    /**
     * Same two-bound pattern as INVALID_PART_RANGE, applied to the Workload Management group id.
     */
    public final static String INVALID_WLM_RANGE               = "INVALID_WLM_RANGE";
    /**
     * {0} is the minimum and {1} the maximum profile-name length, as in INVALID_PARTITION_NAME.
     */
    public final static String INVALID_PROF_NAME               = "INVALID_PROF_NAME";
    /**
     * The profile name that caused the conflict goes in {0}. The text contains no apostrophe, so
     * no MessageFormat quote escaping is involved.
     */
    public final static String PROFNAME_USED                   = "PROFNAME_USED";
    /**
     * Plain text with no placeholder.
     */
    public final static String ABOVE_MAX_HOST                  = "ABOVE_MAX_HOST";
    /**
     * Two-bound range message with the same argument order as the other range keys: low first,
     * then high.
     */
    public final static String INVALID_POOL               = "INVALID_POOL";
    /**
     * Has no argument. The pool limit is not shown in this text, while MAX_NUM_IO_POOLS does take
     * the limit as {0}.
     */
    public final static String MAX_POOL               = "MAX_POOL";
    /**
     * {0} is the pool number. CANNOT_REMOVE_POOL_ID covers a similar case with different wording,
     * and the two keys are separate entries, so each caller gets only the wording of the key it
     * uses.
     */
    public final static String CANNOT_REMOVE_POOL               = "CANNOT_REMOVE_POOL";

    /**
     * {0} receives the file name or path that the configuration was written to.
     */
    public final static String LPAR_CONFIG_DUMP_SUCCESS        = "LPAR_CONFIG_DUMP_SUCCESS";

    /**
     * Plain label text "Non-IEEE".
     */
    public final static String NON_IEEE                        = "NON_IEEE";
    /**
     * Plain label text "Frame Management".
     */
    public final static String FRAME_MANAGEMENT                = "FRAME_MANAGEMENT";


    /**
     * Copy-profile titles come in two keys, one for system profiles and one for partition
     * profiles.
     */
    public final static String COPY_SYS_PROFILE                = "COPY_SYS_PROFILE";
    public final static String COPY_LPAR_PROFILE               = "COPY_LPAR_PROFILE";

    /**
     * {0} names the operation and {1} holds the error text. The "\n\t" escapes put the errors on a
     * new, indented line. For example, "Activate" and "Timeout" produce "The following error(s)
     * occurred during the Activate operation: ", then a line break, a tab and "Timeout".
     */
    public final static String FOLLOWING_ERRORS_OCCURRED       = "FOLLOWING_ERRORS_OCCURRED";
    /**
     * The text is "Error". It does not contain the key's upper-case spelling.
     */
    public final static String ERROR                         = "ERROR";

    /**
     * The text is "Ok" with a lower-case k, which differs from the "OK" that NO_FILE_SELECTED
     * tells the user to click.
     */
    public final static String OK                              = "OK";

    /**
     * NO_GROUP gives "No group". NONE on the next line gives "(None)" in parentheses, and NO_POOL
     * gives "None" without them, so these three similar-looking keys produce different text.
     */
    public final static String NO_GROUP                        = "NO_GROUP";
    public final static String NONE                            = "NONE";

    /**
     * Plain label text with no placeholder.
     */
    public final static String LPARS_NOT_IN_GROUP              = "LPARS_NOT_IN_GROUP";

    /**
     * The key SHARK maps to "Enterprise Storage Server". Searches for that text will find the
     * SHARK key, not a key with a matching name.
     */
    public final static String SHARK                        = "SHARK";

    /**
     * Four label keys follow: Enabled/Disabled and Capped/Uncapped. Each is a separate entry with
     * no arguments.
     */
    public final static String ENABLED                        = "ENABLED";
    public final static String DISABLED                      = "DISABLED";
    public final static String CAPPED                         = "CAPPED";
    public final static String UNCAPPED                       = "UNCAPPED";

    /**
     * Partition state keys. Their texts do not always match the key names: LPAR_STATE_STOPPED
     * shows "Off" and LPAR_STATE_UNAVAILABLE shows "Not Available".
     */
    public final static String LPAR_STATE_NOT_ACTIVATED                     = "LPAR_STATE_NOT_ACTIVATED";
    public final static String LPAR_STATE_RUNNING                           = "LPAR_STATE_RUNNING";
    /**
     * LPAR_STATE_ON ("On") and LPAR_STATE_RUNNING ("Running") are separate entries, so code that
     * maps a state to a key decides which of the two texts appears.
     */
    public final static String LPAR_STATE_ON                                 = "LPAR_STATE_ON";
    /**
     * The displayed text is "Off", not "Stopped".
     */
    public final static String LPAR_STATE_STOPPED                           = "LPAR_STATE_STOPPED";
    public final static String LPAR_STATE_STARTING                           = "LPAR_STATE_STARTING";
    /**
     * The key is SHUTDOWN, but the text is the ongoing form "Shutting Down".
     */
    public final static String LPAR_STATE_SHUTDOWN                          = "LPAR_STATE_SHUTDOWN";
    public final static String LPAR_STATE_UNAVAILABLE                       = "LPAR_STATE_UNAVAILABLE";

    /**
     * Migration state keys. LPAR_MIG_STATE_ENABLED shows "Migration Starting" and
     * LPAR_MIG_STATE_ABORTED shows "Migration Stopped", so the displayed words differ from the key
     * names.
     */
    public final static String LPAR_MIG_STATE_NOT_MIGRATING                       = "LPAR_MIG_STATE_NOT_MIGRATING";
    public final static String LPAR_MIG_STATE_ENABLED                              = "LPAR_MIG_STATE_ENABLED";
    public final static String LPAR_MIG_STATE_ABORTED                               = "LPAR_MIG_STATE_ABORTED";
    public final static String LPAR_MIG_STATE_MIGRATING                            = "LPAR_MIG_STATE_MIGRATING";
    public final static String LPAR_MIG_STATE_COMPLETE                             = "LPAR_MIG_STATE_COMPLETE";
    /**
     * The text begins with a space and a dash, " - Lost Connection", so it reads as a suffix.
     * Appended after "Migration In Progress", it gives "Migration In Progress - Lost Connection".
     * Trimming the value would run the two texts together.
     */
    public final static String LPAR_MIG_STATE_LOST_CONNECTION                       = "LPAR_MIG_STATE_LOST_CONNECTION";
    /**
     * LPAR_MIG_STATE_RUNNING and LPAR_MIG_STATE_NOT_ACTIVATED both start with "Migrating - ". They
     * are separate from the plain LPAR_STATE_RUNNING and LPAR_STATE_NOT_ACTIVATED keys above.
     */
    public final static String LPAR_MIG_STATE_RUNNING                               = "LPAR_MIG_STATE_RUNNING";
    public final static String LPAR_MIG_STATE_NOT_ACTIVATED                         = "LPAR_MIG_STATE_NOT_ACTIVATED";

    /**
     * The two managed-system state keys map to "Power Off" and "Operating".
     */
    public final static String CEC_STATE_OFF                             = "CEC_STATE_OFF";
    public final static String CEC_STATE_OPERATING                      = "CEC_STATE_OPERATING";


    /**
     * The message and its title are separate keys. NO_FILE_SELECTED_TITLE on the next line holds
     * the short title text.
     */
    public final static String NO_FILE_SELECTED       = "NO_FILE_SELECTED";
    public final static String NO_FILE_SELECTED_TITLE       = "NO_FILE_SELECTED_TITLE";

    /**
     * Plain text with no placeholder. It tells the user to create a partition and then start the
     * task again.
     */
    public final static String CEC_NEED_LPAR =     "CEC_NEED_LPAR";


    /**
     * Fixed text with no arguments.
     */
    public final static String CANNOT_REMOVE_REQUIRED_VIRTUAL_SLOT =    "CANNOT_REMOVE_REQUIRED_VIRTUAL_SLOT";
    /**
     * {0} is the pool limit, and the text ends with a trailing space before the closing quote.
     */
    public final static String MAX_NUM_IO_POOLS =                       "MAX_NUM_IO_POOLS";
    /**
     * The doubled apostrophe in "partition''s" is MessageFormat's escape for one apostrophe. When
     * formatted with {0}, the text shows "partition's". Read raw through getString without
     * formatting, it would still show two apostrophes.
     */
    public final static String CANNOT_REMOVE_POOL_ID =                  "CANNOT_REMOVE_POOL_ID";
    /**
     * {0} is the pool ID. The text uses the same doubled-apostrophe escape as
     * CANNOT_REMOVE_POOL_ID, so it must go through MessageFormat to display a single apostrophe.
     */
    public final static String DUPLICATE_POOL_ID =                      "DUPLICATE_POOL_ID";

    /**
    *  PE_UNAUTHORIZED_USE              = "You are not authorized to use this task."
    */
    public final static String PE_UNAUTHORIZED_USE                     = "PE_UNAUTHORIZED_USE";
	/**
	* <B>contents</B>
	*   a  two-dimensional array of the key/value that are used as resources.
	*/
	static final Object[][] _contents =
	{
	        //  physical I/O device
	        { 	PHYS_IO_DEV,                            "Physical I/O Devices"},

	        {VARIED_ON, "Varied on"},
	        {VARIED_OFF, "Varied off"},
	        {UNKNOWN, "Unknown"},
	        {LOADSOURCE, "Loadsource"},
	        { 	ALT_LOADSOURCE, "Alternate restart device"},
	        {   ECS,                            "Electronic customer support"},

	        {   CONSOLE,                           "Console"},
	        {   ALT_CONSOLE,                       "Alternate console"},
	        {   CONSOLE_TWINAX,                      "Twinax console"},
	        {   CONSOLE_DIRECT,               "Direct Operations Console"},
	        {   CONSOLE_LAN,                   "LAN Operations Console"},
	        {   CAPABLE,                           "Capable"},
	        {   ATTACHED,                          "Attached"},
            {   DESCRIPTION,                       "Description"},
            {   LOCATION_CODE,                     "Location Code"},
	        {   REQUIRED,                          "Required"},
	        { IO_POOL, "I/O Pool"},
	        { NO_POOL, "None"},
	        {   SLOT,                              "Slot {0}" },
	        {   IOA_SLOT,                          "-  Slot {0}" },
	        {   DRAWER,                            "Unit {0}" },
	        {   BUS,                               "Bus {0}" },
	        {   PHYSICAL_IO_PROPERTIES_CAPTION,    "Physical I/O Properties - {0}"},
            {   DED_PROC,                          "Desired processors: "},
            {   SHARED_PROC,                       "Desired processing units: "},
	        { NOT_A_SLOT, "Please select a slot for this operation."},
	        { SELECT_DEVICE, "You need to select a device."},
	        { PROFILE_PROPERTIES_TITLE, "Logical Partition Profile Properties: "},
	        { ANY_PARTITION, "Any Partition"},
	        { ANY_PARTITION_SLOT, "Any Partition Slot"},
	        { ACTIVE, "Active"},
	        { INACTIVE, "Inactive"},
	        {   YES,                        "Yes"},
	        {   NO,                           "No"},
	        { VIRT_IO_ADAPTERS, "Virtual I/O Adapters"},
	        { HMC_CONSOLE, "Using the HMC console"},
	        { ETHERNET_ADAPTER, "Ethernet"},
	        { CLIENT_SCSI_ADAPTER, "Client SCSI"},
	        { SERVER_SCSI_ADAPTER, "Server SCSI"},
	        { CLIENT_SERIAL_ADAPTER, "Client Serial"},
	        { SERVER_SERIAL_ADAPTER, "Server Serial"},
	        { VASI_ADAPTER, "VASI"},
	        { BACKING_DEVICE, "Backing Device"},
	        { CLIENT_PARTITION, "Client Partition"},
	        { CLIENT_SLOT, "Client Slot"},
	        { CLIENT_DISKS, "Client Disks"},
	        { MAX_VSLOTS_TOO_SMALL, "The maximum number of virtual slots must be greater than the highest slot number."},
	        { VIRTUAL_SLOT_ALREADY_USED, "A virtual adapter already exists in that slot."},
	        { SLOTS_ZERO_AND_ONE_CANNOT_BE_MODIFIED, "Adapters in slots 0 and 1 are special adapters which cannot be modified."},
	        { TOO_MANY_VIDS, "There are too many virtual LAN IDs specified.  Please remove {0}."},
	        { INVALID_REMOTE_PARTITION_ID, "Remote partition must either be the name of an existing partition, or a partition ID in the range of 1 to {0}."},
	        { INVALID_REMOTE_SLOT_NUMBER, "Remote partition virtual slot number must be a number in the range of 0 to 65534."},
	        { REMOTE_PARTITION_AND_SLOT_MUST_BE_SPECIFIED, "Remote partition and remote partition virtual slot number must be specified."},
	        { SLOT_2_IS_RESERVED, "Virtual adapter slot number 2 is reserved for the VASI adapter on VIO server partitions on this managed system. Please choose another slot number that is greater than 10 if you are not creating a new VASI adapter."},
	        { SLOTS_0_TO_10_ARE_RESERVED, "Virtual adapter slot numbers 0 to 10 are reserved on VIO server partitions on this managed system. If you are creating a VASI adapter, please use slot number 2, otherwise please use a number that is greater than 10."},
	        { MAX_SLOTS_MUST_BE_ABOVE_10, "The maximum number of virtual adapters must be greater than 10 on VIO server partitions on this managed system."},
	        { INVALID_SLOT_NUMBER_TITLE, "Invalid Slot Number"},
	        { INVALID_SLOTS_TITLE, "Invalid Slot(s)"},
	        { VASI_ADAPTER_MUST_USE_SLOT_2, "There is a VASI adapter that has invalid slot number. The VASI adapter must use slot number 2."},
	        { MAIN_VIO_TITLE, "Virtual Adapters"},
	        { CREATE_VASI, "Create Virtual VASI Adapter"},
	        { CREATE_ETHERNET, "Create Virtual Ethernet Adapter"},
	        { CREATE_SCSI, "Create Virtual SCSI Adapter"},
	        { CREATE_SERIAL, "Create Virtual Serial adapter"},
	        { VIEW_VASI, "Virtual VASI Adapter Properties"},
	        { VIEW_ETHERNET, "Virtual Ethernet Adapter Properties"},
	        { VIEW_SCSI, "Virtual SCSI Adapter Properties"},
	        { VIEW_SERIAL, "Virtual Serial Adapter Properties"},
	        { NOT_INT, "You must enter an integer or choose an option from the list"},
	        { INVALID_PARTITION_NAME, "The length of a partition name has to be between {0} and {1} characters"},
	        { INVALID_LPAR_NAME, "The LPAR name {0} is already in use on this managed"+
	                             " system.  Please enter a new one."},
	        { INVALID_LPAR_NUMBER, "The LPAR number {0} is already in use on this managed"+
	                               " system.  Please enter a new one."},
	        { INVALID_PART_RANGE, "The partition number has to be between {0} and {1}"},
	        { INVALID_WLM_RANGE, "The Workload Management group id has to be between {0} and {1}"},
	        { INVALID_PROF_NAME, "The length of a profile name has to be between {0} and {1} characters"},
	        { PROFNAME_USED, "The profile name {0} is already in use.  Please choose a new one."},
	        { ABOVE_MAX_HOST, "This profile already reaches the maximum number of hosting partitions"},
            { INVALID_POOL, "The pool number has to be between {0} and {1}"},
            { MAX_POOL, "You have already assigned the partition to the maximum number of pools allowed."},
            { CANNOT_REMOVE_POOL, "You have assigned I/O devices to pool {0}. You must first assign the I/O devices to a different pool before removing the pool number."},
            { LPAR_CONFIG_DUMP_SUCCESS, "The LPAR configuration was dumped to file {0}."},

            { NON_IEEE, "Non-IEEE"},

            { FRAME_MANAGEMENT, "Frame Management"},

	        { COPY_SYS_PROFILE, "Copy System Profile"},
	        { COPY_LPAR_PROFILE, "Copy Partition Profile"},

	        { FOLLOWING_ERRORS_OCCURRED, "The following error(s) occurred during the {0} operation: \n\t{1}"},
	        { ERROR, "Error"},

	        { OK, "Ok"},

           {NO_GROUP, "No group"},
           {NONE, "(None)"},
           {LPARS_NOT_IN_GROUP, "LPARs not in a group"},

           {SHARK,           "Enterprise Storage Server"},

           {ENABLED,             "Enabled"},
           {DISABLED,            "Disabled"},
           {CAPPED,              "Capped"},
           {UNCAPPED,            "Uncapped"},

           {LPAR_STATE_NOT_ACTIVATED,                  "Not Activated"},
           {LPAR_STATE_RUNNING,                        "Running"},
           {LPAR_STATE_ON,                                "On"},
           {LPAR_STATE_STOPPED,                        "Off"},
           {LPAR_STATE_STARTING,                        "Starting"},
           {LPAR_STATE_SHUTDOWN,                        "Shutting Down"},
           {LPAR_STATE_UNAVAILABLE,                        "Not Available"},

           {LPAR_MIG_STATE_NOT_MIGRATING,                  "Not Migrating"},
           {LPAR_MIG_STATE_ENABLED,                        "Migration Starting"},
           {LPAR_MIG_STATE_ABORTED,                        "Migration Stopped"},
           {LPAR_MIG_STATE_MIGRATING,                        "Migration In Progress"},
           {LPAR_MIG_STATE_COMPLETE,                        "Migration Complete"},
           {LPAR_MIG_STATE_LOST_CONNECTION,                        " - Lost Connection"},
           {LPAR_MIG_STATE_RUNNING,                        "Migrating - Running"},
           {LPAR_MIG_STATE_NOT_ACTIVATED,                        "Migrating - Not Activated"},

           {CEC_STATE_OFF,           "Power Off"},
           {CEC_STATE_OPERATING,           "Operating"},

           { NO_FILE_SELECTED, "Please select a file before clicking OK."},
           { NO_FILE_SELECTED_TITLE, "No File Selected"},
           { CEC_NEED_LPAR, "A system profile requires at least one partition to be created on the system. Please create a logical partition and launch this task again."},

           {CANNOT_REMOVE_REQUIRED_VIRTUAL_SLOT, "Cannot remove the required virtual adapters."},
           {MAX_NUM_IO_POOLS, "Maximum number of I/O pools for the managed system is {0} "},
           {CANNOT_REMOVE_POOL_ID, "You have I/O devices assigned to I/O pool {0}. You must first unassign all of the I/O devices from the I/O pool before removing it from the partition''s I/O pool list."},
           {DUPLICATE_POOL_ID, "I/O pool {0} is already in the partition''s I/O pool list."},
           {PE_UNAUTHORIZED_USE, "You are not authorized to use this task."},

	};



	/**
	* <B>_myResourceBundle</B>
	* The <I> _myResourceBundle </I> object in the Resource Bundle.
	*/
	private static ResourceBundle _myResourceBundle = null;


	/**
	* <B>getContents</B>
	*   <UL>
	*   <LI> to be a ListResourceBundle we over-ride the  getcontents method
	*   </UL>
	* @return the array of key/value
	*/
	public Object[][] getContents()
	{
	    // ListResourceBundle calls this method on the first key lookup and loads each row into a
	    // map. A null key or null text throws NullPointerException at that point. If a key appears
	    // twice, the later row replaces the earlier one. Looking up a key that has no row makes
	    // getString throw MissingResourceException. The method returns the shared static array
	    // itself, not a copy, so every instance of the bundle works from the same table.
	    return _contents;
	}



	/**
	* <B>getName</B>
	*   <UL>
	*   <LI> to access the name of the PIHSCCommonBundle class
	*   </UL>
	* @return the name the PIHSCCommonBundle class
	*/
	public static String getName()
	{
	    // Returns the fully qualified class name held in myName. That name can be passed as the
	    // base name to ResourceBundle.getBundle, which searches for locale variants by adding a
	    // locale suffix to it. If the class is moved or renamed, myName must change with it, or
	    // that lookup will fail.
	    return myName;
	}


};


/*
*---------------------------------------------------------------------------
*                            END OF FILE
*---------------------------------------------------------------------------
*/
