package com.ibm.hmc.idp.client;

import com.ibm.hsc.client.PISysProfDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;

/**
 * Define a HSC system profile interface: reads, changes, validates, activates and removes
 * one system profile of a CEC.
 * This interface will serve to segregate the client interface from
 * its implementation.
 */
public interface PIHSCSysProfClient extends HmcClient
{
    /**
     * Activates the system profile.
     * @param isOnline activate the partitions only if they are not running
     * @param isForce  activate even when a partition is running
     * @return the result of the activation; getValidationMsg tells why it failed
     */
    public boolean activateSysProf(boolean isOnline, boolean isForce) throws PIHscClientException;

    /**
     * Changes the system profile to the values of the given data bean.
     */
    public void changeSysProf(PISysProfDataBean mDataBean) throws PIHscClientException;

    /**
     * Removes the system profile.
     */
    public void deleteSysProf() throws PIHscClientException;

    /**
     * Returns the system profile's data with the named properties filled in.
     */
    public PISysProfDataBean getSysProfDataBean(String[] sysProPropertyNames) throws PIHscClientException;

    /**
     * Returns the message of the last validation or activation.
     */
    public String getValidationMsg();

    /**
     * Validates the system profile against the CEC.
     * @return true when it can be activated; getValidationMsg tells why not
     */
    public boolean validateSysProf() throws PIHscClientException;
}
