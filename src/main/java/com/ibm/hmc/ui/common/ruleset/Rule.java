/*
 * Abstract rule tagged with a byte function code, which alone decides equality.
 */
package com.ibm.hmc.ui.common.ruleset;

public abstract class Rule {
    private byte function;
    
    public Rule(byte function)
    { this.function = function; }
    
    public final byte getFunction()
    { return function; }
    
    public boolean equals(Object o) {
        if(this == o) { return true; }
        // Any Rule of any subclass with the same function byte counts as equal.
        if((o instanceof Rule) && (((Rule)o).function == function)) { return true; }
        return false;
    }
}
