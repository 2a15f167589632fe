/*
 * Holds the settings of one network interface and issues no command itself. The constructor sets a
 * fixed group of IPv4 values held as UnsignedInt32, plus the host and domain names. The link
 * status, stack, policy and extended address fields, held as Strings or ExtendedIPaddressInfo, are
 * filled only through setters. Two lists of IPv6 addresses grow by appending, and callers read
 * them back by index up to their size.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class FspNetworkConfigInfo{
	/**
	 * Set by the full constructor and changeable later through setInterfaceNumber.
	 */
	private UnsignedInt8 mInterfaceNum = null;
	/**
	 * This field, mDefIpFlag and the seven UnsignedInt32 fields below have no setter, so they keep
	 * the constructor's values, or null after the no-arg constructor.
	 */
	private UnsignedInt8 mIpCfgType = null;
	private UnsignedInt8 mDefIpFlag = null;
	private UnsignedInt32 mIpAddr = null;
	private UnsignedInt32 mSubnetMask = null;
	private UnsignedInt32 mGateway = null;
	private UnsignedInt32 mBroadcastAddr = null;
	private UnsignedInt32 mPriNameServer = null;
	private UnsignedInt32 mSecNameServer = null;
	private UnsignedInt32 mTertiaryNameServer = null;
	private String mHostName = null;
	private String mDomainName = null;
	private UnsignedInt8 mNetworkInterfaceLinkStatus = null;
	private UnsignedInt8 mSupportedNetworkStacks = null;
	private UnsignedInt8 mEnabledNetworkStacks = null;
	private UnsignedInt8 mIPv4DHCPPolicy = null;
	private UnsignedInt8 mIPv4AddressDafaultConfigFlag = null;
	private ExtendedIPaddressInfo mIPv4Address = null;
	/**
	 * This String is kept apart from the UnsignedInt32 mBroadcastAddr; the two are set by
	 * different paths and neither one updates the other.
	 */
	private String mBroadcastAddress = null;
	/**
	 * Separate from the UnsignedInt32 mGateway in the same way; only setGatewayAddress writes it.
	 */
	private String mGatewayAddress = null;
	private UnsignedInt8  mStatelessAutoconfigPolicy = null;
	private UnsignedInt8 mIPv6DHCPPolicy = null;
	private ExtendedIPaddressInfo mStatelessLinkLocalIPv6Addr = null;
	private ExtendedIPaddressInfo mStatefulDynamicIPv6Addr = null;
	/**
	 * Both vectors start empty when the object is created and are only ever appended to; no method
	 * here removes or replaces an entry.
	 */
	private Vector mStatelessIPv6Address = new Vector();
	private Vector mStatefulIPV6Address = new Vector();
	/**
	 * These String DNS servers are separate from the UnsignedInt32 name-server fields that the
	 * constructor sets.
	 */
	private String mPrimaryDNSServer = null;
	private String mSecondaryDNSServer = null;
	private String mTertiaryDNSServer = null;
	
	public FspNetworkConfigInfo(){
		
	}
	
	/**
	 * Constructor
	 * @param interfaceNum
	 * @param ipCfgType
	 * @param defIpFlag
	 * @param ipAddr
	 * @param subnetMask
	 * @param gateway
	 * @param broadcastAddr
	 * @param priNameServer
	 * @param secNameServer
	 * @param tertiaryNameServer
	 * @param hostName
	 * @param domainName
	 */
	public FspNetworkConfigInfo(UnsignedInt8 interfaceNum, UnsignedInt8 ipCfgType, 
			UnsignedInt8 defIpFlag, UnsignedInt32 ipAddr, 
			UnsignedInt32 subnetMask, UnsignedInt32 gateway, UnsignedInt32 broadcastAddr,
			UnsignedInt32 priNameServer, UnsignedInt32 secNameServer, UnsignedInt32 tertiaryNameServer,
			String hostName, String domainName) {
		// Fills only the twelve constructor-backed fields; the link status, stack, policy and
		// extended address fields stay null until their setters run, and both IPv6 lists stay
		// empty.
		super();
		mInterfaceNum = interfaceNum;
		mIpCfgType = ipCfgType;
		mDefIpFlag = defIpFlag;
		mIpAddr = ipAddr;
		mSubnetMask = subnetMask;
		mGateway = gateway;
		mBroadcastAddr = broadcastAddr;
		mPriNameServer = priNameServer;
		mSecNameServer = secNameServer;
		mTertiaryNameServer = tertiaryNameServer;  
		mHostName = hostName;
		mDomainName = domainName;
	}
	
	public void setInterfaceNumber(UnsignedInt8 fNum){
		mInterfaceNum = fNum;
	}
	
	public UnsignedInt8 getInterfaceNumber(){
		return mInterfaceNum;
	}
	
	public UnsignedInt8 getIpConfigType(){
		return mIpCfgType;
	}
	
	public UnsignedInt8 getDefaultIpFlag(){
		return mDefIpFlag;
	}
	
	public UnsignedInt32 getIpAddress(){
		return mIpAddr;
	}
	
	public UnsignedInt32 getSubnetMask() {
		return mSubnetMask;
	}
	
	public UnsignedInt32 getGateway(){
		return mGateway;
	}
	
	public UnsignedInt32 getBroadcastAddress(){
		return mBroadcastAddr;
	}
	
	public UnsignedInt32 getPrimaryNameServer(){
		return mPriNameServer;
	}
	
	public UnsignedInt32 getSecondaryNameServer(){
		return mSecNameServer;
	}
	
	public UnsignedInt32 getTertiaryNameServer(){
		return mTertiaryNameServer;  
	}
	
	public void setHostName(String hName){
		mHostName = hName;
	}
	
	public String getHostName(){
		return mHostName;
	}
	
	public void setDomainName(String dName){
		mDomainName = dName;
	}
	
	public String getDomainName(){
		return mDomainName;
	}
	
	public void setNetworkInterfaceLinkStatus(UnsignedInt8 linkStatus){
		mNetworkInterfaceLinkStatus = linkStatus;
	}
	
	public UnsignedInt8 getNetworkInterfaceLinkStatus(){
		return mNetworkInterfaceLinkStatus;
	}
	
	public void setSupportedNetworkStacks(UnsignedInt8 supportedNetworkStacks){
		mSupportedNetworkStacks = supportedNetworkStacks;
	}
	
	public UnsignedInt8 getSupportedNetworkStacks(){
		return mSupportedNetworkStacks;
	}
	
	public void setEnabledNetworkStacks(UnsignedInt8 enabledNetworkStacks){
		mEnabledNetworkStacks = enabledNetworkStacks;
	}
	
	public UnsignedInt8 getEnabledNetworkStacks() {
		return mEnabledNetworkStacks;
	}
	
	public void setIPv4DHCPPolicy(UnsignedInt8 iPv4DHCPPolicy){
		mIPv4DHCPPolicy = iPv4DHCPPolicy;
	}
	
	public UnsignedInt8 getIPv4DHCPPolicy(){
		return mIPv4DHCPPolicy;
	}
	
	public void setIPv4AddressDafaultConfigFlag(UnsignedInt8 defaultConfigFlag){
		mIPv4AddressDafaultConfigFlag = defaultConfigFlag;
	}
	
	public UnsignedInt8 getIPv4AddressDafaultConfigFlag(){
		return mIPv4AddressDafaultConfigFlag;
	}
	
	public void setIPv4Address(ExtendedIPaddressInfo iPv4Address){
		mIPv4Address = iPv4Address;
	}
	
	public ExtendedIPaddressInfo getIPv4Address(){
		return mIPv4Address;
	}
	
	public void setBroadcastAddressInfo(String broadcastAddress){
		mBroadcastAddress = broadcastAddress;
	}
	
	public String getBroadcastAddressInfo(){
		return mBroadcastAddress;
	}
	
	public void setGatewayAddress(String gatewayAddress){
		mGatewayAddress = gatewayAddress;
	}
	
	public String getGatewayAddress(){
		return mGatewayAddress;
	}
	
	public void setStatelessAutoconfigPolicy(UnsignedInt8 statelessAutoconfigPolicy){
		mStatelessAutoconfigPolicy = statelessAutoconfigPolicy;
	}
	
	public UnsignedInt8 getStatelessAutoconfigPolicy(){
		return mStatelessAutoconfigPolicy;
	}
	
	public void setIPv6DHCPPolicy(UnsignedInt8 iPv6DHCPPolicy){
		mIPv6DHCPPolicy = iPv6DHCPPolicy;
	}
	
	public UnsignedInt8 getIPv6DHCPPolicy(){
		return mIPv6DHCPPolicy;
	}
	
	public void setStatelessLinkLocalIPv6Addr(ExtendedIPaddressInfo statelessLinkLocalIPv6Addr){
		mStatelessLinkLocalIPv6Addr = statelessLinkLocalIPv6Addr;
	}
	
	public ExtendedIPaddressInfo getStatelessLinkLocalIPv6Addr(){
		return mStatelessLinkLocalIPv6Addr;
	}
	
	public void setStatefulDynamicIPv6Addr(ExtendedIPaddressInfo statefulDynamicIPv6Addr){
		mStatefulDynamicIPv6Addr = statefulDynamicIPv6Addr;
	}
	
	public ExtendedIPaddressInfo getStatefulDynamicIPv6Addr(){
		return mStatefulDynamicIPv6Addr;
	}
	
	/**
	 * Despite its name, this appends rather than replaces: two calls leave two entries, which are
	 * read back at indexes 0 and 1.
	 */
	public void setStatelessIPv6Address(ExtendedIPaddressInfo statelessIPv6Address){
		mStatelessIPv6Address.add(statelessIPv6Address);
	}
	
	/**
	 * The index must run from 0 to getStatelessIPv6AddressSize() - 1, because Vector.get throws
	 * ArrayIndexOutOfBoundsException outside that range, including on an empty list.
	 */
	public ExtendedIPaddressInfo getStatelessIPv6Address (int index){
		return (ExtendedIPaddressInfo)mStatelessIPv6Address.get(index);
	}
		
	public int getStatelessIPv6AddressSize(){
		return mStatelessIPv6Address.size();
	}
	
	/**
	 * Appends in the same way as setStatelessIPv6Address, but to the separate stateful list.
	 */
	public void setStatefulIPV6Address(ExtendedIPaddressInfo statefulIPV6Address){
		mStatefulIPV6Address.add(statefulIPV6Address);
	}
	
	/**
	 * Valid indexes run from 0 to getStatefulIPV6AddressSize() - 1; any other index makes
	 * Vector.get throw.
	 */
	public ExtendedIPaddressInfo getStatefulIPV6Address (int index){
		return (ExtendedIPaddressInfo)mStatefulIPV6Address.get(index);
	}
		
	public int getStatefulIPV6AddressSize(){
		return mStatefulIPV6Address.size();
	}
	
	public void setPrimaryDNSServer(String primaryDNSServer){
		mPrimaryDNSServer = primaryDNSServer;
	}
	
	public String getPrimaryDNSServer(){
		return mPrimaryDNSServer;
	}
	
	public void setSecondaryDNSServer(String secondaryDNSServer){
		mSecondaryDNSServer = secondaryDNSServer;
	}
	
	public String getSecondaryDNSServer(){
		return mSecondaryDNSServer;
	}
	
	public void setTertiaryDNSServer(String tertiaryDNSServer){
		mTertiaryDNSServer = tertiaryDNSServer;
	}
	
	public String getTertiaryDNSServer(){
		return mTertiaryDNSServer;
	}
}
