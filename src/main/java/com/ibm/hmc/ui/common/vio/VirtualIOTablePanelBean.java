/*
 * Backs a table panel that lists a partition's virtual I/O adapters, one row per slot, and lets
 * the user delete adapters, start creating new ones and set the maximum slot count. The
 * constructor keeps the caller's slot-keyed adapter map as the live working set, snapshots it, and
 * asks the VIORuleValidator once for each permission and rule flag. prepare builds the rows and
 * sets each control's shown and enabled state. The table selection then decides which menu actions
 * are enabled, and each delete removes an entry from the live map and rebuilds the rows.
 * verifyChanges enforces the slot-number rules on the final map and, for shared-memory profiles,
 * warns when only serial adapters remain.
 */
package com.ibm.hmc.ui.common.vio;

import com.ibm.hmc.ui.profile.createprofile.ProfAbstractPanelBean;
import com.ibm.hmc.ui.profile.profileProperties.PIProfileMemoryPanelBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PIVirtualEthernetDataBean;
import com.ibm.hsc.client.PIVirtualFCDataBean;
import com.ibm.hsc.client.PIVirtualSCSIDataBean;
import com.ibm.hsc.client.PIVirtualSerialDataBean;
import com.ibm.hsc.client.PIVirtualSlotDataBean;
import com.ibm.hsc.client.PIVirtualVASIDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskDefinitionException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.snia.wbem.cim.UnsignedInt16;

public class VirtualIOTablePanelBean extends ProfAbstractPanelBean {

	/**
	 * Remote partition or slot value that the SCSI row builder shows as the "any partition" or
	 * "any slot" text instead of a number; 0xffff is 65535, the largest unsigned 16-bit value.
	 */
	private static final int SCSI_ANY = 0xffff;
	/**
	 * The same 65535 marker for serial adapters, checked against the server partition ID and the
	 * server slot number.
	 */
	private static final int SERIAL_ANY = 0xffff;
	/**
	 * Exclusive upper bound for getNextAvailableSlot: 0xfffe is 65534, so the highest slot it can
	 * return is 65533.
	 */
	private static final int MAX = 0xfffe;

	/**
	 * Localized labels for the adapter-type column. The row builders pick one per row, and
	 * verifyChanges compares type cells against the two serial labels, so those labels must differ
	 * from the others.
	 */
	private final String CLIENT_SCSI_ADAPTER;
	private final String CLIENT_FC_ADAPTER;
	private final String CLIENT_SERIAL_ADAPTER;
	private final String SERVER_SCSI_ADAPTER;
	private final String SERVER_FC_ADAPTER;
	private final String SERVER_SERIAL_ADAPTER;
	private final String ETHERNET_ADAPTER;
	private final String VASI_ADAPTER;
	/**
	 * Localized text for cells that do not apply, such as the partner columns of Ethernet and VASI
	 * rows.
	 */
	private final String NA_LABEL;

	/**
	 * Column indexes of each row: type 0, slot 1, partner partition 2, partner slot 3, required 4.
	 * TABLE_COLUMNS is their count, and getSelectedAdapter reads the slot number back from column
	 * 1.
	 */
	private static final int REQUIRED_COLUMN = 4;
	private static final int LPAR_SLOT_COLUMN = 3;
	private static final int LPAR_COLUMN = 2;
	private static final int SLOT_COLUMN = 1;
	private static final int ADAPTER_TYPE_COLUMN = 0;
	private static final String SPACE = " ";
	private static final int TABLE_COLUMNS = 5;

	// panel names
	private static final String BUTTON_GROUP = "BtnGrp";
	private static final String OPTIONS = "AdvancedGroup";
	private static final String DETAIL_TEXT = "DetailLevelText";
	private static final String DETAIL_VALUE = "DetailLevelValue";
	private static final String MENU = "ActionMenu";

	/**
	 * Menu item names under the ActionMenu prefix. panelAction matches them by suffix, and DELETE
	 * ends in "Adapter" just like the create items.
	 */
	private static final String CREATE_SCSI = MENU + ".SCSIAdapter";
	private static final String CREATE_FC = MENU + ".FCAdapter";
	private static final String CREATE_ETHERNET = MENU + ".EthernetAdapter";
	private static final String CREATE_SERIAL = MENU + ".SerialAdapter";
	private static final String DELETE = MENU + ".DeleteAdapter";
	private static final String PROPERTIES = MENU + ".Properties";
	private static final String EDIT = MENU + ".Edit";
	/**
	 * Element names given as failing elements in thrown exceptions and as targets for caption and
	 * visibility calls.
	 */
	private static final String THE_TABLE = "VioAdapterTbl";
	private static final String MAX_SLOTS = "MaxAdapters";
	private static final String RESERVED_SLOT_NUMBERS = "ReservedSlotNumbers";
	private static final String VIO_MAIN_PANEL = "VIOMainPanel";
	/**
	 * Static, yet assigned by every constructor from the resource bundle; prepare uses it as the
	 * panel caption.
	 */
	private static String MAIN_VIO_TITLE;

	private String DELETE_VIRTUAL_ADAPTER_ERROR = HSCResourceBundleUtil.getMessage("DLPARBundle", "DELETE_VIRTUAL_ADAPTERS_ERROR");
	private String CANNOT_DELETE_REQUIRED_ADAPTER = HSCResourceBundleUtil.getMessage("DLPARBundle", "CANNOT_DELETE_REQUIRED_ADAPTER");

	/**
	 * Rows shown in the table, in the TreeMap key order that buildTable produces. It is null until
	 * buildTable first runs, so the row accessors need prepare or rebuildTable to have been
	 * called.
	 */
	private ItemDescriptor[][] m_idAdapterTable;

	/**
	 * Indexes into m_idAdapterTable chosen by the user. Only the first entry is used to find the
	 * selected adapter, and the array is reset to empty after every rebuild.
	 */
	private int[] m_iAdapterTableSelection = new int[0];

	/**
	 * Maximum virtual slot count. Every used slot number must be below it, and panelAction refuses
	 * a new adapter once the map holds this many entries.
	 */
	private int m_dMaxAdapters;

	private short m_dDetail;

	private int m_dTimeout;

	/**
	 * Live adapters keyed by slot number. This is the caller's map itself, so deletions made here
	 * are visible to the caller and through getAdapterHashMap.
	 */
	private final Map<Integer, PIVirtualSlotDataBean> m_adapterHashMap;

	/**
	 * After construction this is either empty or ends in a dot, so element names can be appended
	 * to it directly.
	 */
	private String m_mountName;

	private final String CAN_NOT_DELETE_DEFAULT_SERIAL;
	private final String ANY_SLOT_MESSAGE;
	private final String ANY_PARTITION_MESSAGE;
	private final String MAX_VSLOTS_TOO_SMALL;
	private final String YES;
	private final String NO;
	private final String CAN_NOT_DELETE_REQUIRED_SLOT_MESSAGE;
	private final String MAX_SLOTS_MUST_BE_ABOVE_10;
	private final String SLOT_2_IS_RESERVED;
	private final String SLOTS_0_TO_10_ARE_RESERVED;
	private final String INVALID_SLOT_NUMBER_TITLE;
	private final String INVALID_SLOTS_TITLE;
	private final String VASI_ADAPTER_MUST_USE_SLOT_2;
	private final String MISSING_NON_SERIAL_DEVICES_TITLE;
	private final String MISSING_NON_SERIAL_DEVICES_MESSAGE;

	/**
	 * Permission and rule flags, each answered once by the validator in the constructor. prepare
	 * and verifyMenuCommands read them for UI state, and deleteSelectedAdapter and verifyChanges
	 * read them for rules.
	 */
	private final boolean m_enablePanelButtons;
	private final boolean m_enableNewSCSIClient;
	private final boolean m_enableNewFCClient;
	
	private final boolean m_enableNewEthernet;
	private final boolean m_enableDelete;
	private final boolean m_enableNewSCSIServer;
	private final boolean m_enableNewFCServer;
	private final boolean m_enableNewSerialClient;
	private final boolean m_enableNewSerialServer;
	/**
	 * Shallow copy of the adapter map taken at construction, so later removals from the live map
	 * do not affect it, while the beans themselves are shared.
	 */
	private final Map<Integer, PIVirtualSlotDataBean> m_originalMap;
	private final boolean m_enableOptions;
	private final boolean m_enableDetail;
	private final boolean m_deleteRequired;
	private boolean m_deleteDefaultSerial;
	private final boolean m_enableEdit;
	private final boolean m_showReservedSlotInfo;
	private boolean m_allowSlots2To10;
	private final boolean m_onlyAllow2ForVasi;
	private final boolean m_maxMustBeGreaterThan10;
	private final boolean m_defaultMax20;
	private final boolean m_maxEditable;

	/**
	 * Partition type and location go into every validator function request; location also chooses
	 * the caption form in prepare.
	 */
	private final int m_partitionType;
	private final byte m_location;
	private final VIORuleValidator m_validator;
	private final String m_partitionName;
	private final boolean m_deleteVasi;
	/**
	 * Partition beans keyed by partition ID as Integer. The row builders use this map to find a
	 * name when an adapter carries only the partner's ID.
	 */
	private final Map<?, ?> m_allPartitionsMap;
	/**
	 * Whether FC creation is supported. It is set through setVFCCap and read only in prepare, so
	 * it must be set before prepare to take effect.
	 */
	private boolean m_fcCap;
	/**
	 * If either this bean or the memory panel bean reports shared memory, verifyChanges checks for
	 * non-serial adapters.
	 */
	private PILPARProfileDataBean lparProfileDataBean;
	private PIProfileMemoryPanelBean profileMemoryPanelBean;

	/**
	 * Virtual I/O Table Panel data.
	 * <P>
	 */
	public VirtualIOTablePanelBean(Map<Integer, PIVirtualSlotDataBean> adapters, int maxSlots, String mountName, VIORuleValidator validator,
			int partitionType, byte location, String partitionName, final Map<?, ?> allPartitionsMap) {
		super(null);

		this.m_allPartitionsMap = allPartitionsMap;

		// Localized texts are read once per bean instance from their bundles.
		YES = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "YES");
		NO = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "NO");
		ANY_SLOT_MESSAGE = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "ANY_PARTITION_SLOT");
		ANY_PARTITION_MESSAGE = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "ANY_PARTITION");
		MAX_VSLOTS_TOO_SMALL = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "MAX_VSLOTS_TOO_SMALL");
		CAN_NOT_DELETE_REQUIRED_SLOT_MESSAGE = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "CANNOT_REMOVE_REQUIRED_VIRTUAL_SLOT");
		CAN_NOT_DELETE_DEFAULT_SERIAL = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "SLOTS_ZERO_AND_ONE_CANNOT_BE_MODIFIED");
		NA_LABEL = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "NA");
		CLIENT_SCSI_ADAPTER = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "CLIENT_SCSI_ADAPTER");
		CLIENT_FC_ADAPTER = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "CLIENT_FC_ADAPTER");
		CLIENT_SERIAL_ADAPTER = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "CLIENT_SERIAL_ADAPTER");
		SERVER_SCSI_ADAPTER = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "SERVER_SCSI_ADAPTER");
		SERVER_FC_ADAPTER = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "SERVER_FC_ADAPTER");
		SERVER_SERIAL_ADAPTER = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "SERVER_SERIAL_ADAPTER");
		ETHERNET_ADAPTER = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "ETHERNET_ADAPTER");
		VASI_ADAPTER = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "VASI_ADAPTER");
		VirtualIOTablePanelBean.MAIN_VIO_TITLE = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "MAIN_VIO_TITLE");
		MAX_SLOTS_MUST_BE_ABOVE_10 = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "MAX_SLOTS_MUST_BE_ABOVE_10");
		SLOT_2_IS_RESERVED = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "SLOT_2_IS_RESERVED");
		SLOTS_0_TO_10_ARE_RESERVED = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "SLOTS_0_TO_10_ARE_RESERVED");
		INVALID_SLOT_NUMBER_TITLE = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "INVALID_SLOT_NUMBER_TITLE");
		INVALID_SLOTS_TITLE = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "INVALID_SLOTS_TITLE");
		VASI_ADAPTER_MUST_USE_SLOT_2 = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "VASI_ADAPTER_MUST_USE_SLOT_2");
		MISSING_NON_SERIAL_DEVICES_TITLE = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "MISSING_NON_SERIAL_DEVICES_TITLE");
		MISSING_NON_SERIAL_DEVICES_MESSAGE = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "MISSING_NON_SERIAL_DEVICES_MESSAGE");

		// The map is kept by reference, and the copy below is taken before any delete can run.
		m_adapterHashMap = adapters;
		m_originalMap = new HashMap<Integer, PIVirtualSlotDataBean>(m_adapterHashMap);
		m_validator = validator;
		m_partitionType = partitionType;
		m_location = location;
		m_partitionName = partitionName;

		// Each flag is the validator's canPerform answer for a function built from a code plus
		// this partition type and location, so the same panel can show different controls for
		// different partitions.
		m_maxEditable = m_validator.canPerform(m_validator.generateFunction((byte) 19, m_partitionType, m_location));

		m_enableOptions = m_validator.canPerform(m_validator.generateFunction((byte) 7, m_partitionType, m_location));
		m_enableDetail = m_validator.canPerform(m_validator.generateFunction((byte) 8, m_partitionType, m_location));
		m_enableEdit = m_validator.canPerform(m_validator.generateFunction((byte) 12, m_partitionType, m_location));

		m_mountName = mountName;
		// Normalizes the mount name so it can prefix element names directly. Null becomes empty,
		// and a non-empty name without a dot gets one, so "vio" becomes "vio." and BUTTON_GROUP
		// resolves to "vio.BtnGrp".
		if (m_mountName == null) {
			m_mountName = "";
		}

		else if (!m_mountName.endsWith(".") && m_mountName.length() > 0)
			m_mountName += ".";

		m_enablePanelButtons = m_validator.canPerform(m_validator.generateFunction((byte) 127, m_partitionType, m_location));
		m_enableNewSCSIClient = m_validator.canPerform(m_validator.generateFunction((byte) 1, m_partitionType, m_location));
		m_enableNewFCClient =m_validator.canPerform(m_validator.generateFunction((byte) 21, m_partitionType, m_location));
		m_enableNewEthernet = m_validator.canPerform(m_validator.generateFunction((byte) 4, m_partitionType, m_location));
		m_enableDelete = m_validator.canPerform(m_validator.generateFunction((byte) 6, m_partitionType, m_location));
		m_enableNewSCSIServer = m_validator.canPerform(m_validator.generateFunction((byte) 0, m_partitionType, m_location));
		m_enableNewFCServer =m_validator.canPerform(m_validator.generateFunction((byte) 22, m_partitionType, m_location));
		m_enableNewSerialClient = m_validator.canPerform(m_validator.generateFunction((byte) 3, m_partitionType, m_location));
		m_enableNewSerialServer = m_validator.canPerform(m_validator.generateFunction((byte) 2, m_partitionType, m_location));

		m_deleteRequired = m_validator.canPerform(m_validator.generateFunction((byte) 9, m_partitionType, m_location));
		m_deleteDefaultSerial = m_validator.canPerform(m_validator.generateFunction((byte) 10, m_partitionType, m_location));

		m_allowSlots2To10 = m_validator.canPerform(m_validator.generateFunction((byte) 14, m_partitionType, m_location));
		System.out.println("VIODEBUG:allow2to10:" + m_allowSlots2To10);
		m_onlyAllow2ForVasi = m_validator.canPerform(m_validator.generateFunction((byte) 17, m_partitionType, m_location));
		System.out.println("VIODEBUG:onlyAllow2forvasi" + m_onlyAllow2ForVasi);
		m_maxMustBeGreaterThan10 = m_validator.canPerform(m_validator.generateFunction((byte) 15, m_partitionType, m_location));
		System.out.println("VIODEBUG: max must above 10:" + m_maxMustBeGreaterThan10);
		m_defaultMax20 = m_validator.canPerform(m_validator.generateFunction((byte) 18, m_partitionType, m_location));
		System.out.println("VIODEBUG:default20:" + m_defaultMax20);

		m_showReservedSlotInfo = m_validator.canPerform(m_validator.generateFunction((byte) 16, m_partitionType, m_location));
		System.out.println("VIODEBUG:showReservedSlot:" + m_showReservedSlotInfo);

		m_deleteVasi = m_validator.canPerform(m_validator.generateFunction((byte) 20, m_partitionType, m_location));

		// A maxSlots of -1 means no value was given. The default is then 20 when the default-20
		// rule flag is set and 10 otherwise; any other value is taken as is.
		if (maxSlots == -1) {
			if (m_defaultMax20)
				m_dMaxAdapters = 20;
			else
				m_dMaxAdapters = 10;
		}

		else
			m_dMaxAdapters = maxSlots;
		log("mount name: " + m_mountName);
		setBeanName("VirtualIOTablePanelBean");
	}

	/**
	 * @see com.ibm.hmc.ui.profile.createprofile.ProfAbstractPanelBean#save()
	 */
	public void save() {
		log("-> save()");
		userTaskManager.storeAllElements();
	}

	/**
	 * @see com.ibm.hmc.ui.profile.createprofile.ProfAbstractPanelBean#init()
	 */
	protected void init() {
	}

	/**
	 * Delete removes the selected adapter here. Create items are first checked against the slot
	 * limit. In every case that does not throw, the event is posted in a tasklet request.
	 */
	public void panelAction(TaskActionEvent actionEvent) {
		log("-> panelAction()");
		PanelTaskletRequest request = new PanelTaskletRequest();
		request.setData("HMCTaskletData_Event", actionEvent);

		String target = actionEvent.getElementName();
		// Delete is tested before the generic "Adapter" suffix because its name,
		// ActionMenu.DeleteAdapter, also ends in "Adapter".
		if (target.endsWith(DELETE)) {
			log("  panelAction() Delete Adapter");
			deleteSelectedAdapter();
		}

		else if (target.endsWith("Adapter"))//$NON-NLS-1$
		{
			// Stores the panel elements before the size check below, which reads m_dMaxAdapters.
			userTaskManager.storeAllElements();

			// With a maximum of 10 and ten adapters the create is refused. The exception names the
			// MaxAdapters field and leaves the method before the request is posted.
			if (m_adapterHashMap.size() == m_dMaxAdapters) {
				IllegalUserDataException e = new IllegalUserDataException(MAX_VSLOTS_TOO_SMALL);
				e.setFailingElement(MAX_SLOTS);
				throw e;
			}
		}

		// Reached for deletes, for create items under the limit, and for any other element name.
		postTaskletRequest(request);
		log("<- panelAction()");
	}

	/**
	 * Builds the rows, then sets each control's visibility and enabled state from the flags. A
	 * TaskDefinitionException from any of these calls is logged, and the remaining steps are
	 * skipped.
	 */
	public void prepare() {
		try {
			buildTable();
			userTaskManager.setShown(m_mountName + BUTTON_GROUP, m_enablePanelButtons);
			final boolean isCreateSCSIEnabled = m_enableNewSCSIClient || m_enableNewSCSIServer;
			final boolean isCreateFCEnabled = m_enableNewFCClient || m_enableNewFCServer;
			final boolean isCreateSerialEnabled = m_enableNewSerialClient || m_enableNewSerialServer;

			userTaskManager.setEnabled(m_mountName + CREATE_SCSI, isCreateSCSIEnabled);
			log("is m_fcCap enabled  "+m_fcCap);
			// FC creation also needs the capability flag set through setVFCCap.
			userTaskManager.setEnabled(m_mountName + CREATE_FC, isCreateFCEnabled && m_fcCap);
			userTaskManager.setEnabled(m_mountName + CREATE_ETHERNET, m_enableNewEthernet);
			userTaskManager.setEnabled(m_mountName + CREATE_SERIAL, isCreateSerialEnabled);
			//by default disable
			userTaskManager.setEnabled(m_mountName + DELETE, false);
			userTaskManager.setEnabled(m_mountName + EDIT, false);
			userTaskManager.setEnabled(m_mountName + PROPERTIES, false);
			userTaskManager.setEnabled(m_mountName + MAX_SLOTS, m_maxEditable);
			userTaskManager.setShown(m_mountName + OPTIONS, m_enableOptions);
			userTaskManager.setShown(m_mountName + DETAIL_TEXT, m_enableDetail);
			userTaskManager.setShown(m_mountName + DETAIL_VALUE, m_enableDetail);
			userTaskManager.setShown(m_mountName + RESERVED_SLOT_NUMBERS, m_showReservedSlotInfo);

			String spaceAndPartitionName;
			if (m_partitionName == null || m_partitionName.length() == 0)
				spaceAndPartitionName = "";
			else
				spaceAndPartitionName = ": " + m_partitionName;
			// Only when location equals 2 does the caption include the partition name, as "title:
			// name"; a null or empty name adds nothing.
			if (m_location == 2)
				userTaskManager.setCaptionText(m_mountName + VIO_MAIN_PANEL, MAIN_VIO_TITLE + spaceAndPartitionName);
			else

				userTaskManager.setCaptionText(m_mountName + VIO_MAIN_PANEL, MAIN_VIO_TITLE);
		}

		catch (TaskDefinitionException e) {
			e.printStackTrace();
			log("prepare() Exception: " + e.getMessage());
		}

	}

	/**
	 * Stores the table's selected row indexes and recomputes which menu items apply.
	 */
	public void setAdapterTableSelection(int[] selection) {
		m_iAdapterTableSelection = selection;
		log("setAdapterTableSelection()");
		verifyMenuCommands();
	}

	private void verifyMenuCommands() {
		// Does nothing while no task manager is attached.
		if (userTaskManager != null) {
			boolean isDefaultSerial = isDefaultSerial(getSelectedAdapter());
			// Holds true when the selection is not a VASI adapter, so a VASI row can be deleted
			// only when m_deleteVasi is set.
			boolean isVasi = !isVasi(getSelectedAdapter());
			log("verfiyMenuCommands() isDefaultSerial " + isDefaultSerial);
			if (getSelectedAdapter() == null) {
				userTaskManager.setEnabled(getMountPrefix() + EDIT, false);
				userTaskManager.setEnabled(getMountPrefix() + PROPERTIES, false);
				userTaskManager.setEnabled(getMountPrefix() + DELETE, false);
			}

			else {
				// Edit and Delete change only when their permission flag is set; otherwise they
				// keep the disabled state from prepare. Neither is enabled for a serial adapter in
				// slot 0 or 1, while Properties is enabled for any selected row.
				if (m_enableEdit)
					userTaskManager.setEnabled(getMountPrefix() + EDIT, !isDefaultSerial);
				if (m_enableDelete)
					userTaskManager.setEnabled(getMountPrefix() + DELETE, (!isDefaultSerial) && (m_deleteVasi || isVasi));
				userTaskManager.setEnabled(getMountPrefix() + PROPERTIES, true);
			}

			userTaskManager.refreshAllElements();
		}

	}

	public int[] getAdapterTableSelection() {
		return m_iAdapterTableSelection;
	}

	/**
	 * Replaces a row in place; row must lie within the current table length.
	 */
	public void setAdapterTableRowAt(int row, ItemDescriptor[] ed) {
		m_idAdapterTable[row] = ed;
	}

	public ItemDescriptor[] getAdapterTableRowAt(int row) {
		return m_idAdapterTable[row];
	}

	public int getAdapterTableRowCount() {
		log("getAdapterTableRowCount() count: " + m_idAdapterTable.length);
		return m_idAdapterTable.length;
	}

	public int getAdapterTableRowStatus() {
		return 3;
	}
	public void setVFCCap(boolean capable){
		m_fcCap = capable;
	}

	public void setMaxAdapters(int max) {
		m_dMaxAdapters = max;
	}

	public int getMaxAdapters() {
		return m_dMaxAdapters;
	}

	/**
	 * Counts entries in the live map. buildTable adds no row for adapter types it does not
	 * recognize, so this count can exceed the row count.
	 */
	public int getNumberAdapters() {
		return m_adapterHashMap.size();
	}

	public void setDetail(short detail) {
		m_dDetail = detail;
	}

	public short getDetail() {
		return m_dDetail;
	}

	public void setTimeout(int timeout) {
		m_dTimeout = timeout;
	}

	public int getTimeout() {
		return m_dTimeout;
	}

	/**
	 * Clears the selection because indexes taken before the rebuild may point at different
	 * adapters afterwards, then refreshes the panel.
	 */
	protected void rebuildTable() {
		buildTable();
		m_iAdapterTableSelection = new int[0];
		userTaskManager.refreshAllElements();
	}

	/**
	 * Sorts rows through a TreeMap whose String key is a type prefix, then client or server where
	 * that applies, then the slot number as text. The order is by string, not by number:
	 * SCSICLIENT10 sorts before SCSICLIENT3, and all ETHERNET rows come before FC, SCSI, SERIAL
	 * and VASI rows.
	 */
	protected void buildTable() {
		log("-> buildTable size: " + m_adapterHashMap.size());
		Map<String, ItemDescriptor[]> map = new TreeMap<String, ItemDescriptor[]>();

		Collection<PIVirtualSlotDataBean> values = m_adapterHashMap.values();
		Iterator<PIVirtualSlotDataBean> iterator = values.iterator();
		while (iterator.hasNext()) {
			Object object = iterator.next();
			PIVirtualSlotDataBean p = (PIVirtualSlotDataBean) object;

			if (p instanceof PIVirtualSCSIDataBean) {
				PIVirtualSCSIDataBean bean = (PIVirtualSCSIDataBean) p;
				map.put("SCSI" + (bean.isClientAdapter() ? "CLIENT" : "SERVER") + (bean.getSlotNumber().toString()), buildScsiRow(bean));
			}

			else if (p instanceof PIVirtualEthernetDataBean) {
				PIVirtualEthernetDataBean bean = (PIVirtualEthernetDataBean) p;
				map.put("ETHERNET" + bean.getSlotNumber().toString(), buildEthernetRow(bean));
			}

			else if (p instanceof PIVirtualSerialDataBean) {
				PIVirtualSerialDataBean bean = (PIVirtualSerialDataBean) p;
				map.put("SERIAL" + (PIVirtualSerialDataBean.isClientAdapter(bean.getDeviceAttributes()) ? "CLIENT" : "SERVER") + (bean.getSlotNumber().toString()),
						buildSerialRow(bean));
			}

			else if (p instanceof PIVirtualVASIDataBean) {
				PIVirtualVASIDataBean bean = (PIVirtualVASIDataBean) p;
				map.put("VASI" + bean.getSlotNumber().toString(), buildVasiRow(bean));
			}
			else if(p instanceof PIVirtualFCDataBean){
				PIVirtualFCDataBean bean = (PIVirtualFCDataBean)p;
				map.put("FC" + bean.getSlotNumber().toString(), buildFCRow(bean));
			}

			else
				log("buildTable() This is not a bean we know about.  object: " + p);
		}

		// The target array has exactly one slot per row, so toArray fills it with the map's row
		// arrays in key order, replacing the preallocated inner arrays. An empty map gives a
		// zero-length table.
		m_idAdapterTable = map.values().toArray(new ItemDescriptor[map.size()][TABLE_COLUMNS]);
	}

	/**
	 * Fills the five cells for a SCSI adapter; a missing slot, partner ID or partner slot shows as
	 * a single space.
	 */
	private ItemDescriptor[] buildScsiRow(PIVirtualSCSIDataBean adapter) {
		ItemDescriptor[] row = new ItemDescriptor[TABLE_COLUMNS];
		String type = adapter.isClientAdapter() ? CLIENT_SCSI_ADAPTER : SERVER_SCSI_ADAPTER;
		row[ADAPTER_TYPE_COLUMN] = new ItemDescriptor(type, type);

		ItemDescriptor s = null;
		UnsignedInt16 slot = adapter.getSlotNumber();
		if (slot != null)
			s = new ItemDescriptor(slot.toString(), slot.toString());
		else
			s = new ItemDescriptor(SPACE, SPACE);
		row[SLOT_COLUMN] = s;

		UnsignedInt16 uint = adapter.getRemotePartitionId();
		if (uint != null) {
			// For the 65535 marker the cell name keeps the number, but the displayed text is the
			// any-partition message.
			if (uint.intValue() == SCSI_ANY)
				s = new ItemDescriptor(String.valueOf(SCSI_ANY), ANY_PARTITION_MESSAGE);
			else {
				// A partner ID of 5 becomes "(5)". It is shown as "name(5)" when a name is found
				// on the adapter or, failing that, in m_allPartitionsMap, and as "(5)" alone
				// otherwise.
				String partName = adapter.getRemotePartitionName();
				String idString = "(" + uint.toString() + ")";

				// fall back to the partition's own name when the slot has none
				if (partName == null || partName.length() == 0) {
					// Looks up by a boxed Integer, so the partitions map must be keyed by Integer
					// IDs for this lookup to find anything.
					PILPARDataBean bean = (PILPARDataBean) m_allPartitionsMap.get(new Integer(uint.intValue()));
					if (bean != null) {
						partName = bean.getUserDefinedName();
						log("Note: no remote name in slot bean, using LPAR bean!");
					}

					else {
						log("Note: no lpar bean, name is blank!");
						log("Note: lpar ids: " + m_allPartitionsMap.keySet());
					}
				}

				if (partName != null && partName.length() > 0)
					s = new ItemDescriptor(idString, partName + idString);

				else
					s = new ItemDescriptor(idString, idString);
			}
		}

		else
			s = new ItemDescriptor(SPACE, SPACE);

		uint = adapter.getServerSlotNumber();
		ItemDescriptor s2;

		if (uint != null) {
			// For the any-slot marker both the cell name and the displayed text are the message,
			// unlike the partition cell, which keeps the number as its name.
			if (uint.intValue() == SCSI_ANY)
				s2 = new ItemDescriptor(ANY_SLOT_MESSAGE, ANY_SLOT_MESSAGE);

			else

				s2 = new ItemDescriptor(uint.toString(), uint.toString());
		}

		else

			s2 = new ItemDescriptor(SPACE, SPACE);

		row[LPAR_COLUMN] = s;
		row[LPAR_SLOT_COLUMN] = s2;

		// The required flag is shown as the localized Yes or No.
		boolean req = adapter.isRequiredSlot();
		String value = req ? YES : NO;
		row[REQUIRED_COLUMN] = new ItemDescriptor(value, value);

		return row;
	}
	
	/**
	 * Same layout as the SCSI row, but no any-partition or any-slot marker is checked here. The
	 * partner ID and slot show as numbers or as blank, and the partner slot comes from
	 * getRemoteSlotNumber.
	 */
	private ItemDescriptor[] buildFCRow(PIVirtualFCDataBean adapter){
		ItemDescriptor[] row = new ItemDescriptor[TABLE_COLUMNS];
		String type = adapter.isClientAdapter() ? CLIENT_FC_ADAPTER  : SERVER_FC_ADAPTER  ;
		row[ADAPTER_TYPE_COLUMN] = new ItemDescriptor(type, type);

		ItemDescriptor s = null;
		UnsignedInt16 slot = adapter.getSlotNumber();
		if (slot != null)
			s = new ItemDescriptor(slot.toString(), slot.toString());
		else
			s = new ItemDescriptor(SPACE, SPACE);
		row[SLOT_COLUMN] = s;

		UnsignedInt16 uint = adapter.getRemotePartitionId();
		if (uint != null) {
				String partName = adapter.getRemotePartitionName();
				String idString = "(" + uint.toString() + ")";

				// fall back to the partition's own name when the slot has none
				if (partName == null || partName.length() == 0) {
					PILPARDataBean bean = (PILPARDataBean) m_allPartitionsMap.get(new Integer(uint.intValue()));
					if (bean != null) {
						partName = bean.getUserDefinedName();
						log("Note: no remote name in slot bean, using LPAR bean!");
					}

					else {
						log("Note: no lpar bean, name is blank!");
						log("Note: lpar ids: " + m_allPartitionsMap.keySet());
					}
				}

				if (partName != null && partName.length() > 0)
					s = new ItemDescriptor(idString, partName + idString);

				else
					s = new ItemDescriptor(idString, idString);
		}

		else
			s = new ItemDescriptor(SPACE, SPACE);

		uint = adapter.getRemoteSlotNumber();
		ItemDescriptor s2;

		if (uint != null) 
			s2 = new ItemDescriptor(uint.toString(), uint.toString());
			
		else

			s2 = new ItemDescriptor(SPACE, SPACE);

		row[LPAR_COLUMN] = s;
		row[LPAR_SLOT_COLUMN] = s2;

		boolean req = adapter.isRequiredSlot();
		String value = req ? YES : NO;
		row[REQUIRED_COLUMN] = new ItemDescriptor(value, value);

		return row;
	}

	/**
	 * Ethernet rows have no partner, so both partner columns show the not-applicable label.
	 */
	private ItemDescriptor[] buildEthernetRow(PIVirtualEthernetDataBean adapter) {
		ItemDescriptor[] row = new ItemDescriptor[TABLE_COLUMNS];
		row[ADAPTER_TYPE_COLUMN] = new ItemDescriptor(ETHERNET_ADAPTER, ETHERNET_ADAPTER);

		UnsignedInt16 slot = adapter.getSlotNumber();
		ItemDescriptor s;

		if (slot != null) {
			s = new ItemDescriptor(slot.toString(), slot.toString());
		}

		else
			s = new ItemDescriptor(SPACE, SPACE);
		row[SLOT_COLUMN] = s;
		row[LPAR_COLUMN] = new ItemDescriptor(NA_LABEL, NA_LABEL);
		row[LPAR_SLOT_COLUMN] = new ItemDescriptor(NA_LABEL, NA_LABEL);

		boolean req = adapter.isRequiredSlot();
		String value = req ? YES : NO;
		row[REQUIRED_COLUMN] = new ItemDescriptor(value, value);

		return row;
	}

	/**
	 * A serial row is client or server according to its device attributes. The partner columns use
	 * the server partition ID and server slot, and 65535 shows as any partition or any slot while
	 * the cell name keeps the number.
	 */
	private ItemDescriptor[] buildSerialRow(PIVirtualSerialDataBean adapter) {
		ItemDescriptor[] row = new ItemDescriptor[TABLE_COLUMNS];
		String type = PIVirtualSerialDataBean.isClientAdapter(adapter.getDeviceAttributes()) ? CLIENT_SERIAL_ADAPTER : SERVER_SERIAL_ADAPTER;

		row[ADAPTER_TYPE_COLUMN] = new ItemDescriptor(type, type);

		UnsignedInt16 slot = adapter.getSlotNumber();
		ItemDescriptor s = null;
		if (slot != null)
			s = new ItemDescriptor(slot.toString(), slot.toString());
		else
			s = new ItemDescriptor(SPACE, SPACE);
		row[SLOT_COLUMN] = s;

		UnsignedInt16 uint = adapter.getServerPartitionID();
		if (uint != null) {

			if (uint.intValue() == SERIAL_ANY)
				s = new ItemDescriptor(String.valueOf(SERIAL_ANY), ANY_PARTITION_MESSAGE);
			else {
				String partitionName = adapter.getServerPartitionName();
				String idString = "(" + uint.toString() + ")";
				// fall back to the partition's own name when the slot has none
				if (partitionName == null || partitionName.length() == 0) {
					PILPARDataBean bean = (PILPARDataBean) m_allPartitionsMap.get(new Integer(uint.intValue()));
					if (bean != null) {
						partitionName = bean.getUserDefinedName();
						log("Note: no remote name in slot bean, using LPAR bean!");
					}

					else {
						log("Note: no lpar bean, name is blank!");
						log("Note: lpar ids: " + m_allPartitionsMap.keySet());
					}
				}

				if (partitionName != null && partitionName.length() > 0)
					s = new ItemDescriptor(idString, partitionName + idString);

				else
					s = new ItemDescriptor(idString, idString);
			}
		} else {
			s = new ItemDescriptor(SPACE, SPACE);
		}

		uint = adapter.getServerSlotNumber();
		ItemDescriptor s2;
		if (uint != null) {
			if (uint.intValue() == SERIAL_ANY)
				s2 = new ItemDescriptor(String.valueOf(SERIAL_ANY), ANY_SLOT_MESSAGE);
			else

				s2 = new ItemDescriptor(uint.toString(), uint.toString());
		}

		else
			s2 = new ItemDescriptor(SPACE, SPACE);

		row[LPAR_COLUMN] = s;
		row[LPAR_SLOT_COLUMN] = s2;

		boolean req = adapter.isRequiredSlot();
		String value = req ? YES : NO;
		row[REQUIRED_COLUMN] = new ItemDescriptor(value, value);

		return row;
	}

	/**
	 * VASI rows show not-applicable in both partner columns and in the required column, so they
	 * never display Yes or No.
	 */
	private ItemDescriptor[] buildVasiRow(PIVirtualVASIDataBean adapter) {
		ItemDescriptor[] row = new ItemDescriptor[TABLE_COLUMNS];
		row[ADAPTER_TYPE_COLUMN] = new ItemDescriptor(VASI_ADAPTER, VASI_ADAPTER);

		ItemDescriptor s = null;
		UnsignedInt16 slot = adapter.getSlotNumber();
		if (slot != null)
			s = new ItemDescriptor(slot.toString(), slot.toString());
		else
			s = new ItemDescriptor(SPACE, SPACE);
		row[SLOT_COLUMN] = s;

		row[LPAR_COLUMN] = new ItemDescriptor(NA_LABEL, NA_LABEL);
		row[LPAR_SLOT_COLUMN] = new ItemDescriptor(NA_LABEL, NA_LABEL);

		row[REQUIRED_COLUMN] = new ItemDescriptor(NA_LABEL, NA_LABEL);
		return row;
	}

	/**
	 * Deletes the selected adapter.
	 * <P>
	 */
	private final void deleteSelectedAdapter() throws IllegalUserDataException {
		// Does nothing when no row is selected or when the selected slot is no longer in the map.
		PIVirtualSlotDataBean bean = getSelectedAdapter();

		try {
			if (bean != null) {
				Integer slot = new Integer(bean.getSlotNumber().intValue());
				log("deleteSelectedAdapter() slot: " + slot + " and required: " + bean.isRequiredSlot());
				if (m_adapterHashMap.containsKey(slot)) {

					// A required slot is refused unless the validator allows deleting required
					// adapters, and a serial adapter in slot 0 or 1 is refused unless deleting
					// default serials is allowed. Either refusal is thrown and then caught below.
					if (bean.isRequiredSlot()) {
						if (!m_deleteRequired) {
							IllegalUserDataException e = new IllegalUserDataException(CANNOT_DELETE_REQUIRED_ADAPTER);
							e.setFailingElement(THE_TABLE);
							e.printStackTrace();
							throw e;

						}

					}
					if (!m_deleteDefaultSerial && isDefaultSerial(bean)) {
						IllegalUserDataException e = new IllegalUserDataException(CAN_NOT_DELETE_DEFAULT_SERIAL);
						e.setFailingElement(THE_TABLE);
						e.printStackTrace();
						throw e;

					}
					// Removes the entry by slot key from the caller's map, then rebuilds the rows
					// and clears the selection.
					m_adapterHashMap.remove(slot);
					rebuildTable();
				}
			}
		}

		catch (IllegalUserDataException e) {
			// A refusal ends here as an error message box and does not propagate, so panelAction
			// goes on to post its request. A failure to show the box is only printed.
			try {
				CommonMsgApp.showMessageBox(userTaskManager, new LocalizableText(DELETE_VIRTUAL_ADAPTER_ERROR), new MessageText(null, e.getMessage(), null,
						MsgType.ERROR_MESSAGE, " "), MsgType.ERROR_MESSAGE, new LocalizableText[] { CommonMsgInterface.OK_BUTTON });
			}

			catch (HException hException) {
				hException.printStackTrace();
				System.out.println("Got an exception for messageBox: " + hException.getMessage());
			}
		}
	}

	/**
	 * True only for a serial adapter in slot 0 or 1; a null or non-serial bean gives false.
	 */
	private boolean isDefaultSerial(final PIVirtualSlotDataBean bean) {
		boolean ret = false;
		if (bean instanceof PIVirtualSerialDataBean) {
			if (bean.getSlotNumber().intValue() < 2)
				ret = true;
		}

		return ret;
	}

	private boolean isVasi(final PIVirtualSlotDataBean bean) {
		boolean ret = false;
		if (bean instanceof PIVirtualVASIDataBean) {
			ret = true;
		}

		return ret;
	}

	/**
	 * Maps the first selected row back to its adapter by parsing the slot cell's name and looking
	 * that number up in the live map. It relies on the row builders writing the decimal slot
	 * number as that cell's name, and returns null when nothing is selected or no entry matches.
	 */
	protected final PIVirtualSlotDataBean getSelectedAdapter() {
		PIVirtualSlotDataBean data = null;

		if (m_iAdapterTableSelection != null && m_iAdapterTableSelection.length > 0) {
			int index = m_iAdapterTableSelection[0];
			log("  getSelectedAdapter() getting selection: " + index);
			ItemDescriptor[] row = getAdapterTableRowAt(index);
			if (row != null && row.length > 0) {
				int slot = Integer.parseInt(row[SLOT_COLUMN].getName());
				data = m_adapterHashMap.get(new Integer(slot));
			}
		}

		return data;
	}

	/**
	 * Returns the live map itself, including any deletions made through this panel.
	 */
	public final Map<Integer, PIVirtualSlotDataBean> getAdapterHashMap() {
		return m_adapterHashMap;
	}

	public final Map<Integer, PIVirtualSlotDataBean> getOriginalAdapters() {
		return m_originalMap;
	}

	/**
	 * Checks whether or not the slot is available for a new adapter.
	 * <P>
	 * 
	 * @param slotNumber
	 */
	private boolean isSlotAvailable(int slotNumber) {
		// A slot is free when no adapter is keyed by its number.
		return m_adapterHashMap.containsKey(new Integer(slotNumber)) ? false : true;
	}

	/**
	 * Goes through slots from 2 (or from 11 when slots 2 to 10 are not allowed)
	 * up to MAX to find the first available slot number for virtual adapters.
	 * <P>
	 */
	protected final int getNextAvailableSlot() throws IllegalUserDataException {
		// Scans upward and returns the first free slot. With slots 2 to 10 allowed and slots 2, 3
		// and 5 in use, it returns 4; without that permission the scan starts at 11. Returns -1
		// when every slot below 65534 is taken.
		if (m_allowSlots2To10) {
			for (int i = 2; i < MAX; i++) {
				if (isSlotAvailable(i)) {
					return i;
				}
			}

		}

		else {
			for (int i = 11; i < MAX; i++) {
				if (isSlotAvailable(i)) {
					return i;
				}
			}

		}

		return -1;
	}

	/**
	 * used for shared memory verification
	 */
	public void setLPARProfileDataBean(PILPARProfileDataBean lprofileBean) {
		lparProfileDataBean = lprofileBean;
	}

	/**
	 * Either this panel bean or the profile data bean may report shared memory to verifyChanges.
	 */
	public void setProfileMemoryPanelBean(PIProfileMemoryPanelBean pmPanelBean) {
		profileMemoryPanelBean = pmPanelBean;
	}


	/**
	 * Checks the final map in order and throws at the first broken rule: the maximum must be at
	 * least 11 when that rule applies, slots 2 to 10 are restricted unless allowed, and every slot
	 * must be below the maximum. Before the slot 2 and slots 3 to 10 exceptions, an error box is
	 * shown.
	 */
	public void verifyChanges() throws IllegalUserDataException {
		// With this rule set, a maximum of 10 fails and 11 passes. The failing element is the
		// MaxAdapters field, prefixed by the mount name when there is one.
		if (m_maxMustBeGreaterThan10 && this.getMaxAdapters() < 11) {
			System.out.println("VIODEBUG:table bean: viorlated max > 11");
			IllegalUserDataException e = new IllegalUserDataException(MAX_SLOTS_MUST_BE_ABOVE_10);
			if (m_mountName.length() == 0) {
				e.setFailingElement(MAX_SLOTS);
			}

			else {
				e.setFailingElement(m_mountName + MAX_SLOTS);
			}

			throw e;
		}

		// When slots 2 to 10 are not allowed, slot 2 may hold only a VASI adapter and slots 3 to
		// 10 must be empty; slots 0 and 1 are not checked here.
		if (!m_allowSlots2To10) {
			Integer two = new Integer(2);
			// if slot 2 is in use, it must be used for vasi
			if (m_adapterHashMap.containsKey(two) && !(m_adapterHashMap.get(two) instanceof PIVirtualVASIDataBean)) {
				try {
					CommonMsgApp.showMessageBox(userTaskManager, new LocalizableText(INVALID_SLOT_NUMBER_TITLE), new MessageText("         " + SLOT_2_IS_RESERVED,
							"          " + SLOT_2_IS_RESERVED), MsgType.ERROR_MESSAGE, new LocalizableText[] { CommonMsgInterface.CLOSE_BUTTON });
				}

				catch (HException e) {
					e.printStackTrace();
					System.out.println("Got an exception for messageBox: " + e.getMessage());
				}

				throw new IllegalUserDataException(SLOT_2_IS_RESERVED);
			}

			// Stops at the first occupied slot between 3 and 10.
			for (int i = 3; i < 11; i++) {
				Integer j = new Integer(i);
				if (m_adapterHashMap.containsKey(j)) {
					System.out.println("VIODEBUG: table bean: violated 3 to 10");
					try {
						CommonMsgApp.showMessageBox(userTaskManager, new LocalizableText(INVALID_SLOT_NUMBER_TITLE), new MessageText("         "
								+ SLOTS_0_TO_10_ARE_RESERVED, "          " + SLOTS_0_TO_10_ARE_RESERVED), MsgType.ERROR_MESSAGE, new LocalizableText[] {
								CommonMsgInterface.CLOSE_BUTTON });
					}

					catch (HException e) {
						e.printStackTrace();
						System.out.println("Got an exception for messageBox: " + e.getMessage());
					}

					throw new IllegalUserDataException(SLOTS_0_TO_10_ARE_RESERVED);
				}
			}

		}

		Collection<PIVirtualSlotDataBean> c = m_adapterHashMap.values();
		Iterator<PIVirtualSlotDataBean> it = c.iterator();
		while (it.hasNext()) {
			PIVirtualSlotDataBean vb = it.next();
			int slotVal = vb.getSlotNumber().intValue();
			// Slots count from 0, so with a maximum of 20 the highest allowed slot is 19 and an
			// adapter in slot 20 fails.
			if (slotVal >= this.getMaxAdapters()) {
				System.out.println("VIODEBUG:max adapter violation");
				IllegalUserDataException e = new IllegalUserDataException(MAX_VSLOTS_TOO_SMALL);
				if (m_mountName.length() == 0) {
					System.out.println("VIODEBUG: set failing element to MAX_SLOT");
					e.setFailingElement(MAX_SLOTS);
				}

				else {
					System.out.println("VIODEBUG: set failing element to :" + m_mountName + MAX_SLOTS);
					e.setFailingElement(m_mountName + MAX_SLOTS);
				}

				throw e;
			}

			// A VASI adapter outside slot 2 only gets an error box here. No exception is thrown,
			// so the loop goes on to the remaining adapters.
			if (m_onlyAllow2ForVasi) {
				if (slotVal != 2 && vb instanceof PIVirtualVASIDataBean) {
					try {
						CommonMsgApp.showMessageBox(userTaskManager, new LocalizableText(INVALID_SLOTS_TITLE), new MessageText("         "
								+ VASI_ADAPTER_MUST_USE_SLOT_2, "          " + VASI_ADAPTER_MUST_USE_SLOT_2), MsgType.ERROR_MESSAGE, new LocalizableText[] {
								CommonMsgInterface.CLOSE_BUTTON });
					}

					catch (HException e) {
						e.printStackTrace();
						System.out.println("Got an exception for messageBox: " + e.getMessage());
					}
				}

			}
		}

		// if we are shared memory and not containing any non-serial adapters, we warn
		if (((lparProfileDataBean != null) && lparProfileDataBean.isMemModeShared()) ||
		   ((profileMemoryPanelBean != null) && profileMemoryPanelBean.isMemoryModeShared())) {
			// Scans the built rows and stops at the first type cell that matches neither serial
			// label. If there is no such row, including an empty table, a warning box is shown and
			// the method still returns normally. It reads m_idAdapterTable, so the rows must
			// reflect the current map.
			boolean foundSCSI = false;
			for (int i = 0; i < m_idAdapterTable.length && !foundSCSI; i++) {
				ItemDescriptor type = m_idAdapterTable[i][ADAPTER_TYPE_COLUMN];
				if (!(type.toString().equals(SERVER_SERIAL_ADAPTER) || type.toString().equals(CLIENT_SERIAL_ADAPTER)))
						foundSCSI = true;
			}
			if (!foundSCSI) {
				try {
					CommonMsgApp.showMessageBox(userTaskManager, new LocalizableText(MISSING_NON_SERIAL_DEVICES_TITLE), new MessageText(null,
							MISSING_NON_SERIAL_DEVICES_MESSAGE, null, MsgType.WARNING_MESSAGE, " "), MsgType.WARNING_MESSAGE,
							new LocalizableText[] { CommonMsgInterface.OK_BUTTON });
				}

				catch (HException e) {
					e.printStackTrace();
				}
			}

		}

	}

}
