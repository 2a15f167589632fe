/*
 * Builds the model for a panel that shows one serviceable event's details and its FRUs in two
 * tables. The constructor sets peMode from the current user's roles and then calls init, which
 * loads the problem by key, splits out prior-replaced parts and caches a description for each FRU.
 * prepare depends on that state: it turns the replaced and remaining parts into FRU rows, turns
 * the panel data into detail rows, replaces whatever rows the tables held, and sets which actions
 * are enabled. selectionChanged records the FRU behind the selected row and refreshes the buttons.
 * update copies state from another bean for the same problem key and runs prepare again.
 */
package com.ibm.hmc.ui.sys.serviceableevents;

import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.FruConfig;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.p.pa.fru.PIFru;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.hwmca.xfw.panel.CaptionValuePairing;
import com.ibm.hwmca.xfw.panel.LocalizablePanelValue;
import com.ibm.hwmca.xfw.panel.PanelValue;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * This class implements the SFP serviceable event details and FRUs panel bean.
 */
public class SFPServiceableEventDetailsAndFRUsBean extends SFPBean implements TaskSelectionListener {
    /**
     * Key passed to SelectServiceableEvent.getProblem in init; when it is null, getProblemKey
     * reports "" and prepare builds no rows.
     */
    private String problemKey = null;

    private String refCode = null;

    /**
     * Taken from the problem in init; when true, setButtonAndMenuStates disables the Repair
     * action.
     */
    private boolean isClosed = false;

    /**
     * CaptionValuePairing entries that prepare turns into rows of the details table.
     */
    private List panelData = null;

    /**
     * After init, parts and replacedParts are never null, because a null list from the problem is
     * replaced with an empty one; prepare relies on this when it reads their sizes.
     */
    private List parts; // remaining parts
    private List replacedParts; // replaced parts list
    /**
     * Holds the members of parts that SelectServiceableEvent.isReplacedPrior flags; prepare gives
     * these rows the prior label instead of the no label.
     */
    private ArrayList priorParts = new ArrayList(); // prior-replaced parts list
    /**
     * Set by selectionChanged from the user object of the selected row, and null when no FRU row
     * is selected.
     */
    private PIFru selectedFRU;

    /**
     * Maps each PIFru from either list to its LocalizableText description; filled in init and read
     * in prepare.
     */
    private HashMap descriptions = new HashMap();

    /**
     * True when any role equals "hmcpe". It shows detail entries whose display mode is 5 and
     * enables the ViewAdditionalDetails action.
     */
    private boolean peMode = false;

    /**
     * Ensures the selection listener is added and the title set only on the first prepare, since
     * update calls prepare again.
     */
    private boolean registeredSelectionListener = false;

    private static final String TRACE_MASKD = "JSEVENTD";
    private static final String TRACE_MASKF = "JSEVENTF";
    private static final String TRACE_MASKT = "JSEVENTT";

    // Column indices in the FRUs table
    private static final int PART_NUMBER_COLUMN = 0;
    /**
     * Column indices also serve as the suffix of each item name, so the part number cell of row 2
     * is named "2.0".
     */
    private static final int CLASS_COLUMN = 1;
    private static final int FRU_DESCRIPTION_COLUMN = 2;
    private static final int LOCATION_CODE_COLUMN = 3;
    private static final int PREVIOUSLY_REPLACED_COLUMN = 4;
    private static final int REPLACED_TIMESTAMP_COLUMN = 5;
    /**
     * Length of each FRU row array, one more than the highest column index.
     */
    private static final int NUM_COLUMNS = 6;

    /**
     * Names passed to the UserTaskManager to address the two tables.
     */
    protected static final String FRU_TABLE_NAME = "FRUs";
    protected static final String DETAILS_TABLE_NAME = "EventDetails";
    private static final String FRU_TABLE_LABEL_NAME = "LABEL1";
    private static final String FRU_TABLE_INSTRUCTIONS_NAME = "ServiceableEventDetailedAttributeList";

    /*
     * Set up all the variables we need to know for all table interfaces
     */
    private transient ItemDescriptor[] m_idEventDetails;
    /**
     * These descriptors and selections are only stored and returned by the accessors below;
     * prepare fills the tables through the UserTaskManager instead.
     */
    private transient ColumnDescriptor[] m_cdEventDetailsStructure;
    private int[] m_iEventDetailsSelection;
    private transient ItemDescriptor[] m_idFRUs;
    private transient ColumnDescriptor[] m_cdFRUsStructure;
    private int[] m_iFRUsSelection;

    public static final String RESOURCE_NAME = "com.ibm.hmc.ui.sys.serviceableevents.res.SFPServiceableEventDetailsAndFRUsAuiml";
    public static final String PANEL_NAME = "SFPServiceableEventDetailsAndFRUs";

    /**
     * Any SFPException thrown by init while loading the problem propagates out of this
     * constructor.
     */
    public SFPServiceableEventDetailsAndFRUsBean(String problemKey, boolean manage, boolean writeAccess) throws SFPException {
        super(manage, writeAccess);

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "->SFPServiceableEventDetailsAndFRUsBean.c-tor()");
        }

        this.problemKey = problemKey;

        try {
            // get the user name
            UserContext currentContext = UserContext.getCurrentUserContext();
            if (3 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKD, "SFPServiceableEventDetailsAndFRUsBean.c-tor() user context is " + currentContext);
            }
            String userName = currentContext.getUserid();
            if (3 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKD, "SFPServiceableEventDetailsAndFRUsBean.c-tor() user name is " + userName);
            }
            // get the user's roles
            AcaClient ac = new AcaClient();
            // A failure here or in getting the user context is caught below, so peMode stays false
            // and construction continues.
            String[] roles = ac.GetRoles(userName);
            if (null != roles && roles.length > 0) {
                for (int i = 0; i < roles.length; i++) {
                    if (3 <= Trace.LEVEL) {
                        Trace.trace(TRACE_MASKD, "SFPServiceableEventDetailsAndFRUsBean.c-tor() found role " + roles[i]);
                    }
                    // OR accumulation means any single "hmcpe" role sets the flag and later roles
                    // cannot clear it.
                    peMode = peMode || "hmcpe".equals(roles[i]);
                }
            } else {
                if (3 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKD, "SFPServiceableEventDetailsAndFRUsBean.c-tor() found no roles");
                }
            }
        } catch (IOException ex) {
            if (3 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKD, "SFPServiceableEventDetailsAndFRUsBean.c-tor() IOException obtaining roles " + ex);
            }
        } catch (Exception e) {
            if (3 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKD, "SFPServiceableEventDetailsAndFRUsBean.c-tor() Exception obtaining roles " + e);
            }
        }

        if (3 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKD, "SFPServiceableEventDetailsAndFRUsBean.c-tor() determined peMode is " + peMode);
        }

        // Runs after peMode is settled; it loads the problem data that prepare reads.
        init();

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<-SFPServiceableEventDetailsAndFRUsBean.c-tor()");
        }
    }

    /**
     * Reads closed state, panel data, reference code and both part lists from the problem found by
     * problemKey, and rebuilds priorParts and descriptions.
     */
    public void init() throws SFPException {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "->SFPServiceableEventDetailsAndFRUsBean.init()");
        }

        PIProblem problem = SelectServiceableEvent.getProblem(problemKey);
        this.isClosed = problem.isProblemClosed();
        this.panelData = problem.getPanelData();
        this.refCode = problem.getRefcode();

        // fc stays null when the problem has no failing system or its machine type or model is
        // null or empty; getFRUDescription then receives null.
        FruConfig fc = null;
        // get the failing system
        if (null != problem.getFailingSystem()) {
            PASystem ps = problem.getFailingSystem();
            String mt = ps.getMachineType();
            String model = ps.getMachineModel();
            if (null != mt && null != model && mt.length() > 0 && model.length() > 0) {
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "SFPServiceableEventDetailsAndFRUsBean::init() creating FruConfig(" + mt + "," + model + ")");
                }

                fc = new FruConfig(mt, model);
            }
        }

        // Cleared so that calling init again does not add to entries from an earlier call.
        priorParts.clear();
        descriptions.clear();
        PIFru fru;

        // get remaining parts list
        this.parts = problem.getParts();
        if (null == this.parts) {
            this.parts = new ArrayList();
        } else {
            for (int i = 0; i < this.parts.size(); i++) {
                fru = (PIFru) this.parts.get(i);
                // Prior-replaced parts stay in parts as well; priorParts only records which of
                // them get the prior label.
                if (SelectServiceableEvent.isReplacedPrior(fru)) {
                    this.priorParts.add(fru);
                }
                descriptions.put(fru, SelectServiceableEvent.getFRUDescription(fru, fc));
            }
        }

        // get the replaced parts list
        this.replacedParts = problem.getReplacedParts();
        // Replaced parts get descriptions too, because prepare shows a row for each one.
        if (null == this.replacedParts) {
            this.replacedParts = new ArrayList();
        } else {
            for (int i = 0; i < this.replacedParts.size(); i++) {
                fru = (PIFru) this.replacedParts.get(i);
                descriptions.put(fru, SelectServiceableEvent.getFRUDescription(fru, fc));
            }
        }

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<-SFPServiceableEventDetailsAndFRUsBean.init()");
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @param bean - initialize this panel from the input panel version
     */
    public void init(SFPServiceableEventDetailsAndFRUsBean bean) {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "->SFPServiceableEventDetailsAndFRUsBean.init(bean)");
        }

        // Copies only when both beans report the same key, compared through getProblemKey so null
        // keys match as "". These are reference assignments, so both beans then share the same
        // lists and map. selectedFRU, peMode and problemKey are not copied.
        if (this.getProblemKey().equals(bean.getProblemKey())) {
            this.isClosed = bean.isClosed;
            this.panelData = bean.getPanelData();
            this.refCode = bean.getRefCode();
            this.priorParts = bean.priorParts;
            this.descriptions = bean.descriptions;
            this.parts = bean.parts;
            this.replacedParts = bean.replacedParts;
        }

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<-SFPServiceableEventDetailsAndFRUsBean.init(bean)");
        }
    }

    public String getProblemKey() {
        // Null is reported as "", which lets init(bean) compare keys with equals.
        return problemKey == null ? "" : problemKey;
    }

    public String getRefCode() {
        return refCode == null ? "" : refCode;
    }

    public PIFru getSelectedFRU() {
        return selectedFRU;
    }

    /**
     * These table accessors return stored or fixed values; the rows actually shown are built in
     * prepare.
     */
    public ColumnDescriptor[] getEventDetailsRowStructure() {
        return m_cdEventDetailsStructure;
    }

    public int getEventDetailsRowStatus() {
        return 3;
    }

    public int getEventDetailsRowCount() {
        return 0;
    }

    /**
     * Returns the last row stored by setEventDetailsRowAt, whatever iRow is.
     */
    public ItemDescriptor[] getEventDetailsRowAt(int iRow) {
        return m_idEventDetails;
    }

    public void setEventDetailsRowAt(int iRow, ItemDescriptor[] idRow) throws IllegalUserDataException {
        m_idEventDetails = idRow;
    }

    public int[] getEventDetailsSelection() {
        return m_iEventDetailsSelection;
    }

    public void setEventDetailsSelection(int[] iSelection) throws IllegalUserDataException {
        m_iEventDetailsSelection = iSelection;
    }

    public ColumnDescriptor[] getFRUsRowStructure() {
        return m_cdFRUsStructure;
    }

    public int getFRUsRowStatus() {
        return 3;
    }

    public int getFRUsRowCount() {
        return 0;
    }

    public ItemDescriptor[] getFRUsRowAt(int iRow) {
        return m_idFRUs;
    }

    public void setFRUsRowAt(int iRow, ItemDescriptor[] idRow) throws IllegalUserDataException {
        m_idFRUs = idRow;
    }

    public int[] getFRUsSelection() {
        return m_iFRUsSelection;
    }

    public void setFRUsSelection(int[] iSelection) throws IllegalUserDataException {
        m_iFRUsSelection = iSelection;
    }

    /**
     * Gets the capabilities of the given instance of the
     * CapabilityAwareTaskClient.
     * 
     * @return Capabilities
     */
    public Capabilities getCapabilities() {
        // No capabilities are provided.
        return null;
    }

    /**
     * Verify the changes that have occurred.
     */
    public void verifyChanges() throws IllegalUserDataException {
    }

    /**
     * Save the changes that have occurred.
     */
    public void save() {
    }

    /**
     * Load the panel values from the persistent source.
     */
    public void load() {
    }

    /**
     * Prepare the task before display.
     */
    public void prepare() {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "->SFPServiceableEventDetailsAndFRUsBean.prepare()");
        }

        // Rebuilds both tables from the current model, using the task manager's locale for labels,
        // descriptions and dates.
        UserTaskManager utm = getUserTaskManager();
        java.util.Locale locale = utm.getLocale();

        // The capacity covers every part from both lists, the most rows the two loops below can
        // add.
        ArrayList frus = new ArrayList(parts.size() + replacedParts.size());
        ArrayList details = new ArrayList();

        // The yes, no and prior labels are resolved once here and reused for every FRU row.
        LocalizableText lt = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "YES_LBL");
        String yesStr = lt.toString(locale);
        lt = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "NO_LBL");
        String noStr = lt.toString(locale);

        lt = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "PRIOR_LBL");
        String priorStr = lt.toString(locale);

        // With a null key both row lists stay empty, so the tables are only cleared below.
        if (null != problemKey) {
            ArrayList arrlReplaced = new ArrayList();

            // One counter numbers rows across both FRU loops, so replaced parts come first and
            // item names stay unique.
            int cnt = 0;
            // formatter for the replaced timestamps
            DateFormat formatter = java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.MEDIUM, java.text.DateFormat.MEDIUM,
                    locale);
            ItemDescriptor[] fru;
            PIFru nextFru;
            StringBuffer sb;

            for (Iterator iter = replacedParts.iterator(); iter.hasNext();) {

                fru = new ItemDescriptor[NUM_COLUMNS];
                nextFru = (PIFru) iter.next();

                // get the location code list...
                sb = new StringBuffer();
                // Locations are joined with ", " while null or empty entries are skipped, so
                // ["U1", "", "P2"] becomes "U1, P2".
                List fruLocations = nextFru.getLocationList();
                if (null != fruLocations && fruLocations.size() > 0) {
                    for (int inloc = 0, locsize = fruLocations.size(); inloc < locsize; inloc++) {
                        String loc = (String) fruLocations.get(inloc);
                        if (null != loc && loc.length() > 0) {
                            if (sb.length() > 0) {
                                sb.append(", ");
                            }
                            sb.append(loc);
                        }
                    }
                }

                // With cnt 0, rowStr is "0." and the cells are named "0.0" to "0.5"; cnt is then
                // 1.
                String rowStr = String.valueOf(cnt++) + ".";
                // PN
                fru[PART_NUMBER_COLUMN] = new ItemDescriptor(rowStr + PART_NUMBER_COLUMN, nextFru.getPartNumber());
                // CLASS
                LocalizableText nlt = nextFru.getLocalizableFruClass();
                // The localized class is trimmed before stripMsgId is applied; a missing class
                // gives "".
                String val = (nlt == null ? "" : nlt.toString(locale).trim());
                fru[CLASS_COLUMN] = new ItemDescriptor(rowStr + CLASS_COLUMN, stripMsgId(val));

                // FRU description
                lt = (LocalizableText) descriptions.get(nextFru);
                val = (lt == null ? "" : lt.toString(locale));
                fru[FRU_DESCRIPTION_COLUMN] = new ItemDescriptor(rowStr + FRU_DESCRIPTION_COLUMN, stripMsgId(val));

                // location code(s)
                fru[LOCATION_CODE_COLUMN] = new ItemDescriptor(rowStr + LOCATION_CODE_COLUMN, sb.toString());

                // previously replaced property
                val = yesStr;   // replaced parts list
                // Every row from the replaced list shows the yes label.
                fru[PREVIOUSLY_REPLACED_COLUMN] = new ItemDescriptor(rowStr + PREVIOUSLY_REPLACED_COLUMN, val);

                // replaced timestamp
                long when = nextFru.getReplacedTimeStamp();
                val = "";
                // Only a positive timestamp is formatted; zero or a negative value leaves the cell
                // blank.
                if (when >= 1) {
                    val = formatter.format(new Date(when));
                }
                fru[REPLACED_TIMESTAMP_COLUMN] = new ItemDescriptor(rowStr + REPLACED_TIMESTAMP_COLUMN, val);

                // set the user object in the first column
                fru[PART_NUMBER_COLUMN].setUserObject(nextFru);

                frus.add(fru);
                // Records the key that hides duplicates among the remaining parts, made of the
                // joined locations, "/", and the part number, such as "U1, P2/12AB".
                arrlReplaced.add(sb.toString() + "/" + nextFru.getPartNumber());
            }

            // repeat for remaining fRUs - but don't duplicate ones that are already on replaced list
            for (Iterator iter = parts.iterator(); iter.hasNext();) {

                nextFru = (PIFru) iter.next();

                sb = new StringBuffer();
                List fruLocations = nextFru.getLocationList();
                if (null != fruLocations && fruLocations.size() > 0) {
                    for (int inloc = 0, locsize = fruLocations.size(); inloc < locsize; inloc++) {
                        String loc = (String) fruLocations.get(inloc);
                        if (null != loc && loc.length() > 0) {
                            if (sb.length() > 0) {
                                sb.append(", ");
                            }
                            sb.append(loc);
                        }
                    }
                }
                // A remaining part whose location and part number key matches a replaced part is
                // skipped, so only the replaced row appears. Keys of remaining parts are not
                // recorded, so two remaining parts with the same key both appear.
                if (!arrlReplaced.contains(sb.toString() + "/" + nextFru.getPartNumber())) {

                    fru = new ItemDescriptor[NUM_COLUMNS];

                    String rowStr = String.valueOf(cnt++) + ".";
                    // PN
                    fru[PART_NUMBER_COLUMN] = new ItemDescriptor(rowStr + PART_NUMBER_COLUMN, nextFru.getPartNumber());
                    // CLASS
                    LocalizableText nlt = nextFru.getLocalizableFruClass();
                    String val = (nlt == null ? "" : nlt.toString(locale).trim());
                    fru[CLASS_COLUMN] = new ItemDescriptor(rowStr + CLASS_COLUMN, stripMsgId(val));

                    // FRU description
                    lt = (LocalizableText) descriptions.get(nextFru);
                    val = (lt == null ? "" : lt.toString(locale));
                    fru[FRU_DESCRIPTION_COLUMN] = new ItemDescriptor(rowStr + FRU_DESCRIPTION_COLUMN, stripMsgId(val));

                    // location code(s)
                    fru[LOCATION_CODE_COLUMN] = new ItemDescriptor(rowStr + LOCATION_CODE_COLUMN, sb.toString());

                    // previously replaced property based on the prior-replaced list
                    if (priorParts.contains(nextFru)) {
                        val = priorStr; // prior-replaced parts list
                    } else {
                        val = noStr;   // remaining parts list
                    }
                    fru[PREVIOUSLY_REPLACED_COLUMN] = new ItemDescriptor(rowStr + PREVIOUSLY_REPLACED_COLUMN, val);

                    // replaced timestamp is blank - by definition
                    val = "";
                    fru[REPLACED_TIMESTAMP_COLUMN] = new ItemDescriptor(rowStr + REPLACED_TIMESTAMP_COLUMN, val);

                    // set the user object in the first column
                    fru[PART_NUMBER_COLUMN].setUserObject(nextFru);

                    frus.add(fru);
                }
            }

            // cnt is reset and grows with every panel data entry, skipped ones included, so detail
            // item names can have gaps such as 0 then 2.
            cnt = 0;
            // get the problem's event details
            for (Iterator iter = panelData.iterator(); iter.hasNext(); cnt++) {
                CaptionValuePairing cvp = (CaptionValuePairing) iter.next();
                // Entries with display mode 5 are shown only in PE mode.
                if (peMode || cvp.getDisplayMode() != 5) {
                    LocalizableText name = cvp.getCaption();
                    PanelValue pv = cvp.getValue();
                    // An entry is dropped when its caption or value is null or the value's text is
                    // empty.
                    if (null != name && null != pv && null != pv.toString() && pv.toString().length() > 0) {
                        ItemDescriptor[] detail = new ItemDescriptor[2];
                        // name
                        detail[0] = new ItemDescriptor(Integer.toString(cnt) + ".FieldName", stripMsgId(name.toString(locale)));

                        // value
                        String valueStr = null;
                        // A localizable value is resolved in the panel locale; the check below
                        // falls back to Locale.US when the lookup returns the key itself.
                        if( pv instanceof LocalizablePanelValue ) {
                            LocalizablePanelValue lpv = (LocalizablePanelValue) pv;
                            // Get the localized string
                            valueStr = lpv.toString(locale);
                            // If the PanelValue key is the string returned, the locale does not match,
                            // so fall back to en_US
                            if( lpv.getBundleName() != null && lpv.getKey() != null && lpv.getKey().equals(valueStr) ) {
                              valueStr = lpv.toString(Locale.US);
                            }
                        }
                        else {
                            // Plain values are trimmed before display.
                            valueStr = pv.toString().trim();    // may have trailing blanks
                        }

                        detail[1] = new ItemDescriptor(Integer.toString(cnt) + ".FieldValue", stripMsgId(valueStr));

                        details.add(detail);
                    }
                }
            }
        }

        // clean out the rows for the frus table
        for (;;) {
            // Row 0 is removed until the call throws; any exception ends the loop, and then the
            // table is empty.
            try {
                utm.removeRow(FRU_TABLE_NAME, 0);
            } catch (Exception iOOBE) {
                // no more
                break;
            }
        }

        // load rows for the model
        for (int i = 0; i < frus.size(); i++) {
            // Rows are added at increasing indices, in the order the FRU loops built them.
            utm.addRow(FRU_TABLE_NAME, i, (ItemDescriptor[]) frus.get(i));
        }

        // clean out the rows for the second table
        for (;;) {
            try {
                utm.removeRow(DETAILS_TABLE_NAME, 0);
            } catch (Exception iOOBE) {
                // no more
                break;
            }
        }

        // load rows for the model
        for (int i = 0; i < details.size(); i++) {
            utm.addRow(DETAILS_TABLE_NAME, i, (ItemDescriptor[]) details.get(i));
        }

        // additional details are only available in PE mode
        utm.setEnabled("ActionsMenu.ViewAdditionalDetails", peMode);
        // Searching by reference code needs manage mode.
        utm.setEnabled("ActionsMenu.SearchReferenceCode", isManage());

        // Set after the rows are reloaded, from whatever FRU row is selected at that moment.
        setButtonAndMenuStates();

        // Only the first prepare registers this bean as the FRU table's selection listener and
        // sets the title, so a prepare from update does not register it twice.
        if (!registeredSelectionListener) {
            utm.addTaskSelectionListener(this, FRU_TABLE_NAME);
            registeredSelectionListener = true;

            setTitle();
        }

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<-SFPServiceableEventDetailsAndFRUsBean.prepare()");
        }
    }

    /**
     * getSelectedFieldNameValue
     */
    public String[] getSelectedFieldNameValue() {
        // Both strings default to "" so callers get a two element array even with no selection.
        String[] retval = new String[2];
        retval[0] = "";
        retval[1] = "";

        // get the selected row
        UserTaskManager utm = getUserTaskManager();
        int[] selRows = utm.getSelectedRows(DETAILS_TABLE_NAME);
        if (null != selRows && selRows.length != 0) {
            // Only the first selected row is used; its name and value cells supply the titles.
            ItemDescriptor[] id = utm.getRow(DETAILS_TABLE_NAME, selRows[0]);
            retval[0] = id[0].getTitle();
            retval[1] = id[1].getTitle();

        }

        return retval;
    }

    public void setButtonAndMenuStates() {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "->SFPServiceableEventDetailsAndFRUsBean.setButtonAndMenuStates()");
        }

        UserTaskManager utm = getUserTaskManager();
        boolean rowSelected = false;
        int[] selRows = utm.getSelectedRows(FRU_TABLE_NAME);
        // Any selected FRU row enables the three FRU actions below.
        if (null != selRows && selRows.length > 0) {
            rowSelected = true;
        }
        if (3 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKD, "SFPServiceableEventDetailsAndFRUsBean.setButtonAndMenuStates() error table rowSelected is " + rowSelected);
        }

        utm.setEnabled("Include2.FRUDetails", rowSelected);
        utm.setEnabled("Include2.SearchServiceableEvents", rowSelected);
        utm.setEnabled("Include2.FRUDescription", rowSelected);
        // Repair depends only on write access and the event being open, not on the selection.
        utm.setEnabled("ActionsMenu.Repair", hasWriteAccess() && !isClosed);

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<-SFPServiceableEventDetailsAndFRUsBean.setButtonAndMenuStates()");
        }
    }

    /*
     * @see com.ibm.ui.framework.TaskSelectionListener#selectionChanged(com.ibm.ui.framework.TaskSelectionEvent)
     */
    public void selectionChanged(TaskSelectionEvent te) {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "->SFPServiceableEventDetailsAndFRUsBean.selectionChanged()");
        }
        // Cleared first so it stays null when the new selection is empty.
        selectedFRU = null;

        UserTaskManager utm = getUserTaskManager();
        int[] selRows = utm.getSelectedRows(FRU_TABLE_NAME);
        if (null != selRows && selRows.length != 0) {
            // Reads the PIFru attached to the first cell of the first selected row by prepare.
            ItemDescriptor[] id = utm.getRow(FRU_TABLE_NAME, selRows[0]);
            // get the objects from the user object
            selectedFRU = (PIFru) id[PART_NUMBER_COLUMN].getUserObject();
        }

        setButtonAndMenuStates();

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<-SFPServiceableEventDetailsAndFRUsBean.selectionChanged()");
        }
    }

    public void update(Object obj) {
        // The superclass runs first; only a bean of this class triggers the refresh below.
        super.update(obj);

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "->SFPServiceableEventDetailsAndFRUsBean.update()");
        }

        // this should be a panel bean from the tasks for this beans event details panel
        if (obj instanceof SFPServiceableEventDetailsAndFRUsBean) {
            // update our panel even if obj is same because the model may have changed
            if (3 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKD, "->SFPServiceableEventDetailsAndFRUsBean.update() updating panel");
            }
            // init copies the other bean's model when its key matches, and prepare then rebuilds
            // both tables even when obj is this bean.
            init((SFPServiceableEventDetailsAndFRUsBean) obj);
            prepare();
        }

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<-SFPServiceableEventDetailsAndFRUsBean.update()");
        }
    }

    public List getPanelData() {
        // Returns the list held by this bean; after init(bean) that list is shared with the source
        // bean.
        return this.panelData;
    }

    /**
     * Get panel name.
     */
    public String getPanelName() {
        return PANEL_NAME;
    }

    /**
     * Lets other code check the "hmcpe" role result that was computed in the constructor.
     */
    public boolean isPEMode() {
        return this.peMode;
    }
}
