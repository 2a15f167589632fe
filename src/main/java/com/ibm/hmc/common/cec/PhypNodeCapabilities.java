/*
 * Turns a 32-bit capability word into named flags. The constructor and reset convert the integer
 * to bytes for the Capabilities base class, and each query method then reads one bit position
 * through get. A null word becomes an empty byte array in both paths instead of being
 * dereferenced.
 */
package com.ibm.hmc.common.cec;

import com.ibm.hmc.common.util.Capabilities;
import com.ibm.hsc.common.util.ByteUtilities;

import org.snia.wbem.cim.UnsignedInt32;

public class PhypNodeCapabilities extends Capabilities {

    /**
     * One shared zero-length array that stands for an absent word in both the constructor and
     * reset.
     */
    private static final byte[] EMPTY_ARRAY = new byte[0];

    /**
     * Bit indexes passed to get, one per query method.
     */
    private static final int LPAR_CAPABLE_BIT0 = 0;
    private static final int OS400_CAPABLE_BIT1 = 1;
    private static final int COD_CAPABLE_BIT2 = 2;
    private static final int SHARED_PROCESSOR_CAPABLE_BIT3 = 3;
    private static final int RPA_IO_SERVER_CAPABLE_BIT4 = 4;
    private static final int FOD_CAPABLE_BIT5 = 5;
    private static final int OS400_IO_SERVER_CAPABLE_BIT6 = 6;
    private static final int OS400_5250_CAPABLE_IS_KNOWN_BIT7 = 7;
    private static final int OS400_5250_CAPABLE_FOR_APPLICATIONS_BIT8 = 8;
    private static final int SUPPORT_EXCHANGE_CAPABILITIES_COMMAND_BIT9 = 9;

    // bit 10 is reserved.
    private static final int MEMORY_DLPAR_ADD_NOT_SUPPORTED_BIT11 = 11;
    private static final int MEMORY_DLPAR_REMOVE_NOT_SUPPORTED_BIT12 = 12;
    private static final int ALPHA_PHYSICAL_IO_CAPABLE_BIT13 = 13;

    public PhypNodeCapabilities(UnsignedInt32 intCape) {
        // intValue keeps the raw 32 bits, so word values above the signed int range still convert
        // bit for bit.
        super((null == intCape) ? EMPTY_ARRAY : ByteUtilities.intToByteArray(intCape.intValue()));
    }

    public void reset(UnsignedInt32 intCape) {
        // Uses the same null handling and byte conversion as the constructor.
        reset((null == intCape) ? EMPTY_ARRAY : ByteUtilities.intToByteArray(intCape.intValue()));
    }

    public boolean isLparCapable() {
        return get(LPAR_CAPABLE_BIT0);
    }

    public boolean isOS400Capable() {
        return get(OS400_CAPABLE_BIT1);
    }

    public boolean isCodCapable() {
        return get(COD_CAPABLE_BIT2);
    }

    public boolean isSharedProcessorCapable() {
        return get(SHARED_PROCESSOR_CAPABLE_BIT3);
    }

    public boolean isRpaIoServerCapable() {
        return get(RPA_IO_SERVER_CAPABLE_BIT4);
    }

    public boolean isFodCapable() {
        return get(FOD_CAPABLE_BIT5);
    }

    public boolean isOS400IoServerCapable() {
        return !get(OS400_IO_SERVER_CAPABLE_BIT6); // 0 means OS400 I/O Server capable
    }

    public boolean is5250CapabilityKnown() {
        return get(OS400_5250_CAPABLE_IS_KNOWN_BIT7);
    }

    public boolean is5250Capable() {
        return get(OS400_5250_CAPABLE_FOR_APPLICATIONS_BIT8);
    }

    public boolean isExchangeCapabilitiesSupported() {
        return get(SUPPORT_EXCHANGE_CAPABILITIES_COMMAND_BIT9);
    }

    /**
     * Returns the raw bit without negation, so true means adding is not supported, unlike the
     * negated OS400 I/O server check.
     */
    public boolean isMemoryDlparAddNotSupported() {
        return get(MEMORY_DLPAR_ADD_NOT_SUPPORTED_BIT11);
    }

    public boolean isMemoryDlparRemoveNotSupported() {
        return get(MEMORY_DLPAR_REMOVE_NOT_SUPPORTED_BIT12);
    }

    public boolean isAlphaPhysicalIoCapable() {
        return get(ALPHA_PHYSICAL_IO_CAPABLE_BIT13);
    }

}
