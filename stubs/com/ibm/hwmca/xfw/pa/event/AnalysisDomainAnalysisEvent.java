/*
 * Stand-in for class AnalysisDomainAnalysisEvent of the common problem-analysis framework: the event
 * an analysis domain posts to have the incidents pooled under one incident pool id analysed.
 */
package com.ibm.hwmca.xfw.pa.event;

import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEvent;

public class AnalysisDomainAnalysisEvent extends ProblemAnalysisEvent
{
    private static final long serialVersionUID = 1L;

    private final String incidentPoolId;

    public AnalysisDomainAnalysisEvent(Object incidentPoolId)
    {
        this.incidentPoolId = incidentPoolId == null ? null : incidentPoolId.toString();
    }

    public String getIncidentPoolId()
    {
        return incidentPoolId;
    }
}
