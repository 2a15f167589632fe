/*
 * Builds a new partition profile on the target partition from a named profile of the source
 * partition. migrateProfile reads the source profile as a property hashtable and edits that one
 * table in place: it sets the name and the workload group id, repoints the virtual SCSI server
 * slots and partitions, and maps the virtual switch ids. When the desired values are unusable, it
 * also swaps in processor and memory values from the source's active profile. It then creates the
 * profile in the target system's save area and updates the repository. The switch-id map is cached
 * in a field, and updatePropHashVEther clears it first, so each call rebuilds it from its own
 * bean.
 */
package com.ibm.hsc.objmgr.lpar.migration.ffj;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.migration.PIMigVlanBean;
import com.ibm.hsc.client.migration.PIMigVscsiBean;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.lpar.OmLparProfGen;
import com.ibm.hsc.objmgr.nvram.PIHMCSaveArea;
import com.ibm.hsc.objmgr.prof.OmProfMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50LparProfile;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 *
 * OmLparMigProfGen generates a new LPAR profile on the target
 * partition from a profile of the source partition.
 * 
 */
public class OmLparMigProfGen {


  /**
   * The source partition supplies the profile, its processor mode and its active profile for
   * fallback values; the target supplies the new name, the partition index and the managed system.
   */
  OmLparMgr mSourceLparMgr;
  OmLparMgr mTargetLparMgr;

  //
  // cached source-to-destination virtual switch id mapping
  //
  Hashtable mVSwitchIdSrc2DestMap = null;

  public OmLparMigProfGen(OmLparMgr sourceLparMgr, OmLparMgr targetLparMgr) {

     mSourceLparMgr = sourceLparMgr;
     mTargetLparMgr = targetLparMgr;
  }


  /**
   * migrateProfile
   * 1. retrieve the profile information from the source LPAR.
   * 2. update or modify profile hash
   * 3. save/commit the profile
   * @throws PIHscServerException
   */
  public OmProfMgr migrateProfile(String profileName, PIMigVscsiBean mapVscsiBean, PIMigVlanBean mapVIOEtherBean) throws PIHscServerException {

    OmProfMgr profMgr = null;
    Hashtable propHash = null;

    try {

      OmLparProfGen profGen = new OmLparProfGen(mSourceLparMgr);

      // Every later step mutates this same table, and the final table goes to both
      // createLPARProfile and updateProf, so the order of the edits below decides what is stored.
      propHash = profGen.getProfileHash(profileName, false);

      // 1. set the lpar name
      propHash.put("PartitionName",  mTargetLparMgr.getLparName());

      // The utilities are built on the target partition, so a replacement group id is derived from
      // the target's index, not the source's.
      OmLparMigProfUtils profUtils = new OmLparMigProfUtils(mTargetLparMgr);

      // 2. reuse and assign the new workload manager group id,
      //    either the original or as a last resort the index value;
      //
      profUtils.updateProfHashWLMGroupId(propHash);

      // 3.  update vscsi
      updatePropHashVscsi(propHash, mapVscsiBean);

      // 4. update virtual ethernet
      updatePropHashVEther(propHash, mapVIOEtherBean);

      // 5. update processor, memory
      if (mSourceLparMgr.isSharedProcMode()) {
        // The shared-mode check also validates processing units, while the dedicated check looks
        // only at CPU count and memory. The mode is taken from the source partition.
        updatePropHashProcMemShared(propHash, mapVscsiBean);
      } else {
        updatePropHashProcMemDed(propHash, mapVscsiBean);
      }

      OmCecMgr cecMgr = mTargetLparMgr.getCecMgr();
      int targetLparIndex = mTargetLparMgr.getLparIndex();
      PIHMCSaveArea saveArea = cecMgr.getSaveArea();

      // The returned setting id identifies the new profile and is turned into a string to look up
      // its profile manager.
      int tmpSettingId = saveArea.createLPARProfile(targetLparIndex, profileName, propHash);
      HMCLogger.log("migrateProfile: updateRepository settingId=" + tmpSettingId);

      profMgr = OmProfMgr.getProfMgr(mTargetLparMgr, tmpSettingId + "");

      //
      // 6. update the repository and notify listeners
      //
      boolean isCreated = profMgr.updateProf(propHash);
      // Indication type 1 is sent only when updateProf reports that the repository entry was newly
      // created.
      if (isCreated) {
        cecMgr.getIndMgr().sendIndication(1, profMgr.getObject(), null);
      }
      
    } catch (RException e) {
       // Only an RException is translated, into a PIHscServerException with code "2521". A
       // PIHscServerException from the inner calls passes through unchanged.
       e.printStackTrace();
       throw new PIHscServerException("2521",null);
    }
    return profMgr;
  }

  /**
   * getVSwitchIdMappings
   * @param bean
   * @return Hashtable
   */
  private Hashtable getVSwitchIdMappings(PIMigVlanBean bean) {

    // The map is built only once per reset. updatePropHashVEther nulls the field before its loop,
    // so every lookup in that loop shares one map built from that call's bean.
    if (mVSwitchIdSrc2DestMap == null) {

      mVSwitchIdSrc2DestMap = new Hashtable();

      // A null bean yields an empty map, so every non-null source switch id then maps to null.
      int vlanCount = (bean == null ? 0 : bean.size());

      HMCLogger.log("getVSwitchIdMappings() <> vlanCount = " + vlanCount);

      for (int count = 0; count < vlanCount; ++count) {

        int vSwitchSrcId = bean.getVSwitchSrcId(count);
        int vSwitchDestId = bean.getVSwitchDestId(count);

        HMCLogger.log("getVSwitchIdMappings() <> vSwitchSrcId = " + vSwitchSrcId + ", vSwitchDestId = " + vSwitchDestId);

        // Checks the map's keys, so a source id repeated later in the bean is skipped, and the
        // first pair for a source id wins.
        if (vSwitchSrcId != -1 && !mVSwitchIdSrc2DestMap.containsKey(new UnsignedInt8((short) vSwitchSrcId))) {
          // A pair whose destination is -1 adds nothing. Because the key is still absent, a later
          // pair for the same source can still win: pairs (1,-1) then (1,3) give 1→3.
          if (vSwitchDestId != -1) {
            mVSwitchIdSrc2DestMap.put(new UnsignedInt8((short) vSwitchSrcId),
              new UnsignedInt8((short) vSwitchDestId));
          }
        }
      }
    }

    return mVSwitchIdSrc2DestMap;
  }


  /**
   * getVSwitchDestId
   * @param vSwitchSrcId
   * @param bean
   * @return UnsignedInt8
   */
  private UnsignedInt8 getVSwitchDestId(UnsignedInt8 vSwitchSrcId, PIMigVlanBean bean) {

    UnsignedInt8 vSwitchDestId = null;
    Hashtable vSwitchIdMap = getVSwitchIdMappings(bean);

    // A null entry in the vector becomes switch 0. A source id that has no mapping comes back as
    // null from the map lookup.
    if (vSwitchSrcId == null) {
      vSwitchDestId = new UnsignedInt8((short) 0);
    } else {
      vSwitchDestId = (UnsignedInt8) vSwitchIdMap.get(vSwitchSrcId);
    }

    return vSwitchDestId;
  }


  /**
   * updatePropHashVEther
   * @param propHash
   * @param bean
   */
  private void updatePropHashVEther(Hashtable propHash, PIMigVlanBean bean) {

    //
    // rebuild the virtual switch id mapping from the given bean
    //
    mVSwitchIdSrc2DestMap = null;

    // The vector is the object stored in propHash, so replacing its elements updates the profile
    // directly. If the vector is absent, the count is 0 and nothing changes.
    Vector vSwitchIdVec = (Vector) propHash.get("vSwitchID");

    int count = (vSwitchIdVec == null ? 0 : vSwitchIdVec.size());

    HMCLogger.log("updatePropHashVEther() <> switchCount = " + count);

    for (int index = 0; index < count; ++index) {

      UnsignedInt8 vSwitchSrcId = (UnsignedInt8) vSwitchIdVec.get(index);
      UnsignedInt8 vSwitchDestId = getVSwitchDestId(vSwitchSrcId, bean);

      HMCLogger.log("updatePropHashVEther() <> vSwitchDestId = " + vSwitchDestId + " for vSwitchSrcId: " + vSwitchSrcId);

      // An unmapped source id leaves null at this position.
      vSwitchIdVec.set(index, vSwitchDestId);
    }

  }


  /**
   * updatePropHashVscsi
   * @param propHash
   * @param bean
   */
  private void updatePropHashVscsi(Hashtable propHash, PIMigVscsiBean bean) {

    String val = null;

    Vector remoteLparsVec = (Vector) propHash.get("VirSCSIServerLPARs");
    Vector remoteSlotVec = (Vector) propHash.get("VirSCSIServerSlotNum");
    Vector adapterVec = (Vector) propHash.get("VirSCSIAdapters");
    

    // VirSCSIAdapters, VirSCSIServerSlotNum and VirSCSIServerLPARs are parallel vectors. Each bean
    // row finds its client adapter's position in the first and overwrites the same position in the
    // other two.
    for (int i = 0; i < bean.size(); i++) {

      val = (String) bean.getProperty("MIG_VSCSI_SRC_CLIENT_ID", i);
      int index = adapterVec.indexOf(new UnsignedInt16(val));

      String destSvrAdapterId = (String) bean.getProperty("MIG_VSCSI_DEST_SVR_ADAPTER_ID", i);
      String destVios = (String) bean.getProperty("MIG_VIO_SEL_DEST_VIOS_NAME", i);

      // Only the text before the first "*" is kept and parsed as the server partition id, so a
      // value of "5*x" stores 5.
      int index1 = destVios.indexOf("*");
      destVios = destVios.substring(0, index1);
      // update the virtual scsi slot & lpar id
      remoteSlotVec.setElementAt(new UnsignedInt16(destSvrAdapterId), index);
      remoteLparsVec.setElementAt(new UnsignedInt16(destVios), index);


    }

  }

  /**
   * updatePropHashProcMemShared
   * @param propHash
   * @param bean
   * @throws RException
   */
  private void updatePropHashProcMemShared(Hashtable propHash, PIMigVscsiBean bean) throws RException {

    int minCpu, desiredCpu;
    long minMem, desiredMem, minProcUnits, desiredProcUnits;

    // The key must be present with this type, or the cast or unboxing fails before any check runs.
    minCpu = ((UnsignedInt16) propHash.get("MinimumCPUCount")).intValue();
    desiredCpu = ((UnsignedInt16) propHash.get("DesiredCPUCount")).intValue();

    minMem = ((UnsignedInt32) propHash.get("MinimumMemory")).longValue();
    desiredMem = ((UnsignedInt32) propHash.get("DesiredMemory")).longValue();

    minProcUnits = ((UnsignedInt32) propHash.get("MinProcUnit")).longValue();
    desiredProcUnits = ((UnsignedInt32) propHash.get("DesiredProcUnit")).longValue();

    HMCLogger.log("OmLparMigProfGen: shared minCpu=" + minCpu);
    HMCLogger.log("OmLparMigProfGen: shared desiredCpu=" + desiredCpu);
    HMCLogger.log("OmLparMigProfGen: shared minMem=" + minMem);
    HMCLogger.log("OmLparMigProfGen: shared desiredMem=" + desiredMem);
    HMCLogger.log("OmLparMigProfGen: shared minProcUnits=" + minProcUnits);
    HMCLogger.log("OmLparMigProfGen: shared desiredProcUnits=" + desiredProcUnits);


    // If any one test fails, the whole set is replaced, even values that were valid. For example,
    // desired memory 512 with minimum 1024 causes all nine CPU, memory and processing-unit values
    // to be copied from the active profile.
    if (desiredCpu < minCpu || desiredCpu == 0 || desiredMem < minMem ||
      desiredMem == 0 || desiredProcUnits < minProcUnits || desiredProcUnits == 0) {

      RObject activeProfile = mSourceLparMgr.getActiveProfileObject();

      if (activeProfile != null) {

        setPropHash(propHash, "DesiredCPUCount", activeProfile.getProperty(R50LparProfile.Index_DesiredCPUCount));
        setPropHash(propHash, "MinimumCPUCount", activeProfile.getProperty(R50LparProfile.Index_MinimumCPUCount));
        setPropHash(propHash, "MaximumCPUCount", activeProfile.getProperty(R50LparProfile.Index_MaximumCPUCount));

        // memory
        setPropHash(propHash, "DesiredMemory", activeProfile.getProperty(R50LparProfile.Index_DesiredMemory));
        setPropHash(propHash, "MinimumMemory", activeProfile.getProperty(R50LparProfile.Index_MinimumMemory));
        setPropHash(propHash, "MaximumMemory", activeProfile.getProperty(R50LparProfile.Index_MaximumMemory));

        setPropHash(propHash, "MinProcUnit", activeProfile.getProperty(R50LparProfile.Index_MinProcUnit));
        setPropHash(propHash, "DesiredProcUnit", activeProfile.getProperty(R50LparProfile.Index_DesiredProcUnit));
        setPropHash(propHash, "MaxProcUnit", activeProfile.getProperty(R50LparProfile.Index_MaxProcUnit));

      } else {
        // Without an active profile, the invalid values stay as they are and are saved as read.
        HMCLogger.log("OmLparMigProfGen: missing active profile on source lpar " + mSourceLparMgr.getLparIndex());
      }

    }

  }

  /**
   * updatePropHashProcMemDed
   * @param propHash
   * @param bean
   * @throws RException
   */
  private void updatePropHashProcMemDed(Hashtable propHash, PIMigVscsiBean bean) throws RException {

    // Same rule as the shared-mode version, but processing units are neither checked nor copied.
    int minCpu, desiredCpu;
    long minMem, desiredMem;

    minCpu = ((UnsignedInt16) propHash.get("MinimumCPUCount")).intValue();
    desiredCpu = ((UnsignedInt16) propHash.get("DesiredCPUCount")).intValue();

    minMem = ((UnsignedInt32) propHash.get("MinimumMemory")).longValue();
    desiredMem = ((UnsignedInt32) propHash.get("DesiredMemory")).longValue();

    HMCLogger.log("OmLparMigProfGen: ded minCpu=" + minCpu);
    HMCLogger.log("OmLparMigProfGen: ded desiredCpu=" + desiredCpu);
    HMCLogger.log("OmLparMigProfGen: ded minMem=" + minMem);
    HMCLogger.log("OmLparMigProfGen: ded desiredMem=" + desiredMem);

    // fall back to the active profile values when the desired values
    // are zero or below the minimum values

    if (desiredCpu < minCpu || desiredCpu == 0 || desiredMem < minMem ||
      desiredMem == 0) {

      RObject activeProfile = mSourceLparMgr.getActiveProfileObject();

      if (activeProfile != null) {

        setPropHash(propHash, "DesiredCPUCount", activeProfile.getProperty(R50LparProfile.Index_DesiredCPUCount));
        setPropHash(propHash, "MinimumCPUCount", activeProfile.getProperty(R50LparProfile.Index_MinimumCPUCount));
        setPropHash(propHash, "MaximumCPUCount", activeProfile.getProperty(R50LparProfile.Index_MaximumCPUCount));

        // memory
        setPropHash(propHash, "DesiredMemory", activeProfile.getProperty(R50LparProfile.Index_DesiredMemory));
        setPropHash(propHash, "MinimumMemory", activeProfile.getProperty(R50LparProfile.Index_MinimumMemory));
        setPropHash(propHash, "MaximumMemory", activeProfile.getProperty(R50LparProfile.Index_MaximumMemory));

      } else {
        HMCLogger.log("OmLparMigProfGen: missing active profile on source lpar " + mSourceLparMgr.getLparIndex());
      }
    }
  }

  /**
   * A null value leaves any existing entry in place, yet it is still logged, so the log can show
   * null while the table keeps its old value.
   */
  private void setPropHash(Hashtable hashtable, String tag, Object val) {
    if (val != null) hashtable.put(tag, val);
    HMCLogger.log("LPM: " + tag + "=" + val);
  }

}
