/*
 * Supplies the English text for the system plan screens through the Java resource bundle
 * mechanism. Each public constant is a lookup key whose string equals its own name, and the
 * two-column _contents table pairs each key with its display text. ResourceBundle.getBundle, given
 * the base name held in myName, loads this class and calls getContents the first time a key is
 * looked up, building a map from the table. Texts containing {0} or {1} are patterns that callers
 * fill with java.text.MessageFormat. Locale-specific bundles found under the same base name must
 * use the same key strings for their entries to replace these.
 */
package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Extending ListResourceBundle leaves getContents as the only required method. Lookup, key
 * enumeration, and falling back from a locale-specific bundle that lacks a key to this base bundle
 * are all handled by the JDK base classes.
 */
public class SysPlanBundle extends ListResourceBundle {

    /**
     * Equals the fully qualified class name, which is what ResourceBundle.getBundle needs as the
     * base name to find this class. If the class is moved or renamed without updating this value,
     * the lookup throws MissingResourceException.
     */
    public static final String myName = "com.ibm.hsc.common.bundles.SysPlanBundle"; 

    /**
     * Each key string matches its constant name exactly, spelling included. It must stay identical
     * to the first column of the matching _contents row and to the keys in any translated bundle,
     * because changing only one side makes getString throw MissingResourceException for that key.
     */
    public static final String DEPLOY_NO_ACTIVE_MANAGED_SYSTEMS = "DEPLOY_NO_ACTIVE_MANAGED_SYSTEMS";
    /**
     * Its text starts with two line breaks and a space and holds no placeholder, so whatever is
     * shown before it ends up set apart above the question.
     */
    public static final String DEPLOY_CONTINUE_QUESTION = "DEPLOY_CONTINUE_QUESTION";
    /**
     * The text takes one argument, where the managed system is named, and already ends with its
     * own continue question.
     */
    public static final String DEPLOY_ACTIVE_PARTITIONS_QUESTION = "DEPLOY_ACTIVE_PARTITIONS_QUESTION";
    public static final String DEPLOY_ACTIVE_PARTITIONS_TITLE = "DEPLOY_ACTIVE_PARTITIONS_TITLE";
    public static final String DEPLOY_QUESTION_AFFIRMATIVE = "DEPLOY_QUESTION_AFFIRMATIVE";
    public static final String DEPLOY_QUESTION_NEGATIVE = "DEPLOY_QUESTION_NEGATIVE";
    public static final String DEPLOY_VALIDATION_LABEL = "DEPLOY_VALIDATION_LABEL";
    public static final String DEPLOY_VALIDATION_GATHER = "DEPLOY_VALIDATION_GATHER";
    public static final String DEPLOY_VALIDATION_HARDWARE = "DEPLOY_VALIDATION_HARDWARE";
    public static final String DEPLOY_VALIDATION_PARTITION = "DEPLOY_VALIDATION_PARTITION";
    public static final String DEPLOY_VALIDATION_IN_PROGRESS = "DEPLOY_VALIDATION_IN_PROGRESS";
    public static final String DEPLOY_VALIDATION_FAIL = "DEPLOY_VALIDATION_FAIL";
    public static final String DEPLOY_IN_PROGRESS = "DEPLOY_IN_PROGRESS";
    public static final String DEPLOY_SUCCESSFUL = "DEPLOY_SUCCESSFUL";
    public static final String DEPLOY_FAILED = "DEPLOY_FAILED";
    public static final String DEPLOY_STOPPED = "DEPLOY_STOPPED";
    public static final String DEPLOY_VALIDATION_HARDWARE_MSGS = "DEPLOY_VALIDATION_HARDWARE_MSGS";
    public static final String DEPLOY_VALIDATION_PARTITION_MSGS = "DEPLOY_VALIDATION_PARTITION_MSGS";
    public static final String DEPLOY_VALIDATION_COMPLETE = "DEPLOY_VALIDATION_COMPLETE";
    public static final String DEPLOY_OPTIONS_COLUMN_TITLE = "DEPLOY_OPTIONS_COLUMN_TITLE";
    public static final String DEPLOY_OPTIONS_STATUS_TITLE = "DEPLOY_OPTIONS_STATUS_TITLE";
    public static final String DEPLOY_OPTIONS_NO_SELECTION = "DEPLOY_OPTIONS_NO_SELECTION";
    public static final String DEPLOY_OPTIONS_IMPLEMENTED = "DEPLOY_OPTIONS_IMPLEMENTED";
    public static final String DEPLOY_OPTIONS_REQUIRED = "DEPLOY_OPTIONS_REQUIRED";
    public static final String DEPLOY_OPTIONS_UNDEPLOYED_DEPENDANTS = "DEPLOY_OPTIONS_UNDEPLOYED_DEPENDANTS";
    public static final String DEPLOY_OPTIONS_NOT_DEPLOYABLE = "DEPLOY_OPTIONS_NOT_DEPLOYABLE";
    public static final String DEPLOY_OPTIONS_PARTITION_LABEL = "DEPLOY_OPTIONS_PARTITION_LABEL";
    public static final String DEPLOY_ACTION_BACKUP_DESC = "DEPLOY_ACTION_BACKUP_DESC";
    /**
     * DEPLOY_PROGRESS_STOP and DEPLOY_PROGRESS_FAIL each take one argument naming a step. For
     * example, formatting DEPLOY_PROGRESS_FAIL with the string Create partitions gives Deployment
     * failed on step: Create partitions.
     */
    public static final String DEPLOY_PROGRESS_STOP = "DEPLOY_PROGRESS_STOP";
    public static final String DEPLOY_PROGRESS_FAIL = "DEPLOY_PROGRESS_FAIL";
    public static final String DEPLOY_PROGRESS_COMPLETE = "DEPLOY_PROGRESS_COMPLETE";

    /**
     * Keys for operating environment install screens. Each LABEL entry takes one argument, the
     * value shown after its colon.
     */
    public static final String OSINSTALL_SETTINGS_MISSING = "OSINSTALL_SETTINGS_MISSING";
    public static final String OSINSTALL_RESOURCE_MISSING = "OSINSTALL_RESOURCE_MISSING";
    public static final String ADDITIONAL_INFO_REQ = "ADDITIONAL_INFO_REQ";
    public static final String COMBO_SELECT = "COMBO_SELECT";
    public static final String OSINSTALL_LABEL_INSTALL_TGT = "OSINSTALL_LABEL_INSTALL_TGT";
    /**
     * The key string carries exactly the spelling of the constant name, so translated bundles have
     * to use that same spelling for their entry to be found.
     */
    public static final String OSINSTALLL_LABEL_IPADDR = "OSINSTALLL_LABEL_IPADDR";
    public static final String OSINSTALL_LABEL_SUBNET = "OSINSTALL_LABEL_SUBNET";
    public static final String OSINSTALL_LABEL_GATEWAY = "OSINSTALL_LABEL_GATEWAY";
    public static final String OSINSTALL_LABEL_QUAL_HOST = "OSINSTALL_LABEL_QUAL_HOST";
    public static final String OSINSTALL_LABEL_ETHERNET_ADAPTER = "OSINSTALL_LABEL_ETHERNET_ADAPTER";
    public static final String OSINSTALL_LABEL_ADAPTER_SPEED = "OSINSTALL_LABEL_ADAPTER_SPEED";
    public static final String OSINSTALL_LABEL_DUPLEX = "OSINSTALL_LABEL_DUPLEX";
    public static final String OSINSTALL_LABEL_READ_SIZE = "OSINSTALL_LABEL_READ_SIZE";
    public static final String OSINSTALL_LABEL_AUTO_INSTALL = "OSINSTALL_LABEL_AUTO_INSTALL";

    /**
     * Dialog title keys. Their texts have no placeholders and no leading spaces, unlike the
     * MSGTXT_ texts below.
     */
    public static final String TITLE_CMD_FAILED = "TITLE_CMD_FAILED";
    public static final String TITLE_CREATE_SUCCESS = "TITLE_CREATE_SUCCESS";
    public static final String TITLE_REMOVE_SUCCESS = "TITLE_REMOVE_SUCCESS";
    public static final String TITLE_GENERIC_MSG = "TITLE_GENERIC_MSG";
    public static final String TITLE_CONFIRM_DEPLOY = "TITLE_CONFIRM_DEPLOY";
    public static final String TITLE_EXPORT_SUCCESS = "TITLE_EXPORT_SUCCESS";
    public static final String TITLE_IMPORT_SUCCESS = "TITLE_IMPORT_SUCCESS";

    /**
     * Message body keys. Every MSGTXT_ text in _contents begins with a run of spaces, which is
     * part of the value and is returned unchanged by getString and MessageFormat.
     */
    public static final String MSGTXT_CREATE_NO_ACTIVE_MANAGED_SYSTEMS = "MSGTXT_CREATE_NO_ACTIVE_MANAGED_SYSTEMS";
    public static final String MSGTXT_CREATE_COMPLETE =  "MSGTXT_CREATE_COMPLETE";
    public static final String MSGTXT_CMD_FAILURE = "MSGTXT_CMD_FAILURE";
    public static final String MSGTXT_GENERIC_ERROR = "MSGTXT_GENERIC_ERROR";
    public static final String MSGTXT_BUILDING_MEDIALIST = "MSGTXT_BUILDING_MEDIALIST";
    public static final String MSGTXT_EXPORT_BROWSER_INTRO = "MSGTXT_EXPORT_BROWSER_INTRO";
    public static final String MSGTXT_IMPORT_BROWSER_INTRO = "MSGTXT_IMPORT_BROWSER_INTRO";
    public static final String MSGTXT_IMPORT_BROWSER_ERROR = "MSGTXT_IMPORT_BROWSER_ERROR";
    public static final String MSGTXT_EXPORT_BROWSER_ERROR = "MSGTXT_EXPORT_BROWSER_ERROR";
    public static final String MSGTXT_EXPORT_COMPLETE = "MSGTXT_EXPORT_COMPLETE";
    public static final String MSGTXT_IMPORT_COMPLETE = "MSGTXT_IMPORT_COMPLETE";
    public static final String MSGTXT_REMOVE_COMPLETE = "MSGTXT_REMOVE_COMPLETE";

    /**
     * This key and DEPLOY_NO_ACTIVE_MANAGED_SYSTEMS are separate entries whose texts differ only
     * by the leading spaces, so editing one leaves the other as it was.
     */
    public static final String MSGTXT_DEPLOY_NO_ACTIVE_MANAGED_SYSTEMS = "MSGTXT_DEPLOY_NO_ACTIVE_MANAGED_SYSTEMS";
    public static final String MSGTXT_DEPLOY_OPTIONS_ALL_DEPLOYED = "MSGTXT_DEPLOY_OPTIONS_ALL_DEPLOYED";
    public static final String MSGTXT_DEPLOY_OPTIONS_NO_SELECTION = "MSGTXT_DEPLOY_OPTIONS_NO_SELECTION";
    public static final String MSGTXT_DEPLOY_NO_SYSPLAN = "MSGTXT_DEPLOY_NO_SYSPLAN";

    /**
     * Neither of these two texts has a placeholder, so they can be shown directly with getString.
     */
    public static final String MSGTXT_GENERIC_BUSY = "MSGTXT_GENERIC_BUSY";
    public static final String MSGTXT_GENERIC_REQUIRED = "MSGTXT_GENERIC_REQUIRED";

    public static final String MSGTXT_SAVE_OS_COMPLETE = "MSGTXT_SAVE_OS_COMPLETE";
    public static final String MSGTXT_SAVE_QUESTION = "MSGTXT_SAVE_QUESTION";
    public static final String MSGTXT_OS_DEPLOY_CONFIRM = "MSGTXT_OS_DEPLOY_CONFIRM";

    public static final String MSGTXT_SYSPLAN_BAD_START_CHAR = "MSGTXT_SYSPLAN_BAD_START_CHAR";
    public static final String MSGTXT_SYSPLAN_DESC_BAD_START_CHAR = "MSGTXT_SYSPLAN_DESC_BAD_START_CHAR";
    public static final String MSGTXT_FIELD_BAD_START_CHAR = "MSGTXT_FIELD_BAD_START_CHAR";
    public static final String MSGTXT_SYSPLAN_NAME_EXISTS = "MSGTXT_SYSPLAN_NAME_EXISTS";
    /**
     * Its text has no placeholder and ends with a colon and a space, so formatting it yields
     * itself, and any value shown after it has to be joined to it outside this bundle.
     */
    public static final String MSGTXT_SYSTEM_PLAN_FILE_LABEL = "MSGTXT_SYSTEM_PLAN_FILE_LABEL";

    /**
     * Window title keys whose texts, like the TITLE_ texts, carry no leading spaces.
     */
    public static final String VIEW_PLAN_TITLE = "VIEW_PLAN_TITLE";
    public static final String CREATE_PLAN_TITLE = "CREATE_PLAN_TITLE";
    public static final String SAVE_OS_INSTALL_TITLE = "SAVE_OS_INSTALL_TITLE";

    /**
     * Rows of key and text. The texts are MessageFormat patterns, in which a doubled apostrophe
     * prints as one apostrophe, while a single apostrophe would open a quoted span and leave the
     * following {0} unreplaced. For example, DEPLOY_VALIDATION_LABEL formatted with PlanA and Sys1
     * yields the text ending system plan 'PlanA', can be deployed on managed system 'Sys1'. A
     * numeric argument is formatted by locale, so passing the Integer 1234 to
     * DEPLOY_OPTIONS_PARTITION_LABEL prints Partition 1,234 in English.
     */
    static final Object[][] _contents = {
	{DEPLOY_NO_ACTIVE_MANAGED_SYSTEMS, "No active managed systems found.\n\nManaged systems must be active for system plan deployment."},
	{DEPLOY_CONTINUE_QUESTION, "\n\n Do you want to continue?"},
	{DEPLOY_ACTIVE_PARTITIONS_QUESTION, "The managed system {0} has active partitions.\n\n This may cause problems if you deploy a system plan on this managed system.\n\n Do you want to continue?"},
	{DEPLOY_ACTIVE_PARTITIONS_TITLE, "Active Partitions"},
	{DEPLOY_QUESTION_AFFIRMATIVE, "Yes"},
	{DEPLOY_QUESTION_NEGATIVE, "No"},

	// translators: pass in {0} as system plan name and {1} as managed system name
	{DEPLOY_VALIDATION_LABEL, "The wizard is now validating whether system plan ''{0}'', can be deployed on managed system ''{1}''"},
	{DEPLOY_VALIDATION_GATHER, "Gathering information"},
	{DEPLOY_VALIDATION_HARDWARE, "Hardware validation"},
	{DEPLOY_VALIDATION_PARTITION, "Partition validation"},
	{DEPLOY_VALIDATION_IN_PROGRESS, "Validation in progress"},
	// translators: pass in {0} as system plan name and {1} as managed system name
	{DEPLOY_VALIDATION_FAIL, "Validation failed.  System plan ''{0}'' can not be deployed on managed system ''{1}''. Please review validation messages."},
	{DEPLOY_IN_PROGRESS, "In Progress"},
	{DEPLOY_SUCCESSFUL, "Successful"},
	{DEPLOY_FAILED, "Failed"},
	{DEPLOY_STOPPED, "Stopped"},
	{DEPLOY_VALIDATION_HARDWARE_MSGS, "Hardware validation messages:"},
	{DEPLOY_VALIDATION_PARTITION_MSGS, "Partition validation messages:"},
	// translators: pass in {0} as system plan name and {1} as managed system name
	{DEPLOY_VALIDATION_COMPLETE, "Hardware and Partition Validation are complete for system plan ''{0}'' and managed system ''{1}''"},

	{DEPLOY_OPTIONS_COLUMN_TITLE,"Deploy"},
	{DEPLOY_OPTIONS_STATUS_TITLE,"Status"},
	{DEPLOY_OPTIONS_NO_SELECTION, "No items are selected for deployment"},
	{DEPLOY_OPTIONS_IMPLEMENTED,"Previously deployed"},
	{DEPLOY_OPTIONS_REQUIRED,"Required"},
	{DEPLOY_OPTIONS_UNDEPLOYED_DEPENDANTS,"Partially deployed"},
	{DEPLOY_OPTIONS_NOT_DEPLOYABLE,"Not deployable"},
	{DEPLOY_OPTIONS_PARTITION_LABEL,"Partition {0} - {1}"},
	{DEPLOY_ACTION_BACKUP_DESC, "Backup existing partition configuration data"},

	{DEPLOY_PROGRESS_STOP, "Deployment stopped by user after step {0}"},
	{DEPLOY_PROGRESS_FAIL, "Deployment failed on step: {0}"},
	{DEPLOY_PROGRESS_COMPLETE, "Deployment complete"},

	{OSINSTALL_SETTINGS_MISSING, "The required operating environment install settings are incomplete."},
        {OSINSTALL_RESOURCE_MISSING, "The required operating environment install resource value is not specified."},
        {ADDITIONAL_INFO_REQ, "Additional information is required."},
        {COMBO_SELECT, "--Select--"},
        {OSINSTALL_LABEL_INSTALL_TGT, "Install target: {0}"},
	{OSINSTALLL_LABEL_IPADDR, "IP address: {0}"},
	{OSINSTALL_LABEL_SUBNET, "Subnet mask: {0}"},
	{OSINSTALL_LABEL_GATEWAY, "Gateway: {0}"},
	{OSINSTALL_LABEL_QUAL_HOST, "Qualified host name: {0}"},
	{OSINSTALL_LABEL_ETHERNET_ADAPTER, "Ethernet adapter: {0}"},
	{OSINSTALL_LABEL_ADAPTER_SPEED, "Adapter speed: {0}"},
	{OSINSTALL_LABEL_DUPLEX, "Adapter duplex: {0}"},
	{OSINSTALL_LABEL_READ_SIZE, "Read size: {0}"},
	{OSINSTALL_LABEL_AUTO_INSTALL, "Auto install file(s): {0}"},

	{TITLE_CMD_FAILED, "Command Failed"},
	{TITLE_CREATE_SUCCESS, "Create System Plan Successful"},
	{TITLE_REMOVE_SUCCESS, "Remove System Plan Successful"},
	{TITLE_GENERIC_MSG, "Message"},
	{TITLE_CONFIRM_DEPLOY, "Confirm Deployment"},
	{TITLE_EXPORT_SUCCESS, "Export System Plan Successful"},
	{TITLE_IMPORT_SUCCESS, "Import System Plan Successful"},	

	{MSGTXT_CREATE_NO_ACTIVE_MANAGED_SYSTEMS, "          No active managed systems found.\n\nManaged systems must be active for system plan creation."},
	// translators: pass in {0} as system plan name and {1} as managed system name
	{MSGTXT_CREATE_COMPLETE, "          Creation of system plan {0} based on managed system {1} successful."},
	{MSGTXT_CMD_FAILURE, "          Failure message: {0}"},
	{MSGTXT_GENERIC_ERROR, "          An unknown error occurred while trying to perform this action.  Retry the action.  If the error persists, contact your software support representative."},	
	{MSGTXT_BUILDING_MEDIALIST, "          Building media device list"},
	{MSGTXT_EXPORT_BROWSER_INTRO, "          Click on the link below to export the system plan file to this computer from the HMC.  Click the OK button after the save has been completed."},
	{MSGTXT_IMPORT_BROWSER_INTRO, "          Select the system plan file to import from this computer to the HMC."},
	// translators: pass in {0} as file name
        {MSGTXT_IMPORT_BROWSER_ERROR, "          Error reading system plan file {0} on this computer."},
	// translators: pass in {0} as file name
        {MSGTXT_EXPORT_BROWSER_ERROR, "          Error reading system plan file {0} on the HMC."},
	// translators: pass in {0} as the file name and {1} as the computer name, ie: {0} exported to computer1.
	{MSGTXT_EXPORT_COMPLETE, "          Export of file {0} to {1} successful."},
	// translators: pass in {0} as file name
	{MSGTXT_IMPORT_COMPLETE, "          Import of file {0} successful."},
	// translators: pass in {0} as system plan name
	{MSGTXT_REMOVE_COMPLETE, "          System plan {0} removed successfully."},

	{MSGTXT_DEPLOY_NO_ACTIVE_MANAGED_SYSTEMS, "          No active managed systems found.\n\nManaged systems must be active for system plan deployment."},
	{MSGTXT_DEPLOY_OPTIONS_ALL_DEPLOYED, "          All items from this plan were previously deployed. Clicking OK will close the Deploy System Plan Wizard."},
	{MSGTXT_DEPLOY_OPTIONS_NO_SELECTION, "          No items are checked for deployment. At least one item in the table must be checked for deployment to continue."},
	{MSGTXT_DEPLOY_NO_SYSPLAN, "          No system plan found."},

        {MSGTXT_GENERIC_BUSY, "          Please wait until the command completes processing."},
	{MSGTXT_GENERIC_REQUIRED, "          Required field"},

	// translators: pass in {0} as system plan name
	{MSGTXT_SAVE_OS_COMPLETE, "          Modified operating environment settings saved to system plan {0} successful."},
        {MSGTXT_SAVE_QUESTION, "          You have modified the operating environment settings. Do you want save the modifications to a system plan?"},
        {MSGTXT_OS_DEPLOY_CONFIRM, "          The process of installing operating environments can overwrite data on the managed system. Do you want to continue with deployment?"},

	{MSGTXT_SYSPLAN_BAD_START_CHAR, "          The specified system plan name begins with an improper character. Remove the character and try again."},
	{MSGTXT_SYSPLAN_DESC_BAD_START_CHAR, "          The specified system plan description begins with an improper character. Remove the character and try again."},
	{MSGTXT_FIELD_BAD_START_CHAR, "          The specified value begins with an improper character.  Remove the character and try again."},
        {MSGTXT_SYSPLAN_NAME_EXISTS, "          The specified system plan name already exists.  Specify a different name and try again."},
	{MSGTXT_SYSTEM_PLAN_FILE_LABEL, "          System plan file: "},

	{VIEW_PLAN_TITLE, "View System Plan"},
	{CREATE_PLAN_TITLE, "Create System Plan"},
	{SAVE_OS_INSTALL_TITLE, "Save Operating Environment Settings"},
        
    };


    private static ResourceBundle _myResourceBundle = null;

    /**
     * Returns the key-value pairs of this bundle.
     * @return Object[][]  the key-value pairs
     */
    public Object[][] getContents() {
        // Returns the shared static array itself rather than a copy, so anything that writes into
        // the returned rows changes the table for every instance. ListResourceBundle calls this
        // once per bundle instance and caches the resulting map, so later edits to the array do
        // not reach a bundle already loaded. During that load a row with a null key or null text
        // throws NullPointerException. Keys must be distinct, because a repeated key would keep
        // only one of its texts.
        return _contents;
    }

    /**
     * Gives callers the base name to pass to ResourceBundle.getBundle. For example,
     * ResourceBundle.getBundle(SysPlanBundle.getName(),
     * locale).getString(SysPlanBundle.COMBO_SELECT) returns --Select-- when no locale-specific
     * bundle overrides that key.
     */
    public static String getName() {
        return myName;
    }
}
