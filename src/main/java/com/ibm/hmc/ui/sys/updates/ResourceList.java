package com.ibm.hmc.ui.sys.updates;

import com.ibm.hsc.common.util.Trace;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * ResourceList holds ResourceItems grouped first by MTMS and then by partition ID.
 *
 * The stored structure is:
 *
 *   mtmsList : MTMS -> (partition ID -> ArrayList of ResourceItem)
 *
 * Resources are added to the partition map of the most recently added MTMS.
 */	
public class ResourceList implements Serializable
{
	private static final String TRACE_MASKD = "JUCODECD";
	private static final String TRACE_MASKF = "JUCODECF";
	private static final String TRACE_MASKT = "JUCODECT";
	
	private HashMap mtmsList; // MTMS -> partition map
	public  boolean userModified = false;
	
	private String currentMTMS;
	
	/**
	 * Constructor
	 *
	 */
	public ResourceList()
	{	
		
		if (Trace.LEVEL>=1) {
			Trace.trace(TRACE_MASKT, "->ResourceList()");
		}
		
		mtmsList = new HashMap(8);
		currentMTMS =" ";
	
		if (Trace.LEVEL>=1) {
			Trace.trace(TRACE_MASKT, "<-ResourceList()");
		}
	}
	
	
	/**
	 *  Add a new system to the list and make it the current one
	 *
	 *  @param machineName MTMS of the system to add
	 */
	public void addMTMS(String machineName)
	{	
		if (Trace.LEVEL>=1) { 
			Trace.trace(TRACE_MASKT, "->ResourceList.addMTMS()");
		}
		
		HashMap empty = new HashMap(32);            // holds all partitions for this machine
		mtmsList.put(machineName, empty);	   
		
		if (Trace.LEVEL>=1) {
			Trace.trace(TRACE_MASKF, "ArrayList created at MTMS index " + machineName);
		}
		
		currentMTMS = machineName;
		if (Trace.LEVEL>=1) {
			Trace.trace(TRACE_MASKT, "<-ResourceList.addMTMS()");
		}
	}	
	/**
	 *  getResourceMap
	 *
	 *  @return HashMap of resources
	 */
	public HashMap getResourceMap()
	{
		if (Trace.LEVEL>=1) {
			Trace.trace(TRACE_MASKT, "<->ResourceList.getResourceMap(): returning mtmsList");
		}
		
		return mtmsList;
	}
    
	/**
	 * Save a new Resource to the list
	 * 
	 * @param resource new resource item to save
	 */
	public void addResource(ResourceItem resource)
	{		
		if (Trace.LEVEL>=1) {
			Trace.trace(TRACE_MASKT, "->ResourceList.addResource()");
		}
		
		ArrayList resourceArray = null;
				
		// getPARID() is trimmed, so a resource with a null partition ID throws
		// NullPointerException.
		String lpar = resource.getPARID().trim(); // get the partition ID for this resource
		
		// Check to see if there is a container for this partition.  If not, create it.
		HashMap pMap = (HashMap) mtmsList.get(currentMTMS);	
		
		// A new list is created only for a partition ID not yet seen under the current MTMS; later
		// resources with the same ID are added to that list.
		if (pMap.get(lpar) == null) {	
			resourceArray = new ArrayList();
			pMap.put(lpar, resourceArray);
		} else
			resourceArray = (ArrayList) pMap.get(lpar);
			
		// Add this resource to the partition's list.  
		resourceArray.add(resource);
			
		if (Trace.LEVEL>=1) {
			Trace.trace(TRACE_MASKF, "Partition=" + lpar + " currentMTMS=" + currentMTMS + " resource added");
			Trace.trace(TRACE_MASKT, "<-ResourceList.addResource()");
		}
	}
	
	
	/**
	 * Returns the resource item for the given Machine/Partition/Device
	 *   or null, searching the given map in place of the stored one
	 *
	 * @param mtmsName the MTMS of the machine of the resource object desired
	 * @param partitionName the partition of the resource object desired
	 * @param resourceName the device name of the resource object desired
	 * @param resourceMap  a map of resources to search
	 * 
	 * @return The resource item for the given system and resource
	 */
	public ResourceItem getResource(String mtmsName, String partitionName, String resourceName, HashMap resourceMap)
	{
		if (Trace.LEVEL>=1) {
			Trace.trace(TRACE_MASKT, "->ResourceList.getResource(mtmsList)");
		}
		
		if (resourceMap==null) {
			if (Trace.LEVEL>=1) {
			Trace.trace(TRACE_MASKT, "ERROR: null MTMS Map passed as input!");
			}
			return null;
		}
		
		// The caller's map is used only for this lookup; the list's own map is restored
		// afterwards, so later adds and size() calls work on the list's own data.
		HashMap savedList = mtmsList;
		mtmsList = resourceMap;  // Now, find the resource within the map
		
		if (Trace.LEVEL>=1) {
			Trace.trace(TRACE_MASKT, "<-ResourceList.getResource(mtmsList)");
		}
		try {
			return getResource(mtmsName, partitionName, resourceName);
		} finally {
			mtmsList = savedList;
		}
	}
	
	/**
	 * Returns the resource item for the given Machine/Partition/Device
	 *   or null
	 *
	 * @param mtmsName the MTMS of the machine of the resource object desired
	 * @param partitionName the partition of the resource object desired
	 * @param resourceName the device name of the resource object desired
	 * 
	 * @return The resource item for the given system and resource
	 */
	public ResourceItem getResource(String mtmsName, String partitionName, String resourceName)
	{
		if (Trace.LEVEL>=1) {
			Trace.trace(TRACE_MASKT, "->ResourceList.getResource()");
		}

		ArrayList resources = null;
		HashMap pMap = null;
		ResourceItem resourceItem = null;
		Object mtmsKey, partKey;
		
		Set s = null;
		Iterator i = null;
		
		// count is used only in the trace.
		int count = mtmsList.size();
		if (Trace.LEVEL>=1) {
			Trace.trace(TRACE_MASKF, "MTMS list size=" + count +
				", searching for " + mtmsName);
		}
		
		s = mtmsList.entrySet();                        
		i = s.iterator();                                
		
		while (i.hasNext()) {
			Map.Entry m = (Map.Entry)  i.next();
			mtmsKey = m.getKey();
			if (Trace.LEVEL>=1) {
				Trace.trace(TRACE_MASKD, "MTMS key: " + mtmsKey);
			}
			
			// Only the first matching MTMS and partition are searched; if the device is not found
			// there, null is returned at once.
			if (mtmsKey.equals(mtmsName)) {
				pMap = (HashMap) m.getValue();
				Set s2 = null;
				Iterator i2 = null;
				s2 = pMap.entrySet();
				i2 = s2.iterator();
				while (i2.hasNext())
				{
					Map.Entry m2 = (Map.Entry)  i2.next();
					partKey = m2.getKey();
					if (Trace.LEVEL>=1) {
						Trace.trace(TRACE_MASKD, "Partition key: " + partKey);
					}
					
					if (partKey.equals(partitionName))
					{	
						resources = (ArrayList) m2.getValue();
						for (Iterator j = resources.iterator(); j.hasNext(); ) {
							resourceItem = (ResourceItem) j.next();
							// Items built by the short constructor have a null DEVNM and are
							// skipped.
							if (resourceItem.getDEVNM() != null && resourceItem.getDEVNM().equals(resourceName)) {
								if (Trace.LEVEL>=1) {
									Trace.trace(TRACE_MASKT, "<-ResourceList.getResource()");
								}	
								return resourceItem;
							}
						}
						if (Trace.LEVEL>=1) {
							Trace.trace(TRACE_MASKF, "ERROR: Could not locate input MTMS/Partition/Device "
								+ mtmsName + "/" + partitionName + "/" + resourceName);
							Trace.trace(TRACE_MASKT, "<-ResourceList.getResource()");
						}	
						return null;
					}	
				}
				if (Trace.LEVEL>=1) {
					Trace.trace(TRACE_MASKT, "ERROR: Could not locate input MTMS/Partition "
						+ mtmsName + "/" + partitionName);
					Trace.trace(TRACE_MASKT, "<-ResourceList.getResource()");
				}	
				return null;
			}	
		}
		if (Trace.LEVEL>=1) {
			Trace.trace(TRACE_MASKF, "ERROR: Could not locate input MTMS "
				+ mtmsName);
			Trace.trace(TRACE_MASKT, "<-ResourceList.getResource()");
		}	
		return null;
	}
	
	
	/**
	 * Get a list of all resource items of all systems
	 *
	 * @return The list of resource items found
	 */
	public ArrayList getResourceList()
	{
		if (Trace.LEVEL>=1) {
			Trace.trace(TRACE_MASKT, "->ResourceList.getResourceList()");
		}
		
		
		// The order is the iteration order of the HashMaps, so the grouping by MTMS and partition
		// is not kept in any fixed sequence.
		ArrayList result = new ArrayList();
		HashMap pMap = null;
		 
		int count = mtmsList.size();
		if (Trace.LEVEL>=1) {
			Trace.trace(TRACE_MASKF, "MTMS list size=" + count);
		}
		
		Collection c = mtmsList.values();
		for (Iterator it = c.iterator(); it.hasNext(); ) {
			pMap = (HashMap) it.next();
			for(Iterator ipart = pMap.values().iterator(); ipart.hasNext();) {
				for (Iterator j2 = ((ArrayList)ipart.next()).iterator(); j2.hasNext();) {
					result.add((ResourceItem) j2.next());
				}				
			}
		}
		
		if (result.size()==0){
			if (Trace.LEVEL>=1) {
				Trace.trace(TRACE_MASKF, "No resources found in list");
			}
		}		
		
		if (Trace.LEVEL>=1) {
			Trace.trace(TRACE_MASKT, "<-ResourceList.getResourceList()");
		}
		
		return result;
	}
	
	
	/**
	 * Get a list of ResourceItems for a given MTMS from the Resource Item list
	 * @param mtms MTMS of system to return list of resource items
	 *
	 * @return The list of resourceItem found in the list for the given MTMS
	 */
	public ArrayList getResourceList(String mtms)
	{
		if (Trace.LEVEL>=1) {
			Trace.trace(TRACE_MASKT, "->ResourceList.getResourceList(MTMS)");
		}
		
		
		ArrayList result = new ArrayList();
		HashMap pMap = null;
		int count = mtmsList.size();
		if (Trace.LEVEL>=1) {
			Trace.trace(TRACE_MASKF, "MTMS list size=" + count);
		}
		
		if (Trace.LEVEL>=1) {
			Trace.trace(TRACE_MASKF, "input MTMS is: " + mtms);
		}
		
		// This walks the keys only to find one equal to mtms. An unknown MTMS gives an empty list,
		// never null.
		for (Iterator i = mtmsList.keySet().iterator(); i.hasNext(); ) {
			if (Trace.LEVEL>=2) {
				Trace.trace(TRACE_MASKF, "Iterating through MTMS structure..." );
			}
			String key = (String) i.next();
			
			if (key.equals(mtms)) {
				if (Trace.LEVEL>=1) {
					Trace.trace(TRACE_MASKF, "Found MTMS entry " + mtms );
				}
			    pMap = (HashMap) mtmsList.get(mtms);       
			    for(Iterator ipart = pMap.values().iterator(); ipart.hasNext();) {
					for (Iterator j2 = ((ArrayList)ipart.next()).iterator(); j2.hasNext();) {
						result.add((ResourceItem) j2.next());
					}	
			    }
				break;
			}
		}	
		
		if (result.size()==0){
			if (Trace.LEVEL>=1) {
				Trace.trace(TRACE_MASKF, "No resources found in list");
			}
		}		
		
		if (Trace.LEVEL>=1) {
			Trace.trace(TRACE_MASKT, "<-ResourceList.getResourceList()");
		}
		
		return result;
	}
	
	/**
	 * Get the number of resource items
	 *
	 * @return The number of resource items of all systems
	 */
	public int size()
	{
		if (Trace.LEVEL>=1) {
			Trace.trace(TRACE_MASKT, "->ResourceList.size()");
		}
			
		// result is never used; the count comes only from walking every partition list.
		ArrayList result = new ArrayList();
		
		HashMap pMap = null;
		int size = 0;
		int count = mtmsList.size();
		if (Trace.LEVEL>=1) {
			Trace.trace(TRACE_MASKF, "MTMS list size=" + count);
		}
		
		for (Iterator it = mtmsList.values().iterator(); it.hasNext(); ) {
			pMap = (HashMap) it.next();                   // get a mtms map
			for(Iterator ipart = pMap.values().iterator(); ipart.hasNext();) {
				for (Iterator j2 = ((ArrayList)ipart.next()).iterator(); j2.hasNext();) {  // loop thru partitions arrays
					j2.next();
					size++;
				}	
			}
		}			
		
		if (size==0){
			if (Trace.LEVEL>=1) {
				Trace.trace(TRACE_MASKF, "No resources found in list");
			}
		}		
		
		if (Trace.LEVEL>=1) {
			Trace.trace(TRACE_MASKT, "<-ResourceList.size()");
		}
		
	
		return size;
	}
}
