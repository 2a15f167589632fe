/*
 * Stand-in for the console framework's trace: writes each trace point as one line "id name
 * subject" (a Throwable subject with its stack trace) to the default output, System.err unless
 * setDefaultOutput changed it (null switches tracing off).
 */
package com.ibm.hwmca.fw.util;

import java.io.PrintStream;

public class Trace
{
    private static volatile PrintStream out = System.err;

    public static void setDefaultOutput(PrintStream output)
    {
        out = output;
    }

    public static void trace(String traceId, String name, Object subject, ObjectDumperAttributes attributes)
    {
        PrintStream o = out;
        if (o == null)
            return;
        StringBuilder sb = new StringBuilder();
        sb.append(traceId);
        if (name != null && name.length() > 0)
            sb.append(' ').append(name);
        if (!(subject instanceof Throwable))
            sb.append(' ').append(subject);
        synchronized (o)
        {
            o.println(sb);
            if (subject instanceof Throwable)
                ((Throwable) subject).printStackTrace(o);
        }
    }

    public static void trace(String traceId, String name, Object subject)
    {
        trace(traceId, name, subject, ObjectDumperAttributes.DEFAULT);
    }

    public static void trace(String traceId, Object subject, ObjectDumperAttributes attributes)
    {
        trace(traceId, "", subject, attributes);
    }

    public static void trace(String traceId, Object subject)
    {
        trace(traceId, "", subject, ObjectDumperAttributes.DEFAULT);
    }

    /** A long message, written whole as one trace point. */
    public static void traceLongMessage(String traceId, String message)
    {
        trace(traceId, message);
    }
}
