/*
 * Stand-in for the console framework's key of a first-error data collection: the name that
 * selects which data a problem collects. Keys with the same name are equal.
 */
package com.ibm.hwmca.fw.pa.fedc;

public class FEDCKey implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private final String key;

    public FEDCKey(String key)
    {
        this.key = key;
    }

    public boolean equals(Object o)
    {
        return o instanceof FEDCKey && String.valueOf(key).equals(String.valueOf(((FEDCKey) o).key));
    }

    public int hashCode()
    {
        return String.valueOf(key).hashCode();
    }

    public String toString()
    {
        return key;
    }
}
