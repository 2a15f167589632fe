/*
 * Works out which processor pools on the managed system can take a migrating partition, and how
 * much processor capacity must be taken from other partitions to fit it. At construction, init
 * fills three lookup tables: pool id to pool object, pool id to the set of partition ids, and
 * partition id to partition manager. Every later query reads these tables, so init must finish
 * before any of them runs. Pool id 0 stands for the whole system and is measured by the inherited
 * system-available units, while other pools are measured as maximum capacity minus reserved
 * capacity. Steal checks try partitions in the destination pool first and only then partitions
 * elsewhere.
 */
package com.ibm.hsc.objmgr.lpar.migration;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.migration.PIMigMultiplePropBeanProcessingState;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.client.migration.PIMigSrcPartitionData;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50ComputerSystem;
import com.ibm.hsc.rep.v50.R50SharedProcPool;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class OmLparMigSPPResourceAlloc extends OmLparMigResourceAlloc {

	private Hashtable mLparMgrHash; // lparId -> OmLparMgr
	/**
	 * Set in init: in dedicated mode it is the processor minimum times 100, otherwise the
	 * processor unit minimum; only the inactive-migration path compares against it.
	 */
	private long mMinProcAmount;
	/**
	 * Holds only pool ids whose maximum capacity is nonzero, in the order the system returned
	 * them; filled once by init.
	 */
	private Vector mConfiguredProcPoolIds;
	private Hashtable mPoolAndIds; // <poolId -> lparHashSet> hashtable
	/**
	 * Holds every pool the system returned, including those with zero capacity, so name and
	 * capacity lookups work for any returned id.
	 */
	private Hashtable mPoolIdAndObjs; // <poolId -> RObject>
	
	private final static String TRACE_MASK = "LPM/MigSPPResourceAlloc: ";
	
	/**
	 * The superclass constructor must run first because init reads inherited fields such as the
	 * processor mode and minimums; an RException from init fails construction.
	 */
	public OmLparMigSPPResourceAlloc(PIMigPropBean propBean, OmCecMgr cecMgr, PIMigMultiplePropBeanProcessingState iStates) 
	throws PIHscCmdMgrException, PIHscServerException, RException { 
		super(propBean, cecMgr, iStates); 
		init();
		logInfo("OmLparMigSPPResourceAlloc created successfully.");
	}
	
	public OmLparMigSPPResourceAlloc(PIMigSrcPartitionData srcPartitionData, OmCecMgr cecMgr) 
	throws PIHscCmdMgrException, PIHscServerException, RException { 
		super(srcPartitionData, cecMgr);
		init();
		logInfo("OmLparMigSPPResourceAlloc created successfully.");
	}
	
	/**
	 * Returns a table of pool id to pool name. migType 0 or 1 uses the active path with the given
	 * managers; any other value uses the inactive path and ignores the vector.
	 */
	public Hashtable getUsableProcPools(int migType, Vector allActiveMigLparMgrs) throws RException, PIHscServerException { 
		logInfo("getUsableProcPools() -> migType = " + migType);
		Hashtable usablePools = null;
		if (migType == 1 || migType == 0) {
			usablePools = getActiveMigUsablePools(allActiveMigLparMgrs);
		} else {
			usablePools = getInactiveMigUsablePools();
		}
		logInfo("getUsableProcPools() <- usablePools = " + usablePools);
		return usablePools;
	}
	
	/**
	 * In mode 255 it returns an empty table without checking anything; otherwise the inherited
	 * getUsableSPPs builds the result.
	 */
	public Hashtable preCheckProc(int migType) throws PIHscServerException { 
		logInfo("preCheckProc() -> migType = " + migType);
		Hashtable usablePools = new Hashtable();
		if (mProcMode.intValue () == 255) {
			// dedicated processor mode, no need to pre check
			logInfo("preCheckProc() <- Dedicated proc mode, just return empty hash.");
			return usablePools;
		} else {
			// shared proc mode, do pre check similar to real stealing
			usablePools = getUsableSPPs(migType);
			logInfo("preCheckProc() <- Shared proc mode, return none empty hash.");
			return usablePools;
		}
	} 
	
	/**
	 * Example: for pool 0, with 200 system units available and two stealable source partitions
	 * holding 50 and 30, the result is 280. For another pool with max 400 and reserved 100, the
	 * start is 300; one non-stealable member holding 120 lowers it to 180.
	 */
	protected long getAllAvailProcAmount(UnsignedInt8 poolId, Vector allSrcMigLparMgrs) throws RException, PIHscServerException {
		logInfo("getAllAvailProcAmount() -> poolId = " + poolId);
		long availProcAmt = getConfiguredUsableProcAmount(poolId);
		logInfo("getAllAvailProcAmount() <> availProcAmt = " + availProcAmt);
		if (poolId != null && poolId.intValue() == 0) {
			// CEC level, no deduction, but may add back the stealable proc amount
			int srcMigLparCnt = 0;
			if (allSrcMigLparMgrs != null) {
				srcMigLparCnt = allSrcMigLparMgrs.size();
			}
			OmLparMgr srcMigLparMgr = null;
			for (int i = 0; i < srcMigLparCnt; i++) {
				srcMigLparMgr = (OmLparMgr) allSrcMigLparMgrs.get(i);
				if (isLparStealable(srcMigLparMgr) == true) { 
					long tmpStealableAmt = srcMigLparMgr.getHardStealableProcAmount();
					logInfo("getAllAvailProcAmount() <> add stealable amount = " + tmpStealableAmt + " for lpar: " + srcMigLparMgr.getLparIndex());
					availProcAmt += tmpStealableAmt;
				}					
			}	
		} else {
			// pool level, need to deduct the amount unavailable to be stolen
			OmLparMgr lparMgr = null;
			for (Iterator it = getLparIds(poolId).iterator(); it.hasNext();) {
				UnsignedInt16 lparId = (UnsignedInt16) it.next();
				lparMgr = (OmLparMgr) mLparMgrHash.get(lparId);
				// Ids with no registered manager are skipped, and so is the destination partition,
				// so its own capacity is not subtracted from the pool.
				if (lparMgr == null	|| 
					lparMgr != null && mDestLparId != null && lparMgr.getLparIndex() == mDestLparId.intValue()) {
					// skip dest lpar if it's created or steal proc for it 
					continue;
				}
				if (isLparStealable(lparMgr) == false) {
					long nonStealAmt = lparMgr.getHardStealableProcAmount();
					logInfo("getAllAvailProcAmount() <> deduct non-stealable amount = " + nonStealAmt);
					availProcAmt -= nonStealAmt;
				}
			}
		}
		logInfo("getAllAvailProcAmount() <- availProcAmt = " + availProcAmt);
		return availProcAmt;
	}
	
	/**
	 * When the destination differs, the amount is the inherited stolen-in-pool amount plus the
	 * system-available units, for example 50 + 100 = 150; pool capacity is not consulted.
	 */
	protected long getAvailProcAmount(UnsignedInt8 poolId, boolean isSameDest) throws RException {
		logInfo("getAvailProcAmount() -> poolId = " + poolId + ", samePool = " + isSameDest);
		long availProcAmt = 0;
		if (isSameDest) {
			// if the dest pool is the same as the current pool, no adjustment for stolen proc
			availProcAmt = getConfiguredUsableProcAmount(poolId);
		} else {
			availProcAmt = mStolenProcAmountInPool + mCecAvailProcUnits.longValue();
		}
		logInfo("getAvailProcAmount() <- availProcAmt = " + availProcAmt);
		return availProcAmt;
	}
	
	/**
	 * The result is never negative. For pool 0, desired 300 against 200 available gives 100. For a
	 * pool with 300 usable and a non-stealable member holding 120, the available amount is 180, so
	 * desired 250 gives 70.
	 */
	protected long getMustStealProcAmount(UnsignedInt8 poolId) throws RException, PIHscServerException {
		logInfo("getMustStealProcAmount() -> poolId = " + poolId);
		long mustStealProcAmt = 0;
		// special handling for CEC, use CecAvailProcUnits since we can't just 
		// deduct the limit for CEC level stealing
		if (poolId != null && poolId.intValue() == 0) {
			if (mDesiredProcAmount > mCecAvailProcUnits.longValue()) {
				mustStealProcAmt = mDesiredProcAmount - mCecAvailProcUnits.longValue();
			}
			logInfo("getMustStealProcAmount() <- mustStealProcAmt = " + mustStealProcAmt);
			return mustStealProcAmt;
		}
		
		long availProcAmt = getConfiguredUsableProcAmount(poolId);
		logInfo("getMustStealProcAmount() <> availProcAmt = " + availProcAmt);
		OmLparMgr lparMgr = null;
		for (Iterator it = getLparIds(poolId).iterator(); it.hasNext();) {
			UnsignedInt16 lparId = (UnsignedInt16) it.next();
			lparMgr = (OmLparMgr) mLparMgrHash.get(lparId);
			if (lparMgr == null	|| 
				lparMgr != null && mDestLparId != null && lparMgr.getLparIndex() == mDestLparId.intValue()) {
				// skip dest lpar if it's created or steal proc for it 
				continue;
			}
			if (isLparStealable(lparMgr) == false) {
				long nonStealAmt = lparMgr.getHardStealableProcAmount();
				logInfo("getMustStealProcAmount() <> deduct non-steable amount = " + nonStealAmt + " for the lpar: " + lparId);
				availProcAmt -= nonStealAmt;
			}
		}
		logInfo("getMustStealProcAmount() <> availProcAmt = " + availProcAmt + ", mDesiredProcAmount = " + mDesiredProcAmount);		
		if (mDesiredProcAmount > availProcAmt) {
			mustStealProcAmt = mDesiredProcAmount - availProcAmt;
		}
		logInfo("getMustStealProcAmount() <- mustStealProcAmt = " + mustStealProcAmt);
		return mustStealProcAmt;
	}

	/**
	 * An RException is logged and swallowed, which leaves the must-steal amount at 0, so only the
	 * system-level comparison decides. The result is true whenever desired exceeds
	 * system-available units, even if the pool itself has room.
	 */
	protected boolean needToStealProc(UnsignedInt8 poolId) throws PIHscServerException {
		boolean needToSteal = false;
		long mustStealProcAmt = 0;
		try {
			mustStealProcAmt = getMustStealProcAmount(poolId);
		} catch (RException e) {
			logInfo("needToStealProc(), failed to get the available proc amount for the pool: " + poolId + ", e: " + e);
			e.printStackTrace();
		}
		
		if (mustStealProcAmt > 0 || mDesiredProcAmount > mCecAvailProcUnits.longValue()) {
			// special handling for CEC, need to steal on any existing lpar
			needToSteal = true;
		}
		logInfo("needToStealProc() poolId = " + poolId + " <- needToSteal = " + needToSteal);
		return needToSteal;
	}
	
	/**
	 * Partitions in the destination pool are tried first, with mode 0 and then with mode 1 if mode
	 * 0 returns null. If the inherited mStealDone flag is set afterwards, the first-pass result is
	 * returned as it is. needToStealProc is asked again before the second pass instead of reusing
	 * the first answer.
	 */
	protected Hashtable procStealCheck(Vector srcLparMgrs, UnsignedInt8 destPoolId) throws PIHscServerException, RException {
		Vector[] vectors = splitLparMgrVec(srcLparMgrs, destPoolId); // steal proc in same pool, others
		Hashtable stolenProcHash = null;
		if (needToStealProc(destPoolId)) {
			stolenProcHash = procStealCheck(vectors[0], 0, destPoolId, true, true); // same pool
			if (stolenProcHash == null) {
				stolenProcHash = procStealCheck(vectors[0], 1, destPoolId, true, true);
			}
		}
		if (mStealDone) {
			return stolenProcHash;
		} 
		// Starts empty rather than null, so when no second pass runs the merge loop does nothing
		// and the first-pass result, possibly null, is returned.
		Hashtable otherStolenProcHash = new Hashtable();
		if (needToStealProc(destPoolId)) {
			otherStolenProcHash = procStealCheck(vectors[1], 0, destPoolId, false, false); // other pools or CEC
			if (otherStolenProcHash == null) {
				otherStolenProcHash = procStealCheck(vectors[1], 1, destPoolId, false, false);
			}
		}
		if (otherStolenProcHash != null) {
			for (Enumeration lparIndexes = otherStolenProcHash.keys(); lparIndexes.hasMoreElements();) {
				UnsignedInt16 currLparId = (UnsignedInt16) lparIndexes.nextElement();
				// Entries from the second pass are merged into the first pass's table, and an
				// entry for the same partition id replaces the earlier amount. A null first-pass
				// table is created on the first entry.
				if (stolenProcHash == null) {
					stolenProcHash = new Hashtable();
				}
				stolenProcHash.put(currLparId, (UnsignedInt32) otherStolenProcHash.get(currLparId));
			}
		}
		logInfo("procStealCheck() <- stolenProcHash = " + stolenProcHash);
		return stolenProcHash;
	}
	// for SPPs that are configured
	protected Set getProcPoolIds() {
		Set poolIds = new HashSet();
		UnsignedInt8 currPoolId = null;
		for (int i = 0; i < mConfiguredProcPoolIds.size(); i++) {
			currPoolId = (UnsignedInt8) mConfiguredProcPoolIds.elementAt(i);
			poolIds.add(currPoolId);
		}
		return poolIds;
	}
	
	// pools with enough proc available for an active migration
	private Hashtable getActiveMigUsablePools(Vector allActiveMigLparMgrs) throws RException, PIHscServerException { 
		Hashtable usablePools = new Hashtable();
		UnsignedInt8 currPoolId = null;
		for (int i = 0; i < mConfiguredProcPoolIds.size(); i++) {
			currPoolId = (UnsignedInt8) mConfiguredProcPoolIds.elementAt(i);
			if (mProcMode.intValue() == 255 &&
				currPoolId != null && currPoolId.intValue() != 0) {
				// skip SPP in dedicated proc mod
				continue;
			}
			if (isProcAvailable(currPoolId, allActiveMigLparMgrs)) {
				usablePools.put(currPoolId, getPoolName(currPoolId));
			}
		}
		return usablePools;
	}

	/**
	 * Example: max 400 and reserved 150 give 250. A pool id missing from the object table gives 0,
	 * and a null id is treated as system level.
	 */
	private long getConfiguredUsableProcAmount(UnsignedInt8 poolId) throws RException {
		long values = 0;
		if (poolId == null || poolId.intValue() == 0) { // CEC level
			values = mCecAvailProcUnits.longValue();
		} else { // pool level
			RObject poolObj = (RObject) mPoolIdAndObjs.get(poolId);
			if (poolObj != null) {
				UnsignedInt32 maxPoolCap = (UnsignedInt32) poolObj.getProperty(R50SharedProcPool.Index_MaxPoolCapacity);
				UnsignedInt32 currRsvdPoolCap = (UnsignedInt32) poolObj.getProperty(R50SharedProcPool.Index_CurrReservedPoolCapacity);
				values = (maxPoolCap.longValue() - currRsvdPoolCap.longValue());
			}
		}
		return values;
	}
	
	/**
	 * Filling mPoolIdAndObjs is a side effect here, so that table must already exist; init creates
	 * it just before calling this.
	 */
	private Vector getConfiguredProcPoolIds() throws RException { 
		Vector poolIds = new Vector();
		Vector poolObjs = mCecMgr.getObject().associators(103);
		if (poolObjs != null) {
			RObject rObj = null;
			UnsignedInt8 poolId = null;
			UnsignedInt32 poolMaxCap = null;
			for (int i = 0; i < poolObjs.size(); i++) {
					rObj = (RObject) poolObjs.get(i);
					poolId = (UnsignedInt8) rObj.getProperty(R50SharedProcPool.Index_SharedProcPoolId);
					poolMaxCap = (UnsignedInt32) rObj.getProperty(R50SharedProcPool.Index_MaxPoolCapacity);
					mPoolIdAndObjs.put(poolId, rObj);
					if (poolMaxCap.intValue() != 0) {
						// only store pools that are configured
						poolIds.add(poolId);
						logInfo("getConfiguredProcPoolIds() <> add configured proc pool: " + poolId);
					}
			}								
		}
		logInfo("getConfiguredProcPoolIds() <- configured proc pool count: " + poolIds.size());
		return poolIds;
	}
	
	/**
	 * A pool qualifies when its amount is at least the minimum; with a minimum of 50, a capacity
	 * of exactly 50 is accepted.
	 */
	private Hashtable getInactiveMigUsablePools() throws RException {
		Hashtable usablePools = new Hashtable();
		UnsignedInt8 currPoolId = null;
		long inactMigUsableProcAmt = 0;
		for (int i = 0; i < mConfiguredProcPoolIds.size(); i++) {
			currPoolId = (UnsignedInt8) mConfiguredProcPoolIds.elementAt(i);
			if (mProcMode.intValue() == 255 &&
				currPoolId != null && currPoolId.intValue() != 0) {
				// skip SPP in dedicated proc mod
				continue;
			}
			inactMigUsableProcAmt = getInactMigUsableProcAmount(currPoolId);
			if (inactMigUsableProcAmt >= mMinProcAmount) {
				usablePools.put(currPoolId, getPoolName(currPoolId));
			}
		}
		return usablePools;			
	}
	
	/**
	 * For pool 0 it uses the system's maximum processor unit capacity instead of the available
	 * units. If reading it fails, the error is printed and 0 is returned.
	 */
	private long getInactMigUsableProcAmount(UnsignedInt8 poolId) throws RException { 
		long values = 0;
		if (poolId.intValue() == 0) { // the CEC level assume no lpar is active
			try {
				UnsignedInt32 uiVal = (UnsignedInt32) mCecMgr.getProperty(R50ComputerSystem.Index_MaxSysProcUnitsCapacity);
				values = uiVal.longValue();
			} catch (RException e) {
				e.printStackTrace();
			}
		} else {
			values = getConfiguredUsableProcAmount(poolId);
		}
		return values; 
	}

	/**
	 * An unknown pool gives a fresh empty set that is not stored in the table, so anything a
	 * caller adds to it is lost.
	 */
	private HashSet getLparIds(UnsignedInt8 poolId) {
		HashSet ids = (HashSet) mPoolAndIds.get(poolId);
		if (ids == null) {
			ids = new HashSet();
		}
		return ids;
	}
	
	/**
	 * Takes the first associated pool object only and returns null when there is none. The
	 * partition must already be in mLparMgrHash, or the lookup of its manager fails.
	 */
	private UnsignedInt8 getPoolId(UnsignedInt16 lparId) throws RException { 
		OmLparMgr lparMgr = (OmLparMgr) mLparMgrHash.get(lparId);
		UnsignedInt8 poolId = null;
		Vector poolObjs = lparMgr.getObject().associators(127);
		if (poolObjs != null && poolObjs.size() > 0) {
			RObject poolObj = (RObject) poolObjs.get(0);
			poolId = (UnsignedInt8) poolObj.getProperty(R50SharedProcPool.Index_SharedProcPoolId);
		}
		logInfo("getPoolId() <- lparId = " + lparId + ", poolId = " + poolId);
		return poolId;

	}
	
	private String getPoolName(UnsignedInt8 poolId) throws RException {
		String name = null;
		RObject poolObj = (RObject) mPoolIdAndObjs.get(poolId);			
		if (poolObj != null) {
			name = (String) poolObj.getProperty(R50SharedProcPool.Index_SharedProcPoolName);
		}
		logInfo("getPoolName() <- poolId = " + poolId + ", poolName = " + name);
		return name;

	}
	
	/**
	 * The tables are created before getConfiguredProcPoolIds runs because that call fills
	 * mPoolIdAndObjs. In dedicated mode a minimum of 2 processors becomes 200.
	 */
	private void init() throws RException {
		mLparMgrHash = new Hashtable();
		mPoolAndIds = new Hashtable();
		mPoolIdAndObjs = new Hashtable();
		mConfiguredProcPoolIds = getConfiguredProcPoolIds();
		// base min req on proc mode: dedicated (255) uses proc min, shared uses proc unit min
		if (mProcMode.intValue() == 255) {
			mMinProcAmount = mProcMin.intValue()*100;
		} else {
			mMinProcAmount = mProcUnitMin.longValue();
		}
		
		Enumeration lparIndexes = mCecMgr.getLparMgrHash().elements();
		OmLparMgr currLparMgr = null;
		UnsignedInt8 currPoolId = null;
		UnsignedInt16 currLparId = null;
		for (; lparIndexes.hasMoreElements();) {
			currLparMgr = (OmLparMgr) lparIndexes.nextElement();
			// The manager is registered before getPoolId runs because getPoolId reads it back from
			// mLparMgrHash.
			currLparId = new UnsignedInt16(currLparMgr.getLparIndex());
			mLparMgrHash.put(currLparId, currLparMgr);
			currPoolId = getPoolId(currLparId);
			updatePoolAndIdHash(mPoolAndIds, currPoolId, currLparId);
		}
	}

	/**
	 * Returns false only when desired exceeds the total available; an equal amount counts as
	 * available.
	 */
	private boolean isProcAvailable(UnsignedInt8 poolId, Vector allActiveMigLparMgrs) throws RException, PIHscServerException {
		logInfo("isProcAvailable() -> poolId = " + poolId);
		getLparMgrsInPool(poolId, allActiveMigLparMgrs); 
		boolean isPoolAvailable = true;
		long allAvaiProcAmountInPool = getAllAvailProcAmount(poolId, allActiveMigLparMgrs);
		logInfo("isProcAvailable() <> allAvaiProcAmountInPool = " + allAvaiProcAmountInPool + ", mDesiredProcAmount = " + mDesiredProcAmount);
		if (mDesiredProcAmount > allAvaiProcAmountInPool) {
			isPoolAvailable = false;
		} 
		logInfo("isProcAvailable() <- isPoolAvailable = " + isPoolAvailable);
		return isPoolAvailable;
	}
	
	private boolean isSPPSupported() { 
		return true;
	}
	
	private OmLparMgr getLparMgr(UnsignedInt16 lparId) {
		return (OmLparMgr) mLparMgrHash.get(lparId);
	}
	
	/**
	 * Keeps, in input order, the active managers whose partition id is in the pool's set, leaving
	 * out the destination partition.
	 */
	private Vector getLparMgrsInPool(UnsignedInt8 poolId, Vector allActiveMigLparMgrs) {
		Vector lparMgrs = new Vector();
		HashSet currPoolLparIds = getLparIds(poolId);
		OmLparMgr currLparMgr = null;
		UnsignedInt16 currLparId = null;
		for (int i = 0; i < allActiveMigLparMgrs.size(); i++) {
			currLparMgr = (OmLparMgr) allActiveMigLparMgrs.elementAt(i);
			currLparId = new UnsignedInt16(currLparMgr.getLparIndex());
			if (currLparMgr != null && mDestLparId != null && 
				currLparMgr.getLparIndex() == mDestLparId.intValue()) {
				// skip dest lpar that is in the same pool as the source
				continue;
			}
			if (currPoolLparIds.contains(currLparId)) {
				lparMgrs.add(currLparMgr);
			}
		}
		logInfo("getLparMgrsInPool() <- count = " + lparMgrs.size());
		return lparMgrs;
	}

	private void logInfo(String message) {
		HMCLogger.log(TRACE_MASK + message);
	}
	
	/**
	 * Index 0 holds the managers in the destination pool. Index 1 holds all others, including
	 * partitions with no pool. The destination partition is not removed here.
	 */
	private Vector[] splitLparMgrVec(Vector allActiveMigLparMgrs, UnsignedInt8 destPoolId) {
		Vector[] lparMgrVecs = new Vector[2];
		Vector migIndLparMgrs = new Vector(); // lpars in the dest pool
		Vector migDepLparMgrs = new Vector(); // lpars outside the dest pool
		lparMgrVecs[0] = migIndLparMgrs;
		lparMgrVecs[1] = migDepLparMgrs;
		HashSet destPoolLparIds = getLparIds(destPoolId);
		OmLparMgr currLparMgr = null;
		UnsignedInt16 currLparId = null;
		for (int i = 0; i < allActiveMigLparMgrs.size(); i++) {
			currLparMgr = (OmLparMgr) allActiveMigLparMgrs.elementAt(i);
			currLparId = new UnsignedInt16(currLparMgr.getLparIndex());
			if (destPoolLparIds.contains(currLparId)) {
				migIndLparMgrs.add(currLparMgr);
			} else {
				migDepLparMgrs.add(currLparMgr);
			}
		}
		return lparMgrVecs;
	}

	/**
	 * Partitions with no pool are left out, so they never appear in any pool's set. A set is
	 * created the first time a pool is seen, and a repeated id is stored once.
	 */
	private void updatePoolAndIdHash(Hashtable poolAndids, UnsignedInt8 currPoolId, UnsignedInt16 currLparId) {
		if (currPoolId == null) { // lpar has no shared proc pool
			return;
		}
		HashSet lparIds = (HashSet) poolAndids.get(currPoolId);
		if (lparIds == null) {
			lparIds = new HashSet();
			poolAndids.put(currPoolId, lparIds);
		}
		lparIds.add(currLparId);
	}
}
