/*
 * Supplies the English display strings for the licensed internal code update screens as a
 * java.util.ListResourceBundle. Each public constant is a lookup key, and the static _contents
 * table pairs each key with its text. A caller gets the bundle through ResourceBundle.getBundle
 * using the base name from getName(), then calls getString with one of the constants.
 * ListResourceBundle calls getContents on the first lookup and indexes the pairs into a map. When
 * loaded through getBundle, locale-specific variant classes can replace these strings and fall
 * back to this class for any key they omit.
 */
package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Lookup goes by key string, not by constant name: each constant below holds a string equal to its
 * own identifier, so getString(AFFIRMATIVE_TEXT) finds the pair {"AFFIRMATIVE_TEXT", "yes"} and
 * returns "yes". A translated variant must use these exact key strings for its entries to replace
 * the English ones. A key found neither in the variant nor in this class makes getString throw
 * MissingResourceException.
 */
public class UpdatesBundle extends ListResourceBundle {
	/**
	 * ResourceBundle.getBundle creates bundle classes through a public no-argument constructor, so
	 * this one must stay public and parameterless or loading fails. It sets nothing, because all
	 * data is static.
	 */
	public UpdatesBundle() {
	}

	/**
	 * The literal must match this class's package and simple name exactly, because it is not
	 * derived from the class object. If the class is moved or renamed without editing it,
	 * getBundle receives a base name that locates nothing.
	 */
	public static final String myName = "com.ibm.hsc.common.bundles.UpdatesBundle";

	/**
	 * ListResourceBundle calls this on the first lookup and copies every pair into its own map, so
	 * a bundle instance that has already loaded does not see later changes to the array. The same
	 * static array is returned each time, not a copy. Each pair needs a String key and a non-null
	 * value: a null in either place makes the load throw NullPointerException, and with a repeated
	 * key the later pair wins.
	 */
	public Object[][] getContents() {return _contents;}

	/**
	 * Static, so it can be called before any instance exists. getBundle uses this base name to
	 * look first for locale variants in the same package, such as UpdatesBundle_fr, and then for
	 * this class.
	 */
	public static String getName() {//Returns the name of the properties file without the extension
		return myName;
	}

	// static strings
	public static final String AFFIRMATIVE_TEXT = "AFFIRMATIVE_TEXT";	//translate "yes" to use this string
	public static final String NEGATIVE_TEXT = "NEGATIVE_TEXT"; 		//translate "no" to use this string
	public static final String NOT_APPLICABLE_TEXT = "NOT_APPLICABLE_TEXT"; 		//translate "NA" (i.e. not applicable)
	public static final String NONE_TEXT = "NONE_TEXT";		//translate "None"
	public static final String ENABLED_TEXT = "ENABLED_TEXT"; 	//translate "Enabled"..
	public static final String DISABLED_TEXT = "DISABLED_TEXT";
	/**
	 * Titles for dialogs and the wizard; the texts for CHANGE_INT_CODE_TITLE and WIZARD_TITLE
	 * differ only by the trailing word "Wizard".
	 */
	public static final String CHANGE_INT_CODE_TITLE = "CHANGE_INT_CODE_TITLE";
	public static final String WIZARD_TITLE = "WIZARD_TITLE";
	public static final String SYSTEM_INFORMATION_TITLE = "SYSTEM_INFORMATION_TITLE";
	public static final String FLASH_SIDE_SELECTION_TITLE = "FLASH_SIDE_SELECTION_TITLE";
	public static final String NONDISRUPT_FIRMWARE_TITLE = "NONDISRUPT_FIRMWARE_TITLE";
	public static final String MES_UPGRADE_TITLE = "MES_UPGRADE_TITLE";
	public static final String READINESS_CHECK_TITLE = "READINESS_CHECK_TITLE";	
	public static final String READINESS_CHECK_MESSAGE = "READINESS_CHECK_MESSAGE";	
	public static final String PLEASE_WAIT = "PLEASE_WAIT";	
	public static final String PLEASE_WAIT_GATHERING_INFO = "PLEASE_WAIT_GATHERING_INFO";	
	/**
	 * WEB_SITE_TEXT through HARD_DRIVE_TEXT are plain labels with no placeholders, such as "FTP
	 * site" or "DVD drive", and sit beside NO_REPOS_TEXT for the case where none is available.
	 */
	public static final String WEB_SITE_TEXT = "WEB_SITE_TEXT";
	public static final String SUPPORT_SYSTEM_TEXT = "SUPPORT_SYSTEM_TEXT";
	public static final String DVD_DRIVE_TEXT = "DVD_DRIVE_TEXT";
	public static final String FTP_SITE_TEXT = "FTP_SITE_TEXT";
	public static final String HARD_DRIVE_TEXT = "HARD_DRIVE_TEXT";
	/**
	 * Maps to "None" just as NONE_TEXT does, but as a separate key, so a translation can word the
	 * two differently.
	 */
	public static final String NO_REPOS_TEXT = "NO_REPOS_TEXT";
	public static final String MANAGED_SYSTEM = "MANAGED_SYSTEM";
	public static final String POWER_SUBSYSTEM = "POWER_SUBSYSTEM";
	/**
	 * Summary across all targets taken together. Unlike the per-target set below, it has a text
	 * for the case where no target is selected.
	 */
	public static final String COMBINED_CONCURRENCY_STATUS_ALL_CONCURRENT = "COMBINED_CONCURRENCY_STATUS_ALL_CONCURRENT";
	public static final String COMBINED_CONCURRENCY_STATUS_SOME_CONCURRENT = "COMBINED_CONCURRENCY_STATUS_SOME_CONCURRENT";
	public static final String COMBINED_CONCURRENCY_STATUS_ALL_DISRUPTIVE = "COMBINED_CONCURRENCY_STATUS_ALL_DISRUPTIVE";
	public static final String COMBINED_CONCURRENCY_STATUS_NO_TARGETS_SELECTED = "COMBINED_CONCURRENCY_STATUS_NO_TARGETS_SELECTED";
	/**
	 * Status for one target. Besides the all, some and none concurrency texts, NO_UPDATES covers a
	 * source with nothing to offer and UNABLE_TO_QUERY covers a target that could not be queried;
	 * the combined set has neither case.
	 */
	public static final String TARGET_CONCURRENCY_STATUS_ALL_CONCURRENT = "TARGET_CONCURRENCY_STATUS_ALL_CONCURRENT";
	public static final String TARGET_CONCURRENCY_STATUS_SOME_CONCURRENT = "TARGET_CONCURRENCY_STATUS_SOME_CONCURRENT";
	public static final String TARGET_CONCURRENCY_STATUS_ALL_DISRUPTIVE = "TARGET_CONCURRENCY_STATUS_ALL_DISRUPTIVE";
	public static final String TARGET_CONCURRENCY_STATUS_NO_UPDATES = "TARGET_CONCURRENCY_STATUS_NO_UPDATES";
	public static final String TARGET_CONCURRENCY_STATUS_UNABLE_TO_QUERY = "TARGET_CONCURRENCY_STATUS_UNABLE_TO_QUERY";
	/**
	 * Labels for the chosen install type. HMC_DISRUPTIVE and USER_DISRUPTIVE are two forms of the
	 * disruptive choice: one powers off automatically if necessary, the other delays power off
	 * until confirmation.
	 */
	public static final String SELECTED_INSTALL_TYPE_CONCURRENT = "SELECTED_INSTALL_TYPE_CONCURRENT";
	public static final String SELECTED_INSTALL_TYPE_DEFERRED = "SELECTED_INSTALL_TYPE_DEFERRED";
	public static final String SELECTED_INSTALL_TYPE_DISRUPTIVE = "SELECTED_INSTALL_TYPE_DISRUPTIVE";
	public static final String SELECTED_INSTALL_TYPE_HMC_DISRUPTIVE = "SELECTED_INSTALL_TYPE_HMC_DISRUPTIVE";
	public static final String SELECTED_INSTALL_TYPE_USER_DISRUPTIVE = "SELECTED_INSTALL_TYPE_USER_DISRUPTIVE";
	/**
	 * IO_IMPACT_CONCURRENT has the same English text as
	 * COMBINED_CONCURRENCY_STATUS_ALL_CONCURRENT, "All updates are concurrent.", but its own key,
	 * so translations can differ.
	 */
	public static final String IO_IMPACT_TAKE_OFFLINE = "IO_IMPACT_TAKE_OFFLINE";
	public static final String IO_IMPACT_CONCURRENT = "IO_IMPACT_CONCURRENT";
	public static final String IO_IMPACT_NONE_SELECTED = "IO_IMPACT_NONE_SELECTED";
	/**
	 * In the deferred text of this set the user is told to click Finish, while the matching
	 * CONFIRM_ADV_INSTALL_DEFERRED says click OK. The two sets are therefore not interchangeable
	 * even where the rest of the wording matches.
	 */
	public static final String CONFIRM_INSTALL_TYPE_CONCURRENT = "CONFIRM_INSTALL_TYPE_CONCURRENT";
	public static final String CONFIRM_INSTALL_TYPE_DEFERRED = "CONFIRM_INSTALL_TYPE_DEFERRED";
	/**
	 * Each _RED key holds the same sentence as its plain partner, wrapped in <html><font
	 * color=red><B>...</B></font></html>. Swing text components render a string that begins with
	 * <html> as HTML; anywhere else the tags appear literally.
	 */
	public static final String CONFIRM_INSTALL_TYPE_DISRUPTIVE_RED = "CONFIRM_INSTALL_TYPE_DISRUPTIVE_RED";
	public static final String CONFIRM_INSTALL_TYPE_DISRUPTIVE = "CONFIRM_INSTALL_TYPE_DISRUPTIVE";
	public static final String CONFIRM_NO_CHANGES_SELECTED = "CONFIRM_NO_CHANGES_SELECTED";
	public static final String CONFIRM_NO_APPLICABLE_CHANGES = "CONFIRM_NO_APPLICABLE_CHANGES";
	/**
	 * The CONCURRENT_CHANGES form adds that the retrieved updates can be installed and activated
	 * concurrently. CONFIRM_ADV_RETRIEVE_NO_APPLICABLE reports that there is nothing to retrieve.
	 */
	public static final String CONFIRM_ADV_RETRIEVE_CONCURRENT_CHANGES = "CONFIRM_ADV_RETRIEVE_CONCURRENT_CHANGES";
	public static final String CONFIRM_ADV_RETRIEVE_CHANGES = "CONFIRM_ADV_RETRIEVE_CHANGES";
	public static final String CONFIRM_ADV_RETRIEVE_NO_APPLICABLE = "CONFIRM_ADV_RETRIEVE_NO_APPLICABLE";
	public static final String CONFIRM_ADV_INSTALL_CONCURRENT = "CONFIRM_ADV_INSTALL_CONCURRENT";
	public static final String CONFIRM_ADV_INSTALL_DEFERRED = "CONFIRM_ADV_INSTALL_DEFERRED";
	public static final String CONFIRM_ADV_INSTALL_DISRUPTIVE = "CONFIRM_ADV_INSTALL_DISRUPTIVE";
	public static final String CONFIRM_ADV_INSTALL_DISRUPTIVE_RED = "CONFIRM_ADV_INSTALL_DISRUPTIVE_RED";
	/**
	 * Both LIC_DISABLED variants give disabled concurrent LIC updating as the reason for the
	 * disruptive install; the _RED one is the HTML form.
	 */
	public static final String CONFIRM_ADV_INSTALL_DISRUPTIVE_LIC_DISABLED = "CONFIRM_ADV_INSTALL_DISRUPTIVE_LIC_DISABLED";
	public static final String CONFIRM_ADV_INSTALL_DISRUPTIVE_LIC_DISABLED_RED = "CONFIRM_ADV_INSTALL_DISRUPTIVE_LIC_DISABLED_RED";
	public static final String CONFIRM_ADV_INSTALL_NO_APPLICABLE = "CONFIRM_ADV_INSTALL_NO_APPLICABLE";
	public static final String CONFIRM_ADV_REMOVE_CONCURRENT = "CONFIRM_ADV_REMOVE_CONCURRENT";
	public static final String CONFIRM_ADV_REMOVE_DISRUPTIVE = "CONFIRM_ADV_REMOVE_DISRUPTIVE";
	public static final String CONFIRM_ADV_REMOVE_DISRUPTIVE_RED = "CONFIRM_ADV_REMOVE_DISRUPTIVE_RED";
	public static final String CONFIRM_ADV_REMOVE_NO_APPLICABLE = "CONFIRM_ADV_REMOVE_NO_APPLICABLE";
	/**
	 * ACCEPT makes activated changes permanent, and REJECT copies the Permanent side to the
	 * Temporary side. RETRIEVE, INSTALL, REMOVE and ACCEPT each have a NO_APPLICABLE text for the
	 * case where there is nothing to act on.
	 */
	public static final String CONFIRM_ADV_ACCEPT = "CONFIRM_ADV_ACCEPT";
	public static final String CONFIRM_ADV_ACCEPT_NO_APPLICABLE = "CONFIRM_ADV_ACCEPT_NO_APPLICABLE";
	public static final String CONFIRM_ADV_ACTIVATE_DISRUPTIVE = "CONFIRM_ADV_ACTIVATE_DISRUPTIVE";
	public static final String CONFIRM_ADV_ACTIVATE_DISRUPTIVE_RED = "CONFIRM_ADV_ACTIVATE_DISRUPTIVE_RED";
	public static final String CONFIRM_ADV_REJECT = "CONFIRM_ADV_REJECT";
	public static final String CONFIRM_ADV_SYNC = "CONFIRM_ADV_SYNC";
	/**
	 * Progress texts run from the start of an operation to per-target outcomes: deselected,
	 * already up to date, unsupported updating scheme, or a processing error.
	 */
	public static final String PROGRESS_PANEL_STARTING_OPERATION = "PROGRESS_PANEL_STARTING_OPERATION";
	public static final String PROGRESS_PANEL_RETRIEVING_UPDATES = "PROGRESS_PANEL_RETRIEVING_UPDATES";
	public static final String PROGRESS_PANEL_TARGET_DESELECTED = "PROGRESS_PANEL_TARGET_DESELECTED";
	public static final String PROGRESS_PANEL_TARGET_UP_TO_DATE = "PROGRESS_PANEL_TARGET_UP_TO_DATE";
	public static final String PROGRESS_PANEL_CANNOT_UPDATE = "PROGRESS_PANEL_CANNOT_UPDATE";
	public static final String PROGRESS_PANEL_ERROR_PROCESSING = "PROGRESS_PANEL_ERROR_PROCESSING";
	public static final String STANDARD_TARGETING = "STANDARD_TARGETING";
	/**
	 * Both cover letter texts are java.text.MessageFormat patterns with a {0} placeholder for the
	 * level. getString returns the pattern unformatted, so the level must be substituted
	 * afterwards. For example, formatting COVER_LETTER_READ_FAILURE with "EX1" yields "No fix
	 * information is available for level EX1" followed by a newline. A single quote added in a
	 * translation must be doubled for MessageFormat.
	 */
	public static final String COVER_LETTER_READ_OKAY = "COVER_LETTER_READ_OKAY";
	public static final String COVER_LETTER_READ_FAILURE = "COVER_LETTER_READ_FAILURE";
	public static final String VTERM_MESSAGE = "VTERM_MESSAGE";	//text of notice to be displayed to user ahead of updating in the readiness dialog that affects VTERM windows
	public static final String HANDSOFF_MESSAGE = "HANDSOFF_MESSAGE";	//text of notice to be displayed to user ahead of updating in the readiness dialog that affects HMC controlled systems
	/**
	 * These four labels name one member of a pair, primary or secondary and side A or side B. For
	 * example, "Power Subsystem Side A" extends the plain POWER_SUBSYSTEM label "Power Subsystem".
	 */
	public static final String PRIMARY_MANAGED_SYSTEM = "PRIMARY_MANAGED_SYSTEM";
	public static final String SECONDARY_MANAGED_SYSTEM = "SECONDARY_MANAGED_SYSTEM";
	public static final String POWER_SUBSYSTEM_A = "POWER_SUBSYSTEM_A";
	public static final String POWER_SUBSYSTEM_B = "POWER_SUBSYSTEM_B";
	public static final String CONTINUE_BUTTON = "CONTINUE_BUTTON";	//label on button on readiness dialog for continuing to update
	public static final String SWITCH_TO_REMOVE_AND_ACTIVATE_BUTTON = "SWITCH_TO_REMOVE_AND_ACTIVATE_BUTTON";	//label on radio button on advanced options
	/**
	 * Two labels, "HMC" and "Operating System", for the two forms of control.
	 */
	public static final String HMC_CONTROL = "HMC_CONTROL";
	public static final String OS_CONTROL = "OS_CONTROL";
	public static final String SIDE_A = "SIDE_A";	//text describing flash side whenever a user is prompted for flash side info
	public static final String SIDE_B = "SIDE_B";	//text describing flash side whenever a user is prompted for flash side info
	//keys for BPC dialog
	public static final String ACDL_N_MODE= "ACDL_N_MODE";
	/**
	 * Mode labels: "N mode BPA", "2N mode BPA", "N+1 mode BPRs", and "Unknown" for ACDL_UNKNOWN.
	 */
	public static final String ACDL_2N_MODE= "ACDL_2N_MODE";
	public static final String ACDL_NPLUS1_MODE = "ACDL_NPLUS1_MODE";
	public static final String ACDL_UNKNOWN = "ACDL_UNKNOWN";
	/**
	 * COMPLETED_BOTH and COMPLETED_SIDE separate success on both sides from success on one side.
	 * FAILED covers failure on one side or on both.
	 */
	public static final String ACDL_COMPLETED_BOTH = "ACDL_COMPLETED_BOTH";
	public static final String ACDL_COMPLETED_SIDE = "ACDL_COMPLETED_SIDE";
	public static final String ACDL_IN_PROGRESS = "ACDL_IN_PROGRESS";
	public static final String ACDL_FAILED = "ACDL_FAILED";
	public static final String ACDL_BPC_MISMATCH = "ACDL_BPC_MISMATCH";
	/**
	 * The text gives N mode BPA as the reason, the same mode that ACDL_N_MODE labels, so if one
	 * wording is edited the other should be kept in line with it.
	 */
	public static final String ACDL_CANNOT_RUN = "ACDL_CANNOT_RUN";
	/**
	 * PENDING says a power cycle is needed. NOT_RUN is the separate state that is neither pending
	 * nor run.
	 */
	public static final String ACDL_PENDING= "ACDL_PENDING";
	public static final String ACDL_NOT_RUN  = "ACDL_NOT_RUN";
	//keys for FRU update dialog
	public static final String FRU_UPDATE_NOT_REQUIRED = "FRU_UPDATE_NOT_REQUIRED";
	/**
	 * FRU states run from not required or required, through pending and in progress, to complete
	 * or failed. FRU_REDUNDANCY_FAILED does not share the FRU_UPDATE_ prefix, so a search by that
	 * prefix misses it.
	 */
	public static final String FRU_UPDATE_REQUIRED = "FRU_UPDATE_REQUIRED";
	public static final String FRU_UPDATE_IN_PROGRESS = "FRU_UPDATE_IN_PROGRESS";
	public static final String FRU_UPDATE_PENDING= "FRU_UPDATE_PENDING";
	public static final String FRU_REDUNDANCY_FAILED = "FRU_REDUNDANCY_FAILED";
	public static final String FRU_UPDATE_COMPLETE = "FRU_UPDATE_COMPLETE";
	public static final String FRU_UPDATE_FAILED = "FRU_UPDATE_FAILED";
	//keys for license agreement handling prior to downloading a release upgrade
	public static final String LIC_VIEW_LICENSE_AGREEMENT= "LIC_VIEW_LICENSE_AGREEMENT";
	/**
	 * "Run Release Upgrade Now" and "Continue with Update" offer the two ways forward from the
	 * license step, in the same style as the "Run Remove and Activate Now" label above.
	 */
	public static final String SWITCH_TO_RELEASE_UPGRADE_BUTTON = "SWITCH_TO_RELEASE_UPGRADE_BUTTON";
	public static final String CONTINUE_WITH_UPDATE_BUTTON = "CONTINUE_WITH_UPDATE_BUTTON";
	
	// contents are actually in English, but this file is designed to be superceeded by a translated version
	static final Object[][] _contents = {
		{AFFIRMATIVE_TEXT, "yes"},
		{NEGATIVE_TEXT, "no"},
		{NOT_APPLICABLE_TEXT, "NA"},
		{NONE_TEXT, "None"},
		{ENABLED_TEXT, "Enabled"},
		{DISABLED_TEXT, "Disabled"},
		{CHANGE_INT_CODE_TITLE, "Change Licensed Internal Code"},
		{WIZARD_TITLE, "Change Licensed Internal Code Wizard"},
		{SYSTEM_INFORMATION_TITLE, "System Information"},
		{FLASH_SIDE_SELECTION_TITLE, "Flash Side Selection"},
		{NONDISRUPT_FIRMWARE_TITLE, "Nondisruptive Firmware Update"},
		{MES_UPGRADE_TITLE, "Upgrade Licensed Internal Code"},
		{READINESS_CHECK_TITLE, "Readiness Check"},
		{READINESS_CHECK_MESSAGE, "Please wait while readiness check is performed."},
		{PLEASE_WAIT, "Please wait."},
		{PLEASE_WAIT_GATHERING_INFO, "Please wait while information is gathered."},
		{WEB_SITE_TEXT, "IBM service web site"},
		{SUPPORT_SYSTEM_TEXT, "IBM support system"},
		{DVD_DRIVE_TEXT, "DVD drive"},
		{FTP_SITE_TEXT, "FTP site"},
		{HARD_DRIVE_TEXT, "Hard drive"},
		{NO_REPOS_TEXT, "None"},
		{MANAGED_SYSTEM, "Managed System"},
		{POWER_SUBSYSTEM, "Power Subsystem"},
		{COMBINED_CONCURRENCY_STATUS_ALL_CONCURRENT, "All updates are concurrent."},
		{COMBINED_CONCURRENCY_STATUS_SOME_CONCURRENT, "Some updates are concurrent."},
		{COMBINED_CONCURRENCY_STATUS_ALL_DISRUPTIVE, "All updates are disruptive."},
		{COMBINED_CONCURRENCY_STATUS_NO_TARGETS_SELECTED, "There are no targets selected for updating."},
		{TARGET_CONCURRENCY_STATUS_ALL_CONCURRENT, "All can be concurrently activated."},
		{TARGET_CONCURRENCY_STATUS_SOME_CONCURRENT, "Some can be concurrently activated."},
		{TARGET_CONCURRENCY_STATUS_ALL_DISRUPTIVE, "All must be disruptively activated."},
		{TARGET_CONCURRENCY_STATUS_NO_UPDATES, "No updates available from source."},
		{TARGET_CONCURRENCY_STATUS_UNABLE_TO_QUERY, "Unable to query target."},
		{SELECTED_INSTALL_TYPE_CONCURRENT, "Concurrent install and activate."},
		{SELECTED_INSTALL_TYPE_DEFERRED, "Concurrent install only, with deferred disruptive activate."},
		{SELECTED_INSTALL_TYPE_DISRUPTIVE, "Disruptive install and activate."},
		{SELECTED_INSTALL_TYPE_HMC_DISRUPTIVE, "Disruptive install and activate - Power off automatically, if necessary."},
		{SELECTED_INSTALL_TYPE_USER_DISRUPTIVE, "Disruptive install and activate - Delay power off with confirmation."},
		{IO_IMPACT_TAKE_OFFLINE, "Take specified I/O offline."},
		{IO_IMPACT_CONCURRENT, "All updates are concurrent."},
		{IO_IMPACT_NONE_SELECTED, "There are no devices selected for updating."},
		{CONFIRM_INSTALL_TYPE_CONCURRENT, "You are about to start concurrent install and activate."},
		{CONFIRM_INSTALL_TYPE_DEFERRED, "You are about to start concurrent install with deferred disruptive activate.  Click Finish, and wait for the install operation to end.  To complete the deferred activation, use the Change Licensed Internal Code advanced feature option \"Disruptive activate\" on each of the targeted systems."},
		{CONFIRM_INSTALL_TYPE_DISRUPTIVE_RED, "<html><font color=red><B>Attention: You are about to start disruptive install and activate.</B></font></html>"},
		{CONFIRM_INSTALL_TYPE_DISRUPTIVE, "Attention: You are about to start disruptive install and activate."},
		{CONFIRM_NO_CHANGES_SELECTED, "No updates were selected to be installed."},
		{CONFIRM_NO_APPLICABLE_CHANGES, "There are no managed system, power, or I/O updates available.  Targets are up-to-date."},
		{CONFIRM_ADV_RETRIEVE_CONCURRENT_CHANGES, "You are about to start retrieve of managed system and/or power LIC changes. The updates you are retrieving can be installed and activated concurrently."},
		{CONFIRM_ADV_RETRIEVE_CHANGES, "You are about to start retrieve of managed system and/or power LIC changes."},
		{CONFIRM_ADV_RETRIEVE_NO_APPLICABLE, "There are no changes to retrieve."},
		{CONFIRM_ADV_INSTALL_CONCURRENT, "You are about to start concurrent install and activate."},
		{CONFIRM_ADV_INSTALL_DEFERRED, "You are about to start concurrent install with deferred disruptive activate.  Click OK, and wait for the install operation to end.  To complete the deferred activation, use the Change Licensed Internal Code advanced feature option \"Disruptive activate\" on each of the targeted systems."},
		{CONFIRM_ADV_INSTALL_DISRUPTIVE, "Attention: You are about to start disruptive install and activate."},
		{CONFIRM_ADV_INSTALL_DISRUPTIVE_RED, "<html><font color=red><B>Attention: You are about to start disruptive install and activate.</B></font></html>"},
		{CONFIRM_ADV_INSTALL_DISRUPTIVE_LIC_DISABLED, "Attention: You are about to start disruptive install and activate because concurrent LIC updating is disabled."},
		{CONFIRM_ADV_INSTALL_DISRUPTIVE_LIC_DISABLED_RED, "<html><font color=red><B>Attention: You are about to start disruptive install and activate because concurrent LIC updating is disabled.</B></font></html>"},
		{CONFIRM_ADV_INSTALL_NO_APPLICABLE, "The targets are already up-to-date."},
		{CONFIRM_ADV_REMOVE_CONCURRENT, "You are about to start concurrent remove and activate."},
		{CONFIRM_ADV_REMOVE_DISRUPTIVE, "Attention: You are about to start disruptive remove and activate."},
		{CONFIRM_ADV_REMOVE_DISRUPTIVE_RED, "<html><font color=red><B>Attention: You are about to start disruptive remove and activate.</B></font></html>"},
		{CONFIRM_ADV_REMOVE_NO_APPLICABLE, "There are no changes to remove and activate."},
		{CONFIRM_ADV_ACCEPT, "You are about to accept previously activated LIC changes which will make them permanent."},
		{CONFIRM_ADV_ACCEPT_NO_APPLICABLE, "There are no changes to accept."},
		{CONFIRM_ADV_ACTIVATE_DISRUPTIVE, "Attention: You are about to start disruptive activate."},
		{CONFIRM_ADV_ACTIVATE_DISRUPTIVE_RED, "<html><font color=red><B>Attention: You are about to start disruptive activate.</B></font></html>"},
		{CONFIRM_ADV_REJECT, "You are about to reject the latest LIC updates by copying the Permanent side to the Temporary side."},
		{CONFIRM_ADV_SYNC, "You are about to start synchronize redundant components.  This operation is concurrent."},
		{PROGRESS_PANEL_STARTING_OPERATION, "Starting operation."},
		{PROGRESS_PANEL_RETRIEVING_UPDATES, "Retrieving updates."},
		{PROGRESS_PANEL_TARGET_DESELECTED, "The target was deselected for updating."},
		{PROGRESS_PANEL_TARGET_UP_TO_DATE, "The target is up-to-date."},
		{PROGRESS_PANEL_CANNOT_UPDATE, "The managed object does not support the updating scheme."},
		{PROGRESS_PANEL_ERROR_PROCESSING, "Error during processing of target."},
		{STANDARD_TARGETING, "Standard targeting"},
		{COVER_LETTER_READ_OKAY, "Fix information for level {0} follows:  \n\n"},
		{COVER_LETTER_READ_FAILURE, "No fix information is available for level {0}\n"},
		{VTERM_MESSAGE, "NOTICE: During activation of the new firmware level, all VTERM windows will be closed."},
		{HANDSOFF_MESSAGE, "NOTICE: Do not perform any configuration or management operations on the managed system while Licensed Internal Code is being updated."},
		{PRIMARY_MANAGED_SYSTEM, "Managed System Primary"},
		{SECONDARY_MANAGED_SYSTEM, "Managed System Secondary"},
		{POWER_SUBSYSTEM_A, "Power Subsystem Side A"},
		{POWER_SUBSYSTEM_B, "Power Subsystem Side B"},
		{CONTINUE_BUTTON, "Continue Disruptive Action"},
		{SWITCH_TO_REMOVE_AND_ACTIVATE_BUTTON, "Run Remove and Activate Now"},
		{HMC_CONTROL, "HMC"},
		{OS_CONTROL, "Operating System"},
		{SIDE_A, "Side A"},
		{SIDE_B, "Side B"},
		{ACDL_N_MODE, "N mode BPA"},
		{ACDL_2N_MODE, "2N mode BPA"},
		{ACDL_NPLUS1_MODE, "N+1 mode BPRs"},
		{ACDL_UNKNOWN, "Unknown"},
		{ACDL_COMPLETED_BOTH, "Power Code Download has completed successfully on both sides"},
		{ACDL_COMPLETED_SIDE, "Power Code Download has completed successfully on this side"},
		{ACDL_IN_PROGRESS, "Power Code Download is in progress"},
		{ACDL_FAILED, "Power Code Download failed on one or both sides"},
		{ACDL_BPC_MISMATCH, "Power Code Download cannot run:  BPC flash code images do not match"},
		{ACDL_CANNOT_RUN, "Power Code Download cannot run:  N mode BPA"},
		{ACDL_PENDING, "Power Code Download pending:  power cycle needed"},
		{ACDL_NOT_RUN, "Power Code Download is not pending and has not yet run"},
		{FRU_UPDATE_NOT_REQUIRED, "Update is not required"},
		{FRU_UPDATE_REQUIRED, "Update is required"},
		{FRU_UPDATE_IN_PROGRESS, "Update is in progress"},
		{FRU_UPDATE_PENDING, "Update is pending"},
		{FRU_REDUNDANCY_FAILED, "Redundancy check failed"},
		{FRU_UPDATE_COMPLETE, "Update complete"},
		{FRU_UPDATE_FAILED, "Update failed"},
		{LIC_VIEW_LICENSE_AGREEMENT, "View license agreement"},
		{SWITCH_TO_RELEASE_UPGRADE_BUTTON, "Run Release Upgrade Now"},
		{CONTINUE_WITH_UPDATE_BUTTON, "Continue with Update"},
	};
	
private static ResourceBundle _myResourceBundle = null;	

}
