package com.ibm.hmc.ui.common.iotable;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

/**
 * Holds the state of an I/O table panel; the table array and column structure are never filled
 * here, so row access needs them assigned first.
 */
public class IOTablePanelBean extends PanelBean
{
	private String m_sIOUnits;
	private ValueDescriptor[] m_vdIOUnits;
	
	private String m_sAdapterTypes;
	private ValueDescriptor[] m_vdAdapterTypes;
		
	private ItemDescriptor[][] m_idIOTable;
	private ColumnDescriptor[] m_cdIOTableStructure;
	private int[] m_iIOTableSelection;
	
	public ValueDescriptor[] getIOUnitsList() 
	{
		return m_vdIOUnits;
	}

	public void setIOUnits(String s) throws IllegalUserDataException 
	{
		m_sIOUnits = s;
	}
	
	/*
	 * selected I/O unit 
	 */
	public String getIOUnits() 
	{
		return m_sIOUnits;
	}
	
	public ValueDescriptor[] getAdapterTypesList() 
	{
		return m_vdAdapterTypes;
	}

	public void setAdapterTypes(String s) throws IllegalUserDataException 
	{
		m_sAdapterTypes = s;
	}
	
	/*
	 * selected adapter types 
	 */
	public String getAdapterTypes() 
	{
		return m_sAdapterTypes;
	}
	
	public Capabilities getCapabilities() 
	{
		return null;
	}

	@Override
	public void verifyChanges() throws IllegalUserDataException 
	{		 
	}
	
	/*
	 * Set the selected rows of the table
	 */
	public void setIOTableSelection(int[] selectionIndices) throws IllegalUserDataException 
	{
		m_iIOTableSelection = selectionIndices;
	}
	
	/*
	 * Get the indices of the rows currently selected in the table.
	 */
	public int[] getIOTableSelection() 
	{
		return m_iIOTableSelection;
	}
	
	/*
	 * For a row at the specified index, set the contents of individual cells 
	 */
	public void setIOTableRowAt(int index, ItemDescriptor[] list) throws IllegalUserDataException
	{
		// Throws NullPointerException while the table array is unset, and
		// ArrayIndexOutOfBoundsException for an index outside 0..length-1.
		m_idIOTable[index] = list;
	}
	
	/*
	 * For a row at the specified index, get the contents of individual cells
	 */
	public ItemDescriptor[] getIOTableRowAt(int index) 
	{
		return m_idIOTable[index];
	}
	
	/*
	 * Get the total number of rows in the table
	 */
	public int getIOTableRowCount() 
	{
		// The table may still be unset, so a null array counts as zero rows instead of throwing.
		if(m_idIOTable != null)
		{
			return m_idIOTable.length;
		}
		return 0;
	}
	
	/*
	 * Get selection mode setting
	 */
	public int getIOTableRowStatus()
	{
		return 3;
	}
	
	/*
	 * Get column headers
	 */
	public ColumnDescriptor[] getIOTableRowStructure()
	{
		return m_cdIOTableStructure;
	}
	
	@Override
	public void load() 
	{
		// Resets the selected values to empty strings and the choice lists to empty arrays, so the
		// getters return non-null values after load.
		m_sIOUnits = "";
		m_vdIOUnits = new ValueDescriptor[0];
		
		m_sAdapterTypes = "";
		m_vdAdapterTypes = new ValueDescriptor[0];
	}	
	
	@Override
	public void save() 
	{		 
	}	
	
	public void panelAction(TaskActionEvent event) throws IllegalUserDataException 
	{		 
	}

	@Override
	public void update(Object arg0) 
	{
	}

	@Override
	public void prepare() 
	{
	}
}
