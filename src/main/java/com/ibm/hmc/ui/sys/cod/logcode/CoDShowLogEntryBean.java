package com.ibm.hmc.ui.sys.cod.logcode;

import com.ibm.hmc.ui.sys.common.CecBasePanelBean;
import com.ibm.hmc.ui.sys.common.CecTaskConstants;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

/**
 * The <tt>CoDShowLogEntryBean</tt> class is the panel bean
 * for the CoD history log panel.
 */
public class CoDShowLogEntryBean
    extends CecBasePanelBean
    implements CecTaskConstants
{   
    //   
    // attributes
    //
    protected ItemDescriptor[][] m_idLogTable;
    /**
     * Holds selected row indices as set by the panel; it stays null until a selection is made.
     */
    protected int[] m_iLogTableSelection; 
    private static final int COLUMN_COUNT = 2;
    private String m_sWrappedLabel = "";    
    
    private static final String TRACE_MASKT = "CODSHLOT"; 
    //
    // Methods
    //
    
    /**
     * Method to set the value of the LogTable List
     * 
     * @param iLogTableDescs
     */
    public void setLogTableList(ItemDescriptor[][] iLogTableDescs)
    {
        this.m_idLogTable = iLogTableDescs;
    }
    
    /**
     * Method to get the selection of the LogTable
     * 
     * @return the selected rows of the LogTable
     */
    public int[] getLogTableSelection()
    {
        return m_iLogTableSelection;
    }
    
    /**
     * Method to set the selection of the LogTable
     * 
     * @param ivalue                     the selected rows of the Log Table
     * @exception IllegalUserDataException
     */    
    public void setLogTableSelection(int[] ivalue)
    throws IllegalUserDataException                                      
    {
        this.m_iLogTableSelection = ivalue;
    }
    
    /**
     * @param iRow               A row
     * @return                   The Item Descriptor
     */
    public ItemDescriptor[] getLogTableRowAt(int iRow)
    {
        // No bounds or null check; callers must stay below getLogTableRowCount.
        return m_idLogTable[iRow];
    }
    
    /**
     * Method to set the Log Table Row
     * 
     * @param iRow       the row in which the table has to be set
     * @param viewItems  the ItemDescriptor
     */
    public void setLogTableRowAt(int iRow, ItemDescriptor[] viewItems)
    {
        // Replaces a row in place; the table must already have been set with enough rows.
        m_idLogTable[iRow] = viewItems;
    }
    
    /**
     * Method to get number of rows in the Log  Table
     * 
     * @return  number of rows in the List
     */
    public int getLogTableRowCount()
    {
        int iRowCount = 0;
        // Reports zero rows when no table was set, which happens when the history log is empty.
        if (m_idLogTable != null)
        {
            iRowCount = m_idLogTable.length;
        }
        return iRowCount;
    }
    
    /**
     * Method to return the row status of the Log Table
     * 
     * @return the status
     */
    public int getLogTableRowStatus()
    {
        // Always returns the same fixed status for every row.
        return 3;
    }
    
    /**
     *  Sets the warpLabel
     * @param warpLabel
     */
  
    public void setWrappedLabel(String warpLabel)
    {
        m_sWrappedLabel = warpLabel;
    }
          
     /**
      *  Gets the warpLabel
      * @return  warpLabel
      */
     public String getWrappedLabel()
     {
         // Empty by default; it holds text only when some log entry reported wrapping.
         return m_sWrappedLabel;
     }
}
