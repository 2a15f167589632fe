/*
 * Supplies the English texts for partition-profile and system-profile screens as a
 * ListResourceBundle. Each public constant is a lookup key whose value is the same text as its own
 * field name, and _contents pairs those keys with the text a user sees. ListResourceBundle reads
 * the pairs through getContents when a lookup first needs them, so a lookup by one of these keys
 * returns the matching text from the table. Many texts hold numbered placeholders such as {0} that
 * a later formatting step fills in. getName hands out the bundle's fully qualified class name
 * without needing an instance.
 */
package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Extending ListResourceBundle means only getContents has to be written; the inherited
 * handleGetObject and getKeys answer from the pairs it returns. The _en suffix follows
 * ResourceBundle's naming rule: a getBundle call with the base name minus the suffix and an
 * English locale resolves to this class. A key not found here is then looked up in a parent
 * bundle, if one was loaded for that base name, and a key found nowhere makes getString throw
 * MissingResourceException.
 */
public class ProfileBundle_en extends ListResourceBundle {
   /**
    * The class's own fully qualified name, locale suffix included, kept as a literal. Nothing
    * derives it from the class itself, so moving or renaming the class leaves this string stale
    * until it is edited by hand, and anything that loads the bundle by this name would then fail
    * to find it.
    */
   public static final String myName =
   	"com.ibm.hsc.common.bundles.ProfileBundle_en";
   /**
    * Every key constant from here down holds the same text as its field name, and ResourceBundle
    * matches on that text, not on the field. The rows in _contents refer to the constants, so
    * changing a value still compiles and the table follows it. Any code or bundle that spells the
    * key as a literal string would stop finding it, though, so treat each value as fixed once it
    * is in use.
    */
   public static final String MANAGED_PROFILE = "MANAGED_PROFILE";
   /**
    * A bare action label with no object name in it, unlike COPY_PROFILE and COPY_SYS_PROFILE
    * below, which name what is being copied.
    */
   public static final String COPY = "COPY";
   /**
    * Short dialog titles. Several longer bodies further down, such as NO_IO_DRAWER and
    * MIN_PROC_ERR, repeat the words "Profile Creation Warning" inside their own text, so showing a
    * body under this title prints the phrase twice.
    */
   public static final String PROF_CRE_WARNING = "PROF_CRE_WARNING";
   public static final String LPAR_CRE_WARNING = "LPAR_CRE_WARNING";
   /**
    * Its text follows the pattern "Create Logical Partition Profile - <adapter kind>", the same as
    * HEA_CREATE_PROF_TITLE, and HCA_TITLE is the short tab label matching HEA_TITLE. Keeping each
    * pair worded alike keeps the two adapter pages consistent.
    */
   public static final String HCA_CREATE_PROF_TITLE = "HCA_CREATE_PROF_TITLE";
   public static final String HCA_TITLE = "HCA_TITLE";
   /**
    * The boot mode names from here through BOOT_STANDBY, together with LAST_ACTIVATED, are plain
    * display words with no placeholders or line breaks. They can go straight into a list or combo
    * box without a formatting step.
    */
   public static final String BOOT_MODE_NORMAL = "BOOT_MODE_NORMAL";
   public static final String BOOT_MODE_DIAG = "BOOT_MODE_DIAG";
   public static final String BOOT_MODE_SMS = "BOOT_MODE_SMS";
   public static final String BOOT_OPEN_FIRMWARE_PROMPT =
   	"BOOT_OPEN_FIRMWARE_PROMPT";
   public static final String BOOT_DIAG_STORED_BOOTLIST =
   	"BOOT_DIAG_STORED_BOOTLIST";
   public static final String BOOT_STANDBY = "BOOT_STANDBY";
   public static final String LAST_ACTIVATED = "LAST_ACTIVATED";
   /**
    * IO_DEVICE is lower case after its first word, like a caption. The captions from
    * CONSOLE_LOGICAL_PORT to OPER_CONSOLE_DEVICE end in a colon, which marks them as field labels.
    * The title-case texts from LOAD_SOURCE_DEVICE to OPER_CONSOLE_DEV name the same roles without
    * the colon, for headings or column names.
    */
   public static final String IO_DEVICE = "IO_DEVICE";
   public static final String CONSOLE_LOGICAL_PORT = "CONSOLE_LOGICAL_PORT";
   public static final String ALT_CONSOLE_LOGICAL_PORT =
   	"ALT_CONSOLE_LOGICAL_PORT";
   public static final String CONSOLE_DEVICE = "CONSOLE_DEVICE";
   public static final String ALT_CONSOLE_DEVICE = "ALT_CONSOLE_DEVICE";
   public static final String LOAD_SOURCE = "LOAD_SOURCE";
   /**
    * The visible text of this key is "Alternate restart device:", so it matches ALT_RESTART_DEVICE
    * in meaning, not a load-source wording. Someone searching the table by what the screen shows
    * has to look for the restart wording to find this row.
    */
   public static final String ALT_LOAD_SOURCE = "ALT_LOAD_SOURCE";
   public static final String OPER_CONSOLE_DEVICE = "OPER_CONSOLE_DEVICE";
   public static final String LOAD_SOURCE_DEVICE = "LOAD_SOURCE_DEVICE";
   public static final String ALT_RESTART_DEVICE = "ALT_RESTART_DEVICE";
   public static final String CONSOLE_DEV = "CONSOLE_DEV";
   public static final String ALT_CONSOLE_DEV = "ALT_CONSOLE_DEV";
   public static final String OPER_CONSOLE_DEV = "OPER_CONSOLE_DEV";
   /**
    * The texts come in pairs. NO_IO_DRAWER ends by asking the user to click Yes or No, so it fits
    * a yes/no confirmation. NO_IO_DRAWER_ERR repeats its first three sentences without the
    * question and suits a plain notice. NO_NET and NO_NET_ERR split the same way, except that
    * NO_NET has no "Profile Creation Warning." lead line while NO_NET_ERR has one.
    */
   public static final String NO_IO_DRAWER = "NO_IO_DRAWER";
   public static final String NO_IO_DRAWER_ERR = "NO_IO_DRAWER_ERR";
   public static final String NO_NET = "NO_NET";
   public static final String NO_NET_ERR = "NO_NET_ERR";
   /**
    * PROF_DUPE and NAME_EMPTY_ERR put the title and the body in one string, split by \n, so they
    * read correctly only where line breaks are honoured.
    */
   public static final String PROF_DUPE = "PROF_DUPE";
   public static final String NAME_EMPTY_ERR = "NAME_EMPTY_ERR";
   /**
    * Memory-ordering messages come in a plain form that states the rule and a form ending in 1 or
    * _REP that also says the offending bound will be reset. For example MIN_MEM_ERR1 and
    * MIN_MEM_ERR_REP both tell the user that a minimum above the desired amount becomes equal to
    * it. The text only announces that reset; the texts do not carry it out.
    */
   public static final String MIN_MEM_ERR = "MIN_MEM_ERR";
   public static final String MIN_MEM_ERR1 = "MIN_MEM_ERR1";
   /**
    * Despite the similar names, this text compares the maximum with the total memory.
    * MAX_MEM_ERR_SET and MAX_MEM_ERR1 compare the desired amount with the maximum instead, and
    * MAX_MEM_ERR1 adds the sentence about the maximum being reset.
    */
   public static final String MAX_MEM_ERR = "MAX_MEM_ERR";
   public static final String MAX_MEM_ERR_SET = "MAX_MEM_ERR_SET";
   public static final String MAX_MEM_ERR1 = "MAX_MEM_ERR1";
   /**
    * The processor counterparts of the memory messages. The _REP form says the minimum will be
    * reset to the desired count. MIN_PROC_ERR and MAX_PROC_ERR open with the creation-warning lead
    * line and only ask for a change, and MAX_PROC_ERR bounds the maximum by the total number of
    * processors.
    */
   public static final String MIN_PROC_ERR_REP = "MIN_PROC_ERR_REP";
   public static final String MIN_PROC_ERR = "MIN_PROC_ERR";
   public static final String MAX_PROC_ERR = "MAX_PROC_ERR";
   public static final String MIN_MEM_ERR_REP = "MIN_MEM_ERR_REP";
   /**
    * The forms without a trailing 1 write their threshold as fixed text. Each ...1 form puts {0}
    * in all four places where that threshold appears, so one formatting argument fills every
    * occurrence. Formatting MEM_CHECK_ERROR_NEW1 with the single string argument "16.256GB" gives
    * back exactly the text of MEM_CHECK_ERROR_NEW. The NEW texts end by offering the back button
    * or the defaults, which suits a wizard page.
    */
   public static final String MEM_CHECK_ERROR_NEW = "MEM_CHECK_ERROR_NEW";
   public static final String MEM_CHECK_ERROR_NEW1 = "MEM_CHECK_ERROR_NEW1";
   /**
    * The MOD texts state the same rule as the NEW ones, but they end with "Please change the
    * memory settings." and offer no back button or defaults. As with the NEW pair, formatting
    * MEM_CHECK_ERROR_MOD1 with "16.256GB" reproduces MEM_CHECK_ERROR_MOD word for word.
    */
   public static final String MEM_CHECK_ERROR_MOD = "MEM_CHECK_ERROR_MOD";
   public static final String MEM_CHECK_ERROR_MOD1 = "MEM_CHECK_ERROR_MOD1";
   /**
    * The same threshold rule applied to the minimum against the maximum rather than the desired
    * amount. The plain and 1 forms only ask for a change. The _WIZ forms swap in the back-button
    * sentence, and each 1 form again repeats {0} four times, so one argument covers them all.
    */
   public static final String MAX_MEM_RMO_CHECK = "MAX_MEM_RMO_CHECK";
   public static final String MAX_MEM_RMO_CHECK1 = "MAX_MEM_RMO_CHECK1";
   public static final String MAX_MEM_RMO_CHECK_WIZ = "MAX_MEM_RMO_CHECK_WIZ";
   public static final String MAX_MEM_RMO_CHECK_WIZ1 = "MAX_MEM_RMO_CHECK_WIZ1";
   /**
    * The four ranges are fixed text with no placeholders, so changing them means editing both this
    * text and the _WIZ text. The rule the text describes is met, for example, by a minimum of
    * 512MB, a desired 2GB and a maximum 3GB, which all lie within "256MB to 4GB". The _WIZ form
    * adds the back-button sentence, which starts with a space after the list's last line break.
    */
   public static final String MEMORY_BOUNDRY_CHECK = "MEMORY_BOUNDRY_CHECK";
   public static final String MEMORY_BOUNDRY_CHECK_WIZ =
   	"MEMORY_BOUNDRY_CHECK_WIZ";
   /**
    * {0} is followed by the literal " MB", so the argument should be a bare megabyte figure. If
    * java.text.MessageFormat fills it with an Integer in an English locale, grouping separators
    * appear, so 1024 prints as "1,024 MB". Passing the number as a String keeps it as written.
    */
   public static final String NO_MEMORY_REQUESTED_CHECK =
   	"NO_MEMORY_REQUESTED_CHECK";
   /**
    * The title and the body share one string, joined by "\n  ", so the second line starts with two
    * spaces. PROF_CRE_FAILED uses the same layout for creation.
    */
   public static final String PROF_MODIFY_FAILED = "PROF_MODIFY_FAILED";
   /**
    * The LPAR form speaks of creating "this partition and profile", and the PROF form speaks only
    * of "this profile". They match the two wizard kinds introduced by INTRO_FINISH_MSG_LPAR and
    * INTRO_FINISH_MSG_PROF.
    */
   public static final String CLK_FINISH_LPAR = "CLK_FINISH_LPAR";
   public static final String CLK_FINISH_PROF = "CLK_FINISH_PROF";
   public static final String PROF_CRE_FAILED = "PROF_CRE_FAILED";
   /**
    * Each intro text has a plain form and an _SMA form. The only difference is that the _SMA form
    * adds switch network interfaces to the list of resources the profile allocates. The pattern
    * repeats for INTRO_MSG_PROF and for all four INTRO_PROF_MSG texts, so a wording change to one
    * usually needs its twin changed too.
    */
   public static final String INTRO_MSG_LPAR = "INTRO_MSG_LPAR";
   public static final String INTRO_MSG_LPAR_SMA = "INTRO_MSG_LPAR_SMA";
   public static final String INTRO_MSG_PROF = "INTRO_MSG_PROF";
   public static final String INTRO_MSG_PROF_SMA = "INTRO_MSG_PROF_SMA";
   /**
    * The INTRO_PROF_MSG_LPAR texts speak of "the new partition" and say every new partition needs
    * at least one profile. The INTRO_PROF_MSG_PROF texts speak of an existing "partition". Both
    * end by saying the following panels ask for hardware resources.
    */
   public static final String INTRO_PROF_MSG_LPAR = "INTRO_PROF_MSG_LPAR";
   public static final String INTRO_PROF_MSG_LPAR_SMA =
   	"INTRO_PROF_MSG_LPAR_SMA";
   public static final String INTRO_PROF_MSG_PROF = "INTRO_PROF_MSG_PROF";
   public static final String INTRO_PROF_MSG_PROF_SMA =
   	"INTRO_PROF_MSG_PROF_SMA";
   /**
    * Both texts end with a colon because the text announces a list of attributes that follows it.
    */
   public static final String INTRO_FINISH_MSG_LPAR =
   	"INTRO_FINISH_MSG_LPAR";
   public static final String INTRO_FINISH_MSG_PROF =
   	"INTRO_FINISH_MSG_PROF";
   /**
    * CRE_PROF_TITLE and CREATE_PROFILE both read "Create Profile". Because they are separate keys,
    * either one can be reworded without changing the other.
    */
   public static final String CRE_LPAR_TITLE = "CRE_LPAR_TITLE";
   public static final String CRE_PROF_TITLE = "CRE_PROF_TITLE";
   /**
    * The labels for the two slot tables. REQ_EXIST_ERR and DES_EXIST_ERR below name these as the
    * "required table" and the "desired table".
    */
   public static final String REQUIRED = "REQUIRED";
   public static final String DESIRED = "DESIRED";
   public static final String CREATE_PROFILE = "CREATE_PROFILE";
   public static final String COPY_PROFILE = "COPY_PROFILE";
   /**
    * A progress notice with no placeholder, unlike COPY_PROFILE_ERR_MSG, which names the profile
    * in {0}.
    */
   public static final String COPY_PROFILE_MSG = "COPY_PROFILE_MSG";
   public static final String SAVE_PROFILE = "SAVE_PROFILE";
   public static final String LPAR_PROFILE_VIEW = "LPAR_PROFILE_VIEW";
   public static final String SYS_PROFILE_VIEW = "SYS_PROFILE_VIEW";
   /**
    * The *_ERROR keys are dialog titles, and the matching *_ERR_MSG keys are bodies. The copy and
    * save bodies name one profile in {0}. The delete body takes no argument because it speaks of
    * "the selected profile(s)".
    */
   public static final String COPY_PROFILE_ERROR = "COPY_PROFILE_ERROR";
   public static final String SAVE_PROFILE_ERROR = "SAVE_PROFILE_ERROR";
   public static final String DELETE_PROFILE_ERROR = "DELETE_PROFILE_ERROR";
   public static final String COPY_PROFILE_ERR_MSG = "COPY_PROFILE_ERR_MSG";
   public static final String SAVE_PROFILE_ERR_MSG = "SAVE_PROFILE_ERR_MSG";
   public static final String DELETE_PROFILE_ERR_MSG =
   	"DELETE_PROFILE_ERR_MSG";
   /**
    * Ends with a line break, so a list of profile names written right after it starts on its own
    * line.
    */
   public static final String DELETE_PROFILE_ERR_MSG_HEADING =
	"DELETE_PROFILE_ERR_MSG_HEADING";
   public static final String DELETE_PROFILE_GUI_ERR_MSG =
   	"DELETE_PROFILE_GUI_ERR_MSG";
   /**
    * "System Profiles" is the label under PROFILE_GROUP, so the group label and the single-item
    * label PROFILE differ in wording, not only in number.
    */
   public static final String PROFILE = "PROFILE";
   public static final String PROFILE_GROUP = "PROFILE_GROUP";
   public static final String GATHERING_DATA_TO_CREATE =
   	"GATHERING_DATA_TO_CREATE";
   /**
    * {0} is the system profile name. The "\nPlease wait." tail puts the waiting note on its own
    * line, the same layout as ACTIVATING_SYS_PROFILE and DELETE_SYS_PROFILE_MSG.
    */
   public static final String CREATING_SYS_PROFILE =
       	"CREATING_SYS_PROFILE";
   /**
    * This key's text is an instruction sentence for the editor page. CREATE_SYSTEM_PROFILE near
    * the end is a separate key holding the window title "Create System Profile: {0}", so the two
    * names are easy to confuse.
    */
   public static final String CREATE_SYS_PROFILE =
       	"CREATE_SYS_PROFILE";
   public static final String EDIT_SYS_PROFILE =
       	"EDIT_SYS_PROFILE";
   public static final String ACTIVATING_SYS_PROFILE =
       	"ACTIVATING_SYS_PROFILE";
   /**
    * ACT_SYS_PROF_ERR_MSG breaks its advice over three lines with embedded \n and takes no
    * arguments, so it names no partition.
    */
   public static final String ACT_SYSTEM_PROF = "ACT_SYSTEM_PROF";
   public static final String ACT_SYS_PROF_ERR_MSG = "ACT_SYS_PROF_ERR_MSG";
   public static final String COPY_SYS_PROFILE = "COPY_SYS_PROFILE";
   public static final String DELETE_SYS_PROFILE = "DELETE_SYS_PROFILE";
   /**
    * Takes two arguments in order: the source name in {0} and the new name in {1}. Formatting it
    * with "A" and "B" gives "Copying system profile A to B, \nPlease wait.".
    * COPY_SYS_PROFILE_ERR_MSG uses the same order.
    */
   public static final String COPY_SYS_PROFILE_MSG = "COPY_SYS_PROFILE_MSG";
   public static final String DELETE_SYS_PROFILE_MSG =
   	"DELETE_SYS_PROFILE_MSG";
   /**
    * These name-check messages come before any save. DUP_SYS_PROFILE_NAME_MSG and
    * EMPTY_SYS_PROFILE_NAME_MSG take no arguments and put their advice on a second line.
    */
   public static final String DUP_SYS_PROFILE_NAME_MSG =
   	"DUP_SYS_PROFILE_NAME_MSG";
   /**
    * {0} and {1} are two partition type names shown side by side. Swapping the arguments only
    * changes the order in which they are named, not the meaning of the message.
    */
   public static final String MIXED_SYS_PROFILE_TYPE_MSG =
   	"MIXED_SYS_PROFILE_TYPE_MSG";
   public static final String EMPTY_SYS_PROFILE_NAME_MSG =
   	"EMPTY_SYS_PROFILE_NAME_MSG";
   /**
    * Gives the rule that a system profile needs at least one partition profile.
    * DELETE_EMPTY_SYS_PROFILE_WARNING_MSG below covers the other way out, which is deleting a
    * system profile that lists none.
    */
   public static final String EMPTY_SYS_PROFILE_MSG = "EMPTY_SYS_PROFILE_MSG";
   public static final String NEW_SYS_PROFILE = "NEW_SYS_PROFILE";
   /**
    * The limit of 31 is literal text in both this message and MAX_PROFILE_NAME_MSG, not a
    * placeholder, so the displayed number cannot follow a different limit at run time. Changing
    * the limit means editing both texts.
    */
   public static final String MAX_SYS_PROFILE_NAME_MSG =
   	"MAX_SYS_PROFILE_NAME_MSG";
   public static final String MAX_PROFILE_NAME_MSG =
   	"MAX_PROFILE_NAME_MSG";
   /**
    * MOD_SYS_PROFILE and NEW_SYS_PROFILE are dialog titles for the modify and create cases of the
    * system-profile warnings above.
    */
   public static final String MOD_SYS_PROFILE = "MOD_SYS_PROFILE";
   public static final String SHOWING_SYS_PROFILE_ERR_MSG =
   	"SHOWING_SYS_PROFILE_ERR_MSG";
   public static final String COPY_SYS_PROFILE_ERROR =
   	"COPY_SYS_PROFILE_ERROR";
   public static final String DELETE_SYS_PROFILE_ERROR =
   	"DELETE_SYS_PROFILE_ERROR";
   /**
    * Starts with a line break, so any text shown before it in the same message ends its line
    * first.
    */
   public static final String WAITING_FOR_CEC = "WAITING_FOR_CEC";
   /**
    * Ends with two line breaks, leaving a blank line between the question and the list of profiles
    * placed after it.
    */
   public static final String DELETE_LPAR_PROF_MSG =
   	"DELETE_LPAR_PROF_MSG";
   public static final String DELETE_LPAR_PROF =
   	"DELETE_LPAR_PROF";
   public static final String COPY_SYS_PROFILE_ERR_MSG =
   	"COPY_SYS_PROFILE_ERR_MSG";
   public static final String DELETE_SYS_PROFILE_ERR_MSG =
   	"DELETE_SYS_PROFILE_ERR_MSG";
   /**
    * The confirmation asks about "the system profile(s) listed below", so the text expects the
    * names to be shown after it.
    */
   public static final String DELETE_SYS_PROFILE_CONFIRM_MSG =
   	"DELETE_SYS_PROFILE_CONFIRM_MSG";
   public static final String DELETE_EMPTY_SYS_PROFILE_WARNING_MSG =
   	"DELETE_EMPTY_SYS_PROFILE_WARNING_MSG";
   /**
    * Lower-case past participles with no placeholders, worded to be dropped into the middle of a
    * sentence rather than shown alone.
    */
   public static final String FUNCTION_CREATE =
       "FUNCTION_CREATE";
   public static final String FUNCTION_UPDATE =
       "FUNCTION_UPDATE";
   /**
    * The success text takes no argument. ACTIVATE_SYS_PROF_PART_RUNNING names one partition in
    * {0}. PARTITION_ACTIVATE_FAILURE_LIST ends with "\n" so the failed names can follow on new
    * lines.
    */
   public static final String ACTIVATE_SYS_PROF_SUCCEEDED =
   	   "ACTIVATE_SYS_PROF_SUCCEEDED";
   public static final String ACTIVATE_SYS_PROF_PART_RUNNING =
   	   "ACTIVATE_SYS_PROF_PART_RUNNING";
   public static final String PARTITION_ACTIVATE_FAILURE_LIST =
   	   "PARTITION_ACTIVATE_FAILURE_LIST";
   public static final String SELECT_PROFILE = "SELECT_PROFILE";
   /**
    * These two texts are mirror images. DEF_PROFILE_EXCP rejects the default partition when
    * user-defined partitions are already chosen, and USER_DEF_PROFILE_EXCP rejects a user-defined
    * one when the default partition is already chosen.
    */
   public static final String DEF_PROFILE_EXCP = "DEF_PROFILE_EXCP";
   public static final String USER_DEF_PROFILE_EXCP = "USER_DEF_PROFILE_EXCP";
   public static final String PROFILE_TREE_EXCP = "PROFILE_TREE_EXCP";
   public static final String PROFILE_DEL_EXCP = "PROFILE_DEL_EXCP";
   /**
    * The key text is exactly the field name, spelling included, so any literal lookup has to use
    * this same spelling to find the row.
    */
   public static final String PARTION_ALLREADY_SELECTED =
   	"PARTION_ALLREADY_SELECTED";
   public static final String NO_PROF_SELECTED = "NO_PROF_SELECTED";
   /**
    * {0} is the number of partitions allowed; the surrounding text supplies the word "partitions".
    */
   public static final String MAX_PARTITIONS_REACHED =
   	      "MAX_PARTITIONS_REACHED";
   /**
    * These two headings split the validation report into two parts. Texts that start "Within the
    * system profile" or "There is ... within the system profile" belong under the first heading,
    * and those that start "Currently" belong under the second. For example,
    * VALIDATE_SYS_PROF_INT_DESIRED_CPU_WARNING and VALIDATE_SYS_PROF_SYS_DESIRED_CPU_WARNING
    * differ only in that opening phrase.
    */
   public static final String VALIDATE_SYS_PROF_INT_HEADING =
   	"VALIDATE_SYS_PROF_INT_HEADING";
   public static final String VALIDATE_SYS_PROF_SYS_HEADING =
   	"VALIDATE_SYS_PROF_SYS_HEADING";
   /**
    * Most validation texts take the partition name in {0} and the profile name in {1}, so one
    * argument array can start the same way for all of them. This one says activation "will fail",
    * while the resource warnings below mostly say "may fail".
    */
   public static final String VALIDATE_SYS_PROFILE_PARTITION_IS_RUNNING =
   	"VALIDATE_SYS_PROFILE_PARTITION_IS_RUNNING";
   public static final String VALIDATE_SYS_PROF_FULL_SYS_PART_PROFILE_SYSTEM_CONFLICT =
   	"VALIDATE_SYS_PROF_FULL_SYS_PART_PROFILE_SYSTEM_CONFLICT";
   /**
    * The SYSTEM and INTERNAL forms carry the same arguments. The INTERNAL form opens by saying the
    * problem is inside the system profile, and the SYSTEM form opens with "Currently".
    */
   public static final String VALIDATE_SYS_PROFILE_SYSTEM_VPROC_AMOUNTS_BAD =
   	"VALIDATE_SYS_PROFILE_SYSTEM_VPROC_AMOUNTS_BAD";
   public static final String VALIDATE_SYS_PROFILE_INTERNAL_VPROC_AMOUNTS_BAD =
   	"VALIDATE_SYS_PROFILE_INTERNAL_VPROC_AMOUNTS_BAD";
   /**
    * The INTERNAL text takes no arguments because it concerns the total over all profiles. The
    * SYSTEM text names one partition in {0} and one profile in {1}.
    */
   public static final String VALIDATE_SYS_PROF_INTERNAL_INTER_PERF_CONFLICT =
   	"VALIDATE_SYS_PROF_INTERNAL_INTER_PERF_CONFLICT";
   public static final String VALIDATE_SYS_PROF_SYSTEM_INTER_PERF_CONFLICT =
   	"VALIDATE_SYS_PROF_SYSTEM_INTER_PERF_CONFLICT";
   /**
    * The doubled apostrophe in "aren''t" follows java.text.MessageFormat quoting, where '' prints
    * as one apostrophe and a single apostrophe would instead start quoted text and stop the later
    * placeholders from being filled. Reading the raw string with getString and no formatting would
    * show both apostrophes.
    */
   public static final String VALIDATE_SYS_PROF_INSUFF_CPU =
   	"VALIDATE_SYS_PROF_INSUFF_CPU";
   public static final String VALIDATE_SYS_PROF_CPU_INTERNAL_CONFLICT =
   	"VALIDATE_SYS_PROF_CPU_INTERNAL_CONFLICT";
   public static final String VALIDATE_SYS_PROF_NO_CPU_INTERNAL_CONFLICT =
   	"VALIDATE_SYS_PROF_NO_CPU_INTERNAL_CONFLICT";
   public static final String VALIDATE_SYS_PROF_NO_CPU_SYSTEM_CONFLICT =
   	"VALIDATE_SYS_PROF_NO_CPU_SYSTEM_CONFLICT";
   /**
    * Takes four arguments: partition, profile, desired amount and amount granted. Formatting it
    * through MessageFormat with "P1", "prof", "4", "2" yields "Within the system profile, even
    * though partition P1's profile, prof, has a desired processor amount of 4, it will only
    * receive 2 processors." The doubled apostrophe becomes one in the output.
    */
   public static final String VALIDATE_SYS_PROF_INT_DESIRED_CPU_WARNING =
   	"VALIDATE_SYS_PROF_INT_DESIRED_CPU_WARNING";
   /**
    * The processor-unit forms keep the same four-argument order as the processor-count forms. The
    * SYS unit text's last sentence reads "but should still have enough", without the "it" that the
    * other three have.
    */
   public static final String VALIDATE_SYS_PROF_INT_DESIRED_PROC_UNIT_WARNING =
   	"VALIDATE_SYS_PROF_INT_DESIRED_PROC_UNIT_WARNING";
   public static final String VALIDATE_SYS_PROF_SYS_DESIRED_CPU_WARNING =
   	"VALIDATE_SYS_PROF_SYS_DESIRED_CPU_WARNING";
   public static final String VALIDATE_SYS_PROF_SYS_DESIRED_PROC_UNIT_WARNING =
   	"VALIDATE_SYS_PROF_SYS_DESIRED_PROC_UNIT_WARNING";
   /**
    * {2} and {3} appear with no unit word after them. Whatever unit the user should see has to be
    * part of the argument values themselves.
    */
   public static final String VALIDATE_SYS_PROF_MIN_MEM_FOR_MAX_PROBLEM =
   	"VALIDATE_SYS_PROF_MIN_MEM_FOR_MAX_PROBLEM";
   public static final String VALIDATE_SYS_PROF_INSUFF_MEM =
   	"VALIDATE_SYS_PROF_INSUFF_MEM";
   /**
    * Both placeholders are followed by a literal " MB". Formatted through MessageFormat with the
    * Integers 4096 and 2048 in an English locale, the sentence reads "needs a minimum of 4,096 MB
    * ... only 2,048 MB of free memory".
    */
   public static final String VALIDATE_SYS_PROF_MEM_TOTALS_PROBLEM =
   	"VALIDATE_SYS_PROF_MEM_TOTALS_PROBLEM";
   /**
    * The plain form gives no figures. The _MSG form adds the needed amount in {0} and the
    * available amount in {1}, both in MB, so the two can replace each other depending on whether
    * figures are at hand.
    */
   public static final String VALIDATE_SYS_PROF_MEM_INTERNAL_CONFLICT =
   	"VALIDATE_SYS_PROF_MEM_INTERNAL_CONFLICT";
   public static final String VALIDATE_SYS_PROF_MEM_INTERNAL_CONFLICT_MSG =
   	"VALIDATE_SYS_PROF_MEM_INTERNAL_CONFLICT_MSG";
   /**
    * These "probable" texts write the unit as "Mb", while MEM_TOTALS_PROBLEM writes "MB". {2} is
    * followed by the literal word "percent", so the argument should be a bare number: 5 gives
    * "only 5 percent over the total amount". The apostrophe in "profile''s" is doubled for
    * MessageFormat.
    */
   public static final String VALIDATE_SYS_PROF_PROBABLE_INSUFF_MEM =
   	"VALIDATE_SYS_PROF_PROBABLE_INSUFF_MEM";
   public static final String VALIDATE_SYS_PROF_PROBABLE_MEM_INTERNAL_CONFLICT =
   	"VALIDATE_SYS_PROF_PROBABLE_MEM_INTERNAL_CONFLICT";
   public static final String VALIDATE_SYS_PROF_NO_MEM_INTERNAL_CONFLICT =
   	"VALIDATE_SYS_PROF_NO_MEM_INTERNAL_CONFLICT";
   /**
    * The three no-conflict warnings differ in their final reason. In WARNING3, {2} names what the
    * profile leaves unused ("all memory regions in the system except {2}"). In WARNING2, {2} is a
    * bare percentage. The plain WARNING takes only {0} and {1} and just says the totals are close.
    */
   public static final String VALIDATE_SYS_PROF_NO_MEM_INT_CONFLICT_WARNING3 =
   	"VALIDATE_SYS_PROF_NO_MEM_INT_CONFLICT_WARNING3";
   public static final String VALIDATE_SYS_PROF_NO_MEM_INT_CONFLICT_WARNING2 =
   	"VALIDATE_SYS_PROF_NO_MEM_INT_CONFLICT_WARNING2";
   public static final String VALIDATE_SYS_PROF_NO_MEM_INT_CONFLICT_WARNING =
   	"VALIDATE_SYS_PROF_NO_MEM_INT_CONFLICT_WARNING";
   public static final String VALIDATE_SYS_PROF_NO_MEM_SYSTEM_CONFLICT =
   	"VALIDATE_SYS_PROF_NO_MEM_SYSTEM_CONFLICT";
   /**
    * Takes the total memory in {0}, the free memory in {1} and the needed amount in {2}. The two
    * shorter texts below each keep a subset in their own order: TOT_MEM takes total then needed,
    * and FREE_MEM takes free then needed. The needed amount therefore sits in a different slot in
    * each of the three.
    */
   public static final String VALIDATE_SYS_PROF_MEM_USED_VS_TOT_AND_SYS_MEM =
   	"VALIDATE_SYS_PROF_MEM_USED_VS_TOT_AND_SYS_MEM";
   public static final String VALIDATE_SYS_PROF_MEM_USED_VS_TOT_MEM =
   	"VALIDATE_SYS_PROF_MEM_USED_VS_TOT_MEM";
   public static final String VALIDATE_SYS_PROF_MEM_USED_VS_FREE_MEM =
   	"VALIDATE_SYS_PROF_MEM_USED_VS_FREE_MEM";
   /**
    * Follows the same three-step pattern as the internal warnings, but measured against free
    * memory. In WARNING3, {2} again names what stays unused, and in WARNING2, {2} is a percentage.
    */
   public static final String VALIDATE_SYS_PROF_NO_MEM_SYS_CONFLICT_WARNING3 =
   	"VALIDATE_SYS_PROF_NO_MEM_SYS_CONFLICT_WARNING3";
   public static final String VALIDATE_SYS_PROF_NO_MEM_SYS_CONFLICT_WARNING2 =
   	"VALIDATE_SYS_PROF_NO_MEM_SYS_CONFLICT_WARNING2";
   public static final String VALIDATE_SYS_PROF_NO_MEM_SYS_CONFLICT_WARNING =
   	"VALIDATE_SYS_PROF_NO_MEM_SYS_CONFLICT_WARNING";
   /**
    * Same four-argument order as the processor warnings, with " Mb" written after {2} and {3}, so
    * those two arguments are bare numbers.
    */
   public static final String VALIDATE_SYS_PROF_INT_DESIRED_MEM_WARNING =
   	"VALIDATE_SYS_PROF_INT_DESIRED_MEM_WARNING";
   public static final String VALIDATE_SYS_PROF_SYS_DESIRED_MEM_WARNING =
   	"VALIDATE_SYS_PROF_SYS_DESIRED_MEM_WARNING";
   /**
    * Takes five arguments: partition {0}, profile {1}, unit {2}, slot {3} and the partition
    * already holding the slot {4}. IO_SYS_CONFLICT below takes only four, with the slot in {2} and
    * the holder in {3}. An argument array built for one of these texts prints the wrong values if
    * given to the other.
    */
   public static final String VALIDATE_SYS_PROF_IO_IN_USED =
   	"VALIDATE_SYS_PROF_IO_IN_USED";
   public static final String VALIDATE_SYS_PROF_IO_SYS_CONFLICT =
   	"VALIDATE_SYS_PROF_IO_SYS_CONFLICT";
   /**
    * {0} appears twice, so the partition name is passed once and MessageFormat prints it in both
    * places. {2} is the pool ID and {3} the slot.
    */
   public static final String VALIDATE_SYS_PROF_IO_POOL_ID_PROBLEM =
   	"VALIDATE_SYS_PROF_IO_POOL_ID_PROBLEM";
   /**
    * The text uses {2} and {3} before {0} and {1}. MessageFormat binds arguments by index, not by
    * the order in which they appear, so the argument order is the same as for IO_IN_USED. Passing
    * "P1", "prof", "U1", "C3" gives "I/O unit U1, slot C3 is unusable, and it's required to
    * activate partition P1 using profile prof."
    */
   public static final String VALIDATE_SYS_PROF_IO_UNUSABLE =
   	"VALIDATE_SYS_PROF_IO_UNUSABLE";
   /**
    * IO_INTERNAL_CONFLICT and IO_PREALLOC have the same argument shapes as IO_SYS_CONFLICT and
    * IO_IN_USED respectively: four arguments with the slot in {2}, and five with the unit and slot
    * in {2} and {3}. Both end with "will fail" rather than "may fail".
    */
   public static final String VALIDATE_SYS_PROF_IO_INTERNAL_CONFLICT =
   	"VALIDATE_SYS_PROF_IO_INTERNAL_CONFLICT";
   public static final String VALIDATE_SYS_PROF_IO_PREALLOC =
   	"VALIDATE_SYS_PROF_IO_PREALLOC";
   public static final String VALIDATE_SYS_PROF_NO_IO_INTERNAL_CONFLICT =
   	"VALIDATE_SYS_PROF_NO_IO_INTERNAL_CONFLICT";
   /**
    * Here the slot comes first in {0}, followed by partition {1}, profile {2} and the other
    * partition {3}. That order differs from the other I/O texts, where the partition comes first.
    */
   public static final String VALIDATE_SYS_PROF_INT_DESIRED_IO_WARNING =
   	"VALIDATE_SYS_PROF_INT_DESIRED_IO_WARNING";
   public static final String VALIDATE_SYS_PROF_SYS_DESIRED_IO_WARNING =
   	"VALIDATE_SYS_PROF_SYS_DESIRED_IO_WARNING";
   public static final String VALIDATE_SYS_PROF_NO_IO_SYSTEM_CONFLICT =
   	"VALIDATE_SYS_PROF_NO_IO_SYSTEM_CONFLICT";
   /**
    * The closing summary for a validation with nothing found. VALIDATE_SYS_PROF_WARNINGS is the
    * heading for the other outcome, and VALIDATING_SYS_PROF_MSG shows the profile name in {0}
    * while the check runs.
    */
   public static final String VALIDATE_SYS_PROF_NO_CONFLICTS =
   	"VALIDATE_SYS_PROF_NO_CONFLICTS";
   public static final String VALIDATE_SYS_PROF_WARNINGS =
   	"VALIDATE_SYS_PROF_WARNINGS";
   public static final String VALIDATING_SYS_PROF_MSG =
   	"VALIDATING_SYS_PROF_MSG";
   /**
    * A single lower-case word with no placeholder, worded to be placed inside a longer sentence
    * rather than shown alone.
    */
   public static final String TEXT_FIRMWARE = "TEXT_FIRMWARE";
   public static final String SELECT_PROFILE_ERROR = "SELECT_PROFILE_ERROR";
   public static final String SYSPROFILE_SELECT_FAILED =
   	"SYSPROFILE_SELECT_FAILED";
   /**
    * {0} is the mode value that was not recognised. The text adds no quotes around it, so an empty
    * argument leaves a double space before "for".
    */
   public static final String CIM_UNKNOWN_MODE_ERROR =
       	"CIM_UNKNOWN_MODE_ERROR";
   public static final String DELETE_PPAR_FAILED = "DELETE_PPAR_FAILED";
   public static final String WRONG_NUM_OF_PROCESSORS=
       	"WRONG_NUM_OF_PROCESSORS";
   /**
    * {0} takes a boot mode name and is followed by a trailing space. PROF_RES_USE_INFO says much
    * the same thing with no placeholder and ends with ":\n", so with that key the mode has to be
    * added after the text.
    */
   public static final String BOOTMODE_INFO = "BOOTMODE_INFO";
   public static final String BOOTMODE_PROFILE = "BOOTMODE_PROFILE";
   /**
    * The key text of the title matches its field name letter for letter, so literal lookups must
    * use that exact spelling. The body text contains double spaces, which show as written.
    */
   public static final String PROFILE_PROPERTY_FAILED=
       	"PROFILE_PROPERTY_FAILED";
   public static final String PROFILE_PROEPRTY_FAILED_TITLE =
    	"PROFILE_PROEPRTY_FAILED_TITLE";
   /**
    * The text is identical to SYS_PROF_DELETED. Because the keys are separate, changing one leaves
    * the other as it is.
    */
   public static final String PROFILE_DELETE_INFO = "PROFILE_DELETE_INFO";
   public static final String ACTIVATE_SYSPROFILE_INFO =
   	"ACTIVATE_SYSPROFILE_INFO";
   /**
    * The slot number appears in both {0} and {1}, so the caller passes it twice. For slot 5 the
    * arguments are 5 and 5, giving "The virtual slot ID 5 has already been used ... using slot ID
    * 5".
    */
   public static final String PROF_DUP_VSLOT =
   	"PROF_DUP_VSLOT";
   /**
    * The ERR form asks the user to lower the desired count. The _REP form says the maximum will be
    * raised to equal the desired count instead, so the two describe opposite outcomes for the same
    * rule.
    */
   public static final String DES_CPU_ERR =
   	"DES_CPU_ERR";
   public static final String DES_CPU_ERR_REP =
   	"DES_CPU_ERR_REP";
   public static final String SEL_ROOT_ERR =
   	"SEL_ROOT_ERR";
   /**
    * {0} is the item being added. The two texts mirror each other, each telling the user to remove
    * the item from the other table first.
    */
   public static final String REQ_EXIST_ERR =
   	"REQ_EXIST_ERR";
   public static final String DES_EXIST_ERR =
   	"DES_EXIST_ERR";
   public static final String INVALID_DRAWER_ERR =
   	"INVALID_DRAWER_ERR";
   public static final String SEL_PROFILE_ERR =
   	"SEL_PROFILE_ERR";
   public static final String ADD_REQ_SLOT_ERR =
   	"ADD_REQ_SLOT_ERR";
   public static final String ADD_DES_SLOT_ERR =
   	"ADD_DES_SLOT_ERR";
   /**
    * Each of these failure texts puts the exception text in {0} after a line break. If that text
    * contains apostrophes or braces, MessageFormat inserts it as an argument value, so they print
    * as they are.
    */
   public static final String CREATE_PROF_ERR =
   	"CREATE_PROF_ERR";
   public static final String PROF_WARNING =
   	"PROF_WARNING";
   public static final String PROF_DATA_ERR =
   	"PROF_DATA_ERR";
   public static final String PROF_UPD_ERR =
   	"PROF_UPD_ERR";
   public static final String ALPAR_SETUP_ERR =
   	"ALPAR_SETUP_ERR";
   /**
    * The STATE forms write "state" after {0}, so {0} is a bare state name. The MODE forms write
    * {0} alone, so the argument has to read as a phrase on its own. The 1 forms add the line
    * saying affinity memory and processor data is not available.
    */
   public static final String ALPAR_STATE_ERR =
   	"ALPAR_STATE_ERR";
   public static final String PROF_UPD_TITLE =
   	"PROF_UPD_TITLE";
   public static final String ALPAR_MODE_ERR =
   	"ALPAR_MODE_ERR";
   public static final String ALPAR_STATE_ERR1 =
   	"ALPAR_STATE_ERR1";
   public static final String ALPAR_MODE_ERR1 =
   	"ALPAR_MODE_ERR1";
   public static final String PROF_PROP_DISP_ERR =
   	"PROF_PROP_DISP_ERR";
   public static final String PROF_DISP_ERR_TITLE =
   	"PROF_DISP_ERR_TITLE";
   public static final String PROF_ACT_ERR =
   	"PROF_ACT_ERR";
   public static final String PROF_ACT_ERR_TITLE =
   	"PROF_ACT_ERR_TITLE";
   public static final String PROF_RES_USE_INFO =
   	"PROF_RES_USE_INFO";
   /**
    * Its text matches BOOTMODE_PROFILE apart from capitalisation and a double space, and the two
    * keys can be reworded separately.
    */
   public static final String SMP_INFO =
   	"SMP_INFO";
   public static final String PROF_RED_USE_TITLE =
   	"PROF_RED_USE_TITLE";
   public static final String SYS_PROF_VAL_TITLE =
   	"SYS_PROF_VAL_TITLE";
   public static final String VALIDATE = "VALIDATE";
   /**
    * Three slots in the pattern "{0}, {1} windows, {2} mode". The lower-case BASIC_MODE and
    * ADVANCED_MODE texts read naturally in the {2} slot, so "Main", 3, "basic" gives "Main, 3
    * windows, basic mode".
    */
   public static final String SNI_SUMMARY_INFO = "SNI_SUMMARY_INFO";
   public static final String BASIC_MODE = "BASIC_MODE";
   public static final String ADVANCED_MODE = "ADVANCED_MODE";
   /**
    * Column headings for the slot table, described by DRAWER_SLOT_TEXT_DESC. EMPTY_SLOT is the
    * cell text for a slot with nothing in it.
    */
   public static final String PHYSICAL_LOCATION = "PHYSICAL_LOCATION";
   public static final String CLASS_CODE = "CLASS_CODE";
   public static final String VENDOR_ID = "VENDOR_ID";
   public static final String DRAWER_SERIAL_NUMBER =
   	"DRAWER_SERIAL_NUMBER";
   public static final String  DRAWER_SLOT_TEXT_DESC =
   	"DRAWER_SLOT_TEXT_DESC";
   /**
    * Ends with a trailing space, which shows only if more text is joined after it.
    */
   public static final String ALL_GROUP_SELECTED = "ALL_GROUP_SELECTED";
   public static final String EMPTY_SLOT = "EMPTY_SLOT";
   /**
    * Ends with "\n" so later status lines start on their own line.
    */
   public static final String SYS_PROF_PROPERTIES_RETRIEVE =
   	      "SYS_PROF_PROPERTIES_RETRIEVE";
   public static final String SYS_PROF_DELETED = "SYS_PROF_DELETED";
   public static final String SYS_PROF_VALIDATE_ERR_DETECTED =
	         "SYS_PROF_VALIDATE_ERR_DETECTED";
   /**
    * These are String keys whose values are the display words "True" and "False", not Boolean
    * values. Reading them with getString gives text, and they never compare equal to Boolean.TRUE
    * or Boolean.FALSE.
    */
   public static final String TRUE = "TRUE";
   public static final String FALSE = "FALSE";
   /**
    * {0} is the step size the value must be a multiple of. The rule the text states rules out zero
    * and negative values.
    */
   public static final String SET_WINDOW_SIZE_ERROR = "SET_WINDOW_SIZE_ERROR";
   public static final String SET_WINDOW_SIZE_ERROR_TITLE =
   	      "SET_WINDOW_SIZE_ERROR_TITLE";
   public static final String DEFAULT_PROFILE = "DEFAULT_PROFILE";
   /**
    * Display names for partition environment types, with no placeholders. They only affect what is
    * shown, not which type is chosen.
    */
   public static final String OSTYPE_AIX_LINUX = "OSTYPE_AIX_LINUX";
   public static final String OSTYPE_OS400 = "OSTYPE_OS400";
   public static final String OSTYPE_RPA_IO_SERVER = "OSTYPE_RPA_IO_SERVER";
   public static final String NOT_ENOUGH_CONFIGURABLE_MEMORY =
   	 "NOT_ENOUGH_CONFIGURABLE_MEMORY";
   /**
    * The limit in {0} is followed by " MB". NOT_ENOUGH_CAPACITY_PROCS writes its limit with no
    * unit.
    */
   public static final String NOT_ENOUGH_CAPACITY_MEMORY =
   	 "NOT_ENOUGH_CAPACITY_MEMORY";
   public static final String DESIRED_MEMORY_NOT_IN_RANGE =
   	  "DESIRED_MEMORY_NOT_IN_RANGE";
   public static final String MIN_MEMORY_TOO_SMALL_FOR_MAX =
   	  "MIN_MEMORY_TOO_SMALL_FOR_MAX";
   /**
    * Gives the figure that MIN_MEMORY_TOO_SMALL_FOR_MAX leaves out, so the two can be shown one
    * after the other: the rule first, then "The required minimum memory for the given maximum is
    * 512 MB." for an argument of 512.
    */
   public static final String REQUIRED_MIN_MEMORY_FOR_MAX =
   	  "REQUIRED_MIN_MEMORY_FOR_MAX";
   public static final String NOT_ENOUGH_CONFIGURABLE_PROCS =
   	 "NOT_ENOUGH_CONFIGURABLE_PROCS";
   public static final String NOT_ENOUGH_CAPACITY_PROCS =
   	 "NOT_ENOUGH_CAPACITY_PROCS";
   /**
    * The three range texts share one wording, "must be between the minimum and maximum", for
    * processors, virtual processors and processing units. DESIRED_PROCS_TOO_SMALL sets the lower
    * floor at a literal 1.
    */
   public static final String DESIRED_PROCS_NOT_IN_RANGE =
       "DESIRED_PROCS_NOT_IN_RANGE";
   public static final String DESIRED_VPROCS_NOT_IN_RANGE =
       "DESIRED_VPROCS_NOT_IN_RANGE";
   public static final String DESIRED_PROC_UNITS_NOT_IN_RANGE =
       "DESIRED_PROC_UNITS_NOT_IN_RANGE";
   public static final String DESIRED_PROCS_TOO_SMALL =
       "DESIRED_PROCS_TOO_SMALL";
   /**
    * Together these bound the desired units from both sides: units at most equal to the virtual
    * processors, and units times {0} at least equal to them. Desired units of 3 with 2 virtual
    * processors breaks the first rule, since 3 is greater than 2.
    */
   public static final String DESIRED_PROC_UNITS_TOO_BIG_FOR_VPROCS =
       "DESIRED_PROC_UNITS_TOO_BIG_FOR_VPROCS";
   public static final String DESIRED_PROC_UNITS_TOO_SMALL_FOR_VPROCS =
       "DESIRED_PROC_UNITS_TOO_SMALL_FOR_VPROCS";
   /**
    * The TOO_BIG texts state their rule as virtual processors being at least equal to processing
    * units. That is the same relation as DESIRED_PROC_UNITS_TOO_BIG_FOR_VPROCS seen from the other
    * side, applied to the minimum and the maximum.
    */
   public static final String MIN_PROC_UNITS_TOO_SMALL_FOR_MIN_VPROCS =
       "MIN_PROC_UNITS_TOO_SMALL_FOR_MIN_VPROCS";
   public static final String MAX_PROC_UNITS_TOO_SMALL_FOR_MAX_VPROCS =
       "MAX_PROC_UNITS_TOO_SMALL_FOR_MAX_VPROCS";
   public static final String MIN_PROC_UNITS_TOO_BIG_FOR_MIN_VPROCS =
       "MIN_PROC_UNITS_TOO_BIG_FOR_MIN_VPROCS";
   public static final String MAX_PROC_UNITS_TOO_BIG_FOR_MAX_VPROCS =
       "MAX_PROC_UNITS_TOO_BIG_FOR_MAX_VPROCS";
   /**
    * Only joins two values with a dash: 10 and 90 give "10 - 90". Any percent sign or unit must
    * come with the arguments.
    */
   public static final String OPTIMAL_INTERACTIVE_RANGE =
       "OPTIMAL_INTERACTIVE_RANGE";
   /**
    * INTERACTIVE_OUT_OF_RANGE fixes the bounds 0 and 100 in its text.
    * MIN_INTERACTIVE_GREATER_THAN_MAX checks the minimum against the maximum rather than against
    * the desired value.
    */
   public static final String DESIRED_INTERACTIVE_NOT_IN_RANGE =
       "DESIRED_INTERACTIVE_NOT_IN_RANGE";
   public static final String INTERACTIVE_OUT_OF_RANGE =
       "INTERACTIVE_OUT_OF_RANGE";
   public static final String MIN_INTERACTIVE_GREATER_THAN_MAX =
       "MIN_INTERACTIVE_GREATER_THAN_MAX";
   /**
    * The huge-page texts count in "regions" rather than Mb, so their arguments are region counts.
    * They otherwise keep the same argument orders as the ordinary memory texts: free then needed
    * here, and four arguments for the desired warnings.
    */
   public static final String VALIDATE_SYS_PROF_HUGE_PAGE_MEM_USED_VS_FREE_MEM =
	   "VALIDATE_SYS_PROF_HUGE_PAGE_MEM_USED_VS_FREE_MEM";
   public static final String VALIDATE_SYS_PROF_INT_DESIRED_HUGE_PAGE_MEM_WARNING =
       	"VALIDATE_SYS_PROF_INT_DESIRED_HUGE_PAGE_MEM_WARNING";
   public static final String VALIDATE_SYS_PROF_SYS_DESIRED_HUGE_PAGE_MEM_WARNING =
       	"VALIDATE_SYS_PROF_SYS_DESIRED_HUGE_PAGE_MEM_WARNING";
   /**
    * The minimum text bounds the minimum by both the desired and the maximum values. The desired
    * text places the desired value between the minimum and the maximum.
    */
   public static final String MIN_HUGE_MEMORY_NOT_IN_RANGE =
       	  "MIN_HUGE_MEMORY_NOT_IN_RANGE";
   public static final String DESIRED_HUGE_MEMORY_NOT_IN_RANGE =
       	  "DESIRED_HUGE_MEMORY_NOT_IN_RANGE";
   public static final String HEA_CREATE_PROF_TITLE =
   	"HEA_CREATE_PROF_TITLE";
   public static final String HEA_TITLE = "HEA_TITLE";
   /**
    * An instruction line for the logical-port page. HEA_PROF_PROPERTIES_TITLE is the heading for
    * the same adapters on the properties view.
    */
   public static final String HEA_LP_CONFIG = "HEA_LP_CONFIG";
   public static final String HEA_PROF_PROPERTIES_TITLE =
   	"HEA_PROF_PROPERTIES_TITLE";
   public static final String HEA_MAX_NUM_VLAN_IDS = "HEA_MAX_NUM_VLAN_IDS";
   public static final String HEA_VLAN_ID_EXIST = "HEA_VLAN_ID_EXIST";
   /**
    * "All" is the list entry that stands for every VLAN ID, as opposed to the separate IDs kept in
    * the allowed list.
    */
   public static final String HEA_ALLOWED_ALL_VLAN_IDS =
   	"HEA_ALLOWED_ALL_VLAN_IDS";
   /**
    * The range 0 to 4095 in the out-of-range text covers every value a 12-bit number can hold,
    * 4096 in all. The not-integer text covers input that does not parse as a number at all.
    */
   public static final String HEA_VLAN_ID_NOT_INTEGER =
   	"HEA_VLAN_ID_NOT_INTEGER";
   public static final String HEA_VLAN_ID_OUT_OF_RANGE =
   	"HEA_VLAN_ID_OUT_OF_RANGE";
   public static final String HEA_LOG_PORT_ASSIGNED = "HEA_LOG_PORT_ASSIGNED";
   /**
    * {0} names the adapter. MISMATCH is the short dialog title, and the body spans two sentences
    * of advice with no further placeholders.
    */
   public static final String LHEA_MISMATCH = "LHEA_MISMATCH";
   public static final String MISMATCH = "MISMATCH";
   /**
    * The four MISSING_*_REMOVE and DO_NOT_REMOVE texts form two choice pairs, one for I/O
    * references and one for HEA references, and the remove option in each pair is marked
    * "(Recommended)". MISSING_RESOURCES and MISSING_LOGICAL_PORTS are the matching explanations.
    */
   public static final String MISSING_RESOURCES_TITLE =
   	"MISSING_RESOURCES_TITLE";
   public static final String MISSING_IO_REMOVE = "MISSING_IO_REMOVE";
   public static final String MISSING_IO_DO_NOT_REMOVE =
   	"MISSING_IO_DO_NOT_REMOVE";
   public static final String MISSING_LP_REMOVE = "MISSING_LP_REMOVE";
   public static final String MISSING_LP_DO_NOT_REMOVE =
   	"MISSING_LP_DO_NOT_REMOVE";
   public static final String MISSING_RESOURCES = "MISSING_RESOURCES";
   public static final String MISSING_LOGICAL_PORTS =
   	"MISSING_LOGICAL_PORTS";
   public static final String LOGICAL_PORT = "LOGICAL_PORT";
   /**
    * Tells the user to close and reopen the dialog, and takes no argument naming which profile was
    * missing.
    */
   public static final String PROFILE_DOES_NOT_EXIST =
   	"PROFILE_DOES_NOT_EXIST";
   /**
    * Window titles that put the system profile name in {0}. MANAGE_SYSTEM_PROFILE has two spaces
    * after its colon, and the other two have one.
    */
   public static final String SYSTEM_PROFILE_PROPERTIES =
   	"SYSTEM_PROFILE_PROPERTIES";
   public static final String MANAGE_SYSTEM_PROFILE =
   	"MANAGE_SYSTEM_PROFILE";
   public static final String CREATE_SYSTEM_PROFILE =
   	"CREATE_SYSTEM_PROFILE";

   /**
    * Each row is a two-element pair: a key constant, then the text for it. Every value here is a
    * String literal, so getString returns them without a ClassCastException. Row order does not
    * affect lookup. ListResourceBundle builds its map by putting the rows in sequence, so a key
    * listed twice would keep its later text, and a key with no row falls through to any parent
    * bundle.
    */
   static final Object[][] _contents = {
       {MANAGED_PROFILE, "Managed Profiles"},
       {COPY, "Copy"},
       {PROF_CRE_WARNING, "Profile Creation Warning"},
       {LPAR_CRE_WARNING, "Partition Creation Warning"},
       {HCA_CREATE_PROF_TITLE, "Create Logical Partition Profile - Host Channel Adapters"},
       {HCA_TITLE, "HCA"},
       {BOOT_MODE_NORMAL, "Normal"},
       {BOOT_MODE_DIAG, "Diagnostics"},
       {BOOT_MODE_SMS, "SMS"},
       {BOOT_OPEN_FIRMWARE_PROMPT, "Open Firmware Prompt"},
       {BOOT_DIAG_STORED_BOOTLIST, "Diagnostic Stored Boot List"},
       {BOOT_STANDBY, "Standby"},
       {LAST_ACTIVATED, "Last Activated"},
       {IO_DEVICE, "I/O device"},
       {CONSOLE_LOGICAL_PORT, "Console Logical Port:"},
       {ALT_CONSOLE_LOGICAL_PORT, "Alternate Console Logical Port:"},
       {CONSOLE_DEVICE, "Console device:"},
       {ALT_CONSOLE_DEVICE, "Alternate Console device:"},
       {LOAD_SOURCE, "Load source:"},
       {ALT_LOAD_SOURCE, "Alternate restart device:"},
       {OPER_CONSOLE_DEVICE, "Operations Console device:"},
       {LOAD_SOURCE_DEVICE,"Load Source Device"},
       {ALT_RESTART_DEVICE,"Alternate Restart Device"},
       {CONSOLE_DEV,"Console Device"},
       {ALT_CONSOLE_DEV,"Alternate Console Device"},
       {OPER_CONSOLE_DEV,"Operations Console Device"},
       {NO_IO_DRAWER, "Profile Creation Warning.\n"
        + "There are no I/O adapters selected for this profile.\n"
        + "This may cause a partition activated with this profile to go into error state.\n\n"
        + "If you wish to continue please click Yes else click No and add a I/O adapter.\n\n"},
       {NO_IO_DRAWER_ERR, "Profile Creation Warning.\n"
           + "There are no I/O adapters selected for this profile.\n"
           + "This may cause a partition activated with this profile to go into error state.\n\n"},
       {NO_NET, "No network device is selected for the profile creation. Without a LAN connection between the server and the Hardware Management Console, the serviceability will not be fully enabled.\n\nIf you wish to continue please click Yes else click No and add a LAN type I/O adapter.\n\n"},
       {NO_NET_ERR, "Profile Creation Warning.\n" +
           "No network device is selected in the profile creation. Without a LAN connection between the server and the Hardware Management Console, the serviceability will not be fully enabled.\n\n"},
       {PROF_DUPE,"Profile Creation Warning.\n"
           + "A profile with this name already exists.\n"
           + "Please enter a new  name for the profile and try again."},
       {NAME_EMPTY_ERR,"Profile Creation Warning. \n The profile name can not be empty. \nPlease enter a valid name for the profile."},
       {MIN_MEM_ERR,"Profile Creation Warning.\n"
           + "The desired amount of memory must be greater than or equal to the minimum amount."},
       {MIN_MEM_ERR1, "The desired amount of memory must be greater than or equal to the minimum amount. "
                + "If the memory setting is not changed, the minimum memory will be reset to equal the desired amount of memory."},
       {MAX_MEM_ERR,"The maxium amount of memory must be less than or equal to the total memory. Please change memory settings."},
       {MAX_MEM_ERR_SET,"The desired amount of memory must be less than or equal to the maximum amount."},
       {MAX_MEM_ERR1, "The desired amount of memory must be less than or equal to the maximum amount.  "
          + "If the memory setting is not changed, the maximum memory will be reset to equal the desired amount of memory."},
       {MIN_PROC_ERR_REP,"The minimum number of processors selected is greater than the desired number."
           + "  The minimum number must be less than or equal to desired number of processors. The minimum number"
           + " of processors will be reset to equal to desired number of Processors.\n "},
       {MIN_PROC_ERR, "Profile Creation Warning. \n  The minimum number of processors selected must be less then or equal to the desired number of processors \n "+
           "Please make the minimum number of processors less than or equal to the desired number of processors."},
       {MAX_PROC_ERR, "Profile Creation Warning. \n  The maximum number of processors selected must be less then or equal to the total number of processors. \n  Please Change processor settings."},
       {MIN_MEM_ERR_REP,"The desired amount of memory must be greater than or equal to the minimum amount. "
        + "The minimum memory will be reset to equal to the desired amount of memory.\n"},
       {MEM_CHECK_ERROR_NEW, "If the minimum value is less than 16.256GB, then the desired value must also be less than 16.256GB. To specify a "
        + "desired value greater than or equal to 16.256GB, you must also specify a minimum value that is greater than or equal to 16.256GB. "
        + "Click the back button and change the memory setting or the default memory settings will be used."},
       {MEM_CHECK_ERROR_NEW1, "If the minimum value is less than {0}, then the desired value must also be less than {0}. To specify a "
        + "desired value greater than or equal to {0}, you must also specify a minimum value that is greater than or equal to {0}. "
        + "Click the back button and change the memory setting or the default memory settings will be used."},
       {MEM_CHECK_ERROR_MOD, "If the minimum value is less than 16.256GB, then the desired value must also be less than 16.256GB. "
        + "To specify a desired value greater than or equal to 16.256GB, you must also specify a minimum value that is greater than "
        + "or equal to 16.256GB. Please change the memory settings."},
       {MEM_CHECK_ERROR_MOD1, "If the minimum value is less than {0}, then the desired value must also be less than {0}. "
        + "To specify a desired value greater than or equal to {0}, you must also specify a minimum value that is greater than "
        + "or equal to {0}. Please change the memory settings."},
       {MAX_MEM_RMO_CHECK, "If the minimum value is less than 16.256GB, then the maximum value must also be less than 16.256GB. To specify a "
        + "maximum value greater than or equal to 16.256GB, you must also specify a minimum value that is greater than or equal to 16.256GB. "
        + "Please change the memory settings."},
       {MAX_MEM_RMO_CHECK1, "If the minimum value is less than {0}, then the maximum value must also be less than {0}. To specify a "
        + "maximum value greater than or equal to {0}, you must also specify a minimum value that is greater than or equal to {0}. "
        + "Please change the memory settings."},
       {MAX_MEM_RMO_CHECK_WIZ, "If the minimum value is less than 16.256GB, then the maximum value must also be less than 16.256GB. To specify a "
        + "maximum value greater than or equal to 16.256GB, you must also specify a minimum value that is greater than or equal to 16.256GB. "
        + "Click the back button and change the memory setting or the default memory settings will be used."},
       {MAX_MEM_RMO_CHECK_WIZ1, "If the minimum value is less than {0}, then the maximum value must also be less than {0}. To specify a "
        + "maximum value greater than or equal to {0}, you must also specify a minimum value that is greater than or equal to {0}. "
        + "Click the back button and change the memory setting or the default memory settings will be used."},
       {MEMORY_BOUNDRY_CHECK, "The Maximum, Minimum and Desired memory values should all be within only one of the following ranges :\n 256MB to 4GB \n 1GB to 16GB \n 16GB to 256GB \n 256GB to 4TB\n"
        + "Change the memory settings so that all memory values are in one of the above ranges."},
       {MEMORY_BOUNDRY_CHECK_WIZ, "The Maximum, Minimum and Desired memory values should all be within only one of the following ranges :\n 256MB to 4GB \n 1GB to 16GB \n 16GB to 256GB \n 256GB to 4TB\n"
        + " Click the back button and change the memory settings so that all memory values are in one of the above ranges or the default memory settings will be used."},
       {NO_MEMORY_REQUESTED_CHECK, "The smallest memory size that can be used to Activate a Logical Partition is {0} MB.  Please change the memory settings accordingly or all will be set to this value."},
       {PROF_MODIFY_FAILED, "Profile Modification Error. \n  Failed to modify the profile."},
       {CLK_FINISH_LPAR, "Click Finish if you want to create this partition and profile, otherwise "
               + " click Back to return to previous panel and change the settings."},
       {CLK_FINISH_PROF, "Click Finish if you want to create this profile, otherwise, "
               + "click Back to return to the previous panel and change the settings."},
       {PROF_CRE_FAILED, "Profile Creation Error. \n  Failed to create the profile."},
       {INTRO_MSG_LPAR, "This wizard helps you create a new logical partition.  "
           + "When you create a new partition, you must also create at least one partition profile that specifies how many processors, "
           + "how much memory, and which I/O devices and slots are to be allocated to the partition.  "
           + "This wizard also helps you create a default profile for the new partition.\n\n"
           + "Enter the name of the new partition on this panel.  Use the other panels to specify other resources "
           + "and settings for the partition in this profile."},
       {INTRO_MSG_LPAR_SMA, "This wizard helps you create a new logical partition.  "
           + "When you create a new partition, you must also create at least one partition profile that specifies how many processors, "
           + "how much memory, which I/O devices and slots, and which switch network interfaces are to be allocated to the partition.  "
           + "This wizard also helps you create a default profile for the new partition.\n\n"
           + "Enter the name of the new partition on this panel.  Use the other panels to specify other resources "
           + "and settings for the partition in this profile."},
       {INTRO_MSG_PROF, "This wizard helps you create a new partition profile. "
        + "This profile specifies how many processors, how much memory, "
        + "and which I/O devices and slots are to be allocated to the partition. \n"
        + "This page specifies the managed system name and partition name for which this profile is created. "
        + "Use the other panels to specify the name and other resources and settings for this profile."},
       {INTRO_MSG_PROF_SMA, "This wizard helps you create a new partition profile. "
               + "This profile specifies how many processors, how much memory, which I/O devices and slots, "
               + "and which switch network interfaces are to be allocated to the partition. \n"
               + "This page specifies the managed system name and partition name for which this profile is created. "
               + "Use the other panels to specify the name and other resources and settings for this profile."},
       {INTRO_PROF_MSG_LPAR, "Every new partition must have at least one partition profile "
         + "that specifies how many processors, how much memory, and which I/O slots are to be associated with the partition.  "
         + "Additional profiles can be created to change the partition's properties to respond to different conditions. \n"
         + "Enter the name of the new profile on this page. "
         + "The next several panels will ask you for information about hardware resources "
         + "that this profile will assign to the new partition."},
       {INTRO_PROF_MSG_LPAR_SMA, "Every new partition must have at least one partition profile "
               + "that specifies how many processors, how much memory, which I/O slots, and which switch network interfaces are to "
               + "be associated with the partition.  "
               + "Additional profiles can be created to change the partition's properties to respond to different conditions. \n"
               + "Enter the name of the new profile on this page. "
               + "The next several panels will ask you for information about hardware resources "
               + "that this profile will assign to the new partition."},
       {INTRO_PROF_MSG_PROF, "Every partition profile specifies how many processors, how much memory, and which I/O slots are to be associated with the partition.  "
               + "Additional profiles can be created to change the partition's properties to respond to different conditions. \n"
               + "Enter the name of the new profile on this page. "
               + "The next several panels will ask you for information about hardware resources "
               + "that this profile will assign to the partition."},
       {INTRO_PROF_MSG_PROF_SMA, "Every partition profile specifies how many processors, how much memory, which I/O slots, and which switch network interfaces are to "
               + "be associated with the partition.  "
               + "Additional profiles can be created to change the partition's properties to respond to different conditions. \n"
               + "Enter the name of the new profile on this page. "
               + "The next several panels will ask you for information about hardware resources "
               + "that this profile will assign to the partition."},
       {INTRO_FINISH_MSG_LPAR,"You are about to create a partition and its associated partition profile with the following attributes:"},
       {INTRO_FINISH_MSG_PROF,"You are about to create a partition profile with the following attributes:"},
       {CRE_LPAR_TITLE, "Create Logical Partition and Profile"},
       {CRE_PROF_TITLE, "Create Profile"},
       {REQUIRED, "Required"},
       {DESIRED, "Desired"},
       {CREATE_PROFILE, "Create Profile"},
       {COPY_PROFILE, "Copy Profile"},
       {COPY_PROFILE_MSG,"Copy Partition Profile. Please wait."},
       {SAVE_PROFILE, "Save Profile"},
       {LPAR_PROFILE_VIEW, "Partition Profile View"},
       {SYS_PROFILE_VIEW,"System Profile View"},
       {COPY_PROFILE_ERROR, "Copy Profile Error"},
       {SAVE_PROFILE_ERROR, "Save Profile Error"},
       {DELETE_PROFILE_ERROR, "Delete Profile Error"},
       {COPY_PROFILE_ERR_MSG, "Failed to copy profile {0}"},
       {SAVE_PROFILE_ERR_MSG, "Failed to save profile {0}"},
       {DELETE_PROFILE_ERR_MSG, "Failed to delete the selected profile(s)."},
       {DELETE_PROFILE_ERR_MSG_HEADING, "Errors in deleting following profile(s):\n"},
       {DELETE_PROFILE_GUI_ERR_MSG, "Failed to refresh the GUI for the deletion of the profile."},
       {PROFILE, "Profile"},
       {PROFILE_GROUP, "System Profiles"},
       {GATHERING_DATA_TO_CREATE,"Gathering data to create profile object."},
       {CREATING_SYS_PROFILE,"Creating system profile {0}. \nPlease wait."},
       {CREATE_SYS_PROFILE,"Create the system profile by adding profiles from the available partition profiles."},
       {EDIT_SYS_PROFILE,"Edit the system profile by adding profiles from the available partition profiles or by removing profiles from the current system profile configuration."},
       {ACTIVATING_SYS_PROFILE,"Activating system profile {0}. \nPlease wait."},
       {ACT_SYSTEM_PROF,"Activate System Profile"},
       {ACT_SYS_PROF_ERR_MSG,"Error activating system profile.\nCheck the state of the partitions from this system profile,\nand make sure they are in the Not Activated state "+
    		"or\nrebuild the managed system"},
       {COPY_SYS_PROFILE,"Copy System Profile"},
       {DELETE_SYS_PROFILE,"Delete System Profile"},
       {COPY_SYS_PROFILE_MSG,"Copying system profile {0} to {1}, \nPlease wait."},
       {DELETE_SYS_PROFILE_MSG,"Deleting system profile {0}. \nPlease wait."},
       {DUP_SYS_PROFILE_NAME_MSG,"A system profile with this name already exists. "+
           "\nPlease enter a new name for the system profile."},
       {MIXED_SYS_PROFILE_TYPE_MSG,"A system profile cannot have both {0} and {1} partition profiles. \n"
           + "Please add partition profiles of the same partition type."},
       {EMPTY_SYS_PROFILE_NAME_MSG,"System profile name can not be empty. "+
           "\nPlease enter a valid name for the system profile."},
       {EMPTY_SYS_PROFILE_MSG,"A System Profile must contain at least one partition profile; it may not be empty. \n "
           + "Please select a partition profile from the list of available partition profiles."},
       {NEW_SYS_PROFILE,"System Profile Creation Warning"},
       {MAX_SYS_PROFILE_NAME_MSG,"System profile name can not exceed 31 characters. \nPlease enter a valid name for the system profile."},
       {MAX_PROFILE_NAME_MSG,"Profile name can not exceed 31 characters. \nPlease enter a valid name for the profile."},
       {MOD_SYS_PROFILE,"System Profile Modification Warning"},
       {SHOWING_SYS_PROFILE_ERR_MSG,"Problem showing system profile. Please refresh the interface"},
       {COPY_SYS_PROFILE_ERROR,"Copy System Profile Error"},
       {DELETE_SYS_PROFILE_ERROR,"Delete System Profile Error"},
       {WAITING_FOR_CEC,"\nWaiting for System to Power On. Please wait."},
       {DELETE_LPAR_PROF_MSG,"Are you sure you want to delete profile(s) from the list below?\n\n"},
       {DELETE_LPAR_PROF,"Delete Partition Profile"},
       {COPY_SYS_PROFILE_ERR_MSG,"Failed to copy system profile {0} to new system profile {1}."},
       {DELETE_SYS_PROFILE_ERR_MSG,"Failed to delete selected system profile(s)."},
       {DELETE_SYS_PROFILE_CONFIRM_MSG,"You are about to delete the system profile(s) listed below.\nDo you want to continue?"},
       {DELETE_EMPTY_SYS_PROFILE_WARNING_MSG,"A System Profile that does not specify any partition profiles will be deleted.  Do you want to delete this System Profile?"},
       {FUNCTION_CREATE ,"created"},
       {FUNCTION_UPDATE ,"updated"},
       {ACTIVATE_SYS_PROF_SUCCEEDED,"All partition(s) in the system profile have activated successfully."},
       {ACTIVATE_SYS_PROF_PART_RUNNING,"Partition {0} is already running, and therefore could not be activated as part of the system profile."},
       {PARTITION_ACTIVATE_FAILURE_LIST,"The following partition(s) failed to activate: \n"},
       {SELECT_PROFILE,"Please select a profile for the partition."},
       {DEF_PROFILE_EXCP,"This partition is the default partition. It can not be added along with other user defined partitions."
           + " If the default partition needs to be added, remove the user defined partitions from the selection."},
       {USER_DEF_PROFILE_EXCP,"This partition can not be added along with default partition. "
           + "If this partition needs to be added, remove the default partition from the selection."},
       {PROFILE_TREE_EXCP,"The profileTree node can not be selected. \n Please select a profile for a partition." },
       {PROFILE_DEL_EXCP, "Please select a partition to remove." },
       {PARTION_ALLREADY_SELECTED, "This partition is already selected. Please remove it from the system profile before changing." },
       {NO_PROF_SELECTED, "No partition selected. \n Please select at least one partition profile or click Cancel to exit."},
       {MAX_PARTITIONS_REACHED, "Partition Creation Warning. \n No more partitions are allowed to be created. Only {0} partitions are allowed to be created."},
       {VALIDATE_SYS_PROF_INT_HEADING, "The following messages pertain to whether the system profile can activate if nothing else in the system is running:"},
       {VALIDATE_SYS_PROF_SYS_HEADING, "The following messages pertain to whether the system profile can activate in the system's current state:"},
       {VALIDATE_SYS_PROFILE_PARTITION_IS_RUNNING, "Partition {0} is currently active. Because profile {1} cannot be activated when its partition is running, activation of the system profile will fail."},
       {VALIDATE_SYS_PROF_FULL_SYS_PART_PROFILE_SYSTEM_CONFLICT, "There is currently an active partition in the system. Because this system profile has a full system partition profile within it, it cannot activate when other partitions are running. Activation of this system profile will fail."},
       {VALIDATE_SYS_PROFILE_SYSTEM_VPROC_AMOUNTS_BAD, "Currently, partition {0} cannot be activated using profile {1} because there is a conflict between the number of processor units and the number of virtual processors.  "
               + "Correct your profile configuration. Activation of this system profile may fail."},
       {VALIDATE_SYS_PROFILE_INTERNAL_VPROC_AMOUNTS_BAD, "There is a resource problem within the system profile. Partition {0} cannot be activated using profile {1} because there is a conflict between the number of processor units "
               + "and the number of virtual processors.  Correct your profile configuration. Activation of this system profile may fail."},
       {VALIDATE_SYS_PROF_INTERNAL_INTER_PERF_CONFLICT, "There is a processor resource conflict within the system profile. The sum of the 5250 CPW percentages of all profiles in the system profile exceeds the 100% of 5250 CPW available for the "
               + "managed system.  Activation of this system profile may fail."},
       {VALIDATE_SYS_PROF_SYSTEM_INTER_PERF_CONFLICT, "Currently, there is not enough percentage of 5250 CPW left to activate partition {0} using profile {1}.  Activation of this system profile may fail."},
       {VALIDATE_SYS_PROF_INSUFF_CPU, "Currently, there aren''t enough processors to activate partition {0} using profile {1}. Activation of this system profile may fail."},
       {VALIDATE_SYS_PROF_CPU_INTERNAL_CONFLICT, "There is a processor resource conflict within the system profile. Activation of this system profile may fail."},
       {VALIDATE_SYS_PROF_NO_CPU_INTERNAL_CONFLICT, "There is no processor resource conflict within the system profile."},
       {VALIDATE_SYS_PROF_NO_CPU_SYSTEM_CONFLICT, "There is no processor resource conflict with processor resources currently used by the system."},
       {VALIDATE_SYS_PROF_INT_DESIRED_CPU_WARNING, "Within the system profile, even though partition {0}''s profile, {1}, has a desired processor amount of {2}, it will only receive {3} processors.  "
               + "It will not get its desired amount of processors, but it should still have enough to activate."},
       {VALIDATE_SYS_PROF_INT_DESIRED_PROC_UNIT_WARNING, "Within the system profile, even though partition {0}''s profile, {1}, has a desired processor unit amount of {2}, it will only receive {3} processor units.  "
               + "It will not get its desired amount of processor units, but it should still have enough to activate."},
       {VALIDATE_SYS_PROF_SYS_DESIRED_CPU_WARNING, "Currently, even though partition {0}''s profile, {1}, has a desired processor amount of {2}, it will only receive {3} processors.  "
               + "It will not get its desired amount of processors, but it should still have enough to activate."},
       {VALIDATE_SYS_PROF_SYS_DESIRED_PROC_UNIT_WARNING, "Currently, even though partition {0}''s profile, {1}, has a desired processor unit amount of {2}, it will only receive {3} processor units.  "
               + "It will not get its desired amount of processor units, but should still have enough to activate."},
       {VALIDATE_SYS_PROF_MIN_MEM_FOR_MAX_PROBLEM, "The minimum amount of memory specified for partition {0} in profile {1} is too small. The mimimum memory amount should be at least {2} for the maximum amount of {3}."},
       {VALIDATE_SYS_PROF_INSUFF_MEM, "Currently, there isn''t enough memory to activate partition {0} using profile {1}. Activation of the system profile may fail."},
       {VALIDATE_SYS_PROF_MEM_TOTALS_PROBLEM, "The system profile needs a minimum of {0} MB to activate all profiles, and currently, there are only {1} MB of free memory in the system.  Activation of this system profile may fail."},
       {VALIDATE_SYS_PROF_MEM_INTERNAL_CONFLICT, "There is a memory resource conflict within the system profile.  Activation of this system profile may fail."},
       {VALIDATE_SYS_PROF_MEM_INTERNAL_CONFLICT_MSG, "There is a memory resource conflict within the system profile.  The system profile needs a minimum of {0} MB to activate all profiles, "
               + "and there are only {1} MB of memory for use in the system. Activation of this system profile may fail."},
       {VALIDATE_SYS_PROF_PROBABLE_INSUFF_MEM, "Currently, there is probably not enough memory to activate all profiles in this system profile. The system profile needs a minimum of {0} Mb to activate all profiles, "
               + "and currently, there are only {1} Mb of free memory in the system. Activation of this system profile may fail; however, due to the complex nature of memory allocation "
               + "and fragmentation issues, this is just an estimate. Since this estimate of memory needed by the system profile is only {2} percent over the total amount of memory in the system, "
               + "there is a chance that activation may still be successful. To reduce the likelihood of memory resource conflicts, make your last profile''s minimum amount of memory "
               + "as low as you can."},
       {VALIDATE_SYS_PROF_PROBABLE_MEM_INTERNAL_CONFLICT, "There is probably a memory resource conflict within the system profile. "
               + " The system profile needs a minimum of {0} Mb to activate all profiles, "
               + "and there are only {1} Mb of memory for use in the system.  Activation of this system profile may fail; however, due to the complex nature of memory allocation "
               + "and fragmentation issues, this is just an estimate. Since this estimate of memory needed by the system profile is only {2} percent over the total amount of memory in the system, "
               + "there is a chance that activation may still be successful.  To reduce the likelihood of memory resource conflicts, make your last profile''s minimum amount of memory "
               + "as low as you can."},
       {VALIDATE_SYS_PROF_NO_MEM_INTERNAL_CONFLICT, "There is no memory resource conflict within the system profile."},
       {VALIDATE_SYS_PROF_NO_MEM_INT_CONFLICT_WARNING3, "There should be no memory resource conflict within the system profile.  The system profile needs a minimum of {0} Mb of memory to activate all profiles, "
               + "and there are {1} Mb of memory in the system. However, due to the complex nature of memory allocation and fragmentation issues, this is just an estimate. "
               + "Since the system profile will use all memory regions in the system except {2}, there is still a chance of memory resource conflicts upon activation.  "
               + "To reduce the likelihood of memory resource conflicts, make your last profile''s minimum amount of memory as low as you can."},
       {VALIDATE_SYS_PROF_NO_MEM_INT_CONFLICT_WARNING2, "There should be no memory resource conflict within the system profile.  The system profile needs a minimum of {0} Mb of memory to activate all profiles, "
               + "and there are {1} Mb of memory in the system. However, due to the complex nature of memory allocation and fragmentation issues, this is just an estimate. "
               + "Since the amount of memory used by the system profile is over {2} percent of the total amount of memory in the system, there is still a chance of memory resource conflicts upon activation.  "
               + "To reduce the likelihood of memory resource conflicts, make your last profile''s minimum amount of memory as low as you can."},
       {VALIDATE_SYS_PROF_NO_MEM_INT_CONFLICT_WARNING, "There should be no memory resource conflict within the system profile.  The system profile needs a minimum of {0} Mb of memory to activate all profiles, "
               + "and there are {1} Mb of memory in the system. However, due to the complex nature of memory allocation and fragmentation issues, this is just an estimate. "
               + " Since the amount of memory used by the system profile is so close to the total amount of memory in the system, there is still a chance of memory resource conflicts upon activation. "
               + " To reduce the likelihood of memory resource conflicts, make your last profile''s minimum amount of memory as low as you can."},
       {VALIDATE_SYS_PROF_NO_MEM_SYSTEM_CONFLICT, "There is no memory resource conflict with memory resources currently used by the system."},
       {VALIDATE_SYS_PROF_MEM_USED_VS_TOT_AND_SYS_MEM, "There are {0} Mb of total memory in the system and {1} Mb of free memory in the system.  The system profile will take an approximate "
               + "minimum of {2} Mb of memory for activation."},
       {VALIDATE_SYS_PROF_MEM_USED_VS_TOT_MEM, "There are {0} Mb of total memory in the system, and the system profile will take an approximate minimum of {1} Mb of that memory for activation."},
       {VALIDATE_SYS_PROF_MEM_USED_VS_FREE_MEM, "There are currently {0} Mb of free memory in the system, and the system profile will take an approximate minimum of {1} Mb of that memory for activation."},
       {VALIDATE_SYS_PROF_NO_MEM_SYS_CONFLICT_WARNING3, "There should be no memory resource conflict with memory resources currently used by the system.  "
               + "The system profile needs a minimum of {0} Mb of memory to activate all profiles, "
               + "and there are currently {1} Mb of free memory in the system. However, due to the complex nature of memory allocation and fragmentation issues, this is just an estimate.  "
               + "Since the system profile will use all free memory regions in the system except {2}, there is still a chance of memory resource conflicts upon activation.  "
               + "To reduce the likelihood of memory resource conflicts, make your last profile''s minimum amount of memory as low as you can."},
       {VALIDATE_SYS_PROF_NO_MEM_SYS_CONFLICT_WARNING2, "There should be no memory resource conflict with memory resources currently used by the system.  "
               + "The system profile needs a minimum of {0} Mb of memory to activate all profiles, "
               + "and there are currently {1} Mb of free memory in the system. However, due to the complex nature of memory allocation and fragmentation issues, this is just an estimate.  "
               + "Since the amount of used system memory will be over {2} percent of the total memory in the system, there is still a chance of memory resource conflicts upon activation.  "
               + "To reduce the likelihood of memory resource conflicts, make your last profile''s minimum amount of memory as low as you can."},
       {VALIDATE_SYS_PROF_NO_MEM_SYS_CONFLICT_WARNING, "There should be no memory resource conflict with memory resources currently used by the system.  "
               + "The system profile needs a minimum of {0} Mb of memory to activate all profiles, "
               + "and there are {1} Mb of memory in the system. However, due to the complex nature of memory allocation and fragmentation issues, this is just an estimate. "
               + " Since the amount of memory used by the system profile is so close to the amount of free memory in the system, there is still a chance of memory resource conflicts upon activation.  "
               + "To reduce the likelihood of memory resource conflicts, make your last profile''s minimum amount of memory as low as you can."},
       {VALIDATE_SYS_PROF_INT_DESIRED_MEM_WARNING, "Within the system profile, even though partition {0}''s profile, {1}, has a desired memory amount of {2} Mb, "
               + "it will only receive {3} Mb of memory.  It will not get its desired amount of memory, but it should still have enough to activate."},
       {VALIDATE_SYS_PROF_SYS_DESIRED_MEM_WARNING, "Currently, even though partition {0}''s profile, {1}, has a desired memory amount of {2} Mb, "
               + "it will only receive {3} Mb of memory. It will not get its desired amount of memory, but it should still have enough to activate."},
       {VALIDATE_SYS_PROF_IO_IN_USED, "There will be an I/O resource conflict if partition {0} is activated using profile {1}, because I/O unit {2}, slot {3} is already allocated to partition {4}. Activation of this system profile may fail."},
       {VALIDATE_SYS_PROF_IO_SYS_CONFLICT, "There will be an I/O resource conflict if partition {0} is activated using profile {1}, because slot {2} is already allocated to partition {3}. Activation of this system profile may fail."},
       {VALIDATE_SYS_PROF_IO_POOL_ID_PROBLEM, "Partition {0} cannot be activated using profile {1} because pool ID {2}, which was specified for I/O slot {3} in the profile, is not in the list of partition pool IDs for the profile.  "
               + "Before partition {0} can be activated, this pool ID must be added to the list of partition pool IDs."},
       {VALIDATE_SYS_PROF_IO_UNUSABLE, "I/O unit {2}, slot {3} is unusable, and it''s required to activate partition {0} using profile {1}. Activation of this system profile may fail."},
       {VALIDATE_SYS_PROF_IO_INTERNAL_CONFLICT, "There will be an I/O resource conflict when partition {0} is activated using profile {1}, because I/O slot {2} will be allocated to partition {3} during system profile activation. Activation of this system profile will fail."},
       {VALIDATE_SYS_PROF_IO_PREALLOC, "There will be an I/O resource conflict when partition {0} is activated using profile {1}, because I/O unit {2}, slot {3} will be allocated to partition {4} during system profile activation. Activation of this system profile will fail."},
       {VALIDATE_SYS_PROF_NO_IO_INTERNAL_CONFLICT, "There is no I/O resource conflict within the system profile."},
       {VALIDATE_SYS_PROF_INT_DESIRED_IO_WARNING, "I/O slot {0}, which is desired for partition {1}''s profile {2}, will be taken by partition {3} upon activation of the system profile."},
       {VALIDATE_SYS_PROF_SYS_DESIRED_IO_WARNING, "I/O slot {0}, which is desired for partition {1}''s profile {2}, is currently being used by partition {3}."},
       {VALIDATE_SYS_PROF_NO_IO_SYSTEM_CONFLICT, "There is no I/O resource conflict with I/O resources currently used by the system."},
       {VALIDATE_SYS_PROF_NO_CONFLICTS, "There are no resource conflicts either within the system profile or with other resources currently used by the system. The system profile should activate successfully."},
       {VALIDATE_SYS_PROF_WARNINGS, "System Profile Validation warnings:"},
       {VALIDATING_SYS_PROF_MSG, "Validation of system profile {0} in progress ...."},
       {TEXT_FIRMWARE, "firmware"},
       {SELECT_PROFILE_ERROR,"Select Profile error"},
       {SYSPROFILE_SELECT_FAILED,"Failed in System Profile activate"},
       {CIM_UNKNOWN_MODE_ERROR,"Unknown mode {0} for associate operation"},
       {DELETE_PPAR_FAILED,"Deletion of PPARs failed. Recover partition data and retry the operation."},
       {WRONG_NUM_OF_PROCESSORS,"Wrong number of processors on an MCM"},
       {BOOTMODE_INFO,"This Profile uses full resources of the system.\n  The boot mode is: {0} "},
       {BOOTMODE_PROFILE,"Full Machine Partition predefined  profile"},
       {PROFILE_PROPERTY_FAILED,"Profile Property Display  Failed!"},
       {PROFILE_PROEPRTY_FAILED_TITLE,"Profile Display  Error"},
       {PROFILE_DELETE_INFO,"The profile has been deleted. Would you like to close the property panel?"},
       {ACTIVATE_SYSPROFILE_INFO,"Are you sure you want to activate the Selected System Profile. \n Virtual Terminals for the defined partitions will not be opened\n  Virtual Terminals can be opened by partitions \n 'Open Terminal Window' task."},
       {PROF_DUP_VSLOT, "The virtual slot ID {0} has already been used. Please specify a different slot ID or delete the virtual adapter that is using slot ID {1}"},
       {DES_CPU_ERR, "Profile Creation Warning! \n The Desired number of Processors selected must be less than or equal to the Maximum number of Processors \n "+
           "Please make the Desired number of Processors less than or equal to the Maximum number of Processors."},
       {DES_CPU_ERR_REP, "The Desired number of Processors selected must be less than or equal to the Maximum number of Processors.\n\n"+
           " Maximum Processors will be reset to equal the Desired number of Processors."},
       {SEL_ROOT_ERR, "The Machine node can not be selected. \n Please select Unit/Slot."},
       {REQ_EXIST_ERR, "{0} is already in required table. Please delete it from the required table before adding it to the desired table."},
       {DES_EXIST_ERR, "{0} is already in desired table. Please delete it from the desired table before adding it to the required  table."},
       {INVALID_DRAWER_ERR, "The following unit(s) are invalid."},
       {SEL_PROFILE_ERR,"Select Profile Error"},
       {ADD_REQ_SLOT_ERR, "Add Required Slot Error."},
       {ADD_DES_SLOT_ERR, "Add Desired Slot Error."},
       {CREATE_PROF_ERR, "Profile Creation failed. \n Exception: {0}"},
       {PROF_WARNING, "Profile Warning"},
       {PROF_DATA_ERR, "Error in getting the profile data for the \n {0}"},
       {PROF_UPD_ERR, "Profile Modification failed. \n Exception: {0}"},
       {ALPAR_SETUP_ERR, "PPAR Setup failed. \n  Exception: {0}"},
       {ALPAR_STATE_ERR, "The managed system is in {0} state. \n Profile modification is not allowed. \nClick OK to view the profile."},
       {PROF_UPD_TITLE, "Profile Modify"},
       {ALPAR_MODE_ERR, "The managed system is in {0}. \n Profile modification is not allowed. \nClick OK to view the profile."},
       {ALPAR_STATE_ERR1, "The managed system is in {0} state.\n Profile modification is not allowed. \nAffinity LPAR memory and processor information is not available. \nClick OK to view the profile."},
       {ALPAR_MODE_ERR1, "The managed system is in {0}.\n Profile modification is not allowed. \nAffinity LPAR memory and processor information is not available. \nClick OK to view the profile."},
       {PROF_PROP_DISP_ERR, "Profile Property Display failed. \n Exception: {0}"},
       {PROF_DISP_ERR_TITLE, "Profile Display Error"},
       {PROF_ACT_ERR, "Partition Activation failed.\n Exception: {0}"},
       {PROF_ACT_ERR_TITLE, "Partition Activation Error"},
       {PROF_RES_USE_INFO, "This profile uses the full resources of the system. The boot mode is :\n"},
       {SMP_INFO, "Full Machine Partition PreDefined Profile"},
       {PROF_RED_USE_TITLE, "Profile Resource Usage"},
       {SYS_PROF_VAL_TITLE, "System Profile Validation"},
       {VALIDATE, "Validate"},
       {SNI_SUMMARY_INFO, "{0}, {1} windows, {2} mode"},
       {BASIC_MODE, "basic"},
       {ADVANCED_MODE, "advanced"},
       {PHYSICAL_LOCATION, "Physical Location"},
       {CLASS_CODE, "Class Code"},
       {VENDOR_ID, "Vendor ID"},
       {DRAWER_SERIAL_NUMBER, "Unit Serial Number"},
       {DRAWER_SLOT_TEXT_DESC, "Below are the I/O units configured for this machine."},
       {ALL_GROUP_SELECTED,"All the slots in the group have been selected. "},
       {EMPTY_SLOT, "Empty"},
       {SYS_PROF_PROPERTIES_RETRIEVE, "Retrieving properties....\n"},
       {SYS_PROF_DELETED, "The profile has been deleted. Would you like to close the property panel?"},
       {SYS_PROF_VALIDATE_ERR_DETECTED, "An error occurred trying to validate the system profile."},
       {TRUE, "True"},
       {FALSE, "False"},
       {SET_WINDOW_SIZE_ERROR, "Incorrect value. Value shall be greater than zero and a multiple of {0}"},
       {SET_WINDOW_SIZE_ERROR_TITLE, "Set Window Size Error"},
       {DEFAULT_PROFILE, "Default Profile"},
       {OSTYPE_AIX_LINUX, "AIX or Linux"},
       {OSTYPE_OS400, "i5/OS"},
       {OSTYPE_RPA_IO_SERVER, "Virtual I/O Server"},
       {NOT_ENOUGH_CONFIGURABLE_MEMORY, "There is not enough configurable memory."},
       {NOT_ENOUGH_CAPACITY_MEMORY, "The specified memory amount exceeds the maximum system capacity memory limit {0} MB."},
       {DESIRED_MEMORY_NOT_IN_RANGE, "The desired amount must be between the minimum and maximum amounts."},
       {MIN_MEMORY_TOO_SMALL_FOR_MAX, "Minimum memory is too small for the given maximum memory."},
       {REQUIRED_MIN_MEMORY_FOR_MAX, "The required minimum memory for the given maximum is {0} MB."},
       {NOT_ENOUGH_CONFIGURABLE_PROCS, "There are not enough configurable processors."},
       {NOT_ENOUGH_CAPACITY_PROCS, "The specified processor amount exceeds the maximum system capacity processor limit {0}."},
       {DESIRED_PROCS_NOT_IN_RANGE, "The desired processors must be between the minimum and maximum processors."},
       {DESIRED_VPROCS_NOT_IN_RANGE, "The desired virtual processors must be between the minimum and maximum virtual processors."},
       {DESIRED_PROC_UNITS_NOT_IN_RANGE, "The desired processing units must be between the minimum and maximum processing units."},
       {DESIRED_PROCS_TOO_SMALL, "Desired processors must be at least 1."},
       {DESIRED_PROC_UNITS_TOO_BIG_FOR_VPROCS, "Desired processing units must be less than or equal to virtual processors."},
       {DESIRED_PROC_UNITS_TOO_SMALL_FOR_VPROCS, "Desired processing units times {0} must be greater than or equal to virtual processors."},
       {MIN_PROC_UNITS_TOO_SMALL_FOR_MIN_VPROCS, "Minimum processing units times {0} must be greater than or equal to minimum virtual processors."},
       {MAX_PROC_UNITS_TOO_SMALL_FOR_MAX_VPROCS, "Maximum processing units times {0} must be greater than or equal to maximum virtual processors."},
       {MIN_PROC_UNITS_TOO_BIG_FOR_MIN_VPROCS, "Minimum virtual processors must be greater than or equal to minimum processing units."},
       {MAX_PROC_UNITS_TOO_BIG_FOR_MAX_VPROCS, "Maximum virtual processors must be greater than or equal to maximum processing units."},
       {OPTIMAL_INTERACTIVE_RANGE, "{0} - {1}"},
       {DESIRED_INTERACTIVE_NOT_IN_RANGE, "The desired percentage of 5250 Commercial Processing Workload (CPW) must be between the minimum and maximum percentages of 5250 CPW."},
       {INTERACTIVE_OUT_OF_RANGE, "The desired, minimum or maximum percentage of 5250 Commercial Processing Workload (CPW) must be between 0 and 100."},
       {MIN_INTERACTIVE_GREATER_THAN_MAX, "The minimum percentage of 5250 Commercial Processing Workload (CPW) must be less or equal than the maximum 5250 CPW."},
       {VALIDATE_SYS_PROF_HUGE_PAGE_MEM_USED_VS_FREE_MEM, "There are currently {0} regions of free huge page memory in the system, and the system profile will take an approximate minimum of {1} regions of that huge page memory for activation."},
       {VALIDATE_SYS_PROF_INT_DESIRED_HUGE_PAGE_MEM_WARNING, "Within the system profile, even though partition {0}''s profile, {1}, has a desired huge page memory amount of {2} regions, "
               + "it will only receive {3} regions of huge page memory.  It will not get its desired amount of huge page memory, but it should still have enough to activate."},
       {VALIDATE_SYS_PROF_SYS_DESIRED_HUGE_PAGE_MEM_WARNING, "Currently, even though partition {0}''s profile, {1}, has a desired huge page memory amount of {2} regions, "
           + "it will only receive {3} regions of huge page memory. It will not get its desired amount of huge page memory, but it should still have enough to activate."},
       {MIN_HUGE_MEMORY_NOT_IN_RANGE, "The minimum huge page memory value must be less than or equal to the desired and maximum huge page memory values."},
       {DESIRED_HUGE_MEMORY_NOT_IN_RANGE, "The desired huge page memory value must be between the minimum and maximum huge page memory values."},
       {HEA_CREATE_PROF_TITLE, "Create Logical Partition Profile - Host Ethernet Adapters"},
       {HEA_TITLE, "HEA"},
       {HEA_LP_CONFIG, "Use the fields below to specify a logical port and allowed VLAN IDs."},
       {HEA_PROF_PROPERTIES_TITLE, "Logical Host Ethernet Adapters (LHEA)"},
       {HEA_MAX_NUM_VLAN_IDS, "The allowed VLAN ID list has reached the maximum limit {20}. Please select all VLAN IDs."},
       {HEA_VLAN_ID_EXIST, "The VLAN ID already exists."},
       {HEA_ALLOWED_ALL_VLAN_IDS, "All"},
       {HEA_VLAN_ID_NOT_INTEGER, "The VLAN ID entered does not represent a valid integer."},
       {HEA_VLAN_ID_OUT_OF_RANGE, "The VLAN ID entered is out of range. Please enter a value between 0 and 4095."},
       {HEA_LOG_PORT_ASSIGNED, "The Logical Port selected has already been assigned to another Physical Port belonging to the same Port Group. Please select another Logical Port."},
       {LHEA_MISMATCH, "The LHEA definition in this partition profile for HEA {0} does not match the hardware present in the server.  If this profile is activated, "
               + "you will receive an error stating this condition.  Please remove the logical port(s) specified for this LHEA, and respecify logical ports from the present hardware."},
       {MISMATCH, "Resource Mismatch"},
       {MISSING_RESOURCES_TITLE, "Missing Resources"},
       {MISSING_IO_REMOVE, "Remove the missing I/O references from the partition profile (Recommended)"},
       {MISSING_IO_DO_NOT_REMOVE, "Do not remove the missing I/O references"},
       {MISSING_LP_REMOVE, "Remove the missing HEA references from the partition profile (Recommended)"},
       {MISSING_LP_DO_NOT_REMOVE, "Do not remove the missing HEA references"},
       {MISSING_RESOURCES, "This partition profile contains references to one or more I/O resources that can no "
               + "longer be detected on the managed system. This may be due to hardware removal or a hardware failure. If you attempt to activate a logical partition "
               + "with this partition profile, activation may fail."},
       {MISSING_LOGICAL_PORTS, "This partition profile contains references to one or more HEA resources that can "
               + "no longer be detected on the managed system. This may be due to hardware removal or a hardware failure. If you attempt to activate a logical partition "
               + "with this partition profile, activation may fail."},
       {LOGICAL_PORT, "Logical Port"},
       {PROFILE_DOES_NOT_EXIST, "This profile does not exist or has changed and can not be found.  Please close the dialog and re-launch to refresh the profile list."},
       {SYSTEM_PROFILE_PROPERTIES, "System Profile Properties: {0}"},
       {MANAGE_SYSTEM_PROFILE, "Manage System Profile:  {0}"},
       {CREATE_SYSTEM_PROFILE, "Create System Profile: {0}"}
   };

   private static ResourceBundle _myResourceBundle = null;

   /**
    * ListResourceBundle calls this to build its key map, on the first lookup or key listing rather
    * than when the bundle is constructed. The shared static array is returned itself, not a copy,
    * so anything holding the result sees the same rows as the bundle.
    */
   public Object[][] getContents() {
   	    return _contents;
   }

   /**
    * Static and independent of locale or instance: it always returns the literal in myName, so its
    * result does not change when the bundle is loaded for a different locale.
    */
   public static String getName() {
   	    return myName;
   }
}
