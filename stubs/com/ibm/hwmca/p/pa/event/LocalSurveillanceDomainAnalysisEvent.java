/*
 * Stand-in for class LocalSurveillanceDomainAnalysisEvent of the platform problem analysis: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.pa.event;

public class LocalSurveillanceDomainAnalysisEvent
{

    public LocalSurveillanceDomainAnalysisEvent(Object a0)
    {
    }

    public com.ibm.hwmca.fw.pa.incident.IncidentPool getIncidentPoolId()
    {
        throw new UnsupportedOperationException("LocalSurveillanceDomainAnalysisEvent.getIncidentPoolId is not provided by the stand-in");
    }
}
