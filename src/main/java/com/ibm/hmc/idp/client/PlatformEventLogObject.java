package com.ibm.hmc.idp.client;

import com.ibm.hmc.propertybean.sys.PlatformEventLogBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import org.snia.wbem.cim.UnsignedInt32;

/**
 * Access to the platform event log (PEL) of a CEC's or frame's service processor: listing,
 * reading and acknowledging log entries. Obtained from getPelObject() of the CEC and frame clients.
 */
public interface PlatformEventLogObject
{
    /**
     * Returns the raw data of one platform event log entry.
     * @param entry_id        the log entry id
     * @param p_location_code location code of the service processor, or null
     * @return the entry's bytes, empty if there is no data
     */
    public byte[] getPlatformEventLog(UnsignedInt32 entry_id, String p_location_code) throws PIHscClientException;

    /**
     * Returns a list of platform event log entries.
     * @param list_reference_value how the list is generated
     * @param first_logid          the log entry id the list starts at
     * @param p_location_code      location code of the service processor, or null
     * @param list_contents_flag   which entries the list holds
     * @param list_length          the greatest number of entries
     */
    public PlatformEventLogBean getPlatformEventLogList(int list_reference_value,
                                                        UnsignedInt32 first_logid,
                                                        String p_location_code,
                                                        int list_contents_flag,
                                                        int list_length) throws PIHscClientException;

    /**
     * Acknowledges one platform event log entry.
     */
    public void acknowledgePlatformEventLog(UnsignedInt32 p_entry_id, String location_code) throws PIHscClientException;
}
