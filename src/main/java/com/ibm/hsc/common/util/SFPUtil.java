package com.ibm.hsc.common.util;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;

/**
 * Utility class that contains common methods used throughout SFP.
 * 
 *   
 */
public class SFPUtil {

    /** The debugging trace key. */
    private static final String TRACE_MASKD = "JSFPUTLD";

    /** The function trace key. */
    private static final String TRACE_MASKF = "JSFPUTLF";

    /** The temp trace key. */
    private static final String TRACE_MASKT = "JSFPUTLT";

    /**
     * Constructs a <code>Task Message</code> to display an error message or
     * simply shows an <code>Error Panel</code> if the specified
     * <code>TaskManager</code> is null.
     * 
     * @param skey
     *            the numeric value of the message key
     * @param title
     *            the String title displayed in the window
     * @param message
     *            the String message to display in the window
     * @param taskManager
     *            the parent <code>UserTaskManager</code> of this task
     */
    public static void showSFPErrorWindowMessageModal(String skey,
            String title, String message, UserTaskManager taskManager) {

        // With no task manager there is no parent for a modal TaskMessage, so the non-modal
        // ErrorPanel is used instead.
        if (taskManager == null) {
            showSFPErrorWindowMessage(skey, title, message);
        } else {
            // message type 1: error
            TaskMessage theMessage = new TaskMessage(taskManager, "HSCS" + skey
                    + "\n" + title, message, 1, null,
                    null);

            // The first TaskMessage argument is the displayed id and the title joined by a
            // newline, for example "HSCS0001\n<title>".
            theMessage.invoke();
        }

    } // end showSFPErrorWindowMessageModal

    /**
     * Displays an Error panel that contains an icon on the left and is
     * displayed in a separate window.
     * 
     * @param skey
     *            the numeric value of the message key
     * @param title
     *            the String title displayed in the window
     * @param message
     *            the String message to display in the window
     */
    public static void showSFPErrorWindowMessage(String skey, String title,
            String message) {
        (new ErrorPanel("HSCS" + skey + "\n" + title, message)).show();
    }

    
    /**
     * Same as showSFPErrorWindowMessageModal, but ids get the "HSCP" prefix instead of "HSCS". The
     * prefix is part of the id the user sees, so callers must use the matching helper.
     */
    public static void showPlfmgtErrorWindowMessageModal(String skey,
            String title, String message, UserTaskManager taskManager) {

        // A null task manager falls back to the non-modal panel.
        if (taskManager == null) {
            showPlfmgtErrorWindowMessage(skey, title, message);
        } else {
            // message type 1: error
            TaskMessage theMessage = new TaskMessage(taskManager, "HSCP" + skey
                    + "\n" + title, message, 1, null,
                    null);

            // Type 1 marks the message as an error.
            theMessage.invoke();
        }

    } // end showPlfmgtErrorWindowMessageModal

    /**
     * Displays an Error panel that contains an icon on the left and is
     * displayed in a separate window.
     * 
     * @param skey
     *            the numeric value of the message key
     * @param title
     *            the String title displayed in the window
     * @param message
     *            the String message to display in the window
     */
    public static void showPlfmgtErrorWindowMessage(String skey, String title, 
            String message) {
        (new ErrorPanel("HSCP" + skey + "\n" + title, message)).show();
    }

    
    
    
    
    
    
    
    
    
    /**
     * Uses the "HSCI" prefix. There is no modal variant, so this always opens a separate panel.
     */
    public static void showISErrorWindowMessage(String skey, String title, 
            String message) {
        (new ErrorPanel("HSCI" + skey + "\n" + title, message)).show();
    }
    
    
    /**
     * Displays an Information message panel that contains an icon on the left
     * and is displayed in a separate window.
     * 
     * @param skey
     *            the numeric value of the message key
     * @param title
     *            the String title displayed in the window
     * @param taskManager
     *            the parent <code>UserTaskManager</code> of this task
     */
    public static void showSFPInfoWindowMessageModal(String skey, String title,
            UserTaskManager taskManager) {

        // A null task manager falls back to the non-modal InfoPanel.
        if (taskManager == null) {
            showSFPInfoWindowMessage(skey, title);
        } else {
            // The body text is the localized info title, with a fixed English default if the
            // bundle key is missing. The title argument goes into the header beside the id.
            String strTitle = HSCResourceBundleUtil.getMessage(
                    "SFPResourceBundle", "SFP_MESSAGE_INFO_TITLE",
                    "Service Focal Point Message");

            // message type 2: information
            TaskMessage theMessage = new TaskMessage(taskManager, "HSCS" + skey
                    + "\n" + title, strTitle, 2,
                    null, null);

            // Type 2 marks the message as information.
            theMessage.invoke();

        }

    }

    /**
     * Displays an Information Panel that contains an icon on the left and is
     * displayed in a separate window.
     * 
     * @param skey
     *            the numeric value of the message key
     * @param title
     *            the String title displayed in the window
     */
    public static void showSFPInfoWindowMessage(String skey, String title) {
        // The lookup is repeated here, so this method can be used without the modal path.
        String strTitle = HSCResourceBundleUtil.getMessage(
                "SFPResourceBundle", "SFP_MESSAGE_INFO_TITLE",
                "Service Focal Point Message");

        (new InfoPanel("HSCS" + skey + "\n" + title, strTitle, "")).show();
    }
    
    
    
    /**
     * Displays an Information Panel that contains an icon on the left and is
     * displayed in a separate window.
     * 
     * @param skey
     *            the numeric value of the message key
     * @param title
     *            the String title displayed in the window
     * @param message
     *            the String message to display in the window
     */
    public static void showPlfmgtInfoWindowMessage(String skey, String title, 
            String message) {
        (new InfoPanel("HSCP" + skey + "\n" + title, message, "")).show();
    }
    
    

    /**
     * An info panel with the "HSCI" prefix. The message is the body and the third argument is
     * empty.
     */
    public static void showISInfoWindowMessage(String skey, String title,
            String message) {
        (new InfoPanel("HSCI" + skey + "\n" + title, message, "")).show();
    }

} // end SFPUtil
