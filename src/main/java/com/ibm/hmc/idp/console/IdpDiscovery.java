package com.ibm.hmc.idp.console;

import com.ibm.hmc.client.discovery.DiscoverManagedSystems;
import com.ibm.hmc.idp.common.IdpSystem;
import com.ibm.hsc.client.PIConnectionDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.net.InetAddress;
import java.util.LinkedList;

/**
 * Builds discovery objects that exclude addresses already connected.
 */
public class IdpDiscovery
{
    private IdpConsoleClient m_client;
    
    public IdpDiscovery(IdpConsoleClient p_client)
    {
        m_client = p_client;
    }


    private void debug(String s)
    {
        System.out.println("| DiscoveryClient: " + s);
    }

    /**
     * Creates a discovery object for Cecs (resource type 0) in the
     * given address range.
     */
    public DiscoverManagedSystems discoverCecs
        (InetAddress starting_address,
         InetAddress ending_address)
        throws PIHscClientException
    {
        // Resource type 0 selects CECs.
        return getDiscoveryObject(
            starting_address, ending_address, 0);
    }



    /**
     * Creates a discovery object for Frames (resource type 1) in the
     * given address range.
     */
    public DiscoverManagedSystems discoverFrames
        (InetAddress starting_address,
         InetAddress ending_address)
        throws PIHscClientException
    {
        // Resource type 1 selects frames.
        return getDiscoveryObject(
            starting_address, ending_address, 1);
    }


    /**
     * Builds the discovery object, passing along the ip addresses of the
     * existing connections of the given resource type.
     */
    public DiscoverManagedSystems getDiscoveryObject
        (InetAddress starting_address,
         InetAddress ending_address,
         int resource_type)
        throws PIHscClientException
    {
        // Lists the current hardware server connections on every call, before filtering.
        IdpSystem system = new IdpSystem(m_client);
        LinkedList list = new LinkedList();
        system.listHdwrSvrConnections(list);

        LinkedList filtered_hmcs = new LinkedList();


        // i just need to filter for the resource type passed in

        for(int i=0; i<list.size(); i++)
        {
            final PIConnectionDataBean bean = (PIConnectionDataBean) list.get(i);

            // Only connections of the requested resource type are kept, by IP address.
            if (bean.getResourceType() == resource_type)
            {
                filtered_hmcs.add(bean.getIPAddress());
            }
        }

        return  new DiscoverManagedSystems(
            starting_address, ending_address, resource_type, filtered_hmcs);
    }

}
