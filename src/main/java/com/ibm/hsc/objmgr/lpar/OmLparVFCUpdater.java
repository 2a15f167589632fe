/*
 * Brings a partition's virtual Fibre Channel adapter instances in the repository into line with a
 * table of slot states keyed by slot id. update goes through the instances already linked to the
 * partition by association 131: it deletes those missing from the table and refreshes the rest. It
 * then creates instances for the slots left in the table. A table value is either a VioSlotState
 * alone, in which case the configuration is fetched from the command helper, or a list holding the
 * state at 0 and the FspVirtualFCConfig at 1. A refresh copies configuration and lock fields, then
 * links the instance to its partner through link 209 when the device attribute is 1, or through
 * link 210 otherwise.
 */
package com.ibm.hsc.objmgr.lpar;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspVirtualFCConfig;
import com.ibm.hsc.fsp.cmdhelpers.VioSlotState;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50VirtualFC;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class OmLparVFCUpdater {
    /**
     * The fields below are captured once in the constructor and shared by every method.
     */
    private OmLparMgr mLparMgr;
    private OmCecMgr mCecMgr;
    private RObject mLparObj;
    private RObjectId mLparOid;
    private FspCmdHelper mCmdHelper;

    /**
     * Constructor - Retrieve the LPAR object, its id, the CEC manager
     * and the command helper.
     */

    public OmLparVFCUpdater(OmLparMgr lparMgr) {
        mLparMgr = lparMgr;
        mLparObj = mLparMgr.getObject();
        mLparOid = mLparMgr.getObjectId();
        mCecMgr = mLparMgr.getCecMgr();
        mCmdHelper = mCecMgr.getCmdHelper();
    }

    /**
     * Removes every matched entry from vfcHash, so the caller's table holds only the newly created
     * slots when this returns.
     */
    public void update(Hashtable vfcHash) throws RException, PIHscServerException, PIHscCmdMgrException {
        HMCLogger.log("vFCHash = " + vfcHash);
        Vector vfcObjVec = mLparObj.associators(131);
        HMCLogger.log("vfc lpar async: vfcObjVec = " + vfcObjVec);
        if (vfcObjVec != null) {
            Enumeration enu = vfcObjVec.elements();
            while (enu.hasMoreElements()) {
                RObject vfcObj = (RObject) enu.nextElement();
                String slotNumber = (String) vfcObj.getProperty("Name");
                // The "Name" property holds the slot number as text. It is parsed so the lookup
                // matches only if the table's keys are UnsignedInt16 values equal to it.
                UnsignedInt16 slotId = new UnsignedInt16(slotNumber);

                Object vioOrHea = vfcHash.get(slotId);
                VioSlotState vioState = null;
                ArrayList vfcConfigArray = null;
                if (vioOrHea != null) {
                    if (vioOrHea instanceof VioSlotState) {
                        vioState = (VioSlotState) vioOrHea;
                    } else {
                        vfcConfigArray = (ArrayList) vioOrHea;
                        vioState = (VioSlotState) vfcConfigArray.get(0);
                    }
                }

                // A slot that is missing from the table, or has no state, loses its repository
                // instance.
                if (vioState == null) {
                    deleteVfc(vfcObj);
                    continue;
                }

                FspVirtualFCConfig vfcConfig = null;
                if (vfcConfigArray == null) {
                    // With no stored configuration, it is read for this partition's index and
                    // slot.
                    vfcConfig = mCmdHelper.getVirtualFCConfigCmd(new UnsignedInt16(mLparMgr.getLparIndex()), slotId);
                } else {
                    vfcConfig = (FspVirtualFCConfig) vfcConfigArray.get(1);
                }
                updateVFCInstance(vfcObj, vfcConfig, vioState);
                // Removing the entry means the second loop sees only slots that had no instance.
                vfcHash.remove(slotId);
            }
        }

        // create new adapters for the slots that are left
        Enumeration enu = vfcHash.elements();
        while (enu.hasMoreElements()) {
            Object vioOrHea = enu.nextElement();
            FspVirtualFCConfig vfcConfig = null;
            VioSlotState vioState = null;
            ArrayList vfcConfigArray = null;
            if (vioOrHea instanceof VioSlotState) {
                vioState = (VioSlotState) vioOrHea;
            } else {
                vfcConfigArray = (ArrayList) vioOrHea;
                vioState = (VioSlotState) vfcConfigArray.get(0);
            }
            // If any slot in this partition already has this number, that slot is handed to
            // deleteVslotWithDiffType. This slot then gets no instance in this call.
            RObject vfcObject2 = OmLparVscsiUpdater.getSameSlotNum(vioState.slotNumber, mLparMgr.getLparName());
            if (vfcObject2 != null) { // another slot already uses this slot number
                OmLparVscsiUpdater.deleteVslotWithDiffType(vfcObject2, mLparMgr);
                continue;
            }
            if (vfcConfigArray == null) {
                vfcConfig = mCmdHelper.getVirtualFCConfigCmd(new UnsignedInt16(mLparMgr.getLparIndex()), vioState.slotNumber);
            } else {
                vfcConfig = (FspVirtualFCConfig) vfcConfigArray.get(1);
            }

            // Both paths here yield a config, so the new instance gets the same property and link
            // handling as an existing one.
            createNewVfcInstance(vfcConfig, vioState);
        }

    }

    /*
     * Creates a new vfc instance, associates it with the partition and
     * sets its properties and associations.
     */
    private void createNewVfcInstance(FspVirtualFCConfig vfcConfig, VioSlotState vioState) throws RException {
        HMCLogger.log("[OM] Creating a VFC adapter instance ");
        // The key uses the slot number as Name and the partition name as SystemName.
        // updateVfcToServAssoc builds the remote adapter's key the same way.
        RObjectId vfcId = new RObjectId("root/ibmhscS1_0", 59);
        vfcId.setKeyValue(R50VirtualFC.Key_CreationClassName, "IBMHSC_VirtualFC");
        vfcId.setKeyValue(R50VirtualFC.Key_Name, vioState.slotNumber.toString());
        vfcId.setKeyValue(R50VirtualFC.Key_SystemCreationClassName, "IBMHSC_Partition");
        vfcId.setKeyValue(R50VirtualFC.Key_SystemName, mLparMgr.getLparName());
        RObject vfcObj = new RObject(vfcId);
        vfcObj.addInstance();
        vfcObj.addAssociation(131, mLparOid);
        HMCLogger.log("lpar id = " + mLparMgr.getLparName() + "virtual slot = " + vioState.slotNumber + " vfcConfig = " + vfcConfig);
        // The change flag is ignored here, since a new instance is always fully populated.
        updateVFCInstance(vfcObj, vfcConfig, vioState);

    }

    /**
     * Copies the configuration and lock state into the vfc instance and
     * sets the runtime state from the current lock owner.
     * Returns true if any property changed.
     */
    private boolean updateVFCProperties(RObject vfcObj, FspVirtualFCConfig vfConfig, VioSlotState vioState) throws RException {
        boolean hasChanged = false;

        // Each setProperty result is ORed into hasChanged, so every property is still written
        // after the first change is found.
        if (vfcObj.setProperty(R50VirtualFC.Index_DrcIndex, vfConfig.getDrcIndex()))
            hasChanged = true;
        if (vfcObj.setProperty(R50VirtualFC.Index_DrcName, vfConfig.getDrcName()))
            hasChanged = true;
        if (vfcObj.setProperty(R50VirtualFC.Index_Required, Boolean.valueOf(vfConfig.isRequired())))
            hasChanged = true;

        if (vfcObj.setProperty("CurLockOwnerClass", vioState.curLockOwnerClass))
            hasChanged = true;
        if (vfcObj.setProperty("CurLockOwnerId", vioState.currentSlotLockOwner))
            hasChanged = true;
        if (vfcObj.setProperty("PendLockOwnerClass", vioState.pendLockOwnerClass))
            hasChanged = true;
        if (vfcObj.setProperty("PendLockOwnerId", vioState.pendingSlotLockOwner))
            hasChanged = true;

        if (vfcObj.setProperty("DeviceAttribute", vfConfig.getVirtDeviceAttr()))
            hasChanged = true;
        if (vfcObj.setProperty("RemoteLparID", vfConfig.getRemoteLparId()))
            hasChanged = true;
        if (vfcObj.setProperty("RemoteSlotID", vfConfig.getRemoteVirSlotNum()))
            hasChanged = true;

        if (vfcObj.setProperty("WWPN1", vfConfig.getWWPN1()))
            hasChanged = true;
        if (vfcObj.setProperty("WWPN2", vfConfig.getWWPN2()))
            hasChanged = true;

        // RuntimeState follows the current lock owner class: class 0 gives 0, and any other class,
        // for example 2, gives 1. A null class leaves RuntimeState untouched.
        UnsignedInt8 setToStat = null;
        if (vioState.curLockOwnerClass != null) {
            if (vioState.curLockOwnerClass.intValue() == 0) {
                setToStat = new UnsignedInt8("0");
            } else {
                setToStat = new UnsignedInt8("1");
            }
            if (vfcObj.setProperty("RuntimeState", setToStat))
                hasChanged = true;
        }

        return hasChanged;
    }

    /**
     * Updates the vfc properties and then its association: to the client
     * adapter when the device attribute is 1, otherwise to the server
     * adapter. Returns true if anything changed.
     */
    private boolean updateVFCInstance(RObject vfcObj, FspVirtualFCConfig vioConfig, VioSlotState vioState) throws RException {
        boolean hasChanged = false;
        // Properties are always updated first, so the client branch reads the RemoteSlotID and
        // RemoteLparID values just written above.
        if (vioConfig.getVirtDeviceAttr().intValue() == 1) {
            if (updateVFCProperties(vfcObj, vioConfig, vioState))
                hasChanged = true;
            // The association update sits on the left of the ||, so it runs even when properties
            // already changed.
            if (updateVfcToClientAssoc(vfcObj, vioConfig) || hasChanged) {
                hasChanged = true;
            } else
                hasChanged = false;
        } else {
            if (updateVFCProperties(vfcObj, vioConfig, vioState))
                hasChanged = true;
            if (updateVfcToServAssoc(vfcObj, vioConfig) || hasChanged) {
                hasChanged = true;
            } else
                hasChanged = false;
        }
        return hasChanged;

    }

    /**
     * Replaces the link to the remote server adapter when the remote slot
     * is compatible with this one.
     * 
     * @param vfcObj
     * @param vfConfig
     * @throws RException
     */
    private boolean updateVfcToServAssoc(RObject vfcObj, FspVirtualFCConfig vfConfig) throws RException {
        boolean hasChanged = false;

        String systemName = mCecMgr.getCecName();
        UnsignedInt16 rRemoteLparId = vfConfig.getRemoteLparId();
        UnsignedInt16 rRemoteSlotId = vfConfig.getRemoteVirSlotNum();

        int lparIdInt = 0;

        // When the remote slot is not compatible, existing 210 links are left as they are and
        // false is returned.
        if (OmLparVscsiUpdater.isCompatible(vfcObj, rRemoteLparId.toString(), rRemoteSlotId.toString(), mCecMgr, mLparMgr)) {
            Vector assocVec = vfcObj.associatorsByLink(210);
            // All 210 links are dropped before the target is added back. Any link that existed
            // counts as a change, even if the same target is linked again.
            vfcObj.deleteAssociationsByLink(210);
            if (assocVec != null && assocVec.size() > 0) {
                hasChanged = true;
            }
            RObjectId vfcId = new RObjectId("root/ibmhscS1_0", 59);
            vfcId.setKeyValue(R50VirtualFC.Key_CreationClassName, "IBMHSC_VirtualFC");
            vfcId.setKeyValue(R50VirtualFC.Key_Name, rRemoteSlotId.toString());
            vfcId.setKeyValue(R50VirtualFC.Key_SystemCreationClassName, "IBMHSC_Partition");
            // For remote partition 5, slot 10, on system "S", the target key has Name "10" and
            // SystemName "5*S".
            vfcId.setKeyValue(R50VirtualFC.Key_SystemName, rRemoteLparId + "*" + systemName);

            if (!vfcObj.hasAssociationByLink(210, vfcId)) {
                vfcObj.addAssociationByLink(210, vfcId);
                hasChanged = true;
            }
        }

        return hasChanged;
    }

    private boolean updateVfcToClientAssoc(RObject vfcObj, FspVirtualFCConfig vfConfig) throws RException {
        // search the client of this vfc instance
        boolean hasChanged = false;

        String systemName = mCecMgr.getCecName();

        // The remote ids come from the instance properties, not from the config, so they depend on
        // updateVFCProperties having run first.
        UnsignedInt16 remVirtSlotId = (UnsignedInt16) vfcObj.getProperty("RemoteSlotID");
        UnsignedInt16 remLparIdIn = (UnsignedInt16) vfcObj.getProperty("RemoteLparID");
        RObject vslotObj = OmLparVscsiUpdater.getSameSlotNum(remVirtSlotId, remLparIdIn.toString() + "*" + systemName);
        RObjectId clientVFCId = null;
        boolean compatible = false;
        if (vslotObj != null) {
            compatible = OmLparVscsiUpdater.isCompatible(vfcObj, remLparIdIn.toString(), remVirtSlotId.toString(), mCecMgr, mLparMgr);
            clientVFCId = vslotObj.getObjectId();
        }
        // compatible can be true only when a remote slot was found. If none was found, clientVFCId
        // stays null and nothing changes; a found but incompatible slot has its 209 link removed.
        if (compatible) {
            if (!vfcObj.hasAssociationByLink(209, clientVFCId)) {
                vfcObj.addAssociationByLink(209, clientVFCId);
                hasChanged = true;
            }

        } else if (clientVFCId != null && vfcObj.hasAssociationByLink(209, clientVFCId)) {
            vfcObj.deleteAssociationByLink(209, clientVFCId);
            hasChanged = true;
        }
        return hasChanged;

    }

    /**
     * Deletes the vfc instance, if there is one.
     */
    public void deleteVfc(RObject vfcObj) throws RException {

        // A null argument does nothing, so callers may pass an instance that was never found.
        if (vfcObj != null) {
            vfcObj.deleteInstance();
        }
    }
}
