package com.ibm.hmc.ui.sysplan.deployPlan;

import com.ibm.hsc.command.PIActionableItem;
import com.ibm.hsc.command.PIActionableItemHEAPhysPortConfig;
import com.ibm.hsc.command.PIActionableItemPartition;
import com.ibm.hsc.command.PIActionableItemPartitionServicePartition;
import com.ibm.hsc.command.PIActionableItemProfileOS;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

/**
 * Bean that is used to display and select pi actionable items in deploy system
 * plan wizard.
 */
public class DeployOptionsBean extends DeployPanelBean implements
		TaskSelectionListener {
	public static final String PARTITION_PANEL_NAME = "StepSelectPartitionOptions";
	public static final String OSINTALL_PANEL_NAME = "StepSelectOsInstallOptions";
	private static final String DETAIL_BUTTON = "DetailsButton";
	private static final String MAIN_TABLE_MSGS = "MainTableMessages";

	// MainTable
	private ItemDescriptor[][] m_idMainTable;
	private ColumnDescriptor[] m_cdMainTableStructure;
	private int[] m_iMainTableSelection;

	// DeploymentStepsTable
	private ItemDescriptor[][] m_idDeploymentStepsTable;
	private ColumnDescriptor[] m_cdDeploymentStepsTableStructure;
	private int[] m_iDeploymentStepsTableSelection;

	private String m_sInstructionsLabel;
	// A list of DeployableOptionRowInfo
	private ArrayList m_mainTableRows;
	private boolean[] m_rowCheckedList;
	private int m_type;
	private String m_panelName = "";
	private String m_sMainTableMessages;

	/**
	 * constructor
	 * 
	 * @param type
	 *            type of deployable option: 1 for partition options, 2 for
	 *            OS install options.
	 * @param context
	 *            the deploy context bean
	 * @param stepId
	 *            step id of this wizard page
	 */
	public DeployOptionsBean(int type, DeployContextBean context, int stepId) {
		super(context, stepId);
		m_type = type;
		if (m_type == 1) {
			m_panelName = PARTITION_PANEL_NAME;
		} else if (m_type == 2) {
			m_panelName = OSINTALL_PANEL_NAME;
		}
		setBeanName(getPanelName());
		setButtonEnablement(true, false, false, true);
	}

	public void panelAction(TaskActionEvent event) {
		if (event.getElementName().equals(DETAIL_BUTTON)) {
			this.handleDetailsAction(event);
		} else {
			super.panelAction(event);
		}
	}

	public void setMainTableSelection(int[] selectedRows)
			throws IllegalUserDataException {
		Trace.trace("LDWGUI T", "-><- DeployOptionsBean.setMainTableSelection");
		m_iMainTableSelection = selectedRows;
	}

	/**
	 * Returns the list of selected rows
	 *
	 * @return The list of selected rows
	 */
	public int[] getMainTableSelection() {
		return m_iMainTableSelection;
	}

	public void setMainTableRowAt(int row, ItemDescriptor[] rowDescriptors)
			throws IllegalUserDataException {
		m_idMainTable[row] = rowDescriptors;
	}

	/**
	 * Returns a descriptor object for a main table row
	 *
	 * @param row
	 *            Identifies the row in table
	 *
	 * @return An item descriptor
	 */
	public ItemDescriptor[] getMainTableRowAt(int row) {
		// Row 0 is asked for first on each table refresh, so the check for user edits runs once
		// per pass here. It recomputes the check states, rebuilds the table and republishes the
		// selected steps to the context before any row is returned.
		if (row == 0) {
			if (this.hasMainTableChanged()) {
				m_context.setReset(true);
				m_idMainTable = this.getTableData();
				this.setDeployStatus();
				storeData();
				try {
					m_idDeploymentStepsTable = buildDeploymentStepTable();
				} catch (Exception e) {
					Trace.trace(
							"LDWGUI F",
							"DeployOptionsBean.getMainTableRowAt: Exception ",
							e);
				}
			}
		}
		return m_idMainTable[row];
	}

	/**
	 * Returns a row count for main table
	 *
	 * @return Row count
	 */
	public int getMainTableRowCount() {
		return m_mainTableRows.size();
	}

	/**
	 * Returns a main table row status
	 *
	 * @return Row status
	 */
	public int getMainTableRowStatus() {
		return 3;
	}

	/**
	 * Returns a descriptor object for the main table
	 *
	 * @return An object descriptor
	 */
	public ColumnDescriptor[] getMainTableRowStructure() {
		return m_cdMainTableStructure;
	}

	public Capabilities getCapabilities() {
		return null;
	}

	public void verifyChanges() throws IllegalUserDataException {
		Trace.trace("LDWGUI T", "-><- DeployOptionsBean.verifyChanges");
	}

	public void prepare() {
		Trace.trace("LDWGUI T", "-> DeployOptionsBean.prepare");
		super.prepare();

		this.setDeployStatus();
		getUserTaskManager().addTaskSelectionListener(this, "MainTable");
		getUserTaskManager().addTaskSelectionListener(this, "DeployColumn");

		getUserTaskManager().setCaptionImageSrc(MAIN_TABLE_MSGS,
				"com/ibm/hwmca/fw/images/transparent.gif");

		setTableDeployCellEnabled();

		Trace.trace("LDWGUI T", "<- DeployOptionsBean.prepare");
	}

	public DeployPanelBean getNextPanel() {
		if (m_type == 1) {
			try {
				return getNextPanelFromPartition();
			} catch (PIHscClientException e) {
				this.setNextButtonEnabled(false);
				getUserTaskManager().setEnabled("NextButton",
						this.isNextButtonEnabled());
				this.sendShowMessageRequest("MSGTXT_CMD_FAILURE",
						new String[] { e.getMessage() },
						MsgType.ERROR_MESSAGE);
			}
		} else if (m_type == 2) {
			return getNextPanelFromOsInstall();
		}
		return null;
	}

	public void selectionChanged(TaskSelectionEvent event) {
		Trace.trace("LDWGUI T", "-> DeployOptionsBean.selectionChanged - "
				+ event.getElementName());
		if (isRowSelected() == false) {
			getUserTaskManager().setEnabled(DETAIL_BUTTON, false);
			return;
		} else {
			getUserTaskManager().setEnabled(DETAIL_BUTTON, true);
		}

		Trace.trace("LDWGUI T", "<- DeployOptionsBean.selectionChanged");
	}

	/**
	 * Sets the variable containing the list of selected rows
	 *
	 * @param selectedRows
	 *            The list of selected rows
	 */
	public void setDeploymentStepsTableSelection(int[] selectedRows)
			throws IllegalUserDataException {
		m_iDeploymentStepsTableSelection = selectedRows;
	}

	/**
	 * Returns the list of selected rows
	 *
	 * @return The list of selected rows
	 */
	public int[] getDeploymentStepsTableSelection() {
		return m_iDeploymentStepsTableSelection;
	}

	public void setDeploymentStepsTableRowAt(int row,
			ItemDescriptor[] rowDescriptors) throws IllegalUserDataException {
		m_idDeploymentStepsTable[row] = rowDescriptors;
	}

	/**
	 * Returns a descriptor object for a deployment steps table row
	 *
	 * @param row
	 *            Identifies the row in table
	 *
	 * @return An item descriptor
	 */
	public ItemDescriptor[] getDeploymentStepsTableRowAt(int row) {
		return m_idDeploymentStepsTable[row];
	}

	/**
	 * Returns a row count for deployment steps table
	 *
	 * @return Row count
	 */
	public int getDeploymentStepsTableRowCount() {
		return m_idDeploymentStepsTable.length;
	}

	/**
	 * Returns a deployment steps table row status
	 *
	 * @return Row status
	 */
	public int getDeploymentStepsTableRowStatus() {
		return 3;
	}

	public ColumnDescriptor[] getDeploymentStepsTableRowStructure() {
		return m_cdDeploymentStepsTableStructure;
	}

	public void setInstructionsLabel(String instructionsLabel)
			throws IllegalUserDataException {
		m_sInstructionsLabel = instructionsLabel;
	}

	public String getInstructionsLabel() {
		return m_sInstructionsLabel;
	}

	public void setMainTableMessages(String mainTableMessages)
			throws IllegalUserDataException {
		m_sMainTableMessages = mainTableMessages;
	}

	public String getMainTableMessages() {
		return m_sMainTableMessages;
	}

	public void load() {
		Trace.trace("LDWGUI T", "-> DeployOptionsBean.load");

		// On a repeat visit, only the selection is reset. The rows and check states from the first
		// load are kept.
		if (isLoaded() == true) {
			m_iMainTableSelection = new int[0];
			return;
		}

		m_mainTableRows = new ArrayList();
		m_cdMainTableStructure = new ColumnDescriptor[0];
		m_iMainTableSelection = new int[0];

		try {
			// The top level prefix "1." makes top sequence ids look like "1.1", "1.2" and so on.
			this.createRows("1.");
		} catch (PIHscClientException e) {
			this.setNextButtonEnabled(false);
			getUserTaskManager().setEnabled("NextButton",
					this.isNextButtonEnabled());
			this.sendShowMessageRequest("MSGTXT_CMD_FAILURE",
					new String[] { e.getMessage() }, MsgType.ERROR_MESSAGE);
		}

		// Every row starts checked, and these states are written into the table by setDeployStatus
		// in prepare().
		m_idMainTable = this.getTableData();
		m_rowCheckedList = new boolean[this.getMainTableRowCount()];
		for (int i = 0; i < m_rowCheckedList.length; i++) {
			m_rowCheckedList[i] = true;
		}
		m_cdDeploymentStepsTableStructure = new ColumnDescriptor[0];
		m_iDeploymentStepsTableSelection = new int[0];

		storeData();
		try {
			m_idDeploymentStepsTable = buildDeploymentStepTable();
		} catch (Exception e) {
			Trace.trace("LDWGUI F",
					"DeployOptionsBean.load: exception: ", e);
		}
		setLoaded(true);
		Trace.trace("LDWGUI T", "<- DeployOptionsBean.load");
	}

	public void save() {
		Trace.trace("LDWGUI T", "-> DeployOptionsBean.save");

	}

	public String getPanelName() {
		return m_panelName;
	}

	/**
	 * update the selected plan item map with user selection in main table.
	 * 
	 */
	public void storeData() {
		Trace.trace("LDWGUI T", "-> DeployOptionsBean.storeData");
		// Partition options count every row as checked, so the checkedCount == totalRows test
		// below always passes for them.
		int checkedCount = this.getMainTableRowCount();
		int totalRows = this.getMainTableRowCount();
		// For OS install, a row counts if it is checked or has a parent, so child rows always
		// count. Only unchecked top level rows break the all-checked condition.
		if (m_type == 2) {
			checkedCount = 0;
			for (int i = 0; i < totalRows; i++) {
				DeployableOptionRowInfo row = (DeployableOptionRowInfo) m_mainTableRows
						.get(i);
				Iterator parentList = row.getParentIndex();
				if (row.isChecked() || parentList.hasNext()) {
					checkedCount++;
				}
			}
		}
		ArrayList selectedActionableItems = new ArrayList();

		for (int i = 0; i < totalRows; i++) {
			// get the corresponding DeployableOptionRowInfo instance
			DeployableOptionRowInfo rootRowInfo = (DeployableOptionRowInfo) m_mainTableRows
					.get(i);
			PIActionableItem item = rootRowInfo.getAItem();
			if (item.hasChildren()) { // The item is a parent
				Vector vecChildren = this.getHierarchyeData(rootRowInfo);
				for (int j = 0; j < vecChildren.size(); j++) {
					DeployableOptionRowInfo childRowInfo = (DeployableOptionRowInfo) vecChildren
							.get(j);
					PIActionableItem childItem = childRowInfo.getAItem();
					// If the row is checked and the underlying item is a
					// deployment step that is not yet implemented, then we
					// add it to the selected items.
					if (childRowInfo.isChecked()
							&& rootRowInfo.isDeployEligible()
							&& (item == childItem || checkedCount == totalRows)) {
						int level = determineLevel(childRowInfo);
						DeploymentStepInfo deploymentInfo = new DeploymentStepInfo(
								level, selectedActionableItems.size(),
								childItem);
						if (deploymentInfo.isDeploymentStep()
								&& !deploymentInfo.isImplemented()
								&& !selectedActionableItems
										.contains(deploymentInfo)) {
							selectedActionableItems.add(deploymentInfo);
						}
					}
				}

			} else { // The item is a leaf
				// Leaf rows read the deploy cell title from the displayed table, not the row
				// info's checked flag.
				Boolean selectedColumn = Boolean
						.valueOf(m_idMainTable[i][rootRowInfo
								.getDeployColumnIndex()].getTitle()) ;
				// If the row is selected and the underlying item is a
				// deployment step that is not yet implemented, then we add
				// it to the selected items.
				if (selectedColumn && rootRowInfo.isDeployEligible()) {
					int level = 0;
					if (rootRowInfo.isClientOsInstall()) {
						level = determineLevel(rootRowInfo);
					}
					DeploymentStepInfo deploymentInfo = new DeploymentStepInfo(
							level, selectedActionableItems.size(), item);
					if (deploymentInfo.isDeploymentStep()
							& !deploymentInfo.isImplemented()
							&& !selectedActionableItems.contains(deploymentInfo)) {
						selectedActionableItems.add(deploymentInfo);
					}
				}
			}
		}

		// Sorting relies on DeploymentStepInfo's ordering, which is built from the level and the
		// insertion index given to it.
		Collections.sort(selectedActionableItems);
		for (int i = 0; i < selectedActionableItems.size(); i++) {
			Trace.trace("LDWGUI D", "DeployOptionsBean.storeData: ",
					selectedActionableItems.get(i));
		}
		if (m_type == 1) {
			m_context
					.setSelectedPartitionActionableItems(selectedActionableItems);
		} else if (m_type == 2) {
			m_context.setSelectedOsinstallActionableItems(selectedActionableItems);
		}
		Trace.trace("LDWGUI T", "<- DeployOptionsBean.storeData");
	}

	/**
	 * Determine the step level for a given deploy able item. We use the length
	 * of the sequence Id to indicate the order of this deploy able item. The longer
	 * the sequence Id, the lower the deploy step is.
	 * 
	 * @param rowInfo
	 *            the row info
	 * @return the step level of the item
	 */
	private int determineLevel(DeployableOptionRowInfo rowInfo) {
		Trace.trace("LDWGUI T", "-> DeployOptionsBean.determineLevel "
				+ rowInfo);
		// The client OS install returns 99999999, the largest level, so it sorts after every
		// sequence-derived step.
		if (rowInfo.isClientOsInstall()) {
			// this number is the largest possible. Thus, the client OS may be
			// the
			// latest to be deployed.
			return 99999999;
		}
		// The level counts the dots after the first one. For example, "1.2.3" gives 1, "1.2" gives
		// 0 and "1." gives 0. A sequence with no dot also gives 0.
		String seqId = rowInfo.getSequence();
		int dotIndex = seqId.indexOf('.');
		int offset = dotIndex + 1;
		int level = 0;
		while (dotIndex != -1) {
			dotIndex = seqId.indexOf('.', offset);
			if (dotIndex != -1) {
				level++;
				offset = dotIndex + 1;
			}
		}
		Trace.trace("LDWGUI T", "<- DeployOptionsBean.determineLevel returns: "
				+ level);
		return level;
	}

	private boolean isRowSelected() {
		int[] indexes = this.getMainTableSelection();

		if (indexes.length == 0) {
			return false;
		}

		return true;
	}

	private ItemDescriptor[][] buildDeploymentStepTable() throws Exception {
		Trace.trace("LDWGUI T", "-> DeployOptionsBean.buildDeploymentStepTable");
		ArrayList actionableItems = null;
		if (m_type == 1) {
			actionableItems = m_context.getSelectedPartitionActionableItems();
		} else if (m_type == 2) {
			actionableItems =

			m_context.getSelectedOsinstallActionableItems(false);
		}

		// A null list from the context is treated as empty and gives a zero-row table.
		if (actionableItems == null) {
			// in case no items are selected.
			actionableItems = new ArrayList();
		}

		ItemDescriptor[][] idTable = new ItemDescriptor[actionableItems.size()][];

		for (int i = 0; i < actionableItems.size(); i++) {
			DeploymentStepInfo currentStepInfo = (DeploymentStepInfo) actionableItems
					.get(i);
			String description = currentStepInfo.getActionDescription();
			ItemDescriptor[] rowDescr = new ItemDescriptor[2];
			rowDescr[0] = new ItemDescriptor("DSNAME_" + i, description);

			// if it's not deployable, add mark in front.
			if (!currentStepInfo.isDeployable()) {
				rowDescr[1] = new ItemDescriptor("DSISDEPLOY_" + i,
						"NOT DEPLOYABLE");
			}
			idTable[i] = rowDescr;
		}

		Trace.trace("LDWGUI T", "<- DeployOptionsBean.buildDeploymentStepTable");
		return idTable;
	}

	private Vector getHierarchyeData(DeployableOptionRowInfo rowInfo) {
		Trace.trace("LDWGUI T", "-> DeployOptionsBean.getHierarchyeData - seed: "
				+ rowInfo);
		String seqId = rowInfo.getSequence() + ".";
		Vector table = new Vector();
		table.add(rowInfo);
		PIActionableItem item = rowInfo.getAItem();
		if (item.hasChildren()) {
			buildHierarchyData(seqId, item, table, rowInfo.isChecked());
		}
		Trace.trace("LDWGUI T", "<- DeployOptionsBean.getHierarchyeData");
		return table;
	}

	/**
	 * ======================================================= Basic algorithm:
	 * start from top level, select top and be recursive.
	 * =======================================================
	 */

	private void createOsInstallRows(String parentSeqId, Vector vecPIActionItem) {
		Trace.trace("LDWGUI T", "-> DeployOptionsBean.createOsInstallRows");
		int size = vecPIActionItem == null ? 0 : vecPIActionItem.size();
		String prefixString = parentSeqId;
		String thisSeqId = "";
		Integer pIndex = null;
		// The parent index is the row last added before this level began, which is the parent row
		// added just before the recursive call. At the top level, pIndex is null when the table
		// starts empty.
		if (m_mainTableRows.size() > 0) {
			pIndex = new Integer(m_mainTableRows.size() - 1);
		}
		for (int i = 0; i < size; i++) {
			PIActionableItem item = (PIActionableItem) vecPIActionItem.get(i);
			// only OS profile items are shown
			if (!(item instanceof PIActionableItemProfileOS)) {
				continue;
			}
			// Sequence ids use the position i + 1 in the parent's vector, counting skipped items
			// too. For example, children at positions 1 and 3 get "1.1" and "1.3" after a prefix
			// of "1.".
			thisSeqId = prefixString + String.valueOf(i + 1);
			DeployableOptionRowInfo rowInfo = new DeployableOptionRowInfo(
					m_type, item, thisSeqId);
			if (pIndex != null) {
				rowInfo.addParentIndex(pIndex);
			}
			m_mainTableRows.add(rowInfo);

			if (item.hasChildren()) {
				// Recursion happens right after the parent row is added, so children follow their
				// parent in m_mainTableRows. The parent-index logic depends on this order.
				createOsInstallRows(thisSeqId + ".", item.getChildren());
			}

		}

		Trace.trace("LDWGUI T", "<- DeployOptionsBean.createOsInstallRows - parentIndex = "
				+ pIndex);
	}

	private void createPartitionRows(String parentSeqId, Vector vecPIActionItem) {
		Trace.trace("LDWGUI T", "-> DeployOptionsBean.createPartitionRows");
		int size = vecPIActionItem == null ? 0 : vecPIActionItem.size();
		String prefixString = parentSeqId;
		String thisSeqId = "";
		Integer pIndex = null;
		// This works the same way as in createOsInstallRows: the previously added row becomes the
		// parent of every row created at this level.
		if (m_mainTableRows.size() > 0) {
			pIndex = new Integer(m_mainTableRows.size() - 1);
		}
		for (int i = 0; i < size; i++) {
			PIActionableItem item = (PIActionableItem) vecPIActionItem.get(i);

			// only partition, HEA physical port config and service partition
			// items are shown
			if (!(item instanceof PIActionableItemPartition
					|| item instanceof PIActionableItemHEAPhysPortConfig || item instanceof PIActionableItemPartitionServicePartition)) {
				continue;
			}
			thisSeqId = prefixString + String.valueOf(i + 1);
			DeployableOptionRowInfo rowInfo = new DeployableOptionRowInfo(
					m_type, item, thisSeqId);
			if (pIndex != null) {
				rowInfo.addParentIndex(pIndex);
			}
			m_mainTableRows.add(rowInfo);

			if (item.hasChildren()) {
				createPartitionRows(thisSeqId + ".", item.getChildren());
			}

		}
		Trace.trace("LDWGUI T", "<- DeployOptionsBean.createPartitionRows");
	}

	private void createRows(String parentSeqId) throws PIHscClientException {
		Trace.trace("LDWGUI T", "-> DeployOptionsBean.createRows");
		Vector vecTopPIActionableItems = null;
		if (m_type == 1) {
			vecTopPIActionableItems = m_context.getPartitionActionableItems();
			if (vecTopPIActionableItems != null) {
				this.createPartitionRows(parentSeqId, vecTopPIActionableItems);
			}
		} else if (m_type == 2) {
			vecTopPIActionableItems = m_context.getOsinstallActionableItems();
			this.createOsInstallRows(parentSeqId, vecTopPIActionableItems);
		}

		// The null check runs after the switch. In the type 2 path a null vector still gets the
		// "all deployed" message. If the fetch throws, control never reaches this check.
		if (vecTopPIActionableItems == null) { //don't send this message in case of an exception
			this.sendShowMessageRequest(
					"MSGTXT_DEPLOY_OPTIONS_ALL_DEPLOYED", null,
					MsgType.INFORMATION_MESSAGE);
		}

		Trace.trace("LDWGUI T", "<- DeployOptionsBean.createRows");
	}

	private DeployableOptionRowInfo findInMainTable(PIActionableItem item) {
		for (int i = 0; i < m_mainTableRows.size(); i++) {
			DeployableOptionRowInfo rowInfo = (DeployableOptionRowInfo) m_mainTableRows
					.get(i);
			if (rowInfo.getAItem().getId().equalsIgnoreCase(item.getId())) {
				return rowInfo;
			}
		}

		return null;
	}

	private void buildHierarchyData(String parentSeqId,
			PIActionableItem parentNode, Vector table, boolean checkStatus) {
		Trace.trace("LDWGUI T", "-> DeployOptionsBean.buildHierarchyData");
		Vector vecChildren = parentNode.getChildren();
		boolean checked = checkStatus;
		for (int i = 0; i < vecChildren.size(); i++) {
			String thisSeqId = parentSeqId + String.valueOf(i + 1);
			PIActionableItem item = (PIActionableItem) vecChildren.get(i);
			// Items already in the main table keep their own checked state, and that state is
			// passed down to their descendants. Items not in the table inherit the nearest known
			// state.
			DeployableOptionRowInfo rowInfo = findInMainTable(item);
			if (rowInfo != null) {
				checked = rowInfo.isChecked();
			} else {
				rowInfo = new DeployableOptionRowInfo(m_type, item, thisSeqId);
				rowInfo.setChecked(checked);
			}
			table.add(rowInfo);
			if (item.hasChildren()) {
				buildHierarchyData(thisSeqId + ".", item, table, checked);
			}
		}
		Trace.trace("LDWGUI T", "<- DeployOptionsBean.buildHierarchyData");

	}

	private void handleDetailsAction(TaskActionEvent event) {
		int[] indexes = this.getMainTableSelection();
		if (indexes == null || indexes.length == 0) {
			return; // Nothing to do
		}

		// Only the first selected index is used.
		int rowIndex = indexes[0];// In single selection mode for sure
		DeployableOptionRowInfo rowInfo = (DeployableOptionRowInfo) m_mainTableRows
				.get(rowIndex);
		String currentPlan = m_context.getSelectedPlan();

		// Post request again
		PanelTaskletRequest panelTaskletRequest = new PanelTaskletRequest();
		panelTaskletRequest.setData("EVENT", null);
		panelTaskletRequest.setData("BEAN", this);
		panelTaskletRequest.setData("VIEW_SYSTEM_PLAN",
				currentPlan);
		// OS profile rows are opened in the viewer by the id of the matching selected partition
		// step, found by partition name. If no partition step matches, the id is null.
		if (rowInfo.getAItem() instanceof PIActionableItemProfileOS) {
			panelTaskletRequest
					.setData(
							"VIEW_SYSTEM_PLAN_ID",
							findIDforViewer(((PIActionableItemProfileOS) rowInfo
									.getAItem()).get_partitionName()));
		} else {
			panelTaskletRequest.setData("VIEW_SYSTEM_PLAN_ID",
					rowInfo.getAItem().getId());
		}
		// The current time is appended so that each posted request has a distinct source.
		panelTaskletRequest.setSource("DeployOptionsBean." + getBeanName()
				+ "." + System.currentTimeMillis());
		this.postTaskletRequest(panelTaskletRequest); // Post tasklet request
	}

	/**
	 * used to find id for a partition. The id is used to locate the partition
	 * node on current systemplan since the partition name may not be unique in
	 * case of multiplePartitionProfiles.
	 * 
	 * @param partitionName
	 *            the partition name
	 * @return the id of the matching selected partition item, or null if none
	 *         matches
	 */
	private String findIDforViewer(String partitionName) {
		ArrayList deploySteps = m_context
				.getSelectedPartitionActionableItems();
		int size = deploySteps == null ? 0 : deploySteps.size();
		for (int i = 0; i < size; i++) {
			DeploymentStepInfo stepInfo = (DeploymentStepInfo) deploySteps
					.get(i);
			if (stepInfo.getAItem() instanceof PIActionableItemPartition) {
				PIActionableItemPartition pItem = (PIActionableItemPartition) stepInfo
						.getAItem();
				if (pItem.getPartitionName().equals(partitionName)) {
					return pItem.getId();
				}
			}
		}
		return null;
	}

	private ItemDescriptor[][] getTableData() {
		// Rows are replaced by the row info's own arrays, so the width of 4 only applies when
		// there are no rows to replace.
		ItemDescriptor[][] tableData = new ItemDescriptor[getMainTableRowCount()][4];
		int size = m_mainTableRows.size();
		for (int i = 0; i < size; i++) {
			DeployableOptionRowInfo rowInfo = (DeployableOptionRowInfo) m_mainTableRows
					.get(i);
			tableData[i] = rowInfo.getTableRow();
		}
		return tableData;
	}

	/**
	 * Set the deploy status
	 */
	private void setDeployStatus() {
		boolean hasChecked = false;
		boolean hasCanDeploy = false;
		// With no rows, the next button and message are left as they were.
		if (this.getMainTableRowCount() == 0) {
			return;
		}

		for (int i = 0; i < this.getMainTableRowCount(); i++) {
			DeployableOptionRowInfo rowInfo = (DeployableOptionRowInfo) m_mainTableRows
					.get(i);
			// This pushes the computed check states back into the row infos and the displayed
			// deploy cells.
			rowInfo.setChecked(m_rowCheckedList[i]);
			m_idMainTable[i][rowInfo.getDeployColumnIndex()]
					.setTitle(Boolean.toString(m_rowCheckedList[i]));
			if (!hasChecked && m_rowCheckedList[i] == true) {
				hasChecked = true;
			}

			if (hasCanDeploy == false && !(rowInfo.isDeployCellDisabled())) {
				hasCanDeploy = true;
			}
		}

		// for OS install, the next button is always enabled and no selection
		// message is shown.
		if (m_type == 2) {
			hasChecked = true;
			hasCanDeploy = true;
		}
		// The no-selection warning only appears when at least one row could still be deployed. If
		// every cell is disabled, the message is cleared and Next stays disabled.
		if (!hasChecked && hasCanDeploy) {
			this.showMainTableMessage("MSGTXT_DEPLOY_OPTIONS_NO_SELECTION");
		} else {
			this.clearMainTableMessage();
		}

		this.setNextButtonEnabled(hasChecked);
		getUserTaskManager().setEnabled("NextButton",
				this.isNextButtonEnabled());

	}

	private void clearMainTableMessage() {
		this.m_sMainTableMessages = "";
		this.getUserTaskManager().setCaptionImageSrc(MAIN_TABLE_MSGS,
				"com/ibm/hwmca/fw/images/transparent.gif");
	}

	private void showMainTableMessage(String msgKey) {
		LocalizableText locText = new LocalizableText(
				"com.ibm.hsc.common.bundles.SysPlanBundle", msgKey);
		this.m_sMainTableMessages = locText.toString();
		this.getUserTaskManager().setCaptionImageSrc(MAIN_TABLE_MSGS,
				"com/ibm/hwmca/ui/bonsai/images/critical-16.gif");
	}

	/**
	 * check if main table has changed or not. Changes includes: Checkbox status
	 * is changed.
	 * 
	 * @return return true if main table has changed. Otherwise, false is
	 *         returned.
	 */
	private boolean hasMainTableChanged() {
		Trace.trace("LDWGUI T", "-> DeployOptionsBean.hasMainTableChanged");
		// The checked list is rebuilt from the table's current titles on every call. The edited
		// state lives only in m_idMainTable until setDeployStatus copies it back into the row
		// infos.
		m_rowCheckedList = new boolean[m_mainTableRows.size()];
		boolean isChanged = false;
		int rootIndex = -1;
		boolean[] isRowRevised = new boolean[m_rowCheckedList.length];

		// 1. detect whether the table is updated by user.
		for (int i = 0; i < m_mainTableRows.size(); i++) {
			ItemDescriptor[] newRow = m_idMainTable[i];
			DeployableOptionRowInfo rowInfo = (DeployableOptionRowInfo) m_mainTableRows
					.get(i);
			ItemDescriptor[] existingRow = rowInfo.getTableRow();
			String newValue = newRow[rowInfo.getDeployColumnIndex()].getTitle();
			String oldValue = existingRow[rowInfo.getDeployColumnIndex()]
					.getTitle();
			// Any title other than "true" (ignoring case) counts as unchecked.
			m_rowCheckedList[i] = newValue.equalsIgnoreCase("true") ? true
					: false;
			//new row checked status != old row checked status. update the flag
			//to indicate it.
			if (!oldValue.equalsIgnoreCase(newValue)) {
				isRowRevised[i] = true;
				isChanged = true;
				// the row status is changed. if the row doesn't have parent,
				// then it's the root. All children should change status to
				// match new root.
				Iterator parentIter = rowInfo.getParentIndex();
				// A row with no parent index is a top level row. Its index becomes rootIndex, and
				// later rows that list it as a parent take its state.
				if (parentIter.hasNext() == false) {
					rootIndex = i;
				}

				while (parentIter.hasNext()) {
					Integer parentRowIndex = (Integer) parentIter.next();
					// A parent is only ever switched on here, never off: an unchecked parent
					// copies the child's state, so checking a child checks its parent.
					if (m_rowCheckedList[parentRowIndex.intValue()] == false) {
						// if parent node is not checked and current changed
						// node is checked, then we set its parent node to
						// checked.
						m_rowCheckedList[parentRowIndex.intValue()] = m_rowCheckedList[i];
					}

					//if the parent node is the root, then set the check status of current changed row to root status.
					if (parentRowIndex.intValue() == rootIndex) {
						m_rowCheckedList[i] = m_rowCheckedList[parentRowIndex
								.intValue()];
					}
				}
			}

			//2. change status of children of the changed root to match root
			Iterator parentIter = rowInfo.getParentIndex();
			while (parentIter.hasNext()) {
				Integer parentRowIndex = (Integer) parentIter.next();
				if (parentRowIndex.intValue() == rootIndex) {
					m_rowCheckedList[i] = m_rowCheckedList[parentRowIndex
							.intValue()];
					isRowRevised[i] = true;
				}
			}

		}

		//3. adjust status of same underlying piactionable item to be the same.
		// multiple rows may share a same underlying piActionableItem, in this
		// case, their check status should be the same.
		if (isChanged) {
			for (int i = 0; i < isRowRevised.length; i++) {
				if (isRowRevised[i] == false) {
					continue;
				}
				DeployableOptionRowInfo revisedRow = (DeployableOptionRowInfo) m_mainTableRows
						.get(i);
				for (int j = 0; j < m_mainTableRows.size(); j++) {
					DeployableOptionRowInfo rowInfo = (DeployableOptionRowInfo) m_mainTableRows
							.get(j);
					if (revisedRow.getAItem().getId()
							.equals(rowInfo.getAItem().getId())) {
						m_rowCheckedList[j] = m_rowCheckedList[i];
					}
				}
			}
		}
		Trace.trace("LDWGUI T", "<- DeployOptionsBean.hasMainTableChanged - changed detected = "
				+ isChanged);
		return isChanged;
	}

	/**
	 * For all rows whose deploy cell is disabled, make the deploy cell read
	 * only and disabled.
	 */
	private void setTableDeployCellEnabled() {
		for (int i = 0; i < this.getMainTableRowCount(); i++) {
			ItemDescriptor[] row = m_idMainTable[i];
			DeployableOptionRowInfo rowInfo = (DeployableOptionRowInfo) m_mainTableRows
					.get(i);
			if (rowInfo.isDeployCellDisabled()) {
				try {
					getUserTaskManager().setReadOnly(
							row[rowInfo.getDeployColumnIndex()].getName(),
							true);
					getUserTaskManager().setEnabled(
							row[rowInfo.getDeployColumnIndex()].getName(),
							false);
				} catch (Exception e) {
					// ignore
				}
			}
		}
	}

	private DeployPanelBean getNextPanelFromOsInstall() {
		// if anyone is checked, then customize osinstall page should be shown.
		boolean hasChecked = false;
		// Any checked row means the customize page is considered, but it is only shown when at
		// least one selected step is an OS profile.
		for (int i = 0; i < m_rowCheckedList.length; i++) {
			if (m_rowCheckedList[i]) {
				hasChecked = true;
			}
		}

		// count number of installs to be used in the customize page.
		if (hasChecked) {
			ArrayList profileList = m_context
					.getSelectedOsinstallActionableItems(false);
			int profileCount = 0;
			for (int i = 0; i < profileList.size(); i++) {
				DeploymentStepInfo deployInfo = (DeploymentStepInfo) profileList
						.get(i);
				if (deployInfo.getAItem() instanceof PIActionableItemProfileOS) {
					profileCount++;
				}
			}

			if (profileCount > 0) {
				return new CustomizeOsInstallBean(m_context, this.getStepId() + 1);
			}
		}
		// go to summary page if nothing needs to be customized.
		return new SummaryBean(m_context, this.getStepId() + 1);

	}

	/**
	 * @return next deployOption panel for osinstall options.
	 */
	private DeployPanelBean getNextPanelFromPartition()
			throws PIHscClientException {

		Vector osPiActionableItems = m_context.getOsinstallActionableItems();
		// The OS install page only follows when there are OS install items. Otherwise the summary
		// comes next.
		if (osPiActionableItems != null && osPiActionableItems.size() > 0) {

			return new DeployOptionsBean(
					2, this.getContext(),
					this.getStepId() + 1);

		}

		return new SummaryBean(this.m_context, this.getStepId() + 1);
	}

	/**
	 * @return true if there is eligible partition actionable item to deploy.
	 *         otherwise, it returns false.
	 */
	public boolean hasEligiblePartitionActionableItems() {
		boolean result = false;
		Vector piActionableItems = null;
		try {
			piActionableItems = m_context.getPartitionActionableItems();
		} catch (PIHscClientException e) {
			this.setNextButtonEnabled(false);
			getUserTaskManager().setEnabled("NextButton",
					this.isNextButtonEnabled());
			this.sendShowMessageRequest("MSGTXT_CMD_FAILURE",
					new String[] { e.getMessage() }, MsgType.ERROR_MESSAGE);
		}

		if (piActionableItems == null) {
			return result;
		}

		for (int i = 0; i < piActionableItems.size(); i++) {
			PIActionableItem currentRootItem = (PIActionableItem) piActionableItems
					.get(i);
			// The sequence id is empty because these throwaway row infos are only used to test
			// deploy eligibility.
			DeployableOptionRowInfo rowInfo = new DeployableOptionRowInfo(
					1, currentRootItem,
					"");
			// If any item can be deployed, then we return true;
			if (rowInfo.isDeployEligible()) {
				result = true;
				break;
			}
		}
		Trace.trace("LDWGUI T", "<- DeployOptionsBean.hasEligiblePartitionActionableItem - returns "
				+ result);
		return result;
	}

	public boolean hasOsInstallItems() {
		// if it's partition panel, then we should NOT use this method.
		if (this.m_type == 1) {
			return false;
		}

		int eligibleOsInstallItems = 0;
		Vector osInstallPiActionableItems = null;
		try {
			osInstallPiActionableItems = m_context
					.getOsinstallActionableItems();
		} catch (PIHscClientException e) {
			e.printStackTrace();
		}

		if (osInstallPiActionableItems != null) {
			for (int i = 0; i < osInstallPiActionableItems.size(); i++) {
				DeployableOptionRowInfo rowInfo = new DeployableOptionRowInfo(
						2,
						(PIActionableItem) osInstallPiActionableItems.get(i),
						"");
				if (rowInfo.isDeployEligible()) {
					eligibleOsInstallItems++;
				}
			}
		}

		return eligibleOsInstallItems > 0;
	}
}
