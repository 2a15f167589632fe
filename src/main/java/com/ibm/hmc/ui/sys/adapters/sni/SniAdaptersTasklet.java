/*
 * Tasklet for the system-level SNI adapters task. On the first request it creates a CEC client for
 * the first target and reads the default CEC data keys. It then shows the system's SNI devices in
 * an SniAdaptersBean panel. A client failure shows an error box and returns before any panel is
 * built.
 */
package com.ibm.hmc.ui.sys.adapters.sni;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;

import java.util.ArrayList;

public class SniAdaptersTasklet extends SniAdaptersAbstractTasklet {

    @Override
    protected void processInitialRequest(PanelTaskletResponse response) throws TaskletException {
        log("-> processInitialRequest()");
        
        // Get the targetId from presentation parms  
        PresentationTaskParms parms = getPresentationTaskParms();
        ObjectId[] objIds = parms.getTargetIds();

        
        String[] keys = PICECDataBean.getDefaultKeys();
        PICECDataBean cecData;
        try 
        {
            // Get the CEC client
            PIHSCCECClient cec  = PIHSCClientObjectFactory.getInstance().createCECClient(objIds[0]);
            cecData = cec.getCECDataBean(keys);
            log("  created cecClient");
        }
        catch (PIHscClientException pihse) 
        {
            log("<- processInitialRequest() " + pihse.getMessage());
            showErrorBox(pihse);
            return;
        }

        boolean isPoweredOff, isSniMsgPassingCapable;
        // The power state is read from the integer CEC state, so getCecState must be set among the
        // default keys.
        isPoweredOff = CecState.isPowerOff(cecData.getCecState().intValue());
        isSniMsgPassingCapable = cecData.isSNIMsgPassingCapable();
        log(" processInitialRequest(): PoweredOff: " + isPoweredOff + " and is SNI Msg passing Cap: " + isSniMsgPassingCapable);
        
        String userDefinedName = cecData.getUserDefinedName();
        ArrayList sniDevList = cecData.getSNIDevList();
        
        // Devices are listed only when the system is not powered off and supports SNI message
        // passing. Otherwise the bean still receives the list but keeps its empty arrays, so the
        // panel shows an empty table.
        boolean hasAdaptersToDisplay = !isPoweredOff && isSniMsgPassingCapable;
        
        SniAdaptersBean taskletBean = new SniAdaptersBean(userDefinedName, sniDevList, hasAdaptersToDisplay);
        response.replace(AUIML_FILE, PANEL_NAME, taskletBean);
        log("<- processInitialRequest()");
    }
}
