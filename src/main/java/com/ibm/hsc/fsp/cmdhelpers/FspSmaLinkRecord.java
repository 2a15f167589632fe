/*
 * Record of one SMA link: an SMA handle, a mask, six 64-bit MAC values in two groups (0 and 1,
 * each with A, B and S), two 32-bit INT_S values and a physical id. The package-private
 * constructor sets every field, and there are no setters, so values are only read afterwards
 * through the public getters. Instances can only be built inside this package.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;

/**
 * This class represents an SMA link record containing MAC specific information
 */
public class FspSmaLinkRecord {
    private UnsignedInt32 mSmaHandle;

    public UnsignedInt32 getSmaHandle() {
        return mSmaHandle;
    }

    private UnsignedInt32 mMask;

    public UnsignedInt32 getMask() {
        return mMask;
    }

    private UnsignedInt64 mMAC_0_A;

    public UnsignedInt64 getMAC_0_A() {
        return mMAC_0_A;
    }

    private UnsignedInt64 mMAC_0_B;

    public UnsignedInt64 getMAC_0_B() {
        return mMAC_0_B;
    }

    private UnsignedInt64 mMAC_0_S;

    public UnsignedInt64 getMAC_0_S() {
        return mMAC_0_S;
    }

    private UnsignedInt64 mMAC_1_A;

    public UnsignedInt64 getMAC_1_A() {
        return mMAC_1_A;
    }

    private UnsignedInt64 mMAC_1_B;

    public UnsignedInt64 getMAC_1_B() {
        return mMAC_1_B;
    }

    private UnsignedInt64 mMAC_1_S;

    public UnsignedInt64 getMAC_1_S() {
        return mMAC_1_S;
    }

    private UnsignedInt32 mMAC_0_INT_S;

    public UnsignedInt32 getMAC_0_INT_S() {
        return mMAC_0_INT_S;
    }

    private UnsignedInt32 mMAC_1_INT_S;

    public UnsignedInt32 getMAC_1_INT_S() {
        return mMAC_1_INT_S;
    }

    private UnsignedInt32 mPhysicalID;

    public UnsignedInt32 getPhysicalID() {
        return mPhysicalID;
    }

    /**
     * Arguments are stored in parameter order with no checks, so a null argument stays null and
     * its getter returns it as given. Callers must pass the MAC values in the order 0A, 0B, 0S,
     * 1A, 1B, 1S.
     */
    FspSmaLinkRecord(UnsignedInt32 smaHandle, UnsignedInt32 mask, 
                     UnsignedInt64 mac0A, UnsignedInt64 mac0B, 
                     UnsignedInt64 mac0S, UnsignedInt64 mac1A, 
                     UnsignedInt64 mac1B, UnsignedInt64 mac1S, 
                     UnsignedInt32 mac0IntS, UnsignedInt32 mac1IntS, 
                     UnsignedInt32 physicalID) {

        mSmaHandle = smaHandle;
        mMask = mask;
        mMAC_0_A = mac0A;
        mMAC_0_B = mac0B;
        mMAC_0_S = mac0S;
        mMAC_1_A = mac1A;
        mMAC_1_B = mac1B;
        mMAC_1_S = mac1S;
        mMAC_0_INT_S = mac0IntS;
        mMAC_1_INT_S = mac1IntS;
        mPhysicalID = physicalID;
    }
}
