/*
 * Stand-in for class DistributedLogEventGenerator of the common problem-analysis framework: an event generator over a set of log monitors; its constructor has the monitors set up from the generator's configuration (subclasses add theirs in setupMonitors).
 */
package com.ibm.hwmca.xfw.pa.event;

public class DistributedLogEventGenerator
{
    protected java.util.Set monitorSet = new java.util.HashSet();

    public DistributedLogEventGenerator(com.ibm.hwmca.fw.pa.config.EventGeneratorData a0, com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventManager a1)
    {
        setupMonitors(a0);
    }

    protected DistributedLogEventGenerator()
    {
    }

    /** Adds the generator's monitors to monitorSet; this generator has none of its own. */
    protected void setupMonitors(com.ibm.hwmca.fw.pa.config.EventGeneratorData a0)
    {
    }
}
