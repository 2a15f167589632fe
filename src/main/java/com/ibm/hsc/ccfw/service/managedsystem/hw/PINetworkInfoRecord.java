/*
 * Builds FspNetworkInfoRecord objects, one per index of a PIFspNetworkCfgBean, from network
 * settings reported in one of two layouts. parse chooses the layout from the command version. The
 * VERSION_3 path reads IPv4 values packed into longs and unpacks them with getIPAddress. The
 * VERSION_4 path reads stack flags, DHCP and autoconfiguration policies, extended address beans
 * and address strings, and fills only the sections whose stack is both supported and enabled. Each
 * layout has its own constructor, and the VERSION_4 one also derives the generic address,
 * configuration type and default flag so that interface callers see one view of either layout.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.client.ExtendedIPaddressBean;
import com.ibm.hsc.client.PIFspNetworkCfgBean;
import com.ibm.hwmca.p.service.managedsystem.hw.EnabledNetworkStacks;
import com.ibm.hwmca.p.service.managedsystem.hw.ExtendedIpAddress;
import com.ibm.hwmca.p.service.managedsystem.hw.FspIPAddressConfigurationType;
import com.ibm.hwmca.p.service.managedsystem.hw.FspIPAddressDefaultConfigurationFlag;
import com.ibm.hwmca.p.service.managedsystem.hw.FspInterfaceNumber;
import com.ibm.hwmca.p.service.managedsystem.hw.FspNetworkInfoRecord;
import com.ibm.hwmca.p.service.managedsystem.hw.GetRedundantFspInformationCommandVersion;
import com.ibm.hwmca.p.service.managedsystem.hw.IpV4AddressDefaultConfigurationFlag;
import com.ibm.hwmca.p.service.managedsystem.hw.IpV4DhcpPolicy;
import com.ibm.hwmca.p.service.managedsystem.hw.IpV6DhcpPolicy;
import com.ibm.hwmca.p.service.managedsystem.hw.NetworkInterfaceLinkStatus;
import com.ibm.hwmca.p.service.managedsystem.hw.StatelessAutoConfigurationPolicy;
import com.ibm.hwmca.p.service.managedsystem.hw.SupportedNetworkStacks;
import com.ibm.hwmca.p.service.managedsystem.hw.fsp.EnabledNetworkStacksImpl;
import com.ibm.hwmca.p.service.managedsystem.hw.fsp.ExtendedIpAddressImpl;
import com.ibm.hwmca.p.service.managedsystem.hw.fsp.FspCommandResponseDataParseException;
import com.ibm.hwmca.p.service.managedsystem.hw.fsp.SupportedNetworkStacksImpl;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One record per interface. The VERSION_3 constructor leaves every VERSION_4 field null, and the
 * VERSION_4 constructor leaves subnetMask null. Callers should therefore expect null from most
 * getters; only the two list getters turn null into an empty list.
 */
class PINetworkInfoRecord implements FspNetworkInfoRecord {
	
	/**
	 * The first twelve fields back the FspNetworkInfoRecord getters. The VERSION_3 constructor
	 * sets all twelve. The VERSION_4 constructor sets all but subnetMask and derives three of
	 * them. The fields from enabledNetworkStacks on are set only by the VERSION_4 constructor.
	 */
	private FspInterfaceNumber fspInterfaceNumber = null;
    private FspIPAddressConfigurationType fspIPAddressConfigurationType = null;
    private FspIPAddressDefaultConfigurationFlag fspIPAddressDefaultConfigurationFlag = null;
    /**
     * For VERSION_3 this is the unpacked interface address. For VERSION_4 the constructor copies
     * it from ipV4Address, statefulDynamicIpV6Address or statelessLinkLocalIpV6Address, depending
     * on which stack is active and on the DHCP policy.
     */
    private InetAddress ipAddress = null;
    private InetAddress subnetMask = null;
    private InetAddress gatewayAddress = null;
    private InetAddress broadcastAddress = null;
    private InetAddress primaryDNSServerAddress = null;
    private InetAddress secondaryDNSServerAddress = null;
    private InetAddress tertiaryDNSServerAddress = null;
    private String hostName = null;
    private String domainName = null;
    private EnabledNetworkStacks enabledNetworkStacks = null;
    private ExtendedIpAddress ipV4Address = null;
    private IpV4AddressDefaultConfigurationFlag ipV4AddressDefaultConfigFlag = null;
    private IpV4DhcpPolicy ipV4DhcpPolicy = null;
    private IpV6DhcpPolicy ipV6DhcpPolicy = null;
    private NetworkInterfaceLinkStatus networkInterfaceLinkStatus = null;
    /**
     * Holds a private copy made in the constructor. It is null when the IPv6 stack is off, when
     * stateless autoconfiguration is not ENABLED, when the bean has no stateless address list, and
     * for every VERSION_3 record.
     */
    private List<ExtendedIpAddress> routerAssignedIpV6Addresses = null;
    private ExtendedIpAddress statefulDynamicIpV6Address = null;
    /**
     * Filled from the bean's stateful IPv6 address list whenever the IPv6 stack is supported and
     * enabled, whatever either IPv6 policy says. getStatefulIpV6Addresses hands out a copy of it.
     */
    private List<ExtendedIpAddress> staticallyAssignedIpV6Addresses = null;
    private StatelessAutoConfigurationPolicy statelessAutoConfigurationPolicy = null;
    private ExtendedIpAddress statelessLinkLocalIpV6Address = null;
    private SupportedNetworkStacks supportedNetworkStacks = null;

    /**
     * Returns null for any version other than VERSION_3 or VERSION_4, so callers must check the
     * result. A failure at any single index throws and discards the whole array, so a caller never
     * gets a partly filled result.
     */
    static PINetworkInfoRecord[] parse(GetRedundantFspInformationCommandVersion version, PIFspNetworkCfgBean pifspNetworkCfgBean) throws FspCommandResponseDataParseException {

        PINetworkInfoRecord[] networkInfoRecArray = null;
        
        // Switching on a null version throws NullPointerException before either parser runs.
        switch (version) {
        case VERSION_3:
            networkInfoRecArray = parseNetworkInfoRecV3(pifspNetworkCfgBean);
            break;
        case VERSION_4:
            networkInfoRecArray = parseNetworkInfoRecV4(pifspNetworkCfgBean);
            break;
        default:
            break;
        }
        
        return networkInfoRecArray;
    }

    /**
     * Sizes the result by pifspNetworkCfgBean.size() and fills slot cnt from bean index cnt, so
     * record order follows bean order. An empty bean gives an empty array, not null.
     */
    static final PINetworkInfoRecord[] parseNetworkInfoRecV3(PIFspNetworkCfgBean pifspNetworkCfgBean) throws FspCommandResponseDataParseException {
        
        PINetworkInfoRecord[] netWorkRecArray = new PINetworkInfoRecord[pifspNetworkCfgBean.size()];
               
        for (int cnt = 0; cnt < pifspNetworkCfgBean.size(); cnt++) {
            
            netWorkRecArray[cnt] = parseNetworkInfoRecV3(pifspNetworkCfgBean, cnt);
        }
        
        return netWorkRecArray;
    }
    
    
    /**
     * Same shape as the VERSION_3 loop, but each slot comes from the VERSION_4 per-index parser.
     * An exception at any index discards the records already built.
     */
    static final PINetworkInfoRecord[] parseNetworkInfoRecV4(PIFspNetworkCfgBean pifspNetworkCfgBean) throws FspCommandResponseDataParseException {
       
        PINetworkInfoRecord[] netWorkRecArray = new PINetworkInfoRecord[pifspNetworkCfgBean.size()];
               
        for (int cnt = 0; cnt < pifspNetworkCfgBean.size(); cnt++) { 

            netWorkRecArray[cnt] = parseNetworkInfoRecV4(pifspNetworkCfgBean, cnt);
        }
        
        return netWorkRecArray;
    }

    /**
     * Reads index cnt of a VERSION_3 bean in two steps. First come enum codes for the interface
     * number, configuration type and default flag. Then come seven IPv4 values packed as longs,
     * which getIPAddress turns into InetAddress objects: address, mask, gateway, broadcast and
     * three name servers.
     */
    private static PINetworkInfoRecord parseNetworkInfoRecV3(PIFspNetworkCfgBean pifspNetworkCfgBean, int cnt) throws FspCommandResponseDataParseException {

        FspInterfaceNumber fspInterfaceNumber = FspInterfaceNumber.valueOf(pifspNetworkCfgBean.getInterfaceNum(cnt));
        // The narrowing cast keeps only the low eight bits of the returned code. For example,
        // 0x105 would be decoded as 0x05.
        FspIPAddressConfigurationType fspIPAddressConfigurationType = FspIPAddressConfigurationType.valueOf((byte) pifspNetworkCfgBean.getIpType(cnt));
        FspIPAddressDefaultConfigurationFlag fspIPAddressDefaultConfigurationFlag = FspIPAddressDefaultConfigurationFlag.valueOf(pifspNetworkCfgBean.getDefIpFlag(cnt));

        long ipAddressAsLong = pifspNetworkCfgBean.getIpAddr(cnt);
        InetAddress ipAddress = null;
        try {
            ipAddress = getIPAddress(ipAddressAsLong);
        } catch (UnknownHostException ex) {

            // The wrapped message keeps the offending value and the bean index, so a bad entry can
            // be traced back to its position in the bean.
            throw new FspCommandResponseDataParseException(
                    "Caught UnknownHostException trying to convert the value=" + ipAddressAsLong
                            + " returned from the PIFspNetworkCfgBean.getIpAddr(" + cnt + ") method to an IPv4 address.",
                    ex);
        }
        long subnetMaskAsLong = pifspNetworkCfgBean.getSubnetMask(cnt);
        InetAddress subnetMask = null;
        try {
            subnetMask = getIPAddress(subnetMaskAsLong);
        } catch (UnknownHostException ex) {

            throw new FspCommandResponseDataParseException("Caught UnknownHostException trying to convert the value=" + subnetMaskAsLong
                            + " returned from the PIFspNetworkCfgBean.getSubnetMask(" + cnt + ") method to an IPv4 address.",
                            ex);
        }
        long gatewayAddressAsLong = pifspNetworkCfgBean.getGateway(cnt);
        InetAddress gatewayAddress = null;
        try {
            gatewayAddress = getIPAddress(gatewayAddressAsLong);
        } catch (UnknownHostException ex) {

            throw new FspCommandResponseDataParseException(
                    "Caught UnknownHostException trying to convert the value=" + gatewayAddressAsLong
                            + " returned from the PIFspNetworkCfgBean.getGateway(" + cnt + ") method to an IPv4 address.",
                    ex);
        }
        long borradcastAddressAsLong = pifspNetworkCfgBean.getBroadcastIp(cnt);
        InetAddress broadcastAddress = null;
        try {
            broadcastAddress = getIPAddress(borradcastAddressAsLong);
        } catch (UnknownHostException ex) {

            throw new FspCommandResponseDataParseException(
                    "Caught UnknownHostException trying to convert the value=" + borradcastAddressAsLong
                            + " returned from the PIFspNetworkCfgBean.getBroadcastIp(" + cnt + ") method to an IPv4 address.",
                    ex);
        }
        long primaryNameServerAddressAsLong = pifspNetworkCfgBean.getPrimaryNameServer(cnt);
        InetAddress primaryDNSServerAddress = null;
        try {
            primaryDNSServerAddress = getIPAddress(primaryNameServerAddressAsLong);
        } catch (UnknownHostException ex) {

            throw new FspCommandResponseDataParseException(
                    "Caught UnknownHostException trying to convert the value=" + primaryNameServerAddressAsLong
                            + " returned from the PIFspNetworkCfgBean.getPrimaryNameServer(" + cnt + ") method to an IPv4 address.",
                    ex);
        }
        long secondaryNameServerAddressAsLong = pifspNetworkCfgBean.getSecondaryNameServer(cnt);
        InetAddress secondaryDNSServerAddress = null;
        try {
            secondaryDNSServerAddress = getIPAddress(secondaryNameServerAddressAsLong);
        } catch (UnknownHostException ex) {

            throw new FspCommandResponseDataParseException(
                    "Caught UnknownHostException trying to convert the value=" + secondaryNameServerAddressAsLong
                            + " returned from the PIFspNetworkCfgBean.getSecondaryNameServer(" + cnt + ") method to an IPv4 address.",
                    ex);
        }
        long tertiaryNameServerAddressAsLong = pifspNetworkCfgBean.getTertiaryNameServer(cnt);
        InetAddress tertiaryDNSServerAddress = null;
        try {
            tertiaryDNSServerAddress = getIPAddress(tertiaryNameServerAddressAsLong);
        } catch (UnknownHostException ex) {

            throw new IllegalArgumentException(
                    "Caught UnknownHostException trying to convert the value=" + tertiaryNameServerAddressAsLong
                            + " returned from the PIFspNetworkCfgBean.getTertiaryNameServer(" + cnt + ") method to an IPv4 address.",
                    ex);
        }
        // These getters take no index, so every record parsed from one VERSION_3 bean carries the
        // same host and domain name.
        String hostName = pifspNetworkCfgBean.getHostName();
        String domainName = pifspNetworkCfgBean.getDomainName();

        // Uses the VERSION_3 constructor, so the stack, policy and extended-address fields of this
        // record stay null.
        return new PINetworkInfoRecord(fspInterfaceNumber, fspIPAddressConfigurationType,
                fspIPAddressDefaultConfigurationFlag, ipAddress, subnetMask, gatewayAddress, broadcastAddress,
                primaryDNSServerAddress, secondaryDNSServerAddress, tertiaryDNSServerAddress, hostName, domainName);
    }
    
    /**
     * Reads index cnt of a VERSION_4 bean in three sections. IPv4 values are read only when that
     * stack is supported and enabled, and IPv6 values only under the same test for IPv6. DNS
     * servers, host and domain name are read always. A skipped section leaves its locals null, and
     * the constructor then derives the generic fields from whatever was filled.
     */
    private static PINetworkInfoRecord parseNetworkInfoRecV4(PIFspNetworkCfgBean pifspNetworkCfgBean, int cnt) throws FspCommandResponseDataParseException{
       
        // These four values are read for every index before any stack test, because the later
        // sections depend on supportedNetworkStacks and enabledNetworkStacks. The boxed bean
        // values are unboxed here, so a null from the bean would surface as NullPointerException.
        FspInterfaceNumber fspInterfaceNumber =  FspInterfaceNumber.valueOf(pifspNetworkCfgBean.getFspInterfaceNumber(cnt).intValue());
        NetworkInterfaceLinkStatus networkInterfaceLinkStatus = NetworkInterfaceLinkStatus.evaluate(pifspNetworkCfgBean.getNetworkInterfaceLinkStatus(cnt).byteValue());
        // Both stack objects are decoded from single bytes. Their supported and enabled queries
        // decide which of the sections below run.
        SupportedNetworkStacks supportedNetworkStacks = SupportedNetworkStacksImpl.create(pifspNetworkCfgBean.getSupportedNetworkStatus(cnt).byteValue());
        EnabledNetworkStacks enabledNetworkStacks = EnabledNetworkStacksImpl.create(pifspNetworkCfgBean.getEnabledNetworkStacks(cnt).byteValue());

        // IPv4 Info
        IpV4DhcpPolicy ipV4DhcpPolicy = null;
        IpV4AddressDefaultConfigurationFlag ipV4AddressDefaultConfigFlag = null;
        ExtendedIpAddress ipV4Address = null;
        InetAddress broadcastAddress = null;
        InetAddress gatewayAddress = null;
        
        // Both flags must be set. A stack that is enabled but not supported, or supported but not
        // enabled, is treated as absent, and all five IPv4 locals stay null.
        if (supportedNetworkStacks.isIpV4NetworkingSupported() && enabledNetworkStacks.isIpV4NetworkingEnabled()){

            ipV4DhcpPolicy =  IpV4DhcpPolicy.evaluate(pifspNetworkCfgBean.getIPv4DHCPPolicy(cnt).byteValue());
            ipV4AddressDefaultConfigFlag = IpV4AddressDefaultConfigurationFlag.evaluate(pifspNetworkCfgBean.getIPv4AddressDftConfigFlag(cnt).byteValue());
            ExtendedIPaddressBean ipv4AddressBean = pifspNetworkCfgBean.getIPv4Address(cnt);
            
            // A null address bean leaves ipV4Address null, which in turn leaves the derived
            // generic ipAddress null in the constructor.
            if(ipv4AddressBean != null){

                // The extended address bundles the configuration type byte, prefix length and
                // address from the bean. ipV4Address keeps all three; the derived generic
                // ipAddress keeps only the address.
                ipV4Address = ExtendedIpAddressImpl.evaluate(ipv4AddressBean.getAddressConfigType().byteValue(), ipv4AddressBean.getPrefixLength(), ipv4AddressBean.getIPAddress());
            }
            
            // Broadcast and gateway arrive here as strings rather than packed longs. A null string
            // leaves the field null instead of failing.
            String broadcastAddressAsString = pifspNetworkCfgBean.getBroadcastAddress(cnt); 
            if(broadcastAddressAsString != null){
                
                try {
                    
                    // getByName parses a literal address without a lookup but resolves anything
                    // else as a host name. A non-literal value can therefore cost a name-service
                    // call or fail with UnknownHostException, which is rewrapped as a parse
                    // exception.
                    broadcastAddress = InetAddress.getByName(broadcastAddressAsString);
                }catch (UnknownHostException e) {

                    throw new FspCommandResponseDataParseException(
                            "Caught exception creating broadcastAddress=InetAddress.getByName("
                                    + broadcastAddressAsString + "):  " + e.toString(),
                            e);
                }
            }
            
            // The gateway follows the same rule as the broadcast address: it is read only in this
            // IPv4 section, stays null when absent, and a failed lookup becomes a parse exception.
            String gatewayAddressAsString = pifspNetworkCfgBean.getGatewayAddress(cnt);
            if(gatewayAddressAsString != null){
                
                try {
                    
                    gatewayAddress = InetAddress.getByName(gatewayAddressAsString);
                } catch (UnknownHostException e) {

                    throw new FspCommandResponseDataParseException(
                            "Caught exception creating gatewayAddress=InetAddress.getByName("
                                    + gatewayAddressAsString + "):  " + e.toString(),
                            e);
                }
            }
        }

        // IPv6 Info
        StatelessAutoConfigurationPolicy statelessAutoConfigurationPolicy = null;
        IpV6DhcpPolicy ipV6DhcpPolicy = null;
        ExtendedIpAddress statelessLinkLocalIpV6Address = null;
        ExtendedIpAddress statefulDynamicIpV6Address = null;
        List<ExtendedIpAddress> routerAssignedIpV6Addresses = null;
        ArrayList<ExtendedIpAddress> staticallyAssignedIpV6Addresses = null;

        // Tested independently of the IPv4 section, so a dual-stack interface fills both sections.
        // The constructor still prefers IPv4 for the derived generic fields.
        if(supportedNetworkStacks.isIpV6NetworkingSupported() && enabledNetworkStacks.isIpV6NetworkingEnabled()){
            
            // Both IPv6 policies are read before any address, because the stateful dynamic address
            // and the router-assigned list depend on them.
            statelessAutoConfigurationPolicy = StatelessAutoConfigurationPolicy.evaluate(pifspNetworkCfgBean.getStatelessAutoConfigPolicy(cnt).byteValue());
            ipV6DhcpPolicy = IpV6DhcpPolicy.evaluate(pifspNetworkCfgBean.getIPv6DHCPPolicy(cnt).byteValue());
            ExtendedIPaddressBean statelessLinkLocalIPv6Address = pifspNetworkCfgBean.getStatelessLinkLocalIPv6Address(cnt);
            
            // A null link-local bean leaves the field null. Under IPv6 DHCP_DISABLED that also
            // leaves the derived generic ipAddress null.
            if(statelessLinkLocalIPv6Address != null){
                
                statelessLinkLocalIpV6Address = ExtendedIpAddressImpl.evaluate(statelessLinkLocalIPv6Address.getAddressConfigType().byteValue(), statelessLinkLocalIPv6Address.getPrefixLength(), statelessLinkLocalIPv6Address.getIPAddress());
            }
            
            // The stateful dynamic address is read only under DHCP_ENABLED. For any other policy
            // it stays null, even if the bean carries one.
            if(ipV6DhcpPolicy == IpV6DhcpPolicy.DHCP_ENABLED){
                
                ExtendedIPaddressBean statefulDynamicIPv6AddressBean = pifspNetworkCfgBean.getStatefulDynamicIPv6Address(cnt);
                
                if(statefulDynamicIPv6AddressBean != null){
                    
                    statefulDynamicIpV6Address = ExtendedIpAddressImpl.evaluate(statefulDynamicIPv6AddressBean.getAddressConfigType().byteValue(), statefulDynamicIPv6AddressBean.getPrefixLength(), statefulDynamicIPv6AddressBean.getIPAddress());
                }                
            }
           
            // Router-assigned addresses come from the bean's stateless address list and are read
            // only when stateless autoconfiguration is ENABLED. Each entry i supplies its own
            // configuration type, prefix length and address.
            if(statelessAutoConfigurationPolicy == StatelessAutoConfigurationPolicy.ENABLED){
                
                ExtendedIPaddressBean statelessIPv6AddressBean = pifspNetworkCfgBean.getStatelessIPv6Address(cnt);
                
                if(statelessIPv6AddressBean != null){
                    
                    // The capacity matches the entry count, so the list fills without resizing. A
                    // bean with zero entries yields an empty list, which equals treats as
                    // different from null.
                    routerAssignedIpV6Addresses = new ArrayList<ExtendedIpAddress>(statelessIPv6AddressBean.size());
                    
                    for(int i=0; i < statelessIPv6AddressBean.size(); i++){
                                               
                        routerAssignedIpV6Addresses.add(ExtendedIpAddressImpl.evaluate(statelessIPv6AddressBean.getAddressConfigType(i).byteValue(), statelessIPv6AddressBean.getPrefixLength(i), statelessIPv6AddressBean.getIPAddress(i)));                       
                    }                    
                }                
            }
            
            // Read whenever the IPv6 stack is active, regardless of the DHCP and autoconfiguration
            // policies, and stored as staticallyAssignedIpV6Addresses.
            ExtendedIPaddressBean statefulIPv6AddressBean = pifspNetworkCfgBean.getStatefulIPv6Address(cnt);

            if(statefulIPv6AddressBean != null){
                
                staticallyAssignedIpV6Addresses = new ArrayList<ExtendedIpAddress>(statefulIPv6AddressBean.size());

                for(int i=0; i < statefulIPv6AddressBean.size(); i++){
                                           
                    staticallyAssignedIpV6Addresses.add(ExtendedIpAddressImpl.evaluate(statefulIPv6AddressBean.getAddressConfigType(i).byteValue(), statefulIPv6AddressBean.getPrefixLength(i), statefulIPv6AddressBean.getIPAddress(i)));                       
                }                         
            }
        }

        // DNS info
        String primaryDnsAsString = pifspNetworkCfgBean.getPrimaryDNSServer(cnt);
        // DNS servers are read outside both stack tests, so a record can carry name servers even
        // when neither stack is active. Each null string leaves its address null; a string that
        // cannot be resolved throws a parse exception.
        InetAddress primaryDNSServerAddress = null;
        if(primaryDnsAsString != null){
        
            try {
                
                primaryDNSServerAddress = InetAddress.getByName(primaryDnsAsString);
           } catch (UnknownHostException e) {

               throw new FspCommandResponseDataParseException(
                       "Caught exception creating primaryDNSAddress=InetAddress.getByName("
                               + primaryDnsAsString + "):  " + e.toString(),
                       e);
           }
        }

        String secondaryDnsAsString = pifspNetworkCfgBean.getSecondaryDNSServer(cnt);
        InetAddress secondaryDNSServerAddress = null;
        if(secondaryDnsAsString != null){
        
            try {
                
                secondaryDNSServerAddress = InetAddress.getByName(secondaryDnsAsString);
           } catch (UnknownHostException e) {

               throw new FspCommandResponseDataParseException(
                       "Caught exception creating secondaryDNSAddress=InetAddress.getByName("
                               + secondaryDnsAsString + "):  " + e.toString(),
                       e);
           }
        }
         
        String tertiaryDnsAsString = pifspNetworkCfgBean.getTertiaryDNSServer(cnt);
        InetAddress tertiaryDNSServerAddress = null;
        if(tertiaryDnsAsString != null){
        
            try {
                
                tertiaryDNSServerAddress = InetAddress.getByName(tertiaryDnsAsString);
           } catch (UnknownHostException e) {

               throw new FspCommandResponseDataParseException(
                       "Caught exception creating tertiaryDNSAddress=InetAddress.getByName("
                               + tertiaryDnsAsString + "):  " + e.toString(),
                       e);
           }
        }
        
        // Unlike the VERSION_3 parser, host and domain name are read per index.
        String hostName = pifspNetworkCfgBean.getHostName(cnt);
       
        String domainName = pifspNetworkCfgBean.getDomainName(cnt);
        
        PINetworkInfoRecord networkInfoRecord = new PINetworkInfoRecord(fspInterfaceNumber, 
                                              networkInterfaceLinkStatus, 
                                              supportedNetworkStacks, 
                                              enabledNetworkStacks, 
                                              ipV4DhcpPolicy, 
                                              ipV4AddressDefaultConfigFlag, 
                                              ipV4Address, 
                                              broadcastAddress, 
                                              gatewayAddress, 
                                              statelessAutoConfigurationPolicy, 
                                              ipV6DhcpPolicy, 
                                              statelessLinkLocalIpV6Address, 
                                              statefulDynamicIpV6Address, 
                                              routerAssignedIpV6Addresses, 
                                              staticallyAssignedIpV6Addresses, 
                                              primaryDNSServerAddress, 
                                              secondaryDNSServerAddress, 
                                              tertiaryDNSServerAddress, 
                                              hostName, 
                                              domainName);
        
        return networkInfoRecord;
    }
    
    /**
     * Constructs a PINetworkInfoRecord with the v3 network attributes.
     *
     */
    public PINetworkInfoRecord(FspInterfaceNumber fspInterfaceNumber, FspIPAddressConfigurationType fspIPAddressConfigurationType,
            FspIPAddressDefaultConfigurationFlag fspIPAddressDefaultConfigurationFlag, InetAddress ipAddress, InetAddress subnetMask,
            InetAddress gatewayAddress, InetAddress broadcastAddress, InetAddress primaryDNSServerAddress,
            InetAddress secondaryDNSServerAddress, InetAddress tertiaryDNSServerAddress, String hostName, String domainName) {

        // Plain assignment with no checks. Every VERSION_4 field keeps its null initializer, so
        // getters such as getSupportedNetworkStacks return null for these records.
        this.fspInterfaceNumber = fspInterfaceNumber;
        this.fspIPAddressConfigurationType = fspIPAddressConfigurationType;
        this.fspIPAddressDefaultConfigurationFlag = fspIPAddressDefaultConfigurationFlag;
        this.ipAddress = ipAddress;
        this.subnetMask = subnetMask;
        this.gatewayAddress = gatewayAddress;
        this.broadcastAddress = broadcastAddress;
        this.primaryDNSServerAddress = primaryDNSServerAddress;
        this.secondaryDNSServerAddress = secondaryDNSServerAddress;
        this.tertiaryDNSServerAddress = tertiaryDNSServerAddress;
        this.hostName = hostName;
        this.domainName = domainName;
    }

    /**
     * Constructs a PINetworkInfoRecord with the v4 network attributes.
     *
     */
    public PINetworkInfoRecord(FspInterfaceNumber fspInterfaceNumber, NetworkInterfaceLinkStatus networkInterfaceLinkStatus, SupportedNetworkStacks supportedNetworkStacks, EnabledNetworkStacks enabledNetworkStacks,
            IpV4DhcpPolicy ipV4DhcpPolicy, IpV4AddressDefaultConfigurationFlag ipV4AddressDefaultConfigFlag, ExtendedIpAddress ipV4Address,
            InetAddress broadcastAddress, InetAddress gatewayAddress, StatelessAutoConfigurationPolicy statelessAutoConfigurationPolicy,
            IpV6DhcpPolicy ipV6DhcpPolicy, ExtendedIpAddress statelessLinkLocalIpV6Address, ExtendedIpAddress statefulDynamicIpV6Address, 
            List<ExtendedIpAddress> routerAssignedAddresses, List<ExtendedIpAddress> staticallyAssignedAddresses,  InetAddress primaryDNSServerAddress,
            InetAddress secondaryDNSServerAddress, InetAddress tertiaryDNSServerAddress, String hostName, String domainName) {

        // Requires a non-null enabledNetworkStacks, and a non-null supportedNetworkStacks whenever
        // a stack is enabled, because the derivation below dereferences them. subnetMask is never
        // assigned here, so it stays null for VERSION_4 records.
        this.fspInterfaceNumber = fspInterfaceNumber;
        this.networkInterfaceLinkStatus = networkInterfaceLinkStatus;
        this.supportedNetworkStacks = supportedNetworkStacks;
        this.enabledNetworkStacks = enabledNetworkStacks;
        this.ipV4DhcpPolicy = ipV4DhcpPolicy;
        this.ipV4AddressDefaultConfigFlag = ipV4AddressDefaultConfigFlag;
        this.ipV4Address = ipV4Address;
        this.broadcastAddress = broadcastAddress;
        this.gatewayAddress = gatewayAddress;
        this.statelessAutoConfigurationPolicy = statelessAutoConfigurationPolicy;
        this.ipV6DhcpPolicy = ipV6DhcpPolicy;
        this.statelessLinkLocalIpV6Address = statelessLinkLocalIpV6Address;
        this.statefulDynamicIpV6Address = statefulDynamicIpV6Address;
        // The lists are copied so later changes to the caller's list do not reach this record.
        // Null stays null rather than becoming an empty list.
        this.routerAssignedIpV6Addresses = (routerAssignedAddresses != null ? new ArrayList<ExtendedIpAddress>(routerAssignedAddresses) : null);
        this.staticallyAssignedIpV6Addresses = (staticallyAssignedAddresses != null ? new ArrayList<ExtendedIpAddress>(staticallyAssignedAddresses) : null);
        this.primaryDNSServerAddress =  primaryDNSServerAddress;
        this.secondaryDNSServerAddress = secondaryDNSServerAddress;
        this.tertiaryDNSServerAddress = tertiaryDNSServerAddress;
        this.hostName =  hostName;
        this.domainName = domainName;
        
        // Derive the generic address fields; IPv4 settings take precedence over IPv6.
        if (this.enabledNetworkStacks.isIpV4NetworkingEnabled() && this.supportedNetworkStacks.isIpV4NetworkingSupported()){
            
            // A null ipV4Address gives a null generic address, while the configuration type and
            // flag are still derived below.
            this.ipAddress = (this.ipV4Address != null ? this.ipV4Address.getIpAddress() : null);
            
            // Switching on a null enum throws NullPointerException, so this branch needs
            // ipV4DhcpPolicy set; parseNetworkInfoRecV4 sets it under the same
            // supported-and-enabled test. DHCP maps to DYNAMIC, no DHCP to STATIC, and any other
            // policy value to UNKNOWN.
            switch(this.ipV4DhcpPolicy){
            
            case DHCP_ENABLED:
                this.fspIPAddressConfigurationType = FspIPAddressConfigurationType.DYNAMIC;
                break;
            case DHCP_DISABLED:
                this.fspIPAddressConfigurationType = FspIPAddressConfigurationType.STATIC;
                break;
            default:
                this.fspIPAddressConfigurationType = FspIPAddressConfigurationType.UNKNOWN;
                break;
            }
            
            // Same pattern for the default flag: IS_DEFAULT_ADDRESS maps to DEFAULT,
            // IS_NOT_DEFAULT to NOT_DEFAULT, and anything else to UNKNOWN. A null flag would throw
            // NullPointerException here as well.
            switch(this.ipV4AddressDefaultConfigFlag){
       
            case IS_DEFAULT_ADDRESS:
                this.fspIPAddressDefaultConfigurationFlag = FspIPAddressDefaultConfigurationFlag.DEFAULT;
                break;
            case IS_NOT_DEFAULT:
                this.fspIPAddressDefaultConfigurationFlag = FspIPAddressDefaultConfigurationFlag.NOT_DEFAULT;
                break;
            default:
                this.fspIPAddressDefaultConfigurationFlag = FspIPAddressDefaultConfigurationFlag.UNKNOWN;
                break;             
            }            
        }
        else if (this.enabledNetworkStacks.isIpV6NetworkingEnabled() && this.supportedNetworkStacks.isIpV6NetworkingSupported()){
            
            // The IPv6 path has no default-address flag of its own, so this branch reports
            // NOT_DEFAULT.
            this.fspIPAddressDefaultConfigurationFlag = FspIPAddressDefaultConfigurationFlag.NOT_DEFAULT;
            
            // Under DHCP_ENABLED the generic address is the stateful dynamic address. Under
            // DHCP_DISABLED it is the stateless link-local one. If the matching field is null,
            // or for any other policy, the generic ipAddress stays null.
            switch(this.ipV6DhcpPolicy){
            
            case DHCP_ENABLED:
                this.ipAddress = (this.statefulDynamicIpV6Address != null ? this.statefulDynamicIpV6Address.getIpAddress() : null);
                this.fspIPAddressConfigurationType = FspIPAddressConfigurationType.DYNAMIC;
                break;
            case DHCP_DISABLED:
                this.fspIPAddressConfigurationType = FspIPAddressConfigurationType.STATIC;
                this.ipAddress = (this.statelessLinkLocalIpV6Address != null ? this.statelessLinkLocalIpV6Address.getIpAddress() : null);
                break;
            default:
                this.fspIPAddressConfigurationType = FspIPAddressConfigurationType.UNKNOWN;
                break;
            }
        }
    }
    
    /**
     * Converts an IPv4 address held in a long, with the high order byte in bits 31 - 24,
     * to an InetAddress.
     *
     */
    final public static InetAddress getIPAddress(long ipAddressAsLongFromNet) throws UnknownHostException {

        // Keeps only the low 32 bits of the argument: each step shifts the wanted octet to the
        // bottom and masks off the rest. For example, 0xC0A80001 (3232235521) yields the bytes C0,
        // A8, 00, 01, which is 192.168.0.1.
        byte[] nbytes = null;
        nbytes = new byte[4];
        nbytes[0] = (byte) ((ipAddressAsLongFromNet >> 24) & 0x000000FF);
        nbytes[1] = (byte) ((ipAddressAsLongFromNet >> 16) & 0x000000FF);
        nbytes[2] = (byte) ((ipAddressAsLongFromNet >> 8) & 0x000000FF);
        nbytes[3] = (byte) (ipAddressAsLongFromNet & 0x000000FF);
        // A four-byte array gives an IPv4 address with no name lookup.
        return InetAddress.getByAddress(nbytes);
    }

    /**
     * Inverse of PINetworkInfoRecord.getIPAddress(long).
     */
    final public static long getIPAddressAsLong(Inet4Address inet4Address) {

        byte[] nbytes = inet4Address.getAddress();
        long ipAddressBeansLongValue = 0;
        int overallShiftCnt = 0;
        for (int cnt = 3; cnt >= 0; cnt--) {
            // The 0xFF mask stops sign extension. Byte 0xC0 is -64 in Java, and without the mask
            // it would set every high bit of the long.
            long ipAddressBeansLongValuePart = ((nbytes[cnt] & 0XFF));
            ipAddressBeansLongValue = ipAddressBeansLongValue | (ipAddressBeansLongValuePart << overallShiftCnt);
            overallShiftCnt += 8;
        }
        return ipAddressBeansLongValue;

    }

    @Override
    public FspInterfaceNumber getNetworkInterfaceNumber() {
       
    	return this.fspInterfaceNumber;
    }

    @Override
    public FspIPAddressConfigurationType getIPAddressConfigurationType(){

    	return this.fspIPAddressConfigurationType;
    }

    @Override
    public FspIPAddressDefaultConfigurationFlag getIPAddressDefaultConfigurationFlag(){

    	return this.fspIPAddressDefaultConfigurationFlag;
    }

    @Override
    public InetAddress getIPAddress() {
      
    	return this.ipAddress;
    }

    @Override
    public InetAddress getSubnetMask() {

    	// Always null for VERSION_4 records, since their constructor never assigns subnetMask.
    	return this.subnetMask;
    }

    @Override
    public InetAddress getGatewayAddress() {

    	return this.gatewayAddress;
    }

    @Override
    public InetAddress getBroadcastAddress() {

    	return this.broadcastAddress;
    }

    @Override
    public InetAddress getPrimaryDNSServerAddress() {

    	return this.primaryDNSServerAddress;
    }

    @Override
    public InetAddress getSecondaryDNSServerAddress() {

    	return this.secondaryDNSServerAddress;
    }

    @Override
    public InetAddress getTertiaryDNSServerAddress() {

    	return this.tertiaryDNSServerAddress;
    }

    @Override
    public String getHostName() {

    	return this.hostName;
    }

    @Override
    public String getDomainName() {
    	
    	return this.domainName;
    }

    public EnabledNetworkStacks getEnabledNetworkStacks() {
    	return this.enabledNetworkStacks;
    }

    public ExtendedIpAddress getIpV4Address() {
    	return this.ipV4Address;
    }

    public IpV4AddressDefaultConfigurationFlag getIpV4AddressDefaultConfigurationFlag() {
    	return this.ipV4AddressDefaultConfigFlag;
    }

    public IpV4DhcpPolicy getIpV4DhcpPolicy() {
    	return this.ipV4DhcpPolicy;
    }

    public IpV6DhcpPolicy getIpV6DhcpPolicy() {
    	return this.ipV6DhcpPolicy;
    }

    public NetworkInterfaceLinkStatus getNetworkInterfaceLinkStatus() {
    	return this.networkInterfaceLinkStatus;
    }

    /**
     * Builds a fresh list on each call and returns an empty one when the field is null. Callers
     * therefore cannot tell "none reported" from "not read", and changes to the result never reach
     * the record.
     */
    public List<ExtendedIpAddress> getRouterAssignedIpV6Addresses() {
    	// defensive copy
    	return (this.routerAssignedIpV6Addresses != null ? new ArrayList<ExtendedIpAddress>(this.routerAssignedIpV6Addresses) : new ArrayList<ExtendedIpAddress>());
    }

    public ExtendedIpAddress getStatefulDynamicIpV6Address() {
    	return this.statefulDynamicIpV6Address;
    }

    /**
     * Returns a copy of staticallyAssignedIpV6Addresses, the list parsed from the bean's stateful
     * IPv6 addresses, or an empty list when that field is null.
     */
    public List<ExtendedIpAddress> getStatefulIpV6Addresses() {
    	// defensive copy
    	return (this.staticallyAssignedIpV6Addresses != null ? new ArrayList<ExtendedIpAddress>(this.staticallyAssignedIpV6Addresses) : new ArrayList<ExtendedIpAddress>());
    }

    public StatelessAutoConfigurationPolicy getStatelessAutoConfigurationPolicy() {
    	return this.statelessAutoConfigurationPolicy;
    }

    public ExtendedIpAddress getStatelessLinkLocalIpV6Address() {
    	return this.statelessLinkLocalIpV6Address;
    }

    public SupportedNetworkStacks getSupportedNetworkStacks() {
    	return this.supportedNetworkStacks;
    }
    
    /**
     * Lists every field under its own name: the twelve interface fields first, then the VERSION_4
     * ones. toString walks this map. The two IPv6 lists go in as the record's own list objects,
     * not copies.
     */
    public Map traceObjectAttributes() {

        // LinkedHashMap keeps insertion order, which fixes the order of fields printed by
        // toString.
        LinkedHashMap map = new LinkedHashMap();

        map.put("fspInterfaceNumber", fspInterfaceNumber);
        map.put("fspIPAddressConfigurationType", fspIPAddressConfigurationType);
        map.put("fspIPAddressDefaultConfigurationFlag", fspIPAddressDefaultConfigurationFlag);
        map.put("ipAddress", ipAddress);
        map.put("subnetMask", subnetMask);
        map.put("gatewayAddress", gatewayAddress);
        map.put("broadcastAddress", broadcastAddress);
        map.put("primaryDNSServerAddress", primaryDNSServerAddress);
        map.put("secondaryDNSServerAddress", secondaryDNSServerAddress);
        map.put("tertiaryDNSServerAddress", tertiaryDNSServerAddress);
        map.put("hostName", hostName);
        map.put("domainName", domainName);
        
        map.put("enabledNetworkStacks", enabledNetworkStacks);
        map.put("ipV4Address", ipV4Address);
        map.put("ipV4AddressDefaultConfigFlag", ipV4AddressDefaultConfigFlag);
        map.put("ipV4DhcpPolicy", ipV4DhcpPolicy);        
        map.put("ipV6DhcpPolicy", ipV6DhcpPolicy);
        map.put("networkInterfaceLinkStatus", networkInterfaceLinkStatus);
        map.put("routerAssignedIpV6Addresses", routerAssignedIpV6Addresses);
        map.put("statefulDynamicIpV6Address", statefulDynamicIpV6Address);
        map.put("staticallyAssignedIpV6Addresses", staticallyAssignedIpV6Addresses);
        map.put("statelessAutoConfigurationPolicy", statelessAutoConfigurationPolicy);
        map.put("statelessLinkLocalIpV6Address", statelessLinkLocalIpV6Address);
        map.put("supportedNetworkStacks", supportedNetworkStacks);

        return map;
    }

    /**
     * Compares every field null-safely: a field matches when both values are null, or both are
     * non-null and equal. result only ever drops from true to false, so later fields are still
     * compared after a mismatch.
     */
    @Override
    public boolean equals(Object o) {

        boolean result = true;

        // A null or non-PINetworkInfoRecord argument makes result false and skips every field
        // test. The casts below depend on this check.
        result &= (o != null && o instanceof PINetworkInfoRecord);

        if (result == true) {

            if (this.fspInterfaceNumber != null) {
                result &= (((PINetworkInfoRecord) o).fspInterfaceNumber != null && this.fspInterfaceNumber
                        .equals(((PINetworkInfoRecord) o).fspInterfaceNumber));
            } else {
                result &= (((PINetworkInfoRecord) o).fspInterfaceNumber == null);
            }

            if (this.fspIPAddressConfigurationType != null) {
                result &= (((PINetworkInfoRecord) o).fspIPAddressConfigurationType != null && this.fspIPAddressConfigurationType
                        .equals(((PINetworkInfoRecord) o).fspIPAddressConfigurationType));
            } else {
                result &= (((PINetworkInfoRecord) o).fspIPAddressConfigurationType == null);
            }

            if (this.fspIPAddressDefaultConfigurationFlag != null) {
                result &= (((PINetworkInfoRecord) o).fspIPAddressDefaultConfigurationFlag != null && this.fspIPAddressDefaultConfigurationFlag
                        .equals(((PINetworkInfoRecord) o).fspIPAddressDefaultConfigurationFlag));
            } else {
                result &= (((PINetworkInfoRecord) o).fspIPAddressDefaultConfigurationFlag == null);
            }

            if (this.ipAddress != null) {
                result &= (((PINetworkInfoRecord) o).ipAddress != null && this.ipAddress.equals(((PINetworkInfoRecord) o).ipAddress));
            } else {
                result &= (((PINetworkInfoRecord) o).ipAddress == null);
            }

            if (this.subnetMask != null) {
                result &= (((PINetworkInfoRecord) o).subnetMask != null && this.subnetMask.equals(((PINetworkInfoRecord) o).subnetMask));
            } else {
                result &= (((PINetworkInfoRecord) o).subnetMask == null);
            }

            if (this.gatewayAddress != null) {
                result &= (((PINetworkInfoRecord) o).gatewayAddress != null && this.gatewayAddress
                        .equals(((PINetworkInfoRecord) o).gatewayAddress));
            } else {
                result &= (((PINetworkInfoRecord) o).gatewayAddress == null);
            }

            if (this.broadcastAddress != null) {
                result &= (((PINetworkInfoRecord) o).broadcastAddress != null && this.broadcastAddress
                        .equals(((PINetworkInfoRecord) o).broadcastAddress));
            } else {
                result &= (((PINetworkInfoRecord) o).broadcastAddress == null);
            }

            if (this.primaryDNSServerAddress != null) {
                result &= (((PINetworkInfoRecord) o).primaryDNSServerAddress != null && this.primaryDNSServerAddress
                        .equals(((PINetworkInfoRecord) o).primaryDNSServerAddress));
            } else {
                result &= (((PINetworkInfoRecord) o).primaryDNSServerAddress == null);
            }

            if (this.secondaryDNSServerAddress != null) {
                result &= (((PINetworkInfoRecord) o).secondaryDNSServerAddress != null && this.secondaryDNSServerAddress
                        .equals(((PINetworkInfoRecord) o).secondaryDNSServerAddress));
            } else {
                result &= (((PINetworkInfoRecord) o).secondaryDNSServerAddress == null);
            }

            if (this.tertiaryDNSServerAddress != null) {
                result &= (((PINetworkInfoRecord) o).tertiaryDNSServerAddress != null && this.tertiaryDNSServerAddress
                        .equals(((PINetworkInfoRecord) o).tertiaryDNSServerAddress));
            } else {
                result &= (((PINetworkInfoRecord) o).tertiaryDNSServerAddress == null);
            }

            if (this.hostName != null) {
                result &= (((PINetworkInfoRecord) o).hostName != null && this.hostName.equals(((PINetworkInfoRecord) o).hostName));
            } else {
                result &= (((PINetworkInfoRecord) o).hostName == null);
            }

            if (this.domainName != null) {
                result &= (((PINetworkInfoRecord) o).domainName != null && this.domainName.equals(((PINetworkInfoRecord) o).domainName));
            } else {
                result &= (((PINetworkInfoRecord) o).domainName == null);
            }
            
            if (this.enabledNetworkStacks != null) {
                result &= (((PINetworkInfoRecord) o).enabledNetworkStacks != null && this.enabledNetworkStacks
                        .equals(((PINetworkInfoRecord) o).enabledNetworkStacks));
            } else {
                result &= (((PINetworkInfoRecord) o).enabledNetworkStacks == null);
            }
            
            if (this.ipV4Address != null) {
                result &= (((PINetworkInfoRecord) o).ipV4Address != null && this.ipV4Address
                        .equals(((PINetworkInfoRecord) o).ipV4Address));
            } else {
                result &= (((PINetworkInfoRecord) o).ipV4Address == null);
            }
            
            if (this.ipV4AddressDefaultConfigFlag != null) {
                result &= (((PINetworkInfoRecord) o).ipV4AddressDefaultConfigFlag != null && this.ipV4AddressDefaultConfigFlag
                        .equals(((PINetworkInfoRecord) o).ipV4AddressDefaultConfigFlag));
            } else {
                result &= (((PINetworkInfoRecord) o).ipV4AddressDefaultConfigFlag == null);
            }
            
            if (this.ipV4DhcpPolicy != null) {
                result &= (((PINetworkInfoRecord) o).ipV4DhcpPolicy != null && this.ipV4DhcpPolicy
                        .equals(((PINetworkInfoRecord) o).ipV4DhcpPolicy));
            } else {
                result &= (((PINetworkInfoRecord) o).ipV4DhcpPolicy == null);
            }            
            
            if (this.ipV6DhcpPolicy != null) {
                result &= (((PINetworkInfoRecord) o).ipV6DhcpPolicy != null && this.ipV6DhcpPolicy
                        .equals(((PINetworkInfoRecord) o).ipV6DhcpPolicy));
            } else {
                result &= (((PINetworkInfoRecord) o).ipV6DhcpPolicy == null);
            }
            
            if (this.networkInterfaceLinkStatus != null) {
                result &= (((PINetworkInfoRecord) o).networkInterfaceLinkStatus != null && this.networkInterfaceLinkStatus
                        .equals(((PINetworkInfoRecord) o).networkInterfaceLinkStatus));
            } else {
                result &= (((PINetworkInfoRecord) o).networkInterfaceLinkStatus == null);
            }
            
            // The lists are compared without regard to order: the sizes must match, and every
            // element of this list must equal some element of the other. A null list matches only
            // null, so an empty list and null are not equal.
            if (this.routerAssignedIpV6Addresses != null) {
                
                result &= (((PINetworkInfoRecord) o).routerAssignedIpV6Addresses != null && (this.routerAssignedIpV6Addresses.size() == ((PINetworkInfoRecord) o).routerAssignedIpV6Addresses.size()));
                
                if(result){
                    
                    for(ExtendedIpAddress o1 : this.routerAssignedIpV6Addresses){

                        // fSeen records whether the inner scan found a match. The first unmatched
                        // element ends the outer loop with result false.
                        boolean fSeen = false;
                        for(ExtendedIpAddress o2 : ((PINetworkInfoRecord) o).routerAssignedIpV6Addresses){
                            
                            if(o1.equals(o2)){

                                fSeen = true;
                                break;
                            }
                        }
                        if(!fSeen){
                            
                            result = false;
                            break;
                        }
                    }
                }
            } 
            else {
                result &= (((PINetworkInfoRecord) o).routerAssignedIpV6Addresses == null);
            }
            
            if (this.statefulDynamicIpV6Address != null) {
                result &= (((PINetworkInfoRecord) o).statefulDynamicIpV6Address != null && this.statefulDynamicIpV6Address
                        .equals(((PINetworkInfoRecord) o).statefulDynamicIpV6Address));
            } else {
                result &= (((PINetworkInfoRecord) o).statefulDynamicIpV6Address == null);
            }
            
            if (this.staticallyAssignedIpV6Addresses != null) {
                
                result &= (((PINetworkInfoRecord) o).staticallyAssignedIpV6Addresses != null && (this.staticallyAssignedIpV6Addresses.size() == ((PINetworkInfoRecord) o).staticallyAssignedIpV6Addresses.size()));
                
                if(result){
                    
                    for(ExtendedIpAddress o1 : this.staticallyAssignedIpV6Addresses){

                        boolean fSeen = false;
                        for(ExtendedIpAddress o2 : ((PINetworkInfoRecord) o).staticallyAssignedIpV6Addresses){
                            
                            if(o1.equals(o2)){

                                fSeen = true;
                                break;
                            }
                        }
                        if(!fSeen){
                            
                            result = false;
                            break;
                        }
                    }
                }
            } 
            else {
                result &= (((PINetworkInfoRecord) o).staticallyAssignedIpV6Addresses == null);
            }
            
            if (this.statelessAutoConfigurationPolicy != null) {
                result &= (((PINetworkInfoRecord) o).statelessAutoConfigurationPolicy != null && this.statelessAutoConfigurationPolicy
                        .equals(((PINetworkInfoRecord) o).statelessAutoConfigurationPolicy));
            } else {
                result &= (((PINetworkInfoRecord) o).statelessAutoConfigurationPolicy == null);
            }
           
            if (this.statelessLinkLocalIpV6Address != null) {
                result &= (((PINetworkInfoRecord) o).statelessLinkLocalIpV6Address != null && this.statelessLinkLocalIpV6Address
                        .equals(((PINetworkInfoRecord) o).statelessLinkLocalIpV6Address));
            } else {
                result &= (((PINetworkInfoRecord) o).statelessLinkLocalIpV6Address == null);
            }
            
            if (this.supportedNetworkStacks != null) {
                result &= (((PINetworkInfoRecord) o).supportedNetworkStacks != null && this.supportedNetworkStacks
                        .equals(((PINetworkInfoRecord) o).supportedNetworkStacks));
            } else {
                result &= (((PINetworkInfoRecord) o).supportedNetworkStacks == null);
            }
        }

        return result;
    }

    /**
     * Produces the simple class name, then each traceObjectAttributes entry in map order. Each
     * entry is preceded by two newlines, entries are separated by ", ", and null values print as
     * "null".
     */
    @Override
    public String toString() {

        StringBuffer result = new StringBuffer(getClass().getSimpleName());

        result.append("{ ");

        Iterator mapIter = this.traceObjectAttributes().entrySet().iterator();
        while (mapIter.hasNext()) {

            Map.Entry entry = (Map.Entry)mapIter.next();
            String key = (String) entry.getKey();
            Object value = entry.getValue();

            result.append("\n\n")
                       .append(key)
                        .append(value != null ? value.toString() : "null");
            
            if (mapIter.hasNext()) {
                result.append(", ");
            }           
        }
        
        result.append("\n\n}");

        return result.toString();
    }
}
