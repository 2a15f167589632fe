package com.ibm.hmc.ui.sys.adapters.gxplus;

import com.ibm.hmc.ui.common.GeneralPanelBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.BitSet;
import java.util.Vector;

/**
 * Contains the data for the GXPlus Adapter Panel
 * 							
 */
public class GXPlusAdaptersBean extends GeneralPanelBean {
	private static final String TRACE_MASKD = "JGXPlusAdapter";

	private String m_sMemory;
	private ItemDescriptor[][] m_idGXPlusTable;
	private ColumnDescriptor[] m_cdGXPlusTableStructure;
	private int[] m_iGXPlusTableSelection;
	/**
	 * Each element is a row Vector of location code String, status BitSet and adapter type Byte,
	 * in that order.
	 */
	private Vector m_vGXPlus = null;             // GX Plus slot rows

	/**
	 * Adapter type codes compared against the type byte in getAdapterType; code 5 has no entry.
	 */
	private static int CM_ENTERPRISE    = 1;
    private static int CM_SMA3          = 2;
    private static int CM_GALAXY        = 3;
    private static int CM_SMA2          = 4;
    private static int CM_HCA           = 6;

	/**
	* Set GXPlus Table Selection.
	* @param the value for GXPlus Table Selection
	* @exception IllegalUserDataException
	*/
	public void setGXPlusTableSelection(int[] data) throws IllegalUserDataException {
		m_iGXPlusTableSelection = data;
	}
	/**
	* Get GXPlus Table Selection.
	* @return int[]
	*/
	public int[] getGXPlusTableSelection() {
		return m_iGXPlusTableSelection;
	}
	/**
	* Set GXPlus Table Row.
	* @param row of the table
	* @exception IllegalUserDataException
	*/
	public void setGXPlusTableRowAt(int row, ItemDescriptor[] tableRow) throws IllegalUserDataException {
		// The table exists only after prepare found data; before that this and the other row
		// accessors throw.
		m_idGXPlusTable[row] = tableRow;
	}
	/**
	* Get GXPlus table row
	* @return table row
	*/
	public ItemDescriptor[] getGXPlusTableRowAt(int row) {
		return (m_idGXPlusTable[row]);
	}
	/**
	* Get GXPlus Table
	* @return table
	*/
	public ItemDescriptor[][] getGXPlusTable() {
		return m_idGXPlusTable;
	}
	/**
	* Get GXPlusTableRowCount.
	* Get the row count.
	* @return int
	*/
	public int getGXPlusTableRowCount() {
		return (m_idGXPlusTable == null) ? 0 : m_idGXPlusTable.length;
	}
	/**
	* Get GXPlusTableRowStatus.
	* Get the Row Status
	* @return int
	*/
	public int getGXPlusTableRowStatus() {
		// The row status is fixed at 3 for every row.
		return 3;
	}
	/**
	* Get GXPlusTableRowStructure.
	* Get the Structure
	* @return ColumnDescriptor
	*/
	public ColumnDescriptor[] getGXPlusTableRowStructure() {
		return m_cdGXPlusTableStructure;
	}
	/**
	* Set Memory.
	* Set the Memory
	* @param String
	* @exception IllegalUserDataException
	*/
	public void setMemory(String memory) throws IllegalUserDataException {
		m_sMemory = memory;
	}
	/**
	* Get Memory.
	* Get the Memory
	* @return String
	*/
	public String getMemory() throws IllegalUserDataException {
		return m_sMemory;
	}
	/**
	* Sets the value of the GXPlus property vector.
	* @param gxVector Vector of slot rows
	*/
	public void setGXPlusVector (Vector gxVector) {
		m_vGXPlus = gxVector;
	}
                                                                                                        
	/**
	* Builds the table rows from the GXPlus property vector.
	*/
	public void prepare () {
		if (m_vGXPlus != null && m_vGXPlus.size() > 0)
    {
        // Three columns per row: location, slot status, adapter type.
        m_idGXPlusTable = new ItemDescriptor[m_vGXPlus.size()][3];
        for(int index=0; index<m_vGXPlus.size(); index++)
        {
            Vector vRow = (Vector)m_vGXPlus.elementAt(index);
            String loc = (String)vRow.elementAt(0);
            // Rows with no location are skipped, leaving null entries at that index in the table.
            if(loc == null || loc.equals(""))
                continue;
    
   		// The bit mask
    		BitSet mask = (BitSet)vRow.elementAt(1);
    		// The GXPlus adapter type 
    		Byte adap = (Byte)vRow.elementAt(2);

                debug("\nBit Mask       " + mask + "\n Adap Type      " + adap);

		// Bit 31 of the status mask marks an adapter as present in the slot.
		boolean bStatPresent = mask.get(31);


            // Item names are prefixed by the row index so they stay unique when two rows share a
            // location code.
            m_idGXPlusTable[index][0] = new ItemDescriptor (index+loc+"locCode", loc);

		String slotMaskStr = null;
		// setting slot status
		if (bStatPresent==true) {
                	slotMaskStr = getMessage("GXPLUS_ADAPTER_PRESENT");	                        
		}
                else {
                        slotMaskStr = getMessage("GXPLUS_EMPTY");	                        
                }
            m_idGXPlusTable[index][1] = new ItemDescriptor (index+"bitmask", slotMaskStr);
            debug("Slot Status " + slotMaskStr);

		String slotType = null;
		// setting adapter type
		if (bStatPresent==true) {
	                // The type byte is read only when an adapter is present; an empty slot shows
	                // the no-adapter text.
	                slotType = getAdapterType (adap.shortValue());
		}
                else {
	                slotType = getMessage("NO_ADAPTER");
                }
            debug("Adapter Type String " + slotType);
            m_idGXPlusTable[index][2] = new ItemDescriptor (index+"adapType", slotType);
        }
    }
    else
    {
        debug("No data in the GX vector");
    }
	}
	
	
	private String getAdapterType(short adap) {
		// Any code not listed below falls back to the unknown-status text.
		String slotType = getMessage("CPU_STATUS_UNKNOWN");

       	if (adap == CM_ENTERPRISE)
       	{
		slotType = getMessage("ENTERPRISE");
       	}
       	else if (adap == CM_GALAXY || adap == CM_HCA)
       	{
		slotType = getMessage("GALAXY");
       	}
       	else if (adap == CM_SMA3)
       	{
		slotType = getMessage("SMA3");
       	}
       	else if (adap == CM_SMA2)
       	{
		slotType = getMessage("SMA2");
        }
		return slotType;
	}


	/*
	 * returns text message associated with a given key
	 */
	private static String getMessage(String key) {
		return HSCResourceBundleUtil.getMessage("CECBundle", key);
	}

    /**
     * 
     * @param msg String
     */
    private void debug(String msg) {
       logInfo(TRACE_MASKD, msg, "");
    }


}
