/*
 * Stand-in for class GlobalSurveillanceDomainAnalysisEvent of the platform problem analysis: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.pa.event;

public class GlobalSurveillanceDomainAnalysisEvent
{

    public GlobalSurveillanceDomainAnalysisEvent(Object a0)
    {
    }

    public com.ibm.hwmca.fw.pa.incident.IncidentPool getIncidentPoolId()
    {
        throw new UnsupportedOperationException("GlobalSurveillanceDomainAnalysisEvent.getIncidentPoolId is not provided by the stand-in");
    }
}
