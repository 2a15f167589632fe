package com.ibm.hmc.idp.common;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.propertybean.cec.PIDumpInfoPropertyBean;
import com.ibm.hmc.propertybean.cec.PIDumpOwnershipInfoPropertyBean;
import com.ibm.hsc.client.PINodeControllerDumpInfoBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.PIHscConstants;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * The purpose of this class is to provide mechanisms for initializing and retrieving system dumps
 * to or from a managed system (CEC) via the HMC WBEM CIM interface through the client service
 * domain manager.
 */

public class IdpDumps
{
    private IdpClient m_client;

    /**
     * The constructor. The client object must be passed in, this gives the atuhentication
     * information that is needed to communicate with the HMC WBEM CIM interface through the client
     * service domain manager.
     * 
     * @param client
     *            The HMC WBEM CIM interface client.
     */
    public IdpDumps(IdpClient client)
    {
        m_client = client;
    }

    /**
     * Method to retrieve a data dump from the HMC to the GUI.
     * 
     * @param dumpType
     *            The dump type.
     * @param side
     *            The side that we are interested in.
     * @return The full path name of the dump file in the HMC WEB UI.
     * @throws PIHscClientException
     */
    public String getDump(String dumpType, String side) throws PIHscClientException
    {
        // An empty fileId and subType are sent as empty strings, not left out, so the adapter
        // always gets all four keys.
        return getDump(dumpType, side, "", "");
    }

    /**
     * Method to retrieve a data dump from the HMC to the GUI.
     * 
     * @param dumpType
     *            The dump type.
     * @param side
     *            The side that we are interested in.
     * @param fileId
     *            The requested fileId.
     * @param subType
     *            The requested subType.
     * @return The full path name of the dump file in the HMC WEB UI.
     * @throws PIHscClientException
     */
    public String getDump(String dumpType, String side, String fileId, String subType)
                                                                                      throws PIHscClientException
    {
        HashMap inParms;
        HashMap outParms;
        inParms = new HashMap();
        // Every call builds a fresh pair of maps, so parameters from one request never carry over
        // into the next.
        outParms = new HashMap();
        String dumpFileName="";
        CvMethodRouter mr = CvMethodRouter.getMethodRouter();
        inParms.put("dumpType", dumpType);
        inParms.put("side", side);
        inParms.put("fileId", fileId);
        // The map key is "subId", not "subType"; it has to match the name the ReadDump adapter
        // method expects.
        inParms.put("subId", subType);

        // The router fills outParms in place. The method reads nothing back until this call
        // returns, and a PIHscClientException thrown here leaves no partial result behind.
        mr.callAdapterMethod(m_client.getObjectId(), "ReadDump", inParms, outParms);

        // returns the full path name of the dump file:
        dumpFileName = (String) outParms.get("dumpFileName");
        return dumpFileName;
    }

    /**
     * Method to initiate a dump.
     * 
     * @param side
     * @throws PIHscClientException
     */
    public void initiateDump(String side) throws PIHscClientException
    {
        HashMap inParms;
        HashMap outParms;
        inParms = new HashMap();
        outParms = new HashMap();
        CvMethodRouter mr = CvMethodRouter.getMethodRouter();
        inParms.put("side", side);
        mr.callAdapterMethod(m_client.getObjectId(), "InitializeDump", inParms, outParms);
    }

    /**
     * Method to initiate a dump for serviceProcessor.
     * 
     * @param side
     * @throws PIHscClientException
     */
    public void initiateServiceProcessorDump(String side) throws PIHscClientException
    {
        HashMap inParms;
        HashMap outParms;
        inParms = new HashMap();
        outParms = new HashMap();
        CvMethodRouter mr = CvMethodRouter.getMethodRouter();
        inParms.put("side", side);
        mr.callAdapterMethod(m_client.getObjectId(), "InitializeSPDump", inParms, outParms);
    }

    /**
     * Method to initiate a node controller dump.
     * 
     * @param nodeControllerLocCode
     *            Node Controller location Code
     * @throws PIHscClientException
     */
    public void initiateNodeControllerDump(String nodeControllerLocCode)
                                                                        throws PIHscClientException
    {
        HashMap inParms;
        inParms = new HashMap();
        CvMethodRouter mr = CvMethodRouter.getMethodRouter();
        inParms.put("nodeControllerLocCode", nodeControllerLocCode);
        // No output map is passed, so this call returns nothing to the caller.
        mr.callAdapterMethod(m_client.getObjectId(), "InitiateNodeControllerDump", inParms, null);
    }

    /**
     * Method to query the dump status.
     * 
     * @param side
     * @return A string array list of the dump parameters.
     * @throws PIHscClientException
     */
    public String[] queryDump(String side) throws PIHscClientException
    {
        HashMap inParms;
        HashMap outParms;
        inParms = new HashMap();
        outParms = new HashMap();
        // Four slots: the dump count first, then three per-type entries.
        String returnedList[] = new String[3 + 1];
        CvMethodRouter mr = CvMethodRouter.getMethodRouter();
        inParms.put("side", side);
        mr.callAdapterMethod(m_client.getObjectId(), "QueryDump", inParms, outParms);

        // String.valueOf gives "null" here if "noOfDumps" is missing; it does not throw.
        returnedList[0] = String.valueOf((UnsignedInt32) outParms.get("noOfDumps"));
        // The loop reads exactly three elements, so a "noTypes" vector shorter than three throws
        // ArrayIndexOutOfBoundsException, and a missing vector throws NullPointerException.
        Vector noTypes = (Vector) outParms.get("noTypes");
        for (int i = 0; i < (3); i++)
            returnedList[i + 1] = (String) noTypes.get(i);

        return returnedList;
    }

    /**
     * Method to query the dump status.
     * 
     * @param side
     * @return A list of the decoded dump info beans.
     * @throws PIHscClientException
     */
    public ArrayList queryDumpNew(String side) throws PIHscClientException
    {
        HashMap inParms;
        HashMap outParms;
        inParms = new HashMap();
        outParms = new HashMap();
        ArrayList dumps = new ArrayList();
        Vector binaryDumpList = null;

        CvMethodRouter mr = CvMethodRouter.getMethodRouter();
        inParms.put("side", side);
        mr.callAdapterMethod(m_client.getObjectId(), "QueryDumpNew", inParms, outParms);

        // A missing "dumps" entry makes the loop throw NullPointerException; an empty vector gives
        // an empty list.
        binaryDumpList = (Vector) outParms.get("dumps");
        String binaryBeanString;
        for (int i = 0; i < binaryDumpList.size(); i++)
        {
            binaryBeanString = (String) binaryDumpList.get(i);
            // Each element is an encoded bean string. Decoding keeps the order the adapter
            // returned.
            PIDumpInfoPropertyBean bean = (PIDumpInfoPropertyBean) PIDumpInfoPropertyBean.decode(binaryBeanString);
            dumps.add(bean);
        }
        HMCLogger.log("<-queryDumpNew returns=" + dumps);

        return dumps;

    }

    /**
     * Method to queryNodeControllerDump.
     * 
     * @return A list of the decoded node controller dump beans.
     * @throws PIHscClientException
     */
    public ArrayList queryNodeControllerDump() throws PIHscClientException
    {
        HashMap inParms;
        HashMap outParms;
        inParms = new HashMap();
        outParms = new HashMap();
        Vector binaryNodeControllerDumpList = null;
        ArrayList nodeControllerDumps = new ArrayList();

        CvMethodRouter mr = CvMethodRouter.getMethodRouter();
        mr.callAdapterMethod(m_client.getObjectId(), "QueryNodeControllerDump", inParms, outParms);

        // A missing "nodeControllerDump" entry throws NullPointerException on the next line.
        Vector nodeControllerDumpList = (Vector) outParms.get("nodeControllerDump");
        Enumeration nodeControllerDumpElements = nodeControllerDumpList.elements();

        while (nodeControllerDumpElements.hasMoreElements())
        {
            nodeControllerDumps.add((PINodeControllerDumpInfoBean)PINodeControllerDumpInfoBean.decode((String)nodeControllerDumpElements.nextElement()));
        }

        return nodeControllerDumps;
    }

    /**
     * Method to get the dump parameters.
     * 
     * @return A string array list of the dump parameters
     * @throws PIHscClientException
     */
    public String[] getDumpParameters() throws PIHscClientException
    {
        HashMap inParms;
        HashMap outParms;
        inParms = new HashMap();
        outParms = new HashMap();
        // The array is sized four, but only three slots are filled, so index 3 is always null.
        String returnedList[] = new String[3 + 1];
        CvMethodRouter mr = CvMethodRouter.getMethodRouter();

        mr.callAdapterMethod(m_client.getObjectId(), "GetDumpParameters", inParms, outParms);

        returnedList[0] = String.valueOf((UnsignedInt8) outParms.get("dumpCollectionPolicy"));
        returnedList[1] = String.valueOf((UnsignedInt8) outParms.get("hardwareContentPolicy"));
        returnedList[2] = String.valueOf((UnsignedInt8) outParms.get("phypContentPolicy"));

        return returnedList;
    }

    /**
     * Method to set dump parameters.
     * 
     * @param dumpCollectionPolicy
     *            The dump collection policy.
     * @param hardwareContentPolicy
     *            The hardware policy.
     * @param phypContentPolicy
     *            The phypContentPolicy.
     * @throws PIHscClientException
     */
    public void setDumpParameters(UnsignedInt8 dumpCollectionPolicy,
            UnsignedInt8 hardwareContentPolicy, UnsignedInt8 phypContentPolicy)
                                                                               throws PIHscClientException
    {
        HashMap inParms;
        HashMap outParms;
        inParms = new HashMap();
        outParms = new HashMap();
        CvMethodRouter mr = CvMethodRouter.getMethodRouter();

        // The shared constant mask is cleared and changed in place. Callers running at the same
        // time write to the same BitSet.
        BitSet changeMask = PIHscConstants.SET_DUMPPARMS_CHANGEMASK;
        changeMask.clear();

        // A policy sets its change bit only when its value is in the accepted set. Other values
        // are still sent, but their bit stays clear. For example, collection "1" with hardware "2"
        // sets bit 15 only.
        if (dumpCollectionPolicy.toString().equals("2")
                || dumpCollectionPolicy.toString().equals("1"))
        {
            changeMask.set(15);
        }
        if (hardwareContentPolicy.toString().equals("1")
                || hardwareContentPolicy.toString().equals("4"))
        {
            changeMask.set(14);
        }
        if (phypContentPolicy.toString().equals("0") || phypContentPolicy.toString().equals("1")
                || phypContentPolicy.toString().equals("2")
                || phypContentPolicy.toString().equals("3")
                || phypContentPolicy.toString().equals("4")
                || phypContentPolicy.toString().equals("5")) changeMask.set(13);

        // The three bits (15, 14 and 13) are packed into one 16-bit value.
        inParms.put("changeMask", ByteUtilities.bitSetToUnsignedInt16(changeMask));
        inParms.put("dumpCollectionPolicy", dumpCollectionPolicy);
        inParms.put("hardwareContentPolicy", hardwareContentPolicy);
        inParms.put("phypContentPolicy", phypContentPolicy);

        mr.callAdapterMethod(m_client.getObjectId(), "SetDumpParameters", inParms, outParms);
    }

    /**
     * Method to retrieve dump file information.
     * 
     * @param dumpFileName
     *            The dump file name.
     * @return A hashtable containing the dump file information
     * @throws PIHscClientException
     */
    public Hashtable getDumpInfo(String dumpFileName) throws PIHscClientException
    {
        HashMap inParms;
        HashMap outParms;
        inParms = new HashMap();
        outParms = new HashMap();
        Hashtable dumpParmTable = new Hashtable();

        CvMethodRouter mr = CvMethodRouter.getMethodRouter();
        inParms.put("dumpFileName", dumpFileName);

        mr.callAdapterMethod(m_client.getObjectId(), "GetDumpInfo", inParms, outParms);
        // The reply's "fileSize" is stored under the key "dump sizes". A missing value throws
        // NullPointerException, because Hashtable rejects null.
        dumpParmTable.put("dump sizes", (String) outParms.get("fileSize"));
        return dumpParmTable;
    }

    /**
     * Method to query the dump ownership. PropertyBean array list is returned. Each list element is
     * a DumpOwnershipBean.
     * 
     * @param dumpType
     *            The dump type.
     * @param side
     *            The side that we are interested in.
     * @throws PIHscClientException
     */
    public ArrayList queryDumpOwnership(String dumpType, String side) throws PIHscClientException
    {
        HMCLogger.log("queryDumpOwnership with dumpType=" + dumpType+" ->");
        HMCLogger.log("queryDumpOwnership with side=" + side);

        HashMap inParms;
        HashMap outParms;
        inParms = new HashMap();
        outParms = new HashMap();
        ArrayList resultList = new ArrayList();
        Vector binaryList = null;

        CvMethodRouter mr = CvMethodRouter.getMethodRouter();

        inParms.put("dumpType", dumpType);
        inParms.put("side", side);

        mr.callAdapterMethod(m_client.getObjectId(), "QueryDumpOwnership", inParms, outParms);

        // A missing "dumps" entry throws NullPointerException in the loop below.
        binaryList = (Vector) outParms.get("dumps");

        String binaryBeanString;
        for (int i = 0; i < binaryList.size(); i++)
        {
            binaryBeanString = (String) binaryList.get(i);
            PIDumpOwnershipInfoPropertyBean b = (PIDumpOwnershipInfoPropertyBean) PIDumpOwnershipInfoPropertyBean.decode(binaryBeanString);
            resultList.add(b);
        }
        HMCLogger.log("<-queryDumpOwnership returns="+resultList);
        return resultList;
    }

    /**
     * Method to query the dump pending ownership.
     * 
     * @return String []
     * @throws PIHscClientException
     */
    public String[] queryPendingDumpOwnership() throws PIHscClientException
    {
        HashMap inParms;
        HashMap outParms;
        inParms = new HashMap();
        outParms = new HashMap();
        String returnedList[] = new String[2];
        CvMethodRouter mr = CvMethodRouter.getMethodRouter();

        mr.callAdapterMethod(m_client.getObjectId(), "QueryPendingDumpOwnership", inParms,
                             outParms);

        // Either entry may be null when the reply leaves it out.
        String tooltype = (String) outParms.get("toolType");
        String clientid = (String) outParms.get("clientID");
        returnedList[0] = tooltype;
        returnedList[1] = clientid;

        return returnedList;
    }
}
