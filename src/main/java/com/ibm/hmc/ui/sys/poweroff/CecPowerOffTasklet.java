/*
 * Runs the power-off task. The initial request creates a client for the first target object and
 * shows the panel with a bean holding the system's name. Later requests carry the event and bean
 * posted by the bean's panelAction. On the OK element, the tasklet reads the bean's selection,
 * calls normal or fast power off, records audit event 2038 and closes the panel. A client
 * exception on that path records event 2037 and shows an error box. The client field is set by the
 * initial request and reused by later ones, so processInitialRequest has to run before
 * processPowerOff.
 */
package com.ibm.hmc.ui.sys.poweroff;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * A tasklet for power off CEC
 */
public class CecPowerOffTasklet extends LoggingEnabledTasklet {
    private static final String TRACE_MASKD = "JCECPOFD";

    /**
     * Must match the key CecPowerOffBean uses when posting itself.
     */
    private static final String BEAN_KEY = "HMCTaskletData_Bean";

    /**
     * Must match the key CecPowerOffBean uses when posting the action event.
     */
    private static final String EVENT_KEY = "HMCTaskletData_Event";

    /**
     * Error id recorded with every exception written by logException.
     */
    private static final short TASKLET_ERRID = (short) 0x0101;

    private static final String PANELMOUNTPREFIX = "CECPowerOffMainPanel.PowerOffPanel.";
    private static final String OK_BUTTON = "OKButton";
    private static final String AUIML_FILE = "com.ibm.hmc.ui.sys.poweroff.res.PowerOffAuiml";
    private static final String MAIN_PANEL = "CECPowerOffMainPanel";
    private static final String PANEL_NAME = "PowerOffPanel";

    /**
     * Created once per task in processInitialRequest; later requests and the audit messages read
     * the name from it.
     */
    private PIHSCCECClient cecClient;

    /**
     * This method is called whenever the tasklet is requested to perform an
     * action.
     */
    public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
        log("-> service()");

        // Read before the try block so that both the success and the failure audit events can name
        // the user.
        String userid = UserContext.getCurrentUserContext().getUserid();
        
        try {
            TaskActionEvent event = (TaskActionEvent) request.getData(EVENT_KEY);
            if (event != null)
                log("  service() element passed:" + event.getElementName());

            // Dispose and cancel are checked before any other case, so a cancel posted by the bean
            // closes the panel without using the client.
            if (request.isDisposed() || request.isCanceled()) {
                log("  disposing");
                response.dispose();
            } else if (request.isInitialRequest()) {
                processInitialRequest(response);
            } else {
            	
                // Only the OK element triggers power off. Other events fall through to finally,
                // which sends noAction and leaves the panel open.
                if (event != null && (event.getElementName().equals(OK_BUTTON))) {
                    processPowerOff(request);
                    // System audit log - Power Off was Successful
                    String cecName = cecClient.getUserDefinedName();
                	HSCLogUtils.logSystemEvent((short) 2038, 
                			"User name " + userid + " : Power Off Successfull" + cecName, new String[] {cecName}, userid);
                	
                    response.dispose();
                }
            }
        } catch (PIHscClientException e) {
            HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
            // System audit log - Power Off has Failed
            String cecName = cecClient.getUserDefinedName();
        	HSCLogUtils.logSystemEvent((short) 2037, 
        			"User name " + userid + " : Power Off Failed" + cecName, new String[] {cecName}, userid);
            showErrorBox(e);

        } finally {
            // When no branch set a response, for example for a non-OK event, noAction is sent so
            // that the request is still answered.
            if (!response.isResponseSet()) {
                response.noAction();
            }
        }
        log("<- service()");
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.hmc.ui.LoggingEnabledTasklet#logException(java.lang.Throwable)
     */
    public void logException(Throwable exception) {
        log("-> logException()");
        // Wraps the throwable in an HException so it can be written to the microcode log under
        // TASKLET_ERRID.
        HException hex = new HException(exception);
        new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASKLET_ERRID, hex)
                .log();
        log("<- logException()");
    }

    private void processInitialRequest(PanelTaskletResponse response)
            throws TaskletException {
        log("-> processInitialRequest()");

        // Only the first selected target is powered off.
        ObjectId[] targets = getPresentationTaskParms().getTargetIds();
        try {
	        // create the client.
	        cecClient = PIHSCClientObjectFactory.getInstance()
	        .createCECClient(targets[0]);
	        log("  created cecClient");
	    }catch (PIHscClientException e) {            
	        log("<- processInitialRequest() " + e.getMessage());
	        showErrorBox(e);
	        return;
	    }
	    
        CecPowerOffBean bean = new CecPowerOffBean();
        // The name is set before replace, so prepare can build the caption when the panel is
        // shown.
        bean.setCECName(cecClient.getUserDefinedName());
        
        // replace() is used to replace the entire panel
        response.replace(AUIML_FILE, PANEL_NAME, bean);

        log("<- processInitialRequest()");
    }

    private void processPowerOff(PanelTaskletRequest request)
            throws PIHscClientException {
        log("-> processPowerOff()");
        // This is the same bean instance that panelAction posted, already filled by
        // storeAllElements.
        CecPowerOffBean bean = (CecPowerOffBean) request
                .getData(CecPowerOffTasklet.BEAN_KEY);

        if (bean != null && cecClient != null) {

            String[] powerOnChoiceSelection = bean
                    .getPowerOffGroupSelection();
            log("-> processPowerOff() :" + powerOnChoiceSelection[0]);
            // Suffix match: a selection such as "...NormalPowerOffRB" calls powerOff, and any
            // other value calls fastPowerOff.
            if (powerOnChoiceSelection[0]
                    .endsWith("NormalPowerOffRB")) {
                log("-> processPowerOff(): NORMAL is selected");
                cecClient.powerOff();
            } else {
                log("-> processPowerOff(): FAST is selected");
                cecClient.fastPowerOff();
            }
        } else {
            log("-> processPowerOff(): bean is null!");
        }
    }

    private void showErrorBox(PIHscClientException e) throws TaskletException {
        log("<- showErrorBox()" + e.getMessage());
        // Builds the message from the exception's bundle, message id and arguments, and shows it
        // under the POWER_OFF title from CECBundle.
        MessageText msg = CecTaskAssistant.createErrorMessageText(e.getBundleName(), 
        		e.getMsgId(), e.getArgs());
        showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                "POWER_OFF"), msg, null, null);
    }

    /**
     * Writes each message to both the HMC logger and the trace.
     */
    private void log(String s) {
        HMCLogger.info("GUI_SERVER", TRACE_MASKD, s);
        Trace.trace(TRACE_MASKD, s);
    }

}
