package com.ibm.hmc.ui.lpar.dlpar.vrm;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * Panel bean for the DLPARVRM panel.
 */
public final class DLPARVRMPanelBean extends PanelBean {
	/*
	 * Constants
	 */
	private static final String EVENT_KEY = "HMC_EVENT_KEY";
	
	private static final String CANCEL_BUTTON = "CancelBtn";
	private static final Object CANCEL_COMMAND = "CANCEL";
	private static final String OK_BUTTON = "OkBtn";

	/********************************************************
	 * Event handlers.
	 ********************************************************/

	/**
	 * This method is called whenever a panel action occurs.
	 * A Cancel button or cancel command posts a canceled request;
	 * the OK button stores all elements before the request is posted.
	 */
	public  void panelAction(TaskActionEvent event) {
		// Builds one request per action and posts it; the tasklet reads the event back by its key.
		log("-> panelAction()" + " eltName is " + event.getElementName() + " and cmd is " + event.getActionCommand());
		
		PanelTaskletRequest request = new PanelTaskletRequest();
		request.setData(EVENT_KEY, event);
		String elementName = event.getElementName();
		
		if (elementName != null) {
			// Cancel the panel.
			if (elementName.endsWith(CANCEL_BUTTON) || event.getActionCommand().equals(CANCEL_COMMAND)) {
				log("  panelAction() Cancel Button");
				request.setCanceled();
			}
			// OK
			else if (elementName.endsWith(OK_BUTTON)) {
				log("  panelAction() OK Button");
				// OK pushes all panel values into the bean before the request reaches the tasklet.
				userTaskManager.storeAllElements();				
			}			
		}
		postTaskletRequest(request);
		log("<- panelAction()");
	}

	/**
	 * Set method for the CurrentEntitledMemory; the value is ignored.
	 *
	 * @param newCurrentEntitledMemory the new value
	 */
	public void setCurrentEntitledMemory(String newCurrentEntitledMemory) {
	}

	/**
	 * Get method for the CurrentEntitledMemory.
	 *
	 * @return the CurrentEntitledMemory value
	 */
	public String getCurrentEntitledMemory() {
		// Fixed values; the matching setters discard input, so the panel always shows these
		// numbers.
		return "1";
	}

	/**
	 * Set method for the CurrentVariableMemory; the value is ignored.
	 *
	 * @param newCurrentVariableMemory the new value
	 */
	public void setCurrentVariableMemory(String newCurrentVariableMemory) {
	}

	/**
	 * Get method for the CurrentVariableMemory.
	 *
	 * @return the CurrentVariableMemory value
	 */
	public String getCurrentVariableMemory() {
		return "2";
	}

	/**
	 * Set method for the EntitledMemory; the value is ignored.
	 *
	 * @param newEntitledMemory the new value
	 */
	public void setEntitledMemory(int newEntitledMemory) {
	
	}

	/**
	 * Get method for the EntitledMemory.
	 *
	 * @return the EntitledMemory value
	 */
	public int getEntitledMemory() {
		return 1;
	}

	/**
	 * Set method for the VariableMemory; the value is ignored.
	 *
	 * @param newVariableMemory the new value
	 */
	public void setVariableMemory(int newVariableMemory) {
	
	}

	/**
	 * Get method for the VariableMemory.
	 *
	 * @return the VariableMemory value
	 */
	public int getVariableMemory() {
		return 2;
	}

	private void log(String msg) {
		HMCLogger.info("GUI_SERVER", "DLPARVRM", msg);
	}
}
