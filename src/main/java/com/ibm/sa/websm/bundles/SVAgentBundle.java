/*
 * Supplies the English text for the Service Agent plugin as a ListResourceBundle. getContents
 * hands the key/value table to ResourceBundle lookups, and the public String constants name each
 * key so that callers need not repeat literal strings. Task labels come in pairs: a "_MNEM" key
 * holds the display text, and a "_MNEMONIC" key holds a one-letter value for the same entry.
 */
package com.ibm.sa.websm.bundles;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class SVAgentBundle extends ListResourceBundle
{
    /**
     * The class name of this module
     */
    public static final String myName = "com.ibm.sa.websm.bundles.SVAgentBundle";

    /**
     * Defines the contents of this module
     */
    public Object[][] getContents() {
      // Returns the shared static array itself rather than a copy, so any caller that writes into
      // it changes the table for every user of this bundle.
      return _contents;
    }

    /** Constants for handling values in the resource bundle */
    // General string codes
    public static final String SA_OVERVIEW_NAME = "SA_OVERVIEW_NAME";
    public static final String SA_OVERVIEW_NAME_MNEM = "SA_OVERVIEW_NAME_MNEM";
    /**
     * Its value is the single letter "S", which occurs in the paired "Service Agent" label; the
     * other _MNEMONIC keys below also map to one character.
     */
    public static final String SA_OVERVIEW_NAME_MNEMONIC = "SA_OVERVIEW_NAME_MNEMONIC";
    public static final String SA_OVERVIEW_HEADER_TEXT = "SA_OVERVIEW_HEADER_TEXT";
    public static final String SA_PLUGIN_DESCRIPTION = "SA_PLUGIN_DESCRIPTION";
    /**
     * The text for this key carries its own "\n" breaks, including a blank line before the
     * dash-led list, so it is shown with the layout it already has.
     */
    public static final String SA_OVERVIEW_DESC = "SA_OVERVIEW_DESC";
    public static final String SA_ESERVICE_REGISTER_MNEMONIC = "SA_ESERVICE_REGISTER_MNEMONIC";
    public static final String SA_ESERVICE_REGISTER_MNEM = "SA_ESERVICE_REGISTER_MNEM";
    public static final String SA_CUSTOMER_NOTIFICATION_MNEMONIC = "SA_CUSTOMER_NOTIFICATION_MNEMONIC";
    public static final String SA_CUSTOMER_NOTIFICATION_MNEM = "SA_CUSTOMER_NOTIFICATION_MNEM";
    public static final String SA_SACM_MNEMONIC = "SA_SACM_MNEMONIC";
    public static final String SA_SACM_MNEM = "SA_SACM_MNEM";
    public static final String SA_TRANSMIT_SERVICE_INFO_MNEMONIC = "SA_TRANSMIT_SERVICE_INFO_MNEMONIC";
    public static final String SA_TRANSMIT_SERVICE_INFO_MNEM = "SA_TRANSMIT_SERVICE_INFO_MNEM";
    private static ResourceBundle _myResourceBundle = null;

    /*
     * @return the class name of this module
     */
    public static String getName( ) {
      // The result is the fully qualified name of this class, which is the form
      // ResourceBundle.getBundle expects for loading it.
      return myName;
    }

    /**
     * Each row is {key, value}, and each key is one of the constants above, so a constant's string
     * and its row must stay equal or the lookup for that key fails.
     */
    static final Object[][] _contents =
    { { SA_OVERVIEW_NAME,"Service Agent"},
      { SA_OVERVIEW_NAME_MNEM,"Service Agent"},
      { SA_OVERVIEW_NAME_MNEMONIC,"S"},
      { SA_OVERVIEW_HEADER_TEXT, "Service Agent Configuration"},
      { SA_PLUGIN_DESCRIPTION, "Manage Service Agent application and processes"},
      { SA_OVERVIEW_DESC, "The Service Agent application helps you manage hardware inventory and\n" +
                          "error information.  Use Service Agent tasks for the following:\n\n" +
                          "- Customer user ID registration with the eService web site so\n" +
                          "you can view system and HMC data\n" +
                          "- Customer notification when service events occur on the HMC or\n" +
                          "connected systems\n" +
                          "- Immediate transmission of service information to IBM\n" +
                          "- Activate Service Agent Connection Manager for POWER4 systems."},
      {SA_ESERVICE_REGISTER_MNEMONIC,"e"},
      {SA_ESERVICE_REGISTER_MNEM,"eService Registration"},
      {SA_CUSTOMER_NOTIFICATION_MNEMONIC,"C"},
      {SA_CUSTOMER_NOTIFICATION_MNEM,"Customer Notification"},
      {SA_SACM_MNEMONIC,"R"},
      {SA_SACM_MNEM,"Service Agent Connection Manager"},
      {SA_TRANSMIT_SERVICE_INFO_MNEMONIC,"T"},
      {SA_TRANSMIT_SERVICE_INFO_MNEM,"Transmit Service Information"},
    };
}
