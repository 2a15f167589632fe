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
import com.ibm.ui.framework.TableSearchDescriptor;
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
import java.util.Iterator;
import java.util.Map;

/**
 * The AddInstallFRUBean is the model for the Install FRU panel.
 * This panel allows the user to select a FRU type and the associated
 * location code to be added to the system. The selected location codes
 * are added to the bean object and then passed to the parent model
 * for a wizard to add/install the FRUs in the selected location codes.
 */
public class AddInstallFRUBean extends PanelBean implements
    TaskSelectionListener,
    TaskNotifyCompleteListener,
    AddInstallHardwareConstants, TraceUtilTraceable {

    private static final String TRACE_MASKF = "JADFRBNF";
    private static final String TRACE_MASKT = "JADFRBNT";
    private static final TraceUtil TRACE_UTIL = TraceUtil.getTraceUtil();

    // String arrays of different element names
    // These names have to match the panel layout file
    protected static final String FRU_TYPES_TABLE_NAME = "FRUTypesTable";
    protected static final String FRU_LOC_TABLE_NAME = "EnclosureLocationCodesTable";
    protected static final String PENDING_ACTIONS_TABLE_NAME = "PendingActionsTable";
    protected static final String INSTALLED_ENCLOSURE_TYPES_COMBO_BOX_NAME = "InstalledEnclosureTypesCombo";

    // general string labels
    private static final String YES_LBL     = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "YES_LBL", "Yes");
    private static final String NO_LBL      = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "NO_LBL", "No");
    private static final String UNKNOWN_LBL = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "UNKNOWN_LBL", "Unknown");

    /*
     * Standard Bean object variables collection
     */
    // location code table data sent from the parent manager (view add or removed hardware)
    private ArrayList m_alInstalledLocCodes = null; // ArrayList<String> location codes
    // corresponding instaled status of the location codes
    private ArrayList m_alInstalledStatus = null;   // ArrayList<String> installed state of component at
                                                    // the corresponding location code

    // member variables for data table of enclosurelocation codes and array of all unique enclosure indexes
    // correspond illustratively to {0,0,0,1,2,3,3,3,3,4} -> {0,1,2,3,4} sparse and dense arrays respectively (as an example)
    private ArrayList m_alAllEnclosureIndexes = null;      // ArrayList<Integer>
    private ArrayList m_alUniqueEnclosureIndexes = null;   // ArrayList<Integer>

    // location code data table columns
    private ArrayList m_alFruLocCodes = null;       // ArrayList<String> location code ids to select for
                                                    // plannable event to replace a FRU
    private ArrayList m_alFruTypes = null;          // ArrayList<String> physical names of the FRUs
    private ArrayList m_alFruStatus = null;         // ArrayList<String> installed state of the FRUs

    // FRU descriptions shown in the FRU types table
    private String[] m_sFRUTypesTableDescriptions = null;

    // pending FRU data table columns
    private ArrayList m_alPendingLocCodes = null;   // ArrayList<String> location code id to select for plannable event to add or remove FRU
    private ArrayList m_alPendingDescription = null;// ArrayList<String> physical names of the FRUs

    // other derived instance data to facilitate user interface with the data
    private String[] m_sUniqueInstalledEnclosureLocCodes = null;   // String[] location codes
    /**
     * Same order and length as the unique enclosure location codes. Entry i of both describes the
     * same enclosure.
     */
    private String[] m_sUniqueInstalledEnclosureTypes = null;      // String[] corresponding unique locations

    // location code data table and FRU table current selection
    private String m_sSelectedFRU;          // String selected FRU type
    private String m_sEnclosureType;        // String selected enclosure type
    private int[] m_iLocationCodeTableSelection; // int[] currently selected location codes
    private int[] m_iPendingActionsTableSelection;// int[] pending actions currently selected

    // combo box selected enclosure instance data
    private String m_sSelectedSystem;                       // System for which FRUs are to be added
    private String m_sInstalledEnclosures;                  // Enclosure type selected for installation
    private transient ValueDescriptor[] m_vdInstalledEnclosures;         // Enclosure types installed that can be used to install FRU in

    // FRU types table data
    private transient ItemDescriptor[][] m_idFRUTable;
    private int[] m_iFRUTableSelection;
    private transient TableSearchDescriptor m_tsdFRUTable;

    /**
     * Constructor of the panel bean.
     */
    public AddInstallFRUBean() {

    } // AddInstallFRUBean(), constructor

    /**
     * Set location code bean instance data
     * @param alLocCode  ArrayList<String> data array for the corresponding property
     */
    public void setInstalledLocCodes(ArrayList alLocCode) throws IllegalUserDataException {

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.MULTI_LINE, "AddInstallFRUBean", "setInstalledLocCodes", new String[]{"alLocCode"}, new Object[]{
            alLocCode
        }, TraceUtilVoid.INSTANCE);
        this.m_alInstalledLocCodes = alLocCode;
    }

    /**
     * Get location code bean instance data
     * @return  ArrayList<String> data array for the corresponding property
     */
    public ArrayList getInstalledLocCodes() {

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.MULTI_LINE, "AddInstallFRUBean", "getInstalledLocCodes", m_alInstalledLocCodes);
        return this.m_alInstalledLocCodes;
    }

    /**
     * Set the list of corresponding installed status for the component at the location code.
     * @param alInstalled  ArrayList<String> corresponding status of the location codes property
     */
    public void setInstalledStatus(ArrayList alInstalled) throws IllegalUserDataException {

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.MULTI_LINE, "AddInstallFRUBean", "setInstalledStatus", new String[]{"alInstalledStatus"}, new Object[]{
            alInstalled
        }, TraceUtilVoid.INSTANCE);
        this.m_alInstalledStatus = alInstalled;
    }

    /**
     * Get the list of corresponding installed status for the component at the location code.
     * @return ArrayList<String> corresponding status of the location codes property
     */
    public ArrayList getInstalledStatus() {

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.MULTI_LINE, "AddInstallFRUBean", "getInstalledStatus", m_alInstalledStatus);
        return this.m_alInstalledStatus;
    }

    /**
     * set the ArrayList of all enclosure indexes;
     * this array corresponds 1-to-1 with the ArrayList
     * of location code in the bean.
     * @param alIndexes ArrayList the dense ArrayList with one-to-one
     * correspondence with the ArrayList of location codes in the bean.
     */
    public void setAllEnclosureIndexes(ArrayList alIndexes) throws IllegalUserDataException {

        this.m_alAllEnclosureIndexes = alIndexes;
    }

    /**
     * get the ArrayList of all enclosure indexes;
     * this array corresponds 1-to-1 with the ArrayList
     * of location code in the bean.
     * @return ArrayList the dense ArrayList with one-to-one
     * correspondence with the ArrayList of location codes in the bean.
     */
    public ArrayList getAllEnclosureIndexes() {

        return this.m_alAllEnclosureIndexes;
    }

    /**
     * set the ArrayList of unique enclosure indexes.
     * @param alIndices ArrayList the unique enclosure indexes
     */
    public void setUniqueEnclosureIndexes(ArrayList alIndices) throws IllegalUserDataException {

        this.m_alUniqueEnclosureIndexes = alIndices;
    }

    /**
     * get a copy of the ArrayList of unique enclosure indexes.
     * @return ArrayList the unique enclosure indexes, or null if none are set
     */
    public ArrayList getUniqueEnclosureIndexes() {

        ArrayList uiIndexes = null;

        if (this.m_alUniqueEnclosureIndexes != null) {
            // A copy is returned, so callers cannot change the stored indexes.
            uiIndexes = new ArrayList(this.m_alUniqueEnclosureIndexes.size());
            uiIndexes.addAll(this.m_alUniqueEnclosureIndexes);
        }

        return uiIndexes;
    }

    /**
     * Set bean instance list of unique enclosure location codes.
     * @param sUniqueLocCodes  String[] corresponding enclosure location codes
     * from which the particular unique types can be derived (see get method)
     */
    public void setUniqueEnclosureLocCodes(String[] sUniqueLocCodes) {

        if (sUniqueLocCodes != null) {
            // this is a unique list of enclosure types
            this.m_sUniqueInstalledEnclosureLocCodes = new String[sUniqueLocCodes.length];
            System.arraycopy(sUniqueLocCodes, 0, this.m_sUniqueInstalledEnclosureLocCodes, 0, sUniqueLocCodes.length);
        } else {
            m_sUniqueInstalledEnclosureLocCodes = null;
        }
    }

    /**
     * Get bean instance list of location code table enclosure location codes.
     * @return String[] corresponding enclosure location codes
     * from which the particular unique types can be derived (see get method)
     */
    public String[] getUniqueEnclosureLocCodes() {

        String[] sResult = null;

        if (this.m_sUniqueInstalledEnclosureLocCodes != null) {
            sResult = new String[this.m_sUniqueInstalledEnclosureLocCodes.length];
            System.arraycopy(this.m_sUniqueInstalledEnclosureLocCodes, 0, sResult, 0, this.m_sUniqueInstalledEnclosureLocCodes.length);
        }

        return sResult;
    }

    /**
     * Set the data and bean instance variables for the FRU table descriptions.
     * @param sDescriptions String[] the descriptions to be set for the FRU table
     */
    public void setFRUDescriptions(String[] sDescriptions) throws IllegalUserDataException {

        // The old descriptions are dropped first, so a null argument leaves no rows.
        this.m_sFRUTypesTableDescriptions = null;

        if (sDescriptions != null) {
            this.m_sFRUTypesTableDescriptions = new String[sDescriptions.length];
            System.arraycopy(sDescriptions, 0, this.m_sFRUTypesTableDescriptions, 0, sDescriptions.length);
        }
    }

    /**
     * Get the FRU Table descriptions and bean instance variables for the table
     * @return String[] the descriptions from which the table is set
     */
    public String[] getFRUDescriptions() {

        String[] sDescriptions = null;

        if (this.m_sFRUTypesTableDescriptions != null) {
            sDescriptions = new String[this.m_sFRUTypesTableDescriptions.length];
            System.arraycopy(this.m_sFRUTypesTableDescriptions, 0, sDescriptions, 0, this.m_sFRUTypesTableDescriptions.length);
        } else {
            // With no descriptions, an empty array is returned rather than null.
            sDescriptions = new String[0];
        }

        return sDescriptions;
    }

    /**
     * Set bean instance list of selected locations to install a corresponding component.
     * @param alLocCodes  ArrayList<String> corresponding enclosure location codes
     * from which the particular unique FRU types can be installed (see get method)
     */
    public void setPendingLocCodes(ArrayList alLocCodes) throws IllegalUserDataException {

        if (alLocCodes != null) {
            if (m_alPendingLocCodes != null) {
                m_alPendingLocCodes.clear();
            } else {
                m_alPendingLocCodes = new ArrayList(alLocCodes.size());
            }
            // An existing list is cleared and refilled in place, so the list object stays the same
            // while its contents are replaced by the incoming entries.
            m_alPendingLocCodes.addAll(alLocCodes);
        } else {
            m_alPendingLocCodes = null;
        }
    }

    /**
     * Get bean instance list of selected locations to install a corresponding component.
     * @return ArrayList<String>  corresponding enclosure location codes
     * from which the particular unique FRU types can be installed (see get method)
     */
    public ArrayList getPendingLocCodes() {

        ArrayList alLocCodes = null;

        if (this.m_alPendingLocCodes != null) {
            alLocCodes = new ArrayList(this.m_alPendingLocCodes.size());
            alLocCodes.addAll(this.m_alPendingLocCodes);
        }

        return m_alPendingLocCodes;
    }

    /**
     * Set bean instance list of FRU descriptions
     * @param alDescripton  ArrayList<String> descriptions of the FRUs in the list of pending locations
     */
    public void setPendingDescription(ArrayList alDescripton) throws IllegalUserDataException {

        if (alDescripton != null) {
            if (m_alPendingDescription != null) {
                m_alPendingDescription.clear();
            } else {
                m_alPendingDescription = new ArrayList(alDescripton.size());
            }
            // Same in-place refill as for the pending location codes. A null argument drops the
            // list.
            m_alPendingDescription.addAll(alDescripton);
        } else {
            m_alPendingDescription = null;
        }
    }

    /**
     * Get bean instance list of FRU descriptions
     * @return ArrayList<String> descriptions of the FRUs in the list of pending locations
     */
    public ArrayList getPendingDescription() {

        ArrayList alDescription = null;

        if (this.m_alPendingDescription != null) {
            alDescription = new ArrayList(this.m_alPendingDescription.size());
            alDescription.addAll(this.m_alPendingDescription);
        }

        return this.m_alPendingDescription;
    }

    /**
     * Set the unique names of the installed enclosure types.
     * @param sEnclosureTypes String[] unique enclosure types, may be null
     */
    public void setUniqueInstalledEnclosureTypes(String[] sEnclosureTypes) {

        // The old types are dropped first, so a null argument leaves none.
        this.m_sUniqueInstalledEnclosureTypes = null;

        if (sEnclosureTypes != null) {
            this.m_sUniqueInstalledEnclosureTypes = new String[sEnclosureTypes.length];
            System.arraycopy(sEnclosureTypes, 0, this.m_sUniqueInstalledEnclosureTypes, 0, sEnclosureTypes.length);
        }
    }

    /**
     * Get the unique names of enclosures from which different enclosure types can
     * be installed.
     * @return String[] an array composed of unique
     * names of the enclosures
     */
    public String[] getUniqueInstalledEnclosureTypes() {

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "AddInstallFRUBean", "getUniqueInstalledEnclosureTypes", TraceUtilVoid.INSTANCE);

        String[] sEnclosureTypes = null;

        if (this.m_sUniqueInstalledEnclosureTypes != null) {
            sEnclosureTypes = new String[this.m_sUniqueInstalledEnclosureTypes.length];
            System.arraycopy(this.m_sUniqueInstalledEnclosureTypes, 0, sEnclosureTypes, 0, this.m_sUniqueInstalledEnclosureTypes.length);
        }

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "AddInstallFRUBean", "getUniqueInstalledEnclosureTypes", sEnclosureTypes);
        return sEnclosureTypes;
    }

    /**
     * Set the list of enclosure location codes.  If the incoming list is null,
     * or any pending location code is missing from it, all pending actions
     * are dropped.  A copy of the incoming list is kept.
     * @param alFruLocCode the incoming list of location codes
     */
    public void setFRUTableFRULocCodes(ArrayList alFruLocCode) {

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ", TraceUtilFormat.MULTI_LINE, "AddInstallFRUBean", "setFruLocationCodes", new String[]{"alFruLocCode"}, new Object[]{
            alFruLocCode
        }, TraceUtilVoid.INSTANCE);

        boolean bMatch;

        // remove all currently pending locCodes from table
        if ((alFruLocCode != null) && (m_alPendingLocCodes != null)) {
            Iterator iter = m_alPendingLocCodes.iterator();

            while (iter.hasNext()) {
                String sLocCode = (String) iter.next();
                TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", null, TraceUtilFormat.SINGLE_LINE, "Pending locCode=\"" + sLocCode + "\"");
                // If even one pending location code is missing from the new table, the whole
                // pending list is dropped. A pending action is tied to its enclosure only through
                // its location code.
                bMatch = (alFruLocCode.contains(sLocCode));

                if (!bMatch) {
                    TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", null, TraceUtilFormat.SINGLE_LINE, "Removing all pending locCodes from " + PENDING_ACTIONS_TABLE_NAME + " table.");

                    // drop the entire pending actions list
                    // if pending action no longer connected to an enclosure
                    // link between pending action and enclosure exists
                    // only by the list of location codes
                    this.m_alPendingLocCodes = null;
                    this.m_alPendingDescription = null;
                    break;
                }
            }

        } else {
            // A null incoming list, or no pending list at all, also takes this path, so both
            // pending lists always end up null here.
            TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", null, TraceUtilFormat.SINGLE_LINE, "Removing all pending locCodes from " + PENDING_ACTIONS_TABLE_NAME + " table.");

            // drop the entire pending actions list
            this.m_alPendingLocCodes = null;
            this.m_alPendingDescription = null;

        }

        // The incoming list is copied, so later changes by the caller do not alter the table.
        if (alFruLocCode != null) {
            this.m_alFruLocCodes = new ArrayList(alFruLocCode);
        } else {
            this.m_alFruLocCodes = null;
        }

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "AddInstallFRUBean", "setFruLocationCodes", TraceUtilVoid.INSTANCE);
    }

    /**
     * get the list of location codes from the Enclosure Location Codes Table
     * @return ArrayList<String> the list of location codes used to identify
     * components for the enclosure types this FRU installation
     */
    public ArrayList getFRUTableFRULocCodes() {

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "AddInstallFRUBean", "getFRUTableFRULocCodes", TraceUtilVoid.INSTANCE);

        ArrayList alFRULocCodes = null;

        if (this.m_alFruLocCodes != null) {
            alFRULocCodes = new ArrayList(m_alFruLocCodes.size());
            alFRULocCodes.addAll(m_alFruLocCodes);
        }

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "AddInstallFRUBean", "getFRUTableFRULocCodes", alFRULocCodes);
        return alFRULocCodes;
    }

    /**
     * Method setter for the FRU Types of the enclosures.
     * These types correspond 1-to-1 with the location codes.
     * @param alTypes ArrayList<String> the types of the enclosures
     * corresponding 1-to-1 with the list of location codes assoc. with the table
     */
    public void setFRUTableFRUTypes(ArrayList alTypes) {

        if (alTypes != null) {
            if (this.m_alFruTypes != null) {
                // Refilling the existing list keeps the same object. A null argument drops it.
                this.m_alFruTypes.clear();

                // copy into this object array, internals of Incoming array
                this.m_alFruTypes.addAll(alTypes);
            } else {
                this.m_alFruTypes = new ArrayList(alTypes.size());

                // copy into this object array, internals of Incoming array
                this.m_alFruTypes.addAll(alTypes);
            }
        } else {
            this.m_alFruTypes = null;
        }
    }

    /**
     * Method getter for the FRU Types of the enclosures.
     * These types correspond 1-to-1 with the location codes.
     * @return ArrayList<String> the types of the enclosures
     * corresponding 1-to-1 with the list of location codes assoc. with the table
     */
    public ArrayList getFRUTableFRUTypes() {

        ArrayList alTypes = null;

        if (this.m_alFruTypes != null) {
            alTypes = new ArrayList(this.m_alFruTypes.size());

            // copy the internal list into the returned list
            alTypes.addAll(this.m_alFruTypes);
        }

        return alTypes;
    }

    /**
     * setter for the FRU state that defines the "Installed"
     * column values in the table
     * @param alStatus ArrayList<String> the list of values
     * corresponding to the installed state of the FRU.  the list
     * must be 1-to-1 with the list of location codes.
     */
    public void setFRUTableFRUStatus(ArrayList alStatus) {

        // This list must stay one-to-one with the location codes, because rows are read from both
        // at the same index.
        if (alStatus != null) {
            if (this.m_alFruStatus != null) {
                this.m_alFruStatus.clear();
            } else {
                this.m_alFruStatus = new ArrayList(alStatus.size());
            }
            this.m_alFruStatus.addAll(alStatus);
        } else {
            this.m_alFruStatus = null;
        }
    }

    /**
     * getter for the FRU state that defines the "Installed"
     * column values in the table
     * @return ArrayList<String> a copy of the list of values
     * corresponding to the installed state of the FRU, 1-to-1
     * with the list of location codes
     */
    public ArrayList getFRUTableFRUStatus() {

        ArrayList alStatus = null;

        if (m_alFruStatus != null) {
            alStatus = new ArrayList(this.m_alFruStatus.size());

            alStatus.addAll(this.m_alFruStatus);
        }

        return alStatus;
    }

    /**
     * Set bean instance data of the FRU selected to install.
     * @param sSelectedFRU String selected FRU type
     */
    public void setSelectedFRU(String sSelectedFRU) throws IllegalUserDataException {

        this.m_sSelectedFRU = sSelectedFRU;
    }

    /**
     * Get bean instance data of the FRU selected to install.
     * @return String selected FRU type
     */
    public String getSelectedFRU() {

        return m_sSelectedFRU;
    }

    /**
     * Set bean instance data of the enclosure type to which
     * the selected FRU applies.
     * @param sEnclosureType String selected enclosure type
     */
    public void setEnclosureType(String sEnclosureType) throws IllegalUserDataException {

        this.m_sEnclosureType = sEnclosureType;
    }

    /**
     * Get bean instance data of the enclosure type to which
     * the selected FRU applies.
     * @return String selected enclosure type
     */
    public String getEnclosureType() {

        return m_sEnclosureType;
    }

    /**
     * Set the currently selected locations
     * @param aiSelectedRows int[] selection in Enclosure Locations table
     */
    public void setLocationCodeTableSelection(int[] aiSelectedRows) throws IllegalUserDataException {

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.SINGLE_LINE, "AddInstallFRUBean", "setLocationCodeTableSelection", new String[]{"aiSelectedRows"}, new Object[]{
            new StringBuffer("{ ").append(TRACE_UTIL.buildTraceLineFromArray("", aiSelectedRows)).append(" }")
        }, TraceUtilVoid.INSTANCE);

        // The stored selection is a copy. A null argument means no selection.
        this.m_iLocationCodeTableSelection = null;

        if (aiSelectedRows != null) {
            this.m_iLocationCodeTableSelection = new int[aiSelectedRows.length];

            System.arraycopy(aiSelectedRows, 0, this.m_iLocationCodeTableSelection, 0, aiSelectedRows.length);
        }
    }

    /**
     * Get the currently selected locations
     * @return int[] selection in Enclosure Locations table
     */
    public int[] getLocationCodeTableSelection() {

        int[] aiSelectedRows = null;

        if (this.m_iLocationCodeTableSelection != null) {
            aiSelectedRows = new int[this.m_iLocationCodeTableSelection.length];

            System.arraycopy(this.m_iLocationCodeTableSelection, 0, aiSelectedRows, 0, this.m_iLocationCodeTableSelection.length);
        }

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.SINGLE_LINE, "AddInstallFRUBean", "setLocationCodeTableSelection", new StringBuffer(TRACE_UTIL.buildTraceLineFromArray("", aiSelectedRows)));
        return aiSelectedRows;
    }

    /**
     * A row can be set by the user; only the index is validated.
     * @param index - the '0'-based offset of the row, the num of rows is given
     * by <CODE>getLocationCodeTableRowCount</CODE>
     * @param oaRowValue - the value of the row at the index
     */
    public void setLocationCodeTableRowAt(int index, ItemDescriptor[] oaRowValue) throws IllegalUserDataException {

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "AddInstallFRUBean", "setLocationCodeTableRowAt", new String[]{"index", "items"}, new Object[]{
            new Integer(index), oaRowValue
        }, TraceUtilVoid.INSTANCE);

        // An index is valid only from 0 to size-1 of the location code list. When there is no
        // list, every index is rejected and the message reports [0..0].
        if ((this.m_alFruLocCodes == null) || ((index < 0) || (index > (this.m_alFruLocCodes.size() - 1)))) {
            StringBuffer sMessage = new StringBuffer("The input index=").append(index);
            sMessage.append(" is outside the bounds of the ").append(FRU_LOC_TABLE_NAME);
            sMessage.append(" table ");

            if (this.m_alFruLocCodes != null) {
                sMessage.append("[0..").append(this.m_alFruLocCodes.size() - 1).append("].");
            } else {
                sMessage.append("[0..0].");
            }

            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "-- " + sMessage.toString() + "  Throwing IllegalUserDataException");
            }

            throw new IllegalUserDataException(sMessage.toString());
        } else {
            TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "AddInstallFRUBean", "setLocationCodeTableRowAt", TraceUtilVoid.INSTANCE);
        }
    }

    /**
     * Get a single FRU location in the Enclosure Locations table
     * @param index int index of the location code in the table
     * @return ItemDescriptor[] an array of <code>ItemDescriptor</code> objects
     *         holding the location code and installed columns
     */
    public ItemDescriptor[] getLocationCodeTableRowAt(int index) throws IllegalUserDataException {

        if (1 <= Trace.LEVEL) {
            StringBuffer sTrace = new StringBuffer("-> ").append("AddInstallFRUBean.getLocationCodeTableRowAt(").append(index);
            sTrace.append(")");
            Trace.trace(TRACE_MASKT, sTrace.toString());
        }

        // Same bounds rule as the setter. A null list or an out-of-range index throws instead of
        // reading the lists.
        if ((this.m_alFruLocCodes == null) || ((index < 0) || (index > (this.m_alFruLocCodes.size() - 1)))) {
            StringBuffer sMessage = new StringBuffer("The input index=").append(index);
            sMessage.append(" is outside the bounds of the ").append(FRU_LOC_TABLE_NAME);
            sMessage.append(" table ");
            if (this.m_alFruLocCodes != null) {
                sMessage.append("[0..").append(this.m_alFruLocCodes.size() - 1).append("].");
            } else {
                sMessage.append("[0..0].");
            }

            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "-- " + sMessage.toString() + "  Throwing IllegalUserDataException");
            }

            throw new IllegalUserDataException(sMessage.toString());
        }

        // Each location row has two columns: the location code, and a label made from the raw
        // state. "no" maps to the No label, "yes" to the Yes label, and anything else to the
        // Unknown label.
        ItemDescriptor[] aResult = new ItemDescriptor[2];
        String sRow = (String) this.m_alFruLocCodes.get(index);
        // The status and type lists are read at the same index as the location codes, so all three
        // must be at least as long as the location code list.
        String sLocState = (String) this.m_alFruStatus.get(index);
        String sInstallLabel = null;

        // process the eligible install label title
        if (sLocState.equals("no")) {
            sInstallLabel = NO_LBL;
        } else if (sLocState.equals("yes")) {
            sInstallLabel = YES_LBL;
        } else {
            sInstallLabel = UNKNOWN_LBL;
        }

        // first column displays the location code with the FRU type as user object,
        // second column displays the installed label with the raw state as user object
        aResult[0] = new ItemDescriptor("locCode." + String.valueOf(index), sRow);
        // The FRU type rides along as the user object of the location cell. The raw state rides on
        // the installed cell.
        aResult[0].setUserObject(this.m_alFruTypes.get(index));
        aResult[1] = new ItemDescriptor("slot." + String.valueOf(index), sInstallLabel);
        aResult[1].setUserObject(sLocState);

        if (1 <= Trace.LEVEL) {
            StringBuffer sTrace = new StringBuffer("<- ").append("AddInstallFRUBean.getLocationCodeTableRowAt(").append(index);
            sTrace.append(")").append("::row=\"").append(sRow).append("\", \"").append(sLocState).append("\"");
            Trace.trace(TRACE_MASKT, sTrace.toString());
        }

        return aResult;
    }

    /**
     * Get the number of rows in the Enclosure Locations table
     * @return the number of rows, where 0 means to clear the table
     * and any value greater than 0 sets rows into the table
     */
    public int getLocationCodeTableRowCount() {

        // With no location list the row count is 0, which clears the table.
        int iRowCount = (this.m_alFruLocCodes != null)
            ? this.m_alFruLocCodes.size()
            : 0;

        TRACE_UTIL.trace(1, TRACE_MASKT, "<> ", null, TraceUtilFormat.SINGLE_LINE, "AddInstallFRUBean" + ".getLocationCodeTableRowCount" + "() >> " + String.valueOf(iRowCount));
        return iRowCount;
    }

    /**
     * Get the status of the rows in the Enclosure Locations table.
     * @return the row capabilities mask
     */
    public int getLocationCodeTableRowStatus() {

        int iRowStatus = 3;

        TRACE_UTIL.trace(1, TRACE_MASKT, "<> ", null, TraceUtilFormat.SINGLE_LINE, "AddInstallFRUBean" + ".getLocationCodeTableRowStatus" + "() >> " + String.valueOf(iRowStatus));
        return iRowStatus;
    }

    /**
     * Method set for the index array for the currently
     * selected rows in the PendingActionsTable.
     * @param aiSelected <code>int[]</code> currently selected table locations
     */
    public void setPendingActionsTableSelection(int[] aiSelected) throws IllegalUserDataException {

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.SINGLE_LINE, "AddInstallFRUBean", "setPendingActionsTableSelection", new String[]{"aiSelected"}, new Object[]{
            new StringBuffer(TRACE_UTIL.buildTraceLineFromArray("", aiSelected))
        }, TraceUtilVoid.INSTANCE);

        // The stored selection is a copy. A null argument means no selection.
        this.m_iPendingActionsTableSelection = null;

        if (aiSelected != null) {
            this.m_iPendingActionsTableSelection = new int[aiSelected.length];
            System.arraycopy(aiSelected, 0, this.m_iPendingActionsTableSelection, 0, aiSelected.length);
        }
    }

    /**
     * Method get for the current selection
     * of rows in the PendingActionsTable.
     * @return <code>int[]</code> the currently selected location code indexes for the pending locations
     */
    public int[] getPendingActionsTableSelection() {

        TRACE_UTIL.trace(1, TRACE_MASKT, "<> ", null, TraceUtilFormat.SINGLE_LINE, new StringBuffer(" >> ").append(TRACE_UTIL.buildTraceLineFromArray("", this.m_iPendingActionsTableSelection)));

        int[] iSelected = null;

        if (this.m_iPendingActionsTableSelection != null) {
            iSelected = new int[this.m_iPendingActionsTableSelection.length];
            System.arraycopy(this.m_iPendingActionsTableSelection, 0, iSelected, 0, this.m_iPendingActionsTableSelection.length);
        }

        return iSelected;
    }

    /**
     * Method set for a single pending action
     * into the pending actions table.
     * @param index the index of the particular pending action
     * @param oaRowValues array of the values offered to the type <code>ItemDescriptor[]</code>;
     * the titles of the first two items are stored as location code and description
     */
    public void setPendingActionsTableRowAt(int index, ItemDescriptor[] oaRowValues) throws IllegalUserDataException {

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ", TraceUtilFormat.MULTI_LINE, "AddInstallFRUBean", "setPendingActionsTableRowAt", new String[]{"index"}, new Object[]{new Integer(index)}, TraceUtilVoid.INSTANCE);

        // A row can be written only over an existing pending entry. This never appends.
        if ((this.m_alPendingLocCodes == null) || ((index < 0) || (index > (this.m_alPendingLocCodes.size() - 1)))) {
            StringBuffer sMessage = new StringBuffer("The input index=").append(index);
            sMessage.append(" is outside the bounds of the ").append(PENDING_ACTIONS_TABLE_NAME);
            sMessage.append(" table ");

            if (this.m_alPendingLocCodes != null) {
                sMessage.append("[0..").append(this.m_alPendingLocCodes.size() - 1).append("].");
            } else {
                sMessage.append("[0..0].");
            }

            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "-- " + sMessage.toString() + "  Throwing IllegalUserDataException");
            }

            throw new IllegalUserDataException(sMessage.toString());
        } else {
            // Only the titles of the first two descriptors are kept: the location code and the
            // description, in that order.
            String sLocCode = oaRowValues[0].getTitle();
            String sDescription = oaRowValues[1].getTitle();

            m_alPendingLocCodes.set(index, sLocCode);
            m_alPendingDescription.set(index, sDescription);

            TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "AddInstallFRUBean", "setPendingActionsTableRowAt", TraceUtilVoid.INSTANCE);
        }
    }

    /**
     * Get a single row of the pending actions table.
     * @param index the index of the pending action
     * @return <code>ItemDescriptor[]</code> holding the location code and description of the row
     */
    public ItemDescriptor[] getPendingActionsTableRowAt(int index) {

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "AddInstallFRUBean", "getPendingActionsTableRowAt", new String[]{"index"}, new Object[]{new Integer(index)}, TraceUtilVoid.INSTANCE);

        if ((this.m_alPendingLocCodes == null) || ((index < 0) || (index > (this.m_alPendingLocCodes.size() - 1)))) {
            StringBuffer sMessage = new StringBuffer("The input index=").append(index);
            sMessage.append(" is outside the bounds of the ").append(PENDING_ACTIONS_TABLE_NAME);
            sMessage.append(" table ");

            if (this.m_alPendingLocCodes != null) {
                sMessage.append("[0..").append(this.m_alPendingLocCodes.size() - 1).append("].");
            } else {
                sMessage.append("[0..0].");
            }

            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "-- " + sMessage.toString() + "  Throwing IllegalUserDataException");
            }

            throw new IllegalUserDataException(sMessage.toString());
        } else {
            String sLocCode = (String) this.m_alPendingLocCodes.get(index);
            String sDescription = (String) this.m_alPendingDescription.get(index);

            ItemDescriptor[] aRowValues = new ItemDescriptor[2];

            // init the item descriptor array, no default icons used
            aRowValues[0] = new ItemDescriptor("loc" + index, sLocCode);
            aRowValues[1] = new ItemDescriptor("des" + index, sDescription);

            if (1 <= Trace.LEVEL) {
                StringBuffer sResult = new StringBuffer(aRowValues.toString()).append("{ \"");
                sResult.append(aRowValues[0].getTitle()).append("\", ");
                sResult.append(aRowValues[1].getTitle()).append("\" } ");
                TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "AddInstallFRUBean", "getPendingActionsTableRowAt", sResult);
            }

            return aRowValues;
        }
    }

    /**
     * Method getter for the total number of rows desired in the table.
     * @return <code>int</code> representing the total count of rows in the table
     */
    public int getPendingActionsTableRowCount() {

        // With no pending list the row count is 0.
        int iCount = (this.m_alPendingLocCodes != null)
            ? this.m_alPendingLocCodes.size()
            : 0;

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.SINGLE_LINE, "AddInstallFRUBean", "getPendingActionsTableRowCount", new Integer(iCount));

        return iCount;
    }

    /**
     * Method getter for the row status of the PendingActionsTable.
     * @return <code>int</code> the row capabilities mask
     */
    public int getPendingActionsTableRowStatus() {

        return 3;
    }

    /**
     * Save a member variable representing the system which the user selected
     * that for which the user will select to add/remove FRU.
     * @param sSelectedSystem the system that was selected
     */
    public void setSelectedSystem(String sSelectedSystem) throws IllegalUserDataException {

        this.m_sSelectedSystem = sSelectedSystem;
    }

    /**
     * Get the system which the user selected
     * that for which the user will select to add/remove FRU.
     * @return String name of the system that was selected
     */
    public String getSelectedSystem() {

        return this.m_sSelectedSystem;
    }

    //------------------------------------------------------------------------
    // Installed Enclosures Combo model (bean) vars and methods
    //------------------------------------------------------------------------
    /**
     * Get an array of ValueDescriptors of enclosures installed in
     * the selected system.  The array of value descriptors is used in
     * a combo box pick list presented to the user to select the enclosure
     * type into which FRUs are installed.
     */
    public ValueDescriptor[] getInstalledEnclosuresList() {

        return this.buildValueDescriptors();
    }

    /**
     * Set the enclosure type selected from the list of installed enclosure types.
     * If several enclosures share the type, the location code of the first
     * matching unique entry is used to populate the FRU table.
     * @param sEnclosureType String enclosure type selected from the list
     * of installed enclosure types.
     */
    public void setInstalledEnclosures(String sEnclosureType) throws IllegalUserDataException {

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "--> ", TraceUtilFormat.SINGLE_LINE, "AddInstallFRUBean", "setInstalledEnclosures", new String[]{"strEnclosureType"}, new Object[]{
            sEnclosureType
        }, TraceUtilVoid.INSTANCE);

        int index = -1;

        // this is a unique list of enclosure types
        String[] uiEnclosureTypes = this.getUniqueInstalledEnclosureTypes();
        TRACE_UTIL.trace(2, TRACE_MASKF, "--", "uiEnclosureTypes", TraceUtilFormat.MULTI_LINE, uiEnclosureTypes);

        // determine if there is indeed an enclosure type that
        // matches input received by the user.
        for (int i = 0; i < uiEnclosureTypes.length; i++) {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "-- uiEnclosureTypes[i].equals(strEnclosureType) =" + uiEnclosureTypes[i].equals(sEnclosureType));
            }

            // try to match selected user value in objects list of unique enclosure types
            if (uiEnclosureTypes[i].equals(sEnclosureType)) {
                index = i;

                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "-- enclosure type match found, index is: " + index);
                }
                break;
            }
        }

        // enclosure type match was found
        if (index >= 0) {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "-- enclosure type match found for type=" + index);
            }

            UserTaskManager utm = super.getUserTaskManager();

            // disable the select button
            utm.setEnabled("NextButton", false);

            // clear previous selected FRU type from table (row highlighting)
            this.setFRUTableSelection(null);
            this.setSelectedFRU(null);

            // set the combo box name for retrieval
            this.m_sInstalledEnclosures = sEnclosureType;

            // get the corresponding location selection to the enclosure user made
            String selLocCode = this.getUniqueEnclosureLocCodes()[index];

            utm.refreshAllElements();

            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "-- need to populate FRU table for selLocCode=" + selLocCode);
            }

            // fetch in the list of types of FRU that can be
            // installed in the specified enclosure selected by user
            this.populateFRUTypesInTable(selLocCode);

        } else {
            StringBuffer sMessage = new StringBuffer("The enclosure for the input string '");
            sMessage.append(sEnclosureType).append("' was not found ");
            sMessage.append("in this object'strEnclosureType list of unique ");
            sMessage.append("installed enclosure types.");

            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "-- " + sMessage.toString());
            }

            throw new IllegalUserDataException(sMessage.toString());
        }

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<-- ", TraceUtilFormat.SINGLE_LINE, "AddInstallFRUBean", "setInstalledEnclosures", TraceUtilVoid.INSTANCE);
    }

    /**
     * get the installed enclosures as selected by the user.
     * @return String installed enclosure type (MTS)
     */
    public String getInstalledEnclosures() {

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.SINGLE_LINE, "AddInstallFRUBean", "getInstalledEnclosures", this.m_sInstalledEnclosures);

        return m_sInstalledEnclosures;
    }

    /**
     * Store the search criteria for the FRU table.
     * @param tsdCriteria the search criteria
     */
    public void setFRUTableSearchCriteria(TableSearchDescriptor tsdCriteria) {

        this.m_tsdFRUTable = tsdCriteria;
    }

    /**
     * get the next searched result.
     * @param iIndex starting index of the search
     * @param bForward if true, then search forward
     * @return int always -1, searching is not supported
     */
    public int getFRUTableNextSearchResult(int iIndex, boolean bForward) {

        // Searching is not supported, so this is always -1.
        return -1;
    }

    /**
     * Method getter for the total number of rows desired in the table after filtering takes place.
     * @return <code>int</code> always 0, filtering is not supported
     */
    public int getFRUTableFilteredRowCount() {

        // Filtering is not supported, so this is always 0.
        return 0;
    }

    /**
     * Set the currently selected FRU type in the FRU Table
     * @param aiSelectedRows int[] selection in FRUTable
     */
    public void setFRUTableSelection(int[] aiSelectedRows) throws IllegalUserDataException {

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.SINGLE_LINE, "AddInstallFRUBean", "setFRUTableSelection", new String[]{"aiSelectedRows"}, new Object[]{
            aiSelectedRows
        }, TraceUtilVoid.INSTANCE);

        // The stored selection is a copy. A null argument means no selection.
        this.m_iFRUTableSelection = null;

        if (aiSelectedRows != null) {
            this.m_iFRUTableSelection = new int[aiSelectedRows.length];

            System.arraycopy(aiSelectedRows, 0, this.m_iFRUTableSelection, 0, aiSelectedRows.length);
        }
    }

    /**
     * Get the currently selected FRU type in the FRU Table
     * @return int[] selection in FRUTable
     */
    public int[] getFRUTableSelection() {

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "AddInstallFRUBean", "setFRUTableSelection", TraceUtilVoid.INSTANCE);

        int[] aiSelectedRows = null;

        if (this.m_iFRUTableSelection != null) {
            aiSelectedRows = new int[this.m_iFRUTableSelection.length];

            System.arraycopy(this.m_iFRUTableSelection, 0, aiSelectedRows, 0, this.m_iFRUTableSelection.length);
        }

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "AddInstallFRUBean", "setFRUTableSelection", aiSelectedRows);

        return aiSelectedRows;
    }

    /**
     * A row can be set by the user
     * @param index - the '0'-based offset of the row, the num of rows is given
     * by <CODE>getFRUTableRowCount</CODE>
     * @param oaRowValue - the value of the row at the index
     */
    public void setFRUTableRowAt(int index, ItemDescriptor[] oaRowValue) throws IllegalUserDataException {

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.SINGLE_LINE, "AddInstallFRUBean", "setFRUTableRowAt", new String[]{"index", "items"}, new Object[]{
            new Integer(index), oaRowValue
        }, TraceUtilVoid.INSTANCE);
        this.m_idFRUTable[index] = oaRowValue;
    }

    /**
     * Get a single FRU type row in the FRU table
     * @param index int index of the row
     * @return ItemDescriptor[] an array of <code>ItemDescriptor</code> objects of length 1
     */
    public ItemDescriptor[] getFRUTableRowAt(int index) {

        if (1 <= Trace.LEVEL) {
            StringBuffer sTrace = new StringBuffer("-> ").append("AddInstallFRUBean.getFRUTableRowAt(index=").append(index);
            sTrace.append(")");
            Trace.trace(TRACE_MASKT, sTrace.toString());
        }

        // The FRU table bound is the length of the descriptions array. The message names the
        // location table constant.
        if ((this.m_sFRUTypesTableDescriptions == null) || ((index < 0) || (index > (this.m_sFRUTypesTableDescriptions.length - 1)))) {
            StringBuffer sMessage = new StringBuffer("The input index=").append(index);
            sMessage.append(" is outside the bounds of the ").append(FRU_LOC_TABLE_NAME);
            sMessage.append(" table ");

            if (this.m_sFRUTypesTableDescriptions != null) {
                sMessage.append("[0..").append(this.m_sFRUTypesTableDescriptions.length - 1).append("].");
            } else {
                sMessage.append("[0..0].");
            }

            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "-- " + sMessage.toString() + "  Throwing IllegalUserDataException");
            }

            throw new IllegalUserDataException(sMessage.toString());
        }

        ItemDescriptor[] aResult = new ItemDescriptor[1];

        // The row id "fru" plus the index makes each row id distinct, for example fru0 and fru1.
        aResult[0] = new ItemDescriptor("fru" + index, this.m_sFRUTypesTableDescriptions[index]);

        if (1 <= Trace.LEVEL) {
            StringBuffer sTrace = new StringBuffer("<- ").append("AddInstallFRUBean.getFRUTableRowAt(index=").append(index);
            sTrace.append(")").append("::row=\"").append(this.m_sFRUTypesTableDescriptions[index]).append("\"");
            Trace.trace(TRACE_MASKT, sTrace.toString());
        }
        return aResult;
    }

    /**
     * Get the number of rows in the FRU table
     * @return the number of rows, where 0 means to clear the table
     * and any value greater than 0 sets rows into the table
     */
    public int getFRUTableRowCount() {

        if (1 <= Trace.LEVEL) {
            StringBuffer sTrace = new StringBuffer("-> ");
            sTrace.append("AddInstallFRUBean.getFRUTableRowCount()");
            Trace.trace(TRACE_MASKT, sTrace.toString());
        }

        // With no descriptions the row count is 0.
        int iRowCount = (this.m_sFRUTypesTableDescriptions != null)
            ? this.m_sFRUTypesTableDescriptions.length
            : 0;

        if (1 <= Trace.LEVEL) {
            StringBuffer sTrace = new StringBuffer("<- ");
            sTrace.append("AddInstallFRUBean.getFRUTableRowCount()").append("::count=").append(iRowCount);
            Trace.trace(TRACE_MASKT, sTrace.toString());
        }

        return iRowCount;
    }

    /**
     * Get the status of the rows in the FRU types table.
     * @return the row capabilities mask
     */
    public int getFRUTableRowStatus() {

        return 3;
    }

    //------------------------------------------------------------------------
    // general bean methods Capability, load, save, prepare, update
    //------------------------------------------------------------------------

    /**
     * Called when trying to access the capabilities from a panel.
     *
     * @return The capabilities of this Bean
     */

    public Capabilities getCapabilities() {

        return null;
    }

    /**
     * This method is called to verify any changes the user
     * made during the current wizard session.  No checks are done here.
     * @exception IllegalUserDataException  If the user had
     *             inputted illegal data.
     */
    @Override
    public void verifyChanges() throws IllegalUserDataException {

    }

    /**
     * Place the model's data into its user interface
     * component(s).
     */
    @Override
    public void load() {

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> AddInstallFRUBean.load()");
        }

        // set the system passed on to the panels in this wizard
        if (m_sSelectedSystem == null) {
            // Without a selected system, a localized "Unknown" name is shown.
            m_sSelectedSystem = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "UNKNOWN", "Unknown");
        }

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- AddInstallFRUBean.load()");
        }
    }

    /**
     * Nothing to save for this bean.
     */
    @Override
    public void save() {
    }

    /**
     * Update the bean's data from a controller response.
     * @param newData a HashMap holding the command under "cmd" and its data
     */
    @Override
    public void update(Object newData) {

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> AddInstallFRUBean.update(Object newData)");
        }

        java.util.HashMap requestMap = (java.util.HashMap) newData;
        String strCommand = (String) requestMap.get("cmd");

        if (2 <= Trace.LEVEL) {
            StringBuffer sDebugMessage = new StringBuffer("-- update: command is: ");

            sDebugMessage = (strCommand != null)
                ? sDebugMessage.append(strCommand)
                : sDebugMessage.append("null");

            Trace.trace(TRACE_MASKF, sDebugMessage.toString());
        }

        UserTaskManager utm = this.getUserTaskManager();

        if (strCommand != null) {
            // do response to model to view processing for queryFRUs
            if (strCommand.equals("queryFRUs")) {
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "-- in processing for QUERY_FRU_FOR_ENCLOSURES");
                }

                // The "data" entry holds a String array of FRU descriptions for the queried
                // enclosure.
                processQueryForEnclosuresCommand(requestMap, utm);
            } else if (strCommand.equals("populateTable")) {
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "-- in processing for POPULATE_LOCCODE_TABLE");
                }

                populateLocationCodeTable(requestMap, utm);
            } else if (strCommand.equals("refreshBean")) {
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "-- in processing for REFRESH_BEAN");
                }

                // The bean in the request supplies the pending data.
                AddInstallFRUBean aiBean = (AddInstallFRUBean) requestMap.get("bean");

                ArrayList alDescription = aiBean.getPendingDescription();
                ArrayList alLocCode = aiBean.getPendingLocCodes();

                // Nothing is refreshed when the source bean has no pending location codes. The
                // descriptions are set before the codes.
                if (alLocCode != null) {
                    // only proceed with refreshing bean variables
                    // if there is necessary data present
                    if (2 <= Trace.LEVEL) {
                        Trace.trace(TRACE_MASKF, "-- some pending action data is present");
                    }

                    this.setPendingDescription(alDescription);
                    this.setPendingLocCodes(alLocCode);
                } else {
                    if (2 <= Trace.LEVEL) {
                        Trace.trace(TRACE_MASKF, "-- no pending action data is present");
                    }
                }

            } else if (strCommand.equals("LaunchProcedureButton")) {
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "-- in update processing for LAUNCH_PROCEDURE_BUTTON");
                }
                // The pending lists are cleared in place, so the same list objects are kept.
                if (m_alPendingLocCodes != null) {
                    m_alPendingLocCodes.clear();
                }
                if (m_alPendingDescription != null) {
                    m_alPendingDescription.clear();
                }
                m_iPendingActionsTableSelection = null;
            }
        }

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- AddInstallFRUBean.update()");
        }
    }

    /**
     * Store the FRU descriptions returned for the selected enclosure and refresh the panel.
     * @param utm the User Task Manager that corrdinates the ui content (data+operations) into the table
     */
    private void processQueryForEnclosuresCommand(java.util.HashMap requestMap, UserTaskManager utm) {

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "AddInstallFRUBean", "processQueryForEnclosuresCommand", TraceUtilVoid.INSTANCE);

        String[] saCmdData = (String[]) requestMap.get("data");
        String[] sEnclosureNames = saCmdData;

        // set the descriptions in this bean
        this.setFRUDescriptions(sEnclosureNames);
        TRACE_UTIL.trace(1, TRACE_MASKF, "-- ", null, TraceUtilFormat.SINGLE_LINE, "utm.refreshAllElements");

        // set the user task manager and then into the table
        utm.refreshAllElements();
        // enable the select button only when a FRU type is selected
        utm.setEnabled("NextButton", ((this.m_iFRUTableSelection != null) && (this.m_iFRUTableSelection.length > 0)));

        TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", "this", TraceUtilFormat.MULTI_LINE, this);
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "AddInstallFRUBean", "processQueryForEnclosuresCommand", TraceUtilVoid.INSTANCE);
    }

    /**
     * Populate the plannable event enclosure location codes table.
     * @param utm UserTaskManager used to instruct the viewer to update itself via model
     */
    private void populateLocationCodeTable(java.util.HashMap requestMap, UserTaskManager utm) {

        // get the instance variables from the bean
        AddInstallFRUBean aiBean = (AddInstallFRUBean) requestMap.get("bean");

        // These three lists are taken from the bean in the request and must stay index-aligned.
        // Row i of the table reads entry i of each list.
        m_alFruLocCodes = aiBean.getFRUTableFRULocCodes();
        m_alFruStatus = aiBean.getFRUTableFRUStatus();
        m_alFruTypes = aiBean.getFRUTableFRUTypes();

        // update the table
        utm.refreshAllElements();
    }

    /**
     * Register the listeners and initialize the panel elements.
     */
    @Override
    public void prepare() {

        if (1 <= Trace.LEVEL) {
             Trace.trace(TRACE_MASKT, "-> AddInstallFRUBean.prepare()");
        }
        // show bean data contents when debugging
        TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", "this", TraceUtilFormat.MULTI_LINE, this);

        UserTaskManager utm = super.getUserTaskManager();

        try {
            // register the page 1 elements of this panel
            utm.addTaskSelectionListener(this, FRU_TYPES_TABLE_NAME);
            utm.addTaskNotifyCompleteListener(this, INSTALLED_ENCLOSURE_TYPES_COMBO_BOX_NAME);

            // ensure that the next button is disabled until a FRU type is selected,
            // and default to the first enclosure type
            if (this.m_sInstalledEnclosures == null) {
                utm.setEnabled("NextButton", false);

                String[] uiEncLocCodes = this.getUniqueEnclosureLocCodes();

                // When there are no unique enclosure location codes, no default is chosen and no
                // FRU query is sent.
                if ((uiEncLocCodes != null) && (uiEncLocCodes.length > 0)) {
                    // the enclosure list has enclosures in it, therefore, default is the first enclosure type.
                    if (2 <= Trace.LEVEL) {
                        Trace.trace(TRACE_MASKF, "-- unique location list is > zero");
                    }
                    // The unique enclosure types and unique enclosure location codes are parallel
                    // arrays. Index 0 of each describes the same enclosure, which becomes the
                    // default selection.
                    m_sInstalledEnclosures = m_sUniqueInstalledEnclosureTypes[0];
                    populateFRUTypesInTable(uiEncLocCodes[0]);
                    // Marking the combo box complete lets a later change fire taskCompleted.
                    utm.setNotifyComplete(INSTALLED_ENCLOSURE_TYPES_COMBO_BOX_NAME, true);
                } else {
                    if (2 <= Trace.LEVEL) {
                        Trace.trace(TRACE_MASKF, "-- unique location list is null or zero");
                    }
                }
            } else {
                utm.refreshAllElements();
            }

        }
        // the page 1 elements are not defined, so this is the location panel
        catch (TaskDefinitionException exc) {

            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "-- In Add FRU, Select FRU Location panel... prepare()");
            }

            // register the page 2 elements of this panel
            utm.addTaskSelectionListener(this, FRU_LOC_TABLE_NAME);
            utm.addTaskSelectionListener(this, PENDING_ACTIONS_TABLE_NAME);

            // enable Add only for a selected location that is not installed
            int[] iRows = this.getLocationCodeTableSelection();

            // Add starts disabled unless a location row is already selected.
            if ((iRows != null) && (iRows.length != 0)) {
                utm.setEnabled("AddButton", !((String) this.m_alFruStatus.get(iRows[0])).equals(YES_STATUS));
            } else {
                utm.setEnabled("AddButton", false);
            }

            utm.setEnabled("RemoveButton", false);

            // valuate whether pending actions are present
            ArrayList pendingLocCodes = this.getPendingLocCodes();
            int[] pendingRows = this.getPendingActionsTableSelection();

            // Remove and Launch Procedure need both a pending entry and a pending-row selection.
            // Otherwise Launch Procedure is disabled, and Remove stays disabled from the line
            // above.
            if ((pendingLocCodes != null) && (pendingLocCodes.size() > 0) && (pendingRows != null) && (pendingRows.length != 0)) {
                utm.setEnabled("RemoveButton", true);
                utm.setEnabled("LaunchProcedureButton", true);
            } else {
                utm.setEnabled("LaunchProcedureButton", false);
            }

            // update the panel display
            utm.refreshAllElements();
        }
        catch (Exception e) {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "-- unexpected exception caught during prepare(), e is " + e);
            }
        }

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- AddInstallFRUBean.prepare()");
        }
    }

    //------------------------------------------------------------------------
    // local utilities
    //------------------------------------------------------------------------
    /**
     * Build value descriptors for the installed enclosure types combo box
     * from the unique list of enclosure types.
     * @return ValueDescriptor[] one per non-null enclosure type, empty if there are none
     */
    private ValueDescriptor[] buildValueDescriptors() {

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "AddInstallFRUBean", "buildValueDescriptors", TraceUtilVoid.INSTANCE);

        ArrayList alResultVds = null;   // ArrayList<ValueDescriptor>
        String[] saEnclosureTypes = null;

        // this is a unique list of enclosure types
        saEnclosureTypes = this.getUniqueInstalledEnclosureTypes();
        TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", "this.getUniqueInstalledEnclosureTypes()", TraceUtilFormat.SINGLE_LINE, saEnclosureTypes);

        // A null or empty types array yields no descriptors.
        if ((saEnclosureTypes != null) && (saEnclosureTypes.length > 0)) {
            alResultVds = new ArrayList(saEnclosureTypes.length);

            // init the ArrayList with enclosure types
            for (int i = 0; i < saEnclosureTypes.length; i++) {
                if (saEnclosureTypes[i] != null) {
                    // The id keeps the original array index, so skipped null types leave gaps. For
                    // example, {A, null, B} gives vd_0 and vd_2.
                    alResultVds.add(new ValueDescriptor("vd_" + i, saEnclosureTypes[i]));
                }
            }
        }

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ", TraceUtilFormat.MULTI_LINE, "AddInstallFRUBean", "buildValueDescriptors", alResultVds);

        // An empty array is returned instead of null when there are no types, so the combo box
        // always gets an array.
        return ((alResultVds != null)
                ? (ValueDescriptor[])alResultVds.toArray(new ValueDescriptor[alResultVds.size()])
                : new ValueDescriptor[0]);
    }

    /**
     * Populate the corresponding FRU table for the selected enclosure.
     * @param sEnclosureLocCode location code of the enclosure to target the FRU table.
     */
    private void populateFRUTypesInTable(String sEnclosureLocCode) {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> AddInstallFRUBean.populateFRUTypesInTable()");
        }

        try {
            PanelTaskletRequest request = new PanelTaskletRequest();

            // The reply to this "queryFRUs" command arrives in update and fills the FRU
            // descriptions.
            request.setData("cmd", "queryFRUs");
            request.setData("data", sEnclosureLocCode);
            request.setData("bean", this);

            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "-- postTaskletRequest (request)");
                Trace.trace(TRACE_MASKF, "    request = {");
                Trace.trace(TRACE_MASKF, "        cmd = queryFRUs");
                Trace.trace(TRACE_MASKF, "        data = " + sEnclosureLocCode);
                Trace.trace(TRACE_MASKF, "        bean = " + this);
                Trace.trace(TRACE_MASKF, "    }");
            }

            // Exceptions from posting are only traced, and the FRU table keeps its previous
            // contents.
            super.postTaskletRequest(request);
        } catch (Exception e) {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "-- unexpected exception caught, e is: " + e);
            }
        }

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- AddInstallFRUBean.populateFRUTypesInTable()");
        }
    }

    /**
     * Populate the plannable event enclosure location codes table.
     */
    private void populateFRULocCodeTable() {

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> AddInstallFRUBean.populateLocCodeTable()");
        }

        try {
            // issue the request to populate the location codes
            PanelTaskletRequest request = new PanelTaskletRequest();

            // The controller answers "populateTable" through update, which copies the location
            // lists from the bean.
            request.setData("cmd", "populateTable");
            request.setData("bean", this);

            postTaskletRequest(request);

        } catch (Exception e) {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "-- unexpected exception caught. e is: " + e);
            }

        }

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- AddInstallFRUBean.populateLocCodeTable()");
        }
    }

    //------------------------------------------------------------------------
    // task action listener (for panel browser buttons) methods
    //------------------------------------------------------------------------

    /**
     * Handle the panel buttons: cancel and finish dispose the request,
     * Add and Remove edit the pending actions table, and Next, Back and
     * Launch Procedure are forwarded to the controller.
     */
    public void panelAction(TaskActionEvent event) {

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "AddInstallFRUBean", "panelAction", new String[]{"event"}, new Object[]{
            event
        }, TraceUtilVoid.INSTANCE);
        TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", "this", TraceUtilFormat.MULTI_LINE, this);

        String elementName = event.getElementName();
        UserTaskManager utm = getUserTaskManager();
        // The current element values are stored into the bean first, so the selection fields read
        // below reflect what the user has just chosen.
        utm.storeAllElements();

        if (2 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKF, "-- element name is: " + elementName + ", 'this (bean)' is: " + this);
        }

        try {
            PanelTaskletRequest request = new PanelTaskletRequest();

            // endsWith matches element names that carry a prefix. The action command check catches
            // the same buttons when they are reported only by command.
            if (elementName.endsWith("CancelButton") || event.getActionCommand().equals("CANCEL")) {
                request.setDisposed();
                postTaskletRequest(request);
            } else if (elementName.endsWith("FinishButton") || event.getActionCommand().equals("FINISH")) {
                request.setDisposed();
                postTaskletRequest(request);
            } else if (elementName.equals("AddButton")) {
                // takes the selected from the enclosure location codes table,
                // and the selected FRU from the FRU Types Table
                // and transfers them to the pending actions type table for persistence to the bean
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "-- panelAction <Add> selected...");
                }

                // Every selected location row gets its own pending entry, all paired with the one
                // FRU currently selected in the FRU types table.
                if ((m_iLocationCodeTableSelection != null) && (m_iLocationCodeTableSelection.length > 0)) {
                    // multi-select mode we need to iterate all selections
                    for (int i = 0; i < m_iLocationCodeTableSelection.length; ++i) {
                        String sLocCode = (String) m_alFruLocCodes.get(m_iLocationCodeTableSelection[i]);
                        TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", null, TraceUtilFormat.SINGLE_LINE, "Adding FRU location code=\"" + sLocCode + "\"" + " to m_alPendingLocCodes");

                        // The pending lists are created lazily, so the first Add works after a
                        // clear has set them to null.
                        if (this.m_alPendingLocCodes == null) {
                            this.m_alPendingLocCodes = new ArrayList();
                        }
                        if (this.m_alPendingDescription == null) {
                            this.m_alPendingDescription = new ArrayList();
                        }

                        this.m_alPendingLocCodes.add(sLocCode);
                        this.m_alPendingDescription.add(this.getSelectedFRU());
                    }

                    TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", null, TraceUtilFormat.SINGLE_LINE, "utm.refreshingAllElements");

                    // update table and the overall user task manager element tree
                    utm.refreshAllElements();
                    utm.setEnabled("AddButton", false);
                } else {
                    utm.setEnabled("LaunchProcedureButton", false);
                    utm.setEnabled("AddButton", false);
                }

                // The location selection is cleared after an Add, so a second press cannot add the
                // same rows again.
                this.setLocationCodeTableSelection(null);
            }
            // handle editing requests directly ..
            else if (elementName.equals("RemoveButton")) {

                // removes the selected rows from the pending actions table
                if ((m_iPendingActionsTableSelection != null) && (m_iPendingActionsTableSelection.length > 0)) {
                    // note we have to work backwards through this to remove..
                    StringBuffer sDebug = null;
                    // Remove from the highest selected index down, so that each removal only
                    // shifts rows above the ones still to be removed. For example, with selection
                    // {1,3} on five rows, removing 3 and then 1 deletes the intended rows. Going
                    // upward, removing 1 first would make the second removal hit the row that was
                    // originally at 4. This relies on the selection being in ascending order.
                    for (int i = m_iPendingActionsTableSelection.length - 1; i >= 0; --i) {
                        sDebug = new StringBuffer("Removed m_alPendingLocCodes[");
                        sDebug.append(m_iPendingActionsTableSelection[i]).append("]=");
                        sDebug.append(m_alPendingLocCodes.remove(m_iPendingActionsTableSelection[i]));

                        TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", null, TraceUtilFormat.SINGLE_LINE, sDebug);

                        sDebug.setLength(0);
                        sDebug.append("Removed m_alPendingDescription[");
                        sDebug.append(m_iPendingActionsTableSelection[i]).append("]=");
                        // The description list is removed at the same index as the location code
                        // list, which keeps the two pending lists row-aligned.
                        sDebug.append(m_alPendingDescription.remove(m_iPendingActionsTableSelection[i]));

                        TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", null, TraceUtilFormat.SINGLE_LINE, sDebug);
                    }
                }

                setPendingActionsTableSelection(null);
                utm.setEnabled("RemoveButton", false);

                // Launch Procedure stays enabled only while at least one pending action remains.
                if ((m_alPendingLocCodes == null) || (m_alPendingLocCodes.size() == 0)) {
                    utm.setEnabled("LaunchProcedureButton", false);
                } else {
                    utm.setEnabled("LaunchProcedureButton", true);
                }

                utm.refreshAllElements();
            } else if (elementName.equals("NextButton")) {
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "-- panelAction <Next> selected...");
                }
                // forward this information to the controller for processing
                request.setData("cmd", elementName);
                request.setData("bean", this);
                this.postTaskletRequest(request);
            } else if (elementName.equals("BackButton")) {
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "-- panelAction <" + elementName + "> selected ...");
                }
                // forward this information to the controller for processing
                request.setData("cmd", elementName);
                request.setData("bean", this);
                this.postTaskletRequest(request);
            } else if (elementName.equals("LaunchProcedureButton")) {
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "-- panelAction <" + elementName + "> selected ...");
                }

                // translate bean list to array to satisfy communication model
                String[] pendingLocCodes = (String[]) m_alPendingLocCodes.toArray(new String[m_alPendingLocCodes.size()]);
                request.setData("cmd", elementName);
                request.setData("bean", this);
                request.setData("pendingLocCodes", pendingLocCodes);

                // The location codes are copied into an array for the request before the pending
                // lists are cleared. The request therefore still carries the codes even though the
                // bean's pending lists are null when the request is posted.
                this.setPendingLocCodes(null);
                this.setPendingDescription(null);
                this.setPendingActionsTableSelection(null);
                utm.refreshAllElements();
                utm.setEnabled("LaunchProcedureButton", false);

                this.postTaskletRequest(request);
            }
        } catch (IllegalUserDataException iude) {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "-- Caught exception during panelAction, <" + iude + ">");
                Trace.trace(TRACE_MASKF, iude);
            }

            // User data errors are passed back to the framework. Any other exception disposes the
            // panel.
            throw iude;
        } catch (Exception e) {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "-- Caught exception during panelAction, <" + e + ">");
                Trace.trace(TRACE_MASKF, e);
            }

            dispose();
        }

        TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", "this", TraceUtilFormat.MULTI_LINE, this);

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "AddInstallFRUBean", "panelAction", TraceUtilVoid.INSTANCE);

    } // panelAction()

    /**
     * TaskSelectionListener event that will be fired when a selections is
     * made on an element (i.e. button, combo, list, etc...) that
     * implements the TaskSelectionListener interface.
     *
     * @param event  The event notification object.
     */
    public void selectionChanged(TaskSelectionEvent event) {

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "AddInstallFRUBean", "selectionChanged", new String[]{"event"}, new Object[]{
            event
        }, TraceUtilVoid.INSTANCE);
        TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", "this", TraceUtilFormat.MULTI_LINE, this);

        String elementName = event.getElementName();
        UserTaskManager utm = getUserTaskManager();
        utm.storeAllElements();

        if (elementName.equals(FRU_TYPES_TABLE_NAME)) {
            int[] iRows = this.getFRUTableSelection();

            // An empty selection counts the same as none: Next is disabled and the selected FRU is
            // cleared.
            if ((iRows != null) && (iRows.length > 0)) {
                utm.ensureIndexIsVisible(FRU_TYPES_TABLE_NAME, iRows[0]);
                utm.setEnabled("NextButton", true);

                // save the selected FRU in the bean for retrieval by the next panel's controller
                this.setSelectedFRU(m_sFRUTypesTableDescriptions[iRows[0]]);
            } else {
                // disable select button
                utm.setEnabled("NextButton", false);
                this.setSelectedFRU(null);
            }

            utm.refreshAllElements();
        } else if (elementName.equals(FRU_LOC_TABLE_NAME)) {
            int[] iRows = this.getLocationCodeTableSelection();

            if ((iRows != null) && (iRows.length != 0)) {
                utm.ensureIndexIsVisible(FRU_LOC_TABLE_NAME, iRows[0]);

                String sFRULocCode = (String) m_alFruLocCodes.get(iRows[0]);

                // determine if this location code is already present in the pending table
                boolean bIsPresent = false;

                // This scans the pending list so that the same location code is not queued twice.
                if (m_alPendingLocCodes != null) {
                    for (Iterator iter = m_alPendingLocCodes.iterator(); iter.hasNext(); ) {
                        if (((String) iter.next()).equals(sFRULocCode)) {
                            bIsPresent = true;
                            break;
                        }
                    }
                }

                // enable Add only if not installed and not already pending
                if (!((String) m_alFruStatus.get(iRows[0])).equals(YES_STATUS) && !bIsPresent) {
                    utm.setEnabled("AddButton", true);
                } else {
                    utm.setEnabled("AddButton", false);
                }
            } else {
                // disable select button ('Add' button)
                utm.setEnabled("AddButton", false);
            }

        } else if (elementName.equals(PENDING_ACTIONS_TABLE_NAME)) {
            int[] iRows = this.m_iPendingActionsTableSelection;

            if ((iRows != null) && (iRows.length != 0)) {
                utm.ensureIndexIsVisible(PENDING_ACTIONS_TABLE_NAME, iRows[0]);

                // enable the Remove and Launch Procedure buttons
                utm.setEnabled("RemoveButton", true);
                utm.setEnabled("LaunchProcedureButton", true);
            } else {
                utm.setEnabled("RemoveButton", false);
                utm.setEnabled("LaunchProcedureButton", false);
            }
        }

        TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", "this", TraceUtilFormat.MULTI_LINE, this);

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "AddInstallFRUBean", "selectionChanged", TraceUtilVoid.INSTANCE);
    }

    /**
     * TaskNotifyCompleteListener event that will be fired when
     * a notification is completed by an element.  A change of the
     * installed enclosure type clears the tables and queries the FRU
     * types for the newly selected enclosure.
     * @param notifyCompleteEvent  The event notification object.
     */
    public void taskCompleted(TaskNotifyCompleteEvent notifyCompleteEvent) {

        String elementName = notifyCompleteEvent.getElementName();

        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "AddInstallFRUBean", "taskCompleted", new String[]{"notifyCompleteEvent"}, new Object[]{
            elementName
        }, TraceUtilVoid.INSTANCE);

        if (elementName.equals(INSTALLED_ENCLOSURE_TYPES_COMBO_BOX_NAME)) {

            super.getUserTaskManager().storeAllElements();
            TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", "this", TraceUtilFormat.MULTI_LINE, this);

            String sEnclosureLocCode = this.getSelectedEnclosureLocCode();
            UserTaskManager utm = super.getUserTaskManager();

            // clear the selection table and disable the 'Select' button
            if (sEnclosureLocCode != null) {
                this.setFRUTableSelection(null);
                utm.setEnabled("NextButton", false);
            }

            // The pending lists and the location table are cleared before querying the new
            // enclosure. setFRUTableFRULocCodes(null) also nulls the pending descriptions, so both
            // pending lists end up null.
            m_alPendingLocCodes = null;
            this.setPendingActionsTableSelection(null);
            m_alFruLocCodes = null;
            this.setFRUTableFRULocCodes(null);
            this.setFRUDescriptions(null);
            this.setFRUTableSelection(null);

            // refresh the panel
            utm.refreshAllElements();

            // query the FRU types for the selected enclosure
            if (sEnclosureLocCode != null) {
                PanelTaskletRequest request = new PanelTaskletRequest();

                request.setData("cmd", "queryFRUs");
                request.setData("bean", this);
                request.setData("data", sEnclosureLocCode);

                postTaskletRequest(request);

            }
        }
    }

    /**
     * Invoked when an ModelSelectionEvent occurs
     *
     * @param event   The fired ModelSelectionEvent.
     */
    public void selected(ModelSelectionEvent event) {
    }

    //--------------------------------------------------------------------------
    // local utility methods
    //--------------------------------------------------------------------------
    /**
     * Retrieve the location code of the selected enclosure type (MTS).
     * When several unique types match, the last match wins.
     * @return String the location code, or null if no enclosure type is selected or matched
     */
    public String getSelectedEnclosureLocCode() {

        // this is a unique list of enclosure types
        String[] uiEnclosureTypes = this.getUniqueInstalledEnclosureTypes();

        String sSelectedEnclosureLocCode = null;

        // A null selection returns null without reading the types array.
        if (this.m_sInstalledEnclosures != null) {
            // Every match overwrites the previous one, so with duplicate types the location code
            // of the last match is returned.
            for (int i = 0; i < uiEnclosureTypes.length; i++) {
                // does this unique list contain our desired item
                if (uiEnclosureTypes[i].equals(this.m_sInstalledEnclosures)) {
                    sSelectedEnclosureLocCode = this.getUniqueEnclosureLocCodes()[i];
                }

            }
        }
        return sSelectedEnclosureLocCode;
    }

    /**
     * Collect copies of the bean's state for tracing.
     */
    @Override
    public Map traceObjectAttributes() {

        // Each list and array is copied, so the trace shows the state at this moment.
        HashMap tracedVars = new HashMap();

        tracedVars.put("beanName", super.getBeanName());

        // trace the properties stored into this object from the controller
        tracedVars.put("m_alInstalledLocCodes", (this.m_alInstalledLocCodes != null)
            ? new ArrayList(this.m_alInstalledLocCodes)
            : null);
        tracedVars.put("m_alInstalledStatus", (this.m_alInstalledStatus != null)
            ? new ArrayList(this.m_alInstalledStatus)
            : null);
        tracedVars.put("m_alAllEnclosureIndexes", (this.m_alAllEnclosureIndexes != null)
            ? new ArrayList(this.m_alAllEnclosureIndexes)
            : null);
        tracedVars.put("m_alUniqueEnclosureIndexes", (this.m_alUniqueEnclosureIndexes != null)
            ? new ArrayList(this.m_alUniqueEnclosureIndexes)
            : null);
        tracedVars.put("m_sInstalledEnclosures", this.m_sInstalledEnclosures);
        tracedVars.put("m_alFruLocCodes", (this.m_alFruLocCodes != null)
            ? new ArrayList(this.m_alFruLocCodes)
            : null);
        tracedVars.put("m_alFruTypes", (this.m_alFruTypes != null)
            ? new ArrayList(this.m_alFruTypes)
            : null);
        tracedVars.put("m_alFruStatus", (this.m_alFruStatus != null)
            ? new ArrayList(this.m_alFruStatus)
            : null);

        String[] sFRUTDescriptions = null;

        if (this.m_sFRUTypesTableDescriptions != null) {
            sFRUTDescriptions = new String[this.m_sFRUTypesTableDescriptions.length];

            System.arraycopy(this.m_sFRUTypesTableDescriptions, 0, sFRUTDescriptions, 0, this.m_sFRUTypesTableDescriptions.length);
        }
        tracedVars.put("m_sFRUTypesTableDescriptions", sFRUTDescriptions);

        int[] selectedRow = null;

        if (this.m_iFRUTableSelection != null) {
            selectedRow = new int[this.m_iFRUTableSelection.length];

            System.arraycopy(this.m_iFRUTableSelection, 0, selectedRow, 0, this.m_iFRUTableSelection.length);
        }
        tracedVars.put("m_iFRUTableSelection", selectedRow);
        tracedVars.put("m_alPendingLocCodes", (this.m_alPendingLocCodes != null)
            ? new ArrayList(this.m_alPendingLocCodes)
            : null);
        tracedVars.put("m_alPendingDescription", (this.m_alPendingDescription != null)
            ? new ArrayList(this.m_alPendingDescription)
            : null);

        selectedRow = null;
        if (this.m_iPendingActionsTableSelection != null) {
            selectedRow = new int[this.m_iPendingActionsTableSelection.length];

            System.arraycopy(this.m_iPendingActionsTableSelection, 0, selectedRow, 0, this.m_iPendingActionsTableSelection.length);
        }
        tracedVars.put("m_iPendingActionsTableSelection", selectedRow);

        selectedRow = null;
        if (this.m_iLocationCodeTableSelection != null) {
            selectedRow = new int[this.m_iLocationCodeTableSelection.length];

            System.arraycopy(this.m_iLocationCodeTableSelection, 0, selectedRow, 0, this.m_iLocationCodeTableSelection.length);
        }
        tracedVars.put("m_iLocationCodeTableSelection", selectedRow);

        return tracedVars;
    }

}
