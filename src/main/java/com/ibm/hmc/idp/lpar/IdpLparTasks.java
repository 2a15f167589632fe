package com.ibm.hmc.idp.lpar;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpCecClient;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.rep.client.RClientObject;

import java.util.AbstractList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeMap;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

// #ifdef DOC
/**
 * The <code>IdpLparTasks</code> object provides methods on the PBM that are necessary to
 * process LPAR tasks.
 */
// #else

/**
 * Integrated Device Provider PI Tasks
 */
// #endif
public class IdpLparTasks {

    /**
     * This is a shared zero constant used as the default for msp and timeSync when the bean leaves
     * them unset.
     */
    private static final UnsignedInt8 UINT8_ZERO = new UnsignedInt8((short) 0);
    
    /**
     * Client associated with the connection 
     */
    private IdpCecClient m_idpClient;

    /**
     * Constructor.
     * 
     * @param idpClient
     *            the IDP client connection for CreateLpar
     */
    public IdpLparTasks(IdpCecClient idpClient) {
        m_idpClient = idpClient;
    }
    
    // #ifdef DOC
    /**
     * Creates a partition with the specified internal name, user-defined name and profile data.
     * 
     * @param lpardb
     *                the PI PartitionDataBean used for creating the LPAR
     * @param profileBean
     *                the PI Profile PartitionProfileDataBean for creating the LPAR
     * @throws PIHscClientException
     *                 if any errors occur
     */
    // #else
    
    /**
     * Causes the LPAR to be created.
     * @param lpardb <code> PartitionDataBean</code>
     * @param profileBean <code> PartitionProfileDataBean</code>
     * @throws PIHscClientException
     */
    // #endif
    public void createPartition(PILPARDataBean lpardb, PILPARProfileDataBean profileBean)
        throws PIHscClientException {
        HashMap parms = new HashMap();

        // profileBean and lpardb must not be null. Encoding happens before any parameter is sent.
        String profileInfo = profileBean.encode();
        String intName = lpardb.getInternalName();
        String userDefinedName = lpardb.getUserDefinedName();
        UnsignedInt8 partitionType = lpardb.getDefinitionState();
        UnsignedInt16 clusterID = lpardb.getClusterID();
        UnsignedInt8 utilizationAuthority = lpardb.getSharedPoolUtilizationAuthority();
        UnsignedInt8 electErrFlag = lpardb.getElectErrReporting();
        
        // An unset authority is sent as 255, the largest 8-bit value, and an unset cluster ID as
        // 65535, the largest 16-bit value. The adapter always receives both keys.
        if (utilizationAuthority == null) {
            utilizationAuthority = new UnsignedInt8((short) 255);
        }

        if (clusterID == null) {
            clusterID = new UnsignedInt16(65535);
        }

        parms.put("partitionIntName", intName);
        parms.put("userDefinedName", userDefinedName);
        parms.put("partitionType", partitionType);
        parms.put("sharedPoolAuthority", utilizationAuthority);
        parms.put("clusterID", clusterID);
        parms.put("profileInfo", profileInfo);
        
        UnsignedInt8 msp = lpardb.getMsp();
        if (null == msp) {
            msp = UINT8_ZERO;
        }
        
        parms.put("msp", msp);
        
        UnsignedInt8 timeSync = lpardb.getTimeReference();
        if (null == timeSync) {
            timeSync = UINT8_ZERO;
        }
        parms.put("timeSync", timeSync);
        
        UnsignedInt16 partAvailPrio = lpardb.getPartitionAvailabilityPriority();
        // The default priority depends on the partition kind: 191 when isRPAIOServer is true,
        // otherwise 127.
        if (null == partAvailPrio) {
            if (lpardb.isRPAIOServer()) {
                partAvailPrio = new UnsignedInt16(191);
            } else {
                partAvailPrio = new UnsignedInt16(127);
            }
        }
        parms.put("PartitionAvailabilityPriority", partAvailPrio);

        // The flag is reduced to 0 or 1. For example, 4 becomes 1, and null becomes 0.
        if (electErrFlag != null && electErrFlag.intValue() != 0) {
            electErrFlag = new UnsignedInt8("1");
        } else {
            electErrFlag = new UnsignedInt8((short) 0);
        }
        parms.put("ElectErrReporting", electErrFlag);

        CvMethodRouter mr = CvMethodRouter.getMethodRouter();

        // A null output map is passed, so nothing comes back apart from exceptions.
        mr.callAdapterMethod( m_idpClient.getObjectId(), "createPartition", parms, null);
    }
    
    // #ifdef DOC
    /**
     * Deletes the Partition with the specified Internal name.
     * 
     * @param lparIntName
     *            the internal name of the Partition to be deleted
     * @throws PIHscClientException
     *             if any errors occur
     */
    // #else
    
    /**
     * Deletes the LPAR specified by the internal name
     * @param lparIntName
     * @throws PIHscClientException
     */
    // #endif
    public void deletePartition( String lparIntName)
        throws PIHscClientException {
   
        HashMap parms = new HashMap();
        HashMap out = new HashMap();
        
        parms.put("lparIntName", lparIntName);
        CvMethodRouter mr = CvMethodRouter.getMethodRouter();
        mr.callAdapterMethod( m_idpClient.getObjectId(), "deletePartition", parms, out);
    }

    
    /**
     * Gets the user-defined partition name for the partition with the specified ID.
     * @param lparID the ID of the partition
     * @return the partition name.
     * @throws PIHscClientException if any errors occur
     */
    public String getLparName(UnsignedInt16 lparID) throws PIHscClientException {
        // lparID must not be null. Its string form is the lookup key, and the lookup is done with
        // userDefinedFlag set to true.
        String[] lparNames = {lparID.toString()};
        LinkedList lparsList = getLparsRObject(lparNames, true);
        if (!lparsList.isEmpty()) {
            return (String)((RClientObject)lparsList.getFirst()).getProperty("UserDefinedName");
        }
        // null means no partition matched.
        return null;
    }
    

    /**
     * Gets the LPAR ID by the user-defined name
     * 
     * @param lparName
     *            The user-defined name of the LPAR
     * @return The ID of the LPAR
     * @throws PIHscClientException
     *             if any error occurs
     */
    public UnsignedInt16 getLparID( String lparName)
        throws PIHscClientException {
        UnsignedInt16 lparIDUint = null;
        String lparNames[] = { lparName };
        LinkedList lparsList = getLparsRObject(lparNames, false);
        if (!lparsList.isEmpty()) {
            String lparIDStr = (String)((RClientObject)lparsList.getFirst()).getProperty("Name");
            // The Name property has to contain '*'. The digits before it are the ID, so "5*XYZ"
            // gives 5. Without a '*' this throws. The method returns null if nothing is found.
            lparIDUint = new UnsignedInt16(lparIDStr.substring(0,lparIDStr.indexOf('*')));
        }
        return lparIDUint;
    }

    /**
     * Gets the Vector of LPAR names.
     * @return the vector of {internal name, user-defined name} pairs, sorted by user-defined name
     * @throws PIHscClientException if any errors occur
     */
    public Vector getPartitionNames() 
        throws PIHscClientException {
        String intNames[] = null;
       
        // Keying by user-defined name sorts the result, but when two partitions share a
        // user-defined name, only the last one listed is kept.
        TreeMap lparMap = new TreeMap(); // Map of user-defined name -> name pair.
        String[] nameObjects = null;
        
        Vector retVector = new Vector();
        // A null name array asks for every partition.
        LinkedList lparsList = getLparsRObject(intNames, true);
        for (int i=0; i<lparsList.size(); i++) {
            nameObjects = new String[2];
            RClientObject lparObject = (RClientObject)lparsList.get(i);
            nameObjects[0] = (String)lparObject.getProperty("Name");
            nameObjects[1] = (String)lparObject.getProperty("UserDefinedName");
            lparMap.put(nameObjects[1], nameObjects);
        }
        Iterator iter = lparMap.values().iterator();
        while (iter.hasNext()) {
            retVector.add(iter.next());
        }
        return retVector;
    }
    
    // #ifdef DOC
    /**
     * Gets the internal names for the specified user-defined partition names.
     * 
     */
    // #else
    
    /**
     * Adds the LPAR internal names for the given user-defined names to the result list
     * @param lparNames the user-defined names
     * @param resultList the list receiving the internal names
     * @throws PIHscClientException
     */
    // #endif
    public void getPartitionInternalNames(String[] lparNames, AbstractList resultList)
        throws PIHscClientException {
        LinkedList lparsList = getLparsRObject(lparNames, false);
        for (int i=0; i<lparsList.size(); i++) {
            RClientObject lparObject = (RClientObject)lparsList.get(i);
            resultList.add((String)lparObject.getProperty("Name"));
        }
    }
    
    /**
     * Gets the Remote object collection for the specified partitions on the PBM
     * (all partitions if no names are given).
     * @return object collection 
     * @throws PIHscClientException if any errors occur
     */
    public LinkedList getLparsRObject( String[] lparNameList, boolean userDefinedFlag)
    throws PIHscClientException {
        HashMap parms = new HashMap();
        HashMap results = new HashMap();

        Vector lparNames = new Vector();

        if (null != lparNameList) {
            for (int i=0; i<lparNameList.length; i++) {
                String name = lparNameList[i];
                if (userDefinedFlag) {
                    // When the flag is true, each name is cut at its first '*', so "3*AB" is sent
                    // as "3". Names without '*' are sent unchanged. A null element throws
                    // NullPointerException.
                    int astericIndex = name.indexOf("*");
                    if (0 <= astericIndex) {
                        name = name.substring(0, astericIndex);
                    }
                }
                lparNames.add(name);
            }
        }
        // An empty vector is still sent when no names are given, and that selects all partitions.
        parms.put("LparNames", lparNames);
        parms.put("IsInternal", userDefinedFlag);
        parms.put("Lock", false);
        parms.put("Timeout", new UnsignedInt16(0));
        CvMethodRouter mr = CvMethodRouter.getMethodRouter();
        mr.callAdapterMethod(m_idpClient.getObjectId(), "GetLPARsRObject", parms, results);
        // The adapter has to return LparRObject. A missing entry throws NullPointerException in
        // the loop.
        Vector rc = (Vector)results.get("LparRObject");
        LinkedList result = new LinkedList();
        for (int i=0; i<rc.size(); i++) {
            // Each encoded string is turned into an object in the order returned, so getFirst in
            // the callers takes the adapter's first match.
            RClientObject rObject = RClientObject.decodeObject((String)rc.get(i));
            result.add(rObject);
        }
        return result;
    }
}
