/*
 * Holds the system-wide view of a managed system: its user-defined name, location code, IPL
 * parameters, CEC power state and redundant FSP reply, plus the enclosures beneath it. Failover
 * and capability questions are answered by delegating to the stored redundant FSP reply, while the
 * other values are returned as stored. Enclosures come either from the constructor array or from
 * later calls to addChildEnclosureLocationInfo. getEnclosures hands back a snapshot array in the
 * order the enclosures were added.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw.info;

import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.p.service.managedsystem.hw.CurrentCecPowerState;
import com.ibm.hwmca.p.service.managedsystem.hw.FailoverReadinessIndicator;
import com.ibm.hwmca.p.service.managedsystem.hw.FailoverReadinessReasonCode;
import com.ibm.hwmca.p.service.managedsystem.hw.GetRedundantFspInfoResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.LocationCodeStructure;
import com.ibm.hwmca.p.service.managedsystem.hw.MasterFailoverEnablementPolicy;
import com.ibm.hwmca.p.service.managedsystem.hw.PlatformIplParameters;
import com.ibm.hwmca.p.service.managedsystem.hw.RedundantFspRestrictedFunctionsPolicy;
import com.ibm.hwmca.p.service.managedsystem.hw.info.EnclosureLocationInfo;
import com.ibm.hwmca.p.service.managedsystem.hw.info.SystemLocationInfo;

import java.util.Vector;

public class PISystemLocationInfo extends PISystemResourceInfo implements SystemLocationInfo {

    /**
     * Source for every failover and capability getter; none of them checks it for null, so a null
     * reply makes each of them throw NullPointerException.
     */
    private GetRedundantFspInfoResponseData redundantFspInfoData;

    /**
     * Vector of EnclosureLocationInfo children kept in insertion order; Vector's synchronized
     * methods make each single add or toArray call atomic.
     */
    private Vector enclosureLocInfoVector = new Vector();
    private PlatformIplParameters platformIplParms = null;
    private CurrentCecPowerState cecPowerState = null;
    private String userDefinedName = null;

    /** Full constructor with all redundant Fsp information */
    public PISystemLocationInfo(String aUserDefinedName, LocationCodeStructure aLocationCodeStruct, GetRedundantFspInfoResponseData aRedundantFspInfoData, PIEnclosureLocationInfo[] anEnclosureLocationInfoArray, PlatformIplParameters aPlatformIplParms, CurrentCecPowerState aCecPowerState) {

        super(aLocationCodeStruct);

        userDefinedName = aUserDefinedName;
        redundantFspInfoData = aRedundantFspInfoData;

        // A null array leaves the system with no enclosures, while null entries inside a non-null
        // array are copied in as they are.
        if (anEnclosureLocationInfoArray != null) {
            for (int index = 0; index < anEnclosureLocationInfoArray.length; index++) {
                enclosureLocInfoVector.add(anEnclosureLocationInfoArray[index]);
            }
        }

        platformIplParms = aPlatformIplParms;
        cecPowerState = aCecPowerState;
    }

    /**
     * Constructor for this PISystemLocationInfo object without enclosure information.
     */
    public PISystemLocationInfo(String aUserDefinedName, LocationCodeStructure aLocationCodeStruct, GetRedundantFspInfoResponseData aRedundantFspInfoData, PlatformIplParameters aPlatformIplParms, CurrentCecPowerState aCecPowerState) {

        // This form leaves the enclosure list empty, so children must be added afterwards through
        // addChildEnclosureLocationInfo.
        super(aLocationCodeStruct);

        userDefinedName = aUserDefinedName;
        redundantFspInfoData = aRedundantFspInfoData;

        platformIplParms = aPlatformIplParms;
        cecPowerState = aCecPowerState;
    }

    public EnclosureLocationInfo[] getEnclosures() {
        // Copies the current children into a new array on each call, so callers may change that
        // array without affecting this object; with no children it returns an empty array, never
        // null.
        return (EnclosureLocationInfo[]) enclosureLocInfoVector.toArray(new EnclosureLocationInfo[0]);
    }

    protected void addChildEnclosureLocationInfo(EnclosureLocationInfo childEnclosureLocInfo) {
        // No duplicate or null check is made, so adding the same enclosure twice lists it twice in
        // getEnclosures.
        enclosureLocInfoVector.add(childEnclosureLocInfo);
    }

    public FailoverReadinessIndicator getFailoverReadinessIndicator() {
        return redundantFspInfoData.getFailoverReadinessIndicator();
    }

    public FailoverReadinessReasonCode getFailoverReadinessReasonCode() {
        return redundantFspInfoData.getFailoverReadinessReasonCode();
    }

    public MasterFailoverEnablementPolicy getMasterFailoverEnablementPolicy() {
        return redundantFspInfoData.getMasterFailoverEnablementPolicy();
    }

    public RedundantFspRestrictedFunctionsPolicy getRedundantFspRestrictedFunctionsPolicy() {
        return redundantFspInfoData.getRedundantFspRestrictedFunctionsPolicy();
    }

    public Boolean doesFspFirmwareSupportRedundancyEnablement() {
        // Both capability getters go through the reply's capability restrictions bitmask; if
        // getCapabilityRestrictionsBitmask returns null, this throws NullPointerException.
        return redundantFspInfoData.getCapabilityRestrictionsBitmask().areRedundantFspsAndFailoverSupported();
    }

    public Boolean doesPlatformHardwareSupportRedundantFsps() {
        return redundantFspInfoData.getCapabilityRestrictionsBitmask().isRedundancyEnablementSupported();
    }

    /** Returns a platform's IPL parameters. */
    public PlatformIplParameters getPlatformIplParameters() {
        return platformIplParms;
    }

    public CurrentCecPowerState getCurrentCecPowerState() {
        return cecPowerState;
    }

    public String getUserDefinedName() {
        return userDefinedName;
    }

    public String getDesc() {
        throw new UnsupportedOperationException("The 'getDesc' method is not yet supported.");
    }

    public LocalizableText getLocalizableDesc() {
        throw new UnsupportedOperationException("The 'getLocalizableDesc' method is not yet supported.");
    }

    public String getModel() {
        throw new UnsupportedOperationException("The 'getModel' method is not yet supported.");
    }

    public String getType() {
        throw new UnsupportedOperationException("The 'getType' method is not yet supported.");
    }
}
