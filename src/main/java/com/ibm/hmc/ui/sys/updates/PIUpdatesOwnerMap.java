/*
 * Keeps a process-wide table from request id to the owner waiting on it; register adds an entry,
 * and deregister removes and returns it, so each entry is handed out at most once.
 */
package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.updates.UpdatesOwner;

import java.util.HashMap;

 /**
  * This is a map from request ids to the updates owners waiting for them.
  */

public class PIUpdatesOwnerMap {
    // Trace
    private static final String TRACE_MASKT = "XUPDMAPT";
    private static final String TRACE_MASKF = "XUPDMAPF";
    private static final String TRACE_MASKD = "XUPDMAPD";


    /**
     * Shared by all callers and guarded by the class lock that both synchronized static methods
     * take.
     */
    private static HashMap map = new HashMap();

    public synchronized static void register(String id, UpdatesOwner updatesOwner) {
        // A second register with the same id replaces the earlier owner.
        map.put(id, updatesOwner);
        Trace.trace(TRACE_MASKT, "<> PIUpdatesOwnerMap.register()");
    }

    public synchronized static PIUpdatesOwner deregister(String id) {

        // Returns null for an unknown or already removed id; the cast throws ClassCastException if
        // the stored owner is not a PIUpdatesOwner.
        PIUpdatesOwner owner = (PIUpdatesOwner)map.remove(id);
        Trace.trace(TRACE_MASKT, "<> PIUpdatesOwnerMap.deregister()");

       return owner;
    }
}
