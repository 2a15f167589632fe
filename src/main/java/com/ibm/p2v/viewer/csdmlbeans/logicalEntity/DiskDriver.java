package com.ibm.p2v.viewer.csdmlbeans.logicalEntity;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.Set;

/**
 * Disk driver entity; its type string "Driver:DiskDriver" carries the parent type as a prefix.
 */
public class DiskDriver extends Driver {
    public static final String TYPE="Driver:DiskDriver";

    public DiskDriver(DataStore dataStoreParam) throws ValidationException{
        super(dataStoreParam, TYPE, dataStoreParam.getIdGen().getNextId());
    }

    public DiskDriver(DataStore dataStoreParam, String id) throws ValidationException{
        super(dataStoreParam, TYPE, id);
    }

    /**
     * Constructor called by sub-classes
     * @param dataStoreParam the data store of this object
     * @param type the entity type
     * @param id the entity's identity
     */
    DiskDriver(DataStore dataStoreParam, String type, String id) throws ValidationException{
        super(dataStoreParam, type, id);
    }

    @Override
    public void validate(Set validatedNodes, ValidationException errors) {
        // Adds the parent check before the Driver and LogicalEntity checks run.
        if (super.getParent() == null) {
            errors.addExceptionMessage(this, "Parent is null.");
        }
        super.validate(validatedNodes, errors);
    }
}
