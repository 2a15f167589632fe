/*
 * Backs a panel that lists a system's partitions in a five-column table and lets the user set an
 * availability priority on selected rows. The constructor keeps the partition beans and system
 * name and builds label maps. prepare runs init, which sets the caption, sorts the beans by
 * user-defined name and builds the ItemDescriptor grid. panelAction routes the OK, Update and
 * Cancel element names. Update validates the priority text, writes it into column 4 of each
 * selected row and records those row indices in m_updatedRows. OK and Cancel post a
 * PanelTaskletRequest carrying this bean, so the grid and the updated-row set travel with the
 * request.
 */
package com.ibm.hmc.ui.sys.procrecovery;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class ProcessorRecoveryPanelBean extends PanelBean 
{
	    /**
	     * Row indices selected in the table, replaced through setPAPListSelection; it starts empty
	     * so an Update with nothing chosen fails the length check instead of hitting null.
	     */
	    private int[]	m_iPAPListSelection = {};
		/**
		 * One row per partition with COLUMN_COUNT cells, built by populatePAPTable from the sorted
		 * beans, so row indices follow name order, not the order of paPTableValues.
		 */
		private ItemDescriptor[][] m_idPAPList;	

		private String		m_cecName;
		
		/**
		 * Localized preset label to its numeric priority string; getUserSelPriorityVal performs
		 * the same mapping through direct comparisons.
		 */
		private HashMap	priorityMap;	
		/**
		 * Processor-type code to localized mode label; only codes 0 and 255 have entries, so any
		 * other code looks up to null.
		 */
		private HashMap modeMap;
				
	// Locale-specific information  (No L10N required)
	//
	private static final String TRACE_MASKT    = "AGFFXBTT"; // Trace mask table file name
	private static final String MAIN_PANEL     = "ProcessorPanel";
	private static final String OK_BUTTON      = "Button2";
	private static final String TABLE_NAME      = "ProcessorTable";
	private static final String CANCEL_BUTTON  = "Button4";
	private static final String UPDATE_BUTTON  = "UpdateBtn";
	/**
	 * Element reported as failing on every validation error in performUpdateBtnAction, including
	 * the no-selection case.
	 */
	private static final String PRIORITY_LIST  = "String3";

	// Number of columns in the table
	private static final int COLUMN_COUNT  = 5; 
	
	// Indices of columns in the table
	private static final int PART_NAME_INDEX   = 0; 
	private static final int PART_TYPE_INDEX   = 1; 
	private static final int PROC_UNITS_INDEX  = 2;
	private static final int MODE_INDEX  = 3;	
    /**
     * updateTable writes the priority into cell 4, the same position as this index.
     */
    private static final int AVAIL_PRIOR_INDEX = 4; 

	// Column unique identifiers (No L10N required)
	private static final String PARTITION_NAME   = "PARTITION_NAME";
	private static final String PARTITION_TYPE   = "PARTITION_TYPE"; 
	private static final String PROCESSING_UNITS = "PROCESSING_UNITS";
	private static final String MODE   = "MODE"; 
	private static final String AVAILABLE_PRIORITY  = "AVAILABLE_PRIORITY";

	/**
	 * The preset values lie within 0..255, the same range checkNum accepts for custom entries.
	 */
	private static final String MINIMUM_PRIORITY_VALUE = "0";
	private static final String LOW_PRIORITY_VALUE = "63";
	private static final String DEFAULT_PRIORITY_VALUE = "127";
	private static final String HIGH_PRIORITY_VALUE = "191";
	private static final String MAXIMUM_PRIORITY_VALUE = "255"; 

	/**
	 * Partition beans in the order passed in; getPAPListRowCount reports this vector's size.
	 */
	private Vector paPTableValues = null;
	
	/**
	 * Priority text from the panel, either a preset label or a custom number; read by
	 * performUpdateBtnAction after storeAllElements.
	 */
	private String m_Priority = "";

	/**
	 * Used as a set: keys are Integer row indices into m_idPAPList, values are empty strings, so
	 * updating the same row twice leaves one entry.
	 */
	private Hashtable m_updatedRows = new Hashtable();

			
	/**
	 * System  Bean class constructor
	 */
	public ProcessorRecoveryPanelBean(Vector paPTableValues , String cecName)  
	{
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, "ProcessorRecoveryPanelBean Constructor");
		// Setting user data values
		this.paPTableValues = paPTableValues;
		m_cecName = cecName;
		
		priorityMap = new HashMap();
		priorityMap.put(getMessage("DEFAULT_PRIORITY"), DEFAULT_PRIORITY_VALUE);
		priorityMap.put(getMessage("MIN_PRIORITY"), MINIMUM_PRIORITY_VALUE);		
		priorityMap.put(getMessage("MAX_PRIORITY"), MAXIMUM_PRIORITY_VALUE);
		priorityMap.put(getMessage("HIGH_PRIORITY"), HIGH_PRIORITY_VALUE);
		priorityMap.put(getMessage("LOW_PRIORITY"), LOW_PRIORITY_VALUE);
		
		modeMap = new HashMap();
		modeMap.put( new Short((short) 0) , getMessage("SHARED"));
		modeMap.put( new Short((short) 255) , getMessage("DEDICATED"));
		
		
	}
	/**
	 * Handles required actions to perform when the panel current value
	 * change event is fired. 
	 *
	 * @param event Event object describing the panel action event
	 */
	public void panelAction(TaskActionEvent event)
	{
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, "panel Action and event =" + event);
		// Handle OK button event
		if ((event != null) && (event.getElementName().equals(OK_BUTTON))) 
		{
			// Both OK and Update call storeAllElements before their handlers so the handlers see
			// the panel's current values; Cancel skips it.
			getUserTaskManager().storeAllElements();
			performOKBtnAction(event);
		}
		// Handle Update button event
		else if ((event != null) && (event.getElementName().equals(UPDATE_BUTTON))) 
		{
			getUserTaskManager().storeAllElements();
			performUpdateBtnAction();
		}		
		// Handle Cancel button event
		else if ((event != null) && (event.getElementName().equals(CANCEL_BUTTON)))
		{
			performCancelBtnAction();
		}
		
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, "Coming out of ProcessorRecoveryPanelBean panel Action");
	}
	
	
	 /**
	 * Handles required actions to perform when the Update button is pressed
	 *
	 */
	private void performUpdateBtnAction()
	{
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, "performUpdateBtnAction() >>");
		
		int[] selections = getPAPListSelection();
		
		String  priorityVal;
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, " priority is " + getPriority());		
		String priority = getPriority();
		
		// The selection is checked before the priority, so with no row chosen the user sees
		// SELECT_A_PARTITION even if the priority is also empty.
		if (selections.length == 0 ) {
			
			IllegalUserDataException iude = new IllegalUserDataException(getMessage("SELECT_A_PARTITION"));

			iude.setFailingElement(PRIORITY_LIST);
			throw iude;
		}		
		if(priority.equals("")){
			IllegalUserDataException iude = new IllegalUserDataException(getMessage("NO_VALUE"));
			iude.setFailingElement(PRIORITY_LIST);
			throw iude;
		}
		
		// Preset labels are matched against the localized bundle text; a match goes through
		// getUserSelPriorityVal and skips checkNum.
		if(priority.equals(getMessage("MIN_PRIORITY")) || priority.equals(getMessage("LOW_PRIORITY")) || priority.equals(getMessage("DEFAULT_PRIORITY")) || priority.equals(getMessage("HIGH_PRIORITY")) || priority.equals(getMessage("MAX_PRIORITY"))) {
			priorityVal = getUserSelPriorityVal(priority);

			updateTable(priorityVal);					
			HMCLogger.info("GUI_SERVER", TRACE_MASKT, "Default Value selected " + priorityVal);
		}
		else{				// Priority is user defined  & need to check weather we have valid value or not									
				
				HMCLogger.info("GUI_SERVER", TRACE_MASKT, "Custom value: " + priority ); 				
				// A custom entry such as "200" passes and is written as typed; "256" or "abc"
				// fails with WRONG_VALUE.
				boolean cReturn = checkNum(priority);	
				if(cReturn != true){
					IllegalUserDataException iude = new IllegalUserDataException(getMessage("WRONG_VALUE"));
					iude.setFailingElement(PRIORITY_LIST);
					throw iude;
				}
				else{
					updateTable(priority);			
				}			
				
		}
		
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, "performUpdateBtnAction() << " );
	}
	
	/**
	 * Writes the same string as the title of column 4 in every selected row, marks each row in
	 * m_updatedRows and refreshes the table; the descriptor's name keeps the old value.
	 */
	private void updateTable(String priority)
	{
		int[] selections = getPAPListSelection();

		for(int i =0; i< selections.length; i++)
		{
			m_idPAPList[selections[i]][4].setTitle(priority);								

			m_updatedRows.put(new Integer(selections[i]), "");
			
		}
		
		getUserTaskManager().refreshElement(TABLE_NAME);
	}
	
	/**
	 * Accepts at most three characters that parse as an int in 0..255. "1000" is rejected on
	 * length before parsing, "-1" parses but fails the range, and "007" passes as 7 while the
	 * caller still writes "007".
	 */
	private boolean checkNum(String strTest2)	{
		
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, "strTest2 = " + strTest2 );
		boolean returnval = false;
		
		if(strTest2.length() > 3)
			return returnval;
		
		try{
			Integer.parseInt(strTest2);
		}
		catch(NumberFormatException e){
			return returnval;	
		}

		Integer integerVal = new Integer(strTest2);
		
		int iVal = integerVal.intValue();
		
		if ((iVal>= 0) && (iVal<= 255)){
			returnval = true;
		}
		return returnval;
	}
	
	/**
	 * Turns a preset label into its number string, checking MIN, LOW, DEFAULT, HIGH, then MAX; any
	 * other text is returned unchanged.
	 */
	private String getUserSelPriorityVal(String priority){
		
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, "--> Inside getUserSelPriorityVal()");				
		
		String returnVal = "";
		
		if(priority.equals(getMessage("MIN_PRIORITY"))){
			
			returnVal = MINIMUM_PRIORITY_VALUE;
		}
		else if(priority.equals(getMessage("LOW_PRIORITY"))){
		   	returnVal = LOW_PRIORITY_VALUE;
		}	    
		else if(priority.equals(getMessage("DEFAULT_PRIORITY"))){
			returnVal = DEFAULT_PRIORITY_VALUE;
		}
		else if(priority.equals(getMessage("HIGH_PRIORITY"))){
			returnVal = HIGH_PRIORITY_VALUE;
		}
		else if(priority.equals(getMessage("MAX_PRIORITY"))){
			returnVal = MAXIMUM_PRIORITY_VALUE;
		}	
		else
			returnVal = priority;
			
			HMCLogger.info("GUI_SERVER", TRACE_MASKT, "Converted Value is " + returnVal);
			HMCLogger.info("GUI_SERVER", TRACE_MASKT, "<-- Going out of getUserSelPriorityVal");
			
		return returnVal;
	}		

	 
	@Override
	public void prepare()
	{
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, "-> Inside prepare method...");
		// The superclass prepare runs before init builds the caption and table.
		super.prepare();
		init();
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, "<-- Going out of prepare method...");
	}

	public String getPriority() { return m_Priority; }
    public void setPriority(String Priority) throws IllegalUserDataException { m_Priority = Priority; }

	public int[] getPAPListSelection() {
		return m_iPAPListSelection;
	}

	public void setPAPListSelection(int[] selection) throws IllegalUserDataException {
		m_iPAPListSelection = selection;
	}
	
	
	/**
	 * Indexed by sorted row position, the same index used in selections and m_updatedRows.
	 */
	public ItemDescriptor[] getPAPListRowAt(int i) {
		return m_idPAPList[i];
	}

	public void setPAPListRowAt(int i, ItemDescriptor[] data) throws IllegalUserDataException {
		m_idPAPList[i] = data;
	}
	
	public void setPAPListTableValue(ItemDescriptor[][] value) throws IllegalUserDataException {
		m_idPAPList = value;
	}
	
	/**
	 * Determine the number of partitions in the table. 
	 *
	 * @return The number of rows in the list table. The returned value will
	 *         be used by framework to determine the number of get
	 *         method calls that will be made to retrieve the list
	 *         table items.
	 */
	public int getPAPListRowCount() {
		// Counts the beans as passed in, before sortPAPTableValues runs.
		return paPTableValues.size();

	}

	/**
	 * Determine the status of the table. When table contents
	 * are all refreshed, this method will be called to see
	 * whether the table is in READ_WRITE mode, or READ_ONLY mode
	 *
	 */
	public int getPAPListRowStatus() {
		return 3;
	}

	/**
	 * Implements the ModifyableList update method. Replaces the
	 * table data with the given rows.
	 */
	public void update(ItemDescriptor[][] ebNameData)	
	{
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, "<-- Coming inside update Method");
		// Replaces the whole grid; m_updatedRows and the selection are left as they were.
		setPAPListTableValue(ebNameData);
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, "--> going out of update Method");
	}
	
	private void init() {
	
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, "<-- Inside init method");
		
		final String methodName = "init";
		
		// Put the CEC name in the title of this panel
		StringBuffer title = new StringBuffer();
		title.append( getMessage("PARTITION_AVAIL_PRIORITY") );
		title.append(": " + m_cecName);
		// The caption is the localized title, ": ", then the system name.
		getUserTaskManager().setCaptionText(MAIN_PANEL, title.toString());
		
		
		// Sorting first makes grid row order, and so every row index, follow ascending
		// user-defined name.
		populatePAPTable(sortPAPTableValues(paPTableValues));
		
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, "<-- Going out of init method");
	}
	
	private Vector sortPAPTableValues(Vector paPTableValues2) { 
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, "--> Inside sortPAPTableValues");
		
		Vector basePartiDefns = new Vector();
		TreeMap map = new TreeMap();
		
		Object inidexObj = null;
		Object indexRowObj = null;
    	PILPARDataBean base = null;	 		    	
		int count = 0;
		// The user-defined name is the TreeMap key, so beans sharing a name collapse to the last
		// one put, and a null name throws NullPointerException under natural ordering.
		for(count = 0; count < paPTableValues2.size(); count++){
			
			base =(PILPARDataBean) paPTableValues2.get(count);
			inidexObj = base.getUserDefinedName();;
			map.put(inidexObj, base); 											
		}		
		
		// values() iterates in ascending key order; String comparison is case-sensitive, so "B"
		// comes before "a".
		Collection coll = map.values();
		Iterator iter = coll.iterator();
					
		int index = 0;
		while( iter.hasNext() )
		{
			indexRowObj = iter.next();			
			basePartiDefns.add(index, indexRowObj);
			index ++;
		}	
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, "<-- Going out of sortPAPTableValues");
		return basePartiDefns;
	}
	
	private void populatePAPTable(Vector paPTableValues2) {
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, "-->Inside populatePAPTable");
		
		// An empty list leaves a zero-length grid, so the loop and the table have no rows.
		if (paPTableValues2.size() == 0)
		{ // Partition Priority list is empty
			m_idPAPList = new ItemDescriptor[0][0];
			return;
		}	
		
		final int rowCount =  paPTableValues2.size();
		
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, "Row Count ------" + rowCount);
		
		m_idPAPList = new ItemDescriptor[rowCount][COLUMN_COUNT];
	
		PILPARDataBean partParam = null;
		for (int cnt=0; cnt < paPTableValues2.size(); cnt++)
		{
			ItemDescriptor[] base = null;
			ItemDescriptor[] value = new ItemDescriptor[5];

			partParam = (PILPARDataBean) paPTableValues2.get(cnt);
		
			/**
			 * PARTITION NAME COLUMN
			 */
			String name = partParam.getUserDefinedName();
			// Each descriptor's name is the column ID joined to its value; the bean is attached as
			// user object so a row can lead back to its partition.
			value[0] = new ItemDescriptor(PARTITION_NAME + name, name);
			value[0].setUserObject(partParam);
			
			HMCLogger.info("GUI_SERVER", TRACE_MASKT, "partitionName" + name);
		
			/**
			 *  PARTITION_TYPE 
			 */
			
			String partitionType = partParam.getPartitionType();
			value[1] = new ItemDescriptor(PARTITION_TYPE + partitionType, partitionType);
			
			HMCLogger.info("GUI_SERVER", TRACE_MASKT, "partittionType" + partitionType);
			
			/**
			 * 	PROCESSING UNITS
			 */
			
			double procUnits = 0.0;
			
			// Dedicated partitions show their processor count; shared ones divide processing units
			// by 100, so 150 displays as 1.5; a null count leaves 0.
			if(partParam.isProcModeDedicated()){
				if (partParam.getCurAllocProcs() != null) {
					procUnits = partParam.getCurAllocProcs().doubleValue();
				}	
			}	
			 else {
			    // As in the dedicated branch, a null count shows as 0.
			    if (partParam.getCurAllocProcUnits() != null) {
			        procUnits = partParam.getCurAllocProcUnits().doubleValue();
			        procUnits = procUnits / 100.0;
			    }
			}	
			
			// Zero shows as "0" rather than "0.0"; other values use String.valueOf, so 2 dedicated
			// processors show as "2.0".
			String sProcUnits = procUnits == 0.0 ? "0" : String.valueOf(procUnits);
			value[2] = new ItemDescriptor(PROCESSING_UNITS + sProcUnits , sProcUnits);

			HMCLogger.info("GUI_SERVER", TRACE_MASKT, "procUnits" + sProcUnits);
			
			/**
			 * 	MODE
			 */
			
			UnsignedInt8 sharedFlag  = partParam.getCurProcType();
			
			// A null type shows "Unknown"; a code other than 0 or 255 finds no map entry and gives
			// a null title.
			String strMode = sharedFlag == null ? "Unknown" : (String) modeMap.get(new Short(sharedFlag.shortValue()));
							
			value[3] =  new ItemDescriptor(MODE + strMode , strMode);
			
			HMCLogger.info("GUI_SERVER", TRACE_MASKT, "Mode" + strMode);
			
			/**
			 * 	AVAILABLE PRIORITY
			 */
			
			UnsignedInt16 availableprior = partParam.getPartitionAvailabilityPriority();
			// A null priority shows "UnKnown"; otherwise the value's string form.
			String availPriority = availableprior == null ?  "UnKnown": availableprior.toString();

			value[4] = new ItemDescriptor(AVAILABLE_PRIORITY + availPriority , availPriority);

			HMCLogger.info("GUI_SERVER", TRACE_MASKT, "availPriority = " + availPriority);		

			// The row is stored at the same index as its bean in the sorted vector.
			m_idPAPList[cnt] = value;
		}
		
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, "<-- Going out of populatePAPTable");
		
	}
	
    protected void  performCancelBtnAction()
	{
		final String methodName = "performCancelBtnAction";
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, "-> Inside " + methodName + " method...");
		
		PanelTaskletRequest request = new PanelTaskletRequest();
		// Cancel marks the request disposed and sends only the bean, without the event that OK
		// includes.
		request.setDisposed();
		request.setData("HMCTaskletData_Bean", this);			
		postTaskletRequest(request);
		
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, "<- Coming out of " + methodName);
	}



	private void performOKBtnAction(TaskActionEvent event)
	{
		String methodName = "performOKBtnAction";		// used in logging statements
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, "-> Inside " + methodName );

		PanelTaskletRequest request = new PanelTaskletRequest();
		// OK sends the triggering event and this bean, and the request is not marked disposed.
		request.setData("HMCTaskletData_Event", event);
		request.setData("HMCTaskletData_Bean", this);			
		postTaskletRequest(request);
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, "-> Inside " + methodName );
	}
	
	
	 /** 
	   * Gets a message out of a resource bundle
	   */
	protected static String getMessage(String key)
	{
		// Every label, including the preset priority names compared in performUpdateBtnAction,
		// comes from the "CECBundle" bundle.
		return HSCResourceBundleUtil.getMessage("CECBundle",key);
	}
	/**
	 * @return Returns the m_updatedRows.
	 */
	public Hashtable getUpdatedRows() {
		// Returns the field itself, so changes by the caller affect this bean's set of updated
		// rows.
		return m_updatedRows;
	}
	/**
	 * @param updatedRows The m_updatedRows to set.
	 */
	public void setUpdatedRows(Hashtable updatedRows) {
		m_updatedRows = updatedRows;
	}
	
	
}
