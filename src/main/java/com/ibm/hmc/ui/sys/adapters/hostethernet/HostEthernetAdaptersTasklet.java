/*
 * Drives a panel task that shows and configures the host Ethernet adapters of one managed system.
 * service routes each request: the initial request loads the system's data bean and opens the
 * adapter panel, a ConfigureButton event on that panel opens a modal physical-port configuration
 * child, and an OkButton event on the child applies the edited physical-port and port-group
 * settings. The CEC client and data bean fetched on the initial request are kept in fields and
 * read again by the OK handler, so that handler depends on the initial request having run first on
 * the same tasklet instance. Client errors are shown in a message box built from the exception's
 * bundle, message id and arguments.
 */
package com.ibm.hmc.ui.sys.adapters.hostethernet;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hmc.ui.common.hostethernet.HeaUtils;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIHEAPhyPortBean;
import com.ibm.hsc.client.PIHEAPortGroupBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.TaskActionEvent;

import org.snia.wbem.cim.UnsignedInt8;

public class HostEthernetAdaptersTasklet extends LoggingEnabledTasklet {

    private static final String TRACE_MASKT = "HEAINFOT";
    private static final String TRACE_MASKF = "HEAINFOF";
    private static final String TRACE_MASKD = "HEAINFOD";

    private static final String HEA_PANEL = "HEACECInfo";
    private static final String PHY_PORT_CONFIG_PANEL = "HEAPhysicalPortConfig";

    private static final String AUIML_FILE = "com.ibm.hmc.ui.common.hostethernet.res.PIHEADialogs";
    private static final String PHY_PORT_BEAN = "PhyPortBean";
    private static final String PORT_GROUP_BEAN = "PortGroupBean";
    private static final String ADAP_BEAN = "HostEthernetAdaptersBean";

    private LocalizableText titleText;
    private MessageText msgText;
    /**
     * Set on the initial request and kept for later requests of the same task.
     */
    private PIHSCCECClient cecClient;
    private PICECDataBean m_cecBean;

    public HostEthernetAdaptersTasklet() {
        super();
    }

    /**
     * Every path leaves a response set: the finally block falls back to noAction when no branch
     * set one, including events that match no branch and exceptions thrown out of a handler.
     */
    public void service(PanelTaskletRequest req, PanelTaskletResponse resp) throws TaskletException {
        String methodName = "service";
        debug(methodName + " ->");
        try {
            TaskActionEvent event = (TaskActionEvent) req.getData("HMCTaskletData_Event");
            PanelBean panelBean = (PanelBean) req.getData("HMCTaskletData_Bean");

            // Cleared on every request so a message or title from an earlier request is not
            // reused.
            msgText = null;
            titleText = null;

            if (!req.isDisposed() && !req.isCanceled()) {
                // Later events are dispatched on both the element name and the bean class, so a
                // ConfigureButton from any bean other than the adapter panel bean, or an OK from
                // any other bean, falls through to noAction.
                if (req.isInitialRequest()) {
                    processInitialRequest(resp);
                } else if ((event != null) && (panelBean instanceof HostEthernetAdaptersBean)
                        && event.getElementName().equals("ConfigureButton")) {
                    processConfigRequest(panelBean, resp);
                } else if ((event != null) && (panelBean instanceof HostEthernetAdaptersConfigBean)
                        && event.getElementName().equals("OkButton")) {
                    processOkEvent(req, resp);
                }
            } else {
                // A disposed or canceled request closes the panel without looking at the event.
                resp.dispose();
            }
        } finally {

            if (!resp.isResponseSet()) {
                resp.noAction();
            }
        }
        debug(methodName + " <-");
    }

    private void debug(String traceMesg) {
        HMCLogger.info("GUI_SERVER", TRACE_MASKT, " " + traceMesg);
    }

    /**
     * Writes the throwable to the microcode log under the CEC log class with the fixed event id
     * 257.
     */
    @Override
    public void logException(Throwable ex) {

        String methodName = "logException";
        debug(methodName + " ->");
        AusMicrocodeLog ausLog =
                new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo,
                        (short) 257, ex);

        ausLog.log();

        debug(methodName + " <-");

    }

    private void processInitialRequest(PanelTaskletResponse resp) throws TaskletException {

        String methodName = "processInitialRequest";
        debug(methodName + " ->");

        ObjectId ids[] = getPresentationTaskParms().getTargetIds();
        // Only the first target is used; an empty target array would throw
        // ArrayIndexOutOfBoundsException here.
        ObjectId cecId = ids[0];

        try {
            cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(cecId);
            // Only the "hea_devices", "lhea_capable" and "state" properties are requested; the CEC
            // state read later comes from this same bean.
            m_cecBean = cecClient.getCECDataBean(new String[] { "hea_devices", "lhea_capable", "state" });

        } catch (PIHscClientException exp) {
            HMCLogger.info("GUI_SERVER", TRACE_MASKT, methodName
                    + "Error while obtaining CECBean", exp);
            // On failure the error box is shown and no panel is opened; the finally block in
            // service then sets noAction.
            showErrorBox(exp);
            return;
        }

        //check whether the CEC is powered off.
        boolean isCecPowerOff = isCecPoweredOff(m_cecBean);
        boolean isHEAsupported = m_cecBean.isHEASupported();
        boolean hasHEAs = (m_cecBean.hasHEADevices());

        HostEthernetAdaptersBean adApBean = new HostEthernetAdaptersBean(cecClient, m_cecBean);

        // With HEA support and devices, the panel opens only if the system is not powered off, and
        // a powered-off system ends the task with no message; without support or devices an error
        // message is shown instead.
        if (isHEAsupported && hasHEAs) {
            if (isCecPowerOff) {
                resp.noAction();
            } else {
                resp.replace(AUIML_FILE, HEA_PANEL, adApBean);
            }
            debug(methodName + " <-");
            return;
        } else {
            msgText =
                    new MessageText("com.ibm.hsc.common.bundles.CECBundle",
                            "HEA_CAPABILITY_NOT_FOUND", null, MsgType.ERROR_MESSAGE, "        ");
            titleText =
                    new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "ADAPTERS");

            showMessageBox(true, titleText, msgText, MsgType.ERROR_MESSAGE, null);
            resp.noAction();
        }
    }

    /**
     * Wraps the adapter panel bean in a config bean for the modal child; an IllegalStateException
     * from opening the child is only logged, leaving the response unset so service falls back to
     * noAction.
     */
    private void processConfigRequest(PanelBean panelBean, PanelTaskletResponse resp)
            throws TaskletException {
        String methodName = "processConfigRequest";
        debug(methodName + " ->");

        try {
            HostEthernetAdaptersConfigBean haecb =
                    new HostEthernetAdaptersConfigBean((HostEthernetAdaptersBean) panelBean);
            resp.openModalChild(AUIML_FILE, PHY_PORT_CONFIG_PANEL, haecb);
        } catch (IllegalStateException e) {
            HMCLogger.info("GUI_SERVER", TRACE_MASKT, methodName
                    + "Failed to open the model child panel", e);
            e.printStackTrace();
        }
        debug(methodName + " <-");
    }

    /**
     * Applies the physical port settings and then the port group settings in separate try blocks,
     * so a failure of the first does not skip the second, each failure showing its own error box;
     * afterwards it refreshes the adapter bean's config row, closes the busy dialog and disposes
     * the child.
     */
    private void processOkEvent(PanelTaskletRequest req, PanelTaskletResponse resp)
            throws TaskletException {
        String methodName = "processOkEvent";
        debug(methodName + " ->");

        // Previous MCS value, written back into the port group bean's pending MCS value if the
        // port group update fails.
        String nullverify = (String) req.getData("OLDMCS");

        PIHEAPhyPortBean ppdb = (PIHEAPhyPortBean) req.getData(PHY_PORT_BEAN);
        debug("tak ppdb " + ppdb);

        PIHEAPortGroupBean pgdb = (PIHEAPortGroupBean) req.getData(PORT_GROUP_BEAN);

        HostEthernetAdaptersBean hapb =
                (HostEthernetAdaptersBean) req.getData(ADAP_BEAN);
        // The adapter bean must be in the request data even when nothing was edited, because it is
        // read before the null check below.
        HeaUtils utils = hapb.getHeaUtils();

        // Nothing edited: the child closes with no busy dialog and no update.
        if ((ppdb == null) && (pgdb == null)) {
            resp.dispose();
            return;
        }

        LocalizableText headingText =
                new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "ADAPTERS");

        LocalizableText messageText =
                new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "PLEASE_STANDBY");
        showBusyDialog(headingText, messageText);

        String userid = UserContext.getCurrentUserContext().getUserid();
        String hmcName = m_cecBean.getUserDefinedName();
        // Joined list of the fields that were set, used in both log messages; e.g. with speed,
        // duplex and flow control non-null and the others null it becomes "configured speed and
        // configured duplex and flow control".
        String definedvalues = "";
        String physicalportId = null;
        String portgropuId = null;
        String heaId = null;
        boolean speed_set = false;
        boolean packetsize_set = false;
        boolean duplex_set = false;
        boolean promiscuouslpar_set = false;

        try {
            if (ppdb != null) {
                physicalportId = ppdb.getPhyPortId();
                portgropuId = ppdb.getPortGroupId();
                heaId = ppdb.getHeaId();

                if (ppdb.getConfigConnSpeed() != null) {
                    definedvalues += "configured speed";
                    speed_set = true;
                }
                if (ppdb.getMaxRecvPacketSize() != null) {
                    if (speed_set)
                        definedvalues += " and ";
                    definedvalues += "maximum receiving packet size";
                    packetsize_set = true;
                }
                if (ppdb.getConfigDuplex() != null) {
                    if (speed_set || packetsize_set)
                        definedvalues += " and ";
                    definedvalues += "configured duplex";
                    duplex_set = true;
                }
                if (ppdb.getPromiscLparId() != null) {
                    if (speed_set || packetsize_set || duplex_set)
                        definedvalues += " and ";
                    definedvalues += "promiscuous lpar";
                    promiscuouslpar_set = true;
                }
                debug("1210man attribute " + definedvalues);
                // Flow control is the last field checked, so it needs no flag of its own for a
                // later separator.
                if (ppdb.getFlowControl() != null) {
                    if (speed_set || packetsize_set || duplex_set || promiscuouslpar_set)
                        definedvalues += " and ";
                    definedvalues += "flow control";
                }

                debug("1210man1 attribute " + definedvalues);
                // Built before the update but logged as event 2355 only after
                // setHEAPhysicalPortInfo returns; if that throws, the catch logs event 2356 with
                // the same field list and ids instead.
                String message =  "User name " +userid+" : Set " + definedvalues + " for physical port " +
                        physicalportId + " belonging to port group " + portgropuId +
                    " and HEA " + heaId + " succeeded " + hmcName;
                debug("Set Physical Port needs to be done");
                utils.setHEAPhysicalPortInfo(ppdb);
                debug(message);
                HSCLogUtils.logSystemEvent((short) 2355,
                    message,
                    new String[] { definedvalues, physicalportId, portgropuId, heaId,
                                  hmcName }, userid);
            }
        } catch (PIHscClientException e) {
            HSCLogUtils.logSystemEvent((short) 2356,
                    "User name " +userid+" : Set " + definedvalues + " for physical port " +
                    physicalportId + " belonging to port group " + portgropuId +
                    " and HEA " + heaId + " failed " + hmcName,
                    new String[] { definedvalues, physicalportId, portgropuId, heaId,
                                  hmcName }, userid);
            showErrorBox(e);
        }

        try {
            if (pgdb != null) {
                debug("Set MCS needs to be done");
                utils.setHEAPortGroupInfo(pgdb);

            }
        } catch (PIHscClientException e) {
            try {

                // Rolls the pending MCS value back to the OLDMCS value and hands the bean back to
                // the adapter bean; any Throwable from the setter is only printed so the error box
                // is still shown.
                pgdb.setPendPortGroupMcsValue(nullverify);
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
            hapb.setPortGroupBean(pgdb);
            showErrorBox(e);
        }

        // Both beans being null returned earlier, so the refresh runs on every path that gets
        // here, after both updates whether they succeeded or failed.
        if (ppdb != null || pgdb != null) {
            hapb.populateConfigRow();
        }

        try {
            // A failure to close the busy dialog is traced and ignored so the child is still
            // disposed.
            destroyBusyDialog();
        } catch (TaskletException e) {
            debug("Attempted to destroy busy dialog");
        }
        resp.dispose();
        debug(methodName + " <-");
    }

    private void showErrorBox(PIHscClientException e) throws TaskletException {
        String methodName = "showErrorBox";
        debug(methodName + " ->");
        msgText = CecTaskAssistant.createErrorMessageText(e.getBundleName(), e.getMsgId(), e.getArgs());
        titleText =
                new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "ADAPTERS");
        showMessageBox(true, titleText, msgText, null, null);
        debug(methodName + " <-");
    }

    /**
     * Treats the system as powered off unless a state is present and it is running or in standby;
     * a null state counts as powered off, and the exit trace is written only on that path.
     */
    private boolean isCecPoweredOff(PICECDataBean pihcecBean) {
        String methodName = "isCecPoweredOff";
        debug(methodName + " ->");
        UnsignedInt8 cecstate = pihcecBean.getCecState();

        if ((cecstate != null)
                && (CecState.isRunning(cecstate.intValue()) || CecState.isStandbyMode(cecstate.intValue())))
            return false;
        debug(methodName + " <-");
        return true;
    }

}
