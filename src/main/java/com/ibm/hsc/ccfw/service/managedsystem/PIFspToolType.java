package com.ibm.hsc.ccfw.service.managedsystem;

import java.io.InvalidClassException;
import java.io.ObjectStreamException;

/**
 * E-enum of the PI back-end tools.
 */
public class PIFspToolType {

    /**
     * Hardware Management Console.
     */
    public static final PIFspToolType HMC = new PIFspToolType(1213023008);

    /**
     * FIPS.
     */
    public static final PIFspToolType FIPS = new PIFspToolType(1179209811);

    /**
     * BPC.
     */
    public static final PIFspToolType BPC = new PIFspToolType(1112556320);

    /**
     * CPUC.
     */
    public static final PIFspToolType CPUC = new PIFspToolType(1129338179);

    /**
     * Manufacturing.
     */
    public static final PIFspToolType MNFG = new PIFspToolType(1112556320);

    // The integer id of the PI back-end tool.
    private int iPIFspToolType;

    /**
     * Constructor.
     * 
     * @param iPIFspToolType the integer id of the back-end tool
     */
    private PIFspToolType(int iPIFspToolType) {

        this.iPIFspToolType = iPIFspToolType;

    }

    /**
     * Gets the id of the PI back-end tool as a long.
     * 
     * @return the id of the back-end tool.
     */
    public long getPIFspToolTypeId() {

        // The int id is widened to long; all ids here are positive and fit in an int.
        return iPIFspToolType;

    }

    /**
     * Uses the id of the PI back-end tool to return the appropriate PIFspToolType.
     * 
     * @param id the id of the PI back-end tool value to match
     * @return the PIFspToolType for the given id
     */
    public static final PIFspToolType valueOf(int id) {

        PIFspToolType type = null;

        // Order matters: BPC is tested before MNFG and both share an id, so valueOf never returns
        // MNFG.
        if (id == HMC.getPIFspToolTypeId()) {
            type = HMC;
        } else if (id == FIPS.getPIFspToolTypeId()) {
            type = FIPS;
        } else if (id == BPC.getPIFspToolTypeId()) {
            type = BPC;
        } else if (id == MNFG.getPIFspToolTypeId()) {
            type = MNFG;
        } else if (id == CPUC.getPIFspToolTypeId()) {
            type = CPUC;
        }

        return type;

    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {

        // Identity equality means BPC and MNFG stay unequal even though their ids match.
        return obj == this;

    }

    /**
     * Compares the ids of the two tool types.
     */
    public int compareTo(Object obj) {

        PIFspToolType otherPIFspToolType = (PIFspToolType) obj;

        // Ordering is by id only, so BPC and MNFG compare as 0 even though equals reports them
        // unequal.
        return new Long(iPIFspToolType).compareTo(new Long(otherPIFspToolType.getPIFspToolTypeId()));

    }

    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {

        // BPC and MNFG hash the same, which is allowed because they are unequal objects.
        return String.valueOf(iPIFspToolType).hashCode();

    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {

        StringBuffer stringBuffer = new StringBuffer("PIFspToolType.");
        stringBuffer.append(iPIFspToolType);

        return stringBuffer.toString();

    }

    /**
     * An internal method invoked by Java to resolve a serialized instance with an existing instance when deserialized.
     * 
     * @return the Java instance that the serialized instance should be resolved as
     * @exception ObjectStreamException when there is a problem resolving the serialized instance
     */
    public Object readResolve() throws ObjectStreamException {

        // A deserialized MNFG resolves to BPC because valueOf matches BPC first.
        PIFspToolType result = valueOf(iPIFspToolType);

        if (result == null) {
            throw new InvalidClassException("The PIFspToolType instance with id=\"" + iPIFspToolType
                    + " does not exist.");

        } else {
            return result;
        }

    }

}
