/*
 * Turns the redundant FSP report from OmCecMgr into a PIRedundantFspInfoBean for the client side.
 * The one public method first copies the report's summary fields. It then walks each FSP
 * configuration record and, nested inside it, that record's network records, adding both to the
 * bean's config data. Network records take one of two shapes, chosen by the command version:
 * version 3 gives flat numeric addresses, and any other version fills per-entry fields with IPv4
 * and IPv6 address beans built by getIPaddressBean.
 */
package com.ibm.hsc.cim.provider.pi.cec;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.ExtendedIPaddressBean;
import com.ibm.hsc.client.PIFspConfigInfoBean;
import com.ibm.hsc.client.PIFspNetworkCfgBean;
import com.ibm.hsc.client.PIRedundantFspInfoBean;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.cmdhelpers.ExtendedIPaddressInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspConfigInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspNetworkConfigInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspRedundantFspInfo;
import com.ibm.hsc.objmgr.cec.OmCecMgr;

public class RedundantFsp 
{
   /**
    * Source of both the redundant FSP report and the command helper. It is set once by the
    * constructor and must be non-null, because the constructor dereferences it at once.
    */
   private OmCecMgr m_cecMgr = null;
   private FspCmdHelper mCmdHelper = null;	
   public static final int NO_AUTH= 1 ;

	public RedundantFsp( OmCecMgr i_cecMgr )
	{
		HMCLogger.log("Constrructor RedundantFsp");
		this.m_cecMgr = i_cecMgr;
		
        this.mCmdHelper = this.m_cecMgr.getCmdHelper();
	}	
	
	/**
	 * Fetches the report, passing true, and converts it in one pass. Every Integer getter is
	 * unboxed with intValue(), so those report fields must be non-null or a NullPointerException
	 * is thrown.
	 */
	public PIRedundantFspInfoBean getRedundantFspInfoBean() throws PIHscServerException 
	{
		FspRedundantFspInfo redundantFspInfo = m_cecMgr.getRedundantFspInfo(true);	

		PIRedundantFspInfoBean redundantFspInfoBean = new PIRedundantFspInfoBean(
				redundantFspInfo.getFirmwareCap(),
				redundantFspInfo.getHardwareCap(),
				redundantFspInfo.getAllowSetRestrication(),
				redundantFspInfo.getEnable().intValue(),
				redundantFspInfo.getRestriction().intValue(),
				redundantFspInfo.getReadiness().intValue(),
				redundantFspInfo.getReason().intValue(),
				redundantFspInfo.getSecFspStatus().intValue(),
				redundantFspInfo.getSecFspState().intValue(),
				redundantFspInfo.getSecFspCodeLevel().intValue(),
				redundantFspInfo.getSecFspEth0IpStr(),
				redundantFspInfo.getSecFspEth1IpStr());
		
		// With fewer than one detail record (zero or negative), the returned bean carries only the
		// summary fields copied above and no configuration data.
		int detailFspCfgNum = redundantFspInfo.getDetailFspCfgNum();
		if ( detailFspCfgNum < 1 ) {
			return redundantFspInfoBean;
		}
		
		// All configs and network rows go into this one config-data object owned by the returned
		// bean. Configs are added in report order, and the index i below ties each network row
		// back to config i.
		PIFspConfigInfoBean fspCfgInfoBean = redundantFspInfoBean.getFspConfigData();		
		for (int i = 0; i < detailFspCfgNum; i++) {
			FspConfigInfo fspCfg = redundantFspInfo.getFspCfg(i);			
			fspCfgInfoBean.addFspConfig(fspCfg.getFromOriginalCmdFlag().intValue(), fspCfg.getFspSide().intValue(), 
					                    fspCfg.getFspRole().intValue(), fspCfg.getIpCapibility().intValue(), 
					                    fspCfg.getFruLocCode(), fspCfg.getDevFirmwareLevel(), fspCfg.getOfficialFirmwareLevel());
			int nwCfgNum = fspCfg.getNetworkCfgRecNum();
			// A config with no network records still gets its addFspConfig entry; only the inner
			// loop is skipped.
			if ( nwCfgNum < 1 ) continue; 
			
			HMCLogger.log("nwCfgNum:" + nwCfgNum);
			for (int j = 0; j < nwCfgNum; j++ ) {
    		    FspNetworkConfigInfo nwCfg = fspCfg.getNetworkCfgInfo(j);
				HMCLogger.log("nwCfg:" + nwCfg);
				// Null network records are skipped in both branches. Version 3 of the command
				// delivers each address as a number, passed as a long, with the config index i as
				// the last argument. Any other version uses the richer per-field layout in the
				// else branch.
				if (nwCfg != null && redundantFspInfo.getVersionOfCommandSent() == 3)
				{
					HMCLogger.log("interfaceNum:" + nwCfg.getInterfaceNumber());
					HMCLogger.log("defIpFlag:" + nwCfg.getDefaultIpFlag());
					HMCLogger.log("ipAddr:" + nwCfg.getIpAddress());
					HMCLogger.log("subnetmask:" + nwCfg.getSubnetMask());
					HMCLogger.log("gateway:" + nwCfg.getGateway());
					HMCLogger.log("broadcaseAddr:" + nwCfg.getBroadcastAddress());
					HMCLogger.log("pri DNS:" + nwCfg.getPrimaryNameServer());
					HMCLogger.log("sec DNS:" + nwCfg.getSecondaryNameServer());
					HMCLogger.log("ter DNS:" + nwCfg.getTertiaryNameServer());
					HMCLogger.log("host:" + nwCfg.getHostName());
					HMCLogger.log("DomainName:" + nwCfg.getDomainName());

				  HMCLogger.log("fspCfgInfoBean:" + fspCfgInfoBean);
				  fspCfgInfoBean.addNetWorkData(nwCfg.getInterfaceNumber().intValue(), nwCfg.getIpConfigType().intValue(), 
						                        nwCfg.getDefaultIpFlag().intValue(), nwCfg.getIpAddress().longValue(), 
						                        nwCfg.getSubnetMask().longValue(), nwCfg.getGateway().longValue(), 
						                        nwCfg.getBroadcastAddress().longValue(), nwCfg.getPrimaryNameServer().longValue(), 
						                        nwCfg.getSecondaryNameServer().longValue(), nwCfg.getTertiaryNameServer().longValue(), 
						                        nwCfg.getHostName(), nwCfg.getDomainName(), i);
			    }else if (nwCfg != null)
			    {
					HMCLogger.log("getRedundentFspInfoV4 networkInfo");
					// lastEntryPos is the count of entries held before this record, so every
					// setter below writes to the same new slot. For example, with two earlier
					// records for config i, all of this record's fields go to position 2.
					PIFspNetworkCfgBean netWorkCfg = fspCfgInfoBean.getNetworkData(i); // get it from i-th object
					int lastEntryPos = netWorkCfg.size();
					
					HMCLogger.log("InterfaceNumber = " + nwCfg.getInterfaceNumber());
					HMCLogger.log("NetworkInterfaceLinkStatus = " + nwCfg.getNetworkInterfaceLinkStatus());
					HMCLogger.log("SupportedNetworkStatus = " + nwCfg.getSupportedNetworkStacks());
					HMCLogger.log("EnabledNetworkStacks = " + nwCfg.getEnabledNetworkStacks());
					HMCLogger.log("IPv4DHCPPolicy = " + nwCfg.getIPv4DHCPPolicy());
					HMCLogger.log("IPv4AddressDftConfigFlag = " + nwCfg.getIPv4AddressDafaultConfigFlag());
					HMCLogger.log("IPv4Address = " + getIPaddressBean(nwCfg.getIPv4Address()));
					HMCLogger.log("BroadcastAddress = " + nwCfg.getBroadcastAddressInfo());
					HMCLogger.log("GatewayAddress = " + nwCfg.getGatewayAddress());
					HMCLogger.log("StatelessAutoConfigPolicy = " + nwCfg.getStatelessAutoconfigPolicy());
					HMCLogger.log("IPv6DHCPPolicy = " + nwCfg.getIPv6DHCPPolicy());
					HMCLogger.log("StatelessLinkLocalIPv6Address = " + getIPaddressBean(nwCfg.getStatelessLinkLocalIPv6Addr()));
					HMCLogger.log("StatefulDynamicIPv6Address = " + getIPaddressBean(nwCfg.getStatefulDynamicIPv6Addr()));
					
					netWorkCfg.setFspInterfaceNumber(nwCfg.getInterfaceNumber(), lastEntryPos);
					netWorkCfg.setNetworkInterfaceLinkStatus(nwCfg.getNetworkInterfaceLinkStatus(), lastEntryPos);
					netWorkCfg.setSupportedNetworkStatus(nwCfg.getSupportedNetworkStacks(), lastEntryPos);
					netWorkCfg.setEnabledNetworkStacks(nwCfg.getEnabledNetworkStacks(), lastEntryPos);
					netWorkCfg.setIPv4DHCPPolicy(nwCfg.getIPv4DHCPPolicy(), lastEntryPos);
					netWorkCfg.setIPv4AddressDftConfigFlag(nwCfg.getIPv4AddressDafaultConfigFlag(), lastEntryPos);
					// The IPv4 address and the two single IPv6 addresses are each copied into a
					// fresh client bean rather than passed on as the report's own objects.
					netWorkCfg.setIPv4Address(getIPaddressBean(nwCfg.getIPv4Address()), lastEntryPos);
					netWorkCfg.setBroadcastAddress(nwCfg.getBroadcastAddressInfo(), lastEntryPos);
					netWorkCfg.setGatewayAddress(nwCfg.getGatewayAddress(), lastEntryPos);
					netWorkCfg.setStatelessAutoConfigPolicy(nwCfg.getStatelessAutoconfigPolicy(), lastEntryPos);
					netWorkCfg.setIPv6DHCPPolicy(nwCfg.getIPv6DHCPPolicy(), lastEntryPos);
					netWorkCfg.setStatelessLinkLocalIPv6Address((getIPaddressBean(nwCfg.getStatelessLinkLocalIPv6Addr())), lastEntryPos);
					netWorkCfg.setStatefulDynamicIPv6Address((getIPaddressBean(nwCfg.getStatefulDynamicIPv6Addr())), lastEntryPos);

					// secondArrayNo is reused, first for the stateless list here and then for the
					// stateful list below.
					int secondArrayNo = nwCfg.getStatelessIPv6AddressSize();

					// When the list is empty, no stateless setter is called for this slot.
					// Otherwise every address in the list is added, in order, to a single bean,
					// which is stored once after the loop.
					if ( secondArrayNo != 0 )
					{
						ExtendedIPaddressBean ipBean = new ExtendedIPaddressBean();

						for (int k = 0; k < secondArrayNo; k++ )
						{
							ExtendedIPaddressInfo ipInfo = nwCfg.getStatelessIPv6Address(k);
							HMCLogger.log("StatelessIPv6Address ["+k+"] = " + getIPaddressBean(ipInfo));
							ipBean.setExtendedIPaddressInfo(ipInfo.getAddressConfigType(), ipInfo.getPrefixLength(), ipInfo.getIPAddress());

						}
						netWorkCfg.setStatelessIPv6Address(ipBean, lastEntryPos);
					}


					secondArrayNo = nwCfg.getStatefulIPV6AddressSize();

					if ( secondArrayNo != 0 )
					{
						// All addresses of the stateful list go into one bean, as for the
						// stateless list above.
						ExtendedIPaddressBean ipBean = new ExtendedIPaddressBean();

						for (int k = 0; k < secondArrayNo; k++ )
						{
							ExtendedIPaddressInfo ipInfo = nwCfg.getStatefulIPV6Address(k);
							HMCLogger.log("StatefulIPv6Address ["+k+"] = " + getIPaddressBean(ipInfo));
							ipBean.setExtendedIPaddressInfo(ipInfo.getAddressConfigType(), ipInfo.getPrefixLength(), ipInfo.getIPAddress());
						}
						netWorkCfg.setStatefulIPv6Address(ipBean, lastEntryPos);
					}

					HMCLogger.log("PrimaryDNSServer = " + nwCfg.getPrimaryDNSServer());
					HMCLogger.log("SecondaryDNSServer = " + nwCfg.getSecondaryDNSServer());
					HMCLogger.log("TertiaryDNSServer = " + nwCfg.getTertiaryDNSServer());
					HMCLogger.log("HostName = " + nwCfg.getHostName());
					HMCLogger.log("DomainName = " + nwCfg.getDomainName());

					netWorkCfg.setPrimaryDNSServer(nwCfg.getPrimaryDNSServer(), lastEntryPos);
					netWorkCfg.setSecondaryDNSServer(nwCfg.getSecondaryDNSServer(), lastEntryPos);
					netWorkCfg.setTertiaryDNSServer(nwCfg.getTertiaryDNSServer(), lastEntryPos);
					netWorkCfg.setHostName(nwCfg.getHostName(), lastEntryPos);
					netWorkCfg.setDomainName(nwCfg.getDomainName(), lastEntryPos);

			    }
			} // for
           
		} // for
		return redundantFspInfoBean;
	}
		
	/**
	 * Copies the config type, prefix length and address from a report object into a new client
	 * bean; it is used both for logging and for the setters. ipInfo must be non-null, since its
	 * getters are called directly.
	 */
	private ExtendedIPaddressBean getIPaddressBean(ExtendedIPaddressInfo ipInfo)
	{
		ExtendedIPaddressBean ipAddress = new com.ibm.hsc.client.ExtendedIPaddressBean();
		ipAddress.setExtendedIPaddressInfo(ipInfo.getAddressConfigType(), ipInfo.getPrefixLength(), ipInfo.getIPAddress());
		return ipAddress;
		
	}
}
