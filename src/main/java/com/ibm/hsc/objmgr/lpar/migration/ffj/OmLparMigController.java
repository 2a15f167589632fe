/*
 * Drives the migration of one partition from its CEC to a second CEC, from precheck through
 * completion or rollback. The constructor builds action objects for each CEC, for the source
 * partition and for the VIOS partitions on both sides. The checks fill one shared PIMigPropBean
 * with mappings, warnings and errors. migration() then takes locks, rechecks, creates the
 * destination shell partition, moves the vSCSI and VLAN adapters, suspends both sides and
 * transfers the partition either through the MSPs or by copying partition data directly. It waits
 * for both final states and cleans up. mNeedRollback and mCannotAbort are shared with
 * abortMigration and the lost-connection callbacks, and they gate every step; once the MSPs start,
 * the instance also runs as a thread that polls MSP status.
 */
package com.ibm.hsc.objmgr.lpar.migration.ffj;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.migration.PIMigMspBean;
import com.ibm.hsc.client.migration.PIMigMspMatchBean;
import com.ibm.hsc.client.migration.PIMigProcPoolPropBean;
import com.ibm.hsc.client.migration.PIMigProgressBean;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.client.migration.PIMigVlanBean;
import com.ibm.hsc.client.migration.PIMigVscsiBean;
import com.ibm.hsc.client.rmc.MigMoverReturnData;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.cmdhelpers.FspInactMigState;
import com.ibm.hsc.fsp.cmdhelpers.FspVioScsiConfig;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.fsp.lockmgr.FspLockMgr;
import com.ibm.hsc.lock.Lock;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.cec.OmCecMigFfjActs;
import com.ibm.hsc.objmgr.cec.OmSharedProcPoolUtils;
import com.ibm.hsc.objmgr.console.OmConsoleMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50Partition;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Extends Thread only so that startMsp can launch run() as the MSP status poller; every other
 * method runs on whichever thread calls it.
 */
public class OmLparMigController extends Thread {
	// TBD move all these constants to one place !
	public static final int MIG_CHK_VSCSI = 0x0001;
	/**
	 * The MIG_CHK_ values are distinct bits that callers OR together into chkFlags, and -1 has
	 * every bit set, so each (chkFlags & flag) != 0 test in migPrecheck passes for it. For
	 * example, MIG_CHK_VSCSI | MIG_CHK_VLAN is 0x0003: it runs the vSCSI and VLAN checks and skips
	 * the user-defined name and MSP checks.
	 */
	public static final int MIG_CHK_VLAN = 0x0002;
	public static final int MIG_CHK_MSP = 0x0004;
	public static final int MIG_CHK_MIG_STATUS = 0x0008;
	public static final int MIG_CHK_POWER_STATUS = 0x0010;
	public static final int MIG_CHK_USR_DEF_NAME = 0x0020;
	public static final int MIG_CHK_PAR_RES = 0x0040;
	public static final int MIG_CHK_USR_DEF_PROF_NAME = 0x0080;
	/**
	 * checkResource compares its mask with == rather than &, so only a mask of exactly 0x0100
	 * takes the pool-only precheck path; -1 or 0x0101 takes the normal processor and memory path.
	 */
	public static final int MIG_CHK_SPPS = 0x0100;
	
	/**
	 * Both retry constants are passed, as the interval and the retry count, to every
	 * FspLockHelper.lock call in this class.
	 */
	public static final int MIG_RETRY_INTERVAL = 10 ; // in second
	public static final int MIG_RETRY_TIMES = 20;
	private static HashSet sMigObjectIdSet = new HashSet();
	private OmLparMgr mLparMgr;
	private OmCecMgr mDestCecMgr;
	private FspLockMgr mSrcLockMgr;
	private FspLockMgr mDestLockMgr;
	
	private FspLockHelper mSrcLparLockHelper = null;
	private FspLockHelper mDestCecLockHelper = null;
	private FspLockHelper mSrcMigLockHelper = null;
	private FspLockHelper mDestMigLockHelper = null;
	private FspLockHelper mSrcViosLockHelper = null;
	private FspLockHelper mDestViosLockHelper = null;
	
	private PIMigPropBean mMigPropBean;
	private PIMigPropBean mClientDataBean;
	private int mMigrationType;
	private PIMigProgressBean mMigProgBean;
	private boolean mNeedAbort = false;
	
	private Vector mSrcScsiViosList = new Vector();
	private Vector mDestScsiList = new Vector();
	
	/**
	 * Set by abortMigration and by any step that fails. migration() and startMsp test it between
	 * steps and return or skip ahead once it is true, so an abort requested from another thread
	 * takes effect at the next check rather than at once.
	 */
	private boolean mNeedRollback = false;
	/**
	 * Becomes true once startMsp is about to suspend the source, or once transferPhypData copies
	 * the last partition-data chunk. From then on abortMigration refuses, apart from the type-0
	 * stop path, and the finally block in migration() no longer aborts the source MSP.
	 */
	private boolean mCannotAbort = false;
	
	/**
	 * Keyed by destination VIOS partition name and built once in the constructor;
	 * getDestViosActObj only reads it, so a VIOS missing here can never be selected later.
	 */
	private Hashtable mDestViosMigObjs = null ;
	/**
	 * The constructor replaces this empty table with one built from the source CEC, and
	 * getSrcViosActObj adds any name that is missing on first use.
	 */
	private Hashtable mSrcViosMigObjs = new Hashtable() ;
	private OmCecMigFfjActs mDestCecMigActObj = null;
	private OmCecMigFfjActs mSrcCecMigActObj = null;
	private OmLparMigParActs mSrcParMigActObj = null;
	private OmLparMigParActs mDestParMigActObj = null;
	
	/**
	 * Set once by getStreamId. The same id and bytes go to the logger, the suspension calls, the
	 * VIOS queries and OmLparMigRollback, so they stay fixed for the controller's lifetime.
	 */
	private UnsignedInt64 mStreamId = null;
	private byte[] mStreamIdBytes = new byte[8];
	private OmLparMigRmcCmdHelper mRmcCmdHelper = null ;
	private int mDetailLevel = 0;
	private int mWait = 0;
	
	/**
	 * Console-side locks taken in lockMig and released in unlockMig; mHmcSrcLparLock covers either
	 * the source partition or the whole source CEC, depending on the beforeTransfer flag.
	 */
	private Lock mHmcSrcLparLock = null;
	private Lock mHmcDestCecLock = null;
	
	private OmLparMigLogger mLogger = null ;
	
	private OmLparMigMspActs mSrcMspMigActObj = null;
	private OmLparMigMspActs mDestMspMigActObj = null;
	
	/**
	 * Set when migPrecheck starts the source suspension; the precheck's finally block undoes a
	 * suspension only while this is true, and needRollback() reports it.
	 */
	private boolean mEnabledSuspension = false;
	/**
	 * Set once the source MSP has started; migration()'s finally block then aborts the source
	 * migration, unless mCannotAbort is already true.
	 */
	private boolean mAfterMspStart = false;
	/**
	 * Set in waitingForComplete after the destination wait for type 0; after that, abortMigration
	 * no longer tries stopMigration.
	 */
	private boolean mMigrationFinished = false;
	
	public OmLparMgr getLparMgr() {
		return mLparMgr;
	}
	
	/**
	 * Creates the logger lazily. getStreamId runs first so that mStreamIdBytes already holds the
	 * random bytes when they are handed to the logger.
	 */
	OmLparMigLogger getMigLogger() throws PIHscServerException {
		if (mLogger == null) {
			getStreamId();
			mLogger = new OmLparMigLogger(mStreamId, mStreamIdBytes, mLparMgr, mMigPropBean);
		}
		return mLogger ;
	}
	
	/**
	 * Reads the source partition's migration-state property, which the cast assumes is an
	 * UnsignedInt8, and records it in the migration logger.
	 */
	public void updateSrcMigState() throws RException, PIHscServerException {
		UnsignedInt8 srcMigState = (UnsignedInt8) mLparMgr.getProperty(R50Partition.Index_MigrationState);
		getMigLogger().setSrcMigState(srcMigState.intValue());
	}
	
	/**
	 * getDestLparMgr returns null until createShellPartition has set mDestParMigActObj, so this
	 * may only run after the shell exists.
	 */
	public void updateDestMigState() throws RException, PIHscServerException {
		UnsignedInt8 destMigState = (UnsignedInt8) getDestLparMgr().getProperty(R50Partition.Index_MigrationState);
		getMigLogger().setDestMigState(destMigState.intValue());
	}
	
	/**
	 * The destination side is the lost one: its CEC and shell partition are checked, and the
	 * source partition act object is treated as the surviving side.
	 */
	public void lostConnToDestMsp() throws RException, PIHscServerException {	
		mspLostConn(mDestCecMgr, getDestLparMgr(), mSrcParMigActObj, mDestParMigActObj);
	}
	
	/**
	 * Mirror of lostConnToDestMsp, with the source CEC and partition as the lost side and the
	 * destination act object as the surviving one.
	 */
	public void lostConnToSrcMsp()  throws RException, PIHscServerException {
		mspLostConn(mLparMgr.getCecMgr(), mLparMgr, mDestParMigActObj, mSrcParMigActObj);
	}
	
	
	/**
	 * Decides how far to unwind after an MSP connection drops, using the lost side's CEC and
	 * partition state. Both waiting threads are released at the end either way, and the surviving
	 * side is finalized with the computed keepInSuspendQuiesce value.
	 */
	private void  mspLostConn(OmCecMgr lostCecMgr, OmLparMgr lostLparMgr,
			                        OmLparMigParActs normalParActs, OmLparMigParActs lostParActs) 
	                                                      throws RException, PIHscServerException {	
		// Stays -1 if the state query throws, which skips the partition-state handling below
		// entirely.
		int cecState = -1;
		try {
			cecState = lostCecMgr.getCecStateChangeAct().getCecStateFromFspAndPhyp();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		boolean keepInSuspendQuiesce = false;
		if (cecState == 1) {
			UnsignedInt8 migState = null;
			try {
				lostLparMgr.getLparInstUpdater().updateMigChanges(1);
				migState = (UnsignedInt8) lostLparMgr.getProperty(R50Partition.Index_MigrationState);                                                    
			} catch (Throwable t) {
				t.printStackTrace();
			}
			// Migration state 16 on the lost partition keeps the surviving side in
			// suspend-quiesce, and 12 leaves the lost side as it is. Any other non-null state
			// rolls the lost side back with finalizeSuspension(false). A null state, from a failed
			// refresh, does neither.
			if (migState != null &&
					migState.intValue() == 16) {
				keepInSuspendQuiesce = true;
			} else if (migState != null && migState.intValue() != 12) {
				lostParActs.finalizeSuspension(false); // rollback
			}
		}
		// The lost side's waiter is released before the surviving side is finalized, so no thread
		// stays blocked on a side whose MSP is gone.
		lostParActs.forceStopWaiting(); // release the waiting thread if there is
		normalParActs.finalizeSuspension(keepInSuspendQuiesce);
		normalParActs.forceStopWaiting(); // release the waiting thread if there is
	}
	
	public PIMigProgressBean getMigProgBean() {
		return mMigProgBean;
	}
	
	/**
	 * Created lazily on first use; any construction failure is logged and reported as A200.
	 */
	public OmLparMigRmcCmdHelper getRmcCmdHelper() throws PIHscServerException {
		if (mRmcCmdHelper == null) {
			try {
				mRmcCmdHelper = new OmLparMigRmcCmdHelper(this, mDetailLevel, false);
			} catch (Exception e) {
				e.printStackTrace();
				HMCLogger.log("Cannot create rmc client");
				throw new PIHscServerException("A200"); //TBD: use a better ID
			}
		}
		return mRmcCmdHelper;
	}
	
	/**
	 * Returns null until createShellPartition has produced the destination act object.
	 */
	public OmLparMgr getDestLparMgr() {
		OmLparMigParActs destAct = getDestParMigActObj();
		if (destAct != null) {
			return destAct.getLparMgr();
		} else {
			return null;
		}
	}
	
	public OmLparMigParActs getDestParMigActObj()  {
		return mDestParMigActObj;
	}

    /**
     * While aborting is still allowed, this only sets mNeedRollback and records A2CB; the
     * migrating thread reacts at its next check. Once mCannotAbort is set, only an unfinished
     * type-0 migration can still be stopped, through stopMigration(false). If that fails, or for
     * any other case, A29D is thrown and nothing is flagged. The method returns true whenever it
     * does not throw.
     */
    public boolean abortMigration() throws PIHscServerException {
        HMCLogger.log("Get in abortMigration");
        if (mCannotAbort) {
            boolean cannotAbort = true;
            if ((mMigrationType == 0) &&
                    (!mMigrationFinished)) {
                if (stopMigration(false)) {
                    cannotAbort = false;
                }
            }
            if (cannotAbort) {
                HMCLogger.log("mCannotAbort is true, cannot abort");
                throw new PIHscServerException("A29D");
            }
        }
        HMCLogger.log("Set mNeedRollback to be true");
        mNeedRollback = true;
        String errId = "A2CB";
        String errMsg = HSCResourceBundleUtil.encodeNLSMsg(
                "HSCCIMExceptionBundle", errId);
        mMigPropBean.addError(errMsg);

        return true;
    }
    
    /**
     * Lookup only, with no creation: it returns null when the table is empty or the name is
     * absent. Callers turn null into an A24D or A253 error, or throw A200.
     */
    private OmLparMigViosActs getDestViosActObj(String viosName) {
    	if ((mDestViosMigObjs == null) || (mDestViosMigObjs.size() < 1)) {
    		HMCLogger.log("no valid dest vios objs");
    		return null;
    	}
		OmLparMigViosActs actObj = (OmLparMigViosActs) mDestViosMigObjs.get(viosName);
		if (actObj == null) {
			HMCLogger.log("cannot get DestViosActObj for " + viosName + " in " + mDestViosMigObjs);
		}
		return actObj;
	}
  
    /**
     * Builds and caches act objects on demand from the source CEC's partition managers. An object
     * that fails migCheck(0, false) yields null but stays cached, so the check is repeated on
     * every later call.
     */
    OmLparMigViosActs getSrcViosActObj(String viosName) throws RException, PIHscServerException {
    	OmLparMigViosActs actObj = (OmLparMigViosActs) mSrcViosMigObjs.get(viosName);
    	if (actObj == null) {
    		actObj = OmLparMigViosActs.createViosActObj(mLparMgr.getCecMgr().getLparMgr(viosName), this);
    		if (actObj != null) {
    			mSrcViosMigObjs.put(viosName, actObj);
    		}
    	}
    	if ((actObj != null) && (!actObj.migCheck(0, false))) {
    		return null;
    	}
		return actObj;
	}

    /**
     * @param destLparName
     * @param destLparId
     */
    private void createMigPropBean(String destLparName, int destLparId) throws RException {
    	// Records both partition names, both system names, the requested destination id (-1 lets
    	// getDestLparId choose) and the migration type. The new profile name defaults to the
    	// source's active profile; mergeMigPropData may later override it with the client's value.
    	mMigPropBean = new PIMigPropBean(mLparMgr.getLparName(),
    			destLparName,
    			mLparMgr.getCecMgr().getSysName(),
    			mDestCecMgr.getSysName(),
    			destLparId,
    			mMigrationType);
        // Set new profile name while doing a migration precheck.
        mMigPropBean.setNewProfName(mLparMgr.getActiveProfileName());    	
    	HMCLogger.log("created prop bean: " + mMigPropBean);
    }  
    
    /** Constructor of the OmLparMigController
	 * 
	 * @param lparMgrObj   Partition prepared to be migrated
	 * @param destCecName    Destination CEC name
	 * @param migType       Migration type
	 */
	public OmLparMigController(
			OmLparMgr lparMgrObj, String destCecName,  String destLparName, 
			int destLparId, int migType, int detailLevel, boolean isForward, int wait)
	                     throws RException, PIHscServerException, HSCException {
		// All validation happens before any field is assigned, so a rejected request leaves no act
		// objects behind.
		HMCLogger.log("create mig controller " + lparMgrObj.getLparName() + " destCecName: " +
				destCecName + " migType: " + migType + " detailLevel: " + detailLevel);
		mDestCecMgr = OmCecMgr.getCecMgr(destCecName);
		if (mDestCecMgr == null) {
			HMCLogger.log("cannot find the target cec ");
			throw new PIHscServerException("A22C", 
					new String[] {destCecName}, null);
		}
		// A destination name equal to the source system's name is rejected with A2D1; the
		// migration always runs between two distinct CECs.
		if (destCecName.equals(lparMgrObj.getCecMgr().getSysName())) {
			HMCLogger.log("source same as target");
			throw new PIHscServerException("A2D1", null, null);
		}
		mLparMgr = lparMgrObj ;

		mMigrationType = migType;
		mDetailLevel = detailLevel;
		mWait = wait;
		createMigPropBean(destLparName, destLparId);
		
		mSrcCecMigActObj = new OmCecMigFfjActs(mLparMgr.getCecMgr(), this);
		// createViosMigActObjs(null) replaces the empty table built at field initialization.
		mSrcViosMigObjs = mSrcCecMigActObj.createViosMigActObjs(null);
		
		mDestCecMigActObj = new OmCecMigFfjActs(mDestCecMgr, this);
		// The destination VIOS table must be complete before any check runs, because
		// getDestViosActObj never adds entries later.
		mDestViosMigObjs = mDestCecMigActObj.createViosMigActObjs(null);
		HMCLogger.log("mDestViosMigObjs.size() " + mDestViosMigObjs.size());
		// Only the source partition act object exists at this point; the destination one is
		// produced by createShellPartition during migration().
		mSrcParMigActObj = new OmLparMigParActs(mLparMgr, this);
		
		mSrcLockMgr = mLparMgr.getCecMgr().getFspLockMgr() ;
		mDestLockMgr = mDestCecMgr.getFspLockMgr() ;
		HMCLogger.log("out mig controller constructor");
	}
    
	/**
     * This method checks the migration related functions, and gather
     * the possible migration mapping information in the mMigPropBean
     * member variable. The result can be the warning from the operation
	 */
	public void migrationPrecheck() throws RException, PIHscServerException  {
		// Runs every check (-1) with doSuspension true, so it starts no suspension and merges no
		// client selections, since mClientDataBean is null.
		migrationPrecheck(null, true, -1);
	}
	
	/**
	 * 
	 * @return true if this migration is active, i.e active or migstarted
	 */
	public boolean isActiveMigration() {
		// True only for types 0 and 1.
		return (mMigrationType == 0)
		       || (mMigrationType == 1);
	}
	
	/**
	 * Whole migration check - accepts user's MSP selection for a pair to start migration
	 * 
	 * @param entriesDataBean
	 * @param doSuspension
	 * @param chkFlags
	 *              the flags passed in determines which checks are done. The following flags are usable:
	 *              -1 -- everything should be done
	 *              MIG_CHK_VSCSI -- vscsi should be checked
	 *              MIG_CHK_VLAN -- vlan should be checked
	 *              MIG_CHK_MSP -- msp should be checked
	 * @throws RException
	 * @throws PIHscServerException
	 */
	public void migrationPrecheck( PIMigPropBean entriesDataBean, 
								   boolean doSuspension, int chkFlags) 
			               throws RException, PIHscServerException {
    	// Of the types 0 to 3, this entry point accepts 1 and 3, while migration() accepts 0 and
    	// 2; types 0 and 2 are rejected here with A200.
    	if ((mMigrationType != 0)
    			&& (mMigrationType != 2)) {
    		// Stored so that mergeMigPropData, mspCheck, checkResource and the merge methods can
    		// read the user's selections; null is allowed and means nothing was selected.
    		mClientDataBean = entriesDataBean;
    		migPrecheck(doSuspension, chkFlags);
    	} else {
    		HMCLogger.log("invalid migration type for checking " + mMigrationType);
    		throw new PIHscServerException("A200"); //TBD use another ID which is proper
    	}
	}
	
	protected PIMigPropBean getClientMigPropBean() {
		return mClientDataBean;
	}
    
    /**
	 * @param doSuspension
	 * @param chkFlags
	 *              the flags passed in determines which checks are done. The following flags are usable:
	 *              -1 -- everything should be done
	 *              MIG_CHK_VSCSI -- vscsi should be checked
	 *              MIG_CHK_VLAN -- vlan should be checked
	 *              MIG_CHK_MSP -- msp should be checked
	 * @throws RException
	 * @throws PIHscServerException
	 */
	private void migPrecheck(boolean doSuspension, int chkFlags) throws RException,
			PIHscServerException {
		// The labeled try lets a failed phypCheck skip every later check with break while the
		// finally block still runs. Checks run in a fixed order: mspCheck must come before
		// startSuspension, because for type 0 startSuspension reads the source MSP's partition
		// index from mSrcMspMigActObj.
		allChecks: try {
			// Quick path out which tests the basic assumptions and quits.
			checkResource(chkFlags);
			if (!phypCheck()) {
				break allChecks;
			}
			HMCLogger.log("after phyp check: " + chkFlags +" migPropBean: " + mMigPropBean);
			mSrcParMigActObj.partitionCheck(mMigrationType, chkFlags, mWait);
			HMCLogger.log("after source partition");		
			if ((chkFlags & MIG_CHK_USR_DEF_NAME) != 0) {
				mDestCecMigActObj.usrDefinedParNameCheck();
			}	
			HMCLogger.log("after check par user def name");		
			if ((( chkFlags & MIG_CHK_MSP) != 0) &&
					((mMigrationType == 1)
							|| (mMigrationType == 0))) {
				mspCheck();
			}
			// Suspension starts only when the caller passes doSuspension false and no error is
			// recorded yet. A failed start sets mNeedRollback, and startSuspension has already
			// recorded A24A. Success sets mEnabledSuspension so that the finally block can undo
			// it.
			if (!doSuspension && (mMigPropBean.getErrorListSize() <= 0)) {
				if (!startSuspension(true)) {
					mNeedRollback = true;
				} else {					
					getMigLogger().migrationLog(1);	
					mEnabledSuspension = true;
				}
			}
			HMCLogger.log("before check the vscsi");
			if ((chkFlags & MIG_CHK_VSCSI) != 0) {
				vscsiCheck();
			}
			HMCLogger.log("7 vscsi bean size: " + mMigPropBean.getVscsiBean().size());
			if ((chkFlags & MIG_CHK_VLAN) != 0) {
				vlanCheck();
			}
			HMCLogger.log("8 vscsi bean size: " + mMigPropBean.getVscsiBean().size());
		} finally {
			// Undoes a suspension started above whenever any error is present at the end,
			// including errors added by the vSCSI or VLAN checks after the suspension began. The
			// source is rolled back, the code pauses 15 seconds for VIOS cleanup, and the logger
			// is closed only if clearing the suspension succeeds.
			if (mEnabledSuspension && (mMigPropBean.getErrorListSize() > 0)) {
				HMCLogger.log("PropBean: " + mMigPropBean);
				mSrcParMigActObj.finalizeSuspension(false);
				HMCLogger.log("sleep 15 sec for vios to finish cleanup");
				try {
					Thread.sleep(15000L);
				} catch (Throwable t) {
					// not care if timeout
				}
        	
				if (mSrcParMigActObj.clearSuspension()) {
					getMigLogger().migrationClose();
				}
			}
		}
	}
    
	/**
	 * Without a client bean every selection is null or -1, which leaves the choice to the CEC act
	 * objects. The source MSP is chosen first, with the destination VIOS table as its peers; the
	 * destination MSP is then chosen the same way in mirror. The chosen names are written back to
	 * mMigPropBean. Returns false when either side has no MSP.
	 */
	private boolean mspCheck() throws RException, PIHscServerException {
		// Get user's selections from client data bean
		String sourceMspName = (mClientDataBean != null ? mClientDataBean.getSrcSelMspName() : null );
		String destMspName = (mClientDataBean != null ? mClientDataBean.getDestSelMspName() : null );
		int sourceVasi = (mClientDataBean!=null ? mClientDataBean.getSrcSelVasiSlotId() : -1);
		int destVasi = (mClientDataBean!=null ? mClientDataBean.getDestSelVasiSlotId() : -1);
		String sourceIp = (mClientDataBean != null ? mClientDataBean.getSrcSelMspIpAddr() : null);
		String destIp = (mClientDataBean != null ? mClientDataBean.getDestSelMspIpAddr() : null);
		
		// Get Prop Bean MSP Beans
		PIMigMspBean sourceMspBean = mMigPropBean.getSrcMspBean();
		PIMigMspBean destMspBean = mMigPropBean.getDestMspBean();
		HMCLogger.log("after collecting data");
		mSrcMspMigActObj = mSrcCecMigActObj.mspCheck(mSrcViosMigObjs, mDestViosMigObjs,
				 sourceMspBean,sourceMspName, sourceVasi, sourceIp, destIp);
		PIMigMspMatchBean srcMatch=null;
		int sNdx;
		if (mSrcMspMigActObj != null) {
			sNdx = sourceMspBean.getIndexByName(mSrcMspMigActObj.getLparMgr().getLparName());
			mMigPropBean.setSrcSelMspName(mSrcMspMigActObj.getLparMgr().getLparName());
			mMigPropBean.setSrcSelMspUsrDefName(mSrcMspMigActObj.getLparMgr().getUserDefinedName());
			srcMatch = sourceMspBean.getMspMatchBean(sNdx);
		} else {
			HMCLogger.log("mSrcMspMigActObj is null");
		}
		HMCLogger.log("after src check: " + srcMatch);
		mDestMspMigActObj = mDestCecMigActObj.mspCheck(mDestViosMigObjs, 
				 mSrcViosMigObjs, destMspBean, destMspName, destVasi, destIp, sourceIp);
		
		PIMigMspMatchBean destMatch = null;
		int dNdx; 
		if (mDestMspMigActObj != null) {
			dNdx = destMspBean.getIndexByName(mDestMspMigActObj.getLparMgr()
					.getLparName());
			mMigPropBean.setDestSelMspName(mDestMspMigActObj.getLparMgr()
					.getLparName());
			mMigPropBean.setDestSelMspUsrDefName(mDestMspMigActObj.getLparMgr()
					.getUserDefinedName());
			destMatch = destMspBean.getMspMatchBean(dNdx);
		} else {
			HMCLogger.log("mDestMspMigActObj is null");
		}
		System.out.println("after dest check: " + destMatch);
		// setSelIps needs both chosen MSPs; a pair that cannot agree records A22D as a bean error
		// rather than throwing. Only an exception inside the call is turned into a thrown A22D.
		if ((mSrcMspMigActObj != null) && (mDestMspMigActObj != null)) {
			try {
				// Set select MSP ip address and vasi slot id for migration.
				if (!setSelIps(mSrcMspMigActObj.getLparMgr().getLparName(),
						srcMatch, sourceIp, sourceVasi, mDestMspMigActObj.getLparMgr()
								.getLparName(), destMatch, destIp, destVasi)) {
					HMCLogger.log("Cannot find match msp ip address pairs for the selected.");
					String errId = "A22D";
					String errMsg = HSCResourceBundleUtil.encodeNLSMsg(
							"HSCCIMExceptionBundle", errId);
					mMigPropBean.addError(errMsg);
				} else {
					HMCLogger.log("set sel ips ok");
				}
			} catch (Throwable t) {
				t.printStackTrace();
				HMCLogger.log("set sel ip failed.");
				throw new PIHscServerException("A22D");
			}
			
			// Marks every source match entry whose remote MSP exists in the destination bean and
			// lists the source MSP back with the two IPs in reverse order. For example, source MSP
			// A with entry ipA→B at ipB is marked two-way when B's matches hold an entry for A
			// with ipB and ipA.
			for (int sPtr = 0; sPtr < sourceMspBean.size(); sPtr++) {
				srcMatch = sourceMspBean.getMspMatchBean(sPtr);
				if (srcMatch == null)
					continue;
				String msName = sourceMspBean.getMspName(sPtr);
				for (int ptr = 0; ptr < srcMatch.size(); ptr++) {
					String remote = srcMatch.getRemoteMspName(ptr);
					if (remote == null) {
						continue;
					}
					String remIp = srcMatch.getRemoteIpAddr(ptr);
					String locIp = srcMatch.getIpAddress(ptr);
					dNdx = destMspBean.getIndexByName(remote);
					if (dNdx != -1) {
						destMatch = destMspBean.getMspMatchBean(dNdx);
						if (destMatch.locateTwoWayMatchedBean(msName, remIp,
								locIp)) {
							srcMatch.setCanCommunicateBothWays(true, ptr);
						}
					}
				}
			}
			return true;
		} else {
			HMCLogger.log("cannot find either src or dest msp act obj return false");
			return false;
		}
	}
    
    /**
     * Client-chosen IPs and VASI ids are copied into the bean first, then used as filters. Each
     * source entry aimed at destMspName is tried in order, and entries whose local IP, remote IP
     * or VASI disagree with a given selection are skipped. For each survivor, the destination
     * entries aimed at srcMspName are filtered the same way, and the first pair whose addresses
     * agree in both directions is stored. Returns false if no pair agrees.
     */
    private boolean setSelIps(String srcMspName, PIMigMspMatchBean srcMatch,
						  String srcMspIp, int srcVasi, String destMspName,
						  PIMigMspMatchBean destMatch, String destMspIp, int destVasi) {
		String srcIp, destIp;
		int locVasi;
		if (srcMspIp != null) {
			mMigPropBean.setSrcSelMspIpAddr(srcMspIp);
		}
		if (destMspIp != null) {
			mMigPropBean.setDestSelMspIpAddr(destMspIp);
		}
		if (srcVasi != -1) {
			mMigPropBean.setSrcSelVasiSlotId(srcVasi);
		}
		if (destVasi != -1) {
			mMigPropBean.setDestSelVasiSlotId(destVasi);
		}
		
		for (int m = 0; m < srcMatch.size(); m++) {
			if (destMspName.equals(srcMatch.getRemoteMspName(m))) {			
				
				srcIp = srcMatch.getIpAddress(m);
				if ((srcMspIp != null) && (!srcIp.equals(srcMspIp))) {
					continue;
				}
				destIp = srcMatch.getRemoteIpAddr(m);
				if ((destMspIp != null) && (!destIp.equals(destMspIp))) {
					continue;
				}
				locVasi = srcMatch.getVasiSlotId(m);
				if ((srcVasi != -1) && (locVasi != srcVasi)) {
					continue;
				}
				
				for (int n = 0; n < destMatch.size(); n++) {
					if (srcMspName.equals(destMatch.getRemoteMspName(n))) {
						
						String destLocalIp = destMatch.getIpAddress(n);
						if ((destMspIp != null)
								&& (!destLocalIp.equals(destMspIp))) {
							continue;
						}
						String destRemoteIp = destMatch.getRemoteIpAddr(n);
						if ((srcMspIp != null) && (!destRemoteIp.equals(srcMspIp))) {
							continue;
						}
						int destVasiId = destMatch.getVasiSlotId(n);
						if ((destVasi != -1) && (destVasiId != destVasi)) {
							continue;
						}
						
						// have matching from both side, double confirm the ip addresses.
						if (srcIp.equals(destRemoteIp)
								&& destIp.equals(destLocalIp)) {
							mMigPropBean.setSrcSelMspIpAddr(srcIp);
							mMigPropBean.setDestSelMspIpAddr(destIp);
							mMigPropBean.setSrcSelVasiSlotId(locVasi);
							mMigPropBean.setDestSelVasiSlotId(destVasiId);
							return true;
						}
					} // if destMspName equal
				} // for n
			} // if srcMspName equal
		} // for m
		return false;
	}
       
	/**
     * this method processes the migration of the partition which is
     * requested when the instance is constructed.
     * 
     *@param entriesDataBean this holds the client user selected and specified information
	 */
    public boolean migration(PIMigPropBean entriesDataBean)
            throws RException, PIHscServerException {

        // Types 1 and 3 are rejected before the try block, so no locks are taken and the finally
        // block does not run for them.
        if ((mMigrationType == 1)
                || (mMigrationType == 3)) {
            HMCLogger.log("Invalid migration type for migration " + mMigrationType);
            throw new PIHscServerException("A200"); //invalid migration type
        }
    	// Save off clients PIMigPropBean
    	mClientDataBean = entriesDataBean;
    	
    	// Default value, update below.
    	boolean result = true;
    	// step: creating the internal machine shell
    	try {
            // Lock order: the FSP migration lock on the source partition, then the console and FSP
            // locks in lockMig(true). The finally block releases the VIOS locks, then lockMig's
            // locks, then the migration lock. Every unlock method tolerates helpers that were
            // never created, so a failure partway through unwinds only what was taken.
            lockFspMig();
            lockMig(true);
    		// Resolves and stores the destination partition id now, so an unusable id is already
    		// an A2F1 or A2EF error when the precheck's error count is tested below.
    		getDestLparId();
    		// A full precheck with doSuspension false, so the source suspension starts here
    		// whenever the checks find no error.
    		migPrecheck(false, -1); // Generates into PIMigPropBean.
    		
    		if (mMigPropBean.getErrorListSize() > 0) {
    			HMCLogger.log("precheck error size is not 0:" + mMigPropBean);
    			result =  false;
    			return result; 
    		}
            HMCLogger.log("mMigPropBean: " + mMigPropBean);
    		// At this point the flag comes from an abort request or a failed suspension start;
    		// either is reported as A249.
    		if (mNeedRollback) {
    			String errId = "A249";
    			String errMsg = HSCResourceBundleUtil.encodeNLSMsg(
    					"HSCCIMExceptionBundle", errId);
    			mMigPropBean.addError(errMsg);
    			HMCLogger.log("usr initialied rollback");
     			result =  false;
    			return result; 
    		}
            // The VIOS and shell-partition locks are taken only now, because their names come from
            // the VIOS and MSP selections made by the precheck.
            lockFspMigVio();
    		result = createShellPartition();
    		if (!result) {
    			return result ;
    		} else if (mNeedRollback) {
    			mDestParMigActObj.getLparMgr().deleteLparWithPhypDeletion(true);
    			result = false;
    			return result;
    		}
			getMigLogger().migrationLog(5);
            // step: config the client scsi adapters in the client partition
    		result = configClientVScsiAdapters();
    		if (!result) {
        		mNeedRollback = true;
    			return result ;
    		}
    		getMigLogger().migrationLog(6);
    		
    		// Migrate the VLAN resources.
    		migrateVlanAdapters();
            
            // step: create the profiles.
            if (!mNeedRollback) {
            	result = generateMigProfile();
            	if (!result) {
            		mNeedRollback = true;
            		return result;
            	}
            }
			// Only type 0 gets resources assigned to the shell and its boot state changed; any
			// failure sets mNeedRollback and returns.
			if (!mNeedRollback
					&& mMigrationType == 0) {
				result = mDestParMigActObj.assignActMigResources();
				if (!result) {
					mNeedRollback = true;
					return result;
				}
			} 
			// Changing the bootable state needs to happen after assignment of the resources.		
			if (!mNeedRollback
					&& mMigrationType == 0) {
				mDestParMigActObj.changeLparBootState(true);
			}
            
            // step: suspend the source partition
          if (mNeedRollback || !startSuspension(false)) {
        		mNeedRollback = true;
    			return false;
    		}
			getMigLogger().migrationLog(7);
            
            // step: migrate the scsi adapter connections
            if (mNeedRollback || !migrateVScsiAdapters()) {
            	return false;
            }
            // Checked again because an abort may have arrived while the adapters were migrating.
            if (mNeedRollback) {
            	return false;
            }

			// Type 2 releases the lockMig locks and copies partition data directly; other types go
			// through startMsp, which also releases those locks. A failed copy flags rollback and
			// is logged.
			if (mMigrationType == 2) {
				unlockMig(true);
				if (!transferPhypData()) {
					mNeedRollback = true;
					getMigLogger().migrationLog(14);
				}
			} else {
				startMsp();
			}
            
            // Once mCannotAbort is set, a flagged rollback no longer returns here; the code waits
            // for the final states of both sides instead.
            if (mNeedRollback && !mCannotAbort) {
            	return false;
            }
            
            // Returns {source state, destination state}. lockMig(false) then re-locks the whole
            // source CEC rather than just the partition before VIOS profiles change and the source
            // is removed.
            int[] compState = waitingForComplete();
            HMCLogger.log("out of waiting for complete, redo the locking");
            lockMig(false);
            HMCLogger.log("src comp state: " + compState[0]);
            HMCLogger.log("dest comp state: " + compState[1]);

            // Cleanup runs only when both sides report state 16. Any other combination records
            // A2CF and returns false.
            if ((compState[0] == 16)
					&& (compState[1] == 16)) {
				HMCLogger.log("both side complete, updating vios profiles");
				getMigLogger().migrationLog(22);
				// step: update the vios
				updateViosProfiles();
				getMigLogger().migrationLog(27);
				// step: clear the migration suspension
				HMCLogger.log("waiting for vios to finish");
				waitForViosToFinish();
				HMCLogger.log("clear src vioses");
				clearSrcVioses();
				HMCLogger.log("clear suspension");
				// The source partition is removed only after both suspensions clear; if clearing
				// fails, the result is still true but the source stays.
				if (clearSuspension(false)) {
					HMCLogger.log("after cleared the suspension. no more rollback");
					getMigLogger().migrationClose();
					removeSrcPar();
				}
				result = true;
			} else {
				result = false;
				String errId = "A2CF";
				String errMsg = HSCResourceBundleUtil.encodeNLSMsg(
						"HSCCIMExceptionBundle", errId);
				mMigPropBean.addError(errMsg);
			}

		} finally {
            // stopPolling ends the run() loop. The nested finally releases every lock even if
            // aborting the source migration throws.
            try {
            	HMCLogger.log("migrate partition finally block");
            	stopPolling();
    			if (mAfterMspStart && !mCannotAbort) {
    				mSrcMspMigActObj.abortSrcMigration(mLparMgr);
        			getMigLogger().migrationLog(18);	
    			}

            } finally {
                unlockFspMigVio();
                unlockMig(false);
                unlockFspMig();
            }   			
		}
		return result;
	}
	
    /**
     * Order: release the locks, give the MSP ids to the logger, start the destination MSP to get a
     * port, start the source MSP toward that port and launch run() as the poller. Then prepare the
     * source partition, set mCannotAbort and suspend the source. A failure in any step sets
     * mNeedRollback and skips the rest, except prepareMigration, whose failure throws A22E.
     * Thread.start may be called only once per instance, so a controller can take this path once.
     */
    private void startMsp() throws PIHscServerException {
		if (!mNeedRollback) {	
    		unlockMig(true);
    		setLoggerMspIds();
    		MigMoverReturnData retData = mDestMspMigActObj.startDestMsp(mDestParMigActObj.getLparMgr());
    		if ((retData == null) || mNeedRollback) {
    			mNeedRollback = true;
    		} else { // start dest
    			int migPort = retData.getMigPort();
            	// Only ports 1025 to 65535 are accepted; for example, 1024 and 65536 both flag
            	// rollback.
            	if ((migPort <= 1024) || (migPort >= 65536)) {
            		HMCLogger.log("invalid migport " + migPort);
            		mNeedRollback = true;
            	}else {
    				getMigLogger().migrationLog(15);
    				HMCLogger.log("Got mig port: " + retData.getMigPort());

    				if (!mNeedRollback) {

    					if (mSrcMspMigActObj.startSrcMsp(mLparMgr, retData
    							.getMigPort())) {
        					getMigLogger().migrationLog(15);		
    						mAfterMspStart = true;
    					} else {
    						HMCLogger.log("start src msp failed");
    						mNeedRollback = true;
    					}
    					if (!mNeedRollback) {
    						start();
    					}
    				}
    			}
    		}
    		if (mNeedRollback) {
    			HMCLogger.log("need rollback, abort src");
    		} else {
    			HMCLogger.log("prepare migration for the src partition");
    			try {
                mSrcParMigActObj.prepareMigration(mStreamId, mDestParMigActObj.getLparMgr(), mWait);
    			}catch (Throwable t) {
    				t.printStackTrace();
    				HMCLogger.log("Prepare migrating partition failed");
    				throw new PIHscServerException("A22E");
    			}
    			HMCLogger.log("after prepare migration for the src partition");
    			getMigLogger().migrationLog(17);	    		
    			if (!mNeedRollback) {
    				// Set before suspendSrc, so from here on abortMigration refuses (apart from
    				// the type-0 stop path) and migration()'s finally no longer aborts the source
    				// MSP.
    				mCannotAbort = true;
    				mSrcMspMigActObj.suspendSrc(mLparMgr);
    	    		getMigLogger().migrationLog(19);
        			HMCLogger.log("src suspended. active mig ready to xfer data...");
    			}
    		}

		}
	}

    /**
     * Passes both chosen MSP partitions' indices to the logger, so mspCheck must have set both act
     * objects first.
     */
    private void setLoggerMspIds() throws PIHscServerException {
		getMigLogger().setMspIds(mSrcMspMigActObj.getLparMgr().getLparIndex(),
				mDestMspMigActObj.getLparMgr().getLparIndex());
	}
	
	/**
	 * For type 0, waits on the destination, ends the destination migration when it reaches 16,
	 * stops polling, and then settles the source. For other types, both states are simply read
	 * once, with no waiting.
	 */
	private int[] waitingForComplete() throws PIHscServerException {
		int[] res = new int[2];
		int destMigState;
		int srcMigState;
		if (mMigrationType == 0) {
			destMigState = mDestParMigActObj.waitingForComplete();
			HMCLogger.log("out of dest waitingForComplete");
			if (destMigState == 16) {
				HMCLogger.log("is complete, call end migration");
				mDestMspMigActObj.endDestMigration(mDestParMigActObj.getLparMgr());
				getMigLogger().migrationLog(17);	
			}
			mMigrationFinished = true;
			stopPolling();
			// The mask clears the top bit of the state; for example, 0x80000010 becomes 16.
			srcMigState = (mSrcParMigActObj.getMigState() & 0x7fffffff);
			// Source state 14 is finalized, with success only if the destination reached 16; state
			// 15 waits for the source to complete on its own.
			if (srcMigState == 14) {				
				mSrcParMigActObj.finalizeSuspension(destMigState == 16);
			} else if (srcMigState == 15) {
				srcMigState = mSrcParMigActObj.waitingForSrcComplete();
			}
			// A combination that OmLparMigRollback rejects gets one 15-second pause and a single
			// re-read of both states. The result is returned even if the combination is still
			// invalid.
			if (!OmLparMigRollback.isValidCombination(srcMigState, destMigState)) {				
				HMCLogger.log("invalid mig state combination, sleep for 15 sec and check again");
				try {
					Thread.sleep(15000L);
				} catch (Throwable t) {
					// not care if timeout
				}
				srcMigState = (mSrcParMigActObj.getMigState() & 0x7fffffff);
				destMigState = (mDestParMigActObj.getMigState() & 0x7fffffff);
			}
		} else {
			srcMigState = (mSrcParMigActObj.getMigState() & 0x7fffffff);
			destMigState = (mDestParMigActObj.getMigState() & 0x7fffffff);			
		}
			
		res[0] = srcMigState;
		res[1] = destMigState;
		HMCLogger.log("src mig state: " + srcMigState);
		HMCLogger.log("dest mig state: " + destMigState);
		return res;
	}


	/**
	 * Takes the FSP migration lock on the source partition object; an RException is reported as
	 * 2521.
	 */
	private void lockFspMig() throws PIHscServerException {
        HMCLogger.log("lockFspMig: obtaining lock");
        try{
	        mSrcMigLockHelper = new FspLockHelper(mSrcLockMgr, 64); 
	        mSrcMigLockHelper.addMigrationLock(mLparMgr.getObject().getObjectId());
            mSrcMigLockHelper.lock(MIG_RETRY_INTERVAL, MIG_RETRY_TIMES);
        } catch (RException re) {
        	re.printStackTrace();
            throw new PIHscServerException("2521");
        }
        HMCLogger.log("lockFspMig: got lock");
    }
	
	/**
	 * A preset id is kept only if the destination CEC validates it; otherwise A2EF is recorded and
	 * -1 returned. With no preset id, the source's own partition index is reused if valid, then
	 * the next free id, and if neither exists A2F1 is recorded and -1 returned. Example: the
	 * source index is 5 and 5 is taken, the next free id is 7, and 7 is stored, so a later call
	 * only validates 7.
	 */
	private int getDestLparId() {
		int destLparId = mMigPropBean.getDestLparId();
		// Use source lparId if possible, if destid is set, it is valid 
		if (destLparId == -1) {
			if (mDestCecMgr.validateLparId(mLparMgr.getLparIndex())) {
				destLparId = mLparMgr.getLparIndex();
				HMCLogger.log("src lpar id " + destLparId + " still available. Use it.");	
			} else {
				destLparId = mDestCecMgr.getNextAvailParId();
				if (destLparId == -1) {
					mMigPropBean.addErrorUsingId("A2F1", null);
					return destLparId;
				}
			}
			mMigPropBean.setDestLparId(destLparId);
		} else {
			if (! mDestCecMgr.validateLparId(destLparId)) {
				HMCLogger.log("the givin lpar id " + destLparId + " is not valid");
				mMigPropBean.addErrorUsingId("A2EF", new String[] {"" + destLparId});
				return -1;
			}
		}
		return destLparId;
	}

	/**
	 * Locks in order the destination shell partition, the source VIOS partitions (each tagged with
	 * the source partition index) and the destination VIOS partitions (each tagged with the
	 * destination id). The shell's object id is built by getLparOid, because this runs before
	 * createShellPartition. Each helper is stored before its lock call, so unlockFspMigVio can
	 * unwind a partial failure. An RException here propagates unchanged.
	 */
	private void lockFspMigVio() throws PIHscServerException, RException {
        HMCLogger.log("lockFspMigVio: obtaining lock");
		int destLparId = getDestLparId();
        mDestMigLockHelper = new FspLockHelper(mDestLockMgr, 64); 
        mDestMigLockHelper.addMigrationLock(getLparOid(mDestCecMgr.getCecName(), destLparId));
		HMCLogger.log("lockFspMigVio: dest mig lpar=" + destLparId);
        mDestMigLockHelper.lock(MIG_RETRY_INTERVAL, MIG_RETRY_TIMES); 

        mSrcViosLockHelper = new FspLockHelper(mSrcLockMgr, 64); 
        HashSet viosNames;
        // The set covers the VIOS partitions of every vSCSI and VLAN entry plus the chosen source
        // MSP, each counted once.
        viosNames = getSrcMigVioLparNames();
        for(Iterator iter = viosNames.iterator(); iter.hasNext(); )
        {
        	OmLparMgr lparMgr = mLparMgr.getCecMgr().getLparMgr((String)iter.next());
            RObjectId objectId = lparMgr.getObjectId();
            mSrcViosLockHelper.addMigrationViosLock(objectId, mLparMgr.getLparIndex());
            HMCLogger.log("lockFspMigVio: src mig lpar=" + mLparMgr.getLparName() +
            		" src vios lpar=" + lparMgr.getLparName());
        }
        mSrcViosLockHelper.lock(MIG_RETRY_INTERVAL, MIG_RETRY_TIMES);

        mDestViosLockHelper = new FspLockHelper(mDestLockMgr, 64);
        viosNames = getDestMigVioLparNames() ;
        for(Iterator iter = viosNames.iterator(); iter.hasNext(); ) {
        	OmLparMgr lparMgr = mDestCecMgr.getLparMgr((String)iter.next());
            RObjectId objectId = lparMgr.getObjectId();
            mDestViosLockHelper.addMigrationViosLock(objectId, destLparId);
            HMCLogger.log("lockFspMigVio: dest mig lpar=" + destLparId +
            		" dest vios lpar=" + lparMgr.getLparName());
        }
        mDestViosLockHelper.lock(MIG_RETRY_INTERVAL, MIG_RETRY_TIMES);
        HMCLogger.log("lockFspMigVio: got lock");
    }

    /**
     * Releases in the reverse of acquisition order. Each helper has its own try so that one
     * failure does not keep the others locked. Fields are nulled, so a repeated call only logs.
     */
    private void unlockFspMigVio()
    {
        HMCLogger.log("unlockFspMigVio: releasing lock");

        try {
        	if(mDestViosLockHelper != null) {
        		mDestViosLockHelper.unlock();
        		mDestViosLockHelper = null;
        	} else {
        		HMCLogger.log("unlockFspMigVio: mDestViosLockHelper=null");
        	}
        } catch (Throwable t) {
        	t.printStackTrace();
        }
        
        try {
	        if(mSrcViosLockHelper != null) {
	        	mSrcViosLockHelper.unlock();
	        	mSrcViosLockHelper = null;
	        } else {
	    		HMCLogger.log("unlockFspMigVio: mSrcViosLockHelper=null");
	        }
        } catch (Throwable t) {
        	t.printStackTrace();
        }

        try {
	        if(mDestMigLockHelper != null)
	        {
	            mDestMigLockHelper.unlock();
	            mDestMigLockHelper = null;
	        }
	        else
	        	HMCLogger.log("unlockFspMigVio: mDestMigLockHelper=null");
        } catch (Throwable t) {
        	t.printStackTrace();
        }

        HMCLogger.log("unlockFspMigVio: lock released");
    }
    
    /**
     * Like unlockFspMigVio: tolerates a missing helper, swallows failures and nulls the field so a
     * repeated call only logs.
     */
    private void unlockFspMig() throws RException {
        HMCLogger.log("unlockFspMig: releasing lock");
        try {
        	if(mSrcMigLockHelper != null)
        	{
        		mSrcMigLockHelper.unlock();
        		mSrcMigLockHelper = null;
        	}
        	else
        		HMCLogger.log("unlockFspMig: mSrcMigLockHelper=null");
        } catch (Throwable t) {
        	t.printStackTrace();
        }
        
        HMCLogger.log("unlockFspMig: lock released");
    }
	
    /**
     * With beforeTransfer true, the source is locked at partition scope: a console lock keyed by
     * system name and partition index, and an FSP partition lock with helper mode 0. With false,
     * both locks cover the whole source CEC. The destination CEC is always locked whole. Console
     * locks are taken before FSP locks, each waiting LparMigrationLockTimeoutInSec * 1000 ms; a
     * setting of 60 gives 60000.
     */
    private void lockMig(boolean beforeTransfer) throws PIHscServerException {
    	HMCLogger.log("lockMig Begin: beforeTransfer=" + beforeTransfer);
        String srcCecName = mLparMgr.getCecMgr().getSysName();
        if(beforeTransfer)
            mHmcSrcLparLock = Lock.getInstance("root/ibmhscS1_0",
                                srcCecName,
                                String.valueOf(mLparMgr.getLparIndex()));
        else
            mHmcSrcLparLock = Lock.getInstance(
            					"root/ibmhscS1_0",
                                srcCecName);
            
        mHmcDestCecLock = Lock.getInstance("root/ibmhscS1_0",
                                           mDestCecMgr.getSysName());
        
        // Lock the dest cec
        try
        {
        	HMCLogger.log("lockMig: obtaining mHmcDestCecLock for write...");
			mHmcDestCecLock.lock(1, (OmConsoleMgr.LparMigrationLockTimeoutInSec * 1000L));
        	HMCLogger.log("lockMig: got mHmcDestCecLock");
        	HMCLogger.log("lockMig: obtaining mHmcSrcLparLock...");
			mHmcSrcLparLock.lock(0, OmConsoleMgr.LparMigrationLockTimeoutInSec * 1000L);
        	HMCLogger.log("lockMig: got mHmcSrcLparLock");
        }
        catch(PIHscServerException hscse)
        {
        	hscse.printStackTrace();
            throw hscse;
        }

        try
        {
        	// When re-locking after the transfer, any destination FSP helper still held is
        	// released before a new one replaces it.
        	if(!beforeTransfer && (mDestCecLockHelper != null)) {
        		mDestCecLockHelper.unlock();
        		HMCLogger.log("lockMig: dest FSP upgrading to CEC lock");
        	}
        	mDestCecLockHelper = new FspLockHelper(mDestLockMgr, 64); 
            mDestCecLockHelper.addCecLock(mDestCecMgr.getObject().getObjectId());
            mDestCecLockHelper.lock(MIG_RETRY_INTERVAL, MIG_RETRY_TIMES);

            if(beforeTransfer)
            {
            	mSrcLparLockHelper = new FspLockHelper(mSrcLockMgr, 0); 
                mSrcLparLockHelper.addLparLock(mLparMgr.getObject().getObjectId());
            	HMCLogger.log("lockMig: obtaining FSP src lpar lock for read");
                mSrcLparLockHelper.lock(MIG_RETRY_INTERVAL, MIG_RETRY_TIMES);
            	HMCLogger.log("lockMig: got FSP src lpar lock for read");
            }
            else
            {
            	mSrcLparLockHelper = new FspLockHelper(mSrcLockMgr, 64); 
                mSrcLparLockHelper.addCecLock(mLparMgr.getCecMgr().getObject().getObjectId());
            	HMCLogger.log("lockMig: obtaining FSP src cec lock for write");
                mSrcLparLockHelper.lock(MIG_RETRY_INTERVAL, MIG_RETRY_TIMES);
            	HMCLogger.log("lockMig: got FSP src lpar lock for write");
            }         
        }
        catch(RException re)
        {
        	re.printStackTrace();
            throw new PIHscServerException("2521");
        }

        HMCLogger.log("lockMig End: beforeTransfer=" + beforeTransfer);        
    }
	
    /**
     * Releases the FSP locks before the console locks, each inside its own try so failures are
     * only printed. beforeTransfer is used only in the log lines. The source console lock is
     * released only when the two CEC names differ.
     */
    private void unlockMig(boolean beforeTransfer) throws PIHscServerException {
    	HMCLogger.log("unlockMig Begin: beforeTransfer=" + beforeTransfer);
        try
        {
        	if(mDestCecLockHelper != null)
        	{
        		mDestCecLockHelper.unlock();
        		HMCLogger.log("unlockMig: FSP dest cec lock released");
        		mDestCecLockHelper = null;
        	}
        } catch (Throwable t) {
        	t.printStackTrace();
        }

        try
        {
	        if(mSrcLparLockHelper != null) {
	        	mSrcLparLockHelper.unlock();
	        	HMCLogger.log("unlockMig: FSP src lpar lock released");
	        	mSrcLparLockHelper = null;
	        }
        } catch (Throwable t){
        	t.printStackTrace();
        }
        // Unlock the dest cec
        try {
        	if (mHmcDestCecLock != null) {
        		mHmcDestCecLock.unlock();
        	}
        } catch (Throwable t){
        	t.printStackTrace();
        }
        try {
        	String srcCecName = mLparMgr.getCecMgr().getSysName();
	        if(!mDestCecMgr.getSysName().equals(srcCecName) && mHmcSrcLparLock != null)
	            mHmcSrcLparLock.unlock();
        } catch (Throwable t){
        	t.printStackTrace();
        }
        
        HMCLogger.log("unlockMig End: beforeTransfer=" + beforeTransfer);        
        
     }   
    
    /**
     * Destination VIOS partitions add the new client adapters to their activated profiles for the
     * shell, and source VIOS partitions remove theirs. It runs only after both sides reach state
     * 16.
     */
    private void updateViosProfiles() throws PIHscServerException {
    	OmLparMgr destMgr = mDestParMigActObj.getLparMgr();
    	Enumeration objs = mDestViosMigObjs.elements();
    	while (objs.hasMoreElements()) {
    		OmLparMigViosActs viosAct = (OmLparMigViosActs) objs.nextElement();
    		viosAct.addNewScsiAdapterToActivatedProfile(destMgr);
    	}
    	objs = mSrcViosMigObjs.elements();
    	while (objs.hasMoreElements()) {
    		OmLparMigViosActs viosAct = (OmLparMigViosActs) objs.nextElement();
    		viosAct.removeScsiAdapterFromActivatedProfile();
    	}
    }
    
    /**
     * Builds the shell partition's new profile from the source partition; false makes migration()
     * flag rollback.
     */
    private boolean generateMigProfile() {
    	return mDestParMigActObj.createNewProfile(mLparMgr);
    }
	
    /**
     * @param needFinish -- true if the migration completes successfully,
     *               otherwise, false.
     * @return true if both sides were finalized
     */
    private boolean stopMigration(boolean needFinish) throws PIHscServerException {
    	if (mSrcParMigActObj == null) {
    		return true; // did nothing yet
    	}
    	HMCLogger.log("stop migration complete: " + needFinish);
    	boolean result = mSrcParMigActObj.finalizeSuspension(needFinish);
 		if (!result) {
			HMCLogger.log("stop source failed");
		} else if (needFinish) {
			// Set the partition to not bootable
			HMCLogger.log("set the partition to not bootable");
			mSrcParMigActObj.changeLparBootState(false);
		}
		if (!mDestParMigActObj.finalizeSuspension(needFinish)) {
			result = false;
			HMCLogger.log("stop target failed");
		}
		return result;
	}

    /**
     * The destination suspension is cleared only after the source's clear succeeds, so a false
     * result may leave the destination still suspended.
     */
    private boolean clearSuspension(boolean checkVios) throws RException, PIHscServerException {
    	if (checkVios) {
    		waitForViosToFinish();
    	}	
		if (!mSrcParMigActObj.clearSuspension()) {
			return false;
		}
		return mDestParMigActObj.clearSuspension();
    }

	/**
	 * Queries each distinct VIOS named in the vSCSI bean once, first the selected destination VIOS
	 * and then the source VIOS of each entry. Example: two adapters served by the same destination
	 * VIOS produce one destination query. A missing act object throws A200; an empty bean returns
	 * at once.
	 */
	private void waitForViosToFinish() throws RException, PIHscServerException {
		PIMigVscsiBean vscsiBean = mMigPropBean.getVscsiBean();
		if (vscsiBean.size() < 1) {
			return;
		}
		Vector alreadyQueried = new Vector();
		for (int i = 0; i < vscsiBean.size(); i++)  {
			OmLparMigViosActs viosAct = null;
			HMCLogger.log("wait for partition to deconfig the scsi adapters");
			String viosParName = vscsiBean.getSelDestViosParName(i);
			if (alreadyQueried.indexOf(viosParName) == -1) {
				viosAct = getDestViosActObj(viosParName);
				if (viosAct == null) {
					HMCLogger.log("Cannot find dest vios action obj for " + viosParName);
					throw new PIHscServerException("A200"); // TBD: make a better ID
				}
				viosAct.queryMigration(mStreamId);
				alreadyQueried.addElement(viosParName);
			}
			viosParName = vscsiBean.getSrcViosParName(i);
			if (alreadyQueried.indexOf(viosParName) == -1) {
				viosAct = getSrcViosActObj(viosParName);
				if (viosAct == null) {
					HMCLogger.log("cannot find src vios action obj for " + viosParName);
					throw new PIHscServerException("A200"); // TBD: make a better ID
				}
				viosAct.queryMigration(mStreamId);
				alreadyQueried.addElement(viosParName);
			}
		}
	}
    
    /**
     * Migration type 0 maps to suspension type 1 and passes the chosen MSP's partition index;
     * every other type maps to 2 with no MSP id. The role argument is 0 for the source and 1 for
     * the destination. A failure records A24A for the source or A24B for the destination.
     */
    private boolean startSuspension(boolean isSrc) throws PIHscServerException {
    	HMCLogger.log("start suspension:" + isSrc);
    	//get needed info in the instance
		UnsignedInt16 mspId = null;
        UnsignedInt64 streamId = getStreamId();
		boolean result = true;
		int migType = (mMigrationType != 0) ? 2 : 1;
		HMCLogger.log("migType: " + migType + " mMigrationType: " + mMigrationType);
		if (isSrc) {
			if (migType == 1) {
				mspId = mSrcMspMigActObj.getLparMgr().getLparIndexUint16();
			}
			result = mSrcParMigActObj.startSuspension(migType,
						  0, streamId, mspId);
			if (!result) {
				String errId = "A24A";
				String errMsg = HSCResourceBundleUtil.encodeNLSMsg(
						"HSCCIMExceptionBundle", errId);
				mMigPropBean.addError(errMsg);
				HMCLogger.log("suspend src failed");
			}
		} else {
			if (migType == 1) {
				mspId = mDestMspMigActObj.getLparMgr().getLparIndexUint16();
			}
			result = mDestParMigActObj.startSuspension(migType,
					    1, streamId, mspId);
			if (!result) {
				String errId = "A24B";
				String errMsg = HSCResourceBundleUtil.encodeNLSMsg(
						"HSCCIMExceptionBundle", errId);
				mMigPropBean.addError(errMsg);
				HMCLogger.log("suspend dest failed");
			}
		}
		return result;
	}
    
	/**
	 * Created once from 8 random bytes held in mStreamIdBytes, which getMigLogger also hands to
	 * the logger. The SecureRandom is built with the partition name plus the current time as its
	 * seed bytes.
	 */
	public UnsignedInt64 getStreamId() {
		if ( mStreamId == null) {
            byte[] seedBytes = (mLparMgr.getLparName() + System.currentTimeMillis()).getBytes();
            SecureRandom secureRandom = new SecureRandom(seedBytes);
            secureRandom.nextBytes(mStreamIdBytes);
            BigInteger bigInteger = new BigInteger(mStreamIdBytes);
            mStreamId = new UnsignedInt64(bigInteger);

	         HMCLogger.log("Stream id: " + Long.toHexString(mStreamId.longValue()));
		}
		return mStreamId;
	}

	/**
	 * Copies the partition state chunk by chunk from the source to the destination until a chunk
	 * reports complete == 1 or a rollback is flagged. The last chunk sets mCannotAbort. Any
	 * exception records A24C, flags rollback and returns false; otherwise both sides are finalized
	 * through stopMigration, with success only if no rollback was flagged.
	 */
	private boolean transferPhypData() throws PIHscServerException {
		boolean isDone = false;
		try {
			while (!isDone && !mNeedRollback) {
				FspInactMigState state = mSrcParMigActObj.readPartitionData();
				mDestParMigActObj.writeParData(state);
				if (state.getComplete().intValue() == 1) {
					mCannotAbort = true;
					HMCLogger.log("set cannot abort to true");
					isDone = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			String errId = "A24C";
			String errMsg = HSCResourceBundleUtil.encodeNLSMsg(
					"HSCCIMExceptionBundle", errId);
			mMigPropBean.addError(errMsg);
			HMCLogger.log("Trans phyp data failed.");
			mNeedRollback = true;
			return false;
		}
		return stopMigration(!mNeedRollback);
	}
	
	
	public PIMigPropBean getMigPropBean() {
		return mMigPropBean;
	}
	
    public int getMigType() {
		return mMigrationType;
	}

	OmCecMgr getDestCecMgr() {
		return mDestCecMgr;
	}
    
 
    /**
     * this method gets the configuration information form the running reference
     * partition and creates the shell partition
	 */
	private boolean createShellPartition() throws RException, PIHscServerException {
		// create the new lpar and all meta data
		mDestParMigActObj = mSrcParMigActObj.dupPartition();
        if (mDestParMigActObj != null) {
            mDestParMigActObj.getLparMgr().setSrcController(this);
        }
		return (mDestParMigActObj != null);
	}
	
	/**
	 * Runs three passes: every vSCSI entry is handed to its selected destination VIOS act object,
	 * each destination VIOS then resolves its adapter ids, and finally each client adapter is
	 * migrated with the source's configuration. A missing destination VIOS records A24D, sets
	 * mNeedRollback and stops.
	 */
	private boolean configClientVScsiAdapters() throws RException, PIHscServerException {
		// for each migProp scsiBean, get the dest scsi bean
		HMCLogger.log("config client vscsi adapters");
		PIMigVscsiBean vscsiBean = mMigPropBean.getVscsiBean();
		int len = vscsiBean.size();
		for (int i = 0; i < len; i++) {
            String destViosName = vscsiBean.getSelDestViosParName(i);
            String destViosSysId;
            // Names of the form "id*system" are reduced to the numeric id for display. For
            // example, "007*SYS" gives "7", because parseInt drops leading zeros. A name with no
            // "*", or one that starts with "*", is shown whole.
            if (destViosName != null && destViosName.indexOf("*") > 0) {
            	destViosSysId = String.valueOf(Integer.parseInt(destViosName.substring(0,
                         destViosName.indexOf("*"))));
            }
            else {
            	destViosSysId = destViosName;
            }
            String destViosUsrName = vscsiBean.getSelDestViosParUsrDefName(i);
            // Create the display name for Destination Vios.
            String destViosDisplayName = destViosUsrName
                                         + " (Partition ID: "
                                         + destViosSysId + ")";
			OmLparMigViosActs destViosActObj = getDestViosActObj(destViosName);
			if (destViosActObj == null) {
				 HMCLogger.log("cannot find dest vios act object for dest vio server " + destViosDisplayName);
				 HMCLogger.log("The client adapter id is: " + 
						 vscsiBean.getSrcClientAdapterId(i));
				 String errId = "A24D";
				 
				 String errMsg = HSCResourceBundleUtil.encodeNLSMsg(
						"HSCCIMExceptionBundle", 
						errId,
						null,
						new String[] { vscsiBean.getSrcClientAdapterId(i), destViosUsrName});
				 mMigPropBean.addError(errMsg);
				 mNeedRollback = true;
				 return false;
			} 
			destViosActObj.addScsiBeanIndex(i);

		}
        // Every destination VIOS act object must resolve its adapter ids before any adapter is
        // migrated; a failure returns false.
        Enumeration viosActObjs = mDestViosMigObjs.elements();
        while (viosActObjs.hasMoreElements()) {
        	OmLparMigViosActs viosActObj = (OmLparMigViosActs) viosActObjs.nextElement();
        	if (! viosActObj.getScsiAdaptersIds()) {
        		return false;
        	}
        }
		for (int i = 0; i < len; i++) {
			UnsignedInt16 srcViosSrvId = new UnsignedInt16(vscsiBean.getSrcClientAdapterId(i));
			String destVioName = vscsiBean.getSelDestViosParName(i);
			String destViosSrvSlot = vscsiBean.getDestSvrAdapterId(i);
			FspVioScsiConfig vscsiConfig = mSrcParMigActObj.getVscsiConfig(srcViosSrvId);
			mDestParMigActObj.migrateVscsiAdapter(
					srcViosSrvId, destVioName, destViosSrvSlot, vscsiConfig);	
		}
		return true;
	}

	/**
	 * Stops at the first destination VIOS whose adapter migration fails and returns false.
	 */
	private boolean migrateVScsiAdapters() throws RException, PIHscServerException {
		boolean result = true;
		
		Enumeration objs = mDestViosMigObjs.elements();
		while (objs.hasMoreElements()) {
			OmLparMigViosActs act = (OmLparMigViosActs) objs.nextElement();
			result = act.migrateScsiAdapters();
			if (!result) 
				break;
		}
	
		return result;
	}

	/**
	 * Passes the source VLAN configuration and its virtual-switch id-to-name map so the
	 * destination can map switches by name.
	 */
	private void migrateVlanAdapters() throws RException,
			PIHscServerException {
		Hashtable vlanConfigsOldMap = mSrcParMigActObj.getSrcVlanConfigs();
		Hashtable oldIdToNameMap = mSrcParMigActObj.getVSwitchIdToNameMap();
		HMCLogger.log("config client vlan adapter");
		mDestParMigActObj.migrateVlanAdapters(vlanConfigsOldMap, oldIdToNameMap);
		getMigLogger().migrationLog(5);
	}
    /**
	 * @throws RException
	 * @throws PIHscServerException
	 */
	private void clearSrcVioses() throws RException, PIHscServerException {
		PIMigVscsiBean vscsiBean = mMigPropBean.getVscsiBean();
		int len = vscsiBean.size();
		for (int i = 0; i < len; i++) {
			int migPairId = vscsiBean.getSrcSvrRmtClientId(i);
			if ((migPairId != -1) && (migPairId != 0xffff)) {
				OmLparMigViosActs viosActObj = getSrcViosActObj(vscsiBean.getSrcViosParName(i));
				viosActObj.removeScsiAdapter(new UnsignedInt16(vscsiBean.getSrcServerAdapterId(i)));
			}
		}
	}

    /**
	 * @throws PIHscServerException
	 */
	private void removeSrcPar() throws RException, PIHscServerException {
		mSrcParMigActObj.removePartition();
		mDestParMigActObj.getLparMgr().updateLparAll();
	}
	
	
	
	
	
	//check functions
	private boolean phypCheck() throws RException,
			PIHscServerException {
		boolean result = true;
		
		mergeMigPropData();
		
		// first step , find the migration src/dest objects
		HMCLogger.log("checking src cec");
		Object migSrcData = mSrcCecMigActObj.migSrcCheck(mMigrationType);
		if (migSrcData == null) {
			HMCLogger.log("cannot get src mig data");
			result = false;
		}
		// this step checks the cec and populate the migDestBean in the mig prop bean
		boolean useNonDefaultVirSwitch = mLparMgr.useNonDefaultVirSwitches();
		HMCLogger.log("checking dest cec, useNonDefaultVirSwitch = " + useNonDefaultVirSwitch);
		if (!mDestCecMigActObj.migDestCheck(
				mMigrationType, migSrcData, useNonDefaultVirSwitch)) {
			HMCLogger.log("dest check failed");
			result = false;
		}
		
		if (!result) {
			return false;
		}

        UnsignedInt16 srcLmbSize = (UnsignedInt16)mLparMgr.getCecMgr().getProperty("LMBSize");
        mDestCecMigActObj.checkLMBSize(srcLmbSize);
		Vector cpuUsage = mSrcParMigActObj.getCpuUsage();
		if (cpuUsage.size() > 0) {
			mDestCecMigActObj.cpuCheck(mMigrationType, cpuUsage);
			Vector memUsage = mSrcParMigActObj.getMemoryUsage();
			if (memUsage.size() > 0)
				mDestCecMigActObj.memCheck(mMigrationType, memUsage);
		}
		mDestCecMigActObj.shellParCheck();
		
		return result;	
	}
	
	/**
	 * Copies only the client values that are set, meaning a destination id other than -1 and
	 * non-null names; the bean keeps its own values for the rest.
	 */
	private void mergeMigPropData() { // use the client data bean to set the mPropBean data
		HMCLogger.log("merging property bean data");
		if (mClientDataBean == null) {
			return;
		}
		// shell lpar id
		int shellLparId = mClientDataBean.getDestLparId();
		if (shellLparId != -1) {
			HMCLogger.log("shell lpar id: " + shellLparId);
			mMigPropBean.setDestLparId(shellLparId);	
		}
		// user defined name
		String usrDefName = mClientDataBean.getDestLparUserDefName() ;
		if (usrDefName != null) {
			HMCLogger.log("usrDefName: " + usrDefName);
			mMigPropBean.setDestLparUserDefName(usrDefName);	
		}
		// new prof name
		String newProfName = mClientDataBean.getNewProfName();
		if (newProfName != null) {
			HMCLogger.log("newProfName: #" + newProfName + "#");
			mMigPropBean.setNewProfName(newProfName);				
		}
	}
	
	/**
	 * Collects the source adapters and their VIOS descriptions and returns early if there are
	 * none. Client selections are tried first, and the automatic assignment runs only when that
	 * merge returns false, including when no client bean or no client entries exist.
	 */
	private void vscsiCheck() throws RException, PIHscServerException {
		// analyze the local vscsi devices and for each adapter, prepare the
		// vios descriptions. Those data will be used to identify the available
		// migration remapping for the vscsi connections.
		
		// Step 1: get a list of the client vscsi adapters
		getVscsiDescs();
		if (mMigPropBean.getVscsiBean().size() < 1) {
			HMCLogger.log("vscsi bean size < 1");
			return;
		}
		HMCLogger.log("vscsi bean size: " + mMigPropBean.getVscsiBean().size());
		HMCLogger.log("2 vscsi bean size: " + mMigPropBean.getVscsiBean().size());
		// get mapping
		if (!mergeScsiWithClientDataBean()) {
			HMCLogger.log("3 vscsi bean size: " + mMigPropBean.getVscsiBean().size());
			getVscsiAssignment();
			HMCLogger.log("4 vscsi bean size: " + mMigPropBean.getVscsiBean().size());			
		}
	}
    
	/**
	 * @throws PIHscServerException
	 */
	private void getVscsiAssignment() throws PIHscServerException {
		// *** collect the dest vios data for assignment ****
		Enumeration keys = mDestViosMigObjs.keys();
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			HMCLogger.log("find vscsi for dest vios: " + key);
			OmLparMigViosActs viosAct = (OmLparMigViosActs)mDestViosMigObjs.get(key);
			viosAct.findScsiDevices();
		}
		// use the resource to assign the applied scsi adapters
		PIMigVscsiBean vscsiBean = mMigPropBean.getVscsiBean();
		// the first step is to pair the destVios to a client scsi adapter.
		if (vscsiBean.size() > 0) {
			// try to resolve the dest vios list
			for (int i = 0; i < vscsiBean.size(); i++) {
				Vector viosNames = vscsiBean.getDestVioParNames(i);
				if ((viosNames == null) || (viosNames.size() < 1)) {
					String errId = "A24E";
					String errMsg = HSCResourceBundleUtil.encodeNLSMsg(
							"HSCCIMExceptionBundle", 
							errId,
							null,
							new String[] { vscsiBean.getSrcClientAdapterId(i)});
					HMCLogger.log("Cannot find any target vios which supports the client vscsi adapter " +
							vscsiBean.getSrcClientAdapterId(i));
					mMigPropBean.addError(errMsg);
				} 
			}
			if (mMigPropBean.getErrorListSize() < 1) {
				// Entry 0's candidate list is non-null here, since a null or empty list would have
				// added an A24E error and skipped this branch.
				HMCLogger.log("9 vscsi bean size: " + mMigPropBean.getVscsiBean().getDestVioParNames(0).size());
				
				mDestCecMigActObj.makeVscsiAssignment();
				HMCLogger.log("10 vscsi bean size: " + mMigPropBean.getVscsiBean().getDestVioParNames(0).size());
				for (int i = 0; i < vscsiBean.size(); i++) {
					Vector viosNames = vscsiBean.getDestVioParNames(i);
					String selVios = vscsiBean.getSelDestViosParName(i);
					if ((viosNames != null) && (viosNames.size() > 0)
							&& (selVios == null)) {
						String errId = "A24F";
						String errMsg = HSCResourceBundleUtil.encodeNLSMsg(
								"HSCCIMExceptionBundle",
								errId,
								null,
								new String[] { vscsiBean
										.getSrcClientAdapterId(i) });
						HMCLogger
								.log("Cannot find a reasonable target vscsi assignment for the client vscsi adapter " +
										vscsiBean.getSrcClientAdapterId(i));
						mMigPropBean.addError(errMsg);
					}
				}			
			} else {
				HMCLogger.log("err list size " + mMigPropBean.getErrorListSize() + " bigger to 0. No vscsi assignment"); 
				HMCLogger.log("err[0] " + mMigPropBean.getErrorString(0));
				
			}
		}
	}
   
	/**
	 * Returns false when there are no client selections, which makes the caller assign
	 * automatically. Every source adapter must match a client entry by adapter id, and the chosen
	 * VIOS must exist and pass destCheckVio in mode 1. A failed entry sets the result to false, so
	 * automatic assignment then runs for all entries, while entries that passed keep their
	 * selection. A client entry that matches no source adapter records A250.
	 */
	private boolean mergeScsiWithClientDataBean() throws PIHscServerException {
		// merge the client entered information with the already found available data.
		boolean result = true ;
		
		PIMigVscsiBean cltBean = (mClientDataBean != null ? mClientDataBean.getVscsiBean() : null);
		if ((cltBean == null) || (cltBean.size() < 1)) {
			HMCLogger.log("client vscsi bean size less than 1, no merge");
			return false;
		}
		PIMigVscsiBean vscsiBean = mMigPropBean.getVscsiBean();
		int[] migChecked = new int[cltBean.size()];
		for (int j = 0; j < cltBean.size(); j++) {
			migChecked[j] = -1;
		}
		for (int i = 0; i < vscsiBean.size(); i++) {
			String srcViosName = vscsiBean.getSrcViosParName(i);
			String viosAdapterId = vscsiBean.getSrcServerAdapterId(i);
			String scsiCltId = vscsiBean.getSrcClientAdapterId(i) ;
			if ((srcViosName == null) || (viosAdapterId == null)
					|| (scsiCltId == null)) {
				HMCLogger.log("null data for " + i + " srcViosName:" + srcViosName
						+ " viosAdapterId: " + viosAdapterId + " scsiCltId: "
						+ scsiCltId);
				result = false;
				continue;
			}

			int cltNdx = -1;
			for (int j = 0; j < cltBean.size(); j++) {
				String tmp =  cltBean.getSrcClientAdapterId(j);
				if ((tmp != null) && scsiCltId.equals(tmp)) {
					migChecked[j] = 0; // found a client.
					HMCLogger.log(" found clt adapter for " + scsiCltId);
					cltNdx = j;
					break;
				}
			}
			String destVioSysId;
            String ucVioName = null; 
            String vioUsrName;
            String vioUsrDisplayName;
            OmLparMigViosActs destViosActObj = null;
            if (cltNdx == -1) {
                HMCLogger.log(" cltNdx == -1  scsiCltId: " + scsiCltId);
                result = false;
                continue;
            }
            else {
            	// We need to mask off the system name from the vio name.
            	ucVioName = cltBean.getSelDestViosParName(cltNdx);
                if (ucVioName != null && ucVioName.indexOf("*") > 0) {
                	destVioSysId = String.valueOf(Integer.parseInt(ucVioName.substring(0,
                             ucVioName.indexOf("*"))));
                }
                else {
                	destVioSysId = ucVioName;
                }
                vioUsrName = cltBean.getSelDestViosParUsrDefName(cltNdx);
                vioUsrDisplayName = vioUsrName 
                                           + " (Partition ID: "
                                           + destVioSysId + ")";
            	HMCLogger.log("destViosName: " + vioUsrDisplayName + " cltNdx: " + cltNdx);
                if (ucVioName != null)
                	destViosActObj = getDestViosActObj(ucVioName);
                else
                	HMCLogger.log("clt sel dest vios par name is null " + cltBean.getSrcViosParName(cltNdx));
            }
            if(destViosActObj == null)
            {
				String errId = "A24D";
				String errMsg = HSCResourceBundleUtil.encodeNLSMsg(
						"HSCCIMExceptionBundle", 
						errId,
						null,
						new String[] { scsiCltId, vioUsrName});
				HMCLogger.log("The selected target vios " + vioUsrDisplayName
						+ " for scsi adapter " + scsiCltId + " is not valid any more.");
				mMigPropBean.addError(errMsg);
				result = false;
				continue;
            }
            if (! destViosActObj.destCheckVio(vscsiBean.getSrcViosDesc(i), 1)) {
				String errId = "A24D";
				String errMsg = HSCResourceBundleUtil.encodeNLSMsg(
						"HSCCIMExceptionBundle", 
						errId,
						null,
						new String[] { scsiCltId, vioUsrName});
				HMCLogger.log("The selected target vio server " + vioUsrDisplayName
						+ " for " + scsiCltId + " is not valid any more.");
				mMigPropBean.addError(errMsg);
				result = false;
				continue;
            }
            vscsiBean.setSelDestViosParName(ucVioName, i);
		}
		// check the client scsi adapters, if any was not matched, 
		// error about this
		for (int i = 0; i < cltBean.size(); i++) {
			if (migChecked[i] == -1) {
				String cltId = cltBean.getSrcClientAdapterId(i);
				if (cltId != null) {
					String errMsg = HSCResourceBundleUtil.encodeNLSMsg(
							"HSCCIMExceptionBundle", "A250",
							null, new String[] { cltId });
					HMCLogger.log("Cannot find the user provided scsi adapter info for " +
							cltId);
					mMigPropBean.addError(errMsg);
				}
			}
		}
		return result;
	}

	/**
	 * The source act object refreshes the vSCSI bean from the hypervisor first; each entry whose
	 * source VIOS resolves then gets that VIOS's description.
	 */
	private void getVscsiDescs() throws RException, PIHscServerException {
		// for each vscsi in migProp, lookup the vios name, and 
		// get the vscsi in the corresponding vios
		
		// get better vscsi data using phyp command. 
		mSrcParMigActObj.getSrcVscsiData();
		
		PIMigVscsiBean vscsiBean = mMigPropBean.getVscsiBean();
		for (int i = 0; i < vscsiBean.size(); i++) {
			String viosName = vscsiBean.getSrcViosParName(i);
			if (viosName != null) {
				OmLparMigViosActs viosActObj = getSrcViosActObj(viosName);
				if (viosActObj != null) {
					String viosDesc = viosActObj.getVscsiDecs(vscsiBean, i);
					if (viosDesc != null) {
						vscsiBean.setSrcViosDesc(viosDesc, i);
					}
				}
			}
		}
	}
		
	/**
	 * Returns early when the partition has no VLAN adapters. Types 1 and 3 always assign
	 * automatically; other types try the client's choices first. A non-zero MAC address base is
	 * checked for conflicts on the destination CEC.
	 */
	private void vlanCheck() throws RException, PIHscServerException {
		// Step 1: get a list of the client vlan adapters
		getVlanDescs();
		if (mMigPropBean.getVlanBean().size() < 1) {
			HMCLogger.log("vlan bean size < 1");
			return;
		}
		
		// Virtual Switch Check
		Hashtable vlanConfigsOldMap = mSrcParMigActObj.getSrcVlanConfigs();
		Hashtable oldIdToNameMap = mSrcParMigActObj.getVSwitchIdToNameMap();
		boolean ret = mDestCecMigActObj.checkVSwitchResource(vlanConfigsOldMap,oldIdToNameMap);
		HMCLogger.log("vSwitchOk = " + ret);
		if(mMigProgBean != null){
			mMigProgBean.setNewVSwitchMap(mMigPropBean.getNewVSwitchMap());  	
		} 
		
		// get mapping
		if ((mMigrationType == 1) || (mMigrationType == 3)) {
			getVlanAssignment();
		} else {
			if (! mergeLanWithClientDataBean()) {
				getVlanAssignment();
			}
		}
		UnsignedInt64 partMacPrefix = (UnsignedInt64)mLparMgr.getProperty(R50Partition.Index_MacAddressBase);	
		if((partMacPrefix != null) && (partMacPrefix.longValue() != 0)) {
			mDestCecMigActObj.checkConflictMacAddrBase(partMacPrefix.longValue());
		}
	}
	
	/**
	 * Every destination VIOS scans its Ethernet devices first. A VLAN with no candidate VIOS is
	 * only a warning (A251), so it does not block makeVlanAssignment, which runs only while the
	 * bean has no errors.
	 */
	private void getVlanAssignment() throws RException, PIHscServerException {
		// *** collect the dest vios data for assignment ****
		Enumeration keys = mDestViosMigObjs.keys();
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			OmLparMigViosActs viosAct = (OmLparMigViosActs)mDestViosMigObjs.get(key);
			viosAct.findEthernetDevices();
		}
		// use the resource to assign the applied vlan adapters
		PIMigVlanBean vlanBean = mMigPropBean.getVlanBean();
		// the first step is to pair the destVios to a client vlan adapter.
		if (vlanBean.size() > 0) {
			// try to resolve the dest vios list
			for (int i = 0; i < vlanBean.size(); i++) {
				Vector viosNames = vlanBean.getDestVioParNames(i);
				if ((viosNames == null) || (viosNames.size() == 0)) {
					String errId = "A251";
					String errMsg = HSCResourceBundleUtil.encodeNLSMsg(
							"HSCCIMExceptionBundle", 
							errId,
							null,
							new String[] { vlanBean.getVlanId(i)});
					HMCLogger.log("Cannot find any target vios which supports vlan " +
							vlanBean.getVlanId(i));
					mMigPropBean.addWarning(errMsg);  // TBD: need to discuss if this should be error (of the same message)
				} 
			}
			if (mMigPropBean.getErrorListSize() < 1) {
				mDestCecMigActObj.makeVlanAssignment();
			}
		}
	}
   
	/**
	 * Matches each source VLAN id to a client entry. A missing match records A252, and a selected
	 * VIOS that is absent or fails destCheckVio in mode 2 records A253. Client entries with a null
	 * VIOS name leave that VLAN unselected without an error. Returns false when any entry failed,
	 * and the caller then assigns automatically.
	 */
	private boolean mergeLanWithClientDataBean() throws PIHscServerException {
		// merge the client entered information with the already found available data.
		PIMigVlanBean cltBean = mClientDataBean.getVlanBean();
		if (cltBean.size() < 1) {
			return false;
		}
		
		boolean result = true ;
		PIMigVlanBean vlanBean = mMigPropBean.getVlanBean();
		for (int i = 0; i < vlanBean.size(); i++) {
			String vlanId = vlanBean.getVlanId(i);
			if (vlanId == null) {
				result = false;
				continue;
			}
			int cltNdx = -1;
			for (int j = 0; j < cltBean.size(); j++) {
				String tmp =  cltBean.getVlanId(j);
				if ((tmp != null) && vlanId.equals(tmp)) {
					cltNdx = j;
					break;
				}
			}
			String destVioSysId;
			String destVioNm;
			OmLparMigViosActs destViosActObj = null;
			if (cltNdx == -1) {
				String errId = "A252";
				String errMsg = HSCResourceBundleUtil.encodeNLSMsg(
						"HSCCIMExceptionBundle", errId,
						null, new String[] { vlanId });
				HMCLogger
						.log("Cannot find the user provided ethernet adapter info for " + vlanId);
				mMigPropBean.addError(errMsg);
				result = false;
			} else {
            	// We need to mask off the system name from the vio name.
            	destVioNm = cltBean.getSelDestViosParName(cltNdx);
            	if(destVioNm != null) {
            		destVioSysId = destVioNm;
                    if (destVioNm != null && destVioNm.indexOf("*") > 0) {
                    	destVioSysId = String.valueOf(Integer.parseInt(destVioNm.substring(0,
                                 destVioNm.indexOf("*"))));
                    }
                    String viosUserName = cltBean.getSelDestViosParUsrDefName(cltNdx);
                    String vioUsrDisplayName = viosUserName 
                                               + " (Partition ID: "
                                               + destVioSysId + ")";
                    destViosActObj = getDestViosActObj(destVioNm);                  
                    if(destViosActObj == null) {
               			String errId = "A253";
        				String errMsg = HSCResourceBundleUtil.encodeNLSMsg(
        						"HSCCIMExceptionBundle", 
        						errId,
        						null,
        						new String[] { vlanId, viosUserName} );
        				String msg = "The selected target vios " +
	        								  vioUsrDisplayName +
	        								  " for ethernet adapter " +
	        								  vlanId + " is not valid any more.";
        				HMCLogger.log(msg);
        				mMigPropBean.addError(errMsg);
	    				result = false;
	    				continue;
                    }
	                if (! destViosActObj.destCheckVio(vlanBean.getSrcViosDesc(i), 2)) {
	        			String errId = "A253";
	        			String errMsg = HSCResourceBundleUtil.encodeNLSMsg(
	        					"HSCCIMExceptionBundle", 
	        					errId,
	        					null,
	        					new String[] { vlanId, viosUserName});
                        String msg = "The selected target vio server " +
                				  vioUsrDisplayName +
                				  " for ethernet adapter " +
                				  vlanId + " is not valid any more.";
                		HMCLogger.log(msg);
	        			mMigPropBean.addError(errMsg);
	    				result = false;
	    				continue;	        			
	                }
	    			vlanBean.setSelDestViosParName(destVioNm, i);
            	}  // end if destVioName null
			}
		}
		// TBD must verify all vlan selected resource are in the client data bean
		return result;
	}

	/**
	 * Fills the VLAN bean from hypervisor data through the source partition act object.
	 */
	private void getVlanDescs() throws RException, PIHscServerException {		
		// get better vlan data using phyp command. 
		mSrcParMigActObj.getSrcVlanData();	
	}
	
	/**
	 * A given bean replaces mMigPropBean before recovery. Recovery needs the stream id, so it does
	 * nothing if getStreamId was never called.
	 */
	public void rollback(PIMigPropBean entriesDataBean) throws PIHscServerException, RException {
		if (entriesDataBean != null) {
			mMigPropBean = entriesDataBean;
		}
		if (mStreamId != null) {
	        new OmLparMigRollback(mLparMgr, mStreamId).recover();
		} else {
			HMCLogger.log("Stream id is null, no rollback");
		}
	}
   
 	/**
 	 * Signals both MSP act objects, if they exist, to stop polling, which lets run() leave its
 	 * loop.
 	 */
 	private void stopPolling() {
		if (mSrcMspMigActObj != null) {
			mSrcMspMigActObj.stopPolling();
		}
		if (mDestMspMigActObj != null) {
			mDestMspMigActObj.stopPolling();
		}

	}
	
/**
 * Polls the source MSP every 15 seconds until its polling state is 2. Any throwable, including an
 * interrupt during sleep, is printed and the loop continues, so only that polling state ends the
 * thread.
 */
@Override
public void run() {
	// polling state 2 means polling has been stopped
	while(mSrcMspMigActObj.getPollingEnabled() != 2) {
	  // MSPs are polling.
	 try {
		 mSrcMspMigActObj.pollStatus(mLparMgr);
		 sleep(15000L);
	 } catch (Throwable t) {
		 t.printStackTrace();
	 }
	}
	HMCLogger.log("Polling stopped");
}
 
/**
 * Collects the selected destination VIOS names from the vSCSI and VLAN beans plus the chosen
 * destination MSP; the set drops duplicates and nulls, so each VIOS is locked once.
 */
private HashSet getDestMigVioLparNames()  {
	PIMigVscsiBean vscsiBean = mMigPropBean.getVscsiBean();
	PIMigVlanBean vlanBean = mMigPropBean.getVlanBean();
	HashSet retSet = new HashSet();
	String name;
    // the vscsi memberObjs needs to be a vios dest vioses
	for (int i=0; i<vscsiBean.size(); i++) {
		name = vscsiBean.getSelDestViosParName(i);
		if (name != null)  retSet.add(name);
	}
	// the vlan memberObjs needs to be a vios dest vioses
	for (int i=0; i<vlanBean.size(); i++) {
		name = vlanBean.getSelDestViosParName(i);
		if (name != null)  retSet.add(name);
	}
	// the remote mspName on dest cec needs to be a destMSP
	name = mMigPropBean.getDestSelMspName();
	if (name != null) retSet.add(name);
	return retSet;
}

/**
 * Source counterpart of getDestMigVioLparNames, using the source VIOS names and the chosen source
 * MSP.
 */
private HashSet getSrcMigVioLparNames() {
	PIMigVscsiBean vscsiBean = mMigPropBean.getVscsiBean();
	PIMigVlanBean vlanBean = mMigPropBean.getVlanBean();
	HashSet retSet = new HashSet();
	String name;
    // the vscsi memberObjs needs to be a vios src vioses
	for (int i=0; i<vscsiBean.size(); i++) {
		name = vscsiBean.getSrcViosParName(i);
		if (name != null)  retSet.add(name);
	}
	// the vlan memberObjs needs to be a vios src vioses
	for (int i=0; i<vlanBean.size(); i++) {
		name = vlanBean.getSrcViosParName(i);
		if (name != null)  retSet.add(name);
	}
	// the localSelMspName on source cec needs to be a real source MSP
	name = mMigPropBean.getSrcSelMspName();
	if (name != null) retSet.add(name);
	return retSet;
}

/**
 * Builds the object id of a partition from its id and CEC name; for example, id 7 on "SYS" gives
 * the key name "7*SYS", the same "id*system" form parsed for display elsewhere.
 */
private RObjectId getLparOid( String cecName, int lparId)
        throws RException
    {
        RObjectId oid = new RObjectId("root/ibmhscS1_0", 51);
        oid.setKeyValue(R50Partition.Key_CreationClassName, "IBMHSC_Partition");
        oid.setKeyValue(R50Partition.Key_Name, lparId + "*" + cecName);
        return oid;
    }

/**
 * Generates a resource manager for migrated resources (such as processor)
 * @return
 * @throws RException
 * @throws PIHscCmdMgrException
 * @throws PIHscServerException
 */
private OmLparMigResourceAlloc getMigResourceAlloc() throws RException, PIHscCmdMgrException, PIHscServerException {

	OmLparMigResourceAlloc resAlloc = null;

	// TBD  Need to know source for some migration types?
	
	if (mDestCecMgr.getPhypExchangeCapabilities().isSharedProcPoolSupported())
		resAlloc = new OmLparMigSPPResourceAlloc(mLparMgr, null, mDestCecMgr);
	else
		resAlloc = new OmLparMigResourceAlloc(mLparMgr, null, mDestCecMgr);
	
	HMCLogger.log("getMigResourceAlloc() <-  resAlloc = " + resAlloc);

	return resAlloc;
}

/**
 * Does a pre-check on the processor and memory requirements for this partition and the destination CEC
 * Generates error beans, depending on the outcome of the check.
 * 
 * @param checkMask
 * @return true if no errors were encountered
 */
private boolean checkResource(int checkMask) {

	boolean result	 	   = true;
	int     selPoolId 	 = 0;
	Hashtable   priResults = null;

	try {

	OmLparMigResourceAlloc resAlloc = getMigResourceAlloc();

		if (checkMask == MIG_CHK_SPPS) {
			priResults = (resAlloc.preCheckProc((mClientDataBean != null ? mClientDataBean : mMigPropBean).getMigrationType()));			
			result = updateMigPropBean(priResults);
		} else {
		// This is the normal case.  Make sure the selected processor pool exists
		selPoolId = (mClientDataBean != null ? mClientDataBean.getSelectedProcPoolId() : -1);
		if (selPoolId == -1) {
			String selProcPoolName = (mClientDataBean != null ? mClientDataBean.getSelectedProcPoolName() : null);
			HMCLogger.log("checkResource() <> selProcPoolName = " + selProcPoolName);
			if (selProcPoolName == null)
				selPoolId = 0;	
			else {
				OmSharedProcPoolUtils spUtils = new OmSharedProcPoolUtils(mDestCecMgr);
				UnsignedInt8 poolIdFromName = spUtils.getSharedProcPoolId(selProcPoolName);
				HMCLogger.log("checkResource() <> poolIdFromName = " + poolIdFromName);
	
				if (poolIdFromName == null) {
					String arg = selProcPoolName;
	
					String errMsg = HSCResourceBundleUtil.encodeNLSMsg(
							"HSCCIMExceptionBundle", "3607", "Shared processor pool " + arg + " was not found" , new String[] {arg});
	
					HMCLogger.log("checkResource() failed.");
					mMigPropBean.addError(errMsg);
	
					return false;
				}
				selPoolId = poolIdFromName.intValue();
				PIMigProcPoolPropBean sppPropBean = new PIMigProcPoolPropBean();
				sppPropBean.addProcPool(selPoolId, selProcPoolName, true);
				// Reached only with a non-null name, which requires a client bean; the same holds
				// in the branch below, where the id is other than -1.
				mClientDataBean.setSPPBean(sppPropBean);
			}
		// Check if the selected processor pool is "Available".  
		} else {
				UnsignedInt8 curProcMode = (UnsignedInt8) mLparMgr.getProperty("CurProcMode");
				// If the CurProcMode is "Available", add an informational error. 
				if ((curProcMode != null) && (curProcMode.intValue() == 255)) {
					String errId = "362E";
					String errMsg = HSCResourceBundleUtil.encodeNLSMsg(
								"HSCCIMExceptionBundle", errId,
								null, new String[] { Integer.toString(selPoolId) });
					mMigPropBean.addWarning(errMsg);
					}
					OmSharedProcPoolUtils spUtils = new OmSharedProcPoolUtils(mDestCecMgr);
					String selProcPoolName = spUtils.getSharedProcPoolName(new UnsignedInt8((short)selPoolId));
					PIMigProcPoolPropBean sppPropBean = new PIMigProcPoolPropBean();
		        	sppPropBean.addProcPool(selPoolId, selProcPoolName, true);
		        	mClientDataBean.setSPPBean(sppPropBean);	
				}
			HMCLogger.log("checkResource() <> selPoolId = " + selPoolId);

		// The migration type comes from the client bean when present, else from mMigPropBean.
		priResults = (resAlloc.preCheckProcMem((mClientDataBean != null ? mClientDataBean : mMigPropBean).getMigrationType(), new UnsignedInt8((short)selPoolId) ));
		result = updateMigPropBean(priResults);						
			}
	HMCLogger.log("processor/memory pre-check ok.");

	} catch (Exception ex) {

	ex.printStackTrace();

	String errId = "A27B";
	String errMsg = HSCResourceBundleUtil.encodeNLSMsg(
			"HSCCIMExceptionBundle", errId);

		result = false;

		HMCLogger.log("processor/memory pre-check failed.");

	mMigPropBean.addError(errMsg);
	}
	return result;
}

/**
 * Appends to the migration property bean an error message based on the
 * corresponding resource exception.
 *  
 * @param priResults
 * @return true if no errors were on the hashtable.
 */
protected boolean updateMigPropBean(Hashtable priResults) {
	
	boolean result = true;
	
	// Check for exceptions
	if (priResults.get("EXCEPTION") != null) {
		PIHscServerException ex = (PIHscServerException) priResults.remove("EXCEPTION");
		ex.printStackTrace();
	
		String errId = ex.getHscExId();
		String errMsg = HSCResourceBundleUtil.encodeNLSMsg(
				ex.getBundleName(), errId, null, ex.getArgs());
					mMigPropBean.addError(errMsg);
				
		HMCLogger.log("processor/memory pre-check failed.");
		
		result = false;
	}
	
	populateSPPBean(priResults);
	
	return result;
	
}

/**
 * Parses through the hashtable and populates the SPPBean for this client request
 * 
 * @param priResults
 */
private void populateSPPBean(Hashtable priResults)
{

	if (priResults.size() == 0) {
		HMCLogger.log("No SPPs available, no need to populate the SPP Bean.");
		return;
	}
	
	PIMigProcPoolPropBean sppPropBean = mMigPropBean.getSPPBean();
	
	Enumeration poolIds = priResults.keys();
	UnsignedInt8 curId = null;
	String curPoolName = null;
	
	while(poolIds.hasMoreElements()) {
		curId = (UnsignedInt8) poolIds.nextElement();
		curPoolName = (String) priResults.get(curId);
		sppPropBean.addProcPool(curId.intValue(), curPoolName );
	}

	HMCLogger.log("populateSPPBean() <- ppsPropBean = " + sppPropBean);

}

/**
 * Releases a waiting thread on each side that exists and records A2D0 for each side that was
 * actually waiting, so both sides can add an error.
 */
public void stopMigrationForLostConn() {
	boolean srcStopped ;
	if (mSrcParMigActObj != null) {
		srcStopped = mSrcParMigActObj.forceStopWaiting(); 
		if (srcStopped) {
			String errId = "A2D0";
			String errMsg = HSCResourceBundleUtil.encodeNLSMsg(
					"HSCCIMExceptionBundle", errId, null, null);
			HMCLogger.log("Lost conn force stop src waiting");
			mMigPropBean.addError(errMsg);
		} else {
			HMCLogger.log("Lost conn src is not in waiting state " + mSrcParMigActObj.getLparMgr().getLparName());
		}
	} else {
		HMCLogger.log("Lost conn no src par act obj");
	}
	
	if (mDestParMigActObj != null) {
		if (mDestParMigActObj.forceStopWaiting()) {
			String errId = "A2D0";
			String errMsg = HSCResourceBundleUtil.encodeNLSMsg(
					"HSCCIMExceptionBundle", errId, null, null);
			HMCLogger.log("Lost conn force stop dest waiting");
			mMigPropBean.addError(errMsg);
		} else {
			HMCLogger.log("Lost conn dest is not in waiting state " + mSrcParMigActObj.getLparMgr().getLparName());
		}
	} else {
		HMCLogger.log("Lost conn no dest par act obj");
	}
}

/**
 * Reports whether the precheck started a source suspension, not the mNeedRollback flag.
 */
public boolean needRollback() {
	return mEnabledSuspension;
}
}
