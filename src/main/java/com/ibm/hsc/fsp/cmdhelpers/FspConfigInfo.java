/*
 * Holds one service processor's configuration (side, role, IP capability, location code and two
 * firmware levels) together with an ordered list of FspNetworkConfigInfo records. The constructor
 * fixes the scalar values, and addNetworkCfgInfo appends network records either ready-made or
 * built from their individual fields. Callers walk the list with getNetworkCfgRecNum and
 * getNetworkCfgInfo, where the index is the order in which records were added.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class FspConfigInfo {
    private UnsignedInt8 mFromOriginalCmd;
    private UnsignedInt8 mFspSide;
    private UnsignedInt8 mFspRole;
    private UnsignedInt8 mFspIpCapability;
    private String mLocCode;
    private String mDevFirmwareLevel;
    private String mOfficialFirmwareLevel;

    /**
     * Raw Vector; both add methods only insert FspNetworkConfigInfo objects, which is what lets
     * getNetworkCfgInfo cast its elements.
     */
    private Vector mNetworkCfgInfo;

    public FspConfigInfo(UnsignedInt8 fromOriginalCmd, UnsignedInt8 fspSide, UnsignedInt8 fspRole,
            UnsignedInt8 fspIpCapability, String locCode, String devFirmwareLevel,
            String officialFirmwareLevel) {
        mFromOriginalCmd = null;
        mFspSide = null;
        mFspRole = null;
        mFspIpCapability = null;
        mLocCode = null;
        mDevFirmwareLevel = null;
        mOfficialFirmwareLevel = null;
        // Starts empty, so getNetworkCfgRecNum is 0 until a record is added.
        mNetworkCfgInfo = new Vector();

        mFromOriginalCmd = fromOriginalCmd;
        mFspSide = fspSide;
        mFspRole = fspRole;
        mFspIpCapability = fspIpCapability;
        mLocCode = locCode;
        mDevFirmwareLevel = devFirmwareLevel;
        mOfficialFirmwareLevel = officialFirmwareLevel;
    }

    public UnsignedInt8 getFromOriginalCmdFlag() {
        return mFromOriginalCmd;
    }

    public UnsignedInt8 getFspSide() {
        return mFspSide;
    }

    public UnsignedInt8 getFspRole() {
        return mFspRole;
    }

    public UnsignedInt8 getIpCapibility() {
        return mFspIpCapability;
    }

    public String getFruLocCode() {
        return mLocCode;
    }

    public String getDevFirmwareLevel() {
        return mDevFirmwareLevel;
    }

    public String getOfficialFirmwareLevel() {
        return mOfficialFirmwareLevel;
    }

    public int getNetworkCfgRecNum() {
        return mNetworkCfgInfo.size();
    }

    /**
     * Out-of-range indexes return null instead of throwing, e.g. index 2 with two records gives
     * null.
     */
    public FspNetworkConfigInfo getNetworkCfgInfo(int index) {
        if ((index >= 0) && (index < getNetworkCfgRecNum()))
            return (FspNetworkConfigInfo) mNetworkCfgInfo.elementAt(index);
        else
            return null;
    }

    public void addNetworkCfgInfo(UnsignedInt8 networkIpStatus, UnsignedInt8 networkType,
            UnsignedInt8 contentOverride, UnsignedInt32 ipAddress,
            UnsignedInt32 subnetMask, UnsignedInt32 gatewayAddress,
            UnsignedInt32 serverAddress, UnsignedInt32 secondServerAddress,
            UnsignedInt32 thirdServerAddress, UnsignedInt32 fourthServerAddress,
            String devFirmwareLevel, String officalFirmwareLevel) {
        // Builds the record from the twelve values in the same order as the FspNetworkConfigInfo
        // constructor's parameters and appends it at the end of the list.
        FspNetworkConfigInfo networkConfigInfo = new FspNetworkConfigInfo(networkIpStatus, networkType, contentOverride,
                ipAddress, subnetMask, gatewayAddress, serverAddress, secondServerAddress, thirdServerAddress,
                fourthServerAddress, devFirmwareLevel, officalFirmwareLevel);
        mNetworkCfgInfo.addElement(networkConfigInfo);
    }

    public void addNetworkCfgInfo(FspNetworkConfigInfo networkConfigInfo) {
        // The given object is stored as is, and null is not rejected.
        mNetworkCfgInfo.addElement(networkConfigInfo);
    }
}
