package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.base.updates.UpdaterMap;
import com.ibm.hwmca.fw.rsf.RsfRequest;
import com.ibm.hwmca.fw.rsf.RsfResult;
import com.ibm.hwmca.fw.rsf.RsfResultProcessor;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.updates.Updater;

 /**
  * This is the general rsf request result processor for PIUpdater.
  */


public class PIUpdaterRsfResults implements RsfResultProcessor {
    // Trace
    private static final String TRACE_MASKT = "XUPDRSFT";
    private static final String TRACE_MASKF = "XUPDRSFF";
    private static final String TRACE_MASKD = "XUPDRSFD";

    /**
     * Receives completed RSF requests and passes the result to the registered PIUpdater, if any.
     * 
     * @param request	The original RSF request.
     * @param result	The RSF result.
     */
    public void rsfRequestCompleted(com.ibm.hwmca.fw.rsf.RsfRequest request, com.ibm.hwmca.fw.rsf.RsfResult result) {
        Trace.trace(TRACE_MASKT, "-> rsfRequestCompleted()");

        // Deregistering before delivering means the id maps to an updater at most once, so a
        // second completion for the same request finds nothing and is dropped.
        Updater updater = UpdaterMap.deregister(request.getId());

 
        // Results for ids with no registration, or registered to an updater that is not a
        // PIUpdater, are discarded without a trace.
        if (updater != null && updater instanceof PIUpdater) {
            ((PIUpdater) updater).setRsfResult(result);
        }

        Trace.trace(TRACE_MASKT, "<- rsfRequestCompleted()");
    }
}
