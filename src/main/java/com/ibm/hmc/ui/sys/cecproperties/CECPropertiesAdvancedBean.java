package com.ibm.hmc.ui.sys.cecproperties;

import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

/**
 * Backs the advanced panel: huge page and BSR figures for the CEC plus one row per partition in
 * each of the two tables.
 */
public class CECPropertiesAdvancedBean extends CECPropertiesAbstractBean {

	/**
	 * Selected table rows.
	 * 
	 */
	private int[] m_iHugePageMemroyTableSelection = new int[0];
	private int[] m_iBSRTableSelection = new int[0];

	/**
	 * The advanced panel popup name.
	 */
	private static final String ADVANCED_PANEL = ".AdvancedPanel.";

	/**
	 * Component name for current huge page memory field on the advanced panel.
	 */
	private static final String CURRENT_HUGE_PAGE = MAIN_PANEL
			+ ADVANCED_PANEL + "CurrentValue";

	/**
	 * Component name for the BSR group on the advanced panel.
	 */
	private static final String BSR_GROUP = MAIN_PANEL + ADVANCED_PANEL
			+ "BSRGrp";
	
    private static final String CURRENT_LABEL = MAIN_PANEL + ADVANCED_PANEL
    		+ "CurrentLabel";
	
	/**
	 * Strings to hold the Available Memory label 
	 */
    private String m_availableMemoryLabel;
    
    /**
     * String to hold the configurable memory value
     */
    private String m_configMemoryLabel;

    /**
     * String to hold maximum size (unsigned int)
     */
    private String m_maximumSizeLabel;

    /**
     * String to hold page size (unsigned int)
     */
    private String m_pageSizeLabel;
	
	/**
	 * Maximum huge page number.
	 */
	private int m_maxHugePages;
	
	/**
	 * Current huge page value.
	 */
	private int m_curHugePageValue;

	/**
	 * String to hold the totalBSRArrays value
	 */
	private String m_totalBSRArraysLabel;

	/**
	 * String to hold the bytesPerBSRArray value
	 */
	private String m_bytesPerBSRArrayLabel;

	/**
	 * String to hold the availableBSRArray value
	 */
	private String m_availableBSRArrayLabel;
	
	/**
	 * Item descriptor array for the CEC's huge page memory table. Data fetched from the partitions bean list
	 */
	private ItemDescriptor[][] m_hugePageMemoryTable;

	/**
	 * Fixed at construction; controls whether the BSR group is shown at all.
	 */
	private final boolean m_bsrCapable;
	
	private final boolean m_isReadOnly;
	
	/**
	 * Item descriptor array for the CEC's BSR table. Data fetched from the partitions bean list
	 */
	private ItemDescriptor[][] m_bsrTable;

    /**
     * Creates the CEC Advanced bean
     * @param newCecBean the new CEC data bean used to save data
     * @param cecBean an existing working CEC data bean 
     * @param lparBeans list of LPAR data beans 
     * @param poweredOff true if the CEC is powered off
     * @param isReadOnly true if the properties are read-only 
     */
	public CECPropertiesAdvancedBean(PICECDataBean newCecBean, PICECDataBean cecBean, Collection lparBeans, boolean poweredOff, boolean isReadOnly) {

		// The new CEC bean only receives saved values; all displayed values are read from cecBean.
		super(newCecBean, poweredOff);
		m_isReadOnly = isReadOnly;
		// Captured before the tables are built, so the BSR group's visibility depends only on the
		// working CEC bean.
		m_bsrCapable = cecBean.isBSRSupported();
		populateFields(cecBean);
		buildBsrTable(lparBeans);
		buildHugePageMemoryTable(lparBeans);
		setHugePageMemoryLabels(cecBean);
		setBsrLabels(cecBean);
	}

	@Override
	public void prepare() {
		super.prepare();
		// The huge page field is editable only when the CEC is powered off and the properties are
		// writable; this matches save(), which stores the value only when powered off.
		userTaskManager.setShown(BSR_GROUP, m_bsrCapable);
		userTaskManager.setShown(CURRENT_LABEL, !m_poweredOff);
		// With write access and the CEC powered on, the field is still shown but disabled.
		userTaskManager.setEnabled(CURRENT_HUGE_PAGE, !m_isReadOnly && m_poweredOff);
	}
	
	/**
	 * @return the number of rows in the Huge Page Memory Table
	 */
	public int getHugePageMemoryTableRowCount() {
		return m_hugePageMemoryTable.length;
	}

	/**
	 * @return Method to specify that the entire table is affected
	 */
	public int getHugePageMemoryTableRowStatus() {
		// The same constant is returned for every table to mark the whole table as affected.
		return 3;
	}

	/**
	 * Method to set an individual row object
	 * @param rowIndex Row index
	 * @param rowData Row object
	 */
	public void setHugePageMemoryTableRowAt(int rowIndex, ItemDescriptor[] rowData) {
		// No bounds check; rowIndex must be below the row count fixed when the table was built.
		m_hugePageMemoryTable[rowIndex] = rowData;
	}

	/**
	 * Method to obtain an individual row object
	 * @param rowIndex Row index
	 * @return Row at index rowIndex
	 */
	public ItemDescriptor[] getHugePageMemoryTableRowAt(int rowIndex) {
		return m_hugePageMemoryTable[rowIndex];
	}

	/**
	 * Method to set an array of selected indices.
	 * @param selection Array of selected indices
	 */
	public void setHugePageMemoryTableSelection(int[] selection) {
		this.m_iHugePageMemroyTableSelection = selection;
	}

	/**
	 * @return Array of selected indices
	 */
	public int[] getHugePageMemoryTableSelection() {
		return m_iHugePageMemroyTableSelection;
	}

	/**
	 * @return the number of rows in the BSR Table
	 */
	public int getBSRTableRowCount() {
		return m_bsrTable.length;
	}

	/**
	 * @return Method to specify that the entire table is affected
	 */
	public int getBSRTableRowStatus() {
		return 3;
	}

	/**
	 * Method to set an individual row object
	 * @param rowIndex Row index
	 * @param rowData Row object
	 */
	public void setBSRTableRowAt(int rowIndex, ItemDescriptor[] rowData) {
		m_bsrTable[rowIndex] = rowData;
	}

	/**
	 * Method to obtain an individual row object
	 * @param rowIndex Row index
	 * @return Row at index rowIndex
	 */
	public ItemDescriptor[] getBSRTableRowAt(int rowIndex) {
		return m_bsrTable[rowIndex];
	}

	/**
	 * Method to set an array of selected indices.
	 * @param selection Array of selected indices
	 */
	public void setBSRTableSelection(int[] selection) {
		this.m_iBSRTableSelection = selection;
	}

	/**
	 * @return Array of selected indices
	 */
	public int[] getBSRTableSelection() {
		return m_iBSRTableSelection;
	}

    /** 
     * @return Returns the availableBSRArrayLabel.
     */    
    public String getAvailableBSRArrayLabel() {
        return m_availableBSRArrayLabel;
    }
    
    /**
     * Returns m_availableMemoryLabel.
     * @return the m_availableMemoryLabel
     */
    public String getAvailMemoryLabel() {
        return m_availableMemoryLabel;
    }
    
    /** 
     * @return Returns the bytesPerBSRArrayLabel.
     */
    public String getBytesPerBSRArrayLabel() {
        return m_bytesPerBSRArrayLabel;
    }

    /**
     * Returns m_configMemoryLabel.
     * @return m_configMemoryLabel.
     */
	public String getConfigMemoryLabel() {
		return m_configMemoryLabel;
	}
    
    /**
     * @return Returns the curHugePageValue.
     */    
    public int getCurHugePageValue() {
        return m_curHugePageValue;
    }

    /**
     * @return Returns the maxHugePages.
     */
    public int getMaxHugePages() {
        return m_maxHugePages;
    }
    
    /**
     * Returns m_maximumSizeLabel.
     * @return m_maximumSizeLabel
     */
    public String getMaximumSizeLabel() {
		return m_maximumSizeLabel;
	}

    /** 
     * Returns m_pageSizeLabel.
     * @return m_pageSizeLabel 
     */
	public String getPageSizeLabel() {
		return m_pageSizeLabel;
	}

    /** 
     * @return Returns the totalBSRArraysLabel.
     */    
    public String getTotalBSRArraysLabel() {
        return m_totalBSRArraysLabel;
    }
        
    /**
     * @param curHugePageValue The curHugePageValue to set.
     */
    public void setCurHugePageValue(int curHugePageValue) {
        this.m_curHugePageValue = curHugePageValue;
    }
    
    private void populateFields(PICECDataBean cecBean) {
        UnsignedInt16 curHugePageValue = cecBean.getCurrentHugePageMemory();
        if (curHugePageValue != null) {
            // A missing value is shown as 0 rather than left blank.
            m_curHugePageValue = curHugePageValue.intValue();
        } else {
        	m_curHugePageValue = 0;
        }
        UnsignedInt16 maxHugePages = cecBean.getMaxNumberHugePages();
        if (maxHugePages != null) {
            m_maxHugePages = maxHugePages.intValue();
        } else {
        	m_maxHugePages = 0;
        }
		
	}
	
	/**
     * Save the advanced panel information. The huge page value is stored
     * in the new CEC bean only when the system is powered off.
     */
    @Override
    public void save() {
    	log("-> save() poweredOff: " + m_poweredOff);
    	// Nothing is written while the CEC is powered on, so edits made then are dropped.
    	if (m_poweredOff) {
    		log("save() saving huge page value: "+ m_curHugePageValue);
    		// Range is limited by UnsignedInt16, i.e. 0 to 65535.
    		getNewCecBean().setNextHugePageMemory(new UnsignedInt16(m_curHugePageValue));
    	}
    }
	
	private void setHugePageMemoryLabels(PICECDataBean cec) {
		// While powered off, the available and configurable labels are never assigned and stay
		// null.
		if (!m_poweredOff){
			m_availableMemoryLabel = formatUnsignedInt(cec.getCurAvailableHugePageRegions());
			m_configMemoryLabel = formatUnsignedInt(cec.getConfigurableHugePageRegions());
		}
		m_maximumSizeLabel = formatUnsignedInt(cec.getMaxNumberHugePages());
		m_pageSizeLabel = formatUnsignedInt(cec.getHugePageSize());
	}

	/**
     * Sets the labels for the BSR attributes.
     */
    private void setBsrLabels(PICECDataBean cec) {      
        m_totalBSRArraysLabel = formatUnsignedInt(cec.getTotalBSRArrays());
		m_bytesPerBSRArrayLabel = formatUnsignedInt(cec.getBSRArraysSize());
		m_availableBSRArrayLabel = formatUnsignedInt(cec.getCurAvailableBSRArrays());
    }
	
	/**
	 * Builds one (partition name, allocated BSR arrays) row per partition. Rows are sorted by
	 * name, and partitions with the same name collapse into one row.
	 */
	private void buildBsrTable(Collection lparBeans) {		
		final Map bsrMap = new TreeMap();
		final Collection data = new ArrayList();
		//gather data
		for (Iterator i = lparBeans.iterator();  i.hasNext(); ) {
			PILPARDataBean lpar = (PILPARDataBean) i.next();
			UnsignedInt32 bsrAllocated = lpar.getCurAllocBSRArrays();
			if (bsrAllocated == null){
				// A partition with no value is listed with 0 rather than left out.
				bsrAllocated = new UnsignedInt32(0L);
			}
			String[] dataRow = new String[2];
			dataRow[0] = lpar.getUserDefinedName();
			dataRow[1] = bsrAllocated.toString();
			log("| BSR.name=" + dataRow[0] + ", value=" + dataRow[1]);
			data.add(dataRow);
		}
		final Map tableData = getPartitionMemMap(data);
		final Set  entries   = tableData.keySet();

		// Allocate the array
		m_bsrTable = new ItemDescriptor[entries.size()][2];

		// Initialze the array
		int entryIndex = 0;
		for (Iterator i = entries.iterator(); i.hasNext(); entryIndex++) {
			String partName = (String) i.next();
			
			log("PartitionName is "+ partName);
			// First Column is the partition
			m_bsrTable[entryIndex][0] =
				new ItemDescriptor("BsrName" + entryIndex, partName);

			// Second column is value
			String value = (String) tableData.get(partName);
			log("BSR Value is "+ value);
			m_bsrTable[entryIndex][1] =
				new ItemDescriptor("BsrValue" + entryIndex, value);
		}
		log("buildHugePageMemoryTable() bsr table: " + m_bsrTable);
	}
	
	/**
	 * TreeMap orders the keys by name; on a duplicate name the later partition's value replaces
	 * the earlier one.
	 */
	private Map getPartitionMemMap(Collection nameValueData) {
		final Map temp = new TreeMap();
		for ( Iterator it = nameValueData.iterator(); it.hasNext(); ) {
			String[] arr = (String[]) it.next();
			temp.put(arr[0], arr[1]);
		}
		return temp;
	}

	/**
	 * Same layout as the BSR table, but the value is each partition's current huge page memory. An
	 * empty collection yields a table with zero rows.
	 */
	private void buildHugePageMemoryTable(Collection lparBeans) {
		final Collection data = new ArrayList(lparBeans.size());
		//gather data
		for (Iterator i = lparBeans.iterator();  i.hasNext(); ) {
			PILPARDataBean lpar = (PILPARDataBean) i.next();
			UnsignedInt16 bsrAllocated = lpar.getCurAllocHugePageMem();
			if (bsrAllocated == null){
				// As in the BSR table, a partition with no value is shown as 0.
				bsrAllocated = new UnsignedInt16(0);
			}
			String[] dataRow = new String[2];
			dataRow[0] = lpar.getUserDefinedName();
			dataRow[1] = bsrAllocated.toString();
			data.add(dataRow);
		}
		
		final Map tableData = getPartitionMemMap(data);
		final Set  entries   = tableData.keySet();

		// Allocate the array
		m_hugePageMemoryTable = new ItemDescriptor[entries.size()][2];

		// Initialze the array
		int entryIndex = 0;
		for (Iterator i = entries.iterator(); i.hasNext(); entryIndex++) {
			String partName = (String) i.next();
			
			log("PartitionName is "+ partName);
			// First Column is the partition
			m_hugePageMemoryTable[entryIndex][0] =
				new ItemDescriptor("HugePageName" + entryIndex, partName);

			// Second column is value
			String value = (String) tableData.get(partName);
			log("Huge Page Value is "+ value);
			m_hugePageMemoryTable[entryIndex][1] =
				new ItemDescriptor("HugePageValue" + entryIndex, value);
		}
		log("buildHugePageMemoryTable() huge page table: " + m_hugePageMemoryTable);
	}

}
