/*
 * Builds a property hash describing a new partition profile from a migrating partition's current
 * settings, then creates that profile for the destination partition. getProfileHash fills the hash
 * from the source data bean. The update methods then rewrite parts of that same hash, so they must
 * run after it: adapter server mappings from the VSCSI bean, shared memory settings, checks on the
 * processor and memory values, and the processor pool. migrateProfile stores the hash through the
 * destination server's save area, then uses the returned setting id to look up the profile
 * manager, activate the profile, update it and send an indication. The virtual switch id map is
 * built once on first use and then cached in the object.
 */
package com.ibm.hsc.objmgr.lpar.migration;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.migration.PIMigDestPartitionData;
import com.ibm.hsc.client.migration.PIMigSharedMemLparBean;
import com.ibm.hsc.client.migration.PIMigSrcPartitionData;
import com.ibm.hsc.client.migration.PIMigVlanBean;
import com.ibm.hsc.client.migration.PIMigVscsiBean;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.prof.OmProfMgr;
import com.ibm.hsc.rep.RException;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * <pre>
 *
 * This class is used to get a lpar profile-hash.
 *
 * This hash represents the lpar source configuration.
 *
 * </pre>
 */


public class OmLparMigLparProfGen
{
   private static final UnsignedInt8  UINT8_ZERO         = new UnsignedInt8( (short) 0);
   private static final UnsignedInt8  UINT8_ONE          = new UnsignedInt8( (short) 1);
   private static final UnsignedInt16 UINT16_ZERO        = new UnsignedInt16(0);
   /**
    * The string markers fill the VSCSI and VLAN slot attribute lists, and the UnsignedInt8 pair
    * fills the VFC list, so each list holds one value per adapter in the type its key expects.
    */
   private static final String        REQUIRED_STR       = "R";
   private static final String        DESIRED_STR        = "D";
   private static final UnsignedInt8  REQUIRED_UINT8     = new UnsignedInt8( (short) 1);
   private static final UnsignedInt8  DESIRED_UINT8      = new UnsignedInt8( (short) 0);
   
   /**
    * Supplies the destination partition name, its index and its server manager for the profile
    * being created.
    */
   private OmLparMgr             mDestLparMgr;
   private PIMigSrcPartitionData mSrcLparData;              // input src lpar data bean.
   private PIMigDestPartitionData mDestLparData;            // input dest lpar data bean.
   /**
    * Null until getVSwitchIdMappings first runs, then kept for the object's lifetime, so a later
    * call with a different VLAN bean still gets the first map. Keys and values are UnsignedInt8.
    */
   private Hashtable             mVSwitchIdSrc2DestMap = null;        // hash map contains (srcVSwitchId,destVSwitchId)
   
   /**
	* <pre>
    * This constructor only sets the given references, no object is created.
    * 
    *  Input:
    *    destLparMgr   - destination lpar manager
    *    srcLparData   - src lpar data bean
    *    destLparData  - dest lpar data bean.
    * </pre>
    */
   public OmLparMigLparProfGen (OmLparMgr destLparMgr, PIMigSrcPartitionData srcLparData, PIMigDestPartitionData destLparData)
   {
      // Only stores the references and checks none of them, so a null shows up later, when a
      // method first uses it.
      mDestLparMgr  = destLparMgr;
      mSrcLparData  = srcLparData;
      mDestLparData = destLparData;
   }
   
   
   /**
    * <pre>
    *  This method is used to migrate the source profile data.
    *  Return a OmProfMgr reference if migration & repository update are successful.
    *  Throw PIHscServerException otherwise.
    *
    *  This method DOES call indication manager.
    *
    *  Input :
    *    vscsiBean    - VSCSI / VFC resource map bean
    *    vlanBean     - Vlan resource map bean
    *    sharedMemBean - Shared memory resource map bean
    *    setDefault    - true:  set the migrated profile to default after migration.
    *                    false: don't set the migrated profile to default after migration.
    *
    *  Throw exception:
    *   2521
    *
    * </pre>
    */
   public OmProfMgr migrateProfile (PIMigVscsiBean vscsiBean, PIMigVlanBean vlanBean, PIMigSharedMemLparBean sharedMemBean, boolean setDefault) 
	   throws PIHscServerException
   {
      // Every later step reads or rewrites this one hash, so it must be built first.
      Hashtable profileHash = getProfileHash(vlanBean);
	  
	  // Reads MemMode, which getProfileHash always sets, substituting 255 when the source has no
	  // value.
	  updatePropHashForVrm(profileHash, sharedMemBean);
      
	  // The helper gets the destination partition manager and edits the same hash in place.
	  OmLparMigProfUtils profUtils = new OmLparMigProfUtils( mDestLparMgr );
	  profUtils.updateProfHashWLMGroupId( profileHash );
	  
      // Profile hash may contain the following profile virtual io child components:
      //      VirSerialServerLPARs, VirSerialServerSlotNum, VirSerialAdapters, VirSerialDeviceAttributes, VirSerialSupportHMCClients, VirSerialSlotReqDesAttribute  
      //      VirSCSIServerLPARs, VirSCSIServerSlotNum, VirSCSIAdapters, VirSCSIDeviceAttributes, VirSCSISupportHMCClients, VirSCSISlotReqDesAttribute  
      //      VirFCConnectingLpars, VirFCConnectingSlots, VirFCSlotNum, VirFCDeviceAttributes, VirFCSlotReqDesAttribute, VirFCWWPN1, VirFCWWPN2
      //      VirtualLanSlotIDs, IEEE, VLANTrunkAdapter, VLANTrunkPriority, VLANSlotReqDesAttribute, PVLANID, AddVlanNum, AddVlans, vSwitchID  
	  
	  // Update the Vscsi & Vfc connections in profileHash with the selected destination server partition info.
      
      updatePropHashVscsi(profileHash, vscsiBean); 
      // Both adapter updates rely on the server, slot and adapter lists that getProfileHash
      // stored, and both call size() on vscsiBean, so it must not be null.
      updatePropHashVfc (profileHash, vscsiBean); 
      
      // The shared-processor check also covers processing units; the dedicated check looks only at
      // CPU counts and memory.
      if (isSharedProcMode())
      {
         updatePropHashProcMemShared(profileHash);
      }
      else
      {
         updatePropHashProcMemDed(profileHash);
      }
      
      // The pool id is applied after the min/desired fallbacks, so those fallbacks never overwrite
      // it.
      updatePropHashForProcMode(profileHash); 
      
      // Create a new profile for the destination lpar.
      
      OmCecMgr    cecMgr    = mDestLparMgr.getCecMgr();
      
      int      lparIndex  = mDestLparMgr.getLparIndex();
      String   profName   = mDestLparData.getProfileName();
      
      // The returned setting id, not the fixed SettingID placed in the hash, is the id used below
      // to look up the stored profile.
      int settingId =  cecMgr.getSaveArea().createLPARProfile(lparIndex, profName, profileHash);

      HMCLogger.log("migrateProfile: updateRepository settingId="+settingId);
      
      OmProfMgr profMgr = null;
      
      try
      {
         // The int setting id is turned into a string by concatenating it with an empty string.
         profMgr = OmProfMgr.getProfMgr (mDestLparMgr, settingId+"");
         
         // Making the profile the default is optional, but setActivateProfile below runs in every
         // successful pass.
         if (setDefault)
         {
            profMgr.setDefaultProfile();
         }
         
         profMgr.setActivateProfile();
         
         if (profMgr.updateProf (profileHash))
         {
            // An indication is sent only when updateProf reports true, passing the profile object.
            cecMgr.getIndMgr().sendIndication(1, profMgr.getObject(), null);
         }
      }
      catch (RException re)
      {
         // Any RException from the lookup, default, activate or update steps ends up here. Its
         // stack trace is printed and the caller sees only a PIHscServerException with code 2521.
         re.printStackTrace();
         
         PIHscServerException exp = new PIHscServerException("2521", null);
         throw exp;
      }
      
      return profMgr;
      
   }
   
   
   /**
    * Creates a fresh hash and copies the source's current runtime values into it, not its saved
    * profile values. It then adds one group of virtual adapter lists per adapter type.
    */
   private Hashtable getProfileHash(PIMigVlanBean vlanBean)
   {
      // A fixed setting id string goes into the hash here; the id actually used afterwards comes
      // back from createLPARProfile.
      String     settingId   = "65535";
      Hashtable  profileHash = new Hashtable();
      
      // setPropHash drops null values, so any source property that is missing leaves its key
      // absent. The later update methods cast and unbox the CPU, memory and processing unit keys,
      // so those keys must be present.
      setPropHash(profileHash, "PartitionCreationClassName",  "IBMHSC_Partition"                                                   );
      setPropHash(profileHash, "PartitionName",               mDestLparMgr.getLparName()                                           );
      setPropHash(profileHash, "SettingID",                   settingId                                                            );
      setPropHash(profileHash, "UserDefinedName",             mDestLparData.getProfileName()                                       );
      setPropHash(profileHash, "FullSysPartProf",             new UnsignedInt8( (short) 0)                                         );
      setPropHash(profileHash, "DesiredCPUCount",             mSrcLparData.getProperty("CurAllocProcs")                            );
      setPropHash(profileHash, "MinimumCPUCount",             mSrcLparData.getProperty("CurMinProcs")                              );
      setPropHash(profileHash, "MaximumCPUCount",             mSrcLparData.getProperty("CurMaxProcs")                              );
      setPropHash(profileHash, "DesiredMemory",               mSrcLparData.getProperty("CurAllocMem")                              );
      setPropHash(profileHash, "MinimumMemory",               mSrcLparData.getProperty("CurMinMem")                                );
      setPropHash(profileHash, "MaximumMemory",               mSrcLparData.getProperty("CurMaxMem")                                );
      setPropHash(profileHash, "EntMem",                      mSrcLparData.getProperty("CurrEntMem")     	                     );
      UnsignedInt8 memMode = (UnsignedInt8)mSrcLparData.getProperty("CurrMemMode");
      // A missing memory mode becomes 255, which updatePropHashForVrm treats as the signal to add
      // no shared memory settings.
      if ( memMode==null ) memMode = new UnsignedInt8( (short) 255 );
      setPropHash(profileHash, "MemMode",                      memMode          );
      HMCLogger.log("LPM/getProfileHash() <> entMem = " + mSrcLparData.getProperty("CurrEntMem") + ", memMode = " + memMode );
      setPropHash(profileHash, "EntMem",                      mSrcLparData.getProperty("CurrEntMem")     	                     );
      setPropHash(profileHash, "VRMWeight",                   mSrcLparData.getProperty("CurrVRMWeight")  	                     );
      setPropHash(profileHash, "ProcMode",                    mSrcLparData.getProperty("CurProcMode")                              );
      setPropHash(profileHash, "SharingMode",                 mSrcLparData.getProperty("CurSharingMode")                           );
      setPropHash(profileHash, "DonorMode",                   mSrcLparData.getProperty("CurDonorMode")                             );
      setPropHash(profileHash, "UncappedWeight",              mSrcLparData.getProperty("CurUncappedWeight")                        );
      setPropHash(profileHash, "MinProcUnit",                 mSrcLparData.getProperty("CurMinProcUnits")                          );
      setPropHash(profileHash, "DesiredProcUnit",             mSrcLparData.getProperty("CurAllocProcUnits")                        );
      setPropHash(profileHash, "MaxProcUnit",                 mSrcLparData.getProperty("CurMaxProcUnits")                          );
      setPropHash(profileHash, "BootMode",                    mSrcLparData.getProperty("BootMode")                                 );
      // Surveillance is set to 1 whatever the source value is.
      setPropHash(profileHash, "SFPSurveillance",             UINT8_ONE                                                            );
      setPropHash(profileHash, "AutoIPLEnabled",              mSrcLparData.getProperty("PowerOnWithHypervisor")                    );
      setPropHash(profileHash, "MaxVirtualSlots",             mSrcLparData.getProperty("CurMaxVirtualIOSlots")                     );
      setPropHash(profileHash, "ProcessorMode",               mSrcLparData.getProperty("ProcCompatMode")                           );

      // Serial lists are always empty; SCSI, FC and Ethernet lists are built from the source
      // adapters, and each method writes only its own keys.
      setProfileVirtualSerial     (profileHash);
      setProfileVirtualSCSI       (profileHash);
      setProfileVirtualFC         (profileHash);
      setProfileVirtualEthernet   (profileHash, vlanBean);
      
      return(profileHash);
   }
   
   
   /**
    * Turns the VLAN bean rows into a source-to-destination virtual switch id map. It builds the
    * map on the first call and returns the cached map on later calls.
    */
   private Hashtable getVSwitchIdMappings(PIMigVlanBean vlanBean)
   {
      if (mVSwitchIdSrc2DestMap == null)
      {
         mVSwitchIdSrc2DestMap = new Hashtable();
         int vlanCount = 0;
         
         // A null bean leaves the count at zero, so the map stays empty and every lookup returns
         // null.
         if(vlanBean != null)
         {
            vlanCount = vlanBean.size(); 
         }
         HMCLogger.log("getVSwitchIdMappings() <> vlanCount = " + vlanCount);
         
         for (int i = 0; i < vlanCount; i++)
         {
            int vSwitchSrcId  = vlanBean.getVSwitchSrcId(i);
            int vSwitchDestId = vlanBean.getVSwitchDestId(i);
            
            HMCLogger.log("getVSwitchIdMappings() <> vSwitchSrcId = " + vSwitchSrcId + ", vSwitchDestId = " + vSwitchDestId);
            
            // Rows whose source switch id is -1 carry no mapping and are skipped.
            if (vSwitchSrcId == -1)
            {
               continue;
            }
            
            // The first usable row for a source id wins. A row with destination -1 adds nothing,
            // so a later row for the same source can still add one. For rows (2,-1), (2,5), (2,7)
            // the map ends up as {2→5}.
            if (!mVSwitchIdSrc2DestMap.containsKey(new UnsignedInt8( (short) vSwitchSrcId)))
            {
               if (vSwitchDestId != -1)
               {
                  mVSwitchIdSrc2DestMap.put(new UnsignedInt8( (short) vSwitchSrcId), new UnsignedInt8( (short) vSwitchDestId));
               }
            }
         }
         
      }
      
      return(mVSwitchIdSrc2DestMap);
   }
   
   
   /**
    * Maps one adapter's source switch id to its destination id. A null source id gives 0, and a
    * source id with no mapping gives null.
    */
   private UnsignedInt8 getVSwitchDestId(UnsignedInt8 srcSwitchId, PIMigVlanBean vlanBean)
   {
      UnsignedInt8 destId = null;
      // The mapping is fetched, and built on first use, even when the source id is null and the
      // map is not needed.
      Hashtable    vSwitchIdMappings = getVSwitchIdMappings(vlanBean);
      
      if (srcSwitchId == null)
      {
         destId = new UnsignedInt8( (short) 0);
      }
      else
      {
         // The lookup depends on UnsignedInt8 comparing by value, since the keys were created as
         // separate objects in getVSwitchIdMappings.
         destId = (UnsignedInt8)vSwitchIdMappings.get(srcSwitchId);
      }
      
      return(destId);
   }
   
   
   /**
    * Returns true for any non-null current processor mode other than 255. A null mode is logged
    * and gives false, which sends migrateProfile down the dedicated check.
    */
   private boolean isSharedProcMode()
   {
      boolean        shared   = false;
      UnsignedInt8   procMode = (UnsignedInt8)mSrcLparData.getProperty("CurProcMode");
      
      if (procMode != null)
      {
         if (procMode.intValue() != 255)
         {
            shared = true;
         }
      }
      else
      {
         HMCLogger.log("Error: procMode = null, lparName = " + mSrcLparData.getProperty("UserDefinedName"));
      }
      
      return(shared);
   }
   
   
   /**
    * Builds nine lists from the source Ethernet adapters. Eight hold one entry per non-empty
    * adapter, in the same order. AddVlans is one flat list of every adapter's extra VLANs, which
    * AddVlanNum splits back into per-adapter groups.
    */
   private void setProfileVirtualEthernet(Hashtable profileHash, PIMigVlanBean vlanBean)
   {
      Vector slotIds           = new Vector();
      Vector ieeeList          = new Vector();
      Vector trunkAdapters     = new Vector();
      Vector trunkPriorities   = new Vector();
      Vector reqDesAttrs       = new Vector();
      Vector pvlanIds          = new Vector();
      Vector addVlanCounts     = new Vector();
      Vector addVlans          = new Vector();
      Vector vSwitchIds        = new Vector();
      
      Vector adapters = (Vector)mSrcLparData.getProperty("VirEthernetAdapters");
      
      if (adapters != null)
      {
         Hashtable adapter = null;
         String name = null;
         UnsignedInt16 pvid = null;
         Vector vlanList = null;
         UnsignedInt16 addVlanId = null;
         UnsignedInt8 isIEEE = null;
         UnsignedInt8 srcSwitchId = null;
         UnsignedInt8 vSwitchDestId = null;
         int addVlanCount = 0;
         int vlanListSize = 0;
         
         for (int i = 0; i < adapters.size(); i++)
         {
            adapter = (Hashtable)adapters.get(i);
            
            // A null or empty adapter adds nothing to any list, so the per-adapter lists stay
            // aligned with each other.
            if (adapter == null || adapter.size() == 0)
            {
               continue;
            }
            
            name = (String)adapter.get("Name");
            // The adapter's Name string holds its slot number, which is parsed into an
            // UnsignedInt16.
            slotIds.add(new UnsignedInt16(name));
            
            isIEEE = (UnsignedInt8)adapter.get("IsIEEE");
            ieeeList.add(isIEEE);
            
            // Required must be present as a Boolean; it becomes the required or desired marker.
            reqDesAttrs.add(((Boolean)adapter.get("Required")).booleanValue() ? REQUIRED_STR : DESIRED_STR);
            
            // Trunk adapter and trunk priority are always written as zero, whatever the source
            // says.
            trunkAdapters.add(UINT8_ZERO);
            trunkPriorities.add(UINT8_ZERO);
            
            pvid = (UnsignedInt16)adapter.get("PVlanID");
            pvlanIds.add(pvid);
            
            vlanList = (Vector)adapter.get("AddVlans");
            addVlanCount = 0;
            
            if (vlanList != null)
            {
               addVlanCount = vlanList.size();
            }
            // The loop bound is captured before the loop because addVlanCount is decremented
            // inside it.
            vlanListSize = addVlanCount;
            
            // the port vlan id is not counted as an additional vlan
            for (int y = 0; y < vlanListSize; y++)
            {
               addVlanId = (UnsignedInt16)vlanList.get(y);
               // Each extra VLAN that equals the port VLAN id is dropped and lowers the count. For
               // PVlanID 1 and AddVlans [1,10,20], AddVlans gains 10 and 20 and AddVlanNum gets 2.
               if (!addVlanId.equals(pvid))
               {
                  addVlans.add(addVlanId);
               }
               else
               {
                  addVlanCount--;
               }
            }
            
            addVlanCounts.add(new UnsignedInt16(addVlanCount));
            
            srcSwitchId = (UnsignedInt8)adapter.get("vSwitchID");
            // The destination id may be null when the source switch has no mapping, and that null
            // is still added so the list keeps one entry per adapter.
            vSwitchDestId = getVSwitchDestId(srcSwitchId,vlanBean);
            
            HMCLogger.log( "setProfileVirtualEthernet() <> vSwitchSrcId = " + srcSwitchId + ", vSwitchDestId = " + vSwitchDestId );
                        
            vSwitchIds.add(vSwitchDestId);
         }
      }
      
      // The lists are never null, so these keys are always present, empty when the source has no
      // adapters.
      setPropHash(profileHash, "VirtualLanSlotIDs",         slotIds        );
      setPropHash(profileHash, "IEEE",                      ieeeList       );
      setPropHash(profileHash, "VLANTrunkAdapter",          trunkAdapters  );
      setPropHash(profileHash, "VLANTrunkPriority",         trunkPriorities);
      setPropHash(profileHash, "VLANSlotReqDesAttribute",   reqDesAttrs    );
      setPropHash(profileHash, "PVLANID",                   pvlanIds       );
      setPropHash(profileHash, "AddVlanNum",                addVlanCounts  );
      setPropHash(profileHash, "AddVlans",                  addVlans       );
      setPropHash(profileHash, "vSwitchID",                 vSwitchIds     );
   }
   
   
   /**
    * Builds no entries from the source; the hash gets empty lists for every virtual serial key.
    */
   private void setProfileVirtualSerial(Hashtable profileHash)
   {
      Vector serverLpars     = new Vector();
      Vector serverSlotNums  = new Vector();
      Vector adapters        = new Vector();
      Vector deviceAttributes = new Vector();
      Vector supportHmcClients = new Vector();
      Vector slotReqDesAttrs = new Vector();
      
      // Virtual serial adapters are not taken from the source; empty lists are set.
      
      setPropHash(profileHash, "VirSerialServerLPARs",           serverLpars      );
      setPropHash(profileHash, "VirSerialServerSlotNum",         serverSlotNums   );
      setPropHash(profileHash, "VirSerialAdapters",              adapters         );
      setPropHash(profileHash, "VirSerialDeviceAttributes",      deviceAttributes );
      setPropHash(profileHash, "VirSerialSupportHMCClients",     supportHmcClients);
      setPropHash(profileHash, "VirSerialSlotReqDesAttribute",   slotReqDesAttrs  );
   }
   
   
   /**
    * Builds one entry per non-empty source VFC adapter across seven parallel lists. The connecting
    * slot starts at 0, and updatePropHashVfc replaces it, along with the connecting partition, for
    * each mapped adapter.
    */
   private void setProfileVirtualFC(Hashtable profileHash)
   {
      Vector connectingLpars  = new Vector();
      Vector connectingSlots  = new Vector();
      Vector slotNums         = new Vector();
      Vector deviceAttributes = new Vector();
      Vector slotReqDesAttrs  = new Vector();
      Vector wwpn1s           = new Vector();
      Vector wwpn2s           = new Vector();
      
      Vector fcAdapters = (Vector)mSrcLparData.getProperty("VirtualFibreChannelAdapter");
      
      if (fcAdapters != null && fcAdapters.size() > 0)
      {
         Hashtable adapter = null;
         String    name    = null;
         
         for (int i = 0; i < fcAdapters.size(); i++)
         {
            adapter = (Hashtable)fcAdapters.get(i);
            
            if (adapter == null || adapter.size() == 0)
            {
               continue;
            }
            
            // For now this holds the source's remote partition id; a matching bean row replaces it
            // with the destination server id.
            connectingLpars.add((UnsignedInt16)adapter.get("RemoteLparID"));
            connectingSlots.add(UINT16_ZERO);
            
            name = (String)adapter.get("Name");
            // This list holds the client slot numbers that updatePropHashVfc searches to find each
            // adapter's index.
            slotNums.add(new UnsignedInt16(name));
            deviceAttributes.add(UINT8_ZERO);
            // Unlike the SCSI and VLAN lists, this attribute uses the UnsignedInt8 form of
            // required or desired.
            slotReqDesAttrs.add(((Boolean)adapter.get("Required")).booleanValue() ? REQUIRED_UINT8 : DESIRED_UINT8);
            
            // Both WWPN values are copied from the source as they are, and a null entry is kept if
            // one is missing.
            wwpn1s.add((UnsignedInt64)adapter.get("WWPN1"));
            wwpn2s.add((UnsignedInt64)adapter.get("WWPN2"));
         }
      }
      
      setPropHash(profileHash, "VirFCConnectingLpars",      connectingLpars  );
      setPropHash(profileHash, "VirFCConnectingSlots",      connectingSlots  );
      setPropHash(profileHash, "VirFCSlotNum",              slotNums         );
      setPropHash(profileHash, "VirFCDeviceAttributes",     deviceAttributes );
      setPropHash(profileHash, "VirFCSlotReqDesAttribute",  slotReqDesAttrs  );
      setPropHash(profileHash, "VirFCWWPN1",                wwpn1s           );
      setPropHash(profileHash, "VirFCWWPN2",                wwpn2s           );
   }
   
   
   /**
    * Builds one entry per non-empty source VSCSI adapter across six parallel lists. The server
    * slot starts at 0, and updatePropHashVscsi replaces it, along with the server partition, for
    * each mapped adapter.
    */
   private void setProfileVirtualSCSI(Hashtable profileHash)
   {
      Vector serverLpars      = new Vector();
      Vector serverSlotNums   = new Vector();
      Vector adapters         = new Vector();
      Vector deviceAttributes = new Vector();
      Vector supportHmcClients = new Vector();
      Vector slotReqDesAttrs  = new Vector();
      
      Vector scsiAdapters = (Vector)mSrcLparData.getProperty("VirSCSIAdapters");
      
      if (scsiAdapters != null && scsiAdapters.size() > 0)
      {
         Hashtable adapter = null;
         String    name    = null;
         
         for (int i = 0; i < scsiAdapters.size(); i++)
         {
            adapter = (Hashtable)scsiAdapters.get(i);
            
            if (adapter == null || adapter.size() == 0)
            {
               continue;
            }
            
            serverLpars.add((UnsignedInt16)adapter.get("RemoteLparID"));
            serverSlotNums.add(UINT16_ZERO);
            
            name = (String)adapter.get("Name");
            // This list holds the client slot numbers that updatePropHashVscsi searches to find
            // each adapter's index.
            adapters.add(new UnsignedInt16(name));
            
            deviceAttributes.add(UINT8_ZERO);
            supportHmcClients.add(UINT8_ZERO);
            
            slotReqDesAttrs.add(((Boolean)adapter.get("Required")).booleanValue() ? REQUIRED_STR : DESIRED_STR);
         }
      }
      
      setPropHash(profileHash, "VirSCSIServerLPARs",          serverLpars        );
      setPropHash(profileHash, "VirSCSIServerSlotNum",        serverSlotNums     );
      setPropHash(profileHash, "VirSCSIAdapters",             adapters           );
      setPropHash(profileHash, "VirSCSIDeviceAttributes",     deviceAttributes   );
      setPropHash(profileHash, "VirSCSISupportHMCClients",    supportHmcClients  );
      setPropHash(profileHash, "VirSCSISlotReqDesAttribute",  slotReqDesAttrs    );
   }
   
   
   /**
    * Skipping nulls is needed because Hashtable.put throws NullPointerException on a null value.
    * It also means a null value never overwrites an existing entry.
    */
   private void setPropHash(Hashtable profileHash, String key, Object value)
   {
      if (value != null)
      {
         profileHash.put(key, value);
      }
   }
   
   
   /**
    * A pool id of -1 means no pool was selected, and the key is then left unset.
    */
   private void updatePropHashForProcMode(Hashtable profileHash)
   {
      int  selProcPoolId = mDestLparData.getSharedProcPoolId();
      
      HMCLogger.log("OmLparMigProfGen: selProcPoolId = " + selProcPoolId);
      
      if (selProcPoolId != -1)
      {
         setPropHash(profileHash, "SharedProcPoolId", new UnsignedInt8( (short) selProcPoolId) );
      }
   }
   
   
   /**
    * Reads the CPU counts as UnsignedInt16 and the memory sizes as UnsignedInt32, from the values
    * getProfileHash copied in. If a desired value is zero or below its minimum, all six CPU and
    * memory values are taken from the source's active profile instead.
    */
   private void updatePropHashProcMemDed(Hashtable profileHash)
   {
      int  minCpu     = ((UnsignedInt16)profileHash.get("MinimumCPUCount")).intValue();
      int  desiredCpu = ((UnsignedInt16)profileHash.get("DesiredCPUCount")).intValue();
      long minMem     = ( (UnsignedInt32)profileHash.get("MinimumMemory")).longValue();
      long desiredMem = ( (UnsignedInt32)profileHash.get("DesiredMemory")).longValue();
      
      HMCLogger.log("OmLparMigProfGen: ded minCpu="     + minCpu     );
      HMCLogger.log("OmLparMigProfGen: ded desiredCpu=" + desiredCpu );
      HMCLogger.log("OmLparMigProfGen: ded minMem="     + minMem     );
      HMCLogger.log("OmLparMigProfGen: ded desiredMem=" + desiredMem );
      
      // Example: min CPUs 4 and desired 2 meet the condition, so all six values are replaced, even
      // the maximums and the memory values that passed.
      if (desiredCpu < minCpu || desiredCpu == 0 || desiredMem < minMem || desiredMem == 0)
      {
         Hashtable activeProfileHash = mSrcLparData.getActiveProfileHash();
         
         if (activeProfileHash != null)
         {
            // A null in the active profile leaves the current value in place, because setPropHash
            // ignores nulls.
            setPropHash(profileHash, "DesiredCPUCount", activeProfileHash.get("DesiredCPUCount") );
            setPropHash(profileHash, "MinimumCPUCount", activeProfileHash.get("MinimumCPUCount") );
            setPropHash(profileHash, "MaximumCPUCount", activeProfileHash.get("MaximumCPUCount") );
            setPropHash(profileHash, "DesiredMemory",   activeProfileHash.get("DesiredMemory")   );
            setPropHash(profileHash, "MinimumMemory",   activeProfileHash.get("MinimumMemory")   );
            setPropHash(profileHash, "MaximumMemory",   activeProfileHash.get("MaximumMemory")   );
         }
         else
         {
            // Without an active profile the bad values stay in the hash; the problem is only
            // logged.
            HMCLogger.log("OmLparMigProfGen: missing active profile on source lpar " + mSrcLparData.getProperty("UserDefinedName"));
         }
      }
   }
   
   
   /**
    * Same fallback as the dedicated check, with processing units added. Desired processing units
    * of zero, or below their minimum, also start the fallback, and it then replaces nine values,
    * including the three processing unit values.
    */
   private void updatePropHashProcMemShared(Hashtable profileHash)
   {
      int  minCpu          = ((UnsignedInt16)profileHash.get("MinimumCPUCount")).intValue();
      int  desiredCpu      = ((UnsignedInt16)profileHash.get("DesiredCPUCount")).intValue();
      long minMem          = ((UnsignedInt32)profileHash.get("MinimumMemory")).longValue();
      long desiredMem      = ((UnsignedInt32)profileHash.get("DesiredMemory")).longValue();
      long minProcUnit     = ((UnsignedInt32)profileHash.get("MinProcUnit")).longValue();
      long desiredProcUnit = ((UnsignedInt32)profileHash.get("DesiredProcUnit")).longValue();
      
      HMCLogger.log("OmLparMigProfGen: shared minCpu="            + minCpu          );
      HMCLogger.log("OmLparMigProfGen: shared desiredCpu="        + desiredCpu      );
      HMCLogger.log("OmLparMigProfGen: shared minMem="            + minMem          );
      HMCLogger.log("OmLparMigProfGen: shared desiredMem="        + desiredMem      );
      HMCLogger.log("OmLparMigProfGen: shared minProcUnits="      + minProcUnit     );
      HMCLogger.log("OmLparMigProfGen: shared desiredProcUnits="  + desiredProcUnit );
      
      
      // Example: CPUs and memory are fine but desired processing units are 0, so the CPU, memory
      // and processing unit values are all taken from the active profile.
      if (desiredCpu < minCpu || desiredCpu == 0 || desiredMem < minMem || desiredMem == 0 || desiredProcUnit < minProcUnit || desiredProcUnit == 0)
      {
         Hashtable activeProfileHash = mSrcLparData.getActiveProfileHash();
         
         if (activeProfileHash != null)
         {
            setPropHash(profileHash, "DesiredCPUCount", activeProfileHash.get("DesiredCPUCount") );
            setPropHash(profileHash, "MinimumCPUCount", activeProfileHash.get("MinimumCPUCount") );
            setPropHash(profileHash, "MaximumCPUCount", activeProfileHash.get("MaximumCPUCount") );
            setPropHash(profileHash, "DesiredMemory",   activeProfileHash.get("DesiredMemory")   );
            setPropHash(profileHash, "MinimumMemory",   activeProfileHash.get("MinimumMemory")   );
            setPropHash(profileHash, "MaximumMemory",   activeProfileHash.get("MaximumMemory")   );
            setPropHash(profileHash, "MinProcUnit",     activeProfileHash.get("MinProcUnit")     );
            setPropHash(profileHash, "DesiredProcUnit", activeProfileHash.get("DesiredProcUnit") );
            setPropHash(profileHash, "MaxProcUnit",     activeProfileHash.get("MaxProcUnit")     );
         }
         else
         {
            HMCLogger.log("OmLparMigProfGen: missing active profile on source lpar " + mSrcLparData.getProperty("UserDefinedName"));
         }
      }
   }
   
   
   /**
    * For each client adapter row (type 0) in the bean, finds that client slot in VirSCSIAdapters.
    * It then writes the destination server slot and server partition id at the same index.
    * Adapters with no matching row keep slot 0 and the source remote partition id.
    */
   private void updatePropHashVscsi(Hashtable profileHash, PIMigVscsiBean vscsiBean)
   {
      // update the server lpar/slot of the VSCSI slots with the destination server partition info
      
      Vector serverLpars = (Vector)profileHash.get("VirSCSIServerLPARs");
      Vector serverSlotNums = (Vector)profileHash.get("VirSCSIServerSlotNum");
      Vector adapters = (Vector)profileHash.get("VirSCSIAdapters");
      
      String clientId;
      String destSvrSlotId;
      String destSvrLparName;
      String destSvrLparId;
      
      for (int i=0; i<vscsiBean.size();i++)
      {
         // adapter type 0: VSCSI client adapter
         if (vscsiBean.getVirAdapterType(i) == 0)
         {
            clientId = (String) vscsiBean.getProperty("MIG_VSCSI_SRC_CLIENT_ID",i);
            // indexOf compares by value with the slot numbers setProfileVirtualSCSI parsed from
            // the adapter names.
            int index = adapters.indexOf(new UnsignedInt16(clientId));
            
            destSvrSlotId = (String)vscsiBean.getProperty("MIG_VSCSI_DEST_SVR_ADAPTER_ID",i);
            destSvrLparName = (String)vscsiBean.getProperty("MIG_VIO_SEL_DEST_VIOS_NAME",i);
            // The partition id is the text before the first "*" in the selected server name. For
            // example, "3*vios1" gives "3", which is then parsed as an UnsignedInt16.
            destSvrLparId = destSvrLparName.substring(0, destSvrLparName.indexOf("*"));
            
            HMCLogger.log("i = "+i+" index = "+index+" destSvrSlotId = "+destSvrSlotId+" destSvrLparName = "+destSvrLparName+" destSvrLparId = "+destSvrLparId );
            serverSlotNums.setElementAt(new UnsignedInt16(destSvrSlotId), index);
            serverLpars.setElementAt(new UnsignedInt16(destSvrLparId), index);
         }
      }
   }
   
   /**
    * Does the same for virtual fibre channel rows (type 1), matching client slots in VirFCSlotNum.
    * It writes the connecting slot and connecting partition at the matching index, using the same
    * bean property names as the VSCSI pass.
    */
   private void updatePropHashVfc(Hashtable profileHash, PIMigVscsiBean vscsiBean)
   {
      // update the server lpar/slot of the VFC slots with the destination server partition info
      
      Vector connectingLpars = (Vector)profileHash.get("VirFCConnectingLpars");
      Vector connectingSlots = (Vector)profileHash.get("VirFCConnectingSlots");
      Vector slotNums = (Vector)profileHash.get("VirFCSlotNum");
            
      String clientId;
      String destSvrSlotId;
      String destSvrLparName;
      String destSvrLparId;
      
      for (int i=0; i<vscsiBean.size();i++)
      {
         // adapter type 1: virtual fibre channel client adapter
         if (vscsiBean.getVirAdapterType(i) == 1)
         {
            clientId = (String) vscsiBean.getProperty("MIG_VSCSI_SRC_CLIENT_ID",i);
            int index = slotNums.indexOf(new UnsignedInt16(clientId));
            
            destSvrSlotId = (String)vscsiBean.getProperty("MIG_VSCSI_DEST_SVR_ADAPTER_ID",i);
            destSvrLparName = (String)vscsiBean.getProperty("MIG_VIO_SEL_DEST_VIOS_NAME",i);
            destSvrLparId = destSvrLparName.substring(0, destSvrLparName.indexOf("*"));
            
            HMCLogger.log("i = "+i+" index = "+index+" destSvrSlotId = "+destSvrSlotId+" destSvrLparName = "+destSvrLparName+" destSvrLparId = "+destSvrLparId );
            connectingSlots.setElementAt(new UnsignedInt16(destSvrSlotId), index);
            connectingLpars.setElementAt(new UnsignedInt16(destSvrLparId), index);
         }
      }
   }
   
   /**
    * Adds the paging usage, memory pool id and entitled memory mode from the shared memory bean,
    * unless MemMode is 255. Past that check, sharedMemBean is used directly, so it must not be
    * null for partitions whose memory mode is not 255.
    */
   private void updatePropHashForVrm(Hashtable profileHash, PIMigSharedMemLparBean sharedMemBean)
   {
	   UnsignedInt8 lparMemMode = (UnsignedInt8)profileHash.get("MemMode");
	   HMCLogger.log("LPM/updatePropHashForVrm() -> lparMemMode = " + lparMemMode );
	   
	   // no memory mode set: nothing to update
	   if( lparMemMode.intValue() == 255 )
	   {
		   return;
	   }
	   
	   // take the shared memory settings from the shared memory bean
	   UnsignedInt8 pspUsage        = OmLparMigPagingDevAlloc.getPspUsage(sharedMemBean);
	   // The selected pool id is narrowed to a short before it is wrapped as UnsignedInt8.
	   UnsignedInt8 memPoolId       = new UnsignedInt8( (short) sharedMemBean.getSelPoolId());
	   UnsignedInt8 entMemMode      = OmLparMigPagingDevAlloc.getEntMemMode(sharedMemBean);
	   HMCLogger.log("LPM/updatePropHashForVrm() <> pspUsage = " + pspUsage + ", memPoolId = " + memPoolId + ", entMemMode = " + entMemMode );
	      
	   setPropHash(profileHash, "PSPUsage",    pspUsage                     );
	   setPropHash(profileHash, "MemPoolId",    memPoolId                   );
	   setPropHash(profileHash, "EntitledMode",  entMemMode                 );
   }
}
