/*
 * Stand-in for class PendingSummaryDumpFilter of the console's base problem analysis: from the
 * known problem summaries it keeps those whose problem (found by the summary's uuid in the problem
 * manager) still waits for a dump.
 */
package com.ibm.hwmca.base.pa.problem;

import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.pa.problem.ProblemFilter;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.pa.problem.ProblemSummary;

import java.util.Iterator;
import java.util.List;

public class PendingSummaryDumpFilter implements ProblemFilter
{
    public void filter(List duplicateProblems, List knownProblems)
    {
        ProblemManager pm;
        try
        {
            pm = ProblemManager.getProblemManager();
        }
        catch (Exception e)
        {
            return;
        }
        for (Iterator i = knownProblems.iterator(); i.hasNext();)
        {
            Object known = i.next();
            if (!(known instanceof ProblemSummary))
                continue;
            Problem problem = pm.getProblem(((ProblemSummary) known).getUuid());
            if (problem instanceof CommonProblem && ((CommonProblem) problem).isDumpPending())
                duplicateProblems.add(known);
        }
    }
}
