/*
 * Holds the values shown on the Manage Reserve CoD panel and the spin box value read back from it.
 * The tasklet fills the string fields (status, processors in use, processors available, days
 * remaining) and the per-processor hours-left list through the setters. prepare() then derives the
 * spin box maximum from the in-use and available counts and builds the two-column processor table
 * with its row count. The table getters rely on prepare having run after
 * setMeteredProcsHoursLeftList.
 */
package com.ibm.hmc.ui.sys.cod.processor.reserve;

import com.ibm.hmc.ui.sys.cod.common.CoDTaskAssistant;
import com.ibm.hmc.ui.sys.common.CecBasePanelBean;
import com.ibm.hmc.ui.sys.common.CecTaskConstants;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

/**
 * Panel bean for the Manage Reserve CoD panel.
 */
public class CoDProcManageReserveCoDBean extends CecBasePanelBean implements
		CecTaskConstants
{
	private String m_sReserveCoDNewProcsRequested;
	/**
	 * Kept as a double because the spin box supplies one; readers cast it to int, so a value such
	 * as 3.0 becomes 3.
	 */
	private double m_dReservedCoDNewProcsRequestedSpinBox;
	private String m_sReserveCoDProcStatus;
	/**
	 * Held as text; prepare parses it with getIntValue, so it must hold integer text for the spin
	 * box maximum to be set.
	 */
	private String m_sReserveCoDProcsInUse;
	private String m_sReserveCoDProcsCurAvaialbleForUse;
	private String m_sReserveCoDDaysRemainingInCurEnablement;
	private String m_sManageReserveLabel;

	//Hours left per reserve processor, shown in the table
	private String[] m_sMeteredProcsHoursLeft;
	/**
	 * Null until prepare runs with a non-null hours-left list; it then holds one row per entry,
	 * each with two cells.
	 */
	private ItemDescriptor[][] m_idProcTable;
	private ColumnDescriptor[] m_cdProcTableStructure;
	/**
	 * Stored exactly as given, with no check against the current row count.
	 */
	private int[] m_iProcTableSelection;
	/**
	 * Stays 0 until prepare sees a non-null hours-left list, so the table reports no rows before
	 * that.
	 */
	private int m_iProcTableRowCount = 0;

	//This method is for "ReserveCoDNewProcsRequested"
	public void setReserveCoDNewProcsRequested( String m_sReserveCoDNewProcsRequested )
			throws IllegalUserDataException {
		this.m_sReserveCoDNewProcsRequested = m_sReserveCoDNewProcsRequested;
	}
	public String getReserveCoDNewProcsRequested() {
		return m_sReserveCoDNewProcsRequested;
	}
	
	//This method is for "ReservedCoDNewProcsRequestedSpinBox"
	public void setReservedCoDNewProcsRequestedSpinBox( double dDualReservedCoDNewProcsRequestedSpinBox )
			throws IllegalUserDataException {
		this.m_dReservedCoDNewProcsRequestedSpinBox = dDualReservedCoDNewProcsRequestedSpinBox;
	}
	public double getReservedCoDNewProcsRequestedSpinBox() {
		return m_dReservedCoDNewProcsRequestedSpinBox;
	}
	
	public void setReserveCoDProcStatus( String m_sReserveCoDProcStatus )
	throws IllegalUserDataException {
       this.m_sReserveCoDProcStatus = m_sReserveCoDProcStatus;
	}
	public String getReserveCoDProcStatus() {
		return m_sReserveCoDProcStatus;
	}
	
	public void setReserveCoDProcsInUse( String m_sReserveCoDProcsInUse )
	throws IllegalUserDataException {
       this.m_sReserveCoDProcsInUse = m_sReserveCoDProcsInUse;
	}
	public String getReserveCoDProcsInUse() {
		return m_sReserveCoDProcsInUse;
	}

	public void setReserveCoDProcsCurAvaialbleForUse( String m_sReserveCoDProcsCurAvaialbleForUse )
	throws IllegalUserDataException {
      this.m_sReserveCoDProcsCurAvaialbleForUse = m_sReserveCoDProcsCurAvaialbleForUse;
	}
	public String getReserveCoDProcsCurAvaialbleForUse() {
		return m_sReserveCoDProcsCurAvaialbleForUse;
	}
	
	//This method is for "ReserveCoDDaysRemainingInCurEnablement"
	public void setReserveCoDDaysRemainingInCurEnablement( String m_sReserveCoDDaysRemainingInCurEnablement )
	throws IllegalUserDataException {
      this.m_sReserveCoDDaysRemainingInCurEnablement = m_sReserveCoDDaysRemainingInCurEnablement;
	}
	public String getReserveCoDDaysRemainingInCurEnablement() {
		return m_sReserveCoDDaysRemainingInCurEnablement;
	}

	/**
	 * Must be called before prepare, which sizes the table from this array; only the reference is
	 * kept.
	 */
	public void setMeteredProcsHoursLeftList(String[] meteredProcsHoursLeftList) {
		m_sMeteredProcsHoursLeft = meteredProcsHoursLeftList;
	}
	
	public void setProcTableSelection(final int[] m_iSelection ) throws IllegalUserDataException
	{
		m_iProcTableSelection = m_iSelection;
	}
	
	public int[] getProcTableSelection()
	{
		return m_iProcTableSelection;
	}

	/**
	 * The index must fall within the size fixed in prepare, or the array access throws.
	 */
	public void setProcTableRowAt( final int m_iIndex, final ItemDescriptor[] m_idRow ) throws IllegalUserDataException
	{
		// can not update size dynamically; should set size once
		m_idProcTable[m_iIndex] = m_idRow;
	}

	public ItemDescriptor[] getProcTableRowAt( final int m_iIndex )
	{
		return m_idProcTable[m_iIndex];
	}
	
	public int getProcTableRowCount()
	{
		return m_iProcTableRowCount;
	}

	public int getProcTableRowStatus()
	{
		return 3;
	}
	
	public ColumnDescriptor[] getProcTableRowStructure()
	{
		return m_cdProcTableStructure;
	}

	@Override
	public void prepare() 
	{
		//Set the value for the NewRequestedSpinBox here
		
		int intActivatedProcs = CoDTaskAssistant.getIntValue(getReserveCoDProcsInUse());
		int intAvailForUse = CoDTaskAssistant.getIntValue(getReserveCoDProcsCurAvaialbleForUse());
		
        //Only set the maximum when both values are valid
		if( (intActivatedProcs >= 0) && (intAvailForUse >= 0))
		{
			// Example: 2 processors in use and 3 available give a spin box maximum of 5.
			int intmaxReservedprocs = intActivatedProcs + intAvailForUse  ;
			
			// The maximum is passed as text on the spin box's attribute.
			userTaskManager.setAttribute("NewRequestedSpinBox", 29, intmaxReservedprocs + "");
		}
		
		// With a null list, the table and its row count keep their earlier values.
		if( m_sMeteredProcsHoursLeft != null)
		{
			//Initialize the array to be used to display the table values here
		    m_idProcTable=new ItemDescriptor[m_sMeteredProcsHoursLeft.length][2];
		    
		    //Set the Table data here
			for (int i = 0; i < m_sMeteredProcsHoursLeft.length ; i++)
			{
		              // The first column numbers processors from 1: hours {"10","4"} give rows (1,
		              // "10") and (2, "4").
		              m_idProcTable[i][0] = new ItemDescriptor( "IDCol"+i, (i+1) +"");
		              m_idProcTable[i][1] = new ItemDescriptor("HourCol"+i, m_sMeteredProcsHoursLeft[i]);	                     
			}
		
		   // Row count equals the list length, so an empty list gives an empty table with 0 rows.
		   this.m_iProcTableRowCount =  m_sMeteredProcsHoursLeft.length;
		}
	}
}
