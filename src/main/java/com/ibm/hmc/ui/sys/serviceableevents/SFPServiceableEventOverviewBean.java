/*
 * Lists serviceable events in two tables over the same events: a detailed table and a shorter
 * summary table. Either constructor copies each PIProblem or ProblemSummary into parallel arrays
 * sized by initializeArrays. prepare() turns those arrays into rows of both tables, fills the
 * shared statusMap and callHomeCandidateMap, and registers the bean as selection listener.
 * selectionChanged records the selected problem uuids and enables actions from those maps, so
 * prepare has to run first. update(Object) marks one problem closed in both tables, and
 * setWhichTableChoiceSelection swaps the shown table and carries the selection across through
 * copySelections.
 */
package com.ibm.hmc.ui.sys.serviceableevents;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.system.NullContextException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.hwmca.xfw.pa.problem.ProblemSummary;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.IntegerItemDescriptor;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * This class represents the serviceable event overview panel.
 */
public class SFPServiceableEventOverviewBean extends SFPBean implements TaskSelectionListener
{

    // Models
    private transient ItemDescriptor[] m_idOverviewTable;
    /**
     * The overview and summary models below are only stored and handed back by their getters and
     * setters; the rows shown on screen are added straight to the user task manager in prepare.
     */
    private transient ColumnDescriptor[] m_cdOverviewTableStructure;
    private int[] m_iOverviewTableSelection;
    private transient ItemDescriptor[] m_idSummaryTable;
    /**
     * Kept apart from the overview model in the same way; summary rows are likewise built and
     * added in prepare, not through these fields.
     */
    private transient ColumnDescriptor[] m_cdSummaryTableStructure;
    private int[] m_iSummaryTableSelection;

    // key is problem uuid
    private String problemKeys[] = null;

    /**
     * Parallel arrays: index j holds the j-th entry of the constructor's input, and prepare makes
     * detail and summary row j from it; "summary" marks fields that also feed the summary table,
     * "detailed only" those used only in the detailed table.
     */
    private int problemNumber[] = null; // summary
    private String pmhNumber[] = null; // summary
    private String src[] = null; // summary
    private String status[] = null; // summary
    private LocalizableText firmwareFix[] = null; // detailed only
    /**
     * Timestamps are milliseconds handed to java.util.Date in prepare; a value of zero or less is
     * shown as an empty cell.
     */
    private long firstTimestamp[] = null; // detailed only
    private long latestTimestamp[] = null; // summary
    private String reportingName[] = null; // detailed only
    private String reportingMTMS[] = null; // detailed only
    private String failingMTMS[] = null; // summary
    private String analyzingHMC[] = null; // detailed only
    private LocalizableText descriptiveText[] = null; // detailed only

    /**
     * Flags set per event by the constructors; prepare copies callHomeCandidate into
     * callHomeCandidateMap and uses refcodeLookup to pick the flag part of the SRC item name.
     */
    private boolean callHomeCandidate[] = null;
    private boolean refcodeLookup[] = null;

    // criteria for the selection, if any, null otherwise
    private SFPSelectServiceableEventsCriteriaBean criteria = null;

    // keys to selected rows
    private String selectedProblemKeys[] = null;

    // call home candidate lookup
    // key is problem uuid, value is Boolean
    private HashMap callHomeCandidateMap = new HashMap();

    // key is problem uuid, value is the open or closed marker
    private HashMap statusMap = new HashMap();

    // selected table choice
    private String[] m_sWhichTableChoiceSelection;

    // Constants

    static private final String TRACE_MASKD = "JSEVENTD"; // debug level
    /**
     * The masks pair with trace levels in this class: the debug mask is used when Trace.LEVEL is
     * at least 3, the flow mask at 2 and the trace mask at 1.
     */
    static private final String TRACE_MASKF = "JSEVENTF"; // flow level
    static private final String TRACE_MASKT = "JSEVENTT"; // trace level

    /**
     * Both labels are resolved for the task manager's locale in prepare and update; update
     * compares the closed label with a row's current status title to decide whether the row must
     * be rewritten.
     */
    LocalizableText openText = new LocalizableText( "com.ibm.hsc.common.bundles.SFPResourceBundle", "OPEN_LBL" );
    LocalizableText closedText = new LocalizableText( "com.ibm.hsc.common.bundles.SFPResourceBundle", "CLOSED_LBL" );

    // individual column specification
    // Details table columns
    private static final int PROBLEM_NUMBER_COLUMN = 0;
    /**
     * Each index is one more than the previous, so the detailed table has indices 0 to 11 and
     * NUM_COLUMNS is 12; moving a column here also renames its items, because the item names are
     * built from these numbers.
     */
    private static final int PMH_NUMBER_COLUMN = PROBLEM_NUMBER_COLUMN + 1;
    private static final int SRC_COLUMN = PMH_NUMBER_COLUMN + 1;
    private static final int STATUS_COLUMN = SRC_COLUMN + 1;
    private static final int FIRMWARE_FIX_COLUMN = STATUS_COLUMN + 1;
    private static final int FIRST_TIMESTAMP_COLUMN = FIRMWARE_FIX_COLUMN + 1;
    private static final int LATEST_TIMESTAMP_COLUMN = FIRST_TIMESTAMP_COLUMN + 1;
    private static final int REPORTING_NAME_COLUMN = LATEST_TIMESTAMP_COLUMN + 1;
    private static final int REPORTING_MTMS_COLUMN = REPORTING_NAME_COLUMN + 1;
    private static final int FAILING_MTMS_COLUMN = REPORTING_MTMS_COLUMN + 1;
    private static final int ANALYZING_HMC_COLUMN = FAILING_MTMS_COLUMN + 1;
    private static final int DESCRIPTIVE_TEXT_COLUMN = ANALYZING_HMC_COLUMN + 1;
    private static final int NUM_COLUMNS = DESCRIPTIVE_TEXT_COLUMN + 1;

    // Summary table columns
    private static final int SUMM_PROBLEM_NUMBER_COLUMN = 0;
    /**
     * Summary indices run from 0 to 5, so SUMM_NUM_COLUMNS is 6; they are separate from the
     * detailed indices even where the columns hold the same data.
     */
    private static final int SUMM_PMH_NUMBER_COLUMN = SUMM_PROBLEM_NUMBER_COLUMN + 1;
    private static final int SUMM_SRC_COLUMN = SUMM_PMH_NUMBER_COLUMN + 1;
    private static final int SUMM_STATUS_COLUMN = SUMM_SRC_COLUMN + 1;
    private static final int SUMM_LATEST_TIMESTAMP_COLUMN = SUMM_STATUS_COLUMN + 1;
    private static final int SUMM_FAILING_MTMS_COLUMN = SUMM_LATEST_TIMESTAMP_COLUMN + 1;
    private static final int SUMM_NUM_COLUMNS = SUMM_FAILING_MTMS_COLUMN + 1;

    // individual column specification
    // Details table columns in string form
    private final String PROBLEM_NUMBER_COLUMN_STRING = String.valueOf( PROBLEM_NUMBER_COLUMN );
    /**
     * The string forms are appended to a row prefix to make item names; for row 3 the PMH item of
     * the detailed table is named "3.1".
     */
    private final String PMH_NUMBER_COLUMN_STRING = String.valueOf( PMH_NUMBER_COLUMN );
    private final String SRC_COLUMN_STRING = String.valueOf( SRC_COLUMN );
    private final String STATUS_COLUMN_STRING = String.valueOf( STATUS_COLUMN );
    private final String FIRMWARE_FIX_COLUMN_STRING = String.valueOf( FIRMWARE_FIX_COLUMN );
    private final String FIRST_TIMESTAMP_COLUMN_STRING = String.valueOf( FIRST_TIMESTAMP_COLUMN );
    private final String LATEST_TIMESTAMP_COLUMN_STRING = String.valueOf( LATEST_TIMESTAMP_COLUMN );
    private final String REPORTING_NAME_COLUMN_STRING = String.valueOf( REPORTING_NAME_COLUMN );
    private final String REPORTING_MTMS_COLUMN_STRING = String.valueOf( REPORTING_MTMS_COLUMN );
    private final String FAILING_MTMS_COLUMN_STRING = String.valueOf( FAILING_MTMS_COLUMN );
    private final String ANALYZING_HMC_COLUMN_STRING = String.valueOf( ANALYZING_HMC_COLUMN );
    private final String DESCRIPTIVE_TEXT_COLUMN_STRING = String.valueOf( DESCRIPTIVE_TEXT_COLUMN );

    // Summary table columns in string form
    private final String SUMM_PROBLEM_NUMBER_COLUMN_STRING = String.valueOf( SUMM_PROBLEM_NUMBER_COLUMN );
    /**
     * Used after the summary prefix "i..", so row 3's summary PMH item is "3..1" and never clashes
     * with the detailed "3.1".
     */
    private final String SUMM_PMH_NUMBER_COLUMN_STRING = String.valueOf( SUMM_PMH_NUMBER_COLUMN );
    private final String SUMM_SRC_COLUMN_STRING = String.valueOf( SUMM_SRC_COLUMN );
    private final String SUMM_STATUS_COLUMN_STRING = String.valueOf( SUMM_STATUS_COLUMN );
    private final String SUMM_LATEST_TIMESTAMP_COLUMN_STRING = String.valueOf( SUMM_LATEST_TIMESTAMP_COLUMN );
    private final String SUMM_FAILING_MTMS_COLUMN_STRING = String.valueOf( SUMM_FAILING_MTMS_COLUMN );
    
    /** table names, resource name and panel name */
    public final static String TABLE_NAME = "EventTable";
    /**
     * Table ids passed to the user task manager; TABLE_NAME is the detailed table and
     * SUMMARY_TABLE_NAME the summary one.
     */
    public final static String SUMMARY_TABLE_NAME = "SummaryEventTable";
    public final static String RESOURCE_NAME = "com.ibm.hmc.ui.sys.serviceableevents.res.SFPServiceableEventOverviewAuiml";
    public final static String PANEL_NAME = "SFPServiceableEventOverview";

    // choice strings
    public final static String SUMMARY_TABLE_CHOICE = "SummChoice";
    /**
     * setWhichTableChoiceSelection matches these with endsWith, so any value ending in one of them
     * selects that table.
     */
    public final static String FULL_TABLE_CHOICE = "FullChoice";

    
    // markers for open and closed events
    static private final String OPEN_MARKER = "O";
    /**
     * Stored in the status array and statusMap; a null input entry keeps the placeholder "", which
     * matches neither marker.
     */
    static private final String CLOSED_MARKER = "C";
    
    /**
     * Constructor
     * 
     * @param problemsArray
     *            the array of serviceable events to display
     */
    public SFPServiceableEventOverviewBean( PIProblem[] problemsArray )
    {
        // Passes no criteria and asks for both open and closed events.
        this( problemsArray, null, true, true );
    }

    /**
     * Constructor
     * 
     * @param problemsArray
     *            the array of serviceable events to display
     * @param criteria
     *            the selection criteria that produced the events, or null
     * @param includeOpenEvents
     *            true if open events were requested
     * @param includeClosedEvents
     *            true if closed events were requested
     */
    public SFPServiceableEventOverviewBean( PIProblem[] problemsArray, SFPSelectServiceableEventsCriteriaBean criteria,
            boolean includeOpenEvents, boolean includeClosedEvents )
    {
        // The include flags go to the superclass; this class does not read them again.
        super(includeOpenEvents, includeClosedEvents);

        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "->SFPServiceableEventOverviewBean.c-tor()"); //$NON-NLS-1$
        }

        // Kept so prepare can enable the "Criteria" item only when criteria were given.
        this.criteria = criteria;

        // A null array is handled as an empty one, giving zero-length arrays and no table rows.
        int problemsArrayLength = (problemsArray == null) ? 0 : problemsArray.length;

        // Must run before the loop: it sizes every array to the input length and fills them with
        // placeholders, so entries the loop skips still hold non-null values, and
        // pmhNumber[j].length() in the call-home test below works when getPMH returns null.
        initializeArrays(problemsArrayLength);
        
        for (int j = 0; j < problemsArrayLength; j++)
        {
            PIProblem problem = problemsArray[j];
            // A null entry keeps every placeholder: empty strings, zero number and timestamps,
            // false flags and the empty uuid "".
            if (problem != null)
            {
                String _uniqueKey = problem.getUniqueKey();
                if (_uniqueKey != null)
                {
                    // Copied only when non-null so the "" placeholder stays otherwise; the same
                    // pattern protects the PMH and refcode below.
                    problemKeys[j] = _uniqueKey;
                }
                problemNumber[j] = problem.getProblemNumber();
                String _pmh = problem.getPMH();
                if (_pmh != null)
                {
                    pmhNumber[j] = _pmh;
                }
                String _refcode = problem.getRefcode();
                if (_refcode != null)
                {
                    src[j] = _refcode;
                }
                // Both timestamps are kept as longs and only formatted in prepare.
                firstTimestamp[j] = problem.getServiceableEventCreationTimestamp();
                latestTimestamp[j] = problem.getLastReportedTimestamp();

                reportingName[j] = SelectServiceableEvent.getReportingName( problem );
                reportingMTMS[j] = SelectServiceableEvent.getReportingMTMS( problem );
                failingMTMS[j] = SelectServiceableEvent.getFailingMTMS( problem );
                analyzingHMC[j] = SelectServiceableEvent.getAnalyzingHMC( problem );

                // A closed problem gets CLOSED_MARKER and every other one OPEN_MARKER.
                status[j] = problem.isProblemClosed() ? CLOSED_MARKER : OPEN_MARKER;
                if (problem.getServiceableEventText() != null)
                {
                    descriptiveText[j] = problem.getServiceableEventText();
                }

                // call home candidate is write access, not phone home already, not closed, allows manual call home, and problem sources are available
                callHomeCandidate[j] = hasWriteAccess() ? (( pmhNumber[j].length() == 0 )
                                                           && ( !problem.isProblemClosed() )
                                                           && (problem.isAllowManualCallHome())
                                                           && (SelectServiceableEvent.callHomeEnabled( problem ))) : false;

                // When false, prepare puts "P5" into the name of this event's SRC items.
                refcodeLookup[j] = problem.isSupportsSRCLookup();

                // need to pull it out of problem data structure
                if (problem.getProblemData() != null)
                {
                    // The firmware fix is read from the problem data map under "pdc_FIRMWARE_FIX";
                    // a value of another type raises ClassCastException, which is ignored, so the
                    // entry keeps the empty placeholder text.
                    try
                    {
                        LocalizableText fix = (LocalizableText)problem.getProblemData().get( "pdc_FIRMWARE_FIX" );
                        if (fix != null)
                        {
                            firmwareFix[j] = fix;
                        }
                    }
                    // if it is not the right type
                    catch( ClassCastException cce )
                    {
                    }
                }
            }
        }

        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "<-SFPServiceableEventOverviewBean.c-tor()"); //$NON-NLS-1$
        }

    }

    /**
     * Constructor
     * 
     * @param problemsArray
     *            the array of serviceable events to display
     */
    public SFPServiceableEventOverviewBean( ProblemSummary[] problemsArray )
    {
        // Passes no criteria and asks for both open and closed events.
        this( problemsArray, null, true, true );
    }

    /**
     * Constructor
     * 
     * @param problemsArray
     *            the array of serviceable events to display
     * @param criteria
     *            the selection criteria that produced the events, or null
     * @param includeOpenEvents
     *            true if open events were requested
     * @param includeClosedEvents
     *            true if closed events were requested
     */
    public SFPServiceableEventOverviewBean( ProblemSummary[] problemsArray, SFPSelectServiceableEventsCriteriaBean criteria,
            boolean includeOpenEvents, boolean includeClosedEvents )
    {
        // Same filling as the PIProblem constructor, but with the ProblemSummary getters.
        super(includeOpenEvents, includeClosedEvents);

        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "->SFPServiceableEventOverviewBean.c-tor(ProblemSummary)"); //$NON-NLS-1$
        }

        this.criteria = criteria;

        // A null array gives zero-length arrays and no rows, as in the other constructor.
        int problemsArrayLength = (problemsArray == null) ? 0 : problemsArray.length;

        // Must run before the loop so skipped or null values fall back to the placeholders and the
        // call-home test can read pmhNumber[j].
        initializeArrays(problemsArrayLength); 
        
        for (int j = 0; j < problemsArrayLength; j++)
        {
            ProblemSummary problem = problemsArray[j];
            if (problem != null)
            {
                String _uniqueKey = problem.getUuid();
                if (_uniqueKey != null)
                {
                    problemKeys[j] = _uniqueKey;
                }
                // The int getters feed the same fields the PIProblem constructor fills.
                problemNumber[j] = problem.getintProblemNumber();
                String _pmh = problem.getPMH();
                if (_pmh != null)
                {
                    pmhNumber[j] = _pmh;
                }
                String _refcode = problem.getRefcode();
                if (_refcode != null)
                {
                    src[j] = _refcode;
                }
                // Long times are stored unformatted; prepare shows values of zero or less as
                // empty.
                firstTimestamp[j] = problem.getlongEventCreationTime();
                latestTimestamp[j] = problem.getlongLastReportedTime();

                reportingName[j] = SelectServiceableEvent.getReportingName( problem );
                reportingMTMS[j] = SelectServiceableEvent.getReportingMTMS( problem );
                failingMTMS[j] = SelectServiceableEvent.getFailingMTMS( problem );
                analyzingHMC[j] = SelectServiceableEvent.getAnalyzingHMC( problem );

                // problem state 2 is closed
                status[j] = problem.getintProblemState() == 2 ? CLOSED_MARKER : OPEN_MARKER;
                if (problem.getServiceableEventText() != null)
                {
                    descriptiveText[j] = problem.getServiceableEventText();
                }

                // call home candidate is write access, not phone home already, open problems, allows manual call home, and problem sources are available
                callHomeCandidate[j] = hasWriteAccess() ? (( pmhNumber[j].length() == 0 )
                                                           && ( status[j] == OPEN_MARKER )
                                                           && (problem.isAllowManualCallHome())
                                                           && (SelectServiceableEvent.callHomeEnabled( problem ))) : false;

                // Decides whether prepare adds the "P5" flag to the SRC item names.
                refcodeLookup[j] = problem.isSupportsSRCLookup();

                // ProblemSummary carries the firmware fix directly, so no lookup in problem data
                // is needed here.
                if (problem.getFirmwareFix() != null)
                {
                	firmwareFix[j] = problem.getFirmwareFix();
                }
            }
        }

        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "<-SFPServiceableEventOverviewBean.c-tor(ProblemSummary)"); //$NON-NLS-1$
        }

    }
    
    /**
     * initialize arrays that are shared between different constructor variants
     * @param problemsArrayLength the number of events to hold
     */
    private void initializeArrays(int problemsArrayLength) {
        // fill the arrays with empty values so that no entry is null
        // empty text placeholder
        LocalizableText naText = new LocalizableText(""); //$NON-NLS-1$
        // Every object array is filled with "" or with the one shared empty text, so prepare can
        // call equals, toString and length on any entry without a null check; all arrays get the
        // same length, which keeps the indexes aligned.
        problemKeys = new String[problemsArrayLength];
        Arrays.fill( problemKeys, "" ); //$NON-NLS-1$ 
        problemNumber = new int[problemsArrayLength];
        pmhNumber = new String[problemsArrayLength];
        Arrays.fill( pmhNumber, "" ); //$NON-NLS-1$
        src = new String[problemsArrayLength];
        Arrays.fill( src, "" ); //$NON-NLS-1$
        status = new String[problemsArrayLength];
        Arrays.fill( status, "" ); //$NON-NLS-1$
        firmwareFix = new LocalizableText[problemsArrayLength];
        // One naText instance is shared by every empty firmware fix and descriptive text entry.
        Arrays.fill( firmwareFix, naText );
        firstTimestamp = new long[problemsArrayLength];
        latestTimestamp = new long[problemsArrayLength];
        reportingName = new String[problemsArrayLength];
        Arrays.fill( reportingName, "" ); //$NON-NLS-1$
        reportingMTMS = new String[problemsArrayLength];
        Arrays.fill( reportingMTMS, "" ); //$NON-NLS-1$
        failingMTMS = new String[problemsArrayLength];
        Arrays.fill( failingMTMS, "" ); //$NON-NLS-1$
        analyzingHMC = new String[problemsArrayLength];
        Arrays.fill( analyzingHMC, "" ); //$NON-NLS-1$
        descriptiveText = new LocalizableText[problemsArrayLength];
        Arrays.fill( descriptiveText, naText );

        // these are created as primitive arrays, so no need to pre-fill
        callHomeCandidate = new boolean[problemsArrayLength];
        // Java sets boolean arrays to false, so an event left unfilled is never a call-home
        // candidate and always gets the "P5" SRC flag.
        refcodeLookup = new boolean[problemsArrayLength];
    }


    /**
     * Returns the last accepted choice, or null until the setter has run.
     */
    public String[] getWhichTableChoiceSelection()
    {
        return m_sWhichTableChoiceSelection;
    }

    public void setWhichTableChoiceSelection( String[] value ) throws IllegalUserDataException
    {
        // Exactly one element is required; any other length throws before anything changes.
        if (value.length == 1)
        {
            UserTaskManager utm = getUserTaskManager();
            // With no task manager the value is still stored, but no table is shown or hidden.
            if (utm != null)
            {
                // Only the suffix is compared, so a value that carries a prefix in front of
                // "SummChoice" still matches.
                if (value[0].endsWith( SUMMARY_TABLE_CHOICE ))
                {
                    utm.setShown( TABLE_NAME, false );
                    utm.setShown( SUMMARY_TABLE_NAME, true );
                    // Re-selects, in the newly shown table, the rows that hold the selected
                    // problem uuids, so the selection follows the switch.
                    copySelections( utm, SUMMARY_TABLE_NAME, SUMM_PROBLEM_NUMBER_COLUMN );
                }
                else if (value[0].endsWith( FULL_TABLE_CHOICE ))
                {
                    utm.setShown( TABLE_NAME, true );
                    utm.setShown( SUMMARY_TABLE_NAME, false );
                    copySelections( utm, TABLE_NAME, PROBLEM_NUMBER_COLUMN );
                }
                else
                {
                    // An unknown choice throws before the value is stored, so the previous choice
                    // stays.
                    throw new IllegalUserDataException( "Invalid element : " + value[0] ); //$NON-NLS-1$
                }
            }
            m_sWhichTableChoiceSelection = value;
        }
        else
        {
            throw new IllegalUserDataException( "Invalid number of elements" ); //$NON-NLS-1$
        }
    }

    /**
     * selects the rows of the given table that hold the currently selected problems
     * @param utm the user task manager
     * @param tableId the table to select rows in
     * @param column the column holding the problem uuid as user object
     */
    private void copySelections( UserTaskManager utm, String tableId, int column )
    {
        // With nothing selected yet, an empty key array gives an empty row selection.
        if (selectedProblemKeys == null)
        {
            selectedProblemKeys = new String[0];
        }
        // One slot per selected key; the loop below ends once every slot has been filled.
        int[] iMoveSelection = new int[selectedProblemKeys.length];
        int which = 0;

        // binarySearch needs sorted keys, and this sorts the bean's own selectedProblemKeys array
        // in place, changing the order getSelectedProblemKeys returns; keys {"b","a"} become
        // {"a","b"}, and rows 0 to 2 holding a, c, b give the selection {0, 2}.
        Arrays.sort(selectedProblemKeys);
        // Rows are read by index, and a getRow exception is taken as the end of the table and
        // stops the scan.
        for (int i = 0; which < iMoveSelection.length; i++)
        {
            ItemDescriptor[] row = null;
            try
            {
                row = utm.getRow(tableId, i); 
            }
            catch (Exception e)
            {
                break;
            }
            
            // prepare stores the problem uuid as user object on the problem number item, and the
            // column argument must point at that item.
            String problemUUID = (String)row[column].getUserObject();
            
            if (Arrays.binarySearch(selectedProblemKeys, problemUUID) >= 0 )
            {
                iMoveSelection[which++] = i;
            }
        }
        utm.setSelectedRows( tableId, iMoveSelection );
    }

    public ColumnDescriptor[] getOverviewTableRowStructure()
    {
        return m_cdOverviewTableStructure;
    }

    /**
     * Both row status getters return the same fixed value.
     */
    public int getOverviewTableRowStatus()
    {
        return 3;
    }

    /**
     * The bean model reports no rows; the shown rows are added straight to the task manager in
     * prepare.
     */
    public int getOverviewTableRowCount()
    {
        return 0;
    }

    /**
     * The index is ignored: the single stored row is returned for every index.
     */
    public ItemDescriptor[] getOverviewTableRowAt( int index )
    {
        return m_idOverviewTable;
    }

    /**
     * The index is ignored, so only the last row given is kept.
     */
    public void setOverviewTableRowAt( int index, ItemDescriptor[] value ) throws IllegalUserDataException
    {
        m_idOverviewTable = value;
    }

    public int[] getOverviewTableSelection()
    {
        return m_iOverviewTableSelection;
    }

    public void setOverviewTableSelection( int[] value ) throws IllegalUserDataException
    {
        m_iOverviewTableSelection = value;
    }

    public ColumnDescriptor[] getSummaryTableRowStructure()
    {
        return m_cdSummaryTableStructure;
    }

    public int getSummaryTableRowStatus()
    {
        return 3;
    }

    public int getSummaryTableRowCount()
    {
        return 0;
    }

    public ItemDescriptor[] getSummaryTableRowAt( int index )
    {
        return m_idSummaryTable;
    }

    public void setSummaryTableRowAt( int index, ItemDescriptor[] value ) throws IllegalUserDataException
    {
        m_idSummaryTable = value;
    }

    public int[] getSummaryTableSelection()
    {
        return m_iSummaryTableSelection;
    }

    public void setSummaryTableSelection( int[] value ) throws IllegalUserDataException
    {
        m_iSummaryTableSelection = value;
    }

    /**
     * returns the currently selected problem uuids
     * @return the selected problem uuids
     */
    public String[] getSelectedProblemKeys()
    {
        // Null before the first selection change or table switch; copySelections may have sorted
        // it.
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "->SFPServiceableEventOverviewBean.getSelectedProblemKeys()"); //$NON-NLS-1$
            Trace.trace(TRACE_MASKT, "<-SFPServiceableEventOverviewBean.getSelectedProblemKeys()"); //$NON-NLS-1$
        }
        return selectedProblemKeys;
    }

    /**
     * Keys follow the constructor's input order, and "" stands for a null entry or a missing uuid.
     */
    public String[] getProblemKeys()
    {
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "->SFPServiceableEventOverviewBean.getProblemKeys()"); //$NON-NLS-1$
            Trace.trace(TRACE_MASKT, "<-SFPServiceableEventOverviewBean.getProblemKeys()"); //$NON-NLS-1$
        }
        return problemKeys;
    }

    /**
     * No capabilities are offered.
     */
    public Capabilities getCapabilities()
    {
        return null;
    }

    /**
     * Accepts every state; nothing is checked.
     */
    @Override
    public void verifyChanges() throws IllegalUserDataException
    {

    }

    @Override
    public void save()
    {
    // NOP
    }

    @Override
    public void load()
    {
    // NOP
    }

    @Override
    public void update(Object event)
    {
        // The superclass handles the event first, whatever its type.
        super.update(event);
        // Only a String event is handled here, and it is taken as the uuid of a problem that has
        // been closed.
        if (event instanceof String)
        {
            String userObject = (String) event;
            
            // find the problem
            String problemUUID = null;
            // A uuid that is not one of this bean's keys is ignored.
            if (Arrays.asList(problemKeys).contains(userObject))
            {
                problemUUID = userObject;
                boolean dirty = false;

                UserTaskManager utm = getUserTaskManager();
                // The closed label is resolved for the task manager's locale so it can be compared
                // with the titles prepare set.
                Locale locale = utm.getLocale();
                String closedText_string = closedText.toString(locale);

                // find the problem in the details table and mark it closed
                int i = 0;
                // Rows are scanned by index up to the number of keys, because prepare added one
                // row per key; the loop stops at the first row whose user object matches.
                for (i = 0; i < problemKeys.length; i++)
                {
                    try
                    {
                        ItemDescriptor[] iRow = utm.getRow(TABLE_NAME, i);
                        userObject = (String)iRow[PROBLEM_NUMBER_COLUMN].getUserObject();

                        // Both maps are changed here, so the next selectionChanged treats the
                        // problem as closed and not callable home.
                        if (userObject.equals(problemUUID))
                        {

                            if ( 2  <= Trace.LEVEL)
                            {
                                Trace.trace( TRACE_MASKF, "SFPServiceableEventOverviewBean.update() marking problem closed: " + problemUUID + " (row " + i + ")");    //$NON-NLS-1$
                            }
                            // update the status map so our results are consistent
                            statusMap.put(userObject, CLOSED_MARKER);
                            // we now know it is closed, no call home allowed
                            callHomeCandidateMap.put(userObject, Boolean.FALSE);
                            // we now know it is closed, we need to mark the row 
                            if (!closedText_string.equals(iRow[STATUS_COLUMN].getTitle()))
                            {
                                // The row is written back and marked dirty only when its title was
                                // not already the closed label, so repeated close events do not
                                // redraw.
                                iRow[STATUS_COLUMN].setTitle(closedText_string);
                                utm.setRow(TABLE_NAME, i, iRow);
                                dirty = true;
                            }
                            
                            break; //found it
                        }
                    }
                    catch (Exception e)
                    {
                        // An exception on one row is traced and the scan goes on with the next
                        // index.
                        if ( 2  <= Trace.LEVEL)
                        {
                            Trace.trace( TRACE_MASKF, "SFPServiceableEventOverviewBean.update() failed with exception e: " + e.toString() + " (row " + i + ")");    //$NON-NLS-1$
                        }
                    }
                }

                // we need to find the same problem in the summary panel and update it
                for (i = 0; i < problemKeys.length; i++)
                {
                    try
                    {
                        // The summary table has no maps of its own, so only its status title is
                        // changed.
                        ItemDescriptor[] iRow = utm.getRow(SUMMARY_TABLE_NAME, i);
                        userObject = (String)iRow[SUMM_PROBLEM_NUMBER_COLUMN].getUserObject();
                        if (userObject.equals(problemUUID))
                        {

                            if ( 2 <= Trace.LEVEL)
                            {
                                Trace.trace( TRACE_MASKF, "SFPServiceableEventOverviewBean.update() marking summary problem closed: " + problemUUID + " (row " + i + ")");    //$NON-NLS-1$
                            }
                            
                            // we now know it is closed, we need to mark the row 
                            if (!closedText_string.equals(iRow[SUMM_STATUS_COLUMN].getTitle()))
                            {
                                iRow[SUMM_STATUS_COLUMN].setTitle(closedText_string);
                                utm.setRow(SUMMARY_TABLE_NAME, i, iRow);
                                dirty = true;
                            }
                            
                            break; //found it
                        }
                    }
                    catch (Exception e)
                    {
                        if ( 2  <= Trace.LEVEL)
                        {
                            Trace.trace( TRACE_MASKF, "SFPServiceableEventOverviewBean.update() for summary table failed with exception e: " + e.toString() + " (row " + i + ")");    //$NON-NLS-1$
                        }
                    }
                }

                // refresh the enablement of the actions
                selectionChanged(null);
                // selectionChanged(null) has already recomputed the action enablement from the
                // updated maps, so a single selected closed problem loses Close Event and Call
                // Home; the display is refreshed only when a title changed.
                if (dirty)
                {
                    utm.refreshAllElements();
                }
            }
        }
    }

    @Override
    public void prepare()
    {
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "->SFPServiceableEventOverviewBean.prepare()"); //$NON-NLS-1$
        }

        // prepare needs a task manager here, since its locale is read without a null check.
        UserTaskManager utm = getUserTaskManager();
        Locale locale = utm.getLocale();

        // need to clear any old settings
        try
        {
            // Row 0 is removed until removeRow throws, which empties the detailed table so a
            // repeated prepare does not duplicate rows.
            while (true)
            {
                utm.removeRow(TABLE_NAME, 0); 
            }
        }
        catch (Exception e)
        {
            // no more rows to remove
        }

        // The summary table is emptied the same way.
        try
        {
            while (true)
            {
                utm.removeRow(SUMMARY_TABLE_NAME, 0); 
            }
        }
        catch (Exception e)
        {
            // no more rows to remove
        }

        // Dates are formatted in medium date and time style for the task manager's locale.
        DateFormat df = DateFormat.getDateTimeInstance( DateFormat.MEDIUM, DateFormat.MEDIUM, locale );
        try {
            // The user's time zone is used when a user context exists; otherwise the formatter
            // keeps its default zone.
            df.setTimeZone( ClientUserContext.getUserContext().getTimeZone() );
        } catch (NullContextException e) {
            if ( 2  <= Trace.LEVEL)
            {
                Trace.trace(TRACE_MASKF, "SFPServiceableEventOverviewBean.prepare() user context not found, using default timezone");    //$NON-NLS-1$
            }
        }
        // The labels are resolved once, outside the row loop.
        String openText_string = openText.toString( locale );
        String closedText_string = closedText.toString( locale );
        // One detailed and one summary row is built per key and added at index i, so row i of each
        // table starts out as array index i.
        int length = problemKeys.length;
        for (int i = 0; i < length; i++)
        {

            // For row 3 the prefixes are "3." and "3..", which keeps the names of detail and
            // summary items apart.
            String row_prefix = i+"."; //$NON-NLS-1$
            // summary rows use a different prefix so their item names differ from the detail rows
            String row_prefix_summary = i+".."; //$NON-NLS-1$

            ItemDescriptor[] iRow = new ItemDescriptor[NUM_COLUMNS];
            ItemDescriptor[] iRow_summary = new ItemDescriptor[SUMM_NUM_COLUMNS];

            String tempName = null;
            String tempDataItemID = null;

            // PROBLEM_NUMBER_COLUMN
            iRow[PROBLEM_NUMBER_COLUMN] = new IntegerItemDescriptor(row_prefix + PROBLEM_NUMBER_COLUMN_STRING, problemNumber[i]);
            // The problem number is the only integer item; the same item later carries the problem
            // uuid.
            iRow_summary[SUMM_PROBLEM_NUMBER_COLUMN] = new IntegerItemDescriptor(row_prefix_summary + SUMM_PROBLEM_NUMBER_COLUMN_STRING, problemNumber[i]);

            // PMH_NUMBER_COLUMN
            tempName = row_prefix + PMH_NUMBER_COLUMN_STRING; 
            iRow[PMH_NUMBER_COLUMN] = new ItemDescriptor(tempName, pmhNumber[i]);

            tempName = row_prefix_summary + SUMM_PMH_NUMBER_COLUMN_STRING; 
            iRow_summary[SUMM_PMH_NUMBER_COLUMN] = new ItemDescriptor(tempName, pmhNumber[i]);

            // handle call home marks
            callHomeCandidateMap.put(problemKeys[i], callHomeCandidate[i] ? Boolean.TRUE : Boolean.FALSE );
            
            // SRC_COLUMN
            // the item name carries the "P5" flag for refcodes that do not support lookup
            String srcFlagName = refcodeLookup[i] ? "" : "P5"; //$NON-NLS-1$

            // The SRC item name carries both the flag and the refcode: for row 2 with refcode
            // "ABC" it is "2.2.P5.ABC" without lookup support and "2.2..ABC" with it; the summary
            // item becomes "2..2.P5.ABC".
            tempName = row_prefix + SRC_COLUMN_STRING + "." + srcFlagName + "." + src[i]; //$NON-NLS-1$ //$NON-NLS-2$
            iRow[SRC_COLUMN] = new ItemDescriptor(tempName, src[i]);

            tempName = row_prefix_summary + SUMM_SRC_COLUMN_STRING + "." + srcFlagName + "." + src[i]; //$NON-NLS-1$ //$NON-NLS-2$
            iRow_summary[SUMM_SRC_COLUMN] = new ItemDescriptor(tempName, src[i]);

            // TIMESTAMP_COLUMN
            String firstTimestampString = null;
            String latestTimestampString = null;
            long firstTimestamp_long = firstTimestamp[i];
            long latestTimestamp_long = latestTimestamp[i];
            // Zero or negative timestamps, such as those of null input entries, become empty
            // strings.
            firstTimestampString = (firstTimestamp_long > 0) ? df.format( new Date( firstTimestamp_long )) : ""; //$NON-NLS-1$
            latestTimestampString = (latestTimestamp_long > 0) ? df.format( new Date( latestTimestamp_long )) : ""; //$NON-NLS-1$
            iRow[FIRST_TIMESTAMP_COLUMN] = new ItemDescriptor(row_prefix + FIRST_TIMESTAMP_COLUMN_STRING, firstTimestampString);
            iRow[LATEST_TIMESTAMP_COLUMN] = new ItemDescriptor(row_prefix + LATEST_TIMESTAMP_COLUMN_STRING, latestTimestampString);

            // The summary table shows only the latest timestamp.
            iRow_summary[SUMM_LATEST_TIMESTAMP_COLUMN] = new ItemDescriptor(row_prefix_summary + SUMM_LATEST_TIMESTAMP_COLUMN_STRING, latestTimestampString);

            // REPORTING_NAME_COLUMN
            tempName = row_prefix + REPORTING_NAME_COLUMN_STRING; 
            iRow[REPORTING_NAME_COLUMN] = new ItemDescriptor(tempName, reportingName[i]);

            // REPORTING_MTMS_COLUMN
            tempName = row_prefix + REPORTING_MTMS_COLUMN_STRING; 
            iRow[REPORTING_MTMS_COLUMN] = new ItemDescriptor(tempName, reportingMTMS[i]);

            // FAILING_MTMS_COLUMN
            tempName = row_prefix + FAILING_MTMS_COLUMN_STRING; 
            iRow[FAILING_MTMS_COLUMN] = new ItemDescriptor(tempName, failingMTMS[i]);

            // SUMM_FAILING_MTMS_COLUMN
            tempName = row_prefix_summary + SUMM_FAILING_MTMS_COLUMN_STRING; 
            iRow_summary[SUMM_FAILING_MTMS_COLUMN] = new ItemDescriptor(tempName, failingMTMS[i]);

            // ANALYZING_HMC_COLUMN
            tempName = row_prefix + ANALYZING_HMC_COLUMN_STRING; 
            iRow[ANALYZING_HMC_COLUMN] = new ItemDescriptor(tempName, analyzingHMC[i]);

            // STATUS_COLUMN
            tempDataItemID = row_prefix + STATUS_COLUMN_STRING; 
            // Any status other than CLOSED_MARKER, the "" placeholder included, shows the open
            // label.
            String rowItem = status[i].equals(CLOSED_MARKER) ? closedText_string : openText_string;
            iRow[STATUS_COLUMN] = new ItemDescriptor(tempDataItemID, rowItem);
            iRow_summary[SUMM_STATUS_COLUMN] = new ItemDescriptor(row_prefix_summary + SUMM_STATUS_COLUMN_STRING, rowItem);

            // handle status mark
            statusMap.put(problemKeys[i], status[i]);

            // FIRMWARE_FIX_COLUMN
            tempName = row_prefix + FIRMWARE_FIX_COLUMN_STRING;

            // firmware fix text without the message id
            iRow[FIRMWARE_FIX_COLUMN] = new ItemDescriptor(tempName, stripMsgId(firmwareFix[i].toString(locale)));

            // DESCRIPTIVE_TEXT_COLUMN
            tempName = row_prefix + DESCRIPTIVE_TEXT_COLUMN_STRING; 
            // The descriptive text is resolved for the locale and may then be replaced by its US
            // English form.
            LocalizableText ld = descriptiveText[i];
            String text = ld.toString(locale);

            // for english text we truncate it, for other languages we do not
            // if there is no translation, score us as English
            boolean isEnglish = "en".equals(locale.getLanguage());
            // If the resolved text equals its key, the translation is taken as missing, so the US
            // English text is used and treated as English for truncation.
            if (ld.getBundleName() != null && ld.getKey() != null && ld.getKey().equals(text))
            {
                text = ld.toString(Locale.US);
                isEnglish = true;
            }

            // remove the message id
            text = stripMsgId(text);
            // English text over 100 characters is cut to 100 and given "...", so 150 characters
            // become 103; other languages keep their full text.
            if (isEnglish && text.length() > 100)
            {
                text = text.substring(0, 100) + "...";
            }
            iRow[DESCRIPTIVE_TEXT_COLUMN] = new ItemDescriptor(tempName, text);

            // need to associate the problem with the row

            iRow[PROBLEM_NUMBER_COLUMN].setUserObject(problemKeys[i]);
            // The uuid user objects set here are what update, copySelections and selectionChanged
            // read back to link rows to problems.
            iRow_summary[SUMM_PROBLEM_NUMBER_COLUMN].setUserObject(problemKeys[i]);

            // add rows to the tables
            utm.addRow(TABLE_NAME, i, iRow);
            // Both rows are added at the same index i.
            utm.addRow(SUMMARY_TABLE_NAME, i, iRow_summary);
        }

        // need to get the mounting point
        String mountTaskId = getMountPrefix();

        // enable the SRC items of every row
        for (int i = 0; i < length; i++)
        {
            // A second pass, after every row is in place, reads the rows back and enables each SRC
            // item by the mount prefix followed by the item name.
            ItemDescriptor[] iRow = utm.getRow(TABLE_NAME, i);
            ItemDescriptor[] iRow_summary = utm.getRow(SUMMARY_TABLE_NAME, i);
            utm.setEnabled(mountTaskId + iRow[SRC_COLUMN].getName(), true);
            utm.setEnabled(mountTaskId + iRow_summary[SUMM_SRC_COLUMN].getName(), true);
        }

        // is the criteria supplied
        utm.setEnabled("Criteria", (criteria != null)); //$NON-NLS-1$

        // we need to listen to selection changes
        utm.addTaskSelectionListener(this, TABLE_NAME);
        // The bean listens to both tables, and selectionChanged reads from whichever table is
        // shown.
        utm.addTaskSelectionListener(this, SUMMARY_TABLE_NAME);

        setTitle();

        // start with the summary table shown
        utm.setShown(TABLE_NAME, false); 
        // The summary table starts shown, so the first selection changes are read from it.
        utm.setShown(SUMMARY_TABLE_NAME, true); 

        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "<-SFPServiceableEventOverviewBean.prepare()"); //$NON-NLS-1$
        }

    }

    /**
     * Returns the criteria passed to the constructor, which may be null.
     */
    public SFPSelectServiceableEventsCriteriaBean getCriteria()
    {
        return criteria;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ui.framework.TaskSelectionListener#selectionChanged(com.ibm.ui.framework.TaskSelectionEvent)
     */
    public void selectionChanged(TaskSelectionEvent event)
    {
        // serialize selection handling
        synchronized(this) {

	        // The trace lines and every step below run under the bean's lock, so selection changes
	        // are handled one at a time.
	        if (Trace.LEVEL >= 1)
	        {
	            Trace.trace(TRACE_MASKT, "->SFPServiceableEventOverviewBean.selectionChanged() with event " + event); //$NON-NLS-1$
	        }
	
	        UserTaskManager utm = getUserTaskManager();
	        // Snapshot of the previous selection; null is treated as empty.
	        String[] selectedProblemKeys_old = (selectedProblemKeys == null) ? new String[0] : selectedProblemKeys;
	        if ( 2 <= Trace.LEVEL)
	        {
	            Trace.trace(TRACE_MASKF, "SFPServiceableEventOverviewBean.selectionChanged() had " + selectedProblemKeys_old.length + " previously selected rows");    //$NON-NLS-1$
	        }
	
	        // track which new rows are selected
	        ArrayList selectedProblemKeys_new_list = new ArrayList(selectedProblemKeys_old.length);
	        // Still-selected keys are removed from this copy below, so afterwards it holds only
	        // the keys that were de-selected.
	        for (int m = 0; m < selectedProblemKeys_old.length; m++)
	        {
	            selectedProblemKeys_new_list.add(selectedProblemKeys_old[m]);
	        }
	
	        // which row is newly selected
	        int rowNewlySelected = -1;
	        
	        // get the selected rows of the shown table
	        boolean isSummary = utm.isShown(SUMMARY_TABLE_NAME);
	        // The selection is read from whichever table is shown.
	        String table_to_use = isSummary ? SUMMARY_TABLE_NAME : TABLE_NAME;
	        if ( 3 <= Trace.LEVEL)
	        {
	            Trace.trace(TRACE_MASKD, "SFPServiceableEventOverviewBean.selectionChanged() shown table is " + table_to_use);    //$NON-NLS-1$
	        }
	        int[] selectedRows = utm.getSelectedRows(table_to_use);
	        boolean gotSelection = (selectedRows != null) && (selectedRows.length > 0) ? true : false;
	        boolean uniqueSelection = gotSelection && (selectedRows.length == 1);
	        // Editing needs a selection and write access; the group edit flag, used for Repair,
	        // also needs exactly one row, while closing allows any number.
	        boolean allowEditing = gotSelection && hasWriteAccess() ? true : false;
	        boolean allowGroupEdit = uniqueSelection && allowEditing ? true : false;
	    	boolean allowClose = gotSelection && allowEditing;
	        
	        // The uuid is read from the problem number column of the shown table.
	        int column = isSummary ? SUMM_PROBLEM_NUMBER_COLUMN : PROBLEM_NUMBER_COLUMN;
	        
	        if (gotSelection)
	        {
	            // get selection targets
	            selectedProblemKeys = new String[selectedRows.length];
	
	            for (int i = 0; i < selectedProblemKeys.length; i++)
	            {
					// The uuid is read from the row at each selected index and recorded in
					// selection order.
					ItemDescriptor[] iRow = getUserTaskManager().getRow(table_to_use, selectedRows[i]);
					String problemUuid = (String)iRow[column].getUserObject();
	
	                // record uuid for later retrieval
	                selectedProblemKeys[i] = problemUuid;
	
	                // managing new row vs old row via problem uuid
	                if (selectedProblemKeys_new_list.contains(problemUuid))
	                {
	                    // A key that was already selected is removed, leaving only the de-selected
	                    // ones in the list.
	                    selectedProblemKeys_new_list.remove(problemUuid);
	                }
	                else
	                {
	                	// If several rows are new, the last one in the selected array wins.
	                	rowNewlySelected = selectedRows[i];
	                }
	                
	                // closing and repair require every selected row to be open
	                if (allowClose||allowGroupEdit)
	                {
	                	// Only an OPEN_MARKER entry counts as open, so a closed or unknown problem
	                	// disables Close Event and Repair; with two rows selected and one closed,
	                	// Close Event is off.
	                	boolean isOpen = OPEN_MARKER.equals(statusMap.get(selectedProblemKeys[i]));
	
	                    allowClose = allowClose && isOpen;
	                    allowGroupEdit = allowGroupEdit && isOpen;
	                }
	            }
	        }
	        else
	        {
	            // With no selection, the keys become an empty array.
	            selectedProblemKeys = new String[0];
	        }
	        
	        // The uniqueSelection test comes first, so the map is read only when exactly one key
	        // exists; that entry needs prepare to have filled the map.
	        boolean enableCallHome = uniqueSelection && ((Boolean)callHomeCandidateMap.get(selectedProblemKeys[0])).booleanValue();
	
	        // table selection enablings
			utm.setEnabled("Include1.MenuDetails", uniqueSelection); //$NON-NLS-1$
			// Call Home, Close Event and Manage Problem Data also need isManage(); Details needs
			// only one selected row.
			utm.setEnabled("Include1.CallHome", enableCallHome && isManage()); //$NON-NLS-1$
			utm.setEnabled("Include1.CloseEvent", allowClose && isManage()); //$NON-NLS-1$
			utm.setEnabled("Include1.ManageProblemData", uniqueSelection && isManage()); //$NON-NLS-1$
			// Repair needs one open row and write access, with no isManage() check.
			utm.setEnabled("Include1.Repair", allowGroupEdit); //$NON-NLS-1$
	
	        // if a new row is selected, we need to ensure it is showing
	        if (rowNewlySelected > -1)
			{
				if (2 <= Trace.LEVEL)
				{
					Trace.trace(TRACE_MASKF, "SFPServiceableEventOverviewBean.selectionChanged newly selected row"); //$NON-NLS-1$
				}
				// A newly selected row is scrolled into view in the shown table.
				utm.ensureIndexIsVisible(table_to_use, rowNewlySelected);
				if (2 <= Trace.LEVEL)
				{
					Trace.trace(TRACE_MASKF, "SFPServiceableEventOverviewBean.selectionChanged ensured selected row " + rowNewlySelected + " is visible in " +table_to_use); //$NON-NLS-1$
				}
	        }
	        // else what is left is a row that has become de-selected
	        else if (selectedProblemKeys_new_list.size() > 0)
	        {
	        	// With no new row but a dropped key, the row of the first dropped key is found and
	        	// scrolled into view; after a and b were selected and b is dropped, the view moves
	        	// to b's row.
	        	int i = 0;

	            if ( 2 <= Trace.LEVEL)
	            {
	                Trace.trace(TRACE_MASKF, "SFPServiceableEventOverviewBean.selectionChanged de-selected row"); //$NON-NLS-1$
	            }

	            // The scan has no bound of its own and ends when a row matches or getRow throws
	            // past the last row.
	            for (i = 0; true; i++)
	            {
		            String problemUUID = (String) selectedProblemKeys_new_list.get(0);

	            	ItemDescriptor[] iRow = null;
	            	
	            	try
	            	{
	            		iRow = utm.getRow(table_to_use, i);  
	            	}
	            	catch (Exception e)
	            	{
	            		break;
	            	}
	            	
	            	if (((String)iRow[column].getUserObject()).equals(problemUUID))
	            	{
	    				utm.ensureIndexIsVisible(table_to_use, i);
	    				if (2 <= Trace.LEVEL)
	    				{
	    					Trace.trace(TRACE_MASKF, "SFPServiceableEventOverviewBean.selectionChanged ensured de-selected row " + i + " is visible in " + table_to_use); //$NON-NLS-1$
	    				}
	    				break;
	            	}
	            }	            
	        }
	        
	        if (Trace.LEVEL >= 1)
	        {
	            Trace.trace(TRACE_MASKT, "<-SFPServiceableEventOverviewBean.selectionChanged()"); //$NON-NLS-1$
	        }
        }
    }

    @Override
    public String getPanelName()
    {
        // Returns the fixed panel name.
        return PANEL_NAME;
    }
}
