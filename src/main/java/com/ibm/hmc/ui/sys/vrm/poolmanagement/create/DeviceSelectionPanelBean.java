/*
 * Backs a panel where the user picks block devices for the current memory pool. prepare loads
 * localized labels and sets which elements are shown. panelAction handles cancel, refresh and OK;
 * refresh starts a daemon DeviceQueryThread that asks MemPoolClient for the devices of the pool's
 * primary and secondary PSPs, filtered by type and size. buildTable turns each answer into table
 * rows, and each row's VIOS cell keeps the index of its device in the matching MemDeviceDataBean.
 * The getSelected methods use those indexes to turn the chosen rows back into
 * MemoryPoolContainer.Device objects. The worker thread writes the lists, data beans and
 * m_pendingCommand, which the getters and setTableView then read.
 */
package com.ibm.hmc.ui.sys.vrm.poolmanagement.create;

import com.ibm.hmc.idp.client.MemPoolClient;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.AbstractPoolManagementPanelBean;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.MemoryPoolContainer;
import com.ibm.hsc.client.MemDeviceDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import org.snia.wbem.cim.UnsignedInt32;

/**
 * Holds three device tables (primary-only, secondary-only and common to both PSPs). Each table is
 * a list of rows plus an int[] of selected row indexes into that list.
 */
public final class DeviceSelectionPanelBean extends AbstractPoolManagementPanelBean {

	/**
	 * Suffixes of the min and max size fields. prepare disables these fields, and the checkbox
	 * setters turn them on or off.
	 */
	private final static String MIN_SIZE = "MinSize";
	private final static String MAX_SIZE = "MaxSize";
	/**
	 * The column indexes are set in the constructor in declaration order, so VIOS is 0, name is 1,
	 * size is 2 and redundancy is 3, and TABLE_WIDTH is 4.
	 */
	private int TABLE_WIDTH;
	private int VIOS_DEVICES_COLUMN;
	private int DEVICE_NAME_COLUMN;
	private int DEVICE_SIZE_COLUMN;
	private int REDUNDANCY_CAPABLE_COLUMN;

	private static final String REFRESH_BUTTON = "Refresh";
	private static final String PLEASE_WAIT = "PleaseWait";
	private static final String PRIMARY_DEVICE_LIST_TABLE = "PrimaryDeviceList";
	private static final String SECONDARY_DEVICE_LIST_TABLE = "SecondaryDeviceList";
	private static final String COMMON_DEVICE_LIST_TABLE = "CommonDeviceList";

	public final static String OK_BUTTON = "DeviceSelectionOK";

	/**
	 * Layout of the filter array passed to MemPoolClient: position 0 holds the minimum size, 1 the
	 * maximum size, 2 redundancy and 3 the storage type.
	 */
	private final static int FILTER_ARRAY_SIZE = 4;
	private final static int MIN_SIZE_INDEX = 0;
	private final static int MAX_SIZE_INDEX = 1;
	private final static int REDUNDANT_INDEX = 2;
	private final static int STORAGE_TYPE_INDEX = 3;
	private final String VRM_POOL_TITLE;
	
	/**
	 * Localized labels loaded in prepare. getFilters and isAllQuery compare m_type against ALL,
	 * PHYSICAL and LOGICAL, and buildTable writes TRUE or FALSE into the redundancy column.
	 */
	private String ALL, PHYSICAL, LOGICAL, TRUE, FALSE;
	/**
	 * Rows built by buildTable. The matching selection array holds indexes into this list.
	 */
	private List<ItemDescriptor[]> primaryDeviceList;
	private int[] primaryDeviceListSelection;
	private List<ItemDescriptor[]> secondaryDeviceList;
	private int[] secondaryDeviceListSelection;
	private List<ItemDescriptor[]> commonDeviceList;
	private int[] commonDeviceListSelection;

	final MemPoolClient m_memPoolClient;
	/**
	 * Device data from the latest query. The Integer user object in each row's VIOS cell indexes
	 * into the bean that row was built from.
	 */
	MemDeviceDataBean m_primaryDeviceData;
	MemDeviceDataBean m_secondaryDeviceData;
	MemDeviceDataBean m_commonDeviceData;
	private String m_type;
	private int m_minSize;
	private int m_maxSize;
	/**
	 * True after a successful query that had no filter set (type All and both sizes 0). It is set
	 * to false when the query fails.
	 */
	boolean m_allQuery;
	/**
	 * True while the worker thread is querying. setTableView then hides all three tables, shows
	 * the wait element and disables Refresh.
	 */
	private boolean m_pendingCommand;
	private Locale m_locale;
	private boolean minSizeCheckbox;
	private boolean maxSizeCheckbox;

	public DeviceSelectionPanelBean(MemoryPoolContainer container, MemPoolClient memPoolClient) {
		super(container);
		setBeanName("DeviceSelectionPanelBean");

		// Incrementing one counter keeps the column indexes dense and makes TABLE_WIDTH equal to
		// the number of columns.
		int col = 0;
		VIOS_DEVICES_COLUMN = col++;
		DEVICE_NAME_COLUMN = col++;
		DEVICE_SIZE_COLUMN = col++;
		REDUNDANCY_CAPABLE_COLUMN = col++;
		TABLE_WIDTH = col;

		// Empty lists and zero-length selections let the row counts and getSelectedDevices work
		// before the first refresh.
		primaryDeviceList = new ArrayList<ItemDescriptor[]>();
		primaryDeviceListSelection = new int[0];
		secondaryDeviceList = new ArrayList<ItemDescriptor[]>();
		secondaryDeviceListSelection = new int[0];
		commonDeviceList = new ArrayList<ItemDescriptor[]>();
		commonDeviceListSelection = new int[0];

		m_memPoolClient = memPoolClient;
		m_pendingCommand = false;
		// Title of the error box shown by showErrorMessage.
		VRM_POOL_TITLE = HSCResourceBundleUtil.getMessage("CECBundle", "VRM_POOL_TITLE");

	}

	@Override
	public void prepare() {
		// Both the bundle lookup and the labels below depend on the locale of the user's task
		// manager.
		m_locale = userTaskManager.getLocale();

		try {
			ResourceBundle bundle = ResourceBundle.getBundle(
					"com.ibm.hmc.ui.sys.vrm.poolmanagement.res.CreateVRMPool", m_locale);
			ALL = bundle.getString("DeviceSelectionPanel.All.VALUE");
			log("   prepare ALL=" + ALL);
			PHYSICAL = bundle.getString("DeviceSelectionPanel.Physical.VALUE");
			LOGICAL = bundle.getString("DeviceSelectionPanel.Logical.VALUE");
			log("   prepare Physical=" + PHYSICAL);
			log("   prepare Logical=" + LOGICAL);
			TRUE = HSCResourceBundleUtil.getMessage("ProfileBundle", "TRUE");
			FALSE = HSCResourceBundleUtil.getMessage("ProfileBundle", "FALSE");
		} catch (MissingResourceException e) {
			e.printStackTrace();
			log("prepare Exception: " + e.getMessage());
			ALL = "All";
			PHYSICAL = "Physical";
			LOGICAL = "Logical";
		}

		// The query is not pending here, so only tables that already have rows are switched on. On
		// first display all lists are empty, so no table is switched on.
		setTableView();

		userTaskManager.setShown(getMountPrefix() + "Intro", true);

		// The size fields stay disabled until setMinSizeCheckbox or setMaxSizeCheckbox enables
		// them.
		userTaskManager.setEnabled(this.getMountPrefix() + MAX_SIZE, false);
		userTaskManager.setEnabled(this.getMountPrefix() + MIN_SIZE, false);

	}

	@Override
	public void panelAction(TaskActionEvent e) {
		log("-> panelAction() eltName is " + e.getElementName() + " and cmd is " + e.getActionCommand());
		// The request carries the event and is posted for every action, including element names
		// that match no branch below.
		PanelTaskletRequest req = new PanelTaskletRequest();
		req.setData("HMC_EVENT_KEY", e);

		String eltName = e.getElementName();

		if (eltName != null) {

			// Cancel is matched by an element name suffix or by the action command, so more than
			// one element can trigger it.
			if (eltName.endsWith("CancelBtn") || e.getActionCommand().equals("CANCEL")) {
				log("  panelAction() Cancel Button");
				req.setCanceled();
			} else if (eltName.endsWith(REFRESH_BUTTON) || e.getActionCommand().equals(REFRESH_BUTTON)) {
				log("  panelAction() refresh Button");
				refreshDevices();
			} else if (eltName.endsWith(OK_BUTTON)) {
				// OK stores the panel's values into the bean before the request is posted.
				userTaskManager.storeAllElements();
			}
		}
		postTaskletRequest(req);
		log("<- panelAction()");
	}

	private void refreshDevices() {
		// write out the data so far
		userTaskManager.storeAllElements();

		// The pool and the filters are taken now, right after the store, so values edited later do
		// not change this query.
		MemoryPoolContainer.Pool pool = m_container.getCurrentMemoryPool();
		
		Thread worker = new DeviceQueryThread(pool, getFilters());
		// As a daemon, the worker does not keep the JVM alive if a query hangs.
		worker.setDaemon(true);
		worker.start();
	}

	/**
	 * Runs the device queries off the panel's event path. It writes its results straight into the
	 * outer bean's lists, data beans and flags.
	 */
	private final class DeviceQueryThread extends Thread {

		final Set<MemoryPoolContainer.PSP> m_psps;
		MemDeviceDataBean m_deviceBean;
		final String[] m_filters;
		MemoryPoolContainer.Pool m_pool;

		protected DeviceQueryThread(final MemoryPoolContainer.Pool pool, final String[] filters) {
			super();
			m_pool = pool;
			// The PSP set is captured once, when the thread is built.
			m_psps = m_pool.getPSPs();
			m_filters = filters;
		}

		@Override
		public void run() {
			log("Running the Device query thread");
			try {

				// Marking the query pending before setTableView hides the tables and shows the
				// wait element while the query runs.
				setPendingCommandStatus(true);
				setTableView();

				// Names that are null or equal to "None" in any case are left out of the list
				// written to the log.
				List<String> pspNames = new ArrayList<String>();
				for (MemoryPoolContainer.PSP psp : m_psps) {
					final String pspName = psp.getName();
					if (pspName != null && !"None".equalsIgnoreCase(pspName)) {
						pspNames.add(psp.getName());
					}

				}
				log("using PSPs: " + pspNames);
				// Choice of queries: with both PSPs, it runs the common query and both non-common
				// queries. With only one PSP, it runs a single query for that side. With neither,
				// the lists keep their previous rows.
				MemoryPoolContainer.PSP primary = m_pool.getPrimaryPSP();
				MemoryPoolContainer.PSP secondary = m_pool.getSecondaryPSP();

				// with both a primary and a secondary VIOS, query the common and the non-common devices
				if (primary != null && secondary != null) {
					// a failing pair of VIOS usually fails all three queries alike, so only the
					// first client error is shown
					PIHscClientException queryError = null;
					// Each query has its own try, so one failure still lets the other two fill
					// their tables. A failed list is replaced with an empty one.
					try {
						commonDeviceList = getCommonDeviceList(primary.getName(), secondary.getName(), m_filters);
					} catch (Throwable t) {
						t.printStackTrace();
						commonDeviceList = new ArrayList<ItemDescriptor[]>(0);
						if (queryError == null && t instanceof PIHscClientException) queryError = (PIHscClientException) t;
					}
					try {
						primaryDeviceList = getPrimaryDeviceList(primary.getName(), secondary.getName(), m_filters);
					} catch (Throwable t) {
						t.printStackTrace();
						primaryDeviceList = new ArrayList<ItemDescriptor[]>(0);
						if (queryError == null && t instanceof PIHscClientException) queryError = (PIHscClientException) t;
					}
					try {
						secondaryDeviceList = getSecondaryDeviceList(primary.getName(), secondary.getName(), m_filters);
					} catch (Throwable t) {
						t.printStackTrace();
						secondaryDeviceList = new ArrayList<ItemDescriptor[]>(0);
						if (queryError == null && t instanceof PIHscClientException) queryError = (PIHscClientException) t;
					}
					if (queryError != null) showErrorMessage(queryError);
				} else if (primary != null) {
					// An error here is not caught locally, so it goes to the outer
					// PIHscClientException handler, which shows it and ends the run.
					primaryDeviceList = getSinglePrimaryDeviceList(m_filters);
				} else if (secondary != null) {
					secondaryDeviceList = getSingleSecondaryDeviceList(m_filters);
				}
				setPendingCommandStatus(false);
				// For example, type All with both sizes 0 gives true, and a minimum size of 2
				// gives false.
				m_allQuery = isAllQuery();

				// These defaults let the getSelected methods call size() even for a side that was
				// not queried.
				if (m_primaryDeviceData == null) m_primaryDeviceData = new MemDeviceDataBean();
				if (m_secondaryDeviceData == null) m_secondaryDeviceData = new MemDeviceDataBean();
				if (m_commonDeviceData == null) m_commonDeviceData = new MemDeviceDataBean();
			} catch (PIHscClientException e) {
				e.printStackTrace();
				log("DeviceQueryThread Exception: " + e.getMessage());
				m_allQuery = false;
				showErrorMessage(e);
				return;
			} catch (Exception e) {
				e.printStackTrace();
				m_allQuery = false;
				return;
			} finally {
				// Runs after success and after either return. It clears the pending flag and
				// rebuilds the view, so tables with rows appear and the wait element is hidden.
				setPendingCommandStatus(false);
				if (m_primaryDeviceData == null) m_primaryDeviceData = new MemDeviceDataBean();
				if (m_secondaryDeviceData == null) m_secondaryDeviceData = new MemDeviceDataBean();
				if (m_commonDeviceData == null) m_commonDeviceData = new MemDeviceDataBean();
				setTableView();
				log("Finished the Device query thread");
			}
		}

		private List<ItemDescriptor[]> getSecondaryDeviceList(String primary, String secondary, String[] filters)
				throws PIHscClientException {
			// This is the same call as getPrimaryDeviceList with the two names swapped. The order
			// of the array is the only difference between them.
			String[] psps = { secondary, primary };
			m_secondaryDeviceData = m_memPoolClient.getNonCommonBlockDeviceInfo(psps, false,
					MemDeviceDataBean.getDefaultKeys(), filters);
			return buildTable(m_secondaryDeviceData, false);
		}

		private List<ItemDescriptor[]> getPrimaryDeviceList(String primary, String secondary, String[] filters)
				throws PIHscClientException {
			String[] psps = { primary, secondary };
			m_primaryDeviceData = m_memPoolClient.getNonCommonBlockDeviceInfo(psps, false,
					MemDeviceDataBean.getDefaultKeys(), filters);
			return buildTable(m_primaryDeviceData, false);
		}

		/**
		 * Reads the PSP from the pool again and queries with a one-name array through
		 * getBlockDeviceInfo rather than the non-common call.
		 */
		private List<ItemDescriptor[]> getSinglePrimaryDeviceList(String[] filters) throws PIHscClientException {
			MemoryPoolContainer.PSP primary = m_pool.getPrimaryPSP();
			String[] psps = { primary.getName() };
			m_primaryDeviceData = m_memPoolClient.getBlockDeviceInfo(psps, false, MemDeviceDataBean.getDefaultKeys(),
					filters);
			return buildTable(m_primaryDeviceData, false);
		}

		private List<ItemDescriptor[]> getSingleSecondaryDeviceList(String[] filters) throws PIHscClientException {
			MemoryPoolContainer.PSP secondary = m_pool.getSecondaryPSP();
			String[] psps = { secondary.getName() };
			m_secondaryDeviceData = m_memPoolClient.getBlockDeviceInfo(psps, false,
					MemDeviceDataBean.getDefaultKeys(), filters);
			return buildTable(m_secondaryDeviceData, false);
		}

		/**
		 * Queries both PSPs together. The result goes into m_commonDeviceData, and the list into
		 * the common table.
		 */
		private List<ItemDescriptor[]> getCommonDeviceList(String primary, String secondary, String[] filters)
				throws PIHscClientException {
			String[] psps = { primary, secondary };
			m_commonDeviceData = m_memPoolClient.getCommonBlockDeviceInfo(psps, false,
					MemDeviceDataBean.getDefaultKeys(), filters);
			return buildTable(m_commonDeviceData, true);
		}

		/**
		 * Builds one row of TABLE_WIDTH cells for each device index, in the bean's order. The size
		 * is read once so that the loop bound and the initial capacity agree.
		 */
		List<ItemDescriptor[]> buildTable(MemDeviceDataBean deviceBean, boolean common) {
			log("-> buildTable devices: " + deviceBean.size());
			List<ItemDescriptor[]> list = new ArrayList<ItemDescriptor[]>(deviceBean.size());
			log("   buildTable filter --- type: " + getType() + " min size: " + getMinSize() + " max size: "
					+ getMaxSize());
			final int size = deviceBean.size();

			for (int i = 0; i < size; i++) {

				log("row " + i);
				Boolean isRedundancyCapable = deviceBean.getRedundancyCapability(i);
				ItemDescriptor[] row = new ItemDescriptor[TABLE_WIDTH];
				String vios0 = deviceBean.getPspName(i);
				// With no PSP name, the VIOS cell stays null and no index is stored, so that row
				// cannot map back to device data later. If a redundant name is present, it is
				// joined with "<BR>", for example "vios1" and "vios2" give "vios1<BR>vios2".
				if (vios0 != null) {
					String vios = vios0;
					String secondaryPspName = deviceBean.getRedundantPspName(i);
					if (secondaryPspName != null) {
						vios = vios + "<BR>" + secondaryPspName;
					}
					row[VIOS_DEVICES_COLUMN] = new ItemDescriptor(vios, vios);

					// store the row's index into the device data with the item
					row[VIOS_DEVICES_COLUMN].setUserObject(new Integer(i));

				}

				String deviceName0 = deviceBean.getDeviceName(i);

				if (deviceName0 != null) {
					String deviceName = deviceName0;

					// The device name cell joins the redundant device name the same way as the
					// VIOS cell.
					String secondaryDeviceName = deviceBean.getRedundantDeviceName(i);
					if (secondaryDeviceName != null) {
						deviceName = deviceName + "<BR>" + secondaryDeviceName;
					}
					row[DEVICE_NAME_COLUMN] = new ItemDescriptor(deviceName, deviceName);
				}

				final UnsignedInt32 size1 = deviceBean.getSize(i);

				// A null size shows as "-". Otherwise the int value is passed to formatDeviceSize
				// for display.
				if (size1 != null) {
					String deviceSize = formatDeviceSize(size1.intValue());
					row[DEVICE_SIZE_COLUMN] = new ItemDescriptor(deviceSize, deviceSize);
				} else {
					row[DEVICE_SIZE_COLUMN] = new ItemDescriptor("-", "-");
				}

				String redundancyCapable = null;
				// Only Boolean.TRUE shows the TRUE label; both false and null show FALSE.
				if (isRedundancyCapable != null) {
					if (isRedundancyCapable.booleanValue()) {
						redundancyCapable = TRUE;

					} else {
						redundancyCapable = FALSE;
					}
				} else {
					redundancyCapable = FALSE;
				}

				row[REDUNDANCY_CAPABLE_COLUMN] = new ItemDescriptor(redundancyCapable, redundancyCapable);

				log("built row " + i);
				list.add(row);
				log("adding row");
			}
			log("<- buildTable devices");
			return list;
		}

	}

	public String getType() {
		return m_type;
	}

	public void setType(String type) {
		m_type = type;
	}

	public int getMinSize() {
		return m_minSize;
	}

	public void setMinSize(int minSize) {
		m_minSize = minSize;
	}

	public int getMaxSize() {
		return m_maxSize;
	}

	public void setMaxSize(int maxSize) {
		m_maxSize = maxSize;
	}

	/**
	 * Stores the selection, then looks up each selected row to log its VIOS name. Every index must
	 * be a valid row of the current primary list, or List.get throws.
	 */
	public void setPrimaryDeviceListSelection(int[] selection) {
		primaryDeviceListSelection = selection;

		for (int x = 0; x < primaryDeviceListSelection.length; x++) {
			log("setDeviceListSelection sel " + x + " - " + primaryDeviceListSelection[x]);

			ItemDescriptor[] primaryDevice = getPrimaryDeviceListRowAt(primaryDeviceListSelection[x]);

			String viosName = primaryDevice[VIOS_DEVICES_COLUMN].getName();
			log("setDeviceListSelection which is " + viosName);
		}
	}

	public int[] getPrimaryDeviceListSelection() {
		return primaryDeviceListSelection;
	}

	public ItemDescriptor[] getPrimaryDeviceListRowAt(int row) {
		return primaryDeviceList.get(row);
	}

	public void setPrimaryDeviceListRowAt(int row, ItemDescriptor[] device) {
		// do nothing, let the panel do the work

	}

	public int getPrimaryDeviceListRowCount() {
		return primaryDeviceList.size();
	}

	public int getPrimaryDeviceListRowStatus() {
		return 3;
	}

	/**
	 * Same as the primary setter, but for the secondary list.
	 */
	public void setSecondaryDeviceListSelection(int[] selection) {
		secondaryDeviceListSelection = selection;

		for (int x = 0; x < secondaryDeviceListSelection.length; x++) {
			log("setDeviceListSelection sel " + x + " - " + secondaryDeviceListSelection[x]);

			ItemDescriptor[] secondaryDevice = getSecondaryDeviceListRowAt(secondaryDeviceListSelection[x]);

			String viosName = secondaryDevice[VIOS_DEVICES_COLUMN].getName();
			log("setDeviceListSelection which is " + viosName);
		}
	}

	public int[] getSecondaryDeviceListSelection() {
		return secondaryDeviceListSelection;
	}

	public ItemDescriptor[] getSecondaryDeviceListRowAt(int row) {
		return secondaryDeviceList.get(row);
	}

	public void setSecondaryDeviceListRowAt(int row, ItemDescriptor[] device) {
		// do nothing, let the panel do the work

	}

	public int getSecondaryDeviceListRowCount() {
		return secondaryDeviceList.size();
	}

	public int getSecondaryDeviceListRowStatus() {
		return 3;
	}

	/**
	 * Same as the primary setter, but for the common list.
	 */
	public void setCommonDeviceListSelection(int[] selection) {
		commonDeviceListSelection = selection;

		for (int x = 0; x < commonDeviceListSelection.length; x++) {
			log("setDeviceListSelection sel " + x + " - " + commonDeviceListSelection[x]);

			ItemDescriptor[] commonDevice = getCommonDeviceListRowAt(commonDeviceListSelection[x]);

			String viosName = commonDevice[VIOS_DEVICES_COLUMN].getName();
			log("setDeviceListSelection which is " + viosName);
		}
	}

	public int[] getCommonDeviceListSelection() {
		return commonDeviceListSelection;
	}

	public ItemDescriptor[] getCommonDeviceListRowAt(int row) {
		return commonDeviceList.get(row);
	}

	public void setCommonDeviceListRowAt(int row, ItemDescriptor[] device) {
		// do nothing, let the panel do the work

	}

	public int getCommonDeviceListRowCount() {
		return commonDeviceList.size();
	}

	public int getCommonDeviceListRowStatus() {
		return 3;
	}

	/**
	 * Get a list of all selected devices
	 */
	public List<MemoryPoolContainer.Device> getSelectedDevices() {
		// Concatenates the primary, secondary and common selections in that order. Each selected
		// row adds exactly one entry.
		List<MemoryPoolContainer.Device> deviceList = new ArrayList<MemoryPoolContainer.Device>();
		deviceList.addAll(getSelectedPrimaryDevices());
		deviceList.addAll(getSelectedSecondaryDevices());
		deviceList.addAll(getSelectedCommonDevices());
		return deviceList;

	}

	/**
	 * Get a list of selected devices from the primary VIOS
	 */
	private List<MemoryPoolContainer.Device> getSelectedPrimaryDevices() {
		log("-> getSelectedDevices");
		String YES = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "YES");
		String NO = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "NO");

		List<MemoryPoolContainer.Device> deviceList = new ArrayList<MemoryPoolContainer.Device>();

		int[] selected = primaryDeviceListSelection;

		// Each selected index is resolved through the current primary list.
		for (int i : selected) {
			ItemDescriptor[] deviceRow = getPrimaryDeviceListRowAt(i);
			String redundancyText;

			Integer index = (Integer) deviceRow[VIOS_DEVICES_COLUMN].getUserObject();

			MemoryPoolContainer.Device device = null;
			// The stored index is compared with the size of the current data bean, because a later
			// query can replace that bean. For example, index 5 with a bean of size 3 goes to the
			// else branch, and the entry added is then null.
			if (index != null && m_primaryDeviceData.size() > index.intValue()) {
				log("   getSelectedDevices getting data from bean");
				// Device is an inner class of the container, so it is created on m_container with
				// the bean and the row's index.
				device = m_container.new Device(m_primaryDeviceData, index);

			} else {
				log("   getSelectedDevices getting data from table");
				redundancyText = deviceRow[REDUNDANCY_CAPABLE_COLUMN].getName().equals(YES) ? YES : NO;
			}
			deviceList.add(device);

		}
		log("<-getSelectedDevices selections: " + deviceList);
		return deviceList;

	}

	/**
	 * Get a list of selected devices from the secondary VIOS
	 */
	private List<MemoryPoolContainer.Device> getSelectedSecondaryDevices() {
		log("-> getSelectedDevices");
		String YES = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "YES");
		String NO = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "NO");

		List<MemoryPoolContainer.Device> deviceList = new ArrayList<MemoryPoolContainer.Device>();

		int[] selected = secondaryDeviceListSelection;

		for (int i : selected) {
			ItemDescriptor[] deviceRow = getSecondaryDeviceListRowAt(i);
			String redundancyText;

			Integer index = (Integer) deviceRow[VIOS_DEVICES_COLUMN].getUserObject();

			MemoryPoolContainer.Device device = null;
			// Uses the same index check as the primary side, but against the secondary data bean.
			if (index != null && m_secondaryDeviceData.size() > index.intValue()) {
				log("   getSelectedDevices getting data from bean");
				device = m_container.new Device(m_secondaryDeviceData, index);

			} else {
				log("   getSelectedDevices getting data from table");
				redundancyText = deviceRow[REDUNDANCY_CAPABLE_COLUMN].getName().equals(YES) ? YES : NO;
			}
			deviceList.add(device);

		}
		log("<-getSelectedDevices selections: " + deviceList);
		return deviceList;

	}

	private List<MemoryPoolContainer.Device> getSelectedCommonDevices() {
		log("-> getSelectedDevices");
		HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "YES");
		HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "NO");

		List<MemoryPoolContainer.Device> deviceList = new ArrayList<MemoryPoolContainer.Device>();

		int[] selected = commonDeviceListSelection;

		for (int i : selected) {
			ItemDescriptor[] deviceRow = getCommonDeviceListRowAt(i);

			Integer index = (Integer) deviceRow[VIOS_DEVICES_COLUMN].getUserObject();

			MemoryPoolContainer.Device device = null;
			// Uses the same index check against the common data bean. When the check fails, the
			// entry added is null.
			if (index != null && m_commonDeviceData.size() > index.intValue()) {
				log("   getSelectedDevices getting data from bean");
				device = m_container.new Device(m_commonDeviceData, index);

			} else {
				log("   getSelectedDevices getting data from table");
			}
			deviceList.add(device);

		}
		log("<-getSelectedDevices selections: " + deviceList);
		return deviceList;

	}

	/**
	 * Builds a new FILTER_ARRAY_SIZE array from the current fields. A null entry leaves that
	 * criterion unset.
	 */
	private String[] getFilters() {
		String[] filters = new String[FILTER_ARRAY_SIZE];

		// A size is sent only when it is nonzero and its checkbox is on, scaled by 1024. For
		// example, a minimum of 2 becomes "2048".
		if (m_minSize != 0 && minSizeCheckbox) {
			filters[MIN_SIZE_INDEX] = String.valueOf(getMinSize() * 1024);
		} else {
			filters[MIN_SIZE_INDEX] = null;
		}

		if (m_maxSize != 0 && maxSizeCheckbox) {
			filters[MAX_SIZE_INDEX] = String.valueOf(getMaxSize() * 1024);
		} else {
			filters[MAX_SIZE_INDEX] = null;
		}

		// no filtering on redundancy capability
		filters[REDUNDANT_INDEX] = null;

		// m_type must be set before this runs. LOGICAL maps to "logical", PHYSICAL maps to "phys",
		// and anything else, including ALL, sets no type filter.
		if (m_type.equals(LOGICAL)) {
			filters[STORAGE_TYPE_INDEX] = "logical";
		} else if (m_type.equals(PHYSICAL)) {
			filters[STORAGE_TYPE_INDEX] = "phys";
		} else {
			filters[STORAGE_TYPE_INDEX] = null;
		}

		return filters;

	}

	/**
	 * Also calls equals on getType(), so a type must be set before this runs.
	 */
	boolean isAllQuery() {
		return (getType().equals(ALL) && getMaxSize() == 0) && getMinSize() == 0;
	}

	void setPendingCommandStatus(boolean status) {
		m_pendingCommand = status;
	}

	/**
	 * Does nothing until a userTaskManager exists. Outside a pending query, tables are only
	 * switched on when they have rows; empty tables are not hidden here.
	 */
	void setTableView() {
		if (userTaskManager != null) {
			log(" -> setTableView pendingCommand: " + m_pendingCommand);
			if (m_pendingCommand) {
				userTaskManager.setShown(this.getMountPrefix() + PRIMARY_DEVICE_LIST_TABLE, false);
				userTaskManager.setShown(this.getMountPrefix() + SECONDARY_DEVICE_LIST_TABLE, false);
				userTaskManager.setShown(this.getMountPrefix() + COMMON_DEVICE_LIST_TABLE, false);
			} else {
				if (primaryDeviceList.size() > 0) {
					userTaskManager.setShown(this.getMountPrefix() + PRIMARY_DEVICE_LIST_TABLE, true);
				}
				if (secondaryDeviceList.size() > 0) {
					userTaskManager.setShown(this.getMountPrefix() + SECONDARY_DEVICE_LIST_TABLE, true);
				}
				if (commonDeviceList.size() > 0) {
					userTaskManager.setShown(this.getMountPrefix() + COMMON_DEVICE_LIST_TABLE, true);
				}
			}

			// The wait element and the Refresh button always take opposite states.
			userTaskManager.setShown(this.getMountPrefix() + PLEASE_WAIT, m_pendingCommand);
			userTaskManager.setEnabled(this.getMountPrefix() + REFRESH_BUTTON, !m_pendingCommand);

			// Refreshes all elements after the visibility changes.
			userTaskManager.refreshAllElements();

		}
	}

	/**
	 * Builds the message from the exception's bundle name, message id and arguments. If the
	 * message box itself fails, the error is only printed and logged.
	 */
	void showErrorMessage(PIHscClientException piException) {
		log("-> showErrorMessage " + piException.getMessage());

		MessageText messageText = CecTaskAssistant.createErrorMessageText(piException.getBundleName(),
				piException.getMsgId(), piException.getArgs());
		LocalizableText errorTitle = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", VRM_POOL_TITLE);

		try {
			CommonMsgApp.showMessageBox(userTaskManager, errorTitle, messageText, MsgType.ERROR_MESSAGE);
		} catch (HException msgException) {
			msgException.printStackTrace();
			log("Exception " + msgException.getMessage());
		}
		log("<- showErrorMessage");

	}

	public boolean getMinSizeCheckbox() {
		return minSizeCheckbox;
	}

	/**
	 * Keeps the min size field's enabled state in step with its checkbox, and skips this when no
	 * userTaskManager is set yet.
	 */
	public void setMinSizeCheckbox(boolean minSizeCheckbox) {
		this.minSizeCheckbox = minSizeCheckbox;
		if (userTaskManager != null) {
			userTaskManager.setEnabled(getMountPrefix() + MIN_SIZE, minSizeCheckbox);
		}
	}

	public boolean getMaxSizeCheckbox() {
		return maxSizeCheckbox;
	}

	/**
	 * Does the same for the max size field.
	 */
	public void setMaxSizeCheckbox(boolean maxSizeCheckbox) {
		this.maxSizeCheckbox = maxSizeCheckbox;
		if (userTaskManager != null) {
			userTaskManager.setEnabled(getMountPrefix() + MAX_SIZE, maxSizeCheckbox);
		}
	}

}
