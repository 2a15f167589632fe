/*
 * Stand-in for class SystemAnalysisCompleteEvent of the console's base problem analysis: the
 * event an analysis routine posts when it has finished analysing a system; it carries the routine
 * that posted it.
 */
package com.ibm.hwmca.base.pa.event;

import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEvent;

public class SystemAnalysisCompleteEvent extends ProblemAnalysisEvent
{
    private static final long serialVersionUID = 1L;

    private final transient Object source;

    public SystemAnalysisCompleteEvent(Object source)
    {
        this.source = source;
    }

    public Object getSource()
    {
        return source;
    }
}
