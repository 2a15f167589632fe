package com.ibm.hsc.sfp.surveillance;

/**
 * The <code>SurveillancePartitionConnectionState</code> class represents the
 * connection state of a partition.
 *
 */

public class SurveillancePartitionConnectionState {

    /**
     * The constructor is private, so these two are the only instances; equals compares the integer
     * code, so equals and == agree.
     */
    static final SurveillancePartitionConnectionState CONNECTED      = new SurveillancePartitionConnectionState(1);
    static final SurveillancePartitionConnectionState NOT_CONNECTED  = new SurveillancePartitionConnectionState(2);

    private int state;

    private SurveillancePartitionConnectionState (int state) {
        this.state = state;
    }

    public static void main (String[] args) {
    }

    /**
     * Compares an object to this PartitionConnectionState. The comparison yields true if the
     * object to compare is  a PartitionConnectionState instance and its state is equal to this
     * instance's state.
     *
     * @param o Object to compare.
     * @return <code>true</code> if the Object parameter is a PartitionConnectionState instance
     * and has the same state as the this instance, <code>false</code> otherwise.
     *
     * @see Object#hashCode
     */

    public boolean equals(Object o) {
       // equals and hashCode both use only the integer state, which keeps instances consistent
       // when used as hash keys.
       if (o instanceof SurveillancePartitionConnectionState) {
           return ((SurveillancePartitionConnectionState)o).state == this.state;
       } else {
           return false;
       }
    }

    /**
     * Returns the hash code for this PartitionConnectionState. The result is the state value for this instance.
     *
     * @return a <code>int</code> value that is the state of this instance.
     * @see Object#equals
     */

    public int hashCode() {
	return state;
    }

    /**
     * Returns a String describing the class.
     *
     * @return a <code>String</code> describing the class instance.
     */

    public String toString() {
	// The default branch cannot be reached by the two constants; it prints the raw state number.
	switch (state) {
	case 1:
	    return "CONNECTED";
	case 2:
	    return "NOT_CONNECTED";
	default:
	    return (String.valueOf(state));
	}
    }
}
