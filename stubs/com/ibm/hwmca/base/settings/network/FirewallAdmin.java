/*
 * Stand-in for the console framework's firewall administration: the application firewall rules
 * of an interface are those the console's network settings hold for it (NetworkSettings; the
 * machine's own packet filter is not read).
 */
package com.ibm.hwmca.base.settings.network;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FirewallAdmin
{
    private static final FirewallAdmin INSTANCE = new FirewallAdmin();

    public static FirewallAdmin getFirewallAdmin()
    {
        return INSTANCE;
    }

    /** The NetAppFirewallRule list of the named interface; empty for an unknown interface. */
    public List getNetAppFirewallRules(String ifname)
    {
        for (Iterator it = NetworkSettings.getNetworkSettings().getNetworkInterfaceInfo().iterator(); it.hasNext();)
        {
            NetworkInterfaceInformation ii = (NetworkInterfaceInformation) it.next();
            if (ii.getIfname().equals(ifname))
                return ii.getFirewallRules() == null ? new ArrayList() : new ArrayList(ii.getFirewallRules());
        }
        return new ArrayList();
    }
}
