/*
 * Shows a table of physical volumes and turns its buttons into tasklet requests.
 * refreshInternalTable builds the rows from a VIOS2DHashMap and keeps the formatted map in
 * pv_info. The framework writes the selected row indexes back through setPhysVolmnTblSelection.
 * getSelectedVdInfo reads the name cell of the first selected row and looks that name up in
 * pv_info. panelAction checks the selected volume against the rules for the chosen action. On
 * failure it shows a localized warning through showError; otherwise it posts a request with the
 * action name and a one-entry map keyed by the volume name. Warnings are cleared on every refresh
 * and at the start of every action.
 */
package com.ibm.hmc.ui.sys.viosmgmt.storage;

import com.ibm.hmc.logger.HMCLogger;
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

import java.util.HashMap;

public class PhysVolmnPanelBean extends PanelBean {

	private String TRM = "WAKA PhysVolmnPanelBean - ";
	/**
	 * Starts as a zero-row table, so the row count is 0 until the first refresh.
	 */
	private ItemDescriptor[][] m_idPhysVolmnTbl = new ItemDescriptor[0][0];
	private ColumnDescriptor[] m_cdPhysVolmnTblStructure;
	/**
	 * Row indexes picked in the UI; only element 0 is ever read.
	 */
	private int[] m_iPhysVolmnTblSelection;
	/**
	 * Stays null until refreshInternalTable runs, and is then looked up by volume name in
	 * getSelectedVdInfo.
	 */
	VIOS2DHashMap pv_info;

	// field names for storage table construction
	private static final String[] FNAMES = new String[] {
			VIOSlscmdFields.FIELD_LSPV.NAME.toString(),
			VIOSlscmdFields.FIELD_LSPV.VGNAME.toString(),
			VIOSlscmdFields.FIELD_LSMAP.FORMATTED_NAME.toString(),
			"VIOS_size_user",
			VIOSlscmdFields.FIELD_LSPV.PHYSLOC.toString() };

	/**********************************************************
	 * PhysVolmn Table Selection Properties
	 *********************************************************/
	public void setPhysVolmnTblSelection(int[] data)
			throws IllegalUserDataException {
		String TRM = "setPhysVolmnTblSelection";
		this.log("-> " + TRM);
		m_iPhysVolmnTblSelection = data;
		this.log("<- " + TRM);
	}

	public int[] getPhysVolmnTblSelection() {
		this.log("<-> " + "getPhysVolmnTblSelection");
		return m_iPhysVolmnTblSelection;
	}

	/**********************************************************
	 * PhysVolmn Table Data Properties
	 *********************************************************/
	public void setPhysVolmnTblRowAt(int iRow, ItemDescriptor[] data)
			throws IllegalUserDataException {
		/*
		 * this is set by the app, so if one of these events fires, someone goofed.
		 */
	}

	public ItemDescriptor[] getPhysVolmnTblRowAt(int iRow) {
		this.log("<-> " + "getPhysVolmnTblRowAt"
				+ "Responding with data for row " + iRow);
		return m_idPhysVolmnTbl[iRow];
	}

	public int getPhysVolmnTblRowCount() {
		this.log("<-> " + "getPhysVolmnTblRowCount"
				+ "Returning row count as " + m_idPhysVolmnTbl.length);
		return m_idPhysVolmnTbl.length;
	}

	public int getPhysVolmnTblRowStatus() {
		return 3;
	}

	public ColumnDescriptor[] getPhysVolmnTblRowStructure() {
		return m_cdPhysVolmnTblStructure;
	}

	public Capabilities getCapabilities() {
		return null;
	}

	public void verifyChanges() throws IllegalUserDataException {
	}

	/**
	 * Resets only the column structure and the selection; rows from an earlier refresh are kept.
	 */
	public void load() {
		String TRM = "load";
		this.log("-> " + TRM);
		m_cdPhysVolmnTblStructure = new ColumnDescriptor[0];
		m_iPhysVolmnTblSelection = new int[0];
		this.log("<- " + TRM);
	}

	public void save() {
	}

	/**
	 * makeDisplayableSize is given the SIZE field and the "VIOS_size_user" key, which FNAMES lists
	 * as the fourth column. Its result replaces pv_info before the rows are rebuilt from it. The
	 * selection is emptied because old indexes could point at different or missing rows after the
	 * rebuild.
	 */
	public void refreshInternalTable(VIOS2DHashMap new_data) {

		this.pv_info = VIOSCommon.makeDisplayableSize(new_data,
				VIOSlscmdFields.FIELD_LSPV.SIZE.toString(), "VIOS_size_user");

		// keep a map around so we can get columns not visible
		m_idPhysVolmnTbl = VIOSCommon.buildTable(FNAMES, pv_info);
		// clear row selection
		m_iPhysVolmnTblSelection = new int[0];
		// clear any errors
		this.showError("");
	}

	@Override
	public void prepare() {
		this.log("<-> " + "prepare");
	}

	public void update(Object caller) {
	}

	/**
	 * Returns an empty map when nothing is selected, and callers test size() < 1 for that.
	 * Otherwise it copies the pv_info entry for the volume named in the first selected row into a
	 * new map, so later puts do not touch pv_info. For example, a selection of {2} reads row 2 at
	 * the NAME column index (0 in FNAMES) and uses that cell's title as the lookup key.
	 */
	private HashMap<String, String> getSelectedVdInfo() {
		String TRM = "getSelectedVdInfo";
		this.log("-> " + TRM);

		int name_idx = VIOSCommon.getColumnIndex(
				VIOSlscmdFields.FIELD_LSPV.NAME.toString(), FNAMES);

		if (this.m_iPhysVolmnTblSelection.length < 1) {
			this.log("<- " + TRM + " nothing selected, bailing.");
			return new HashMap<String, String>();
		}

		HashMap<String, String> target_vd = new HashMap<String, String>();
		// this is no multiselect table.
		int row_sel = this.m_iPhysVolmnTblSelection[0];
		// The cell title must equal the key under which pv_info stores the volume, or getAll finds
		// a different entry or none.
		String tgt_name = (this.m_idPhysVolmnTbl[row_sel][name_idx])
				.getTitle();

		target_vd.putAll(this.pv_info.getAll(tgt_name));
		// add name back in
		target_vd.put(VIOSlscmdFields.FIELD_LSPV.NAME.toString(), tgt_name);

		this.log("<- " + TRM + " returning map...");
		return target_vd;

	}

	/**
	 * Events are matched by the suffix of the action command. Each branch calls storeAllElements
	 * first so the latest UI selection is in m_iPhysVolmnTblSelection before getSelectedVdInfo
	 * reads it.
	 */
	public void panelAction(TaskActionEvent yawn)
			throws IllegalUserDataException {

		String TRM = "panelAction";
		this.log("-> " + TRM);
		String eventName = yawn.getActionCommand();

		PanelTaskletRequest tlreq = new PanelTaskletRequest();
		tlreq.setData("SourcePanel", "PhysVolmnPanelBean");
		// clear any errors
		this.showError("");

		// caption suffix has properties
		if (eventName.endsWith("Properties")) {
			// save ui data
			this.userTaskManager.storeAllElements();
			// do we have a vd selected?
			HashMap vd = getSelectedVdInfo();

			// An empty map means no row was selected.
			if (vd.size() < 1) {
				this.showError(new LocalizableText(
						"com.ibm.hsc.common.bundles.CECBundle",
						"VIOS_ERROR_PV_NO_SELECTION").toString());
				return;
			}
			// Wraps the single volume in a VIOS2DHashMap keyed by its name; this is the form
			// passed on under "VIOS_targets".
			VIOS2DHashMap vd_wrapper = new VIOS2DHashMap();
			vd_wrapper.insert(
					(String) vd.get(VIOSlscmdFields.FIELD_LSPV.NAME
							.toString()), vd);

			tlreq.setData("VIOS_targets", vd_wrapper);
			tlreq.setData("ACTION", "Properties");
			this.postTaskletRequest(tlreq);
			// else if it ends with ModifyAssignment, we're going to
			// launch that portion of the panel.
		} else if (eventName.endsWith("ModifyAssignment")
				|| eventName.endsWith("ModAssignBtn")) {
			this.userTaskManager.storeAllElements();
			HashMap vd = getSelectedVdInfo();

			if (vd.size() < 1) {
				this.showError(new LocalizableText(
						"com.ibm.hsc.common.bundles.CECBundle",
						"VIOS_ERROR_PV_NO_SELECTION").toString());
				return;
			}
			// editing is only allowed if the target is not in an SP
			if (!"None".equals(vd
					.get(VIOSlscmdFields.FIELD_LSPV.VGNAME.toString()))) {
				// Also reached when VGNAME is missing, since "None".equals(null) is false.
				this.showError(new LocalizableText(
						"com.ibm.hsc.common.bundles.CECBundle",
						"VIOS_ERROR_PV_REASSIGN_SP").toString());
				return;
			}
			// still here? good.

			VIOS2DHashMap vd_wrapper = new VIOS2DHashMap();
			vd_wrapper.insert(
					(String) vd.get(VIOSlscmdFields.FIELD_LSPV.NAME
							.toString()), vd);
			tlreq.setData("VIOS_targets", vd_wrapper);
			tlreq.setData("ACTION", "ModifyAssignment");
			this.postTaskletRequest(tlreq);

			// else if it ends with "AddToPool" or "RemoveFromPool", we're
			// adding or removing the selected pv to or from a storage pool.
		} else if (eventName.endsWith("AddToPool")) {
			this.userTaskManager.storeAllElements();
			HashMap vd = getSelectedVdInfo();

			if (vd.size() < 1) {
				this.showError(new LocalizableText(
						"com.ibm.hsc.common.bundles.CECBundle",
						"VIOS_ERROR_PV_NO_SELECTION").toString());
				return;
			}
			// applies ONLY to unallocated PVS

			String part_name = (String) vd
					.get(VIOSlscmdFields.FIELD_LSMAP.FORMATTED_NAME
							.toString());
			String pool_name = (String) vd
					.get(VIOSlscmdFields.FIELD_LSPV.VGNAME.toString());

			// Both the partition and the pool must be exactly "None". The partition is checked
			// first, so a volume with both set reports the partition error.
			if (!"None".equals(part_name)) {
				this.showError(new LocalizableText(
						"com.ibm.hsc.common.bundles.CECBundle",
						"VIOS_ERROR_PV_ADD_PART").toString());
				return;
			}
			if (!"None".equals(pool_name)) {
				this.showError(new LocalizableText(
						"com.ibm.hsc.common.bundles.CECBundle",
						"VIOS_ERROR_PV_ADD_SP").toString());
				return;
			}
			// still here? good.
			VIOS2DHashMap vd_wrapper = new VIOS2DHashMap();
			vd_wrapper.insert(
					(String) vd.get(VIOSlscmdFields.FIELD_LSPV.NAME
							.toString()), vd);
			tlreq.setData("VIOS_targets", vd_wrapper);
			tlreq.setData("ACTION", "AddToPool");
			this.postTaskletRequest(tlreq);
		} else if (eventName.endsWith("RemoveFromPool")) {
			this.userTaskManager.storeAllElements();
			HashMap vd = getSelectedVdInfo();

			if (vd.size() < 1) {
				this.showError(new LocalizableText(
						"com.ibm.hsc.common.bundles.CECBundle",
						"VIOS_ERROR_PV_NO_SELECTION").toString());
				return;
			}
			// we only need to ensure that a storage pool is selected
			String pool_name = (String) vd
					.get(VIOSlscmdFields.FIELD_LSPV.VGNAME.toString());
			// Only the literal "None" blocks removal; a missing pool name goes on to post the
			// request.
			if ("None".equals(pool_name)) {
				this.showError(new LocalizableText(
						"com.ibm.hsc.common.bundles.CECBundle",
						"VIOS_ERROR_PV_DEL_SP").toString());
				return;
			}

			VIOS2DHashMap vd_wrapper = new VIOS2DHashMap();
			vd_wrapper.insert(
					(String) vd.get(VIOSlscmdFields.FIELD_LSPV.NAME
							.toString()), vd);
			tlreq.setData("VIOS_targets", vd_wrapper);
			tlreq.setData("ACTION", "RemoveFromPool");
			this.postTaskletRequest(tlreq);
		} else {
			// No request is posted here, but any earlier warning was already cleared above.
			this.log(TRM + " unknown action found: " + eventName);
		}

		this.log("<- " + TRM);
	}

	/**
	 * Builds the widget names from the mount prefix, for example a prefix of "P_" gives
	 * "P_WarningTxtMsg" and "P_WarningGrp". Empty text hides the warning group and any other text
	 * shows it. refreshAllElements pushes both changes to the UI.
	 */
	private void showError(String txt) {
		String msg_usuffix = "WarningTxtMsg";
		String grp_usuffix = "WarningGrp";

		String msg_pfx = this.getMountPrefix();
		String errormsg_uname = msg_pfx + msg_usuffix;
		String errorgrp_uname = msg_pfx + grp_usuffix;

		boolean show_grp = !"".equals(txt);
		this.userTaskManager.setValue(errormsg_uname, txt);
		this.userTaskManager.setShown(errorgrp_uname, show_grp);
		this.userTaskManager.refreshAllElements();

	}

	protected void log(String textToLog) {
		HMCLogger.info("GUI_SERVER", this.TRM, textToLog);
	}

}
