/*
 * Stand-in for the console framework's event of changed network settings: the network-wide
 * settings and the list of NetworkInterfaceInformation as they are after the change.
 */
package com.ibm.hwmca.fw.settings.network;

import com.ibm.hwmca.base.settings.network.NetworkInfo;

import java.util.List;

public class NetworkSettingsChangedEvent
{
    private final NetworkInfo networkInfo;
    private final List networkInterfaceInformation;

    public NetworkSettingsChangedEvent(NetworkInfo networkInfo, List networkInterfaceInformation)
    {
        this.networkInfo = networkInfo;
        this.networkInterfaceInformation = networkInterfaceInformation;
    }

    public NetworkInfo getNetworkInfo() { return networkInfo; }
    public List getNetworkInterfaceInformation() { return networkInterfaceInformation; }

    public String toString()
    {
        return "NetworkSettingsChangedEvent[" + networkInfo + ", " + networkInterfaceInformation + "]";
    }
}
