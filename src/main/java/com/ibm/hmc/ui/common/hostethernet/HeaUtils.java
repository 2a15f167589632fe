package com.ibm.hmc.ui.common.hostethernet;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.ui.profile.createprofile.LHEAEntry;
import com.ibm.hsc.client.PIHEABean;
import com.ibm.hsc.client.PIHEALogPortBean;
import com.ibm.hsc.client.PIHEAPhyPortBean;
import com.ibm.hsc.client.PIHEAPortGroupBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class HeaUtils
{
    private static HashMap m_capabilityMap = null;
    private static HashMap m_capabilityStrMap = null;

    private final static int COLUMN_COUNT = 5;
    public static final String ALLOWED_ALL_VLAN_IDS = "65535";

    private static final String LPAR_BUNDLE = "LPARBundle";
    private static final String PROF_BUNDLE = "ProfileBundle";
    
    protected PIHSCCECClient m_cecClient;
    
    // identify the ID strings for the capabilities.  obtained from the LPAR bundle.
    private String BASE_MIN_CAP;
    private String HIGH_CAP;
    private String LOW_CAP;
    private String MEDIUM_CAP;
    private String DEDICATED_CAP;
    
    // "All" string for allowed VLANID lists.
    private String ALLOWED_ALL_VLAN_IDS_STR;

    /* columns names */
    private static final String PHY_PORT_LOC_CLM = "PHY_PORT_LOC_CLM";
    private static final String PHY_PORT_ID_CLM = "PHY_PORT_ID_CLM";
    private static final String PORT_GROUP_CLM = "PORT_GROUP_CLM";
    private static final String LOGICAL_PORT_CLM = "LOGICAL_PORT_CLM";
    private static final String ALLOWED_VLAN_CLM = "ALLOWED_VLAN_CLM";

    /* columns indices for m_idPhyTable*/
    private final static int PHY_PORT_LOC_INDEX = 0;
    private final static int PHY_PORT_ID_INDEX = 1;
    private final static int PORT_GROUP_INDEX = 2;
    private final static int LOGICAL_PORT_INDEX = 3;
    private final static int ALLOWED_VLAN_INDEX = 4;

    /* columns names */
    private static final String LOG_PORT_ID_CLM = "LOG_PORT_ID_CLM";
    private static final String LPAR_NAME_CLM = "LPAR_NAME_CLM";
    private static final String STATUS_CLM = "STATUS_CLM";

    /* columns indices for m_idLPTable*/
    private final static int LOG_PORT_ID_INDEX = 0;
    private final static int LPAR_NAME_INDEX = 1;
    private final static int STATUS_INDEX = 2;
    
    public final static String DELIMETER = "/";

    public HeaUtils( PIHSCCECClient cecClient )
    {
        m_cecClient = cecClient;
        
        BASE_MIN_CAP = HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "BASE_MIN");
        HIGH_CAP = HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "HIGH");
        LOW_CAP = HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "LOW");
        MEDIUM_CAP = HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "MEDIUM");
        DEDICATED_CAP = HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "DEDICATED");
        
        ALLOWED_ALL_VLAN_IDS_STR = HSCResourceBundleUtil.getMessage(PROF_BUNDLE, "HEA_ALLOWED_ALL_VLAN_IDS");
        
        // map the capability name to a number.
        m_capabilityMap = new HashMap();
        m_capabilityMap.put(BASE_MIN_CAP, new Integer(0));
        m_capabilityMap.put(LOW_CAP, new Integer(1));
        m_capabilityMap.put(MEDIUM_CAP, new Integer(2));
        m_capabilityMap.put(HIGH_CAP, new Integer(3));
        m_capabilityMap.put(DEDICATED_CAP, new Integer(4));
        
        // map the reverse, the number to a capability name.
        m_capabilityStrMap = new HashMap();
        m_capabilityStrMap.put(new Integer(0), BASE_MIN_CAP);
        m_capabilityStrMap.put(new Integer(3), HIGH_CAP);
        m_capabilityStrMap.put(new Integer(1), LOW_CAP);
        m_capabilityStrMap.put(new Integer(2), MEDIUM_CAP);
        m_capabilityStrMap.put(new Integer(4), DEDICATED_CAP);
    }
    
     
    /**
     * Returns a map containing a mapping between the capability as a name to the capability as a number.
     * @return
     */
    public HashMap getCapMap()
    {
        return m_capabilityMap;
    }
    
    /**
     * Returns a map containing a mapping between the capability as a number to the capability as a name.
     * @return
     */
    public HashMap getCapStringMap()
    {
        return m_capabilityStrMap;
    }
    
    /**
     * Builds the HEA device list for select medium
     * @param heaIdMap
     * @param heaStateMap
     * @return
     * @throws PIHscClientException
     */
    public ValueDescriptor[] buildHeaList(HashMap heaIdMap, HashMap heaStateMap) throws PIHscClientException
    {
        ValueDescriptor[] heaPhyLocList = new ValueDescriptor[0];
        String heaState = "";
        ArrayList alist = getHEAPhyDeviceInfo();
        int len = 0;
        if (alist != null && alist.size() > 0)
        {
            len = alist.size();
        }
        Object obj[] = null;
        heaPhyLocList = new ValueDescriptor[len];

        for (int i = 0; i < len ;i++)
        {
            PIHEABean heaBean = (PIHEABean)alist.get(i);
            String heaPhyLoc = heaBean.getHeaPhyLoc();
            heaPhyLocList[i] = new ValueDescriptor(heaPhyLoc, heaPhyLoc);

            //put the hea adapter ID in the map
            heaIdMap.put(heaPhyLoc, heaBean.getHeaId().toLowerCase());

            //put the HEA state in the map
            heaStateMap.put(heaPhyLoc, heaBean.getHeaStateString());
        }

        return heaPhyLocList;
    }
    
    /**
     * Returns a Vector of PIHEALogPortBean based on a list of Strings - the list of assigned
     * logical ports in the current profile.
     *
     * @param assignedLogicalPorts - the list of ports assigned in the current profile.
     * The strings start with <adapterid>/<physical port id>
     *
     */
    public Vector getLogicalPortsFromProfile(String[] assignedLogicalPorts) throws PIHscClientException
    {
        Vector allHEAIds = new Vector();
        Vector allPhyportIds = new Vector();

        Vector allLogPorts = new Vector();

        if (assignedLogicalPorts == null)
            return allLogPorts;

        // loop through the assigned ports to generate a list of adapter IDs and physical port IDs.  This information
        // is needed to perform a query to HSC to obtain the logical port records.
        for (int i = 0; i < assignedLogicalPorts.length; i++)
        {
            String[] adapterInfo = assignedLogicalPorts[i].split(DELIMETER);
            if (!allHEAIds.contains(adapterInfo[0].toLowerCase()))
                allHEAIds.addElement(adapterInfo[0].toLowerCase());

            if (!allPhyportIds.contains(adapterInfo[1]))
                allPhyportIds.addElement(adapterInfo[1]);
        }

        String[] heaIds = (String[])allHEAIds.toArray(new String[allHEAIds.size()]);
        String[] phyportIds = (String[])allPhyportIds.toArray(new String[allPhyportIds.size()]);

        if ((heaIds.length > 0) && (phyportIds.length > 0))
        {
            // this returns all the logical ports based on the adapter ID (list) and physical port ID (list) from
            // the profile.
            ArrayList alist = getHEALogicalPortInfo(heaIds, phyportIds);

            for (int i = 0; i < alist.size(); i++)
            {
                PIHEALogPortBean logportbean = (PIHEALogPortBean)alist.get(i);
                allLogPorts.addElement(logportbean);
            }
        }

        debug("Logical ports for profile are " + allLogPorts);

        return allLogPorts;
    }  
  
    /**
     * Builds the logical ports list for select medium 
     * @param heaId
     * @param phyportId
     * @param drcIndexMap
     * @param drcNameMap
     * @return
     * @throws PIHscClientException
     */
    public ItemDescriptor[][] buildLogicalPortsList(String heaId,
            String phyportId,
            Map drcIndexMap,
            Map drcNameMap) throws PIHscClientException
    {
        Object[] obj = null;
        ItemDescriptor[][] m_idLPTable = new ItemDescriptor[0][3];
        debug("calling getHEALogicalPortInfo with "+heaId+" and "+phyportId);
        ArrayList lp = getHEALogicalPortInfo(new String[]{heaId}, new String[]{phyportId});
        if ( lp != null )
        {
            debug("lp.size()="+lp.size());
            m_idLPTable = new ItemDescriptor[lp.size()][3];
            for (int i = 0; i < lp.size(); i++)
            {
                ItemDescriptor[] tableRow = new ItemDescriptor[3];
                obj = null;
                PIHEALogPortBean lpDB = (PIHEALogPortBean)lp.get(i);
                debug("lpDB["+i+"]="+lpDB);

                String logicalPortId = lpDB.getLogicalPortId();
                drcIndexMap.put(logicalPortId, lpDB.getLogicalPortDrcIndex());
                drcNameMap.put(logicalPortId, lpDB.getLogicalPortDrcName());

                tableRow[LOG_PORT_ID_INDEX] =
                    new ItemDescriptor(LOG_PORT_ID_CLM + i, logicalPortId);

                String lparName = lpDB.getLparName();
                if (lparName == null)
                    lparName = "";
                tableRow[LPAR_NAME_INDEX] = new ItemDescriptor(LPAR_NAME_CLM + i, lparName);

                /* fill in the status column */
                String status = lpDB.getLogicalPortState();
                if ( status == null )
                {
                    status = "";
                }
                
                tableRow[STATUS_INDEX] = new ItemDescriptor(STATUS_CLM + i, status);

                m_idLPTable[i] = tableRow;
                debug("m_idLPTable["+i+"]="+m_idLPTable[i]);
            }
        }
        return m_idLPTable;
    }
    
    /**
     * Stores the confirmed logical port configuration in the map of assigned HEAs
     * and updates the table row to show it.
     * 
     * @param assignedHEAs - the assigned entries, keyed by adapter/port group/physical port.
     * @param phyportInfo - the entry used when no assigned entry exists for its key.
     * @param logportId
     * @param drcIndex
     * @param logportDrcName
     * @param allowedVlanId
     * @param idRow - the table row to update.
     */
    public void configConfirmed(HashMap assignedHEAs, LHEAEntry phyportInfo, String logportId, String drcIndex,
                                String logportDrcName, String[] allowedVlanId, ItemDescriptor[] idRow)
    {
        String lheaKey = phyportInfo.getHeaId().toLowerCase() + "/" +
                         phyportInfo.getPortGroupId().toLowerCase() + "/" +
                         phyportInfo.getPhysicalPortId().toLowerCase();

        LHEAEntry lheaEntry = null;
        if ( assignedHEAs.containsKey(lheaKey))
        {
            lheaEntry = (LHEAEntry)assignedHEAs.get(lheaKey);
        }
        else
        {
            lheaEntry = phyportInfo;
        }

        lheaEntry.setLogicalPortId(logportId);
        lheaEntry.setLogicalPortDrcIndex(drcIndex);
        lheaEntry.setLogicalPortLocCode(logportDrcName);

        lheaEntry.setAllowedVlanIds(allowedVlanId);

        debug("configConfirmed()." + "lheaEntry=" + lheaEntry);

        assignedHEAs.put(lheaKey, lheaEntry);

        //update the user object of the phy port and the allowed vlanids field
        idRow[PHY_PORT_ID_INDEX].setUserObject(lheaEntry);

        String allowedVlanStr = null;

        idRow[LOGICAL_PORT_INDEX].setTitle(lheaEntry.getLogicalPortId());

        allowedVlanStr = lheaEntry.getAllowedVlanIds();
        if (allowedVlanStr.trim().equals(ALLOWED_ALL_VLAN_IDS))
            allowedVlanStr = this.ALLOWED_ALL_VLAN_IDS_STR;
        idRow[ALLOWED_VLAN_INDEX].setTitle(allowedVlanStr);
    }

    /**
     * Returns an array of ValueDescriptor objects for all the capabilities for a single port
     * @return
     */
    public ValueDescriptor[] getCapsList()
    {
        ValueDescriptor[] capsList = new ValueDescriptor[COLUMN_COUNT];

        for (int i = 0; i < capsList.length; i++)
        {
            String name = (String)m_capabilityStrMap.get(new Integer(i));
            capsList[i] = new ValueDescriptor(i + "", name);
        }

        return capsList;
    }
    
    /**
     * Builds the table of ports for a single adapter.
     * 
     * @param heaId
     * @return
     * @throws PIHscClientException
     */
    public ItemDescriptor[][] buildPortsList(String heaId) throws PIHscClientException
    {
        return buildPortsList(new String[]{heaId}, new String[0], new HashMap(), new HashMap(), new HashMap());
    }

    /**
     * Builds the physical ports list for select medium
     *
     * @param heaIdList
     * @param nonFuncIdList
     * @param m_assignedAdapters
     * @param heaIdByRowList
     * @param heaIdByIndexList
     * @return ItemDescriptor[][]
     * @throws PIHscClientException
     */
    public ItemDescriptor[][] buildPortsList(String[] heaIdList, String[] nonFuncIdList, HashMap m_assignedAdapters,
                                             HashMap heaIdByRowList, HashMap heaIdByIndexList)
        throws PIHscClientException
    {
        LHEAEntry phyportEntry = null;
        ItemDescriptor[] tableRow = null;
        ItemDescriptor[][] m_idPhyTable = null;
        ItemDescriptor item = null;
        String allowedVlanStr = "";

        // Non functional list of IDs
        int nonFuncListSize = nonFuncIdList.length;
        
        debug("nonfunctional count-->>" + nonFuncListSize);
        
        ArrayList alist = getHEAPhysicalPortInfo(heaIdList);

        m_idPhyTable = new ItemDescriptor[0][COLUMN_COUNT];
        int arraySize = 0;
        if (alist != null)
        {
            arraySize = alist.size();
        }
        debug("building ports table...");
        m_idPhyTable = new ItemDescriptor[arraySize + nonFuncListSize][COLUMN_COUNT];

        /* for each phy port is for the selected adapter */
        int obj_len = arraySize + nonFuncListSize;
        debug("total rows + count--->>" + arraySize + nonFuncListSize);
        
        for (int j = 0; j < obj_len; j++)
        {
            if (j < arraySize)
            {
                PIHEAPhyPortBean ppDB = (PIHEAPhyPortBean)alist.get(j);
                debug("ppDB[" + j + "]=" + ppDB);
                boolean entryFound = false;
                String phyportId = ppDB.getPhyPortId();
                tableRow = new ItemDescriptor[COLUMN_COUNT];
                /*
                 * Put the LHEA info in (userobject) to know which
                 * phyport to make the association with
                 */
                item = new ItemDescriptor(PHY_PORT_ID_CLM + phyportId, phyportId);
                String heaId = ppDB.getHeaId();
                // Build up the row index to HEA Id map in case of
                // a row selection in the port table widget
                debug("Tring to find matching entries="+m_assignedAdapters);
                debug(ppDB.getHeaId().toLowerCase()+"/"+ppDB.getPortGroupId().toLowerCase()+"/"+phyportId.toLowerCase());

                heaIdByRowList.put(new Integer(j), heaId);
                if (m_assignedAdapters
                    .containsKey(ppDB.getHeaId().toLowerCase() + "/"
                                 + ppDB.getPortGroupId().toLowerCase() + "/"
                                 + phyportId.toLowerCase()))
                {
                    debug("entry is found is m_assignedAdapters list");
                    entryFound = true;
                    phyportEntry = (LHEAEntry)m_assignedAdapters.get(ppDB.getHeaId().toLowerCase()
                                                                     + "/"
                                                                     + ppDB.getPortGroupId().toLowerCase()
                                                                     + "/"
                                                                     + phyportId.toLowerCase());
                    debug("LHEAEntry is " + phyportEntry);
                    item.setUserObject(phyportEntry);
                }
                else
                {
                    debug("entry is NOT found is m_assignedAdapters list");
                    item.setUserObject(new LHEAEntry(ppDB));
                }
                tableRow[PHY_PORT_ID_INDEX] = item;

                tableRow[PHY_PORT_LOC_INDEX] =
                    new ItemDescriptor(PHY_PORT_LOC_CLM + phyportId,
                                       (String)heaIdByIndexList.get(heaId) + " - "
                                       + ppDB.getPhyPortLocCode());

                tableRow[PORT_GROUP_INDEX] =
                    new ItemDescriptor(PORT_GROUP_CLM + phyportId, ppDB.getPortGroupId());

                String physicalPortLogicalIdentifier = "";
                if (entryFound)
                {
                    physicalPortLogicalIdentifier = phyportEntry.getLogicalPortId();
                }
                tableRow[LOGICAL_PORT_INDEX] =
                    new ItemDescriptor(LOGICAL_PORT_CLM + phyportId,
                                       physicalPortLogicalIdentifier);

                if (entryFound)
                {
                    allowedVlanStr = phyportEntry.getAllowedVlanIds();
                    if (allowedVlanStr.trim().equals(ALLOWED_ALL_VLAN_IDS))
                        allowedVlanStr = ALLOWED_ALL_VLAN_IDS_STR;
                }
                else
                    allowedVlanStr = "";

                tableRow[ALLOWED_VLAN_INDEX] =
                    new ItemDescriptor(ALLOWED_VLAN_CLM + phyportId, allowedVlanStr);

                m_idPhyTable[j] = tableRow;
            }
            else
            {   
                String nonFuncHEAId = nonFuncIdList[j - arraySize];
                // insert non functional adapters to table
                tableRow = new ItemDescriptor[COLUMN_COUNT];
                tableRow[PHY_PORT_LOC_INDEX] =
                    new ItemDescriptor(PHY_PORT_LOC_CLM,
                                       (String)heaIdByIndexList.get(nonFuncHEAId));
                tableRow[PHY_PORT_ID_INDEX] =
                    new ItemDescriptor("non-functional", "non-functional");
                tableRow[PORT_GROUP_INDEX] = null;
                tableRow[LOGICAL_PORT_INDEX] = null;
                tableRow[ALLOWED_VLAN_INDEX] = null;
                m_idPhyTable[j] = tableRow;
                debug("value of j-->>" + j);
            }
        }
        return m_idPhyTable;
    }

    /**
     * Puts a non-functional row with empty port columns into the second row of the table.
     *
     * @param heaId - the id of the non-functional adapter.
     * @param m_idPhyTable - the table to update.
     *
     * @return ItemDescriptor[][]
     */
    public ItemDescriptor[][] heaNonFunctional(String heaId, ItemDescriptor[][] m_idPhyTable)
    {
        debug("in heaStateCheck for " + heaId);
        Object[] obj = null;
        ItemDescriptor[] tableRow = new ItemDescriptor[COLUMN_COUNT];

        tableRow[PHY_PORT_LOC_INDEX] = new ItemDescriptor(PHY_PORT_LOC_CLM, "");
        tableRow[PHY_PORT_ID_INDEX] = new ItemDescriptor(PHY_PORT_ID_CLM,
            HSCResourceBundleUtil.getMessage("CECBundle", "NON_FUNCTIONAL"));
        tableRow[PORT_GROUP_INDEX] = new ItemDescriptor(PORT_GROUP_CLM, "");
        tableRow[LOGICAL_PORT_INDEX] = new ItemDescriptor(LOGICAL_PORT_CLM, "");
        tableRow[ALLOWED_VLAN_INDEX] = new ItemDescriptor(ALLOWED_VLAN_CLM, "");

        m_idPhyTable[1] = tableRow;
        return m_idPhyTable;
    }
    
    public ArrayList getHEAPhyDeviceInfo() throws PIHscClientException
    {
        return getHEAPhyDeviceInfo( null );
    }
    
    public ArrayList getHEAPhyDeviceInfo(String[] heaIds) throws PIHscClientException
    {
        debug( "calling m_cecClient.getHEAPhyDeviceInfo..." );
        return m_cecClient.getHEAPhyDeviceInfo(heaIds);
    }
    
    public ArrayList getHEAPortGroupInfo() throws PIHscClientException
    {
         return getHEAPortGroupInfo( null, null );
    }
    
    public ArrayList getHEAPortGroupInfo(String[] heaIds) throws PIHscClientException
    {
        return getHEAPortGroupInfo( heaIds, null );
    }
    
    public ArrayList getHEAPortGroupInfo(String[] heaIds, String[] portGroupIds) throws PIHscClientException
    {
        debug( "calling m_cecClient.getHEAPortGroupInfo..." );
        return m_cecClient.getHEAPortGroupInfo(heaIds, portGroupIds);
    }
    
    public ArrayList getHEAPhysicalPortInfo() throws PIHscClientException
    {
        return getHEAPhysicalPortInfo( null, null );
    }
    
    public ArrayList getHEAPhysicalPortInfo(String[] heaIds) throws PIHscClientException
    {
        return getHEAPhysicalPortInfo( heaIds, null );
    }
    
    public ArrayList getHEAPhysicalPortInfo(String[] heaIds, String[] portGroupIds) throws PIHscClientException
    {
        debug( "calling m_cecClient.getHEAPhysicalPortInfo..." );
        return m_cecClient.getHEAPhysicalPortInfo(heaIds, portGroupIds);
    }
    
    public ArrayList getLHEALogicalInfo(String[] heaIds) throws PIHscClientException
    {
        return getLHEALogicalInfo( heaIds, null, false );
    }
    
    public ArrayList getLHEALogicalInfo(String[] heaIds, String[] portGroupIds, boolean include2PortTrunkParents) throws PIHscClientException
    {
        debug( "calling m_cecClient.getLHEALogicalInfo..." );
        return m_cecClient.getLHEALogicalInfo(heaIds, portGroupIds, include2PortTrunkParents);
    }
    
    public ArrayList getHEALogicalPortInfo(String[] heaIds) throws PIHscClientException
    {
        return getHEALogicalPortInfo(heaIds, null, null, false);
    }
    
    public ArrayList getHEALogicalPortInfo(String[] heaIds, String[] physicalPortId) throws PIHscClientException
    {
        return getHEALogicalPortInfo(heaIds, null, physicalPortId, false);
    }
    
    public ArrayList getHEALogicalPortInfo(String[] heaIds, String[] portGroupIds, String[] physicalPortId, boolean include2PortTrunkParents) throws PIHscClientException
    {
        debug( "calling m_cecClient.getHEALogicalPortInfo..." );
        return m_cecClient.getHEALogicalPortInfo(heaIds, portGroupIds, physicalPortId, include2PortTrunkParents);
    }
    
    public void setHEAPhysicalPortInfo(PIHEAPhyPortBean heaPhysBean) throws PIHscClientException
    {
    	debug( "calling m_cecClient.setHEAPhysicalPortInfo..." );
        m_cecClient.setHEAPhysicalPortInfo(heaPhysBean);
    }
    
    public void setHEAPortGroupInfo(PIHEAPortGroupBean heaPortGroupBean) throws PIHscClientException
    {
    	debug( "calling m_cecClient.setHEAPortGroupInfo..." );
        m_cecClient.setHEAPortGroupInfo(heaPortGroupBean);
    }

    private void debug(String message)
    {
        System.out.println("HEA.HeaUtils." + message);
    }
}
