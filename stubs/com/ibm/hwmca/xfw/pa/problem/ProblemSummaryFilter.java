/*
 * Stand-in for interface ProblemSummaryFilter of the common problem-analysis framework: a problem
 * filter that works on problem summaries (from the known summaries it adds the duplicates of its
 * problem to the first list).
 */
package com.ibm.hwmca.xfw.pa.problem;

public interface ProblemSummaryFilter extends com.ibm.hwmca.fw.pa.problem.ProblemFilter
{
}
