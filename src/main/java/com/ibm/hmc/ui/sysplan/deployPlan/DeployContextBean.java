package com.ibm.hmc.ui.sysplan.deployPlan;

import com.ibm.hsc.command.PIActionGetItemList;
import com.ibm.hsc.command.PIActionGetItemOSList;
import com.ibm.hsc.command.PIActionHandle;
import com.ibm.hsc.command.PIActionHandleInterface;
import com.ibm.hsc.command.PIActionPlanListEntry;
import com.ibm.hsc.command.PIActionableItem;
import com.ibm.hsc.command.PISystemPlanInfo;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.Trace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

/** This class is used to store the selected elements from the DeployPlan tasklet
 * panels. Each panel used for the DeployPlan tasklet holds a reference to this
 * context class, and can view and manipulate that data.
 */
public class DeployContextBean {
    
    /** trace mask */
    private static final String TRACE_MASKT = "LDWGUI T";
    private static final String TRACE_MASKD = "LDWGUI D";
    private static final String TRACE_MASKF = "LDWGUI F";
    
    //Basic systemplan and system data
    private boolean m_isReset;
    private String m_selectedPlan;
    private String[] m_planList;
    private HashMap m_planMap;
    
    private String[] m_systemList;
    private HashMap m_systemMap;
	private String m_selectedSystem;
    
    // Used for defining the PIActionHandle
    private Vector m_systemPlanDetails;
    private PIActionPlanListEntry m_selectedPlanObject;
    private PIActionHandle m_actionHandle;
    private boolean m_allowActivePartitions;
    
    private Vector m_partitionActionableItems;
    private ArrayList m_selectedPartitionActionableItems;
    
    private Vector m_osinstallActionableItems;
    private ArrayList m_SelectedOsinstallActionableItems;
    
    /*Used to toggle what panel is launched after Server Selection Panel*/
	private boolean m_serverLaunch = false;
	
	/*Use to track the status of the save button/operation*/
	private boolean m_saveModified;
    
    public void setSelectedPlan(String plan){
        // Choosing a different plan discards everything derived from the old one; the first
        // selection or reselecting the same plan keeps it.
        if(m_selectedPlan != null && !m_selectedPlan.equals(plan)){
            resetPlanData();
        }
        m_selectedPlan = plan;
    }
    
    public String getSelectedPlan(){
        return m_selectedPlan;
    }
    
    /**
     * Set list of system plans from CIM.
     * UI layer will display this list to the user.
     * 
     * @param sysplanList
     */
    public void setPlanList(Vector sysplanList){
    	// A null list is treated as empty, giving an empty array and map.
    	int listSize = (sysplanList == null) ? 0 : sysplanList.size();
    	
    	m_planMap = new HashMap();
    	m_planList = new String[listSize];
    	
        for(int i = 0; i < listSize; ++i){
        	PISystemPlanInfo pInfo = (PISystemPlanInfo)sysplanList.get(i);
        	String sysplanLabel = pInfo.getName();
			m_planList[i] = sysplanLabel;
			// Plan names are map keys; with duplicate names the later entry wins in the map while
			// the array keeps both.
			m_planMap.put(sysplanLabel,pInfo);
        }
    }
    
    /**
     * Returns list of system plans.
     * 
     * @return plan list
     */
    public String[] getPlanList() {
        return m_planList;
    }
    
    /**
     * Returns plan info.
     * 
     * @return plan info
     */
    public PISystemPlanInfo getPlanInfo(String planName) {
        return (PISystemPlanInfo)m_planMap.get(planName);
    }
	
    /**
     * Set list of systems from CIM.
     * 
     * @param data format data[0] system names, data[1] active partition flags
     */
	public void setSystemList(Object[][] data) {
		// data must hold exactly the two parallel arrays; activeList needs at least as many
		// entries as the names array or indexing throws.
		String[] sortList = (String[])data[0];
		Boolean[] activeList = (Boolean[])data[1];
		
		m_systemMap = new HashMap();	
		m_systemList = sortList;
		for(int i = 0; i < m_systemList.length; ++i){
			String systemname = m_systemList[i];
			Boolean isActive = activeList[i];
			m_systemMap.put(systemname, isActive);
		}
	}

	/**
	 * @return list of systems
	 */
	public String[] getSystemList() {
		
		return m_systemList;
	}
	
    
    /**
     * Get active partitions for given system.
     * 
     * @param systemName
     * @return true - if active, false - if inactive
     */
    public Boolean isActivePartitions(String systemName){
    	// Returns null for an unknown system or before setSystemList has been called, when the map
    	// is null and this throws.
    	return (Boolean) m_systemMap.get(systemName);
    }
    
  //Get/Set the selected System
  	/**
  	 * @param selectedSystem - The name of the selected system
  	 */
  	public void setSelectedSystem(String selectedSystem) {
  		// Changing system drops the cached handle and item lists, because they depend on both plan
  		// and system.
  		if( m_selectedSystem != null && !m_selectedSystem.equals(selectedSystem) ){
            resetSystemData();
        }
  		this.m_selectedSystem = selectedSystem;
  	}
  	/**
  	 * @return the selected system
  	 */
  	public String getSelectedSystem() {
  		return m_selectedSystem;
  	}
	  /**
	   * Saves the boolean state of whether to load the server or partition panel first.
	   * 
	   * @param b
	   */
	public void setSystemLaunch(boolean b){
		m_serverLaunch = b;		
	}
	public boolean getSystemLaunch(){
		return m_serverLaunch;
	}
	
    /** Sets the system plan details that have been parsed from the CIM.
     * 
     * @param details - vector of key/value pairs for the system plan details
     */
    public void setPlanDetails(Vector details){
        m_systemPlanDetails = details;
    }
    
    /** Get the system plan details from within the context
     * 
     * @return
     */
    public Vector getPlanDetails(){
        return m_systemPlanDetails;
    }
   
    /** Sets the selected system plan.
     * System plan objects define what system plans are in the HMC CIM.
     * 
     * @param selectedPlan - the selected system plan object
     */
    public void setSelectedPlanObject(PIActionPlanListEntry selectedPlan){
        // Uses equals on the plan entry; a different entry resets the cached plan data.
        if(m_selectedPlanObject != null && 
                !m_selectedPlanObject.equals(selectedPlan)){
            resetPlanData();
        }
        m_selectedPlanObject = selectedPlan;
    }

    /** Get the selected system plan from within the context
     * 
     * @return selected system plan object
     */
    public PIActionPlanListEntry getSelectedPlanObject(){
        return m_selectedPlanObject;
    }
    
    /** Returns a vector of PIActionable objects that can be installed. This
     * list comes from the CIM, and must be retrieved only after the 
     * PIActionHandle was successfully created.
     * 
     * @return m_partitionActionableItems
     * @throws PIHscClientException
     */
    public Vector getPartitionActionableItems() throws PIHscClientException{

        // Cached after the first successful fetch. Non-client exceptions are only traced, leaving
        // null so the next call retries.
        if(m_partitionActionableItems == null) {
            try{
                m_partitionActionableItems = PIActionGetItemList.getList(getActionHandle());
            }catch(PIHscClientException pe) {
            	if(Trace.LEVEL >= 2){
					Trace.trace(TRACE_MASKF,"DeployContextBean.getPartitionActionableItems: PIHscClientException - ",pe);
				}
                throw pe;
            }catch(Exception e) {
                if(Trace.LEVEL >= 2){
					Trace.trace(TRACE_MASKF,"DeployContextBean.getPartitionActionableItems: Exception - ",e);
				}
            }
        }
        return m_partitionActionableItems;
    }
    
    /** Sets the list of selected actionable items between panels.
     * 
     * @param selectedItems - list of DeploymentStepInfo objects
     */
    public void setSelectedPartitionActionableItems(ArrayList selectedItems){
        m_selectedPartitionActionableItems = selectedItems;
    }
    
    /** Returns the list of selected Actionable items from within context.
     * 
     * @return m_selectedPartitionActionableItems
     */
    public ArrayList getSelectedPartitionActionableItems(){
        return m_selectedPartitionActionableItems;
    }
    
    /** Method used to convert the ArrayList of DeploymentStepInfo objects to
     * a Hashtable of PIActionableItems that can be passed into the
     * PIActionGetItemOSList method.
     * 
     * @return selectedHash
     */
    public Hashtable getSelectedPartitionsHashtable(){
        Hashtable selectedHash = new Hashtable();
        if (m_selectedPartitionActionableItems == null) {
            return selectedHash;
        }
         
        for(int i=0; i<m_selectedPartitionActionableItems.size(); i++){
            // Every element must be a DeploymentStepInfo; the hashtable is keyed by item id, so
            // items sharing an id collapse into one.
            DeploymentStepInfo tmpDSP = (DeploymentStepInfo) m_selectedPartitionActionableItems.get(i);
            PIActionableItem tmpItem = tmpDSP.getAItem();
            selectedHash.put(tmpItem.getId(), tmpItem);
        }
        
        return selectedHash;
    }
    
    /** Returns the boolean state to allow active partitions during deployment.
     * 
     * @return m_allowActivePartitions
     */
    public boolean isAllowActivePartitions(){
        return m_allowActivePartitions;
    }
    
    /** Setter method to allow active partitions during deployment.
     * 
     * @param allowActiveState 
     */
    public void setAllowActivePartitions(boolean allowActiveState){
        m_allowActivePartitions = allowActiveState;
    }
    
    /** Returns a PIActionHandle that defines the context
     * 
     * @return the action handle
     * @throws PIHscClientException
     * @throws Exception
     */
    public PIActionHandle getActionHandle() throws PIHscClientException, Exception {
        // The handle is cached until closeActionHandle or a reset; without both a plan object and
        // a system it stays null.
        if (m_actionHandle != null) {
            return m_actionHandle; 
        }
        
        if (m_selectedPlanObject != null && m_selectedSystem != null){
            m_actionHandle = PIActionHandleInterface.getHandle(m_selectedPlanObject,
            		m_selectedSystem, m_allowActivePartitions);
        }
        return m_actionHandle;
    }
    
    /** Called whenever the selected system plan has been changed. All old
     * information is cleared.
     */
    private void resetPlanData(){
        m_systemPlanDetails = null;
        m_selectedPlanObject = null;
        // The handle is closed before the lists that came from it are cleared, so a server-side
        // handle is not leaked.
        closeActionHandle();
        m_allowActivePartitions = false;
        m_partitionActionableItems = null;
        m_selectedPartitionActionableItems = null;
        m_osinstallActionableItems = null;
        m_SelectedOsinstallActionableItems = null;
        // The reset flag tells later panels their stored data is stale; it stays set until
        // setReset(false).
        m_isReset = true;
    }
    
    /** Resets all the data when the selected system is changed
     */
    private void resetSystemData(){
    	// Unlike a plan reset, this also clears the system list and map, so isActivePartitions
    	// fails until setSystemList is called again.
    	m_systemList = null;
	    m_systemMap = null;
        closeActionHandle();
        m_allowActivePartitions = false;
        m_partitionActionableItems = null;
        m_selectedPartitionActionableItems = null;
        m_osinstallActionableItems = null;
        m_SelectedOsinstallActionableItems = null;
        m_isReset = true;
    }

    
    public void closeActionHandle(){
        if (m_actionHandle != null) {
            PIActionHandleInterface.closeHandle(m_actionHandle);
            m_actionHandle = null;
        }
    }
    
    /** Returns a vector of OS install action items from the CIM, based on the
     * chosen selectable items. This must be called only after the 
     * getActionHandle() call has been executed successfully.</br>
     * 
     * 
     * 
     * @return osinstallItems - A vector of object objects.
     */
    public Vector getOsinstallActionableItems() throws PIHscClientException{
        
        // An empty cached list is treated as missing and fetched again, unlike the partition list,
        // which only refetches on null.
        if (m_osinstallActionableItems != null && m_osinstallActionableItems.size() > 0) {
            return m_osinstallActionableItems;
        }
        
        try{
            m_osinstallActionableItems = PIActionGetItemOSList.getList(getActionHandle(),
            		getSelectedPartitionsHashtable());
        }catch(PIHscClientException pe) {
        	if(Trace.LEVEL >= 2){
				Trace.trace(TRACE_MASKF,"DeployContextBean.getOsinstallActionableItems:: PIHscClientException - ",pe);
			}
            throw pe;
        }catch(Exception e) {
            if(Trace.LEVEL >= 2){
				Trace.trace(TRACE_MASKF,"DeployContextBean.getOsinstallActionableItems:: PIHscClientException - ",e);
			}
        }
        return m_osinstallActionableItems;
    }
    
    /**
     * Returns the list of OSInstall objects that the user selected to
     * customize and deploy. The list can either contain all of the 
     * deploymentstepinfo objects that the user selected, or only the 
     * deployable ones.
     * If allDeploy is true, it will return only deploymentstepinfo
     * objects that have the isDeployable flag as true. If allDeploy is
     * false, it will return ALL selected deploymentstepinfo objects.
     * 
     * @param allDeploy
     * @return
     */
    public ArrayList getSelectedOsinstallActionableItems(boolean allDeploy){
        
        // true filters to deployable items in a new list; false returns the stored list itself,
        // and null stays null.
        if(allDeploy){
            if(m_SelectedOsinstallActionableItems == null){
                return null;
            }
            ArrayList customItems = new ArrayList();
            for(int i=0; i<m_SelectedOsinstallActionableItems.size(); i++){
                DeploymentStepInfo dspInfo = (DeploymentStepInfo) m_SelectedOsinstallActionableItems.get(i);
                if(dspInfo.isDeployable())
                    customItems.add(dspInfo);
            }
            return customItems;
        }else{
            return m_SelectedOsinstallActionableItems;
        }
    }
    
    /**
     * Sets the list of user-selected os install actionable items.
     * @param items
     */
    public void setSelectedOsinstallActionableItems(ArrayList items){
        m_SelectedOsinstallActionableItems = items;
    }

    public boolean isReset() {
        return m_isReset;
    }

    public void setReset(boolean reset) {
        m_isReset = reset;
    }
    
    public boolean isSaveModified(){
		if(Trace.LEVEL >= 3){
			Trace.trace(TRACE_MASKD,"DeployContextBean.isSaveModified: = "+m_saveModified);
		}
		return m_saveModified;
	}
    
    public void setSaveModified(boolean set){
    	m_saveModified = set;
    	if(Trace.LEVEL >= 3){
			Trace.trace(TRACE_MASKD,"DeployContextBean.setSaveModified: = "+m_saveModified);
		}
    }
    
    public void setOsinstallActionableItems(Vector list){
        m_osinstallActionableItems = list;
    }
}
