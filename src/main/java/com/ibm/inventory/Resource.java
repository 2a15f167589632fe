package com.ibm.inventory;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The <code>Resource</code> object is an abstract
 * class for use with the <code>ResourceSet</code>
 */
 
public abstract class Resource implements Copyable {



	/** decl required for serializing this class */
	static final long serialVersionUID = -5749959671431699680L;



	/** The <code>resourceName</code> property of a resource object */
	protected String resourceName = null;



	/** The <code>resourceIdentifier</code> property of a resource object */
	protected String resourceIdentifier = null;



	/** The property groups of this resource object */
	protected Hashtable propertyGroups = null;



	/** The resource lists of this resource object */
	protected Hashtable resourceLists = null;



	/** The name of the singular property group for this resource object */
	public static final String NO_GROUP = "*NONE";



	/**
	 * Class constructor.
	 *
	 * @param resourceName The name of the resource
	 * @exception com.ibm.inventory.ResourceException An exception occurred while performing this operation.
	 */

	protected Resource(String resourceName)
		throws ResourceException {

		super();

		this.resourceName = resourceName;

		// Initialize tables for resource lists and property groups.

		this.resourceLists = new Hashtable();

		this.propertyGroups = new Hashtable();
		// Every resource starts with the NO_GROUP table present, so getGroupName's default always
		// finds a group and lookups of ungrouped properties never return a null table.
		this.propertyGroups.put(NO_GROUP, new Hashtable());


	}


	/**
	 * Class constructor.
	 *
	 * @param resourceName The name of the resource
	 * @param resourceIdentifier The identifier of the resource
	 * @exception com.ibm.inventory.ResourceException An exception occurred while performing this operation.
	 */

	protected Resource(String resourceName, String resourceIdentifier)
		throws ResourceException {

		super();

		this.resourceName = resourceName;
		this.resourceIdentifier = resourceIdentifier;

		// Initialize tables for resource lists and property groups.

		this.resourceLists = new Hashtable();

		this.propertyGroups = new Hashtable();
		// Same invariant as the single-argument constructor: NO_GROUP exists from creation.
		this.propertyGroups.put(NO_GROUP, new Hashtable());


	}


	/**
	 * Obtains the <code>resourcename</code> property of a resource
	 *
	 * @return <code>resourcename</code> value
	 */

	public String getResourceName() {

		return this.resourceName;
	}


	/**
	 * Obtains the <code>resourceidentifier</code> property of this resource that
	 * uniquely identifies this resource among all of its peers.
	 *
	 * @return <code>resourceidentifier</code> value
	 */

	public String getResourceIdentifier() {

		return this.resourceIdentifier;
	}


	/**
	 * Sets the <code>resourcename</code> property of this resource
	 *
	 * @param resourceName Specifies the resource name
	 */

	public void setResourceName(String resourceName) {

		this.resourceName = resourceName;
	}


	/**
	 * Sets the <code>resourceidentifier</code> property of this resource
	 *
	 * @param resourceIdentifier Specifies the resource identifier
	 */

	public void setResourceIdentifier(String resourceIdentifier) {

		this.resourceIdentifier = resourceIdentifier;
	}


	/**
	 * Obtains a property value for this resource
	 *
	 * @param propertyName The property name specification
	 * @return The value of the named property for this resource
	 * @exception com.ibm.inventory.ResourceException An exception occurred while performing this operation.
	 */

	public Object getPropertyValue(String propertyName)
		throws ResourceException {

		// The group comes from getGroupName, so a subclass that overrides it changes where get,
		// set and remove look; all three must agree for a value to be found again.
		String groupName = this.getGroupName(propertyName);
		Hashtable group = (Hashtable) this.propertyGroups.get(groupName);

		// Returns null both when the group is missing and when the property is unset; callers
		// cannot tell the two apart.
		return (group == null) ? null : group.get(propertyName);
	}


	/**
	 * Obtains the table of properties names and values for this resource
	 *
	 * @return The table of properties names and values
	 * @exception com.ibm.inventory.ResourceException An exception occurred while performing this operation.
	 */

	public Hashtable getProperties()
		throws ResourceException {

		Hashtable properties = new Hashtable();

		// Groups are flattened into one table, so a property name that appears in two groups keeps
		// whichever value Hashtable enumeration visits last; the order is not defined.
		for (Enumeration e1 = this.propertyGroups.elements();
			e1.hasMoreElements();) {

			Hashtable group = (Hashtable) e1.nextElement();

			// Keys and elements are enumerated in step; this relies on both enumerations of the
			// same unchanged Hashtable visiting entries in the same order.
			for (Enumeration e2 = group.keys(), e3 = group.elements();
				e2.hasMoreElements();) {

				properties.put(e2.nextElement(), e3.nextElement());
			}
		}

		return properties;
	}


	/**
	 * Returns the group name for a property name.
	 * <p>This implementation always returns <code>NO_GROUP</code>;
	 * subclasses may override it to map property names to their group names.
	 *
	 * @param propertyName The property name to match
	 * @return The group name
	 * @exception com.ibm.inventory.ResourceException An exception occurred while performing this operation.
	 */

	protected String getGroupName(String propertyName)
		throws ResourceException {

		return NO_GROUP;
	}


	/**
	 * Returns an array of all property group names
	 *
	 * @return The array of property group names
	 * @exception com.ibm.inventory.ResourceException An exception occurred while performing this operation.
	 */

	public String[] getPropertyGroupNames()
		throws ResourceException {

		int i = 0;

		// Sized from the table before enumerating; a concurrent change between the two would
		// mis-size the array.
		String[] names = new String[this.propertyGroups.size()];

		for (Enumeration e = this.propertyGroups.keys();
			e.hasMoreElements();) {

			names[i++] = (String) e.nextElement();
		}

		return names;
	}


	/**
	 * Obtains a table of property names and values for a group
	 *
	 * @param groupName The name (or identifier) of the group
	 * @return The table of property names and values
	 * @exception com.ibm.inventory.ResourceException An exception occurred while performing this operation.
	 */

	public Hashtable getPropertyGroup(String groupName)
		throws ResourceException {

		// Returns the live table, not a copy; edits through it change this resource.
		return (Hashtable) this.propertyGroups.get(groupName);
	}


	/**
	 * Obtains a property value for a group of properties
	 *
	 * @param groupName The name (or identifier) of the group
	 * @param propertyName The property name specification
	 * @return The property value for a group of properties
	 * @exception com.ibm.inventory.ResourceException An exception occurred while performing this operation.
	 */

	public Object getGroupPropertyValue(String groupName, String propertyName)
		throws ResourceException {

		Hashtable group = (Hashtable) this.propertyGroups.get(groupName);

		return (group == null) ? null : group.get(propertyName);
	}


	/**
	 * Sets a property value for this resource
	 *
	 * @param propertyName The property name specification
	 * @param value The value of the property
	 * @exception com.ibm.inventory.ResourceException An exception occurred while performing this operation.
	 */

	public void setPropertyValue(String propertyName, Object value)
		throws ResourceException {

		String groupName = this.getGroupName(propertyName);
		Hashtable group = (Hashtable) this.propertyGroups.get(groupName);

		if (group == null) {
			// Missing groups are created on first write, so any group name returned by
			// getGroupName becomes a real group.
			this.propertyGroups.put(groupName, group = new Hashtable());
		}

		group.put(propertyName, value);
	}


	/**
	 * Sets a table of properties and values for this resource
	 *
	 * @param properties The properties and their values
	 * @exception com.ibm.inventory.ResourceException An exception occurred while performing this operation.
	 */

	public void setProperties(Hashtable properties)
		throws ResourceException {

		// Each entry is routed through setPropertyValue, so a subclass's group mapping decides
		// where it lands rather than the caller.
		for (Enumeration e1 = properties.keys(),
			e2 = properties.elements();
			e1.hasMoreElements();) {

			this.setPropertyValue((String) e1.nextElement(), e2.nextElement());
		}
	}


	/**
	 * Sets a table of properties and values of a property group
	 *
	 * @param groupName The name (or identifier) of the group
	 * @param properties The properties and their values
	 * @exception com.ibm.inventory.ResourceException An exception occurred while performing this operation.
	 */

	public void setPropertyGroup(String groupName, Hashtable properties)
		throws ResourceException {

		Hashtable group = (Hashtable) this.propertyGroups.get(groupName);

		if (group == null) {
			this.propertyGroups.put(groupName, group = new Hashtable());
		}

		for (Enumeration e1 = properties.keys(),
			e2 = properties.elements();
			e1.hasMoreElements();) {

			// Merges into the existing group: keys not in properties keep their old values. A null
			// key or value in properties throws from Hashtable.
			group.put(e1.nextElement(), e2.nextElement());
		}
	}


	/**
	 * Sets a property value for a group of properties
	 *
	 * @param groupName The name (or identifier) of the group
	 * @param propertyName The property name specification
	 * @param value The value of the property
	 * @exception com.ibm.inventory.ResourceException An exception occurred while performing this operation.
	 */

	public void setGroupPropertyValue(
		String groupName, String propertyName, Object value)
		throws ResourceException {

		Hashtable group = (Hashtable) this.propertyGroups.get(groupName);

		if (group == null) {
			this.propertyGroups.put(groupName, group = new Hashtable());
		}

		group.put(propertyName, value);
	}


	/**
	 * Deletes a property value from this resource
	 *
	 * @param propertyName The property name specification
	 * @exception com.ibm.inventory.ResourceException An exception occurred while performing this operation.
	 */

	public void removeProperty(String propertyName)
		throws ResourceException {

		String groupName = this.getGroupName(propertyName);
		Hashtable group = (Hashtable) this.propertyGroups.get(groupName);

		// Removing from a missing group is a no-op rather than an error.
		if (group != null) {
			group.remove(propertyName);
		}
	}


	/**
	 * Deletes all properties from this resource
	 *
	 * @exception com.ibm.inventory.ResourceException An exception occurred while performing this operation.
	 */

	public void removeAllProperties()
		throws ResourceException {

		for (Enumeration e1 = this.propertyGroups.elements();
			e1.hasMoreElements();) {

			Hashtable group = (Hashtable) e1.nextElement();

			// Clears the tables but keeps the group names, including NO_GROUP, so later writes
			// reuse them.
			group.clear();
		}
	}


	/**
	 * Returns an array of all resource list names
	 *
	 * @return The array of resource list names
	 * @exception com.ibm.inventory.ResourceException An exception occurred while performing this operation.
	 */

	public String[] getResourceListNames()
		throws ResourceException {

		int i = 0;

		String[] names = new String[this.resourceLists.size()];

		for (Enumeration e = this.resourceLists.keys();
			e.hasMoreElements();) {

			names[i++] = (String) e.nextElement();
		}

		return names;
	}


	/**
	 * Obtains the list of resource objects, or an empty list if none exists
	 *
	 * @param listName The name (or identifier) of the list
	 * @return The list of resource objects
	 * @exception com.ibm.inventory.ResourceException An exception occurred while performing this operation.
	 */

	public Vector getResourceList(String listName)
		throws ResourceException {

		Vector list = (Vector) this.resourceLists.get(listName);

		// A missing list yields a fresh empty Vector that is not stored, so adding to it does not
		// add to this resource; use addResource instead.
		return (list != null) ? list : new Vector();
	}


	/**
	 * Sets the list of resource objects to the given vector of resource objects
	 *
	 * @param listName The name (or identifier) of the list
	 * @param resourceVector The vector of resource objects
	 * @exception com.ibm.inventory.ResourceException An exception occurred while performing this operation.
	 */

	public void setResourceList(String listName, Vector resourceVector)
		throws ResourceException {

		// Stores the caller's Vector itself; later changes to it show in this resource.
		this.resourceLists.put(listName, resourceVector);
	}


	/**
	 * Adds the given resource instance to the list of resource instances contained in this resource instance
	 *
	 * @param listName The name (or identifier) of the list
	 * @param resourceInstance The resource instance to be added
	 * @exception com.ibm.inventory.ResourceException An exception occurred while performing this operation.
	 */

	public void addResource(String listName, Resource resourceInstance)
		throws ResourceException {

		Vector list = (Vector) this.resourceLists.get(listName);

		if (list == null) {
			// Lists are created on first add, so listName need not be registered beforehand.
			this.resourceLists.put(listName, list = new Vector());
		}

		list.addElement(resourceInstance);
	}


	/**
	 * Returns a display name for a property name sub-type
	 * <p>Subclasses of <code>Resource</code> may override this method
	 * to alter property display names as appropriate.
	 *
	 * @param displayToken The simple display token from which to obtain the name
	 * @return The property display name
	 * @exception com.ibm.inventory.ResourceException An exception occurred while performing this operation.
	 */

	protected String getPropertyDisplayName(String displayToken)
		throws ResourceException {

		return displayToken;
	}


	/**
	 * Determines if this resource is equal to another object
	 *
	 * @param o The object to compare to this object.
	 * @return <code>true</code> if <code>o</code> is a
	 * <code>Resource</code> equal to this
	 * <code>Resource</code>. Two Resource objects are considered
	 * equal if they support the same resource identifier property.
	 */

	public boolean equals(Object o) {

		// Equality rests only on the identifier: two distinct resources with no identifier are never
		// equal, but each is equal to itself. hashCode is overridden to match.
		if (this == o)
			return true;
		if (!(o instanceof Resource))
			return false;
		else {

			String id = ((Resource) o).getResourceIdentifier();

			return (this.resourceIdentifier != null)
				? this.resourceIdentifier.equals(id) : false;
		}
	}


	/**
	 * Returns a hash code consistent with <code>equals</code>.
	 *
	 * @return The hash code of this resource
	 */

	public int hashCode() {

		return (this.resourceIdentifier != null)
			? this.resourceIdentifier.hashCode() : System.identityHashCode(this);
	}


	/**
	 * Creates a deep copy of this object instance.
	 *
	 * @exception com.ibm.inventory.ResourceException If the copy
	 * operation fails.
	 */
	public Object deepCopy() throws ResourceException {
		try {
			// Delegates to clone, which already copies lists and groups, so deepCopy is only a
			// checked-exception wrapper.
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
		Resource clone = (Resource) super.clone();

		// super.clone already copied these references; the assignments restate that the strings
		// are shared, not copied.
		clone.resourceName = this.resourceName;
		clone.resourceIdentifier = this.resourceIdentifier;

		// Initialize tables for resource lists and property groups

		clone.resourceLists = new Hashtable();

		// Fresh tables are required because super.clone shares the originals; without them clone
		// and source would edit the same lists.
		clone.propertyGroups = new Hashtable();

		// Deep clone all resource lists
		for(Enumeration e1 = this.resourceLists.keys(),
			e2 = this.resourceLists.elements(); e1.hasMoreElements(); ) {

			Vector collection = (Vector) e2.nextElement();
			Vector clonedCollection = new Vector(collection.size());
			for(int i = 0; i < collection.size(); ++i) {
				// Child resources are cloned recursively, so the tree below this resource is
				// copied; a list element that is not a Resource throws ClassCastException here.
				clonedCollection.addElement(
					((Resource) collection.elementAt(i)).clone());
			}

			clone.resourceLists.put(e1.nextElement(), clonedCollection);
		}

		// Copy all property groups
		for(Enumeration e1 = this.propertyGroups.keys(),
			e2 = this.propertyGroups.elements(); e1.hasMoreElements(); ) {

			Hashtable group = (Hashtable) e2.nextElement();
			Hashtable clonedGroup = new Hashtable(group.size());

			for (Enumeration e3 = group.keys(), e4 = group.elements();
				e3.hasMoreElements();) {

				// Property values are copied by reference only; mutable values stay shared between
				// clone and source.
				clonedGroup.put(e3.nextElement(), e4.nextElement());
			}

			clone.propertyGroups.put(e1.nextElement(), clonedGroup);
		}

		return clone;
	}


	private static String getCopyright(){

		return "(C) Copyright Example Corp. 2002,2004";

	}
}
