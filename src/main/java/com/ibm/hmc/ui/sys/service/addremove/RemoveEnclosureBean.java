package com.ibm.hmc.ui.sys.service.addremove;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.common.util.TraceUtil;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilTraceable;
import com.ibm.hsc.common.util.TraceUtilVoid;
import com.ibm.hwmca.fw.servlet.pmod.event.ModelSelectionEvent;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class RemoveEnclosureBean
    extends PanelBean
    implements TaskSelectionListener, RemoveHardwareConstants, TraceUtilTraceable
{
    private static final long serialVersionUID = 1L;

    private static final String TRACE_MASKF = "JRMENBNF";
    private static final String TRACE_MASKT = "JRMENBNT";
    private static final TraceUtil TRACE_UTIL = TraceUtil.getTraceUtil();
    protected static final String ENCLOSURE_TABLE_NAME = "EnclosureTable";
    protected static final String PENDING_ACTIONS_TABLE_NAME = "PendingActionsTable";

    // fields containing enclosure info (bind properties) 
    private String m_strSelectedSystem;
    private int[] m_aiEnclosureTableSelection;
    private int[] m_aiPendingActionsTableSelection;

    // the machine type model serial number of the installed enclosures 
    private ArrayList m_alInstalledEnclosureMTMS = null;
    // the enclosure location codes and enclosure types 
    private ArrayList m_alInstalledEnclosureLocCodes = null;
    private String[] m_astrInstalledEnclosureTypes = null;

    // the pending enclosure location codes are the enclosures, selected by the 
    // user for removal through this wizard. They are passed on with the
    // tasklet request when the procedure is launched.
    private ArrayList m_alPendingEnclosureLocCodes = null;
    private ArrayList m_alPendingEnclosureDescription = null;

    //---------------------------------------------------------------------------
    // Public interfaces.
    //--------------------------------------------------------------------------
    /**
     * Set the possible Enclosure Type for the selected system,
     * there is a UI element to show Enclosure Type, which is being bond to this property. 
     * @param astrEnclosureType 
     */ 
    public void setInstalledEnclosureTypes(String[] astrEnclosureType) throws IllegalUserDataException
    {
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.SINGLE_LINE,
                "RemoveEnclosureBean", "setInstalledEnclosureTypes", 
                new String[]{ "astrEnclosureType" }, new Object[]{ astrEnclosureType }, TraceUtilVoid.INSTANCE);
        // Null clears the stored types; otherwise a private copy is kept so later changes to the
        // caller's array do not affect the table.
        m_astrInstalledEnclosureTypes = null;
        if (astrEnclosureType != null) {
            m_astrInstalledEnclosureTypes = new String[astrEnclosureType.length];
            System.arraycopy(astrEnclosureType, 0, m_astrInstalledEnclosureTypes, 0, astrEnclosureType.length);
        }
        return;
    }

    /**
     * Get the possible Enclosure Type for the selected system, in an string array.
     */ 
    public String[] getInstalledEnclosureTypes()
    {
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.SINGLE_LINE, 
                "RemoveEnclosureBean", "getInstalledEnclosureTypes", m_astrInstalledEnclosureTypes);
        // avoid returning internal copy of object
        String[] astrEnclosureType = null;
        if (m_astrInstalledEnclosureTypes != null) {
            // A copy is returned so callers cannot change the stored types.
            astrEnclosureType = new String[m_astrInstalledEnclosureTypes.length];
            System.arraycopy(m_astrInstalledEnclosureTypes, 0, astrEnclosureType, 0, m_astrInstalledEnclosureTypes.length);
        }
        return astrEnclosureType;
    }

    /**
     * Set the possible Enclosure Location Code, this is the property bond to the ENCLOSURE_TABLE.
     */ 
    public void setInstalledEnclosureLocCodes(ArrayList alEncLocCode) throws IllegalUserDataException
    {
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.MULTI_LINE,
                "RemoveEnclosureBean", "setInstalledEnclosureLocCodes", 
                new String[]{ "alEncLocCode" }, new Object[]{ alEncLocCode }, TraceUtilVoid.INSTANCE);
        // No need to set the default selection in this panel
        m_alInstalledEnclosureLocCodes = alEncLocCode;
        return;
    }

    /**
     * Get all selected Enclosure Location Code Lists from the UI, this is a Enclosure Location 
     * Code list, never fails, if nothing is selected, the list will be empty.
     */ 
    public ArrayList getSelectedEnclosureLocCodes()
    {
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ",
                TraceUtilFormat.SINGLE_LINE, "RemoveEnclosureBean",
                "getSelectedEnclosureLocCodes", TraceUtilVoid.INSTANCE);
        ArrayList alEnclosures = new ArrayList();
        int nTableIndex;

        if (m_aiEnclosureTableSelection != null) {
            for (int i = 0; i < m_aiEnclosureTableSelection.length; i++) {
                nTableIndex = m_aiEnclosureTableSelection[i];
                // Each selected index must be a valid position in the installed location code
                // list; a selection left over from a larger list would throw here.
                alEnclosures.add(m_alInstalledEnclosureLocCodes.get(nTableIndex));
            }
        }

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ",
                TraceUtilFormat.MULTI_LINE, "RemoveEnclosureBean", "getSelectedEnclosureLocCodes", alEnclosures);
        return alEnclosures;
    }

    /**
     * Get all Selected Enclosure Description from the UI, this is a Enclosure Description list, 
     * never fails, if nothing is selected, the list will be empty.
     */ 
    public ArrayList getSelectedEnclosureDescriptions()
    {
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ",
                TraceUtilFormat.SINGLE_LINE, "RemoveEnclosureBean",
                "getSelectedEnclosureDescriptions", TraceUtilVoid.INSTANCE);
        ArrayList alEnclosureDesc = new ArrayList();
        int nTableIndex;

        if (m_aiEnclosureTableSelection != null) {
            for (int i = 0; i < m_aiEnclosureTableSelection.length; i++) {
                nTableIndex = m_aiEnclosureTableSelection[i];
                // Descriptions come from the installed type array at the same index, so that array
                // must be parallel to the installed location codes.
                alEnclosureDesc.add(m_astrInstalledEnclosureTypes[nTableIndex]);
            }
        }

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ",
                TraceUtilFormat.MULTI_LINE, "RemoveEnclosureBean", "getSelectedEnclosureDescriptions", alEnclosureDesc);
        return alEnclosureDesc;
    }

    /**
     * Get the location codes for all installed enclosures on the selected system, this
     * will not change when user select ADD or REMOVE in this UI panel.
     */
    public ArrayList getInstalledEnclosureLocCodes()
    {
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.MULTI_LINE,
                "RemoveEnclosureBean", "getInstalledEnclosureLocCodes", m_alInstalledEnclosureLocCodes);
        return m_alInstalledEnclosureLocCodes;
    }

    /**
     * Set the Machine Type Model on the list Installed Enclosure 
     */
    public void setInstalledEnclosureMTMS(ArrayList mtmslist)
        throws IllegalUserDataException
    {
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.MULTI_LINE,
                "RemoveEnclosureBean", "setInstalledEnclosureMTMS", 
                new String[]{ "alInstalledEnclosureMTMS" }, new Object[]{ mtmslist }, TraceUtilVoid.INSTANCE);
        // No need to set the default selection in this panel
        m_alInstalledEnclosureMTMS = mtmslist;
        return;
    }

    /**
     * Get the machine type model for all installed enclosures on the selected system.
     */
    public ArrayList getInstalledEnclosureMTMS()
    {
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.MULTI_LINE,
                "RemoveEnclosureBean", "getInstalledEnclosureMTMS", m_alInstalledEnclosureMTMS);
        return m_alInstalledEnclosureMTMS;
    }

    public void setPendingEnclosureLocCodes(ArrayList alEncLocCodePending) throws IllegalUserDataException
    {
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.MULTI_LINE,
                "RemoveEnclosureBean", "setPendingEnclosureLocCodes", 
                new String[]{ "alEncLocCodePending" }, new Object[]{ alEncLocCodePending }, TraceUtilVoid.INSTANCE);
        // Kept by reference; the Add and Remove actions modify this list in place.
        m_alPendingEnclosureLocCodes = alEncLocCodePending;
        return;
    }

    public ArrayList getPendingEnclosureLocCodes()
    {
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.MULTI_LINE,
                "RemoveEnclosureBean", "getPendingEnclosureLocCodes", m_alPendingEnclosureLocCodes);
        return m_alPendingEnclosureLocCodes;
    }

    public void setPendingEnclosureDescription(ArrayList alEncDescPending) throws IllegalUserDataException
    {
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.MULTI_LINE,
                "RemoveEnclosureBean", "setPendingEnclosureDescription", new String[]{ "alEncDescPending" }, 
                new Object[]{ alEncDescPending }, TraceUtilVoid.INSTANCE);
        // Must stay parallel to the pending location codes; Add and Remove change both together.
        m_alPendingEnclosureDescription = alEncDescPending;
        return;
    }

    public ArrayList getPendingEnclosureDescription()
    {
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.MULTI_LINE,
                "RemoveEnclosureBean", "getPendingEnclosureDescription", m_alPendingEnclosureDescription);
        return m_alPendingEnclosureDescription;
    }

    public void setSelectedSystem(String strSelectedSystem)
        throws com.ibm.ui.framework.IllegalUserDataException
    {
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.SINGLE_LINE,
                "RemoveEnclosureBean", "setSelectedSystem", 
                new String[]{ "strSelectedSystem" }, new Object[]{ strSelectedSystem }, TraceUtilVoid.INSTANCE);
        m_strSelectedSystem = strSelectedSystem;
    } // setSelectedSystem

    public String getSelectedSystem()
    {
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.SINGLE_LINE,
                "RemoveEnclosureBean", "getSelectedSystem", m_strSelectedSystem);
        return m_strSelectedSystem;
    } // getSelectedSystem

    public void setEnclosureTableSelection(int[] selected) throws IllegalUserDataException
    {
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.SINGLE_LINE,
                "RemoveEnclosureBean", "setEnclosureTableSelection", new String[]{ "selected" }, 
                new Object[]{ selected }, TraceUtilVoid.INSTANCE);
        // Null means no selection; a copy is stored so later changes to the caller's array have no
        // effect.
        m_aiEnclosureTableSelection = null;
        if (selected != null) {
            m_aiEnclosureTableSelection = new int[selected.length];
            System.arraycopy(selected, 0, m_aiEnclosureTableSelection, 0, selected.length);
        }
        return;
    } // setEnclosureTableSelection

    public int[] getEnclosureTableSelection()
    {
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.SINGLE_LINE,
                "RemoveEnclosureBean", "getEnclosureTableSelection", m_aiEnclosureTableSelection);
        // avoid returning internal copy of object
        int[] croppedCopy = null;
        if (m_aiEnclosureTableSelection != null) {
            // A copy is returned so callers cannot alter the stored selection.
            croppedCopy = new int[m_aiEnclosureTableSelection.length];
            System.arraycopy(m_aiEnclosureTableSelection, 0, croppedCopy, 0, m_aiEnclosureTableSelection.length);
        }
        return croppedCopy;
    } // getEnclosureTableSelection

    /**
     * The framework may push row values back, but the rows are read-only so they are ignored.
     */
    public void setEnclosureTableRowAt(int row, ItemDescriptor[] value)
        throws IllegalUserDataException
    {
        // rows of this table are read-only, nothing to store
    }

    public ItemDescriptor[] getEnclosureTableRowAt(int row)
        throws IllegalUserDataException
    {
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ",
                TraceUtilFormat.SINGLE_LINE, "RemoveEnclosureBean",
                "getEnclosureTableRowAt", new String[]{"index"},
                new Object[]{ new Integer(row)}, TraceUtilVoid.INSTANCE);
        // maxIndex stays 0 for a null or empty list, so row 0 is not flagged here even when no
        // rows exist.
        int maxIndex = 0;
        if (m_alInstalledEnclosureLocCodes != null &&
            m_alInstalledEnclosureLocCodes.size() > 0) 
        {
            maxIndex = (m_alInstalledEnclosureLocCodes.size() - 1);
        }
        // An out-of-range row is only detected here; no exception is thrown, so the lookups below
        // will raise IndexOutOfBoundsException for a bad row. The message built reports maxIndex
        // in place of the row.
        if (row < 0 || row > maxIndex)
        {
            StringBuffer sbError = 
                new StringBuffer("The input index=").append(
                    maxIndex).append(" is not within the bounds [0..");
            sbError.append(maxIndex).append("] of the ");
            sbError.append(ENCLOSURE_TABLE_NAME);
            sbError.append(" table.");
            // no exception is thrown here; the row is looked up regardless
        }
        // The location code, MTMS and type collections are read by the same row, so they must be
        // parallel and at least as long as the location code list, which alone sets the row count.
        String strEnclosureLocCode = (String) m_alInstalledEnclosureLocCodes.get(row);
        String strEnclosureMTMS = (String) m_alInstalledEnclosureMTMS.get(row);
        String strTblEnclosureType = m_astrInstalledEnclosureTypes[row];
        ItemDescriptor idColumns[] = new ItemDescriptor[3];
        idColumns[0] = new ItemDescriptor("locCode" + row, strEnclosureLocCode);
        idColumns[1] = new ItemDescriptor("mtms" + row, strEnclosureMTMS);
        idColumns[2] = new ItemDescriptor("desc" + row, strTblEnclosureType);
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ",
                TraceUtilFormat.MULTI_LINE, "RemoveEnclosureBean",
                    "getEnclosureTableRowAt", idColumns);
        return idColumns;
    } // getEnclosureTableRowAt

    public int getEnclosureTableRowCount()
    {
        // The location code list alone sets the row count; a null list gives zero rows.
        int rowCount = 0;
        if (m_alInstalledEnclosureLocCodes != null)
            rowCount = m_alInstalledEnclosureLocCodes.size();
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ", 
                TraceUtilFormat.SINGLE_LINE, "RemoveEnclosureBean", "getEnclosureTableRowCount", new Integer(rowCount));
        return  rowCount;
    } // getEnclosureTableRowCount

    public int getEnclosureTableRowStatus()
    {
        return  3;
    } // getEnclosureTableRowStatus


    public void setPendingActionsTableSelection(int[] selected)
        throws IllegalUserDataException
    {
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.SINGLE_LINE,
                "RemoveEnclosureBean", "setPendingActionsTableSelection", 
                new String[]{ "selected" }, new Object[]{ selected }, TraceUtilVoid.INSTANCE);
        // Null means no selection; a copy is stored.
        m_aiPendingActionsTableSelection = null;
        if (selected != null) {
            m_aiPendingActionsTableSelection = new int[selected.length];
            System.arraycopy(selected, 0, m_aiPendingActionsTableSelection, 0, selected.length);
        }
        return;
    } // setPendingActionsTableSelection

    public int[] getPendingActionsTableSelection()
    {
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.SINGLE_LINE,
                "RemoveEnclosureBean", "getPendingActionsTableSelection", m_aiPendingActionsTableSelection);
        // avoid returning internal copy of object
        int[] croppedCopy = null;
        if (m_aiPendingActionsTableSelection != null) {
            croppedCopy = new int[m_aiPendingActionsTableSelection.length];
            System.arraycopy(m_aiPendingActionsTableSelection, 0, croppedCopy, 0, 
                             m_aiPendingActionsTableSelection.length);
        }
        return croppedCopy;
    } // getPendingActionsTableSelection

    public void setPendingActionsTableRowAt(int row, ItemDescriptor[] value)
        throws IllegalUserDataException
    {
        // rows of this table are read-only, nothing to store
    }

    public ItemDescriptor[] getPendingActionsTableRowAt(int row)
        throws IllegalUserDataException
    {
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ",
                TraceUtilFormat.SINGLE_LINE, "RemoveEnclosureBean",
                "getPendingActionsTableRowAt", new String[]{"index"},
                new Object[]{ new Integer(row)}, TraceUtilVoid.INSTANCE);
        int maxIndex = 0;
        if (m_alPendingEnclosureLocCodes != null &&
            m_alPendingEnclosureLocCodes.size() > 0) 
        {
            maxIndex = (m_alPendingEnclosureLocCodes.size() - 1);
        }
        // With no pending entries maxIndex stays 0, so row 0 passes this check even on an empty
        // list; the row count is 0 then, so the table should not ask for it.
        if (row < 0 || row > maxIndex)
        {
            StringBuffer sbError = 
                new StringBuffer("the input index=").append(row).append(
                    " is not withing the bounds [0..");
            sbError.append(maxIndex).append("] of the ");
            sbError.append(PENDING_ACTIONS_TABLE_NAME);
            sbError.append(" table.");
            TRACE_UTIL.trace(2, TRACE_MASKF,
                "-- ", null, TraceUtilFormat.SINGLE_LINE, sbError);
            throw new IllegalUserDataException(sbError.toString());
        }
        String strEnclosureLocCode = (String) m_alPendingEnclosureLocCodes.get(row);
        // The pending description list must hold a String at every index the location code list
        // has.
        String strEnclosureType = (String) m_alPendingEnclosureDescription.get(row);
        ItemDescriptor idColumns[] = new ItemDescriptor[2];
        idColumns[0] = new ItemDescriptor("locCodep" + row, strEnclosureLocCode);
        idColumns[1] = new ItemDescriptor("descp" + row, strEnclosureType);
        // The return trace is only built when tracing is on at level 1 or higher.
        if (1 <= Trace.LEVEL)
            TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ",
                    TraceUtilFormat.SINGLE_LINE, "RemoveEnclosureBean",
                    "getPendingActionsTableRowAt", idColumns);
        return idColumns;
    } // getPendingActionsTableRowAt

    public int getPendingActionsTableRowCount()
    {
        int rowCount = 0;
        // A null pending list gives zero rows, which is the state before the first Add.
        if (m_alPendingEnclosureLocCodes != null)
            rowCount = m_alPendingEnclosureLocCodes.size();
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ", 
                TraceUtilFormat.SINGLE_LINE, "RemoveEnclosureBean", 
                    "getPendingActionsTableRowCount", new Integer(rowCount));
        return  rowCount;
    } // getPendingActionsTableRowCount

    public int getPendingActionsTableRowStatus()
    {
        return  3;
    } // getPendingActionsTableRowStatus

    //-------------------------------------------------------------------------
    // Overridden methods
    //-------------------------------------------------------------------------
    public Capabilities getCapabilities()
    {
        return null;
    } // getCapabilities


    @Override
    public void verifyChanges() throws IllegalUserDataException
    {
    } // verifyChanges

    @Override
    public void load()
    {
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "-> RemoveEnclosureBean.load()");

        // A missing system name is replaced by a localized "Unknown" text, so getSelectedSystem
        // returns a non-null value after load.
        if (m_strSelectedSystem == null)
        {
            m_strSelectedSystem = HSCResourceBundleUtil.getMessage(
                    "SFPResourceBundle", "UNKNOWN", "Unknown"); 
        }

        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "<- RemoveEnclosureBean.load()");
    } // load

    @Override
    public void save()
    {
    }
    
    /**
     * Registers the selection listeners for both tables and disables the
     * action buttons until a selection is made.
     */
    @Override
    public void prepare()
    {
        if (1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT, "-> RemoveEnclosureBean.prepare()");
            TRACE_UTIL.trace(1, TRACE_MASKT, "-- ",
                        "this", TraceUtilFormat.MULTI_LINE, this);
            
        }
        try {
            UserTaskManager utmPanel = getUserTaskManager();
            // Elements are refreshed before listeners are added and buttons disabled, so the
            // buttons start disabled whatever state the refresh leaves behind.
            utmPanel.refreshAllElements();
            utmPanel.addTaskSelectionListener(this, ENCLOSURE_TABLE_NAME);
            utmPanel.addTaskSelectionListener(this, PENDING_ACTIONS_TABLE_NAME);
            // Initialization
            utmPanel.setEnabled("AddButton", false);
            utmPanel.setEnabled("RemoveButton", false);
            utmPanel.setEnabled("LaunchProcedureButton", false);
        } catch (Exception unexpected) {
            // Any failure while preparing is traced only; the panel still opens, possibly with
            // listeners or button states missing.
            if (2 <= Trace.LEVEL)
                Trace.trace(TRACE_MASKF, 
                        "-- unexpected exception during prepare(): " + unexpected);
        }
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "<- RemoveEnclosureBean.prepare()");
    }
    
    /**
     * @see com.ibm.ui.framework.UserTaskListener#panelAction(com.ibm.ui.framework.TaskActionEvent)
     */
    public void panelAction(TaskActionEvent event)
    {
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "-> RemoveEnclosureBean.panelAction(TaskActionEvent) for "+getBeanName());
        String strCmd = event.getElementName();
        if (2 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKF, "-- element name is: "+strCmd + ", 'this (bean)' is: "+this);
        try {
            // Fetch the user's input from the user interface controls
            // on this panel and update private fields that can be
            // retrieved in the next panel (via the getters)
            PanelTaskletRequest ptReq = new PanelTaskletRequest();
            ptReq.setData("Command", strCmd);
            ptReq.setData("bean", this);
            UserTaskManager utmPanel = getUserTaskManager();
            // Bound controls are stored first so the selection fields read below reflect what the
            // user chose on the panel.
            utmPanel.storeAllElements();
            // Quick process an exit case
            String strButton = event.getActionCommand();
            // Both the element name suffix and the action command are checked, so either way the
            // framework reports cancel or finish, the request is disposed and posted.
            if (strCmd.endsWith("CancelButton") || strButton.equals("CANCEL") 
                    || strCmd.endsWith("FinishButton") || strButton.equals("COMPLETE"))
            {
                ptReq.setDisposed();
                postTaskletRequest(ptReq);
            }
            else if (strCmd.equals("AddButton")) {
                // See if user pressed <Add> button
                // Get installed enclosure table selections
                if (2 <= Trace.LEVEL)
                    Trace.trace(TRACE_MASKF, "-- panelAction <Add> selected...");
                ArrayList listEnclosureLocCodes = getSelectedEnclosureLocCodes();
                ArrayList listEnclosureDesc = getSelectedEnclosureDescriptions();
                int i;
                // if the pending enclosure table is not empty, then will have to
                // check to merge the new list. Otherwise, just fill the new list. 
                if (m_alPendingEnclosureLocCodes != null) {
                    String strLocCode,strDesc;
                    for (i = 0; i < listEnclosureLocCodes.size(); i++) {
                        strLocCode = (String)listEnclosureLocCodes.get(i);
                        // only add if not already added 
                        if (!m_alPendingEnclosureLocCodes.contains(strLocCode)) {
                            m_alPendingEnclosureLocCodes.add(strLocCode);
                            strDesc = (String) listEnclosureDesc.get(i);
                            m_alPendingEnclosureDescription.add(strDesc);
                        }
                    }
                }
                else {
                    // On the first add the pending lists become the very lists just built by the
                    // selected-value getters, not copies; later adds append to them in place.
                    setPendingEnclosureLocCodes(listEnclosureLocCodes);
                    setPendingEnclosureDescription(listEnclosureDesc);
                }
                // clear the selection in this installed enclosure table, and refresh this table.
                setEnclosureTableSelection(null);
                utmPanel.refreshAllElements();
                
                // enable the next button once added something into the Pending Enclosure Action List.
                utmPanel.setEnabled("LaunchProcedureButton", true);
                // reset the AddButton to be disabled.
                utmPanel.setEnabled("AddButton", false);
            }
            else if(strCmd.equals("RemoveButton")) {
                // See if user pressed <Remove> button
                if (2 <= Trace.LEVEL)
                    Trace.trace(TRACE_MASKF,"-- panelAction <Remove> selected...");
                int[] aiSelection = getPendingActionsTableSelection();
                if (aiSelection != null) {
                    // remove the selected rows from pending enclosure action list,
                    // starting from the last so the earlier indexes stay valid
                    for (int i = (aiSelection.length-1); i >= 0; i--) {
                        StringBuffer sbInfo = 
                            new StringBuffer("removing ").append(
                                    PENDING_ACTIONS_TABLE_NAME);
                        sbInfo.append(" table row at index=");
                        sbInfo.append(aiSelection[i]).append(".");
                        TRACE_UTIL.trace(
                            2,
                            TRACE_MASKF,
                            "-- ",
                            null,
                            TraceUtilFormat.SINGLE_LINE,
                            sbInfo
                         );
                        // Walking the selection from its last entry down keeps earlier indexes
                        // valid: removing row 1 then row 0 from [a,b,c] leaves [c], whereas
                        // removing 0 first would shift b to 0 and the second call would drop c.
                        // This relies on the selection array being in ascending order. The int
                        // argument selects ArrayList.remove(int), removal by position, not by
                        // value.
                        m_alPendingEnclosureLocCodes.remove(aiSelection[i]);
                        // The description list is shrunk by the same index so both pending lists
                        // stay aligned row for row; they must always have equal length or
                        // getPendingActionsTableRowAt will return mismatched or missing
                        // descriptions.
                        m_alPendingEnclosureDescription.remove(aiSelection[i]);
                    } // for
                }
                // clear the selection in the pending actions table
                setPendingActionsTableSelection(null);
                // refresh all elements on the panel
                utmPanel.refreshAllElements();
                // reset the RemoveButton to be disabled.
                utmPanel.setEnabled("RemoveButton", false);
                // check to see if the PendingActionsTable table is not empty, 
                // then enable the LaunchProcedureButton, otherwise disable it.
                if ((m_alPendingEnclosureLocCodes!= null) && (m_alPendingEnclosureLocCodes.size() != 0))
                    utmPanel.setEnabled("LaunchProcedureButton", true);
                else
                    utmPanel.setEnabled("LaunchProcedureButton", false);
            }
            else if(strCmd.equals("LaunchProcedureButton")) {
                // See if user pressed <Commit> button
                if (2 <= Trace.LEVEL)
                    Trace.trace(TRACE_MASKF,"-- panelAction <Commit> selected...");
                // hand this bean, with the pending enclosure list, to the tasklet
                utmPanel.storeAllElements();
                ptReq.setData("Command", strCmd);
                ptReq.setData("bean", this);
                postTaskletRequest(ptReq);
            } else {
                if (2 <= Trace.LEVEL)
                    Trace.trace(TRACE_MASKF, "-- unknown cmd selected: <" + strCmd +">");
            }
        } catch (IllegalUserDataException iude) {
            // Validation errors go back to the framework; any other failure disposes the panel
            // instead.
            throw iude;
        } catch (Exception exc) {
            // After dispose the trailing trace still runs, since the exception is swallowed.
            dispose();
        }
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "<- RemoveEnclosureBean.panelAction()");
    } // panelAction
    
    /**
     * Enables the Add button when the installed enclosure table has a selection
     * not yet pending, and the Remove button when the pending actions table has
     * a selection.
     * @param event
     */
    public void selectionChanged(TaskSelectionEvent event)
    {            
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "-> RemoveEnclosureBean.selectionChanged()");
        String strTable = event.getElementName();
        if (2 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKF, "-- event is from: "+strTable);
        UserTaskManager utmPanel = getUserTaskManager();
        
        // store all elements on the current panel.
        utmPanel.storeAllElements();
        
        // Any other element name is treated as the pending actions table, since those are the only
        // two tables registered in prepare.
        if (strTable.equals("EnclosureTable")) {    
            ArrayList listEnclosureLocCodes = getSelectedEnclosureLocCodes();
            // If there is at least 1, then enable the Add button
            if (listEnclosureLocCodes.size() > 0) {
                int[] aiSelection = getEnclosureTableSelection();
                if (aiSelection != null && aiSelection.length > 0) {
                    // The first selected index is scrolled into view; the null and length check
                    // avoids indexing an empty selection.
                    utmPanel.ensureIndexIsVisible(ENCLOSURE_TABLE_NAME, aiSelection[0]);
                }
                // default to enable this if pending action list is empty
                boolean bOkToAdd = true;
                if (m_alPendingEnclosureLocCodes != null) {
                    // if one of the selected enclosure location code does not exist in the
                    // pending action table, then will enable the <Add> button.
                    bOkToAdd = false;
                    // The unchecked cast assumes the installed location code list holds only
                    // Strings; any other element would fail here with a ClassCastException.
                    for (String strLocCode : (ArrayList<String>) listEnclosureLocCodes) {
                        // The flag is overwritten on each pass and the loop stops on the first
                        // code not yet pending, so Add is enabled when at least one selected
                        // enclosure is new, and disabled only if every selected one is already
                        // pending.
                        bOkToAdd = !m_alPendingEnclosureLocCodes.contains(strLocCode);
                        if (2 <= Trace.LEVEL) {
                            StringBuffer sbInfo = 
                                new StringBuffer("!this.m_alPendingEnclosureLocCodes.contains(\"");
                            sbInfo.append(strLocCode).append("\")=");
                            sbInfo.append(bOkToAdd);
                            TRACE_UTIL.trace(
                                2,
                                TRACE_MASKF,
                                "-- ",
                                null,
                                TraceUtilFormat.SINGLE_LINE,
                                sbInfo
                            );
                        }
                        if (bOkToAdd)
                            break;
                    } // for
                }
                utmPanel.setEnabled("AddButton", bOkToAdd);
            } 
            else 
                utmPanel.setEnabled("AddButton", false);
        }
        else {         // else must be PendingActionsTable - for "Remove" button
            
            // Get pending actions Table selections
            int[] aiSelection = getPendingActionsTableSelection();
            // If there is at least 1, then enable the REMOVE button
            if ((aiSelection != null) && (aiSelection.length != 0)) {
                // Selecting a pending row also enables launch, since the pending list cannot be
                // empty while it has a selection.
                utmPanel.setEnabled("RemoveButton", true);
                // set enabled for launch wizard button.
                utmPanel.setEnabled("LaunchProcedureButton", true);
                utmPanel.ensureIndexIsVisible(PENDING_ACTIONS_TABLE_NAME, aiSelection[0]);
            }
            else 
                utmPanel.setEnabled("RemoveButton", false);
        }
        TRACE_UTIL.trace(2, TRACE_MASKF,
                "-- ", "this", TraceUtilFormat.MULTI_LINE, this);
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "<- RemoveEnclosureBean.selectionChanged()");
    }

    public void selected(ModelSelectionEvent event)
    {
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "--> RemoveEnclosureBean.selected(" + event.getElementName() + ")");
        // Do nothing for this panel.
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "<-- RemoveEnclosureBean.selected(" + event.getElementName() + ")");
    }

    @Override
    public Map traceObjectAttributes()
    {
        // A LinkedHashMap keeps the attributes in the order they are put, so traces list fields in
        // a stable order.
        LinkedHashMap attributes = new LinkedHashMap();
        
        attributes.put("m_strSelectedSystem", m_strSelectedSystem);
        // Lists and arrays are copied so the trace shows a snapshot, not live lists that may
        // change later.
        attributes.put("m_alInstalledEnclosureLocCodes", 
                m_alInstalledEnclosureLocCodes != null ? new ArrayList(m_alInstalledEnclosureLocCodes) : null);
        attributes.put("m_alInstalledEnclosureMTMS", 
                m_alInstalledEnclosureMTMS != null ? new ArrayList(m_alInstalledEnclosureMTMS) : null);
        // clone the array.
        String[] astrCloneInstalledEnclosureTypes = null;
        if (m_astrInstalledEnclosureTypes != null) {
            astrCloneInstalledEnclosureTypes = new String[m_astrInstalledEnclosureTypes.length];
            System.arraycopy(m_astrInstalledEnclosureTypes, 0, 
                    astrCloneInstalledEnclosureTypes, 0, m_astrInstalledEnclosureTypes.length);
        }
        attributes.put("m_astrInstalledEnclosureTypes", astrCloneInstalledEnclosureTypes);
        int[] aiCloneSel = null;
        if (m_aiEnclosureTableSelection != null) {
            aiCloneSel = new int[m_aiEnclosureTableSelection.length];
            System.arraycopy(m_aiEnclosureTableSelection, 0, aiCloneSel, 0, m_aiEnclosureTableSelection.length);
        }
        attributes.put("m_aiEnclosureTableSelection", aiCloneSel);
        attributes.put("m_alPendingEnclosureLocCodes", 
                m_alPendingEnclosureLocCodes != null ? new ArrayList(m_alPendingEnclosureLocCodes) : null);
        attributes.put("m_alPendingEnclosureDescription", 
                m_alPendingEnclosureDescription != null ? new ArrayList(m_alPendingEnclosureDescription) : null);
        int[] aiCloneCTSel = null;
        if (m_aiPendingActionsTableSelection != null) {
            aiCloneCTSel = new int[m_aiPendingActionsTableSelection.length];
            System.arraycopy(m_aiPendingActionsTableSelection, 0, aiCloneCTSel, 0, m_aiPendingActionsTableSelection.length);
        }
        attributes.put("m_aiPendingActionsTableSelection", aiCloneCTSel);
        
        return attributes;
    }

} // RemoveEnclosureBean
