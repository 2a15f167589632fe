/*
 * Fills the adapters panel for a task run against an LPAR. It gets a CEC client built with LPAR
 * parameters, an LPAR client for the first target, and the CEC data with only the HCA device list.
 * If any of these calls throws a client exception, it shows an error box and returns without
 * sending panel data. Otherwise it keeps only the adapters that list this partition among their
 * LPAR IDs and hands them to a new InfinibandAdaptersBean. The bean builds its adapter table only
 * when the CEC is not powered off and the CEC data allows HCA.
 */
package com.ibm.hmc.ui.sys.adapters.infiniband;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.ui.lpar.createlpar.LparTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIHCADevice;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Tasklet for the LPAR task version of the panel
 * 
 */
public class InfinibandAdaptersLparTasklet extends InfinibandAdaptersAbstractTasklet
{
    
    /**
     * Supplies the panel data for the LPAR task.
     */
    protected void processInitialRequest(PanelTaskletResponse response)
            throws TaskletException
    {
        log("-> processInitialRequest()");
        PresentationTaskParms ptp = getPresentationTaskParms();
        // Only the first target ID is used, to create the LPAR client.
        ObjectId managedObjects[] = ptp.getTargetIds();
        PIHSCClientObjectFactory objectFactory = null;
        PIHSCCECClient cecClient = null;
        PIHSCLPARClient lparClient = null;
        PICECDataBean cecBean = null;
        boolean cecOff;

        try
        {
            cecClient = LparTaskAssistant.obtainCECClientWithLparParams(ptp);
            log("  created cecClient");
            objectFactory = PIHSCClientObjectFactory.getInstance();
            lparClient = objectFactory.createLPARClient(managedObjects[0], cecClient);
            // get the CEC bean
            cecBean = cecClient.getCECDataBean(new String[] { "hca_devices" });
            log("  created lparClient");

        } catch (PIHscClientException pihce)
        {
            log("<- processInitialRequest() " + pihce.getMessage());
            showErrorBox(pihce);
            return;
        }

        // cecBean is set here because every failure in the try block returns early.
        cecOff = CecState.isPowerOff(cecBean.getCecState().intValue());
        // When the CEC is off, the bean is created with building disabled, so both tables stay
        // empty.
        response.replace(AUIML_FILE, PANEL, new InfinibandAdaptersBean(filterByLpar(lparClient.getIntName(), 
                cecBean.getHCADevList()), cecOff ? false : cecBean.allowHCA()));
        log("<- processInitialRequest()");
    }
    
    /**
     * The partition ID comes from the LPAR's internal name through LparUtils and is compared to
     * each adapter's IDs as strings. Adapters with no ID array are skipped. The break adds each
     * adapter at most once, and the input order is kept.
     */
    private List filterByLpar(String mytid, List devices)
    {
        log("filterByLpar() LPAR: " + mytid);
        String tidStr = LparUtils.getPartitionId(mytid);
        log("filterByLpar() devices: " + devices);
        List ret = new ArrayList(devices.size());
        Iterator iter = devices.iterator();
        PIHCADevice temp = null;

        while (iter.hasNext())
        {
            temp = (PIHCADevice) iter.next();
            // get lparIDs for this adapter and then test them
            String[] lparIDs = temp.getLparIDs();

            if (lparIDs != null)
            {
                for (int i = 0; i < lparIDs.length; i++)
                {
                    log("filterByLpar() lparId: " + lparIDs[i]);

                    if (tidStr.equals(lparIDs[i]))
                    {
                        ret.add(temp);
                        break;
                    }
                }
            }
        }
        log("filterByLpar() filtered: " + ret);
        return ret;
    }
}
