package com.ibm.hsc.ccfw.service.managedsystem;

import java.io.InvalidClassException;
import java.io.ObjectStreamException;

/**
 * E-enum of the role of the FSP.
 */
public class PIFspRole {

    /**
     * Primary.
     */
    public static final PIFspRole PRIMARY = new PIFspRole(1);

    /**
     * Secondary.
     */
    public static final PIFspRole SECONDARY = new PIFspRole(2);

    // The integer id of the role of the FSP.
    private int iFspRole;

    /**
     * Constructor.
     * 
     * @param iFspRole the integer id of the role of the FSP
     */
    private PIFspRole(int iFspRole) {

        this.iFspRole = iFspRole;

    }

    /**
     * Gets the integer id of the role of the FSP.
     * 
     * @return the integer id of the role of the FSP
     */
    public int getFspRoleId() {

        return iFspRole;

    }

    /**
     * Uses the integer id of the role of the FSP to return the appropriate PIFspRole.
     * 
     * @param id the id of the role of the FSP value to match
     * @return the PIFspRole for the given id
     */
    public static final PIFspRole valueOf(int id) {

        PIFspRole role = null;

        // Only ids 1 and 2 are known; 0 or any other id returns null.
        if (id == PRIMARY.getFspRoleId()) {
            role = PRIMARY;
        } else if (id == SECONDARY.getFspRoleId()) {
            role = SECONDARY;
        }

        return role;

    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {

        // Identity comparison relies on there being only the two constants, which readResolve
        // enforces after deserialization.
        return obj == this;

    }

    /**
     * Compares the integer ids of the two roles.
     */
    public int compareTo(Object obj) {

        // Throws ClassCastException for a non-role argument and NullPointerException for null.
        PIFspRole otherPIFspRole = (PIFspRole) obj;

        return new Integer(iFspRole).compareTo(new Integer(otherPIFspRole.getFspRoleId()));

    }

    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {

        return iFspRole;

    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {

        StringBuffer stringBuffer = new StringBuffer("PIFspRole.");
        stringBuffer.append(iFspRole);

        return stringBuffer.toString();

    }

    /**
     * An internal method invoked by Java to resolve a serialized instance with an existing instance when deserialized.
     * 
     * @return the Java instance that the serialized instance should be resolved as
     * @exception ObjectStreamException when there is a problem resolving the serialized instance
     */
    public Object readResolve() throws ObjectStreamException {

        // Maps a deserialized copy back onto PRIMARY or SECONDARY so identity equality still
        // holds.
        PIFspRole result = valueOf(iFspRole);

        // An unknown id such as 0 makes deserialization fail.
        if (result == null) {
            throw new InvalidClassException("The PIFspRole instance with id=\"" + iFspRole + " does not exist.");

        } else {
            return result;
        }

    }

}
