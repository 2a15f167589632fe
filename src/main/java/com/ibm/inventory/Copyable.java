package com.ibm.inventory;

/**
 * An inventory object that makes its own deep copy; Utilities.deepCopy uses it in place of a
 * serialization round trip.
 */
public interface Copyable {

    public Object deepCopy() throws ResourceException;
}
