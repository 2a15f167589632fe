/*
 * Reports utilization settings for managed systems, limited to those the caller may access. Each
 * entry name in /opt/hsc/data/utilization is taken as a system MTMS. queryConfig() fills a
 * UtilizationConfigBean slot for every accessible entry, while queryConfig(name) first resolves a
 * user-defined or system name through getUtilizationCecMTMS and then fills only slot 0. Access
 * comes from the assigned resource list for type 11: an "ALL:" first entry grants everything, and
 * otherwise a matching "cec" entry is needed. Each accepted system gets its MTMS, its user-defined
 * name when one can be read, and the logger's utilization frequency.
 */
package com.ibm.hsc.objmgr.utilization;

import com.ibm.hsc.access.api.AcaUtils;
import com.ibm.hsc.client.UtilizationConfigBean;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.PIHmcAccessUtils;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.sys.OmSysMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.v50.R50ComputerSystem;

import java.io.File;
import java.util.Enumeration;

import org.snia.wbem.cim.UnsignedInt8;

public class UtilizationConfig
{
    /**
     * Created eagerly, and the private constructor leaves getInstance as the only way to reach it.
     */
    private static UtilizationConfig mUtilConfig = new UtilizationConfig();

    private UtilizationConfig()
    {
    }

    public synchronized static UtilizationConfig getInstance()
    {
        return mUtilConfig;
    }

    /**
     * Looks only at the first entry, so the list must have at least one element.
     */
    private boolean isAllAccessible(String[] resourceList)
    {
        boolean allAccessible = false;
        if ("ALL:".equals(resourceList[0])) 
        {
            allAccessible = true;
        }
        return allAccessible;
    }
    /**
     * Returns true on the first "cec" entry whose MTMS, as parsed by AcaUtils, equals cecName
     * exactly; all other entries are ignored.
     */
    private boolean isCECAccessible(String cecName, String[] resourceList)
    {
        boolean cecAccessible = false;
        for(int i = 0; i < resourceList.length; i++) 
        {
            String res = resourceList[i];
            if (res.startsWith("cec")) 
            {
                String cecMtms = AcaUtils.parseCecMTMS(res);
                if (cecName.equals(cecMtms)) 
                {
                    cecAccessible = true;
                    break;
                }
            }
        }
        return cecAccessible;
    }

    public UtilizationConfigBean queryConfig() throws RException
    {
        UtilizationConfigBean config = UtilizationConfigBean.newInstance();
        String cecUserDefName = "";

        String[] assignedResources = PIHmcAccessUtils.getAssignedResourceList(11);
        boolean allRes = isAllAccessible(assignedResources);

        File utilizationDir = new File("/opt/hsc/data/utilization");
        // list() gives null when the directory is missing or unreadable, and then an empty bean is
        // returned.
        String[] utilizationFiles = utilizationDir.list();
        if (utilizationFiles != null)
        {
            for (int i=0; i<utilizationFiles.length; i++)
            {
                String cecMtms = utilizationFiles[i];    
                if (allRes || isCECAccessible(cecMtms, assignedResources)) {
                    // The slot is the directory index, not a count of accepted systems: with
                    // entries A, B, C and only A and C accessible, data is set at slots 0 and 2
                    // and nothing is set at 1.
                    config.setUtilCecMtms(cecMtms, i);

                    // user defined name is only read while the CEC state is known and not 254
                    OmCecMgr cecMgr = OmCecMgr.getCecMgr(cecMtms);
                    if(cecMgr != null) {
                        UnsignedInt8 utilCecState = (UnsignedInt8)cecMgr.getProperty(R50ComputerSystem.Index_State);
                        if ((utilCecState == null) || (utilCecState.intValue() == 254)) {
                            cecUserDefName = null;
                        } else {
                            cecUserDefName = (String)cecMgr.getProperty(R50ComputerSystem.Index_UserDefinedName);
                        }
                    } else {
                        cecUserDefName = null;
                    }
                    // Null, not the empty string, is stored when no manager exists or the state is
                    // null or 254.
                    config.setUtilCecUserDefName(cecUserDefName, i);
                    config.setUtilEnablement(UtilizationDataLogger.getInstance(cecMtms).queryUtilizationFrequency(), i);
                } else {
                    continue;
                }
            }
        }
        return config;
    }
    
    /**
     * Unlike queryConfig(), a failure reading the state becomes PIHscServerException "2521", and
     * an inaccessible system yields a bean with no slot set.
     */
    public UtilizationConfigBean queryConfig(String name) throws PIHscServerException
    {
        UtilizationConfigBean config = UtilizationConfigBean.newInstance();
        String cecUserDefName = "";

        // Throws "0228" before any access check when the name matches nothing.
        String cecName = getUtilizationCecMTMS(name);
        String[] assignedResources = PIHmcAccessUtils.getAssignedResourceList(11);
        boolean allRes = isAllAccessible(assignedResources);

        if (allRes || isCECAccessible(cecName, assignedResources)) {
            config.setUtilCecMtms(cecName, 0);
        
            // user defined name is only read while the CEC state is known and not 254
            OmCecMgr cecMgr = OmCecMgr.getCecMgr(cecName);
            if(cecMgr != null) {
                try {
                    UnsignedInt8 utilCecState = (UnsignedInt8) cecMgr.getProperty(R50ComputerSystem.Index_State);
                    if ((utilCecState == null) || (utilCecState.intValue() == 254)) {
                        cecUserDefName = null;
                    } else {
                        cecUserDefName = (String)cecMgr.getProperty(R50ComputerSystem.Index_UserDefinedName);
                    }
                } catch (RException e) {
                    e.printStackTrace();
                    throw new PIHscServerException("2521", null);
                }
            } else {
                cecUserDefName = null;
            }
            config.setUtilCecUserDefName(cecUserDefName, 0);
            config.setUtilEnablement(UtilizationDataLogger.getInstance(cecName).queryUtilizationFrequency(), 0);
        }

        return config;
    }
    
    public String getUtilizationCecMTMS(String name) throws PIHscServerException
    {
        // Live managers are searched first, and a match on either name returns that manager's
        // system name, so user-defined name X on system M gives M.
        Enumeration cecMgrs = OmSysMgr.getCecMgrHash().elements();
        while (cecMgrs.hasMoreElements())
        {
            OmCecMgr cecMgr = (OmCecMgr)cecMgrs.nextElement();
            try
            {
                String userDefName = (String)cecMgr.getProperty(R50ComputerSystem.Index_UserDefinedName);
                if ((name.equals(userDefName)) ||(name.equals(cecMgr.getCecName()))) 
                {
                    return cecMgr.getCecName();                    
                }
            }
            catch (RException e) 
            {
                // A manager whose property read fails is skipped rather than ending the search.
                e.printStackTrace();
                continue;
            }
        }

        // Only when no manager matches, a directory entry equal to name is accepted as it stands.
        File utilizationDir = new File("/opt/hsc/data/utilization");
        String[] utilizationFiles = utilizationDir.list();
        if (utilizationFiles != null)
        {
            for (int i=0; i<utilizationFiles.length; i++)
            {
                if (name.equals(utilizationFiles[i])) {
                    return name;                
                }
            }
        }

        throw new PIHscServerException("0228", null);
    }
    
}
