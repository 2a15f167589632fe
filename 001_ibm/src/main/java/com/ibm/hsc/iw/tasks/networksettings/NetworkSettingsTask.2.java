package com.ibm.hsc.iw.tasks.networksettings;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardTaskException;
import com.ibm.hsc.iw.WizardTaskInterface;
import com.ibm.hsc.iw.WizardTaskPanel;
import com.ibm.hsc.iw.WizardTaskState;
import com.ibm.hwmca.base.settings.network.NetworkInterfaceInformation;
import com.ibm.hwmca.base.settings.network.config.NetworkApplicationConfig;
import com.ibm.hwmca.base.settings.network.config.NetworkSettingsConfig;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**
 * This class drives the network settings wizard as a state machine. m_iCurrentState holds the
 * panel now shown, m_iPreviousState holds the panel shown before it, and nextButtonHit moves
 * between them.
 */
public class NetworkSettingsTask implements WizardTaskInterface, NetworkSettingsConstants
{
	/**
	* Logging 
	*/
	static ClassLogInfo LOG_INFO = new ClassLogInfo((byte) -88, (byte) 0x7e, "NetSetTask");
	/**
     * the object that stores all of the state information
     */
    private NetworkSettingsMainObject m_oNetworkSettingsMainObject;
	/**
     * our configuration storage space
     */
    private NetworkSettingsConfig m_oNetworkSettingsConfig;
	/**
     * array of network application configuration objects
     */
	private NetworkApplicationConfig[] m_oNetworkApplicationConfig = new NetworkApplicationConfig[0];
	/**
     * the list of LAN interface info objects
     */
	private List m_lNetworkInterfaceInfo;
	/**
     * current state
     */
    private int m_iCurrentState;
    /**
     * prior state
     */
    private int m_iPreviousState;
    /**
     * the current object we are working with
     */
    private NetworkSettingsLANAdapterObject m_oCurrentLANAdapterObject;
    /**
     * vector to control LAN names
     */
    private Vector m_vLANNames;
    /**
     * flag to indicate that the next state is to be a bookmark
     */
    private boolean m_bBookmarkFlag;


    /**
     * Process a Next button
     * <p>
     * This determines what state we are in, and processes the required action for that state.
     */
    public WizardTaskState nextButtonHit( Serializable wizardTaskInput ) throws WizardTaskException
    {
        if (Trace.LEVEL >= 1)
            Trace.trace("JNWSNSTT", "<->NetworkSettingsTask nextButtonHit called");
        /**
         *  we get this from the panel we have just click the next on
         */
        PanelBean panelBean = (PanelBean) wizardTaskInput;
    	/**
         * current state
         */
        int l_iCurrentState = m_iCurrentState;
        /**
         * prior state
         */
        int l_iPreviousState = m_iPreviousState;
        /**
         * we use this to return a valid state for all branches
         */
        WizardTaskState l_oWizardTaskState = null;
        if (Trace.LEVEL >= 2)
            Trace.trace("JNWSNSTF", "-- NetworkSettingsTask.nextButtonHit() entering state processing for: " + m_iCurrentState);

        // Each case handles the panel that is currently shown. It merges the submitted bean into
        // the stored bean, then sets the previous and next states, and then builds the next panel.
        switch(m_iCurrentState) {
            case 0:
            	// State 0 is never valid when Next is pressed. The same is true for states 7, 11,
            	// 999 and any unknown value. Each of these writes a log entry with its own code,
            	// made from the panel's bean name, and then throws the common error.
            	new AusMicrocodeLog(LOG_INFO, (short) 0x01, new Exception(panelBean.getBeanName())).writeEntry(null);
		        if (Trace.LEVEL >= 2)
					Trace.trace("JNWSNSTF", "--NetworkSettingsTask nextButtonHit: " + "STATE IS NETWORK_SETTINGS_BEGINNING");
		        throw new WizardTaskException(
							new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null),
		           	        new HSCLocalizableMsg (MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1001", null));
			case 1:
		        NetworkSettings1Bean ns1Bean = null;
		        // The bean name must match the panel expected for the current state. Otherwise the
		        // input is not cast, the stored state is left unchanged, and the common error is
		        // thrown.
		        if (checkToken(panelBean, "NetworkSettings1Bean")) {
		        	ns1Bean = (NetworkSettings1Bean) wizardTaskInput;
		        	m_oNetworkSettingsMainObject.getNetworkSettings1Bean().updateBean(ns1Bean);
		        	/* set the previous state */
			        m_iPreviousState = l_iCurrentState;
			        /* we need the gateway panel to show next */
			        m_iCurrentState = 8;

			        /* offer the adapters with a fixed address on an open network as gateway devices */
			        m_oNetworkSettingsMainObject.getNetworkSettings6Bean().setGatewayDevices(getListOfAdaptersWithFixedAddressAndOpenNetwork());
			        // The panel receives a copy built from the stored bean, so edits on the panel
			        // reach the stored bean only through updateBean on the next Next.
			        l_oWizardTaskState = new WizardTaskState(new WizardTaskPanel( "com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettingsNewGateway", "network_settings6", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings6Bean", new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_TITLE_GENERAL", null)), new NetworkSettings6Bean(m_oNetworkSettingsMainObject.getNetworkSettings6Bean()));
		        }
		        else {
		        	if (Trace.LEVEL >= 2)
						Trace.trace("JNWSNSTF", "--NetworkSettingsTask nextButtonHit: STATE AND BEAN DO NOT MATCH");
		        	new AusMicrocodeLog(LOG_INFO, (short) 0x02, new Exception(panelBean.getBeanName())).writeEntry(null);
		        	throw new WizardTaskException(
							new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null),
			               	new HSCLocalizableMsg (MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1001", null));
		        }
		        break;
	        case 2:
	            NetworkSettings2Bean ns2Bean = null;

	            // The bookmark flag is cleared on every Next from the adapter selection panel.
	            // Case 14 reads and clears it in the same way.
	            m_bBookmarkFlag=false;// initialize this value

		        /**
		         * get the current bean which has the same name as the current state
		         */
		        NetworkSettings2Bean l_oCurrentNetworkSettings2Bean = m_oNetworkSettingsMainObject.getNetworkSettings2Bean();
		        if (checkToken(panelBean, "NetworkSettings2Bean")) {
		        	ns2Bean = (NetworkSettings2Bean) wizardTaskInput;
		        	l_oCurrentNetworkSettings2Bean.updateBean(ns2Bean);
		        }
		        else {
		        	if (Trace.LEVEL >= 2)
						Trace.trace("JNWSNSTF", "--NetworkSettingsTask nextButtonHit: STATE AND BEAN DO NOT MATCH");
		        	new AusMicrocodeLog(LOG_INFO, (short) 0x03, new Exception(panelBean.getBeanName())).writeEntry(null);
		        	throw new WizardTaskException(
		        		new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null),
		        		new HSCLocalizableMsg (MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1001", null));
		        }
		        /**
		         * we need to have at least one adapter selected
		         */
		        if (ns2Bean.getLANAdaptersSelection().length > 0) {
			        /**
			         * we need to get the index of the object in the list of LAN names and the network interface info
			         */
			        int l_iLANNameIndex = ns2Bean.getLANAdaptersSelection()[0];
			        /**
			         * we need to load the LAN adapter configuration object before proceeding to the next panel
			         */
			        NetworkSettingsLANName l_oNetworkSettingsLANName = ns2Bean.getLANName(l_iLANNameIndex);
			        /**
			         * get the network interface information pointed to by the index from vector cross reference table
			         */
			        NetworkInterfaceInformation l_oNetworkInterfaceInformation = (NetworkInterfaceInformation) m_lNetworkInterfaceInfo.get(ns2Bean.getVectorCrossReference(l_iLANNameIndex));
			        /**
			         * see if this LAN choice has been done before
			         */
			        NetworkSettingsLANAdapterObject l_oNetworkSettingsLANAdapterObject = m_oNetworkSettingsMainObject.getLANAdapterObject(l_oNetworkSettingsLANName);
			        // A new adapter object is built and primed only on the first visit to this LAN
			        // name. Its beans receive the interface information, the interface and address
			        // types, the network configuration and the application list. The object is
			        // then added to the main object's adapter vector, so the lookup above finds it
			        // on later passes.
			        if (l_oNetworkSettingsLANAdapterObject == null) {
				        l_oNetworkSettingsLANAdapterObject = new NetworkSettingsLANAdapterObject(l_oNetworkSettingsLANName, l_oNetworkInterfaceInformation);
				        /**
				         * we need to set the Network interface info in the bean
				         */
				        l_oNetworkSettingsLANAdapterObject.getNetworkSettings25Bean().setNetworkInterfaceInformation(l_oNetworkInterfaceInformation);

				        /**
				         * load the network interface info 
				         */
				        l_oNetworkSettingsLANAdapterObject.getNetworkSettings3Bean().setNetworkInterfaceInformation(l_oNetworkInterfaceInformation);
				        /**
				         * need to set the type
				         */
				        l_oNetworkSettingsLANAdapterObject.getNetworkSettings3Bean().setInterfaceType(l_oNetworkSettingsLANName.getInterfaceType());
				        /**
				         * we may need this later, get the data in 
				         */
				        l_oNetworkSettingsLANAdapterObject.getNetworkSettings4Bean().setNetworkInterfaceInformation(l_oNetworkInterfaceInformation);
				        /**
				         * load the configured networks in 
				         */
				        l_oNetworkSettingsLANAdapterObject.getNetworkSettings4Bean().setNetworkSettingsConfig(m_oNetworkSettingsConfig);
				        /**
				         * load info about Fixed or DHCP address which may need to be changed
				         */
				        l_oNetworkSettingsLANAdapterObject.getNetworkSettings4Bean().setAddressType(l_oNetworkSettingsLANName.getAddressType());
				        /**
				         * we may need this later, get the data in 
				         */
				        l_oNetworkSettingsLANAdapterObject.getNetworkSettings5Bean().setNetworkInterfaceInformation(l_oNetworkInterfaceInformation);
				        /**
				         * automatically set the IP address being used by checking Fixed 
				         */
				        l_oNetworkSettingsLANAdapterObject.getNetworkSettings5Bean().setAddressType(l_oNetworkSettingsLANName.getAddressType());
				        /**
				         * we may need this later, get the data in 
				         */
				        l_oNetworkSettingsLANAdapterObject.getNetworkSettingsIPv6Bean().setNetworkInterfaceInformation(l_oNetworkInterfaceInformation);
				        /**
				         * set up firewall bean 
				         */
				        l_oNetworkSettingsLANAdapterObject.getNetworkSettings9Firewall2Bean().setNetworkInterfaceInformation(l_oNetworkInterfaceInformation);
				        /**
				         * load the configured networks in 
				         */
				        l_oNetworkSettingsLANAdapterObject.getNetworkSettings9Firewall2Bean().setNetworkSettingsConfig(m_oNetworkSettingsConfig);
				        /**
				         * load the array of application objects
				         */
				        l_oNetworkSettingsLANAdapterObject.getNetworkSettings9Firewall2Bean().setNetApps(m_oNetworkApplicationConfig);
				        /**
				         * set the Lan name 
				         */
				        l_oNetworkSettingsLANAdapterObject.getNetworkSettings9Firewall2Bean().setLANName(l_oNetworkSettingsLANName);
				        if (Trace.LEVEL >= 1)
			            	Trace.trace("JNWSNSTD", "->NetworkSettingsTask nextButtonHit: NETWORK_SETTINGS_2 selection =" + l_iLANNameIndex );
				        if (Trace.LEVEL >= 1)
			            	Trace.trace("JNWSNSTF", "->NetworkSettingsTask nextButtonHit: NETWORK_SETTINGS_2 created LAN adapter object for: " + l_oNetworkSettingsLANName.getLANAdapterName() + " type = " + l_oNetworkSettingsLANName.getLANAdapterTypeString() );
				        m_oNetworkSettingsMainObject.getLANAdapterVector().add(l_oNetworkSettingsLANAdapterObject);
			        }

					// The adapter object is reused when one was already registered for this LAN
					// name, so values entered on an earlier pass through the adapter panels are
					// kept. States 3, 4, 5, 6, 9, 10 and 50 all read m_oCurrentLANAdapterObject,
					// so it must be set here before any of them is entered.
					m_oCurrentLANAdapterObject = l_oNetworkSettingsLANAdapterObject;

			        /* set the current and previous states */
			        m_iPreviousState = l_iCurrentState;
					// Adapters of type 2 see the network_settings2_5 panel (state 3) before the
					// common network_settings3 panel (state 4). All other adapters go straight to
					// state 4.
					if (m_oCurrentLANAdapterObject.getLANAdapterType() == 2) {
				        m_iCurrentState = 3;
				        NetworkSettings25Bean l_oNetworkSettings25Bean = new NetworkSettings25Bean(m_oCurrentLANAdapterObject.getNetworkSettings25Bean());
				        // The trailing true passed to WizardTaskState applies to this first
				        // adapter panel only. The same position in case 14 takes the saved
				        // bookmark value instead.
				        l_oWizardTaskState = new WizardTaskState(new WizardTaskPanel( "com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings2_5", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings25Bean", new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_TITLE_LAN", new String[] {m_oCurrentLANAdapterObject.getLANAdapterName()})), l_oNetworkSettings25Bean, true);
					}
					else {
				        m_iCurrentState = 4;
				        l_oWizardTaskState = new WizardTaskState(new WizardTaskPanel( "com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings3", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings3Bean", new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_TITLE_LAN", new String[] {m_oCurrentLANAdapterObject.getLANAdapterName()})), new NetworkSettings3Bean(m_oCurrentLANAdapterObject.getNetworkSettings3Bean()),true);
					}
		        }
		        else {
		        	/**
		        	 * when no LAN adapter is selected the wizard is done 
		        	 */
			        if (isAnyAdapterOpenNetworkAndFixedAddress()) {
			        	/**
			        	 * setup is NOT complete, so go to the system panel next
			        	 */
				        /* set the previous state */
				        m_iPreviousState = l_iCurrentState;
				        /* we need the system panel to show next */
				        m_iCurrentState = 1;

				        /* return the required panel */
				        return (new WizardTaskState(new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings1", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings1Bean", new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_TITLE_GENERAL", null)), new NetworkSettings1Bean(m_oNetworkSettingsMainObject.getNetworkSettings1Bean())));
			        }
			        else {
			        	/**
			        	 * setup is complete
			        	 */
				        /* set the previous state */
				        m_iPreviousState = l_iCurrentState;
				        // State 999 marks the end. A WizardTaskState with a null panel ends the
				        // wizard, and the final state is returned with a copy of the last bean.
				        m_iCurrentState = 999;
				        l_oWizardTaskState = new WizardTaskState(null, new NetworkSettings2Bean(m_oNetworkSettingsMainObject.getNetworkSettings2Bean()), true);
			        }
		        }
		        break;
	        case 3:
		        NetworkSettings25Bean ns25Bean = null;
		        /**
		         * get the current bean which has the same name as the current state
		         */
		        NetworkSettings25Bean l_oCurrentNetworkSettings25Bean = m_oCurrentLANAdapterObject.getNetworkSettings25Bean();
		        if (checkToken(panelBean, "NetworkSettings25Bean")) {
		        	ns25Bean = (NetworkSettings25Bean) wizardTaskInput;
		        	l_oCurrentNetworkSettings25Bean.updateBean(ns25Bean);
			        m_iPreviousState = l_iCurrentState;
			        m_iCurrentState = 4;
			        l_oWizardTaskState = new WizardTaskState(new WizardTaskPanel( "com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings3", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings3Bean", new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_TITLE_LAN", new String[] {m_oCurrentLANAdapterObject.getLANAdapterName()})), new NetworkSettings3Bean(m_oCurrentLANAdapterObject.getNetworkSettings3Bean()));
		        }
		        else {
		        	if (Trace.LEVEL >= 2)
						Trace.trace("JNWSNSTF", "--NetworkSettingsTask nextButtonHit: STATE AND BEAN DO NOT MATCH");
		        	new AusMicrocodeLog(LOG_INFO, (short) 0x04, new Exception(panelBean.getBeanName())).writeEntry(null);
		        	throw new WizardTaskException(
		        		new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null),
		        		new HSCLocalizableMsg (MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1001", null));
		        }
		        break;
	        case 4:
		        NetworkSettings3Bean ns3Bean = null;
		        /**
		         * get the current bean which has the same name as the current state
		         */
		        NetworkSettings3Bean l_oCurrentNetworkSettings3Bean = m_oCurrentLANAdapterObject.getNetworkSettings3Bean();
		        if (checkToken(panelBean, "NetworkSettings3Bean")) {
		        	ns3Bean = (NetworkSettings3Bean) wizardTaskInput;
		        	l_oCurrentNetworkSettings3Bean.updateBean(ns3Bean);
		        	// Private interfaces go to network_settings4 (state 5), which holds the DHCP
		        	// server choices, and return from there to the adapter list. Other interfaces
		        	// go to network_settings5 (state 6), then to IPv6 (state 50), and then to the
		        	// firewall panels.
		        	if (l_oCurrentNetworkSettings3Bean.isPrivateIf()) {
			        	/* 
			        	 * a private interface goes to the network_settings4 panel next
			        	 */
				        m_iPreviousState = l_iCurrentState;
				        m_iCurrentState = 5;
				        l_oWizardTaskState = new WizardTaskState(new WizardTaskPanel( "com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings4", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings4Bean", new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_TITLE_LAN", new String[] {m_oCurrentLANAdapterObject.getLANAdapterName()})), new NetworkSettings4Bean(m_oCurrentLANAdapterObject.getNetworkSettings4Bean()));
		        	}
		        	else {
				        m_iPreviousState = l_iCurrentState;
				        m_iCurrentState = 6;
				        l_oWizardTaskState = new WizardTaskState(new WizardTaskPanel( "com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings5", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings5Bean", new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_TITLE_LAN", new String[] {m_oCurrentLANAdapterObject.getLANAdapterName()})), new  NetworkSettings5Bean(m_oCurrentLANAdapterObject.getNetworkSettings5Bean()));
		        	}
		        }
		        else {
		        	if (Trace.LEVEL >= 2)
						Trace.trace("JNWSNSTF", "--NetworkSettingsTask nextButtonHit: STATE AND BEAN DO NOT MATCH");
		        	new AusMicrocodeLog(LOG_INFO, (short) 0x05, new Exception(panelBean.getBeanName())).writeEntry(null);
		        	throw new WizardTaskException(
		        		new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null),
		        		new HSCLocalizableMsg (MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1001", null));
		        }
		        break;
	        case 5:
		        NetworkSettings4Bean ns4Bean = null;
		        /**
		         * get the current bean which has the same name as the current state
		         */
		        NetworkSettings4Bean l_oCurrentNetworkSettings4Bean = m_oCurrentLANAdapterObject.getNetworkSettings4Bean();
		        if (checkToken(panelBean, "NetworkSettings4Bean")) {
		        	ns4Bean = (NetworkSettings4Bean) wizardTaskInput;
		        	l_oCurrentNetworkSettings4Bean.updateBean(ns4Bean);
			        if (l_oCurrentNetworkSettings4Bean.isDhcpServer()) {
			        	/**
			        	 * a DHCP server runs on this adapter, so record its address range
			        	 */
			        	if (l_oCurrentNetworkSettings4Bean.getDHCPServerRangeConfig() != null) {
				        	/**
				        	 * we have a valid address range
				        	 */
				        	m_oCurrentLANAdapterObject.getNetworkSettingsDHCPServerSettings().setIPAddress(l_oCurrentNetworkSettings4Bean.getDHCPServerRangeConfig().getHmcAddress());
				        	m_oCurrentLANAdapterObject.getNetworkSettingsDHCPServerSettings().setSubnetMask(l_oCurrentNetworkSettings4Bean.getDHCPServerRangeConfig().getMask());
				        	m_oCurrentLANAdapterObject.getNetworkSettingsDHCPServerSettings().setDHCPServerRangeConfig(l_oCurrentNetworkSettings4Bean.getDHCPServerRangeConfig());
			        	}
			        	else {
			        		// An empty server range array leaves the DHCP server settings unset.
			        		if (l_oCurrentNetworkSettings4Bean.getServerRangeArray().length > 0) {
			        			/**
			        			 * by default, we pick the first one on the list
			        			 */
					        	m_oCurrentLANAdapterObject.getNetworkSettingsDHCPServerSettings().setIPAddress(l_oCurrentNetworkSettings4Bean.getServerRangeArray()[0].getHmcAddress());
					        	m_oCurrentLANAdapterObject.getNetworkSettingsDHCPServerSettings().setSubnetMask(l_oCurrentNetworkSettings4Bean.getServerRangeArray()[0].getMask());
					        	m_oCurrentLANAdapterObject.getNetworkSettingsDHCPServerSettings().setDHCPServerRangeConfig(l_oCurrentNetworkSettings4Bean.getServerRangeArray()[0]);
			        		}
			        	}
			        }
			        else {
			        	/**
			        	 * no DHCP server on this adapter, so select an automatic IP address
			        	 */
			        	m_oCurrentLANAdapterObject.getNetworkSettings5Bean().setAutomaticIPAddress(true);
			        }
			        /**
			         * register this LAN as configured and then go to the next LAN
			         */
			        m_oCurrentLANAdapterObject.getNetworkSettingsLANName().setConfiguredThisSession(true);
			        m_oCurrentLANAdapterObject.setThisCopyConfigured(true);
			        setAnyConfigured(true);
			        /* call update to modify the state of the LAN names vector */
			        updateLANNames(m_oCurrentLANAdapterObject.getNetworkSettingsLANName());
			        /* set vector of configured LANs here */
			        m_oNetworkSettingsMainObject.getNetworkSettings10Bean().setLANNames(m_vLANNames);
			        /* we always return to the LAN adapter list panel, network_settings10 */
			        m_iPreviousState = l_iCurrentState;
			        // State 14 is the adapter list panel, network_settings10. The two trailing
			        // arguments passed to WizardTaskState here are false and true.
			        m_iCurrentState = 14;
			        /* return the required panel */
			        l_oWizardTaskState = new WizardTaskState( new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings10", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings10Bean", new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_TITLE_GENERAL", null)), new NetworkSettings10Bean(m_oNetworkSettingsMainObject.getNetworkSettings10Bean()), false, true);
		        }
		        else {
		        	if (Trace.LEVEL >= 2)
						Trace.trace("JNWSNSTF", "--NetworkSettingsTask nextButtonHit: STATE AND BEAN DO NOT MATCH");
		        	new AusMicrocodeLog(LOG_INFO, (short) 0x06, new Exception(panelBean.getBeanName())).writeEntry(null);
		        	throw new WizardTaskException(
		        		new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null),
		        		new HSCLocalizableMsg (MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1001", null));
		        }
		        break;
	        case 6:
		        NetworkSettings5Bean ns5Bean = null;
		        /**
		         * get the current bean which has the same name as the current state
		         */
		        NetworkSettings5Bean l_oCurrentNetworkSettings5Bean = m_oCurrentLANAdapterObject.getNetworkSettings5Bean();
		        if (checkToken(panelBean, "NetworkSettings5Bean")) {
		        	ns5Bean = (NetworkSettings5Bean) wizardTaskInput;
		        	l_oCurrentNetworkSettings5Bean.updateBean(ns5Bean);
		        	/**
		        	 * we need to check to see if the adapter being configured is private
		        	 */
		        	if (m_oCurrentLANAdapterObject.getNetworkSettings3Bean().isPrivateIf()) {
		        		/**
		        		 * a private interface is done here: register the configuration
		        		 * and return to the LAN adapter list panel
		        		 */
				        updateConfigured();
				        /* set vector of configured LANs here */
				        m_oNetworkSettingsMainObject.getNetworkSettings10Bean().setLANNames(m_vLANNames);
				        m_iPreviousState = l_iCurrentState;
				        m_iCurrentState = 14;
				        /* return the required panel */
				        l_oWizardTaskState = new WizardTaskState( new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings10", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings10Bean", new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_TITLE_GENERAL", null)), new NetworkSettings10Bean(m_oNetworkSettingsMainObject.getNetworkSettings10Bean()), false, true);
		        	}
		        	else {
				        // Here the adapter is recorded as configured before the IPv6 and firewall
				        // panels are shown, so it already counts as configured if those panels are
				        // not completed.
				        updateConfigured();
				        // Unlike the private branch above, this branch does not pass m_vLANNames
				        // to the list bean. The firewall cases (9 and 10) do that when they return
				        // to the list.
				        m_iPreviousState = l_iCurrentState;
				        m_iCurrentState = 50;

				        l_oWizardTaskState = new WizardTaskState(
				        		new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings","IPv6Panel", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettingsIPv6Bean", new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_TITLE_IPV6", new String[] {m_oCurrentLANAdapterObject.getLANAdapterName()})),
				        		new NetworkSettingsIPv6Bean(m_oCurrentLANAdapterObject.getNetworkSettingsIPv6Bean())
				        );
		        	}
		        }
		        else {
		        	if (Trace.LEVEL >= 2)
						Trace.trace("JNWSNSTF", "--NetworkSettingsTask nextButtonHit: STATE AND BEAN DO NOT MATCH");
		        	new AusMicrocodeLog(LOG_INFO, (short) 0x09, new Exception(panelBean.getBeanName())).writeEntry(null);
		        	throw new WizardTaskException(
		        		new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null),
		        		new HSCLocalizableMsg (MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1001", null));
		        }
		        break;
	        case 7:
		        if (Trace.LEVEL >= 2)
					Trace.trace("JNWSNSTF", "--NetworkSettingsTask nextButtonHit: " + "STATE IS NETWORK_SETTINGS_7 " + m_iCurrentState);

		        new AusMicrocodeLog(LOG_INFO, (short) 0x08, new Exception(panelBean.getBeanName())).writeEntry(null);
		        throw new WizardTaskException(
		        		new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null),
		        		new HSCLocalizableMsg (MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1001", null));
			case 8:
		        NetworkSettings6Bean ns6Bean = null;
		        /**
		         * get the current bean which has the same name as the current state
		         */
		        NetworkSettings6Bean l_oCurrentNetworkSettings6Bean = m_oNetworkSettingsMainObject.getNetworkSettings6Bean();
		        if (checkToken(panelBean, "NetworkSettings6Bean")) {
		        	ns6Bean = (NetworkSettings6Bean) wizardTaskInput;
		        	l_oCurrentNetworkSettings6Bean.updateBean(ns6Bean);
			        /* the DNS panel is next */
			        m_iCurrentState = 15;
			        /* set the previous state */
			        m_iPreviousState = l_iCurrentState;
			        l_oWizardTaskState = new WizardTaskState(new WizardTaskPanel( "com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettingsNewDNS", "network_settings11_DNS", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings11DNSBean", new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_TITLE_DNS", null)), new NetworkSettings11DNSBean(m_oNetworkSettingsMainObject.getNetworkSettings11DNSBean()));
		        }
		        else {
		        	if (Trace.LEVEL >= 2)
						Trace.trace("JNWSNSTF", "--NetworkSettingsTask nextButtonHit: STATE AND BEAN DO NOT MATCH");
		        	new AusMicrocodeLog(LOG_INFO, (short) 0x09, new Exception(panelBean.getBeanName())).writeEntry(null);
		        	throw new WizardTaskException(
		        		new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null),
		        		new HSCLocalizableMsg (MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1001", null));
		        }
		        break;
	        case 9:
		        NetworkSettings9Firewall1Bean ns9Firewall1Bean = null;
		        /**
		         * get the current bean which has the same name as the current state
		         */
		        NetworkSettings9Firewall1Bean l_oCurrentNetworkSettings9Firewall1Bean = m_oCurrentLANAdapterObject.getNetworkSettings9Firewall1Bean();
		        if (checkToken(panelBean, "NetworkSettings9Firewall1Bean")) {
		        	ns9Firewall1Bean = (NetworkSettings9Firewall1Bean) wizardTaskInput;
		        	l_oCurrentNetworkSettings9Firewall1Bean.updateBean(ns9Firewall1Bean);
		        	// When firewall configuration is chosen, network_settings9_firewall2 (state
		        	// 10) follows. Otherwise the adapter is finished, and the wizard returns to
		        	// the adapter list at state 14.
		        	if (l_oCurrentNetworkSettings9Firewall1Bean.isConfigureFirewall()) {
				        m_iPreviousState = l_iCurrentState;
				        m_iCurrentState = 10;
				        l_oWizardTaskState = new WizardTaskState(new WizardTaskPanel( "com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings9_firewall2", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings9Firewall2Bean", new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_TITLE_FIREWALL", new String[] {m_oCurrentLANAdapterObject.getLANAdapterName()})), new NetworkSettings9Firewall2Bean(m_oCurrentLANAdapterObject.getNetworkSettings9Firewall2Bean()));
		        	}
		        	else {
				        updateConfigured();
				        /* set vector of configured LANs here */
				        m_oNetworkSettingsMainObject.getNetworkSettings10Bean().setLANNames(m_vLANNames);
				        m_iPreviousState = l_iCurrentState;
				        m_iCurrentState = 14;
				        l_oWizardTaskState = new WizardTaskState( new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings10", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings10Bean", new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_TITLE_GENERAL", null)), new NetworkSettings10Bean(m_oNetworkSettingsMainObject.getNetworkSettings10Bean()), false, true);
		        	}
		        }
		        else {
		        	if (Trace.LEVEL >= 2)
						Trace.trace("JNWSNSTF", "--NetworkSettingsTask nextButtonHit: STATE AND BEAN DO NOT MATCH");
		        	new AusMicrocodeLog(LOG_INFO, (short) 0x10, new Exception(panelBean.getBeanName())).writeEntry(null);
		        	throw new WizardTaskException(
		        		new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null),
		        		new HSCLocalizableMsg (MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1001", null));
		        }
		        break;
	        case 10:
		        NetworkSettings9Firewall2Bean ns9Firewall2Bean = null;
		        /**
		         * get the current bean which has the same name as the current state
		         */
		        NetworkSettings9Firewall2Bean l_oCurrentNetworkSettings9Firewall2Bean = m_oCurrentLANAdapterObject.getNetworkSettings9Firewall2Bean();
		        if (checkToken(panelBean, "NetworkSettings9Firewall2Bean")) {
		        	ns9Firewall2Bean = (NetworkSettings9Firewall2Bean) wizardTaskInput;
		        	l_oCurrentNetworkSettings9Firewall2Bean.updateBean(ns9Firewall2Bean);
			        updateConfigured();
			        /* set vector of configured LANs here */
			        m_oNetworkSettingsMainObject.getNetworkSettings10Bean().setLANNames(m_vLANNames);
			        m_iPreviousState = l_iCurrentState;
			        m_iCurrentState = 14;
			        l_oWizardTaskState = new WizardTaskState( new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings10", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings10Bean", new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_TITLE_GENERAL", null)), new NetworkSettings10Bean(m_oNetworkSettingsMainObject.getNetworkSettings10Bean()), false, true);
		        }
		        else {
		        	if (Trace.LEVEL >= 2)
						Trace.trace("JNWSNSTF", "--NetworkSettingsTask nextButtonHit: STATE AND BEAN DO NOT MATCH");
		        	new AusMicrocodeLog(LOG_INFO, (short) 0x11, new Exception(panelBean.getBeanName())).writeEntry(null);
		        	throw new WizardTaskException(
		        		new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null),
		        		new HSCLocalizableMsg (MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1001", null));
		        }
		        break;
	        case 11:
		        if (Trace.LEVEL >= 2)
			        Trace.trace("JNWSNSTF", "--NetworkSettingsTask nextButtonHit: " + "STATE IS NETWORK_SETTINGS_11 " + m_iCurrentState);

		        new AusMicrocodeLog(LOG_INFO, (short) 0x12, new Exception(panelBean.getBeanName())).writeEntry(null);
		        throw new WizardTaskException(
		        		new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null),
		        		new HSCLocalizableMsg (MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1001", null));
			case 14:
		        /**
		         * keep the bookmark flag for each branch of this case before it is reset
		         */
                boolean bPreviousBookmark=m_bBookmarkFlag;
                // The flag is cleared before the bean is checked, so it is cleared even when the
                // token check below fails and the method throws. The saved copy is handed to the
                // next panel, so a bookmark set before this panel applies to that panel only and
                // not to any later one.
                m_bBookmarkFlag=false;//whenever we get this back from a Next button, we always reset the bookmark value

		        NetworkSettings10Bean ns10Bean = null;
		        /**
		         * get the current bean which has the same name as the current state
		         */
		        NetworkSettings10Bean l_oCurrentNetworkSettings10Bean = m_oNetworkSettingsMainObject.getNetworkSettings10Bean();
		        if (checkToken(panelBean, "NetworkSettings10Bean")) {
		        	ns10Bean = (NetworkSettings10Bean) wizardTaskInput;
		        	l_oCurrentNetworkSettings10Bean.updateBean(ns10Bean);
		        	/**
		        	 * check to see if we want to configure another adapter
		        	 */
		        	if (ns10Bean.isConfigureAnotherAdapter()) {
				        /*
				         * we need to know which LAN adapter was selected 
				         */
				        if (ns10Bean.getLANAdaptersSelection().length > 0) {
					        /**
					         * we need to get the index of the object in the list of LAN names and the network interface info
					         */
					        int l_iLANNameIndex = ns10Bean.getLANAdaptersSelection()[0];
					        /**
					         * get the network interface information pointed to by the index from vector cross reference table
					         */
					        NetworkInterfaceInformation l_oNetworkInterfaceInformation = (NetworkInterfaceInformation) m_lNetworkInterfaceInfo.get(ns10Bean.getVectorCrossReference(l_iLANNameIndex));
					        /**
					         * get the LAN Name pointed to by the index
					         */
					        NetworkSettingsLANName l_oNetworkSettingsLANName = (NetworkSettingsLANName) m_vLANNames.get(l_iLANNameIndex);
					        /**
					         * see if this LAN choice has been done before, if so then just get the object pointed to
					         */
					        NetworkSettingsLANAdapterObject l_oNetworkSettingsLANAdapterObject = m_oNetworkSettingsMainObject.getLANAdapterObject(l_oNetworkSettingsLANName);
					        /**
					         * if the LAN adapter chosen has been selected before, use the object in the list
					         * otherwise create a new one and add it to the list of all LAN adapter objects 
					         */
					        if (l_oNetworkSettingsLANAdapterObject == null) {
						        /**
						         * we need a new LAN adapter object
						         */
						        l_oNetworkSettingsLANAdapterObject = new NetworkSettingsLANAdapterObject(l_oNetworkSettingsLANName, l_oNetworkInterfaceInformation);
						        /**
						         * we need to set the Network interface info in the bean
						         */
						        l_oNetworkSettingsLANAdapterObject.getNetworkSettings25Bean().setNetworkInterfaceInformation(l_oNetworkInterfaceInformation);
						        /**
						         * load the network interface info 
						         */
						        l_oNetworkSettingsLANAdapterObject.getNetworkSettings3Bean().setNetworkInterfaceInformation(l_oNetworkInterfaceInformation);
						        /**
						         * need to set the type
						         */
						        l_oNetworkSettingsLANAdapterObject.getNetworkSettings3Bean().setInterfaceType(l_oNetworkSettingsLANName.getInterfaceType());
						        /**
						         * we may need this later, get the data in 
						         */
						        l_oNetworkSettingsLANAdapterObject.getNetworkSettings4Bean().setNetworkInterfaceInformation(l_oNetworkInterfaceInformation);
						        /**
						         * load the configured networks in 
						         */
						        l_oNetworkSettingsLANAdapterObject.getNetworkSettings4Bean().setNetworkSettingsConfig(m_oNetworkSettingsConfig);
						        /**
						         * load info about Fixed or DHCP address which may need to be changed
						         */
						        l_oNetworkSettingsLANAdapterObject.getNetworkSettings4Bean().setAddressType(l_oNetworkSettingsLANName.getAddressType());
						        /**
						         * we may need this later, get the data in 
						         */
						        l_oNetworkSettingsLANAdapterObject.getNetworkSettings5Bean().setNetworkInterfaceInformation(l_oNetworkInterfaceInformation);
						        /**
						         * automatically set the IP address being used by checking Fixed 
						         */
						        l_oNetworkSettingsLANAdapterObject.getNetworkSettings5Bean().setAddressType(l_oNetworkSettingsLANName.getAddressType());
						        /**
						         * set up firewall bean 
						         */
						        l_oNetworkSettingsLANAdapterObject.getNetworkSettings9Firewall2Bean().setNetworkInterfaceInformation(l_oNetworkInterfaceInformation);
						        /**
						         * load the configured networks in 
						         */
						        l_oNetworkSettingsLANAdapterObject.getNetworkSettings9Firewall2Bean().setNetworkSettingsConfig(m_oNetworkSettingsConfig);
						        /**
						         * load the array of application objects
						         */
						        l_oNetworkSettingsLANAdapterObject.getNetworkSettings9Firewall2Bean().setNetApps(m_oNetworkApplicationConfig);
						        /**
						         * set the Lan name 
						         */
						        l_oNetworkSettingsLANAdapterObject.getNetworkSettings9Firewall2Bean().setLANName(l_oNetworkSettingsLANName);

						        if (Trace.LEVEL >= 2)
					            	Trace.trace("JNWSNSTF", "--NetworkSettingsTask nextButtonHit: NETWORK_SETTINGS_14 index =" + l_iLANNameIndex );
					            if (Trace.LEVEL >= 2)
					            	Trace.trace("JNWSNSTF", "--NetworkSettingsTask nextButtonHit: NETWORK_SETTINGS_14 created LAN adapter object for: " + l_oNetworkSettingsLANName.getLANAdapterName() + " type = " + l_oNetworkSettingsLANName.getLANAdapterTypeString() );
						        /**
					             * now register the new object into the array
					             */
						        m_oNetworkSettingsMainObject.getLANAdapterVector().add(l_oNetworkSettingsLANAdapterObject);
					        }
					        /**
					         * since this is now the valid one, it becomes the current one
					         */
					        m_oCurrentLANAdapterObject = l_oNetworkSettingsLANAdapterObject;

					        /* set the previous state */
					        m_iPreviousState = l_iCurrentState;
					        /* adapters of type 2 go to the network_settings2_5 panel first */
							if (m_oCurrentLANAdapterObject.getLANAdapterType() == 2) {
						        // Type 2 adapters go to state 3 first, as in case 2. The bookmark
						        // value saved before it was reset is passed to the next panel.
						        m_iCurrentState = 3;
						        NetworkSettings25Bean l_oNetworkSettings25Bean = new NetworkSettings25Bean(m_oCurrentLANAdapterObject.getNetworkSettings25Bean());
						        l_oWizardTaskState = new WizardTaskState(new WizardTaskPanel( "com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings2_5", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings25Bean", new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_TITLE_LAN", new String[] {m_oCurrentLANAdapterObject.getLANAdapterName()})), l_oNetworkSettings25Bean, bPreviousBookmark);
							}
							else {
						        m_iCurrentState = 4;
						        l_oWizardTaskState = new WizardTaskState(new WizardTaskPanel( "com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings3", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings3Bean", new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_TITLE_LAN", new String[] {m_oCurrentLANAdapterObject.getLANAdapterName()})), new NetworkSettings3Bean(m_oCurrentLANAdapterObject.getNetworkSettings3Bean()), bPreviousBookmark);
							}
				        }
				        else {
				        	// Reached only when another adapter was requested but nothing is
				        	// selected in the list. A log entry is written with no exception
				        	// attached, the states are left unchanged, and the method goes on to
				        	// return l_oWizardTaskState, which no branch of this path has
				        	// assigned.
				        	new AusMicrocodeLog(LOG_INFO, (short) 0x13).writeEntry(null);
				        }
	                }
		        	else {
			        	/**
			        	 * when no LAN adapter is selected the wizard is done 
			        	 */
				        if (isAnyAdapterOpenNetworkAndFixedAddress()) {
							 /**
				        	 * setup is NOT complete, so go to the system panel next
				        	 */
					        /* set the previous state */
					        m_iPreviousState = l_iCurrentState;
					        /* we need the system panel to show next */
					        m_iCurrentState = 1;
					        /* return the required panel */
					        return (new WizardTaskState(new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings1", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings1Bean", new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_TITLE_GENERAL", null)), new NetworkSettings1Bean(m_oNetworkSettingsMainObject.getNetworkSettings1Bean())));
				       }
				        else {
				        	/**
				        	 * setup is complete
				        	 */
					        /* set the previous state */
					        m_iPreviousState = l_iCurrentState;
					        // Setup is complete, so the wizard ends with a copy of the list bean
					        // and the saved bookmark value.
					        m_iCurrentState = 999;
					        l_oWizardTaskState = new WizardTaskState(null, new NetworkSettings10Bean(m_oNetworkSettingsMainObject.getNetworkSettings10Bean()), bPreviousBookmark);
				        }
		        	}
		        }
		        else {
		        	if (Trace.LEVEL >= 2)
						Trace.trace("JNWSNSTF", "--NetworkSettingsTask nextButtonHit: STATE AND BEAN DO NOT MATCH");
		        	new AusMicrocodeLog(LOG_INFO, (short) 0x14, new Exception(panelBean.getBeanName())).writeEntry(null);
		        	throw new WizardTaskException(
		        		new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null),
		        		new HSCLocalizableMsg (MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1001", null));
		        }
		        break;
            case 15:
		        NetworkSettings11DNSBean ns11DNSBean = null;
		        /**
		         * get the current bean which has the same name as the current state
		         */
		        NetworkSettings11DNSBean l_oCurrentNetworkSettings11DNSBean = m_oNetworkSettingsMainObject.getNetworkSettings11DNSBean();
		        if (checkToken(panelBean, "NetworkSettings11DNSBean")) {
		        	ns11DNSBean = (NetworkSettings11DNSBean) wizardTaskInput;
		        	l_oCurrentNetworkSettings11DNSBean.updateBean(ns11DNSBean);
		        	/* set the previous state */
			        if (l_oCurrentNetworkSettings11DNSBean.isEnableDNS()) {
				        m_iPreviousState = l_iCurrentState;
				        m_iCurrentState = 16;
				        l_oWizardTaskState = new WizardTaskState(new WizardTaskPanel( "com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings12_suffix", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings12SuffixBean", new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_TITLE_SUFFIXES", null)), new NetworkSettings12SuffixBean(m_oNetworkSettingsMainObject.getNetworkSettings12SuffixBean()));
			        }
			        else {
				        m_iPreviousState = l_iCurrentState;
				        m_iCurrentState = 999;
				        l_oWizardTaskState = new WizardTaskState(null, new NetworkSettings11DNSBean(m_oNetworkSettingsMainObject.getNetworkSettings11DNSBean()));
			        }
		        }
		        else {
		        	if (Trace.LEVEL >= 2)
						Trace.trace("JNWSNSTF", "--NetworkSettingsTask nextButtonHit: STATE AND BEAN DO NOT MATCH");
		        	new AusMicrocodeLog(LOG_INFO, (short) 0x15, new Exception(panelBean.getBeanName())).writeEntry(null);
		        	throw new WizardTaskException(
		        		new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null),
		        		new HSCLocalizableMsg (MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1001", null));
		        }
		        break;
            case 16:
		        NetworkSettings12SuffixBean ns12SuffixBean = null;
		        /**
		         * get the current bean which has the same name as the current state
		         */
		        NetworkSettings12SuffixBean l_oCurrentNetworkSettings12SuffixBean = m_oNetworkSettingsMainObject.getNetworkSettings12SuffixBean();
		        if (checkToken(panelBean, "NetworkSettings12SuffixBean")) {
		        	ns12SuffixBean = (NetworkSettings12SuffixBean) wizardTaskInput;
		        	l_oCurrentNetworkSettings12SuffixBean.updateBean(ns12SuffixBean);
				    /* set the previous state */
			        m_iPreviousState = l_iCurrentState;
			        m_iPreviousState = l_iCurrentState;
			        m_iCurrentState = 999;
			        l_oWizardTaskState = new WizardTaskState(null, new NetworkSettings12SuffixBean(m_oNetworkSettingsMainObject.getNetworkSettings12SuffixBean()));
		        }
		        else {
		        	if (Trace.LEVEL >= 2)
						Trace.trace("JNWSNSTF", "--NetworkSettingsTask nextButtonHit: STATE AND BEAN DO NOT MATCH");
		        	new AusMicrocodeLog(LOG_INFO, (short) 0x16, new Exception(panelBean.getBeanName())).writeEntry(null);
		        	throw new WizardTaskException(
		        		new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null),
		        		new HSCLocalizableMsg (MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1001", null));
		        }
		        break;
            case 50:
		        NetworkSettingsIPv6Bean networkSettingsIPv6Bean = null;
		        /**
		         * get the current bean which has the same name as the current state
		         */
		        NetworkSettingsIPv6Bean l_oCurrentNetworkSettingsIPv6Bean = m_oCurrentLANAdapterObject.getNetworkSettingsIPv6Bean();
		        if (checkToken(panelBean, "NetworkSettingsIPv6Bean")) {
		        	networkSettingsIPv6Bean = (NetworkSettingsIPv6Bean) wizardTaskInput;
		        	l_oCurrentNetworkSettingsIPv6Bean.updateBean(networkSettingsIPv6Bean);
		        	/* set the previous state */
			        m_iPreviousState = l_iCurrentState;
			        // The IPv6 panel always leads to the first firewall panel,
			        // network_settings9_firewall1, for the same adapter.
			        m_iCurrentState = 9;
				    l_oWizardTaskState = new WizardTaskState(new WizardTaskPanel( "com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings9_firewall1", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings9Firewall1Bean", new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_TITLE_FIREWALL", new String[] {m_oCurrentLANAdapterObject.getLANAdapterName()})), new NetworkSettings9Firewall1Bean(m_oCurrentLANAdapterObject.getNetworkSettings9Firewall1Bean()));
		        }
		        else {
		        	if (Trace.LEVEL >= 2)
						Trace.trace("JNWSNSTF", "--NetworkSettingsTask nextButtonHit: STATE AND BEAN DO NOT MATCH");
		        	new AusMicrocodeLog(LOG_INFO, (short) 0x09, new Exception(panelBean.getBeanName())).writeEntry(null);
		        	throw new WizardTaskException(
		        		new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null),
		        		new HSCLocalizableMsg (MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1001", null));
		        }
		        break;
            case 999:
		        if (Trace.LEVEL >= 2)
					Trace.trace("JNWSNSTF", "--NetworkSettingsTask nextButtonHit: " + "STATE IS NETWORK_SETTINGS_END");
		        new AusMicrocodeLog(LOG_INFO, (short) 0x17, new Exception(panelBean.getBeanName())).writeEntry(null);
		        throw new WizardTaskException(
						new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null),
		                new HSCLocalizableMsg (MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1001", null));
			default:
		        if (Trace.LEVEL >= 2)
					Trace.trace("JNWSNSTF", "--NetworkSettingsTask nextButtonHit: " + "STATE IS default " + m_iCurrentState);
		        new AusMicrocodeLog(LOG_INFO, (short) 0x18, new Exception(panelBean.getBeanName())).writeEntry(null);
		        throw new WizardTaskException(
						new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null),
		                new HSCLocalizableMsg (MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1001", null));
        }

        // Every break path reaches this return. Most of them have assigned the next state, but the
        // empty-selection log path in case 14 returns null.
        return (l_oWizardTaskState);
    }
}
