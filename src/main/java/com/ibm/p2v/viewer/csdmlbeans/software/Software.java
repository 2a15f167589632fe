/*
 * Root of the software object types: it assigns the Software category, adds each new object to the
 * given data store during construction, and provides a multi-valued description property with a
 * min-only check in validate.
 */
package com.ibm.p2v.viewer.csdmlbeans.software;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.ElementTypes;
import com.ibm.p2v.csdml.data.SystemObject;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.List;
import java.util.Set;

public abstract class Software extends SystemObject {
	/**
	 * Looked up by name from ElementTypes once, when the class is initialised.
	 */
	public static final int CATEGORY = ElementTypes.getInstance().getIndexOf("Software");
	public static final String TYPE = null;
	public Software(DataStore ds) throws ValidationException
	{ super(CATEGORY, ds.getIdGen());
	// Each constructor adds the object to the store after the SystemObject constructor has run.
	ds.addSystemObject(this);
	}
	public Software(DataStore ds, String id) throws ValidationException
	{ super(CATEGORY, id);
	ds.addSystemObject(this);
	}
	Software(DataStore ds, String type, String id) throws ValidationException
	{ super(CATEGORY, id);
	// The type is set before the object is added to the store.
	super.setType(type);
	ds.addSystemObject(this);
	}
	public List getPropValues_description()
	{ return super.getPropertyValues("description");
	}
	public void addPropValue_description(String value) throws ValidationException
	{ super.addPropertyValue("description", value);
	}	
	public void validate(Set validatedContainments, ValidationException ve) 
	{ 
		if(!validatedContainments.contains("p-description"))
		{ List values = super.getPropertyValues("description");
		// Skipped when a subclass has already recorded p-description, as OperatingSystem does.
		if(super.containsProperty("description") && (values==null || (values.size() < 1) ) )
			ve.addExceptionMessage(this, "MinValues[1] for Property description has not been met.");
		validatedContainments.add("p-description");
		}
		super.validate(validatedContainments, ve);
	}
}
