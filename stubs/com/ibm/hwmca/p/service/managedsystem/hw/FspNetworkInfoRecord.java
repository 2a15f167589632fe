/*
 * Stand-in for interface FspNetworkInfoRecord of the service processor (FSP) command layer of a managed system: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public interface FspNetworkInfoRecord
{

    java.net.InetAddress getBroadcastAddress();

    String getDomainName();

    java.net.InetAddress getGatewayAddress();

    String getHostName();

    java.net.InetAddress getIPAddress();

    FspIPAddressConfigurationType getIPAddressConfigurationType();

    FspIPAddressDefaultConfigurationFlag getIPAddressDefaultConfigurationFlag();

    FspInterfaceNumber getNetworkInterfaceNumber();

    java.net.InetAddress getPrimaryDNSServerAddress();

    java.net.InetAddress getSecondaryDNSServerAddress();

    java.net.InetAddress getSubnetMask();

    java.net.InetAddress getTertiaryDNSServerAddress();
}
