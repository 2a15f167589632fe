package com.ibm.hsc.iw.tasks.networksettings;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.AusSystemEventLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardTaskInterface;
import com.ibm.hwmca.base.settings.network.NetAppFirewallRule;
import com.ibm.hwmca.base.settings.network.NetworkInfo;
import com.ibm.hwmca.base.settings.network.NetworkSettings;
import com.ibm.hwmca.base.settings.network.config.DHCPServerRangeConfig;
import com.ibm.hwmca.base.settings.network.config.NetworkApplicationConfig;
import com.ibm.hwmca.base.settings.network.config.NetworkSettingsConfig;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

public class NetworkSettingsTask
	implements WizardTaskInterface, NetworkSettingsConstants
{
	/**
	 * Logging identity shared by the microcode log entries this task writes.
	 */
	static ClassLogInfo LOG_INFO = new ClassLogInfo((byte) -88, (byte) 0x7E, "NetSetTask");

	private NetworkSettingsMainObject m_oNetworkSettingsMainObject;

	private NetworkSettings m_oNetworkSettings;

	private NetworkInfo m_oNetworkInfo;

	private NetworkSettingsConfig m_oNetworkSettingsConfig;
	
	private List m_lNetworkInterfaceInfo; 

	private Vector m_vLines;

	/**
	 * Set when an adapter's bean 5 reports an update error while its summary line is built.
	 */
	private boolean m_bCommitError;

	/**
	 * Set when bean 1 changes are written to the network info. Read back before setting the host
	 * name.
	 */
	private boolean m_bHostnameChanged;
	
	/*************************************************************************************************/
	/* commit4Bean
	 */
	private void commit4Bean(NetworkSettingsLANAdapterObject oNetworkSettingsLANAdapterObject)
	{
		if (1 <= Trace.LEVEL)
		{
			Trace.trace("JNWSNSTT", "<->NetworkSettingsTask commit4Bean called");
		}
		
		HSCLocalizableMsg oLine = null;
		
		NetworkSettings4Bean oBean = oNetworkSettingsLANAdapterObject.getNetworkSettings4Bean();
		
		// A DHCP-server interface adds the server line and, when a range is configured, a second
		// line with the start and end addresses. Without a range, only the server line is added,
		// by the final addElement.
		if (oBean.isDhcpServer())
		{
			oLine = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, "W", 
					"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1036" ,null);
			
			DHCPServerRangeConfig dhcpServerRangeConfig = oBean.getDHCPServerRangeConfig();
			
			if (dhcpServerRangeConfig != null)
			{
				m_vLines.addElement(oLine);
				
				String[] aoArg = new String[2];

				aoArg[0] = dhcpServerRangeConfig.getStart();
				aoArg[1] = dhcpServerRangeConfig.getEnd();

				oLine = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, "W", 
						"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1079" ,aoArg);
			}
		}
		else
		{
			oLine = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, "W", 
							"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1037" ,null);
		}
		m_vLines.addElement(oLine);
	} //commit4Bean//
	
	/*************************************************************************************************/
	/* commit5Bean
	 */
	private void commit5Bean(NetworkSettingsLANAdapterObject oNetworkSettingsLANAdapterObject)
	{
		if (1 <= Trace.LEVEL)
		{
			Trace.trace("JNWSNSTT", "<->NetworkSettingsTask commit5Bean called");
		}
		
		HSCLocalizableMsg oLine = null;
		
		NetworkSettings5Bean oBean = oNetworkSettingsLANAdapterObject.getNetworkSettings5Bean();

		// Address lines are added only for interfaces that are not DHCP servers. For a DHCP
		// server, the DHCP server settings supply the address line.
		if (!oNetworkSettingsLANAdapterObject.getNetworkSettings4Bean().isDhcpServer())
		{
			if (((NetworkSettings5Bean) oBean).isAutomaticIPAddress())
			{
				oLine = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, "W", 
					"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1047" ,null);
			}
			else if (((NetworkSettings5Bean) oBean).isUpdateError())
			{
				m_bCommitError = true;

				String[] aoArg = new String[1];

				aoArg[0] = oNetworkSettingsLANAdapterObject.getLANAdapterName(); 
					
				oLine = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, "W", 
						"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1061" ,aoArg);
			}
			else
			{
				String[] aoArg = new String[2];

				aoArg[0] = ((NetworkSettings5Bean) oBean).getInterfaceAddress();
				aoArg[1] = ((NetworkSettings5Bean) oBean).getNetworkMask();
				
				oLine = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, "W", 
							"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1048" ,aoArg);
			}
			m_vLines.addElement(oLine);
		}
	} //commit5Bean//

	/*************************************************************************************************/
	/* commitDHCPServerSettings
	 */
	private void commitDHCPServerSettings(NetworkSettingsLANAdapterObject oNetworkSettingsLANAdapterObject)
	{
		if (1 <= Trace.LEVEL)
		{
			Trace.trace("JNWSNSTT", "<->NetworkSettingsTask commitDHCPServerSettings called");
		}
		
		HSCLocalizableMsg oLine = null;
		
		NetworkSettingsDHCPServerSettings oDHCPServerSettings = 
			oNetworkSettingsLANAdapterObject.getNetworkSettingsDHCPServerSettings();

		// An unchanged DHCP server configuration adds no summary line and writes only a microcode
		// log entry.
		if (oDHCPServerSettings.isChanged())
		{
			String[] aoArg = new String[2];
			
			aoArg[0] = oDHCPServerSettings.getIPAddress();
			aoArg[1] = oDHCPServerSettings.getSubnetMask();
			
			oLine = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, "W", 
						"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1059" ,aoArg);

			m_vLines.addElement(oLine);
		}
		else
		{
			new AusMicrocodeLog(LOG_INFO, (short) 105).writeEntry(null);
		}
	} //commitDHCPServerSettings//
	
	/*************************************************************************************************/
	/* commit6Bean
	 */
	private void commit6Bean()
	{
		if (1 <= Trace.LEVEL)
		{
			Trace.trace("JNWSNSTT", "<->NetworkSettingsTask commit6Bean called");
		}
		
		HSCLocalizableMsg oLine = null;
		
		NetworkSettings6Bean oBean = m_oNetworkSettingsMainObject.getNetworkSettings6Bean();
		if (oBean.isChanged())
		{
			// A gateway of one character or less after trimming is treated as no gateway, which
			// gives the "no gateway" line.
			if (oBean.getGatewayAddress().trim().length() > 1)
			{
				String[] aoArg = new String[2];
	
				aoArg[0] = oBean.getGatewayAddress();
				String gatewayDev = oBean.getGatewayDevice();
				
				// Both the localized and the literal "any" device are shown as the localized "any"
				// text.
				if (gatewayDev.trim().equals(oBean.getNLSAny())
					|| gatewayDev.trim().equals("any"))
				{
					aoArg[1] = new LocalizableText(
						"com.ibm.hsc.common.bundles.NetworkSettingsText", 
						"NETWORKSETTINGS_6BEAN_ANY").toString();
				}
				else	
					aoArg[1] = gatewayDev;
							
				oLine = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, "W", 
						"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1216" ,aoArg);
			}
			else
			{
				oLine = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, "W", 
						"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1218" ,null);
			}
			m_vLines.addElement(oLine);
		}
	} //commit6Bean//
	
	
	/*************************************************************************************************/
	/* commit9Firewall2Bean
	 */
	private void commit9Firewall2Bean(NetworkSettingsLANAdapterObject oNetworkSettingsLANAdapterObject)
	{
		if (1 <= Trace.LEVEL)
		{
			Trace.trace("JNWSNSTT", "<->NetworkSettingsTask commit9Firewall2Bean called");
		}
		
		HSCLocalizableMsg oLine = null;
		
		NetworkSettings9Firewall2Bean oBean = 
			oNetworkSettingsLANAdapterObject.getNetworkSettings9Firewall2Bean();

		if (oBean.isChanged())
		{		
			ArrayList firewallRules = oBean.getFirewallRules();
			
			int fwCount = firewallRules.size();

			// A changed rule set with no rules adds a single "no rules" line instead of the
			// heading lines.
			if (fwCount > 0)
			{
				oLine = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, "W", 
						"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1073" ,null);

				m_vLines.addElement(oLine);

				oLine = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, "W", 
						"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1076" ,null);
	
				m_vLines.addElement(oLine);

				String[][] fwRuleData = new String[fwCount][3];

				for (int i = 0; i < fwCount; i++)
				{
					NetAppFirewallRule fwRule = (NetAppFirewallRule)firewallRules.get(i);
					
					NetworkApplicationConfig netApp = 
						m_oNetworkSettingsConfig.getNetApp(fwRule.getAppId());
					
					// The application's display name is used when the rule's application id is
					// known. Otherwise the raw id is shown.
					if (netApp != null)
						fwRuleData[i][0] = netApp.getName();
					else	
						fwRuleData[i][0] = fwRule.getAppId();

					fwRuleData[i][1] = fwRule.getPort();
						
					fwRuleData[i][2] = fwRule.getSourceAddr()
						                            + "/"
						                            + fwRule.getSourceAddrMask();
				}

				for (int i = 0; i < fwCount; i++)
				{
					oLine = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, "W", 
							"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1077" , fwRuleData[i]);
		
					m_vLines.addElement(oLine);
				}
			}
			else
			{
				oLine = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, "W", 
						"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1220" ,null);
	
				m_vLines.addElement(oLine);
			}
		}
	} //commit9Firewall2Bean//

	/*************************************************************************************************/
	/* updateNetworkSettingsSequence
	 */
	private void updateNetworkSettingsSequence()
	{
		if (1 <= Trace.LEVEL)
		{
			Trace.trace("JNWSNSTT", "<->NetworkSettingsTask updateNetworkSettingsSequence called");
		}

		boolean bUpdated = false;	
		boolean isDHCPServerPresent = false;
			
		Vector vLANAdapters = getConfiguredAdapterVector();

		if (2 <= Trace.LEVEL)
		{
			Trace.trace("JNWSNSTF", "--NetworkSettingsTask updateNetworkSettingsSequence updateNetworkInfo for bean 2 ");
		}

		// Return value is ignored. The call is kept for whatever the getter does on first access.
		m_oNetworkSettingsMainObject.getNetworkSettings2Bean();

		//walk through every configured adapter
		for (Enumeration e = vLANAdapters.elements(); e.hasMoreElements();)
		{
			NetworkSettingsLANAdapterObject adapter = (NetworkSettingsLANAdapterObject) e.nextElement();

			if (adapter.getNetworkSettingsLANName().isConfiguredThisSession())
			{
				//mark as configured
				adapter.getNetworkInterfaceInformation().setConfigured(true);

				if (2 <= Trace.LEVEL)
				{
					Trace.trace("JNWSNSTF", "--NetworkSettingsTask updateNetworkSettingsSequence NetworkInterfaceInformation isConfigured: " +
						adapter.getNetworkInterfaceInformation().isConfigured());
				}

				// Bean 25 applies only to adapters of type 2.
				if (adapter.getLANAdapterType() == 2)
				{
					if (2 <= Trace.LEVEL)
					{
						Trace.trace("JNWSNSTF", "--NetworkSettingsTask updateNetworkSettingsSequence updateNetworkInterfaceInformation for bean 25");
					}

					NetworkSettings25Bean oBean = adapter.getNetworkSettings25Bean();
					if (oBean.isChangedSinceLastUpdate())
					{
						oBean.updateNetworkInterfaceInformation(adapter.getNetworkInterfaceInformation());

						bUpdated = true;
					}
				}

				if (2 <= Trace.LEVEL)
				{
					Trace.trace("JNWSNSTF", "--NetworkSettingsTask updateNetworkSettingsSequence updateNetworkInterfaceInformation for bean 3");
				}

				NetworkSettings3Bean oBean3 = adapter.getNetworkSettings3Bean();
				if (oBean3.isChangedSinceLastUpdate())
				{
					oBean3.updateNetworkInterfaceInformation(adapter.getNetworkInterfaceInformation());

					bUpdated = true;
				}

				NetworkSettings4Bean oBean4 = adapter.getNetworkSettings4Bean();

				if (oBean4.isDhcpServer())
				{
					if (2 <= Trace.LEVEL)
					{
						Trace.trace("JNWSNSTF", "--NetworkSettingsTask updateNetworkSettingsSequence found a DHCP server ");
					}

					isDHCPServerPresent = true;
				}

				if (oBean3.isPrivateIf())
				{
					if (2 <= Trace.LEVEL)
					{
						Trace.trace("JNWSNSTF", "--NetworkSettingsTask updateNetworkSettingsSequence updateNetworkInterfaceInformation for bean 4");
					}

					if (oBean4.isChangedSinceLastUpdate())
					{
						oBean4.updateNetworkInterfaceInformation(adapter.getNetworkInterfaceInformation());

						bUpdated = true;
					}
				}

				// Bean 5 (address and mask) and the IPv6 bean apply to every non-private
				// interface, and to a private interface only when it is not a DHCP server. A
				// private DHCP-server interface takes its address from the DHCP server settings
				// instead.
				if (!oBean3.isPrivateIf()
					|| (!oBean4.isDhcpServer() && oBean3.isPrivateIf()))
				{
					if (2 <= Trace.LEVEL)
					{
						Trace.trace("JNWSNSTF", "--NetworkSettingsTask updateNetworkSettingsSequence updateNetworkInterfaceInformation for bean 5");
					}

					NetworkSettings5Bean oBean5 = adapter.getNetworkSettings5Bean();
					if (oBean5.isChangedSinceLastUpdate())
					{
						oBean5.updateNetworkInterfaceInformation(adapter.getNetworkInterfaceInformation());

						bUpdated = true;
					}
					if (2 <= Trace.LEVEL)
					{
						Trace.trace("JNWSNSTF", "--NetworkSettingsTask updateNetworkSettingsSequence updateNetworkInterfaceInformation for IPv6 bean");
					}

					NetworkSettingsIPv6Bean oBeanIPv6 = adapter.getNetworkSettingsIPv6Bean();
					if (oBeanIPv6.isChangedSinceLastUpdate())
					{
						oBeanIPv6.updateNetworkInterfaceInformation(adapter.getNetworkInterfaceInformation());

						bUpdated = true;
					}
				}

				// A private interface acting as DHCP server gets its own address and mask from the
				// DHCP server settings, copied into bean 5 as a fixed (non-automatic) address so
				// both describe the same address.
				if (oBean4.isDhcpServer() && oBean3.isPrivateIf())
				{
					if (2 <= Trace.LEVEL)
					{
						Trace.trace("JNWSNSTF", "--NetworkSettingsTask updateNetworkSettingsSequence updateNeworkInterfaceInformation for DHCPServerSettings");
					}

					NetworkSettingsDHCPServerSettings oDHCPServerSettingsBean =
						adapter.getNetworkSettingsDHCPServerSettings();
						
					if (oDHCPServerSettingsBean.isChangedSinceLastUpdate())
					{	
						oDHCPServerSettingsBean.updateNetworkInterfaceInformation(adapter.getNetworkInterfaceInformation());

						bUpdated = true;

						NetworkSettings5Bean oBean5 =
							adapter.getNetworkSettings5Bean(); 
						
						oBean5.setAutomaticIPAddress(false);

						oBean5.setInterfaceAddress(oDHCPServerSettingsBean.getIPAddress());
							
						oBean5.setNetworkMask(oDHCPServerSettingsBean.getSubnetMask());
							
						// Bean 5 is written after the DHCP server settings, so the copied address
						// and mask are the last values stored in the interface information.
						oBean5.updateNetworkInterfaceInformation(
							adapter.getNetworkInterfaceInformation());
					}
				}

				//If firewall has been choosen for configuration then update the second page about firewall rules
				if (adapter.getNetworkSettings9Firewall1Bean().isConfigureFirewall())
				{
					// Firewall rules are applied only to non-private interfaces, even when the
					// firewall page was chosen for a private one.
					if ((!oBean3.isPrivateIf()))
					{
						if (2 <= Trace.LEVEL)
						{
							Trace.trace("JNWSNSTF", "--NetworkSettingsTask updateNetworkSettingsSequence updateNetworkInterfaceInformation for bean 9Firewall2 ");
						}

						NetworkSettings9Firewall2Bean oFirewallBean = adapter.getNetworkSettings9Firewall2Bean();
						if (oFirewallBean.isChangedSinceLastUpdate())
						{
							oFirewallBean.updateNetworkInterfaceInformation(adapter.getNetworkInterfaceInformation());

							bUpdated = true;
						}
					}
				}
			}
		}

		// Host name, gateway, DNS and domain suffix are global settings, written to the shared
		// network info only when this check passes.
		if (isAnyAdapterOpenNetworkAndFixedAddress())
		{
			if (2 <= Trace.LEVEL)
			{
				Trace.trace("JNWSNSTF", "--NetworkSettingsTask updateNetworkSettingsSequence updateNewtorkInfo for Bean 1");
			}

			NetworkSettings1Bean oBean1 = m_oNetworkSettingsMainObject.getNetworkSettings1Bean();
			if (oBean1.isChangedSinceLastUpdate())
			{
				oBean1.updateNetworkInfo(m_oNetworkInfo);
				// Any change to bean 1 marks the host name as changed, even if only the domain
				// name or other fields differ. The host name is set later, after the settings are
				// applied.
				m_bHostnameChanged = true;
				bUpdated = true;
			}

			if (2 <= Trace.LEVEL)
			{
				Trace.trace("JNWSNSTF", "--NetworkSettingsTask updateNetworkSettingsSequence updateNewtorkInfo for Bean 6");
			}

			NetworkSettings6Bean oBean6 = m_oNetworkSettingsMainObject.getNetworkSettings6Bean();
			if (oBean6.isChangedSinceLastUpdate())
			{
				oBean6.updateNetworkInfo(m_oNetworkInfo);

				bUpdated = true;
			}

			if (2 <= Trace.LEVEL)
			{
				Trace.trace("JNWSNSTF", "--NetworkSettingsTask updateNetworkSettingsSequence updateNetworkInfo for bean 11DNS");
			}

			NetworkSettings11DNSBean oBean11DNS = m_oNetworkSettingsMainObject.getNetworkSettings11DNSBean();
			if (oBean11DNS.isChangedSinceLastUpdate())
			{
				oBean11DNS.updateNetworkInfo(m_oNetworkInfo);

				bUpdated = true;
			}

			// Domain suffixes are applied only while DNS is enabled. With DNS off, pending suffix
			// changes stay unapplied.
			if (oBean11DNS.isEnableDNS())
			{
				if (2 <= Trace.LEVEL)
				{
					Trace.trace("JNWSNSTF", "--NetworkSettingsTask updateNetworkSettingsSequence updateNetworkInfo for bean 12Suffix");
				}

				NetworkSettings12SuffixBean oBean12Suffix = m_oNetworkSettingsMainObject.getNetworkSettings12SuffixBean();
				if (oBean12Suffix.isChangedSinceLastUpdate())
				{
					oBean12Suffix.updateNetworkInfo(m_oNetworkInfo);

					bUpdated = true;
				}
			}
		}

		// Nothing is applied, and DHCP and the console are not restarted, unless at least one bean
		// reported a change since its last update.
		if (bUpdated)
		{
			if (2 <= Trace.LEVEL)
			{
				Trace.trace("JNWSNSTF", "--NetworkSettingsTask updateNetworkSettingsSequence applyNetworkSettings ");
			}
									
			//Hand the interface list to the network settings before applying them
			m_oNetworkSettings.setNetworkInterfaceInfo(m_lNetworkInterfaceInfo);
				
			m_oNetworkSettings.applyNetworkSettings(m_oNetworkInfo);
				
			/*
			 * The host name has been changed: set it and record it in the system event log
			 */
			if(isHostnameChanged())
			{
				NetworkSettings1Bean oBean1 = m_oNetworkSettingsMainObject.getNetworkSettings1Bean();
				String systemName = oBean1.getSystemName();
				String domainName = oBean1.getDomainName();
				
				// The host name is set and logged only when both parts are non-empty. For example,
				// "hmc1" and "example.com" give "hmc1.example.com".
				if (systemName.length() > 0 && domainName.length() > 0)
				{
					String hostname = systemName + "." + domainName;
	
					this.hostname(hostname);
					
					Object[] aoArg = new Object[1];
	
					aoArg[0] = hostname;
					
					HSCLocalizableMsg oLine = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, "W", 
								"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1219" , aoArg);
		
					AusSystemEventLog sysEventLog = new AusSystemEventLog(oLine, "SetupWizard");
					sysEventLog.writeEntry();
				}
			}

			if (2 <= Trace.LEVEL)
			{
				Trace.trace("JNWSNSTF", "--NetworkSettingsTask updateNetworkSettingsSequence restartDHCP ");
			}

			// DHCP restart and console rebuild run after the apply, so they pick up the new
			// settings.
			this.restartDHCP();

			rebuildConsole();
		}
	} //updateNetworkSettingsSequence//
}
