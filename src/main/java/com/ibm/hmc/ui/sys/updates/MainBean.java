package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

/**
 * This is the MainPanel Bean for firmware update wizard.
 * 
 */
public class MainBean extends PanelBean implements FirmwareUpdateConstants,
		PIUpdateErrorIds, PIUpdateDefines {
	// trace constants
	private static final String TRACE_MASKT = "XUPDMABT";

	/**
	 * Unused in this class; only TRACE_MASKT and TRACE_MASKF are passed to Trace.
	 */
	private static final String TRACE_MASKF = "XUPDMABF";

	private static final String TRACE_MASKD = "XUPDMABD";

	// exception constants
	private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo(
			(byte) 2, "MainBean");

	// bean state variables
	private String[] m_sActionBGSelection; // radiobox

	/** Save the disabled options passed in from the base UI */
	private int savedDisabledOptions;

	/**
	 * Creates a new <code>MainBean</code> instance.
	 */
	public MainBean() {
		super();
		setBeanName("MainPanel");

		// Zero means no option is disabled, so until setDisabledOptions is called the wizard item
		// stays enabled.
		savedDisabledOptions = 0;
	}

	/**
	 * Sets the value of the Action Choice radio button 
	 * 
	 * @param p_sActionBGSelection
	 *            a <code>String</code> value
	 * @exception IllegalUserDataException
	 *                if an error occurs
	 */

	public void setActionBGSelection(String[] p_sActionBGSelection)
			throws IllegalUserDataException {
		// The array is kept as given, not copied; panelAction reads element 0 as the chosen radio
		// button.
		m_sActionBGSelection = p_sActionBGSelection;
	}

	/** Get the value of the Action Choice radio button selection. */
	public String[] getActionBGSelection() {
		return m_sActionBGSelection;
	}

	/** Set the disabled options values */
	public void setDisabledOptions(int disabledOptions) {
		// The value is only read in setupActionChoices, so it must be set before prepare runs.
		savedDisabledOptions = disabledOptions;
	}

	/** Not implemented. */
	public Capabilities getCapabilities() {
		return null;
	}

	/** Not implemented; not to do any verify in this Bean */
	public void verifyChanges() throws IllegalUserDataException {
	}

	/** Always load a default state */
	public void load() {
		// Wizard is the default choice; prepare may replace it with the system information item.
		Trace.trace(TRACE_MASKT, "<> MainBean.load()");

		// Initialize the selections when UI starts
		m_sActionBGSelection = new String[] { getMountPrefix()
				+ "WizardItem" };
	}

	/**
	 * Prepare before showing the GUI; enabled/disable radio buttons. 
	 */
	public void prepare() {
		Trace.trace(TRACE_MASKT, "<> MainBean.prepare()");
		setupActionChoices();
	}
	
	/** 
	 * Setup the action choice radio buttons
	 */
	public void setupActionChoices() {
		
		Trace.trace(TRACE_MASKT, "<> MainBean.setupActionChoices()");
		UserTaskManager utm = getUserTaskManager();
		
		// The selection below must be an item that stays enabled: when the wizard item is
		// disabled, the selection moves to the system information item.
		if (!UpdatePanelUtilities.isConcurrentUpdatingOptionDisabled(savedDisabledOptions)) {
			// The message label is hidden while the wizard is usable and shown only when it is
			// disabled.
			utm.setEnabled(getMountPrefix() + "WizardItem", true);
			
			// Turn off visibility of the concurrent update message label
			utm.setShown(getMountPrefix() + "Msg2Label", false);
			m_sActionBGSelection = new String[] { getMountPrefix()
						+ "WizardItem" };
		}
		else {			
			utm.setEnabled(getMountPrefix() + "WizardItem", false);
			
			// Turn on visibility of the concurrent update message label
			utm.setShown(getMountPrefix() + "Msg2Label", true);
			m_sActionBGSelection = new String[] { getMountPrefix()
					+ "SysInfoItem" };
		}
		
	}
	/**  
	 *  Do something before saving the bean changes. 
	 *
	 */
	public void save() {
		// to do something before saving
	}

	/**
	 * Notification from the Tasklet that it has set the state. <p>
	 * 
	 * @param p_oUpdateObject
	 *            This can be null or any Object type.
	 */
	public void update(Object p_oUpdateObject) {
		Trace.trace(TRACE_MASKT, "-> MainBean.update()");

		// Make the panel controls read-only
		UserTaskManager utm = getUserTaskManager();
		utm.setEnabled(getMountPrefix() + "ActionBG", false);
		utm.setEnabled(getMountPrefix() + "Group1", false);
		// Refresh so the disabled state takes effect on screen straight away.
		getUserTaskManager().refreshAllElements();

		Trace.trace(TRACE_MASKT, "<- MainBean.update()");
	}

	/**
	 * Invoked when a user action occurs. A user action is an activity through
	 * the user interface that causes an event such as a button which is pressed
	 * or item list which is selected.
	 * 
	 * @param p_teEvent
	 *            is TaskActionEvent
	 **/
	public void panelAction(TaskActionEvent p_teEvent) {
		Trace.trace(TRACE_MASKT, "-> MainBean.panelAction()");

		try {
			// A null command would throw in endsWith; the catch below then logs the error and
			// disposes the panel.
			String t_strActionCommand = p_teEvent.getActionCommand();
			Trace.trace(TRACE_MASKF, " [panelAction()] action command: '"
					+ t_strActionCommand + "'.");

			// This tasklet handles cancel button press separate from the rest of the buttons
			if (t_strActionCommand.endsWith("CancelButton")  
					|| t_strActionCommand.endsWith("CANCEL")) {

				// Don't process the action if cancel button pressed.
				// We just dispose this panel and close the popup window.
				dispose();
			} else if (t_strActionCommand.endsWith("OKButton")) {
			    // OK button pressed - process the action
				
				// Store the panel value
				getUserTaskManager().storeAllElements();

				// Read after storeAllElements so the selection reflects the panel; an empty array
				// throws and ends in the catch, which disposes the panel.
				String[] selectedItems = getActionBGSelection();
				Trace
						.trace(
								TRACE_MASKF,
								"[panelAction()] The selected action radio button is: "
										+ selectedItems[0]);

				// Save off the selected action radio button
				PanelTaskletRequest splitRequest = new PanelTaskletRequest();
				// The tasklet gets the command name and the full item id, including the mount
				// prefix.
				splitRequest.setData("command", "OKButton");
				splitRequest.setData("action", selectedItems[0]);

				postTaskletRequest(splitRequest);

			} else {
				// unexpected action
				Trace.trace(TRACE_MASKF, "[panelAction()] Ignore the unexpected action command.");
			}
		} catch (Exception e) {
			Trace.trace(TRACE_MASKT, " [panelAction()] exception: " + e);
			// Any failure, including a missing selection, is logged and the panel is closed rather
			// than left open.
			new FrameworkLog(classLogInfo, (short) -1547, e).log();
			// If an error occurs, close out the panel.
			dispose();
		}

		Trace.trace(TRACE_MASKT, "<- MainBean.panelAction()");
	}

}
