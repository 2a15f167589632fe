package com.ibm.hmc.ui.sys.service.fdt;

import com.ibm.hmc.ui.sys.service.replace.ReplaceHardwareConstants;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;

/**
 *
 * Tasklet for the "System Top Off" redirect.
 *
 */
public class FDTTopOffTasklet extends FDTTasklet  implements ReplaceHardwareConstants
{
    private static final String TRACE_MASKD = "JRMFRTKD";
    private static final String TRACE_MASKF = "JRMFRTKF";
    private static final String TRACE_MASKT = "JRMFRTKT";
 
    /**
     * launchRepair() launches the top-level R/V Redirect. 
     * Called internally from service() on first entry
     * 
     * @param taskletRequest    PanelTaskletRequest
     * @param taskletResponse   PanelTaskletResponse
     * @throws TaskletException if no location codes are available
     */
    @Override
    public void launchRepair(PanelTaskletRequest taskletRequest, PanelTaskletResponse taskletResponse)
    throws Exception
    {
        Trace.trace(TRACE_MASKT,"-> FDTDrainTasklet.launchRepair()");
        String[] selectedLocCodes = null;
        // map of input parameters to pass to R/V service action call
        HashMap taskletContext = null;
        String locCode, prefix = "U";

        Trace.trace(TRACE_MASKF,"-- input mtms data for R/V call is : " + bpaMtms);

        // bpaMtms is "type.model.serial" as built by service(), so the "U" prefix is normally
        // added here.
        if (!bpaMtms.startsWith(prefix)) locCode = prefix + bpaMtms;
        else locCode = bpaMtms;   // unlikely
        
        selectedLocCodes = new String[1];
        // A single pseudo location naming the top-off action, e.g.
        // "U9A00.001.1234567-SYSTEM_TOP_OFF", rather than a real FRU location.
        selectedLocCodes[0] = locCode + "-" + "SYSTEM_TOP_OFF";

        // handle no input problems
        if (selectedLocCodes != null && selectedLocCodes.length != 0)
        {
            // location codes may have a "*" prepended to them; remove it.
            for (int idx = 0; idx < selectedLocCodes.length; idx++)
            {
                if (selectedLocCodes[idx].startsWith("*"))
                    selectedLocCodes[idx] = selectedLocCodes[idx].substring(1);

                Trace.trace(TRACE_MASKF,"-- input locCode data for R/V call is : " + selectedLocCodes[idx]);
            }

            taskletContext = new HashMap();
            // Keys and values here make up the context that the service action driver tasklet
            // reads; renaming any key changes what it receives.
            taskletContext.put("rvType", "MES_REMOVE_FRU"); 
            
            // pass in selected system MTMS
            taskletContext.put("SYSTEM_MTMS", bpaMtms);

            // need to key "LOCATIONS" for R/V call to work
            taskletContext.put("LOCATIONS",selectedLocCodes);

            Trace.trace(TRACE_MASKF,"FDTDrainTasklet.launchRepair() launching subtasklet " + RV_TASKLET);
            try
            {
                DisplayAreaDescriptorDelegate descriptor = new DisplayAreaDescriptorDelegate(RV_TASKLET,taskletContext);
                // The driver tasklet opens as a modal child; a launch failure is only traced, so
                // the user gets no error message.
                taskletResponse.openModalChild(descriptor);
            }
            catch (Exception ex)
            {
                Trace.trace(TRACE_MASKF,"-- unexpected exception while launching redirect dialog, e is " + ex);
            }
        }
        else
        {
            StringBuffer errorMessageBuf = new StringBuffer("request.getData(RemoveFRUBean.\"").append("PendingLocCodes");
            errorMessageBuf.append("\") returned no data (e.g. null or empty array).");
            Trace.trace(TRACE_MASKF,"-- " + errorMessageBuf.toString() + "  Throwing TaskletException.");
            throw new TaskletException(errorMessageBuf.toString());
        }

        Trace.trace(TRACE_MASKT,"<- FDTDrainTasklet.launchRepair()");
    }
}
