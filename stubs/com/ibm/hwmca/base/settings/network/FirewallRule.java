/*
 * Stand-in for the console framework's firewall rule of a network interface: traffic of a
 * protocol ("tcp", "udp", "icmp") to a port or comma-separated ports on an interface, allowed
 * from a source address and mask.
 */
package com.ibm.hwmca.base.settings.network;

public class FirewallRule
{
    protected final String ifname;
    protected final String sourceAddr;
    protected final String sourceAddrMask;
    protected final String protocol;
    protected final String port;

    public FirewallRule(String ifname, String sourceAddr, String sourceAddrMask, String protocol, String port)
    {
        this.ifname = ifname;
        this.sourceAddr = sourceAddr;
        this.sourceAddrMask = sourceAddrMask;
        this.protocol = protocol;
        this.port = port;
    }

    public String getSourceAddr() { return sourceAddr; }
    public String getSourceAddrMask() { return sourceAddrMask; }
    public String getProtocol() { return protocol; }
    public String getPort() { return port; }

    public boolean equals(Object o)
    {
        if (o == null || o.getClass() != getClass())
            return false;
        FirewallRule r = (FirewallRule) o;
        return java.util.Objects.equals(ifname, r.ifname) && java.util.Objects.equals(sourceAddr, r.sourceAddr)
            && java.util.Objects.equals(sourceAddrMask, r.sourceAddrMask) && java.util.Objects.equals(protocol, r.protocol)
            && java.util.Objects.equals(port, r.port);
    }

    public int hashCode()
    {
        return java.util.Objects.hash(ifname, sourceAddr, sourceAddrMask, protocol, port);
    }

    public String toString()
    {
        return protocol + " " + port + " on " + ifname + " from " + sourceAddr + "/" + sourceAddrMask;
    }
}
