/*
 * Stand-in for class DuplicateRefcodeTimeProblemFilter of the console's base problem analysis:
 * from the known problems it keeps those with the problem's refcode that were last reported
 * within the interval (milliseconds) of the problem's first report.
 */
package com.ibm.hwmca.base.pa.problem;

import com.ibm.hwmca.fw.pa.problem.ProblemFilter;
import com.ibm.hwmca.p.pa.problem.PIProblem;

import java.util.Iterator;
import java.util.List;

public class DuplicateRefcodeTimeProblemFilter implements ProblemFilter
{
    private final PIProblem problem;
    private long interval;

    public DuplicateRefcodeTimeProblemFilter(PIProblem problem)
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
            if (!(known instanceof PIProblem))
                continue;
            PIProblem p = (PIProblem) known;
            if (p.getRefcode() != null && p.getRefcode().equals(problem.getRefcode())
                    && Math.abs(problem.getFirstReportedTimestamp() - p.getLastReportedTimestamp()) <= interval)
                duplicateProblems.add(known);
        }
    }
}
