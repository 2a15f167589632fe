/*
 * Stand-in for the console framework's settings of one network interface of the console machine:
 * name, MAC address, adapter type, IPv4 address and mask (0.0.0.0 when it has none), DHCP client
 * and server, the DHCP server's range, media speed (the index of the speed/duplex setting as a
 * string, "0" = autodetection), private and partition-communication use, IPv6 (static and
 * autoconfigured addresses with their prefix lengths, autoconfiguration, privacy extensions,
 * DHCPv6) and the firewall rules (NetAppFirewallRule) of the interface.
 */
package com.ibm.hwmca.base.settings.network;

import com.ibm.hwmca.base.settings.network.config.DHCPServerRangeConfig;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class NetworkInterfaceInformation
{
    private final String ifname;
    private final String macAddress;
    private final int adapterType;
    private InetAddress ipAddress;
    private InetAddress networkMask;
    private boolean dhcpClient;
    private boolean dhcpServer;
    private DHCPServerRangeConfig dhcpServerRangeConfig;
    private String mediaSpeed = "0";
    private boolean privateIf;
    private boolean partitionCommunication;
    private boolean configured;
    private boolean dhcpv6Client;
    private boolean ipv6AutoconfigEnabled;
    private boolean ipv6PrivacyExtEnabled;
    private ArrayList staticIPv6Addresses = new ArrayList();
    private ArrayList staticPrefixLengths = new ArrayList();
    private ArrayList autoconfIPv6Addresses = new ArrayList();
    private ArrayList autoconfPrefixLengths = new ArrayList();
    private List firewallRules = new ArrayList();

    public NetworkInterfaceInformation(String ifname, String macAddress, int adapterType, InetAddress ipAddress, InetAddress networkMask)
    {
        this.ifname = ifname;
        this.macAddress = macAddress;
        this.adapterType = adapterType;
        this.ipAddress = ipAddress;
        this.networkMask = networkMask;
    }

    public String getIfname() { return ifname; }
    public String getMacAddress() { return macAddress; }
    public int getAdapterType() { return adapterType; }

    public InetAddress getIpAddress() { return ipAddress; }
    public void setIpAddress(InetAddress ipAddress) { this.ipAddress = ipAddress; }
    /** The IPv4 address as text, null when there is none. */
    public String getIpAddr() { return ipAddress == null ? null : ipAddress.getHostAddress(); }

    public InetAddress getNetworkMask() { return networkMask; }
    public void setNetworkMask(InetAddress networkMask) { this.networkMask = networkMask; }
    public String getNetMask() { return networkMask == null ? null : networkMask.getHostAddress(); }

    public boolean isDhcpClient() { return dhcpClient; }
    public void setDhcpClient(boolean dhcpClient) { this.dhcpClient = dhcpClient; }

    public boolean isDhcpServer() { return dhcpServer; }
    public void setDhcpServer(boolean dhcpServer) { this.dhcpServer = dhcpServer; }

    public DHCPServerRangeConfig getDhcpServerRangeConfig() { return dhcpServerRangeConfig; }
    public void setDhcpServerRangeConfig(DHCPServerRangeConfig range) { this.dhcpServerRangeConfig = range; }

    public String getMediaSpeed() { return mediaSpeed; }
    public void setMediaSpeed(String mediaSpeed) { this.mediaSpeed = mediaSpeed; }

    public boolean isPrivateIf() { return privateIf; }
    public void setPrivateIf(boolean privateIf) { this.privateIf = privateIf; }

    public boolean isPartitionCommunication() { return partitionCommunication; }
    public void setPartitionCommunication(boolean partitionCommunication) { this.partitionCommunication = partitionCommunication; }

    public boolean isConfigured() { return configured; }
    public void setConfigured(boolean configured) { this.configured = configured; }

    public boolean isDhcpv6Client() { return dhcpv6Client; }
    public void setDhcpv6Client(boolean dhcpv6Client) { this.dhcpv6Client = dhcpv6Client; }

    public boolean isIPv6AutoconfigEnabled() { return ipv6AutoconfigEnabled; }
    public void setIPv6AutoconfigEnabled(boolean enabled) { this.ipv6AutoconfigEnabled = enabled; }

    public boolean isIPv6PrivacyExtEnabled() { return ipv6PrivacyExtEnabled; }
    public void setIPv6PrivacyExtEnabled(boolean enabled) { this.ipv6PrivacyExtEnabled = enabled; }

    /** Static IPv6 addresses (InetAddress), their prefix lengths (Integer) in the same order. */
    public ArrayList getStaticIPv6Addresses() { return staticIPv6Addresses; }
    public void setStaticIPv6Addresses(ArrayList addresses) { this.staticIPv6Addresses = addresses; }
    public ArrayList getStaticPrefixLengths() { return staticPrefixLengths; }
    public void setStaticPrefixLengths(ArrayList lengths) { this.staticPrefixLengths = lengths; }

    public ArrayList getAutoconfIPv6Addresses() { return autoconfIPv6Addresses; }
    public void setAutoconfIPv6Addresses(ArrayList addresses) { this.autoconfIPv6Addresses = addresses; }
    public ArrayList getAutoconfPrefixLengths() { return autoconfPrefixLengths; }
    public void setAutoconfPrefixLengths(ArrayList lengths) { this.autoconfPrefixLengths = lengths; }

    /** Every IPv6 address of the interface: the static ones, then the autoconfigured ones. */
    public ArrayList getIPv6Addresses()
    {
        ArrayList all = new ArrayList();
        if (staticIPv6Addresses != null)
            all.addAll(staticIPv6Addresses);
        if (autoconfIPv6Addresses != null)
            all.addAll(autoconfIPv6Addresses);
        return all;
    }

    /** The prefix lengths of getIPv6Addresses(), in the same order. */
    public ArrayList getPrefixLengths()
    {
        ArrayList all = new ArrayList();
        if (staticPrefixLengths != null)
            all.addAll(staticPrefixLengths);
        if (autoconfPrefixLengths != null)
            all.addAll(autoconfPrefixLengths);
        return all;
    }

    public List getFirewallRules() { return firewallRules; }
    public void setFirewallRules(List firewallRules) { this.firewallRules = firewallRules; }

    public String toString()
    {
        return "NetworkInterfaceInformation[" + ifname + " " + macAddress + " " + getIpAddr() + "/" + getNetMask()
            + (dhcpClient ? " dhcp" : "") + "]";
    }
}
