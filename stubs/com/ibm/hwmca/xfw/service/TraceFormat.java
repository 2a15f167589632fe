/*
 * Stand-in for the console framework's layout of a traced object: on one line or over several.
 */
package com.ibm.hwmca.xfw.service;

public final class TraceFormat implements java.io.Serializable
{
    public static final TraceFormat SINGLE_LINE = new TraceFormat("SINGLE_LINE");
    public static final TraceFormat MULTI_LINE = new TraceFormat("MULTI_LINE");

    private final String name;

    private TraceFormat(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }
}
