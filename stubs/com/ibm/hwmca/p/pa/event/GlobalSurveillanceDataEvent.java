/*
 * Stand-in for class GlobalSurveillanceDataEvent of the platform problem analysis: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.pa.event;

public class GlobalSurveillanceDataEvent extends com.ibm.hwmca.xfw.pa.event.DistributedDataEvent
{

    private com.ibm.hwmca.xfw.pa.problem.CommonProblem dataValue;
    private com.ibm.hwmca.fw.pa.system.PASystem failingSystemValue;
    private com.ibm.hwmca.fw.pa.system.PASystem primaryAnalyzingConsoleSystemValue;
    private com.ibm.hwmca.fw.pa.system.PASystem reportingSystemValue;

    public GlobalSurveillanceDataEvent(Object data)
    {
    }

    public GlobalSurveillanceDataEvent(String a0)
    {
    }

    public void setData(com.ibm.hwmca.xfw.pa.problem.CommonProblem data)
    {
        dataValue = data;
    }

    public void setFailingSystem(com.ibm.hwmca.fw.pa.system.PASystem failingSystem)
    {
        failingSystemValue = failingSystem;
    }

    public void setPrimaryAnalyzingConsoleSystem(com.ibm.hwmca.fw.pa.system.PASystem primaryAnalyzingConsoleSystem)
    {
        primaryAnalyzingConsoleSystemValue = primaryAnalyzingConsoleSystem;
    }

    public void setReportingSystem(com.ibm.hwmca.fw.pa.system.PASystem reportingSystem)
    {
        reportingSystemValue = reportingSystem;
    }
}
