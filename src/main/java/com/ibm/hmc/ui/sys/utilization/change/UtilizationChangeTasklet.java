package com.ibm.hmc.ui.sys.utilization.change;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCConsoleClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * This tasklet implements the tasklet functionality for changing the
 * utilization rate
 * 
 */
public class UtilizationChangeTasklet extends LoggingEnabledTasklet {
	
	/** Trace mask */
	private static final String TRACE_MASKD = "CHGUTILD";

	/** The name of the Bean attached to the request as data */
	public static final String BEAN_KEY = "HMCTaskletData_Bean";

	public static final String EVENT_KEY = "HMCTaskletData_Event";

	/** Tasklet ID for logging */
	private static final short TASKLET_ERRID = 0x0101;
	
	/** Panel name */
	private static final String PANELNAME = "DisplayOptionsPanel";
	
	/** Name of AUIML file */
	protected final static String AUIML_FILE = "com.ibm.hmc.ui.sys.utilization.change.res.ChangeSettingsPanel";

	/** OK action command */
	private static final String OK_BUTTON = "OK";

	/** Cancel action command */
	private static final String CANCEL_BUTTON = "Cancel";
	
	/** CEC client */
	private PIHSCCECClient m_cecClient;
	
	private static final String UTILIZATION_CHANGE = "UtilizationEventsPanel";
	/** Name of AUIML file */
	protected final static String UTILIZATION_CHANGE_AUIML_FILE = "com.ibm.hmc.ui.sys.utilization.change.res.ChangeEventsPanel";

	private List m_managed_Systems;

	
	/**
	 * 
	 * Run the tasklet
	 * 
	 * @param request -
	 *            tasklet request
	 * @param response -
	 *            tasklet response
	 * @throws TaskletException
	 *             exception thrown
	 */
	public void service(PanelTaskletRequest request,
			PanelTaskletResponse response) throws TaskletException {

		log("-> service()");
		try {
			TaskActionEvent event = (TaskActionEvent) request.getData(EVENT_KEY);
			if (event != null)
				log("  service() element passed:" + event.getElementName());
			System.out.println(" UTILCHANGE : service event = " + event + " and request = " + request);
	        // Sequence: the first pass shows the panel. A later pass with OK applies the rate to
	        // every target and ends the task. Other later actions fall through to noAction in
	        // finally.
	        if (!request.isDisposed() && !request.isCanceled())
	        	// First time in - process the request
	        	if (request.isInitialRequest()) {
					processInitialRequest(response);
	        	} else {
	        		// second time in
	        	      if (event != null
	        	    	 && event.getElementName().equals(OK_BUTTON)) {
		        	  // OK
		        	  // Make a request to update the configuration
	        	    	  System.out.println(" UTILCHANGE : service launchChangeUtilization ");
	        		   updateUtilization(request,response );
	       		   // The response and the request are both disposed after the update, so the panel
	       		   // closes.
	       		   response.dispose();
	        	      request.setDisposed();
	        	  }
	        	}
	        else {
	        	log("  disposing"); 
	        	System.out.println(" UTILCHANGE : disposing ");
	        	response.dispose();
	        }
		} catch (PIHscClientException pice) {
			showErrorBox(pice);
			// Something fell out when getting the list of Systems;
			// must end the task immediately.
			response.dispose();
		} catch (NumberFormatException nfe) {
			// The entered rate is not numeric; no rate was changed and the panel stays open.
			logException(nfe);
		} finally {
        // Runs on every path, including errors, so the response is always set and the busy dialog
        // is always removed.
        if (!response.isResponseSet())
                    response.noAction();
        destroyBusyDialog(); 
		}

		log("<- service()");

	}

	/**
	 * Log an HException.
	 * 
	 * @param e
	 *            Throwable to log
	 */
	public void logException(Throwable e) {
		log("-> logException()");

		HException hex = new HException(e);
		AusMicrocodeLog ausLog = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo,
				TASKLET_ERRID, hex);
		ausLog.log();

		log("<- logException()");}

	/**
	 * Process the Initial request by querying the current utilization
	 * frequency and showing the change settings panel.
	 * 
	 * @throws PIHscClientException
	 *             if the query fails
	 */
	private void processInitialRequest(PanelTaskletResponse response) throws PIHscClientException {
	 	System.out.println(" UTILCHANGE : processInitialRequest ");
		log("-> UTILCHANGE:processInitialRequest()");

		// First get the list of systems selected
	     ObjectId[] cecTargetIds = getPresentationTaskParms().getTargetIds();
	        // Only the first target is queried. Its current setting seeds the panel even when
	        // several systems are selected.
	        m_cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(cecTargetIds[0]);
	        PIHSCConsoleClient pihscConsoleClient = PIHSCClientObjectFactory
					.getInstance().createConsoleClient();

			String managedSystemName = m_cecClient.getUserDefinedName();
		     System.out.println(" UTILCHANGE : processInitialRequest cec: " + managedSystemName);
		     // The value read is index 0 of the utilization enablement, used as the current rate
		     // in seconds.
		     int utilFreqInt =   pihscConsoleClient.UtilizationQueryConfig(managedSystemName).getUtilEnablement(0);
		     System.out.println(" UTILCHANGE : UtilizationFrequency int freq: " + utilFreqInt);
	        // Set up for the options panel bean
			   response.replace(UtilizationChangeTasklet.AUIML_FILE,
                       PANELNAME, new UtilizationChangeBean(managedSystemName,utilFreqInt));

		log("<- UTILCHANGE:processInitialRequest()");
		}

	/**
	 * Process the update request by changing the utilization rate of each
	 * selected system
	 * 
	 * @param request -
	 *            what was sent to the tasklet
	 * @param response -
	 *            what came back from the tasklet
	 */
	private void updateUtilization(PanelTaskletRequest request, PanelTaskletResponse response)
			throws PIHscClientException {
		ObjectId[] cecTargetIds = getPresentationTaskParms().getTargetIds();

        // Get the data passed in
        UtilizationChangeBean bean = (UtilizationChangeBean)request.getData(BEAN_KEY);

		int numSys = cecTargetIds.length;
	    int secsUtilization;
    
	    // find out whether a listed rate or a specific rate is requested
		    log("bean.getFrequencyComboRate:" + bean.getFrequencyComboRate());
		    m_managed_Systems = new ArrayList(numSys);	
		    // A listed label is turned into seconds. Any other text is parsed as an integer, which
		    // throws NumberFormatException if the text is not numeric; service catches and logs
		    // that before any rate is changed.
		    if (bean.getFrequencyRateAsInteger(bean.getFrequencyComboRate()) != null) {
		        secsUtilization = bean.getFrequencyRateAsInteger(bean.getFrequencyComboRate());
		    } else {
			    // custom selected
			    secsUtilization = new Integer(bean.getFrequencyComboRate());
		    }
		    log("secUtilization:" + secsUtilization);
			// Each system is changed in turn. A failure stops the loop, so systems earlier in the
			// list keep the new rate and later ones keep the old rate.
			for (int i = 0; i < numSys; i++) {
			log("   updateUtilization() id " + i + ": " + cecTargetIds[i]);
			System.out.println("   UTILCHANGE:updateUtilization() id " + i + ": " + cecTargetIds[i]);
			// (2) a console client to make the calls to the PI Handler
			PIHSCCECClient ceccleint = PIHSCClientObjectFactory.getInstance()
					.createCECClient(cecTargetIds[i]);
			log("   updateUtilization() get a cec client");
			System.out.println("   UTILCHANGE:updateUtilization() get a cec client");
			PIHSCConsoleClient pihscConsoleClient = PIHSCClientObjectFactory
					.getInstance().createConsoleClient();
			// (3) get the name of the managed system
			
			String managedSystemName = ceccleint.getUserDefinedName();
			m_managed_Systems.add(managedSystemName);
			// (4) apply the new utilization rate
			log("   updateUtilization() get a console client for " +
					managedSystemName);
			System.out.println("   UTILCHANGE:updateUtilization() get a console client for " +
					managedSystemName);
			
			pihscConsoleClient.UtilizationChange(secsUtilization, managedSystemName);
		}
		log("   updateUtilization() get changed utilization to " +
				secsUtilization + " seconds");
		System.out.println("   UTILCHANGE:updateUtilization() get changed utilization to " +
				secsUtilization + " seconds");
	}
	
	/**
	 * Utility to show an error message box.
	 * 
	 * @param pihce -
	 *            the PIHscClientException containing the message
	 * @throws TaskletException
	 *             if the message box could not be shown
	 */
	private void showErrorBox(PIHscClientException pihce)
			throws TaskletException {

		log("<- showErrorBox()" + pihce.getMessage());
		MessageText messageText = CecTaskAssistant.createErrorMessageText(pihce
				.getBundleName(), pihce.getMsgId(), pihce.getArgs());
		LocalizableText errTitle = new LocalizableText(
				"com.ibm.hsc.common.bundles.CECBundle", "CHANGE_SETTINGS_TASK");

		log("showErrorBox() error message: " + messageText.getMsgText());
		showMessageBox(true, errTitle, messageText, null, null);

	}
	
	private void log(String s) {
		HMCLogger.info("GUI_SERVER", TRACE_MASKD, s);
	}

}
