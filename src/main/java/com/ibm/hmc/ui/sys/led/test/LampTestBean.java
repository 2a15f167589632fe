/*
 * Backs the lamp test panel by holding the name of the system the test targets, and translates the
 * internal unknown marker into localized text for display. load fills in the marker when no name
 * was set, prepare then disables the OK button for that marker, and panelAction turns Cancel and
 * OK presses into requests posted back to the tasklet. load has to run before prepare, because
 * prepare reads the name without a null check.
 */
package com.ibm.hmc.ui.sys.led.test;

import com.ibm.hmc.ui.sys.common.ServiceUtilErrorIds;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

public class LampTestBean extends PanelBean implements DataBean, TaskActionListener, ServiceUtilErrorIds
{
    private static final String TRACE_MASKT = "JLMPTSTT";
    private static final String TRACE_MASKF = "JLMPTSTF";
    private static final String TRACE_MASKD = "JLMPTSTD";

    /**
     * Untranslated marker stored internally when no system name was set; comparisons use it rather
     * than UNKNOWN_TRANS, so the check does not depend on the display language.
     */
    public static final String UNKNOWN = "Unknown";
    public final String UNKNOWN_TRANS = HSCResourceBundleUtil.getMessage("SFPResourceBundle","UNKNOWN", "Unknown");

    /**
     * LampTestTasklet compares the event data using the literal strings "event" and "OKButton", so
     * EVENT and OK_BUTTON must stay equal to those literals.
     */
    static final String OK_BUTTON = "OKButton";
    static final String CANCEL_BUTTON = "CancelButton";
    static final String CANCEL = "CANCEL";
    static final String EVENT = "event";
    
    private String m_sSelectedSystem = null;

    public void setSelectedSystem(String systemName)
    {
        m_sSelectedSystem = systemName;
    }

    /**
     * Only the marker is swapped for translated text; a name that is still null before load runs
     * is returned as null.
     */
    public String getSelectedSystem()
    {
        if (m_sSelectedSystem != null && m_sSelectedSystem.equals(UNKNOWN))
            return UNKNOWN_TRANS;
        else
            return m_sSelectedSystem;
    }

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.ui.framework.DataBean#getCapabilities()
	 */
    public Capabilities getCapabilities()
    {
        return null;
    }

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.ui.framework.DataBean#verifyChanges()
	 */
    public void verifyChanges()
    {
    }

   /**
    * Defaults the selected system to unknown if none was set.
    */
    public void load()
    {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-> LampTestBean.load()");
        // A system name set before load is kept; only a missing one becomes the marker.
        if (m_sSelectedSystem == null)
           m_sSelectedSystem = UNKNOWN;
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<- LampTestBean.load()");
    }

   /**
    * 
    * @see com.ibm.ui.framework.DataBean#save()
    */
    public void save()
    {
    }


    /**
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#prepare()
     */
    public void prepare()
    {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-> LampTestBean.prepare()");
        UserTaskManager taskManager = getUserTaskManager();

		/**
		 * Disable the OK button if the system we are supposed to issue a lamp test 
		 * for is unknown.
		 */
        if (m_sSelectedSystem.equals(UNKNOWN))
        {
        taskManager.setEnabled(OK_BUTTON, false);
			if (Trace.LEVEL >= 2)
            Trace.trace(TRACE_MASKF, "-- prepare(), OK button was disabled");
        }
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<- LampTestBean.prepare()");
    }


   /**
    * 
    * Respond to actions from the user, such as press of the OK or CANCEL 
    * button, by posting a tasklet request to our tasklet.
    * 
    * @see com.ibm.ui.framework.TaskActionListener#panelAction(com.ibm.ui.framework.TaskActionEvent)
    */
    public void panelAction(TaskActionEvent taskActionEvent)
    {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-> LampTestBean.panelAction(TaskActionEvent) for " + this);
        PanelTaskletRequest taskletRequest = new PanelTaskletRequest();

        String cmd = taskActionEvent.getElementName();
        if (Trace.LEVEL >= 2)
            Trace.trace(TRACE_MASKF, "LampTestBean.panelAction() command is " + cmd);
        // Both the Cancel button and the CANCEL element post a request marked disposed, which the
        // tasklet answers by disposing the task.
        if (cmd.equals(CANCEL_BUTTON) || cmd.equals(CANCEL))
        {
            if (Trace.LEVEL >= 1)
                Trace.trace(TRACE_MASKT, "-- about to post Cancel command, disposing " + this);

            taskletRequest.setDisposed();
            postTaskletRequest(taskletRequest);
        }
        else
        	if (cmd.equals(OK_BUTTON))
		    {
            if (Trace.LEVEL >= 2)
                Trace.trace(TRACE_MASKF, "-- about to post OK button selection...");
                // The tasklet reads this value under the "event" key to decide whether to run the
                // lamp test.
                taskletRequest.setData(EVENT,(Object)OK_BUTTON);
                postTaskletRequest(taskletRequest);
        }
  		else // other button - not of interest within this context...
      	{
            // Other element names post nothing, so the tasklet never sees them.
            if (Trace.LEVEL >= 1)
                Trace.trace(TRACE_MASKT, "-- unknown cmd selected: " + cmd + ".");
        }
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<- LampTestBean.panelAction()");
    }
}
