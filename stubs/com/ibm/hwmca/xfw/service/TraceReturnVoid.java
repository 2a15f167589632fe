/*
 * Stand-in for the console framework's marker of a traced method that returns nothing: passed as
 * the result to PETrace.traceMethod, it leaves the result out of the trace line.
 */
package com.ibm.hwmca.xfw.service;

public final class TraceReturnVoid
{
    public static final TraceReturnVoid INSTANCE = new TraceReturnVoid();

    private TraceReturnVoid()
    {
    }

    public String toString()
    {
        return "void";
    }
}
