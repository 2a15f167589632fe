package com.ibm.hmc.idp.cec;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpCecClient;
import com.ibm.hmc.idp.client.RioTopology;
import com.ibm.hsc.client.PIPowerFaultStatusRequestBean;
import com.ibm.hsc.client.RioNodeDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PropertyBean;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class implements the RIO topology queries for a CEC.
 * 
 */
public class IdpRioTopology implements RioTopology
{
    // static member that holds a list of CEC clients
    private static HashMap s_cecList = new HashMap();

    /**
     * These constants are never used by the code that follows.
     */
    private static final int HUB_TYPE_UNKNOWN = 255;
    private static final int BUS_TYPE_NOT_SAN = 0;
    private static final int BUS_TYPE_RIO_SAN = 1;

    private IdpCecClient m_cecClient;

    /**
     * returns an IdpRioTopology object
     * @param client: client object
     * @return IdpRioTopology: back the one instance that exists for the client.
     */
    public static synchronized IdpRioTopology getInstance(IdpCecClient client)
    {
        // get internal CEC name from clnt
        String cecInternalName = client.getIntName();

        // search for existing instance
        IdpRioTopology instance = (IdpRioTopology) s_cecList.get(cecInternalName);

        // check if the topology object exists.
        if (null == instance)
        {
            instance = new IdpRioTopology(client);

            // add this reference to hash list
            s_cecList.put(cecInternalName, instance);
        }
        else
        {
            // we found a reference, but CEC may have changed
            // so, just make sure current reference is correct
            instance.m_cecClient = client;
        }

        return instance;
    }

    /**
     * private constructor for this class.
     * @param clnt
     */
    private IdpRioTopology(IdpCecClient clnt)
    {
        this.m_cecClient = clnt;
    }

    /**
     * This method returns the status of the SPCN loop.
     * 
     * @return the loop status as returned by the provider.
     * @throws PIHscClientException
     */
    public int getSPCNLoopStatus() throws PIHscClientException
    {
        HashMap input = new HashMap();
        HashMap output = new HashMap();

        // Call method
        CvMethodRouter.getMethodRouter().callAdapterMethod(m_cecClient.getObjectId(), "GetSPCNLoopStatus", input, output);

        UnsignedInt32 unsigned = (UnsignedInt32) output.get("spcnLoopStatus");
        // Signed int view of the 32-bit value, so values above Integer.MAX_VALUE come back
        // negative.
        return unsigned.intValue();
    }

    /**
     * get power fault checking information for the passed domain location code
     * @param domLocCode - DomainLocationCode
     * @return PIPowerFaultStatusRequestBean - bean with data for the domain
     * @throws PIHscClientException
     */
    public PIPowerFaultStatusRequestBean getPowerFaultStatus(String domLocCode) throws PIHscClientException
    {
        HashMap input = new HashMap();
        HashMap output = new HashMap();

        input.put("DomainLocCode", domLocCode);

        // Call method
        CvMethodRouter.getMethodRouter().callAdapterMethod(m_cecClient.getObjectId(), "GetPowerFaultStatusRequest", input, output);
        return (PIPowerFaultStatusRequestBean) PropertyBean.decode((String) output.get("PowerFaultStatusBean"));
    }

    /**
     * Gets the list of IO Hubs on the system for the given hub type.
     * 
     * @param hubType hub type to match.
     * @return Vector of DRCIndexes for the IO hubs.
     * @throws PIHscClientException
     */
    public Collection getIOHubs(byte hubType) throws PIHscClientException
    {
        HashMap input = new HashMap();
        HashMap output = new HashMap();

        // The signed byte is widened and then wrapped to 8 bits by UnsignedInt8, so a hubType of
        // -1 is sent as 255.
        input.put("HubType", new UnsignedInt8((short) hubType));
        CvMethodRouter.getMethodRouter().callAdapterMethod(m_cecClient.getObjectId(), "GetIOHubs", input, output);

        // Returns the provider's Vector as is; a missing key yields null.
        return (Vector) output.get("DRCIndex");
    }

    /**
     * Gets the list of Rio busses on the system for an IOHub instance.
     * 
     * @param hubDrcIndex UnsignedInt32 the Id of the IOhub instance for which you want the
     *        rio buses.
     * @return Vector of bus numbers.
     * @throws PIHscClientException
     */
    public Collection getRioBuses(UnsignedInt32 hubDrcIndex) throws PIHscClientException
    {
        HashMap input = new HashMap();
        HashMap output = new HashMap();

        input.put("HubDRCIndex", hubDrcIndex);
        CvMethodRouter.getMethodRouter().callAdapterMethod(m_cecClient.getObjectId(), "GetRioBuses", input, output);

        return (Vector) output.get("BusNumber");
    }

    /**
     * Gets the list of Rio nodes on the given bus.
     * 
     * @param busNumber UnsignedInt32 The Bus Index
     * @return list of RioNodeDataBeans.
     * @throws PIHscClientException
     */
    public Collection getRioNodes(UnsignedInt32 busNumber) throws PIHscClientException
    {
        HashMap input = new HashMap();
        HashMap output = new HashMap();

        input.put("BusNumber", busNumber);
        // The adapter method is named GetRioTopology but returns only the nodes on the given bus.
        CvMethodRouter.getMethodRouter().callAdapterMethod(m_cecClient.getObjectId(), "GetRioTopology", input, output);

        Vector Beans = (Vector) output.get("RioNodeBeans");
        RioNodeDataBean rioNodeBean = null;
        LinkedList rioNodeBeans = new LinkedList();

        // Decoded in provider order; a missing "RioNodeBeans" entry throws NullPointerException.
        for (int i = 0; i < Beans.size(); i++)
        {
            rioNodeBean = (RioNodeDataBean) RioNodeDataBean.decode((String) Beans.get(i));
            rioNodeBeans.add(rioNodeBean);
        }
        return rioNodeBeans;

    }

    /**
     * Obtains the MultiHub mode for a RIO attached I/O server.
     * 
     * @param drcIndex an Unsigned 32 bit integer that identifies a Power
     *             hardware device.
     * @return the mode as returned by the provider.
     * @throws PIHscClientException
     */
    public int getMultiHubMode(UnsignedInt32 drcIndex) throws PIHscClientException
    {
        HashMap input = new HashMap();
        HashMap output = new HashMap();

        input.put("DRCIndex", drcIndex);
        CvMethodRouter.getMethodRouter().callAdapterMethod(m_cecClient.getObjectId(), "GetMultiHubMode", input, output);

        UnsignedInt8 unsigned = (UnsignedInt8) output.get("MultiHubMode");

        // An 8-bit value, so the result lies in the range 0 to 255.
        return unsigned.intValue();
    }

    /**
     * This method sets the MultiHub mode for a RIO attached I/O server.
     * @param drcIndex an Unsigned 32 bit integer that identifies a Power
     *            hardware device.
     * @param modeSet The state of MultiHub mode for the specified RIO
     *            attached I/O server.
     * @throws PIHscClientException
     */
    public void setMultiHubMode(UnsignedInt32 drcIndex, int modeSet) throws PIHscClientException
    {
        HashMap input = new HashMap();

        input.put("DRCIndex", drcIndex);
        // Cast to short before wrapping, so modeSet must fit the unsigned 8-bit range.
        input.put("modeSet", new UnsignedInt8((short) modeSet));
        // Null output map: nothing is returned, and failure arrives only as an exception.
        CvMethodRouter.getMethodRouter().callAdapterMethod(m_cecClient.getObjectId(), "SetMultiHubMode", input, null);
    }

}
