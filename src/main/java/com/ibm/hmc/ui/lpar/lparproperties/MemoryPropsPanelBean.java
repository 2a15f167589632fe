/*
 * Turns an LPAR's memory data into display strings for a properties panel and decides which of its
 * controls are shown. prepare() runs the superclass prepare, then in order: formats dedicated
 * memory sizes, loads shared memory pool data, loads huge page data, and loads BSR data. Each step
 * reads the LPAR and CEC data beans and either stores strings in fields, which the panel reads
 * through getters, or hides and enables controls through userTaskManager under getMountPrefix().
 * The capability flags set during prepare are read again by setShowDetails when the user expands
 * or collapses the details. panelAction hands UI events, with this bean, to the tasklet.
 */
package com.ibm.hmc.ui.lpar.lparproperties;

import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class MemoryPropsPanelBean extends AbstractLparPanelBean
{
	private static final String SHARED_MEMORY_GROUP = "SharedMemoryGroup";
	private static final String MEMORY_STATISTICS_BUTTON = "MemoryStatisticsButton";
	private static final String LPAR_BUNDLE = "LPARBundle";
	private static final String HUGE_PAGE_LABEL = "HugePageLbl";  
	private static final String HUGE_PAGE_GROUP = "HugePageGrp";
	private static final String BSR_LABEL = "BSRLbl";
	private static final String BSR_GROUP = "BSRGrp";
	
	protected static final String MEMORY_TYPE_SHARED = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "MEMORY_TYPE_SHARED");
	protected static final String MEMORY_TYPE_DEDICATED = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "MEMORY_TYPE_DEDICATED");

	/**
	 * Filled by setMemInfo as "<gigabytes> <GB label> <leftover megabytes> <MB label> ", with a
	 * trailing space.
	 */
	private String m_sMaxGb;
	private String m_sMinGb;
	private String m_sCurGb;
	
	// Shared memory fields.
	private String m_sMemoryCapacityWeight;
	/**
	 * Server names for shared memory mode, or the literal "Unknown" when the data bean has no
	 * name; the secondary one can also hold the localized NONE text.
	 */
	private String m_sPrimaryPSP;
	private String m_sSecondaryPSP;
	private String m_sCurrentlyServing;
	
	/**
	 * Raw UnsignedInt16 text from the data beans; min, max and cur stay null when their source
	 * value is null.
	 */
	private String m_sHugePageSize;
	private String m_sHugeMin;
	private String m_sHugeMax;
	private String m_sHugeCur;

	private boolean m_bShowDetails          = false;
	
	/**
	 * Only ever set to true in this class, by setHugePageMemInfo and setBsrInfo, and read by
	 * setShowDetails.
	 */
	private boolean m_bHugePageCapable      = false;
	private boolean m_bBsrCapable           = false;
	
	private int m_desBsrArrays;
	
	private PICECDataBean m_cecDataBean = null;
	private PILPARDataBean m_lparDataBean = null;

	/**
	 * Localized once in the constructor; NONE is shown for the secondary server when the LPAR uses
	 * fewer than two.
	 */
	private String NONE;
	private String UNKNOWN;
	
	public MemoryPropsPanelBean(PICECDataBean cecDataBean, PILPARDataBean lparDataBean)
	{
		super(lparDataBean);
		m_cecDataBean = cecDataBean;
		m_lparDataBean = lparDataBean;
		
		NONE = HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "NONE");
		UNKNOWN = HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "UNKNOWN");
	}

	public void load()
	{
		log("called");
	}
	
	protected void setMemInfo()
	{
		// Default values displayed if we cannot use the data bean
		int megSize = 1024;	// Number of meg in a gig.
		// A null value from the data bean leaves its size at 0, which formats as 0 GB 0 MB.
		int nMaxMemSize = 0;
		int nCurMemSize = 0; 
		int nMinMemSize = 0;
		
		UnsignedInt32 min = m_lparDataBean.getCurMinMem();
		UnsignedInt32 cur = m_lparDataBean.getCurAllocMem();
		UnsignedInt32 max = m_lparDataBean.getCurMaxMem();
		if(min != null)
			nMinMemSize = min.intValue();
		if(cur != null)
			nCurMemSize = cur.intValue();
		if(max != null)
			nMaxMemSize = max.intValue();
		
		// The raw value is split as megabytes into whole gigabytes and leftover megabytes: for
		// example 5000 gives 5000 % 1024 = 904 and (5000 - 904) / 1024 = 4, that is, 4 GB 904 MB.
		int minModMegs = nMinMemSize % megSize;
		int minGigs  = (nMinMemSize - minModMegs) / megSize;
		int curModMegs = nCurMemSize % megSize;
		int curGigs  = (nCurMemSize - curModMegs) / megSize;
		int maxModMegs = nMaxMemSize % megSize;
		int maxGigs  = (nMaxMemSize - maxModMegs) / megSize;
		
		String gbLabel = HSCResourceBundleUtil.getMessage( "PIDLPARBundle", "GB_LABEL" ); //$NON-NLS-1$ //$NON-NLS-2$
		String mbLabel = HSCResourceBundleUtil.getMessage( "PIDLPARBundle", "MB_LABEL" ); //$NON-NLS-1$ //$NON-NLS-2$
		
		setMaxGb(maxGigs + " " + gbLabel + " " + maxModMegs + " " + mbLabel + " ");
		setMinGb(minGigs + " " + gbLabel  + " " + minModMegs + " " + mbLabel + " ");
		setCurGb(curGigs + " " + gbLabel + " " + curModMegs + " " + mbLabel + " ");

	}

	
	
	protected void setHugePageMemInfo()
	{
		log("isHugePageCapable: " + m_cecDataBean.isHugePageCapable());
		log("isRPA: " + m_lparDataBean.isRPA());
		
		//Hide the Huge Page UI elements unless the lpar is RPA and the CEC is huge page capable
		if(m_lparDataBean.isRPA() && m_cecDataBean.isHugePageCapable())
		{
			try{
				log("Setting huge page info");
	
				
				String minHugePageMemSize = null;
				String allocHugePageMemSize = null;
				String maxHugePageMemSize = null;
				
				UnsignedInt16 min = m_lparDataBean.getCurMinHugePageMem();
				UnsignedInt16 cur = m_lparDataBean.getCurAllocHugePageMem();
				UnsignedInt16 max = m_lparDataBean.getCurMaxHugePageMem();	
				
				//Only set values if one or more of them are non null, otherwise hide the UI elements
				if(min == null && cur == null && max == null)
				{
					userTaskManager.setShown( getMountPrefix() + HUGE_PAGE_LABEL, false );
					userTaskManager.setShown( getMountPrefix() + HUGE_PAGE_GROUP, false );
				}
				else
				{
					// The group stays shown, so expanding the details shows it again.
					setHugePageCapable(true);
					if(min != null)
						minHugePageMemSize = min.toString();
					
					if(cur != null)
						allocHugePageMemSize = cur.toString();
					
					if(max != null)
						maxHugePageMemSize = max.toString();
	
					// The page size comes from the CEC, not the LPAR, and is logged and stored as
					// its toString text.
					UnsignedInt16 pageSize = m_cecDataBean.getHugePageSize();
	
					log("Cur huge page val " + allocHugePageMemSize);
					log("Min huge page val " + minHugePageMemSize);
					log("Max huge page val " + maxHugePageMemSize);
					log("Page Size " + pageSize.toString());
	
					setHugePageSize(pageSize.toString());
					setHugeMin(minHugePageMemSize);
					setHugeMax(maxHugePageMemSize);
					setHugeCur(allocHugePageMemSize);
				}
			
			}catch (Throwable e){
				log("Unable to set Huge Page Info " + e.getMessage());
			}
		}
		else
		{
			userTaskManager.setShown( getMountPrefix() + HUGE_PAGE_LABEL, false );
			userTaskManager.setShown( getMountPrefix() + HUGE_PAGE_GROUP, false );
		}
	}

	protected void setBsrInfo(){
		// When BSR is supported, the group stays shown here and setShowDetails decides its later
		// visibility.
		if(!m_cecDataBean.isBSRSupported())
		{
			userTaskManager.setShown( getMountPrefix() + BSR_LABEL, false );
			userTaskManager.setShown( getMountPrefix() + BSR_GROUP, false );
		}	
		else
		{
			// The group stays shown, so expanding the details shows it again.
			setBsrCapable(true);
			try {
				// If the lookup throws, the failure is only logged and the array count keeps its
				// previous value, which starts at 0.
				int cur = m_lparDataBean.getCurAllocBSRArrays().intValue();
				setBSRArrays( cur );
			} catch (Throwable e) {
				log("Unable to set BSR Arrays Info " + e.getMessage());
			}
		}
	}
	
	/**
	 * Called by the panel framework; the order matters, because setSharedMemInfo hides the huge
	 * page and BSR controls in shared mode before setHugePageMemInfo and setBsrInfo run.
	 */
	public void prepare()
	{
		log("called");
		super.prepare();
		
		// Memory Info
		setMemInfo();
		
		setSharedMemInfo();
		
		// Huge Page Info
		setHugePageMemInfo();
		
		// BSR Info
		setBsrInfo();
	}	
	
	/**
	 * Returns null rather than a placeholder when the LPAR has no memory weight.
	 */
	public String loadMemoryCapacityWeight()
	{
		UnsignedInt8 weight = m_lparDataBean.getCurrMemWeight();
		if (weight != null)
			return weight.toString();
		
		return null;
	}
	
	public void setSharedMemInfo()
	{

			
		// In shared mode the four pool strings are loaded, and the primary server control is
		// always shown.
		if (m_lparDataBean.isMemModeShared())
		{			
			m_sMemoryCapacityWeight = loadMemoryCapacityWeight();
			m_sPrimaryPSP = loadPrimaryPSP();
			m_sSecondaryPSP = loadSecondaryPSP();
			m_sCurrentlyServing = loadCurrentPSP();
			
			userTaskManager.setShown(getMountPrefix() + "PrimaryPSP", true);
			// The secondary server and currently serving controls are shown only when the CEC
			// supports redundant servers.
			boolean secondaryPSPControlsVisible = m_cecDataBean.isRedundantPSPSupported();
			userTaskManager.setShown(getMountPrefix() + "SecondaryPSP", secondaryPSPControlsVisible);
			userTaskManager.setShown(getMountPrefix() + "CurrentlyServing", secondaryPSPControlsVisible);
			
			// Huge page and BSR controls are hidden in shared mode; the capability flags may still
			// be set later in prepare, so setShowDetails checks the memory mode again.
			userTaskManager.setShown( getMountPrefix() + HUGE_PAGE_GROUP, false );
			userTaskManager.setShown( getMountPrefix() + HUGE_PAGE_LABEL, false );
			userTaskManager.setShown( getMountPrefix() + BSR_GROUP, false);	
			userTaskManager.setShown( getMountPrefix() + BSR_LABEL, false );
			
			// Statistics can be requested only when the LPAR is running and RMC is enabled;
			// otherwise the button is shown but disabled.
			if(m_lparDataBean.isRunning() && m_lparDataBean.isRMCEnabled())
				userTaskManager.setEnabled(getMountPrefix() + MEMORY_STATISTICS_BUTTON, true );
			else
				userTaskManager.setEnabled(getMountPrefix() + MEMORY_STATISTICS_BUTTON, false );
			
		}
		else
		{
			// In dedicated mode the whole shared memory group is hidden and the pool fields stay
			// null.
			userTaskManager.setShown( getMountPrefix() + SHARED_MEMORY_GROUP, false );
		}
		
	}
	

	private String loadCurrentPSP()
	{
		String currentName = m_lparDataBean.getCurrentPSPName();
		return currentName == null ?"Unknown":currentName;

	}

	private String loadSecondaryPSP()
	{
		String secondaryName = null;
		
		// A usage below 2 (for example 1) means no secondary server, so the NONE text is used
		// without asking the data bean for a name.
		int usage = m_lparDataBean.getPSPUsage().intValue();
	
	    if(usage < 2)
	    	secondaryName = NONE;
	    else
	    	secondaryName = m_lparDataBean.getSecondaryPSPName();
	 
	    return secondaryName == null?"Unknown":secondaryName;
	}

	private String loadPrimaryPSP()
	{
		String primaryName = m_lparDataBean.getPrimaryPSPName();
		return primaryName == null?"Unknown":primaryName;

	}

	public void setMaxGb(String sMaxGb)
	{
		log ("(" + sMaxGb + ")");
		m_sMaxGb = sMaxGb;
	}
	
	public String getMaxGb()
	{
		log("returns " + m_sMaxGb);
		return m_sMaxGb;
	}

	public void setMinGb(String sMinGb)
	{
		log ("(" + sMinGb + ")");
		m_sMinGb = sMinGb;
	}
	
	public String getMinGb()
	{
		log("returns " + m_sMinGb);
		return m_sMinGb;
	}

	public void setCurGb(String sCurGb)
	{
		log ("(" + sCurGb + ")");
		m_sCurGb = sCurGb;
	}
	
	public String getCurGb()
	{
		log("returns " + m_sCurGb);
		return m_sCurGb;
	}
	
	public void setBsrCapable( boolean bBsrCapable )
	{
		m_bBsrCapable = bBsrCapable;
	}
	
	public boolean getBsrCapable()
	{
		return m_bBsrCapable;
	}
	
	/**
	 * Declares IllegalUserDataException but only stores the value.
	 */
	public void setBSRArrays(int desBsrArrays)
			throws IllegalUserDataException {
		m_desBsrArrays = desBsrArrays;

	}

	
	public int getBSRArrays ()  {
		return m_desBsrArrays;
	}
	
	public void setHugePageCapable( boolean bHugePageCapable )
	{
		m_bHugePageCapable = bHugePageCapable;
	}
	
	public boolean getHugePageCapable()
	{
		return m_bHugePageCapable;
	}

	public String getHugePageSize(){
		return m_sHugePageSize;
	}

	public void setHugePageSize(String hugePageSize){
		m_sHugePageSize = hugePageSize;
	}
	
	public String getHugeMin(){
		return m_sHugeMin;
	}
	
	public void setHugeMin(String min){
		m_sHugeMin = min;
	}

	public String getHugeMax(){
		return m_sHugeMax;
	}
	
	public void setHugeMax(String max){
		m_sHugeMax = max;
	}
	public String getHugeCur(){
		return m_sHugeCur;
	}
	
	public void setHugeCur(String cur){
		m_sHugeCur = cur;
	}
	
    /** Obtain Show Details flag. */
    public boolean getShowDetails() { 
    	return m_bShowDetails; 
    }
    
    /**
     * Each group is shown only when expanded, capable and not in shared memory mode.
     */
    public void setShowDetails( boolean showDetails ) {
        m_bShowDetails = showDetails; 
        log( "m_bShowDetails=" + m_bShowDetails);
        
        // Set the visibility of the expanded details
        boolean bShowBSR = false;
        // Both stay false unless details are expanded, the LPAR is not in shared mode and the
        // matching capability flag is set.
        boolean bShowHugePage = false;
        
        // Only need to calculate if we just expanded
        if(m_bShowDetails && !m_lparDataBean.isMemModeShared() && (getHugePageCapable() || getBsrCapable()))
        {
        	if(getBsrCapable())
        	{
        		bShowBSR = true;
        	}
        	
        	if(getHugePageCapable())
        	{
        		bShowHugePage = true;
        	}
            	
        }
        
    	// Both groups are set on every call, so collapsing the details hides any group shown
    	// before; the huge page and BSR labels are not changed here.
    	userTaskManager.setShown( getMountPrefix() + BSR_GROUP, bShowBSR );
        userTaskManager.setShown( getMountPrefix() + HUGE_PAGE_GROUP, bShowHugePage );

    }
    
    /**
     * The event and this bean go into the request under fixed keys so the tasklet can read the
     * panel state when it handles the action.
     */
    public void panelAction(TaskActionEvent aEvent)
    {
		PanelTaskletRequest oRequest = new PanelTaskletRequest();
		oRequest.setData(
			"HMCTaskletData_Event", aEvent );
		oRequest.setData(
			"HMCTaskletData_Bean", this );
		postTaskletRequest( oRequest );
    }
    
    public String getCurrentlyServing() {
		return m_sCurrentlyServing;
	}

	public void setCurrentlyServing(String currentlyServer) {
		m_sCurrentlyServing = currentlyServer;
	}
	
	/**
	 * The localized memory type text is wrapped in HTML bold tags for the panel.
	 */
	public String getMemoryType()
	{
		if (m_lparDataBean.isMemModeShared())
			return "<b>" + MEMORY_TYPE_SHARED + "</b>";
		else
			return "<b>" + MEMORY_TYPE_DEDICATED + "</b>";
	}

	public String getMemoryCapacityWeight() {
		return m_sMemoryCapacityWeight;
	}

	public void setMemoryCapacityWeight(String memoryCapacityWeight) {
		m_sMemoryCapacityWeight = memoryCapacityWeight;
	}

	public String getPrimaryPSP() {
		return m_sPrimaryPSP;
	}

	public void setPrimaryPSP(String pSPPrimary) {
		m_sPrimaryPSP = pSPPrimary;
	}

	public String getSecondaryPSP() {
		return m_sSecondaryPSP;
	}

	public void setSecondaryPSP(String pSPSecondary) {
		m_sSecondaryPSP = pSPSecondary;
	}


}
