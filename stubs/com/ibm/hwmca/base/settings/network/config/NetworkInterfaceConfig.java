/*
 * Stand-in for the console framework's configured network interface: its id (interface name),
 * whether the settings task shows it, its interface type (0 fixed public, 1 fixed private, other:
 * customer choice) and address type (0 fixed address, 1 DHCP client, 2 DHCP server, other:
 * customer choice).
 */
package com.ibm.hwmca.base.settings.network.config;

public class NetworkInterfaceConfig
{
    private final String interfaceID;
    private final boolean visible;
    private final int interfaceType;
    private final int addressType;

    public NetworkInterfaceConfig(String interfaceID, boolean visible, int interfaceType, int addressType)
    {
        this.interfaceID = interfaceID;
        this.visible = visible;
        this.interfaceType = interfaceType;
        this.addressType = addressType;
    }

    public String getInterfaceID() { return interfaceID; }
    public boolean isVisible() { return visible; }
    public int getInterfaceType() { return interfaceType; }
    public int getAddressType() { return addressType; }

    public String toString()
    {
        return interfaceID + (visible ? " visible" : " hidden") + " interface type " + interfaceType + " address type " + addressType;
    }
}
