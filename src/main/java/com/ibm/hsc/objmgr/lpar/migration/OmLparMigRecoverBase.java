package com.ibm.hsc.objmgr.lpar.migration;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.migration.PIMigProgressBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.v50.R50Partition;

import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Abstract base class for migration recovery. The migration recovery can be performed in two ways:
 *    1. If there is no progress bean
 *    2. If there is a progress bean passed in
 * in either case, OmLparMigRecoverBase parses the status info and use the recovery action
 * tables for recovery. 
 * 
 * migration stages: 11, 17, 18, 19, 20, 21 are not supported in PI.   
 */

public abstract class OmLparMigRecoverBase {

    protected static final int ROLLBACK_TYPE_ONE_SIDE = 0;  // only roll back its own side

    public static final int ROLLBACK_TYPE_BOTH_SIDE = 1;  // roll back the other side as well

    public static final int ROLLBACK_FROM_SRC = 0;

    public static final int ROLLBACK_FROM_DEST = 1;

    public static final int ROLLBACK_FROM_UNKNOWN = 2;
    protected PIMigProgressBean mProgBean = null; // from the query
    protected boolean mAutoRecover = false; // indicates if the recovery is auto or user-initiated

    protected OmLparMgr mLparMgr = null; // the vios to be recovered

    protected int mMigState = -1; // the vios's own mig stage

    protected int mOtherMigState = -1; // the other part's mig stage

    protected boolean mForce = false; // client init recover request

    protected OmLparMigRmcCmdHelper mRmcCmdHelper = null;

    protected Vector mDetailedInfoList = null;

    protected int mRecoverType = 0;

    protected OmLparMigControllerContainer mContainer = null;

    // update this when changing MIG_STATES
    protected static final int RECOVER_ROLLBACK = 0;

    protected static final int RECOVER_KEEP_GOING = 1;

    protected static final int RECOVER_NO_ACTION = 2;

    protected static final int RECOVER_CHECK_STATUS = 3;

    protected static final int RECOVER_INVALID = 4;

    protected static final int RECOVER_NO_ACTION_COMP = 5;

    protected static final int RECOVER_NO_ACTION_ABORT = 6;

    protected static final int RECOVER_NO_ACTION_LATER = 7;

    protected static final int RECOVER_WAIT_FOR_ABORT = 8;

    // migration stages we care about
    protected static final int[] MIG_STATES = { 9, 10, 12, 13, 14, 15, 16, -1 };

    /**
     * constructor
     * @param lpar
     * @param container
     * @param progBean
     * @param autoRecover
     * @param force
     * @throws PIHscServerException
     * @throws RException
     * Alters:none
     */
    OmLparMigRecoverBase(OmLparMgr lpar, OmLparMigControllerContainer container, PIMigProgressBean progBean,
                         boolean autoRecover, boolean force) throws PIHscServerException, RException {

        HMCLogger.log("Starts singleside migration recover:" + lpar.getLparName());

        mProgBean = progBean;
        mContainer = container;
        this.mDetailedInfoList = new Vector();
        mLparMgr = lpar;
        this.mForce = force;
        this.mAutoRecover = autoRecover;
        HMCLogger.log("create prog bean from prop bean");
    }

    protected void addDetailInfo(final String msg, String[] parms) {

        String key = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", msg, null, parms);
        mDetailedInfoList.addElement(key);
    }

    public Object recoverMigration() throws PIHscServerException, RException {

        return recover();
    }

    /**
     * 
     * @return Object
     * @throws PIHscServerException
     * @throws RException
     * Alters:none
     */
    protected abstract Object recover() throws PIHscServerException, RException;

    /**
     * 
     * @return
     * Alters:none
     */
    protected abstract int[][] getRecoverActTable();

    /**
     * Input should be in MIG_STATES
     * @param srcStage
     * @param destStage
     * @return
     */
    protected int getRecoverAct(int srcStage, int destStage) {

        HMCLogger.log("mMigState: " + mMigState + " mOtherMigState: " + mOtherMigState + " srcMigState: "
                + (mProgBean == null ? "null" : mProgBean.getSrcMigState() + " destMigState: " + mProgBean.getDestMigState()));
        // adjMigState1 carries the destination stage and adjMigState2 the source stage; each
        // starts from the caller's value and may be replaced by this side's or the other side's
        // own stage below.
        int adjMigState1 = destStage, adjMigState2 = srcStage;

        // adjust the state for PI
        if ((mMigState != 9) && (mMigState != -1))
            adjMigState2 = mMigState;
        else {
            //adjust srcMigStage
            if ((adjMigState2 != 12) && (adjMigState2 != 16)
                    && (mOtherMigState == 16 || mOtherMigState == 12 || adjMigState1 == 16 || adjMigState1 == 12
                            || adjMigState2 != 10))
                adjMigState2 = mMigState;

        }

        // Same rule for the destination side, but it checks the already adjusted source stage, so
        // this block must stay after the source adjustment.
        if ((mOtherMigState != 9) && (mOtherMigState != -1))
            adjMigState1 = mOtherMigState;
        else {
            // adjust destMigState
            if ((adjMigState1 != 12) && (adjMigState1 != 16) && (mMigState == 16 || mMigState == 12 || adjMigState2 == 16 || adjMigState2 == 12 ||
            adjMigState1 != 10))
            {
                adjMigState1 = mOtherMigState;
            }

        }

        // A stage outside MIG_STATES gives index -1, which is reported as RECOVER_INVALID and is
        // never used as an array index.
        int srcStageNdx = getMigStateNdx(adjMigState2);
        int destStageNdx = getMigStateNdx(adjMigState1);
        if (srcStageNdx == -1 || destStageNdx == -1) {
            // return invalid
            return RECOVER_INVALID;
        } else {
            // The subclass table is indexed [source][destination] in MIG_STATES order, so it needs
            // at least MIG_STATES.length rows and columns. For example, source 12 and destination
            // 16 read row 2, column 6.
            return (getRecoverActTable())[srcStageNdx][destStageNdx];
        }
    }

    /**
     * 
     * @param stage
     * @return
     * Alters:none
     */
    protected static int getMigStateNdx(int stage) {

        // Linear scan returning the first match, or -1 when the stage is not listed. Passing -1
        // returns the last index, because -1 is itself an entry of MIG_STATES.
        int ret = -1;
        for (int i = 0; i < MIG_STATES.length; i++) {
            if (MIG_STATES[i] == stage) {
                ret = i;
                break;
            }
        }
        return ret;
    }

    protected void checkVios(OmLparMgr viosMgr) throws PIHscServerException, RException {

        // Skipped entirely for a forced recovery or when mMigState is 9, so neither the partition
        // state nor the RMC capability is read in those cases.
        if (!mForce && mMigState != 9) {
            //validate the vios state
            UnsignedInt8 state = ((UnsignedInt8) viosMgr.getProperty(R50Partition.Index_PartitionState));
            // Any state value other than 2 rejects the vios with A23C.
            if (state.intValue() != 2) {
                if (!mForce) {
                    HMCLogger.log("The vios " + viosMgr.getLparName() + " is not up. Use force option");
                    throw new PIHscServerException("A23C", new String[] { viosMgr.getLparName() }, null);
                }

            } else {
                //check rmc is on
                UnsignedInt32 dlaprCap = (UnsignedInt32) viosMgr.getProperty("DLPARCapabilities");
                if (dlaprCap != null) {
                    HMCLogger.log("vios " + viosMgr.getLparName() + " rmc cap: " + dlaprCap);
                    int intValue = dlaprCap.intValue();
                    // Bit 0x80 of DLPARCapabilities has to be set. A missing property is rejected
                    // the same way, with A23D.
                    if ((intValue & 0x80) == 0) {
                        HMCLogger.log("The vios " + viosMgr.getLparName() + " doesn't have right rmc capabilities.");
                        throw new PIHscServerException("A23D", new String[] { viosMgr.getLparName() }, null);
                    }
                } else {
                    HMCLogger.log("Prop DLPARCapabilities for " + viosMgr.getLparName() + " is null");
                    throw new PIHscServerException("A23D", new String[] { viosMgr.getLparName() }, null);
                }
            }
        }

    }

    protected void clearCorrelationData() throws PIHscServerException {

        // Failures are only printed and not rethrown, so the caller goes on whether or not the
        // correlation data was cleared.
        try {
            mLparMgr.getCecMgr().getCmdHelper().clearMigCorrelationData(mLparMgr.getLparIndexUint16());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 
     * @param suppRemoval
     * @return
     * Alters:none
     */
    protected boolean finalizeSuspension(boolean suppRemoval) throws PIHscServerException, RException {

        boolean ret = false;
        // The final mode is sent only for stages 10, 13, 14 and 15, and the method then returns
        // false. A send failure is printed but not reported.
        if (mMigState == 10 || mMigState == 13 || mMigState == 14 || mMigState == 15) {
            try {
                // Mode is 1 when suppRemoval is true and 255 otherwise.
                UnsignedInt8 mode = new UnsignedInt8((short) (((suppRemoval) ? 1 : 255)));
                mLparMgr.getCecMgr().getCmdHelper().setFinalParMigMode(mLparMgr.getLparIndexUint16(), mode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            // mMigrState == 9 means there is no migration; 
            // it can be caused by the fact that no lpar of the vios is migrating, or because there were no lpars found 
            // for this mgmt partition uuid
            // if the progress bean is active, we need to execute a query immediately. There could be stage
            // changes in the vios, and we need to get notified later
            if (mMigState == 9 || mProgBean == null || !mProgBean.isActive()) {
                // there is no pending notification. It means the lpar has been moved out of the migrating group
            } else {
                // True tells the caller that an immediate query is needed, because an active
                // progress bean may still deliver stage changes.
                ret = true;
            }

        }
        return ret;
    }

    protected abstract void queryMigration() throws PIHscServerException, RException;

    /**
     * 
     * @throws PIHscServerException
     * @throws RException
     * Alters:none
     */
    protected void clearSuspensionWithMigQuery() throws PIHscServerException, RException {

        // The query runs first, and the 5 second pause lets it take effect before the suspension
        // is cleared; the pause itself is not interrupted by clearSuspension because false is
        // passed.
        queryMigration();

        try {
            Thread.sleep(5000);
        } catch (Throwable e) {
        }
        clearSuspension(false);
    }

    /**
     * 
     * @param delay
     * @throws PIHscServerException
     * Alters:none
     */
    public void clearSuspension(boolean delay) throws PIHscServerException {

        HMCLogger.log("clear suspension");
        // With stage 9 there is no migration, so the clear command is skipped and only logged.
        if (mMigState != 9) {

            HMCLogger.log("Waiting for 15 sec before clear");
            // The log above mentions 15 seconds, but the pause is 5000 ms and happens only when
            // delay is true.
            if (delay) {

                try {
                    Thread.sleep(5000);
                } catch (Throwable e) {
                }
            }

            mLparMgr.getCecMgr().getCmdHelper().clearSuspensionEnableMode(mLparMgr.getLparIndexUint16());
        } else {
            HMCLogger.log(" mMigState is invalid");
        }
    }

    /**
     * utility function to create or get RmcCmdHelper
     * @return
     * @throws PIHscServerException
     * Alters:none
     */
    protected OmLparMigRmcCmdHelper getRmcCmdHelper() throws PIHscServerException {

        // Lazily created once and reused; a failed creation leaves the field null, so the next
        // call tries again.
        if (mRmcCmdHelper != null) {
            return mRmcCmdHelper;
        } else {
            try {
                // The helper is built with a null first argument, 5 and true. A creation failure
                // is reported as A243 naming the CEC.
                mRmcCmdHelper = new OmLparMigRmcCmdHelper(null, 5, true);
            } catch (HSCException e) {
                e.printStackTrace();
                HMCLogger.log("Cannot get the rmc client for cec " + mLparMgr.getCecMgr().getSysName());
                throw new PIHscServerException("A243", new String[] { mLparMgr.getCecMgr().getSysName() }, null);
            }
        }
        return mRmcCmdHelper;
    }

    public PIMigProgressBean getProgBean() {

        return mProgBean;
    }

    public boolean getAuto() {

        return mAutoRecover;
    }

    public boolean getForce() {

        return mForce;
    }

    /**
     * Utility function to get vios's migration state
     * @param vios
     * @return
     * Alters:none
     * Throws: PIHscServerException
     */
    public static int getMigState(OmLparMgr vios) throws PIHscServerException {

        // Returns -1 when the query fails; getMigStateNdx maps -1 to the last table column.
        int ret = -1;
        try {
            ret = (vios.getCecMgr().getCmdHelper().getLparMigState(vios.getLparIndexUint16())).getMigState().intValue();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
