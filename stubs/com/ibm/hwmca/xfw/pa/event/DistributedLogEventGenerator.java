/*
 * Stand-in for class DistributedLogEventGenerator of the common problem-analysis framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.xfw.pa.event;

public class DistributedLogEventGenerator
{
    protected Object monitorSet;

    public DistributedLogEventGenerator(com.ibm.hwmca.fw.pa.config.EventGeneratorData a0, com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventManager a1)
    {
    }

    protected DistributedLogEventGenerator()
    {
    }
}
