package com.ibm.hmc.idp.client;

import com.ibm.hsc.client.PIPowerFaultStatusRequestBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.Collection;

import org.snia.wbem.cim.UnsignedInt32;

/**
 * The hub and mode codes are compared by value, so changing one changes its meaning to callers.
 */
public interface RioTopology {
    /**
     * 255 means the mode could not be determined; it is only ever returned, never set.
     */
    public final static int MULTIHUB_MODE_UNKNOWN  = 255;
    /**
     * Only DISABLED and ENABLED are valid inputs to setMultiHubMode.
     */
    public final static int MULTIHUB_MODE_DISABLED = 0;
    public final static int MULTIHUB_MODE_ENABLED  = 1;
    
    /**
     * The argument values accepted by getIOHubs.
     */
    public final static byte RIO_HUB_TYPE = 0; 
    public final static byte IB_HUB_TYPE  = 1;
    public final static byte SMA_HUB_TYPE = 2;
    public final static byte HEA_HUB_TYPE = 3;
    /** 
     * Method to return I/O Hub information.
     */
    public Collection getIOHubs(byte type) throws PIHscClientException;
    /**
     * This method returns the collection of rio buses for the given
     * system ID.
     */
    public Collection getRioBuses(UnsignedInt32 id) throws
            PIHscClientException;
    /**
     * This method returns the collection of rio hubs for the given
     * system ID.
     */
    public Collection getRioNodes(UnsignedInt32 id) throws 
            PIHscClientException;
    /**
     * Return the multi-hub configuration:
     * 
     * @return Multi-hub mode (either MULTIHUB_MODE_UNKNOWN, 
     *                         MULTIHUB_MODE_DISABLED or 
     *                         MULTIHUB_MODE_ENABLED)
     */
    public int getMultiHubMode(UnsignedInt32 id) throws
            PIHscClientException;
    
    /**
     * Set the multi-hub configuration, mode should be one of:
     *  MULTIHUB_MODE_DISABLED or 
     *  MULTIHUB_MODE_ENABLED
     */
    public void setMultiHubMode(UnsignedInt32 id, int mode) throws
            PIHscClientException;

    /**
     * The status of the SPCN loop.
     */
    public int getSPCNLoopStatus() throws PIHscClientException;

    /**
     * The power fault checking information of a power domain, by its location code.
     */
    public PIPowerFaultStatusRequestBean getPowerFaultStatus(String domLocCode) throws
            PIHscClientException;
}
