/*
 * Stand-in for the console framework's network configuration of the console product. The
 * console has no framework network configuration file, so: each interface of the machine other
 * than loopback (as NetworkSettings reads them) is configured visible, with interface and address
 * type left to the customer's choice (each follows the interface as it is); there are no network
 * applications for the firewall, no DHCP server ranges and no resource bundle of its own.
 */
package com.ibm.hwmca.base.settings.network.config;

import com.ibm.hwmca.base.settings.network.NetworkInterfaceInformation;
import com.ibm.hwmca.base.settings.network.NetworkSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class NetworkSettingsConfig
{
    /** Interface and address type: customer choice. */
    private static final int CUSTOMER_CHOICE = -1;
    private static NetworkSettingsConfig instance;

    private final NetworkInterfaceConfig[] interfaces;
    private final NetworkApplicationConfig[] netApps = new NetworkApplicationConfig[0];
    private final DHCPServerRangeConfig[] ranges = new DHCPServerRangeConfig[0];

    private NetworkSettingsConfig()
    {
        List l = new ArrayList();
        for (Iterator it = NetworkSettings.getNetworkSettings().getNetworkInterfaceInfo().iterator(); it.hasNext();)
            l.add(new NetworkInterfaceConfig(((NetworkInterfaceInformation) it.next()).getIfname(), true, CUSTOMER_CHOICE, CUSTOMER_CHOICE));
        interfaces = (NetworkInterfaceConfig[]) l.toArray(new NetworkInterfaceConfig[0]);
    }

    public static synchronized NetworkSettingsConfig getNetworkSettingsConfig()
    {
        if (instance == null)
            instance = new NetworkSettingsConfig();
        return instance;
    }

    public NetworkInterfaceConfig[] getNetworkInterfacesArray() { return interfaces; }
    public List getNetworkInterfaces() { return new ArrayList(Arrays.asList(interfaces)); }

    public NetworkApplicationConfig[] getNetAppsArray() { return netApps; }

    /** The application of that id, null if none. */
    public NetworkApplicationConfig getNetApp(String applicationID)
    {
        for (int i = 0; i < netApps.length; i++)
            if (netApps[i].getApplicationID().equals(applicationID))
                return netApps[i];
        return null;
    }

    public DHCPServerRangeConfig[] getDHCPServerRangesArray() { return ranges; }

    public String getResourceBundleName() { return null; }
}
