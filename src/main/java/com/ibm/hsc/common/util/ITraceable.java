package com.ibm.hsc.common.util;

/**
 * An object that writes its own contents to the trace.
 */
public interface ITraceable {

    /**
     * Trace the object's contents when traceLevel is within Trace.LEVEL.
     * 
     * @param traceLevel the level of the trace statement
     * @param mask the trace mask (or method name) the lines are traced under
     * @param indent the text put in front of each trace line
     * @param format single- or multi-line view
     */
    public void traceContents(int traceLevel, String mask, String indent, TraceUtilFormat format);
}
