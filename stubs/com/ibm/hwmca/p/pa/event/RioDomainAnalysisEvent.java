/*
 * Stand-in for class RioDomainAnalysisEvent of the platform problem analysis: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.pa.event;

public class RioDomainAnalysisEvent extends com.ibm.hwmca.xfw.pa.event.AnalysisDomainAnalysisEvent
{
    private static final long serialVersionUID = 1L;


    public RioDomainAnalysisEvent(Object incidentPoolId)
    {
        super(incidentPoolId);
    }
}
