/*
 * Edits partition profiles for migration: it adjusts a profile hashtable and adds or removes
 * virtual SCSI and virtual Fibre Channel adapter entries in the activated profile. Each add or
 * remove method reads the activated profile of the managed partition from the CEC save area and
 * changes its parallel vectors. It saves the result back under the same name and setting id, then
 * calls updateRepository. updateRepository pushes the same hashtable to the OmProfMgr for that
 * setting id and may send indication 4. In every group of parallel vectors, index i describes one
 * adapter, so adds and removes touch the same index in each vector.
 */
package com.ibm.hsc.objmgr.lpar.migration;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.nvram.PIHMCSaveArea;
import com.ibm.hsc.objmgr.prof.OmProfMgr;
import com.ibm.hsc.rep.RException;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class OmLparMigProfUtils {

    private final String REQUIRED_STR = "R";
    /**
     * vSCSI entries record their required/desired attribute as this string, while virtual FC
     * entries use DESIRED_UINT8, value 0.
     */
    private final String DESIRED_STR = "D";
    private final UnsignedInt8 DESIRED_UINT8 = new UnsignedInt8((short)0);
    /**
     * Value 1 is appended to the device attribute vector for every added vSCSI or virtual FC
     * adapter.
     */
    private final UnsignedInt8 DEV_ATTR_SERVER = new UnsignedInt8((short)1);
    /**
     * Value 1 is appended to VirSCSISupportHMCClients for every added vSCSI adapter.
     */
    private final UnsignedInt8 SUPPORT_HMC_CLIENT = new UnsignedInt8((short)1);

    /**
     * Its partition index selects the activated profile. Its CEC manager supplies the save area
     * and the indication manager.
     */
    OmLparMgr mLparMgr;

    public OmLparMigProfUtils(OmLparMgr lparMgr) {
        mLparMgr = lparMgr;
    }

    /**
     * updateProfHashWLMGroupId
     *
     * If the EWLM group id is missing or already in the HMC range (32768 and up),
     * an HMC defined id is derived from the partition index.
     *
     **/
    public void updateProfHashWLMGroupId(Hashtable propHash) {

        UnsignedInt16 destWlmGrpId = (UnsignedInt16)propHash.get("EWLMGroupID");
        // Worked cases with partition index 5: a missing id becomes 32773, an existing 40000 also
        // becomes 32773, and an existing 100 is kept.
        if (destWlmGrpId == null || destWlmGrpId.intValue() >= 32768) {
            destWlmGrpId = new UnsignedInt16(32768 + mLparMgr.getLparIndex());
            propHash.put("EWLMGroupID", destWlmGrpId);
        }
    }

    /**
     * Given paired list of <remote partition, remote slot id> and adapter IDs,
     * this method adds profile elements to the active profile.  repository is then
     * updated with the added items.
     *
     * @param remoteLparsVec - vector containing remote partitions
     * @param remoteSlotVec - vector containing remote slot ids
     * @param adapterVec - vector containing adapter ids
     */
    public void addVscsiAdaptersToActiveProfile(Vector remoteLparsVec, Vector remoteSlotVec, Vector adapterVec) throws PIHscServerException {
        HMCLogger.log("addVscsiAdapters: remoteLparsVec=" + remoteLparsVec);
        HMCLogger.log("addVscsiAdapters: remoteSlotVec=" + remoteSlotVec);
        HMCLogger.log("addVscsiAdapters: adapterVec=" + adapterVec);

        PIHMCSaveArea mSaveArea = mLparMgr.getCecMgr().getSaveArea();
        // The partition index is cast to short to match the save area call. The returned hashtable
        // is edited in place and saved back.
        Hashtable propHash = mSaveArea.getActivatedLPARProfile((short)mLparMgr.getLparIndex());
        String profName = (String)propHash.get("UserDefinedName");
        // SettingID is read as text and later parsed back with Integer.parseInt for the save and
        // used as is for the repository lookup.
        String settingID = propHash.get("SettingID").toString();

        Vector virScsiServerLpars = (Vector)propHash.get("VirSCSIServerLPARs");
        Vector virScsiServerSlotNum = (Vector)propHash.get("VirSCSIServerSlotNum");
        Vector virScsiAdapters = (Vector)propHash.get("VirSCSIAdapters");
        Vector virScsiDeviceAttributes = (Vector)propHash.get("VirSCSIDeviceAttributes");
        Vector connStatus = (Vector)propHash.get("VirSCSISupportHMCClients");
        Vector virScsiSlotReqDesAttribute = (Vector)propHash.get("VirSCSISlotReqDesAttribute");

        // Missing vectors are created and put into propHash straight away, so the appends below
        // land in the hashtable that gets saved.
        if (virScsiServerLpars == null) {
            virScsiServerLpars = new Vector();
            propHash.put("VirSCSIServerLPARs", virScsiServerLpars);
        }
        if (virScsiServerSlotNum == null) {
            virScsiServerSlotNum = new Vector();
            propHash.put("VirSCSIServerSlotNum", virScsiServerSlotNum);
        }
        if (virScsiAdapters == null) {
            virScsiAdapters = new Vector();
            propHash.put("VirSCSIAdapters", virScsiAdapters);
        }
        if (virScsiDeviceAttributes == null) {
            virScsiDeviceAttributes = new Vector();
            propHash.put("VirSCSIDeviceAttributes", virScsiDeviceAttributes);
        }
        if (connStatus == null) {
            connStatus = new Vector();
            propHash.put("VirSCSISupportHMCClients", connStatus);
        }
        if (virScsiSlotReqDesAttribute == null) {
            virScsiSlotReqDesAttribute = new Vector();
            propHash.put("VirSCSISlotReqDesAttribute", virScsiSlotReqDesAttribute);
        }

        // The count comes from adapterVec. remoteLparsVec and remoteSlotVec need at least as many
        // elements, or elementAt throws. For example, two adapters grow each of the six vectors by
        // two.
        for (int i=0; i<adapterVec.size(); i++) {
            virScsiServerLpars.add(remoteLparsVec.elementAt(i));
            virScsiServerSlotNum.add(remoteSlotVec.elementAt(i));
            virScsiAdapters.add(adapterVec.elementAt(i));
            virScsiDeviceAttributes.add(DEV_ATTR_SERVER);
            virScsiSlotReqDesAttribute.add(DESIRED_STR);
            connStatus.add(SUPPORT_HMC_CLIENT);
        }

        // The save area is written before the repository, and both get the same hashtable.
        mSaveArea.saveLPARProfile(profName, Integer.parseInt(settingID), propHash, null);
        updateRepository(propHash, settingID);
        HMCLogger.log("addVscsiAdapters: propHash="+propHash);
    }

    /**
     * Given paired list of <remote partition, remote slot id> and adapter IDs,
     * this method adds profile elements to the active profile.  repository is then
     * updated with the added items.
     *
     * @param remoteLparsVec - vector containing remote partitions
     * @param remoteSlotVec - vector containing remote slot ids
     * @param adapterVec - vector containing adapter ids
     * @param wwpn1Vec - vector containing the first WWPNs
     * @param wwpn2Vec - vector containing the second WWPNs
     */
    public void addVfcAdaptersToActiveProfile(Vector remoteLparsVec, Vector remoteSlotVec, Vector adapterVec, Vector wwpn1Vec, Vector wwpn2Vec) throws PIHscServerException {
        HMCLogger.log("addVfcAdapters: remoteLparsVec=" + remoteLparsVec);
        HMCLogger.log("addVfcAdapters: remoteSlotVec=" + remoteSlotVec);
        HMCLogger.log("addVfcAdapters: adapterVec=" + adapterVec);

        PIHMCSaveArea mSaveArea = mLparMgr.getCecMgr().getSaveArea();
        Hashtable propHash = mSaveArea.getActivatedLPARProfile((short)mLparMgr.getLparIndex());
        String profName = (String)propHash.get("UserDefinedName");
        String settingID = propHash.get("SettingID").toString();

        Vector connectingLpars = (Vector)propHash.get("VirFCConnectingLpars");
        Vector connectingSlots = (Vector)propHash.get("VirFCConnectingSlots");
        Vector slotNumber = (Vector)propHash.get("VirFCSlotNum");
        Vector virFcDeviceAttributes = (Vector)propHash.get("VirFCDeviceAttributes");
        Vector wwpn1 = (Vector)propHash.get("VirFCWWPN1");
        Vector wwpn2 = (Vector)propHash.get("VirFCWWPN2");
        Vector virFcSlotReqDesAttribute = (Vector)propHash.get("VirFCSlotReqDesAttribute");

        if (connectingLpars == null) {
            connectingLpars = new Vector();
            propHash.put("VirFCConnectingLpars", connectingLpars);
        }
        if (connectingSlots == null) {
            connectingSlots = new Vector();
            propHash.put("VirFCConnectingSlots", connectingSlots);
        }
        if (slotNumber == null) {
            slotNumber = new Vector();
            propHash.put("VirFCSlotNum", slotNumber);
        }
        if (virFcDeviceAttributes == null) {
            virFcDeviceAttributes = new Vector();
            propHash.put("VirFCDeviceAttributes", virFcDeviceAttributes);
        }
        if (wwpn1 == null) {
            wwpn1 = new Vector();
            propHash.put("VirFCWWPN1", wwpn1);
        }
        if (wwpn2 == null) {
            wwpn2 = new Vector();
            propHash.put("VirFCWWPN2", wwpn2);
        }
        if (virFcSlotReqDesAttribute == null) {
            virFcSlotReqDesAttribute = new Vector();
            propHash.put("VirFCSlotReqDesAttribute", virFcSlotReqDesAttribute);
        }

        // Five input vectors are read per index here, so both WWPN vectors need at least
        // adapterVec.size() elements as well.
        for (int i=0; i<adapterVec.size(); i++) {
            connectingLpars.add(remoteLparsVec.elementAt(i));
            connectingSlots.add(remoteSlotVec.elementAt(i));
            slotNumber.add(adapterVec.elementAt(i));
            wwpn1.add(wwpn1Vec.elementAt(i));
            wwpn2.add(wwpn2Vec.elementAt(i));
            virFcDeviceAttributes.add(DEV_ATTR_SERVER);
            virFcSlotReqDesAttribute.add(DESIRED_UINT8);
        }

        mSaveArea.saveLPARProfile(profName, Integer.parseInt(settingID), propHash, null);
        updateRepository(propHash, settingID);
        HMCLogger.log("addVfcAdapters: propHash="+propHash);
    }

    /**
     * Given list of Adapter IDs, this method removes the specified profile elements from
     * the active profile.  repository is then updated with the removal.
     *
     * @param removeAdapterVec - vector containing adapter ids
     */
    public void removeVscsiAdaptersFromActiveProfile(Vector removeAdapterVec) throws PIHscServerException {
        PIHMCSaveArea mSaveArea = mLparMgr.getCecMgr().getSaveArea();
        Hashtable propHash = mSaveArea.getActivatedLPARProfile((short)mLparMgr.getLparIndex());
        String profName = (String)propHash.get("UserDefinedName");
        String settingID = propHash.get("SettingID").toString();

        Vector virScsiServerLpars = (Vector)propHash.get("VirSCSIServerLPARs");
        Vector virScsiServerSlotNum = (Vector)propHash.get("VirSCSIServerSlotNum");
        Vector virScsiAdapters = (Vector)propHash.get("VirSCSIAdapters");
        Vector virScsiDeviceAttributes = (Vector)propHash.get("VirSCSIDeviceAttributes");
        Vector connStatus = (Vector)propHash.get("VirSCSISupportHMCClients");
        Vector virScsiSlotReqDesAttribute = (Vector)propHash.get("VirSCSISlotReqDesAttribute");

        // With no adapter vector, or an empty one, nothing is saved and the repository is not
        // touched.
        if (virScsiAdapters != null && virScsiAdapters.size() != 0) {

            // The loop walks backwards so that removeElementAt only shifts entries already
            // visited. For example, removing indices 3 and then 1 from four entries leaves the
            // original 0 and 2.
            for (int entry = virScsiAdapters.size() - 1; entry >= 0; entry--) {
                // Matching uses equals against the UnsignedInt16 adapter ids, so removeAdapterVec
                // should hold UnsignedInt16 values.
                if (removeAdapterVec.contains( (UnsignedInt16)virScsiAdapters.get(entry))) {

                    // An entry whose server partition is 65535 is kept even when its id was
                    // requested for removal. The same index is removed from each of the six
                    // parallel vectors that is present, so they stay aligned.
                    if (((UnsignedInt16)virScsiServerLpars.elementAt(entry)).intValue() != 65535) {
                        virScsiServerLpars.removeElementAt(entry);
                        virScsiServerSlotNum.removeElementAt(entry);
                        virScsiAdapters.removeElementAt(entry);
                        if (virScsiDeviceAttributes != null) virScsiDeviceAttributes.removeElementAt(entry);
                        if (connStatus != null) connStatus.removeElementAt(entry);
                        if (virScsiSlotReqDesAttribute != null) virScsiSlotReqDesAttribute.removeElementAt(entry);
                    }
                }
            }

            mSaveArea.saveLPARProfile(profName, Integer.parseInt(settingID), propHash, null);
            updateRepository(propHash, settingID);
        } else {
            HMCLogger.log("removeVscsiAdaptersFromActiveProfile: no adapters to remove");
        }
    }


    /**
     * Given list of Adapter IDs, this method removes the specified profile elements from
     * the active profile.  repository is then updated with the removal.
     *
     * @param removeAdapterVec - vector containing adapter ids
     */
    public void removeVfcAdaptersFromActiveProfile(Vector removeAdapterVec) throws PIHscServerException {
        PIHMCSaveArea mSaveArea = mLparMgr.getCecMgr().getSaveArea();
        Hashtable propHash = mSaveArea.getActivatedLPARProfile((short)mLparMgr.getLparIndex());
        String profName = (String)propHash.get("UserDefinedName");
        String settingID = propHash.get("SettingID").toString();

        Vector connectingLpars = (Vector)propHash.get("VirFCConnectingLpars");
        Vector connectingSlots = (Vector)propHash.get("VirFCConnectingSlots");
        Vector slotNumber = (Vector)propHash.get("VirFCSlotNum");
        Vector virFcDeviceAttributes = (Vector)propHash.get("VirFCDeviceAttributes");
        Vector wwpn1 = (Vector)propHash.get("VirFCWWPN1");
        Vector wwpn2 = (Vector)propHash.get("VirFCWWPN2");
        Vector virFcSlotReqDesAttribute = (Vector)propHash.get("VirFCSlotReqDesAttribute");

        // Virtual FC entries are matched on VirFCSlotNum. Unlike the vSCSI case, no entry is kept
        // for its server partition and no vector is null-checked, so all seven vectors must be
        // present once a match occurs.
        if (slotNumber != null && slotNumber.size() != 0) {

            for (int entry = slotNumber.size() - 1; entry >= 0; entry--) {
                if (removeAdapterVec.contains( (UnsignedInt16)slotNumber.get(entry))) {

                    connectingLpars.removeElementAt(entry);
                    connectingSlots.removeElementAt(entry);
                    slotNumber.removeElementAt(entry);
                    virFcDeviceAttributes.removeElementAt(entry);
                    wwpn1.removeElementAt(entry);
                    wwpn2.removeElementAt(entry);
                    virFcSlotReqDesAttribute.removeElementAt(entry);
                }
            }

            mSaveArea.saveLPARProfile(profName, Integer.parseInt(settingID), propHash, null);
            updateRepository(propHash, settingID);
        } else {
            HMCLogger.log("removeVscsiAdaptersFromActiveProfile: no adapters to remove");
        }
    }

    /**
     * Looks up the repository profile manager by setting id and applies propHash to it. When
     * updateProf reports a change, indication type 4 is sent, whereas profile creation uses type
     * 1. An RException is printed and becomes PIHscServerException "2521".
     */
    private void updateRepository(Hashtable propHash, String settingID) throws PIHscServerException {
        HMCLogger.log("LPMIG: updateRepository settingID=" + settingID);
        try {
            OmProfMgr profMgr = OmProfMgr.getProfMgr(mLparMgr, settingID);
            boolean sendWcc = profMgr.updateProf(propHash);
            if (sendWcc) {
                mLparMgr.getCecMgr().getIndMgr().sendIndication(4,
                        profMgr.getObject(), null);
            }
        } catch (RException re) {
            re.printStackTrace();
            throw new PIHscServerException("2521", null);
        }
    }
}
