/*
 * Supplies the English display text for the Licensed Internal Code update dialogs as a
 * ListResourceBundle. Each public String constant holds its own identifier and serves as a lookup
 * key. The static _contents table pairs every key with its English text, and getContents hands
 * that table to the ListResourceBundle base class, which builds its key lookup from it. Callers
 * pass one of the constants to the inherited getString or getObject to fetch the matching text.
 * getName returns the bundle's fully qualified class name, which is kept in myName.
 */
package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * getContents is the only method ListResourceBundle requires a subclass to supply, so the class
 * adds no lookup code of its own. Key lookup, key enumeration and fallback to a parent bundle all
 * come from the base class.
 */
public class UpdatesBundle_en extends ListResourceBundle {

    //  Information about this resource bundle
    public static final String myName = "com.ibm.hsc.common.bundles.UpdatesBundle_en";


    // Strings common to many types of windows in this component:
    public final static String AFFIRMATIVE_TEXT = "AFFIRMATIVE_TEXT";
    /**
     * Each key constant's value is its own identifier. Because _contents uses the constant and not
     * a literal, changing a value also changes the table key, and only lookups made with the
     * literal string would then miss.
     */
    public final static String NEGATIVE_TEXT = "NEGATIVE_TEXT";
    public final static String NOT_APPLICABLE_TEXT = "NOT_APPLICABLE_TEXT";
    /**
     * NONE_TEXT and NO_REPOS_TEXT both map to "None" here. They are still separate keys, so their
     * wording can diverge without one affecting the other.
     */
    public final static String NONE_TEXT = "NONE_TEXT";
    public final static String ENABLED_TEXT = "ENABLED_TEXT";
    /**
     * The enabled/disabled pair is used as a generic state label and is not tied to any single
     * setting.
     */
    public final static String DISABLED_TEXT = "DISABLED_TEXT";

    // Strings related to dialog window titles:
    public final static String CHANGE_INT_CODE_TITLE = "CHANGE_INT_CODE_TITLE";
    /**
     * The title keys map to window captions. CHANGE_INT_CODE_TITLE and WIZARD_TITLE differ only by
     * the trailing word "Wizard".
     */
    public final static String WIZARD_TITLE = "WIZARD_TITLE";
    public final static String SYSTEM_INFORMATION_TITLE = "SYSTEM_INFORMATION_TITLE";
    public final static String FLASH_SIDE_SELECTION_TITLE = "FLASH_SIDE_SELECTION_TITLE";
    public final static String NONDISRUPT_FIRMWARE_TITLE = "NONDISRUPT_FIRMWARE_TITLE";
    public final static String MES_UPGRADE_TITLE = "MES_UPGRADE_TITLE";
    /**
     * READINESS_CHECK_TITLE pairs with READINESS_CHECK_MESSAGE below, whose text asks the user to
     * wait while the check runs.
     */
    public final static String READINESS_CHECK_TITLE = "READINESS_CHECK_TITLE";

    // Message keys for various messages:
    public final static String READINESS_CHECK_MESSAGE = "READINESS_CHECK_MESSAGE";
    public final static String PLEASE_WAIT = "PLEASE_WAIT";
    /**
     * This wait message is a longer form of PLEASE_WAIT, for use while information is being
     * collected.
     */
    public final static String PLEASE_WAIT_GATHERING_INFO = "PLEASE_WAIT_GATHERING_INFO";

    // Text used for labeling the buttons for sources of updates:
    public final static String WEB_SITE_TEXT = "WEB_SITE_TEXT";
    /**
     * These labels name the repository choices. NO_REPOS_TEXT covers the case where no source is
     * available or chosen.
     */
    public final static String SUPPORT_SYSTEM_TEXT = "SUPPORT_SYSTEM_TEXT";
    public final static String DVD_DRIVE_TEXT = "DVD_DRIVE_TEXT";
    public final static String FTP_SITE_TEXT = "FTP_SITE_TEXT";
    public final static String HARD_DRIVE_TEXT = "HARD_DRIVE_TEXT";
    /**
     * NO_REPOS_TEXT is listed with the source labels but has the same text as NONE_TEXT.
     */
    public final static String NO_REPOS_TEXT = "NO_REPOS_TEXT";

    // Text associated with the columns in the summary and details tables:
    public final static String MANAGED_SYSTEM = "MANAGED_SYSTEM";
    /**
     * These are the column headings for the summary and detail tables. They reuse the wording of
     * the PRIMARY/SECONDARY and POWER_SUBSYSTEM_A/B names defined further down.
     */
    public final static String POWER_SUBSYSTEM = "POWER_SUBSYSTEM";

    // Text associated with indicating disruptiveness of updating:
    public final static String COMBINED_CONCURRENCY_STATUS_ALL_CONCURRENT = "COMBINED_CONCURRENCY_STATUS_ALL_CONCURRENT";
    /**
     * The COMBINED_ keys describe the whole selection: all, some or none of the updates can be
     * concurrent. NO_TARGETS_SELECTED covers an empty selection.
     */
    public final static String COMBINED_CONCURRENCY_STATUS_SOME_CONCURRENT = "COMBINED_CONCURRENCY_STATUS_SOME_CONCURRENT";
    public final static String COMBINED_CONCURRENCY_STATUS_ALL_DISRUPTIVE = "COMBINED_CONCURRENCY_STATUS_ALL_DISRUPTIVE";
    public final static String COMBINED_CONCURRENCY_STATUS_NO_TARGETS_SELECTED = "COMBINED_CONCURRENCY_STATUS_NO_TARGETS_SELECTED";
    /**
     * The TARGET_ keys describe one target, not the whole selection. They add two outcomes that
     * the combined set lacks: no updates at the source, and a target that could not be queried.
     */
    public final static String TARGET_CONCURRENCY_STATUS_ALL_CONCURRENT = "TARGET_CONCURRENCY_STATUS_ALL_CONCURRENT";
    public final static String TARGET_CONCURRENCY_STATUS_SOME_CONCURRENT = "TARGET_CONCURRENCY_STATUS_SOME_CONCURRENT";
    public final static String TARGET_CONCURRENCY_STATUS_ALL_DISRUPTIVE = "TARGET_CONCURRENCY_STATUS_ALL_DISRUPTIVE";
	public final static String TARGET_CONCURRENCY_STATUS_NO_UPDATES = "TARGET_CONCURRENCY_STATUS_NO_UPDATES";
	/**
	 * UNABLE_TO_QUERY covers a failed query of a target, so that such a target is reported rather
	 * than shown as having no updates.
	 */
	public final static String TARGET_CONCURRENCY_STATUS_UNABLE_TO_QUERY = "TARGET_CONCURRENCY_STATUS_UNABLE_TO_QUERY";

    // Strings describing selected install type:
    public final static String SELECTED_INSTALL_TYPE_CONCURRENT = "SELECTED_INSTALL_TYPE_CONCURRENT";
    /**
     * DEFERRED means the install is concurrent and only the activation is disruptive. Compare
     * CONFIRM_INSTALL_TYPE_DEFERRED, which tells the user how to finish the activation later.
     */
    public final static String SELECTED_INSTALL_TYPE_DEFERRED = "SELECTED_INSTALL_TYPE_DEFERRED";
    public final static String SELECTED_INSTALL_TYPE_DISRUPTIVE = "SELECTED_INSTALL_TYPE_DISRUPTIVE";
    /**
     * The HMC and USER disruptive variants share the base sentence. They differ in whether power
     * off happens automatically or waits for confirmation.
     */
    public final static String SELECTED_INSTALL_TYPE_HMC_DISRUPTIVE = "SELECTED_INSTALL_TYPE_HMC_DISRUPTIVE";
    public final static String SELECTED_INSTALL_TYPE_USER_DISRUPTIVE = "SELECTED_INSTALL_TYPE_USER_DISRUPTIVE";

    // Strings describing I/O impact:
    public final static String IO_IMPACT_TAKE_OFFLINE = "IO_IMPACT_TAKE_OFFLINE";
    /**
     * IO_IMPACT_CONCURRENT has the same text as COMBINED_CONCURRENCY_STATUS_ALL_CONCURRENT, but it
     * is a separate key and can be reworded on its own.
     */
    public final static String IO_IMPACT_CONCURRENT = "IO_IMPACT_CONCURRENT";
    /**
     * This is the empty case for the I/O impact text: no devices are selected.
     */
    public final static String IO_IMPACT_NONE_SELECTED = "IO_IMPACT_NONE_SELECTED";

    // Strings appearing on the final page of the wizard for standard updating:
    public final static String CONFIRM_INSTALL_TYPE_CONCURRENT = "CONFIRM_INSTALL_TYPE_CONCURRENT";
    /**
     * The standard-wizard deferred text tells the user to click Finish. The advanced counterpart,
     * CONFIRM_ADV_INSTALL_DEFERRED, says OK instead, so edit the two separately.
     */
    public final static String CONFIRM_INSTALL_TYPE_DEFERRED = "CONFIRM_INSTALL_TYPE_DEFERRED";
    /**
     * Every _RED key wraps exactly the sentence of its plain twin in HTML markup for bold red
     * text. Keep each pair's wording in step when editing either one.
     */
    public final static String CONFIRM_INSTALL_TYPE_DISRUPTIVE_RED = "CONFIRM_INSTALL_TYPE_DISRUPTIVE_RED";
    public final static String CONFIRM_INSTALL_TYPE_DISRUPTIVE = "CONFIRM_INSTALL_TYPE_DISRUPTIVE";
    /**
     * Two different empty outcomes are covered here. NO_CHANGES_SELECTED means the user picked
     * nothing; NO_APPLICABLE_CHANGES means every target is already up to date.
     */
    public final static String CONFIRM_NO_CHANGES_SELECTED = "CONFIRM_NO_CHANGES_SELECTED";
    public final static String CONFIRM_NO_APPLICABLE_CHANGES = "CONFIRM_NO_APPLICABLE_CHANGES";

    // Strings appearing on the final page of the wizards for advanced updating:
    public final static String CONFIRM_ADV_RETRIEVE_CONCURRENT_CHANGES = "CONFIRM_ADV_RETRIEVE_CONCURRENT_CHANGES";
    /**
     * The concurrent retrieve text is CONFIRM_ADV_RETRIEVE_CHANGES plus a second sentence, joined
     * with "+" inside the table entry.
     */
    public final static String CONFIRM_ADV_RETRIEVE_CHANGES = "CONFIRM_ADV_RETRIEVE_CHANGES";
    public final static String CONFIRM_ADV_RETRIEVE_NO_APPLICABLE = "CONFIRM_ADV_RETRIEVE_NO_APPLICABLE";
    public final static String CONFIRM_ADV_INSTALL_CONCURRENT = "CONFIRM_ADV_INSTALL_CONCURRENT";
    /**
     * This text is identical to CONFIRM_INSTALL_TYPE_DEFERRED except that it says "Click OK"
     * rather than "Click Finish".
     */
    public final static String CONFIRM_ADV_INSTALL_DEFERRED = "CONFIRM_ADV_INSTALL_DEFERRED";
    public final static String CONFIRM_ADV_INSTALL_DISRUPTIVE = "CONFIRM_ADV_INSTALL_DISRUPTIVE";
    public final static String CONFIRM_ADV_INSTALL_DISRUPTIVE_RED = "CONFIRM_ADV_INSTALL_DISRUPTIVE_RED";
    /**
     * The LIC_DISABLED variants add the reason for the disruptive install: concurrent LIC updating
     * is turned off. Each has a _RED twin on the next key.
     */
    public final static String CONFIRM_ADV_INSTALL_DISRUPTIVE_LIC_DISABLED = "CONFIRM_ADV_INSTALL_DISRUPTIVE_LIC_DISABLED";
    public final static String CONFIRM_ADV_INSTALL_DISRUPTIVE_LIC_DISABLED_RED = "CONFIRM_ADV_INSTALL_DISRUPTIVE_LIC_DISABLED_RED";
    /**
     * Each advanced operation has its own NO_APPLICABLE key for the empty case: install here, then
     * retrieve, remove and accept.
     */
    public final static String CONFIRM_ADV_INSTALL_NO_APPLICABLE = "CONFIRM_ADV_INSTALL_NO_APPLICABLE";
    public final static String CONFIRM_ADV_REMOVE_CONCURRENT = "CONFIRM_ADV_REMOVE_CONCURRENT";
    public final static String CONFIRM_ADV_REMOVE_DISRUPTIVE = "CONFIRM_ADV_REMOVE_DISRUPTIVE";
    public final static String CONFIRM_ADV_REMOVE_DISRUPTIVE_RED = "CONFIRM_ADV_REMOVE_DISRUPTIVE_RED";
    public final static String CONFIRM_ADV_REMOVE_NO_APPLICABLE = "CONFIRM_ADV_REMOVE_NO_APPLICABLE";
    /**
     * The accept text warns that accepting makes the previously activated changes permanent.
     */
    public final static String CONFIRM_ADV_ACCEPT = "CONFIRM_ADV_ACCEPT";
    public final static String CONFIRM_ADV_ACCEPT_NO_APPLICABLE = "CONFIRM_ADV_ACCEPT_NO_APPLICABLE";
    /**
     * Only a disruptive form of activate exists among these keys, with plain and _RED variants.
     */
    public final static String CONFIRM_ADV_ACTIVATE_DISRUPTIVE = "CONFIRM_ADV_ACTIVATE_DISRUPTIVE";
    public final static String CONFIRM_ADV_ACTIVATE_DISRUPTIVE_RED = "CONFIRM_ADV_ACTIVATE_DISRUPTIVE_RED";
    /**
     * The reject text explains the operation as copying the Permanent side over the Temporary
     * side.
     */
    public final static String CONFIRM_ADV_REJECT = "CONFIRM_ADV_REJECT";
    /**
     * The synchronize text states in its second sentence that the operation is concurrent, so it
     * has no disruptive or _RED variant.
     */
    public final static String CONFIRM_ADV_SYNC = "CONFIRM_ADV_SYNC";

    // Strings appearing in progress panel:
    public final static String PROGRESS_PANEL_STARTING_OPERATION = "PROGRESS_PANEL_STARTING_OPERATION";
    /**
     * The progress panel keys are status lines. STARTING and RETRIEVING report steps, and the rest
     * report per-target outcomes.
     */
    public final static String PROGRESS_PANEL_RETRIEVING_UPDATES = "PROGRESS_PANEL_RETRIEVING_UPDATES";
    /**
     * DESELECTED, UP_TO_DATE and CANNOT_UPDATE report targets skipped for different reasons, while
     * ERROR_PROCESSING reports a failure.
     */
    public final static String PROGRESS_PANEL_TARGET_DESELECTED = "PROGRESS_PANEL_TARGET_DESELECTED";
    public final static String PROGRESS_PANEL_TARGET_UP_TO_DATE = "PROGRESS_PANEL_TARGET_UP_TO_DATE";
    public final static String PROGRESS_PANEL_CANNOT_UPDATE = "PROGRESS_PANEL_CANNOT_UPDATE";
    public final static String PROGRESS_PANEL_ERROR_PROCESSING = "PROGRESS_PANEL_ERROR_PROCESSING";

    /**
     * STANDARD_TARGETING is a single label without a group header.
     */
    public final static String STANDARD_TARGETING = "STANDARD_TARGETING";
    /**
     * Both cover-letter texts contain a {0} placeholder for the level. Lookup returns the text
     * unchanged, so the caller must substitute the level. On success the text ends with two
     * newlines, so the fix information that follows begins after a blank line. The failure text
     * ends with a single newline.
     */
    public final static String COVER_LETTER_READ_OKAY = "COVER_LETTER_READ_OKAY";
    public final static String COVER_LETTER_READ_FAILURE = "COVER_LETTER_READ_FAILURE";
    
    /**
     * These two notices are full sentences that begin with "NOTICE:". The VTERM one warns that
     * windows will close during activation.
     */
    public final static String VTERM_MESSAGE = "VTERM_MESSAGE";
    public final static String HANDSOFF_MESSAGE = "HANDSOFF_MESSAGE";
    
    // Power subsystems:
    public final static String PRIMARY_MANAGED_SYSTEM = "PRIMARY_MANAGED_SYSTEM";
    /**
     * There are two managed-system names and two power-subsystem side names. They extend the
     * MANAGED_SYSTEM and POWER_SUBSYSTEM column headings with Primary/Secondary or Side A/Side B.
     */
    public final static String SECONDARY_MANAGED_SYSTEM = "SECONDARY_MANAGED_SYSTEM";
    public final static String POWER_SUBSYSTEM_A = "POWER_SUBSYSTEM_A";
    public final static String POWER_SUBSYSTEM_B = "POWER_SUBSYSTEM_B";
    
    /**
     * CONTINUE_BUTTON reads "Continue Disruptive Action", not a plain "Continue".
     * CONTINUE_WITH_UPDATE_BUTTON near the end is the non-disruptive wording.
     */
    public final static String CONTINUE_BUTTON = "CONTINUE_BUTTON";
    
    /**
     * This button label offers to switch to remove and activate. SWITCH_TO_RELEASE_UPGRADE_BUTTON
     * below is the label for switching to release upgrade.
     */
    public final static String SWITCH_TO_REMOVE_AND_ACTIVATE_BUTTON = "SWITCH_TO_REMOVE_AND_ACTIVATE_BUTTON";
    
    /**
     * HMC_CONTROL and OS_CONTROL name two alternatives, and SIDE_A and SIDE_B name two flash
     * sides. Each pair shares no text with the other.
     */
    public final static String HMC_CONTROL = "HMC_CONTROL";
    public final static String OS_CONTROL = "OS_CONTROL";
    /**
     * SIDE_A/SIDE_B are the short side labels. POWER_SUBSYSTEM_A/B above carry the longer "Power
     * Subsystem Side" form.
     */
    public final static String SIDE_A = "SIDE_A";
    public final static String SIDE_B = "SIDE_B";
    
    // The keyed message fragments for ACDL status are labeled differently to show their origin:
    public final static String ACDL_N_MODE = "ACDL_N_MODE";
    /**
     * The first four ACDL keys name the power configuration mode, with ACDL_UNKNOWN as the
     * fallback. The remaining ACDL keys describe the download state.
     */
    public final static String ACDL_2N_MODE = "ACDL_2N_MODE";
    public final static String ACDL_NPLUS1_MODE = "ACDL_NPLUS1_MODE";
    public final static String ACDL_UNKNOWN = "ACDL_UNKNOWN";
    /**
     * COMPLETED_BOTH and COMPLETED_SIDE differ in scope: both sides versus the side being
     * reported.
     */
    public final static String ACDL_COMPLETED_BOTH = "ACDL_COMPLETED_BOTH";
    public final static String ACDL_COMPLETED_SIDE = "ACDL_COMPLETED_SIDE";
    public final static String ACDL_IN_PROGRESS = "ACDL_IN_PROGRESS";
    public final static String ACDL_FAILED = "ACDL_FAILED";
    /**
     * Two ACDL keys explain why the download cannot run: mismatched flash images, and N mode BPA.
     * The N mode phrase repeats the text of ACDL_N_MODE.
     */
    public final static String ACDL_BPC_MISMATCH = "ACDL_BPC_MISMATCH";
    public final static String ACDL_CANNOT_RUN = "ACDL_CANNOT_RUN";
    /**
     * PENDING means a power cycle is needed. NOT_RUN means the download is neither pending nor
     * started.
     */
    public final static String ACDL_PENDING = "ACDL_PENDING";
    public final static String ACDL_NOT_RUN = "ACDL_NOT_RUN";
    
    // The keyed message fragments for FRU client status are labeled differently to show their origin:
    public final static String FRU_UPDATE_NOT_REQUIRED = "FRU_UPDATE_NOT_REQUIRED";
    /**
     * The FRU keys cover the update life cycle from not required through required, in progress and
     * pending to complete or failed. A failed redundancy check is reported separately from a
     * failed update.
     */
    public final static String FRU_UPDATE_REQUIRED = "FRU_UPDATE_REQUIRED";
    public final static String FRU_UPDATE_IN_PROGRESS = "FRU_UPDATE_IN_PROGRESS";
    public final static String FRU_UPDATE_PENDING = "FRU_UPDATE_PENDING";
    /**
     * FRU_REDUNDANCY_FAILED is the one FRU key whose text does not begin with "Update".
     */
    public final static String FRU_REDUNDANCY_FAILED = "FRU_REDUNDANCY_FAILED";
    public final static String FRU_UPDATE_COMPLETE = "FRU_UPDATE_COMPLETE";
    public final static String FRU_UPDATE_FAILED = "FRU_UPDATE_FAILED";
    
    /**
     * This label is the text for the license agreement link or button.
     */
    public final static String LIC_VIEW_LICENSE_AGREEMENT = "LIC_VIEW_LICENSE_AGREEMENT";
    
    /**
     * The two button labels at the end of the table close with a space before "}", which has no
     * effect on the stored text.
     */
    public final static String SWITCH_TO_RELEASE_UPGRADE_BUTTON = "SWITCH_TO_RELEASE_UPGRADE_BUTTON";
    /**
     * CONTINUE_WITH_UPDATE_BUTTON pairs with SWITCH_TO_RELEASE_UPGRADE_BUTTON, giving the choice
     * between switching and carrying on.
     */
    public final static String CONTINUE_WITH_UPDATE_BUTTON = "CONTINUE_WITH_UPDATE_BUTTON"; 
    
    
    // Start of the list of strings to be used in the component's dialogs
    static final Object[][] _contents = {
      
      // Common to many types of windows:
      {AFFIRMATIVE_TEXT, "yes"}, 
      {NEGATIVE_TEXT, "no"}, 
      {NOT_APPLICABLE_TEXT, "NA"},
      {NONE_TEXT, "None"},
      {ENABLED_TEXT, "Enabled"},
      {DISABLED_TEXT, "Disabled"},
    
      // Dialog window "titles" in the appropriate language:
      {CHANGE_INT_CODE_TITLE, "Change Licensed Internal Code"},
      {WIZARD_TITLE, "Change Licensed Internal Code Wizard"},
      {SYSTEM_INFORMATION_TITLE, "System Information"},	
      {FLASH_SIDE_SELECTION_TITLE, "Flash Side Selection"},	
      {NONDISRUPT_FIRMWARE_TITLE, "Nondisruptive Firmware Update"},
      {MES_UPGRADE_TITLE, "Upgrade Licensed Internal Code"},
      {READINESS_CHECK_TITLE, "Readiness Check"},
      
      // Message keys for various messages:
      {READINESS_CHECK_MESSAGE, "Please wait while readiness check is performed."},
      {PLEASE_WAIT, "Please wait."},
      {PLEASE_WAIT_GATHERING_INFO, "Please wait while information is gathered."},
      
      // Text to label the buttons for sources of updates:
      {WEB_SITE_TEXT, "IBM service web site"},
      {SUPPORT_SYSTEM_TEXT, "IBM support system"},
      {DVD_DRIVE_TEXT, "DVD drive"},
      {FTP_SITE_TEXT, "FTP site"},
      {HARD_DRIVE_TEXT, "Hard drive"},
      {NO_REPOS_TEXT, "None"},
      
      // Text for columns in the tables:
      {MANAGED_SYSTEM, "Managed System"},
      {POWER_SUBSYSTEM, "Power Subsystem"},
      
      // Text associated with indicating disruptiveness of updating:
      {COMBINED_CONCURRENCY_STATUS_ALL_CONCURRENT, "All updates are concurrent."},
      {COMBINED_CONCURRENCY_STATUS_SOME_CONCURRENT, "Some updates are concurrent."},
      {COMBINED_CONCURRENCY_STATUS_ALL_DISRUPTIVE, "All updates are disruptive."},
      {COMBINED_CONCURRENCY_STATUS_NO_TARGETS_SELECTED, "There are no targets selected for updating."},
      {TARGET_CONCURRENCY_STATUS_ALL_CONCURRENT, "All can be concurrently activated."},
      {TARGET_CONCURRENCY_STATUS_SOME_CONCURRENT, "Some can be concurrently activated."},
      {TARGET_CONCURRENCY_STATUS_ALL_DISRUPTIVE, "All must be disruptively activated."},
      {TARGET_CONCURRENCY_STATUS_NO_UPDATES, "No updates available from source."},
      {TARGET_CONCURRENCY_STATUS_UNABLE_TO_QUERY, "Unable to query target."},
      
      // Strings describing selected install type:
      {SELECTED_INSTALL_TYPE_CONCURRENT, "Concurrent install and activate."},
      {SELECTED_INSTALL_TYPE_DEFERRED, "Concurrent install only, with deferred disruptive activate."},
      {SELECTED_INSTALL_TYPE_DISRUPTIVE, "Disruptive install and activate."},
      {SELECTED_INSTALL_TYPE_HMC_DISRUPTIVE, "Disruptive install and activate - Power off automatically, if necessary."},
      {SELECTED_INSTALL_TYPE_USER_DISRUPTIVE, "Disruptive install and activate - Delay power off with confirmation."},
      
      // Strings describing I/O impact:
      {IO_IMPACT_TAKE_OFFLINE, "Take specified I/O offline."},
      {IO_IMPACT_CONCURRENT, "All updates are concurrent."},
      {IO_IMPACT_NONE_SELECTED, "There are no devices selected for updating."},
            
      // Strings appearing on the final page of the wizard for standard updating:
      {CONFIRM_INSTALL_TYPE_CONCURRENT, "You are about to start concurrent install and activate."},
      {CONFIRM_INSTALL_TYPE_DEFERRED, 
          "You are about to start concurrent install with deferred disruptive activate.  " + 
          "Click Finish, and wait for the install operation to end.  To complete the deferred activation, " + 
          "use the Change Licensed Internal Code advanced feature option \"Disruptive activate\" on each of the targeted systems."},
      {CONFIRM_INSTALL_TYPE_DISRUPTIVE_RED, "<html><font color=red><B>Attention: You are about to start disruptive install and activate.</B></font></html>"},
      {CONFIRM_INSTALL_TYPE_DISRUPTIVE, "Attention: You are about to start disruptive install and activate."},
      {CONFIRM_NO_CHANGES_SELECTED, "No updates were selected to be installed."},
      {CONFIRM_NO_APPLICABLE_CHANGES, "There are no managed system, power, or I/O updates available.  Targets are up-to-date."},
      
      // Strings appearing on the final page of the wizards for advanced updating:
      {CONFIRM_ADV_RETRIEVE_CONCURRENT_CHANGES, "You are about to start retrieve of managed system and/or power LIC changes. " + 
        "The updates you are retrieving can be installed and activated concurrently."},
      {CONFIRM_ADV_RETRIEVE_CHANGES, "You are about to start retrieve of managed system and/or power LIC changes."},
      {CONFIRM_ADV_RETRIEVE_NO_APPLICABLE, "There are no changes to retrieve."},
      {CONFIRM_ADV_INSTALL_CONCURRENT, "You are about to start concurrent install and activate."},
      {CONFIRM_ADV_INSTALL_DEFERRED, 
          "You are about to start concurrent install with deferred disruptive activate.  " + 
          "Click OK, and wait for the install operation to end.  To complete the deferred activation, " + 
          "use the Change Licensed Internal Code advanced feature option \"Disruptive activate\" on each of the targeted systems."},
      {CONFIRM_ADV_INSTALL_DISRUPTIVE, "Attention: You are about to start disruptive install and activate."},
      {CONFIRM_ADV_INSTALL_DISRUPTIVE_RED, "<html><font color=red><B>Attention: You are about to start disruptive install and activate.</B></font></html>"},
      {CONFIRM_ADV_INSTALL_DISRUPTIVE_LIC_DISABLED, 
          "Attention: You are about to start disruptive install and activate because concurrent LIC updating is disabled."},
      {CONFIRM_ADV_INSTALL_DISRUPTIVE_LIC_DISABLED_RED, 
          "<html><font color=red><B>Attention: You are about to start disruptive install and activate because concurrent LIC updating is disabled.</B></font></html>"},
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
      
      // Strings appearing in progress panel:
      {PROGRESS_PANEL_STARTING_OPERATION, "Starting operation."},
      {PROGRESS_PANEL_RETRIEVING_UPDATES, "Retrieving updates."},
      {PROGRESS_PANEL_TARGET_DESELECTED, "The target was deselected for updating."},
      {PROGRESS_PANEL_TARGET_UP_TO_DATE, "The target is up-to-date."},
      {PROGRESS_PANEL_CANNOT_UPDATE, "The managed object does not support the updating scheme."},
      {PROGRESS_PANEL_ERROR_PROCESSING, "Error during processing of target."},
      
      {STANDARD_TARGETING, "Standard targeting"},
      
      // The placeholder holds the level information
      {COVER_LETTER_READ_OKAY, "Fix information for level {0} follows:  \n\n"},
      {COVER_LETTER_READ_FAILURE, "No fix information is available for level {0}\n"},

      {VTERM_MESSAGE, "NOTICE: During activation of the new firmware level, all VTERM windows will be closed."},
      {HANDSOFF_MESSAGE, "NOTICE: Do not perform any configuration or management operations on the managed system while Licensed Internal Code is being updated."},

      // Power subsystem names:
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
      
      // Descriptions for ACDL status are labeled differently to show their origin.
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
      
      // FRU Client update status is labeled differently to show their origin.
      {FRU_UPDATE_NOT_REQUIRED, "Update is not required"},
      {FRU_UPDATE_REQUIRED, "Update is required"},
      {FRU_UPDATE_IN_PROGRESS, "Update is in progress"},
      {FRU_UPDATE_PENDING, "Update is pending"},
      {FRU_REDUNDANCY_FAILED, "Redundancy check failed"},
      {FRU_UPDATE_COMPLETE, "Update complete"},
      {FRU_UPDATE_FAILED, "Update failed"},
      
      {LIC_VIEW_LICENSE_AGREEMENT, "View license agreement"},
      
      {SWITCH_TO_RELEASE_UPGRADE_BUTTON, "Run Release Upgrade Now" },
      {CONTINUE_WITH_UPDATE_BUTTON, "Continue with Update" },
      
    };
    // End of the list of strings to be used in the component's dialogs.
    
    
    private static ResourceBundle _myResourceBundle = null;


    /**
     * Implementation of the abstract method for getting the resource bundle contents.
     * @return the contents of the bundle
     */
    public Object[][] getContents(){
        // Every call returns the same static array, so all instances share one table. The
        // ListResourceBundle base class reads the array when it builds its key lookup. Every key
        // and value in the array must be non-null, or that build throws NullPointerException. The
        // order of the entries does not affect lookup.
        return _contents;
    }


	/**
	 * Get the fully qualified name of the bundle (the package name, a dot and then the bundle name)
	 * @return the bundle name
	 */
	public static String getName() {
		// Static, so the bundle name is available without creating an instance. It returns the
		// hand-written myName, which must be edited if the class is renamed or moved to another
		// package.
		return myName;
	}

}
