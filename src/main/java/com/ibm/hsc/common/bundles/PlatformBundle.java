/*
 * Supplies the default English text for the platform user interface as a
 * java.util.ListResourceBundle. The key constants each carry their own identifier as their string
 * value, and the static contents table pairs those keys with display text. ResourceBundle calls
 * getContents to load the pairs into its lookup map, and callers then read text with getString
 * using the constants, so a key must be spelled the same in the constant and in the table to
 * resolve. The name in myName matches this class, so it can serve as the base name for
 * ResourceBundle.getBundle; a locale-specific subclass with that base name would fall back to
 * these entries for any key it lacks.
 */
package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * The bundle for the platform packages
 *
 */

public class PlatformBundle extends ListResourceBundle{

    /**
     * Fully qualified name of this class, returned by getName and usable as the base name for
     * ResourceBundle.getBundle. It is not a key, so the contents table has no entry for it. The
     * literal is not derived from the class, so moving or renaming the class requires updating
     * this string by hand, or bundle lookups by this name would fail with a
     * MissingResourceException.
     */
    public static final String myName = 
            "com.ibm.hsc.common.bundles.PlatformBundle";

    /**
     * getString matches the string value of a key constant, not the Java field name, against the
     * first element of each pair in the contents table. The constant gives callers a compile-time
     * reference, but a typo in the literal or in the table entry would only show at run time as a
     * MissingResourceException. Because each constant here equals its own identifier, a key can be
     * found in the table by searching for the field name.
     */
    public static final String REMOTE_RESTORE_OVERVIEW_KEY = "REMOTE_RESTORE_OVERVIEW_KEY";

    /**
     * Keys ending in _CAP are paired with a same-prefixed key: that key holds a short task title,
     * and the _CAP key holds a one-sentence description. Here the pair is Restore HMC Data and
     * Restore critical HMC data from a remote source.
     */
    public static final String REMOTE_RESTORE_OVERVIEW_CAP = "REMOTE_RESTORE_OVERVIEW_CAP";

    public static final String DATETIME_OVERVIEW_KEY = "DATETIME_OVERVIEW_KEY";

    /**
     * The value, <Not Initialized>, keeps its angle brackets as literal characters of the string.
     */
    public static final String DATETIME_NOTINIT_KEY = "DATETIME_NOTINIT_KEY";

    public static final String EFIX_OVERVIEW_KEY = "EFIX_OVERVIEW_KEY";

    public static final String FORMATMEDIA_OVERVIEW_KEY = "FORMATMEDIA_OVERVIEW_KEY";

    public static final String FORMATMEDIA_OVERVIEW_CAP = "FORMATMEDIA_OVERVIEW_CAP";

    /**
     * The four INVSCOUT_COLLECT keys, numbered 0 to 3, hold in order not initiated, command issued
     * please wait, command failed and command successful. No COLLECT key exists beyond 3, so code
     * that builds one of these names from a number must keep that number within 0 to 3.
     */
    public final static String INVSCOUT_COLLECT0_KEY = "INVSCOUT_COLLECT0_KEY";

    public final static String INVSCOUT_COLLECT1_KEY = "INVSCOUT_COLLECT1_KEY";

    public final static String INVSCOUT_COLLECT2_KEY = "INVSCOUT_COLLECT2_KEY";

    public final static String INVSCOUT_COLLECT3_KEY = "INVSCOUT_COLLECT3_KEY";

    public final static String INVSCOUT_CONFIGURED_KEY = "INVSCOUT_CONFIGURED_KEY";

    public final static String INVSCOUT_DATAERROR_TITLE_KEY = "INVSCOUT_DATAERROR_TITLE_KEY";

    public final static String INVSCOUT_MALFORMED_TITLE_KEY = "INVSCOUT_MALFORMED_TITLE_KEY";

    public static final String INVSCOUT_MCODE_OVERVIEW_KEY = "INVSCOUT_MCODE_OVERVIEW_KEY";

    public final static String INVSCOUT_MISMATCH_KEY = "INVSCOUT_MISMATCH_KEY";

    public final static String INVSCOUT_NAME_KEY = "INVSCOUT_NAME_KEY";

    public final static String INVSCOUT_NOCEC_TITLE_KEY = "INVSCOUT_NOCEC_TITLE_KEY";

    public final static String INVSCOUT_NOPARTN_TITLE_KEY = "INVSCOUT_NOPARTN_TITLE_KEY";

    public final static String INVSCOUT_NOTCONFIGURED_KEY = "INVSCOUT_NOTCONFIGURED_KEY";

    public final static String INVSCOUT_NOTACTIVE_KEY = "INVSCOUT_NOTACTIVE_KEY";

    public static final String INVSCOUT_PROFILE_OVERVIEW_KEY = "INVSCOUT_PROFILE_OVERVIEW_KEY";

    public static final String INVSCOUT_RESTART_OVERVIEW_KEY = "INVSCOUT_RESTART_OVERVIEW_KEY";

    /**
     * The value is several literals joined with +, and each piece carries its own \n. Some pieces
     * also end with a space before the break. The paragraph layout appears only in a component
     * that honours embedded line breaks.
     */
    public final static String INVSCOUT_TEXT_KEY = "INVSCOUT_TEXT_KEY";

    public final static String INVSCOUT_UNKNOWN_KEY = "INVSCOUT_UNKNOWN_KEY";

    public static final String INVSCOUT_VPD_OVERVIEW_KEY = "INVSCOUT_VPD_OVERVIEW_KEY";

    /**
     * The three INVSCOUT_WORKING keys hold please-wait messages for gathering partition data,
     * saving the profile and restarting the daemon. The restart text ends with two periods,
     * exactly as written in the table.
     */
    public final static String INVSCOUT_WORKING_PARTITION_KEY = "INVSCOUT_WORKING_PARTITION_KEY";

    public final static String INVSCOUT_WORKING_PROFILE_COMMIT_KEY = "INVSCOUT_WORKING_PROFILE_COMMIT_KEY";

    public final static String INVSCOUT_WORKING_RESTART_KEY = "INVSCOUT_WORKING_RESTART_KEY";

    /**
     * These two keys are full phrases, automatic configuration enabled and automatically
     * configured. Like the other INVSCOUT status words, the text is lowercase.
     */
    public final static String INVSCOUT_AUTO_CONFIG_ENABLED = "INVSCOUT_AUTO_CONFIG_ENABLED";

    public final static String INVSCOUT_AUTO_CONFIG = "INVSCOUT_AUTO_CONFIG";

    public final static String LOGDISP_TITLE_KEY = "LOGDISP_TITLE_KEY";

    public static final String SET_TRACE_KEY = "SET_TRACE_KEY";

    public static final String NETWORK_OVERVIEW_KEY = "NETWORK_OVERVIEW_KEY";

    public static final String NETWORK_CHECKING_ACTION = "NETWORK_CHECKING_ACTION";

    public static final String SAVEUPGRADE_OVERVIEW_KEY = "SAVEUPGRADE_OVERVIEW_KEY";

    public static final String SAVEUPGRADE_OVERVIEW_CAP = "SAVEUPGRADE_OVERVIEW_CAP";

    public static final String SCHEDOPS_OVERVIEW_KEY = "SCHEDOPS_OVERVIEW_KEY";

    public static final String SCHEDOPS_OVERVIEW_CAP = "SCHEDOPS_OVERVIEW_CAP";

    /**
     * ALLOPS is a complete sentence. SOMEOPS is only the opening of one, ending in the word next
     * with no trailing space or period, so the caller has to add the spacing, a count and a unit.
     * For example, next + " 3 " + the DAYS text gives ...over the next 3 days.
     */
    public static final String SCHEDOPS_ALLOPS_KEY = "SCHEDOPS_ALLOPS_KEY";

    /**
     * Time units come in singular and plural keys: ONEDAY day and DAYS days, ONEMONTH month and
     * MONTHS months, ONEWEEK week and WEEKS weeks, with WEEKS declared further down. Choosing
     * between them is left to the caller; for a span of 1 the singular fits, giving next 1 week,
     * and for 2 the plural gives next 2 weeks.
     */
    public static final String SCHEDOPS_DAYS_KEY = "SCHEDOPS_DAYS_KEY";

    public static final String SCHEDOPS_MONTHS_KEY = "SCHEDOPS_MONTHS_KEY";

    public static final String SCHEDOPS_ONEDAY_KEY = "SCHEDOPS_ONEDAY_KEY";

    public static final String SCHEDOPS_ONEMONTH_KEY = "SCHEDOPS_ONEMONTH_KEY";

    public static final String SCHEDOPS_ONEWEEK_KEY = "SCHEDOPS_ONEWEEK_KEY";

    /**
     * The values are the lowercase words no and yes.
     */
    public static final String SCHEDOPS_REPEATNO_KEY = "SCHEDOPS_REPEATNO_KEY";

    public static final String SCHEDOPS_REPEATYES_KEY = "SCHEDOPS_REPEATYES_KEY";

    public static final String SCHEDOPS_SOMEOPS_KEY = "SCHEDOPS_SOMEOPS_KEY";

    public static final String SCHEDOPS_WEEKS_KEY = "SCHEDOPS_WEEKS_KEY";

    public static final String SCHEDOPS_EVENT_TITLE_KEY = "SCHEDOPS_EVENT_TITLE_KEY";

    /**
     * DELETE holds the confirmation question and DELETE_TITLE the heading for the same dialog.
     */
    public static final String SCHEDOPS_DELETE_KEY = "SCHEDOPS_DELETE_KEY";

    public static final String SCHEDOPS_DELETE_TITLE_KEY = "SCHEDOPS_DELETE_TITLE_KEY";

    public static final String SOFTMAINT_NAME_KEY = "SOFTMAINT_NAME_KEY";

    /**
     * The text is nine concatenated lines, each ending in \n except the last. A blank line
     * separates the two paragraphs.
     */
    public static final String SOFTMAINT_TEXT_KEY = "SOFTMAINT_TEXT_KEY";

    public static final String SYSCONFIG_NAME_KEY = "SYSCONFIG_NAME_KEY";

    /**
     * The value ends with four newlines followed by a single space, and all of them are part of
     * the returned string. HMC_SYSCONFIG_TEXT_KEY further down has the same text with only the
     * application name changed.
     */
    public static final String SYSCONFIG_TEXT_KEY = "SYSCONFIG_TEXT_KEY";

    public static final String SYSEVENTS_OVERVIEW_KEY = "SYSEVENTS_OVERVIEW_KEY";

    public static final String SYSEVENTS_CANTDISPLAY_TITLE_KEY = "SYSEVENTS_CANTDISPLAY_TITLE_KEY";

    public static final String SYSEVENTS_CANTRETRIEVE_TITLE_KEY = "SYSEVENTS_CANTRETRIEVE_TITLE_KEY";

    public static final String SYSEVENTS_EXITERROR_TITLE_KEY = "SYSEVENTS_EXITERROR_TITLE_KEY";

    public static final String SYSEVENTS_NOEVENTS_TITLE_KEY = "SYSEVENTS_NOEVENTS_TITLE_KEY";

    /**
     * Two title and caption pairs: one for enabling or disabling the command line interface, and
     * one for virtual terminal connections from remotely connected sessions.
     */
    public static final String REMOTE_ACCESS_ACTION = "REMOTE_ACCESS_ACTION";

    public static final String REMOTE_ACCESS_ACTION_CAP = "REMOTE_ACCESS_ACTION_CAP";
    
    public static final String REMOTE_VTERM_ACCESS_ACTION = "REMOTE_VTERM_ACCESS_ACTION";

    public static final String REMOTE_VTERM_ACCESS_ACTION_CAP = "REMOTE_VTERM_ACCESS_ACTION_CAP";

    /**
     * RELEASE, VERSION, BUILD and, further down, HMC_FIX_KEY hold single words. HMC_RELEASE_LABEL
     * and HMC_VERSION_LABEL hold the longer HMC Release and HMC Version.
     */
    public static final String HMC_RELEASE_KEY = "HMC_RELEASE_KEY";

    public static final String HMC_VERSION_KEY = "HMC_VERSION_KEY";

    public static final String HMC_BUILD_KEY = "HMC_BUILD_KEY";

    public static final String UNKNOWN_STATUS_KEY = "UNKNOWN_STATUS_KEY";

    public static final String CHANGE_LOCALE = "CHANGE_LOCALE";

    public static final String CHANGE_LOCALE_CAP = "CHANGE_LOCALE_CAP";

    /**
     * The two literals are joined with +. The first ends with two spaces after the period and the
     * second begins with a space, so the joined sentence keeps those spaces between the words.
     */
    public static final String ERROR_SETTING_OPTION = "ERROR_SETTING_OPTION";

    public static final String LOCALE_ERROR_TITLE = "LOCALE_ERROR_TITLE";

    /**
     * FRAME_TEXT_KEY below is a multi-paragraph help text built from concatenated lines with \n
     * breaks. It names the Receive Corrective Service and Install Corrective Service tasks, whose
     * titles are held by EFIX_SERVICE_OVERVIEW_KEY and EFIX_OVERVIEW_KEY.
     */
    public static final String FRAME_NAME_KEY = "FRAME_NAME_KEY";

    public static final String FRAME_TEXT_KEY = "FRAME_TEXT_KEY";

    public static final String EFIX_SERVICE_OVERVIEW_KEY = "EFIX_SERVICE_OVERVIEW_KEY";

    public static final String HMC_SOFTMAINT_NAME_KEY = "HMC_SOFTMAINT_NAME_KEY";

    public static final String HMC_CONFIG_ASYNC_ADAPTER = "HMC_CONFIG_ASYNC_ADAPTER";    

    /**
     * CHANGE_LOCALE_INFO and CHANGE_LOCALE_INFO_NO_LOGOFF share the same first sentence. Only the
     * first adds the question asking whether to log off now, so it fits a yes-or-no prompt, while
     * the second fits a plain notice.
     */
    public static final String CHANGE_LOCALE_INFO = "CHANGE_LOCALE_INFO";

    public static final String CHANGE_LOCALE_INFO_TITLE = "CHANGE_LOCALE_INFO_TITLE";

    public static final String CHANGE_LOCALE_INFO_NO_LOGOFF = "CHANGE_LOCALE_INFO_NO_LOGOFF";

    public static final String OK_BUTTON = "OK_BUTTON";

    /**
     * Four console exit texts: Logout, Reboot Console, Shutdown Console, and the Exiting Hardware
     * Management Console notice.
     */
    public static final String LOGOUT_CONSOLE = "LOGOUT_CONSOLE";

    public static final String REBOOT_CONSOLE = "REBOOT_CONSOLE";

    public static final String SHUTDOWN_CONSOLE = "SHUTDOWN_CONSOLE";

    public static final String EXITING_CONSOLE = "EXITING_CONSOLE";

    public static final String SWITCHMG_NAME_KEY = "SWITCHMG_NAME_KEY";

    public static final String SWITCHMG_TEXT_KEY = "SWITCHMG_TEXT_KEY";

    /**
     * SWITCHMG_TEXT_KEY refers to Frame Number Configuration and Switch Group Configuration by
     * name. These are the values of this key and GROUP_CONFIG_KEY, so changing one of those titles
     * leaves the help text naming the old one.
     */
    public static final String SWITCHMG_NUMBER_KEY = "SWITCHMG_NUMBER_KEY";

    public static final String GROUP_CONFIG_KEY = "GROUP_CONFIG_KEY";

    /**
     * The frame-number messages cover duplicate or invalid numbers, a general warning heading, and
     * failures to set or read numbers, with separate set and get variants.
     */
    public static final String NON_UNIQUE_FNUM = "NON_UNIQUE_FNUM";

    public static final String FNUM_CONFIG_WARNING = "FNUM_CONFIG_WARNING";

    public static final String ERROR_FNUM_SET = "ERROR_FNUM_SET";

    public static final String ERROR_FNUM_GET = "ERROR_FNUM_GET";

    public static final String ERROR_FNUM_SET_UNKNOWN = "ERROR_FNUM_SET_UNKNOWN";

    public static final String UNSUPPORTED_LOCALE = "UNSUPPORTED_LOCALE";

    /**
     * The value ends with a colon and a space, so a subsystem name can be appended directly. For
     * example, the value + name gives Failing subsystem: name.
     */
    public static final String FAILING_SUBSYSTEM = "FAILING_SUBSYSTEM";

    /**
     * The six _RECOVERY keys each hold a complete recovery sentence, such as reinstalling,
     * contacting service, retrying with trace off, or checking the Service Agent daemons.
     * NO_RECOVERY is the only one that says the error has already been logged.
     */
    public static final String CNFE_RECOVERY = "CNFE_RECOVERY";

    public static final String IAE_RECOVERY = "IAE_RECOVERY";

    public static final String IE_RECOVERY = "IE_RECOVERY";

    public static final String BASE_HMC_RECOVERY = "BASE_HMC_RECOVERY";

    public static final String SA_RECOVERY = "SA_RECOVERY";

    public static final String NO_RECOVERY = "NO_RECOVERY";

    /**
     * The single quotes around ssh are literal characters in the value. java.text.MessageFormat
     * treats a single quote as an escape character, so the quotes are kept when the text is read
     * with getString but would be dropped if the text were used as a MessageFormat pattern.
     */
    public static final String SSH_ENABLEMENT_FAILED_TITLE = "SSH_ENABLEMENT_FAILED_TITLE";

    public static final String SSH_ENABLEMENT_FAILED = "SSH_ENABLEMENT_FAILED";

    public static final String HMC_SYSCONFIG_NAME_KEY = "HMC_SYSCONFIG_NAME_KEY";

    public static final String HMC_SYSCONFIG_TEXT_KEY = "HMC_SYSCONFIG_TEXT_KEY";

    public static final String HMC_SOFTMAINT_TEXT_KEY = "HMC_SOFTMAINT_TEXT_KEY";

    /**
     * Another title and caption pair; the caption lists DVD, a remote system and a remote site as
     * backup targets.
     */
    public static final String HMC_BACKUP_OVERVIEW_KEY = "HMC_BACKUP_OVERVIEW_KEY";

    public static final String HMC_BACKUP_OVERVIEW_CAP = "HMC_BACKUP_OVERVIEW_CAP";

    public static final String HMC_RELEASE_LABEL = "HMC_RELEASE_LABEL";

    public static final String HMC_VERSION_LABEL = "HMC_VERSION_LABEL";

    public static final String SOFTMAINT_NAME_LABEL = "SOFTMAINT_NAME_LABEL";

    public static final String HMC_CODE_UPDATE_LABEL = "HMC_CODE_UPDATE_LABEL";

    /**
     * The three _DESC keys hold short Manage phrases for code, users and configuration, and
     * service and support.
     */
    public static final String HMC_CODE_DESC = "HMC_CODE_DESC";

    public static final String HMC_MGT_DESC = "HMC_MGT_DESC";

    public static final String HMC_SERVICE_APPS_DESC = "HMC_SERVICE_APPS_DESC";

    /* Backup */
    public static final String BACKUP_IN_PROGRESS_TITLE = "BACKUP_IN_PROGRESS_TITLE";

    /**
     * The value ends with \n, so anything appended to it starts on a new line.
     */
    public static final String BACKUP_IN_PROGRESS = "BACKUP_IN_PROGRESS";

    /**
     * The value {0}<br>{1} is a java.text.MessageFormat pattern that joins two texts with an HTML
     * line break. For example, formatting it with Backup starting... and Creating archive file...
     * gives Backup starting...<br>Creating archive file..., which only breaks onto two lines in a
     * component that renders HTML.
     */
    public static final String BACKUP_JOIN_TWO_MESSAGES = "BACKUP_JOIN_TWO_MESSAGES";

    /**
     * The progress texts from here to BACKUP_CHECKSUM run in this order: starting, generating the
     * file list, file count, creating the archive, offloading and verifying. Each ends with an
     * ellipsis except the count.
     */
    public final static String BACKUP_STARTING = "BACKUP_STARTING";

    public final static String BACKUP_GENERATING_LIST = "BACKUP_GENERATING_LIST";

    /**
     * The {0} placeholder takes the file count when the text is used as a MessageFormat pattern.
     * Formatting with the integer 1500 under an English locale gives Number of files to archive
     * is: 1,500, because MessageFormat groups digits for numeric arguments; passing the count as a
     * string avoids the grouping.
     */
    public final static String BACKUP_NUM_FILES = "BACKUP_NUM_FILES";

    public final static String BACKUP_CREATING_ARCHIVE = "BACKUP_CREATING_ARCHIVE";

    public final static String BACKUP_OFFLOADING = "BACKUP_OFFLOADING";

    public final static String BACKUP_CHECKSUM = "BACKUP_CHECKSUM";

    /* Restore */
    public static final String RESTORE_IN_PROGRESS_TITLE = "RESTORE_IN_PROGRESS_TITLE";

    /**
     * The title and message pair for the remote restore wait dialog. The message ends with Please
     * wait....
     */
    public static final String RESTORE_IN_PROGRESS  = "RESTORE_IN_PROGRESS";

    /* Platform management messages */
    public static final String PLFMGT_MESSAGE_ERROR_TITLE = "PLFMGT_MESSAGE_ERROR_TITLE";

    /**
     * These two keys are the error and information headings for platform management messages.
     * ERROR_BOX_TITLE is the plain Error heading.
     */
    public static final String PLFMGT_MESSAGE_INFO_TITLE = "PLFMGT_MESSAGE_INFO_TITLE";

    public static final String ERROR_BOX_TITLE = "ERROR_BOX_TITLE";

    /* Task Launch Wait Message */
    public static final String TASK_LAUNCH_WAIT_TITLE = "TASK_LAUNCH_WAIT_TITLE";

    /**
     * The title and body pair for the message shown while a task is being initialized.
     */
    public static final String TASK_LAUNCH_WAIT_MSG = "TASK_LAUNCH_WAIT_MSG";

    /* HMC version */
    public static final String DISPLAY_HMC_VERSION_LABEL = "DISPLAY_HMC_VERSION_LABEL";

    /**
     * HMC_VERSION_TITLE and HMC_VERSION_ERROR_TITLE hold the same text, and so do
     * DISPLAY_HMC_VERSION_LABEL and DISPLAY_HMC_VERSION_TASK_LABEL. They remain separate keys, so
     * a locale variant may give each of them different wording while this bundle uses the same
     * words.
     */
    public static final String HMC_VERSION_TITLE = "HMC_VERSION_TITLE";

    public static final String HMC_VERSION_ERROR = "HMC_VERSION_ERROR";

    public static final String HMC_VERSION_ERROR_TITLE = "HMC_VERSION_ERROR_TITLE";

    public static final String DISPLAY_HMC_VERSION_TASK_LABEL = "DISPLAY_HMC_VERSION_TASK_LABEL";

    public static final String HMC_FIX_KEY = "HMC_FIX_KEY";

    /* HMC Corrective service */
    public static final String EFIX_IN_PROGRESS = "EFIX_IN_PROGRESS";

    /* VPD Collection */
    public static final String VPD_COLLECTION_COMPLETE = "VPD_COLLECTION_COMPLETE";

    /**
     * COLLECTION_FAILURE, COLLECTION_SUCCESS and COLLECTION_PARTIAL_SUCCESS describe the result of
     * the internal collection command. Only the partial text ends with Continuing..., which marks
     * it as the one result after which processing goes on.
     */
    public static final String VPD_COLLECTION_FAILURE = "VPD_COLLECTION_FAILURE";

    /**
     * COPY_SUCCESS ends with an ellipsis, while OFFLOAD_SUCCESS is a complete sentence about
     * copying to the chosen media.
     */
    public static final String VPD_COPY_SUCCESS = "VPD_COPY_SUCCESS";

    public static final String VPD_OFFLOAD_SUCCESS = "VPD_OFFLOAD_SUCCESS";

    public static final String VPD_COLLECTION_SUCCESS = "VPD_COLLECTION_SUCCESS";

    public static final String VPD_COLLECTION_PARTIAL_SUCCESS = "VPD_COLLECTION_PARTIAL_SUCCESS";

    public static final String VPD_COLLECTION_TITLE = "VPD_COLLECTION_TITLE";

    /**
     * COLLECTION_START ends with two newlines, so text appended after it is separated by a blank
     * line.
     */
    public static final String VPD_COLLECTION_START = "VPD_COLLECTION_START";

    /**
     * The three VPD title keys give error, warning and information headings, matching the three
     * levels of the result messages above.
     */
    public static final String VPD_MESSAGE_ERROR_TITLE = "VPD_MESSAGE_ERROR_TITLE";

    public static final String VPD_MESSAGE_WARNING_TITLE = "VPD_MESSAGE_WARNING_TITLE";

    public static final String VPD_MESSAGE_INFO_TITLE = "VPD_MESSAGE_INFO_TITLE";

    /**
     * ListResourceBundle calls this when a value is first needed and builds its lookup map from
     * the returned pairs; order in the table does not affect lookups. In each pair, the first
     * element is the String key and the second is the value. getString(OK_BUTTON), for example,
     * finds the pair for OK_BUTTON and returns OK. A key with no pair here or in a parent bundle
     * makes getString throw MissingResourceException. New text needs both a constant and a pair in
     * the table.
     */
    public Object[][] getContents(){
        // Returns the shared static array itself, not a copy, so each call yields the same object,
        // and changing one of its elements would change the source data for the bundle.
        return _contents;
    }

    /**
     * The bundle contents
     */
    final static Object[][] _contents = {
            /**
             * UI Specific Keys
             */
            {REMOTE_RESTORE_OVERVIEW_KEY, "Restore HMC Data"},
            {REMOTE_RESTORE_OVERVIEW_CAP, "Restore critical HMC data from a remote source"},
            {DATETIME_OVERVIEW_KEY,     "Customize Console Date and Time"},
            {DATETIME_NOTINIT_KEY,      "<Not Initialized>"},
            {EFIX_OVERVIEW_KEY, "Install Corrective Service"},
            {FORMATMEDIA_OVERVIEW_KEY, "Format Media"},
            {FORMATMEDIA_OVERVIEW_CAP, "Format a DVD, diskette, or high speed memory key"},
            {INVSCOUT_COLLECT0_KEY, "not initiated"},
            {INVSCOUT_COLLECT1_KEY, "command issued, please wait..."},
            {INVSCOUT_COLLECT2_KEY, "command failed"},
            {INVSCOUT_COLLECT3_KEY, "command successful"},
            {INVSCOUT_CONFIGURED_KEY, "configured"},
            {INVSCOUT_DATAERROR_TITLE_KEY, "Data Entry Error"},
            {INVSCOUT_MALFORMED_TITLE_KEY, "Malformed Managed System"},
            {INVSCOUT_MCODE_OVERVIEW_KEY, "Conduct Microcode Survey"},
            {INVSCOUT_MISMATCH_KEY, "configuration mismatch"},
            {INVSCOUT_NAME_KEY, "Inventory Scout Services"},
            {INVSCOUT_NOCEC_TITLE_KEY, "Managed System Information"},
            {INVSCOUT_NOPARTN_TITLE_KEY, "Partition Information"},
            {INVSCOUT_NOTCONFIGURED_KEY, "not configured"},
            {INVSCOUT_NOTACTIVE_KEY, "not active"},
            {INVSCOUT_PROFILE_OVERVIEW_KEY, "Inventory Scout Profile Configuration"},
            {INVSCOUT_RESTART_OVERVIEW_KEY, "Restart Inventory Scout Daemon"},
            {INVSCOUT_TEXT_KEY, "The Inventory Scout Services selection of Service Application \n" +
            "assists in the management of installed hardware and software. \n" +
            "This application assists in tracking software updates and \n" +
            "patches on and for the managed system.\n" +
            "\n" +
            "This application allows you to create a user profile, collect \n" +
            "Vital Product Data (VPD) for a managed system, or restart Inventory Scout."},
            {INVSCOUT_UNKNOWN_KEY, "unknown"},
            {INVSCOUT_VPD_OVERVIEW_KEY, "Collect VPD Information"},
            {INVSCOUT_WORKING_PARTITION_KEY, "Gathering partition information. Please wait."},
            {INVSCOUT_WORKING_PROFILE_COMMIT_KEY, "Inventory Scout profile data being saved. Please wait."},
            {INVSCOUT_WORKING_RESTART_KEY, "Restart of the Inventory Scout daemon is in progress. Please wait.."},
            {INVSCOUT_AUTO_CONFIG_ENABLED, "automatic configuration enabled"},
            {INVSCOUT_AUTO_CONFIG, "automatically configured"},
            {LOGDISP_TITLE_KEY, "View Console Logs"},
            {SET_TRACE_KEY, "Set Console Trace Options"},
            {NETWORK_OVERVIEW_KEY, "Customize Network Settings"},
            {NETWORK_CHECKING_ACTION, "Test Network Connectivity"},
            {SAVEUPGRADE_OVERVIEW_KEY, "Save Upgrade Data"},
            {SAVEUPGRADE_OVERVIEW_CAP, "Save upgrade data to the HMC hard drive or DVD"},
            {SCHEDOPS_OVERVIEW_KEY, "Schedule Operations"},
            {SCHEDOPS_OVERVIEW_CAP, "Schedule selected operations for the HMC"},
            {SCHEDOPS_ALLOPS_KEY, "All scheduled operations are currently displayed"},
            {SCHEDOPS_DAYS_KEY, "days"},
            {SCHEDOPS_MONTHS_KEY, "months"},
            {SCHEDOPS_ONEDAY_KEY, "day"},
            {SCHEDOPS_ONEMONTH_KEY, "month"},
            {SCHEDOPS_ONEWEEK_KEY, "week"},
            {SCHEDOPS_REPEATNO_KEY, "no"},
            {SCHEDOPS_REPEATYES_KEY, "yes"},
            {SCHEDOPS_SOMEOPS_KEY, "Currently, operations are displayed scheduled to occur over the next"},
            {SCHEDOPS_WEEKS_KEY, "weeks"},
            {SCHEDOPS_EVENT_TITLE_KEY, "Scheduling Operation Error"},
            {SCHEDOPS_DELETE_KEY, "Do you want to delete the selected scheduled operations?"},
            {SCHEDOPS_DELETE_TITLE_KEY, "Delete Scheduled Operation"},
            {SOFTMAINT_NAME_KEY, "Software Maintenance"},
            {SOFTMAINT_TEXT_KEY, "Use the HMC Software Maintenance application to manage installed \n" +
            "software on your Hardware Management Console. To install \n" +
            "software on your server, use the installation tools provided by \n" +
            "the operating system.\n" +
            "\n" +
            "From this application, you can back up critical console \n" +
            "data on the HMC's DVD-RAM drive, install corrective \n" +
            "service from DVD-RAM or from downloaded files, and save \n" +
            "upgrade data to either the hard disk or DVD-RAM media."},
            {SYSCONFIG_NAME_KEY, "System Configuration"},
            {SYSCONFIG_TEXT_KEY, "Use the System Configuration application to set the\n" +
            "Hardware Management Console's (HMC) date and time,\n" +
            "configure network settings for the HMC, view console\n" +
            "events, and schedule routine backups.\n\n\n\n "},
            {SYSEVENTS_OVERVIEW_KEY, "View Console Events"},
            {SYSEVENTS_CANTDISPLAY_TITLE_KEY, "Cannot Display Log Data"},
            {SYSEVENTS_CANTRETRIEVE_TITLE_KEY, "Cannot Retrieve Log Data"},
            {SYSEVENTS_EXITERROR_TITLE_KEY, "Error Processing Exit"},
            {SYSEVENTS_NOEVENTS_TITLE_KEY, "No System Events"},
            {REMOTE_ACCESS_ACTION, "Remote Command Execution"},
            {REMOTE_ACCESS_ACTION_CAP, "Enable or disable the command line interface on an HMC"},
            {REMOTE_VTERM_ACCESS_ACTION, "Remote Virtual Terminal"},
            {REMOTE_VTERM_ACCESS_ACTION_CAP, "Enable or disable virtual terminal connections for remotely connected HMC sessions"},
            {HMC_RELEASE_KEY, "Release"},
            {HMC_VERSION_KEY, "Version"},
            {HMC_BUILD_KEY, "Build"},
            {UNKNOWN_STATUS_KEY, "Unknown"},
            {CHANGE_LOCALE, "Change Language and Locale"},
            {CHANGE_LOCALE_CAP, "Change the HMC user interface language and locale"},
            {ERROR_SETTING_OPTION, "There was an error in setting the option you selected.  Make" +
            " sure that you have the correct permissions to run this command."},
            {LOCALE_ERROR_TITLE, "Locale Change Error"},
            {FRAME_NAME_KEY, "Frame"},
            {FRAME_TEXT_KEY, "The Frame selection of the Software Maintenance application\n" +
            "manages both downloading corrective service for the frame and\n" +
            "the installation of that corrective service. The Hardware\n" +
            "Management Console (HMC) should be connected to the Frame\n" +
            "before you begin.\n" +
            "\n" +
            "To receive corrective service, either from a diskette or a\n" +
            "remote system, use the Receive Corrective Service task.\n" +
            "\n" +
            "In order to apply service to the Frame, use the\n" +
            "Install Corrective Service task."},
            {EFIX_SERVICE_OVERVIEW_KEY, "Receive Corrective Service"},
            {HMC_SOFTMAINT_NAME_KEY, "HMC"},
            {HMC_CONFIG_ASYNC_ADAPTER, "Configure Serial Adapter"},
            {CHANGE_LOCALE_INFO, "The new language and locale do not take effect until you log off " +
            "the HMC and log back on.  Do you wish to logoff now?"},
            {CHANGE_LOCALE_INFO_TITLE, "Language and Locale Change Information"},
            {CHANGE_LOCALE_INFO_NO_LOGOFF, "The new language and locale do not take effect until you log off " +
            "the HMC and log back on."},
            {OK_BUTTON, "OK"},
            {LOGOUT_CONSOLE, "Logout"},
            {REBOOT_CONSOLE, "Reboot Console"},
            {SHUTDOWN_CONSOLE, "Shutdown Console"},
            {EXITING_CONSOLE, "Exiting Hardware Management Console"},
            {SWITCHMG_NAME_KEY, "Switch Utilities"},
            {SWITCHMG_TEXT_KEY, "The Switch Utilities option allows users to\n" +
            "number Frames and manage the members\n" +
            "of Frame clusters.\n" +
            "\n" +
            "To number Frames managed by the HMC\n" +
            "select Frame Number Configuration.\n" +
            "\n" +
            "To setup a Frame cluster select Switch Group\n" +
            "Configuration."},
            {SWITCHMG_NUMBER_KEY, "Frame Number Configuration"},
            {GROUP_CONFIG_KEY, "Switch Group Configuration"},
            {NON_UNIQUE_FNUM, "One or more Frames have the same or invalid Frame Number."},
            {FNUM_CONFIG_WARNING, "Frame Number Error."},
            {ERROR_FNUM_SET, "An error occured while setting the Frame Number/s."},
            {ERROR_FNUM_GET, "An unknown error occurred while retrieving the Frame Number(s)."},
            {ERROR_FNUM_SET_UNKNOWN, "An unknown error occurred while setting the Frame Number(s)."},
            {UNSUPPORTED_LOCALE, "Unsupported Locale"},
            {FAILING_SUBSYSTEM, "Failing subsystem: "},
            {CNFE_RECOVERY, "The indicated subsystem execution class cannot be " +
            "found. A re-installation or service installation of the Hardware Management " +
            "Console may be necessary."},
            {IAE_RECOVERY, "An internal Hardware Management Console packaging error " +
            "has occurred. Contact your service representative."},
            {IE_RECOVERY, "Cannot start the subsystem save processing class. Contact " +
            "your service representative."},
            {BASE_HMC_RECOVERY, "Ensure any debug or trace facilities are inactive " +
            "and try the operation again."},
            {SA_RECOVERY, "Verify the Service Agent daemons are active and try the " +
            "operation again."},
            {NO_RECOVERY, "An unrecoverable error has occurred and has been logged. " +
            "Contact your service representative."},
            {SSH_ENABLEMENT_FAILED_TITLE, "Error Enable/Disable 'ssh'"},
            {SSH_ENABLEMENT_FAILED, "Enabling/Disabling 'ssh' failed"},
            {HMC_SYSCONFIG_NAME_KEY, "HMC Configuration"},
            {HMC_SYSCONFIG_TEXT_KEY, "Use the HMC Configuration application to set the\n" +
            "Hardware Management Console's (HMC) date and time,\n" +
            "configure network settings for the HMC, view console\n" +
            "events, and schedule routine backups.\n\n\n\n "},
            {HMC_SOFTMAINT_TEXT_KEY, "The HMC Code Update selection of the Licensed Internal Code Maintenance\n" +
            "application manages software that is installed on your\n" +
            "Hardware Management Console (HMC). \n" +
            "\n" +
            "Using this application, you can back up critical console \n" +
            "data on the HMC's DVD-RAM drive, install corrective \n" +
            "service from the DVD-RAM or from downloaded files, and save \n" +
            "upgrade data to either the hard disk or DVD-RAM media."},
            {HMC_BACKUP_OVERVIEW_KEY, "Back up HMC Data"},
            {HMC_BACKUP_OVERVIEW_CAP, "Back up HMC information to DVD, to a remote system, or to a remote site"},
            {HMC_RELEASE_LABEL, "HMC Release"},
            {HMC_VERSION_LABEL, "HMC Version"},
            {SOFTMAINT_NAME_LABEL, "Licensed Internal Code Maintenance"},
            {HMC_CODE_UPDATE_LABEL, "HMC Code Update"},

            {HMC_CODE_DESC, "Manage Licensed Internal Code"},
            {HMC_MGT_DESC, "Manage HMC Users and Configuration"},
            {HMC_SERVICE_APPS_DESC, "Manage Service and Support"},

            {BACKUP_IN_PROGRESS_TITLE, "Backup Critical Console Data"},
            {BACKUP_IN_PROGRESS, "The backup of the HMC console data is in progress. This operation may take a considerable amount of time.\n"}, 
            {BACKUP_JOIN_TWO_MESSAGES, "{0}<br>{1}"},
            {BACKUP_STARTING, "Backup starting..."}, 
            {BACKUP_GENERATING_LIST, "Generating the list of files to archive..."}, 
            {BACKUP_NUM_FILES, "Number of files to archive is: {0}"}, 
            {BACKUP_CREATING_ARCHIVE, "Creating archive file..."}, 
            {BACKUP_OFFLOADING, "Offloading archive file..."}, 
            {BACKUP_CHECKSUM, "Verifying archive file integrity..."},

            {RESTORE_IN_PROGRESS_TITLE, "Remote Restore of Critical Console Data"},
            {RESTORE_IN_PROGRESS, "The offload of critical console data from the remote server is in progress. Please wait..."},
            {PLFMGT_MESSAGE_ERROR_TITLE, "Platform Management Error"},
            {PLFMGT_MESSAGE_INFO_TITLE, "Platform Management Message"},
            {ERROR_BOX_TITLE, "Error"}, 
            {TASK_LAUNCH_WAIT_TITLE, "Please Wait"}, 
            {TASK_LAUNCH_WAIT_MSG, "Please wait while the task is being initialized."},
            {DISPLAY_HMC_VERSION_LABEL, "Display HMC Version"},
            {HMC_VERSION_TITLE, "HMC Version Information"}, 
            {HMC_VERSION_ERROR, "Failed to get HMC Version"},
            {HMC_VERSION_ERROR_TITLE, "HMC Version Information"},
            {DISPLAY_HMC_VERSION_TASK_LABEL, "Display HMC Version"},
            {HMC_FIX_KEY, "Fix"},
            {EFIX_IN_PROGRESS, "HMC corrective service installation in progress. Please wait..."},

            /* VPD collection strings */
            {VPD_COLLECTION_COMPLETE, "The VPD collection task has completed."},
            {VPD_COLLECTION_FAILURE, "The internal command used to collect VPD has failed."},
            {VPD_COPY_SUCCESS, "VPD information has also been copied to this user's " +
            "home directory..."}, 
            {VPD_OFFLOAD_SUCCESS,  "All VPD information has successfully been copied to the specified media."},
            {VPD_COLLECTION_SUCCESS, "The internal command used to collect VPD information has " +
            "completed successfully."},
            {VPD_COLLECTION_PARTIAL_SUCCESS, "The internal command used to collect VPD information has " +
            "partially failed. Continuing..."},
            {VPD_COLLECTION_TITLE, "Collect VPD"},
            {VPD_COLLECTION_START, "The VPD collection for the selected system is in progress. Please wait...\n\n"},
            {VPD_MESSAGE_ERROR_TITLE, "VPD collection error"},
            {VPD_MESSAGE_WARNING_TITLE, "VPD collection warning"},
            {VPD_MESSAGE_INFO_TITLE, "VPD collection information"}};

    private static ResourceBundle _myResourceBundle = null;

    /**
     * Returns the constant myName, so it gives the same base name that ResourceBundle.getBundle
     * can use to load this bundle.
     */
    public static String getName() { return myName; }
}
