/*
 * Stand-in for the console framework's tasklet run after the console's network information
 * changed, which renews what depends on it (the console's certificate). The renewal needs the
 * framework's certificate tools and is not provided by the stand-in: the tasklet says so in the
 * trace and ends.
 */
package com.ibm.hwmca.fw.certs;

import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.util.Trace;

public class NetInfoChangedTasklet extends PanelTasklet
{
    public void service(PanelTaskletRequest request, PanelTaskletResponse response)
    {
        Trace.trace("FWCERTF", "NetInfoChangedTasklet: renewing the console certificate is not provided by the stand-in");
        response.terminate();
    }
}
