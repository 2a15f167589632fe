/*
 * Shows archive names and sizes in a two-column table for a restore and reports which archive the
 * user picks. The caller must set the names and sizes as parallel lists before prepare().
 * prepare() registers this bean as the table's selection listener, disables OK, and adds one row
 * per archive with the size unit localized. selectionChanged enables OK only while a row is
 * selected and stores that row's name. panelAction posts a dispose request on cancel, or posts
 * this bean on OK so the tasklet can read the selection.
 */
package com.ibm.hmc.ui.console.restore;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;

/**
 * 
 *  PURPOSE  
 *  
 *  This class is the bean for the restore FTP details panel. It lists the
 *  archive names and sizes in a table and lets the user select one archive;
 *  the selection is posted to the tasklet when 'OK' is pressed.
 */
public class HMCRestoreFTPDetailsBean extends PanelBean implements TaskSelectionListener
{
	// Constants
	
	private static final String TRACE_MASKD_S 			= "JRSFTBND";
	private static final String TRACE_MASKF_S 			= "JRSFTBNF";
	private static final String TRACE_MASKT_S 			= "JRSFTBNT";
	
	/**
	 * Element names matched against events: panelAction checks the cancel button by suffix and the
	 * OK button by exact name.
	 */
	public static final String CANCEL_BUTTON = "CancelButton";
	public static final String OK_BUTTON = "OKButton";
	
	public static final String CANCEL = "CANCEL";
	
	/**
	 * Element name of the table, used for the listener, for adding rows and for reading the
	 * selection.
	 */
	public static final String DETAILS_TABLE = "DetailsTable";
	
	/**
	 * Parallel lists: the size at index i belongs to the name at index i, and the sizes list must
	 * be at least as long as the names list.
	 */
	private ArrayList m_alArchiveNames = null;
	private ArrayList m_alArchiveSizes = null;
	
	//
	// Member variables
	//
	
	private String m_sServer;	
	private String m_sUserID;
	private String m_sPassword;
	private String m_sSelectedName;
	private String m_sRemoteDirectory;
	private String m_sArchiveLocation;
	
	// Table data
	

	private transient ItemDescriptor []  [] m_idDetailsTable;
	private transient ColumnDescriptor [] m_cdDetailsTableStructure;
	
	private int [] m_iDetailsTableSelection;
	
	//
	// Setters & getters
	//

	public void setServer(String sNewValue)
	{
		m_sServer = sNewValue;
	}
	
	public String getServer()
	{
		return m_sServer;
	}
	
	public void setUserID(String sNewValue)
	{
		m_sUserID = sNewValue;
	}
	
	public String getUserID()
	{
		return m_sUserID;
	}
	
	public void setPassword(String sNewValue)
	{
		m_sPassword = sNewValue;
	}
	
	public String getPassword()
	{
		return m_sPassword;
	}
	
	public void setRemoteDirectory(String sNewValue) throws IllegalUserDataException
	{
		m_sRemoteDirectory = sNewValue;
	}
	
	public String getRemoteDirectory()
	{
		return m_sRemoteDirectory;
	}
	
	public void setSelectedName(String sNewValue) {
		m_sSelectedName = sNewValue;
	}
	
	public String getSelectedName() {
		return m_sSelectedName;
	}
	
	public void setArchiveNames(ArrayList alNewValue) {
		m_alArchiveNames = alNewValue;
	}
	
	public ArrayList getArchiveNames() {
		
		return m_alArchiveNames;
	}
	
	public void setArchiveSizes(ArrayList alNewValue) {
		m_alArchiveSizes = alNewValue;
	}
	
	public ArrayList getArchiveSizes() {
		
		return m_alArchiveSizes;
	}
	
	public void setArchiveLocation(String sNewValue) {
		m_sArchiveLocation = sNewValue;
	}
	
	public String getArchiveLocation() {
		
		return m_sArchiveLocation;
	}
	
	// Table getters & setters
	
	public void setDetailsTableSelection(int [] values)
	{
		m_iDetailsTableSelection = values;
	}
	
	public int [] getDetailsTableSelection()
	{
		return(m_iDetailsTableSelection);
	}
	
	public void setDetailsTableRowAt(int row,ItemDescriptor[] id)
	{
		m_idDetailsTable[row] = id;
	}
	
	public ItemDescriptor[] getDetailsTableRowAt (int row)
	{
		return(m_idDetailsTable[row]);		
	}
	
	/**
	 * Always reports zero rows; prepare() fills the table through the user task manager's addRow
	 * calls instead.
	 */
	public int getDetailsTableRowCount()
	{
		return 0;
	}
	
	public int getDetailsTableRowStatus()
	{
		return 3;
		
	}
	
	public ColumnDescriptor[] getDetailsTableRowStructure()
	{
		return m_cdDetailsTableStructure;
	}
	
	
	//
	// Methods
	//
	
	/* No capabilities are registered.
	 */
	public Capabilities getCapabilities()
	{	
	   return null;
	}

	public void verifyChanges()
	{	
	}
	
	public void load()
	{		
	}
	
	public void save()
	{
	}
	
	public void prepare()
	{	
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT_S, "-> HMCRestoreFTPDetailsBean.prepare()");

		UserTaskManager  oUserTaskManager = getUserTaskManager();

		// Looked-up unit words that replace the English units in the size strings below.
		String sBytes = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "BYTES", "bytes");
		String sByte = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "BYTE", "byte");

		try 
		{
			// Registering here makes selectionChanged run whenever the table selection changes.
			oUserTaskManager.addTaskSelectionListener(this, DETAILS_TABLE);
			// OK starts disabled and is enabled only by selectionChanged once a row is selected.
			oUserTaskManager.setEnabled(OK_BUTTON, false);
			ItemDescriptor[] adRow = null;
			ArrayList alFinal = null;
			String sArchiveSize = null;
			String sArchiveName = null;
			String sRowIndex = null;
			String sNewArchiveSize = null;
			int intPointer = -1;
			
			// If no names list was set, this throws inside the try block, and the catch leaves the
			// table empty.
			int numRows = getArchiveNames().size();
			if (2 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKF_S, "-- number of archive table rows is: " + numRows);
			
			if (numRows > 0) 
			{
				alFinal = new ArrayList(numRows);
				for (int i=0; i<numRows; i++)
				{

					// A sizes list shorter than the names list throws here; since rows are added
					// only after the loop, the table is then left empty.
					sArchiveSize = (String)getArchiveSizes().get(i);
					
					// replace the 'bytes' or 'byte' unit with its localized text
					intPointer = sArchiveSize.indexOf("bytes");
					// "bytes" is tested before "byte" because "byte" is a prefix of "bytes". For
					// example, "1024 bytes" becomes "1024 " plus sBytes, and "1 byte" becomes "1 "
					// plus sByte. Any text after the unit is dropped.
					if (-1 != intPointer)
					{
						sNewArchiveSize = sArchiveSize.substring(0, intPointer) + sBytes;
					}
					else
					{
						intPointer = sArchiveSize.indexOf("byte");
						if (-1 != intPointer)
						{
							sNewArchiveSize = sArchiveSize.substring(0, intPointer) + sByte;
						}
						else
						{
							// A size with neither unit is shown unchanged.
							sNewArchiveSize = sArchiveSize;
						}
					}
					
					sArchiveName = (String) getArchiveNames().get(i);
					if (2 <= Trace.LEVEL)
						Trace.trace(TRACE_MASKF_S, "-- <name:size> is: <" + sArchiveName + ":" + sNewArchiveSize + ">");
					
					adRow = new ItemDescriptor[2];
					sRowIndex = String.valueOf(i);
					// Item ids have the form row.column; for example, row 2 gets "2.0" for the
					// name and "2.1" for the size.
					adRow[0] = new ItemDescriptor(sRowIndex + ("." + String.valueOf(0)), sArchiveName);
					adRow[1] = new ItemDescriptor(sRowIndex + ("." + String.valueOf(1)), sNewArchiveSize);
					
					alFinal.add(adRow);
				}
			}
			else
			{
				if (2 <= Trace.LEVEL)
					Trace.trace(TRACE_MASKF_S, "-- HMCRestoreFTPDetailsBean.prepare() - numRows = 0");
			}
	
			// When numRows is 0, alFinal stays null but this loop does not run.
			for (int r = 0; r < numRows; r++) 
			{
				oUserTaskManager.addRow(DETAILS_TABLE, r, (ItemDescriptor[])alFinal.get(r));
			}
		}
		catch (Exception e)
		{
			// Any exception is only traced, so the panel opens with OK disabled and possibly no
			// rows.
			if (2 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKF_S, "-- prepare() exception, " + e);
		}

		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT_S, "<- HMCRestoreFTPDetailsBean.prepare()");
	}
	
	/**
	 * This method is the event consumer, which first determines what type of 
	 * event it is and then posts a tasklet request: a cancel disposes the 
	 * panel, 'OK' passes this bean on with the selection.
	 * 
	 *   @param	taskActionEvent	The TaskActionEvent for subsequent analysis (input)
	 */
	public void panelAction(TaskActionEvent taskActionEvent)
	{
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT_S, "-> " + "HMCRestoreFTPDetailsBean.panelAction(TaskActionEvent) for " + this);

		PanelTaskletRequest  plRequest = new PanelTaskletRequest();

		String sElementName = taskActionEvent.getElementName();

		if (2 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKF_S, "-- element name is: " + sElementName
					                  + ", 'this (bean)' is: " + this);
				
		// Cancel is recognised either by the element name suffix or by the CANCEL action command.
		if (sElementName.endsWith(CANCEL_BUTTON) || taskActionEvent.getActionCommand().equals(CANCEL)) 
		{
			if (1 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKT_S, "-- about to post Cancel command, disposing " + this);
			
			plRequest.setDisposed();
			// The source tag tells the tasklet which panel posted the request.
			plRequest.setData("source", "ftpDetailsPanel");
			postTaskletRequest(plRequest);
		}
		else if (sElementName.equals(OK_BUTTON))
		{	
			if (2 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKF_S, "-- about to post 'Ok' button selection...");
		
			plRequest.setData("cmd", "OKButton");
			plRequest.setData("source", "ftpDetailsPanel");
			// The bean itself is posted so the tasklet can read the selected name and the other
			// fields through its getters.
			plRequest.setData("bean", this);
			postTaskletRequest(plRequest);
		}

		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT_S, "<- HMCRestoreFTPDetailsBean.panelAction()");

	} 

	//
	// Event listeners
	//
	
	public void selectionChanged(TaskSelectionEvent event)
	{
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT_S, "-> HMCRestoreFTPDetailsBean.selectionChanged()");

		String sEventSource = event.getElementName();
		if (2 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKF_S, "-- event is from: " + sEventSource);
		
		UserTaskManager userTaskManager = getUserTaskManager();
		
		// File selection changed. First, find out if anything is selected...

		int[] selectedRow = userTaskManager.getSelectedRows(DETAILS_TABLE);
		
		// A null or empty selection disables OK, so 'OK' can only be pressed while an archive is
		// selected.
		if (selectedRow!=null && selectedRow.length!=0)
		{
			userTaskManager.setEnabled(OK_BUTTON, true);
			
			//...and if so, get the name of the file selected
			String file = null;
		
			// Only the first selected row is used; its column 0 title is the archive name, as set
			// in prepare().
			ItemDescriptor[] rows = userTaskManager.getRow(DETAILS_TABLE, selectedRow[0]);
			file = rows[0].getTitle();
			setSelectedName(file);		
			if (2 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKF_S, "-- selected archive is: " + file);
		}
		else
		{
			userTaskManager.setEnabled(OK_BUTTON, false);
		}

		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT_S, "<- HMCRestoreFTPDetailsBean.selectionChanged()");
	}
}
