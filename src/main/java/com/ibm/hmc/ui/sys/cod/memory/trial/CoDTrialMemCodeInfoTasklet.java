/*
 * Shows trial memory CoD order code information for both standard and exception requests and lets
 * the user save the one selected. The initial request reads two order-information beans and stores
 * them in a map under the same keys the panel bean uses for its combo values. It then opens the
 * dialog with a panel bean built from that map. When the panel's Save button posts an event, the
 * panel bean comes back with the request, and its currently selected order data is written to a
 * per-user temporary file before the save panel opens.
 */
package com.ibm.hmc.ui.sys.cod.memory.trial;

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

public class CoDTrialMemCodeInfoTasklet extends CoDCommonBaseTasklet 
{
    /**
     * Set on the initial request and reused by processSave for the system name.
     */
    private PIHSCCECClient m_cecClient = null;
    private PICodOrderInfoDataBean m_bean = null;
    private CoDTrialMemCodeInfoPanelBean m_orderbean = null;
    
    private static final String m_trcName = "AGLPBTLT";
    /**
     * Middle part of the temporary file name, e.g. /tmp/TrialMemOrderInfoData.<userid>.
     */
    private static final String m_fileExt = "TrialMem";
    
    public void service(PanelTaskletRequest req, PanelTaskletResponse rsp) throws TaskletException 
    {
        String methodName = "Service";
        logInfo(m_trcName, methodName, "->");
        
        try 
        {
            TaskActionEvent evt = (TaskActionEvent) req.getData("HMCTaskletData_Event");
            String selection = (String)req.getData("COMBO_SELECTION");
            
            // The base class handles the request first. Afterwards only a non-initial event from
            // an element whose name ends in Savebtn leads to a save.
            super.service(req, rsp);
            
            if (!(req.isInitialRequest())) 
            {                
                if (evt != null)
                {
                    if ((evt.getElementName()).endsWith("Savebtn"))
                    {          
                        processSave(req, rsp);
                    } 
                }        
            } // if (!(req.isInitialRequest()))
        } // try
        finally
        {
        	// In the finally block so a response is set even when processing throws.
        	if (!(rsp.isResponseSet())) 
            {
                // no response was set, so set an empty response
                rsp.noAction();
            }
        }
        
        logInfo(m_trcName, methodName, "<-");
    }
    
    protected void processInitialRequest(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
    {
        String methodName = "processInitialRequest";
        logInfo(m_trcName, methodName, "->");
        
        PresentationTaskParms ptp = getPresentationTaskParms();
        logInfo(m_trcName, methodName, "info1" + ptp);
       
        getCodOrderInfoDataBean();
        
        String auimlPath = "com.ibm.hmc.ui.sys.cod.common.res.CoDShowCodeInfo";
        String mainPanelName = "CodTrialMemCodeInfoDialog";              
        // Shows the CodTrialMemCodeInfoDialog panel from the common CoDShowCodeInfo resources,
        // backed by m_orderbean.
        response.replace(auimlPath, mainPanelName, m_orderbean); 
                
        logInfo(m_trcName, "processInitialRequest", "<-");
    }
    
    // Get order information for standard and exception requests, and combine them in a common data structure
    private void getCodOrderInfoDataBean() throws TaskletException
    {
        String methodName = "getCodOrderInfoDataBean";
        logInfo(m_trcName, methodName, "->");
        PICodOrderInfoDataBean codinfobean = null;
        try 
        {
            m_cecClient = CecTaskAssistant.obtainCECClient(getPresentationTaskParms());
            
            codinfobean = null;
            CodObject cod = m_cecClient.getCodObject();
            HashMap codOrderInfoMap = new HashMap();

            // The same second argument is used for both reads; only the first argument differs
            // between the standard and exception data.
            int requestBitMap = 2;

            // Get standard request information
            codinfobean = cod.getCodOrderInfoDataBean(4, requestBitMap);
            // These key strings must match the ones the panel bean looks up in its constructor and
            // when the code type combo changes. With a mismatch, HashMap.get returns null and the
            // panel gets no order bean.
            codOrderInfoMap.put("Trial CoD Standard Request", codinfobean);
            
            // Get exception request information
            codinfobean = cod.getCodOrderInfoDataBean(5, requestBitMap);
        	codOrderInfoMap.put("Trial CoD Exception Request", codinfobean);
            
            // Built only after both reads succeed. If either read throws, no new panel bean is
            // created and the error box is shown instead.
            m_orderbean = new CoDTrialMemCodeInfoPanelBean(codOrderInfoMap, m_cecClient.getUserDefinedName());
        }
        catch (PIHscClientException e)
        {
            
            logInfo(m_trcName, methodName, "<- (could not Show log) " + e.getMessage());
            // Reported and not rethrown, so processInitialRequest goes on to its next step.
            showErrorBox(e);
            logInfo(m_trcName, methodName, "<-");
            return;
        }
     logInfo(m_trcName, methodName, "<-");
    }
    
    private void processSave(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException 
    {        
        String methodName = "processSave";
        logInfo(m_trcName, methodName, "->");
        
        Object originator = null;
        
        // get current userid
        UserContext userContext = UserContext.getCurrentUserContext();
        String userid = userContext.getUserid();
                                
        String[] labels = new String[10];
        String[] values = new String[10];
                
        // Takes the panel bean posted with the Save event, which carries the code type the user
        // picked, and keeps it in the field.
        m_orderbean = (CoDTrialMemCodeInfoPanelBean)request.getData("HMCTaskletData_Bean");        
        // Returns the selected order's values with this panel's own labels in the first slot.
        Vector outputCodInfo = m_orderbean.setLabelsAndValues();

        CoDSaveOrderInfoBean bean = new CoDSaveOrderInfoBean(m_cecClient.getUserDefinedName());

        // The same user always gets the same path, e.g. user admin saves to
        // /tmp/TrialMemOrderInfoData.admin.
        String filename = "/tmp/" + m_fileExt + "OrderInfoData." + userid;
        // Written before the file name is set on the bean and the save panel opens.
        saveOrderInfoToTmpFile (filename, outputCodInfo);       
        bean.setTmpFileName(filename);
                       
        openSaveOrderInfoPanel(bean, response);
        
        logInfo(m_trcName, methodName, "<-");
    }       
    
    private void showErrorBox(PIHscClientException e) throws TaskletException
    {
        logInfo(m_trcName, "showErrorBox", "->");

        MessageText errMsgText;
        errMsgText = CecTaskAssistant.createErrorMessageText(e.getBundleName(), e.getMsgId(), new Object[0]);
        
        LocalizableText titleText = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "COD_FAILED_TO_GET_ORDER_INFO_TITLE");
        
        try {
        	// A failure to show the box is logged, not rethrown.
        	showMessageBox(true, titleText, errMsgText, null, null);
        } catch (TaskletException e1) {
        	logException(m_trcName, "showErrorBox", "Failed to show error box.", e1);
        }
        
        logInfo(m_trcName, "showErrorBox", "<-");
    }
}
