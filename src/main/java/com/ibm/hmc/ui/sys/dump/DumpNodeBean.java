package com.ibm.hmc.ui.sys.dump;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.HashMap;

public class DumpNodeBean extends PanelBean implements DumpConstants {

	public static final String NO_NODE_CONNECTIONS = HSCResourceBundleUtil
			.getMessage("SFPResourceBundle", "NO_NODE_CONNECTIONS",
					"<No Node Control Processors in 'Ready' state>");

	public static final String DUMP_NODE_TITLE_STRING = HSCResourceBundleUtil
			.getMessage("SFPResourceBundle", "DUMP_INITIATE_NODE_TITLE",
					"Initiate Node Controller Dump");

	public static final String DUMP_NODE_WARNING_STRING = HSCResourceBundleUtil.getMessage(
			"SFPResourceBundle", "DUMP_INITIATE_NODE_WARNING",
			"Initiating a node controlled dump should not cause any disruption "
					+ "to the managed system, unless an unexpected error occurs. In that case you might experience a "
					+ "temporary loss in communcation.");

	public static final String DUMP_NODE_CONTROLLER_LOCATION = HSCResourceBundleUtil.getMessage(
			"SFPResourceBundle", "DUMP_NODE_INITIATE_LIST", "Node Controller Locations:");

	private ArrayList m_alNCConnections = null;
	private String m_sSelectedSystem;

	private transient ValueDescriptor[] m_cdSelectedSystem;

	// need private member for combo array selection
	private String m_sDefaultListSelection;

	// Constructors ---------------------------------------------------------

	public DumpNodeBean() {
	}

	/**
	 * No capabilities are supplied for this panel.
	 */
	public Capabilities getCapabilities() {
		return null;
	}

	@Override
	public void verifyChanges() throws IllegalUserDataException {
	}

	@Override
	public void load() {
	}

	@Override
	public void save() {
	}

	/**
	 * Builds the selection list of operational node controller locations.
	 * If none is available, the OK button is disabled and an information
	 * message is shown.
	 */
	@Override
	public void prepare() {

		if (1 <= Trace.LEVEL) {
			Trace.trace("JDMPTSKT", "-> DumpNodeBean.prepare()");
		}

		UserTaskManager utm = getUserTaskManager();

		int connsIndx = 0;

		try {
			String dropDownID = null;
			ArrayList sVDList = null;
			Integer connectedCount = null;
			Integer index = null;

			if (2 <= Trace.LEVEL) {
				Trace.trace("JDMPTSKF",
						"-- generating Service Processor dump selection choices...");
			}

			utm.setValue("InitiateDumpTitle", "<html><b>"
					+ DUMP_NODE_TITLE_STRING + "</b></html>");

			utm.setValue("InitiateDumpWarning", DUMP_NODE_WARNING_STRING);

			utm.setValue("String5", DUMP_NODE_CONTROLLER_LOCATION);

			ArrayList alNodeConns = getNCConnections();
			// A null connection list is treated the same as having no operational node: the
			// placeholder branch below runs.
			if (alNodeConns != null) {

				int cnnsSize = alNodeConns.size();
				if (2 <= Trace.LEVEL) {
					Trace.trace("JDMPTSKF", "-- number of Node connections is "
							+ cnnsSize);
				}

				sVDList = new ArrayList();

				// create a list of location codes (vpd strings) to ensure
				// that we don't display duplicates
				ArrayList<String> alLocCodes = new ArrayList();

				// The map at each index is expected to hold String values under "location_code"
				// and "state".
				for (index = new Integer(0); index.intValue() < cnnsSize; index = new Integer(
						index.intValue() + 1)) {

					HashMap connMap = (HashMap) alNodeConns.get(index.intValue());
					String locCode = (String) connMap.get("location_code");

					// Because a UFD selection list bean can be associated with
					// a map whose keys are the (unique) values of a selection list,
					// we must ensure that the value strings in the list are unique.
					//
					// Simplify this test by using only the actual location code string
					// as the unique index identifier.

					String state = (String) connMap.get("state");

					if (2 <= Trace.LEVEL) {
						Trace.trace("JDMPTSKF", "-- node location code/state["
								+ index.intValue() + "] read from map are " + locCode + "/" + state);
					}

					// Every map must carry a non-null "state", or this throws; the exception is
					// caught below and the list is then left unset.
					if (state.equals("Operational")) {

						// Only the first operational entry for a location code is listed; later
						// entries with the same code are skipped, so each descriptor title is
						// unique.
						if (alLocCodes.contains(locCode) == false) {

							// create/add a new value descriptor to the list
							// titleString and action command
							sVDList.add(new ValueDescriptor(locCode + "_" + index.toString(),
									locCode));

							// add the location code string to the collection
							alLocCodes.add(locCode);

						} else {
							if (2 <= Trace.LEVEL) {
								Trace.trace("JDMPTSKF",
										"location code: " + locCode
												+ " has already been added to dropdown selection control.");
							}
						}

					} else {
						if (2 <= Trace.LEVEL) {
							Trace.trace("JDMPTSKF", "location code: " + locCode
									+ " is not operational");
						}
					}
				}
			}

			if ((sVDList != null) && (sVDList.size() > 0)) {

				// Selection list shown to the user; it is never empty, since the else branch puts
				// in a single placeholder entry.
				m_cdSelectedSystem = (ValueDescriptor[]) sVDList
						.toArray(new ValueDescriptor[sVDList.size()]);
				// connsIndx stays 0, so the first operational location becomes the default
				// selection.
				setSelectedSystem(m_cdSelectedSystem[connsIndx].getTitle());

			} else {

				// if no processors in Ready state, show this message in
				// selectable list
				// VD being used is not enabled, so action command not relevant
				if (2 <= Trace.LEVEL) {
					Trace.trace("JDMPTSKF",
							"-- no connections are in the Ready state to any node controlled Service Processors.");
				}

				// Placeholder entry so the selection list is never empty; its action command is
				// not used because the OK button is disabled below.
				ValueDescriptor vdTmp = new ValueDescriptor("dummy", NO_NODE_CONNECTIONS);

				ArrayList vdList = new ArrayList(1);
				vdList.add(vdTmp);

				m_cdSelectedSystem = (ValueDescriptor[]) vdList.toArray(new ValueDescriptor[vdList
						.size()]);

				// With no operational node, the selected system holds the "no connections" text
				// rather than a location code.
				setSelectedSystem(m_cdSelectedSystem[connsIndx].getTitle());

				// also disable the submit button, since there is no
				// Service Processor with a Ready connection
				utm.setEnabled("OKButton", false);

				// Shows message "0327" modally, after the OK button has been disabled.
				showSFPInfoWindowMessageModal("0327");

				if (2 <= Trace.LEVEL) {
					Trace.trace("JDMPTSKF", "-- after modal message box return");
				}
			}

		} catch (Exception e) {
			if (2 <= Trace.LEVEL) {
				Trace.trace("JDMPTSKF", "-- prepare() exception, " + e);
			}
			if (2 <= Trace.LEVEL)
				Trace.trace("JDMPTSKF", e);
		}

		if (1 <= Trace.LEVEL) {
			Trace.trace("JDMPTSKT", "<- DumpNodeBean.prepare()");
		}
	}

	/**
	 * Task action for all of the buttons
	 */
	public void panelAction(TaskActionEvent tae) {

		if (1 <= Trace.LEVEL) {
			Trace.trace("JDMPTSKT", "-> DumpNodeBean.panelAction(TaskActionEvent) for "
					+ getBeanName());
		}

		String elementName = tae.getElementName();
		if (2 <= Trace.LEVEL) {
			Trace.trace("JDMPTSKF", "-- element name is: " + elementName
					+ ", 'this (bean)' is: " + this);
		}

		try {

			PanelTaskletRequest ptr = new PanelTaskletRequest();

			// A cancel is recognised by either the element name or the action command; anything
			// else is taken as a request to start the node dump.
			if (elementName.endsWith("CancelButton")
					|| tae.getActionCommand().equals("CANCEL")) {

				if (2 <= Trace.LEVEL) {
					Trace.trace("JDMPTSKF", "-- PanelTaskletRequest is 'setDisposed'.");
				}

				// cancel button --> no further case... just dispose
				ptr.setDisposed();

			} else {
				// everything else --> the node dump is handled in the Tasklet

				UserTaskManager utm = getUserTaskManager();

				// Panel values are stored into the bean before it is passed on, so the tasklet
				// reads the current selection.
				utm.storeAllElements();

				ptr.setData("Command", "NodeDump");
				ptr.setData("Source", "doPlatformDump");
				// The bean itself travels with the request; the tasklet reads the selected
				// location from it.
				ptr.setData("DataBean", this);
			}

			postTaskletRequest(ptr);

		} catch (Exception e) {

			if (2 <= Trace.LEVEL) {
				Trace.trace("JDMPTSKF",
						"-- DumpNodeBean.panelAction - unexpected exception is: " + e);
			}

			if (2 <= Trace.LEVEL) {
				Trace.trace("JDMPTSKF", e);
			}

			// If the request cannot be built or posted, the panel is closed rather than left open.
			dispose();
		}

		if (1 <= Trace.LEVEL) {
			Trace.trace("JDMPTSKT", "<- DumpNodeBean.panelAction()");
		}
	}

	public void setNCConnections(ArrayList connections) {
		m_alNCConnections = connections;
	}

	public ArrayList getNCConnections() {
		return m_alNCConnections;
	}

	// UserTaskFramework Selected Value "getter" and "setter"
	public String getSelectedSystem() {
		return m_sSelectedSystem;
	}

	public void setSelectedSystem(String selectedSystemValue) throws IllegalUserDataException {
		m_sSelectedSystem = selectedSystemValue;
	}

	// start of non-default Get where get in different format than set
	// UserTaskFramework Selection List from getter
	public ValueDescriptor[] getSelectedSystemList() {
		return m_cdSelectedSystem;
	}

	// end of non-default Get/Set where Get/Set different...

	// start of UFD support for "hidden" Maps
	// need support for "setValue" and "getValue" from UFD for default
	// selection
	public void setDefaultListSelection(String defltSelection)
			throws IllegalUserDataException {
		m_sDefaultListSelection = defltSelection;
	}

	public String getDefaultListSelection() {
		return m_sDefaultListSelection;
	}

	/**
	 * Shows an information message from the SFP bundle as a modal box; a display failure is only
	 * traced.
	 */
	private void showSFPInfoWindowMessageModal(final String id) {
		MessageText mt = null;

		// message id is "HSCS" followed by the id padded with zeros
		StringBuffer msgId = new StringBuffer("HSC");
		msgId.append("S");

		int length = id.length();
		// Zero-pads the id to five digits, e.g. "327" becomes "HSCS00327"; an id of five or more
		// characters is appended as is.
		for (int i = length; i < 5; i++) {
			msgId.append('0');
		}
		msgId.append(id);

		// The unpadded id is the bundle key; the padded form is only the message number that is
		// displayed.
		mt = new MessageText("com.ibm.hsc.common.bundles.SFPResourceBundleMessages", id, null,
				MsgType.INFORMATION_MESSAGE, msgId.toString());

		try {
			// Display info message for modality
			CommonMsgApp.showMessageBox(getUserTaskManager(),
					new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle",
							"SFP_MESSAGE_ERROR_TITLE"), mt);

		} catch (Exception ex) {
			if (2 <= Trace.LEVEL) {
				Trace.trace("JDMPTSKT",
						"DumpNodeBean cannot display message " + id + ": " + ex);
			}
		}
	}
}
