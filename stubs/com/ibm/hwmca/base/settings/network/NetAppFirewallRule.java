/*
 * Stand-in for the console framework's firewall rule of a network application: the rule that
 * lets the ports of one application (by its id, NetworkApplicationConfig.getApplicationID()) in
 * on an interface from a source address and mask. Two rules are equal when all their parts are.
 */
package com.ibm.hwmca.base.settings.network;

public class NetAppFirewallRule extends FirewallRule
{
    private final String appId;

    public NetAppFirewallRule(String appId, String ifname, String sourceAddr, String sourceAddrMask, String protocol, String ports)
    {
        super(ifname, sourceAddr, sourceAddrMask, protocol, ports);
        this.appId = appId;
    }

    public String getAppId() { return appId; }

    public boolean equals(Object o)
    {
        return super.equals(o) && java.util.Objects.equals(appId, ((NetAppFirewallRule) o).appId);
    }

    public int hashCode()
    {
        return 31 * super.hashCode() + java.util.Objects.hashCode(appId);
    }

    public String toString()
    {
        return appId + ": " + super.toString();
    }
}
