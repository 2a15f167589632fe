/*
 * Holds a table of network configuration rows on top of PropertyBean: every value is stored by a
 * key from FSP_NETWORK_CONFIG_KEYS plus a row index. Rows are filled in one of three ways.
 * addNetworkCfgRecord appends a row tagged IP version 4 with numeric addresses.
 * addNetworkCfgRecordIPv6 appends a row tagged version 6 with string addresses. The CIM-style
 * setters write single fields into a row the caller names, and setFspInterfaceNumber tags that row
 * as version 7. Several keys hold a Long in version-4 rows but a String in version-6 rows, so
 * readers pick the getter by version, as toString does.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.PropertyBean;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * Every getter casts the stored object to one fixed type, so a value must be read with the
 * accessor that matches the writer that stored it.
 */
public class PIFspNetworkCfgBean extends PropertyBean {

    //network params
    public static final String PROP_INTERFACE_NUM = "PROP_INTERFACE_NUM";
    public static final String PROP_IP_TYPE  = "PROP_IP_TYPE";
    public static final String PROP_DEF_IP_FLAG  = "PROP_DEF_IP_FLAG";
    public static final String PROP_IP_ADDR  = "PROP_IP_ADDR";
    public static final String PROP_SUBNET_MASK  = "PROP_SUBNET_MASK";
    public static final String PROP_GATEWAY  = "PROP_GATEWAY";
    public static final String PROP_BROADCAST_IP  = "PROP_BROADCAST_IP";
    public static final String PROP_PRIMARY_NAME_SERVER  = "PROP_PRIMARY_NAME_SERVER";
    public static final String PROP_SECONDARY_NAME_SERVER  = "PROP_SECONDARY_NAME_SERVER";
    public static final String PROP_TERTIARY_NAME_SERVER  = "PROP_TERTIARY_NAME_SERVER";
    public static final String PROP_HOST_NAME  = "PROP_HOST_NAME";
    public static final String PROP_DOMAIN_NAME  = "PROP_DOMAIN_NAME";
    
    /**
     * Keys used only by the CIM-style per-row setters and getters below.
     */
    private static final String PROP_FSP_INTERFACE_NUMBER  = "PROP_FSP_INTERFACE_NUMBER";
    private static final String PROP_NETWORK_INTERFACE_LINK_STATUS  = "PROP_NETWORK_INTERFACE_LINK_STATUS";
    private static final String PROP_SUPPORTED_NETWORK_STACKS  = "PROP_SUPPORTED_NETWORK_STACKS";
    private static final String PROP_ENABLED_NETWORK_STACKS  = "PROP_ENABLED_NETWORK_STACKS";
    private static final String PROP_IPV4_DHCP_POLICY  = "PROP_IPV4_DHCP_POLICY";
    private static final String PROP_IPV4_ADDR_DEF_CONFIG_FLAG  = "PROP_IPV4_ADDR_DEF_CONFIG_FLAG";
    private static final String PROP_IPV4_ADDRESS  = "PROP_IPV4_ADDRESS";
    private static final String PROP_BROADCAST_ADDR  = "PROP_BROADCAST_ADDR";
    private static final String PROP_GATEWAY_ADDR  = "PROP_GATEWAY_ADDR";
    private static final String PROP_STATELESS_AUTO_CONFIG_POLICY  = "PROP_STATELESS_AUTO_CONFIG_POLICY";
    private static final String PROP_IPV6_DHCP_POLICY  = "PROP_IPV6_DHCP_POLICY";
    private static final String PROP_STATELESS_LINK_LOCAL_IPV6_ADDR  = "PROP_STATELESS_LINK_LOCAL_IPV6_ADDR";
    private static final String PROP_STATEFUL_DYNAMIC_IPV6_ADDR  = "PROP_STATEFUL_DYNAMIC_IPV6_ADDR";

    /**
     * Despite the LIST suffix, these two keys each hold one ExtendedIPaddressBean per row, as
     * their setters show.
     */
    private static final String PROP_STATELESS_IPV6_ADDR_LIST  = "PROP_STATELESS_IPV6_ADDR_LIST";
    private static final String PROP_STATEFUL_IPV6_ADDR_LIST  = "PROP_STATEFUL_IPV6_ADDR_LIST";
    
    private static final String PROP_PRIMARY_DNS_SERVER  = "PROP_PRIMARY_DNS_SERVER";
    private static final String PROP_SECONDARY_DNS_SERVER  = "PROP_SECONDARY_DNS_SERVER";
    private static final String PROP_TERTIARY_DNS_SERVER  = "PROP_TERTIARY_DNS_SERVER";
    private static final String PROP_PREFIX_LENGTH  = "PROP_PREFIX_LENGTH";
    private static final String PROP_IP_ADDRESS  = "PROP_IP_ADDRESS";
    
    /**
     * Public keys that describe how a row's other values are to be read: IP version, address
     * format and config type.
     */
    public static final String PROP_ADDR_CONFIG_TYPE  = "PROP_ADDR_CONFIG_TYPE";
    public static final String PROP_IP_VERSION  = "PROP_IP_VERSION";
    /**
     * The stored key text is "PROP_ADDRESS_FORMAT", not the constant's name, so code outside this
     * class should look it up through the constant rather than by its literal text.
     */
    public static final String PROP_ADDR_FORMAT  = "PROP_ADDRESS_FORMAT";
    
    /**
     * Key list handed to the PropertyBean constructor; only keys in this list are stored by this
     * bean.
     */
    private static final String[] FSP_NETWORK_CONFIG_KEYS = {
    	PROP_ADDR_FORMAT,
    	PROP_IP_VERSION,
        
    	PROP_INTERFACE_NUM,
    	PROP_INTERFACE_NUM,
    	
    	PROP_ADDR_CONFIG_TYPE,
    	PROP_IP_TYPE,
    	PROP_DEF_IP_FLAG,
    	PROP_IP_ADDR,
        PROP_SUBNET_MASK,
        PROP_GATEWAY,
        PROP_BROADCAST_IP,  	
        PROP_PRIMARY_NAME_SERVER,
        PROP_SECONDARY_NAME_SERVER,
    	PROP_TERTIARY_NAME_SERVER,
    	PROP_HOST_NAME,
        PROP_DOMAIN_NAME,
        
    	PROP_FSP_INTERFACE_NUMBER,
    	PROP_NETWORK_INTERFACE_LINK_STATUS,
    	PROP_SUPPORTED_NETWORK_STACKS,
    	PROP_ENABLED_NETWORK_STACKS,
    	
    	PROP_IPV4_DHCP_POLICY,
    	PROP_IPV4_ADDR_DEF_CONFIG_FLAG,
    	
    	PROP_IPV4_ADDRESS,
    	PROP_BROADCAST_ADDR,
    	PROP_GATEWAY_ADDR,
    	
    	PROP_STATELESS_AUTO_CONFIG_POLICY,
    	PROP_IPV6_DHCP_POLICY,
    	PROP_STATELESS_LINK_LOCAL_IPV6_ADDR,
    	PROP_STATEFUL_DYNAMIC_IPV6_ADDR,
    	PROP_STATELESS_IPV6_ADDR_LIST,
    	PROP_STATEFUL_IPV6_ADDR_LIST,
    	
    	PROP_PRIMARY_DNS_SERVER,
    	PROP_SECONDARY_DNS_SERVER,
    	PROP_TERTIARY_DNS_SERVER,
    	
    	PROP_PREFIX_LENGTH,
    	PROP_IP_ADDRESS
    };
	
	//Constructor
    public PIFspNetworkCfgBean() {
        // Registers the full key set with the parent before any row exists.
        super(FSP_NETWORK_CONFIG_KEYS);
    }

    /**
     * Appends one IPv4 row in which addresses and name servers are numeric longs; read it back
     * with getIpAddr, getSubnetMask and the other long getters, not the Str variants.
     */
    public void addNetworkCfgRecord(int interfaceNum, int ipType, int defIpFlag, long ipAddr, long subnetMask, long gateway, long broadcastIp,
            long primaryNameServer, long secondaryNameServer, long tertiaryNameServer, String hostName, String domainName) {
        // Every field below is written at this same index, so they all land in one row; reading
        // size() again between writes would spread the fields across rows.
        int size = size();
        // Version 4 tags the row so that toString prints its address fields through the long
        // getters.
        setProperty( PROP_IP_VERSION, new Short( (short)4 ), size );
        // IPv4 rows always get address format 0; only the IPv6 writer takes a format from the
        // caller.
        setProperty( PROP_ADDR_FORMAT, new Byte((byte)0), size);
        setProperty(PROP_INTERFACE_NUM, new Integer(interfaceNum), size);
        setProperty(PROP_IP_TYPE, new Integer(ipType), size);        
        setProperty(PROP_DEF_IP_FLAG, new Integer(defIpFlag), size); 
        setProperty(PROP_IP_ADDR, new Long(ipAddr), size);        
        setProperty(PROP_SUBNET_MASK, new Long(subnetMask), size);        
        setProperty(PROP_GATEWAY, new Long(gateway), size); 
        setProperty(PROP_BROADCAST_IP, new Long(broadcastIp), size);        
        setProperty(PROP_PRIMARY_NAME_SERVER, new Long(primaryNameServer), size); 
        setProperty(PROP_SECONDARY_NAME_SERVER, new Long(secondaryNameServer), size); 
        setProperty(PROP_TERTIARY_NAME_SERVER, new Long(tertiaryNameServer), size); 
        // A null host or domain name is simply not written here, unlike the IPv6 writer, which
        // stores an empty string instead.
        if( hostName != null )
        	setProperty(PROP_HOST_NAME, hostName, size ); 
        if( domainName != null )
        	setProperty(PROP_DOMAIN_NAME, domainName, size );
    }
    
    /**
     * Appends one IPv6 row in which every address field is a String stored under the same keys the
     * IPv4 writer fills with Longs; read it back with getIpAddrStr and the other Str getters.
     */
    public void addNetworkCfgRecordIPv6(int interfaceNum, int ipType, byte addressFormat, int defIpFlag, String ipAddr, String subnetMask, String gateway, String broadcastIp,
            String primaryNameServer, String secondaryNameServer, String tertiaryNameServer, String hostName, String domainName) {
        int size = size();
        // Version 6 makes toString print this row with the Str getters and the address format.
        setProperty( PROP_IP_VERSION, new Short( (short)6 ), size );
        // The caller's format byte is stored unchanged and read back by getAddressFormat.
        setProperty( PROP_ADDR_FORMAT, new Byte(addressFormat), size);
        setProperty(PROP_INTERFACE_NUM, new Integer(interfaceNum), size);
        setProperty(PROP_IP_TYPE, new Integer(ipType), size);        
        setProperty(PROP_DEF_IP_FLAG, new Integer(defIpFlag), size); 
        // Address strings are stored as given, null included; no parsing or validation takes
        // place.
        setProperty(PROP_IP_ADDR, ipAddr, size);        
        setProperty(PROP_SUBNET_MASK, subnetMask, size);        
        setProperty(PROP_GATEWAY, gateway, size); 
        setProperty(PROP_BROADCAST_IP, broadcastIp, size);        
        setProperty(PROP_PRIMARY_NAME_SERVER, primaryNameServer, size); 
        setProperty(PROP_SECONDARY_NAME_SERVER, secondaryNameServer, size); 
        setProperty(PROP_TERTIARY_NAME_SERVER, tertiaryNameServer, size); 
        // A null host name is replaced by an empty string, so getHostName on an IPv6 row returns
        // "" rather than null.
        if( hostName != null )
        	setProperty(PROP_HOST_NAME, hostName, size ); 
        else
        	setProperty(PROP_HOST_NAME, "", size ); 
        // A null domain name gets the same empty-string replacement as the host name.
        if( domainName != null )
        	setProperty(PROP_DOMAIN_NAME, domainName, size );
        else
        	setProperty(PROP_DOMAIN_NAME, "", size );
    }
    
    
    //Accessor
    public int getInterfaceNum(int row) {
        // Casts to Integer, which matches the IPv4 and IPv6 writers; setFspInterfaceNumber stores
        // an UnsignedInt8 under this key, so read such rows with getFspInterfaceNumber.
        return ((Integer) getProperty(PROP_INTERFACE_NUM, row)).intValue();
    }
    
    public int getIpType(int row) {
        return ((Integer) getProperty(PROP_IP_TYPE, row)).intValue();
    }

    public int getDefIpFlag(int row) {
        return ((Integer) getProperty(PROP_DEF_IP_FLAG, row)).intValue();
    }

    /**
     * Valid only for version-4 rows; a version-6 row holds a String here and the Long cast throws
     * ClassCastException.
     */
    public long getIpAddr(int row) {
        return ((Long) getProperty(PROP_IP_ADDR, row)).longValue();
    }

    public long getSubnetMask(int row) {
        return ((Long) getProperty(PROP_SUBNET_MASK, row)).longValue();
    }
    
    public long getGateway(int row) {
        return ((Long) getProperty(PROP_GATEWAY, row)).longValue();
    }

    public long getBroadcastIp(int row) {
        return ((Long) getProperty(PROP_BROADCAST_IP, row)).longValue();
    }
    
    public long getPrimaryNameServer(int row) {
        return ((Long) getProperty(PROP_PRIMARY_NAME_SERVER, row)).longValue();
    }

    public long getSecondaryNameServer(int row) {
        return ((Long) getProperty(PROP_SECONDARY_NAME_SERVER, row)).longValue();
    }
    
    public long getTertiaryNameServer(int row) {
        return ((Long) getProperty(PROP_TERTIARY_NAME_SERVER, row)).longValue();
    }

    /**
     * Returns null on an IPv4 row that was added with a null host name, and "" on an IPv6 row
     * added that way.
     */
    public String getHostName(int row) {
        return (String) getProperty(PROP_HOST_NAME, row);
    }

    public String getDomainName(int row) {
        return (String) getProperty(PROP_DOMAIN_NAME, row);
    }
    
    /**
     * Gives 0 when no version was stored for the row, so an untagged row falls through to the last
     * branch of toString.
     */
    public short getIPVersion(int row) {
    	if((Short) getProperty( PROP_IP_VERSION, row) != null )
    		return ((Short) getProperty( PROP_IP_VERSION, row)).shortValue();
    	return 0;
    }
    
    /**
     * Unboxes with no null check, so it throws NullPointerException for a row whose format was
     * never set, such as one filled only through the CIM setters.
     */
    public byte getAddressFormat(int row) {
        return ((Byte) getProperty( PROP_ADDR_FORMAT, row)).byteValue();
    }
    
    /**
     * Counterpart of getIpAddr for version-6 rows, where the writer stored a String under this
     * key.
     */
    public String getIpAddrStr (int row) {
        return (String) getProperty(PROP_IP_ADDR, row);
    }
    
    public String getSubnetMaskStr( int row ) {
        return (String) getProperty( PROP_SUBNET_MASK, row );
    }
    
    public String getGatewayStr( int row ) {
        return (String) getProperty( PROP_GATEWAY, row );
    }
    
    public String getBroadcastIpStr( int row ) {
        return (String) getProperty( PROP_BROADCAST_IP, row );
    }
    
    public String getPrimaryNameServerStr( int row ) {
        return (String) getProperty( PROP_PRIMARY_NAME_SERVER, row );
    }
    
    public String getSecondaryNameServerStr( int row ) {
        return (String) getProperty( PROP_SECONDARY_NAME_SERVER, row );
    }
    
    public String getTertiaryNameServerStr( int row ) {
        return (String) getProperty( PROP_TERTIARY_NAME_SERVER, row );
    }
    
    @Override
    public String toString() {
        // Builds one text block per row; the row's IP version decides which set of getters is
        // used, because the shared keys hold different types.
        String temp = "\n";
        
        // Row count comes from the parent table, so rows 0 through size()-1 are printed in order.
        for (int i = 0; i < size(); i++) {
        	// Read once here to pick the branch; 0 means no version was stored.
        	short ver = getIPVersion( i );
        	temp += " network config " + i + "\n";
        	// Version 6 reads the shared keys as Strings and also prints the address format.
        	if( ver == 6 ){
        		temp += "IP version: " + getIPVersion( i ) + "\n";        		 
        		temp += "InterfaceNum: " + getInterfaceNum(i) + "\n";
	            temp += "IpType: " + getIpType(i) + "\n";
	            temp += "DefIpFlag: " + getDefIpFlag(i) + "\n";
	            temp += "AddrFormat: " + getAddressFormat(i) + "\n";
	            temp += "IpAddr: " + getIpAddrStr(i) + "\n";
	            temp += "SubnetMask: " + getSubnetMaskStr(i) + "\n";
	            temp += "Gateway: " + getGatewayStr(i) + "\n";
	            temp += "BroadcastIp: " + getBroadcastIpStr(i) + "\n";
	            temp += "PriNameSvr: " + getPrimaryNameServerStr(i) + "\n";
	            temp += "SecNameSvr: " + getSecondaryNameServerStr(i) + "\n";
	            temp += "TerNameSvr: " + getTertiaryNameServerStr(i) + "\n";
        	} else if( ver == 4 ){
        		temp += "IP version: " + getIPVersion( i ) + "\n";        		 
        		temp += "InterfaceNum: " + getInterfaceNum(i) + "\n";
	            temp += "IpType: " + getIpType(i) + "\n";
	            temp += "DefIpFlag: " + getDefIpFlag(i) + "\n";
	            temp += "IpAddr: " + getIpAddr(i) + "\n";
	            temp += "SubnetMask: " + getSubnetMask(i) + "\n";
	            temp += "Gateway: " + getGateway(i) + "\n";
	            temp += "BroadcastIp: " + getBroadcastIp(i) + "\n";
	            temp += "PriNameSvr: " + getPrimaryNameServer(i) + "\n";
	            temp += "SecNameSvr: " + getSecondaryNameServer(i) + "\n";
	            temp += "TerNameSvr: " + getTertiaryNameServer(i) + "\n";
        	} else {
        		temp += "FspInterfaceNumber: " + getFspInterfaceNumber( i ) + "\n";
        		temp += "NetworkInterfaceLinkStatus: " + getNetworkInterfaceLinkStatus( i ) + "\n";
        		temp += "SupportedNetworkStatus: " + getSupportedNetworkStatus( i ) + "\n";
        		temp += "EnabledNetworkStacks: " + getEnabledNetworkStacks( i ) + "\n";
        		temp += "IPv4DHCPPolicy: " + getIPv4DHCPPolicy( i ) + "\n";
        		temp += "IPv4AddressDftConfigFlag: " + getIPv4AddressDftConfigFlag( i ) + "\n";
        		temp += "IPv4Address: " + getIPv4Address( i ) + "\n";
        		temp += "BroadcastAddress: " + getBroadcastAddress( i ) + "\n";
        		temp += "GatewayAddress: " + getGatewayAddress( i ) + "\n";
        		temp += "StatelessAutoConfigPolicy: " + getStatelessAutoConfigPolicy( i ) + "\n";
        		temp += "IPv6DHCPPolicy: " + getIPv6DHCPPolicy( i ) + "\n";
        		temp += "StatelessLinkLocalIPv6Address: " + getStatelessLinkLocalIPv6Address( i ) + "\n";
        		temp += "StatefulDynamicIPv6Address: " + getStatefulDynamicIPv6Address( i ) + "\n";
        		temp += "StatelessIPv6Address: " + getStatelessIPv6Address( i ) + "\n";
        		temp += "StatefulIPv6Address: " + getStatefulIPv6Address( i ) + "\n";
        		temp += "PrimaryDNSServer: " + getPrimaryDNSServer( i ) + "\n";
        		temp += "SecondaryDNSServer: " + getSecondaryDNSServer( i ) + "\n";
        		temp += "TertiaryDNSServer: " + getTertiaryDNSServer( i ) + "\n";
        	}
        	// Host and domain names are printed for every row, whatever its version.
        	temp += "HostName: " + getHostName(i) + "\n";
        	temp += "DomainName: " + getDomainName(i) + "\n";
        }
        // The separator line closes the block with no trailing newline; an empty table yields just
        // "\n" followed by the separator.
        temp += "----------------------";
        return temp;
    }
    
    //CIM Enum
    // Marks the row with IP version 7 and stores the value under the interface number key
    public void setFspInterfaceNumber( UnsignedInt8 value, int row ) {
        // The version tag 7 is written first, so toString later routes this row to its CIM-field
        // branch and not to the IPv4 or IPv6 one.
        setProperty( PROP_IP_VERSION, new Short( (short)7 ), row );
        setProperty( PROP_INTERFACE_NUM, value, row );
    }

    /**
     * Each no-argument getter in this class delegates to row 0, so it suits a bean holding a
     * single configuration row.
     */
    public UnsignedInt8 getFspInterfaceNumber() { 
        return getFspInterfaceNumber( 0 );
    }
    
    //CIM Enum
    public UnsignedInt8 getFspInterfaceNumber( int row ) { 
        // Reads the same key as getInterfaceNum but casts to UnsignedInt8, so it only works on
        // rows written by setFspInterfaceNumber.
        return (UnsignedInt8) getProperty( PROP_INTERFACE_NUM, row );
    }
    
    /**
     * Per-row CIM setters like this one write one key at the given row and, apart from
     * setFspInterfaceNumber, leave the version tag unchanged.
     */
    public void setNetworkInterfaceLinkStatus( UnsignedInt8 value, int row ) {
        setProperty( PROP_NETWORK_INTERFACE_LINK_STATUS, value, row );
    }
    
    public UnsignedInt8 getNetworkInterfaceLinkStatus() { 
        return getNetworkInterfaceLinkStatus( 0 );
    }
    
    public UnsignedInt8 getNetworkInterfaceLinkStatus( int row ) { 
        return (UnsignedInt8) getProperty( PROP_NETWORK_INTERFACE_LINK_STATUS, row );
    }
    
    
    /**
     * Despite the Status in its name, this writes the supported-network-stacks key, the same one
     * that getSupportedNetworkStatus reads.
     */
    public void setSupportedNetworkStatus( UnsignedInt8 value, int row ) {
        setProperty( PROP_SUPPORTED_NETWORK_STACKS, value, row );
    }
    
    public UnsignedInt8 getSupportedNetworkStatus() { 
        return getSupportedNetworkStatus( 0 );
    }
    
    public UnsignedInt8 getSupportedNetworkStatus( int row ) { 
        return (UnsignedInt8) getProperty( PROP_SUPPORTED_NETWORK_STACKS, row );
    }
    
    
    public void setEnabledNetworkStacks( UnsignedInt8 value, int row ) {
        setProperty( PROP_ENABLED_NETWORK_STACKS, value, row );
    }
    
    public UnsignedInt8 getEnabledNetworkStacks() { 
        return getEnabledNetworkStacks( 0 );
    }
    
    public UnsignedInt8 getEnabledNetworkStacks( int row ) { 
        return (UnsignedInt8) getProperty( PROP_ENABLED_NETWORK_STACKS, row );
    }
    
    
    public void setIPv4DHCPPolicy( UnsignedInt8 value, int row ) {
        setProperty( PROP_IPV4_DHCP_POLICY, value, row );
    }
    
    public UnsignedInt8 getIPv4DHCPPolicy() { 
        return getIPv4DHCPPolicy( 0 );
    }
    
    public UnsignedInt8 getIPv4DHCPPolicy( int row ) { 
        return (UnsignedInt8) getProperty( PROP_IPV4_DHCP_POLICY, row );
    }
    
    public void setIPv4AddressDftConfigFlag( UnsignedInt8 value, int row ) {
        setProperty( PROP_IPV4_ADDR_DEF_CONFIG_FLAG, value, row );
    }
    
    public UnsignedInt8 getIPv4AddressDftConfigFlag() { 
        return getIPv4AddressDftConfigFlag( 0 );
    }
    
    public UnsignedInt8 getIPv4AddressDftConfigFlag( int row ) { 
        return (UnsignedInt8) getProperty( PROP_IPV4_ADDR_DEF_CONFIG_FLAG, row );
    }
    
    
    /**
     * IPv4 and IPv6 addresses set through the CIM setters are ExtendedIPaddressBean objects under
     * their own keys, separate from the PROP_IP_ADDR key used by the record writers.
     */
    public void setIPv4Address( ExtendedIPaddressBean value, int row ) {
        setProperty( PROP_IPV4_ADDRESS, value, row );
    }
    
    public ExtendedIPaddressBean getIPv4Address() { 
        return getIPv4Address( 0 );
    }
    
    public ExtendedIPaddressBean getIPv4Address( int row ) { 
        return (ExtendedIPaddressBean) getProperty( PROP_IPV4_ADDRESS, row );
    }
    
    
    /**
     * Broadcast and gateway addresses set here are Strings under PROP_BROADCAST_ADDR and
     * PROP_GATEWAY_ADDR, separate from PROP_BROADCAST_IP and PROP_GATEWAY used by the record
     * writers.
     */
    public void setBroadcastAddress( String value, int row ) {
        setProperty( PROP_BROADCAST_ADDR, value, row );
    }
    
    public String getBroadcastAddress() { 
        return getBroadcastAddress( 0 );
    }
    
    public String getBroadcastAddress( int row ) { 
        return (String) getProperty( PROP_BROADCAST_ADDR, row );
    }
    
    
    public void setGatewayAddress( String value, int row ) {
        setProperty( PROP_GATEWAY_ADDR, value, row );
    }
    
    public String getGatewayAddress() { 
        return getGatewayAddress( 0 );
    }
    
    public String getGatewayAddress( int row ) { 
        return (String) getProperty( PROP_GATEWAY_ADDR, row );
    }
    
    
    public void setStatelessAutoConfigPolicy( UnsignedInt8 value, int row ) {
        setProperty( PROP_STATELESS_AUTO_CONFIG_POLICY, value, row );
    }
    
    public UnsignedInt8 getStatelessAutoConfigPolicy() { 
        return getStatelessAutoConfigPolicy( 0 );
    }
    
    public UnsignedInt8 getStatelessAutoConfigPolicy( int row ) { 
        return (UnsignedInt8) getProperty( PROP_STATELESS_AUTO_CONFIG_POLICY, row );
    }
    
    
    public void setIPv6DHCPPolicy( UnsignedInt8 value, int row ) {
        setProperty( PROP_IPV6_DHCP_POLICY, value, row );
    }
    
    public UnsignedInt8 getIPv6DHCPPolicy() { 
        return getIPv6DHCPPolicy( 0 );
    }
    
    public UnsignedInt8 getIPv6DHCPPolicy( int row ) { 
        return (UnsignedInt8) getProperty( PROP_IPV6_DHCP_POLICY, row );
    }
    
    
    /**
     * The link-local address has its own key, separate from the stateless address list and the
     * stateful address keys.
     */
    public void setStatelessLinkLocalIPv6Address( ExtendedIPaddressBean value, int row ) {
        setProperty( PROP_STATELESS_LINK_LOCAL_IPV6_ADDR, value, row );
    }
    
    public ExtendedIPaddressBean getStatelessLinkLocalIPv6Address() { 
        return getStatelessLinkLocalIPv6Address( 0 );
    }
    
    public ExtendedIPaddressBean getStatelessLinkLocalIPv6Address( int row ) { 
        return (ExtendedIPaddressBean) getProperty( PROP_STATELESS_LINK_LOCAL_IPV6_ADDR, row );
    }
    
    
    public void setStatefulDynamicIPv6Address( ExtendedIPaddressBean value, int row ) {
        setProperty( PROP_STATEFUL_DYNAMIC_IPV6_ADDR, value, row );
    }
    
    public ExtendedIPaddressBean getStatefulDynamicIPv6Address() { 
        return getStatefulDynamicIPv6Address( 0 );
    }
    
    public ExtendedIPaddressBean getStatefulDynamicIPv6Address( int row ) { 
        return (ExtendedIPaddressBean) getProperty( PROP_STATEFUL_DYNAMIC_IPV6_ADDR, row );
    }
    
    
    /**
     * Stores a single ExtendedIPaddressBean per row under the list key and returns it with the
     * matching getter below.
     */
    public void setStatelessIPv6Address( ExtendedIPaddressBean value, int row ) {
        setProperty( PROP_STATELESS_IPV6_ADDR_LIST, value, row );
    }
    
    public ExtendedIPaddressBean getStatelessIPv6Address() { 
        return getStatelessIPv6Address( 0 );
    }
    
    public ExtendedIPaddressBean getStatelessIPv6Address( int row ) { 
        return (ExtendedIPaddressBean) getProperty( PROP_STATELESS_IPV6_ADDR_LIST, row );
    }
    
    
    public void setStatefulIPv6Address( ExtendedIPaddressBean value, int row ) {
        setProperty( PROP_STATEFUL_IPV6_ADDR_LIST, value, row );
    }
    
    public ExtendedIPaddressBean getStatefulIPv6Address() { 
        return getStatefulIPv6Address( 0 );
    }
    
    public ExtendedIPaddressBean getStatefulIPv6Address( int row ) { 
        return (ExtendedIPaddressBean) getProperty( PROP_STATEFUL_IPV6_ADDR_LIST, row );
    }
    
    
    /**
     * The CIM DNS servers are Strings under their own keys, separate from the name-server keys the
     * record writers fill.
     */
    public void setPrimaryDNSServer( String value, int row ) {
        setProperty( PROP_PRIMARY_DNS_SERVER, value, row );
    }
    
    public String getPrimaryDNSServer() { 
        return getPrimaryDNSServer( 0 );
    }
    
    public String getPrimaryDNSServer( int row ) { 
        return (String) getProperty( PROP_PRIMARY_DNS_SERVER, row );
    }
    
    public void setSecondaryDNSServer( String value, int row ) {
        setProperty( PROP_SECONDARY_DNS_SERVER, value, row );
    }
    
    public String getSecondaryDNSServer() { 
        return getSecondaryDNSServer( 0 );
    }
    
    public String getSecondaryDNSServer( int row ) { 
        return (String) getProperty( PROP_SECONDARY_DNS_SERVER, row );
    }
    
    public void setTertiaryDNSServer( String value, int row ) {
        setProperty( PROP_TERTIARY_DNS_SERVER, value, row );
    }
    
    public String getTertiaryDNSServer() { 
        return getTertiaryDNSServer( 0 );
    }
    
    public String getTertiaryDNSServer( int row ) { 
        return (String) getProperty( PROP_TERTIARY_DNS_SERVER, row );
    }
    
    
    /**
     * Stores the value as given, null included; only addNetworkCfgRecordIPv6 swaps a null name for
     * an empty string.
     */
    public void setHostName( String value, int row ) {
        setProperty( PROP_HOST_NAME, value, row );
    }
    
    /**
     * Delegates to the row-based getHostName with row 0.
     */
    public String getHostName() { 
        return getHostName( 0 );
    }
    
    /**
     * Writes the same key as the record writers, so calling it on an existing row replaces the
     * name they stored.
     */
    public void setDomainName( String value, int row ) {
        setProperty( PROP_DOMAIN_NAME, value, row );
    }
    
    public String getDomainName() { 
        return getDomainName( 0 );
    }
}
