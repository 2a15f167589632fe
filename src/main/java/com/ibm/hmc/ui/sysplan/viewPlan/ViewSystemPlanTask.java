package com.ibm.hmc.ui.sysplan.viewPlan;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.servlet.ServletTask;
import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.system.NullContextException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.ProgressStartEvent;
import com.ibm.hwmca.fw.task.TaskLauncher;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Launches a browser-based system plan viewer.
 */
public class ViewSystemPlanTask extends ServletTask {		

	// If these values are defined in the parms data then it means this task
	// was launched from the hwmca panel as opposed to a hmc navtree object
	public static final String VSP_FROM_PANEL = "ViewSystemPlanFromPanel";
	public static final String VSP_SYS_PLAN = "ViewSystemPlanSystemPlan";
	public static final String VSP_PARTITION_ID = "ViewSystemPlanPartitionId";

	public static void launchViewer(String sysPlan, String id, PresentationTaskParms parms) throws TaskletException {
		parms.setData(VSP_FROM_PANEL, "true");
		parms.setData(VSP_SYS_PLAN, sysPlan);
		if (id != null) {
			parms.setData(VSP_PARTITION_ID, id);
		}
		try {
			ClientUserContext cuc = ClientUserContext.getUserContext();
			if (cuc != null) {
				HMCSession hmcSession = cuc.getHMCSession();
				// Start new task
				TaskLauncher.startTask(parms, (viewSystemPlanTaskClass == null ? (viewSystemPlanTaskClass = classForName("com.ibm.hmc.ui.sysplan.viewPlan.ViewSystemPlanTask")) : viewSystemPlanTaskClass).getName(), hmcSession, false);
			}
		}
		catch (NullContextException nce) {
			Trace.trace(TRACE_MASKF, "ViewSystemPlanTask.launchViewer: NullContextException - ", nce);
		}
		catch (IllegalArgumentException iae) {
			// ignored
		}
		catch (HException e) {
			Trace.trace(TRACE_MASKF, "ViewSystemPlanTask.launchViewer: HException - ", e);
		}
    }
	
    /** Constant identifying the "all debug" trace mask. */
    protected static final String TRACE_MASKT = "LDWGUI T";

    /** Constant identifying the "debug" trace mask. */
    protected static final String TRACE_MASKD = "LDWGUI D";
    
    /** Constant identifying the "flow" trace mask. */
    protected static final String TRACE_MASKF = "LDWGUI F";
	
	/** 
	 * The port to access the hmc webserver. 
	 */
	private static final int PORT = 8443;
	
	/** the name of the hmc from the client */
	private String m_hostname;
	
	/** the ip address of the hmc from the client */
	private String m_ipaddr;

	// click context
	private String m_sysPlanName; 
	private String m_partitionId;
	static Class viewSystemPlanTaskClass;
	
    /**
     * Constructor
     */
    public ViewSystemPlanTask(PresentationTaskParms parms) throws TaskletException {
		super(parms);
    }

    private void initData() {
    	m_sysPlanName = null;
		// check for panel launch
    	if ( parms.getData(VSP_FROM_PANEL) != null) {
    		m_sysPlanName = (String)parms.getData(VSP_SYS_PLAN);
    		m_partitionId = (String)parms.getData(VSP_PARTITION_ID);
    	}
    	else {
	        // Set up default object
	        ObjectId[] targetIds = parms.getTargetIds();
	        if ((targetIds != null) && (targetIds.length > 0))
	        {
	        	m_sysPlanName = (String) targetIds[0].getKeyProperty("Name");
	        }
    	}
    }
    
    /**
     * Log an exception that may have occurred in the framework.
     * 
     * @param thrown
     *            Object thrown. Not null.
     */
    public void logException(Throwable thrown) {
    	// do nothing
    }

    /**
     * Provide the servlet's URL to Framework.
     * 
     * @return String URL of JSP for servlet to run. Not null.
     */
	public String getServletUrl() { 
		// get the context from the parms
		initData();
		String url = "/sysplanviewer/view?" +
				"plan=" + m_sysPlanName;
		if (m_partitionId != null) {
			url += "&action=partitions&id=" + m_partitionId;
		}

		return url;
	}
	
    /**
     * Provide the window title for the browser window to display.
     * 
     * @return The window title 
     */
	public LocalizableText getWindowTitle() { 
		return new LocalizableText(
				"com.ibm.hsc.common.bundles.SysPlanBundle", 
				"VIEW_PLAN_TITLE");
	}
	
    /**
     * Provide the frame name for the browser window to display.
     * 
     * @return The frame name 
     */
	public String getFrameName() { 
		return "ViewSystemPlan";
	}	
	
	
    /**
     * Provide the window width for the browser window to display.
     * 
     * @return The window width 
     */
	public int getWindowWidth() {
		return 800;
	}
	
    /**
     * Provide the window height for the browser window to display.
     * 
     * @return The window height 
     */
	public int getWindowHeight() {
		return 700;
		
	}
	
	/**
	 * Does nothing for this task.
	 * 
	 * @param ev The event passed to start this task.
	 */
	public void startProgress(ProgressStartEvent ev)
	{
	}
	
    /**
     * This wrapper is needed so we can catch the class not found exception.
     * @param name
     * @return the class
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
	
}
