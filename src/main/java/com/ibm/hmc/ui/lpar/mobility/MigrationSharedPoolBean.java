/*
 * Builds a table of shared processor pools, with ID and name, from the migration properties bean
 * and exposes the selected row's ID and name. When the MSVPP flag is set, populateSharedPool reads
 * every pool into a TreeMap so rows come out in ascending pool ID order, then selects row 0.
 * setMSVPPCapable must be called before populateSharedPool, because the flag decides whether pools
 * are read. prepare shows the button group and changes a table attribute unless the migration is
 * active.
 */
package com.ibm.hmc.ui.lpar.mobility;

import com.ibm.hsc.client.migration.PIMigProcPoolPropBean;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskDefinitionException;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

/**
 * Data model for the shared processor pool panel of the LPAR mobility task.
 */
public class MigrationSharedPoolBean extends MigrationCommonBean
{
	/**
	 * Two cells per row: the pool ID as text with ID "PoolID<n>" and the pool name with ID
	 * "PoolName<n>".
	 */
	private ItemDescriptor[][] m_idSharedPoolTable;
	private ColumnDescriptor[] m_cdSharedPoolTableStructure;
	/**
	 * Only element 0 is read; populateSharedPool sets it to row 0.
	 */
	private int[] m_iSharedPoolTableSelection;
	private boolean m_bMSVPPCapable;

	public MigrationSharedPoolBean()
	{
		this.m_idSharedPoolTable = new ItemDescriptor[0][0];
	}

	public void setSharedPoolTableSelection(int[] m_iSharedPoolTableSelection) throws IllegalUserDataException
	{
		this.m_iSharedPoolTableSelection = m_iSharedPoolTableSelection;
	}

	public int[] getSharedPoolTableSelection()
	{
		return m_iSharedPoolTableSelection;
	}

	public void setSharedPoolTableRowAt(int rowIndex, ItemDescriptor[] row) throws IllegalUserDataException
	{
		m_idSharedPoolTable[rowIndex] = row;
	}

	public ItemDescriptor[] getSharedPoolTableRowAt(int rowIndex)
	{
		return m_idSharedPoolTable[rowIndex];
	}

	public int getSharedPoolTableRowCount()
	{
		return m_idSharedPoolTable.length;
	}

	public int getSharedPoolTableRowStatus()
	{
		return 3;
	}

	public ColumnDescriptor[] getSharedPoolTableRowStructure()
	{
		return m_cdSharedPoolTableStructure;
	}

	public void setSharedPoolTableRowStructure()
	{
		m_cdSharedPoolTableStructure = null;
	}

	/* Flag MSVPP Capable
	 */
	public void setMSVPPCapable ( boolean bMSVPPCapable )
	{
		m_bMSVPPCapable = bMSVPPCapable;
	}

	public boolean isMSVPPCapable ()
	{
		return m_bMSVPPCapable;
	}
	
	public void populateSharedPool ( PIMigPropBean migPropBean )
	{
		String methodName = "populateSharedPool";
		debug ( methodName + "->" );

		PIMigProcPoolPropBean sharedBean = migPropBean.getSPPBean();

		debug ( "IS MSVPP capable " + m_bMSVPPCapable );
		debug ( "Shared Pool Bean " + "\n" + sharedBean);
		if ( sharedBean == null )
			return;

		// Row count used when the MSVPP flag is off; with the flag set it becomes the bean's pool
		// count.
		int procPoolCount = 1;
		TreeMap sharedProcMap = new TreeMap();
		if ( isMSVPPCapable() )
		{
			procPoolCount = sharedBean.size();
			for(int i=0; i < procPoolCount; i++ )
			{
				int id = sharedBean.getProcPoolId(i);
				String name = sharedBean.getProcPoolName(i);
				// Keyed by pool ID, so a repeated ID keeps only the last name. Example: pools 5
				// "b" and 0 "a" become row 0 = 0 "a" and row 1 = 5 "b".
				sharedProcMap.put ( id, name);
			}
		}
		debug ( "SPP Map = " + sharedProcMap );
		
		m_idSharedPoolTable = new ItemDescriptor[procPoolCount][2];
		int index = 0;
		Set sppl = sharedProcMap.keySet();
		for(Iterator itr = sppl.iterator(); itr.hasNext(); )
		{
			int i = ((Integer)itr.next()).intValue();
			String sppName = (String)sharedProcMap.get( new Integer(i));
			m_idSharedPoolTable[index][0] = new ItemDescriptor ( "PoolID"+i, i + "");
			m_idSharedPoolTable[index][1] = new ItemDescriptor ( "PoolName"+i, sppName);
			index++;
		}

		// Now add default
		setSharedPoolTableSelection( new int[] { 0 } );
		debug ( "Shared Proc information - size = " + procPoolCount );
		debug ( methodName + "<-");
	}

	/**
	 * infoIndex 0 gives the ID text and 1 the name; returns null when the table is empty. The
	 * selection must be non-null and its first index a valid row.
	 */
	public String getSelectedPoolInfo(int infoIndex)
	{
		String methodName = "getSelectedPoolInfo";
		String sName = null;
		debug ( methodName + "->");
		if ( m_idSharedPoolTable != null && m_idSharedPoolTable.length > 0 )
		{
			int iSelectedRow = m_iSharedPoolTableSelection[0];
			debug ( "Selected SharedPool Index is " + iSelectedRow);
			
			sName = m_idSharedPoolTable[iSelectedRow][infoIndex].getTitle();
			debug ( methodName + "<-");
		}
		
		return sName;
	}

	public String getSelectedPoolId ()
	{
		return getSelectedPoolInfo ( 0 );
	}

	public String getSelectedPoolName()
	{
		return getSelectedPoolInfo ( 1 );
	}

	@Override
	public void prepare()
	{
		if ( !isActiveMigration() )
		{
			try
			{
				// The null check lets prepare run before a task manager is attached.
				if ( null != userTaskManager)
				{
					userTaskManager.setShown( "ButtonGroup", true);
					userTaskManager.setAttribute("SharedPoolTable", 0x10, "NONE");
				}
			}
			catch (TaskDefinitionException e)
			{
				// On a TaskDefinitionException the failure is only logged and prepare returns.
				debug("Got TaskDefinitionException " + e);
				return;
			}
		}
	}

}
