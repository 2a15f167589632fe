package com.ibm.hmc.ui.sys.dump;

import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.task.UserContext;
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

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/** Bean for the Dump Manager UI.
 */
public class DumpMainBean extends PanelBean
				  implements TaskSelectionListener, DumpConstants
{
    private static final int NUM_COLUMNS     = 3;
    private static final String DUMP_TABLE_NAME = "DumpTable";

    // Target system types
    final public static String CEC = "CEC";
    final public static String BPA = "BPA";

    private ArrayList m_alCECConnections = null; // used to know if CEC is present
    private ArrayList m_alBPAConnections = null; // used to know if Frame is present
    private ArrayList m_alNCConnections  = null; // used to know if network controller is present
    // ArrayList of DumpDetailsBean objects
    private ArrayList dumpDetailsBeanAL = null;
    private DumpDetailsBean  m_ddb = null;
    private boolean m_bIsCecTargetted;
    private boolean m_bIsFrameTargetted;
    private boolean m_bAccess;
    private String  m_sReportingHMC;
    private transient ItemDescriptor[][] m_idDumpTable;
    private transient ColumnDescriptor[] m_cdDumpTableStructure;
    private int[] m_iDumpTableSelection;

    /** Need to know if CEC is targetted for menu processing. */
    public void setIsCecTargetted (boolean bCecTarget)
    {
	m_bIsCecTargetted = bCecTarget;
	return;
    }

    /** Need to know if CEC is targetted for menu processing. */
    public boolean getIsCecTargetted ()
    {
	return m_bIsCecTargetted;
    }

    /** Need to know if frame is targetted for menu processing. */
    public void setIsFrameTargetted (boolean bFrameTarget)
    {
	m_bIsFrameTargetted = bFrameTarget;
	return;
    }

    /** Need to know if frame is targetted for menu processing. */
    public boolean getIsFrameTargetted ()
    {
	return m_bIsFrameTargetted;
    }


    // Getters and setters for the ReportingHMC field
    public void setReportingHMC(String hmcIP) throws IllegalUserDataException
    {
	m_sReportingHMC = hmcIP;
	return;
    }

    public String getReportingHMC()
    {
	return m_sReportingHMC;
    }

    // Getters and setters for the CEC connections ArrayList
    public void setCECConnections(ArrayList inputAL)
    {
	m_alCECConnections = inputAL;
	return;
    }

    public ArrayList getCECConnections()
    {
	return m_alCECConnections;
    }

    // Getters and setters for the BPA connections ArrayList
    public void setBPAConnections(ArrayList inputAL)
    {
	m_alBPAConnections = inputAL;
	return;
    }

    public ArrayList getBPAConnections()
    {
	return m_alBPAConnections;
    }

    // Getters and setters for the connected Network Controllers (NC) ArrayList
    public void setNCConnections(ArrayList inputAL)
    {
	m_alNCConnections = inputAL;
	return;
    }

    public ArrayList getNCConnections()
    {
	return m_alNCConnections;
    }

    /** Getters and setters for the dumpDetailsBeanAL field.
     * All dump entries are stored in here.
     */
    public void setDumpDetailsBeanAL(ArrayList inputAL)
    {
	dumpDetailsBeanAL = inputAL;
    }

    public ArrayList getDumpDetailsBeanAL()
    {
	return dumpDetailsBeanAL;
    }

    /** Set the DDB that relates to the filename selected in the table.
     */
    public void setSelectedDetailsBean(DumpDetailsBean inputDDB)
    {
	m_ddb = inputDDB;
    }

    public DumpDetailsBean getSelectedDetailsBean()
    {
	return m_ddb;
    }

    /* The tasklet fills the dump table a column at a time: each column is one property of the
     * DumpDetailsBeans in dumpDetailsBeanAL, and setting a column gives the table as many rows as
     * the column has. A row added this way has no dump identifier of its own, so the table takes
     * the dump id from the filename.
     */
    private static final int MTMS = 0, TYPE = 1, PROBNUM = 2, DATE = 3, SIZE = 4, HMC = 5, NAME = 6, CALLHOME = 7;

    private ArrayList getColumn(int column)
    {
	ArrayList al = new ArrayList();
	for (int i = 0; dumpDetailsBeanAL != null && i < dumpDetailsBeanAL.size(); i++)
	{
	    DumpDetailsBean ddb = (DumpDetailsBean)dumpDetailsBeanAL.get(i);
	    Object[] row = { ddb.getMtms(), ddb.getType(), ddb.getProblemNumber(), ddb.getDate(), ddb.getSize(),
			     ddb.getDumpLocation(), ddb.getFilename(), ddb.getCanCallHome() };
	    al.add(row[column]);
	}
	return al;
    }

    private void setColumn(int column, ArrayList values)
    {
	if (dumpDetailsBeanAL == null)
	    dumpDetailsBeanAL = new ArrayList();
	while (dumpDetailsBeanAL.size() > values.size())
	    dumpDetailsBeanAL.remove(dumpDetailsBeanAL.size() - 1);
	for (int i = 0; i < values.size(); i++)
	{
	    if (i == dumpDetailsBeanAL.size())
	    {
		DumpDetailsBean ddb = new DumpDetailsBean();
		ddb.setIdentifier("NO_INFORMATION");
		dumpDetailsBeanAL.add(ddb);
	    }
	    DumpDetailsBean ddb = (DumpDetailsBean)dumpDetailsBeanAL.get(i);
	    Object value = values.get(i);
	    switch (column)
	    {
		case MTMS:     ddb.setMtms((String)value); break;
		case TYPE:     ddb.setType((String)value); break;
		case PROBNUM:  ddb.setProblemNumber((Integer)value); break;
		case DATE:     ddb.setDate((Calendar)value); break;
		case SIZE:     ddb.setSize((String)value); break;
		case HMC:      ddb.setDumpLocation((String)value); break;
		case NAME:     ddb.setFilename((String)value); break;
		case CALLHOME: ddb.setCanCallHome((Boolean)value); break;
	    }
	}
    }

    public void setDumpMTMS(ArrayList al) { setColumn(MTMS, al); }
    public ArrayList getDumpMTMS() { return getColumn(MTMS); }
    public void setDumpType(ArrayList al) { setColumn(TYPE, al); }
    public ArrayList getDumpType() { return getColumn(TYPE); }
    public void setProblemNumber(ArrayList al) { setColumn(PROBNUM, al); }
    public ArrayList getProblemNumber() { return getColumn(PROBNUM); }
    public void setDumpDate(ArrayList al) { setColumn(DATE, al); }
    public ArrayList getDumpDate() { return getColumn(DATE); }
    public void setDumpSize(ArrayList al) { setColumn(SIZE, al); }
    public ArrayList getDumpSize() { return getColumn(SIZE); }
    public void setWhichHMC(ArrayList al) { setColumn(HMC, al); }
    public ArrayList getWhichHMC() { return getColumn(HMC); }
    public void setDumpName(ArrayList al) { setColumn(NAME, al); }
    public ArrayList getDumpName() { return getColumn(NAME); }
    public void setCallHomeStatus(ArrayList al) { setColumn(CALLHOME, al); }
    public ArrayList getCallHomeStatus() { return getColumn(CALLHOME); }

    // The selected dump's values, as the tasklet hands them to the copy, FTP, delete and call home
    // actions; null when no dump is selected.
    public String getSelectedDumpMTMS() { return m_ddb == null ? null : m_ddb.getMtms(); }
    public String getSelectedDumpType() { return m_ddb == null ? null : m_ddb.getType(); }
    public String getSelectedDumpSize() { return m_ddb == null ? null : m_ddb.getSize(); }
    public String getSelectedWhichHMC() { return m_ddb == null ? null : m_ddb.getDumpLocation(); }
    public String getSelectedDumpFileName() { return m_ddb == null ? null : m_ddb.getFilename(); }

    public String getSelectedProblemNumber()
    {
	return m_ddb == null || m_ddb.getProblemNumber() == null ? null : m_ddb.getProblemNumber().toString();
    }

    public String getSelectedDumpDate()
    {
	if (m_ddb == null || m_ddb.getDate() == null)
	    return null;
	return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,
					      userTaskManager.getLocale()).format(m_ddb.getDate().getTime());
    }


    public boolean getNonViewerAccessRole()
    {
	return m_bAccess; 
    }

    public void setNonViewerAccessRole(boolean access)
    {
	m_bAccess = access;
    }

    // Getters and setters for the Dump Table selection (which row is selected)
    public void setDumpTableSelection(int[] values) throws IllegalUserDataException
    {
	m_iDumpTableSelection = values;
	return;
    }

    public int[] getDumpTableSelection()
    {
	return m_iDumpTableSelection;
    }

    // Getters and setters for the m_idDumpTable itemDescriptor
    public void setDumpTableRowAt(int row, ItemDescriptor[] values) throws IllegalUserDataException
    {
	// Writes into m_idDumpTable, which this class never assigns.
	m_idDumpTable[row] = values;
    }

    public ItemDescriptor[] getDumpTableRowAt(int row)
    {
	return m_idDumpTable[row];
    }

    public int getDumpTableRowCount()
    {
	// Always reports zero rows.
	return 0;
    }

    public int getDumpTableRowStatus()
    {
    	// Always returns 3.
    	return 3;
    }

    public ColumnDescriptor[] getDumpTableRowStructure()
    {
	return m_cdDumpTableStructure;
    }

    public Capabilities getCapabilities()
    {
        return null;   
    }

    public void verifyChanges() throws IllegalUserDataException
    {

    }

    public void load()
    {
        if (1 <= Trace.LEVEL)
            Trace.trace("JDMPTSKT", "<-> DumpMainBean.load()");
    }

    public void save()
    {
    }



    /**
     * Any preparation for our fields
     */
    public void prepare()
    {
	if (1 <= Trace.LEVEL)
		Trace.trace("JDMPTSKT", "-> DumpMainBean.prepare()");

	String   sUnknown   = null;
	UserTaskManager utm = null;	

	sUnknown = HSCResourceBundleUtil.getMessage
        ( "SFPResourceBundle",
          "UNKNOWN_LBL",
          "Unknown" );

	boolean access = false;

	utm = userTaskManager;
	utm.getLocale();
	UserContext uc = UserContext.getCurrentUserContext();
	String userid = uc.getUserid();

	// Any failure of the access check leaves access false, so the panel falls back to viewer-only
	// menus.
	try
	{
		access = checkDumpAccess(userid);
		if (2 <= Trace.LEVEL)
			Trace.trace("JDMPTSKF", "checkDumpAccess returned "+access );
	}
	catch(Exception e)
	{
		if (2 <= Trace.LEVEL)
			Trace.trace("JDMPTSKF", "Exception from checkDumpAccess "+e );
	}

	setNonViewerAccessRole(access);

	try
	{
		utm.addTaskSelectionListener(this,DUMP_TABLE_NAME);

		String currHMC = getReportingHMC();
		// Only the field gets the localized label; the trace uses the literal "Unknown".
		if(currHMC==null)
		{
			setReportingHMC(sUnknown);
			currHMC = "Unknown";
		}

		if (2 <= Trace.LEVEL)
			Trace.trace("JDMPTSKF", "-- ReportingHMC value is <" + currHMC + ">" );

		// FIPsDumpGroup starts disabled and is enabled only by a CEC or a frame branch below.
		utm.setEnabled ("ActionDumpMenu.FIPsDumpGroup",false);
		// Enable/disable the menu items based on the HMC's connections
		if (getCECConnections()!=null && getCECConnections().size()!=0 && getIsCecTargetted())  // then the CEC is connected
		{
			if (2 <= Trace.LEVEL)
				Trace.trace("JDMPTSKF", "-- getCECConnections().size() = " + getCECConnections().size() );

		    utm.setEnabled ("ActionDumpMenu.ReqPlatform",true);

		    utm.setEnabled ("ActionDumpMenu.FIPsDumpGroup",true);
		    utm.setEnabled ("ActionDumpMenu.initSPdump",true);
		    utm.setEnabled ("ActionDumpMenu.DumpParms",true);
		    if (getNCConnections()==null || getNCConnections().size()==0)
			utm.setEnabled ("ActionDumpMenu.initNCdump",false);
		    else
			utm.setEnabled ("ActionDumpMenu.initNCdump",true);
		}
		else
		{
			if (2 <= Trace.LEVEL)
				Trace.trace("JDMPTSKF", "-- CEC connections may have returned null or CEC is not targetted" );

		    utm.setEnabled ("ActionDumpMenu.ReqPlatform",false);
		    utm.setEnabled ("ActionDumpMenu.DumpParms",false);
		}

		// The frame branch runs after the CEC branch, so a frame with NC connections can enable
		// FIPsDumpGroup and initNCdump even when no CEC is present.
		if (getBPAConnections()==null || getBPAConnections().size()==0 || !getIsFrameTargetted()) // then there are no frame
		{											   // connections
			if (2 <= Trace.LEVEL)
				Trace.trace("JDMPTSKF", "-- Frame connections may have returned null or Frame is not targetted" );

		    utm.setEnabled ("ActionDumpMenu.ReqPwr",false);
		}
		else
		{
			if (2 <= Trace.LEVEL)
				Trace.trace("JDMPTSKF", "-- getBPAConnections().size() = " + getBPAConnections().size() );
		    utm.setEnabled ("ActionDumpMenu.ReqPwr",true);
		    if (getNCConnections()!=null && getNCConnections().size()!=0)
		    {
			utm.setEnabled ("ActionDumpMenu.FIPsDumpGroup",true);
			utm.setEnabled ("ActionDumpMenu.initNCdump",true);
		    }
		    else
		    {
			utm.setEnabled ("ActionDumpMenu.initNCdump",false);
		    }
		}


		utm.setEnabled ("SelectedDumpMenu.CopyDump",false);
		utm.setEnabled ("SelectedDumpMenu.FTPDump",false);
		utm.setEnabled ("SelectedDumpMenu.DeleteDump",false);
		utm.setEnabled ("SelectedDumpMenu.CallHomeDump",false);

		// Runs last so that a user without the access role gets the request items disabled no
		// matter what the connection checks enabled.
		if(getNonViewerAccessRole() == false)
		{	
		    utm.setEnabled ("ActionDumpMenu.ReqPlatform",false);
		    utm.setEnabled ("ActionDumpMenu.FIPsDumpGroup",false);
		    utm.setEnabled ("ActionDumpMenu.initSPdump",false);
		    utm.setEnabled ("ActionDumpMenu.DumpParms",false);
		    utm.setEnabled ("ActionDumpMenu.initNCdump",false);
		    utm.setEnabled ("ActionDumpMenu.ReqPwr",false);
		}

		doPanelUpdate();

	}	
	catch (Exception e)
	{
		if (2 <= Trace.LEVEL)
			Trace.trace("JDMPTSKF", "-- prepare() exception, "+e );

		if (2 <= Trace.LEVEL)
			Trace.trace("JDMPTSKF", e );
	}

	if (1 <= Trace.LEVEL)
		Trace.trace("JDMPTSKT", "<- DumpMainBean.prepare()");
	return;
    }

    public void update(Object data)
    {
	if (1 <= Trace.LEVEL)
		Trace.trace("JDMPTSKT", "-> DumpMainBean.update()");

	// data must be a HashMap whose "DataBean" entry is a DumpMainBean; otherwise the casts and the
	// calls below throw.
	final HashMap taskData = (HashMap)data;
	final String command = (String)taskData.get("Command");

	DumpMainBean dmb = (DumpMainBean)taskData.get("DataBean");

	// Update some of the fields with information from the tasklet class
	setCECConnections(dmb.getCECConnections());
	setBPAConnections(dmb.getBPAConnections());
	setDumpDetailsBeanAL(dmb.getDumpDetailsBeanAL());

	String tmpCommand = null;	

	if (command!=null) 
	    tmpCommand = command;
	else tmpCommand = "";

	if (2 <= Trace.LEVEL)
		Trace.trace("JDMPTSKF", "-- update: command is: " + tmpCommand);

	if (tmpCommand.equals("RefreshButton"))
	{
		UserTaskManager utm = getUserTaskManager();

		// remove rows before inserting again to avoid duplication;
		// the loop ends when removeRow throws on an empty table
		try
		{
			// Each pass removes row 0, so the loop ends only when removeRow throws on an empty
			// table; the rebuild runs in the catch block, so this is the only path to it.
			for(;;)
			{
				utm.removeRow(DUMP_TABLE_NAME,0);
			}
	
		} 
		catch(Exception ne)
		{
			int numRows = 0;
	
			// The count uses the list just copied from the incoming bean, not the rows just
			// removed.
			numRows = dumpDetailsBeanAL != null ? dumpDetailsBeanAL.size() : 0;
			if (numRows <=0)
			{
				if (2 <= Trace.LEVEL)
					Trace.trace("JDMPTSKF", "-- update: no dumps remaining in table");

				// With no dumps, the details panel is sent the same empty-list bean that
				// selectionChanged sends when nothing is selected, so it clears its view.
				PanelTaskletRequest ptr = new PanelTaskletRequest();

				ptr.setData("Command","selectionChange");
				ptr.setData("Source","DumpDetails");
				ptr.setData("UpdateData", new Integer(0));
				DumpMainBean emptyDB = new DumpMainBean();
				emptyDB.setDumpDetailsBeanAL(new ArrayList());
				ptr.setData("DataBean",emptyDB);
				postTaskletRequest(ptr);
			}
			else
			{
				if (2 <= Trace.LEVEL)
					Trace.trace("JDMPTSKF", "-- about to update the dump table with " +
					dumpDetailsBeanAL.size() +" entries");
				doPanelUpdate();
			}
		}
	}	

	if (1 <= Trace.LEVEL)
		Trace.trace("JDMPTSKT", "<- DumpMainBean.update()");
    }

    public void doPanelUpdate()
    {
	if (1 <= Trace.LEVEL)
		Trace.trace("JDMPTSKT", "-> DumpMainBean.doPanelUpdate");
	UserTaskManager utm = null;

	utm = getUserTaskManager();
	Locale curLocale = this.userTaskManager.getLocale();

	int numRows = 0;

	// A null dumpDetailsBeanAL throws here; prepare() and update() only call this after the list
	// has been set or checked.
	numRows = dumpDetailsBeanAL.size();
	if (2 <= Trace.LEVEL)
		Trace.trace("JDMPTSKF", "-- number of dump table rows is: " + numRows);

	// Build the dump table
	ArrayList itemDescriptorAL = null;
	ItemDescriptor[] id = null;

	if(numRows > 0)
	{
		itemDescriptorAL = new ArrayList(numRows);

		for(int i=0; i < numRows; i++)
		{
			DumpDetailsBean ddb = (DumpDetailsBean)dumpDetailsBeanAL.get(i);
			try
			{
				String filename = ddb.getFilename();
				String nodetypeStr = ddb.getType();
				String id2Disp = ddb.getIdentifier();
				if (2 <= Trace.LEVEL)
					Trace.trace("JDMPTSKF", "-- id is <" + id2Disp + ">");

				// A dump reporting NO_INFORMATION takes its id from the third dot-separated field
				// of the filename; for "a.b.ID.d" that is "ID". A filename with fewer than three
				// fields throws, and the catch below drops that row.
				if (id2Disp.equals("NO_INFORMATION"))
				{
				    // Get the dump id by checking the filename
				    if (2 <= Trace.LEVEL)
					    Trace.trace("JDMPTSKF", "-- invalid dump identifier, using value from filename instead.");
					// We'll break the filename up in order to get the id
					String[] parsedFilename = null;
					parsedFilename = filename.split("\\.");
					id2Disp = parsedFilename[2];
				}
				else
				{
				    // change to uppercase (done here to avoid redundancy since
				    // we may need to grab ID seperately from the filename)
				    id2Disp = id2Disp.toUpperCase (Locale.ENGLISH);
				}
		
				Date created = ddb.getDate().getTime();

				DateFormat dateTimeInstance = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
										     DateFormat.MEDIUM,
										     curLocale);
				String dateStr = dateTimeInstance.format(created);

				id = new ItemDescriptor[NUM_COLUMNS];
				// Item keys are "row.column", e.g. "4.2" for the date cell of row 4.
				id[0] = new ItemDescriptor(String.valueOf(i)+"."+String.valueOf(0),nodetypeStr);
				id[1] = new ItemDescriptor(String.valueOf(i)+"."+String.valueOf(1),id2Disp);
				id[2] = new ItemDescriptor(String.valueOf(i)+"."+String.valueOf(2),dateStr);
				// Store the filename on the 0th column for later retrieval in the selectionChanged method
                id[0].setUserObject(filename);
				itemDescriptorAL.add(id);
			} 
			catch(Exception e)
			{
				if (2 <= Trace.LEVEL)
					Trace.trace("JDMPTSKF", "-- unexpected exception caught in prepare() method." +
							" e is: " + e);

				if (2 <= Trace.LEVEL)
					Trace.trace("JDMPTSKF", e );
			}
		}
	}
	else if (numRows == 0)
	{
		if (2 <= Trace.LEVEL)
			Trace.trace("JDMPTSKF", "-- DumpMainBean.doPanelUpdate() - numRows = 0");
	}
	// Build or repopulate the table
	for(int i=0; itemDescriptorAL != null && i < itemDescriptorAL.size(); i++)
	{
		this.userTaskManager.addRow(DUMP_TABLE_NAME,i,(ItemDescriptor[])itemDescriptorAL.get(i));
	}

	// Clearing the selection here is why the per-dump menu items are disabled just below.
	utm.setSelectedRows(DUMP_TABLE_NAME,null);

	utm.setEnabled ("SelectedDumpMenu.CopyDump",false);
	utm.setEnabled ("SelectedDumpMenu.FTPDump",false);
	utm.setEnabled ("SelectedDumpMenu.DeleteDump",false);
	utm.setEnabled ("SelectedDumpMenu.CallHomeDump",false);

	if (1 <= Trace.LEVEL)
		Trace.trace("JDMPTSKT", "<- DumpMainBean.doPanelUpdate");
    }

    public void panelAction(TaskActionEvent tae)
    {	
	if (1 <= Trace.LEVEL)
		Trace.trace("JDMPTSKT", "-> DumpMainBean.panelAction(TaskActionEvent) for " +
		                        getBeanName());

	if (1 <= Trace.LEVEL)
	{
		Trace.trace("JDMPTSKT", "DumpMainBean.panelAction()");
		Trace.trace("JDMPTSKT", "actionCommand: " + tae.getActionCommand());
		Trace.trace("JDMPTSKT", "currentElement: " + tae.getCurrentElement());
		Trace.trace("JDMPTSKT", "elementName: " + tae.getElementName());
		Trace.trace("JDMPTSKT", "source: " + tae.getSource());
		Trace.trace("JDMPTSKT", "-----------");
	}

	String command  = null;
	String source   = "ManageDumps";

	command = tae.getElementName();

	try 
	{
		PanelTaskletRequest ptr = new PanelTaskletRequest();
		ptr.setData("Command",command);
		ptr.setData("Source",source);

		// the tasklet reads the selected dump from this bean
		ptr.setData("DataBean",this);

		// A command whose name ends in CancelButton, or the CANCEL action, marks the request as
		// disposing of the whole panel.
		if (command.endsWith("CancelButton") || tae.getActionCommand().equals("CANCEL"))
		    ptr.setDisposed(); // We need to dispose of the entire panel

		postTaskletRequest(ptr);
	} 
	catch (IllegalUserDataException iude)
	{
		// IllegalUserDataException is rethrown so the framework sees it; any other exception is
		// traced and disposes the panel.
		throw iude;
	} 
	catch(Exception e)
	{
		if (2 <= Trace.LEVEL)
			Trace.trace("JDMPTSKF", "-- unexpected exception caught, e is "+e);
		if (2 <= Trace.LEVEL)
			Trace.trace("JDMPTSKF", e);
		dispose();
	}

	if (1 <= Trace.LEVEL)
		Trace.trace("JDMPTSKT", "<- DumpMainBean.panelAction()");
    }

    public void selectionChanged(TaskSelectionEvent tse)
    {
	if (1 <= Trace.LEVEL)
		Trace.trace("JDMPTSKT", "-> DumpMainBean.selectionChanged()");

	int selection = 0;

	HSCResourceBundleUtil.getMessage
        ( "SFPResourceBundle",
          "UNKNOWN",
          "Unknown" );

	// Table selection event
	final UserTaskManager utm = getUserTaskManager();
	int[] selectedRows = utm.getSelectedRows(DUMP_TABLE_NAME);

	// Viewer-only users get no per-dump menu items even with a row selected.
	if (selectedRows != null && selectedRows.length != 0 && getNonViewerAccessRole()==true) 
	{
	    // set the state for the popup menu
	    utm.setEnabled ("SelectedDumpMenu.CopyDump",true);
	    utm.setEnabled ("SelectedDumpMenu.FTPDump",true);
	    utm.setEnabled ("SelectedDumpMenu.DeleteDump",true);
	    utm.setEnabled ("SelectedDumpMenu.CallHomeDump",true);

	    // Only the first selected row is used.
	    selection = selectedRows[0];

	    if (2 <= Trace.LEVEL)
		    Trace.trace("JDMPTSKF", "-- selection index is: " + selection);	    

	    // The selected ItemDescription obtained using the selection index
	    ItemDescriptor selectionIID = utm.getRow(DUMP_TABLE_NAME,selection)[0];

	    // Using the ItemDescriptor to retrieve the dumpFilename of the
	    // selected dump
	    String selectedDumpFileName = 
		(String) selectionIID.getUserObject();

	    // Check to see if the selected dump is callhome eligible
	    Boolean callHomeSupport = Boolean.FALSE;

	    // Get the DDB for the selected dump
	    int numRows = dumpDetailsBeanAL.size();
	    DumpDetailsBean tempDDB = null;
	    // No break: if several entries share the filename, the last match decides the selected
	    // bean and the call-home state. With no match, the previously selected bean stays.
	    for(int i=0; i < numRows; i++)
	    {
		tempDDB = (DumpDetailsBean) dumpDetailsBeanAL.get(i);
		if (tempDDB.getFilename().equals(selectedDumpFileName))
		{
		    setSelectedDetailsBean(tempDDB);
		    callHomeSupport = tempDDB.getCanCallHome();
		}
	    }

	    // CallHomeDump was enabled with the others above; this resets it from the dump's own
	    // call-home flag.
	    if (callHomeSupport)
	    {
		if (2 <= Trace.LEVEL)
			Trace.trace("JDMPTSKF", "-- selected dump is allowed to be called home");

		utm.setEnabled ("SelectedDumpMenu.CallHomeDump",true);
	    }
	    else
	    {
			if (2 <= Trace.LEVEL)
				Trace.trace("JDMPTSKF", "-- selected dump is NOT allowed to be called home");

			utm.setEnabled ("SelectedDumpMenu.CallHomeDump",false);
	    }

	    if (2 <= Trace.LEVEL)
		    Trace.trace("JDMPTSKF", "-- selected dump filename is: " + selectedDumpFileName);
	}
	else
	{
	    utm.setEnabled ("SelectedDumpMenu.CopyDump",false);
	    utm.setEnabled ("SelectedDumpMenu.FTPDump",false);
	    utm.setEnabled ("SelectedDumpMenu.DeleteDump",false);
	    utm.setEnabled ("SelectedDumpMenu.CallHomeDump",false);
	}

	PanelTaskletRequest ptr = new PanelTaskletRequest();

	ptr.setData("Command","selectionChange");
	ptr.setData("Source","DumpDetails");
	// True if a row is selected
	if (selectedRows != null && selectedRows.length != 0)
	{
	    // UpdateData carries the selected row index; the empty case sends 0 with an empty list so
	    // the receiver can tell there are no dumps.
	    ptr.setData("UpdateData", new Integer(selection));
	    ptr.setData("DataBean",this);
	}
	else
	{
	    ptr.setData("UpdateData", new Integer(0));

	    // Create an empty ArrayList object so the DumpDetailsPanel has a clue
	    // that there are no dumps in the table
	    DumpMainBean emptyDB = new DumpMainBean();
	    emptyDB.setDumpDetailsBeanAL(new ArrayList());

	    ptr.setData("DataBean",emptyDB);
	}

	postTaskletRequest(ptr);

	if (1 <= Trace.LEVEL)
		Trace.trace("JDMPTSKT", "<- DumpMainBean.selectionChanged()");

	return;
    }

    /**
     * Returns true only when CheckAccess returns 0 for the RepairServEvent permission; any other
     * code, or an exception, means no access.
     */
    public static boolean checkDumpAccess(String userId)
    {
	boolean canAccess = false;

	int rcCode = 0;
	AcaClient accessClient;

	try {
			accessClient = new AcaClient();
			if (2 <= Trace.LEVEL)
				Trace.trace("JDMPTSKF", "accessClient.CheckAccess("+userId+","+"WUIPermission"+","+"HMCConsole"+",RepairServEvent)");
			rcCode = accessClient.CheckAccess(userId, "WUIPermission", "HMCConsole","RepairServEvent");
		} 
		catch (Exception ae)
		{
			if (2 <= Trace.LEVEL)
				Trace.trace("JDMPTSKF", "Exception using AcaClient " + ae + "\n Setting write access to false" );
			// deny access when the check cannot be made
			rcCode = 1;
		}

	if (2 <= Trace.LEVEL)
		Trace.trace("JDMPTSKF", "Return code from CheckAccess was "+rcCode );

	if (rcCode == 0)
	{
		canAccess = true;
	}

	return canAccess;
    }

}
