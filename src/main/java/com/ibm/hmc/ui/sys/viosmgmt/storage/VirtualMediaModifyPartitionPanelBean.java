package com.ibm.hmc.ui.sys.viosmgmt.storage;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.sys.viosmgmt.VIOSCommon;
import com.ibm.hsc.cim.provider.pi.vios.VIOS2DHashMap;
import com.ibm.hsc.cim.provider.pi.vios.VIOSlscmdFields;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This modifies the assignments for a virtual optical (media) device.
 *
 */
public class VirtualMediaModifyPartitionPanelBean extends PanelBean {
    
    public static final String TRM = "VirtualMediaModifyPartitionPanelBean";

    // the partition table
    private ItemDescriptor[][] m_idPartitionTable;
    private ColumnDescriptor[] m_cdPartitionTableStructure;
    private int[] m_iPartitionTableSelection;
    private int[] m_iPartitionTableInitialSelection;
    
    private String m_sVirtualMedia;

    private boolean m_bForce;
    private boolean lpar_running;

    // the access mode
    private ValueDescriptor[] m_vdMode;
    private int m_iMode;

    private static final int RO_ENTRY = 0;
    private static final int RW_ENTRY = 1;
    
    private static final String[] FNAMES = {
	VIOSlscmdFields.FIELD_LSMAP.FORMATTED_NAME.toString(), 
	VIOSlscmdFields.FIELD_LSMAP.FORMATTED_VIRT_OPT_LIST.toString(), 
	VIOSlscmdFields.FIELD_LSMAP.CLIENT_STATE.toString()};
    
    VIOS2DHashMap svsa_map;
    HashMap<String,String> vm_info;

    /**
     * Constructor.
     * svsa_map	map of svsas and fields, all of them for viosPL
     * vm_info	map of the set of repositories and fields (one FL repo)
     */
    public VirtualMediaModifyPartitionPanelBean(VIOS2DHashMap svsa_map,
	HashMap vm_info) 
    {
	log("-> VirtualMediaModifyPartitionPanelBean ");

	this.svsa_map = svsa_map;
	this.vm_info = vm_info;

	m_sVirtualMedia = 
	    this.vm_info.get(VIOSlscmdFields.FIELD_LSREP.NAME.toString());
	
	log("VirtualMediaModifyPartitionPanelBean  Creating the table of partitions:");

	m_cdPartitionTableStructure = new ColumnDescriptor[0];
	m_idPartitionTable = VIOSCommon.buildTable(FNAMES, svsa_map);
	
	// check selections
	int lparIX = VIOSCommon.getColumnIndex(
	    VIOSlscmdFields.FIELD_LSMAP.FORMATTED_NAME.toString(), FNAMES);
	ArrayList<Integer> l = new ArrayList<Integer>();
	for (int i = 0; i < m_idPartitionTable.length; i++) {
	    String lpar_name = m_idPartitionTable[i][lparIX].getTitle();
	    
	    VIOS2DHashMap m_set = svsa_map.filter(
		VIOSlscmdFields.FIELD_LSMAP.FORMATTED_NAME.toString(), lpar_name);
	    // Takes only the first match for the name; a name with no match gives a null map here.
	    HashMap m = m_set.pop();

	    Boolean set = (Boolean) 
		m.get(VIOSlscmdFields.FIELD_LSMAP.VIRT_OPT_MAPPING_FLAG.toString());
	    
	    // rows already mapped to the media start out selected
	    if (set != null && set == true) {
		l.add(new Integer(i));
	    }
	}
	
	// convert to int[]
	m_iPartitionTableInitialSelection = new int[l.size()];
	for (int i = 0; i < l.size(); i++) {
	    m_iPartitionTableInitialSelection[i] = l.get(i);
		    
	}

	// Both fields point to the same array at first; only setPartitionTableSelection replaces the
	// current one, so the initial list is not changed by later edits.
	m_iPartitionTableSelection = m_iPartitionTableInitialSelection;

	// modes 
	LocalizableText rw = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "READ_WRITE");
        LocalizableText ro = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "READ_ONLY");

        m_vdMode = new ValueDescriptor[2];
        m_vdMode[0] = new ValueDescriptor("ro", ro.toString());
        m_vdMode[1] = new ValueDescriptor("rw", rw.toString());
        
        // init the access mode field
        
        String mode = (String) vm_info.get(
    		VIOSlscmdFields.FIELD_LSREP.ACCESS.toString());
        if ("ro".equals(mode)) {
            m_iMode = RO_ENTRY;
        } else {
        	// Any access value other than "ro", including a missing one, starts in read-write
        	// mode.
        	m_iMode = RW_ENTRY;
        }
        
        log("VirtualMediaModifyPartitionPanelBean  initial access mode is "
        	+ mode);
        
	log("<- VirtualMediaModifyPartitionPanelBean ");
    }
    
    
    // Checks whether any partition whose selection changed is running.
    private void checkAllRunning() {
	log("-> checkAllRunning");
	// Reset on every call, so the flag always reflects only the current selection against the
	// initial one.
	this.lpar_running = false;
	int stateIX = VIOSCommon.getColumnIndex(
	    VIOSlscmdFields.FIELD_LSMAP.CLIENT_STATE.toString(), FNAMES);
	int lparIX = VIOSCommon.getColumnIndex(
	    VIOSlscmdFields.FIELD_LSMAP.FORMATTED_NAME.toString(), FNAMES);


	// look thru originals
	for (int i = 0; i < m_iPartitionTableInitialSelection.length; i++) {
	    int pos = m_iPartitionTableInitialSelection[i];

	    if (!VIOSCommon.inArray(m_iPartitionTableSelection, pos)) {
		// unselected state, was selected
		String lpar_name = m_idPartitionTable[pos][lparIX].getTitle();
		String client_state = m_idPartitionTable[pos][stateIX].getTitle();

		log("checkAllRunning lpar " + lpar_name +
		    " selection changed (unselected), user" +
		    " displayable state is " + client_state);

		// if running, unselecting requires force
		if (checkRunning(lpar_name)) {
		    this.lpar_running = true;
		}
	    }
	}
	
	// look thru new ones
	//
	for (int i = 0; i < m_iPartitionTableSelection.length; i++) {
	    int pos = m_iPartitionTableSelection[i];

	    if (!VIOSCommon.inArray(m_iPartitionTableInitialSelection, pos)) {
		// now selected, wasn't
		
		String lpar_name = m_idPartitionTable[pos][lparIX].getTitle();
		String client_state = m_idPartitionTable[pos][stateIX].getTitle();

		log("checkAllRunning lpar " + lpar_name +
		    " selection changed (newly selected), user" +
		    " displayable state is " + client_state);

		// if running, selecting requires force
		if (checkRunning(lpar_name)) {
		    this.lpar_running = true;
		}
	    }
	}
	

	if (userTaskManager != null) {
	    // The force group is shown only while a change touches a running partition.
	    userTaskManager.setShown("ConfirmationGrp", lpar_running);
	}

	log("<- checkAllRunning found lpar_running to be " + this.lpar_running);

	
    }
    
    private boolean checkRunning(String lpar_name) {
	log("-> checkRunning  looking for [" + lpar_name + "]");
	    
	    VIOS2DHashMap m_set = svsa_map.filter(
		VIOSlscmdFields.FIELD_LSMAP.FORMATTED_NAME.toString(), lpar_name);
	
	    log("checkRunning found " + m_set.getLength() + " candidates");
	    // A name with zero or several matching entries is treated as not running, so no force is
	    // required for it.
	    if (m_set.getLength() == 1) { // there should only be one
	
		HashMap item = m_set.pop();
		PILPARDataBean db = (PILPARDataBean) 
		    item.get(VIOSlscmdFields.FIELD_LSMAP.CLIENT_BEAN.toString());

		if (db == null) {
		    // null bean ptr here means lpar is probably off
		    log("<- checkRunning  bean was null. lpar probably off.");
		}
		// A missing bean counts as powered off.
		if ((db != null) && (!db.isStatePowerOff())) {
		    log("<- checkRunning  lpar running.");
		    return true;
		}
		log("<- checkRunning  lpar NOT running.");
		return false;
	
	    } else {
		log("<- checkRunning  ERROR LIKELY, count not 1!!!!!");
	    }
	    
	    return false;
    }
    

    
    /**
     * Get the virtual media name.
     */
    public String getVirtualMedia() {
        return m_sVirtualMedia;
    }

    /**
     * Set the virtual media name.
     */
    public void setVirtualMedia(String virtualMedia) throws IllegalUserDataException {
        // ignored
    }

    /**
     * Is the force checkbox checked?
     */
    public boolean getForceCheckBox() {
        return m_bForce;
    }

    /**
     * Check or uncheck the force checkbox.
     */
    public void setForceCheckBox(boolean value) {
        m_bForce = value;
    }

        
    /**
     * Set the partition table selection.
     */
    public void setPartitionTableSelection(int[] value)
	throws IllegalUserDataException {
	    
	log("-> setPartitionTableSelection");
		
	// In read-write mode at most one partition may be selected; the new selection is dropped and
	// an error is shown instead of throwing, so the old selection stays.
	if (m_iMode == RW_ENTRY && value.length > 1) {
	    log("setPartitionTableSelection can't add mappings, already have"
		+ " one and am in rw mode.");
	    
            LocalizableText msgTxt =
            new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
        	"VIOS_ERROR_VM_TOO_MANY_MAPPINGS");

            showError(msgTxt.toString());
            
	    log("<- setPartitionTableSelection");

            return;
	} else {
            // Clears any earlier error once a valid selection arrives.
            showError("");
            log("setPartitionTableSelection passed the mode check.");

	}

        m_iPartitionTableSelection = value;

        log("setPartitionTableSelection set selection array with " + value.length
        	+ " items.");
        
        checkAllRunning();
        
        log("<- setPartitionTableSelection");
    }

    /**
     * Get the partition table selection.
     */
    public int[] getPartitionTableSelection() {
        return m_iPartitionTableSelection;
    }

    /**
     * This method is not supported.
     */
    public void setPartitionTableRowAt(int row, ItemDescriptor[] value) throws IllegalUserDataException {
        // ignored
    }
    
    /**
     * Get information describing an item in the partition table.
     */
    public ItemDescriptor[] getPartitionTableRowAt(int row) {
        return m_idPartitionTable[row];
    }

    /**
     * Get the number of elements in the partition table.
     */
    public int getPartitionTableRowCount() {
        return m_idPartitionTable.length;
    }

    /**
     * Get the row status for partitions.
     */
    public int getPartitionTableRowStatus() {
        return 3;
    }

    /**
     * Get the structure for the partition table's row.
     */
    public ColumnDescriptor[] getPartitionTableRowStructure() {
        return m_cdPartitionTableStructure;
    }

    /**
     * Get the list of access modes. 
     */
    public ValueDescriptor[] getModeList() {
        return m_vdMode;
    }
    
    /**
     * This is ok to change at any time, but as soon as a 2nd selected
     * lpar in the list, ro must be selected.
     */
    public void setMode(String modeTitle) throws IllegalUserDataException {
        log("-> setMode");

        int newMode = -1;
        for (int i = 0; i < m_vdMode.length; i++)
        {
            // Matches on the displayed title; an unknown title leaves newMode at -1 and the
            // current mode unchanged.
            if (modeTitle.equals(m_vdMode[i].getTitle()))
            {
                newMode = i;
		log("setMode user wants to change modes to "
			+ modeTitle);
            }
        }

	// Checks the new mode, so switching to read-only with several selections is always allowed.
	if (newMode == RW_ENTRY 
	    && m_iPartitionTableSelection.length > 1) 
	{
	    // too many mappings for this to be allowed
	    // 
	    log("setMode can't change to rw, have more than one mapping.");
            LocalizableText msgTxt =
            new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
        	"VIOS_ERROR_VM_TOO_MANY_MAPPINGS");

            IllegalUserDataException ex =
            	new IllegalUserDataException(msgTxt.toString());
            ex.setFailingElement("Mode");
            throw ex;

	}

        // only update the stored mode field if one was found.  
	    if (newMode > -1)
	    {
		    m_iMode = newMode;
	    }
	    
	log("<- setMode");
    }

    /**
     * Get the access mode.
     */
    public String getMode() {
	String mode = m_vdMode[m_iMode].getTitle();
	log("<-> getMode responded with " + mode);
        return mode;
    }
    
    /**
     * Get the set of selected svsas.
     */
    private VIOS2DHashMap getSVSAs()
    {

	VIOS2DHashMap tgtSvsas = new VIOS2DHashMap();

	// lpar
	int index = VIOSCommon.getColumnIndex(
	    VIOSlscmdFields.FIELD_LSMAP.FORMATTED_NAME.toString(), FNAMES);
	
	// for each selected row, find the map and save its svsa to the list
	for (int i = 0; i < m_iPartitionTableSelection.length; i++)
	{
	    int tati = m_iPartitionTableSelection[i];
	    
	    // for each row, the only column we care about is the lpar name
	    String lpar_name = m_idPartitionTable[tati][index].getTitle();

	    log("-> getSVSAs looking for [" + lpar_name + "]");

	    VIOS2DHashMap m_set = svsa_map.filter(
		VIOSlscmdFields.FIELD_LSMAP.FORMATTED_NAME.toString(), lpar_name);
	    
	    log("getSVSAsfound " + m_set.getLength() + " candidates");
	    // Rows whose name does not match exactly one entry are skipped, so the result can hold
	    // fewer targets than selected rows.
	    if (m_set.getLength() == 1) { // there should only be one

		HashMap item = m_set.pop();

		String svsa_pl = (String) item.get(
		    VIOSlscmdFields.FIELD_LSMAP.SVSA_PHYSLOC.toString());
		log("getSVSAs adding svsa_pl");
		// Keyed by the physical location, so two rows with the same location collapse into one
		// target.
		tgtSvsas.insert(svsa_pl, item);
	    } else {
		log("<- getSVSAs ERROR LIKELY, count not 1!!!!!");
	    }
	}

	log("<- getSVSAs returning " + tgtSvsas.getLength() + " svsa's");
	
	return tgtSvsas;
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
    }
    public void save()
    {
    }
 
    @Override
    public void prepare() {
	checkAllRunning();
    }
    
    public void panelAction(TaskActionEvent event) throws IllegalUserDataException {
        String METHOD_TRM = "panelAction";
        log("-> " + METHOD_TRM);
        String clicked = event.getActionCommand();
        PanelTaskletRequest tReq;
        tReq = new PanelTaskletRequest();
        tReq.setData("SourcePanel", "VirtualMediaModifyPartitionAssignmentPanel");

        if (clicked.endsWith("CANCEL") || clicked.endsWith("CancelBtn"))
        {
            log(METHOD_TRM + " cancel event detected, requesting bean disposal.");
            tReq.setData("ACTION", "CancelBtn");
            postTaskletRequest(tReq);
        } else if (clicked.endsWith("OKBtn"))
        {
            log(METHOD_TRM + " ok event detected.");
            tReq.setData("ACTION", "OKBtn");
           
            // Force is required only when checkAllRunning found a running partition among the
            // changed rows.
            if (lpar_running && m_bForce == false) {
        	// need to force if a running lpar's mapping changes
        	log(METHOD_TRM + " lpars are running, but user didn't hit force.");
		LocalizableText msgTxt = new LocalizableText(
			"com.ibm.hsc.common.bundles.CECBundle",
			"VIOS_MUST_FORCE");
                        IllegalUserDataException e = new IllegalUserDataException(msgTxt.toString());
                        e.setFailingElement("ForceCheckBox");
                        throw e;
            }

	    tReq.setData("VIOS_name", m_sVirtualMedia);
	    tReq.setData("VIOS_targets", getSVSAs());
	    // True means read-only access.
	    tReq.setData("VIOS_type", new Boolean(m_iMode == RO_ENTRY));

	    postTaskletRequest(tReq);

        } else
        {
            log(METHOD_TRM + " unknown action encountered: " + clicked);
        }
        log("<- " + METHOD_TRM);
    }

    /**
     * Set an error message in the panel's status area.
     *
     * @param s
     *            error message to be displayed.
     */
    private void showError(String s)
    {
	String eltName = "ErrorTxt";
        // An empty message hides the error area instead of showing a blank line.
        boolean shown = ("".equals(s)) ? false : true;
	// Needs userTaskManager; it is called from setPartitionTableSelection without the null check
	// prepare-side code uses.
	userTaskManager.setValue(eltName, s);
	userTaskManager.setShown(eltName, shown);
	userTaskManager.refreshElement(eltName);
    }
    
    
    protected void log(String s)
    {
        HMCLogger.info("GUI_SERVER", TRM, s);
    }

}
