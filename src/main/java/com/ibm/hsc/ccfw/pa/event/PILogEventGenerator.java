package com.ibm.hsc.ccfw.pa.event;

import com.ibm.hsc.ccfw.pa.system.PIFspMonitor;
import com.ibm.hwmca.fw.pa.config.EventGeneratorData;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventManager;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.event.DistributedLogEventGenerator;
import com.ibm.hwmca.xfw.pa.util.LogListener;

/**
 * The PILogEventGenerator class is an event generator for PI related events in xfw.
 * It sets up the PIFspMonitor and the PIProblemNotifyScriptListener.
 */
public class PILogEventGenerator extends DistributedLogEventGenerator {
    /*
    * The letter T at the end denotes a TRACE class and /or method.
    * The letter F at the end denotes method to Flow.
    * The letter D at the end denotes method to be heavily Detailed.
    */
    private static final String TRACE_MASKT = "PPAPLEGT";
    private static final String TRACE_MASKF = "PPAPLEGF";
    private static final String TRACE_MASKD = "PPAPLEGD";

    /**
     * Constructor; after setup the pending logs are posted to this generator.
     *
     * @param   eventGeneratorData Configuration data from xml file
     * @param   pHandler           Associated event handler
     */
    public PILogEventGenerator(final EventGeneratorData eventGeneratorData,
                               final ProblemAnalysisEventManager pHandler) {
        super(eventGeneratorData, pHandler);

        Trace.trace(TRACE_MASKT, "-> PILogEventGenerator.PILogEventGenerator(" + eventGeneratorData + ", "
                    + pHandler + ")");

        Trace.trace(TRACE_MASKF, "Get the pending logs");
        // Pending logs are posted only after the superclass constructor has finished, so they
        // reach a fully built generator. The false argument is passed to postPendingLogs as given.
        LogListener.getLogListener().postPendingLogs(this, false);

        Trace.trace(TRACE_MASKT, "<- PILogEventGenerator.PILogEventGenerator()");
    }

    /**
     * Construct the set of all defined monitors for this generator.
     *
     * @param evtGenData Configuration data for the monitors
     */
    protected void setupMonitors(final EventGeneratorData evtGenData) {
        Trace.trace(TRACE_MASKT, "-> PILogEventGenerator.setupMonitors(" + evtGenData + ")");
        // setupMonitors is called from the superclass constructor, so it runs before any code in
        // this class's own constructor.
        monitorSet.add(new PIFspMonitor(evtGenData.getConfigData()));
        // The instance is not kept, so any effect it has must come from its own constructor.
        new PIProblemNotifyScriptListener();

        Trace.trace(TRACE_MASKT, "<- PILogEventGenerator.setupMonitors()");
    }
}
