package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PIHCADevice;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskDefinitionException;
import com.ibm.ui.framework.ValueDescriptor;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Panel bean for the InfiniBand adapter page of profile creation. It keeps one table row per HCA
 * device and, in m_assignedAdapters, the devices the user has configured; save() writes only that
 * map into the new profile.
 */
public final class InfiniBandCreateProfPanelBean extends ProfAbstractPanelBean {
	private static final String IBADAPTER_TBL = "IBAdapterTbl";

	private static final String PROFILE_BUNDLE = "ProfileBundle";

	private static final String BTN_GRP = "BtnGrp";

	private static final String INFINIBAND_LEADIN = "INFINIBAND_LEADIN";

	private static final String INFINIBAND_NOTALLOWED = "INFINIBAND_NOTALLOWED";

	private static final int COLUMN_COUNT = 5;

	private static final String PHY_LOC_CLM = "PHY_LOC_CLM";

	private static final String logDX_CLM = "logDX_CLM";

	private static final String GUID_CLM = "GUID_CLM";

	private static final String CAPABILITY_CLM = "CAPABILITY_CLM";

	private static final String MANAGED_CLM = "MANAGED_CLM";

	private static final int PHY_LOC_logDEX = 0;

	private static final int logDX_logDEX = 1;

	private static final int GUID_logDEX = 2;

	private static final int CAPABILITY_logDEX = 3;

	private static final int MANAGED_logDEX = 4;

	// Button Names as defined in GUI
	private static final String CONFIGURE_BUTTON = "IBConfigBtn";

	private static final String CLEAR_BUTTON = "IBClearBtn";

	private static final String COMBNDL = "HSCCommonBundle";

	private static final String LPARBNDL = "LPARBundle";

	private final String m_YES;

	private final String m_NO;

	private final String m_UNASSIGNED;

	private final String m_HIGH_CAP;

	private final String m_LOW_CAP;

	private final String m_MEDIUM_CAP;

	private final String m_DEDICATED_CAP;

	private final Map<String, Integer> m_capabilityMap;

	private final Map<Integer, String> m_capabilityStrMap;

	private static final int THROW_HCA_NOT_MANAGED = 1;

	private static final int THROW_HCA_BAD_GUID_IDX = 2;

	private String m_configButton = null;

	private String m_clearButton = null;

	private String tableElementName = null;

	/** The current selection of rows in the adapter table */
	private int[] m_iAdapterListSelection;

	private ItemDescriptor[][] m_idAdapterList;

	private boolean m_partitionType = false;

	/** The list of GUID range of current HCA */
	private String m_sGUIDRange = "0";

	private static final String logITIAL_IDX = "1";

	private static final int DEFAULT_INDEX = 1;

	/** The current index of GUID of current HCA */
	private String m_dGUIDIndex = logITIAL_IDX;

	private int m_dGUIDIndexMax = 0;

	/** The GUID of selected HCA */
	private double m_dGUID = 123456789;

	/**
	 * The capability requested by the user, HIGH, MEDIUM, etc. This value is
	 * explicitly set via #setCapability only if user selects a new value via the
	 * combo-box. On a selection change it defaults to LOW, or DEDICATED for a
	 * full-system partition.
	 */
	private String m_sCapability;

	/**
	 * The list of HCA devices assigned to the new logical partition.
	 * <ul>
	 * <li>Key: HCA Device ID
	 * <li>entries: HCADevEntry
	 * </ul>
	 */
	private final Map<String, HCADevEntry> m_assignedAdapters;

	/**
	 * List of HCADevices to be displayed
	 */
	private final List<PIHCADevice> m_deviceList;

	/** List of capabilities */
	private final ValueDescriptor[] m_capList;

	private String description;

	/**
	 * Constructor for the InfiniBandCreateProfPanelBean.
	 * 
	 * @param m_deviceList
	 *            : List of Infiniband devices.
	 */
	public InfiniBandCreateProfPanelBean(List m_deviceList, PILPARProfileDataBean lparProfile) {
		// The resource strings are loaded before the capability maps are built because those maps
		// use the localized labels as keys. A capability name coming back from the combo-box is
		// therefore matched against its localized text.
		super(lparProfile);
		m_YES = HSCResourceBundleUtil.getMessage(COMBNDL, "YES");
		m_NO = HSCResourceBundleUtil.getMessage(COMBNDL, "NO");
		m_UNASSIGNED = HSCResourceBundleUtil.getMessage(LPARBNDL, "UNASSIGNED");
		m_HIGH_CAP = HSCResourceBundleUtil.getMessage(LPARBNDL, "HIGH");
		m_LOW_CAP = HSCResourceBundleUtil.getMessage(LPARBNDL, "LOW");
		m_MEDIUM_CAP = HSCResourceBundleUtil.getMessage(LPARBNDL, "MEDIUM");
		m_DEDICATED_CAP = HSCResourceBundleUtil.getMessage(LPARBNDL, "DEDICATED");
		log("InfiniBandCreateProfPanelBean.constructor");

		if (m_deviceList == null) {
			this.m_deviceList = new ArrayList<PIHCADevice>();
		} else
			this.m_deviceList = m_deviceList;

		// Sorting relies on PIHCADevice being Comparable. If the elements are not comparable, or
		// the supplied list cannot be modified, the failure is only logged and the list keeps its
		// given order.
		try {
			Collections.sort(this.m_deviceList);
		} catch (ClassCastException ex) {
			log("InfiniBandCreateProfPanelBean.constructor " + ex.getMessage());
		} catch (UnsupportedOperationException ex) {
			log("InfiniBandCreateProfPanelBean.constructor " + ex.getMessage());
		}

		// These codes must stay the same as the third "/"-separated field of a profile entry.
		// init() turns that field back into a label through m_capabilityStrMap, so for example "3"
		// is shown as the HIGH label.
		m_capabilityMap = new HashMap<String, Integer>();
		m_capabilityMap.put(m_HIGH_CAP, new Integer(3));
		m_capabilityMap.put(m_LOW_CAP, new Integer(1));
		m_capabilityMap.put(m_MEDIUM_CAP, new Integer(2));
		m_capabilityMap.put(m_DEDICATED_CAP, new Integer(4));

		m_capabilityStrMap = new HashMap<Integer, String>();
		m_capabilityStrMap.put(new Integer(3), m_HIGH_CAP);
		m_capabilityStrMap.put(new Integer(1), m_LOW_CAP);
		m_capabilityStrMap.put(new Integer(2), m_MEDIUM_CAP);
		m_capabilityStrMap.put(new Integer(4), m_DEDICATED_CAP);
		// A TreeMap keeps the assigned adapters ordered by device ID, so save() writes them in a
		// stable order whatever order they were configured in.
		m_assignedAdapters = new TreeMap<String, HCADevEntry>();

		// This array sets the order of the capability combo-box, LOW, MEDIUM, HIGH, DEDICATED,
		// which is not the order of the numeric codes.
		m_capList = new ValueDescriptor[4];
		m_capList[0] = new ValueDescriptor(m_LOW_CAP, m_LOW_CAP);
		m_capList[1] = new ValueDescriptor(m_MEDIUM_CAP, m_MEDIUM_CAP);
		m_capList[2] = new ValueDescriptor(m_HIGH_CAP, m_HIGH_CAP);
		m_capList[3] = new ValueDescriptor(m_DEDICATED_CAP, m_DEDICATED_CAP);
		setBeanName("InfiniBandCreateProfPanelBean");
		log("Constructed new bean");
	}

	/**
	 * Notification function to let us know that changes to GUID Index has been
	 * <b>confirmed</b> by the user, with user-selected values of:
	 * <ul>
	 * <li>GUID Index
	 * <li>capability
	 * </ul>
	 * <p>
	 * The <b>main function</b> of <tt>configConfirmed</tt> is to add the new
	 * configuration to m_assignedAdapter Map.
	 */
	public void configConfirmed() {
		log("configConfirmed");

		// ***** If this is entry of an unassigned HCA, a new entry will be added.
		// ***** In addition, HCADevEntry will be updated with current selection.
		// ***** Finally, HCA Table entry will be updated.
		HCADevEntry currHCADev = getCurrentHCADevice();
		// A null here means no row is selected, so nothing is recorded.
		if (currHCADev == null) {
			log("Failed to get the current HCA device");
			return;
		}

		// m_dGUIDIndex holds a number in string form. Parsing it throws NumberFormatException if
		// it was set to something that is not numeric.
		String sIndex = new Integer(m_dGUIDIndex).toString();

		log("gIndex = " + sIndex + ", capability = " + m_sCapability);
		String devId = currHCADev.getDeviceID();
		log("devId = " + devId);
		HCADevEntry assignedEntry = null;
		// A device that is already assigned reuses its existing entry, so reconfiguring it
		// replaces the GUID and capability instead of adding a second entry.
		if (m_assignedAdapters.containsKey(devId)) {
			assignedEntry = m_assignedAdapters.get(devId);
		} else {
			assignedEntry = currHCADev;
		}

		// ********** Set GUID and Capability
		// ********** based on user-input
		String sGUID = assignedEntry.getGUIDNumMap(new Integer(sIndex));
		assignedEntry.setGUID(sGUID);
		assignedEntry.setCapability(m_sCapability);

		// ********** Add the assignedEntry to the lookup table
		m_assignedAdapters.put(devId, assignedEntry);
		log("add to assignedAdapters dev=" + devId + " hca=" + assignedEntry);

		// ********** Now, let's update the HCA Table entry.
		ItemDescriptor[] curRow = getCurrentRow();
		// Columns 1 to 3 are the index, GUID and capability columns (logDX_logDEX, GUID_logDEX,
		// CAPABILITY_logDEX). The user object on column 0 is what getCurrentHCADevice() reads back
		// later.
		curRow[0].setUserObject(assignedEntry);
		curRow[1].setTitle(sIndex);
		curRow[2].setTitle(assignedEntry.displayGuid(sGUID));
		curRow[3].setTitle(assignedEntry.getCapability());

		userTaskManager.refreshAllElements();

		log("configConfirmed");
	}

	public String getClearBtnName() {
		return m_clearButton;
	}

	public String getConfigBtnName() {
		return m_configButton;
	}

	/**
	 * Generic panelAction notification made by the UI-Framework. This method
	 * handles the clear and configure button events.
	 * 
	 * @param event
	 *            : The <tt>TaskActionEvent</tt> being received from the UI prompt.
	 */
	@Override
	public void panelAction(TaskActionEvent event) {
		String elementName = event.getElementName();
		// Element names carry the mount prefix, so they are matched with endsWith. Both button
		// names are null until prepare() runs.
		if ((elementName != null) && (elementName.endsWith(m_clearButton))) {
			performClearBtnAction();
		} else if ((elementName != null) && (elementName.endsWith(m_configButton))) {
			performConfigBtnAction();
		} else {
			log("WARN: Unrecognized action! " + elementName);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void prepare() {
		log("prepare");
		// init() builds the table from the profile, so the profile state set up by super.prepare()
		// has to exist first.
		super.prepare();
		init();

		// The button and table names depend on the mount prefix, and every later lookup of a UI
		// element uses them.
		m_configButton = getMountPrefix() + CONFIGURE_BUTTON;
		m_clearButton = getMountPrefix() + CLEAR_BUTTON;
		tableElementName = getMountPrefix() + IBADAPTER_TBL;

		log("prepare");
	}

	/**
	 * Saves the assigned adapters to the current profile bean.
	 */
	@Override
	public void save() {
		// The assigned HCAs always replace the profile's HCA list, even when the map is empty. In
		// that case an empty array is written.
		super.save();
		log("save");

		// ****** Build an array of assigned HCAs
		String[] assignedHCAs = new String[m_assignedAdapters.size()];

		Iterator<HCADevEntry> it = m_assignedAdapters.values().iterator();
		HCADevEntry iterItem = null;
		int i = 0;
		try {
			// The array was sized from the map, and the map is not changed while this loop runs,
			// so i never runs past the end.
			while (it.hasNext()) {
				iterItem = it.next();
				assignedHCAs[i] = iterItem.getProfileEntry();
				log("<> save configured dev: " + assignedHCAs[i]);
				++i;
			}

			// ****** Set the assigned adapters to the current profile bean.
			m_newProfileBean.setHCAAdapters(assignedHCAs);
		} catch (Exception ex) {
			log("WARNlogG: save() get Exception!");
			ex.printStackTrace();
		}

		log("saveconfigured dev count=" + assignedHCAs.length);
	}

	/**
	 * Gets the rows currently selected in the adapter table.
	 * 
	 * @return: The current selection of the adapter table.
	 */
	public int[] getAdapterListSelection() {
		// When there is no task manager or the lookup fails, an empty array is returned instead of
		// null.
		int[] sel = new int[0];
		if (userTaskManager != null) {
			try {
				sel = userTaskManager.getSelectedRows(this.tableElementName);
			} catch (TaskDefinitionException e) {
				e.printStackTrace();
				log("getAdapterListSelection " + e.getMessage());
			}
		}

		return sel;
	}

	/**
	 * Sets the selected adapter ID and calls selectionChanged()
	 * 
	 * @param sel
	 *            : new selected Id.
	 */
	public void setAdapterListSelection(int[] sel) throws IllegalUserDataException {
		String prefix = getMountPrefix();
		log("->> setAdapterListSelection");
		// The Configure button is enabled only while at least one row is selected. A null array
		// throws NullPointerException here.
		if (sel.length > 0) {
			userTaskManager.setEnabled(prefix + CONFIGURE_BUTTON, true);
			userTaskManager.refreshElement(prefix + CONFIGURE_BUTTON);
		} else {
			userTaskManager.setEnabled(prefix + CONFIGURE_BUTTON, false);
			userTaskManager.refreshElement(prefix + CONFIGURE_BUTTON);
		}

		this.m_iAdapterListSelection = sel;
		selectionChanged(m_iAdapterListSelection);
	}

	/**
	 * Gets the row at the given index.
	 * 
	 * @param i
	 *            : row number to get for
	 * @return: The row at that index.
	 */
	public ItemDescriptor[] getAdapterListRowAt(int i) {
		// This throws NullPointerException when the device list was empty, because m_idAdapterList
		// is only created when at least one row exists.
		return this.m_idAdapterList[i];
	}

	/**
	 * Sets the row with new ItemDescriptor array.
	 * 
	 * @param nRow
	 *            : new row to be set.
	 * @param nIDs
	 *            : new ItemDescriptor array.
	 */
	public void setAdapterListRowAt(int nRow, ItemDescriptor[] nIDs) {
		this.m_idAdapterList[nRow] = nIDs;
	}

	/**
	 * Gets number of adapter list rows displayed.
	 * 
	 * @return: number of adapter list rows.
	 */
	public int getAdapterListRowCount() {
		int len = 0;
		if (this.m_idAdapterList != null) {
			len = this.m_idAdapterList.length;
		}
		return len;
	}

	/**
	 * Gets the rows status.
	 * 
	 * @return: The rows status, always 3.
	 */
	public int getAdapterListRowStatus() {
		return 3;
	}

	/**
	 * Gets the range of GUID for the current HCA, to be displayed by the GUID
	 * Range combo-box.
	 * 
	 * @return: The range of GUID, e.g. "1 - 32"
	 */
	public String getGUIDRange() {
		log("getGUIDRange=" + m_sGUIDRange);
		return m_sGUIDRange;
	}

	/**
	 * Gets the current GUID index for the current HCA.
	 * 
	 * @return: The current index, or 0 if none is set.
	 */
	public int getGUIDIndex() {
		log("getGUIDIndex()=" + m_dGUIDIndex);
		int retVal = 0;
		// An empty or null index reads as 0. Anything that is not numeric throws
		// NumberFormatException.
		if ((m_dGUIDIndex != null) && (m_dGUIDIndex.length() > 0)) {
			retVal = Integer.parseInt(m_dGUIDIndex);
		}
		return retVal;
	}

	/**
	 * Sets a new GUID index for current HCA. To do so, we need to verify that the
	 * new index is valid. The index must be +ve integer and no larger than
	 * m_dGUIDIndexMax
	 * 
	 * @param index
	 *            : The GUID index selected by the user.
	 */
	public void setGUIDIndex(int index) throws IllegalUserDataException {
		log("setGUIDIndex()=" + index);
		// The valid range is 1 to m_dGUIDIndexMax inclusive. An out-of-range value throws and
		// leaves the previous index in place.
		if ((index <= 0) || (index > m_dGUIDIndexMax)) {
			throwHCAException(THROW_HCA_BAD_GUID_IDX, "", Integer.toString(index));
		} else {
			m_dGUIDIndex = Integer.toString(index);
		}
	}

	public String getCapability() {
		log("getCapability()=" + m_sCapability);
		return m_sCapability;
	}

	/**
	 * Note: VERY IMPORTANT to by-pass the setCapability method automatically
	 * called by UTMC
	 */
	public void setCapability(String capability) throws IllegalUserDataException {
		log("setCapability()=" + capability);
		m_sCapability = capability;
	}

	public ValueDescriptor[] getCapabilityList() {
		return m_capList;
	}

	/**
	 * Note: VERY IMPORTANT to by-pass the setCapabilityList method automatically
	 * called by UTMC
	 */
	public void setCapabilityList(ValueDescriptor[] _val) {

	}

	public boolean getPartitionType() {
		return m_partitionType;
	}

	public void setPartitionType(boolean val) {
		m_partitionType = val;
	}


	/**
	 * Gets information on whether the new partition is a full-system partition.
	 * 
	 * @return: <tt>true</tt> if the partition is a full-system partition.
	 */
	public boolean isFullSystemLpar() {
		return m_partitionType;
	}

	// _______________________________________________________________
	// ___________________PRIVATE METHODS _________________________
	// _______________________________________________________________

	/**
	 * Gets the currently selected HCADevEntry from the select table row.
	 * 
	 * @return: the currently selected HCADevEntry.
	 */
	private HCADevEntry getCurrentHCADevice() {
		log("getCurrentHCADevice");
		HCADevEntry curDev = null;
		ItemDescriptor[] row = getCurrentRow();

		// With no selection there is no row, so the result is null.
		if (row == null)
			return curDev;

		curDev = (HCADevEntry) row[0].getUserObject();
		return curDev;
	}

	/**
	 * Gets the currently selected row. We make the assumption that the selection
	 * is only 1 item. In addition, the 0-th index is typically the only index of
	 * the selection array.
	 * 
	 * @return: The currently selected row.
	 */
	private ItemDescriptor[] getCurrentRow() {
		log("getCurrentRow");

		ItemDescriptor[] curRow = null;
		int[] selRows = getAdapterListSelection();

		if ((selRows != null) && (selRows.length > 0)) {
			// Only the first selected row is used, even when several rows are selected.
			int rowIdx = selRows[0];
			log("rowIndex=" + rowIdx);
			curRow = m_idAdapterList[rowIdx];
		}
		log("getCurrentRow=" + curRow);
		return curRow;
	}

	/**
	 * Initializes the adapter list by adding the HCA adapters of the device list.
	 * The data of each row in the table (GUID, capability, and index) is
	 * initialized from the current assignment in the profile.
	 * 
	 */
	@Override
	protected void init() {
		log("init");

		try {
			final int deviceCount = m_deviceList.size();

			PIHCADevice hcaDev;
			HCADevEntry hcaEntry;
			String locCode;

			// curHCAAsgn and the map used in initAssignedAdapters() are two separate copies, so
			// removing entries from one does not affect the other.
			Map curHCAAsgn = getCurrentAssignent(m_newProfileBean);
			List addressList = new ArrayList();

			// ** Create a list of HCA assigned to this LPAR
			// ** We will loop through the current list of assigned HCA
			// ** and pull them out one-by-one. After we are done, we should
			// ** have an empty list.
			initAssignedAdapters();

			// Each matched entry is removed from curHCAAsgn. Whatever is left after the loop is an
			// assignment for a device that is not in the list.
			for (int i = 0; i < deviceCount; ++i) {
				hcaDev = m_deviceList.get(i);
				String hcaDevID = hcaDev.getAdapterID();
				String managed = hcaDev.getAllowed();
				locCode = hcaDev.getLocCode();
				log("adapterID=" + hcaDevID + " locCode=" + locCode);

				// ******** Initialize GUID index, GUID and capability value
				// ******** as - UNASSIGNED
				String strGUIDIndex = m_UNASSIGNED;
				String strGUID = m_UNASSIGNED;
				String strCap = m_UNASSIGNED;

				// ******** If adapter has already been assigned to this LPAR,
				// ******** we should be able to get them from the curHCAAsgn List.
				if (curHCAAsgn != null) {
					log("GUI-BTT : Remove adapter " + hcaDevID + " from curHCAAsgn");
					String[] currAdapterProfileEntry = (String[]) curHCAAsgn.remove(hcaDevID);
					if (currAdapterProfileEntry != null) {
						hcaEntry = new HCADevEntry(hcaDev);
						strGUID = hcaEntry.displayGuid(currAdapterProfileEntry[1]);
						strGUIDIndex = hcaEntry.getGUIDMap(currAdapterProfileEntry[1]);
						// Integer.valueOf throws NumberFormatException on a capability field that
						// is not numeric. That exception drops out to the outer catch and leaves
						// the table unbuilt.
						strCap = m_capabilityStrMap.get(Integer.valueOf(currAdapterProfileEntry[2]));
					}
				}

				String adapterId = hcaDev.getAdapterID();
				hcaEntry = new HCADevEntry(hcaDev);
				// This stores the GUID index, or the UNASSIGNED label, as the GUID.
				// selectionChanged() then reads it through getGUIDMap.
				hcaEntry.setGUID(strGUIDIndex);
				hcaEntry.setCapability(strCap);
				ItemDescriptor[] row = addOneHCARow(hcaEntry, locCode, managed, adapterId, strGUIDIndex, strGUID,
						strCap);
				if (row != null) {
					addressList.add(row);
				}
			}

			// ********
			// ******** At this point, the process should have removed all
			// ******** the entries in curHCAAsgn if we have already shown them
			// ******** in the loop above. Therefore, the curHCAAsgn List should
			// ******** be empty. So whenever the curHCAAsgn List is not empty,
			// ******** something must be wrong. Therefore, we will still show that
			// ******** entry on the adapter table, albeit with the warning of
			// ******** GUID being wrong.
			// ********
			log("ArrayList size=" + addressList.size());
			log("Remained curHCAAsgn=" + curHCAAsgn);
			// A stale assignment gets a row with no user object and the index "-1". It stays in
			// the profile unless it is cleared.
			if ((curHCAAsgn != null) && (curHCAAsgn.size() > 0)) {
				log("Stale HCA assignment? num=" + curHCAAsgn.size());
				Iterator rit = curHCAAsgn.values().iterator();
				String[] assignedEntry;
				while (rit.hasNext()) {
					assignedEntry = (String[]) rit.next();
					String strGUIDIndex = m_UNASSIGNED;
					String strGUID = m_UNASSIGNED;
					String strCap = m_UNASSIGNED;
					String adapterId = "Undefined";
					locCode = "Undefined";
					String managed = "0";

					hcaEntry = new HCADevEntry(m_UNASSIGNED, m_UNASSIGNED, m_UNASSIGNED);

					// NOTE : A stale assignment is shown with a bad GUID index,
					// but with its real GUID and capability values.
					if (assignedEntry != null) {
						strGUIDIndex = "-1";
						adapterId = assignedEntry[0];
						strGUID = hcaEntry.displayGuid(assignedEntry[1]);
						strCap = m_capabilityStrMap.get(Integer.valueOf(assignedEntry[2]));
					}

					ItemDescriptor[] row = addOneHCARow(null, locCode, managed, adapterId, strGUIDIndex, strGUID,
							strCap);

					if (row != null)
						addressList.add(row);
				}
			}

			/** Create m_idAdapterList, containing all the HCA Devices. */
			if (addressList.size() > 0) {
				m_idAdapterList = new ItemDescriptor[addressList.size()][COLUMN_COUNT];
				for (int i = 0; i < addressList.size(); ++i) {
					ItemDescriptor[] row = (ItemDescriptor[]) addressList.get(i);
					m_idAdapterList[i] = row;
				}
			}
		} catch (Exception ex) {
			log("WARN: get Exception!");
			ex.printStackTrace();
		}

		log("init");
	}

	/**
	 * The clear button action clears up this adapter selection. It removes the
	 * entry in the m_assignedAdapters
	 */
	private void performClearBtnAction() {
		log("performClearBtnAction");

		try {
			ItemDescriptor[] curRow = getCurrentRow();
			// length is never below 0, so this check only guards against null.
			if (curRow == null || curRow.length < 0) {
				log("performClearBtnAction WARN: Invalid current row!");
				return;
			}

			ItemDescriptor curHCADev = curRow[0];
			HCADevEntry currHCADev = (HCADevEntry) curHCADev.getUserObject();
			// Remove the entry from the assignedAdapters Map.
			Object removedKey = m_assignedAdapters.remove(currHCADev.getDeviceID());
			log("currHCADev=" + curHCADev);
			log("removed key=" + removedKey);
			log("currHCADev=" + currHCADev);

			// If this device was in the table, show it now as
			// unassigned
			if (removedKey != null) {
				((HCADevEntry) curHCADev.getUserObject()).setGUID(null);
				((HCADevEntry) curHCADev.getUserObject()).setCapability(null);
				curHCADev.setUserObject(curHCADev.getUserObject());
				curRow[1].setTitle(m_UNASSIGNED);
				curRow[2].setTitle(m_UNASSIGNED);
				curRow[3].setTitle(m_UNASSIGNED);
			}

			// Clearing the selection here also disables Configure, because the setter is only
			// called when the UI pushes a new selection.
			userTaskManager.setSelectedRows(tableElementName, null);
			userTaskManager.refreshAllElements();
		} catch (Exception ex) {
			log("WARN: Getting exception in performClearBtnAction");
			ex.printStackTrace();
		}

		log("performClearBtnAction");
		return;
	}

	/**
	 * The configuration button action launches the InfiniBand configuration
	 * tasklet with proper user data
	 */
	private void performConfigBtnAction() throws IllegalUserDataException {
		log("performConfigBtnAction");
		int[] adapterSelected = getAdapterListSelection();
		log("adapterSelected=" + String.valueOf(adapterSelected));
		if ((adapterSelected == null) || (adapterSelected.length == 0)) {
			log("performConfigBtnAction Nothing selected!");
			return;
		}
		int selectIdx = adapterSelected[0];
		ItemDescriptor[] hcaId = m_idAdapterList[selectIdx];

		// If the selected HCA is not managed, show an error instead of configuring it
		String title = hcaId[MANAGED_logDEX].getTitle();
		String locCode = hcaId[PHY_LOC_logDEX].getTitle();
		log("selectIdx=" + selectIdx + " hcaId=" + hcaId);
		log("title = " + title + ", locCode = " + locCode);
		if (m_NO.equals(title)) {
			showErrorMsg(locCode);
			return;
		}

		// The range, index and capability are refreshed from the row before the dialog opens, so
		// the dialog starts from that row's values.
		selectionChanged(adapterSelected);
		PanelTaskletRequest request = new PanelTaskletRequest();
		request.setData("InfinibandConfig", "InfinibandConfig");
		// The dialog receives this bean and reports back through setGUIDIndex, setCapability and
		// configConfirmed.
		request.setData("HMCTaskletData_Bean", this);
		postTaskletRequest(request);
		log("performConfigBtnAction");
		return;
	}

	/**
	 * Populates the information of new selected adapter triggered by either a
	 * button action or a selection change in the adapter table.
	 * <p>
	 * PostConditions:
	 * <ul>
	 * <li><tt>m_sGUIDRange</tt>:
	 * <li><tt>m_dGUIDIndex</tt>:
	 * <li><tt>m_dGUIDIndexMax</tt>:
	 * <li><tt>m_dGUID</tt>:
	 * <li><tt>m_sCapability</tt>:
	 * </ul>
	 * 
	 * @param hcaId
	 *            : the selected row indexes; only the first one is used.
	 */
	private void selectionChanged(int[] hcaId) {
		log("selectionChanged");

		if (hcaId == null || hcaId.length == 0) {
			log("WARN: selectionChanged Invalid selection!");
			log("<-");
			return;
		}

		int selectIdx = hcaId[0];

		// A stale row has a null user object and leaves the values as they were.
		ItemDescriptor[] curRow = m_idAdapterList[selectIdx];
		ItemDescriptor curHCADev = curRow[0];
		HCADevEntry currHCADev = (HCADevEntry) curHCADev.getUserObject();
		log("currHCADev = " + currHCADev);
		if (currHCADev == null) {
			log("WARN: selectionChanged row has no device entry!");
			return;
		}

		StringBuffer sb = new StringBuffer();
		sb.append(currHCADev.getMinIndex());
		sb.append(" - ");
		sb.append(currHCADev.getMaxIndex());
		m_sGUIDRange = sb.toString();
		// The defaults are set first, and they stay in effect when the entry has no GUID or its
		// GUID cannot be parsed.
		m_dGUIDIndex = logITIAL_IDX;
		m_dGUID = 1;

		try {
			// For an unassigned range the maximum is not numeric. In that case the only allowed
			// index is 1.
			m_dGUIDIndexMax = Integer.parseInt(currHCADev.getMaxIndex());
		} catch (NumberFormatException nfe) {
			log("Looks like it's unassigned");
			m_dGUIDIndexMax = DEFAULT_INDEX;

			nfe.printStackTrace();
		}

		log("<> m_sGUIDRange = " + m_sGUIDRange + ", m_dGUIDIndex = " + m_dGUIDIndex + ", m_dGUIDIndexMax = "
				+ m_dGUIDIndexMax);

		if (currHCADev.getGuid() != null) {
			String gKey = currHCADev.getGuid();
			String temp = currHCADev.getGUIDMap(gKey);
			log("gKey=" + gKey);
			try {
				// The value from getGUIDMap is parsed as a number first. If that fails, the stored
				// GUID is tried as the index itself.
				m_dGUID = Long.parseLong(currHCADev.getGUIDMap(gKey));
				log("gKey=" + gKey + ", temp=" + temp + ", m_dGUID=" + m_dGUID);
				m_dGUIDIndex = currHCADev.getGUIDMap(gKey);
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
				// it's assigned, but not really assigned?
				try {
					m_dGUID = Long.parseLong(gKey);
					m_dGUIDIndex = gKey;
				} catch (NumberFormatException nfe1) {
					nfe1.printStackTrace();
				}
			}
		}

		// This is a reference comparison with "0", so it only matches that exact string instance.
		// Any null capability falls back to DEDICATED for a full-system partition and LOW
		// otherwise.
		if ((currHCADev.getCapability() == null) || (currHCADev.getCapability() == "0")) {
			m_sCapability = isFullSystemLpar() ? m_DEDICATED_CAP : m_LOW_CAP;
		} else {
			m_sCapability = currHCADev.getCapability();
		}

		log("m_partitionType isFullSystem?= " + m_partitionType);
		log("m_sGUIDRange = " + m_sGUIDRange);
		log("m_sCapability = " + m_sCapability);
		log("m_dGUIDIndex = " + m_dGUIDIndex);
		log("m_dGUIDIndexMax=" + m_dGUIDIndexMax);
		log("m_dGUID= " + m_dGUID);

		log("selectionChanged");
	}

	/** Initialize assigned adapters */
	private void initAssignedAdapters() {
		PIHCADevice hcaDev;
		String adapterID;
		final Map asgnList = getCurrentAssignent(m_newProfileBean);
		log("initAssignedAdapter asgnList=" + asgnList);

		// With no profile assignments the map stays empty, and save() would then write an empty
		// HCA list.
		if ((asgnList == null) || (asgnList.size() == 0)) {
			log("initAssignedAdapters - no assigned HCAs");
			return;
		}

		try {
			for (int i = 0; i < m_deviceList.size(); ++i) {
				hcaDev = m_deviceList.get(i);
				log("hcaDev=" + hcaDev);

				if (hcaDev == null) {
					continue;
				}

				adapterID = hcaDev.getAdapterID();

				// ******** Initialize GUID as - UNASSIGNED
				String strGUID = m_UNASSIGNED;

				// ******** If adapter has already been assigned to this LPAR,
				// ******** we should be able to get them from the asgnList.
				if (asgnList != null) {
					String[] currAdapterProfileEntry = (String[]) asgnList.remove(adapterID);
					if (currAdapterProfileEntry == null) {
						continue;
					}
					HCADevEntry hcaEntry = new HCADevEntry(hcaDev);
					strGUID = hcaEntry.displayGuid(currAdapterProfileEntry[1]);
					String strCap = m_capabilityStrMap.get(Integer.valueOf(currAdapterProfileEntry[2]));
					// Only devices that are present in m_deviceList are put into the map. Stale
					// assignments are left out, so save() drops them.
					hcaEntry.stripGuid(strGUID);
					hcaEntry.setCapability(strCap);
					log("adapterId=" + adapterID + " is being assigned.");
					m_assignedAdapters.put(adapterID, hcaEntry);

				}
			}
		} catch (Exception nfex) {
			nfex.printStackTrace();
		}
		log("initAssignedAdapter");
		return;
	}

	/**
	 * Capture exceptions resulting from HCA operations
	 */
	private void throwHCAException(int TYPE, String adapterID, String badIndex) throws IllegalUserDataException {
		log("throwHCAException p1=" + adapterID + " p2=" + badIndex);
		// Only the two listed TYPE codes throw. Any other value returns without an exception.
		if (TYPE == THROW_HCA_NOT_MANAGED) {
			MessageFormat mf = new MessageFormat(HSCResourceBundleUtil.getMessage("CECBundle", "HCA_NOT_MANAGED"));

			Object objArr[] = { adapterID };
			String hcaNotManaged = mf.format(objArr);
			log("WARN: hcaNotManaged = " + hcaNotManaged);
			throw new IllegalUserDataException(hcaNotManaged);
		} else if (TYPE == THROW_HCA_BAD_GUID_IDX) {
			MessageFormat mf2404 = new MessageFormat(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "2404"));
			Object objArr2404[] = { badIndex };
			String invalidHCAIndex = mf2404.format(objArr2404);
			log("WARN: invalidHCAIndex= " + invalidHCAIndex);
			IllegalUserDataException uue = new IllegalUserDataException(invalidHCAIndex);
			uue.printStackTrace();
			throw uue;
		}
	}

	/**
	 * Adds one row to the Adapter Address value table. The way that the data is
	 * stored is strictly according to the order defined by the column IDs.
	 * 
	 * @param hcaEntry
	 *            : The HCADevEntry.
	 * @param locCode
	 *            : Physical location.
	 * @param isManaged
	 *            : "1" if the adapter is managed.
	 * @param hcaDevID
	 *            : The adapter ID.
	 * @param strGUIDIndex
	 *            : The GUID index.
	 * @param strGUID
	 *            : The GUID.
	 * @param strCap
	 *            : The capability.
	 * @return An array of ItemDescriptor representing the row.
	 */
	private ItemDescriptor[] addOneHCARow(HCADevEntry hcaEntry, String locCode, String isManaged, String hcaDevID,
			String strGUIDIndex, String strGUID, String strCap) {
		log("NEWSTUFF addOneHCARow locCode=" + locCode);
		try {
			// The cell IDs are the column name followed by the adapter ID. Two stale rows that
			// share an adapter ID would get the same IDs.
			ItemDescriptor[] row = new ItemDescriptor[COLUMN_COUNT];
			ItemDescriptor idTemp;

			// DEBUG
			idTemp = new ItemDescriptor(PHY_LOC_CLM + hcaDevID, locCode);

			log("assgnIdx=" + strGUIDIndex + " GUID=" + strGUID + " cap=" + strCap + " hcaEntry= " + hcaEntry);
			// DEBUG
			idTemp = new ItemDescriptor(PHY_LOC_CLM + hcaDevID, locCode);
			idTemp.setUserObject(hcaEntry);
			row[PHY_LOC_logDEX] = idTemp;
			log("PIHCADevice.adapterID=" + hcaDevID);
			log("row[" + PHY_LOC_logDEX + "] = " + row[PHY_LOC_logDEX]);

			idTemp = new ItemDescriptor(GUID_CLM + hcaDevID, strGUID);
			row[GUID_logDEX] = idTemp;
			log("row[" + GUID_logDEX + "] = " + row[GUID_logDEX]);

			idTemp = new ItemDescriptor(logDX_CLM + hcaDevID, strGUIDIndex);
			row[logDX_logDEX] = idTemp;
			log("row[" + logDX_logDEX + "] = " + row[logDX_logDEX]);

			// ************** Create Capability
			idTemp = new ItemDescriptor(CAPABILITY_CLM + hcaDevID, strCap);
			row[CAPABILITY_logDEX] = idTemp;
			log("row[" + CAPABILITY_logDEX + "] = " + row[CAPABILITY_logDEX]);

			// ************** Create Managed info
			String strManaged = "";
			// Only "1" shows as YES. Any other value, such as the "0" of a stale row, shows NO,
			// and a null shows an empty string.
			if (isManaged != null) {
				strManaged = (isManaged).equals("1") ? m_YES : m_NO;
			}

			idTemp = new ItemDescriptor(MANAGED_CLM + hcaDevID, strManaged);
			row[MANAGED_logDEX] = idTemp;
			log("row[" + MANAGED_logDEX + "] = " + row[MANAGED_logDEX]);

			return row;
		} catch (Exception ex) {
			log("WARN: Getting exception!");
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Extracts the current assignment for the given profile. If the assignment list
	 * is empty, a null will be returned.
	 * 
	 * @return: a <tt>Map</tt> data structure representing the current HCA
	 *          assignment list. Each row of the Map maps the adapterID to the
	 *          "/"-separated parts of its profile entry: <tt>{ adapterID</tt>,
	 *          <tt>GUID</tt>, <tt>capability, ...}</tt>.
	 */
	private Map<String, String[]> getCurrentAssignent(PILPARProfileDataBean profileBean) {
		log("getCurrentAssignment");
		Map result = null;
		if (profileBean == null) {
			return result;
		}

		String[] assignedHCAs = profileBean.getHCAAdapters();

		// ******** No HCA assigned
		if ((assignedHCAs == null) || (assignedHCAs.length == 0)) {
			return result;
		}

		Map assignentMap = new HashMap();

		for (String row : assignedHCAs) {
			if (row == null)
				continue;
			// An entry has the form adapterID/GUID/capability[/...]. Entries with fewer than 3
			// parts are skipped. When an adapter ID repeats, the last entry wins.
			String[] parts = row.split("/");
			if ((parts == null) || (parts.length < 3)) {
				log("WARN: Invalid assgnHCAs[]?=" + row);
				continue;
			}
			assignentMap.put(parts[0], parts);
		}
		log("getCurrentAssignent" + assignentMap);

		return assignentMap;
	}

	/**
	 * Shows an error box of incorrect user input data.
	 * 
	 * @param locationCode
	 *            : the location code of the adapter.
	 */
	private void showErrorMsg(String locationCode) {
		String errormsg = HSCResourceBundleUtil.getMessage("CECBundle", "HCA_NOT_MANAGED");
		MessageFormat mf = new MessageFormat(errormsg);
		String[] objArr = { locationCode };
		LocalizableText text = new LocalizableText(mf.format(objArr));
		MessageText msgTxt = CecTaskAssistant.createErrorMessageText("CECBundle", "HCA_NOT_MANAGED",
				objArr);
		try {
			CommonMsgApp.showMessageBox(userTaskManager, text, msgTxt, null, null);
		} catch (HException e) {

			HMCLogger.info("GUI_SERVER", "PROFILE ", "showErrorBox failed", e);
		}

	}

	@Override
	public void refresh() {
		
	}
	
	public void setInfiniBandAllowed(boolean infiniBandAllowed) {
		// When InfiniBand is not allowed, every assigned row is cleared before the controls are
		// hidden, so no assignment is saved.
		if(infiniBandAllowed) {
			description = HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE, INFINIBAND_LEADIN);
		}else {
			description = HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE, INFINIBAND_NOTALLOWED);
			performClearBtnAction(); //Uncheck the pre-selected infiniband device manually, if infiniband operation is not allowed;
			for (int i = 0; m_idAdapterList != null && i < m_idAdapterList.length; i++) {
				ItemDescriptor[] row = m_idAdapterList[i];
				HCADevEntry hcaEntry = (HCADevEntry) row[PHY_LOC_logDEX].getUserObject();
				if (hcaEntry != null && m_assignedAdapters.remove(hcaEntry.getDeviceID()) != null) {
					hcaEntry.setGUID(null);
					hcaEntry.setCapability(null);
					row[logDX_logDEX].setTitle(m_UNASSIGNED);
					row[GUID_logDEX].setTitle(m_UNASSIGNED);
					row[CAPABILITY_logDEX].setTitle(m_UNASSIGNED);
				}
			}
			m_assignedAdapters.clear();
		}
		
		if(userTaskManager!=null) {
			userTaskManager.setShown(getMountPrefix() + BTN_GRP, infiniBandAllowed);
			userTaskManager.setShown(getMountPrefix() + IBADAPTER_TBL, infiniBandAllowed);
		}
		
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
