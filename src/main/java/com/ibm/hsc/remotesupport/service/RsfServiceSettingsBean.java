/*
 * Holds the state behind the service settings panel: the console's CecInfo, the list of managed
 * systems and the enablement map keyed by each system's "type-model/serial" name. prepare turns
 * these into a three-column table of name, long name and status, with the console in row 0 and
 * each managed system in the rows after it. The Enable and Disable buttons edit both the map and
 * the status cells of the selected rows, and the OK button posts a Commit request that carries
 * this bean back to the tasklet. setConsoleInfo, setManagedSystems and setEnablement must all be
 * called before prepare, because building the table reads all three.
 */
package com.ibm.hsc.remotesupport.service;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.rcs.conndata.CecInfo;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The table, its column structure and the selection are transient. load resets them to empty
 * arrays so that the row getters work before prepare has built the real table.
 */
public class RsfServiceSettingsBean
  extends PanelBean
  implements RsfServiceSettingsConstants
{
  /* Diagnostic constants */
  private static final String TRACE_MASKT = "JRSFSSBT";
  private static final String TRACE_MASKF = "JRSFSSBF";
  private static final String TRACE_MASKD = "JRSFSSBD";
  private static final ClassLogInfo
	classLogInfo = new ClassLogInfo(
		(byte) -88,
		(byte) -123,
		"RSF-SrvSBean");
		
  /**
   * Source of row 0 of the table; it must be non-null when prepare runs.
   */
  private CecInfo consoleInfo;
  /**
   * Holds CecInfo elements; element i is shown in table row i+1.
   */
  private List managedSystems;
  /**
   * Maps a long name to a Boolean. A missing key or a TRUE value shows as enabled, and only a
   * FALSE value shows as disabled. The bean keeps the map it is given and edits it in place with
   * put and remove.
   */
  private Map enablement;
  
  /**
   * Both status texts are turned into strings by toString each time they are used.
   */
  private LocalizableText enabledText = new LocalizableText("com.ibm.hsc.common.bundles.RemoteSupportBundle", "STATUS_ENABLED");
  private LocalizableText disabledText = new LocalizableText("com.ibm.hsc.common.bundles.RemoteSupportBundle", "STATUS_DISABLED");
  
  /**
   * Indexed as [row][column]: column 0 is the name, column 1 is the long name that also serves as
   * the enablement key, and column 2 is the status text.
   */
  transient private ItemDescriptor[][] m_idManagedSystemsTable;
  transient private ColumnDescriptor[] m_cdManagedSystemsTableStructure;
  /**
   * Indexes into the table rows; null and an empty array both mean that nothing is selected.
   */
  transient private int[] m_iManagedSystemsTableSelection;
  
  
  /**
   * Constructor
   */
  public RsfServiceSettingsBean()
  {
    Trace.trace(TRACE_MASKT, "<> RsfServiceSettingsBean()");
  }
  
  /**
   * Each new selection is stored before the buttons are re-evaluated, so the Enable and Disable
   * buttons follow what the user has selected.
   */
  public void setManagedSystemsTableSelection(int[] m_iManagedSystemsTableSelection) throws IllegalUserDataException
  {
    if (m_iManagedSystemsTableSelection != null &&
        m_iManagedSystemsTableSelection.length > 0)
    {
      Trace.trace(TRACE_MASKF, "-> setManagedSystemsTableSelection(" +
        m_iManagedSystemsTableSelection.length + ")");
    }
    else
    {
      Trace.trace(TRACE_MASKF, "-> setManagedSystemsTableSelection(none)");
    }
    this.m_iManagedSystemsTableSelection = m_iManagedSystemsTableSelection;
    updateUTMElements();
    Trace.trace(TRACE_MASKF, "<- setManagedSystemsTableSelection()");
  }
  
  public int[] getManagedSystemsTableSelection()
  {
    return m_iManagedSystemsTableSelection;
  }
  
  /**
   * Replaces the whole row; an index outside the table throws ArrayIndexOutOfBoundsException.
   */
  public void setManagedSystemsTableRowAt(int iRow,ItemDescriptor[] idRowData) throws IllegalUserDataException
  {
    m_idManagedSystemsTable[iRow] = idRowData;
  }
  
  public ItemDescriptor []       getManagedSystemsTableRowAt(int iRow)
  {
    return m_idManagedSystemsTable[iRow];
  }
  
  public int                     getManagedSystemsTableRowCount()
  {
    // After prepare this is the number of managed systems plus one for the console row; after load
    // alone it is 0.
    return m_idManagedSystemsTable.length;
  }
  
  public int getManagedSystemsTableRowStatus()
  {
    return 3;
  }
  
  public ColumnDescriptor[] getManagedSystemsTableRowStructure()
  {
    return m_cdManagedSystemsTableStructure;
  }
  
  public Capabilities getCapabilities()
  {
    return null;
  }
  
  public void verifyChanges()
    throws IllegalUserDataException
  {
    Trace.trace(TRACE_MASKT, "-> verifyChanges()");
    Trace.trace(TRACE_MASKT, "<- verifyChanges()");
  }
  
  public void load()
  {
    Trace.trace(TRACE_MASKT, "-> load()");
    
    // Initialize tables to defaults
    m_idManagedSystemsTable = new ItemDescriptor[0][0];
    // Resetting the selection as well keeps a selection from reaching past the end of an empty
    // table.
    m_cdManagedSystemsTableStructure = new ColumnDescriptor[0];
    m_iManagedSystemsTableSelection = new int[0];
    
    Trace.trace(TRACE_MASKT, "<- load()");
  }
  
  public void save()
  {
    Trace.trace(TRACE_MASKT, "-> save()");
    
    Trace.trace(TRACE_MASKT, "<- save()");
  }
  
  /*
   * JAVA FILLER METHODS -------------------------------------------------------
   */
  
  public void setConsoleInfo(CecInfo info)
  {
    Trace.trace(TRACE_MASKT, "<> setConsoleInfo("+info+")");
    this.consoleInfo = info;
  }
  
  public void setManagedSystems(List managedSystems)
  {
    Trace.trace(TRACE_MASKT, "<> setManagedSystems("+managedSystems.size()+")");
    this.managedSystems = managedSystems;
  }
  
  public void setEnablement(Map enables)
  {
    Trace.trace(TRACE_MASKT, "<> setEnablement("+enables.size()+")");
    this.enablement = enables;
  }
  
  public Map getEnablement()
  {
    Trace.trace(TRACE_MASKT, "<> getEnablement() "+enablement.size());
    return this.enablement;
  }
  
  public void prepare()
  {
    Trace.trace(TRACE_MASKT, "-> prepare()");
    
    // Passing true rebuilds the table; false would only trace the system count.
    updateDataBeanInfo(true);
    
    // Run after the table is rebuilt so the button states match the current selection.
    updateUTMElements();
    
    Trace.trace(TRACE_MASKT, "<- prepare()");
  }
  
  /**
   * Make the desired changes to the data bean.
   */
  public void panelAction(TaskActionEvent e)
  {
	Trace.trace(TRACE_MASKT, "-> panelAction("+e+")");
	try
	{
	  String elemName = e.getElementName();
	  // Matched with endsWith so that the mount prefix in front of each element name does not
	  // matter.
	  if (elemName.endsWith("OkButton"))
	  {
		// storeAllElements copies the panel values into the bean first; if it throws
		// IllegalUserDataException, no Commit request is posted.
		try
		{
		  /*
		   * Signal Tasklet to commit the changes.
		   */
		  userTaskManager.storeAllElements();
		  PanelTaskletRequest tReq = new PanelTaskletRequest();
		  tReq.setSource("RsfServiceSettingsBean");
		  tReq.setData("Source", "ServiceSettingsPanel");
		  tReq.setData("Command", "Commit");
		  tReq.setData("Bean", this);
		  // The tasklet routes this request by its Source and Command data, and on Commit it reads
		  // the enablement map from the Bean entry.
		  postTaskletRequest(tReq);
		}
		catch (IllegalUserDataException iude)
		{}
	  }
	  else if (elemName.endsWith("EnableButton"))
	  {
		/*
		 * Enable the user-selected CEC.
		 */
		String status = enabledText.toString();
		
		/*
		 * Get the selected row number and update both
		 * the enablement map and the table status.
		 */
		int selectedRows[] = getManagedSystemsTableSelection();
		// Row 0 is the console, so the console's own enablement can be changed the same way as any
		// managed system.
		for (int ix=0; ix<selectedRows.length; ix++)
		{
		  int row = selectedRows[ix];
		  // Column 1 holds the same "type-model/serial" string that updateDataBeanInfo checks in
		  // the map, for example "A-B/C".
		  String cecName = m_idManagedSystemsTable[row][1].getTitle();
		  // Removing the key, rather than storing TRUE, gives the same enabled state, because a
		  // missing key shows as enabled.
		  enablement.remove(cecName);
		  // Only the status cell is replaced; updateUTMElements below refreshes the display.
		  m_idManagedSystemsTable[row][2] = new ItemDescriptor(null, status);
		  Trace.trace(TRACE_MASKF, "Enabled remote service for " + cecName);
		}
		
		/*
		 * Refresh the UTM table.
		 */
		updateUTMElements();
	  }
	  else if (elemName.endsWith("DisableButton"))
	  {
		/*
		 * Disable the user-selected CEC.
		 */
		String status = disabledText.toString();
		
		/*
		 * Get the selected row number and update both
		 * the enablement map and the table status.
		 */
		int selectedRows[] = getManagedSystemsTableSelection();
		for (int ix=0; ix<selectedRows.length; ix++)
		{
		  int row = selectedRows[ix];
		  String cecName = m_idManagedSystemsTable[row][1].getTitle();
		  // Stored as a Boolean because updateDataBeanInfo casts every map value to Boolean.
		  enablement.put(cecName, new Boolean(false));
		  m_idManagedSystemsTable[row][2] = new ItemDescriptor(null, status);
		  Trace.trace(TRACE_MASKF, "Disabled remote service for " + cecName);
		}
		
		/*
		 * Refresh the UTM table.
		 */
		updateUTMElements();
	  }
	  else if (elemName.endsWith("CancelButton"))
	  {
		dispose();
	  }
	}
    catch (RuntimeException rte)
    {
      // Any RuntimeException raised while handling the button, such as a selected index outside
      // the table, is logged and the panel is disposed.
      new AusMicrocodeLog(classLogInfo, (short) 5, rte)
        .writeEntryFromTaskletClient();
      dispose();
    }
    Trace.trace(TRACE_MASKT, "<- panelAction()");
  }
  
  public void update(Object updateData)
  {
	Trace.trace(TRACE_MASKT, "-> update()");
	try
	{
	  // updateData must be a HashMap; anything else throws ClassCastException, which is handled
	  // below. No command is acted on; both branches only trace.
	  String command = (String)(((HashMap)updateData).get("Command"));
	  if (command == null)
	  {
		command = "";
	  }
	  Trace.trace(TRACE_MASKF, "command="+command);
		
	  if (command.equals(""))
	  {
		Trace.trace(TRACE_MASKF, "Unspecified command");
	  }
	  else
	  {
		Trace.trace(TRACE_MASKF, "Unknown command");
	  }
	}
	catch (RuntimeException rte)
	{
	  new AusMicrocodeLog(classLogInfo, (short) 5, rte)
		.writeEntryFromTaskletClient();
	  dispose();
	}
   Trace.trace(TRACE_MASKT, "<- update()");
  }
  
  /*
   * HELPER METHODS ------------------------------------------------------------
   */
  
  /**
   * Builds the display table from the console info, the managed systems
   * and the enablement map.
   * @param callSetBean Whether the table is rebuilt.
   */
  private void updateDataBeanInfo(boolean callSetBean)
  {
    Trace.trace(TRACE_MASKT, "-> updateDataBeanInfo("+callSetBean+")");
    /*
     * Go through the list of managed systems.
     */
    int csiCount = managedSystems.size();
    // managedSystems is read before the flag is checked, so it must have been set even when
    // callSetBean is false.
    Trace.trace(TRACE_MASKF, "managedSystems="+csiCount);

    if (callSetBean)
    {
      String enabledStatus = enabledText.toString();
      String disabledStatus = disabledText.toString();
      
      /*
       * Create display table structure.
       */
      m_idManagedSystemsTable =
        new ItemDescriptor[csiCount+1][3];

      /*
       * Add Console as the first row.
       */
      String name = consoleInfo.getUserName();
      // The console always takes row 0, so the managed systems start at row 1.
      m_idManagedSystemsTable[0][0] =
        new ItemDescriptor(null, name);
      // Builds the key the enablement map uses; type "A", model "B" and serial "C" give "A-B/C".
      String longName = consoleInfo.getType()+"-"+consoleInfo.getModel()+"/"+consoleInfo.getSerial();
      m_idManagedSystemsTable[0][1] =
        new ItemDescriptor(null, longName);
      String status = enabledStatus;
      // The status starts as enabled and changes only when the map holds FALSE for this key; a
      // value that is not a Boolean throws ClassCastException.
      if (enablement.containsKey(longName))
      {
    	boolean isEnabled = ((Boolean)(enablement.get(longName))).booleanValue();
    	if (!isEnabled)
    	{
    	  status = disabledStatus;
    	}
      }
      m_idManagedSystemsTable[0][2] =
        new ItemDescriptor(null, status);
      
      // With no managed systems the table has only the console row.
      if (csiCount > 0)
      {    
	    /*
	     * Put each managed system in the following rows.
	     */
	    for (int cix=0; cix<csiCount; cix++)
	    {
	      // Each list element must be a CecInfo; it fills row cix+1 by the same rules as the
	      // console row.
	      CecInfo cecInfo= (CecInfo)(managedSystems.get(cix));
          name = cecInfo.getUserName();
          m_idManagedSystemsTable[cix+1][0] =
            new ItemDescriptor(null, name);
          longName = cecInfo.getType()+"-"+cecInfo.getModel()+"/"+cecInfo.getSerial();
          m_idManagedSystemsTable[cix+1][1] =
              new ItemDescriptor(null, longName);
          status = enabledStatus;
          if (enablement.containsKey(longName))
          {
        	boolean isEnabled = ((Boolean)(enablement.get(longName))).booleanValue();
        	if (!isEnabled)
        	{
        	  status = disabledStatus;
        	}
          }
          m_idManagedSystemsTable[cix+1][2] =
            new ItemDescriptor(null, status);
	    }
      }
    }
    
    Trace.trace(TRACE_MASKT, "<- updateDataBeanInfo()");
  }
  
  /**
   * This method uses the mounting prefix of this panel as part of the
   *  path for each mounted component 
   */
  private void updateUTMElements()
  {
    Trace.trace(TRACE_MASKT, "-> updateUTMElements()");
    // Before the panel is mounted there is no task manager, and the button states are left alone.
    if (userTaskManager != null)
    {		
      String mp = getMountPrefix();
      // Both buttons are enabled together whenever at least one row is selected; a null selection
      // counts as no selection.
      if (m_iManagedSystemsTableSelection != null && m_iManagedSystemsTableSelection.length >= 1)
      {
        userTaskManager.setEnabled(mp+"EnableButton", true);
        userTaskManager.setEnabled(mp+"DisableButton", true);
      } 
      else 
      {		  
        userTaskManager.setEnabled(mp+"EnableButton", false);
        userTaskManager.setEnabled(mp+"DisableButton", false);
      }
      // Pushes both the table contents and the button states to the displayed panel.
      userTaskManager.refreshAllElements();
    }
    Trace.trace(TRACE_MASKT, "<- updateUTMElements()");
  }
}
