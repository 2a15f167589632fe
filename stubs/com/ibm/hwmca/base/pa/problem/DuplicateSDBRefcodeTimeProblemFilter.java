/*
 * Stand-in for class DuplicateSDBRefcodeTimeProblemFilter of the console's base problem analysis:
 * from the known problem summaries (of the problem summary database) it keeps those with the
 * problem's refcode that were last reported within the interval (milliseconds) of the problem's
 * first report.
 */
package com.ibm.hwmca.base.pa.problem;

import com.ibm.hwmca.fw.pa.problem.ProblemFilter;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.hwmca.xfw.pa.problem.ProblemSummary;

import java.util.Iterator;
import java.util.List;

public class DuplicateSDBRefcodeTimeProblemFilter implements ProblemFilter
{
    private final PIProblem problem;
    private long interval;

    public DuplicateSDBRefcodeTimeProblemFilter(PIProblem problem)
    {
        this.problem = problem;
    }

    public void setInterval(long interval)
    {
        this.interval = interval;
    }

    public void filter(List duplicateProblems, List knownProblems)
    {
        for (Iterator i = knownProblems.iterator(); i.hasNext();)
        {
            Object known = i.next();
            if (!(known instanceof ProblemSummary))
                continue;
            ProblemSummary s = (ProblemSummary) known;
            if (s.getRefcode() != null && s.getRefcode().equals(problem.getRefcode())
                    && Math.abs(problem.getFirstReportedTimestamp() - s.getlongLastReportedTime()) <= interval)
                duplicateProblems.add(known);
        }
    }
}
