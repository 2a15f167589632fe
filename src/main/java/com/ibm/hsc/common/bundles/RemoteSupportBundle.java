/*
 * Holds the English titles and descriptions for the remote support tasks as a ListResourceBundle
 * keyed by public string constants. Callers name an entry through a constant such as
 * REMOTE_OUTBOUND, and the inherited ResourceBundle lookup finds it in the table that getContents
 * returns. getName gives the bundle's class name without an instance. As the bundle with the plain
 * base name, it is the root candidate ResourceBundle.getBundle uses when no locale-specific class
 * matches.
 */
package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * A class for the translatable message strings.
 */
public class RemoteSupportBundle extends ListResourceBundle {

    /**
     * The name of this Resource Bundle
     */
    public static final String myName = "com.ibm.hsc.common.bundles.RemoteSupportBundle";
    
    /**
     * Each key constant's value is its own name, so a lookup through the constant hits the table
     * row built from that same constant. A misspelt constant fails to compile, whereas a misspelt
     * literal only fails at lookup with MissingResourceException.
     */
    public static final String REMOTE_SUPPORT                   = "REMOTE_SUPPORT";
    /**
     * The value breaks its lines with \n and puts a blank line between its two paragraphs, so
     * whatever displays it gets those breaks as written.
     */
    public static final String REMOTE_PANEL_TEXT                 = "REMOTE_PANEL_TEXT";
    public static final String REMOTE_CUST_INFO                 = "REMOTE_CUST_INFO";
    /**
     * Each _CAP key pairs with the key without the suffix: the plain key holds a task title such
     * as "Manage Customer Information", and the _CAP key holds a one-sentence description of that
     * task.
     */
    public static final String REMOTE_CUST_INFO_CAP                 = "REMOTE_CUST_INFO_CAP";
    public static final String REMOTE_OUTBOUND                   = "REMOTE_OUTBOUND";
    public static final String REMOTE_OUTBOUND_CAP                   = "REMOTE_OUTBOUND_CAP";
    public static final String REMOTE_INBOUND                 = "REMOTE_INBOUND";
    public static final String REMOTE_INBOUND_CAP                 = "REMOTE_INBOUND_CAP";
    public static final String REMOTE_REQ_TASK                 = "REMOTE_REQ_TASK";
    public static final String REMOTE_REQ_TASK_CAP                 = "REMOTE_REQ_TASK_CAP";
    public static final String REMOTE_CONN_TASK                 = "REMOTE_CONN_TASK";
    public static final String REMOTE_CONN_TASK_CAP                 = "REMOTE_CONN_TASK_CAP";
    
    public static final String RSF_SERVICE_SETTINGS            = "RSF_SERVICE_SETTINGS";
    public static final String RSF_SERVICE_SETTINGS_CAP        = "RSF_SERVICE_SETTINGS_CAP";

    /**
     * Short state labels, "Enabled" and "Disabled", rather than task titles.
     */
    public static final String STATUS_ENABLED = "STATUS_ENABLED"; //$NON-NLS-1$
    public static final String STATUS_DISABLED = "STATUS_DISABLED"; //$NON-NLS-1$
    
    /**
     * The keys and values for the hardware management console messages.
     */
    static final Object[][] _contents = {
      { REMOTE_SUPPORT, "Remote Support" },
{REMOTE_PANEL_TEXT, "Remote support includes setting up connectivity between the system\n" +
"and its service provider.  The customer information is used to\n" +
"identify the system and its administrators to the service provider.\n\n" +
"These tasks also set up connectivity between the service provider\n" +
"and the system.  Active remote support requests and remote\n" +
"connections may be viewed and managed."},
      { REMOTE_CUST_INFO, "Manage Customer Information" },
      { REMOTE_CUST_INFO_CAP, "View and change administrator, system, and account information" },
      { REMOTE_OUTBOUND, "Manage Outbound Connectivity" },
      { REMOTE_OUTBOUND_CAP, "Configure call-home connections between the HMC and your service provider" },
      { REMOTE_INBOUND, "Manage Inbound Connectivity" },
      { REMOTE_INBOUND_CAP, "Initiate temporary access to the HMC or managed systems for your service provider" },
      { REMOTE_REQ_TASK, "Manage Remote Support Requests" },
      { REMOTE_REQ_TASK_CAP, "View or cancel call-home requests submitted by this HMC" },
      { REMOTE_CONN_TASK, "Manage Remote Connections" },
      { REMOTE_CONN_TASK_CAP, "View, prioritize, hold, or cancel call-home connections" },
      
      { RSF_SERVICE_SETTINGS, "Manage Systems Call-Home" },
      { RSF_SERVICE_SETTINGS_CAP, "Control whether call-home requests may be created for the HMC or a managed system" },
      
	{ STATUS_ENABLED, "Enabled"},
	{ STATUS_DISABLED, "Disabled"},

    };

    private static ResourceBundle _myResourceBundle = null;

    /**
     * This method returns the key,value pairs.
     */
    public Object[][] getContents() {
        // Returns the shared static array itself, not a copy. Every constant above needs a row
        // here, or getString with it throws MissingResourceException.
        return _contents;
    }

    /**
     * This method returns myName.
     */
    public static String getName() {
        // The returned string is kept equal to the class's fully qualified name only by hand.
        return myName;
    }

}
