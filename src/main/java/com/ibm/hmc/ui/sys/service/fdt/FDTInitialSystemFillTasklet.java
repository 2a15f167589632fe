/*
 * Requests an MES_REMOVE_FRU action from the RV_TASKLET sub-tasklet at one location code ending in
 * -INITIAL_SYSTEM_FILL, built from the inherited bpaMtms field. launchRepair overrides the
 * FDTTasklet hook. It derives the location, packs it with the raw MTMS and the action type into a
 * map, and opens the child as a modal dialog.
 */
package com.ibm.hmc.ui.sys.service.fdt;

import com.ibm.hmc.ui.sys.service.replace.ReplaceHardwareConstants;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;

public class FDTInitialSystemFillTasklet extends FDTTasklet implements ReplaceHardwareConstants {
    /**
     * Tracing: debug entry level mask
     */
    private static final String TRACE_MASKD = "JRMFRTKD";

    /**
     * Tracing: forced entry level mask
     */
    private static final String TRACE_MASKF = "JRMFRTKF";

    /**
     * Tracing: tag mask.
     */
    private static final String TRACE_MASKT = "JRMFRTKT";

    /**
     * this.bpaMtms has to be set and non-null before this runs, because startsWith on null throws
     * NullPointerException. The request argument is not used.
     */
    @Override
    public void launchRepair(PanelTaskletRequest request,
            PanelTaskletResponse response) throws Exception {
        Trace.trace(TRACE_MASKT, "-> FDTDrainTasklet.launchRepair()");

        Trace.trace(TRACE_MASKF, "-- input mtms data for R/V call is : " + this.bpaMtms);
        
        String[] locCodes = null;

        // The prefix check keeps the code from producing UU. TTTT-MMM*SSSS becomes UTTTT-MMM*SSSS,
        // while UTTTT-MMM*SSSS is left alone. Only the local copy changes; SYSTEM_MTMS receives
        // the unmodified field.
        String tmpMtms = this.bpaMtms;
        // call R/V code path
        // create the system mtms.  We need to prepend this with a 'U'
        if (!tmpMtms.startsWith("U")) {
            tmpMtms = "U" + tmpMtms;
        }
        locCodes = new String[1];
        // This yields a one-element array such as UTTTT-MMM*SSSS-INITIAL_SYSTEM_FILL.
        locCodes[0] = tmpMtms + "-INITIAL_SYSTEM_FILL";
       
        // do a sanity check on locCodes
        if (locCodes == null || locCodes.length == 0) {
            StringBuffer msg = new StringBuffer("request.getData(RemoveFRUBean.\"");
            msg.append("PendingLocCodes");
            msg.append("\") returned no data (e.g. null or empty array).");
            Trace.trace(TRACE_MASKF, "-- " + msg.toString() + "  Throwing TaskletException.");
            throw new TaskletException(msg.toString());
        }
            
        // remove any leading '*'s
        for (int i=0; i<locCodes.length; i++) {
            // Each entry loses at most one leading asterisk, because substring(1) removes a single
            // character.
            if (locCodes[i].startsWith("*")) {
                locCodes[i] = locCodes[i].substring(1);
            }
            Trace.trace(TRACE_MASKF, "-- input locCode data for R/V call is : " + locCodes[i]);
        }
            
        // Launch R/V
        HashMap<String, Object> data = new HashMap<String, Object>();
        // The rvType value passed here is a removal action, the same one that the drain tasklet
        // uses.
        data.put("rvType", "MES_REMOVE_FRU");
        data.put("SYSTEM_MTMS", this.bpaMtms);
        data.put("LOCATIONS", locCodes);
        Trace.trace(TRACE_MASKF, "FDTDrainTasklet.launchRepair() launching subtasklet " + RV_TASKLET);
        
        try {
            // Any exception from the modal launch is traced and then dropped, so the method ends
            // normally and its caller is not told of the failure.
            response.openModalChild(new DisplayAreaDescriptorDelegate(RV_TASKLET, data));
        }
        catch (Exception e) {
            Trace.trace(TRACE_MASKF, "-- unexpected exception while launching redirect dialog, e is " + e);
        }
        
        Trace.trace(TRACE_MASKT, "<- FDTDrainTasklet.launchRepair()");
    }

}
