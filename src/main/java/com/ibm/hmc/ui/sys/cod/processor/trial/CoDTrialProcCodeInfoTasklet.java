package com.ibm.hmc.ui.sys.cod.processor.trial;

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

import java.util.HashMap;
import java.util.Vector;

/**
 * This is a tasklet that displays information needed to proceed with the trial CoD order. 
 * <p>
 * This involves making a series of PI calls to obtain the bean that represents the capacity card
 * order information, which variables are then set on the action panel bean.
 * <p>
 */
public class CoDTrialProcCodeInfoTasklet extends CoDCommonBaseTasklet {

    /**
     * Handles the tasklet requests for the Trial Processor capacity card ordering information,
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
            TaskActionEvent evt = (TaskActionEvent) (request.getData("HMCTaskletData_Event"));
            
            super.service(request, response);
            
            if (!request.isInitialRequest()) {
                if (evt != null) {
                    // Only elements whose names end in "Savebtn" start a save; any other event
                    // gets no action.
                    if (evt.getElementName().endsWith("Savebtn")) {
                        // The save button was pressed, so save the order information
                        processSave(request, response);
                    }
                    
                }
            }
        } finally {
            // Every path must leave a response set, including when an exception is thrown.
            if (!response.isResponseSet()) {
                response.noAction();
            }
        }
        
        logInfo("AGLPBTLT", METHOD_NAME, "<-");
    }
    
    private PIHSCCECClient m_cecClient = null;
    private PICodOrderInfoDataBean m_bean = null;
    private CoDTrialProcCodeInfoPanelBean m_orderbean = null;
    
    /**
     * This method is called for the initial request. It gets the Trial Processor order
     * information and shows it on the trial code info dialog.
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
        
        getCodOrderInfoDataBean();
        
        response.replace("com.ibm.hmc.ui.sys.cod.common.res.CoDShowCodeInfo", "CodTrialProcCodeInfoDialog", m_orderbean);
        logInfo("AGLPBTLT", "processInitialRequest", "<-");
    }
    
    
    /**
     * This method gathers up the picodordinfo data beans from HSC
     */
    private void getCodOrderInfoDataBean() throws TaskletException {
        final String METHOD_NAME = "getCodOrderInfoDataBean";
        logInfo("AGLPBTLT", METHOD_NAME, "->");
        PIHSCCECClient cecClient = null;
        
        // Try to retrieve the CoD data. Any exception when communicating with HSC is
        // shown to the user in an error box.
        try {
            
            // Obtain the CEC client
            PresentationTaskParms ptParms = getPresentationTaskParms();
            cecClient = null;
            m_cecClient = CecTaskAssistant.obtainCECClient(ptParms);
            CodObject codObject = m_cecClient.getCodObject();
            
            // Order info for the standard and the exception request
            HashMap map = new HashMap();
            // Resource types 4 and 5 give the standard and exception order info, both with request
            // type 1, stored under the keys the panel bean expects.
            map.put("Trial CoD Standard Request", codObject.getCodOrderInfoDataBean(4, 1));
            map.put("Trial CoD Exception Request", codObject.getCodOrderInfoDataBean(5, 1));
            
            m_orderbean = new CoDTrialProcCodeInfoPanelBean(map,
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
            // The error has already been shown and is not rethrown, so m_orderbean may stay null.
            return;
        }
        
        logInfo("AGLPBTLT", METHOD_NAME, "<-");
    }
 
    private static final String m_fileExt = "TrialProc";
    
    /**
     * This method saves cod order info to a tmp file and opens the Save Order Info panel
     * 
     * @param request taskletrequest
     * @param response taskletresponse
     * @throws TaskletException
     */
    private void processSave(PanelTaskletRequest request, PanelTaskletResponse response)
            throws TaskletException {
        
        final String METHOD_NAME = "processSave";
        logInfo("AGLPBTLT", METHOD_NAME, "->");
        UserContext context = null;
        String userid = UserContext.getCurrentUserContext().getUserid();
         
        // Set the labels and values for the panel bean and use them to create the code info bean
        m_orderbean = (CoDTrialProcCodeInfoPanelBean)request.getData("HMCTaskletData_Bean");
        Vector orderinfo = m_orderbean.setLabelsAndValues();
        // Code info bean has the system name needed on the save panel
        CoDSaveOrderInfoBean b = new CoDSaveOrderInfoBean(m_cecClient.getUserDefinedName());
        // Example: user "admin" gives "/tmp/TrialProcOrderInfoData.admin".
        String filename = "/tmp/" + m_fileExt + "OrderInfoData." + userid;
        // The file is written before its name goes on the save bean.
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
