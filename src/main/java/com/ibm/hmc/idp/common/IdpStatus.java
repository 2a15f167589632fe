/*
 * Sends two adapter requests through the shared method router, each addressed by the object id of
 * m_client, which must be set before either method is called: one reads back the system connection
 * status, the other asks for a rebuild.
 */
package com.ibm.hmc.idp.common;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpClient;
import com.ibm.hsc.client.PISysConnStatusBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PropertyBean;

import java.util.HashMap;

import org.snia.wbem.cim.UnsignedInt8;

public abstract class IdpStatus {
    
    public static final String MASTER_SIDE = "master";
    public static final String SLAVE_SIDE = "slave";

    protected IdpClient m_client;
    
    public PISysConnStatusBean getConnectionStatus() throws PIHscClientException {
        HashMap outArgs = new HashMap();
        
        // The router fills outArgs, and the status is then read from its "sysConnStatusBean" key.
        CvMethodRouter.getMethodRouter().callAdapterMethod(m_client.getObjectId(), "GetConnectionStatus", null, outArgs);

        String connectionBeanString = (String)outArgs.get("sysConnStatusBean");
        
        // the bean comes back as an encoded String
        return (PISysConnStatusBean)PropertyBean.decode(connectionBeanString);
    }
    
    public void rebuild() throws PIHscClientException {
        HashMap inArgs = new HashMap();
        
        inArgs.put("closeType", new UnsignedInt8((short) 0));
        // No output map is passed because no result is read from this call.
        CvMethodRouter.getMethodRouter().callAdapterMethod(m_client.getObjectId(), "RebuildCec", inArgs, null);
    }

}
