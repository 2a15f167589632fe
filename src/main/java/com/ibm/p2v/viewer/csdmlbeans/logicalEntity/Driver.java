package com.ibm.p2v.viewer.csdmlbeans.logicalEntity;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.Set;

/**
 * Abstract base for driver entities; it only passes construction and validation through to
 * LogicalEntity.
 */
public abstract class Driver extends LogicalEntity {

    public static final String TYPE="Driver";

    /**
     * Subclasses use the three-argument constructor so that their own type string is stored rather
     * than "Driver".
     */
    public Driver(DataStore dataStoreParam) throws ValidationException{
        super(dataStoreParam, TYPE, dataStoreParam.getIdGen().getNextId());
    }

    public Driver(DataStore dataStoreParam, String id) throws ValidationException{
        super(dataStoreParam, TYPE, id);
    }

    /**
     * Constructor called by sub-classes
     * @param dataStoreParam the data store of this object
     * @param type the entity type
     * @param id the entity's identity
     */
    Driver(DataStore dataStoreParam, String type, String id) throws ValidationException{
        super(dataStoreParam, type, id);
    }

    @Override
    public void validate(Set validatedNodes, ValidationException errors) {
        super.validate(validatedNodes, errors);
    }
}
