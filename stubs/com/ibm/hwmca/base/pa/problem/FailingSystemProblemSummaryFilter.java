/*
 * Stand-in for class FailingSystemProblemSummaryFilter of the console's base problem analysis:
 * from the known problem summaries it keeps those whose failing system has the given MTMS (given
 * as the MTMS or as the system).
 */
package com.ibm.hwmca.base.pa.problem;

import com.ibm.hwmca.fw.pa.problem.ProblemFilter;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.xfw.pa.problem.ProblemSummary;

import java.util.Iterator;
import java.util.List;

public class FailingSystemProblemSummaryFilter implements ProblemFilter
{
    private final String mtms;

    public FailingSystemProblemSummaryFilter(String mtms)
    {
        this.mtms = mtms;
    }

    public FailingSystemProblemSummaryFilter(PASystem system)
    {
        this(system.getMTMS());
    }

    public void filter(List duplicateProblems, List knownProblems)
    {
        for (Iterator i = knownProblems.iterator(); i.hasNext();)
        {
            Object known = i.next();
            if (known instanceof ProblemSummary && mtms != null
                    && mtms.equals(((ProblemSummary) known).getFailingMTMS()))
                duplicateProblems.add(known);
        }
    }
}
