/*
 * Runs the restart-partition task. displayPanelBean puts an LparRebootPanelBean on the response.
 * When that panel's OK button posts an internal request, handleInternalPanelEvent takes the bean
 * back out of the request and reads its beans and chosen option. restartCommitted then runs the
 * matching client call on each partition client, inside a busy dialog. One option string
 * ("Normal", "Immediate", "OSReset", "OSResetImmd" or "DumpRestart") picks both the logged restart
 * label and the client call. m_lparClients, m_lparBeans and m_cecClient come from the superclass.
 */
package com.ibm.hmc.ui.lpar.restartlpar;

import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.ui.lpar.shutdownlpar.ShutdownLparTasklet;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

public class RestartLparTasklet extends ShutdownLparTasklet implements RestartCommitListener {

	// TRACE MASK
	protected static final String TRACE_MASKT = "AGLPRTLT";
	protected static final String TRACE_MASKF = "AGLPRTLF";
	protected static final String TRACE_MASKD = "AGLPRTLD";
	
	// RESTART LPAR AUIML NAMESPACE
	protected static final String RESTART_LPAR_AUIML_SOURCE  =
			"com.ibm.hmc.ui.lpar.restartlpar.res.PILparRebootPanel";	
	
	/**
	 * Set only in displayPanelBean; handleInternalPanelEvent uses the bean carried in the request
	 * instead of this field.
	 */
	private LparRebootPanelBean m_panelBean = null;
	
	/**
	 * Constructor
	 */
	public RestartLparTasklet()
	{
		Trace.trace(TRACE_MASKT, "<-> ctor");
	}

	/**
	 * See interface description.
	 */
	@Override
	public void restartCommitted(PILPARDataBean[] lparBeans, String option, PanelTaskletResponse response) {
		final String mm = "restartCommitted";
		logInfo(TRACE_MASKT, mm, "-> (option = " + option + ")");
		String reboot_type = null;
		// Read before the empty check so that one user id is used in every success and failure
		// system event.
		String userId = UserContext.getCurrentUserContext().getUserid();
		
	    // bail out if there's no beans
	    if (lparBeans == null || lparBeans.length == 0)
	    {
		  // A null or empty bean array ends the task without a busy dialog or any partition call.
		  response.dispose();
		  logInfo(TRACE_MASKT, mm, "<-");
		  return;
	    }

		mTitleText = new LocalizableText("com.ibm.hsc.common.bundles.LPARBundle",
		                                 "REBOOT_PARTITION");
		// The loop runs over the superclass's m_lparClients, not over lparBeans, which is only
		// checked for emptiness. If m_lparClients is null, nothing is restarted, yet the busy
		// dialog still shows and the response is disposed.
		int numLpars = 0;
	    if (m_lparClients != null)
	    {
		   numLpars = m_lparClients.length;
	    }
		
		// Declared outside the try so the catch can name the partition that failed. mtms and
		// lparId are set only after a call succeeds, so on a failure they hold the previous
		// partition's values, or null if the first partition failed.
		String lparName = null;
		String mtms = null;
		String lparId = null;
		try
		{
			// display busy dialog
			showBusyDialog(mTitleText, mTitleText);

		    // let the busy dialog get painted
		    Thread.sleep(1000);

		    // Partitions are handled in array order; a PIHscClientException ends the loop and
		    // later partitions get no call.
		    for(int i = 0; i < numLpars; ++i) {
		    	
		    	lparName = m_lparClients[i].getUserDefinedName();

		    	logInfo(TRACE_MASKT, mm, "option is" +option);
		    	// Only picks the label for the system event. An option matching none of the five
		    	// keeps the previous label (null on the first pass), and rebootPartition then
		    	// makes no call for it.
		    	if("Immediate".equals(option)) {
		    		reboot_type = HSCResourceBundleUtil.getMessage("LPARBundle","REBOOT_IMMD");
		    		logInfo(TRACE_MASKT, mm, "Option 1 " +reboot_type);
		    	}
		    	else if("Normal".equals(option)) {
		    		reboot_type = HSCResourceBundleUtil.getMessage("LPARBundle","REBOOT_NORMAL");
		    		logInfo(TRACE_MASKT, mm, "Option 2 " +reboot_type);
		    	}
		    	else if("DumpRestart".equals(option)) {
		    		reboot_type = HSCResourceBundleUtil.getMessage("LPARBundle","REBOOT_RETRY");
		    		logInfo(TRACE_MASKT, mm, "Option 3 " +reboot_type);
		    	}
		    	else if("OSReset".equals(option)) {
		    		reboot_type = HSCResourceBundleUtil.getMessage("LPARBundle","REBOOT_OS");
		    		logInfo(TRACE_MASKT, mm, "Option 4 " +reboot_type);
		    	}
		    	else if("OSResetImmd".equals(option)) {
		    		reboot_type = HSCResourceBundleUtil.getMessage("LPARBundle","REBOOT_OS_IMMD");
		    		logInfo(TRACE_MASKT, mm, "Option 5 " +reboot_type);
		    	}
		
		        rebootPartition(m_lparClients[i], option);
		        Thread.sleep(2000);
		        mtms = LparUtils.getPartitionCecName(m_lparClients[i].getIntName());
		        lparId = LparUtils.getPartitionId(m_lparClients[i].getIntName());
		        // Event 2119 is logged per partition once its call returns, with label,
		        // user-defined name, partition id and CEC name as arguments.
		        HSCLogUtils.logSystemEvent((short) 2119,"User name "+userId+" : Restart Partition Successfull"+lparName,new String[] {reboot_type,lparName,lparId,mtms}, userId);

		      }
		}
		catch(PIHscClientException e)
		{
			// show error box and close busybox
			logException(TRACE_MASKT, mm, "Failed to reboot the lpar(s)", e);
			e.printStackTrace();
			HSCLogUtils.serverLog(e,
                    HSCLogUtils._CECClassLogInfo);
			HSCLogUtils.serverLog(e,
	                    HSCLogUtils._CECClassLogInfo);
			// Event 2120 is logged once for the whole run, for the partition whose call threw.
			HSCLogUtils.logSystemEvent((short) 2120,"User name "+userId+" : Restart Partition Failed"+mtms,new String[] {reboot_type,lparName,lparId,mtms}, userId);
			showErrorBox(e, lparName);
	    }
		catch(TaskletException e)
		{
			logException(TRACE_MASKT, mm, "Failed to reboot the lpar(s)", e);
			e.printStackTrace();
		}
		catch (InterruptedException e)
	    {
	    }
		finally
		{
			// Runs on every path past the empty check, so the busy dialog is removed and the
			// response disposed even after an error; a TaskletException here is ignored.
			try
			{
				// destroy busy dialog and dispose tasket state
				destroyBusyDialog();
				response.dispose();
			}
			catch(TaskletException te)
			{
				// do nothing
			}
		}
		logInfo(TRACE_MASKT, mm, "<-");
	}
	
	/**
	 * See super class description
	 * 
	 * @throws TaskletException 
	 */
	@Override
	public void service(PanelTaskletRequest request, PanelTaskletResponse response)
	throws TaskletException
	{
		final String mm = "service";
		Trace.trace(TRACE_MASKT, "-> service()");
		logInfo(TRACE_MASKT, mm, "->");
		super.service(request, response);
		logInfo(TRACE_MASKT, mm, "<-");
	}
	
	@Override
	protected void displayPanelBean(PanelTaskletResponse response)
			throws TaskletException {
		
		String panelBundle = "PILparRebootPanel";
		// The panel is built from the superclass's beans and CEC client and replaces the current
		// response content under the AUIML source and bundle.
		m_panelBean = new LparRebootPanelBean(m_lparBeans, m_cecClient, this);
		response.replace(RESTART_LPAR_AUIML_SOURCE, panelBundle, m_panelBean);
	}
	
	/**
	 * Carry out the dump/retry restart type on the partition
	 * 
	 * @throws PIHscClientException
	 */
	private void dumpRestart (PIHSCLPARClient lparClient) throws PIHscClientException {
		
		final String mm = "dumpRestart";
		logInfo(TRACE_MASKT, mm, "->");
		// retry the main storage dump IPL
    	lparClient.retryMSDIPL();
    	logInfo(TRACE_MASKT, mm, "<-");
	}
	
	/**
	 * See super class description.
	 */
	@Override
	protected void handleInternalPanelEvent(PanelTaskletRequest request, PanelTaskletResponse response)
	throws TaskletException
	{
		final String mm = "handleInternalPanelEvent";
		logInfo(TRACE_MASKT, mm, "->");
		// These keys match the ones LparRebootPanelBean sets when it posts its OK request.
		TaskActionEvent event =(TaskActionEvent)request.getData("Panel_Event");
		PanelBean pb = (PanelBean)request.getData("Panel_Bean");
		
	    // Only an element name ending in "Button1", the panel's OK button, leads to a restart; a
	    // null event or any other element is only logged.
	    if (event != null && event.getElementName().endsWith("Button1"))
	    {
	    	if (pb instanceof LparRebootPanelBean)
	    		performOKBtnAction(pb, response);
		}
	    logInfo(TRACE_MASKT, mm, "<-");
	}
	
	/**
	 * Perform actions when user click ok button
	 * 
	 */	
	private void performOKBtnAction(PanelBean pb, PanelTaskletResponse response)
	{	
		final String mm = "performOKBtnAction";
		// The panel bean returns its whole bean array and its m_selectedOption, which its
		// constructor sets to "Normal" and storeAllElements updates from the form.
		PILPARDataBean[] lparBeans = ((LparRebootPanelBean)pb).getEligibleLparBeans();
		String option = ((LparRebootPanelBean)pb).getSelectedOption();
		logInfo(TRACE_MASKT, mm, "<> option = " + option);
		restartCommitted(lparBeans, option, response);
	}
	
	/**
	 * Restart the operating system of the partition
	 * 
	 * @throws PIHscClientException
	 */
	private void rebootOS (PIHSCLPARClient lparClient, boolean wait_state) throws PIHscClientException {
		
		logInfo("AGLPRTLT", "rebootOS", "<> (delayed = " + wait_state + ")");
	
		// The first osShutdown argument is the inverse of wait_state: "OSReset" passes true here
		// and calls osShutdown(false, true), while "OSResetImmd" calls osShutdown(true, true).
		if (wait_state)
			lparClient.osShutdown(false, true);
		else
			lparClient.osShutdown(true, true);
	}
	
	/**
	 * Reboot the partition using the given restart option
	 * 
	 * @throws PIHscClientException
	 */
	private void rebootPartition(PIHSCLPARClient lparClient, String option)throws PIHscClientException {
		
		// Maps each panel option to one client call; an unknown option makes no call and throws
		// nothing.
		if("Normal".equals(option))
			rebootPartition(lparClient, true /* normal vf */);
		else if("Immediate".equals(option))
			rebootPartition(lparClient, false /* Immediate vf */);
		else if ("OSReset".equals(option))
			rebootOS(lparClient, true /* wait state */);
		else if ("OSResetImmd".equals(option))
			rebootOS(lparClient, false /* immediate */);
		else if ("DumpRestart".equals(option))
			dumpRestart(lparClient);
	}
	
	/*
	 *  Reboot the partition, either normally or through an immediate re-IPL
	 * @param lparClient
	 * @param vfNormal
	 * @throws PIHscClientException
	 */
	private void rebootPartition(PIHSCLPARClient lparClient, boolean vfNormal) throws PIHscClientException {
		
		logInfo("AGLPRTLT", "rebootPartition", "<> (delayed = " + vfNormal + ")");
		// "Normal" calls dumpToLoad("0") and "Immediate" calls reIPL.
		if (vfNormal) //normal
			lparClient.dumpToLoad("0");
		else //reIPL
			lparClient.reIPL();

	}
	
	private void showErrorBox(PIHscClientException e, String lparName)
	{
		final String mm = "showErrorBox";
		// The box text is the exception's message; the title comes from key "0632" of
		// HSCExceptionBundle.
		MessageText mt = createErrorMessageText(e.getMessage());
		String message_title = HSCResourceBundleUtil.getMessage(
			"HSCExceptionBundle", "0632",null, new Object[0]);
		LocalizableText title = new LocalizableText(message_title);
		try
		{
	    	// A failure to show the box is only logged, so the caller's finally block still closes
	    	// the busy dialog and disposes the response.
	    	showMessageBox(true, title, mt, null, null);
		}
		catch(TaskletException te)
		{
			logException(TRACE_MASKT, mm, "Failed to show error box.", te);
			te.printStackTrace();
		}
	}
}
