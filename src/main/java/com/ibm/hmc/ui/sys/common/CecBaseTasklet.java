package com.ibm.hmc.ui.sys.common;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

import java.util.MissingResourceException;

/**
 * The base class for all tasklets associated with CEC-related panels
 * within HSC.
 */


abstract public class CecBaseTasklet extends LoggingEnabledTasklet implements CecTaskConstants
{
    protected static final String TRACE_MASKT = "AGLPBTLT";

    protected static final String TRACE_MASKF = "AGLPBTLF";

    protected static final String TRACE_MASKD = "AGLPBTLD";
    
    
    /**
     * Constructor for a CecBaseTasklet
     */
    protected CecBaseTasklet()
    {

    }

    /**
     * Overrides the inherited exception logging so that it writes a microcode log entry with code
     * 257 for the CEC log class.
     */
    @Override
    public void logException(Throwable t)
    {
        Trace.trace(TRACE_MASKT, "-> logException()");
        new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, (short) 257, t).log();
        Trace.trace(TRACE_MASKT, "<- logException()");
    }

    /**
     * A disposed or cancelled request takes priority over an initial one. Any request that is
     * neither is left to the finally block below.
     */
    public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
    {

        String methodName = "service";
        logInfo(TRACE_MASKT,methodName,"->");

        try
        {
            if (request.isDisposed() || request.isCanceled())
                response.dispose();
            else if (request.isInitialRequest())
                processInitialRequest(request, response);
        } finally
        {
            // This runs even when processInitialRequest throws, so every request gets some
            // response. A subclass that has already set one is left alone.
            if (!response.isResponseSet())
                response.noAction();
        }
        logInfo(TRACE_MASKT,methodName,"<-");
    }

    /**
     * Logs an info message, prepending the fully qualified class name
     * @param traceMask Trace mask
     * @param methodName The name of the method within which the message is logged
     * @param msg The message text
     */
    protected void logInfo(String traceMask, String methodName, String msg)
    {
        String message = getClass().getName() + "." + methodName + "() " + msg;
        HMCLogger.info("GUI_SERVER", traceMask, message);
        System.out.println("GUI-CHY :: " + traceMask + " : " +  message);
    }
    
    /**
     * Logs an exception, prepending the fully qualified class name
     * @param traceMask Trace mask
     * @param methodName The name of the method within which the exception is logged
     * @param msg The message text
     * @param e The exception to be logged
     */
    protected void logException(String traceMask, String methodName,
                                String msg, Throwable e)
    {
        String message = getClass().getName() + "." + methodName + "() " + msg;
        HMCLogger.info("GUI_SERVER", traceMask, message, e);
        System.out.println("GUI-CHY :: " + traceMask + " : " +  message + ", exc: " + e);
    }

    /**
     * Processes the first request the tasklet receives from the panel
     * @param request The tasklet request
     * @param response The tasklet response
     * @throws TaskletException Exception thrown in the case of a tasklet-related error
     */
    protected abstract void processInitialRequest(PanelTaskletRequest request,
                                                  PanelTaskletResponse response) throws TaskletException;

    
     /**
      * Error box whose heading comes from CECBundle by key, with the exception's raw message as
      * the detail text.
      */
     protected void showErrorBox(com.ibm.hsc.common.exceptions.PIHscClientException e, String msgKey)
             throws TaskletException
     {
         debug("<- showErrorBox()" + e.getMessage());
         MessageText text = new MessageText(null, e.getMessage(), null, null, " ");
         showMessageBox(false, new LocalizableText(HSCResourceBundleUtil.getMessage("CECBundle", msgKey)),
                        text, MsgType.ERROR_MESSAGE, null);
         
     }
     
     /**
      * Same as showErrorBoxWithId: the heading comes from the given bundle, not from CECBundle.
      */
     protected void showErrorBox(com.ibm.hsc.common.exceptions.PIHscClientException e, String bundleName, String msgKey)
     throws TaskletException
     {
         showErrorBoxWithId(e, bundleName, msgKey);
         
     }
     /**
      * Like the two-argument form, but msgArgs are substituted into the CECBundle heading, with ""
      * passed as the third lookup argument.
      */
     protected void showErrorBox(com.ibm.hsc.common.exceptions.PIHscClientException e, String msgKey, Object[] msgArgs)
     throws TaskletException
     {
         debug("<- showErrorBox()" + e.getMessage());

         MessageText text = new MessageText(null, e.getMessage(), null, null, " ");
         showMessageBox(false, new LocalizableText(HSCResourceBundleUtil.getMessage("CECBundle", msgKey, "", msgArgs)),
                        text, MsgType.ERROR_MESSAGE, null);
     }
     
     /**
      * The detail text is rebuilt from the exception's own bundle, message id and arguments rather
      * than from getMessage().
      */
     protected void showErrorBoxWithId(com.ibm.hsc.common.exceptions.PIHscClientException e, String bundleName,  String msgKey)
     throws TaskletException
     {
         debug("<- showErrorBox()" + e.getMessage());

         MessageText text = CecTaskAssistant.createErrorMessageText(e.getBundleName(),
                                                                    e.getMsgId(), e.getArgs());
         showMessageBox(true, new LocalizableText(bundleName, msgKey), text, null, null);
     }

     /**
      * Both arguments are keys into CECBundle, not literal text: heading supplies the detail text
      * and message supplies the box title.
      */
     protected void showErrorMessage(String heading, String message)
             throws TaskletException
     {
         debug("<- showErrorMessage()");
         MessageText text = new MessageText("com.ibm.hsc.common.bundles.CECBundle", heading);
         showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", message), text, MsgType.ERROR_MESSAGE, null);
         debug("-> showErrorMessage()");
     }
     
     /**
      * Shows a busy dialog and then blocks the calling thread for 2 seconds. Failures here are
      * only traced and never reach the caller.
      */
     protected void showPerformingBusyDialog()
     {
         String bundleName = "HSCCommonBundle";
         String msgKey = "WAIT_COMMAND_INFO_TITLE";
         
         try
         {
             final String message  = HSCResourceBundleUtil.getMessage(bundleName, msgKey);
     
             LocalizableText text = new LocalizableText(message);
             showBusyDialog(text, text);
     
             // Holds the busy dialog on screen for a fixed 2000 ms on the current thread.
             Thread.sleep(2000);
         } catch (MissingResourceException e)
         {
             debug( "showPerformingBusyDialog: Bundle not found " + e.getMessage());
         } catch (InterruptedException e)
         {
             debug("showPerformingBusyDialog: Thread interrupted " + e.getMessage());
         } catch (TaskletException e)
         {
             debug( "showPerformingBusyDialog: Busy dialog exception " + e.getMessage());
         }
     }

     /**
      * Traces a message with the class name as a prefix
      * 
      * @param msg The trace message
      */
     protected void debug(Object msg)
     {
         // Trace lines are prefixed with the runtime class name, for example "a.b.MyTasklet :
         // text".
         String message = getClass().getName() + " : " + msg;
         
         Trace.trace(TRACE_MASKT, message);      
     }
     
 
}
