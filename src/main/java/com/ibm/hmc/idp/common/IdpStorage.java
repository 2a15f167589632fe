/*
 * Starts a fire hose dump for one partition by calling the adapter method "InitFireHoseDump" on
 * the given client's object. The constructor captures the client's object id and the shared router
 * once for later calls.
 */
package com.ibm.hmc.idp.common;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpCecClient;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.managed.ObjectId;

import java.util.HashMap;

import org.snia.wbem.cim.UnsignedInt16;

public class IdpStorage
{
    private IdpCecClient m_cecClient;
    private ObjectId      clientId;
    private CvMethodRouter cv;

    private static final String CLASS_NAME = "IdpStorage";
    private static boolean debug = true;//set to true to debug storage stuff

    /**
     * The client must be non-null, because its object id is read here.
     */
    public IdpStorage(IdpCecClient client)
    {
        m_cecClient = client;
        clientId = m_cecClient.getObjectId();
        cv = CvMethodRouter.getMethodRouter();
    }


    public void initFireHoseDump(int node) throws PIHscClientException
    {

        HashMap p_inargs  = new HashMap();
        HashMap p_outargs = new HashMap();

        // The node number is sent as a 16-bit unsigned partition id.
        p_inargs.put("PartitionID", new UnsignedInt16(node));

        debug("Calling R50ComputerSystem.InitFireHoseDump, inArgs = >"+p_inargs+"<...");
        cv.callAdapterMethod(clientId, "InitFireHoseDump", p_inargs, p_outargs);
        debug("...back from InitFireHoseDump");
    }

    


 
    /**
     * Writes to standard error, prefixed with the class name, only while the static debug flag is
     * set.
     */
    private static void debug(Object msg)
    {
        if(debug)
            System.err.println(CLASS_NAME + ": " + msg);
    }
}
