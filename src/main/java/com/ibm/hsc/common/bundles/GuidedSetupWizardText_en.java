/*
 * Supplies the English texts for the guided setup wizard as a ListResourceBundle. Each public
 * String constant is a lookup key whose value is the constant's own name, and _contents pairs each
 * key with its display text, so a constant can be passed straight to getString on the loaded
 * bundle. getName returns the class's fully qualified name so the bundle can be loaded by name.
 */
package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class GuidedSetupWizardText_en extends ListResourceBundle 
{
    /**
     * Written as a literal, so it has to be edited by hand if the class is renamed or moved.
     */
    public static final String myName = "com.ibm.hsc.common.bundles.GuidedSetupWizardText_en";
    
    		// labels
	public static final String WIZARD_NAME = "WIZARD_NAME";
	public static final String WIZARD_CAP = "WIZARD_CAP";
	
	public static final String ERROR_BOX_LABEL = "ERROR_BOX_LABEL";
	public static final String QUESTION_BOX_LABEL = "QUESTION_BOX_LABEL";
	
	/**
	 * Each of these four values ends in a newline, so any text a caller appends after one of them
	 * starts on its own line.
	 */
	public static final String WELCOME_TEXT = "WELCOME_TEXT";
	public static final String SUMMARY_TEXT = "SUMMARY_TEXT";
	public static final String STATUS_TEXT = "STATUS_TEXT";
	public static final String STATUS_WAIT_TEXT = "STATUS_WAIT_TEXT";
	
	public static final String CLOSE = "CLOSE";
	
	public static final String WELCOME_PANEL_TITLE_EXT = "WELCOME_PANEL_TITLE_EXT";
	public static final String SUMMARY_PANEL_TITLE_EXT = "SUMMARY_PANEL_TITLE_EXT";
	public static final String STATUS_PANEL_TITLE_EXT = "STATUS_PANEL_TITLE_EXT";
	
	public static final String COMMIT_PENDING = "COMMIT_PENDING";
	public static final String COMMIT_SUCCESS = "COMMIT_SUCCESS";
	public static final String COMMIT_FAILURE = "COMMIT_FAILURE";
	
	public static final String INFO_BOX_LABEL = "INFO_BOX_LABEL";

	/**
	 * Both messages carry their line breaks only as <br> tags inside an <html> wrapper. Their
	 * layout therefore depends on a display that renders HTML; shown as plain text, the tags would
	 * appear literally.
	 */
	public static final String DISABLED_PW_CHANGED = "DISABLED_PW_CHANGED";
	public static final String DISABLED_REMOTE_ENABLED = "DISABLED_REMOTE_ENABLED";

    /**
     * ListResourceBundle reads these pairs when it first builds its lookup. A null key or value
     * there causes a NullPointerException. A key missing here, and from any parent, makes
     * getString throw MissingResourceException.
     */
    static final Object[][] _contents = {
		{WIZARD_NAME, "Launch Guided Setup Wizard"},
		{WIZARD_CAP, "Step through setting up your HMC users, passwords, connectivity, call-home, and more"},
		{ERROR_BOX_LABEL, "Error"},
		{QUESTION_BOX_LABEL, "Question"},
		{WELCOME_TEXT, "This wizard helps you set up your new system and the HMC. "
			+ "To successfully set up your system and HMC, complete all the tasks in the order they are presented. "
			+ "After you complete this wizard, you can use the properties for an object to make changes.\n"},
		{SUMMARY_TEXT, "Congratulations! You have completed the Guided Setup Wizard. Click Finish to configure the following:\n"},
		{STATUS_TEXT, "Below is the final status of your configuration changes:\n"},
		{STATUS_WAIT_TEXT, "Please wait while the following configuration tasks are being run:\n"},
		
		{CLOSE, "Close"},
		
		{WELCOME_PANEL_TITLE_EXT, "Welcome"},
		{SUMMARY_PANEL_TITLE_EXT, "Summary"},
		{STATUS_PANEL_TITLE_EXT, "Status"},
		{COMMIT_PENDING, "Pending"},
		{COMMIT_SUCCESS, "Successful"},
		{COMMIT_FAILURE, "Failed"},
		
		{INFO_BOX_LABEL, "Information"},
		
        {DISABLED_PW_CHANGED, 
        	"<html>The Guided Setup Wizard is being disabled since the password for hscroot has<br>" +
        	"been changed through some other means. The Guided Setup Wizard can still<br>" +
        	"be invoked from the main HMC user interface if desired.</html>"},
		
        {DISABLED_REMOTE_ENABLED, 
        	"<html>The Guided Setup Wizard is being disabled since the ability to login the HMC<br>" +
        	"from a remote browser has been enabled. The Guided Setup Wizard can still<br>" +
        	"be invoked from the main HMC user interface if desired.</html>"},
    };
    
    private static ResourceBundle _myResourceBundle = null;
    
    /**
     * Returns the shared static array itself, not a copy, so every instance reads the same rows.
     */
    public Object[][] getContents()
    {
        return _contents;
    }
    
    /**
     * Static, so a caller can get the base name for ResourceBundle.getBundle without creating an
     * instance.
     */
    public static String getName() {
        return myName;
    }


}
