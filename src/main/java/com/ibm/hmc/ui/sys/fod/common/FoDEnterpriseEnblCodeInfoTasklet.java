/*
 * Shows the Enterprise Enablement Feature on Demand code information in a dialog and lets the user
 * save it. The initial request queries the managed system's FoD object with info id 3 and wraps
 * the result in a FoDEnterpriseEnblCodeInfoPanelBean, kept in m_orderbean alongside the CEC
 * client. The base class service runs first on every request; this class adds only save handling.
 * A later Savebtn event takes label and value rows from that bean, writes them to a per-user file
 * under /tmp and opens the save-order panel.
 */
package com.ibm.hmc.ui.sys.fod.common;

import com.ibm.hmc.idp.client.FodObject;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.ui.sys.cod.common.CoDCommonBaseTasklet;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PIFoDCodeInfoDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Vector;

public class FoDEnterpriseEnblCodeInfoTasklet extends CoDCommonBaseTasklet {

    /**
     * Trace tag passed to every log call in this class.
     */
    private final String TRACE_MASKT = "FODPVCIT"; //$NON-NLS-1$

    private static final String SAVE_BUTTON = "Savebtn"; //$NON-NLS-1$

    private PIHSCCECClient m_cecClient = null;

    /**
     * Null until a query succeeds; processSave needs both this bean and m_cecClient.
     */
    private FoDEnterpriseEnblCodeInfoPanelBean m_orderbean = null;

    private static final String TMP_INFO_SAVE_FILE = "FoDCodeInfoData"; //$NON-NLS-1$

    /**
     * Prefix that separates this task's temporary file from those of the other FoD code
     * information tasklets.
     */
    private static final String m_fileExt = "EntEnable";

    @Override
    public void service(PanelTaskletRequest request, PanelTaskletResponse response)
        throws TaskletException {
        logInfo(TRACE_MASKT, "Service", "->"); //$NON-NLS-1$ //$NON-NLS-2$
        try {
            TaskActionEvent actEvent = (TaskActionEvent) request
                .getData("HMCTaskletData_Event"); //$NON-NLS-1$
            // Base handling runs first on every request, including the initial one.
            super.service(request, response);

            // After the base class has run, only a non-initial save event is handled here.
            if (!request.isInitialRequest()) {
                // Process events
                if ((actEvent != null) && (actEvent.getElementName().endsWith(SAVE_BUTTON))) {
                    processSave(request, response);
                }
            }
        }
        finally {
            // Any request left without a response is answered with noAction.
            if (!response.isResponseSet()) {
                response.noAction();
            }
        }
        logInfo(TRACE_MASKT, "Service", "<-"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    @Override
    protected void processInitialRequest(PanelTaskletRequest request, PanelTaskletResponse response)
        throws TaskletException {
        logInfo(TRACE_MASKT, "processInitialRequest", "->"); //$NON-NLS-1$ //$NON-NLS-2$

        // If the query fails, the error is shown and m_orderbean stays null; the task then ends
        // without opening the dialog.
        getFodOrderInfoDataBean(3);
        showCodeInfoDialog(response, m_orderbean);

        logInfo(TRACE_MASKT, "processInitialRequest", "<-"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    private void processSave(PanelTaskletRequest request, PanelTaskletResponse response)
        throws TaskletException {
        String methodName = "processSave";

        logInfo(TRACE_MASKT, methodName, "->"); //$NON-NLS-1$

        this.getPresentationTaskParms();

        // Requires a current user context; its user id ends the file name.
        String userID = UserContext.getCurrentUserContext().getUserid();

        // The panel bean returns the rows to be written.
        Vector data = m_orderbean.setLabelsAndValues();

        FoDSaveOrderInfoBean saveOrderBean = new FoDSaveOrderInfoBean(
            m_cecClient.getUserDefinedName());
        // Example: for user hscroot the path is /tmp/EntEnableFoDCodeInfoData.hscroot.
        String tmpInfo = "/tmp/" + m_fileExt + TMP_INFO_SAVE_FILE + "." + userID;

        // The file is written before its name is set on the save bean that opens the save-order
        // panel.
        saveOrderInfoToTmpFile(tmpInfo, data);
        saveOrderBean.setTmpFileName(tmpInfo);

        openSaveOrderInfoPanel(saveOrderBean, response);
        logInfo(TRACE_MASKT, methodName, "<-"); //$NON-NLS-1$
    }

    /**
     * Show error message box.
     * 
     * @param e
     * @throws TaskletException
     */
    private void showErrorBox(PIHscClientException e) throws TaskletException {
        logInfo(TRACE_MASKT, "showErrorBox", "->"); //$NON-NLS-1$ //$NON-NLS-2$

        // The message comes from the exception's bundle and id, with no substitution arguments.
        MessageText msgText = CecTaskAssistant.createErrorMessageText(e.getBundleName(),
            e.getMsgId(), new Object[0]);
        LocalizableText title = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
            "FOD_FAILED_TO_GET_ORDER_INFO_TITLE");
        try {
            // A failure to show the box is only logged and not rethrown.
            showMessageBox(true, title, msgText, null, null);
        }
        catch (TaskletException e1) {
            logException(TRACE_MASKT, "showErrorBox", "Failed to show error box.", e1); //$NON-NLS-1$ //$NON-NLS-2$
        }
        logInfo(TRACE_MASKT, "showErrorBox", "<-"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    private void getFodOrderInfoDataBean(int infoID) throws TaskletException {
        String methodName = "getFodOrderInfoDataBean";

        logInfo(TRACE_MASKT, methodName, "->");
        try {

            /* obtain CEC client */

            m_cecClient = CecTaskAssistant.obtainCECClient(this.getPresentationTaskParms());
            FodObject fodObj = m_cecClient.getFodObject();
            // Blocking query; if it throws PIHscClientException, m_orderbean is not assigned.
            PIFoDCodeInfoDataBean orderReturnCodeBean = fodObj.GetFoDOrderInfo(infoID);

            m_orderbean = new FoDEnterpriseEnblCodeInfoPanelBean(orderReturnCodeBean,
                m_cecClient.getUserDefinedName());
        }
        catch (PIHscClientException e) {
            // On failure, the error box is shown and the method returns normally without building
            // the panel bean.
            logInfo(TRACE_MASKT, methodName, "<- (could not Show log) " + e.getMessage());
            destroyBusyDialog();
            showErrorBox(e);
            logInfo(TRACE_MASKT, methodName, "<-");
            return;
        }
        logInfo(TRACE_MASKT, methodName, "<-");
    }
}
