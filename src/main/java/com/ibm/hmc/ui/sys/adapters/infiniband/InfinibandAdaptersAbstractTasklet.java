/*
 * Drives the Infiniband adapter panels through the tasklet request cycle. A disposed or canceled
 * request closes the panel. The first request goes to the subclass's processInitialRequest, which
 * builds and sends the panel data. Any later request closes the panel when its event element name
 * ends with the OK button name; otherwise it answers with no action, unless a response has already
 * been set. Helpers shared with subclasses write trace messages under one trace mask, log
 * exceptions to the microcode log under a fixed error id, and show an error box built from a
 * client exception.
 */
package com.ibm.hmc.ui.sys.adapters.infiniband;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.TaskActionEvent;

public abstract class InfinibandAdaptersAbstractTasklet extends LoggingEnabledTasklet
{
    /**
     * Same trace mask the bean uses, so tasklet and bean messages land in one trace stream.
     */
    private final static String TRACE_MASKD = "HCA_ADPT";
    /**
     * Must match the key that InfinibandAdaptersBean.panelAction uses when it posts the event.
     */
    private final static String EVENT_KEY = "HMCTaskletData_Event";
    private final static short TASKLET_ERRID = 257;

    // common constants used by the tasklets
    protected final static String PANEL = "IBCecProps";
    protected final static String AUIML_FILE = "com.ibm.hmc.ui.sys.adapters.infiniband.res.InfinibandProps";
    private final static String OK_BUTTON = "OKButton";

    /**
     * Tasklet service method.
     * 
     * Ok button implemented here, actual information gathering is done in the concrete classes
     */
    public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
    {
        log("-> service()");
        // The event can be absent, so every use of tae below checks it for null first.
        TaskActionEvent tae = (TaskActionEvent) request.getData(EVENT_KEY);

        if (tae != null)
        {
            log("  service() element passed:" + tae.getElementName());
        }

        // Disposal and cancel are checked first, so a canceled request never reaches the
        // initial-request or OK handling; the bean's CANCEL command arrives here as a disposed
        // request.
        if (request.isDisposed() || request.isCanceled())
        {
            log("  disposing");
            response.dispose();
        } else if (request.isInitialRequest())
        {
            processInitialRequest(response);
        } else
        {
            // endsWith rather than equals, so an element name that carries a prefix before
            // "OKButton" still closes the panel.
            if (tae != null && tae.getElementName().endsWith(OK_BUTTON))
            {
                response.dispose();
            } else if (!response.isResponseSet())
            {
                response.noAction();
            }
        }

        log("<- service()");
    }

    /**
     * Sole abstract method in the TaskLets, this is used to supply the data necessary for each
     * version of the panel
     * 
     * @param response
     * @throws TaskletException
     */
    protected abstract void processInitialRequest(PanelTaskletResponse response)
            throws TaskletException;

    /**
     * Logging exceptions.
     */
    @Override
    public void logException(Throwable t)
    {
        log("-> logException()");
        // The throwable is wrapped in an HException because that is the form the microcode log
        // entry takes, filed under the CEC class log info with TASKLET_ERRID.
        HException mcaException = new HException(t);
        (new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASKLET_ERRID, mcaException)).log();
        log("<- logException()");
    }

    /**
     * Shows an error box with the supplied message
     * 
     * @param e
     * @throws TaskletException
     */
    protected void showErrorBox(PIHscClientException e) throws TaskletException
    {
        log("<- showErrorBox()" + e.getMessage());
        // Message text comes from the exception's own bundle name, message id and arguments; the
        // box title comes from the ADAPTERS key in CECBundle.
        MessageText mMsgText1 = CecTaskAssistant.createErrorMessageText(e.getBundleName(), e.getMsgId(), e.getArgs());

        showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                "ADAPTERS"), mMsgText1, null, null);
    }
    
    protected void log(String msg)
    {
        // Every message is written at info level to the GUI_SERVER log with this file's trace
        // mask.
        HMCLogger.info( "GUI_SERVER", TRACE_MASKD, msg );
    }
    
}
