/*
 * Stand-in for the service framework's service action types: the kinds of repair and MES
 * (miscellaneous equipment specification) action a service procedure runs. Each type's value is
 * its name, the text the console's tasks put under "rvType" in a service action's data
 * ("REPAIR_PROBLEM", "MES_INSTALL_FRU", ...); toString() gives the same text.
 */
package com.ibm.hwmca.fw.service.serviceaction;

public final class ServiceActionType implements java.io.Serializable
{
    public static final ServiceActionType REPAIR_PROBLEM = new ServiceActionType("REPAIR_PROBLEM");
    public static final ServiceActionType REPLACE_FRU = new ServiceActionType("REPLACE_FRU");
    public static final ServiceActionType MES_INSTALL_FRU = new ServiceActionType("MES_INSTALL_FRU");
    public static final ServiceActionType MES_REMOVE_FRU = new ServiceActionType("MES_REMOVE_FRU");
    public static final ServiceActionType MES_INSTALL_ENCLOSURE = new ServiceActionType("MES_INSTALL_ENCLOSURE");
    public static final ServiceActionType REPLACE_ENCLOSURE = new ServiceActionType("REPLACE_ENCLOSURE");
    public static final ServiceActionType MES_REMOVE_ENCLOSURE = new ServiceActionType("MES_REMOVE_ENCLOSURE");

    private final String value;

    private ServiceActionType(String value)
    {
        this.value = value;
    }

    /** The type's value: its name, as a service action's data carries it. */
    public Object getValue()
    {
        return value;
    }

    public String toString()
    {
        return value;
    }
}
