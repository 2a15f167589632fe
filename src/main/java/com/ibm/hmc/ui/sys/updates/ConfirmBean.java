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
import com.ibm.ui.framework.UserTaskManager;

import java.util.Collections;
import java.util.List;

public class ConfirmBean extends PanelBean
  implements FirmwareUpdateConstants, PIUpdateErrorIds
{
  /** trace identifier for method traces */
  private static final String TRACE_MASKT = "XUPDCMBT";

  /** trace identifier for flow traces */
  private static final String TRACE_MASKF = "XUPDCMBF";

  /** trace identifier for data traces */
  private static final String TRACE_MASKD = "XUPDCMBD";

  /** class log information for this class */
  private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 2, "ConfirmBean");

  private String m_sMsgOutput;
  private String m_sMsgOutput2;
  private String m_sMsgOutput3;

  /**
   * The tables start empty, not null, because prepare() calls size() on these lists with no null
   * check.
   */
  private List m_idTargetTable = Collections.EMPTY_LIST;
  private ColumnDescriptor[] m_cdTargetTableStructure;
  private int[] m_iTargetTableSelection;

  private List m_idSystemTable = Collections.EMPTY_LIST;
  private ColumnDescriptor[] m_cdSystemTableStructure;
  private int[] m_iSystemTableSelection;

  private boolean hideViewLevel = false;
  private boolean hideEverything = false;
  /**
   * MsgOutput2 and MsgOutput3 are hidden unless a caller clears these flags, while the View Levels
   * button is shown by default.
   */
  private boolean hideMsgOutput2 = true;
  private boolean hideMsgOutput3 = true;
  private boolean enableOkButton = true;

  /**
   * Sets MsgOutput data for the ConfirmBean.
   * @param ABdata The MsgOutput
   * @exception IllegalUserDataException for data that is not valid MsgOutput data
   */
  public void setMsgOutput(String ABdata) throws IllegalUserDataException
  {
    m_sMsgOutput = ABdata;
  }

  /**
   * Retrieves MsgOutput data from the ConfirmBean.
   * @return The MsgOutput
   */
  public String getMsgOutput()
  {
    return m_sMsgOutput;
  }

  /**
   * Sets MsgOutput2 data for the ConfirmBean.
   * @param ABdata The MsgOutput2
   * @exception IllegalUserDataException for data that is not valid MsgOutput2 data
   */
  public void setMsgOutput2(String ABdata) throws IllegalUserDataException
  {
    m_sMsgOutput2 = ABdata;
  }

  /**
   * Retrieves MsgOutput2 data from the ConfirmBean.
   * @return The MsgOutput2
   */
  public String getMsgOutput2()
  {
    return m_sMsgOutput2;
  }

  /**
   * Sets MsgOutput3 data for the ConfirmBean.
   * @param ABdata The MsgOutput3
   * @exception IllegalUserDataException for data that is not valid MsgOutput3 data
   */
  public void setMsgOutput3(String ABdata) throws IllegalUserDataException
  {
    m_sMsgOutput3 = ABdata;
  }

  /**
   * Retrieves MsgOutput3 data from the ConfirmBean.
   * @return The MsgOutput3
   */
  public String getMsgOutput3()
  {
    return m_sMsgOutput3;
  }

  /**
   * Sets the TargetTable list for the ConfirmBean.  
   * This list is used to return data represented by the TargetTable.
   * @param ABlist The list of TargetTable Data
   */
  public void setTargetTableList(List ABlist)
  {
    m_idTargetTable = ABlist;
  }

  /**
   * Sets the TargetTable indicies of the selected rows for the ConfirmBean.
   * This list is used to determine which rows of data are selected.
   * @param ABlist The selection indicies of the rows in the TargetTable
   * @exception IllegalUserDataException for data that is not valid TargetTable row index
   */
  public void setTargetTableSelection(int[] ABlist) throws IllegalUserDataException
  {
    m_iTargetTableSelection = ABlist;
  }

  /**
   * Retrieves the TargetTable indixcies of the selected rows for the ConfirmBean.
   * This list is used to determine which rows of data are selected.
   * @return The selection indexes of the rows in the TargetTable
   */
  public int[] getTargetTableSelection()
  {
    return m_iTargetTableSelection;
  }

  /**
   * Sets the TargetTable row descriptor for the specified row index.
   * This is used to set data for each row of the TargetTable table.
   * @param ABidx The 0 based index of the row
   * @param ABrow the row descriptor containing all items
   */
  public void setTargetTableRowAt(int ABidx, ItemDescriptor[] ABrow)
  {
    return;
  }

  /**
   * Retrieves the TargetTable row descriptor for the specified row index.
   * This is used to retrieve data for each row of the TargetTable table.
   * @param ABidx The 0 based index of the row
   * @return The row descriptor containing all items
   */
  public ItemDescriptor[] getTargetTableRowAt(int ABidx)
  {
    // Target entries are Object[] holding a display String at 0 and an Integer real row index at
    // 1, which panelAction reads.
    Object[] targetEntry = (Object[])m_idTargetTable.get(ABidx);

    ItemDescriptor[] rc = new ItemDescriptor[1];
    rc[0] = new ItemDescriptor("Column1"+ABidx,(String)targetEntry[0]);

    return rc;
  }

  /**
   * Gets the number of rows of data in the TargetTable.
   * @return The number of rows of data in the TargetTable.
   */
  public int getTargetTableRowCount()
  {
    // A null list counts as zero rows here, but prepare() would still throw on a null list.
    return (null == m_idTargetTable ? 0 : m_idTargetTable.size());
  }

  /**
   * Get the row status of the TargetTable table
   * This is used to get status of row or row - all rows.
   * @return The status code of all the rows
   */
  public int getTargetTableRowStatus()
  {
    return 3;
  }

  /**
   * Get the column list definition for the TargetTable table
   * This is used to get the definitions for each row of the TargetTable table.
   * @return The row column definitions
   */
  public ColumnDescriptor[] getTargetTableRowStructure()
  {
    return m_cdTargetTableStructure;
  }

  /**
   * Sets the SystemTable list for the ConfirmBean.  
   * This list is used to return data represented by the SystemTable.
   * @param ABlist The list of SystemTable Data
   */
  public void setSystemTableList(List ABlist)
  {
    m_idSystemTable = ABlist;
  }

  /**
   * Sets the SystemTable indicies of the selected rows for the ConfirmBean.
   * This list is used to determine which rows of data are selected.
   * @param ABlist The selection indicies of the rows in the SystemTable
   * @exception IllegalUserDataException for data that is not valid SystemTable row index
   */
  public void setSystemTableSelection(int[] ABlist) throws IllegalUserDataException
  {
    m_iSystemTableSelection = ABlist;
  }

  /**
   * Retrieves the SystemTable indixcies of the selected rows for the ConfirmBean.
   * This list is used to determine which rows of data are selected.
   * @return The selection indexes of the rows in the SystemTable
   */
  public int[] getSystemTableSelection()
  {
    return m_iSystemTableSelection;
  }

  /**
   * Sets the SystemTable row descriptor for the specified row index.
   * This is used to set data for each row of the SystemTable table.
   * @param ABidx The 0 based index of the row
   * @param ABrow the row descriptor containing all items
   */
  public void setSystemTableRowAt(int ABidx, ItemDescriptor[] ABrow)
  {
    return;
  }

  /**
   * Retrieves the SystemTable row descriptor for the specified row index.
   * This is used to retrieve data for each row of the SystemTable table.
   * @param ABidx The 0 based index of the row
   * @return The row descriptor containing all items
   */
  public ItemDescriptor[] getSystemTableRowAt(int ABidx)
  {
    // Unlike the target table, the system table list holds plain Strings, one system name per row.
    String systemName = (String)m_idSystemTable.get(ABidx);

    ItemDescriptor[] rc = new ItemDescriptor[1];
    rc[0] = new ItemDescriptor("Column5"+ABidx,systemName);

    return rc;
  }

  /**
   * Gets the number of rows of data in the SystemTable.
   * @return The number of rows of data in the SystemTable.
   */
  public int getSystemTableRowCount()
  {
    return (null == m_idSystemTable ? 0 : m_idSystemTable.size());
  }

  /**
   * Get the row status of the SystemTable table
   * This is used to get status of row or row - all rows.
   * @return The status code of all the rows
   */
  public int getSystemTableRowStatus()
  {
    return 3;
  }

  /**
   * Get the column list definition for the SystemTable table
   * This is used to get the definitions for each row of the SystemTable table.
   * @return The row column definitions
   */
  public ColumnDescriptor[] getSystemTableRowStructure()
  {
    return m_cdSystemTableStructure;
  }

  /**
   * Set flag indicating to hide 'ViewLevel' button.
   * @param hideViewLevel indicator whether or not to hide 'ViewLevel' button
   */
  public void setHideViewLevelFlag(boolean hideViewLevel)
  {
    this.hideViewLevel = hideViewLevel;
  }

  /**
   * Set flag indicating to hide 'msgouput2' label.
   * @param hideMsgOutput2 indicator whether or not to hide 'msgouput2' label
   */
  public void setHideMsgOutput2Flag(boolean hideMsgOutput2)
  {
    this.hideMsgOutput2 = hideMsgOutput2;
  }

  /**
   * Set flag indicating to hide 'msgouput3' label.
   * @param hideMsgOutput3 indicator whether or not to hide 'msgouput3' label
   */
  public void setHideMsgOutput3Flag(boolean hideMsgOutput3)
  {
    this.hideMsgOutput3 = hideMsgOutput3;
  }

  /**
   * Set flag indicating to hide all extra panel element
   * @param hideEverything indicator whether or not to hide all extra panel element
   */
  public void setHideEverythingFlag(boolean hideEverything)
  {
    this.hideEverything = hideEverything;
  }

  /**
   * Set flag indicating to enable OK button for the panel
   * @param enableOkButton indicator whether or not to enable OK button
   */
  public void setOkButtonStatus(boolean enableOkButton)
  {
    this.enableOkButton = enableOkButton;
  }

  /** any capabilities implemented? */
  public Capabilities getCapabilities() {return null;}

  /** implementation of verifyChanges */
  public void verifyChanges() throws IllegalUserDataException {};

  /** implementation of load */
  public void load()
  {
    m_cdTargetTableStructure = null;
    m_cdSystemTableStructure = null;

    m_iTargetTableSelection = new int[0];
    m_iSystemTableSelection = new int[0];
  }

  /** implementation of prepare */
  public void prepare()
  {
    UserTaskManager userTaskManager = getUserTaskManager();

    // Update enable status of OK button
    userTaskManager.setEnabled(getMountPrefix()+"OKButton", enableOkButton);

    // If not enable OK button, hide everything instead
    if(!enableOkButton) hideEverything = true;

    if(!hideEverything) {
      // Enable panel for displaying table content
      boolean targetTableHasRows = (m_idTargetTable.size() > 0 ? true : false);
      boolean systemTableHasRows = (m_idSystemTable.size() > 0 ? true : false);

      if(true == hideMsgOutput2)
        userTaskManager.setShown(getMountPrefix()+"MsgOutput2",false);
      if(true == hideMsgOutput3)
        userTaskManager.setShown(getMountPrefix()+"MsgOutput3",false);

      // With no target rows, the whole target group is hidden whatever hideViewLevel says;
      // Msg1Label stays shown only when there are rows.
      if(!targetTableHasRows) {
        userTaskManager.setShown(getMountPrefix()+"Msg1Label",false);
        userTaskManager.setShown(getMountPrefix()+"Msg2Label",false);
        userTaskManager.setShown(getMountPrefix()+"TargetTable",false);
        userTaskManager.setShown(getMountPrefix()+"ViewLevelsButton",false);
      }
      else if (true == hideViewLevel) {
          userTaskManager.setShown(getMountPrefix()+"Msg2Label",false);
          userTaskManager.setShown(getMountPrefix()+"ViewLevelsButton",false);
      }

      // Group3 is only ever shown here, never hidden, so whether it starts hidden depends on the
      // panel definition.
      if(systemTableHasRows)
        userTaskManager.setShown(getMountPrefix()+"Group3",true);
    }
    else {
      // Hide the target table with its labels and button
      userTaskManager.setShown(getMountPrefix()+"Msg1Label",false);
      userTaskManager.setShown(getMountPrefix()+"Msg2Label",false);
      userTaskManager.setShown(getMountPrefix()+"TargetTable",false);
      userTaskManager.setShown(getMountPrefix()+"ViewLevelsButton",false);
    }
  }

  /** implementation of save */
  public void save() {}

  /** implementation of panel action */
  public void panelAction(TaskActionEvent ABevent)
  {
    Trace.trace(TRACE_MASKT,"-> ConfirmBean.panelAction()");

    try {
      String command = ABevent.getActionCommand();

      Trace.trace(TRACE_MASKF," [panelAction()] action command: '"+command+"'.");
 
      // As in ChangeLevelsBean, matching by suffix lets the mount prefix vary while the
      // panel-framework CANCEL command is still caught.
      if(command.endsWith("CancelButton") || command.endsWith("CANCEL")) {
        dispose();
        
      } else if (command.endsWith("OKButton")) {

        PanelTaskletRequest request = new PanelTaskletRequest();
          request.setData("command","OKButton");
        postTaskletRequest(request);

      } else if (command.endsWith("ViewLevelsButton")) {
        // Make sure the values in the table are saved.
        getUserTaskManager().storeAllElements();

        int selectedRows[] = getTargetTableSelection();
       
        // Exactly one row is needed; more than one row and no row give different messages, UPD0044
        // and UPD0011, and neither sends a request.
        if(null != selectedRows && selectedRows.length == 1) {
          // User selected a row of the Target table.
          int userSelection = selectedRows[0];
          Object[] targetEntry = (Object[])m_idTargetTable.get(userSelection);
          Integer realRowIndex = (Integer)targetEntry[1];

          Trace.trace(TRACE_MASKF, " [panelAction()] User selected row is '"+userSelection+"', which is target '"+((String)targetEntry[0])+"' with a real index of '"+realRowIndex+"'");
        
          PanelTaskletRequest request = new PanelTaskletRequest();
          request.setData("command", "ViewLevelsButton");   
          // The real index is sent under the key "row", where ChangeLevelsBean uses
          // "tableSelection", so the receiving tasklet has to read the key that matches this
          // panel.
          request.setData("row", realRowIndex);
          postTaskletRequest(request);
        } else if (null != selectedRows && selectedRows.length > 1) {
          // More than one row was selected.  Issue a message.
          Trace.trace(TRACE_MASKF, " [panelAction()] Ignore the action. More than one row was selected in the table.");

          try
          {
            CommonMsgApp.showMessageBox(
              getUserTaskManager(),
              new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD8001"),
              new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0044"));
          }
          catch (HException ex)
          {
            // A message box failure is only traced, so the user may see nothing while the panel
            // stays open.
            Trace.trace(TRACE_MASKF, " [panelAction()] Exception working with message box: ", ex);
          }
        } else {
          // None of the rows was selected.  Issue a message.
          Trace.trace(TRACE_MASKF, " [panelAction()] Ignore the action. No row was selected in the table.");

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
    }
    catch (Exception ex) {
      Trace.trace(TRACE_MASKT," [panelAction()] exception: "+ex);
      // Unexpected failures are logged under -1556, unlike -1557 in ChangeLevelsBean, so the two
      // panels can be told apart in the log, and then the panel is closed.
      FrameworkLog log = new FrameworkLog(classLogInfo, (short) -1556, ex);
        log.log();
        dispose();
    }

    Trace.trace(TRACE_MASKT,"<- ConfirmBean.panelAction()");
  }
}
