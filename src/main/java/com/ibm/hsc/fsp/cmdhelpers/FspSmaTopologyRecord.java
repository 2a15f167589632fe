/*
 * Record of one SMA's place in the topology: its handle, a mask, the handle of its partner, a CCIN
 * value and two location codes, one for the SMA and one for its group. The package-private
 * constructor sets every field, and there are no setters.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

/**
 * This class represents an SMA Topology record, which provides information on the SMA partners
 * and their relationships
 *
 */
public class FspSmaTopologyRecord {
    private UnsignedInt32 mSmaHandle;

    public UnsignedInt32 getSmaHandle() {
        return mSmaHandle;
    }

    private UnsignedInt32 mMask;

    public UnsignedInt32 getMask() {
        return mMask;
    }

    private UnsignedInt32 mPartnerHandle;

    public UnsignedInt32 getPartnerHandle() {
        return mPartnerHandle;
    }

    private UnsignedInt16 mCCIN;

    public UnsignedInt16 getCCIN() {
        return mCCIN;
    }

    private String mLocCode;

    public String getLocCode() {
        return mLocCode;
    }

    private String mGroupLocCode;

    public String getGroupLocCode() {
        return mGroupLocCode;
    }

    /**
     * Values are stored as passed with no checks; a null partner handle or location code is kept
     * and returned by the getters.
     */
    FspSmaTopologyRecord(UnsignedInt32 smaHandle, UnsignedInt32 mask,
                         UnsignedInt32 partnerHandle, UnsignedInt16 ccin,
                         String locCode, String groupLocCode) {
        mSmaHandle = smaHandle;
        mMask = mask;
        mPartnerHandle = partnerHandle;
        mCCIN = ccin;
        mLocCode = locCode;
        mGroupLocCode = groupLocCode;
    }
}
