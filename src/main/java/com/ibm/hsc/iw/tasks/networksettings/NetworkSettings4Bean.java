/*
 * Backs one network-settings wizard panel that lets the user turn a DHCP server on or off and pick
 * one of the configured DHCP address ranges. Callers feed it with setNetworkInterfaceInformation
 * and setNetworkSettingsConfig. load and prepare then turn that state into the radio selection,
 * the range drop-down and which controls are enabled. User input arrives through
 * setEnableDHCPSelection and setRange, which raise the change flags.
 * updateNetworkInterfaceInformation writes the result back and clears the per-update flag. Back
 * and Next hand over a copy built by the Object constructor, and updateBean can merge an older
 * copy's edits into a freshly filled bean.
 */
package com.ibm.hsc.iw.tasks.networksettings;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardTaskBean;
import com.ibm.hsc.iw.WizardTaskException;
import com.ibm.hwmca.base.settings.network.NetworkInterfaceInformation;
import com.ibm.hwmca.base.settings.network.config.DHCPServerRangeConfig;
import com.ibm.hwmca.base.settings.network.config.NetworkSettingsConfig;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.io.Serializable;

/**
 * Holds both the user's choices and the configuration they are chosen from, so a copy of the bean
 * carries the whole panel state between wizard steps.
 */
public class NetworkSettings4Bean extends WizardTaskBean implements NetworkSettingsConstants{
	//Bean Name
    public  static final String BEAN_NAME = "NetworkSettings4Bean";  
    /**
     * TRACE_MASKT tags entry and exit traces written at trace level 1 or higher, and TRACE_MASKF
     * tags the detail traces written at level 2 or higher.
     */
    private static final String TRACE_MASKT = "JNSWNS4T";  
    private static final String TRACE_MASKD = "JNSWNS4D"; 
    private static final String TRACE_MASKF = "JNSWNS4F";
    
    /**
     * ERRID_0001 is logged by panelAction for any event, ERRID_0002 by the Object constructor when
     * handed a bean with another name, and ERRID_0003 when that bean has no name.
     */
    final static short ERRID_0001        = 1;
    final static short ERRID_0002        = 2;    
    final static short ERRID_0003        = 3; 
    
    /**
     * Passed as the class identity to every AusMicrocodeLog entry this bean writes.
     */
    static ClassLogInfo LOG_INFO = new ClassLogInfo(
            (byte) -88,
            (byte) 126,
            "NetSet4Bean");

    //EnableDHCP
    private static final String ENABLE_DHCP_SERVER    = "RadioButton1";
    /**
     * Radio button element names; the selection array stores them with the mount prefix in front,
     * which is why setEnableDHCPSelection tests the suffix with endsWith.
     */
    private static final String DISABLE_DHCP_SERVER   = "RadioButton4";
    
    //EnableDHCPSelection variable
    private String[] m_sEnableDHCPSelection;
    
    //RangeSelection
    private static final String RANGE_SELECTION = "Range";
    /**
     * Element names of the range combo and its caption, which setEnableDHCPSelection enables and
     * disables as a pair.
     */
    private static final String RANGE_TEXT = "Range.CAPTION";
    
    //Range variable
    private String  m_sRange;
    /**
     * Drop-down entries rebuilt by load from m_oServerRangeArray, one per range, with the same
     * "start - end" text as both name and value.
     */
    private ValueDescriptor[] m_vdRange;
    
    //EnableDHCP variable
    private boolean m_bEnableDHCP;
    
    //isConfigured variable
    private boolean m_bConfigured;
    
    //isEverDisplayed variable
    private boolean m_bEverDisplayed;
    
    // Network Settings variables
    private DHCPServerRangeConfig m_oDHCPServerRangeConfig;
    /**
     * The selected range and the list it is picked from; setRange and load keep the selection
     * pointing at an element of this list when the list is not empty.
     */
    private DHCPServerRangeConfig[] m_oServerRangeArray;
    
    //AddressType variable
    private int m_iAddressType;
    
    //Change Flag
    private boolean m_bChangeFlag;
    /**
     * m_bChangeFlag is only cleared by the constructors, so once set it stays set for the life of
     * the bean; m_bChangedSinceLastUpdate is also cleared by updateNetworkInterfaceInformation
     * after it writes the values back.
     */
    private boolean m_bChangedSinceLastUpdate;
    
    /**
     * Starts with address type 3, which prepare handles in its default branch.
     */
    public NetworkSettings4Bean(){
        super();
        if(Trace.LEVEL>=1) Trace.trace(TRACE_MASKT, "<->NetworkSettings4Bean Default Constructor");
        m_sEnableDHCPSelection = new String[0];
        m_sRange = "";
        m_vdRange = new ValueDescriptor[0];
        m_bEnableDHCP = false;
        m_bConfigured = false;
        m_bEverDisplayed = false;
        m_oDHCPServerRangeConfig = null;
        m_oServerRangeArray = new DHCPServerRangeConfig[0];
        m_iAddressType = 3;
        m_bChangeFlag = false;
        m_bChangedSinceLastUpdate=false;
        setBeanName(NetworkSettings4Bean.BEAN_NAME);
    }

    /**
     * Constructor which takes an existing bean as an argument.
     * <BR> <B> Used When : </B> Copying an existing bean with the change flags reset.
     **/
    public NetworkSettings4Bean(final NetworkSettings4Bean oBean){
        // bean4Copy copies the data fields, and both change flags are then cleared, so the new
        // bean starts out unchanged.
        super();
        if(Trace.LEVEL>=1) Trace.trace(TRACE_MASKT, "<->NetworkSettings4Bean NetworkSettings4Bean Constructor");
        bean4Copy(oBean);
        m_bChangeFlag = false;
        m_bChangedSinceLastUpdate=false;
    }
    /**
     * Constructor which takes an existing bean as an argument.
     * <BR> <B> Used When : </B> This takes an existing bean and creates a new object retaining changeflag state.
     **/
    public NetworkSettings4Bean(final NetworkSettings4Bean oBean, final boolean changeFlag){
        // Same copy as the one-argument constructor, but the change flags are taken from the
        // source so pending edits still get written back.
        super();
        if(Trace.LEVEL>=1) Trace.trace(TRACE_MASKT, "<->NetworkSettings4Bean NetworkSettings4Bean Constructor - preserve change flag");
        bean4Copy(oBean);
        m_bChangeFlag =oBean.isChanged();
        m_bChangedSinceLastUpdate =oBean.isChangedSinceLastUpdate();
    }
    /**
     * Constructor which takes an object identifier as an argument.
     * <BR> <B> Used When : </B> Reusing current bean state if back or next button hit on the wizard.
     */
    public NetworkSettings4Bean(final Object oBean){
        // Used by nextButtonHit and backButtonHit; the argument must be a PanelBean, since its
        // name is read through that cast before anything is checked.
        super();
        if(Trace.LEVEL>=1) Trace.trace(TRACE_MASKT, "<->NetworkSettings4Bean Object Constructor");
        String sBeanName = ((PanelBean)oBean).getBeanName();
        if(Trace.LEVEL>=2) Trace.trace(TRACE_MASKF,"--NetworkSettings4Bean Object passed is: "+sBeanName);
        // A missing or empty bean name gives the same defaults as the default constructor, logs
        // ERRID_0003 and returns before the name comparison.
        if (null==sBeanName || sBeanName.length() <= 0) {
        	m_sEnableDHCPSelection = new String[0];
            m_sRange = "";
            m_vdRange = new ValueDescriptor[0];
            m_bEnableDHCP = false;
            m_bConfigured = false;
            m_bEverDisplayed = false;
            m_oDHCPServerRangeConfig = null;
            m_oServerRangeArray = new DHCPServerRangeConfig[0];
            m_iAddressType = 3;
            m_bChangeFlag = false;
            m_bChangedSinceLastUpdate=false;
            setBeanName(NetworkSettings4Bean.BEAN_NAME);
            if(Trace.LEVEL>=2) Trace.trace(TRACE_MASKF, "--NetworkSettings4Bean ERROR - incorrect object passed on object constructor");
            final AusMicrocodeLog ml = new AusMicrocodeLog(LOG_INFO,ERRID_0003);
            ml.writeEntryFromTaskletClient();
            return;
        }
        if(sBeanName.equals(NetworkSettings4Bean.BEAN_NAME)){
            bean4Copy((NetworkSettings4Bean)oBean);
            m_bChangeFlag = ((NetworkSettings4Bean)oBean).isChanged();
            m_bChangedSinceLastUpdate =((NetworkSettings4Bean)oBean).isChangedSinceLastUpdate();
            // The drop-down list is dropped on purpose; load rebuilds it from m_oServerRangeArray,
            // which was copied.
            m_vdRange = new ValueDescriptor[0];  // special case - don't copy over ranges
        } 
        else {
        	// A bean with another name gives the defaults and logs ERRID_0002, with the offending
        	// name carried as the exception message.
        	m_sEnableDHCPSelection = new String[0];
            m_sRange = "";
            m_vdRange = new ValueDescriptor[0];
            m_bEnableDHCP = false;
            m_bConfigured = false;
            m_bEverDisplayed = false;
            m_oDHCPServerRangeConfig = null;
            m_oServerRangeArray = new DHCPServerRangeConfig[0];
            m_iAddressType = 3;
            m_bChangeFlag = false;
            m_bChangedSinceLastUpdate=false;
            setBeanName(NetworkSettings4Bean.BEAN_NAME);
            if(Trace.LEVEL>=2) Trace.trace(TRACE_MASKF, "--NetworkSettings4Bean ERROR - incorrect object passed on object constructor:" + sBeanName);
            final AusMicrocodeLog ml = new AusMicrocodeLog(LOG_INFO,ERRID_0002, new Exception(sBeanName));
            ml.writeEntryFromTaskletClient();
        }
    }
    /**
     * Copies the data fields but not the change flags, which each constructor sets itself. The
     * getters return the fields themselves, so the arrays and the range config object are shared
     * with the source bean rather than duplicated.
     */
    private void bean4Copy( final NetworkSettings4Bean oBean){
    	m_sEnableDHCPSelection = oBean.getEnableDHCPSelection();
        m_sRange = oBean.getRange();
        m_vdRange = oBean.getRangeList();
        m_bEnableDHCP = oBean.getEnableDHCP();
        m_bConfigured = oBean.isConfigured();
        m_bEverDisplayed = oBean.isEverDisplayed();
        m_oDHCPServerRangeConfig = oBean.getDHCPServerRangeConfig();
        m_oServerRangeArray = oBean.getServerRangeArray();
        m_iAddressType = oBean.getAddressType();
        setBeanName(oBean.getBeanName());  
    }
    
    /**
     * Sets the Enable DHCP selection
     * @param  sEnableDHCPSelection
     * @return void
     */

    public void setEnableDHCPSelection(final String[] sEnableDHCPSelection) throws IllegalUserDataException{
     	// The trace shows the first element only when the array is not empty.
     	if(Trace.LEVEL>=1)  Trace.trace(TRACE_MASKT,"<->NetworkSettings4Bean setEnableDHCPSelection("+(sEnableDHCPSelection.length>0 ? sEnableDHCPSelection[0] : "")+")");
     	m_sEnableDHCPSelection = sEnableDHCPSelection;
     	m_bChangeFlag = true;
     	m_bChangedSinceLastUpdate=true;
     	boolean bTempEnableDHCP = false;
     	// Only element 0 is read, and it is trimmed in place inside the caller's array. For
     	// example "prefix" + RadioButton1 with a trailing space becomes true, a RadioButton4 entry
     	// gives false, and an empty array also gives false.
     	if(m_sEnableDHCPSelection.length>0){
     		m_sEnableDHCPSelection[0]=m_sEnableDHCPSelection[0].trim();
    		if (m_sEnableDHCPSelection[0].endsWith(ENABLE_DHCP_SERVER)) 
    			bTempEnableDHCP = true;
     	}
    	if(Trace.LEVEL>=2) Trace.trace(TRACE_MASKF,"--NetworkSettings4Bean setEnableDHCPSelection called setting EnableDHCP = " + bTempEnableDHCP);
    	m_bEnableDHCP = bTempEnableDHCP;
    	if(Trace.LEVEL>=2) Trace.trace(TRACE_MASKF,"--NetworkSettings4Bean setEnableDHCPSelection isDhcpServer = " + isDhcpServer());
     	// The range combo and its caption follow the new state only when a task manager and a
     	// mount prefix are present; otherwise just the fields change.
     	if(userTaskManager != null){
     		if(getMountPrefix()!=null){
     			if(isDhcpServer()) {
     				userTaskManager.setEnabled(getMountPrefix()+RANGE_TEXT, true);
     				userTaskManager.setEnabled(getMountPrefix()+RANGE_SELECTION, true);
     			}
     			else {
     				userTaskManager.setEnabled(getMountPrefix()+RANGE_TEXT, false);
     				userTaskManager.setEnabled(getMountPrefix()+RANGE_SELECTION, false);
     			}
     		}
     	}    	
    }
    
    /**
     * Gets the Enable DHCP Selection
     * @param  void
     * @return #String[]
     */
    
    public String[] getEnableDHCPSelection(){
    	if(Trace.LEVEL>=1) Trace.trace(TRACE_MASKT,"<->NetworkSettings4Bean getEnableDHCPSelection called");
    	return m_sEnableDHCPSelection;
    }
    
	/**
	 * Gets the Enable DHCP 
	     * @param void  
	     * @return boolean m_bEnableDHCP
	     */
    public boolean getEnableDHCP(){
        if(Trace.LEVEL>=1) Trace.trace(TRACE_MASKT, "<->NetworkSettings4Bean getEnableDHCP called returning " + this.m_bEnableDHCP);
        return m_bEnableDHCP;
    }
    
	/**
	 * Gets the isConfigured 
     * @param void  
     * @return boolean m_bConfigured
     */
public boolean isConfigured(){
     if(Trace.LEVEL>=1) Trace.trace(TRACE_MASKT, "<->NetworkSettings4Bean isConfigured called isConfigured = " + this.m_bConfigured);
     return m_bConfigured;
}

	/**
	 * Gets the isEverDisplayed 
     * @param void  
     * @return boolean m_bEverDisplayed
     */
    public boolean isEverDisplayed(){
    	if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "<->NetworkSettings4Bean isEverDisplayed called isEverDisplayed = " + this.m_bEverDisplayed);
    	return m_bEverDisplayed;
    }
    
	/**
	 * Sets the Enable DHCP state  
     * @param boolean bEnableDHCP  
     * @return void
     */
    public void setEnableDHCP(final boolean bEnableDHCP){
    	// Unlike setEnableDHCPSelection, this sets only the boolean and the flags; the radio
    	// selection and the enabled state of the range controls stay as they were.
    	if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "<->NetworkSettings4Bean setEnableDHCP called enable DHCP = "+bEnableDHCP);
        this.m_bEnableDHCP = bEnableDHCP;
        m_bChangeFlag = true;
        m_bChangedSinceLastUpdate=true;
    }
	
	/**
	 * get the DHCP Server Range Configuration  
     * @param void 
     * @return DHCPServerRangeConfig m_oDHCPServerRangeConfig
     */
    public DHCPServerRangeConfig getDHCPServerRangeConfig(){
        if(Trace.LEVEL>=1) Trace.trace(TRACE_MASKT, "<->NetworkSettings4Bean getDHCPServerRangeConfig called");
        return m_oDHCPServerRangeConfig;
    }
	
	/**
	 * Set the DHCP Server Range Configuration  
     * @param DHCPServerRangeConfig oDHCPServerRangeConfig 
     * @return void
     */
    public void setDHCPServerRangeConfig(final DHCPServerRangeConfig oDHCPServerRangeConfig){
        if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "<->NetworkSettings4Bean setDHCPServerRangeConfig called");
        // Does not raise the change flags, so on its own it does not make
        // updateNetworkInterfaceInformation write the range back.
        m_oDHCPServerRangeConfig = oDHCPServerRangeConfig;   
    }

	/**
	 * get the DHCP Server Range Array  
     * @param void 
     * @return DHCPServerRangeConfig[] m_oServerRangeArray
     */
    public DHCPServerRangeConfig[] getServerRangeArray(){
        if(Trace.LEVEL>=1) Trace.trace(TRACE_MASKT, "<->NetworkSettings4Bean getServerRangeArray called");
        return m_oServerRangeArray;
    }

	/**
	 * get the Address Type 
     * @param void 
     * @return int m_iAddressType
     */
    public int getAddressType(){
        if(Trace.LEVEL>=1) Trace.trace(TRACE_MASKT, "<->NetworkSettings4Bean getAddressType called AddressType = " + m_iAddressType);
        return m_iAddressType;
    }

	/**
	 * set the Address Type 
     * @param int iAddressType 
     * @return void
     */
    public void setAddressType(final int iAddressType){
        if(Trace.LEVEL>=1) Trace.trace(TRACE_MASKT, "<->NetworkSettings4Bean setAddressType called AddressType = " + iAddressType);
        // Read by prepare to choose its branch; no change flag is raised here.
        m_iAddressType = iAddressType;
    }
    
	public boolean isChanged(){
        if(Trace.LEVEL>=1) Trace.trace(TRACE_MASKT, "<->NetworkSettings4Bean isChanged returning " + m_bChangeFlag);
        return m_bChangeFlag;
    }
	public boolean isChangedSinceLastUpdate(){
		if(Trace.LEVEL>=1) Trace.trace(TRACE_MASKT, "<->NetworkSettings4Bean isChangedSinceLastUpdate returning " + m_bChangedSinceLastUpdate);
		return m_bChangedSinceLastUpdate;
	}
    
    /**
     * Returns the same field as getEnableDHCP.
     */
    public boolean isDhcpServer(){
        if(Trace.LEVEL>=1) Trace.trace(TRACE_MASKT, "<->NetworkSettings4Bean isDhcpServer called returning = " + m_bEnableDHCP);
        return m_bEnableDHCP;
    }

    public ValueDescriptor[] getRangeList(){
        if(Trace.LEVEL>=1) Trace.trace(TRACE_MASKT, "<->NetworkSettings4Bean getRangeList called");
        return m_vdRange;
    }

	
    /**
     * The chosen text is matched against each configured range, formatted as "start - end" and
     * trimmed. For example, with ranges S1-E1 and S2-E2, the input " S2 - E2 " selects the second
     * entry. Text that matches nothing leaves the first entry selected. With no configured ranges
     * the method returns after setting the flags and leaves the selected config unchanged.
     */
    public void setRange(final String range) throws IllegalUserDataException{
        if(Trace.LEVEL>=1) Trace.trace(TRACE_MASKT, "<->NetworkSettings4Bean setRange(" + range + ")");
        m_sRange = range.trim();
        m_bChangeFlag = true;
        m_bChangedSinceLastUpdate=true;
        if(m_oServerRangeArray == null || m_oServerRangeArray.length <= 0) return;
        m_oDHCPServerRangeConfig = m_oServerRangeArray[0];
        for(int i=0;i<m_oServerRangeArray.length;i++){
        	String sTmpRange = (m_oServerRangeArray[i].getStart() + " - " + m_oServerRangeArray[i].getEnd()).trim();
            if(sTmpRange.equals(m_sRange.trim())){
                m_oDHCPServerRangeConfig = m_oServerRangeArray[i];
                break;
            }
        }
    }

    public String getRange(){
        if(Trace.LEVEL>=1) Trace.trace(TRACE_MASKT, "<->NetworkSettings4Bean getRange called range = " + m_sRange);
        return m_sRange;
    }

    /** Returns no capabilities. */  
	public Capabilities getCapabilities(){
		// Always returns null, so the framework gets no capabilities object from this bean.
		return null;
	}
	
	@Override
	public void load() {
		if(Trace.LEVEL>=1) Trace.trace(TRACE_MASKT, "<->NetworkSettings4Bean load called");
		//initialize DHCP server selection
       	m_sEnableDHCPSelection = new String[1];
       	if(Trace.LEVEL>=2) Trace.trace(TRACE_MASKF,"--NetworkSettings4Bean load isDhcpServer = " + isDhcpServer());
       	if(isDhcpServer() ) m_sEnableDHCPSelection[0]=getMountPrefix()+ENABLE_DHCP_SERVER;
       	else  m_sEnableDHCPSelection[0]=getMountPrefix()+DISABLE_DHCP_SERVER;

       	//initialize Range drop down contents
       	if(m_oServerRangeArray == null || m_oServerRangeArray.length <= 0) m_vdRange = new ValueDescriptor[0];
       	else{
       		m_vdRange = new ValueDescriptor[m_oServerRangeArray.length];
       		for(int i=0;i<m_oServerRangeArray.length;i++){
           	   String sTempRange = m_oServerRangeArray[i].getStart() + " - " + m_oServerRangeArray[i].getEnd();
           	   m_vdRange[i] = new ValueDescriptor(sTempRange, sTempRange);
           	   if(Trace.LEVEL>=2) Trace.trace(TRACE_MASKF,"--NetworkSettings4Bean load Range["+i+"] = "+sTempRange);
       		}
           	
       	}
       	
       	//initialize Range combo selection
       	if(m_oDHCPServerRangeConfig!=null && m_oDHCPServerRangeConfig.getStart()!=null) m_sRange = m_oDHCPServerRangeConfig.getStart() + " - " + m_oDHCPServerRangeConfig.getEnd();
       	// A text shorter than two characters after trimming, such as the empty initial value,
       	// falls back to the first drop-down entry when there is one.
       	if(m_sRange.trim().length() <2 && m_vdRange.length>0) m_sRange = m_vdRange[0].getName();
       	 // With no usable selected range, the first configured range becomes the selection, which
       	 // matches the first drop-down entry chosen just above because both come from element 0.
       	 if((m_oDHCPServerRangeConfig==null || m_oDHCPServerRangeConfig.getStart()==null) && m_oServerRangeArray!=null && m_oServerRangeArray.length>0){
       		m_oDHCPServerRangeConfig = m_oServerRangeArray[0];
       	}
	}
	@Override
	public Serializable nextButtonHit() throws WizardTaskException {
        if(Trace.LEVEL>=1) Trace.trace(TRACE_MASKT, "<->NetworkSettings4Bean nextButtonHit called");
        // The flag is set before copying so the copy reports that the panel was shown; prepare
        // then keeps the existing DHCP state instead of forcing the server on.
        m_bEverDisplayed = true;
        return new NetworkSettings4Bean((Object) this);
    }
    
    @Override
    public Serializable backButtonHit() {
        if(Trace.LEVEL>=1) Trace.trace(TRACE_MASKT, "<->NetworkSettings4Bean backButtonHit called");
        m_bEverDisplayed = true;
        return new NetworkSettings4Bean((Object) this);
    }

    /**
     * Handles no element of its own: any non-null event is only traced and logged as ERRID_0001.
     */
    public void panelAction(final TaskActionEvent e){
        //trace method signature
        if(Trace.LEVEL>=1)
            Trace.trace(TRACE_MASKT,
                "->panelAction() : "
                +"\n\tBean Name     : " + getBeanName()
                +"\n\tCurrentElement: " + e.getCurrentElement()
                +"\n\tElementName   : " + e.getElementName()
                +"\n\tActionCommand : " + e.getActionCommand());

        if(e != null){
            if(Trace.LEVEL>=2) Trace.trace(TRACE_MASKF,"Unknown event received in panelAction(...).");
           
            final AusMicrocodeLog ml = new AusMicrocodeLog(LOG_INFO,ERRID_0001);
            ml.writeEntryFromTaskletClient();
        }
        
        //trace method exiting
        if(Trace.LEVEL>=1) Trace.trace(TRACE_MASKT, "<-NetworkSettings4Bean panelAction(...)");
    }
    
	/**
	 * Takes the DHCP server state and the configured flag from the interface; the selected range
	 * is replaced only when the incoming range has a start value. No change flag is raised, so
	 * loaded values are not treated as edits.
	 */
	public void setNetworkInterfaceInformation(final NetworkInterfaceInformation oNetworkInfo){
        if(Trace.LEVEL>=1) Trace.trace(TRACE_MASKT, "<->NetworkSettings4Bean setNetworkInterfaceInformation called isDhcpServer = " + oNetworkInfo.isDhcpServer());
        m_bEnableDHCP = oNetworkInfo.isDhcpServer();
        if(oNetworkInfo.getDhcpServerRangeConfig()!=null && oNetworkInfo.getDhcpServerRangeConfig().getStart()!=null) m_oDHCPServerRangeConfig = oNetworkInfo.getDhcpServerRangeConfig();
        m_bConfigured = oNetworkInfo.isConfigured();
        if(Trace.LEVEL>=2) Trace.trace(TRACE_MASKF,"--NetworkSettings4Bean setNetworkInterfaceInformation isConfigured = " + oNetworkInfo.isConfigured());
    }
	
	/**
	 * A null range array leaves the current list in place.
	 */
	public void setNetworkSettingsConfig(final NetworkSettingsConfig oNetworkSettingsConfig){
        if(Trace.LEVEL>=1) Trace.trace(TRACE_MASKT, "<->NetworkSettings4Bean setNetworkSettingsConfig called");
        if(oNetworkSettingsConfig.getDHCPServerRangesArray() != null) m_oServerRangeArray = oNetworkSettingsConfig.getDHCPServerRangesArray();
    }

	/**
	 * Merges an older copy's edits only when it changed since its last update and has a selection.
	 * The order matters. The selection sets the boolean from the radio, and setEnableDHCP then
	 * overrides it with the old bean's value. setRange picks a range from this bean's list, and
	 * setDHCPServerRangeConfig finally replaces it with the old bean's range, even when that is
	 * null. Each call except the last raises both change flags.
	 */
	public void updateBean(final NetworkSettings4Bean oOldBean){
        if(Trace.LEVEL>=1) Trace.trace(TRACE_MASKT, "<->NetworkSettings4Bean updateBean called");
        if(oOldBean.isChangedSinceLastUpdate() && oOldBean.getEnableDHCPSelection().length>0){
            setEnableDHCPSelection(oOldBean.getEnableDHCPSelection());
        	setEnableDHCP(oOldBean.getEnableDHCP());
            setRange(oOldBean.getRange());
            setDHCPServerRangeConfig(oOldBean.getDHCPServerRangeConfig());
            m_bEverDisplayed = oOldBean.isEverDisplayed();
        }
    }

	/**
	 * Writes back only pending edits. The range is sent only when the server is on and the
	 * selected range has a start. Clearing the flag afterwards makes a second call do nothing
	 * until the next edit.
	 */
	public void updateNetworkInterfaceInformation(final NetworkInterfaceInformation oNetworkInterfaceInformation){
        if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "<->NetworkSettings4Bean updateNetworkInterfaceInformation called");
        if(isChangedSinceLastUpdate()){
            oNetworkInterfaceInformation.setDhcpServer(isDhcpServer());
            if(isDhcpServer() && m_oDHCPServerRangeConfig != null && m_oDHCPServerRangeConfig.getStart() != null) oNetworkInterfaceInformation.setDhcpServerRangeConfig(m_oDHCPServerRangeConfig);
            m_bChangedSinceLastUpdate=false;
        }
    }

	@Override
	public void prepare() {
		if(Trace.LEVEL>=1) Trace.trace(TRACE_MASKT, "<->NetworkSettings4Bean prepare called");
		if(Trace.LEVEL>=2) Trace.trace(TRACE_MASKF,"--NetworkSettings4Bean prepare getMountPrefix = "+this.getMountPrefix());
		m_sEnableDHCPSelection = new String[1];
		switch(m_iAddressType) {
		//fall through the below case for user choices of DHCP Client and Fixed
			case 0:
			case 1:
				if(Trace.LEVEL>=2) Trace.trace(TRACE_MASKF,"--NetworkSettings4Bean prepare DHCP Client or Fixed ");
				
				m_sEnableDHCPSelection[0]=getMountPrefix()+DISABLE_DHCP_SERVER;
				userTaskManager.setEnabled(getMountPrefix()+RANGE_SELECTION,false);
				userTaskManager.setEnabled(getMountPrefix()+DISABLE_DHCP_SERVER, true);
				userTaskManager.setEnabled(getMountPrefix()+ENABLE_DHCP_SERVER, false);
				m_bEnableDHCP = false;
	        	// Both flags are raised only when the bean has not changed before; if
	        	// m_bChangeFlag is already true, m_bChangedSinceLastUpdate keeps whatever value it
	        	// had.
	        	if(!isChanged()){
	                m_bChangeFlag = true;
	                m_bChangedSinceLastUpdate=true;
	        	}
				break;

			// Type 2 forces the server on, with the enable radio and range combo enabled and the
			// disable radio greyed out, and raises the flags the same way as the branch above.
			case 2:
				if(Trace.LEVEL>=2) Trace.trace(TRACE_MASKF,"--NetworkSettings4Bean prepare DHCP Server ");
	        	m_sEnableDHCPSelection[0]=getMountPrefix()+ENABLE_DHCP_SERVER;
				
				userTaskManager.setEnabled(getMountPrefix()+RANGE_SELECTION, true);
				userTaskManager.setEnabled(getMountPrefix()+DISABLE_DHCP_SERVER, false);
				userTaskManager.setEnabled(getMountPrefix()+ENABLE_DHCP_SERVER, true);
	        	m_bEnableDHCP = true;
				// set the change flag
				if(!isChanged()){
					m_bChangeFlag = true;
					m_bChangedSinceLastUpdate=true;
				}
				break;
				
			default:
				if(Trace.LEVEL>=2) Trace.trace(TRACE_MASKF,"--NetworkSettings4Bean prepare customer choice and default ");
		    	if(Trace.LEVEL>=2) Trace.trace(TRACE_MASKF,"--NetworkSettings4Bean prepare isDhcpServer = " + isDhcpServer());
		    	if(Trace.LEVEL>=2) Trace.trace(TRACE_MASKF,"--NetworkSettings4Bean prepare isConfigured = " + isConfigured());
		    	
		    	// Any other type, including the constructors' 3, keeps the current DHCP state when
		    	// the interface was configured or the panel was shown before. Only a fresh,
		    	// unconfigured interface defaults to the server on, and that case raises both
		    	// flags unconditionally.
		    	if(isConfigured() || isEverDisplayed()){
		    		if(isDhcpServer()){
		    			m_sEnableDHCPSelection[0]=getMountPrefix()+ENABLE_DHCP_SERVER;
						userTaskManager.setEnabled(getMountPrefix()+RANGE_SELECTION, true);
		    		} else{	    			
	    				
		    			m_sEnableDHCPSelection[0]=getMountPrefix()+DISABLE_DHCP_SERVER;
		    			userTaskManager.setEnabled(getMountPrefix()+RANGE_SELECTION, false);
		    		}
		    	}
		    	else {
		    		m_sEnableDHCPSelection[0]=getMountPrefix()+ENABLE_DHCP_SERVER;
					userTaskManager.setEnabled(getMountPrefix()+RANGE_SELECTION, true);
		    		m_bEnableDHCP = true;
		    		// set the change flag
		    		m_bChangeFlag = true;
		    		m_bChangedSinceLastUpdate=true;
		    	}
				break;	
		}
	}
}
