package com.ibm.hmc.ui.sys.cecproperties;

import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.Collection;
import java.util.Iterator;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * CECPropertiesMemoryBean provides the linkage between the user interface and the
 * tasks and commands. It is very lightweight and aids in keeping the business logic,
 * validation, and user data on the cec.
 * This is the Bean that is associated with the Memory tab on the CEC Properties windows.
 * 
 * Use:
 * Using the resource name, you can get and set user data and find out
 * the state of user interface widgets. Please see the documentation
 * in the com.ibm.ui.framework.UIFBean class for further information.

 */
public class CECPropertiesMemoryBean extends CECPropertiesAbstractBean
{
	private final static String   MEM_MODE_COLUMN = "CECPropertiesMainPanel" +
	                                                ".MemoryPanel.MemTableModeMemColumn";

	/**
	 * These instance variables will need to be defined depending on the
	 * properties associated with this Bean.
	 * (please see the com.ibm.ui.framework.UIFBean class for further information)
	 * the UI item data values

	 */
	private final PICECDataBean m_cecBean;
	private final Collection     m_lparBeans;
	private String              m_capacityMemory;
	private String              m_installedMemory;
	private String              m_deconfMemory;
	private String              m_currentAvailMem;
	private String              m_availableMemory;
	private String              m_configurableMemory;
	private String              m_memoryRegionSize;
	private String              m_hypCurrentmemory;
	private String				m_sMaxMemPools;
	private ItemDescriptor[][]   m_memoryTable;
	private       int[]          m_iMemoryTableSelection = new int[] {};
	
	/*
	 * the values handed in through the setters
	 */
	private String               m_sInstalledMemory;
	private String               m_sDeconfMemory;
	private String               m_sAvailableMemory;
	private String               m_sConfigurableMemory;
	private String               m_sMemoryRegionSize;
	private String               m_sCurrentAvailMem;
	private String               m_sHypCurrentMemory;
	
	/**
	 * List data item fields
	 */
	private ItemDescriptor[][]   m_idMemoryTable;
	private ColumnDescriptor[]   m_cdMemoryTableStructure;
			
    /**
     * Constructs a CECPropertiesMemoryBean from the passed in CEC and partition data.
     * 
     * @param cecDataBean	The CEC data handed to the superclass
     * @param cecBean       The CEC data with the memory values
     * @param lparBeans     The partitions listed in the memory table
     */
	public CECPropertiesMemoryBean(PICECDataBean cecDataBean, PICECDataBean cecBean, Collection lparBeans)
	{
		// Nothing is computed here; all values are filled in prepare(), so the getters return null
		// until prepare() has run.
		super(cecDataBean, false);	// never need to authenticate to get these
		m_cecBean = cecBean;
		m_lparBeans = lparBeans;
	}

	/**
	 * All prepare() methods will allow user tasks to initialize properly
	 * and enable the intended tasks. Thie method is called before
	 * the call to the raiseDialog(). Please refer to the documentation
	 * in extended superclasses for further information.
	 */
	public void prepare()
	{
		log("-> prepare()");

		// The fields and table are rebuilt on every prepare, so they reflect the current bean
		// data.
		populateFields();
		buildMemoryTable();
		
		// Show memory mode column if shared memory capable
		userTaskManager.setShown(MEM_MODE_COLUMN, m_cecBean.isMemPoolCapable());
		
		log("<- prepare()");
	} // prepare()
	
	public int getMemoryTableRowCount() 
	{
		return m_memoryTable.length;
	}
	
	
	public ColumnDescriptor[] getMemoryTableRowStructure()
	{
		return m_cdMemoryTableStructure;
	}
	
	public int getMemoryTableRowStatus()
	{
		return 3;
	}
	
	
	public void setMemoryTableRowAt(int row, ItemDescriptor[] value)
	{
		m_memoryTable[row] = value;
	}
	
	
	public ItemDescriptor[] getMemoryTableRowAt(int row)
	{
		return m_memoryTable[row];
	}
	
	
	/**
	 * Set the user's data selection from memory table params.
	 * @param rowValue The array of rows selected.
	 */
	public void setMemoryTableSelection(int[] rowValue)
	{
		m_iMemoryTableSelection = rowValue;
	}
	
	public int[] getMemoryTableSelection()
	{
		return m_iMemoryTableSelection;
	}
	
		
	/**
	 * @return Returns the string representing the capacity memory value with units.
	 */
	public String getCapacityMemory()
	{
		return m_capacityMemory;
	}
	
	public void setInstalledMemory(String hmcDataSource) throws IllegalUserDataException
	{
		m_sInstalledMemory = hmcDataSource;
	}
	
	/**
	 * @return Returns the string representing the installed memory value with units.
	 */
	public String getInstalledMemory()
	{
		return m_installedMemory;
	}
	
	public void setDeconfMemory(String hmcDataSource) throws IllegalUserDataException
	{
		m_sDeconfMemory = hmcDataSource;
	}
	
	/**
	 * @return Returns the string representing the deconfigured memory value with units.
	 */
	public String getDeconfMemory()
	{
		return m_deconfMemory;
	}

	public void setCurrentAvailMem( String hmcDataSource ) throws IllegalUserDataException
	{
		m_sCurrentAvailMem = hmcDataSource;
	}
	
	/**
	 * @return Returns the string representing the current available memory value
	 *         with units.
	 */
	public String getCurrentAvailMem()
	{
		return m_currentAvailMem;
	}

	public void setAvailableMemory(String hmcDataSource) throws IllegalUserDataException
	{
		m_sAvailableMemory = hmcDataSource;
	}
	
	/**
	 * @return Returns the string representing the available memory value with units.
	 */
	public String getAvailableMemory()
	{
		return m_availableMemory;
	}
	
	
	public void setConfigurableMemory(String hmcDataSource) throws IllegalUserDataException
	{
		m_sConfigurableMemory = hmcDataSource;
	}
	
	
	/**
	 * @return Returns the string representing the configurable memory value with units.
	 */
	public String getConfigurableMemory()
	{
		return m_configurableMemory;
	}
	
	
	public void setMemoryRegionSize(String hmcDataSource) throws IllegalUserDataException
	{
		m_sMemoryRegionSize = hmcDataSource;
	}
	
	
	/**
	 * @return Returns the string representing the region size value with units.
	 */
	public String getMemoryRegionSize()
	{
		return m_memoryRegionSize;
	}
	

	public void setHypCurrentMemory(String hmcDataSource) throws IllegalUserDataException
	{
		m_sHypCurrentMemory = hmcDataSource;
	}	
		
	/**
	 * @return Returns the string representing the hypervisor memory value with units.
	 */
	public String getHypCurrentMemory()
	{
		return m_hypCurrentmemory;
	}

	/*
	 * Grab all of the data fields and store them locally so they can be formatted and 
	 * presented in the UI
	 */
	private void populateFields()
	{	
    	// Each value is the string form of a number with the MB label added, for example "4096"
    	// plus MB_LABEL.
    	m_capacityMemory = String.valueOf(m_cecBean.getMaxCapacityMemoryInMegaBytes())+
		                                       MB_LABEL;
		m_installedMemory = formatUnsignedInt(m_cecBean.getInstalledMemory())+MB_LABEL;
		m_deconfMemory = formatUnsignedInt(m_cecBean.getDeconfigMemory())+MB_LABEL;

		UnsignedInt32 avail = m_cecBean.getConfigurableMemory();
		UnsignedInt32 hypMem = m_cecBean.getHypervisorMemory();
		if (avail != null && hypMem != null)
		{
			// Current available memory is configurable minus hypervisor memory, for example 8192 -
			// 512 = 7680. It is left empty if either value is missing. The int arithmetic can go
			// negative or overflow when a value is above Integer.MAX_VALUE.
			m_currentAvailMem = String.valueOf(avail.intValue() - hypMem.intValue()) +
			                    MB_LABEL;
		}
		else
		{
			m_currentAvailMem = "";
		}
		
		m_availableMemory = formatUnsignedInt(m_cecBean.getCurAvailableMemory()) +
		                    MB_LABEL;
		m_configurableMemory = formatUnsignedInt(m_cecBean.getConfigurableMemory()) +
        				       MB_LABEL;
				
		m_memoryRegionSize = formatUnsignedInt(m_cecBean.getMemoryRegionSize()) + 
                                    MB_LABEL;
	
		m_hypCurrentmemory = formatUnsignedInt(m_cecBean.getHypervisorMemory()) +
		    				 MB_LABEL;
		
		UnsignedInt8 nMaxMemPools = m_cecBean.getMaxMemPools();
		if (nMaxMemPools != null)
		{
	    	m_sMaxMemPools = nMaxMemPools.toString();
		}
		else
		{
			// With no value reported, zero memory pools is shown.
			m_sMaxMemPools = "0";
		}
	}
	
	
	/*
	 * Creates the list of memory assignments. Loops through lpars and formats
	 * memory value as needed.
	 */
	private void buildMemoryTable()
	{
		if (m_lparBeans != null)
		{
			// Memory-pool-capable systems get a third column for the memory mode, matching the
			// column shown in prepare().
			if (m_cecBean.isMemPoolCapable())
			{
				m_memoryTable = new ItemDescriptor[m_lparBeans.size()][3];
			}
			else
			{
				m_memoryTable = new ItemDescriptor[m_lparBeans.size()][2];
			}
			
			PILPARDataBean bean;
			
			if (!m_lparBeans.isEmpty())
			{
				Iterator lparIter = m_lparBeans.iterator();
				for (int iRow=0; lparIter.hasNext(); iRow++ )
				{
					bean = (PILPARDataBean)lparIter.next();
					// Item names carry the row index, so each row's cells are named uniquely.
					m_memoryTable[iRow][0] = new ItemDescriptor("MemName" + iRow, bean.getUserDefinedName());
					m_memoryTable[iRow][1] = new ItemDescriptor("MemValue" + iRow, formatUnsignedInt(bean.getCurAllocMem()));
					if (m_cecBean.isMemPoolCapable())
					{
						String memStr = "Dedicated";
						if (bean.isMemModeShared())
						{
							memStr = "Shared";
						}
						m_memoryTable[iRow][2] = new ItemDescriptor("MemType" + iRow, memStr);
					}
					log("buildMemoryTable() row " + iRow + ": " + m_memoryTable[iRow][0] );
					log("buildMemoryTable() row " + iRow + ": " + m_memoryTable[iRow][1] );
					if (m_cecBean.isMemPoolCapable()) log("buildMemoryTable() row " + iRow + ": " + m_memoryTable[iRow][2] );
				}
			}
		}
		else
		{
			// A null partition collection gives an empty table so the row count stays valid.
			m_memoryTable = new ItemDescriptor[0][0];
		}

		log("buildMemoryTable() table: " + m_memoryTable);
	}
	
	public Capabilities getCapabilities()
	{
		return null;
	}
	
	/**
	 * Verify that the changed user data has not brought the system into
	 * an invalid state. Please refer to the documentation
	 * in the superclass, UIFBean, for further information.
	 * Refer to the documentation in the com.ibm.ui.framework.SmartTask
	 * for a complete description.
	 */
	public void verifyChanges() throws IllegalUserDataException
	{
	} // verifyChanges()
	
	/**
	 * Load the UI with the data found in the fields. Refer
	 * to the superclass UIFBean for further information.
	 */
	public void load()
	{
		/*
	     * reset the entered values and the table state
	     */
	    m_sInstalledMemory    = "";
        // The values given through the setters are only cleared here; the getters return the
        // formatted fields from populateFields instead.
        m_sDeconfMemory       = "";
        m_sAvailableMemory    = "";
        m_sConfigurableMemory = "";	
        m_sMemoryRegionSize   = "";
        m_sCurrentAvailMem    = "";
        m_sHypCurrentMemory   = "";
    		
		m_idMemoryTable = new ItemDescriptor[0][0];
		m_cdMemoryTableStructure = new ColumnDescriptor[0];
		m_iMemoryTableSelection = new int[] {};
	}
	                                                                              
	/**
	 * Nothing is saved; the memory values are read only.
	 */
	public void save()
	{
	}

	public String getMaxMemPools() {
		return m_sMaxMemPools;
	}
	public void setMaxMemPools(String maxMemPools) {
		this.m_sMaxMemPools = maxMemPools;
	}
}
