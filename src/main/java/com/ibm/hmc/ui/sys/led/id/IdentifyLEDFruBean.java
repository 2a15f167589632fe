package com.ibm.hmc.ui.sys.led.id;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class IdentifyLEDFruBean extends PanelBean implements TaskSelectionListener {
    /**
     * These are trace masks. The T mask marks method entry and exit at level 1 and up; the F mask
     * is used for detail at level 2 and up.
     */
    private static final String TRACE_MASKT = "JIDXLEDT";
    private static final String TRACE_MASKF = "JIDXLEDF";
    private static final String TRACE_MASKD = "JIDXLEDD";

    /*-----------------------------------------------------------------------------
     * The identify LED fru table's name.
     *---------------------------------------------------------------------------*/
    protected static final String FRU_IDENTIFY_LED_TABLE_NAME = "FRUIdentifyLEDTable";

    /*-----------------------------------------------------------------------------
     * This attribute contains a reference to an instance of IdentifyLEDEnclosureBean.
     * It is taken over from the input bean during the refreshFruTable update
     * command.
     *---------------------------------------------------------------------------*/
    private IdentifyLEDEnclosureBean m_beanEncl = null;

    /*-----------------------------------------------------------------------------
     * The members below represent the IdentifyLEDFruBean state.
     *---------------------------------------------------------------------------*/
    private String m_sSelectedSystem;
    private String m_sSelectedEnclosure;
    /**
     * The table is transient, so it is absent after deserialization. getFRUIdentifyLEDTableRowAt
     * rebuilds it on demand, but other readers see null.
     */
    private transient ItemDescriptor[][] m_idFRUIdentifyLEDTable; // the table's underlying 2-dimensional array data matrix
    private transient ColumnDescriptor[] m_cdFRUIdentifyLEDTableStructure;
    /**
     * The selection starts as an empty array. The setter replaces null with an empty array, so
     * this field is never null through this class.
     */
    private int[] m_iFRUIdentifyLEDTableSelection = new int[0]; // an array of 0-based selected table row indices

    /*-----------------------------------------------------------------------------
     * The selected system is "Unknown" whenever the load() method finds a null
     * value for its selectedSystem.
     *---------------------------------------------------------------------------*/
    private static final String UNKNOWN = "Unknown";
    private static final String CANCEL = "CANCEL";

    /*-----------------------------------------------------------------------------
     * Keys of the data set on the posted tasklet request and of the HashMap
     * passed into update().
     *---------------------------------------------------------------------------*/
    public static final String KEY_SOURCE = "Source";
    public static final String KEY_COMMAND = "Command";
    static final String KEY_BEAN = "DataBean";

    /*-----------------------------------------------------------------------------
     * Command (element) names.
     *---------------------------------------------------------------------------*/
    static final String COMMAND_CANCEL = "CancelButton";
    static final String COMMAND_CANCEL_FRU = "CancelFRUPanelButton";
    public static final String COMMAND_ACTIVATE_FRU_IDENTIFY_LED = "ActivateFRULEDButton";
    public static final String COMMAND_DEACTIVATE_FRU_IDENTIFY_LED = "DeactivateFRULEDButton";
    public static final String COMMAND_REFRESH_FRU = "RefreshFRUPanelButton";

    /*-----------------------------------------------------------------------------
     * Panel names.
     *---------------------------------------------------------------------------*/
    public static final String PANEL_IDENTIFY_LED_FRU = "IdentifyLEDFRUPanel";
    static final String PANEL_IDENTIFY_LED_ENCLOSURE = "IdentifyLEDEnclosurePanel";

    /*-----------------------------------------------------------------------------
     * Constants for Update Commands used by hosting beans when sending data to the
     * update(Object) method.
     *---------------------------------------------------------------------------*/
    public static final String UPDATE_IDENT_LED_FRU_TABLE = "refreshFruTable"; // refresh entire table

    /*---------------------------------------------------------------------------
     * Used to get the selected enclosure's identify LED structure 'as is'.
     * NOTE: 'EnclosureIdentifyLEDStruct' is the structure that contains the fru
     *       list.
     *
     * @return an enclosure identify LED struct
     *--------------------------------------------------------------------------*/
    public IdentifyLEDStruct getEnclosureIdentifyLEDStruct() {
        // m_beanEncl is null until setEnclosureBean succeeds. This and every other method that
        // reaches through it require that call first.
        return m_beanEncl.getSelectedEnclosureIdentifyLEDStruct();
    }

    /*---------------------------------------------------------------------------
     * Used to get selected fru(s) identification led struct as an object.
     *
     * @return an array list of fru identification LED struct, or null if no
     *         fru is selected or the enclosure has no frus
     *---------------------------------------------------------------------------
     */
    public ArrayList getSelectedFRUIdentifyLEDStruct() {

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> IdentifyLEDFruBean.getSelectedFRUIdentifyLEDStruct()");
        }

        ArrayList<IdentifyLEDStruct> retList = null;
        /*-----------------------------------------------------------------------------
         * If there are fru(s) selected.
         *---------------------------------------------------------------------------*/
        if (m_iFRUIdentifyLEDTableSelection.length > 0) {
            /*-----------------------------------------------------------------------------
             * Extract the FRU list from the IdentifyLEDEnclosureBean held by this object.
             *---------------------------------------------------------------------------*/
            ArrayList fruList = m_beanEncl.getSelectedEnclosureIdentifyLEDStruct().getFRUList();

            // The result is null both when nothing is selected and when the enclosure has no FRU
            // list. It is never an empty list, because a non-empty selection yields one entry per
            // selected row.
            if (fruList != null) {
                retList = new ArrayList<IdentifyLEDStruct>(m_iFRUIdentifyLEDTableSelection.length);
                for (int index = 0; index < m_iFRUIdentifyLEDTableSelection.length; index += 1) {
                    // Table row indices are used directly as FRU list indices. This is valid only
                    // while the table was built from this same list, in the same order, with
                    // nothing changed in between. The indices were bounds-checked against the
                    // table, not against the list.
                    IdentifyLEDStruct enFru = (IdentifyLEDStruct) fruList.get(m_iFRUIdentifyLEDTableSelection[index]);
                    retList.add(enFru);
                    if (2 <= Trace.LEVEL) {
                        StringBuffer sbuf = new StringBuffer("-- adding fru with index=");
                        sbuf.append(index).append(" and locCode=\"");
                        sbuf.append(enFru.getLocCode()).append("\" to return list.");
                        Trace.trace(TRACE_MASKF, sbuf.toString());
                    }
                }
            } else {
                if (2 <= Trace.LEVEL) {
                    StringBuffer sbuf = new StringBuffer("-- the selected enclosure locCode=\"");
                    sbuf.append(m_beanEncl.getSelectedEnclosureIdentifyLEDStruct().getLocCode());
                    sbuf.append("\" contains no FRUs.");
                    Trace.trace(TRACE_MASKF, sbuf.toString());
                }
            }
        } else {
            if (2 <= Trace.LEVEL) {
                StringBuffer sbuf = new StringBuffer("-- no FRUs are selected for the selected enclosure locCode=\"");
                sbuf.append(m_beanEncl.getSelectedEnclosureIdentifyLEDStruct().getLocCode()).append("\".");
                Trace.trace(TRACE_MASKF, sbuf.toString());
            }
        }

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- IdentifyLEDFruBean.getSelectedFRUIdentifyLEDStruct()");
        }
        return retList;
    }

    /*---------------------------------------------------------------------------
     * Attempts to set the EnclosureBean for this panel and rebuilds the fru
     * table from the enclosure bean's selected enclosure.
     *
     * @param inputEnclBean an instance of IdentifyLEDEnclosureBean
     *---------------------------------------------------------------------------*/
    public void setEnclosureBean(IdentifyLEDEnclosureBean inputEnclBean) throws IllegalUserDataException {
        if (inputEnclBean == null) {
            throw new IllegalUserDataException("The input parameter must be an instance of IdentifyLEDEnclosureBean");
        }

        // Both checks run before m_beanEncl is assigned, so a rejected bean leaves the previous
        // enclosure bean and table in place.
        if (inputEnclBean.getSelectedEnclosureIdentifyLEDStruct() == null) {
            String msg = "The input object method IdentifyLEDEnclosureBean.getSelectedEnclosureIdentifyLEDStruct";
            msg += " must return an instance of IdentifyLEDStruct.";
            throw new IllegalUserDataException(msg);
        }

        // The enclosure bean is kept by reference. Later changes to its selected enclosure show up
        // through this bean without a rebuild, but the table only changes when
        // buildIdentifyFruTable runs.
        m_beanEncl = inputEnclBean;
        /*-----------------------------------------------------------------------------
         * Must rebuild the fru table since the selected enclosure has just changed.
         *---------------------------------------------------------------------------*/
        buildIdentifyFruTable();
    }

    /*---------------------------------------------------------------------------
     * Used to get the enclosure bean
     *
     * @return an instance of IdentifyLEDEnclosureBean
     *---------------------------------------------------------------------------*/
    public IdentifyLEDEnclosureBean getEnclosureBean() {
        return m_beanEncl;
    }

    /*---------------------------------------------------------------------------
     * Used to set the system name for this panel
     *
     * @param system The system name
     *--------------------------------------------------------------------------*/
    public void setSelectedSystem(String system) {
        m_sSelectedSystem = system;
    }

    /*---------------------------------------------------------------------------
     * Used to get the system name for this panel.
     *
     * @return a String
     *--------------------------------------------------------------------------*/
    public String getSelectedSystem() {
        return m_sSelectedSystem;
    }

    /*---------------------------------------------------------------------------
     * Used to set a (formatted) string representation of the selected enclosure
     * for the panel.  The string must have the format: <desc>, <MTMS>, or null.
     *
     * @param enclDesc
     *--------------------------------------------------------------------------*/
    public void setSelectedEnclosure(String enclDesc) {
        m_sSelectedEnclosure = enclDesc;
    }

    /*---------------------------------------------------------------------------
     * Used to get a (formatted) string representation of the enclosure bean's
     * selected enclosure.  The format is: <desc>, <MTMS>.
     *
     * @return an instance of a String
     *--------------------------------------------------------------------------*/
    public String getSelectedEnclosure() {
        StringBuffer enclName = new StringBuffer("");

        IdentifyLEDStruct id = m_beanEncl.getSelectedEnclosureIdentifyLEDStruct();
        // The result has the form "<description>, <MTMS>". A null part is appended as the text
        // "null".
        enclName.append(id.getDescription()).append(", ").append(id.getMTMS());
        return enclName.toString();
    }

    /*---------------------------------------------------------------------------
     * Used to set the fru table selection to the input integer array containing
     * a set of selected indices.  If input array is not within the bounds of the
     * table, an illegalUserDataException is thrown.
     *
     * @param Integer array containing selected table indices.
     * @return void
     *--------------------------------------------------------------------------*/
    public void setFRUIdentifyLEDTableSelection(int[] inputSelectedRows) throws IllegalUserDataException {

        /*-----------------------------------------------------------------------------
         * Check that the input selected row indices are withing the bounds of the table.
         *---------------------------------------------------------------------------*/
        StringBuffer sbufRetMsg = new StringBuffer();

        // The whole array is rejected if even one index is out of range. No partial selection is
        // ever stored.
        if (!isTableSelectionArrayValid(inputSelectedRows, sbufRetMsg)) {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, new StringBuffer().append("-- ").append(sbufRetMsg.toString()).append("  Throwing IllegalUserDataException").toString());
            }
            throw new IllegalUserDataException(sbufRetMsg.toString());
        }

        // A null selection is stored as an empty array, so the stored selection is never null
        // after this setter runs.
        m_iFRUIdentifyLEDTableSelection = (inputSelectedRows != null ? inputSelectedRows : new int[0]);
    }

    /*---------------------------------------------------------------------------
     * Checks whether the input array is valid or not.  The method returns false
     * in one or more of the following cases:
     *
     *   o If the input array is not empty, but points to an empty or null table.
     *   o If the input array contains indices with one or more indices being 
     *     out-of-range of the FRU table.
     *
     * @param iTableSelection- The input 0-based index array.
     * @param sBufRetMsg- The error message if input array is invalid.  Empty if
     *                    the array is valid.
     * @return False- If input array is invalid.
     *         True- Otherwise.
     *---------------------------------------------------------------------------*/
    private boolean isTableSelectionArrayValid(int[] iTableSelection, StringBuffer sbufRetMsg) {

        boolean retVal = true;
        // The message buffer is cleared first, so it is empty exactly when the method returns
        // true.
        sbufRetMsg.setLength(0);

        // A null or empty selection is always valid, even when the table is null.
        if ((iTableSelection != null) && (iTableSelection.length > 0)) { // The input array contains indices.
            /*-----------------------------------------------------------------------------
             * If the input table is "empty", any indices set will be out of range.
             *---------------------------------------------------------------------------*/
            if ((m_idFRUIdentifyLEDTable == null) || (m_idFRUIdentifyLEDTable.length <= 0)) {
                retVal = false;
                sbufRetMsg.append("The ");
                sbufRetMsg.append("'").append(IdentifyLEDFruBean.FRU_IDENTIFY_LED_TABLE_NAME).append("'");
                sbufRetMsg.append(" table has no rows.");
                sbufRetMsg.append("  Can not set selected indices on emtpy table.");
            } else { // valid non-empty table
                for (int index = 0; index < iTableSelection.length; index += 1) {
                    // Valid indices run from 0 to rows-1. With 4 rows, index 4 or -1 fails. Every
                    // bad index adds its own message, so the text may hold several entries.
                    if ((iTableSelection[index] < 0) || (iTableSelection[index] >= m_idFRUIdentifyLEDTable.length)) {
                        retVal = false;
                        sbufRetMsg.append("The input array index[").append(index);
                        sbufRetMsg.append("]=").append(iTableSelection[index]);
                        sbufRetMsg.append(" is not withing the bounds ([0..");
                        sbufRetMsg.append((m_idFRUIdentifyLEDTable.length - 1)).append("]) of the ");
                        sbufRetMsg.append("'").append(IdentifyLEDFruBean.FRU_IDENTIFY_LED_TABLE_NAME).append("'");
                        sbufRetMsg.append(" table.");
                    }
                }
            }
        }

        return retVal;
    }

    /*---------------------------------------------------------------------------
     * Used to retrieve the fru table selection as an integer array.
     *
     * @return Integer containing selected table indices.
     *--------------------------------------------------------------------------*/
    public int[] getFRUIdentifyLEDTableSelection() {
        return m_iFRUIdentifyLEDTableSelection;
    }

    /*---------------------------------------------------------------------------
     * Sets a row at a given 0-based index.
     *
     * @param index The index of the row to set.
     * @param rowData The row to set.
     * @return void
     * @Precondition This table should have data
     *---------------------------------------------------------------------------*/
    public void setFRUIdentifyLEDTableRowAt(int index, ItemDescriptor[] rowData) {
        // The row array must already exist and index must be in range. This setter neither builds
        // the table nor checks bounds.
        m_idFRUIdentifyLEDTable[index] = rowData;
    }

    /*---------------------------------------------------------------------------
     * Retrieves a row from the table.
     *
     * @param index The index of the row to retrieve.
     * @return The ItemDescriptor[] structure array at the specified index.
     *---------------------------------------------------------------------------*/
    public ItemDescriptor[] getFRUIdentifyLEDTableRowAt(int index) {
        ItemDescriptor[] retVal = null;
        /*---------------------------------------------------------------------------
         * Build the table if it does not exist yet.
         *--------------------------------------------------------------------------*/
        if (m_idFRUIdentifyLEDTable == null) {
            buildIdentifyFruTable();
        }
        if (m_idFRUIdentifyLEDTable != null) {
            retVal = m_idFRUIdentifyLEDTable[index];
        }
        return retVal;
    }

    /*---------------------------------------------------------------------------
     * Returns a count of the number of rows in the table, taken from the fru
     * list of the selected enclosure.
     *
     * @return The number of rows in this table
     *---------------------------------------------------------------------------*/
    public int getFRUIdentifyLEDTableRowCount() {
        int retVal = 0;
        // The count comes straight from the FRU list, not from the built table. prepare relies on
        // the two sizes being the same.
        ArrayList fruList = m_beanEncl.getSelectedEnclosureIdentifyLEDStruct().getFRUList();
        if (fruList != null) {
            retVal = fruList.size();
        }
        return retVal;
    }

    /*---------------------------------------------------------------------------
     * Gets the row status of the fru table.
     *
     * @return Always 3.
     *---------------------------------------------------------------------------*/
    public int getFRUIdentifyLEDTableRowStatus() {
        // This is a fixed value of 3.
        return 3;
    }

    /*---------------------------------------------------------------------------
     * Gets the structure (the fru column heading names) of the table.
     *
     * @return An array of columns describing the fru table.
     *---------------------------------------------------------------------------*/
    public ColumnDescriptor[] getFRUIdentifyLEDTableRowStructure() {
        return m_cdFRUIdentifyLEDTableStructure;
    }

    /*---------------------------------------------------------------------------
     * This bean has no capabilities to report.
     *
     * @return null
     *---------------------------------------------------------------------------*/
    public Capabilities getCapabilities() {
        return null;
    }

    /*---------------------------------------------------------------------------
     * Nothing to verify for this bean.
     *---------------------------------------------------------------------------*/
    public void verifyChanges() {
    }

    /*---------------------------------------------------------------------------
     * Used to load the data for this bean.
     *---------------------------------------------------------------------------*/
    public void load() {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> IdentifyLEDBean.load()");
        }

        /*-----------------------------------------------------------------------------
         * If a null value was set as the selected system, set it to 'Unknown'.
         *---------------------------------------------------------------------------*/
        if (m_sSelectedSystem == null)
            m_sSelectedSystem = UNKNOWN;

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- IdentifyLEDBean.load()");
        }
    }

    /*---------------------------------------------------------------------------
     * Nothing to save for this bean.
     *---------------------------------------------------------------------------*/
    public void save() {
    }

    /*---------------------------------------------------------------------------
     * Used to set up listeners, set button states and populate the fru table.
     *---------------------------------------------------------------------------*/
    public void prepare() {
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "-> IdentifyLEDFruBean.prepare()");

        UserTaskManager mytm = getUserTaskManager();

        if (2 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKF, "-- In 'Identify LED - Select Fru' panel... prepare(), my contents:");
            traceContents(2, TRACE_MASKF, 3);
        }
        try {
            /*---------------------------------------------------------------------------
             * Register this bean as a listener for a table selection event on the
             * fru table.
             *--------------------------------------------------------------------------*/
            mytm.addTaskSelectionListener(this, FRU_IDENTIFY_LED_TABLE_NAME);

            /*---------------------------------------------------------------------------
             * Initialize the state of ActivateFRULEDButton and DeactivateFRULEDButton
             * buttons.
             *--------------------------------------------------------------------------*/
            mytm.setEnabled(COMMAND_ACTIVATE_FRU_IDENTIFY_LED, false);
            mytm.setEnabled(COMMAND_DEACTIVATE_FRU_IDENTIFY_LED, false);

            /*---------------------------------------------------------------------------
             * Populate the table rows...
             *--------------------------------------------------------------------------*/
            int size = getFRUIdentifyLEDTableRowCount();
            // Rows are added at positions 0 to size-1, in FRU list order. This keeps panel row
            // numbers the same as FRU list indices.
            if (size > 0) {
                for (int count = 0; count < size; count += 1) {
                    mytm.addRow(FRU_IDENTIFY_LED_TABLE_NAME, count, getFRUIdentifyLEDTableRowAt(count));
                }
            } else {
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "-- no FRUs to populate the Identify LED panel with");
                }
            }
        } catch (Exception e) {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, new StringBuffer().append("-- unexpected exception caught during prepare(), e is ").append(e).toString());
            }
        }
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- IdentifyLEDFruBean.prepare()");
        }
    }

    /*---------------------------------------------------------------------------
     * The update method for this bean, determines the type of update to perform
     * given the commandObj, then prepares the bean for that update.  The
     * HashMap has two entries, the DataBean to update and the Command
     * String.
     *---------------------------------------------------------------------------*/
    public void update(Object commandObj) {
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "-> IdentifyLEDFruBean.update()");

        // The argument must be a HashMap, or the cast throws ClassCastException. Only the
        // refreshFruTable command has any effect; other commands are traced and ignored.
        HashMap hm = (HashMap) commandObj;
        String command = (String) hm.get(KEY_COMMAND);
        // A missing command becomes an empty string, which matches no command, so nothing is
        // updated.
        if (command == null)
            command = ""; // to make sure we don't get a null pointer exception below
        if (2 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKF, new StringBuffer().append("-- update: command is: ").append(command).toString());
        }

        if (command.equals(IdentifyLEDFruBean.UPDATE_IDENT_LED_FRU_TABLE)) { // refresh the entire table
            // For refreshFruTable, the DataBean entry must be an IdentifyLEDFruBean. The overload
            // chosen is the private update(IdentifyLEDFruBean), because the static type selects
            // it; it does not call this method again.
            IdentifyLEDFruBean incomingBean = (IdentifyLEDFruBean) hm.get(KEY_BEAN);
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "-- input bean:");
                incomingBean.traceContents(2, TRACE_MASKF, 7);
            }
            update(incomingBean);
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "-- this bean after update:");
                traceContents(2, TRACE_MASKF, 7);
            }
        }

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- IdentifyLEDFruBean.)");
        }
    }

    /*---------------------------------------------------------------------------
     * Used to build the fru table for the IdentifyLEDFRUBean.  The table contains
     * 3 columns and one row per fru in the selected enclosure.  The format for
     * the row is <locCode, description, displayable identify LED state>.
     *
     * @return void
     *---------------------------------------------------------------------------*/
    private void buildIdentifyFruTable() {
        /*-----------------------------------------------------------------------------
         * Get the fru array in order to build the table.
         *---------------------------------------------------------------------------*/
        ArrayList fruList = m_beanEncl.getSelectedEnclosureIdentifyLEDStruct().getFRUList();

        // The table is null, not an empty array, when there are no FRUs. Callers check for null,
        // and isTableSelectionArrayValid treats null and length 0 alike.
        m_idFRUIdentifyLEDTable = ((fruList == null) || (fruList.size() <= 0) ? null : new ItemDescriptor[fruList.size()][]);

        if (2 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKF, "-- Clearing 'FRUIdentifyLEDTable' table.");
        }

        if ((fruList != null) && (fruList.size() > 0)) {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, new StringBuffer().append("-- number of entries to update in table is: ").append(fruList.size()).toString());
            }

            int index = 0; // the row index
            for (IdentifyLEDStruct idFrusStruct : (ArrayList<IdentifyLEDStruct>) fruList) {
                /*-----------------------------------------------------------------------------
                 * Set the three column descriptions.
                 *---------------------------------------------------------------------------*/
                ItemDescriptor rowDescriptor[] = new ItemDescriptor[3];
                // Item names carry the row index as a suffix, so they are unique per row. For
                // example, row 2 gets "loc2", "desc2" and "state2".
                rowDescriptor[0] = new ItemDescriptor(new StringBuffer().append("loc").append(index).toString(), idFrusStruct.getLocCode());
                String sDesc = idFrusStruct.getDisplayableLEDState();
                String sState = idFrusStruct.getDescription();
                // Column 1 shows the FRU description and column 2 shows the displayable LED state.
                // The layout is location code, description, state.
                rowDescriptor[1] = new ItemDescriptor(new StringBuffer().append("desc").append(index).toString(), sState);
                rowDescriptor[2] = new ItemDescriptor(new StringBuffer().append("state").append(index).toString(), sDesc);
                // index follows the iteration order of fruList, so table row i always corresponds
                // to fruList.get(i).
                m_idFRUIdentifyLEDTable[index] = rowDescriptor;
                if (2 <= Trace.LEVEL) {
                    StringBuffer sbufTraceMsg = new StringBuffer("-- created row={desc=\"").append(sState).append("\", ");
                    sbufTraceMsg.append("state=\"").append(sDesc).append("\"}");
                    Trace.trace(TRACE_MASKF, sbufTraceMsg.toString());
                }
                index += 1;
            }
        }
    }

    /*---------------------------------------------------------------------------
     * Obtains an event given by the view when a user performs an action against
     * the view. This method is called by infrastructure after a button or table
     * has been clicked in the identify LED panel.
     *
     * @param event The event of the view.
     * @return  void.
     *---------------------------------------------------------------------------*/
    public void panelAction(com.ibm.ui.framework.TaskActionEvent event) throws com.ibm.ui.framework.IllegalUserDataException {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, new StringBuffer().append("-> IdentifyLEDFruBean.panelAction(TaskActionEvent) for ").append(getBeanName()).toString());
        }
        String elemName = event.getElementName(); // (which is basically a button press)
        if (2 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKF, new StringBuffer().append("-- element name is: ").append(elemName).append(", 'this (bean)' is: ").append(this).toString());
        }

        try {
            /*-----------------------------------------------------------------------------
             * Build the request carrying the command and this bean, then set its source
             * panel according to the button pressed.
             *---------------------------------------------------------------------------*/
            PanelTaskletRequest ptr = new PanelTaskletRequest();
            ptr.setData(KEY_COMMAND, elemName);
            ptr.setData(KEY_BEAN, this);

            // The checks are made in order. An element name ending in "CancelButton" goes back to
            // the enclosure panel, and so does any action command equal to "CANCEL".
            if (elemName.endsWith(COMMAND_CANCEL) || event.getActionCommand().equals(CANCEL)) {
                ptr.setData(KEY_SOURCE, PANEL_IDENTIFY_LED_ENCLOSURE);
                ptr.setDisposed();
            } else if (elemName.endsWith(COMMAND_CANCEL_FRU) || event.getActionCommand().equals(CANCEL)) {
                ptr.setData(KEY_SOURCE, PANEL_IDENTIFY_LED_FRU);
                ptr.setDisposed();
            } else if (elemName.endsWith(COMMAND_REFRESH_FRU) || elemName.endsWith(COMMAND_ACTIVATE_FRU_IDENTIFY_LED) || elemName.endsWith(COMMAND_DEACTIVATE_FRU_IDENTIFY_LED)) {
                ptr.setData(KEY_SOURCE, PANEL_IDENTIFY_LED_FRU);
                /*-----------------------------------------------------------------------------
                 * Disable ActivateFRULEDButton and DeactivateFRULEDButton button (only for refresh).
                 *---------------------------------------------------------------------------*/
                if (elemName.endsWith(COMMAND_REFRESH_FRU)) {
                    UserTaskManager mytm = getUserTaskManager();
                    mytm.setEnabled(COMMAND_ACTIVATE_FRU_IDENTIFY_LED, false);
                    mytm.setEnabled(COMMAND_DEACTIVATE_FRU_IDENTIFY_LED, false);
                }
            }
            // The request is posted for every element name, including names that match none of the
            // branches above. In that case no source is set.
            postTaskletRequest(ptr); // send it to the tasklet
        } catch (IllegalUserDataException iude) {
            throw iude;
        } catch (Exception e) {
            dispose();
        }
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- IdentifyLEDFruBean.panelAction()");
        }
    }

    /*---------------------------------------------------------------------------
     * Called whenever the selection state of the fru table changes.  Updates
     * the button states of the DeactivateFRU and ActivateFRU buttons according
     * to the new selection state.
     *---------------------------------------------------------------------------*/
    public void selectionChanged(TaskSelectionEvent taskselectionevent) {
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "-> IdentifyLEDFruBean.selectionChanged(TaskSelectionEvent)");
        /*-----------------------------------------------------------------------------
         * First, retrieve the selected indices, then update the bean's stateful copy of
         * the fru table's selected rows.
         *---------------------------------------------------------------------------*/
        UserTaskManager mytm = super.getUserTaskManager();
        int[] selRows = mytm.getSelectedRows(FRU_IDENTIFY_LED_TABLE_NAME);

        // This throws IllegalUserDataException if any selected row lies outside the current table.
        // In that case the stored selection and the button states stay unchanged.
        setFRUIdentifyLEDTableSelection(selRows);

        /*------------------------------------------------------------------------        
         * Use the current table selection to determine if the "Activate FRU LED"
         * and "Deactivate FRU LED" buttons should be greyed or not.
         *--------------------------------------------------------------------------*/
        if ((selRows != null) && (selRows.length != 0)) {
            /*------------------------------------------------------------------------        
             * Loop through the selected fru structures (IdentifyLEDStruct).  Stop
             * looping if we've found at least one that has an identify LED.
             *--------------------------------------------------------------------------*/
            boolean hasIdLED = false;
            // selRows was just validated and stored, so a non-empty selRows means a non-empty
            // stored selection. The list can still be null if the enclosure's FRU list is null.
            ArrayList<IdentifyLEDStruct> selFrus = getSelectedFRUIdentifyLEDStruct();
            int index = 0; // basically the selected index
            // The loop stops at the first FRU that has an identify LED. Later selected FRUs are
            // not examined or traced once hasIdLED becomes true.
            for (Iterator<IdentifyLEDStruct> it = selFrus.iterator(); it.hasNext() && !hasIdLED;) {
                IdentifyLEDStruct selFruIds = it.next();
                hasIdLED |= selFruIds.isIndicatorImplemented();
                if (2 <= Trace.LEVEL) {
                    StringBuffer sbufTraceMsg = new StringBuffer("-- FRU with locCode=\"").append(selFruIds.getLocCode()).append("\" at selected index=");
                    sbufTraceMsg.append(index).append(hasIdLED ? " has an identify LED" : " does not have an identify LED");
                    Trace.trace(TRACE_MASKF, sbufTraceMsg.toString());
                }
                index += 1;
            }
            if (2 <= Trace.LEVEL) {
                StringBuffer sbufTraceMsg = new StringBuffer("-- ").append(hasIdLED ? " enabling " : "disabling ");
                sbufTraceMsg.append(COMMAND_ACTIVATE_FRU_IDENTIFY_LED).append(" and ");
                sbufTraceMsg.append(COMMAND_DEACTIVATE_FRU_IDENTIFY_LED).append(" buttons.");
                Trace.trace(TRACE_MASKF, sbufTraceMsg.toString());
            }
            /*-----------------------------------------------------------------------------
             * Enable both buttons if at least one selected FRU has an identify LED,
             * otherwise disable them.
             *---------------------------------------------------------------------------*/
            mytm.setEnabled(COMMAND_ACTIVATE_FRU_IDENTIFY_LED, hasIdLED);
            mytm.setEnabled(COMMAND_DEACTIVATE_FRU_IDENTIFY_LED, hasIdLED);
        } else { // No FRU is selected.  Gray out the buttons.
            mytm.setEnabled(COMMAND_ACTIVATE_FRU_IDENTIFY_LED, false);
            mytm.setEnabled(COMMAND_DEACTIVATE_FRU_IDENTIFY_LED, false);
        }
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "<- IdentifyLEDFruBean.selectionChanged(TaskSelectionEvent)");
    }

    /*---------------------------------------------------------------------------
     * Used for debugging to trace the contents of this bean.
     *
     * @return void
     *---------------------------------------------------------------------------*/
    public void traceContents(int traceLevel, String traceMask, int numIndents) {
        if (traceLevel <= Trace.LEVEL) {
            // The indent is numIndents spaces, so 3 gives "   ". Nested output adds 2 more spaces
            // per level.
            char[] indent = new char[numIndents];
            for (int indIndex = 0; indIndex < numIndents; indIndex += 1) {
                indent[indIndex] = ' ';
            }
            String sIndent = new String(indent);
            StringBuffer sbufTraceMsg = new StringBuffer(sIndent).append(getBeanName()).append(":");
            Trace.trace(traceMask, sbufTraceMsg.toString());

            sbufTraceMsg.setLength(0);
            sbufTraceMsg.append(sIndent).append("  selectedSystem=\"");
            sbufTraceMsg.append((m_sSelectedSystem != null ? m_sSelectedSystem : "null")).append("\", ");
            Trace.trace(traceMask, sbufTraceMsg.toString());

            sbufTraceMsg.setLength(0);
            /*-----------------------------------------------------------------------------
             * Write out the contents of the selected table rows if not null.
             *---------------------------------------------------------------------------*/
            if (m_iFRUIdentifyLEDTableSelection != null) {
                sbufTraceMsg.append(sIndent).append("  selectedTableRows={");
                for (int index = 0; index < m_iFRUIdentifyLEDTableSelection.length; index += 1) {
                    sbufTraceMsg.append(m_iFRUIdentifyLEDTableSelection[index]);
                    sbufTraceMsg = (index < (m_iFRUIdentifyLEDTableSelection.length - 1) ? sbufTraceMsg.append(", ") : sbufTraceMsg);
                }
                sbufTraceMsg.append("}");
                Trace.trace(traceMask, sbufTraceMsg.toString());
            } else {
                sbufTraceMsg.append(sIndent).append("  selectedTableRows=null");
                Trace.trace(traceMask, sbufTraceMsg.toString());
            }
            sbufTraceMsg.setLength(0);

            /*-----------------------------------------------------------------------------
             * Write out the contents of the fru table.  Note: The contents do not indicate
             *     the selected state nor the unselected state of a specific row in the
             *     table.
             *---------------------------------------------------------------------------*/
            if (m_idFRUIdentifyLEDTable != null) {
                sbufTraceMsg.append(sIndent).append("  tableRows={");
                Trace.trace(traceMask, sbufTraceMsg.toString());
                for (int rowIndex = 0; rowIndex < m_idFRUIdentifyLEDTable.length; rowIndex += 1) {
                    sbufTraceMsg.setLength(0);
                    ItemDescriptor[] itemDescr = m_idFRUIdentifyLEDTable[rowIndex];
                    for (int colIndex = 0; colIndex < itemDescr.length; colIndex += 1) {
                        if (rowIndex < itemDescr.length - 1) {
                            sbufTraceMsg.append(sIndent).append("    \"").append(itemDescr[colIndex].getTitle()).append("\", ");
                        } else {
                            sbufTraceMsg.append("\"").append(itemDescr[colIndex].getTitle()).append("\"");
                        }
                    }
                    Trace.trace(traceMask, sbufTraceMsg.toString());
                }
                sbufTraceMsg.append("  }");
                Trace.trace(traceMask, sbufTraceMsg.toString());
            } else {
                sbufTraceMsg.append(sIndent).append("  tableRows=null");
                Trace.trace(traceMask, sbufTraceMsg.toString());
            }
            /*-----------------------------------------------------------------------------
             * Write out the contents of the bean's selected enclosure structre.
             *---------------------------------------------------------------------------*/
            IdentifyLEDStruct selEnclStruct = m_beanEncl.getSelectedEnclosureIdentifyLEDStruct();
            sbufTraceMsg.setLength(0);
            sbufTraceMsg.append(sIndent).append("  selectedEnclosure=");
            selEnclStruct.traceContents(traceLevel, traceMask, numIndents + 2);
        }
    }

    /*---------------------------------------------------------------------------
     * Used to update this beans contents with data contained in input IdentifyLEDFruBean.
     *
     * @param inputBean The input instance of IdentifyLEDFruBean during update.
     * @return void
     *---------------------------------------------------------------------------*/
    private void update(IdentifyLEDFruBean inputBean) {
        /*-----------------------------------------------------------------------------
         * Some control flow general knowledge: setting the base bean's data, then
         * doing a load() does not make sense for this one since all the data except
         * the enclosure and base bean names are already stored within the
         * IdentifyLEDEnclosureBean.
         *---------------------------------------------------------------------------*/
        UserTaskManager mytm = super.getUserTaskManager();

        /*---------------------------------------------------------------------------
         * Copy the incoming data into this instance of the bean.
         *--------------------------------------------------------------------------*/
        super.setBeanName(inputBean.getBeanName());
        super.setDisplayableBeanName(inputBean.getDisplayableBeanName());
        // getSelectedEnclosure on the input bean builds the string from its enclosure struct as
        // "<description>, <MTMS>". It ignores any value stored through setSelectedEnclosure.
        m_sSelectedEnclosure = inputBean.getSelectedEnclosure();
        m_sSelectedSystem = inputBean.getSelectedSystem();
        // This must come after the names are copied and before the rows are replaced.
        // setEnclosureBean rebuilds m_idFRUIdentifyLEDTable from the new enclosure, and the block
        // below re-adds rows from that array. It throws IllegalUserDataException if the incoming
        // bean has no enclosure bean or no selected enclosure struct.
        setEnclosureBean(inputBean.getEnclosureBean()); // this call does a buildIdentifyFruTable() at the end

        /*---------------------------------------------------------------------------
         * Now replace the stale panel table rows with the rebuilt ones.
         *--------------------------------------------------------------------------*/

        try {
            /*---------------------------------------------------------------------------
             * This method throws an exception when all rows are removed.  So we catch the
             * exception then create all the new rows.
             *--------------------------------------------------------------------------*/
            while (true) {
                // The loop has no exit of its own: it keeps removing row 0 until the table manager
                // throws, and that exception is the only way out. Each pass removes the first row,
                // so the remaining rows shift up and row 0 always names the next stale row. The
                // catch block then carries on with the rebuild, so any exception here, not only
                // the one for an empty table, leads to the re-add.
                mytm.removeRow(FRU_IDENTIFY_LED_TABLE_NAME, 0);
            }
        } catch (Exception e) {
            if (2 <= Trace.LEVEL)
                Trace.trace(TRACE_MASKF, "-- removed all rows from 'FRUIdentifyLEDTable' table.");

            // The array is null when the enclosure has no FRUs. In that case the panel table is
            // left empty and its selection is not reset.
            if (m_idFRUIdentifyLEDTable != null) {
                for (int count = 0; count < m_idFRUIdentifyLEDTable.length; count += 1) {
                    // The rows are added in the same order as the FRU list, so the panel row
                    // number and the list index always match. getSelectedFRUIdentifyLEDStruct
                    // depends on that match to map selected rows back to FRU structs.
                    mytm.addRow(FRU_IDENTIFY_LED_TABLE_NAME, count, m_idFRUIdentifyLEDTable[count]);
                }
                // This clears the panel selection after the rebuild. It does not reset
                // m_iFRUIdentifyLEDTableSelection, which keeps its old indices until the next
                // selectionChanged call.
                mytm.setSelectedRows(FRU_IDENTIFY_LED_TABLE_NAME, null); // make sure no old selection is in effect
            }
        }
    }
}
