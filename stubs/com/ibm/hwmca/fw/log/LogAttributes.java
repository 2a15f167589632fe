/*
 * Stand-in for the console framework's attributes of writing a log entry: first of all whether
 * it is an error entry or an informational one, with further flags and an event mask kept with it.
 */
package com.ibm.hwmca.fw.log;

public class LogAttributes implements java.io.Serializable
{
    public static final LogAttributes ERROR_LOG = new LogAttributes(true);
    public static final LogAttributes INFO_LOG = new LogAttributes(false);

    private final boolean error;
    private final boolean[] flags;
    private final short mask;

    public LogAttributes(boolean error)
    {
        this(error, false, false, false, false, (short) 0);
    }

    public LogAttributes(boolean error, boolean flag1, boolean flag2, boolean flag3, boolean flag4, short mask)
    {
        this.error = error;
        this.flags = new boolean[] { flag1, flag2, flag3, flag4 };
        this.mask = mask;
    }

    public boolean isError() { return error; }

    public String toString()
    {
        return (error ? "error" : "info") + java.util.Arrays.toString(flags) + " mask " + mask;
    }
}
