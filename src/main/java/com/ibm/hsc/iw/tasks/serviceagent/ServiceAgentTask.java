package com.ibm.hsc.iw.tasks.serviceagent;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardCommitStatus;
import com.ibm.hsc.iw.WizardFrame;
import com.ibm.hsc.iw.WizardTaskInterface;
import com.ibm.hsc.iw.WizardTaskPanel;
import com.ibm.hsc.iw.WizardTaskState;
import com.ibm.hsc.iw.tasks.connectivity.ConnectivityTask;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.Serializable;

/********************************************************************************
 * 
 * This class defines interactions for the Service Agent Wizard task.
 */

public class ServiceAgentTask implements WizardTaskInterface, ServiceAgentConstants {
	// Tracing masks
	private static final String TRACE_MASKD = "JIWZSATD";	// debug
	private static final String TRACE_MASKF = "JIWZSATF";	// fine
	private static final String TRACE_MASKT = "JIWZSATT";	// tiny
	
	WizardFrame frameRef = null;
	

	/********************************************************************************
	 * 
	 * main() method for testing.
	 * 
	 * @param String[] - A list of parameters
	 */
	public static void main(String[] args) {
		if (Trace.LEVEL >= 3) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < args.length; i++) {
				sb.append(' ');
				sb.append(args[i]);
			}

			Trace.trace(TRACE_MASKD, "main() called with the following parameters :" + sb.toString() );
		}
	}
	
	
	/**
     * Return a description of what this task does.
	 * @return A LocalizableText object containing the description.
	 */
	@Override
	public LocalizableText getDescription() {
		return new LocalizableText("com.ibm.hsc.common.bundles.ServiceAgentText", "TASK_DESCRIPTION", null);
	}
	
	
	/**
	 * Initialize the Service Agent task.
     * <p>
     * @return <tt>WizardTaskState</tt> - A WizardTaskState object containing
     * the first panel that should be displayed to the user, and the state
     * information about the panel.
	 *
	 * Obtain all the relevant attributes from the current
	 * HSC Configuration. Set them into a newly instantiated
	 * model object (ServiceAgentState) and return it.
	 */
	@Override
	public WizardTaskState init(WizardFrame caller) {
		WizardTaskPanel panel = null;	// The current panel
		ServiceAgentConfigInfo currentValues = null;		// Configuration values
		ServiceAgentState status = null;				// The controller
        // The default is true and becomes false only when a ConnectivityTask exists and does not
        // report a call-home server; a missing caller or task leaves it true.
        boolean serviceConnectivityConfigured = true;
        ConnectivityTask task = null;
        
        frameRef = caller;
        
        if (caller != null) {
            task = (ConnectivityTask)caller.getTask(ConnectivityTask.class);
            if (task != null) {
                if (!task.isCallHomeServer()) {
                    serviceConnectivityConfigured = false;
                }
            }
        }

		// get all the current Service Agent settings
		currentValues = ServiceAgentConfigInfo.getCurrent();
		
		// create the MVC model object, starting at the first panel.
		status = new ServiceAgentState(0, currentValues, null, serviceConnectivityConfigured);
		
		// create the initial panel.
		panel = getPanel(status);
		
		// roll it all up into a WizardTaskState object.
		return new WizardTaskState(panel, status);
	}
	

	/**
	 * Exit the wizard task and cleanup.
     * <p>
	 * Nothing to cleanup.
	 */
	@Override
	public void exit() {
	}
	
	
	/**
	 * Update the model object
     * <p>
     * Advance from one panel to another.
     * 
	 * @param model the MVC model object, which can be in any state initialized/modified.
	 * 
     * @return <tt>WizardTaskState</tt> containing the next panel to be
     * displayed and the updated MVC model object.
	 */
	@Override
	public WizardTaskState nextButtonHit (Serializable model) {
		WizardTaskPanel panel = null;
		ServiceAgentState status = null;
		
		// get back the status object
		status = (ServiceAgentState) model;
		
		// the next panel, in this case, will have an index of one greater
		// than the current panel.
		status.setPanelIndex(status.getPanelIndex()+1);
		
		// generate the next panel
		panel = getPanel(status);
		
		// roll it all up into a WizardTaskState object.
		return new WizardTaskState (panel, status);	
	}


	/**
	 * There are no panels to go back to
     * <p>
	 * @param model the controller's model state
	 */
	@Override
	public Object backButtonHit (Serializable model) {
		// The model is returned unchanged and the panel index is not touched here; backedIntoPanel
		// does the decrement.
		return model;
	}
	
	
	/**
	 * Double-check that we are going back to the right panel.
     * <p>
	 * @param state the task state holding the model
	 * After re-entering a panel backwards, the entry  
	 * point is called to give the task a chance to ensure that
	 * the current panel index is correct.
	 * @return the model state with its panel index adjusted
	 */
	@Override
	public Object backedIntoPanel (WizardTaskState state) {
		ServiceAgentState status = null;
		
		// get back the status object
		status = (ServiceAgentState) state.getToken();
		
		// check to make sure we have the right index.
		status.setPanelIndex(status.getPanelIndex()-1);
		
		return status;
	}
	
	
	/**
	 * Get a list of the user's changes.
	 * <p>
	 * Return any changes as a LocalizableText object.
	 *
	 * @param model the MVC model object, which can be in any state initialized/modified.
	 * @return LocalizableText array, either null or containing a description of each change.
	 */
	@Override
	public LocalizableText [] prepareToCommit(Object model) {
		LocalizableText [] out = null;
		
		if (model != null) {
			out = ((ServiceAgentState) model).showDifferences();
		}
		return out;
	}		
		
		
	/**
	 * Commit the changes made on the panels.
	 * <p>
	 * @param model the MVC model object, which can be in any state initialized/modified.
	 * @return WizardCommitStatus object.
	 */
	@Override
	public WizardCommitStatus commit(Object model) {
		ServiceAgentState state = (ServiceAgentState) model;
		
		// The model is cast without a null check, unlike prepareToCommit, so a null model throws
		// here.
		return state.commitDifferences();
	}


	// Given the current state, get the appropriate panel; only the first
	// (notification) panel exists, any other index yields null.
	private WizardTaskPanel getPanel (ServiceAgentState status) {
		WizardTaskPanel panel = null;
		
		switch (status.getPanelIndex()) {
			case 0:
				// the customer notification panel
				LocalizableText panelTitle = 
					new LocalizableText("com.ibm.hsc.common.bundles.ServiceAgentText", "NOTIFY_TITLE_BAR_EXT", null);
				
				panel = new WizardTaskPanel("com.ibm.hsc.iw.tasks.serviceagent.res.ServiceAgent", 
						"SA_Customer_Notification", 
						"com.ibm.hsc.iw.tasks.serviceagent.NotificationBean", panelTitle);
				break;
				
			default:
				break;
		}
		return panel;
	}
	
	
	/**
	 * This method is called by the framework when data is 
	 * posted to the Bean that does NOT cause you to navigate to another panel. 
	 * Nothing is done here other than tracing.
	 * <p>
	 * @param model the posted data
	 */
	@Override
	public void handlePostedData(Serializable model) {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "->handlePostedData(" + model + ")");
		}
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<-handlePostedData(...)");
		}
	}
	
	
	/**
	 * This method is called by the framework 
	 * when data is posted to the Bean that causes you to navigate to another panel.
	 * <p>
	 * @param model the posted data
	 * @return a fixed result string.
	 */
	@Override
	public Serializable handleData(Serializable model) {
		String result = null;
		
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "->handledData(" + model + ")");
		}

		// user selected button to go to panel...
		result = "handleData result";
		
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<-handleData(...) returning " + result +  ".");
		}
		
		return result;
	}


	/**
	 * This method is called by the framework to determine
	 * whether the task should be visible on the Task List 
	 * when the wizard is first opened. 
	 * <p>
	 * Default: <code>Return true.</code>
	 */
	@Override
	public final boolean isVisible () {
		return true;
	}
	
	
   /**
     * This method is called to re-enter a task at a different panel,
     * for example when the "Back" button in the Wizard is pressed.
     * 
     * @param model The model returned by the task.
     * @return WizardTaskState containing the panel to display. 
     */
	@Override
	public WizardTaskState reEnter(Object model) {
		ServiceAgentState status = null;
		WizardTaskPanel panel = null;	// The current panel
        ConnectivityTask task = null;
		
		if (frameRef != null) {
            task = (ConnectivityTask)frameRef.getTask(ConnectivityTask.class);
            if (task != null) {
            	// The flag is refreshed on re-entry because connectivity settings may have changed
            	// in another task; the cast inside this branch is the only place the model is cast
            	// before getPanel.
            	status = (ServiceAgentState)model;
            	status.setServiceConnectivityConfigured(task.isCallHomeServer());  
            }
		}
		
		// create the panel for the current index.
		panel = getPanel((ServiceAgentState)model);
		
		// roll it all up into a WizardTaskState object.
		return new WizardTaskState(panel, model);
	}

}
