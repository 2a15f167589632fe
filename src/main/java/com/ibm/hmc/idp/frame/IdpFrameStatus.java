/*
 * Ties inherited IdpStatus behaviour to a frame client by setting the inherited client field.
 */
package com.ibm.hmc.idp.frame;

import com.ibm.hmc.idp.client.IdpFrameClient;
import com.ibm.hmc.idp.common.IdpStatus;

public class IdpFrameStatus extends IdpStatus
{  
    public IdpFrameStatus(IdpFrameClient frameClient)
    {        
        m_client = frameClient; 
    }
}
