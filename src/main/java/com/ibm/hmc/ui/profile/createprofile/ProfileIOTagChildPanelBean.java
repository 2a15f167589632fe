package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.ui.common.hostethernet.HeaUtils;
import com.ibm.hmc.ui.profile.profileProperties.PIProfileIOPanelBean;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIHEABean;
import com.ibm.hsc.client.PIHEALogPortBean;
import com.ibm.hsc.client.PIHEAPhyPortBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.StateMachine;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * Child panel for selecting the load source, alternate load source, console,
 * alternate console or ECS device of a profile.
 */
public class ProfileIOTagChildPanelBean extends WizardPanelBean {

	// 
	// Device kinds handled by this panel
	//
	public final static int LOAD_SOURCE = 0;
	public final static int ALT_LOAD_SOURCE = 1;
	public final static int CONSOLE = 2;
	public final static int ALT_CONSOLE = 3;
	public final static int ECS = 4;

	private ProfileIOTagPanelBean m_propBean = null;
	private ProfileIOTagPanelBean m_parentBean = null;

	private int m_iDevice = -1;

	private static final String OK_BUTTON = "OKButton";
	private static final String CANCEL_BUTTON = "CancelButton";
	private static final String REMOVE_BUTTON = "LoSourceRemove";

	protected PIProfileIOPanelBean m_ioBean;
	protected int[] m_iSlotListSelection;
	protected ItemDescriptor[][] m_idSlotList;

	private ValueDescriptor[] m_vdConSel;
	private String m_sConSel;

	protected String tableElementName = null;

	private ItemDescriptor[][] m_idLogicalPorts;
	private ColumnDescriptor[] m_cdLogicalPortsStructure;
	private int[] m_iLogicalPortsSelection;
	// 
	// Maps a displayed physical port location to the HEA physical location
	// 
	private HashMap m_heaphylocMap;

	private static final String PHY_PORT_LOC_CLM = "PHY_PORT_LOC_CLM";
	private static final String PHY_PORT_ID_CLM = "PHY_PORT_ID_CLM";
	private static final String PORT_GROUP_CLM = "PORT_GROUP_CLM";
	private static final String LOGICAL_PORT_CLM = "LOGICAL_PORT_CLM";

	private static final int PHY_PORT_LOC_INDEX = 0;
	private static final int PHY_PORT_ID_INDEX = 1;
	private static final int PORT_GROUP_INDEX = 2;
	private static final int LOGICAL_PORT_INDEX = 3;

	private String LOGICAL_PORT = HSCResourceBundleUtil.getMessage("ProfileBundle",
			"LOGICAL_PORT");

	private String IO_DEVICE = HSCResourceBundleUtil.getMessage("ProfileBundle", "IO_DEVICE");

	private String CON_LOG_PORT = HSCResourceBundleUtil.getMessage("ProfileBundle",
			"CONSOLE_LOGICAL_PORT");

	private String CON_DEV = HSCResourceBundleUtil.getMessage("ProfileBundle", "CONSOLE_DEVICE");

	private String ALT_CONSOLE_DEVICE = HSCResourceBundleUtil.getMessage("ProfileBundle",
			"ALT_CONSOLE_DEVICE");

	private String ALT_CONSOLE_LOGICAL_PORT = HSCResourceBundleUtil.getMessage("ProfileBundle",
			"ALT_CONSOLE_LOGICAL_PORT");

	private String[] m_sTagGroup;
	private String m_sTagType;

	private String m_ConDev;
	private String m_LocCode;

	// CEC Client Data Bean
	private PIHSCCECClient m_cecClient;

	// Used for retrieving information from the CEC's host ethernet adapters
	private HeaUtils m_heaUtils;

	boolean m_prepare;

	// The user's read-only flag, handed on to the logical port panel.
	private final boolean m_readOnly;

	public ProfileIOTagChildPanelBean(HashMap a_panelBeans, String a_baseTaskName, String a_panelName,
			StateMachine a_stateMachine, boolean a_readOnlyUser, ProfileIOTagPanelBean a_propParent,
			PIProfileIOPanelBean a_ioBean, int a_iDevice) {
		// constructor
		super(a_panelBeans, a_baseTaskName, a_panelName, a_stateMachine, a_readOnlyUser);
		this.m_readOnly = a_readOnlyUser;
		this.m_parentBean = a_propParent;
		this.m_ioBean = a_ioBean;
		this.m_iDevice = a_iDevice;

		// initialize the hashmap
		m_heaphylocMap = new HashMap();

	}

	/**
	 * The panel is set up in prepare().
	 */
	protected void init() {
	}

	/**
	 * Save the property panel.
	 */
	public void setPropertyPanelBean(ProfileIOTagPanelBean a_propBean) {
		this.m_propBean = a_propBean;
	}

	/**
	 * @return PIHSCCECClient
	 */
	public PIHSCCECClient getCecClient() {
		return m_cecClient;
	}

	/**
	 * Set CEC Client
	 */
	public void setCecClient(PIHSCCECClient a_cecClient) {
		m_cecClient = a_cecClient;
	}

	/**
	 * Method will be called for the HelpCapabilities method.
	 */
	public Capabilities getCapabilities() {
		return null;
	}

	/**
	 * Pre-load selection values.
	 */
	public ValueDescriptor[] getConSelList() {
		return m_vdConSel;
	}

	/**
	 * Sets which loadsource has been slect.
	 */
	public void setConSel(String a_sConSel) throws IllegalUserDataException {

		m_sConSel = a_sConSel;

		if (m_sConSel.equals(LOGICAL_PORT)) {

			getUserTaskManager().setShown("LPGroup", true);
			getUserTaskManager().setShown("TreeGroup", false);

			if (m_iDevice == CONSOLE)
				getUserTaskManager().setCaptionText("LoSlot", CON_LOG_PORT);
			else if (m_iDevice == ALT_CONSOLE)
				getUserTaskManager().setCaptionText("LoSlot", ALT_CONSOLE_LOGICAL_PORT);

		} else if (m_sConSel.equals(IO_DEVICE)) {

			getUserTaskManager().setShown("LPGroup", false);
			getUserTaskManager().setShown("TreeGroup", true);

			if (m_iDevice == CONSOLE)
				getUserTaskManager().setCaptionText("LoSlot", CON_DEV);
			else if (m_iDevice == ALT_CONSOLE)
				getUserTaskManager().setCaptionText("LoSlot", ALT_CONSOLE_DEVICE);
		}

		// While prepare() runs, m_prepare is true, so the radio switch made by
		// showTableSelection() keeps the stored description and location code. A later switch by
		// the user clears both. The flag is reset here, so only the first call after prepare() is
		// spared.
		if (!m_prepare) {
			setLoadsourceDescription("");
			setLoadsourceLocationCode("");
		}
		m_prepare = false;
	}

	/**
	 * Return which loadsource is chosen.
	 */
	public String getConSel() {
		return m_sConSel;
	}

	public void load() {
		debugPrintln("starts");
		m_idLogicalPorts = new ItemDescriptor[0][0];
		m_cdLogicalPortsStructure = new ColumnDescriptor[0];
		m_iLogicalPortsSelection = new int[0];

		m_sConSel = "";
		m_vdConSel = new ValueDescriptor[0];

		if (m_iDevice == LOAD_SOURCE)
			m_idSlotList = m_ioBean.getRequiredRows();
		else
			// Added for the DESIRED adapter
			m_idSlotList = m_ioBean.getRequiredOrDesiredRows();

		if (m_idSlotList != null)
			for (int i = 0; i < m_idSlotList.length; i++) {
				debugPrintln("m_idSlotList[" + i + "] = " + m_idSlotList[i]);
			}

		debugPrintln("ends");
	}

	//
	// This method is used to return the added LogicalPorts value
	// @return a HashMap

	public HashMap getAddedLogicalPorts() {
		debugPrintln("getAddedLogicalPorts=" + m_parentBean.getAddedLogicalPorts());
		return m_parentBean.getAddedLogicalPorts();
	}

	/**
	 * Nothing to verify in this panel.
	 */
	public void verifyChanges() throws IllegalUserDataException {
		debugPrintln("starts");
		debugPrintln("ends");
	}

	/**
	 * Sets up the selection list, captions and the original values of the panel.
	 */
	public void prepare() {
		debugPrintln("starts");
		super.prepare();

		PICECDataBean cecData = null;
		// Set before showTableSelection() can call setConSel(), so restoring the saved selection
		// does not wipe the stored description and location code.
		m_prepare = true;

		tableElementName = getFullyQualifiedElementName("PhysicalIOTable");

		getUserTaskManager().setShown("ConsoleGroup", false);
		getUserTaskManager().setShown("LPGroup", false);

		try {
			// If this call throws, cecData stays null and the next line throws a
			// NullPointerException. The trace is only printed.
			cecData = getCecClient().getCECDataBean(
					new String[] { "hea_devices", "lhea_capable" });
		} catch (PIHscClientException e) {
			e.printStackTrace();
		}
		boolean isHEASupported = cecData.isHEASupported();
		boolean isHeaAdapters = cecData.hasHEADevices();

		if (m_iDevice == CONSOLE) {
			getUserTaskManager().setShown("ConsoleGroup", true);
			ValueDescriptor[] vds = null;
			if (isHEASupported && isHeaAdapters) {
				vds = new ValueDescriptor[] { new ValueDescriptor("I/O device", IO_DEVICE),
						new ValueDescriptor("Logical Port", LOGICAL_PORT) };
				// Create a new HeaUtils object for making HEA calls
				m_heaUtils = new HeaUtils(getCecClient());
				// Must run after m_heaUtils is created, because building the rows asks HeaUtils
				// for each entry's adapter and port data. showTableSelection() later reads these
				// rows and m_heaphylocMap.
				buildLogicalPorts(getAddedLogicalPorts());
			} else {
				vds = new ValueDescriptor[] { new ValueDescriptor("I/O device", IO_DEVICE) };
			}
			m_vdConSel = vds;
		}

		String sTag = HSCResourceBundleUtil.getMessage("ProfileBundle", "LOAD_SOURCE_DEVICE");
		String sSlot = HSCResourceBundleUtil.getMessage("ProfileBundle", "LOAD_SOURCE");
		    
		switch (m_iDevice) {
		
		case ALT_LOAD_SOURCE:
			sTag = HSCResourceBundleUtil.getMessage("ProfileBundle", "ALT_RESTART_DEVICE");
			sSlot = HSCResourceBundleUtil.getMessage("ProfileBundle", "ALT_LOAD_SOURCE");
			break;
		case CONSOLE:
			sTag = HSCResourceBundleUtil.getMessage("ProfileBundle", "CONSOLE_DEV");
			sSlot = CON_DEV;

			// getLoadsourceDescription() is called on the returned value, so the parent must hold
			// a non-null console description here.
			if (getLoadsourceDescription().equals(LOGICAL_PORT))
				sSlot = CON_LOG_PORT;

			// Runs after buildLogicalPorts() so the logical port table and m_heaphylocMap are
			// filled before a row is matched. For ALT_CONSOLE the table stays empty from load(),
			// so no logical port row is selected.
			showTableSelection();
			break;

		case ALT_CONSOLE:
			sTag = HSCResourceBundleUtil.getMessage("ProfileBundle", "ALT_CONSOLE_DEV");
			sSlot = ALT_CONSOLE_DEVICE;
			if (getLoadsourceDescription().equals(LOGICAL_PORT))
				sSlot = ALT_CONSOLE_LOGICAL_PORT;

			showTableSelection();
			break;

		case ECS:
			sTag = HSCResourceBundleUtil.getMessage("ProfileBundle", "OPER_CONSOLE_DEV");
			sSlot = HSCResourceBundleUtil.getMessage("ProfileBundle", "OPER_CONSOLE_DEVICE");
			break;

		default:
			break;
		}

		m_utm.setCaptionText("Tag01LoSource", sTag);
		m_utm.setCaptionText("LoSlot", sSlot);

		// A numeric description is treated as a logical port
		boolean isddb = true;
		m_ConDev = getLoadsourceDescription();
		try {
			Integer.parseInt(m_ConDev);
		} catch (NumberFormatException e) {
			isddb = false;
		}
		if (isddb)
			m_ConDev = LOGICAL_PORT;
		m_LocCode = getLoadsourceLocationCode();
		debugPrintln("ends");
	}

	//
	// This method is used to show the certain selection in tree or logical port table
	//
	private void showTableSelection() {
		int i = 0;
		ArrayList pal = new ArrayList();

		// if this loaddescription is logical port
		if (getLoadsourceDescription().equals(LOGICAL_PORT)) {
			setConSel(LOGICAL_PORT);
			// With an empty logical port table there is no row to select.
			if (getLogicalPortsRowCount() == 0)
				return;

			// get added logical port bean
			Vector vLPB = m_parentBean.getLPBeans();
			// If no bean's DRC name matches the location code, the loop leaves 'as' on the last
			// bean, not on a match. If the vector is empty, 'as' stays the fresh bean created
			// here.
			PIHEALogPortBean as = new PIHEALogPortBean();
			for (int j = 0; j < vLPB.size(); j++) {
				as = (PIHEALogPortBean) vLPB.get(j);
				if (as.getLogicalPortDrcName().equals(getLoadsourceLocationCode())) {
					break;
				}
			}

			try {
				// On failure pal stays empty, and pal.get(0) below throws.
				pal = m_heaUtils.getHEAPhyDeviceInfo(new String[] { as.getHeaId() });
			} catch (PIHscClientException e) {
				e.printStackTrace();
			}

			// Rows are matched on the adapter location without the " - <port loc>" suffix.
			// m_heaphylocMap maps each displayed location back to that value.
			String selectedPLNM = ((PIHEABean) pal.get(0)).getHeaPhyLoc();

			// check all the record
			for (int j = 0; j < this.getLogicalPortsRowCount(); j++) {
				String tempStr = m_idLogicalPorts[j][PHY_PORT_LOC_INDEX].getTitle();
				String plocstr = (String) m_heaphylocMap.get(tempStr);

				if (as.getLogicalPortId().equals(m_idLogicalPorts[j][LOGICAL_PORT_INDEX].getTitle())
						&& as.getPortGroupId().equals(m_idLogicalPorts[j][PORT_GROUP_INDEX].getTitle())
						&& plocstr.equals(selectedPLNM)) {

					// If no row matches, i stays 0, so the first row is selected.
					i = j;
					break;
				}
			}

			// Selecting the row goes through updateLogicalPortLabels(), which writes the row's
			// logical port id and DRC name back to the parent.
			setLogicalPortsSelection(new int[] { i });
		} else if (getLoadsourceDescription().equals("PCI I/O Processor")) {

			System.out.println("1210man size " + this.getIOSlotListRowCount());
			i = -1;
			// check all the devices
			for (int j = 0; j < getIOSlotListRowCount(); j++) {
				// 
				// use the location code column to find the device
				// 
				if (getLoadsourceLocationCode().equals(m_idSlotList[j][5].getTitle())) {
					i = j;
					break;
				}
			}
			// Selecting the row calls updateLabels(), which overwrites the description and
			// location code with that row's columns 4 and 5.
			if (i >= 0)
				setIOSlotListSelection(new int[] { i });
		}

	}

	/**
	 * Saves through the parent bean when this panel handles the load source.
	 */
	public void save() {
		debugPrintln("starts");
		// Only the load source panel saves. The other device kinds rely on the setters, which
		// already write into the parent bean.
		if (m_iDevice == LOAD_SOURCE) {

			m_parentBean.save();

		}
		debugPrintln("ends");
	}

	/**
	 * This method will return which device selected.
	 */
	public int[] getIOSlotListSelection() {
		int[] iSelectedRows = null;

		if (m_utm != null) {
			// Returns null when there is no task manager or nothing is selected. The log below is
			// skipped in that case.
			iSelectedRows = m_utm.getSelectedRows(tableElementName);
		}

		debugPrintln("returns: " + iSelectedRows);

		if (iSelectedRows != null) {
			int l = iSelectedRows.length;
			StringBuffer sb = new StringBuffer("selected = {");
			for (int i = 0; i < l; i++) {
				sb.append(iSelectedRows[i]);
				if (i < l - 1) {
					sb.append(", ");
				}
			}
			sb.append("}");
			debugPrintln(sb.toString());
		}

		return iSelectedRows;
	}

	/**
	 * This method will set which Load Source has been select by the user.
	 */

	public void setIOSlotListSelection(int[] a_iSelection) throws IllegalUserDataException {
		debugPrintln("(" + a_iSelection + ")");

		// a_iSelection must be non-null because its length is read before updateLabels() checks
		// for null.
		int l = a_iSelection.length;
		StringBuffer sb = new StringBuffer("selected = {");
		for (int i = 0; i < l; i++) {
			sb.append(a_iSelection[i]);
			if (i < l - 1) {
				sb.append(", ");
			}
		}
		sb.append("}");
		debugPrintln(sb.toString());

		m_iSlotListSelection = a_iSelection;
		updateLabels(a_iSelection);

	}

	/**
	 * This method will return a device 
	 */
	public ItemDescriptor[] getIOSlotListRowAt(int a_iRowNum) {
		return m_idSlotList[a_iRowNum];
	}

	/**
	 * This method will set a device
	 */
	public void setIOSlotListRowAt(int a_iRowNum, ItemDescriptor[] a_idRowDevices) {
		m_idSlotList[a_iRowNum] = a_idRowDevices;
	}

	/**
	 * This method will return a number of rows
	 *
	 * Method added for table management
	 */
	public int getIOSlotListRowCount() {

		int iCount = 0;
		if (m_idSlotList != null)
			iCount = m_idSlotList.length;

		debugPrintln("returns " + iCount);
		return iCount;
	}

	/**
	 * This method will return the Row Status
	 */
	public int getIOSlotListRowStatus() {
		// The table treats every row with the same fixed status value.
		int iEnabled = 3;
		debugPrintln("returns " + iEnabled);
		return iEnabled;
	}

	/**
	 * This method will set Load Source Description.
	 */
	public void setLoadsourceDescription(String a_sLoadDes) throws IllegalUserDataException {
		debugPrintln("starts");
		// m_iDevice selects which of the parent's five description fields is written. An unknown
		// kind writes nothing.
		switch (m_iDevice) {
		case LOAD_SOURCE:

			m_parentBean.setLoadsourceDescription(a_sLoadDes);

			break;
		case ALT_LOAD_SOURCE:
			m_parentBean.setAlternateLoadsourceDescription(a_sLoadDes);
			break;
		case CONSOLE:
			m_parentBean.setConsoleDescription(a_sLoadDes);
			break;
		case ALT_CONSOLE:
			m_parentBean.setAlternateConsoleDescription(a_sLoadDes);
			break;
		case ECS:
			m_parentBean.setECSDescription(a_sLoadDes);
			break;
		default:
			break;
		}
		debugPrintln("ends");
	}

	/**
	 * Return Load Source Description.
	 */
	public String getLoadsourceDescription() {
		String sLoadDes = null;
		// Returns null for a device kind outside LOAD_SOURCE..ECS.
		switch (m_iDevice) {
		case LOAD_SOURCE:
			sLoadDes = m_parentBean.getLoadsourceDescription();
			break;
		case ALT_LOAD_SOURCE:
			sLoadDes = m_parentBean.getAlternateLoadsourceDescription();
			break;
		case CONSOLE:
			sLoadDes = m_parentBean.getConsoleDescription();
			break;
		case ALT_CONSOLE:
			sLoadDes = m_parentBean.getAlternateConsoleDescription();
			break;
		case ECS:
			sLoadDes = m_parentBean.getECSDescription();
			break;
		default:
			break;
		}
		return sLoadDes;
	}

	/**
	 * This method will set Load Source Location Code.
	 */
	public void setLoadsourceLocationCode(String a_sCode) throws IllegalUserDataException {
		debugPrintln("starts");
		switch (m_iDevice) {
		case LOAD_SOURCE:

			m_parentBean.setLoadsourceLocationCode(a_sCode);
			break;
		case ALT_LOAD_SOURCE:
			m_parentBean.setAlternateLoadsourceLocationCode(a_sCode);
			break;
		case CONSOLE:
			m_parentBean.setConsoleLocationCode(a_sCode);
			break;
		case ALT_CONSOLE:
			m_parentBean.setAlternateConsoleLocationCode(a_sCode);
			break;
		case ECS:
			m_parentBean.setECSLocationCode(a_sCode);
			break;
		default:
			break;
		}
		debugPrintln("ends");
	}

	/**
	 * This method will return a Load Source Location Code.
	 */
	public String getLoadsourceLocationCode() {
		String sCode = null;
		// Returns null for a device kind outside LOAD_SOURCE..ECS.
		switch (m_iDevice) {
		case LOAD_SOURCE:

			sCode = m_parentBean.getLoadsourceLocationCode();
			break;
		case ALT_LOAD_SOURCE:
			sCode = m_parentBean.getAlternateLoadsourceLocationCode();
			break;
		case CONSOLE:
			sCode = m_parentBean.getConsoleLocationCode();
			break;
		case ALT_CONSOLE:
			sCode = m_parentBean.getAlternateConsoleLocationCode();
			break;
		case ECS:
			sCode = m_parentBean.getECSLocationCode();
			break;
		default:
			break;
		}
		return sCode;
	}

	// ///////////
	//  Builds the logical port table rows from the added logical ports
	// ///////////////////////
	private void buildLogicalPorts(HashMap a_lhea) {
		// Create LHEA device
		LHEAEntry le = null;

		// //
		// initialize the object to get PHYSICAL device location and the Port Name
		// //
		ArrayList device = new ArrayList();
		ArrayList al = new ArrayList();

		ItemDescriptor logPhyDesc = null;
		ItemDescriptor logPortDesc = null;

		// Use a string buffer for generating unique identifiers for the
		// cells in the column
		StringBuffer logTmp = new StringBuffer();

		// //////////////////////////////
		// Render logical port info //
		// //////////////////////////////
		Collection lhea_set = a_lhea.values();
		Iterator lhea_iter = lhea_set.iterator();

		int row_cnt = 0;
		PIHEAPhyPortBean hpab = new PIHEAPhyPortBean();

		// There is one row per map value, with four columns in the order PHY_PORT_LOC,
		// PHY_PORT_ID, PORT_GROUP, LOGICAL_PORT, matching the *_INDEX constants.
		m_idLogicalPorts = new ItemDescriptor[lhea_set.size()][4];

		while (lhea_iter.hasNext()) {
			// set m_idLogicalPorts

			le = (LHEAEntry) lhea_iter.next();
			ItemDescriptor[] row = new ItemDescriptor[4];

			//
			// Add the physical port id
			//
			logTmp.setLength(0);
			// Each cell id is the column prefix plus the physical port id, so two entries on the
			// same physical port get the same cell ids.
			logTmp.append(PHY_PORT_ID_CLM);
			logTmp.append(le.getPhysicalPortId());
			logPortDesc = new ItemDescriptor(logTmp.toString(), le.getPhysicalPortId());
			logPortDesc.setUserObject(le);
			row[1] = logPortDesc;

			// 
			// Get the physical port's location
			// 
			try {
				// On failure, device and al keep the previous entry's results, or empty lists on
				// the first entry, where device.get(0) throws.
				device = m_heaUtils.getHEAPhyDeviceInfo(new String[] { le.getHeaId() });
				al = m_heaUtils.getHEAPhysicalPortInfo(new String[] { le.getHeaId() },
						new String[] { le.getPortGroupId() });
			} catch (PIHscClientException e) {
				e.printStackTrace();
			}

			//
			// Find the physical port of the entry
			//
			for (int i = 0; i < al.size(); i++) {
				hpab = (PIHEAPhyPortBean) al.get(i);

				// If no port id matches, hpab is left on the last port in the list, or on the
				// previous entry's port.
				if (hpab.getPhyPortId().equals(le.getPhysicalPortId())) {

					break;
				}
			}

			logTmp.setLength(0);
			logTmp.append(PHY_PORT_LOC_CLM);
			logTmp.append(le.getPhysicalPortId());
			// The displayed text is "<adapter location> - <port location code>". The map below
			// stores exactly this text as its key, so the two must stay in step.
			String loc = ((PIHEABean) device.get(0)).getHeaPhyLoc() + " - " + hpab.getPhyPortLocCode();
			logPhyDesc = new ItemDescriptor(logTmp.toString(), loc);

			// build up an Reference_Map for Physical_Port reference
			m_heaphylocMap.put(((PIHEABean) device.get(0)).getHeaPhyLoc() + " - " + hpab.getPhyPortLocCode(),
					((PIHEABean) device.get(0)).getHeaPhyLoc());
			row[0] = logPhyDesc;

			logTmp.setLength(0);
			logTmp.append(PORT_GROUP_CLM);
			logTmp.append(le.getPhysicalPortId());
			logPortDesc = new ItemDescriptor(logTmp.toString(), le.getPortGroupId());
			row[2] = logPortDesc;

			logTmp.setLength(0);
			logTmp.append(LOGICAL_PORT_CLM);
			logTmp.append(le.getPhysicalPortId());
			logPortDesc = new ItemDescriptor(logTmp.toString(), le.getLogicalPortId());
			row[3] = logPortDesc;

			m_idLogicalPorts[row_cnt++] = row;
		}
	}

	/**
	 * setLogicalPortsSelection takes an array of integers representing the
	 * rows that are selected.
	 *
	 * @param a_iSelection the integer array defining the selection
	 * @see getLogicalPortsSelection
	 */
	public void setLogicalPortsSelection(int[] a_iSelection) throws IllegalUserDataException {
		m_iLogicalPortsSelection = a_iSelection;
		updateLogicalPortLabels(m_iLogicalPortsSelection);
	}

	/**
	 * Given a row selection update labels that showing why the row was selected
	 */
	protected void updateLogicalPortLabels(int[] a_iSelection) {
		// Only a single-row selection updates the labels. An empty or multi-row selection leaves
		// them unchanged.
		if (a_iSelection == null || a_iSelection.length != 1)
			return;

		PIHEALogPortBean tab = null;

		// What row was selected
		int row = a_iSelection[0];
		ItemDescriptor[] rowData = new ItemDescriptor[1];

		rowData = getLogicalPortsRowAt(row);
		// Column 1 carries the LHEAEntry as its user object, set in buildLogicalPorts(). Any other
		// row layout breaks this cast.
		LHEAEntry tle = (LHEAEntry) rowData[1].getUserObject();

		// The parent's m_lpMap must hold a bean for this DRC index, otherwise tab is null and the
		// next line throws.
		tab = (PIHEALogPortBean) m_parentBean.m_lpMap.get(tle.getLogicalPortDrcIndex());

		String sConLoc = tab.getLogicalPortDrcName();

		// The description becomes the numeric logical port id. This is why prepare() treats a
		// numeric description as a logical port.
		setLoadsourceDescription(tle.getLogicalPortId());

		setLoadsourceLocationCode(sConLoc);
	}

	/**
	 * This method returns integer array containing the current selection.
	 *
	 * @return an array of integers defining the selected rows
	 * @see setLogicalPortsSelection
	 */
	public int[] getLogicalPortsSelection() {
		return m_iLogicalPortsSelection;
	}

	/**
	 * This method takes a row number and a row of ItemDescriptors and sets the
	 * row.
	 *
	 * @param a_iRowNum the integer flag for the row
	 * @param a_idRowDevices the ItemDescriptor array defining the row
	 * @see getLogicalPortsRowAt
	 */
	public void setLogicalPortsRowAt(int a_iRowNum, ItemDescriptor[] a_idRowDevices) throws IllegalUserDataException {
		m_idLogicalPorts[a_iRowNum] = a_idRowDevices;
	}

	/**
	 * This method takes a row number returns the ItemDescriptor array.
	 *
	 * @param a_iRowNum the integer flag for the row
	 * @return the ItemDescriptor array defining the row
	 * @see setLogicalPortsRowAt
	 */
	public ItemDescriptor[] getLogicalPortsRowAt(int a_iRowNum) {
		return m_idLogicalPorts[a_iRowNum];
	}

	/**
	 * This method takes no parameters but returns the number of rows.
	 *
	 * @return an integer value defining the number of rows
	 */
	public int getLogicalPortsRowCount() {
		return m_idLogicalPorts.length;
	}

	/**
	 * This method takes no parameters but returns the row status.
	 *
	 * @return an integer value defining the row status
	 */
	public int getLogicalPortsRowStatus() {
		return 3;
	}

	/**
	 * This method takes no parameters but returns the row structure.
	 *
	 * @return the ColumnDescriptor array defining the row structure
	 */
	public ColumnDescriptor[] getLogicalPortsRowStructure() {
		return m_cdLogicalPortsStructure;
	}

	/**
	 * This method takes the Tree Radio button group name and returns the selected
	 * Radio Button from this group.
	 *
	 * @return a String array defining the group and radio button name
	 */
	public String[] getTagGroupSelection() {
		return m_sTagGroup;
	}

	/**
	 * This method takes the Tree Radio button group name to set the corresponding Radio button.
	 */
	public void setTagGroupSelection(String[] a_sGroup) {
		if (a_sGroup == null || a_sGroup.length <= 0 || a_sGroup[0] == null)
			return;
		// The return value is ignored.
		getMountPrefix();

		// Only the logical port radio button opens the child panel. Every other group value is
		// just stored.
		if (a_sGroup[0].trim().endsWith("LogicalPortRB")) {
			performBtnAction(a_sGroup[0]);
		}
		m_sTagGroup = a_sGroup;

	}

	/**
	 * This method set tag type.
	 *
	 * @param String tag type.
	 */
	public void setTagType(String a_sTagType) {
		m_sTagType = a_sTagType;
	}

	/**
	 * This method get tag type.
	 *
	 * @return String tag type.
	 */
	public String getTagType() {

		return m_sTagType;
	}

	/**
	 * This method will create ProfileLPTagChildPanelBean
	 * with specified Radio Button flag
	 *
	 * @param String RadioButton type.
	 */
	protected void performBtnAction(String a_sAck) {
		String mname = "performBtnAction";
		logInfo("AGLPAPBT", mname, "->");

		String panelName = "Tag01LoSourceLogicalPort";
		setTagType(a_sAck);

		ProfileLPTagChildPanelBean lptcpb = new ProfileLPTagChildPanelBean(m_panelBeans, m_mountedName, panelName,
				m_stateMachine, m_readOnly, this, m_iDevice);

		// send a request to create the panel.
		PanelTaskletRequest request = new PanelTaskletRequest();
		request.setData("Panel_Bean", this);
		request.setData("Child_Panel_Bean", lptcpb);
		postTaskletRequest(request);
		logInfo("AGLPAPBT", mname, "<-");

	}

	/**
	 * Do something when the remove button of this panel is pressed.
	 * Clear the selected device.
	 */
	private void performClearButtonAction(TaskActionEvent event) {
		debugPrintln("(" + event + ")");

		String sName = "";
		setLoadsourceDescription(sName);
		setLoadsourceLocationCode(sName);

		debugPrintln("ends");
	}

	/**
	 * Do something when the cancel button of this panel is pressed.
	 * Post a panel closed event so panel can be destroyed.
	 */
	private void performCancelButtonAction(TaskActionEvent event) {
		debugPrintln("(" + event + ")");

		// Restore to its original state.
		setLoadsourceDescription(m_ConDev);
		setLoadsourceLocationCode(m_LocCode);

		//  Clear any changes made in this panel and post an event to close it.
		postCloseEvent(event);
		debugPrintln("ends");
	}

	/**
	 * Do something when the ok button of this panel is pressed.
	 * Save the last selected adapter device back to the property page.
	 */
	private void performOkButtonAction(TaskActionEvent event) {
		debugPrintln("(" + event + ")");

		// //
		// Store the panel data to the statemachine bean
		// //
		if (m_stateMachine != null)
			storeAllElements();

		if (m_propBean != null) {
			// get the tag name
			String sTag = getLoadsourceDescription();
			String inLoc = getLoadsourceLocationCode();
			// Once a location code is set, a logical port selection is reported to the property
			// page under the LOGICAL_PORT label instead of the numeric port id.
			if (getConSel().equals(LOGICAL_PORT) && !inLoc.equals(""))
				sTag = LOGICAL_PORT;
			m_propBean.adapterSelected(sTag, inLoc);
		}

		// Runs even when no property panel is set.
		m_parentBean.configConfirmed();

		//  Post an event to close this panel.
		postCloseEvent(event);
		debugPrintln("ends");
	}

	/**
	 * Notifies the parent bean that the configuration was confirmed.
	 */
	protected void configConfirmed() {
		m_parentBean.configConfirmed();
	}

	/**
	 * Post a panel closed event so panel can be destroyed.
	 */
	protected void postCloseEvent(TaskActionEvent event) {
		debugPrintln("starts");
		PanelTaskletRequest request = new PanelTaskletRequest();
		request.setDisposed();
		request.setData("Panel_Event", event);
		request.setData("Panel_Bean", this);
		postTaskletRequest(request);
		debugPrintln("ends");
	}

	/**
	 * Used to handle an action event on the panel.  In this case, it is the three buttons listed above.
	 *
	 * @param event the TaskActionEvent
	 * @see TaskActionEvent
	 */
	public void panelAction(TaskActionEvent event) {
		debugPrintln("event = " + event);
		if (event != null) {
			String eventName = event.getElementName();
			debugPrintln("eventName = >" + eventName + "<");

			// Element names are matched by suffix because the framework qualifies them with the
			// panel's mount prefix.
			if (eventName.endsWith(OK_BUTTON))
				performOkButtonAction(event);
			else if (eventName.endsWith(CANCEL_BUTTON))
				performCancelButtonAction(event);
			else if (eventName.endsWith(REMOVE_BUTTON))
				performClearButtonAction(event);
		}
		debugPrintln("ends");
	}

	/**
	 * This method use selection to switch label to show selection
	 */
	private void updateLabels(int[] a_iSelection) {
		// Only the first selected row is used. An empty selection changes nothing.
		if (a_iSelection == null || a_iSelection.length == 0)
			return;

		// What row was selected, is currently selected
		int row = a_iSelection[0];

		ItemDescriptor[] rowData = getIOSlotListRowAt(row);

		// In the slot list rows, column 4 is the device description and column 5 is the location
		// code.
		String sName = rowData[4].getTitle();
		String sCode = rowData[5].getTitle();

		setLoadsourceDescription(sName);
		setLoadsourceLocationCode(sCode);

	}
}
