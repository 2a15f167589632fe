package com.ibm.hmc.ui.lpar.createlpar;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.StateMachine;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * CreatePartitionBean is where the work of managing the state machine and the configuration of the UI
 * objects happens.  The state machine info is supplied when wizard is created. The title is set
 * when prepare() is called.
 */
public final class CreatePartitionBean extends PanelBean {
    /**  The <code>CANCEL</code> is the text for the cancel button on the form*/
    private static final String CANCEL_BUTTON = "CANCEL";    
    /**  The <code>m_stateMachine</code> is the backend state machine object for this wizard*/
    private final StateMachine m_stateMachine;
    /** The <code>m_userDefinedName</code> is the 'friendly' name used in the title */
    private final String m_userDefinedName;
    
    
	/**
	 * Constructor remembers the user defined name and the state machine, and sets the bean name.
	 */
	public CreatePartitionBean(final String userDefinedName, final StateMachine stateMachine) {
		m_stateMachine = stateMachine;
		m_userDefinedName = userDefinedName;
		setBeanName("CreatePartitionBean");
	}
    



	/**
	 * Installs the state machine if none is set yet and sets the wizard title.
	 */
	public void prepare() {
        log("-> prepare");
        
        // An existing state machine is kept; this one is installed only when none is set.
        if (userTaskManager.getStateMachine() == null) {
            userTaskManager.setStateMachine(m_stateMachine);
        }
          
        // set title
        String crCPT = HSCResourceBundleUtil.getMessage("CECBundle", "CREATE_PARTITION_WIZARD");
        String title = crCPT+" : "+m_userDefinedName;
        log("   prepare title = "+title);
        userTaskManager.setCaptionText("PartProfWiz", title);
        log("<- prepare");
	}
	
	
	
	public void panelAction(final TaskActionEvent evt) {
        log("-> panelAction (evt = "+evt+")");
		
        PanelTaskletRequest req = new PanelTaskletRequest();
		
        if (evt != null) {
    		// Cancel on the wizard form marks the request disposed; the event is still posted
    		// below.
    		if (evt.getElementName().equals("PartProfWiz") && evt.getActionCommand().equals(CANCEL_BUTTON)) {
    			req.setDisposed();
    		}
    		else if ((evt.getActionCommand().equals("WIZARD_NEXT"))) {
    		    log("   panelAction got "+evt.getActionCommand());
    		    // Next validates the page being left and throws if it is invalid, so the request
    		    // is not posted.
    		    validate();
    		}
    		else if ((evt.getActionCommand().equals("WIZARD_BACK"))) {
    			log("   panelAction got "+evt.getActionCommand());
    		} else if (evt.getElementName().equals("PartProfWiz") && evt.getActionCommand().equals("PartProfWiz")) {
    			log("   panelAction got a form of save");
    		}
        }	
        // The event is attached even when null, so the tasklet receives every action.
        req.setData("HMCTaskletData_Event", evt);
        postTaskletRequest(req);
        
        log("<- panelAction");
	}
	
	

    /**
     * Verifies the previous wizard page through the state machine and throws its validation
     * exception if that page is not valid.
     */
    private void validate() throws IllegalUserDataException {
        if (m_stateMachine instanceof CreateLparStateMachine) {
            CreateLparStateMachine lparSM = (CreateLparStateMachine) m_stateMachine;
            
            // Validate the page we're leaving
            lparSM.verify(lparSM.getPreviousPage());
            log("   panelAction isValid from page: "+lparSM.isValid());
            // An invalid page with no validation exception is let through without an error.
            if (!lparSM.isValid()) {
                IllegalUserDataException iude = lparSM.getValidationException();
                if (iude != null) {
                    throw iude;
                }
            }
        }
    }
	

    /**
     * Logging function which writes a trace entry under the create partition trace mask.
     * String is prefaced by the bean name.
     */
    private void log(final String logString) {
        HMCLogger.info("GUI_SERVER", "CRT_LPAR", getBeanName()+": "+logString);
    }   
}
