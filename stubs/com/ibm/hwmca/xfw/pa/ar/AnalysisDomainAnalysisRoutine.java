/*
 * Stand-in for class AnalysisDomainAnalysisRoutine of the common problem-analysis framework: the
 * analysis routine of a domain, which analyses the incident pools whose system analysis is
 * complete. A pool is analysing from the moment a data-event routine takes it out of pending
 * (see DistributedDataEventAnalysisRoutine) and is found here by its pool id.
 */
package com.ibm.hwmca.xfw.pa.ar;

import com.ibm.hwmca.fw.pa.incident.IncidentPool;

import java.util.HashMap;
import java.util.Map;

public class AnalysisDomainAnalysisRoutine
{
    private static final Map analyzing = new HashMap();

    /** The pool of the pool id taken out for analysis, or null if none is. */
    public IncidentPool getAnalyzingIncidentPool(Object incidentPoolId)
    {
        synchronized (analyzing)
        {
            return (IncidentPool) analyzing.get(incidentPoolId);
        }
    }

    /** Makes the pool the one analysed under its pool id. */
    public static void analyzing(IncidentPool pool)
    {
        synchronized (analyzing)
        {
            analyzing.put(pool.getPoolId(), pool);
        }
    }
}
