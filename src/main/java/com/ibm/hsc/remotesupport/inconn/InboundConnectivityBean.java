package com.ibm.hsc.remotesupport.inconn;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;

/**
 * Inbound Connectivity Bean (Service Holder).
 * This Bean defines the panel contributed by the
 * Inbound Connectivity Method.
 */
public class InboundConnectivityBean extends PanelBean implements InboundConnectivityConstants {
    //
    // Name to use for trace.
    //
    private static final String TRACE_MASKT = "JRCSICBT";
    private static final String TRACE_MASKF = "JRCSICBF";
    private static final String TRACE_MASKD = "JRCSICBD";
    //
    // Place to hold message info returned from parental bean.
    //
    private Object[] validateErrorMsgInfo = null;
    //
    // Class log info.
    //
    private static final ClassLogInfo classLogInfo = new ClassLogInfo((byte) -88, (byte) -124, "RCS-IConBean");

    /**
     * Constructed by the tasklet on its initial request; only traces.
     */
    public InboundConnectivityBean() {
        Trace.trace(TRACE_MASKT, "<> InboundConnectivityBean()");
    }

    /**
     * Returns null, so this panel declares no capabilities of its own.
     */
    public Capabilities getCapabilities() {
        return null;
    }

    /**
     * Accepts every change: it throws nothing.
     */
    public void verifyChanges() throws com.ibm.ui.framework.IllegalUserDataException {
        Trace.trace(TRACE_MASKT, "-> verifyChanges()");
        Trace.trace(TRACE_MASKT, "<- verifyChanges()");
    }

    public void load() {
        Trace.trace(TRACE_MASKT, "-> load()");
        Trace.trace(TRACE_MASKT, "<- load()");
    }

    public void save() {
        Trace.trace(TRACE_MASKT, "-> save()");
        Trace.trace(TRACE_MASKT, "<- save()");
    }

    /**
     * Set ValidateErrorMsgInfo.
     * 
     * @param   info    the msg info to use when displaying error message
     */
    public void setValidateErrorMsgInfo(Object[] info) {
        // The parental bean calls this during validation; a non-null array marks a failed
        // validation and must hold a LocalizableText at index 0 and a MessageText at index 1.
        Trace.trace(TRACE_MASKT, "<> setValidateErrorMsgInfo(" + info + ")");
        validateErrorMsgInfo = info;
    }

    /**
     * Prepare the bean for display.
     */
    public void prepare() {
        Trace.trace(TRACE_MASKT, "-> prepare()");
        updateDataBeanInfo(true);
        updateUTMElements();
        Trace.trace(TRACE_MASKT, "<- prepare()");
    }

    /**
     * Handle action from a user task element.
     * 
     * @param   event   the action event
     */
    public void panelAction(TaskActionEvent event) {
        Trace.trace(TRACE_MASKT, "-> panelAction(" + event + ")");
        //
        // Trap "any" exception.
        //
        try {
            String elementName = event.getElementName();
            // Element names carry the panel name as a prefix, so buttons are matched by suffix.
            // The OK order matters: store the UI values, have the parental validate them, then
            // commit only if no error info was set.
            if (elementName.endsWith(BUTTON_OK)) {
                // Update bean from UI elements
                try {
                    //
                    // Write UI changes to bean.
                    //
                    userTaskManager.storeAllElements();
                    //
                    // Ask parental to validate.
                    //
                    postParentalAction(new TaskActionEvent(userTaskManager, getBeanName(), COMMAND_PARENTAL_VALIDATE), this);
                    //
                    // If no validation error, update parental.
                    //
                    if (validateErrorMsgInfo != null) {
                        // Yes - display validation error.
                        try {
                            // A short array or wrong element types throw here and end in the catch
                            // below. The finally block always clears the saved info, so the next
                            // OK press starts with no stale error.
                            LocalizableText lt = (LocalizableText)validateErrorMsgInfo[0];
                            MessageText    str = (MessageText    )validateErrorMsgInfo[1];
                            //
                            // Issue error msg.
                            //
                            CommonMsgApp.showMessageBox(userTaskManager, lt, str);
                        } catch (Exception exception) {
                            //
                            // Write AUSML and terminate as message display
                            // failed.
                            //
                            new AusMicrocodeLog(classLogInfo, ERRID_BEAN_ERROR, exception).writeEntryFromTaskletClient();
                            // Reached only when the message box itself cannot be shown; the panel
                            // is closed after logging.
                            dispose();
                        } finally {
                            //
                            // Clear the saved data.
                            //
                            validateErrorMsgInfo = null;
                        }
                    } else {
                        //
                        // Update parental.
                        //
                        postParentalAction(new TaskActionEvent(userTaskManager, getBeanName(), COMMAND_PARENTAL_COMMIT), this);
                        //
                        // Send request to parental tasklet with reference to this bean.
                        //
                        PanelTaskletRequest request = new PanelTaskletRequest();
                        // Source must equal PANEL_INBOUND_CONNECTIVITY, or the tasklet treats the
                        // request as an unknown source and takes no action.
                        request.setSource(BEAN_INBOUND_CONNECTIVITY);
                        request.setData(KEY_SOURCE ,PANEL_INBOUND_CONNECTIVITY);
                        // COMMAND_COMMIT makes the tasklet store its config data and terminate.
                        request.setData(KEY_COMMAND,COMMAND_COMMIT);
                        request.setData(KEY_BEAN   ,this);
                        postTaskletRequest(request);
                    }
                } catch (com.ibm.ui.framework.IllegalUserDataException exception) {
                    //
                    // Ignore.
                    //
                }
            } else if (elementName.endsWith(BUTTON_CANCEL)) {
                // Cancel closes the panel without sending any request to the tasklet.
                dispose();
            }
        } catch (RuntimeException exception) {
            //
            // Write AUSML and terminate.
            //
            new AusMicrocodeLog(classLogInfo, ERRID_BEAN_ERROR, exception).writeEntryFromTaskletClient();
            // Any runtime failure while handling a button is logged under ERRID_BEAN_ERROR and the
            // panel is closed.
            dispose();
        }
        Trace.trace(TRACE_MASKT, "<- panelAction()");
    }

    /**
     * Process request from parent.
     * 
     * @param   input   message data from parent tasklet
     */
    public void update(Object input) {
        Trace.trace(TRACE_MASKT, "-> update()");
        //
        // Trap "any" exception.
        //
        try {
            //
            // Unpack the message.
            //
            HashMap inputMessage = (HashMap)input;
            // Input that is not a HashMap throws ClassCastException, which the RuntimeException
            // handler below logs before disposing.
            String command = (String)inputMessage.get(KEY_COMMAND);
            // A missing command is mapped to "" so it is traced as unspecified rather than
            // unknown.
            if (command == null) {
                command = "";
            }
            Trace.trace(TRACE_MASKF, "command=" + command);
            // No command is acted on here; every value only produces a trace.
            if (command.equals("")) {
                Trace.trace(TRACE_MASKF, "Unspecified command");
            } else {
                //
                // Unknown command
                //
                Trace.trace(TRACE_MASKF, "Unknown command");
            }
        } catch (RuntimeException exception) {
            //
            // Write AUSML and terminate.
            //
            new AusMicrocodeLog(classLogInfo, ERRID_BEAN_ERROR, exception).writeEntryFromTaskletClient();
            dispose();
        }
        Trace.trace(TRACE_MASKT, "<- update()");
    }

    /**
     * prepare() always passes true.
     */
    private void updateDataBeanInfo(boolean loadOnly) {
        Trace.trace(TRACE_MASKT, "-> updateDataBeanInfo(" + loadOnly + ")");
        Trace.trace(TRACE_MASKT, "<- updateDataBeanInfo()");
    }

    private void updateUTMElements() {
        Trace.trace(TRACE_MASKT, "-> updateUTMElements()");
        Trace.trace(TRACE_MASKT, "<- updateUTMElements()");
    }
}
