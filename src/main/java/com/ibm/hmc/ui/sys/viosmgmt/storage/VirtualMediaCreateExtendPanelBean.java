/*
 * Backs a panel that either creates a virtual media repository or extends an existing one,
 * depending on whether the repository map given to the constructor is empty. The constructor fixes
 * the mode and preselects a storage pool, load() resets the size and unit choices, and prepare()
 * shows, hides and captions panel elements for that mode. On OK, panelAction() stores the panel
 * values through the setters, checks the size against the chosen pool's free space, and posts a
 * tasklet request carrying the pool name and the size in MB.
 */
package com.ibm.hmc.ui.sys.viosmgmt.storage;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.sys.viosmgmt.SortingValueDescriptor;
import com.ibm.hmc.ui.sys.viosmgmt.VIOSCommon;
import com.ibm.hsc.cim.provider.pi.vios.VIOS2DHashMap;
import com.ibm.hsc.cim.provider.pi.vios.VIOSlscmdFields;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.HashMap;

/**
 * This handles creating or extending the virtual media repository.
 *
 */
public class VirtualMediaCreateExtendPanelBean extends PanelBean {
    /**
     * Prefix passed as the logger's second argument on every log() call.
     */
    private String TRM = "WAKA VirtualMediaCreateExtendPanelBean - ";

    /**
     * Index into m_vdStoragePools of the selected pool; it defaults to 0, the first pool.
     */
    private int m_iStoragePools;
    private SortingValueDescriptor[] m_vdStoragePools;

    private String m_sCurrentRepSize;

    private double m_dSize;
    private String m_sUnits;
    private SortingValueDescriptor[] m_vdUnits;
    
    private VIOS2DHashMap spInfo;
    private HashMap<String,String> repo;
    
    /**
     * True for create mode, false for extend mode; set once in the constructor and read by
     * prepare() and panelAction().
     */
    private boolean m_create;
    
    /**
     * Constructor
     * spInfo         list of maps - SP names and fields
     * repo           map - current repo descriptor, info if it existed. empty if not.
     */
    public VirtualMediaCreateExtendPanelBean(VIOS2DHashMap spInfo, 
		HashMap repo)
    {

	this.spInfo = spInfo;
	this.repo = repo;
	
	// An empty map means no repository exists yet, so the panel runs in create mode.
	if (repo.isEmpty()) {
	    // create mode
	    //
	    m_create = true;
	    
	    m_sCurrentRepSize = "";
	    
	    // With a null pool name no entry can match, so selection stays at index 0.
	    initStoragePools(spInfo, null);
	} else {
	    // extend mode
	    //
	    m_create = false;
	    
	    m_sCurrentRepSize = (String) 
		repo.get(VIOSlscmdFields.FIELD_LSREP.SIZE.toString());
	    
	    // In extend mode the repository's parent pool is preselected, and prepare() disables the
	    // pool chooser so it cannot change.
	    initStoragePools(spInfo, (String) 
		repo.get(VIOSlscmdFields.FIELD_LSREP.PARENT_POOL.toString()));

	}
    }

    
    /**
     * Get the current size of the repository.
     */
    public String getCurrentRepSize()
    {
	// In create mode this formats the empty string set by the constructor.
	return VIOSCommon.makeDisplayableSize(m_sCurrentRepSize);
    }

    /**
     * Attempts at this method will be ignored.
     */
    public void setCurrentRepSize(String currentRepSize)
    {        
    }

    
    /**
     * Inits the storage pool (SP) list and selects the given one
     * by default.
     */
    private void initStoragePools(VIOS2DHashMap map, String poolName)
    {
	log("-> initStoragePools");
	m_iStoragePools = 0;
	m_vdStoragePools = VIOSCommon.buildStoragePoolList(map);
	for (int i = 0; i < m_vdStoragePools.length; i++) {
	    String name = m_vdStoragePools[i].getName();
	    // Matches on the descriptor name; if several names match, the last one wins.
	    if (name.equals(poolName)) {
		m_iStoragePools = i;
		log("initStoragePools selected sp at " + i);
	    }
	}
	log("<- initStoragePools");
    }
    
    /**
     * This simple method returns a list of the available storage pools.
     **/
    public ValueDescriptor [] getStoragePoolsList()
    {
        
        return m_vdStoragePools;
  
    }
    
    
    public void setStoragePools(String pool) throws IllegalUserDataException
    {
	log("-> setStoragePools");
        // get the findable value of the new selection
        for (int i = 0; i < m_vdStoragePools.length; i++)
        {
            // Matches on the displayed title, not the name; if no title matches, the previous
            // selection stays.
            if (pool.equals(m_vdStoragePools[i].getTitle()))
            {
        	m_iStoragePools = i;
        	log("setStoragePools pool is now " + pool );
            }
        }
	log("<- setStoragePools");
    }
    
    public String getStoragePools()
    {
	// Returns the title, which setStoragePools matches against, so the panel round-trips the same
	// text.
	return m_vdStoragePools[m_iStoragePools].getTitle();
    }
 
    /**
     * Set the size of the file. 
     */
    public void setSize(double size) throws IllegalUserDataException
    {
	m_dSize = size;
    }

    
    
    
    private void validateSize() throws IllegalUserDataException
    {
	String pool = m_vdStoragePools[m_iStoragePools].getName();
	// Free space is looked up by the selected pool's name in the FREE column of spInfo.
	String freeSpaceStr = (String) spInfo.get(
	    pool, VIOSlscmdFields.FIELD_LSSP.FREE.toString());

	// Both values are parsed as longs, so a non-numeric free-space entry throws
	// NumberFormatException. A request that rounds to 0 MB, such as 0.4 MB, fails the first check
	// below; a request larger than the free space fails the second. Both report against the
	// RepositorySize element.
	long size = Long.parseLong(getSizeInMB());
	long freeSpace = Long.parseLong(freeSpaceStr);

	// file size is smaller than 1, throw exception
	if (size < 1)
	{
	    LocalizableText msgTxt = new LocalizableText(
			"com.ibm.hsc.common.bundles.CECBundle",
			"VIOS_MUST_SPECIFY_SIZE");
            IllegalUserDataException ex = new IllegalUserDataException(msgTxt.toString());
            ex.setFailingElement("RepositorySize");
            throw ex;
	}

	// file size is greater than free space, throw exception
	// 
	if (size > freeSpace)
	{
	    LocalizableText msgTxt = new LocalizableText (
			"com.ibm.hsc.common.bundles.CECBundle",
			"VIOS_ERROR_NOTENOUGH_SP_SPACE");
            IllegalUserDataException ex = new IllegalUserDataException(msgTxt.toString());
            ex.setFailingElement("RepositorySize");
            throw ex;
	}
    }
    
    /**
     * Returns the file size. 
     */
    public double getSize()
    {
        return m_dSize;
    }

    /**
     * Returns a list of the supported measurement units.
     * @return
     */
    public ValueDescriptor[] getUnitsList()
    {
        return m_vdUnits;
    }
    
    public void setUnits(String units) throws IllegalUserDataException
    {
        m_sUnits = units;
    }
    
    public String getUnits()
    {
        return m_sUnits;
    }
    
    public Capabilities getCapabilities()
    {
        return null;
    }
    
    public void verifyChanges() throws IllegalUserDataException
    {
    }

    /**
     * Must run before getSizeInMB(), because m_sUnits is null until set here or by setUnits.
     */
    public void load()
    {
	m_dSize = 0;
        m_sUnits = "MB";
        m_vdUnits = new SortingValueDescriptor[3];
        m_vdUnits[0] = new SortingValueDescriptor("MB","MB");
        m_vdUnits[1] = new SortingValueDescriptor("GB","GB");
        m_vdUnits[2] = new SortingValueDescriptor("TB","TB");
    }

    public void save()
    {
    }

    /**
     * Get the size of the file in MB. The unit type of the size is taken into account.
     * @return
     */
    private String getSizeInMB() {
	// a factor
	double fact = 1;

	// currently measure in MB

	if (m_sUnits.equals("GB")) {
	    // Example: 1.5 GB becomes 1.5 × 1024 = 1536 MB.
	    fact = 1024;
	} else
	if (m_sUnits.equals("TB")) {
	    // Example: 2 TB becomes 2 × 1048576 = 2097152 MB.
	    fact = 1024 * 1024;
	}

	double sz = m_dSize * fact;
	// Rounds to the nearest whole MB and returns it as a string, so validateSize() and the request
	// use the same value.
	return String.valueOf(Math.round(sz));
    }
    
    public void prepare() {
	// Without a task manager there are no panel elements to adjust.
	if (userTaskManager == null) {
	    return;
	}
	
	userTaskManager.setShown("CreateLeadInTxt", m_create);
	userTaskManager.setShown("ExtendLeadInTxt", !m_create);
	
	// The pool can only be chosen when creating; in extend mode it stays fixed to the repository's
	// parent pool.
	userTaskManager.setEnabled("StoragePoolName", m_create);
	
	userTaskManager.setShown("CurrentRepSize", !m_create);


	// caption text
	//
	if (!m_create) {
	    LocalizableText ltxt =
		new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
		    "VIOS_VIRTREPO_EXTEND_AMT");
	    userTaskManager.setCaptionText
		("RepositorySize", ltxt.toString());
	    
	    ltxt =
		new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
		    "VIOS_VM_EXTEND_PANEL_NAME");
	    userTaskManager.setCaptionText("VirtualMediaCreateExtendRepositoryPanel",
		ltxt.toString());
	} else { // create, caption appropriate
	    LocalizableText ltxt =
		new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
		    "VIOS_VM_CREATE_PANEL_NAME");
	    userTaskManager.setCaptionText("VirtualMediaCreateExtendRepositoryPanel",
		ltxt.toString());
	}
	
	userTaskManager.refreshAllElements();

    }
    
    public void panelAction(TaskActionEvent event) throws IllegalUserDataException 
    {
        String METHOD_TRM = "panelAction";
        log("-> " + METHOD_TRM);

        String cmd = event.getActionCommand();
        PanelTaskletRequest req;
        req = new PanelTaskletRequest();
        req.setData("SourcePanel", "VirtualMediaCreateExtendRepositoryPanel");

	// Cancel posts only the source panel and a CancelBtn action, with no size or pool.
	if (cmd.endsWith("CancelBtn") || cmd.endsWith("CANCEL")) {
            log(METHOD_TRM + " cancel event detected, requesting bean disposal.");
            req.setData("ACTION", "CancelBtn");
            postTaskletRequest(req);
	} else
	if (cmd.endsWith("OKBtn")) {
	    log(METHOD_TRM + " ok button pressed, doing element save");
	    // Pushes the panel's current values into the setters so the checks below see what the user
	    // entered.
	    getUserTaskManager().storeAllElements();
	    
	    // validate, then send
	    //
	    validateSize();
	    // Runs only if validateSize() did not throw; on failure no request is posted. The pool's
	    // name, not its title, is sent.
	    String sp = m_vdStoragePools[m_iStoragePools].getName();
	    String size = getSizeInMB();
	    
	    // The ACTION value tells the tasklet whether to create or extend; pool and size are sent
	    // the same way for both.
	    if (m_create) {
		// this sets the create versus the extend bit
		//
		req.setData("ACTION", "ACTION_CREATE");
	    } else {
		req.setData("ACTION", "ACTION_EXTEND");
	    }
	    
	    req.setData("VIOS_sp", sp);
	    req.setData("VIOS_size", size);
	    
            log(METHOD_TRM + " done packaging data, flowing to tasklet.");
            postTaskletRequest(req);
	} else {
            // Any other command is only logged; nothing is posted.
            log(METHOD_TRM + " unknown action found: " + cmd);
	}
        
        log("<- " + METHOD_TRM);
    }

    /**
     * Every message goes to the GUI_SERVER log at info level.
     */
    protected void log(String s) {
        HMCLogger.info("GUI_SERVER", TRM, s);
    }
}
