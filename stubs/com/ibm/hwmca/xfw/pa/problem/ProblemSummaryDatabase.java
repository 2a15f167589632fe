/*
 * Stand-in for class ProblemSummaryDatabase of the common problem-analysis framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.xfw.pa.problem;

public class ProblemSummaryDatabase
{

    public static java.util.List getProblemSummaries()
    {
        throw new UnsupportedOperationException("ProblemSummaryDatabase.getProblemSummaries is not provided by the stand-in");
    }
}
