/*
 * Shared base for the SNI adapter panel tasklets. service() reads the panel event that a bean
 * attached to the request and disposes the response when the request was disposed or canceled. It
 * hands a first request to the subclass's processInitialRequest and otherwise answers with no
 * action. Subclasses report client failures through showErrorBox, and progress is logged under the
 * SNIADAPR trace mask.
 */
package com.ibm.hmc.ui.sys.adapters.sni;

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

public abstract class SniAdaptersAbstractTasklet extends LoggingEnabledTasklet {
    protected static final String TRACE_MASKD = "SNIADAPR";
    private static final String EVENT_KEY = "HMCTaskletData_Event";
    private static final short TASKLET_ERRID = 0x101;

    protected static final String AUIML_FILE = "com.ibm.hmc.ui.sys.adapters.sni.res.SniAdaptersAuiml";
    protected static final String PANEL_NAME = "SNIAdapters";

    public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
        log("-> service()");

        // SniAdaptersBean.panelAction stores the event under this same key. It is only logged
        // here, so a missing event is allowed.
        TaskActionEvent tae = (TaskActionEvent) request.getData(EVENT_KEY);
        if (tae != null) {
            log("  service() element passed:" + tae.getElementName() );
        }

        // Disposal and cancel are checked before the initial-request case, so a canceled first
        // request is disposed rather than built.
        if (request.isDisposed() || request.isCanceled()) {
            log("  disposing");
            response.dispose();

        } else if (request.isInitialRequest()) {

            // The initial request should be processed by the subclass
            processInitialRequest(response);
        }
        
        // If nothing above set a response, as for a later request that is neither disposed nor
        // canceled, noAction is sent so the request still gets an answer.
        if (!response.isResponseSet()) {
            response.noAction();
        }

        log("<- service()");
    }

    @Override
    public void logException(Throwable th) {
        log("-> logException()");
        // The throwable is wrapped so it can go to the microcode log under this tasklet's error id
        // 0x101; the stack trace is printed as well.
        HException hex = new HException(th);
        AusMicrocodeLog aus = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASKLET_ERRID, hex);
        aus.log();
        th.printStackTrace();
        log("<- logException()");
    }

    protected abstract void processInitialRequest(PanelTaskletResponse response) throws TaskletException;

    protected void showErrorBox(PIHscClientException exception) throws TaskletException {
        log("<- showErrorBox()" + exception.getMessage());

        // The message comes from the exception's own bundle, message id and arguments, and the box
        // title from the CECBundle key ADAPTERS.
        MessageText msgText = CecTaskAssistant.createErrorMessageText(exception.getBundleName(), exception.getMsgId(), exception.getArgs());
        showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "ADAPTERS"), msgText, null, null);

    }

    protected void log(String message) {
        HMCLogger.info("GUI_SERVER", TRACE_MASKD, message);
    }

}
