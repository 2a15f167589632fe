/*
 * Stand-in for fixed set of values StatelessAutoConfigurationPolicy of the service processor (FSP) command layer of a managed system: each constant is one shared instance that names itself; compare them with ==.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public final class StatelessAutoConfigurationPolicy implements java.io.Serializable
{
    public static final StatelessAutoConfigurationPolicy ENABLED = new StatelessAutoConfigurationPolicy("ENABLED");

    private final String name;

    private StatelessAutoConfigurationPolicy(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }

    public static StatelessAutoConfigurationPolicy evaluate(byte code)
    {
        throw new UnsupportedOperationException("StatelessAutoConfigurationPolicy.evaluate is not provided by the stand-in");
    }
}
