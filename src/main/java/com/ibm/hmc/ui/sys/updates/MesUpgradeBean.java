/*
 * Backs a firmware-update panel with two read-only tables: an EC table whose rows come from a list
 * of String arrays, and a quiesce table whose rows come from a list of Strings. The caller
 * supplies both lists through the set...List methods. The framework then reads each table through
 * its row count, row and structure getters. prepare uses the quiesce list to decide whether to
 * show the quiesce group. panelAction closes the panel on Cancel, or passes OK on as a tasklet
 * request.
 */
package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Collections;
import java.util.List;

public class MesUpgradeBean extends PanelBean implements FirmwareUpdateConstants,PIUpdateErrorIds
{
  private static final String TRACE_MASKT = "XUPDMUBT";
  private static final String TRACE_MASKF = "XUPDMUBF";
  private static final String TRACE_MASKD = "XUPDMUBD";

  private static FrameworkClassLogInfo      classLogInfo = new FrameworkClassLogInfo((byte)2, "MesUpgradeBean"); 

  /**
   * Starts as an empty list so that getECTableRowCount returns 0 before setECTableList is called.
   */
  private List m_idECTable = Collections.EMPTY_LIST;
  private ColumnDescriptor[] m_cdECTableStructure;

  private List m_idQuiesceTable = Collections.EMPTY_LIST;
  private ColumnDescriptor[] m_cdQuiesceTableStructure;

  public void setECTableList(List aData) {
      m_idECTable = aData;
  }

  public void setECTableRowAt(int index, ItemDescriptor[] values) 
      throws IllegalUserDataException {
  }

  /**
   * Each list element must be a String[] with at least 7 entries, or the cast or the indexing
   * throws. Each item id is a column name plus the row index, so row 2 gives ids such as
   * "Column1A2". Array positions do not follow column-name order: sData[2] becomes Column4A,
   * sData[3] becomes Column3A, and sData[5] becomes Column10A.
   */
  public ItemDescriptor[] getECTableRowAt(int index) {
      String[] sData = (String[])m_idECTable.get(index);
      ItemDescriptor[] iData = new ItemDescriptor[ 7 ]; 

      iData[0] = new ItemDescriptor("Column1A"+index, sData[0]); 
      iData[1] = new ItemDescriptor("Column2A"+index, sData[1]); 
      iData[2] = new ItemDescriptor("Column4A"+index, sData[2]); 
      iData[3] = new ItemDescriptor("Column3A"+index, sData[3]); 
      iData[4] = new ItemDescriptor("Column5A"+index, sData[4]); 
      iData[5] = new ItemDescriptor("Column10A"+index, sData[5]); 
      iData[6] = new ItemDescriptor("Column6A"+index, sData[6]); 

      return iData;
  }

  public int getECTableRowCount() {
      // A null list, for example after setECTableList(null), counts as zero rows rather than
      // throwing.
      return (null==m_idECTable) ? 0 : m_idECTable.size();
  }

  public int getECTableRowStatus() {
      return 3;
  }

  public ColumnDescriptor[] getECTableRowStructure() {
      return m_cdECTableStructure;
  }

  public void setQuiesceTableList(List aData) {
     m_idQuiesceTable = aData;
  }

  public void setQuiesceTableRowAt(int index, ItemDescriptor[] values) 
      throws IllegalUserDataException {
  }

  public ItemDescriptor[] getQuiesceTableRowAt(int index) {
      // Each quiesce element must be a single String; it fills the one cell, whose id is
      // "Column11" followed by the row index.
      String sData = (String)m_idQuiesceTable.get(index);
      ItemDescriptor[] iData = new ItemDescriptor[ 1 ]; 

      iData[0] = new ItemDescriptor("Column11"+index, sData); 
      return iData;
  }

  public int getQuiesceTableRowCount() {
      return (null==m_idQuiesceTable) ? 0 : m_idQuiesceTable.size();
  }

  public int getQuiesceTableRowStatus() {
      return 3;
  }

  public ColumnDescriptor[] getQuiesceTableRowStructure() {
      return m_cdQuiesceTableStructure;
  }

  public Capabilities getCapabilities( ) {
      return null;
  }

  public void verifyChanges() throws IllegalUserDataException {
  }

  /**
   * Both structure fields are cleared here, so the getRowStructure methods return null after load.
   */
  public void load() {
      m_cdECTableStructure = null;
      m_cdQuiesceTableStructure = null;
      return;
  }

  public void prepare() {
    Trace.trace(TRACE_MASKT,"<> "
                +"MesUpgradeBean.prepare()");

    UserTaskManager userTaskManager = getUserTaskManager();

    // Quiesce Section Box and Text
    boolean showQuiesce = ( m_idQuiesceTable.size()>0);
    // The group under the mount prefix is shown only when there is at least one quiesce entry;
    // with an empty list this code leaves its visibility unchanged.
    if (showQuiesce) {
        userTaskManager.setShown( getMountPrefix()+"Group3" , true );
    }
  }

  public void save() {
  }

  public void panelAction(TaskActionEvent event)
  {
     Trace.trace(TRACE_MASKT,"-> "
                +"MesUpgradeBean.panelAction()");
     try {
        String actionCommand = event.getActionCommand();
        Trace.trace(TRACE_MASKF," [panelAction()] action command: '"
                    +actionCommand+"'.");

        // Suffix matching accepts any prefixed command, so "xCancelButton" and "xCANCEL" both
        // dispose the panel.
        if (actionCommand.endsWith("CancelButton") || actionCommand.endsWith("CANCEL")) {
          dispose();
        } else if (actionCommand.endsWith("OKButton")) {
            // OK is not handled locally; a request carrying the "OKButton" command is posted to
            // the tasklet for it to act on.
            PanelTaskletRequest taskRequest = new PanelTaskletRequest();
            taskRequest.setData("command", "OKButton");
            postTaskletRequest(taskRequest);
        } else {
          Trace.trace(TRACE_MASKF, "[panelAction()] Ignore the unexpected action command.");
        }     
     } catch (Exception e) {
        Trace.trace(TRACE_MASKT," [panelAction()] exception: "+e);
        // Any exception while handling the action is traced, logged under this class's log info
        // and then ends in dispose, so a failed action closes the panel.
        new FrameworkLog(classLogInfo, (short)-1608, e).log();
        dispose();
     }
     Trace.trace(TRACE_MASKT,"<- "
                +"MesUpgradeBean.panelAction()");
  }
} // end of class MesUpgradeBean
