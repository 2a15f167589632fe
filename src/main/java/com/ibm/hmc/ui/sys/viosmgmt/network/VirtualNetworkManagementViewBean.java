package com.ibm.hmc.ui.sys.viosmgmt.network;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.VNetwork;
import com.ibm.hmc.idp.vios.IdpVIOSTasks;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.sys.viosmgmt.network.VLANInfo.VLANPartition;
import com.ibm.hmc.ui.sys.viosmgmt.network.VLANInfo.VLANSEA;
import com.ibm.hsc.client.PIVirtualEthernetDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class VirtualNetworkManagementViewBean extends PanelBean
{
    /**
     * Current resource bundle's name is "CECBundle" message keys for the bundle are VIRTUAL_NETWORK_MANAGEMENT
     */
    private final String VIRTUAL_NETWORK_MANAGEMENT = HSCResourceBundleUtil.getMessage("CECBundle",
            "VIRTUAL_NETWORK_MANAGEMENT");

    private static final String REMOVE_VLAN_BUTTON = "RemoveVLanButton";

    // constants for tracing
    private static final String TRACE_MASKT = "VNETBEAN";

    private static final String BLANK_CELL = "";

    private static final int COLUMN_COUNT_VLANS = 2; // VLAN ID and VIOS and backing devices
    private static final int COLUMN_COUNT_LPARS = 2; // Partition and Virtual Adapter
    private static final int COLUMN_COUNT_SEAS = 3; // VIOS, Priority, Shared Adapter

    public static final int COLUMN_INDEX_VLANS_VLAN_ID = 0;
    private static final int COLUMN_INDEX_VLANS_BRIDGE = COLUMN_INDEX_VLANS_VLAN_ID + 1;

    private static final int COLUMN_INDEX_LPARS_PARTITION = 0;
    private static final int COLUMN_INDEX_LPARS_VIRTUAL_ADAPTER = COLUMN_INDEX_LPARS_PARTITION + 1;

    private static final int COLUMN_INDEX_SEAS_SHARED_ADAPTER = 0;
    private static final int COLUMN_INDEX_SEAS_PRIORITY = COLUMN_INDEX_SEAS_SHARED_ADAPTER + 1;
    private static final int COLUMN_INDEX_SEAS_VIOS = COLUMN_INDEX_SEAS_PRIORITY + 1;

    private static final String COLUMN_KEY_VLANS_VLAN_ID = "COLUMN_KEY_VLANS_VLAN_ID";
    private static final String COLUMN_KEY_VLANS_BRIDGE = "COLUMN_KEY_VLANS_BRIDGE";

    private static final String COLUMN_KEY_LPARS_PARTITION = "COLUMN_KEY_LPARS_PARTITION";
    private static final String COLUMN_KEY_LPARS_VIRTUAL_ADAPTER = "COLUMN_KEY_LPARS_VIRTUAL_ADAPTER";

    private static final String COLUMN_KEY_SEAS_SHARED_ADAPTER = "COLUMN_KEY_SEAS_SHARED_ADAPTER";
    private static final String COLUMN_KEY_SEAS_PRIORITY = "COLUMN_KEY_SEAS_PRIORITY";
    private static final String COLUMN_KEY_SEAS_VIOS = "COLUMN_KEY_SEAS_VIOS";

    private String             m_mountName;
    private String             m_title;

    public static final String DEFAULT_VSWITCH_SUFFIX = "(Default)";
    public static final UnsignedInt8 DEFAULT_VSWITCH_ID = new UnsignedInt8((short) 0);
    public static final String DEFAULT_VSWITCH_NAME = "ETHERNET0";

    // local variable for backing up corresponding UI elements
    private String                      m_sVSwitch;
    private ValueDescriptor[]           m_vdVSwitch;
    private ItemDescriptor[][]          m_idVLans;
    private ColumnDescriptor[]          m_cdVLansStructure;
    private int[]                       m_iVLansSelection;
    private ItemDescriptor[][]          m_idPartitionTable;
    private ColumnDescriptor[]          m_cdPartitionTableStructure;
    private int[]                       m_iPartitionTableSelection;
    private ItemDescriptor[][]          m_idSharedEthernetAdapterTable;
    private ColumnDescriptor[]          m_cdSharedEthernetAdapterTableStructure;
    private int[]                       m_iSharedEthernetAdapterTableSelection;
    private String                      m_sDetailsPanelAltText;
    private String                      m_sVLanTableCaption;

    private HashMap<String, Vector>     vethMap = null; // Maps vswitch name to a vector of virtual ethernet;
    private ArrayList<HEAAdapterInfo>   heaList = null;
    private HashMap                     vSwitchMap = null; // Needed to test for default switch
    private PIHSCCECClient             cecClient;
   
    private VNetwork vnet = null;
    private Boolean readonly = null; // read-only mode
    private Boolean cap = null; // whether vswitch action should be shown

    private String                      m_sViewBy;
    private ValueDescriptor[]           m_vdViewBy;

    private String                      partitionSelection;
    private String                      vlanSelection;

    private int m_idVLANByPartitonTablePage;
    private HashMap<String, VLANInfo> vlanInfoMap;

    private VLANInfo                    selectedVLAN;

    // VIOS servers that currently have RMC problems
    private String[] rmcProblemServers;

    public VirtualNetworkManagementViewBean(PIHSCCECClient cec, VNetwork vnet, String mountName,
            HashMap<String, Vector> vethMap, ArrayList<HEAAdapterInfo> heaList, 
            HashMap vSwitchMap, Boolean readonly, Boolean cap)
            throws TaskManagerException
        {
            super();
            this.vnet = vnet;
            cecClient=cec;
            this.m_mountName = mountName;
            this.vethMap = vethMap;
            this.heaList = heaList;
            this.vSwitchMap = vSwitchMap;
            
            debug("vethMap:" + vethMap);
            this.readonly = readonly;
            this.cap = cap;
            // Fill up the data structures for the virtual network management panel
            vlanInfoMap = new HashMap<String, VLANInfo>();
            rmcProblemServers = new String[0];
        }
    
    public HashMap<String, VLANInfo> getVLANInfoMap() {
    	return vlanInfoMap;
    }
    
    public VLANInfo getSelectedVLAN() {
    	return selectedVLAN;
    }
     
    /*
     * @see com.ibm.ui.framework.InstanceBean#getCapabilities()
     */
    public Capabilities getCapabilities()
    {
        return null;
    }

    /**
     * Get the details panel's alternate text
     * 
     * @return a String containing the details panel's alternate text .
     */
    public String getDetailsPanelAltText()
    {
        return m_sDetailsPanelAltText;
    }

    /**
     * Get the Row at "index".
     * 
     * @return ItemDescriptor[] containing values for each column of this table row.
     */
    public ItemDescriptor[] getPartitionTableRowAt(int index)
    {
        return m_idPartitionTable[index];
    }

    /**
     * Get the Row Count.
     * 
     * @return a int containing the number of rows in this table.
     */
    public int getPartitionTableRowCount()
    {
        int rowCount = 0;
        if (m_idPartitionTable != null)
        {
            rowCount = m_idPartitionTable.length;
        }
        return rowCount;
    }

    /**
     * Get the Row Status.
     * 
     * @return int containing status of this table.
     */
    public int getPartitionTableRowStatus()
    {
        return 3;
    }

    /**
     * Get the Row Structure.
     * 
     * @return ColumnDescriptor[] containing the descriptor for this table.
     */
    public ColumnDescriptor[] getPartitionTableRowStructure()
    {
        return m_cdPartitionTableStructure;
    }

    /**
     * Get the Row at "index".
     * 
     * @return ItemDescriptor[] containing values for each column of this table row.
     */
    public ItemDescriptor[] getSharedEthernetAdapterTableRowAt(int index)
    {
        return m_idSharedEthernetAdapterTable[index];
    }

    /**
     * Get the Row Count.
     * 
     * @return a int containing the number of rows in this table.
     */
    public int getSharedEthernetAdapterTableRowCount()
    {
        int rowCount = 0;
        if (m_idSharedEthernetAdapterTable != null)
        {
            rowCount = m_idSharedEthernetAdapterTable.length;
        }
        return rowCount;
    }

    /**
     * Get the Row Status.
     * 
     * @return int containing status of this table.
     */
    public int getSharedEthernetAdapterTableRowStatus()
    {
        return 3;
    }

    /**
     * Get the Row Structure.
     * 
     * @return ColumnDescriptor[] containing the descriptor for this table.
     */
    public ColumnDescriptor[] getSharedEthernetAdapterTableRowStructure()
    {
        return m_cdSharedEthernetAdapterTableStructure;
    }

    /**
     * Get the Row at "index".
     * 
     * @return ItemDescriptor[] containing values for each column of this table row.
     */
    public ItemDescriptor[] getVLansRowAt(int index)
    {
        return m_idVLans[index];
    }

    /**
     * Get the Row Count.
     * 
     * @return a int containing the number of rows in this table.
     */
    public int getVLansRowCount()
    {
        int rowCount = 0;
        if (m_idVLans != null)
        {
            rowCount = m_idVLans.length;
        }
        return rowCount;
    }

    /**
     * Get the Row Status.
     * 
     * @return int containing status of this table.
     */
    public int getVLansRowStatus()
    {
        return 3;
    }

    /**
     * Get the Row Structure.
     * 
     * @return ColumnDescriptor[] containing the descriptor for this table.
     */
    public ColumnDescriptor[] getVLansRowStructure()
    {
        return m_cdVLansStructure;
    }

    /**
     * Get the selected items.
     * 
     * @return an int[] containing the selected rows in the table.
     */
    public int[] getVLansSelection()
    {
        return m_iVLansSelection;
    }

    /**
     * Get the caption for the VLAN table
     * 
     * @return a String containing the caption for the VLAN table.
     */
    public String getVLanTableCaption()
    {
        return m_sVLanTableCaption;
    }

    /**
     * Get the Selected VSwitch
     * 
     * @return a String containing the selection in the VSwitch combo box.
     */
    public String getVSwitch()
    {
    	return m_sVSwitch;
    }

    /**
     * Get the Allowable Values for VSwitch
     * 
     * @return a ValueDescriptor[] containing allowable values.
     */
    public ValueDescriptor[] getVSwitchList()
    {
        return m_vdVSwitch;
    }

    /**
     * Get the Allowable Values for View By
     * 
     * @return a ValueDescriptor[] containing allowable values.
     */
    public ValueDescriptor[] getViewByList()
    {
        return m_vdViewBy;
    }

    /**
     * Set the Selected View By
     * 
     * @param viewBy
     *            a String containing the new selection value.
     * @throws IllegalUserDataException
     *             if the specified value isn't a member of the set of allowable values.
     */
    public void setViewBy(String viewBy) throws IllegalUserDataException
    {
    	m_sViewBy = viewBy;
    	
    	if(userTaskManager == null) {
    		userTaskManager = getUserTaskManager();
    	}
    	
    	// handles the UI swapping for the view by menu
    	// one group gets shown and other gets hidden according to what is picked from the menu
    	if(viewBy.equals(vlanSelection)) {
        	userTaskManager.setShown(getMountPrefix() + "ViewByPartitionGroups", false);
        	userTaskManager.setShown(getMountPrefix() + "ViewByVLANSGroup", true);
    		
        	// we don't want details shown if the vlan table is not shown
    		if(m_iVLansSelection == null) {
            	userTaskManager.setShown(getMountPrefix() + "Details", false);
        	} else {
        		// Reapplying the saved selection rebuilds the detail tables and the SEA button
        		// states for the VLAN view that is now visible.
        		setVLansSelection(m_iVLansSelection);
        	}
    	} else {
        	userTaskManager.setShown(getMountPrefix() + "ViewByPartitionGroups", true);
    		userTaskManager.setShown(getMountPrefix() + "ViewByVLANSGroup", false);

    		// Paging buttons are shown if there is a page before or after the current one. With 25
    		// VLANs on page 0, (0 + 1) * 10 = 10 < 25, so both are shown, Previous is disabled and
    		// Next is enabled.
    		if((m_idVLANByPartitonTablePage > 0) || (((m_idVLANByPartitonTablePage + 1) * 10) < vlanInfoMap.size())) {
            	userTaskManager.setShown(getMountPrefix() + "PreviousButton", true);
            	userTaskManager.setShown(getMountPrefix() + "NextButton", true);
            	
        		if(m_idVLANByPartitonTablePage <= 0) {
        			userTaskManager.setEnabled(getMountPrefix() + "PreviousButton", false);
        		} else {
        			userTaskManager.setEnabled(getMountPrefix() + "PreviousButton", true);
        		}
        		
        		if(((m_idVLANByPartitonTablePage + 1) * 10) < vlanInfoMap.size()) {
        			userTaskManager.setEnabled(getMountPrefix() + "NextButton", true);
        		} else {
        			userTaskManager.setEnabled(getMountPrefix() + "NextButton", false);
        		}
    		} else {
            	userTaskManager.setShown(getMountPrefix() + "PreviousButton", false);
            	userTaskManager.setShown(getMountPrefix() + "NextButton", false);
    		}    		
    	}
    }
    
    /**
     * Get the view by selection
     * @return m_sViewBy
     */
    public String getViewBy() {
    	return m_sViewBy;
    }

    /*
     * @see com.ibm.ui.framework.Loadable#load()
     */
    public void load()
    {
    	m_vdVSwitch = new ValueDescriptor[0];
        m_idVLans = new ItemDescriptor[0][0];
        m_cdVLansStructure = new ColumnDescriptor[0];
        m_cdPartitionTableStructure = new ColumnDescriptor[0];
        m_cdSharedEthernetAdapterTableStructure = new ColumnDescriptor[0];
    }

    /*
     * @see com.ibm.ui.framework.TaskActionListener#panelAction(com.ibm.ui.framework.TaskActionEvent event)
     */
    public void panelAction(TaskActionEvent event)
    {
        PanelTaskletRequest request = new PanelTaskletRequest();

        String tag = event.getElementName();
        request.setData("HMCTaskletData_Event", event);
        debug("PanelAction-eventSource" + tag);
        if (tag.endsWith(REMOVE_VLAN_BUTTON))
        {
            // get the currently select row in the vlan table
        	int[] selectedRows = getVLansSelection();
            
            //A VLAN must be selected to remove the VLAN.  If a VLAN is not selected, send error message.
            if (null == selectedRows || 0 == selectedRows.length)
            {
                try
                {
                    showMessage("VIRTUAL_NETWORK_MANAGEMENT", "VLAN_MUST_BE_SELECTED", MsgType.ERROR_MESSAGE);
                } catch (TaskletException e)
                {
                    e.printStackTrace();
                } 
                return;
            }
            // The remove path uses only the first selected row.
            assert(selectedRows.length == 1); // we should not be able to select more than one vlan
            int x = selectedRows[0];
            String vSwitchName = null; // not relevant right now
            // m_idVLans is built by getVLansTable, which stores a VLANInfo as the user object of
            // this cell, not an Integer.
            Integer vlanId = Integer.valueOf(String.valueOf(((VLANInfo) m_idVLans[x][COLUMN_INDEX_VLANS_VLAN_ID].getUserObject()).getVLANId()));
            boolean useForce;
            
            useForce = true;  // (byte) 0 for false, and (byte) 1 for true;
            
            HashMap refHash = null;

            // get a list of references associated with the selected vlan
            try
            {
            	 // The call uses the force flag 1. A non-empty result lists references and leads
            	 // to the removal panel, while an empty result means nothing is referenced.
            	 refHash = vnet.deleteVLan(vSwitchName, new UnsignedInt16(vlanId.intValue()), (byte)(useForce?1:0));
            } catch (PIHscClientException e)
            {
                e.printStackTrace();
                return;
            }
            
            HashMap backingDevDetails = null;

            if (0 != refHash.size())
            {
                debug("references hash = " + refHash);

                // reference were found, present user with a panel
            	VirtualNetworkRemoveBean vnmvb = new VirtualNetworkRemoveBean(vnet, vSwitchName,
                        new UnsignedInt16(vlanId.intValue()), refHash);
                request.setData("PanelName", vnmvb.getPanelName());
                request.setData("HMCTaskletData_Bean", vnmvb);
            } else //references were not found, refresh the panel and complete the task
            {
                UserTaskManager taskManager = getUserTaskManager();
                if (null != taskManager)
                {
                    taskManager.refreshAllElements();
                }
                request.setCanceled();
            }
        } else if (tag.equals(getMountPrefix() + "PreviousButton") || tag.equals(getMountPrefix() + "NextButton")){
        	if(tag.equals(getMountPrefix() + "PreviousButton")){
        		// The page index is moved first, and the button states are then derived from it
        		// using the same 10-per-page rule as setViewBy.
        		m_idVLANByPartitonTablePage--;
        	} else {
        		m_idVLANByPartitonTablePage++;
        	}
        	
    		// The Previous and Next buttons use the userTaskManager field here, so one of prepare
    		// or the setters must have set it before this event.
    		if(m_idVLANByPartitonTablePage <= 0) {
    			userTaskManager.setEnabled(getMountPrefix() + "PreviousButton", false);
    		} else {
    			userTaskManager.setEnabled(getMountPrefix() + "PreviousButton", true);
    		}
    		
    		if(((m_idVLANByPartitonTablePage + 1) * 10) < vlanInfoMap.size()) {
    			userTaskManager.setEnabled(getMountPrefix() + "NextButton", true);
    		} else {
    			userTaskManager.setEnabled(getMountPrefix() + "NextButton", false);
    		}
        	rebuildTables();
        } else {
            request.setData("HMCTaskletData_Bean", this);
        }

        postTaskletRequest(request);

    }

    // control elements of the UI go here
    /**
     * Prepares the UI data: widget values and states
     */
    public void prepare()
    {
        super.prepare();
        m_title = VIRTUAL_NETWORK_MANAGEMENT;
        UserTaskManager taskManager = getUserTaskManager();
        userTaskManager = taskManager;
        if (null != taskManager)
        {
            taskManager.setCaptionText(m_mountName, m_title);
            taskManager.setEnabled("ActionMenu.removeVSwitch", false);
            debug("is readonly -->>"+readonly);
            if(readonly){
            	taskManager.setShown(getMountPrefix()+"VSwitchActionMenu", false);
            	taskManager.setShown(getMountPrefix()+"String2", false);
            }
            if(!cap){
            	taskManager.setShown(getMountPrefix()+"VSwitchGroup", false);
            	taskManager.setShown(getMountPrefix()+"VSwitchActionMenu", false);
            }
            partitionSelection = HSCResourceBundleUtil.getMessage("CECBundle", "VIRTNET_VIEWBYPARTITIONS");
            vlanSelection = HSCResourceBundleUtil.getMessage("CECBundle", "VIRTNET_VIEWBYVLANS");
            
            ValueDescriptor viewBy[] = new ValueDescriptor[2];

            viewBy[0] = new ValueDescriptor(vlanSelection, vlanSelection);
            viewBy[1] = new ValueDescriptor(partitionSelection, partitionSelection);
            
            setViewByList(viewBy);
            // The view starts on VLANs. This must run after vlanSelection is set, or the view-by
            // comparison fails.
            setViewBy(vlanSelection);

            // list the VIOS servers with RMC problems
            IdpVIOSTasks vios=new IdpVIOSTasks(this.cecClient);
            rmcProblemServers = vios.getTroubledVIOSServers();
            // A VIOS with RMC problems is listed in the banner and is also checked in
            // setVLansSelection to hide the SEA create and remove buttons.
            if (rmcProblemServers.length > 0) {
                String serverList = "VIOS " + partitionSelection +": ";
                for (int i=0;i < rmcProblemServers.length;i++) {
                	if (i!=0) {
                		serverList += ", ";
                	}
                	serverList += rmcProblemServers[i];
                }
                taskManager.setValue(getMountPrefix()+"RMCServerList", serverList);
                taskManager.setShown(getMountPrefix()+"RMCMsgGroup", true);                
            }
            
        }
        
        // the following resets the vSwitch menu off of vSwitchMap
        setVSwitchList(getVSwitchList(vSwitchMap));
        String defualtvswitchname = (String) this.vSwitchMap.get(DEFAULT_VSWITCH_ID);
        debug("DEFAULT_VSWITCH_ID"+defualtvswitchname);
        // resets the selected entry in the Vswitch menu to the default valued
        setVSwitch(defualtvswitchname);
    }

    /*
     * @see com.ibm.ui.framework.Committable#save()
     */
    public void save()
    {
        UserTaskManager taskManager = getUserTaskManager();
        if (null != taskManager)
        {
            m_sVSwitch = taskManager.getValue("VSwitch");
        }
    }

    /**
     * Sets the details panel's alternate text.
     * 
     * @param sDetailsPanelAltText
     *            a String containing details panel's alternate text.
     * @throws IllegalUserDataException
     *             if the specified value isn't a member of the set of allowable values.
     */
    public void setDetailsPanelAltText(String sDetailsPanelAltText) throws IllegalUserDataException
    {
        m_sDetailsPanelAltText = sDetailsPanelAltText;
    }

    public void setLparTable(ItemDescriptor[][] ids)
    {
        m_idPartitionTable = ids;
    }

    /**
     * Set the selected items.
     * 
     * @param selectedIndexes
     *            an int[] containing the selected rows in the table.
     * @throws IllegalUserDataException
     *             if the specified value isn't a member of the set of allowable values.
     */
    public void setPartitionTableSelection(int[] selectedIndexes) throws IllegalUserDataException
    {
        m_iPartitionTableSelection = selectedIndexes;
    }

    public int[] getPartitionTableSelection()
    {
        return m_iPartitionTableSelection;
    }

    /**
     * Set the Row at "index".
     * 
     * @param index
     *            a int containing the target row index.
     * @param values
     *            a ItemDescriptor[] containing values for each column of this table row.
     * @throws IllegalUserDataException
     *             if the specified value isn't a member of the set of allowable values.
     */
    public void setPartitionTableRowAt(int index, ItemDescriptor[] values) throws IllegalUserDataException
    {
        m_idPartitionTable[index] = values;
    }

    public void setSeaTable(ItemDescriptor[][] ids)
    {
        m_idSharedEthernetAdapterTable = ids;
    }

    /**
     * Set the selected items.
     * 
     * @param selectedIndexes
     *            an int[] containing the selected rows in the table.
     * @throws IllegalUserDataException
     *             if the specified value isn't a member of the set of allowable values.
     */
    public void setSharedEthernetAdapterTableSelection(int[] selectedIndexes) throws IllegalUserDataException
    {
        m_iSharedEthernetAdapterTableSelection = selectedIndexes;
    }

    public int[] getSharedEthernetAdapterTableSelection()
    {
        return m_iSharedEthernetAdapterTableSelection;
    }

    /**
     * Set the Row at "index".
     * 
     * @param index
     *            a int containing the target row index.
     * @param values
     *            a ItemDescriptor[] containing values for each column of this table row.
     * @throws IllegalUserDataException
     *             if the specified value isn't a member of the set of allowable values.
     */
    public void setSharedEthernetAdapterTableRowAt(int index, ItemDescriptor[] values) throws IllegalUserDataException
    {
        m_idSharedEthernetAdapterTable[index] = values;
    }

    public void setTitle(String t)
    {
        m_title = t;
    }
    
    // the following are the methods that takes the given data structures and renders the data for the
    // gui
    public void setVLanInfo(HashMap vlanInfoTable)
    {
        setVLans(getVLansTable(vlanInfoTable));
    }
    
    /**
     * Set VLAN table
     * 
     * @param ids
     *            an ItemDescriptor[][] containing values for each column of all rows in this table.
     */
    public void setVLans(ItemDescriptor[][] ids)
    {
        m_idVLans = ids;
    }

    /**
     * Set the Row at "index".
     * 
     * @param index
     *            a int containing the target row index.
     * @param values
     *            a ItemDescriptor[] containing values for each column of this table row.
     * @throws IllegalUserDataException
     *             if the specified value isn't a member of the set of allowable values.
     */
    public void setVLansRowAt(int index, ItemDescriptor[] values) throws IllegalUserDataException
    {
        m_idVLans[index] = values;
    }

    /**
     * Set the selected items.
     * 
     * @param selectedIndexes
     *            an int[] containing the selected rows in the table.
     * @throws IllegalUserDataException
     *             if the specified value isn't a member of the set of allowable values.
     */
    public void setVLansSelection(int[] selectedIndexes) throws IllegalUserDataException
    {
        m_iVLansSelection = selectedIndexes;
        
        if(userTaskManager == null) {
        	userTaskManager = getUserTaskManager();
        }
        
        if (userTaskManager != null){
        	
        	Boolean serverInRMCProblem = false;
        	// A null or empty selection hides the details and leaves the previous partition and
        	// SEA tables in place.
        	if(m_iVLansSelection == null || m_iVLansSelection.length <= 0) {

                userTaskManager.setShown(getMountPrefix() + "Details", false);

        	} else {

                userTaskManager.setShown(getMountPrefix() + "Details", true);

                String selectedSwitch = getVSwitch();

                // Only the first selected row drives the details. Its VLAN id cell carries the
                // VLANInfo as its user object.
                ItemDescriptor[] itemDescSwitch = getVLansRowAt(getVLansSelection()[0]);
        		selectedVLAN = (VLANInfo) itemDescSwitch[VirtualNetworkManagementViewBean.COLUMN_INDEX_VLANS_VLAN_ID].getUserObject();

        		setLparTable(getLparTable(selectedVLAN));
                ItemDescriptor[][] itemShar = getSharedEthernetAdapterTable(selectedVLAN);
                setSeaTable(itemShar);

                // The scan stops at the first troubled VIOS found on this VLAN.
                for(int j=0; !serverInRMCProblem && (j < rmcProblemServers.length) ; j++) {
                	serverInRMCProblem = selectedVLAN.containsServer(rmcProblemServers[j]); 
                }
    		//changes should only be enabled if the user has the rights to the current vswitch and there are no rmc problems 
                if (itemShar.length > 0 && !serverInRMCProblem && !readonly){
                    userTaskManager.setShown(getMountPrefix()+"RemoveSharedEthernetButton", true);

                }
                else {
                    userTaskManager.setShown(getMountPrefix()+"RemoveSharedEthernetButton", false);
                }

                // Create is offered while fewer than two SEAs bridge this VLAN, under the same RMC
                // and read-only conditions.
                if (itemShar.length < 2 && !serverInRMCProblem && !readonly){
                    userTaskManager.setShown(getMountPrefix()+"CreateSharedEthernetButton", true);
                }
                else {
                    userTaskManager.setShown(getMountPrefix()+"CreateSharedEthernetButton", false);
                }
        	}
        }
    }

    /**
     * Sets the caption for the VLAN table
     * 
     * @param sVLanTableCaption
     *            a String containing caption for the VLAN table.
     * @throws IllegalUserDataException
     *             if the specified value isn't a member of the set of allowable values.
     */
    public void setVLanTableCaption(String sVLanTableCaption) throws IllegalUserDataException
    {
        m_sVLanTableCaption = sVLanTableCaption;
    }

    /**
     * Set VSwitch
     * 
     * @param sVSwitch
     *            a String containing VSwitch selection.
     * @throws IllegalUserDataException
     *             if the specified value isn't a member of the set of allowable values.
     */
    public void setVSwitch(String sVSwitch) throws IllegalUserDataException
    {
        debug("VirtualNetworkManagemntViewBean.setVSwitch(" + sVSwitch + ")");
        UserTaskManager tm = getUserTaskManager();        
        
        // Look up the default Vswitch name from the map.
        String defaultVSwitch = (String) vSwitchMap.get(DEFAULT_VSWITCH_ID);
        
        // Menu values may carry the "(Default)" suffix, so both forms map to the raw default name.
        // The default switch cannot be removed.
        if (sVSwitch != null && 
            (sVSwitch.equals(defaultVSwitch + DEFAULT_VSWITCH_SUFFIX)
             || sVSwitch.equals(defaultVSwitch))){
        	// The sVSwitch string may have the (Default) part appended to it, but we store only the raw name
            sVSwitch = defaultVSwitch;
            
            if(null != tm) {
                tm.setEnabled("ActionMenu.removeVSwitch", false);        	
            }
        } 
        else {
        	
            // Removal is enabled only when not read-only and a task manager exists.
            if(!readonly) {
            	if(null != tm) {
            		tm.setEnabled("ActionMenu.removeVSwitch", true);
            	}
            }
        }
        m_sVSwitch = sVSwitch;


        if(sVSwitch != null) {
        	// Every switch change rebuilds the VLAN map and resets the paging to page 0.
        	generateVLANInfoHashMap(sVSwitch, vethMap, heaList);
        	m_idVLANByPartitonTablePage = 0;
        	
        	// The buttons are shown only if the VLANs do not fit on one page of 10.
        	if(vlanInfoMap.size() > 10) {
            	userTaskManager.setShown(getMountPrefix() + "NextButton", true);
            	userTaskManager.setShown(getMountPrefix() + "PreviousButton", true);
        	} else {
            	userTaskManager.setShown(getMountPrefix() + "NextButton", false);
            	userTaskManager.setShown(getMountPrefix() + "PreviousButton", false);
        	}

        	userTaskManager.refreshAllElements();
        	rebuildTables();
        }
    }

    /**
     * Set the allowable values of VSwitch
     * 
     * @param values
     *            a ValueDescriptor[] containing allowable values.
     */
    public void setVSwitchList(ValueDescriptor[] values)
    {
        m_vdVSwitch = values;
    }

    /**
     * Set the allowable values of View By
     * 
     * @param values
     *            a ValueDescriptor[] containing allowable values.
     */
    public void setViewByList(ValueDescriptor[] values)
    {
        m_vdViewBy = values;
    }
    
    public String toString()
    {
        return "VirtualNetworkManagemntViewBean.vSwitch = " + m_sVSwitch;
    }

    public void modifyVSwitch(String old, String newVSwitch)  
    {
    	// Fixes the vethMap if the vswitch name has been changed
        debug("VirtualNetworkManagementViewBean.modifyVEthMap : old=" + old + ", new=" + newVSwitch); 
        // The virtual ethernets keep their list under the new switch name. If the old name had no
        // entry, vethMap is left as is.
        Vector<PIVirtualEthernetDataBean> virtualEthernets = (Vector<PIVirtualEthernetDataBean>) this.vethMap.get(old);
        if(null != virtualEthernets)
        {
            debug("modify vethmap");
        	/* Move the virtual ethernets from the old vswitch name to the new one */
        	this.vethMap.remove(old);
        	this.vethMap.put(newVSwitch, virtualEthernets);   
        }

		String defaultName = (String)this.vSwitchMap.get(DEFAULT_VSWITCH_ID);
		// When the renamed switch is the default one, both names get the "(Default)" suffix used
		// in the switch menu.
		if(defaultName.equals(newVSwitch)){
            old = old + VirtualNetworkManagementViewBean.DEFAULT_VSWITCH_SUFFIX;
            newVSwitch = newVSwitch + VirtualNetworkManagementViewBean.DEFAULT_VSWITCH_SUFFIX;	 
        }

        debug("oldVSwitch - " + old);
        debug("newVSwitch - " + newVSwitch);

    }

    /*
     * @see com.ibm.ui.framework.Committable#verifyChanges()
     */
    public void verifyChanges() throws IllegalUserDataException
    {
    	
    }

    private void debug(String string)
    {
        HMCLogger.info("GUI_SERVER", TRACE_MASKT, "vnet: " + string);
        Trace.trace(TRACE_MASKT, string);
    }


    private  ItemDescriptor[][] getLparTable(VLANInfo vlanInfo)
    {
    	// Partitions are sorted by VLANPartition's natural order before rows are built, so row i
    	// matches the i-th sorted partition.
    	VLANPartition[] partitions = vlanInfo.getPartitions().toArray(new VLANPartition[0]);
    	
        ItemDescriptor rows[][] = new ItemDescriptor[partitions.length][COLUMN_COUNT_LPARS];
        
        Arrays.sort(partitions);
        
        for (int i = 0; i < partitions.length; i++)
        {
        	VLANPartition vlanPartition = partitions[i];
            rows[i] = new ItemDescriptor[COLUMN_COUNT_LPARS];
            rows[i][COLUMN_INDEX_LPARS_PARTITION] = new ItemDescriptor(COLUMN_KEY_LPARS_PARTITION+i, vlanPartition.getPartition());

            // adjust the name of the control channel for readability and add a note
            if(vlanPartition.isControlChannel() == true) {
                rows[i][COLUMN_INDEX_LPARS_VIRTUAL_ADAPTER] = new ItemDescriptor(COLUMN_KEY_LPARS_VIRTUAL_ADAPTER+i, vlanPartition.getVirtualAdapter() + " - VLAN " + vlanPartition.getControllingVLAN() + " Control Channel");
            } else
            {
                rows[i][COLUMN_INDEX_LPARS_VIRTUAL_ADAPTER] = new ItemDescriptor(COLUMN_KEY_LPARS_VIRTUAL_ADAPTER+i, vlanPartition.getVirtualAdapter());
            }
        }
        return rows;
    }
    
    private  ItemDescriptor[][] getSharedEthernetAdapterTable(VLANInfo info)
    {
    	VLANSEA[] seas = info.getSeas().values().toArray(new VLANSEA [0]);
    	
        // Each row is reallocated below with COLUMN_COUNT_SEAS cells, so this first column count
        // does not limit the three SEA columns.
        ItemDescriptor rows[][] = new ItemDescriptor[seas.length][COLUMN_COUNT_LPARS];
        
        Arrays.sort(seas);
        
        for (int i = 0; i < seas.length; i++)
        {
        	VLANSEA sea = seas[i];
            rows[i] = new ItemDescriptor[COLUMN_COUNT_SEAS];
            rows[i][COLUMN_INDEX_SEAS_VIOS] = new ItemDescriptor(COLUMN_KEY_SEAS_VIOS+i, sea.getVios());
            rows[i][COLUMN_INDEX_SEAS_PRIORITY] = new ItemDescriptor(COLUMN_KEY_SEAS_PRIORITY+i, sea.getPriority());
            rows[i][COLUMN_INDEX_SEAS_SHARED_ADAPTER] = new ItemDescriptor(COLUMN_KEY_SEAS_SHARED_ADAPTER+i, sea.getSharedAdapter());
        }
        return rows;
    }
    
    private  ItemDescriptor[][] generateVLANByPartitionTable(HashMap<String, VLANInfo> vlanMap) {
    	if(userTaskManager == null) {
    		userTaskManager = getUserTaskManager();
    	}

    	VLANInfo[] vlans = vlanMap.values().toArray(new VLANInfo[0]);
    	Arrays.sort(vlans);
    	// Pages hold 10 VLANs each in sorted order. For example, page 2 shows indexes 20 to 29,
    	// and a last page with fewer VLANs just stops at the array end.
    	int startIndex = 0 + (m_idVLANByPartitonTablePage * 10);
    	int maxIndex = startIndex + 10;
    	
        ItemDescriptor rows[][];
    	HashMap partitionArrays = new HashMap();
    	ArrayList headers = new ArrayList();

    	headers.add(partitionSelection);
    	// This counts the VLAN columns on the current page and is the column offset stored per
    	// partition. Column 0 is the partition name, so a VLAN at offset n goes into cell n + 1.
    	int vlanSelectionsIndex = 0;
    	
    	for(int i = startIndex; i < vlans.length; i++) {
    		
    		if(i >= maxIndex) {
    			break;
    		}
    		
    		VLANInfo vlan = vlans[i];
    		
    		// will be of the form
    		// VLAN 2
    		// VLAN 3*
    		// VLAN4*
    		headers.add("VLAN " + vlan.getVLANId() + (vlan.isBridged() ? "*" : ""));
    		
    		VLANPartition partitions[] = vlan.getPartitions().toArray(new VLANPartition[0]);
    		
    		for(int j = 0; j < partitions.length; j++) {
    			VLANPartition partition = partitions[j];
    			ArrayList indexes;
    			if((indexes = (ArrayList)partitionArrays.get(partition.getPartition())) != null) {
    				indexes.add(new Integer(vlanSelectionsIndex));
    			} else {
    				indexes = new ArrayList();
    				indexes.add(new Integer(vlanSelectionsIndex));
    				partitionArrays.put(partition.getPartition(), indexes);
    			}
    		}
    		
    		vlanSelectionsIndex++;
    	}

    	String[] partitions = (String[])partitionArrays.keySet().toArray(new String[0]);
    	
        // Only partitions on at least one VLAN of this page get a row, so partitions can appear or
        // vanish between pages.
        rows = new ItemDescriptor[partitions.length][vlanSelectionsIndex + 1];
        
        Arrays.sort(partitions);
        
        for (int i = 0; i < partitions.length; i++)
        {
            rows[i] = new ItemDescriptor[vlanSelectionsIndex + 1];
            rows[i][0] = new ItemDescriptor(partitions[i], partitions[i]);

            for(int k = 1; k < rows[i].length; k++) {
            	// Each cell's title holds "true" or "false" as a string flag.
            	// generateNastyHTMLTable compares the title to "true" to draw the check image.
            	rows[i][k] = new ItemDescriptor(partitions[i] + "" + k, "false");
            }

        	ArrayList indexes = (ArrayList) partitionArrays.get(partitions[i]);
            
            for(int j = 0; j < indexes.size(); j++) {
            	rows[i][((Integer)indexes.get(j)).intValue() + 1].setTitle("true");
            }
        }
        
        String[] labels = (String[])headers.toArray(new String[0]);
		
    	// With only the partition header there is no VLAN on this page, so the label is cleared
    	// instead of drawing a header-only table.
    	if(labels.length > 1) {
    		String table = generateNastyHTMLTable(labels, rows);
    		userTaskManager.setValue(getMountPrefix() + "VLANByPartitionLabel", table);
    	} else {
    		userTaskManager.setValue(getMountPrefix() + "VLANByPartitionLabel", "");

    	}
    	
    	userTaskManager.refreshContainer(getMountPrefix() + "ViewByPartitionGroups");
    	
        return rows;
    }

    private  ItemDescriptor[][] getVLansTable(HashMap<String, VLANInfo> vlanMap)
    {
    	VLANInfo[] vlans = vlanMap.values().toArray(new VLANInfo[0]);
    	Arrays.sort(vlans);
    	
        ItemDescriptor rows[][] = new ItemDescriptor[vlans.length][COLUMN_COUNT_VLANS];
        for (int i = 0; i < vlans.length; i++)
        {
        	VLANInfo vlan = vlans[i];
            ItemDescriptor row[] = new ItemDescriptor[COLUMN_COUNT_VLANS];
            row[COLUMN_INDEX_VLANS_VLAN_ID] = new ItemDescriptor(COLUMN_KEY_VLANS_VLAN_ID + i, vlan.getVLANId());
            // The VLANInfo is stored on the id cell and read back by setVLansSelection and the
            // remove action.
            row[COLUMN_INDEX_VLANS_VLAN_ID].setUserObject(vlan);
            
            // A VLAN with no VIOS and backing devices shows an empty cell.
            if(vlan.getVIOSAndBackingDevices().isEmpty()) {
            	row[COLUMN_INDEX_VLANS_BRIDGE] = new ItemDescriptor(COLUMN_KEY_VLANS_BRIDGE+i, BLANK_CELL);
            } else {
            	row[COLUMN_INDEX_VLANS_BRIDGE] = new ItemDescriptor(COLUMN_KEY_VLANS_BRIDGE+i, vlan.getVIOSAndBackingDevices());
            }
            
            rows[i] = row;
        }
        
        return rows;
    }
    
    private ValueDescriptor[] getVSwitchList(HashMap vSwitchMap)
    {
        ValueDescriptor vsListValue[] = new ValueDescriptor[vSwitchMap.size()];

        int idx = 0;
        for (Iterator iterator = vSwitchMap.keySet().iterator(); iterator.hasNext();)
        {
            UnsignedInt8 uuid = (UnsignedInt8) iterator.next();
            String vswitch = (String) vSwitchMap.get(uuid);

            if (vswitch != null && uuid != null)
            {
                String tmpNone = vswitch;
                // Key 0 marks the default switch and gets the "(Default)" suffix, while the stored
                // value keeps the raw name.
                if (0 == uuid.byteValue())
                {
                    // mark the default vswitch in the menu
                    tmpNone += VirtualNetworkManagementViewBean.DEFAULT_VSWITCH_SUFFIX;
                }

                vsListValue[idx] = new ValueDescriptor(vswitch, tmpNone);
                vsListValue[idx].setUserObject(this.vethMap.get(vswitch));
            }
            // idx also advances for skipped null entries, so such entries leave a null slot in the
            // array.
            idx++;
        }
        return vsListValue;
    }
    
    private void generateVLANInfoHashMap(String vSwitch, HashMap<String, Vector> vethMap, ArrayList<HEAAdapterInfo> heaList) {
    	// The map is shared with the view and the getters, so it is cleared and rebuilt in place
    	// rather than replaced. Callers holding it see the new contents.
    	vlanInfoMap.clear();
    	
    	ArrayList controlChannels = new ArrayList();
    	
    	class ControlChannel {
    		public String lparName;
    		public String controlChan;
    		public String controllingVLan;
    		
    		public ControlChannel(String lparName, String controlChannel, String controllingVLan) {
    			this.lparName = lparName;
    			this.controlChan = controlChannel;
    			this.controllingVLan = controllingVLan;
    		}
    	}
    	
    	if(vSwitch != null && vethMap != null ) {

            Vector<PIVirtualEthernetDataBean> vethDataBean = (Vector<PIVirtualEthernetDataBean>) vethMap.get(vSwitch);
            
            if(vethDataBean != null) {

                for (Iterator<PIVirtualEthernetDataBean> iterator = vethDataBean.iterator(); iterator.hasNext();)
                {
                	
                    PIVirtualEthernetDataBean vethBean = iterator.next();

                    String lpar = vethBean.getPartitionName();
                    String lparid = vethBean.getLparID();
                    boolean shared = false;
                    if(vethBean.getSharedAdapter() != null && !vethBean.getSharedAdapter().equals("")) {
                    	shared = true;
                    }
                    boolean trunkAdapter = vethBean.isTrunkAdapter();
                    String virtualAdapter = vethBean.getSlotName();
                    int adapterId = vethBean.getSlotNumber().intValue();                  
                    String bridgingAdapter = vethBean.getBackingDevice();
                    String bdlocation = vethBean.getBackingDeviceLocation();
                    String sea = vethBean.getSharedAdapter();
                    String pvid = vethBean.getPvid().toString();

                	String controlChannel = vethBean.getControlChannel();
                	
                	// Control channels are collected first and resolved after all VLANs exist,
                	// because the partition they tag may belong to a VLAN that has not been read
                	// yet.
                	if(controlChannel != null && controlChannel.isEmpty() == false) {
                		controlChannels.add(new ControlChannel(lpar, controlChannel, pvid));
                	}
                	
                	String priority;

                	if(vethBean.getTrunkPriority() != null) {
                		priority = vethBean.getTrunkPriority().toString();
                	} else {
                		priority = "";
                	}

                    ArrayList vlanIds = vethBean.getVlanList();
                    
                    if(vlanIds == null) {
                    	vlanIds = new ArrayList();
                    }
                    
                    // The PVID is appended to the adapter's VLAN list, so an adapter appears under
                    // its PVID as well as every tagged VLAN. A null list is replaced first so this
                    // add never fails.
                    vlanIds.add(pvid);
                    
                    VLANInfo info;
                	// A VLAN id seen for the first time creates its VLANInfo, and later adapters
                	// on the same id are merged into that entry. Keys are the string form of the
                	// ids, so "2" and "02" would be separate entries.
                	for(int i = 0; i < vlanIds.size(); i++) {
                		String vlanId = (String)vlanIds.get(i);
	                    if(vlanInfoMap.containsKey(vlanId)) {
	                    	info = vlanInfoMap.get(vlanId);
	                    } else {
		                    info = new VLANInfo (vlanId);
		                    vlanInfoMap.put(vlanId, info);
	                    }
	                    
	                    VLANPartition partition = new VLANInfo.VLANPartition(lpar, lparid, virtualAdapter, adapterId, priority, trunkAdapter);
	                    info.addPartition(partition);

	                    // Only adapters that report a non-empty shared adapter are recorded as
	                    // SEAs, and one is added for each VLAN the adapter carries.
	                    if(shared) {
		                    info.addSEA(new VLANInfo.VLANSEA(partition, sea, bridgingAdapter, bdlocation));
	                    }                    
                	}
                }

            }
    	}
    	
    	
    	// small task to fill in control channels - runs against the summary data structure that we're
    	// building.
    	for(int i = 0; i < controlChannels.size(); i++) {
    		ControlChannel cc = (ControlChannel)controlChannels.get(i);
    		Iterator iterator = vlanInfoMap.values().iterator();
    		VLANInfo vlan;
    		VLANPartition partition = null;
    		// Stops at the first VLAN whose partition matches the lpar and control channel name,
    		// so each control channel is tagged on one partition only. The loop order follows
    		// HashMap iteration, so with several matches which one gets tagged is not fixed.
    		while(iterator.hasNext() && partition == null) {

    			vlan = (VLANInfo)iterator.next();
    			
        		// if we encounter the owning vlan, let's not bother - it causes trouble
    			if(vlan.getVLANId().equals(cc.controllingVLan)) {
    				continue;
    			}
    			
    			partition = vlan.getPartition(cc.lparName, cc.controlChan);
    			
    			if(partition != null) {
    				partition.setControlChannel(vlanInfoMap.get(cc.controllingVLan));
    			}
    		}
    	}
    }

    /**This method causes a mass update to all table/label information on the panel
     * 
     */
    private void rebuildTables() {
    	m_idVLans = getVLansTable(vlanInfoMap);
    	// Clearing the selection hides the details, because old row indexes no longer match the
    	// rebuilt table.
    	setVLansSelection(null);
    	generateVLANByPartitionTable(vlanInfoMap);
    }
    
    private String generateNastyHTMLTable(String[] labels, ItemDescriptor[][] data) {
    	
    	int firstColumnWidth = 150;
    	int columnWidth = 50;
    	// Widths are in pixels, with 150 for the name column and 50 for each VLAN. For example, 10
    	// VLANs give 150 + 10 * 50 = 650.
    	int width = firstColumnWidth + ((labels.length - 1) * columnWidth);
    	int maxHeight = 260;
    	
    	// Each row is about 26 px including the header, capped at 260 px, and the div scrolls for
    	// more rows. For example, 12 partitions give 13 * 26 = 338, which is capped to 260.
    	int height = (data.length + 1) * 26;
    	
    	if(height > maxHeight ) {
    		height = maxHeight;
    	}
    	
    	// The extra 25 px leaves room for the vertical scrollbar.
    	String toReturn = "<div style=\"overflow-x: hidden; overflow-y:auto; width: " + (width + 25) + "; height: " + height + "px;\">\n";
    	toReturn += "<table style=\"width: " + width + "px" + "\">\n";
    	toReturn += "<tr>\n";

    	for(int i = 0; i < labels.length; i++) {
    		toReturn += "<td style=\"border: 2px solid black; font-size: 11px; font-weight: bold; padding: 2px; "
    			+ (i == 0 ? ("width: " + firstColumnWidth + "px") : ("width: " + columnWidth + "px")) + "\">" + labels[i] + "</td>\n";
    	}
    	
    	toReturn += "</tr>\n";
    	
    	for(int row = 0; row < data.length; row++) {
    		// if there's nothing for a given partition, let's not bother putting it in the table
    		if(data[row].length > 0) {
	    		toReturn += "<tr>\n";
	    		toReturn += "<td style=\"border: 2px solid black; font-size: 11px; font-weight: bold; padding: 2px; "
	    			+ "width: " + firstColumnWidth + "px" + "\">" + data[row][0].getTitle() + "</td>\n";
	    	    
	    		for(int column = 1; column < data[row].length; column++) {
	    			toReturn += "<td style=\"border: 1px dotted black; font-size: 11px; text-align: center; " + "width: " + columnWidth + "px" + "\" align=\"center\">"
	    				+ (data[row][column].getTitle().equals("true") ? "<img src=\"/res/com/ibm/hwmca/ui/bonsai/images/status-normal-16.gif\" border=\"0\">" : "&nbsp;") + "</td>\n";
	    		}
	    		
	    		toReturn += "</tr>\n";
    		}
    	}
    	
    	toReturn += "</table>";
    	toReturn += "</div>\n";
    	return toReturn;
    }
    
    private void showMessage(String bundle, String msgKey, MsgType msgToSet) throws TaskletException {
		debug("showMessage(" + bundle + ", " + msgKey + ", ...");
		MessageText vnet = new MessageText("com.ibm.hsc.common.bundles.CECBundle", msgKey, null, msgToSet, "\t\t  ");
		LocalizableText title = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", bundle);
    }
}
