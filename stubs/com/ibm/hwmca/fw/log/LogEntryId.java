/*
 * Stand-in for the console framework's id of a logged entry (a number counted in this process).
 */
package com.ibm.hwmca.fw.log;

public class LogEntryId implements java.io.Serializable
{
    private final long id;

    public LogEntryId(long id)
    {
        this.id = id;
    }

    public String toIdString()
    {
        return Long.toString(id);
    }

    public String toString()
    {
        return toIdString();
    }
}
