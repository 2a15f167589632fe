package com.ibm.hmc.ui.hmcmanagement.shutdown;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hsc.command.HMCCommandUtils;
import com.ibm.hsc.command.HMCShutdown;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the shutdown panel and, on OK, runs HMCShutdown with the restart choice taken from the
 * shared bean.
 */
public final class HMCShutdownTasklet extends LoggingEnabledTasklet {

    /** 
     * HMC related trace options:
     */
    private static final String TRACE_MASKD = "SHUTDWND";

	// The AUIML file.  The .xml extension is implied.
	private static final String AUIML_FILE = "com.ibm.hmc.ui.hmcmanagement.shutdown.res.HMCShutdown";
	
	private static final short TASKLET_ERRID = 257;
	
	/** The key for getting an Event in the Tasklet. */
    protected static final String EVENT_KEY = "HMCTaskletData_Event";
    
    /** The panel name */
    private static final String PANELNAME = "HMCShutdown";
    
    
    /**
     * The same bean instance is handed to the panel on the initial request and read back in
     * processShutdown, so the user's selection reaches the command.
     */
    private final HMCShutdownBean m_shutdownBean = new HMCShutdownBean();
	
	 /**
     * Called with a request from the PanelTask whenever it intakes an event.
     *
     * @param   request     The PanelTaskletRequest.
     * @param   response    The associated PanelTaskletResponse.
     *
     * @throws  TaskletException if a Tasklet-specific problem is detected
     */
    public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
    {
    	log("-> service()");
    	
    	UserContext userContext = UserContext.getCurrentUserContext();
    	String userid = userContext.getUserid();
    	TaskActionEvent event = (TaskActionEvent)request.getData(EVENT_KEY);
    	
    	try {

	    	// Dispose and cancel are checked before the event is looked at, so a cancel that
	    	// carries an OK event still only closes the panel.
	    	if (request.isDisposed() || request.isCanceled())
	        {
	    		log("  disposing");
	            response.dispose();
	        }
	        else if (request.isInitialRequest())
	        {
	        	response.replace(AUIML_FILE, PANELNAME, m_shutdownBean);
	        }
	    	else if ((event != null) && (event.getActionCommand().endsWith("OK")))
	    	{
	    		log("Clicked OK, processing changes.");
	            processShutdown();
	    	
	            // The success event is logged only if processShutdown returned without throwing.
	            HSCLogUtils.logSystemEvent(
						(short) 2293, 
						"User name " + userid + " : Shutdown or Restart Successful ",// EVENT TEXT 
						new String[] { "" },
						userid);

	            response.dispose();
	    	}
	    	else if (!response.isResponseSet())
	        {
	            // Tell the PanelTask that no action was taken.
	            response.noAction();
	        }
	    	
    	} catch (PIHscClientException hcce) {

    		// On failure the order is: server log, failure system event, error box, then dispose,
    		// so the panel closes after the user has seen the message.
    		HSCLogUtils.serverLog(hcce,HSCLogUtils._CECClassLogInfo);	
    		
    		HSCLogUtils.logSystemEvent(
						(short) 2294, 
						"User name " + userid + " : Shutdown or Restart Failed", //EVENT TEXT 
						new String[] { "" },
						userid);
    		showErrorBox(hcce);
			
			log("   service() Exception:" + hcce.getMessage());
			response.dispose();
		}

    	
	    log("<- service()");
    }//end service()
    
    private void showErrorBox(PIHscClientException e) throws TaskletException 
    {
    	log("-> showErrorBox()" + e.getMessage());
    	
    	// The same generic command-line error text is shown for every failure; the exception
    	// detail goes only to the trace.
    	String text = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "COMMAND_LINE_ERROR");
		showMessageBox(true, 
				new LocalizableText(text), 
				new MessageText(null, text),
				null,
				null);
	}

    /**
     * Sets up the parameters to the CMD HMCShutdown
     * and runs the command
     */
    private void processShutdown() throws PIHscClientException, TaskletException
    {
    	String busyText = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "GENERIC_BUSY");
		// The busy dialog is removed in the finally block below, so it is taken down even when the
		// command throws.
		showBusyDialog(new LocalizableText(busyText),new LocalizableText(busyText));
		
		boolean useRestart = m_shutdownBean.isRestart();
    	log("processShutdown() Got bean: reboot: " + useRestart);
    	
    	HashMap parms = new HashMap();
    	// A zero wait timeout is passed on every run; restart only adds the reboot flag with an
    	// empty value.
    	parms.put(HMCCommandUtils.WAIT_TIMEOUT_PARAM, "0");
		if (useRestart)
	    {
				// reboot
	    		parms.put(HMCCommandUtils.REBOOT_PARAM, "");
	    }

		try 
		{
	    	// command output goes to standard output
	    	HMCShutdown hmcShutdown = new HMCShutdown(System.out, false);

	    	// Set the shutdown flag before running the command
			log("processShutdown() setting shutdown flag");
			// The shutdown flag is created before the parameters are mapped and the command runs,
			// so it already exists if mapParameters throws.
			hmcShutdown.createShutdownFlag();
				    	
	    	hmcShutdown.mapParameters(parms);
	    	log("processShutdown() calling shutdown command");
	    	// run command
	    	hmcShutdown.performCommand();
		    
		}
		catch (IllegalArgumentException iae) 
		{
			iae.printStackTrace();
	    	// A bad parameter is turned into PIHscClientException so that service() reports it
	    	// like any other command failure.
	    	throw new PIHscClientException("196F");
		}
		finally {
			
			destroyBusyDialog();
		    
			
		}
		
		
    } //end of processShutdown()
	
	/**
     * Log an exception
     * @param e		Throwable
     */
    public void logException(Throwable e)
    {
		log("-> logException()" + e.getMessage());
		e.printStackTrace();
		// get the micro code log
		HException he = new HException(e);
		AusMicrocodeLog aml = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo,TASKLET_ERRID, he);
		aml.log();
		log("<- logException()");
    }
    
    
	/** 
	 * send String to the trace
	 */
	private void log(final String msg)
	{
		HMCLogger.info("GUI_SERVER", TRACE_MASKD, msg);
	}
}//end class
