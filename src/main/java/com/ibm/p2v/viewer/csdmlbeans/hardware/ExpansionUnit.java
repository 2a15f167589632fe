package com.ibm.p2v.viewer.csdmlbeans.hardware;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.List;
import java.util.Set;

/**
 * A Unit subtype with single-valued shared and rackId properties; it needs a parent to validate.
 */
public class ExpansionUnit extends  Unit
{
    /**
     * the type value pertaining to this instantiatable class
     */
    public static final String TYPE = "Device:Unit:ExpansionUnit";

    /**
     * Constructs a ExpansionUnit object.
     *
     * @param dataStore reference to the datastore which this object should be part of
    * @throws com.ibm.p2v.csdml.exception.ValidationException
     */
     public ExpansionUnit(DataStore dataStore) throws ValidationException {
        // The id is drawn from the datastore generator.
        super(dataStore, TYPE, dataStore.getIdGen().getNextId());
    }

    /**
     * Constructs a ExpansionUnit object.
     *
     * @param dataStore reference to the datastore which this object should be part of
     * @param id the id to assign to this object
     * @throws com.ibm.p2v.csdml.exception.ValidationException
     */
    public ExpansionUnit(DataStore dataStore, String id) throws ValidationException {
        super(dataStore, TYPE, id);
    }

    
    /**
     * Constructs a ExpansionUnit object.
     *
     * @param dataStore reference to the datastore which this object should be part of
     * @param type the type of this object
     * @param id the id to assign to this object
     * @throws com.ibm.p2v.csdml.exception.ValidationException
     */
    ExpansionUnit(DataStore dataStore, String type, String id) throws ValidationException {
        super(dataStore, type, id);
    }
    



    /**
     * Gets the value of property shared.
     *
     * @return the value of property shared.
     */
    public Boolean getPropValue_shared() {
        // The stored value is cast to Boolean, so any other type stored under shared throws
        // ClassCastException here.
        List list = getPropertyValues("shared");
        if (list == null) {
            return null;
        }
        return (Boolean) list.get(0);
    }

    /**
     * Set the value for the property shared, replacing any existing value.
     *
     * @param value for the property shared.
     * @exception com.ibm.p2v.csdml.exception.ValidationException
     */
    public void setPropValue_shared(Boolean value) throws ValidationException {
        // Replaces the value rather than appending, which keeps shared within MaxValues[1].
        removeProperty("shared");
        addPropertyValue("shared", value);
    }




    /**
     * Gets the value of property rackId.
     *
     * @return the value of property rackId.
     */
    public String getPropValue_rackId() {
        List list = getPropertyValues("rackId");
        if (list == null) {
            return null;
        }
        return (String) list.get(0);
    }

    /**
     * Set the value for the property rackId, replacing any existing value.
     *
     * @param value for the property rackId.
     * @exception com.ibm.p2v.csdml.exception.ValidationException
     */
    public void setPropValue_rackId(String value) throws ValidationException {
        // Same replace pattern as shared, so rackId holds at most one value.
        removeProperty("rackId");
        addPropertyValue("rackId", value);
    }





    /**
     * Validates the objects
     * @param neighbourhood keys of the children and properties already validated
     * @param ve collects the validation messages
     */
    public void validate(Set neighbourhood, ValidationException ve) {

	//p-shared
	if (!neighbourhood.contains("p-shared")) {
	    List list = getPropertyValues("shared");
	    // Absent properties are allowed; a present one needs between one and one value.
	    if (containsProperty("shared") && (list == null || list.size() < 1 )) {
		ve.addExceptionMessage(this, "MinValues[1] for Property shared has not been met.");
	    }

	   if (containsProperty("shared") && list != null && list.size() > 1 ) {
		ve.addExceptionMessage(this, "MaxValues[1] for Property shared has been exceeded.");
	    }

	    neighbourhood.add("p-shared");
	}

	//p-rackId
	if (!neighbourhood.contains("p-rackId")) {
	    List list = getPropertyValues("rackId");
	    if (containsProperty("rackId") && (list == null || list.size() < 1 )) {
		ve.addExceptionMessage(this, "MinValues[1] for Property rackId has not been met.");
	    }

	   if (containsProperty("rackId") && list != null && list.size() > 1 ) {
		ve.addExceptionMessage(this, "MaxValues[1] for Property rackId has been exceeded.");
	    }

	    neighbourhood.add("p-rackId");
	}




	// This runs on every call, whatever the neighbourhood holds.
	if (getParent() == null) {
	    ve.addExceptionMessage(this, "Parent is null.");
	}
        super.validate(neighbourhood,ve);
    }
}
