/*
 * Holds the source and destination controllers, CEC managers, stream id, logger and worker for one
 * partition migration, and routes each migration phase to the right controller. The constructors
 * pick local or remote controller classes for each side and link the source controller to the
 * destination one; recovery rebuilds them in createControllers. A stopped flag is false only
 * between srcSideMigrate or prepareMigrate and the next stop. That flag gates check and makes stop
 * run its teardown once. stop detaches the container from the partition managers; for
 * remote-source containers it then either deregisters from the orchestrator or aborts the
 * destination on failure.
 */
package com.ibm.hsc.objmgr.lpar.migration;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.migration.PIMigMultiplePropBean;
import com.ibm.hsc.client.migration.PIMigProgressBean;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.console.OmConsoleMigOrchestrator;
import com.ibm.hsc.objmgr.console.OmConsoleMigrationWorker;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.v50.R50Partition;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class is a Container object that has references to all the Objects used
 * by a single Migration operation.
 */
public class OmLparMigControllerContainer {

    /**
     * Identifies the migration; set by the source-side and remote-source constructors, replaced in
     * createControllers from the recovered progress bean, and used as the orchestrator key and the
     * logger id.
     */
    private UnsignedInt64 mStreamId;
    /**
     * Created at most once by createMigLogger, so later phases on the same container reuse the
     * logger made by the first phase.
     */
    private OmLparMigLogger mMigLogger = null;
    private OmCecMgr mSrcCecMgr = null;
    /**
     * Set only when the destination CEC is managed locally and found by name; stays null for a
     * remote destination.
     */
    private OmCecMgr mDestCecMgr = null;
    private OmLparMigControllerIntf mSrcMigController;
    private OmLparMigControllerIntf mDestMigController;
    private OmConsoleMigrationWorker mMigrationWorker = null;
    /**
     * Starts true, so check returns false and stop does nothing until srcSideMigrate or
     * prepareMigrate clears it.
     */
    private boolean mStopped = true;
    private OmConsoleMigOrchestrator mOrchestrator;

    /**
     * Operation codes; none of them is read inside this class.
     */
    public static final int MIG_INACTIVE_CHECK = 0;
    public static final int MIG_INACTIVE_MIG = 1;
    public static final int MIG_ACTIVE_CHECK = 2;
    public static final int MIG_ACTIVE_MIG_PREPARE = 3;
    public static final int MIG_ACTIVE_MIG = 4;
    public static final int MIG_ACTIVE_STOP_MIG = 5;
    public static final int MIG_ACTIVE_RECOVER_MIG = 6;

    /**
     * Constructor for a source side controller
     * 
     * @param srcCecMgr
     * @param otherCecMtms
     * @param remoteHostName
     * @param remoteUserName
     * @param remoteUserPassword
     * @param migStreamId
     * @param orchestrator
     * @throws RException
     * @throws PIHscServerException
     */
    public OmLparMigControllerContainer(OmCecMgr srcCecMgr, String otherCecMtms, String remoteHostName,
            String remoteUserName, String remoteUserPassword, UnsignedInt64 migStreamId,
            OmConsoleMigOrchestrator orchestrator) throws RException, PIHscServerException {

        // The password value is not written to the log, and the host name is wrapped in # marks so
        // leading or trailing spaces show up.
        HMCLogger.log("otherCecName: " + otherCecMtms);
        HMCLogger.log("remoteHostName: #" + remoteHostName + "#");
        HMCLogger.log("remoteUserName: " + remoteUserName);
        HMCLogger.log("remoteUserPassword: ********");
        HMCLogger.log("streamId: " + migStreamId);

        mOrchestrator = orchestrator;
        mStreamId = migStreamId;
        mSrcCecMgr = srcCecMgr;
        mSrcMigController = new OmLparMigSrcController(this, migStreamId, srcCecMgr);
        // A non-blank remote host wins over otherCecMtms; a host of " " trims to length 0 and
        // falls through to the local lookup. If the host is blank and otherCecMtms is null, no
        // destination controller is built and null is passed to setDestController below.
        if (remoteHostName != null && remoteHostName.trim().length() >= 1) {
            mDestMigController = new OmLparMigDestRmtController(remoteHostName, remoteUserName, remoteUserPassword,
                    otherCecMtms, migStreamId, this);
        } else if (otherCecMtms != null) {
            // A null lookup result becomes a server exception carrying the CEC name, so a local
            // destination controller is only built for a CEC known here.
            mDestCecMgr = OmCecMgr.getCecMgrByCecName(otherCecMtms);

            if (mDestCecMgr == null) {
                HMCLogger.log("cannot find dest cec mgr for " + otherCecMtms);
                String msgArgs[] = new String[] { otherCecMtms };
                throw new PIHscServerException("A22C", msgArgs, null);
            }

            mDestMigController = new OmLparMigDestController(this, mDestCecMgr, migStreamId, mSrcMigController);
        }
        // Links the source controller to its peer even when that peer is null.
        mSrcMigController.setDestController(mDestMigController);
    }

    /**
     * Constructor for a source side controller created from the migrating
     * LPAR's manager.
     * 
     * @param om
     * @param otherCecMtms
     * @param remoteHostName
     * @param remoteUserName
     * @param remoteUserPassword
     * @param migStreamId
     * @param orchestrator
     * @throws RException
     * @throws PIHscServerException
     */
    public OmLparMigControllerContainer(OmLparMgr om, String otherCecMtms, String remoteHostName, String remoteUserName,
            String remoteUserPassword, UnsignedInt64 migStreamId, OmConsoleMigOrchestrator orchestrator)
            throws RException, PIHscServerException {

        HMCLogger.log("otherCecName: " + otherCecMtms);
        HMCLogger.log("remoteHostName: #" + remoteHostName + "#");
        HMCLogger.log("remoteUserName: " + remoteUserName);
        HMCLogger.log("remoteUserPassword: ********");
        HMCLogger.log("streamId: " + migStreamId);

        mOrchestrator = orchestrator;
        mStreamId = migStreamId;
        // The source CEC comes from the migrating partition's manager, so updateMigrationType can
        // later look the partition up on it.
        mSrcCecMgr = om.getCecMgr();
        mSrcMigController = new OmLparMigSrcController(this, migStreamId, om);
        // Same destination choice as the CEC-based constructor; only the source controller
        // differs, being built from the partition manager.
        if (remoteHostName != null && remoteHostName.trim().length() >= 1) {
            mDestMigController = new OmLparMigDestRmtController(remoteHostName, remoteUserName, remoteUserPassword,
                    otherCecMtms, migStreamId, this);
        } else if (otherCecMtms != null) {
            mDestCecMgr = OmCecMgr.getCecMgrByCecName(otherCecMtms);

            if (mDestCecMgr == null) {
                HMCLogger.log("cannot find dest cec mgr for " + otherCecMtms);
                String msgArgs[] = new String[] { otherCecMtms };
                throw new PIHscServerException("A22C", msgArgs, null);
            }

            mDestMigController = new OmLparMigDestController(this, mDestCecMgr, migStreamId, mSrcMigController);
        }
        mSrcMigController.setDestController(mDestMigController);
    }

    /**
     * Constructor for remote dest container
     * 
     * @param orchestrator
     * @throws RException
     * @throws PIHscServerException
     */
    public OmLparMigControllerContainer(OmConsoleMigOrchestrator orchestrator) throws RException, PIHscServerException {

        // Only the orchestrator is set; controllers, stream id and CEC managers stay null until
        // createControllers fills them.
        mOrchestrator = orchestrator;
    }

    /**
     * Constructor for remote source container
     * 
     * @param destCecMtms
     * @param migStreamId
     * @param orchestrator
     * @throws RException
     * @throws PIHscServerException
     */
    public OmLparMigControllerContainer(String destCecMtms, UnsignedInt64 migStreamId, OmConsoleMigOrchestrator orchestrator)
            throws RException, PIHscServerException {

        mOrchestrator = orchestrator;
        mStreamId = migStreamId;
        // The source side is remote here, so the destination CEC must be local; an unknown name
        // fails after the remote source controller has already been created.
        mSrcMigController = new OmLparMigSrcRmtController(migStreamId, this);
        mDestCecMgr = OmCecMgr.getCecMgrByCecName(destCecMtms);
        if (mDestCecMgr != null) {
            mDestMigController = new OmLparMigDestController(this, mDestCecMgr, migStreamId, mSrcMigController);
            mSrcMigController.setDestController(mDestMigController);
        } else {
            String msgArgs[] = new String[] { destCecMtms };
            throw new PIHscServerException("A22C", msgArgs, null);
        }
    }

    /**
     * Both validate overloads delegate to the source controller, so they need a container that
     * holds one.
     */
    public Object validateMigration(PIMigMultiplePropBean mutliBean, int operation) throws RException, PIHscServerException {
        return mSrcMigController.validateMigration(mutliBean, operation);
    }

    public Object validateMigration(PIMigPropBean prop, int operation) throws RException, PIHscServerException {
        return mSrcMigController.validateMigration(prop, operation);
    }

    /**
     * Clears the stopped flag, resolves the migration type and creates the logger before
     * migrating; the finally block calls stop(false) whether migrate returns or throws, so a
     * source-side migrate always ends with the container torn down.
     */
    public Object srcSideMigrate(PIMigPropBean prop) throws RException, PIHscServerException {
        mStopped = false;

        try {
            updateMigrationType(prop);
            createMigLogger(prop);

            return mSrcMigController.migrate(prop);
        } finally {
            HMCLogger.log("cleanup mornitor for src side mig");
            stop(false);
        }
    }

    /**
     * Does not clear the stopped flag, so the stop call below only does work if an earlier
     * prepareMigrate left the container running.
     */
    public Object destSideMigrate(PIMigPropBean prop) throws RException, PIHscServerException {
        updateMigrationType(prop);
        createMigLogger(prop);

        Object progBean = mSrcMigController.migrate(prop);
        // Only type 2, the value updateMigrationType picks when the partition state is 0, is torn
        // down here; other types are left for a later stop.
        if (prop.getMigrationType() == 2) {
            HMCLogger.log("cleanup mornitor for inactive mig");
            stop(false);
        }
        return progBean;
    }

    public Object prepareMigrate(PIMigPropBean prop) throws RException, PIHscServerException {
        HMCLogger.log("set container stopped to false");

        // cleanup stays true if anything throws before prepareMigration returns, and the container
        // is then stopped. It is also stopped when the returned bean carries errors, for example
        // one error entry. A clean result keeps the container running for finishMigrate.
        boolean cleanup = true;
        PIMigPropBean progBean = null;
        try {
            mStopped = false;
            updateMigrationType(prop);
            createMigLogger(prop);

            HMCLogger.log("calling src controller for parpare mig");
            progBean = (PIMigPropBean) mSrcMigController.prepareMigration(prop);
            cleanup = false;

            return progBean;
        } finally {
            if (cleanup || (progBean != null && progBean.getErrorListSize() > 0)) {
                stop(false);
            }
        }
    }

    public Object finishMigrate(PIMigPropBean prop) throws RException, PIHscServerException {
        HMCLogger.log("calling finish mig");

        // The result is returned after stop(false), which only tears down if the container is
        // still running from prepareMigrate.
        Object progBean = mSrcMigController.finishMigration(prop);
        stop(false);
        return progBean;
    }

    public Object abortMigration(PIMigPropBean prop) throws RException, PIHscServerException {
        // Stops the container only for a remote source with a non-null bean holding no errors; a
        // local source keeps its container after the abort.
        PIMigPropBean progBean = (PIMigPropBean) mSrcMigController.abortMigration(prop);

        if (progBean != null && mSrcMigController instanceof OmLparMigSrcRmtController && progBean.getErrorListSize() == 0) {
            stop(false);
        }

        return progBean;
    }

    /**
     * Finds the partition manager to recover and asks the factory for a recovery object. It then
     * rebuilds the controllers for that object and hands it to the destination controller for a
     * destination recovery, or to the source controller otherwise.
     */
    public Object recoverMigration(PIMigPropBean prop) throws RException, PIHscServerException {
        try {
            String srcCecMtms = prop.getSrcCecMtms();
            String migratingLparName = prop.getMigratingLparName();
            OmCecMgr cecMgr = OmCecMgr.getCecMgrByCecName(srcCecMtms);
            Object progBean = null;
            OmLparMgr lparMgr;
            // A source CEC unknown here on a remote-source container means the partition sits on
            // the local destination, so its manager comes from the destination controller; if that
            // is missing, the destination migration is aborted and the input bean is returned
            // unchanged.
            if (cecMgr == null && mSrcMigController instanceof OmLparMigSrcRmtController) {
                cecMgr = mDestCecMgr;
                lparMgr = ((OmLparMigDestController) mDestMigController).getLparMgr();
                if (lparMgr == null) {
                    HMCLogger.log("dest lpar mgr is null, abort migration");
                    ((OmLparMigDestController) mDestMigController).abortMigration(false);
                    return prop;
                }
            } else if (cecMgr != null) {
                // With a local source CEC the partition is looked up by name and must exist, or a
                // server exception carrying the name is thrown.
                lparMgr = cecMgr.getLparMgr(migratingLparName);

                if (lparMgr == null) {
                    HMCLogger.log("cannot find lapr mgr by lpar name: " + migratingLparName);
                    String msgArgs[] = new String[] { migratingLparName };
                    throw new PIHscServerException("A326", msgArgs, null);
                }
            } else {
                HMCLogger.log("cannot find cec mgr by cec name: " + srcCecMtms);
                String msgArgs[] = new String[] { srcCecMtms };
                throw new PIHscServerException("A325", msgArgs, null);
            }

            OmLparMigRecoverBase recoverObj = OmLparMigRecoverObjectFactory.getInstance().createRecoverObject(lparMgr,
                    this, prop.getMigForce());
            // A missing recovery object is an error unless force is set; with force the method
            // returns null instead.
            if (recoverObj == null && !prop.getMigForce()) {
                throw new PIHscServerException("A327");
            } else if (recoverObj == null) {
                return null;
            }

            createControllers(lparMgr, recoverObj, prop);

            if (recoverObj instanceof OmLparMigDestRecover) {
                return mDestMigController.recoverMigration(recoverObj);
            } else {
                return mSrcMigController.recoverMigration(recoverObj);
            }
        } finally {
            // Runs after every return and throw above, including the early null and prop returns,
            // so auto recovery always ends with stop(false).
            if (prop.getMigAuto()) {
                HMCLogger.log("cleanup mornitor for auto recovery");
                stop(false);
            }
        }
    }

    /**
     * Rebuilds controllers from the recovered progress bean. A destination recovery gets only a
     * destination controller with no stream id or source, and the source is cleared, which makes
     * isRemoteDest true. Otherwise the source is rebuilt from the partition. The destination is
     * then local if its CEC is found, or remote if the bean has a remote address and user; without
     * either it is an error unless force is set.
     */
    public void createControllers(OmLparMgr lparMgr, OmLparMigRecoverBase recoverObj, PIMigPropBean prop) throws RException,
            PIHscServerException {

        PIMigProgressBean progBean = recoverObj.getProgBean();
        mStreamId = progBean.getStreamIdUint64();
        if (recoverObj instanceof OmLparMigDestRecover) {
            mDestMigController = new OmLparMigDestController(this, lparMgr.getCecMgr(), null, null);
            mSrcMigController = null;
        } else {
            mSrcMigController = new OmLparMigSrcController(this, mStreamId, lparMgr);
            String destCecMtms = progBean.getDestCecMtms();
            mDestCecMgr = OmCecMgr.getCecMgrByCecName(destCecMtms);
            if (mDestCecMgr != null) {
                mDestMigController = new OmLparMigDestController(this, mDestCecMgr, mStreamId, mSrcMigController);
            } else {
                String remoteHmcIpAddress = prop.getRemoteHmcIpAddress();
                String remoteHmcUserName = prop.getRemoteHmcUserName();
                String remoteHmcUserPassword = prop.getRemoteHmcUserPassword();
                if (remoteHmcIpAddress != null && remoteHmcUserName != null) {
                    mDestMigController = new OmLparMigDestRmtController(remoteHmcIpAddress, remoteHmcUserName,
                            remoteHmcUserPassword, destCecMtms, mStreamId, this);
                } else if (!recoverObj.getForce()) {
                    HMCLogger.log("cannot find dest cec mgr for " + destCecMtms);
                    String msgArgs[] = new String[] { destCecMtms };
                    throw new PIHscServerException("A328", msgArgs, null);

                }
            }

            mSrcMigController.setDestController(mDestMigController);
        }
    }

    public static UnsignedInt64 generateStreamId(String seed) {
        // Appending the current time means two calls with the same seed pass different seed bytes
        // to SecureRandom.
        byte[] seedArray = (seed + System.currentTimeMillis()).getBytes();
        SecureRandom secRan = new SecureRandom(seedArray);
        byte[] array = new byte[8];
        secRan.nextBytes(array);
        // Sets the top bit of the first byte and reads the bytes as a positive magnitude, so the
        // value is never zero; its unsigned 64-bit form always has the high bit set,
        // for example 0x80...00 or above.
        array[0] |= (byte) 128;
        BigInteger ret = new BigInteger(1, array);
        return new UnsignedInt64(ret);
    }

    /**
     * @return the mSrcMigController
     */
    public OmLparMigControllerIntf getSrcMigController() {
        return mSrcMigController;
    }

    /**
     * @return the mDestMigController
     */
    public OmLparMigControllerIntf getDestMigController() {
        return mDestMigController;
    }

    public void createMigLogger(PIMigPropBean prop) throws RException, PIHscServerException {
        if (mMigLogger != null) {
            return;
        }

        // Reads mStreamId, so the stream id must be set first; both CEC managers are passed as
        // they stand, null for a side that is remote.
        mMigLogger = new OmLparMigLogger(mStreamId, mStreamId.toByteArray(), prop, mSrcCecMgr, mDestCecMgr);
    }

    public OmLparMigLogger getMigLogger() {
        return mMigLogger;
    }

    public void setMigrationWorker(OmConsoleMigrationWorker worker) {
        mMigrationWorker = worker;
    }

    public OmConsoleMigrationWorker getMigrationWorker() {
        return mMigrationWorker;
    }

    public void clearMigrationWorker() {
        mMigrationWorker = null;
    }

    private void updateMigrationType(PIMigPropBean prop) throws RException, PIHscServerException {
        int migType = prop.getMigrationType();
        // 9 means the type is chosen from the partition's current state
        if (migType == 9) {
            // Resolving the type needs a local source CEC; containers built without one fail here
            // with the source CEC name.
            if (mSrcCecMgr == null) {
                String msgArgs[] = new String[] { prop.getSrcCecMtms() };
                throw new PIHscServerException("A329", msgArgs, null);
            }
            OmLparMgr lparMgr = mSrcCecMgr.getLparMgr(prop.getMigratingLparName());
            if (lparMgr == null) {
                throw new PIHscServerException("2916");
            }
            UnsignedInt8 state = (UnsignedInt8) lparMgr.getProperty(R50Partition.Index_PartitionState);
            // Partition state 0 gives type 2 and any other state gives type 0; the result is
            // written back into prop, so later phases, such as the type check in destSideMigrate,
            // see the concrete value.
            if (state.intValue() == 0) {
                migType = 2;
            } else {
                migType = 0;
            }
            prop.setMigrationType(migType);
        }
    }

    /**
     * True only when the container is running, its source controller is the remote kind and that
     * controller's own check succeeds; a local source always yields false.
     */
    public boolean check() {
        if (mStopped) {
            HMCLogger.log("stopped is true");
            return false;
        }

        if (mSrcMigController != null && mSrcMigController instanceof OmLparMigSrcRmtController) {
            HMCLogger.log("before check src remote controller");
            boolean checkResult = ((OmLparMigSrcRmtController) mSrcMigController).check();
            if (checkResult) {
                return true;
            }
        }

        return false;
    }

    /**
     * True whenever no local source controller is held: for remote-source containers, for the
     * orchestrator-only container, and after a destination recovery cleared the source.
     */
    public boolean isRemoteDest() {
        if (mSrcMigController == null || !(mSrcMigController instanceof OmLparMigSrcController)) {
            return true;
        }

        return false;
    }

    /**
     * Synchronized together with the stopped check, so concurrent callers run the teardown below
     * once.
     */
    public synchronized void stop(boolean migFail) {
        HMCLogger.log("stopping container " + migFail);
        if (mStopped) {
            HMCLogger.log("container already stopped");
            return;
        }

        mStopped = true;

        OmLparMgr lparMgr = null;
        // Each side's partition manager, when that side is local, drops its container references,
        // so a finished migration no longer reaches it.
        if (mSrcMigController instanceof OmLparMigSrcController) {
            lparMgr = ((OmLparMigSrcController) mSrcMigController).getLparMgr();
        }
        if (lparMgr != null) {
            lparMgr.setContainer(null);
            lparMgr.setSrcContainer(null);
        }
        lparMgr = null;
        if (mDestMigController instanceof OmLparMigDestController) {
            lparMgr = ((OmLparMigDestController) mDestMigController).getLparMgr();
        }
        if (lparMgr != null) {
            lparMgr.setSrcContainer(null);
            lparMgr.setContainer(null);
        }

        // On success only a remote-source container is removed from the orchestrator; on failure
        // it is not removed, and its destination controller is told to abort with a null bean
        // instead.
        if (!migFail) {
            if (mOrchestrator != null && mSrcMigController instanceof OmLparMigSrcRmtController) {
                mOrchestrator.removeContainer(this);
            }
            return;
        }

        if (mSrcMigController instanceof OmLparMigSrcRmtController) {
            if (mDestMigController != null) {
                try {
                    // Any error from the abort is printed and swallowed, so stop still returns
                    // normally.
                    mDestMigController.abortMigration(null);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }

    }

    /**
     * Registers the name under the stream id string, and only for a remote source; other
     * containers ignore the call.
     */
    public void registerDestLparName(String lparName) {
        if (mSrcMigController instanceof OmLparMigSrcRmtController) {
            mOrchestrator.registerDestLparName(mStreamId.toString(), lparName);
        }
    }

    /**
     * Acts only when isRemoteDest holds; a partition migration state of 16 or 12 triggers
     * setActiveMigFinish on a remote source controller.
     */
    public void migStateChanged(OmLparMgr lparMgr) throws RException {
        if (!isRemoteDest()) {
            return;
        }

        UnsignedInt8 migState = (UnsignedInt8) lparMgr.getProperty(R50Partition.Index_MigrationState);
        // A null migration state is ignored.
        if (migState != null) {
            if (migState.intValue() == 16
                    || migState.intValue() == 12) {

                if (mSrcMigController != null && mSrcMigController instanceof OmLparMigSrcRmtController) {
                    ((OmLparMigSrcRmtController) mSrcMigController).setActiveMigFinish();
                }
            }
        }
    }

    public String getStreamIdStr() {
        return mStreamId.toString();
    }

    /**
     * Null unless the source controller is the local kind.
     */
    public Hashtable getSrcMspMigProgData() {
        if (mSrcMigController instanceof OmLparMigSrcController) {
            return ((OmLparMigSrcController) mSrcMigController).getSrcMspMigProgData();
        }
        return null;
    }
}
