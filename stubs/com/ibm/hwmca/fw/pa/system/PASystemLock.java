/*
 * Stand-in for the console framework's named lock on a problem-analysis system (e.g. "Dump",
 * "Arbitration"). Locks with the same name are equal.
 */
package com.ibm.hwmca.fw.pa.system;

public class PASystemLock implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private final String name;

    public PASystemLock(String name)
    {
        this.name = name;
    }

    public String getLockId()
    {
        return name;
    }

    public boolean equals(Object o)
    {
        return o instanceof PASystemLock && name.equals(((PASystemLock) o).name);
    }

    public int hashCode()
    {
        return name.hashCode();
    }

    public String toString()
    {
        return name;
    }
}
