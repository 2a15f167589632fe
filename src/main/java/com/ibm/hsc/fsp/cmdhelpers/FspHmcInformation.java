/*
 * Holds five values as a group: a size, a connection status, a tool type, an id length and an id
 * string. The numeric fields use the unsigned 8-, 16- and 32-bit CIM wrapper types. Each setter
 * stores its argument reference as given, and each getter returns that same reference, with no
 * checks.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class FspHmcInformation {
   public void setHmcInformationSize(UnsignedInt16 hmcInformationSize) {
        this.mHmcInformationSize = hmcInformationSize;
    }

    public UnsignedInt16 getHmcInformationSize() {
        return this.mHmcInformationSize;
    }

    public void setHmcConnectionStatus(UnsignedInt8 hmcConnectionStatus) {
        this.mHmcConnectionStatus = hmcConnectionStatus;
    }

    public UnsignedInt8 getHmcConnectionStatus() {
        return this.mHmcConnectionStatus;
    }

    public void setToolType(UnsignedInt32 toolType) {
        this.mToolType = toolType;
    }

    public UnsignedInt32 getToolType() {
        return this.mToolType;
    }

    public void setHmcIdLength(UnsignedInt16 hmcIdLength) {
        this.mHmcIdLength = hmcIdLength;
    }

    public UnsignedInt16 getHmcIdLength() {
        return this.mHmcIdLength;
    }

    public void setHmcId(String hmcId) {
        this.mHmcId = hmcId;
    }

    public String getHmcId() {
        return this.mHmcId;
    }

    private UnsignedInt16 mHmcInformationSize;
    private UnsignedInt8  mHmcConnectionStatus;
    private UnsignedInt32 mToolType;
    /**
     * Stored apart from the id string; neither setter reads or updates the other field, so callers
     * set both.
     */
    private UnsignedInt16 mHmcIdLength;
    private String        mHmcId;
}
