/*
 * Tasklet for the partition-level SNI adapters task. On the first request it obtains a CEC client
 * from the presentation parameters and creates a client for the first target partition. It then
 * reads the partition's SNI device list and user-defined name and shows them in an SniAdaptersBean
 * panel. A client failure shows an error box and returns before any panel is built, leaving
 * service() to complete the response.
 */
package com.ibm.hmc.ui.sys.adapters.sni;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.ui.lpar.createlpar.LparTaskAssistant;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;

import java.util.ArrayList;

public class SniAdaptersLparTasklet extends SniAdaptersAbstractTasklet {

    
    @Override
    protected void processInitialRequest(PanelTaskletResponse response) throws TaskletException {
        log("-> processInitialRequest()");
        
        // Get the targetId from presentation parms  
        PresentationTaskParms parms = getPresentationTaskParms();
        ObjectId[] objIds = parms.getTargetIds();

        String userDefinedName = "";
        ArrayList sniDevices = null;
        PIHSCCECClient cec = null;
        PIHSCLPARClient lpar;
        try
        {
            // Get the CEC client
            cec = LparTaskAssistant.obtainCECClientWithLparParams(parms);
            
            log("  created cecClient");
    
            // Only the first target id is used, so the target array must not be empty.
            lpar = PIHSCClientObjectFactory.getInstance().createLPARClient(objIds[0], cec);
    
            // Retrieve the SNI devices for the LPAR
            PILPARDataBean beanL = lpar.getLPARDataBean(new String[] { "sni_device_ids" });
            log("  created lparClient");
            sniDevices = beanL.getSNIDeviceList();
            
            userDefinedName = lpar.getUserDefinedName(); 
        }
        catch (PIHscClientException pihse) 
        {
            log("<- processInitialRequest() " + pihse.getMessage());
            showErrorBox(pihse);
            return;
        }

        // hasAdapters is always true here, so the table is built from whatever device list the
        // partition returned.
        SniAdaptersBean taskletBean = new SniAdaptersBean(userDefinedName, sniDevices, true);
        response.replace(AUIML_FILE, PANEL_NAME, taskletBean);
        log("<- processInitialRequest()");
    }

}
