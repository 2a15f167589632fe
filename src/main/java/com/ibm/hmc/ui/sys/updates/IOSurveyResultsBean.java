package com.ibm.hmc.ui.sys.updates;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskNotifyCompleteEvent;
import com.ibm.ui.framework.TaskNotifyCompleteListener;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This is the Bean Class for the SurveyInterface Panel.
 */
public class IOSurveyResultsBean extends PanelBean implements TaskNotifyCompleteListener, TaskSelectionListener {
	
	//
	// Constants used to position columns of the table and arrays
	public static final int PARTID_COLUMN = 0;
	public static final int ACT_COLUMN = 1;
	public static final int RES_COLUMN = 2;
	public static final int MACHINE_COLUMN = 3;
	public static final int MTMS_COLUMN = 4;
	public static final int ILVL_COLUMN = 5;
	public static final int RLVL_COLUMN = 6;
	public static final int IMPACT_COLUMN = 7;
	public static final int SUGGEST_COLUMN = 8;
	public static final int NUM_COLUMNS = 9;
	
	//
	// Constants to tie the identifier in the panel bss
	public String RESOURCE_VALUE       = HSCResourceBundleUtil.getMessage(
			"UcodeBundle", "RESOURCE_VALUE", "Logical Device");
	public String MTMS_VALUE           = HSCResourceBundleUtil.getMessage(
			"UcodeBundle", "MTMS_VALUE", "MTMS");
	public String MACHINE_VALUE        = HSCResourceBundleUtil.getMessage(
			"UcodeBundle", "MACHINE_VALUE", "Device");
	public String SUGGESTED_VALUE      = HSCResourceBundleUtil.getMessage(
			"UcodeBundle", "SUGGESTED_VALUE", "Suggested");
	
	//
	public static final String COLUMN_RESOURCE     = "LogicalDevice";
	public static final String COLUMN_MTMS         = "MTMSNumber";
	public static final String COLUMN_MACHINE      = "DeviceName";
	public static final String COLUMN_SUGGESTED    = "SuggestedAction";
	public static final String COLUMN_ACTION 	   = "ActionColumn";
	public static final String INFO_LABEL3		   = "infoLabel3"; 
	public static final String CHECKED            = "TRUE";
	public static final String UNCHECKED          = "FALSE";
	public static final String SORTABLE           = "TRUE";
	public static final String UNSORTABLE         = "FALSE";
	public static final String ENABLED 			  = "YES";
	public static final String DISABLED			  = "NO";
	public static final String SORT_BOX			  = "SortBy";
	public static final String RESOURCE_TABLE	  = "SurveyResponseTable";
	
	// Constants for the SurveyResultsOverview page
	public static final String AUTO			  	  = "Auto";
	public static final String NOT_FOUND		  = SurveyFileResult.notFound;
	
	//
	// Trace
	private static final String TRACE_MASKD = "JUCODECD"; // debug
	private static final String TRACE_MASKF = "JUCODECF"; // flow
	private static final String TRACE_MASKT = "JUCODECT"; // entry and exit
	
	//
	// Variables
	protected RepositoryItem _repos;
	protected List surveyResults;
	protected SurveyFileResult[] inSurveyFile = null;
	protected ResourceList srv_res;
	protected IOSurveyResultsClientData surveyData;
	protected boolean readOnly = false;
	protected boolean backLevel = false;
	protected String rlvl;
	public int numObjects;
	private ArrayList osRows = new ArrayList(100);
	
	// Panel variables
	private String m_sReposLocation;
	private String m_sSortByValue = RESOURCE_VALUE;
	private ValueDescriptor[] m_vdSortByValue =
		{new ValueDescriptor(RESOURCE_VALUE, RESOURCE_VALUE),
		 new ValueDescriptor(MTMS_VALUE, MTMS_VALUE),
		 new ValueDescriptor(MACHINE_VALUE, MACHINE_VALUE),
		 new ValueDescriptor(SUGGESTED_VALUE, SUGGESTED_VALUE)};
	private ItemDescriptor[][] m_idSurveyResponseTable;
	private ColumnDescriptor[] m_cdSurveyResponseTableStructure = null;
	private int[] m_iSurveyResponseTableSelection;
	
	boolean currentSystemLevel = true;
	LocalizableText userResponse;
	
	/**
	 * Public constructor.
	 * @param postSurvey the client data holding the survey results
	 */
	public IOSurveyResultsBean(IOSurveyResultsClientData postSurvey) {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "-> IOSurveyResultsBean()");
		}
		
		if ( postSurvey == null ) {
			if (Trace.LEVEL >= 1)
				Trace.trace(TRACE_MASKT, "input IOSurveyResultsClientData is null!");
			
		}
		
		setSurveyData(postSurvey);
		if (postSurvey != null) {
			setResourceList(postSurvey.getResources());
			setSurveyResults(postSurvey.getSurveyResults());
			setReadOnly(postSurvey.getReadOnly());
			setBackLevel(postSurvey.getBackLevel());
		}
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<- IOSurveyResultsBean()");
		}
	}
	
	
	/** Override basic panel prepare to register the listeners and fill the table at initialization time.
	 */
	@Override
	public void prepare() {
		if(1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT,"-> IOSurveyResultsBean().prepare()");
		}
		
		// Get the _repos for whatever callback is calling us, and put 
		// it in the panel as well.
		setRepos(getSurveyData().getReposLevel());
		setReposLocation(getSurveyData().getReposLevel().toString());
		
		// Get the UserTaskManager & register for Events
		UserTaskManager utm = getUserTaskManager();

		utm.addTaskNotifyCompleteListener(this,SORT_BOX);
	
		utm.setNotifySelection(RESOURCE_TABLE, true);
		utm.addTaskSelectionListener(this, RESOURCE_TABLE);

		// In read-only mode the info label and the action column are hidden before the table is
		// filled.
		if (readOnly) {
			utm.setShown(getMountPrefix()+INFO_LABEL3, false);
			utm.setShown(getMountPrefix()+COLUMN_ACTION, false);
		}

		// true fills the level column with the available level at this release instead of the
		// previous level.
		populateResults(true);
		
		if(1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT,"<- IOSurveyResultsBean().prepare()");
		}
	}
	
	
	/**
	 * getResourceTableSize:
	 *    This method retrieves the size of the Resource Table.
	 *    
	 *    @return numObjects - size of the Resource Table
	 */
	public int getResourceTableSize() {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<> IOSurveyResultsBean().getResourceTableSize()");
		}
		return(numObjects);
	}
	/**
	 * setReadOnly:
	 * This method sets a readOnly flag.
	 * @param
	 *   readOnly - flag
	 */
	public void setReadOnly(boolean readOnly) {
		// Set the flag
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<> IOSurveyResultsBean().setReadOnly()");
		}
		
		this.readOnly = readOnly;
	}
	
	/**
	 * getReadOnly:
	 * This method returns a readOnly flag.
	 */
	public boolean getReadOnly() {
		// return the flag
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<> IOSurveyResultsBean().getReadOnly()");
		}
		return(readOnly);
	}
	
	/**
	 * setBackLevel:
	 * This method sets a backLevel flag.
	 * @param
	 *   backLevel - flag
	 */
	public void setBackLevel(boolean backLevel) {
		// Set the flag
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<> IOSurveyResultsBean().setBackLevel()");
		}
		
		this.backLevel = backLevel;
	}
	
	/**
	 * getBackLevel:
	 * This method returns a backLevel flag.
	 */
	public boolean getBackLevel() {
		// return the flag
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<> IOSurveyResultsBean().getBackLevel()");
		}
		return(backLevel);
	}

	/**
	 * setSurveyResults:
	 * This method sets the surveyResults list
	 * @param
	 *   surveyResults - the list
	 */
	public void setSurveyResults(List surveyResults) {
		// Set the list
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<> IOSurveyResultsBean().setSurveyResults()");
		}
		
		this.surveyResults = surveyResults;
	}
	
	/**
	 * getSurveyResults:
	 * This method returns the surveyResults list
	 */
	public List getSurveyResults() {
		// return the list
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<> IOSurveyResultsBean().getSurveyResults()");
		}
		return(surveyResults);
	}
	
	/**
	 * setResourceList:
	 * This method sets the srv_res list
	 * @param
	 *   srv_res - the list
	 */
	public void setResourceList(ResourceList srv_res) {
		// Set the list
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<> IOSurveyResultsBean().setResourceList()");
		}
		this.srv_res = srv_res;
	}
	
	/**
	 * getResourceList:
	 * This method returns the srv_res list
	 */
	public ResourceList getResourceList() {
		// return the list
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<> IOSurveyResultsBean().getResourceList()");
		}
		return(srv_res);
	}
	
	/**
	 * setSurveyData:
	 * This method sets the surveyData object
	 * @param
	 *   surveyData - the data object
	 */
	public void setSurveyData(IOSurveyResultsClientData surveyData) {
		// Set the object
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<> IOSurveyResultsBean().setSurveyData()");
		}
		this.surveyData = surveyData;
	}
	
	/**
	 * getSurveyData:
	 * This method returns the surveyData object
	 */
	public IOSurveyResultsClientData getSurveyData() {
		// return the object
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<> IOSurveyResultsBean().getSurveyData()");
		}
		return(surveyData);
	}
	
	/**
	 * setRepos:
	 * This method sets the _repos object
	 * @param
	 *   obj - the data object
	 */
	public void setRepos(RepositoryItem obj) {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "-> setRepos()");
		}
		_repos = obj;
		
		// Also keep the panel variable up to date
		UserTaskManager utm = getUserTaskManager();
		utm.setValue("ReposLocation", _repos.toString());
		
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<- setRepos()");
		}

	}
	
	/**
	 * getReposLevel:
	 * This method returns the _repos object
	 */
	public RepositoryItem getReposLevel() {
		// return the object
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<> IOSurveyResultsBean().getReposLevel()");
		}
		return(_repos);
	}
	
	/**
	 * getRepos:
	 * This method returns the _repos object
	 */
	public RepositoryItem getRepos() {
		// return the object
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<> IOSurveyResultsBean().getRepos()");
		}
		return(_repos);
	}
	
	/**
	 * getReposLocation:
	 * This method returns the repository location
	 */
	public String getReposLocation() {
		// return the object
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<> IOSurveyResultsBean().getReposLocation()");
		}
		return(m_sReposLocation);
	}
	
	/**
	 * setReposLocation:
	 * This method sets the repository location.
	 * @param
	 *   location - the repository location
	 */
	public void setReposLocation(String location) throws IllegalUserDataException {
		// Set the object
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "-> setReposLocation() " + location);
		}
		m_sReposLocation = location;
		
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<- setReposLocation() ");
		}
		
	}

	/**
	 * setUseCurrentLevel:
	 * This method sets the current system level flag
	 * @param
	 *   curLevel - the flag
	 */
	public void setUseCurrentLevel(boolean curLevel) {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<> IOSurveyResultsBean().setUseCurrentLevel()");
		}
		this.currentSystemLevel = curLevel;
	}
	
	/**
	 * getUseCurrentLevel:
	 * This method returns the current system level flag
	 */
	public boolean getUseCurrentLevel() {
		// return the object
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<> IOSurveyResultsBean().getUseCurrentLevel()");
		}
		return(currentSystemLevel);
	}
	
	/**
	 * populateResults:
	 *       This will populate the Content Area, dynamically after we have the
	 *       answer set, and resource list
	 *       
	 * @param   initial  true -  populate the table with the current Available Level
	 *          false - populate the table with the Previous Level
	 */
	public void populateResults(boolean initial) {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "-> IOSurveyResultsBean().populateResults");
		}
		
		ResourceItem rItem;
		int tblIndex = 0;
		
		UserTaskManager utm = getUserTaskManager();
		ResourceList rl = getResourceList();
		try{
			//start by removing all of the current rows
			removeAllRows();
			
			surveyResults = getSurveyResults();
			
			if (Trace.LEVEL >= 1) {
				Trace.trace(TRACE_MASKD, "Surveys have been completed");
			}
			if (surveyResults == null) {
				if (Trace.LEVEL >= 1) {
					Trace.trace(TRACE_MASKF, "No SurveyResults available...");
					Trace.trace(TRACE_MASKT, "<- IOSurveyResultsBean().PopulateResults");
				} // end tracing
				return;
			} // done populating, no results found
			
			Iterator iterator = surveyResults.iterator();
			
			if (iterator == null) {
				if (Trace.LEVEL >= 1) {
					Trace.trace(TRACE_MASKF, "No SurveyResults available...");
					Trace.trace(TRACE_MASKT, "<- IOSurveyResultsBean().PopulateResults");
				} // end tracing
				return;
			} // done populating, no results found
			
			int k = 0;
			
			if (Trace.LEVEL >= 1) {
				Trace.trace(TRACE_MASKT, "Starting loop of resources");
			} // end tracing
			
			ItemDescriptor[] iDes;
			String [] hiddenData;
			
			int asp=0;
			
			while(iterator.hasNext()){

				rItem = (ResourceItem)iterator.next();

				// of the system entries only the first one and the service
				// partition ones are shown, all other system entries are skipped
				boolean nextResource = true;
				// Type 3 entries are system entries. Only the first one and the ones whose SRVPAR
				// is "Y" become rows. asp works as a "first system already shown" latch, and a
				// service partition entry also sets it, so a later non-service entry is skipped.
				if(rItem.getResourceType() == 3) {
					if (rItem.getSRVPAR().equals("Y")) {
						nextResource = true;
						asp=1;
					}else if(asp == 0) {
						nextResource = true;
						asp=1;
					}else {
						nextResource = false;
					}
				}

				if (nextResource == true) {
					iDes = new ItemDescriptor[NUM_COLUMNS];
					// hiddenData is carried as the user object of the MTMS cell. Index 0 is the
					// partition id, 1 is the device name, 2 is the checked state, 3 is sortable
					// and 4 is enabled; enableRows fills index 4 later.
					hiddenData = new String[5];
					
					//PART ID
					hiddenData[0] = rItem.getPARID();
					//DEVICE NAME
					hiddenData[1] = rItem.getDEVNM();
					
					// OS and BPA rows start a sort group and carry a label in the
					// first column, all other rows keep it blank
					if (rItem.getResourceType() == 1) {
						// OS row
						iDes[PARTID_COLUMN] = new ItemDescriptor(RESOURCE_TABLE+"."+tblIndex+"."+PARTID_COLUMN, rItem.getName());
						
						iDes[RES_COLUMN] = new ItemDescriptor(RESOURCE_TABLE+"."+tblIndex+"."+RES_COLUMN, " ");
						
						Integer row = new Integer(tblIndex);
						// The indexes of type 1 (OS) and type 6 (BPA) rows mark where the sort
						// groups start, which sortAlpha relies on.
						osRows.add(row);
						
						if (Trace.LEVEL >= 1) {
							Trace.trace(TRACE_MASKD, "osRows[" + k + "]=" + osRows.get(k));
						}
						k++;
					}
					else {
						if (rItem.getResourceType() == 6) {
							// BPA row
							iDes[PARTID_COLUMN] = new ItemDescriptor(RESOURCE_TABLE+"."+tblIndex+"."+PARTID_COLUMN, "BPA");
							
							Integer row = new Integer(tblIndex);
							osRows.add(row);
							k=k+1;
							
						} else {
							iDes[PARTID_COLUMN] = new ItemDescriptor(RESOURCE_TABLE+"."+tblIndex+"."+PARTID_COLUMN, " ");
						}
						iDes[RES_COLUMN] = new ItemDescriptor(RESOURCE_TABLE+"."+tblIndex+"."+RES_COLUMN, rItem.getDEVNM());
					}
					
					iDes[MACHINE_COLUMN] = new ItemDescriptor(RESOURCE_TABLE+"."+tblIndex+"."+MACHINE_COLUMN, rItem.getMachine());
					iDes[MTMS_COLUMN] = new ItemDescriptor(RESOURCE_TABLE+"."+tblIndex+"."+MTMS_COLUMN, rItem.getMTMS());
					
					
					// Now handle the CHECKBOX
					
					String tempString = rItem.getSuggestString();
					String checked = UNCHECKED;
					
					// here we should look to see if the userModified we set this or read this...
					hiddenData[2] = UNCHECKED;
					if (Trace.LEVEL >= 2) {
						Trace.trace(TRACE_MASKF, "userModified is "+rl.userModified);
					} // end tracing
					// Once the user has changed the selection, the stored check state is used.
					// Before that, a row starts checked only when it is managed, has suggestion 1
					// and has impact 0.
					if (rl.userModified) {
						if(rItem.getChecked()) {
							checked = CHECKED;
							hiddenData[2] = CHECKED;
						}
					} else {
						if (Trace.LEVEL >= 2) {
							Trace.trace(TRACE_MASKF, "ISMAN is "+rItem.getISMAN());
						} // end tracing
						if(rItem.getISMAN().equals("Y") &&
						   (rItem.getSuggest() == 1) &&
						   (rItem.getImpactInt() == 0) ){
							checked = CHECKED;
							hiddenData[2] = CHECKED;
						}
					} 

					if (Trace.LEVEL >= 2) {
						Trace.trace(TRACE_MASKF, "row["+tblIndex+"] checked set to "+checked);
					} // end tracing
					iDes[ACT_COLUMN] = new ItemDescriptor(RESOURCE_TABLE+"."+tblIndex+"."+ACT_COLUMN, checked);
					if (Trace.LEVEL >= 2) {
						Trace.trace(TRACE_MASKF, "row["+tblIndex+"] checked="+checked);
					} // end tracing
					
					hiddenData[3] = SORTABLE;
					
					iDes[MTMS_COLUMN].setUserObject(hiddenData);
					
					// handle AL Level and Impact--Both make sense (well mostly)
					
					iDes[ILVL_COLUMN] = new ItemDescriptor(RESOURCE_TABLE+"."+tblIndex+"."+ILVL_COLUMN, rItem.getCurrentLevel());
					if (initial) {
						iDes[RLVL_COLUMN] = new ItemDescriptor(RESOURCE_TABLE+"."+tblIndex+"."+RLVL_COLUMN, rItem.getAvailableLevelAtThisRelease());
					} else {
						iDes[RLVL_COLUMN] = new ItemDescriptor(RESOURCE_TABLE+"."+tblIndex+"."+RLVL_COLUMN, rItem.getPreviousLevel());
					}
					
					// OS rows show blanks in the impact and suggestion columns.
					if (rItem.getResourceType() == 1) {
						iDes[IMPACT_COLUMN] = new ItemDescriptor(RESOURCE_TABLE+"."+tblIndex+"."+IMPACT_COLUMN, " ");
					} else {
						iDes[IMPACT_COLUMN] = new ItemDescriptor(RESOURCE_TABLE+"."+tblIndex+"."+IMPACT_COLUMN, rItem.getImpact());
					}
					
					// Here the SUGGESTED VALUE SHOULD be conditional for columns
					
					if (rItem.getResourceType() == 1) {
						iDes[SUGGEST_COLUMN] = new ItemDescriptor(RESOURCE_TABLE+"."+tblIndex+"."+SUGGEST_COLUMN, " ");
					} else {
						iDes[SUGGEST_COLUMN] = new ItemDescriptor(RESOURCE_TABLE+"."+tblIndex+"."+SUGGEST_COLUMN, tempString);
					} 
					
					// Add the row here
					if (Trace.LEVEL >= 2) {
						displayRow(iDes);
					}
					utm.addRow(RESOURCE_TABLE, tblIndex, iDes);
					// Records the row position in the item. This position is refreshed again in
					// panelAction on OK.
					rItem.setTableRow(tblIndex);
					tblIndex++;
					
				} // end nextResource
			} // end iterator.hasNext() 
			
			//how many objects in the list
			numObjects = tblIndex;
		} catch(Exception e) {
			if (Trace.LEVEL >= 2) {
				Trace.trace(TRACE_MASKF, "Exception "+e+" populating SurveyResult table.");
			} // end tracing
		}
		
		// This runs even when population stopped early or failed, so it depends on numObjects and
		// osRows being consistent. osRows is never cleared, so each later call to populateResults
		// appends more group starts to it.
		sortAlpha(RESOURCE_TABLE, RES_COLUMN, osRows);
		
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKD, "Number of items in result table is " + numObjects);
			Trace.trace(TRACE_MASKT, "<- IOSurveyResultsBean().PopulateResults");
		}
	}		
	
	/**
	 * enableRows:
	 *       This method iterates through the list and determines which rows should be enabled
	 *       and updates them.
	 *       
	 * @param   utm - The current user task manager for this panel   
	 */
	protected void enableRows(UserTaskManager utm) {
		
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "-> IOSurveyResultsBean().enableRows()");
		}
		
		ResourceItem rItem = null;
		String id = null;
		ItemDescriptor[] iDes = null;
		String curLevel = null;
		String [] hiddenData = new String[5];
		
		for (int i = 0; i < numObjects; i++) {
			iDes = utm.getRow(RESOURCE_TABLE, i);	
			
			if (Trace.LEVEL >= 2) {
				displayRow(iDes);
			}
			
			hiddenData = (String[])iDes[MTMS_COLUMN].getUserObject();
			
			//Grab the name of the check box element
			id = iDes[ACT_COLUMN].getName();
			
			curLevel = iDes[ILVL_COLUMN].getTitle();
			
			//find RI corresponding to mtms in list of systems
			rItem = findResourceItem(iDes[MTMS_COLUMN].getTitle(), hiddenData[0], hiddenData[1]);
			
			//check enable state with rItem
			
			if (checkEnableRow(rItem,hiddenData)) {
				
				hiddenData[4] = ENABLED;
				
				//enable row here
				utm.setEnabled(id, true);

				if (Trace.LEVEL >= 2) {
					Trace.trace(TRACE_MASKF, "row["+i+"] enabled="+ENABLED);
				}
				
			} else {

				//If it is not enabled disable it and set hidden enable to false
				hiddenData[4] = DISABLED;

				//disable row here
				utm.setEnabled(id, false);

				if (Trace.LEVEL >= 2) {
					Trace.trace(TRACE_MASKF, "row["+i+"] enabled="+DISABLED);
				}
			
			} // end if(checkEnable)
			
		}// end for

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<- IOSurveyResultsBean().enableRows()");
		}
		
	}
	
	/**
	 * removeAllRows:
	 *       This method removes all of the rows from the Resource Table
	 *       in anticipation of popluation the Table.
	 */
	protected void removeAllRows() {
		
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "-> IOSurveyResultsBean().removeAllRows");
		}
		
		UserTaskManager utm = getUserTaskManager();
		boolean done = false;
		
		// Keeps removing row 0 until the framework throws. The exception is the only thing that
		// ends this loop.
		while (!done) {
			try {
				utm.removeRow(RESOURCE_TABLE, 0);
			} catch (Exception e) {
				done = true;
				if (Trace.LEVEL >= 1) {
					Trace.trace(TRACE_MASKT, "<- IOSurveyResultsBean().removeAllRows");
				}
				return;
			} // full list removed
		}
	}
	
	/**
	 * checkEnableRow:
	 *       This method checks to see if the row should be enabled
	 *       or disabled.
	 *       
	 * @param   rItem - Resource Item found for currrent row.
	 */
	protected boolean checkEnableRow(ResourceItem rItem, String [] hiddenData) {
		
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "-> IOSurveyResultsBean().checkEnableRow()");
		}
		
		// an OS row or a row that is not managed is never enabled
		if ((rItem.getResourceType() == 1) || !rItem.getISMAN().equals("Y")) {
			if (Trace.LEVEL >= 2) {
				Trace.trace(TRACE_MASKF, "Either OS or not managed");
			}
			hiddenData[3] = UNSORTABLE;
		
			if (Trace.LEVEL >= 1) {
				Trace.trace(TRACE_MASKT, "<- IOSurveyResultsBean().checkEnableRow()");
			}
			return false;
		} else if ((rItem.getResourceType() == 3) && !(rItem.getSRVPAR().equals("Y"))) {
			if (Trace.LEVEL >= 2) {
				Trace.trace(TRACE_MASKF,"System & not Service Partition");
			}
			if (Trace.LEVEL >= 1) {
				Trace.trace(TRACE_MASKT, "<- IOSurveyResultsBean().checkEnableRow()");
			}
			return false;
		} else if (rItem.getResourceType() == 6) {
			if (Trace.LEVEL >= 2) {
				Trace.trace(TRACE_MASKF, "BPA, can't sort");
			}
			hiddenData[3] = UNSORTABLE;
		}
		
		// In back level mode, any row that passed the checks above is enabled, whatever its
		// suggestion or read-only state.
		if(getBackLevel()) {
			if (Trace.LEVEL >= 1) {
				Trace.trace(TRACE_MASKT, "<- IOSurveyResultsBean().checkEnableRow()");
			}
			return true;
		}
		
		// Otherwise only a row with suggestion 1 can be enabled, and never when the panel is
		// read-only.
		if(rItem.getSuggest() != 1) {
			if (Trace.LEVEL >= 2) {
				Trace.trace(TRACE_MASKF, "Not Upgrade");
			}
			if (Trace.LEVEL >= 1) {
				Trace.trace(TRACE_MASKT, "<- IOSurveyResultsBean().checkEnableRow()");
			}
					
			return false;
		} else if (getReadOnly()) {
			if (Trace.LEVEL >= 1) {
				Trace.trace(TRACE_MASKT, "<- IOSurveyResultsBean().checkEnableRow()");
			}
			return false;
		} else {
			if (Trace.LEVEL >= 1) {
				Trace.trace(TRACE_MASKT, "<- IOSurveyResultsBean().checkEnableRow()");
			}
			return true;
		}
	}
	
	/**
	 * taskCompleted:
	 *       This method handles the sort box notification and sorts the
	 *       table by the column that was chosen.
	 *       
	 * @param   e - The notification event
	 */
	public void taskCompleted(TaskNotifyCompleteEvent e) {
		
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "-> IOSurveyResultsBean().taskCompleted");
		}
		
		// Get the element name
		String tt = e.getElementName();
		if (Trace.LEVEL >= 2) {
			Trace.trace(TRACE_MASKF, "Element Name: " + tt);
		}
		
		// The branch for each value compares against the localized labels built at construction,
		// so m_sSortByValue must hold one of those exact strings. An unknown value is ignored.
		if (tt.equals(SORT_BOX) ) {
			if (Trace.LEVEL >= 2) {
				Trace.trace(TRACE_MASKF, "Value selected: " + m_sSortByValue);
			}
			
			if (m_sSortByValue.equals(RESOURCE_VALUE) ) {
				//sort alphabetically according to Logical Device
				sortAlpha(RESOURCE_TABLE, RES_COLUMN, osRows);
			} // end RESOURCE_VALUE
			else if (m_sSortByValue.equals(MTMS_VALUE) ) {
				//sort according to MTMS
				sortAlpha(RESOURCE_TABLE, MTMS_COLUMN,osRows);
			} // end MTMS_VALUE
			else if (m_sSortByValue.equals(MACHINE_VALUE) ) {
				//sort alpabetically according to machine
				sortAlpha(RESOURCE_TABLE, MACHINE_COLUMN, osRows);
			} // end MACHINE_VALUE
			else if (m_sSortByValue.equals(SUGGESTED_VALUE) ) {
				//sort according to suggested action
				sortAlpha(RESOURCE_TABLE, SUGGEST_COLUMN, osRows);
			} // end SUGGESTED_VALUE
			
		} // end SORT_BOX event
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<- IOSurveyResultsBean().taskCompleted");
		}
	} // end taskCompleted
	
	/**
	 * load:
	 * This method is invoked to read and set the initial values for the
	 * variables from the panel.
	 */
	@Override
	public void load() {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<> IOSurveyResultsBean().load()");
		}
	}
	
	/**
	 * save:
	 * This method is invoked to when a save is pressed. Panel saving is handled in the 
	 * panelAction method.
	 *
	 */
	@Override
	public void save() {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<> IOSurveyResultsBean().save()");
		}
	}
	
	/**
	 * sortAlpha:
	 *       This method sorts the list based on a user defined column.
	 *       Each group starting at an entry of osr is sorted on its own,
	 *       the first row of a group stays in place.
	 */
	private void sortAlpha(String table, int c, ArrayList osr) {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "-> IOSurveyResultsBean.sortAlpha()");
		}
		
		UserTaskManager utm = getUserTaskManager();
		Collator compareThings = Collator.getInstance();
		// PRIMARY strength ignores case and accent differences, so "abc" and "ABC" compare equal.
		// Equal titles are never swapped, which keeps their current order.
		compareThings.setStrength(Collator.PRIMARY);
		int startRow = 0;
		int endRow;
		int i;
		int j;
		int k;
		int minIndex;
		int osCount;
		boolean sorted = true;
		String s1;
		String s2;
		ItemDescriptor[] minRow = null;
		ItemDescriptor[] row = null;
		ItemDescriptor[] current = null;
		ArrayList osSort = new ArrayList(numObjects);
		ArrayList sortedRows = new ArrayList();
		
		osCount = osr.size();
		// Rows ahead of the first group start are not part of any group and keep their positions
		endRow = (osCount > 0) ? ((Integer)osr.get(0)).intValue() : numObjects;
		for (i = 0; i < endRow; i++) {
			sortedRows.add(utm.getRow(table, i));
		}
		// For all the OS systems
		j = 0;
		// With no OS or BPA rows the list is empty and no group is sorted.
		while (j < osCount) {
			
			// Rows from each group-start index up to the row before the next group start form one
			// group; the last group runs to numObjects - 1. With starts [0, 4] and 7 rows, the
			// groups are rows 0..3 and 4..6.
			startRow = ((Integer)osr.get(j)).intValue();
			if ((j + 1) < osCount)
				endRow = ((Integer)osr.get(j + 1)).intValue() - 1;
			else
				endRow = numObjects - 1; // the last one
			
			if (Trace.LEVEL >= 1) {
				Trace.trace(TRACE_MASKD, "osRows[" + j + "]=" + osr.get(j) + "  endRow=" + endRow);
			}
			// Clear the osSort array list for keeping rows for a OS to be sorted
			osSort.clear();
			// Store the rows for a particular OS into osSort array list
			for (i = startRow; i <= endRow; i++) {
				// get the row
				row = utm.getRow(table, i);
				if (Trace.LEVEL >= 2) {
					displayRow(row);
				}
				// add to osSort array list
				osSort.add(row);
			}
			
			// Now sort the list from positions startRow to endRow
			
			// Taking i=1 as i=0 is fixed as BPA or the logical device
			for (i = 1; i < osSort.size() - 1; i++) {
				
				if (Trace.LEVEL >= 3) {
					Trace.trace(TRACE_MASKD, "IOSurveyResultsBean.sortAlpha() Sorting at array element " + i);
				}
				
				// take the ith element as minimum initially
				current	= (ItemDescriptor[])osSort.get(i);
				minRow	= current;
				minIndex= i;
				s1		= current[c].getTitle(); // Get the string to compare
				
				// compare row[i] with all the rest
				for (k = i + 1; k <= osSort.size()-1; k++) {
					// get the row
					row = (ItemDescriptor[])osSort.get(k);
					// getTitle(...) gets the string
					s2 = row[c].getTitle();
					
					if (compareThings.compare(s1, s2) > 0) {
						// now s2 is minimum. so need to keep track of s2 here
						minIndex	= k;
						minRow		= row;
						s1			= s2;
					}
				} // end inner for
				
				// swap the rows
				// swap i with min and min with saved
				if (minIndex != i) {
					// Only records that a swap happened. It is used for the closing trace and does
					// not skip the table rebuild.
					sorted = false;
					osSort.set(i, minRow);
					osSort.set(minIndex, current);
				} // end swap
			} // end outer for
			
			//copy the sorted group back to its own row positions
			for (i = startRow; i <= endRow; i++) {
				// sortedRows.add(i, ...) only works because groups are walked in ascending start
				// order, so index i always equals the current list size. Rows before the first
				// group start were copied ahead of the groups.
				sortedRows.add(i, osSort.get(i - startRow));
			}
			j++;
		} // end osCount
		
		// the lists are now completely sorted. Need to update the rows in the table
		
		// get rid of all the rows
		for (i = 0; i < numObjects; i++) {
			utm.removeRow(table, 0);
		}
		
		//This stays the same
		utm.setSelectedRows(table, null);
		String[] hiddenData;
		
		// now add the new rows
		for (i = 0; i < numObjects; i++) {
			row = (ItemDescriptor[])sortedRows.get(i);
			hiddenData = (String[])row[MTMS_COLUMN].getUserObject();
			// The check box title is copied into hiddenData[2] so the hidden state follows the
			// descriptor to its new row.
			hiddenData[2] = row[ACT_COLUMN].getTitle();
			
			if (Trace.LEVEL >= 3) {
				Trace.trace(TRACE_MASKD, "hiddenData 0:" + hiddenData[0] + " 1:" + hiddenData[1] + " 2:" + hiddenData[2] + " 3:" + hiddenData[3] + " 4:" + hiddenData[4]);
			}
			row[ACT_COLUMN].setTitle(hiddenData[2]);
			
			// renumber the element names to the new row position
			for (j = 0; j < NUM_COLUMNS; j++) {
				// Element names carry the row index, in the form
				// "SurveyResponseTable.<row>.<column>". They must be renamed after moving, or
				// getName() in enableRows would point the enable call at the old position.
				row[j].setName(RESOURCE_TABLE + "." + i + "." + j);
			}
			if (Trace.LEVEL >= 2) {
				displayRow(row);
			}
			utm.addRow(table, i, row);
			
		} // end for i
		
		if (sorted && Trace.LEVEL >= 3) {
			Trace.trace(TRACE_MASKT, "IOSurveyResultsBean.sortAlpha() table "+table+"  already sorted");
		}
		
		// sortable status of Rows changes accoriding to the sorting
		// Disable and enable rows accordingly
		enableRows(utm);
		
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<- IOSurveyResultsBean.sortAlpha()");
		}
	} // end sortAlpha
	
	/**
	 * verifyChanges:
	 *       This method iterates through the list and collects the checked rows
	 *       into a text list.
	 *       
	 */
	@Override
	public void verifyChanges() {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "-> IOSurveyResultsBean().verifyChanges");
		}
		
		UserTaskManager utm = getUserTaskManager();
		ItemDescriptor[] iDes;
		
		// for the checked rows here
		String checked = "";
		String res;
		String row;
		String machine;
		String mtms;
		
		for (int i = 0; i < numObjects; i++) {
			iDes = utm.getRow(RESOURCE_TABLE, i);
			
			if (Trace.LEVEL >= 2) {
				displayRow(iDes);
			}
			
			res = iDes[RES_COLUMN].getTitle();
			mtms = iDes[MTMS_COLUMN].getTitle();
			machine = iDes[MACHINE_COLUMN].getTitle();
			
			row = res + "/" + mtms + "/" + machine;
			
			// Rows whose check box title is "TRUE", in any case, are collected as
			// "device/mtms/machine" lines. The result is built but not used afterwards.
			if (iDes[ACT_COLUMN].getTitle().equalsIgnoreCase("TRUE")) {
				checked += row + "\n";
			}
			
		}
		
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<- IOSurveyResultsBean().verifyChanges");
		}
		
	}
	
	/**
	 * getCapabilities:
	 * This method returns the capabilities for the panel.
	 */
	public Capabilities getCapabilities() {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<> IOSurveyResultsBean().getCapabilities()");
		}
		// Return null for now
		return(null);
	}
	
	/**
	 * panelAction:
	 * This method takes the Cancel, OK and ViewInfo events.
	 *
	 */
	public void panelAction(TaskActionEvent event) {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "panelAction( " + event + " )");
			Trace.trace(TRACE_MASKT, "panelAction( " + event.getElementName() + " )");
		}
		
		UserTaskManager utm = getUserTaskManager();
		
		String tElementName = event.getElementName();
		
		// Cancel disposes the panel without storing the panel elements. Every other action calls
		// storeAllElements first.
		if ( tElementName.equals("Cancel") ) {
			if (Trace.LEVEL >= 1) {
				Trace.trace(TRACE_MASKD, "Cancel pushed");
			}
			dispose();
		}
		else {
			if (Trace.LEVEL >= 1) {
				Trace.trace(TRACE_MASKD, "panelAction( " + event + " )");
			}
			utm.storeAllElements();
			if ( tElementName.equals("OK") ) {
				getSurveyResults();
				ResourceItem rItem = null;
				
				//
				// Get and check the total number of objects from current bean
				int count = numObjects;
				
				if (Trace.LEVEL >= 3) {
					Trace.trace(TRACE_MASKD, "Number of rows in table is: " + count);
				}
				
				ArrayList selectRows = new ArrayList();
			
				// Go thru the table and collect every row with its check box state
				
				for (int i = 0; i < count; i++) {
					//
					// Get the row descriptors
					ItemDescriptor[] iDes = utm.getRow("SurveyResponseTable", i);
					
					if (Trace.LEVEL >= 2) {
						displayRow(iDes);
					}
					
					// A missing row or an unresolved resource ends the OK handling with no tasklet
					// request, and earlier rows may already have been updated.
					if(iDes == null) {
						// Should not be here, report the error and quit
						if (Trace.LEVEL >= 3) {
							Trace.trace(TRACE_MASKD, "Error NonExisting row in resource Table");
							Trace.trace(TRACE_MASKT, "<- IOSurveyResultsBean.actionPerformed() ");
						}
						return;
					}
					
					// Get the Descriptor, Invoke ResourceList FindResourceItem
					String [] hiddenData = (String[])iDes[MTMS_COLUMN].getUserObject();
					String MTMSs=iDes[MTMS_COLUMN].getTitle();
					String PARID=hiddenData[0];
					String DEVNM=hiddenData[1];
					iDes[ILVL_COLUMN].getTitle();
					rItem = findResourceItem(MTMSs,PARID,DEVNM);
					
					if (rItem == null) {
						if (Trace.LEVEL >= 3) {
							Trace.trace(TRACE_MASKF, "INTERNAL ERROR: did not find resource for "+MTMSs);
						}
						return;
					}
					
					// Save the check box selection into rItem
					if (iDes[ACT_COLUMN].getTitle().equalsIgnoreCase("TRUE")) {
						if (Trace.LEVEL >= 3) {
							Trace.trace(TRACE_MASKD, "IOSurveyResultsBean.panelAction() Update "+MTMSs+":"+PARID+":"+DEVNM+" to level "+iDes[RLVL_COLUMN].getTitle());
						}
						rItem.setChecked(true);
					} else {
						rItem.setChecked(false);
					}
					
					if (Trace.LEVEL >= 3) {
						Trace.trace(TRACE_MASKD, " [IOSurveyResultsBean.panelAction()] set checked status for "+MTMSs+":"+PARID+":"+DEVNM+" to "+rItem.getChecked());
					}
					
					// Necessary to blow away earlier assigned values
					rItem.setReturnCode(0);
					rItem.setReturnMessage("");
					getSurveyData().setUseCurrentLevel(true);
					rItem.setTableRow(i);
					// Every row is sent, checked or not. The receiver reads the checked flag of
					// each item.
					selectRows.add(i, rItem);
				} // end for each row
				
				if (Trace.LEVEL >= 1) {
					Trace.trace(TRACE_MASKD, "Total Rows Examined: " + selectRows.size());
				}
				
				PanelTaskletRequest request = new PanelTaskletRequest();
				// Set data into request
				request.setData("event", event);
				request.setData("selectedResources", selectRows);
				// Hand the rows to the tasklet
				postTaskletRequest(request);
			} // end OK action processing
			else if ( tElementName.equals("ViewInfo") ) {
				if (Trace.LEVEL >= 1) {
					Trace.trace(TRACE_MASKD, "IOSurveyResultsBean ViewInfo selected... ");
				}
				
				getSurveyData().getReposLevel();
				
				// Get the user table selection
				int [] rows = utm.getSelectedRows(RESOURCE_TABLE);
				PanelTaskletRequest request = new PanelTaskletRequest();
				
				// Unless exactly one row is selected, ViewInfo posts null as the selected
				// resource.
				if (rows.length != 1) {
					
					request.setData("event", event);
					request.setData("selectedResources", null);
				} else {
					ItemDescriptor[] iDes = utm.getRow(RESOURCE_TABLE, rows[0]);
					
					if (Trace.LEVEL >= 2) {
						displayRow(iDes);
					}
					
					ResourceItem rItem = null;
					
					// Get the Descriptor, Invoke ResourceList FindResourceItem
					String prevLevel = iDes[RLVL_COLUMN].getTitle();
					String machine = iDes[MACHINE_COLUMN].getTitle();
					String [] hiddenData = (String[])iDes[MTMS_COLUMN].getUserObject();
					String MTMSs = iDes[MTMS_COLUMN].getTitle();
					String PARID = hiddenData[0];
					String DEVNM = hiddenData[1];
					
					hiddenData[2] = iDes[ACT_COLUMN].getTitle();
					
					if (Trace.LEVEL >= 3) {
						Trace.trace(TRACE_MASKD, "Row selected:" + rows[0] + " " + MTMSs + " "+PARID+" "+DEVNM);
					}
		
					// The result can be null when no item matches, and it is passed on unchanged.
					rItem = findResourceItem(MTMSs, PARID, DEVNM);
					request.setData("event", event);
					request.setData("selectedResources", rItem);
				} // end rows.length == 1
				
				postTaskletRequest(request);
			
				if (Trace.LEVEL >= 1) {
					Trace.trace(TRACE_MASKT, "<- IOSurveyResultsBean().panelAction");
				}
			} // end " VIEWINFO " event
		}
	} // end panelAction
	
	/**
	 * findResourceItem:
	 * This method takes the MTMSs, partition id and device name of the Resource Item and returns the
	 * desired Resource Item.
	 * @param   MTMSs  - MTMSs for the selected resource
	 * 	    PARID  - PART ID of the selected resource
	 *          DEVNM  - DEV NAME of the selected resource
	 *
	 */
	public ResourceItem findResourceItem(String MTMSs, String PARID, String DEVNM) {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "-> findResourceItem for "+MTMSs+":"+PARID+":"+DEVNM);
		}
		ResourceItem rItem = null;

		ResourceList rlist = getResourceList();
		// The resource map of the same list is passed explicitly, so the lookup searches only this
		// list's items.
		rItem = rlist.getResource(MTMSs,PARID,DEVNM,rlist.getResourceMap());
		
		if (rItem == null) {
			if (Trace.LEVEL >= 1) {
				Trace.trace(TRACE_MASKT, "<- findResourceItem for "+MTMSs+":"+PARID+":"+DEVNM+" NOT found");
			}
			return(null);
		}
		return(rItem);
	}
	
	/**
	 *  PROPERTY 'SortByValue'
	 *
	 *  Read/write property accessor methods for the SortByValue property
	 */
	
	/**
	 * setSortByValue:
	 * This method sets the value chosen in the sort box.
	 *
	 */
	public void setSortByValue(String tempSortByValue) {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<> IOSurveyResultsBean().setSortByValue");
		}
		m_sSortByValue = tempSortByValue;
	}
	
	public String getSortByValue() {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<> IOSurveyResultsBean().getSortByValue");
		}
		return(m_sSortByValue);
	}
	
	public void setSortByValueList(ValueDescriptor[] valueDescriptors) {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<> IOSurveyResultsBean().setSortByValueList - cannot change");
		}
		// The sort choices are fixed at construction, so setting a new list is ignored.
		return;
	}
	
	public ValueDescriptor[] getSortByValueList() {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<> IOSurveyResultsBean().getSortByValueList");
		}
		return(m_vdSortByValue);
	}
	
	/**
	 *  PROPERTY 'SurveyResponseTableRow'
	 *
	 *  Indexed read/write property accessor methods for the SurveyResponseTableRow
	 *  property
	 */
	
	public void setSurveyResponseTableRowAt(int i, ItemDescriptor[] itemDescriptors) {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<> IOSurveyResultsBean().setSurveyResponseTableRowAt()");
		}
		// We dont need to update or save anything until the save or sort is picked.
	}
	
	public ItemDescriptor[] getSurveyResponseTableRowAt(int i) {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<> IOSurveyResultsBean().getSurveyResponseTableRowAt()");
		}
		// These are placeholder descriptors. The real rows live in the framework table and are
		// read through utm.getRow.
		ItemDescriptor[] m_idSurveyResponseTableRowAt = new ItemDescriptor[NUM_COLUMNS];
		for (int j = 0 ; j < NUM_COLUMNS ; j++) {
			m_idSurveyResponseTableRowAt[j] = new ItemDescriptor("dummyDescriptor", "dummyDescriptor");
		}
		
		return(m_idSurveyResponseTableRowAt);
	}
	
	/**
	 *  PROPERTY 'SurveyResponseTableRowCount'
	 *
	 *  Indexed read/write property accessor methods for the SurveyResponseTableRowCount
	 *  property
	 */
	
	public int getSurveyResponseTableRowCount() {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<> IOSurveyResultsBean().getSurveyResponseTableRowCount()");
		}
		return(0); // Dummy value just to try and be valid
	}
	
	/**
	 *  PROPERTY 'SurveyResponseTableRowStatus'
	 *
	 *  Indexed read/write property accessor methods for the SurveyResponseTableRowStatus
	 *  property
	 */
	
	public int getSurveyResponseTableRowStatus() {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<> IOSurveyResultsBean().getSurveyResponseTableRowStatus()");
		}
		return(3);
	}
	
	/**
	 *  PROPERTY 'SurveyResponseTableRowStructure'
	 *
	 *  Read/write property accessor methods for the
	 *  SurveyResponseTableRowStructure property
	 */
	
	public ColumnDescriptor[] getSurveyResponseTableRowStructure() {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<> IOSurveyResultsBean().getSurveyResponseTableRowStructure()");
		}
		return(m_cdSurveyResponseTableStructure);
	}
	
	/**
	 *  PROPERTY 'SurveyResponseTableSelection'
	 *
	 *  Read/write property accessor methods for the
	 *  SurveyResponseTableSelection property
	 */
	
	public void setSurveyResponseTableSelection(int[] m_iSurveyResponseTableSelection) {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<> IOSurveyResultsBean().setSurveyResponseTableSelection()");
		}
		this.m_iSurveyResponseTableSelection = m_iSurveyResponseTableSelection;
	}
	
	public int[] getSurveyResponseTableSelection() {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<> IOSurveyResultsBean().getSurveyResponseTableSelection()");
		}
		return(m_iSurveyResponseTableSelection);
	}
	
	/**
	 * displayRow:
	 * This method traces the contents of a row.
	 */
	private void displayRow(ItemDescriptor[] iDes) {
		
		Trace.trace(TRACE_MASKF, "displayRow() Row contents:");
		for (int i = 0 ; i < NUM_COLUMNS ; i++) {
			Trace.trace(TRACE_MASKF, "column["+i+"] = ["+iDes[i].getName()+"] ["+iDes[i].getTitle()+"]");
		}
		
		//Display hidden Data
		String [] hiddenData = (String[])iDes[MTMS_COLUMN].getUserObject();
		// Assumes the row's user object is a hiddenData array with 5 entries.
		for(int i=0;i<5;i++) {
			Trace.trace(TRACE_MASKF, "hiddenData["+i+"] = ["+hiddenData[i]+"]");
		}
	}
	
	/**
	 * selectionChanged:
	 * This method handles selection events for the panel.
	 * Currently this panel only responds to changes in the resource table
	 * 
	 * @param e Object containing the event parameters
	 */
	public void selectionChanged(TaskSelectionEvent e) {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "-> IOSurveyResultsBean().selectionChanged");
		}
		
		// Get the element name
		String tt = e.getElementName();
		if (Trace.LEVEL >= 2) {
			Trace.trace(TRACE_MASKF, "Element Name: " + tt);
		}
		
		if ( tt.equals(RESOURCE_TABLE) ) {
			if (Trace.LEVEL >= 2) {
				Trace.trace(TRACE_MASKF, "User selected a row in the I/O table");
			}
			// Get the number of rows selected
			if(m_iSurveyResponseTableSelection.length != 1) {
				if (Trace.LEVEL >= 2) {
					Trace.trace(TRACE_MASKF, "Number of rows selected != 1.  Ignoring.");
				}
			}else {
				UserTaskManager utm = getUserTaskManager();
				ItemDescriptor[] iDes = utm.getRow(RESOURCE_TABLE, m_iSurveyResponseTableSelection[0]);
				
				if (Trace.LEVEL >= 2) {
					displayRow(iDes);
				}
				
				String [] hiddenData = (String[])iDes[MTMS_COLUMN].getUserObject();
				String tmtms = iDes[MTMS_COLUMN].getTitle();
				String tpartid = hiddenData[0];
				String tdevName = hiddenData[1];
				
				if (Trace.LEVEL >= 2) {
					Trace.trace(TRACE_MASKF, "Row selected: " + m_iSurveyResponseTableSelection[0] + " " + tmtms + " "+tpartid+" "+tdevName);
				}
				
				ResourceItem rItem = findResourceItem(tmtms, tpartid,tdevName);
				
				// OS, system and BPA rows cannot be acted on
				if((rItem.getResourceType() == 1) ||
				       (rItem.getResourceType() == 3) ||
				       (rItem.getResourceType() == 6)) {
					// Unset the current selected row here
					if (Trace.LEVEL >= 2) {
						Trace.trace(TRACE_MASKF, "Not a device row. Cannot perform an action.  Unset it.");
					}
					utm.setSelectedRows(RESOURCE_TABLE, null);
				}
					
			} // end row selection count != 1
		} // end RESOURCE_TABLE (SurveyResponseTable)
	} 
}
