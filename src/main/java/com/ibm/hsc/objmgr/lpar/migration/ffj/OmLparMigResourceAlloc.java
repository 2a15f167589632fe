package com.ibm.hsc.objmgr.lpar.migration.ffj;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.access.api.AcaUtils;
import com.ibm.hsc.cim.provider.pi.PIClusterModifier;
import com.ibm.hsc.cim.provider.pi.PIResourcesAllocationUtils;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.CmdExtendedError;
import com.ibm.hsc.common.util.PIHmcAccessUtils;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.prof.OmProfMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50ComputerSystem;
import com.ibm.hsc.rep.v50.R50LparProfile;
import com.ibm.hsc.rep.v50.R50Partition;
import com.ibm.hsc.rep.v50.R50WLMCluster;

import java.math.BigInteger;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class OmLparMigResourceAlloc {

	// Steal types
	public static final int SOFT_STEAL_PROC = 0;
	public static final int HARD_STEAL_PROC = 1;
	public static final int SOFT_STEAL_MEM = 2;
	public static final int HARD_STEAL_MEM = 3;

	protected static final String EXCEPTION = "EXCEPTION";

	protected static UnsignedInt8 ZERO_8 = new UnsignedInt8((short) 0);
	protected static UnsignedInt16 ZERO_16 = new UnsignedInt16(0);
	protected static UnsignedInt32 ZERO_32 = new UnsignedInt32(0);

	protected static UnsignedInt8 NO_CHANGE_8 = new UnsignedInt8(
			(short) 0xff);
	protected static UnsignedInt16 NO_CHANGE_16 = new UnsignedInt16(0xffff);
	protected static UnsignedInt32 NO_CHANGE_32 = new UnsignedInt32(0xffffffffL);

	protected OmCecMgr mCecMgr;
	protected FspCmdHelper mCmdHelper;

	protected UnsignedInt16 mMinProcUnitPerVirProc;
	protected UnsignedInt32 mCecAvailProcUnits;
	protected UnsignedInt32 mCecAvailMem;

	protected int mLMBSize;
	protected UnsignedInt8 mHptRatio;

	// target LPAR info
	protected OmLparMgr mLparMgr;
	protected UnsignedInt16 mLparId;
	protected OmProfMgr mProfMgr;

	protected UnsignedInt8 mProcMode;
	protected UnsignedInt8 mSharingMode;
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

	protected long mDesiredProcAmount;
	protected long mRequiredMem;

	protected boolean mIsDedicatedProc;
	protected boolean mNeedToStealMem;

	/**
	 * A hashtable which indicates the usable shared processor pools which can
	 * be used once the target partition has migrated. A key of the hashtable is
	 * the pool index identifying a shared processor pool and the corresponding
	 * value is the name of the shared processor pool.
	 */
	protected Hashtable mSPPs;
	/**
	 * Set when the last processor steal check found enough stealable
	 * processors on other partitions.
	 */
	protected boolean mStealDone;
	/**
	 * Used to save the stolen amount if mStealDone is true.
	 */
	protected long mStolenProcAmountInPool;

	// Constructor -- used for target LPAR that has been created already
	public OmLparMigResourceAlloc(OmLparMgr lparMgr, OmProfMgr profMgr,
			OmCecMgr cecMgr) throws PIHscCmdMgrException, PIHscServerException,
			RException {
		mLparMgr = lparMgr;
		mLparId = new UnsignedInt16(mLparMgr.getLparIndex());
		mProfMgr = profMgr;
		mCecMgr = cecMgr;
		mCmdHelper = mCecMgr.getCmdHelper();

		mMinProcUnitPerVirProc = (UnsignedInt16) mCecMgr
				.getProperty(R50ComputerSystem.Index_MinProcUnit);
		mCecAvailProcUnits = (UnsignedInt32) mCecMgr
				.getProperty(R50ComputerSystem.Index_PendAvailProcUnits);
		mCecConfigurableMem = (UnsignedInt32) mCecMgr
				.getProperty(R50ComputerSystem.Index_ConfigurableMem);
		mCecAvailMem = (UnsignedInt32) mCecMgr
				.getProperty(R50ComputerSystem.Index_PendAvailMem);

		mLMBSize = ((UnsignedInt16) mCecMgr
				.getProperty(R50ComputerSystem.Index_LMBSize)).intValue();
		mHptRatio = mCecMgr.getRecommandedHptRatio();

		HMCLogger.log("LPM/allocProcMem: mCecAvailProcUnits="
				+ mCecAvailProcUnits);
		HMCLogger.log("LPM/allocProcMem: mCecConfigurableMem="
				+ mCecConfigurableMem);
		HMCLogger.log("LPM/allocProcMem: lpar=" + mLparMgr.getLparName());

		/*
		 * If there is a profile, use its info as the desired resource info,
		 * otherwise use the current values of the lpar.
		 */
		if (mProfMgr != null) {
			initFromProfile();
		} else {
			HMCLogger.log("LPM/allocProcMem: initFromLpar");
			initFromLpar(mLparMgr);
		}

		// This fails early when even the minimum memory cannot fit in the system's configurable
		// memory, because no amount of stealing can help then.
		if (mCecConfigurableMem.longValue() < mMemMin.longValue()) {
			HMCLogger.log("LPM/allocProcMem: insufficient configurable memory = "
					+ mCecConfigurableMem);
			throw new PIHscServerException("03F9", null);
		}

		// The hypervisor's own memory need for the partition's maximum is asked for in logical
		// memory blocks and converted back to memory units. Example: a max of 8192 with a block
		// size of 256 passes 32 blocks; a reply of 2 regions adds 512.
		long reqPhypMem = mCmdHelper.getRequiredMinimumMemoryForMaximum(
				new UnsignedInt8((short) mLparMgr.getOsType()), mHptRatio,
				new UnsignedInt32(mMemMax.longValue() / mLMBSize), 0)
				.getReqMemRegionsAssignedToPhyp().longValue()
				* mLMBSize;
		// The target needs its desired memory plus that hypervisor overhead, so a steal can be
		// needed even when desired memory alone would fit.
		mRequiredMem = mMemDesired.longValue() + reqPhypMem;
		HMCLogger.log("LPM/allocProcMem: need proc=" + mDesiredProcAmount);
		HMCLogger.log("LPM/allocProcMem: need mem=" + mRequiredMem);
		HMCLogger.log("LPM/allocProcMem: profile desired mem=" + mMemDesired);
		HMCLogger.log("LPM/allocProcMem: phyp required mem=" + reqPhypMem);
		HMCLogger.log("LPM/allocProcMem: cec avail mem=" + mCecAvailMem);

		// Calculate whether we need to steal memory to satisfy the activation
		mNeedToStealMem = (mRequiredMem > mCecAvailMem.longValue());

		mSPPs = new Hashtable();
	}

	// Initialize the desired resources from the profile.
	protected void initFromProfile() throws RException {
		RObject profObj = mProfMgr.getObject();

		mProcMode = (UnsignedInt8) profObj
				.getProperty(R50LparProfile.Index_ProcMode);
		mSharingMode = (UnsignedInt8) profObj
				.getProperty(R50LparProfile.Index_SharingMode);

		if (mCecMgr.isLPARSharedDedicatedProcSupported()) {
			// A donor mode is read only for dedicated partitions on systems that support it. On
			// other systems mDonorMode keeps its previous value.
			if (mProcMode.intValue() == 255) {
				mDonorMode = (UnsignedInt8) profObj
						.getProperty(R50LparProfile.Index_DonorMode);
			} else {
				mDonorMode = null;
			}
		}

		mUncappedWeight = (UnsignedInt8) profObj
				.getProperty(R50LparProfile.Index_UncappedWeight);

		mProcDesired = (UnsignedInt16) profObj
				.getProperty(R50LparProfile.Index_DesiredCPUCount);
		mProcMin = (UnsignedInt16) profObj
				.getProperty(R50LparProfile.Index_MinimumCPUCount);
		mProcMax = (UnsignedInt16) profObj
				.getProperty(R50LparProfile.Index_MaximumCPUCount);

		mMemDesired = (UnsignedInt32) profObj
				.getProperty(R50LparProfile.Index_DesiredMemory);
		mMemMin = (UnsignedInt32) profObj
				.getProperty(R50LparProfile.Index_MinimumMemory);
		mMemMax = (UnsignedInt32) profObj
				.getProperty(R50LparProfile.Index_MaximumMemory);

		// Mode 255 marks dedicated processors. Their desired count is converted to units at 100
		// per processor, so it can be compared with shared units. Example: 3 processors give 300.
		mIsDedicatedProc = (mProcMode.intValue() == 255);
		if (mIsDedicatedProc) {
			// convert to proc unit for comparison
			mDesiredProcAmount = mProcDesired.intValue() * 100;
			mProcUnitDesired = new UnsignedInt32(0);
			mProcUnitMin = mProcUnitDesired;
			mProcUnitMax = mProcUnitDesired;

			HMCLogger.log("LPM/allocProcMem: procType=dedicated");
		} else {
			mProcUnitDesired = (UnsignedInt32) profObj
					.getProperty(R50LparProfile.Index_DesiredProcUnit);
			mDesiredProcAmount = mProcUnitDesired.longValue();
			mProcUnitMin = (UnsignedInt32) profObj
					.getProperty(R50LparProfile.Index_MinProcUnit);
			mProcUnitMax = (UnsignedInt32) profObj
					.getProperty(R50LparProfile.Index_MaxProcUnit);

			HMCLogger.log("LPM/allocProcMem: procType=shared");
		}
	}

	// Initialize the desired resources from the current values of the lpar.
	protected void initFromLpar(OmLparMgr omLparMgr) throws RException {

		mProcMode = (UnsignedInt8) omLparMgr
				.getProperty(R50Partition.Index_CurProcMode);
		mSharingMode = (UnsignedInt8) omLparMgr
				.getProperty(R50Partition.Index_CurSharingMode);

		if (mCecMgr.isLPARSharedDedicatedProcSupported()) {
			if (mProcMode.intValue() == 255) {
				mDonorMode = (UnsignedInt8) omLparMgr
						.getProperty(R50Partition.Index_CurDonorMode);
			} else {
				mDonorMode = null;
			}
		}

		mUncappedWeight = (UnsignedInt8) omLparMgr
				.getProperty(R50Partition.Index_CurUncappedWeight);

		mProcDesired = (UnsignedInt16) omLparMgr
				.getProperty(R50Partition.Index_CurAllocProcs);
		mProcMin = (UnsignedInt16) omLparMgr
				.getProperty(R50Partition.Index_CurMinProcs);
		mProcMax = (UnsignedInt16) omLparMgr
				.getProperty(R50Partition.Index_CurMaxProcs);

		mMemDesired = (UnsignedInt32) omLparMgr
				.getProperty(R50Partition.Index_CurAllocMem);
		mMemMin = (UnsignedInt32) omLparMgr
				.getProperty(R50Partition.Index_CurMinMem);
		mMemMax = (UnsignedInt32) omLparMgr
				.getProperty(R50Partition.Index_CurMaxMem);

		// Same conversion as initFromProfile: 255 means dedicated, and each processor counts as
		// 100 units.
		mIsDedicatedProc = (mProcMode.intValue() == 255);

		if (mIsDedicatedProc) {
			// convert to proc unit for comparison
			mDesiredProcAmount = mProcDesired.intValue() * 100;
			mProcUnitDesired = new UnsignedInt32(0);
			mProcUnitMin = mProcUnitDesired;
			mProcUnitMax = mProcUnitDesired;

			HMCLogger.log("LPM/allocProcMem: procType=dedicated");
		} else {
			mProcUnitDesired = (UnsignedInt32) omLparMgr
					.getProperty(R50Partition.Index_CurAllocProcUnits);
			mDesiredProcAmount = mProcUnitDesired.longValue();
			mProcUnitMin = (UnsignedInt32) omLparMgr
					.getProperty(R50Partition.Index_CurMinProcUnits);
			mProcUnitMax = (UnsignedInt32) omLparMgr
					.getProperty(R50Partition.Index_CurMaxProcUnits);

			HMCLogger.log("LPM/allocProcMem: procType=shared");
		}
	}

	/**
	 * Pre-check processor resources. Always returns an empty hashtable.
	 * 
	 * @param migType
	 *            One of SOFT_STEAL_PROC, HARD_STEAL_PROC, SOFT_STEAL_MEM,
	 *            HARD_STEAL_MEM.
	 * @return An empty hashtable.
	 */
	public Hashtable preCheckProc(int migType) throws PIHscServerException {
		return new Hashtable();
	}

	/**
	 * Pre-check processor or memory resources if migration type is either
	 * SOFT_STEAL_PROC or HARD_STEAL_PROC.
	 * 
	 * @param migType
	 *            One of SOFT_STEAL_PROC, HARD_STEAL_PROC, SOFT_STEAL_MEM,
	 *            HARD_STEAL_MEM.
	 * @param selProcPoolId
	 *            The selected processor pool index.
	 * @return A hashtable storing the usable pool indexes and pool names. If
	 *         the check fails, the exception is stored in it under the key
	 *         EXCEPTION.
	 * @throws PIHscServerException
	 *             if the HMC's data repository could not be accessed.
	 */
	public Hashtable preCheckProcMem(int migType, UnsignedInt8 selProcPoolId) throws PIHscServerException {
		HMCLogger.log("LPM/preCheckProcMem");
		mSPPs = getUsableSPPs(migType);
		HMCLogger.log("LPM/preCheckProcMem() -> selProcPoolId = " + selProcPoolId
				+ ", mSPPs = " + mSPPs);
		if (selProcPoolId == null) {
			// default to pool 0
			selProcPoolId = new UnsignedInt8((short) 0);
		}
		// Only pool 0 is accepted here. Any other selection returns the table with the exception
		// stored under EXCEPTION and does not throw.
		if (!getProcPoolIds().contains(selProcPoolId)) {
			HMCLogger.log("LPM/preCheckProcMem failed preCheckProcMem.");
			// If not in the usable pool list, return it with an
			// Exception
			Exception e = new PIHscServerException("3601",
					new String[] { selProcPoolId.toString() }, null);
			e.printStackTrace();
			mSPPs.put(EXCEPTION, e);

			return mSPPs;
		}
		if ((migType == HARD_STEAL_MEM) || (migType == SOFT_STEAL_MEM)) {
			// Nothing more to check for the memory steal types.
			return mSPPs;
		}
		
		// Pre check that whether the selected shared processor pool is
		// usable or not.
		if ((mProcMode.intValue() != 255)
				&& (!mSPPs.containsKey(selProcPoolId))) {
			Exception e = new PIHscServerException("362D",
					new String[] { selProcPoolId.toString() }, null);
			e.printStackTrace();
			mSPPs.put(EXCEPTION, e);

			return mSPPs;
		}
		try {
			// If we need to steal processors or memory, check that enough
			// can be found on the other LPARs.
			if (needToStealProc(selProcPoolId)
					|| mNeedToStealMem) { // need to steal

				// Identify the set of LPARs in this CEC which could supply
				// processors or memory for the operation
				Vector lparMgrVec = getStolenLparMgrVec();

				// Local storage to keep the steal info
				Hashtable procStolenList = null;
				Hashtable memStolenList = null;

				// First check proc steal from other lpars
				try {
					// This runs in the same order as allocProcMem0: processor check first, then a
					// soft memory steal, then a hard memory steal if soft found too little. Hard
					// failures throw and end up under EXCEPTION.
					if (needToStealProc(selProcPoolId)) {
						procStolenList = procStealCheck(lparMgrVec,
								selProcPoolId);
					}

					// Then check mem steal from other lpars
					if (mNeedToStealMem) {
						memStolenList = memStealCheck(lparMgrVec,
								SOFT_STEAL_MEM, mRequiredMem, mCecAvailMem
										.longValue());
						if (memStolenList == null) {
							memStolenList = memStealCheck(lparMgrVec,
									HARD_STEAL_MEM, mRequiredMem, mCecAvailMem
											.longValue());
						}
					}
				} catch (PIHscServerException e) {
					HMCLogger
							.log("LPM/preCheckProcMem failed preCheckProcMem.");
					e.printStackTrace();

					mSPPs.put(EXCEPTION, e);
					return mSPPs;
				}
			}
		} catch (RException e) {
			e.printStackTrace();
			throw new PIHscServerException("061F", null);
		}

		return mSPPs;
	}

	// Allocate proc and mem resources for the target lpar, stealing them
	// from other lpars if needed.
	protected Hashtable allocProcMem0(UnsignedInt8 selProcPoolId)
			throws PIHscCmdMgrException, PIHscServerException, RException {

		// The pools are always computed with the soft processor steal type here, whatever the
		// caller asked for in preCheckProcMem.
		mSPPs = getUsableSPPs(SOFT_STEAL_PROC);
		HMCLogger.log("LPM/allocProcMem0() -> selProcPoolId = " + selProcPoolId
				+ ", mSPPs = " + mSPPs);

		// Local storage to keep the stolen lpars
		int stealMemType = SOFT_STEAL_MEM;

		HashSet procStolenLparIds = new HashSet();
		HashSet memStolenLparIds = new HashSet();

		Vector lparMgrVec = null;
		Hashtable procStolenList = null;
		Hashtable memStolenList = null;

		// steal either proc or mem from other lpars
		if (needToStealProc(selProcPoolId) || mNeedToStealMem) {
			// Identify the set of LPARs in this CEC which could supply
			// processors or memory for the operation
			lparMgrVec = getStolenLparMgrVec();

			try {
				// First check proc steal from other lpars
				if (needToStealProc(selProcPoolId)) {
					procStolenList = procStealCheck(lparMgrVec, selProcPoolId);
				}

				// Then check mem steal from other lpars
				if (mNeedToStealMem) {
					memStolenList = memStealCheck(lparMgrVec, SOFT_STEAL_MEM,
							mRequiredMem, mCecAvailMem.longValue());
					if (memStolenList == null) {
						memStolenList = memStealCheck(lparMgrVec,
								HARD_STEAL_MEM, mRequiredMem, mCecAvailMem
										.longValue());
						stealMemType = HARD_STEAL_MEM;
					}
				}
			} catch (PIHscServerException e) {
				HMCLogger.log("LPM/preCheckProcMem failed allocProcMem0.");
				e.printStackTrace();

				mSPPs.put(EXCEPTION, e);
				return mSPPs;
			}

			// Then do proc steal
			if (procStolenList != null) {
				for (Enumeration e = procStolenList.keys(); e
						.hasMoreElements();) {
					UnsignedInt16 lparId = (UnsignedInt16) e.nextElement();
					if (doStealProc(lparId, (UnsignedInt32) procStolenList
							.get(lparId)) == HARD_STEAL_PROC) {
						procStolenLparIds.add(lparId);
					}
				}
			}

			// Then do mem steal
			if (memStolenList != null) {
				for (Enumeration e = memStolenList.keys(); e.hasMoreElements();) {
					UnsignedInt16 lparId = (UnsignedInt16) e.nextElement();
					if (doStealMem(lparId, (UnsignedInt32) memStolenList
							.get(lparId)) == HARD_STEAL_MEM) {
						if (!procStolenLparIds.contains(lparId)) {
							memStolenLparIds.add(lparId);
						}
					}
				}
			}
		}

		// LPARs which lost all of their processors also lose all of their
		// memory and become not bootable
		for (UnsignedInt16 lparId : (HashSet<UnsignedInt16>) procStolenLparIds) {
			mCmdHelper.setLparPendingMemory(lparId, mHptRatio, ZERO_32, ZERO_32,
					ZERO_32);
			setLparNotBootable(lparId);
		}

		// LPARs which lost all of their memory also lose all of their
		// processors and become not bootable
		for (UnsignedInt16 lparId : (HashSet<UnsignedInt16>) memStolenLparIds) {
			stealAllProc(lparId);
			procStolenLparIds.add(lparId);
			setLparNotBootable(lparId);
		}

		// set proc mode and pending proc values here
		if (mProcMode.intValue() != 255) {
			boolean isSharedProcPoolSupported = mCecMgr
					.getPhypExchangeCapabilities().isSharedProcPoolSupported();
			HMCLogger.log("LPM/allocProcMem0 for shared processor, "
					+ "isSharedProcPoolSupported: "
					+ isSharedProcPoolSupported);
			/*
			 * Only set the proc pool id properly for the migration
			 * destination partition if the system supports it
			 */
			if (selProcPoolId != null && isSharedProcPoolSupported) {

				// For a shared partition, mProcMode is overwritten with the selected pool id. The
				// pending mode and shared processor calls below then carry the pool id in that
				// argument.
				if (mSPPs.containsKey(selProcPoolId)) {
					mProcMode = selProcPoolId;
					HMCLogger.log("LPM/allocProcMem0 "
							+ "using " + mProcMode + " as the shared processor "
							+ "pool Id to call setLparPendingSharedProcessors() ...");
				} else {
					HMCLogger.log("LPM/allocProcMem0 mSPPS does not "
							+ "contains the selected pool Id: " + selProcPoolId + ", mSPPs = " + mSPPs);
					// If not in the usable pool list, return it with an
					// Exception
					Exception e = new PIHscServerException("061F", null);
					e.printStackTrace();
					mSPPs.put(EXCEPTION, e);

					return mSPPs;
				}
			}

			if (mCecMgr.isLPARSharedDedicatedProcSupported()) {
				UnsignedInt8 donorMode = mDonorMode;
				// When there is no donor mode (non-dedicated, or none was read), 255 is passed in
				// its place.
				if (mDonorMode == null) {
					donorMode = new UnsignedInt8((short) 255);
				}
				mCmdHelper.setLparPendingProcessoringMode(mLparId, mProcMode,
						mSharingMode, donorMode);
			} else {
				mCmdHelper.setLparPendingProcessoringMode(mLparId, mProcMode,
						mSharingMode);
			}

			mCmdHelper.setLparPendingSharedProcessors(mLparId, mProcMode,
					mProcMin, mProcDesired, mProcMax, mProcUnitMin,
					mProcUnitDesired, mProcUnitMax, mUncappedWeight);
		} else {
			if (mCecMgr.isLPARSharedDedicatedProcSupported()) {
				mCmdHelper.setLparPendingSharedDedicatedProcessors(mLparId,
						mProcMin, mProcDesired, mProcMax);
			} else {
				mCmdHelper.setLparPendingDedicatedProcessors(mLparId, mProcMin,
						mProcDesired, mProcMax);
			}
		}

		try {
			mCmdHelper.setLparPendingMemory(mLparId, mHptRatio,
					new UnsignedInt32(mMemMin.longValue() / mLMBSize),
					new UnsignedInt32(mMemDesired.longValue() / mLMBSize),
					new UnsignedInt32(mMemMax.longValue() / mLMBSize));

		} catch (PIHscCmdMgrException e) {
			if (e.isExtendedError()) {
				CmdExtendedError[] errList = e.getExtendedError().getErrorArray();
				if ((errList != null) && (errList.length > 0)) {
					CmdExtendedError error = errList[0];
					// This one extended error carries, in its parameters, the memory regions the
					// hypervisor still requires. Those are read as a big-endian number of logical
					// memory blocks, and only the extra memory is stolen, with zero counted as
					// available.
					if (error.extractErrorCode() == 0x4000E002L) {
						byte[] parms = error.getErrorParms();
						if ((parms != null) && (parms.length > 0)) {
							BigInteger reqMemRegELPAR = new BigInteger(parms);
							long reqMemELPAR = reqMemRegELPAR.longValue()
									* mLMBSize;
							long addPHYPMem = PIResourcesAllocationUtils
									.getAdditionPhypMemNeeded(reqMemELPAR,
											mLMBSize, mCmdHelper);
							HMCLogger.log("additional mem needed: "
									+ addPHYPMem);

							if (lparMgrVec == null) {
								lparMgrVec = getStolenLparMgrVec();
							}

							// retry steal mem for addPHYPMem, without the
							// lpars which already lost everything
							for (UnsignedInt16 lparId : (HashSet<UnsignedInt16>) procStolenLparIds) {
								for (int i = 0; i < lparMgrVec.size(); i++) {
									if (((OmLparMgr) lparMgrVec.elementAt(i))
											.getLparIndex() == lparId.intValue()) {
										lparMgrVec.removeElementAt(i);
										break;
									}
								}
							}

							HMCLogger.log("LPM/allocProcMem: 2nd round mem stealing from "
									+ lparMgrVec);

							try {
								memStolenList = null;
								// A soft steal is tried again only if the first round managed with
								// soft steals. Once a hard steal was used, the retry goes straight
								// to hard steals.
								if (stealMemType == SOFT_STEAL_MEM) {
									memStolenList = memStealCheck(lparMgrVec,
											SOFT_STEAL_MEM, addPHYPMem, 0);
								}

								if (memStolenList == null) {
									memStolenList = memStealCheck(lparMgrVec,
											HARD_STEAL_MEM, addPHYPMem, 0);
								}
							} catch (PIHscServerException ex) {
								HMCLogger
										.log("LPM/preCheckProcMem failed allocProcMem0.");
								ex.printStackTrace();

								mSPPs.put(EXCEPTION, ex);
								return mSPPs;
							}

							// If nothing can be stolen, the original command error is rethrown so
							// the caller sees why the memory could not be set.
							if (memStolenList == null) {
								throw e;
							} else {
								for (Enumeration en = memStolenList.keys(); en
										.hasMoreElements();) {
									UnsignedInt16 lparId = (UnsignedInt16) en
											.nextElement();
									UnsignedInt32 amtToSet = (UnsignedInt32) memStolenList
											.get(lparId);
									HMCLogger
											.log("LPM/allocProcMem: 2nd mem stealing from "
													+ lparId
													+ " amt="
													+ amtToSet);
									// A donor hard-stolen in the retry loses its processors and
									// becomes not bootable, just like in the first round.
									if (doStealMem(lparId, amtToSet) == HARD_STEAL_MEM) {
										stealAllProc(lparId);
										setLparNotBootable(lparId);
									}
								}
							}

							// set mem pending values again
							mCmdHelper
									.setLparPendingMemory(
											mLparId,
											mHptRatio,
											new UnsignedInt32(mMemMin
													.longValue()
													/ mLMBSize),
											new UnsignedInt32(mMemDesired
													.longValue()
													/ mLMBSize),
											new UnsignedInt32(mMemMax
													.longValue()
													/ mLMBSize));

							return mSPPs;
						} else { // invalid ext err info
							throw new PIHscServerException("061C", e);
						}
					}
				}
			}
			throw e;
		}
		return mSPPs;
	}

	public Hashtable allocProcMem(UnsignedInt8 selProcPoolId)
			throws PIHscServerException {
		HMCLogger.log("alloc proc and mem resources");

		try {
			return allocProcMem0(selProcPoolId);
		} catch (PIHscCmdMgrException e) {
			// These two command manager ids are mapped to a single server error for the caller.
			// Any other id is passed on unchanged.
			if (e.getHscExId().equals("1552")
					|| e
							.getHscExId()
							.equals(
									"1400")) {
				throw new PIHscServerException("063E", e);
			} else {
				throw e;
			}
		} catch (RException e) {
			e.printStackTrace();
			throw new PIHscServerException("061F", null);
		}
	}

	// Internal helper method to get Vector of LparMgr objects.
	protected Vector getAllLparMgrVec() {
		// populate
		Vector lparMgrVec = new Vector();

		Hashtable lparMgrHash = mCecMgr.getLparMgrHash();
		Enumeration e = lparMgrHash.elements();
		OmLparMgr lparMgrLPM = null;
		while (e.hasMoreElements()) {
			lparMgrLPM = (OmLparMgr) e.nextElement();
			// The target partition is excluded only when a profile is in use. Without a profile,
			// the target stays in the list.
			if ((mProfMgr != null)
					&& (lparMgrLPM != null)
					&& (lparMgrLPM.getLparIndex() == mLparMgr.getLparIndex())) {
				logInfo("LPM/getAllLparMgrVec()() <> ignore the current LPAR, lparId = "
						+ mLparMgr.getLparIndex());
				continue;
			}
			lparMgrVec.add(lparMgrLPM);
		}

		HMCLogger.log("LPM/getAllLparMgrVec() lparMgrVec = " + lparMgrVec);

		return lparMgrVec;
	}

	// Internal helper method to get Vector of stealable LparMgr objects.
	protected Vector getStolenLparMgrVec() throws RException {
		// Get the assigned lpar names, then convert to Vector of OmLparMgr objects
		Vector lparNamesVec = getAssignedLparNames(mCecMgr);
		if (lparNamesVec == null) {
			return null;
		}

		// populate
		Vector lparMgrVec = new Vector();

		String lparName = null;
		OmLparMgr lparMgrLPM = null;
		for (int i = 0; i < lparNamesVec.size(); ++i) {
			lparName = (String) lparNamesVec.elementAt(i);
			lparMgrLPM = mCecMgr.getLparMgr(lparName);
			// don't include the target LPAR
			if (((mProfMgr == null)
					|| (lparMgrLPM.getLparIndex() != mLparMgr.getLparIndex()))
					&& isLparStealable(lparMgrLPM)) {
				lparMgrVec.add(lparMgrLPM);
			}
		}

		HMCLogger.log("LPM/allocProcMem: getStolenLparMgrVec=" + lparMgrVec);

		return lparMgrVec;
	}

	protected boolean isLparStealable(OmLparMgr lparMgrLPM) throws RException {
		// Now we can check all the conditions which exclude an LPAR from
		// being considered as a stealee.
		int lparId = lparMgrLPM.getLparIndex();

		String msg = "LPM/isLparStealable: partition " + lparId;
		int definitionState = ((UnsignedInt8) lparMgrLPM
				.getProperty(R50Partition.Index_DefinitionState)).intValue();
		HMCLogger.log(msg + " definition state = " + definitionState);

		// Only these four definition states can be donors. setLparNotBootable maps each of them to
		// the value one lower, and any other state makes it throw.
		if ((definitionState != 2)
				&& (definitionState != 4)
				&& (definitionState != 66)
				&& (definitionState != 130)) {
			HMCLogger.log(msg + " is not a valid lpar to steal");
			return false;
		}

		// Is the LPAR already in power-off state? If not, skip this
		// LPAR as a stealee.
		if (!lparMgrLPM.isThisLparPoweredOff()) {
			HMCLogger.log(msg + " is not in power-off");
			return false;
		}

		// Does the LPAR belong to a user defined WLM group? If so, skip
		// this LPAR as a stealee.
		Vector clusterVec = lparMgrLPM.getObject().associators(129);
		if ((clusterVec != null) && (clusterVec.size() > 0)) {
			for (int i = 0; i < clusterVec.size(); ++i) {
				RObject clusterObj = (RObject) clusterVec.elementAt(i);
				int id = Integer.parseInt((String) clusterObj
						.getProperty(R50WLMCluster.Index_CollectionID));
				HMCLogger.log(msg + " not a user definition cluster: " + id);
				// Any membership in a user-defined workload group excludes the partition. Other
				// cluster associations are only logged.
				if (PIClusterModifier.isUserDefinedCluster(id)) {
					HMCLogger.log(msg + " belongs to a WLM group");
					return false;
				}
			}
		}

		HMCLogger.log(msg + " is stealable");
		return true;
	}

	/**
	 * Get currently available processor amount.
	 */
	protected long getAvailProcAmount(UnsignedInt8 procPoolId,
			boolean inSharedProcPool) throws RException {
		return mCecAvailProcUnits.longValue();
	}

	/**
	 * A wrapper method to call procStealCheck(Vector, int, UnsignedInt8,
	 * boolean, boolean), first with soft steal and then with hard steal.
	 * 
	 * @param lparMgrVec
	 *            A vector of proxy objects from which important processor
	 *            attributes could be stolen.
	 * @param procPoolId
	 *            Pool id of the selected shared processor pool.
	 * @return A Hashtable mapping the UnsignedInt16 LPAR ID of those LPARs
	 *         from which processors must be stolen to the UnsignedInt32
	 *         processor amount to be stolen from each, or null.
	 */
	protected Hashtable procStealCheck(Vector lparMgrVec,
			UnsignedInt8 procPoolId) throws PIHscServerException, RException {
		Hashtable lparSoftSteals = null;
		if (needToStealProc(procPoolId)) {
			// Try to find enough 'soft' stolen processors
			lparSoftSteals = procStealCheck(lparMgrVec, SOFT_STEAL_PROC,
					procPoolId, false, false);
			// If we could not do it - try to find enough 'hard' stealable proc
			if (lparSoftSteals == null)
				lparSoftSteals = procStealCheck(lparMgrVec, HARD_STEAL_PROC,
						procPoolId, false, false);
		}

		return lparSoftSteals;
	}

	/**
	 * Helper method to populate HashTables.
	 * 
	 * @param lparMgrVec
	 *            A vector of proxy objects from which important processor
	 *            attributes could be stolen.
	 * @param stealProcType
	 *            Steal type as defined as static final int in this class;
	 *            including: SOFT_STEAL_PROC and HARD_STEAL_PROC.
	 * @param procPoolId
	 *            Pool id of the selected shared processor pool.
	 * @param isPartialSteal
	 *            Identify whether partial/total steal from the selected pool is
	 *            wanted or not.
	 * @param fromUsedPool
	 *            Whether the stolen amount is counted in
	 *            mStolenProcAmountInPool.
	 * @return A Hashtable mapping the UnsignedInt16 LPAR ID of those LPARs
	 *         from which processors must be stolen to the UnsignedInt32
	 *         processor amount to be stolen from each, or null.
	 */
	protected Hashtable procStealCheck(Vector lparMgrVec, int stealProcType,
			UnsignedInt8 procPoolId, boolean isPartialSteal, boolean fromUsedPool)
			throws PIHscServerException, RException {
		HMCLogger.log("LPM/allocProcMem: procStealCheck stealMode="
				+ stealProcType);
		// These are reset on every call, so after the call they describe only its result.
		// mStolenProcAmountInPool is reset only when the amounts are being counted.
		mStealDone = false;
		if (fromUsedPool)
			mStolenProcAmountInPool = 0;
		// Get the appropriate type of bulk OmLparComparator
		OmLparComparator comp = OmLparComparator.getInstance(stealProcType);

		try {
			// This sorts the caller's vector in place, so the donor order depends on the
			// comparator for this steal type. Later checks on the same vector re-sort it for their
			// own type.
			Collections.sort(lparMgrVec, comp);
			HMCLogger
					.log("LPM/allocProcMem: procStealCheck sorted lparVec="
							+ lparMgrVec);
		} catch (IllegalArgumentException ex) {
			throw new PIHscServerException("2521", null);
		}

		// Get currently available proc amount
		long availAmt = getAvailProcAmount(procPoolId, fromUsedPool);

		// now start the investigation
		long amtToSteal;
		UnsignedInt16 lparId;
		OmLparMgr lparMgrLPM;

		// init result lists
		Hashtable lparStolenList = new Hashtable();
		for (int i = 0; i < lparMgrVec.size(); ++i) {
			lparMgrLPM = (OmLparMgr) lparMgrVec.elementAt(i);
			lparId = new UnsignedInt16(lparMgrLPM.getLparIndex());
			UnsignedInt8 pendProcMode = null;
			pendProcMode = (UnsignedInt8) lparMgrLPM
					.getProperty(R50Partition.Index_PendProcMode);

			if (stealProcType == SOFT_STEAL_PROC) {
				amtToSteal = lparMgrLPM.getSoftStealableProcAmount();
				HMCLogger.log("LPM/allocProcMem: " + lparMgrLPM
						+ " soft stealable proc=" + amtToSteal);
			} else {
				amtToSteal = lparMgrLPM.getHardStealableProcAmount();
				HMCLogger.log("LPM/allocProcMem: " + lparMgrLPM
						+ " hard stealable proc=" + amtToSteal);
			}

			// see if we can give up
			if (mDesiredProcAmount <= availAmt + amtToSteal) {

				// Create steal entry, amtToSteal need to be adjusted
				amtToSteal = mDesiredProcAmount - availAmt;
				// round up to whole processors for a dedicated lpar
				if (pendProcMode.intValue() == 255) {
					// Rounds a shared-unit shortfall up to whole processors of 100 units each when
					// the donor is dedicated. Example: a shortfall of 130 becomes (1 + 1) * 100 =
					// 200, and an exact 200 stays 200.
					amtToSteal = (amtToSteal / 100 + (amtToSteal % 100 > 0 ? 1
							: 0)) * 100;
				}
				if (fromUsedPool) {
					mStolenProcAmountInPool += amtToSteal;
				}
				lparStolenList.put(lparId, new UnsignedInt32(amtToSteal));
				mStealDone = true;
				return lparStolenList;
			}

			// Create a steal entry, amtToSteal need not be adjusted
			if (fromUsedPool)
				mStolenProcAmountInPool += amtToSteal;
			availAmt += amtToSteal;
			HMCLogger.log("LPM/allocProcMem: lparId = " + lparId
					+ ", amtToSteal = " + amtToSteal
					+ ", mStolenProcAmountInPool = " + mStolenProcAmountInPool
					+ ", availAmt = " + availAmt);
			lparStolenList.put(lparId, new UnsignedInt32(amtToSteal));
		}

		// When even hard stealing from every donor falls short, this throws with the available and
		// desired amounts. A failed soft steal returns null instead, so the caller can retry with
		// a hard steal.
		if (stealProcType == HARD_STEAL_PROC) {
			// A partial hard steal returns every donor's full hard-stealable amount, even though
			// together they do not cover the desired amount.
			if (isPartialSteal) {
				// Do nothing for partial steal in hard steal
				return lparStolenList;
			}
			HMCLogger
					.log("LPM/allocProcMem: insufficient processor to activate");
			amtToSteal = mDesiredProcAmount - availAmt;
			throw new PIHscServerException("03EA", new String[] {
					Long.toString(availAmt),
					Long.toString(mDesiredProcAmount) }, null);
		}

		return null;
	}

	/**
	 * Helper method to populate HashTables.
	 * 
	 * @param lparMgrVec
	 *            A vector of proxy objects from which important processor
	 *            attributes could be stolen.
	 * @param stealProcType
	 *            Steal type as defined as static final int in this class;
	 *            including: SOFT_STEAL_PROC and HARD_STEAL_PROC.
	 * @return A Hashtable mapping the UnsignedInt16 LPAR ID of those LPARs
	 *         from which processors must be stolen to the UnsignedInt32
	 *         processor amount to be stolen from each, or null.
	 */
	protected Hashtable procStealCheck(Vector lparMgrVec, int stealProcType)
			throws PIHscServerException, RException {
		HMCLogger.log("LPM/allocProcMem: procStealCheck stealMode="
				+ stealProcType);

		// Get the appropriate type of bulk OmLparComparator
		OmLparComparator comp = OmLparComparator.getInstance(stealProcType);

		try {
			Collections.sort(lparMgrVec, comp);
			HMCLogger
					.log("LPM/allocProcMem: procStealCheck sorted lparVec="
							+ lparMgrVec);
		} catch (IllegalArgumentException ex) {
			throw new PIHscServerException("2521", null);
		}

		// Get currently available proc amount
		long availAmt = mCecAvailProcUnits.longValue();

		// now start the investigation
		long amtToSteal;
		UnsignedInt16 lparId;
		OmLparMgr lparMgrLPM;

		// init result lists
		Hashtable lparStolenList = new Hashtable();
		for (int i = 0; i < lparMgrVec.size(); ++i) {
			lparMgrLPM = (OmLparMgr) lparMgrVec.elementAt(i);
			lparId = new UnsignedInt16(lparMgrLPM.getLparIndex());
			UnsignedInt8 pendProcMode = null;
			pendProcMode = (UnsignedInt8) lparMgrLPM
					.getProperty(R50Partition.Index_PendProcMode);

			if (stealProcType == SOFT_STEAL_PROC) {
				amtToSteal = lparMgrLPM.getSoftStealableProcAmount();
				HMCLogger.log("LPM/allocProcMem: " + lparMgrLPM
						+ " soft stealable proc=" + amtToSteal);
			} else {
				amtToSteal = lparMgrLPM.getHardStealableProcAmount();
				HMCLogger.log("LPM/allocProcMem: " + lparMgrLPM
						+ " hard stealable proc=" + amtToSteal);
			}

			// see if we can give up
			if (mDesiredProcAmount <= availAmt + amtToSteal) {

				// Create steal entry, amtToSteal need to be adjusted
				amtToSteal = mDesiredProcAmount - availAmt;
				// round up to whole processors for a dedicated lpar
				if (pendProcMode.intValue() == 255) {
					// Same rounding as the pool-aware overload: any remainder above a multiple of
					// 100 costs one more whole dedicated processor, so 130 becomes 200.
					amtToSteal = (amtToSteal / 100 + (amtToSteal % 100 > 0 ? 1
							: 0)) * 100;
				}
				lparStolenList.put(lparId, new UnsignedInt32(amtToSteal));
				return lparStolenList;
			}

			// Create a steal entry, amtToSteal need not be adjusted
			availAmt += amtToSteal;
			HMCLogger.log("LPM/allocProcMem: lparId = " + lparId
					+ ", amtToSteal = " + amtToSteal + ", availAmt = "
					+ availAmt);
			lparStolenList.put(lparId, new UnsignedInt32(amtToSteal));
		}

		if (stealProcType == HARD_STEAL_PROC) {
			HMCLogger
					.log("LPM/allocProcMem: insufficient processor to activate");
			amtToSteal = mDesiredProcAmount - availAmt;
			throw new PIHscServerException("03EA", new String[] {
					Long.toString(availAmt),
					Long.toString(mDesiredProcAmount) }, null);
		}

		return null;
	}

	protected int doStealProc(UnsignedInt16 lparId, UnsignedInt32 amtToSet)
			throws PIHscServerException, RException {
		int lparStealMode = SOFT_STEAL_PROC;
		HMCLogger.log("LPM/allocProcMem: stealing proc=" + amtToSet + " from "
				+ lparId);
		OmLparMgr lparMgrLPM = mCecMgr.getLparMgr(lparId + "*"
				+ mCecMgr.getCecName());
		UnsignedInt8 pendProcMode = (UnsignedInt8) lparMgrLPM
				.getProperty(R50Partition.Index_PendProcMode);
		UnsignedInt8 pendUncappedWeight = (UnsignedInt8) lparMgrLPM
				.getProperty(R50Partition.Index_PendUncappedWeight);
		UnsignedInt16 pendMinProcs = (UnsignedInt16) lparMgrLPM
				.getProperty(R50Partition.Index_PendMinProcs);
		UnsignedInt16 pendAllocProcs = (UnsignedInt16) lparMgrLPM
				.getProperty(R50Partition.Index_PendAllocProcs);
		HMCLogger.log("LPM/allocProcMem: curr procs=" + pendAllocProcs
				+ " for " + lparId);

		if (pendProcMode.intValue() != 255) { // shared mode, get pending
												// proc unit info
			UnsignedInt32 pendMinProcUnits = (UnsignedInt32) lparMgrLPM
					.getProperty(R50Partition.Index_PendMinProcUnits);
			UnsignedInt32 pendAllocProcUnits = (UnsignedInt32) lparMgrLPM
					.getProperty(R50Partition.Index_PendAllocProcUnits);

			// A soft steal is possible only if the donor keeps more than zero units and stays at
			// or above its pending minimum. Otherwise every processor value is zeroed, which makes
			// it a hard steal.
			if ((pendAllocProcUnits.longValue() > amtToSet.longValue())
					&& (pendAllocProcUnits.longValue() - amtToSet.longValue() >= pendMinProcUnits
							.longValue())) {
				long amtToSetL = pendAllocProcUnits.longValue()
						- amtToSet.longValue();
				// also have procs to steal from this guy
				UnsignedInt16 procsToSet = NO_CHANGE_16;
				// Lowers the donor's virtual processor count so that every remaining virtual
				// processor keeps at least the minimum units per virtual processor. Example: 150
				// units left with a minimum of 10 per processor allows at most 15. The count is
				// only sent when it is lower than the current one; otherwise it is left unchanged.
				int procsToSetI = (int) (amtToSetL / mMinProcUnitPerVirProc
						.intValue());
				if (procsToSetI < pendAllocProcs.intValue())
					procsToSet = new UnsignedInt16(procsToSetI);

				HMCLogger.log("LPM/allocProcMem: soft proc steal from shared lpar "
						+ lparId + ", amtToSet=" + amtToSetL);
				mCmdHelper.setLparPendingSharedProcessors(lparId, pendProcMode,
						NO_CHANGE_16, // MinProcs
						procsToSet, NO_CHANGE_16, // MaxProcs
						NO_CHANGE_32, // MinProcUnits
						new UnsignedInt32(amtToSetL), NO_CHANGE_32,
						pendUncappedWeight);
			} else { // don't have enough procs to steal
				lparStealMode = HARD_STEAL_PROC;
				HMCLogger
						.log("LPM/allocProcMem: hard proc steal for shared lpar "
								+ lparId);
				mCmdHelper.setLparPendingSharedProcessors(lparId, pendProcMode,
						ZERO_16, ZERO_16, ZERO_16, ZERO_32, ZERO_32, ZERO_32,
						pendUncappedWeight);
			}
		} else { // dedicated mode, steal value is in proc units
			int procsToSet;
			// Dedicated donors are counted in whole processors, so the unit amount is divided by
			// 100. Amounts from procStealCheck were already rounded up to a multiple of 100.
			int amtToSetI = (int) (amtToSet.longValue() / 100);
			if ((pendAllocProcs.intValue() > amtToSetI)
					&& (pendAllocProcs.intValue() - amtToSetI >= pendMinProcs
							.intValue())) {
				procsToSet = pendAllocProcs.intValue() - amtToSetI;
				HMCLogger
						.log("LPM/allocProcMem: soft proc steal from ded lpar "
								+ lparId + ", amtToSet=" + procsToSet);
				if (mCecMgr.isLPARSharedDedicatedProcSupported()) {
					mCmdHelper.setLparPendingSharedDedicatedProcessors(lparId,
							NO_CHANGE_16, // MinProcs
							new UnsignedInt16(procsToSet), // AllocProcs
							NO_CHANGE_16); // MaxProcs
				} else {
					mCmdHelper.setLparPendingDedicatedProcessors(lparId,
							NO_CHANGE_16, // MinProcs
							new UnsignedInt16(procsToSet), // AllocProcs
							NO_CHANGE_16); // MaxProcs
				}
			} else {
				lparStealMode = HARD_STEAL_PROC;
				HMCLogger
						.log("LPM/allocProcMem: hard proc steal for ded lpar "
								+ lparId);
				if (mCecMgr.isLPARSharedDedicatedProcSupported()) {
					mCmdHelper.setLparPendingSharedDedicatedProcessors(lparId,
							ZERO_16, ZERO_16, ZERO_16);
				} else {
					mCmdHelper
							.setLparPendingDedicatedProcessors(lparId, ZERO_16,
									ZERO_16, ZERO_16);
				}
			}
		}

		return lparStealMode;
	}

	protected Hashtable memStealCheck(Vector lparMgrVec, int stealMemType,
			long requiredAmt, long availAmt) throws PIHscServerException,
			RException {
		HMCLogger.log("LPM/allocProcMem: memStealCheck " + stealMemType);
		long amtToSteal;
		UnsignedInt16 lparId;
		OmLparMgr lparMgrLPM;

		HMCLogger.log("LPM/allocProcMem: requiredAmt=" + requiredAmt
				+ " availAmt=" + availAmt);

		// do we need mem steal at all?
		if (requiredAmt < availAmt) {
			return null;
		}

		// Get the appropriate type of bulk OmLparComparator
		OmLparComparator comp = OmLparComparator.getInstance(stealMemType);

		// now go sort'n our list
		try {
			Collections.sort(lparMgrVec, comp);
		} catch (IllegalArgumentException ex) {
			throw new PIHscServerException("2521", null);
		}

		// init result lists
		Hashtable lparStolenList = new Hashtable();

		for (int i = 0; i < lparMgrVec.size(); ++i) {
			lparMgrLPM = (OmLparMgr) lparMgrVec.elementAt(i);
			lparId = new UnsignedInt16(lparMgrLPM.getLparIndex());

			// get mem amount we can get from it
			if (stealMemType == SOFT_STEAL_MEM) {
				amtToSteal = lparMgrLPM.getSoftStealableMemAmount();
			} else {
				amtToSteal = lparMgrLPM.getHardStealableMemAmount();
			}

			if (requiredAmt <= availAmt + amtToSteal) {
				// create steal entry
				amtToSteal = requiredAmt - availAmt;
				lparStolenList.put(lparId, new UnsignedInt32(amtToSteal));
				// return result
				return lparStolenList;
			} else {
				// create a steal entry
				lparStolenList.put(lparId, new UnsignedInt32(amtToSteal));
				availAmt += amtToSteal;
				HMCLogger.log("LPM/allocProcMem: lparId = " + lparId
						+ ", amtToSteal = " + amtToSteal + ", availAmt = "
						+ availAmt);
			}
		}

		// did not find enough
		if (stealMemType == HARD_STEAL_MEM) {
			HMCLogger
					.log("LPM/allocProcMem: insufficient memory to activate");
			throw new PIHscServerException("03EC", new String[] {
					Long.toString(availAmt), Long.toString(requiredAmt) }, null);
		}
		return null;
	}

	protected int doStealMem(UnsignedInt16 lparId, UnsignedInt32 amtToSet)
			throws PIHscServerException, RException {
		int lparStealMemType = SOFT_STEAL_MEM;

		HMCLogger.log("LPM/allocProcMem: stealing mem=" + amtToSet + " from "
				+ lparId);
		OmLparMgr lparMgrLPM = mCecMgr.getLparMgr(lparId + "*"
				+ mCecMgr.getCecName());
		UnsignedInt32 pendMinMem = (UnsignedInt32) lparMgrLPM
				.getProperty(R50Partition.Index_PendMinMem);
		UnsignedInt32 pendAllocMem = (UnsignedInt32) lparMgrLPM
				.getProperty(R50Partition.Index_PendAllocMem);
		UnsignedInt32 pendMaxMem = (UnsignedInt32) lparMgrLPM
				.getProperty(R50Partition.Index_PendMaxMem);
		HMCLogger.log("LPM/allocProcMem: curr mem=" + pendAllocMem + " for "
				+ lparId);

		long amtToSetL = amtToSet.longValue();
		// The same soft-versus-hard rule as for processors: the donor must keep a positive amount
		// that is not below its pending minimum, or all of its memory values go to zero.
		if ((pendAllocMem.longValue() > amtToSetL)
				&& (pendAllocMem.longValue() - amtToSetL >= pendMinMem
						.longValue())) {
			long amtToSetM = pendAllocMem.longValue() - amtToSetL;
			HMCLogger.log("LPM/allocProcMem: soft steal mem from lpar "
					+ lparId + ", amtToSet=" + amtToSetM + "MB");
			// The new amount is sent in logical memory blocks. The division drops any remainder,
			// so the donor may keep slightly less than its pending amount minus the stolen amount.
			mCmdHelper.setLparPendingMemory(lparId, mHptRatio, NO_CHANGE_32,
					new UnsignedInt32(amtToSetM / mLMBSize), NO_CHANGE_32);
		} else {
			mCmdHelper.setLparPendingMemory(lparId, mHptRatio, ZERO_32,
					ZERO_32, ZERO_32);
			lparStealMemType = HARD_STEAL_MEM;
		}

		// refresh the pending memory values of the donor lpar
		lparMgrLPM.getLparInstUpdater().updateLparCurrentPendingMemory();

		return lparStealMemType;
	}

	protected void setLparNotBootable(UnsignedInt16 lparId)
			throws PIHscCmdMgrException, PIHscServerException, RException {
		// set not bootable
		HMCLogger.log("LPM/allocProcMem: setLparNotBootable lpar " + lparId);

		OmLparMgr lparMgrLPM = mCecMgr.getLparMgr(lparId + "*"
				+ mCecMgr.getCecName());
		int result = ((UnsignedInt8) lparMgrLPM
				.getProperty(R50Partition.Index_DefinitionState)).intValue();
		int state = 0;
		if (result == 2) {
			state = 1;
		} else if (result == 4) {
			state = 3;
		} else if (result == 66) {
			state = 65;
		} else if (result == 130) {
			state = 129;
		}

		// A state of 0 means the current state is not one of the four donor states, and that is
		// reported as an error.
		if (state != 0) {
			mCmdHelper.setLparSlotDefinitionState(lparId, new UnsignedInt8(
					(short) state));
		} else {
			HMCLogger.log("LPM/allocProcMem: unknown lpar definition state: "
					+ result);
			throw new PIHscServerException("A200");
		}
	}

	protected Vector getAssignedLparNames(OmCecMgr cecMgr) {

		// Get the names of the lpars of this cec from the assigned
		// resource list
		String[] assignedList = PIHmcAccessUtils
				.getAssignedResourceList(11);
		String thisCecMTMS = cecMgr.getCecName();
		// loop through resources

		Vector lparNameList = new Vector();
		for (int i = 0; i < assignedList.length; ++i) {
			String res = assignedList[i];
			HMCLogger.log("assignedList[" + i + "]=" + res);
			if (res.startsWith("lpar")) {
				HMCLogger.log("TYPE_LPAR");
				String resCec = AcaUtils.parseLparMTMS(res);

				if (thisCecMTMS.equals(resCec)) {
					HMCLogger.log("same cec");
					// An entry for all partitions of this system stops the scan at once and
					// returns every partition name the system manager knows.
					if( res.indexOf("ALL_PARTITIONS") > 0){
						HMCLogger.log("all lpars");
												
						Hashtable lparhash = cecMgr.getLparMgrHash();
						Enumeration en = lparhash.keys();
						
						while (en.hasMoreElements()) {
							String lparname = (String) en.nextElement();
							HMCLogger.log("all lpar added=" + lparname );
							lparNameList.add(lparname);
						}	
	
						HMCLogger.log("LPM/allocProcMem: getAssignedLparNames =" + lparNameList);
						return lparNameList; 
					}
					
					String lparMTMS = AcaUtils.parseCecMTMS(res);
					HMCLogger.log("lpar=" + lparMTMS);
					if (!lparNameList.contains(lparMTMS)) {
						HMCLogger.log("lpar added=" + lparMTMS);
						lparNameList.add(lparMTMS);
					}
				}
			}
		}
		// When no partition of this system is in the assigned list, every partition of the system
		// is used. This method therefore never returns null, although getStolenLparMgrVec still
		// checks for null.
		if (lparNameList.size() == 0) {
			Hashtable lparhash = cecMgr.getLparMgrHash();
			Enumeration en = lparhash.keys();

			while (en.hasMoreElements()) {
				String lparname = (String) en.nextElement();
				HMCLogger.log("-- lpar added=" + lparname );
				lparNameList.add(lparname);
			}
		}
		
		HMCLogger.log("LPM/allocProcMem: getAssignedLparNames=" + lparNameList );

		return lparNameList;
	}

	/**
	 * Get the usable shared processor pools.
	 * 
	 * @param migType
	 *            Migration type, one of the steal types defined at the top of
	 *            this class.
	 * @param lparMgrVec
	 *            A vector holding lpar objects managed by the hardware
	 *            management console to provide which extra shared processors
	 *            that the target partition is able to use.
	 * @return A hashtable storing the usable pool index and corresponding pool
	 *         name; empty for a dedicated processor partition, or for a
	 *         processor steal type when not enough processors can be found.
	 */
	public Hashtable getUsableProcPools(int migType, Vector lparMgrVec)
			throws RException {
		logInfo("OmLparMigResourceAlloc.getUsableProcPools() -> migType = "
				+ migType);

		Hashtable usablePools = new Hashtable();
		// A dedicated partition uses no shared pool, so the result is empty. For the processor
		// steal types, preCheckProcMem then skips its pool check for it.
		if (mProcMode.intValue() == 255) {
			logInfo("OmLparMigResourceAlloc.getUsableProcPools() <- usablePools = "
					+ usablePools + ", for procMode = " + mProcMode);
			return usablePools;
		}
		UnsignedInt8 poolId = new UnsignedInt8((short) 0);
		String poolName = "DefaultPool";
		// For the processor steal types, pool 0 is usable only if the available units plus every
		// stealable donor's hard-stealable amount cover the desired amount. Every other type gets
		// pool 0 without this check.
		if ((migType == HARD_STEAL_PROC) || (migType == SOFT_STEAL_PROC)) { // need
																			// to
																			// steal
			long availAmt = ((UnsignedInt32) mCecMgr
					.getProperty(R50ComputerSystem.Index_PendAvailProcUnits))
					.longValue();

			long stealableAmount = 0;
			int n = 0;
			if (lparMgrVec != null) {
				n = lparMgrVec.size();
			}
			OmLparMgr lparMgrLPM = null;
			for (int i = 0; i < n; ++i) {
				lparMgrLPM = (OmLparMgr) lparMgrVec.get(i);
				if (isLparStealable(lparMgrLPM)) {
					// get all available stolen proc we can get from the whole
					// system
					stealableAmount = lparMgrLPM.getHardStealableProcAmount();
					logInfo("getUsableProcPools() <> add stealable amount = "
							+ stealableAmount + " for lpar: "
							+ lparMgrLPM.getLparIndex());
					availAmt += stealableAmount;
				}
			}

			logInfo("OmLparMigResourceAlloc.getUsableProcPools() <> mDesiredProcAmount = "
					+ mDesiredProcAmount + ", availProcAmt = " + availAmt);
			if (mDesiredProcAmount <= availAmt) {
				usablePools.put(poolId, poolName);
			}
		} else {
			usablePools.put(poolId, poolName);
		}
		
		logInfo("OmLparMigResourceAlloc.getUsableProcPools() <- usablePools = "
				+ usablePools);

		return usablePools;
	}

	protected Set getProcPoolIds() {
		Set result = new HashSet();
		result.add(new UnsignedInt8((short) 0));

		return result;
	}

	protected Hashtable getUsableSPPs(int poolType) {
		Hashtable sppsTable = new Hashtable();
		Vector lparMgrVec = getAllLparMgrVec();
		// An error reading the repository is logged, and an empty table is returned. Callers then
		// treat every pool as unusable.
		try {
			sppsTable = getUsableProcPools(poolType, lparMgrVec);
		} catch (RException e) {
			HMCLogger.log("LPM/allocProcMem: falied to get Usable SPPs, e: " + e);
			e.printStackTrace();
		}
		return sppsTable;
	}

	/**
	 * This compares only against the system-wide available units. The pool id is ignored here.
	 */
	protected boolean needToStealProc(UnsignedInt8 procPoolId) {
		return mDesiredProcAmount > mCecAvailProcUnits.longValue();
	}

	private void logInfo(String logInfo) {
		HMCLogger.log("LPM/MigResourceAlloc: " + logInfo);
	}

	private void stealAllProc(UnsignedInt16 lparId) throws PIHscServerException,
			RException {
		OmLparMgr lparMgrLPM = mCecMgr.getLparMgr(lparId + "*"
				+ mCecMgr.getCecName());
		UnsignedInt8 pendProcMode = (UnsignedInt8) lparMgrLPM
				.getProperty(R50Partition.Index_PendProcMode);

		logInfo("stealAllProc lpar=" + lparId);

		// Dedicated donors are zeroed with the dedicated processor call that matches the system's
		// support. Shared donors keep their pool and uncapped weight, and every count and unit
		// value is set to zero.
		if (pendProcMode.intValue() == 255) {
			if (mCecMgr.isLPARSharedDedicatedProcSupported()) {
				mCmdHelper.setLparPendingSharedDedicatedProcessors(lparId,
						ZERO_16, // MinProcs
						ZERO_16, // AllocProcs
						ZERO_16); // MaxProcs
			} else {
				mCmdHelper.setLparPendingDedicatedProcessors(lparId, ZERO_16, // MinProcs
						ZERO_16, // AllocProcs
						ZERO_16); // MaxProcs
			}
		} else { // shared
			UnsignedInt8 pendUncappedWeight = (UnsignedInt8) lparMgrLPM
					.getProperty(R50Partition.Index_PendUncappedWeight);
			mCmdHelper.setLparPendingSharedProcessors(lparId, pendProcMode,
					ZERO_16, ZERO_16, ZERO_16, ZERO_32, ZERO_32, ZERO_32,
					pendUncappedWeight);
		}
	}
}
