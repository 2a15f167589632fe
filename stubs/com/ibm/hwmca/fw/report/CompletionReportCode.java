/*
 * Stand-in for the console framework's outcome of an operation on one object, as a completion
 * report gives it to a progress panel.
 */
package com.ibm.hwmca.fw.report;

public final class CompletionReportCode implements java.io.Serializable
{
    public static final CompletionReportCode SUCCESS = new CompletionReportCode("SUCCESS");
    public static final CompletionReportCode PARTIAL_SUCCESS = new CompletionReportCode("PARTIAL_SUCCESS");
    public static final CompletionReportCode FAIL = new CompletionReportCode("FAIL");

    private final String name;

    private CompletionReportCode(String name)
    {
        this.name = name;
    }

    public boolean equals(Object o)
    {
        return o instanceof CompletionReportCode && ((CompletionReportCode) o).name.equals(name);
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
