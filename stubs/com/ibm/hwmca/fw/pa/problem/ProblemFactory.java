/*
 * Stand-in for the console framework's interface of the factory that creates a problem of a
 * named type for a system.
 */
package com.ibm.hwmca.fw.pa.problem;

import com.ibm.hwmca.fw.pa.system.PASystem;

public interface ProblemFactory
{
    Problem createProblem(PASystem system, String problemType);
}
