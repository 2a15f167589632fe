/*
 * Wizard frame bean that installs the edit state machine and turns frame actions into tasklet
 * requests. On CANCEL from either wizard, panelAction marks the request canceled. On next or back,
 * it first validates the page being left. It then posts the event under HMC_EVENT_KEY, unless
 * validation has thrown first.
 */
package com.ibm.hmc.ui.sys.vrm.poolmanagement.create;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.create.rules.EditPoolStateMachine;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

public final class EditPoolFrameBean extends PanelBean {

	private static final String CANCEL_COMMAND = "CANCEL";
	
	private final EditPoolStateMachine m_stateMachine;
	
	public EditPoolFrameBean(EditPoolStateMachine stateMachine) {
		setBeanName("EditPoolFrameBean");
		m_stateMachine = stateMachine;
	}
	
	public void prepare() {
		// Installs the machine only if none is set yet, so repeated prepare calls keep the
		// existing machine and its state.
		if(userTaskManager.getStateMachine() == null) {
			userTaskManager.setStateMachine(m_stateMachine);
		}
	}
	
	public void panelAction(TaskActionEvent evt) {
		log("-> panelAction (evt = "+evt+")");				
		PanelTaskletRequest req = new PanelTaskletRequest();
		if (evt != null) {
			if ((evt.getElementName().equals("PoolEditWizard") || evt.getElementName().equals("PoolCreateWizard"))
					&& (evt.getActionCommand().equals(CANCEL_COMMAND))) {
				req.setCanceled(); 			
			} else if ((evt.getActionCommand().equals("WIZARD_NEXT"))
					|| (evt.getActionCommand().equals("WIZARD_BACK"))) {
				log("   panelAction got " + evt.getActionCommand());
				// panelAction declares no exception, so IllegalUserDataException must be
				// unchecked. When validate throws, the request below is never posted.
				validate();
			} else if ((evt.getElementName().equals("PartProfWiz")) && (evt.getActionCommand().equals("PartProfWiz"))) {
				log("   panelAction got a form of save");
			}
		}
		req.setData("HMC_EVENT_KEY", evt);
		postTaskletRequest(req);
		
		log("<- panelAction");		
	}
	
	private void validate() throws IllegalUserDataException {
		// Verifies the page reported by getPreviousPage. If the result is invalid but the machine
		// supplies no exception, the method returns without throwing.
		m_stateMachine.verify(m_stateMachine.getPreviousPage());		
		log("   panelAction isValid from page: " + m_stateMachine.isValid());
		if (m_stateMachine.isValid() != true) {
			IllegalUserDataException iude = m_stateMachine.getValidationException();
			
			if (iude != null) {
				iude.printStackTrace();
				throw iude;
			}
		}
	}
	
	private void log(String text) {
		HMCLogger.info("GUI_SERVER", "MNG_POOL",getBeanName() + " " + text);
	}
}
