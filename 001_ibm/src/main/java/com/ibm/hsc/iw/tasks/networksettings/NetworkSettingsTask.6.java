package com.ibm.hsc.iw.tasks.networksettings;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardTaskInterface;
import com.ibm.hwmca.base.settings.network.NetAppFirewallRule;
import com.ibm.hwmca.base.settings.network.config.NetworkApplicationConfig;
import com.ibm.hwmca.base.settings.network.config.NetworkSettingsConfig;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import java.net.Inet6Address;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

public class NetworkSettingsTask implements WizardTaskInterface, NetworkSettingsConstants{
    static ClassLogInfo LOG_INFO  = new ClassLogInfo ((byte) -88, (byte) 0x7e, "NetSetTask");

	private NetworkSettingsMainObject m_oNetworkSettingsMainObject;
	private NetworkSettingsConfig m_oNetworkSettingsConfig;

	private Vector m_vLines;
	
	private void prepareToCommitIPv6Bean(NetworkSettingsLANAdapterObject oNetworkSettingsLANAdapterObject) {
	    if (1 <= Trace.LEVEL) {
	        Trace.trace("JNWSNSTT", "-> NetworkSettingsTask.prepareToCommitIPv6Bean()");
	    }
	    NetworkSettingsIPv6Bean oNetworkSettingsIPv6Bean = null;
	    oNetworkSettingsIPv6Bean = oNetworkSettingsLANAdapterObject.getNetworkSettingsIPv6Bean();
	    // This block only writes trace output. Any failure here, such as an empty autoconf address
	    // list, is caught and ignored so it cannot stop the summary from being built.
	    if (2 <= Trace.LEVEL) {
	        // vars tracing (very verbose)
	        try {
    	        // Get the first auto config address
    	        Inet6Address oInetAddress = (Inet6Address) oNetworkSettingsIPv6Bean.getautoconfIPv6Addresses().get(0);
    	        String sIPvreturnedStringAddress = oInetAddress.getHostAddress();
    	        if ((sIPvreturnedStringAddress != null) && (sIPvreturnedStringAddress.length() > 0)) {
                    Trace.trace("JNWSNSTF", "-- using bean data associated with auto IPv6 address: " + sIPvreturnedStringAddress);
                    Trace.trace("JNWSNSTF", "-- isChanged() returning: "+oNetworkSettingsIPv6Bean.isChanged());
                    Trace.trace("JNWSNSTF", "-- isAutoConfig() returning: "+oNetworkSettingsIPv6Bean.isAutoConfig() );
                    Trace.trace("JNWSNSTF", "-- isUsePrivExt() returning: "+oNetworkSettingsIPv6Bean.isUsePrivExt());
                    Trace.trace("JNWSNSTF", "-- wasIPv6AddedFlag() returning: "+oNetworkSettingsIPv6Bean.wasIPv6AddedFlag());
                    Trace.trace("JNWSNSTF", "-- wasIPv6DeletedFlag() returning: "+oNetworkSettingsIPv6Bean.wasIPv6DeletedFlag());
    	        } else {
                    Trace.trace("JNWSNSTF", "-- using bean data associated with auto IP address: <not assigned>");
    	        }
	        } catch (Exception e) {
	            if (2 <= Trace.LEVEL) {
	                // vars tracing (very verbose)
                    Trace.trace("JNWSNSTF", "-- trace exception. e is "+e);

	            }
	        }
	    }
	    // The autoconf and privacy extension lines are reported only when the flags changed, and
	    // only for flags that are now on. Turning a flag off while the bean is changed adds no
	    // line.
	    if (oNetworkSettingsIPv6Bean.isChanged()) {
	        // the auto config or the use priv flags have changed
	        if (oNetworkSettingsIPv6Bean.isAutoConfig()) {
	            // auto config should be enabled
                    LocalizableText newConfigAutoConfEnabled, oMessage;
                    newConfigAutoConfEnabled = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_IPV6_AUTOCONFIG");
                    oMessage = newConfigAutoConfEnabled;
                    m_vLines.addElement(oMessage);
	        }
	        if (oNetworkSettingsIPv6Bean.isUsePrivExt()) {
	            // use private extensions chosen
                    LocalizableText newConfigUsePrivEnabled, oMessage;
                    newConfigUsePrivEnabled = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_IPV6_USEPRIVEXT");
                    oMessage = newConfigUsePrivEnabled;
                    m_vLines.addElement(oMessage);
	        }
	    }
	    // Address additions and deletions are reported with one shared message, no matter which
	    // one happened or how many addresses changed. This is checked independently of
	    // isChanged().
	    if ( oNetworkSettingsIPv6Bean.wasIPv6AddedFlag() || 
	         oNetworkSettingsIPv6Bean.wasIPv6DeletedFlag() ) {
                LocalizableText autoconfAddrChanged, oMessage;
                autoconfAddrChanged = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_IPV6_CHANGED_ADDR");
                oMessage = autoconfAddrChanged;
                m_vLines.addElement(oMessage);
	    }	    
	    if (1 <= Trace.LEVEL) {
	        Trace.trace("JNWSNSTT", "<- NetworkSettingsTask.prepareToCommitIPv6Bean()");
	    }
	}

	private void prepareToCommitDHCPServerSettings(NetworkSettingsLANAdapterObject oNetworkSettingsLANAdapterObject) {
		if (1 <= Trace.LEVEL) {
			Trace.trace("JNWSNSTT", "<->NetworkSettingsTask prepareToCommitDHCPServerSettings called");
		}
		
		NetworkSettingsDHCPServerSettings oNetworkSettingsDHCPServerSettings = null;
		oNetworkSettingsDHCPServerSettings = oNetworkSettingsLANAdapterObject.getNetworkSettingsDHCPServerSettings();

		// Index 0 of the argument array is the IPv4 address and index 1 is the subnet mask,
		// matching the two placeholders of the DHCP server message.
		if (oNetworkSettingsDHCPServerSettings.isChanged()) {
			// there has been a change to the DHCP Server IPV4 address
			String sIPAddress[] = new String[2];
			sIPAddress[0] = oNetworkSettingsDHCPServerSettings.getIPAddress();
			sIPAddress[1] = oNetworkSettingsDHCPServerSettings.getSubnetMask();
			LocalizableText newDHCPipAndMaskChanged, oMessage;
			newDHCPipAndMaskChanged = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_DHCP_SERVER_IPADR", sIPAddress);
			oMessage = newDHCPipAndMaskChanged;
			m_vLines.addElement(oMessage);
		} else {
	        // When the DHCP server settings are unchanged, no summary line is added and a log
	        // entry is written instead.
	        new AusMicrocodeLog(LOG_INFO, (short)0x68).writeEntry(null);
		}
	}
	
	private void prepareToCommit6Bean() {
		if (1 <= Trace.LEVEL) {
			Trace.trace("JNWSNSTT", "<->NetworkSettingsTask prepareToCommit6Bean called");
		}
		NetworkSettings6Bean oNetworkSettings6Bean = m_oNetworkSettingsMainObject.getNetworkSettings6Bean();
		// prepare to commit this bean only if it has changed
		if (oNetworkSettings6Bean.isChanged()) {
			// A trimmed gateway of 0 or 1 characters is treated as no gateway, so the summary
			// reports removal. Anything longer is reported as a new gateway, for example "fe80::1"
			// on "eth0". getGatewayAddress must not return null here, or trim() throws.
			if (oNetworkSettings6Bean.getGatewayAddress().trim().length()>1){
				// Have new default gateway to be configured
				String sGatewayReqConfig[] = new String[2];
				sGatewayReqConfig[0] = oNetworkSettings6Bean.getGatewayAddress();
				String sGatewayDevice = oNetworkSettings6Bean.getGatewayDevice();
				// The device is compared against both the localized "any" text and the literal
				// "any". Either spelling then shows as the localized word in the summary, instead
				// of printing the raw value.
				if (sGatewayDevice.trim().equals(oNetworkSettings6Bean.getNLSAny()) ||
					sGatewayDevice.trim().equals("any"))
					sGatewayReqConfig[1] = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_6BEAN_ANY").toString();
				else
					sGatewayReqConfig[1] = sGatewayDevice;
				LocalizableText newDefaultGateway, oMessage;
				newDefaultGateway = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_NEW_DEFAULT_GATEWAY",sGatewayReqConfig);		
				oMessage = newDefaultGateway;
				m_vLines.addElement(oMessage);
			} else {
				LocalizableText defaultGatewayRemoved, oMessage;
				defaultGatewayRemoved = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_DEFAULT_GATEWAY_REMOVED",null);
				oMessage = defaultGatewayRemoved;
				m_vLines.addElement(oMessage);		
			}
		}
	}

	private void prepareToCommit9Firewall2Bean(NetworkSettingsLANAdapterObject anetworkSettingsLANAdapterObject) {
		if (1 <= Trace.LEVEL) {
			Trace.trace("JNWSNSTT", "<->NetworkSettingsTask prepareToCommit9Firewall2Bean called");
		}

		NetworkSettings9Firewall2Bean oNetworkSettings9Firewall2Bean = anetworkSettingsLANAdapterObject.getNetworkSettings9Firewall2Bean();
		// prepare to commit this bean only if it has changed
		if (oNetworkSettings9Firewall2Bean.isChanged()) {
			ArrayList alRules = oNetworkSettings9Firewall2Bean.getFirewallRules();
			int iRuleCount = alRules.size();
			// A changed bean with an empty rule list still produces one line, the "no
			// applications" message, so the change never disappears from the summary.
			if(iRuleCount>0){
				LocalizableText firewallConfEnabled, oMessage;
				firewallConfEnabled = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_FIREWALL_CONFIGURED", null);
				oMessage = firewallConfEnabled;
				m_vLines.addElement(oMessage);
				LocalizableText addedFireRules;
				addedFireRules = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_FIREWALL_APPLICATIONS", null);
				oMessage = addedFireRules;
				m_vLines.addElement(oMessage);
				String[][] sApplication = new String[iRuleCount][3];
				for(int i = 0; i < iRuleCount; i++){
					NetAppFirewallRule firewallRule = (NetAppFirewallRule) alRules.get(i);
					// When no application config exists for the rule's id, the raw app id is shown
					// in place of a name, so an unknown rule still gets a line.
					NetworkApplicationConfig appConfig = m_oNetworkSettingsConfig.getNetApp(firewallRule.getAppId());
					// sApplication[x][0] = name
					if(appConfig != null)
						sApplication[i][0] = appConfig.getName();
					else
						sApplication[i][0] = firewallRule.getAppId();
					// sApplication[x][1] = port
					sApplication[i][1] = firewallRule.getPort();
					// sApplication[x][2] = address
					sApplication[i][2] = firewallRule.getSourceAddr() + "/" + firewallRule.getSourceAddrMask();	
				}
				for(int i = 0; i < iRuleCount; i++){
					LocalizableText addedFireRule = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_FIREWALL_APPLICATIONS_ADD", sApplication[i]);
					oMessage = addedFireRule;
					m_vLines.addElement(oMessage);
				}			
			}
			else{ // 0 rules
				LocalizableText noApplications = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_FIREWALL_NO_APPLICATIONS", null);
				m_vLines.addElement(noApplications);
			}
		}
	}
	
	/**
	 * Builds the summary lines in display order. First the network settings sequence is updated,
	 * then the per-adapter lines come from commit2Bean. The global identity, gateway and DNS lines
	 * are added only when some adapter is on the open network with a fixed address, since only
	 * then are they shown.
	 */
	private void commitSequence() {
	    if (1 <= Trace.LEVEL) {
	        Trace.trace("JNWSNSTT", "<->NetworkSettingsTask commitSequence called");
	    }
	    updateNetworkSettingsSequence();
	    
	    commit2Bean();
	    if (isAnyAdapterOpenNetworkAndFixedAddress()){
	    	commit1Bean();
	    	commit6Bean();
	    	commit11DNSBean();
	    	// Domain suffix lines only make sense while DNS is enabled. If DNS was turned off,
	    	// suffix changes are left out of the summary even if that bean is marked changed.
	    	if(m_oNetworkSettingsMainObject.getNetworkSettings11DNSBean().isEnableDNS())
	    		commit12SuffixBean();
	    }
	}
	
	private void commit1Bean() {
		if (1 <= Trace.LEVEL){
			Trace.trace("JNWSNSTT", "<->NetworkSettingsTask commit1Bean called");
		}
		NetworkSettings1Bean oNetworkSettings1Bean = m_oNetworkSettingsMainObject.getNetworkSettings1Bean();
		// prepare to commit this bean only if it has changed
		if (oNetworkSettings1Bean.isChanged()){
			// Name, domain and description are always reported together whenever the bean changed,
			// even if only one of them differs. Each one gets its own one-element argument array.
			String[] sNewName = new String[1];
			String[] sNewDomain = new String[1];
			String[] sNewDescription = new String[1];
			sNewName[0] =  oNetworkSettings1Bean.getSystemName();
			HSCLocalizableMsg newName = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,"W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","1004",sNewName);
			m_vLines.addElement(newName);
			
			sNewDomain[0] = oNetworkSettings1Bean.getDomainName();
			HSCLocalizableMsg newDomain = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,"W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","1005",sNewDomain);
			m_vLines.addElement(newDomain);
			
			sNewDescription[0] = oNetworkSettings1Bean.getSystemDescription();
			HSCLocalizableMsg newDescription = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,"W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","1006",sNewDescription);
			m_vLines.addElement(newDescription);
		}
		return;
	}
	
	private void commit11DNSBean() {
		if (1 <= Trace.LEVEL){
			Trace.trace("JNWSNSTT", "<->NetworkSettingsTask commit11DNSBean called");
		}
		NetworkSettings11DNSBean oNetworkSettings11DNSBean = m_oNetworkSettingsMainObject.getNetworkSettings11DNSBean();
		// prepare to commit this bean only if it has changed
		if (oNetworkSettings11DNSBean.isChanged()){
			if(oNetworkSettings11DNSBean.isEnableDNS()){
				HSCLocalizableMsg newDNS = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,"W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","1063",null);
				m_vLines.addElement(newDNS);
				// The heading message gets an empty-string argument, and then each server is shown
				// on its own line. With DNS enabled but no servers listed, only the "DNS enabled"
				// line appears.
				if(oNetworkSettings11DNSBean.getDNSServers().length > 0){
					String[] sNewDNSServers = new String[1];
					sNewDNSServers[0] = "";
					HSCLocalizableMsg newDNSServers = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,"W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","1065",sNewDNSServers);
					m_vLines.addElement(newDNSServers);
					int length = oNetworkSettings11DNSBean.getDNSServers().length;
					String[][] sNewDNSaddresses = new String[length][1];
					for(int loop = 0; loop < length; loop ++)
						sNewDNSaddresses[loop][0] = oNetworkSettings11DNSBean.getDNSServers()[loop];
					for(int loop = 0; loop < length; loop++){
						HSCLocalizableMsg DNSAddress = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,"W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","1066",sNewDNSaddresses[loop]);
						m_vLines.addElement(DNSAddress);
					}
				}
			}
			else{
				HSCLocalizableMsg dnsDisabled = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,"W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","1064",null);
				m_vLines.addElement(dnsDisabled);
			}
		}
		return;
	}
	
	private void commit12SuffixBean() {
		if (1 <= Trace.LEVEL){
			Trace.trace("JNWSNSTT", "<->NetworkSettingsTask commit12SuffixBean called");
		}
		NetworkSettings12SuffixBean oNetworkSettings12SuffixBean = m_oNetworkSettingsMainObject.getNetworkSettings12SuffixBean();
		// prepare to commit this bean only if it has changed
		if (oNetworkSettings12SuffixBean.isChanged()){
				// This follows the same layout as the DNS server list: one heading, then one line
				// per suffix. A changed bean with no suffixes adds nothing at all.
				if(oNetworkSettings12SuffixBean.getDomainSuffixes().length > 0){
					String[] sNewSuffixes = new String[1];
					sNewSuffixes[0] = "";
					HSCLocalizableMsg newDomainSuffixes = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,"W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","1069",sNewSuffixes);
					m_vLines.addElement(newDomainSuffixes);
					int length = oNetworkSettings12SuffixBean.getDomainSuffixes().length;
					String[][] sNewDSuffixes = new String[length][1];
					for(int loop = 0; loop < length; loop ++)
						sNewDSuffixes[loop][0] = oNetworkSettings12SuffixBean.getDomainSuffixes()[loop];
					for(int loop = 0; loop < length; loop++){
						HSCLocalizableMsg DSuffixes = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,"W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","1070",sNewDSuffixes[loop]);
						m_vLines.addElement(DSuffixes);
					}
				}
		}
		return;
	}
	
	private void commit2Bean() {
		if (1 <= Trace.LEVEL){
			Trace.trace("JNWSNSTT", "<->NetworkSettingsTask commit2Bean called");
		}
		// The return value of this call is not used.
		m_oNetworkSettingsMainObject.getNetworkSettings2Bean();
		// Only adapters in the configured vector are visited, and of those only the ones
		// configured this session. Untouched adapters add no header line at all.
		Enumeration eLANAdapterVectorElements = getConfiguredAdapterVector().elements();
		while (eLANAdapterVectorElements.hasMoreElements()) {
			// A new array is made for each adapter because the message object keeps a reference to
			// its argument array. Reusing a single array would let a later adapter overwrite the
			// name shown for an earlier one.
			String[] sLANAdapterName = new String[1];
			NetworkSettingsLANAdapterObject oNetworkSettingsLANAdapterObject = (NetworkSettingsLANAdapterObject)eLANAdapterVectorElements.nextElement();
			if(oNetworkSettingsLANAdapterObject.getNetworkSettingsLANName().isConfiguredThisSession()){
				sLANAdapterName[0] = oNetworkSettingsLANAdapterObject.getLANAdapterName();
        		HSCLocalizableMsg configureThisAdapter = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,"W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","1007",sLANAdapterName); 
        		m_vLines.addElement(configureThisAdapter);

        		// for commit of all network settings beans for any single adapter, this count will be used to verify that 
        		// containing methods added messages to lines for the adapter - if not, can remove adapter related message line(s)
        		int iCurrentLineCount = m_vLines.size();

	        	// Only the commit25Bean call is guarded by this if, because it has no braces.
	        	// commit3Bean and everything below it run for every adapter configured this
	        	// session, whatever its type. commit3Bean always adds a line, so the header
	        	// removal check further down can only fire for code paths that skip it.
	        	if(oNetworkSettingsLANAdapterObject.getLANAdapterType() == 2)
	        		commit25Bean(oNetworkSettingsLANAdapterObject);
					commit3Bean(oNetworkSettingsLANAdapterObject);
					
					if(oNetworkSettingsLANAdapterObject.getNetworkSettings3Bean().isPrivateIf()){
						commit4Bean(oNetworkSettingsLANAdapterObject);
					}
					// This condition reduces to "not private, or private without a DHCP server".
					// commit5Bean is therefore skipped only when the adapter is private and is
					// itself a DHCP server. In that case commitDHCPServerSettings below runs
					// instead, so exactly one of the two is called for each adapter.
					if((!oNetworkSettingsLANAdapterObject.getNetworkSettings3Bean().isPrivateIf()) ||
						(!oNetworkSettingsLANAdapterObject.getNetworkSettings4Bean().isDhcpServer() &&
						oNetworkSettingsLANAdapterObject.getNetworkSettings3Bean().isPrivateIf())){	
					 
					commit5Bean(oNetworkSettingsLANAdapterObject);
					
					}
	        	
					if(oNetworkSettingsLANAdapterObject.getNetworkSettings4Bean().isDhcpServer() &&
					   oNetworkSettingsLANAdapterObject.getNetworkSettings3Bean().isPrivateIf()){				
					commitDHCPServerSettings(oNetworkSettingsLANAdapterObject);
					}

					// The firewall summary is produced only for open-network adapters. A private
					// interface never reaches commit9Firewall2Bean, even when its firewall bean
					// asks for configuration.
					if(oNetworkSettingsLANAdapterObject.getNetworkSettings9Firewall1Bean().isConfigureFirewall() &&
							!oNetworkSettingsLANAdapterObject.getNetworkSettings3Bean().isPrivateIf() ){
						commit9Firewall2Bean(oNetworkSettingsLANAdapterObject);
					}
					
					// Every commit*Bean call above appends only to the end of m_vLines, so equal
					// size means nothing was added after the header that was added just before
					// iCurrentLineCount was taken. The header is then the last element, and
					// removing size()-1 drops exactly that line.
					if (iCurrentLineCount == m_vLines.size()) {
						// no message was added for this adapter - remove its header line
						m_vLines.removeElementAt(m_vLines.size()-1);
					}
         		} // if configured this session
        	} // while on configured vector 
		return;
		
	}
	
	private void commit25Bean(NetworkSettingsLANAdapterObject oNetworkSettingsLANAdapterObject) {
		if (1 <= Trace.LEVEL){
			Trace.trace("JNWSNSTT", "<->NetworkSettingsTask commit25Bean called");
		}
		NetworkSettings25Bean oNetworkSettings25Bean = oNetworkSettingsLANAdapterObject.getNetworkSettings25Bean();
		// prepare to commit this bean only if it has changed
		if (oNetworkSettings25Bean.isChanged()){
			HSCLocalizableMsg newMedia;
			// The English text of the media speed is compared after trimming. Any value not among
			// the six listed speeds falls through to message 1008.
			String sNewMediaSpeed = oNetworkSettings25Bean.getMediaSpeedEnglish();
			String sA = "10Mbps Half Duplex";
			String sB = "10Mbps Full Duplex";
			String sC = "100Mbps Half Duplex";
			String sD = "100Mbps Full Duplex";
			String sE = "1000Mbps Half Duplex";
			String sF = "1000Mbps Full Duplex";
			// set media speed to new selection
			if (sNewMediaSpeed.trim().equals(sA))
				newMedia =  new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,"W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","1009",null); 
			else if (sNewMediaSpeed.trim().equals(sB))
				newMedia =  new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,"W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","1010",null); 
			else if (sNewMediaSpeed.trim().equals(sC))
				newMedia =  new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,"W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","1011",null); 
			else if (sNewMediaSpeed.trim().equals(sD))
				newMedia =  new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,"W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","1012",null); 
			else if (sNewMediaSpeed.trim().equals(sE))
				newMedia =  new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,"W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","1013",null); 
			else if (sNewMediaSpeed.trim().equals(sF))
				newMedia =  new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,"W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","1014",null); 
			else
				newMedia = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,"W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","1008",null); 
			m_vLines.addElement(newMedia);
		}
		return;
	}

	/**
	 * Always adds exactly one line for the adapter: either the private interface message or the
	 * open network message. It does not check isChanged().
	 */
	private void commit3Bean(NetworkSettingsLANAdapterObject oNetworkSettingsLANAdapterObject) {
		if (1 <= Trace.LEVEL){
			Trace.trace("JNWSNSTT", "<->NetworkSettingsTask commit3Bean called");
		}
		HSCLocalizableMsg newInterfaceType;
		// message for private interface or open network
		if (oNetworkSettingsLANAdapterObject.getNetworkSettings3Bean().isPrivateIf()){
			newInterfaceType= new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,"W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","1016",null);
		} else {
			newInterfaceType= new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,"W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","1017",null); 	
		}
	    m_vLines.addElement(newInterfaceType);
		return;
	}	
}
