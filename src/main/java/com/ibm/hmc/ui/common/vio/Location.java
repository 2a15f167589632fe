/*
 * Byte constants naming where an operation happens; the private constructor blocks instances.
 */
package com.ibm.hmc.ui.common.vio;

public final class Location {
    /**
     * The cast of ANY keeps only the low eight bits, so ANY equals -1.
     */
    public static final byte
                    ANY                 = (byte)0xffffffff,
                    PROFILE_PROPERTIES  = (byte)0x00,
                    LPAR_CREATE         = (byte)0x01,
                    DLPAR               = (byte)0x02,
                    LPAR_PROPERTIES     = (byte)0x03;

    private Location()
    {}
}
