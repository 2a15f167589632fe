package com.ibm.hmc.ui.sys.serviceableevents;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.p.pa.event.PelDataEvent;
import com.ibm.hwmca.p.pa.event.SaelDataEvent;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.hwmca.xfw.pa.event.CommonDataEvent;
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Backs the serviceable event details panel: one row per PEL or SAEL data event of the problem in
 * the managed objects table, and the problem's caption/value pairs in the event details table.
 */
public class SFPServiceableEventDetailsBean extends SFPBean implements TaskSelectionListener
{

	private String problemKey = null;
	private String refCode = null;
	private List panelData = null;
	private ServiceObject[] serviceObjects = null;
	private ServiceObject selectedServiceObject = null;
	
	/*
	 * Trace masks 
	 */
	private static final String TRACE_MASKD = "JSEVENTD";
	private static final String TRACE_MASKF = "JSEVENTF";
	private static final String TRACE_MASKT = "JSEVENTT";
	
	
	// constants for columns in the MO table
	private static final int ENCLOSURE_MTMS_COLUMN = 0;
	private static final int CEC_NAME_COLUMN = 1;
	private static final int REPORTING_SUBSYSTEM_MTMS_COLUMN = 2;
	private static final int PARTITION_ID_COLUMN = 3;
	private static final int SUBSYSTEM_ID_COLUMN = 4;
	private static final int NUM_COLUMNS = 5;
	
	// The name of the 'ManagedObjects' table - update if aum file changes.
	protected static final String MO_TABLE_NAME = "ManagedObjects";
	// The name of the 'EventDetails' table - update if aum file changes.
	protected static final String DETAILS_TABLE_NAME = "EventDetails";
	// The name of the label of the managed objects table - update if aum file changes.
	private static final String MO_TABLE_LABEL_NAME = "LABEL1";
	// The panel model name for the event details
	private static final String MO_TABLE_INSTRUCTIONS_NAME = "ServiceableEventDetailedAttributeList";
	// Localized resources are in this file
	public static final String RESOURCE_NAME = "com.ibm.hmc.ui.sys.serviceableevents.res.SFPServiceableEventDetailsAuiml";
	public static final String PANEL_NAME = "SFPServiceableEventDetails"; 
	
	public String getProblemKey()
	{
		return (problemKey == null) ? "" : problemKey;
		
	}
	public String getRefCode()
	{
		return (refCode == null) ? "" : refCode;
		
	}
	public SFPServiceableEventDetailsBean(String key, boolean m, boolean w) throws SFPException
	{
		super(m, w);
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "->SFPServiceableEventDetailsBean.c-tor()");
		} // End of Trace block
		problemKey = key;
		// The problem is looked up by key once, here; the panel data, reference code and service
		// objects all come from this one lookup.
		PIProblem problem = SelectServiceableEvent.getProblem(problemKey);
		panelData = problem.getPanelData();
		refCode = problem.getRefcode();
		// now gets all the data events so we can display all the managed objects that the FSP extracted.
		List sourceDataEvents = new ArrayList();
		
		// get the primary data event if any
		CommonDataEvent dataEvent = problem.getPrimaryDataEvent();
		if (dataEvent != null)
		{
			// The primary event goes first, so a service object's index matches this ordering; the
			// error details bean rebuilds the same list in the same order and relies on that.
			sourceDataEvents.add(dataEvent);
		}
		
		// get any secondary data events if any
		List secondaryDataEvents = problem.getSecondaryDataEventList();
		if (secondaryDataEvents != null)
		{
			sourceDataEvents.addAll(secondaryDataEvents);
		}
		
		List serviceObjectsList = new ArrayList();
		
		// Now iterate the data events to get the managed objects and put them in the service objects list.
		
		int dataEventCount = sourceDataEvents.size();
		// Events that are neither PEL nor SAEL get no service object, but the loop counter still
		// advances, so index stays the position in the combined list rather than in the table.
		for (int i = 0; i < dataEventCount; i++)
		{
			Object obj = sourceDataEvents.get(i);
			ServiceObject meo = new ServiceObject();
			PASystem test = null;
		
			// Each data event always has a reporting system. 
			
			if (obj instanceof PelDataEvent)
			{
				PelDataEvent pelDataEvent = (PelDataEvent)obj;
				
				// Get the enclosure MTMS from the failing enclosure system
				// The Failing Enclosure System is apparently always null for PEL DataEvents and in some cases for
				// SAEL DataEvents
				meo.enclosureMTMS = "";
				test = pelDataEvent.getFailingEnclosureSystem();
				// An MTMS of two characters or fewer is treated as absent and the column shows an
				// empty string.
				if ((test != null) && (test.getMTMS() != null) && (test.getMTMS().length() > 2))
				{
					String testMtms = test.getMTMS();
					if ((testMtms != null) && (testMtms.length() > 2))
					{
						meo.enclosureMTMS = testMtms;
					}
				}
				
				// PEL events carry no partition ID, so the column stays empty for them.
				meo.partitionID = "";
				
				// the reporting system is always there so we can take the MTMs and the system name nfrom there.
				meo.reportingSubsystemMTMS = "";
				meo.cecName = "";
				test = pelDataEvent.getReportingSystem();
				if (test != null)
				{
					if ((test.getMTMS() != null) && (test.getMTMS().length() > 2))
					{
						String testMtms = test.getMTMS();
						if ((testMtms != null) && (testMtms.length() > 2))
						{
							meo.reportingSubsystemMTMS = testMtms;
						}
					}
					if (test.getMOSystemName() != null)
					{
						meo.cecName = test.getMOSystemName();
					}					
				}
				
				// the subsystem ID is normally hex
				meo.subsystemID = Integer.toHexString(pelDataEvent.getSubsystemID());
				
				// The error details bean uses this index to find the same data event again.
				meo.index = i;
				serviceObjectsList.add(meo);
			}
			else if (obj instanceof SaelDataEvent)
			{
				SaelDataEvent saelDataEvent = (SaelDataEvent)obj;
				// Get the enclosure MTMS from the failing enclosure system
				// The Failing Enclosure System is apparently always null for PEL DataEvents and in some cases for
				// SAEL DataEvents
				meo.enclosureMTMS = "";
				test = saelDataEvent.getFailingEnclosureSystem();
				if ((test != null) && (test.getMTMS() != null) && (test.getMTMS().length() > 2))
				{
					String testMtms = test.getMTMS();
					if ((testMtms != null) && (testMtms.length() > 2))
					{
						meo.enclosureMTMS = testMtms;
					}
				}
				
				// A SAEL event also always has a partition ID
				meo.partitionID = saelDataEvent.getPartitionID();
				
				// the reporting system is always there so we can take the MTMs and the system name nfrom there.
				meo.reportingSubsystemMTMS = "";
				meo.cecName = "";
				test = saelDataEvent.getReportingSystem();
				if (test != null)
				{
					if ((test.getMTMS() != null) && (test.getMTMS().length() > 2))
					{
						String testMtms = test.getMTMS();
						if ((testMtms != null) && (testMtms.length() > 2))
						{
							meo.reportingSubsystemMTMS = testMtms;
						}
					}
					if (test.getMOSystemName() != null)
					{
						meo.cecName = test.getMOSystemName();
					}					
				}
				
				// the subsystem ID is normally hex
				meo.subsystemID = Integer.toHexString(saelDataEvent.getSubsystemID());				
				meo.index = i;
				serviceObjectsList.add(meo);
			}
		}
		serviceObjects = new ServiceObject[serviceObjectsList.size()];
		// Presizing the array lets toArray fill it and return it with the ServiceObject runtime
		// type needed for the cast.
		serviceObjects = (ServiceObject[])serviceObjectsList.toArray(serviceObjects);
		
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<-SFPServiceableEventDetailsBean.c-tor()");
		} // End of Trace block
	}
	

	/**
	 * @see com.ibm.ui.framework.TaskBean#getCapabilities()
	 */
	public Capabilities getCapabilities()
	{

		// No capabilities are offered; this panel is read only.
		return null;

	}

	/**
	 * @see com.ibm.ui.framework.TaskBean#verifyChanges()
	 */
	public void verifyChanges() throws IllegalUserDataException
	{

	}

	/**
	 * @see com.ibm.ui.framework.TaskBean#save()
	 */
	public void save()
	{

	}

	/**
	 * @see com.ibm.ui.framework.TaskBean#load()
	 */
	public void load()
	{
	}

	
	public ServiceObject getSelectedServiceObject()
	{
		return selectedServiceObject;
	}
	
	/**
	 * @see com.ibm.ui.framework.TaskBean#prepare()
	 */
	public void prepare()
	{
		
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "->SFPServiceableEventDetailsBean.prepare()");
		} // End of Trace block
		UserTaskManager utm = getUserTaskManager();
		Locale l = utm.getLocale();
		// Rows are built first and only pushed to the task manager after the old rows are cleared.
		List newTableData = new ArrayList(serviceObjects.length);
		List newInfo = new ArrayList();
		if ((problemKey != null))
		{	
			// load table of managed objects
			for (int i = 0; i < serviceObjects.length; i++)
			{
				ServiceObject mtm = serviceObjects[i];
				ItemDescriptor[] row = new ItemDescriptor[NUM_COLUMNS];
				// Item keys have the form "row.column", e.g. row 2, partition column gives "2.3".
				String idx = String.valueOf(i);
				
				row[CEC_NAME_COLUMN] = new ItemDescriptor(idx + "." + String.valueOf(CEC_NAME_COLUMN), mtm.cecName);
				row[ENCLOSURE_MTMS_COLUMN] = new ItemDescriptor(idx + "." + String.valueOf(ENCLOSURE_MTMS_COLUMN), mtm.enclosureMTMS);
				row[REPORTING_SUBSYSTEM_MTMS_COLUMN] = new ItemDescriptor(idx + "." + String.valueOf(REPORTING_SUBSYSTEM_MTMS_COLUMN), mtm.reportingSubsystemMTMS);
				row[PARTITION_ID_COLUMN] = new ItemDescriptor(idx + "." + String.valueOf(PARTITION_ID_COLUMN), mtm.partitionID);
				row[SUBSYSTEM_ID_COLUMN] = new ItemDescriptor(idx + "." + String.valueOf(SUBSYSTEM_ID_COLUMN), mtm.subsystemID);
				// The service object rides on the CEC name cell; selectionChanged reads it back
				// from this same column, so both must change together.
				row[CEC_NAME_COLUMN].setUserObject(mtm);
				
				newTableData.add(row);
			}
			
			// load table of event detail fields from the problem's panel data
			int count = 0;
			// count advances for skipped pairs too, so detail item keys can have gaps, e.g.
			// "0.FieldName" then "2.FieldName".
			for (Iterator i = panelData.iterator(); i.hasNext(); count++)
			{
				CaptionValuePairing pair = (CaptionValuePairing)i.next();
				LocalizableText fieldName = pair.getCaption();
				PanelValue panelValue = pair.getValue();
				
				// Pairs with no caption or an empty value are left out of the table.
				if ((fieldName != null) && (panelValue != null) && 
					(panelValue.toString() != null) && (panelValue.toString().length() > 0))
				{
					
					ItemDescriptor[] row = new ItemDescriptor[2];
					
					row[0] = new ItemDescriptor(Integer.toString(count) + ".FieldName",
												stripMsgId(fieldName.toString(l)));

					String fieldValue;
					if (panelValue instanceof LocalizablePanelValue)
					{
						LocalizablePanelValue localizableValue = (LocalizablePanelValue)panelValue;
						fieldValue = localizableValue.toString(l);

						if (localizableValue.getBundleName() != null &&
							localizableValue.getKey() != null &&
							localizableValue.getKey().equals(fieldValue))
						{
							fieldValue = localizableValue.toString(Locale.US);
						}
					}
					else
					{
						fieldValue = panelValue.toString().trim();
					}

					row[1] = new ItemDescriptor(Integer.toString(count) + ".FieldValue", stripMsgId(fieldValue));
					newInfo.add(row);
				}
				
			}
			
		}
		// remove old rows, if any from the table
		UserTaskManager taskManager = utm;
		try
		{
			// Clears the table by removing row 0 until the task manager throws; any exception ends
			// the loop, so an empty table is fine.
			while(true)
			{
				taskManager.removeRow(MO_TABLE_NAME, 0);
			}
		}catch (Exception e)
		{}

		// now add the rows.
		for (int i = 0; i < newTableData.size() ; i++)
		{
			ItemDescriptor[] data = (ItemDescriptor[])newTableData.get(i);
			taskManager.addRow(MO_TABLE_NAME, i, data);
		}
		
		// remove old rows, if any from the table
		 try
		{
			while(true)
			{
				taskManager.removeRow(DETAILS_TABLE_NAME, 0);
			}
		}catch (Exception e)
		{}

		// now add the rows.
		for (int i = 0; i < newInfo.size(); i++)
		{
			ItemDescriptor[] data = (ItemDescriptor[])newInfo.get(i);
			taskManager.addRow(DETAILS_TABLE_NAME, i, data);
		}
		
		// set the buttons and menus to the correct state.
		setButtonAndMenuStates();
		// The listener is added on every prepare call.
		utm.addTaskSelectionListener(this, MO_TABLE_NAME);
		setTitle();
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<-SFPServiceableEventDetailsBean.prepare()");
		} // End of Trace block

	}
	
	public String[] getSelectedFieldNameValue()
	{
		String[] fieldNameValue = {"",""};
		// If no error table entry is selected, empty strings are returned.
		
		ItemDescriptor[] row;
		// Only the first selected row is used; with nothing selected both strings are empty.
		int[] selectedRows = getUserTaskManager().getSelectedRows(DETAILS_TABLE_NAME);
		if((selectedRows != null) && (selectedRows.length != 0))
		{
			// Get the row.
			int selectedRow = selectedRows[0];
			row = getUserTaskManager().getRow(DETAILS_TABLE_NAME, selectedRow);
			
			// copy the field name and value into the return array
			fieldNameValue[0] = row[0].getTitle();
			fieldNameValue[1] = row[1].getTitle();
		}
		return fieldNameValue;
		
	}
	
	/**
	 * Method setButtonAndMenuStates
	 * 
	 * Enable or disable the menus based on the selection in the managed objects table
	 *  
	 */
	public void setButtonAndMenuStates()
	{
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "->SFPServiceableEventDetailsBean.setButtonAndMenuStates()");
		} // End of Trace block
	
		UserTaskManager taskManager = getUserTaskManager();
		boolean rowSelected = false;
		int[] selectedRows;
		
	
		// For the managed objects table, get a row that has been selected. The details menu is only
		// enabled if there has been a row selected on that table. 
		selectedRows = taskManager.getSelectedRows(MO_TABLE_NAME);
		rowSelected = ((selectedRows != null) && (selectedRows.length > 0));
		if(3 <= Trace.LEVEL ){ Trace.trace(TRACE_MASKD, "SFPServiceableEventDetailsBean.setButtonAndMenuStates() error table rowSelected is " + rowSelected);}
		// The details menu needs a selected managed object, since the error details bean reads it
		// from getSelectedServiceObject.
		taskManager.setEnabled("Include2.MenuDetails2" , rowSelected);
		
	
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<-SFPServiceableEventDetailsBean.setButtonAndMenuStates()");
		} // End of Trace block
	}
	
	/**
	 * Method SelectionChanged
	 * 
	 * We get here when the selection changed for the managed object table. 
	 * Remembers the selected service object and updates the menu states.
	 * 
	 */
	public void selectionChanged(TaskSelectionEvent event)
	{
		
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "->SFPServiceableEventDetailsBean.selectionChanged()");
		} // End of Trace block
	
		// Cleared first so an empty selection leaves no stale object behind.
		selectedServiceObject = null;
		ItemDescriptor[] row;
		// For the managed object table get the selected row so we can remember its service object 
		int[] selectedRows = getUserTaskManager().getSelectedRows(MO_TABLE_NAME);
		if((selectedRows != null) && (selectedRows.length != 0))
		{
			// Get the row.
			int selectedRow = selectedRows[0];
			row = getUserTaskManager().getRow(MO_TABLE_NAME, selectedRow);
			selectedServiceObject = (ServiceObject)row[CEC_NAME_COLUMN].getUserObject();
		}
		
		setButtonAndMenuStates();
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<-SFPServiceableEventDetailsBean.selectionChanged()");
		} // End of Trace block
	}
	
	/**
	 * @see com.ibm.hmc.ui.sys.serviceableevents.SFPBean#getPanelName()
	 */
	public String getPanelName() {
		return PANEL_NAME;
	}	
	
	// Getters and setters for the tables
	
	// the columns describing the structure of the table
	private transient ColumnDescriptor[] m_cdEventDetailsStructure;

	public ColumnDescriptor[] getEventDetailsRowStructure()
	{
		return m_cdEventDetailsStructure;
	}

	/**
	* Returns whether the table is static or dynamic.
	*/
	public int getEventDetailsRowStatus()
	{
		// The framework reads this row status value for the event details table.
		return 3;
	}

	/**
	* Returns the current number of rows in the table.
	*/
	public int getEventDetailsRowCount()
	{
		// Rows are added through the task manager in prepare, not through this count.
		return 0;
	}

	transient private ItemDescriptor[] m_idEventDetails;

	public ItemDescriptor[] getEventDetailsRowAt(int rowIndex)
	{
		return m_idEventDetails;
	}
	public void setEventDetailsRowAt(int rowIndex, ItemDescriptor[] items) throws IllegalUserDataException
	{
		m_idEventDetails = items;
	}

	// the rows selected in the table
	private int[] m_iEventDetailsSelection;

	public int[] getEventDetailsSelection()
	{
		return m_iEventDetailsSelection;
	}

	public void setEventDetailsSelection(int[] selection) throws IllegalUserDataException
	{		
		
		m_iEventDetailsSelection = selection;
	}

	// the columns describing the structure of the table
	private transient ColumnDescriptor[] m_cdManagedObjectsStructure;

	public ColumnDescriptor[] getManagedObjectsRowStructure()
	{
		return m_cdManagedObjectsStructure;
	}

	/**
	* Returns whether the table is static or dynamic.
	*/
	public int getManagedObjectsRowStatus()
	{
		return 3;
	}

	/**
	* Returns the current number of rows in the table.
	*/
	public int getManagedObjectsRowCount()
	{
		return 0;
	}

	transient private ItemDescriptor[] m_idManagedObjects;

	public ItemDescriptor[] getManagedObjectsRowAt(int rowIndex)
	{
		return m_idManagedObjects;
	}
	public void setManagedObjectsRowAt(int rowIndex, ItemDescriptor[] items) throws IllegalUserDataException
	{
		m_idManagedObjects = items;
	}

	// the rows selected in the table
	private int[] m_iManagedObjectsSelection;

	public int[] getManagedObjectsSelection()
	{
		return m_iManagedObjectsSelection;
	}

	public void setManagedObjectsSelection(int[] selection) throws IllegalUserDataException
	{		
		
		m_iManagedObjectsSelection = selection;
	}
	
}
