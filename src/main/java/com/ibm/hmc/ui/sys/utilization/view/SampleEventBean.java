/*
 * Turns one utilization sample (system, physical processor pool, shared processor pools, shared
 * memory pools and partitions) into display strings and ItemDescriptor tables that a panel reads
 * through getters. The constructor loads localized texts and then calls setup(), which resets
 * every label and table and runs the process methods. Each process method reads counters from its
 * event bean, takes differences against the previous-sample counters, and formats the results with
 * truncateDouble and removeDecimalZero. prepare() enables the partition link cells, disables menu
 * items whose data is absent and shows the system panel. panelAction() then switches among five
 * panels and records a clicked partition row as the selection, finding that row through maps
 * filled while the partition tables are built.
 */
package com.ibm.hmc.ui.sys.utilization.view;

import com.ibm.hmc.common.cec.CecStateText;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PILparUtilEventDataBean;
import com.ibm.hsc.client.PIMemoryPoolUtilEventDataBean;
import com.ibm.hsc.client.PIPoolUtilEventDataBean;
import com.ibm.hsc.client.PISppUtilEventDataBean;
import com.ibm.hsc.client.PISysUtilEventDataBean;
import com.ibm.hsc.client.PIUtilEventDataBean;
import com.ibm.hsc.command.PIHMCCommandUtils;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.GeneralUtil;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.sys.OmSysMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.v50.R50ComputerSystem;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;

/**
 * Relies on the superclass for userTaskManager, log, the date-time and MTMS labels and tasklet
 * posting. The process methods are private and only setup() calls them, so every computed value is
 * produced once, from the constructor.
 */
public class SampleEventBean extends UtilizationDetailPanelBean {

	// localized labels here 
	private final String UNAVAILABLE;
	/**
	 * Becomes the sample type label when the system panel is shown.
	 */
	private final String SYSTEM_RESOURCE_LABEL;
	/**
	 * Becomes the sample type label when the partition panel is shown.
	 */
	private final String PARTITION_RESOURCE_LABEL;

	// LPAR bucket
	private ItemDescriptor[][] m_idLparPHYPTimeTable;
	/**
	 * Holds an 8-cell detail row per partition, at the same row index as the time table.
	 */
	private ItemDescriptor[][] m_idLparTable;
	private ColumnDescriptor[] m_cdLparPHYPTimeTableStructure;
	/**
	 * Set to a one-element array holding the row of the partition link last clicked.
	 */
	private int[] m_iLparPHYPTimeTableSelection;

	// Shared Pool bucket
	private ItemDescriptor[][] m_idSPPoolPHYPTimeTable;
	private ColumnDescriptor[] m_cdSPPoolPHYPTimeTableStructure;

	// bucket for System utilization
	private String m_stateLabel;
	private String m_configProcUnitsLabel;
	private String m_configMemoryLabel;
	private String m_currentAvailProcUnitsLabel;
	private String m_currentAvail5250PercentLabel;
	private String m_cur5250CPWPercentLabel;
	private String m_configMemoryMBLabel;
	private String m_systemFirmwareMemoryLabel;
	private String m_CPUCyclesLabel;

	private String m_sampleTypeLabel;
	private String m_PHYPTimeLabel;

	// bucket for Physical Pool Utilization
	private String m_processingUnits;
	private String m_processorUtilization;

	// bucket for Shared Memory Pool Utilization
	private String m_memoryPoolSizeLabel;
	private String m_partitionEntitledMemory;
	private String m_partitionMappedEntitledMemory;
	private String m_partitionPhysicalMemory;
	private String m_systemFirmwarePoolMemory;
	private String m_pageFaults;
	private String m_pageInDelay;
	private String m_pageInDelayPer;
	private String m_memoryOvercommitment;
	private String m_memoryOvercommitmentPer;

	private Map<String,PIUtilEventDataBean> m_sampleDBHash = new HashMap<String,PIUtilEventDataBean>();

	/**
	 * The sample that supplies every event bean. setup() reads it to build the tables and
	 * prepare() reads it to decide which menu items to disable.
	 */
	private final SampleUtilEventDataBean m_sampleEventBean;

	// LPAR Memory Buckets
	private ItemDescriptor[][] m_LPARMemoryTable;
	/**
	 * Holds an 11-cell memory detail row per partition, at the same row index as the summary
	 * table.
	 */
	private ItemDescriptor[][] m_LPARDetailMemoryTable;
	private int[] m_LPARMemoryTableSelection;

	// Shared Memory Buckets
	private ItemDescriptor[][] m_sharedMemoryTable;
	private int[] m_sharedMemoryTableSelection;

	/**
	 * Column holding the name link in each time-table row. prepare() enables the element named by
	 * that cell.
	 */
	private static final int LPAR_NAMEID_INDEX = 0;
	/**
	 * Column holding the name link in each memory summary row.
	 */
	private static final int LPAR_MEM_NAMEID_INDEX = 0;

	/**
	 * Maps "LPARName" plus the partition's "name(id)" text to its row index. panelAction and
	 * getLPARItemDescriptor use it for lookups.
	 */
	private HashMap m_LPARLinkRowMap;
	/**
	 * Maps "LPARMemName" plus "name(id)" to the same row index, for memory lookups.
	 */
	private HashMap m_LPARMemLinkRowMap;
	/**
	 * Matched by endsWith against the action command. It also serves as the tasklet data key for
	 * the clicked element name.
	 */
	private static final String LINK = "PartitionClmLink";
	private static final String LINK_MEM = "PartitionMemClmLink";
	/**
	 * Date and time of the system sample, separated by a space. It ends every panel caption.
	 */
	private String timeStr = "";

	private static final String VIEW_EVENTS_PANEL_NAME = "ViewEventsPanel";
	private String SYSTEM_UTILIZATION;
	private String PARTITION_UTILIZATION;
	private String PHYSICAL_PROC_POOL_UTILIZATION;
	private String SHARED_PROC_POOL_UTILIZATION;
	private String MEMORY_POOL_UTILIZATION;

	/**
	 * Localized texts used as cell values. DEDICATED also drives branching, because
	 * processLPARSampleEvent compares the memory mode text with it ignoring case.
	 */
	public String CAPPED;
	public String UNCAPPED;
	public String NEVER;
	public String WHEN_INACTIVE;
	public String WHEN_ACTIVE;
	public String ALWAYS;
	public String SHARED;
	public String DEDICATED;

	/**
	 * Menu element names are this prefix plus the item name. panelAction matches action commands
	 * against them by suffix.
	 */
	private static final String MENU = "ViewMenu.";
	private static final String SYSTEM_MENU_ITEM = MENU + "SystemMenuItem";
	private static final String LPAR_MENU_ITEM = MENU + "LPARMenuItem";
	private static final String POOL_MENU_ITEM = MENU + "Item4";
	private static final String SHARED_PROC_POOL_MENU_ITEM = MENU
			+ "SharedPoolItem";
	private static final String SHARED_MEMORY_POOL_MENU_ITEM = MENU
			+ "SharedMemoryPoolItem";

	/**
	 * Panel names passed to setVisiblePanel. Exactly one of these panels is shown at a time.
	 */
	private static final String SYSTEM_PANEL = "SystemEventPanel";
	private static final String LPAR_PANEL = "ViewLPARPanel";
	private static final String POOL_PANEL = "ViewPoolPanel";
	private static final String SHARED_PROC_POOL_PANEL = "ViewSharedPoolPanel";
	private static final String SHARED_MEMORY_POOL_PANEL = "ViewMemoryPoolPanel";

	/**
	 * Requires sampleEventData to have a non-null system event, because its long time builds
	 * timeStr here and processSystemSampleEvent reads it again.
	 */
	public SampleEventBean(SampleUtilEventDataBean sampleEventData,
			String cecName) {
		m_sampleEventBean = sampleEventData;
		m_LPARLinkRowMap = new HashMap();
		m_LPARMemLinkRowMap = new HashMap();
		// The system name is stored as the superclass MTMS label.
		setCecName(cecName);
		timeStr = (GeneralUtil.getDateStr(sampleEventData.getSystemEvent()
				.getLongTime())
				+ " " + (GeneralUtil.getTimeStr(sampleEventData.getSystemEvent()
				.getLongTime())));

		// The pool bean is only logged here. setup() reads it again from sampleEventData.
		PIPoolUtilEventDataBean poolBean = sampleEventData.getPoolEvent();
		log("SampleEventBean constructor: poolBean " + poolBean);

		UNAVAILABLE = HSCResourceBundleUtil.getMessage("CECBundle",
				"UNAVAILABLE");
		SYSTEM_RESOURCE_LABEL = HSCResourceBundleUtil.getMessage("CECBundle",
				"SYSTEM_RESOURCE_LABEL");
		PARTITION_RESOURCE_LABEL = HSCResourceBundleUtil.getMessage(
				"CECBundle", "PARTITION_RESOURCE_LABEL");
		SYSTEM_UTILIZATION = HSCResourceBundleUtil.getMessage("CECBundle",
				"SYSTEM_UTILIZATION");
		PARTITION_UTILIZATION = HSCResourceBundleUtil.getMessage("CECBundle",
				"PARTITION_UTILIZATION");
		PHYSICAL_PROC_POOL_UTILIZATION = HSCResourceBundleUtil.getMessage(
				"CECBundle", "PHYSICAL_PROC_POOL_UTILIZATION");
		SHARED_PROC_POOL_UTILIZATION = HSCResourceBundleUtil.getMessage(
				"CECBundle", "SHARED_PROC_POOL_UTILIZATION");
		MEMORY_POOL_UTILIZATION = HSCResourceBundleUtil.getMessage("CECBundle",
				"MEMORY_POOL_UTILIZATION");
		CAPPED = HSCResourceBundleUtil.getMessage("CECBundle", "CAPPED");
		UNCAPPED = HSCResourceBundleUtil.getMessage("CECBundle", "UNCAPPED");
		NEVER = HSCResourceBundleUtil.getMessage("CECBundle", "NEVER");
		WHEN_INACTIVE = HSCResourceBundleUtil.getMessage("CECBundle",
				"WHEN_INACTIVE");
		WHEN_ACTIVE = HSCResourceBundleUtil.getMessage("CECBundle",
				"WHEN_ACTIVE");
		ALWAYS = HSCResourceBundleUtil.getMessage("CECBundle", "ALWAYS");
		SHARED = HSCResourceBundleUtil.getMessage("CECBundle", "SHARED");
		DEDICATED = HSCResourceBundleUtil.getMessage("CECBundle", "DEDICATED");
		// Runs last because the process methods emit and compare against the localized fields
		// assigned above.
		setup();
	}

	@Override
	public void prepare() {
		ItemDescriptor id;
		ItemDescriptor[] idrow = null;
		// setting all the LPAR items as enabled
		if (m_idLparPHYPTimeTable != null && m_idLparPHYPTimeTable.length > 0) {
			int nLparUtilityRows = m_idLparPHYPTimeTable.length;
			for (int nIndex = 0; nIndex < nLparUtilityRows; ++nIndex) {
				idrow = getLparPHYPTimeTableRowAt(nIndex);
				id = idrow[LPAR_NAMEID_INDEX];
				userTaskManager.setEnabled(getMountPrefix() + id.getName(),
						true);
			}
		}

		// setting all the LPAR Memory items as enabled
		if (m_LPARMemoryTable != null && m_LPARMemoryTable.length > 0) {
			int nLparMemoryRows = m_LPARMemoryTable.length;
			for (int nIndex = 0; nIndex < nLparMemoryRows; ++nIndex) {
				idrow = getLPARMemoryTableRowAt(nIndex);
				id = idrow[LPAR_MEM_NAMEID_INDEX];
				userTaskManager.setEnabled(getMountPrefix() + id.getName(),
						true);
			}
		}
		// The caption joins the system utilization label, the sample time and the system name.
		// showSystemPanel at the end of this method sets the caption again without the system
		// name.
		userTaskManager.setCaptionText(
				VIEW_EVENTS_PANEL_NAME,
				(SYSTEM_UTILIZATION + " @ " + timeStr + this
						.getCecName()));

		// Disable menu items if there is no system data
		if (null == m_sampleEventBean.getSystemEvent()) {
			userTaskManager.setEnabled(SYSTEM_MENU_ITEM, false);
		}
		// Disable menu items if there is no pool data
		if (null == m_sampleEventBean.getPoolEvent()) {
			userTaskManager.setEnabled(POOL_MENU_ITEM, false);
		}

		// Disable menu items if there is no Shared pool data
		if (null == m_sampleEventBean.getSppPoolEvent()
				|| m_sampleEventBean.getSppPoolEvent().size() == 0) {
			userTaskManager.setEnabled(SHARED_PROC_POOL_MENU_ITEM, false);
		}

		// Disable menu items if there is no LPAR data
		if (null == m_sampleEventBean.getLparEvents()
				|| m_sampleEventBean.getLparEvents().size() == 0) {
			userTaskManager.setEnabled(LPAR_MENU_ITEM, false);
		}

		// Disable menu items if there is no Shared memory pool data
		if (null == m_sampleEventBean.getMemPoolEvent()
				|| m_sampleEventBean.getMemPoolEvent().size() == 0) {
			userTaskManager.setEnabled(SHARED_MEMORY_POOL_MENU_ITEM, false);
		}

		// Pushes the enabled states to the panel. showSystemPanel then shows only the system panel
		// and refreshes again.
		userTaskManager.refreshAllElements();
		showSystemPanel();
	}

	/**
	 * Handles every action, whatever its kind, by posting a tasklet request that carries the event
	 * and this bean. The request is posted even when getUserTaskManager() returns null; in that
	 * case only the event and bean are attached.
	 */
	@Override
	public void panelAction(TaskActionEvent event) {
		log(" panelAction() eltName is " + event.getElementName() + " and cmd is "
				+ event.getActionCommand());
		PanelTaskletRequest tr = new PanelTaskletRequest();
		String eltName = event.getElementName();
		if (getUserTaskManager() != null) {

			// eltName must be a key put into m_LPARLinkRowMap, that is "LPARName" plus "name(id)".
			// For any other name, get returns null and unboxing throws NullPointerException. The
			// one-element selection tells readers of getLparPHYPTimeTableSelection which row was
			// clicked.
			if (event.getActionCommand().endsWith(LINK)) {
				tr.setData(LINK, eltName);
				int row = ((Integer) m_LPARLinkRowMap.get(eltName))
						.intValue();
				int[] selectedRows = new int[1];
				selectedRows[0] = row;
				setLparPHYPTimeTableSelection(selectedRows);
			}

			// This chain is separate from the check above, so a partition link command also passes
			// through it. No single command ends with both link suffixes, so at most one link
			// branch runs. The same key rule applies here with m_LPARMemLinkRowMap.
			if (event.getActionCommand().endsWith(LINK_MEM)) {
				tr.setData(LINK_MEM, eltName);
				int row = ((Integer) m_LPARMemLinkRowMap.get(eltName))
						.intValue();
				int[] LPARselectedRows = new int[1];
				LPARselectedRows[0] = row;
				setLPARMemoryTableSelection(LPARselectedRows);
			} else if (event.getActionCommand().endsWith(SYSTEM_MENU_ITEM)) {
				log("panelAction() System menu");
				showSystemPanel();
			} else if (event.getActionCommand().endsWith(LPAR_MENU_ITEM)) {
				log("panelAction() LPAR menu");
				showLPARPanel();
			} else if (event.getActionCommand().endsWith(POOL_MENU_ITEM)) {
				log("panelAction() Pool menu");
				showPoolPanel();
			} else if (event.getActionCommand()
					.endsWith(SHARED_PROC_POOL_MENU_ITEM)) {
				log("panelAction() Pool menu");
				showSharedPoolPanel();
			} else if (event.getActionCommand()
					.endsWith(SHARED_MEMORY_POOL_MENU_ITEM)) {
				log("panelAction() Pool menu");
				showSharedMemoryPoolPanel();
			}
		}
		// The bean travels with the request so the receiver can read the selection that was just
		// set.
		tr.setData("HMCTaskletData_Event", event);
		tr.setData("HMCTaskletData_Bean", this);
		postTaskletRequest(tr);
	}

	/**
	 * Stores the array as given. panelAction passes a new one-element array on each memory link
	 * click.
	 */
	public void setLPARMemoryTableSelection(int[] selectedRows)
			throws IllegalUserDataException {
		m_LPARMemoryTableSelection = selectedRows;
	}

	public int[] getLPARMemoryTableSelection() {
		return (m_LPARMemoryTableSelection);
	}

	/**
	 * Replaces a whole row. row must lie between 0 and the row count minus 1, or the array access
	 * throws.
	 */
	public void setLPARMemoryTableRowAt(int row, ItemDescriptor[] idrow)
			throws IllegalUserDataException {
		m_LPARMemoryTable[row] = idrow;
	}

	public ItemDescriptor[] getLPARMemoryTableRowAt(int row) {
		return (m_LPARMemoryTable[row]);
	}

	public int getLPARMemoryTableRowCount() {
		return (m_LPARMemoryTable.length);
	}

	public int getLPARMemoryTableRowStatus() {
		return 3;
	}

	/**
	 * Stores the array as given. panelAction passes a new one-element array on each partition link
	 * click.
	 */
	public void setLparPHYPTimeTableSelection(int[] selectedRows)
			throws IllegalUserDataException {
		m_iLparPHYPTimeTableSelection = selectedRows;
	}

	public int[] getLparPHYPTimeTableSelection() {
		return (m_iLparPHYPTimeTableSelection);
	}

	/**
	 * Replaces a whole row. row must lie within the table, or the array access throws.
	 */
	public void setLparPHYPTimeTableRowAt(int row, ItemDescriptor[] idrow)
			throws IllegalUserDataException {
		m_idLparPHYPTimeTable[row] = idrow;
	}

	public ItemDescriptor[] getLparPHYPTimeTableRowAt(int row) {
		return (m_idLparPHYPTimeTable[row]);
	}

	public int getLparPHYPTimeTableRowCount() {
		return (m_idLparPHYPTimeTable.length);
	}

	public int getLparPHYPTimeTableRowStatus() {
		return 3;
	}

	public ColumnDescriptor[] getLparPHYPTimeTableRowStructure() {
		return m_cdLparPHYPTimeTableStructure;
	}

	/**
	 * Replaces a whole pool row. row must lie within the table, or the array access throws.
	 */
	public void setSPPoolPHYPTimeTableRowAt(int row, ItemDescriptor[] idrow)
			throws IllegalUserDataException {
		m_idSPPoolPHYPTimeTable[row] = idrow;
	}

	public ItemDescriptor[] getSPPoolPHYPTimeTableRowAt(int row) {
		return (m_idSPPoolPHYPTimeTable[row]);
	}

	/**
	 * Returns 0 when the sample holds no shared processor pools.
	 */
	public int getSPPoolPHYPTimeTableRowCount() {
		return (m_idSPPoolPHYPTimeTable.length);
	}

	public int getSPPoolPHYPTimeTableRowStatus() {
		return 3;
	}

	public ColumnDescriptor[] getSPPoolPHYPTimeTableRowStructure() {
		return m_cdSPPoolPHYPTimeTableStructure;
	}

	/**
	 * getCecName returns whatever this stores as the MTMS label.
	 */
	public void setCecName(String cec) {
		setMTMSLabel(cec);
	}

	public String getCecName() {
		return getMTMSLabel();
	}

	// System Utilization getter and setters
	public String getStateLabel() {
		return m_stateLabel;
	}

	/**
	 * Returns the superclass date-time label, which processSystemSampleEvent sets from the system
	 * event's time string.
	 */
	public String getHMCTimeLabel() {
		return getDateTimeLabel();
	}

	public String getConfigProcUnitsLabel() {
		return m_configProcUnitsLabel;
	}

	public String getConfigMemoryLabel() {
		return m_configMemoryLabel;
	}

	public String getCurrentAvailProcUnitsLabel() {
		return m_currentAvailProcUnitsLabel;
	}

	public String getCurrentAvail5250PercentLabel() {
		return m_currentAvail5250PercentLabel;
	}

	public String getCur5250CPWPercentLabel() {
		return m_cur5250CPWPercentLabel;
	}

	public String getConfigMemoryMBLabel() {
		return m_configMemoryMBLabel;
	}

	public String getSystemFirmwareMemoryLabel() {
		return m_systemFirmwareMemoryLabel;
	}

	public String getCPUCyclesLabel() {
		return m_CPUCyclesLabel;
	}

	public String getSampleTypeLabel() {
		return m_sampleTypeLabel;
	}

	public String getPHYPTimeLabel() {
		return m_PHYPTimeLabel;
	}

	public String getProcessingUnits() {
		return m_processingUnits;
	}

	public String getProcessorUtilization() {
		return m_processorUtilization;
	}

	public String getMemoryPoolSizeLabel() {
		return m_memoryPoolSizeLabel;
	}

	public String getPartitionEntitledMemory() {
		return m_partitionEntitledMemory;
	}

	public String getPartitionMappedEntitledMemory() {
		return m_partitionMappedEntitledMemory;
	}

	public String getPartitionPhysicalMemory() {
		return m_partitionPhysicalMemory;
	}

	public String getSystemFirmwarePoolMemory() {
		return m_systemFirmwarePoolMemory;
	}

	public String getPageFaults() {
		return m_pageFaults;
	}

	public String getPageInDelay() {
		return m_pageInDelay;
	}

	public String getPageInDelayPer() {
		return m_pageInDelayPer;
	}

	public String getMemoryOvercommitment() {
		return m_memoryOvercommitment;
	}

	public String getMemoryOvercommitmentPer() {
		return m_memoryOvercommitmentPer;
	}

	public void setStateLabel(String stateLabel) {

		m_stateLabel = stateLabel;
	}

	public void setHMCTimeLabel(String hmcDateTimeLabel) {
		setDateTimeLabel(hmcDateTimeLabel);
	}

	public void setConfigProcUnitsLabel(String configProcUnitsLabel) {
		m_configProcUnitsLabel = configProcUnitsLabel;
	}

	public void setConfigMemoryLabel(String configMemoryLabel) {
		m_configMemoryLabel = configMemoryLabel;
	}

	public void setCurrentAvailProcUnitsLabel(String currentAvailProcUnitsLabel) {
		m_currentAvailProcUnitsLabel = currentAvailProcUnitsLabel;
	}

	public void setCurrentAvail5250PercentLabel(
			String currentAvail5250PercentLabel) {
		m_currentAvail5250PercentLabel = currentAvail5250PercentLabel;
	}

	public void setCur5250CPWPercentLabel(String cur5250CPWPercentLabel) {
		m_cur5250CPWPercentLabel = cur5250CPWPercentLabel;
	}

	public void setConfigMemoryMBLabel(String configMemoryMBLabel) {
		m_configMemoryMBLabel = configMemoryMBLabel;
	}

	public void setSystemFirmwareMemoryLabel(String systemFirmwareMemoryLabel) {
		m_systemFirmwareMemoryLabel = systemFirmwareMemoryLabel;
	}

	public void setCPUCyclesLabel(String cpuCyclesLabel) {
		m_CPUCyclesLabel = cpuCyclesLabel;
	}

	public void setSampleTypeLabel(String sampleTypeLabel) {
		m_sampleTypeLabel = sampleTypeLabel;
	}

	public void setPHYPTimeLabel(String phypTimeLabel) {
		m_PHYPTimeLabel = phypTimeLabel;
	}

	public void setProcessingUnits(String processingUnits) {
		m_processingUnits = processingUnits;
	}

	public void setProcessorUtilization(String processorUtilization) {
		m_processorUtilization = processorUtilization;
	}

	public void setMemoryPoolSizeLabel(String memoryPoolSizeLabel) {
		m_memoryPoolSizeLabel = memoryPoolSizeLabel;
	}

	public void setPartitionEntitledMemory(String partitionEntitledMemory) {
		m_partitionEntitledMemory = partitionEntitledMemory;
	}

	public void setPartitionMappedEntitledMemory(
			String partitionMappedEntitledMemory) {
		m_partitionMappedEntitledMemory = partitionMappedEntitledMemory;
	}

	public void setPartitionPhysicalMemory(String partitionPhysicalMemory) {
		m_partitionPhysicalMemory = partitionPhysicalMemory;
	}

	public void setSystemFirmwarePoolMemory(String systemFirmwarePoolMemory) {
		m_systemFirmwarePoolMemory = systemFirmwarePoolMemory;
	}

	public void setPageFaults(String pageFaults) {
		m_pageFaults = pageFaults;
	}

	public void setPageInDelay(String pageInDelay) {
		m_pageInDelay = pageInDelay;
	}

	public void setPageInDelayPer(String pageInDelayPer) {
		m_pageInDelayPer = pageInDelayPer;
	}

	public void setMemoryOvercommitment(String memoryOvercommitment) {
		m_memoryOvercommitment = memoryOvercommitment;
	}

	public void setMemoryOvercommitmentPer(String memoryOvercommitmentPer) {
		m_memoryOvercommitmentPer = memoryOvercommitmentPer;
	}

	/**
	 * Shows the panel whose name matches and hides the other four. A name matching none of them
	 * hides all five.
	 */
	private void setVisiblePanel(String panelName) {
		userTaskManager.setShown(SYSTEM_PANEL,
				SYSTEM_PANEL.equals(panelName));
		userTaskManager.setShown(LPAR_PANEL,
				LPAR_PANEL.equals(panelName));
		userTaskManager.setShown(POOL_PANEL,
				POOL_PANEL.equals(panelName));
		userTaskManager.setShown(SHARED_PROC_POOL_PANEL,
				SHARED_PROC_POOL_PANEL.equals(panelName));
		userTaskManager.setShown(SHARED_MEMORY_POOL_PANEL,
				SHARED_MEMORY_POOL_PANEL.equals(panelName));
	}

	// Shows the System panel
	private void showSystemPanel() {
		// Switches the sample type label, which the shared elements read, to the system text.
		setVisiblePanel(SYSTEM_PANEL);
		setSampleTypeLabel(SYSTEM_RESOURCE_LABEL);
		userTaskManager.setCaptionText(VIEW_EVENTS_PANEL_NAME,
				(SYSTEM_UTILIZATION + " @ " + timeStr));
		userTaskManager.refreshAllElements();
	}

	// Shows the LPAR panel with its memory tab group
	private void showLPARPanel() {
		setVisiblePanel(LPAR_PANEL);
		// Switches the sample type label to the partition text.
		setSampleTypeLabel(PARTITION_RESOURCE_LABEL);
		userTaskManager.setCaptionText(VIEW_EVENTS_PANEL_NAME,
				(PARTITION_UTILIZATION + " @ " + timeStr));

		// Each time the partition panel is shown, the memory tab group is shown and the other tab
		// group is hidden.
		userTaskManager.setShown("LparMemTabGroup", true);
		userTaskManager.setShown("LparTabGroup", false);
		userTaskManager.refreshAllElements();
	}

	// Shows the Physical Pool panel
	private void showPoolPanel() {
		// The sample type label is left as the previous panel set it.
		setVisiblePanel(POOL_PANEL);
		userTaskManager.setCaptionText(VIEW_EVENTS_PANEL_NAME,
				(PHYSICAL_PROC_POOL_UTILIZATION + " @ " + timeStr));
		userTaskManager.refreshAllElements();
	}

	// Shows the Shared Processor Pool panel
	private void showSharedPoolPanel() {
		setVisiblePanel(SHARED_PROC_POOL_PANEL);
		userTaskManager.setCaptionText(VIEW_EVENTS_PANEL_NAME,
				(SHARED_PROC_POOL_UTILIZATION + " @ " + timeStr));
		userTaskManager.refreshAllElements();
	}

	// Shows the Shared Memory Pool panel
	private void showSharedMemoryPoolPanel() {
		setVisiblePanel(SHARED_MEMORY_POOL_PANEL);
		userTaskManager.setCaptionText(VIEW_EVENTS_PANEL_NAME,
				(MEMORY_POOL_UTILIZATION + " @ " + timeStr));
		userTaskManager.refreshAllElements();
	}

	// initializes the table and calls the data setup methods
	private void setup() {
		
		// Starts every table as a zero-length array so getters return an array, not null, before
		// processing. A process method that runs replaces the matching array.
		m_idLparPHYPTimeTable = new ItemDescriptor[0][0];
		m_cdLparPHYPTimeTableStructure = new ColumnDescriptor[0];
		m_iLparPHYPTimeTableSelection = new int[0];
		m_idLparTable = new ItemDescriptor[0][0];
		m_idSPPoolPHYPTimeTable = new ItemDescriptor[0][0];
		m_cdSPPoolPHYPTimeTableStructure = new ColumnDescriptor[0];

		m_LPARMemoryTable = new ItemDescriptor[0][0];
		m_LPARDetailMemoryTable = new ItemDescriptor[0][0];
		m_LPARMemoryTableSelection = new int[0];

		// System Utilization data initial setup before calling the setup method
		m_stateLabel = "";
		m_configProcUnitsLabel = "";
		m_configMemoryLabel = "";
		m_currentAvailProcUnitsLabel = "";
		m_currentAvail5250PercentLabel = "";
		m_cur5250CPWPercentLabel = "";
		m_configMemoryMBLabel = "";
		m_systemFirmwareMemoryLabel = "";
		m_CPUCyclesLabel = "";

		m_sampleTypeLabel = "";
		m_PHYPTimeLabel = "";

		// Pool Utilization data initial setup before calling the setup method
		m_processingUnits = "";
		m_processorUtilization = "";

		m_memoryPoolSizeLabel  = "";
		m_partitionEntitledMemory  = "";
		m_partitionMappedEntitledMemory = "";
		m_partitionPhysicalMemory = "";
		m_systemFirmwarePoolMemory = "";
		m_pageFaults  = ""; 
		m_pageInDelay = "";        
		m_pageInDelayPer = "";
		m_memoryOvercommitment = "";
		m_memoryOvercommitmentPer = "";

		// Runs the system event first and the partitions last. getSppPoolEvent and getLparEvents
		// must be non-null here, because their process methods call size() on them directly. A
		// null memory pool map is tolerated.
		processSystemSampleEvent(m_sampleEventBean.getSystemEvent());
		// Without pool data, the processing units and processor utilization labels stay "".
		if (null != m_sampleEventBean.getPoolEvent()) {
			processPoolSampleEvent(m_sampleEventBean.getPoolEvent());
		}
		processSharedPoolSampleEvent(m_sampleEventBean.getSppPoolEvent());
		processSharedMemoryPoolSampleEvent(m_sampleEventBean
				.getMemPoolEvent());
		processLPARSampleEvent(m_sampleEventBean.getLparEvents());

	}

	/**
	 * Processes and sets the System Sampled data for PI Util Sample(System)
	 * Data
	 */
	private void processSystemSampleEvent(PISysUtilEventDataBean systemDB) {
		log("processSystemSampleEvent()");
		// The state number must be present; CecStateText maps it to display text.
		String curState = CecStateText.getStateValue(systemDB.getState().intValue());
		String curDate = systemDB.getTime();
		// Passes the configured units through PIHMCCommandUtils.convertIntToFloatString and then
		// strips a trailing ".0" or ".00".
		String configProcUnitsStr = removeDecimalZero(PIHMCCommandUtils
				.convertIntToFloatString(systemDB.getCfgProcUnits()));

		UnsignedInt32 configMem = systemDB.getCfgMem();
		String configMemStr = "";
		// Absent memory leaves "". Otherwise the value is divided by 1024 and shown with up to two
		// decimals, so 3072 gives "3" and 1000 gives "0.98".
		if (configMem != null) {

			configMemStr = truncateDouble((configMem.longValue() / 1024.00), 2);
		}

		String currAvailProcUnitsStr = removeDecimalZero(PIHMCCommandUtils
				.convertIntToFloatString(systemDB.getCurrAvailProcUnits()));

		String currentAvail5250PercentStrPer = "";
		UnsignedInt16 currentAvail5250 = systemDB.getCurrAvail5250CPW();
		// The 5250 value is divided by 100, so 2550 gives "25.5" and 2500 gives "25.0", which
		// becomes "25". Absent data leaves "".
		if (currentAvail5250 != null) {
			int currentAvailCPWPercent = currentAvail5250.intValue();

			currentAvail5250PercentStrPer = removeDecimalZero((currentAvailCPWPercent / 100.0) + "");

		}

		// The CPW label reuses the available 5250 string, so both labels show the same text.
		String cur5250CPWPercentStr = currentAvail5250PercentStrPer;

		String currentAvailMemStr = "";
		UnsignedInt32 currentAvailMem = systemDB.getCurrAvailMem();
		if (currentAvailMem != null) {
			currentAvailMemStr = truncateDouble((currentAvailMem.longValue() / 1024.00), 2);
		}

		String systemFirmwareMemStr = "";
		UnsignedInt32 systemFirmwareMem = systemDB.getPhypMem();
		if (systemFirmwareMem != null) {
			systemFirmwareMemStr = truncateDouble((systemFirmwareMem.longValue() / 1024.00), 2);
		}

		String cycPerSec = "";
		UnsignedInt64 cyclesPerSecond = systemDB.getCyclesPerSecond();
		if (cyclesPerSecond != null) {
			// The cycle count's string form has a trailing ".0" or ".00" stripped, if present.
			cycPerSec = removeDecimalZero((cyclesPerSecond).toString());
		}

		String currPhypTime = systemDB.getSysTime();

		setStateLabel(curState);
		setDateTimeLabel(curDate);
		setConfigProcUnitsLabel(configProcUnitsStr);
		setConfigMemoryLabel(configMemStr);
		setCurrentAvailProcUnitsLabel(currAvailProcUnitsStr);
		setCurrentAvail5250PercentLabel(currentAvail5250PercentStrPer);
		setCur5250CPWPercentLabel(cur5250CPWPercentStr);
		setConfigMemoryMBLabel(currentAvailMemStr);
		setSystemFirmwareMemoryLabel(systemFirmwareMemStr);
		setCPUCyclesLabel(cycPerSec);
		setPHYPTimeLabel(currPhypTime);

	}
	
	/**
	 * Processes the LPAR Sample Event
	 * 
	 * @param dbList
	 */
	private void processLPARSampleEvent(
			List<PILparUtilEventDataBean> dbList) {
		// Builds all four partition tables in one pass over the list.
		log("processLPARSampleEvent()");
		// obj starts at the last row and drops by one per partition, so rows fill backwards: three
		// partitions land in rows 2, 1 and 0. An empty list yields zero-row tables and skips the
		// loop.
		int obj = dbList.size() - 1;
		m_idLparPHYPTimeTable = new ItemDescriptor[dbList.size()][15];
		m_idLparTable = new ItemDescriptor[dbList.size()][8];
		m_LPARMemoryTable = new ItemDescriptor[dbList.size()][4];
		m_LPARDetailMemoryTable = new ItemDescriptor[dbList.size()][11];
		ItemDescriptor id = null;
		// Column cursors for the detail, memory detail and memory summary rows. Each is reset to 0
		// at the end of every iteration.
		int j = 0;
		int detailCol = 0;
		int k = 0;
		// Divisor applied to every partition memory value.
		long length = 1024;
		for (Iterator<PILparUtilEventDataBean> listItr = dbList.iterator(); listItr.hasNext();) {
			ItemDescriptor[] idrow = new ItemDescriptor[4];
			PILparUtilEventDataBean lparDB = listItr.next();

			String lparIdStr = lparDB.getLparID().toString();
			String lparNameStr = lparDB.getLparName();
			int lparCurrProcMode = lparDB.getCurrProcMode().intValue();
			String currProcModeName = "";

			// processor mode 255 is dedicated, everything else is shared
			if (lparCurrProcMode != 255) {
				currProcModeName = SHARED;
			} else {
				currProcModeName = DEDICATED;
			}

			String currProcUnitsValue = lparDB.getCurrProcUnits().toString();
			lparDB.getCurrProcs().toString();

			// Dedicated partitions show the raw units string. Shared partitions show the converted
			// value with a trailing ".0" or ".00" stripped.
			if (lparCurrProcMode != 255) {
				currProcUnitsValue = removeDecimalZero((PIHMCCommandUtils
						.convertIntToFloatString(lparDB.getCurrProcUnits())));
			}

			// The display name is "name(id)", for example "web(3)". Every item name is a column
			// prefix plus this text, so a repeated name(id) makes the later partition overwrite
			// the earlier map entries.
			String lparName = lparNameStr + "(" + lparIdStr + ")";
			id = new ItemDescriptor("LPARName" + lparName, lparName);

			idrow[LPAR_NAMEID_INDEX] = id;
			// The name cell carries the partition bean as its user object.
			id.setUserObject(lparDB);
			// Both maps point at the same row, because all four tables share row indices.
			m_LPARLinkRowMap.put(("LPARName" + lparName), new Integer(obj));
			m_LPARMemLinkRowMap.put(("LPARMemName" + lparName), new Integer(obj));

			id = new ItemDescriptor("CURPROCMODE" + lparName, currProcModeName);
			idrow[1] = id;
			id = new ItemDescriptor("CURPROCUNITS" + lparName, currProcUnitsValue);
			idrow[2] = id;
			// getLparTotalUtil returns UNAVAILABLE or a number with up to two decimals.
			String totalUtilStr = getLparTotalUtil(lparDB);
			if (!UNAVAILABLE.equals(totalUtilStr)) {
				totalUtilStr = removeDecimalZero(totalUtilStr);
			}
			String totalUtilPerStr = removeDecimalZero(getLparUtilPercent(lparDB));
			// A shared partition with a total shows, for example, "0.5(75.00%)". A shared
			// partition without one shows UNAVAILABLE alone, and a dedicated partition always
			// shows UNAVAILABLE.
			id = new ItemDescriptor("TOTALUTILIZATION" + lparName,  totalUtilStr + "(" + totalUtilPerStr + ")");
			if(lparCurrProcMode != 255){
				if(UNAVAILABLE.equals(totalUtilStr)){
					id = new ItemDescriptor("TOTALUTILIZATION" +lparName, UNAVAILABLE);
				}
			}else{
				id = new ItemDescriptor("TOTALUTILIZATION" + lparName, UNAVAILABLE);
			}
			idrow[3] = id;
			m_idLparPHYPTimeTable[obj] = idrow;
			
			// The detail row's 8 cells in order: name, mode, units, virtual processors, sharing
			// mode, uncapped weight, 5250 CPW and pool id.
			m_idLparTable[obj][j++] = new ItemDescriptor("LPARID" + lparName, lparName);
			
			
			m_idLparTable[obj][j++] = new ItemDescriptor("CURPROCMODE" + lparName, currProcModeName);
			m_idLparTable[obj][j++] = new ItemDescriptor("CURPROCUNITS" + lparName, currProcUnitsValue);
			
			String virtualProcStr =  removeDecimalZero(lparDB.getCurrProcs().toString());
			m_idLparTable[obj][j++] = new ItemDescriptor("VIRTUALPROC" + lparName, virtualProcStr);
			
			// Maps the sharing-mode keyword to its localized text. A keyword not listed passes
			// through unchanged.
			String sharingMode = PILPARProfileDataBean.getSharingModeString(lparDB.getCurrSharingMode(), lparDB.getCurrDonorMode(), lparDB.getCurrProcMode());
			if ("cap".equals(sharingMode)) {
				sharingMode = CAPPED;
			} else if ("uncap".equals(sharingMode)) {
				sharingMode = UNCAPPED;
			} else if ("share_idle_procs".equals(sharingMode)) {
				sharingMode = NEVER;
			} else if ("keep_idle_procs".equals(sharingMode)) {
				sharingMode = WHEN_INACTIVE;
			} else if ("share_idle_procs_active".equals(sharingMode)) {
				sharingMode = WHEN_ACTIVE;
			} else if ("share_idle_procs_always".equals(sharingMode)) {
				sharingMode = ALWAYS;
			}
			
			m_idLparTable[obj][j++] = new ItemDescriptor("CURSHAREMODE" + lparName, sharingMode);
			
			String currUncWeightStr = removeDecimalZero(lparDB.getCurrUncappedWeight().toString());
			m_idLparTable[obj][j++] = new ItemDescriptor("UNCAPPEDWT" + lparName,  currUncWeightStr);
			
			
			
			// convertPercent divides by 100 and drops the fraction, so "2599" becomes "25".
			String cur5250PerStr =  removeDecimalZero(convertPercent(lparDB.getCurr5250CPW().toString()));
			m_idLparTable[obj][j++] = new ItemDescriptor("CUR5250PER" + lparName,cur5250PerStr );
			
			
			lparDB.getSharedProcPoolName();
			// Dedicated partitions get a single space. Shared ones get their pool id, or "0" when
			// it is null.
			String sppId = " ";
			// shared partitions without a pool id are shown with pool id 0
			if (lparCurrProcMode != 255) {
				if (lparDB.getSharedProcPoolId() != null) {
					sppId = lparDB.getSharedProcPoolId().toString();
				} else {
					sppId = new String("0");
				}
			} 
			m_idLparTable[obj][j++] = new ItemDescriptor("SPPID" + lparName, sppId);


			// LPAR Memory Values and Check for Dedicated VS Shared LPAR
			// processing
			m_LPARMemoryTable[obj][k++] = new ItemDescriptor("LPARMemName" + lparName, lparName);
			m_LPARDetailMemoryTable[obj][detailCol++] = new ItemDescriptor("LPARMemName" + lparName,lparName);

			// Partition Memory Mode Value
			String partitionMemoryModeTextVal = DEDICATED;
			// A memory mode of 255 gives DEDICATED text; any other value gives SHARED. The
			// branches below test this text, not the number.
			int partitionMemoryMode = lparDB.getPartitionMemoryMode().intValue();
			if (partitionMemoryMode == 255) {
				partitionMemoryModeTextVal = DEDICATED;
			} else {
				partitionMemoryModeTextVal = SHARED;
			}

			UnsignedInt32 entitledPartitionMemorySize = lparDB
					.getEntitledPartitionMemorySize();
			UnsignedInt64 mappedPartitionMemorySize = lparDB
					.getMappedPartitionMemorySize();
			log("partitionMemoryMode::" + partitionMemoryModeTextVal
					+ "::mappedPartitionMemorySize::"
					+ mappedPartitionMemorySize);

			m_LPARMemoryTable[obj][k++] = new ItemDescriptor("PARTITION_MEMORY_MODE"  + lparName,partitionMemoryModeTextVal);

			m_LPARDetailMemoryTable[obj][detailCol++] = new ItemDescriptor("PARTITION_MEMORY_MODE" + lparName, partitionMemoryModeTextVal);

			double logicalMemValue = 0;
			String logicalMemValueStr = "0";
			// Logical Mem Value
			logicalMemValue = (lparDB.getCurrMem().longValue() / (length * 1.0));
			logicalMemValueStr = truncateDouble(logicalMemValue, 2);

			m_LPARMemoryTable[obj][k++] = new ItemDescriptor("LOGICAL_MEMORY" + lparName, logicalMemValueStr);

			m_LPARDetailMemoryTable[obj][detailCol++] = new ItemDescriptor(
					"LOGICAL_MEMORY" + lparName, logicalMemValueStr);

			// Physical Mem Value
			double physicalMemValue = 0;
			String physicalMemValueStr = "0";
			// Actual partition memory divided by 1024 in the same way.
			physicalMemValue = (lparDB.getActualPartitionSpaceMemory()
					.longValue() / (length * 1.0));
			physicalMemValueStr = truncateDouble(physicalMemValue, 2);

			m_LPARMemoryTable[obj][k++] = new ItemDescriptor(
					"PHYSICAL_MEMORY" + lparName, physicalMemValueStr);
			m_LPARDetailMemoryTable[obj][detailCol++] = new ItemDescriptor(
					"PHYSICAL_MEMORY" + lparName, physicalMemValueStr);

			// Check for Shared Memory Mode VS Dedicated Memory Mode
			if (DEDICATED.equalsIgnoreCase(partitionMemoryModeTextVal)) {

				m_LPARDetailMemoryTable[obj][detailCol++] = new ItemDescriptor(
						"MEM_OVERCOMMITMENT" + lparName, "0");
				m_LPARDetailMemoryTable[obj][detailCol++] = new ItemDescriptor(
						"MEM_OVERCOMMITMENT_PER" + lparName, "0");
			} else {

				// For shared memory, overcommitment is logical minus physical. With logical 8 and
				// physical 6 it is 2, and the percent is 2 / 6 × 100, shown as "33.33". A positive
				// overcommitment with physical 0 shows "100"; zero or a negative value shows "0".
				double memOvercommitment = (logicalMemValue - physicalMemValue);
				log("MEM_OVERCOMMITMENT:" + memOvercommitment);
				log("truncateDouble MEM_OVERCOMMITMENT:"+ truncateDouble(memOvercommitment, 2));
				m_LPARDetailMemoryTable[obj][detailCol++] = new ItemDescriptor(
						"MEM_OVERCOMMITMENT" + lparName, (truncateDouble(
								memOvercommitment, 2) + ""));
				ItemDescriptor itemDesc = null;
				if (memOvercommitment > 0) {
					if (physicalMemValue != 0) {
						itemDesc = new ItemDescriptor("MEM_OVERCOMMITMENT_PER"
								+ lparName, (truncateDouble(
								((memOvercommitment / physicalMemValue) * 100),
								2) + ""));
					} else {
						log("PhysicalMemValue is ZERO");
						itemDesc = new ItemDescriptor("MEM_OVERCOMMITMENT_PER"
								+ lparName, ("100"));
					}
				} else {
					itemDesc = new ItemDescriptor("MEM_OVERCOMMITMENT_PER"
							+ lparName, "0");
				}
				m_LPARDetailMemoryTable[obj][detailCol++] = itemDesc;
			}

			// ENTITLED Memory Size Value
			double entitledMemoryValue = 0;
			String entitledMemoryValueStr = "0";
			// Computed for every partition, so getEntitledPartitionMemorySize must be non-null
			// even for dedicated ones. Only shared partitions display the value.
			entitledMemoryValue = ((entitledPartitionMemorySize).longValue() / (length * 1.0));
			entitledMemoryValueStr = truncateDouble(entitledMemoryValue, 2);

			if (DEDICATED.equalsIgnoreCase(partitionMemoryModeTextVal)) {
				m_LPARDetailMemoryTable[obj][detailCol++] = new ItemDescriptor(
						"ENTITILED_MEMORY" + lparName, "0");
			} else {
				m_LPARDetailMemoryTable[obj][detailCol++] = new ItemDescriptor(
						"ENTITILED_MEMORY" + lparName, entitledMemoryValueStr);
			}

			// Mapped Entitled Memory Size Value
			double mappedEntitledMemoryValue = 0;
			String mappedEntitledMemoryValueStr = "0";
			// The mapped size is likewise read for every partition but displayed only for shared
			// ones.
			mappedEntitledMemoryValue = ((mappedPartitionMemorySize).longValue() / (length * 1.0));
			mappedEntitledMemoryValueStr = truncateDouble(
					mappedEntitledMemoryValue, 2);

			if (DEDICATED.equalsIgnoreCase(partitionMemoryModeTextVal)) {
				m_LPARDetailMemoryTable[obj][detailCol++] = new ItemDescriptor(
						"MAPPED_ENTITILED_MEMORY" + lparName, "0");
			} else {
				m_LPARDetailMemoryTable[obj][detailCol++] = new ItemDescriptor(
						"MAPPED_ENTITILED_MEMORY" + lparName,
						mappedEntitledMemoryValueStr);
			}

			// Overage for Cooperation

			double overageCooperation = 0.00;
			String overageCooperationStr = "0";
			// Overage is divided by 1024 and shown for every partition, whatever its memory mode.
			overageCooperation = (lparDB.getOverageAllotmentDiffSize()
					.longValue() / (length * 1.0));
			overageCooperationStr = truncateDouble(overageCooperation, 2);
			m_LPARDetailMemoryTable[obj][detailCol++] = new ItemDescriptor(
					"OVERAGE_COOPERATION" + lparName, overageCooperationStr);

			// Overage for Cooperation in Percentage

			double overageCooperationPer = 0.00;
			String overageCooperationPerStr = "0";

			// The percent is taken against logical memory: an overage of 1 with logical 8 gives
			// "12.5". With logical 0 the cell stays "0".
			if (logicalMemValue != 0) {
				overageCooperationPer = ((overageCooperation / logicalMemValue) * 100);
				overageCooperationPerStr = truncateDouble(overageCooperationPer,
						2);
			} else {
				log("LogicalMemValue is ZERO");
			}
			log("overageCooperationPer:" + overageCooperationPer);
			log("overageCooperationPerStr:" + overageCooperationPerStr);

			m_LPARDetailMemoryTable[obj][detailCol++] = new ItemDescriptor("OVERAGE_COOPERATION_PER"
					+ lparName, overageCooperationPerStr);

			// Memory Weight
			String memWeight = lparDB.getRunMemoryWeight().toString();
			m_LPARDetailMemoryTable[obj][detailCol++] = new ItemDescriptor("MEMORY_WEIGHT" + lparName,
					memWeight);
			// Moves to the previous row and resets all three column cursors for the next
			// partition.
			obj--;
			k = 0;
			j = 0;
			detailCol = 0;
		}
	}
	
	/**
	 * Processes the Pool Sampled Data
	 * 
	 * @param eventDB
	 */
	// Method to process and set pool event data 
	private void processPoolSampleEvent(PIPoolUtilEventDataBean eventDB) {
		
		// processing units are the configured plus the borrowed units
		String cfgProcUnits = PIHMCCommandUtils.convertIntToFloatString(eventDB.getCfgProcUnits());
		String borrowedProcUnits = PIHMCCommandUtils.convertIntToFloatString(eventDB.getBorrowedProcUnits());
		double dbl_cfgProcUnits = new Double(cfgProcUnits).doubleValue();
		double dbl_borrowedProcUnits = new Double(borrowedProcUnits).doubleValue();
		log("processPoolSampleEvent cfgProcUnitsDouble:"+ dbl_cfgProcUnits);
		log("processPoolSampleEvent borrowedProcUnitsDouble:"+ dbl_borrowedProcUnits);
		String processingUnits = truncateDouble(((dbl_cfgProcUnits + dbl_borrowedProcUnits)), 2);
		
		// A missing previous or current utilized-cycle counter counts as 0.
		UnsignedInt64 val = eventDB.getPrevUtilizedCycles();
		double prevUtilCycles = 0.00;
		if (val != null) {
			prevUtilCycles = val.doubleValue();
		}
		double curUtilCycles = 0.00;
		if (eventDB.getUtilizedCycles() != null) {
			curUtilCycles = eventDB.getUtilizedCycles().doubleValue();
		}
		
		log(" processPoolSampleEvent CURR pool DB \n" + eventDB);
		log("\nprocessPoolSampleEvent prevUtilCycles: " + prevUtilCycles);
		log("\nprocessPoolSampleEvent curUtilCycles: " + curUtilCycles);
		// getTimeCycles must be non-null, since it is dereferenced even just for logging.
		log("\nprocessPoolSampleEvent eventDB.getTimeCycles().longValue(): "+ eventDB.getTimeCycles().longValue());
		
		// Stays UNAVAILABLE unless previous time cycles exist.
		String processorUtilization = UNAVAILABLE;
		String poolUtilPerStr = getPoolUtilPercent(eventDB);
		if (eventDB.getPrevTimeCycles() != null) {
			log("\nprocessPoolSampleEvent eventDB.getPrevTimeCycles().longValue(): "+ eventDB.getPrevTimeCycles().longValue());
			// Utilization is the utilized-cycle change divided by the time-cycle change. A change
			// of 4000 over 2000 gives 2, shown as "2(50.00%)". A zero time change uses the raw
			// cycle change instead.
			long difference = eventDB.getTimeCycles().longValue() - eventDB.getPrevTimeCycles().longValue();
			
			log("\nprocessPoolSampleEvent samplingIntervalLong: "+ difference);
			double temp_ProcessorUtilization = 0.00;
			if (difference != 0) {
				temp_ProcessorUtilization = ((curUtilCycles - prevUtilCycles) / difference);
			} else {
				temp_ProcessorUtilization = (curUtilCycles - prevUtilCycles);
			}
			log("-> processPoolSampleEvent():"
					+ (truncateDouble(temp_ProcessorUtilization, 2) + poolUtilPerStr));
			processorUtilization = (truncateDouble(temp_ProcessorUtilization, 2) + "(" + poolUtilPerStr + ")");

		}

		
		log("-> processPoolSampleEvent()" + processingUnits);
		setProcessingUnits(processingUnits);
		setProcessorUtilization(processorUtilization);
		log("<- processPoolSampleEvent()");
	}

	private void processSharedPoolSampleEvent(HashMap poolHash) {
		log("MYSPP -> processSharedPoolSampleEvent()");
		// Allocates 5 cells per row, of which only 0 to 2 are filled. Rows fill from the last
		// index backwards in HashMap value order, so row order does not follow pool id. poolHash
		// must be non-null.
		m_idSPPoolPHYPTimeTable = new ItemDescriptor[poolHash.size()][5];
		int obj = poolHash.size() - 1;
		for (Iterator<PISppUtilEventDataBean> listItr = poolHash.values().iterator(); listItr.hasNext(); obj--) {

			PISppUtilEventDataBean eventDB = listItr.next();
			log("MYSPP processSharedPoolSampleEvent() bean: " + eventDB);
			String spPoolIDStr = eventDB.getSppID().toString();

			double prevTotalCycles = 0;
			if (eventDB.getPrevTotalCycles() != null) {
				prevTotalCycles = eventDB.getPrevTotalCycles().doubleValue();
			}

			double curTotalCycles = 0;
			if (eventDB.getTotalCycles() != null) {
				curTotalCycles = eventDB.getTotalCycles().doubleValue();
			}
			log("processSharedPoolSampleEvent() eventDB.getTimeCycles().longValue(): "
					+ eventDB.getTimeCycles().longValue());
			String sppnameStr = eventDB.getSppName();
			// Every row's first cell uses the item name "PoolID", with "name(id)" as its value.
			m_idSPPoolPHYPTimeTable[obj][0] = new ItemDescriptor("PoolID", sppnameStr + "(" + spPoolIDStr + ")");

			// With a previous sample, processing units are the total-cycle change divided by the
			// time-cycle change, so 6000 over 2000 gives "3". A zero time change uses the raw
			// change.
			if (eventDB.getPrevTimeCycles() != null) {
				log("processSharedPoolSampleEvent() eventDB.getPrevTimeCycles().longValue(): "
						+ eventDB.getPrevTimeCycles().longValue());
				long difference = eventDB.getTimeCycles().longValue()
						- eventDB.getPrevTimeCycles().longValue();

				log("processSharedPoolSampleEvent samplingIntervalLong: " + difference);

				double processingUnits = 0.00;

				if (difference != 0) {
					processingUnits = ((curTotalCycles - prevTotalCycles) / difference);
				} else {
					processingUnits = (curTotalCycles - prevTotalCycles);
				}
				m_idSPPoolPHYPTimeTable[obj][1] = new ItemDescriptor("ProcessingUnitsColumn" + spPoolIDStr,
						(truncateDouble(processingUnits, 2) + ""));

				double prevUtilCycles = 0;
				double curUtilCycles = 0;
				double processingUnitsPercentage = 0.0;
				if (eventDB.getPrevUtilizedCycles() != null) {
					prevUtilCycles = eventDB.getPrevUtilizedCycles()
							.doubleValue();
				}
				if (eventDB.getUtilizedCycles() != null) {
					curUtilCycles = eventDB.getUtilizedCycles().doubleValue();
				}

				// Utilized cycles use the same interval, and getSppUtilPercent appends the percent
				// in parentheses.
				if (difference != 0) {
					processingUnitsPercentage = ((curUtilCycles - prevUtilCycles) / difference);
				} else {
					processingUnitsPercentage = (curUtilCycles - prevUtilCycles);
				}

				String poolUtilPerStr = getSppUtilPercent(eventDB);
				m_idSPPoolPHYPTimeTable[obj][2] = new ItemDescriptor("UtilizedPoolCyclesColumn" + spPoolIDStr,
						(truncateDouble(processingUnitsPercentage, 2) + "(" + poolUtilPerStr + ")"));
			} else {

				// Without previous time cycles, both value cells show UNAVAILABLE.
				m_idSPPoolPHYPTimeTable[obj][1] = new ItemDescriptor("ProcessingUnitsColumn" + spPoolIDStr,
						(UNAVAILABLE));
				m_idSPPoolPHYPTimeTable[obj][2] = new ItemDescriptor("UtilizedPoolCyclesColumn" + spPoolIDStr,
						(UNAVAILABLE));

			}

			log("MYSPP <- processSharedPoolSampleEvent()  END");
		}

	}

	private void processSharedMemoryPoolSampleEvent(HashMap sharedMemPoolHash) {
		log("MEM POOL -> processSharedMemoryPoolSampleEvent()");
		// A null map leaves all memory pool labels at "". Every pool writes the same labels, so
		// when there are several pools the last one iterated is shown.
		if (sharedMemPoolHash != null) {
			for (Iterator<PIMemoryPoolUtilEventDataBean> listItr = sharedMemPoolHash.values().iterator(); listItr.hasNext();) {
				PIMemoryPoolUtilEventDataBean eventDB = listItr.next();
				log("MEMPOOL PIMemoryPoolUtilEventDataBean() bean: " + eventDB);
				log("MEMPOOL PIMemoryPoolUtilEventDataBean() getLongTime: "+ eventDB.getLongTime());

				double length = 1024;
				// The pool size and the three partition memory getters must be non-null. Each
				// value is divided by 1024 and shown with up to two decimals.
				double memoryPoolSize = eventDB.getMemoryPoolSize().longValue();
				double memoryPoolSizeMB = memoryPoolSize / length;
				setMemoryPoolSizeLabel(truncateDouble(memoryPoolSizeMB, 2));

				double partitionEntitledMemory = eventDB
						.getMemPoolPartitionEntitledMemory().longValue();
				partitionEntitledMemory = partitionEntitledMemory / length;
				setPartitionEntitledMemory(truncateDouble(
						partitionEntitledMemory, 2));

				double partitionMappedEntitledMemory = eventDB
						.getMemPoolPartitionMappedMemory().longValue();
				partitionMappedEntitledMemory = partitionMappedEntitledMemory
						/ length;
				setPartitionMappedEntitledMemory(truncateDouble(
						partitionMappedEntitledMemory, 2));

				double partitionPhysicalMemory = eventDB
						.getMemPoolPartitionPhysicalMemory().longValue();
				partitionPhysicalMemory = partitionPhysicalMemory / length;
				setPartitionPhysicalMemory(truncateDouble(
						partitionPhysicalMemory, 2));

				// An absent firmware memory value shows "0".
				if (eventDB.getPhypMem() != null) {
					log("systemFirmwarePoolMemory::" + eventDB.getPhypMem());
					double systemFirmwarePoolMemory = eventDB.getPhypMem()
							.longValue();
					systemFirmwarePoolMemory = systemFirmwarePoolMemory / length;
					setSystemFirmwarePoolMemory(truncateDouble(
							systemFirmwarePoolMemory, 2));
				} else {
					setSystemFirmwarePoolMemory("0");
				}

				log("this.getCecName()::" + getCecName());
				log("eventDB.getMemPoolPageFaults()::"
						+ eventDB.getMemPoolPageFaults());
				log("eventDB.getPrevMemPoolPageFaults()::"
						+ eventDB.getPrevMemPoolPageFaults());
				log("eventDB.getMemPoolPageInDelay()::"
						+ eventDB.getMemPoolPageInDelay());

				// All three stay UNAVAILABLE unless the previous sample time is nonzero.
				String currMemoryPageFaults = UNAVAILABLE;
				String pageInMemoryDelay = UNAVAILABLE;
				String pageInMemoryDelayPercentage = UNAVAILABLE;

				if (eventDB.getPrevLongTime() != 0) {
					log("MEMPOOL PIMemoryPoolUtilEventDataBean() getPrevLongTime: "
							+ eventDB.getPrevLongTime());
					log("eventDB.getPrevMemPoolPageInDelay()::"
							+ eventDB.getPrevMemPoolPageInDelay());

					// The time change is multiplied by 0.001 for seconds and again by 1,000,000
					// for micro units. A change of 60000 gives 60 and 60,000,000.
					double samplingIntervalSeconds = (eventDB.getLongTime() - eventDB
							.getPrevLongTime()) * 0.001;
					long samplingIntervalMicro = (long) (samplingIntervalSeconds * 1000000);

					log("samplingIntervalSeconds:" + samplingIntervalSeconds);
					log("samplingIntervalMicro:" + samplingIntervalMicro);

					// Page faults per second are the fault change over the seconds, so 1200 over
					// 60 shows "20". This needs the previous fault count and a nonzero interval.
					if ((eventDB.getPrevMemPoolPageFaults() != null)
							&& (samplingIntervalSeconds != 0)) {
						long memPageFaults = (eventDB.getMemPoolPageFaults()
								.longValue() - eventDB.getPrevMemPoolPageFaults()
								.longValue());
						double memoryPageFaults = memPageFaults / samplingIntervalSeconds;
						currMemoryPageFaults = (truncateDouble(memoryPageFaults,2) + "");
					}

					// The delay cell shows the raw delay change. The ratio is that change over the
					// micro interval, so 3,000,000 over 60,000,000 shows "0.05". A zero micro
					// interval leaves the ratio UNAVAILABLE while the delay is still set.
					if ((eventDB.getPrevMemPoolPageInDelay() != null)) {
						pageInMemoryDelay = ((eventDB.getMemPoolPageInDelay()).longValue() - (eventDB
								.getPrevMemPoolPageInDelay()).longValue())
								+ "";

						long pageInDelay = ((eventDB.getMemPoolPageInDelay()).longValue() - (eventDB
								.getPrevMemPoolPageInDelay()).longValue());
						if (samplingIntervalMicro != 0) {
							pageInMemoryDelayPercentage = ((pageInDelay * 1.0) / samplingIntervalMicro)
									+ "";
							pageInMemoryDelayPercentage = truncateDouble(
									(Double.parseDouble(pageInMemoryDelayPercentage)),
									2);
						}
					}
				}
				setPageFaults(currMemoryPageFaults);

				setPageInDelay(pageInMemoryDelay);
				setPageInDelayPer(pageInMemoryDelayPercentage);

				double memoryOvercommitment = 0;
				String memoryOvercommitmentPercentage = "0";

				// Memory Over Commitment Value
				memoryOvercommitment = (partitionPhysicalMemory - memoryPoolSizeMB);
				setMemoryOvercommitment(truncateDouble(memoryOvercommitment, 2));

				// Memory Over Commitment Percentage
				if ((memoryPoolSizeMB != 0) && (memoryOvercommitment > 0)) {
					memoryOvercommitmentPercentage = (memoryOvercommitment / memoryPoolSizeMB) * 100 + "";
					memoryOvercommitmentPercentage = truncateDouble((Double
							.parseDouble(memoryOvercommitmentPercentage)), 2);
				}
				setMemoryOvercommitmentPer(memoryOvercommitmentPercentage);
				log("MEM POOL  processSharedMemoryPoolSampleEvent END");
			}

		}
	}

	/**
	 * Returns UNAVAILABLE when any previous counter is missing. Otherwise it returns the change in
	 * capped plus uncapped cycles over the time-cycle change. For example, (1500 + 500) − (1000 +
	 * 500) = 500 over 1000 gives "0.5". A zero interval is replaced by 1, so the raw change is
	 * shown.
	 */
	private String getLparTotalUtil(PILparUtilEventDataBean eventDB) {
		log("getLparTotalUtil()");
		if (eventDB.getPrevTimeCycles() == null
				|| eventDB.getPrevCappedCycles() == null
				|| eventDB.getPrevUncappedCycles() == null) {
			return UNAVAILABLE;
		}
		log("getLparTotalUtil() getTimeCycles:"
				+ eventDB.getTimeCycles().longValue());
		log("getLparTotalUtil() getPrevTimeCycles:"
				+ eventDB.getPrevTimeCycles().longValue());
		double curCappedCycles = eventDB.getCappedCycles().doubleValue();
		double curUncappedCycles = eventDB.getUncappedCycles().doubleValue();
		double prevCappedCycles = 0;
		if (eventDB.getPrevCappedCycles() != null) {
			prevCappedCycles = eventDB.getPrevCappedCycles().doubleValue();
		}
		double prevUncappedCycles = 0;
		if (eventDB.getPrevUncappedCycles() != null) {
			prevUncappedCycles = eventDB.getPrevUncappedCycles().doubleValue();
		}
		log("\ncur Capped  - " + curCappedCycles + "\ncur Uncapped  - "+ curUncappedCycles);
		log("\nprev Capped  - " + prevCappedCycles + "\nprev Uncapped  - "
				+ prevUncappedCycles);

		double totalUtil = 0.00;
		long samplingIntervalLong = (eventDB.getTimeCycles().longValue() - eventDB
				.getPrevTimeCycles().longValue());
		if (samplingIntervalLong == 0) {
			samplingIntervalLong = 1;
		}
		log("\ngetLparTotalUtil samplingIntervalLong: "+ samplingIntervalLong);
		totalUtil = ((curCappedCycles + curUncappedCycles) - (prevCappedCycles + prevUncappedCycles))/ samplingIntervalLong;

		double totalUtilDouble = totalUtil;
		String totalUtilStr = truncateDouble(totalUtilDouble, 2) + "";
		log("\ngetLparTotalUtil totalUtil: " + totalUtilStr);
		return totalUtilStr;
	}

	/**
	 * Dedicated partitions (mode 255) and partitions missing a previous counter return
	 * UNAVAILABLE.
	 */
	private String getLparUtilPercent(PILparUtilEventDataBean eventDB) {
		log("getLparUtilPercent()");
		if (eventDB.getCurrProcMode().intValue() == 255)	{
			return UNAVAILABLE;
		}

		if (eventDB.getPrevEntitledCycles() == null|| eventDB.getPrevCappedCycles() == null	|| eventDB.getPrevUncappedCycles() == null) {
			return UNAVAILABLE;
		}
		double prevEntitledCycles = eventDB.getPrevEntitledCycles().doubleValue();
		double prevCappedCycles = eventDB.getPrevCappedCycles().doubleValue();
		double prevUncappedCycles = eventDB.getPrevUncappedCycles().doubleValue();

		double curEntitledCycles = eventDB.getEntitledCycles().doubleValue();
		double curCappedCycles = eventDB.getCappedCycles().doubleValue();
		double curUncappedCycles = eventDB.getUncappedCycles().doubleValue();

		log(" CURR LPAR DB \n" + eventDB);
		log("\nprev Entitled - " + prevEntitledCycles + "\nprev Capped  - "		+ prevCappedCycles + "\nprev Uncapped  - "+ prevUncappedCycles + "\ncur Entitled - "+ curEntitledCycles + "\ncur Capped  - "				+ curCappedCycles + "\ncur Uncapped  - "+ curUncappedCycles);

		// The ratio is used cycles over entitled cycles, both as changes, so 300 over 400 gives
		// 0.75. A zero entitled change leaves the ratio 0, and a negative ratio is clamped to 0.
		double entitledCycles = curEntitledCycles - prevEntitledCycles;

		double parUtilRatio = 0.00;
		if (entitledCycles != 0.00) {
			parUtilRatio = ((curCappedCycles + curUncappedCycles)
							- prevCappedCycles - prevUncappedCycles)
					/ entitledCycles;
		}
		if (parUtilRatio < 0) {
			parUtilRatio = 0;
		}
	
		// Always two decimals in the default locale's format, so 0.75 gives "75.00%".
		DecimalFormat percentageFormat = new DecimalFormat();
		percentageFormat.setMinimumFractionDigits(2);
		percentageFormat.setMaximumFractionDigits(2);
		String parUtilPerStr =  String.valueOf(percentageFormat.format(parUtilRatio * 100.0));
		return (parUtilPerStr + "%");
	}
	/**
	 * The ratio is the utilized-cycle change over the total-cycle change, so 1000 over 4000 gives
	 * "25.00%". A missing previous counter returns UNAVAILABLE, and a zero or negative result
	 * shows "0.00%".
	 */
	private String getPoolUtilPercent(PIPoolUtilEventDataBean eventDB) {
		log("getPoolUtilPercent()");
		UnsignedInt64 val1 = eventDB.getPrevUtilizedCycles();
		UnsignedInt64 val2 = eventDB.getPrevTotalCycles();
		if (null == val1 || null == val2) {
			return UNAVAILABLE;
		}

		double prevUtilCycles = val1.doubleValue();
		double curUtilCycles = eventDB.getUtilizedCycles().doubleValue();

		double prevTotalCycles = val2.doubleValue();
		double curTotalCycles = eventDB.getTotalCycles().doubleValue();

		log(" CURR pool DB \n" + eventDB);
		log("\nprevUtilCycles - " + prevUtilCycles + "\ncurUtilCycles  - "+ curUtilCycles + "\nprevTotalCycles  - "+ prevTotalCycles + "\ncurTotalCycles  - " + curTotalCycles);

		double totalCycles = curTotalCycles - prevTotalCycles;
		double parUtilRatio = 0.00;
		if (totalCycles != 0.00) {
			parUtilRatio = (curUtilCycles - prevUtilCycles) / totalCycles;
		}

		if (parUtilRatio < 0) {
			parUtilRatio = 0;
		}
		DecimalFormat percentageFormat = new DecimalFormat();
		percentageFormat.setMinimumFractionDigits(2);
		percentageFormat.setMaximumFractionDigits(2);
		String parUtilPerStr = String.valueOf(percentageFormat.format((parUtilRatio * 100.0)))	+ "";

		return (parUtilPerStr + "%");
	}

	/**
	 * Same calculation as getPoolUtilPercent, applied to a shared processor pool bean.
	 */
	private String getSppUtilPercent(PISppUtilEventDataBean eventDB) {
		log("getPoolUtilPercent()");
		UnsignedInt64 val1 = eventDB.getPrevUtilizedCycles();
		UnsignedInt64 val2 = eventDB.getPrevTotalCycles();
		if (null == val1 || null == val2) {
			return UNAVAILABLE;
		}
		double prevUtilCycles = val1.doubleValue();
		double curUtilCycles = eventDB.getUtilizedCycles().doubleValue();
		double prevTotalCycles = val2.doubleValue();
		double curTotalCycles = eventDB.getTotalCycles().doubleValue();

		log(" CURR pool DB \n" + eventDB);
		log("\nprevUtilCycles - " + prevUtilCycles + "\ncurUtilCycles  - "+ curUtilCycles + "\nprevTotalCycles  - "+ prevTotalCycles + "\ncurTotalCycles  - " + curTotalCycles);
		double totalCycles = curTotalCycles - prevTotalCycles;
		double parUtilRatio = 0.00;
		if (totalCycles != 0.00) {
			parUtilRatio = (curUtilCycles - prevUtilCycles) / totalCycles;
		}

		if (parUtilRatio < 0) {
			parUtilRatio = 0;
		}
		DecimalFormat percentageFormat = new DecimalFormat();
		percentageFormat.setMinimumFractionDigits(2);
		percentageFormat.setMaximumFractionDigits(2);
		String parUtilPerStr = String.valueOf(percentageFormat.format((parUtilRatio * 100.0)))	+ "";

		return (parUtilPerStr + "%");
	}

	/**
	 * Parses an integer, divides it by 100 and drops the fraction through the int cast, so "2599"
	 * gives "25". A non-integer string prints the stack trace and is returned unchanged.
	 */
	private String convertPercent(String percent) {
		String cur5250PerStr = percent;
		try {
			int percentValue = Integer.parseInt(percent);
			percentValue = (int) (percentValue / 100.0);
			cur5250PerStr = percentValue + "";
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return cur5250PerStr;
	}

	private ItemDescriptor[] getCurrentRow(String lparId) {
		int row = ((Integer) m_LPARLinkRowMap.get(lparId)).intValue();
		return (m_idLparPHYPTimeTable[row]);
	}

	/**
	 * Looks up the 8-cell detail row by "LPARName" plus "name(id)". An unknown key makes the
	 * unboxing throw NullPointerException.
	 */
	public ItemDescriptor[] getLPARItemDescriptor(String lparID) {
		int row = ((Integer) m_LPARLinkRowMap.get(lparID)).intValue();
		return (m_idLparTable[row]);
	}

	/**
	 * Looks up the 11-cell memory detail row by "LPARMemName" plus "name(id)". An unknown key
	 * throws as above.
	 */
	public ItemDescriptor[] getLPARMemItemDescriptor(String lparID) {

		int row = ((Integer) m_LPARMemLinkRowMap.get(lparID)).intValue();
		return (m_LPARDetailMemoryTable[row]);

	}

	/**
	 * DecimalFormat rounds half-even rather than cutting digits, uses the default locale and adds
	 * grouping separators. So 0.9765625 gives "0.98", 2.0 gives "2", and 1234.5 gives "1,234.5" in
	 * a US locale.
	 */
	public String truncateDouble(double value, int precision) {
		String truncatedDoubleStr = "";
		DecimalFormat percentageFormat = new DecimalFormat();
		percentageFormat.setMaximumFractionDigits(precision);
		truncatedDoubleStr = percentageFormat.format(value);

		return truncatedDoubleStr;
	}

	/**
	 * Strips a trailing ".0" or ".00", so "4.0" and "4.00" both give "4". "3.50" is unchanged, and
	 * null returns null.
	 */
	public String removeDecimalZero(String val) {
		String modifiedVal = val;
		if ((val != null) && (val.endsWith(".0"))) {
			modifiedVal = (String) val.subSequence(0, val.length() - 2);
		}
		
		if ((val != null) && (val.endsWith(".00"))) {
			modifiedVal = (String) val.subSequence(0, val.length() - 3);
		}
		return modifiedVal;
	}
	
	/**
	 * Returns the system name of the first manager whose user-defined name or system name equals
	 * selMachine. A manager whose property read throws RException is skipped after its stack trace
	 * is printed.
	 */
	public String getUtilizationCecMTMS(String selMachine){
		String mtms = null;
		Enumeration en = OmSysMgr.getCecMgrHash().elements();
		while(en.hasMoreElements()) {
			OmCecMgr omCecMgr = (OmCecMgr)en.nextElement();
			try {
				String systemName = (String)omCecMgr.getProperty(R50ComputerSystem.Index_UserDefinedName);
				if (selMachine.equals(systemName)) {
					mtms = omCecMgr.getCecName();
					return mtms;
				} else if (selMachine.equals(omCecMgr.getCecName())){
					return omCecMgr.getCecName();
				}
			} catch (RException e) {
				e.printStackTrace();
			}
		}
		// If no manager matches, the directory listing is scanned, but both the match and the
		// fall-through return selMachine unchanged.
		File file = new File("/opt/hsc/data/utilization");
		String fileList[] = file.list();
		if(fileList!=null){
			for(int i=0;i<fileList.length;i++){
				if(selMachine.equals(fileList[i])){
					return selMachine;
				}
			}
		}
		return selMachine;
	}

	/**
	 * Returns the date and time string built in the constructor, which every caption uses.
	 */
	public String getTimeStr() {
		return timeStr;
	}

}
