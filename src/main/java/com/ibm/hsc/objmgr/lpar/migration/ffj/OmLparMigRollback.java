/*
 * Recovers a partition migration that was left unfinished, on this managed system alone or on both
 * systems. A constructor checks the hypervisor, reads this partition's migration state and locates
 * the progress bean, by stream id, from correlation data or by partition name. recover() then runs
 * internalRecover. When both sides are requested, internalRecover first builds and recovers a
 * second instance for the other side, then picks this side's action from a state table. The action
 * lets the migration keep going, rolls this side back, or only clears the suspension and
 * correlation data, all under an HMC lock and a CEC lock. User messages collect in one vector
 * shared by both instances, and recover() returns it after deleting the progress bean.
 */
package com.ibm.hsc.objmgr.lpar.migration.ffj;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.migration.PIMigProgressBean;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.client.migration.PIMigVscsiBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.DirectoryException;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.dir.impl.VNetworkFacade;
import com.ibm.hsc.fsp.cmdhelpers.FspMigCorrelation;
import com.ibm.hsc.fsp.cmdhelpers.FspVSwitchCmds;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.lock.Lock;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.lpar.dlpar.OmLparVioDlparAct;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50Partition;
import com.ibm.hsc.rep.v50.R50VirtualSCSI;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * One instance handles one partition on one managed system. The fields set by a constructor are
 * read throughout recovery, so a constructor must finish before recover, recoverMigration or
 * phypOnlyRollback is called.
 */
public class OmLparMigRollback {
    @SuppressWarnings("unused")
    private static final int ROLLBACK_TYPE_ONE_SIDE = 0; // Rollback only on current side.
    /**
     * Only with this recover type does internalRecover look up and recover the partition on the
     * other system before acting on this one.
     */
    public static final int ROLLBACK_TYPE_BOTH_SIDE = 1; // Rollback on both sides.
    /**
     * Values for the commandFrom argument. They limit which name lookup findProgBeanByLparName
     * tries, and they set mIsSource when no progress bean is found.
     */
    public static final int ROLLBACK_FROM_SRC = 0;
    public static final int ROLLBACK_FROM_DEST = 1;
    public static final int ROLLBACK_FROM_UNKNOWN = 2;

    private PIMigProgressBean   mProgBean = null; // the progress bean related to this lpar
    /**
     * Set only by the stream-id constructor. It lets a missing progress bean proceed with a
     * suspension clear, and it makes errors be wrapped in message A2E8.
     */
    private boolean             mAutoRecover = false;
    private OmLparMgr           mLparMgr = null;
    /**
     * Decides which half of the progress bean (source or destination fields) describes this
     * partition and which half describes the other side.
     */
    private boolean             mIsSource;
    private boolean             mProgBeanFromCorrData = false; // if the prog bean is built from correlation data
    /**
     * Cached hypervisor migration state. It stays -1 until getMigState succeeds, so a failed read
     * is retried on the next call.
     */
    private int                 mMigState = -1;
    /**
     * Filled in by internalRecover from the other-side instance. An other-side instance receives
     * its creator's mMigState here when it is built.
     */
    private int                 mOtherMigState = -1;
    /**
     * When true, many checks add a detail message and continue instead of throwing.
     */
    private boolean             mForce = false;
    private OmLparMigRmcCmdHelper mRmcCmdHelper = null;
    /**
     * One vector is handed to the other-side instance, so messages from both sides end up in the
     * list returned by recover.
     */
    private Vector              mDetailedInfoList = null;
    /**
     * Both-side only from the public and stream-id constructors. The private constructor fixes it
     * to one side, so recovery recurses at most one level.
     */
    private int                 mRecoverType = 0;
    
    /**
     * Action codes stored in the tables below. internalRecover turns CHECK_STATUS, NO_ACTION_LATER
     * and WAIT_FOR_ABORT into other codes before doing any work.
     */
    private final static int RECOVER_ROLLBACK           = 0;
    private final static int RECOVER_KEEP_GOING         = 1;
    private final static int RECOVER_NO_ACTION          = 2;
    private final static int RECOVER_CHECK_STATUS       = 3;
    private final static int RECOVER_INVALID            = 4;
    private final static int RECOVER_NO_ACTION_COMP     = 5;
    private final static int RECOVER_NO_ACTION_ABORT    = 6;
    private final static int RECOVER_NO_ACTION_LATER    = 7;
    private final static int RECOVER_WAIT_FOR_ABORT     = 8;
    
    // Partition migration modes used as table indexes; -1 when the mode is unknown
    private static final int[] MIG_STATES = {9, 10, 12, 13, 14, 15, 16, -1};
    
    /**
     * The row is the index in MIG_STATES of this side's state, and the column is the index of the
     * other side's state. For example, a source in state 16 (index 6) with the other side in 9
     * (index 0) gets RECOVER_ACTS_SRC[6][0], which is RECOVER_KEEP_GOING. Row 7 is the state -1.
     */
    private static final int[][] RECOVER_ACTS_SRC = {
        {RECOVER_CHECK_STATUS, RECOVER_NO_ACTION, RECOVER_NO_ACTION, RECOVER_NO_ACTION, RECOVER_NO_ACTION, RECOVER_WAIT_FOR_ABORT, RECOVER_KEEP_GOING, RECOVER_CHECK_STATUS},
        {RECOVER_NO_ACTION_ABORT, RECOVER_NO_ACTION_ABORT, RECOVER_NO_ACTION_ABORT, RECOVER_INVALID, RECOVER_INVALID, RECOVER_INVALID, RECOVER_KEEP_GOING, RECOVER_CHECK_STATUS},
        {RECOVER_NO_ACTION_ABORT, RECOVER_NO_ACTION_ABORT, RECOVER_NO_ACTION_ABORT, RECOVER_NO_ACTION_ABORT, RECOVER_NO_ACTION_ABORT, RECOVER_NO_ACTION_ABORT, RECOVER_KEEP_GOING, RECOVER_NO_ACTION_ABORT},
        {RECOVER_WAIT_FOR_ABORT, RECOVER_NO_ACTION_LATER, RECOVER_NO_ACTION_ABORT, RECOVER_WAIT_FOR_ABORT, RECOVER_WAIT_FOR_ABORT, RECOVER_WAIT_FOR_ABORT, RECOVER_KEEP_GOING, RECOVER_NO_ACTION_ABORT},
        {RECOVER_WAIT_FOR_ABORT, RECOVER_NO_ACTION_LATER, RECOVER_NO_ACTION_ABORT, RECOVER_NO_ACTION_LATER, RECOVER_NO_ACTION_LATER, RECOVER_NO_ACTION_LATER, RECOVER_KEEP_GOING, RECOVER_NO_ACTION_ABORT},
        {RECOVER_CHECK_STATUS, RECOVER_NO_ACTION_LATER, RECOVER_CHECK_STATUS, RECOVER_NO_ACTION_LATER, RECOVER_NO_ACTION_LATER, RECOVER_NO_ACTION_LATER, RECOVER_NO_ACTION_LATER, RECOVER_NO_ACTION_ABORT},
        {RECOVER_KEEP_GOING, RECOVER_NO_ACTION_LATER, RECOVER_NO_ACTION_ABORT, RECOVER_NO_ACTION_LATER, RECOVER_NO_ACTION_LATER, RECOVER_NO_ACTION_LATER, RECOVER_KEEP_GOING, RECOVER_NO_ACTION},
        {RECOVER_INVALID, RECOVER_INVALID, RECOVER_INVALID, RECOVER_INVALID, RECOVER_INVALID, RECOVER_INVALID, RECOVER_INVALID, RECOVER_INVALID}
    };

    /**
     * Table used when this partition is the destination. For example, this side in 12 (index 2)
     * with the other in 10 (index 1) gives RECOVER_ACTS_DEST[2][1], which is RECOVER_ROLLBACK. Row
     * 3 (state 13) and row 4 (state 14) always wait for abort, whatever the other side's state.
     */
    private static final int[][] RECOVER_ACTS_DEST = {
        {RECOVER_CHECK_STATUS, RECOVER_CHECK_STATUS, RECOVER_CHECK_STATUS, RECOVER_CHECK_STATUS, RECOVER_CHECK_STATUS, RECOVER_CHECK_STATUS, RECOVER_KEEP_GOING, RECOVER_NO_ACTION},
        {RECOVER_ROLLBACK, RECOVER_ROLLBACK, RECOVER_ROLLBACK, RECOVER_NO_ACTION_LATER, RECOVER_NO_ACTION_LATER, RECOVER_NO_ACTION_LATER, RECOVER_NO_ACTION_LATER, RECOVER_ROLLBACK},
        {RECOVER_ROLLBACK, RECOVER_ROLLBACK, RECOVER_ROLLBACK, RECOVER_ROLLBACK, RECOVER_ROLLBACK, RECOVER_NO_ACTION_LATER, RECOVER_ROLLBACK, RECOVER_ROLLBACK},
        {RECOVER_WAIT_FOR_ABORT, RECOVER_WAIT_FOR_ABORT, RECOVER_WAIT_FOR_ABORT, RECOVER_WAIT_FOR_ABORT, RECOVER_WAIT_FOR_ABORT, RECOVER_WAIT_FOR_ABORT, RECOVER_WAIT_FOR_ABORT, RECOVER_WAIT_FOR_ABORT},
        {RECOVER_WAIT_FOR_ABORT, RECOVER_WAIT_FOR_ABORT, RECOVER_WAIT_FOR_ABORT, RECOVER_WAIT_FOR_ABORT, RECOVER_WAIT_FOR_ABORT, RECOVER_WAIT_FOR_ABORT, RECOVER_WAIT_FOR_ABORT, RECOVER_WAIT_FOR_ABORT},
        {RECOVER_CHECK_STATUS, RECOVER_WAIT_FOR_ABORT, RECOVER_ROLLBACK, RECOVER_INVALID, RECOVER_NO_ACTION_LATER, RECOVER_NO_ACTION_LATER, RECOVER_INVALID, RECOVER_ROLLBACK},
        {RECOVER_KEEP_GOING, RECOVER_WAIT_FOR_ABORT, RECOVER_KEEP_GOING, RECOVER_WAIT_FOR_ABORT, RECOVER_WAIT_FOR_ABORT, RECOVER_WAIT_FOR_ABORT, RECOVER_KEEP_GOING, RECOVER_KEEP_GOING},
        {RECOVER_INVALID, RECOVER_INVALID, RECOVER_INVALID, RECOVER_INVALID, RECOVER_INVALID, RECOVER_INVALID, RECOVER_INVALID, RECOVER_INVALID}
    };

    /*
     * Auto recover: find the prog bean by streamId. The prog bean stays null if it cannot be found.
     */
    OmLparMigRollback(OmLparMgr lparMgr, UnsignedInt64 streamId) throws PIHscServerException, RException {
        HMCLogger.log("Starts auto migration recover:" + lparMgr.getLparName());

        // mIsSource is fixed to true here and is not compared against the progress bean's source
        // system.
        mAutoRecover = true;
        mDetailedInfoList = new Vector();
        mLparMgr = lparMgr;
        mIsSource = true;
        mForce = false;
        mRecoverType = ROLLBACK_TYPE_BOTH_SIDE;
        HMCLogger.log("create prog bean from prop bean");
        // checkPhyp throws unless the hypervisor is running and supports inactive or active
        // migration, so no state is read from a system that is down.
        checkPhyp();
        // mMigState is still -1 at this point, so getMigState queries the hypervisor rather than
        // returning a cached value.
        mMigState = getMigState();
        // The bean may stay null. In that case internalRecover only finalizes and clears the
        // suspension, and reports message A2A7.
        mProgBean = PIMigProgressBean.read(streamId.toString(), null, null);
    }

    /*
     * Rollback requested by command. The prog bean is found from the correlation data or the lpar name.
     */
    public OmLparMigRollback (OmLparMgr lparMgr, boolean force, int aRecoverType, int commandFrom) throws PIHscServerException, RException {
        HMCLogger.log("migration rollback for " + lparMgr.getLparName() + " rollbacktype: " + aRecoverType + " force: " + force + " from: " + commandFrom);

        mLparMgr = lparMgr;
        mForce = force;
        mRecoverType = aRecoverType;
        mDetailedInfoList = new Vector();

        checkPhyp();
        mMigState = getMigState();
        // Per the log, correlation data cannot be read in state 9, so the bean is looked up by
        // partition name instead.
        if (mMigState == 9) {
            addDetailInfo("A29E", new String[]{mLparMgr.getLparName()});
            HMCLogger.log ("Mig mode is 0x09, cannot get the correlation data");
            findProgBeanByLparName(commandFrom, "A2C2");
        } else {
            // Because mMigState is not 9 here, a failed read makes getCorrelationData throw A200
            // rather than return null.
            FspMigCorrelation corrData = getCorrelationData();
            if (corrData != null && !corrData.isEmpty()) {
                UnsignedInt64 streamId = corrData.getStreamId();    // stream ID
                HMCLogger.log("try to get prog bean with streamId " + streamId);
                mProgBean = PIMigProgressBean.read(streamId.toString(), null, null);
                // The stream id is known but no saved bean exists. Without force this is an error.
                // With force, a partial bean is rebuilt from the correlation data, and that also
                // sets mIsSource.
                if (mProgBean == null) {
                    if (!mForce) {
                        throw new PIHscServerException ("A2C4");
                    } else {
                        buildProgBeanFromCorrelationData (corrData, mMigState);
                    }
                }
            } else {
                HMCLogger.log ("Correlation data is null or empty, try to get the prog bean based on lpar name");
                findProgBeanByLparName(commandFrom, "A2C3");
            }
        }

        // With a bean, this side is the source exactly when this CEC's system name equals the
        // bean's source MTMS string.
        if (mProgBean != null) {
            mIsSource = (mLparMgr.getCecMgr() .getSysName() .equals(mProgBean.getSrcCecMtms()));
        } else {
            // When neither a bean nor a known command origin is available, mIsSource keeps its
            // default of false, and the partition is treated as the destination.
            if (commandFrom != ROLLBACK_FROM_UNKNOWN) {
                mIsSource = (commandFrom == ROLLBACK_FROM_SRC);
            }
        }
    }

    /*
     * Create rollback obj for the other side.
     */
    private OmLparMigRollback(OmLparMgr lparMgr, PIMigProgressBean progBean, int otherMigState, boolean isSource, Vector detailInfoList, boolean force, boolean progBeanFromCorrData)
    throws PIHscServerException, RException {
        
        HMCLogger.log("create rollback obj for the other side");
        mLparMgr = lparMgr;
        // This flag must be set before the block below, which fills in this side's half of a bean
        // that was built from the other side's correlation data.
        mProgBeanFromCorrData = progBeanFromCorrData;
        mProgBean = progBean;
        mOtherMigState = otherMigState;
        mIsSource = isSource;
        
        // The other system's hypervisor is checked the same way, so an unreachable or incapable
        // peer throws here, before any recovery starts.
        checkPhyp();
        mMigState = getMigState();
        mDetailedInfoList = detailInfoList;
        // A bean rebuilt from correlation data only holds the creating side's MSP id and state, so
        // this side's values are read from its own correlation data.
        if (mProgBeanFromCorrData && mMigState != 9) {
            FspMigCorrelation corrData = getCorrelationData();
            if (corrData != null && !corrData.isEmpty()) {
                if (mIsSource) {
                    mProgBean.setSrcMspId (corrData.getMspId().intValue());
                    mProgBean.setSrcMigState (mMigState);
                } else {
                    mProgBean.setDestMspId (corrData.getMspId().intValue());
                    mProgBean.setDestMigState (mMigState);
                }
            }
        }
        mForce = force;
        mRecoverType = ROLLBACK_TYPE_ONE_SIDE;
    }
    
    /**
     * A source command searches only by source partition name and a destination command only by
     * target name. ROLLBACK_FROM_UNKNOWN tries the source name first, then the target name.
     */
    private void findProgBeanByLparName(int commandFrom, String errMsgId) throws PIHscServerException {
        HMCLogger.log("findProgBeanByLparName: " + mLparMgr.getLparName() + " from: " + commandFrom);
        if (commandFrom != ROLLBACK_FROM_DEST) {
            mProgBean = PIMigProgressBean.read(null, mLparMgr.getLparName(), null); //Find it by source partition name.
        }
        
        if (mProgBean == null) {
            if (commandFrom != ROLLBACK_FROM_SRC) {
                mProgBean = PIMigProgressBean.read(null, null, mLparMgr.getLparName());    //Find it by target partition name.
            }
        }
        if (mProgBean == null) {
            // Not finding a bean is not an error here. The given message id goes into the detail
            // list, and the caller continues with mProgBean null.
            addDetailInfo(errMsgId, null);
        }
    }

    /**
     * Migration type 0 is used when the correlation data reports active, and 2 otherwise. The
     * other CEC is found by serial, and when no CEC manager is found the serial is stored in
     * place of its MTMS.
     */
    private void buildProgBeanFromCorrelationData (FspMigCorrelation corrData, int lparMigStatus) {
        HMCLogger.log ("build progbaen from corralation data");
        // The side comes from the correlation data itself, which overrides any value derived from
        // commandFrom.
        mIsSource = corrData.isSource();
        mProgBean = new com.ibm.hsc.client.migration.PIMigProgressBean();
        mProgBeanFromCorrData = true;
        mProgBean.setStreamId(corrData.getStreamId().toString());
        mProgBean.setStatus(corrData.getMigStatus());
        // The resulting bean has no vscsi bean or vswitch map, so later steps that need them fall
        // back to scanning the CEC or skip their work.
        if (corrData.isActive()) {
            mProgBean.setMigrationType(0);
        } else {
            mProgBean.setMigrationType(2);
        }
        if (mIsSource == true) {
            mProgBean.setSrcMigState (lparMigStatus);
            mProgBean.setSrcCecMtms (mLparMgr.getCecMgr().getSysName());
            mProgBean.setSrcLparId (mLparMgr.getLparIndex());
            mProgBean.setSrcMspId (corrData.getMspId().intValue());
            String otherCecSerial = corrData.getOtherSideCecSerial();
            OmCecMgr cecMgr = OmCecMgr.getCecMgrFromSerial(otherCecSerial);
            HMCLogger.log("otherCecSerial=" + otherCecSerial);
            // If the other CEC is not managed here, its serial stands in for the MTMS.
            // getOtherSideLparMgr would then find no CEC manager by that string and either throw
            // A2C5 or, with force, continue one-sided.
            mProgBean.setDestCecMtms (cecMgr != null ? cecMgr.getSysName() : otherCecSerial);
            mProgBean.setDestLparId (corrData.getOtherSideLparId().intValue());
        } else {
            mProgBean.setDestMigState (lparMigStatus);
            mProgBean.setDestCecMtms (mLparMgr.getCecMgr().getSysName());
            mProgBean.setDestLparId (mLparMgr.getLparIndex());
            mProgBean.setDestMspId (corrData.getMspId().intValue());
            String otherCecSerial = corrData.getOtherSideCecSerial();
            OmCecMgr cecMgr = OmCecMgr.getCecMgrFromSerial(otherCecSerial);
            HMCLogger.log("otherCecSerial=" + otherCecSerial);
            mProgBean.setSrcCecMtms (cecMgr != null ? cecMgr.getSysName() : otherCecSerial);
            mProgBean.setSrcLparId (corrData.getOtherSideLparId().intValue());
        }
    }

    /**
     * Hypervisor-only cleanup, with no lookup of the progress bean or the VIO servers. It
     * finalizes without keep-going, clears the suspension after the 5-second wait, then clears the
     * correlation data.
     */
    public void phypOnlyRollback() throws PIHscServerException, RException {
        finalizeSuspension(false);
        clearSuspension(true);
        clearCorrelationData();
    }

    private void addDetailInfo (String key, String[] params) {
        // The message is stored already encoded with its parameters, so the list can be returned
        // to the client as it is.
        String msg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", key, null, params);
        mDetailedInfoList.addElement(msg);
    }
    
    /*
     * Recovers the migration and returns the detailed info in a prop bean.
     */
    public PIMigPropBean recoverMigration ()
    throws PIHscServerException, RException {
        // Only the detail list is filled in the returned prop bean.
        PIMigPropBean returnBean = new PIMigPropBean();
        
        returnBean.setDetailErrorList (recover ());

        return returnBean;
    }

    /*
     * Recovers the migration, then deletes the progress bean. The return value is the vector of detailed info.
     */
    public Vector recover ()
    throws PIHscServerException, RException {
        // Recovery runs before the bean is deleted. An exception from internalRecover therefore
        // leaves the progress bean in place for a later retry.
        Vector detailedInfoList = internalRecover();
        try {
            HMCLogger.log("delete the progress bean");
            String streamId = null;
            String sourceLparName = null;
            String targetLparName = null;
            
            // The other side's name is built as "lparId*mtms". For example, a source bean with
            // dest lpar id 5 and dest MTMS M gives target name "5*M", and this partition's own
            // name fills the source slot.
            if (mProgBean != null) {
                streamId = mProgBean.getStreamId();
                if (mIsSource) {
                    targetLparName = mProgBean.getDestLparId() + "*" + mProgBean.getDestCecMtms();
                } else {
                    sourceLparName = mProgBean.getSrcLparId() + "*" + mProgBean.getSrcCecMtms();
                }
            }
            
            if (mIsSource) {
                sourceLparName = mLparMgr.getLparName();
            } else {
                targetLparName = mLparMgr.getLparName();
            }
 
            PIMigProgressBean.delete(streamId, sourceLparName, targetLparName);
        } catch (Exception e) {
            // Deletion failures are only printed, so the detail list is still returned after a
            // successful recovery.
            e.printStackTrace();
        }
        
        return detailedInfoList;
    }
    
    private Vector internalRecover() throws PIHscServerException, RException {
        // Without a bean there is nothing to compare states against. Only a forced or automatic
        // recovery continues, and it only finalizes and clears the suspension.
        if (mProgBean == null) {
            HMCLogger.log("mAutoRecover: " + mAutoRecover);
            if (mForce || mAutoRecover) {
                addDetailInfo ("A2A7", new String[]{mLparMgr.getLparName()});
                finalizeSuspension(false);
                clearSuspension(true);
            } else {
                throw new PIHscServerException ("A2CE");
            }
            return mDetailedInfoList;
        }
        
        HMCLogger.log ("mStatus: " + mProgBean.getStatus());
        
        OmLparMgr otherSideLparMgr = null;
        // The other side is recovered first and completely, under its own locks. Its hypervisor
        // state is captured before it acts and becomes mOtherMigState for this side's table
        // lookup.
        if (mRecoverType == ROLLBACK_TYPE_BOTH_SIDE) {
            otherSideLparMgr = getOtherSideLparMgr();
            if (otherSideLparMgr != null) {
                // The new instance gets the opposite side flag and the same shared bean and detail
                // list. Changes it makes to the bean, such as MSP ids for a rebuilt bean, are
                // visible here afterward.
                OmLparMigRollback otherSide = new OmLparMigRollback(otherSideLparMgr, mProgBean, mMigState, !mIsSource, mDetailedInfoList, mForce, mProgBeanFromCorrData);
                mOtherMigState = otherSide.getMigState();
                HMCLogger.log ("the other side mig state: " + mOtherMigState);
                otherSide.internalRecover();
                HMCLogger.log ("finished recover the other side");
            } else {
                HMCLogger.log ("cannot get the other side lparmgr");
            }
        }

        // When the other side was not recovered, mOtherMigState is still -1. A -1 maps to the last
        // column of the table.
        int recoverAct = getRecoverAct();
        HMCLogger.log ("recoverAct: " + recoverAct);
    
        String msg;
        // An impossible state pair stops recovery before any lock is taken. Automatic recovery
        // wraps the encoded A238 text inside A2E8.
        if (recoverAct == RECOVER_INVALID) {
            HMCLogger.log("Invalid migration state combination. migState: " + mMigState + " otherMigState: " + mOtherMigState);
            if (!mAutoRecover) {
                throw new PIHscServerException ("A238");
            } else {
                msg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A238");
                throw new PIHscServerException ("A2E8", new String[] {msg}, null);
            }
        } else if (recoverAct == RECOVER_NO_ACTION_LATER || recoverAct == RECOVER_WAIT_FOR_ABORT) {
            // A migration still in progress is refused unless forced. A forced request finalizes
            // the suspension first, then ends the migration: a source gets NO_ACTION_ABORT and a
            // destination gets ROLLBACK.
            if (!mForce) {
                HMCLogger.log("recoverAct is " + RECOVER_NO_ACTION_LATER + ", need to recover later");

                HMCLogger.log("Migration still in progress. cannot recover. Redo the recover later.");
                if (!mAutoRecover) {
                    throw new PIHscServerException ("A239");
                } else {
                    msg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A239");
                    throw new PIHscServerException ("A2E8", new String[] {msg}, null);
                }
            }
            finalizeSuspension(false);
            if (mIsSource) {
                recoverAct = RECOVER_NO_ACTION_ABORT;
            } else {
                recoverAct = RECOVER_ROLLBACK;
            }
        }
    
        Lock cimomLock = null;
        FspLockHelper lockHelper;
        // Locks are taken in a fixed order: the HMC-level lock keyed by system name first, then
        // the FSP lock on this CEC's object. The finally block releases them in reverse order.
        String cecName = mLparMgr.getCecMgr().getCecName();
        lockHelper = new FspLockHelper(mLparMgr.getCecMgr().getFspLockMgr(), 64);
        try {
            cimomLock = Lock.getInstance("root/ibmhscS1_0", mLparMgr.getCecMgr().getSysName());
            // The lock is created before the try block's FSP step, so if this call or getInstance
            // throws, cimomLock stays null or unlocked and the finally block skips its unlock.
            cimomLock.lock(4);
            HMCLogger.log("OmLparMigRollback: recover - lock HMC for " + cecName);
    
            mLparMgr.getCecMgr().getFspLockMgr();
            // Only this CEC is locked. The other side's changes were made earlier under that
            // instance's own locks.
            lockHelper.addCecLock(mLparMgr.getCecMgr().getObject().getObjectId());
            lockHelper.lock();
            HMCLogger.log("OmLparMigRollback: recover - lock fsp " + cecName);
            // The status is read from the bean while both locks are held. For example, status 15
            // keeps going on either side. Status 14 or below means no action on the source and a
            // rollback on the destination.
            if (recoverAct == RECOVER_CHECK_STATUS) {
                // recheck the migration progress status
                if (mProgBean.getStatus() > 14) {
                    // Keep going
                    recoverAct = RECOVER_KEEP_GOING;
                } else if (mIsSource) {
                    recoverAct = RECOVER_NO_ACTION;
                } else {
                    recoverAct = RECOVER_ROLLBACK;
                }
                HMCLogger.log ("change recoverAct to " + recoverAct);
            }
    
            if (recoverAct == RECOVER_KEEP_GOING) {
                HMCLogger.log ("migration cannot be reverted at this point.");
                // Passing true finalizes with the keep-going mode before the side-specific
                // cleanup, which deletes the source partition or adopts the destination adapters.
                finalizeSuspension (true);  // keep going
                if (mIsSource) {
                    HMCLogger.log ("source keep going");
                    addDetailInfo("A2A5", new String[]{mLparMgr.getLparName()});
                    sourceKeepGoing();

                } else {
                    addDetailInfo("A2A6", new String[]{mLparMgr.getLparName()});
                    destKeepGoing();
                }
               
            } else if (recoverAct == RECOVER_ROLLBACK || recoverAct == RECOVER_NO_ACTION_ABORT) {
                // Both the rollback and the abort path finalize without keep-going first. Only a
                // destination rollback also removes the vswitches, vscsi slots and the partition.
                finalizeSuspension (false);
                if (recoverAct == RECOVER_ROLLBACK) {
                    rollbackOneSide();
                } else {
                    clearSuspensionWithMigQuery();
                    clearCorrelationData();
                }
            } else {
                // Remaining actions, such as RECOVER_NO_ACTION, do the same cleanup as an abort:
                // finalize, query the VIO servers, clear the suspension and clear the correlation
                // data.
                finalizeSuspension(false);
                clearSuspensionWithMigQuery();
                clearCorrelationData();
            }
        } finally {
            try {
                // The FSP unlock sits in its own try block, so the HMC lock is released even if
                // the FSP unlock throws.
                lockHelper.unlock();
                HMCLogger.log("OmLparMigRollback: recover - unlock fsp " + cecName);
            } finally {
                if (cimomLock != null) {
                    cimomLock.unlock();
                    HMCLogger.log("OmLparMigRollback: recover - unlock HMC for " + cecName);
                }
            }
        }
        // This same vector was passed to any other-side instance, so it holds messages from both
        // sides.
        return mDetailedInfoList;
        
    }

   /*
    * Get the recover act. Note mProgBean.getSrcMigState() and mProgBean.getDestMigState() should be there when this method is called.
    */
    private int getRecoverAct() {
        // The requirement noted above matters here because mProgBean is dereferenced without a
        // null check. internalRecover only reaches this point when a bean exists.
        HMCLogger.log ("isSource: " + mIsSource + " mMigState: " + mMigState + " mOtherMigState: " + mOtherMigState + " srcMigState: " + mProgBean.getSrcMigState() + " destMigState: " + mProgBean.getDestMigState());
        int srcMigState = mProgBean.getSrcMigState();
        int destMigState = mProgBean.getDestMigState();
        
        // After the swap, destMigState holds this side's saved state and srcMigState holds the
        // other side's, whichever role this partition has.
        if (mIsSource) {
            destMigState = mProgBean.getSrcMigState();
            srcMigState = mProgBean.getDestMigState();
        }
        // The saved state is used only when the live state is 9 or -1 and the saved state is 10,
        // 12 or 16. For example, live -1 with saved 12 gives 12, but live -1 with saved 13 gives
        // -1, which maps to row 7 and so RECOVER_INVALID.
        if ((mMigState != 9 && mMigState != -1) || (destMigState != 10
                && destMigState != 12 && destMigState != 16)) {
            destMigState = mMigState;   // use the one we got from phyp
        }
        // The same rule applies to the other side, using the live state the other-side instance
        // read.
        if ((mOtherMigState != 9 && mOtherMigState != -1) || (srcMigState != 10
                && srcMigState != 12 && srcMigState != 16)) {
            srcMigState = mOtherMigState;
        }
        // The arguments are this side's state, the other side's state and the role flag, in the
        // order the public overload expects.
        return getRecoverAct(destMigState, srcMigState, mIsSource);
    }
    
    /**
     * The pair is checked twice: in the source table with the first argument as this side's state,
     * and in the destination table with the roles swapped. The pair is valid only if neither
     * lookup returns RECOVER_INVALID.
     */
    public static boolean isValidCombination(int destMigState, int srcMigState) {
        if (OmLparMigRollback.getRecoverAct(destMigState, srcMigState, true) == RECOVER_INVALID) {
            return false;
        }
        if (OmLparMigRollback.getRecoverAct(srcMigState, destMigState, false) == RECOVER_INVALID) {
            return false;
        }
        return true;
    }

    public static int getRecoverAct(int myMigState, int otherMigState, boolean isSource) {
        int myState = getMigStateNdx(myMigState);
        int otherState = getMigStateNdx(otherMigState);

        // Because -1 is itself in MIG_STATES (index 7), only states outside the list, such as 11,
        // give RECOVER_INVALID at this point. A -1 state gets its answer from row or column 7.
        if (myState == -1 || otherState == -1) {
            return RECOVER_INVALID;
        }

        int[][] recoverActs = RECOVER_ACTS_DEST;
        if (isSource) {
            recoverActs = RECOVER_ACTS_SRC;
        }
        
        return recoverActs[myState][otherState];
    }

    /**
     * A linear search over eight entries. For example, 13 gives index 3 and 16 gives index 6.
     */
    private static int getMigStateNdx(int migState) {
        for (int i = 0; i < MIG_STATES.length; i++) {
            if (MIG_STATES [i] == migState) {
                return i;
            }
        }
        return -1;
    }
    
    private FspMigCorrelation getCorrelationData() throws PIHscServerException {
        FspMigCorrelation rc = null;
        try {
            // The partition is addressed by its index as an unsigned 16-bit value on this CEC's
            // command helper.
            rc = mLparMgr.getCecMgr().getCmdHelper().getMigCorrelationData (mLparMgr.getLparIndexUint16());
        } catch (Exception e) {
            e.printStackTrace();
            // The constructors call this only after mMigState is set. A failed read in state 9 is
            // expected and gives null, and in any other state it throws A200.
            if (mMigState == 9) {
                rc = null;
            } else {
                //It is pretty bad if we got the mig state but cannot get the correlation data.
                throw new PIHscServerException ("A200", null);
            }
        }
        return rc;
    }

    /**
     * Returns the other side's system, from the half of the bean opposite to mIsSource. It is null
     * when the bean never recorded it, and getOtherSideLparMgr turns that into A2C7.
     */
    private String getOtherSideMtms () {
        if (mIsSource) {
            return mProgBean.getDestCecMtms();
        } 
        return mProgBean.getSrcCecMtms(); 
    }

    
    /*
     * Get the other side lpar name (lpar id * mtms). Returns null if the dest lpar id in the prog bean is 0xFFFF.
     */
    private String getOtherSideLparName () {
        String otherLparName;
        if (mIsSource) {
            // A destination lpar id of 0xFFFF gives null, which getOtherSideLparMgr reports as
            // A2C8. The source lpar id is not checked this way.
            if (mProgBean.getDestLparId() != 0xFFFF) {
                otherLparName = mProgBean.getDestLparId() + "*" + mProgBean.getDestCecMtms();
            } else {
                HMCLogger.log("the dest lpar id in prog bean is 0xFFFF");
                otherLparName = null;
            }
        } else {
            otherLparName = mProgBean.getSrcLparId() + "*" + mProgBean.getSrcCecMtms();
        }

        return otherLparName; 
    }

    private OmLparMgr getOtherSideLparMgr() throws PIHscServerException, RException {
        String otherCecMtms = getOtherSideMtms();
        if (otherCecMtms == null) {
            // Missing bean data is always an error, even with force.
            throw new PIHscServerException("A2C7",  null, null);
        }
    
        String otherLparName = getOtherSideLparName();
        if (otherLparName == null) {
            throw new PIHscServerException("A2C8",  null, null);
        }
        HMCLogger.log("rollback try to get other side info. other lpar name: " + otherLparName);
        OmCecMgr otherCecMgr = OmCecMgr.getCecMgr (otherCecMtms);
        if (otherCecMgr == null) {
            // An unmanaged peer CEC is fatal only without force. With force it is noted, and null
            // is returned so recovery continues on this side alone.
            if (!mForce) {
                throw new PIHscServerException ("A2C5", new String[] {otherCecMtms}, null);
            } else {
                addDetailInfo("A2C6", new String[]{otherCecMtms});
            }
        } else {
            // A peer whose hypervisor is not running follows the same force rule, with the same
            // message id A228 as checkPhyp uses.
            if (!otherCecMgr.isHypervisorRunning()) {
                HMCLogger.log("The cec " + otherCecMgr.getSysName() + " is not up.");
                if (!mForce) {
                    throw new PIHscServerException("A228", new String[]{otherCecMgr.getSysName()}, null);
                } else {
                    addDetailInfo("A228", new String[]{otherCecMgr.getSysName()});
                }
            } else {
                HMCLogger.log("found other side cec mgr");
                OmLparMgr otherLparMgr = otherCecMgr.getLparMgr(otherLparName);
                if (otherLparMgr == null) {
                    // A missing peer partition is tolerated when forced or when the bean status is
                    // below 5. Otherwise it throws.
                    if (mForce || mProgBean.getStatus() < 5) {
                        addDetailInfo("A2A2", new String[]{otherLparName, otherCecMtms});
                    } else {
                        throw new PIHscServerException("A2A2", new String[]{otherLparName, otherCecMtms}, null);
                        
                    }
                } else {
                    HMCLogger.log("found other side lparmgr");
                    return otherLparMgr;
                }
            }
        }
        
        // Null tells internalRecover to skip the other side. mOtherMigState then stays -1.
        return null;
    } 

    /*
     * Verify the hypervisor is active and has the right capabilities
     */
    private void checkPhyp () throws RException, PIHscServerException {
        OmCecMgr cecMgr = mLparMgr.getCecMgr();

        // Checked in every constructor before any migration state is read.
        if (!cecMgr.isHypervisorRunning()) {
            HMCLogger.log("The cec " + cecMgr.getSysName() + " is not up.");
            throw new PIHscServerException("A228", new String[]{cecMgr.getSysName()}, null);
        }

        // One of the two migration capabilities is enough to proceed.
        if (!cecMgr.isInactiveLparMigrSupported() && !cecMgr.isActiveLparMigrSupported()) {
            HMCLogger.log("Phyp doesn't have the right capabilities for migration.");
            throw new PIHscServerException ("029A", new String[]{cecMgr.getSysName()}, null);
        }
    }

    /*
     * Verify the vios is up and running and it has right RMC capabilities
     */
    private void checkVios (OmLparMgr viosMgr) throws PIHscServerException, RException {
        // Forced recoveries and state 9 skip every VIO server check here.
        if (!mForce && mMigState != 9) {
            // A partition state other than 2 is reported by the log as the VIO server not being
            // up.
            if (((UnsignedInt8)viosMgr.getProperty(R50Partition.Index_PartitionState)).intValue() != 2) {
                if (!mForce) {
                    HMCLogger.log("The vios " + viosMgr.getLparName() + " is not up. Use force option");
                    throw new PIHscServerException("A23C", new String[]{viosMgr.getLparName()}, null);
                }
            } else {
                // The vios is up, need to check its RMC capability. 
                UnsignedInt32 capability = (UnsignedInt32) viosMgr.getProperty("DLPARCapabilities");
                // A missing DLPAR capability property counts the same as a missing capability bit.
                if (capability == null) {
                    HMCLogger.log("Prop DLPARCapabilities for " + viosMgr.getLparName() + " is null");
                    throw new PIHscServerException("A23D", new String[]{viosMgr.getLparName()}, null);
                }

                HMCLogger.log("vios " + viosMgr.getLparName() + " rmc cap: " + capability);
                // The VIO server must have bit 0x80 set in DLPARCapabilities. For example, a value
                // of 0x81 passes and 0x01 throws A23D.
                if ((capability.intValue() & 0x80) == 0) {
                    HMCLogger.log("The vios " + viosMgr.getLparName() + " doesn't have right rmc capabilities.");
                    throw new PIHscServerException("A23D", new String[]{viosMgr.getLparName()}, null);
                }
            }
        }
    }

    /*
     * Use the vscsi slots of the src partition to find the vio server slots, clear the adapters on running vio servers
     * and remove them from the active profiles, then delete the partition.
     */
    private void sourceKeepGoing() throws PIHscServerException, RException {
        // The VIO servers are queried before any adapters are cleared. Without force, a failed
        // query throws A23E and nothing is changed.
        srcQueryMigration();

        // Groups the remote slot ids of this partition's vscsi adapters by VIO server name, so
        // each server's profile is updated once.
        Hashtable destViosToDestVscsiVecMap = new Hashtable();
        Vector srcVscsiVec = mLparMgr.getObject().associators (132);
        if (srcVscsiVec != null && srcVscsiVec.size() > 0) {
            for (int i = 0; i < srcVscsiVec.size(); i++) {
                RObject srcVscsi = (RObject) srcVscsiVec.elementAt(i);

                UnsignedInt16 remoteLparId = (UnsignedInt16) srcVscsi.getProperty (R50VirtualSCSI.Index_RemoteLparID);
                // The VIO server name is built as "remoteLparId*cecName" on this partition's own
                // CEC.
                String remoteLparName = remoteLparId + "*" + mLparMgr.getCecMgr().getCecName();
                UnsignedInt16 remoteSlotId = (UnsignedInt16) srcVscsi.getProperty (R50VirtualSCSI.Index_RemoteSlotID);

                Vector destVscsiVec = (Vector) destViosToDestVscsiVecMap.get(remoteLparName);
                if (destVscsiVec == null) {
                    destVscsiVec = new Vector();
                }
                destVscsiVec.add(remoteSlotId);
                destViosToDestVscsiVecMap.put (remoteLparName, destVscsiVec);
            }
        }
        
        // Hashtable key order is not defined, so VIO servers may be processed in any order.
        Enumeration viosNames = destViosToDestVscsiVecMap.keys();
        while (viosNames.hasMoreElements()) {
            String viosName = (String) viosNames.nextElement();
            Vector viosVscsiVec = (Vector) destViosToDestVscsiVecMap.get(viosName);
            // A VIO server without a manager is logged and skipped, and its slots stay in its
            // profile.
            OmLparMgr viosMgr = mLparMgr.getCecMgr().getLparMgr(viosName);
            if (viosMgr != null) {
                checkVios(viosMgr);
                OmLparMigProfUtils profUtils = new OmLparMigProfUtils(viosMgr);
                OmLparVioDlparAct setSlotAction = new OmLparVioDlparAct(viosMgr); 
                
                String drcName;
                for (int i = 0; i < viosVscsiVec.size(); i++) {
                    UnsignedInt16 remoteSlotId = (UnsignedInt16) viosVscsiVec.elementAt(i);
                    // Builds the key of the server-side vscsi object in that VIO server, named by
                    // the remote slot id, and fetches it.
                    RObjectId objectId = new RObjectId ("root/ibmhscS1_0", 61);
                    objectId.setKeyValue(R50VirtualSCSI.Key_CreationClassName, "IBMHSC_VirtualSCSI");
                    objectId.setKeyValue(R50VirtualSCSI.Key_Name, remoteSlotId.toString());
                    objectId.setKeyValue(R50VirtualSCSI.Key_SystemCreationClassName, "IBMHSC_Partition");
                    objectId.setKeyValue(R50VirtualSCSI.Key_SystemName, viosName);
                    RObject vscsi = objectId.getObject();
                    
                    if (vscsi != null) {
                        UnsignedInt16 vscsiRemoteLparId = (UnsignedInt16) vscsi.getProperty (R50VirtualSCSI.Index_RemoteLparID);
                        // A server slot whose remote lpar id is 0xFFFF is dropped from the list,
                        // and i-- keeps the loop from skipping the next element. That slot is then
                        // not removed from the active profile.
                        if (vscsiRemoteLparId.intValue() == 0xFFFF) {
                            viosVscsiVec.remove(i--);
                        } else {    
                            drcName = (String) vscsi.getProperty (R50VirtualSCSI.Index_DrcName);
                            UnsignedInt8 state = viosMgr.getLparState();
                            // Adapters are cleared only on a running VIO server whose migration
                            // query succeeds. A server that is not running throws without force,
                            // or with force only adds A2AA.
                            if (state != null && state.intValue() == 2) {
                                if (getRmcCmdHelper().queryMigration (viosMgr, mProgBean.getStreamIdUint64())) {
                                    HMCLogger.log ("clear adapters");
                                    getRmcCmdHelper().clearAdapter (viosMgr, drcName);
                                    setSlotAction.revertTheSetSlotConfig(remoteSlotId);
                                }
                            } else if (!mForce) {
                                // Vio server is not working. Vscsi cannot be removed properly.
                                throw new PIHscServerException ("A2AB", new String[]{viosMgr.getLparName()}, null);
                            } else {
                                // Need to manually clear this vscsi on vio.
                                addDetailInfo ("A2AA", new String[]{viosMgr.getLparName()});
                            }
                        } 
                    } else {
                        HMCLogger.log ("the slot object for " + remoteSlotId + " is null, skip it");
                    }
                }
                // Removes the remaining slots from the VIO server's active profile, whether or not
                // their adapters were cleared.
                profUtils.removeVscsiAdaptersFromActiveProfile(viosVscsiVec);
            } else {
                HMCLogger.log ("cannot find the lpar mgr for vios " + viosName);
            }
        }

        // The suspension is cleared with the keep-going wait before the virtual terminal is closed
        // and the source partition is deleted from the hypervisor.
        clearSuspension (true);
        mLparMgr.closeVterm();
        mLparMgr.deleteLparWithPhypDeletion(true);
    }

    private void clearSuspensionWithMigQuery() throws PIHscServerException, RException {
        // With no bean there is no stream id to query, so only the suspension is cleared.
        if (mProgBean != null) {
            if (mIsSource) {
                srcQueryMigration();
            } else {
                destQueryMigration();
            }
            try {
                // Waits 5 seconds after the query and before clearing the suspension.
                Thread.currentThread().sleep(5000);   //waits for 5 seconds
            } catch (Throwable t) {
            }
        }
        clearSuspension (false);
    }

    private void srcQueryMigration() throws PIHscServerException, RException {
        // Status 21 or above skips the source VIO server queries entirely.
        if (mProgBean.getStatus() >= 21) {
            HMCLogger.log("Ne need to do src query migration mProgBean.getStatus(): " + mProgBean.getStatus());
            return;
        }
        HMCLogger.log("srcQueryMigration");
        String viosName;
        Vector queriedVios = new Vector();
        Vector srcVscsiVec = mLparMgr.getObject().associators (132);
        if (srcVscsiVec != null && srcVscsiVec.size() > 0) {
            HMCLogger.log("src vioserver num: " + srcVscsiVec.size());
            OmCecMgr cecMgr = mLparMgr.getCecMgr();
            for (int i = 0; i < srcVscsiVec.size(); i++) {
                RObject srcVscsi = (RObject) srcVscsiVec.elementAt(i);
                UnsignedInt16 remoteLparId = (UnsignedInt16) srcVscsi.getProperty (R50VirtualSCSI.Index_RemoteLparID);
                viosName = remoteLparId + "*" + mLparMgr.getCecMgr().getCecName();
                // Several adapters can point at one VIO server, so each server is queried once.
                if (queriedVios.indexOf(viosName) == -1) {
                    queriedVios.addElement(viosName);
                    OmLparMgr viosMgr = cecMgr.getLparMgr (viosName);
                    // A VIO server without a manager is skipped. A failed query throws A23E unless
                    // forced.
                    if (viosMgr != null && !getRmcCmdHelper().queryMigration(viosMgr, mProgBean.getStreamIdUint64()) && !mForce) {
                        HMCLogger.log("Src query migration for lpar " + viosName + " failed");
                        throw new PIHscServerException ("A23E", new String[]{viosName}, null);
                    }
                }
            }
        }
    }

    private void destQueryMigration() throws PIHscServerException, RException {
        HMCLogger.log ("destQueryMigration");
        // The destination threshold is 20, one below the source threshold.
        if (mProgBean.getStatus() >= 20) {
            HMCLogger.log("Ne need to do dest query migration mProgBean.getStatus(): " + mProgBean.getStatus());
            return;
        }
        String viosName;
        Vector queriedVios = new Vector();
        PIMigVscsiBean vscsiBean = mProgBean.getVscsiBean();
        // Only a saved vscsi bean supplies the destination VIO server names. A bean rebuilt from
        // correlation data has none, so nothing is queried.
        if (vscsiBean == null) {
            HMCLogger.log("no vscsi bean, just return");
        } else {
            HMCLogger.log("has vscsi bean, use it, vscsiBean size: " + vscsiBean.size());
            OmCecMgr cecMgr = mLparMgr.getCecMgr();
            for (int i = 0; i < vscsiBean.size(); i++) {
                viosName = vscsiBean.getSelDestViosParName(i);
                if (queriedVios.indexOf(viosName) == -1) {
                    queriedVios.addElement(viosName);
                    OmLparMgr viosMgr = cecMgr.getLparMgr (viosName);
                    if (viosMgr != null) {
                        // Same rule as the source side: a failed query throws A23F unless forced.
                        if (!getRmcCmdHelper().queryMigration(viosMgr, mProgBean.getStreamIdUint64()) && !mForce) {
                            HMCLogger.log("Dest query migration for lpar " + viosName + " failed");
                            throw new PIHscServerException("A23F", new String[]{viosName}, null);
                        }
                    }
                }
            }
        } 
    }

    /*
     * Query migration on each dest vio server and add the matching vscsi adapters to its active profile,
     * then clear the suspension and the correlation data.
     */
    private void destKeepGoing() throws PIHscServerException, RException {
        Vector destVscsiVec = new Vector();
        Vector destViosMgrVec = new Vector();
        // Fills two parallel vectors, where index i pairs a server slot id with its VIO server
        // manager.
        checkVscsi (mLparMgr, destVscsiVec, destViosMgrVec);
        
        Hashtable destViosMgrToDestVscsiVecMap = new Hashtable(); 

        // Regroups the pairs by VIO server manager, so that each server's profile is updated in
        // one call.
        for (int i = 0; i < destVscsiVec.size(); i++) {
            UnsignedInt16 destVscsi = (UnsignedInt16) destVscsiVec.elementAt(i);
            OmLparMgr destViosMgr = (OmLparMgr) destViosMgrVec.elementAt(i);
            Vector destVscsi2 = (Vector) destViosMgrToDestVscsiVecMap.get(destViosMgr);
            if (destVscsi2 == null) {
                destVscsi2 = new Vector();
            }
            destVscsi2.add(destVscsi);
            destViosMgrToDestVscsiVecMap.put(destViosMgr, destVscsi2);
        }

        Enumeration viosMgrNames = destViosMgrToDestVscsiVecMap.keys();
        while (viosMgrNames.hasMoreElements()) {
            OmLparMgr viosMgr = (OmLparMgr) viosMgrNames.nextElement();
            checkVios (viosMgr);
            Vector viosVscsiVec = (Vector) destViosMgrToDestVscsiVecMap.get(viosMgr);

            // The query result is not checked here, and a server that is not running is not
            // queried.
            UnsignedInt8 state = viosMgr.getLparState();
            if (state != null && state.intValue() == 2) {
                getRmcCmdHelper().queryMigration (viosMgr, mProgBean.getStreamIdUint64());
            }

            Vector destViosVec = new Vector();
            Vector destVscsiAdapterVec = new Vector();
            // For each server slot, every vscsi adapter of this partition that points to that slot
            // is matched. The adapter name is parsed as this partition's slot number.
            for (int i = 0; i < viosVscsiVec.size(); i++) {
                UnsignedInt16 destVscsi = (UnsignedInt16) viosVscsiVec.elementAt(i);
                Vector srcVscsiVec = mLparMgr.getObject().associators (132);
                if (srcVscsiVec != null && srcVscsiVec.size() > 0) {
                    for (int j = 0; j < srcVscsiVec.size(); j++) {
                        RObject srcVscsi = (RObject) srcVscsiVec.elementAt(j);
                        UnsignedInt16 remoteSlotId = (UnsignedInt16) srcVscsi.getProperty (R50VirtualSCSI.Index_RemoteSlotID);
                        String adName = (String) srcVscsi.getProperty (R50VirtualSCSI.Index_Name);
                        UnsignedInt16 adNameUint = new UnsignedInt16(adName);

                        if (remoteSlotId.equals(destVscsi)) {
                            destViosVec.add(new UnsignedInt16(mLparMgr.getLparIndex()));
                            destVscsiAdapterVec.add(adNameUint);
                        }   
                    }
                }
            }
            OmLparMigProfUtils profUtils = new OmLparMigProfUtils(viosMgr);
            // The three vectors passed here line up by position: this partition's index, its
            // adapter slot, and the server slot list of that VIO server.
            profUtils.addVscsiAdaptersToActiveProfile(destViosVec, destVscsiAdapterVec, viosVscsiVec);
        }
        // Clears the suspension without the keep-going wait, then clears the correlation data and
        // refreshes the partition's properties.
        clearSuspension (false);
        clearCorrelationData();
        mLparMgr.updateLparAll();
    }

    /*
     * Rollback on current side only after finalize suspension
     */
    private void rollbackOneSide() throws PIHscServerException, RException {
        HMCLogger.log("rollback one side");
        
        try {
            // Undo depends on how far the migration got. Status 6 or above removes new vswitches,
            // status 7 or above reverts the vscsi slots, and status 5 or above clears the
            // suspension. For example, status 6 removes the vswitches and clears the suspension,
            // but leaves the vscsi slots alone.
            if (mProgBean.getStatus() >= 5) {
                if (mProgBean.getStatus() >= 6) {
                    rollbackVSwitch (mProgBean.getNewVSwitchMap());
                }

                if (mProgBean.getStatus() >= 7) {
                    rollbackVscsi();
                }
                clearSuspension(true);
            } else {
                HMCLogger.log ("mProgBean.getStatus() " + mProgBean.getStatus() + " < MIG_STEP_DLPAR_ADD_VSCSI_ADAPTER.");
            }

            // The partition is deleted in every case, including status below 5.
            mLparMgr.deleteLparWithPhypDeletion(true);
        } catch (RException e) {
            e.printStackTrace();
            // Repository errors during rollback are reported as 2521.
            throw new PIHscServerException ("2521", null);
        }
    }
    
    private void rollbackVSwitch (Hashtable bridgeMap) throws PIHscServerException, RException {
        // A null or empty map, such as one in a bean rebuilt from correlation data, means no
        // vswitch was created.
        if (bridgeMap == null || bridgeMap.size() == 0) {
            HMCLogger.log("new vswitch map is empty"); 
            return;
        }
        String bridgeId;
        String bridgeLparName;
        OmCecMgr cecMgr = mLparMgr.getCecMgr();
        Enumeration enumBridge = bridgeMap.keys();
        while (enumBridge.hasMoreElements()) {
            bridgeId = (String) enumBridge.nextElement();
            // Each key is a bridge id and each value a string that removeVSwitch parses as the
            // vswitch id.
            bridgeLparName = (String)bridgeMap.get(bridgeId);
            removeVSwitch(cecMgr, bridgeId, bridgeLparName);
        }
    }
    
    private void removeVSwitch(OmCecMgr cecMgr, String bridgeId, String bridgeLparName) throws PIHscServerException, RException {
		// A null value skips that entry.
		if ( bridgeLparName == null )
			return;

        UnsignedInt8 vSwitchId = new UnsignedInt8(bridgeLparName);
        try {
            // The hypervisor is cleared first. If this fails, the directory entry is kept and the
            // loop moves to the next vswitch without raising an error.
            FspVSwitchCmds.clearVSwitchInfo(cecMgr.getCmdMgr(), vSwitchId);
        } catch (Throwable t) {
            HMCLogger.log("Failed to delete VSwitch with vSwitchId = " + vSwitchId + ", and name = " + bridgeId);
            t.printStackTrace();
            return;
        }
        
        try {
            VNetworkFacade vnetFacade = new VNetworkFacade(cecMgr);
            vnetFacade.deleteVSwitch(vSwitchId);
        } catch (DirectoryException e) {
            e.printStackTrace();
            // A directory failure after the hypervisor was cleared throws 3670 unless forced.
            if (!mForce) {
                throw new PIHscServerException ("3670");
            }
        }
    }

    private void rollbackVscsi() throws PIHscServerException, RException {
        HMCLogger.log("rollbackVscsi");
        Vector destVscsiVec = new Vector();
        Vector destViosMgrVec = new Vector();
        UnsignedInt16 destVscsi;
        OmLparMgr destViosMgr;
        // Uses the same slot and VIO server discovery as destKeepGoing.
        checkVscsi (mLparMgr, destVscsiVec, destViosMgrVec);
        HMCLogger.log("destVscsiVec.size(): " + destVscsiVec);
        HMCLogger.log("destViosMgrVec.size(): " + destViosMgrVec);
        for (int i = 0; i < destVscsiVec.size(); i++) {
            destVscsi = (UnsignedInt16) destVscsiVec.elementAt(i);
            destViosMgr = (OmLparMgr) destViosMgrVec.elementAt(i);
            if (destViosMgr != null) {
                // The VIO server check runs before the query. Without force it can throw and leave
                // the slots already reverted in place.
                checkVios (destViosMgr);
                UnsignedInt8 state = destViosMgr.getLparState();
                // A running server is queried first. A server that is not running throws A2A9
                // without force. With force it records A2A8 and still reverts the slot config
                // below.
                if (state != null && state.intValue() == 2) {
                    getRmcCmdHelper().queryMigration(destViosMgr, mProgBean.getStreamIdUint64());
                } else {
                    if (!mForce) {
                        // Vio server is not working, the user has to revert it manually.
                        throw new PIHscServerException ("A2A9", new String[]{destViosMgr.getLparName()}, null);
                    } else {
                        addDetailInfo ("A2A8", new String[]{destViosMgr.getLparName()});
                    }
                } 
                OmLparVioDlparAct setSlotAction = new OmLparVioDlparAct(destViosMgr); 
                setSlotAction.revertTheSetSlotConfig(destVscsi);
             } else {
                 HMCLogger.log ("cannot find dest vioserver for " + destVscsi);
             }
        }
    }

    public void checkVscsi (OmLparMgr srcLparMgr, Vector destVscsiVec, Vector destViosMgrVec) throws PIHscServerException {
        HMCLogger.log ("checkVscsi on shell partition: " + srcLparMgr.getLparName());
        try {
            PIMigVscsiBean vscsiBean = mProgBean.getVscsiBean();
            // Without a saved vscsi bean, every VIO server on this CEC is scanned for vscsi
            // adapters whose remote lpar id equals this partition's index.
            if (vscsiBean == null) {
                HMCLogger.log ("cannot find saved prop bean. Try our best guess");
                Hashtable lparMgrHash = srcLparMgr.getCecMgr().getLparMgrHash();
                Enumeration lparNames = lparMgrHash.keys();
                while (lparNames.hasMoreElements()) {
                    String lparName = (String) lparNames.nextElement();
                    OmLparMgr lparMgr = (OmLparMgr) lparMgrHash.get(lparName);
                    if (!lparMgr.isVios()) {
                        continue;
                    }
                    HMCLogger.log("found vios: " + lparName);
                    Vector vscsiVec = lparMgr.getObject().associators (132);
                    if (vscsiVec != null && vscsiVec.size() > 0) {
                        for (int i = 0; i < vscsiVec.size(); i++) {
                            RObject vscsi = (RObject) vscsiVec.elementAt(i);
                            
                            UnsignedInt16 lparId = (UnsignedInt16) vscsi.getProperty (R50VirtualSCSI.Index_RemoteLparID);
                            if (lparId.intValue() == srcLparMgr.getLparIndex()) {
                                String adapterId = (String) vscsi.getProperty (R50VirtualSCSI.Index_Name);
                                // The adapter name is parsed as the server slot id, and it is
                                // recorded together with the VIO server that owns it.
                                UnsignedInt16 slotId = new UnsignedInt16(adapterId);
                                HMCLogger.log("found the matching vio server, server slot id is " + slotId);
                                destVscsiVec.add(slotId);
                                destViosMgrVec.add(lparMgr);
                            }
                        }
                    }
                }  
            } else {
                HMCLogger.log("has vscsi bean, use it to recover, vscsiBean size: " + vscsiBean.size());
                // With a saved bean, the recorded destination adapter ids and VIO server names are
                // used.
                for (int i = 0; i < vscsiBean.size(); i++) {
                    String tmpDestAdapterId = vscsiBean.getDestSvrAdapterId(i);
                    String tmpDestViosName = vscsiBean.getSelDestViosParName(i);
                    
                    UnsignedInt16 slotId = new UnsignedInt16(tmpDestAdapterId);
                    // A slot id already collected is skipped. This applies across VIO servers,
                    // since only the slot is compared.
                    if (!destVscsiVec.contains(slotId)) {
                        OmLparMgr destViosMgr = srcLparMgr.getCecMgr().getLparMgr(tmpDestViosName);
                        if (destViosMgr == null) {
                            HMCLogger.log ("cannot find the dest vio server " + tmpDestViosName);
                            // A VIO server named in the bean but not found throws A202 unless
                            // forced. With force, its slot is left out of both vectors so they
                            // stay aligned.
                            if (!mForce) {
                                throw new PIHscServerException ("A202", null);
                            }
                        } else {
                            destVscsiVec.add(slotId);
                            destViosMgrVec.add(destViosMgr);
                        }
                    }
                }
            }
        } catch (RException e) {
            e.printStackTrace();
            throw new PIHscServerException ("2521", null);
        }
    }

    private void clearCorrelationData() throws PIHscServerException {
        try {
            // Failures are only printed, so recovery finishes even if the correlation data stays
            // on the hypervisor.
            mLparMgr.getCecMgr().getCmdHelper().clearMigCorrelationData (mLparMgr.getLparIndexUint16());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
        
    public int getMigState() throws PIHscServerException {
        // Once a state other than -1 is known, it is returned without another hypervisor call,
        // even if the real state has since changed.
        if (mMigState != -1) {
            return mMigState;
        }
        
        try {
            return mLparMgr.getCecMgr().getCmdHelper().getLparMigState (mLparMgr.getLparIndexUint16()).getMigState().intValue();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed read returns -1, which getRecoverAct handles through the last table row or
            // column.
            return -1; //Cannot get the migration state. 
        }
    }
    
    public void finalizeSuspension (boolean destKeepGoing) throws PIHscServerException, RException {
        // For states 10, 13, 14 or 15, the hypervisor is given a final mode: 1 when keep-going is
        // requested and 255 otherwise. Errors are printed and ignored.
        if (mMigState == 10 || mMigState == 13 
                || mMigState == 14 || mMigState == 15) {
            try {
                short mode;
                if (destKeepGoing) {
                    mode = 1;
                } else {
                    mode = 255;
                }
                UnsignedInt8 finMigMode = new UnsignedInt8(mode);
                mLparMgr.getCecMgr().getCmdHelper().setFinalParMigMode (mLparMgr.getLparIndexUint16(), finMigMode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mMigState != 9 && !mIsSource) {
            // In any other state except 9, a destination side with an active migration in the bean
            // ends the migration through its MSP VIO server.
            if (mProgBean != null && mProgBean.isActive()) {
                endDestMigration();
            }
        }
    }
    
    private void endDestMigration() throws PIHscServerException, RException {
        int mspId = mProgBean.getDestMspId();
        // The MSP partition is named "mspId*sysName". For example, MSP id 3 on system S gives
        // "3*S".
        if (mspId != -1) {
            OmCecMgr cecMgr = mLparMgr.getCecMgr();
            String vioName = mspId + "*" + cecMgr.getSysName(); // dest mspId
            OmLparMgr viosMgr = cecMgr.getLparMgr(vioName);
            if (viosMgr != null) {
                UnsignedInt8 state = (UnsignedInt8)viosMgr.getProperty(R50Partition.Index_PartitionState);
                // The end-migration command is sent only when the MSP reports partition state 2.
                // Otherwise the case is only logged.
                if (state.intValue() == 2) {
                    getRmcCmdHelper().endMigration (viosMgr, mProgBean.getStreamIdUint64(), mLparMgr);
                } else {
                    HMCLogger.log("msp " + vioName + " is not running");
                }
            } else {
                HMCLogger.log("cannot find lparmgr for msp " + vioName);
            }
        } else {
            // Without a destination MSP id, the method waits 90 seconds and does not call the MSP.
            HMCLogger.log("dest msp id is -1 sleep for 90 sec");
            try {
                Thread.currentThread().sleep(90000);
            } catch (Throwable t) {
            }
        }
    }
    
    public void clearSuspension (boolean keepGoing) throws PIHscServerException {
        HMCLogger.log("clear suspension");
        // State 9 skips the hypervisor call entirely.
        if (mMigState != 9) {
            HMCLogger.log("Waiting for 15 sec before clear");
            // Only the keep-going path waits, for 5 seconds, before the suspension is cleared.
            if (keepGoing) {
                try {
                    Thread.currentThread().sleep(5000);   //waits for 5 seconds
                } catch (Throwable t) {
                }
            }
            mLparMgr.getCecMgr().getCmdHelper().clearSuspensionEnableMode(mLparMgr.getLparIndexUint16());
        } else {
            HMCLogger.log(" mMigState is invalid");
        }
    }

    private OmLparMigRmcCmdHelper getRmcCmdHelper() throws PIHscServerException {
        // The helper is created on first use and reused for every later query, clear and
        // end-migration call on this instance.
        if (mRmcCmdHelper != null) {
            return mRmcCmdHelper;
        }
        try {
            mRmcCmdHelper = new OmLparMigRmcCmdHelper (null, 5, true);
        } catch (HSCException e) {
            e.printStackTrace();
            HMCLogger.log ("Cannot get the rmc client for cec " + mLparMgr.getCecMgr().getSysName());
            // A failed creation is reported as A243 with this CEC's system name, and mRmcCmdHelper
            // stays null so the next call tries again.
            throw new PIHscServerException ("A243", new String[] {mLparMgr.getCecMgr().getSysName()}, null);
        }
        return mRmcCmdHelper;
    }
}
