/*
 * Backs the general tab of a partition properties panel: it copies identity and status values from
 * the partition data bean and the system data bean into display strings, lets the user rename the
 * partition and toggle the MSP setting, and writes those two edits back. The constructor runs
 * initialize, which also decides once whether the MSP check box may be shown. prepare then hides
 * that check box, or seeds it and records the starting MSP value. A new name is checked for length
 * and uniqueness when it is set and again in verifyChanges. save copies the name to the data bean
 * and flags the panel modified when the name or MSP value differs from the start.
 */
package com.ibm.hmc.ui.lpar.lparproperties;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.ui.lpar.createlpar.LparTaskAssistant;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Locale;
import java.util.Map;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * GeneralPropsPanelBean is implements the panel bean for the general information in the lpar
 * properties panel.
 * 
 */
public class GeneralPropsPanelBean extends AbstractLparPanelBean {
    /**
     * Display strings for the definition state, resolved from the partition message bundle when
     * the bean is created; initialize and load pick one of them.
     */
    private String CONFIGURED = HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "CONFIGURED");
    private String NOT_CONFIGURED = HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "NOT_CONFIGURED");
    private String UNKNOWN = HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "UNKNOWN");

    /** message bundle name */
    private static final String LPAR_BUNDLE = "LPARBundle";
    
    private static final String PI_BUNDLE = "PIHSCCommonBundle";

    /**
     * Inclusive bounds on the trimmed name length that verifyLparName accepts, so names of 1 to 31
     * characters pass and a blank or 32-character name is rejected.
     */
    private final int MIN_NAME_LENGTH = 1;

    private final int MAX_NAME_LENGTH = 31;
    /**
     * Bit 0 of the definition state: when set the partition reads as not configured, when clear as
     * configured; for example 3 & 1 = 1 gives not configured, while 2 & 1 = 0 gives configured.
     */
    private static final int DEF_STATE_MASK = 0x01;
    
    /**
     * Widget name suffix appended to the mount prefix to address the name field in prepare.
     */
    private static final String PARTITION_NAME = "PartitionName";

    private String m_sId       = null;
    private String m_sName     = null;
    /**
     * Name read from the data bean at initialize or load; setName compares against it, so
     * re-entering the original name needs no validation.
     */
    private String m_sOriginalName = null;
    private String m_sType     = null;
    private String m_sState    = null;
    private String m_sOSVersion = null;
    private String m_sCurrentProfile  = null;
    private String m_sSystem    = null;
    private String m_sConfigState = null;
    private boolean m_bMsp = false;
    /**
     * MSP value captured in prepare, which save compares with the current value to decide whether
     * the panel changed.
     */
    private boolean m_bOriginalMsp = false;
    /**
     * Decided once in initialize: false unless migration is supported, isRPAIOServer is true and
     * the system reports active partition migration support.
     */
    private boolean m_showMsp = false;
    private String m_sLED = null;
    private boolean m_nameModified;
    private PIHSCCECClient m_cecClient;
    private PICECDataBean m_cecDataBean;

    /**
     * Constructor for GeneralPropsPanelBean.
     * 
     * @param readOnly
     *            Read-only flag
     * @param lparDataBean
     *            The pi data bean for the LPAR
     * @param cecClient  PIHSCCECClient used to get current list of LPAR names
     * @param cecDataBean passed down from caller
     */
    public GeneralPropsPanelBean(boolean readOnly, PILPARDataBean lparDataBean,
            PIHSCCECClient cecClient, PICECDataBean cecDataBean) {
        super(readOnly, lparDataBean);
        m_cecClient = cecClient;
        m_cecDataBean = cecDataBean;
        // Must run after both data beans are stored, since initialize reads from each of them.
        initialize();
    }

    public void initialize() {
        log("starts");
        // initialize with data from PILparDataBean
        UnsignedInt16 lparID = m_lparDataBean.getLparID();
        if (lparID != null) {
            m_sId = lparID.toString();
        }
        setId(m_sId);
        // The name fields are assigned directly rather than through setName, so no validation or
        // name-list lookup happens at construction and the name starts unmodified.
        m_sName         = m_lparDataBean.getUserDefinedName();
        m_sOriginalName = m_lparDataBean.getUserDefinedName();
        m_nameModified = false;
        setType(m_lparDataBean.getPartitionType());
        setOSVersion(m_lparDataBean.getOSVersion());
        setCurrentProfile(m_lparDataBean.getActiveProfile());
        setSystem(m_cecDataBean.getInternalName());
        setState(m_lparDataBean.getStateString());
        UnsignedInt8 ledstate = m_lparDataBean.getVirtualServiceLED();
        String ledstr = HSCResourceBundleUtil.getMessage("SFPResourceBundle",
                                                         "LED_STATE_OFF");
        // A null LED value or zero shows as off; any positive value shows as on.
        if (ledstate != null && ledstate.intValue() > 0) {
            ledstr = HSCResourceBundleUtil.getMessage("SFPResourceBundle",
                                                      "LED_STATE_ON");
        }
        setLED(ledstr);
        UnsignedInt8 definitionState = m_lparDataBean.getDefinitionState();
        // Stays unknown when the data bean reports no definition state.
        String tmpstr = UNKNOWN;
        if (definitionState != null ) {
            if( ( definitionState.intValue() & DEF_STATE_MASK ) == DEF_STATE_MASK ){
                tmpstr = NOT_CONFIGURED;
            }else{
                tmpstr = CONFIGURED;
            }
        }
        setConfigState( tmpstr );
        
        //Get Migratable setting
        m_showMsp = false;

        if(CecTaskAssistant.isMigrationSupported()){
            if(m_lparDataBean.isRPAIOServer()){
                // Any failure while asking the system for migration support leaves the check box
                // hidden rather than stopping panel construction.
                try {
                    m_showMsp = m_cecDataBean.isActiveLparMigrSupported();
                } catch (Throwable e) {
                    //Do nothing. Leave setting off.
                }
            }
        }

        log("ends");
    }

    /**
     * Sets the id.
     * 
     * @param id
     *            The id to set
     * @throws IllegalUserDataException
     */
    public void setId(String id) throws IllegalUserDataException {
        log("("+id+")");
        m_sId = id;
    }

    /**
     * Returns the id.
     * 
     * @return String
     */
    public String getId() {
        return m_sId;
    }

    /**
     * Gets Virtual LED state
     * 
     * @return String
     */
    public String getLED() {
       return m_sLED;
    }

    /**
     * Set Virtual LED state
     * 
     * @param  LED
     * @throws IllegalUserDataException
     */
    public void setLED( String LED ) throws IllegalUserDataException {
        log("("+LED+")");
        m_sLED = LED;
    }
    
    /**
     * Gets config state
     * 
     * @return String
     */
    public String getConfigState() {
       return m_sConfigState;
    }

    /**
     * Set Config state
     * 
     * @param  state
     * @throws IllegalUserDataException
     */
    public void setConfigState( String state ) throws IllegalUserDataException {
        log("("+state+")");
        // A null state is ignored, keeping whatever config state was already set.
        if( state != null ){
            m_sConfigState = state;
        }
    }
 
    public boolean isMsp() {
        log("MKS: Msp get - "+m_bMsp);
        return m_bMsp;
    }
    
    /**
     * Sets Msp setting
     * 
     * @param  msp
     * @throws IllegalUserDataException
     */
    public void setMsp( boolean msp ) throws IllegalUserDataException {
        log("MKS: Msp set - ("+msp+")");
        m_bMsp = msp;
        // The data bean is updated immediately with 1 for true and 0 for false, so it already
        // holds the user's choice before save runs.
        int i = (m_bMsp)?1:0;
        m_lparDataBean.setMsp(new UnsignedInt8((short)i));
    }    
    
    /**
     * Sets the name of the Logical Partition
     * 
     * @param name
     * @throws IllegalUserDataException
     */
    public void setName(String name)
                                            throws IllegalUserDataException {
        log("[FNORD] setName(" + name + ")");
        log("[FNORD] current name is (" + m_sOriginalName + ")");
        // Only a name that differs from the one loaded is validated, so the partition's own
        // current name is not rejected as already in use; typing the original name back resets the
        // modified flag to false.
        boolean modified = !name.equals(m_sOriginalName);
        if (modified) {
            verifyLparName(name);
        }
        setNameModified(modified);

        // The name is stored only after validation passes, so a rejected name leaves the previous
        // value in place.
        this.m_sName = name;
    }
    
    public void setNameModified(boolean nameModified) {
        this.m_nameModified = nameModified;
    }
    
    public boolean getNameModified() {
        return m_nameModified;
    }

    /**
     * Returns the name of the Logical Partition.
     * 
     * @return name of the LPAR
     */
    public String getName() {
        return m_sName;
    }

    /**
     * Sets the type.
     * 
     * @param type
     *            The type to set
     * @throws IllegalUserDataException
     */
    public void setType(String type) throws IllegalUserDataException {
        log("("+type+")");
        m_sType = type;
    }

    /**
     * Returns the type.
     * 
     * @return String
     */
    public String getType() {
        return m_sType;
    }

    /**
     * Sets the state.
     * 
     * @param state
     *            The state to set
     * @throws IllegalUserDataException
     */
    public void setState(String state) throws IllegalUserDataException {
        log("("+state+")");
        m_sState = state;
    }

    /**
     * Returns the state.
     * 
     * @return String
     */
    public String getState() {
        return m_sState;
    }
    
    /**
     * Sets the OS version.
     * 
     * @param osVersion
     *            The OS Version to set
     * @throws IllegalUserDataException
     */
    public void setOSVersion(String osVersion) throws IllegalUserDataException {
        log("("+osVersion+")");
        m_sOSVersion = osVersion;
    }

    /**
     * Returns the OS version.
     * 
     * @return String
     */
    public String getOSVersion() {
        return m_sOSVersion;
    }

    /**
     * Sets the current profile.
     * 
     * @param currentProfile
     *            The current profile to set
     * @throws IllegalUserDataException
     */
    public void setCurrentProfile(String currentProfile)
                                            throws IllegalUserDataException {
        log("("+currentProfile+")");
        m_sCurrentProfile = currentProfile;
    }

    /**
     * Returns the current profile.
     * 
     * @return String
     */
    public String getCurrentProfile() {
        return m_sCurrentProfile;
    }
    
    /**
     * Sets the system.
     * 
     * @param system
     *            The system to set
     * @throws IllegalUserDataException
     */
    public void setSystem(String system) throws IllegalUserDataException {
        log("("+system+")");
        m_sSystem = system;
    }

    /**
     * Returns the system.
     * 
     * @return String
     */
    public String getSystem() {
        return m_sSystem;
    }

    /**
     * Refreshes the display values from the data beans like initialize, but routes the name
     * through setName and formats the state for the current user's locale. It does not recompute
     * whether MSP may be shown.
     */
    @Override
    public void load() {
        log("starts");
        UnsignedInt16 lparID = m_lparDataBean.getLparID();
        if (lparID != null) {
            m_sId = lparID.toString();
        }
        setId(m_sId);
        // The original name must be updated before setName, so the comparison sees no change,
        // skips the duplicate-name check and clears the modified flag.
        m_sOriginalName = m_lparDataBean.getUserDefinedName();
        setName(m_sOriginalName);
        setType(m_lparDataBean.getPartitionType());
        setOSVersion(m_lparDataBean.getOSVersion());
        setCurrentProfile(m_lparDataBean.getActiveProfile());
        setSystem(m_cecDataBean.getInternalName());
        Locale locale = UserContext.getCurrentUserContext().getLocale();
        setState(m_lparDataBean.getStateString( locale ));
        UnsignedInt8 ledstate = m_lparDataBean.getVirtualServiceLED();
        String ledstr = HSCResourceBundleUtil.getMessage("SFPResourceBundle",
                                                         "LED_STATE_OFF");
        if (ledstate != null && ledstate.intValue() > 0) {
            ledstr = HSCResourceBundleUtil.getMessage("SFPResourceBundle",
                                                      "LED_STATE_ON");
        }
        setLED(ledstr);
        
        UnsignedInt8 definitionState = m_lparDataBean.getDefinitionState();
        String tmpstr = UNKNOWN;
        if (definitionState != null ) {
            if( ( definitionState.intValue() & DEF_STATE_MASK ) == DEF_STATE_MASK ){
                tmpstr = NOT_CONFIGURED;
            }else{
                tmpstr = CONFIGURED;
            }
        }
        setConfigState( tmpstr );        
        log("ends");
    }

    /**
     * Relies on initialize having already decided m_showMsp. When the check box is shown it is
     * seeded from the data bean and that value becomes the baseline for save; otherwise the check
     * box widget is hidden.
     */
    @Override
    public void prepare() {
        super.prepare();

        // disable widgets if read only
        if (isReadOnly()) {
            userTaskManager.setEnabled(getMountPrefix() + PARTITION_NAME, false);
        }
        if (m_showMsp){
            log("MKS: Showing MSP "+m_lparDataBean.isMsp());
            m_bOriginalMsp = m_lparDataBean.isMsp();
            setMsp(m_lparDataBean.isMsp());
        }else{
            log("MKS: Cannot show MSP ");
            userTaskManager.setShown(getMountPrefix() + "MSPCheckBox", false);            
        }
    }

    /**
     * Repeats the name check at commit time with a freshly fetched name list, so a name taken by
     * another partition since setName is still caught.
     */
    @Override
    public void verifyChanges() throws IllegalUserDataException {
        log("called");
        if (getNameModified()) {
            verifyLparName(getName());
        }
    }

    /**
     * Only the name is written to the data bean here, since setMsp already pushed the MSP value;
     * either change marks the panel modified.
     */
    @Override
    public void save() throws IllegalUserDataException {
        log("called");
      if (getNameModified()) {
          String tmpStr = getName();
          log("setting the new LPAR name in the bean to >" + tmpStr
                            + "<");
            m_lparDataBean.setUserDefinedName(tmpStr);
            setModified(true);
      }    
      if( m_bOriginalMsp != isMsp() ){
          setModified(true);
      }
    }
    
    /**
     * Rejects a name whose trimmed length is outside MIN_NAME_LENGTH to MAX_NAME_LENGTH, treating
     * null as length 0. Otherwise it rejects a name already present among the system's partition
     * names. Each failure is raised as IllegalUserDataException with a message from the common
     * bundle.
     */
    private void verifyLparName(String lparName)
                                            throws IllegalUserDataException {
        log("(" + lparName + ")");
        Map lparNames = null;
        int nameLength = 0;

        // verify the size of partition name.
        if (lparName != null) {
            nameLength = lparName.trim().length();
        }

        if ((nameLength < MIN_NAME_LENGTH) || (nameLength > MAX_NAME_LENGTH)) {
            String msg = HSCResourceBundleUtil.getMessage(PI_BUNDLE,
                              "INVALID_PARTITION_NAME", "NLS_MESSAGE_NOT_FOUND",
                              new Object[] { String.valueOf(MIN_NAME_LENGTH),
                                             String.valueOf(MAX_NAME_LENGTH) });
            throw new IllegalUserDataException(msg);
        }
        else {
        	// The name list is queried through the CEC client on every call rather than cached.
        	LparTaskAssistant lparTaskAssistant = new LparTaskAssistant();
            lparNames = lparTaskAssistant.getCecLparNames(m_cecClient);

            log("lparNames = " + lparNames);
            // The untrimmed name is compared here, so the length check ignores surrounding spaces
            // but the uniqueness check does not.
            if (lparNameIsUsed(lparNames, lparName)) {
                String msg = HSCResourceBundleUtil.getMessage(PI_BUNDLE,
                                             "INVALID_LPAR_NAME", null,
                                             new Object[] { lparName });
                throw new IllegalUserDataException(msg);
            }
        }
    }

    /**
     * Looks the name up among the map's values, not its keys, and treats a null map as meaning no
     * names are in use.
     */
    protected boolean lparNameIsUsed(Map lparNames, String lparName) {
        boolean result = false;

        if (lparNames != null) {
            result = lparNames.containsValue(lparName);
        }
        return result;
    }

    /**
     * Panel actions need no handling here; the call is only logged.
     */
    @Override
    public void panelAction(TaskActionEvent evt) {
        log("called??");

    }
   
}
