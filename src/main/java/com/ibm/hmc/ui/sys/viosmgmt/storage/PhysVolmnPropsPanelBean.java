/*
 * Shows the properties of one physical volume for reading. The constructor keeps a field map for
 * the volume and a VIOS2DHashMap of its logical volumes. load copies single fields into string
 * properties and builds the logical-volume combo list; prepare then puts m_sName into the caption,
 * so until load has run the title gets a null name. The setters only store what the framework
 * hands back, and save and verifyChanges do nothing, so no edit is ever applied. A cancel event
 * posts a request; every other event is only logged.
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
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.HashMap;

public class PhysVolmnPropsPanelBean extends PanelBean {

	/**
	 * Logging tag; log names it through the class, so the local TRM in panelAction only changes
	 * the message text.
	 */
	private static final String TRM = "WAKA - PhysVolmnPropsPanelBean";

	/*
	 * variables for the panel
	 */
	private String m_sName;
	private String m_sAssignedPartition;
	private String m_sPVID;
	private String m_sPhysicalLocation;
	private String m_sSize;
	private String m_sPartitionSize;
	private String m_sStoragePool;
	private String m_sLogicalVolumes;

	/**
	 * Choices for the logical-volume combo, built in load.
	 */
	private ValueDescriptor[] m_vdLogicalVolumes;
	/**
	 * Fields of the volume keyed by VIOSlscmdFields names; a missing key leaves the matching
	 * property null.
	 */
	private HashMap<String, String> pv_data;
	private VIOS2DHashMap pv_lvs;

	/**
	 * Stores references to both maps as given, with item_names held as pv_data.
	 */
	public PhysVolmnPropsPanelBean(HashMap<String, String> item_names,
			VIOS2DHashMap pv_info) {
		// the information is displayed here for the user.
		this.pv_data = item_names;
		this.pv_lvs = pv_info;
		this.log("created pv props panel bean");
	}

	public void setName(String val) throws IllegalUserDataException {
		m_sName = val;
	}

	public String getName() {
		return m_sName;
	}

	/*
	 * Assigned partition
	 */
	public void setAssignedPartition(String val)
			throws IllegalUserDataException {
		m_sAssignedPartition = val;
	}

	public String getAssignedPartition() {
		return m_sAssignedPartition;
	}

	/*
	 * PVID
	 */
	public void setPVID(String val) throws IllegalUserDataException {
		m_sPVID = val;
	}

	public String getPVID() {
		return m_sPVID;
	}

	/*
	 * Physical Location
	 */
	public void setPhysicalLocation(String val)
			throws IllegalUserDataException {
		m_sPhysicalLocation = val;
	}

	public String getPhysicalLocation() {
		return m_sPhysicalLocation;
	}

	/*
	 * Size
	 */
	public void setSize(String val) throws IllegalUserDataException {
		m_sSize = val;
	}

	public String getSize() {
		return m_sSize;
	}

	/*
	 * Partition Size
	 */
	public void setPartitionSize(String val) throws IllegalUserDataException {
		m_sPartitionSize = val;
	}

	public String getPartitionSize() {
		return m_sPartitionSize;
	}

	/*
	 * Storage Pool
	 */
	public void setStoragePool(String val) throws IllegalUserDataException {
		m_sStoragePool = val;
	}

	public String getStoragePool() {
		return m_sStoragePool;
	}

	/*
	 * Logical Volumes Combo
	 */
	public ValueDescriptor[] getLogicalVolumesList() {
		return m_vdLogicalVolumes;
	}

	public void setLogicalVolumes(String val) throws IllegalUserDataException {
		m_sLogicalVolumes = val;
	}

	public String getLogicalVolumes() {
		return m_sLogicalVolumes;
	}

	public Capabilities getCapabilities() {
		return null;
	}

	public void verifyChanges() throws IllegalUserDataException {
	}

	/**
	 * Each call overwrites every property from the maps and resets the combo's chosen value to "".
	 */
	public void load() {
		m_sName = pv_data.get(VIOSlscmdFields.FIELD_LSPV.NAME
				.toString());
		m_sAssignedPartition = pv_data
				.get(VIOSlscmdFields.FIELD_LSMAP.FORMATTED_NAME
						.toString());
		m_sPVID = pv_data.get(VIOSlscmdFields.FIELD_LSPV.PVID
				.toString());
		m_sPhysicalLocation = pv_data
				.get(VIOSlscmdFields.FIELD_LSPV.PHYSLOC.toString());
		// Only the size is reformatted, using the single-string overload of makeDisplayableSize.
		m_sSize = VIOSCommon.makeDisplayableSize(pv_data
				.get(VIOSlscmdFields.FIELD_LSPV.SIZE.toString()));
		m_sPartitionSize = pv_data
				.get(VIOSlscmdFields.FIELD_LSPV.PPSIZE.toString());
		m_sStoragePool = pv_data.get(VIOSlscmdFields.FIELD_LSPV.VGNAME
				.toString());
		m_sLogicalVolumes = "";
		// Built from pv_lvs using the LVNAME field.
		m_vdLogicalVolumes = VIOSCommon.buildList(pv_lvs,
				VIOSlscmdFields.FIELD_LSPV.LVNAME
						.toString());
	}

	/**
	 * "PhysVolmnProperties" is the caption tag of this panel.
	 */
	public void prepare() {
		// need to set page title here. using push-identifier tag.
		this.userTaskManager.setCaptionText("PhysVolmnProperties",
				new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
						"VIOS_PV_PROPS_PANEL_NAME", new String[] { m_sName })
						.toString());
	}

	/*
	 * The only button we have is Cancel
	 */
	public void panelAction(TaskActionEvent yawn)
			throws IllegalUserDataException {
		String TRM = "panelAction";
		this.log("-> " + TRM);
		String eventName = yawn.getActionCommand();

		// Matched by suffix, so any command ending in "CANCEL" or "CancelBtn" closes the panel.
		if (eventName.endsWith("CANCEL") || eventName.endsWith("CancelBtn")) {
			this.log(TRM + " cancel event detected, requesting bean disposal.");
			PanelTaskletRequest tlreq = new PanelTaskletRequest();
			tlreq.setData("ACTION", "CancelBtn");
			// Receivers must match this tag, which differs from the class name.
			tlreq.setData("SourcePanel", "PhysVolmnProperties");

			this.postTaskletRequest(tlreq);
		} else {
			this.log(TRM + " unknown action found: " + eventName);
		}

		this.log("<- " + TRM);
	}

	public void save() {
	}

	/*************** Logging *************/
	protected void log(String textToLog) {
		HMCLogger.info("GUI_SERVER", PhysVolmnPropsPanelBean.TRM, textToLog);
	}
}
