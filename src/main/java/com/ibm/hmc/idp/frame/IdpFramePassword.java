/*
 * Ties the inherited IdpPassword behaviour to a frame client given at construction.
 */
package com.ibm.hmc.idp.frame;

import com.ibm.hmc.idp.client.IdpFrameClient;
import com.ibm.hmc.idp.common.IdpPassword;

public class IdpFramePassword extends IdpPassword
{
    // Constructor(s)
    public IdpFramePassword(IdpFrameClient frameClient)
    {
        super(frameClient);
    }
}
