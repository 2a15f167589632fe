/*
 * Stand-in for the console framework's network settings of the console machine. The settings
 * are read once from the machine: host name (/proc/sys/kernel/hostname, the part after the first
 * dot is the domain, else resolv.conf's "domain"), DNS servers and search suffixes
 * (/etc/resolv.conf), default gateway and its device (/proc/net/route), the hosts file, and the
 * interfaces other than loopback (java.net.NetworkInterface, IPv6 addresses from
 * /proc/net/if_inet6: permanent ones are static, the others autoconfigured).
 * applyNetworkSettings does NOT change the machine's network: it records what was asked (the
 * given NetworkInfo and interface list become what this object reports from then on) and
 * writes it to the trace.
 */
package com.ibm.hwmca.base.settings.network;

import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class NetworkSettings
{
    private static final String TRACE_ID = "NETSETF";
    private static NetworkSettings instance;

    /** The interfaces the network settings task shows (its visible interfaces). */
    public List visibleIfs = new ArrayList();

    private NetworkInfo networkInfo;
    private List networkInterfaceInfo;

    private NetworkSettings()
    {
        networkInfo = readNetworkInfo();
        networkInterfaceInfo = readInterfaces();
    }

    public static synchronized NetworkSettings getNetworkSettings()
    {
        if (instance == null)
            instance = new NetworkSettings();
        return instance;
    }

    public synchronized NetworkInfo getNetworkInfo() { return networkInfo; }

    /** NetworkInterfaceInformation of each interface. */
    public synchronized List getNetworkInterfaceInfo() { return networkInterfaceInfo; }
    public synchronized void setNetworkInterfaceInfo(List networkInterfaceInfo) { this.networkInterfaceInfo = networkInterfaceInfo; }

    public synchronized void setVisibleIfs(List visibleIfs) { this.visibleIfs = visibleIfs; }

    /** Records the settings asked for; the machine's network is left as it is. */
    public synchronized void applyNetworkSettings(NetworkInfo info)
    {
        networkInfo = info;
        Trace.trace(TRACE_ID, "applyNetworkSettings (recorded, the machine's network is not changed): " + info
                    + " interfaces " + networkInterfaceInfo);
    }

    private static List readLines(String file)
    {
        try
        {
            return Files.readAllLines(Paths.get(file), StandardCharsets.ISO_8859_1);
        }
        catch (IOException e)
        {
            return Collections.EMPTY_LIST;
        }
    }

    private static NetworkInfo readNetworkInfo()
    {
        NetworkInfo ni = new NetworkInfo();
        List host = readLines("/proc/sys/kernel/hostname");
        String name = host.isEmpty() ? "" : ((String) host.get(0)).trim();
        String domain = "";
        int dot = name.indexOf('.');
        if (dot > 0)
        {
            domain = name.substring(dot + 1);
            name = name.substring(0, dot);
        }
        List dns = new ArrayList();
        List suffixes = new ArrayList();
        for (Object o : readLines("/etc/resolv.conf"))
        {
            String[] w = ((String) o).trim().split("\\s+");
            if (w.length < 2 || w[0].startsWith("#"))
                continue;
            if (w[0].equals("nameserver"))
                dns.add(w[1]);
            else if (w[0].equals("search"))
                for (int i = 1; i < w.length; i++)
                    suffixes.add(w[i]);
            else if (w[0].equals("domain") && domain.length() == 0)
                domain = w[1];
        }
        ni.setComputerName(name);
        ni.setDomainName(domain);
        ni.setDNSServers((String[]) dns.toArray(new String[0]));
        ni.setDomainSuffixes((String[]) suffixes.toArray(new String[0]));
        ni.setDNSEnabled(!dns.isEmpty());

        // default route: destination 00000000, gateway in little-endian hex
        for (Object o : readLines("/proc/net/route"))
        {
            String[] w = ((String) o).trim().split("\\s+");
            if (w.length > 2 && w[1].equals("00000000"))
            {
                try
                {
                    long g = Long.parseLong(w[2], 16);
                    ni.setDefaultGateway((g & 0xff) + "." + ((g >> 8) & 0xff) + "." + ((g >> 16) & 0xff) + "." + ((g >> 24) & 0xff));
                    ni.setGatewayDev(w[0]);
                }
                catch (NumberFormatException e)
                {
                }
                break;
            }
        }

        List names = new ArrayList();
        List addrs = new ArrayList();
        for (Object o : readLines("/etc/hosts"))
        {
            String l = (String) o;
            int hash = l.indexOf('#');
            String[] w = (hash >= 0 ? l.substring(0, hash) : l).trim().split("\\s+");
            if (w.length >= 2)
            {
                addrs.add(w[0]);
                names.add(w[1]);
            }
        }
        ni.setHosts(names, addrs);
        return ni;
    }

    private static List readInterfaces()
    {
        List list = new ArrayList();
        List inet6 = readLines("/proc/net/if_inet6");
        try
        {
            Enumeration e = NetworkInterface.getNetworkInterfaces();
            while (e != null && e.hasMoreElements())
            {
                NetworkInterface nif = (NetworkInterface) e.nextElement();
                if (nif.isLoopback())
                    continue;
                StringBuilder mac = new StringBuilder();
                byte[] hw = nif.getHardwareAddress();
                // the raw hexadecimal form (e.g. 0011AABBCCDD): the wizard puts in the colons
                for (int i = 0; hw != null && i < hw.length; i++)
                    mac.append(String.format("%02X", hw[i] & 0xff));
                InetAddress addr = InetAddress.getByAddress(new byte[4]);
                InetAddress mask = InetAddress.getByAddress(new byte[4]);
                for (InterfaceAddress ia : nif.getInterfaceAddresses())
                {
                    if (ia.getAddress() instanceof Inet4Address)
                    {
                        addr = ia.getAddress();
                        int p = ia.getNetworkPrefixLength();
                        long m = p == 0 ? 0 : (0xffffffffL << (32 - p)) & 0xffffffffL;
                        mask = InetAddress.getByAddress(new byte[] {(byte) (m >> 24), (byte) (m >> 16), (byte) (m >> 8), (byte) m});
                        break;
                    }
                }
                NetworkInterfaceInformation interfaceInfo = new NetworkInterfaceInformation(nif.getName(), mac.toString(), 0, addr, mask);
                ArrayList staticAddresses = new ArrayList(), staticPrefixLengths = new ArrayList(), autoconfAddresses = new ArrayList(), autoconfPrefixLengths = new ArrayList();
                for (Object o : inet6)
                {
                    // address ifindex prefixlen scope flags name
                    String[] w = ((String) o).trim().split("\\s+");
                    if (w.length < 6 || !w[5].equals(nif.getName()) || !w[3].equals("00") || w[0].length() != 32)
                        continue;
                    byte[] b = new byte[16];
                    for (int i = 0; i < 16; i++)
                        b[i] = (byte) Integer.parseInt(w[0].substring(2 * i, 2 * i + 2), 16);
                    InetAddress ipv6Address = InetAddress.getByAddress(b);
                    Integer plen = Integer.valueOf(Integer.parseInt(w[2], 16));
                    if ((Integer.parseInt(w[4], 16) & 0x80) != 0)
                    {
                        staticAddresses.add(ipv6Address);
                        staticPrefixLengths.add(plen);
                    }
                    else
                    {
                        autoconfAddresses.add(ipv6Address);
                        autoconfPrefixLengths.add(plen);
                    }
                }
                interfaceInfo.setStaticIPv6Addresses(staticAddresses);
                interfaceInfo.setStaticPrefixLengths(staticPrefixLengths);
                interfaceInfo.setAutoconfIPv6Addresses(autoconfAddresses);
                interfaceInfo.setAutoconfPrefixLengths(autoconfPrefixLengths);
                interfaceInfo.setIPv6AutoconfigEnabled(!autoconfAddresses.isEmpty());
                list.add(interfaceInfo);
            }
        }
        catch (SocketException | UnknownHostException e)
        {
            Trace.trace(TRACE_ID, "Cannot list the network interfaces: " + e);
        }
        return list;
    }
}
