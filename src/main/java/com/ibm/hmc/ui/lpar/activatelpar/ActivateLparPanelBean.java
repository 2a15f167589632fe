/*
 * Backs the activate-partition panel, which offers a profile choice, a terminal window checkbox,
 * keylock and boot mode options and AMS redundancy choices. The constructor copies the profile
 * list. prepare first calls the base prepare to capture the task manager, then init fills every
 * field from the partition bean, the session type and resource bundle strings, and sets the panel
 * caption. The OK, Cancel and Advanced buttons each post a PanelTaskletRequest holding the event
 * and this bean under the keys "Panel_Event" and "Panel_Bean". Cancel marks its request as
 * disposed, while OK and Advanced first push the current UI values into the fields through
 * storeAllElements.
 */
package com.ibm.hmc.ui.lpar.activatelpar;

import com.ibm.hmc.ui.lpar.LparBasePanelBean;
import com.ibm.hmc.ui.lpar.createlpar.LparTaskConstants;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Launch5250;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class ActivateLparPanelBean extends LparBasePanelBean implements LparTaskConstants{

    private static final String      TRACE_MASKT              = "AGLPACTT";
    private static final String      TRACE_MASKF              = "AGLPACTF";
    private static final String      TRACE_MASKD              = "AGLPACTD";

    /**
     * panelAction matches these with endsWith, so any element name ending in them triggers the
     * button, whatever its prefix.
     */
    private static final String      ADVANCED_BUTTON			 = "AdvanceButton";
    private static final String      OK_BUTTON				 = "ActivateLPARP1OK";
    private static final String      CANCEL_BUTTON	 		 = "ActivateLPARP1CANCEL";
    
	/**
	 * Orders descriptors by their toString text. Two nulls compare equal, and a null first
	 * argument ranks after the second one.
	 */
	class ValueDescriptorComparator implements Comparator {
	    public int compare(Object element1, Object element2) {
	        if (element1 == null) {
	            if (element2 == null) {
	                return 0;
	            } else {
	                return 1;
	            }
	        } else {
	            return ((element1.toString()).compareTo(element2.toString()));
	        }
	    }
	}
	
    private ActivateCommitListener	 m_commitListener 		 = null;
    private PILPARDataBean 			 m_lparBean               = null;
    private List<PILPARProfileDataBean>	 m_profiles               = null;
    private String                   m_sSelectedProfile       = null;
    /**
     * Filled in init from the partition bean; it selects the OS/400 labels, the boot mode entries
     * and the terminal-window rule.
     */
    private boolean                  m_isOS400;
    /**
     * Becomes true only when Advanced is pressed and is never cleared, so callers can read through
     * useAdvancedOptions whether that path was taken.
     */
    private boolean                  m_useAdvanced            = false;

    private String                   m_sLPARName;
    private String                   m_sProfiles;
    private boolean                  m_bTerminalWindow;
    private String                   m_sKeylockOptions;
    private ValueDescriptor[]        m_cdKeylockOptions;
    private String                   m_sBootMode_IPLSrc;
    private String                   m_sBootOptions;
    private ValueDescriptor[]        m_cdBootOptions;
    private String                   m_sAMSRedundancy;
    private List<ValueDescriptor>	 m_cdAMSRedundancy;
    private String					 m_title;

    /**
     * Must be set through setChildPanelBean before getSelectedKeylockOptionName is called, because
     * that method dereferences it without a null check.
     */
    private AdvancedPanelBean        m_childPanelBean         = null;
    /**
     * These label strings are assigned from LPARBundle in initAMSRedundancyOptions, so they stay
     * null until prepare has run.
     */
    public String AMS_REDUNDANCY_BEST_AVAIL;	// best available processor
    public String AMS_REDUNDANCY_REDUNDANT_ONLY;	// redundant processor only
    public String AMS_REDUNDANCY_SINGLE_ONLY;		// single processor only

    //-----------------------------------------------------
    // Constructors.
    //-----------------------------------------------------
    public ActivateLparPanelBean(PILPARDataBean lparBean, 
    		List<PILPARProfileDataBean> profiles,String selectedProfileName, ActivateCommitListener commitListener){
    	super();
    	this.m_lparBean = lparBean;
    	// Copies the references into a new list, so later changes to the caller's list do not
    	// change the profiles shown; profiles must not be null.
    	this.m_profiles = new ArrayList<PILPARProfileDataBean>(profiles.size());
    	m_profiles.addAll(profiles);
    	this.m_sSelectedProfile = selectedProfileName;
    	this.m_commitListener = commitListener;
    	
    }
    
    public void setChildPanelBean(AdvancedPanelBean childPanelBean) {
        m_childPanelBean = childPanelBean;
    }
    
    //-----------------------------------------------------
    // Implementations of base class methods.
    //-----------------------------------------------------
    public void panelAction(TaskActionEvent evt) {

        final String  methodName = "panelAction";

        logInfo( TRACE_MASKT, methodName, "-> with evt = " + evt );
        
        //When User Select "Perform Action"
        if (evt != null && evt.getElementName().endsWith(OK_BUTTON)) {
            performOKBtnAction(evt);
        } 
        //When Perform User Select "Cancel Button"
        else if (evt != null && evt.getElementName().endsWith(CANCEL_BUTTON)) {
            performCancelBtnAction(evt);
        } else if (evt != null && evt.getElementName().endsWith(ADVANCED_BUTTON)) {
            performAdvancedBtnAction(evt);
        }
        
        logInfo( TRACE_MASKT, methodName, "<-" );
    }

    public void prepare() {

    	final String            methodName = "prepare";

        logInfo( TRACE_MASKT, methodName, "->" );
        
        // Must come first, because init and the caption call below use m_utm, which only the base
        // prepare assigns.
        super.prepare();
        
        init();
        
        // m_title comes from setTitle, so the title has to be set before the framework calls
        // prepare.
        m_utm.setCaptionText( "ActivateLPARP1", m_title );
        
        logInfo( TRACE_MASKT, methodName, "<-" );
    }
    
    public void setTitle(String title){
    	m_title = title;
    }

    //-----------------------------------------------------
    // Getters and setters for field values.
    //-----------------------------------------------------
    public boolean useAdvancedOptions(){
        return m_useAdvanced;
    }
    
    public String getLPARName() {
        return m_sLPARName;
    }

    public void setLPARName(String newValue) throws IllegalUserDataException {
        m_sLPARName = newValue;
    }

    public String getProfiles() {
        return m_sProfiles;
    }
    
    public void setProfiles(String newValue) throws IllegalUserDataException {
        m_sProfiles = newValue;
    }
    
    /**
     * Rebuilds the list from m_profiles on each call, using the profile name as both value and
     * display text, then sorts the entries with ValueDescriptorComparator. For example, profiles
     * named "prod" and "default" each become one entry in the sorted result.
     */
    public ValueDescriptor[] getProfilesList() {
        int i=0;
        ValueDescriptor[] cdList = new ValueDescriptor[m_profiles.size()];
    	for(PILPARProfileDataBean profile : m_profiles){
    		String name = profile.getName();
    		cdList[i] = new ValueDescriptor(name,name);
    		i++;
    	}
        Arrays.sort(cdList, new ValueDescriptorComparator());

        return cdList;
    }
    
    /**
     * Intentionally empty: the list always comes from the profiles supplied to the constructor.
     */
    public void setProfilesList(ValueDescriptor[] newValue) throws IllegalUserDataException {
    }
    
    public boolean isTerminalWindow() {
        return m_bTerminalWindow;
    }
    
    public void setTerminalWindow(boolean newValue) throws IllegalUserDataException {
        m_bTerminalWindow = newValue;
    }
    
    public String getKeylockOptions() {
        return m_sKeylockOptions;
    }
    
    /**
     * Reads the current keylock selection directly from the advanced child panel's manager for
     * element "KeylockOptions". It returns the first selected name, or null when that manager is
     * null, nothing is selected, or the lookup throws.
     */
    public String getSelectedKeylockOptionName() {
    	String methodName = "getSelectedKeylockOptionName";
    	logInfo( TRACE_MASKT, methodName, "->" );

    	String retName = null;
    	if (m_childPanelBean.m_utm != null) {
    		try {
    			String rom_r_sides[] =  m_childPanelBean.m_utm.getSelectedElementNames("KeylockOptions");
    			if (rom_r_sides != null && rom_r_sides.length > 0)  retName = rom_r_sides[0];
    		}
    		catch (Exception t) {
    			logInfo( TRACE_MASKT, methodName, "<> failed to get the selected element name, t: " + t );
    			t.printStackTrace();
    		}
    	} 
	    
    	logInfo( TRACE_MASKT, methodName, "<- retName = " + retName);
	    return retName;
    }
  
    public void setKeylockOptions(String newValue) throws IllegalUserDataException {
        m_sKeylockOptions = newValue;
    }
    
    public ValueDescriptor[] getKeylockOptionsList() {  
        return m_cdKeylockOptions;
    }
    
    public void setKeylockOptionsList(ValueDescriptor[] newValue) {
        m_cdKeylockOptions = newValue;
    }
    
    public String getBootMode_IPLSrc() {
        return m_sBootMode_IPLSrc;
    }
    
    public void setBootMode_IPLSrc(String newValue) throws IllegalUserDataException {
        m_sBootMode_IPLSrc = newValue;
    }
    
    public String getBootOptions() {
        return m_sBootOptions;
    }
    
    public void setBootOptions(String newValue) throws IllegalUserDataException {
        m_sBootOptions = newValue;
    }
    
    public ValueDescriptor[] getBootOptionsList() {
        return m_cdBootOptions;
    }
    
    public void setBootOptionsList(ValueDescriptor[] newValue) {
        m_cdBootOptions = newValue;
    }
    
    //-----------------------------------------------------
    // Private utility methods.
    //-----------------------------------------------------
    private boolean remoteVtermEnabled() {

    	String        methodName = "remoteVtermEnabled";
    	logInfo( TRACE_MASKT, methodName, "->" );

    	String            fileName = "/var/hsc/vterm/";
    	String            lockFileName = "vtermon";  // lock file
    	File              lockFile = null;
    	boolean           enabled = false;

    	lockFile = new File(fileName, lockFileName);

    	if (lockFile.exists()) {
    		enabled = true;
    	}

    	logInfo( TRACE_MASKT, methodName, "<-" );
    	return enabled;
    }
    
    /**
     * Resets every field to its empty default on each prepare, so a redisplayed panel never shows
     * values left from an earlier pass.
     */
    private void init() {
        
    	final String                   methodName = "init";

        logInfo( TRACE_MASKT, methodName, "->" );
        
        m_sLPARName          = m_lparBean.getUserDefinedName();
        
        m_sKeylockOptions    = "";
        m_sBootOptions       = "";
        m_sBootMode_IPLSrc   = "";
        m_sProfiles			 = "";
        m_bTerminalWindow    = false;
        m_sAMSRedundancy     = "";

        populateProfilesList();

        boolean enableVtermOption = true;

        m_isOS400 = m_lparBean.isOS400();
        boolean isLocalSession = UserContext.getCurrentUserContext().isLocalContext();

        // OS/400 partitions keep the option only for a local session with a 5250 emulator present.
        // Other partitions keep it for any local session or when the remote vterm lock file
        // exists. For example, a remote session on a non-OS/400 partition with the lock file
        // present stays enabled, while a remote OS/400 session is disabled either way.
        if (m_isOS400) {
        	if (isLocalSession && Launch5250.doesEmulatorExist()) {
        		// local session with an emulator, so the vterm option is shown for OS/400 partitions
        		;                 // keep the vterm option enabled
        	} else {
				logInfo( TRACE_MASKT, methodName, "non-local session for OS/400 partition... disabling vterm option" );
				enableVtermOption = false;
        	}
        } else  {
        	if (isLocalSession || remoteVtermEnabled()) {
        		;                 // keep the vterm option enabled
        	} else {
        		logInfo( TRACE_MASKT, methodName, "remote vterm not enabled... disabling vterm option" );
        		enableVtermOption = false;
        	}
        }
        
		// Only disables the checkbox and never enables it, so in the enabled case the panel's own
		// default state applies.
		if( !enableVtermOption ){
			m_utm.setEnabled("ActivateLPARP1CHECKBOX1",false);
		}
        
        // These calls must follow the assignment of m_isOS400 above, because both branch on it.
        setBootModeIPLSrc();
        setBootModeList();
        initAMSRedundancyOptions();
        
        logInfo( TRACE_MASKT, methodName, "<-" );
    }
    
    /**
     * Builds two choices, with the redundant-only choice first, and uses the localized text as
     * both value and display. The value stored through setAMSRedundancy is therefore the localized
     * string.
     */
    private void initAMSRedundancyOptions() {

        // create the String for display
    	AMS_REDUNDANCY_BEST_AVAIL =
    		HSCResourceBundleUtil.getMessage("LPARBundle", "AMS_REDUNDANCY_BEST_AVAIL");
    	AMS_REDUNDANCY_REDUNDANT_ONLY =
    		HSCResourceBundleUtil.getMessage("LPARBundle", "AMS_REDUNDANCY_REDUNDANT_ONLY");
    	
    	m_cdAMSRedundancy = new ArrayList<ValueDescriptor>(2);
    	m_cdAMSRedundancy.add(new ValueDescriptor(AMS_REDUNDANCY_REDUNDANT_ONLY, AMS_REDUNDANCY_REDUNDANT_ONLY));
    	m_cdAMSRedundancy.add(new ValueDescriptor(AMS_REDUNDANCY_BEST_AVAIL, AMS_REDUNDANCY_BEST_AVAIL));
    }

    private void performAdvancedBtnAction(TaskActionEvent evt) {

        final String methodName = "performAdvancedBtnAction";

        logInfo( TRACE_MASKT, methodName, "-> with (evt = " + evt + ")" );
        
        // Set before the request is posted, so whoever handles the request already sees
        // useAdvancedOptions return true.
        m_useAdvanced = true;
        
    	// Pushes the current UI values into this bean's setters so the handler receives what the
    	// user entered.
    	storeAllElements();
        /*Posting Event*/
        PanelTaskletRequest req = new PanelTaskletRequest();
        req.setData("Panel_Event", evt);
        req.setData("Panel_Bean", this);
        postTaskletRequest(req);
        
        logInfo( TRACE_MASKT, methodName, "<-" );
    }

    /**
     * Does not store the elements, so edits made on the panel are not copied into the fields. A
     * tasklet derived from LparBaseTasklet sends this disposed request to disposeOrRedirect.
     */
    private void performCancelBtnAction(TaskActionEvent evt) {

        final String methodName = "performCancelBtnAction";

        logInfo( TRACE_MASKT, methodName, "-> with (evt = " + evt + ")" );
        
        PanelTaskletRequest req = new PanelTaskletRequest();
        req.setDisposed();           // Sets request as disposed (cancelled).
        
        /*Posting Event*/
        req.setData("Panel_Event", evt);
        req.setData("Panel_Bean", this);
        postTaskletRequest(req);

        logInfo( TRACE_MASKT, methodName, "<-" );
    }
    private void performOKBtnAction(TaskActionEvent evt) {
    	
        final String methodName = "performOKBtnAction";

        logInfo( TRACE_MASKT, methodName, "-> with (evt = " + evt + ")" );
        
    	// Stores the UI values first so the fields hold the user's choices before the bean is
    	// passed along with the request.
    	storeAllElements();
        
        /*Posting Event*/
        PanelTaskletRequest req = new PanelTaskletRequest();
        req.setData("Panel_Event", evt);
        req.setData("Panel_Bean", this);
        postTaskletRequest(req);
        
        logInfo( TRACE_MASKT, methodName, "<-" );

    }
    
    /**
     * Preselects the selected profile in the profile list.
     */
    private void populateProfilesList() {
        
    	final String  methodName = "populateProfilesList";
        
        logInfo( TRACE_MASKT, methodName, "->" );
        
        if( m_profiles == null ){
        	return;
        }
        
        // Preselects the caller's profile by setting the bound value, then refreshes element
        // "ActivateLPARP1LIST" so the list shows that selection.
        if( m_sSelectedProfile != null ){
	        setProfiles(m_sSelectedProfile);
	        m_utm.refreshElement("ActivateLPARP1LIST");
        }
        
        logInfo( TRACE_MASKT, methodName, "<-" );
    }

    private void setBootModeIPLSrc() {

        final String                   methodName = "setBootModeIPLSrc";
        String                   bootModeIPLSrc = null; 

        // The label differs so OS/400 partitions read as an IPL type choice and other partitions
        // read as a boot mode choice.
        if (m_isOS400) {
            // use OS/400 specific literal to indicate we're doing an IPL type specification
            bootModeIPLSrc =  HSCResourceBundleUtil.getMessage("LPARBundle", "IPL_TYPE_ACT_OPTION");
        } else {
            // use generic literal to indicate we're doing a boot mode specification
            bootModeIPLSrc = HSCResourceBundleUtil.getMessage("LPARBundle", "BOOT_MODE_ACT_OPTION");
        }
        
        setBootMode_IPLSrc(bootModeIPLSrc);
        
        logInfo( TRACE_MASKT, methodName, "<- (bootModeIPLSrc = " + bootModeIPLSrc + ")" );
    }   
    
    private void setBootModeList() {

        final String                   methodName = "setBootModeList";

        logInfo( TRACE_MASKT, methodName, "->" );
        
        String                   value;
        ValueDescriptor[]        bootModeList = null; 
        
        // OS/400 gets five entries, from no override through IPL types A to D, while other
        // partitions get six boot modes. In both cases index 0 is the no-override entry.
        if (m_isOS400) {
            bootModeList = new ValueDescriptor[5];
            
            // use OS/400 specific boot mode entries
            value = "IPLNoOverride";
            bootModeList[0] = new ValueDescriptor(value,
                                                  HSCResourceBundleUtil.getMessage("LPARBundle", "DO_NOT_OVERRIDE"));
            value = "IPLA";
            bootModeList[1] = new ValueDescriptor(value,
                                                  HSCResourceBundleUtil.getMessage("LPARBundle", "IPL_TYPE_A"));
            value = "IPLB";
            bootModeList[2] = new ValueDescriptor(value,
                                                  HSCResourceBundleUtil.getMessage("LPARBundle", "IPL_TYPE_B"));
            value = "IPLC";
            bootModeList[3] = new ValueDescriptor(value,
                                                  HSCResourceBundleUtil.getMessage("LPARBundle", "IPL_TYPE_C"));
            value = "IPLD";
            bootModeList[4] = new ValueDescriptor(value,
                                                  HSCResourceBundleUtil.getMessage("LPARBundle", "IPL_TYPE_D"));
        } else {
            bootModeList = new ValueDescriptor[6];
            
            // use Non-OS/400 boot mode entries
            value = "BootNoOverride";
            bootModeList[0] = new ValueDescriptor(value,
                                                  HSCResourceBundleUtil.getMessage("LPARBundle", "DO_NOT_OVERRIDE"));
            value = "BootNormal";
            bootModeList[1] = new ValueDescriptor(value,
                                                  HSCResourceBundleUtil.getMessage("LPARBundle", "NORMAL_BOOT"));
            value = "BootSMS";
            bootModeList[2] = new ValueDescriptor(value,
                                                  HSCResourceBundleUtil.getMessage("LPARBundle", "SMS_BOOT"));
            value = "BootDiagDefaultBoot";
            bootModeList[3] = new ValueDescriptor(value,
                                                  HSCResourceBundleUtil.getMessage("LPARBundle", "DIAG_DEFAULT_BOOT_LIST"));
            value = "BootDiagStoredBoot";
            bootModeList[4] = new ValueDescriptor(value,
                                                  HSCResourceBundleUtil.getMessage("LPARBundle", "DIAG_STORED_BOOT_LIST"));
            value = "BootOpenFirmware";
            bootModeList[5] = new ValueDescriptor(value,
                                                  HSCResourceBundleUtil.getMessage("LPARBundle", "OPEN_FIRMWARE_BOOT"));
        }
        
        setBootOptionsList(bootModeList);
        // Defaults the selection to the first entry, the no-override choice, on each prepare.
        setBootOptions(bootModeList[0].getName());
        
        logInfo( TRACE_MASKT, methodName, "<-" );
    }   

	public String getAMSRedundancy() {
		return m_sAMSRedundancy;
  	}
    
    /**
     * Returns a new array on each call. It relies on initAMSRedundancyOptions having run, so it
     * should only be called after prepare.
     */
    public ValueDescriptor[] getAMSRedundancyList() {
        ValueDescriptor[] cdList = new ValueDescriptor[m_cdAMSRedundancy.size()];
        return m_cdAMSRedundancy.toArray(cdList);
    }
    
    public void setAMSRedundancy(String newValue) {
    	m_sAMSRedundancy = newValue;
    }

}
