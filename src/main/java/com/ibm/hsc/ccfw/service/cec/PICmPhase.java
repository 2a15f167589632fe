package com.ibm.hsc.ccfw.service.cec;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * Class PICmPhase is a typesafe enum to represent the phases within the CM control program.
 */
public class PICmPhase implements Comparable, Serializable {

    /**
     * Indicates the phase prior to the FRU exchange.
     */
    public static final PICmPhase PRE_FRU_EXCHANGE = new PICmPhase("PRE_FRU_EXCHANGE");

    /**
     * Indicates the FRU exchange phase.
     */
    public static final PICmPhase FRU_EXCHANGE = new PICmPhase("FRU_EXCHANGE");

    /**
     * Indicates the phase following the FRU exchange.
     */
    public static final PICmPhase POST_FRU_EXCHANGE = new PICmPhase("POST_FRU_EXCHANGE");

    private String strPICmPhaseId;

    /**
     * Prohibits the creation of PICmPhase instances via new().
     */
    private PICmPhase(String strPICmPhaseId) {
        this.strPICmPhaseId = strPICmPhaseId;
    }

    /**
     * Returns the id of this PICmPhase instance.
     */
    public String getPICmPhaseId() {
        return this.strPICmPhaseId;
    }

    /**
     * Provides the string representation of this PICmPhase instance, suitable for 
     * purposes of debugging.
     */
    public String toString() {
        // The text includes the class name, so hashCode and compareTo depend on it and not only on
        // the id.
        StringBuffer theBuffer = new StringBuffer(getClass().getName());
        theBuffer.append(":");
        theBuffer.append("PICmPhaseId=\"").append(this.strPICmPhaseId).append("\"");
        return theBuffer.toString();
    }

    /**
     * Returns the integer hashcode value of this PICmPhase instance.
     */
    public int hashCode() {
        // Stays consistent with equals, since each id has one instance and therefore one string.
        return toString().hashCode();
    }

    /**
     * Compares this object with the specified object for order.
     */
    public int compareTo(Object o) {
        // Orders phases by their text, not by phase order. Example: FRU_EXCHANGE sorts before
        // POST_FRU_EXCHANGE, which sorts before PRE_FRU_EXCHANGE. Throws when o is null.
        return toString().compareTo(o.toString());
    }

    /**
     * Indicates whether some other object is "equal to" this PICmPhase.
     */
    public boolean equals(Object o) {
        // Identity is enough only because the constructor is private and readResolve maps each
        // deserialized copy back to its constant.
        return (o == this);
    }

    /**
     * Answers the singleton of PICmPhase having the id specified by the given String.
     */
    public static final PICmPhase valueOf(String strPICmPhaseId) {
        // Matching is exact and case-sensitive. A null id throws NullPointerException, not
        // IllegalArgumentException.
        if (strPICmPhaseId.equals(PRE_FRU_EXCHANGE.getPICmPhaseId())) {
            return PRE_FRU_EXCHANGE;
        } else if (strPICmPhaseId.equals(FRU_EXCHANGE.getPICmPhaseId())) {
            return FRU_EXCHANGE;
        } else if (strPICmPhaseId.equals(POST_FRU_EXCHANGE.getPICmPhaseId())) {
            return POST_FRU_EXCHANGE;
        } else {
            StringBuffer theBuffer = new StringBuffer("My PICmPhaseId attribute value=\"");
            theBuffer.append(strPICmPhaseId);
            theBuffer.append("\" is not a valid identifier for a PICmPhase instance.");
            throw new IllegalArgumentException(theBuffer.toString());
        }
    }

    /**
     * Answers, if the given String is a valid identifier (i.e. a valid phase) of 
     * the PICmPhase instance.
     */
    public static final boolean isPICmPhase(String strPICmPhaseId) {
        return (strPICmPhaseId.equals(PRE_FRU_EXCHANGE.getPICmPhaseId()) || strPICmPhaseId.equals(FRU_EXCHANGE.getPICmPhaseId()) || strPICmPhaseId
                .equals(POST_FRU_EXCHANGE.getPICmPhaseId()));
    }

    /**
     * Resolves a deserialized instance to its singleton, rejecting unsupported ids.
     */
    public Object readResolve() throws ObjectStreamException {
        // Without this, a deserialized phase would be a new instance and fail the identity test in
        // equals. An unknown id in the stream stops deserialization.
        if (strPICmPhaseId.equals(PRE_FRU_EXCHANGE.getPICmPhaseId())) {
            return PRE_FRU_EXCHANGE;
        } else if (strPICmPhaseId.equals(FRU_EXCHANGE.getPICmPhaseId())) {
            return FRU_EXCHANGE;
        } else if (strPICmPhaseId.equals(POST_FRU_EXCHANGE.getPICmPhaseId())) {
            return POST_FRU_EXCHANGE;
        } else {
            StringBuffer theBuffer = new StringBuffer("My strPICmPhase attribute value=");
            theBuffer.append(strPICmPhaseId);
            theBuffer.append(" is not valid.");
            throw new InvalidObjectException(theBuffer.toString());
        }
    }
}
