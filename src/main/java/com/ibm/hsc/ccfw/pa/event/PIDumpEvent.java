package com.ibm.hsc.ccfw.pa.event;

import com.ibm.hsc.ccfw.pa.system.PIFsp;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.event.DistributedDataEvent;
import com.ibm.hwmca.xfw.pa.event.PooledEvent;
import com.ibm.hwmca.xfw.pa.system.RemoteSystem;
import com.ibm.hwmca.xfw.pa.system.RemoteSystemManager;

/**
 * Distributed data event for a PI dump. It carries no data to parse and is
 * always reported as an error.
 */
public class PIDumpEvent extends DistributedDataEvent implements PooledEvent {
    /*
    * The letter T at the end denotes a TRACE class and /or method.
    * The letter F at the end denotes method to Flow.
    * The letter D at the end denotes method to be heavily Detailed.
    */
    private static final String TRACE_MASKT = "PPADMPET";
    private static final String TRACE_MASKF = "PPADMPEF";
    private static final String TRACE_MASKD = "PPADMPED";

    /**
     * Construct the PIDumpEvent.
     *
     * @param data  The incoming data upon which to base the event
     */
    public PIDumpEvent(final Object data) {
        // The superclass receives the data here, and parseData ignores it.
        super(data);
        Trace.trace(TRACE_MASKT, "<> PIDumpEvent.PIDumpEvent(" + data + ")");
    }

    /**
     * Parse the inbound data; this event has none.
     *
     * @exception HException   Thrown when a recoverable exception occurs.
     */
    protected void parseData() throws HException {
        // No data to parse!!
        Trace.trace(TRACE_MASKF, "<> PIDumpEvent.parseData(): no data to parse, simply returns");
    }

    /**
     * Indicate whether the represented event is an error.
     *
     * @return  True if the event is considered an error.
     */
    public boolean isError() {
        Trace.trace(TRACE_MASKT, "<> PIDumpEvent.isError(): always returns true");
        return true;
    }

    /**
     * Indicate whether the represented event is informational only.
     *
     * @return  True if the event is considered informational only.
     */
    public boolean isInfo() {
        Trace.trace(TRACE_MASKT, "<> PIDumpEvent.isInfo(): always returns false");
        return false;
    }

    /**
     * Indicate if the event is a surveillance error
     * @return boolean true indicates a surveillance error
     */
    @Override
    public boolean isSurveillanceError() {
        Trace.trace(TRACE_MASKT, "<> PIDumpEvent.isSurveillanceError(): always returns false");
        return false;
    }

    /**
     * To avoid having more than one RemoteSystem floating around our
     * product, we would rather have only one instance of each.  Here we
     * check to see if the supplied RemoteSystem is known to us by asking
     * RemoteSystemManager if it has seen the system.
     *
     *
     * @param system Supplied system to associate if possible
     * @return PASystem System to associate with event.  If same as parameter no
     *          changes were needed.
     */
    protected PASystem convertToKnownSystem(final PASystem system) {

        Trace.trace(TRACE_MASKF, "-> PIDumpEvent.convertToKnownSystem(" + system + ")");
        PASystem retval = system;
        RemoteSystemManager rsm = RemoteSystemManager.getRemoteSystemManager();
        // Without a manager, or for any system that is not a RemoteSystem, the supplied system is
        // returned unchanged.
        if ((rsm != null) && (system instanceof RemoteSystem)) {
            RemoteSystem tmpRS = rsm.getKnownSystem((RemoteSystem) system);
            if (tmpRS != null) {
                Trace.trace(TRACE_MASKF, "Associating system with RemoteSystemManager reference [" +
                            tmpRS.getUniqueKey() + "]");
                // When both sides are PIFsp, the known instance replaces the event's system only
                // if the location codes also match. Otherwise the event keeps its own system and
                // location code. A null location code on the event's system throws
                // NullPointerException.
                if ((system instanceof PIFsp) && (tmpRS instanceof PIFsp)) {
                    // OK, check to be sure locationCode matches as machineId may not
                    if (((PIFsp) system).getLocationCode().equals(((PIFsp) tmpRS)
                                                                  .getLocationCode())) {
                        retval = tmpRS;
                    } else {
                        Trace.trace(TRACE_MASKF, "Location codes different in RSM, use event loc code :"
                                + ((PIFsp) system).getLocationCode());
                    }
                } else {
                    // For every other system type, a known system found by the manager always
                    // replaces the supplied one.
                    retval = tmpRS;
                }
            } else {
                Trace.trace(TRACE_MASKF, "No RemoteSystemManager reference for [" +
                            system.getUniqueKey() + "]");
            }
        }
        Trace.trace(TRACE_MASKF, "<- PIDumpEvent.convertToKnownSystem(): returns " + retval);
        return retval;
    }
}
