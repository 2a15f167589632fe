package com.ibm.hmc.ui.sys.common;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * The base class for all CEC-related panel bean classes within HSC
 */

public abstract class CecBasePanelBean extends PanelBean
{
    /**
     * Trace mask that this class passes to logInfo and logException.
     */
    private static final String TRACE_MASKT = "AGLPBPBT";
    private static final String TRACE_MASKF = "AGLPBPBF";
    private static final String TRACE_MASKD = "AGLPBPBD";
    
    /**
     * Action command that, like a close button, marks the request as disposed before it reaches
     * the tasklet.
     */
    private static final String CANCEL_ACTION = "CANCEL";
    
    /* The name of the CEC on which the task is being performed */
    protected String m_cecName;
    
    /* The constructor */
    protected CecBasePanelBean()
    {
    }
    
    /* Stores the name of the CEC on which the task is being performed 
     * 
     * @param name The name of the CEC
     * */
    protected void setCecName(String name)
    {
        m_cecName = name;
    }
    
    /* Gets the name of the CEC on which the task is being performed 
     * 
     * @return The name of the CEC
     * */
    protected String getCecName()
    {
        return m_cecName;
    }
    
    /**
     * This method is called by the UI framework when an event occurs in a
     * panel for which this class is the designated bean
     *
     * @param event The event to be processed
     */
    public void panelAction(TaskActionEvent event)
    {
        final String methodName = "panelAction";

        // Entry and exit markers bracket every event, so the trace shows when an event handler
        // returned.
        logInfo(TRACE_MASKT,methodName,"->");
        
        // The name of the element which caused the event
        String elementName = event.getElementName();

        // Construct a new request to the panel's tasklet
        PanelTaskletRequest request = new PanelTaskletRequest();
        
        // In the case when the user has pressed the close ("x") button in 
        // the panel, or a CANCEL button, mark the request as disposed.
        if(elementName.endsWith("Closebtn") || 
        		event.getActionCommand().equals(CANCEL_ACTION))
        {
             // A disposed request is answered by CecBaseTasklet.service with response.dispose()
             // instead of being processed further.
             request.setDisposed();
        }
        // Add the "Bean" (this pointer) and the event to the tasklet request
        request.setData("HMCTaskletData_Bean", this);
        // The bean and event travel to the tasklet under these string keys, so the code reading
        // them must use exactly the same names.
        request.setData("HMCTaskletData_Event", event);
        
        // Send the request to the tasklet
        postTaskletRequest(request);
        
        logInfo(TRACE_MASKT,methodName,"<-");
    }
    
    /**
     *  Prompts the user with a message asking for a confirmation that
     *  an action is to be taken.
     *  
     *  @param confirmBundleName The name of the bundle from which the 
     *         confirmation prompt text is to be taken
     *  @param confirmMessage The message id of the confirmation prompt text
     *  @param errorBundleName The name of the bundle from which an error 
     *         text appended to the confirmation prompt is to be taken
     *  @param errorMessage The message id of an error text appended to 
     *         the confirmation prompt text
     *  @param msgArgs Arguments appended to the error text message
     *  @return Integer value representing the user's choise (0 for 'Yes', 
     *         any other value for 'No')
     */  
    protected int getActionConfirmation(String confirmBundleName, String confirmMessage,  
                                        String errorBundleName, String errorMessage, 
                                        Object msgArgs[])
    {
        final String methodName = "getActionConfirmation";
        logInfo(TRACE_MASKT, methodName, "->");

        // Add the confirmation text to the message box
        LocalizableText confirmText = new LocalizableText(HSCResourceBundleUtil.getMessage(confirmBundleName, confirmMessage));
        
        // Add the error text
        MessageText errorText = CecTaskAssistant.createErrorMessageText(errorBundleName, errorMessage, msgArgs);
        
        // We are setting the default to No in case the existing message box has an exception so we don't perform the
        // operation by mistake.
        int confirm = 1;
        // The default of 1 means that if the dialog fails, the caller sees a No and the action is
        // not taken.
        LocalizableText confirmChoice = null;
        try
        {
            // No = 1, Yes = 0
            // Show the message box with the text given above and get the user's
            // choice
            confirmChoice = CommonMsgApp.showMessageBox(userTaskManager, confirmText, errorText, MsgType.QUESTION_MESSAGE, new LocalizableText[] { CommonMsgApp.YES_BUTTON,
                    CommonMsgApp.NO_BUTTON });
        } catch (HException e)
        {
            // A failed dialog is logged and then reported to the caller as a No answer, never as
            // an exception.
            logException(TRACE_MASKT, methodName,
                         "Failed to get the confirmation from the user", e);
            e.printStackTrace();
            logInfo(TRACE_MASKT, methodName, "<- confirm = " + confirmChoice + ")");
            return confirm;
        }
        
        // Only an answer equal to YES_BUTTON gives 0. Any other answer keeps the value 1.
        if (confirmChoice.equals(CommonMsgApp.YES_BUTTON))
            confirm = 0;
        logInfo(TRACE_MASKT, methodName, "<- confirm = " + confirmChoice + ")");
        return confirm;
    }
    
    /**
     *  Prompts the user with a message asking for a confirmation that
     *  an action is to be taken.
     *  
     *  @param confirmBundleName The name of the bundle from which the 
     *         confirmation prompt text is to be taken
     *  @param confirmMsgId The message id of the confirmation prompt text
     *  @param errorBundleNames An array of names of the bundles from which an 
     *         error texts appended to the confirmation prompt are to be taken
     *  @param errorMsgIDs An array of message IDs of each error text appended
     *         to the confirmation prompt
     *  @param msgArgs Array of arrays of arguments appended to the message
     *         texts appended to the confirmation prompt
     *  @return Integer value representing the user's choise (0 for 'Yes', 
     *         any other value for 'No')         
     */  
     protected int getActionConfirmation(String confirmBundleName, String confirmMsgId,  
                                        String [] errorBundleNames, String [] errorMsgIDs, 
                                        Object [] msgArgs)
    {
        final String methodName = "getActionConfirmation";
        logInfo(TRACE_MASKT, methodName, "->");
        
        // Add the confirmation text to the message box
        LocalizableText confirmText = new LocalizableText(HSCResourceBundleUtil.getMessage(confirmBundleName, confirmMsgId));
        
        // Add one error text per bundle name / message id pair
        int nErrors = errorBundleNames.length;
        // One error text is built per bundle name. errorMsgIDs and msgArgs are read with the same
        // index, so each must have at least nErrors entries. Each msgArgs[i] must be an Object[]
        // or null, or the cast fails.
        MessageText[] errorText = new MessageText[nErrors];
        for (int i = 0; i < nErrors; i++)
            errorText[i] = CecTaskAssistant.createErrorMessageText(errorBundleNames[i], 
                                                                     errorMsgIDs[i],(Object[])msgArgs[i]);

        // No help topic is attached to the confirmation box.
        String helpID = null;
        
        // We are setting the default to No in case the existing message box has an exception so we don't perform the
        // operation by mistake.
        int confirm = 1;   
        // The default of 1 means that if the dialog fails, the caller sees a No and the action is
        // not taken.
        LocalizableText confirmChoice = null;
        try
        {
            // No = 1, Yes = 0
            // Show the message box with the text given above and get the user's
            // choice
         
            confirmChoice = CommonMsgApp.showMessageBox(userTaskManager, confirmText, errorText, helpID,
            		MsgType.QUESTION_MESSAGE, new LocalizableText[] { CommonMsgApp.YES_BUTTON,
                    CommonMsgApp.NO_BUTTON });
        } catch (HException e)
        {
            // A failed dialog is logged and then reported to the caller as a No answer, never as
            // an exception.
            logException(TRACE_MASKT, methodName,
                         "Failed to get the confirmation from the user", e);
            e.printStackTrace();
            logInfo(TRACE_MASKT, methodName, "<- confirm = " + confirmChoice + ")");
            return confirm;
        }
        
        // Only an answer equal to YES_BUTTON gives 0. Any other answer keeps the value 1.
        if (confirmChoice.equals(CommonMsgApp.YES_BUTTON))
            confirm = 0;
        logInfo(TRACE_MASKT, methodName, "<- confirm = " + confirmChoice + ")");
        return confirm;
    }
    
     
     /**
      * Logs an info message, prepending the fully qualified class name
      * @param traceMask Trace mask
      * @param methodName The name of the method within which the message is logged
      * @param msg The message text
      */
     protected void logInfo(String traceMask, String methodName, String msg)
     {
         // The message is prefixed with the runtime subclass name, for example
         // "a.b.MyBean.panelAction() ->", so entries show which concrete panel logged them.
         String message = getClass().getName() + "." + methodName + "() " + msg;
         HMCLogger.info("GUI_SERVER", traceMask, message);
         // The same line also goes to standard output, prefixed with the trace mask.
         System.out.println("GUI-CHY :: " + traceMask + " : " +  message);
     }
     
     /**
      * Logs an exception, prepending the fully qualified class name
      * @param traceMask Trace mask
      * @param methodName The name of the method within which the exception is logged
      * @param msg The message text
      * @param e The exception to be logged
      */
     protected void logException(String traceMask, String methodName, String msg, Throwable e)
     {
         String message = getClass().getName() + "." + methodName + "() " + msg;
         // The exception goes to the logger at info level together with the message.
         HMCLogger.info("GUI_SERVER", traceMask, message, e);
         System.out.println("GUI-CHY :: " + traceMask + " : " +  message + ", exc: " + e);
     }
     
     /**
      * Obtains the message text from the CECBundle resource bundle.
      *  
      * @param messageKey the key of the message text
      * @return The message text
      */
     protected String getMessage(String messageKey)
     {
         // Looks up the key in CECBundle only. Use HSCResourceBundleUtil directly for other
         // bundles.
         return HSCResourceBundleUtil.getMessage("CECBundle", messageKey); //$NON-NLS-1$
     }


    /**
     * A wrapper for userTaskManager.setEnabled()
     * @param guiId The name of the GUI object
     * @param value The boolean value
     */
    protected void setEnabled(String guiId, boolean value)
    {
        userTaskManager.setEnabled(guiId, value);
    }

    /**
     * A wrapper for userTaskManager.setShown()
     * @param guiId The name of the GUI object
     * @param value The boolean value
     */
    protected void setShown(String guiId, boolean value)
    {
        userTaskManager.setShown(guiId, value);
    }

    /**
     * A wrapper for userTaskManager.storeAllElements()
     */
    protected void storeAllElements()
    {
        userTaskManager.storeAllElements();
    }

}
