/*
 * Stand-in for class PIIncident of the platform problem analysis: the incident the platform analysis routines make; it keeps its problem, its priority and the secondary event attached to it (e.g. the dump event of a PEL), and whether it was cancelled.
 */
package com.ibm.hwmca.p.pa.incident;

public class PIIncident implements com.ibm.hwmca.xfw.pa.incident.CommonServiceIncident
{

    private com.ibm.hwmca.xfw.pa.problem.CommonProblem problem;
    private float priority;
    private com.ibm.hwmca.xfw.pa.event.CommonDataEvent secondaryEvent;
    private boolean cancelled;

    public void cancel()
    {
        cancelled = true;
    }

    public com.ibm.hwmca.xfw.pa.problem.CommonProblem getProblem()
    {
        return problem;
    }

    public void setProblem(com.ibm.hwmca.xfw.pa.problem.CommonProblem problem)
    {
        this.problem = problem;
    }

    public void setPriority(float priority)
    {
        this.priority = priority;
    }

    public void setSecondaryEvent(com.ibm.hwmca.xfw.pa.event.CommonDataEvent secondaryEvent)
    {
        this.secondaryEvent = secondaryEvent;
    }
}
