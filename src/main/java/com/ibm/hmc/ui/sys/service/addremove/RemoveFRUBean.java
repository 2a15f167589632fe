/*
 * Backs two panels of a remove-hardware flow with one bean: a FRU-type panel, where an enclosure
 * is picked from a combo box and a FRU type from a table, and a location panel, where location
 * codes are moved from a location table into a pending-actions list. prepare() tells the panels
 * apart by bean name, registers this object as selection and notify-complete listener, and enables
 * buttons from the stored selections. Data comes in through update(), whose Command entry decides
 * which fields are filled, and goes out through tasklet requests that carry this bean and a
 * Command. Selection and enclosure changes reset the downstream tables and pending lists before
 * new data is requested.
 */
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
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskNotifyCompleteEvent;
import com.ibm.ui.framework.TaskNotifyCompleteListener;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each table is exposed as a selection setter and getter, a row-at getter, a row count and a row
 * status, and the set...RowAt methods only trace, so table contents change only through the
 * backing lists and arrays held in the fields below.
 */
public class RemoveFRUBean extends PanelBean implements TaskSelectionListener,
        TaskNotifyCompleteListener, RemoveHardwareConstants, TraceUtilTraceable {

    /**
     * TRACE_MASKT tags the level-1 entry and exit traces throughout the class, and TRACE_MASKF
     * tags the level-2 flow details and the messages logged just before an
     * IllegalUserDataException is thrown.
     */
    private static final String TRACE_MASKF = "JRMFRBNF";
    private static final String TRACE_MASKT = "JRMFRBNT";

    /**
     * These element names are used both to register this bean as a listener in prepare() and to
     * route events in selectionChanged() and taskCompleted(), so a renamed panel element must be
     * renamed here as well.
     */
    protected static final String FRU_TABLE_NAME = "FRUTable";

    protected static final String FRU_LOC_TABLE_NAME = "FRULocationTable";

    protected static final String PENDING_ACTIONS_TABLE_NAME = "PendingActionsTable";

    protected static final String INSTALLED_ENCLOSURE_TYPES_COMBO_BOX_NAME = "EnclosureList";

    /**
     * ASTERISK1 is shown when the chosen enclosure type carries the unsupported prefix or its
     * location code cannot be resolved, and hidden otherwise; ASTERISK2 is only ever hidden, in
     * prepare().
     */
    protected static final String ASTERISK1 = "asterisk1";
    protected static final String ASTERISK2 = "asterisk2";

    /**
     * Shown by update() when any row of the location table contains '*', and hidden again each
     * time the location panel is prepared.
     */
    protected static final String FASTERISK1 = "fasterisk1";

    /**
     * An asterisk followed by two spaces; getUnsupportedEnclosureType() adds it and
     * isUnsupportedEnclosureType() tests for it, so both depend on this exact three-character
     * form.
     */
    private static final String UNSUPPORTED_ENCLOSURE_TYPE_PREFIX = "*  ";

    private static final TraceUtil TRACE_UTIL = TraceUtil.getTraceUtil();

    /**
     * The installed location codes and their status list are only read and written through their
     * own accessors within this class.
     */
    private ArrayList m_alInstalledLocCodes = null;

    private ArrayList m_alInstalledStatus = null;

    /**
     * The three installed-enclosure arrays are held as copies and exchanged through the copying
     * setters and getters; nothing else in this class reads them.
     */
    private Integer[] m_aiInstalledEnclosureIndexes = null;

    private String[] m_astrInstalledEnclosureLocCodes = null;

    private String[] m_astrInstalledEnclosureTypes = null;

    /**
     * The unique index, location code and type arrays are parallel: position i of the types array
     * names the enclosure whose location code sits at position i of the loc-code array, which
     * prepare() and getSelectedEnclosureLocCode() both rely on.
     */
    private Integer[] m_aiUniqueInstalledEnclosureIndexes = null;

    private String[] m_astrUniqueInstalledEnclosureLocCodes = null;

    private String[] m_astrUniqueInstalledEnclosureTypes = null;

    /**
     * Backing list for the location table, one location code per row; its size is the row count
     * and every location-table index is checked against it.
     */
    private ArrayList m_alFRULocationTableLocCode = null;

    /**
     * Row indexes chosen in the location table, or null when nothing is selected; every index was
     * checked against the backing list when it was stored.
     */
    private int[] m_aiFRULocationTableSelection;

    /**
     * One description per FRU table row; getSelectedFRU() and the pending-action rows take their
     * description text from this array.
     */
    private String[] m_astrFruTableDescription = null;

    /**
     * The pending location codes and descriptions are parallel lists: the row at index i of the
     * pending-actions table shows both entries at i, so every add and remove must touch both.
     */
    private ArrayList m_alPendingLocCodes = null;

    private ArrayList m_alPendingDescription = null;

    private String m_strSelectedSystem;

    private String m_strEnclosureType = null;

    private int[] m_aiPendingActionsTableSelection;

    /**
     * The enclosure type string picked in the combo box, possibly carrying the unsupported prefix;
     * null until prepare() or the combo box first sets it.
     */
    private String m_strInstalledEnclosures = null;

    private int[] m_aiFRUDescriptionTableSelection;

    /**
     * Row indexes chosen in the FRU table; the first entry picks the description that
     * getSelectedFRU() returns.
     */
    private int[] m_aiFRUTableSelection;

    /**
     * A null argument drops the list; otherwise an existing list is cleared and refilled in place,
     * so the bean never keeps the caller's list object. The same copy-in pattern is used by the
     * other list setters below.
     */
    public void setInstalledLocCodes(ArrayList alInstalledLocCodes)
            throws IllegalUserDataException {

        if (alInstalledLocCodes != null) {
            if (m_alInstalledLocCodes == null) {
                m_alInstalledLocCodes = new ArrayList(alInstalledLocCodes.size());
                m_alInstalledLocCodes.addAll(alInstalledLocCodes);
            } else {
                m_alInstalledLocCodes.clear();
                m_alInstalledLocCodes.addAll(alInstalledLocCodes);
            }
        } else {
            m_alInstalledLocCodes = null;
        }

    }

    /**
     * Returns a new list holding the current entries, or null when none are stored, so a caller
     * changing the result leaves the bean's state unchanged. The other list getters copy the same
     * way.
     */
    public ArrayList getInstalledLocCodes() {

        ArrayList alInstalledLocCodes = null;
        if (m_alInstalledLocCodes != null) {
            alInstalledLocCodes = new ArrayList(m_alInstalledLocCodes.size());
            alInstalledLocCodes.addAll(m_alInstalledLocCodes);
        }

        return alInstalledLocCodes;
    }

    public void setInstalledStatus(ArrayList alInstalledStatus) throws IllegalUserDataException {

        if (alInstalledStatus != null) {
            if (m_alInstalledStatus != null) {
                m_alInstalledStatus.clear();
                m_alInstalledStatus.addAll(alInstalledStatus);
            } else {
                m_alInstalledStatus = new ArrayList(alInstalledStatus.size());
                m_alInstalledStatus.addAll(alInstalledStatus);
            }

        } else {
            m_alInstalledStatus = null;
        }

    }

    public ArrayList getInstalledStatus() {

        ArrayList alInstalledStatus = null;
        if (m_alInstalledStatus != null) {
            alInstalledStatus = new ArrayList(m_alInstalledStatus.size());
            alInstalledStatus.addAll(m_alInstalledStatus);
        }

        return alInstalledStatus;
    }

    /**
     * The field is nulled first and only rebuilt when input is given, so passing null clears it;
     * the array setters and getters that follow copy in both directions in the same way.
     */
    public void setAllEnclosureIndexes(Integer[] aiAllEnclosureIndexes)
            throws IllegalUserDataException {
        m_aiInstalledEnclosureIndexes = null;

        if (aiAllEnclosureIndexes != null) {
            m_aiInstalledEnclosureIndexes = new Integer[aiAllEnclosureIndexes.length];
            System.arraycopy(aiAllEnclosureIndexes, 0, m_aiInstalledEnclosureIndexes, 0,
                    aiAllEnclosureIndexes.length);
        }
    }

    public Integer[] getAllEnclosureIndexes() {
        Integer[] aiAllEnclosureIndexes = null;

        if (m_aiInstalledEnclosureIndexes != null) {
            aiAllEnclosureIndexes = new Integer[m_aiInstalledEnclosureIndexes.length];
            System.arraycopy(m_aiInstalledEnclosureIndexes, 0, aiAllEnclosureIndexes, 0,
                    m_aiInstalledEnclosureIndexes.length);
        }
        return aiAllEnclosureIndexes;
    }

    public void setAllEnclosureLocCodes(String[] astrAllEnclosureLocCodes)
            throws IllegalUserDataException {
        m_astrInstalledEnclosureLocCodes = null;

        if (astrAllEnclosureLocCodes != null) {
            m_astrInstalledEnclosureLocCodes = new String[astrAllEnclosureLocCodes.length];
            System.arraycopy(astrAllEnclosureLocCodes, 0, m_astrInstalledEnclosureLocCodes, 0,
                    astrAllEnclosureLocCodes.length);
        }
    }

    public String[] getAllEnclosureLocCodes() {
        String astrAllEnclosureLocCodes[] = null;

        if (m_astrInstalledEnclosureLocCodes != null) {
            astrAllEnclosureLocCodes = new String[m_astrInstalledEnclosureLocCodes.length];
            System.arraycopy(m_astrInstalledEnclosureLocCodes, 0, astrAllEnclosureLocCodes, 0,
                    m_astrInstalledEnclosureLocCodes.length);
        }
        return astrAllEnclosureLocCodes;
    }

    public void setInstalledEnclosureTypes(String[] astrEnclosureTypes)
            throws IllegalUserDataException {
        m_astrInstalledEnclosureTypes = null;

        if (astrEnclosureTypes != null) {
            m_astrInstalledEnclosureTypes = new String[astrEnclosureTypes.length];
            System.arraycopy(astrEnclosureTypes, 0, m_astrInstalledEnclosureTypes, 0,
                    astrEnclosureTypes.length);
        }
    }

    public String[] getInstalledEnclosureTypes() {
        String[] astrEnclosureTypes = null;
        if (m_astrInstalledEnclosureTypes != null) {
            astrEnclosureTypes = new String[m_astrInstalledEnclosureTypes.length];
            System.arraycopy(m_astrInstalledEnclosureTypes, 0, astrEnclosureTypes, 0,
                    m_astrInstalledEnclosureTypes.length);
        }

        return astrEnclosureTypes;
    }

    public void setUniqueInstalledEnclosureIndexes(Integer[] aiUniqueInstalledEnclosureIndexes)
            throws IllegalUserDataException {
        m_aiUniqueInstalledEnclosureIndexes = null;

        if (aiUniqueInstalledEnclosureIndexes != null) {
            m_aiUniqueInstalledEnclosureIndexes = new Integer[aiUniqueInstalledEnclosureIndexes.length];
            System.arraycopy(aiUniqueInstalledEnclosureIndexes, 0,
                    m_aiUniqueInstalledEnclosureIndexes, 0,
                    aiUniqueInstalledEnclosureIndexes.length);
        }
    }

    public Integer[] getUniqueInstalledEnclosureIndexes() {
        Integer[] aiUniqueInstalledEnclosureIndexes = null;

        if (m_aiUniqueInstalledEnclosureIndexes != null) {
            aiUniqueInstalledEnclosureIndexes = new Integer[m_aiUniqueInstalledEnclosureIndexes.length];
            System.arraycopy(m_aiUniqueInstalledEnclosureIndexes, 0,
                    aiUniqueInstalledEnclosureIndexes, 0,
                    m_aiUniqueInstalledEnclosureIndexes.length);
        }
        return aiUniqueInstalledEnclosureIndexes;

    }

    public void setUniqueInstalledEnclosureLocCodes(String[] astrUniqueInstalledEnclosureLocCodes) {
        m_astrUniqueInstalledEnclosureLocCodes = null;

        if (astrUniqueInstalledEnclosureLocCodes != null) {
            m_astrUniqueInstalledEnclosureLocCodes = new String[astrUniqueInstalledEnclosureLocCodes.length];
            System.arraycopy(astrUniqueInstalledEnclosureLocCodes, 0,
                    m_astrUniqueInstalledEnclosureLocCodes, 0,
                    astrUniqueInstalledEnclosureLocCodes.length);
        }
    }

    public String[] getUniqueInstalledEnclosureLocCodes() {
        String astrUniqueInstalledEnclosureLocCodes[] = null;

        if (m_astrUniqueInstalledEnclosureLocCodes != null) {
            astrUniqueInstalledEnclosureLocCodes = new String[m_astrUniqueInstalledEnclosureLocCodes.length];
            System.arraycopy(m_astrUniqueInstalledEnclosureLocCodes, 0,
                    astrUniqueInstalledEnclosureLocCodes, 0,
                    m_astrUniqueInstalledEnclosureLocCodes.length);
        }
        return astrUniqueInstalledEnclosureLocCodes;

    }

    public void setUniqueInstalledEnclosureTypes(String[] astrEnclosureTypes) {
        m_astrUniqueInstalledEnclosureTypes = null;

        if (astrEnclosureTypes != null) {
            m_astrUniqueInstalledEnclosureTypes = new String[astrEnclosureTypes.length];
            System.arraycopy(astrEnclosureTypes, 0, m_astrUniqueInstalledEnclosureTypes, 0,
                    astrEnclosureTypes.length);
        }
    }

    public String[] getUniqueInstalledEnclosureTypes() {
        String[] astrEnclosureTypes = null;
        if (m_astrUniqueInstalledEnclosureTypes != null) {
            astrEnclosureTypes = new String[m_astrUniqueInstalledEnclosureTypes.length];
            System.arraycopy(m_astrUniqueInstalledEnclosureTypes, 0, astrEnclosureTypes, 0,
                    m_astrUniqueInstalledEnclosureTypes.length);
        }

        return astrEnclosureTypes;
    }

    public void setFRUTableFRULocCodes(ArrayList alLocCodeTableLocCode)
            throws IllegalUserDataException {

        if (alLocCodeTableLocCode != null) {

            if (m_alFRULocationTableLocCode != null) {
                m_alFRULocationTableLocCode.clear();
                m_alFRULocationTableLocCode.addAll(alLocCodeTableLocCode);
            } else {
                m_alFRULocationTableLocCode = new ArrayList(alLocCodeTableLocCode.size());
                m_alFRULocationTableLocCode.addAll(alLocCodeTableLocCode);
            }
        } else {
            m_alFRULocationTableLocCode = null;
        }
    }

    /**
     * Unlike the other list getters this copy starts with default capacity, but its contents match
     * the stored list one for one.
     */
    public ArrayList getFRUTableFRULocCodes() {
        ArrayList alFRULocationTableLocCode = null;
        if (m_alFRULocationTableLocCode != null) {

            alFRULocationTableLocCode = new ArrayList();
            alFRULocationTableLocCode.addAll(m_alFRULocationTableLocCode);
        }

        return alFRULocationTableLocCode;
    }

    public void setFRUDescriptions(String[] astrFruTableDescription)
            throws IllegalUserDataException {
        m_astrFruTableDescription = null;

        if (astrFruTableDescription != null) {
            m_astrFruTableDescription = new String[astrFruTableDescription.length];
            System.arraycopy(astrFruTableDescription, 0, m_astrFruTableDescription, 0,
                    astrFruTableDescription.length);
        }
    }

    public String[] getFRUDescriptions() {
        String[] astrFruTableDescription = null;
        if (m_astrFruTableDescription != null) {
            astrFruTableDescription = new String[m_astrFruTableDescription.length];
            System.arraycopy(m_astrFruTableDescription, 0, astrFruTableDescription, 0,
                    m_astrFruTableDescription.length);
        }

        return astrFruTableDescription;
    }

    public void setPendingLocCodes(ArrayList alPendingLocCodes) throws IllegalUserDataException {

        if (alPendingLocCodes != null) {
            if (m_alPendingLocCodes != null) {
                m_alPendingLocCodes.clear();
                m_alPendingLocCodes.addAll(alPendingLocCodes);
            } else {
                m_alPendingLocCodes = new ArrayList(alPendingLocCodes.size());

                m_alPendingLocCodes.addAll(alPendingLocCodes);
            }
        } else {
            m_alPendingLocCodes = null;
        }
    }

    public ArrayList getPendingLocCodes() {
        ArrayList alPendingLocCodes = null;

        if (m_alPendingLocCodes != null) {
            alPendingLocCodes = new ArrayList(m_alPendingLocCodes.size());
            alPendingLocCodes.addAll(m_alPendingLocCodes);
        }

        return alPendingLocCodes;
    }

    public void setPendingDescription(ArrayList alPendingDescription)
            throws IllegalUserDataException {

        if (alPendingDescription != null) {
            if (m_alPendingDescription != null) {
                m_alPendingDescription.clear();
                m_alPendingDescription.addAll(alPendingDescription);
            } else {
                m_alPendingDescription = new ArrayList(alPendingDescription.size());
                m_alPendingDescription.addAll(alPendingDescription);
            }
        } else {
            m_alPendingDescription = null;
        }

    }

    public ArrayList getPendingDescription() {
        ArrayList alPendingDescription = null;
        if (m_alPendingDescription != null) {
            alPendingDescription = new ArrayList(m_alPendingDescription.size());
            alPendingDescription.addAll(m_alPendingDescription);
        }
        return alPendingDescription;

    }

    public void setSelectedSystem(String strSelectedSystem) throws IllegalUserDataException {

        m_strSelectedSystem = strSelectedSystem;
    }

    public String getSelectedSystem() {
        return m_strSelectedSystem;
    }

    public void setEnclosureType(String strEnclosureType) throws IllegalUserDataException {

        m_strEnclosureType = strEnclosureType;
    }

    public String getEnclosureType() {
        return m_strEnclosureType;
    }

    /**
     * Only traces the value; the selected FRU is derived from the FRU table selection in
     * getSelectedFRU() rather than stored here.
     */
    public void setSelectedFRU(String strSelectedFru) throws IllegalUserDataException {
        final String SIGNATURE = "setSelectedFRU";
        final String[] SIG_PARMS = new String[] {"strSelectedFru"};
        final Object[] PARM_VALUES = new Object[] {strSelectedFru};
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.SINGLE_LINE,
                "RemoveFRUBean", SIGNATURE, SIG_PARMS, PARM_VALUES, TraceUtilVoid.INSTANCE);
    }

    /**
     * Looks up the description of the first selected FRU table row, for example selection [2] over
     * descriptions {"A","B","C"} gives "C"; with no selection the result is null.
     */
    public String getSelectedFRU() {
        String strSelectedFru = null;
        final String SIGNATURE = "getSelectedFRU";

        if ((m_aiFRUTableSelection != null) && (m_aiFRUTableSelection.length > 0)) {
            strSelectedFru = m_astrFruTableDescription[m_aiFRUTableSelection[0]];
        }
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.SINGLE_LINE,
                "RemoveFRUBean", SIGNATURE, strSelectedFru);
        return strSelectedFru;
    }

    /**
     * Accepts a non-empty selection only while the location table has rows, and then requires each
     * index to lie within the rows of the backing list.
     */
    public void setFRULocationTableSelection(int[] aiSelectedRow) throws IllegalUserDataException {
        final String SIGNATURE = "setFRULocationTableSelection";
        final String[] SIG_PARMS = new String[] {"aiSelectedRow"};
        final Object[] PARM_VALUES = new Object[] {aiSelectedRow};
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ",
                TraceUtilFormat.SINGLE_LINE, "RemoveFRUBean", SIGNATURE, SIG_PARMS, PARM_VALUES,
                TraceUtilVoid.INSTANCE);
        if (aiSelectedRow != null && aiSelectedRow.length != 0) {
            if (m_alFRULocationTableLocCode != null && m_alFRULocationTableLocCode.size() != 0) {
                m_aiFRULocationTableSelection = new int[aiSelectedRow.length];
                for (int i = 0; i < aiSelectedRow.length; i++) {
                    // With three location rows the valid range is 0 to 2, so an index of 3 or -1
                    // produces a message naming that position and the bounds [0..2] and throws.
                    if (aiSelectedRow[i] < 0 || aiSelectedRow[i] >= m_alFRULocationTableLocCode
                            .size()) {
                        StringBuffer oLogMessage = new StringBuffer("the input index ");
                        oLogMessage.append("aiSelectedRow[").append(i).append("]=")
                                .append(aiSelectedRow[i]);
                        oLogMessage.append(" is not withing the bounds [0..")
                                .append(m_alFRULocationTableLocCode.size() - 1);
                        oLogMessage.append("] of the ").append(FRU_LOC_TABLE_NAME)
                                .append(" table.");
                        final String LOG = oLogMessage.toString();
                        TRACE_UTIL.trace(2, TRACE_MASKF, "-- ",
                                "throwing IllegalUserDataException", TraceUtilFormat.SINGLE_LINE,
                                LOG);
                        throw new IllegalUserDataException(LOG);
                    }
                    m_aiFRULocationTableSelection[i] = aiSelectedRow[i];
                }
            } else {
                StringBuffer oLogMessage = new StringBuffer("the ").append(FRU_LOC_TABLE_NAME);
                oLogMessage.append(" table has no rows to select.");
            }
        } else {
            // A null or empty selection clears the stored one; the add and remove handlers call
            // this with null after acting on a selection.
            m_aiFRULocationTableSelection = null;
        }
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ",
                TraceUtilFormat.SINGLE_LINE, "RemoveFRUBean", SIGNATURE, TraceUtilVoid.INSTANCE);
    }

    public int[] getFRULocationTableSelection() {
        final String SIGNATURE = "getFRULocationTableSelection";
        int[] aiSelectedRows = null;
        if (m_aiFRULocationTableSelection != null) {
            aiSelectedRows = new int[m_aiFRULocationTableSelection.length];
            System.arraycopy(m_aiFRULocationTableSelection, 0, aiSelectedRows, 0,
                    m_aiFRULocationTableSelection.length);
        }
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.SINGLE_LINE,
                "RemoveFRUBean", SIGNATURE, aiSelectedRows);
        return aiSelectedRows;
    }

    public void setFRULocationTableRowAt(int index, ItemDescriptor[] data)
            throws IllegalUserDataException {
        final String SIGNATURE = "setFRULocationTableRowAt";
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.SINGLE_LINE,
                "RemoveFRUBean", SIGNATURE, TraceUtilVoid.INSTANCE);
    }

    /**
     * Builds a one-column row for the location table from the backing list; out-of-range and
     * missing-table requests throw IllegalUserDataException with the bounds in the message.
     */
    public ItemDescriptor[] getFRULocationTableRowAt(int iRowIndex) {
        final String SIGNATURE = "getFRULocationTableRowAt";
        final String[] SIG_PARMS = new String[] {"index"};
        final Object[] PARM_VALUES = new Object[] {new Integer(iRowIndex)};
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ",
                TraceUtilFormat.SINGLE_LINE, "RemoveFRUBean", SIGNATURE, SIG_PARMS, PARM_VALUES,
                TraceUtilVoid.INSTANCE);
        ItemDescriptor[] oRowData = null;

        // With no backing list at all, the message reports the bounds as [0..0] since there is no
        // size to report.
        if (m_alFRULocationTableLocCode == null) {
            StringBuffer oLogMessage = new StringBuffer("the input index=");
            oLogMessage.append(iRowIndex).append(" is not within the bounds [0..").append(0);
            oLogMessage.append("] of the ").append(FRU_LOC_TABLE_NAME).append(" table.");
            final String LOG = oLogMessage.toString();
            TRACE_UTIL.trace(2, TRACE_MASKF, "-- ",
                    "throwing IllegalUserDataException", TraceUtilFormat.SINGLE_LINE, LOG);
            throw new IllegalUserDataException(LOG);
        } else if (iRowIndex < 0 || iRowIndex >= m_alFRULocationTableLocCode.size()) {
            StringBuffer oLogMessage = new StringBuffer("the input index=");
            oLogMessage.append(iRowIndex).append(" is not within the bounds [0..");
            oLogMessage
                    .append(m_alFRULocationTableLocCode.size() > 0 ? m_alFRULocationTableLocCode
                            .size() - 1 : 0);
            oLogMessage.append(" of the ").append(FRU_LOC_TABLE_NAME).append(" table.");
            final String LOG = oLogMessage.toString();
            TRACE_UTIL.trace(2, TRACE_MASKF, "-- ",
                    "throwing IllegalUserDataException", TraceUtilFormat.SINGLE_LINE, LOG);
            throw new IllegalUserDataException(LOG);
        } else {
            oRowData = new ItemDescriptor[1];
            String oValue = (String) m_alFRULocationTableLocCode.get(iRowIndex);
            // The item id combines a fixed prefix with the row index, so row 2 is published as
            // "locCode2" with the location code as its value.
            oRowData[0] = new ItemDescriptor("locCode" + iRowIndex, oValue);

            // The trace text is only built when tracing is on, listing each item title in braces.
            if (Trace.LEVEL >= 1) {
                final StringBuffer TRACE_DATA = new StringBuffer("{ ").append('"');
                for (int i = 0; i < oRowData.length; i++) {
                    TRACE_DATA.append(oRowData[i].getTitle()).append('"');
                    TRACE_DATA.append(i != oRowData.length - 1 ? ", " : " } ");
                }

                TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ",
                        TraceUtilFormat.SINGLE_LINE, "RemoveFRUBean", SIGNATURE, TRACE_DATA);
            }
        }
        return oRowData;
    }

    /**
     * A missing backing list counts as zero rows, so the panel can ask for the row count before
     * any data has arrived.
     */
    public int getFRULocationTableRowCount() {

        final String SIGNATURE = "getFRULocationTableRowCount";
        int iRowCount = 0;
        if (m_alFRULocationTableLocCode != null) {
            iRowCount = m_alFRULocationTableLocCode.size();
        }

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.SINGLE_LINE,
                "RemoveFRUBean", SIGNATURE, new Integer(iRowCount));
        return iRowCount;
    }

    public int getFRULocationTableRowStatus() {
        return 3;
    }

    /**
     * Every index is checked before anything is stored, so a bad index throws and leaves the
     * previous selection in place; a null or empty selection clears it.
     */
    public void setPendingActionsTableSelection(int[] aiSelectedRowIndex)
            throws IllegalUserDataException {
        final String SIGNATURE = "setPendingActionsTableSelection";
        final String[] SIG_PARMS = new String[] {"aiSelectedRowIndex"};
        final Object[] PARM_VALUES = new Object[] {aiSelectedRowIndex};
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.SINGLE_LINE,
                "RemoveFRUBean", SIGNATURE, SIG_PARMS, PARM_VALUES, TraceUtilVoid.INSTANCE);
        if (aiSelectedRowIndex != null && aiSelectedRowIndex.length != 0) {
            // A non-empty selection against a missing or empty pending list throws at once, before
            // any index is looked at.
            if (m_alPendingLocCodes == null || m_alPendingLocCodes.size() == 0) {
                StringBuffer oLogMessage = new StringBuffer("the ").append(PENDING_ACTIONS_TABLE_NAME);
                oLogMessage.append(" table has no rows to select.");
                final String LOG = oLogMessage.toString();
                TRACE_UTIL.trace(2, TRACE_MASKF, "-- ",
                        "throwing IllegalUserDataException", TraceUtilFormat.SINGLE_LINE, LOG);
                throw new IllegalUserDataException(LOG);
            }
            for (int i = 0; i < aiSelectedRowIndex.length; i++) {
                if ((aiSelectedRowIndex[i] < 0)
                        || (aiSelectedRowIndex[i] >= m_alPendingLocCodes.size())) {
                    StringBuffer oLogMessage = new StringBuffer(
                            "the input array element aiSelectedRowIndex[");
                    oLogMessage.append(i).append("]=").append(aiSelectedRowIndex[i]);
                    oLogMessage.append(" is not within the bounds [0..").append(
                            m_alPendingLocCodes.size() - 1);
                    oLogMessage.append(" of the ").append(PENDING_ACTIONS_TABLE_NAME)
                            .append(" table.");
                    final String LOG = oLogMessage.toString();
                    TRACE_UTIL.trace(2, TRACE_MASKF, "-- ",
                            "throwing IllegalUserDataException", TraceUtilFormat.SINGLE_LINE, LOG);
                    throw new IllegalUserDataException(LOG);
                }
            }

            m_aiPendingActionsTableSelection = new int[aiSelectedRowIndex.length];
            System.arraycopy(aiSelectedRowIndex, 0, m_aiPendingActionsTableSelection, 0,
                    aiSelectedRowIndex.length);

        } else {
            m_aiPendingActionsTableSelection = null;
        }

    }

    /**
     * An empty stored selection is reported as null, the same as no selection, so callers only
     * need a null check.
     */
    public int[] getPendingActionsTableSelection() {
        final String SIGNATURE = "getPendingActionsTableSelection";
        int[] aiSelectedRows = null;

        if ((m_aiPendingActionsTableSelection != null)
                && (m_aiPendingActionsTableSelection.length > 0)) {
            aiSelectedRows = new int[m_aiPendingActionsTableSelection.length];
            System.arraycopy(m_aiPendingActionsTableSelection, 0, aiSelectedRows, 0,
                    m_aiPendingActionsTableSelection.length);

        }

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.SINGLE_LINE,
                "RemoveFRUBean", SIGNATURE, aiSelectedRows);

        return aiSelectedRows;
    }

    public void setPendingActionsTableRowAt(int index, ItemDescriptor[] data)
            throws IllegalUserDataException {

        final String SIGNATURE = "setPendingActionsTableRowAt";

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.SINGLE_LINE,
                "RemoveFRUBean", SIGNATURE, TraceUtilVoid.INSTANCE);
    }

    /**
     * Builds a two-column row from the parallel pending lists: the location code under "locCodep"
     * plus the index and the description under "desc" plus the index, for example "locCodep0" and
     * "desc0" for the first row.
     */
    public ItemDescriptor[] getPendingActionsTableRowAt(int iRowIndex) {

        final String SIGNATURE = "getPendingActionsTableRowAt";
        final String[] SIG_PARMS = new String[] {"index"};
        final Object[] PARM_VALUES = new Object[] {new Integer(iRowIndex)};
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE,
                "RemoveFRUBean", SIGNATURE, SIG_PARMS, PARM_VALUES, TraceUtilVoid.INSTANCE);

        ItemDescriptor[] oRowData = null;

        if (m_alPendingLocCodes == null) {
            StringBuffer oLogMessage = new StringBuffer("the input index=");
            oLogMessage.append(iRowIndex).append(" is not within the bounds [0..").append(0);
            oLogMessage.append("] of the ").append(PENDING_ACTIONS_TABLE_NAME).append(" table.");
            final String LOG = oLogMessage.toString();
            TRACE_UTIL.trace(2, TRACE_MASKF, "-- ",
                    "throwing IllegalUserDataException", TraceUtilFormat.SINGLE_LINE, LOG);
            throw new IllegalUserDataException(LOG);

        }

        else if (iRowIndex < 0 || iRowIndex >= m_alPendingLocCodes.size()) {
            StringBuffer oLogMessage = new StringBuffer("the input index=");
            oLogMessage.append(iRowIndex).append(" is not within the bounds [0..");
            oLogMessage.append(m_alPendingLocCodes.size() > 0 ? m_alPendingLocCodes.size() - 1 : 0);
            oLogMessage.append(" of the ").append(PENDING_ACTIONS_TABLE_NAME).append(" table.");
            final String LOG = oLogMessage.toString();
            TRACE_UTIL.trace(2, TRACE_MASKF, "-- ",
                    "throwing IllegalUserDataException", TraceUtilFormat.SINGLE_LINE, LOG);
            throw new IllegalUserDataException(LOG);

        } else {
            String alLocation = (String) m_alPendingLocCodes.get(iRowIndex);
            // The description comes from the same index of the parallel list, so both pending
            // lists must have the same length for every row the location list reports.
            String alDescription = (String) m_alPendingDescription.get(iRowIndex);
            int iIndex = 0;

            oRowData = new ItemDescriptor[2];
            oRowData[iIndex++] = new ItemDescriptor("locCodep" + iRowIndex, alLocation);
            oRowData[iIndex] = new ItemDescriptor("desc" + iRowIndex, alDescription);

        }
        if (Trace.LEVEL >= 1) {
            final StringBuffer TRACE_DATA = new StringBuffer(oRowData.toString()).append("{ ")
                    .append('"');
            for (int i = 0; i < oRowData.length; i++) {
                TRACE_DATA.append(oRowData[i].getTitle()).append('"');
                TRACE_DATA.append(i != oRowData.length - 1 ? ", " : " } ");
            }

            TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ",
                    TraceUtilFormat.SINGLE_LINE, "RemoveFRUBean", SIGNATURE, TRACE_DATA);

        }
        return oRowData;
    }

    /**
     * The pending-actions row count is the size of the location-code list alone, with a missing
     * list counted as zero.
     */
    public int getPendingActionsTableRowCount() {
        final String SIGNATURE = "getPendingActionsTableRowCount";

        int iRowCount = 0;

        if (m_alPendingLocCodes != null) {
            iRowCount = m_alPendingLocCodes.size();
        }
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.SINGLE_LINE,
                "RemoveFRUBean", SIGNATURE, new Integer(iRowCount));
        return iRowCount;
    }

    public int getPendingActionsTableRowStatus() {
        return 3;
    }

    /**
     * Turns each unique installed enclosure type into a combo box value with id "vd_" plus its
     * position, e.g. {"T1","T2"} becomes vd_0 and vd_1; with no types the result is null instead
     * of an empty array.
     */
    public ValueDescriptor[] getInstalledEnclosuresList() {
        final String SIGNATURE = "getInstalledEnclosuresList";
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE,
                "RemoveFRUBean", SIGNATURE, TraceUtilVoid.INSTANCE);
        ValueDescriptor[] aoInstalledEnclosures = null;
        String[] astrEnclosureTypes = getUniqueInstalledEnclosureTypes();

        if ((astrEnclosureTypes != null) && (astrEnclosureTypes.length > 0)) {
            int iInstalledEnclosuresSize = astrEnclosureTypes.length;
            aoInstalledEnclosures = new ValueDescriptor[iInstalledEnclosuresSize];
            for (int iIndex = 0; iIndex < astrEnclosureTypes.length; iIndex++) {

                aoInstalledEnclosures[iIndex] = new ValueDescriptor("vd_" + iIndex,
                        astrEnclosureTypes[iIndex]);
            }
        }

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ",
                TraceUtilFormat.MULTI_LINE, "RemoveFRUBean", SIGNATURE, aoInstalledEnclosures);

        return aoInstalledEnclosures;

    }

    /**
     * Stores the combo box choice and shows or hides the unsupported-type marker to match; the
     * argument must not be null, because the prefix test dereferences it.
     */
    public void setInstalledEnclosures(String strEnclosureType)
            throws IllegalUserDataException {

        final String SIGNATURE = "setInstalledEnclosures";
        final String[] SIG_PARMS = new String[] {"strEnclosureType"};
        final Object[] PARM_VALUES = new Object[] {strEnclosureType};

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.SINGLE_LINE,
                "RemoveFRUBean", SIGNATURE, SIG_PARMS, PARM_VALUES, TraceUtilVoid.INSTANCE);

        m_strInstalledEnclosures = strEnclosureType;

        // A value such as "*  X" carries the unsupported prefix and shows the marker; a plain "X"
        // hides it.
        if (isUnsupportedEnclosureType(strEnclosureType)) {

            UserTaskManager userTaskManager = getUserTaskManager();
            userTaskManager.setShown(ASTERISK1, true);
        } else {

            UserTaskManager userTaskManager = getUserTaskManager();
            userTaskManager.setShown(ASTERISK1, false);

        }

    }

    public String getInstalledEnclosures() {

        return m_strInstalledEnclosures;
    }

    /**
     * Always returns -1, whatever the start row or search direction.
     */
    public int getFRUDescriptionTableNextSearchResult(int iStartRow, boolean bForward) {

        return -1;
    }

    /**
     * Stores a copy of the indexes with no bounds check; null clears the selection.
     */
    public void setFRUDescriptionTableSelection(int[] aiIndex) throws IllegalUserDataException {

        m_aiFRUDescriptionTableSelection = null;
        if (aiIndex != null) {
            m_aiFRUDescriptionTableSelection = new int[aiIndex.length];
            System.arraycopy(aiIndex, 0, m_aiFRUDescriptionTableSelection, 0, aiIndex.length);
        }
    }

    public int[] getFRUDescriptionTableSelection() {
        int[] aiRowSelection = null;
        if (m_aiFRUDescriptionTableSelection != null) {
            aiRowSelection = new int[m_aiFRUDescriptionTableSelection.length];
            System.arraycopy(m_aiFRUDescriptionTableSelection, 0, aiRowSelection, 0,
                    m_aiFRUDescriptionTableSelection.length);
        }

        return aiRowSelection;
    }

    public void setFRUDescriptionTableRowAt(int index, ItemDescriptor[] data)
            throws IllegalUserDataException {

        final String SIGNATURE = "setFRUDescriptionTableRowAt";

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.SINGLE_LINE,
                "RemoveFRUBean", SIGNATURE, TraceUtilVoid.INSTANCE);
    }

    public void verifyChanges() throws IllegalUserDataException {

    }

    /**
     * Stores a copy of the indexes without checking them against the description array, so
     * getSelectedFRU() trusts whatever index arrives first here.
     */
    public void setFRUTableSelection(int[] aiIndex) throws IllegalUserDataException {

        m_aiFRUTableSelection = null;
        if (aiIndex != null) {
            m_aiFRUTableSelection = new int[aiIndex.length];
            System.arraycopy(aiIndex, 0, m_aiFRUTableSelection, 0, aiIndex.length);
        }
    }

    public int[] getFRUTableSelection() {
        int[] aiSelectedRows = null;

        if (m_aiFRUTableSelection != null) {
            aiSelectedRows = new int[m_aiFRUTableSelection.length];
            System.arraycopy(m_aiFRUTableSelection, 0, aiSelectedRows, 0,
                    m_aiFRUTableSelection.length);

        }
        return aiSelectedRows;
    }

    public void setFRUTableRowAt(int index, ItemDescriptor[] data)
            throws IllegalUserDataException {
        final String SIGNATURE = "setFRUTableRowAt";

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.SINGLE_LINE,
                "RemoveFRUBean", SIGNATURE, TraceUtilVoid.INSTANCE);
    }

    /**
     * Builds a one-column FRU row with id "descs" plus the index and the description as its value,
     * after rejecting a missing or empty description array and any index outside it.
     */
    public ItemDescriptor[] getFRUTableRowAt(int iRowIndex) {
        final String SIGNATURE = "getFRUTableRowAt";
        final String[] SIG_PARMS = new String[] {"index"};
        final Object[] PARM_VALUES = new Object[] {new Integer(iRowIndex)};
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE,
                "RemoveFRUBean", SIGNATURE, SIG_PARMS, PARM_VALUES, TraceUtilVoid.INSTANCE);

        ItemDescriptor[] oRowData = null;

        // A missing or empty description array is rejected before the index is compared, so any
        // request against an empty FRU table throws.
        if (m_astrFruTableDescription == null || m_astrFruTableDescription.length == 0) {
            StringBuffer oLogMessage = new StringBuffer("the input index=");
            oLogMessage.append(iRowIndex).append(" is not within the bounds [0..").append(0);
            oLogMessage.append("] of the ").append(FRU_TABLE_NAME).append(" table.");
            final String LOG = oLogMessage.toString();
            TRACE_UTIL.trace(2, TRACE_MASKF, "-- ",
                    "throwing IllegalUserDataException", TraceUtilFormat.SINGLE_LINE, LOG);
            throw new IllegalUserDataException(LOG);
        } else if (iRowIndex < 0 || iRowIndex >= m_astrFruTableDescription.length) {
            StringBuffer oLogMessage = new StringBuffer("the input index=");
            oLogMessage.append(iRowIndex).append(" is not within the bounds [0..");
            oLogMessage.append(m_astrFruTableDescription.length > 0 ? m_astrFruTableDescription.length - 1
                    : 0);
            oLogMessage.append(" of the ").append(m_alPendingLocCodes).append(" table.");
            final String LOG = oLogMessage.toString();
            TRACE_UTIL.trace(2, TRACE_MASKF, "-- ",
                    "throwing IllegalUserDataException", TraceUtilFormat.SINGLE_LINE, LOG);
            throw new IllegalUserDataException(LOG);
        }

        oRowData = new ItemDescriptor[1];
        oRowData[0] = new ItemDescriptor("descs" + iRowIndex, m_astrFruTableDescription[iRowIndex]);

        if (Trace.LEVEL >= 1) {
            final StringBuffer TRACE_DATA = new StringBuffer("{ ").append('"');
            for (int i = 0; i < oRowData.length; i++) {
                TRACE_DATA.append(oRowData[i].getTitle()).append('"');
                TRACE_DATA.append(i != oRowData.length - 1 ? ", " : " } ");
            }

            TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ",
                    TraceUtilFormat.SINGLE_LINE, "RemoveFRUBean", SIGNATURE, TRACE_DATA);
        }

        return oRowData;
    }

    /**
     * The FRU table row count is the length of the description array, or zero when none has been
     * delivered yet.
     */
    public int getFRUTableRowCount() {
        final String SIGNATURE = "getFRUTableRowCount";

        int iRowCount = 0;

        if (m_astrFruTableDescription != null) {
            iRowCount = m_astrFruTableDescription.length;
        }
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.SINGLE_LINE,
                "RemoveFRUBean", SIGNATURE, new Integer(iRowCount));
        return iRowCount;
    }

    public int getFRUTableRowStatus() {
        return 3;
    }

    /**
     * Fills in a localized "unknown" label from the SFP resource bundle, falling back to
     * "Unknown", when no system has been selected, so the panel always has a system name to show.
     */
    public void load() {
        final String SIGNATURE = "RemoveFRUBean.load()";
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "-> " + SIGNATURE);
        }

        if (m_strSelectedSystem == null) {
            m_strSelectedSystem = HSCResourceBundleUtil.getMessage(
                    "SFPResourceBundle",
                    "UNKNOWN", "Unknown");
        }
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "<- " + SIGNATURE);
        }
    }

    public void save() {

    }

    /**
     * Handles data delivered to the panel as a HashMap whose "Command" entry selects the work; the
     * map must be a HashMap or the cast fails, and commands other than the three below only
     * produce trace output.
     */
    public void update(Object data) {
        final String SIGNATURE = "update";
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "-> RemoveFRUBean." + SIGNATURE + "()");
        }

        HashMap oData = (HashMap) data;
        String command = (String) oData.get("Command");

        // A missing command is treated as empty text, which matches none of the branches, instead
        // of failing on the comparisons below.
        if (command == null) {
            command = "";
        }

        if (Trace.LEVEL >= 2) {
            Trace.trace(TRACE_MASKF, "-- " + SIGNATURE + ": command is: " + command);
        }

        UserTaskManager userTaskManager = getUserTaskManager();

        // For "queryFRUs" the "key" entry must hold the FRU description array; it replaces the FRU
        // table data and the panel is redrawn from it.
        if (command.equals("queryFRUs")) {
            if (Trace.LEVEL >= 2) {
                Trace
                        .trace(TRACE_MASKF,
                                "-- in processing for QUERY_FRU_FOR_ENCLOSURES");
            }

            setFRUDescriptions((String[]) oData.get("key"));

            userTaskManager.refreshAllElements();

        } else if (command.equals("populateTable")) {

            if (Trace.LEVEL >= 2) {
                Trace.trace(TRACE_MASKF, "-- in processing for POPULATE_LOCCODE_TABLE");
            }
            // For "populateTable" the location codes are read from the bean passed under "bean",
            // through its copying getter, and are only inspected here, not copied into this bean.
            RemoveFRUBean resultBean = (RemoveFRUBean) oData.get("bean");

            ArrayList fruLoc = resultBean.getFRUTableFRULocCodes();
            String str;
            boolean isUdnDet = false;

            userTaskManager.refreshAllElements();

            if (fruLoc != null && fruLoc.size() > 0) {

                for (int i = 0; i < fruLoc.size(); i++) {
                    str = (String) fruLoc.get(i);
                    if (Trace.LEVEL >= 2) {
                        Trace.trace(TRACE_MASKF, "-- FRU loc code table row is, locCode/index : "
                                + str + "/" + i);
                    }

                    // A location code containing '*' marks the table as having an undetectable
                    // location; for example codes {"P1","P2*"} find one, and a single match is
                    // enough.
                    if (str.indexOf("*") != -1) {
                        if (Trace.LEVEL >= 2) {
                            Trace.trace(TRACE_MASKF, "-- undetectable location code found");
                        }
                        isUdnDet = true;
                    }
                }

                if (isUdnDet) {
                    if (Trace.LEVEL >= 2) {
                        Trace.trace(TRACE_MASKF, "-- enable * message to screen");
                    }
                    // The footnote is only switched on here, never off; the location panel's
                    // prepare() is where it is hidden again.
                    userTaskManager.setShown(FASTERISK1, true);
                }

            }
        } else if (command.equals("refreshBean")) {

            if (Trace.LEVEL >= 2) {
                Trace.trace(TRACE_MASKF, "-- in processing for REFRESH_BEAN");
            }

            // For "refreshBean" the pending lists are copied from the bean passed under "bean";
            // when that bean has no pending location codes this bean's pending data is left
            // untouched.
            RemoveFRUBean resultBean = (RemoveFRUBean) oData.get("bean");

            ArrayList pendDescription = resultBean.getPendingDescription();
            ArrayList pendLocCode = resultBean.getPendingLocCodes();

            if (pendLocCode != null) {
                if (Trace.LEVEL >= 2) {
                    Trace.trace(TRACE_MASKF, "-- some pending action data is present");
                }

                // Both pending lists are replaced together so the parallel lists stay aligned, and
                // the copying setters keep this bean independent of the source bean's lists.
                setPendingDescription(pendDescription);
                setPendingLocCodes(pendLocCode);
            } else {
                if (Trace.LEVEL >= 2) {
                    Trace.trace(TRACE_MASKF, "-- no pending action data is present");
                }
            }

            userTaskManager.refreshAllElements();

        }

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "<- RemoveFRUBean." + SIGNATURE
                    + "()");
        }

    }

    /**
     * Prepares whichever panel this bean instance backs and sets its button states from the stored
     * selections; any exception raised here is caught and traced, so prepare() does not fail
     * outward.
     */
    public void prepare() {
        final String SIGNATURE = "prepare";

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE,
                "RemoveFRUBean", SIGNATURE, TraceUtilVoid.INSTANCE);

        TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", "this",
                TraceUtilFormat.MULTI_LINE, this);
        UserTaskManager userTaskManager = getUserTaskManager();

        try {
            // The FRU-type panel is recognized by its bean name; every other bean name is prepared
            // as the location panel.
            if (getBeanName().equals("RemoveFRUSelectTypeBean")) {
                userTaskManager.addTaskSelectionListener(this, FRU_TABLE_NAME);
                userTaskManager.addTaskNotifyCompleteListener(this,
                        INSTALLED_ENCLOSURE_TYPES_COMBO_BOX_NAME);

                userTaskManager.refreshAllElements();
                userTaskManager.setShown(ASTERISK2, false);
                // Next is only enabled once at least one FRU table row has been stored as
                // selected.
                userTaskManager.setEnabled("NextButton", ((m_aiFRUTableSelection != null) && (m_aiFRUTableSelection.length > 0)));

                // Only when no enclosure has been chosen yet does the first unique enclosure
                // become the default and its FRU types get requested; later visits keep the
                // earlier choice.
                if (m_strInstalledEnclosures == null) {
                    String[] astrEncloresuLocCodes = getUniqueInstalledEnclosureLocCodes();
                    String[] astrEnclosureTypes = getUniqueInstalledEnclosureTypes();
                    if ((astrEncloresuLocCodes != null)
                            && (astrEncloresuLocCodes.length > 0)) {
                        if (Trace.LEVEL >= 2) {
                            Trace.trace(TRACE_MASKF,
                                    "some initial data returned from getAllEnclosure() call");
                        }
                        // Position 0 of the types array and of the loc-code array describe the
                        // same enclosure, so the combo box default and the FRU query refer to one
                        // enclosure.
                        setInstalledEnclosures(astrEnclosureTypes[0]);
                        populateFRUTypesInTable(astrEncloresuLocCodes[0]);
                    } else {
                        if (Trace.LEVEL >= 2) {
                            Trace.trace(TRACE_MASKF,
                                    "no initial data returned from getAllEnclosure() call");
                        }
                        // With no installed enclosures a query is still posted, with "invalid" as
                        // the location code, and the unsupported marker stays hidden.
                        String strEnclosureLocCode = "invalid";
                        userTaskManager.setShown(ASTERISK1, false);
                        populateFRUTypesInTable(strEnclosureLocCode);

                    }

                }
                userTaskManager.refreshAllElements();
            } else {
                if (Trace.LEVEL >= 2) {
                    Trace.trace(TRACE_MASKF,
                            "-- In Add FRU, Select FRU Location panel... prepare()");
                }

                // The undetectable-location footnote is hidden on entry and only turned back on by
                // a later "populateTable" update.
                userTaskManager.setShown(FASTERISK1, false);

                userTaskManager.addTaskSelectionListener(this, FRU_LOC_TABLE_NAME);
                userTaskManager.addTaskSelectionListener(this, PENDING_ACTIONS_TABLE_NAME);

                userTaskManager.refreshAllElements();

                // Add needs a location selection, Remove needs a pending-actions selection, and
                // Launch Procedure needs at least one pending action.
                userTaskManager.setEnabled("addButton", m_aiFRULocationTableSelection != null);
                userTaskManager.setEnabled("RemoveButton",
                        m_aiPendingActionsTableSelection != null);

                if ((m_alPendingLocCodes != null) && (m_alPendingLocCodes.size() > 0)) {
                    userTaskManager.setEnabled("LaunchProcedureButton", true);
                } else {
                    userTaskManager.setEnabled("LaunchProcedureButton", false);
                }

            }
        } catch (Exception e) {
            // Failures while preparing are only traced when trace level 2 is on; the panel is
            // still shown with whatever state was set before the failure.
            if (Trace.LEVEL >= 2) {
                Trace.trace(TRACE_MASKF,
                        "-- unexpected exception caught during prepare(), e is " + e);
                Trace.trace(TRACE_MASKF, e);
            }
        }
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE,
                "RemoveFRUBean", SIGNATURE, TraceUtilVoid.INSTANCE);
    }

    /**
     * Posts a "queryFRUs" request carrying the enclosure location code under "key" and this bean
     * under "bean"; the same command name is handled by update(), where "key" must hold the
     * description array. Posting failures are traced and swallowed.
     */
    private void populateFRUTypesInTable(String strEncloureLocCode) {
        final String SIGNATURE = "RemoveFRUBean.populateFRUTypes()";
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "-> " + SIGNATURE);
        }
        try {
            PanelTaskletRequest trq = new PanelTaskletRequest();
            trq.setData("Command", "queryFRUs");
            trq.setData("key", strEncloureLocCode);
            trq.setData("bean", this);
            postTaskletRequest(trq);
        } catch (Exception e) {
            if (Trace.LEVEL >= 2) {
                Trace.trace(TRACE_MASKF, "-- unexpected exception caught, e is: " + e);
            }
        }

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "<- " + SIGNATURE);
        }
    }

    /**
     * Dispatches a button press by element name: Cancel and Finish close the task, Add and Remove
     * change the pending list locally, and Next, Back and Launch Procedure post a tasklet request
     * that carries this bean.
     */
    public void panelAction(TaskActionEvent taskActionEvent) {
        final String SIGNATURE = "RemoveFRUBean.panelAction(TaskActionEvent) for "
                + getBeanName();
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "-> " + SIGNATURE);
        }

        TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", "this",
                TraceUtilFormat.MULTI_LINE, this);

        String strElementname = taskActionEvent.getElementName();
        if (Trace.LEVEL >= 2) {
            Trace.trace(TRACE_MASKF, "-- element name is: " + strElementname
                    + ", 'this (bean)' is: " + this);

        }

        try {
            PanelTaskletRequest taskletRequest = new PanelTaskletRequest();

            // Any element whose name ends with "CancelButton", or a CANCEL action command,
            // disposes the task; Finish is matched the same way on its own suffix and COMPLETE.
            if (strElementname.endsWith("CancelButton")
                    || taskActionEvent.getActionCommand().equals("CANCEL")) {

                taskletRequest.setDisposed();
                postTaskletRequest(taskletRequest);
            } else if (strElementname.endsWith("FinishButton")
                    || taskActionEvent.getActionCommand().equals("COMPLETE")) {
                taskletRequest.setDisposed();
                postTaskletRequest(taskletRequest);

            } else if (strElementname.equals("addButton")) {
                handleAddButtonClickedAction();

            } else if (strElementname.equals("RemoveButton")) {
                handleRemoveButtonClickedAction();
            } else if (strElementname.equals("NextButton")) {
                if (Trace.LEVEL >= 2) {
                    Trace.trace(TRACE_MASKF, "-- panelAction <Next> selected...");
                }

                // Next passes its own element name as the command, with this bean so the receiver
                // can read the chosen FRU type and selections.
                taskletRequest.setData("Command", strElementname);
                taskletRequest.setData("bean", this);

                postTaskletRequest(taskletRequest);
            }

            else if (strElementname.equals("LaunchProcedureButton") || strElementname.equals("BackButton")) {

                if (strElementname.equals("BackButton")) {
                    if (Trace.LEVEL >= 2) {
                        Trace.trace(TRACE_MASKF, "-- panelAction <Back> selected...");
                    }
                } else {

                    if (Trace.LEVEL >= 2) {
                        Trace.trace(TRACE_MASKF,
                                "-- panelAction <Launch Procedure> selected...");
                    }
                }

                // Back and Launch Procedure share one path; the element name sent as the command
                // is what tells them apart downstream.
                UserTaskManager userTaskManager = getUserTaskManager();
                userTaskManager.storeAllElements();

                // The pending location codes are copied into an array before the pending state is
                // cleared below, so the request still carries them; with no pending list an empty
                // array is sent instead of null.
                List pendLocCode = getPendingLocCodes();
                String[] pendLocCodeAsArray;

                if (pendLocCode != null) {
                    pendLocCodeAsArray = (String[]) pendLocCode.toArray(new String[0]);
                } else {
                    pendLocCodeAsArray = new String[0];
                }

                taskletRequest.setData("Command", strElementname);
                taskletRequest.setData("bean", this);
                taskletRequest.setData("PendingLocCodes", pendLocCodeAsArray);
                // Pending data and its selection are cleared before posting, so the panel shows an
                // empty pending list and Launch Procedure stays disabled when the user returns.
                setPendingLocCodes(null);
                setPendingDescription(null);
                setPendingActionsTableSelection(null);
                userTaskManager.refreshAllElements();
                userTaskManager.setEnabled("LaunchProcedureButton", false);

                postTaskletRequest(taskletRequest);

            }

        } catch (IllegalUserDataException iude) {
            if (Trace.LEVEL >= 2) {
                Trace.trace(TRACE_MASKF, "-- iude exception encountered during panelAction, <"
                        + iude + ">");
                Trace.trace(TRACE_MASKF, iude);
            }

            // Validation errors are rethrown so the framework sees them, rather than falling to
            // the generic handler below, which disposes the bean.
            throw iude;

        } catch (Exception e) {
            if (Trace.LEVEL >= 2) {
                Trace.trace(TRACE_MASKF, "-- exception encountered during panelAction, <" + e
                        + ">");
                Trace.trace(TRACE_MASKF, e);
            }
            // Any other failure while handling the action disposes the bean after tracing it.
            dispose();

        }

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "<- RemoveFRUBean.panelAction()");
        }

    }

    /**
     * Removes the selected pending actions from both parallel lists, then clears the selection and
     * redraws the panel.
     */
    private void handleRemoveButtonClickedAction() {
        UserTaskManager userTaskManager = getUserTaskManager();
        userTaskManager.storeAllElements();

        int[] aiSelectedRows = getPendingActionsTableSelection();

        if (aiSelectedRows != null) {

            // Removing from the highest selected index down keeps lower indexes valid when the
            // selection is ascending; selection [1,3] removes row 3 first, then row 1, instead of
            // shifting row 3 to 2 first.
            for (int i = aiSelectedRows.length - 1; i >= 0; --i) {
                int iSelection = aiSelectedRows[i];
                m_alPendingLocCodes.remove(iSelection);
                m_alPendingDescription.remove(iSelection);

            }
        }

        // After removal the old indexes no longer match the rows, so the selection is cleared and
        // Remove is disabled until a new row is chosen.
        setPendingActionsTableSelection(null);
        userTaskManager.refreshAllElements();

        userTaskManager.setEnabled("RemoveButton", false);

        if ((m_alPendingLocCodes != null) && (m_alPendingLocCodes.size() > 0)) {
            userTaskManager.setEnabled("LaunchProcedureButton", true);
        } else {

            userTaskManager.setEnabled("LaunchProcedureButton", false);
        }
    }

    /**
     * Appends each selected location code to the pending list, paired with the description of the
     * FRU type chosen on the FRU table, then clears the location selection and redraws.
     */
    private void handleAddButtonClickedAction() {
        final String SIGNATURE = "handleAddButtonClickedAction";
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ",
                TraceUtilFormat.SINGLE_LINE, "RemoveFRUBean", SIGNATURE, TraceUtilVoid.INSTANCE);
        TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", "this",
                TraceUtilFormat.MULTI_LINE, this);

        UserTaskManager userTaskManager = getUserTaskManager();

        userTaskManager.storeAllElements();
        int[] aiSelectedRows = getFRULocationTableSelection();

        if (aiSelectedRows != null) {

            // Both pending lists are created together, so the parallel lists always exist as a
            // pair.
            if (m_alPendingLocCodes == null) {

                m_alPendingLocCodes = new ArrayList();
                m_alPendingDescription = new ArrayList();

            }
            // Every row added in one click gets the same description, the currently selected FRU
            // type; with no FRU table selection that description is null.
            String strDescription2 = getSelectedFRU();
            for (int i = 0; i < aiSelectedRows.length; ++i) {
                String oLocCodeOfSelectedFRU = (String) m_alFRULocationTableLocCode.get(aiSelectedRows[i]);
                m_alPendingLocCodes.add(oLocCodeOfSelectedFRU);
                m_alPendingDescription.add(strDescription2);
            }
        }

        // The location selection is cleared so the same rows cannot be added twice in a row
        // without a new selection; Add stays disabled until then.
        setFRULocationTableSelection(null);
        userTaskManager.refreshAllElements();

        if ((m_alPendingLocCodes != null) && (m_alPendingLocCodes.size() > 0)) {
            userTaskManager.setEnabled("LaunchProcedureButton", true);
        } else {

            userTaskManager.setEnabled("LaunchProcedureButton", false);
        }
        userTaskManager.setEnabled("addButton", false);

    }

    /**
     * Routes a table selection event by element name; events from any other element are ignored.
     */
    public void selectionChanged(TaskSelectionEvent taskSelectionEvent) {
        final String SIGNATURE = "RemoveFRUBean.selectionChanged()";

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "-> " + SIGNATURE);
        }

        String elementName = taskSelectionEvent.getElementName();
        if (Trace.LEVEL >= 2) {
            Trace.trace(TRACE_MASKF, "-- event is from: " + elementName);

        }
        TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", "this",
                TraceUtilFormat.MULTI_LINE, this);
        if (elementName.equals(FRU_TABLE_NAME)) {
            fruTableSelectionChanged();

        } else if (elementName.equals(FRU_LOC_TABLE_NAME)) {
            fruLocationTableSelectionChanged();
        }

        else if (elementName.equals(PENDING_ACTIONS_TABLE_NAME)) {
            pendingActionsTableSelectionChanged();
        }
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "<- " + SIGNATURE);
        }

    }

    /**
     * Remove is enabled exactly when at least one pending-actions row is selected after the panel
     * state has been stored.
     */
    private void pendingActionsTableSelectionChanged() {

        UserTaskManager userTaskManager = getUserTaskManager();
        userTaskManager.storeAllElements();

        int[] aiSelectedRowIndex = getPendingActionsTableSelection();

        if ((aiSelectedRowIndex == null) || aiSelectedRowIndex.length == 0) {
            userTaskManager.setEnabled("RemoveButton", false);
        } else {
            userTaskManager.setEnabled("RemoveButton", true);
        }

    }

    /**
     * Add is enabled when a location row is selected and its location code is not already pending.
     */
    private void fruLocationTableSelectionChanged() {

        UserTaskManager userTaskManager = super.getUserTaskManager();
        userTaskManager.storeAllElements();

        int[] aiSelectedRows = getFRULocationTableSelection();
        String locationCode;

        if ((aiSelectedRows == null) || (aiSelectedRows.length == 0)) {
            userTaskManager.setEnabled("addButton", false);
        } else {
            locationCode = (String) m_alFRULocationTableLocCode.get(aiSelectedRows[0]);

            // Only the first selected row is checked; for example, with "P1" pending, selecting
            // row "P1" disables Add while selecting "P2" enables it.
            if ((m_alPendingLocCodes != null) && m_alPendingLocCodes.contains(locationCode)) {
                userTaskManager.setEnabled("addButton", false);
            } else {
                userTaskManager.setEnabled("addButton", true);
            }
        }
    }

    /**
     * Selecting a FRU type enables Next and discards the pending actions, the location table data
     * and their selections, which belonged to the previous choice.
     */
    private void fruTableSelectionChanged() {

        UserTaskManager userTaskManager = getUserTaskManager();
        userTaskManager.storeAllElements();
        int[] aiSelectedRows = getFRUTableSelection();

        if ((aiSelectedRows == null) || aiSelectedRows.length <= 0) {
            userTaskManager.setEnabled("NextButton", false);

        } else {
            userTaskManager.setEnabled("NextButton", true);
            // Fields are nulled directly while the selections go through their setters, which with
            // null simply clear them.
            m_alPendingLocCodes = null;

            m_alPendingDescription = null;
            setPendingActionsTableSelection(null);
            m_alFRULocationTableLocCode = null;
            setFRULocationTableSelection(null);

        }
    }

    /**
     * Reacts to a completed change in the enclosure combo box: the choice is resolved to a
     * location code, the markers and Next button are updated, all FRU and location data is
     * dropped, and a fresh FRU query is posted.
     */
    public void taskCompleted(TaskNotifyCompleteEvent notifyCompleteEvent) {
        String elementName = notifyCompleteEvent.getElementName();
        final String SIGNATURE = "taskCompleted";
        final String[] SIG_PARMS = new String[] {"notifyCompleteEvent"};
        final Object[] PARM_VALUES = new Object[] {elementName};
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE,
                "RemoveFRUBean", SIGNATURE, SIG_PARMS, PARM_VALUES, TraceUtilVoid.INSTANCE);
        if (elementName.equals(INSTALLED_ENCLOSURE_TYPES_COMBO_BOX_NAME)) {
            super.getUserTaskManager().storeAllElements();
            String strEncloureLocCode = getSelectedEnclosureLocCode();
            UserTaskManager userTaskManager = super.getUserTaskManager();
            TRACE_UTIL.trace(2, TRACE_MASKF, "-- taskCompleted ",
                    "strSelectedEnclosureLocCode", TraceUtilFormat.SINGLE_LINE,
                    strEncloureLocCode);
            // A type with no matching location code shows the unsupported marker; a resolved one
            // clears the FRU selection, disables Next and hides the marker.
            if (strEncloureLocCode == null) {
                String strEnclosureTypeCode = "unknown";
                userTaskManager.setShown(ASTERISK1, true);

            } else {
                setFRUTableSelection(null);
                userTaskManager.setEnabled("NextButton", false);
                userTaskManager.setShown(ASTERISK1, false);
            }

            // Everything derived from the previous enclosure is reset and the panel redrawn before
            // the new query is posted, so stale FRU rows are not shown meanwhile.
            m_alPendingLocCodes = null;
            setPendingActionsTableSelection(null);
            m_alFRULocationTableLocCode = null;
            setFRULocationTableSelection(null);
            setFRUDescriptions(null);
            setFRUTableSelection(null);

            userTaskManager.refreshAllElements();

            // Unlike populateFRUTypesInTable(), this "queryFRUs" request carries only the command
            // and this bean, without a "key" entry.
            PanelTaskletRequest trq = new PanelTaskletRequest();
            trq.setData("Command", "queryFRUs");
            trq.setData("bean", this);
            postTaskletRequest(trq);

        }
    }

    /**
     * Collects copies of the main state for tracing into a LinkedHashMap, which keeps insertion
     * order so traced fields appear in a fixed sequence; copies keep the trace output from
     * aliasing the live fields.
     */
    public Map traceObjectAttributes() {
        final LinkedHashMap HASH_MAP = new LinkedHashMap();

        HASH_MAP.put("m_strSelectedSystem", m_strSelectedSystem);
        HASH_MAP.put("m_strInstalledEnclosures", m_strInstalledEnclosures);
        String[] astrUniqueInstalledEnclosureLocCodes = null;
        if (m_astrUniqueInstalledEnclosureLocCodes != null) {
            astrUniqueInstalledEnclosureLocCodes = new String[m_astrUniqueInstalledEnclosureLocCodes.length];
            if (m_astrUniqueInstalledEnclosureLocCodes.length > 0) {
                System.arraycopy(m_astrUniqueInstalledEnclosureLocCodes, 0,
                        astrUniqueInstalledEnclosureLocCodes, 0,
                        m_astrUniqueInstalledEnclosureLocCodes.length);

            }
        }
        HASH_MAP.put("m_astrUniqueInstalledEnclosureLocCodes", astrUniqueInstalledEnclosureLocCodes);

        String[] astrUniqueInstalledEnclosureTypes = null;
        if (m_astrUniqueInstalledEnclosureTypes != null) {
            astrUniqueInstalledEnclosureTypes = new String[m_astrUniqueInstalledEnclosureTypes.length];
            if (m_astrUniqueInstalledEnclosureTypes.length > 0) {
                System.arraycopy(m_astrUniqueInstalledEnclosureTypes, 0,
                        astrUniqueInstalledEnclosureTypes, 0,
                        m_astrUniqueInstalledEnclosureTypes.length);
            }
        }
        HASH_MAP.put("m_astrUniqueInstalledEnclosureTypes", astrUniqueInstalledEnclosureTypes);

        int[] aiFRUDescriptionTableSelection = null;
        if (m_aiFRUDescriptionTableSelection != null) {
            aiFRUDescriptionTableSelection = new int[m_aiFRUDescriptionTableSelection.length];
            if (m_aiFRUDescriptionTableSelection.length > 0) {
                System.arraycopy(m_aiFRUDescriptionTableSelection, 0,
                        aiFRUDescriptionTableSelection, 0,
                        m_aiFRUDescriptionTableSelection.length);
            }
        }
        HASH_MAP.put("m_aiFRUDescriptionTableSelection", aiFRUDescriptionTableSelection);

        HASH_MAP.put("m_alFRULocationTableLocCode", (m_alFRULocationTableLocCode != null ? new ArrayList(
                m_alFRULocationTableLocCode) : null));

        int[] aiFRULocationTableSelection = null;
        if (m_aiFRULocationTableSelection != null) {
            aiFRULocationTableSelection = new int[m_aiFRULocationTableSelection.length];
            if (m_aiFRULocationTableSelection.length > 0) {
                System.arraycopy(m_aiFRULocationTableSelection, 0, aiFRULocationTableSelection, 0,
                        m_aiFRULocationTableSelection.length);
            }
        }
        HASH_MAP.put("m_aiFRUDescriptionTableSelection", aiFRULocationTableSelection);

        String[] astrFruTableDescription = null;
        if (m_astrFruTableDescription != null) {
            astrFruTableDescription = new String[m_astrFruTableDescription.length];
            if (m_astrFruTableDescription.length > 0) {
                System.arraycopy(m_astrFruTableDescription, 0, astrFruTableDescription, 0,
                        m_astrFruTableDescription.length);
            }
        }
        HASH_MAP.put("m_astrFruTableDescription", astrFruTableDescription);

        int[] aiFRUTableSelection = null;
        if (m_aiFRUTableSelection != null) {
            aiFRUTableSelection = new int[m_aiFRUTableSelection.length];
            if (m_aiFRUTableSelection.length > 0) {
                System.arraycopy(m_aiFRUTableSelection, 0, aiFRUTableSelection, 0,
                        m_aiFRUTableSelection.length);
            }
        }
        HASH_MAP.put("m_aiFRUTableSelection", aiFRUTableSelection);

        HASH_MAP.put("m_alPendingLocCodes", (m_alPendingLocCodes != null ? new ArrayList(
                m_alPendingLocCodes) : null));
        HASH_MAP.put("m_alPendingDescription", (m_alPendingDescription != null ? new ArrayList(
                m_alPendingDescription) : null));

        int[] m_aiPendingActionsTableSelectionCopy = null;
        if (m_aiPendingActionsTableSelection != null) {
            m_aiPendingActionsTableSelectionCopy = new int[m_aiPendingActionsTableSelection.length];
            if (m_aiPendingActionsTableSelection.length > 0) {
                System.arraycopy(m_aiPendingActionsTableSelection, 0,
                        m_aiPendingActionsTableSelectionCopy, 0,
                        m_aiPendingActionsTableSelection.length);
            }
        }
        HASH_MAP.put("m_aiPendingActionsTableSelection", m_aiPendingActionsTableSelectionCopy);
        return HASH_MAP;
    }

    /**
     * Maps the chosen enclosure type back to its location code through the parallel unique arrays;
     * with no chosen type the result is null.
     */
    public String getSelectedEnclosureLocCode() {

        String strEnclosureLocCode = null;

        String[] astrEnclosureTypes = getUniqueInstalledEnclosureTypes();
        if (m_strInstalledEnclosures != null) {
            for (int i = 0; i < astrEnclosureTypes.length; i++) {
                // The scan has no early exit, so the last match wins: with types {"A","B","A"} and
                // choice "A", the location code at position 2 is returned.
                if (astrEnclosureTypes[i].equals(m_strInstalledEnclosures)) {
                    strEnclosureLocCode = getUniqueInstalledEnclosureLocCodes()[i];
                }
            }
        }
        return strEnclosureLocCode;

    }

    public void selected(ModelSelectionEvent event) {
    }

    /**
     * Prefixes the type with the unsupported marker, for example "X" becomes "*  X", which is the
     * form isUnsupportedEnclosureType() recognizes.
     */
    public static final String getUnsupportedEnclosureType(String strEnclosureType) {
        return new StringBuffer().append(UNSUPPORTED_ENCLOSURE_TYPE_PREFIX).append(strEnclosureType).toString();
    }

    /**
     * Tests whether an enclosure type string carries the unsupported marker; the argument must not
     * be null.
     */
    private boolean isUnsupportedEnclosureType(String strEnclosureType) {
        boolean bIsUnsupportedEnclosureType = false;
        // Rebuilding the marked form from the text after the prefix reproduces the input whenever
        // the prefix matched, e.g. "*  X" gives remainder "X" and then "*  X" again, and a bare "*
        // " gives "" and then "*  "; so the result matches the prefix test.
        if (strEnclosureType.startsWith(UNSUPPORTED_ENCLOSURE_TYPE_PREFIX)) {
            bIsUnsupportedEnclosureType = getUnsupportedEnclosureType(
                    strEnclosureType.length() > UNSUPPORTED_ENCLOSURE_TYPE_PREFIX.length() ? strEnclosureType
                            .substring(UNSUPPORTED_ENCLOSURE_TYPE_PREFIX.length())
                            : "").equals(strEnclosureType);
        }

        return bIsUnsupportedEnclosureType;
    }
}
