/*
 * Builds a serializable snapshot of a partition that is the source of a migration, keeping every
 * value in one Hashtable keyed by property name, with nested lists held as Vectors of Hashtables.
 * One factory method wraps a table the caller already has. The others build the table from an
 * OmLparMgr in a depth set by the operation type. Population first copies a fixed table of indexed
 * partition properties. It then replaces unusable processor and memory values with those of the
 * active profile. Unless the operation only validates, it goes on to add virtual SCSI, Ethernet
 * and Fibre Channel adapter lists, profile hashes, the HPT ratio and, optionally, chunked
 * hypervisor state. The getters only read this table back. The one other piece of instance state
 * is the vSwitch id-to-name cache, which is filled lazily while Ethernet adapters are collected.
 */
package com.ibm.hsc.client.migration;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.cmdhelpers.FspInactMigState;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50LparProfile;
import com.ibm.hsc.rep.v50.R50Partition;
import com.ibm.hsc.rep.v50.R50VLAN;
import com.ibm.hsc.rep.v50.R50VSwitch;
import com.ibm.hsc.rep.v50.R50VirtualEthernet;
import com.ibm.hsc.rep.v50.R50VirtualFC;
import com.ibm.hsc.rep.v50.R50VirtualSCSI;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Snapshot of a migration source partition's properties, adapters, profiles and optional
 * hypervisor state, held as a Hashtable keyed by property name.
 */
public class PIMigSrcPartitionData implements Serializable {

    /**
     * Maps boxed Integer property indexes of the partition object to the names its values are
     * stored under; populateLparHash takes the stored name from this table in every mode, so it
     * has to cover every index either mode reads.
     */
    public static final Hashtable sLparProperties;
    /**
     * Keys read in validate mode: the same entries as sLparProperties minus CurSharingMode,
     * CurDonorMode, CurUncappedWeight, BootMode, Keylock, PowerOnWithHypervisor,
     * CurMaxVirtualIOSlots, SharedPoolUtilizationAuthority and TimeRefAttribute; populateLparHash
     * uses only its keys.
     */
    public static final Hashtable sValidateOnlyLparProperties;

    // key names...
    public static final String KEY_PARTITION_ID              = "PartitionID";
    /**
     * The value is a Vector with one Hashtable per adapter, carrying Name, IsIEEE, PVlanID,
     * Required, MACAddress, vSwitchID, vSwitchName and AddVlans, each present only when non-null.
     */
    public static final String KEY_VIRTUAL_ETHERNET_ADAPTERS = "VirEthernetAdapters";
    /**
     * Stored inside each Ethernet adapter hash rather than in the top-level table, and always
     * present there, even as an empty Vector.
     */
    public static final String KEY_ADDITIONAL_VLAN_IDS       = "AddVlans";
    /**
     * The value is a Vector with one Hashtable per profile, holding that profile's non-key
     * properties plus the two ASSOCI_PROF flags added by addAssociInfo.
     */
    public static final String KEY_PARTITION_PROFILES        = "PartitionProfiles";
    /**
     * Holds whatever the CEC manager recommends; the key is absent if that call returns null or if
     * the operation only validates.
     */
    public static final String KEY_HPT_RATIO                 = "HptRatio";
    /**
     * The value is a Vector of state chunks in the order they were extracted; it is collected only
     * for OPER_MIG_WITH_STATE_DATA.
     */
    public static final String KEY_INACTIVE_MIG_STATE_DATA   = "InactMigStateData";

    /**
     * Boolean flags written into each profile hash alongside its property names, so a profile
     * property with either name would be overwritten by the flag.
     */
    public static final String ASSOCI_PROF_ACTIVE  = "AssociProfActive";
    public static final String ASSOCI_PROF_DEFAULT = "AssociProfDefault";


    //operation type constants
    public static final int OPER_MIG_VALIDATE_ONLY      = 0; //validate
    /**
     * populateLparHash compares these codes only for equality: 0 stops after the base properties,
     * 2 also adds state data, and any other int, for example 1 or 7, collects adapters, profiles
     * and the HPT ratio but no state data.
     */
    public static final int OPER_MIG_WITHOUT_STATE_DATA = 1; //migrate without state data
    public static final int OPER_MIG_WITH_STATE_DATA    = 2; //migrate with state data

    //complete flag of the inactive migration data
    private static final int EXTRACT_COMPLETE = 1;

    private static final UnsignedInt8 UINT8_ZERO = new UnsignedInt8((short) 0);
    /**
     * Shared flag values put into profile hashes; getActiveProfileHash reads them through
     * booleanValue, so object identity never matters.
     */
    private static final Boolean      BOOLEAN_TRUE   = (Boolean) true;
    private static final Boolean      BOOLEAN_FALSE  = (Boolean) false;

    /**
     * Read only by populateLparHash. The Hashtable-wrapping constructor leaves it at validate,
     * where nothing reads it.
     */
    private       int        mOperType = OPER_MIG_VALIDATE_ONLY;
    // Hashtable of mig src lpar properties 
    private       Hashtable  mLparHash;
    /**
     * Lazily built by getVSwitchName on the first adapter that has a vSwitch id, then reused for
     * the rest of this instance's life.
     */
    private       Hashtable  mVSwitchIdNameMapping = null;


    static {
        // Keys are boxed Integers, so lookups with the Integer objects returned by keys() match
        // through equals; Hashtable enumeration order is unspecified, so properties are read in no
        // fixed order.
        sLparProperties = new Hashtable();
        sLparProperties.put(new Integer(R50Partition.Index_UserDefinedName),
                                             "UserDefinedName");
        sLparProperties.put(new Integer(R50Partition.Index_DefinitionState),
                                             "DefinitionState");
        sLparProperties.put(new Integer(R50Partition.Index_CurMinProcs),
                                             "CurMinProcs");
        sLparProperties.put(new Integer(R50Partition.Index_CurAllocProcs), 
                                             "CurAllocProcs");
        sLparProperties.put(new Integer(R50Partition.Index_CurMaxProcs),  
                                             "CurMaxProcs");
        sLparProperties.put(new Integer(R50Partition.Index_CurMinProcUnits),  
                                             "CurMinProcUnits");
        sLparProperties.put(new Integer(R50Partition.Index_CurAllocProcUnits),  
                                             "CurAllocProcUnits");
        sLparProperties.put(new Integer(R50Partition.Index_CurMaxProcUnits),  
                                             "CurMaxProcUnits");
        sLparProperties.put(new Integer(R50Partition.Index_CurProcMode),  
                                             "CurProcMode");
        sLparProperties.put(new Integer(R50Partition.Index_CurSharingMode),  
                                             "CurSharingMode");
        sLparProperties.put(new Integer(R50Partition.Index_CurDonorMode),  
                                             "CurDonorMode");
        sLparProperties.put(new Integer(R50Partition.Index_CurUncappedWeight),  
                                             "CurUncappedWeight");
        sLparProperties.put(new Integer(R50Partition.Index_ProcCompatMode),  
                                             "ProcCompatMode");
        sLparProperties.put(new Integer(R50Partition.Index_ActualProcCompatMode),  
                                             "ActualProcCompatMode");
        sLparProperties.put(new Integer(R50Partition.Index_CurMinMem),  
                                             "CurMinMem");
        sLparProperties.put(new Integer(R50Partition.Index_CurAllocMem),  
                                             "CurAllocMem");
        sLparProperties.put(new Integer(R50Partition.Index_CurMaxMem),  
                                             "CurMaxMem");
        sLparProperties.put(new Integer(R50Partition.Index_CurrMemMode),  
                                             "CurrMemMode");
        sLparProperties.put(new Integer(R50Partition.Index_CurrEntMem),  
                                             "CurrEntMem");
        sLparProperties.put(new Integer(R50Partition.Index_CurrVRMWeight),  
                                             "CurrVRMWeight");
        sLparProperties.put(new Integer(R50Partition.Index_EntUsage),  
                                             "EntUsage");
        sLparProperties.put(new Integer(R50Partition.Index_PSPUsage),  
                                             "PSPUsage");
        sLparProperties.put(new Integer(R50Partition.Index_BootMode),  
                                             "BootMode");
        sLparProperties.put(new Integer(R50Partition.Index_Keylock),  
                                             "Keylock");
        sLparProperties.put(new Integer(R50Partition.Index_PowerOnWithHypervisor),  
                                             "PowerOnWithHypervisor");
        sLparProperties.put(new Integer(R50Partition.Index_MacAddressBase),  
                                             "MacAddressBase");
        sLparProperties.put(new Integer(R50Partition.Index_CurMaxVirtualIOSlots),  
                                             "CurMaxVirtualIOSlots");
        sLparProperties.put(new Integer(R50Partition.Index_SharedPoolUtilizationAuthority),  
                                             "SharedPoolUtilizationAuthority");
        sLparProperties.put(new Integer(R50Partition.Index_TimeRefAttribute),  
                                             "TimeRefAttribute");
        
        // Built after sLparProperties in the same block, so both tables are complete before any
        // instance can be constructed.
        sValidateOnlyLparProperties = new Hashtable();
        sValidateOnlyLparProperties.put(new Integer(R50Partition.Index_UserDefinedName),
                               "UserDefinedName");
        sValidateOnlyLparProperties.put(new Integer(R50Partition.Index_DefinitionState),
                               "DefinitionState");
        sValidateOnlyLparProperties.put(new Integer(R50Partition.Index_CurMinProcs),
                                   "CurMinProcs");
        sValidateOnlyLparProperties.put(new Integer(R50Partition.Index_CurAllocProcs), 
                                   "CurAllocProcs");
        sValidateOnlyLparProperties.put(new Integer(R50Partition.Index_CurMaxProcs),  
                                   "CurMaxProcs");
        sValidateOnlyLparProperties.put(new Integer(R50Partition.Index_CurMinProcUnits),  
                                   "CurMinProcUnits");
        sValidateOnlyLparProperties.put(new Integer(R50Partition.Index_CurAllocProcUnits),  
                                   "CurAllocProcUnits");
        sValidateOnlyLparProperties.put(new Integer(R50Partition.Index_CurMaxProcUnits),  
                                   "CurMaxProcUnits");
        sValidateOnlyLparProperties.put(new Integer(R50Partition.Index_CurProcMode),  
                                       "CurProcMode");
        sValidateOnlyLparProperties.put(new Integer(R50Partition.Index_ProcCompatMode),  
                                   "ProcCompatMode");
        sValidateOnlyLparProperties.put(new Integer(R50Partition.Index_ActualProcCompatMode),  
                                   "ActualProcCompatMode");
        sValidateOnlyLparProperties.put(new Integer(R50Partition.Index_CurMinMem),  
                                   "CurMinMem");
        sValidateOnlyLparProperties.put(new Integer(R50Partition.Index_CurAllocMem),  
                                   "CurAllocMem");
        sValidateOnlyLparProperties.put(new Integer(R50Partition.Index_CurMaxMem),  
                                   "CurMaxMem");
        sValidateOnlyLparProperties.put(new Integer(R50Partition.Index_CurrMemMode),  
                                   "CurrMemMode");
        sValidateOnlyLparProperties.put(new Integer(R50Partition.Index_CurrEntMem),  
                                   "CurrEntMem");
        sValidateOnlyLparProperties.put(new Integer(R50Partition.Index_CurrVRMWeight),  
                                   "CurrVRMWeight");
        sValidateOnlyLparProperties.put(new Integer(R50Partition.Index_EntUsage),  
                                   "EntUsage");
        sValidateOnlyLparProperties.put(new Integer(R50Partition.Index_PSPUsage),  
                                   "PSPUsage");
        sValidateOnlyLparProperties.put(new Integer(R50Partition.Index_MacAddressBase),  
                                    "MacAddressBase");
    }

    /**
     * Adopts the given table as the instance's state with no population, so the caller and this
     * object see each other's changes, and mOperType keeps its validate default.
     */
    protected PIMigSrcPartitionData(Hashtable lparHash) {
        mLparHash = lparHash;
    }

  /**
   * Defaults to validate, so only the validate property set is collected.
   */
  private PIMigSrcPartitionData(OmLparMgr lparMgr) {
      this(lparMgr, OPER_MIG_VALIDATE_ONLY); //assume validate in this constructor
  }

  /**
   * A failure during population is logged and rethrown as an unchecked exception, so no partly
   * filled object is returned.
   */
  private PIMigSrcPartitionData(OmLparMgr lparMgr, int operType) {
      // Must be set before populateLparHash runs, because population decides which property table
      // to read and which sections to add from this field.
      mOperType = operType;
      try {
          populateLparHash(lparMgr);
      }
      catch (Exception e) {
          // The message and stack trace go to the log and to stderr, and the original exception
          // stays attached as the cause of the IllegalStateException.
          HMCLogger.log("LPM: failed to populate lpar hash, e: " + e);
          e.printStackTrace();
          throw new IllegalStateException("LPM: failed to populate lpar hash", e);
      }
  }

  /**
   * The returned object shares the caller's Hashtable rather than copying it.
   */
  public static PIMigSrcPartitionData getMigSrcPartitionData(Hashtable lparHash){
      return new PIMigSrcPartitionData(lparHash);
  }
  
    //assume validate in the constructor
  public static PIMigSrcPartitionData getMigSrcPartitionData(OmLparMgr lparMgr){
      return new PIMigSrcPartitionData(lparMgr);
  }

    /**
     * operType is not range-checked; see the operation constants for how other values behave.
     */
    public static PIMigSrcPartitionData getMigSrcPartitionData(OmLparMgr lparMgr, int operType){
        return new PIMigSrcPartitionData(lparMgr, operType);
    }

  /**
   * Removing a key that is absent does nothing.
   */
  public void clearProfileDate() {
      // Afterwards getPartitionProfileCount returns 0, getPartitionProfiles returns null and
      // getActiveProfileHash returns null.
      mLparHash.remove(KEY_PARTITION_PROFILES);
  }

  /**
   * Drops the collected hypervisor state chunks, so getProperty(KEY_INACTIVE_MIG_STATE_DATA)
   * returns null afterwards.
   */
  public void clearPhypConfigData() {
      mLparHash.remove(KEY_INACTIVE_MIG_STATE_DATA);
  }

  /**
   * Passes the int value of the stored DefinitionState to OmLparMgr.getOsType and returns its
   * result.
   */
  public int getOsType() throws PIHscServerException{
        // Throws NullPointerException when DefinitionState was not collected.
        UnsignedInt8 defState = (UnsignedInt8)getProperty("DefinitionState");
        return OmLparMgr.getOsType(defState.intValue());
    }

  /**
   * Scans the profile hashes in stored order and returns the first whose active flag is true; it
   * returns null when profiles were never collected or were cleared, or when none is active. The
   * hash returned is the stored one, so changes made to it change this snapshot.
   */
  public Hashtable getActiveProfileHash() {
      Hashtable activeProfileHash = null;
      Vector profileVector = (Vector) mLparHash.get(KEY_PARTITION_PROFILES);
      
      if (profileVector == null) return activeProfileHash;

      for (int i = 0; i < profileVector.size(); ++i) {
          Hashtable ph = (Hashtable) profileVector.get(i);
          // Every profile hash built by addAssociInfo carries this flag; a hash from another
          // source without it makes the unboxing throw.
          Boolean bvalue = (Boolean)ph.get(ASSOCI_PROF_ACTIVE);
          if (bvalue.booleanValue()) {
              activeProfileHash = ph;
              // The first profile marked active wins; the rest are not examined.
              break;
          }
      }
      
      return activeProfileHash;
  }

    /**
     * Returns the stored Vector itself, so changes made to it alter this snapshot; it is null on a
     * validate-only object.
     */
    public Vector getPartitionProfiles() {
        return (Vector) mLparHash.get(KEY_PARTITION_PROFILES);
    }
  
  /**
   * Zero covers both an absent key and an empty profile vector.
   */
  public int getPartitionProfileCount() {
      int profileCount = 0;
      
      if (mLparHash.get(KEY_PARTITION_PROFILES) != null)
          profileCount = ((Vector) mLparHash.get(KEY_PARTITION_PROFILES)).size();
      
      return profileCount;
  }
  
  /**
   * Returns null when profiles are absent or when the chosen profile has no value for key, because
   * nulls are never stored.
   */
  public Object getPartitionProfileProperty(String key, int profileIndex) { 
      Vector profileVector = (Vector) mLparHash.get(KEY_PARTITION_PROFILES);
      
      if (profileVector == null) return null;
      
      // profileIndex must be in 0..getPartitionProfileCount()-1, or Vector.get throws.
      Hashtable profileHash = (Hashtable)profileVector.get(profileIndex);
      return profileHash.get(key);
  }
  
  /**
   * An absent key and a null value read the same here, since setPropHash never stores null.
   */
  public Object getProperty(String key) {
      return mLparHash.get(key);
    }
  
  /**
   * A null value is ignored rather than removing the entry; for example setProperty("CurAllocMem",
   * null) leaves any earlier value in place.
   */
  public void setProperty(String key, Object value) { 
        setPropHash(mLparHash, key, value);
    }

  /**
   * Zero when adapters were not collected, as on a validate-only object, or when the partition has
   * none.
   */
  public int getVirtualEthernetAdapterCount() {
      int adapterCount = 0;
      
      if (mLparHash.get(KEY_VIRTUAL_ETHERNET_ADAPTERS) != null)
          adapterCount = ((Vector) mLparHash.get(KEY_VIRTUAL_ETHERNET_ADAPTERS)).size();
      
      return adapterCount;
  }
  
  /**
   * Returns null when adapters were not collected or when that adapter lacks key.
   */
  public Object getVirtualEthernetAdapterProperty(String key, int adapterIndex) { 
      Vector profileVector = (Vector) mLparHash.get(KEY_VIRTUAL_ETHERNET_ADAPTERS);
      
      if (profileVector == null) return null;
      
      // adapterIndex must be in 0..getVirtualEthernetAdapterCount()-1.
      Hashtable adapterHash = (Hashtable)profileVector.get(adapterIndex);
      return adapterHash.get(key);
    }
  
  /**
   * The literal key must match the one addVirScsiAdapters writes, since no constant is shared
   * between them.
   */
  public int getVirtualSCSIAdapterCount() {
      int adapterCount = 0;
      
      if (mLparHash.get("VirSCSIAdapters") != null)
          adapterCount = ((Vector) mLparHash.get("VirSCSIAdapters")).size();
      
      return adapterCount;
  }
  
    public Object getVirtualSCSIAdapterProperty(String key, int adapterIndex) {
        Vector adapterVector = (Vector) mLparHash.get("VirSCSIAdapters");

        if (adapterVector == null) return null;

        // adapterIndex must be in 0..getVirtualSCSIAdapterCount()-1.
        Hashtable adapterHash = (Hashtable) adapterVector.get(adapterIndex);
        return adapterHash.get(key);
    }

    /**
     * Builds a new map on every call from the stored adapter hashes, not from
     * mVSwitchIdNameMapping. Several adapters on one switch collapse to a single entry; for
     * example two adapters on switch 0 named the same give one entry, and if the names differed
     * the later adapter's name would win.
     */
    public Hashtable getVSwitchIdToNameMaping() {
        Hashtable result = new Hashtable();
        Vector vlist = (Vector) getProperty(KEY_VIRTUAL_ETHERNET_ADAPTERS);
        if (vlist != null && vlist.size() >= 1) {
            for(int i = 0; i < vlist.size(); i++) {
                Hashtable vEntry = (Hashtable)vlist.elementAt(i);
                UnsignedInt8 id = (UnsignedInt8) vEntry.get("vSwitchID");
                String name = (String)vEntry.get("vSwitchName");
                HMCLogger.log("getVSwitchIdToNameMaping() <> vSwitchId = " + id + ", vSwitchName = " + name);
                // Adapters whose switch name was not found are left out, so the map may have fewer
                // entries than there are adapters.
                if (id != null && name != null) {
                    HMCLogger.log("getVSwitchIdToNameMaping() <> add Id and Name mapping for " + id + " and " + name);
                    result.put(id, name);
                }
            }
            return result;
        }

        return result; // we got an empty one
    }

  @Override
  public String toString(){
    // Prints the whole table, including nested adapter and profile hashes and any state chunks.
    return mLparHash.toString();
  }

    /**
     * Only the constructor calls this; it fills mLparHash in a fixed order of base properties,
     * processor and memory repair, identity keys, then the sections that depend on the operation
     * type.
     */
    private void populateLparHash(OmLparMgr lparMgr)
        throws PIHscServerException, RException {
         // Population always starts from a new table, so nothing from an earlier table carries
         // over.
         mLparHash = new Hashtable();
         Object value = null;
         Object key = null;

        // Validate mode reads the smaller property set; the two tables must stay in step so that
        // every validate key also exists in the full table.
        Enumeration propertyIndexEnum =
            mOperType == OPER_MIG_VALIDATE_ONLY ?
              sValidateOnlyLparProperties.keys()
                : sLparProperties.keys();
                             
        while(propertyIndexEnum.hasMoreElements()) {
            key = propertyIndexEnum.nextElement();
            // Property names always come from sLparProperties, even in validate mode; this works
            // only while every key of sValidateOnlyLparProperties is also a key of
            // sLparProperties, or the name is null and the cast-to-String put fails.
            value = sLparProperties.get(key);

            // The Integer key is unboxed to the index the manager expects; a null result is
            // dropped by setPropHash, leaving that name absent.
            Object prop = lparMgr.getProperty(((Integer)key).intValue());
            setPropHash(mLparHash, (String) value, prop);
        }

        // The repair must follow the property loop because it reads the values the loop stored;
        // shared mode also checks processing units, and dedicated mode does not.
        if (lparMgr.isSharedProcMode()) {
            updatePropHashProcMemShared(mLparHash, lparMgr);
        } else {
            updatePropHashProcMemDed(mLparHash, lparMgr);
        }
        
        // The name and partition id are set after the property loop and the proc/mem repair, so
        // these two values always win over whatever the loop stored under the same keys.
        setPropHash(mLparHash, 
                    "UserDefinedName",
                    lparMgr.getUserDefinedName());
        // Stored as a boxed Integer; addInactMigState uses the separate UnsignedInt16 form of the
        // same index.
        setPropHash(mLparHash, 
                    KEY_PARTITION_ID,
                    new Integer(lparMgr.getLparIndex()));

        // Validate stops here: no adapters, profiles, HPT ratio or state data are collected, so
        // getters for those keys return null or zero counts on a validate-only object.
        if (mOperType == OPER_MIG_VALIDATE_ONLY) { //for validate only
            return;
        }
        //for anything other than validation.
        addVirScsiAdapters(lparMgr, mLparHash);

        // The SCSI step above and the Ethernet, FC, profile and HPT steps below each write only
        // their own key and do not read each other's output; any RException or
        // PIHscServerException they throw ends population and reaches the constructor's wrapper.
        addVirEthernetAdapters(lparMgr, mLparHash);

        addVirFCAdapters(lparMgr, mLparHash);

        addPartitionProfiles(lparMgr, mLparHash);

        addHptRatio(lparMgr, mLparHash);

        // State data is pulled only for migrate-with-state; migrate-without-state leaves
        // KEY_INACTIVE_MIG_STATE_DATA absent.
        if (mOperType == OPER_MIG_WITH_STATE_DATA) {
            addInactMigState(lparMgr, mLparHash);
        }
    }

    /**
     * Marks a profile hash as default and as active by comparing RObjectId values with equals, not
     * object references.
     */
    private void addAssociInfo(Hashtable profileHash,
                               RObject profile,
                               RObject activeProfile,
                               RObject defaultProfile) throws RException {
       RObjectId roid = profile.getObjectId();

       // defaultProfile is dereferenced without a null check, so a partition with profiles but no
       // default profile makes this throw.
       if (roid.equals(defaultProfile.getObjectId())) {
           profileHash.put(ASSOCI_PROF_DEFAULT, BOOLEAN_TRUE);
       }
       else {
           profileHash.put(ASSOCI_PROF_DEFAULT, BOOLEAN_FALSE);
       }

       // With no active profile every profile is marked not active, and getActiveProfileHash then
       // returns null.
       if (activeProfile != null) {
           if (roid.equals(activeProfile.getObjectId())) {
               profileHash.put(ASSOCI_PROF_ACTIVE, BOOLEAN_TRUE);
           }
           else {
               profileHash.put(ASSOCI_PROF_ACTIVE, BOOLEAN_FALSE);
           }
       }
       else {
           profileHash.put(ASSOCI_PROF_ACTIVE, BOOLEAN_FALSE);
       }
    }

    /**
     * setPropHash drops a null recommendation, leaving KEY_HPT_RATIO absent.
     */
    private void addHptRatio(OmLparMgr lparMgr,
                             Hashtable parentHash) {

        setPropHash(parentHash,
                    KEY_HPT_RATIO,
                    lparMgr.getCecMgr().getRecommandedHptRatio());

    }

    /**
     * Asks the command helper repeatedly for the same partition's state and gathers each returned
     * chunk into one Vector stored under KEY_INACTIVE_MIG_STATE_DATA.
     */
    private void addInactMigState(OmLparMgr lparMgr,
                                  Hashtable parentHash) throws PIHscServerException {
        Vector phypStateDataVector = new Vector();
        FspInactMigState inactState = null;
        Object stateData = null;

        // pull state data chunks until the hypervisor reports completion
        inactState = lparMgr.getCecMgr().getCmdHelper().extractInactMigState(lparMgr.getLparIndexUint16());
        // Each call returns the next chunk; chunks are kept in arrival order, and a null result
        // ends the loop without the complete flag, leaving a possibly partial vector that is still
        // stored.
        while (inactState != null) {
            // A null chunk is still added, because Vector accepts null elements.
            stateData = inactState.getStateData();
            phypStateDataVector.add(stateData);

            // The chunk carrying the complete flag is added before the break, so the final chunk
            // is never dropped.
            if (inactState.getComplete().intValue() == EXTRACT_COMPLETE) {
                break;
            }

            // Each call passes the same partition index; there is no iteration limit, so the loop
            // ends only when the helper returns the complete flag or null.
            inactState = lparMgr.getCecMgr().getCmdHelper().extractInactMigState(lparMgr.getLparIndexUint16());
        }
        // An empty vector is stored when the first extract returns null, so the key is present
        // even with no data.
        setPropHash(parentHash, 
                    KEY_INACTIVE_MIG_STATE_DATA,
                    phypStateDataVector);
    }

    /**
     * Copies every profile associated with the partition into its own hash, tags it with the
     * active and default flags, and stores the list under KEY_PARTITION_PROFILES.
     */
    private void addPartitionProfiles(OmLparMgr lparMgr,
                                      Hashtable parentHash) throws PIHscServerException, RException { 
        RObject lparObject = null;
        Vector profileVector = new Vector();
                  
        lparObject = lparMgr.getObject();
        // Each element is cast to RObject and treated as a profile whose class properties are
        // copied by getProfileHash.
        Vector pvec = lparObject.associators(137);
        
        // A null association result still stores an empty profile vector, so the key exists with
        // count zero.
        if (pvec == null) {
            setPropHash(parentHash, KEY_PARTITION_PROFILES, profileVector);
            return;
        }
        
        Hashtable newProfileHash = null;
        RObject profile = null;
        RObject activeProfile = null;
        RObject defaultProfile = null;
        // Active and default profiles are looked up once, before the loop, and compared against
        // every profile in it.
        activeProfile = getAssociProf(lparObject, ASSOCI_PROF_ACTIVE);
        defaultProfile = getAssociProf(lparObject, ASSOCI_PROF_DEFAULT);

        for (int i = 0; i < pvec.size(); ++i) {
            profile = (RObject) pvec.get(i);
            newProfileHash = getProfileHash(profile);
            addAssociInfo(newProfileHash, profile, activeProfile, defaultProfile);
            profileVector.add(newProfileHash);
        }
        
        setPropHash(parentHash, KEY_PARTITION_PROFILES, profileVector);
    }
    
  /**
   * Builds one hash per virtual Ethernet adapter, including its switch name and the VLAN ids
   * beyond its PVID, and stores the list under KEY_VIRTUAL_ETHERNET_ADAPTERS.
   */
  private void addVirEthernetAdapters(OmLparMgr lparMgr,
                                      Hashtable parentHash) throws PIHscServerException, RException {
        Vector virtualEthernetRObjects = lparMgr.getVirtualEthernetRObjects();
        int virtualEthernetCount = 0;
        if(virtualEthernetRObjects != null){
            virtualEthernetCount = virtualEthernetRObjects.size();
        }
        
        //adapter elements
        Vector adapterVector = new Vector();
        Hashtable newAdapterHash = null;
        RObject adapter = null;
        Object o = null;
        UnsignedInt16 pvid = null;
        Vector addVlans = null;
        for(int i=0; i<virtualEthernetCount; i++) {
            newAdapterHash = new Hashtable();
            // The hash is added before it is filled; the Vector holds the reference, so later puts
            // still show up in it.
            adapterVector.add(newAdapterHash);
                        
            adapter = (RObject)virtualEthernetRObjects.get(i);
            o = adapter.getProperty(R50VirtualEthernet.Index_Name);
            setPropHash(newAdapterHash, "Name", o);
            o = adapter.getProperty(R50VirtualEthernet.Index_IsIEEE);
            setPropHash(newAdapterHash, "IsIEEE", o);
            // Kept in its own variable because the VLAN filter below compares against it; when it
            // is null, vlan.equals(null) is false, so no VLAN is excluded as the PVID.
            pvid = (UnsignedInt16)adapter.getProperty(R50VirtualEthernet.Index_PVlanID);
            setPropHash(newAdapterHash, "PVlanID", pvid);
            o = adapter.getProperty(R50VirtualEthernet.Index_Required);
            setPropHash(newAdapterHash, "Required", o);
            o = adapter.getProperty(R50VirtualEthernet.Index_MACAddress);
            setPropHash(newAdapterHash, "MACAddress", o);
            UnsignedInt8 vSwitchId = (UnsignedInt8) adapter.getProperty(R50VirtualEthernet.Index_vSwitchID);
            setPropHash(newAdapterHash, "vSwitchID", vSwitchId);
            // A null id produces the default name, and an id absent from the CEC's switches
            // produces null, which setPropHash drops.
            o = getVSwitchName(lparMgr, vSwitchId);
            // When vSwitchId is null this is the default name rather than null, so only an id
            // missing from the CEC leaves the name unset.
            setPropHash(newAdapterHash, "vSwitchName", o); // could be null, if no switch on the CEC has this id
            
            // A new Vector per adapter, stored even when empty, so every adapter hash carries
            // KEY_ADDITIONAL_VLAN_IDS.
            addVlans = new Vector();
            Vector vc = adapter.associators(144);
            if(vc != null){
                for(int k=0; k<vc.size(); k++){
                   String s = (String)((RObject)vc.get(k)).getProperty(R50VLAN.Index_Name);
                   // VLAN names are parsed as numbers; a name that is not numeric makes this
                   // constructor throw and aborts the whole population.
                   UnsignedInt16 vlan = new UnsignedInt16(s);
                   // The PVID is left out of the additional VLANs, and duplicates are skipped; for
                   // example PVID 1 with associated VLANs "1", "10", "10" gives [10].
                   if(!addVlans.contains(vlan) && !vlan.equals(pvid)){
                       addVlans.add(vlan);
                   }
                }
            }
            setPropHash(newAdapterHash, KEY_ADDITIONAL_VLAN_IDS, addVlans);
        }
        
        setPropHash(parentHash, KEY_VIRTUAL_ETHERNET_ADAPTERS, adapterVector);
    }  
  
  /**
   * Same pattern as the SCSI collector, but each FC hash also holds the two WWPN values; adapter
   * order follows lparMgr.getVirtualFCRObjects.
   */
  private void addVirFCAdapters(OmLparMgr lparMgr, Hashtable parentHash) throws PIHscServerException, RException {
      Vector virtualFCRObjects = lparMgr.getVirtualFCRObjects();
      int virtualFCCount = (virtualFCRObjects == null) ? 0 : virtualFCRObjects.size();
      
      //adapter elements
      Vector adapterVector = new Vector();
      Hashtable newAdapterHash = null;
      RObject adapter = null;
      Object o = null;
      for(int i=0; i<virtualFCCount; i++) {
          newAdapterHash = new Hashtable();
          adapterVector.add(newAdapterHash);
          
          adapter = (RObject)virtualFCRObjects.get(i); 
          o = adapter.getProperty(R50VirtualFC.Index_Name);
          setPropHash(newAdapterHash, "Name", o);
          o = adapter.getProperty(R50VirtualFC.Index_RemoteLparID);
          setPropHash(newAdapterHash, "RemoteLparID", o);
          o = adapter.getProperty(R50VirtualFC.Index_Required);
          setPropHash(newAdapterHash, "Required", o);
          o = adapter.getProperty(R50VirtualFC.Index_WWPN1);
          setPropHash(newAdapterHash, "WWPN1", o);
          o = adapter.getProperty(R50VirtualFC.Index_WWPN2);
          setPropHash(newAdapterHash, "WWPN2", o);
      }
      // This key is not the one read by any getter in this class.
      setPropHash(parentHash, "VirtualFibreChannelAdapter", adapterVector);
  }
  
  /**
   * Builds one hash per virtual SCSI adapter, holding Name, RemoteLparID and Required, in the
   * order the manager returns them; an empty Vector is stored when there are none.
   */
  private void addVirScsiAdapters(OmLparMgr lparMgr,
                                  Hashtable parentHash) throws PIHscServerException, RException {
        Vector virtualSCSIRObjects = lparMgr.getVirtualSCSIRObjects();
        int virtualSCSICount = 0;
        if(virtualSCSIRObjects != null){
            virtualSCSICount = virtualSCSIRObjects.size();
        }
        
        //adapter elements
        Vector adapterVector = new Vector();
        Hashtable newAdapterHash = null;
        RObject adapter = null;
        Object o = null;
        for(int i=0; i<virtualSCSICount; i++) {
            newAdapterHash = new Hashtable();
            adapterVector.add(newAdapterHash);
            
            adapter = (RObject)virtualSCSIRObjects.get(i); 
            o = adapter.getProperty(R50VirtualSCSI.Index_Name);
            setPropHash(newAdapterHash, "Name", o);
            o = adapter.getProperty(R50VirtualSCSI.Index_RemoteLparID);
            setPropHash(newAdapterHash, "RemoteLparID", o);
            o = adapter.getProperty(R50VirtualSCSI.Index_Required);
            setPropHash(newAdapterHash, "Required", o);
        }

        setPropHash(parentHash, "VirSCSIAdapters", adapterVector);
    }

    //helper
    private RObject getAssociProf(RObject partition, String activeOrDefault)
        throws RException {
        // Returns the first object of the association chosen by the flag string, or null when that
        // association is empty or null, or when the string matches neither constant.
        RObject result = null;
        Vector profileVector = null;
        
        // activeOrDefault must be non-null, since equals is called on it.
        if (activeOrDefault.equals(ASSOCI_PROF_ACTIVE)) {
            profileVector = partition.associators(87);
        }
        else if (activeOrDefault.equals(ASSOCI_PROF_DEFAULT)) {
           profileVector = partition.associators(108);
        }
        if (profileVector != null && profileVector.size() > 0) {
            result = (RObject)profileVector.elementAt(0);
        }

        return result;
    }

    /**
     * Walks the profile's class property indexes and copies each non-key value under its class
     * property name, so the hash keys follow the class definition rather than a fixed list.
     */
    private Hashtable getProfileHash(RObject profile) throws RException {
        Hashtable profileHash = new Hashtable();
        RClass profileClass = profile.getRClass();
        int numOfProps = profileClass.getNumOfProps();
        String propName = null;
        Object prop = null;

        for (int i = 0; i < numOfProps; i++) {
            // Key properties are skipped; only the profile's non-key values are copied.
            if (profileClass.isKey(i)) {
                continue;
            }
            propName = profileClass.getPropName(i);
            prop = profile.getProperty(propName);
            setPropHash(profileHash, propName, prop);
        }
        
        return profileHash;
    }

    /**
     * Null values are never stored, because Hashtable rejects them; readers must treat an absent
     * key as null.
     */
    private void setPropHash(Hashtable hash, String key, Object prop) {
        if (prop != null) hash.put(key, prop);
    }

    private void updatePropHashProcMemShared(Hashtable propHash, OmLparMgr lparMgr)
          throws RException {
          HMCLogger.log("updatePropHashProcMemShared() ->");
          // A missing property counts as zero, which by itself triggers the profile fallback
          // below.
          int minCpu = propHash.get("CurMinProcs") == null ? 0 :
                            ((UnsignedInt16)propHash.get("CurMinProcs")).intValue();
          // The casts assume the loop stored UnsignedInt16 for CPU counts and UnsignedInt32 for
          // processing units and memory, as the repair reads them.
          int desCpu = propHash.get("CurAllocProcs") == null ? 0 :
                            ((UnsignedInt16)propHash.get("CurAllocProcs")).intValue();
          long minProcUnits = propHash.get("CurMinProcUnits") == null ? 0 :
                            ((UnsignedInt32)propHash.get("CurMinProcUnits")).longValue();
          long desProcUnits = propHash.get("CurAllocProcUnits") == null ? 0 :
                            ((UnsignedInt32)propHash.get("CurAllocProcUnits")).longValue();
          long minMem = propHash.get("CurMinMem") == null ? 0 :
                            ((UnsignedInt32)propHash.get("CurMinMem")).longValue();
          long desMem = propHash.get("CurAllocMem") == null ? 0 :
                            ((UnsignedInt32)propHash.get("CurAllocMem")).longValue();

          HMCLogger.log("updatePropHashProcMemShared() <> minCpu = " + minCpu + ", desCpu = " + desCpu);
          HMCLogger.log("updatePropHashProcMemShared() <> minProcUnits = " + minProcUnits + ", desProcUnits = " + desProcUnits);
          HMCLogger.log("updatePropHashProcMemShared() <> minMem = " + minMem + ", desMem = " + desMem);
          
          // For a VRM partition memory is judged by entitled memory only, so a zero or low
          // CurAllocMem alone does not trigger the profile fallback here.
          if(lparMgr.isVrmPartition(true)) {
              // Entitled memory is read only for a VRM partition; a missing value counts as zero
              // and by itself forces the profile fallback.
              long entMem = propHash.get("CurrEntMem") == null ? 0 :
                    ((UnsignedInt32)propHash.get("CurrEntMem")).longValue();
              HMCLogger.log("updatePropHashProcMemShared() <> entMem = " + entMem);
              // Any desired value below its minimum, or zero, means the current values are taken
              // to be unusable and the active profile's settings replace them.
              if ((desCpu < minCpu) || desCpu == 0 ||
                      (desProcUnits < minProcUnits) || desProcUnits == 0 ||
                      entMem == 0) {
                  HMCLogger.log("updatePropHashProcMemShared() <> use cpu/mem setting from the last activated profile.");
                  // Fetched only after a trigger fires, so the profile is not read when the
                  // current values pass every check.
                  RObject activeProfile = lparMgr.getActiveProfileObject();
                  // With no active profile the suspect current values are kept as they are, only
                  // logged.
                  if (activeProfile == null) {
                      HMCLogger.log("updatePropHashProcMemShared() <> missing active profile on the source lpar " + lparMgr.getLparIndex());
                  } else {
                      // setPropHash skips nulls, so a profile property that is null leaves the
                      // current value in place rather than removing it.
                      Object prop = activeProfile.getProperty(R50LparProfile.Index_MinimumCPUCount);
                      // Besides CPU, processing units and memory, the VRM branch also copies
                      // memory mode, entitled memory, entitlement usage, VRM weight and PSP usage.
                      setPropHash(propHash, "CurMinProcs", prop);
                      prop = activeProfile.getProperty(R50LparProfile.Index_DesiredCPUCount);
                      setPropHash(propHash, "CurAllocProcs", prop);
                      prop = activeProfile.getProperty(R50LparProfile.Index_MaximumCPUCount);
                      setPropHash(propHash, "CurMaxProcs", prop);
                      prop = activeProfile.getProperty(R50LparProfile.Index_MinProcUnit);
                      setPropHash(propHash, "CurMinProcUnits", prop);
                      prop = activeProfile.getProperty(R50LparProfile.Index_DesiredProcUnit);
                      setPropHash(propHash, "CurAllocProcUnits", prop);
                      prop = activeProfile.getProperty(R50LparProfile.Index_MaxProcUnit);
                      setPropHash(propHash, "CurMaxProcUnits", prop);
                      prop = activeProfile.getProperty(R50LparProfile.Index_MinimumMemory);
                      setPropHash(propHash, "CurMinMem", prop);
                      prop = activeProfile.getProperty(R50LparProfile.Index_DesiredMemory);
                      setPropHash(propHash, "CurAllocMem", prop);
                      prop = activeProfile.getProperty(R50LparProfile.Index_MaximumMemory);
                      setPropHash(propHash, "CurMaxMem", prop);
                      prop = activeProfile.getProperty(R50LparProfile.Index_MemMode);
                      setPropHash(propHash, "CurrMemMode", prop);
                      prop = activeProfile.getProperty(R50LparProfile.Index_EntMem);
                      setPropHash(propHash, "CurrEntMem", prop);
                      prop = activeProfile.getProperty(R50LparProfile.Index_EntitledMode);
                      setPropHash(propHash, "EntUsage", prop);
                      prop = activeProfile.getProperty(R50LparProfile.Index_VRMWeight);
                      setPropHash(propHash, "CurrVRMWeight", prop);
                      prop = activeProfile.getProperty(R50LparProfile.Index_PSPUsage);
                      setPropHash(propHash, "PSPUsage", prop);
                  }
              }
    
          } else {
                // For example minCpu 1 with desCpu 2, units 10 with 20, and minMem 1024 with
                // desMem 512 triggers the fallback only on memory, yet all nine values below are
                // then taken from the profile.
                if ((desCpu < minCpu) || desCpu == 0 ||
                        (desProcUnits < minProcUnits) || desProcUnits == 0 ||
                        (desMem < minMem) || desMem == 0 ) {
                    HMCLogger.log("updatePropHashProcMemShared() <> use cpu/mem setting from the last activated profile.");
                    RObject activeProfile = lparMgr.getActiveProfileObject();
                    if (activeProfile == null) {
                        HMCLogger.log("updatePropHashProcMemShared() <> missing active profile on the source lpar " + lparMgr.getLparIndex());
                    } else {
                        // Only the CPU, processing unit and memory values are copied here; memory
                        // mode, entitlement and weight keep their current values.
                        Object prop = activeProfile.getProperty(R50LparProfile.Index_MinimumCPUCount);
                        setPropHash(propHash, "CurMinProcs", prop);
                        prop = activeProfile.getProperty(R50LparProfile.Index_DesiredCPUCount);
                        setPropHash(propHash, "CurAllocProcs", prop);
                        prop = activeProfile.getProperty(R50LparProfile.Index_MaximumCPUCount);
                        setPropHash(propHash, "CurMaxProcs", prop);
                        prop = activeProfile.getProperty(R50LparProfile.Index_MinProcUnit);
                        setPropHash(propHash, "CurMinProcUnits", prop);
                        prop = activeProfile.getProperty(R50LparProfile.Index_DesiredProcUnit);
                        setPropHash(propHash, "CurAllocProcUnits", prop);
                        prop = activeProfile.getProperty(R50LparProfile.Index_MaxProcUnit);
                        setPropHash(propHash, "CurMaxProcUnits", prop);
                        prop = activeProfile.getProperty(R50LparProfile.Index_MinimumMemory);
                        setPropHash(propHash, "CurMinMem", prop);
                        prop = activeProfile.getProperty(R50LparProfile.Index_DesiredMemory);
                        setPropHash(propHash, "CurAllocMem", prop);
                        prop = activeProfile.getProperty(R50LparProfile.Index_MaximumMemory);
                        setPropHash(propHash, "CurMaxMem", prop);
                    }
                }
          }
          HMCLogger.log("updatePropHashProcMemShared() <-");
    }

    /**
     * Same repair as the shared non-VRM path, limited to CPU counts and memory: for example desCpu
     * 0 or desMem below minMem sends all six values to the active profile.
     */
    private void updatePropHashProcMemDed(Hashtable propHash, OmLparMgr lparMgr)
        throws RException {
        HMCLogger.log("updatePropHashProcMemDed() ->");
        int minCpu = propHash.get("CurMinProcs") == null ? 0 :
                          ((UnsignedInt16)propHash.get("CurMinProcs")).intValue();
        int desCpu = propHash.get("CurAllocProcs") == null ? 0 :
                          ((UnsignedInt16)propHash.get("CurAllocProcs")).intValue();
        long minMem = propHash.get("CurMinMem") == null ? 0 :
                          ((UnsignedInt32)propHash.get("CurMinMem")).longValue();
        long desMem = propHash.get("CurAllocMem") == null ? 0 :
                          ((UnsignedInt32)propHash.get("CurAllocMem")).longValue();

        HMCLogger.log("updatePropHashProcMemDed() <> minCpu = " + minCpu);
        HMCLogger.log("updatePropHashProcMemDed() <> desCpu = " + desCpu);
        HMCLogger.log("updatePropHashProcMemDed() <> minMem = " + minMem);
        HMCLogger.log("updatePropHashProcMemDed() <> desMem = " + desMem);
        // Dedicated partitions check only CPU count and memory; processing units are not examined
        // or replaced.
        if ((desCpu < minCpu) || desCpu == 0 ||
                (desMem < minMem) || desMem == 0) {
            // The profile is fetched only after a trigger fires; a null profile leaves the current
            // values in place.
            HMCLogger.log("updatePropHashProcMemDed() <> use cpu/mem setting from the last activated profile.");
            RObject activeProfile = lparMgr.getActiveProfileObject();
            if (activeProfile == null) {
                HMCLogger.log("updatePropHashProcMemDed() <> missing active profile on the source lpar " + lparMgr.getLparIndex());
            } else {
                Object prop = activeProfile.getProperty(R50LparProfile.Index_MinimumCPUCount);
                setPropHash(propHash, "CurMinProcs", prop);
                prop = activeProfile.getProperty(R50LparProfile.Index_DesiredCPUCount);
                setPropHash(propHash, "CurAllocProcs", prop);
                prop = activeProfile.getProperty(R50LparProfile.Index_MaximumCPUCount);
                setPropHash(propHash, "CurMaxProcs", prop);
                prop = activeProfile.getProperty(R50LparProfile.Index_MinimumMemory);
                setPropHash(propHash, "CurMinMem", prop);
                prop = activeProfile.getProperty(R50LparProfile.Index_DesiredMemory);
                setPropHash(propHash, "CurAllocMem", prop);
                prop = activeProfile.getProperty(R50LparProfile.Index_MaximumMemory);
                setPropHash(propHash, "CurMaxMem", prop);
            }
        }
        HMCLogger.log("updatePropHashProcMemDed() <-");
    }

    /**
     * Resolves a switch id to its name through the lazily built table of the CEC's switches; it
     * returns the default name for a null id and null for an id the CEC does not list.
     */
    private String getVSwitchName(OmLparMgr lparMgr, UnsignedInt8 vSwitchId) throws RException {
        HMCLogger.log("PIMigSrcPartitionData.getVSwitchName() -> vSwitchId = " + vSwitchId);
        // The default applies only when no id is given; a known id always returns the table's
        // name.
        String vSwitchName = "ETHERNET0"; // in case no id was given, then return back Default value
        if (vSwitchId == null) {
            HMCLogger.log("PIMigSrcPartitionData.getVSwitchName() <- vSwitchName = " + vSwitchName);
            return vSwitchName;
        }
        // The id-to-name table is built once per instance from the CEC's switches and reused for
        // every adapter; switches added later are not seen by this instance.
        if (mVSwitchIdNameMapping == null) {
            // go and fill the hashtable
            mVSwitchIdNameMapping = new Hashtable();

            String switchName = null;
            UnsignedInt8 switchId = null;
            RObject obj = null;

            // Each associated object is read as a switch and contributes its id and name to the
            // cache.
            Vector vSwitchesOnCec = lparMgr.getCecMgr().getObject().associators(91);
            // A null association result leaves the cache empty but non-null, so it is not rebuilt,
            // and every later lookup returns null.
            int switchCount = vSwitchesOnCec == null ? 0 : vSwitchesOnCec.size();

            HMCLogger.log("getVSwitchName() <> switchCount = " + switchCount);
            for (int i = 0; i < switchCount; i++) {
                obj = (RObject) vSwitchesOnCec.elementAt(i);
                switchId = (UnsignedInt8) obj
                        .getProperty(R50VSwitch.Index_vSwitchID);
                switchName = (String) obj
                        .getProperty(R50VSwitch.Index_vSwitchName);
                HMCLogger.log("getVSwitchName() <> switchName = " + switchName + ", switchId = " + switchId);
                // A null id or name from a switch makes Hashtable.put throw, which ends
                // population.
                mVSwitchIdNameMapping.put(switchId, switchName);
            }
        }
        HMCLogger.log("PIMigSrcPartitionData.getVSwitchName() <> mVSwitchIdNameMapping = " + mVSwitchIdNameMapping);
        // ok, we have our hashtable
        vSwitchName = (String) mVSwitchIdNameMapping.get(vSwitchId);
        HMCLogger.log("PIMigSrcPartitionData.getVSwitchName() <- vSwitchName = " + vSwitchName);
        return vSwitchName;
    }   
}
