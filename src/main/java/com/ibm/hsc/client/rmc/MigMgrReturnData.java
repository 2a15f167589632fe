/*
 * Holds a migration-manager reply: the base class reads the shared fields from an RMC structured
 * record, and this subclass adds VIOS capabilities, a level range, a device description and
 * detailed error text, all read from fixed positions.
 */
package com.ibm.hsc.client.rmc;

import com.ibm.rsct.util.CtInt32;
import com.ibm.rsct.util.CtString;
import com.ibm.rsct.util.CtStructuredData;

public class MigMgrReturnData extends RmcCmdReturnData {

    private String mViosCaps = null;
    private int mMinViosLevel = 0;
    private int mMaxViosLevel = 0;
    private String mDevDesc = null;
    private String mViosDetailErr = null;

    /**
     * Package-private, so only code in this package builds it; it expects strings at positions 4,
     * 5 and 15 and 32-bit integers at 6 and 7, and another element type there makes a cast throw.
     */
    MigMgrReturnData(String rmcName, CtStructuredData structData)
                    throws Exception {
        super(rmcName, structData);

        mViosCaps = new String(((CtString) structData.getData(4)).getData());
        mMinViosLevel = ((CtInt32) structData.getData(6)).getData();
        mMaxViosLevel = ((CtInt32) structData.getData(7)).getData();
        mDevDesc = new String(((CtString) structData.getData(5)).getData());

        mViosDetailErr = new String(((CtString)structData.getData(15)).getData());
        // Non-empty detail text is appended to the inherited mAixStdErr, so callers that read only
        // that field also see it.
        if ((mViosDetailErr != null) && (mViosDetailErr.length() > 0)) {
            mAixStdErr += "\nVIOS DETAIL ERROR:\n" + mViosDetailErr;
        }
    }

    public String getViosDetailErr() { return mViosDetailErr; }
    public String getViosCaps() { return mViosCaps; }
    public int getMinViosLevel() { return mMinViosLevel; }
    public int getMaxViosLevel() { return mMaxViosLevel; }
    public String getDeviceDescription() { return mDevDesc; }

    public String toString() {
        String ret = "migmgr data:\n" + super.toString();
        ret += " VIOSCaps=" + mViosCaps + "\n";
        ret += " MinVIOSLevel=" + mMinViosLevel + "\n";
        ret += " MaxVIOSLevel=" + mMaxViosLevel + "\n";
        ret += " DeviceDescr=" + mDevDesc + "\n";
        ret += " VIOSDtlError=" + mViosDetailErr;

        return ret;
    }
}
