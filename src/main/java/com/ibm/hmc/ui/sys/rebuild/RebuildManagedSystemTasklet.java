/*
 * Confirms and runs a rebuild of a managed system. The initial request creates a client for the
 * first selected target and shows a confirmation panel titled with the system's name, and the
 * panel bean posts button events back to this tasklet. A YES event calls the client's rebuild
 * under a busy dialog, logs system event 2117 and closes the panel. A client exception instead
 * logs event 2118 and shows an error box. m_cecClient is set by the initial request and read by
 * the YES request.
 */
package com.ibm.hmc.ui.sys.rebuild;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class RebuildManagedSystemTasklet extends LoggingEnabledTasklet  {
	private static final String TRACE_MASKD = "JREBULDD";
	private static final String EVENT_KEY = "HMCTaskletData_Event";
	private static final short TASKLET_ERRID = 257;
	private static final String AUIML_FILE = "com.ibm.hmc.ui.sys.rebuild.res.HSCRebuildConfirmationAuiml";
  	private static final String YES_BUTTON= "ConfirmationYES";
	private static final String MAIN_PANEL = "HSCConfirmationPANEL";
	private static final String TITLE = "TITLE";

    /**
     * Set in processInitialRequest and used by the YES request for the rebuild and for the
     * system's display name.
     */
    private PIHSCCECClient m_cecClient;

	/**
	 * Disposal or cancellation closes the panel, and the initial request builds it. Only an event
	 * whose element name ends with the YES button name starts the rebuild; other events leave the
	 * response to the finally block.
	 */
	public void service(PanelTaskletRequest request,PanelTaskletResponse response) throws TaskletException{
       	log("-> service()");
    	String userid = UserContext.getCurrentUserContext().getUserid();
		try {
			TaskActionEvent taskEvent = (TaskActionEvent)request.getData(EVENT_KEY);

			if (taskEvent != null) {
				log("  service() element passed:" + taskEvent.getElementName());
			}

			if (request.isDisposed() || request.isCanceled()) {
				log("  disposing");
				response.dispose();
			}
			else if (request.isInitialRequest()) {
				processInitialRequest(response);
			}
			else if ((taskEvent != null) && (taskEvent.getElementName().endsWith(YES_BUTTON))) {
				log("  YES Button");
				processRebuild();
				String parm = m_cecClient.getUserDefinedName();
				// The display name is appended to the message and is also passed as the only event
				// parameter.
				HSCLogUtils.logSystemEvent((short) 2117,"User name " + userid +" : Rebuild CEC Successful "+parm, new String[] {parm}, userid);
				response.dispose();
			}
		} catch(PIHscClientException err) {
			err.printStackTrace();
			HSCLogUtils.serverLog(err,HSCLogUtils._CECClassLogInfo);
			// the client is not yet set when creating it failed
			String parm = (m_cecClient != null) ? m_cecClient.getUserDefinedName() : "";
			HSCLogUtils.logSystemEvent((short) 2118,"User name " + userid +" : Rebuild CEC Failed" + parm, new String[] {parm}, userid);
			showErrorBox(err);
		} finally {
		//Need to make sure we don't leave a dialog  open 
			destroyBusyDialog();
			// An unrelated event or an exception leaves the response unset, so noAction is sent.
			if(!response.isResponseSet()){	
				response.noAction();
			}
		}
       	log("<- service()");
	}

	/**
	 * Records an unexpected throwable as a microcode log entry under the CEC log info, using
	 * TASKLET_ERRID.
	 */
	@Override
	public void logException(Throwable t) {
      	log("-> logException()");
      	HException ex = new HException(t);
      	new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASKLET_ERRID, ex).log();
      	log("<- logException()");
	}

  	/* processInitialRequest()
	* Create the RebuildManagedSystemBean and set the values (cecName)
	* Get connection to correct CECClient for this managed system. 
	*/
   	private void processInitialRequest(PanelTaskletResponse response) 
		throws PIHscClientException
	{
     	log("-> processInitialRequest()");
     	ObjectId[] selectedObjects = getPresentationTaskParms().getTargetIds();
     	PIHSCClientObjectFactory factory = PIHSCClientObjectFactory.getInstance();
     	// Only the first selected target is used; a failure here propagates to service's handler,
     	// which logs a failed rebuild.
     	m_cecClient = factory.createCECClient(selectedObjects[0]);
      	log("  created cecClient");

		RebuildManagedSystemBean rebuildMsPanelBean = new RebuildManagedSystemBean(m_cecClient.getUserDefinedName());
		String title ="";
     	try {
			ResourceBundle rb = ResourceBundle.getBundle(AUIML_FILE,UserContext.getCurrentUserContext().getLocale());
			// The title is read from the panel's TEXT key and the system name is appended, for
			// example "<panel text>: sys1".
			title = rb.getString(MAIN_PANEL+".TEXT");
			title = title + ": " +  m_cecClient.getUserDefinedName();
     	} catch (MissingResourceException e) {
     		log("Exception received while gettile title "+e.getMessage());
     	}
     	    	
		// Replace the existing source with the new source.
      	response.replace(new DisplayAreaDescriptorData(AUIML_FILE,MAIN_PANEL, rebuildMsPanelBean, new LocalizableText(title), null),null);
      	log("<- processInitialRequest()");
   }

  	private void showErrorBox(PIHscClientException e)
  		throws TaskletException
  	{
  		// Builds the message from the exception's bundle, message id and arguments, and shows it
  		// under the REBUILD_CEC title from the CEC bundle.
  		log("<- showErrorBox()"+e.getMessage());
		MessageText errorMsgText = CecTaskAssistant.createErrorMessageText(
											e.getBundleName(),
											e.getMsgId(),
											e.getArgs()
										);
		showMessageBox(true,
				   	   new LocalizableText("com.ibm.hsc.common.bundles.CECBundle","REBUILD_CEC"),
				   	   errorMsgText,
				   	   null,
				   	   null);
  	}
  	
  	private void processRebuild() throws TaskletException, PIHscClientException{
 		log("<- processRebuild() Beginning rebuild");
 		
		String cmdPromptMsg =  HSCResourceBundleUtil.getMessage("CECBundle", "REBUILD_CEC");
		LocalizableText title = new LocalizableText(cmdPromptMsg );
		// The same localized text serves as both the title and the message of the busy dialog.
		showBusyDialog(title, title);

		// If rebuild throws, the next line is skipped and the busy dialog is removed by the
		// finally block in service.
		m_cecClient.rebuild();
	
		destroyBusyDialog();

	    log("-> processRebuild() Completed rebuild");
  	}
	
	/**
	 * Every trace line goes to GUI_SERVER at info level under this tasklet's mask.
	 */
	private void log(String message) {
		HMCLogger.info("GUI_SERVER",TRACE_MASKD,message);	
	}
}
