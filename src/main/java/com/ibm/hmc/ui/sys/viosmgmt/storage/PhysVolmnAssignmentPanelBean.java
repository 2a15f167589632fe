package com.ibm.hmc.ui.sys.viosmgmt.storage;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.sys.viosmgmt.SortingValueDescriptor;
import com.ibm.hmc.ui.sys.viosmgmt.VIOSCommon;
import com.ibm.hsc.cim.provider.pi.vios.VIOS2DHashMap;
import com.ibm.hsc.cim.provider.pi.vios.VIOSlscmdFields;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.HashMap;

/**
 * Panel for reassigning one physical volume to a partition. The partition list and the row table
 * both come from the maps handed to the constructor; OK posts the chosen partition and the volume
 * name back to the tasklet.
 */
public class PhysVolmnAssignmentPanelBean extends PanelBean {
	protected String TRM = "WAKA PhysVolmnAssignmentPanelBean - ";

	// variables used for the partitions list
	protected int m_iPartitions;
	protected SortingValueDescriptor m_vdPartitions[];

	// variables used for the current assignment
	protected ItemDescriptor[][] m_idCurrentAssignment;
	protected ColumnDescriptor[] m_cdCurrentAssignmentStructure;
	protected int[] m_iCurrentAssignmentSelection;
	private boolean m_bForce; // whether or not to force op.
	private boolean lpar_running;

	protected final String CNAME_NAME = "Name";
	protected final String CNAME_ASSIGNED_LPAR = "Assigned Partition";
	protected final String CNAME_LPAR_STATE = "Partition State";
	// column names for physical volume table
	protected final String[] CNAMES = new String[] { CNAME_NAME,
			CNAME_ASSIGNED_LPAR, CNAME_LPAR_STATE };

	// field names for storage table construction
	protected String[] FNAMES = new String[] {
			VIOSlscmdFields.FIELD_LSPV.NAME.toString(),
			VIOSlscmdFields.FIELD_LSMAP.FORMATTED_NAME.toString(),
			VIOSlscmdFields.FIELD_LSMAP.CLIENT_STATE.toString() };

	protected VIOS2DHashMap svsa_map; // keep a copy of all partitions
	protected String pv_name; // name of pv we are modifying
	protected String panel_title_auiml_tag; // tag for this panel
	protected LocalizableText panelTitle; // title for this panel
	protected HashMap pv_data; // save off info about selected physical volume

	public PhysVolmnAssignmentPanelBean(VIOS2DHashMap svsa_map,
			HashMap pv_data, boolean lpar_running) {
                log("-> PhysVolmnAssignmentPanelBean ");
		this.pv_data = pv_data;
		this.svsa_map = svsa_map;

		// the pv data map contains the info we need for this panel,
		// so use it to get the required information
		pv_name = (String) pv_data.get(VIOSlscmdFields.FIELD_LSPV.NAME
				.toString());
		// m_iPartitions starts at 0, so until a setter matches a name or title the first entry of
		// this list counts as selected. An empty list makes getPartitions and getSelectedSVSA
		// throw.
		m_vdPartitions = VIOSCommon.buildPartitionsList(svsa_map);
		m_iPartitions = 0;
		this.lpar_running = lpar_running;
		this.panel_title_auiml_tag = "ModifyPhysicalVolumeAssignment";
		this.panelTitle = new LocalizableText(
				"com.ibm.hsc.common.bundles.CECBundle",
				"VIOS_PV_ASSIGN_PANEL_NAME",
				new String[] {pv_name});

                log ("<- PhysVolmnAssignmentPanelBean ");
	}

	public boolean getForceCheckBox() {
		return m_bForce;
	}

	public void setForceCheckBox(boolean power_down) {
		this.m_bForce = power_down;
	}

	/**
	 * returns the svsa name of the currently selected partition, only one
	 */
	protected String getSelectedSVSA() {
		// partitions are in a combolist, so it is already single selection.
		return m_vdPartitions[m_iPartitions].getName();
	}

	/************************************************************
	 * List Properties . . . Available Partitions
	 ***********************************************************/
	public ValueDescriptor[] getPartitionsList() {
		return (m_vdPartitions);
	}

	/**
	 * Matches on the partition name, unlike setPartitions, which matches on the display title.
	 * With no match, or a null name, the previous selection stays; with duplicate names the last
	 * match wins.
	 */
	public void internalSetPartitions(String svsa_name) {
		String TRM = "internalSetPartitions";
		this.log("-> " + TRM);

		// find the match in the list and set it
		for (int i = 0; i < m_vdPartitions.length; i++) {
			if (svsa_name != null && svsa_name.equals(m_vdPartitions[i].getName())) {
				m_iPartitions = i;
				this.log(TRM + " svsa set in list to " + svsa_name);
			}
		}

	}

	/*
	 * sets the selected partition
	 */
	public void setPartitions(String val) throws IllegalUserDataException {

		String TRM = "setPartitions";
                log ("-> " + TRM);

		// find the partition which matches this title in the list of
		// partitions and set it
		for (int i = 0; i < m_vdPartitions.length; i++) {
			// A null val throws NullPointerException here. An unmatched title leaves the previous
			// selection unchanged.
			if (val.equals(m_vdPartitions[i].getTitle())) {
				this.m_iPartitions = i;
				this.log(TRM + " lpar is now " + val);

			}
		}

                log ("<- " + TRM);
	}

	/*
	 * returns the title of the selected partition
	 */
	public String getPartitions() {
		String TRM = "getPartittions";
		String partitionName = m_vdPartitions[m_iPartitions].getTitle();
		this.log("<-> " + TRM + " responded with " + partitionName);
		return partitionName;
	}

	/************************************************************
	 * Current Assignment Table Selection Properties
	 ***********************************************************/
	public void setCurrentAssignmentSelection(int[] data)
			throws IllegalUserDataException {
		m_iCurrentAssignmentSelection = data;
	}

	public int[] getCurrentAssignmentSelection() {
		return m_iCurrentAssignmentSelection;
	}

	/************************************************************
	 * Current Assignment Table Data Properties
	 ***********************************************************/
	public void setCurrentAssignmentRowAt(int iRow, ItemDescriptor[] data)
			throws IllegalUserDataException {
		// Writes into the array built by prepare(); calling this before prepare() throws
		// NullPointerException.
		m_idCurrentAssignment[iRow] = data;
	}

	public ItemDescriptor[] getCurrentAssignmentRowAt(int iRow) {
		return m_idCurrentAssignment[iRow];
	}

	public int getCurrentAssignmentRowCount() {
		return m_idCurrentAssignment.length;
	}

	public int getCurrentAssignmentRowStatus() {
		return 3;
	}

	public ColumnDescriptor[] getCurrentAssignmentRowStructure() {
		return m_cdCurrentAssignmentStructure;
	}

	public Capabilities getCapabilities() {
		return null;
	}

	public void verifyChanges() throws IllegalUserDataException {
	}

	public void load() {
		// Empty structure and selection arrays so the framework never reads null before the table
		// is filled. The rows themselves are built in prepare(), not here.
		m_cdCurrentAssignmentStructure = new ColumnDescriptor[0];
		m_iCurrentAssignmentSelection = new int[0];
	}

	public void save() {
	}

	public void prepare() {
		// The table is rebuilt from pv_data each time the panel is prepared, so it always shows
		// the single volume given to the constructor.
		m_idCurrentAssignment = VIOSCommon.buildTable(FNAMES, pv_data);
		// The force confirmation group is visible only when the partition is running, matching the
		// check in panelAction.
		userTaskManager.setShown("ConfirmationGrp", lpar_running);
		userTaskManager.setCaptionText(panel_title_auiml_tag,
				panelTitle.toString());
	}

	public void update(Object caller) {
	}

	public void panelAction(TaskActionEvent yawn)
			throws IllegalUserDataException {
		String TRM = "panelAction";
                log ("-> " + TRM );
		String eventName = yawn.getActionCommand();

		PanelTaskletRequest tlreq = new PanelTaskletRequest();
		tlreq.setData("SourcePanel", "PhysVolmnAssignmentPanelBean");

		if (eventName.endsWith("CANCEL") || eventName.endsWith("CancelBtn")) {
			this.log(TRM + " cancel event detected, requesting bean disposal.");
			tlreq.setData("ACTION", "CancelBtn");
			postTaskletRequest(tlreq);

		} else if (eventName.endsWith("OKBtn")) {
			this.log(TRM + " ok event detected,  packaging data");
			// save ui data
			userTaskManager.storeAllElements();
			// if running, must force operation.
			if ((true == lpar_running) && !this.m_bForce) {
				this.log(TRM + " lpar running but force not selected. bailing.");
				LocalizableText force_txt = new LocalizableText(
						"com.ibm.hsc.common.bundles.CECBundle",
						"VIOS_MUST_FORCE");
				IllegalUserDataException iude = new IllegalUserDataException(
						force_txt.toString());
				iude.setFailingElement("ForceCheckBox");
				throw iude;
			}

			// getSelectedSVSA gives the partition name, not the title shown in the combo.
			tlreq.setData("VIOS_targets", this.getSelectedSVSA());
			tlreq.setData("ACTION", "OKBtn");
			tlreq.setData("VIOS_name", pv_data.get(VIOSlscmdFields.FIELD_LSPV.NAME
					.toString()));
			postTaskletRequest(tlreq);
			this.log(TRM + " request posted.");
		}

                log ("<- " + TRM );
	}

	protected void log(String textToLog) {
		HMCLogger.info("GUI_SERVER", this.TRM, textToLog);
	}

}
