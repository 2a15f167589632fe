package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * A class which holds the "ListResourceBundle" keys for the Platform Management Core Task Classes
 */
public class PlatformBundle_en extends ListResourceBundle
{
    /** The fully qualified name of this locale's resource bundle. */
    public static final String myName = "com.ibm.hsc.common.bundles.PlatformBundle_en";

    /** Key in resource bundle for the name of the Remote Restore task */
    final public static String REMOTE_RESTORE_OVERVIEW_KEY="REMOTE_RESTORE_OVERVIEW_KEY";

    /** Key in resource bundle for the caption of the Remote Restore task */
    final public static String REMOTE_RESTORE_OVERVIEW_CAP="REMOTE_RESTORE_OVERVIEW_CAP";

    /** Key in resource bundle for the name of the DateTime task */
    final public static String DATETIME_OVERVIEW_KEY="DATETIME_OVERVIEW_KEY";

    /** Key in resource bundle for the text when the date and time are not initialized */
    final public static String DATETIME_NOTINIT_KEY="DATETIME_NOTINIT_KEY";

    /** Key in resource bundle for the name of the EFix task */
    final public static String EFIX_OVERVIEW_KEY="EFIX_OVERVIEW_KEY";

    /** Key in resource bundle for the name of the Format Media task */
    final public static String FORMATMEDIA_OVERVIEW_KEY="FORMATMEDIA_OVERVIEW_KEY";

    /** Key in resource bundle for the caption of the Format Media task */
    final public static String FORMATMEDIA_OVERVIEW_CAP="FORMATMEDIA_OVERVIEW_CAP";

    /** Key in resource bundle for the text when inventory scout is not initiated */
    final public static String INVSCOUT_COLLECT0_KEY="INVSCOUT_COLLECT0_KEY";

    /** Key in resource bundle for the text when inventory scout is working */
    final public static String INVSCOUT_COLLECT1_KEY="INVSCOUT_COLLECT1_KEY";

    /** Key in resource bundle for the text when inventory scout has failed */
    final public static String INVSCOUT_COLLECT2_KEY="INVSCOUT_COLLECT2_KEY";

    /** Key in resource bundle for the text when inventory scout has succeeded */
    final public static String INVSCOUT_COLLECT3_KEY="INVSCOUT_COLLECT3_KEY";

    /** Key in resource bundle for the text when a managed system is configured */
    final public static String INVSCOUT_CONFIGURED_KEY="INVSCOUT_CONFIGURED_KEY";

    /** Key in resource bundle for the title of a data entry error */
    final public static String INVSCOUT_DATAERROR_TITLE_KEY="INVSCOUT_DATAERROR_TITLE_KEY";

    /** Key in resource bundle for the title when Inventory Scout can't be started because of a malformed managed system */
    final public static String INVSCOUT_MALFORMED_TITLE_KEY="INVSCOUT_MALFORMED_TITLE_KEY";

    /** Key in resource bundle for the name of the InvScout task */
    final public static String INVSCOUT_MCODE_OVERVIEW_KEY="INVSCOUT_MCODE_OVERVIEW_KEY";

    /** Key in resource bundle for the text when there is a config mismatch */
    final public static String INVSCOUT_MISMATCH_KEY="INVSCOUT_MISMATCH_KEY";

    /** Key in resource bundle for the name of the Inventory Scout Services task */
    final public static String INVSCOUT_NAME_KEY="INVSCOUT_NAME_KEY";

    /** Key in resource bundle for the title when no managed systems are present */
    final public static String INVSCOUT_NOCEC_TITLE_KEY="INVSCOUT_NOCEC_TITLE_KEY";

    /** Key in resource bundle for the title when no partitions are present on a managed system */
    final public static String INVSCOUT_NOPARTN_TITLE_KEY="INVSCOUT_NOPARTN_TITLE_KEY";

    /** Key in resource bundle for the text when a managed system is not configured */
    final public static String INVSCOUT_NOTCONFIGURED_KEY="INVSCOUT_NOTCONFIGURED_KEY";

    /** Key in resource bundle for the text when a managed system is not active */
    final public static String INVSCOUT_NOTACTIVE_KEY="INVSCOUT_NOTACTIVE_KEY";

    /** Key in resource bundle for the name of the InvScout task */
    final public static String INVSCOUT_PROFILE_OVERVIEW_KEY="INVSCOUT_PROFILE_OVERVIEW_KEY";

    /** Key in resource bundle for the name of the Restart Inventory Scout task */
    final public static String INVSCOUT_RESTART_OVERVIEW_KEY="INVSCOUT_RESTART_OVERVIEW_KEY";

    /** Key in resource bundle for a text description of the InvScout task */
    final public static String INVSCOUT_TEXT_KEY="INVSCOUT_TEXT_KEY";

    /** Key in resource bundle for the text when the status of a managed system is unknown */
    final public static String INVSCOUT_UNKNOWN_KEY="INVSCOUT_UNKNOWN_KEY";

    /** Key in resource bundle for the name of the InvScout task */
    final public static String INVSCOUT_VPD_OVERVIEW_KEY="INVSCOUT_VPD_OVERVIEW_KEY";

    /** Key in resource bundle for the working text when gathering partition information */
    final public static String INVSCOUT_WORKING_PARTITION_KEY="INVSCOUT_WORKING_PARTITION_KEY";

    /** Key in resource bundle for the working text when saving an added user profile */
    final public static String INVSCOUT_WORKING_PROFILE_COMMIT_KEY="INVSCOUT_WORKING_PROFILE_COMMIT_KEY";

    /** Key in resource bundle for the working text when restarting inventory scout daemon */
    final public static String INVSCOUT_WORKING_RESTART_KEY="INVSCOUT_WORKING_RESTART_KEY";

    /** Key in resource bundle for the text when automatic configuration is enabled */
    final public static String INVSCOUT_AUTO_CONFIG_ENABLED="INVSCOUT_AUTO_CONFIG_ENABLED";

    /** Key in resource bundle for the text when a managed system is automatically configured */
    final public static String INVSCOUT_AUTO_CONFIG="INVSCOUT_AUTO_CONFIG";
    
    /** Key in resource bundle for the name of the View Console Logs task */
    final public static String LOGDISP_TITLE_KEY="LOGDISP_TITLE_KEY";

    /** Key in resource bundle for the name of the Set Console Trace Options task */
    final public static String SET_TRACE_KEY="SET_TRACE_KEY";

    /** Key in resource bundle for the name of the Customize Network Settings task */
    final public static String NETWORK_OVERVIEW_KEY="NETWORK_OVERVIEW_KEY";

    /** Key in resource bundle for the name of the Test Network Connectivity task */
    final public static String NETWORK_CHECKING_ACTION="NETWORK_CHECKING_ACTION";

    /** Key in resource bundle for the name of the Save Upgrade Data task */
    final public static String SAVEUPGRADE_OVERVIEW_KEY="SAVEUPGRADE_OVERVIEW_KEY";

    /** Key in resource bundle for the caption of the Save Upgrade Data task */
    final public static String SAVEUPGRADE_OVERVIEW_CAP="SAVEUPGRADE_OVERVIEW_CAP";

    /** Key in resource bundle for the name of the Scheduled Operations task */
    final public static String SCHEDOPS_OVERVIEW_KEY="SCHEDOPS_OVERVIEW_KEY";

    /** Key in resource bundle for the caption of the Scheduled Operation task */
    final public static String SCHEDOPS_OVERVIEW_CAP="SCHEDOPS_OVERVIEW_CAP";

    /** Key in resource bundle for the description when all scheduled operations are to be displayed */
    final public static String SCHEDOPS_ALLOPS_KEY="SCHEDOPS_ALLOPS_KEY";

    /** Key in resource bundle for the description of some scheduled operations, "days," for example */
    final public static String SCHEDOPS_DAYS_KEY="SCHEDOPS_DAYS_KEY";

    /** Key in resource bundle for the description of some scheduled operations, "months," for example */
    final public static String SCHEDOPS_MONTHS_KEY="SCHEDOPS_MONTHS_KEY";

    /** Key in resource bundle for the description of a scheduled operation which happens "one day," for example */
    final public static String SCHEDOPS_ONEDAY_KEY="SCHEDOPS_ONEDAY_KEY";

    /** Key in resource bundle for the description of a scheduled operation which happens "one month," for example */
    final public static String SCHEDOPS_ONEMONTH_KEY="SCHEDOPS_ONEMONTH_KEY";

    /** Key in resource bundle for the description of a scheduled operation which happens "one week," for example */
    final public static String SCHEDOPS_ONEWEEK_KEY="SCHEDOPS_ONEWEEK_KEY";

    /** Key in resource bundle for the description of a scheduled operation which repeats "no," for example */
    final public static String SCHEDOPS_REPEATNO_KEY="SCHEDOPS_REPEATNO_KEY";

    /** Key in resource bundle for the description of a scheduled operation which repeats "yes," for example */
    final public static String SCHEDOPS_REPEATYES_KEY="SCHEDOPS_REPEATYES_KEY";

    /** Key in resource bundle for the description of some scheduled operations, "some operations are scheduled," for example */
    final public static String SCHEDOPS_SOMEOPS_KEY="SCHEDOPS_SOMEOPS_KEY";

    /** Description of some scheduled operations, "weeks," for Scheduled Operations task */
    final public static String SCHEDOPS_WEEKS_KEY="SCHEDOPS_WEEKS_KEY";

    /** Key in resource bundle for the title when an Event Exception is thrown */
    final public static String SCHEDOPS_EVENT_TITLE_KEY="SCHEDOPS_EVENT_TITLE_KEY";

    /** Key in resource bundle for the prompt asking if a selected scheduled operation should be deleted */
    final public static String SCHEDOPS_DELETE_KEY="SCHEDOPS_DELETE_KEY";

    /** Key in resource bundle for the name of the Delete Schedule Operations task */
    final public static String SCHEDOPS_DELETE_TITLE_KEY="SCHEDOPS_DELETE_TITLE_KEY";

    /** Key in resource bundle for the name of the Software Maintenance task */
    final public static String SOFTMAINT_NAME_KEY="SOFTMAINT_NAME_KEY";

    /** Key in resource bundle for the description of the Software Maintenance task */
    final public static String SOFTMAINT_TEXT_KEY="SOFTMAINT_TEXT_KEY";

    /** Key in resource bundle for the name of the System Configuration task */
    final public static String SYSCONFIG_NAME_KEY="SYSCONFIG_NAME_KEY";

    /** Key in resource bundle for the description of the System Configuration task */
    final public static String SYSCONFIG_TEXT_KEY="SYSCONFIG_TEXT_KEY";

    /** Key in resource bundle for the name of the Console Events task */
    final public static String SYSEVENTS_OVERVIEW_KEY="SYSEVENTS_OVERVIEW_KEY";

    /** Key in resource bundle for the title when "can't display log data" is displayed */
    final public static String SYSEVENTS_CANTDISPLAY_TITLE_KEY="SYSEVENTS_CANTDISPLAY_TITLE_KEY";

    /** Key in resource bundle for the title when "can't retrieve log data" is displayed */
    final public static String SYSEVENTS_CANTRETRIEVE_TITLE_KEY="SYSEVENTS_CANTRETRIEVE_TITLE_KEY";

    /** Key in resource bundle for the title when a process exit error occurs */
    final public static String SYSEVENTS_EXITERROR_TITLE_KEY="SYSEVENTS_EXITERROR_TITLE_KEY";

    /** Key in resource bundle for the title when there are no console events to display */
    final public static String SYSEVENTS_NOEVENTS_TITLE_KEY="SYSEVENTS_NOEVENTS_TITLE_KEY";

    /** Key in resource bundle for the name of the Remote Command Execution task */
    final public static String REMOTE_ACCESS_ACTION="REMOTE_ACCESS_ACTION";

    /** Key in resource bundle for the caption of the Remote Command Execution task */
    final public static String REMOTE_ACCESS_ACTION_CAP="REMOTE_ACCESS_ACTION_CAP";

    /** Key in resource bundle for the name of the Remote Virtual Terminal task */
    final public static String REMOTE_VTERM_ACCESS_ACTION="REMOTE_VTERM_ACCESS_ACTION";

    /** Key in resource bundle for the caption of the Remote Virtual Terminal task */
    final public static String REMOTE_VTERM_ACCESS_ACTION_CAP="REMOTE_VTERM_ACCESS_ACTION_CAP";

    /** Key in resource bundle for the text label "release" */
    final public static String HMC_RELEASE_KEY="HMC_RELEASE_KEY";

    /** Key in resource bundle for the text label "version" */
    final public static String HMC_VERSION_KEY="HMC_VERSION_KEY";

    /** Key in resource bundle for the text label "build" */
    final public static String HMC_BUILD_KEY="HMC_BUILD_KEY";

    /** Key in resource bundle for the text when a status is unknown */
    final public static String UNKNOWN_STATUS_KEY="UNKNOWN_STATUS_KEY";

    /** Key in resource bundle for the name of the Change Locale task */
    final public static String CHANGE_LOCALE="CHANGE_LOCALE";

    /** Key in resource bundle for the caption of the Change Locale task */
    final public static String CHANGE_LOCALE_CAP="CHANGE_LOCALE_CAP";

    /** Key in resource bundle for the text displayed when an error occurs in setting a task option */
    final public static String ERROR_SETTING_OPTION="ERROR_SETTING_OPTION";

    /** Key in resource bundle for the text for the title of the error dialog for Change Locale task */
    final public static String LOCALE_ERROR_TITLE="LOCALE_ERROR_TITLE";

    /** Key in resource bundle for the name of the Softmaintenance menu task */
    final public static String FRAME_NAME_KEY="FRAME_NAME_KEY";

    /** Key in resource bundle for the text describing the Frame task */
    final public static String FRAME_TEXT_KEY="FRAME_TEXT_KEY";

    /** Key in resource bundle for the name of the EFix task */
    final public static String EFIX_SERVICE_OVERVIEW_KEY="EFIX_SERVICE_OVERVIEW_KEY";

    /** Key in resource bundle for the name of the Softmaintenance menu task */
    final public static String HMC_SOFTMAINT_NAME_KEY="HMC_SOFTMAINT_NAME_KEY";

    /** Key in resource bundle for the name of the serial adapter config task */
    final public static String HMC_CONFIG_ASYNC_ADAPTER="HMC_CONFIG_ASYNC_ADAPTER";

    /** Key in resource bundle for letting the user know the new language does not take effect until the next logon */
    final public static String CHANGE_LOCALE_INFO="CHANGE_LOCALE_INFO";

    /** Key in resource bundle for letting the user know the title of the new language does not take effect until the next logon */
    final public static String CHANGE_LOCALE_INFO_TITLE="CHANGE_LOCALE_INFO_TITLE";

    /** Key in resource bundle for letting the user know the new language does not take effect until the next logon, without the question of logging off now */
    final public static String CHANGE_LOCALE_INFO_NO_LOGOFF="CHANGE_LOCALE_INFO_NO_LOGOFF";

    /** Key in resource bundle for the Ok button text */
    final public static String OK_BUTTON="OK_BUTTON";

    /** Key in resource bundle for the LOGOUT task */
    final public static String LOGOUT_CONSOLE="LOGOUT_CONSOLE";

    /** Key in resource bundle for the Reboot Console task */
    final public static String REBOOT_CONSOLE="REBOOT_CONSOLE";

    /** Key in resource bundle for the Shutdown Console task */
    final public static String SHUTDOWN_CONSOLE="SHUTDOWN_CONSOLE";

    /** Key in resource bundle for the Exit task */
    final public static String EXITING_CONSOLE="EXITING_CONSOLE";

    /** Key in resource bundle for the name of the Switch Utilities task */
    final public static String SWITCHMG_NAME_KEY="SWITCHMG_NAME_KEY";

    /** Key in resource bundle for the description of the Switch Utilities task */
    final public static String SWITCHMG_TEXT_KEY="SWITCHMG_TEXT_KEY";

    /** Key in resource bundle for the name of the Number Frames task */
    final public static String SWITCHMG_NUMBER_KEY="SWITCHMG_NUMBER_KEY";

    /** Key in resource bundle for the name of the Configure Groups task */
    final public static String GROUP_CONFIG_KEY="GROUP_CONFIG_KEY";

    /** Key in resource bundle if non-unique frame numbers are found */
    final public static String NON_UNIQUE_FNUM="NON_UNIQUE_FNUM";

    /** Key in resource bundle to show non-unique frame numbers warning */
    final public static String FNUM_CONFIG_WARNING="FNUM_CONFIG_WARNING";

    /** Key in resource bundle for error setting Frame Number */
    final public static String ERROR_FNUM_SET="ERROR_FNUM_SET";

    /** Key in resource bundle for error getting Frame Number */
    final public static String ERROR_FNUM_GET="ERROR_FNUM_GET";

    /** Key in resource bundle for error setting Frame Number with unknown frame number */
    final public static String ERROR_FNUM_SET_UNKNOWN="ERROR_FNUM_SET_UNKNOWN";

    /** Key in resource bundle for unsupported locale */
    final public static String UNSUPPORTED_LOCALE="UNSUPPORTED_LOCALE";

    /** Key in resource bundle for failing subsystem list */
    final public static String FAILING_SUBSYSTEM="FAILING_SUBSYSTEM";

    /** Key in resource bundle for recovery action for class not found exception */
    final public static String CNFE_RECOVERY="CNFE_RECOVERY";

    /** Key in resource bundle for recovery action for illegal argument exception */
    final public static String IAE_RECOVERY="IAE_RECOVERY";

    /** Key in resource bundle for recovery action for instance exception */
    final public static String IE_RECOVERY="IE_RECOVERY";

    /** Key in resource bundle for recovery action for base HMC subsystem exceptions */
    final public static String BASE_HMC_RECOVERY="BASE_HMC_RECOVERY";

    /** Key in resource bundle for recovery action for serviceability agent exiting abnormally */
    final public static String SA_RECOVERY="SA_RECOVERY";

    /** Key in resource bundle for no recovery for unrecognized exceptions */
    final public static String NO_RECOVERY="NO_RECOVERY";

    /** Key in resource bundle for failed ssh status change title */
    final public static String SSH_ENABLEMENT_FAILED_TITLE="SSH_ENABLEMENT_FAILED_TITLE";

    /** Key in resource bundle for failed ssh status change */
    final public static String SSH_ENABLEMENT_FAILED="SSH_ENABLEMENT_FAILED";

    /** Key in resource bundle for HMC Configuration */
    final public static String HMC_SYSCONFIG_NAME_KEY="HMC_SYSCONFIG_NAME_KEY";

    /** Key in resource bundle for HMC Configuration text */
    final public static String HMC_SYSCONFIG_TEXT_KEY="HMC_SYSCONFIG_TEXT_KEY";

    /** Key in resource bundle for HMC Code Update text */
    final public static String HMC_SOFTMAINT_TEXT_KEY="HMC_SOFTMAINT_TEXT_KEY";

    /** Key in resource bundle for the name of the Backup HMC Data task */
    final public static String HMC_BACKUP_OVERVIEW_KEY="HMC_BACKUP_OVERVIEW_KEY";

    /** Key in resource bundle for the caption of the Backup HMC Data task */
    final public static String HMC_BACKUP_OVERVIEW_CAP="HMC_BACKUP_OVERVIEW_CAP";

    /** Key in resource bundle for the HMC release label text */
    final public static String HMC_RELEASE_LABEL="HMC_RELEASE_LABEL";

    /** Key in resource bundle for the HMC version label text */
    final public static String HMC_VERSION_LABEL="HMC_VERSION_LABEL";

    /** Key in resource bundle for the text next for the name of the Software Maintenance launchpad */
    final public static String SOFTMAINT_NAME_LABEL="SOFTMAINT_NAME_LABEL";

    /** Key in resource bundle for the text next to the HMC Code Update field */
    final public static String HMC_CODE_UPDATE_LABEL="HMC_CODE_UPDATE_LABEL";

    /** Key in resource bundle for the text describing the option to manage licensed internal code updates */
    final public static String HMC_CODE_DESC="HMC_CODE_DESC";

    /** Key in resource bundle for the text describing the option to manage HMC users and configuration */
    final public static String HMC_MGT_DESC="HMC_MGT_DESC";

    /** Key in resource bundle for the text describing the option to manage service applications */
    final public static String HMC_SERVICE_APPS_DESC="HMC_SERVICE_APPS_DESC";

    /** The title of the progress window show a Backup of critical console data is in progress */
    final public static String BACKUP_IN_PROGRESS_TITLE="BACKUP_IN_PROGRESS_TITLE";

    /** The progress window message show a Backup of critical console data is in progress */
    final public static String BACKUP_IN_PROGRESS="BACKUP_IN_PROGRESS";

    /** A message for the Backup of critical console data generic concatenation */
    final public static String BACKUP_JOIN_TWO_MESSAGES="BACKUP_JOIN_TWO_MESSAGES";

    /** The progress window message used by the Backup of critical console data when the backup starts */
    final public static String BACKUP_STARTING="BACKUP_STARTING";

    /** The progress window message used by the Backup of critical console data when generating a list of files */
    final public static String BACKUP_GENERATING_LIST="BACKUP_GENERATING_LIST";

    /** The progress window message used by the Backup of critical console data when number of files in list are generated */
    final public static String BACKUP_NUM_FILES="BACKUP_NUM_FILES";

    /** The progress window message used by the Backup of critical console data when generating the archive */
    final public static String BACKUP_CREATING_ARCHIVE="BACKUP_CREATING_ARCHIVE";

    /** The progress window message used by the Backup of critical console when offloading data to the backup device */
    final public static String BACKUP_OFFLOADING="BACKUP_OFFLOADING";

    /** The progress window message used by the Backup of critical console when verifying the offloading of data to the backup device */
    final public static String BACKUP_CHECKSUM="BACKUP_CHECKSUM";

    /** The title of the progress window show a Restore of critical console data is in progress */
    final public static String RESTORE_IN_PROGRESS_TITLE="RESTORE_IN_PROGRESS_TITLE";

    /** The progress window message show a Restore of critical console data is in progress */
    final public static String RESTORE_IN_PROGRESS="RESTORE_IN_PROGRESS";

    /** The message box title used when anything needs to be displayed to the user by the Platform Management Subsystem generically */
    final public static String PLFMGT_MESSAGE_ERROR_TITLE="PLFMGT_MESSAGE_ERROR_TITLE";

    /** The message box title used when anything needs to be displayed to the user by the Platform Management Subsystem generically */
    final public static String PLFMGT_MESSAGE_INFO_TITLE="PLFMGT_MESSAGE_INFO_TITLE";

    /** The Error title for when a dialog needs to be displayed */
    final public static String ERROR_BOX_TITLE="ERROR_BOX_TITLE";

    /** The title for the 'wait dialog' raised during the launching of a task or task group */
    final public static String TASK_LAUNCH_WAIT_TITLE="TASK_LAUNCH_WAIT_TITLE";

    /** The message for the 'wait dialog' raised during the launching of a task or task group */
    final public static String TASK_LAUNCH_WAIT_MSG="TASK_LAUNCH_WAIT_MSG";

    /** The label next to the Display HMC version LaunchPad button */
    final public static String DISPLAY_HMC_VERSION_LABEL="DISPLAY_HMC_VERSION_LABEL";

    /** The title associated to the Display HMC version window */
    final public static String HMC_VERSION_TITLE="HMC_VERSION_TITLE";

    /** The text associated to the display HMC version when the version cannot be obtained */
    final public static String HMC_VERSION_ERROR="HMC_VERSION_ERROR";

    /** The Error title associated to the Display HMC version error window */
    final public static String HMC_VERSION_ERROR_TITLE="HMC_VERSION_ERROR_TITLE";

    /** The task label associated to the Display HMC version Task */
    final public static String DISPLAY_HMC_VERSION_TASK_LABEL="DISPLAY_HMC_VERSION_TASK_LABEL";

    /** Key in resource bundle for the text label "fix" */
    final public static String HMC_FIX_KEY="HMC_FIX_KEY";

    /** In-progress message displayed to the user */
    final public static String EFIX_IN_PROGRESS="EFIX_IN_PROGRESS";

    /** Text to display to the user when the VPD collection technique is completed */
    final public static String VPD_COLLECTION_COMPLETE="VPD_COLLECTION_COMPLETE";

    /** Text to display to the user when the VPD collection method fails */
    final public static String VPD_COLLECTION_FAILURE="VPD_COLLECTION_FAILURE";

    /** Text to display to the user when the VPD collection technique succeeds in copying to a user's home directory */
    final public static String VPD_COPY_SUCCESS="VPD_COPY_SUCCESS";

    /** Text to display to the user when offloading is selected and occurs successfully */
    final public static String VPD_OFFLOAD_SUCCESS="VPD_OFFLOAD_SUCCESS";

    /** Text to display to the user when the command collecting vpd has albeit successfully completed */
    final public static String VPD_COLLECTION_SUCCESS="VPD_COLLECTION_SUCCESS";

    /** Text to display to the user when the command collecting vpd has albeit has some failures */
    final public static String VPD_COLLECTION_PARTIAL_SUCCESS="VPD_COLLECTION_PARTIAL_SUCCESS";

    /** The title of the progress window for VPD Collection */
    final public static String VPD_COLLECTION_TITLE="VPD_COLLECTION_TITLE";

    /** The progress window message displayed during VPD collection */
    final public static String VPD_COLLECTION_START="VPD_COLLECTION_START";

    /** The message box title used when anything needs to be displayed to the user by the VPD Collection task */
    final public static String VPD_MESSAGE_ERROR_TITLE="VPD_MESSAGE_ERROR_TITLE";

    /** The message box title used when anything needs to be displayed to the user by the VPD Collection task */
    final public static String VPD_MESSAGE_WARNING_TITLE="VPD_MESSAGE_WARNING_TITLE";

    /** The message box title used when anything needs to be displayed to the user by the VPD Collection task */
    final public static String VPD_MESSAGE_INFO_TITLE="VPD_MESSAGE_INFO_TITLE";

    /** The actual array of contents. */
    final static Object [][] _contents = {
        {REMOTE_RESTORE_OVERVIEW_KEY, "Restore HMC Data"},
        {REMOTE_RESTORE_OVERVIEW_CAP, "Restore critical HMC data from a remote source"},
        {DATETIME_OVERVIEW_KEY, "Customize Console Date and Time"},
        {DATETIME_NOTINIT_KEY, "<Not Initialized>"},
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
                            "patches on and for the managed system.\n\n" +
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
                             "the operating system.\n\n" +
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
        {ERROR_SETTING_OPTION, "There was an error in setting the option you selected.  Make sure that you have the correct permissions to run this command."},
        {LOCALE_ERROR_TITLE, "Locale Change Error"},
        {FRAME_NAME_KEY, "Frame"},
        {FRAME_TEXT_KEY, "The Frame selection of the Software Maintenance application\n" +
                         "manages both downloading corrective service for the frame and\n" +
                         "the installation of that corrective service. The Hardware\n" +
                         "Management Console (HMC) should be connected to the Frame\n" +
                         "before you begin.\n\n" +
                         "To receive corrective service, either from a diskette or a\n" +
                         "remote system, use the Receive Corrective Service task.\n\n" +
                         "In order to apply service to the Frame, use the\n" +
                         "Install Corrective Service task."},
        {EFIX_SERVICE_OVERVIEW_KEY, "Receive Corrective Service"},
        {HMC_SOFTMAINT_NAME_KEY, "HMC"},
        {HMC_CONFIG_ASYNC_ADAPTER, "Configure Serial Adapter"},
        {CHANGE_LOCALE_INFO, "The new language and locale do not take effect until you log off the HMC and log back on.  Do you wish to logoff now?"},
        {CHANGE_LOCALE_INFO_TITLE, "Language and Locale Change Information"},
        {CHANGE_LOCALE_INFO_NO_LOGOFF, "The new language and locale do not take effect until you log off the HMC and log back on."},
        {OK_BUTTON, "OK"},
        {LOGOUT_CONSOLE, "Logout"},
        {REBOOT_CONSOLE, "Reboot Console"},
        {SHUTDOWN_CONSOLE, "Shutdown Console"},
        {EXITING_CONSOLE, "Exiting Hardware Management Console"},
        {SWITCHMG_NAME_KEY, "Switch Utilities"},
        {SWITCHMG_TEXT_KEY, "The Switch Utilities option allows users to\n" +
                            "number Frames and manage the members\n" +
                            "of Frame clusters.\n\n" +
                            "To number Frames managed by the HMC\n" +
                            "select Frame Number Configuration.\n\n" +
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
        {CNFE_RECOVERY, "The indicated subsystem execution class cannot be found. A re-installation or service installation of the Hardware Management Console may be necessary."},
        {IAE_RECOVERY, "An internal Hardware Management Console packaging error has occurred. Contact your service representative."},
        {IE_RECOVERY, "Cannot start the subsystem save processing class. Contact your service representative."},
        {BASE_HMC_RECOVERY, "Ensure any debug or trace facilities are inactive and try the operation again."},
        {SA_RECOVERY, "Verify the Service Agent daemons are active and try the operation again."},
        {NO_RECOVERY, "An unrecoverable error has occurred and has been logged. Contact your service representative."},
        {SSH_ENABLEMENT_FAILED_TITLE, "Error Enable/Disable 'ssh'"},
        {SSH_ENABLEMENT_FAILED, "Enabling/Disabling 'ssh' failed"},
        {HMC_SYSCONFIG_NAME_KEY, "HMC Configuration"},
        {HMC_SYSCONFIG_TEXT_KEY, "Use the HMC Configuration application to set the\n" +
                                 "Hardware Management Console's (HMC) date and time,\n" +
                                 "configure network settings for the HMC, view console\n" +
                                 "events, and schedule routine backups.\n\n\n\n "},
        {HMC_SOFTMAINT_TEXT_KEY, "The HMC Code Update selection of the Licensed Internal Code Maintenance\n" +
                                 "application manages software that is installed on your\n" +
                                 "Hardware Management Console (HMC). \n\n" +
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
        {VPD_COLLECTION_COMPLETE, "The VPD collection task has completed."},
        {VPD_COLLECTION_FAILURE, "The internal command used to collect VPD has failed."},
        {VPD_COPY_SUCCESS, "VPD information has also been copied to this user's home directory..."},
        {VPD_OFFLOAD_SUCCESS, "All VPD information has successfully been copied to the specified media."},
        {VPD_COLLECTION_SUCCESS, "The internal command used to collect VPD information has completed successfully."},
        {VPD_COLLECTION_PARTIAL_SUCCESS, "The internal command used to collect VPD information has partially failed. Continuing..."},
        {VPD_COLLECTION_TITLE, "Collect VPD"},
        {VPD_COLLECTION_START, "The VPD collection for the selected system is in progress. Please wait...\n\n"},
        {VPD_MESSAGE_ERROR_TITLE, "VPD collection error"},
        {VPD_MESSAGE_WARNING_TITLE, "VPD collection warning"},
        {VPD_MESSAGE_INFO_TITLE, "VPD collection information"}
      };

    private static ResourceBundle _myResourceBundle = null;

    /**
     * Get the contents.
     * @return _contents
     */
    public Object[][] getContents()
    {
        return _contents;
    }

    /**
     * Get the full name of this locale's resource bundle.
     * @return full name of this locale's resource bundle.
     */
    public static String getName()
    {
        // Returns a hand-written copy of this class's fully qualified name. Nothing here ties it
        // to the real package or class name, so renaming or moving the class leaves this value
        // pointing at the old name. Because the name ends in "_en", it names this English bundle
        // itself and not the base name that ResourceBundle.getBundle takes, so passing it to
        // getBundle asks for this exact class.
        return PlatformBundle_en.myName;
    }
}
