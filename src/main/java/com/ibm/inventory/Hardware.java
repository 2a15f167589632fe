package com.ibm.inventory;

import java.util.Vector;

/**
 * Deconstructed resource of type "Hardware".
 * 
 */
public class Hardware extends ResourceSet
{
	/**
	 * Return the copyright.
	 * @return	String	The copyright statement.
	 */
	private static String getCopyright()
	{
		return "(C) Copyright IBM Corp. 2002,2004";
	}
	////////////////////////////////////////////////////////////////////////////
	//
	//	Static Definitions
	//
	////////////////////////////////////////////////////////////////////////////
	/**
	 * Enclosures Resource List
	 */
	public static final String 
		RSCLIST_ENCLOSURES = "Enclosures";
	/**
	 * System Global Resource List
	 */
	public static final String
		RSCLIST_GLOBAL = "System Global Resources";
	
	//
	//	Constructors
	//
	/**
	 * Create a default object with no resources or resource lists.
	 */
	public Hardware()
		throws
			ResourceException
	{
	}

	//
	//	Convert To/From Resource methods
	//
	/**
	 * Convert the hardware into an array of hardware enclosures.
	 */
	public HardwareEnclosure[] getHardwareEnclosures()
		throws
			ResourceException
	{
		// Null means no enclosure list was ever set; an existing but empty list returns a
		// zero-length array instead.
		Vector hwEncl = getResourceList(RSCLIST_ENCLOSURES);
		// check for null list
		if( hwEncl == null ) {
			return null;
		}
		// create the array of enclosures
		HardwareEnclosure[] encl = new HardwareEnclosure[ hwEncl.size() ];
		for( int i=0; i < hwEncl.size(); i++ ){
			// cast each object as a HardwareEnclosure
			encl[i] = (HardwareEnclosure) hwEncl.elementAt(i);
		}
		
		return encl;
	}
	
	/**
	 * Set the list of enclosures.
	 */
	public void setHardwareEnclosures( Vector encl ) 
		throws 
			ResourceException
	{
		setResourceList(RSCLIST_ENCLOSURES,encl);
	}

	/**
	 * Set the list of enclosures from an array of enclosures.
	 */
	public void setHardwareEnclosures( HardwareEnclosure[] encl ) 
		throws 
			ResourceException
	{
		// convert array to vector
		Vector enclVector = new Vector<>();
		// A null array throws NullPointerException here; null elements are copied into the list
		// unchanged.
		for( int i=0; i < encl.length; i++ ){
			enclVector.addElement(encl[i]);
		}
		
		setHardwareEnclosures(enclVector);
	}
	
	//
	//	Resource Methods
	//

	/**
	* Add a resource to the hardware resource list.  
	* 
	* @throws ResourceException
	*/
	public void addHardwareEnclosure(HardwareEnclosure r) 
		throws ResourceException
	{
		// Adds to the "Enclosures" list, the same list read by getHardwareEnclosures and the
		// physical and logical getters.
		addResource(RSCLIST_ENCLOSURES,r);
	}

	/**
	* Add a resource to the system global resource list.
	* 
	* @throws ResourceException
	*/
	public void addSystemFirmware(SystemFirmware r) 
		throws ResourceException
	{
		// Firmware goes to the global list, so it is not returned by the enclosure or resource
		// getters.
		addResource(RSCLIST_GLOBAL,r);		
	}

	/**
	 * Return all Physical and OD hardware resources.
	 * @return	PhysicalHardwareResource[]	physical and OD (purchased) hardware resources.
	 */
	public PhysicalHardwareResource[] getAllPhysicalResources()
		throws
			ResourceException
	{
		Vector<PhysicalHardwareResource> allPhysResources = new Vector<PhysicalHardwareResource>();
		
		Vector<HardwareEnclosure> encls = getResourceList(RSCLIST_ENCLOSURES);
		// A missing enclosure list yields an empty array rather than null.
		for( int i=0; encls != null && i < encls.size(); i++ ){
			// get the physical resources for each enclosure
			PhysicalHardwareResource[] enclPhys = encls.elementAt(i).getAllPhysicalResources();
			// Enclosures that return null contribute nothing instead of causing an error.
			for( int j=0; enclPhys != null && j < enclPhys.length; j++ ){
				// add them to the complete vector
				allPhysResources.addElement(enclPhys[j]);
			}
		}
		
		// Result order follows enclosure order, then each enclosure's own resource order.
		PhysicalHardwareResource[] allPhys = new PhysicalHardwareResource[allPhysResources.size()];
		for( int i=0; i < allPhysResources.size(); i++ ){
			// cast the hardware resource
			allPhys[i] = allPhysResources.elementAt(i);
		}
		
		return allPhys;
	}

	/**
	 * Return all Logical and OD hardware resources.
	 * @return	LogicalHardwareResource[]	logical and OD (purchased) hardware resources.
	 */
	public LogicalHardwareResource[] getAllLogicalResources()
		throws
			ResourceException
	{
		Vector<LogicalHardwareResource> allLogResources = new Vector<LogicalHardwareResource>();
		
		Vector<HardwareEnclosure> encls = getResourceList(RSCLIST_ENCLOSURES);
		for( int i=0; encls != null && i < encls.size(); i++ ){
			// get the logical resources for each enclosure
			LogicalHardwareResource[] enclLog = encls.elementAt(i).getAllLogicalResources();
			for( int j=0; enclLog != null && j < enclLog.length; j++ ){
				// add them to the complete vector
				allLogResources.addElement(enclLog[j]);
			}
		}
		
		LogicalHardwareResource[] allLog = new LogicalHardwareResource[allLogResources.size()];
		for( int i=0; i < allLogResources.size(); i++ ){
			// cast the hardware resource
			allLog[i] = allLogResources.elementAt(i);
		}
		
		return allLog;
	}

	//
	//	Public methods from Resource class
	//

	/**
	 * Return the class name of the hardware resource.
	 * 
	 * @return String	The class name of the hardware resource.
	 */
	public String getClassName()
	{
		return "com.ibm.inventory.Hardware";
	}

	/**
	 * Return the type name of the hardware resource.
	 * 
	 * @return String	The type name of the hardware resource.
	 */
	public String getType()
	{
		return "Hardware";
	}

	/**
	 * Get an empty instance of a resource.  This method should be overridden
	 * by any class that extends ResourceSet.
	 * @param rscList	java.lang.String	Resource list in which the resource may be contained.
	 * @param rscType	java.lang.String	Resource type of the resource.
	 * @param rscId		java.lang.String	Resource ID of the resource.
	 * @return			Resource	An instance of the correct type of resource.
	 */
	protected Resource getResourceInstance(String rscList, String rscType, String rscId)
		throws
			ResourceException
	{
		// get the enclosures
		if( RSCLIST_ENCLOSURES.equals(rscList) ){
			// The list name decides the instance type; any list not named here is treated as a
			// physical resource, using the given type and ID.
			return new HardwareEnclosure(rscId);
		} else if( "Enclosure Partitions".equals(rscList) ){
			// get the enclosure partitions
			return new HardwareEnclosurePartition(rscId);
		} else if( "Associated Logical Resources".equals(rscList) ){
			// get the logical resources associated with the enclosure partition
			return new LogicalHardwareResource( rscType, rscId );
		} else {
			// just get the physical resource
			return new PhysicalHardwareResource( rscType, rscId );
		}
	}
}
