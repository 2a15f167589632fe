/*
 * Holds the text and table data shown on the memory capacity overview panel; a tasklet fills it
 * through the setters before the panel is displayed. The setters only store values, and the
 * framework reads them back through the matching getters and the row accessors. The deconfigured
 * amount is also kept as a number, separate from its display string. That lets prepare hide the
 * deconfigured-memory label when the amount is zero or negative.
 */
package com.ibm.hmc.ui.sys.cod.memory.common;

import com.ibm.hmc.ui.sys.common.CecBasePanelBean;
import com.ibm.hmc.ui.sys.common.CecTaskConstants;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskDefinitionException;

public class CoDMemoryOverviewBean extends CecBasePanelBean implements CecTaskConstants {
	
	// Overview panel labels and table
	private String m_sInstalledMemory, m_sDeconfiguredMemory, m_sMemPermInUse, m_sInactiveMemory,
			m_sTemporaryMemory;

	/**
	 * Each row is an array of column descriptors. It stays null until setMemTableList is called.
	 */
	protected ItemDescriptor[][] m_idMemTable;

	// table initial selection
	protected int[] m_iMemTableSelection;
	/**
	 * Raw deconfigured amount, starting at 0, so prepare hides the deconfigured label unless
	 * setDeconfigMemVal stores a positive value first.
	 */
	private int m_deconfMem = 0;

	private static final String TRACE_MASKT = "CODPROVT";

	public String getInstalledMemory() {
		return m_sInstalledMemory;
	}

	public void setInstalledMemory(String installedMemory) throws IllegalUserDataException {
		m_sInstalledMemory = installedMemory;
	}

	public String getDeconfiguredMemory() {
		return m_sDeconfiguredMemory;
	}

	public void setDeconfiguredMemory(String deconfiguredMemory) throws IllegalUserDataException {
		m_sDeconfiguredMemory = deconfiguredMemory;
	}

	public String getInactiveMemory() {
		return m_sInactiveMemory;
	}

	public void setInactiveMemory(String inactiveMemory) throws IllegalUserDataException {
		m_sInactiveMemory = inactiveMemory;
	}

	public String getTemporaryMemory() {
		return m_sTemporaryMemory;
	}

	public void setTemporaryMemory(String temporaryMemory) throws IllegalUserDataException {
		m_sTemporaryMemory = temporaryMemory;
	}

	public String getMemPermInUse() {
		return m_sMemPermInUse;
	}

	public void setMemPermInUse(String memPermInUse) throws IllegalUserDataException {
		m_sMemPermInUse = memPermInUse;
	}

	/**
	 * Stores the caller's array as it is; later setMemTableRowAt calls write into that same array.
	 */
	public void setMemTableList(ItemDescriptor[][] tableList) throws IllegalUserDataException {
		m_idMemTable = tableList;
	}

	public int[] getMemTableSelection() {
		return m_iMemTableSelection;
	}
	
	public void setMemTableSelection(final int[] selection) throws IllegalUserDataException {
		m_iMemTableSelection = selection;
	}
	
	/**
	 * Precondition: setMemTableList has run, and iRow is between 0 and getMemTableRowCount() - 1.
	 */
	public ItemDescriptor[] getMemTableRowAt(final int iRow) {
		return m_idMemTable[iRow];
	}

	public void setMemTableRowAt(final int iRow, final ItemDescriptor[] idRow) {
		m_idMemTable[iRow] = idRow;
	}

	/**
	 * Returns 0 while no table has been set, so the framework can ask for the count before any
	 * rows exist.
	 */
	public int getMemTableRowCount() {
		int rowCount = 0;

		if (m_idMemTable != null) {
			rowCount = m_idMemTable.length;
		}
		return (rowCount);
	}

	public int getMemTableRowStatus() {
		return 3;
	}

	public void setDeconfigMemVal(int mem) {
		m_deconfMem = mem;
	}

	@Override
	public void prepare() {
		// A positive amount keeps the label visible; zero or any negative value hides it.
		if (m_deconfMem <= 0) {
			removeDeconfigLabel();
		}
	}

	private void removeDeconfigLabel() {
		String method = "removeDeconfigLabel";
		logInfo(TRACE_MASKT, method, "->");
		// A TaskDefinitionException is logged and swallowed, so prepare still completes and the
		// label simply stays shown.
		try {
			userTaskManager.setShown("DeconfiguredMemoryLabel", false);
		} catch (TaskDefinitionException e) {
			logException(TRACE_MASKT, method, "Failed removeDeconfigLabel.", e);
		}
		logInfo(TRACE_MASKT, method, "<-");
	}
}
