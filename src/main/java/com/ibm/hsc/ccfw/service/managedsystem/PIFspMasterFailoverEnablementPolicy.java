package com.ibm.hsc.ccfw.service.managedsystem;

import java.io.InvalidClassException;
import java.io.ObjectStreamException;

/**
 * Master failover enablement policy.
 */
public class PIFspMasterFailoverEnablementPolicy {

    /**
     * Prohibit. This is the default.
     */
    public static final PIFspMasterFailoverEnablementPolicy PROHIBIT_FAILOVERS_DEFAULT = new PIFspMasterFailoverEnablementPolicy(
            0);

    /**
     * Allow.
     */
    public static final PIFspMasterFailoverEnablementPolicy ALLOW_FAILOVERS = new PIFspMasterFailoverEnablementPolicy(1);

    /**
     * Prohibit. Not the default.
     */
    public static final PIFspMasterFailoverEnablementPolicy PROHIBIT_FAILOVES_NON_DEFAULT = new PIFspMasterFailoverEnablementPolicy(
            2);

    // The integer id of the master failover enablement policy.
    private int iPIFspMasterFailoverEnablementPolicy;

    /**
     * Constructor.
     * 
     * @param iPIFspMasterFailoverEnablementPolicy the integer id of the master failover enablement policy
     */
    private PIFspMasterFailoverEnablementPolicy(int iPIFspMasterFailoverEnablementPolicy) {

        this.iPIFspMasterFailoverEnablementPolicy = iPIFspMasterFailoverEnablementPolicy;

    }

    /**
     * Gets the integer id of the master failover enablement policy.
     * 
     * @return the integer id of the master failover enablement policy
     */
    public int getPIFspMasterFailoverEnablementPolicyId() {

        return iPIFspMasterFailoverEnablementPolicy;

    }

    /**
     * Uses the integer id of the master failover enablement policy to return the appropriate PIFspMasterFailoverEnablementPolicy.
     * 
     * @param id the id of the master failover enablement policy value to match
     * @return the PIFspMasterFailoverEnablementPolicy for the given id
     */
    public static final PIFspMasterFailoverEnablementPolicy valueOf(int id) {

        PIFspMasterFailoverEnablementPolicy policy = null;

        // Ids 0, 1 and 2 map to the three constants; any other id returns null.
        if (id == PROHIBIT_FAILOVERS_DEFAULT.getPIFspMasterFailoverEnablementPolicyId()) {
            policy = PROHIBIT_FAILOVERS_DEFAULT;
        } else if (id == ALLOW_FAILOVERS.getPIFspMasterFailoverEnablementPolicyId()) {
            policy = ALLOW_FAILOVERS;
        } else if (id == PROHIBIT_FAILOVES_NON_DEFAULT.getPIFspMasterFailoverEnablementPolicyId()) {
            policy = PROHIBIT_FAILOVES_NON_DEFAULT;
        }

        return policy;

    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {

        // Identity equality is correct only because instances are the fixed constants and
        // readResolve maps deserialized copies back onto them.
        return obj == this;

    }

    /**
     * Compares the integer ids of the two policies.
     */
    public int compareTo(Object obj) {

        // Throws ClassCastException for a non-policy argument and NullPointerException for null.
        PIFspMasterFailoverEnablementPolicy otherPIFspMasterFailoverEnablementPolicy = (PIFspMasterFailoverEnablementPolicy) obj;

        return new Integer(iPIFspMasterFailoverEnablementPolicy)
                .compareTo(new Integer(otherPIFspMasterFailoverEnablementPolicy
                        .getPIFspMasterFailoverEnablementPolicyId()));

    }

    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {

        // The id is unique per constant, so it serves directly as a hash consistent with identity
        // equality.
        return iPIFspMasterFailoverEnablementPolicy;

    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {

        StringBuffer stringBuffer = new StringBuffer("PIFspMasterFailoverEnablementPolicy.");
        stringBuffer.append(iPIFspMasterFailoverEnablementPolicy);

        return stringBuffer.toString();

    }

    /**
     * An internal method invoked by Java to resolve a serialized instance with an existing instance when deserialized.
     * 
     * @return the Java instance that the serialized instance should be resolved as
     * @exception ObjectStreamException when there is a problem resolving the serialized instance
     */
    public Object readResolve() throws ObjectStreamException {

        // Replaces a deserialized copy with the matching constant, keeping identity-based equals
        // valid after deserialization.
        PIFspMasterFailoverEnablementPolicy result = valueOf(iPIFspMasterFailoverEnablementPolicy);

        // An id with no constant, such as 3, fails deserialization instead of creating a stray
        // instance.
        if (result == null) {
            throw new InvalidClassException("The PIFspMasterFailoverEnablementPolicy instance with id=\""
                    + iPIFspMasterFailoverEnablementPolicy + " does not exist.");

        } else {
            return result;
        }

    }

}
