/*
 * Stand-in for interface FspNetworkInfoRecord of the service processor (FSP) command layer of a managed system: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public interface FspNetworkInfoRecord
{

    Object getBroadcastAddress();

    Object getDomainName();

    Object getGatewayAddress();

    Object getHostName();

    Object getIPAddress();

    Object getIPAddressConfigurationType();

    Object getIPAddressDefaultConfigurationFlag();

    Object getNetworkInterfaceNumber();

    Object getPrimaryDNSServerAddress();

    Object getSecondaryDNSServerAddress();

    Object getSubnetMask();

    Object getTertiaryDNSServerAddress();
}
