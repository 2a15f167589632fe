/*
 * Stand-in for the console framework's interface of a Java collection module run for a problem.
 */
package com.ibm.hwmca.fw.pa.fedc;

import com.ibm.hwmca.fw.pa.problem.Problem;

public interface FEDCJavaExecutable
{
    Problem getProblem();

    void setProblem(Problem problem);
}
