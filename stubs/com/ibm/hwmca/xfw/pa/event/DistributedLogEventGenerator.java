/*
 * Stand-in for class DistributedLogEventGenerator of the common problem-analysis framework: an
 * event generator over a set of log monitors. Its constructor has the monitors set up from the
 * generator's configuration (subclasses add theirs in setupMonitors) and starts them; a data event
 * a monitor logs reaches the generator through the log listener and is handed to the generator's
 * problem-analysis event manager.
 */
package com.ibm.hwmca.xfw.pa.event;

public class DistributedLogEventGenerator
{
    protected java.util.Set monitorSet = new java.util.HashSet();

    private com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventManager eventManager;

    public DistributedLogEventGenerator(com.ibm.hwmca.fw.pa.config.EventGeneratorData generatorData, com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventManager eventManager)
    {
        this.eventManager = eventManager;
        setupMonitors(generatorData);
        for (java.util.Iterator i = monitorSet.iterator(); i.hasNext();)
        {
            Object monitor = i.next();
            if (monitor instanceof com.ibm.hwmca.xfw.pa.system.RemoteMachineSystemMonitor)
                ((com.ibm.hwmca.xfw.pa.system.RemoteMachineSystemMonitor) monitor).start();
        }
    }

    protected DistributedLogEventGenerator()
    {
    }

    /** Adds the generator's monitors to monitorSet; this generator has none of its own. */
    protected void setupMonitors(com.ibm.hwmca.fw.pa.config.EventGeneratorData generatorData)
    {
    }

    /** Hands a logged data event to the generator's event manager. */
    public void post(DistributedDataEvent event)
    {
        if (eventManager != null)
            eventManager.handleEvent(event);
    }
}
