package com.ibm.hsc.sfp.surveillance;

/**
 * The <code>SurveillanceEventType</code> class represents a partition event type.
 * <p>
 * For a <code>SurveillanceEvent</code>, the <code>SurveillanceEventType</code> indicates
 * what type of partition event it represents, such as a partition connect or disconnect.
 *
 * @see SurveillanceEvent
 */

public class SurveillanceEventType {

    /**
     * The constructor is private, so these three are the only instances; equals compares the
     * integer code, so equals and == agree.
     */
    static final SurveillanceEventType CONNECT     = new SurveillanceEventType(1);
    static final SurveillanceEventType DISCONNECT  = new SurveillanceEventType(2);
    static final SurveillanceEventType NOT_YET_CONNECTED = new SurveillanceEventType(3);

    private int type;

    private SurveillanceEventType (int type) {
        this.type = type;
    }

    public static void main (String[] args) {
    }

    /**
     * Compares an object to this SurveillanceEventType. The comparison yields true if the
     * object to compare is  a SurveillanceEventType instance and its type is equal to this
     * instance's type.
     *
     * @param o Object to compare.
     * @return <code>true</code> if the Object parameter is a SurveillanceEventType instance
     * and has the same type as the this instance, <code>false</code> otherwise.
     *
     * @see Object#hashCode
     */

    public boolean equals(Object o) {
       // equals and hashCode both use only the integer code, which keeps instances consistent when
       // used as hash keys.
       if (o instanceof SurveillanceEventType) {
           return ((SurveillanceEventType)o).type == this.type;
       } else {
           return false;
       }
    }

    /**
     * Returns the hash code for this SurveillanceEventType. The result is the type value for this instance.
     *
     * @return a <code>int</code> value that is the type of this instance.
     * @see Object#equals
     */

    public int hashCode() {
	return type;
    }

    /**
     * Returns a String describing the class.
     *
     * @return a <code>String</code> describing the class instance.
     */

    public String toString() {
	// The default branch cannot be reached by the three constants; it prints the raw code.
	switch (type) {
	case 1:
	    return "CONNECT";
	case 2:
	    return "DISCONNECT";
	case 3:
	    return "NOT YET CONNECTED";
	default:
	    return (String.valueOf(type));
	}
    }
}
