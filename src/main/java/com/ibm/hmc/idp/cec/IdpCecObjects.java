package com.ibm.hmc.idp.cec;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.cv.mom.CvManagedObjectManager;
import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.cv.mom.CvObjectAdapter;
import com.ibm.hmc.idp.client.IdpCecClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.propertybean.PICecPropertyBean;

import java.util.AbstractList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt32;

/**
 * IdpCecObjects provides methods for creating (retrieving) mom IDP mom objects
 * that are related to any computer system (CEC).
 */
public class IdpCecObjects
{

    // ****************************************
    // public methods
    // ****************************************

    /**
     * Gets a vector of mom objects (CecClient) based on requested cecnames.
     * If no names are requested, all managed systems are returned.
     *
     * @param
     * requestedCecNames a Vector of Strings containing managed system names
     * (internal or user defined).
     * @param
     * retrieveServiceProcessor not used.
     * @param
     * detailLevel not used.
     * @param
     * reverseLookup not used.
     *
     * @return a Vector of <code>IdpCecClient</code> objects.
     */
    public Vector getCecList(
        Vector  requestedCecNames,
        boolean retrieveServiceProcessor,
        int     detailLevel,
        boolean reverseLookup
    )
    {
        // get a reference to the computer system mom object inventory
        CvManagedObjectManager objectManager =
            CvManagedObjectManager.getManagedObjectManager();

        // The inventory holds every computer-system object the manager knows; filtering by name
        // happens below.
        Set cecInventory = objectManager.getInventory(
            CvObjectAdapter.getInstance().getClassId("IBMHSC_ComputerSystem"));

        Iterator cecListIterator = cecInventory.iterator();

        Vector aCec = new Vector();

        // A null or empty name list means every system is returned.
        if (null != requestedCecNames
            && 0 != requestedCecNames.size())
        {
            // A set makes each lookup constant time; duplicate requested names still yield each
            // system once.
            HashSet cecNameSet = new HashSet();
            for (int i = 0; i < requestedCecNames.size(); i++)
            {
                cecNameSet.add(requestedCecNames.get(i));
            }
           // only retreive specific managed objects from cec inventory
            while (cecListIterator.hasNext())
            {
                CvComputerSystem cec = (CvComputerSystem)cecListIterator.next();
                cec.getName();
                // A system matches on either its internal or user-defined name; unmatched names
                // are silently skipped.
                if ((cecNameSet.contains(cec.getName()))
                    || (cecNameSet.contains(cec.getUserDefinedName())))
                {
                    aCec.add(IdpCecClient.getInstance(cec));
                }
            }
        }
        else
        {
            // retrieve all managed objects from cec inventory
            while (cecListIterator.hasNext())
            {
                aCec.add(IdpCecClient.getInstance((CvComputerSystem)cecListIterator.next()));
            }
        }

        return aCec;
    }


    public Vector getCecDataBeans(AbstractList cecClients, String[] propertyNames)
        throws PIHscClientException{
        Vector cecBeans = new Vector();
        Vector cecInternalNames = new Vector();

        // An empty list returns an empty vector without calling the adapter; a null list throws.
        if (0 == cecClients.size()) {
            return cecBeans;
        }

        HashMap cecInternalNameToCecBeanMap = new HashMap();
        for (int i = 0; i < cecClients.size(); i++) {
            IdpCecClient aClient = (IdpCecClient)cecClients.get(i);
            PICECDataBean cec = new PICECDataBean(aClient.getRClientObject());
            String internalName = cec.getInternalName();
            cecBeans.add(cec);
            // Beans are indexed by internal name so the adapter results, in any order, can be
            // attached to the right bean; duplicate internal names keep only the last bean in the
            // map.
            cecInternalNameToCecBeanMap.put(internalName, cec);
            cecInternalNames.add(internalName);
        }

        // build the property mask from the requested property names
        int mask = PICECDataBean.setKeyMask(propertyNames);
        // A zero mask means no extended properties were requested, so the beans are returned with
        // basic data only.
        if (0 != mask) {
            HashMap inputMap = new HashMap();
            HashMap outputMap = new HashMap();
            inputMap.put("mask", new UnsignedInt32(mask));
            inputMap.put("cecList", cecInternalNames);
            CvMethodRouter.getMethodRouter().callAdapterMethod(
                CvManagedObjectManager.getManagedObjectManager().getConsoleObjectId(),
                "GetCecListData",
                inputMap,
                outputMap );

            // Decode the recevied string into the CEC extended bean.
            Vector listBeanString = (Vector)outputMap.get(
                "propBeans" );
            for (int i = 0; i < listBeanString.size(); i++)
            {
                    PICecPropertyBean cecExtProps =
                        (PICecPropertyBean)PICecPropertyBean.decode(
                                (String)listBeanString.get(i));
                // A result whose internal name was not requested gives null here and fails on
                // setExtendedData.
                PICECDataBean cec =
                    (PICECDataBean)cecInternalNameToCecBeanMap.get(
                        cecExtProps.getInternalName());
                cec.setExtendedData(cecExtProps);

            }
        }
        return cecBeans;
    }
}
