/*
 * Stand-in for the console framework's problem-analysis event manager, to which an event generator
 * belongs and to which domains hand the events they make. It routes an event to the analysis
 * routines the problem-analysis manager registered for its class (see ProblemAnalysisManager); an
 * event no routine takes is written to the framework trace.
 */
package com.ibm.hwmca.fw.pa.event;

import com.ibm.hwmca.fw.pa.ProblemAnalysisManager;
import com.ibm.hwmca.fw.util.Trace;

import java.util.List;

public class ProblemAnalysisEventManager
{
    public void handleEvent(ProblemAnalysisEvent event)
    {
        List<ProblemAnalysisEventListener> routines = ProblemAnalysisManager.getProblemAnalysisManager().getRoutines(event);
        if (routines.isEmpty())
            Trace.trace("ProblemAnalysisEventManager", "no analysis routine configured for", event);
        for (ProblemAnalysisEventListener routine : routines)
            routine.analyze(event);
    }
}
