/*
 * Shows, and lets the user save, permanent memory order code information. On the initial request
 * it obtains the system client, queries order info with order type 1 and flags 2, wraps the result
 * in the panel bean and opens the code info dialog. A failed query shows an error box instead. A
 * later request from an element whose name ends in "Savebtn" collects labels and values from the
 * stored bean, writes them to a per-user file under /tmp, and opens the save-order-info panel
 * naming that file. The client and bean fields set during the initial request are reused when
 * saving.
 */
package com.ibm.hmc.ui.sys.cod.memory.common;

import com.ibm.hmc.idp.client.CodObject;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.ui.sys.cod.common.CoDCommonBaseTasklet;
import com.ibm.hmc.ui.sys.cod.common.CoDSaveOrderInfoBean;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PICodOrderInfoDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Vector;

public class CoDPermanentMemCodeInfoTasklet
        extends CoDCommonBaseTasklet {

    /**
     * Set in getCodOrderInfoDataBean and used again in processSave for the system's user-defined
     * name.
     */
    private PIHSCCECClient m_cecClient = null;
    // Store the bean data in the panel bean instance
    private CoDPermanentMemCodeInfoPanelBean m_orderbean = null;
    private final static String m_fileExt = "PermMem";

    public CoDPermanentMemCodeInfoTasklet() {
    }

    @Override
    public void service(PanelTaskletRequest request,
            PanelTaskletResponse response) throws TaskletException {
        String method = "Service";

        logInfo("AGLPBTLT", method, "->");
        try {
            TaskActionEvent event = (TaskActionEvent) request
                    .getData("HMCTaskletData_Event");
            super.service(request, response);

            // Only follow-up requests that carry an event are checked. Any element name ending in
            // "Savebtn" triggers a save.
            if (!request.isInitialRequest()) {
                if (event != null) {
                    String elementID = event.getElementName();
                    if (elementID.endsWith("Savebtn")) {
                        processSave(request, response);
                    }
                }
            }
        } finally {
            // The finally block makes sure a response is always set, even when the save path
            // throws.
            if (!response.isResponseSet()) {
                response.noAction();
            }
        }
        logInfo("AGLPBTLT", method, "<-");
    }

    /**
     * Perform initial request processing to choose the first mainpanel.
     */
    @Override
    protected void processInitialRequest(
            PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
        String method = "processInitialRequest";
        logInfo("AGLPBTLT", method, "->");

        PresentationTaskParms parms = getPresentationTaskParms();
        logInfo("AGLPBTLT", method, "info1"+parms);
        int  orderType =1;
        int flags =2;
        getCodOrderInfoDataBean(orderType, flags);
        
        // If the order info query failed, m_orderbean stays null; only the error box is shown and
        // the task ends without opening the dialog.
        showCodeInfoDialog(response, m_orderbean);
        logInfo("AGLPBTLT", "processInitialRequest", "<-");
    }


    /**
     * This method will get a codOrderInfoDataBean from the IDP Server
     * 
     * @param orderType
     *            int
     * @param flags
     *            int
     * @throws TaskletException
     */
    private void getCodOrderInfoDataBean(int orderType, int flags) throws TaskletException {
        String method = "getCodOrderInfoDataBean";

        logInfo("AGLPBTLT", method, "->");

        PICodOrderInfoDataBean pICodOrderInfoDataBean;

        try {
            // The client is looked up from the task parameters and kept in the field for later
            // save requests.
            m_cecClient = CecTaskAssistant.obtainCECClient(getPresentationTaskParms());
            CodObject codObject = m_cecClient.getCodObject();
            pICodOrderInfoDataBean = codObject.getCodOrderInfoDataBean(orderType, flags);
            m_orderbean = new CoDPermanentMemCodeInfoPanelBean(
                    pICodOrderInfoDataBean, m_cecClient.getUserDefinedName());
        } catch (PIHscClientException e) {
            logInfo("AGLPBTLT", method, "<- (could not Show log) " + e.getMessage());
            // The exception's bundle name and message id become the error text, and m_orderbean
            // keeps its earlier value.
            showErrorBox(e);
        }

        logInfo("AGLPBTLT", method, "<-");
    }
    
    private void processSave(PanelTaskletRequest request,
            PanelTaskletResponse response) throws TaskletException {
        String method = "processSave";
        logInfo("AGLPBTLT", method, "->");

        Vector collectedCodeInfo = null;

        String userId = UserContext.getCurrentUserContext().getUserid();
        
        // Precondition: the initial request created m_orderbean; the collected vector is what gets
        // written to the temporary file.
        collectedCodeInfo = m_orderbean.setLabelsAndValues();

        CoDSaveOrderInfoBean saveOrderInfoBean = new CoDSaveOrderInfoBean(
                m_cecClient.getUserDefinedName());
        // The file is per user; for example, user "admin1" gets
        // "/tmp/PermMemOrderInfoData.admin1".
        String tmpFile = "/tmp/" + m_fileExt + "OrderInfoData." + userId;
        saveOrderInfoToTmpFile(tmpFile, collectedCodeInfo);
        // The save panel receives only the file name, so the file must be written before the panel
        // opens.
        saveOrderInfoBean.setTmpFileName(tmpFile);

        this.openSaveOrderInfoPanel(saveOrderInfoBean, response);
        
        logInfo("AGLPBTLT", method, "<-");
    }

    private void showErrorBox(PIHscClientException e) throws TaskletException {
        logInfo("AGLPBTLT", "showErrorBox", "->");
        // The message takes no substitution arguments, hence the empty array.
        MessageText localMessage =
                CecTaskAssistant.createErrorMessageText(e.getBundleName(),
                        e.getMsgId(), new Object[0]);
            LocalizableText dialogTitleText =
                    new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                            "COD_FAILED_TO_GET_ORDER_INFO_TITLE");
            try {
                showMessageBox(true,
                        dialogTitleText, localMessage, null, null);
            } catch (TaskletException innerException) {
                logException("AGLPBTLT", "showErrorBox",
                        "Failed to show error box.", innerException);
            }
            logInfo("AGLPBTLT", "showErrorBox", "<-");
    }

}
