package com.ibm.hsc.cim.provider.pi;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.FspLparProcessingInfo;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.ProviderCIMOMHandle;

/**
 * This class contains helper functions for activating a logical partition, specifically:
 * 1. Reading out various properties from the partition profile and converting them
 *    into the objects used to allocate the partition's resources
 *
 * 2. If any of the partitions resources can be stolen by another partition
 *    upon activation of the current partition, setting those partitions to
 *    not bootable
 */
public class PILparActivateFunc
{
    /**
     * Given a serverExpStr from the FSP containing information about how
     * much memory needed to be stolen from the SystemMemory, try to
     * steal that amount from the system memory automatically.
     * @param serverExp
     * @param partitionId - ID of partition to activate
     * @param sharedMemLimit - the max amount of mem that partition will be limited for
     * @return true if the memory was stolen successfully; otherwise the exception
     *              is rethrown
     */
    private static boolean stealSysMem(PIHscServerException serverExp, UnsignedInt8 uncapWeight, UnsignedInt16 partitionId,
        UnsignedInt32 partitionMemcefAndFSPDeficit, UnsignedInt32 sharedMemLimit, OmCecMgr cecManager, CIMObjectPath hscPath, ProviderCIMOMHandle ch, Vector cfgData) throws PIHscServerException
    {
        String serverExpStr = serverExp.toString();
        HMCLogger.log("serverExpStr = " + serverExpStr);
        String HSCDelim = "HSCExceptionDelimiter=";

        // get the memory that needs to be stolen
        int delimIdx = serverExpStr.lastIndexOf(HSCDelim);
        HMCLogger.log("endIndex " + delimIdx);
        if(delimIdx == 0){
            //Delimiter at the very start, nothing in front of it
            throw serverExp;
        }
        // The amount to steal must sit between the last two "HSCExceptionDelimiter=" markers;
        // searching backward from just before the final marker finds the opening one. A message
        // with only one marker, or none, yields -1 here (lastIndexOf with -1 as the start index
        // also gives -1) and rethrows the original exception.
        int idx = serverExpStr.lastIndexOf(HSCDelim, delimIdx-1);

        HMCLogger.log("startIndex = " + idx);
        if(idx == -1){
            throw serverExp;
        }
        //Make sure the format matches
        idx += HSCDelim.length();
        // Two adjacent markers leave an empty value, which cannot be parsed, so the original
        // exception is rethrown rather than stealing zero.
        if(idx == delimIdx){
            throw serverExp;
        }

        // For a message ending "...HSCExceptionDelimiter=1024HSCExceptionDelimiter=", val is
        // "1024" and memToSteal becomes 1024.
        String val = serverExpStr.substring(idx, delimIdx);
        HMCLogger.log("val = " + val);
        long memToSteal  = 0;
        try{
            // Any parse failure, including text with spaces or a value outside the long range,
            // rethrows the caller's exception so the original failure reason is kept.
            memToSteal = Long.parseLong(val);
        }catch(Throwable t){
            throw serverExp;
        }

        PIResourcesAllocationUtils.AllocMemAndLparInfo memDataRd = PIResourcesAllocationUtils.setAsidePHYPMem(memToSteal, hscPath, cecManager.getCecName(), ch, cfgData);
        if(memDataRd == null){
            HMCLogger.log("ERROR: unable to allocate memory for partition");

            // A null allocation result is reported as a new exception with code "0617", not as the
            // exception that was passed in.
            throw new PIHscServerException("0617", null);
        }
        if (3 <= Trace.LEVEL)
        {
            Trace.trace("appahscD", "memConfigDataRd3 "+memDataRd);
        }
        HMCLogger.log("activatePartition -> memConfigDataRd3 = " + memDataRd);

        //Once memory has been allocated to the partition, set any lpars that have had memory stolen
        // to not bootable
        HashSet partitionsNotBootable = new HashSet();
        // Success is reported only when the allocation names the partitions it took memory from; a
        // null lparIDs array falls through to rethrow the original exception.
        if(null != memDataRd.lparIDs){
            for(int i = 0; i < memDataRd.lparIDs.length; i++){
                partitionsNotBootable.add(memDataRd.lparIDs[i]);

                Hashtable props = new Hashtable();
                // The set keeps growing across iterations, so each call receives every partition
                // collected so far, and earlier partitions are passed again on later calls. The
                // props table is new and empty on each call, and no processor allocation info is
                // involved here.
                setStolenLparsToNotBootable(partitionsNotBootable, props, cecManager, memDataRd, (PIResourcesAllocationUtils.AllocProcAndLparInfo)null, partitionId);
            }
            // The same deficit value is passed as both pending memory arguments, and this runs
            // once, after all stolen partitions have been marked not bootable. An empty lparIDs
            // array skips the loop but still reaches this call and returns true.
            PIResourcesAllocationUtils.setPendingMemory(partitionId, partitionMemcefAndFSPDeficit, partitionMemcefAndFSPDeficit,  sharedMemLimit, uncapWeight, cecManager);
            return true;
        }

        throw serverExp;
    }

    /**
     * Container class for desired and required IO slots
     */
    public static class DesiredRequiredIOVec{
        /**
         * Each desired vector is index-aligned with its pool vector, and each required vector is
         * aligned with its pool vector in the same way, because convertIOConfigData always adds to
         * both of a pair together.
         */
        public Vector desiredIOs;
        public Vector desiredIOPools;

        public Vector requiredIOs;
        public Vector requiredIOPools;

        public String toString(){
            String s = "desiredIOs = ";
            String p = "desiredIOPools = ";
            String r = "requiredIOs = ";
            String q = "requiredIOPools = ";
            if(desiredIOs != null) s +=desiredIOs.toString();
            if(desiredIOPools != null)  p += desiredIOPools.toString();
            if(requiredIOs != null) r += requiredIOs.toString();
            if(requiredIOPools != null)  q += requiredIOPools.toString();

            return s + " " +  p + " " + r + " " + q;
        }
    }

    /**
     * Get the IO parameters from profile props to be used to activate the partition
     * @param profProps - profile properties of the partition being activated
     * @return an object containing params needed to activate the partition
     */
    public static DesiredRequiredIOVec convertIOConfigData(Hashtable profProps){
        Trace.trace("appahscT", "-> PILparActivateFunc.convertIOConfigData");
        Trace.trace("appahscF", "profProps = " + profProps);

        Vector ioSlots = (Vector)profProps.get("IOSlots");
        Vector ioReqs = (Vector)profProps.get("IORequirement");
        Vector ioPoolIDs = (Vector)profProps.get("IOPoolIDs");

        // A profile without IOSlots yields null rather than an empty container, so callers must
        // check for null.
        if(null == ioSlots){
            Trace.trace("appahscT", "PILparActivateFunc.convertIOConfigData <- ");
            return null;
        }


        Vector desiredIOs = new Vector();
        Vector desiredIOPools = new Vector();
        Vector requiredIOs = new Vector();
        Vector requiredIOPools = new Vector();
        //Iterate through the array, checking each status
        for(int i = 0; i < ioSlots.size(); i++){
            UnsignedInt32 currSlot = (UnsignedInt32)ioSlots.elementAt(i);

            // A slot is treated as desired unless its requirement entry is "r" (in any case). A
            // missing IORequirement vector, or one shorter than IOSlots, leaves the default in
            // place because the exception is swallowed.
            String currReq = "d";
            try{
                currReq = (String) ioReqs.elementAt(i);
            }catch(Throwable t){}

            // When the pool ID is absent, 0xffff is used as the slot's pool. A missing or short
            // IOPoolIDs vector is tolerated in the same way as the requirement vector.
            UnsignedInt16 currPool = new UnsignedInt16(0xffff);
            try{
                // A wrongly typed element throws ClassCastException inside the try, so it also
                // leaves the default value in place.
                currPool = (UnsignedInt16) ioPoolIDs.elementAt(i);
            }catch(Throwable t){}

            if(currReq.equalsIgnoreCase("r")){
                requiredIOs.add(currSlot);
                requiredIOPools.add(currPool);
            }else{
                desiredIOs.add(currSlot);
                desiredIOPools.add(currPool);
            }
        }

        //Create the return object
        DesiredRequiredIOVec desAndReq = new DesiredRequiredIOVec();
        desAndReq.desiredIOs     = desiredIOs;
        desAndReq.desiredIOPools = desiredIOPools;
        desAndReq.requiredIOs    = requiredIOs;
        desAndReq.requiredIOPools = requiredIOPools;

        Trace.trace("appahscT", "PILparActivateFunc.convertIOConfigData <- ");
        return desAndReq;
    }

    /**
     * Get the ProcessingInfo params from profile props to be used to activate the partition
     * @param profProps - profile properties of the partition being activated
     * @return an object containing params needed to activate the partition
     */
    public static FspLparProcessingInfo convertProcInfo(Hashtable profProps){
        Trace.trace("appahscT", "-> PILparActivateFunc.convertProcInfo");
        Trace.trace("appahscF", "profProps = " + profProps);
        FspLparProcessingInfo procInfo = new FspLparProcessingInfo();

        //Get the processing info params out of the property table
        UnsignedInt8 procMode        = (UnsignedInt8)profProps.get("ProcMode");
        UnsignedInt8 sharingMode     = (UnsignedInt8)profProps.get("SharingMode");
        UnsignedInt16 minProcs        = (UnsignedInt16)profProps.get("MinimumCPUCount");
        UnsignedInt16 allocProcs      = (UnsignedInt16)profProps.get("DesiredCPUCount");
        UnsignedInt16 maxProcs        = (UnsignedInt16)profProps.get("MaximumCPUCount");
        UnsignedInt8 donorMode = null;

        //Put into procInfo object
        procInfo.setProcType(procMode);
        procInfo.setSharingMode(sharingMode);
        procInfo.setMinProcs(minProcs);
        procInfo.setAllocProcs(allocProcs);
        procInfo.setMaxProcs(maxProcs);
        // A ProcMode of 255 selects donor mode instead of processing units and uncapped weight;
        // only one of the two groups is ever set. ProcMode must be present, because intValue is
        // called on it.
        if(255 != procMode.intValue()){
            UnsignedInt32 minProcUnits     = (UnsignedInt32)profProps.get("MinProcUnit");
            UnsignedInt32 allocProcUnits   = (UnsignedInt32)profProps.get("DesiredProcUnit");
            UnsignedInt32 maxProcUnits     = (UnsignedInt32)profProps.get("MaxProcUnit");
            UnsignedInt8 uncappedWeight    = (UnsignedInt8)profProps.get("UncappedWeight");
    
            //Put these parameters into the FspLparProcessingInfo
            procInfo.setMinProcUnits(minProcUnits);
            procInfo.setAllocProcUnits(allocProcUnits);
            procInfo.setMaxProcUnits(maxProcUnits);
            procInfo.setUncappedWeight(uncappedWeight);
        }
        else {
            donorMode    = (UnsignedInt8)profProps.get("DonorMode");
            procInfo.setDonorMode(donorMode);
        }

        Trace.trace("appahscT", "PILparActivateFunc.convertProcInfo <-");
        return procInfo;
    }

    /**
     * Get the Virtual IO params from profile props to be used to activate the partition.
     * @param profProps - profile properties of the partition being activated
     * @return an object containing params needed to activate the partition
     */
    public static PIResourcesAllocationUtils.VirtualIOInfo convertVirtualIOInfo(Hashtable profProps){
        Trace.trace("appahscT", "-> PILparActivateFunc.convertVirtualIOInfo ");
        Trace.trace("appahscF", "profProps = " + profProps);

        PIResourcesAllocationUtils.VirtualIOInfo partitionVirIOs = new PIResourcesAllocationUtils.VirtualIOInfo();

        //try and get the maxVIOSlots, default is 4
        partitionVirIOs.maxVIOSlots = new UnsignedInt16(4);
        UnsignedInt16 maxVIOSlots = (UnsignedInt16)profProps.get("MaxVirtualSlots");
        if( maxVIOSlots != null) partitionVirIOs.maxVIOSlots = maxVIOSlots;

        //Try getting the virtual scsi info out of the profile
        Vector virSCSIAdapters = (Vector)profProps.get("VirSCSIAdapters");
        Vector virSCSIDevAttrs = (Vector)profProps.get("VirSCSIDeviceAttributes");
        Vector virSCSIHMCCliAttrs = (Vector)profProps.get("VirSCSISupportHMCClients");
        Vector virSCSIServerLpars = (Vector)profProps.get("VirSCSIServerLPARs");
        Vector virSCSIServerSlotNum = (Vector)profProps.get("VirSCSIServerSlotNum");
        Vector virSCSISlotReqDesAttr = (Vector)profProps.get("VirSCSISlotReqDesAttribute");

        Vector virSerialAdapters = (Vector)profProps.get("VirSerialAdapters");
        Vector virSerialDeviceAttributes = (Vector)profProps.get("VirSerialDeviceAttributes");
        Vector virSerialSupportHMCClients = (Vector)profProps.get("VirSerialSupportHMCClients");
        Vector virSerialServerLPARs = (Vector)profProps.get("VirSerialServerLPARs");
        Vector virSerialServerSlotNum = (Vector)profProps.get("VirSerialServerSlotNum");
        Vector virSerialSlotReqDesButtribute = (Vector)profProps.get("VirSerialSlotReqDesAttribute");

        // Once adapters are present, every companion SCSI vector is read without a null check.
        // Each must exist and hold the element type named in its toArray call, or an exception is
        // thrown.
        if(null != virSCSIAdapters && virSCSIAdapters.size() > 0){
            //Put the virt scsi into the object
            partitionVirIOs.virSCSIServerLPARs   =
                (UnsignedInt16[])virSCSIServerLpars.toArray( new UnsignedInt16[virSCSIServerLpars.size()]);
            partitionVirIOs.virSCSIServerSlotNum   =
                (UnsignedInt16[])virSCSIServerSlotNum.toArray( new UnsignedInt16[virSCSIServerSlotNum.size()]);
            partitionVirIOs.virSCSIAdapters   =
                (UnsignedInt16[])virSCSIAdapters.toArray( new UnsignedInt16[virSCSIAdapters.size()]);
            partitionVirIOs.virSCSIDeviceAttributes =
                (UnsignedInt8[])virSCSIDevAttrs.toArray(new UnsignedInt8[virSCSIDevAttrs.size()]);
            partitionVirIOs.virSCSISupportHMCClients   =
                (UnsignedInt8[])virSCSIHMCCliAttrs.toArray(new UnsignedInt8[virSCSIHMCCliAttrs.size()]);
            // The required flag is 2 for an "r" entry and 1 for anything else. The same encoding
            // is used for serial and virtual Ethernet slots.
            partitionVirIOs.virSCSIRequired = new UnsignedInt8[virSCSISlotReqDesAttr.size()];
            for(int i = 0; i < virSCSISlotReqDesAttr.size(); i++){
                if(((String)virSCSISlotReqDesAttr.elementAt(i)).equalsIgnoreCase("r")){
                    partitionVirIOs.virSCSIRequired[i] = new UnsignedInt8((short)2);
                }else{
                    partitionVirIOs.virSCSIRequired[i] = new UnsignedInt8((short)1);
                }
            }
        }

        //Try reading out virtual vasi
        Vector virVASIAdapters = (Vector)profProps.get("VirVASIAdapters");

        if(null != virVASIAdapters && virVASIAdapters.size() > 0){
            //Put the virt vasi into the object
            partitionVirIOs.virVASIAdapters   =
                (UnsignedInt16[])virVASIAdapters.toArray( new UnsignedInt16[virVASIAdapters.size()]);
        }

        //Try reading out virtual serial
        if(null != virSerialAdapters && virSerialAdapters.size() > 0){
            //Put the virt serial into the object
            partitionVirIOs.virSerialServerLPARs   =
                (UnsignedInt16[])virSerialServerLPARs.toArray( new UnsignedInt16[virSerialServerLPARs.size()]);
            partitionVirIOs.virSerialServerSlotNum   =
                (UnsignedInt16[])virSerialServerSlotNum.toArray( new UnsignedInt16[virSerialServerSlotNum.size()]);
            partitionVirIOs.virSerialAdapters   =
                (UnsignedInt16[])virSerialAdapters.toArray( new UnsignedInt16[virSerialAdapters.size()]);
            partitionVirIOs.virSerialDeviceAttributes =
                (UnsignedInt8[])virSerialDeviceAttributes.toArray(new UnsignedInt8[virSerialDeviceAttributes.size()]);
            partitionVirIOs.virSerialSupportHMCClients   =
                (UnsignedInt8[])virSerialSupportHMCClients.toArray(new UnsignedInt8[virSerialSupportHMCClients.size()]);
            partitionVirIOs.virSerialRequired = new UnsignedInt8[virSerialSlotReqDesButtribute.size()];
            for(int i = 0; i < virSerialSlotReqDesButtribute.size(); i++){
                if(((String)virSerialSlotReqDesButtribute.elementAt(i)).equalsIgnoreCase("r")){
                    partitionVirIOs.virSerialRequired[i] = new UnsignedInt8((short)2);
                }else{
                    partitionVirIOs.virSerialRequired[i] = new UnsignedInt8((short)1);
                }
            }
        }

        //Now get the props of the vlans out
        //required fields
        Vector lanSlotIDs = (Vector)profProps.get("VirtualLanSlotIDs");
        Vector ieees = (Vector)profProps.get("IEEE");
        Vector trunks = (Vector)profProps.get("VLANTrunkAdapter");
        Vector pVLANIDs = (Vector)profProps.get("PVLANID");
        Vector addVlanNums = (Vector)profProps.get("AddVlanNum");
        Vector vlanSlotReqDesAttributes = (Vector)profProps.get("VLANSlotReqDesAttribute");
        //optional fields
        Vector addVlans = (Vector)profProps.get("AddVlans");
	
        Vector trunkPrioritys = null;
        Object tmpTrunkPriority = profProps.get("VLANTrunkPriority");
        // The trunk priority is optional. When it is absent, trunkPriority is left unset rather
        // than being set to an empty array.
        if (tmpTrunkPriority != null)
        {
        	trunkPrioritys = (Vector)tmpTrunkPriority;
        }

        //Now map the data onto the object
        if(null != lanSlotIDs && lanSlotIDs.size() > 0){
            //Now put them into the object
            partitionVirIOs.virtualLanSlotIDs  =
                (UnsignedInt16[])lanSlotIDs.toArray(new UnsignedInt16[lanSlotIDs.size()]);
            partitionVirIOs.ieee               =
                (UnsignedInt8[])ieees.toArray(new UnsignedInt8[ieees.size()]);
            partitionVirIOs.trunk              =
                (UnsignedInt8[])trunks.toArray(new UnsignedInt8[trunks.size()]);
	    
            partitionVirIOs.pVLANID            =
                (UnsignedInt16[])pVLANIDs.toArray(new UnsignedInt16[pVLANIDs.size()]);
            partitionVirIOs.addVlanNum         =
                (UnsignedInt16[])addVlanNums.toArray(new UnsignedInt16[addVlanNums.size()]);
            // The length comes from the requirement attribute vector, not from the slot ID vector,
            // so the two are expected to be the same length.
            partitionVirIOs.vEthernetRequired  = new UnsignedInt8[vlanSlotReqDesAttributes.size()];
            if(tmpTrunkPriority != null)
            	partitionVirIOs.trunkPriority = (UnsignedInt8[]) trunkPrioritys.toArray(new UnsignedInt8[trunkPrioritys.size()]);
            for(int i = 0; i < vlanSlotReqDesAttributes.size(); i++){
                if(((String)vlanSlotReqDesAttributes.elementAt(i)).equalsIgnoreCase("r")){
                    partitionVirIOs.vEthernetRequired[i] = new UnsignedInt8((short)2);
                }else{
                    partitionVirIOs.vEthernetRequired[i] = new UnsignedInt8((short)1);
                }
            }
	    
	    //add vlans
            boolean allZeroes = true;
            // For addVlanNum {0,0,0}, addVlans stays unset. For {0,2,0}, the AddVlans vector must
            // be present and is copied whole.
            for(int i = 0; i < partitionVirIOs.addVlanNum.length; i++){
                if(partitionVirIOs.addVlanNum[i].intValue() != 0){
                    allZeroes = false;
                    break;
                }
            }
            if(allZeroes == false){
                partitionVirIOs.addVlans =
                    (UnsignedInt16[])addVlans.toArray(new UnsignedInt16[addVlans.size()]);
            }
        }

        //Map smca info onto allocation info obj
        Vector smcaVirSlotNums = (Vector)profProps.get("SMCAVirSlotNum");
        Vector smcaRIOBuses    = (Vector)profProps.get("SMCARIOBus");
        Vector smcaDRCIndexes  = (Vector)profProps.get("SMCADRCIndex");
        Vector smcaRemoteLpars     = (Vector)profProps.get("SMCARemoteLparID");
        Vector smcaRemoteSlots     = (Vector)profProps.get("SMCARemoteVirSlotNum");
        // SMCA slots are always marked required (2); the profile has no desired or required
        // attribute for them.
        if(null != smcaVirSlotNums && smcaVirSlotNums.size() > 0){
            partitionVirIOs.virSMCASlotIDs =
                (UnsignedInt16[])smcaVirSlotNums.toArray(new UnsignedInt16[smcaVirSlotNums.size()]);
            partitionVirIOs.virSMCAHubDrcIndices =
                (UnsignedInt32[])smcaDRCIndexes.toArray(new UnsignedInt32[smcaDRCIndexes.size()]);
            partitionVirIOs.virSMCAIOBusIDs =
                (UnsignedInt32[])smcaRIOBuses.toArray(new UnsignedInt32[smcaRIOBuses.size()]);
            partitionVirIOs.virSMCARemoteLparIDs =
                (UnsignedInt16[])smcaRemoteLpars.toArray(new UnsignedInt16[smcaRemoteLpars.size()]);
            partitionVirIOs.virSMCARemoteSlotIDs =
                (UnsignedInt16[])smcaRemoteSlots.toArray(new UnsignedInt16[smcaRemoteSlots.size()]);
            partitionVirIOs.virSMCARequired = new UnsignedInt8[smcaVirSlotNums.size()];
            for(int i = 0; i < partitionVirIOs.virSMCARequired.length; i++){
                partitionVirIOs.virSMCARequired[i] = new UnsignedInt8((short)2);
            }
        }
	
        Trace.trace("appahscT", "PILparActivateFunc.convertVirtualIOInfo");
        return partitionVirIOs;
    }



    /**
     * Sets the given partitions to not bootable.
     *
     * @param spFailedPartitions list of spFailedPartitions
     * @param props profile properties of the partition to be activated
     * @param cecMgr handle to the systems om manager
     * @param memAndLparInfo memory allocation info, may be null
     * @param allocProcInfo processor allocation info, may be null
     * @throws PIHscServerException
     */
    public static void setStolenLparsToNotBootable(HashSet spFailedPartitions, Hashtable props, OmCecMgr cecMgr, PIResourcesAllocationUtils.AllocMemAndLparInfo memAndLparInfo, PIResourcesAllocationUtils.AllocProcAndLparInfo allocProcInfo) throws PIHscServerException{
        // This overload passes null for the ID of the partition being activated.
        setStolenLparsToNotBootable(spFailedPartitions, props, cecMgr, memAndLparInfo, allocProcInfo, null);
    }

    /**
     * Sets the given partitions to not bootable.
     *
     * @param spFailedPartitions list of spFailedPartitions
     * @param props profile properties of the partition to be activated
     * @param cecMgr handle to the systems om manager
     * @param memAndLparInfo memory allocation info, may be null
     * @param allocProcInfo processor allocation info, may be null
     * @param lparId id of lpar that is currently being activated
     * @throws PIHscServerException
     */
    public static void setStolenLparsToNotBootable(HashSet spFailedPartitions, Hashtable props, OmCecMgr cecMgr, PIResourcesAllocationUtils.AllocMemAndLparInfo memAndLparInfo, PIResourcesAllocationUtils.AllocProcAndLparInfo allocProcInfo, UnsignedInt16 lparId) throws PIHscServerException{
        // This overload passes null for the CPW allocation info and forwards to the fuller
        // overload.
        setStolenLparsToNotBootable(spFailedPartitions, props, cecMgr, memAndLparInfo, allocProcInfo, null, lparId);
    }

    /**
     * Sets the given partitions to not bootable.
     *
     * @param spFailedPartitions list of spFailedPartitions
     * @param props profile properties of the partition to be activated
     * @param cecMgr handle to the systems om manager
     * @param memAndLparInfo memory allocation info, may be null
     * @param allocProcInfo processor allocation info, may be null
     * @param cpwAllocInfo 5250 CPW allocation info, may be null
     * @param lparId id of lpar that is currently being activated
     * @throws PIHscServerException
     */
    public static void setStolenLparsToNotBootable(HashSet spFailedPartitions, Hashtable props, OmCecMgr cecMgr, PIResourcesAllocationUtils.AllocMemAndLparInfo memAndLparInfo, PIResourcesAllocationUtils.AllocProcAndLparInfo allocProcInfo, PIResourcesAllocationUtils.Alloc5250CPWAndLparInfo cpwAllocInfo, UnsignedInt16 lparId) throws PIHscServerException{
        // The two trailing nulls fill the extra parameters of the fullest overload.
        setStolenLparsToNotBootable(spFailedPartitions, props, cecMgr, memAndLparInfo, allocProcInfo, cpwAllocInfo, lparId, null, null);
    }
}
