/*
 * Stand-in for the console framework's configured port of a network application: a number and
 * a type (1 tcp, 2 udp, 3 icmp).
 */
package com.ibm.hwmca.base.settings.network.config;

public class PortConfig
{
    private final int number;
    private final int type;

    public PortConfig(int number, int type)
    {
        this.number = number;
        this.type = type;
    }

    public int getNumber() { return number; }
    public int getType() { return type; }
}
