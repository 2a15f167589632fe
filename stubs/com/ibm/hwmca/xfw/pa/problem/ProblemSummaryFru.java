/*
 * Stand-in for class ProblemSummaryFru of the common problem-analysis framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.xfw.pa.problem;

public class ProblemSummaryFru
{
    public String fruPartNumber;
    public long fruReplacedDate;

    public java.util.List getLocationCodeList()
    {
        throw new UnsupportedOperationException("ProblemSummaryFru.getLocationCodeList is not provided by the stand-in");
    }
}
