/*
 * Stand-in for the console framework's problem-analysis event manager, to which an event generator
 * belongs and to which domains hand the events they make. The framework routes an event to the
 * analysis routines its configuration names; that configuration is not here, so an event handed
 * to it is written to the framework trace.
 */
package com.ibm.hwmca.fw.pa.event;

import com.ibm.hwmca.fw.util.Trace;

public class ProblemAnalysisEventManager
{
    public void handleEvent(ProblemAnalysisEvent event)
    {
        Trace.trace("ProblemAnalysisEventManager", "no analysis routine configured for", event);
    }
}
