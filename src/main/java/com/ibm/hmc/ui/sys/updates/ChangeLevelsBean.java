package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Collections;
import java.util.List;

public class ChangeLevelsBean extends PanelBean
  implements FirmwareUpdateConstants, PIUpdateErrorIds
{
  /** trace identifier for method traces */
  private static final String TRACE_MASKT = "XUPDCLBT";

  /** trace identifier for flow traces */
  private static final String TRACE_MASKF = "XUPDCLBF";

  /** trace identifier for data traces */
  private static final String TRACE_MASKD = "XUPDCLBD";
  
  /** class log information for this class */
  private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 2, "ChangeLevelsBean");

  /**
   * Starting with an empty list means the row count is 0 and no row is looked up before update()
   * supplies real data.
   */
  private List m_idChangeLevelTable = Collections.EMPTY_LIST;
  private ColumnDescriptor[] m_cdChangeLevelTableStructure;

  private int[] m_iChangeLevelTableSelection;

	public ChangeLevelsBean() {
		super();
		setBeanName("ChangeLevelsPanel");
	}

  /**
   * Sets the ChangeLevelTable list for the ChangeLevelsBean.  
   * This list is used to return data represented by the ChangeLevelTable.
   * @param ABlist The list of ChangeLevelTable Data
   */
  public void setChangeLevelTableList(List ABlist)
  {
    m_idChangeLevelTable = ABlist;
  }

  /**
   * Sets the ChangeLevelTable indicies of the selected rows for the ChangeLevelsBean.
   * This list is used to determine which rows of data are selected.
   * @param ABlist The selection indicies of the rows in the ChangeLevelTable
   * @exception IllegalUserDataException for data that is not valid ChangeLevelTable row index
   */
  public void setChangeLevelTableSelection(int[] ABlist) throws IllegalUserDataException
  {
    m_iChangeLevelTableSelection = ABlist;
  }

  /**
   * Retrieves the ChangeLevelTable indixcies of the selected rows for the ChangeLevelsBean.
   * This list is used to determine which rows of data are selected.
   * @return The selection indexes of the rows in the ChangeLevelTable
   */
  public int[] getChangeLevelTableSelection()
  {
    return m_iChangeLevelTableSelection;
  }

  /**
   * Sets the ChangeLevelTable row descriptor for the specified row index.
   * This is used to set data for each row of the ChangeLevelTable table.
   * @param ABidx The 0 based index of the row
   * @param ABrow the row descriptor containing all items
   */
  public void setChangeLevelTableRowAt(int ABidx, ItemDescriptor[] ABrow)
  {
    return;
  }

  /**
   * Retrieves the ChangeLevelTable row descriptor for the specified row index.
   * This is used to retrieve data for each row of the ChangeLevelTable table.
   * @param ABidx The 0 based index of the row
   * @return The row descriptor containing all items
   */
  public ItemDescriptor[] getChangeLevelTableRowAt(int ABidx)
  {
    // Each entry is an Object[] with at least five elements: three Strings at 0 to 2, an Integer
    // level at 3, and an Integer real row index at 4, which panelAction reads.
    Object[] changeLevelEntry = (Object[])m_idChangeLevelTable.get(ABidx);

    // The display order differs from the entry order; for example, entry[3] fills Column2, and the
    // column ids carry the row index, so row 2 gives "Column42", "Column12", and so on.
    ItemDescriptor[] rc = new ItemDescriptor[4];

    rc[0] = new ItemDescriptor("Column4"+ABidx,(String)changeLevelEntry[0]);
    rc[1] = new ItemDescriptor("Column1"+ABidx,(String)changeLevelEntry[1]);
    rc[2] = new ItemDescriptor("Column3"+ABidx,(String)changeLevelEntry[2]);

    Integer level = (Integer)changeLevelEntry[3];
    // A level of -1 means there is no level, and it is shown as the localized NONE_TEXT instead of
    // "-1".
    if(level.intValue() == -1) {
      rc[3] = new ItemDescriptor("Column2"+ABidx,(new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle","NONE_TEXT")).toString());
    }
    else {
      rc[3] = new ItemDescriptor("Column2"+ABidx,level.toString());
    }

    return rc;
  }

  /**
   * Gets the number of rows of data in the ChangeLevelTable.
   * @return The number of rows of data in the ChangeLevelTable.
   */
  public int getChangeLevelTableRowCount()
  {
    // A null list set through setChangeLevelTableList counts as zero rows instead of throwing.
    return (null == m_idChangeLevelTable ? 0 : m_idChangeLevelTable.size());
  }

  /**
   * Get the row status of the ChangeLevelTable table
   * This is used to get status of row or row - all rows.
   * @return The status code of all the rows
   */
  public int getChangeLevelTableRowStatus()
  {
    return 3;
  }

  /**
   * Get the column list definition for the ChangeLevelTable table
   * This is used to get the definitions for each row of the ChangeLevelTable table.
   * @return The row column definitions
   */
  public ColumnDescriptor[] getChangeLevelTableRowStructure()
  {
    return m_cdChangeLevelTableStructure;
  }

  /** any capabilities implemented? */
  public Capabilities getCapabilities() {return null;}

  /** implementation of verifyChanges */
  public void verifyChanges() throws IllegalUserDataException {};

  /** implementation of load */
  public void load()
  {
    m_cdChangeLevelTableStructure = null;
    // An empty selection, not null, so the first action before any user choice takes the "no row
    // selected" path.
    m_iChangeLevelTableSelection = new int[0];
  }

  /** implementation of save */
  public void save() {}

  /** implementation of update */
  public void update(Object ABData)
  {
    Trace.trace(TRACE_MASKT,"-> ChangeLevelsBean.update()");
    setChangeLevelTableList((List)ABData);
    // The refresh makes the table pull rows again through the row count and row getters, so the
    // new list has to be set first.
    getUserTaskManager().refreshElement("ChangeLevelTable");
    Trace.trace(TRACE_MASKT,"<- ChangeLevelsBean.update()");
  }

  /** implementation of panel action */
   public void panelAction(TaskActionEvent ABevent)
   {
     Trace.trace(TRACE_MASKT,"-> ChangeLevelsBean.panelAction()");
     try {
       String command = ABevent.getActionCommand();

       Trace.trace(TRACE_MASKF," [panelAction()] action command: '"+command+"'.");

       // The cancel test is done first and matches by suffix, so both a prefixed button id and the
       // framework's CANCEL command close the panel.
       if(command.endsWith("CancelButton") || command.endsWith("CANCEL")) {
         dispose();
         
       } else if (command.endsWith("OKButton")) {

         PanelTaskletRequest request = new PanelTaskletRequest();
           request.setData("command","OKButton");
         postTaskletRequest(request);

       } else if (command.endsWith("ChangeLevelButton") || command.endsWith("ViewLevelsButton")) {
         // Make sure the values in the table are saved.
         getUserTaskManager().storeAllElements();

         // The selection is read only after storeAllElements, so the UI's latest choice has been
         // pushed into this bean.
         int selectedRows[] = getChangeLevelTableSelection();
         
         if(null != selectedRows && selectedRows.length == 1) {
           // User selected a row of the LIC type/levels table.
           int userSelection = selectedRows[0];
           Object[] changeLevelEntry = (Object[])m_idChangeLevelTable.get(userSelection);
           // The tasklet is sent the index stored in the entry, not the table position, so the row
           // order shown may differ from the tasklet's own list.
           Integer realRowIndex = (Integer)changeLevelEntry[4];

           Trace.trace(TRACE_MASKF," [panelAction()] User selected row is '"+userSelection+"', which is LIC type '"+((String)changeLevelEntry[0])+"' with a real index of '"+realRowIndex+"'");

           PanelTaskletRequest request = new PanelTaskletRequest();
           // The same selection check serves both buttons; only the command name sent on differs.
           if(command.endsWith("ChangeLevelButton")) {
             request.setData("command","ChangeLevelButton");
           } else {
             request.setData("command","ViewLevelsButton");
           }
           request.setData("tableSelection",realRowIndex);
           postTaskletRequest(request);
         } else if (null != selectedRows && selectedRows.length > 1) {
           // More than one row was selected.  Issue a message.
           Trace.trace(TRACE_MASKF," [panelAction()] Ignore the action. More than one row was selected in the table.");

           try
           {
             CommonMsgApp.showMessageBox(
               getUserTaskManager(),
               new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD8001"),
               new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0044"));
           }
           catch (HException ex)
           {
             Trace.trace(TRACE_MASKF, " [panelAction()] Exception working with message box: ", ex);
           }
         } else {
           // None of the rows was selected.  Issue a message.
           Trace.trace(TRACE_MASKF," [panelAction()] Ignore the action. No row was selected in the table.");

           try
           {
             CommonMsgApp.showMessageBox(
               getUserTaskManager(),
               new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD8001"),
               new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0011"));
           }
           catch (HException ex)
           {
             Trace.trace(TRACE_MASKF, " [panelAction()] Exception working with message box: ", ex);
           }
         }
         
       } else {
         Trace.trace(TRACE_MASKF,"[panelAction()] Ignore the unexpected action command."); 
       }
     } catch (Exception ex) {
       Trace.trace(TRACE_MASKT," [panelAction()] exception: "+ex);
       FrameworkLog log = new FrameworkLog(classLogInfo,
                                           (short) -1557,
                                           ex);
       log.log();
       // Any failure while handling an action, including a bad entry cast or an out-of-range
       // index, is logged under -1557 and then closes the panel.
       dispose();
     }

     Trace.trace(TRACE_MASKT,"<- ChangeLevelsBean.panelAction()");
   }
}
