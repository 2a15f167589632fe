package com.ibm.hmc.idp.client;

import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Interface for the IO Client agent.
 *
 */
public interface PIHSCIOClient {
    /**
     * Array overload; the Collection overload below carries the same three filters.
     */
    public void modifyFilters(String[] includeTypes, String[] excludeTypes,
            String[] excludeCages);
    
    /**
     * Same as the array form, but takes collections.
     */
    public void modifyFilters(Collection includeTypes,
            Collection excludeTypes, Collection excludeCages);
    
    /**
     * Adds pool and slot filters to the three basic ones.
     */
    public void modifyFilters(String[] includeTypes,
            String[] excludeTypes, String[] excludeCages,
            String[] includePools, String[] excludePools,
            String[] excludeSlots);
    
    
    /**
     * Collection form of the six-filter overload.
     */
    public void modifyFilters(Collection includeTypes,
            Collection excludeTypes, Collection excludeCages,
            Collection includePools, Collection excludePools,
            Collection excludeSlots);
                                                    
    /**
     * showWarnings is passed through for the drawer lookup.
     */
    public Hashtable getIODrawerDataBeanHash(boolean showWarnings) throws
            PIHscClientException;
    /**
     * Method fills the given collection with IO pool objects that have been
     * created based on slots that pass the filter settings use by this IO client.
     * Pools represent the relationship between Slots Busses and Drawers.
     *
     * @param newPoolObjects collection receiving the IO pool objects.
     */
    public void getIOPoolDataBeans(Collection newPoolObjects)
            throws PIHscClientException;
    
    /**
     * Method to return a list of all CEC and IO drawer objects.
     * The filter settings used by this IO client are applied to
     * the information gathered.
     *
     * @return vector of drawer objects
     */
    public Vector getIODrawerDataBeans() throws PIHscClientException;
    
    /**
     * Method to return a list of all CEC and IO bus objects.
     * The filter settings used by this IO client are applied to
     * the information gathered.
     *
     * @return vector of bus objects
     */
    public Vector getIOBusDataBeans() throws PIHscClientException;
 
    
    /**
     * Method to return a list of all slot objects that match the filter
     * selections.
     *
     * @return vector of slot objects
     */
    public Vector getIOSlotDataBeans() throws PIHscClientException;
    
}
