/*
 * Works out and applies the pending processor, memory and I/O slot settings for one partition on a
 * managed system. The constructor reads the system's capacity values once and computes a minimum
 * memory of at least 128. It then fills the processor, memory and slot fields, either from the
 * given profile or, when the profile is a full-system one or there is none, from the whole system.
 * allocateResource checks those amounts against what is free plus what the partition and the
 * hypervisor already hold, and falls back to minimum settings where allowed. It then issues the
 * pending processor-mode, processor, memory and slot-owner commands in that order. The constructor
 * must run first; on an MDC system it stops early and allocateResource returns RESOURCE_NO_ALLOC.
 */
package com.ibm.hsc.objmgr.lpar.ior;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.CmdExtendedError;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.prof.OmProfMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50ComputerSystem;
import com.ibm.hsc.rep.v50.R50LparProfile;
import com.ibm.hsc.rep.v50.R50PCISlot;
import com.ibm.hsc.rep.v50.R50Partition;

import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class OmLparIorRes {
    /**
     * allocateResource returns 0 when the amounts were applied unchanged, 1 when any minimum
     * fallback was used, and this value 2 when nothing was allocated.
     */
    public static final short RESOURCE_NORMAL_ALLOC  =0;
    public static final short RESOURCE_MINIMUM_ALLOC =1;
    public static final short RESOURCE_NO_ALLOC      =2;
    
    /**
     * Same values as the requirement codes kept in mReqVec: 1 for desired and 2 for required.
     */
    private static final short IO_DESIRED  = 1;
    private static final short IO_REQUIRED = 2;
    
    private OmCecMgr mCecMgr;
    private OmLparMgr mLparMgr;
    private FspCmdHelper mCmdHelper;
    
    private UnsignedInt16 mLparId;
    /**
     * These are snapshots taken once in the constructor. Processor amounts use 100 units per
     * processor, as the /100 and *100 conversions show. Memory values divided by mLMBSize give a
     * count of memory blocks.
     */
    private UnsignedInt32 mCecAvailProcUnits;
    private UnsignedInt32 mCecConfigurableMem;
    private UnsignedInt32 mCecAvailMem;
    private UnsignedInt32 mMemInstalled;
    /**
     * Used as a divisor for every block count. A zero size would make the constructor fail with an
     * ArithmeticException at the block-count step.
     */
    private int           mLMBSize;
    /**
     * Replaced by 0xff in the constructor when the system reports no recommended ratio or reports
     * zero.
     */
    private UnsignedInt8          mHptRatio;

    /**
     * In dedicated mode (mProcMode 0xff) the VirtProcs fields hold whole processor counts and the
     * ProcUnits fields are not sent. In shared mode both groups are sent.
     */
    private UnsignedInt16 mMinVirtProcs;
    private UnsignedInt16 mDesVirtProcs;
    private UnsignedInt16 mMaxVirtProcs;
    private UnsignedInt32 mMinProcUnits;
    private UnsignedInt32 mDesProcUnits;
    private UnsignedInt32 mMaxProcUnits;
    private UnsignedInt8  mUncappedWeight;
    private UnsignedInt8  mProcMode;
    private UnsignedInt8  mSharingMode;
    private UnsignedInt8  mDonorMode;
    
    private UnsignedInt32 mMemDesired;
    private UnsignedInt32 mMemMin;
    private UnsignedInt32 mMemMax;
    
    private UnsignedInt32 mIorMinMem; // IOR required minimum memory, at least 128 MB

    
    /**
     * Parallel to mReqVec: the requirement of the slot at index i is mReqVec element i.
     * allocateResource looks the requirement up by the slot's index here, so this vector must keep
     * its order.
     */
    private Vector mSlotVec;                // Device ID
    private Vector mReqVec;
    
    /**
     * When true, a processor shortfall falls back to one processor instead of throwing. Together
     * with mFullSysProfile it also allows the memory fallback to mIorMinMem.
     */
    private boolean mIsIORPartition;

    /**
     * Cleared only for MDC systems; allocateResource then returns at once.
     */
    private boolean mNeedAllocation = true;
    /**
     * Set when the profile's full-system flag equals 1; it enables the memory fallback just like
     * mIsIORPartition does.
     */
    private boolean mFullSysProfile = false;
    
    /**
     * Reads capacity, then picks the profile or the full-system path. A null profMgr takes the
     * full-system path.
     */
    public OmLparIorRes(OmLparMgr lparMgr, OmProfMgr profMgr)
            throws PIHscServerException, RException {
        
        mLparMgr = lparMgr;
        mCecMgr  = mLparMgr.getCecMgr();
        mCmdHelper = mCecMgr.getCmdHelper();
        mLparId = mLparMgr.getLparIndexUInt16();
        
        mCecAvailProcUnits   = (UnsignedInt32) mCecMgr.getProperty(
                R50ComputerSystem.Index_PendAvailProcUnits);
        mCecConfigurableMem  = (UnsignedInt32) mCecMgr.getProperty(
                R50ComputerSystem.Index_ConfigurableMem);
        mCecAvailMem         = (UnsignedInt32) mCecMgr.getProperty(
                R50ComputerSystem.Index_PendAvailMem);
        mMemInstalled        = (UnsignedInt32) mCecMgr.getProperty(
                R50ComputerSystem.Index_InstalledMemory);
        mLMBSize =  ((UnsignedInt16) mCecMgr.getProperty(
                R50ComputerSystem.Index_LMBSize)).intValue();
        mHptRatio             = mCecMgr.getRecommandedHptRatio();
        if(mHptRatio == null || mHptRatio.intValue() == 0) {
            mHptRatio = new UnsignedInt8((short)0xff);
        }
        mIsIORPartition = lparMgr.isIORPartition();
        
        // Returns before mIorMinMem and the resource fields are set, so they stay null.
        // allocateResource never reads them because mNeedAllocation is false.
        if(mCecMgr.isMDC()) {
            mNeedAllocation = false;
            HMCLogger.log("OmLparIorRes: MDC no resource allocation");
            return;
        }
        // Integer division drops any partial block. For example, 65536 installed with a block size
        // of 256 gives 256 blocks.
        UnsignedInt32 lmbNumber = new UnsignedInt32(mMemInstalled.longValue()/mLMBSize);
        // Asks the command helper how many memory regions the partition needs, given this OS type,
        // ratio and block count. The answer is converted back to memory by multiplying by the
        // block size: 2 regions times 256 gives 512.
        long minMem = mCmdHelper.getRequiredMinimumMemoryForMaximum(new UnsignedInt8((short)mLparMgr.getOsType()),
                mHptRatio, lmbNumber, 0).getReqMinMemRegionsAssignedToLpar().longValue()*mLMBSize;
        // For example, 1 region with a block size of 64 gives 64, which is raised to 128.
        if(minMem < 128L) { // minimum 128mb        
            minMem = 128L;
        }
        mIorMinMem = new UnsignedInt32(minMem);
        HMCLogger.log("mIorMinMem="+mIorMinMem);
        if(profMgr != null) {
            UnsignedInt8 fullSys = (UnsignedInt8) profMgr.getObject().getProperty(R50LparProfile.Index_FullSysPartProf);
            if (fullSys != null && fullSys.intValue() == 1) {
                HMCLogger.log("OmLparIorRes: full system resource allocation...");
                mFullSysProfile = true;
                initFullSysResource();
            } else {
                initResourceByProfile(profMgr);
            }
        } else {
            HMCLogger.log("OmLparIorRes: no profile - assigned all resource...");
            initFullSysResource();
        }
    }
    
    /**
     * Copies the profile's processor, memory and slot settings as they are. Any property the
     * profile lacks stays null here.
     */
    private void initResourceByProfile(OmProfMgr profMgr)
                throws RException {
        HMCLogger.log("OmLparIorRes: allocate resource based on profile: "+profMgr.getUserDefinedName());
        RObject profileObj = profMgr.getObject();
        mMinVirtProcs    = (UnsignedInt16) profileObj.getProperty(
                R50LparProfile.Index_MinimumCPUCount);
        mDesVirtProcs    = (UnsignedInt16) profileObj.getProperty(
                R50LparProfile.Index_DesiredCPUCount);
        mMaxVirtProcs    = (UnsignedInt16) profileObj.getProperty(
                R50LparProfile.Index_MaximumCPUCount);
        mMinProcUnits    = (UnsignedInt32) profileObj.getProperty(
                R50LparProfile.Index_MinProcUnit);
        mDesProcUnits    = (UnsignedInt32) profileObj.getProperty(
                R50LparProfile.Index_DesiredProcUnit);
        mMaxProcUnits    = (UnsignedInt32) profileObj.getProperty(
                R50LparProfile.Index_MaxProcUnit);
        mUncappedWeight  = (UnsignedInt8) profileObj.getProperty(
                R50LparProfile.Index_UncappedWeight);
        mProcMode        = (UnsignedInt8) profileObj.getProperty(
                R50LparProfile.Index_ProcMode);
        mSharingMode     = (UnsignedInt8) profileObj.getProperty(
                R50LparProfile.Index_SharingMode);
        mDonorMode       = (UnsignedInt8) profileObj.getProperty(
                R50LparProfile.Index_DonorMode);
        mMemMin          = (UnsignedInt32) profileObj.getProperty(
                R50LparProfile.Index_MinimumMemory);
        mMemDesired      = (UnsignedInt32) profileObj.getProperty(
                R50LparProfile.Index_DesiredMemory);
        mMemMax          = (UnsignedInt32) profileObj.getProperty(
                R50LparProfile.Index_MaximumMemory);
        mSlotVec         = (Vector) profileObj.getProperty(
                R50LparProfile.Index_IOSlots);
        Vector ioReqs         = (Vector) profileObj.getProperty(
                R50LparProfile.Index_IORequirement);
        // Built with the same length as mSlotVec. ioReqs is read by the slot index; a slot with
        // no entry in ioReqs counts as desired. Any value other than "r" (case ignored)
        // counts as desired.
        mReqVec = new Vector(); // Slot IOR requirement
        // For example, three slots with ioReqs ["r","d"] give mReqVec [2,1,1]. If mSlotVec is
        // null, mReqVec stays empty.
        if(mSlotVec != null) {
            for(int i=0; i<mSlotVec.size(); i++) {
                String req = (ioReqs != null && i < ioReqs.size()) ? (String)ioReqs.elementAt(i) : null;
                UnsignedInt8 reqType = new UnsignedInt8((short)1); // Desired
                if("r".equalsIgnoreCase(req)) {
                    reqType = new UnsignedInt8((short)2); // Required
                }
                mReqVec.add(reqType);
            }
        }
        HMCLogger.log("slotVec="+mSlotVec);
        HMCLogger.log("mMinVirtProcs="+mMinVirtProcs);
        HMCLogger.log("mDesVirtProcs="+mDesVirtProcs);
        HMCLogger.log("mMaxVirtProcs="+mMaxVirtProcs);
        HMCLogger.log("==mMinProcUnits="+mMinProcUnits);
        HMCLogger.log("==mDesProcUnits="+mDesProcUnits);
        HMCLogger.log("==mMaxProcUnits="+mMaxProcUnits);
        HMCLogger.log("mMemMin="+mMemMin);
        HMCLogger.log("mMemDesired="+mMemDesired);
        HMCLogger.log("mMemMax="+mMemMax);
    }

    /**
     * Fills every field so that the partition takes the whole system. It throws 1584 if any
     * partition of the system is missing from the manager's assigned list.
     */
    private void initFullSysResource() throws PIHscServerException, RException {
        HMCLogger.log("OmLparIorRes: allocate all resource...");
        
        Vector assignedLpars = mLparMgr.getCecMgr().getAssignedLparNames();
        // partitions of the managed system
        Vector refs = mLparMgr.getCecMgr().getObject().associatorNames(99);
        if(refs != null) {
            for(Enumeration iter = refs.elements(); iter.hasMoreElements(); )
            {
                RObjectId objId = (RObjectId)iter.nextElement();
                String lparName = (String)objId.getKeyValue(R50Partition.Key_Name);
                // Each partition associated with the system (association 99) is checked by name.
                // Finding one that is not in the assigned list stops the full-system setup before
                // any field is set.
                if(!assignedLpars.contains(lparName)) {
                    HMCLogger.log("OmLparIorRes: partition " + lparName + " is not accessible");
                    throw new PIHscServerException("1584",null);
                }
            }
        }
        
        // Every slot found on the system is taken, and each is marked required (2).
        mSlotVec = getAllIOSlots();
        mReqVec = new Vector();
        HMCLogger.log("initFullSysResource: slotVec="+mSlotVec);
        for(int i=0; i<mSlotVec.size(); i++) {
            UnsignedInt8 reqType = new UnsignedInt8((short)2); // Required
            mReqVec.add(reqType);
        }
        
        long configProcs = ((UnsignedInt32) mCecMgr.getObject().getProperty(
                R50ComputerSystem.Index_ConfigurableProcUnits)).longValue();
        long installProcs = ((UnsignedInt32) mCecMgr.getObject().getProperty(
                R50ComputerSystem.Index_InstalledProcessors)).longValue();
            
        boolean isDedicated = false;
        // A configurable amount that is a whole number of processors is treated as dedicated. For
        // example, 800 gives dedicated mode with 8 processors, while 750 gives shared mode.
        if(configProcs%100 == 0) {
            isDedicated = true;
        }
        if(isDedicated) {
            HMCLogger.log("OmLparIorRes: full system/dedicated proc");
            mProcMode = new UnsignedInt8((short)0xff); // dedicate
            mSharingMode = new UnsignedInt8((short)0); // n/a
            // Donor mode is set only when shared-dedicated mode is supported. Otherwise it stays
            // null, and allocateResource replaces null with 0xff.
            if(mCecMgr.isLPARSharedDedicatedProcSupported()) {
                mDonorMode = new UnsignedInt8((short)0); // not donating
            }
            mMinVirtProcs = new UnsignedInt16(1);
            // Desired is the configurable count and maximum is the installed count, both in whole
            // processors; a minimum of 1 is fixed.
            mDesVirtProcs = new UnsignedInt16(((int)configProcs)/100);
            mMaxVirtProcs = new UnsignedInt16(((int)installProcs)/100);
            HMCLogger.log("mMinVirtProcs="+mMinVirtProcs);
            HMCLogger.log("mDesVirtProcs="+mDesVirtProcs);
            HMCLogger.log("mMaxVirtProcs="+mMaxVirtProcs);
        } else {
            HMCLogger.log("OmLparIorRes: full system/shared proc");            
            mProcMode        = new UnsignedInt8((short)0); // shared
            mSharingMode     = new UnsignedInt8((short)0); // cap
            mUncappedWeight  = new UnsignedInt8((short)0);
            mMinVirtProcs    = new UnsignedInt16(1);
            
            // One more virtual processor than the whole configurable processors
            mDesVirtProcs    = new UnsignedInt16(((int)configProcs)/100 + 1);
            
            // Maximum units and maximum virtual processors both come from the helper's total
            // installed count. For example, 1200 units gives 12 virtual processors. With 750
            // configurable units, desired is 8 virtual processors and 750 units.
            UnsignedInt32 fullSysInstalledProcs = mCmdHelper.getCodProcessorInfo().getTotalInstalledProcs();
            
            mMaxVirtProcs    = new UnsignedInt16((int)(fullSysInstalledProcs.longValue()/100));
            // The minimum units come from the system's own minimum-per-partition property.
            mMinProcUnits    = (UnsignedInt32) mCecMgr.getObject().getProperty(
                    R50ComputerSystem.Index_MinProcUnit);
            mDesProcUnits    = new UnsignedInt32(configProcs);
            mMaxProcUnits    = fullSysInstalledProcs;
            HMCLogger.log("mMinVirtProcs="+mMinVirtProcs);
            HMCLogger.log("mDesVirtProcs="+mDesVirtProcs);
            HMCLogger.log("mMaxVirtProcs="+mMaxVirtProcs);
            HMCLogger.log("==mMinProcUnits="+mMinProcUnits);
            HMCLogger.log("==mDesProcUnits="+mDesProcUnits);
            HMCLogger.log("==mMaxProcUnits="+mMaxProcUnits);
        }
        // For example, 32768 configurable memory and 4 pending hypervisor blocks of 256 give a
        // desired amount of 32768 - 1024 = 31744. The maximum is all configurable memory.
        mMemMin = mIorMinMem;
        // Id 0 is the same entry that allocateResource counts as hypervisor-owned memory. Its
        // pending amount is in blocks, so it is multiplied by the block size.
        long sysPendMem = mCmdHelper.getCurrAndPendLparMem(new UnsignedInt16(0)).getPendAllocMem().longValue()*mLMBSize;
        HMCLogger.log("sysPendMem="+sysPendMem);
        mMemDesired = new UnsignedInt32(mCecConfigurableMem.longValue() - sysPendMem);
        mMemMax     = mCecConfigurableMem;
        HMCLogger.log("mMemMin="+mMemMin);
        HMCLogger.log("mMemDesired="+mMemDesired);
        HMCLogger.log("mMemMax="+mMemMax);
    }
    
    /**
     * Returns 0, 1 or RESOURCE_NO_ALLOC as described above. Any insufficiency that cannot fall
     * back, and any command failure, surfaces as a PIHscServerException or is rethrown.
     */
    public int allocateResource()
                throws PIHscServerException,
                    RException
    {
        int retVal = 0;
        if(!mNeedAllocation) {
            return RESOURCE_NO_ALLOC;
        }
        
        HMCLogger.log("OmLparIorRes: allocateResource slotVec = " + mSlotVec);
        long desProcUnits = 0;
        // A dedicated partition asks for whole processors, so its count is converted to units: 4
        // processors become 400.
        if(mProcMode.intValue() == 0xff) {
            desProcUnits = mDesVirtProcs.intValue()*100;
        } else {
            desProcUnits = mDesProcUnits.longValue();
        }
        HMCLogger.log("desProcAmount: "+desProcUnits);
        
        RObject lpar = mLparMgr.getObject();
        UnsignedInt8  partProcMode    = (UnsignedInt8) lpar.getProperty(
                R50Partition.Index_PendProcMode);
        UnsignedInt16 partProcVirtual = (UnsignedInt16) lpar.getProperty(
                R50Partition.Index_PendAllocProcs);
        UnsignedInt32 partProcUnits   = (UnsignedInt32) lpar.getProperty(
                R50Partition.Index_PendAllocProcUnits);
        HMCLogger.log("OmLparIorRes: the partition's pending proc mode: "+partProcMode);
        
        // What the partition already holds counts toward what is available, so a partition can be
        // reconfigured with resources it owns. For example, 200 free units, 150 owned and 400
        // desired gives 400 > 350, which is a shortfall.
        long ownedProcUnits = 0;
        if(0xff == partProcMode.intValue())
        {
            ownedProcUnits = partProcVirtual.intValue()*100;
        }
        else
        {
            ownedProcUnits = partProcUnits.longValue();
        }
        if(desProcUnits > mCecAvailProcUnits.longValue() + ownedProcUnits)
        {
            HMCLogger.log("OmLparIorRes: insufficient procs");
			HMCLogger.log("OmLparIorRes: mCecAvailProcUnits = " + mCecAvailProcUnits);
			HMCLogger.log("OmLparIorRes: ownedProcUnits = " + ownedProcUnits);
            // A partition that is not IOR fails here with 03EA. The message gives the free amount
            // and the desired amount in processors, for example "2.0" and "4.0".
            if(!mIsIORPartition) {
                throw new PIHscServerException(
                    "03EA",
                    new String[] {
                        Float.toString(
                            mCecAvailProcUnits.longValue() / 100.0f),
                        Float.toString(
                            desProcUnits / 100.0f)}, null);
            }
            // The processor mode is kept. A dedicated partition therefore gets 1 processor, and a
            // shared one gets 1 virtual processor with 0.5 to 1.0 units, capped, with weight 0.
            HMCLogger.log("OmLparIorRes: try minimum procs");
            mMinVirtProcs = new UnsignedInt16(1);
            mDesVirtProcs = mMinVirtProcs;
            mMaxVirtProcs = mMinVirtProcs;
            mMinProcUnits = new UnsignedInt32(50);
            mDesProcUnits = new UnsignedInt32(100);
            mMaxProcUnits = mDesProcUnits;
            mSharingMode     = new UnsignedInt8((short)0); // cap
            mUncappedWeight  = new UnsignedInt8((short)0);
            retVal = 1;
        }
        
        // Even the minimum cannot fit in the system's configurable memory, so no fallback is
        // tried.
        if(mCecConfigurableMem.longValue() < mMemMin.longValue()) {
            HMCLogger.log("OmLparIorRes: insufficient configurable memory = "+mCecConfigurableMem);
            throw new PIHscServerException(
                    "03F9",
                    null);
        }
        UnsignedInt32 lparOwnedMem = (UnsignedInt32)lpar.getProperty(
                R50Partition.Index_PendAllocMem);
        // The hypervisor's own extra memory is sized for the maximum block count. Required memory
        // is desired memory plus that overhead. Available memory is the system's free memory plus
        // what the partition and the hypervisor hold pending.
        long hypOwnedMem = mCmdHelper.getCurrAndPendLparMem(new UnsignedInt16(0)).getPendAllocMem().longValue()*mLMBSize;
        UnsignedInt32 maxLmbNumber = new UnsignedInt32(mMemMax.longValue()/mLMBSize);
        long reqMemByPhyp = mCmdHelper.getRequiredMinimumMemoryForMaximum(new UnsignedInt8((short)mLparMgr.getOsType()),
                mHptRatio,
                maxLmbNumber, 0).getReqMemRegionsAssignedToPhyp().longValue()*mLMBSize;
        HMCLogger.log("OmLparIorRes: reqPhypMem="+reqMemByPhyp);
        long requiredMem = mMemDesired.longValue() + reqMemByPhyp;
        HMCLogger.log("OmLparIorRes: requiredMem="+requiredMem);
        HMCLogger.log("OmLparIorRes: cecAvailMem = "+mCecAvailMem);
        HMCLogger.log("OmLparIorRes: hypervisor owned memory = "+hypOwnedMem);
        HMCLogger.log("OmLparIorRes: lpar owned memory = " + lparOwnedMem);
        long sumAvailMem = mCecAvailMem.longValue() + lparOwnedMem.longValue() + hypOwnedMem;
        
        if(requiredMem > sumAvailMem) {
            HMCLogger.log("OmLparIorRes: insufficient: "+sumAvailMem+" for required "+requiredMem);
            // Try IOR MIN memory
            if((mIsIORPartition || mFullSysProfile) && (mMemDesired.longValue() > mIorMinMem.longValue())) {
                requiredMem = mIorMinMem.longValue() + reqMemByPhyp;
                HMCLogger.log("OmLparIorRes: try to use IOR required minimum memory: "+mIorMinMem);
                mMemMin = mIorMinMem;
                mMemDesired = mIorMinMem;
                mMemMax = mIorMinMem;
                retVal = 1;
            }
        }
        // Checked again so that a fallback that is still too large, or a case where no fallback
        // was allowed, ends with 03EC giving the available and required amounts.
        if(requiredMem > sumAvailMem) {
            HMCLogger.log("OmLparIorRes: insufficient "+sumAvailMem+" for required "+requiredMem);
            throw new PIHscServerException(
                    "03EC",
                    new String[] {
                        Long.toString(sumAvailMem),
                        Long.toString(requiredMem)}, null);
        }
        
        
        // The donor setting is kept only for a dedicated partition that has one; every other case
        // sends 0xff.
        if(mDonorMode == null || mProcMode.intValue() != 0xff) {
            mDonorMode = new UnsignedInt8((short)0xff);
        }
        if(mCecMgr.isLPARSharedDedicatedProcSupported()) {
            // The mode is set before the processor amounts that follow, and both are set before
            // memory and slots.
            mCmdHelper.setLparPendingProcessoringMode(mLparId,mProcMode,mSharingMode,mDonorMode);
        } else {
            mCmdHelper.setLparPendingProcessoringMode(mLparId,mProcMode,mSharingMode);
        }
        if(mProcMode.intValue() == 0xff) {
            if(mCecMgr.isLPARSharedDedicatedProcSupported()) {
                mCmdHelper.setLparPendingSharedDedicatedProcessors(mLparId,mMinVirtProcs, mDesVirtProcs, mMaxVirtProcs);
            } else {
                mCmdHelper.setLparPendingDedicatedProcessors(mLparId,mMinVirtProcs, mDesVirtProcs, mMaxVirtProcs);
            }
        } else {
            mCmdHelper.setLparPendingSharedProcessors(mLparId,
                    mProcMode,
                    mMinVirtProcs,mDesVirtProcs,mMaxVirtProcs,
                    mMinProcUnits,mDesProcUnits,mMaxProcUnits,
                    mUncappedWeight);
        }
        try {
            // Memory is sent as block counts. For example, 31744 / 256 gives 124 blocks for
            // desired memory.
            mCmdHelper.setLparPendingMemory(mLparId,
                    mHptRatio,
                    new UnsignedInt32(mMemMin.longValue()/mLMBSize),
                    new UnsignedInt32(mMemDesired.longValue()/mLMBSize),
                    new UnsignedInt32(mMemMax.longValue()/mLMBSize));
        } catch (PIHscCmdMgrException e) {
            // Only the extended error 0x4000E002 (insufficient memory) triggers a retry with the
            // IOR minimum. Any other PIHscCmdMgrException here is reported as an error.
            boolean retried = false;
            // The extended error code is read only from the first entry of the error array.
            if(e.isExtendedError()) {
                CmdExtendedError errs[] = e.getExtendedError().getErrorArray();
                if(errs != null && errs.length > 0) {
                    if(errs[0].extractErrorCode() == 0x4000E002L) {
                        // Not enough system resources to support logical partition's requested memory
                        HMCLogger.log("OmLparIorRes: insufficient memory... try minimum");
                        try {
                            // This retry sends the minimum for all three values. If it fails too,
                            // the error is reported as 061C.
                            mCmdHelper.setLparPendingMemory(mLparId,
                                    mHptRatio,
                                    new UnsignedInt32(mIorMinMem.longValue()/mLMBSize),
                                    new UnsignedInt32(mIorMinMem.longValue()/mLMBSize),
                                    new UnsignedInt32(mIorMinMem.longValue()/mLMBSize));
                            retVal = 1;
                            retried = true;
                        } catch (PIHscCmdMgrException e1) {
                            HMCLogger.log("OmLparIorRes: "+e1);
                            throw new PIHscServerException("061C",e1);
                        }
                    }
                }
            }
            if(!retried) {
                HMCLogger.log("OmLparIorRes: "+e);
                throw new PIHscServerException("061C",e);
            }
        }
        
        HMCLogger.log("OmLparIorRes: slotVec = "+mSlotVec);
        HMCLogger.log("OmLparIorRes: reqVec = "+mReqVec);
        
        // This is a copy, so removing already-owned slots leaves mSlotVec whole for the index
        // lookup below.
        Vector newSlots = null;
        if( mSlotVec != null ) {
            newSlots = (Vector)mSlotVec.clone();
        } 
        // slots currently allocated to the partition
        Vector oldSlots = lpar.associatorNames(90);
        if( oldSlots != null )
        {
            // A slot the partition owns and still wants is dropped from the work list. A slot it
            // owns but no longer wants is released by writing owner and pool 65535 with
            // requirement 1. The match uses contains, so it depends on UnsignedInt32 equality by
            // value.
            for(int i=0; i<oldSlots.size(); i++) {
                RObjectId objId = (RObjectId) oldSlots.elementAt( i );
                String keyStr = (String)objId.getKeyValue(R50PCISlot.Key_DeviceID);
                UnsignedInt32 slotId  = new UnsignedInt32(keyStr);
                // When the settings list no slots at all, the slots the partition already owns are
                // left as they are.
                if(newSlots != null) {
                    if( newSlots.contains( slotId ) )
                    {
                        newSlots.remove(slotId);
                        HMCLogger.log("IOR - slot already allocated: "+slotId);
                    }
                    else
                    {
                        try {
                            mCmdHelper.setIoSlotOwnerAndPoolId( slotId,
                                    new UnsignedInt16(65535), new UnsignedInt16(65535), new UnsignedInt8((short)1));
                        } catch (PIHscCmdMgrException se )
                        {
                            String fullLocCode;
                            fullLocCode = mCecMgr.drcIndexToFullLocCode(slotId);
                            // Errors 1552 and 1400 become 063B, which names the slot's location
                            // code; any other command error is rethrown unchanged.
                            if(
                                    se.getHscExId().equals( "1552" ) ||
                                    se.getHscExId().equals( "1400" )) {
                                throw new PIHscServerException(
                                    "063B",
                                    new String[] { fullLocCode }, se );
                            }
                            else
                            {
                                throw se;
                            }
                        }            
                    }
                }
            }
        }
        // Each remaining slot is assigned to this partition in pool 65535, with its own
        // requirement type.
        if(newSlots != null) {
            for(int i=0; i<newSlots.size(); i++)
            {
                UnsignedInt32 slotId = (UnsignedInt32) newSlots.elementAt( i );
                // mReqVec follows the original mSlotVec order, so the requirement type is looked
                // up by the slot's position in mSlotVec.
                UnsignedInt8 reqType = (UnsignedInt8) mReqVec.elementAt(mSlotVec.indexOf(slotId));
                try
                {
                    HMCLogger.log("IOR - allocate slot: "+slotId);
                    mCmdHelper.setIoSlotOwnerAndPoolId( slotId,
                            mLparId, new UnsignedInt16(65535), reqType);
                }
                catch ( PIHscCmdMgrException se )
                {
                    String fullLocCode;
                    fullLocCode = mCecMgr.drcIndexToFullLocCode(slotId);
                    // The same mapping as for released slots: 1552 and 1400 become 063B with the
                    // location code, and other errors are rethrown.
                    if( se.getHscExId().equals( "1552" ) ||
                            se.getHscExId().equals( "1400" )) {
                        throw new PIHscServerException(
                            "063B",
                            new String[] { fullLocCode }, se );
                    }
                    else
                    {
                        throw se;
                    }
                }
            }
        }
        // Returns 1 if any processor or memory fallback or the memory retry happened, and 0
        // otherwise.
        return retVal;

    }
    
    /**
     * Walks the system's units (association 143) and each unit's PCI slots (association 116). Each
     * slot's device ID string is parsed into a number. Returns null only when the system has no
     * unit association; a device ID that is not numeric throws NumberFormatException.
     */
    private Vector getAllIOSlots() throws PIHscServerException, RException {
        Vector devIds = new Vector();
        Vector mmsRefs = mLparMgr.getCecMgr().getObject().associatorNames(143);
        if(null == mmsRefs) {
            return null;
        }
        for(Enumeration iter = mmsRefs.elements(); iter.hasMoreElements();) {
            RObjectId mmsId = (RObjectId) iter.nextElement();
            RObject mms = mmsId.getObject();
            // PCI slots contained in this unit
            Vector pciSlots = mms.associatorNames(116);
            if(pciSlots != null && pciSlots.size()>0) {
                for(Enumeration iter2 = pciSlots.elements(); iter2.hasMoreElements();) {
                    RObjectId slotId = (RObjectId) iter2.nextElement();
                    RObject pciSlot = slotId.getObject();
                    String devId = (String)pciSlot.getProperty(
                            R50PCISlot.Index_DeviceID);
                    devIds.add(new UnsignedInt32(Long.parseLong(devId)));
                }
            }
        }
        return devIds;
    }

    
    /**
     * Assigns slot i to this partition in pool 65535 with requirement reqIor[i], so reqIor must be
     * at least as long as slotIds. A null slotIds does nothing.
     */
    private void setPendingIO(UnsignedInt32 [] slotIds, UnsignedInt8 [] reqIor)
                throws PIHscServerException
    {
        if( null != slotIds ) {
            for (int i = 0; i < slotIds.length; i++) {
                // The location code is looked up before the command, so it is available for the
                // 063B error.
                String fullLocCode = mCecMgr.drcIndexToFullLocCode(slotIds[i]);

                try
                {
                    mCmdHelper.setIoSlotOwnerAndPoolId( slotIds[i],
                            mLparMgr.getLparIndexUInt16(), 
                            new UnsignedInt16(65535), reqIor[i]);
                } catch(PIHscCmdMgrException se)
                {
                    if(
                            se.getHscExId().equals( "1552" ) ||
                            se.getHscExId().equals( "1400" ) 
                    ){
                        throw new PIHscServerException(
                            "063B",
                            new String[] { fullLocCode }, se );
                     }
                    else
                    {
                        throw se;
                     }
                }
            }
        }
    }
    
}
