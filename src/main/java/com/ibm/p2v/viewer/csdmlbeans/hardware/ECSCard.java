package com.ibm.p2v.viewer.csdmlbeans.hardware;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.Set;

/**
 * A Card subtype with no properties or children of its own; only its TYPE differs from its parent.
 */
public class ECSCard extends  Card
{
    /**
     * the type value pertaining to this instantiatable class
     */
    public static final String TYPE = "Device:Card:ECSCard";

    /**
     * Constructs a ECSCard object.
     *
     * @param dataStore reference to the datastore which this object should be part of
    * @throws com.ibm.p2v.csdml.exception.ValidationException
     */
     public ECSCard(DataStore dataStore) throws ValidationException {
        // The fresh id comes from the datastore's generator, so two objects built this way do not
        // share an id.
        super(dataStore, TYPE, dataStore.getIdGen().getNextId());
    }

    /**
     * Constructs a ECSCard object.
     *
     * @param dataStore reference to the datastore which this object should be part of
     * @param id the id to assign to this object
     * @throws com.ibm.p2v.csdml.exception.ValidationException
     */
    public ECSCard(DataStore dataStore, String id) throws ValidationException {
        super(dataStore, TYPE, id);
    }

    
    /**
     * Constructs a ECSCard object.
     *
     * @param dataStore reference to the datastore which this object should be part of
     * @param type the type of this object
     * @param id the id to assign to this object
     * @throws com.ibm.p2v.csdml.exception.ValidationException
     */
    ECSCard(DataStore dataStore, String type, String id) throws ValidationException {
        // Package-private so that subclasses in this package can pass their own type string.
        super(dataStore, type, id);
    }
    

     /**
     * Validates the objects
     * @param neighbourhood keys of the children and properties already validated
     * @param ve collects the validation messages
     */
    public void validate(Set neighbourhood, ValidationException ve) {


        // Adds no checks of its own; the Card chain does all validation.
        super.validate(neighbourhood,ve);
    }
}
