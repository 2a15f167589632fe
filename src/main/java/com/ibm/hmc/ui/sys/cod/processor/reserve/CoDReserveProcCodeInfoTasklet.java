package com.ibm.hmc.ui.sys.cod.processor.reserve;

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

/**
 * This is a tasklet that displays the code info using the common show code panel. This involves
 * making a series of PI calls to obtain the bean that represents the capacity card order
 * information, which variables are then set on the action panel bean.
 */
public class CoDReserveProcCodeInfoTasklet extends CoDCommonBaseTasklet {

    /**
     * Handles the tasklet requests for the Reserve Processor capacity card ordering information,
     * which is displayed on the "CoDShowCodeInfo" panel.
     * <p>
     * 
     * @param request The data that the TC passed to us in the tasklet request
     * @param response The response that we send back to the TC
     * @throws TaskletException
     */
    public void service(PanelTaskletRequest request,
            PanelTaskletResponse response) throws TaskletException {
        
        final String METHOD_NAME = "Service";
        logInfo("AGLPBTLT", METHOD_NAME, "->");
        
        try {
            // The event is read before the superclass handles the request, so the save check below
            // uses the event that arrived with this request.
            TaskActionEvent evt = (TaskActionEvent) (request.getData("HMCTaskletData_Event"));
            
            super.service(request, response);
            
            // Saving only happens on follow-up requests; the initial request is handled by
            // processInitialRequest through the superclass.
            if (!request.isInitialRequest()) {
                if (evt != null) {
                    // Matching on the suffix lets any element whose name ends in "Savebtn" trigger
                    // the save.
                    if (evt.getElementName().endsWith("Savebtn")) {
                        // The save button was pressed, so save the order information
                        processSave(request, response);
                    }
                    
                }
            }
        } finally {
            // Every path must leave a response set, including when an exception is thrown, so an
            // unanswered request falls back to no action.
            if (!response.isResponseSet()) {
                response.noAction();
            }
        }
        
        logInfo("AGLPBTLT", METHOD_NAME, "<-");
    }
    
    private PIHSCCECClient m_cecClient = null;
    
    private CoDReserveProcCodeInfoPanelBean m_orderbean = null;
    
    /**
     * This method is called for the initial request. It gets the Reserve Processor order
     * information and shows it on the code info dialog.
     * 
     * @param request
     * @param response
     * @throws TaskletException
     */
    protected void processInitialRequest(PanelTaskletRequest request,
            PanelTaskletResponse response) throws TaskletException {
        
        final String METHOD_NAME = "processInitialRequest";
        logInfo("AGLPBTLT", METHOD_NAME, "->");
        
        PresentationTaskParms ptParms = getPresentationTaskParms();
        
        logInfo("AGLPBTLT", METHOD_NAME, "info1" + ptParms);
        
        // Asks for the order info of resource type 3 with request type 1.
        getCodOrderInfoDataBean(3, 1);
        
        // If the fetch failed, m_orderbean stays null; only the error box is shown and the task
        // ends without opening the dialog.
        showCodeInfoDialog(response, m_orderbean);
        logInfo("AGLPBTLT", "processInitialRequest", "<-");
    }
    
    /**
     * This method gathers up the picodordinfo data bean from HSC
     * 
     * @param resType resource type
     * @param reqType request type
     */
    private void getCodOrderInfoDataBean(int resType, int reqType) throws TaskletException {
        final String METHOD_NAME = "getCodOrderInfoDataBean";
        logInfo("AGLPBTLT", METHOD_NAME, "->");
        PIHSCCECClient cecClient = null;
        
        // Try to retrieve the CoD data. Any exception when communicating with HSC is
        // shown to the user in an error box.
        try {
            
            // Obtain the CEC client
            PresentationTaskParms ptParms = getPresentationTaskParms();
            cecClient = null;
            // The client is kept in a field because processSave needs it later for the system
            // name.
            m_cecClient = CecTaskAssistant.obtainCECClient(ptParms);
            CodObject codObject = m_cecClient.getCodObject();
            
            PICodOrderInfoDataBean orderbean = codObject.getCodOrderInfoDataBean(resType, reqType);
            
            m_orderbean = new CoDReserveProcCodeInfoPanelBean(orderbean,
                    m_cecClient.getUserDefinedName());
            
        } catch (PIHscClientException hscClientException) {
            logInfo("AGLPBTLT", METHOD_NAME,
                    "<- (could not Show log) " + hscClientException.getMessage());
            
            /**
             * We catch problems with the HSC communication, and display them to the user with the
             * HSC error.
             */
            showErrorBox(hscClientException);
            
            logInfo("AGLPBTLT", METHOD_NAME, "<-");
            // The error has already been shown to the user, so the exception is not rethrown and
            // m_orderbean keeps its old value.
            return;
        }
        
        logInfo("AGLPBTLT", METHOD_NAME, "<-");
    }
    
    private static final String m_fileExt = "ReserveProc";
    
    /**
     * This method saves cod order info to a tmp file and opens the Save Order Info panel
     * 
     * @param request
     * @param response
     * @throws TaskletException
     */
    private void processSave(PanelTaskletRequest request, PanelTaskletResponse response)
            throws TaskletException {
        
        final String METHOD_NAME = "processSave";
        logInfo("AGLPBTLT", METHOD_NAME, "->");
        UserContext context = null;
        // The user id makes the temporary file name unique per user, so users do not overwrite
        // each other's saved order info.
        String userid = UserContext.getCurrentUserContext().getUserid();
        
        // Set the labels and values for the panel bean and use them to create the code info bean
        Vector orderinfo = m_orderbean.setLabelsAndValues();
        // Code info bean has the system name needed on the save panel
        CoDSaveOrderInfoBean b = new CoDSaveOrderInfoBean(m_cecClient.getUserDefinedName());
        // Example: user "admin" gives "/tmp/ReserveProcOrderInfoData.admin".
        String filename = "/tmp/" + m_fileExt + "OrderInfoData." + userid;
        // The file is written before its name goes on the save bean, so the save panel always
        // refers to a file that has already been written.
        saveOrderInfoToTmpFile(filename, orderinfo);
        b.setTmpFileName(filename);
        openSaveOrderInfoPanel(b, response);
        
        logInfo("AGLPBTLT", METHOD_NAME, "<-");
    }
    
    /**
     * This method shows the error panel
     * 
     * @param hscClientException The HSC exception to be reported
     * @throws TaskletException
     */
    private void showErrorBox(PIHscClientException hscClientException) throws TaskletException {
        logInfo("AGLPBTLT", "showErrorBox", "->");
        
        // Translate the error message
        MessageText errorText = CecTaskAssistant.createErrorMessageText(
                hscClientException.getBundleName(), hscClientException.getMsgId(), new Object[] {});
        
        // The title comes from a fixed key, while the body text comes from the bundle and message
        // id carried by the exception.
        LocalizableText message = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                "COD_FAILED_TO_GET_ORDER_INFO_TITLE");
        try {
            // Show error box
            showMessageBox(true, message, errorText, null, null);
            
        } catch (TaskletException tex) {
            // A failure to show the box is only logged, so the caller's error handling still
            // finishes normally.
            logException("AGLPBTLT", "showErrorBox", "Failed to show error box.", tex);
            // Eat the exception
        }
        
        logInfo("AGLPBTLT", "showErrorBox", "<-");
    }
    
}
