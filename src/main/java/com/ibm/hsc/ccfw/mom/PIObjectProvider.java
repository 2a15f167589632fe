package com.ibm.hsc.ccfw.mom;

import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.HwmcaObjectProviderImpl;
import com.ibm.hwmca.fw.managed.ManagedObjectProperties;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Base for providers of P/I series objects: answers the common framework properties with fixed
 * values, and sends property writes to the provided object.
 */
public abstract class PIObjectProvider extends HwmcaObjectProviderImpl implements ManagedObjectProperties
{
	private ClassId[] 	supportedClasses = null;

	private static final String TRACE_MASKT = "JMOMOP T";
	private static final String TRACE_MASKF = "JMOMOP F";
	private static final String TRACE_MASKD = "JMOMOP D";

	protected PIObjectProvider (ClassId[] supportedClasses) {
		super ();
		this.supportedClasses = supportedClasses;
		Trace.trace (TRACE_MASKT,"<> PIObjectProvider("+supportedClasses+")");
	}

	// Returns a Map containing the specified properties for the
    // specified objects
    public Map getProperties(ObjectId objId, String[] properties)
	{
		Trace.trace (TRACE_MASKT,"-> PIObjectProvider.getProperties(id="+objId+
			"properties="+properties+")");
		// Every requested name gets an entry, so names this class does not handle map to null
		// rather than being left out.
		Map values = new HashMap(properties.length);
		for (int i = 0; i < properties.length; i++) {
			String property = properties[i];
			Object value = null;
			Trace.trace (TRACE_MASKT,"PIObjectProvider.getProperties(): Handling property = "+property);
			// A null entry in properties throws a NullPointerException here.
			if (property.equals("ObjectId")) {
				value = objId;
			} else if (property.equals("Persistent")) {
				value = Boolean.FALSE;
			} else if (property.equals("AutoPersist")) {
				value = Boolean.FALSE;
			} else if (property.equals("UpgradeData")) {
				value = Boolean.FALSE;
			} else if (property.equals("Root")) {
				value = Boolean.FALSE;
			} else if (property.equals("Children")) {
				// P/I series objects do not support children
				value = new ArrayList();
			} else if (property.equals("TargetId")) {
				// No type safety is involved for an object which does not 
				// support its TargetClass property
				value = objId.getFullClassName();
			} else if (property.equals("Busy")) {
				// P/I series objects do not support Busy
				value = Boolean.FALSE;
			} else if (property.equals("AttentionsExist")) {
				// P/I series objects to not support attentions
				value = Boolean.FALSE;
			} else if (property.equals("Groupable")) {
				value = Boolean.TRUE;
			} else if (property.equals("StatusAcceptable")) {
				// Each of these lookups calls getProperties again, so a subclass must answer
				// "Status" and "AcceptableStatus" itself, or this call does not end;
				// acceptableStatuses must not be null.
				Object objectStatus = getProperty(objId, "Status");
				Set acceptableStatuses = (Set) getProperty(objId, "AcceptableStatus");
 				value = new Boolean(acceptableStatuses.contains(objectStatus));
			} else if (property.equals("Attentions")) {
				// P/I series objects to not support attentions
				value = new ArrayList();
			} else {
				Trace.trace (TRACE_MASKF,"PIObjectProvider.getProperties(): Property "+
					property+
					" does not exist in object "+objId);
			}
			values.put(property, value);
		}

		Trace.trace (TRACE_MASKT,"<- PIObjectProvider.getProperties()");
		return values;
	}

	// Returns the specified property for the specified object
    public Object getProperty(ObjectId objId, String property) {
		Trace.trace (TRACE_MASKT,"-> PIObjectProvider.getProperty(id="+objId+
			",property="+property+")");
		// The result is always a map, so the null check never fails; a name that is not handled
		// gives null.
		Object value = getProperties(objId, new String[] { property });
		if (value != null) value = ((Map) value).get(property);
		Trace.trace (TRACE_MASKT,"<- PIObjectProvider.getProperty()");
		return value;
	}

    // Requests that this provider set the specified properties
    // on the specified objects
	public void setProperties(ObjectId objId, Map propertyValues)
	{
		Trace.trace (TRACE_MASKT,"-> PIObjectProvider.setProperties(ObjectId="+objId+
			"propertyValues="+propertyValues+")");
        // A failure while setting is only traced, so callers get no error; the cast throws
        // ClassCastException if the object is not a PIProvidedObject.
        PIProvidedObject pobj = (PIProvidedObject) get(objId);
        try {
            pobj.setProperties(propertyValues);
        }
        catch (Exception e) {
			Trace.trace (TRACE_MASKF,"PIObjectProvider.setProperties(): "+
				"A property could not be set in object "+objId);
        	Trace.trace (TRACE_MASKF, e);
        }
		Trace.trace (TRACE_MASKT,"<- PIObjectProvider.setProperties()");
	}

	// Sets the specified property on the specified object to
	// the specified value
	public void setProperty(ObjectId objId, String property, Object value)
	{
		Trace.trace (TRACE_MASKT,"-> PIObjectProvider.setProperty(id="+objId+
			",property="+property+
			",value="+value+")");
		HashMap propertyValues = new HashMap(1);
		propertyValues.put(property, value);
		setProperties(objId, propertyValues);
		Trace.trace (TRACE_MASKT,"<- PIObjectProvider.setProperty()");
	}

	// Returns a set containing object IDs for all the objects on this provider
    public Set getInventoryObjectIds() {
    	Trace.trace (TRACE_MASKT,"<> PIObjectProvider.getInventoryObjectIds()");
		// Passes the full set of classes given to the constructor.
		return getInventoryObjectIds (supportedClasses);
	}

	// Returns a set containing object IDs for all the objects on this provider
    public Set getInventoryObjectIds(ClassId classId)
    {
    	Trace.trace (TRACE_MASKT,"<> PIObjectProvider.getInventoryObjectIds("+classId+")");
		return getInventoryObjectIds (new ClassId[] { classId });
	}

	// Returns a set containing object IDs for all the objects on this provider
    public Set getInventory(ClassId classId)
    {
    	Trace.trace (TRACE_MASKT,"<> PIObjectProvider.getInventory("+classId+")");
		return getInventory (new ClassId[] { classId });
	}
}
