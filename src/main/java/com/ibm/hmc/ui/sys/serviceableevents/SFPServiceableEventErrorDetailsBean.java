package com.ibm.hmc.ui.sys.serviceableevents;

import com.ibm.hsc.common.util.Trace;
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
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Shows the error details of the managed object selected in the SFPServiceableEventDetailsBean task dialog.
*/
public class SFPServiceableEventErrorDetailsBean extends SFPBean
{
	
	// The SFPServiceableEventDetailsBean
	private SFPServiceableEventDetailsBean bean = null;
	/**
	 * Stays null when nothing was selected, the index is out of range or the event is neither PEL
	 * nor SAEL; prepare then shows an empty table.
	 */
	private List panelData = null;

	
	/**
	 * Return details bean
	 */
	public SFPServiceableEventDetailsBean getDetailsBean()
	{
		return bean;
	}
	
	/**
	 * Trace masks
	 */
	private static final String TRACE_MASKD = "JSEVENTD";
	private static final String TRACE_MASKF = "JSEVENTF";
	private static final String TRACE_MASKT = "JSEVENTT";
	
	protected static final String DETAILS_TABLE_NAME = "TABLE1";
	// Localized resources are in this file
	public static final String RESOURCE_NAME = "com.ibm.hmc.ui.sys.serviceableevents.res.SFPServiceableEventErrorDetailsAuiml";
	// The name of the panel model
	public static final String PANEL_NAME = "SFPServiceableEventErrorDetails";

/**
 * Constructs a new instance of this bean
 * @param value the parent details bean
 */
	public SFPServiceableEventErrorDetailsBean(SFPServiceableEventDetailsBean value) throws SFPException
	{
		// Inherits manage and write access from the parent bean.
		super(value.isManage(), value.hasWriteAccess());
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "-> SFPServiceableEventErrorDetailsBean.c-tor()");
		} // End of Trace block
		bean = value;
		// get the selected service object from its parent.
		ServiceObject serviceObject = bean.getSelectedServiceObject();
		if (serviceObject != null)
		{
			// The problem is fetched again by key, so its data events must still be in the same
			// order as when the parent built its service objects.
			PIProblem problem = SelectServiceableEvent.getProblem(bean.getProblemKey());
			
			// now gets all the data events so we can display the panel data for the selected managed object
			List sourceDataEvents = new ArrayList();
		
			// get the primary data event if any
			CommonDataEvent dataEvent = problem.getPrimaryDataEvent();
			if (dataEvent != null)
			{
				sourceDataEvents.add(dataEvent);
			}
		
			// get any secondary data events if any
			List secondaryDataEvents = problem.getSecondaryDataEventList();
			if (secondaryDataEvents != null)
			{
				sourceDataEvents.addAll(secondaryDataEvents);
			}
			
			// sanity check - the index of the selected service object must be less than the size of the data event list.
			if (serviceObject.index < sourceDataEvents.size())
			{
				Object obj = sourceDataEvents.get(serviceObject.index);

				if (obj instanceof PelDataEvent)
				{
					PelDataEvent pelDataEvent = (PelDataEvent)obj;
					panelData = pelDataEvent.getPanelData();
				}
				else if (obj instanceof SaelDataEvent)
				{
					SaelDataEvent saelDataEvent = (SaelDataEvent)obj;
					panelData = saelDataEvent.getPanelData();
				}
			}
		}
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<- SFPServiceableEventErrorDetailsBean.c-tor()");
		} // End of Trace block
		
	}


	/**
	 * @see com.ibm.ui.framework.TaskBean#getCapabilities()
	 */
	public Capabilities getCapabilities()
	{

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

	/**
	 * @see com.ibm.ui.framework.TaskBean#prepare()
	 */
	
	public void prepare()
	{
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "-> SFPServiceableEventErrorDetailsBean.prepare()");
		} // End of Trace block
		// remove old rows, if any from the table
		 try
		{
			// Removes row 0 until the task manager throws; any exception ends the clearing loop.
			while(true)
			{
				getUserTaskManager().removeRow(DETAILS_TABLE_NAME, 0);
			}
		}catch (Exception e)
		{}

		// now add the rows.
		UserTaskManager taskManager = getUserTaskManager();
		Locale l = taskManager.getLocale();
	
		List newTableData = new ArrayList();
		if (panelData != null)
		{
			int count = 0;
			// count also advances for skipped pairs, so item keys may have gaps.
			for (Iterator i = panelData.iterator(); i.hasNext(); count++)
			{
				CaptionValuePairing pair = (CaptionValuePairing)i.next();
				LocalizableText fieldName = pair.getCaption();
				PanelValue panelValue = pair.getValue();
				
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
						// Unlike the parent bean, there is no US English fallback when
						// localization returns the key.
						fieldValue = localizableValue.toString(l);
					}
					else
					{
						fieldValue = panelValue.toString().trim();
					}

					row[1] = new ItemDescriptor(Integer.toString(count) + ".FieldValue", stripMsgId(fieldValue));
					newTableData.add(row);
				}
				
			}
			
		}
			
		for (int j = 0; j < newTableData.size() ; j++)
		{
			ItemDescriptor[] data = (ItemDescriptor[])newTableData.get(j);
			getUserTaskManager().addRow(DETAILS_TABLE_NAME, j, data);		
		}
		// The SameRefCode control is enabled only in manage mode of the parent bean.
		getUserTaskManager().setEnabled("SameRefCode", getDetailsBean().isManage());
		setTitle();
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<- SFPServiceableEventErrorDetailsBean.prepare()");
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
	 * @see com.ibm.hmc.ui.sys.serviceableevents.SFPBean#getPanelName()
	 */
	public String getPanelName() {
		return PANEL_NAME;
	}


	// Getters and setters for the table
	
	// the columns describing the structure of the table
	private transient ColumnDescriptor[] m_cdTABLE1Structure;

	public ColumnDescriptor[] getTABLE1RowStructure()
	{
		return m_cdTABLE1Structure;
	}

	/**
	* Returns whether the table is static or dynamic.
	*/
	public int getTABLE1RowStatus()
	{
		return 3;
	}

	/**
	* Returns the current number of rows in the table.
	*/
	public int getTABLE1RowCount()
	{
		return 0;
	}

	transient private ItemDescriptor[] m_idTABLE1;

	public ItemDescriptor[] getTABLE1RowAt(int rowIndex)
	{
		return m_idTABLE1;
	}
	public void setTABLE1RowAt(int rowIndex, ItemDescriptor[] items) throws IllegalUserDataException
	{
		m_idTABLE1 = items;
	}

	// the rows selected in the table
	private int[] m_iTABLE1Selection;

	public int[] getTABLE1Selection()
	{
		return m_iTABLE1Selection;
	}

	public void setTABLE1Selection(int[] selection) throws IllegalUserDataException
	{		
		
		m_iTABLE1Selection = selection;
	}
	
}
