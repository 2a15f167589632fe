/*
 * Abstract holder of a byte function code, set once by the constructor and never changed.
 */
package com.ibm.hmc.ui.common.ruleset;

public abstract class OperationValueObject {
    private byte function;
    
    public OperationValueObject(byte function)
    { this.function = function; }
    
    public final byte getFunction()
    { return function; }
}
