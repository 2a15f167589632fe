package com.ibm.hsc.fsp.cmdhelpers;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;

/**
 * Holds a remaining WWPN count and a WWPN prefix as unsigned CIM values; both fields stay null
 * until their setters are called.
 */
public class FspVFCInfo {
    private UnsignedInt32     mRemainingWWPNs;
    private UnsignedInt64     mWWPNPrefix;

    /**
     * @return the mRemainingWWPNs
     */
    public UnsignedInt32 getRemainingWWPNs() {
        return mRemainingWWPNs;
    }

    /**
     * @param mRemainingWWPNs
     *            the mRemainingWWPNs to set
     */
    public void setRemainingWWPNs(UnsignedInt32 mRemainingWWPNs) {
        this.mRemainingWWPNs = mRemainingWWPNs;
    }



    /**
     * @return the mWWPNPrefix
     */
    public UnsignedInt64 getWWPNPrefix() {
        return mWWPNPrefix;
    }

    /**
     * @param mWWPNPrefix
     *            the mWWPNPrefix to set
     */
    public void setWWPNPrefix(UnsignedInt64 mWWPNPrefix) {
        this.mWWPNPrefix = mWWPNPrefix;
    }

}
