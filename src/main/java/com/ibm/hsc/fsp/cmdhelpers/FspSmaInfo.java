/*
 * Mutable holder for one SMA's values: the maximum number of LPARs supported, the window count, a
 * granularity, a DRC index and a location code. Getters are public and setters are
 * package-private, so code outside this package can only read what a helper in this package has
 * stored. Each field stays null until its setter runs.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

/**
 * This class represents an SMA object and maintains other SMA related information
 *
 */
public class FspSmaInfo {
    private UnsignedInt16 mMaxNumLparsSupported;

    public UnsignedInt16 getMaxNumLparsSupported() {
        return mMaxNumLparsSupported;
    }

    void setMaxNumLparsSupported(UnsignedInt16 numLparsSupported) {
        mMaxNumLparsSupported = numLparsSupported;
    }

    private UnsignedInt16 mNumOfWindows;

    public UnsignedInt16 getNumOfWindows() {
        return mNumOfWindows;
    }

    void setNumOfWindows(UnsignedInt16 numOfWindows) {
        mNumOfWindows = numOfWindows;
    }

    private UnsignedInt16 mGranularity;

    public UnsignedInt16 getGranularity() {
        return mGranularity;
    }

    void setGranularity(UnsignedInt16 granularity) {
        mGranularity = granularity;
    }

    /**
     * The only 32-bit unsigned value in this class; the other numeric fields are UnsignedInt16.
     */
    private UnsignedInt32 mDrcIndex;

    public UnsignedInt32 getDrcIndex() {
        return mDrcIndex;
    }

    void setDrcIndex(UnsignedInt32 drcIndex) {
        mDrcIndex = drcIndex;
    }

    private String mLocCode;

    public String getLocCode() {
        return mLocCode;
    }

    void setLocCode(String locCode) {
        mLocCode = locCode;
    }

}
