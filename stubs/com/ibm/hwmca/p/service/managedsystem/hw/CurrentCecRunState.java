/*
 * Stand-in for fixed set of values CurrentCecRunState of the service processor (FSP) command layer of a managed system: each constant is one shared instance that names itself; compare them with ==.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public final class CurrentCecRunState implements java.io.Serializable
{
    public static final CurrentCecRunState CEC_IPL_IN_PROCESS = new CurrentCecRunState("CEC_IPL_IN_PROCESS");
    public static final CurrentCecRunState CEC_NOT_RUNNING = new CurrentCecRunState("CEC_NOT_RUNNING");
    public static final CurrentCecRunState CEC_TERMINATION = new CurrentCecRunState("CEC_TERMINATION");
    public static final CurrentCecRunState DUMP_IN_PROCESS = new CurrentCecRunState("DUMP_IN_PROCESS");
    public static final CurrentCecRunState PHYP_FUNCTIONAL = new CurrentCecRunState("PHYP_FUNCTIONAL");
    public static final CurrentCecRunState POWER_OFF_IN_PROCESS = new CurrentCecRunState("POWER_OFF_IN_PROCESS");
    public static final CurrentCecRunState POWER_ON_TRANSITION = new CurrentCecRunState("POWER_ON_TRANSITION");
    public static final CurrentCecRunState TRANSITION_TO_IPL = new CurrentCecRunState("TRANSITION_TO_IPL");

    private final String name;

    private CurrentCecRunState(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }
}
