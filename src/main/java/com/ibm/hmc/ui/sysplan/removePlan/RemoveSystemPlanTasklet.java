package com.ibm.hmc.ui.sysplan.removePlan;

import com.ibm.hmc.ui.sysplan.SystemPlanUtils;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * Tasklet for the Remove System Plan GUI implementation.
 */
public class RemoveSystemPlanTasklet extends PanelTasklet {
    
    /** AUIML file this panel represents. */
    private static final String AUIML_SOURCE = "com.ibm.hmc.ui.sysplan.removePlan.res.RemoveSystemPlanAuiml";

    /** Constant identifying the "all debug" trace mask. */
    protected static final String TRACE_MASKT = "LDWGUI T";

    /** Constant identifying the "debug" trace mask. */
    protected static final String TRACE_MASKD = "LDWGUI D";

    /** Constant identifying the "flow" trace mask. */
    protected static final String TRACE_MASKF = "LDWGUI F";
    
    /** Variable to hold a localized title.*/
    LocalizableText titleText = null;
    
    /** Variable to hold a message string. */
    MessageText msgText = null;
    
    /**
     * Service request from the UI
     * 
     * @param req
     *            Object describing the input and source of the input. Not null.
     * @param rsp
     *            Used to provide direction back to Framework. Not null.
     * @exception TaskletException
     */
    public void service(PanelTaskletRequest req, PanelTaskletResponse rsp) throws TaskletException {
        PanelTaskletResponse response = rsp;                                   // Framework response object
        TaskActionEvent event = (TaskActionEvent) req.getData("EVENT");        // current UI event        
        
        // Special events
        if (req.isDisposed()||req.isCanceled()) { 
            // user cancelled, not a big deal in this UI
            response.dispose();
            return;
        }

        if (req.isInitialRequest()) {
            // set up initial GUI
            processInitialRequest(req, rsp);
            return;
        }            

        // At this point, we believe we are servicing a user event

        if ((event == null) || 
                ((!event.getElementName().equals("RemoveButton")) && 
                 (!event.getActionCommand().equals("COMPLETE")))) {
            response.noAction();
            return;
        }

        // This is a remove request
        processRemove(req, rsp);

    }
    
    /**
     * Method that log an exception.
     *  
     * @param thrown Exception to log. Not null.
     */
    public void logException(Throwable thrown) {
    	// We do nothing here
		return;
    } 
    
    /**
     * Method that processes the initial request from the panel
     * @param req The request
     * @param rsp The response
     * @throws TaskletException If the tasklet fails processing it
     */
    private void processInitialRequest(final PanelTaskletRequest req, 
            final PanelTaskletResponse rsp) throws TaskletException
    {
        PanelTaskletResponse response = rsp;                                   // Framework response object
        
        String currSysplan = null; // the system plan to remove
        
        // Get the presentation task parms for this task, which name the
        // selected system plan.
        PresentationTaskParms taskParms = getPresentationTaskParms();

        // Set up default object
        ObjectId[] targetIds = taskParms.getTargetIds();
        if ((targetIds != null) && (targetIds.length > 0)) {
        	currSysplan = (String) targetIds[0].getKeyProperty("Name");
        }
        
        response.replace(AUIML_SOURCE,            // AUIML source
                "RemoveSystemPlan",               // panel bean name
                new RemoveSystemPlanBean(currSysplan));     // data bean
    }
       

    /**
     * Process remove request from UI
     * 
     * @param req
     *            Object describing the input and source of the input. Not null.
     * @param rsp
     *            Used to provide direction back to Framework. Not null.
     * @exception TaskletException
     */
    private void processRemove(final PanelTaskletRequest req, 
            final PanelTaskletResponse rsp)
        throws TaskletException
    {
        PanelTaskletResponse response = rsp;                                   // Framework response object
        

        // Get the current object model from the Data Bean    	
        RemoveSystemPlanBean bean = (RemoveSystemPlanBean) req.getData("BEAN");
        // Get the current value in the edit field
        String sSysPlan = bean.getSysplanEdit();
        
        String trace = "/opt/hsc/bin/rmsysplan -f " + sSysPlan;
        
        String[] cmdArray = new String[3];
        cmdArray[0] = "/opt/hsc/bin/rmsysplan";
        cmdArray[1] = "-f";
        cmdArray[2] = sSysPlan;
                
        // Invoke the command
        boolean isRunnable = SystemPlanUtils.callCommand(cmdArray, 
        													this, 
        													req, 
        													response, 
        													true, 
        													false);
        
        // Dispose panel and return
        if (!isRunnable) { 
        	// can not run the command
        	response.dispose();
        	return;
        }
        LocalizableText titleText = new LocalizableText(
				"com.ibm.hsc.common.bundles.SysPlanBundle", 
				"TITLE_REMOVE_SUCCESS");
        Object[] parms = {sSysPlan};
        MessageText msgText = new MessageText(
				"com.ibm.hsc.common.bundles.SysPlanBundle", 
				"MSGTXT_REMOVE_COMPLETE", parms);
        showMessageBox(true, 
						titleText, 
						msgText, 
						MsgType.INFORMATION_MESSAGE,
						null);
		response.dispose();
    }
}
