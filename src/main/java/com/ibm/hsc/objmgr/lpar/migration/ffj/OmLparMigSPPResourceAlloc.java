/*
 * Works out how much shared processor capacity each shared processor pool on a CEC can give an
 * LPAR being migrated, and which LPARs would have to give up capacity for it to fit. At
 * construction it builds three lookup tables from the CEC model: pool id to pool object, LPAR id
 * to LPAR manager, and pool id to the ids of the LPARs in that pool. The query methods read these
 * tables together with inherited amounts such as mDesiredProcAmount and mCecAvailProcUnits.
 * getUsableProcPools and preCheckProc list the pools that have enough room. procStealCheck first
 * tries the LPARs inside the target pool and then the ones outside it.
 */
package com.ibm.hsc.objmgr.lpar.migration.ffj;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.prof.OmProfMgr;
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

/**
 * Pool 0 is handled as the default pool throughout; every other pool id is sized from its own pool
 * object's capacity properties.
 */
public class OmLparMigSPPResourceAlloc extends OmLparMigResourceAlloc {
    private static final String TRACE_MASK = "LPM/MigSPPResourceAlloc: ";

    /**
     * Keyed by an UnsignedInt16 built from each LPAR's index; filled once in init from the CEC's
     * LPAR managers.
     */
    private Hashtable mLparMgrHash;

    /**
     * Minimum amount a pool must offer to be listed for the inactive-migration path; set in init
     * from the inherited minimums.
     */
    private long mMinProcAmount;

    /**
     * UnsignedInt8 ids of pools whose maximum capacity is non-zero, in the order the association
     * query returned them.
     */
    private Vector mConfiguredProcPoolIds;

    /**
     * Maps a pool id to a HashSet of UnsignedInt16 LPAR ids; LPARs for which no pool id was found
     * appear in no set.
     */
    private Hashtable mPoolAndIds;

    /**
     * Holds every pool object from the association query, including pools with zero capacity, so
     * name and capacity lookups still work for those.
     */
    private Hashtable mPoolIdAndObjs;

    public OmLparMigSPPResourceAlloc(OmLparMgr target, OmProfMgr profileMgr, OmCecMgr cecMgr) throws PIHscCmdMgrException, PIHscServerException, RException {
        super(target, profileMgr, cecMgr);

        // Every query method reads the tables that init fills, so the object is only usable once
        // init has finished; an RException from it stops construction.
        init();
        logInfo("OmLparMigSPPResourceAlloc created successfully.");

    }

    /**
     * support method for lpm wizard to retrieve usable proc pool.
     * 
     * @param lparMgrVec:
     *            LPAR vector
     * @param migType:
     *            type of migration
     * @return a hashtable containing operatable proc pools
     */
    @Override
    public Hashtable getUsableProcPools(int migType, Vector lparMgrVec) throws RException {
        logInfo("getUsableProcPools() -> migType = " + migType);

        Hashtable usablePoolHash = null;
        // Values 0 and 1 take the active path, which uses the given LPARs; any other value, for
        // example 2, takes the inactive path, which ignores lparMgrVec.
        if (migType != 1 && migType != 0) {
            usablePoolHash = getInactiveMigUsablePools();
        } else {
            usablePoolHash = getActiveMigUsablePools(lparMgrVec);
        }

        logInfo("getUsableProcPools() <- usablePools = " + usablePoolHash);
        return usablePoolHash;
    }

    /**
     * support method for Wizard to check if there is enough proc resource for the migration
     * 
     * @param migType:
     *            migration type
     * @return a hashtable between operatable pool id and pool name.
     */
    @Override
    public Hashtable preCheckProc(int migType) throws PIHscServerException {
        logInfo("preCheckProc() -> migType = " + migType);

        Hashtable usablePools = new Hashtable();

        // In dedicated mode an empty table comes back without any pool being looked at.
        if (mProcMode.intValue() == 255) {
            // do not check proc for dedicated mode
            logInfo("preCheckProc() <- Dedicated proc mode, just return empty hash.");
            return usablePools;
        }

        // The result of the inherited getUsableSPPs is returned unchanged.
        usablePools = this.getUsableSPPs(migType);

        logInfo("preCheckProc() <- Shared proc mode, return none empty hash.");
        return usablePools;
    }

    // For the default pool (id 0) the stealable amount of the given LPARs is added;
    // for other pools the non-stealable amount of the pool's LPARs is deducted.
    protected long getAllAvailProcAmount(UnsignedInt8 poolId, Vector lparMgrVec) throws RException {
        logInfo("getAllAvailProcAmount() -> poolId = " + poolId);

        // Starting point: the CEC's pending available units for the default pool, or maximum minus
        // reserved capacity for any other pool.
        long availProcAmt = this.getConfiguredUsableProcAmount(poolId);
        logInfo("getAllAvailProcAmount() <> availProcAmt = " + availProcAmt);

        long amt = 0;
        // Default pool: adds what each stealable LPAR in lparMgrVec could give up and skips the
        // rest; for example 300 available plus two stealable LPARs of 50 each gives 400.
        if (poolId != null && poolId.intValue() == 0) {
            int cnt = 0;
            if (lparMgrVec != null) {
                cnt = lparMgrVec.size();
            }

            OmLparMgr lparMgr = null;
            for (int i = 0; i < cnt; i++) {
                lparMgr = (OmLparMgr) lparMgrVec.get(i);

                if (!this.isLparStealable(lparMgr)) {
                    continue;
                }

                amt = lparMgr.getHardStealableProcAmount();
                logInfo("getAllAvailProcAmount() <> add stealable amount = " + amt + " for lpar: " + lparMgr.getLparIndex());
                availProcAmt += amt;
            }
        } else {
            // Non-default pools ignore lparMgrVec and take their LPARs from mPoolAndIds; for
            // example max 500 minus reserved 100 is 400, and one non-stealable LPAR holding 150
            // brings it to 250.
            HashSet lparIdSet = this.getLparIds(poolId);
            Iterator iter = lparIdSet.iterator();
            UnsignedInt16 lparId = null;
            OmLparMgr lparMgr = null;
            while (iter.hasNext()) {
                lparId = (UnsignedInt16) iter.next();

                lparMgr = (OmLparMgr) mLparMgrHash.get(lparId);
                // The migrating LPAR itself, matched by LPAR index, is left out, but only when a
                // profile manager is set.
                if (mProfMgr != null && lparMgr != null && lparMgr.getLparIndex() == mLparMgr.getLparIndex()) {
                    logInfo("getAllAvailProcAmount() <> ignore the current LPAR, lparId = " + lparId);
                    continue;
                }

                if (lparMgr != null && !this.isLparStealable(lparMgr)) {
                    amt = lparMgr.getHardStealableProcAmount();
                    logInfo("getAllAvailProcAmount() <> deduct non-stealable amount = " + amt);
                    availProcAmt -= amt;
                }
            }
        }

        logInfo("getAllAvailProcAmount() <- availProcAmt = " + availProcAmt);
        return availProcAmt;
    }

    @Override
    protected long getAvailProcAmount(UnsignedInt8 poolId, boolean includeStolenProc) throws RException {
        logInfo("getAvailProcAmount() -> poolId = " + poolId);

        // poolId is only logged: the value is the CEC-wide available units, minus the amount
        // already stolen in the pool unless includeStolenProc is set; for example 600 minus 100
        // gives 500.
        long availProcAmt = mCecAvailProcUnits.longValue();
        if (!includeStolenProc) {
            availProcAmt -= mStolenProcAmountInPool;
        }

        logInfo("getAvailProcAmount() <- availProcAmt = " + availProcAmt);
        return availProcAmt;
    }

    protected long getMustStealProcAmount(UnsignedInt8 poolId) throws RException {
        logInfo("getMustStealProcAmount() -> poolId = " + poolId);

        long mustStealProcAmt = 0;
        // Default pool: the shortfall is desired minus CEC available, so 250 desired against 200
        // available gives 50; if desired is no more than available, the result is 0.
        if (poolId != null && poolId.intValue() == 0) {
            if (mDesiredProcAmount > mCecAvailProcUnits.longValue()) {
                mustStealProcAmt = mDesiredProcAmount - mCecAvailProcUnits.longValue();
            }
            logInfo("getMustStealProcAmount() <- mustStealProcAmt = " + mustStealProcAmt);
            return mustStealProcAmt;
        }

        // Other pools: the same deduction as in getAllAvailProcAmount, but without adding any
        // stealable amounts, so this figure is at most what that method gives for the pool.
        long availProcAmt = getConfiguredUsableProcAmount(poolId);
        logInfo("getMustStealProcAmount() <> availProcAmt = " + availProcAmt);

        long amt = 0;
        HashSet lparIdSet = this.getLparIds(poolId);
        Iterator iter = lparIdSet.iterator();
        UnsignedInt16 lparId = null;
        OmLparMgr lparMgr = null;
        while (iter.hasNext()) {
            lparId = (UnsignedInt16) iter.next();

            lparMgr = (OmLparMgr) mLparMgrHash.get(lparId);
            if (mProfMgr != null && lparMgr != null && lparMgr.getLparIndex() == mLparMgr.getLparIndex()) {
                logInfo("getMustStealProcAmount() <> ignore the current LPAR, lparId = " + lparId);
                continue;
            }
            // Only non-stealable LPARs are deducted, since their capacity cannot be taken back;
            // stealable LPARs and ids with no manager are skipped.
            if (lparMgr == null || this.isLparStealable(lparMgr)) {
                continue;
            }

            amt = lparMgr.getHardStealableProcAmount();
            logInfo("getMustStealProcAmount() <> deduct non-steable amount = " + amt + " for the lpar: " + lparId);
            availProcAmt -= amt;
        }

        logInfo("getMustStealProcAmount() <> availProcAmt = " + availProcAmt + ", mDesiredProcAmount = "
                + mDesiredProcAmount);

        // The shortfall is clamped at 0: for example availProcAmt 400 and desired 250 give 0,
        // while availProcAmt 200 gives 50.
        if (mDesiredProcAmount > availProcAmt) {
            mustStealProcAmt = mDesiredProcAmount - availProcAmt;
        }

        logInfo("getMustStealProcAmount() <- mustStealProcAmt = " + mustStealProcAmt);
        return mustStealProcAmt;
    }

    @Override
    protected boolean needToStealProc(UnsignedInt8 poolId) {
        long mustStealProcAmount = 0;
        // If the lookup fails, the amount stays 0 and the decision rests only on the CEC-wide test
        // below.
        try {
            mustStealProcAmount = this.getMustStealProcAmount(poolId);
        } catch (RException e) {
            logInfo("needToStealProc(), failed to get the available proc amount for the pool: " + poolId + ", e: " + e);
            e.printStackTrace();
        }
        // Stealing is needed when the pool falls short or when the desired amount exceeds CEC-wide
        // availability, even if the pool itself has room.
        boolean ret = mustStealProcAmount > 0 || mDesiredProcAmount > mCecAvailProcUnits.longValue();

        logInfo("needToStealProc() poolId = " + poolId + " <- needToSteal = " + ret);
        return ret;

    }

    @Override
    protected Hashtable procStealCheck(Vector lparMgrVec, UnsignedInt8 poolId) throws PIHscServerException, RException {
        // Index 0 holds the given LPARs that belong to the pool; index 1 holds all the others.
        Vector[] lparMgrVecArray = splitLparMgrVec(lparMgrVec, poolId);

        Hashtable stolenProcHash = null;
        // Stage one steals inside the pool, trying the inherited overload with 0 and then with 1
        // if the first attempt returns null.
        if (this.needToStealProc(poolId)) {
            stolenProcHash = this.procStealCheck(lparMgrVecArray[0], 0, poolId,
                    true, true);

            if (stolenProcHash == null) {
                stolenProcHash = this.procStealCheck(lparMgrVecArray[0], 1, poolId,
                        true, true);
            }
        }

        // If the inherited mStealDone flag is set after stage one, the stage-one result is
        // returned without looking outside the pool.
        if (mStealDone) {
            return stolenProcHash;
        }

        // Starts empty rather than null, so when no second steal is needed the merge below adds
        // nothing.
        Hashtable stolenProcHash2 = new Hashtable();
        // needToStealProc is evaluated again here instead of reusing the first answer.
        if (this.needToStealProc(poolId)) {
            // steal from the LPARs outside the pool
            stolenProcHash2 = this.procStealCheck(lparMgrVecArray[1], 0,
                    poolId, false, false);

            if (stolenProcHash2 == null) {
                stolenProcHash2 = this.procStealCheck(lparMgrVecArray[1], 1, poolId,
                        false, false);
            }
        }

        UnsignedInt16 lparId = null;

        // Stage-two entries are copied into the stage-one table, and a stage-two value wins for an
        // LPAR id found in both; the result stays null when neither stage produced entries.
        if (stolenProcHash2 != null) {
            Enumeration keys = stolenProcHash2.keys();
            while (keys.hasMoreElements()) {
                lparId = (UnsignedInt16) keys.nextElement();
                if (stolenProcHash == null) {
                    stolenProcHash = new Hashtable();
                }
                stolenProcHash.put(lparId, (UnsignedInt32) stolenProcHash2.get(lparId));
            }
        }

        logInfo("procStealCheck() <- stolenProcHash = " + stolenProcHash);
        return stolenProcHash;
    }

    // Get all of the configured SPPs in the CEC
    @Override
    protected Set getProcPoolIds() {
        // A new set is built on every call, so changes a caller makes to it do not affect
        // mConfiguredProcPoolIds.
        Set poolIdSet = new HashSet();

        for (int i = 0; i < mConfiguredProcPoolIds.size(); i++) {
            poolIdSet.add((UnsignedInt8) mConfiguredProcPoolIds.elementAt(i));
        }

        return poolIdSet;
    }

    private Hashtable getActiveMigUsablePools(Vector lparMgrVec) throws RException {

        Hashtable usablePoolHash = new Hashtable();

        if (mProcMode.intValue() == 255) { // dedicated proc mode, return an empty Hashtable
            return usablePoolHash;
        }

        for (int i = 0; i < this.mConfiguredProcPoolIds.size(); i++) {
            UnsignedInt8 poolId = (UnsignedInt8) mConfiguredProcPoolIds.elementAt(i);

            // A pool is listed with its name when the desired amount fits into what
            // getAllAvailProcAmount reports for it.
            if (isProcAvailable(poolId, lparMgrVec)) {
                usablePoolHash.put(poolId, getPoolName(poolId));
            }
        }

        return usablePoolHash;
    }

    private long getConfiguredUsableProcAmount(UnsignedInt8 poolId) throws RException {
        long procAmt = 0;

        // A null id is treated like the default pool; a non-default id with no stored pool object
        // yields 0.
        if (poolId != null && poolId.intValue() != 0) {
            RObject sppObj = (RObject) mPoolIdAndObjs.get(poolId);
            if (sppObj != null) {
                //get available proc amount in the spp
                UnsignedInt32 maxCapcity = (UnsignedInt32) sppObj.getProperty(R50SharedProcPool.Index_MaxPoolCapacity);
                UnsignedInt32 reserved = (UnsignedInt32) sppObj.getProperty(R50SharedProcPool.Index_CurrReservedPoolCapacity);
                procAmt = maxCapcity.longValue() - reserved.longValue();
            }
        } // for the DEFAULT pool
        else {
            procAmt = ((UnsignedInt32) mCecMgr.getProperty(R50ComputerSystem.Index_PendAvailProcUnits)).longValue();
        }

        return procAmt;
    }

    private Vector getConfiguredProcPoolIds() throws RException {
        Vector poolIdVec = new Vector();

        // use R model association. Get the shared pool ids which have configured proc from one query.
        Vector v = mCecMgr.getObject().associators(103);
        if (v != null) {
            RObject sppObj = null;
            UnsignedInt8 poolId = null;
            UnsignedInt32 maxPoolCapcity = null;

            for (int i = 0; i < v.size(); i++) {
                sppObj = (RObject) v.get(i);
                poolId = (UnsignedInt8) sppObj.getProperty(R50SharedProcPool.Index_SharedProcPoolId);
                maxPoolCapcity = (UnsignedInt32) sppObj.getProperty(R50SharedProcPool.Index_MaxPoolCapacity);

                // put the sppobject into a hash.
                mPoolIdAndObjs.put(poolId, sppObj);

                // Pools with zero maximum capacity are left out of the configured list, so they
                // are never offered as usable and never returned by getProcPoolIds.
                if (maxPoolCapcity.intValue() != 0) {
                    poolIdVec.add(poolId);
                    logInfo("getConfiguredProcPoolIds() <> add configured proc pool: " + poolId);
                }
            }
        }

        logInfo("getConfiguredProcPoolIds() <- configured proc pool count: " + poolIdVec.size());

        return poolIdVec;
    }

    private Hashtable getInactiveMigUsablePools() throws RException {
        Hashtable usablePoolHash = new Hashtable();

        if (mProcMode.intValue() == 255) { // dedicated proc mode, return an empty Hashtable
            return usablePoolHash;
        }

        UnsignedInt8 poolId = null;
        long availProcAmount = 0;

        // A pool is listed only if its amount reaches mMinProcAmount; for example a minimum of 200
        // excludes a pool with 150.
        for (int i = 0; i < this.mConfiguredProcPoolIds.size(); i++) {
            poolId = (UnsignedInt8) mConfiguredProcPoolIds.elementAt(i);

            availProcAmount = this.getInactMigUsableProcAmount(poolId);
            if (availProcAmount >= mMinProcAmount) {
                usablePoolHash.put(poolId, getPoolName(poolId));
            }
        }

        return usablePoolHash;
    }

    private long getInactMigUsableProcAmount(UnsignedInt8 poolId) throws RException {
        long amt = 0;
        // default pool
        if (poolId.intValue() == 0) {
            try {
                UnsignedInt32 v = (UnsignedInt32) mCecMgr.getProperty(R50ComputerSystem.Index_MaxSysProcUnitsCapacity);
                amt = v.longValue();
            } catch (RException e) {
                e.printStackTrace();
            }
        } else {
            amt = this.getConfiguredUsableProcAmount(poolId);
        }

        return amt;
    }

    // Returns the HashSet of lpar IDs recorded for the given proc pool, or an empty one.
    private HashSet getLparIds(UnsignedInt8 poolId) {
        // Returns the stored set itself rather than a copy; for a pool with no recorded LPARs, a
        // new empty set is returned and not stored.
        HashSet idHash = (HashSet) mPoolAndIds.get(poolId);
        if (idHash == null) {
            idHash = new HashSet();
        }

        return idHash;
    }

    /**
     * The pool id comes from the first object associated with the LPAR's model object, or is null
     * if there is none.
     */
    private UnsignedInt8 getPoolId(UnsignedInt16 lparId) throws RException {
        OmLparMgr lparMgr = (OmLparMgr) mLparMgrHash.get(lparId);
        RObject profileObj = lparMgr.getObject();

        RObject ProcPoolAssignObj = null;
        UnsignedInt8 poolId = null;

        Vector v = profileObj.associators(127);
        if (v != null && v.size() > 0) {
            ProcPoolAssignObj = (RObject) v.get(0);
            poolId = (UnsignedInt8) ProcPoolAssignObj.getProperty(R50SharedProcPool.Index_SharedProcPoolId);
        }

        logInfo("getPoolId() <- lparId = " + lparId + ", poolId = " + poolId);
        return poolId;
    }

    /**
     * The name is null when the id has no stored pool object.
     */
    private String getPoolName(UnsignedInt8 poolId) throws RException {
        String poolName = null;

        RObject sppObj = (RObject) mPoolIdAndObjs.get(poolId);
        if (sppObj != null) {
            poolName = (String) sppObj.getProperty(R50SharedProcPool.Index_SharedProcPoolName);
        }

        logInfo("getPoolName() <- poolId = " + poolId + ", poolName = " + poolName);
        return poolName;
    }

    private void init() throws RException {
        // mPoolIdAndObjs has to exist before getConfiguredProcPoolIds runs, because that method
        // fills it.
        mLparMgrHash = new Hashtable(); // lparId and lpar manager
        mPoolAndIds = new Hashtable(); // poolId and HashSet of lpar Id
        mPoolIdAndObjs = new Hashtable();
        mConfiguredProcPoolIds = getConfiguredProcPoolIds();

        // In dedicated mode the minimum is mProcMin scaled by 100, so 2 gives 200; otherwise
        // mProcUnitMin is used directly.
        if (mProcMode.intValue() == 255) {
            mMinProcAmount = mProcMin.intValue() * 100;
        } else {
            mMinProcAmount = mProcUnitMin.longValue();
        }

        Enumeration enu = mCecMgr.getLparMgrHash().elements();
        OmLparMgr lparMgr = null;
        UnsignedInt16 lparId = null;
        UnsignedInt8 poolId = null;

        while (enu.hasMoreElements()) {
            lparMgr = (OmLparMgr) enu.nextElement();
            // Lookups in the other methods build their keys the same way, from getLparIndex.
            lparId = new UnsignedInt16(lparMgr.getLparIndex());
            mLparMgrHash.put(lparId, lparMgr);

            // An LPAR whose pool id is null is still stored in mLparMgrHash but joins no pool set.
            poolId = this.getPoolId(lparId);
            updatePoolAndIdHash(mPoolAndIds, poolId, lparId);
        }
    }

    private boolean isProcAvailable(UnsignedInt8 poolId, Vector lparMgrVec) throws RException {
        logInfo("isProcAvailable() -> poolId = " + poolId);

        this.getLparMgrsInPool(poolId, lparMgrVec);

        boolean isPoolAvailable = true;

        long allAvaiProcAmountInPool = getAllAvailProcAmount(poolId, lparMgrVec);
        logInfo("isProcAvailable() <> allAvaiProcAmountInPool = " + allAvaiProcAmountInPool
                + ", mDesiredProcAmount = " + mDesiredProcAmount);

        // Equality counts as available: desired 400 against 400 available passes, while 401 fails.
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
     * Keeps the LPARs from lparMgrVec that are recorded for the pool, leaving out the migrating
     * LPAR when a profile manager is set; lparMgrVec must be non-null.
     */
    private Vector getLparMgrsInPool(UnsignedInt8 poolId, Vector lparMgrVec) {
        Vector lparMgrVecInPool = new Vector();

        HashSet lparIdSet = this.getLparIds(poolId);

        OmLparMgr lparMgr = null;
        UnsignedInt16 lparId = null;

        logInfo("getLparMgrsInPool() <> lparMgrVec size = " + lparMgrVec.size());

        for (int i = 0; i < lparMgrVec.size(); i++) {
            lparMgr = (OmLparMgr) lparMgrVec.elementAt(i);
            lparId = new UnsignedInt16(lparMgr.getLparIndex());

            if (mProfMgr != null && lparMgr != null && lparMgr.getLparIndex() == mLparMgr.getLparIndex()) {
                logInfo("getLparMgrsInPool() <> ignore the current LPAR, lparId = " + lparId);
                continue; // do not count itself
            }

            if (lparIdSet.contains(lparId)) {
                lparMgrVecInPool.add(lparMgr);
            }
        }

        logInfo("getLparMgrsInPool() <- count = " + lparMgrVecInPool.size());
        return lparMgrVecInPool;
    }

    /**
     * Each message is prefixed with TRACE_MASK so the lines of this class can be picked out of the
     * HMC log.
     */
    private void logInfo(String msg) {
        HMCLogger.log(TRACE_MASK + msg);
    }

    /**
     * Each element lands in exactly one of the two vectors, in its original order; unlike
     * getLparMgrsInPool, the migrating LPAR is not left out here.
     */
    private Vector[] splitLparMgrVec(Vector lparMgrVec, UnsignedInt8 poolId) {
        Vector[] vecArray = new Vector[2];

        Vector vec1 = new Vector();
        Vector vec2 = new Vector();

        vecArray[0] = vec1; // store lparMgrs in the given pool
        vecArray[1] = vec2; // store lparMgrs not in the given pool

        HashSet lparIdSet = this.getLparIds(poolId);
        OmLparMgr lparMgr = null;

        for (int i = 0; i < lparMgrVec.size(); i++) {
            lparMgr = (OmLparMgr) lparMgrVec.elementAt(i);

            if (lparIdSet.contains(new UnsignedInt16(lparMgr.getLparIndex()))) {
                vec1.add(lparMgr);
            } else {
                vec2.add(lparMgr);
            }
        }

        return vecArray;
    }

    /**
     * A null pool id is ignored, a set is created the first time a pool is seen, and repeated LPAR
     * ids collapse into one entry.
     */
    private void updatePoolAndIdHash(Hashtable hash, UnsignedInt8 poolId, UnsignedInt16 lparId) {
        if (poolId == null)
            return;

        HashSet lpars = (HashSet) hash.get(poolId);

        if (lpars == null) {
            lpars = new HashSet();
            hash.put(poolId, lpars);
        }

        lpars.add(lparId);
    }

}
