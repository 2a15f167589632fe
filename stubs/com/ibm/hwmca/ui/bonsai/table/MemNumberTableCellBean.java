/*
 * Stand-in for the console framework's memory amount cell of a navigation tree table.
 */
package com.ibm.hwmca.ui.bonsai.table;

public class MemNumberTableCellBean implements java.io.Serializable
{
    private final Number value;

    public MemNumberTableCellBean(Number value)
    {
        this.value = value;
    }

    public String toString()
    {
        return String.valueOf(value);
    }
}
