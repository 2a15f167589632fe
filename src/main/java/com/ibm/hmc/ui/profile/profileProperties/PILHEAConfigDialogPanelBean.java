/*
 * Drives a dialog where the user picks a logical port of a host Ethernet adapter port group and
 * sets which VLAN IDs that port allows, writing the results back to the parent
 * PILHEACreateProfPanelBean. prepare reads the parent's current entry and parses its allowed VLAN
 * string into a numerically sorted set, or marks all VLANs allowed. It then asks the parent's HEA
 * utilities to build the port table and fill two lookup maps, and preselects the current port.
 * Selecting a row pushes the port ID, DRC index and location code to the parent at once and
 * enables the VLAN controls. Add and Remove edit the sorted set; OK hands the all-VLANs value or
 * the set to the parent and closes only if the parent confirms.
 */
package com.ibm.hmc.ui.profile.profileProperties;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.profile.createprofile.LHEAEntry;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.NumberComparator;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * This class controls the panel for selecting an HEA logical port and possibly some VLANs
 */
public class PILHEAConfigDialogPanelBean extends PanelBean {
	
	private static final String TRACE_MASKT = "AGPRHCDT";
	private static final String TRACE_MASKF = "AGPRHCDF";
	private static final String TRACE_MASKD = "AGPRHCDD";
	
	private static final String OK_BUTTON = "OkButton";
	private static final String CANCEL_BUTTON = "CancelButton";
	
	private static final int LOG_PORT_ID_INDEX = 0;
	
	/**
	 * Both maps are filled by buildLogicalPortsList in prepare and looked up by the trimmed port
	 * ID title: m_lpInfo gives the DRC index and m_lpDrcInfo the DRC name that selectionChanged
	 * passes to the parent as location code.
	 */
	Map m_lpInfo = new HashMap();
	Map m_lpDrcInfo = new HashMap();
	
	private final String LP_CONFIG = HSCResourceBundleUtil.getMessage("ProfileBundle", "HEA_LP_CONFIG");
	
	// Controls for the table of logical port DRC names.
	private String m_sLPMessage;
	/**
	 * Rows of the logical port table; column LOG_PORT_ID_INDEX of each row holds the port ID, and
	 * prepare assumes row n holds port ID n+1.
	 */
	private ItemDescriptor m_idLPTable[][];
	private ColumnDescriptor m_cdLPTableStructure[];
	/**
	 * Selected rows as last set by the UI or by prepare; only the first entry is used, and null or
	 * empty means no port is chosen, which makes OK skip the VLAN and confirm steps.
	 */
	private int m_iLPTableSelection[];

	// Controls for VLAN IDs.
	private boolean m_bAllowAllVlanIds;
	private String m_sVlanToAdd;
	/**
	 * Cap on the size of m_additionalVLANs; Add rejects a new ID once the set already holds this
	 * many.
	 */
	private final int maxVlan = 20;
	/**
	 * Value meaning every VLAN ID is allowed: prepare treats it like a null or blank list, and OK
	 * sends it as the only entry when the all-IDs flag is set.
	 */
	private final String ALLOW_ALL_VLAN_IDS = "65535";
	
	/**
	 * IDs highlighted in the VLAN list box, kept as UnsignedInt16 like the set's elements so
	 * Remove can match them against the set.
	 */
	private final List m_additionalVLANsSelection;
	private final SortedSet m_additionalVLANs;	// numerically sorted set of additional VLAN IDs
	
	/**
	 * Full element path of the table, built in prepare from the mount prefix.
	 */
	protected String tableElementName = null;
	
	PILHEACreateProfPanelBean m_parentBean;
	
	/*
	 * Private control ids
	 */
	private final String VLANLIST_S = "HEAProfileConfigDialog.HEAProfileConfigVLANsListbox";
	private final String ADD_BUTTON = "HEAProfileConfigVLANAddButton";
	private final String REMOVE_BUTTON = "HEAProfileConfigVLANRemoveButton";
	private final String VLAN_GROUP = "HEAProfileConfigVLANGroup";
	private final String VLAN_ALL = "Checkbox2";
	private final String BUNDLE_FILE = "ProfileBundle";
	
	public PILHEAConfigDialogPanelBean(PILHEACreateProfPanelBean parentBean) {
		setBeanName("PILHEAConfigDialogPanelBean");
		
		m_parentBean = parentBean;
		
		m_sLPMessage = "";
		
		// Init the message
		m_sLPMessage = LP_CONFIG;
		
		// Init the storage for the additional VLAN IDs
		m_additionalVLANs = new TreeSet(new NumberComparator());
		m_additionalVLANsSelection = new ArrayList();
	}

	/**
	 * Runs before the dialog shows and resets its state from the parent's current entry, so
	 * reopening the dialog discards earlier unconfirmed VLAN edits.
	 */
	@Override
	public void prepare() {
		// Cache a full path for the table.
		tableElementName = getMountPrefix() + "LPTable";
		
		// Get the user selected lpPort/LHEA
		LHEAEntry currentLP = m_parentBean.getCurrentLP();
		
		// Disable the VLAN info until a log port is selected
		getUserTaskManager().setEnabled(VLAN_GROUP, false);
		// The VLAN controls start disabled and are enabled only once a port is known, here or in
		// selectionChanged.
		getUserTaskManager().setEnabled(VLAN_ALL, false);
		
		// Init the additional VLAN storage and selection
		if (m_additionalVLANs != null) {
			debug("prepare, checking the allowed vlan ids");
			m_additionalVLANs.clear();
			// A missing parent entry is handled like an empty list, so every VLAN is allowed.
			String allowedVlanIds = currentLP != null ? currentLP.getAllowedVlanIds() : null;
			
			/*
			 * if null, empty or 65535, all of the vlan ids are allowed
			 */
			if (allowedVlanIds == null || allowedVlanIds.trim().length() <= 0) {
				m_bAllowAllVlanIds = true;
			}
			else if (allowedVlanIds.trim().equals(ALLOW_ALL_VLAN_IDS)) {
				m_bAllowAllVlanIds = true;
			}
			else {
				m_bAllowAllVlanIds = false;
				// Example: "10,200,5" becomes three entries that the comparator orders as 5, 10,
				// 200.
				String tmpStr[] = allowedVlanIds.split(",");
				for (int i = 0; i < tmpStr.length; i++) {
					m_additionalVLANs.add(new UnsignedInt16(tmpStr[i]));
				}
			}
			debug("prepare, m_additionalVLANs="+m_additionalVLANs);
		} else {
			m_bAllowAllVlanIds = true;
		}
		
		// Build the list of logical ports for this LHEA
		if (currentLP != null) {
			try {
				// Besides returning the rows, this fills m_lpInfo and m_lpDrcInfo; on a client
				// failure an error box is shown and prepare returns with the VLAN controls
				// disabled and no row selected.
				m_idLPTable = m_parentBean.getHeaUtils().buildLogicalPortsList(
						currentLP.getHeaId(), 
						currentLP.getPortGroupId(), 
						m_lpInfo,
						m_lpDrcInfo);
				
			} catch (PIHscClientException e) {
				e.printStackTrace();
				showErrorBox(e);
				return;
			}
			
			debug("done building LP table");
			
			// If set, preselect the current logical port.
			String currentLpId = currentLP.getLogicalPortId();
			if (currentLpId != null) {
				try {
					int lpIndex = Integer.parseInt(currentLpId);

					// Example: stored port ID "3" selects row 2; going through setLPTableSelection
					// means selectionChanged also pushes that port's data to the parent.
					int lpArrayIndex = lpIndex - 1;		// Logical port ids are 1-relative
					setLPTableSelection(new int[] { lpArrayIndex } );

				} catch (NumberFormatException npe) {
					// A non-numeric port ID leaves no row selected, yet the VLAN controls below
					// are still enabled because the stored ID is non-null.
					npe.printStackTrace();
				}
				// Enable the VLAN information and buttons
				getUserTaskManager().setEnabled(VLAN_GROUP, true);
				getUserTaskManager().setEnabled(VLAN_ALL, true);
			}
		}
	}
	
	public void setLPMessage(String s) throws IllegalUserDataException {
		this.m_sLPMessage = s;
	}

	public String getLPMessage() {
		return m_sLPMessage;
	}
	
	// Methods for managing the selected row in the table.
	
	public void setLPTableSelection(int[] selectedRows) throws IllegalUserDataException {
		m_iLPTableSelection = selectedRows;
		
		selectionChanged(selectedRows);
	}

	public int[] getLPTableSelection() {
		return m_iLPTableSelection;
	}
	
	// Methods for the table content beneath this panel bean.
	
	public void setLPTableRowAt(int index, ItemDescriptor[] rowData) throws IllegalUserDataException {
		m_idLPTable[index] = rowData;
	}

	public ItemDescriptor[] getLPTableRowAt(int index) {
		return m_idLPTable[index];
	}
	
	public int getLPTableRowCount() {
		// The table is null before prepare builds it or after a failed build, and that is reported
		// as zero rows.
		return m_idLPTable != null ? m_idLPTable.length : 0;
	}

	public int getLPTableRowStatus() {
		return 3;
	}
	
	public ColumnDescriptor[] getLPTableRowStructure() {
		return m_cdLPTableStructure;
	}

	// Methods for setting whether all VLAN IDs are allowed on the underlying LHEA.
	public void setAllowAllVlanIds(boolean isAllowAll) throws IllegalUserDataException {
		// The flag is written to the parent immediately, not held until OK.
		m_bAllowAllVlanIds = isAllowAll;
		m_parentBean.setAllowAllVlanIds(isAllowAll);
	}

	public boolean isAllowAllVlanIds() {
		return m_bAllowAllVlanIds;
	}
	
	// Methods for setting the one additional VLAN textfield
	public void setVlanToAdd(String vlanToAdd) throws IllegalUserDataException {
		m_sVlanToAdd = vlanToAdd;
	}
	public String getVlanToAdd() throws IllegalUserDataException {
		return m_sVlanToAdd;
	}
	
	/**
	 * Each selected ID is offered by its string form as both value and title.
	 */
	public ValueDescriptor[] getAllowedVlanIdsSelection() {
		ValueDescriptor rc[] = new ValueDescriptor[m_additionalVLANsSelection.size()];
		
		int i = 0;
		for(Iterator itr = m_additionalVLANsSelection.iterator(); itr.hasNext(); i++) {
			String strId = itr.next().toString();
			rc[i] = new ValueDescriptor(strId, strId);
		}
		
		return rc;
	}
	public void setAllowedVlanIdsSelection(ValueDescriptor[] vds) throws IllegalUserDataException {
		debug("in setAllowedVlanIdsSelection");
		m_additionalVLANsSelection.clear();
		
		// Titles are parsed back into UnsignedInt16 because getAllowedVlanIdsList built each list
		// entry from an ID's string form.
		for (int i = 0; i < vds.length; i++) {
			m_additionalVLANsSelection.add(new UnsignedInt16(vds[i].getTitle()));
		}
		debug("m_additionalVLANsSelection="+m_additionalVLANsSelection);
	}

	public void setAllowedVlanIdsList(ValueDescriptor[] vds) throws IllegalUserDataException {
	}
	
	public ValueDescriptor[] getAllowedVlanIdsList()  {
		// Lists the set in its sorted numeric order; the array is sized from the set, so every
		// slot is filled.
		ValueDescriptor rc[] = new ValueDescriptor[m_additionalVLANs.size()];
		
		int i = 0;
		for(Iterator itr = m_additionalVLANs.iterator(); itr.hasNext(); i++) {
			String strId = itr.next().toString();
			rc[i] = new ValueDescriptor(strId, strId);
		}
		
		return rc;
	}
	
	public void panelAction(TaskActionEvent evt) {
		String evtName = evt.getElementName();
		debug("evtName="+evtName);
		
		// Element names are matched by suffix so the mount prefix does not matter; events matching
		// none of the four buttons are ignored.
		if (evt != null && evt.getElementName().endsWith(OK_BUTTON)){
			performOkButtonAction(evt);
		} else if (evt != null && evt.getElementName().endsWith(CANCEL_BUTTON)) {
			performCancelButtonAction(evt);
		} else if (evt != null && evt.getElementName().endsWith(ADD_BUTTON)) {
			debug("calling performAddBtnAction");
			performAddBtnAction();
		} else if (evt != null && evt.getElementName().endsWith(REMOVE_BUTTON)) {
			debug("calling performRemoveBtnAction");
			performRemoveBtnAction();
		}
	}
	
	private void performAddBtnAction() {
		
		logInfo(TRACE_MASKT, "performAddBtnAction", "->");
		
		// Stores the UI fields first so getVlanToAdd returns the text just typed.
		getUserTaskManager().storeAllElements();

		// get the next vlan id number from UI
		int newVLANInt;
		UnsignedInt16 newVLAN;
		
		String strVlanToAdd = getVlanToAdd();
		
		try {
			// Non-numeric text, including an empty field, is rejected with an error pointed at the
			// VLAN edit box.
			newVLANInt = Integer.parseInt(strVlanToAdd);
		} catch (NumberFormatException nfe) {
			String message = HSCResourceBundleUtil.getMessage("ProfileBundle", "HEA_VLAN_ID_NOT_INTEGER");
			IllegalUserDataException ex = new IllegalUserDataException(message);
			ex.setFailingElement("HEAProfileConfigVLANEditBox");
			throw ex;
		}
		
		// The accepted range is 0 to 4095 inclusive; for example 4096 or -1 is rejected before the
		// set changes.
		if (newVLANInt > 4095 || newVLANInt < 0) {
			String message = HSCResourceBundleUtil.getMessage("ProfileBundle", "HEA_VLAN_ID_OUT_OF_RANGE");
			
			IllegalUserDataException ex = new IllegalUserDataException(message);
			ex.setFailingElement("HEAProfileConfigVLANEditBox");
			throw ex;
		}
		else {
			newVLAN = new UnsignedInt16(newVLANInt);
		}
		
		debug("newVLAN="+newVLAN);
		// The limit is tested before the duplicate check, so with 20 IDs already stored even a
		// duplicate gets the limit message.
		if (m_additionalVLANs.size() >= maxVlan) {	// reaches the array list maximum limit?
			debug("allowedVlan list reaches the max limit " + maxVlan);
			String message = HSCResourceBundleUtil.getMessage("ProfileBundle", "HEA_MAX_NUM_VLAN_IDS", null,
					new Object[]{String.valueOf(maxVlan)});
			debug("ID_LIMIT_EXCEEDED = " + message);
			debug("failingElement = HEAProfileConfigDialog.HEAProfileConfigVLANEditBox");
			String message2 = HSCResourceBundleUtil.getMessage("ProfileBundle", "HEA_MAX_NUM_VLAN_IDS");
			IllegalUserDataException ex = new IllegalUserDataException(message2);
			ex.setFailingElement("HEAProfileConfigVLANEditBox");
			throw ex;
		}
		else if (m_additionalVLANs.contains(newVLAN)) {
			// TreeSet membership uses NumberComparator, and typed text is parsed first, so "07"
			// and "7" both count as the existing ID 7.
			String[] newvalAry = new String[]{""+newVLAN};
			debug("vlan id " + newVLAN + " is already exist");
			String message = HSCResourceBundleUtil.getMessage("ProfileBundle", "HEA_VLAN_ID_EXIST", null, newvalAry);
			debug("ID_LIMIT_EXCEEDED = " + message);
			debug("failingElement = HEAProfileConfigDialog.HEAProfileConfigVLANEditBox");
			
			String message2 = HSCResourceBundleUtil.getMessage("ProfileBundle", "HEA_VLAN_ID_EXIST");
			IllegalUserDataException ex = new IllegalUserDataException(message2);
			ex.setFailingElement("HEAProfileConfigVLANEditBox");
			throw ex;
		}
		
		try {
			debug("trying to add " + newVLAN);
			// The list box is refreshed only when the set actually changed.
			if (m_additionalVLANs.add(newVLAN)) {
				getUserTaskManager().refreshElement(VLANLIST_S);
			}
		} catch (IllegalUserDataException iude1) {
			iude1.printStackTrace();
			return;
		}
		
		// Clearing the field and refreshing every element empties the edit box for the next entry.
		setVlanToAdd("");
		
		getUserTaskManager().refreshAllElements();

		logInfo(TRACE_MASKT, "performAddBtnAction", "<-");
	}
	
	private void performRemoveBtnAction() {
		
		logInfo(TRACE_MASKT, "performRemoveBtnAction", "->");
		
		// With nothing selected, Remove does nothing; after a removal the selection list itself is
		// left as it was.
		if (m_additionalVLANsSelection.size() > 0) {
			debug("trying to remove");
			m_additionalVLANs.removeAll(m_additionalVLANsSelection);
			getUserTaskManager().refreshElement(VLANLIST_S);
		}
		
		logInfo(TRACE_MASKT, "performRemoveBtnAction", "<-");
	}
	
	private void performCancelButtonAction(TaskActionEvent evt) {
		logInfo(TRACE_MASKT, "performCancelButtonAction", "->");
		
		PanelTaskletRequest req = new PanelTaskletRequest();
		req.setDisposed();
		req.setData("HMCTaskletData_Event", evt);
		req.setData("HMCTaskletData_Bean", this);
		postTaskletRequest(req);
		
		logInfo(TRACE_MASKT, "performCancelButtonAction", "<-");
	}
	
	private void performOkButtonAction(TaskActionEvent evt) {
		logInfo(TRACE_MASKT, "performOkButtonAction", "->");
		
		// Set the VLAN information
		boolean okOk = true;
		// VLAN data is passed and confirmation is requested only when a port row is selected;
		// without one the dialog just closes.
		if (m_iLPTableSelection != null && m_iLPTableSelection.length > 0) {
			getUserTaskManager().storeAllElements();
			
			//add the list of additional vlan ids to the LHEA object
			if (isAllowAllVlanIds()) {
				debug("Allow All Vlan Ids is selected, setting "+ALLOW_ALL_VLAN_IDS);
				// The all-IDs flag takes precedence, so any IDs in the set are not sent.
				m_parentBean.setAllowedVlanIds(new String[]{ALLOW_ALL_VLAN_IDS});
			} else {
				ValueDescriptor[] vdArray = getAllowedVlanIdsList();
				String[] vlanids = new String[vdArray.length];
				for (int i = 0; i < vdArray.length; i++) {
					vlanids[i] = vdArray[i].getTitle();
				}
				m_parentBean.setAllowedVlanIds(vlanids);
			}
			
			okOk = m_parentBean.configConfirmed();
			
			// If the parent rejects the configuration, no dispose request is posted and the dialog
			// stays open.
			if (!okOk) return;
		}

		PanelTaskletRequest req = new PanelTaskletRequest();
		req.setDisposed();
		req.setData("HMCTaskletData_Event", evt);
		req.setData("HMCTaskletData_Bean", this);
		postTaskletRequest(req);
		
		logInfo(TRACE_MASKT, "performOkButtonAction", "<-");
	}
	
	private void debug(String s) {
		System.out.println("GUI-BTT : PILHEAConfigDialogPanelBean."+s);
	}
	
	/**
	 * Uses only the first selected row and needs m_idLPTable built with that index inside it;
	 * titles are trimmed for the map lookups, and a port absent from a map passes null to the
	 * parent.
	 */
	private void selectionChanged(int[] index) {

		logInfo(TRACE_MASKT, "selectionChanged", "->");
		if (index != null && index.length > 0) {
			int selectedIndex = index[0];
			ItemDescriptor selectedPort = m_idLPTable[selectedIndex][LOG_PORT_ID_INDEX];
			// Set our current LP info with the selected log port.
			m_parentBean.setLogicalPortId(selectedPort.getTitle());

			String lpDrcIndex = (String)m_lpInfo.get(selectedPort.getTitle().trim());
			debug("setting the drc index "+lpDrcIndex);
			m_parentBean.setLogicalPortDrcIndex(lpDrcIndex);

			String drcName = (String)m_lpDrcInfo.get(selectedPort.getTitle().trim());
			debug("setting the drc name "+drcName);
			m_parentBean.setLogicalPortLocCode(drcName);
			
			// Enable the VLAN information and buttons
			getUserTaskManager().setEnabled(VLAN_GROUP, true);
			getUserTaskManager().setEnabled(VLAN_ALL, true);
		} else {
			// disable the vlan button
			getUserTaskManager().setEnabled(VLAN_GROUP, false);
			getUserTaskManager().setEnabled(VLAN_ALL, false);
		}
		logInfo(TRACE_MASKT, "selectionChanged", "<-");
	}
	
	private void logInfo(String traceComponent, String method, String message) {
		HMCLogger.info("GUI_SERVER", traceComponent, method+" "+message);
	}

    /**
     * Shows an error message box for the given exception.
     * 
     * @param e
     */
	private void showErrorBox(PIHscClientException e) {
		// The message text comes from the exception's bundle, message and message ID; if the box
		// cannot be shown, the failure is only logged.
		MessageText msg;
		try {
			msg = new MessageText(e.getBundleName(), e.getMessage(), null, MsgType.ERROR_MESSAGE, e.getMsgId());		
			LocalizableText title = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "ADAPTERS");
			CommonMsgApp.showMessageBox(getUserTaskManager(), title, msg, null, null);
		} catch (HException ie) {
			HMCLogger.info("GUI_SERVER",TRACE_MASKT, "ShowErrorBox failed", ie);
		}

    }
}
