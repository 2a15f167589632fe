/*
 * Stand-in for the console framework's network-wide settings of the console machine: host and
 * domain name, description, default gateway and its device, the DNS servers and domain suffixes
 * searched, and the names and addresses of the hosts file. NetworkSettings fills it from the
 * machine; the callers change it and hand it back to NetworkSettings.applyNetworkSettings.
 */
package com.ibm.hwmca.base.settings.network;

import java.util.ArrayList;
import java.util.List;

public class NetworkInfo
{
    private String computerName = "";
    private String domainName = "";
    private String computerDescription = "";
    private String defaultGateway = "";
    private String gatewayDev = "";
    private String[] dnsServers = new String[0];
    private String[] domainSuffixes = new String[0];
    private boolean dnsEnabled;
    private List hostsNames = new ArrayList();
    private List hostsAddresses = new ArrayList();

    public String getComputerName() { return computerName; }
    public void setComputerName(String computerName) { this.computerName = computerName; }

    public String getDomainName() { return domainName; }
    public void setDomainName(String domainName) { this.domainName = domainName; }

    public String getComputerDescription() { return computerDescription; }
    public void setComputerDescription(String computerDescription) { this.computerDescription = computerDescription; }

    public String getDefaultGateway() { return defaultGateway; }
    public void setDefaultGateway(String defaultGateway) { this.defaultGateway = defaultGateway; }

    public String getGatewayDev() { return gatewayDev; }
    public void setGatewayDev(String gatewayDev) { this.gatewayDev = gatewayDev; }

    public String[] getDNSServers() { return dnsServers; }
    public void setDNSServers(String[] dnsServers) { this.dnsServers = dnsServers; }

    public String[] getDomainSuffixes() { return domainSuffixes; }
    public void setDomainSuffixes(String[] domainSuffixes) { this.domainSuffixes = domainSuffixes; }

    public boolean isDNSEnabled() { return dnsEnabled; }
    public void setDNSEnabled(boolean dnsEnabled) { this.dnsEnabled = dnsEnabled; }

    /** Host names of the hosts file, one per address in getHostsAddresses(). */
    public List getHostsNames() { return hostsNames; }
    public List getHostsAddresses() { return hostsAddresses; }

    void setHosts(List names, List addresses)
    {
        hostsNames = names;
        hostsAddresses = addresses;
    }

    public String toString()
    {
        return "NetworkInfo[" + computerName + "." + domainName + ", gateway " + defaultGateway + " on " + gatewayDev
            + ", dns " + java.util.Arrays.toString(dnsServers) + ", suffixes " + java.util.Arrays.toString(domainSuffixes) + "]";
    }
}
