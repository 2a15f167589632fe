/*
 * Drives the permanent processor CoD code info task. On the first request it reads the CPC's order
 * info through the CEC client, wraps it in the panel bean and opens the code info dialog. A later
 * Save button event writes the bean's labels and values to a per-user temp file and opens the save
 * order info panel with that file name. m_cecClient and m_orderbean are filled by the initial read
 * and reused by the save path, so saving depends on that read having run. A failed read shows a
 * localized error box instead of throwing.
 */
package com.ibm.hmc.ui.sys.cod.processor.common;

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

public class CoDPermanentProcCodeInfoTasklet extends CoDCommonBaseTasklet 
{
	 /**
	  * Set by getCodOrderInfoDataBean and read again by processSave for the CPC's user-defined
	  * name.
	  */
	 private PIHSCCECClient m_cecClient = null;
	 private CoDPermanentProcCodeInfoPanelBean m_orderbean = null;
	 /**
	  * Prefix of the temp file name built in processSave, so this task's file is named
	  * /tmp/PermProcOrderInfoData.<userid>.
	  */
	 private final static String m_fileExt = "PermProc";
	 
	 public void service (PanelTaskletRequest p_request , PanelTaskletResponse p_response)throws TaskletException 
	 {
		final String method = "Service";
	    logInfo ("AGLPBTLT",method , "->");
	    try  {
	        // The event is null on requests that carry none, and the check below treats that like
	        // any other non-save request.
	        TaskActionEvent tae = (TaskActionEvent)p_request.getData("HMCTaskletData_Event");
	        super.service(p_request, p_response);
	        // Only non-initial requests whose event element name ends in Savebtn are acted on
	        // here; any other event leaves the response unset, so the finally block answers with
	        // noAction.
	        if (!p_request.isInitialRequest() && (tae != null) ) {
				String reqType = tae.getElementName();
				if (reqType.endsWith("Savebtn"))
					processSave ( p_request, p_response );

			}
	        
	    }
	    finally
	    {
	      // Runs even when super.service or processSave throws, so the framework gets a response
	      // either way; the exit log line below is reached only on normal return.
	      if (!p_response.isResponseSet()) {
	        p_response.noAction();
	      }
	    }
	    logInfo ("AGLPBTLT",method , "<-");
	  }
	
	/**
	 * This will be launched on tasklet's first service request.
	 * @param p_request
	 * @param p_response
	 * @throws TaskletException
	 */
	protected void processInitialRequest(PanelTaskletRequest p_request, PanelTaskletResponse p_response) throws TaskletException
	{	
		final String method = "processInitialRequest";
		logInfo("AGLPBTLT",method, "->");
		PresentationTaskParms mtd = getPresentationTaskParms();
		logInfo("AGLPBTLT",method, "info1"+mtd);
		
		// Load the order info into the panel bean and show the code info dialog
		getCodOrderInfoDataBean(1, 1);
		// If reading the order info failed, m_orderbean stays null; only the error box is shown
		// and the task ends without opening the dialog.
		showCodeInfoDialog(p_response, m_orderbean);
		logInfo("AGLPBTLT",method, "<-");
	  }
	 
	/**
     * Reads the CoD order info of the given type and subtype and builds the panel bean.
     * @param type
     * @param subType
     */
    private void getCodOrderInfoDataBean(int type, int subType) throws TaskletException {
        final String method = "getCodOrderInfoDataBean";
        logInfo("AGLPBTLT",method, "->");
        PIHSCCECClient cecClient = null;
        try {  
            // A PIHscClientException from obtaining the client, the CoD object or the order data
            // goes to the catch below, which leaves m_orderbean unchanged.
            m_cecClient = CecTaskAssistant.obtainCECClient(getPresentationTaskParms());
            cecClient = null;
            CodObject codObj = m_cecClient.getCodObject();
            cecClient = null;
            PICodOrderInfoDataBean odb = codObj.getCodOrderInfoDataBean(type, subType);
            // The user-defined name becomes the suffix of the dialog title built in the panel
            // bean's constructor.
            m_orderbean = new CoDPermanentProcCodeInfoPanelBean(odb,m_cecClient.getUserDefinedName());
         } catch (PIHscClientException he) {
               logInfo("AGLPBTLT",method, "<- (could not Show log) " + he.getMessage());
               // The exception is reported to the user and not rethrown, so processInitialRequest
               // goes on to call showCodeInfoDialog.
               this.showErrorBox(he);
               logInfo("AGLPBTLT",method, "<-");
               return;
        }
        logInfo("AGLPBTLT",method, "<-");
        return;
    }
    
    private void processSave( PanelTaskletRequest p_request, PanelTaskletResponse p_response ) throws TaskletException {
        final String method = "processSave";
        logInfo("AGLPBTLT",method, "->");
        String tmpFileName = null;
        String userid = UserContext.getCurrentUserContext().getUserid();
        // The panel bean turns the loaded order data into label and value pairs, and these are
        // what gets written to the temp file.
        Vector labelValuesVec = m_orderbean.setLabelsAndValues();
        CoDSaveOrderInfoBean saveOrderInfoBean = new CoDSaveOrderInfoBean(m_cecClient.getUserDefinedName());
        // One file name per user id: for user id u1 the path is /tmp/PermProcOrderInfoData.u1, and
        // a second save by the same user reuses that path.
        tmpFileName = "/tmp/" + m_fileExt +"OrderInfoData."+ userid;
        saveOrderInfoToTmpFile(tmpFileName, labelValuesVec);
        // The save bean gets only the file name, not the data, so the write above has to come
        // first.
        saveOrderInfoBean.setTmpFileName(tmpFileName);
        openSaveOrderInfoPanel (saveOrderInfoBean, p_response);
        logInfo("AGLPBTLT",method, "<-");
    }    

    // Shows an error when the order info could not be read
    private void showErrorBox( PIHscClientException e ) throws TaskletException {
        logInfo("AGLPBTLT","showErrorBox", "->");
        // The message text comes from the exception's own bundle and message id with no
        // substitution arguments, while the title is a fixed key in CECBundle.
        MessageText localizedMessage = CecTaskAssistant.createErrorMessageText (e.getBundleName(), e.getMsgId(), new Object[]{} );
        LocalizableText title = new LocalizableText ( "com.ibm.hsc.common.bundles.CECBundle", "COD_FAILED_TO_GET_ORDER_INFO_TITLE" );
        try {
            showMessageBox (true, title, localizedMessage, null, null);
        } catch (TaskletException te ) { 
            logException ("AGLPBTLT","showErrorBox", "Failed to show error box.", te );
        }
        logInfo("AGLPBTLT","showErrorBox", "<-");
    }
}
