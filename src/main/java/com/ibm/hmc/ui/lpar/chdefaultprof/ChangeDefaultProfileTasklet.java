/*
 * Runs the change-default-profile task for one LPAR. On the first request it gets the CEC and LPAR
 * clients and reads the LPAR's properties, including its default profile. It then opens either the
 * selection panel, listing every profile except the current default, or a single-profile panel
 * when the LPAR has exactly one profile. Later requests arrive through service; an OK press goes
 * to performOKBtnAction, which reads the chosen setting id from the panel bean and calls
 * changeActCommitted to apply it. The clients and LPAR bean saved on the first request are shared
 * by all later steps.
 */
package com.ibm.hmc.ui.lpar.chdefaultprof;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.ui.lpar.LparBaseTasklet;
import com.ibm.hmc.ui.lpar.createlpar.LparTaskAssistant;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.List;
import java.util.Vector;

public class ChangeDefaultProfileTasklet extends LparBaseTasklet implements ChangeCommitListener {

    protected final static String TRACE_MASKT = "AGLPCTLT"; // terse trace
    protected final static String TRACE_MASKF = "AGLPCTLF"; // full trace
    protected final static String TRACE_MASKD = "AGLPCTLD"; // diagnostic trace

    protected final static String CHDEFAULT_PROFILE_AUIML_SOURCE = "com.ibm.hmc.ui.lpar.chdefaultprof.res.ChangeDefaultProfileAuiml";

    // AUIML panel element names
    private static final String OK_BUTTON = "BUTTON1";

    /**
     * Set when the initial request fails and the task is terminated; after that, service no longer
     * answers unrecognized requests with noAction.
     */
    protected boolean m_taskTerminated = false;

    private PIHSCCECClient m_cecClient = null;

    private PIHSCLPARClient m_lparClient = null;

    private PILPARDataBean m_lparBean = null;

    /**
     * Panel bean created on the first request; its OK request hands it back to this tasklet
     * through the request data.
     */
    private ChangeDefaultProfilePanelBean m_panelBean;

    // for messages to be displayed in a message box
    private LocalizableText mTitleText = null;

    private MessageText mMsgText = null;

    private static final String PADDING = "          ";

    /**
     * Name of the profile chosen on OK, set by performOKBtnAction before changeActCommitted and
     * used as the first substitution text of both system events.
     */
    private String profName = "";

    // ----------------------------------------------------------
    // Constructor
    // ----------------------------------------------------------
    public ChangeDefaultProfileTasklet() {
        Trace.trace(TRACE_MASKT, "<-> ctor");
    }

    /**
     * Applies the selected setting id as the LPAR's default profile while a busy dialog is shown.
     * Success logs system event 2115 and failure logs 2116, both with the substitutions profile
     * name, LPAR name and CEC name in that order. Every exception is caught here, so callers never
     * see a failure, and only a PIHscClientException produces an error box.
     */
    public void changeActCommitted(String commitTo, PanelTaskletResponse response) {

        String methodName = "changeActCommitted";

        logInfo(TRACE_MASKT, methodName, "-> (profId = " + commitTo);
        String uid = UserContext.getCurrentUserContext().getUserid();

        mTitleText = new LocalizableText("com.ibm.hsc.common.bundles.LPARBundle",
                "CHANGE_DEFAULT_PROFILE");

        String lparName = m_lparClient.getUserDefinedName();
        String cecName = m_cecClient.getUserDefinedName();

        try {

            // busy box
            showBusyDialog(mTitleText, mTitleText);

            // If this call throws, the success event is skipped and control goes to the catch
            // block.
            m_lparClient.changeDefaultProfileUsingProfID(commitTo);

            String identifyString = "User name " + uid + " : Change Default Profile Successfull"
                    + lparName;

            String substitutionTexts[] = new String[3];
            substitutionTexts[0] = profName;
            substitutionTexts[1] = lparName;
            substitutionTexts[2] = cecName;

            HSCLogUtils.logSystemEvent((short) 2115,
                    identifyString, substitutionTexts, uid);

        } catch (Exception e) {

            logException(TRACE_MASKT, methodName, "Faile to change the default profile", e);

            HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);

            String lparNameStr = m_lparClient.getUserDefinedName();

            String identifyString = "User name " + uid + " : Change Default Profile Failed"
                    + lparNameStr;

            String substitutionTexts[] = new String[3];
            substitutionTexts[0] = profName;
            substitutionTexts[1] = lparNameStr;
            substitutionTexts[2] = cecName;

            HSCLogUtils.logSystemEvent((short) 2116,
                    identifyString, substitutionTexts, uid);

            e.printStackTrace();

            this.showErrorBox(e);

        } finally {

            // The finally block always removes the busy dialog and disposes the response after
            // this single attempt, whether or not the change succeeded; a failure to remove the
            // dialog is only logged.
            try {
                this.destroyBusyDialog();

            } catch (TaskletException e) {
                logException(TRACE_MASKT, methodName, "Failed to destroy the Busy Dialog", e);
                e.printStackTrace();
            }

            response.dispose();
        } // try/catch

        logInfo(TRACE_MASKT, methodName, "<-");

    }

    public void service(PanelTaskletRequest request, PanelTaskletResponse response)
            throws TaskletException {

        String methodName = "service";
        Trace.trace(TRACE_MASKT, "-> service()");

        logInfo(TRACE_MASKT, methodName, "->");

        // The base service runs first. A request that carries neither a panel event nor a panel
        // bean is unrecognized and gets noAction, except for the initial request and after
        // termination.
        super.service(request, response);

        TaskActionEvent panelEvt = (TaskActionEvent) request.getData("Panel_Event");
        PanelBean panelBean = (PanelBean) request.getData("Panel_Bean");

        if (panelEvt == null && panelBean == null) {
            if (m_taskTerminated == false && !request.isInitialRequest()) {
                Trace.trace(TRACE_MASKF, "   unrecognized request: " + request.toString());

                response.noAction();
            }

        } else {

            // A request that carries an event or a bean, such as the OK or cancel request posted
            // by the panel bean, is dispatched here.
            handleInternalPanelEvent(request, response);

        }

        logInfo(TRACE_MASKT, methodName, "<-");

    }

    protected void handleInternalPanelEvent(PanelTaskletRequest request,
            PanelTaskletResponse response) throws TaskletException {

        String methodName = "handleInternalPanelEvent";

        logInfo(TRACE_MASKT, methodName, "->");

        TaskActionEvent panelEvt = (TaskActionEvent) request.getData("Panel_Event");
        PanelBean panelBean = (PanelBean) request.getData("Panel_Bean");

        // Only an OK press from this task's panel bean takes effect; a cancel request matches
        // nothing here and returns without acting.
        if (panelEvt != null && panelEvt.getElementName().endsWith(OK_BUTTON)
                && panelBean instanceof ChangeDefaultProfilePanelBean) {
            this.performOKBtnAction(panelBean, response);

        }

        logInfo(TRACE_MASKT, methodName, "<-");
    }

    // processInitialRequest
    protected void processInitialRequest(PanelTaskletRequest request,
            PanelTaskletResponse response) throws TaskletException {

        String methodName = "processInitialRequest";

        logInfo(TRACE_MASKT, methodName, "->");

        // get the presentationTaskParams..
        PresentationTaskParms presentationTaskParams = this.getPresentationTaskParms();

        // A PIHscClientException while getting the clients or the LPAR data shows an error box,
        // marks the task terminated and calls response.terminate, so no panel is opened.
        try {
            m_cecClient = LparTaskAssistant.obtainCECClientWithLparParams(presentationTaskParams);

            m_lparClient = LparTaskAssistant.obtainLparClient(presentationTaskParams);

            Trace.trace(TRACE_MASKF, "  obtained lparClient");
            logInfo(TRACE_MASKT, methodName, "obtained lparClient: " + m_lparClient);

            // LPAR properties to retrieve, including the current default profile.
            String props[] = new String[7];

            props[0] = "state";
            props[1] = "lpar_name";
            props[2] = "internal_name";
            props[3] = "resource_config";
            props[4] = "SysCmdCapabilities";
            props[5] = "VirtualPanelFunctions";
            // default_profile is needed later by getEligibleDefaultProfBeans to leave the current
            // default out of the choices.
            props[6] = "default_profile";

            m_lparBean = m_lparClient.getLPARDataBean(props);

            Trace.trace(TRACE_MASKF, "  obtained PILPARDataBean");
            logInfo(TRACE_MASKT, methodName, "obtained PILPARDataBean.");
        } catch (PIHscClientException hce) {

            Trace.trace(TRACE_MASKT, "<- processInitialRequest() (could not obtain Lpar data) "
                    + hce.getMessage());

            logInfo(TRACE_MASKT, methodName, "<- (could not obtain Lpar data) " + hce.getMessage());

            mMsgText = createErrorMessageText(hce.getMessage());

            mTitleText = new LocalizableText("com.ibm.hsc.common.bundles.LPARBundle",
                    "CHANGE_DEFAULT_PROFILE");

            // Show Error Box and terminate
            this.showMessageBox(true, mTitleText, mMsgText, null, null);

            m_taskTerminated = true;
            response.terminate();
            logInfo(TRACE_MASKT, methodName, "<-");
            return;

        } // try/catch

        // Get the LPAR_profile bean
        LparTaskAssistant assistant = new LparTaskAssistant();

        List profBeans = assistant.getProfileDataBeans(m_lparClient);

        logInfo(TRACE_MASKT, methodName, "<> profile count = " + profBeans.size());

        String lparName = "";
        // Without an LPAR bean, the caption uses an empty LPAR name.
        if (m_lparBean != null) {
            lparName = m_lparBean.getUserDefinedName();

        }

        // create the panel bean
        if (profBeans != null && profBeans.size() != 1) {

            Vector eligibleProf = getEligibleDefaultProfBeans(profBeans);

            logInfo(TRACE_MASKT, methodName, "<> eligible profile count = " + eligibleProf.size());

            m_panelBean = new ChangeDefaultProfilePanelBean(eligibleProf, this);
            m_panelBean.setLparName(lparName);

        } else {
            // Only one profile, nothing to change the default profile to
            m_panelBean = new ChangeDefaultProfilePanelBean(new Vector(), this);
            m_panelBean.setLparName(lparName);

            response.replace(CHDEFAULT_PROFILE_AUIML_SOURCE, "OnlyOneProfilePanel", m_panelBean);

            return;
        }

        // replace panel with loaded bean
        response.replace(CHDEFAULT_PROFILE_AUIML_SOURCE, "ChangeDefaultProfile", m_panelBean);

        logInfo(TRACE_MASKT, methodName, "<-");

    }

    /**
     * Keeps, in list order, every profile whose name differs from the LPAR's default_profile
     * value; with P1 (default), P2 and P3 the result is P2, P3. The comparison is exact and
     * case-sensitive.
     */
    private Vector getEligibleDefaultProfBeans(List profBeans) {

        String methodName = "getEligibleDefaultProfBeans";

        logInfo(TRACE_MASKT, methodName, "->");

        Vector eligibleDefProfs = new Vector();
        String profNames[] = new String[3];

        profNames[0] = "internal_name";
        profNames[1] = "lpar_name";
        profNames[2] = "default_profile";
        String defProfName = m_lparBean.getDefaultProfile();

        PILPARProfileDataBean profDB = null;

        // Traverse through all the profiles to get the non-default profs and show.
        for (int i = 0; i < profBeans.size(); i++) {
            profDB = (PILPARProfileDataBean) profBeans.get(i);
            if (!defProfName.equals(profDB.getName())) {
                eligibleDefProfs.add(profDB);
            }
        }

        logInfo(TRACE_MASKT, methodName, "<- (eligibleDefProfs count = " + eligibleDefProfs.size()
                + ")");

        return eligibleDefProfs;
    }

    /**
     * Shows an error box with the message only for a PIHscClientException; any other exception
     * returns without a box, and a failure to show the box is only logged.
     */
    private void showErrorBox(Exception e) {

        String m = "showErrorBox";
        PIHscClientException hce = null;

        if (e instanceof PIHscClientException) {
            hce = (PIHscClientException) e;
        }

        if (hce == null) {
            return;
        }

        MessageText msgText = createErrorMessageText(hce.getMessage());

        String errorTitle = HSCResourceBundleUtil.getMessage("LPARBundle", "CHANGE_DEFAULT_PROFILE",
                null, new Object[] {});

        LocalizableText mTitleText = new LocalizableText(errorTitle);

        // Show Error Box
        try {
            this.showMessageBox(true, mTitleText, msgText, null, null);
        } catch (TaskletException te) {
            logException(TRACE_MASKT, m, "Failed to show error box.", te);
            te.printStackTrace();
        }

    }

    private void performOKBtnAction(PanelBean panelBean, PanelTaskletResponse response) {

        // The cast holds because handleInternalPanelEvent calls this only with a
        // ChangeDefaultProfilePanelBean.
        ChangeDefaultProfilePanelBean commitaAction = (ChangeDefaultProfilePanelBean) (panelBean);

        // setting id of the selected profile
        String commitTo = commitaAction.getSettingId();

        // Kept in a field because changeActCommitted takes only the setting id but logs the
        // profile name.
        profName = commitaAction.getProfileName();

        this.changeActCommitted(commitTo, response);

    }

}
