/*
 * Backs a panel showing reserve processor status strings and a table of rows, each row an
 * ItemDescriptor array. The table is supplied whole through setProcTableList, then read or
 * replaced row by row, while the selection array and the four strings are plain stored values.
 */
package com.ibm.hmc.ui.sys.cod.processor.reserve;

import com.ibm.hmc.ui.sys.common.CecBasePanelBean;
import com.ibm.hmc.ui.sys.common.CecTaskConstants;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

public class CoDProcessorReserveBean extends CecBasePanelBean implements
		CecTaskConstants {

	protected ItemDescriptor[][] m_idProcTable;
	protected int[] m_iProcTableSelection;
	private String m_sReserveCoDProcStatus;
	private String m_sReserveCoDProcsInUse;
	private String m_sReserveCoDProcsAvailableForUse;
	private String m_sReserveProcDaysRemainingLabel;

	public String getReserveCoDProcStatus() {
		return this.m_sReserveCoDProcStatus;
	}

	public void setReserveCoDProcStatus(String manageReserveStatus)
			throws IllegalUserDataException {
		this.m_sReserveCoDProcStatus = manageReserveStatus;
	}

	public String getReserveCoDProcsInUse() {

		return m_sReserveCoDProcsInUse;
	}

	public void setReserveCoDProcsInUse(String codProcessorsInUse)
			throws IllegalUserDataException {
		this.m_sReserveCoDProcsInUse = codProcessorsInUse;
	}

	public String getReserveCoDProcsAvailableForUse() {

		return m_sReserveCoDProcsAvailableForUse;
	}

	public void setReserveCoDProcsAvailableForUse(
			String reserveCoDProcsAvailableForUse)
			throws IllegalUserDataException {
		this.m_sReserveCoDProcsAvailableForUse = reserveCoDProcsAvailableForUse;
	}

	public String getReserveProcDaysRemainingLabel() {
		
		return m_sReserveProcDaysRemainingLabel;
	}

	public void setReserveProcDaysRemainingLabel(
			String reserveProcDaysRemainingLabel) {
		
		this.m_sReserveProcDaysRemainingLabel = reserveProcDaysRemainingLabel;
	}	

	/**
	 * Keeps the caller's array reference, so later setProcTableRowAt calls change the same array
	 * the caller holds; the row methods need this to be set first.
	 */
	public void setProcTableList(ItemDescriptor[][] _idProcTable) {
		m_idProcTable = _idProcTable;
	}

	public int[] getProcTableSelection() {

		return m_iProcTableSelection;
	}

	public void setProcTableSelection(int[] iaValue)
			throws IllegalUserDataException {
		m_iProcTableSelection = iaValue;
	}

	/**
	 * There is no bounds or null check: an unset table raises NullPointerException, and an index
	 * outside 0 to getProcTableRowCount()-1 raises ArrayIndexOutOfBoundsException.
	 */
	public ItemDescriptor[] getProcTableRowAt(int iIndex) {
		return m_idProcTable[iIndex];
	}

	public void setProcTableRowAt(int iIndex, ItemDescriptor[] iaValue) {
		m_idProcTable[iIndex] = iaValue;
	}

	/**
	 * Returns 0 rather than failing when no table has been set; for example, null gives 0 and a
	 * three-row array gives 3.
	 */
	public int getProcTableRowCount() {
		int rows = 0;
		if (m_idProcTable != null) {
			rows = m_idProcTable.length;
		}
		return rows;
	}

	public int getProcTableRowStatus() {
		return 3;
	}
}
