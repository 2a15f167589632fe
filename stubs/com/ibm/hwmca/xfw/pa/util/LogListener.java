/*
 * Stand-in for listener interface LogListener of the common problem-analysis framework: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.xfw.pa.util;

public interface LogListener
{

    public static LogListener getLogListener()
    {
        throw new UnsupportedOperationException("LogListener.getLogListener is not provided by the stand-in");
    }

    void postPendingLogs(com.ibm.hwmca.xfw.pa.event.DistributedLogEventGenerator a0, boolean a1);
}
