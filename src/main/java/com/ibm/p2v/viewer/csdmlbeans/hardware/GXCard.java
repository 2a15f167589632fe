package com.ibm.p2v.viewer.csdmlbeans.hardware;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.Set;

/**
 * A Card subtype that only adds the rule that it must have a parent.
 */
public class GXCard extends  Card
{
    /**
     * the type value pertaining to this instantiatable class
     */
    public static final String TYPE = "Device:Card:GXCard";

    /**
     * Constructs a GXCard object.
     *
     * @param dataStore reference to the datastore which this object should be part of
    * @throws com.ibm.p2v.csdml.exception.ValidationException
     */
     public GXCard(DataStore dataStore) throws ValidationException {
        // The id is drawn from the datastore generator.
        super(dataStore, TYPE, dataStore.getIdGen().getNextId());
    }

    /**
     * Constructs a GXCard object.
     *
     * @param dataStore reference to the datastore which this object should be part of
     * @param id the id to assign to this object
     * @throws com.ibm.p2v.csdml.exception.ValidationException
     */
    public GXCard(DataStore dataStore, String id) throws ValidationException {
        super(dataStore, TYPE, id);
    }

    
    /**
     * Constructs a GXCard object.
     *
     * @param dataStore reference to the datastore which this object should be part of
     * @param type the type of this object
     * @param id the id to assign to this object
     * @throws com.ibm.p2v.csdml.exception.ValidationException
     */
    GXCard(DataStore dataStore, String type, String id) throws ValidationException {
        super(dataStore, type, id);
    }
    

     /**
     * Validates the objects
     * @param neighbourhood keys of the children and properties already validated
     * @param ve collects the validation messages
     */
    public void validate(Set neighbourhood, ValidationException ve) {


	// A GXCard with no parent is reported but the rest of validation still runs.
	if (getParent() == null) {
	    ve.addExceptionMessage(this, "Parent is null.");
	}
        // Card-level checks follow after the parent check.
        super.validate(neighbourhood,ve);
    }
}
