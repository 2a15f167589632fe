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
import com.ibm.hwmca.xfw.updates.UpdateLevel;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Collections;
import java.util.List;

public class MesSelectLevelBean extends PanelBean implements FirmwareUpdateConstants, PIUpdateErrorIds {
  // trace constants
    private static final String TRACE_MASKT = "XUPDMLBT";
    private static final String TRACE_MASKF = "XUPDMLBF";
    private static final String TRACE_MASKD = "XUPDMLBD";

  // exception constants
    private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 2,
                                                                                  "MesSelectLevelBean");

    // bean state variables
    private String m_sLICType; // The type of LIC

    /**
     * Starts as the immutable empty list; the setter can replace it with null, which the row count
     * treats as zero rows.
     */
    private List m_idMesLevelTable = Collections.EMPTY_LIST; // rows of the MES level table

    private ColumnDescriptor[] m_cdMesLevelTableStructure; // the table column definitions

    private int[] m_iMesLevelTableSelection; // selected table row

    private List m_idMesCompTable = Collections.EMPTY_LIST; // rows of the MES component table

    private ColumnDescriptor[] m_cdMesCompTableStructure; // the table column definitions

    /**
     * Creates a new instance of <code>MesSelectLevelBean</code>.
     */
    public MesSelectLevelBean() {
        super();
    }


    // -------------------------------- Action bean methods --------------------------------

    /**
     * Set the type of LIC being worked on.
     * 
     * @param p_sLicType a <code>String</code> describing the LIC type value
     * @exception IllegalUserDataException if an error occurs
     */
    public void setLICType(String p_sLicType) throws IllegalUserDataException {
        Trace.trace(TRACE_MASKT, "<-> MesSelectLevelBean.setLICType");
        m_sLICType = p_sLicType;
    }

    /**
     * Get type of LIC being updated.
     * 
     * @return a <code>String</code> describing the LIC type value
     */
    public String getLICType() {
        Trace.trace(TRACE_MASKT, "<-> MesSelectLevelBean.getLICType: " + m_sLICType);
        return m_sLICType;
    }


    // -------------------------------- Table-Number bean methods --------------------------------

    //--- For MES level table

    /**
     * Copies the specified list to the MES level table.
     * 
     * @param p_oMesLevelTableList a <code>List</code> values
     */
    public void setMesLevelTableList(List p_oMesLevelTableList) {
        // The list must hold UpdateLevel entries, or null for a row showing the "none" text;
        // getMesLevelTableRowAt casts each entry.
        m_idMesLevelTable = p_oMesLevelTableList;
    }

    /**
     * Set the value of the MES level table selection.
     * 
     * @param p_iMesLevelTableSelection a <code>int</code> values
     * @exception IllegalUserDataException if an error occurs
     */
    public void setMesLevelTableSelection(int[] p_iMesLevelTableSelection)
            throws IllegalUserDataException {
        // panelAction accepts exactly one selected index; none or several bring up a message
        // instead.
        m_iMesLevelTableSelection = p_iMesLevelTableSelection;
    }

    /**
     * Get the value of the MES level table selection.
     * 
     * @return an <code>int</code> array
     */
    public int[] getMesLevelTableSelection() {
        return m_iMesLevelTableSelection;
    }

    /**
     * Set the value of the MES level table row at row specified.
     * 
     * @param p_iRowNumber a <code>int</code> values
     * @param p_oRHT a <code>ItemDescriptor</code> values
     */
    public void setMesLevelTableRowAt(int p_iRowNumber, ItemDescriptor[] p_oRHT) {
    }

    /**
     * Get the value of the MES level table row at row specified.
     * 
     * @param p_iRowNumber a <code>int</code> available here for reference
     * @return an <code>ItemDescriptor[]</code> values
     */
    public ItemDescriptor[] getMesLevelTableRowAt(int p_iRowNumber) {
        // The row index must be below the row count, or get throws.
        UpdateLevel t_ulCurrentLevel = (UpdateLevel)m_idMesLevelTable.get(p_iRowNumber);
        ItemDescriptor[] t_oRow = new ItemDescriptor[2];
        // A null entry shows the localized "none" text in both columns, so a table can offer a
        // no-level choice.
        if (t_ulCurrentLevel == null) {
            // Item ids add the row number to a column prefix so that each cell is unique.
            t_oRow[0] = new ItemDescriptor(
                    "Column1A" + p_iRowNumber,
                    new LocalizableText(
                            "com.ibm.hsc.common.bundles.UpdatesBundle", "NONE_TEXT"
                            ).toString());
            t_oRow[1] = new ItemDescriptor(
                    "Column2A" + p_iRowNumber,
                    new LocalizableText(
                            "com.ibm.hsc.common.bundles.UpdatesBundle", "NONE_TEXT"
                            ).toString());
        } else {
            t_oRow[0] = new ItemDescriptor("Column1A" + p_iRowNumber, t_ulCurrentLevel.getUpdateableComponentECNumber());
            t_oRow[1] = new ItemDescriptor("Column2A" + p_iRowNumber, Integer.toString(t_ulCurrentLevel.getLevel()));
        }
        return t_oRow;
    }

    /**
     * Get the number of rows in the MES level table.
     * 
     * @return a <code>int</code> for the number of rows
     */
    public int getMesLevelTableRowCount() {
        // Null is treated as an empty table rather than an error.
        return ((null == m_idMesLevelTable) ? 0 : m_idMesLevelTable.size());
    }

    /**
     * Get the status of the rows in the MES level table.
     * 
     * @return a <code>int</code> for the common status value
     */
    public int getMesLevelTableRowStatus() {
        // The same fixed status value applies to every row.
        return (3);
    }

    /**
     * Retrieve the column structure for the MES level table.
     * 
     * @return a <code>ColumnDescriptor[]</code> values
     */
    public ColumnDescriptor[] getMesLevelTableRowStructure() {
        // Always null after load, since nothing in this class sets it.
        return (m_cdMesLevelTableStructure);
    }

    //--- For MES component table

    /**
     * Copies the specified list to the MES component table.
     * 
     * @param p_oMesCompTableList a <code>List</code> values
     */
    public void setMesCompTableList(List p_oMesCompTableList) {
        // Entries must be Strings, since getMesCompTableRowAt casts them.
        m_idMesCompTable = p_oMesCompTableList;
    }

    /**
     * Set the value of the MES component table row at row specified.
     * 
     * @param p_iRowNumber a <code>int</code> values
     * @param p_oRHT a <code>ItemDescriptor</code> values
     */
    public void setMesCompTableRowAt(int p_iRowNumber, ItemDescriptor[] p_oRHT) {
    }

    /**
     * Get the value of the MES component table row at row specified.
     * 
     * @param p_iRowNumber a <code>int</code> available here for reference
     * @return an <code>ItemDescriptor[]</code> values
     */
    public ItemDescriptor[] getMesCompTableRowAt(int p_iRowNumber) {
        // A null entry gives a cell with null text; unlike the level table, no "none" text is used
        // here.
        String t_strComp = (String)m_idMesCompTable.get(p_iRowNumber);
        ItemDescriptor[] t_oRow = new ItemDescriptor[1];
        t_oRow[0] = new ItemDescriptor("Column3A" + p_iRowNumber, t_strComp);

        return t_oRow;
    }

    /**
     * Get the number of rows in the MES component table.
     * 
     * @return a <code>int</code> for the number of rows
     */
    public int getMesCompTableRowCount() {
        // Null is treated as an empty table.
        return ((null == m_idMesCompTable) ? 0 : m_idMesCompTable.size());
    }

    /**
     * Get the status of the rows in the MES component table.
     * 
     * @return a <code>int</code> for the common status value
     */
    public int getMesCompTableRowStatus() {
        return (3);
    }

    /**
     * Retrieve the column structure for the MES component table.
     * 
     * @return a <code>ColumnDescriptor[]</code> values
     */
    public ColumnDescriptor[] getMesCompTableRowStructure() {
        return (m_cdMesCompTableStructure);
    }


    // -------------------------------- Bean general methods --------------------------------

    /** Not implemented. */
    public Capabilities getCapabilities() {
        return null;
    }

    //--- Verify bean changes; called when bean has changes
    /** Not implemented; not to do any verify in this Bean */
    public void verifyChanges() throws IllegalUserDataException {
    }


    // -------------------------------- Special bean methods --------------------------------

    /**
     * Called to set the initial state.
     */
    public void load() {
        // Both column structures are cleared on every load.
        m_cdMesLevelTableStructure = null;
        m_cdMesCompTableStructure = null;

        // Starts with no row selected, so OK without a choice shows the no-selection message.
        m_iMesLevelTableSelection = new int[0];
    }

    //--- To save/commit the state
    /**
     * Stores the current state. Derived classes may implement this function. 
     */
    public void save() {
        // to do something before saving
    }

    //--- change to button event 
    /**
     * Invoked when a user action occurs. A user action is an activity through
     * the user interface that causes an event such as a button which is pressed
     * or item list which is selected.
     * 
     * @param p_oTaskEvent is TaskActionEvent
     */
    public void panelAction(TaskActionEvent p_oTaskEvent) {
        Trace.trace(TRACE_MASKT, "-> MesSelectLevelBean.panelAction()");

        try {
            String t_strActionCommand = p_oTaskEvent.getActionCommand();
            Trace.trace(TRACE_MASKF,
                        " [panelAction()] action command: '" + t_strActionCommand + "'.");

            // This tasklet handles cancel button press separate from the rest of the buttons
            if (t_strActionCommand.endsWith("CancelButton") 
            		|| t_strActionCommand.endsWith("CANCEL")) 
            {


                // Don't process the action if cancel button pressed.
                // We just dispose this panel and close the popup window.
                dispose();

            } else if (t_strActionCommand.endsWith("OKButton")) 
            {
                // OK button pressed - process the action

                // Store the panel value
                getUserTaskManager().storeAllElements();

                // Read after storeAllElements so that the selection the user made on the panel is
                // used.
                int[] t_iSelected = getMesLevelTableSelection();
                
                // Only a single selection goes on to the tasklet; the checks below prompt the user
                // and keep the panel open.
                if (null != t_iSelected && t_iSelected.length == 1) {//One row is selected from the table
                    
                    // Save off the selected row
                    Integer selectedRow = new Integer(t_iSelected[0]);
                    Trace.trace(TRACE_MASKF, " [panelAction()] Selected row: " + selectedRow.toString());
                    
                    // This request object is never posted; only splitRequest is sent.
                    PanelTaskletRequest t_oRequest = new PanelTaskletRequest();
                    PanelTaskletRequest splitRequest = new PanelTaskletRequest();

                    splitRequest.setData("command", "OKButton");
                    // The row index is sent as an Integer, matching the position in the level
                    // table list.
                    splitRequest.setData("tableSelection", selectedRow);

                    postTaskletRequest(splitRequest);
                }
                else if (null != t_iSelected && t_iSelected.length > 1) {  
                    //More than one row is selected in the table
                    Trace.trace(TRACE_MASKF, " [panelAction()] Ignore the action. More than one row was selected in the table."); 

                    // Alert user about requiring a single selection from the table
                    try {
                        // Using common messages here
                        CommonMsgApp.showMessageBox(getUserTaskManager(),
                                new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
                                        "UPD8001"),
                                new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
                                        "UPD0044"));
                    }
                    catch (HException he) {
                        // A failure to show the message is only traced, so the panel stays open.
                        Trace.trace(TRACE_MASKF, " [panelAction()] Exception working with message box: ", he);
                    }                    
                }
                else { // no row is selected in the table
                    // This also covers a null selection, so the user gets the no-selection message
                    // rather than an exception.
                    Trace.trace(TRACE_MASKF, " [panelAction()] Ignore the action. No row was selected in the table.");
                    
                    // Alert user about requiring a selection from the table
                    try {
                        // Using common messages here
                        CommonMsgApp.showMessageBox(getUserTaskManager(),
                                new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
                                        "UPD8001"),
                                new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
                                        "UPD0011"));
                    }
                    catch (HException he) {
                        Trace.trace(TRACE_MASKF, " [panelAction()] Exception working with message box: ", he);
                    }
                }
            } else {
                // unexpected action
                Trace.trace(TRACE_MASKF, "[panelAction()] Ignore the unexpected action command.");
            }
        } catch (Exception e) {
            Trace.trace(TRACE_MASKT, " [panelAction()] exception: " + e);
            // Logged with an id specific to this panel, then the panel is closed.
            new FrameworkLog(classLogInfo, (short) -1542, e).log();
            // If an error occurs, close out the panel.
            dispose();
        }

        Trace.trace(TRACE_MASKT, "<- MesSelectLevelBean.panelAction()");
    }

}
