/*
 * Backs a wizard panel that shows a list of passthru systems as a two-column table (IP address,
 * description) and lets the user add, edit, remove and reorder the entries. The constructor takes
 * the list from the incoming ConnectivityInit. prepare builds the table rows, selects the first
 * row and sets which buttons are enabled. panelAction mutates the list in place, rebuilds the rows
 * with updateDataBeanInfo and then resets the selection, which refreshes the buttons. Add and Edit
 * open another panel whose result returns through displayComplete. Next and Back both store the
 * list in the shared ConnectivityState and return that state.
 */
package com.ibm.hsc.iw.tasks.connectivity;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardTaskBean;
import com.ibm.hsc.iw.WizardTaskException;
import com.ibm.hwmca.fw.rcs.conndata.PassthruInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.Serializable;
import java.util.List;

/**
 * This bean is used to view/maintain passthru configurations.
 *
 */
public class ConfigurePassThruBean extends WizardTaskBean implements
		ConnectivityConstants {

	/**
	 * Trace masks by level: T for entry and exit messages from level 1, F for flow messages from
	 * level 2, D for button details from level 3.
	 */
	private static final String TRACE_MASKT = "JIWZCPBT";
	private static final String TRACE_MASKF = "JIWZCPBF";
	private static final String TRACE_MASKD = "JIWZCPBD";

	/**
	 * Shared wizard state, taken from the init data; Next and Back write the list into it and
	 * return it.
	 */
	private ConnectivityState connectivityState;
	/**
	 * Holds the exact list reference given to setPassThruSystems, so every add, remove, set and
	 * swap below changes that list in place.
	 */
	private List passThruSystems;

	/**
	 * Rebuilt from passThruSystems by updateDataBeanInfo; row i mirrors list index i, which the
	 * Edit, Remove, Up and Down handlers rely on.
	 */
	private ItemDescriptor[][] m_idPassThruSystemsTable = new ItemDescriptor[0][0];
	private ColumnDescriptor[] m_cdPassThruSystemsTableStructure = new ColumnDescriptor[0];
	/**
	 * Selected row indices; only element 0 is ever read, and an empty array means nothing is
	 * selected.
	 */
	private int[] m_iPassThruSystemsTableSelection = new int[0];

	public ConfigurePassThruBean(Object previousData) {

		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "-> ConfigurePassThruBean()");

		// previousData must be a ConnectivityInit or the cast throws; the table rows are not built
		// here but in prepare.
		ConnectivityInit init = (ConnectivityInit) previousData;
		connectivityState = init.getConnectivityState();
		// With tracing on, setPassThruSystems reads the list size, so a null list would throw
		// here.
		this.setPassThruSystems(init.getOutConfigData().getPassthruInfo());

		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<- ConfigurePassThruBean()");
	}

	/**
	 * Stores the caller's array without copying and recomputes button enablement from it; the
	 * trace shows only the first index.
	 */
	public void setPassThruSystemsTableSelection(int[] value)
			throws IllegalUserDataException {

		if (1 <= Trace.LEVEL) {
			if (value != null && value.length > 0)
				Trace.trace(TRACE_MASKT,
						"-> setPassThruSystemsTableSelection(" + value[0] + ")");
			else
				Trace.trace(TRACE_MASKT,
						"-> setPassThruSystemsTableSelection(none)");
		}
		m_iPassThruSystemsTableSelection = value;

		// Enables or disables Edit, Remove, Up and Down according to the new selection.
		updateUTMElements();

		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<- setPassThruSystemsTableSelection()");
	}

	public int[] getPassThruSystemsTableSelection() {

		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<> getPassThruSystemsTableSelection()");

		return m_iPassThruSystemsTableSelection;
	}

	/**
	 * Replaces one cached row; an index outside the current table throws, and the next
	 * updateDataBeanInfo discards the change.
	 */
	public void setPassThruSystemsTableRowAt(int index, ItemDescriptor[] columns)
			throws IllegalUserDataException {

		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<> setPassThruSystemsTableRowAt()");

		m_idPassThruSystemsTable[index] = columns;
	}

	public List getPassThruSystems() {

		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<> getPassThruSystems()");

		return passThruSystems;
	}

	public void setPassThruSystems(List value) {

		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<> setPassThruSystems(size="
					+ value.size() + ")");

		passThruSystems = value;
	}

	public ItemDescriptor[] getPassThruSystemsTableRowAt(int index) {

		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<> getPassThruSystemsTableRowAt(" + index
					+ ")");

		return m_idPassThruSystemsTable[index];
	}

	public int getPassThruSystemsTableRowCount() {

		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<> getPassThruSystemsTableRowCount()");

		return m_idPassThruSystemsTable.length;
	}

	public int getPassThruSystemsTableRowStatus() {
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<> getPassThruSystemsTableRowStatus()");

		return 3;
	}

	public ColumnDescriptor[] getPassThruSystemsTableRowStructure() {
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<> getPassThruSystemsTableRowStructure()");

		return m_cdPassThruSystemsTableStructure;
	}

	public Capabilities getCapabilities() {
		return null;
	}

	/* Overridden WizardTaskBean Methods */

	@Override
	public void prepare() {
		if (Trace.LEVEL >= 2)
			Trace.trace(TRACE_MASKF, "-> prepare()");

		// With true, row 0 is selected when the list is non-empty; an empty list leaves the
		// selection as it was.
		updateDataBeanInfo(true); // true=set first row selected
		updateUTMElements();

		if (Trace.LEVEL >= 2)
			Trace.trace(TRACE_MASKF, "<- prepare()");
	}

	@Override
	public void load() {
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "-> load()");

		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<- load()");
	}

	/**
	 * Dispatches on the element name, which is the mount prefix plus the button name; only the
	 * first selected row is acted on.
	 */
	public void panelAction(TaskActionEvent tae) {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "-> panelAction() : \n"
					+ "\tBean Name     : " + getBeanName() + "\n"
					+ "\tCurrentElement: " + tae.getCurrentElement() + "\n"
					+ "\tElementName   : " + tae.getElementName() + "\n"
					+ "\tActionCommand : " + tae.getActionCommand());

		if (tae.getElementName().equals(getMountPrefix() + "AddButton")) {

			if (3 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKD, "Configure Passthru ADD button hit");

			// Passes no initial data, which is how the add panel knows it is adding; its result
			// arrives in displayComplete with no old entry.
			display("com.ibm.hsc.iw.tasks.connectivity.res.Connectivity",
					"AddPassThruSystemPanel",
					"com.ibm.hsc.iw.tasks.connectivity.AddPassThruSystemBean",
					null);

		} else if (tae.getElementName().equals(getMountPrefix() + "EditButton")) {

			if (3 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKD, "Configure Passthru EDIT button hit");

			int[] selectedRows = getPassThruSystemsTableSelection();
			// With no selection, Edit does nothing.
			if (selectedRows.length >= 1) {
				int selectedRow = selectedRows[0];

				display(
						"com.ibm.hsc.iw.tasks.connectivity.res.Connectivity",
						"EditPassThruSystemPanel",
						"com.ibm.hsc.iw.tasks.connectivity.EditPassThruSystemBean",
						(PassthruInfo) passThruSystems.get(selectedRow));
			}
		} else if (tae.getElementName().equals(getMountPrefix() + "RemoveButton")) {

			if (3 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKD, "Configure Passthru REMOVE button hit");

			int[] selectedRows = getPassThruSystemsTableSelection();
			if (selectedRows.length >= 1) {
				int selectedRow = selectedRows[0];
				// Removes by index; the table must then be rebuilt before the selection changes,
				// so that button enablement sees the new size.
				passThruSystems.remove(selectedRow);

				updateDataBeanInfo(false);

				// Moves the selection up one row: removing row 3 of 5 selects row 2, removing row
				// 0 keeps row 0 (the former row 1), and removing the only entry clears the
				// selection.
				if (passThruSystems.size() >= 1) {
					if (selectedRow > 0)
						selectedRows[0] = selectedRow - 1;
					else
						selectedRows[0] = 0;
				} else
					selectedRows = new int[0];

				setPassThruSystemsTableSelection(selectedRows);
			}
		} else if (tae.getElementName().equals(getMountPrefix() + "UpButton")) {

			if (3 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKD, "Configure Passthru UP button hit");

			int[] selectedRows = getPassThruSystemsTableSelection();
			if (selectedRows.length >= 1) {
				int selectedRow = selectedRows[0];
				// Swaps the entry with the one above; for example, with row 2 selected, entries 1
				// and 2 trade places and the selection follows to row 1. Row 0 cannot move up.
				if (selectedRow > 0) {
					PassthruInfo pi = (PassthruInfo) passThruSystems
							.get(selectedRow - 1);
					passThruSystems.set(selectedRow - 1, passThruSystems
							.get(selectedRow));
					passThruSystems.set(selectedRow, pi);
					updateDataBeanInfo(false);

					selectedRows[0] = selectedRow - 1;
					setPassThruSystemsTableSelection(selectedRows);
				}
			}

		} else if (tae.getElementName().equals(getMountPrefix() + "DownButton")) {

			if (3 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKD, "Configure Passthru DOWN button hit");

			int[] selectedRows = getPassThruSystemsTableSelection();
			if (selectedRows.length >= 1) {
				int selectedRow = selectedRows[0];
				// The last row cannot move down; otherwise the entry swaps with the one below and
				// the selection follows it.
				if (selectedRow < passThruSystems.size() - 1) {
					PassthruInfo pi = (PassthruInfo) passThruSystems
							.get(selectedRow + 1);
					passThruSystems.set(selectedRow + 1, passThruSystems
							.get(selectedRow));
					passThruSystems.set(selectedRow, pi);
					updateDataBeanInfo(false);

					selectedRows[0] = selectedRow + 1;
					setPassThruSystemsTableSelection(selectedRows);
				}
			}
		} else {

			if (2 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKF,
						"Unknown event received in panelAction()");

			// Send a log entry with the TaskActionEvent for diagnosis.
			AusMicrocodeLog log = new AusMicrocodeLog(LOG_INFO_PASSTHRU,
					(short) 1, new Exception(tae
							.toString()));
			log.writeEntryFromTaskletClient();
		}

		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<- panelAction()");

	}

	@Override
	public void displayComplete(Serializable serializedData) {
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "-> displayComplete()");

		// serializedData must be an AddEditPassthruInfo; a null new entry is treated as a cancel
		// and leaves the list unchanged.
		AddEditPassthruInfo addedit = (AddEditPassthruInfo) serializedData;
		PassthruInfo newPassthruInfo = addedit.getNewPassthruInfo();
		PassthruInfo oldPassthruInfo = addedit.getOldPassthruInfo();

		if (newPassthruInfo != null) {
			if (oldPassthruInfo == null) { // Add

				// Appends the new entry and selects it: if the list holds 3 entries after the add,
				// row 2 becomes selected.
				passThruSystems.add(newPassthruInfo);
				updateDataBeanInfo(false);

				setPassThruSystemsTableSelection(new int[] { passThruSystems
						.size() - 1 });
			} else { // Edit
				if (2 <= Trace.LEVEL)
					Trace.trace(TRACE_MASKF, "updatedSystem=" + newPassthruInfo);

				// Replaces the entry at the first selected row; with no selection, only the table
				// is rebuilt.
				int[] selectedRows = getPassThruSystemsTableSelection();
				if (selectedRows.length >= 1) {
					int selectedRow = selectedRows[0];
					passThruSystems.set(selectedRow, newPassthruInfo);
				}
				// The existing selection is kept, so the setter is not called and button
				// enablement is refreshed directly on the next line.
				updateDataBeanInfo(false); // true=set first row selected
				updateUTMElements();
			}

		} else {

			if (2 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKF, "displayComplete CANCEL path?");

		}

		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<- displayComplete()");
	}

	@Override
	public Serializable nextButtonHit() throws WizardTaskException {

		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "-> nextButtonHit()");

		// An empty list blocks moving forward with a localized error, and the state is not
		// written.
		if (this.passThruSystems.size() < 1)
			throw new WizardTaskException(new LocalizableText(
					"com.ibm.hsc.common.bundles.ConnectivityText",
					"NO_PASSTHRU_ENTRY_TITLE", null), new HSCLocalizableMsg(
					MsgType.ERROR_MESSAGE, "W",
					"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
					"0606", null));

		// Write the passthru entries to the state.
		connectivityState.savePassThruState(this.getPassThruSystems());

		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<- nextButtonHit()");

		return connectivityState;
	}

	/**
	 * Back stores the list without the emptiness check, so an empty list can be saved when going
	 * backward.
	 */
	@Override
	public Serializable backButtonHit() {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "-> backButtonHit()");

		// Write the passthru entries to the state.
		connectivityState.savePassThruState(this.getPassThruSystems());

		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<- backButtonHit()");
		return connectivityState;
	}

	/**
	 * Update the array values for the UTM table columns to reflect the current
	 * list of passthru systems.
	 * 
	 * @param setFirstSelected
	 *            sets the first table row selected if true.
	 */
	private void updateDataBeanInfo(boolean setFirstSelected) {

		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "-> updateDataBeanInfo("
					+ setFirstSelected + ")");

		// Rebuilds the whole table from the list: column 0 holds the IP address and column 1 the
		// description.
		int size = passThruSystems.size();
		m_idPassThruSystemsTable = new ItemDescriptor[size][2];

		for (int i = 0; i < size; i++) {
			PassthruInfo passThruSystem = (PassthruInfo) passThruSystems.get(i);

			String ipAddress = passThruSystem.getIpAddress();
			m_idPassThruSystemsTable[i][0] = new ItemDescriptor(null, ipAddress);

			String description = passThruSystem.getDescription();
			m_idPassThruSystemsTable[i][1] = new ItemDescriptor(null,
					description);
		}

		// With false, the selection array is left unchanged for the caller to manage.
		if (setFirstSelected && passThruSystems.size() >= 1)
			m_iPassThruSystemsTableSelection = new int[] { 0 };

		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<- updateDataBeanInfo()");
	}

	private void updateUTMElements() {
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "-> updateUTMElements()");

		// Skipped while no user task manager is attached; prepare and the setters call this again
		// later.
		if (userTaskManager != null) {
			String prefix = getMountPrefix();
			int size = passThruSystems.size();
			// Adding is allowed only below 5 entries; with 5 entries the Add button is disabled.
			boolean canAdd = size < 5;
			boolean hasSelection = (m_iPassThruSystemsTableSelection.length >= 1);
			// With a single entry selected at index 0, both first and last are true, so Up and
			// Down are both disabled.
			boolean isFirstElement = (hasSelection && m_iPassThruSystemsTableSelection[0] == 0);
			boolean isLastElement = (hasSelection && m_iPassThruSystemsTableSelection[0] == size - 1);

			userTaskManager.setEnabled(prefix + "AddButton", canAdd);
			userTaskManager.setEnabled(prefix + "EditButton", hasSelection);
			userTaskManager.setEnabled(prefix + "RemoveButton", hasSelection);
			userTaskManager.setEnabled(prefix + "UpButton", hasSelection
					&& !isFirstElement);
			userTaskManager.setEnabled(prefix + "DownButton", hasSelection
					&& !isLastElement);

			// Makes the table re-read its rows and structure through the getters above.
			userTaskManager.refreshElement(prefix + "PassThruSystemsTable");
		}

		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<- updateUTMElements()");
	}

}
