/*
 * Drives the panel where a user enters an activation code and applies it to the managed system
 * through its FodObject. The framework calls init to name the panel resources, then
 * setPanelParameters to create the CoDActivationBean that holds the entered code, and then service
 * on each panel request. An OK press runs processActivate before the base class handles the
 * request. processActivate logs a system event, submits the code and passes the returned key bean
 * to showMessage. showMessage either shows an informational message or calls showConfirmDialog,
 * which submits the same code again with a confirmation id once the user presses OK.
 */
package com.ibm.hmc.ui.sys.fod.logcode;

import com.ibm.hmc.idp.client.FodObject;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.sys.cod.common.CoDSettingsBaseTasklet;
import com.ibm.hmc.ui.sys.cod.common.CoDTaskAssistant;
import com.ibm.hmc.ui.sys.cod.logcode.CoDActivationBean;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIFoDKeyDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.TaskActionEvent;

import java.text.MessageFormat;

/**
 * Implements the processing of the FoD activation panel.
 * 
 * 
 */
public class FoDActivationTasklet extends CoDSettingsBaseTasklet
{

    /**
     * Trace mask passed to every logInfo and HMCLogger call in this class.
     */
    private static final String TRACE_MASKT = "FODENCDT";

    private static final String OK_BUTTON = "OK";

    /**
     * Created by setPanelParameters; processActivate and the dialogs read the activation code and
     * the user task manager from it, so it must be set before an OK event arrives.
     */
    private CoDActivationBean m_actBean = null;

    public FoDActivationTasklet()
    {
        super();

    }

    @Override
    public void init()
    {
        // These inherited fields name the panel resource, its main panel and the title and error
        // message keys used by the base tasklet.
        AUIML_FILE = "com.ibm.hmc.ui.sys.fod.logcode.res.FoDEnablementCode";
        MAIN_PANEL = "FoDEnablementPanel";
        m_titleTextKey = "FOD_ACTIVATION_TITLE";
        m_errorTitleKey = "FOD_ACTIVATION_ERROR_NEW";
        m_isCoDProc = true;
    }

    @Override
    public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
    {
        logInfo(TRACE_MASKT, "Service", "->");
        // Null when the request carries no action event, in which case only the base service runs.
        TaskActionEvent tae = (TaskActionEvent) request.getData("HMCTaskletData_Event");

        // if there was an action event
        if (tae != null)
        {
            // Activate when OK was pressed
            if (tae.getElementName().equals(OK_BUTTON))
            {
                this.processActivate(request, response);
            }

        }
        // Runs for every request, including after a successful activation has already called
        // terminate on the response.
        super.service(request, response);
        logInfo(TRACE_MASKT, "Service", "<-");
    }

    @Override
    public PanelBean setPanelParameters(PICECDataBean cecData, Object parameter)
    {
        // Each call replaces the bean, so any code entered into an earlier bean is dropped.
        this.m_actBean = new CoDActivationBean();
        return this.m_actBean;
    }

    /**
     * Actually invoke activation on the system
     * 
     * @param request
     * @param response
     * @throws TaskletException
     */
    private void processActivate(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
    {
        String methodName = "processActivate";
        logInfo(TRACE_MASKT, methodName, "->");
        try
        {

            // The same text is passed as both the busy dialog's title and its message.
            LocalizableText busyTitle = new LocalizableText(
                    "com.ibm.hsc.common.bundles.CECBundle", "COD_ACTIVATION_BUSY_DIALOG_TITLE");
            showBusyDialog(busyTitle, busyTitle);
            // Short pause after showing the busy dialog
            Thread.sleep(500);

            String actCode = this.m_actBean.getActivationCode();

            // Logged before the key is submitted, so the event is recorded even when setFoDKey
            // throws.
            logSystemEvent();

            FodObject fodObject = this.m_cecClient.getFodObject();
            // The returned bean may be null; showMessage then does nothing.
            PIFoDKeyDataBean fodKeyBean = fodObject.setFoDKey(actCode);
            // The busy dialog is removed before any result or confirmation dialog is opened.
            destroyBusyDialog();
            showMessage(fodKeyBean);

            logInfo(TRACE_MASKT, methodName, "<-");

            // Only reached on success; after a client error the panel is not terminated and stays
            // up with the error box.
            response.terminate();
        } catch (PIHscClientException e)
        {
            logInfo(TRACE_MASKT, methodName, "<- (could not activate code) " + e.getMessage());
            destroyBusyDialog();
            showErrorBox(e, "FOD_ACTIVATION_ERROR_TITLE");
        } catch (InterruptedException e)
        {
            // An interrupt during the pause skips the submission, and only a log line is written.
            logInfo(TRACE_MASKT, methodName, "Thread Exceptio" + e.getMessage());
        }

        logInfo(TRACE_MASKT, methodName, "<-");
    }

    /**
     * Shows the result of setting the FoD key, asking for confirmation if needed.
     * 
     * @param fodKeyBean
     * @throws TaskletException
     */
    private void showMessage(PIFoDKeyDataBean fodKeyBean) throws TaskletException
    {
        String methodName = "showMessage";

        HMCLogger.info("GUI_SERVER", TRACE_MASKT, methodName + "->");
        if (fodKeyBean != null)
        {
            // Confirmation takes priority: the key info message is only considered when no
            // confirmation is needed.
            boolean confirmNeeded = fodKeyBean.getConfNeededVal();
            if (confirmNeeded == true)
            {

                // The id serves twice: here as a key into CoDMsgBundle, and in showConfirmDialog
                // parsed as the confirmation number, so "12" becomes 12.
                String message = fodKeyBean.getConfMsgID();
                String messageId = message;
                message = HSCResourceBundleUtil.getMessage("CoDMsgBundle", messageId);

                showConfirmDialog(message, messageId);
                return;

            }
            else if (fodKeyBean.getKeyInfoMsg().length() > 0)
            {
                
                // Only reached when the key info message is non-empty; an empty one shows nothing.
                String message = fodKeyBean.getKeyInfoMsg();
                MessageText msgText = new MessageText(null, message, null, null, " ");
                String title = CoDTaskAssistant.getMessage("INFORMATION");
                LocalizableText infoTitle = new LocalizableText(title);
                try
                {
                    // A failure to show the box is only logged, and the method still returns
                    // normally.
                    CommonMsgApp.showMessageBox(this.m_actBean.getUserTaskManager(), infoTitle, msgText,
                            MsgType.INFORMATION_MESSAGE, new LocalizableText[] { CommonMsgApp.OK_BUTTON });
                } catch (HException he)
                {
                    HMCLogger.info("GUI_SERVER", TRACE_MASKT, "showMessage");
                }
            }
            HMCLogger.info("GUI_SERVER", TRACE_MASKT, methodName + "<-");
        }
    }

    /**
     * Pop-up a confirmation dialog.
     * 
     * @param message
     * @param confirmationID
     * @throws TaskletException
     */
    private void showConfirmDialog(String message, String confirmationID) throws TaskletException
    {
        String methodName = "showConfirmDialog";
        HMCLogger.info("GUI_SERVER", TRACE_MASKT, methodName + "->");
        
        String title = null;
        Object args[] = new Object[] {};

        String cataloge = "CECBundle";
        String titleKey = "FOD_LICENSE";
        // The already resolved confirmation text is wrapped as the message body under the
        // CECBundle catalog.
        MessageText msgText = CecTaskAssistant.createErrorMessageText(cataloge, message,
                new Object[] { new Object[] {}, args });
        
        LocalizableText infoTitle = new LocalizableText(getMessage(titleKey));
        try
        {
            // Returns the label of the button the user pressed, which is compared with OK below.
            LocalizableText promptResult = CommonMsgApp.showMessageBox(
                    this.m_actBean.getUserTaskManager(),
                    infoTitle, 
                    msgText, MsgType.INFORMATION_MESSAGE,
                    new LocalizableText[] {CommonMsgApp.OK_BUTTON, CommonMsgApp.CANCEL_BUTTON});
            
            LocalizableText busyTitle = new LocalizableText(
                    "com.ibm.hsc.common.bundles.CECBundle", "WORKING");
            // The busy dialog appears before the user's choice is checked, so it is shown on
            // Cancel as well.
            showBusyDialog(busyTitle, busyTitle);
            // Short pause after showing the busy dialog
            Thread.sleep(500);

            // On resubmission the confirmation flag is always 1, and the id is -1 when no
            // confirmation id was given.
            int confirm = 1;
            int confID = -1;
            if(confirmationID != null)
                confID = Integer.parseInt(confirmationID);
            
            // Any choice other than OK, such as Cancel, returns without submitting the code again.
            if (!promptResult.toString().equals(OK_BUTTON))
            {
                return;
            }
          
            FodObject fodObject = this.m_cecClient.getFodObject();
            // Submits the same code from the panel bean a second time, now with the confirmation
            // id and flag.
            PIFoDKeyDataBean fodKeyBean = fodObject.setFoDKey(confID, confirm, this.m_actBean.getActivationCode());
            if (fodKeyBean != null)
            {
                if(fodKeyBean.getKeyInfoMsg().length() > 0)
                {
                    String msg = fodKeyBean.getKeyInfoMsg();
                    MessageText msgText1 = new MessageText(null, msg, null, null, " ");
                    LocalizableText infoTitle1 = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "INFORMATION");
                    try
                    {
                        CommonMsgApp.showMessageBox(this.m_actBean.getUserTaskManager(), infoTitle1, msgText1,
                                MsgType.INFORMATION_MESSAGE, new LocalizableText[]{CommonMsgApp.OK_BUTTON});
                    }
                    catch (HException he)
                    {
                        HMCLogger.info("GUI_SERVER", TRACE_MASKT, "showConfirmDialog");
                    }
                }
                // The key info message is logged even when it is empty and no box was shown.
                HMCLogger.info("GUI_SERVER", TRACE_MASKT, fodKeyBean.getKeyInfoMsg());
            }  else {
                HMCLogger.info("GUI_SERVER", TRACE_MASKT, "fodKeyBean is null");
            }
            
        } catch (HException e)
        {
            // Catches an HException from the prompt, the busy dialog or the setFoDKey call and
            // reports it in its own error box.
            HMCLogger.info("GUI_SERVER", TRACE_MASKT, "Error launching ConfirmationPanel", e);
            String message1 = getMessage("CONFIRMATION_DIALOG_ERROR");
            MessageText errorMsgText = new MessageText(null, message1, null, null, " ");
            // The exception message fills the placeholder in the FOD_ACTIVATION_ERROR pattern; a
            // pattern with {0} shows that message in the title.
            LocalizableText errorTitle = new LocalizableText(MessageFormat.format(getMessage("FOD_ACTIVATION_ERROR"), e.getMessage()));
            try {
                CommonMsgApp.showMessageBox(this.m_actBean.getUserTaskManager(), errorTitle, errorMsgText,
                        MsgType.ERROR_MESSAGE, new LocalizableText[]{CommonMsgApp.OK_BUTTON});
            }
            catch (HException err)
            {
                HMCLogger.info("GUI_SERVER", TRACE_MASKT, methodName);
            }

        } catch (PIHscClientException e)
        {
            HMCLogger.info("GUI_SERVER", TRACE_MASKT, "<- (could not activate code)", e);
            
            // The error box gets the system's user-defined name as its single argument.
            showErrorBox(e, "FOD_ACTIVATION_ERROR", new String[] {this.m_cecClient.getUserDefinedName()}); //$NON-NLS-1$
            return;

        } catch (InterruptedException e)
        {
            // An interrupt during the pause ends the method without submitting the code again.
            HMCLogger.info("GUI_SERVER", TRACE_MASKT, "Thread Exception" + e.getMessage());
        }

    }

    @Override
    public void logException(Throwable t)
    {
    }

    /**
     * Log a system log event.
     * 
     */
    private void logSystemEvent()
    {
        // Records the event with the system's user-defined name as its only argument, together
        // with the current user's id.
        HSCLogUtils.logSystemEvent((short) 2262, "",
                new String[] { m_cecClient.getUserDefinedName() }, UserContext.getCurrentUserContext().getUserid());
    }

    private void debug(String logstr)
    {
        System.out.println("| FoD." + logstr);
    }
    
    /**
     * Looks up titles and error texts for this panel in CECBundle.
     */
    private String getMessage(String key)
    {
        return HSCResourceBundleUtil.getMessage("CECBundle", key);
    }
}
