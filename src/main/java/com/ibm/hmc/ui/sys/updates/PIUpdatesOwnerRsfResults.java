/*
 * Receives completed RSF requests and passes each result to the owner registered in
 * PIUpdatesOwnerMap under the request's id.
 */
package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.rsf.RsfRequest;
import com.ibm.hwmca.fw.rsf.RsfResult;
import com.ibm.hwmca.fw.rsf.RsfResultProcessor;
import com.ibm.hwmca.fw.util.Trace;

 /**
  * This is the general rsf request result processor for UpdatesOwner.
  */

public class PIUpdatesOwnerRsfResults implements RsfResultProcessor {
    // Trace
    private static final String TRACE_MASKT = "XUPDRSFT";
    private static final String TRACE_MASKF = "XUPDRSFF";
    private static final String TRACE_MASKD = "XUPDRSFD";

    public void rsfRequestCompleted(RsfRequest request, RsfResult result) {
        Trace.trace(TRACE_MASKT, "-> rsfRequestCompleted()");
        
        // Deregistering removes the entry, so a later completion with the same id finds no owner.
        PIUpdatesOwner owner = PIUpdatesOwnerMap.deregister(request.getId());

        // Null when nothing was registered for this id; the result is then dropped, apart from
        // tracing.
        if (owner != null)
        {
          owner.setRsfResult(result);
        }

        Trace.trace(TRACE_MASKT, "<- rsfRequestCompleted()");
    }


}
