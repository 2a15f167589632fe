/*
 * Stand-in for the console framework's configured DHCP server range: the first and last address
 * handed out, the network mask and the console's own address on that network.
 */
package com.ibm.hwmca.base.settings.network.config;

public class DHCPServerRangeConfig
{
    private final String start;
    private final String end;
    private final String mask;
    private final String hmcAddress;

    public DHCPServerRangeConfig(String start, String end, String mask, String hmcAddress)
    {
        this.start = start;
        this.end = end;
        this.mask = mask;
        this.hmcAddress = hmcAddress;
    }

    public String getStart() { return start; }
    public String getEnd() { return end; }
    public String getMask() { return mask; }
    public String getHmcAddress() { return hmcAddress; }

    public String toString()
    {
        return start + " - " + end + " / " + mask + " (" + hmcAddress + ")";
    }
}
