/*
 * Stand-in for fixed set of values PowerTransitionType of the service processor (FSP) command layer of a managed system: each constant is one shared instance that names itself; compare them with ==.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public final class PowerTransitionType implements java.io.Serializable
{
    public static final PowerTransitionType FAST_POWER_OFF = new PowerTransitionType("FAST_POWER_OFF");
    public static final PowerTransitionType NORMAL_POWER_OFF = new PowerTransitionType("NORMAL_POWER_OFF");
    public static final PowerTransitionType POWER_ON = new PowerTransitionType("POWER_ON");

    private final String name;

    private PowerTransitionType(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }
}
