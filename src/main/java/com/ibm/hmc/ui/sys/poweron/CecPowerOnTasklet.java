/*
 * Runs the power-on task. The initial request creates a client for the first target and reads the
 * system profile names and the CecTaskAssistant.isIORCapable result. It builds a CecPowerOnBean
 * from them and replaces the panel, titled with the POWER_ON message plus the system name. Later
 * requests whose element name ends with OKButton turn the bean's radio selection into a start
 * mode, then call powerOnWithOptions while a busy dialog is shown, record audit event 2036 and
 * close the panel. Client exceptions from either path are caught in service: they are logged,
 * recorded as event 2035 and shown in an error box.
 */
package com.ibm.hmc.ui.sys.poweron;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Vector;

/**
 * A tasklet for power on CEC
 */
public class CecPowerOnTasklet extends LoggingEnabledTasklet {

    /**
     * Same trace mask as CecPowerOnBean.
     */
    private static final String TRACE_MASKD = "JCECPOND";

    /**
     * Must match the key CecPowerOnBean uses when posting itself.
     */
    private static final String BEAN_KEY = "HMCTaskletData_Bean";

    /**
     * Must match the key CecPowerOnBean uses when posting the action event.
     */
    private static final String EVENT_KEY = "HMCTaskletData_Event";

    private static final short TASKLET_ERRID = (short) 0x0101;

    private static final String AUIML_FILE = "com.ibm.hmc.ui.sys.poweron.res.PowerOnAuiml";

    private static final String PANEL_NAME = "PowerOnPanel";

    private static final String OK_BUTTON = "OKButton";

    /**
     * Prefixed to the busy text in the dialog's message body.
     */
    private static final String BLANK = "          ";

    /**
     * Set by processInitialRequest and reused by later requests in the same task.
     */
    private PIHSCCECClient m_cecClient;
    
    /**
     * This method is called whenever the tasklet is requested to perform an
     * action.
     */
    public void service(PanelTaskletRequest request,
            PanelTaskletResponse response) throws TaskletException {
        log("-> service()");

        String userid = UserContext.getCurrentUserContext().getUserid();
        // Read before the request is handled, from the client an earlier request created; on the
        // first request the field is null, so the name stays empty.
        String cecName = "";
        if (m_cecClient != null) {
        	cecName = m_cecClient.getUserDefinedName();
        }

        try {

            TaskActionEvent event = (TaskActionEvent) request
                    .getData(EVENT_KEY);
            // Defaults to empty so that the endsWith check below is false when no event was
            // posted.
            String element = "";

            if (event != null) {
                element = event.getElementName();
                log("  service() element passed:" + element);
            }

            if (request.isDisposed() || request.isCanceled()) {
                log("  disposing");
                response.dispose();
            } else if (request.isInitialRequest()) {
                processInitialRequest(response);
            } else {

                // Uses a suffix match, so any element name ending in "OKButton" starts power on.
                if (element.endsWith(OK_BUTTON)) {
                    processPowerOn(request);
                    // System audit log - Power On was Successful
                	HSCLogUtils.logSystemEvent((short) 2036, 
                        	"User name " + userid + " : Power On Successful " + cecName, new String[] {cecName}, userid);

                    response.dispose();
                }
            }
        } catch (PIHscClientException e) {
            // Reached from both the initial request and the power-on path, because
            // processInitialRequest also throws PIHscClientException.
            HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
            // System audit log - Power On has Failed
        	HSCLogUtils.logSystemEvent((short) 2035, 
        			"User name " + userid + " : Power On Failed" + cecName, new String[] {cecName}, userid);
            showErrorBox(e);
        } finally {
            // Ensures the request gets an answer when no branch set one.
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
        HException hex = new HException(exception);
        new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASKLET_ERRID,
                hex).log();
        log("   logException() " + exception.getMessage());
        // Also prints the stack trace to standard error, in addition to the microcode log.
        exception.printStackTrace();
        log("<- logException()");
    }

    private void processInitialRequest(PanelTaskletResponse response)
            throws PIHscClientException {
        log("-> processInitialRequest()");
        CecPowerOnBean bean = null;

        // Only the first selected target is powered on.
        ObjectId[] targets = getPresentationTaskParms().getTargetIds();

        // create the client.
        m_cecClient = PIHSCClientObjectFactory.getInstance()
                .createCECClient(targets[0]);
        log("  created cecClient");

        Vector systemProfileNames = m_cecClient.getSysProfNames();
        // Passed to the bean, which enables the hardware discovery radio button only when this is
        // true.
        boolean hardwareDiscoveryEnabled = CecTaskAssistant.isIORCapable(m_cecClient);

        // Create the Bean and set all the necessary data
        log("   processInitialRequest() systemProfileNames: "
                + systemProfileNames);

        String miniBoardText = HSCResourceBundleUtil.getMessage(
        		"CECBundle",
        		"POWER_ON");        
        
        String systemName = m_cecClient.getUserDefinedName();
        
        // The bean sorts the profile names and preselects the first one. With an empty list it
        // disables the system profile radio button and preselects auto start.
        bean = new CecPowerOnBean(systemProfileNames, hardwareDiscoveryEnabled);

        // replace() is used to replace the entire panel
        response.replace(
                new DisplayAreaDescriptorData(AUIML_FILE,
                        PANEL_NAME, bean, new LocalizableText(miniBoardText + " - " + systemName), 
                        null), null);

        log("<- processInitialRequest()");
    }

    private void processPowerOn(PanelTaskletRequest request)
            throws PIHscClientException, TaskletException {
        log("-> processPowerOn()");
        CecPowerOnBean bean = (CecPowerOnBean) request
                .getData(CecPowerOnTasklet.BEAN_KEY);

        if (bean != null && m_cecClient != null) {

            // Holds the id of the selected radio button, and each case below matches on its
            // suffix.
            String[] powerOnChoiceSelection = bean
                    .getPowerOnChoiceButtonSelection();
            log("   processPowerOn(): The selected is: "
                    + powerOnChoiceSelection[0]);
            log("   processPowerOn(): The sysProf selected is: "
                    + bean.getSysProfListBox());
            
            // Both options are always sent as false.
            Boolean concurrent = false,
            	semiAuto = false;
            // Start mode: 4 hardware discovery, 3 system profile, 2 auto start, 1 otherwise
            int startMode;
            String systemProfile = new String();

            // Example: a selection ending in "SysProfRB" gives start mode 3 with the profile from
            // the combo box. One ending in "AutoStartRB" gives mode 2 with an empty profile
            // string, and an unmatched value gives mode 1.
            if (powerOnChoiceSelection[0]
                    .endsWith(CecPowerOnBean.HARDWARE_DISCOVERY_RADIO)) {
                startMode = 4;
            } else if (powerOnChoiceSelection[0]
                    .endsWith(CecPowerOnBean.SYSTEM_PROFILE_RADIO)) {

                // For System Profile option.
                startMode = 3;
                systemProfile = bean.getSysProfListBox();

            } else if (powerOnChoiceSelection[0]
                    .endsWith(CecPowerOnBean.AUTOSTART_RADIO)) {
                startMode = 2;
            } else {
                startMode = 1;
            }

            // Show Busy dialog
            String busyText = HSCResourceBundleUtil.getMessage(
                    "SFPResourceBundle", 
                    "GENERIC_BUSY");
            // Shows the busy dialog before the call, because powerOnWithOptions does not return
            // until the power-on request completes.
            showBusyDialog(new LocalizableText(busyText), new MessageText("",
                    BLANK + busyText));

            // Power on with new options processing
            try {
                // The finally block removes the busy dialog even when this call throws; the
                // exception then goes on to service's catch.
                m_cecClient.powerOnWithOptions(startMode, systemProfile, concurrent, semiAuto);
            } finally {
                // Destroy Busy Dialog
                destroyBusyDialog();
            }
        } else {
            log("-> processPowerOn(): bean is null!");
        }
        log("<- processPowerOn()");
    }

    private void showErrorBox(PIHscClientException e) throws TaskletException {
        log("<- showErrorBox()" + e.getMessage());
        MessageText msg = CecTaskAssistant.createErrorMessageText(
        		e.getBundleName(), e.getMsgId(), e.getArgs());

        // Shows the error under the CEC_POWER_ON title from CECBundle.
        showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                "CEC_POWER_ON"), msg, null, null);
    }

    /**
     * Unlike the bean, this method writes only to the HMC logger, not to the trace.
     */
    private void log(String s) {
        HMCLogger.info("GUI_SERVER", TRACE_MASKD, s);
    }
}
