/*
 * Stand-in for interface CommonServiceIncident of the common problem-analysis framework: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.xfw.pa.incident;

public interface CommonServiceIncident
{

    void cancel();

    com.ibm.hwmca.xfw.pa.problem.CommonProblem getProblem();

    void setProblem(com.ibm.hwmca.xfw.pa.problem.CommonProblem problem);

    void setPriority(float priority);

    void setSecondaryEvent(com.ibm.hwmca.xfw.pa.event.CommonDataEvent secondaryEvent);
}
