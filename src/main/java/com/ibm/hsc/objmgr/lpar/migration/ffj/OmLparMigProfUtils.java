/*
 * Edits profile data of one partition during migration. updateProfHashWLMGroupId rewrites a
 * caller's table. The two active-profile methods load the activated profile from the managed
 * system's save area, then append to or remove from its six parallel virtual SCSI vectors. Both
 * save the profile back under its name and setting id and then call updateRepository.
 * updateRepository refreshes the repository entry, sends indication type 4 if the entry was
 * created, and maps RException to code "2521".
 */
package com.ibm.hsc.objmgr.lpar.migration.ffj;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.nvram.PIHMCSaveArea;
import com.ibm.hsc.objmgr.prof.OmProfMgr;
import com.ibm.hsc.rep.RException;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 *
 * OmLparMigProfUtils is a utility class for live partition mobility
 * profile or active profile manipulations.
 * 
 */
public class OmLparMigProfUtils {

  private final String REQUIRED_STR = "R";

  private final String DESIRED_STR = "D";

  /**
   * Each adapter added by addVscsiAdaptersToActiveProfile gets this device attribute, the desired
   * marker and this client-support value at the same position.
   */
  private final UnsignedInt8 DEV_ATTR_SERVER = new UnsignedInt8((short) 1);

  private final UnsignedInt8 SUPPORT_HMC_CLIENT = new UnsignedInt8((short) 1);

  OmLparMgr mLparMgr;

  public OmLparMigProfUtils(OmLparMgr lparMgr) {

    mLparMgr = lparMgr;
  }

  /**
   * updateProfHashWLMGroupId
   * @param propHash
   */
  public void updateProfHashWLMGroupId(Hashtable propHash) {

    UnsignedInt16 wlmId = (UnsignedInt16) propHash.get("EWLMGroupID");

    // Ids below 0x8000 are kept. A missing id, or one at or above 0x8000, becomes 0x8000 plus the
    // partition index, so index 5 gives 0x8005 (32773).
    if (wlmId == null || wlmId.intValue() >= 0x8000) {

      int lparIndex = mLparMgr.getLparIndex();
      wlmId = new UnsignedInt16(0x8000 + lparIndex);
      propHash.put("EWLMGroupID", wlmId);
    }
  }

  /**
   * addVscsiAdaptersToActiveProfile
   * 
   * @param remoteLparsVec
   * @param remoteSlotVec
   * @param adapterVec
   */
  public void addVscsiAdaptersToActiveProfile(Vector remoteLparsVec, Vector remoteSlotVec,
    Vector adapterVec) throws PIHscServerException {

    HMCLogger.log("addVscsiAdapters: remoteLparsVec=" + remoteLparsVec);
    HMCLogger.log("addVscsiAdapters: remoteSlotVec=" + remoteSlotVec);
    HMCLogger.log("addVscsiAdapters: adapterVec=" + adapterVec);

    OmCecMgr cecMgr = mLparMgr.getCecMgr();
    short lparIndex = (short)mLparMgr.getLparIndex();
    PIHMCSaveArea saveArea = cecMgr.getSaveArea();
    Hashtable propHash = saveArea.getActivatedLPARProfile(lparIndex);

    String profName = (String) propHash.get("UserDefinedName");
    // The setting id is kept as a string for the repository lookup and parsed back to an int for
    // saving.
    String settingId = propHash.get("SettingID").toString();

    Vector serverLPARs = (Vector) propHash.get("VirSCSIServerLPARs");
    Vector serverSlotNum = (Vector) propHash.get("VirSCSIServerSlotNum");
    Vector adapters = (Vector) propHash.get("VirSCSIAdapters");

    Vector devAttrVec = (Vector) propHash.get("VirSCSIDeviceAttributes");
    Vector supportHmcVec = (Vector) propHash.get("VirSCSISupportHMCClients");
    Vector reqDesVec = (Vector) propHash.get("VirSCSISlotReqDesAttribute");

    // Missing vectors are created and stored in the table, so the appends below are included in
    // the saved profile.
    if (serverLPARs == null) {
      serverLPARs = new Vector();
      propHash.put("VirSCSIServerLPARs", serverLPARs);
    }

    if (serverSlotNum == null) {
      serverSlotNum = new Vector();
      propHash.put("VirSCSIServerSlotNum", serverSlotNum);
    }

    if (adapters == null) {
      adapters = new Vector();
      propHash.put("VirSCSIAdapters", adapters);
    }

    if (devAttrVec == null) {
      devAttrVec = new Vector();
      propHash.put("VirSCSIDeviceAttributes", devAttrVec);
    }

    if (supportHmcVec == null) {
      supportHmcVec = new Vector();
      propHash.put("VirSCSISupportHMCClients", supportHmcVec);
    }

    if (reqDesVec == null) {
      reqDesVec = new Vector();
      propHash.put("VirSCSISlotReqDesAttribute", reqDesVec);
    }

    // The loop runs over adapterVec's size, so remoteLparsVec and remoteSlotVec need at least as
    // many elements. Position i in all six vectors describes the same adapter.
    for (int i = 0; i < adapterVec.size(); i++) {
      serverLPARs.add(remoteLparsVec.elementAt(i));
      serverSlotNum.add(remoteSlotVec.elementAt(i));
      adapters.add(adapterVec.elementAt(i));
      devAttrVec.add(DEV_ATTR_SERVER);
      reqDesVec.add(DESIRED_STR);
      supportHmcVec.add(SUPPORT_HMC_CLIENT);
    }

    // The profile is saved to the save area first, and only then is the repository updated with
    // the same table.
    saveArea.saveLPARProfile(profName, Integer.parseInt(settingId), propHash,
      null);
    updateRepository(propHash, settingId);

    HMCLogger.log("addVscsiAdapters: propHash=" + propHash);
  }

  /**
   * removeVscsiAdaptersFromActiveProfile
   * <p>
   * Removes the given virtual SCSI adapters from the active profile
   * and saves it.
   * 
   * @param delVec
   */
  public void removeVscsiAdaptersFromActiveProfile(Vector delVec) throws PIHscServerException {

    OmCecMgr cecMgr = mLparMgr.getCecMgr();
    short lparIndex = (short)mLparMgr.getLparIndex();
    PIHMCSaveArea saveArea = cecMgr.getSaveArea();
    Hashtable propHash = saveArea.getActivatedLPARProfile(lparIndex);

    String profName = (String) propHash.get("UserDefinedName");
    String settingId = propHash.get("SettingID").toString();

    Vector serverLPARs = (Vector) propHash.get("VirSCSIServerLPARs");
    Vector serverSlotNum = (Vector) propHash.get("VirSCSIServerSlotNum");
    Vector adapters = (Vector) propHash.get("VirSCSIAdapters");

    Vector devAttrVec = (Vector) propHash.get("VirSCSIDeviceAttributes");
    Vector supportHmcVec = (Vector) propHash
      .get("VirSCSISupportHMCClients");
    Vector reqDesVec = (Vector) propHash.get("VirSCSISlotReqDesAttribute");

    if (adapters != null && adapters.size() != 0) {
      // Walking backwards keeps the indexes still to be visited valid after removeElementAt shifts
      // later elements. For example, removing positions 3 and then 1 from five entries leaves
      // three.
      for (int i = adapters.size() - 1; i >= 0; i--) {

        UnsignedInt16 srcId = (UnsignedInt16) adapters.get(i);

        // Matching relies on delVec holding UnsignedInt16 values equal to the adapter ids.
        if (delVec.contains(srcId)) {
          // found a match
          serverLPARs.removeElementAt(i);
          serverSlotNum.removeElementAt(i);
          adapters.removeElementAt(i);
          // These three vectors may be missing from the profile, unlike the first three, which are
          // removed from unconditionally.
          if (devAttrVec != null) devAttrVec.removeElementAt(i);
          if (supportHmcVec != null) supportHmcVec.removeElementAt(i);
          if (reqDesVec != null) reqDesVec.removeElementAt(i);
          
        }
      }

      
      // save back to saveArea, update repository and send ind
      saveArea.saveLPARProfile(profName, Integer.parseInt(settingId),
        propHash, null);
      // The profile is saved and the repository updated even when no adapter matched.
      updateRepository(propHash, settingId);

    } else {
      // With no adapter vector, or an empty one, nothing is saved and no indication is sent.
      HMCLogger.log("removeVscsiAdaptersFromActiveProfile: no adapters to remove");
    }
  }

  /**
   * updateRepository
   * Update the local repository and send indication to any listeners
   * 
   * @param propHash
   * @param settingId
   * @throws PIHscServerException
   */
  private void updateRepository(Hashtable propHash, String settingId)
    throws PIHscServerException {

    try {

      HMCLogger.log("LPMIG: updateRepository settingID=" + settingId);
      
      OmProfMgr profMgr = OmProfMgr.getProfMgr(mLparMgr, settingId);
      boolean isCreated = profMgr.updateProf(propHash);
      
      // Indication type 4 is sent only when updateProf reports that the repository entry was newly
      // created.
      if (isCreated) {
        OmCecMgr cecMgr = mLparMgr.getCecMgr();
        cecMgr.getIndMgr().sendIndication(4, profMgr.getObject(), null);
      } 
    } catch (RException e) {
      e.printStackTrace();
      throw new PIHscServerException("2521", null);
    }
  }
}
