/*
 * Stand-in for fixed set of values IpV6DhcpPolicy of the service processor (FSP) command layer of a managed system: each constant is one shared instance that names itself; compare them with ==.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public final class IpV6DhcpPolicy implements java.io.Serializable
{
    public static final IpV6DhcpPolicy DHCP_ENABLED = new IpV6DhcpPolicy("DHCP_ENABLED");

    private final String name;

    private IpV6DhcpPolicy(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }

    public static IpV6DhcpPolicy evaluate(byte a0)
    {
        throw new UnsupportedOperationException("IpV6DhcpPolicy.evaluate is not provided by the stand-in");
    }
}
