package com.ibm.hmc.ui.sys.service.replace;

import com.ibm.hmc.ui.sys.service.addremove.RemoveFRUBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.common.util.TraceUtil;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilTraceable;
import com.ibm.hsc.common.util.TraceUtilVoid;
import com.ibm.hwmca.fw.servlet.pmod.event.ModelSelectionEvent;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskDefinitionException;
import com.ibm.ui.framework.TaskNotifyCompleteEvent;
import com.ibm.ui.framework.TaskNotifyCompleteListener;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * The bean for the Replace FRU dialog. <BR>
 * <BR>
 * This bean contains data for 2 different panels: "Replace FRU: Select FRU Type" and the "Replace
 * FRU: Select FRU Location" panel.
 */
public class ReplaceFRUBean extends PanelBean implements TaskSelectionListener,
        TaskNotifyCompleteListener, ReplaceHardwareConstants, TraceUtilTraceable {

    // =================================================================================================
    // ===== CONSTANTS
    // =================================================================================================
    /** The trace mask for detail trace points of this class. */
    private static final String TRACE_MASKF = "JRPFRBNF";
    /** The trace mask for method entry and exit of this class. */
    private static final String TRACE_MASKT = "JRPFRBNT";
    /** The trace utility for this bean. */
    private static final TraceUtil TRACE_UTIL = TraceUtil.getTraceUtil();

    protected static final String FRU_TYPES_TABLE_NAME = "FRUTable";
    protected static final String FRU_LOC_TABLE_NAME = "InstalledFRULocationCodesTable";
    protected static final String PENDING_ACTIONS_TABLE_NAME = "PendingActionsTable";
    protected static final String ENCLOSURE_TYPE_NAME = "EnclosureList";

    protected static final String ASTERISK1 = "asterisk1";

    protected static final String ASTERISK2 = "asterisk2";

    protected static final String FASTERISK1 = "fasterisk1";

    private String m_sfasterisk1 = null;

    /** The location code last selected in the FRU location table. */
    private String lastSelectedLocCode = null;

    private static final String UNSUPPORTED = HSCResourceBundleUtil
                .getMessage("SFPResourceBundle", "UNSUPPORTED", "unsupported"); //$NON-NLS-1$ 
    private static final String UNSUPPORTED_ENCLOSURE = "unsupported_enclosure";
    // =================================================================================================
    // ===== DATA FIELDS
    // =================================================================================================


    private ArrayList m_alInstalledLocCodes = null;
    private ArrayList m_alInstalledStatus = null;

    /** A list of all enclosure indexes. */
    private Integer m_aintInstalledEnclosureIndexes[] = null;

    /** A list of all enclosure location codes. */
    private String[] m_astrInstalledEnclosureLocCodes = null;

    /** A list of all enclosure types. */
    private String m_astrInstalledEnclosureTypes[] = null;

    /** A list of the unique enclosure indexes. */
    private Integer m_aiUniqueInstalledEnclosureIndexes[] = null;
    /** A list of the unique enclosure location codes. */
    private String m_astrUniqueInstalledEnclosureLocCodes[] = null;
    /** A list of the unique enclosure types. */
    private String m_astrUniqueInstalledEnclosureTypes[] = null;

    /**
     * The list of detailed FRU location codes. These codes are displayed in the "Select FRU
     * location" panel.
     */
    private ArrayList m_alFruLocationTableLocCode = null;

    /** The list of detailed FRU description strings. */
    private String[] m_astrFruTableDescription = null;

    /**
     * The shopping cart list. These are the items that have been added to the "shopping cart".
     */
    private ArrayList m_alPendingLocCodes = null;
    private ArrayList m_alPendingDescription = null;

    /** The selected system. */
    private String m_strSelectedSystem;

    /**
     * Selected rows in the FRU Location table.
     */
    private int[] m_aiFRULocationTableSelection;

    /**
     * Selected rows in the Pending Actions (shopping cart) table.
     */
    private int[] m_aiPendingActionsTableSelection;

    /**
     * User has only one enclosure selected. This is the string (value) for the selected enclosure
     * type.
     */
    private String m_strInstalledEnclosures = null;

    /**
     * The selected rows in the FRU table.
     */
    private int m_aiFruTableSelection[];

    // =================================================================================================
    // ===== PUBLIC INTERFACE
    // =================================================================================================
    // -------------------------------------------------------------------------------------------------
    // Data translator between data bean and ItemDesctriptors
    // -------------------------------------------------------------------------------------------------
    /**
     * Set the list of installed location codes.
     * 
     * @param alist the list of location code strings. May be null.
     * @throws IllegalUserDataException
     */
    public void setInstalledLocCodes(ArrayList alist) throws IllegalUserDataException {
        // The list is copied on the way in and on the way out, so callers cannot change this
        // bean's state through a reference they hold.
        this.m_alInstalledLocCodes = alist != null ? new ArrayList(alist) : null;
    }

    public ArrayList getInstalledLocCodes() {
        return this.m_alInstalledLocCodes != null ? new ArrayList(m_alInstalledLocCodes) : null;
    }

    public void setInstalledStatus(ArrayList alist) throws IllegalUserDataException {

        this.m_alInstalledStatus = alist != null ? new ArrayList(alist) : null;
    }

    public ArrayList getInstalledStatus() {
        return this.m_alInstalledStatus != null ? new ArrayList(m_alInstalledStatus) : null;
    }

    /**
     * Set all of the enclosure indexes.
     * 
     * @param aintEnclosureIndexes The array of Enclosure Indexes. May be null or empty.
     * @throws IllegalUserDataException
     */
    public void setAllEnclosureIndexes(Integer[] aintEnclosureIndexes)
            throws IllegalUserDataException {
        // The field is reset first, so a null input leaves it null and not the previous array.
        m_aintInstalledEnclosureIndexes = null;
        if (aintEnclosureIndexes != null) {
            m_aintInstalledEnclosureIndexes = new Integer[aintEnclosureIndexes.length];
            System.arraycopy(aintEnclosureIndexes, 0, m_aintInstalledEnclosureIndexes, 0,
                        aintEnclosureIndexes.length);
        }
    }

    /**
     * Get a copy of the current set of enclosure indexes.
     * 
     * @return A copy of the current set of indexes. May be null if there are none.
     */
    public Integer[] getAllEnclosureIndexes() {
        Integer[] aiEnclIndexesCurrent = null;
        if (m_aintInstalledEnclosureIndexes != null) {
            aiEnclIndexesCurrent = new Integer[m_aintInstalledEnclosureIndexes.length];
            System.arraycopy(m_aintInstalledEnclosureIndexes, 0, aiEnclIndexesCurrent, 0,
                        m_aintInstalledEnclosureIndexes.length);
        }
        return aiEnclIndexesCurrent;
    }

    /**
     * Set all of the enclosure location codes.
     * 
     * @param astrEnclosureLocCodes The array of Enclosure Location Codes. May be null.
     * @throws IllegalUserDataException
     */
    public void setAllEnclosureLocCodes(String[] astrEnclosureLocCodes)
            throws IllegalUserDataException {
        m_astrInstalledEnclosureLocCodes = null;
        if (astrEnclosureLocCodes != null) {
            m_astrInstalledEnclosureLocCodes = new String[astrEnclosureLocCodes.length];
            System.arraycopy(astrEnclosureLocCodes, 0, m_astrInstalledEnclosureLocCodes, 0,
                        astrEnclosureLocCodes.length);
        }
    }

    /**
     * Get a copy of the current set of enclosure location codes.
     * 
     * @return A copy of the current set of enclosure location codes.
     */
    public String[] getAllEnclosureLocCodes() {
        String[] astrEnclosureLocCodesCurrent = null;
        if (m_astrInstalledEnclosureLocCodes != null) {
            astrEnclosureLocCodesCurrent = new String[m_astrInstalledEnclosureLocCodes.length];
            System.arraycopy(m_astrInstalledEnclosureLocCodes, 0, astrEnclosureLocCodesCurrent, 0,
                        m_astrInstalledEnclosureLocCodes.length);
        }
        return astrEnclosureLocCodesCurrent;
    }

    /**
     * Set the complete list of enclosure types.
     * 
     * @param astrEnclosureTypes The complete list of enclosure types. May be null.
     * @throws IllegalUserDataException
     */
    public void setInstalledEnclosureTypes(String[] astrEnclosureTypes)
            throws IllegalUserDataException {
        m_astrInstalledEnclosureTypes = null;
        if (astrEnclosureTypes != null) {
            m_astrInstalledEnclosureTypes = new String[astrEnclosureTypes.length];
            System.arraycopy(astrEnclosureTypes, 0, m_astrInstalledEnclosureTypes, 0,
                        astrEnclosureTypes.length);
        }
    }

    /**
     * Get the complete list of enclosure types.
     * 
     * @return the complete list of enclosure types.
     */
    public String[] getInstalledEnclosureTypes() {
        String[] astrEnclosureTypesCurrent = null;
        if (m_astrInstalledEnclosureTypes != null) {
            astrEnclosureTypesCurrent = new String[m_astrInstalledEnclosureTypes.length];
            System.arraycopy(m_astrInstalledEnclosureTypes, 0, astrEnclosureTypesCurrent, 0,
                        m_astrInstalledEnclosureTypes.length);
        }
        return astrEnclosureTypesCurrent;
    }

    /**
     * Set the unique list of enclosure indexes.
     * 
     * @param aiUniqueEnclosureIndexes The unique list of enclosure indexes. May be null or empty.
     * @throws IllegalUserDataException
     */
    public void setUniqueInstalledEnclosureIndexes(Integer[] aiUniqueEnclosureIndexes)
            throws IllegalUserDataException {
        m_aiUniqueInstalledEnclosureIndexes = null;
        if (aiUniqueEnclosureIndexes != null) {
            m_aiUniqueInstalledEnclosureIndexes = new Integer[aiUniqueEnclosureIndexes.length];
            System.arraycopy(aiUniqueEnclosureIndexes, 0, m_aiUniqueInstalledEnclosureIndexes, 0,
                        aiUniqueEnclosureIndexes.length);
        }
    }

    /**
     * Returns the unique list of enclosure indexes.
     * 
     * @return the unique list of enclosure indexes. May be null.
     */
    public Integer[] getUniqueInstalledEnclosureIndexes() {
        Integer[] aiUniqueInstalledEnclosureIndexesCurrent = null;
        if (m_aiUniqueInstalledEnclosureIndexes != null) {
            aiUniqueInstalledEnclosureIndexesCurrent = new Integer[m_aiUniqueInstalledEnclosureIndexes.length];
            System.arraycopy(m_aiUniqueInstalledEnclosureIndexes, 0,
                        aiUniqueInstalledEnclosureIndexesCurrent, 0, m_aiUniqueInstalledEnclosureIndexes.length);
        }
        return aiUniqueInstalledEnclosureIndexesCurrent;
    }

    /**
     * Set the unique list of enclosure location codes.
     * 
     * @param astrUniqueEnclosureLocCodes The unique list of enclosure location codes. May be null
     *        or empty.
     */
    public void setUniqueInstalledEnclosureLocCodes(String[] astrUniqueEnclosureLocCodes) {
        m_astrUniqueInstalledEnclosureLocCodes = null;
        if (astrUniqueEnclosureLocCodes != null) {
            m_astrUniqueInstalledEnclosureLocCodes = new String[astrUniqueEnclosureLocCodes.length];
            System.arraycopy(astrUniqueEnclosureLocCodes, 0,
                        m_astrUniqueInstalledEnclosureLocCodes, 0, astrUniqueEnclosureLocCodes.length);
        }
    }

    /**
     * Returns the unique list of enclosure location codes.
     * 
     * @return the unique list of enclosure location codes. May be null.
     */
    public String[] getUniqueInstalledEnclosureLocCodes() {
        String[] astrUniqueEnclosureLocCodesCurrent = null;
        if (m_astrUniqueInstalledEnclosureLocCodes != null) {
            astrUniqueEnclosureLocCodesCurrent = new String[m_astrUniqueInstalledEnclosureLocCodes.length];
            System.arraycopy(m_astrUniqueInstalledEnclosureLocCodes, 0,
                        astrUniqueEnclosureLocCodesCurrent, 0, m_astrUniqueInstalledEnclosureLocCodes.length);
        }
        return astrUniqueEnclosureLocCodesCurrent;
    }

    /**
     * Set the unique list of enclosure types for the system.
     * 
     * @param astrUniqueEnclosureTypes The unique list of enclosure types for the system. May be
     *        null or empty.
     */
    public void setUniqueInstalledEnclosureTypes(String[] astrUniqueEnclosureTypes) {
        m_astrUniqueInstalledEnclosureTypes = null;
        if (astrUniqueEnclosureTypes != null) {
            m_astrUniqueInstalledEnclosureTypes = new String[astrUniqueEnclosureTypes.length];
            System.arraycopy(astrUniqueEnclosureTypes, 0, m_astrUniqueInstalledEnclosureTypes, 0,
                        astrUniqueEnclosureTypes.length);
        }
    }

    /**
     * Returns the unique list of enclosure types for the system.
     * 
     * @return the unique list of enclosure types for the system. May be null.
     */
    public String[] getUniqueInstalledEnclosureTypes() {
        String[] astrUniqueEnclosureTypesCurrent = null;
        if (m_astrUniqueInstalledEnclosureTypes != null) {
            astrUniqueEnclosureTypesCurrent = new String[m_astrUniqueInstalledEnclosureTypes.length];
            System.arraycopy(m_astrUniqueInstalledEnclosureTypes, 0,
                        astrUniqueEnclosureTypesCurrent, 0, m_astrUniqueInstalledEnclosureTypes.length);
        }
        return astrUniqueEnclosureTypesCurrent;
    }

    /**
     * Set the list of FRU location codes that are displayed in the "select FRU Location" panel.
     * 
     * @param alFruLocCodes The list of fru location codes.
     * @throws IllegalUserDataException
     */
    public void setFruLocationCodes(ArrayList alFruLocCodes) throws IllegalUserDataException {
        m_alFruLocationTableLocCode = alFruLocCodes != null ? new ArrayList(alFruLocCodes) : null;
    }

    /**
     * Returns the list of FRU location codes that are displayed in the "select FRU Location" panel.
     * 
     * @return the list of FRU location codes that are displayed in the "select FRU Location" panel.
     */
    public ArrayList getFruLocationCodes() {
        return this.m_alFruLocationTableLocCode != null ? new ArrayList(m_alFruLocationTableLocCode)
                    : null;
    }

    /** Set the String values displayed in the "Select FRU Type" table. */
    public void setFRUDescriptions(String[] astrFRUDescriptions) throws IllegalUserDataException {
        m_astrFruTableDescription = null;
        if (astrFRUDescriptions != null) {
            m_astrFruTableDescription = new String[astrFRUDescriptions.length];
            System.arraycopy(astrFRUDescriptions, 0, m_astrFruTableDescription, 0,
                        astrFRUDescriptions.length);
        }
    }

    /** Get the current list of String values displayed in the "Select FRU Type" table. */
    public String[] getFRUDescriptions() {
        String[] astrFRUTableDescriptions = null;
        if (m_astrFruTableDescription != null) {
            astrFRUTableDescriptions = new String[m_astrFruTableDescription.length];
            System.arraycopy(m_astrFruTableDescription, 0, astrFRUTableDescriptions, 0,
                        m_astrFruTableDescription.length);
        }
        return astrFRUTableDescriptions;
    }

    /**
     * Set the "shopping cart" list of locations codes.
     * 
     * @param alist the list of locCode strings for items in the shopping cart. May be null if there
     *        is no shopping cart or it is empty.
     * @throws IllegalUserDataException
     */
    public void setPendingLocCodes(ArrayList alist) throws IllegalUserDataException {
        m_alPendingLocCodes = alist != null ? new ArrayList(alist) : null;
    }

    /**
     * Get the "shopping cart" list of locations codes.
     * 
     * @return the list of loc codes for items in the shopping cart. May be null if there is no
     *         shopping cart or it is empty.
     */
    public ArrayList getPendingLocCodes() {
        return this.m_alPendingLocCodes != null ? new ArrayList(m_alPendingLocCodes) : null;
    }

    /**
     * Set the "shopping cart" list of descriptions.
     * 
     * @param alist the list of description strings for items in the shopping cart. May be null if
     *        there is no shopping cart or it is empty.
     * @throws IllegalUserDataException
     */
    public void setPendingDescription(ArrayList alist) throws IllegalUserDataException {
        m_alPendingDescription = alist != null ? new ArrayList(alist) : null;
    }

    /**
     * Get the "shopping cart" list of descriptions.
     * 
     * @return the list of description strings for items in the shopping cart. May be null if there
     *         is no shopping cart or it is empty.
     */
    public ArrayList getPendingDescription() {
        return this.m_alPendingDescription != null ? new ArrayList(m_alPendingDescription) : null;
    }

    /**
     * Set the selected system.
     * 
     * @param strSelectedSystem The selected system.
     * @throws IllegalUserDataException
     */
    public void setSelectedSystem(String strSelectedSystem) throws IllegalUserDataException {
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ",
                    TraceUtilFormat.SINGLE_LINE, "ReplaceFRUBean", "setSelectedSystem",
                    new String[] { "strSelectedSystem" }, new Object[] { strSelectedSystem },
                    TraceUtilVoid.INSTANCE); //$NON-NLS-1$

        m_strSelectedSystem = strSelectedSystem;
    }

    /**
     * Get the selected system.
     * 
     * @return m_strSelectedSystem The current selected system
     */
    public String getSelectedSystem() {
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ",
                    TraceUtilFormat.SINGLE_LINE, "ReplaceFRUBean", "getSelectedSystem",
                    m_strSelectedSystem);

        return m_strSelectedSystem;
    }

    // -------------------------------------------------------------------------------------------------
    // Support for "Select FRU Type" panel's "FRU Type" table
    // -------------------------------------------------------------------------------------------------
    /**
     * Traces the given enclosure type; the value is not stored.
     * 
     * @param strEnclosureType The enclosure type.
     * @throws IllegalUserDataException
     */
    public void setEnclosureType(String strEnclosureType) throws IllegalUserDataException {
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ",
                    TraceUtilFormat.SINGLE_LINE, "ReplaceFRUBean", "setEnclosureType",
                    new String[] { "strEnclosureType" }, new Object[] { strEnclosureType },
                    TraceUtilVoid.INSTANCE);

        return;
    }

    /**
     * Retrieves the selected Enclosure Type.
     * 
     * @return String The selected Enclosure Type.
     */
    public String getEnclosureType() {
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ",
                    TraceUtilFormat.SINGLE_LINE, "ReplaceFRUBean", "getEnclosureType",
                    m_strInstalledEnclosures);

        return m_strInstalledEnclosures;
    }

    /** Traces the given FRU; the selection comes from the FRU table. */
    public void setSelectedFRU(String strFRU) throws IllegalUserDataException {
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ",
                    TraceUtilFormat.SINGLE_LINE, "ReplaceFRUBean", "setSelectedFRU",
                    new String[] { "s" }, new Object[] { strFRU },
                    TraceUtilVoid.INSTANCE);

        return;
    }

    /**
     * Retrieves the selected FRU type.
     * 
     * @return String The selected FRU (detailed FRU description).
     */
    public String getSelectedFRU() {
        // Only the first selected row is used. Indexes were checked against the description array
        // when the selection was set, so a description array replaced since then can leave them
        // out of range.
        String sSelectedFRU = (m_aiFruTableSelection != null && m_aiFruTableSelection.length > 0) ? m_astrFruTableDescription[m_aiFruTableSelection[0]]
                    : null;

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ",
                    TraceUtilFormat.SINGLE_LINE, "ReplaceFRUBean", "getSelectedFRU", sSelectedFRU);

        return sSelectedFRU;
    }

    // -------------------------------------------------------------------------------------------------
    // Methods to support the "InstalledFRULocationCodesTable" table for
    // the panel "Replace FRU: Select FRU Location"
    // "AddButton" (addFRULocation method) interacts with these data fields in
    // the bean to determine which locations have been added to the
    // shopping cart
    // -------------------------------------------------------------------------------------------------
    /**
     * Utility method to set the selected rows from the FRU Location Table (the populated table that
     * contains all location codes and descriptions of FRUs of the same type from system)
     * 
     * @param aiRowIndex indices of selected rows in the table
     * @throws IllegalUserDataException
     */
    public void setFRULocationTableSelection(int[] aiRowIndex) throws IllegalUserDataException {
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ",
                    TraceUtilFormat.SINGLE_LINE, "ReplaceFRUBean", "setFRULocationTableSelection",
                    new String[] { "aiRowIndex" }, new Object[] { aiRowIndex },
                    TraceUtilVoid.INSTANCE);

        if (aiRowIndex == null || aiRowIndex.length == 0) {
            this.m_aiFRULocationTableSelection = null;
        } else if (m_alFruLocationTableLocCode == null || m_alFruLocationTableLocCode.size() == 0) {
            StringBuffer errmsgPre = new StringBuffer();
            errmsgPre.append("the ").append(FRU_LOC_TABLE_NAME); //$NON-NLS-1$
            errmsgPre.append(" table is empty, can not select rows in an empty table.");
        } else {
            // bounds check
            int row = 0;
            while (row < aiRowIndex.length) {
                // Every index must lie in [0, size-1]. The check covers the whole array before it
                // is copied, so a bad entry stores nothing.
                if (aiRowIndex[row] < 0 || aiRowIndex[row] >= m_alFruLocationTableLocCode.size()) {
                    StringBuffer errmsg = new StringBuffer();
                    errmsg.append("the input row index aiRowIndex[").append(row);
                    errmsg.append("] = ").append(aiRowIndex[row]);
                    errmsg.append(" is not within the bounds [0..");
                    errmsg.append(m_alFruLocationTableLocCode.size() - 1).append(" of the ");
                    errmsg.append(FRU_LOC_TABLE_NAME).append(" table.");
                    TRACE_UTIL.trace(2, TRACE_MASKF, "-- ",
                                "throwing IllegalUserDataException", TraceUtilFormat.SINGLE_LINE,
                                errmsg.toString());
                    throw new IllegalUserDataException(errmsg.toString());
                }
                row++;
            }

            // copy input array to class field array.
            m_aiFRULocationTableSelection = new int[aiRowIndex.length];
            System.arraycopy(aiRowIndex, 0, m_aiFRULocationTableSelection, 0, aiRowIndex.length);
        }
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ",
                    TraceUtilFormat.SINGLE_LINE, "ReplaceFRUBean", "setFRULocationTableSelection",
                    TraceUtilVoid.INSTANCE);

    }

    /**
     * Returns the selected rows in the FRU Location Table.
     * 
     * @return int[] The set of selected row indexes, or null if no rows are selected.
     */
    public int[] getFRULocationTableSelection() {
        int[] aiRowIndex = null;
        if (m_aiFRULocationTableSelection != null && m_aiFRULocationTableSelection.length > 0) {
            // copy array
            aiRowIndex = new int[m_aiFRULocationTableSelection.length];
            System.arraycopy(m_aiFRULocationTableSelection, 0, aiRowIndex, 0,
                        m_aiFRULocationTableSelection.length);
        }

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ",
                    TraceUtilFormat.SINGLE_LINE, "ReplaceFRUBean", "getFRULocationTableSelection",
                    aiRowIndex);
        return aiRowIndex;
    }

    /**
     * Set the fields in FRU Location Table row at the specified row with the specified data.
     * 
     * @param index - the row index.
     * @param items - an array of ItemDescriptors representing the data to insert
     */
    public void setFRULocationTableRowAt(int index, ItemDescriptor items[])
                throws IllegalUserDataException {
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ",
                    TraceUtilFormat.SINGLE_LINE, "ReplaceFRUBean", "setFRULocationTableRowAt",
                    TraceUtilVoid.INSTANCE);

        // na, no edits allowed
        return;
    }

    /**
     * Gets the data at the specified row from the FRU Location Table.
     * 
     * @return items - ItemDescriptor[] - an array of ItemDescriptors representing the data for the
     *         row
     * @param index - the row index
     */
    public ItemDescriptor[] getFRULocationTableRowAt(int index) {
        ItemDescriptor[] ids = null;
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ",
                    TraceUtilFormat.SINGLE_LINE, "ReplaceFRUBean", "getFRULocationTableRowAt",
                    new String[] { "index" }, new Object[] { new Integer(index) },
                    TraceUtilVoid.INSTANCE);

        // An empty or null table rejects every index. The message then reports the bounds as
        // [0..0].
        if (m_alFruLocationTableLocCode == null || m_alFruLocationTableLocCode.size() == 0) {
            StringBuffer errmsgPost = new StringBuffer(
                        "the input index=" + index + " is not within the bounds [0.."); //$NON-NLS-1$ //$NON-NLS-2$
            errmsgPost.append(0).append("] of the ");
            errmsgPost.append(FRU_LOC_TABLE_NAME).append(" table.");
            TRACE_UTIL.trace(2, TRACE_MASKF, "-- ",
                        "throwing IllegalUserDataException", TraceUtilFormat.SINGLE_LINE,
                        errmsgPost.toString());
            throw new IllegalUserDataException(errmsgPost.toString());
        } else if (index < 0 || index >= m_alFruLocationTableLocCode.size()) {
            StringBuffer errmsgPost = new StringBuffer(
                        "the input index=" + index + " is not within the bounds [0.."); //$NON-NLS-1$ //$NON-NLS-2$
            errmsgPost.append(m_alFruLocationTableLocCode.size() - 1).append("] of the ");
            errmsgPost.append(FRU_LOC_TABLE_NAME).append(" table.");
            TRACE_UTIL.trace(2, TRACE_MASKF, "-- ",
                        "throwing IllegalUserDataException", TraceUtilFormat.SINGLE_LINE,
                        errmsgPost.toString());
            throw new IllegalUserDataException(errmsgPost.toString());
        } else {
            String strLocCode = (String) m_alFruLocationTableLocCode.get(index);
            ids = new ItemDescriptor[] { new ItemDescriptor("locode" + index, strLocCode), }; //$NON-NLS-1$
        }

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ",
                    TraceUtilFormat.SINGLE_LINE, "ReplaceFRUBean", "getFRULocationTableRowAt", ids);
        return ids;
    }

    /**
     * Gets the current number of rows in the "FRULocationTable".
     * 
     * @return number of rows in the table
     */
    public int getFRULocationTableRowCount() {
        int i = m_alFruLocationTableLocCode != null ? m_alFruLocationTableLocCode.size() : 0;
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ",
                    TraceUtilFormat.SINGLE_LINE, "ReplaceFRUBean", "getFRULocationTableRowCount",
                    new Integer(i));
        return i;
    }

    /**
     * 
     * @return the row status flags of the table.
     */
    public int getFRULocationTableRowStatus() {
        return 3;
    }

    // -------------------------------------------------------------------------------------------------
    // Methods to support the "PendingActionsTable" table for
    // the panel "Replace FRU: Select FRU Location"
    // "AddButton" (addFRULocation method) interacts with these data fields in
    // the bean to determine which locations have been added to the
    // shopping cart
    // -------------------------------------------------------------------------------------------------
    /**
     * Set the selected rows from the Pending Actions (Shopping Cart) table.
     * 
     * @param aiRowIndex The set of selected row indexes.
     * @throws IllegalUserDataException
     */
    public void setPendingActionsTableSelection(int[] aiRowIndex) throws IllegalUserDataException {
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ",
                    TraceUtilFormat.SINGLE_LINE, "ReplaceFRUBean", "setPendingActionsTableSelection",
                    new String[] { "selected" }, new Object[] { aiRowIndex }, TraceUtilVoid.INSTANCE);

        // A null input clears the selection. An empty table keeps the current selection. Every
        // index is checked before anything is stored, so a bad index leaves the old selection in
        // place.
        if (aiRowIndex == null) {
            m_aiPendingActionsTableSelection = null;
        } else if (m_alPendingLocCodes == null || m_alPendingLocCodes.size() <= 0) {
            // an empty table keeps its current selection
        } else {
            // bounds check row selection
            int i;
            for (i = 0; i < aiRowIndex.length; i++) {
                int row = aiRowIndex[i];
                if (row < 0 || row >= m_alPendingLocCodes.size()) {
                    StringBuffer errmsg = new StringBuffer(
                                "the input row index selected[" + i + "]=" + row //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    errmsg.append("] is not within the bounds [0..");
                    errmsg.append(m_alPendingLocCodes.size() - 1).append("] of the ");
                    errmsg.append(PENDING_ACTIONS_TABLE_NAME).append(" table.");
                    TRACE_UTIL.trace(2, TRACE_MASKF, "-- ",
                                "throwing IllegalUserDataException", TraceUtilFormat.SINGLE_LINE,
                                errmsg.toString());
                    throw new IllegalUserDataException(errmsg.toString());
                }
            }
            m_aiPendingActionsTableSelection = new int[aiRowIndex.length];
            System.arraycopy(aiRowIndex, 0, m_aiPendingActionsTableSelection, 0, aiRowIndex.length);
        }
    }

    /**
     * Get the selected rows from the Pending Actions (Shopping Cart) table.
     * 
     * @return The set of selected row indexes. If nothing is selected, then this should return null
     *         (or an empty array).
     */
    public int[] getPendingActionsTableSelection() {
        int[] aiSelections = null;
        if (m_aiPendingActionsTableSelection != null) {
            // copy array
            aiSelections = new int[m_aiPendingActionsTableSelection.length];
            System.arraycopy(m_aiPendingActionsTableSelection, 0, aiSelections, 0,
                        m_aiPendingActionsTableSelection.length);
        }
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ",
                    TraceUtilFormat.SINGLE_LINE, "ReplaceFRUBean", "getPendingActionsTableSelection",
                    aiSelections);
        return aiSelections;
    }

    /**
     * Set the fields in the Pending Actions (Shopping Cart) table at the specified row with the
     * specified data.
     * 
     * @param index - the row index.
     * @param items - an array of ItemDescriptors representing the data to insert
     */
    public void setPendingActionsTableRowAt(int index, ItemDescriptor items[])
                throws IllegalUserDataException {
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ",
                    TraceUtilFormat.SINGLE_LINE, "ReplaceFRUBean", "setPendingActionsTableRowAt",
                    TraceUtilVoid.INSTANCE); 
        return;
    }

    /**
     * Gets the data at the specified row from the table.
     * 
     * @return items - ItemDescriptor[] - an array of ItemDescriptors representing the data for the
     *         row
     * @param index - the row index
     */
    public ItemDescriptor[] getPendingActionsTableRowAt(int index) {
        ItemDescriptor[] ids = null;
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ",
                    TraceUtilFormat.SINGLE_LINE, "ReplaceFRUBean", "getPendingActionsTableRowAt",
                    new String[] { "index" }, new Object[] { new Integer(index) },
                    TraceUtilVoid.INSTANCE);

        if (m_alPendingLocCodes == null || m_alPendingLocCodes.size() == 0) {
            StringBuffer errmsgPost = new StringBuffer(
                        "the input index=" + index + " is not within the bounds [0.."); //$NON-NLS-1$ //$NON-NLS-2$
            errmsgPost.append(0).append("] of the ");
            errmsgPost.append(PENDING_ACTIONS_TABLE_NAME).append(" table.");
            TRACE_UTIL.trace(2, TRACE_MASKF, "-- ",
                        "throwing IllegalUserDataException", TraceUtilFormat.SINGLE_LINE,
                        errmsgPost.toString());
            throw new IllegalUserDataException(errmsgPost.toString());
        } else if (index < 0 || index >= m_alPendingLocCodes.size()) {
            StringBuffer errmsgPost = new StringBuffer("the input index=" + index+ " is not within the bounds [0.."); //$NON-NLS-1$ //$NON-NLS-2$
            errmsgPost.append(m_alPendingLocCodes.size() - 1).append("] of the ");
            errmsgPost.append(PENDING_ACTIONS_TABLE_NAME).append(" table.");
            TRACE_UTIL.trace(2, TRACE_MASKF, "-- ",
                        "throwing IllegalUserDataException", TraceUtilFormat.SINGLE_LINE,
                        errmsgPost.toString());
            throw new IllegalUserDataException(errmsgPost.toString());
        } else {
            String strLocCode = (String) m_alPendingLocCodes.get(index);
            // The description list must be at least as long as the loc code list. The index was
            // checked against the loc codes only.
            String strDescription = (String) m_alPendingDescription.get(index);
            ids = new ItemDescriptor[] { new ItemDescriptor("loccode" + index, strLocCode), //$NON-NLS-1$
                        new ItemDescriptor("desc" + index, strDescription), }; //$NON-NLS-1$

            StringBuffer buf = new StringBuffer();
            buf.append("ReplaceFRUBean.getPendingActionsTableRowAt()>>");
            buf.append(ids.toString() + " { " + ids[0].getTitle() + ", " + ids[1].getTitle() + " }");

            TRACE_UTIL.trace(2, TRACE_MASKF, "<- ", null,
                        TraceUtilFormat.SINGLE_LINE, buf);
        }

        return ids;
    }

    /**
     * Gets the current number of rows in the Pending Actions (Shopping Cart) table.
     * 
     * @return number of rows in the table
     */
    public int getPendingActionsTableRowCount() {
        int i = m_alPendingLocCodes != null ? m_alPendingLocCodes.size() : 0;
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ",
                    TraceUtilFormat.SINGLE_LINE, "ReplaceFRUBean", "getPendingActionsTableRowCount",
                    new Integer(i));
        return i;
    }

    /**
     * Gets the status flags.
     * 
     * @return the row status flags of the table.
     */
    public int getPendingActionsTableRowStatus() {
        return 3;
    }

    // -------------------------------------------------------------------------------------------------
    // Methods to support the "EnclosureList" combobox
    // for the panel "Replace FRU: Select FRU Type"
    // -------------------------------------------------------------------------------------------------
    /**
     * The format of the ValueDescriptor array should be based on the set of unique detected
     * enclosure instances.
     * 
     * @return A list of the unique enclosure types in the system, sorted by enclosure type, or
     *         null if there are none.
     */
    public ValueDescriptor[] getInstalledEnclosuresList() {

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ",
                    TraceUtilFormat.SINGLE_LINE, "ReplaceFRUBean", "getInstalledEnclosuresList",
                    TraceUtilVoid.INSTANCE);
        TreeMap tmEnclosures = null;

        // get the unique set of enclosure types (installed in the system)
        String[] astrEnclosureTypesUnique = getUniqueInstalledEnclosureTypes();

        if (astrEnclosureTypesUnique != null && astrEnclosureTypesUnique.length > 0) {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "-- number of unique enclosure types in the system is: "
                            + astrEnclosureTypesUnique.length);
            }

            // insert the set of unique enclosure types into
            // the tree map
            tmEnclosures = new TreeMap();
            for (int indx = 0; indx < astrEnclosureTypesUnique.length; indx++) {

                String strEnclosureData = null;
                ValueDescriptor vd = null;
                // Types containing UNSUPPORTED_ENCLOSURE are shown as "*", the localized
                // unsupported text, a space, and the part of the raw type from the first "-" on.
                // For example, "xunsupported_enclosure-ABC" displays as "*<unsupported text>
                // -ABC".
                if (astrEnclosureTypesUnique[indx].indexOf(UNSUPPORTED_ENCLOSURE) == -1) {
                    vd = new ValueDescriptor("vd_" + indx, astrEnclosureTypesUnique[indx]); //$NON-NLS-1$
                } else {
                    // the enclosure type is unsupported, show it marked as such
                    int mPos = astrEnclosureTypesUnique[indx].indexOf("-");
                    strEnclosureData = "*" + UNSUPPORTED + " "
                                + astrEnclosureTypesUnique[indx].substring(mPos);

                    vd = new ValueDescriptor("vd_" + indx, strEnclosureData); //$NON-NLS-1$
                }

                // keyed by the raw enclosure type
                tmEnclosures.put(astrEnclosureTypesUnique[indx], vd);
            }
        } else {
            // there are no enclosures in the system
            tmEnclosures = null;
        }

        // values() returns the descriptors in ascending key order, which is the order the combo
        // box shows.
        ValueDescriptor[] avd = tmEnclosures != null ? (ValueDescriptor[]) tmEnclosures.values()
                    .toArray(new ValueDescriptor[tmEnclosures.size()]) : null;

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ",
                    TraceUtilFormat.SINGLE_LINE, "ReplaceFRUBean", "getInstalledEnclosuresList",
                    avd);
        return avd;
    }

    /**
     * Sets the selected enclosure type.
     * 
     * @param strESelectedEnclosureType The enclosure type that is selected.
     * @throws IllegalUserDataException
     */
    public void setInstalledEnclosures(String strESelectedEnclosureType)
                throws IllegalUserDataException {

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ",
                    TraceUtilFormat.SINGLE_LINE, "ReplaceFRUBean", "setInstalledEnclosures",
                    new String[] { "strSelectedEnclosureType" },
                    new Object[] { strESelectedEnclosureType }, TraceUtilVoid.INSTANCE);


        m_strInstalledEnclosures = strESelectedEnclosureType;
    }

    /**
     * Gets the selected enclosure location code.
     * 
     * @return location code for the location of the enclosure object
     */
    public String getSelectedEnclosureLocCode() {
        // the unique set of enclosure types of the system
        String[] astrEnclosureTypes = getUniqueInstalledEnclosureTypes();

        String strEnclosureLocCode = null;

        if (m_strInstalledEnclosures != null) {
            // get the matching enclosure location code
            for (int indx = 0; indx < astrEnclosureTypes.length; indx++) {
                // There is no break, so with duplicate types the last match wins. The unique type
                // and loc code arrays must be index-aligned for the result to be right.
                if (astrEnclosureTypes[indx].equals(m_strInstalledEnclosures)) {
                    strEnclosureLocCode = getUniqueInstalledEnclosureLocCodes()[indx];
                }
            }
        }
        return strEnclosureLocCode;
    }

    public String getInstalledEnclosures() {
        return (m_strInstalledEnclosures);
    }

    // -------------------------------------------------------------------------------------------------
    // Methods to support the "FRUTable" table for the panel
    // "Replace FRU: Select FRU Type"
    // -------------------------------------------------------------------------------------------------
    /**
     * This method set the selected FRU row of the FRUTable
     */
    public void setFRUTableSelection(int[] aiRowIndex) throws IllegalUserDataException {
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ",
                    TraceUtilFormat.SINGLE_LINE, "ReplaceFRUBean", "setFRUTableSelection",
                    new String[] { "aiRowIndex" }, new Object[] { aiRowIndex },
                    TraceUtilVoid.INSTANCE);

        // This follows the same rules as the pending table: null clears, an empty table keeps the
        // old selection, and all indexes are checked before the copy.
        if (aiRowIndex == null) {
            this.m_aiFruTableSelection = null;
        } else if (m_astrFruTableDescription == null || m_astrFruTableDescription.length <= 0) {
            // an empty table keeps its current selection
        } else {
            // bounds check row selection
            int i;
            for (i = 0; i < aiRowIndex.length; i++) {
                int row = aiRowIndex[i];
                if (row < 0 || row >= m_astrFruTableDescription.length) {
                    StringBuffer errmsg = new StringBuffer(
                                "the input row index selected[" + i + "]=" + row //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    errmsg.append("] is not within the bounds [0..");
                    errmsg.append(m_astrFruTableDescription.length - 1).append("] of the ");
                    errmsg.append(FRU_TYPES_TABLE_NAME).append(" table.");
                    TRACE_UTIL.trace(2, TRACE_MASKF, "-- ",
                                "throwing IllegalUserDataException", TraceUtilFormat.SINGLE_LINE,
                                errmsg.toString());
                    throw new IllegalUserDataException(errmsg.toString());
                }
            }
            m_aiFruTableSelection = new int[aiRowIndex.length];
            System.arraycopy(aiRowIndex, 0, m_aiFruTableSelection, 0, aiRowIndex.length);
        }
    }

    public int[] getFRUTableSelection() {
        int[] aiSelections = null;
        if (m_aiFruTableSelection != null) {
            // copy array
            aiSelections = new int[m_aiFruTableSelection.length];
            System.arraycopy(m_aiFruTableSelection, 0, aiSelections, 0,
                        m_aiFruTableSelection.length);
        }
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ",
                    TraceUtilFormat.SINGLE_LINE, "ReplaceFRUBean", "getFRUTableSelection",
                    aiSelections);
        return aiSelections;
    }

    public void setFRUTableRowAt(int index, ItemDescriptor[] items) throws IllegalUserDataException {
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ",
                    TraceUtilFormat.MULTI_LINE, "ReplaceFRUBean", "setFRUTableRowAt",
                    new String[] { "index", "items" }, new Object[] { new Integer(index), items },
                    TraceUtilVoid.INSTANCE);

        // read-only data
        return;
    }

    public int getFRUTableRowStatus() {
        return 3;
    }

    public ItemDescriptor[] getFRUTableRowAt(int index) {
        ItemDescriptor[] ids = null;
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ",
                    TraceUtilFormat.SINGLE_LINE, "ReplaceFRUBean", "getFRUTableRowAt",
                    new String[] { "index" }, new Object[] { new Integer(index) },
                    TraceUtilVoid.INSTANCE);

        if (m_astrFruTableDescription == null || m_astrFruTableDescription.length == 0) {
            StringBuffer errmsgPost = new StringBuffer("the input index=" + index); //$NON-NLS-1$
            errmsgPost.append(" is not within the bounds [0..");
            errmsgPost.append(0).append("] of the ").append(FRU_TYPES_TABLE_NAME);
            errmsgPost.append(" table.");
            TRACE_UTIL.trace(2, TRACE_MASKF, "-- ",
                        "throwing IllegalUserDataException", TraceUtilFormat.SINGLE_LINE,
                        errmsgPost.toString());
            throw new IllegalUserDataException(errmsgPost.toString());
        } else if (index < 0 || index >= m_astrFruTableDescription.length) {
            StringBuffer errmsgPost = new StringBuffer("the input index=" + index); //$NON-NLS-1$
            errmsgPost.append(" is not within the bounds [0..");
            errmsgPost.append(m_astrFruTableDescription.length - 1).append("] of the ");
            errmsgPost.append(FRU_TYPES_TABLE_NAME).append(" table.");
            TRACE_UTIL.trace(2, TRACE_MASKF, "-- ",
                        "throwing IllegalUserDataException", TraceUtilFormat.SINGLE_LINE,
                        errmsgPost.toString());
            throw new IllegalUserDataException(errmsgPost.toString());
        } else {
            String sDesc = m_astrFruTableDescription[index];
            ids = new ItemDescriptor[] { new ItemDescriptor("desc" + index, sDesc), }; //$NON-NLS-1$
            TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ",
                        TraceUtilFormat.SINGLE_LINE, "ReplaceFRUBean", "getFRUTableRowAt", ids);
        }

        return ids;
    }

    public int getFRUTableRowCount() {
        int i = m_astrFruTableDescription != null ? m_astrFruTableDescription.length : 0;

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ",
                    TraceUtilFormat.SINGLE_LINE, "ReplaceFRUBean", "getFRUTableRowCount",
                    new Integer(i));

        return i;

    }

    // =================================================================================================
    // ===== PROTECTED INTERFACE
    // =================================================================================================
    /**
     * This is the bean load() implementation. It only defaults the selected system when none has
     * been set.
     */
    public void load() {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> ReplaceFRUBean.load()");
        }

        // default the selected system when none was set
        if (m_strSelectedSystem == null) {
            // A localized "Unknown" is used when no system was set, so getSelectedSystem returns a
            // value after load().
            m_strSelectedSystem = HSCResourceBundleUtil
                        .getMessage("SFPResourceBundle", "UNKNOWN", "Unknown"); //$NON-NLS-1$ 
        }

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- ReplaceFRUBean.load()");
        }
    }

    /**
     * No-op in this bean.
     */
    public void save() {

    }

    /**
     * Data bean updates posted back by the tasklet.
     * 
     * @param data A map holding the command and its data.
     */
    public void update(Object data) {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> ReplaceFRUBean.update()");
        }
        // The posted data must be a HashMap, or this cast throws.
        HashMap hm = (HashMap) data;
        String command = (String) hm.get("Command"); //$NON-NLS-1$
        // A missing command becomes "", so the equals checks below simply fall through instead of
        // failing on null.
        if (null == command)
            command = ""; //$NON-NLS-1$ 
        if (2 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKF, "-- update: command is: " + command);
        }
        
        // Handle FRU for enclosure query data returned. (this is the FRU table population)
        UserTaskManager tm = super.getUserTaskManager();
        if (command.equals("queryFRUs")) {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "-- in processing for QUERY_FRU_FOR_ENCLOSURES");
            }
            // these are the FRUs that the given selected enclosure type supports
            String[] astrInstalledFRUsForSelectedEnclosure = (String[]) hm.get("KeyData");

            TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", "validFRUsToAddForEnclosure", 
            		TraceUtilFormat.MULTI_LINE, astrInstalledFRUsForSelectedEnclosure);

            setFRUDescriptions(astrInstalledFRUsForSelectedEnclosure);

            // The footnote marker is shown only when the tasklet returned a FRU list, even an
            // empty one.
            if (astrInstalledFRUsForSelectedEnclosure == null) {
                tm.setShown(ASTERISK1, false);
            } else {
                tm.setShown(ASTERISK1, true);

            }
            tm.refreshAllElements();

        }
        // Handle location code table population
        else if (command.equals("populateTable")) {
            // handle FRU location code table population
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "-- in processing for POPULATE_LOCCODE_TABLE");
            }
            // FRU loc codes of the selected enclosure/frutype, passed in in the hashmap
            ArrayList alFRULocationCodes = ((RemoveFRUBean) hm.get("DataBean")).getFRUTableFRULocCodes();

            ArrayList alFRULocCodesDescs = null;
            boolean hasTrailingAsterisk = false;
            tm.refreshAllElements();

            if (alFRULocationCodes != null && alFRULocationCodes.size() > 0) {

                for (int i = 0; i < alFRULocationCodes.size(); i++) {
                    String a = (String) (alFRULocationCodes.get(i));

                    if (2 <= Trace.LEVEL) {
                        Trace.trace(TRACE_MASKF, "-- FRU loc code table row is, locCode/index : "
                                    + a + "/" + i);
                    }
                    // if there are any location strings with a *, then we
                    // will tell the user about it
                    if (a.indexOf("*") != -1) {
                        if (2 <= Trace.LEVEL) {
                            Trace.trace(TRACE_MASKF, "-- undetectable location code found");
                        }
                        hasTrailingAsterisk = true;
                    }
                }

                if (hasTrailingAsterisk) {
                    if (2 <= Trace.LEVEL) {
                        Trace.trace(TRACE_MASKF, "-- enable * message to screen");
                    }
                    tm.setShown(FASTERISK1, true);
                }

            }

        } else if (command.equals("refreshBean")) {
            // repopulate the shopping cart, if any
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "-- in processing for REFRESH_BEAN");
            }

            // The cart is copied from the bean carried in the request. Descriptions are taken only
            // when loc codes are present, which keeps the two lists paired.
            ReplaceFRUBean bean = ((ReplaceFRUBean) hm.get("DataBean"));
            ArrayList alPendingDescriptions = bean.getPendingDescription();
            ArrayList alPendingLocCodes = bean.getPendingLocCodes();
            // check for existing shopping cart data
            if (alPendingLocCodes != null) {
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "-- some pending action data is present");
                }

                setPendingDescription(alPendingDescriptions);
                setPendingLocCodes(alPendingLocCodes);

            } else {
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "-- no pending action data is present");
                }

            }
            tm.refreshAllElements();

        }

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- ReplaceFRUBean.update()");
        }
    }

    /**
     * No verification is done in this bean.
     * 
     * @throws IllegalUserDataException
     */
    public void verifyChanges() throws IllegalUserDataException {

    }

    /**
     * This is the bean prepare() implementation and controls pre-configuration of elements in the
     * taskpanel. It also controls which task panel is setup based on the bean name.
     */
    public void prepare() {
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ",
                    TraceUtilFormat.SINGLE_LINE, "ReplaceFRUBean", "prepare", TraceUtilVoid.INSTANCE);

        TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", "this", TraceUtilFormat.MULTI_LINE, this); // //$NON-NLS-1$ 

        UserTaskManager tm = super.getUserTaskManager();

        try {
            if (super.getBeanName().equals("ReplaceFRUSelectTypeBean")) {
                // attach listeners
                // Table row selection listener is updated in state
                tm.addTaskSelectionListener(this, FRU_TYPES_TABLE_NAME);
                // Enclosure type change detection. Will do table update.
                tm.addTaskNotifyCompleteListener(this, ENCLOSURE_TYPE_NAME);

                tm.setShown(ASTERISK2, false);

                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "-- In Add FRU, Select FRU Type panel... prepare()");
                }

                // Next is only enabled when a FRU is selected
                tm.setEnabled("NextButton", ((m_aiFruTableSelection != null) && (m_aiFruTableSelection.length > 0)));

                // Defaults are set only on the first prepare. Later prepares keep the user's
                // enclosure choice and do not query again.
                if (m_strInstalledEnclosures == null) {

                    String[] astrInstalledEnclosures = this.getUniqueInstalledEnclosureLocCodes();
                    String[] astrInstalledEnclosureTypes = this.getUniqueInstalledEnclosureTypes();
                    // Init list of unique enclosure types for system. The user can change them.
                    if (astrInstalledEnclosures != null && astrInstalledEnclosures.length > 0) {
                        if (2 <= Trace.LEVEL) {
                            Trace.trace(TRACE_MASKF,
                                        "some initial data returned from getAllEnclosure() call");
                        }

                        // initialize to first in list
                        String DefaultInstalledEnclosureTypes = astrInstalledEnclosureTypes[0];
                        // The default selection is built in the same display format as
                        // getInstalledEnclosuresList, so it matches what the combo box shows.
                        if (astrInstalledEnclosureTypes[0].indexOf(UNSUPPORTED_ENCLOSURE) != -1) {
                            // the enclosure type is unsupported, show it marked as such
                            int mPos = astrInstalledEnclosureTypes[0].indexOf("-");
                            DefaultInstalledEnclosureTypes = "*" + UNSUPPORTED + " "
                                        + astrInstalledEnclosureTypes[0].substring(mPos);

                        }
                        setInstalledEnclosures(DefaultInstalledEnclosureTypes
                                    );

                        // populate the Fru table
                        populateFRUTypesInTable(astrInstalledEnclosures[0]);

                    } else {
                        // "astrInstalledEnclosures" is empty
                        if (2 <= Trace.LEVEL) {
                            Trace.trace(TRACE_MASKF,
                                        "no initial data returned from getAllEnclosure() call");
                        }

                        // no enclosures in the system, query with an invalid key
                        String strInvalidKey = "invalid";

                        tm.setShown(ASTERISK1, false);
                        populateFRUTypesInTable(strInvalidKey);
                    }
                }

                tm.refreshAllElements();

            } else {
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "-- In Add FRU, Select FRU Location panel... prepare()");
                }

                tm.setShown(FASTERISK1, false);

                // attach listeners
                tm.addTaskSelectionListener(this, FRU_LOC_TABLE_NAME);
                tm.addTaskSelectionListener(this, PENDING_ACTIONS_TABLE_NAME);

                // set the tasklet states as needed
                tm.refreshAllElements();

                // A null selection field means nothing is selected, because the selection setters
                // store null for a null input.
                tm.setEnabled("AddButton", this.m_aiFRULocationTableSelection != null);

                tm.setEnabled("RemoveButton", this.m_aiPendingActionsTableSelection != null);

                // We placed shopping cart items, enable button.
                if (m_alPendingLocCodes != null && m_alPendingLocCodes.size() > 0) {
                    tm.setEnabled("LaunchProcedureButton", true);
                } else {
                    tm.setEnabled("LaunchProcedureButton", false);
                }

            }
        } catch (Exception e) {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF,
                            "-- unexpected exception caught during prepare(), e is " + e);
                Trace.trace(TRACE_MASKF, e);
            }
        }

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ",
                    TraceUtilFormat.SINGLE_LINE, "ReplaceFRUBean", "prepare", TraceUtilVoid.INSTANCE);
    }

    /**
     * Request the FRU types of the FRUTable for the given enclosure location code.
     * 
     * @param astrCurrentEnclosureType
     */
    private void populateFRUTypesInTable(String astrCurrentEnclosureType) {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> ReplaceFRUBean.populateFRUTypes()");
        }

        try {
            PanelTaskletRequest panelRq = new PanelTaskletRequest();
            panelRq.setData("Command", "queryFRUs");
            // The key passed here is an enclosure location code, or an invalid key when there are
            // no enclosures.
            panelRq.setData("KeyData", astrCurrentEnclosureType);

            // pass this data bean to the tasklet
            panelRq.setData("DataBean", this);
            // Tell tasket to do work.
            postTaskletRequest(panelRq);
        } catch (Exception e) {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "-- unexpected exception caught, e is: " + e);
            }
        }

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- ReplaceFRUBean.populateFRUTypes()");
        }
    }

    /**
     * Request the population of the FRU location code table.
     */
    private void populateFRULocCodeTable() {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> ReplaceFRUBean.populateLocCodeTable()");
        }
        try {
            PanelTaskletRequest panelRq = new PanelTaskletRequest();

            // tell the tasklet to populate the table
            panelRq.setData("Command", "populateTable");

            // pass this data bean to the tasklet
            panelRq.setData("DataBean", this);

            // tasklet it
            postTaskletRequest(panelRq);
        } catch (Exception e) {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "-- unexpected exception caught. e is: " + e);
            }
        }

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- ReplaceFRUBean.populateLocCodeTable()");
        }
    }

    /**
     * Populate the shopping cart table from the pending items stored in this bean.
     */
    private void populateShoppingCart(UserTaskManager tm) {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> ReplaceFRUBean.populateShoppingCart()");
        }
        ArrayList alCartLocationCodes = getPendingLocCodes();
        ArrayList alCartDescriptions = getPendingDescription();

        if (alCartLocationCodes != null && alCartLocationCodes.size() > 0) {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF,
                            "-- existing shopping cart data detected. number items is: "
                                        + alCartLocationCodes.size());
            }

            // insert the set of location code strings into the column.
            for (int i = 0; i < alCartLocationCodes.size(); i++) {
                // random suffix keeps the item names distinct
                Random ra = new Random();
                // The random suffix only makes item names distinct with high probability; two
                // equal draws would give two rows the same name.
                int suffix = ra.nextInt();
                String suf = String.valueOf(suffix);

                String item1 = (String) alCartLocationCodes.get(i);
                String item2 = (String) alCartDescriptions.get(i);

                ItemDescriptor[] ids = new ItemDescriptor[] {
                            new ItemDescriptor("loc" + suf, item1),
                            new ItemDescriptor("des" + suf, item2), };
                tm.addRow(PENDING_ACTIONS_TABLE_NAME, i, ids);
            }
        } else {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "-- no prior shopping cart data detected.");
            }
        }

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- ReplaceFRUBean.populateShoppingCart()");
        }
    }

    /**
     * The method to support Action Events for the following elements: BackButton, CancelButton,
     * FinishButton, NextButton, AddButton, RemoveButton, LaunchProcedureButton.
     * 
     * @param e
     */
    public void panelAction(TaskActionEvent e) {

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ",
                    TraceUtilFormat.SINGLE_LINE, "ReplaceFRUBean", "panelAction", TraceUtilVoid.INSTANCE);
        TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", "this", TraceUtilFormat.MULTI_LINE, this); // //$NON-NLS-1$

        String elementName = e.getElementName();
        TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", "element", TraceUtilFormat.SINGLE_LINE,
                    elementName);

        if (2 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKF, "-- element name is: " + elementName
                        + ", 'this (bean)' is: " + this);
        }

        try {
            PanelTaskletRequest panelRq = new PanelTaskletRequest();

            // Either the element name suffix or the action command triggers disposal, so a button
            // with either form ends the task.
            if (elementName.endsWith("CancelButton") == true
                        || e.getActionCommand().equals("CANCEL")) {

                panelRq.setDisposed();
                postTaskletRequest(panelRq);
            } else if (elementName.endsWith("FinishButton") == true
                        || e.getActionCommand().equals("FINISH")) {
                panelRq.setDisposed();
                postTaskletRequest(panelRq);
            } else if (elementName.equals("AddButton")) {
                handleAddButtonClickedAction();

            } else if (elementName.equals("RemoveButton")) {

                // remove locations from shopping cart arrayLists
                handleRemoveButtonClickedAction();

            }

            else if (elementName.equals("NextButton")) {
                // make tasket refresh table data
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "-- panelAction <Next> selected...");
                }

                panelRq.setData("Command", elementName);
                panelRq.setData("DataBean", this);
                postTaskletRequest(panelRq);
            }
            // hand the pending items to the tasklet and clear the shopping cart
            else if (elementName.equals("LaunchProcedureButton") || elementName.equals("BackButton")) {
                if (elementName.equals("BackButton")) {
                    if (2 <= Trace.LEVEL) {
                        Trace.trace(TRACE_MASKF, "-- panelAction <Back> selected...");
                    }
                } else {
                    if (2 <= Trace.LEVEL) {
                        Trace.trace(TRACE_MASKF, "-- panelAction <Launch Procedure> selected...");
                    }
                }

                // push content to our bean here.
                UserTaskManager tasks = super.getUserTaskManager();
                // UI state is pulled into the bean first, so the cart read below reflects the
                // latest selections.
                tasks.storeAllElements();

                String[] locCodes = null;
                if (getPendingLocCodes() != null) {
                    // The loc codes are snapshotted into an array before the cart is cleared, so
                    // the request keeps them.
                    locCodes = ((String[]) (getPendingLocCodes().toArray(new String[] {})));
                }

                panelRq.setData("Command", elementName);
                panelRq.setData("DataBean", this);
                panelRq.setData("PendingLocCodes", locCodes);

                // Clear our pending list (the shopping cart).
                setPendingLocCodes(null);
                setPendingDescription(null);
                setPendingActionsTableSelection(null);

                tasks.refreshAllElements();

                // disable "launch procedure" button here
                tasks.setEnabled("LaunchProcedureButton", false);

                this.postTaskletRequest(panelRq);
            }
        } catch (IllegalUserDataException iude) {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF,
                            "-- iude exception encountered during panelAction, <" + iude + ">");
                Trace.trace(TRACE_MASKF, iude);
            }
            // Data errors are passed on to the caller. Any other exception disposes the task
            // instead.
            throw iude;
        } catch (Exception portletE) {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "-- exception encountered during panelAction, <" + portletE
                            + ">");
                Trace.trace(TRACE_MASKF, portletE);
            }
            // Cancel and exit.
            dispose();
        }

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ",
                    TraceUtilFormat.SINGLE_LINE, "ReplaceFRUBean", "panelAction", TraceUtilVoid.INSTANCE);

    }

    /**
     * Evaluation of Remove button.
     * 
     * @throws TaskDefinitionException
     */
    private void handleRemoveButtonClickedAction() throws TaskDefinitionException {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, new StringBuffer("-> handleRemoveButtonClickedAction(UserTaskManager)").toString());
        }
        UserTaskManager tm = super.getUserTaskManager();
        tm.storeAllElements();
        int selectedRow[] = getPendingActionsTableSelection();

        if (selectedRow != null) {

            // remove selected locCodes and descriptions from shopping cart arrayLists
            int numOfRow = selectedRow.length;
            for (int i = numOfRow - 1; i >= 0; i--) {
                int countPendingRow = selectedRow[i];
                
                // if the removed item is the one selected in the FRU location table, re-enable Add
                if (lastSelectedLocCode != null && m_alPendingLocCodes.get(countPendingRow).equals(lastSelectedLocCode))
                {
                	tm.setEnabled("AddButton", true);
                }

                // also remove the row from both arrayLists
                m_alPendingLocCodes.remove(countPendingRow);
                m_alPendingDescription.remove(countPendingRow);
            }
        }

        // clear the selection
        this.setPendingActionsTableSelection(null);

        tm.refreshAllElements();

        tm.setEnabled("RemoveButton", false);

        tm.setEnabled("LaunchProcedureButton", (m_alPendingLocCodes != null && m_alPendingLocCodes.size() > 0));

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, new StringBuffer("<- handleRemoveButtonClickedAction(UserTaskManager)").toString());
        }
    }

    /**
     * Handles behaviors for the Add button.
     */
    private void handleAddButtonClickedAction() {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, new StringBuffer("-> handleAddButtonClickedAction(UserTaskManager)").toString());
        }

        UserTaskManager tm = super.getUserTaskManager();
        tm.storeAllElements();
        int selectedRow[] = getFRULocationTableSelection();

        if (selectedRow != null) {

            // Both cart lists are created together to keep them parallel.
            // getPendingActionsTableRowAt reads both at the same index.
            if (m_alPendingLocCodes == null) {
                m_alPendingLocCodes = new ArrayList();
                m_alPendingDescription = new ArrayList();
            }

            // add selected locCodes and descriptions from FRU Location table into shopping
            // cart
            String currentVal = getSelectedFRU();
            int numOfRow = selectedRow.length;
            for (int i = 0; i < numOfRow; i++) {
                int countRow = selectedRow[i];
                // get current location code row
                String currentLocCode = (String) m_alFruLocationTableLocCode.get(countRow);

                // add the row to arrayLists
                m_alPendingLocCodes.add(currentLocCode);
                m_alPendingDescription.add(currentVal);
            }
        }

        // The selection is cleared so the same rows are not added again by a second click. Add
        // stays disabled until a new row is selected.
        setFRULocationTableSelection(null);
        tm.refreshAllElements();

        // Determine if our Launch Procedure button should be enabled
        tm.setEnabled("LaunchProcedureButton", (m_alPendingLocCodes != null && m_alPendingLocCodes.size() > 0));
        tm.setEnabled("AddButton", false);

        // A null value here stops the Remove handler from re-enabling Add for a location that is
        // no longer selected.
        lastSelectedLocCode = null;

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, new StringBuffer("<- handleAddButtonClickedAction(UserTaskManager)").toString());
        }
    }

    /**
     * Handle all selection changes. Here we switch on the proper table for further handling.
     */
    public void selectionChanged(TaskSelectionEvent e) {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> ReplaceFRUBean.selectionChanged()");
        }
        String elementName = e.getElementName();
        if (2 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKF, "-- event is from: " + elementName);
        }

        if (elementName.equals(FRU_TYPES_TABLE_NAME) == true) {
            fruTableSelectionChanged();
        } else if (elementName.equals(FRU_LOC_TABLE_NAME) == true) {
            fruLocationTableSelectionChanged();

        } else if (elementName.equals(PENDING_ACTIONS_TABLE_NAME) == true) {

            pendingActionsTableSelectionChanged();

        }

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- ReplaceFRUBean.selectionChanged()");
        }
    }

    /**
     * The shopping cart selection changed. Enable or disable remove button.
     */
    private void pendingActionsTableSelectionChanged() {
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ",
                    TraceUtilFormat.SINGLE_LINE, "ReplaceFRUBean",
                    "pendingActionsTableSelectionChanged", TraceUtilVoid.INSTANCE);
        UserTaskManager tasks = super.getUserTaskManager();

        // download UI state
        tasks.storeAllElements();

        TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", "this", TraceUtilFormat.MULTI_LINE, this); // //$NON-NLS-1$ 

        // assuming single selection...
        int[] selectedRow = getPendingActionsTableSelection();

        if (selectedRow == null || selectedRow.length == 0) {
            tasks.setEnabled("RemoveButton", false);
        }

        else {
            tasks.ensureIndexIsVisible(PENDING_ACTIONS_TABLE_NAME, selectedRow[0]);
            tasks.setEnabled("RemoveButton", true);

        }
    }

    /**
     * A FRU location code was selected. Enables Add unless the location is already in the
     * shopping cart.
     */
    private void fruLocationTableSelectionChanged() {
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ",
                    TraceUtilFormat.SINGLE_LINE, "ReplaceFRUBean",
                    "fruLocationTableSelectionChanged", TraceUtilVoid.INSTANCE);

        UserTaskManager tasks = super.getUserTaskManager();

        // import the current ui state
        tasks.storeAllElements();

        // assuming single selection...
        int[] selectedRow = getFRULocationTableSelection();

        // debug dump the state
        TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", "this", TraceUtilFormat.MULTI_LINE, this); // //$NON-NLS-1$ 

        if (selectedRow == null || selectedRow.length == 0) {
            tasks.setEnabled("AddButton", false);
            lastSelectedLocCode = null;
        } else {
            // Only the first selected row is considered, both for duplicate checking and for
            // lastSelectedLocCode.
            String currentLocationCode = (String) m_alFruLocationTableLocCode.get(selectedRow[0]);
            tasks.ensureIndexIsVisible(FRU_LOC_TABLE_NAME, selectedRow[0]);

            // A location already in the cart cannot be added twice, so Add stays disabled for it.
            if (m_alPendingLocCodes != null && m_alPendingLocCodes.contains(currentLocationCode)) {
                tasks.setEnabled("AddButton", false);
            } else {
            	tasks.setEnabled("AddButton", true);
            }
            
            lastSelectedLocCode = currentLocationCode;
        }
        
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ",
                TraceUtilFormat.SINGLE_LINE, "ReplaceFRUBean", "fruLocationTableSelectionChanged", TraceUtilVoid.INSTANCE);            
    }

    /**
     * A FRU type was selected. Enables Next and clears the shopping cart and the FRU location
     * table.
     */
    private void fruTableSelectionChanged() {
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ",
                    TraceUtilFormat.SINGLE_LINE, "ReplaceFRUBean", "fruTableSelectionChanged",
                    TraceUtilVoid.INSTANCE); 

        UserTaskManager tasks = super.getUserTaskManager();

        // download application state to bean
        tasks.storeAllElements();

        TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", "this", TraceUtilFormat.MULTI_LINE, this); 

        // assuming single selection...
        int[] selectedRow = getFRUTableSelection();
        if (selectedRow == null || selectedRow.length <= 0) {
            tasks.setEnabled("NextButton", false);

        } else {
            tasks.ensureIndexIsVisible(FRU_TYPES_TABLE_NAME, selectedRow[0]);

            tasks.setEnabled("NextButton", true);

            // The shopping cart is valid only for FRUs of the same type, so clear it.
            m_alPendingLocCodes = null;
            m_alPendingDescription = null;
            setPendingActionsTableSelection(null);

            // Also clear the FRU location table and its selection.
            m_alFruLocationTableLocCode = null;
            setFRULocationTableSelection(null);

        }
        
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ",
                TraceUtilFormat.SINGLE_LINE, "ReplaceFRUBean", "fruTableSelectionChanged", TraceUtilVoid.INSTANCE); 
        
    }

    /**
     * Handles a change of the enclosure type selection.
     */
    public void taskCompleted(TaskNotifyCompleteEvent notifyCompleteEvent) {

        String elementName = notifyCompleteEvent.getElementName();

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ", 
                TraceUtilFormat.SINGLE_LINE, "RemoveFRUBean", "taskCompleted", 
                new String[]{"notifyCompleteEvent"}, new Object[]{elementName},
                TraceUtilVoid.INSTANCE);
        
        if (elementName.equals(ENCLOSURE_TYPE_NAME)) {

            UserTaskManager tm = super.getUserTaskManager();

            // import current state
            tm.storeAllElements();
            TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", "this", TraceUtilFormat.MULTI_LINE, this);

            // Query the loc code of the selected enclosure type of the combo box
            String currentLocCode = this.getSelectedEnclosureLocCode();

            // A null loc code means the chosen display text matched no unique type, and the
            // footnote marker is shown.
            if (currentLocCode != null) {
                // clear the FRUTypesTable selection
                setFRUTableSelection(null);
                tm.setEnabled("NextButton", false);
                tm.setShown(ASTERISK1, false);
            } else {
                tm.setShown(ASTERISK1, true);

            }

            // clear the pending actions table
            m_alPendingLocCodes = null;
            setPendingActionsTableSelection(null);

            // clear the FRULocation table
            m_alFruLocationTableLocCode = null;
            setFRULocationTableSelection(null);

            // clear the FRUTable
            setFRUDescriptions(null);
            setFRUTableSelection(null);

            tm.refreshAllElements();

            // request the FRU types of the FRU table
            PanelTaskletRequest panelRq = new PanelTaskletRequest();
            // Unlike populateFRUTypesInTable, this request carries no KeyData, only the bean.
            panelRq.setData("Command", "queryFRUs");
            // pass this data bean to the tasklet
            panelRq.setData("DataBean", this);
            // Tell tasket to do work.
            postTaskletRequest(panelRq);
        }
    }

    /**
     * No-op.
     */
    public void selected(ModelSelectionEvent obj) {}


    /* (non-Javadoc)
     * @see com.ibm.hsc.common.util.TraceUtilTraceable#traceObjectAttributes()
     */
    public Map traceObjectAttributes() {
        Map traceDataMap = new LinkedHashMap();
        traceDataMap.put("m_strSelectedSystem", m_strSelectedSystem);
        traceDataMap.put("m_strInstalledEnclosures", m_strInstalledEnclosures);
        String[] astrUniqueInstalledEnclosureLocCodes = null;
        if (m_astrUniqueInstalledEnclosureLocCodes != null) {
            astrUniqueInstalledEnclosureLocCodes = new String[m_astrUniqueInstalledEnclosureLocCodes.length];
            if (m_astrUniqueInstalledEnclosureLocCodes.length > 0) {
                System.arraycopy(m_astrUniqueInstalledEnclosureLocCodes, 0,
                        astrUniqueInstalledEnclosureLocCodes, 0, m_astrUniqueInstalledEnclosureLocCodes.length);
            }
        }
        traceDataMap.put("m_astrUniqueInstalledEnclosureLocCodes", astrUniqueInstalledEnclosureLocCodes);
        String[] astrUniqueInstalledEnclosureTypes = null;
        if (m_astrUniqueInstalledEnclosureTypes != null) {
            astrUniqueInstalledEnclosureTypes = new String[m_astrUniqueInstalledEnclosureTypes.length];
            if (m_astrUniqueInstalledEnclosureTypes.length > 0) {
               System.arraycopy(m_astrUniqueInstalledEnclosureTypes, 0, 
                       astrUniqueInstalledEnclosureTypes, 0, m_astrUniqueInstalledEnclosureTypes.length);
            }
        }
        traceDataMap.put("m_astrUniqueInstalledEnclosureTypes", astrUniqueInstalledEnclosureTypes);
        int[] aiFRUDescriptionTableSelection = null;
        if (m_aiFRULocationTableSelection != null) {
            aiFRUDescriptionTableSelection = new int[m_aiFRULocationTableSelection.length];
            if (m_aiFRULocationTableSelection.length > 0) {
                System.arraycopy(m_aiFRULocationTableSelection, 0, aiFRUDescriptionTableSelection,
                        0, m_aiFRULocationTableSelection.length);
            }
        }
        traceDataMap.put("m_aiFRUDescriptionTableSelection", aiFRUDescriptionTableSelection);
        traceDataMap.put("m_alFRULocationTableLocCode", 
                (m_alFruLocationTableLocCode != null) ? new ArrayList(m_alFruLocationTableLocCode) : null);
        // The same key was put above. A LinkedHashMap keeps the key's first position, and the
        // later put only replaces the value.
        if (m_aiFRULocationTableSelection != null) {
            aiFRUDescriptionTableSelection = new int[m_aiFRULocationTableSelection.length];
            if (m_aiFRULocationTableSelection.length > 0) {
                System.arraycopy(m_aiFRULocationTableSelection, 0, aiFRUDescriptionTableSelection,
                        0, m_aiFRULocationTableSelection.length);
            }
        }
        traceDataMap.put("m_aiFRUDescriptionTableSelection", aiFRUDescriptionTableSelection);
        String[] astrFruTableDescription = null;
        if (m_astrFruTableDescription != null) {
            astrFruTableDescription = new String[m_astrFruTableDescription.length];
            if (m_astrFruTableDescription.length > 0) {
                System.arraycopy(m_astrFruTableDescription, 0, astrFruTableDescription,
                        0, m_astrFruTableDescription.length);
            }
        }
        traceDataMap.put("m_astrFruTableDescription", astrFruTableDescription);
        int[] aiFRUTableSelection = null;
        if (m_aiFruTableSelection != null) {
            aiFRUTableSelection = new int[m_aiFruTableSelection.length];
            if (m_aiFruTableSelection.length > 0) {
                System.arraycopy(m_aiFruTableSelection, 0, aiFRUTableSelection,
                        0, m_aiFruTableSelection.length);
            }
        }
        traceDataMap.put("m_aiFRUTableSelection", aiFRUTableSelection);
        traceDataMap.put("m_alPendingLocCodes",(m_alPendingLocCodes != null ? new ArrayList(m_alPendingLocCodes) : null));
        traceDataMap.put("m_alPendingDescription", 
                (m_alPendingDescription != null ? new ArrayList(m_alPendingDescription) : null));
        int[] aiPendingActionsTableSelection = null;
        if (m_aiPendingActionsTableSelection != null) {
            aiPendingActionsTableSelection = new int[m_aiPendingActionsTableSelection.length];
            if (m_aiPendingActionsTableSelection.length > 0) {
                System.arraycopy(m_aiPendingActionsTableSelection, 0, aiPendingActionsTableSelection,
                        0, m_aiPendingActionsTableSelection.length);
            }
        }
        traceDataMap.put("m_aiPendingActionsTableSelection", aiPendingActionsTableSelection);
        
        return traceDataMap;
    }

}
