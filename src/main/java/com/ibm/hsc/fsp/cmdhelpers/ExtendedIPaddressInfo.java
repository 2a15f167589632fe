package com.ibm.hsc.fsp.cmdhelpers;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * Container for extended ip address info.
 *
 */
public class ExtendedIPaddressInfo {
    /**
     * Plain holder; values are stored as given, and null is allowed.
     */
    private UnsignedInt8 mAddressConfigType = null;
    private String mPrefixLength = null;
    private String mIPAddress = null;

    public ExtendedIPaddressInfo (
            UnsignedInt8 addressConfigType, String prefixLength, String address) {
        mAddressConfigType = addressConfigType;
        mPrefixLength = prefixLength;
        mIPAddress = address;
    }

    /**
     * @return Returns the addressConfigType.
     */
    public UnsignedInt8 getAddressConfigType() {
        return mAddressConfigType;
    }
    /**
     * @return Returns the prefixLength.
     */
    public String getPrefixLength() {
        return mPrefixLength;
    }
    /**
     * @return Returns the IPAddress.
     */
    public String getIPAddress() {
        return mIPAddress;
    }
}
