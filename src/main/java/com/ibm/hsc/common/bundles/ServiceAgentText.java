package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * The default strings for the service agent strings are defined in this class.
 */
public class ServiceAgentText extends ListResourceBundle  {
  // Text Resource Bundle class file
  // Components: Common
  // File Name: ServiceAgentText.java
  
  public static final String myName =
    "com.ibm.hsc.common.bundles.ServiceAgentText";
  
  /**
   * The key in the resource bundle for the String used by Service Agent as
   * the description/help text on the authorize users panel
   */
  public static final String TASK_DESCRIPTION = "TASK_DESCRIPTION";
  
  /**
   * The key in the resource bundle for the String used by Service Agent as
   * the Service Agent Users dialog title extension
   */
  public static final String AUTH_TITLE_BAR_EXT = "AUTH_TITLE_BAR_EXT";
  
  /**
   * The key in the resource bundle for the String used by Service Agent as
   * the Notification of Problem Events dialog title extension
   */
  public static final String NOTIFY_TITLE_BAR_EXT = "NOTIFY_TITLE_BAR_EXT";
  
  /**
   * The key in the resource bundle for the String used by Service Agent as the
   * Electronic Service Agent User information panel temporary passive title bar
   * when an internal error occurs while saving Electronic Service Agent
   * User settings
   */
  public static final String INTERNAL_ERROR_TITLE = "INTERNAL_ERROR_TITLE";
  
  /**
   * The key in the resource bundle for the String used by Service Agent as the
   * Electronic Service Agent notification panel when generating event
   * notification has been set to only call-home
   */
  public static final String ONLY_NOTIFY_OF_CALL_HOME_EVENTS
      = "ONLY_NOTIFY_OF_CALL_HOME_EVENTS";
  
  /**
   * The key in the resource bundle for the String used by Service Agent as the
   * Electronic Service Agent notification panel when generating event
   * notification has been set to all types of problem events
   */
  public static final String NOTIFY_OF_ALL_CALL_HOME_EVENTS
      = "NOTIFY_OF_ALL_CALL_HOME_EVENTS";
  
  /**
   * The key in the resource bundle for the String used by Service Agent as the
   * Electronic Service Agent notification panel when the input to the port
   * field is not a whole number
   */
  public static final String PORT_NOT_INTEGER = "PORT_NOT_INTEGER";
  
  /**
   * The key in the resource bundle for the String used by Service Agent as the
   * Electronic Service Agent notification panel as the title for the
   * message stating what will happen to Service Agent settings if OK is
   * selected
   */
  public static final String INFO_TITLE = "INFO_TITLE";
  
  /**
   * The key in the resource bundle for the String used by Service Agent as the
   * Electronic Service Agent notification panel when an IBM ID
   * is going to be changed
   */
  public static final String ID1_CHANGE = "ID1_CHANGE";
  
  
  /**
   * The key in the resource bundle for the String used by Service Agent as the
   * Electronic Service Agent notification panel when an IBM ID
   * is going to be set (either a new one or added when no other IDs have
   * been set)
   */
  public static final String ID1_SET = "ID1_SET";
  
  
  /**
   * The key in the resource bundle for the String used by Service Agent as the
   * Electronic Service Agent notification panel when a second IBM ID
   * is going to be changed
   */
  public static final String ID2_CHANGE = "ID2_CHANGE";
  
  
  /**
   * The key in the resource bundle for the String used by Service Agent as the
   * Electronic Service Agent notification panel when a second IBM ID
   * is going to be set (either a new one or added when no other IDs have
   * been set)
   */
  public static final String ID2_SET = "ID2_SET";
  
  /**
   * The key in the resource bundle for the String used by Service Agent as the
   * Electronic Service Agent notification panel when an IBM ID and second
   * IBM ID are both going to be set 
   */
  public static final String ID1_AND_ID2_SET = "ID1_AND_ID2_SET";
  
  /**
   * The key in the resource bundle for the String used by Service Agent as the
   * Electronic Service Agent notification panel when the SMTP server host name
   * is going to be set 
   */
  public static final String SMTP_SERVER_HOST_NAME_SET
      = "SMTP_SERVER_HOST_NAME_SET";
  
  /**
   * The key in the resource bundle for the String used by Service Agent as the
   * Electronic Service Agent notification panel when the SMTP server host name
   * is going to be removed
   */
  public static final String SMTP_SERVER_HOST_NAME_REMOVE
      = "SMTP_SERVER_HOST_NAME_REMOVE";
  
  /**
   * The key in the resource bundle for the String used by Service Agent as the
   * Electronic Service Agent notification panel when the SMTP server host name
   * is going to be changed (not going to be removed since an SMTP server host
   * name was already set)
   */
  public static final String SMTP_SERVER_HOST_NAME_CHANGE
      = "SMTP_SERVER_HOST_NAME_CHANGE";
  
  /**
   * The key in the resource bundle for the String used by Service Agent as the
   * Electronic Service Agent notification panel when the SMTP server port is
   * going to be set
   */
  public static final String SMTP_SERVER_PORT_SET
      = "SMTP_SERVER_PORT_SET";
  
  /**
   * The key in the resource bundle for the String used by Service Agent as the
   * Electronic Service Agent notification panel when the SMTP server port is
   * going to be changed (not going to be removed since an SMTP server port
   * number was already set) 
   */
  public static final String SMTP_SERVER_PORT_CHANGE
      = "SMTP_SERVER_PORT_CHANGE";
  
  /**
   * The key in the resource bundle for the String used by Service Agent as the
   * Electronic Service Agent notification panel when an e-mail address's
   * notify criteria is going to be changed to receive only call-home problem
   * event notifications
   */
  public static final String EMAIL_NOTIFICATION_CHANGE_TO_ONLY_CALL_HOMES
      = "EMAIL_NOTIFICATION_CHANGE_TO_ONLY_CALL_HOMES";
  
  /**
   * The key in the resource bundle for the String used by Service Agent as the
   * Electronic Service Agent notification panel when an e-mail address's
   * notify criteria is going to be changed from to receive notifications only
   * from call-home problem events to receive notifications of all problem event
   * types 
   */
  public static final String EMAIL_NOTIFICATION_CHANGE_TO_ALL
      = "EMAIL_NOTIFICATION_CHANGE_TO_ALL";
  
  /**
   * The key in the resource bundle for the String used by Service Agent as the
   * Electronic Service Agent notification panel when an e-mail address is going
   * to be added to receive e-mails for only call-home problem events 
   */
  public static final String NEW_EMAIL_ADDR_ONLY_CALL_HOMES
      = "NEW_EMAIL_ADDR_ONLY_CALL_HOMES";
  
  /**
   * The key in the resource bundle for the String used by Service Agent as the
   * Electronic Service Agent notification panel when an e-mail address is going
   * to be added to receive e-mails for all problem event types 
   */
  public static final String NEW_EMAIL_ADDR_ALL = "NEW_EMAIL_ADDR_ALL";
  
  /**
   * The key in the resource bundle for the String used by Service Agent as the
   * Electronic Service Agent notification panel when an e-mail address is
   * going to be deleted 
   */
  public static final String DELETE_EMAIL_ADDR = "DELETE_EMAIL_ADDR";

  /**
   * Returns the contents of this ListResourceBundle
   *
   * @return The contents array containing all the strings
   */
  public Object[][] getContents() {
    // The same array instance is returned on every call, so its rows are shared with every caller;
    // ListResourceBundle reads this array once when the bundle is first looked up and copies the
    // pairs into its own lookup table, so changing the array after that point has no effect on
    // strings already served. Each row must be a two-element pair of a String key followed by its
    // value, and ListResourceBundle rejects a row whose key or value is null when it builds that
    // table. If the same key appears in two rows, the later row wins and the earlier text is never
    // seen. Keys must match the constants declared above exactly, including case, because lookups
    // compare whole strings.
    return _contents;
  }

  /**
   * Returns the complete name of this ListResourceBundle
   *
   * @return name of ListResourceBundle
   */
  public static String getName() {
    return "com.ibm.hsc.common.bundles.ServiceAgentText";
  }

  /**
   * List of keys and contents for the Service Agent resource bundle
   */
  static final Object[][] _contents = {
      {
        TASK_DESCRIPTION,
        "Authorize users to use Electronic Service Agent and configure " +
            "notification of problem events"
      },
      {
        AUTH_TITLE_BAR_EXT,
        "Authorize Users for Electronic Service Agent" 
      },
      
      {
        NOTIFY_TITLE_BAR_EXT,
        "Notification of Problem Events"
      },
      
      {
        INTERNAL_ERROR_TITLE,
        "Internal Error"
      },
      
      {
        ONLY_NOTIFY_OF_CALL_HOME_EVENTS,
        "Call-home"
      },
      
      {
        NOTIFY_OF_ALL_CALL_HOME_EVENTS,
        "All"
      },
      
      {
        PORT_NOT_INTEGER,
        "The port specified is not a whole number."
      },

      {
        INFO_TITLE,
        "Information"
      },
      
      {
        ID1_CHANGE,
        "The IBM ID {0} will be changed to {1}."
      },        

      {
        ID1_SET,
        "The IBM ID {0} will be added."
      },
      
      {
        ID2_CHANGE,
        "The optional second IBM ID {0} will be changed to {1}."
      },        

      {
        ID2_SET,
        "The optional second IBM ID {0} will be added."
      },
        
      {
        ID1_AND_ID2_SET,
        "The IBM ID {0} and optional second IBM ID {1} will be added."
      },
      
      {
        SMTP_SERVER_HOST_NAME_SET,
        "The SMTP server host name {0} will be added."
      },      

      {
        SMTP_SERVER_HOST_NAME_REMOVE,
        "The SMTP server host name {0} will be removed."
      },

      {
        SMTP_SERVER_HOST_NAME_CHANGE,
        "The SMTP server host name {0} will be changed to {1}."
      },      

      {
        SMTP_SERVER_PORT_SET,
        "The SMTP server port {0} will be added."
      },      

      {
        SMTP_SERVER_PORT_CHANGE,
        "The SMTP server port {0} will be changed to {1}."
      },

      {
        EMAIL_NOTIFICATION_CHANGE_TO_ONLY_CALL_HOMES,
        "The e-mail address {0} will be changed to only be notified " +
            "for call-home problem events."
      },
      
      {
        EMAIL_NOTIFICATION_CHANGE_TO_ALL,
        "The e-mail address {0} will be changed to be notified for " +
          "all problem events."
      },
      
      {
        NEW_EMAIL_ADDR_ONLY_CALL_HOMES,
        "The e-mail address {0} will be added and set to be notified for " +
          "call-home problem events."
      },
      
      {
        NEW_EMAIL_ADDR_ALL,
        "The e-mail address {0} will be added and set to be notified for " +
          "all problem events."
      },
      
      {
        DELETE_EMAIL_ADDR,
        "The e-mail address {0} will be removed."
      }
      
  };

  /**
   * Storage for the resource bundle
   */
  private static ResourceBundle _myResourceBundle = null;
}
