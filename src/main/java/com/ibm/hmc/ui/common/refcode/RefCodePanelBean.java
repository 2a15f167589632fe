package com.ibm.hmc.ui.common.refcode;

import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.SRCEntry;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Iterator;
import java.util.Vector;

/**
 * This is a base class that all Reference Code Information history and Latest Reference Code Information
 * panels the use to extend.
 */
public abstract class RefCodePanelBean extends PanelBean 
{
  // Constants
  // Tasklet Action commands
  public static final String HISTORY = "HISTORY"; 
  public static final String ACTION = "ACTION"; 
  public static final String SRC_LOOKUP = "SRC_LOOKUP"; 
  
  // Tasklet key constants
  public static final String REFCODE = "REFCODE"; 
  public static final String VERSION_FLAG = "VERSION_FLAG";
  
  // VERSION FLAGS VALUES
  public static final String VERSION_FLAG_P5 = "P5";
  
  protected static final String TABLE_NAME = "RefCodeTbl"; 
  
  public static final String CODE_CLM_LINK="CodeClmLink";
  
  protected Vector m_srcEntries;
  // Bean Properties
  protected String m_sName;
  protected String m_sTitle;
  
  protected int m_userObjectIndex;
  
  protected int m_dNumEntries;
  // Reference Code Table
  protected ItemDescriptor[][] m_idRefCodeTbl;
  protected ColumnDescriptor[] m_cdRefCodeTblStructure;
  protected int[] m_iRefCodeTblSelection;

  // Details Table
  protected ItemDescriptor[][] m_idDetailsTbl;
  protected ColumnDescriptor[] m_cdDetailsTblStructure;
  protected int[] m_iDetailsTblSelection;
  private PICECDataBean m_cecDataBean;
  
  protected static final String WORD2_STR = "Word 2";
  protected static final String WORD3_STR = "Word 3";
  protected static final String WORD4_STR = "Word 4";
  protected static final String WORD5_STR = "Word 5";
  protected static final String WORD6_STR = "Word 6";
  protected static final String WORD7_STR = "Word 7";
  protected static final String WORD8_STR = "Word 8";
  protected static final String WORD9_STR = "Word 9";
  protected static final String FRU_STR = "FRU Callout ";
  protected static final String FRU_LOC = "FRU_LOC";
  
  protected static final int WORDS_ONLY = 8;
  
  protected static final int WORD2_INDEX = 0;
  protected static final int WORD3_INDEX = 1;
  protected static final int WORD4_INDEX = 2;
  protected static final int WORD5_INDEX = 3;
  protected static final int WORD6_INDEX = 4;
  protected static final int WORD7_INDEX = 5;
  protected static final int WORD8_INDEX = 6;
  protected static final int WORD9_INDEX = 7;
  protected static final int FIRST_FRU_INDEX = WORDS_ONLY;
  
  protected String m_sNoData;
  
  protected static final String CLOSE_BTN = "CloseBtn"; 
  protected static final String GO_BTN = "GoBtn"; 
  protected static final String DETAILS_TBL = "DetailsTbl"; 
  protected String m_cecName = null;  
  
   
  /**
   * setter for the current cec name selected.
   * 
   * @param cecName
   *          String
   */
  public void setCecName(String cecName)
  {
    m_cecName = cecName;
  }
  
  /**
   * Gets the title.
   *
   * @return A String representing the bean's title.
   */
  public String getTitle() 
  {
    return m_sTitle;
  }
  
  /**
   * Sets the title.
   * 
   * @param sTitle
   *          String
   */
  public void setTitle(String sTitle)
  {
    m_sTitle = sTitle;
  }

  /**
   * Gets the name.
   *
   * @return A String representing the bean's name.
   */
  public String getName() 
  {
    return m_sName;
  }
  
  /**
   * Sets the name.
   * 
   * @param sName
   *          String
   */
  public void setName(String sName)
  {
    m_sName = sName;
  }

  /**
   * Sets the max number of SRC entries to display
   * in the table.
   */
  public void setNumEntries(int dNumEntries) throws IllegalUserDataException
  {
    m_dNumEntries = dNumEntries;
  }

  /**
   * Gets the max number of entries to display
   * in the table.
   *
   * @return An int representing the number of entries.
   */
  public int getNumEntries()
  {
    return m_dNumEntries;
  }

  /*************************************************************************
   * Reference Code History Table property methods
   ************************************************************************/
 /**
  * Saves which entries in the reference code
  * table are currently selected.
  */
  public void setRefCodeTblSelection(int[] iSelection) throws IllegalUserDataException
  {
	debug("-> setRefCodeTblSelection");
    m_iRefCodeTblSelection = iSelection;
    
    //Update the details view with the appropriate details information
    if (m_iRefCodeTblSelection.length > 0) 
      {
      int index = m_iRefCodeTblSelection[0];
      // Only the first selected row drives the details view; the SRCEntry is read from the column
      // at m_userObjectIndex, which load() sets to 0, so the row builder must place the entry's
      // user object in that column.
      SRCEntry entry = (SRCEntry)m_idRefCodeTbl[index][m_userObjectIndex].getUserObject();
      setDetailsTblInfo(entry);
      // Refresh runs after the details table is rebuilt so the new rows are shown, then the
      // selected row is scrolled into view in the reference code table.
      userTaskManager.refreshAllElements();
      userTaskManager.ensureIndexIsVisible(TABLE_NAME, index);
    }
    debug("<- setRefCodeTblSelection");
  }

  /**
   * Gets the selected reference codes 
   * from the reference code table.
   *
   * @return An int[] representing the refcode table selection.
   */
  public int[] getRefCodeTblSelection()
  {
    return m_iRefCodeTblSelection;
  }

  /**
   * Stores an entry into the reference code
   * table.
   */
  public void setRefCodeTblRowAt(int index, ItemDescriptor[] rowData)
                                throws IllegalUserDataException
  {
    m_idRefCodeTbl[index] = rowData;
  }

  /**
   * Gets an entry from the reference 
   * code table.
   *
   * @return An ItemDescriptor[] representing the table row.
   */
  public ItemDescriptor[] getRefCodeTblRowAt(int index)
  {
    return m_idRefCodeTbl[index];
  }

  /**
   * Gets the size of the reference code
   * table.
   *
   * @return An int representing the number of rows in the table.
   */
  public int getRefCodeTblRowCount()
  {
    return m_idRefCodeTbl.length;
  }

  /**
   * Gets the row status in the reference
   * code table.
   *
   * @return An int representing the row status.
   */
  public int getRefCodeTblRowStatus()
  {
    // Row status is the fixed value 3 for every row.
    return 3;
  }

  /**
   * Gets the column structure of the reference
   * code table.
   *
   * @return A ColumnDescriptor[] representing the table column structure.
   */
  public ColumnDescriptor[] getRefCodeTblRowStructure()
  {
    return m_cdRefCodeTblStructure;
  }
  /*************************************************************************
   * End of Reference Code History Table
   ************************************************************************/

  /*************************************************************************
   * Reference Code Table Detail property methods
   ************************************************************************/
  /**
   * Saves which entries in the details table
   * are currenlty selected.
   */
  public void setDetailsTblSelection(int[] iSelection)
                                throws IllegalUserDataException
  {
    m_iDetailsTblSelection = iSelection;
  }

  /**
   * Gets the selected table entries from the
   * details table.
   *
   * @return An int[] representing the selection of entries.
   */
  public int[] getDetailsTblSelection()
  {
    return m_iDetailsTblSelection;
  }

  /**
   * Stores an entry in the Details table.
   */
  public void setDetailsTblRowAt(int index, ItemDescriptor[] rowData)
                                throws IllegalUserDataException
  {
    m_idDetailsTbl[index] = rowData;
  }

  /**
   * Gets an entry from the Details table at the
   * specified index.
   *
   * @return A ItemDescriptor[] of the table entry.
   */
  public ItemDescriptor[] getDetailsTblRowAt(int index)
  {
    return m_idDetailsTbl[index];
  }

  /**
   * Gets the size of the details table.
   *
   * @return An int representing the number of entries in the table.
   */
  public int getDetailsTblRowCount()
  {
    return m_idDetailsTbl.length;
  }

  /**
   * Gets the details table's row status.
   *
   * @return An int value representing the table row status.
   */
  public int getDetailsTblRowStatus()
  {
    // Row status is the fixed value 3 for every row.
    return 3;
  }

  /**
   * Gets the details table row structure.
   *
   * @return A ColumnDescriptor[] representing the details table's column structure.
   */
  public ColumnDescriptor[] getDetailsTblRowStructure() 
  {
    return m_cdDetailsTblStructure;
  }
  /*************************************************************************
   * End of Reference Code Table Detail
   ************************************************************************/

  /**
   * Gets the capabilities for this bean.
   *
   * @return A Capabilities object representing the bean's capabilities.
   */
  public Capabilities getCapabilities()
  {
    return null;
  }
  
  public void verifyChanges() throws IllegalUserDataException
  {
    return;
  }

  /**
   * Loads the form with current property settings.
   */
  public void load()
  {
    debug("-> load()");
    // Initialize Control fields
    m_dNumEntries = 100;
    
    // Initialize Reference Code Table
    m_idRefCodeTbl = new ItemDescriptor[0][0];
    m_cdRefCodeTblStructure = new ColumnDescriptor[0];
    m_iRefCodeTblSelection = new int[0];
    
    // Initialize Details Table
    m_idDetailsTbl = new ItemDescriptor[0][0];
    m_cdDetailsTblStructure = new ColumnDescriptor[0];
    m_iDetailsTblSelection = new int[0];
    
    // Sets the user object index for the details tabple
    m_userObjectIndex = 0;
    
    // Subclasses fill the reference code table here, after the empty defaults are in place.
    setReferenceCodeTblInfo();
    debug("<- load()");
  }
  
  public void save() {}
  public void prepare() {}

  /**
   * Handles table action event.
   */
  public void panelAction(TaskActionEvent event)
  {
    debug("-> panelAction()");
    PanelTaskletRequest request = new PanelTaskletRequest();
    
    debug("TaskActionEvent : " + event);
    // Button press
    if (event.getElementName().endsWith(CLOSE_BTN)) 
      {
      debug("Dispose dialog...");
      request.setDisposed(); 
      } 
    else if (event.getElementName().endsWith(GO_BTN))
      {
      debug("Go button ....");
      // We must store all the information from the
      // panel prior to querying for the data again.
      getUserTaskManager().storeAllElements();
      request.setData(
          ACTION, HISTORY);
    }
    else if (event.getActionCommand().endsWith(CODE_CLM_LINK))
    {
      debug("Link clicked...");
      String linkNumber = event.getElementName();
      request.setData(ACTION,SRC_LOOKUP);
      request.setData(REFCODE,parseRefCode(linkNumber));
      // The P5 version flag is added only when the CEC data bean reports a Squadrons system.
      if (isSquadronsCec())
        request.setData(VERSION_FLAG,VERSION_FLAG_P5);
    }
    

    postTaskletRequest(request);
    debug("<- panelAction()");
  }
 
  /**
   * Updates the panel with refresh data 
   * 
   * @param data A Vector of SRCEntry objects
   */
  public void update(Object data)
  {
    debug("-> update()");
    // Data must be a Vector of SRCEntry objects; any other type fails the cast.
    m_srcEntries = (Vector)data;
    setReferenceCodeTblInfo();
    debug("<- update()");
  }
  
  private void setDetailsTblInfo(SRCEntry srcEntry)
  {
    debug("-> setDetailsTblInfo()");
    Vector fruCallouts = srcEntry.getFruCalloutStruct(); 
    Iterator iter = null;
    boolean subSection = srcEntry.isSubSection();
    String value1 = null;
    if (srcEntry.isBlankSRC()) 
      {
      // A blank SRC shows a single row holding the no-data text instead of the word rows.
      m_idDetailsTbl = new ItemDescriptor[1][];
      m_idDetailsTbl[0] = new ItemDescriptor[] 
       {
        new ItemDescriptor(m_sNoData, m_sNoData),
        new ItemDescriptor(m_sNoData, "")
       };
    }
    else
      {
      // A non-subsection entry gets exactly eight rows, one per word; fruCallouts is not read
      // here, so it may be null for such entries.
      if (!subSection) m_idDetailsTbl = new ItemDescriptor[WORDS_ONLY][];
      else 
        {
        // Subsection entries reserve one extra row per FRU callout after the eight word rows, e.g.
        // 3 callouts give 11 rows, with the callouts in rows 8 to 10.
        m_idDetailsTbl = new ItemDescriptor[WORDS_ONLY+fruCallouts.size()][];
        iter = fruCallouts.iterator();
      }
      int index = 0;
    
      // Build up the details against a table row
      // Word 2
      value1 = srcEntry.getWord1();
      // The first item's key is the label joined with the value, so it depends on the value as
      // well as the row.
      m_idDetailsTbl[index++] = new ItemDescriptor[] 
       {
        new ItemDescriptor(WORD2_STR + value1, WORD2_STR),
        new ItemDescriptor(WORD2_STR + value1, value1)
       };
      // Word 3
      value1 = srcEntry.getWord2();
      m_idDetailsTbl[index++] = new ItemDescriptor[] 
       {
        new ItemDescriptor(WORD3_STR + value1, WORD3_STR),
        new ItemDescriptor(WORD3_STR + value1, value1)
       };
      // Word 4
      value1 = srcEntry.getWord3();
      m_idDetailsTbl[index++] = new ItemDescriptor[] 
       {
        new ItemDescriptor(WORD4_STR + value1, WORD4_STR),
        new ItemDescriptor(WORD4_STR + value1, value1)
       };
      // Word 5
      value1 = srcEntry.getWord4();
      m_idDetailsTbl[index++] = new ItemDescriptor[] 
       {
        new ItemDescriptor(WORD5_STR + value1, WORD5_STR),
        new ItemDescriptor(WORD5_STR + value1, value1)
       };
      // Word 6
      value1 = srcEntry.getWord5();
      m_idDetailsTbl[index++] = new ItemDescriptor[] 
       {
        new ItemDescriptor(WORD6_STR + value1, WORD6_STR),
        new ItemDescriptor(WORD6_STR + value1, value1)
       };
      // Word 7
      value1 = srcEntry.getWord6();
      m_idDetailsTbl[index++] = new ItemDescriptor[] 
       {
        new ItemDescriptor(WORD7_STR + value1, WORD7_STR),
        new ItemDescriptor(WORD7_STR + value1, value1)
       };
      // Word 8
      value1 = srcEntry.getWord7();
      m_idDetailsTbl[index++] = new ItemDescriptor[] 
       {
        new ItemDescriptor(WORD8_STR + value1, WORD8_STR),
        new ItemDescriptor(WORD8_STR + value1, value1)
       };
      // Word 9
      value1 = srcEntry.getWord8();
      m_idDetailsTbl[index++] = new ItemDescriptor[] 
       {
        new ItemDescriptor(WORD9_STR + value1, WORD9_STR),
        new ItemDescriptor(WORD9_STR + value1, value1)
       };

      // Add other FRU callout information if available
      if (subSection) 
        {
        SRCEntry.FRUCalloutStructure fruStruct = null;
        int calloutNumber = 1;
        // Callout rows start right after the word rows, at index 8, and are numbered from 1 in
        // both label and key.
        index = FIRST_FRU_INDEX;
        while (iter.hasNext()) 
          {
          fruStruct = (SRCEntry.FRUCalloutStructure)iter.next();
          // Row count was fixed from fruCallouts.size() above, so the iterator fills exactly the
          // reserved rows.
          m_idDetailsTbl[index] = new ItemDescriptor[] 
           {
            new ItemDescriptor(FRU_STR + calloutNumber, FRU_STR + calloutNumber),
            new ItemDescriptor(FRU_LOC + calloutNumber, fruStruct.getLocCode())
           };
          calloutNumber++;
          index++;
         } // end while
       } // end if subsection
      } // end if blank SRC
      
    debug("<- setDetailsTblInfo()");
  }
  
  protected void debug(Object o)
  {
    System.out.println("RefCodePanelBean :: " + o);
  }
  
  protected abstract void setReferenceCodeTblInfo();
  protected abstract String parseRefCode(String linkNumber);

  public boolean isSquadronsCec(){
    try{
      // Any exception, including an unset data bean, is treated as not a Squadrons system.
      return m_cecDataBean.isSquadronsSystem();
    }catch(Exception e){
      return false;
    }
  }
  public void setCECDataBean(PICECDataBean bean) { 
    this.m_cecDataBean = bean;
  }
}
