package com.ibm.hmc.idp.cec;

import com.ibm.hmc.idp.client.IdpCecClient;
import com.ibm.hmc.idp.common.IdpPassword;

/**
 * The IdpCecPassword class, for CEC password management.
 */
public class IdpCecPassword extends IdpPassword {

    // -----------------------------------------------------------------------------
    // Constructor.
    // -----------------------------------------------------------------------------
    /**
     * Creates an IdpCecPassword object.
     * 
     * @param idpCecClient
     *            associated IdpCecClient object.
     */
    public IdpCecPassword(IdpCecClient idpCecClient) {
        // All password handling is inherited; only the client binding is CEC specific.
        super(idpCecClient);
    }

}
