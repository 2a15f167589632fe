package com.ibm.hmc.ui.sys.cecproperties;

import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * CECPropertiesIOBean provides the linkage between the user interface and the
 * tasks and commands. It is very lightweight and aids in keeping the business logic,
 * validation, and user data on the cec.
 * 
 * This is the Bean that is associated with the Physical I/O tab on the CEC Properties windows.
 * 
 * Use:
 * Using the resource name, you can get and set user data and find out
 * the state of user interface widgets. Please see the documentation
 * in the com.ibm.ui.framework.UIFBean class for further information.
 */
public class CECPropertiesIOBean extends CECPropertiesAbstractBean
{
	/**
	 * These instance variables will need to be defined depending on the
	 * properties associated with this Bean.
	 * (please see the com.ibm.ui.framework.UIFBean class for further information)
	 * the UI item data values
	 */
	private String                   m_maxVLan;
	/**
	 * Each row holds one slot, built with seven columns of which only the first six are filled;
	 * column SLOT_INDEX carries the DRC name, which is also the slot's key in m_systemSlots.
	 */
	private ItemDescriptor[][]       m_physicalIoTable;
	private static final int         SLOT_INDEX  = 0;
	protected Hashtable              m_systemSlots = null;
	protected PIIOSlotDataBean       m_selectedSlot = null;	
	private int[]                     m_iTableSelection = new int[] {};
	
	/**
	 * Constructs a CECPropertiesIOBean from the CEC data and its I/O slots.
	 * 
	 * @param cecData			The CEC data used for the formatted values
	 * @param ioSlots			The I/O slot beans shown in the table
	 */
	public CECPropertiesIOBean(PICECDataBean cecData, Collection ioSlots)
	{
		// No CEC bean is handed to the superclass and no authentication is required; the table is
		// built before formatValues, so a null cecData fails only after the slots are loaded.
		super(null, false);
		buildIoTable(ioSlots);
		formatValues(cecData);
	}

	/**
	 * Load the UI with the data found in the fields. Refer
	 * to the superclass UIFBean for further information.
	 */
	public void load()
	{
		super.load();				// call the superclass to do more work
	}

	/**
	 * All prepare() methods will allow user tasks to initialize properly
	 * and enable the intended tasks. Thie method is called before
	 * the call to the raiseDialog(). Please refer to the documentation
	 * in extended superclasses for further information.
	 */
	public void prepare()
	{
		super.prepare();	   	// call the superclass to do more work
		
		// Every row's slot name, prefixed with the mount prefix, is enabled as a user task so that
		// each slot entry can be acted on.
		int rowCount =  getPhysicalIOTableRowCount();
		java.lang.Object rowValues = null;
		String objectName = "";
		for(int i = 0; i < rowCount; i++)
		{
			rowValues = getPhysicalIOTableRowAt(i);
			// The slot name is read from the first column, which buildIoTable fills with the DRC
			// name as both name and value.
			objectName = getMountPrefix() + ((ItemDescriptor[])rowValues)[SLOT_INDEX].getName();
			userTaskManager.setEnabled(objectName, true);
		}
	
	} // prepare()
	
	/**
	 * This method provides the number of rows in the CEC "Physical I/O" table.
	 * @return an int corresponding to the number of rows in the table.
	 */
	public int getPhysicalIOTableRowCount()
	{
		// Throws a NullPointerException when the bean was built from a null slot collection, since
		// the table is then never created.
		return m_physicalIoTable.length;
	}
	
	
	/**
	 * Provides the data status of the data table.
	 * @return an int corresponding to the status of the table
	 */
	public int getPhysicalIOTableRowStatus()
	{
		// The same fixed status value is returned by every table bean in this package.
		return 3;
	}
	
	
	/**
	 * This will set the row of the PhysicalIO Table
	 * @param row int corresponding to the row of the PhysicalIO Table to set
	 * @param value ItemDescriptor[] corresponding to the row to set 
	 */
	public void setPhysicalIOTableRowAt(int row, ItemDescriptor[] value)
	{
		m_physicalIoTable[row] = value;
	}
	
	
	/**
	 * This will retrieve the row from the PhysicalIO Table
	 * @param rowIndex int corresponding to the row to get
	 * @return ItemDescriptor[] corresponding to the row value
	 */
	public ItemDescriptor[] getPhysicalIOTableRowAt(int rowIndex)
	{
		return m_physicalIoTable[rowIndex];
	}
	
	
	public void setPhysicalIOTableSelection(int[] values)
	{
		m_iTableSelection = values;
	}
	
	public int[] getPhysicalIOTableSelection()
	{
		return m_iTableSelection;
	}
	
	
	/**
	 * This will retrieve the maximum number of VLANs String
	 * @return String corresponding maximum number of VLANs
	 */
	public String getMaxVLANsPerPort()
	{
		return m_maxVLan;
	}
	
	
	/**
	 * Looks up the slot bean for the given DRC name and remembers it as the selected slot.
	 * @param selectedRowValue the DRC name of the slot
	 * @return the selected slot, or the previous selection if no slots are known
	 */
	public PIIOSlotDataBean getSelectedSlot(String selectedRowValue)
	{
		if ( m_systemSlots != null)
		{
			// A DRC name that is not in the map replaces the selection with null, so a miss clears
			// any earlier selection.
			m_selectedSlot = (PIIOSlotDataBean) m_systemSlots.get(selectedRowValue);
		}
		
		return m_selectedSlot;
	}
	
	private void buildIoTable (Collection drcSlots)
	{
		if (drcSlots != null)
		{
			// Create the table to hold the collection of slots
			m_physicalIoTable = new ItemDescriptor[drcSlots.size()][7];
			
			// Keep these beans around for later in a hash table
			m_systemSlots = new Hashtable(drcSlots.size());
			
			PIIOSlotDataBean slot;
			ItemDescriptor poolIdItemDesc;

			int colIndex = 0;
			int rowIndex = 0;
			// process each drcSlot entry
			Iterator slotIterator = drcSlots.iterator();
			while (slotIterator.hasNext())
			{
				slot = (PIIOSlotDataBean) slotIterator.next();
				colIndex = 0;
				// The DRC name serves as both the item name and its shown value, which is what
				// prepare() and getSelectedSlot rely on.
				m_physicalIoTable[rowIndex][colIndex++] = new ItemDescriptor(slot.getDrcName(),slot.getDrcName());
				m_physicalIoTable[rowIndex][colIndex++] = new ItemDescriptor("BestKnownDescription",slot.getBestKnownDescription());
				m_physicalIoTable[rowIndex][colIndex++] = new ItemDescriptor("BusID",slot.getBusID());
				
				UnsignedInt16 poolId = slot.getIoPool();
				// A null pool or the all-ones 16-bit value 0xFFFF (65535) is shown as unassigned
				// rather than as a number.
				if (poolId != null && poolId.intValue() != 0xFFFF)
				{
					poolIdItemDesc = new ItemDescriptor("PoolId",poolId.toString());
				}
				else
				{
					poolIdItemDesc = new ItemDescriptor("PoolId",UNASSIGNED);
				}
				
				m_physicalIoTable[rowIndex][colIndex++] = poolIdItemDesc;
				
				String ownerName = slot.getOwnerName();
				// A null or empty owner name is shown as unassigned.
				if ( (ownerName != null) && (ownerName.length() > 0) )
				{
					m_physicalIoTable[rowIndex][colIndex++] = new ItemDescriptor("OwnerName",ownerName);
				}
				else //no owner, show as unassigned
				{
					m_physicalIoTable[rowIndex][colIndex++] = new ItemDescriptor("OwnerName",UNASSIGNED);
				}
				
				m_physicalIoTable[rowIndex][colIndex++] = new ItemDescriptor("VpdType",slot.getVpdType());
				
				// saved for later
				m_systemSlots.put(slot.getDrcName(), slot);
				rowIndex++;
			}
			
		} // drcSlots not null
		else
		{
			// The table stays null on this path, so the row count and row getters will fail.
			log("<- buildIoTables(): null io data bean collection()");
		}
		
		return;
	}

	private void formatValues(PICECDataBean cecData)
	{
		// max vlan ids per port
		m_maxVLan = formatUnsignedInt(cecData.getMaxVLANIDsPerPort());
		
		return;
	}
	
}
