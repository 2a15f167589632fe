package com.ibm.inventory;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/** 
 * The <code>ResourceSet</code> class is a container for resource objects.
 * This class maintains a table of resource lists that is 
 * a hierarchical representation of a set of devices and/or
 * other resources.
 */


public abstract class ResourceSet implements Copyable { 



   /** decl required for serializing this class */
	static final long serialVersionUID = 5936563386820536937L;




	/** the data version number */
	protected double dataVersion;



	/** the timestamp of the resource data */
	protected long timeStamp;



	/** the system context of the resource set */
	protected SystemContext systemContext;



	/** The table of resource lists of the resource set */
	protected Hashtable resourceLists;



	/** The XML resource handler used while parsing XML data */
	protected transient ResourceSetXMLHandler xmlHandler = null;



	/** 
	 * Class constructor.
	 *
	 * @exception ResourceException
	 */

	protected ResourceSet() 
		throws ResourceException {

		super();

		// Initialize timestamp to current System time

		this.dataVersion = 1.0;
		// A new set is stamped with its creation time and version 1.0; parsing XML may overwrite
		// both.
		this.timeStamp = System.currentTimeMillis();
		this.systemContext = null;

		// Initialize table for resource lists

		this.resourceLists = new Hashtable();

	}

	
	private static String getCopyright(){

		return "(C) Copyright Example Corp. 2002,2004";

	}
	
	/**
	 * Obtains the class name for the resource set
	 */

	public abstract String getClassName();



	/**
	 * Obtains the type for the resource set
	 */

	public abstract String getType();



	/**
	 * Obtains the data version of the resource data in the resource set
	 *
	 * @return <code>dataVersion</code> value
	 */

	public double getDataVersion() {

		return this.dataVersion;
	}



	/**
	 * Sets the <code>dataVersion</code> value of the resource data
	 *
	 * @param dataVersion The data version value
	 */

	public void setDataVersion(double dataVersion) {

		this.dataVersion = dataVersion;
	}



	/**
	 * Obtains the timestamp associated with the resource data
	 *
	 * @return <code>timeStamp</code> value
	 */

	public long getTimeStamp() {

		return this.timeStamp;
	}



	/**
	 * Sets the <code>timeStamp</code> value of the resource data
	 *
	 * @param timeStamp The timestamp value
	 */

	public void setTimeStamp(long timeStamp) {

		this.timeStamp = timeStamp;
	}



	/**
	 * Obtains an XML handler for reading XML data elements
	 *
	 * @return <code>ResourceSetXMLHandler</code> resource instance 
	 * @exception ResourceException An exception occurred while performing this operation
	 */

	public ResourceSetXMLHandler getXMLHandler()
		throws ResourceException {

		// Created lazily once and reused, so parser state such as rootTag persists across later
		// setXMLData calls on the same set.
		if(this.xmlHandler == null)
		{
			this.xmlHandler = new ResourceSetXMLHandler(this);
		}

		return this.xmlHandler;
	}



	/**
	 * Obtains the system context for this resource set
	 *
	 * @return <code>SystemContext</code> instance
	 * @exception ResourceException An exception occurred while performing this operation
	 */

	public SystemContext getSystemContext()
		throws ResourceException {

		return this.systemContext;
	}



	/**
	 * Sets this resource set's <code>systemContext</code> property
	 *
	 * @param systemContext Specifies the system context instance
	 * @exception ResourceException An exception occurred while performing this operation
	 */

	public void setSystemContext(SystemContext systemContext)
		throws ResourceException {

		this.systemContext = systemContext;
	}



	/**
	 * Obtains an array of names that corresponds to the collection of resource lists within this resource set
	 *
	 * @return String array of names
	 * @exception ResourceException An exception occurred while performing this operation
	 */

	public String[] getResourceListNames()
		throws ResourceException {

		int i = 0;

		String[] names = new String[this.resourceLists.size()];

		for(Enumeration e = this.resourceLists.keys(); 
			e.hasMoreElements(); ) {
         	
			names[i++] = (String) e.nextElement();
		}

		return names;
	}



	/**
	 * Obtains the list of resource instances by the given name <i> listName </i>
	 *
	 * @param listName The name of the resource list
	 * @return <code>Vector</code> of resource instances
	 * @exception ResourceException An exception occurred while performing this operation
	 */

	public Vector getResourceList(String listName)
		throws ResourceException {

		// As in Resource, a missing list gives an unstored empty Vector.
		Vector list = (Vector) this.resourceLists.get(listName);

		return (list != null) ? list : new Vector();
	}



	/**
	 * Sets the list of resource instances
	 *
	 * @param listName The name of the resource list
	 * @param resourceVector The vector of resource instances
	 * @exception ResourceException An exception occurred while performing this operation
	 */

	public void setResourceList(String listName, Vector resourceVector)
		throws ResourceException {

		this.resourceLists.put(listName, resourceVector);
	}



	/**
	 * Adds the resource instance to the list of resources
	 *
	 * @param listName The name of the resource list
	 * @param resourceInstance The resource instance
	 * @exception ResourceException An exception occurred while performing this operation
	 */

	public void addResource(String listName, Resource resourceInstance)
		throws ResourceException {
	
		Vector list = (Vector) this.resourceLists.get(listName);

		if(list == null)
		{
			this.resourceLists.put(listName, list = new Vector());
		}

		list.addElement(resourceInstance);
	}



	/**
	 * Instantiates a resource for the given resource list
	 *
	 * @param parentListName The name of the parent resource list
	 * @param displayName The resource display name
	 * @param identifier The resource identifier
	 * @return The resource instance 
	 * @exception ResourceException An exception occurred while performing this operation
	 */

	protected abstract Resource getResourceInstance(
		String parentListName, String displayName, String identifier)
		throws ResourceException;



	/**
	 * Obtains an XML-formatted version of this resource set
	 *
	 * @return XML data bytes representing this resource set
	 * @exception ResourceException An exception occurred while performing this operation
	 */

	public byte[] getXMLData()
		throws ResourceException {

		return ResourceSetXMLSerializer.serialize(this);
	}


	/**
	 * Sets an XML-formatted version of this resource set
	 *
	 * @param xmlDataBytes XML data byte array 
	 * @exception ResourceException An exception occurred while performing this operation
	 */

	public void setXMLData(byte[] xmlDataBytes)
		throws ResourceException {

		// Null input is ignored and leaves the set unchanged; any other input first empties every
		// existing list through the handler's startDocument.
		if(xmlDataBytes != null)
			Utilities.parse(xmlDataBytes, getXMLHandler());
	}

	/**
	 * Creates a deep copy of this object instance.
	 *
	 * @exception com.ibm.inventory.ResourceException If the copy
	 * operation fails.
	 */
	public Object deepCopy() throws ResourceException {
		try {
			return this.clone();
		} catch(Throwable ex) {
			Object[] params = new Object[] { this.getClass().getName()};
			throw new ResourceException("Deep Copy Failed", ex);
		}
	}


	/**
	 * Creates and returns a simple copy of this object.  The method of copying
	 * may be specific to each object type and is defined by the class.
	 *
	 * @return A copy of this object.
	 * @exception CloneNotSupportedException If this object cannot be copied.
	 */
	public Object clone()  throws CloneNotSupportedException {
		ResourceSet clone = (ResourceSet) super.clone();
		clone.xmlHandler = null;

		// Primitive fields were already copied by super.clone; these lines restate that.
		clone.timeStamp = this.timeStamp;
		clone.dataVersion = this.dataVersion;

		// Clone the system context.
		if (this.systemContext != null)
			clone.systemContext = (SystemContext) this.systemContext.clone();

		// Initialize table for resources lists
		clone.resourceLists = new Hashtable();

		// Deep clone all resource lists
		for(Enumeration e1 = this.resourceLists.keys(),
			e2 = this.resourceLists.elements(); e1.hasMoreElements(); ) {

			Vector collection = (Vector) e2.nextElement();
			Vector clonedCollection = new Vector(collection.size());
			for(int i = 0; i < collection.size(); ++i) {
				clonedCollection.addElement(
					((Resource) collection.elementAt(i)).clone());
			}

			clone.resourceLists.put(e1.nextElement(), clonedCollection);
		}

		return clone;
	}

}
