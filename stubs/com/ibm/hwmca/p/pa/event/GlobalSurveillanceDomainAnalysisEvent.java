/*
 * Stand-in for class GlobalSurveillanceDomainAnalysisEvent of the platform problem analysis: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.pa.event;

public class GlobalSurveillanceDomainAnalysisEvent extends com.ibm.hwmca.xfw.pa.event.AnalysisDomainAnalysisEvent
{
    private static final long serialVersionUID = 1L;


    public GlobalSurveillanceDomainAnalysisEvent(Object incidentPoolId)
    {
        super(incidentPoolId);
    }

}
