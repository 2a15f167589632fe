package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class returns data for the FSP command GET_REDUNDANT_FSP_INFORMATION.
 * 
 * This class will return the raw data, which may be converted to 
 * a higher-level data type (like a float) if desired.
 *
 */
public class FspRedundantFspInfo
{
	private UnsignedInt16 mCapability;
	private UnsignedInt8 mEnable;
	private UnsignedInt8 mRestriction;
	private UnsignedInt8 mReadiness;
	private UnsignedInt32 mReason;
	private UnsignedInt8 mSecFspStatus;
	private UnsignedInt8 mSecFspState;
	private UnsignedInt8 mSecFspCodeLevel;
	private UnsignedInt32 mSecFspEth0Ip;
	private UnsignedInt32 mSecFspEth1Ip;
	private Vector mDetailFspInfo = new Vector();
	private int mFirmwareCap = 0;
	private int mCommandSent = 3;//Initialized to v3

	/**
	 * The defaults describe a system with no secondary FSP (status 0x3) and no known addresses
	 * (0xffffffff), so the getters give usable values before any command has been sent.
	 */
	public FspRedundantFspInfo(){
		mCapability = new UnsignedInt16(0);
		mEnable = new UnsignedInt8((short)0);
		mRestriction = new UnsignedInt8((short)0);
		mReadiness = new UnsignedInt8((short)0);
		mReason = new UnsignedInt32(5);	// default reason

		mSecFspStatus = new UnsignedInt8((short)0x3); //secondary FSP is not present
		mSecFspState = new UnsignedInt8((short)0xff);
		mSecFspCodeLevel = new UnsignedInt8((short)0xff);
		mSecFspEth0Ip = new UnsignedInt32(0xffffffffL);
		mSecFspEth1Ip = new UnsignedInt32(0xffffffffL);
	}

	// set up constants that are used in parsing the output from the 
	// FSP command GET_REDUNDANT_FSP_INFO
	// The string name of the redundant FSP related FSP commands.
	private static final String GET_REDUNDANT_FSP_INFO_V2 = "GET_REDUNDANT_FSP_INFO_V2";
	private static final String GET_REDUNDANT_FSP_INFO_V3 = "GET_REDUNDANT_FSP_INFO_V3";
	private static final String GET_REDUNDANT_FSP_INFO_V4 = "GET_REDUNDANT_FSP_INFO_V4";
	private static final String GET_REDUNDANT_FSP_INFORMATION = "GET_REDUNDANT_FSP_INFORMATION";
	//The following are V2 structure entries name currently in use
	private static final String CAPABILITY = "CAPABILITY";
	private static final String ENABLE = "ENABLE";
	private static final String RESTRICTION = "RESTRICTION";
	private static final String READINESS = "READINESS";
	private static final String REASON = "REASON";
	private static final String SEC_FSP_PRESENCE = "SEC_FSP_PRESENCE";
	private static final String SEC_FSP_FUNC = "SEC_FSP_FUNC";
	private static final String SEC_FSP_CODE_LEVEL = "SEC_FSP_CODE_LEVEL";
	private static final String ETH0_IP = "ETH0_IP";
	private static final String ETH1_IP = "ETH1_IP";
    //The following are V3 structure entries name currently in use
	private static final String ORIG_FLAG = "ORIG_FLAG";
	private static final String FSP_POS = "FSP_POS";
	private static final String FSP_ROLE = "FSP_ROLE";
	private static final String IP_CAP = "IP_CAP";
	private static final String LOC_CODE = "LOC_CODE";
	private static final String DEV_FW_LVL = "DEV_FW_LVL";
	private static final String OFFICIAL_FW_LVL = "OFFICIAL_FW_LVL";

	private static final String INTF_NUM = "INTF_NUM";
	private static final String IP_TYPE = "IP_TYPE";
	private static final String DEF_CFG = "DEF_CFG";
	private static final String IP_ADDR = "IP_ADDR";
	private static final String SUBNET_MASK = "SUBNET_MASK";
	private static final String GW_ADDR = "GW_ADDR";
	private static final String BC_ADDR = "BC_ADDR";
	private static final String PRI_NS = "PRI_NS";
	private static final String SEC_NS = "SEC_NS";
	private static final String TRI_NS = "TRI_NS";
	private static final String HOSTNAME = "HOSTNAME";
	private static final String DOMAIN_NAME = "DOMAIN_NAME";

	private static final String FSP_REC_LIST = "FSP_REC_LIST";
	private static final String NW_REC_LIST	= "NW_REC_LIST";
	
	//The following are V4 structure entries name currently in use
	private static final String FSP_INTERFACE_NUMBER = "FSP_INTERFACE_NUMBER";
	private static final String NETWORK_INTERFACE_LINK_STATUS = "NETWORK_INTERFACE_LINK_STATUS";
	private static final String SUPPORTED_NETWORK_STACKS = "SUPPORTED_NETWORK_STACKS";
	private static final String ENABLED_NETWORK_STACKS = "ENABLED_NETWORK_STACKS";
	private static final String IPV4_DHCP_POLICY = "IPV4_DHCP_POLICY";
	private static final String IPV4_ADDR_DEF_CONFIG_FLAG = "IPV4_ADDR_DEF_CONFIG_FLAG";
	private static final String IPV4_ADDRESS = "IPV4_ADDRESS";
	private static final String BROADCAST_ADDR = "BROADCAST_ADDR";
	private static final String GATEWAY_ADDR = "GATEWAY_ADDR";
	private static final String STATELESS_AUTO_CONFIG_POLICY = "STATELESS_AUTO_CONFIG_POLICY";
	private static final String IPV6_DHCP_POLICY = "IPV6_DHCP_POLICY";
	private static final String STATELESS_LINK_LOCAL_IPV6_ADDR = "STATELESS_LINK_LOCAL_IPV6_ADDR";
	private static final String STATEFUL_DYNAMIC_IPV6_ADDR = "STATEFUL_DYNAMIC_IPV6_ADDR";
	private static final String STATELESS_IPV6_ADDR_LIST = "STATELESS_IPV6_ADDR_LIST";
	private static final String STATEFUL_IPV6_ADDR_LIST = "STATEFUL_IPV6_ADDR_LIST";
	private static final String PRIMARY_DNS_SERVER = "PRIMARY_DNS_SERVER";
	private static final String SECONDARY_DNS_SERVER = "SECONDARY_DNS_SERVER";
	private static final String TERTIARY_DNS_SERVER = "TERTIARY_DNS_SERVER";
	private static final String HOST_NAME = "HOST_NAME";
	private static final String ADDR_CONFIG_TYPE = "ADDR_CONFIG_TYPE";
	private static final String PREFIX_LENGTH = "PREFIX_LENGTH";
	private static final String IP_ADDRESS = "IP_ADDRESS";
	
	
	/**
	 * Do the FSP command GET_REDUNDANT_FSP_INFORMATION and return this
	 * single entry for a tabular view.  The values 
	 * from the command are saved in internal fields for later reference.
	 * 
	 * @param fspCmdMgr The FSPCmdMgr to use to send the command.
	 * @return FspRedundantFspInfo containing information for a single entry 
	 *          in the GET_REDUNDANT_FSP_INFORMATION command output.
	 * @throws PIHscServerException
	 * @throws PIHscCmdMgrException
	 */
	FspRedundantFspInfo getRedundantFspInfoCmd(FSPCmdMgr fspCmdMgr) throws PIHscServerException, PIHscCmdMgrException 
	{
		Hashtable results;
		results = fspCmdMgr.doFSPCommand(GET_REDUNDANT_FSP_INFORMATION);

		// Only the basic fields are read after the v1 command; the secondary FSP fields keep
		// whatever values they already had.
		mCommandSent = 1;

		mCapability                  = (UnsignedInt16) results.get(CAPABILITY);
		mEnable                      = (UnsignedInt8) results.get(ENABLE);
		mRestriction                 = (UnsignedInt8) results.get(RESTRICTION);
		mReadiness                   = (UnsignedInt8) results.get(READINESS);
		mReason                      = (UnsignedInt32) results.get(REASON);
		mFirmwareCap = 1;

		return this;
	}
	
	/**
	 * The getRedundantFspInfoV4Cmd method updates the redundant fsp configuration
	 * using the v4 command version.
	 * 
	 * @param fspCmdMgr
	 * @return FspRedundantFspInfo
	 * @throws PIHscServerException
	 * @throws PIHscCmdMgrException
	 */
	FspRedundantFspInfo getRedundantFspInfoV4Cmd(FSPCmdMgr fspCmdMgr) throws PIHscServerException, PIHscCmdMgrException {
		
		Hashtable results;		
		results = fspCmdMgr.doFSPCommand(GET_REDUNDANT_FSP_INFO_V4);
		mCommandSent = 4;

		// The V2 fields must be read first, because getV3Data then overwrites the secondary FSP
		// addresses it finds in the record list.
		getV2Data(results);// Get the V2 data first
		// Only eth0 is checked, but both addresses come from the same results table, and the v3 or
		// v4 record parsing after this may replace them with addresses of an FSP in role 2.
		if (mSecFspEth0Ip == null) {// if there is no second FSP at the V2 domain, mSecFspEthXIp will be null. Set it to the default.
			mSecFspEth0Ip = new UnsignedInt32(0xffffffffL);
			mSecFspEth1Ip = new UnsignedInt32(0xffffffffL);
		}

		getV4Data(results);//Get the v4 data
		return this; 
	}	
	/**
	 * The getRedundantFspInfoV3Cmd method updates the redundant fsp configuration
	 * using the v3 command version.
	 * 
	 * @param fspCmdMgr
	 * @return FspRedundantFspInfo
	 * @throws PIHscServerException
	 * @throws PIHscCmdMgrException
	 */
	FspRedundantFspInfo getRedundantFspInfoV3Cmd(FSPCmdMgr fspCmdMgr) throws PIHscServerException, PIHscCmdMgrException {
		
		Hashtable results;		
		results = fspCmdMgr.doFSPCommand(GET_REDUNDANT_FSP_INFO_V3);
		mCommandSent = 3;

		getV2Data(results);// Get the V2 data first
		if (mSecFspEth0Ip == null) {// if there is no second FSP at the V2 domain, mSecFspEthXIp will be null. Set it to the default.
			mSecFspEth0Ip = new UnsignedInt32(0xffffffffL);
			mSecFspEth1Ip = new UnsignedInt32(0xffffffffL);
		}

		getV3Data(results);//Get the v3 data
		return this; 
	}	

	/**
	 * Do the FSP command GET_REDUNDANT_FSP_INFORMATION, using the v2 command version.
	 * The values from the command are saved in internal fields for later reference.
	 * 
	 * @param fspCmdMgr The FSPCmdMgr to use to send the command.
	 * @return FspRedundantFspInfo containing information for a single entry 
	 *          in the GET_REDUNDANT_FSP_INFORMATION command output.
	 * @throws PIHscServerException
	 * @throws PIHscCmdMgrException
	 */
	FspRedundantFspInfo getRedundantFspInfoV2Cmd(FSPCmdMgr fspCmdMgr) throws PIHscServerException, PIHscCmdMgrException 
	{
		Hashtable results;
		results = fspCmdMgr.doFSPCommand(GET_REDUNDANT_FSP_INFO_V2);

		mCommandSent = 2;
		getV2Data(results);//Get the v2 data
		
		return this; 
	}	
	
	private void getV2Data( Hashtable results ) {

		mCapability                  = (UnsignedInt16) results.get(CAPABILITY);
		mEnable                      = (UnsignedInt8) results.get(ENABLE);
		mRestriction                 = (UnsignedInt8) results.get(RESTRICTION);
		mReadiness                   = (UnsignedInt8) results.get(READINESS);
		mReason                      = (UnsignedInt32) results.get(REASON);

		// when there is no secondary FSP, both mSecFspStatus and mSecFspState will be set to 0xff.
		mSecFspStatus                = (UnsignedInt8) results.get(SEC_FSP_PRESENCE);
		// This unboxes without a null check, so results lacking SEC_FSP_PRESENCE throw a
		// NullPointerException here and leave the fields read after it unchanged.
		if( mSecFspStatus.intValue() == 0xff ) {
			mSecFspStatus = new UnsignedInt8((short)0x3);
		}
		mSecFspState                 = (UnsignedInt8) results.get(SEC_FSP_FUNC);
		mSecFspCodeLevel             = (UnsignedInt8) results.get(SEC_FSP_CODE_LEVEL);
		mSecFspEth0Ip                = (UnsignedInt32) results.get(ETH0_IP);
		mSecFspEth1Ip                = (UnsignedInt32) results.get(ETH1_IP);

		// if the redundant fsp capability is not on, then overwrite the mSecFspStatus variable to 2, which means
		// secondary FSP is not enabled.
		if( (mCapability.intValue() & 0x8000) == 0 ) {
			mSecFspStatus = new UnsignedInt8((short)0x2);
		}
	
		
		// Marks that a command has filled the capability fields; getHardwareCap returns 0xff until
		// this has happened.
		mFirmwareCap = 1;

	}

	/**
	 * Appends one FspConfigInfo per FSP record to mDetailFspInfo and never clears the list, so
	 * calling this again after an earlier command leaves duplicate entries.
	 */
	private void getV3Data( Hashtable results ) {

		
				// Get the first level structure for FSP_REC_LIST through Hashtable 
		Object recListObjArray[] = (Object[]) results.get(FSP_REC_LIST);
				if (recListObjArray == null || recListObjArray.length < 1 ) { //None entry is available
			return;
		}

		//Get the second level structure for each FSP_REC_LIST
		for (int objCnt =0;objCnt < recListObjArray.length;objCnt++) {
			Hashtable recListHash = (Hashtable)recListObjArray[objCnt];
					UnsignedInt8 fspRole 			   = (UnsignedInt8)recListHash.get(FSP_ROLE);  
					FspConfigInfo fspCfgInfo = new FspConfigInfo((UnsignedInt8)recListHash.get(ORIG_FLAG),
						(UnsignedInt8)recListHash.get(FSP_POS),
						fspRole,
						(UnsignedInt8)recListHash.get(IP_CAP),
						(String)recListHash.get(LOC_CODE),
						(String)recListHash.get(DEV_FW_LVL),
						(String)recListHash.get(OFFICIAL_FW_LVL));
					this.mDetailFspInfo.addElement(fspCfgInfo);
				
					Object nwRecListObjArray[] = (Object[]) recListHash.get(NW_REC_LIST);
					if (nwRecListObjArray == null || nwRecListObjArray.length < 1 ) { //None entry is available
				continue;
			}

			//Get the third level structure for each NW_REC_LIST
			for (int subObjCnt =0;subObjCnt < nwRecListObjArray.length;subObjCnt++) {
				Hashtable nwRecListHash = (Hashtable)nwRecListObjArray[subObjCnt];
				UnsignedInt32 ip = (UnsignedInt32)nwRecListHash.get(IP_ADDR);
				UnsignedInt8 intfNum = (UnsignedInt8)nwRecListHash.get(INTF_NUM);

						HMCLogger.log("fspRole: " + fspRole + " intfNum: " + intfNum + " ip: " + ip);
						// Role 2 is the role whose addresses replace the V2 secondary FSP
						// addresses; only interfaces 0 and 1 are copied, and a later record with
						// the same interface wins.
						if( fspRole.intValue() == 2 ) {
							if( intfNum.intValue() == 0 )
								mSecFspEth0Ip = ip;
							if( intfNum.intValue() == 1 )
								mSecFspEth1Ip = ip;
						}

				fspCfgInfo.addNetworkCfgInfo(
					intfNum,
					(UnsignedInt8)nwRecListHash.get(IP_TYPE),	 
					(UnsignedInt8)nwRecListHash.get(DEF_CFG),
					ip,
					(UnsignedInt32)nwRecListHash.get(SUBNET_MASK),
					(UnsignedInt32)nwRecListHash.get(GW_ADDR),
					(UnsignedInt32)nwRecListHash.get(BC_ADDR),
					(UnsignedInt32)nwRecListHash.get(PRI_NS),
					(UnsignedInt32)nwRecListHash.get(SEC_NS),
					(UnsignedInt32)nwRecListHash.get(TRI_NS),
					(String)nwRecListHash.get(HOSTNAME),
					(String)nwRecListHash.get(DOMAIN_NAME));
			}
		}
		
				return;
	}

	/**
	 * Unlike the v3 parser, this does not update the secondary FSP Ethernet addresses; they keep
	 * the values from getV2Data or the default.
	 */
	private void getV4Data( Hashtable results ) {
		
		// Get the first level structure for FSP_REC_LIST through Hashtable 
		Object recListObjArray[] = (Object[]) results.get(FSP_REC_LIST);
		if (recListObjArray == null || recListObjArray.length < 1 ) { //None entry is available
			return;
		}
		//Get the second level structure for each FSP_REC_LIST
		for (int objCnt =0;objCnt < recListObjArray.length;objCnt++) {
			Hashtable recListHash = (Hashtable)recListObjArray[objCnt];
			
			FspConfigInfo fspCfgInfo = new FspConfigInfo((UnsignedInt8)recListHash.get(ORIG_FLAG),
						(UnsignedInt8)recListHash.get(FSP_POS),
						(UnsignedInt8)recListHash.get(FSP_ROLE),
						(UnsignedInt8)recListHash.get(IP_CAP),
						(String)recListHash.get(LOC_CODE),
						(String)recListHash.get(DEV_FW_LVL),
						(String)recListHash.get(OFFICIAL_FW_LVL));
			this.mDetailFspInfo.addElement(fspCfgInfo);
		
			Object nwRecListObjArray[] = (Object[]) recListHash.get(NW_REC_LIST);
	
			if (nwRecListObjArray == null || nwRecListObjArray.length < 1 ) { //None entry is available
				continue;
			}
			//Get the third level structure for each NW_REC_LIST
			for (int subObjCnt =0;subObjCnt < nwRecListObjArray.length;subObjCnt++) {
				Hashtable nwRecListHash = (Hashtable)nwRecListObjArray[subObjCnt];
				FspNetworkConfigInfo nwConfigInfo = new FspNetworkConfigInfo();
				nwConfigInfo.setInterfaceNumber((UnsignedInt8)nwRecListHash.get(FSP_INTERFACE_NUMBER));
				nwConfigInfo.setNetworkInterfaceLinkStatus((UnsignedInt8)nwRecListHash.get(NETWORK_INTERFACE_LINK_STATUS));
				nwConfigInfo.setSupportedNetworkStacks((UnsignedInt8)nwRecListHash.get(SUPPORTED_NETWORK_STACKS));
				nwConfigInfo.setEnabledNetworkStacks((UnsignedInt8)nwRecListHash.get(ENABLED_NETWORK_STACKS));
				
				nwConfigInfo.setIPv4DHCPPolicy((UnsignedInt8)nwRecListHash.get(IPV4_DHCP_POLICY));
				nwConfigInfo.setIPv4AddressDafaultConfigFlag((UnsignedInt8)nwRecListHash.get(IPV4_ADDR_DEF_CONFIG_FLAG));
				Object ipv4AddrObjArray[] = (Object[]) nwRecListHash.get(IPV4_ADDRESS);
				// Only element 0 of the IPv4 address array is used; a missing or empty array
				// throws here, unlike the optional IPv6 lists checked below.
				Hashtable ipv4AddrHash = (Hashtable)ipv4AddrObjArray[0];
				nwConfigInfo.setIPv4Address(getExtendedIPAddress(ipv4AddrHash));
				nwConfigInfo.setBroadcastAddressInfo((String)nwRecListHash.get(BROADCAST_ADDR));
				nwConfigInfo.setGatewayAddress((String)nwRecListHash.get(GATEWAY_ADDR));
				nwConfigInfo.setStatelessAutoconfigPolicy((UnsignedInt8)nwRecListHash.get(STATELESS_AUTO_CONFIG_POLICY));
				nwConfigInfo.setIPv6DHCPPolicy((UnsignedInt8)nwRecListHash.get(IPV6_DHCP_POLICY));

				// Get one IPv6 entry for the link local address
				Object statelessIPObjArray[] = (Object[]) nwRecListHash.get(STATELESS_LINK_LOCAL_IPV6_ADDR);
				Hashtable statelessIPHash = (Hashtable) statelessIPObjArray[0];
				nwConfigInfo.setStatelessLinkLocalIPv6Addr(getExtendedIPAddress(statelessIPHash));

				// Get one IPv6 entry for the stateful dynamic address
				Object statefulIPObjArray[] = (Object[]) nwRecListHash.get(STATEFUL_DYNAMIC_IPV6_ADDR);
				Hashtable statefulIPHash = (Hashtable) statefulIPObjArray[0];
				nwConfigInfo.setStatefulDynamicIPv6Addr(getExtendedIPAddress(statefulIPHash));

				// Get the IPv6 entries for the stateless address list
				Object statelessIPv6ObjArray[] = (Object[]) nwRecListHash.get(STATELESS_IPV6_ADDR_LIST);
				// The stateless and stateful lists may be absent or empty, so both are guarded;
				// each element is passed to its own list's setter in turn.
				if (statelessIPv6ObjArray != null && statelessIPv6ObjArray.length != 0)//This may contain none entry when there is no second FSP
				{
					for (int ipv6Idx = 0; ipv6Idx < statelessIPv6ObjArray.length; ipv6Idx++)
					{
						Hashtable statelessIPv6Hash = (Hashtable) statelessIPv6ObjArray[ipv6Idx];
						nwConfigInfo.setStatelessIPv6Address(getExtendedIPAddress(statelessIPv6Hash));
					}
				}

				// Get the IPv6 entries for the stateful address list
				Object statefulIPv6ObjArray[] = (Object[]) nwRecListHash.get(STATEFUL_IPV6_ADDR_LIST);
				if (statefulIPv6ObjArray != null && statefulIPv6ObjArray.length != 0)//This may contain none entry when there is no second FSP
				{
					for (int ipv6Idx = 0; ipv6Idx < statefulIPv6ObjArray.length; ipv6Idx++)
					{
						Hashtable statefulIPv6Hash = (Hashtable) statefulIPv6ObjArray[ipv6Idx];
						nwConfigInfo.setStatefulIPV6Address(getExtendedIPAddress(statefulIPv6Hash));
					}
				}
				
				
				nwConfigInfo.setPrimaryDNSServer((String)nwRecListHash.get(PRIMARY_DNS_SERVER));
				nwConfigInfo.setSecondaryDNSServer((String)nwRecListHash.get(SECONDARY_DNS_SERVER));
				nwConfigInfo.setTertiaryDNSServer((String)nwRecListHash.get(TERTIARY_DNS_SERVER));
				nwConfigInfo.setHostName((String)nwRecListHash.get(HOST_NAME));
				nwConfigInfo.setDomainName((String)nwRecListHash.get(DOMAIN_NAME));
				
				
				fspCfgInfo.addNetworkCfgInfo(nwConfigInfo);
			}
		}

		return;
	}

	/**
	 * A missing sub-table gives null, which is stored as is in the network config.
	 */
	private ExtendedIPaddressInfo getExtendedIPAddress(Hashtable hash) {
		ExtendedIPaddressInfo retv = null;
		//If can't get the ip hashtable
		if( hash == null )
		return retv;

		return new ExtendedIPaddressInfo((UnsignedInt8)hash.get(ADDR_CONFIG_TYPE),
						(String)hash.get(PREFIX_LENGTH),
						(String)hash.get(IP_ADDRESS));
			}




	/**
	 * Get the second level number of FSP detail info structure, the return value is valid only when 
	 * call GET_REDUNDANT_FSP_INFO_V3 or GET_REDUNDANT_FSP_INFO_V4
	 * @return - the number of second level FSP configure entry.
	 */
	public int getDetailFspCfgNum() {
		return this.mDetailFspInfo.size();
	}
	
	/**
	 * Get the second level FspConfigInfo by index
	 * 
	 * @param index The index of the second level FspConfigInfo
	 * @return The FspConfigInfo
	 */
	public FspConfigInfo getFspCfg(int index) {
		
		return (FspConfigInfo) this.mDetailFspInfo.elementAt(index);
	}
	

	public int getFirmwareCap() {
		return mFirmwareCap;
	}
	
	/**
	 * 0xff means no command has filled the capability yet; otherwise the result is 1 when bit
	 * 0x8000 is set and 0 when it is clear.
	 */
	public int getHardwareCap() {
		if (mFirmwareCap == 0)
		return 0xff;

		//If hardware redundant capability is off , return 0
		if( (mCapability.intValue() & 0x8000) == 0 )
			return 0;
		
		//Hardware redundant capability is on, return 1
		return 1;
	}

	/**
	 * Reads bit 0x4000 of the capability; a null capability after the v1 command or the V2 parser
	 * throws here.
	 */
	public int getAllowSetRestrication() {
		//If the restriction capability bit is off, return 0
		if( (mCapability.intValue() & 0x4000) == 0 )
			return 0;
		
		//If the restriction capability bit is on, return 1
		return 1;
	}

	public UnsignedInt8 getSecFspStatus(){
		return mSecFspStatus;
	}
	
	public UnsignedInt8 getSecFspState(){
		return mSecFspState;
	}
	
	public UnsignedInt8 getSecFspCodeLevel(){
		return mSecFspCodeLevel;
	}
	
	public UnsignedInt32 getSecFspEthernet0Ip(){
		return mSecFspEth0Ip;
	}

	public UnsignedInt32 getSecFspEthernet1Ip(){
		return mSecFspEth1Ip;
	}

	public String getSecFspEth0IpStr() {
		long value = mSecFspEth0Ip.longValue();
		return getIpString(value);
	}

	public String getSecFspEth1IpStr() {
                long value = mSecFspEth1Ip.longValue();
		return getIpString(value);
        }

	private String getIpString (long ipAddr) {
	if (ipAddr == 0xffffffffL)
			return null;

		return "" +
			((ipAddr & 0xFF000000L) >> 24) + "." +
			((ipAddr & 0x00FF0000L) >> 16) + "." +
			((ipAddr & 0x0000FF00L) >> 8) + "." +
			((ipAddr & 0x000000FFL));
	}


	public UnsignedInt16 getCapability(){
		return mCapability;
	}

	public UnsignedInt8 getEnable(){
		return mEnable;
	}

	public UnsignedInt8 getRestriction(){
		return mRestriction;
	}
	
	public UnsignedInt8 getReadiness(){
		return mReadiness;
	}

	public UnsignedInt32 getReason(){
		return mReason;
	}
		
	/**
	 * Returns true when bit 0x8000 is clear, the opposite sense of getHardwareCap.
	 */
	public boolean checkRedundantFspCapability() {
		if( (getCapability().intValue() & 0x8000) == 0 )
		return true;

		return false;
	}

	/**
	 * If several records have role 1, the last one wins; with no match, or before a v3 or v4
	 * command, the result is null.
	 */
	public String getPrimaryFRULocationCode() {
		String locCode = null;
		
		for (int i = 0; i < this.mDetailFspInfo.size(); i ++) {
			FspConfigInfo fspCfgInfo = (FspConfigInfo) this.mDetailFspInfo.elementAt(i);
			if( fspCfgInfo.getFspRole().intValue() == 1 ) {//Get the FRULocCode for primary FSP
				locCode = fspCfgInfo.getFruLocCode();
			}	//end of if( fspCfgInfo.getFspRole().intValue() == 1 )
		}	//end of for (int i = 0; i < this.mDetailFspInfo.size(); i ++)
		
		return locCode;
	}

	public String getSecondaryFRULocationCode() {
		String locCode = null;
		
		for (int i = 0; i < this.mDetailFspInfo.size(); i ++) {
			FspConfigInfo fspCfgInfo = (FspConfigInfo) this.mDetailFspInfo.elementAt(i);
			if( fspCfgInfo.getFspRole().intValue() == 2 ) {//Get the FRULocCode for secondary FSP
				locCode = fspCfgInfo.getFruLocCode();
			}	//end of if( fspCfgInfo.getFspRole().intValue() == 2 )
		}	//end of for (int i = 0; i < this.mDetailFspInfo.size(); i ++)
		
		return locCode;
	}
	
	/**
	 * Starts at 3 and is set to 1, 2, 3 or 4 by whichever command method ran last.
	 */
	public int getVersionOfCommandSent() {
		return mCommandSent;
	}

}	//end of class FspRedundantFspInfo
