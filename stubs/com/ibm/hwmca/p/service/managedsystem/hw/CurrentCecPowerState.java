/*
 * Stand-in for fixed set of values CurrentCecPowerState of the service processor (FSP) command layer of a managed system: each constant is one shared instance that names itself; compare them with ==.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public final class CurrentCecPowerState implements java.io.Serializable
{
    public static final CurrentCecPowerState CEC_POWERED_OFF = new CurrentCecPowerState("CEC_POWERED_OFF");
    public static final CurrentCecPowerState CEC_POWERED_ON = new CurrentCecPowerState("CEC_POWERED_ON");
    public static final CurrentCecPowerState CEC_POWER_IN_TRANSITION = new CurrentCecPowerState("CEC_POWER_IN_TRANSITION");

    private final String name;

    private CurrentCecPowerState(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }
}
