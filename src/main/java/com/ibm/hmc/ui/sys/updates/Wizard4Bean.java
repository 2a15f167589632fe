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

/**
 * Wizard4Bean controller
 */
public class Wizard4Bean extends PanelBean
                         implements FirmwareUpdateConstants, PIUpdateErrorIds
{

  /**
   * Trace masks for entry/exit, flow and detail tracing of this bean.
   */
  private static final String TRACE_MASKT = "XUPDWFBT";

  private static final String TRACE_MASKF = "XUPDWFBF";

  private static final String TRACE_MASKD = "XUPDWFBD";

  private static FrameworkClassLogInfo classLogInfo = 
       new FrameworkClassLogInfo((byte)2, "Wizard4Bean");

  // Variable declarations

  /**
    * @scrapbean Wizard4Bean.MsgOutput
    *
    **/
  private String m_sMsgOutput;

  /**
    * @scrapbean Wizard4Bean.MsgOutput2
    *
    **/
  private String m_sMsgOutput2;

  /**
    * @scrapbean Wizard4Bean.MsgOutput3
    *
    **/
  private String m_sMsgOutput3;

  /**
    * @scrapbean Wizard4Bean.FirmwareTableList
    *
   * @scrapbinding FirmwareTable
    **/
  private List m_idFirmwareTable = Collections.EMPTY_LIST;

  /**
    * @scrapbean Wizard4Bean.FirmwareTableStructure
    *
    **/
  private ColumnDescriptor[] m_cdFirmwareTableStructure;

  /**
    * @scrapbean Wizard4Bean.FirmwareTableSelection
    *
    **/
  private int[] m_iFirmwareTableSelection;

  /**
    * @scrapbean Wizard4Bean.FedSwitchTableList
    *
    **/
  private List m_idFedSwitchTable = Collections.EMPTY_LIST;

  /**
    * @scrapbean Wizard4Bean.FedSwitchTableStructure
    *
    **/
  private ColumnDescriptor[] m_cdFedSwitchTableStructure;

  /**
    * @scrapbean Wizard4Bean.FedSwitchTableSelection
    *
    **/
  private int[] m_iFedSwitchTableSelection;

  /**
    * @scrapbean Wizard4Bean.DisruptiveTableList
    *
    **/
  private List m_idDisruptiveTable = Collections.EMPTY_LIST;

  /**
    * @scrapbean Wizard4Bean.DisruptiveTableStructure
    *
    **/
  private ColumnDescriptor[] m_cdDisruptiveTableStructure;

  /**
    * @scrapbean Wizard4Bean.DisruptiveTableSelection
    *
    **/
  private int[] m_iDisruptiveTableSelection;

  /**
    * @scrapbean Wizard4Bean.IoTableList
    *
    **/
  private List m_idIoTable = Collections.EMPTY_LIST;

  /**
    * @scrapbean Wizard4Bean.IoTableStructure
    *
    **/
  private ColumnDescriptor[] m_cdIoTableStructure;

  /**
    * @scrapbean Wizard4Bean.IoTableSelection
    *
    **/
  private int[] m_iIoTableSelection;

  /**
    * A flag to indicate whether the 'Finish' button needs to be enabled or disabled.
    */
  private boolean enableFinishButton = true;

  /**
    * A flag to indicate whether the second 'Message' panel field should be hidden.
    */
  private boolean hideMsgOutput2 = false;

  /**
    * A flag to indicate whether the third 'Message' panel field should be hidden.
    */
  private boolean hideMsgOutput3 = false;

  /**
    * Wizard4Bean constructor
    */
  public Wizard4Bean()
  {
    // Allow framework to launch and ultimately display Wizard4Panel when needed.
    setBeanName("Wizard4Panel");
  }

  /**
    * Set the MsgOutput field
    */
  public void setMsgOutput(String sMsgOutput) throws IllegalUserDataException
  {
    m_sMsgOutput = sMsgOutput;
  }

  /**
    * Get the MsgOutput field
    */
  public String getMsgOutput()
  {
    return m_sMsgOutput;
  }

  /**
    * Set the MsgOutput2 field
    */
  public void setMsgOutput2(String sMsgOutput2) throws IllegalUserDataException
  {
    m_sMsgOutput2 = sMsgOutput2;
  }

  /**
    * Get the MsgOutput2 field
    */
  public String getMsgOutput2()
  {
    return m_sMsgOutput2;
  }

  /**
    * Set the MsgOutput3 field
    */
  public void setMsgOutput3(String sMsgOutput3) throws IllegalUserDataException
  {
    m_sMsgOutput3 = sMsgOutput3;
  }

  /**
    * Get the MsgOutput3 field
    */
  public String getMsgOutput3()
  {
    return m_sMsgOutput3;
  }

   
  /**
    * Set the entire contents of the FirmwareTable list field
    * (each row is represented by an array of Object)
    */
  public void setFirmwareTableList(List listFirmwareTable)
  {
    m_idFirmwareTable = listFirmwareTable;
  }

  /**
    * Set the FirmwareTableSelection field
    */
  public void setFirmwareTableSelection(int[] sel) throws IllegalUserDataException
  {
    m_iFirmwareTableSelection = sel;
  }

  /**
    * Get the FirmwareTableSelection field
    */
  public int[] getFirmwareTableSelection()
  {
    return m_iFirmwareTableSelection;
  }

  /**
    * Set a particular row by location
    */
  public void setFirmwareTableRowAt(int row, ItemDescriptor[] data)
  {
    // we will not allow changing from the ui.  makes no sense.
  }

  /**
    * Get a particular row at requested location
    */
  public ItemDescriptor[] getFirmwareTableRowAt(int row)
  {
    // Each firmware row is an Object[] with three display strings at 0 to 2 and an Integer at 3
    // that is not shown; row must be within the list size.
    Object[] obj = (Object[])m_idFirmwareTable.get(row);

    ItemDescriptor cd[] = new ItemDescriptor[3];
    // Item names append the row index, e.g. row 2 gives "Column12", "Column22", "Column32",
    // keeping names unique across rows.
    cd[0] = new ItemDescriptor("Column1"+row, (String) obj[0]);
    cd[1] = new ItemDescriptor("Column2"+row, (String) obj[1]);
    cd[2] = new ItemDescriptor("Column3"+row, (String) obj[2]);

    return cd;
  }

  /**
    * Return the size / count of rows
    */
  public int getFirmwareTableRowCount()
  {
    // A null list counts as zero rows, though prepare still expects a non-null list.
    return (null==m_idFirmwareTable?0:m_idFirmwareTable.size());
  }

  /**
    * Return status of the row
    */
  public int getFirmwareTableRowStatus()
  {
    // Every table reports the same fixed status 3 for all rows.
    return 3;
  }

  /**
    * Return actual data descriptions of columns
   * This will be used to override the UI schema details
    */
  public ColumnDescriptor[] getFirmwareTableRowStructure()
  {
    return m_cdFirmwareTableStructure;
  }
   
  /**
    * Set the entire contents of the FedSwitchTable list field
    * (each row is represented by a String)
    */
  public void setFedSwitchTableList(List listFedSwitchTable)
  {
    m_idFedSwitchTable = listFedSwitchTable;
  }

  /**
    * Set the FedSwitchTableSelection field
    */
  public void setFedSwitchTableSelection(int[] sel) throws IllegalUserDataException
  {
    m_iFedSwitchTableSelection = sel;
  }

  /**
    * Get the FedSwitchTableSelection field
    */
  public int[] getFedSwitchTableSelection()
  {
    return m_iFedSwitchTableSelection;
  }

  /**
    * Set a particular row by location
    */
  public void setFedSwitchTableRowAt(int row, ItemDescriptor[] data)
  {
    // we will not allow changing from the ui.  makes no sense.
  }

  /**
    * Get a particular row at requested location
    */
  public ItemDescriptor[] getFedSwitchTableRowAt(int row)
  {
    // FedSwitch and Disruptive rows are plain Strings, shown in a single column.
    String fedswitchstr = (String)m_idFedSwitchTable.get(row);

    ItemDescriptor cd[] = new ItemDescriptor[1];
    cd[0] = new ItemDescriptor("Column4"+row, fedswitchstr);

    return cd;
  }

  /**
    * Return the size / count of rows
    */
  public int getFedSwitchTableRowCount()
  {
    return (null==m_idFedSwitchTable?0:m_idFedSwitchTable.size());
  }

  /**
    * Return status of the row
    */
  public int getFedSwitchTableRowStatus()
  {
    return 3;
  }

  /**
    * Return actual data descriptions of columns
   * This will be used to override the UI schema details
    */
  public ColumnDescriptor[] getFedSwitchTableRowStructure()
  {
    return m_cdFedSwitchTableStructure;
  }
   
  /**
    * Set the entire contents of the DisruptiveTable list field
    * (each row is represented by a String)
    */
  public void setDisruptiveTableList(List listDisruptiveTable)
  {
    m_idDisruptiveTable = listDisruptiveTable;
  }

  /**
    * Set the DisruptiveTableSelection field
    */
  public void setDisruptiveTableSelection(int[] sel) throws IllegalUserDataException
  {
    m_iDisruptiveTableSelection = sel;
  }

  /**
    * Get the DisruptiveTableSelection field
    */
  public int[] getDisruptiveTableSelection()
  {
    return m_iDisruptiveTableSelection;
  }

  /**
    * Set a particular row by location
    */
  public void setDisruptiveTableRowAt(int row, ItemDescriptor[] data)
  {
    // we will not allow changing from the ui.  makes no sense.
  }

  /**
    * Get a particular row at requested location
    */
  public ItemDescriptor[] getDisruptiveTableRowAt(int row)
  {
    String disruptivestr = (String)m_idDisruptiveTable.get(row);

    ItemDescriptor cd[] = new ItemDescriptor[1];
    cd[0] = new ItemDescriptor("Column5"+row, disruptivestr);

    return cd;
  }

  /**
    * Return the size / count of rows
    */
  public int getDisruptiveTableRowCount()
  {
    return (null==m_idDisruptiveTable?0:m_idDisruptiveTable.size());
  }

  /**
    * Return status of the row
    */
  public int getDisruptiveTableRowStatus()
  {
    return 3;
  }

  /**
    * Return actual data descriptions of columns
   * This will be used to override the UI schema details
    */
  public ColumnDescriptor[] getDisruptiveTableRowStructure()
  {
    return m_cdDisruptiveTableStructure;
  }
   
  /**
    * Set the entire contents of the IoTable list field
    * (each row is represented by an array of String)
    */
  public void setIoTableList(List listIoTable)
  {
    m_idIoTable = listIoTable;
  }

  /**
    * Set the IoTableSelection field
    */
  public void setIoTableSelection(int[] sel) throws IllegalUserDataException
  {
    m_iIoTableSelection = sel;
  }

  /**
    * Get the IoTableSelection field
    */
  public int[] getIoTableSelection()
  {
    return m_iIoTableSelection;
  }

  /**
    * Set a particular row by location
    */
  public void setIoTableRowAt(int row, ItemDescriptor[] data)
  {
    // we will not allow changing from the ui.  makes no sense.
  }

  /**
    * Get a particular row at requested location
    */
  public ItemDescriptor[] getIoTableRowAt(int row)
  {
    // Each I/O row must be a String[] of at least four entries, or this throws.
    String[] obj = (String[])m_idIoTable.get(row);

    ItemDescriptor cd[] = new ItemDescriptor[4];
    cd[0] = new ItemDescriptor("Column6"+row, obj[0]);
    cd[1] = new ItemDescriptor("Column7"+row, obj[1]);
    cd[2] = new ItemDescriptor("Column8"+row, obj[2]);
    cd[3] = new ItemDescriptor("Column9"+row, obj[3]);
    return cd;
  }

  /**
    * Return the size / count of rows
    */
  public int getIoTableRowCount()
  {
    return (null==m_idIoTable?0:m_idIoTable.size());
  }

  /**
    * Return status of the row
    */
  public int getIoTableRowStatus()
  {
    return 3;
  }

  /**
    * Return actual data descriptions of columns
   * This will be used to override the UI schema details
    */
  public ColumnDescriptor[] getIoTableRowStructure()
  {
    return m_cdIoTableStructure;
  }
   
  /**
    * Set the flag to enable or disable the 'Finish' button on the fourth wizard panel. 
    */
  public void setFinishButtonStatus(boolean enableFinishButton)
  {
    this.enableFinishButton = enableFinishButton;
  }
   
  /**
    * Set the flag to specify whether the second 'Message' panel field should be hidden. 
    */
  public void setHideMsgOutput2Flag(boolean hideMsgOutput2)
  {
    this.hideMsgOutput2 = hideMsgOutput2;
  }
   
  /**
    * Set the flag to specify whether the third 'Message' panel field should be hidden. 
    */
  public void setHideMsgOutput3Flag(boolean hideMsgOutput3)
  {
    this.hideMsgOutput3 = hideMsgOutput3;
  }

  /**
    * Gets the capabilities of this panel
   * This defines which actions are allowable
    * @return the capabilities
    */
  public Capabilities getCapabilities() {
    //no actions currently supported
    return null;
  }

  /**
    * Verify the beans data
    *
    * @throws IllegalUserDataException if there is an exception during validation of save changes
    */
  public void verifyChanges() throws IllegalUserDataException {
    // override if you need to preform any verification of your data upon save (before store)
  }

  /**
    * Load the contents of this object
    */
  public void load() {
    // Reset the table structures and selections so no stale values remain.
    // The selection arrays default to empty arrays rather than null.
    m_cdFirmwareTableStructure = null;
    // Clearing the structures makes the table getters return null, leaving the column layout to
    // the UI schema.
    m_cdFedSwitchTableStructure = null;
    m_cdDisruptiveTableStructure = null;
    m_cdIoTableStructure = null;

    // Empty arrays instead of null mean no row is selected, and a ViewLevels press without a store
    // still falls into the no-selection branch.
    m_iFirmwareTableSelection = new int[0];
    m_iFedSwitchTableSelection = new int[0];
    m_iDisruptiveTableSelection = new int[0];
    m_iIoTableSelection = new int[0];
  }

  /**
    * Prepare the panel elements for display
    */
  public void prepare() {
    Trace.trace(TRACE_MASKT, "-> Wizard4Bean.prepare()");

    UserTaskManager mgr = getUserTaskManager();

    // The Finish state is applied on every prepare, so setFinishButtonStatus must be called before
    // the panel is prepared to take effect.
    mgr.setEnabled(getMountPrefix()+"FinishButton", enableFinishButton);

    // Some of the results panel fields may not be applicable for this particular update.
    // The following code hides the panel fields that should not be visible.

    // Note that if the enableFinishButton flag is false then the level-related fields
    // are hidden.
    if (enableFinishButton) {
      // Did the analysis return any levels to check?
      boolean hasLevels = (m_idFirmwareTable.size() > 0);

      // Did the analysis return any fed switches to check?
      boolean hasFedSwitches = (m_idFedSwitchTable.size() > 0);

      // Did the analysis find any disruptive firmware?
      boolean hasDisrupt = (m_idDisruptiveTable.size() > 0);

      // Did the analysis find any devices requiring a shutdown of I/O?
      boolean hasIo = (m_idIoTable.size() > 0);

      // Make msg 2 and 3 invisible if they aren't needed.
      if (hideMsgOutput2) mgr.setShown(getMountPrefix()+"MsgOutput2", false);
      if (hideMsgOutput3) mgr.setShown(getMountPrefix()+"MsgOutput3", false);

      // If there are no levels to check, then hide everything related
      // to the levels in this panel.
      if (! hasLevels) {
        // Make these invisible
        mgr.setShown(getMountPrefix()+"Msg1Label", false);
        mgr.setShown(getMountPrefix()+"Msg2Label", false);
        mgr.setShown(getMountPrefix()+"FirmwareTable", false);
        mgr.setShown(getMountPrefix()+"ViewLevelsButton", false);
      }

      // Show the fed switch group only if there are fed switches to check.
      if (hasFedSwitches)
        mgr.setShown(getMountPrefix()+"FedSwitchGB", true);

      // Show group 3 only if there is a disruptive upgrade or a device that requires
      // I/O to be shutdown.
      if (hasDisrupt || hasIo) {
        mgr.setShown(getMountPrefix()+"Group3", true);

        // Make any unnecessary parts invisible.
        if (! hasDisrupt) {
          mgr.setShown(getMountPrefix()+"DisruptiveGB", false);
        }
        if (! hasIo) {
          mgr.setShown(getMountPrefix()+"IoGB", false);
        }
        else {
          // Change the numerical label of the I/O table.
          if (! hasDisrupt) { 
            // With the disruptive group hidden, the I/O step becomes the first item, so its number
            // label is changed to "1.".
            mgr.setCaptionText(getMountPrefix()+"Msg6Label", "1.");
          }
        }
      }
    }  // end if enableFinishButton
    else {
      // Make these invisible
      mgr.setShown(getMountPrefix()+"Msg1Label", false);
      mgr.setShown(getMountPrefix()+"Msg2Label", false);
      mgr.setShown(getMountPrefix()+"FirmwareTable", false);
      mgr.setShown(getMountPrefix()+"ViewLevelsButton", false);
    }

    Trace.trace(TRACE_MASKT, "<- Wizard4Bean.prepare()");
  }

  /**
    * Save the contents of this object
    */
  public void save() {
    // override if you need to persist data from the get*() methods of your beans
  }

  /**
    * Called when a panel action event is detected
    *
    * @param e panel action events
    */
  public void panelAction(TaskActionEvent e) {

    Trace.trace(TRACE_MASKT, "-> Wizard4Bean.panelAction()");

    try {
      // get command and data to send to TaskletPanelAction, or handle here...
      String cmd = e.getActionCommand();
      Trace.trace(TRACE_MASKF, " [panelAction()] action command: '"+cmd+"'.");

      if (cmd.endsWith("CancelButton") ||
	  cmd.endsWith("CANCEL"))
      {
        dispose();
        Trace.trace(TRACE_MASKT, "<- Wizard4Bean.panelAction()");
        return;
      }

      // Unlike the other wizard panels, Finish and Back store no fields here and send only the
      // command.
      PanelTaskletRequest tkRequest = null;

      if (cmd.endsWith("FinishButton")) {
        tkRequest = new PanelTaskletRequest();
        tkRequest.setData("command", "FinishButton");

      } else if (cmd.endsWith("BackButton")) {
        tkRequest = new PanelTaskletRequest();
        tkRequest.setData("command", "BackButton");

      } else if (cmd.endsWith("ViewLevelsButton")) {
        // Only want to proceed for this action if a single row was selected.
        UserTaskManager taskMgr = getUserTaskManager();
        // Must run before reading the selection, otherwise getFirmwareTableSelection returns what
        // load last set, an empty array.
        taskMgr.storeAllElements();
        int[] sel = getFirmwareTableSelection();
        // The levels view needs exactly one row; more than one shows UPD0044 and none, or a null
        // selection, shows UPD0011, and in both cases no request is posted.
        if ( (null != sel) && (sel.length == 1) ) {
          int row = sel[0];  // the row index into the viewable table
          // The selected index refers to the displayed list; element 3 of that row holds the index
          // into the tasklet's own data, and that is what gets sent.
          Object[] obj = (Object[])m_idFirmwareTable.get(row);
          Integer index = (Integer)obj[3];  // the row index into the internal table of data
          Trace.trace(TRACE_MASKF, " [panelAction()] User selected row is '"+
                                    row+"', which is target '"+(String)obj[0]+
                                    "' with a real index of '"+index+"'");

          tkRequest = new PanelTaskletRequest();
          tkRequest.setData("command", "ViewLevelsButton");
          tkRequest.setData("row", index);

        } else if ( (null != sel) && (sel.length > 1) ) {
          Trace.trace(TRACE_MASKF, " [panelAction()] Ignore the action." +
                                   " More than one row was selected in the table.");

          // Issue an error msg to the user.
          try {
            LocalizableText title = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD8001");
            MessageText msg = new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0044");

            // A failure to show the message box is only traced, so the action still ends normally
            // without a request.
            CommonMsgApp.showMessageBox(getUserTaskManager(), title, msg);
          } catch (HException exc) {
            Trace.trace(TRACE_MASKF, " [panelAction()] Exception working with message box: ", exc);
          }

        }  // end else more than one row was selected

        else {
          Trace.trace(TRACE_MASKF, " [panelAction()] Ignore the action." +
                                   " No row was selected in the table.");

          // Issue an error msg to the user.
          try {
            LocalizableText title = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD8001");
            MessageText msg = new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0011");

            CommonMsgApp.showMessageBox(getUserTaskManager(), title, msg);
          } catch (HException exc) {
            Trace.trace(TRACE_MASKF, " [panelAction()] Exception working with message box: ", exc);
          }
        }  // end else no row was selected

      } else {
        // Unexpected action command: just ignore it.
        Trace.trace(TRACE_MASKF, "[panelAction()] Ignore the unexpected action command.");
      }

      // Pass the request to the tasklet.
      if (null != tkRequest) {
        postTaskletRequest(tkRequest);
      }

    } catch (Exception ex) {
      // Any failure, for example a null command or a row cast error, is logged and closes the
      // panel.
      Trace.trace(TRACE_MASKT, " [panelAction()] exception: " + ex);
      (new FrameworkLog(classLogInfo, (short) -1537, ex)).log();
      dispose();
    }  // end try/catch

    Trace.trace(TRACE_MASKT, "<- Wizard4Bean.panelAction()");
  }  // end panelAction(TaskActionEvent)

   
}  // end Wizard4Bean
