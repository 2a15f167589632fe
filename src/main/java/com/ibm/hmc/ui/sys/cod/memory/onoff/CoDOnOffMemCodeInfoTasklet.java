/*
 * Shows the order code information for On/Off memory CoD and lets the user save it to a file. On
 * the first request it obtains the CEC client, reads one order-information bean and wraps it, with
 * the system's user-defined name, in a panel bean that is shown in a dialog. Later requests are
 * checked for a Save button event. The save step reuses the client and panel bean kept in fields
 * from the first request, so it depends on that request having succeeded. Read failures are
 * reported in an error box rather than thrown.
 */
package com.ibm.hmc.ui.sys.cod.memory.onoff;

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
* Tasklet class for the On/Off Memory CoD Show Code Information task dialog.
*/
public class CoDOnOffMemCodeInfoTasklet extends CoDCommonBaseTasklet 
{
    /**
     * Set by getCodOrderInfoDataBean and reused by processSave for the system name, so it holds a
     * client only after the initial request has read the order data.
     */
    private PIHSCCECClient m_cecClient = null;
    private CoDOnOffMemCodeInfoPanelBean m_orderbean = null;
    
    private static final String m_trcName = "AGLPBTLT";
    /**
     * Forms the middle of the temporary file name, e.g. /tmp/OnOffMemOrderInfoData.<userid>.
     */
    private static final String m_fileExt = "OnOffMem";
    
    /**
     * Entry point for each Tasklet request.
     * @param req
     * @param rsp
     *
     * @exception TaskletException
     */
    public void service(PanelTaskletRequest req, PanelTaskletResponse rsp) throws TaskletException 
    {
        String methodName = "Service";
        logInfo(m_trcName, methodName, "->");
        
        try 
        {
            TaskActionEvent evt = (TaskActionEvent) req.getData("HMCTaskletData_Event");
             
            // The base class handles the request first. Only non-initial requests that carry an
            // event are looked at here, and only an element name ending in Savebtn triggers a
            // save.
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
        	// Runs even when processing throws, so the framework is always handed a response.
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
       
        // If the order data cannot be read, this shows an error box and returns without throwing,
        // so m_orderbean is still null; the task then ends without opening the panel.
        getCodOrderInfoDataBean(2, 2);
        
        showCodeInfoDialog(response, m_orderbean);
                
        logInfo(m_trcName, "processInitialRequest", "<-");
    }
    
    private void getCodOrderInfoDataBean(int methodtype, int requesttype) throws TaskletException
    {
        String methodName = "getCodOrderInfoDataBean";
        logInfo(m_trcName, methodName, "->");
        PICodOrderInfoDataBean codinfobean = null;
        try 
        {
            m_cecClient = CecTaskAssistant.obtainCECClient(getPresentationTaskParms());            
            // Both arguments are passed through unchanged from processInitialRequest.
            codinfobean = m_cecClient.getCodObject().getCodOrderInfoDataBean(methodtype, requesttype);
                    
            m_orderbean = new CoDOnOffMemCodeInfoPanelBean(codinfobean, m_cecClient.getUserDefinedName());
        }
        catch (PIHscClientException e)
        {
            
            logInfo(m_trcName, methodName, "<- (could not Show log) " + e.getMessage());
            // The error is shown instead of rethrown, so the caller carries on normally.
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
                                   
        // Uses the panel bean built on the initial request, not one sent with this request, so the
        // saved values are the ones loaded then.
        Vector outputCodInfo = m_orderbean.setLabelsAndValues();
        
        CoDSaveOrderInfoBean bean = new CoDSaveOrderInfoBean(m_cecClient.getUserDefinedName());

        // The same user always gets the same path, e.g. user admin gives
        // /tmp/OnOffMemOrderInfoData.admin.
        String filename = "/tmp/" + m_fileExt + "OrderInfoData." + userid;
        // The file is written before its name is put on the bean and the save panel is opened.
        saveOrderInfoToTmpFile (filename, outputCodInfo);       
        bean.setTmpFileName(filename);
                       
        openSaveOrderInfoPanel(bean, response);
        
        logInfo(m_trcName, methodName, "<-");
    }       
    
    private void showErrorBox(PIHscClientException e) throws TaskletException
    {
        logInfo(m_trcName, "showErrorBox", "->");

        MessageText errMsgText;
        // The message comes from the exception's own bundle and id, with no arguments, under a
        // fixed order-info title.
        errMsgText = CecTaskAssistant.createErrorMessageText(e.getBundleName(), e.getMsgId(), new Object[0]);
        
        LocalizableText titleText = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "COD_FAILED_TO_GET_ORDER_INFO_TITLE");
        // A failure to show the box is only logged, so this call does not make showErrorBox throw.
        try {
            showMessageBox(true, titleText, errMsgText, null, null);
        } catch (TaskletException e1) {
            logException(m_trcName, "showErrorBox", "Failed to show error box.", e1);
        }
        
        logInfo(m_trcName, "showErrorBox", "<-");
    }
}
