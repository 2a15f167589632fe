package com.ibm.hmc.ui.sys.viosmgmt.storage;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.sys.viosmgmt.SortingValueDescriptor;
import com.ibm.hmc.ui.sys.viosmgmt.VIOSCommon;
import com.ibm.hsc.cim.provider.pi.vios.VIOS2DHashMap;
import com.ibm.hsc.cim.provider.pi.vios.VIOSlscmdFields;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.HashMap;

/**
 * Panel that lets the user pick a logical-volume storage pool and lists physical volumes to add to
 * it.
 */
public class AddVolumeToPoolPanelBean extends PanelBean {

	// GUI trace mask for VIOS
	private String TRM = "WAKA CreateVirtualDiskPanelBean - ";

	private int m_iStoragePools;
	private SortingValueDescriptor[] m_vdStoragePools;

	private static final String[] FNAMES = {
		VIOSlscmdFields.FIELD_LSPV.NAME.toString(), 
		"VIOS_size_user", 
		VIOSlscmdFields.FIELD_LSPV.PHYSLOC.toString()
	};

	private ItemDescriptor[][] m_idPhysVolumnTbl;
	private ColumnDescriptor[] m_cdPhysVolumnTblStructure;

	private int[] m_iPhysVolumnTblSelection;

	HashMap<String, String> pv_info;
	VIOS2DHashMap sp_info;

	public AddVolumeToPoolPanelBean (VIOS2DHashMap spMap, HashMap pvMap) {
		super();
		// Adds a "VIOS_size_user" entry with a displayable size, which FNAMES uses as the middle
		// table column.
		pv_info = VIOSCommon.makeDisplayableSize(pvMap, VIOSlscmdFields.FIELD_LSPV.SIZE.toString(), "VIOS_size_user");
		// Only pools whose type is LVPOOL are offered.
		sp_info = spMap.filter(VIOSlscmdFields.FIELD_LSSP.TYPE.toString(), VIOSlscmdFields.SP_TYPES.LVPOOL.toString());
		m_vdStoragePools = VIOSCommon.buildStoragePoolList(sp_info);
	}

	/**
	 * getStoragePoolsList
	 * 
	 * Returns the list of storage pool currently available.
	 * 
	 * @return The StoragePools List (SortingValueDescriptor[])
	 */
	public ValueDescriptor[] getStoragePoolsList() {
		return this.m_vdStoragePools;
	}

	/**
	 * Sets the storage pool title as specified 
	 * 
	 * @param title
	 *            The Title string to set.
	 */
	public void setStoragePools(String title) throws IllegalUserDataException {
		log("-> setStoragePools");
		// Iterate through the array of storage pool descriptors to find this one.
		for (int i = 0; i < this.m_vdStoragePools.length; i++) {
			// When we find the element we want, store in our collection all data needed to access it later.
			if (title.equals(m_vdStoragePools[i].getTitle())) {
				m_iStoragePools = i;
				log("setStoragePools pool is now " + title);
			}
		}
		log("<- setStoragePools");
	}

	/** 
	 * Retrieve the storage pool title.
	 * 
	 * @return
	 */
	public String getStoragePools() {
		// Throws if the pool list is empty, because index 0 is used by default.
		return m_vdStoragePools[m_iStoragePools].getTitle();
	}

	/**
	 * Sets selection in Physical Volumn Table
	 * 
	 * @param iaLpar
	 *            The selection in Lpar(int[])
	 */
	public void setPhysVolumnTblSelection(int[] iaLpar)
	throws IllegalUserDataException {
		m_iPhysVolumnTblSelection = iaLpar;
	}

	/**
	 * Gets selection in Lpar
	 * 
	 * @return the selection in Lpar(int[])
	 */
	public int[] getPhysVolumnTblSelection() {
		return m_iPhysVolumnTblSelection;
	}


	/**
	 * Sets row data in the table
	 */
	public void setPhysVolumnTblRowAt(int rowNum, ItemDescriptor[] data)
	throws IllegalUserDataException {
		m_idPhysVolumnTbl[rowNum] = data;
	}

	/**
	 * Returns row data from  table
	 * This method is used to fill out the table from the array.
	 * It gets invoked for each row in the table.
	 * 
	 * @param rowNum
	 *            the index of data we would like to return
	 * @return the cells of the requested row
	 */
	public ItemDescriptor[] getPhysVolumnTblRowAt(int rowNum) {
		return m_idPhysVolumnTbl[rowNum];
	}

	/**
	 * Returns the count of rows of data in our table.
	 * 
	 * @return Integer - the row count from the table
	 */
	public int getPhysVolumnTblRowCount() {
		return m_idPhysVolumnTbl.length;
	}


	/**
	 * getPhysVolumnTblRowStatus
	 * 
	 * Returns the status of the rows in our list data.
	 * 
	 * @return
	 */
	public int getPhysVolumnTblRowStatus() {
		// A fixed status value handed to the UI framework for every row.
		return 3;
	}

	/**
	 *  This method is invoked to fill out the table column headings.
	 * @return The column headings structure.
	 */
	public ColumnDescriptor[] getPhysVolumnTblRowStructure() {
		return m_cdPhysVolumnTblStructure;
	}

	/**
	 * getCapabilities
	 * 
	 * Used for cross-frame data; turned off for now.
	 * 
	 * @return null
	 */
	public Capabilities getCapabilities() {
		return null;
	}

	/**
	 * verifyChanges
	 * 
	 * Overrides base class method
	 * 
	 * Note: called by save (base class) before save is processed. 
	 * 'data validation' is done here. 
	 */
	public void verifyChanges() throws IllegalUserDataException {
	}

	/**
	 * load
	 * 
	 * Called when data is requested for this tasklet
	 * 
	 * @see com.ibm.hwmca.fw.tasklet.PanelBean#load()
	 */
	public void load() {
		// Empty table and selection until prepare fills the rows; the column structure stays
		// empty.
		m_idPhysVolumnTbl = new ItemDescriptor[0][0];
		m_cdPhysVolumnTblStructure = new ColumnDescriptor[0];
		m_iPhysVolumnTblSelection = new int[0];
		
		this.m_iStoragePools = 0;
	}

	/**
	 * save
	 * 
	 * Overrides the base class method
	 * 
	 * @see com.ibm.hwmca.fw.tasklet.PanelBean#save()
	 */
	public void save() {
	}

	/**
	 * prepare
	 * 
	 * Called immediately prior to being drawn. 
	 * 
	 * @see com.ibm.hwmca.fw.tasklet.HMCTasklet#prepare()
	 */
	public void prepare() {
		// Rows are rebuilt from pv_info on every prepare, so row edits made through
		// setPhysVolumnTblRowAt do not survive a redraw.
		m_idPhysVolumnTbl = VIOSCommon.buildTable(FNAMES, pv_info);
	}

	/**
	 * update
	 * 
	 * @see com.ibm.hwmca.fw.tasklet.HMCTasklet#update(java.lang.Object)
	 */
	public void update(Object data) {
	}




	/**
	 * panelAction 
	 * 
	 * The callback method for the UI event handler.
	 * 
	 * @see com.ibm.hwmca.fw.tasklet.PanelBean#panelAction(com.ibm.ui.framework.TaskActionEvent)
	 * 
	 * @param event
	 *            The UI event to process
	 */
	public void panelAction(TaskActionEvent event)
	throws IllegalUserDataException {
		String method = "panelAction";
		log("-> " + method);

		PanelTaskletRequest ptr;

		String action = event.getActionCommand();

		// Create a generic request object
		ptr = new PanelTaskletRequest();

		ptr.setData("SourcePanel", "AddPhyVolumeToStoragePool");

		if (action.endsWith("CANCEL")
				|| action.endsWith("CancelBtn")) { 
			log(method + " cancel event detected, requesting bean disposal.");
			ptr.setData("ACTION", "CancelBtn");
			this.postTaskletRequest(ptr); 
		}

		else if (action.endsWith("OKBtn")) { 
			ptr.setData("ACTION", "OKBtn");
			// Stores the UI values first so that m_iStoragePools reflects the pool the user
			// selected.
			this.userTaskManager.storeAllElements();
			ptr.setData("VIOS_name", this.m_vdStoragePools[m_iStoragePools].getName());
			VIOS2DHashMap targetsMap = new VIOS2DHashMap();
			// The single pv_info map is keyed by its own NAME value, so only that one volume is
			// sent as a target.
			targetsMap.insert(
					pv_info.get(VIOSlscmdFields.FIELD_LSPV.NAME.toString()),
					pv_info
			);
			ptr.setData("VIOS_targets", targetsMap);
			ptr.setData("VIOS_type", VIOSlscmdFields.SP_TYPES.LVPOOL);
			this.postTaskletRequest(ptr); // and send it to the task manager
		}

		else {
			log(method + "Unknown action detected.");
		}
		log("<- " + method);
	}

	protected void log(String msg) {
		HMCLogger.info("GUI_SERVER", 
				TRM, msg);
	}
}
