/*
 * Stand-in for class FailingSystemProblemFilter of the console's base problem analysis: from the
 * known problems it keeps the common problems whose failing system is the given system.
 */
package com.ibm.hwmca.base.pa.problem;

import com.ibm.hwmca.fw.pa.problem.ProblemFilter;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;

import java.util.Iterator;
import java.util.List;

public class FailingSystemProblemFilter implements ProblemFilter
{
    private final PASystem system;

    public FailingSystemProblemFilter(PASystem system)
    {
        this.system = system;
    }

    public void filter(List duplicateProblems, List knownProblems)
    {
        for (Iterator i = knownProblems.iterator(); i.hasNext();)
        {
            Object known = i.next();
            if (known instanceof CommonProblem && system != null
                    && system.equals(((CommonProblem) known).getFailingSystem()))
                duplicateProblems.add(known);
        }
    }
}
