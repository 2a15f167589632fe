/*
 * Builds a profile for one partition from that partition's current settings and stores it.
 * createProfile first validates the name and checks the system state. In management mode 0 it
 * hands the work to OmCecMgmUtils. Otherwise it builds a Hashtable with getProfileHash, passes it
 * to the save area, and then updates the repository under the setting id the save area returns.
 * getProfileHash copies current partition properties one by one and calls a series of setProfile
 * helpers. Each helper walks one association of the partition object and writes parallel Vectors,
 * so index i in every vector of a group describes the same adapter or slot.
 */
package com.ibm.hsc.objmgr.lpar;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspIoSlotCommon;
import com.ibm.hsc.objmgr.OmHEAUtils;
import com.ibm.hsc.objmgr.OmUtils;
import com.ibm.hsc.objmgr.cec.OmCecMgmUtils;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.prof.OmProfMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50ComputerSystem;
import com.ibm.hsc.rep.v50.R50HCAAdapter;
import com.ibm.hsc.rep.v50.R50HEA;
import com.ibm.hsc.rep.v50.R50HEALogicalPort;
import com.ibm.hsc.rep.v50.R50IOFailOverPool;
import com.ibm.hsc.rep.v50.R50LHEA;
import com.ibm.hsc.rep.v50.R50LogicalPort;
import com.ibm.hsc.rep.v50.R50LparProfile;
import com.ibm.hsc.rep.v50.R50PCISlot;
import com.ibm.hsc.rep.v50.R50Partition;
import com.ibm.hsc.rep.v50.R50SNIAdapter;
import com.ibm.hsc.rep.v50.R50VLAN;
import com.ibm.hsc.rep.v50.R50VirtualEthernet;
import com.ibm.hsc.rep.v50.R50VirtualFC;
import com.ibm.hsc.rep.v50.R50VirtualSCSI;
import com.ibm.hsc.rep.v50.R50VirtualSMCA;
import com.ibm.hsc.rep.v50.R50VirtualSerial;
import com.ibm.hsc.rep.v50.R50WLMCluster;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Holds the partition manager, its system manager and that manager's command helper, all fixed at
 * construction and shared by every helper below.
 */
public class OmLparProfGen {
    private OmCecMgr mCecMgr;
    private OmLparMgr mLparMgr;
    private FspCmdHelper mCmdHelper;
    
    private final UnsignedInt8 UINT8_ZERO = new UnsignedInt8((short)0);
    private final UnsignedInt16 UINT16_ZERO = new UnsignedInt16(0);
    private final UnsignedInt8 UINT8_ONE = new UnsignedInt8((short)1);
    private final Vector EMPTY_VECTOR = new Vector();
    /**
     * Marker written into requirement vectors when a slot or adapter is flagged as required.
     */
    private final String REQUIRED_STR = "R";
    /**
     * Marker written into requirement vectors for every slot or adapter that is not flagged as
     * required.
     */
    private final String DESIRED_STR = "D";
    
    /**
     * The order matters: the system manager comes from the partition manager, and the command
     * helper comes from the system manager. lparMgr must therefore be non-null and already linked
     * to a system manager.
     */
    public OmLparProfGen(OmLparMgr lparMgr) {
        mLparMgr = lparMgr;
        mCecMgr = lparMgr.getCecMgr();
        mCmdHelper = mCecMgr.getCmdHelper();
    }
    
    /**
     * Rejects the request before building anything if the name is invalid or already used, if the
     * hypervisor is not running (code 0223), or if the partition is not bootable (code 07D0). The
     * name check runs first, so a bad name is reported even when the system is down.
     */
    public void createProfile(String profileName) throws PIHscServerException, RException {
        HMCLogger.log("LPG: creating profile " + profileName + " for lpar " + mLparMgr.getLparName() + "/" + mLparMgr.getProperty(R50Partition.Index_UserDefinedName));
        
        checkProfileName(profileName);
        
        if (!mCecMgr.isHypervisorRunning()) {
            HMCLogger.log("LPG: phyp is not running");
            throw new PIHscServerException("0223", null);
        }
        
        int partitionId = mLparMgr.getLparIndex();
        
        if (mLparMgr.isNotBootable()) {
            HMCLogger.log("LPG: lpar not bootable");
            throw new PIHscServerException("07D0", null);
        }
        
        // If reading the mode fails, the stack trace is printed and mode stays null, so creation
        // falls through to the normal save-area path below.
        UnsignedInt8 mode = null;
        try {
            mode = (UnsignedInt8)mCecMgr.getProperty(R50ComputerSystem.Index_Mode);
        } catch (RException e) {
            e.printStackTrace();
        }
        // Mode 0 delegates the whole creation to the management-mode helper. On this path no hash
        // is built here and updateRepository is not called.
        if (mode != null && mode.intValue() == 0) {
            OmCecMgmUtils mgmUtils = new OmCecMgmUtils(mCecMgr);
            HMCLogger.log("LPG: cec is in MGM. current lpar ID is " + partitionId);
            mgmUtils.createMgmProfile(partitionId, mLparMgr.getOsType(), profileName, false, true);
        }
        else {
            // The hash still carries the placeholder SettingID. The id actually assigned is
            // whatever createLPARProfile returns, and that value, turned into a String by
            // concatenation, selects the repository profile to update.
            Hashtable profileProps = getProfileHash(profileName);
            
            int actualSettingId = mCecMgr.getSaveArea().createLPARProfile(partitionId, profileName, profileProps);
            updateRepository(profileProps, actualSettingId + "");
        }
    }
    
    
    /**
     * Same as the two-argument form with slot information included.
     */
    public Hashtable getProfileHash(String profileName) throws PIHscServerException, RException {
        return getProfileHash(profileName, true);
    }
    /**
     * Returns a new Hashtable keyed by profile property names. Most "Desired"/"Minimum"/"Maximum"
     * entries take the partition's current allocated, minimum and maximum values, so the profile
     * reproduces the running configuration. A property that reads as null is left out of the table
     * rather than stored.
     */
    public Hashtable getProfileHash(String profileName, boolean includeSlotInfo) throws PIHscServerException, RException {
        // Placeholder id written into every generated hash; createProfile uses the id returned by
        // the save area for the repository instead.
        String SETTING_ID = "65535";
        
        Hashtable profileProps = new Hashtable();
        
        // Partition
        setPropHash(profileProps, "PartitionCreationClassName", "IBMHSC_Partition");
        setPropHash(profileProps, "PartitionName", mLparMgr.getLparName());
        setPropHash(profileProps, "SettingID", SETTING_ID);
        setPropHash(profileProps, "UserDefinedName", profileName);
        setPropHash(profileProps, "FullSysPartProf", new UnsignedInt8((short)0));
        setPropHash(profileProps, "DesiredCPUCount", mLparMgr.getProperty(R50Partition.Index_CurAllocProcs));
        setPropHash(profileProps, "MinimumCPUCount", mLparMgr.getProperty(R50Partition.Index_CurMinProcs));
        setPropHash(profileProps, "MaximumCPUCount", mLparMgr.getProperty(R50Partition.Index_CurMaxProcs));
        setPropHash(profileProps, "MemMode", mLparMgr.getProperty(R50Partition.Index_CurrMemMode));
        setPropHash(profileProps, "DesiredMemory", mLparMgr.getProperty(R50Partition.Index_CurAllocMem));
        setPropHash(profileProps, "MinimumMemory", mLparMgr.getProperty(R50Partition.Index_CurMinMem));
        setPropHash(profileProps, "MaximumMemory", mLparMgr.getProperty(R50Partition.Index_CurMaxMem));
        setPropHash(profileProps, "VRMWeight", mLparMgr.getProperty(R50Partition.Index_CurrVRMWeight));
        setPropHash(profileProps, "PSPUsage",mLparMgr.getProperty(R50Partition.Index_PSPUsage));
        setPropHash(profileProps, "MemPoolId", mLparMgr.getProperty(R50Partition.Index_CurrMemMode));
        setPropHash(profileProps, "EntitledMode", mLparMgr.getProperty(R50Partition.Index_EntUsage));
        setPropHash(profileProps, "EntMem", mLparMgr.getProperty(R50Partition.Index_CurrEntMem));
        setPropHash(profileProps, "DesiredHugePageMemory", mLparMgr.getProperty(R50Partition.Index_CurAllocHugePageRegions));
        setPropHash(profileProps, "MinimumHugePageMemory", mLparMgr.getProperty(R50Partition.Index_CurMinHugePageRegions));
        setPropHash(profileProps, "MaximumHugePageMemory", mLparMgr.getProperty(R50Partition.Index_CurMaxHugePageRegions));
        setPropHash(profileProps, "Reserve1CurrMem", mLparMgr.getProperty(R50Partition.Index_Reserve1CurAllocMem));
        setPropHash(profileProps, "Reserve1MaxMem", mLparMgr.getProperty(R50Partition.Index_Reserve1CurMaxMem));
        setPropHash(profileProps, "Reserve1MinMem", mLparMgr.getProperty(R50Partition.Index_Reserve1CurMinMem));
        setPropHash(profileProps, "Reserve2CurrMem", mLparMgr.getProperty(R50Partition.Index_Reserve2CurAllocMem));
        setPropHash(profileProps, "Reserve2MaxMem", mLparMgr.getProperty(R50Partition.Index_Reserve2CurMaxMem));
        setPropHash(profileProps, "Reserve2MinMem", mLparMgr.getProperty(R50Partition.Index_Reserve2CurMinMem));
        setPropHash(profileProps, "ProcMode", mLparMgr.getProperty(R50Partition.Index_CurProcMode));
        setPropHash(profileProps, "SharingMode", mLparMgr.getProperty(R50Partition.Index_CurSharingMode));
        setPropHash(profileProps, "DonorMode", mLparMgr.getProperty(R50Partition.Index_CurDonorMode));
        // When error reporting is not supported, the ElectErrReporting key is absent from the
        // result rather than set to a default.
        if(mLparMgr.isElectErrReportingSupported())
        setPropHash(profileProps, "ElectErrReporting", mLparMgr.getProperty(R50Partition.Index_ElectErrReporting));
        setPropHash(profileProps, "UncappedWeight", mLparMgr.getProperty(R50Partition.Index_CurUncappedWeight));
        setPropHash(profileProps, "MinProcUnit", mLparMgr.getProperty(R50Partition.Index_CurMinProcUnits));
        setPropHash(profileProps, "DesiredProcUnit", mLparMgr.getProperty(R50Partition.Index_CurAllocProcUnits));
        setPropHash(profileProps, "MaxProcUnit", mLparMgr.getProperty(R50Partition.Index_CurMaxProcUnits));
        
        // With includeSlotInfo false, IOSlots, IORequirement and IOPoolIDs are never added. The
        // partition I/O pools on the next call are still added.
        if (includeSlotInfo) {
            // Slot things
            setProfileSlotInfo(profileProps);
        }
        
        setProfilePartitionIOPools(profileProps);
        setPropHash(profileProps, "BootMode", mLparMgr.getProperty(R50Partition.Index_BootMode));
        // Surveillance is always set to one, whatever the partition currently has.
        setPropHash(profileProps, "SFPSurveillance", UINT8_ONE);
        setPropHash(profileProps, "AutoIPLEnabled", mLparMgr.getProperty(R50Partition.Index_PowerOnWithHypervisor));  
        setPropHash(profileProps, "RedundantPath", mLparMgr.getProperty(R50Partition.Index_RedundantPath));    	 
        setPropHash(profileProps, "HostingPartitions", mLparMgr.getProperty(R50Partition.Index_HostingPartitions));  
        setPropHash(profileProps, "VirtualOptiConnectPool", mLparMgr.getProperty(R50Partition.Index_VirtualOptiConnect));
        setPropHash(profileProps, "HSLOptiConnectPool", mLparMgr.getProperty(R50Partition.Index_HSLOptiConnect));
        setPropHash(profileProps, "MinInteractivePerf", mLparMgr.getProperty(R50Partition.Index_CurMinInteractivePerf));
        setPropHash(profileProps, "DesiredInteractivePerf", mLparMgr.getProperty(R50Partition.Index_CurAllocInteractivePerf));
        setPropHash(profileProps, "MaxInteractivePerf", mLparMgr.getProperty(R50Partition.Index_CurMaxInteractivePerf));
        setPropHash(profileProps, "MaxVirtualSlots", mLparMgr.getProperty(R50Partition.Index_CurMaxVirtualIOSlots));          
    	setPropHash(profileProps, "ProcessorMode",mLparMgr.getProperty(R50Partition.Index_ProcCompatMode));
       
        // Each helper reads its own associations and adds its own group of keys. The groups do not
        // overlap, so the order of these calls does not change the result.
        setProfileVirtualSerial(profileProps);
        setProfileVirtualSCSI(profileProps);
        setProfileVirtualFC(profileProps);
        setProfileVirtualSMCA(profileProps);
        setProfileVirtualEthernet(profileProps);
        setProfileSNIDeviceID(profileProps);   
        setProfileHCAAdapters(profileProps);
        setProfileEWLMGroupID(profileProps);
        // HEA logical ports, capabilities and daughter card types
        setProfileHEAAdapters(profileProps);
      
        // IBM i partitions only
        if (mLparMgr.isThisOs400Lpar()) {
            // The load source, console and tagged I/O keys exist only for IBM i partitions and are
            // missing for every other OS type.
            setPropHash(profileProps, "LoadSourceDRCIndex", mLparMgr.getProperty(R50Partition.Index_LoadSourceDRCIndex));   
            setPropHash(profileProps, "AltLoadSourceDRCIndex", mLparMgr.getProperty(R50Partition.Index_AltLoadSourceDRCIndex));
            setPropHash(profileProps, "ConsoleDRCIndex",   mLparMgr.getProperty(R50Partition.Index_ConsoleDRCIndex));       
            setPropHash(profileProps, "AltConsoleDRCIndex", mLparMgr.getProperty(R50Partition.Index_AltConsoleDRCIndex));      
            setPropHash(profileProps, "ECSDRCIndex", mLparMgr.getProperty(R50Partition.Index_ECSDRCIndex));
            setPropHash(profileProps, "TaggedIOInfo", mLparMgr.getProperty(R50Partition.Index_TaggedIOInfo));
        }
        
        // The shared processor pool key is added only when the system supports shared pools.
        if(mCecMgr.isSharedProcPoolSupported())
        setPropHash(profileProps, "SharedProcPoolId", mLparMgr.getProperty(R50Partition.Index_PendProcMode));
                
        return profileProps;
    }
    
    
    /**
     * Stores a value only when it is non-null; java.util.Hashtable would throw on a null value.
     * The log line is written in both cases, so a skipped property shows as "=null".
     */
    private void setPropHash(Hashtable ht, String propName, Object propValue) {
        if (propValue != null) {
            ht.put(propName, propValue);
        }
        HMCLogger.log("LPG: " + propName + "=" + propValue);
    }
    
    
    /**
     * Returns the first bus associated with the slot. It needs at least one association, because
     * elementAt(0) on an empty Vector throws.
     */
    private RObjectId getBusOid(RObjectId slotOid) throws RException {
        RObject slotObj = slotOid.getObject();
        Vector busOids = slotObj.associatorNames(139);  ///  ASSOC_IOBUS_PCISLOT 
        return (RObjectId)busOids.elementAt(0);
    }
    
    
    /**
     * Fills IOSlots with the DRC index of each slot assigned to the partition. It then asks the
     * service processor, once per distinct bus, for the common information of every slot on that
     * bus. That information yields IORequirement ("R" or "D") and IOPoolIDs, stored at the same
     * positions as IOSlots.
     */
    private void setProfileSlotInfo(Hashtable profileProps) throws RException, PIHscServerException {
        Vector allBusOids = new Vector();
        Vector allSlotDrcs = new Vector();
        
        // Fill up allSlotDrcs
        Vector slotOids = mLparMgr.getObject().associatorNames(90);  ///  ASSOC_IOSLOT 
        if (slotOids != null) {
            Enumeration slotOidsEnum = slotOids.elements();
            while (slotOidsEnum.hasMoreElements()) {
                RObjectId slotOid = (RObjectId)slotOidsEnum.nextElement();
                RObjectId busOid = getBusOid(slotOid);
                // Several slots can share a bus, and each bus is kept once so the service
                // processor is queried once per bus.
                if (!allBusOids.contains(busOid)) {
                    allBusOids.add(busOid);
                }
                
                // The slot's DRC index comes from its key as a decimal string and is converted to
                // UnsignedInt32 so it can match the keys of slotCommonInfoHash.
                String drcIndexStr = (String)slotOid.getKeyValue(R50PCISlot.Key_DeviceID);
                allSlotDrcs.add(new UnsignedInt32(drcIndexStr));
            }
        }
        
        // With no slots the method returns before adding any of the three slot keys, so the
        // profile has no IOSlots entry at all.
        if (allSlotDrcs.size() == 0) {
            HMCLogger.log("LPG: no slot info");
            return;
        }
        
        setPropHash(profileProps, "IOSlots", allSlotDrcs);
        
        Vector ioReqVect = new Vector();
        Vector ioPoolVect = new Vector();
        // Pre-sizing with nulls lets setElementAt fill position i directly, keeping both vectors
        // aligned with allSlotDrcs.
        ioReqVect.setSize(allSlotDrcs.size());
        ioPoolVect.setSize(allSlotDrcs.size());
        
        Hashtable slotCommonInfoHash = new Hashtable();
        Enumeration allBusOidsEnum = allBusOids.elements();
        while (allBusOidsEnum.hasMoreElements()) {
            RObjectId busOid = (RObjectId)allBusOidsEnum.nextElement();
            RObject busObj = busOid.getObject();
            
            // The number of slots on the bus tells the command helper how many entries to fetch;
            // it is not limited to the partition's own slots.
            Vector slotOids2 = busObj.associatorNames(139);
            String busId = (String)busObj.getProperty("DeviceID");
            int slotCount = slotOids2.size();
            FspIoSlotCommon[] slotCommonList = mCmdHelper.getIoSlotsCommonInfo(busId, slotCount);
            HMCLogger.log("LPG: got slotCommonList for bus " + busId);
            for (int i = 0; i < slotCommonList.length; i++) {
                // Entries from all buses go into one table keyed by DRC index. Slots belonging to
                // other partitions are included too, but only the partition's own DRCs are looked
                // up below.
                slotCommonInfoHash.put(slotCommonList[i].getDrcIndex(), slotCommonList[i]);
            }
        }
        
        
        for (int i = 0; i < allSlotDrcs.size(); i++) {
            // Each partition slot must appear in the data returned for its bus, since the lookup
            // result is used without a null check.
            FspIoSlotCommon slotCommonInfo = (FspIoSlotCommon)slotCommonInfoHash.get((UnsignedInt32)allSlotDrcs.elementAt(i));
            // A priority flag of 0x02 marks the slot as required ("R"); any other value, such as
            // 0x01, gives desired ("D").
            String ioReqStr = (slotCommonInfo.getPriorityFlag().intValue() == 0x02) ? REQUIRED_STR : DESIRED_STR;
            ioReqVect.setElementAt(ioReqStr, i);
            ioPoolVect.setElementAt(slotCommonInfo.getIoPoolId(), i);
        }	
        
        setPropHash(profileProps, "IORequirement", ioReqVect);
        setPropHash(profileProps, "IOPoolIDs", ioPoolVect);
        
        
    }
    
    
    /**
     * Adds PartitionIOPools as a Vector of UnsignedInt16 pool ids, one per associated I/O failover
     * pool. The key is added even when the Vector is empty. A collection id that is not a decimal
     * number makes Integer.parseInt throw.
     */
    private void setProfilePartitionIOPools(Hashtable profileProps) throws RException {
        Vector ioPoolIdVect = new Vector();
        Vector assocIOPools = mLparMgr.getObject().associators(125);  /// ASSOC_PARTITION_IO_POOL
        if (assocIOPools != null && assocIOPools.size() > 0) {
            for (int i = 0; i < assocIOPools.size(); i++) {
                RObject ioPool = (RObject)assocIOPools.elementAt(i);
                String ioPoolId = (String)ioPool.getProperty(R50IOFailOverPool.Index_CollectionID);
                ioPoolIdVect.add(new UnsignedInt16(Integer.parseInt(ioPoolId)));
            }
        }
        
        setPropHash(profileProps, "PartitionIOPools", ioPoolIdVect);
    }
    
    
    /**
     * Builds six parallel vectors, one entry per virtual serial adapter. The adapter number is
     * parsed from the adapter's Name string.
     */
    private void setProfileVirtualSerial(Hashtable profileProps) throws RException {
        Vector serverLPARsVect = new Vector();
        Vector serverSlotsVect = new Vector();
        Vector adaptersVect = new Vector();
        Vector deviceAttributesVect = new Vector();
        Vector supportHMCClientsVect = new Vector();
        Vector slotReqDesVect = new Vector();
        
        Vector vsAssocs = mLparMgr.getObject().associators(134);  /// ASSOC_PARTITION_VIRTUAL_SERIAL
        if (vsAssocs != null && vsAssocs.size() > 0) {
            for (int i = 0; i < vsAssocs.size(); i++) {
                RObject vsObj = (RObject)vsAssocs.elementAt(i);
                
                String name = (String)vsObj.getProperty(R50VirtualSerial.Index_Name);
                UnsignedInt16 adapter = new UnsignedInt16(name);
                // The skip happens before anything is appended, so all six vectors stay the same
                // length. For example, adapters named "0", "1", "2" and "5" give VirSerialAdapters
                // [2, 5].
                if( (adapter.intValue()==0) ||  (adapter.intValue()==1)) continue;  // skip virtual serial slots 0 and 1
                adaptersVect.add(adapter);
                serverLPARsVect.add((UnsignedInt16)vsObj.getProperty(R50VirtualSerial.Index_RemoteLparID));
                serverSlotsVect.add((UnsignedInt16)vsObj.getProperty(R50VirtualSerial.Index_RemoteSlotID));
                
                deviceAttributesVect.add((UnsignedInt8)vsObj.getProperty(R50VirtualSerial.Index_DeviceAttribute));
                
                supportHMCClientsVect.add((UnsignedInt8)vsObj.getProperty(R50VirtualSerial.Index_SupportHMC));
                // The Required flag becomes "R" when true and "D" when false; a null flag would
                // fail on booleanValue.
                Boolean reqB = (Boolean)vsObj.getProperty(R50VirtualSerial.Index_Required);
                String reqStr = reqB.booleanValue() ? REQUIRED_STR : DESIRED_STR;
                slotReqDesVect.add(reqStr);
            }
        }
        
        setPropHash(profileProps, "VirSerialServerLPARs", serverLPARsVect);
        setPropHash(profileProps, "VirSerialServerSlotNum", serverSlotsVect);
        setPropHash(profileProps, "VirSerialAdapters", adaptersVect); 
        setPropHash(profileProps, "VirSerialDeviceAttributes", deviceAttributesVect);
        setPropHash(profileProps, "VirSerialSupportHMCClients", supportHMCClientsVect); 
        setPropHash(profileProps, "VirSerialSlotReqDesAttribute", slotReqDesVect);
    }
    
    
    /**
     * Builds six parallel vectors with one entry for every associated virtual SCSI adapter. Unlike
     * serial, no slot number is skipped. The slot number is parsed from the adapter's Name string.
     */
    private void setProfileVirtualSCSI(Hashtable profileProps) throws RException {
        Vector serverLPARsVect = new Vector();
        Vector serverSlotsVect = new Vector();
        Vector adaptersVect = new Vector();
        Vector deviceAttributesVect = new Vector();
        Vector supportHMCClientsVect = new Vector();
        Vector slotReqDesVect = new Vector();
        
        Vector vsAssocs = mLparMgr.getObject().associators(132);  ///  ASSOC_PARTITION_VIRTUAL_SCSI
        if (vsAssocs != null && vsAssocs.size() > 0) {
            for (int i = 0; i < vsAssocs.size(); i++) {
                RObject vsObj = (RObject)vsAssocs.elementAt(i);
                
                serverLPARsVect.add((UnsignedInt16)vsObj.getProperty(R50VirtualSCSI.Index_RemoteLparID));
                serverSlotsVect.add((UnsignedInt16)vsObj.getProperty(R50VirtualSCSI.Index_RemoteSlotID));
                
                String name = (String)vsObj.getProperty(R50VirtualSCSI.Index_Name);
                UnsignedInt16 adapter = new UnsignedInt16(name);
                adaptersVect.add(adapter);
                
                deviceAttributesVect.add((UnsignedInt8)vsObj.getProperty(R50VirtualSCSI.Index_DeviceAttribute));
                
                supportHMCClientsVect.add((UnsignedInt8)vsObj.getProperty(R50VirtualSCSI.Index_SupportHMC));
                Boolean reqB = (Boolean)vsObj.getProperty(R50VirtualSCSI.Index_Required);
                String reqStr = reqB.booleanValue() ? REQUIRED_STR : DESIRED_STR;
                slotReqDesVect.add(reqStr);
            }
        }
        
        setPropHash(profileProps, "VirSCSIServerLPARs", serverLPARsVect);
        setPropHash(profileProps, "VirSCSIServerSlotNum", serverSlotsVect);
        setPropHash(profileProps, "VirSCSIAdapters", adaptersVect);
        setPropHash(profileProps, "VirSCSIDeviceAttributes", deviceAttributesVect);
        setPropHash(profileProps, "VirSCSISupportHMCClients", supportHMCClientsVect); 
        setPropHash(profileProps, "VirSCSISlotReqDesAttribute", slotReqDesVect);
    }
    
    
    /**
     * Builds seven parallel vectors, one entry per virtual Fibre Channel adapter, including both
     * WWPNs.
     */
    private void setProfileVirtualFC(Hashtable profileProps) throws RException {
        Vector vBusFCAss = mLparMgr.getObject().associators(131); /// ASSOC_VFC_CLIENT_ADAPTER_SERVER_ADAPTER
        Vector slotNumVect = new Vector();
        Vector connectingLparsVect = new Vector();
        Vector connectingSlotsVect = new Vector();
        Vector slotReqDesVect = new Vector();
        Vector wwpn1Vect = new Vector();
        Vector wwpn2Vect = new Vector();  
        Vector deviceAttributesVect = new Vector();
        
        if (vBusFCAss != null && vBusFCAss.size() > 0) {
            for (int i = 0; i < vBusFCAss.size(); i++) {
                RObject vBusFC = (RObject)vBusFCAss.elementAt(i);
                deviceAttributesVect.add((UnsignedInt8)vBusFC.getProperty(R50VirtualFC.Index_DeviceAttribute));
                String name = (String)vBusFC.getProperty(R50VirtualFC.Index_Name);
                slotNumVect.add(new UnsignedInt16(name));
                connectingLparsVect.add((UnsignedInt16)vBusFC.getProperty(R50VirtualFC.Index_RemoteLparID));
                connectingSlotsVect.add((UnsignedInt16)vBusFC.getProperty(R50VirtualFC.Index_RemoteSlotID));	
                // Unlike the other virtual adapters, the required flag is stored as a number: true
                // gives UnsignedInt8 1 and false gives 0, not "R" or "D".
                int b	= ((Boolean)vBusFC.getProperty(R50VirtualFC.Index_Required)).booleanValue() ? 1 : 0;    
                slotReqDesVect.add(new UnsignedInt8((short)b));
               	wwpn1Vect.add((UnsignedInt64)vBusFC.getProperty(R50VirtualFC.Index_WWPN1));
              	wwpn2Vect.add((UnsignedInt64)vBusFC.getProperty(R50VirtualFC.Index_WWPN2));
            }
        }
        setPropHash(profileProps, "VirFCSlotNum", slotNumVect);
        setPropHash(profileProps, "VirFCConnectingLpars", connectingLparsVect);
        setPropHash(profileProps, "VirFCConnectingSlots", connectingSlotsVect);
        setPropHash(profileProps, "VirFCDeviceAttributes", deviceAttributesVect);       
        setPropHash(profileProps, "VirFCSlotReqDesAttribute", slotReqDesVect);     	
        setPropHash(profileProps, "VirFCWWPN1", wwpn1Vect);
        setPropHash(profileProps, "VirFCWWPN2",wwpn2Vect);
    }
    
    
    /**
     * Builds five parallel vectors for virtual SMC adapters: virtual slot, DRC index, RIO bus and
     * the remote partition and slot. The slot number comes from the object's Name property.
     */
    private void setProfileVirtualSMCA(Hashtable profileProps) throws RException {
        Vector smcaVSlotVect = new Vector();
        Vector drcIndexVect = new Vector();
        Vector rioBusVect = new Vector();
        Vector remoteLparsVect = new Vector();
        Vector remoteSlotsVect = new Vector();
        
        Vector assocs = mLparMgr.getObject().associators(133);  /// ASSOC_PARTITION_VIRTUAL_SMCA
        if (assocs != null && assocs.size() > 0) {
            for (int i = 0; i < assocs.size(); i++) {
                RObject vs = (RObject)assocs.elementAt(i);
                
                String name = (String)vs.getProperty(R50VirtualSCSI.Index_Name);
                smcaVSlotVect.add(new UnsignedInt16(name));
                
                drcIndexVect.add((UnsignedInt32)vs.getProperty(R50VirtualSMCA.Index_DrcIndex));
                rioBusVect.add((UnsignedInt32)vs.getProperty(R50VirtualSMCA.Index_RioBusNum));
                remoteLparsVect.add((UnsignedInt16)vs.getProperty(R50VirtualSMCA.Index_RemoteLparID));
                remoteSlotsVect.add((UnsignedInt16)vs.getProperty(R50VirtualSMCA.Index_RemoteSlotID));
            }
        }
        
        setPropHash(profileProps, "SMCAVirSlotNum", smcaVSlotVect);
        setPropHash(profileProps, "SMCADRCIndex", drcIndexVect);
        setPropHash(profileProps, "SMCARIOBus", rioBusVect);
        setPropHash(profileProps, "SMCARemoteLparID", remoteLparsVect);
        setPropHash(profileProps, "SMCARemoteVirSlotNum", remoteSlotsVect);
    }
    
    
    /**
     * Builds per-adapter vectors for every virtual Ethernet adapter, plus AddVlans, a single list
     * that is shared across all adapters. For each adapter, AddVlanNum holds its count of
     * additional VLANs. AddVlans holds each additional VLAN id once over the whole partition, so
     * its length need not equal the sum of the counts.
     */
    private void setProfileVirtualEthernet(Hashtable profileProps) throws RException {
        Vector virtualLanSlotsVect = new Vector();
        Vector ieeeVect = new Vector();
        Vector vlanTrunkPriorityVect = new Vector();  
        Vector trunkAdaptersVect = new Vector();
        Vector slotReqVect = new Vector();
        Vector vswitchIDsVect = new Vector();
        Vector pvlanIDsVect = new Vector();
        Vector addVlanNumsVect = new Vector();
        Vector addVlansVect = new Vector();
        
        Vector vEAssocs = mLparMgr.getObject().associators(130);  /// ASSOC_PARTITION_VIRTUAL_ETHERNET
        if (vEAssocs != null && vEAssocs.size() > 0) {
            for (int i = 0; i < vEAssocs.size(); i++) {
                RObject vEthernet = (RObject)vEAssocs.elementAt(i);
                
                String name = (String)vEthernet.getProperty(R50VirtualEthernet.Index_Name);
                virtualLanSlotsVect.add(new UnsignedInt16(name)); 
                
                UnsignedInt8 ieee = (UnsignedInt8)vEthernet.getProperty(R50VirtualEthernet.Index_IsIEEE);
                ieeeVect.add(ieee);
                
                // An adapter associated with a physical Ethernet adapter is flagged as a trunk
                // (1); all others get 0.
                if (vEthernet.hasAssociation(145)) {  /// ASSOC_VETHERNET_TO_CEC_ETHERNET_ADAPTER
                    trunkAdaptersVect.add(UINT8_ONE);
                } else {
                    trunkAdaptersVect.add(UINT8_ZERO);
                }
                
                Boolean reqB = (Boolean)vEthernet.getProperty(R50VirtualEthernet.Index_Required);
                String reqStr = reqB.booleanValue() ? REQUIRED_STR : DESIRED_STR;
                slotReqVect.add(reqStr);
                vlanTrunkPriorityVect.add((UnsignedInt8)vEthernet.getProperty(R50VirtualEthernet.Index_TrunkPriority));
                vswitchIDsVect.add((UnsignedInt8)vEthernet.getProperty(R50VirtualEthernet.Index_vSwitchID));
                UnsignedInt16 pvlanID = (UnsignedInt16)vEthernet.getProperty(R50VirtualEthernet.Index_PVlanID);
                pvlanIDsVect.add(pvlanID);
                
                int addNum = 0;
                // Only IEEE adapters (value 1) can carry additional VLANs; for any other adapter
                // the count stays 0 and nothing is added to AddVlans.
                if (ieee.intValue() == 1) {
                    Vector vlanAssocs = vEthernet.associators(144);  /// ASSOC_VETHERNET_TO_VLAN_FOR
                    
                    if (vlanAssocs != null) {
                        // one of the associated VLANs is not counted as additional
                        addNum = vlanAssocs.size()-1;
                        // An IEEE adapter with an empty VLAN association would give -1. It is
                        // logged and clamped to 0 so the UnsignedInt16 below stays valid.
                        if(addNum<0){
                            HMCLogger.log("LPG: no VLANFor association found for " + vEthernet);
                            addNum = 0;
                        }
                        Enumeration vAssocsEnum = vlanAssocs.elements();
                        while (vAssocsEnum.hasMoreElements()) {
                            RObject vlan = (RObject)vAssocsEnum.nextElement();
                            name = (String)vlan.getProperty(R50VLAN.Index_Name);
                            UnsignedInt16 vlanNum = new UnsignedInt16(name);
                            
                            // include each additional VLAN id only once, never the port VLAN
                            if (!addVlansVect.contains(vlanNum) && !pvlanID.equals(vlanNum)) {
                                addVlansVect.add(vlanNum);
                            }
                        }
                    }
                }
                addVlanNumsVect.add(new UnsignedInt16(addNum));                     
            }
        }
        
        setPropHash(profileProps, "VirtualLanSlotIDs", virtualLanSlotsVect);
        setPropHash(profileProps, "IEEE", ieeeVect);
        setPropHash(profileProps, "VLANTrunkAdapter", trunkAdaptersVect);
        setPropHash(profileProps, "VLANTrunkPriority", vlanTrunkPriorityVect);   
        setPropHash(profileProps, "VLANSlotReqDesAttribute", slotReqVect);   
        setPropHash(profileProps, "vSwitchID", vswitchIDsVect);
        setPropHash(profileProps, "PVLANID", pvlanIDsVect);
        setPropHash(profileProps, "AddVlanNum", addVlanNumsVect);
        setPropHash(profileProps, "AddVlans", addVlansVect);
    }
    
    
    /**
     * Adds SNIDeviceID with the device ID string of every associated SNI adapter, or an empty
     * Vector when there are none.
     */
    private void setProfileSNIDeviceID(Hashtable profileProps) throws RException {
        Vector deviceIDsVect = new Vector();
        Vector sniAssocs = mLparMgr.getObject().associators(89);  /// ASSOC_PARTITION_SNI
        if (sniAssocs != null && sniAssocs.size() > 0) {
            for (int i = 0; i < sniAssocs.size(); i++) {
                RObject sni = (RObject)sniAssocs.elementAt(i);
                String deviceID = (String)sni.getProperty(R50SNIAdapter.Index_DeviceID);
                deviceIDsVect.add(deviceID);
            }
        }
        
        setPropHash(profileProps, "SNIDeviceID", deviceIDsVect);
    }
    
    
    /**
     * For each HCA adapter, searches its assigned-GUID lists for the first entry owned by this
     * partition. It records "deviceID/guid/capability", for example "A1/G7/2". An adapter
     * contributes at most one string, and none if it has no GUID count or no matching entry.
     */
    private void setProfileHCAAdapters(Hashtable profileProps) throws RException {
        Vector hcaAdaptersVect = new Vector();
        
        Vector allHCAAdapters = mLparMgr.getObject().associators(88);  /// ASSOC_PARTITION_HCA
        if (allHCAAdapters != null && allHCAAdapters.size() > 0) {
            for (int i = 0; i < allHCAAdapters.size(); i++) {
                RObject hcaAdapter = (RObject)allHCAAdapters.elementAt(i);
                String deviceID = (String)hcaAdapter.getProperty(R50HCAAdapter.Index_DeviceID);
                UnsignedInt16 numOfGuids = (UnsignedInt16)hcaAdapter.getProperty(R50HCAAdapter.Index_NumOfAssignedGUIDs);
                
                if (numOfGuids != null) {
                    Vector guids = (Vector)hcaAdapter.getProperty(R50HCAAdapter.Index_ListOfAssignedGUIDs);
                    Vector lparIDs = (Vector)hcaAdapter.getProperty(R50HCAAdapter.Index_ListOfAssignedLPARIDs);
        			Vector caps = (Vector)hcaAdapter.getProperty(R50HCAAdapter.Index_ListOfResourceCaps);
                    
                    // The three lists are read in step by position j, so each must hold at least
                    // numOfGuids entries.
                    for (int j = 0; j < numOfGuids.intValue(); j++) {
                        UnsignedInt16 lparID = (UnsignedInt16)lparIDs.elementAt(j);
                        if (lparID.intValue() == mLparMgr.getLparIndex()) {
                            String guid = (String)guids.elementAt(j);
      						UnsignedInt8 resourceCap = (UnsignedInt8)caps.elementAt(j);
                            String hcaStr = deviceID + "/" + guid + "/" + resourceCap;
                            hcaAdaptersVect.add(hcaStr);
                            // Stops at the first matching GUID; later entries for the same
                            // partition on this adapter are ignored.
                            break;
                        }
                    }
                }
            }
        }
        
        setPropHash(profileProps, "HCAAdapters", hcaAdaptersVect);
    }
    
    
    /**
     * Uses the collection id of the first associated WLM cluster. When there is no cluster, or the
     * id is 32768 or above, it uses 32768 plus the partition index instead. Example: partition 5
     * with no cluster gives 32773; a cluster id of 12 stays 12.
     */
    private void setProfileEWLMGroupID(Hashtable profileProps) throws RException {
        UnsignedInt16 ewlmID = null;
        
        // Only the first WLM cluster is used
        Vector wlmAssocs = mLparMgr.getObject().associators(129);   /// ASSOC_PARTITION_WLM
        if (wlmAssocs != null && wlmAssocs.size() > 0) {
            RObject wlmObj = (RObject)wlmAssocs.elementAt(0);
            String wlmIDStr = (String)wlmObj.getProperty(R50WLMCluster.Index_CollectionID);
            ewlmID = new UnsignedInt16(Integer.parseInt(wlmIDStr));
        }
        
        if (ewlmID == null || ewlmID.intValue() >= 32768) {
            ewlmID = new UnsignedInt16(32768 + mLparMgr.getLparIndex());
        }
        setPropHash(profileProps, "EWLMGroupID", ewlmID);
    } 
    
    
    /**
     * Looks up the repository profile for the setting id the save area assigned and applies the
     * hash to it. A change indication of type 1 is sent only when updateProf reports success.
     */
    private void updateRepository(Hashtable profileProps, String actualSettingId) throws RException {
        HMCLogger.log("LPG: updateRepository actualSettingId=" + actualSettingId);
        
        // Update the repository
        OmProfMgr profMgr = OmProfMgr.getProfMgr(mLparMgr, actualSettingId);
        if (profMgr.updateProf(profileProps)) {
            mCecMgr.getIndMgr().sendIndication(1, profMgr.getObject(), null);
        }
    }
    
    
    /**
     * Throws if OmUtils.validateName rejects the name, or with code 07D4 and the name as a
     * parameter if the partition already has a profile of that name. The comparison ignores case,
     * so "Normal" clashes with an existing "NORMAL".
     */
    private void checkProfileName(String profileName) throws PIHscServerException, RException {
        OmUtils.getInstance();
        OmUtils.validateName(profileName, 31);
        
        Vector profs = mLparMgr.getObject().associators(137);  /// ASSOC_LPAR_PROFILE 
        if (profs != null) {
            for (int i = 0; i < profs.size(); i++) {
                RObject prof = (RObject)profs.elementAt(i);
                String pName = (String)prof.getProperty(R50LparProfile.Index_UserDefinedName);
                if (pName.equalsIgnoreCase(profileName)) {
                    HMCLogger.log("LPG: profile " + profileName + " already exists");
                    throw new PIHscServerException("07D4", new String[]{profileName}, null);
                }
            }
        }
    }
    
    
    /**
     * For each HEA logical port of the partition, adds a string
     * "heaDrc/portGroup/physicalPort/id/name/vlans". For every HEA seen for the first time, it
     * also adds its capability string and its daughter card type. The three keys are set only when
     * the logical port association is non-null, unlike the other helpers, which always add their
     * keys.
     */
    private void setProfileHEAAdapters(Hashtable profileProps) throws RException {
      	System.out.println(" NEW CODE ");
		Vector lHEALogicalPorts = new Vector();
		Vector lHEACaps = new Vector();
		Vector lHEADaughterCardTypes = new Vector();
		//get all logical ports 
		Vector logicalPorts =  mLparMgr.getObject().associators(121);
		ArrayList allHEADrcIndex = new ArrayList();
		if(logicalPorts != null){
			for(int i = 0; i < logicalPorts.size(); i++){
				RObject logicalPort = (RObject)logicalPorts.elementAt(i); 
				//get the port information
				UnsignedInt16 id = (UnsignedInt16)logicalPort.getProperty(R50LogicalPort.Index_ID);
				String name = (String)logicalPort.getProperty(R50LogicalPort.Index_Name);
				UnsignedInt8 portGroupID = (UnsignedInt8)logicalPort.getProperty(R50LogicalPort.Index_PortGroupID);
				//the associated physical port
				Vector physicalPorts =  logicalPort.references(113);
				// Both the physical port here and the HEA below are taken as the first element of
				// their lookup, so each logical port needs at least one of each.
				RObject physicalPort = (RObject)physicalPorts.elementAt(0);
				UnsignedInt8 assignedPhysicalPort  = (UnsignedInt8)physicalPort.getProperty(R50HEALogicalPort.Index_AssignedPhysicalPort);
				
				//get the virtual network
				String virtualNetworks = "";
				Vector vNetworks =  logicalPort.associators(122);
				if(vNetworks != null){
					for(int j = 0; j < vNetworks.size(); j++){
						RObject vNetwork = (RObject)vNetworks.elementAt(j);
						String	vNetworkName = (String)vNetwork.getProperty(R50VLAN.Index_Name);
						if(j==0)
							virtualNetworks+=vNetworkName;
						else
							virtualNetworks+=","+vNetworkName;
					}
				}
				
				RObject hea = (RObject)logicalPort.associators(113).elementAt(0);
				String heaDrcIndex = (String)hea.getProperty(R50HEA.Index_DeviceID);
				// Example: DRC "2101", port group 1, physical port 0, id 3, name "5" and networks
				// "10,20" give "2101/1/0/3/5/10,20".
				String profStr = heaDrcIndex+"/"+portGroupID.toString()+"/"+assignedPhysicalPort.toString()+"/"+id.toString()+"/"+name+"/"+virtualNetworks;
				System.out.println(" \n\n\n\nprofStr-->"+profStr);
				lHEALogicalPorts.add(profStr);

				boolean notPresent = !allHEADrcIndex.contains(heaDrcIndex);	
				System.out.println("!allHEADrcIndex.contains(heaDrcIndex)-->"+notPresent);
				// Capabilities and card type are collected once per HEA DRC. The DRC is marked as
				// seen only when an LHEA with a non-null capability is found, so an HEA without
				// one is tried again for its later ports.
				if(!allHEADrcIndex.contains(heaDrcIndex)){
					//get the lHEACap
					Vector lHEAs = logicalPort.references(121);
					System.out.println("lHEAObjs-->"+lHEAs);
					for(int k=0; k < lHEAs.size(); k++){
						RObject lHEA = (RObject)lHEAs.elementAt(k);
						String lHEACap =  (String)lHEA.getProperty(R50LHEA.Index_LHEACap);
						System.out.println("lHEACap-->"+lHEACap);
						if(lHEACap != null){
							allHEADrcIndex.add(heaDrcIndex);
							OmHEAUtils heautils = new OmHEAUtils(mCecMgr);
							List lHEACapList = heautils.parseHeaStr(lHEACap);
							String heaType =  (String)lHEACapList.get(0);
							String str = "";
							// The first field parsed from the capability string is the HEA type.
							// Type "5" adds the LHEA resource capability ("drc/5/cap"); any other
							// type gives just "drc/type".
							if(heaType.equals("5")){
								String resouceCap = (String)lHEA.getProperty(R50LHEA.Index_ResourceCap);
								str = heaDrcIndex +"/"+heaType+"/"+resouceCap;
							}
							else
								str = heaDrcIndex +"/"+heaType;
							// Each capability entry is paired with a card type entry
							// "drc/cardType", so LHEACaps and LHEADaughterCardTypes grow together
							// and stay the same length.
							UnsignedInt8 heaCardType = (UnsignedInt8)hea.getProperty(R50HEA.Index_DaughterCardType);
							String cardStr = heaDrcIndex +"/"+heaCardType.toString();
							System.out.println("cardStr-->"+cardStr);
							System.out.println("capStr-->"+str);
							lHEADaughterCardTypes.add(cardStr);	
						lHEACaps.add(str);
						}
					}
				}
			}
			setPropHash(profileProps, "LHEALogicalPorts", lHEALogicalPorts);
			setPropHash(profileProps, "LHEACaps", lHEACaps);
			setPropHash(profileProps, "LHEADaughterCardTypes", lHEADaughterCardTypes);
		}
	} 

}
