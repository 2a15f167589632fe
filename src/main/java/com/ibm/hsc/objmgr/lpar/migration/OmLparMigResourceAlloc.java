/*
 * Plans and applies the processor and memory allocation for the partition described by the source
 * data, placing it in the destination slot on the system that mCecMgr manages, and takes resources
 * from other partitions when the system's pending free amounts fall short. The constructor reads
 * the source partition's current values and the system's free processor units and memory, then
 * decides whether memory has to be taken. preCheckProcMem and preCheckProcMemMultLpars run the
 * victim planning as a dry run and report problems as exceptions stored under the EXCEPTION or
 * WARNING keys of the returned table. allocProcMem runs allocProcMem0, which sorts and picks
 * victims, lowers them softly or to zero, configures the destination's processors and memory, and
 * retries the memory step once when the hypervisor asks for more. setDestLparId must be called
 * before allocating, and mSPPs and mCanStealTable are reused across calls.
 */
package com.ibm.hsc.objmgr.lpar.migration;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.access.api.AcaUtils;
import com.ibm.hsc.cim.provider.pi.PIClusterModifier;
import com.ibm.hsc.cim.provider.pi.PIResourcesAllocationUtils;
import com.ibm.hsc.client.migration.PIMigMultiplePropBeanProcessingState;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.client.migration.PIMigSharedMemDevBean;
import com.ibm.hsc.client.migration.PIMigSharedMemLparBean;
import com.ibm.hsc.client.migration.PIMigSharedMemPoolBean;
import com.ibm.hsc.client.migration.PIMigSrcPartitionData;
import com.ibm.hsc.client.migration.PIMigVfcBean;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.CmdExtendedError;
import com.ibm.hsc.common.util.PIHmcAccessUtils;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.indication.server.HSCEventIndicationMgr;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.lpar.OmLparPhypMemOverheadCal;
import com.ibm.hsc.objmgr.vrm.OmSharedMemPoolMgr;
import com.ibm.hsc.objmgr.vrm.OmSharedMemPoolUtils;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50ComputerSystem;
import com.ibm.hsc.rep.v50.R50Partition;
import com.ibm.hsc.rep.v50.R50WLMCluster;

import java.math.BigInteger;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * getInstance chooses between this class and OmLparMigSPPResourceAlloc. Protected hooks such as
 * needToStealProc, getAvailProcAmount, getProcPoolIds and getAssignedLparNames are the points
 * where a subclass can change pool handling without touching the allocation flow.
 */
public class OmLparMigResourceAlloc {

    /**
     * Steal modes. They also serve as the pool or migration type selector in the precheck and
     * usable-pool methods. A soft mode keeps a victim at or above its pending minimum. A hard mode
     * zeros the victim's processors or memory.
     */
    public static final int SOFT_STEAL_PROC = 0;
    public static final int HARD_STEAL_PROC = 1;
    public static final int SOFT_STEAL_MEM = 2;
    public static final int HARD_STEAL_MEM = 3;
    /**
     * Keys in the returned pool table that hold an exception object instead of a pool name. Many
     * failures are reported only this way, so callers must look for these keys rather than rely on
     * a thrown exception.
     */
    protected static final String EXCEPTION = "EXCEPTION";
    protected static final String WARNING = "WARNING";

    private static final String OS_RPA = "rpa";
    private static final String OS_I5OS = "i5os";
    /**
     * 1048576. checkForPhypSvrAdapterOverhead multiplies the free-memory figure by this before
     * comparing it with the calculator's overhead.
     */
    private static final long MEG_BYTE = 1024 * 1024;
    protected OmCecMgr mCecMgr;
    protected FspCmdHelper mCmdHelper;
    /**
     * Per-virtual-processor minimum in processing units, read from the system. doStealProc divides
     * a victim's new unit total by this to cap its virtual processor count.
     */
    protected UnsignedInt16 mMinProcUnitPerVirProc;
    /**
     * Snapshot of pool 0's pending free processing units, taken once in the constructor. The base
     * class measures every processor shortfall against this value, not a fresh reading.
     */
    protected UnsignedInt32 mCecAvailProcUnits;
    /**
     * Pending free memory, already multiplied by mLMBSize, so it is directly comparable with the
     * partition's memory values.
     */
    protected UnsignedInt32 mCecAvailMem;
    /**
     * LMB size. Every memory value is divided by it before going to the command helper, so a
     * remainder smaller than one LMB is dropped.
     */
    protected int mLMBSize;

    /**
     * Recommended hypervisor page table ratio. It is passed to every memory setter and overhead
     * query in this class.
     */
    protected UnsignedInt8 mHptRatio;

    /**
     * Shared by all beans of one multi-partition operation. It carries the running total of server
     * adapter memory that checkForPhypSvrAdapterOverhead reads and raises.
     */
    protected PIMigMultiplePropBeanProcessingState mMultyProcState = null;

    protected PIMigSrcPartitionData mSrcLparData;
    protected PIMigPropBean mTagMigPropBean = null;
    /**
     * Created on first use by getPhypMemCal and kept for the object's lifetime.
     */
    protected OmLparPhypMemOverheadCal mPhypMemCal = null;

    /**
     * Source processor mode. The value 255 marks dedicated. Any other value is passed as the pool
     * argument when shared processors are set, and allocProcMem0 may overwrite it with the
     * selected pool id.
     */
    protected UnsignedInt8 mProcMode;
    /**
     * The value 255 means the partition is not VRM. isVrmPartition also treats null as not VRM.
     */
    protected UnsignedInt8 mMemMode;
    protected UnsignedInt8 mSharingMode;
    /**
     * Read only when the system supports shared-dedicated processors. It is null for non-dedicated
     * partitions, and allocProcMem0 replaces null with 255.
     */
    protected UnsignedInt8 mDonorMode;
    protected UnsignedInt8 mUncappedWeight;
    protected UnsignedInt16 mProcDesired;
    protected UnsignedInt16 mProcMin;
    protected UnsignedInt16 mProcMax;
    protected UnsignedInt32 mProcUnitDesired;
    protected UnsignedInt32 mProcUnitMin;
    protected UnsignedInt32 mProcUnitMax;
    protected UnsignedInt32 mMemDesired;
    protected UnsignedInt32 mMemMin;
    protected UnsignedInt32 mMemMax;
    protected UnsignedInt32 mCecConfigurableMem;
    /**
     * Processor demand, counting 100 per whole dedicated processor. Three dedicated processors
     * give 300. A shared partition uses its allocated processing units as the demand.
     */
    protected long mDesiredProcAmount;
    /**
     * Memory the system must find for this partition: desired memory plus hypervisor overhead for
     * its maximum. For VRM partitions it is the overhead alone.
     */
    protected long mRequiredMem;
    protected boolean mIsDedicatedProc;
    /**
     * Set once in the constructor from mRequiredMem and the free memory snapshot. The prechecks
     * and allocProcMem0 use it to decide whether to plan memory steals.
     */
    protected boolean mNeedToStealMem;

    /**
     * Result table mapping usable pool ids to pool names, plus optional EXCEPTION and WARNING
     * entries. Each precheck and allocProcMem0 replaces it, and it is returned to callers.
     */
    protected Hashtable mSPPs;
    /**
     * Set by the five-argument procStealCheck. It records whether one victim closed the processor
     * gap.
     */
    protected boolean mStealDone;
    /**
     * Processor units taken during the current five-argument procStealCheck. It is reset and
     * accumulated only when hasActiveVios is true.
     */
    protected long mStolenProcAmountInPool;
    /**
     * Destination slot. It is null until setDestLparId is called; while null, no partition is
     * excluded from the victim lists.
     */
    protected UnsignedInt16 mDestLparId = null;

    /**
     * Caches canStealResource answers by partition index. allocProcMem0 replaces it, so each
     * allocation asks every partition again.
     */
    protected Hashtable mCanStealTable = new Hashtable();

    /**
     * Zero values of each width. The setters receive these when a victim's processors or memory
     * are emptied.
     */
    protected static UnsignedInt8 ZERO_8 = new UnsignedInt8((short) 0);
    protected static UnsignedInt16 ZERO_16 = new UnsignedInt16(0);
    protected static UnsignedInt32 ZERO_32 = new UnsignedInt32(0);
    /**
     * All-ones values of each width. A soft steal passes these for the minimum and maximum
     * arguments and a real value only for the allocated amount.
     */
    protected static UnsignedInt8 NO_CHANGE_8 = new UnsignedInt8((short) 255);
    protected static UnsignedInt16 NO_CHANGE_16 = new UnsignedInt16(65535);
    protected static UnsignedInt32 NO_CHANGE_32 = new UnsignedInt32(-1L);

    /**
     * Constructor used for migration beans. It keeps the bean and the multi-bean state after the
     * two-argument constructor has read everything. The VRM memory path and
     * preCheckProcMemMultLpars need both, so they fail on objects built with the other
     * constructor.
     */
    public OmLparMigResourceAlloc(PIMigPropBean pmb, OmCecMgr cecMgr,
            PIMigMultiplePropBeanProcessingState mps) throws PIHscCmdMgrException,
            PIHscServerException, RException {
        this(pmb.getSrcLparData(), cecMgr);
        mTagMigPropBean = pmb;
        mMultyProcState = mps;
    }

    /**
     * Reads system and source values in a fixed order. mLMBSize is set before getPendAvailMem,
     * which multiplies by it. initFromSrcLparData runs before mMemMin, mMemMax and mMemMode are
     * used further down. If the source minimum memory exceeds the system's configurable memory,
     * 03F9 is thrown before any steal is planned.
     */
    public OmLparMigResourceAlloc(PIMigSrcPartitionData lparData, OmCecMgr cecMgr)
            throws PIHscCmdMgrException, PIHscServerException, RException {
        mSrcLparData = lparData;
        mCecMgr = cecMgr;
        mCmdHelper = mCecMgr.getCmdHelper();
        mMinProcUnitPerVirProc = (UnsignedInt16) mCecMgr
                .getProperty(R50ComputerSystem.Index_MinProcUnit);
        mCecAvailProcUnits = getPendAvailProcUnits();
        mCecConfigurableMem = (UnsignedInt32) mCecMgr
                .getProperty(R50ComputerSystem.Index_ConfigurableMem);
        mLMBSize = ((UnsignedInt16) mCecMgr
                .getProperty(R50ComputerSystem.Index_LMBSize)).intValue();
        mCecAvailMem = getPendAvailMem();
        // Only the ratio is read here; the same value is reused for the destination and for every
        // victim.
        mHptRatio = mCecMgr.getRecommandedHptRatio();

        HMCLogger.log("LPM/allocProcMem: mCecAvailProcUnits=" + mCecAvailProcUnits);
        HMCLogger.log("LPM/allocProcMem: mCecConfigurableMem=" + mCecConfigurableMem);
        HMCLogger.log("LPM/allocProcMem: lpar="
                + mSrcLparData.getProperty("UserDefinedName"));
        initFromSrcLparData(mSrcLparData);

        if (mCecConfigurableMem.longValue() < mMemMin.longValue()) {
            HMCLogger.log("LPM/allocProcMem: insufficient configurable memory = "
                    + mCecConfigurableMem);
            throw new PIHscServerException("03F9", null);
        }

        // The source definition state selects the OS type code for the overhead query.
        int defState = ((UnsignedInt8) mSrcLparData
                .getProperty("DefinitionState")).intValue();

        int osType = OmLparMgr.getOsTypeForReqMinMemForMaxCall(defState);
        // Option 0x80 is set only for VRM partitions; the same rule is used for victims in
        // memStealCheck.
        int options = isVrmPartition() ? 0x80 : 0;
        // The maximum goes to the hypervisor as an LMB count, and the region count it returns is
        // turned back into memory by multiplying by mLMBSize. Example: a maximum of 8192 with LMB
        // 256 is sent as 32; a reply of 2 regions gives reqMemPhyp 512.
        long reqMemPhyp = mCmdHelper
                .getRequiredMinimumMemoryForMaximum(new UnsignedInt8((short) osType), mHptRatio,
                        new UnsignedInt32(mMemMax.longValue() / mLMBSize), options)
                .getReqMemRegionsAssignedToPhyp().longValue() * mLMBSize;

        // Continuing the example, a desired 4096 plus 512 gives mRequiredMem 4608.
        mRequiredMem = mMemDesired.longValue() + reqMemPhyp;
        HMCLogger.log("LPM/allocProcMem: mem mode=" + mMemMode);
        HMCLogger.log("LPM/allocProcMem: need steal mem=" + mNeedToStealMem);
        HMCLogger.log("LPM/allocProcMem: need proc=" + mDesiredProcAmount);
        HMCLogger.log("LPM/allocProcMem: need mem=" + mRequiredMem);
        HMCLogger.log("LPM/allocProcMem: profile desired mem=" + mMemDesired);
        HMCLogger.log("LPM/allocProcMem: phyp required mem=" + reqMemPhyp);

        HMCLogger.log("LPM/allocProcMem: cec avail mem=" + mCecAvailMem);

        // for VRM partition, ignore mem desired, just use the reqMemPhyp
        // required memory.
        if (isVrmPartition()) {
            mRequiredMem = reqMemPhyp;
        }

        // Memory is taken from other partitions only when the need is strictly greater than the
        // free snapshot; an equal amount needs no steal.
        mNeedToStealMem = mRequiredMem > mCecAvailMem.longValue();

        HMCLogger.log("LPM/allocProcMem: isVrmPartition = " + isVrmPartition() + ", mRequiredMem = "
                + mRequiredMem + ", mNeedToStealMem = " + mNeedToStealMem);

        // Empty until a precheck or allocation fills it.
        mSPPs = new Hashtable();
    }

    public static OmLparMigResourceAlloc getInstance(PIMigPropBean pmb, OmCecMgr cecMgr,
            PIMigMultiplePropBeanProcessingState mps) throws PIHscCmdMgrException,
            PIHscServerException, RException {
        OmLparMigResourceAlloc alloc = null;

        // The subclass is chosen when the hypervisor exchange capabilities report shared processor
        // pool support. Both classes take the same constructor arguments.
        if (!cecMgr.getPhypExchangeCapabilities().isSharedProcPoolSupported()) {
            alloc = new OmLparMigResourceAlloc(pmb, cecMgr, mps);
        } else {
            alloc = new OmLparMigSPPResourceAlloc(pmb, cecMgr, mps);
        }

        return alloc;
    }

    /**
     * Records the slot the partition will occupy. The slot is excluded from victim lists and is
     * the target of every destination setter in allocProcMem0, so this must be called before
     * allocProcMem.
     */
    public void setDestLparId(int destFreeLparID) {
        mDestLparId = new UnsignedInt16(destFreeLparID);
    }

    /**
     * Copies the source partition's current values into fields. For a dedicated partition (mode
     * 255), demand is the processor count times 100 and the three unit fields share one zero
     * object. For a shared partition, demand is its allocated processing units. Example: 2
     * dedicated processors give mDesiredProcAmount 200.
     */
    protected void initFromSrcLparData(PIMigSrcPartitionData lparData) {
        mProcMode = (UnsignedInt8) lparData
                .getProperty("CurProcMode");
        mMemMode = (UnsignedInt8) lparData
                .getProperty("CurrMemMode");
        mSharingMode = (UnsignedInt8) lparData
                .getProperty("CurSharingMode");

        // When shared-dedicated processors are not supported, mDonorMode is not assigned at all
        // and keeps its previous value, which is null on a new object.
        if (mCecMgr.isLPARSharedDedicatedProcSupported()) {
            if (mProcMode.intValue() == 255) {
                mDonorMode = (UnsignedInt8) lparData
                        .getProperty("CurDonorMode");
            } else {
                mDonorMode = null;
            }
        }

        mUncappedWeight = (UnsignedInt8) lparData
                .getProperty("CurUncappedWeight");
        mProcDesired = (UnsignedInt16) lparData
                .getProperty("CurAllocProcs");
        mProcMin = (UnsignedInt16) lparData
                .getProperty("CurMinProcs");
        mProcMax = (UnsignedInt16) lparData
                .getProperty("CurMaxProcs");
        mMemDesired = (UnsignedInt32) lparData
                .getProperty("CurAllocMem");
        mMemMin = (UnsignedInt32) lparData
                .getProperty("CurMinMem");
        mMemMax = (UnsignedInt32) lparData
                .getProperty("CurMaxMem");

        mIsDedicatedProc = mProcMode.intValue() == 255;
        if (mIsDedicatedProc) {
            mDesiredProcAmount = mProcDesired.intValue() * 100;
            mProcUnitDesired = new UnsignedInt32(0);
            mProcUnitMin = mProcUnitDesired;
            mProcUnitMax = mProcUnitDesired;
            HMCLogger.log("LPM/allocProcMem: procType=dedicated");
        } else {
            mProcUnitDesired = (UnsignedInt32) lparData
                    .getProperty("CurAllocProcUnits");
            mDesiredProcAmount = mProcUnitDesired.longValue();
            mProcUnitMin = (UnsignedInt32) lparData
                    .getProperty("CurMinProcUnits");
            mProcUnitMax = (UnsignedInt32) lparData
                    .getProperty("CurMaxProcUnits");
            HMCLogger.log("LPM/allocProcMem: procType=shared");
        }
    }

    /**
     * This base version checks nothing and returns an empty table.
     */
    public Hashtable preCheckProc(int poolId) throws PIHscServerException {
        return new Hashtable();
    }

    /**
     * Sends a single migration to the stealing precheck and a multi-partition migration to the
     * precheck that only looks at free resources.
     */
    public Hashtable preCheckProcMem(int poolId, UnsignedInt8 selProcPoolId, boolean isMulPropBean)
            throws PIHscServerException {
        if (isMulPropBean == false) {
            return preCheckProcMem(poolId, selProcPoolId);
        } else {
            return preCheckProcMemMultLpars(poolId, selProcPoolId);
        }
    }

    /**
     * Dry run of the steal planning for one migration. The plans it computes are discarded, and
     * only exceptions stored in mSPPs reach the caller. The victim Vectors are still sorted in
     * place by the checks.
     */
    public Hashtable preCheckProcMem(int poolId, UnsignedInt8 selProcPoolId)
            throws PIHscServerException {
        HMCLogger.log("LPM/preCheckProcMem");
        mSPPs = getUsableSPPs(poolId);
        HMCLogger.log("LPM/preCheckProcMem() -> " + "selProcPoolId = " + selProcPoolId
                + ", mSPPs = " + mSPPs);

        // A null pool selection means pool 0.
        if (selProcPoolId == null) {
            selProcPoolId = new UnsignedInt8((short) 0);
        }

        // A dedicated partition cannot use a non-default pool. The request falls back to pool 0
        // with a WARNING entry, and checking continues.
        if ((mProcMode.intValue() == 255)
                && (selProcPoolId.intValue() != 0)) {
            HMCLogger.log("LPM/preCheckProcMem() <> dedicated proc mode, " + "selProcPoolId = "
                    + selProcPoolId + ", just give a warning message.");
            PIHscServerException hse = new PIHscServerException("362E",
                    new String[] { selProcPoolId.toString() }, null);
            hse.printStackTrace();
            mSPPs.put(WARNING, hse);
            selProcPoolId = new UnsignedInt8((short) 0);
        }

        // The checks run in order. First the pool must be known (3601), then it must be usable
        // with the resources at hand (362D), and only then are steal plans tried.
        Set sppIds = getProcPoolIds();
        if (!sppIds.contains(selProcPoolId)) {
            HMCLogger.log("LPM/preCheckProcMem failed preCheckProcMem.");
            PIHscServerException hse = new PIHscServerException("3601",
                    new String[] { selProcPoolId.toString() }, null);
            hse.printStackTrace();
            mSPPs.put(EXCEPTION, hse);
        } else if (!mSPPs.containsKey(selProcPoolId)) {
            PIHscServerException hse = new PIHscServerException("362D",
                    new String[] { selProcPoolId.toString() }, null);
            hse.printStackTrace();
            mSPPs.put(EXCEPTION, hse);
        } else {
            // For the memory modes the usable-pool table is the whole answer; no steal plan is
            // built.
            if ((poolId == HARD_STEAL_MEM) || (poolId == SOFT_STEAL_MEM)) {
                return mSPPs;
            } else {
                try {
                    // The processor plan tries soft and then hard, and throws when even hard
                    // stealing falls short. That exception is caught below and stored as
                    // EXCEPTION.
                    boolean needToStealProcFlag = needToStealProc(selProcPoolId);
                    if (needToStealProcFlag || mNeedToStealMem) {
                        // get victims
                        Vector src_lparMgrVec = getStolenLparMgrVec();
                        Hashtable memStealTable = null;

                        if (needToStealProc(selProcPoolId)) {
                            procStealCheck(src_lparMgrVec, selProcPoolId);
                        }

                        // VRM partitions are removed from the memory victims. When the system has
                        // no shared memory pools, the same Vector object is returned unchanged.
                        Vector non_smp_src_lparMgrVec = getNonSMPLparMgrs(src_lparMgrVec);
                        if (mNeedToStealMem) {
                            // Soft plan first. null means soft taking cannot cover the need, so
                            // the hard plan runs; the hard plan throws if it also falls short.
                            memStealTable = memStealCheck(non_smp_src_lparMgrVec, SOFT_STEAL_MEM,
                                    mRequiredMem, mCecAvailMem.longValue());
                            if (memStealTable == null) {
                                memStealTable = memStealCheck(non_smp_src_lparMgrVec, HARD_STEAL_MEM,
                                        mRequiredMem, mCecAvailMem.longValue());
                            }
                        }
                    }
                } catch (PIHscServerException hse) {
                    HMCLogger.log("LPM/preCheckProcMem failed preCheckProcMem.");
                    hse.printStackTrace();
                    mSPPs.put(EXCEPTION, hse);
                } catch (RException re) {
                    re.printStackTrace();
                    throw new PIHscServerException("061F", null);
                }
            }
        }
        return mSPPs;
    }

    /**
     * Performs the allocation. It resets the can-steal cache, recomputes the usable pools, plans
     * and applies processor and memory steals, then sets the destination's processors and memory.
     * Victims are changed before the destination setters run, so the freed amounts are already
     * pending when the destination is configured. A failure while planning the first round comes
     * back as an EXCEPTION entry before any victim is changed. Failures of the setters are thrown.
     */
    protected Hashtable allocProcMem0(UnsignedInt8 selProcessorPoolId)
            throws PIHscCmdMgrException, PIHscServerException, RException {
        mCanStealTable = new Hashtable();
        mSPPs = getUsableSPPs(SOFT_STEAL_PROC);
        HMCLogger.log("LPM/allocProcMem0() -> " + "selProcPoolId = " + selProcessorPoolId
                + ", mSPPs = " + mSPPs);

        // Remembers which memory mode the first round ended in. If the first round already needed
        // hard taking, the retry round skips the soft plan.
        int memStealPoolId = SOFT_STEAL_MEM;

        // Victims whose processors were zeroed by a hard steal. Their memory is emptied later, and
        // they are dropped from the retry victims.
        HashSet stolenProcLparIds = new HashSet();
        // Victims whose memory was zeroed and whose processors were not already taken. Their
        // processors are emptied afterwards.
        HashSet stolenMemLparIds = new HashSet();

        Vector src_lparMgrVec = null;
        Hashtable procStealTable = null;
        Hashtable memStealTable = null;

        boolean needToStealProcFlag = false;

        needToStealProcFlag = needToStealProc(selProcessorPoolId);
        if (needToStealProcFlag || mNeedToStealMem) {
            // The steal checks sort the Vector they receive, so this list is reordered in place by
            // the checks below.
            src_lparMgrVec = getStolenLparMgrVec();
            try {
                // proc steal
                if (needToStealProc(selProcessorPoolId)) {
                    procStealTable = procStealCheck(src_lparMgrVec, selProcessorPoolId);
                }

                // mem steal
                if (mNeedToStealMem) {
                    Vector non_smp_src_lparMgrVec = getNonSMPLparMgrs(src_lparMgrVec);
                    memStealTable = memStealCheck(non_smp_src_lparMgrVec, SOFT_STEAL_MEM,
                            mRequiredMem, mCecAvailMem.longValue());
                    if (memStealTable == null) {
                        memStealTable = memStealCheck(non_smp_src_lparMgrVec, HARD_STEAL_MEM,
                                mRequiredMem, mCecAvailMem.longValue());
                        memStealPoolId = HARD_STEAL_MEM;
                    }
                }
            } catch (PIHscServerException hse) {
                HMCLogger.log("LPM/preCheckProcMem failed allocProcMem0.");
                hse.printStackTrace();
                mSPPs.put(EXCEPTION, hse);
                return mSPPs;
            }

            // Applies each planned processor steal. doStealProc decides per victim between soft
            // and hard from its current pending values, not from the plan's mode.
            if (procStealTable != null) {
                Enumeration stealProcLparIds = procStealTable.keys();
                while (stealProcLparIds.hasMoreElements()) {
                    UnsignedInt16 lparId = (UnsignedInt16) stealProcLparIds.nextElement();
                    UnsignedInt32 stealProcAmt = (UnsignedInt32) procStealTable.get(lparId);
                    if (doStealProc(lparId, stealProcAmt) == HARD_STEAL_PROC) {
                        stolenProcLparIds.add(lparId);
                    }
                }
            }

            // Memory steals run after all processor steals, so a victim listed in both plans sees
            // its already lowered processor values.
            if (memStealTable != null) {
                Enumeration stealMemLparIds = memStealTable.keys();
                while (stealMemLparIds.hasMoreElements()) {
                    UnsignedInt16 lparId = (UnsignedInt16) stealMemLparIds.nextElement();
                    UnsignedInt32 stealMemAmt = (UnsignedInt32) memStealTable.get(lparId);
                    // if proc has been stolen, this mem has been set to 0
                    // already, do nothing.
                    if ((doStealMem(lparId, stealMemAmt) == HARD_STEAL_MEM)
                            && (stolenProcLparIds.contains(lparId) == false)) {
                        stolenMemLparIds.add(lparId);
                    }
                }
            }
        }

        // lpars whose processors were all stolen lose their memory too and
        // are set not bootable
        Iterator enu = stolenProcLparIds.iterator();
        // The memory of each processor-emptied victim is zeroed with min, desired and max all 0,
        // after which the victim is marked not bootable.
        while (enu.hasNext()) {
            UnsignedInt16 lparId = (UnsignedInt16) enu.next();
            mCmdHelper.setLparPendingMemory(lparId, mHptRatio, ZERO_32,
                    ZERO_32, ZERO_32);
            setLparNotBootable(lparId);
        }

        // lpars whose memory was all stolen lose their processors too and
        // are set not bootable
        Iterator it = stolenMemLparIds.iterator();
        while (it.hasNext()) {
            UnsignedInt16 lparId = (UnsignedInt16) it.next();
            stealAllProc(lparId);
            // Adding these ids to stolenProcLparIds keeps them out of the retry victim list
            // further down.
            stolenProcLparIds.add(lparId);
            setLparNotBootable(lparId);
        }

        // Shared path. The pool argument of the setters is mProcMode.
        if (mProcMode.intValue() != 255) // Shared
        // Processor
        {
            boolean isSharedProcPoolSupported = mCecMgr.getPhypExchangeCapabilities()
                    .isSharedProcPoolSupported();
            HMCLogger.log("LPM/allocProcMem0 for shared processor, " + "isSharedProcPoolSupported: "
                    + isSharedProcPoolSupported);

            // When a pool was selected and pools are supported, the selection must be one of the
            // usable pools. Otherwise the method returns a 061F EXCEPTION before the destination
            // is touched, though victims may already have been lowered.
            if ((selProcessorPoolId != null) && isSharedProcPoolSupported) {
                if (mSPPs.containsKey(selProcessorPoolId) == false) {
                    HMCLogger.log("LPM/allocProcMem0 mSPPS does not contains "
                            + "the selected pool Id: " + selProcessorPoolId + ", mSPPs = "
                            + mSPPs);

                    PIHscServerException hsce = new PIHscServerException("061F", null);
                    hsce.printStackTrace();
                    mSPPs.put(EXCEPTION, hsce);

                    return mSPPs;
                }
                // From here on mProcMode holds the selected pool id, and the mode and
                // shared-processor setters receive it.
                mProcMode = selProcessorPoolId;

                HMCLogger.log("LPM/allocProcMem0 using " + mProcMode + " as the "
                        + "shared processor pool Id to call " + "setLparPendingSharedProcessors()"
                        + " ...");
            }
            // The four-argument mode setter is used when shared-dedicated processors are
            // supported; a null donor mode becomes 255.
            if (mCecMgr.isLPARSharedDedicatedProcSupported()) {
                UnsignedInt8 donorMode = mDonorMode;
                if (donorMode == null) {
                    donorMode = new UnsignedInt8((short) 255);
                }
                mCmdHelper.setLparPendingProcessoringMode(mDestLparId, mProcMode, mSharingMode,
                        donorMode);
            } else {
                mCmdHelper.setLparPendingProcessoringMode(mDestLparId, mProcMode, mSharingMode);
            }
            mCmdHelper.setLparPendingSharedProcessors(mDestLparId, mProcMode, mProcMin,
                    mProcDesired, mProcMax, mProcUnitMin, mProcUnitDesired,
                    mProcUnitMax, mUncappedWeight);
        } else {
            // Dedicated path. Only the processor counts are sent, and the setter is chosen by
            // shared-dedicated support as on the shared path.
            if (mCecMgr.isLPARSharedDedicatedProcSupported()) {
                mCmdHelper.setLparPendingSharedDedicatedProcessors(mDestLparId, mProcMin,
                        mProcDesired, mProcMax);
            } else {
                mCmdHelper.setLparPendingDedicatedProcessors(mDestLparId, mProcMin, mProcDesired,
                        mProcMax);
            }
        }

        // For a VRM partition the memory limits go down as LMB counts, along with the entitled
        // size, pool, weight, entitlement mode and paging stream ids from the shared-memory bean
        // held by mTagMigPropBean.
        if (isVrmPartition()) {
            // set profile memory
            UnsignedInt32 mMemMinUINT32 = new UnsignedInt32(mMemMin.longValue() / mLMBSize);
            UnsignedInt32 mMemDesiredUINT32 = new UnsignedInt32(mMemDesired.longValue() / mLMBSize);
            UnsignedInt32 mMemMaxUINT32 = new UnsignedInt32(mMemMax.longValue() / mLMBSize);

            PIMigSharedMemLparBean memLparBean = mTagMigPropBean.getSharedMemLparBean();
            UnsignedInt32 entMemSize = new UnsignedInt32(memLparBean.getEntitledMemSize());
            UnsignedInt8 pagingDevIndicator = OmLparMigPagingDevAlloc.getPspUsage(memLparBean);
            UnsignedInt8 poolId = new UnsignedInt8((short) memLparBean.getSelPoolId());
            UnsignedInt16 vrmWeight = new UnsignedInt16(memLparBean.getVrmWeight());
            UnsignedInt8 entMemMode = OmLparMigPagingDevAlloc.getEntMemMode(memLparBean);
            // psp1Usage is true for indicator values 0 and 2. The primary stream id is fetched
            // with psp1Usage and the secondary with its negation, so any other indicator value
            // swaps which device is asked for first.
            boolean psp1Usage = (pagingDevIndicator.intValue() == 0)
                    || (pagingDevIndicator.intValue() == 2);
            UnsignedInt64 primaryPspStreamID = OmLparMigPagingDevAlloc.getStreamId(memLparBean,
                    poolId, psp1Usage);
            UnsignedInt64 secondaryPspStreamID = OmLparMigPagingDevAlloc.getStreamId(
                    memLparBean, poolId, !psp1Usage);

            // invalidate other lpars/streams before setting the memory
            invalidateOtherStreams(memLparBean, poolId);

            // when phyp reports insufficient memory, steal a second round
            // and retry
            try {
                mCmdHelper.setPendingLparMemoryV2VRM(mDestLparId, poolId, mHptRatio,
                        Long.valueOf(mMemMinUINT32.longValue()), Long.valueOf(mMemDesiredUINT32.longValue()),
                        Long.valueOf(mMemMaxUINT32.longValue()), entMemSize, pagingDevIndicator, vrmWeight,
                        entMemMode, primaryPspStreamID, secondaryPspStreamID);
            } catch (PIHscCmdMgrException hce) {
                boolean memRetried = false;
                // A retry happens only for an extended error whose first entry carries the code
                // compared below. Every other failure, including a retry that cannot plan enough
                // memory, rethrows the original exception.
                if (hce.isExtendedError()) {
                    CmdExtendedError exErrs[] = hce.getExtendedError().getErrorArray();
                    if ((exErrs != null) && (exErrs.length > 0)) {
                        CmdExtendedError errEntry = exErrs[0];
                        if (errEntry.extractErrorCode() == 1073799170L) {
                            // An empty parameter array is reported as 061C, because the LMB count
                            // is read from these bytes.
                            byte[] parms = errEntry.getErrorParms();
                            if (parms == null || parms.length <= 0) {
                                throw new PIHscServerException("061C", hce);
                            }
                            // BigInteger reads the bytes as a big-endian two's-complement number,
                            // here taken as the current LMB count.
                            BigInteger numLMBBig = new BigInteger(parms);
                            long curLMBs = numLMBBig.longValue();
                            // The LMB count is converted to memory and passed to the helper, which
                            // returns the extra amount still needed.
                            long additionPhypMemNeeded = PIResourcesAllocationUtils
                                    .getAdditionPhypMemNeeded(curLMBs * mLMBSize, mLMBSize,
                                            mCmdHelper);

                            HMCLogger.log("additional mem needed: " + additionPhypMemNeeded);
                            memStealTable = null;

                            if (src_lparMgrVec == null) // none of proc or
                            // mem has been
                            // stolen
                            {
                                src_lparMgrVec = getStolenLparMgrVec();
                            }
                            // those already stolen should be removed from the
                            // victim list
                            Iterator itP = stolenProcLparIds.iterator();
                            while (itP.hasNext()) {
                                UnsignedInt16 deletedProcLparId = (UnsignedInt16) itP.next();
                                // For each stolen id, the first manager with a matching index is
                                // removed and the search for that id stops.
                                for (int i = 0; i < src_lparMgrVec.size(); i++) {
                                    OmLparMgr tmp_lparMgr = (OmLparMgr) src_lparMgrVec
                                            .elementAt(i);
                                    if (tmp_lparMgr.getLparIndex() == deletedProcLparId.intValue()) {
                                        src_lparMgrVec.removeElementAt(i);
                                        break;
                                    }
                                }
                            }

                            HMCLogger.log("LPM/allocProcMem: 2nd round mem stealing from "
                                    + src_lparMgrVec);
                            // The second round passes 0 as the current free amount, so the victims
                            // alone must cover additionPhypMemNeeded. Example: a need of 1024 with
                            // soft offers of 512 and 768 takes all of the first and 512 of the
                            // second.
                            try {
                                Vector non_smp_src_lparMgrVec = getNonSMPLparMgrs(src_lparMgrVec);
                                if (memStealPoolId == SOFT_STEAL_MEM) {
                                    memStealTable = memStealCheck(non_smp_src_lparMgrVec,
                                            SOFT_STEAL_MEM, additionPhypMemNeeded, 0);
                                }
                                if (memStealTable == null) {
                                    memStealTable = memStealCheck(non_smp_src_lparMgrVec,
                                            HARD_STEAL_MEM, additionPhypMemNeeded, 0);
                                }
                            } catch (PIHscServerException hse) {
                                HMCLogger.log("LPM/preCheckProcMem failed allocProcMem0.");
                                hse.printStackTrace();
                                mSPPs.put(EXCEPTION, hse);
                                return mSPPs;
                            }
                            // With 0 as the free amount, the hard plan returns null only for a
                            // negative need. In that case the original command exception is
                            // rethrown unchanged.
                            if (memStealTable == null) {
                                throw hce;
                            }

                            // check whether some lpar is dropped to 0 memory
                            // --> set lpar not bootable
                            Enumeration stealMemLparIds = memStealTable.keys();
                            while (stealMemLparIds.hasMoreElements()) {
                                UnsignedInt16 lparId = (UnsignedInt16) stealMemLparIds
                                        .nextElement();
                                UnsignedInt32 stealMemValue = (UnsignedInt32) memStealTable
                                        .get(lparId);
                                HMCLogger.log("LPM/allocProcMem: 2nd mem stealing from "
                                        + lparId + " amt=" + stealMemValue);
                                // A second-round hard steal zeros the victim's processors straight
                                // away. The first round instead collects the ids and handles them
                                // after all steals.
                                if (doStealMem(lparId, stealMemValue) == HARD_STEAL_MEM) {
                                    // lpars dropping to 0 memory lose their
                                    // processors and are set not bootable
                                    stealAllProc(lparId);
                                    setLparNotBootable(lparId);
                                }
                            }
                            // There is only one retry; a second failure of this call propagates
                            // out of the method.
                            mCmdHelper.setPendingLparMemoryV2VRM(mDestLparId, poolId, mHptRatio,
                                    Long.valueOf(mMemMinUINT32.longValue()),
                                    Long.valueOf(mMemDesiredUINT32.longValue()),
                                    Long.valueOf(mMemMaxUINT32.longValue()), entMemSize, pagingDevIndicator,
                                    vrmWeight, entMemMode, primaryPspStreamID,
                                    secondaryPspStreamID);
                            memRetried = true;
                        } // if (errEntry.extractErrorCode() == 1073799170L)
                    } // if ((exErrs != null) && (exErrs.length > 0))
                } // if (hce.isExtendedError()) {
                if (!memRetried) {
                    throw hce;
                }
            } // catch (PIHscCmdMgrException hce) {

            // activate paging device
            boolean pspActivated = activateVrmDevice(memLparBean, poolId, mDestLparId);
            if (!pspActivated) {
                HMCLogger.log("LPM/allocProcMem0 <> failed to activate the paging device.");
            }
        } else {
            // Non-VRM memory is sent as LMB counts, for example 4096 / 256 = 16. Integer division
            // drops any remainder below one LMB.
            try {
                mCmdHelper.setLparPendingMemory(mDestLparId, mHptRatio,
                        new UnsignedInt32(mMemMin.longValue() / mLMBSize),
                        new UnsignedInt32(mMemDesired.longValue() / mLMBSize),
                        new UnsignedInt32(mMemMax.longValue() / mLMBSize));
            }
            // catch case when phyp reports insufficient memory
            catch (PIHscCmdMgrException hce) {
                // This is the same retry as in the VRM branch: read the LMB count, plan a second
                // memory round without the victims already emptied, apply it, and set the
                // destination memory once more.
                boolean memRetried = false;
                if (hce.isExtendedError()) {
                    CmdExtendedError exErrs[] = hce.getExtendedError().getErrorArray();
                    if ((exErrs != null) && (exErrs.length > 0)) {
                        CmdExtendedError errEntry = exErrs[0];
                        if (errEntry.extractErrorCode() == 1073799170L) {
                            byte[] parms = errEntry.getErrorParms();
                            if (parms == null || parms.length <= 0) {
                                throw new PIHscServerException("061C", hce);
                            }
                            BigInteger numLMBBig = new BigInteger(parms);
                            long curLMBs = numLMBBig.longValue();
                            long additionPhypMemNeeded = PIResourcesAllocationUtils
                                    .getAdditionPhypMemNeeded(curLMBs * mLMBSize, mLMBSize,
                                            mCmdHelper);

                            HMCLogger.log("additional mem needed: " + additionPhypMemNeeded);
                            memStealTable = null;

                            if (src_lparMgrVec == null) // none of proc or
                            // mem has been
                            // stolen
                            {
                                src_lparMgrVec = getStolenLparMgrVec();
                            }
                            // those already stolen should be removed from the
                            // victim list
                            Iterator itP = stolenProcLparIds.iterator();
                            while (itP.hasNext()) {
                                UnsignedInt16 deletedProcLparId = (UnsignedInt16) itP.next();
                                for (int i = 0; i < src_lparMgrVec.size(); i++) {
                                    OmLparMgr tmp_lparMgr = (OmLparMgr) src_lparMgrVec
                                            .elementAt(i);
                                    if (tmp_lparMgr.getLparIndex() == deletedProcLparId.intValue()) {
                                        src_lparMgrVec.removeElementAt(i);
                                        break;
                                    }
                                }
                            }

                            HMCLogger.log("LPM/allocProcMem: 2nd round mem stealing from "
                                    + src_lparMgrVec);
                            try {
                                Vector non_smp_src_lparMgrVec = getNonSMPLparMgrs(src_lparMgrVec);
                                if (memStealPoolId == SOFT_STEAL_MEM) {
                                    memStealTable = memStealCheck(non_smp_src_lparMgrVec,
                                            SOFT_STEAL_MEM, additionPhypMemNeeded, 0);
                                }
                                if (memStealTable == null) {
                                    memStealTable = memStealCheck(non_smp_src_lparMgrVec,
                                            HARD_STEAL_MEM, additionPhypMemNeeded, 0);
                                }
                            } catch (PIHscServerException hse) {
                                HMCLogger.log("LPM/preCheckProcMem failed allocProcMem0.");
                                hse.printStackTrace();
                                mSPPs.put(EXCEPTION, hse);
                                return mSPPs;
                            }
                            if (memStealTable == null) {
                                // re-throw exception
                                throw hce;
                            } else {
                                // check whether some lpar is dropped to 0
                                // memory --> set lpar not bootable
                                Enumeration stealMemLparIds = memStealTable.keys();
                                while (stealMemLparIds.hasMoreElements()) {
                                    UnsignedInt16 lparId = (UnsignedInt16) stealMemLparIds
                                            .nextElement();
                                    UnsignedInt32 stealMemValue = (UnsignedInt32) memStealTable
                                            .get(lparId);
                                    HMCLogger.log("LPM/allocProcMem: 2nd mem stealing from "
                                            + lparId + " amt=" + stealMemValue);
                                    if (doStealMem(lparId, stealMemValue) == HARD_STEAL_MEM) {
                                        // lpars dropping to 0 memory lose
                                        // their processors and are set not
                                        // bootable
                                        stealAllProc(lparId);
                                        setLparNotBootable(lparId);
                                    }
                                }
                            }
                            // This second call is the last attempt; any exception it throws leaves
                            // the method.
                            mCmdHelper.setLparPendingMemory(mDestLparId, mHptRatio,
                                    new UnsignedInt32(mMemMin.longValue() / mLMBSize),
                                    new UnsignedInt32(mMemDesired.longValue() / mLMBSize),
                                    new UnsignedInt32(mMemMax.longValue() / mLMBSize));
                            memRetried = true;
                        } // if (errEntry.extractErrorCode() == 1073799170L)
                    } // if ((exErrs != null) && (exErrs.length > 0))
                } // if (hce.isExtendedError()) {
                if (!memRetried) {
                    throw hce;
                }
            } // catch (PIHscCmdMgrException hce) {
        } // if (isVrmPartition())
        // Returns the pool table. A planning failure returns earlier with EXCEPTION set instead.
        return mSPPs;
    }

    /**
     * Entry point for the allocation. It stores the bean for the VRM path and runs allocProcMem0.
     * Command failures with id 1552 or 1400 become a 063E server exception, and an RException
     * becomes 061F. All other command exceptions pass through unchanged.
     */
    public Hashtable allocProcMem(UnsignedInt8 selProcPoolId, PIMigPropBean pmb)
            throws PIHscServerException {
        HMCLogger.log("alloc proc and mem resources");
        mTagMigPropBean = pmb;

        Hashtable sppTable = null;

        try {
            sppTable = allocProcMem0(selProcPoolId);
        } catch (PIHscCmdMgrException hce) {
            if (hce.getHscExId().equals("1552") || hce.getHscExId().equals("1400")) {
                PIHscServerException hse = new PIHscServerException("063E", hce);
                throw hse;
            } else {
                throw hce;
            }
        } catch (RException re) {
            re.printStackTrace();
            throw new PIHscServerException("061F", null);
        }

        return sppTable;
    }

    /**
     * Returns every partition manager of the system except the destination slot, with no
     * stealability filter. Its only use in this class is totalling stealable processors for the
     * usable-pool check.
     */
    protected Vector getAllLparMgrVec() {
        Vector lparVec = new Vector();
        Hashtable lparHash = mCecMgr.getLparMgrHash();
        Enumeration lparVector = lparHash.elements();
        OmLparMgr lparMgr = null;
        while (lparVector.hasMoreElements()) {
            lparMgr = (OmLparMgr) lparVector.nextElement();
            if (lparMgr != null && (mDestLparId != null)
                    && (lparMgr.getLparIndex() == mDestLparId.intValue())) {
                continue;
            }
            lparVec.add(lparMgr);
        }
        HMCLogger.log("LPM/getAllLparMgrVec() lparMgrVec = " + lparVec);
        return lparVec;
    }

    /**
     * When shared memory pools are supported, builds a new Vector without partitions whose names
     * appear in the system's VRM name set. Otherwise it returns the argument itself, so later
     * sorting reorders the caller's Vector. A null input yields an empty Vector in the first case
     * and null in the second.
     */
    protected Vector getNonSMPLparMgrs(Vector lparVec) throws RException {
        OmLparMgr lparMgr = null;
        Vector non_smp_lparVec = null;

        if ((mCecMgr.isSharedMemPoolsSupported() == false)) {
            non_smp_lparVec = lparVec;
        } else {
            non_smp_lparVec = new Vector();
            int size = (lparVec == null) ? 0 : lparVec.size();
            Set vrmLparNames = mCecMgr.getVrmLparNames();
            for (int i = 0; i < size; i++) {
                lparMgr = (OmLparMgr) lparVec.elementAt(i);
                String lparName = lparMgr.getLparName();
                if ((vrmLparNames != null) && vrmLparNames.contains(lparName) == true) {
                    continue;
                }
                non_smp_lparVec.add(lparMgr);
            }
        }

        return non_smp_lparVec;
    }

    // firstly select victims
    protected Vector getStolenLparMgrVec() throws PIHscServerException, RException {
        // Candidate victims are the partitions named by getAssignedLparNames, minus the
        // destination slot, that pass isLparStealable. They stay in the order of the assigned list
        // until a steal check sorts them.
        Vector assignedLpar = getAssignedLparNames(mCecMgr);

        // The null branch is taken only if an overriding getAssignedLparNames returns null; this
        // class's version always builds a Vector.
        if (assignedLpar == null) {
            return null;
        } else {
            String lparName;
            OmLparMgr lparMgr;
            Vector lparVec = new Vector();

            int size = assignedLpar.size();
            for (int i = 0; i < size; i++) {
                lparName = (String) assignedLpar.elementAt(i);
                lparMgr = mCecMgr.getLparMgr(lparName);
                // Skip this partition
                if ((lparMgr != null) && (mDestLparId != null)
                        && (lparMgr.getLparIndex() == mDestLparId.intValue())) {
                    continue;
                }
                if (isLparStealable(lparMgr)) {
                    lparVec.add(lparMgr);
                }
            }
            HMCLogger.log("LPM/allocProcMem: getStolenLparMgrVec=" + lparVec);
            return lparVec;
        }
    }

    /**
     * A partition holds resources if any of its pending allocations is positive. Memory is checked
     * first, then processing units in shared mode or the processor count in dedicated mode (255).
     * Null properties count as not holding, and a null processor mode skips both processor checks.
     */
    protected boolean isHoldingResource(OmLparMgr lparMgr) throws RException {
        boolean isHolding = false;
        HMCLogger.log("LPM/isHoldingResource() -> partition: " + lparMgr.getLparIndex());

        UnsignedInt32 allocMem = (UnsignedInt32) lparMgr
                .getProperty(R50Partition.Index_PendAllocMem);
        HMCLogger.log("LPM/isHoldingResource() <> allocMem = " + allocMem);
        if ((allocMem != null) && (allocMem.longValue() > 0)) {
            isHolding = true;
            HMCLogger.log("LPM/isHoldingResource() <- holdingResource = " + isHolding);
            return isHolding;
        }

        UnsignedInt8 procMode = (UnsignedInt8) lparMgr.getProperty(R50Partition.Index_PendProcMode);
        HMCLogger.log("LPM/isHoldingResource() <> procMode = " + procMode);
        if ((procMode != null)
                && (procMode.intValue() != 255)) {
            UnsignedInt32 allocProcUnits = (UnsignedInt32) lparMgr
                    .getProperty(R50Partition.Index_PendAllocProcUnits);
            HMCLogger.log("LPM/isHoldingResource() <> allocProcUnits = " + allocProcUnits);
            if ((allocProcUnits != null) && (allocProcUnits.longValue() > 0)) {
                isHolding = true;
                HMCLogger.log("LPM/isHoldingResource() <- holdingResource = " + isHolding);
                return isHolding;
            }
        } else if ((procMode != null)
                && (procMode.intValue() == 255)) {
            UnsignedInt16 allocProcs = (UnsignedInt16) lparMgr
                    .getProperty(R50Partition.Index_PendAllocProcs);
            HMCLogger.log("LPM/isHoldingResource() <> allocProcs = " + allocProcs);
            if ((allocProcs != null) && (allocProcs.intValue() > 0)) {
                isHolding = true;
                HMCLogger.log("LPM/isHoldingResource() <- holdingResource = " + isHolding);
                return isHolding;
            }
        }
        HMCLogger.log("LPM/isHoldingResource() <- holdingResource = " + isHolding);
        return isHolding;
    }

    /**
     * Decides whether a partition may lose resources. The checks stop at the first refusal. IOR
     * partitions are refused first.
     */
    protected boolean isLparStealable(OmLparMgr lpar) throws PIHscServerException, RException {
        int lparId = lpar.getLparIndex();
        String partition = "LPM/isLparStealable: partition " + lparId;

        if (lpar.isIORPartition()) {
            HMCLogger.log(partition + " exclude IOR partiiton.");
            return false;
        }
        UnsignedInt8 defState = (UnsignedInt8) lpar
                .getProperty(R50Partition.Index_DefinitionState);
        UnsignedInt8 lparMigState = (UnsignedInt8) lpar
                .getProperty(R50Partition.Index_MigrationState);
        int state = defState.intValue();
        HMCLogger.log(partition + " definition state = " + state + ", migState = "
                + lparMigState);

        // A partition passes this step if its definition state is 2, 4, 66 or 130, or if it still
        // holds any pending resource.
        if ((state != 2)
                && (state != 4)
                && (state != 66)
                && (state != 130)
                && (!isHoldingResource(lpar))) {
            HMCLogger.log(partition + " is not a valid lpar to steal");
            return false;
        }

        // canStealResource is asked once per partition index while mCanStealTable lives. Later
        // calls in the same allocation read the cached Boolean.
        Boolean canSteal = (Boolean) mCanStealTable.get(lpar.getLparIndexUint16());
        if (canSteal == null) {
            canSteal = new Boolean(lpar.canStealResource());
            mCanStealTable.put(lpar.getLparIndexUint16(), canSteal);
        } else {
            HMCLogger.log(partition + "retrieved from the cached table: " + canSteal);
        }

        if (!canSteal.booleanValue()) {
            HMCLogger.log(partition + " is not in power-off or still in migration");
            return false;
        }

        // check cluster
        Vector colv = lpar.getObject().associators(129);

        // Each associated collection id is parsed as an int, so a non-numeric id throws
        // NumberFormatException out of this method. Membership in any user-defined cluster refuses
        // the partition.
        if ((colv != null) && (colv.size() > 0)) {
            for (int i = 0; i < colv.size(); i++) {
                RObject wlmCluster = (RObject) colv.elementAt(i);
                String cIDStr = (String) wlmCluster.getProperty(R50WLMCluster.Index_CollectionID);
                int cID = Integer.parseInt(cIDStr);
                HMCLogger.log(partition + " not a user definition cluster: " + cID);
                if (PIClusterModifier.isUserDefinedCluster(cID)) {
                    HMCLogger.log(partition + " belongs to a WLM group");
                    return false;
                }
            }
        }

        HMCLogger.log(partition + " is stealable");
        return true;
    }

    /**
     * True when the source memory mode is set and not 255.
     */
    protected boolean isVrmPartition() {
        return (mMemMode != null) && (mMemMode.shortValue() != 255);
    }

    /**
     * This base version ignores both arguments and returns the constructor's snapshot; subclasses
     * can supply a per-pool figure.
     */
    protected long getAvailProcAmount(UnsignedInt8 procPoolID, boolean hasActiveVios)
            throws RException {
        // we have our own available amount
        return mCecAvailProcUnits.longValue();
    }

    /**
     * Returns the soft plan if soft taking covers the shortfall, otherwise the hard plan, which
     * throws when even that is not enough. Returns null when no processor has to be taken.
     */
    protected Hashtable procStealCheck(Vector lpars, UnsignedInt8 sppId)
            throws PIHscServerException, RException {
        Hashtable procStealTable = null;
        if (needToStealProc(sppId)) {
            procStealTable = procStealCheck(lpars, SOFT_STEAL_PROC, sppId, false, false);
            if (procStealTable == null) {
                procStealTable = procStealCheck(lpars, HARD_STEAL_PROC, sppId, false, false);
            }
        }
        return procStealTable;
    }

    // called by procStealCheck(Vector, UnsignedInt8)
    protected Hashtable procStealCheck(Vector lpars, int value, UnsignedInt8 procPoolId,
            boolean returnPartialList, boolean hasActiveVios) throws PIHscServerException,
            RException {
        // Greedy plan over victims sorted by the comparator for this mode. Each victim gives all
        // it offers until one can close the gap, and that victim gives only the remainder.
        // Example: need 280 with 50 free; victim A offers 100, so free becomes 150; dedicated
        // victim B offers 200, and since 280 ≤ 350 it gives the remainder 130, rounded up below to
        // 200.
        HMCLogger.log("LPM/allocProcMem: procStealCheck stealMode=" + value);
        mStealDone = false;
        if (hasActiveVios) {
            mStolenProcAmountInPool = 0;
        }
        OmLparComparator ocomp = OmLparComparator.getInstance(value);
        try {
            // The sort works in place on the caller's Vector; a comparator that rejects the data
            // surfaces as 2521.
            Collections.sort(lpars, ocomp);
            HMCLogger.log("LPM/allocProcMem: procStealCheck sorted lparVec=" + lpars);
        } catch (IllegalArgumentException iae) {
            throw new PIHscServerException("2521", null);
        }

        // The starting amount comes from the overridable getAvailProcAmount; the base version
        // ignores the pool and VIOS flag.
        long availAmt = getAvailProcAmount(procPoolId, hasActiveVios);
        Hashtable stealTable = new Hashtable();

        for (int i = 0; i < lpars.size(); i++) {
            OmLparMgr lpar = (OmLparMgr) lpars.elementAt(i);
            UnsignedInt16 lparId = new UnsignedInt16(lpar.getLparIndex());
            UnsignedInt8 lparProcMode = (UnsignedInt8) lpar
                    .getProperty(R50Partition.Index_PendProcMode);

            long amtToSteal = 0;
            if (value == 0) {
                amtToSteal = lpar.getSoftStealableProcAmount();
                HMCLogger.log("LPM/allocProcMem: " + lpar + " soft stealable proc="
                        + amtToSteal);
            } else {
                amtToSteal = lpar.getHardStealableProcAmount();
                HMCLogger.log("LPM/allocProcMem: " + lpar + " hard stealable proc="
                        + amtToSteal);
            }

            // Victims with nothing to offer are skipped and do not appear in the table.
            if (amtToSteal <= 0) {
                continue;
            } else if (mDesiredProcAmount <= availAmt + amtToSteal) {
                // stop if available resources are sufficient
                amtToSteal = mDesiredProcAmount - availAmt;
                // Dedicated victims give whole processors, so the remainder is rounded up to a
                // multiple of 100: 130 becomes (1 + 1) × 100 = 200.
                if (lparProcMode.intValue() == 255) {
                    amtToSteal = ((amtToSteal / 100) + ((amtToSteal % 100 > 0) ? 1 : 0)) * 100;
                }
                if (hasActiveVios) {
                    mStolenProcAmountInPool += amtToSteal;
                }
                stealTable.put(lparId, new UnsignedInt32(amtToSteal));
                // all resources available or sufficient, so this
                // migration could be started.
                // Set flag showing steal was done.
                mStealDone = true;
                // Returning here means a single victim closed the gap; later victims in the sorted
                // list are not touched.
                return stealTable; // this forbid multiple proc steal here
            } else {
                // steal everything this partition offers
                if (hasActiveVios) {
                    mStolenProcAmountInPool += amtToSteal;
                }
                availAmt += amtToSteal;
                HMCLogger
                        .log("LPM/allocProcMem: lparId = " + lparId + ", amtToSteal = "
                                + amtToSteal + ", mStolenProcAmountInPool = "
                                + mStolenProcAmountInPool
                                + ", availAmt = " + availAmt);
                stealTable.put(lparId, new UnsignedInt32(amtToSteal));
            }
        }

        // Reaching here means the victims were not enough. Soft returns null so the caller can try
        // hard. Hard either returns the partial plan when returnPartialList is set, or throws 03EA
        // with the reachable total and the demand.
        if (value != HARD_STEAL_PROC) {
            return null;
        } else {
            if (returnPartialList) {
                return stealTable;
            } else {
                HMCLogger.log("LPM/allocProcMem: insufficient processor to activate");
                long shortfall = mDesiredProcAmount - availAmt;

                throw new PIHscServerException("03EA", 
                        new String[] { Long.toString(availAmt),
                                Long.toString(mDesiredProcAmount) }, null);
            }
        }
    }

    /**
     * Same greedy plan as the five-argument form, but it starts from mCecAvailProcUnits, does no
     * pool tracking or mStealDone, and always throws when the hard plan falls short.
     */
    protected Hashtable procStealCheck(Vector lpars, int value) throws PIHscServerException,
            RException {
        HMCLogger.log("LPM/allocProcMem: procStealCheck stealMode=" + value);
        OmLparComparator ocomp = OmLparComparator.getInstance(value);
        try {
            Collections.sort(lpars, ocomp);
            HMCLogger.log("LPM/allocProcMem: procStealCheck sorted lparVec=" + lpars);
        } catch (IllegalArgumentException iae) {
            throw new PIHscServerException("2521", null);
        }

        long availAmt = mCecAvailProcUnits.longValue();
        Hashtable stealTable = new Hashtable();

        for (int i = 0; i < lpars.size(); i++) {
            OmLparMgr lpar = (OmLparMgr) lpars.elementAt(i);
            UnsignedInt16 lparId = new UnsignedInt16(lpar.getLparIndex());
            UnsignedInt8 lparProcMode = (UnsignedInt8) lpar
                    .getProperty(R50Partition.Index_PendProcMode);

            long amtToSteal = 0;
            if (value == 0) {
                amtToSteal = lpar.getSoftStealableProcAmount();
                HMCLogger.log("LPM/allocProcMem: " + lpar + " soft stealable proc="
                        + amtToSteal);
            } else {
                amtToSteal = lpar.getHardStealableProcAmount();
                HMCLogger.log("LPM/allocProcMem: " + lpar + " hard stealable proc="
                        + amtToSteal);
            }

            if (amtToSteal <= 0) {
                continue;
            } else if (mDesiredProcAmount <= availAmt + amtToSteal) {
                // stop if available resources are sufficient
                amtToSteal = mDesiredProcAmount - availAmt;
                if (lparProcMode.intValue() == 255) {
                    amtToSteal = ((amtToSteal / 100) + ((amtToSteal % 100 > 0) ? 1 : 0)) * 100;
                }
                stealTable.put(lparId, new UnsignedInt32(amtToSteal));
                // all resources available or sufficient, so this
                // migration could be started.
                return stealTable;
            } else {
                // steal everything this partition offers
                availAmt += amtToSteal;
                HMCLogger.log("LPM/allocProcMem: lparId = " + lparId + ", amtToSteal = "
                        + amtToSteal + ", availAmt = " + availAmt);
                stealTable.put(lparId, new UnsignedInt32(amtToSteal));
            }
        }

        if (value != HARD_STEAL_PROC) {
            return null;
        } else {
            HMCLogger.log("LPM/allocProcMem: insufficient processor to activate");
            long shortfall = mDesiredProcAmount - availAmt;

            throw new PIHscServerException("03EA",
                    new String[] { Long.toString(availAmt), Long.toString(mDesiredProcAmount) },
                    null);
        }
    }

    /**
     * Lowers a victim's pending processors by the planned amount. If what remains stays at or
     * above its minimum, this is a soft steal and only the allocated value changes. Otherwise
     * every processor value is zeroed and HARD_STEAL_PROC is returned so the caller also empties
     * the victim's memory. The victim is looked up by the key formed from its id, an asterisk and
     * the system name.
     */
    protected int doStealProc(UnsignedInt16 lparId, UnsignedInt32 value)
            throws PIHscServerException, RException {
        int stealMode = SOFT_STEAL_PROC;
        HMCLogger.log("LPM/allocProcMem: stealing proc=" + value + " from " + lparId);
        OmLparMgr lpar = mCecMgr.getLparMgr(lparId + "*" + mCecMgr.getCecName());
        UnsignedInt8 procMode = (UnsignedInt8) lpar.getProperty(R50Partition.Index_PendProcMode);
        UnsignedInt8 ucWeight = (UnsignedInt8) lpar
                .getProperty(R50Partition.Index_PendUncappedWeight);
        UnsignedInt16 minVal = (UnsignedInt16) lpar
                .getProperty(R50Partition.Index_PendMinProcs);
        UnsignedInt16 currProcs = (UnsignedInt16) lpar
                .getProperty(R50Partition.Index_PendAllocProcs);

        HMCLogger.log("LPM/allocProcMem: curr procs=" + currProcs + " for " + lparId);

        if (procMode.intValue() != 255) // Shared
        // Processor
        {
            UnsignedInt32 minUnitsVal = (UnsignedInt32) lpar
                    .getProperty(R50Partition.Index_PendMinProcUnits);
            UnsignedInt32 currUnits = (UnsignedInt32) lpar
                    .getProperty(R50Partition.Index_PendAllocProcUnits);

            // Example: 150 units allocated, steal 50, minimum 50; 100 remain, which is at least
            // 50, so the allocation becomes 100. A planned amount equal to or larger than the
            // allocation always ends as a hard steal.
            if (currUnits.longValue() > value.longValue()
                    && (currUnits.longValue() - value.longValue()) >= minUnitsVal.longValue()) {
                // soft steal
                long amtToSet = currUnits.longValue() - value.longValue();
                UnsignedInt16 procsToSet = NO_CHANGE_16;
                // Virtual processors are capped so that each keeps at least the per-processor
                // minimum. With 100 units left and a minimum of 10, at most 10 remain. The count
                // is only ever lowered, never raised.
                int possibleVirProcs = (int) (amtToSet / mMinProcUnitPerVirProc.intValue());
                // if amt_to_set/0.1 < currProcs, set new value, else proc unit
                // only
                if (possibleVirProcs < currProcs.intValue()) {
                    procsToSet = new UnsignedInt16(possibleVirProcs);
                }
                HMCLogger.log("LPM/allocProcMem: soft proc steal from shared lpar "
                        + lparId + ", amtToSet=" + amtToSet);
                mCmdHelper.setLparPendingSharedProcessors(lparId, procMode, NO_CHANGE_16,
                        procsToSet, NO_CHANGE_16, NO_CHANGE_32, new UnsignedInt32(amtToSet),
                        NO_CHANGE_32, ucWeight);
            } else {
                // hard steal
                HMCLogger.log("LPM/allocProcMem: hard proc steal for shared lpar " + lparId);
                mCmdHelper.setLparPendingSharedProcessors(lparId, procMode, ZERO_16, ZERO_16,
                        ZERO_16, ZERO_32, ZERO_32,
                        ZERO_32, ucWeight);
                stealMode = HARD_STEAL_PROC;
            }
        } else {
            // Planned amounts for dedicated victims are in hundredths, so 300 means 3 processors.
            // With 4 allocated and a minimum of 1, taking 3 leaves 1 and counts as soft.
            long procNumDouble = (value.longValue() / 100);
            int amtToSet = (int) procNumDouble;

            if (currProcs.intValue() > amtToSet
                    && (currProcs.intValue() - amtToSet) >= minVal.intValue()) {
                // soft steal
                amtToSet = currProcs.intValue() - amtToSet;
                HMCLogger.log("LPM/allocProcMem: soft proc steal from ded lpar "
                        + lparId + ", amtToSet=" + amtToSet);
                // The setter is chosen by shared-dedicated support, as on the destination path in
                // allocProcMem0.
                if (mCecMgr.isLPARSharedDedicatedProcSupported()) {
                    mCmdHelper.setLparPendingSharedDedicatedProcessors(lparId, NO_CHANGE_16,
                            new UnsignedInt16(amtToSet), NO_CHANGE_16);
                } else {
                    mCmdHelper.setLparPendingDedicatedProcessors(lparId, NO_CHANGE_16,
                            new UnsignedInt16(amtToSet), NO_CHANGE_16);
                }
            } else {
                // hard steal
                HMCLogger.log("LPM/allocProcMem: hard proc steal for ded lpar " + lparId);
                if (mCecMgr.isLPARSharedDedicatedProcSupported()) {
                    mCmdHelper.setLparPendingSharedDedicatedProcessors(lparId, ZERO_16,
                            ZERO_16, ZERO_16);
                } else {
                    mCmdHelper.setLparPendingDedicatedProcessors(lparId, ZERO_16, ZERO_16,
                            ZERO_16);
                }
                stealMode = HARD_STEAL_PROC;
            }
        }
        return stealMode;
    }

    /**
     * Greedy memory plan shaped like the processor one, starting from currAvailAmt. In hard mode a
     * victim's offer also includes the hypervisor memory reserved for its current maximum, since a
     * hard steal zeros the partition. A soft shortfall returns null. A hard shortfall throws 03EC
     * with the reachable total and the need.
     */
    protected Hashtable memStealCheck(Vector lpars, int value, long required,
            long currAvailAmt) throws PIHscServerException, RException {
        HMCLogger.log("LPM/allocProcMem: memStealCheck " + value);
        long availAmt = currAvailAmt;
        HMCLogger.log("LPM/allocProcMem: requiredAmt=" + required + " availAmt=" + availAmt);
        // Returns null when the need is below the free amount. When the two are equal the loop
        // still runs, and the first victim with a positive offer is listed with 0.
        if (required < availAmt) {
            return null;
        }
        OmLparComparator ocomp = OmLparComparator.getInstance(value);
        try {
            Collections.sort(lpars, ocomp);
        } catch (IllegalArgumentException iae) {
            throw new PIHscServerException("2521", null);
        }

        Hashtable stealTable = new Hashtable();

        // Example: need 4096 with 1024 free and offers of 1024 then 4096. The first is taken
        // whole, raising free to 2048, and the second gives the remaining 2048.
        for (int i = 0; i < lpars.size(); i++) {
            OmLparMgr lpar = (OmLparMgr) lpars.elementAt(i);
            UnsignedInt16 lparId = new UnsignedInt16(lpar.getLparIndex());
            long amt = 0;
            if (value == SOFT_STEAL_MEM) {
                amt = lpar.getSoftStealableMemAmount();
            } else {
                amt = lpar.getHardStealableMemAmount();
                // get current mem_max
                UnsignedInt32 memMax = (UnsignedInt32) lpar
                        .getProperty("CurMaxMem");
                // The victim's overhead is computed the same way as the migrating partition's in
                // the constructor, with option 0x80 for VRM victims.
                int options = lpar.isVrmPartition(true) ? 0x80 : 0;
                int minReqMemForMax = lpar.getOsTypeForReqMinMemForMaxCall(false);
                long reqPhyp = mCmdHelper
                        .getRequiredMinimumMemoryForMaximum(new UnsignedInt8((short) minReqMemForMax),
                                mHptRatio, new UnsignedInt32(memMax.longValue() / mLMBSize),
                                options)
                        .getReqMemRegionsAssignedToPhyp().longValue() * mLMBSize;
                HMCLogger.log("LPM/allocProcMem: amt = " + amt + ", memMax = " + memMax
                        + ", reqPhypMem = " + reqPhyp);
                amt += reqPhyp;
            }
            if (amt <= 0) {
                continue;
            } else if (required <= availAmt + amt) {
                amt = required - availAmt;
                stealTable.put(lparId, new UnsignedInt32(amt));
                // all resources available or sufficient, so this
                // migration could be started.
                return stealTable;
            } else {
                availAmt += amt;
                HMCLogger.log("LPM/allocProcMem: lparId = " + lparId + ", amtToSteal = "
                        + amt + ", availAmt = " + availAmt);
                stealTable.put(lparId, new UnsignedInt32(amt));
            }
        }
        if (value != HARD_STEAL_MEM) {
            return null;
        } else {
            HMCLogger.log("LPM/allocProcMem: insufficient memory to activate");
            throw new PIHscServerException("03EC",
                    new String[] { Long.toString(availAmt), Long.toString(required) }, null);
        }
    }

    /**
     * Lowers a victim's pending memory by value and sends the result to the helper as LMBs.
     * Example: 4096 allocated, taking 1024, minimum 2048 leaves 3072, which is at least 2048, so
     * it is soft and sent as 12 with LMB 256. Otherwise min, desired and max are all zeroed and
     * HARD_STEAL_MEM is returned.
     */
    protected int doStealMem(UnsignedInt16 lparId, UnsignedInt32 value)
            throws PIHscServerException, RException {
        int stealMode = SOFT_STEAL_MEM;
        HMCLogger.log("LPM/allocProcMem: stealing mem=" + value + " from " + lparId);
        OmLparMgr lpar = mCecMgr.getLparMgr(lparId + "*" + mCecMgr.getCecName());
        UnsignedInt32 minVal = (UnsignedInt32) lpar.getProperty(R50Partition.Index_PendMinMem);
        UnsignedInt32 allocVal = (UnsignedInt32) lpar
                .getProperty(R50Partition.Index_PendAllocMem);
        UnsignedInt32 maxVal = (UnsignedInt32) lpar.getProperty(R50Partition.Index_PendMaxMem);

        HMCLogger.log("LPM/allocProcMem: curr mem=" + allocVal + " for " + lparId);

        long amtToSet = value.longValue();

        if (allocVal.longValue() > amtToSet
                && (allocVal.longValue() - amtToSet) >= minVal.longValue()) {
            // soft steal
            amtToSet = allocVal.longValue() - amtToSet;
            HMCLogger.log("LPM/allocProcMem: soft steal mem from lpar " + lparId
                    + ", amtToSet=" + amtToSet + "MB");
            mCmdHelper.setLparPendingMemory(lparId, mHptRatio, NO_CHANGE_32, new UnsignedInt32(
                    amtToSet / mLMBSize), NO_CHANGE_32);
        } else {
            // hard steal
            mCmdHelper.setLparPendingMemory(lparId, mHptRatio, ZERO_32, ZERO_32, ZERO_32);
            stealMode = HARD_STEAL_MEM;
        }

        // send indication
        RObject obj = (RObject) lpar.getObject().clone();
        if (lpar.getLparInstUpdater().updateLparCurrentPendingMemory() == true) {
            HSCEventIndicationMgr.getInstance().sendIndication(
                    4, lpar.getObject(), obj);
        }

        return stealMode;
    }

    /**
     * Moves a victim to a not-bootable definition state unless it already reports not bootable.
     * States 2, 4, 66 and 130 map to 1, 3, 65 and 129. Any other state throws A200 without
     * changing the partition.
     */
    protected void setLparNotBootable(UnsignedInt16 lparId) throws PIHscCmdMgrException,
            PIHscServerException, RException {
        HMCLogger.log("LPM/setLparNotBootable: " + "setLparNotBootable lpar " + lparId);
        OmLparMgr lpar = mCecMgr.getLparMgr("" + lparId + "*" + mCecMgr.getCecName());
        boolean notBootable = false;
        int lparState = 0;

        notBootable = lpar.isNotBootable();

        if (notBootable) {
            return;
        }

        lparState = ((UnsignedInt8) lpar.getProperty(R50Partition.Index_DefinitionState))
                .intValue();
        int pState = 0;
        if (lparState == 2) {
            pState = 1;
        } else if (lparState == 4) {
            pState = 3;
        } else if (lparState == 66) {
            pState = 65;
        } else if (lparState == 130) {
            pState = 129;
        } else {
            pState = 0;
        }

        if (pState != 0) {
            mCmdHelper.setLparSlotDefinitionState(lparId, new UnsignedInt8((short) pState));
        } else {
            HMCLogger.log("LPM/allocProcMem: unknown lpar definition state: "
                    + lparState);
            throw new PIHscServerException("A200");
        }
    }

    /**
     * Collects the names of this system's partitions that appear in the assigned resource list. An
     * entry for this system naming ALL_PARTITIONS returns every key of the manager hash at once.
     * Other matching entries add their partition name once each. If nothing matches, every
     * partition is returned, so an empty list means no restriction.
     */
    protected Vector getAssignedLparNames(OmCecMgr cecMgr) {
        int objType = 11; // LPAR resource type
        String assignedList[] = PIHmcAccessUtils.getAssignedResourceList(objType);

        String cecMTMS = null;

        cecMTMS = cecMgr.getCecName();

        Vector assignedLpar = new Vector();

        for (int i = 0; i < assignedList.length; i++) {
            String resource = assignedList[i];
            HMCLogger.log("assignedList[" + i + "]=" + resource);
            if (resource.startsWith("lpar")) {
                HMCLogger.log("TYPE_LPAR");
                // The value from parseLparMTMS is compared with the system name, and the value
                // from parseCecMTMS is the one added to the list.
                String lparCecMTMS = AcaUtils.parseLparMTMS(resource);
                if (cecMTMS.equals(lparCecMTMS)) {
                    HMCLogger.log("same cec");
                    if (resource.indexOf("ALL_PARTITIONS") > 0) {
                        HMCLogger.log("all lpars");
                        Hashtable lparHash = cecMgr.getLparMgrHash();
                        Enumeration enu = lparHash.keys();
                        while (enu.hasMoreElements()) {
                            String key = (String) enu.nextElement();
                            HMCLogger.log("all lpar added=" + key);
                            assignedLpar.add(key);
                        }
                        HMCLogger.log("LPM/allocProcMem: getAssignedLparNames ="
                                + assignedLpar);
                        return assignedLpar;
                    }
                    String lparMTMS = AcaUtils.parseCecMTMS(resource);
                    HMCLogger.log("lpar=" + lparMTMS);
                    if (!assignedLpar.contains(lparMTMS)) {
                        HMCLogger.log("lpar added=" + lparMTMS);
                        assignedLpar.add(lparMTMS);
                    }
                }
            }
        }

        // This fallback also covers a list that has entries, none of them for this system.
        if (assignedLpar.size() ==0){
            Hashtable lparHash = cecMgr.getLparMgrHash();
            Enumeration enu = lparHash.keys();
            while (enu.hasMoreElements()) {
                String key = (String) enu.nextElement();
                HMCLogger.log("-- lpar added=" + key);
                assignedLpar.add(key);
            }
        }

        HMCLogger.log("LPM/allocProcMem: getAssignedLparNames=" + assignedLpar);
        return assignedLpar;
    }

    // shared processor pool support
    public Hashtable getUsableProcPools(int migType, Vector srcLparMgrVec)
            throws PIHscServerException, RException {
        // Decides whether the default pool 0 can host the partition. Dedicated partitions get an
        // empty table. For any mode other than the two processor modes, pool 0 is listed without
        // checking. For the processor modes, pool 0 is listed only if free units plus the
        // hard-stealable amount of every stealable partition cover the demand; for example, a need
        // of 300 with 100 free and offers of 150 and 100 reaches 350.
        logInfo("OmLparMigResourceAlloc.getUsableProcPools() -> migType = " + migType);

        Hashtable usablePools = new Hashtable();
        if (mProcMode.intValue() == 255) {
            logInfo("OmLparMigResourceAlloc.getUsableProcPools() <- " + "usablePools = "
                    + usablePools + ", for procMode = " + mProcMode);
            return usablePools;
        }
        UnsignedInt8 defaultPoolId = new UnsignedInt8((short) 0);
        String defaultPoolName = "DefaultPool";
        if (migType != HARD_STEAL_PROC && migType != SOFT_STEAL_PROC) {
            usablePools.put(defaultPoolId, defaultPoolName);
        } else {
            long availProcAmt = mCecAvailProcUnits.longValue();

            int size = 0;

            if (srcLparMgrVec != null) {
                size = srcLparMgrVec.size();
            }

            OmLparMgr lparMgr = null;
            for (int i = 0; i < size; i++) {
                lparMgr = (OmLparMgr) srcLparMgrVec.get(i);
                if (isLparStealable(lparMgr) == true) {
                    long hardStealableProcAmount = lparMgr.getHardStealableProcAmount();
                    logInfo("getUsableProcPools() <> add stealable amount = "
                            + hardStealableProcAmount + " for lpar: " + lparMgr.getLparIndex());
                    availProcAmt += hardStealableProcAmount;
                }
            }

            logInfo("OmLparMigResourceAlloc.getUsableProcPools() <> " + "mDesiredProcAmount = "
                    + mDesiredProcAmount + ", availProcAmt = " + availProcAmt);

            if (mDesiredProcAmount <= availProcAmt) {
                usablePools.put(defaultPoolId, defaultPoolName);
            }
        }
        logInfo("OmLparMigResourceAlloc.getUsableProcPools() <- " + "usablePools = "
                + usablePools);
        return usablePools;
    }

    /**
     * This base version knows only pool 0; the prechecks use the set to reject unknown pool ids
     * with 3601.
     */
    protected Set getProcPoolIds() {
        Set procPoolIdSet = new HashSet();
        procPoolIdSet.add(new UnsignedInt8((short) 0));
        return procPoolIdSet;
    }

    /**
     * An RException is logged and yields an empty table. The prechecks then report a known
     * selected pool as 362D.
     */
    protected Hashtable getUsableSPPs(int poolId) throws PIHscServerException {
        Hashtable ussp = new Hashtable();
        try {
            Vector src_lparMgrVec = getAllLparMgrVec();
            ussp = getUsableProcPools(poolId, src_lparMgrVec);
        } catch (RException re) {
            HMCLogger.log("LPM/allocProcMem: falied to get Usable SPPs, e: " + re);
            re.printStackTrace();
        }
        return ussp;
    }

    // subclasses may override this to take processor pools into account
    protected boolean needToStealProc(UnsignedInt8 selProcessorPoolId)
            throws PIHscServerException {
        // This base version ignores the pool and compares demand with the free snapshot; an equal
        // amount needs no steal.
        return mDesiredProcAmount > mCecAvailProcUnits.longValue();
    }

    private void logInfo(String result) {
        HMCLogger.log("LPM/MigResourceAlloc: " + result);
    }

    /**
     * Zeros every pending processor value of the partition, choosing the setter by its current
     * mode in the same way doStealProc does for a hard steal.
     */
    private void stealAllProc(UnsignedInt16 lparId) throws PIHscServerException, RException {
        OmLparMgr lpar = mCecMgr.getLparMgr(lparId + "*" + mCecMgr.getCecName());
        UnsignedInt8 procMode = (UnsignedInt8) lpar.getProperty(R50Partition.Index_PendProcMode);
        logInfo("stealAllProc lpar=" + lparId);

        if (procMode.intValue() == 255) // Dedicated
        // Processor
        {
            if (mCecMgr.isLPARSharedDedicatedProcSupported()) {
                mCmdHelper.setLparPendingSharedDedicatedProcessors(lparId, ZERO_16, ZERO_16,
                        ZERO_16);
            } else {
                mCmdHelper
                        .setLparPendingDedicatedProcessors(lparId, ZERO_16, ZERO_16, ZERO_16);
            }
        } else {
            UnsignedInt8 ucWeight = (UnsignedInt8) lpar
                    .getProperty(R50Partition.Index_PendUncappedWeight);

            mCmdHelper.setLparPendingSharedProcessors(lparId, procMode, ZERO_16, ZERO_16,
                    ZERO_16, ZERO_32, ZERO_32, ZERO_32, ucWeight);
        }

    }

    /**
     * The hypervisor's pending free memory figure multiplied by mLMBSize; mLMBSize must already be
     * set.
     */
    private UnsignedInt32 getPendAvailMem() throws PIHscServerException {
        long val = mCmdHelper.getHypervisorAvailableProcsAndMemory().getPendAvailMem().longValue()
                * mLMBSize;
        return new UnsignedInt32(val);
    }

    /**
     * Pending free processing units of pool 0 only.
     */
    private UnsignedInt32 getPendAvailProcUnits() throws PIHscServerException {
        return mCmdHelper.getSharedProcessingResources(new UnsignedInt8((short) 0))
                .getPendAvailableProcUnits();
    }

    /**
     * Activates the paging device streams of the chosen pool for the destination. If psp1 fails
     * without redundancy, the method throws 3657 naming the device and VIOS, or returns false when
     * no VIOS action is known. With redundancy, psp2 is still tried. A psp2 failure returns false
     * when redundancy is on and psp1 succeeded, or when no VIOS action is known. Otherwise it
     * throws, naming both devices if psp1 also failed.
     */
    private boolean activateVrmDevice(PIMigSharedMemLparBean memLparBean, UnsignedInt8 poolId,
            UnsignedInt16 destLparId) throws RException, PIHscServerException {
        // Redundancy is on only when the bean's value equals 2.
        boolean useRedundantPsp = (memLparBean.getUseRedundantPsp() == 2);
        int selPsp = memLparBean.getSelPriPsp();

        HMCLogger.log("LPM/activateVrmDevice() <> useRedundancy = " + useRedundantPsp
                + ", selPsp = " + selPsp + ", lparId = " + destLparId);

        // New Dest Info.
        PIMigSharedMemPoolBean memPoolBean = memLparBean.getDestSharedMemPoolBean();
        int poolBeanNdx = memPoolBean.getSelPoolBeanNdx(poolId.intValue());
        int devBeanNdx = memPoolBean.getDestPsp1SelDevNdx(poolBeanNdx);
        OmLparMigViosActs psp1ViosAct = memPoolBean.getDestPsp1ViosActs();
        OmLparMigViosActs psp2ViosAct = memPoolBean.getDestPsp2ViosActs();

        HMCLogger.log("LPM/activateVrmDevice() <> poolBeanNdx = " + poolBeanNdx
                + ", devBeanNdx = " + devBeanNdx + ", psp1ViosAct = " + psp1ViosAct
                + ", psp2ViosAct = " + psp2ViosAct);

        OmSharedMemPoolMgr sharedMemPoolMgr = new OmSharedMemPoolMgr(mCecMgr);

        String psp1StreamId = memPoolBean.getDestPsp1SelStreamId(poolBeanNdx);
        PIMigSharedMemDevBean memDevBean = memPoolBean.getDestAvailableDevBean(poolBeanNdx);
        boolean psp1Failed = false;

        // A missing psp1 stream id leaves psp1Failed false, so the result then depends only on
        // psp2.
        if (psp1StreamId != null) {
            psp1Failed = !activeVrmDev(sharedMemPoolMgr, memPoolBean.getDestPsp1IntName(poolBeanNdx),
                    psp1StreamId, useRedundantPsp, (selPsp == 1), psp1ViosAct, destLparId);
            if (psp1Failed) {
                if (!useRedundantPsp) {
                    if (psp1ViosAct != null) {
                        OmLparMgr viosLparMgr = psp1ViosAct.getLparMgr();
                        String pspName = memDevBean.getPsp1DevName(devBeanNdx);
                        String viosName = viosLparMgr.getUserDefinedName();

                        throw new PIHscServerException("3657", new String[] { pspName,
                                viosName }, null);
                    }
                    return false;
                }
                // If use redundancy and failed on psp1, still
                // try psp2.
            }
        }

        String psp2StreamId = memPoolBean.getDestPsp2SelStreamId(poolBeanNdx);
        if (psp2StreamId != null) {
            boolean psp2Failed = !activeVrmDev(sharedMemPoolMgr,
                    memPoolBean.getDestPsp2IntName(poolBeanNdx), psp2StreamId, useRedundantPsp,
                    (selPsp == 2), psp2ViosAct, destLparId);
            if (psp2Failed == true) {
                if ((useRedundantPsp && !psp1Failed) || psp2ViosAct == null) {
                    return false;
                }
                OmLparMgr viosLparMgr = psp2ViosAct.getLparMgr();
                String pspName = memDevBean.getPsp2DevName(devBeanNdx);
                String viosName = viosLparMgr.getUserDefinedName();
                if (psp1Failed && (psp1ViosAct != null)) {
                    OmLparMgr psp1ViosLparMgr = psp1ViosAct.getLparMgr();
                    pspName = memDevBean.getPsp1DevName(devBeanNdx) + ", " + pspName;
                    viosName = psp1ViosLparMgr.getUserDefinedName() + ", " + viosName;
                }
                throw new PIHscServerException("3657", new String[] { pspName,
                        viosName }, null);
            }
            // A successful psp2 returns true even after a redundant psp1 failure, because one
            // working device is enough in that case.
            return true;
        }
        // Reached only when there is no psp2 stream.
        return !psp1Failed;
    }

    /**
     * Activates one paging device stream. It reports false instead of throwing, so
     * activateVrmDevice can weigh one device against the other.
     */
    private boolean activeVrmDev(OmSharedMemPoolMgr sharedMemPoolMgr, String pspIntName,
            String streamIdStr, boolean redundantPsp, boolean isSelPsp, OmLparMigViosActs pspViosAct,
            UnsignedInt16 destLparId) throws RException, PIHscServerException {
        HMCLogger.log("LPM/activeVrmDev() -> pspName = " + pspIntName + ", streamId = "
                + streamIdStr + ", useRedundancy = " + redundantPsp + ", isPrimary = "
                + isSelPsp + ", pspViosAct = " + pspViosAct + ", lparId = " + destLparId);
        String vasiSlotDrcName;

        // pspViosAct is null when vios is not used for paging device.
        if (pspViosAct == null) {
            HMCLogger.log("cannot find psp vios act for " + pspIntName);
            // Without a VIOS action the device counts as failed only if it is the selected one or
            // redundancy is on.
            return (isSelPsp || redundantPsp) ? false : true;
        }
        // A device that is neither selected nor needed for redundancy is left inactive and
        // reported as fine. Otherwise a free VASI slot is required, and false is returned if there
        // is none.
        if (isSelPsp || redundantPsp) {
            vasiSlotDrcName = pspViosAct.getNextAvailableVrmVasiSlotDrcName();
            if (vasiSlotDrcName == null) {
                HMCLogger.log("cannot find next available vasi slot for psp " + pspIntName);
                return false;
            }
        } else {
            return true;
        }
        // getOsType may return null for a source state outside 1, 2, 129 and 130; the value is
        // handed to activatePagingDevice as it is.
        String osType = getOsType();
        try {
            sharedMemPoolMgr.activatePagingDevice(pspIntName, new UnsignedInt64(streamIdStr),
                    vasiSlotDrcName, osType, destLparId);
            return true;
        } catch (PIHscServerException e) {
            HMCLogger.log("LPM/activeVrmDev() <> failed to activate the device pspName = "
                    + pspIntName + ", streamId = " + streamIdStr + ", vasiSlotDrcName = "
                    + vasiSlotDrcName + ", osType = " + osType);
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Invalidates the partition currently using the selected paging device
     * and deactivates the active psp1/psp2 streams of that device.
     * 
     * @param memLparBean
     * @param poolId
     * @throws PIHscServerException
     */
    private void invalidateOtherStreams(PIMigSharedMemLparBean memLparBean, UnsignedInt8 poolId)
            throws PIHscServerException, RException {
        // Runs before the destination memory is set, so the chosen device is free when its streams
        // are assigned.
        PIMigSharedMemPoolBean memPoolBean = memLparBean.getDestSharedMemPoolBean();
        int poolBeanNdx = memPoolBean.getSelPoolBeanNdx(poolId.intValue());
        OmLparMigViosActs psp1ViosAct = memPoolBean.getDestPsp1ViosActs();
        OmLparMigViosActs psp2ViosAct = memPoolBean.getDestPsp2ViosActs();
        HMCLogger.log("LPM/invalidateOtherStreams() <> poolBeanNdx = " + poolBeanNdx
                + ", psp1ViosAct = " + psp1ViosAct + ", psp2ViosAct = " + psp2ViosAct);
        // Both streams are read at the psp1 selected device index from the device bean of the
        // selected pool.
        int devBeanNdx = memPoolBean.getDestPsp1SelDevNdx(poolBeanNdx);
        PIMigSharedMemDevBean memDevBean = memPoolBean.getDestAvailableDevBean(poolBeanNdx);

        HMCLogger.log("LPM/invalidateOtherStreams() <> memPoolBean = " + memPoolBean);
        HMCLogger.log("LPM/invalidateOtherStreams() <> poolBeanNdx = " + poolBeanNdx
                + ", devBeanNdx = " + devBeanNdx);
        HMCLogger.log("LPM/invalidateOtherStreams() <> memDevBean = " + memDevBean);

        String psp1StreamId = memDevBean.getPsp1StreamId(devBeanNdx);
        String psp2StreamId = memDevBean.getPsp2StreamId(devBeanNdx);
        UnsignedInt16 psp1LparID = memDevBean.getPsp1DevLparID(devBeanNdx);
        UnsignedInt16 psp2LparID = memDevBean.getPsp2DevLparID(devBeanNdx);

        HMCLogger.log("LPM/invalidateOtherStreams() <> psp1StreamId = " + psp1StreamId
                + ", psp2StreamId = " + psp2StreamId + ", psp1LparId = " + psp1LparID
                + ", psp2LparId = " + psp2LparID);

        int psp1State = memDevBean.getPsp1DevState(devBeanNdx);
        int psp2State = memDevBean.getPsp2DevState(devBeanNdx);

        HMCLogger.log("LPM/invalidateOtherStreams() <> psp1DevState = " + psp1State
                + ", psp2DevState = " + psp2State);

        UnsignedInt64 psp1DeactStreamId = getDeactiveStreamId(psp1StreamId, psp1State);
        UnsignedInt64 psp2DeactStreamId = getDeactiveStreamId(psp2StreamId, psp2State);

        HMCLogger.log("LPM/invalidateOtherStreams() <> psp1DeactStreamId = "
                + psp1DeactStreamId + ", psp2DeactStreamId = " + psp2DeactStreamId);

        // Only one partition is invalidated: the psp1 user if known, otherwise the psp2 user.
        // Invalidation also zeros its processors and makes it not bootable.
        if (psp1LparID != null) {
            HMCLogger.log("LPM/invalidateOtherStreams() <> invalidate stream  for psp1StreamId = "
                    + psp1StreamId + ", psp1LparId = " + psp1LparID);
            invalidatePartition(psp1LparID, poolId);
        } else if (psp2LparID != null) {
            HMCLogger.log("LPM/invalidateOtherStreams() <> invalidate stream  for psp2StreamId = "
                    + psp2StreamId + ", psp2LparId = " + psp2LparID);
            invalidatePartition(psp2LparID, poolId);
        }

        // Streams are deactivated only in state 1, the same test getDeactiveStreamId uses, so a
        // null id here means the id string was missing and deactDevStream returns at once.
        if (psp1State == 1) // psp1 is
        // active
        {
            // inactive stream with psp1StreamId
            deactDevStream(psp1ViosAct, psp1DeactStreamId);
        }

        if (psp2State == 1) // psp2 is
        // active
        {
            // inactive stream with psp2StreamId
            deactDevStream(psp2ViosAct, psp2DeactStreamId);
        }
        HMCLogger.log("LPM/invalidateOtherStreams() <-");
    }

    /**
     * Does nothing when the stream id, the VIOS action or its manager is null.
     */
    private void deactDevStream(OmLparMigViosActs pspViosAct, UnsignedInt64 streamIdUint64)
            throws RException, PIHscServerException {
        HMCLogger.log("LPM/deactDevStream() -> pspViosAct = " + pspViosAct + ", streamId = "
                + streamIdUint64);

        // return if streamId or poio vios act is null
        if ((streamIdUint64 == null) || (pspViosAct == null) || pspViosAct.getLparMgr() == null) {
            return;
        }
        OmLparMgr viosLparMgr1 = pspViosAct.getLparMgr();
        viosLparMgr1.deactiveStreamId(streamIdUint64);
    }

    private UnsignedInt64 getDeactiveStreamId(String streamIdStr, int devState) {
        UnsignedInt64 deactPspStreamIdUint64 = null;
        // Returns an id only for state 1 with a non-null string. The string is parsed as an
        // unsigned 64-bit value.
        if (devState != 1) {
            return null;
        }

        if (streamIdStr != null) {
            deactPspStreamIdUint64 = new UnsignedInt64(streamIdStr);
        }
        return deactPspStreamIdUint64;
    }

    /**
     * Maps the source definition state to the OS type sent with paging activation: 1 or 2 give
     * rpa, 129 or 130 give i5os, and any other state is logged and gives null.
     */
    private String getOsType() {
        String osType = null;
        int defState = ((UnsignedInt8) mSrcLparData
                .getProperty("DefinitionState")).intValue();
        if ((defState == 2)
                || (defState == 1)) {
            osType = OS_RPA;
        } else if ((defState == 129)
                || (defState == 130)) {
            osType = OS_I5OS;
        } else {
            HMCLogger.log("getOsType() ERROR : invalid defState: " + defState);
        }
        return osType;
    }

    /**
     * The steps run in this order: invalidate the partition's stream in the pool, zero its
     * processors, then mark it not bootable. The last step throws for states it cannot map, after
     * the earlier steps have already been applied.
     */
    private void invalidatePartition(UnsignedInt16 lparId, UnsignedInt8 pool)
            throws PIHscServerException, RException {
        OmSharedMemPoolUtils.invalidateStream(mCecMgr, lparId, pool);
        stealAllProc(lparId);
        setLparNotBootable(lparId);
    }

    /**
     * Precheck used when several partitions migrate together. No stealing is planned, so demand
     * must fit in what is free now, and each failure is stored as EXCEPTION and returned at once.
     * After the pool checks, the processor modes compare desired memory and processing demand with
     * the snapshots. Then this partition's vscsi and vfc adapter overhead is added to the running
     * total in mMultyProcState. The method needs the bean constructor.
     */
    private Hashtable preCheckProcMemMultLpars(int poolId, UnsignedInt8 selProcPoolId)
            throws PIHscServerException {
        HMCLogger.log("LPM/preCheckProcMemMultLpars");
        mSPPs = getUsableSPPs(poolId);
        HMCLogger
                .log("LPM/preCheckProcMemMultLpars() -> " + "selProcPoolId = " + selProcPoolId
                        + ", mSPPs = " + mSPPs);

        if (selProcPoolId == null) {
            selProcPoolId = new UnsignedInt8((short) 0);
        }

        // Same fallback to pool 0 with a WARNING entry as in the single-partition precheck.
        if ((mProcMode.intValue() == 255)
                && (selProcPoolId.intValue() != 0)) {
            HMCLogger.log("LPM/preCheckProcMemMultLpars() <> dedicated proc mode, "
                    + "selProcPoolId = " + selProcPoolId + ", just give a warning message.");
            PIHscServerException hse = new PIHscServerException("362E",
                    new String[] { selProcPoolId.toString() }, null);
            hse.printStackTrace();
            mSPPs.put(WARNING, hse);
            selProcPoolId = new UnsignedInt8((short) 0);
        }

        Set sppIds = getProcPoolIds();
        HMCLogger.log("LPM/preCheckProcMemMultLpars() <> configProcPoolIds = " + sppIds);

        if (!sppIds.contains(selProcPoolId)) {
            PIHscServerException hse;
            HMCLogger.log("LPM/preCheckProcMemMultLpars() failed preCheckProcMem.");
            hse = new PIHscServerException("3601",
                    new String[] { selProcPoolId.toString() }, null);
            mSPPs.put(EXCEPTION, hse);
            return mSPPs;
        }

        if (!mSPPs.containsKey(selProcPoolId)) {
            PIHscServerException hse;
            HMCLogger.log("LPM/preCheckProcMemMultLpars() failed preCheckProcMem.");
            hse = new PIHscServerException("362D",
                    new String[] { selProcPoolId.toString() }, null);
            mSPPs.put(EXCEPTION, hse);
            return mSPPs;
        }

        if (poolId == HARD_STEAL_PROC || poolId == SOFT_STEAL_PROC) {
            // Desired memory, not mRequiredMem, is compared here, so hypervisor overhead for the
            // maximum is not counted at this step.
            if (mMemDesired.longValue() > mCecAvailMem.longValue()) {
                HMCLogger.log("LPM/preCheckProcMemMultLpars() mMemDesired = "
                        + mMemDesired.longValue() + ", mCecAvailMem = "
                        + mCecAvailMem.longValue());
                PIHscServerException hse = new PIHscServerException("03EC", new String[] {
                        Long.toString(mCecAvailMem.longValue()),
                        Long.toString(mMemDesired.longValue()) }, null);

                mSPPs.put(EXCEPTION, hse);
                return mSPPs;
            }

            if (mDesiredProcAmount > mCecAvailProcUnits.longValue()) {
                HMCLogger.log("LPM/preCheckProcMemMultLpars() mDesiredProcAmount = "
                        + mDesiredProcAmount + ", mCecAvailProcUnits = "
                        + mCecAvailProcUnits.longValue());
                PIHscServerException hse = new PIHscServerException("03EA", new String[] {
                        Long.toString(mCecAvailProcUnits.longValue()),
                        Long.toString(mDesiredProcAmount) }, null);

                mSPPs.put(EXCEPTION, hse);
                return mSPPs;
            }
        }
        // createGhostPartition returns true for every input, so the overhead check always runs.
        // When that check fails, the destination slot's definition state is set to 0.
        UnsignedInt16 destLparId = new UnsignedInt16(mTagMigPropBean.getDestLparId());
        if (createGhostPartition(mSPPs, destLparId)) {
            if (checkForPhypSvrAdapterOverhead(mSPPs, destLparId)) {
                HMCLogger.log("LPM/preCheckProcMemMultLpars() lpar " + destLparId
                        + " mem " + "and proc resource check passed.");
            } else {
                // delete ghost partition.
                deleteGhostPartition(destLparId);
            }
        } else {
            HMCLogger.log("LPM/preCheckProcMemMultLpars() <> failed to create ghost partition.");
        }
        return mSPPs;
    }

    private void deleteGhostPartition(UnsignedInt16 ghostLparID) throws PIHscServerException {
        mCmdHelper.setLparSlotDefinitionState(ghostLparID, new UnsignedInt8((short) 0));
        HMCLogger.log("LPM/deleteGhostPartition() " + "ghost partition: " + ghostLparID
                + " deleted.");
    }

    // true if check passes, false otherwise
    private boolean checkForPhypSvrAdapterOverhead(Hashtable sppTable, UnsignedInt16 ghostLparID) {
        // Accepts the partition when the free memory, scaled by MEG_BYTE, is strictly greater than
        // its adapter overhead plus the overhead already claimed by earlier partitions; only then
        // is the running total raised. Example: 1024 free scales to 1073741824, which is above
        // 50000000 + 100000000, so the total becomes 150000000. Any exception while reading the
        // free memory or the calculator is stored unchanged under EXCEPTION.
        boolean hasEnoughMemForAll = false;
        OmLparPhypMemOverheadCal phypMemCal = null;
        UnsignedInt32 cecAvailMem = null;
        try {
            cecAvailMem = getPendAvailMem();
            phypMemCal = getPhypMemCal();
        } catch (Exception e) {
            e.printStackTrace();
            HMCLogger.log("LPM/checkForPhypSvrAdapterOverhead() <> failed to "
                    + "check phyp server adapter overhead.");
            sppTable.put(EXCEPTION, e);
            return hasEnoughMemForAll;
        }

        PIMigVfcBean vfcBean = mTagMigPropBean.getVscsiBean();
        int vscsiAdapterCount = (vfcBean == null) ? 0 : vfcBean.getVscsiAdapterCount();
        int vfcAdapterCount = (vfcBean == null) ? 0 : vfcBean.getVfcAdapterCount();
        UnsignedInt8 defState = (UnsignedInt8) mSrcLparData
                .getProperty("DefinitionState");
        // The overhead depends only on the vscsi and vfc counts; the other arguments are fixed at
        // false and 0. A null bean counts as zero adapters of both kinds.
        long phypMemOverhead = phypMemCal.getPhypMemOverheadServ(false, 0, vscsiAdapterCount,
                vfcAdapterCount, 0, 0);
        long accumPhypMem = mMultyProcState
                .getMemUsedBySvrAdapters();
        HMCLogger.log("LPM/checkForPhypSvrAdapterOverhead() <> vscsiCount = " + vscsiAdapterCount
                + ", vfcCount = " + vfcAdapterCount + ", defState = " + defState
                + ", phypMemOverhead = " + phypMemOverhead + ", accumPhypMem = " + accumPhypMem
                + ", cecAvailMem = " + cecAvailMem);

        if ((cecAvailMem.longValue() * MEG_BYTE) > (phypMemOverhead + accumPhypMem)) {
            // add to phyp overhead
            accumPhypMem += phypMemOverhead;
            mMultyProcState.setMemUsedBySvrAdapters(accumPhypMem);
            hasEnoughMemForAll = true;
        } else {
            // The shortfall message reports the free figure and the combined overhead divided back
            // by MEG_BYTE.
            sppTable.put(EXCEPTION, new PIHscServerException("03EC", new String[] {
                    Long.toString(cecAvailMem.longValue()),
                    Long.toString((phypMemOverhead + accumPhypMem) / MEG_BYTE) }, null));
        }
        HMCLogger.log("LPM/checkForPhypSvrAdapterOverhead() <- hasMem = " + hasEnoughMemForAll);
        return hasEnoughMemForAll;
    }

    /**
     * Creates the calculator on the first call and reuses it afterwards; a creation failure throws
     * and leaves the field null for the next try.
     */
    private OmLparPhypMemOverheadCal getPhypMemCal() throws PIHscServerException {
        if (mPhypMemCal == null) {
            mPhypMemCal = OmLparPhypMemOverheadCal.getInstance(mCecMgr);
        }
        return mPhypMemCal;
    }

    /**
     * Returns true for every input without touching the partition or the table.
     */
    private boolean createGhostPartition(Hashtable sppTable, UnsignedInt16 ghostLparID) {
        return true;
    }

}
