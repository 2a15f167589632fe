/*
 * Backs a panel that lists the HEA physical ports of a managed system and lets the user stage
 * logical-port assignments for one partition. The OK, Cancel and Configure events are handed to a
 * tasklet listener. The constructor reads the partition and system data beans and the RMC state.
 * load() then fetches HEA device info, recording HEA ids, their locations and the non-functional
 * ones. prepare() resets the staged-assignment map, picks which panel groups are shown and calls
 * buildTable(), which fills the rows from those ids, so load must run before prepare. Selection,
 * Configure, Clear and configConfirmed all work on the first selected row of m_idProfHeaTbl. They
 * use m_heaRowMap to find that row's HEA id and record staged work in m_assignedAdapters.
 */
package com.ibm.hmc.ui.lpar.dlpar.AddLHEA;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCDlparClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.common.hostethernet.HeaUtils;
import com.ibm.hmc.ui.profile.createprofile.LHEAEntry;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIHEABean;
import com.ibm.hsc.client.PIHEALogPortBean;
import com.ibm.hsc.client.PILHEABean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.HashMap;

public class AddLHEABean extends PanelBean
{
    /**
     * Trace mask passed to every HMCLogger call in this class.
     */
    private final String TRACE_MASKT = "DLARHEAT";
    /**
     * Defaults to 5 and is exposed only through getTimeout and setTimeout; nothing else in this
     * class reads it.
     */
    private int m_timeoutValue = 5;

    /**
     * Detail level, default 1, replaced by setDetail from the list-box string.
     */
    private short m_detailLevelValue = 1;
    private boolean m_isAIX;
    private boolean m_RMCconnected;
    
    private String m_lparName; 
    /**
     * Holds the NO_RMC_TITLE text when the source partition is isRPA or isRPAIOServer and has no
     * RMC connection, and an empty string otherwise.
     */
    private String m_message = "";
	private boolean m_isSourceRPA;
	private boolean m_SourceRMCconnected;
    
    private PIHSCLPARClient m_lparClient = null;
    private PIHSCCECClient m_cecClient = null;
    private PIHSCDlparClient m_dlparClient = null;
    private PICECDataBean m_cecDataBean = null;
    private PILPARDataBean m_lparDataBean = null;
    
    private UserTaskManager m_utm = null;
    /**
     * Filled in the constructor with the four choices "1" to "4"; the entries stay null if the
     * constructor's try block fails before that point.
     */
    private ValueDescriptor m_detailLevelListBox[] = new ValueDescriptor[4];

    /**
     * An array of item descriptors used to display each table entry.
     */
    private ItemDescriptor[][] m_idProfHeaTbl;
    /**
     * A table is made up of columns. This array contains a set of column
     * descriptors.
     */
    private ColumnDescriptor[] m_cdProfHeaTblStructure;
    /**
     * A list (an array) of numbers that indicates which row has selected
     * (meaning, to be highlighted via the UI).
     */
    private int[] m_iProfHeaTblSelection;
    
    //For HEA Tasks
    private HeaUtils heaUtils;
    /**
     * Maps each HEA id to the easy setting of this partition's logical HEA on it, filled by
     * buildTable; a later entry with the same HEA id overwrites an earlier one.
     */
    private HashMap m_heaEasySettingsMap = new HashMap();
    /**
     * Maps a row index, as an Integer, to the HEA id of that row; HeaUtils.buildPortsList fills
     * it, and configConfirmed and performConfigBtnAction read it.
     */
    private HashMap m_heaRowMap = new HashMap();
    /**
     * HEA id to physical location, filled by load and passed to buildPortsList.
     */
    HashMap m_hea_id_loc_map = new HashMap();
    /**
     * Ids of all HEAs returned by load, in device-info order.
     */
    private String[] m_heaids = null;
    /**
     * Values staged for the logical port being configured; configConfirmed passes them to
     * HeaUtils.configConfirmed.
     */
    private String[] m_allowedVlanIds = null;
    private boolean m_allowedAllVlanIds = false;
    /**
     * Set by load when every HEA is non functional; prepare then fires a cancel event.
     */
    private boolean m_bhea = false;
    private String  m_logPort = null;
    private String m_logPortLocCode = null;
    private String m_logPortDrcIndex = null;
    /*
     * A HashMap to keep the adapters the user assigned to the respective LPAR
     *  key = heaId/HeaPortGroupId/HeaPortId(phy port id)
     */
    private HashMap m_assignedAdapters = null;
    
    private static final String CONFIGURE_BUTTON = "HEAConfigButton";
    private static final String CLEAR_BUTTON = "HEAClearButton";
    /**
     * Column positions within each table row; the physical-port column also carries the row's
     * LHEAEntry as its user object.
     */
    private static final int PHY_PORT_ID_INDEX = 1;
    private static final int PORT_GROUP_ID_INDEX = 2;
    private static final int LOGICAL_PORT_INDEX = 3;
    private static final int ALLOWED_VLAN_INDEX = 4;
    
    protected String tableElementName = "HeaProfileTable";
    
    /**
     * Keys under which the triggering event and this bean are attached to every tasklet request
     * posted here.
     */
    private static final String PANEL_EVENT = "HMCTaskletData_Event";
    private static final String PANEL_BEAN = "HMCTaskletData_Bean";
    private static final String CANCEL_BUTTON = "CancelButton";
    private static final String DETAIL = "Detail";
    private static final String OPT_GROUP = "OptionsGroup";
    /**
     * Panel group shown in place of the options group when the source partition lacks an RMC
     * connection.
     */
    private static final String RMC_GRP = "Group3";
    
    /**
     * Element names of the two buttons; they start equal to the constants and are exposed through
     * getConfigBtnName and getClearBtnName.
     */
    private String m_configureButton = null;
    private String m_clearButton = null;
    /**
     * Ids of the non-functional HEAs, collected by load in device-info order.
     */
    private String [] m_nonfunchea = null;
    
    
   
    /**
     * Any client failure or NullPointerException while reading the data beans is logged and shown
     * in an error box rather than thrown, so later fields keep their defaults.
     */
    public AddLHEABean(final PIHSCCECClient cecClient, final PIHSCLPARClient lparClient, final PIHSCDlparClient dlparClient)
    {
        this.m_cecClient = cecClient;
        this.m_lparClient = lparClient;
        this.m_dlparClient = dlparClient;
        // All HEA queries go through this helper, which is built on the system client rather than
        // the partition client.
        heaUtils = new HeaUtils(cecClient);
        m_configureButton = CONFIGURE_BUTTON;
        m_clearButton = CLEAR_BUTTON;

        try
        {
            m_lparDataBean = m_lparClient.getLPARDataBean();
            m_cecDataBean = m_cecClient.getCECDataBean();
            m_lparName = m_lparDataBean.getUserDefinedName();
            m_lparDataBean.getOsType();
            
            // RMC state of the source partition; with the RPA check below it selects the message
            // here and the shown group in prepare.
            m_SourceRMCconnected = m_dlparClient.isRMCConnectionExist();
			
			if (m_lparDataBean.isRPA() || m_lparDataBean.isRPAIOServer()) {
				m_isSourceRPA = true;
			} else {
				m_isSourceRPA = false;
			}
			
			// For example, an isRPA partition with no RMC connection gets NO_RMC_TITLE, while a
			// partition that is neither RPA type gets an empty message whatever its RMC state.
			if (m_isSourceRPA && !m_SourceRMCconnected)
				 m_message = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "NO_RMC_TITLE");
			else
			 m_message = "";
            
            m_detailLevelListBox[0] = new ValueDescriptor("1", "1");
            m_detailLevelListBox[1] = new ValueDescriptor("2", "2");
            m_detailLevelListBox[2] = new ValueDescriptor("3", "3");
            m_detailLevelListBox[3] = new ValueDescriptor("4", "4");
        }
        catch (PIHscClientException e)
        {
            e.printStackTrace();
            HMCLogger.info("GUI_SERVER", TRACE_MASKT, "Exception in constructor",e);
            showErrorBox(e);
        }
        catch(NullPointerException npe)
        {
        	// Wraps the NullPointerException in a PIHscClientException with id "2931" and
        	// DLPAR_COMMAND_FAILED so it uses the same error-box path as client failures.
        	PIHscClientException e =new PIHscClientException("2931","PIDLPARBundle","DLPAR_COMMAND_FAILED",null,npe);
        	npe.printStackTrace();
            HMCLogger.info("GUI_SERVER", TRACE_MASKT, "Exception in constructor",npe);
            showErrorBox(e);
        }
        HMCLogger.info("GUI_SERVER", TRACE_MASKT, "AddLHEABean Created");
    }

    
    /***************************************************************************
     * Builds the HEA port table and records the easy settings of the
     * logical HEAs of the partition.
     **************************************************************************/
    public void buildTable()
    {
        ArrayList hea_lportlist = null;
		try {
			// Builds one row per port from the HEA ids and non-functional ids that load set, and
			// fills m_heaRowMap so each row index maps to its HEA id.
			m_idProfHeaTbl = heaUtils.buildPortsList(m_heaids,m_nonfunchea,m_assignedAdapters,m_heaRowMap,m_hea_id_loc_map);
			// The query is limited to this partition by passing its id as a one-element array.
			hea_lportlist = heaUtils.getLHEALogicalInfo(m_heaids, new String[]{m_lparDataBean.getLparID().toString()}, true);
		} catch (PIHscClientException e) {
			e.printStackTrace();
            showErrorBox(e);
            // On failure, neither the easy-settings map nor the table is refreshed.
            return;
		}
        
        debug("1210 lheasize "+hea_lportlist.size());
		for(int i=0;i<hea_lportlist.size();i++)
		{
			PILHEABean lhebean = (PILHEABean)hea_lportlist.get(i);
			m_heaEasySettingsMap.put(lhebean.getHeaId(), lhebean.getEasySetting());					
	    }
		
        // Refreshing makes the UI read the row count and rows again through the getters below.
        getUserTaskManager().refreshElement("HeaProfileTable");
    }
    
    /**
     * Sends each message both to standard output and to the log, with the "HEA DLPAR:" prefix.
     */
    private void debug(String msg)
    {
        String dmsg = "HEA DLPAR:"+msg;
        System.out.println("HEA DLPAR:"+msg);
        HMCLogger.info("GUI_SERVER", TRACE_MASKT, dmsg);
    	
    }
    /**
     * Handler method for the setProfHeaTblSelection method in the Bean Object.
     * 
     * @param selectedRows
     *            An integer array of selected rows.
     * @throws IllegalUserDataException
     */
    public void setProfHeaTblSelection(int[] selectedRows) throws IllegalUserDataException
    {
    	
    	debug("setProfHeaTblSelection->");
    	// The state is taken from the framework's current selection through getCurrentRow, not
    	// from the selectedRows argument.
    	ItemDescriptor[] selRow= getCurrentRow();
    	String stateString = selRow != null ? selRow[1].getTitle() : null;
    	
    	// Pushes all panel values into the bean before the checks below.
    	userTaskManager.storeAllElements();
		// check if the selected row is Non Functional HEA
		
		if("non-functional".equals(stateString)) {
			
			//disable the button
			String msg =HSCResourceBundleUtil.getMessage("CECBundle", "HEA_NON_FUNCTIONAL");
			if (userTaskManager != null)
        	{
        		userTaskManager.setEnabled(getMountPrefix() + CONFIGURE_BUTTON, false);
    			userTaskManager.setEnabled(getMountPrefix() + CLEAR_BUTTON, false);
        	}
    		// Throwing rejects the selection, so m_iProfHeaTblSelection keeps its previous value.
    		IllegalUserDataException e= new IllegalUserDataException(msg);
    		//show the non functional HEA message pop Up
    		showErrorBox(msg);
    		//throw the exception
    		 throw e;    		
		}
		
		// An empty selection disables both Configure and Clear, and any non-empty one enables
		// both.
		if ( selectedRows.length == 0 )
        {
			getUserTaskManager().setEnabled(m_configureButton, false);
			getUserTaskManager().setEnabled(m_clearButton, false);
        }
        else
        {
			getUserTaskManager().setEnabled(m_configureButton, true);
			getUserTaskManager().setEnabled(m_clearButton, true);

        }
		
        // getProfHeaTblSelection does not return this field; it asks the task manager directly.
        m_iProfHeaTblSelection = selectedRows;
        
        debug("<-setProfHeaTblSelection");

    }

    /**
     * Handler method for the getProfHeaTblSelection method in the Bean Object.
     * 
     * @return int[]
     */
    public int[] getProfHeaTblSelection()
    {
	// Returns null when no task manager is available, and callers treat null the same as an empty
	// selection.
	int selectedRows[] = null;
	if (getUserTaskManager() != null) {
		selectedRows = getUserTaskManager().getSelectedRows("HeaProfileTable");
	}
    return selectedRows;
    
    }

    /**
     * Handler method for the setProfHeaTblRowAt method in the Bean Object.
     */
    public void setProfHeaTblRowAt(int rowIndex, ItemDescriptor[] rowDescriptor)
            throws IllegalUserDataException
    {
	// rowIndex must lie between 0 and the row count minus 1, or the array access throws.
	m_idProfHeaTbl[rowIndex] = rowDescriptor;
    }

    /**
     * Handler method for the getProfHeaTblRowAt method in the Bean Object.
     * 
     * @return ItemDescriptor[]
     */
    public ItemDescriptor[] getProfHeaTblRowAt(int rowIndex)
    {
	return m_idProfHeaTbl[rowIndex];
    }

    /**
     * Handler method for the getProfHeaTblRowCount method in the Bean Object.
     * 
     * @return int
     */
    public int getProfHeaTblRowCount()
    {
	// Reports 0 until load has created the table array.
	int rowCount = 0;

	if (m_idProfHeaTbl != null) {
	    rowCount = m_idProfHeaTbl.length;
	}

	return (rowCount);
    }

    /**
     * Handler method for the getProfHeaTblRowStatus method in the Bean Object.
     * 
     * @return int
     */
    public int getProfHeaTblRowStatus()
    {
	return 3;
    }

    /**
     * Handler method for the getProfHeaTblRowStructure method in the Bean
     * Object.
     * 
     * @return ColumnDescriptor[]
     */
    public ColumnDescriptor[] getProfHeaTblRowStructure()
    {
	// load sets this to an empty array, and no other code here assigns it.
	return m_cdProfHeaTblStructure;
    }


	/**
	 * These staged logical-port values are read back by configConfirmed and passed on to HeaUtils.
	 */
	public void setLogicalPortId(String id) {
		m_logPort = id;
  	  
	}

	public String getLogicalPortId() {
		return m_logPort;
	}
 
	public void setLogicalPortDrcIndex(String index) {
		m_logPortDrcIndex = index;
  	  
	}

	public String getLogicalPortDrcIndex() {
		return m_logPortDrcIndex;
	}
	
	public void setLogicalPortLocCode(String index) {
		m_logPortLocCode = index;
  	  
	}

	public String getLogicalPortLocCode() {
		return m_logPortLocCode;
	}
	
    
	public String[] getAllowedVlanIds() {
		return m_allowedVlanIds;
	}

	public void setAllowedVlanIds(String[] vlanIds) {
		m_allowedVlanIds = vlanIds;
	}

  	public void setAllowAllVlanIds(boolean all) {
  		m_allowedAllVlanIds = all;
  	}
  	
  	public boolean isAllowAllVlanIds() {
  		return m_allowedAllVlanIds;
  	}
  	 
  	/**
  	 * Returns the live map, keyed as heaId/portGroupId/physicalPortId; it is null until prepare
  	 * runs.
  	 */
  	public HashMap getAssignedLHEAs() {
  		return m_assignedAdapters;
  	}
  	
    public int getTimeout()
    {
        return m_timeoutValue;
    }

    public void setTimeout(int timeoutValue)
    {
        m_timeoutValue = timeoutValue;
    }

    public void setDetail(String selectedDetail)
    {
        // Short.parseShort throws NumberFormatException on a non-numeric string; the list offers
        // only "1" to "4".
        m_detailLevelValue = Short.parseShort(selectedDetail);
    }

    public ValueDescriptor[] getDetailList()
    {
        return m_detailLevelListBox;
    }

    public String getDetail()
    {
        return Short.toString(m_detailLevelValue);
    }

    public short getDetailValue()
    {
        return m_detailLevelValue;
    }
    
    /**
     * Returns false when no row is selected, or when the staged logical port id clashes with the
     * other port of the same port group on the same HEA; otherwise it records the assignment
     * through HeaUtils and returns true.
     */
    public boolean configConfirmed() {
		int used=0;
		String logId1 = null;
		String logId2 = null;
		//if the selected phys port has already the log port assigned, show ERROR box
		LHEAEntry entry;
		entry = getCurrentLP();
		if(entry == null)
			return false;
		// The entry is updated before the check, so a rejected id still stays on the entry.
		entry.setLogicalPortId(getLogicalPortId());  
		if(getLogicalPortId()!= null) {
			// Counts the rows with the same HEA id and port group as the selected entry; the
			// selected port's row yields the new id in logId1, and the other row yields its
			// displayed logical port in logId2.
			for(int i=0;i<m_idProfHeaTbl.length;i++) {
				String heaId = (String)m_heaRowMap.get(new Integer(i));
				if((m_idProfHeaTbl[i][PORT_GROUP_ID_INDEX] != null) && m_idProfHeaTbl[i][PORT_GROUP_ID_INDEX].getTitle().equals(entry.getPortGroupId()) && 
						(entry.getHeaId().equals(heaId))){
					used++;
					if((m_idProfHeaTbl[i][PHY_PORT_ID_INDEX] != null) && m_idProfHeaTbl[i][PHY_PORT_ID_INDEX].getTitle().equals(entry.getPhysicalPortId()))
						logId1 = entry.getLogicalPortId();
					else
						logId2 = m_idProfHeaTbl[i][3].getTitle();
					
				}
			}
			// For example, if HEA "H1" group "2" has ports 0 and 1, and the user picks logical
			// port "3" for port 0 while port 1's row shows "3", then used is 2 and both ids are
			// "3", so the error is shown. With one matching row, or with three or more, no clash
			// is reported.
			if(used == 2 && logId1.equals(logId2))
			{
				showErrorBox("HEA_LOG_PORT_ASSIGNED");
				return false;
			}
		}
		// getCurrentLP and getCurrentRow read the current selection again, so they refer to the
		// same row as long as the selection is unchanged.
		heaUtils.configConfirmed(m_assignedAdapters, getCurrentLP(), getLogicalPortId(), getLogicalPortDrcIndex(), getLogicalPortLocCode(), getAllowedVlanIds(), getCurrentRow());
		getUserTaskManager().refreshElement("HeaProfileTable");
		debug("m_assignedAdapters="+m_assignedAdapters);
		return true;
  	}
  	
  	public String getClearBtnName() {
  		return m_clearButton;
  	}
  	
  	public String getConfigBtnName() {
  		return m_configureButton;
  	}
    
    /**
     * Code for performing OK button actions. Posts a request to the tasklet.
     * 
     * @param event
     *            TaskActionEvent object
     * @throws IllegalUserDataException
     */
    protected void performOkBtnAction(TaskActionEvent event)
            throws IllegalUserDataException
    {
    	// Posts the event and this bean so the tasklet listener can read the staged assignments;
    	// the panel itself makes no DLPAR call.
    	PanelTaskletRequest reqOK = new PanelTaskletRequest();
    	reqOK.setData(PANEL_EVENT, event);
    	reqOK.setData(PANEL_BEAN, this);
    	postTaskletRequest(reqOK);
    }

    /**
     * Code for performing cancel button actions. Sets task as disposed and
     * posts a request to the tasklet.
     * 
     * @param event
     *            TaskActionEvent object
     * @throws IllegalUserDataException
     */
    protected void performCancelBtnAction(TaskActionEvent event)
            throws IllegalUserDataException
    {
    	PanelTaskletRequest reqCancel = new PanelTaskletRequest();
    	// Unlike the OK and Configure requests, this one is marked disposed.
    	reqCancel.setDisposed();
    	reqCancel.setData(PANEL_EVENT, event);
    	reqCancel.setData(PANEL_BEAN, this);
    	postTaskletRequest(reqCancel);
    }

    /**
     * Code for performing clear button actions. 
     */
    private void performClearBtnAction()
    {
		// Only the first selected row is cleared.
		int[] selectedRow = getProfHeaTblSelection();
		if(selectedRow != null && selectedRow.length > 0) {
			//get the current desc
			ItemDescriptor[] currRow = getCurrentRow();
			ItemDescriptor desc = currRow[PHY_PORT_ID_INDEX];
			LHEAEntry entry = (LHEAEntry)desc.getUserObject();
			// check if the port has an LHEA adapter assignment; if so, clear it out.
			String key = entry.getHeaId() + "/" + entry.getPortGroupId() + "/" + entry.getPhysicalPortId();
			Object value = m_assignedAdapters.remove(key);
			debug("performClearBtnAction(), removed key = " + value);
			// Only a row with a staged assignment has its logical port and VLAN cells blanked;
			// other rows keep what they show.
			if(value != null){
				//clear LP info
				LHEAEntry ent = (LHEAEntry)desc.getUserObject();
				ent.setLogicalPortId("");
           		ent.setAllowedVlanIds("");
           		desc.setUserObject(ent);
           		//reset LP and allowed VLAN items
           		currRow[LOGICAL_PORT_INDEX].setTitle("");
            	currRow[ALLOWED_VLAN_INDEX].setTitle("");
			}
			//refresh list, remove selection
			if(getUserTaskManager() != null){
				// Passing null clears the table selection before the refresh.
				getUserTaskManager().setSelectedRows("HeaProfileTable", null);
				getUserTaskManager().refreshElement("HeaProfileTable");
			}			
		} 
    }

 
 
    /**
     * Handles the Configure button
     * @param event
     * @throws IllegalUserDataException
     */
    protected void performConfigBtnAction(TaskActionEvent event)
            throws IllegalUserDataException
    {
		ArrayList lpinfoList = null;
		// Only the first selected row is used. Nothing is done when no row is selected.
		int [] iArr = getProfHeaTblSelection();
		if(iArr == null || iArr.length == 0)
			return;
		try {
			// Queries the logical ports of this partition on the selected row's HEA and port
			// group.
			lpinfoList =  heaUtils.getHEALogicalPortInfo(new String[]{(String)m_heaRowMap.get(new Integer(iArr[0]))}, new String[]{m_lparDataBean.getLparID().toString()},
					new String[]{m_idProfHeaTbl[iArr[0]][PORT_GROUP_ID_INDEX].getTitle()}, true);
		} catch (PIHscClientException e) {
			showErrorBox(e);
			return;
		}
	    boolean matchFound = false;
	    debug("1210 loglistlen "+lpinfoList.size());
	    if(lpinfoList.size() > 0)
	    {
	    // check that the selected physical port does not have an existing LHEA
	    for (int i=0; i<lpinfoList.size(); i++) {

	    	PIHEALogPortBean  lphbean= (PIHEALogPortBean)lpinfoList.get(i);
	    		debug("1210 ppid[]"+ m_idProfHeaTbl[iArr[0]][PHY_PORT_ID_INDEX].getTitle());
	    		debug("1210 ppid"+ lphbean.getPhysicalPortId());
	    		// For example, if the row's physical port is "1" and a logical port of this
	    		// partition already lists physical port "1", the CONFIGURE_LHEA error is shown and
	    		// no request is posted.
	    		if(lphbean.getPhysicalPortId().equals(m_idProfHeaTbl[iArr[0]][PHY_PORT_ID_INDEX].getTitle())) {
    					//display ERROR
						matchFound = true;
						
						break;
	    		}

	    	}
	        if(matchFound == true) {
	    		try
	    		{ 
	    			LocalizableText  mbTitle  = new LocalizableText("com.ibm.hsc.common.bundles.ProfileBundle", "HEA_TITLE");    			
	    			MessageText MsgText  = new MessageText("com.ibm.hsc.common.bundles.PIDLPARBundle", "CONFIGURE_LHEA", null, MsgType.ERROR_MESSAGE, "        ");	    			
	    			CommonMsgApp.showMessageBox(getUserTaskManager(), mbTitle, MsgText, null, null);
	    		}
	    		catch ( HException hex )
	    		{
	    			HMCLogger.info("GUI_SERVER", TRACE_MASKT, "ShowErrorBox failed",hex);
	    		}
	    		return;
	    	}
	    }
		/** create and post the task for the listener to listen to **/
		if(iArr != null && iArr.length > 0) {
		    debug("posting request...");
		    // The request is not marked disposed, so the task stays open while the listener
		    // handles the configuration.
		    PanelTaskletRequest reqCancel = new PanelTaskletRequest();		    
            reqCancel.setData(PANEL_EVENT, event);
            reqCancel.setData(PANEL_BEAN, this);            
            postTaskletRequest(reqCancel);
		}
    }

    /**
     * This method provides the button handling actions when the user clicks
     * a button on the add logical HEA task panel.
     * 
     * @param event
     *            TaskActionEvent object
     */
    public void panelAction(TaskActionEvent event)
    {
		// Cancel is matched by element name or by the "CANCEL" command. Clear and Configure are
		// matched by suffix, so mount-prefixed names also match, and OK needs the exact name.
		String elementName = event.getElementName();
		//Checking for both anchor element and action command for cancel button
		if ( elementName.equals(CANCEL_BUTTON) || event.getActionCommand().equals("CANCEL") ) {
			try {
				performCancelBtnAction(event);
			}
			catch ( IllegalUserDataException iude){
				//This exception will never be thrown when doing cancel
			}
		}
		else if ( elementName != null && elementName.endsWith(CLEAR_BUTTON)) {
			performClearBtnAction();
		}
		else if ( elementName != null && elementName.endsWith(CONFIGURE_BUTTON)){
			try {	
				// Storing all elements first lets the handler see the latest panel values;
				// IllegalUserDataException is dropped without a message.
				getUserTaskManager().storeAllElements();
				performConfigBtnAction(event);
			}
			catch ( IllegalUserDataException iude){}
		}
		else if ( elementName.equals("OkButton")) {
			try {
				getUserTaskManager().storeAllElements();
				performOkBtnAction(event);
			}
			catch ( IllegalUserDataException iude){}
		}
    }

    public void prepare()
    {
    	// When load found every HEA non functional, a synthetic cancel event disposes the task,
    	// though the rest of prepare still runs.
    	if(m_bhea){
    		panelAction(new TaskActionEvent(getUserTaskManager(),CANCEL_BUTTON,"CANCEL"));
    	}
 		// A fresh map on each prepare discards any earlier staged assignments.
 		m_assignedAdapters = new HashMap();
 		// The RMC group is hidden by default and shown in place of the options group only when the
 		// source partition is RPA type and has no RMC connection.
 		getUserTaskManager().setShown(RMC_GRP, false);
        if(getIsSourceRPA() && !getSourceRMCconnected()){
        	getUserTaskManager().setShown(OPT_GROUP, false);
        	getUserTaskManager().setShown(RMC_GRP, true);
        } 
        
        // Partitions reporting isOS400 do not get the detail-level control.
        if( m_lparDataBean.isOS400())
        {
        	getUserTaskManager().setShown(DETAIL, false);
        }
        String taskName = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ADD_LHEA"); 
		getUserTaskManager().setCaptionText("AddLHEAPanel", taskName+": "+ m_lparDataBean.getUserDefinedName());
		// The table is built last because buildPortsList receives the map created above.
		buildTable();
    }
    
    public void load()
    {    	
    	// Empty arrays make the row-count and structure getters return empty results before
    	// buildTable runs.
    	m_idProfHeaTbl = new ItemDescriptor[0][0];
        m_cdProfHeaTblStructure = new ColumnDescriptor[0];
        m_iProfHeaTblSelection = new int[0];
    	ArrayList heaDB = null;
    	try {
    		// Any Throwable is only logged, leaving heaDB null; the HEA id arrays then stay unset.
    		heaDB = heaUtils.getHEAPhyDeviceInfo();
        } catch (Throwable t) {
        	debug("exception when getHEAPhyDeviceInfo()");
        	t.printStackTrace();
        }
    	int nonfunctional_index = 0;
    	HashMap map = new HashMap();
        if( heaDB != null ) {
        	int length = heaDB.size();
    		m_heaids = new String[length];
    		PIHEABean pb_hea = null;
    		for (int i=0; i<length; i++) {
    			pb_hea = (PIHEABean)heaDB.get(i);
    			debug("heaDB["+i+"]="+pb_hea);
    			m_heaids[i] = pb_hea.getHeaId();
    			m_hea_id_loc_map.put(pb_hea.getHeaId(),pb_hea.getHeaPhyLoc());
    			// Non-functional ids are collected into a map keyed 0, 1, 2 in order, which is
    			// then copied into an array of exactly that size.
    			if(pb_hea.getHeaStateString().equals("non functional"))
    			{
    				map.put(new Integer(nonfunctional_index), m_heaids[i]);
    				nonfunctional_index++;
    			}
    		}
    		// For example, with three HEAs where only the second, "H2", is non functional, the map
    		// holds {0: "H2"} and m_nonfunchea becomes ["H2"].
    		m_nonfunchea= new String[nonfunctional_index];
    		 for(int i=0;i<m_nonfunchea.length;i++)
    		 {
    			  m_nonfunchea[i]=(String)map.get(new Integer(i));
    		 }
    		 // check if all the HEA are non functional
    		 if (nonfunctional_index == length){
    			 try
    			 {
    				String msg = HSCResourceBundleUtil.getMessage("CECBundle", "ALL_HEA_NON_FUNCTIONAL");   			
    			    MessageText MsgText  = new MessageText("com.ibm.hsc.common.bundles.CECBundle", msg, null, MsgType.ERROR_MESSAGE, "        ");
    			    LocalizableText mbTitle = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle","ADAPTERS");
    			    CommonMsgApp.showMessageBox(getUserTaskManager(), mbTitle, MsgText, null, null);
    			    
    		     }
    			 catch(HException e){
    				 debug("showMessagebox failed");
    				 e.printStackTrace();
    			 }

    			 m_bhea = true;
    		 }

    	}


    	
    	
    }
    
 
    /**
     * Handles PIHSCClientException to display the exception in an hmc error
     * message box.
     * @param e PIHscClientException
     */
    private void showErrorBox(PIHscClientException e)
    {
        try
        {
            // The message comes from the exception's own bundle, id and arguments; a failure to
            // show the box is logged, not rethrown.
            MessageText MsgText = CecTaskAssistant.createErrorMessageText(
                    e.getBundleName(), e.getMsgId(), e.getArgs());

            LocalizableText dialogTitle = new LocalizableText(
                    "com.ibm.hsc.common.bundles.PIDLPARBundle",
                    "ERR_HMC_EXCEPTION");

            // Like the String overload, this box uses getUserTaskManager().
            CommonMsgApp.showMessageBox(getUserTaskManager(), dialogTitle, MsgText, null, null);
        }
        catch (HException ex)
        {
            HMCLogger.info("GUI_SERVER", TRACE_MASKT, "showErrorBox failed", ex);
        }
    }
    
    /**
     * The key is looked up in ProfileBundle under the HEA_TITLE caption; a display failure is only
     * logged.
     */
    public void showErrorBox(String key)
    {
    	try
    	{
    		LocalizableText  mbTitle  = new LocalizableText("com.ibm.hsc.common.bundles.ProfileBundle", "HEA_TITLE");    			
    		MessageText MsgText  = new MessageText("com.ibm.hsc.common.bundles.ProfileBundle", key, null, MsgType.ERROR_MESSAGE, "        ");
    		CommonMsgApp.showMessageBox(getUserTaskManager(), mbTitle, MsgText, null, null);
    	}
    	catch ( HException hex )
    	{
    		HMCLogger.info("GUI_SERVER", TRACE_MASKT, "ShowErrorBox failed",hex);
    	}
    }
    
	/**
	 * Returns the live map filled by buildTable.
	 */
	public HashMap getEasySettings() {
		return m_heaEasySettingsMap;
	}

    
    public boolean getIsSourceRPA()
    {
    	return m_isSourceRPA; 
    }
    
    public boolean getSourceRMCconnected()
    {
    	return m_SourceRMCconnected;
    }
    
    public HeaUtils getHeaUtils() {
    	return heaUtils;
    }
    
    public String getLparName()
    {
    	return m_lparName;
    }

    public String getMessage()
    {
    	return m_message;
    }

	/**
	 * @return the LHEA entry of the selected table row, or null if no row is selected
	 */
	public LHEAEntry getCurrentLP() {
		ItemDescriptor[] currRow = getCurrentRow();
		LHEAEntry entry = null;
		if(currRow == null){
			debug("currRow is NULL");
			return entry;
		}
        //get assigned UserObject information
        entry = (LHEAEntry)currRow[PHY_PORT_ID_INDEX].getUserObject();
        debug("currLP="+entry);
		return entry;
	}

	private ItemDescriptor[] getCurrentRow() {
		ItemDescriptor[] currRow = null;
		// Uses the first selected index; returns null when nothing is selected or no task manager
		// is available.
		int[] selected = getProfHeaTblSelection();
		if(selected != null && selected.length > 0) {
			int index = selected[0];
			currRow = m_idProfHeaTbl[index];
		} else {
			debug("selected is NULL, currRow="+currRow);
		}
		return currRow;
	}


}
