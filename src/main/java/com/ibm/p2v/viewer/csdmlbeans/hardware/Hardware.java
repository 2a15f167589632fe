package com.ibm.p2v.viewer.csdmlbeans.hardware;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.ElementTypes;
import com.ibm.p2v.csdml.data.SystemObject;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.List;
import java.util.Set;

/**
 * Category name - Hardware
 * Description: Abstract class representing a hardware element in a solution.
 */
public abstract class Hardware extends SystemObject
{
    /**
     * The category index.
     */
    public static final int CATEGORY = ElementTypes.getInstance().getIndexOf("Hardware");

    /**
     * the type value; none, as this class is abstract
     */
    public static final String TYPE = null ;

    
    /**
     * Constructor to be used by subclasses
     *
     * @param dataStore reference to the datastore which this object should be part of
     */
     public Hardware(DataStore dataStore) throws ValidationException
    {
        // This constructor takes the id generator and does not set a type.
        super(CATEGORY, dataStore.getIdGen());
        // Each new object registers itself with the datastore during construction, before the
        // subclass constructor body runs.
        dataStore.addSystemObject(this);
    }

    /**
     * Constructor to be used by subclasses
     *
     * @param dataStore reference to the datastore which this object should be part of
     * @param id the id to assign to this object
     */
    public Hardware(DataStore dataStore, String id) throws ValidationException
    {
        // The caller's id is used as given.
        super(CATEGORY, id);
        dataStore.addSystemObject(this);
    }


    /**
     * Constructor to be used by subclasses
     *
     * @param dataStore reference to the datastore which this object should be part of
     * @param type type of the concrete object
     * @param id the id to assign to this object
     */
    Hardware(DataStore dataStore, String type, String id) throws ValidationException
    {
        super(CATEGORY, id);
        // The type must be set before the object is added to the datastore.
        setType(type);
        dataStore.addSystemObject(this);
    }


    /**
     * Get a list of description.
     *
     * @return list of description.
     */
    public List getPropValues_description() {
	// Multi-valued, so the whole list is returned, possibly null.
	return getPropertyValues("description");
    }

    /**
     * Adds a property value for the property description.
     *
     * @param value for the property description.
     * @exception com.ibm.p2v.csdml.exception.ValidationException
     */
    public void addPropValue_description(String value) throws ValidationException
    {
        // Appends rather than replaces, so descriptions build up with each call.
        addPropertyValue("description", value);
    }



     /**
     * Validates the objects
     * @param neighbourhood keys of the children and properties already validated
     * @param ve collects the validation messages
     */
    public void validate(Set neighbourhood, ValidationException ve) {

	//p-description
	if (!neighbourhood.contains("p-description")) {
	    List list = getPropertyValues("description");
	    // There is no MaxValues check, as description may hold many values.
	    if (containsProperty("description") && (list == null || list.size() < 1 )) {
		ve.addExceptionMessage(this, "MinValues[1] for Property description has not been met.");
	    }

	    neighbourhood.add("p-description");
	}




        // SystemObject validation runs last, with the neighbourhood set filled by every subclass.
        super.validate(neighbourhood,ve);
    }
}
