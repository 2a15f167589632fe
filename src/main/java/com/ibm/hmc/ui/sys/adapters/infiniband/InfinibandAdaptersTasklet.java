/*
 * Fills the adapters panel for a task run against a whole CEC. It creates a CEC client for the
 * first target and fetches only the HCA device list. On a client exception it shows an error box
 * and returns without sending panel data. Otherwise it passes every adapter, unfiltered, to a new
 * InfinibandAdaptersBean, with table building enabled only when the CEC is not powered off and the
 * CEC data allows HCA.
 */
package com.ibm.hmc.ui.sys.adapters.infiniband;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * Tasklet for the CEC task version of the panel
 * 
 */
public class InfinibandAdaptersTasklet extends InfinibandAdaptersAbstractTasklet
{

	/**
	 * Supplies the panel data for the CEC task.
	 */
	protected void processInitialRequest(PanelTaskletResponse response)
            throws TaskletException
	{
        log("-> processInitialRequest()");
        PresentationTaskParms ptp = getPresentationTaskParms();
        ObjectId managedObjects[] = ptp.getTargetIds();
        PIHSCClientObjectFactory cof = null;
        PIHSCCECClient cecClient = null;
        PICECDataBean cecBean = null;
        boolean cecOff;

        try
        {
            cof = PIHSCClientObjectFactory.getInstance();
            // Only the first target ID is used.
            cecClient = cof.createCECClient(managedObjects[0]);
            cecBean = cecClient.getCECDataBean(new String[] { "hca_devices" });
            log("  created cecClient");
        } catch (PIHscClientException pihce)
        {
            log("<- processInitialRequest() " + pihce.getMessage());
            showErrorBox(pihce);
            return;
        }

        cecOff = CecState.isPowerOff(cecBean.getCecState().intValue());
        // A powered-off CEC passes false, so the bean's adapter table stays empty.
        response.replace( AUIML_FILE, PANEL, new InfinibandAdaptersBean(cecBean.getHCADevList(),
                cecOff ? false : cecBean.allowHCA()));
        log("<- processInitialRequest()");
	}

}
