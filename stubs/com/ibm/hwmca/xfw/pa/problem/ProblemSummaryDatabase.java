/*
 * Stand-in for class ProblemSummaryDatabase of the common problem-analysis framework: the
 * summaries of the serviceable events the framework has recorded. Nothing reports a serviceable
 * event to this stand-in's framework, so it holds none: the list is empty.
 */
package com.ibm.hwmca.xfw.pa.problem;

public class ProblemSummaryDatabase
{

    public static java.util.List getProblemSummaries()
    {
        return new java.util.ArrayList();
    }
}
