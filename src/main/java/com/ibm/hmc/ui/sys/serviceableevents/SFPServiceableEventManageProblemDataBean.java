package com.ibm.hmc.ui.sys.serviceableevents;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.hwmca.xfw.pa.util.ProblemDataDescriptor;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists the data sets of one problem, one row per non-call-home descriptor, and turns table
 * selection into button states.
 */
public class SFPServiceableEventManageProblemDataBean extends SFPBean implements TaskSelectionListener {

	// Declaring data and display structures in the order in which
	// they appear
	private transient ItemDescriptor[] m_idProblemData;
	private transient ColumnDescriptor[] m_cdProblemDataStructure;
	private int[] m_iProblemDataSelection;
	
	// the key for the problem 
	private String problemKey;

	// the selected data
	private ProblemDataDescriptor[] selectedData = new ProblemDataDescriptor[0];

	// number of rows loaded into the table
	private int rowCount = 0;

	// true if manual Call Home of the problem data is allowed and Call Home is enabled
	private boolean callHomeOK=true;
	// the list of problem data descriptors to display
	private List problemData = null;

	/**
	 * Trace identifier, debug.
	 */
	private static final String TRACE_MASKD="JSEVENTD";
	/**
	 * Trace identifier, functional calls.
	 */
	private static final String TRACE_MASKF="JSEVENTF";
	/**
	 * Trace identifier, temporary and debug use only.
	 */
	private static final String TRACE_MASKT="JSEVENTT";

	/**
	 * The .auiml resource name for this ui bean.
	 */
	public static final String RESOURCE_NAME=
		"com.ibm.hmc.ui.sys.serviceableevents.res.SFPServiceableEventManageProblemDataAuiml";

	/**
	 * The name of the panel within the .auiml resource file for this ui bean.
	 */
	public static final String PANEL_NAME="ManageProblemDataPanel";

	/**
	 * The name of the problem data table.
	 */
	public static final String TABLE_NAME=
		"ProblemData";

	/**
	 * Constructor for SFPServiceableEventManageProblemDataBean.
	 */
	public SFPServiceableEventManageProblemDataBean(String key, boolean qualifyBeanName, boolean manageErrors)
	throws SFPException
	{
		super(qualifyBeanName,manageErrors);

		problemKey = key;
		// A null problem leaves problemData null and callHomeOK true, so prepare shows an empty
		// table.
		PIProblem problem = SelectServiceableEvent.getProblem(key);
		if (problem != null)
		{
			problemData = problem.getProblemDataSet();
			// Call Home needs both the problem's manual Call Home permission and Call Home being
			// enabled for it.
			callHomeOK = ((problem.isAllowManualCallHomeEED() &&
						   SelectServiceableEvent.callHomeEnabled(problem)));
		}
	}
	
	/**
	 * get the key of the problem associated with this dialog.
	 * @return the problem key
	 */
	public String getProblemKey()
	{
		return problemKey;
	}
	/**
	 * get the ProblemDataDescriptor list associated with this dialog.
	 * there may be more entries in the list then the table shows,
	 * since some entries are not shown as table rows
	 * @return the problem data descriptor list
	 */
	public List getAllProblemDataDescriptors()
	{
		// Can hold more entries than the table shows, because null entries and the call home data
		// set get no row.
		return problemData;
	}

	/**
	 * Returns the problemDataRowStructure.
	 * @return ColumnDescriptor[]
	 */
	public ColumnDescriptor[] getProblemDataRowStructure() {
		return m_cdProblemDataStructure;
	}

	/**
	 * Returns the problemDataRowStatus.
	 * @return int
	 */
	public int getProblemDataRowStatus() {
		return 3;
	}

	/**
	 * Returns the problemDataRowCount.
	 * @return int
	 */
	public int getProblemDataRowCount() {
		return 0;
	}

	/**
	 * Returns the problemDataRowAt.
	 * @param index int
	 * @return ItemDescriptor[]
	 */
	public ItemDescriptor[] getProblemDataRowAt(int index) {
		return m_idProblemData;
	}

	/**
	 * Sets the problemDataRowAt.
	 * @param index int
	 * @param problemDataRowAt The problemDataRowAt to set
	 * @throws IllegalUserDataException
	 */
	public void setProblemDataRowAt(int index, ItemDescriptor[] problemDataRowAt)
		throws IllegalUserDataException {
		m_idProblemData = problemDataRowAt;
	}

	/**
	 * Returns the problemDataSelection.
	 * @return int[]
	 */
	public int[] getProblemDataSelection() {
		return m_iProblemDataSelection;
	}

	/**
	 * Sets the problemDataSelection.
	 * @param problemDataSelection The problemDataSelection to set
	 */
	public void setProblemDataSelection(int[] problemDataSelection)
		throws IllegalUserDataException {
		m_iProblemDataSelection = problemDataSelection;
	}

	public ProblemDataDescriptor[] getSelectedData()
	{
		return selectedData;
	}

	/**
	 * @see SFPBean#getCapabilities()
	 */
	public Capabilities getCapabilities() {
		return null;
	}

	/**
	 * @see SFPBean#prepare()
	 */
	public void prepare() {

		if(Trace.LEVEL>=1)
		{
			Trace.trace(TRACE_MASKT,"->SFPServiceableEventManageProblemDataBean.prepare()");
		}
		Locale locale = this.getUserTaskManager().getLocale();

		// Rows are taken out at index 0 until removeRow throws, and the table is rebuilt only
		// inside the catch. If the loop could end without an exception, the rows would never be
		// loaded.
		try
		{   
			//  clear out all the existing rows; removal fails once the table is empty
			while(true)
			{
				getUserTaskManager().removeRow(TABLE_NAME, 0);
			}
		}
		catch(Exception ex)
		{
			rowCount = 0;

			// build a table row for each problem data descriptor
			ArrayList rowData = new ArrayList();

			if(problemData != null)
			{
				int count = problemData.size();
				for(int i = 0;i < count;++i)
				{
					ProblemDataDescriptor descriptor = 
						(ProblemDataDescriptor)problemData.get(i);

					if(Trace.LEVEL>=2)
					{
						Trace.trace(TRACE_MASKF,
								"SFPServiceableEventManageProblemDataBean.prepare()"+
								" handling descriptor "+descriptor);
					}
					
					// skip empty entries
					if(descriptor != null)
					{
						// skip the call home data set
						if("INIT_CALL_HOME_DATA_SET".
								equals(descriptor.getType()))
						{
							if(Trace.LEVEL>=2)
							{
								Trace.trace(TRACE_MASKF,
										"SFPServiceableEventManageProblemDataBean.prepare()"+
										" found zip file ");
							}
						}
						else
						{
							// get the description of the problem data
							ItemDescriptor[] rowItem = new ItemDescriptor[1];
							
							//description string is built from the file name
							String messageText = descriptor.getName();
							// Keeps the text after the last '/', for example "a/b/c.log" gives
							// "c.log". A name with no '/' is kept whole because lastIndexOf
							// returns -1.
							String messageFileName = messageText.substring(messageText.lastIndexOf("/") + 1);
							LocalizableText l;

							// A file inside a zip gets a message naming both the file and the
							// zip's base name.
							if(descriptor.isInZip()) //file inside a zip: name both the file and the zip
							{
								String zipName = descriptor.getFileLocation();
								zipName = zipName.substring(zipName.lastIndexOf("/") + 1);
								l = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", 
										"MANAGE_PROBLEM_DATA_FILE1_IN_ZIP_FILE2",
										new String[] {messageFileName, zipName});
							}
							else //regular description
							{
								l = new LocalizableText(messageFileName);
							}
							String descriptorText = l.toString(locale);
							// The id uses the index into problemData, so skipped entries leave
							// gaps, for example PD0, PD2.
							rowItem[0] = new ItemDescriptor("PD" + i, descriptorText);
							// selectionChanged reads the descriptor back from this user object.
							rowItem[0].setUserObject(descriptor);

							// save the current table entry
							rowData.add(rowItem);
						}
					}
				}
			}
			// load the table
			rowCount = 0;
			// Rows are added in order at 0..n-1, so table indices match positions in rowData.
			for(int i = 0; i < rowData.size(); i++)
			{
				getUserTaskManager().addRow(TABLE_NAME, i, (ItemDescriptor[])rowData.get(i));
				rowCount++;
			}

			// set the buttons and menu items for the table
			setButtonAndMenuStates();
			
			// act on user table and button selections
			this.getUserTaskManager().addTaskSelectionListener(this, TABLE_NAME);

			// set the title for this dialog
			setTitle();

			if(Trace.LEVEL>=1)
			{
				Trace.trace(TRACE_MASKT,"<-SFPServiceableEventManageProblemDataBean.prepare()");
			}
		}
	}
 
	/**
	 * @see SFPBean#getPanelName()
	 */
	public String getPanelName() {
		return PANEL_NAME;
	}
	public void selectionChanged(TaskSelectionEvent tse) {

		if(Trace.LEVEL>=1)
		{
			Trace.trace(TRACE_MASKT,"->SFPServiceableEventManageProblemDataBean.selectionChanged()");
		}

		int[] indices = this.getUserTaskManager().getSelectedRows(TABLE_NAME);

		// An empty or null selection gives an empty array, never null, so callers can always check
		// length.
		if(indices == null || indices.length == 0)
		{
			// if the previous selection was not empty, 
			// then reset the selection to the empty set
			if(selectedData.length > 0)
			{
				selectedData = new ProblemDataDescriptor[0];
			}
		}
		else
		{
			// collect the descriptor of each selected row
			selectedData = 
				new ProblemDataDescriptor[indices.length];

			for(int j=0;j < indices.length; ++j)
			{
				int index = indices[j];
				// Each selected row's first item holds its descriptor, set in prepare.
				ItemDescriptor itemDesc[] = this.getUserTaskManager().getRow(TABLE_NAME, index);
				selectedData[j] = 
					(ProblemDataDescriptor)itemDesc[0].getUserObject();
			}
		}

		setButtonAndMenuStates();

		if(Trace.LEVEL>=1)
		{
			Trace.trace(TRACE_MASKT,"<-SFPServiceableEventManageProblemDataBean.selectionChanged()");
		}
	}

	private void setButtonAndMenuStates()
	{
		if(Trace.LEVEL>=1)
		{
			Trace.trace(TRACE_MASKT,"->SFPServiceableEventManageProblemDataBean.setButtonAndMenuStates()");
		}

		UserTaskManager utm = getUserTaskManager();
		ProblemDataDescriptor[] selection = getSelectedData();

		// Call Home and SaveToDVD ignore the selection count; only View needs exactly one row.
		boolean rowSelected = (selection != null && selection.length > 0 );

		if(Trace.LEVEL>=3)
		{
			Trace.trace(TRACE_MASKD,"SFPServiceableEventManageProblemDataBean.setButtonAndMenuStates()"+
					" table rowSelected is "+rowSelected);

			if(rowSelected)
			{
				for(int i=0;i<selection.length;++i)
				{
					Trace.trace(TRACE_MASKD,"  row "+i+" is type "+selection[i].getType());
				}
			}
		}

		// only enable call home if the user has permission and it is enabled
		utm.setEnabled( "CallHome", rowSelected && 
				hasWriteAccess() && 
				callHomeOK );
		
		// only enable save to dvd if something was selected and the user has
		// write access; this does not depend on Call Home being enabled
		utm.setEnabled( "SaveToDVD", rowSelected && hasWriteAccess());

		// only enable the view button if have single selection,
		//  and the data is a partition map
		boolean showView =
				rowSelected &&
				selection.length==1 && selection[0] != null && 
				selection[0].getType() != null && "PARTITION_MAP".equals(selection[0].getType());
			
		// View is enabled only when exactly one PARTITION_MAP descriptor is selected.
		utm.setEnabled( "ViewButton", showView );

		if(Trace.LEVEL>=3)
		{
			Trace.trace(TRACE_MASKD,"SFPServiceableEventManageProblemDataBean.setButtonAndMenuStates()"+
					" showView is "+showView);
		}
		if(Trace.LEVEL>=1)
		{
			Trace.trace(TRACE_MASKT,"<-SFPServiceableEventManageProblemDataBean.setButtonAndMenuStates()");
		}
	}

	/**
	 * @see SFPBean#verifyChanges()
	 */
	public void verifyChanges() throws IllegalUserDataException {
	}
	/**
	 * @see SFPBean#save()
	 */
	public void save() {
	}
	/**
	 * @see SFPBean#load()
	 */
	public void load() {
	}
}
