/*
 * Shows shared processor pools as a four-column table of name, id, reserved units and maximum
 * units, and turns a click on a pool-name link into a tasklet request. The constructor builds
 * every row at once from the pool data bean. m_LinkRowMap maps each name-cell item name to its
 * row, so prepare, panelAction and getCurrentRow all find rows by that one key. updatePoolViewTbl
 * changes the titles of an existing row and writes the new values back into the same pool bean at
 * that row's pool index.
 */
package com.ibm.hmc.ui.sys.shareProcPool;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PISharedProcessorPoolDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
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

import java.util.HashMap;

import org.snia.wbem.cim.UnsignedInt32;

public class ShareProcessorPoolViewPanelBean extends PanelBean {

	private static final String TRACE_MASKT = "VSPPPAN1";
	private static final int COLUMN_COUNT = 4;
	private static final String POOL_ID_CLM = "POOL_ID_CLM";
	private static final String POOL_NAME_CLM = "POOL_NAME_CLM";
	private static final String RESERVE_CAP_CLM = "RESERVE_CAP_CLM";
	private static final String MAX_CAP_CLM = "MAX_CAP_CLM";
	private static final int POOL_NAME_INDEX = 0;
	private static final int POOL_ID_INDEX = 1;
	private static final int RESERVE_CAP_INDEX = 2;
	private static final int MAX_CAP_INDEX = 3;
	private final static String LINK = "Link";
	/**
	 * Rows follow the order of the pool bean; columns follow the *_INDEX constants, not the order
	 * in which the *_CLM names are declared.
	 */
	private ItemDescriptor[][] m_idPoolViewTbl;
	private ColumnDescriptor[] m_cdPoolViewTblStructure;
	private int[] m_iPoolViewTblSelection;
	private PISharedProcessorPoolDataBean m_processorPool;
	/**
	 * The key is POOL_NAME_CLM plus the pool name and the value is the row index; two pools with
	 * the same name share one key, and the later row wins.
	 */
	private HashMap m_LinkRowMap = new HashMap();
	private ShareProcessorPartitionViewPanelBean m_partitionViewBean;

	/**
	 * procPool must hold at least one pool, because the table build reads entry 0 without checking
	 * the size.
	 */
	public ShareProcessorPoolViewPanelBean(PISharedProcessorPoolDataBean procPool, ShareProcessorPartitionViewPanelBean partitionViewBean) {
		m_processorPool = procPool;
		m_partitionViewBean = partitionViewBean;
		buildPoolViewTable();
	}

	private void debug(String data) {
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, " " + data);
	}

	/**
	 * Only the selection and the column structure are reset to empty arrays; the rows built in the
	 * constructor are kept.
	 */
	public void load() {
		String methodName = "load";
		debug(methodName + " ->");

		m_iPoolViewTblSelection = new int[0];
		m_cdPoolViewTblStructure = new ColumnDescriptor[0];
		debug(methodName + " <-");
	}

	public void prepare() {
		String methodName = "prepare";
		debug(methodName + " ->");
		ItemDescriptor itData = null;
		// Enables the task of each row's name cell; its id is the mount prefix plus the item name,
		// the same key that panelAction strips back and looks up in m_LinkRowMap.
		for (int i = 0; i < m_idPoolViewTbl.length; i++) {
			itData = getPoolViewTblRowAt(i)[POOL_NAME_INDEX];
			String tId = getMountPrefix() + itData.getName();
			getUserTaskManager().setEnabled(tId, true);
		}


		debug(methodName + " <-");
	}

	/**
	 * Builds Processor Share table
	 */
	private void buildPoolViewTable() {
		String methodName = "buildPoolViewTable";
		debug(methodName + " ->");
		String procId = null;
		String procName = null;

		double reserveCap;
		long maxCap;
		int syProcCount = m_processorPool.size();
		m_idPoolViewTbl = new ItemDescriptor[syProcCount][COLUMN_COUNT];

		// Row 0 is filled outside the loop: it shows the name and id, but the localized NA text in
		// both capacity columns, and its id cell gets no user object.
		procName = m_processorPool.getSharedProcPoolName(0);
		procId = m_processorPool.getSharedProcPoolId(0).toString();

		String stringNA = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "NA");
		m_idPoolViewTbl[0][POOL_NAME_INDEX] = new ItemDescriptor(POOL_NAME_CLM + procName, procName);
		m_idPoolViewTbl[0][POOL_ID_INDEX] = new ItemDescriptor(POOL_ID_CLM + procId, procId);
		m_idPoolViewTbl[0][RESERVE_CAP_INDEX] = new ItemDescriptor(RESERVE_CAP_CLM + stringNA, stringNA);
		m_idPoolViewTbl[0][MAX_CAP_INDEX] = new ItemDescriptor(MAX_CAP_CLM + stringNA, stringNA);

		m_LinkRowMap.put(POOL_NAME_CLM + procName, new Integer(0));

		for (int i = 1; i < syProcCount; ++i) {
			procId = m_processorPool.getSharedProcPoolId(i).toString();
			ItemDescriptor[] viewBeans = new ItemDescriptor[COLUMN_COUNT];

			// For rows from 1 up, the id cell carries the pool bean index as its user object,
			// which getCurrentProcIndex later reads back.
			ItemDescriptor itemDescriptor01 = new ItemDescriptor(POOL_ID_CLM + procId, procId);
			viewBeans[POOL_ID_INDEX] = itemDescriptor01;
			itemDescriptor01.setUserObject(new Integer(i));

			procName = m_processorPool.getSharedProcPoolName(i);
			viewBeans[POOL_NAME_INDEX] = new ItemDescriptor(POOL_NAME_CLM + procName, procName);
			m_LinkRowMap.put(POOL_NAME_CLM + procName, new Integer(i));

			// Stored units are hundredths, so 150 shows as 1.5.
			reserveCap = m_processorPool.getCurrReservedProcUnits(i).doubleValue() / 100.000;
			// Item names add the value and the pool id, so cells in the same column get distinct
			// names.
			viewBeans[RESERVE_CAP_INDEX] = new ItemDescriptor(RESERVE_CAP_CLM + reserveCap + procId, reserveCap + "");

			// Integer division drops the remainder, so 250 maximum units shows as 2.
			maxCap = m_processorPool.getMaxProcUnits(i).longValue() / 100;
			viewBeans[MAX_CAP_INDEX] = new ItemDescriptor(MAX_CAP_CLM + maxCap + procId, maxCap + "");

			m_idPoolViewTbl[i] = viewBeans;
		}
		debug(methodName + " <-");
	}

	public PISharedProcessorPoolDataBean getProcBean() {
		return m_processorPool;
	}

	public int getCurrentProcIndex(String procName_d) {
		String methodName = "getCurrentProcIndex";
		debug(methodName + " ->");
		// The id cell of row 0 has no user object, so this cast and unboxing work only for rows 1
		// and up.
		int procIdx = ((Integer) (getCurrentRow(procName_d)[POOL_ID_INDEX].getUserObject())).intValue();
		debug(methodName + " <-");
		return procIdx;
	}

	public ItemDescriptor[] getCurrentRow(String elementName) {
		String methodName = "getCurrentRow";
		debug(methodName + " ->");
		// elementName must be a key in m_LinkRowMap; a missing key yields null, and unboxing it
		// throws NullPointerException.
		int rowIndex = ((Integer) m_LinkRowMap.get(elementName)).intValue();
		ItemDescriptor[] idRow = m_idPoolViewTbl[rowIndex];
		debug(methodName + " <-");
		return idRow;
	}

	public void panelAction(TaskActionEvent event) {
		String methodName = "panelAction";
		debug(methodName + " ->");
		PanelTaskletRequest ptr = null;
		String actionCommand = event.getActionCommand();
		String elementName = event.getElementName();

		// Only action commands ending in "Link" are handled; any other command just logs entry and
		// exit.
		if (actionCommand.endsWith(LINK)) {
			// Takes the text after the mount prefix, which is the POOL_NAME_CLM key built in
			// buildPoolViewTable; String.split reads the prefix as a regular expression.
			String elementNameStrip = elementName.split(getMountPrefix())[1];
			ptr = new PanelTaskletRequest();
			ptr.setData("HMCTaskletData_Event", event);
			ptr.setData("HMCTaskletData_Bean", this);
			ptr.setData(LINK, elementNameStrip);
			int row = ((Integer) m_LinkRowMap.get(elementNameStrip)).intValue();

			// The first row is never forwarded: an error box is shown, a failure to show it is
			// only logged, and the method returns without posting the request.
			if (row == 0) {
				try {
					String errorText = HSCResourceBundleUtil.getMessage("CECBundle", "DEFAULT_POOL_ERROR");
					LocalizableText title = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "SHARED_PROCESSOR_POOL");
					MessageText msg = new MessageText("com.ibm.hsc.common.bundles.CECBundle", errorText, null, MsgType.ERROR_MESSAGE, "        ");
					CommonMsgApp.showMessageBox(getUserTaskManager(), title, msg, null, null);
				} catch (HException e) {
					HMCLogger.info("GUI_SERVER", TRACE_MASKT, "ShowErrorBox failed", e);
				}
				return;

			} else {
				// The clicked row is selected and scrolled into view before the request is posted.
				int[] sel = new int[1];
				sel[0] = row;
				setPoolViewTblSelection(sel);
				int index = row;
				String tableTaskId = getMountPrefix() + "PoolViewTable";
				getUserTaskManager().ensureIndexIsVisible(tableTaskId, index);
			}

			postTaskletRequest(ptr);
		}
		debug(methodName + " <-");
	}

	public void setPoolViewTblSelection(int[] selection) throws IllegalUserDataException {
		String methodName = "setPoolViewTblSelection";
		debug(methodName + " ->");
		m_iPoolViewTblSelection = selection;
		debug(methodName + " <-");
	}

	public int[] getPoolViewTblSelection() {
		debug("getPoolViewTblSelection" + " ->");
		return m_iPoolViewTblSelection;
	}

	public void setPoolViewTblRowAt(int rowIndex, ItemDescriptor[] rowContents) throws IllegalUserDataException {
		String methodName = "setPoolViewTblRowAt";
		debug(methodName + " ->");
		m_idPoolViewTbl[rowIndex] = rowContents;
		debug(methodName + " <-");
	}

	public ItemDescriptor[] getPoolViewTblRowAt(int rowIndex) {
		return m_idPoolViewTbl[rowIndex];
	}

	/**
	 * Returns 0 when the table was never built.
	 */
	public int getPoolViewTblRowCount() {
		String methodName = "getPoolViewTblRowCount";
		debug(methodName + " ->");
		int syProcCount = 0;
		if (m_idPoolViewTbl != null) {
			syProcCount = m_idPoolViewTbl.length;
		}
		debug(methodName + " <-");
		return syProcCount;
	}

	public ShareProcessorPartitionViewPanelBean getPartitonViewPanelBean() {
		return m_partitionViewBean;
	}

	/**
	 * procName_d is the name the row was built with; only item titles change here, so item names
	 * and map keys stay tied to that old name, and later lookups must keep using it.
	 */
	public void updatePoolViewTbl(PISharedProcessorPoolDataBean newPool, String procName_d) {

		String methodName = "updatePoolViewTbl";
		debug(methodName + " ->");
		String procName = newPool.getSharedProcPoolName();

		ItemDescriptor[] chooseBean = getCurrentRow(procName_d);
		int procIdx = getCurrentProcIndex(procName_d);

		// Reserved units make a round trip through hundredths: 150 becomes 1.5 for the title, then
		// 150.0 and, after Math.round, 150 for the bean; pending units take the same path.
		double reserveCap = (newPool.getCurrReservedProcUnits().doubleValue()) / 100.0000;
		Double reserveObj = new Double(reserveCap * (100.0000));

		double pendReservedProcUnits = (newPool.getPendReservedProcUnits().doubleValue()) / 100.0000;
		Double pendingReservedUnits = new Double(pendReservedProcUnits * (100.0000));

		// Maximum units keep only whole hundreds: 250 becomes 2 and is written back as 200.
		long maxCap = (newPool.getMaxProcUnits().longValue() / 100);

		chooseBean[POOL_NAME_INDEX].setTitle(procName);
		chooseBean[RESERVE_CAP_INDEX].setTitle(reserveCap + "");
		chooseBean[MAX_CAP_INDEX].setTitle(maxCap + "");

		// The writes go to m_processorPool at the row's pool index, not to newPool.
		m_processorPool.setSharedProcPoolName(procName, procIdx);
		m_processorPool.setCurrReservedProcUnits(new UnsignedInt32(Math.round(reserveObj.doubleValue())), procIdx);
		m_processorPool.setPendReservedProcUnits(new UnsignedInt32(Math.round(pendingReservedUnits.doubleValue())), procIdx);
		m_processorPool.setMaxProcUnits(new UnsignedInt32(maxCap * 100), procIdx);
		debug(methodName + " <-");
	}
}
