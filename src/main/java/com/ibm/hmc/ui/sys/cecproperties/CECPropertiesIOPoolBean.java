package com.ibm.hmc.ui.sys.cecproperties;

import com.ibm.hsc.client.PIIOPoolDataBean;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Bean for the I/O pool table, with one row for each pool and partition pairing.
 */
public class CECPropertiesIOPoolBean extends CECPropertiesAbstractBean
{

	private int                      m_maxIOPools;
	private ItemDescriptor[][]       m_ioPoolTable;
	private int[]                    m_iIOPoolTableSelection;

	/**
	 *  Constructor, builds the I/O pool table from the pool beans
	 *  
	 * @param poolBeans   the I/O pool beans
	 * @param maxNumPools the maximum number of I/O pools
	 */
	public CECPropertiesIOPoolBean(Collection poolBeans, int maxNumPools)
	{
		super(null, false);
		
		buildIoPoolTable(poolBeans);
		// Set after the table is built; the maximum is only stored and shown, and is not checked
		// against the row count.
		m_maxIOPools = maxNumPools;
	}
	
	
	/**
	 * @return the maximum number of I/O pools
	 */
	public int getNumPools()
	{
		return m_maxIOPools;
	}



	/**
	 * @param numPools the maximum number of I/O pools
	 */
	public void setNumPools(int numPools)
	{
		m_maxIOPools = numPools;
	}

	/**
	 * This method provides the number of rows in the CEC "I/O Pool" table.
	 * @return an int corresponding to the number of rows in the table.
	 */
	public int getIOPoolTableRowCount()
	{
		// Never null: a null pool collection still yields an empty table.
		return m_ioPoolTable.length;
	}

	
	public void setIOPoolTableSelection(int[] values)
	{
		m_iIOPoolTableSelection = values;
	}
	
	public int[] getIOPoolTableSelection()
	{
		return m_iIOPoolTableSelection;
	}
	

	/**
	 * Provides the data status of the data table.
	 * @return an int corresponding to the status of the table
	 */
	public int getIOPoolTableRowStatus()
	{
		return 3;
	}


	/**
	 * This will set the row of the IOPool Table
	 * @param row int corresponding to the row to set
	 * @param value ItemDescriptor[] corresponding to the row to set
	 */
	public void setIOPoolTableRowAt(int row, ItemDescriptor[] value)
	{
		m_ioPoolTable[row] = value;
	}


	/**
	 * This will retrieve the row from the IOPool Table
	 * @param rowIndex int corresponding to the row to get
	 * @return ItemDescriptor[] corresponding to the row value
	 */
	public ItemDescriptor[] getIOPoolTableRowAt(int rowIndex)
	{
		return m_ioPoolTable[rowIndex];
	}
	

	private void buildIoPoolTable(Collection poolBeans)
	{	
		// Rows are first collected in a list because the total row count is unknown until every
		// pool's partition list has been read.
		if (poolBeans != null)
		{
			//make an interim list to hold the ItemDescriptor arrays
			List poolList = new ArrayList(poolBeans.size());
			
			Iterator poolBeanIter = poolBeans.iterator();
			PIIOPoolDataBean pool = null;
			
			String poolId = "";
			String[] lparIds = null;
			String[] lparNames = null;
			
			//loop through pools, creating new rows for each lpar ID, name combo 
			while (poolBeanIter.hasNext())
			{
				pool = (PIIOPoolDataBean) poolBeanIter.next();
				poolId = pool.getPoolID();
				// The IDs and names are paired by index, so the name array must be at least as
				// long as the ID array, or an ArrayIndexOutOfBoundsException is thrown. A pool
				// with no partitions adds no rows. For example, a pool with partition IDs {1,2}
				// gives two rows with the same pool ID.
				lparIds = pool.getLparIDs();
				lparNames = pool.getLparNames();
				
				//One row for every lparID & lparName in every pool
				for (int j = 0; j < lparIds.length; j++)
				{
					ItemDescriptor row[] = new ItemDescriptor[3];
					int i = 0;
					row[i++] = new ItemDescriptor("POOLID", poolId);
					row[i++] = new ItemDescriptor("LPARID", lparIds[j]);
					row[i++] = new ItemDescriptor("LPARNAME", lparNames[j]);
					poolList.add(row);
				}
			}
			
			//turn the row arrays into one giant table.
			//The list will hold the rows and the columns in those rows
			m_ioPoolTable = new ItemDescriptor[poolList.size()][3];
			
			int rowIndex = 0;
			for (Iterator rowIter = poolList.iterator(); rowIter.hasNext();)
			{
				ItemDescriptor[] row = (ItemDescriptor[]) rowIter.next();
				
				for (int colIndex=0; colIndex < row.length; colIndex++)
				{
					m_ioPoolTable[rowIndex][colIndex] = row[colIndex];
				}
				rowIndex++;
			}
		}
		else
		{
			// We couldn't get the pools.  Probably will never happen, but
			//  setup a table to keep things from exploding
			m_ioPoolTable =  new ItemDescriptor[0][3];
		}
		
		// Logs the array's identity string, not its contents.
		log("buildIoPoolTable() table: " + m_ioPoolTable);
	}
	
}
