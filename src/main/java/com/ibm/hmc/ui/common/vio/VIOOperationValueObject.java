/*
 * Immutable value object that adds a partition type and a location byte to the base operation
 * value; both are set once in the constructor and only read afterwards.
 */
package com.ibm.hmc.ui.common.vio;

import com.ibm.hmc.ui.common.ruleset.OperationValueObject;

///////////////////////Create any function for use with the the VIOruleValidator
public final class VIOOperationValueObject extends OperationValueObject
{
    private final byte location;

    private final int partitionType;
    
    public VIOOperationValueObject(byte operationId,int partitionType, byte location)
    {
        // The operation id goes to the superclass, so only the two added fields are stored here.
        super(operationId);
        this.partitionType = partitionType;
        this.location      = location;
    }
    
    public final byte getLocation()
    {
        return location;
    }
    
    public final int getPartitionType()
    {
        return partitionType;
    }
    
}
