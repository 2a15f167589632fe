/*
 * Backs a read-only panel that lists the field-replaceable units of one serviceable event in a
 * table. The constructor looks up the problem by its key. It builds a FruConfig from the failing
 * system's machine type and model when both are non-empty. It caches a localized description for
 * every part and notes which parts were replaced prior. prepare() clears and refills the table
 * with replaced parts first, then the problem's other parts. Each selection change reruns
 * setButtonAndMenuStates, which records the first selected part and enables three actions only for
 * a single selection.
 */
package com.ibm.hmc.ui.sys.serviceableevents;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.FruConfig;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.p.pa.fru.PIFru;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class SFPServiceableEventViewFRUBean
    extends SFPBean
    implements TaskSelectionListener
{
	private String problemKey = null;


	private List parts;

	private List replacedParts;

	/**
	 * Subset of parts for which SelectServiceableEvent.isReplacedPrior is true; prepare uses it to
	 * choose the Prior label instead of No for a non-replaced row.
	 */
	private ArrayList priorParts = new ArrayList();

	/**
	 * Taken from the part-number cell's user object of the first selected row, or null when
	 * nothing is selected; refreshed by setButtonAndMenuStates.
	 */
	private PIFru selectedFRU;

	/**
	 * Keyed by PIFru instance and filled in the constructor for both parts and replacedParts; a
	 * part missing from the map gets an empty description in prepare.
	 */
	private HashMap descriptions = new HashMap();

	private static final String TRACE_MASKD = "JSEVENTD";

	private static final String TRACE_MASKF = "JSEVENTF";

	private static final String TRACE_MASKT = "JSEVENTT";

	/**
	 * Column indices double as the suffix of each cell id, built as "row.column", so the location
	 * cell of row 2 has id "2.3".
	 */
	public static final int PART_NUMBER_COLUMN = 0;

	public static final int CLASS_COLUMN = 1;

	public static final int FRU_DESCRIPTION_COLUMN = 2;

	public static final int LOC_CODE_COLUMN = 3;
	
	public static final int REPLACED_COLUMN = 4;

	public static final int TIMESTAMP_COLUMN = 5;
	
	public static final int NUM_COLUMNS = 6;

	public static final String INPUT_FRUS_TABLE_NAME = "InputFRUTable";

	public static final String RESOURCE_NAME = "com.ibm.hmc.ui.sys.serviceableevents.res.SFPServiceableEventViewFRUAuiml";

	public static final String PANEL_NAME = "SFPServiceableEventViewFRU";

	/**
	 * The table descriptor fields only hold whatever the framework sets; prepare fills the table
	 * through the user task manager instead.
	 */
	private transient ItemDescriptor[]  m_idInputFRUTable;

	private transient ColumnDescriptor[]  m_cdInputFRUTableStructure;

	private int[]               m_iInputFRUTableSelection;

	public SFPServiceableEventViewFRUBean(String problem, boolean doLocalPasswordAuthentication, boolean trackUpdates)
			throws SFPException
	{
		super(doLocalPasswordAuthentication, trackUpdates);
		//save key off now that the base class constructor has run
		problemKey = problem;
		
		// Figure out the types of parts, if any.
		PIProblem piproblem = SelectServiceableEvent.getProblem(problemKey);
		// Stays null when there is no failing system or its type or model is null or empty;
		// getFRUDescription is then given a null config.
		FruConfig fc = null;
		PASystem problemSys = piproblem.getFailingSystem();
		if (problemSys != null) {
			String mtm = problemSys.getMachineType();
			String model = problemSys.getMachineModel();
			if (mtm != null && model != null && mtm.length() > 0 && model.length() > 0) {
				if (2 <= Trace.LEVEL)
					Trace.trace(TRACE_MASKF, "SFPServiceableEventViewFRUBean::c-tor() creating FruConfig(" + mtm + "," + model + ")");
				fc = new FruConfig(mtm, model);
			}
		}
		// A null list is replaced by an empty one so prepare can iterate both lists without null
		// checks.
		parts = piproblem.getParts();
		if (parts == null)
			parts = new ArrayList();
		else {
			for (int i=0;i<parts.size();i++) {
				PIFru f = (PIFru)parts.get(i);
				if (SelectServiceableEvent.isReplacedPrior(f))
					priorParts.add(f);
				LocalizableText lt = SelectServiceableEvent.getFRUDescription(f,fc);
				descriptions.put(f, lt);
			}
		}
		replacedParts = piproblem.getReplacedParts();
		if (replacedParts == null)
			replacedParts = new ArrayList();
		else {
			for (int i=0;i<replacedParts.size();i++) {
				PIFru f = (PIFru)replacedParts.get(i);
				LocalizableText lt = SelectServiceableEvent.getFRUDescription(f,fc);
				descriptions.put(f, lt);
			}
		}
	}
	
	public String getProblemKey() {
		return problemKey;
	}

	public ColumnDescriptor[] getInputFRUTableRowStructure()
	{
		return m_cdInputFRUTableStructure;
	}

	/**
	 * Fixed status value, independent of the table contents.
	 */
	public int getInputFRUTableRowStatus()
	{
		return 3;
	}

	public int getInputFRUTableRowCount()
	{
		// Always reports zero rows; the displayed rows are added in prepare via addRow.
		return 0;
	}

	/**
	 * Ignores row and returns the last array passed to setInputFRUTableRowAt, or null if none was
	 * set.
	 */
	public ItemDescriptor[] getInputFRUTableRowAt(int row)
	{
		return m_idInputFRUTable;
	}

	public void setInputFRUTableRowAt(int row, ItemDescriptor[] itemsInRow)
			throws IllegalUserDataException
{
	    m_idInputFRUTable = itemsInRow; 
	}
	
	public int[] getInputFRUTableSelection()
	{
		return m_iInputFRUTableSelection;
	}

	public void setInputFRUTableSelection(int[] rowsSelected)
		throws IllegalUserDataException
	{
		m_iInputFRUTableSelection = rowsSelected;
	}

	public Capabilities getCapabilities()
	{
		return null;
	}

	
	/**
	 * Checks the data for errors.
	 */
	public void verifyChanges()
		throws IllegalUserDataException
	{
	}

	/**
	 * Saves the displayed data.
	 */
	public void save()
	{
    }

	public void load()
	{
	}

	/**
	 * Fills the FRU table with the replaced parts first, then the remaining
	 * parts of the problem that were not already listed as replaced.
	 */
	public void prepare()
	{
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "->SFPServiceableEventViewFRUBean.prepare()");
		
		// get a reference to the user task manager
		UserTaskManager utm = getUserTaskManager();
		Locale locale = utm.getLocale();
		// Labels are resolved once per prepare in the user's locale and reused for every row.
		String yesLabel = new LocalizableText( "com.ibm.hsc.common.bundles.SFPResourceBundle", "YES_LBL").toString(locale);
		String noLabel = new LocalizableText( "com.ibm.hsc.common.bundles.SFPResourceBundle", "NO_LBL").toString(locale);
		String priorLabel = new LocalizableText( "com.ibm.hsc.common.bundles.SFPResourceBundle", "PRIOR_LBL").toString(locale);

		//remove existing rows from Table
		try
		{
			// Removes row 0 repeatedly until removeRow throws; the empty catch swallows any
			// exception, so whatever error occurs ends the clearing.
			while(true)
			{
				utm.removeRow(INPUT_FRUS_TABLE_NAME, 0);
			}
			/* this will cause an exception after all rows have been removed and will
			 * correctly exit the loop
			 */
		}
		catch (Exception e) {}

		// Runs against the emptied table, before any rows exist, so selectedFRU and the action
		// states match what getSelectedRows reports at this point.
		setButtonAndMenuStates();

		int rowNum = 0;
		// Medium-length date and time in the user's locale, used only for replaced-part
		// timestamps.
		DateFormat f = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
		Iterator it = replacedParts.iterator();
		// Holds a "locations/partNumber" key per replaced row; locations U1-P1 and U1-P2 with part
		// 12345 give "U1-P1, U1-P2/12345".
		ArrayList rps = new ArrayList();
		while (it.hasNext()) {
			PIFru part = (PIFru)it.next();
			StringBuffer locs = new StringBuffer();
			List tmpLocs = part.getLocationList();
			// Joins the non-empty location codes with ", ", skipping null and empty entries, so a
			// part with no locations gets an empty string.
			if (tmpLocs != null && tmpLocs.size() > 0) {
				for (int i=0,n=tmpLocs.size();i<n;i++) {
					String s = (String)tmpLocs.get(i);
					if (s != null && s.length() > 0) {
						if (locs.length() > 0)
							locs.append(", ");		
						locs.append(s);
					}
				}
			}
			ItemDescriptor[] idRow = new ItemDescriptor[NUM_COLUMNS];				

			String rowPrefix = String.valueOf(rowNum)+".";
			idRow[PART_NUMBER_COLUMN] = new ItemDescriptor(rowPrefix+PART_NUMBER_COLUMN,part.getPartNumber());
			// A null FRU class yields an empty cell; otherwise the localized text is trimmed and
			// passed through stripMsgId.
			String xX = (part.getLocalizableFruClass() == null ? "" : part.getLocalizableFruClass().toString(locale).trim());
			xX = stripMsgId(xX);
			idRow[CLASS_COLUMN] = new ItemDescriptor(rowPrefix+CLASS_COLUMN, xX);
			LocalizableText lt = (LocalizableText)descriptions.get(part);
			String nlsname = (lt == null ? "" : lt.toString(locale));
			nlsname = stripMsgId(nlsname); 
			idRow[FRU_DESCRIPTION_COLUMN] = new ItemDescriptor(rowPrefix+FRU_DESCRIPTION_COLUMN, nlsname);
			idRow[LOC_CODE_COLUMN] = new ItemDescriptor(rowPrefix+LOC_CODE_COLUMN,locs.toString());
			idRow[REPLACED_COLUMN] = new ItemDescriptor(rowPrefix+REPLACED_COLUMN,yesLabel);
			long ts = part.getReplacedTimeStamp();
			// A timestamp below 1 shows as empty; otherwise it is treated as epoch milliseconds
			// and formatted.
			String tstxt = (ts < 1 ? "" : f.format(new Date(ts)));
			idRow[TIMESTAMP_COLUMN] = new ItemDescriptor(rowPrefix+TIMESTAMP_COLUMN,tstxt);
			// Storing the PIFru on the part-number cell lets setButtonAndMenuStates map a selected
			// row back to its part.
			idRow[PART_NUMBER_COLUMN].setUserObject(part);
			// rowNum keeps counting across both loops, so the second loop appends after the
			// replaced rows.
			utm.addRow(INPUT_FRUS_TABLE_NAME, rowNum++, idRow);
			rps.add(locs.toString()+"/"+part.getPartNumber());
		}
		it = parts.iterator();
		while (it.hasNext()) {
			PIFru part = (PIFru)it.next();
			StringBuffer locs = new StringBuffer();
			List tmpLocs = part.getLocationList();
			if (tmpLocs != null && tmpLocs.size() > 0) {
				for (int i=0,n=tmpLocs.size();i<n;i++) {
					String s = (String)tmpLocs.get(i);
					if (s != null && s.length() > 0) {
						if (locs.length() > 0)
							locs.append(", ");		
						locs.append(s);
					}
				}
			}
			// A part whose joined locations and part number match a replaced row is listed only
			// once, with the Yes label from the first loop.
			if (rps.contains(locs.toString()+"/"+part.getPartNumber()))
				continue;
			ItemDescriptor[] idRow = new ItemDescriptor[NUM_COLUMNS];				

			String rowPrefix = String.valueOf(rowNum)+".";
			idRow[PART_NUMBER_COLUMN] = new ItemDescriptor(rowPrefix+PART_NUMBER_COLUMN,part.getPartNumber());
			String xX = (part.getLocalizableFruClass() == null ? "" : part.getLocalizableFruClass().toString(locale).trim());
			xX = stripMsgId(xX);
			idRow[CLASS_COLUMN] = new ItemDescriptor(rowPrefix+CLASS_COLUMN, xX);
			LocalizableText lt = (LocalizableText)descriptions.get(part);
			String nlsname = (lt == null ? "" : lt.toString(locale));
			nlsname = stripMsgId(nlsname); 
			idRow[FRU_DESCRIPTION_COLUMN] = new ItemDescriptor(rowPrefix+FRU_DESCRIPTION_COLUMN, nlsname);
			idRow[LOC_CODE_COLUMN] = new ItemDescriptor(rowPrefix+LOC_CODE_COLUMN,locs.toString());
			// contains uses equals on PIFru to decide between the Prior and No labels.
			String repval = (priorParts.contains(part) ? priorLabel : noLabel);
			idRow[REPLACED_COLUMN] = new ItemDescriptor(rowPrefix+REPLACED_COLUMN,repval);
			// Parts that are not replaced carry no timestamp.
			idRow[TIMESTAMP_COLUMN] = new ItemDescriptor(rowPrefix+TIMESTAMP_COLUMN,"");
			idRow[PART_NUMBER_COLUMN].setUserObject(part);
			utm.addRow(INPUT_FRUS_TABLE_NAME, rowNum++, idRow);
		}
		
		// After the rows are in place, table selection changes are delivered to selectionChanged.
		utm.addTaskSelectionListener(this, INPUT_FRUS_TABLE_NAME);

		//set the title
		super.setTitle();

		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<-SFPServiceableEventUpdateFRUBean.prepare()");
	}

	public PIFru getSelectedFRU() {
		return selectedFRU;
	}

	/**
	 * set Enabled/Disabled states for menus and buttons
	 *
	 */
	private void setButtonAndMenuStates()
	{
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "->SFPServiceableEventViewFRUBean.setButtonAndMenuStates()");

		UserTaskManager ut = getUserTaskManager();

        // A null result from getSelectedRows counts as zero selected rows.
        int[] rowsSelected = ut.getSelectedRows(INPUT_FRUS_TABLE_NAME);
        int numRowsSelected = rowsSelected != null ? rowsSelected.length : 0;
		if (3 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKD, "SFPServiceableEventViewFRUBean.setButtonAndMenuStates() INPUT numRowsSelected is " + numRowsSelected);
		boolean someSelected = numRowsSelected > 0 ? true : false;
		boolean singleItemSelected = false;
		if (numRowsSelected == 1)
        	singleItemSelected = true;
        // Only the first selected index is read; with several rows selected, selectedFRU is that
        // first row's part even though the actions below stay disabled.
        if (someSelected)
        	selectedFRU = (PIFru)ut.getRow(INPUT_FRUS_TABLE_NAME, rowsSelected[0])[PART_NUMBER_COLUMN].getUserObject();
        else
        	selectedFRU = null;

        if (3 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKD, "SFPServiceableEventViewFRUBean.setButtonAndMenuStates() single item selections to " + singleItemSelected);
        // Details, SearchFRUs and FRUDescription are enabled only when exactly one row is
        // selected.
        ut.setEnabled("Include1.Details", singleItemSelected);
		ut.setEnabled("Include1.SearchFRUs", singleItemSelected);
        ut.setEnabled("Include1.FRUDescription", singleItemSelected);

		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<-SFPServiceableEventViewFRUBean.setButtonAndMenuStates()");
	}

	/**
	 * Called when the selection in the table changes. 
	 *
	 * @param e an object that describes the table selection event
	 *
	 */
	public void selectionChanged( TaskSelectionEvent e )
	{
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "->SFPServiceableEventViewFRUBean.selectionChanged()");

		// Re-reads the selection from the user task manager rather than from the event object.
		setButtonAndMenuStates();

		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<-SFPServiceableEventViewFRUBean.selectionChanged()");
	}

    public String getPanelName()
	{
		return PANEL_NAME;
	}
}
