package com.ibm.hmc.ui.lpar.shutdownlpar;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.lpar.LparBaseTasklet;
import com.ibm.hmc.ui.lpar.createlpar.LparTaskAssistant;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * <p>
 * This is the tasklet for "Shutdown Logical Partition" LPAR task.
 * It's responsible to start the Shutdown Lpar dialog to allow user to select shutdown
 * options and then shutdown the Lpar(s) based on the selected option. It handles all internal
 * events from its own UI.
 * <p>
 * 
 */
public class ShutdownLparTasklet extends LparBaseTasklet implements ShutdownCommitListener{

	protected static final String TRACE_MASKT = "AGLPSTLT";
	protected static final String SHUTDOWN_LPAR_AUIML_SOURCE = "com.ibm.hmc.ui.lpar.shutdownlpar.res.PILparShutdownPanel";
	
	protected boolean m_taskTerminated = false; //whether the Shutdown Lpar task is terminated
	protected PIHSCLPARClient[] m_lparClients = null; // LPAR clients of the Lpars to be shut down
	protected PILPARDataBean[] m_lparBeans = null;
	protected PIHSCCECClient m_cecClient;
	
	protected LocalizableText mTitleText = null;
	protected MessageText mMsgText= null;
	private LparShutdownPanelBean m_panelBean = null;

	/**
	 * Constructor
	 */
	public ShutdownLparTasklet() {
		HMCLogger.info(TRACE_MASKT, "<-> ctor");
	}

	/**
	 * Main method called by the UIS framework for receiving a request from the
	 * client. This method arrives initially when the user begins the task and
	 * subsequently in response to user UI events.
	 * 
	 * @param request the request from the client, either by user selecting the task or 
	 *   triggered by UI action received from the panel displayed
	 * @param response the reply sent back to the client.
	 */
	public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {

		String methodName = "service";
		logInfo(TRACE_MASKT, methodName, "->");
		super.service(request, response);

		// check if request is triggered by a panel event
		TaskActionEvent panelEvent = (TaskActionEvent) request.getData("Panel_Event");
		PanelBean panelBean = (PanelBean) request.getData("Panel_Bean");

		// Either the event or the bean being present is enough to treat the request as a panel
		// event.
		if((panelEvent != null) || (panelBean != null)){
			// request is triggered by user UI action on the panel; handle it
			handleInternalPanelEvent(request, response);
		}else{
			// this is either the request passed in for user to select the task
			// or the task terminated
			if(m_taskTerminated == false && request.isInitialRequest() == false){
				// this request is not expected to come in at this moment for current implementation
				HMCLogger.info(TRACE_MASKT, "   unrecognized request: " + request.toString());
				response.noAction();
			}
		}

		logInfo(TRACE_MASKT, methodName, "<-");
	}


	/**
	 * Method to shut down the Lpars of this task with the given option.
	 * 
	 * @param lparBeans list of eligible lparBeans; nothing is shut down if empty
	 * @param option the shutdown option
	 * @param response the tasklet response
	 */
	public void shutdownCommitted(PILPARDataBean[] lparBeans, String option, PanelTaskletResponse response){
		String methodName = "shutdownCommitted";
		logInfo(TRACE_MASKT, methodName, "->");
		
		// A null or empty list closes the dialog with no busy dialog and no shutdown call.
		if(lparBeans == null || lparBeans.length == 0){
			response.dispose();
			return;
		}
		mTitleText = new LocalizableText("com.ibm.hsc.common.bundles.LPARBundle",
				"SHUTDOWN_PARTITION");
		String lparName = null;
		int length = 0;
		// Stays at zero when the clients were never obtained, so the loop is skipped and only the
		// busy dialog is shown and removed.
		if(m_lparClients != null){
			length = m_lparClients.length; 
		}

		// The first client exception stops the loop, so later partitions are not shut down. An
		// interrupt also ends the loop without a message.
		try {
			showBusyDialog(mTitleText, mTitleText);
			// wait a short period after the Please Wait dialog shown
			Thread.sleep(1000);
			// Every client obtained for the task is shut down in order; the passed beans only
			// decide whether anything is shut down at all. With three clients the loop takes at
			// least 1 + 3 × 2 = 7 seconds.
			for (int i = 0; i < length; i++) {
				// The name is taken before the shutdown call so that, if this partition fails, the
				// error dialog can be given its name.
				lparName = m_lparClients[i].getUserDefinedName();
				shutdownPartition(m_lparClients[i], option);
				// wait a short period before next one
				Thread.sleep(2000);
			}
		} catch (PIHscClientException e) {
			  logException(TRACE_MASKT, methodName, "Failed to delete the lpar(s)", e);
			   e.printStackTrace();
			   // display an error dialog
			   showErrorBox(e, lparName);
		} catch (TaskletException e) {
			  logException(TRACE_MASKT, methodName, "Failed to delete the lpar(s)", e);
			   e.printStackTrace();
		} catch (InterruptedException e) {
			//ignore
		} finally{
			// Runs on success, on failure and on interrupt, so the busy dialog is always removed
			// and the dialog always closed.
			try {
				destroyBusyDialog();
				response.dispose();
			} catch (TaskletException e) {
				//ignore
			}
		}
		logInfo(TRACE_MASKT, methodName, "<-");
	}
	
	/**
	 * Retrieves the Lpar data and displays the Shutdown Logical Partition dialog.
	 * 
	 * @param request the tasklet request
	 * @param response the tasklet response
	 * @throws TaskletException
	 */
	protected void processInitialRequest(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException{
		String methodName = "processInitialRequest";
		logInfo(TRACE_MASKT, methodName, "->");
		
		try {
			// A failure on any single partition fails the whole read, and the dialog is not shown.
			m_lparBeans = getLparDataBeans();
			
		} catch (PIHscClientException e) {
			// fail to retrieve Lpar data beans; show an error dialog and terminate the task
			HMCLogger.info(TRACE_MASKT, "<- processInitialRequest() (could not obtain Lpar data) " + e.getMessage());
			logInfo(TRACE_MASKT, methodName, "<- (could not obtain Lpar data) " + e.getMessage());
			mMsgText = createErrorMessageText(e.getMessage());
			mTitleText = new LocalizableText("com.ibm.hsc.common.bundles.LPARBundle", "SHUTDOWN_OS_ERR_MSG");
			showMessageBox(true, mTitleText, mMsgText, null, null);
			// Marking the task terminated keeps later requests from being logged as unrecognized.
			m_taskTerminated = true;
			response.terminate();
			logInfo(TRACE_MASKT, methodName, "<-");
			return;		
		}
		
		// display the empty Shutdown Logical Partition dialog for user selection
		displayPanelBean(response);
		logInfo(TRACE_MASKT, methodName, "<-");
	}
	
	/**
	 * Display the main panel for the Shutdown Logical Partition task.
	 * 
	 * @param response the tasklet response
	 * @throws TaskletException 
	 */
	protected void displayPanelBean(PanelTaskletResponse response) throws TaskletException {
		String replaceId = "PILparShutdownPanel";
		// The panel bean calls back to this tasklet through ShutdownCommitListener when shutdown
		// is committed.
		m_panelBean = new LparShutdownPanelBean(m_lparBeans, m_cecClient, this);

		response.replace(SHUTDOWN_LPAR_AUIML_SOURCE, replaceId, m_panelBean);
	}
	
	/**
	 * Errors while showing the box are logged and swallowed, so the caller's finally block still
	 * runs.
	 */
	private void showErrorBox(PIHscClientException e, String lparName) {

		String methodName = "showErrorBox";

		MessageText errMessage = createErrorMessageText(e.getMessage());
		// The error dialog header is the fixed message 0634 of HSCExceptionBundle, and the dialog
		// body carries the exception text.
		String key = "0634";
		String bundleName = "HSCExceptionBundle";
		String errorMessageHeader = HSCResourceBundleUtil.getMessage(bundleName, key, null, new Object[0]);
		
		LocalizableText errHead = new LocalizableText(errorMessageHeader);

		try {
			showMessageBox(true, errHead, errMessage, null, null);
		} catch (TaskletException e1) {
			logException(TRACE_MASKT, methodName, "Failed to show error box.", e1);
			e1.printStackTrace();
		}
	}

	/**
	 * Obtains the CEC and LPAR clients of the task and reads the data bean of each Lpar.
	 * 
	 * @return the data beans of the task's Lpars
	 * @throws PIHscClientException if the clients or the data cannot be obtained
	 */
	private PILPARDataBean[] getLparDataBeans() throws PIHscClientException {
		
		// Both client fields are set here as a side effect. They are used later by the panel bean
		// and by the shutdown loop.
		m_cecClient = LparTaskAssistant.obtainCECClientWithLparParams(getPresentationTaskParms());
		
		m_lparClients = LparTaskAssistant.obtainLparClients(getPresentationTaskParms());
		// The beans keep the same index order as the clients.
		PILPARDataBean[] lparBeans = new PILPARDataBean[m_lparClients.length];
		PIHSCLPARClient lparClient = null;
		// Only these attributes are read for each partition, and they are what the panel bean has
		// to work with.
		String[] attrs = {"state", "lpar_name", 
				"internal_name", "resource_config", 
				"SysCmdCapabilities", "VirtualPanelFunctions"};
		for(int i= 0; i< m_lparClients.length; i++){
			lparClient = m_lparClients[i];
			lparBeans[i] = lparClient.getLPARDataBean(attrs);
		}
		return lparBeans;
	}
	
	/**
	 * Method to handle the UI event from this panel.
	 * 
	 * @param request the tasklet request
	 * @param response the tasklet response
	 * @throws TaskletException 
	 */
	protected void handleInternalPanelEvent(PanelTaskletRequest request,
			PanelTaskletResponse response) throws TaskletException {

		String methodName = "handleInternalPanelEvent";
		logInfo(TRACE_MASKT, methodName, "->");

		TaskActionEvent panelEvent = (TaskActionEvent) request
				.getData("Panel_Event");
		PanelBean panelBean = (PanelBean) request
				.getData("Panel_Bean");

		// Only the OK button ("Button1" suffix) on this task's own panel bean acts. Other events
		// fall through with no response call.
		if ((panelEvent != null && panelEvent.getElementName().endsWith("Button1"))
				&& (panelBean != null && panelBean instanceof LparShutdownPanelBean)) {
			// OK button pressed
			performOKBtnAction(panelBean, response);
		} 
		
		logInfo(TRACE_MASKT, methodName, "<-");

	}
	
	/**
	 * Method to handle the OK button action
	 * 
	 * @param panelBean the panel bean for this panel
	 * @param response tasklet response
	 */
	private void performOKBtnAction(PanelBean panelBean,	PanelTaskletResponse response) {
		String methodName = "performOKBtnAction";
		PILPARDataBean[] lparBeans = ((LparShutdownPanelBean)panelBean).getEligibleLparBeans();
		String option = ((LparShutdownPanelBean)panelBean).getSelectedOption();
		logInfo(TRACE_MASKT, methodName, "-> option = " + option);
	
		//perform the main work - shut down the lpars with the selected option
		shutdownCommitted(lparBeans, option, response);
	}

	/**
	 * This method is to take shutdown action on the input partition according to option. 
	 * 
	 * @param lparClient the partition to be shut down
	 * @param option the shutdown option 
	 * @throws PIHscClientException
	 */
	private void shutdownPartition(PIHSCLPARClient lparClient, String option) throws PIHscClientException{

		String methodName = "shutdownPartition";
		logInfo(TRACE_MASKT, methodName, "-> start to shutdown the partition: " + lparClient.getUserDefinedName() + " with option = " + option);
		// The option strings come from the panel bean. Delayed and Immediate power the partition
		// off, while Normal and OSShutdownImmd shut down only the operating system. Any other
		// value is logged and nothing is done, and no exception reaches the caller.
		if("Delayed".equals(option)){
			// delayed power off
			shutdownPartition(lparClient, true);
		}else if("Immediate".equals(option)){
			// non-delayed power off
			shutdownPartition(lparClient, false);
		}else if("OSShutdownImmd".equals(option)){
			//non-delayed operating system
			shutdownOS(lparClient, false);
		}else if("Normal".equals(option)){
			//delayed operating system
			shutdownOS(lparClient, true);
		}else{
			logException(TRACE_MASKT, methodName, "Invalid shutdown option: " + option, null);
		}
	
	}

	/**
	 * Shuts down the operating system of the partition.
	 * 
	 * @param lparClient the partition whose operating system is shut down
	 * @param delayed delayed (normal) OS shutdown? 
	 * 
	 * @throws PIHscClientException
	 */
	private void shutdownOS(PIHSCLPARClient lparClient, boolean delayed) throws PIHscClientException {
		String methodName = "shutdownOS";
		logInfo(TRACE_MASKT, methodName, "-> (delayed = " + delayed + ")");
		
		if(delayed){
			// normally shutdown the lpar
			lparClient.osShutdown(false, false);
		}else{
			// immediately shutdown
			lparClient.osShutdown(true, false);
		}
		logInfo(TRACE_MASKT, methodName, "<-");
	}
	
	/**
	 * Powers off the partition.
	 * 
	 * @param lparClient the partition to be powered off
	 * @param delayed delayed power off? 
	 * 
	 * @throws PIHscClientException
	 */
	private void shutdownPartition(PIHSCLPARClient lparClient, boolean delayed) throws PIHscClientException {
		
		String methodName = "shutdownPartition";
		logInfo(TRACE_MASKT, methodName, "-> (delayed = " + delayed + ")");
		
		if(delayed){
			// Delayed maps to a plain power off, and non-delayed maps to the emergency power off.
			lparClient.powerOff();
		}else{
			lparClient.emergencyPowerOff();
		}
		logInfo(TRACE_MASKT, methodName, "<-");
	}
	
}
