/*
 * Supplies the English display text for the licensed internal code survey and update tasks as a
 * ListResourceBundle. Each public String constant is a lookup key whose value is its own name, and
 * _contents pairs every constant with its text. ResourceBundle calls getContents when the first
 * key is requested and builds its lookup table from the returned rows; after that,
 * getString(constant) returns the text. Texts containing {0} are MessageFormat patterns for a
 * caller to fill in, and the rest are used as they stand.
 */
package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * No constructor is declared, so Java supplies the public no-argument constructor that
 * ResourceBundle.getBundle needs to instantiate a class-based bundle. Adding only a constructor
 * with parameters would stop getBundle from loading the class.
 */
public class UcodeBundle extends ListResourceBundle
{
    /**
     * Matches the fully-qualified class name, which is the base name ResourceBundle.getBundle
     * resolves to load this class. If the class is moved or renamed, this string has to change
     * too, or a lookup through it ends in MissingResourceException.
     */
    public static final String  myName = "com.ibm.hsc.common.bundles.UcodeBundle";

    /**
     * Each key constant holds its own name as its value, and the rows in _contents refer to the
     * constants rather than to literals. Changing a value here therefore changes the key
     * consistently within this class, but any code that looks the key up by its literal string
     * would stop matching.
     */
    public static final String APPLY_WAIT ="APPLY_WAIT";
    /**
     * Like APPLY_WAIT, every status message from here through UPDATES_COMPLETE ends in a newline,
     * so several appended one after another fall on separate lines. Those with {0} take one
     * argument: SURVEY_STARTED formatted with "frame1" gives "Survey started for frame1 \n".
     */
    public static final String SURVEY_IN_PROGRESS ="SURVEY_IN_PROGRESS";
    public static final String SURVEY_STARTED ="SURVEY_STARTED";
    public static final String SURVEY_FAILED ="SURVEY_FAILED";
    public static final String SURVEYS_FINISHED ="SURVEYS_FINISHED";
    public static final String SURVEY_COMPLETED ="SURVEY_COMPLETED";
    public static final String SURVEY_ERROR ="SURVEY_ERROR";
    public static final String UPDATE_APPLY ="UPDATE_APPLY";
    public static final String UPDATE_OK ="UPDATE_OK";
    public static final String UPDATE_FAIL ="UPDATE_FAIL";
    public static final String UPDATE_FAIL_END ="UPDATE_FAIL_END";
    public static final String UPDATES_COMPLETE ="UPDATES_COMPLETE";
    /**
     * The SUGGEST_ and IMPACT_ texts are one- or two-word labels with no placeholders or newlines,
     * so they can be shown as they are without passing through MessageFormat.
     */
    public static final String SUGGEST_UPDATE = "SUGGEST_UPDATE";
    public static final String SUGGEST_BACKLEVEL = "SUGGEST_BACKLEVEL";
    public static final String SUGGEST_NONE = "SUGGEST_NONE";
    public static final String SUGGEST_INVALID = "SUGGEST_INVALID";
    public static final String IMPACT_NONE = "IMPACT_NONE";
    public static final String IMPACT_REBOOT = "IMPACT_REBOOT";
    public static final String IMPACT_OFFLINE = "IMPACT_OFFLINE";
    public static final String CANNOT_MANAGE = "CANNOT_MANAGE";
    public static final String CANNOT_DETERMINE = "CANNOT_DETERMINE";
    public static final String NOT_SERVICE_PARTITION = "NOT_SERVICE_PARTITION";
    public static final String RESOURCE_VALUE = "RESOURCE_VALUE";
    public static final String SERVICE_SITE = "SERVICE_SITE";
    public static final String CDROM_SITE = "CDROM_SITE";
    /**
     * This is the only site label that ends in a colon and a space, so text appended straight
     * after it reads as a label followed by its value.
     */
    public static final String REMOTE_FTP_SITE = "REMOTE_FTP_SITE";
    public static final String MTMS_VALUE = "MTMS_VALUE";
    public static final String MACHINE_VALUE = "MACHINE_VALUE";
    public static final String SUGGESTED_VALUE = "SUGGESTED_VALUE";
    public static final String UCODE_UPDATES = "UCODE_UPDATES";
    /**
     * Concatenated literals form one constant string. The names in escaped quotes repeat the
     * values of LIC_CHANGE_INTERNAL, LIC_MES_UPGRADE and LIC_READINESS_CHECK word for word, so
     * editing one of those labels without editing this text leaves the panel naming an option that
     * no longer reads the same.
     */
    public static final String UCODE_PANEL_TEXT = "UCODE_PANEL_TEXT";
    /**
     * Likewise, the quoted "Change Internal Code" repeats the MMLIC_CHANGE_INTERNAL value. Each
     * line break is followed by a space, which begins the next line of the text.
     */
    public static final String UCODE_MM_PANEL_TEXT = "UCODE_MM_PANEL_TEXT";
    public static final String RESOURCE_MACHINE = "RESOURCE_MACHINE";
    public static final String RESOURCE_BPA = "RESOURCE_BPA";
    public static final String RESOURCE_SWITCH = "RESOURCE_SWITCH";
    public static final String RESOURCE_FRAME = "RESOURCE_FRAME";
    public static final String SAME_RELEASE = "SAME_RELEASE";
    public static final String UPDATE_CONFIRM = "UPDATE_CONFIRM";
    /**
     * UPDATE_CONFIRM_TITLE ends with two newlines and UPDATE_CONFIRM begins with one. Any text
     * placed between the two therefore starts a fresh paragraph, and the closing prompt starts on
     * its own line.
     */
    public static final String UPDATE_CONFIRM_TITLE = "UPDATE_CONFIRM_TITLE";
    
    public static final String UPDATE_CONFIRM_ALL = "UPDATE_CONFIRM_ALL";

	  public static final String LIC_CHANGE_INTERNAL           = "LIC_CHANGE_INTERNAL";
	  public static final String LIC_FLASH_SIDE                = "LIC_FLASH_SIDE";
	  public static final String LIC_INTERNAL_APPLY            = "LIC_INTERNAL_APPLY";
	  public static final String INFO_PANEL_TITLE              = "INFO_PANEL_TITLE";
	  public static final String LIC_MES_UPGRADE               = "LIC_MES_UPGRADE";
	  public static final String LIC_READINESS_CHECK           = "LIC_READINESS_CHECK";
	  public static final String LIC_VIEW_SYSTEM_INFO          = "LIC_VIEW_SYSTEM_INFO";
	  public static final String MMLIC_CHANGE_INTERNAL  = "MMLIC_CHANGE_INTERNAL";

    /**
     * Rows of {key, text}. ListResourceBundle needs each key to be a non-null String and each
     * value to be non-null, or the first lookup throws. Keys must also stay unique, because the
     * rows are copied into a map where a later row with a repeated key replaces the earlier one.
     * Java permits the comma after the final row.
     */
    static final Object[][] _contents =
    {
        {APPLY_WAIT, "Updating selected devices, Please wait.\n"},
        {SURVEY_IN_PROGRESS, "Survey of requested system(s) is in progress. \nPlease wait.\n"},
        {SURVEY_STARTED, "Survey started for {0} \n"},
        {SURVEY_FAILED, "Survey has failed.\n"},
        {SURVEYS_FINISHED, "Surveys are now complete.\n"},
        {SURVEY_COMPLETED, "Survey completed for {0} \n"},
        {SURVEY_ERROR, "Survey was not completed for {0}.\nCheck the Error Message Window for further information.\n"},
        {UPDATE_APPLY, "Applying Update for {0}.\n"},
        {UPDATE_OK, "Update applied successfully for {0}.\n"},
        {UPDATE_FAIL, "An update was not applied to {0}.\n"},
        {UPDATE_FAIL_END, "One or more updates were not applied.\nCheck the Error Message Window for further information.\n"},
        {UPDATES_COMPLETE, "Update process is now complete.\n"},
        {SUGGEST_UPDATE, "Update"},
        {SUGGEST_BACKLEVEL, "Backlevel"},
        {SUGGEST_NONE, "No action"},
        {SUGGEST_INVALID, "Unknown"},
        {IMPACT_NONE, "None"},
        {IMPACT_REBOOT, "Reboot"},
        {IMPACT_OFFLINE, "Take Offline"},
        {CANNOT_MANAGE, "Cannot Manage"},
        {CANNOT_DETERMINE, "Cannot Determine"},
        {NOT_SERVICE_PARTITION, "Not Service Partition"},
        {RESOURCE_VALUE, "Logical Device"},
        {SERVICE_SITE, "Service web site"},
        {CDROM_SITE, "DVD drive"},
        {REMOTE_FTP_SITE, "Remote FTP Site: "},
        {MTMS_VALUE, "MTMS"},
        {MACHINE_VALUE, "Device"},
        {SUGGESTED_VALUE, "Suggested"},
        {UCODE_UPDATES, "Licensed Internal Code Updates"},
        {UCODE_PANEL_TEXT, "To install Licensed Internal Code fixes on your managed\n" +
            " systems for a current release, click \"Change Licensed\n" +
            " Internal Code for the current release\".\n\n" +
            " To upgrade Licensed Internal Code on your managed\n" +
            " systems to a new release, click \"Upgrade Licensed Internal\n" +
            " Code to a new release\".\n\n" +
            " These tasks require access to a service repository,\n" +
            " which can be either a remote location or a DVD drive.\n\n" +
            " To determine if your managed systems are ready for Licensed\n" +
            " Internal Code tasks, click \"Check system readiness\"."},
        {UCODE_MM_PANEL_TEXT, "The Licensed Internal Code Updates selection of the Lisenced Internal Code maintenance application\n " +
              "manages the installation of licensed internal code on your managed systems. To begin\n " +
              "installing licensed internal code on your managed systems, click \"Change Internal Code\".\n\n " +
              "This application requires access to a service repository; either a\n " +
              "remote location or DVD drive.\n\n " +
              "Files will be selectively downloaded to the HMC to apply licensed internal code updates."},
        {RESOURCE_MACHINE, "Machine"},
        {RESOURCE_BPA, "Power Assembly"},
        {RESOURCE_SWITCH, "Switch Network"},
        {RESOURCE_FRAME, "Frame"},
        {SAME_RELEASE, "Same Release"},    
        {UPDATE_CONFIRM, "\nClick the Ok button to apply this update(s) or use the Cancel button to return without updating the devices."}, 
        {UPDATE_CONFIRM_TITLE, "The following is the list of device(s) selected for licensed internal code(s):\n\n"}, 
        {UPDATE_CONFIRM_ALL, "All Selected"},	
        {LIC_CHANGE_INTERNAL, "Change Licensed Internal Code for the current release"},
        {LIC_FLASH_SIDE, "Flash Side Selection (Service Only)"},
        {LIC_INTERNAL_APPLY, "Nondisruptive Internal Code Apply"},
        {INFO_PANEL_TITLE, "Licensed Internal Code Information"},
        {LIC_MES_UPGRADE, "Upgrade Licensed Internal Code to a new release"},
        {LIC_READINESS_CHECK, "Check system readiness"},
        {LIC_VIEW_SYSTEM_INFO, "View system information"},
        {MMLIC_CHANGE_INTERNAL, "Change Internal Code"},
    };
    private static ResourceBundle _myResourceBundle = null;
    
    /**
     *  Function to get bundle contents.
     */
    public Object[][] getContents()
    {
        // Hands back the shared static array itself rather than a copy. ListResourceBundle copies
        // these rows into the bundle's own lookup map the first time a key is requested from that
        // instance.
        return _contents;
    } // function getContents()
    /**
     * Static, so a caller can get the base name without an instance, for example
     * ResourceBundle.getBundle(UcodeBundle.getName()) to load the text for the default locale.
     */
    public static String getName()
    {
        return myName;
    }
}
