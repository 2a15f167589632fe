/*
 * Drives the memory On/Off CoD billing panel. On the initial request it fetches the billing
 * databean from the CEC client and shows it through CoDOnOffMemBillingInfoPanelBean; on later
 * requests it reacts to the Save button. Saving writes the panel's label and value pairs to a
 * per-user temporary file and opens the shared save panel with that file name. processSave uses
 * m_cecClient and m_orderbean, and in this class only processInitialRequest sets them, so the
 * initial request must succeed first.
 */
package com.ibm.hmc.ui.sys.cod.memory.onoff;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.ui.sys.cod.common.CoDCommonBaseTasklet;
import com.ibm.hmc.ui.sys.cod.common.CoDSaveOrderInfoBean;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PIOnoffCodBillingInfoDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Vector;

public class CoDOnOffMemBillingInfoPanelTasklet extends CoDCommonBaseTasklet {

    private final String TRACE_MASKT = "CODMOOBT";

    /**
     * Set in processInitialRequest; processSave reads the user-defined name from it.
     */
    private PIHSCCECClient m_cecClient = null;

    // a static value used to just name the button.
    private static final String SAVE_BUTTON = "Savebtn";

    /* For Memory On/Off billing information */
    private static final String m_fileExt           =   "Mem";
    /**
     * Together with m_fileExt this forms the temp file name; for example, user id "user1" gives
     * "/tmp/MemBillingInfoData.user1".
     */
    private static final String TMP_INFO_SAVE_FILE  =  "BillingInfoData";

    private CoDOnOffMemBillingInfoPanelBean m_orderbean = null;
    
    /**
     * Handle a panel request; runs the save when the Save button was used.
     */
    public void service(PanelTaskletRequest request,
            PanelTaskletResponse response) throws TaskletException {

        logInfo(TRACE_MASKT, "service", "->");

        try {

            TaskActionEvent event = (TaskActionEvent) request
                    .getData("HMCTaskletData_Event");

            super.service(request, response);

            // Initial requests and requests without an event skip the Save check. Only a later
            // event whose element name ends with "Savebtn" triggers processSave.
            if (request.isInitialRequest() == false && event != null) {

                String sElementName = event
                        .getElementName();

                if (sElementName.endsWith(SAVE_BUTTON)) {
                    processSave(request, response);
                } 
            }
        } finally {
            /*
             * make sure the tasklet response is set
             */
            if (response.isResponseSet() == false) {
                // Runs even when processing throws, so any path that set no response ends with
                // noAction, such as a non-Save event the base class did not answer.
                response.noAction();
            }
        }
        logInfo(TRACE_MASKT, "service", "<-");
    }

    /**
     * Process the initial request to load the panel with the billing info
     * information.
     * 
     * @see com.ibm.hmc.ui.sys.cod.common.CoDCommonBaseTasklet#processInitialRequest(com.ibm.hwmca.fw.tasklet.PanelTaskletRequest,
     *      com.ibm.hwmca.fw.tasklet.PanelTaskletResponse)
     * @param request
     * @param response
     * @throws TaskletException
     * @return void
     */
    protected void processInitialRequest(PanelTaskletRequest request,
            PanelTaskletResponse response) throws TaskletException {
        final String METHOD_NAME = "processInitialRequest";
        logInfo(TRACE_MASKT, METHOD_NAME, "->");

        try {
            // If these calls throw PIHscClientException, no panel is shown: the error box appears
            // and the task is terminated.
            m_cecClient = CecTaskAssistant
                    .obtainCECClient(getPresentationTaskParms());
            PIOnoffCodBillingInfoDataBean databean = m_cecClient.getCodObject()
                    .getOnoffCodMemBillingInfoDataBean();
            m_orderbean = new CoDOnOffMemBillingInfoPanelBean(
                    databean, m_cecClient
                            .getUserDefinedName());

            // Binds the bean to the "CoDOnOffMemBillingInfo" panel in the CoDOnOffBilling
            // resource, the same name the bean uses for its caption.
            response
                    .replace(
                            "com.ibm.hmc.ui.sys.cod.common.res.CoDOnOffBilling",
                            "CoDOnOffMemBillingInfo", m_orderbean);

        }

        catch (PIHscClientException e) {
            logInfo(TRACE_MASKT, METHOD_NAME,
                    "<- (could notManageOnOFF) " + e.getMessage());
            showErrorBox(e);

            response.terminate();

        }

        logInfo(TRACE_MASKT, METHOD_NAME, "<-");

    }

    /**
     * Process the Save button for the panel
     * 
     * @param request
     * @param response
     * @throws TaskletException
     * @return void
     */
    private void processSave(PanelTaskletRequest request,
            PanelTaskletResponse response) throws TaskletException {
        final String METHOD_NAME = "processSave";
        logInfo(TRACE_MASKT, METHOD_NAME, "->");
        final String cecUdn = "";
    
        getPresentationTaskParms();

        CoDSaveOrderInfoBean save_bean = new CoDSaveOrderInfoBean(m_cecClient.getUserDefinedName());

        // get the user id
        String userID = null;
        UserContext usrCtx = UserContext.getCurrentUserContext();
        // Without a user context, userID stays null and string concatenation puts "null" at the
        // end of the file name.
        if (usrCtx != null)
        {
        	userID = usrCtx.getUserid();
        }

        Vector data;
        String fileName;
        
        /* Generating a temp file */
        data = m_orderbean.setLabelsAndValues();
        // m_fileExt is a non-null constant, so the ternary always picks "Mem".
        fileName = "/tmp/" + (m_fileExt != null ? m_fileExt : "") + TMP_INFO_SAVE_FILE + "." + userID;

        // The file is written before the save panel opens, so that panel can use the name passed
        // through setTmpFileName.
        saveOrderInfoToTmpFile(fileName, data);

        // End temp file            

        save_bean.setSaveMemoryInfoLabel(HSCResourceBundleUtil
                .getMessage("CECBundle", "COD_SAVE_BILLING_LABEL_VALUE"));
        save_bean.setTmpFileName(fileName); 
        save_bean.setBillingTitle(getMessage("COD_SAVE_MEMORY_BILLING_INFORMATION")+" "+m_cecClient.getUserDefinedName());
        openSaveOrderInfoPanel(save_bean, response);

        logInfo(TRACE_MASKT, METHOD_NAME, "<-");
    }

    /**
     * @param e
     */
    public void showErrorBox(PIHscClientException e)
            throws TaskletException {
        final String METHOD_NAME = "showErrorBox";
        logInfo(TRACE_MASKT, METHOD_NAME, "->");

        MessageText mt = CecTaskAssistant.createErrorMessageText(e.getBundleName(), e
                .getMsgId(), new Object[0]);

        LocalizableText title = new LocalizableText(
                    "com.ibm.hsc.common.bundles.CECBundle",
                    "COD_PROC_ONOFF_BILLING_TITLE");

        try {
            // A failure to show the box is only logged, so processInitialRequest still goes on to
            // response.terminate.
            showMessageBox(true, title, mt, null, null);
        } catch (TaskletException te) {
            logException(TRACE_MASKT, METHOD_NAME,
                    "Failed to show error box.", te);
        }

        logInfo(TRACE_MASKT, METHOD_NAME, "<-");

    }

}
