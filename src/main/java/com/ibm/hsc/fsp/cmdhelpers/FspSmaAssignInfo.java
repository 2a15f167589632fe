/*
 * Pairs an UnsignedInt16 LparId with a window count; getters are public but setters are
 * package-private, so only this package fills them in.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import org.snia.wbem.cim.UnsignedInt16;

public class FspSmaAssignInfo {
    private UnsignedInt16 mLparId;

    public UnsignedInt16 getLparId() {
        return mLparId;
    }

    void setLparId(UnsignedInt16 lparId) {
        mLparId = lparId;
    }
    
    private UnsignedInt16 mNumOfWindows;

    public UnsignedInt16 getNumOfWindows() {
        return mNumOfWindows;
    }

    void setNumOfWindows(UnsignedInt16 numOfWindows) {
        mNumOfWindows = numOfWindows;
    }
}
