/*
 * Stand-in for class GlobalSurveillanceDataEvent of the platform problem analysis: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.pa.event;

public class GlobalSurveillanceDataEvent extends com.ibm.hwmca.xfw.pa.event.DistributedDataEvent
{

    private com.ibm.hwmca.xfw.pa.problem.CommonProblem dataValue;

    public GlobalSurveillanceDataEvent(Object a0)
    {
    }

    public GlobalSurveillanceDataEvent(String a0)
    {
    }

    public void setData(com.ibm.hwmca.xfw.pa.problem.CommonProblem a0)
    {
        dataValue = a0;
    }

    public Object setFailingSystem(boolean a0)
    {
        throw new UnsupportedOperationException("GlobalSurveillanceDataEvent.setFailingSystem is not provided by the stand-in");
    }

    public Object setPrimaryAnalyzingConsoleSystem(Object a0)
    {
        throw new UnsupportedOperationException("GlobalSurveillanceDataEvent.setPrimaryAnalyzingConsoleSystem is not provided by the stand-in");
    }

    public Object setReportingSystem(Object a0)
    {
        throw new UnsupportedOperationException("GlobalSurveillanceDataEvent.setReportingSystem is not provided by the stand-in");
    }
}
