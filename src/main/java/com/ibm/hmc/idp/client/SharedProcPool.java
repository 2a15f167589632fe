package com.ibm.hmc.idp.client;

import com.ibm.hsc.client.PISharedProcessorPoolDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;

/**
 * The shared processor pool configuration of a CEC, read and set as one
 * PISharedProcessorPoolDataBean. Obtained from PIHSCCECClient.getSharedProcPool().
 */
public interface SharedProcPool
{
    /**
     * Get the shared processor pool configuration(s).
     *
     * @param sharedProcPoolIDs     shared proc pool IDs to return (optional, null for all)
     * @param sharedProcPoolNames   shared proc pool names to return (optional, null for all)
     * @param unconfiguredPoolsAlso also return pools that are not configured for any LPAR
     * @return the pool data
     */
    public PISharedProcessorPoolDataBean getSharedProcPoolConfig(String[] sharedProcPoolIDs,
                                                                 String[] sharedProcPoolNames,
                                                                 boolean unconfiguredPoolsAlso)
        throws PIHscClientException;

    /**
     * Set the shared processor pool configuration from the given bean.
     */
    public void setSharedProcPoolConfig(PISharedProcessorPoolDataBean bean) throws PIHscClientException;
}
