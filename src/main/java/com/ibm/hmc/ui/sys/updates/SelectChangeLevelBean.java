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

public class SelectChangeLevelBean extends PanelBean implements FirmwareUpdateConstants, PIUpdateErrorIds {
/*
 ********************************************************************/
/*                                                                  */
    /* This class supports the dialog panel that displays the list of   */
    /* available change levels and allows the user to select a          */
    /* specific change level.                                           */
    /*                                                                  */
    /********************************************************************/

    // Define framework trace constants.
    private static final String TRACE_MASKT = "XUPDSLBT";
    private static final String TRACE_MASKF = "XUPDSLBF";
    private static final String TRACE_MASKD = "XUPDSLBD";

    private static FrameworkClassLogInfo classLogInfo =
        new FrameworkClassLogInfo((byte) 2, "SelectChangeLevelBean");

    // Declare the bean reference fields.
    private List m_idChangeLevelTable = Collections.EMPTY_LIST;
    private ColumnDescriptor[] m_cdChangeLevelTableStructure;
    private int[] m_iChangeLevelTableSelection;

    public SelectChangeLevelBean() {
    }

    public void setSelectChangeLevelTableList(List idList) {  // Simple accessor method.
        m_idChangeLevelTable = idList;
        return;
    }

    public void setChangeLevelTableSelection(int[] column)
        throws IllegalUserDataException {
        // Simple accessor method.
        m_iChangeLevelTableSelection = column;
        return;
    }

    public int[] getChangeLevelTableSelection() {  // Simple accessor method.
        return m_iChangeLevelTableSelection;
    }

    /**
     * Rows are read-only from the panel; edits coming back from the table are dropped.
     */
    public void setChangeLevelTableRowAt(int index, ItemDescriptor[] id) {  // Ignored.
        return;
    }

    public ItemDescriptor[] getChangeLevelTableRowAt(int index) {
        int iCL;
        ItemDescriptor[] idCL = new ItemDescriptor[1];

        // Get the item for this row from the list.
        Integer theCL = (Integer) m_idChangeLevelTable.get(index);
        iCL = theCL.intValue();
        // The list holds Integer change levels; -1 is a marker for "no change level" and is shown
        // as the localized NONE text instead of the number.
        if (iCL == -1) {
            // A -1 indicates that there is NO change level to apply.
            idCL[0] =  new ItemDescriptor("Column1" + index,
                (new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                    "NONE_TEXT")).toString());
        }
        else {
            // Prepare the item for display in the table.
            idCL[0] =  new ItemDescriptor(("Column1" + index),
                                          theCL.toString() );
        }
        return idCL;
    }

    public int getChangeLevelTableRowCount() {  // Simple accessor method.
        // A null list is treated as zero rows; it starts as the empty list so the table is empty
        // before any list is set.
        return (null == m_idChangeLevelTable) ? 0 :
            m_idChangeLevelTable.size(); // Use the number of rows in the list.
    }

    public int getChangeLevelTableRowStatus() { // Simple accessor method.
        return 3;
    }

    public ColumnDescriptor[] getChangeLevelTableRowStructure() { // Simple accessor method.
        return m_cdChangeLevelTableStructure;
    }

    public Capabilities getCapabilities() {
        // No capabilities now.
        return (Capabilities)null;
    }

    public void verifyChanges() throws IllegalUserDataException {
        // This method is not currently implemented.
        return;
    }

    public void load() {
        // This method defines the initial state of the panel.
        //
        // When this panel is displayed, the users may SELECT one of the
        // available change levels.
        //
        // For now, no columns, and no change level selected:
        m_cdChangeLevelTableStructure = null;
        // An empty selection means no row is chosen until the user picks one.
        m_iChangeLevelTableSelection = new int[0];

        return;
    }

    public void save() {
        // This method is not currently implemented.
        return;
    }

    public void panelAction(TaskActionEvent cmdEvt) {
        // This method is the action listener for the panel.
        Trace.trace(TRACE_MASKT, "-> SelectChangeLevelBean.panelAction()");
        String sCMD;

        try {
            // Get the action command to identify the action that occurred.
            sCMD = cmdEvt.getActionCommand();
            Trace.trace(TRACE_MASKF, " [panelAction()] action command: '" + sCMD + "'.");

            if (sCMD.endsWith("CancelButton") || sCMD.endsWith("CANCEL")) {
                // Close the panel.
                dispose();
            }
            else if (sCMD.endsWith("OKButton")) {
                // Submit the tasklet request for processing.
                UserTaskManager utm = getUserTaskManager();
                utm.storeAllElements();
                
                // Verify that a row has been selected.
                int selectedRows[] = getChangeLevelTableSelection(); // Should be only 1 entry long.
                // OK with no row selected shows an error box and sends nothing, leaving the panel
                // open for another try.
                if ((null == selectedRows)||(selectedRows.length==0)) {
                    Trace.trace(TRACE_MASKF, " [panelAction()] Ignore the action. No row was selected in the table.");
                    // Error - no row selected in table...
                    try {
                        CommonMsgApp.showMessageBox(utm                                           ,
                                               new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD8001")    ,
                                               new MessageText( "com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0011" )      );
                    }
                    catch (HException e) {
                        // A failure showing the message is only traced; the panel stays open.
                        Trace.trace(TRACE_MASKF, " [panelAction()] Exception working with message box: ", e);
                    }
                }
                else if (selectedRows.length > 1){
                    Trace.trace(TRACE_MASKF, " [panelAction()] Ignore the action. More than one row was selected in the table.");
                    // Error - more than one row selected in table...
                    try {
                        CommonMsgApp.showMessageBox(utm                                           ,
                                               new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD8001")    ,
                                               new MessageText( "com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0044" )      );
                    }
                    catch (HException e) {
                        Trace.trace(TRACE_MASKF, " [panelAction()] Exception working with message box: ", e);
                    }
                }
                else {  // Exactly one index selected in the list table.
                    // The selected row index, not the change level value, is sent; the tasklet
                    // maps it back through its own list.
                    Integer selectedIndex= new Integer(selectedRows[0]);
                    Trace.trace(TRACE_MASKF, " [panelAction()] Selected row: " + selectedIndex.toString());
                    
                    // This first request is created and discarded; only the next one is filled and
                    // posted.
                    new PanelTaskletRequest();
                    PanelTaskletRequest tRequest = new PanelTaskletRequest();
                    tRequest.setData("command", "OKButton");
                    tRequest.setData("tableSelection", selectedIndex);
                    postTaskletRequest(tRequest);
                }
            }
            else {
                Trace.trace(TRACE_MASKF, "[panelAction()] Ignore the unexpected action command.");
            }
        }
        catch (Exception e) {
            Trace.trace(TRACE_MASKT, " [panelAction()] exception: " + e);
            new FrameworkLog(classLogInfo, (short) -1542, e)
                .log();
            dispose();
        }
        Trace.trace(TRACE_MASKT, "<- SelectChangeLevelBean.panelAction()");
        return;
    }
}
