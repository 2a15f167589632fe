/*
 * Stand-in for the console framework's interface of a duplicate-problem filter: from the known
 * problems it adds to the first list the ones that duplicate its problem.
 */
package com.ibm.hwmca.fw.pa.problem;

import java.util.List;

public interface ProblemFilter
{
    void filter(List duplicateProblems, List knownProblems);
}
