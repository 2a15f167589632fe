package com.ibm.hmc.idp.client;

import com.ibm.hsc.client.PIFoDCodeInfoDataBean;
import com.ibm.hsc.client.PIFoDKeyDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.Vector;

/**
 * The FOD (function on demand) actions of a CEC: entering activation keys and reading the
 * order information and the history log. Obtained from PIHSCCECClient.getFodObject().
 */
public interface FodObject
{
    /**
     * Adds the specified FOD key to the CEC.
     * @param fodKey the FOD key to add
     * @return the information about the FOD key
     */
    public PIFoDKeyDataBean setFoDKey(String fodKey) throws PIHscClientException;

    /**
     * Adds the specified FOD key to the CEC, if the confirmation is valid where one is needed.
     * @param confirmationParam the confirmation parameter
     * @param confirmationID    the confirmation ID
     * @param fodKey            the FOD key to add
     * @return the information about the FOD key
     */
    public PIFoDKeyDataBean setFoDKey(int confirmationParam, int confirmationID, String fodKey) throws PIHscClientException;

    /**
     * Gets the FOD order information of the CEC for the given FOD type.
     */
    public PIFoDCodeInfoDataBean GetFoDOrderInfo(int fodType) throws PIHscClientException;

    /**
     * Gets the FOD history log of the CEC.
     * @return the vector of FOD log entries (PIFoDHistLogEntryDataBean)
     */
    public Vector getFoDHistoryLog() throws PIHscClientException;
}
