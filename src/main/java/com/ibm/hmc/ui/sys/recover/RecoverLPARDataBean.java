/*
 * Holds the state of the partition-data recovery panel: the managed system's name and the selected
 * button-group entries, which the panel reads and writes through the getters and setters.
 * panelAction forwards each button press as a tasklet request that carries the event and this
 * bean. The tasklet therefore reads the selection back from the bean, after OK has stored all
 * panel values into it.
 */
package com.ibm.hmc.ui.sys.recover;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

public class RecoverLPARDataBean extends PanelBean {

	private static final String TRACE_MASKD = "RECOVERD";

	private static final String OK_BUTTON = "OK";

	private static final String CANCEL_BUTTON = "Cancel";

	protected static final String RESTORE =  "Restore";

	private String m_cecUserDefName;

	private String m_sButtonGroup;

	private String m_sButtonGroupSelection[];


	public RecoverLPARDataBean(String cecName) {
		m_cecUserDefName = cecName;
		m_sButtonGroup = RESTORE;
		// Starts with no selection, so getButtonGroup returns an empty string until the panel
		// stores one.
		m_sButtonGroupSelection = new String[0];
	}

	 public void panelAction(TaskActionEvent event)  {
		log(" panelAction() eltName is " + event.getElementName()
				+ " and cmd is " + event.getActionCommand());
		PanelTaskletRequest request = new PanelTaskletRequest();
		if (event.getElementName().equals(CANCEL_BUTTON)) {
			//Cancel
			log("-> panelAction() CANCEL Button.");
			// Cancel marks the request disposed, but the event and bean are still attached and
			// posted below.
			request.setDisposed();
		} else if (event.getElementName().equals(OK_BUTTON)) {
			//Ok
			log("-> panelAction() Ok Button.");
			// OK first pushes every panel element's value into the bean, so the selection set
			// through setButtonGroupSelection is current when the tasklet reads it.
			getUserTaskManager().storeAllElements();
		}

		request.setData("HMCTaskletData_Event", event);
		request.setData("HMCTaskletData_Bean", this);

		postTaskletRequest(request);
		return;
	}

	 /**
	  * Returns the first selected entry rather than m_sButtonGroup, which is only logged here; an
	  * empty selection array gives "".
	  */
	 public String getButtonGroup() {
		 log("getButtonGroup() " + m_sButtonGroup);
		 String selection = "";
		 if (m_sButtonGroupSelection.length > 0) {
			 selection = m_sButtonGroupSelection[0];
		 }
		return selection;
	 }

	 public String[] getButtonGroupSelection() {
		 log("getButtonGroupSelection()");
		 return m_sButtonGroupSelection;
	 }

	   /**
	     * Sets the string array of selected items displayed within the ButtonGroup.
	     *
	     * @param   str   string array of button names.
     */
	public void setButtonGroupSelection(String[] str) {
		log("setButtonGroupSelection() " + str);
		m_sButtonGroupSelection = str;
	}

	public String getCECName () {
		return m_cecUserDefName;
	}

	public void setCECName(String newName) {
		m_cecUserDefName = newName;
	}

	private void log(String msg) {
		HMCLogger.info("GUI_SERVER", TRACE_MASKD, msg);
		Trace.trace(TRACE_MASKD, msg);
		return;
	}
}
