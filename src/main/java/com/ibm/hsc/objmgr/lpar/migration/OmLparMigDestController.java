/*
 * Runs the destination side of a partition migration. It checks that this managed system can host
 * the partition, then builds the shell partition, attaches its client vSCSI/vFC and virtual
 * Ethernet adapters and paging devices, and ends with completion or rollback. Validation goes
 * through validateMigration, migrationPrecheck and migPrecheck. A real run goes through
 * prepareMigration, migrate, migration and then finishMig. The mInLock state, set through
 * synchronized accessors, records which HMC and FSP locks are held, so abortMigration, the finally
 * blocks and finishMig release them consistently. mSrcDataBean holds the caller's input, while
 * mMigPropBean collects the working result and the errors sent back.
 */
package com.ibm.hsc.objmgr.lpar.migration;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.migration.PIMigDestPartitionData;
import com.ibm.hsc.client.migration.PIMigMsgBean;
import com.ibm.hsc.client.migration.PIMigMspBean;
import com.ibm.hsc.client.migration.PIMigMspMatchBean;
import com.ibm.hsc.client.migration.PIMigMultiplePropBean;
import com.ibm.hsc.client.migration.PIMigMultiplePropBeanProcessingState;
import com.ibm.hsc.client.migration.PIMigProcPoolPropBean;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.client.migration.PIMigSharedMemDevBean;
import com.ibm.hsc.client.migration.PIMigSharedMemLparBean;
import com.ibm.hsc.client.migration.PIMigSharedMemPoolBean;
import com.ibm.hsc.client.migration.PIMigSrcPartitionData;
import com.ibm.hsc.client.migration.PIMigVethCltBean;
import com.ibm.hsc.client.migration.PIMigVfcBean;
import com.ibm.hsc.client.migration.PIMigVlanBean;
import com.ibm.hsc.client.migration.PIMigVscsiBean;
import com.ibm.hsc.client.rmc.MigMoverReturnData;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.cmdhelpers.FspLparCompatibilityModes;
import com.ibm.hsc.fsp.cmdhelpers.FspVioEtherConfig;
import com.ibm.hsc.fsp.cmdhelpers.FspVioScsiConfig;
import com.ibm.hsc.fsp.cmdhelpers.FspVirtualFCConfig;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.lock.Lock;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.cec.OmSharedProcPoolUtils;
import com.ibm.hsc.objmgr.console.OmConsoleMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50ComputerSystem;
import com.ibm.hsc.rep.v50.R50Partition;
import com.ibm.hsc.rep.v50.R50SharedProcPool;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

public class OmLparMigDestController
    extends OmLparMigControllerBase
    implements OmLparMigControllerIntf
{
    private static HashSet sMigObjectIdSet = new HashSet();
    
    /**
     * FSP helper holding the whole-system lock. lockMig creates a new helper on every call,
     * unlocking the old one first when beforeTransfer is false. unlockMig releases the helper and
     * sets the field to null, so null means no FSP system lock is held.
     */
    private FspLockHelper mCecLockHelper = null;
    /**
     * Caller's input bean for the partition being handled. migrationPrecheck and migrate set it,
     * and the multi-partition path clears it before each bean. SPP, shared-memory, destination-id
     * and MSP choices are read from here rather than from mMigPropBean.
     */
    private PIMigPropBean mSrcDataBean;
    /**
     * HMC-side lock keyed by this system's name. lockMig looks it up and locks it with a new
     * thread; unlockMig releases it through the thread that took it. The field is not cleared on
     * release.
     */
    private Lock mHmcCecLock;
    private Vector mDestScsiList = new Vector();
    /**
     * Once true, finishMig does no work and only copies the destination migration state onto the
     * caller's bean. It is set when migrate rolls back, when migration deletes a freshly created
     * shell after an abort, and at the end of finishMig.
     */
    private boolean mDoneFinishMigration;
    /**
     * Built once by buildDestPartitionData and then reused for shell creation and profile
     * generation. The destination id, name, pool id and profile name therefore keep the values
     * they had on the first call.
     */
    private PIMigDestPartitionData mDestLparData = null;
    /**
     * Second element returned by the shell partition generator. It is passed unchanged to
     * migrateProfile when the client adapters are configured.
     */
    private boolean mMkMigProfAsDef = false;
    
    /**
     * Lock-state values stored in mInLock. IN_CHECKING covers a non-validating precheck.
     * AFTER_CHECKING means the precheck passed with locks held. IN_MIGRATION is set while
     * migration() runs. MSP_WORKING means an active run was handed to the mover service partition
     * with only the FSP migration lock kept. START_CLEANUP is set when finishMig locks again, and
     * NO_LOCK once everything is released. abortMigration releases locks only in AFTER_CHECKING,
     * MSP_WORKING, or START_CLEANUP for type 0.
     */
    private static final int NO_LOCK = 0;
    private static final int IN_CHECKING = 1;
    private static final int AFTER_CHECKING = 2;
    private static final int IN_MIGRATION = 3;
    private static final int MSP_WORKING = 4;
    private static final int START_CLEANUP = 5;

    /**
     * Read and written through the synchronized getInLock and setInLock, and read inside
     * abortMigration's synchronized block. A state change therefore cannot interleave with
     * abortMigration deciding which locks to release.
     */
    private int mInLock = NO_LOCK;

    private static final String OS_RPA = "rpa";
    private static final String OS_I5OS = "i5os";
    
    // if true, the remote automatic recovery is skipped
    private transient boolean mNoRecover = true;
    
    /**
     * Device ranking used by vrmAssignment, where a lower value is preferred. A single-PSP device
     * that needs no steal ranks 1 and a redundant device that needs a steal ranks 4. NOT_SET (5)
     * is the starting rank, so the first usable device always beats it.
     */
    private static final int MIG_PREORITY_SINGLE = 1;
    private static final int MIG_PREORITY_SINGLE_NEED_STEAL = 2;
    private static final int MIG_PREORITY_REDUNDANT = 3;
    private static final int MIG_PREORITY_REDUNDANT_NEED_STEAL = 4;
    private static final int MIG_PREORITY_NOT_SET = 5;

    /**
     * Bit flags that buildCapCheckFlag combines for the destination partition-level check. For
     * example, a non-default virtual switch plus a shared memory pool gives 1 | 4 = 5.
     */
    public static final int NEED_CHECK_VIRTUAL_SWITCH = 1;
    public static final int NEED_CHECK_VIRTUAL_FC_ADAPTER = 2;
    public static final int NEED_CHECK_SHARED_MEM_POOL = 4;

    /**
     * constructor
     * @param mgr the container
     */
    public OmLparMigDestController(OmLparMigControllerContainer mgr,
                                   OmCecMgr cecMgr, UnsignedInt64 migId,
                                   OmLparMigControllerIntf srcController) {
        // The base class receives the system manager, migration id and container, and
        // mOtherController keeps the source-side controller. No lock, check or partition lookup
        // happens during construction.
        super(cecMgr, migId, mgr);
        HMCLogger.log("create mig controller ");
        this.mContainer = mgr;
        this.mCecMgr = cecMgr;
        this.mOtherController = srcController;
    }
    /**
     * returns the instance of the cecmgr
     * @return the cec manager
     */
    public OmCecMgr getCecMgr() {
        return mCecMgr;
    }
    
    /**
     * returns the instance of the lparmgr
     * @return the lpar manager
     */
    public OmLparMgr getLparMgr() {
    	return mLparMgr;
    }
    
    private void initialize() throws RException, PIHscServerException {
        HMCLogger.log("in dest mig initialize");
        // mMigPropBean and mSrcDataBean start as the same object. Errors added during the precheck
        // therefore land on the caller's bean until mergeSrcDataBean swaps in the bean given to
        // migrate.
        mMigPropBean = mSrcDataBean;
        super.initialize(mSrcDataBean);
        HMCLogger.log("out dest mig initialize");
    }

    public PIMigPropBean getSrcMigPropBean() {
        return mSrcDataBean;
    }
    
    /**
     * Turns the user's choices into matching internal-name and user-defined-name pairs: the VIOS
     * picked for each vSCSI adapter, the destination MSP and the shared processor pool. Each
     * resolved pair is written back into the same bean, so later checks can compare against either
     * form.
     */
    private void resolveUserSelections(PIMigPropBean propBean) throws RException {
        PIMigVfcBean vscsibean = propBean.getVscsiBean();
        if (vscsibean != null && vscsibean.size() > 0) {
            for (int j = 0; j < vscsibean.size(); j++) {
                String val[] = getLparIntNameByUsrSel(vscsibean.getSelDestViosParName(j), vscsibean.getSelDestViosParUsrDefName(j), 0, propBean);
                vscsibean.setSelDestViosParName(val[0], j);
                vscsibean.setSelDestViosParUsrDefName(val[1], j);
            }
        }
        // The destination MSP choice is resolved the same way as the VIOS choices, but with 1
        // instead of 0 as the selection-kind argument. Both returned names replace what the bean
        // held.
        String val[] = getLparIntNameByUsrSel(propBean.getDestSelMspName(), propBean.getDestSelMspUsrDefName(), 1, propBean);
        propBean.setDestSelMspName(val[0]);
        propBean.setDestSelMspUsrDefName(val[1]);
        // user sel spp
        PIMigProcPoolPropBean sppBean = propBean.getSPPBean();
        // A pool id of -1 together with a null name means no pool was chosen; the SPP selection is
        // then left as it is.
        int selpoolid = sppBean.getSelectedPoolId();
        String selpoolname = sppBean.getSelectedPoolName();
        if (selpoolid != -1 || selpoolname != null) {
            resolveSPPUserSelection(selpoolid, selpoolname, propBean);
        }
    } // end resolveUserSelections
    
    /**
     * Maps the user's shared processor pool choice, given by id, name or both, onto a pool that
     * exists on this system. When the system reports no SPP support, nothing is resolved or
     * reported. On failure an error is recorded on the bean instead of being thrown.
     */
    private void resolveSPPUserSelection(int sppid, String sppname, PIMigPropBean propBean) throws RException {
        if (!mCecMgr.getPhypExchangeCapabilities().isSharedProcPoolSupported()) {
            // SPP not supported, nothing to resolve
            return;
        }
        // find out the corresponding sel spp on the target cec
        Vector pools = mCecMgr.getObject().associators(103);
        int respoolid = -1;
        String respoolname = null;
        boolean valid = false;
        if (pools != null ) {
            int n = 0;
            UnsignedInt8 vpoolidint8 = null;
            String vpoolname = null;
            RObject vPoolObj = null;
            for (n = 0; n < pools.size(); n++) {
                vPoolObj = (RObject) pools.get(n);
                vpoolidint8 = (UnsignedInt8) vPoolObj.getProperty(R50SharedProcPool.Index_SharedProcPoolId);
                vpoolname = (String) vPoolObj.getProperty(R50SharedProcPool.Index_SharedProcPoolName);
                if (vpoolidint8 == null || vpoolname == null) {
                    continue;
                }
                // Matching rules: id -1 with a name matches on name only, a null name matches on
                // id only, and both given require both to match. For example, id 3 with a null
                // name matches pool 3 whatever its name is. Id 3 with the name "pA" fails against
                // pool 3 named "pB".
                if (sppid == -1 && vpoolname.equals(sppname)) {
                    valid = true;
                } else if (sppname == null && vpoolidint8.intValue() == sppid) {
                    valid = true;
                } else if (vpoolidint8.intValue() == sppid 
                        && vpoolname.equals(sppname)) {
                    valid = true;
                }
                // The first matching pool wins. valid is never reset, so the loop must stop as
                // soon as it is set.
                if (valid) {
                    respoolid = vpoolidint8.intValue();
                    respoolname = vpoolname;
                    break;
                }
            }
        }
        // selectProcPool stores the pool's real id and name, which fills in the half the user left
        // out. For example, giving only the name "pA" for pool 2 leaves the selection as id 2,
        // "pA".
        if (valid) {
            propBean.getSPPBean().selectProcPool(respoolid, respoolname);
        } else {
            String tcecname = (String) mCecMgr.getProperty(R50ComputerSystem.Index_UserDefinedName);
            String msgid = null;
            String[] params = null;
            // The message id depends on which inputs were given: both give A34C (id, name,
            // system), only a name gives A34B, only an id gives A34A. The case of neither is never
            // reached, because resolveUserSelections does not call this method then.
            if (sppid != -1 && sppname != null) {
                msgid = "A34C";
                params = new String[] {"" + sppid, sppname, tcecname};
            } else if (sppid == -1) {
                msgid = "A34B";
                params = new String[] {sppname, tcecname};
            } else {
                msgid = "A34A";
                params = new String[] {"" + sppid, tcecname};
            }
            
            // The selection is cleared after the error is recorded, so later steps never work with
            // a pool that was not found.
            propBean.addErrorUsingId(msgid, params);
            propBean.getSPPBean().clearSelection();
        } // end if <> else <>
        
    } // end resolveSPPUserSelection
    
    /**
     * Validates several partitions against this system. Each bean first goes through
     * single-partition validation, and its results are recorded in a shared processing state.
     * Processor and memory resources for all passed beans are then checked together by creating
     * temporary partitions. The result is cloned for the source side.
     */
    public Object validateMigration(PIMigMultiplePropBean multiBean,
        int mspCheckType) throws RException, PIHscServerException {
        // A new processing state for each call. updateMultiBeanState, vscsiCheck, migPrecheck's
        // one-time MSP check, createTempLpar and phypCheck all read or write it, so partitions
        // later in the list see what earlier ones took.
        setMultiBeanState(new PIMigMultiplePropBeanProcessingState(
                multiBean));
        Vector propBeans = multiBean.getMigPropBeans();
        // With no beans to validate, the multiBean is returned as given, without cloning it for
        // the source.
        if (propBeans == null || propBeans.size() < 1) {
            HMCLogger.log("No lpars need to be validated");
            return multiBean;
        }
        PIMigPropBean propBean;
        PIMigPropBean retPropBean;
        for (int j = 0; j < propBeans.size(); j++) {
            propBean = (PIMigPropBean) propBeans.elementAt(j);
            // Both beans are cleared so that no data from the previous partition carries into this
            // partition's validation.
            mSrcDataBean = null;
            mMigPropBean = null;
            retPropBean = (PIMigPropBean) validateSingleLpar(propBean);
            // A null result puts the original input bean on the failed list, because there is no
            // returned bean to report.
            if (retPropBean == null) {
                multiBean.addMigPropFailedBean(propBean);
                continue;
            }
            // A bean with any error fails. Only passing beans update the shared state, so VIOS
            // slots and paging streams claimed by a failed bean stay free for later ones.
            if (retPropBean.getErrorListSize() > 0) {
                multiBean.addMigPropFailedBean(retPropBean);
            } else {
                multiBean.addMigPropPassedBean(retPropBean);
                // update the multiBean state
                updateMultiBeanState(retPropBean);
            }
        }
        // validate the resources for the passed beans
        if (multiBean.getMigPropPassedBeans().size() < 1) {
            return multiBean;
        }
        mSrcDataBean = null;
        mMigPropBean = null;
        // Processor and memory checks for all passed partitions run here, after every partition's
        // adapter and paging choices are in the shared state.
        validateResourceForMultiBeans(multiBean);
        return multiBean.cloneForSource();
    }
    
    /**
     * Records in the shared state what this bean now uses. Its VIOS slots are trimmed from the
     * available set, and the paging stream chosen on each PSP of its selected shared memory pool
     * is recorded. It returns early when the bean has no shared-memory data, no destination pool
     * bean, or no row for the selected pool.
     */
    private void updateMultiBeanState(PIMigPropBean propBean) {
        // remove the taken vios vasi slots
        getMultiBeanState().trimAvailVioSlots(propBean.getDestViosBean());
        // add the selected paging stream ids
        PIMigSharedMemLparBean smlBean = propBean.getSharedMemLparBean();
        if (smlBean == null) {
            return;
        }
        PIMigSharedMemPoolBean poolBean = smlBean.getDestSharedMemPoolBean();
        if (poolBean == null) {
            return;
        }
        // getMatchNdx maps the selected pool id to its row in the destination pool bean; -1 means
        // the pool is not among the rows.
        int poolsel = poolBean.getMatchNdx(smlBean.getSelPoolId());
        if (poolsel == -1) {
            return;
        }
        HMCLogger.log("updateMultiBeanState() <> ndx = " + poolsel);
        // Each of the two PSPs may have a chosen stream. Each non-null stream is recorded against
        // that PSP's internal name, so the same stream is not given to another bean.
        String streamid = poolBean.getDestPsp1SelStreamId(poolsel);
        if (streamid != null) {
            String devName = poolBean.getDestPsp1IntName(poolsel);
            getMultiBeanState().addPagingDevStreamId(devName, streamid);
        }
        streamid = poolBean.getDestPsp2SelStreamId(poolsel);
        if (streamid != null) {
            String devName = poolBean.getDestPsp2IntName(poolsel);
            getMultiBeanState().addPagingDevStreamId(devName, streamid);
        }
    }
    
    /**
     * Runs under the HMC and FSP system locks. It gives each passed bean a free partition id and
     * tries to create a temporary partition with the bean's processor and memory needs. Beans that
     * fail move to the failed list. All temporary partitions are removed and the locks released
     * whatever happens.
     */
    private void validateResourceForMultiBeans(PIMigMultiplePropBean multiBean)
        throws RException, PIHscServerException {
        Vector propBeans = multiBean.getMigPropPassedBeans();
        boolean tempLparCreated = true;
        Vector zSuccBeans = new Vector();
        PIMigPropBean propBean = null;
        try {
            // lockMig can fail after taking the HMC lock but before the FSP lock. unlockMig is
            // therefore called to release whatever part was taken before the exception is passed
            // on.
            lockMig(true);
        } catch (PIHscServerException e) {
            unlockMig(true);
            throw e;
        }
        try {
            // clear any existing temp partitions
            mCecMgr.clearTempPartitions();
            // One snapshot of slot states is taken before the loop. The same array is passed to
            // getNextAvailParId for every bean.
            UnsignedInt8[] usedParIds = mCecMgr.getLparSlotDefinitionStates(1, true);
            // loop through the beans to create the temp partitions
            for (int j = 0; j < propBeans.size(); j++) {
                propBean = (PIMigPropBean) propBeans.elementAt(j);
                int destLparId = mCecMgr.getNextAvailParId(usedParIds);
                HMCLogger.log("before create ghost calling get dest lpar id " + destLparId);
                propBean.setDestLparId(destLparId);
                // -1 means there is no free partition id. The bean fails with A2F1 and no
                // temporary partition is attempted for it.
                if (destLparId == -1) {
                    propBean.addErrorUsingId("A2F1", null);
                    multiBean.addMigPropFailedBean(propBean);
                    continue;
                }
                // try to create the temp lpar
                tempLparCreated = createTempLpar(propBean);
                if (tempLparCreated) {
                    zSuccBeans.addElement(propBean);
                } else {
                    multiBean.addMigPropFailedBean(propBean);
                }
            }
            // The passed list is replaced with only the beans whose temporary partition was
            // created; the others were already added to the failed list.
            multiBean.setMigPropPassedBeans(zSuccBeans);
        } finally {
            // remove the temp lpars
            try {
                mCecMgr.clearTempPartitions();
            } finally {
                unlockMig(true);
            }
        }
    }
    
    /**
     * Creates one temporary partition through the resource allocator that the factory returns for
     * this bean and the shared state. The allocator receives the bean's destination id and
     * selected processor pool. The returned hashtable is judged by updateMigPropBean: an EXCEPTION
     * entry means the partition could not be created.
     */
    private boolean createTempLpar(PIMigPropBean propBean) throws RException,
        PIHscServerException {
        boolean tempLparCreated = true;
        OmLparMigResourceAlloc resAlloc = OmLparMigResourceAlloc
            .getInstance(propBean, mCecMgr, getMultiBeanState());
        resAlloc.setDestLparId(propBean.getDestLparId());
        int selpoolid = propBean.getSelectedProcPoolId();
        UnsignedInt8 poolId = null;
        // A pool id of -1 means no pool, so null is passed. Any other id is narrowed to short for
        // UnsignedInt8; for example, 5 becomes UnsignedInt8(5).
        if (selpoolid != -1) {
            poolId = new UnsignedInt8((short) selpoolid);
        }
        HMCLogger.log("createTempLpar() <> selProcPoolId = " + selpoolid + ", selProcPoolIdUnit8 = " + poolId);
        Hashtable result = resAlloc.preCheckProcMem(propBean
            .getMigrationType(), poolId, true);
        HMCLogger.log("createTempLpar() <> result = " + result);
        tempLparCreated = updateMigPropBean(result, selpoolid);
        HMCLogger.log("createTempLpar() <> propBean = " + propBean);
        HMCLogger.log("createTempLpar() <- tempLparCreated = " + tempLparCreated);
        return tempLparCreated;
    } // end createTempLpar
    
     
    /**
     * validate the user selection and update the dest lpar data
     * @param propBean the property bean
     * @param mspCheckType the specified msp check type
     * @return the new object (if needed)
     * @throws RException for HMC client error
     * @throws PIHscServerException for server error
     */
    public Object validateMigration(PIMigPropBean propBean, int mspCheckType)
        throws RException, PIHscServerException {
        // Single-partition validation. The precheck runs with isValidating true, so no locks are
        // taken and errors come back on the returned bean rather than being thrown, except for the
        // migration-type rejection.
        migrationPrecheck(propBean, true, mspCheckType);
        // almost done. add destination cec mtms into message propBean
        mMigPropBean.setDestCecMtms(mCecMgr.getSysName());
        return mMigPropBean;
    }
    
    /**
     * Shared precheck for validation and for a real run. It resolves the user's choices,
     * initialises the controller's state from the source bean, picks the destination partition id
     * and runs the system-level checks. A real run also takes the HMC, FSP system and VIOS locks
     * and keeps them when it succeeds. Any throwable is turned into an error on mMigPropBean, and
     * on failure the locks are released.
     */
    public void migrationPrecheck(PIMigPropBean propBean, boolean isValidating,
        int mspCheckType) throws RException, PIHscServerException {
        mMigrationType = propBean.getMigrationType();
        // Validation accepts only types 1 and 3. Types 0 and 2 are rejected with A32A before any
        // state changes or locks are taken.
        if (isValidating) {
            if (mMigrationType == 0
                || mMigrationType == 2) {
                HMCLogger.log("invalid migration type for checking "
                    + mMigrationType);
                throw new PIHscServerException("A32A");
            }
        }
        boolean errOutPrecheck = false;
        try {
            // mSrcDataBean must be set before resolveUserSelections and initialize, since both
            // read it.
            mSrcDataBean = propBean;
            resolveUserSelections(propBean);
            initialize();
            // A real run sets IN_CHECKING, takes the HMC and FSP system locks, chooses the
            // destination id and tells the migration logger about it. Validation only chooses the
            // id.
            if (!isValidating) {
                setInLock(IN_CHECKING);
                lockMig(true);
                int destLparId = getDestLparId();
                HMCLogger.log("setting the dest lpar info to dest logger");
                mContainer.getMigLogger().setDestLparInfo(mCecMgr.getSysName(), destLparId);
            } else {
                HMCLogger.log("Getting the dest lpar id");
                getDestLparId();
            }
            // The VIOS locks are taken after migPrecheck because lockFspMigVio locks the VIOS and
            // MSP names that the checks selected.
            migPrecheck(isValidating, mspCheckType);
            if (!isValidating) {
                lockFspMigVio();
            }
            // On a real run, a requested rollback or any recorded error counts as failure. On
            // validation the state moves to AFTER_CHECKING even when errors were recorded, because
            // no locks were taken.
            if (!isValidating && (mNeedRollback
                    || mMigPropBean.getErrorListSize() > 0)) {
                HMCLogger.log("mNeedRollback" + mNeedRollback);
                HMCLogger.log("error list size: "
                    + mMigPropBean.getErrorListSize());
                errOutPrecheck = true;
            } else {
                HMCLogger.log("set mInLock to AFTER_CHECKING");
                setInLock(AFTER_CHECKING);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            errOutPrecheck = true;
            if (e instanceof PIHscServerException) {
                mMigPropBean.addError((PIHscServerException) e);
            } else {
                mMigPropBean.addError(e.getMessage());
            }
        } finally {
            // On failure the state returns to NO_LOCK and the VIOS and system locks are released.
            // unlockFspMigVio and unlockMig check for null, so releasing locks that were never
            // taken is harmless.
            if (errOutPrecheck) {
                setInLock(NO_LOCK);
                unlockFspMigVio();
                unlockMig(false);
            }
        }
    }

    /**
     * Runs the destination checks selected by the mspCheckType bits, after phypCheck has passed.
     * If phypCheck fails, no other check runs. For example, 7 runs the MSP, vSCSI and VLAN checks
     * but not the VRM check. The -1 passed by prepareMigration and redoPrecheck has every bit set,
     * so all four run.
     */
    private void migPrecheck(boolean isValidating, int mspCheckType)
        throws RException, PIHscServerException {
        if (!phypCheck()) {
            return;
        }
        // msp check
        HMCLogger.log("after dest phyp check: " + mspCheckType + " migPropBean: " + mMigPropBean);
        // The MSP check (bit 4) applies only to migration types 0 and 1. In the multi-partition
        // path it runs once per processing state. After that, every bean gets A2B7 with the
        // system's user-defined name whenever the state reports an MSP error.
        if ((mspCheckType & 4) != 0
            && (mMigrationType == 1
                || mMigrationType == 0)) {
            if (getMultiBeanState() == null
                || !getMultiBeanState().isCheckedDestMsp()) {
                mspDestCheck();
                if (getMultiBeanState() != null) {
                    getMultiBeanState().setCheckedDestMsp();
                }
            }
            if (getMultiBeanState() != null
                && getMultiBeanState().hasMspError()) {
                getMigPropBean().addErrorUsingId(
                    "A2B7",
                    new String[] {(String) mCecMgr.getProperty("UserDefinedName")});
            }
        }
        // vscsi check
        HMCLogger.log("before check the dest vscsi");
        // Bit 1 runs the vSCSI/vFC adapter check, bit 2 the VLAN check and bit 0x200 the VRM
        // check. Each runs even if an earlier one recorded errors, so the caller gets all the
        // messages at once.
        if ((mspCheckType & 1) != 0) {
            vscsiCheck();
        }
        HMCLogger.log("7 vscsi bean size: " + mMigPropBean.getVscsiBean().size());
        // vlan check
        if ((mspCheckType & 2) != 0) {
            vlanCheck();
        } // end if vlan check
        HMCLogger.log("8 vscsi bean size: " + mMigPropBean.getVscsiBean().size());
        // vrm check
        if ((mspCheckType & 0x200) != 0) {
            vrmCheck();
        }
    }

    /**
     * Checks the destination mover service partitions in two steps through the system action
     * object. The first step uses the VIOS action objects, the destination MSP bean, the user's
     * chosen destination MSP name and the chosen destination MSP IP address. The second step
     * compares the result with the source MSP bean.
     */
    private boolean mspDestCheck() throws RException, PIHscServerException {
        PIMigMspBean srcMspBean = mMigPropBean.getSrcMspBean();
        String sameLparUserIntDestMspName = (mSrcDataBean == null)
                ? null : mSrcDataBean.getDestSelMspName();
        int selDestVasiSlotId = (mSrcDataBean == null)
                ? -1 : mSrcDataBean.getDestSelVasiSlotId();
        String selpName = (mSrcDataBean == null) 
                ? null : mSrcDataBean.getSrcSelMspIpAddr();
        String selddIPAddrs = (mSrcDataBean == null)
                ? null : mSrcDataBean.getDestSelMspIpAddr();
        PIMigMspBean destMspBean = mMigPropBean.getDestMspBean();
        HMCLogger.log("after collecting dest data");
        mCecMigActObj.msp1stCheck(mViosMigObjs, destMspBean,
                sameLparUserIntDestMspName, selddIPAddrs);
        HMCLogger.log("after collect dest msp ips");
        return mCecMigActObj.msp2ndCheck(mViosMigObjs, destMspBean, srcMspBean);
    }

    /**
     * figure out which ViosActs contain the psp on which the paging device will
     * exists
     * 
     * @return true if not a vrm partition or the selected pool was found
     * @throws RException
     * @throws PIHscServerException
     */
    private boolean getPspViosActObjs() throws RException, PIHscServerException {
        // Attaches the VIOS action objects of the selected pool's primary and secondary PSPs to
        // the destination pool bean, so that later paging steps can reach those VIOS.
        HMCLogger.log("trying to getPspViosActObjs");
        PIMigSharedMemLparBean selSMLpar = mMigPropBean.getSharedMemLparBean();
        if (selSMLpar == null) {
            HMCLogger.log("no src sml bean, not a vrm partition return");
            return true;
        }
        int selPoolId = selSMLpar.getSelPoolId();
        if (selPoolId == -1) {
            HMCLogger.log("sel pool id is -1");
            return false;
        }
        PIMigSharedMemPoolBean destBean = selSMLpar
                .getDestSharedMemPoolBean();
        String pspName = null;
        // Only the row whose pool id equals the selection is used. False comes back if no row
        // matches.
        for (int i = 0; i < destBean.size(); i++) {
            if (selPoolId != destBean.getSharedMemPoolId(i)) {
                continue;
            }
            pspName = destBean.getDestPsp1IntName(i);
            if (pspName != null) {
                destBean.setDestPsp1ViosActs(getViosActObj(pspName));
            }
            pspName = destBean.getDestPsp2IntName(i);
            if (pspName != null) {
                destBean.setDestPsp2ViosActs(getViosActObj(pspName));
            }
            return true;
        }
        return false;
    }

    /**
     * returns the os type of the dest lpar based on its definition state
     */
    private String getOsType() throws RException {
        // Maps the DefinitionState property to an OS type: values 1 and 2 give "rpa", 129 and 130
        // give "i5os". Any other value is logged and gives null.
        String osType = null;
        UnsignedInt8 defStateInteger = (UnsignedInt8) mLparMgr
                .getProperty("DefinitionState");
        int defState = defStateInteger.intValue();
        if (defState == 2
                || defState == 1) {
            osType = OS_RPA;
        } else if (defState == 129
                || defState == 130) {
            osType = OS_I5OS;
        } else {
            HMCLogger.log("getOsType() ERROR : invalid defState: " + defState);
        }

        return osType;
    }

    /**
     * VRM check for a partition that has shared-memory data. Each failed precondition records its
     * own error and returns false. It then picks the primary PSP, finds candidate pools and
     * devices on this system, and stores a new shared-memory bean on the working bean. Finally it
     * either accepts the user's named paging device or picks a device automatically.
     */
    private boolean vrmCheck() throws RException, PIHscServerException {
        HMCLogger.log("checking for vrm partition");
        PIMigSharedMemLparBean srcmmbean = mSrcDataBean
                .getSharedMemLparBean();
        if (srcmmbean == null) {
            HMCLogger.log("no src sml bean, return");
            return true;
        }
        if (!mCecMgr.isVRMCapable()) {
            HMCLogger.log("target is not vrm capable");
            mMigPropBean.addErrorUsingId("A338", null);
            return false;
        }
        // A usage flag of 0 is rejected with A308. The flag values 1, 2 and 3 choose how
        // redundancy is requested further down.
        if (srcmmbean.getUseRedundantPsp() == 0) {
            HMCLogger.log("src didn't set redundancy psp usage flag");
            mMigPropBean.addErrorUsingId("A308", null);
            return false;
        }
        PIMigSrcPartitionData srcLparData = mSrcDataBean.getSrcLparData();
        if (srcLparData == null) {
            HMCLogger.log("src lpar data is empty");
            mMigPropBean.addErrorUsingId("A309", null);
            return false;
        }
        UnsignedInt32 maxMemUint32 = (UnsignedInt32) srcLparData
                .getProperty("CurMaxMem");
        if (maxMemUint32 == null) {
            HMCLogger.log("src lpar data doestn't has maxcurmem property");
            mMigPropBean.addErrorUsingId("A30A", null);
            return false;
        }
        HMCLogger.log("maxMemUint32 " + maxMemUint32);
        UnsignedInt16 destLparLmbUint16 = (UnsignedInt16) mCecMgr.getProperty("LMBSize");
        if (destLparLmbUint16 == null) {
        	HMCLogger.log("dest lmb size is null.");
        	mMigPropBean.addErrorUsingId("A30B", null);
        	return false;
        }
        HMCLogger.log("lmb size " + destLparLmbUint16);
        long maxMem = maxMemUint32.longValue();
        HMCLogger.log("maxMem " + maxMem);
        // The user's primary PSP, given by id, name or both, is resolved to a partition id on this
        // system. -1 means none was chosen or the choice was invalid; in the invalid case an error
        // is already recorded.
        int selPriPspId = getSelPriPspId(srcmmbean.getSelPriPspUsrDefName(),
                srcmmbean.getSelPriPspId());
        HMCLogger.log("src sel pri psp id:" + selPriPspId);
        srcmmbean.setSelPriPspId(selPriPspId);
        // A usage flag of 2 demands redundancy. It makes vrmMergeClientBean require a named device
        // to have matching devices on both PSPs.
        boolean requiredRedundancy = (srcmmbean.getUseRedundantPsp() == 2);
        PIMigSharedMemLparBean destMMBean = new PIMigSharedMemLparBean();
        // getDestVrmData fills destMMBean's pool bean with usable pools and devices. It returns 0
        // for none, 1 for single-PSP use and 2 for redundant use. The source's CurMaxMem is the
        // minimum device size.
        int destUseRedundancy = getDestVrmData(destMMBean, srcmmbean
                .getEntitledMemSize(), srcmmbean.getUseRedundantPsp(), maxMem);
        HMCLogger.log("after get vrm data destUseRedundancy: "
                + destUseRedundancy);
        if (destUseRedundancy == 0) {
            HMCLogger.log("cannot found any valid device");
            return false;
        }
        // The new bean replaces the working bean's shared-memory data only after at least one
        // usable pool was found.
        mMigPropBean.setSharedMemLparBean(destMMBean);
        // destBean is used to merge the lpar's client input
        destMMBean.setData(srcmmbean.getEntitledMemSize(), srcmmbean
                .getVrmWeight(), srcmmbean.getUseDefEntitledMem(),
                destUseRedundancy);
        destMMBean.setSelPriPsp(srcmmbean.getSelPriPsp());
        // srcBean is populated by the client and only used to check it,
        // since dest might not have the same ids
        boolean noDevAssign = false;
        // A usage flag of 3 skips merging the user's named devices and goes straight to automatic
        // assignment.
        if (srcmmbean.getUseRedundantPsp() != 3) {
            noDevAssign = !vrmMergeClientBean(destMMBean, srcmmbean,
                    requiredRedundancy);
        }
        HMCLogger.log("noDevAssign: " + noDevAssign);
        // vrmMergeClientBean returns false only when it accepted the user's named device. In that
        // case automatic assignment is skipped. An error, a missing pool choice, a pool-only
        // choice or usage 3 all leave vrmAssignment to choose.
        if (!noDevAssign) {
            vrmAssignment(maxMem, destMMBean,
                    (destUseRedundancy == 2),
                    srcmmbean);
        }
        return true;
    }

    /**
     * Resolves the primary PSP choice to a partition id. A positive id must name an existing
     * partition, and a name given alongside it must equal that partition's user-defined name. For
     * example, id 5 with "v2" fails with A33C if partition 5 is named "v1". Without an id, the
     * name alone is looked up. With neither, -1 is returned and no error is recorded.
     */
    private int getSelPriPspId(String selPriPspUsrDefName, int selPriPspId)
            throws RException, PIHscServerException {
        if (selPriPspUsrDefName == null && selPriPspId <= 0) {
            return -1;
        }
        if (selPriPspId > 0) {
            OmLparMgr tLparMgr = mCecMgr.getLparMgr(selPriPspId);
            if (tLparMgr == null) {
                mMigPropBean.addErrorUsingId("A33B", new String[] {""
                        + selPriPspId});
                return -1;
            }
            if (selPriPspUsrDefName != null
                    && !selPriPspUsrDefName.equals(tLparMgr
                            .getUserDefinedName())) {
                mMigPropBean.addErrorUsingId("A33C", new String[] {""
                        + selPriPspId, tLparMgr.getUserDefinedName(),
                        selPriPspUsrDefName});
                return -1;
            }
            return selPriPspId;
        }
        // no valid id given, so look up by the user defined name
        OmLparMgr tLparMgr = mCecMgr
                .getLparMgrByUsrDefName(selPriPspUsrDefName);
        if (tLparMgr == null) {
            mMigPropBean.addErrorUsingId("A33D",
                    new String[] {selPriPspUsrDefName});
            return -1;
        }
        return tLparMgr.getLparIndex();
    }

    /**
     * Tells which slot of a pool row holds the chosen primary PSP. It returns 0 when none was
     * chosen, 1 when it is the PSP1 partition, 2 when it is the PSP2 partition and -1 when it is
     * neither.
     */
    private int getSepPriPsp(PIMigSharedMemPoolBean destBean, int j,
            int selPriPspId) {
        if (selPriPspId <= 0) {
            return 0;
        }
        String psp1IntName = destBean.getDestPsp1IntName(j);
        String psp2IntName = destBean.getDestPsp2IntName(j);
        int pri = -1;
        int sec = -1;
        if (psp1IntName != null) {
            // Internal names have the form "<id>*<system name>", and the id is parsed from the
            // text before '*'. For example, "3*<system>" gives 3. A missing PSP keeps -1 and can
            // never match.
            pri = Integer.parseInt(psp1IntName.substring(0, psp1IntName.indexOf("*")));
        }
        if (psp2IntName != null) {
            sec = Integer.parseInt(psp2IntName.substring(0, psp2IntName.indexOf("*")));
        }
        if (selPriPspId > 0 && pri > 0 && selPriPspId == pri) {
            return 1;
        }
        if (selPriPspId > 0 && sec > 0 && selPriPspId == sec) {
            return 2;
        }
        return -1;
    }

    /**
     * Runs the device search with the old bean's primary PSP choice and source PSP usage. On
     * success it turns the chosen primary slot (1 or 2) into that PSP's partition id and
     * user-defined name on the new bean. For any other slot value the bean's primary PSP id and
     * name are left unchanged.
     */
    private void vrmAssignment(long minum, PIMigSharedMemLparBean srcmmbean,
            boolean useRedundancy, PIMigSharedMemLparBean oldSMBean)
            throws RException, PIHscServerException {
        int retval = vrmAssignment(minum, srcmmbean, useRedundancy, oldSMBean.getSelPriPspId(), oldSMBean.getSelPriPspUsrDefName(), oldSMBean.getSrcPspUsage());
        if (retval == -1) {
            HMCLogger.log("return ndx is -1");
            return;
        }
        int selPriPsp = srcmmbean.getSelPriPsp();
        HMCLogger.log("selPriPsp: " + selPriPsp + " ndx: " + retval);
        PIMigSharedMemPoolBean destBean = srcmmbean.getDestSharedMemPoolBean();
        if (selPriPsp == 1) {
            String pspIntName = destBean.getDestPsp1IntName(retval);
            srcmmbean.setSelPriPspId(Integer.parseInt(pspIntName.substring(0, pspIntName
                    .indexOf("*"))));
            srcmmbean.setSelPriPspUsrDefName(destBean
                    .getDestPsp1UsrDefName(retval));
        } else if (selPriPsp == 2) {
            String pspIntName = destBean.getDestPsp2IntName(retval);
            srcmmbean.setSelPriPspId(Integer.parseInt(pspIntName.substring(0, pspIntName
                    .indexOf("*"))));
            srcmmbean.setSelPriPspUsrDefName(destBean
                    .getDestPsp2UsrDefName(retval));
        }
    }
    
    /**
     * Chooses a pool row and paging device on this system and returns the row index, or -1.
     * Inactive types (2 and 3) take the first acceptable pool without looking at devices. Active
     * types pick the best-ranked device that is large enough, preferring the smallest spare space.
     */
    private int vrmAssignment(long minum, PIMigSharedMemLparBean srcmmbean,
            boolean useRedundancy, int selPriPspId, String selPriPspUsrName, int srcPspUsage)
        throws RException, PIHscServerException {
        int poolId = srcmmbean.getSelPoolId();
        HMCLogger.log("sel pool id " + poolId + " useRedundancy "
                + useRedundancy);
        PIMigSharedMemPoolBean destBean = srcmmbean
                .getDestSharedMemPoolBean();
        int migType = mMigPropBean.getMigrationType();
        // The default primary slot when none is chosen. It is 1 unless the source PSP usage is 1
        // or 3, in which case it is 2.
        int onlyPsp = 1;

        if (srcPspUsage == 1
                || srcPspUsage == 3) {
            onlyPsp = 2;
        }
        int i;
        int destPoolId;
        for (i = 0; i < destBean.size(); i++) {
            destPoolId = destBean.getSharedMemPoolId(i);
            // With a selected pool (not -1), all other rows are skipped. With none selected, the
            // first row that passes the later checks is used.
            if (poolId != -1 && destPoolId != poolId) {
                HMCLogger.log("invalid pool id " + destPoolId);
                continue;
            }
            // When the chosen primary PSP is in neither slot of this row, the next row is tried.
            // Only on the last row is A339 recorded and the choice dropped (selPri 0), so that row
            // is still used.
            int selPri = getSepPriPsp(destBean, i, selPriPspId);
            if (selPri == -1) {
                HMCLogger.log("user specified pri psp is not valid for pool "
                        + destPoolId);
                if (i < destBean.size() - 1) {
                    continue;
                }
                mMigPropBean.addErrorUsingId("A339", new String[] {
                        selPriPspUsrName != null ? selPriPspUsrName : ("" + selPriPspId)});
                selPri = 0;
            }

            // Inactive types stop at this row. The primary slot is the user's choice when valid.
            // Otherwise it is the default slot if redundancy is used or that slot's PSP exists on
            // the row. Failing both, a later row is tried; on the last row warning A33A is
            // recorded and whichever PSP exists is used.
            if (migType == 2
                    || migType == 3) {
                // inactive migration, just assign the original pool id
                srcmmbean.setSelPoolId(destPoolId);
                if (selPri != 0) {
                    srcmmbean.setSelPriPsp(selPri);
                } else if (useRedundancy
                        || (onlyPsp == 1 && destBean
                                .getDestPsp1IntName(i) != null)
                        || (onlyPsp == 2 && destBean
                                .getDestPsp2IntName(i) != null)) {
                    srcmmbean.setSelPriPsp(onlyPsp);
                } else {
                    if (i < destBean.size() - 1) {
                        HMCLogger.log("inactive not the last pool " + i);
                        continue;
                    }
                    HMCLogger.log("cannot use default pri psp selection");
                    mMigPropBean.addWarningUsingId("A33A");
                    srcmmbean.setSelPriPsp(destBean.getDestPsp1IntName(i) == null ? 2
                            : 1);
                }
                return i;
            }
            // For active types the row's candidate devices are ranked. The two available-stream
            // counts decide which PSP becomes primary when a device has streams on both and no
            // primary was chosen.
            PIMigSharedMemDevBean smdBean = destBean
                    .getDestAvailableDevBean(i);
            int selStream1Id = destBean.getPsp1AvailableStreamCnt(i);
            int selStream2Id = destBean.getPsp2AvailableStreamCnt(i);
            long currDevSize = 0;
            long selDevSize = Long.MAX_VALUE;
            int devState = -1;
            int j = 0;
            int tempndx = -1;
            int currPriority = MIG_PREORITY_NOT_SET; 
            int devPriority = MIG_PREORITY_NOT_SET;
            boolean devho = false;
            boolean needSteal;
            int tempsel = 0;
            HMCLogger.log("smdBean.size() " + smdBean.size());
            // Keeps the best device: lowest rank first, then least spare space over minum. For
            // example, with minum 4096: A (8192 MB, rank 1) is taken with spare 4096. B (5000 MB,
            // rank 3) is skipped as worse-ranked. C (6000 MB, rank 1) replaces A because its spare
            // of 1904 is smaller.
            for (j = 0; j < smdBean.size(); j++) {
                // && binds tighter than ||, so a device is skipped when it lacks a stream on the
                // PSP the user chose as primary (slot 2 or slot 1).
                if (smdBean.getPsp2StreamId(j) == null && selPri == 2
                        || (smdBean.getPsp1StreamId(j) == null && selPri == 1)) {
                    HMCLogger
                            .log("the stream on user sel psp is null, skip "
                                    + selPri + " dev " + j);
                    continue;
                }
                currDevSize = smdBean.getDeviceSizeInMB(j);
                devState = smdBean.getDevState(j);
                needSteal = smdBean.isNeedSteal(j);
                devho = smdBean.isSupportRedundancy(j);
                devPriority = MIG_PREORITY_NOT_SET;
                if (devho) {
                    devPriority = needSteal ? MIG_PREORITY_REDUNDANT_NEED_STEAL : MIG_PREORITY_REDUNDANT;
                } else {
                    devPriority = needSteal ? MIG_PREORITY_SINGLE_NEED_STEAL : MIG_PREORITY_SINGLE;
                }
                HMCLogger.log("j= " + j + " devSize " + currDevSize + " devState " + devState);
                // A worse rank than the current pick is skipped. A better rank replaces the
                // current pick below, even if the device has more spare space.
                if (devPriority > currPriority) {
                    HMCLogger.log("already selected a device doesn't need to steal, skip " + j);
                    continue;
                }
                // A device smaller than the needed memory is never usable, whatever its rank.
                if (currDevSize < minum) {
                    HMCLogger.log("devSize " + j + " is smaller than the maxMem");
                    continue;
                }
                // A device with unknown state (-1) records A30C naming the device, preferring its
                // PSP1 name, and is skipped. The search goes on with other devices.
                if (devState == -1) {
                    HMCLogger.log("paging device state is null for dev " + j);
                    String connDevName = smdBean.getPsp1DevName(j);
                    if (connDevName == null) {
                        connDevName = smdBean.getPsp2DevName(j);
                    }
                    mMigPropBean.addErrorUsingId("A30C",
                            new String[] {connDevName});
                    continue;
                }
                // At equal rank, a device with more spare space than the current pick is skipped.
                // At equal rank and equal spare space, the first device found is kept.
                if ((currDevSize - minum) > selDevSize
                        && devPriority == currPriority) {
                    HMCLogger.log("skip the larger device");
                    continue;
                }
                if ((currDevSize - minum) < selDevSize
                        || devPriority != currPriority) {
                    HMCLogger.log("size is not larger");
                    // The primary slot for the chosen device: the user's slot if given, else the
                    // PSP with the smaller available-stream count (PSP2 on a tie) when the device
                    // has streams on both, else whichever PSP has a stream.
                    if (smdBean.getPsp1StreamId(j) != null
                            && smdBean.getPsp2StreamId(j) != null) {
                        if (selPri == 0) {
                            // use the psp with fewer available streams
                            if (selStream1Id < selStream2Id) {
                                tempsel = 1;
                            } else {
                                tempsel = 2;
                            }
                        } else {
                            tempsel = selPri;
                        }
                    } else if (smdBean.getPsp1StreamId(j) != null) {
                        tempsel = 1;
                    } else { // psp2 stream id has to be non-null
                        tempsel = 2;
                    }
                    tempndx = j;
                    selDevSize = currDevSize - minum;
                    currPriority = devPriority;
                }
            }
            // No device fitted the user's primary choice. A30D is recorded and the search reruns
            // with no choice (-1, which getSepPriPsp turns into 0). The rerun has selPri 0, so
            // this branch cannot repeat.
            if (tempndx == -1 && selPri != 0) {
                HMCLogger.log("first assignment failed, try default");
                mMigPropBean.addErrorUsingId("A30D", null);
                return vrmAssignment(minum, srcmmbean, useRedundancy, -1, null, srcPspUsage);
            }
            // No device at all: A30E is recorded and -1 returned, which makes the wrapper leave
            // the bean's primary PSP unchanged.
            if (tempndx == -1) {
                HMCLogger.log("paging assignment failed with no assignment");
                mMigPropBean.addErrorUsingId("A30E", null);
                return -1;
            }
            HMCLogger.log("selNdx " + tempndx + " selPsp " + tempsel);
            // The chosen pool, both device names and the primary slot go on the lpar bean. The
            // stream ids and device index for both PSPs are stored on the pool row, where
            // updateMultiBeanState reads them later.
            srcmmbean.setSelPoolId(destPoolId);
            srcmmbean.setSelPsp1DevName(smdBean.getPsp1DevName(tempndx));
            srcmmbean.setSelPsp2DevName(smdBean.getPsp2DevName(tempndx));
            srcmmbean.setSelPriPsp(tempsel);
            destBean.setDestPsp1SelStreamId(smdBean.getPsp1StreamId(tempndx), i);
            destBean.setDestPsp1SelDevNdx(tempndx, i);
            destBean.setDestPsp2SelStreamId(smdBean.getPsp2StreamId(tempndx), i);
            destBean.setDestPsp2SelDevNdx(tempndx, i);

            return i;
        } // end for(destBean.size()) attempt on all the valid shared mem poolids
        // -1 when no row passes the pool filter, including when the pool bean is empty.
        return -1;
    }
    
    /**
     * Firmware memory reported for a shared memory pool, or 0 when the property is missing.
     * vrmCheckEntitledSize adds it to the memory already committed.
     */
    private long getPhypMemUsageForPool(RObject src) throws RException {
        long phypUsage = 0;
        UnsignedInt32 phypMemUsageUInt32 = (UnsignedInt32) src
                .getProperty("SysFwPoolMemory");
        if (phypMemUsageUInt32 == null) {
        	HMCLogger.log("cur phyp mem usage for mem pool is null");
        	return 0;
        }
        phypUsage = phypMemUsageUInt32.longValue();
        return phypUsage;
    }
    
    /**
     * Applies the user's named paging device to the new bean if it is among the candidates for the
     * user's pool. It returns false only when a device was accepted. It returns true after
     * recording an error, or when there is nothing to merge because no pool was chosen or only a
     * pool was chosen.
     */
    private boolean vrmMergeClientBean(PIMigSharedMemLparBean destBean,
            PIMigSharedMemLparBean srcClientBean, boolean requiredRedundancy)
            throws RException, PIHscServerException {
        HMCLogger.log("merge src vrm beans");
        String c_psp1DevName = srcClientBean.getSelPsp1DevName();
        String c_psp2DevName = srcClientBean.getSelPsp2DevName();
        // Without required redundancy, a named psp1 device is rejected when the primary is 2, or
        // when a psp2 device is also named and the primary is 1.
        if (c_psp1DevName != null
                && !requiredRedundancy
                && ((c_psp1DevName != null && srcClientBean.getSelPriPsp() == 2) || (c_psp2DevName != null && srcClientBean
                        .getSelPriPsp() == 1))) {
            HMCLogger
                    .log("the user selected device and primary psp usage doesn't match");
            mMigPropBean.addErrorUsingId("A30F", null);
            return true;
        }
        // With no pool chosen there is nothing to match a device against, so true is returned
        // without an error and automatic assignment decides.
        int srcPoolId = srcClientBean.getSelPoolId();
        if (srcPoolId == -1) {
            HMCLogger.log("the src client sel pool id is -1, skip merge");
            return true;
        }
        PIMigSharedMemPoolBean poolBean = destBean
                .getDestSharedMemPoolBean();
        // check the user sel device and see if they exists in the potential
        // devices
        int poolId;
        // Only the row for the user's pool is examined. A missing row gives A313, and a row
        // without the named device gives A312.
        for (int i = 0; i < poolBean.size(); i++) {
            poolId = poolBean.getSharedMemPoolId(i);
            if (poolId == -1) {
                continue;
            }
            if (poolId != srcPoolId) {
                continue;
            }

            // Pool-only choice: the pool is set, and true lets vrmAssignment pick a device.
            // vrmAssignment then stays within this pool because the bean's selected pool id is no
            // longer -1.
            if (c_psp1DevName == null && c_psp2DevName == null) {
                destBean.setSelPoolId(poolId);
                return true;
            }
            // Naming both devices is accepted only when redundancy is required.
            if (c_psp1DevName != null && c_psp2DevName != null
                    && !requiredRedundancy) {
                HMCLogger.log("user sel both dev and use non redundancy");
                mMigPropBean.addErrorUsingId("A310", null);
                return true;
            }
            PIMigSharedMemDevBean smdbean = poolBean
                    .getDestAvailableDevBean(i);
            // A PSP1 name match without required redundancy records just that device. With
            // required redundancy, a named PSP2 device must equal the same candidate's PSP2
            // device, and a missing one is filled in from it.
            for (int j = 0; j < smdbean.size(); j++) {
                if (c_psp1DevName != null) {
                    if (smdbean.getPsp1DevName(j) == null) {
                        continue;
                    }
                    if (c_psp1DevName.equals(smdbean.getPsp1DevName(j))) {
                        if (!requiredRedundancy) {
                            destBean.setSelPsp1DevName(c_psp1DevName);
                        } else {
                            if (c_psp2DevName != null
                                    && !c_psp2DevName.equals(smdbean
                                            .getPsp2DevName(j))) {
                                HMCLogger
                                        .log("user sel both dev and they are not the same dev");
                                mMigPropBean.addErrorUsingId("A311", null);
                                return true;
                            }
                            destBean.setSelPsp1DevName(c_psp1DevName);
                            destBean.setSelPsp2DevName(smdbean
                                    .getPsp2DevName(j));
                        }
                        return false;
                    }
                }
                // A PSP2 name match without required redundancy is recorded as the PSP1 device.
                // With required redundancy and a PSP1 name also given, the PSP1 name had not
                // matched this candidate, so A311 is recorded.
                if (c_psp2DevName != null && smdbean.getPsp2DevName(j) != null) {
                    if (c_psp2DevName.equals(smdbean.getPsp2DevName(j))) {
                        if (!requiredRedundancy) {
                            destBean.setSelPsp1DevName(c_psp2DevName);
                            return false;
                        }

                        if (c_psp1DevName != null) {
                            HMCLogger
                                    .log("user sel both dev and they are not the same dev 11111");
                            mMigPropBean.addErrorUsingId("A311", null);
                            return true;
                        }

                        destBean.setSelPsp2DevName(c_psp2DevName);
                        destBean.setSelPsp1DevName(smdbean.getPsp1DevName(j));
                        return false;
                    }
                }

            }
            // The user's pool was found but none of its candidates has the named device, so A312
            // is recorded and no other pool is considered.
            HMCLogger
                    .log("cannot find the user sel dev in the valid dev list");
            mMigPropBean.addErrorUsingId("A312", null);
            return true; // cannot find the dev in the devices
        }
        HMCLogger
                .log("cannot find the user sel pool id in the valid pool list");
        mMigPropBean.addErrorUsingId("A313", null);
        return true;
    }

    /**
     * Finds paging devices of at least maxSize on a pool's PSPs and stores them in the pool bean.
     * PSPs that are missing, unknown or full are dropped, with errors recorded only when genErrMsg
     * is set. With trueRedundancy both PSPs must remain. Returns true when at least one device was
     * found; a new pool (ndx -1) is then appended as a row.
     */
    private boolean vrmCheckDeviceSize(long maxSize,
            PIMigSharedMemPoolBean destBean, boolean useRedundancy,
            RObject src, boolean genErrMsg, boolean trueRedundancy, int ndx)
            throws RException, PIHscServerException {
        HMCLogger.log("vrmCheckDeviceSize maxSize: " + maxSize
                + " useRedundancy " + useRedundancy + " trueRedundancy " + trueRedundancy);
        // Stream capacity is four times the system's VASI stream count. For example, 8 gives 32,
        // and a PSP whose VIOS already uses 32 streams has none left. A count of 0 fails with
        // A316.
        int maxStreamCnt = mCecMgr.getMaxNumberOfVasiStreams() * 4;
        if (maxStreamCnt == 0) {
            String[] argument = new String[] {
            	mCecMgr.getCecName()
            };
            if (genErrMsg) {
                mMigPropBean.addDetailErrorUsingId("A316", new String[] {mCecMgr.getCecName()});
            }
            return false;
        }
        String psp1Name = null;
        OmLparMigViosActs viosActs1 = null;
        OmLparMigViosActs viosActs2 = null;

        UnsignedInt16 psp1UInt16 = (UnsignedInt16) src
                .getProperty("Psp1ID");
        UnsignedInt16 psp2UInt16 = (UnsignedInt16) src
                .getProperty("Psp2ID");
        UnsignedInt8 poolid = (UnsignedInt8) src
        .getProperty("MemPoolID");
        if (psp1UInt16 != null) {
            // The PSP's internal name is built as "<id>*<system name>", the same form that
            // getSepPriPsp and setLoggerMspIds parse.
            psp1Name = "" + psp1UInt16.intValue() + "*" + mCecMgr.getSysName();
            viosActs1 = getViosActObj(psp1Name);
            if (viosActs1 == null) {
                if (genErrMsg) {
                    mMigPropBean.addDetailErrorUsingId("A2FF", new String[]{psp1Name, poolid.toString()});
                }
            } else {
                // A stream count of -1 drops the PSP without a message. A full PSP is dropped with
                // A314.
                int vrmStreamCnt = viosActs1.getVrmStreamCnt();
                if (vrmStreamCnt == -1) {
                    viosActs1 = null;
                } else if (vrmStreamCnt == maxStreamCnt) {
                    HMCLogger.log(" no stream available on psp " + psp1Name);
                    if (genErrMsg) {
                        mMigPropBean.addDetailErrorUsingId("A314", new String[] {psp1Name});
                    }
                    viosActs1 = null;
                }
            }
        }
        String psp2Name = null;
        if (psp2UInt16 != null) {
            psp2Name = "" + psp2UInt16.intValue() + "*" + mCecMgr.getSysName();
            viosActs2 = getViosActObj(psp2Name);
            if (viosActs2 == null) {
                if (genErrMsg) {
                    mMigPropBean.addDetailErrorUsingId("A2FF",
                            new String[]{psp2Name, poolid.toString()});
                }
            } else {
                int vrmStreamCnt = viosActs2.getVrmStreamCnt();
                if (vrmStreamCnt == -1) {
                    viosActs2 = null;
                } else if (vrmStreamCnt == maxStreamCnt) {
                    HMCLogger.log(" no stream available on psp " + psp2Name);
                    if (genErrMsg) {
                        mMigPropBean.addDetailErrorUsingId("A314", new String[] {psp2Name});
                    }
                    viosActs2 = null;
                }
            }
        }
        // With no usable PSP there is nothing to query. When both redundancy flags are set, losing
        // either PSP rules out the pool.
        if (null == viosActs1 && null == viosActs2) {
            HMCLogger.log(" cannot get vios obj for both psps ");
            return false;
        } else if (useRedundancy && trueRedundancy
                && (viosActs1 == null || viosActs2 == null)) {
            HMCLogger.log(" one vios act is null, cannot handle redundancy ");
            return false;
        }
        // An existing row reuses its device bean so that later queries add to earlier results; a
        // new pool starts with an empty bean.
        PIMigSharedMemDevBean smdBean = null;
        if (ndx != -1) {
            smdBean = destBean.getDestAvailableDevBean(ndx);
        }
        if (smdBean == null) {
            smdBean = new PIMigSharedMemDevBean();
        }
        // PSP1 uses checkRedundancyDev only for redundancy that is not true redundancy, and
        // queryDevices otherwise. PSP2 uses queryDevices without redundancy and checkRedundancyDev
        // with it. The boolean argument true marks results as PSP1's, false as PSP2's.
        if (viosActs1 != null) {
            if (useRedundancy && !trueRedundancy) {
                HMCLogger.log(" ##### -----> check call on psp1");
                viosActs1.checkRedundancyDev(maxSize, poolid
                        .intValue(), trueRedundancy, true, smdBean);
            } else {
                HMCLogger.log(" ##### -----> query call on psp1");
                viosActs1.queryDevices(maxSize, useRedundancy,
                        poolid.intValue(), true, smdBean);
            }
        }

        if (viosActs2 != null) {
            if (!useRedundancy) {
                HMCLogger.log(" ##### -----> query call on psp2");
                viosActs2.queryDevices(maxSize, useRedundancy,
                        poolid.intValue(), false, smdBean);
            } else {
                HMCLogger.log(" ##### -----> check call on psp2");
                viosActs2.checkRedundancyDev(maxSize, poolid
                        .intValue(), trueRedundancy, false, smdBean);
            }
        }

        // No device found leaves the pool bean unchanged. Otherwise a new pool is appended first,
        // so its index is the last row.
        if (smdBean.size() < 1) {
            return false;
        }
        if (ndx == -1) {
            addSharedMemPool(destBean, src);
            ndx = destBean.size() - 1;
        }
        destBean.setDestAvailableDevBean(smdBean, ndx);
        return true;
    }
    
    /**
     * Appends a pool row with its id and the internal and user-defined names of each PSP that
     * exists. A missing PSP leaves both its names null.
     */
    private void addSharedMemPool(PIMigSharedMemPoolBean vrmPoolBean, RObject src)
            throws RException {
        int poolId = ((UnsignedInt8) src
                .getProperty("MemPoolID")).intValue();
        UnsignedInt16 p1 = (UnsignedInt16)src
		        .getProperty("Psp1ID");
        UnsignedInt16 p2 = (UnsignedInt16)src
		        .getProperty("Psp2ID");
        HMCLogger.log(" adding shared mem pool id " + poolId + " psp1id "
                + p1
                + " psp2Id " + p2);
        String psp1Name = null;
        String psp2Name = null;
        String psp1LparUserDef = null;
        String psp2LparUserDef = null;
        if (p1 != null) {
            psp1Name = "" + p1.intValue() + "*" + mCecMgr.getSysName();
            psp1LparUserDef = mCecMgr.getLparMgr(psp1Name).getUserDefinedName();
        }
        if (p2 != null) {
            psp2Name = "" + p2.intValue() + "*" + mCecMgr.getSysName();
            psp2LparUserDef = mCecMgr.getLparMgr(psp2Name).getUserDefinedName();
        }

        vrmPoolBean.addSharedMemPool(poolId, psp1Name,
                psp2Name, psp1LparUserDef, psp2LparUserDef);
    }

    /**
     * return value: 0: no avail 1: single redundancy 2: either redundancy or no
     * redundancy
     */
    private int getDestVrmData(PIMigSharedMemLparBean vrmBean,
            long usedEntSize, int requestedRedundancy, long maxMem)
            throws RException, PIHscServerException {
        
        // Collects usable shared memory pools in two rounds and reports the redundancy level
        // found. The associated objects are read as pools through MemPoolID, Psp1ID, Psp2ID and
        // related properties. Having no pools at all gives A2FE and 0.
        Vector sharedMemoryPool = mCecMgr.getObject().associators(102);
        if (sharedMemoryPool == null || sharedMemoryPool.size() < 1) {
            mMigPropBean.addErrorUsingId("A2FE", new String[]{mMigPropBean.getDestLparUserDefinedName()});
            return 0;
        }
        HMCLogger.log("sharedMemoryPool.size(): " + sharedMemoryPool.size());
        HMCLogger.log("useRedundancy: " + requestedRedundancy);
        HMCLogger.log("maxMem: " + maxMem);
        RObject smp = null;
        int i, j;
        int migType = mMigPropBean.getMigrationType();
        // Marks pools ruled out in the first round, so the decision step and the second round skip
        // them.
        boolean[] removedpools = new boolean[sharedMemoryPool.size()];
        // first round
        boolean avail = true;
        UnsignedInt8 poolId = null;
        UnsignedInt16 psp1Id = null;
        UnsignedInt16 psp2Id = null;
        PIMigSharedMemPoolBean destBean 
             = vrmBean.getDestSharedMemPoolBean();
        HMCLogger.log("smpBean.size() " + destBean.size());
        // First round over all pools, from the last to the first.
        for (i = sharedMemoryPool.size() - 1; i >= 0; i--) {
            removedpools[i] = false;
            smp = (RObject) sharedMemoryPool.elementAt(i);

            poolId = (UnsignedInt8) smp
                    .getProperty("MemPoolID");
            psp1Id = (UnsignedInt16) smp
                    .getProperty("Psp1ID");
            psp2Id = (UnsignedInt16) smp
                    .getProperty("Psp2ID");

            // A pool with no PSP at all is unusable. The error is a main error when it is the only
            // pool and a detail error when there are several, the same rule used for A303.
            if (psp1Id == null && psp2Id == null) {
                if (sharedMemoryPool.size() == 1) {
                    mMigPropBean.addErrorUsingId("A302", new String[]{poolId.toString()});
                } else {
                    mMigPropBean.addDetailErrorUsingId("A302", new String[]{poolId.toString()});
                }
                sharedMemoryPool.removeElement(i);
                HMCLogger.log("for pool " + poolId
                        + " both psps are null");
                removedpools[i] = true;
                continue;
            }
            // A pool with one PSP is marked out under required redundancy (2). Under any request
            // other than 1 it is skipped for now; under 3 the second round can still use it.
            if (psp1Id == null || psp2Id == null) {
                if (requestedRedundancy == 2) {
                    if (sharedMemoryPool.size() == 1) {
                        mMigPropBean.addErrorUsingId("A303", new String[]{poolId.toString()});
                    } else {
                        mMigPropBean.addDetailErrorUsingId("A303", new String[]{poolId.toString()});
                    }
                    removedpools[i] = true;
                }
                if (requestedRedundancy != 1) {
                    HMCLogger.log("for pool " + poolId
                            + " one psp is null cannot be used for redundancy, psp1Id " + psp1Id
                            + " psp2Id " + psp2Id);
                    continue;
                }
            }   
            // Inactive types add the pool without checking entitled memory or devices.
            if (migType != 0
                    && migType != 1) {
                // inactive migration, skip the check
                addSharedMemPool(destBean, smp);
                continue;  // skip the device check for inactive mig
            }
            // Active types check the entitled memory first; a pool that fails is marked out. The
            // device search then asks for redundancy unless single use (1) was requested.
            avail = vrmCheckEntitledSize(destBean,
                    usedEntSize, smp, sharedMemoryPool.size() == 1);
            if (!avail) {
                sharedMemoryPool.removeElement(i);
                HMCLogger.log(" failed entitled mem check");
                removedpools[i] = true;
                continue;
            }            
            // check the paging device            
            HMCLogger.log("calling vrmCheckDeviceSize 1");
            vrmCheckDeviceSize(maxMem, destBean,
                    requestedRedundancy != 1, smp, true, true, -1);
        } // end for (sharedMemoryPool.size())
        
        // return if no pool can be merged
        if (sharedMemoryPool.size() != 1) {
            boolean goodPoolFound = false;
            for (j = 0; j < sharedMemoryPool.size(); j++) {
                if (!removedpools[j]) {
                    goodPoolFound = true;
                    break;
                }
            }
            if (!goodPoolFound) {
                HMCLogger.log("no good pool");
                mMigPropBean.addErrorUsingId("A304", null);
                return 0;
            }
        } else if (removedpools[0]) {
            HMCLogger.log("only has one faile pool");
            return 0;
        }
        // If the first round found devices and redundancy was required or best available (3), the
        // result is 2. Under single use (1), inactive types return 1 at once.
        if (destBean.size() <= 0) {
            if (requestedRedundancy == 2) {
                // if cannot find any redundancy paging devices, then report an
                // err msg
                mMigPropBean.addErrorUsingId("A304", null);
                return 0;
            }
        } else {
            if (requestedRedundancy != 1) {
                HMCLogger
                        .log("found redundancy devices for redundancy or best avaliable");
                return 2;
            }
            HMCLogger
                    .log("already found single devices for non-redundancy");
            if (migType == 2
                    || migType == 3) {
                HMCLogger.log("skip further device check for inactive mig");
                return 1;
            }
        }
        
        // If the vector is empty, the result depends only on whether the first round added a pool.
        if (sharedMemoryPool.size() <= 0) {
            if (destBean.size() <= 0) {
                HMCLogger.log(" no valid any more");
                return 0;
            }
            return 1;
        }
        HMCLogger
                .log("checking for best available or redundancy be used as non redundancy "
                        + sharedMemoryPool.size());
        // Second round over unmarked pools, searching again with looser rules and without error
        // messages. poolIdx is the pool's existing row, so new devices are added there instead of
        // creating a duplicate row.
        for (i = sharedMemoryPool.size() - 1; i >= 0; i--) {
            if (removedpools[i]) {
                continue;
            }
            smp = (RObject) sharedMemoryPool.elementAt(i);
            int poolIdx = -1;
            if (destBean.size() > 0) {
                poolId = (UnsignedInt8) smp
                        .getProperty("MemPoolID");
                int cmpId = poolId.intValue();
                for (int k = 0; k < destBean.size(); k++) {
                    int destId = destBean.getSharedMemPoolId(k);
                    if (cmpId == destId) {
                        poolIdx = k;
                    }
                }
            }
            HMCLogger.log("ndx = " + poolIdx);
            if (migType != 0
                    && migType != 1) {
                // inactive migration, skip the check
                addSharedMemPool(destBean, smp);
                continue;
            }
            // Best available (3) searches each remaining pool for single-PSP devices.
            if (requestedRedundancy == 3) {
                vrmCheckDeviceSize(maxMem, destBean, false, smp,
                        false, false, poolIdx);
            }
            // When nothing has been found yet, or under single use (1), devices that support
            // redundancy are also searched for single use.
            if (destBean.size() <= 0 
            		|| requestedRedundancy == 1) {
            	HMCLogger
                        .log("checking for redundancy dev be used as non redundancy case");
                vrmCheckDeviceSize(maxMem, destBean, true, smp,
                        false, false, poolIdx);
            }
        }
        // Outcome: nothing found gives A304 and 0. Requests 1 and 2 return the request as given.
        // Best available returns 1, meaning single-PSP devices were found in the second round.
        if (destBean.size() <= 0) {
            // if cannot find any redundancy paging
            // devices, then report an error msg
            HMCLogger.log("cannot found any device in second round");
            mMigPropBean.addErrorUsingId("A304", null);
            return 0;
        }
        if (requestedRedundancy != 3) {
            HMCLogger
                    .log("found redundancy device for non-redundancy");
            return requestedRedundancy;
        }
        HMCLogger
                .log("found non-redundancy device for best available");
        return 1;
    }

    /**
     * Passes when the pool size covers the memory to commit: used entitled memory, plus the pool's
     * firmware memory, plus pending entitled memory of the associated objects. For example, a
     * 16384 pool with 512 firmware, 3072 pending and 4096 used gives 7680 and passes. With 13000
     * used the sum is 16584, which fails with A306.
     */
    private boolean vrmCheckEntitledSize(PIMigSharedMemPoolBean smpMigBean,
            long usedEntSize, RObject smpBean, boolean dispErrMsg)
            throws RException, PIHscServerException {
        UnsignedInt8 poolId = (UnsignedInt8) smpBean
                .getProperty("MemPoolID");
        UnsignedInt32 currPoolSize = (UnsignedInt32) smpBean
                .getProperty("CurrPoolSize");
        if (currPoolSize == null) { // cannot get the pool size from phyp
            String msg = "A305";
            HMCLogger.log("poolSize is null");
            if (dispErrMsg) {
                mMigPropBean.addErrorUsingId(msg, new String[]{poolId.toString()});
            } else {
                mMigPropBean.addDetailErrorUsingId(msg, new String[]{poolId.toString()});
            }
            return false;
        }
        long entPhypMemSum = getPhypMemUsageForPool(smpBean);
        Vector connObjs = smpBean
                .associators(126);
        if (connObjs != null && connObjs.size() > 0) {
            for (int j = 0; j < connObjs.size(); j++) {
                RObject connObj = (RObject) connObjs.elementAt(j);
                UnsignedInt32 pendEntSize = (UnsignedInt32) connObj
                        .getProperty("PendEntMem");
                if (pendEntSize != null) {
                    entPhypMemSum += pendEntSize.longValue();
                }
            } // end for connobjs
        }// end if connobjs is not null
        HMCLogger.log("poolSize" + currPoolSize + " usedEntSizeSum + srcEntSize: "
                + (usedEntSize + entPhypMemSum));
        if (currPoolSize.longValue() < (usedEntSize + entPhypMemSum)) {
            if (dispErrMsg) {
                mMigPropBean.addErrorUsingId("A306", new String[]{poolId.toString()});
            } else {
                mMigPropBean.addDetailErrorUsingId("A306", new String[]{poolId.toString()});
            }
            return false;
        }
        return true;
    }

    /**
     * Checks the client vSCSI/vFC adapters against this system's VIOS. Each VIOS first builds its
     * device lists. Each adapter's chosen VIOS is then matched in both name forms. When no error
     * exists yet on the bean, assignment runs and any adapter left without a VIOS is reported.
     * Adapter type 1 uses the vFC message ids and any other type the vSCSI ids.
     */
    private void vscsiCheck() throws RException, PIHscServerException {
        if (mMigPropBean.getVscsiBean().size() < 1) {
            HMCLogger.log("vscsi bean size < 1");
            return;
        }
        // Every VIOS action object finds its SCSI devices. In the multi-partition path each first
        // narrows its free slots by what earlier partitions took.
        Enumeration viosEnum = mViosMigObjs.keys();
        OmLparMigViosActs viosAct = null;
        String lparId = null;
        while (viosEnum.hasMoreElements()) {
            lparId = (String) viosEnum.nextElement();
            HMCLogger.log("find vscsi for dest vios: " + lparId);
            viosAct = (OmLparMigViosActs) mViosMigObjs.get(lparId);
            if (getMultiBeanState() != null) {
                viosAct.buildAvailViosSlots(getMultiBeanState());
            }
            viosAct.findScsiDevices();
        }
        PIMigVscsiBean vscsiBean = mMigPropBean.getVscsiBean();
        if (vscsiBean.size() > 0) {
            for (int i = 0; i < vscsiBean.size(); i++) {
                Vector parNames = vscsiBean.getDestVioParNames(i);
                Vector usrDefNames = vscsiBean.getDestVioParUsrDefNames(i);
                String adapterId = vscsiBean.getSrcClientAdapterId(i);
                // An adapter with no candidate VIOS gets an error and no selection processing.
                if (parNames == null || parNames.size() < 1) {
                    if (vscsiBean.getVirAdapterType(i) == 1) {
                        HMCLogger
                                .log("Cannot find any target vios which supports the client vscsi adapter "
                                        + adapterId);
                        mMigPropBean.addErrorUsingId("A319", new String[]{adapterId});
                    }
                    else {
                        HMCLogger
                                .log("Cannot find any target vios which supports the client vscsi adapter "
                                        + adapterId);
                        mMigPropBean.addErrorUsingId("A24E", new String[]{adapterId});
                    }
                    continue;
                }
                // the parNames and usrDefNames list size and order >should be<
                // the same.
                // to facilitate the further assignment and migration, the
                // selected lpar names needs to be updated
                // if needed.
                String selLparIntName = vscsiBean.getSelDestViosParName(i);
                String selLparUsrDefName = vscsiBean
                        .getSelDestViosParUsrDefName(i);
                // A chosen internal name must be among the candidates. If the user-defined name is
                // missing, it is filled from the same position, since the two lists run in
                // parallel.
                if (selLparIntName != null) {
                    int ndx = parNames.indexOf(selLparIntName);
                    if (ndx == -1) {
                        if (vscsiBean.getVirAdapterType(i) == 1) {
                            HMCLogger.log("The selected target vio server "
                                    + selLparIntName + " for " + adapterId
                                    + " is not valid any more.");
                            mMigPropBean.addErrorUsingId("A31B",
                                    new String[]{adapterId, selLparIntName});
                        }
                        else {
                            HMCLogger.log("The selected target vio server "
                                    + selLparIntName + " for " + adapterId
                                    + " is not valid any more.");
                            mMigPropBean.addErrorUsingId("A24D",
                                    new String[]{adapterId, selLparIntName});
                        }
                    } else if (selLparUsrDefName == null) { // need to update the usr
                                                     // def name to the right
                                                     // one
                        vscsiBean.setSelDestViosParUsrDefName((String) usrDefNames.get(ndx), i);
                    }
                }
                // The local selLparUsrDefName still holds the value from before the fill-in above.
                // A name filled there therefore skips this block, and only a user-supplied name is
                // checked and used to fill in the internal name.
                if (selLparUsrDefName != null) { // need to find out the int name
                    int ndx = usrDefNames.indexOf(selLparUsrDefName);
                    if (ndx == -1) {
                        if (vscsiBean.getVirAdapterType(i) == 1) {
                            HMCLogger.log("The selected target vio server "
                                    + selLparUsrDefName + " for " + adapterId
                                    + " is not valid any more.");
                            mMigPropBean.addErrorUsingId("A31B",
                                    new String[]{adapterId, selLparUsrDefName});
                        }
                        else {
                            HMCLogger.log("The selected target vio server "
                                    + selLparUsrDefName + " for " + adapterId
                                    + " is not valid any more.");
                            mMigPropBean.addErrorUsingId("A24D",
                                    new String[]{adapterId, selLparUsrDefName});
                        }
                    } else if (selLparIntName == null) {
                        vscsiBean.setSelDestViosParName((String) parNames.get(ndx), i);
                    }
                }
                // final check
                selLparIntName = null;
                selLparUsrDefName = null;
                selLparIntName = vscsiBean.getSelDestViosParName(i);
                selLparUsrDefName = vscsiBean.getSelDestViosParUsrDefName(i);
                int ndx1 = parNames.indexOf(selLparIntName);
                int ndx2 = usrDefNames.indexOf(selLparUsrDefName);
                if (selLparIntName == null || selLparUsrDefName == null) {
                    continue;
                }
                if (ndx1 != ndx2) {
                    if (vscsiBean.getVirAdapterType(i) == 1) {
                        HMCLogger.log("The value " + selLparIntName
                                + " does not refere to the same vios as "
                                + selLparUsrDefName);
                        mMigPropBean.addErrorUsingId("A31B",
                                new String[]{adapterId, selLparUsrDefName});
                    }
                    else {
                        HMCLogger.log("The value " + selLparIntName
                                + " does not refere to the same vios as "
                                + selLparUsrDefName);
                        mMigPropBean.addErrorUsingId("A24D",
                                new String[]{adapterId, selLparUsrDefName});
                    }
                }
            }
            // Assignment runs only when the bean has no errors at all, including errors from
            // checks before this one.
            if (mMigPropBean.getErrorListSize() < 1) {
            	HMCLogger.log("9 vscsi bean size: " + mMigPropBean.getVscsiBean().getDestVioParNames(0).size());
            	HMCLogger.log("mMigPropBean before calling OmCecMigActObj.makeVscsiAssignment(): " + mMigPropBean);
                mCecMigActObj.makeVscsiAssignment();
            	HMCLogger.log("mMigPropBean after calling OmCecMigActObj.makeVscsiAssignment(): " + mMigPropBean);
                HMCLogger.log("10 vscsi bean size: " + mMigPropBean.getVscsiBean().getDestVioParNames(0).size());
                
                // An adapter that has candidates but no chosen VIOS is reported once. It is
                // skipped if an A31A or A24F message with two parameters already names its adapter
                // id.
                boolean persent = true;
                for (int i = 0; i < vscsiBean.size(); i++) {
                    Vector parNames = vscsiBean.getDestVioParNames(i);
                    String selParName = vscsiBean.getSelDestViosParName(i);
                    if (parNames != null && parNames.size() > 0 && selParName == null) {
                        persent = true;
                        Vector c_error = mMigPropBean.getErrorMsgBeanList();
                        PIMigMsgBean msgBean = null;
                        for (int j = 0; j < c_error.size(); j++) {
                            msgBean = (PIMigMsgBean) c_error.elementAt(j);
                            if (msgBean.getMessageId().equals("A31A") || msgBean.getMessageId().equals("A24F")) {
                                if (msgBean.getMessageParms().length == 2) {
                                    if (msgBean.getMessageParms()[0].equals(vscsiBean.getSrcClientAdapterId(i))) {
	                                    persent = false;
	                                    break; // end the for loop
                                    }
                                }
                            }
                        }
                        if (persent) {
                            if (vscsiBean.getVirAdapterType(i) == 1) {
                                HMCLogger.log("Cannot find a reasonable target vscsi assignment for the client vfc adapter " + vscsiBean.getSrcClientAdapterId(i));
                                mMigPropBean.addErrorUsingId("A31A", new String[]{vscsiBean.getSrcClientAdapterId(i)});
                            }
                            else {
                                HMCLogger.log("Cannot find a reasonable target vscsi assignment for the client vscsi adapter " + vscsiBean.getSrcClientAdapterId(i));
                                mMigPropBean.addErrorUsingId("A24F", new String[]{vscsiBean.getSrcClientAdapterId(i)});
                            }
                        }
                    }
                }
            } else {
            	HMCLogger.log("err list size " + mMigPropBean.getErrorListSize() + " bigger to 0. No vscsi assignment");
            	HMCLogger.log("err[0] " + mMigPropBean.getErrorString(0));
            }
        }
    }
    
    /**
     * Checks virtual Ethernet support on this system. The virtual switch check result is only
     * logged, and the new switch map is copied to the progress bean when one exists. Each VIOS
     * finds its Ethernet devices. A VLAN with no supporting VIOS adds warning A251, which does not
     * fail validation.
     */
    private void vlanCheck() throws RException, PIHscServerException {
        PIMigVlanBean vlanBean = mMigPropBean.getVlanBean();
        HMCLogger.log("vlanCheck() <> vlanBean = " + vlanBean);
        boolean vSwitchOk = mCecMigActObj.checkVSwitchResource(vlanBean);
        HMCLogger.log("vlanCheck() <> vSwitchOk = " + vSwitchOk);
        // update Mig log data 'NewVSwitchMap' in 
        // case necessary virtual switches need to be created
        if (mMigProgBean != null) {
            mMigProgBean.setNewVSwitchMap(
                mMigPropBean.getNewVSwitchMap());
        } 
        Enumeration viosEnum = mViosMigObjs.keys();
        OmLparMigViosActs viosAct = null;
        String lparId = null;
        while (viosEnum.hasMoreElements()) {
            lparId = (String) viosEnum.nextElement();
            viosAct = (OmLparMigViosActs) mViosMigObjs.get(lparId);
            viosAct.findEthernetDevices();
        }
        if (vlanBean.size() > 0) {
            for (int i = 0; i < vlanBean.size(); i++) {
                Vector parNames = vlanBean.getDestVioParNames(i);
                if (parNames == null || parNames.size() == 0) {
                    String msg = HSCResourceBundleUtil.encodeNLSMsg(
                            "HSCCIMExceptionBundle",
                            "A251", null,
                            new String[] {vlanBean.getVlanId(i)});
                    HMCLogger.log("Cannot find any target vios which supports vlan "
                            + vlanBean.getVlanId(i));
                    mMigPropBean.addWarning(msg);
                }
            }
        }
    }

    /**
     * System-level checks that decide whether migPrecheck goes on. A failed system level check
     * returns at once. The other checks record failure and keep running, so all their messages
     * reach the caller.
     */
    private boolean phypCheck() throws RException, PIHscServerException {
        boolean continueCheck = true;
        // fill in the non-null fields
        mergeMigPropData();
        HMCLogger.log("checking src cec");
        // Missing compatibility data marks failure, but the partition-level check still runs and
        // receives null.
        byte[] compatibilityData = mMigPropBean.getPhypCompatibilityData();
        if (compatibilityData == null) {
            HMCLogger.log("cannot get src mig data");
            continueCheck = false;
        }

        if (!mCecMigActObj.destCecLevelCheck(mMigPropBean.getSrcLmbSize())) {
            HMCLogger.log("dest cec level check failed");
            return false;
        }
        
        // Without a destination user-defined name, the migrating partition's name is used for the
        // partition-level check.
        String destLparName = mMigPropBean.getDestLparUserDefinedName();
        if (destLparName == null) {
            destLparName = mMigPropBean.getMigratingLparName();
        }
        if (!mCecMigActObj.migDestDestLparLevelPhypCheck(destLparName,
                buildCapCheckFlag(), mMigrationType, compatibilityData)) {
            HMCLogger.log("dest lpar level check failed");
            continueCheck = false;
        }
        
        // A single migration checks processor and memory here. The multi-partition path checks
        // them later through createTempLpar and here only resolves the pool selection.
        if (getMultiBeanState() == null) {
            HMCLogger.log("check resource for single mig");
            checkResource(-1);
        } else {
            HMCLogger
                .log("skip resource check for multi lpar mig");
            if (!mergeSPPSelection())
                continueCheck = false;
        }

        if (!mCecMigActObj.shellParCheck()) {
            continueCheck = false;
        }
        return continueCheck;
    }
    
    /**
     * Example: a vFC adapter plus a shared memory pool gives 2 | 4 = 6.
     */
    private int buildCapCheckFlag() {
        int retVal = 0;
        if (mMigPropBean.isUseNonDefaultVSwitch()) {
            retVal |= NEED_CHECK_VIRTUAL_SWITCH;
        }
        if (mMigPropBean.isUseVfcAdapter()) {
            retVal |= NEED_CHECK_VIRTUAL_FC_ADAPTER;
        }
        if (mMigPropBean.isUseSharedMemPool()) {
            retVal |= NEED_CHECK_SHARED_MEM_POOL;
        }
        
        return retVal;
    }
    
    /**
     * Processor and memory precheck for a single partition. resType 256 checks processors only.
     * Any other value first resolves the pool selection and then checks processors and memory
     * within the selected pool. Any exception records A27B and returns false.
     */
    private boolean checkResource(int resType) {
                
        boolean retVal = true;
        String msg = null;
        
        try {
            OmLparMigResourceAlloc resAlloc = getMigResourceAlloc();
            Hashtable result = null;
            int selpoolid = -1;
            if (resType == 256) {
                // processor information only
                result = resAlloc.preCheckProc(mSrcDataBean.getMigrationType());
            } else {
                if (!mergeSPPSelection()) {
                    return false;
                }
                selpoolid = mSrcDataBean.getSelectedProcPoolId();
                HMCLogger.log("checkResource() <> selPoolId = " + selpoolid);
                result = resAlloc.preCheckProcMem(mSrcDataBean.getMigrationType(),
                    new UnsignedInt8((short) selpoolid));
            }
            // updateMigPropBean turns the result's warning and exception into messages and builds
            // the SPP bean from the pool entries.
            retVal = updateMigPropBean(result, selpoolid);
            HMCLogger.log("processor/memory pre-check ok.");
        } catch (Exception e) {
            e.printStackTrace();
            msg = HSCResourceBundleUtil.encodeNLSMsg(
                    "HSCCIMExceptionBundle",
                    "A27B");
            HMCLogger.log("processor/memory pre-check failed.");
            retVal = false;
            mMigPropBean.addError(msg);
        }
        
        return retVal;
    }
    
    /**
     * Removes the WARNING and EXCEPTION entries from the result and records them as a warning and
     * an error. Only an exception makes the result false. The removal is needed because
     * populateSPPBean casts every remaining key to a pool id.
     */
    protected boolean updateMigPropBean(Hashtable result, int selpoolid) {
        boolean retVal = true;
        PIHscServerException hscex = null;
        String msg = null;
        
        if (result.get("WARNING") != null) {
            hscex = (PIHscServerException) 
                    result.remove("WARNING");
            hscex.printStackTrace();
            msg = HSCResourceBundleUtil.encodeNLSMsg(hscex.getBundleName(),
                    hscex.getHscExId(), null, hscex.getArgs());
            mMigPropBean.addWarning(msg);
            HMCLogger.log("processor/memory warn msg = " + msg);
        }

        if (result.get("EXCEPTION") != null) {
            hscex = (PIHscServerException) 
                    result.remove("EXCEPTION");
            hscex.printStackTrace();
            msg = HSCResourceBundleUtil.encodeNLSMsg(hscex.getBundleName(),
                    hscex.getHscExId(), null, hscex.getArgs());
            mMigPropBean.addError(msg);
            HMCLogger.log("processor/memory pre-check failed.");
            retVal = false;
        }
        
        populateSPPBean(result, selpoolid);
        
        return retVal;
    }
    
    /**
     * Replaces the working bean's SPP bean with the pools left in the result, mapping pool id to
     * name, and marks the pool whose id equals selpoolid as selected. An empty result or a null
     * working bean leaves the SPP bean untouched.
     */
    private void populateSPPBean(Hashtable result, int selpoolid) {
        if (result.size() == 0) {
            HMCLogger.log("No SPPs available, no need to populate the SPP Bean.");
            return;
        }
        
        if (mMigPropBean == null)
            return;
        
        PIMigProcPoolPropBean sppPropBean 
            = new PIMigProcPoolPropBean();
        mMigPropBean.setSPPBean(sppPropBean);

        boolean isSel = false;
        Enumeration idEnum = result.keys();
        UnsignedInt8 idUInt8 = null;
        String name = null;
        while (idEnum.hasMoreElements()) {
            idUInt8 = (UnsignedInt8) idEnum.nextElement();
            name = (String) result.get(idUInt8);
            if (idUInt8 != null && idUInt8.intValue() == selpoolid) {
                isSel = true;
            } else {
                isSel = false;
            }
            sppPropBean.addProcPool(idUInt8.intValue(),
                                    name, isSel);
        }
        
        HMCLogger.log("populateSPPBean() <- sppPropBean = " + sppPropBean);
    }
    
    /**
     * Picks the SPP-aware allocator when the hypervisor reports shared processor pool support, and
     * the plain allocator otherwise.
     */
    private OmLparMigResourceAlloc getMigResourceAlloc()
        throws RException, PIHscCmdMgrException, PIHscServerException {
        OmLparMigResourceAlloc resAlloc = null;
        PIMigSrcPartitionData srcLparData = mSrcDataBean.getSrcLparData();
        if (mCecMgr.getPhypExchangeCapabilities()
            .isSharedProcPoolSupported()) {
            // SPP is supported
            resAlloc = new OmLparMigSPPResourceAlloc(srcLparData, mCecMgr);
        } else {
            // SPP not supported
            resAlloc = new OmLparMigResourceAlloc(srcLparData, mCecMgr);
        }
        HMCLogger.log("getMigResourceAlloc() <-  resAlloc = " + resAlloc);
        
        return resAlloc;
    }
    
    /**
     * abort the current migration
     */
    public boolean abortMigration() throws PIHscServerException, RException {
        // A plain abort also runs recovery when the mover service partition is already working.
        return abortMigration(true);
    }
    
    /**
     * Requests rollback and releases locks held in states where no migration step is running. Once
     * an inactive transfer has finished (mTransferPhypState 2), the abort is refused with false.
     * In any other state mNeedRollback is set for migration() to see at its next check, and true
     * is returned.
     */
    public boolean abortMigration(boolean recover) throws PIHscServerException, RException {
        HMCLogger.log("DestController: Get in abortMigration");
        if (mMigrationType == 2
            && mTransferPhypState == 2) {
            return false;
        }
        HMCLogger.log("DestController: Set mNeedRollback to be true");
        HMCLogger.log("mInLock: " + mInLock);
        mNeedRollback = true;

        // The lock release happens under the object monitor, so getInLock and setInLock calls
        // cannot change the state in the middle of it.
        synchronized (this) {
            if (mInLock == AFTER_CHECKING 
                    || mInLock == MSP_WORKING
                    || (mMigrationType == 0
                        && mInLock == START_CLEANUP)) {
                HMCLogger.log("before unlocking");
                unlockFspMigVio();
                unlockFspMig();
                unlockMig(false);

                // if the msp is working, the suspension needs to be released
                if (mInLock == MSP_WORKING && recover) {
                    mParMigActObj.finalizeSuspension(false);
                    PIMigPropBean remsg = (PIMigPropBean) recoverMigration(mMigPropBean);
                    mMigPropBean.mergeMsgList( remsg, 4);
                }
                // The container is stopped whenever locks were released here.
                mContainer.stop(false);
            }
        }
        return true;
    }
    
    private synchronized int getInLock() {
        return mInLock;
    }
    
    private synchronized void setInLock(int flag) {
        HMCLogger.log("setInLock to: " + flag);
        mInLock = flag;
    }
    
    /**
     * perform the pre-migration; pre-lpar creation for elections
     * @param propBean the property bean
     * @return the new object
     * @throws RException for HMC client error
     * @throws PIHscServerException for server error
     */
    public Object prepareMigration(PIMigPropBean propBean)
        throws RException, PIHscServerException {
        // Real-run precheck. On success the HMC, FSP system and VIOS locks stay held with state
        // AFTER_CHECKING, and redoPrecheck then skips a second check.
        migrationPrecheck(propBean, false, -1);
        if (mMigrationType == 2
                && mMigPropBean.getErrorListSize() < 1) {
        }
        return mMigPropBean;
    }
    
    /**
     * perform the actual migration operation
     * @param propBean the property bean
     * @return the new object
     * @throws RException for HMC client error
     * @throws PIHscServerException for server error
     */
    public Object migrate(PIMigPropBean propBean)
        throws RException, PIHscServerException {
        // Runs the real migration with the caller's final bean. If the SPP name cannot be
        // resolved, the working bean is returned with the error. When migration() ends with a
        // rollback request, automatic unforced recovery runs with source state 10. The container
        // is then stopped and the run marked finished.
        HMCLogger.log("src data bean for migrate " + propBean);
        mSrcDataBean = propBean;
        // return if the user selected SPP does not exist
        if (!mergeSPPSelection()) {
            return mMigPropBean;
        }
        // merge the selected data first
        mergeSrcDataBean(propBean);
        HMCLogger.log("migPropBean after merge: " + mMigPropBean);
        migration(propBean);
        // After the rollback is handled, mDoneFinishMigration makes any later finishMigration only
        // report the destination state.
        if (mNeedRollback) {
            // notify the dest change and send to the client
            if (mParMigActObj != null) {
                mMigPropBean.setDestMigState(mParMigActObj.getMigState());
            }
            mMigPropBean.setMigAuto(true);
            mMigPropBean.setMigForce(false);
            mMigPropBean.setSrcMigState(10);
            PIMigPropBean remsg = (PIMigPropBean) recoverMigration(mMigPropBean);
            mMigPropBean.mergeMsgList( remsg, 4);
            mContainer.stop(false);
            getMigLogger().clearDestLparMgr();
            mDoneFinishMigration = true;
        }
        return mMigPropBean;
    }
    
    /**
     * Replaces the working bean with the caller's bean. Results of the precheck are carried over:
     * the destination id if assigned, the destination MSP bean, the VLAN bean and the new switch
     * map. They are read from the old bean before the swap because the caller's bean does not
     * carry them.
     */
    public void mergeSrcDataBean(PIMigPropBean propBean) throws RException, PIHscServerException {
        // merge the src and dest data
        if (propBean.getSrcSelMspName() != null) {
            mMigPropBean.setSrcSelMspName(propBean.getSrcSelMspName());
        }
        if (propBean.getDestSelMspName() != null) {
            mMigPropBean.setDestSelMspName(propBean.getDestSelMspName());
        }
        if (propBean.getSrcSelMspIpAddr() != null) {
            mMigPropBean.setSrcSelMspIpAddr(propBean.getSrcSelMspIpAddr());
        }
        if (propBean.getDestSelMspIpAddr() != null) {
            mMigPropBean.setDestSelMspIpAddr(propBean.getDestSelMspIpAddr());
        }
        // -1 means no destination id was assigned, so the caller's value is kept.
        int tempLparId = mMigPropBean.getDestLparId();
        PIMigMspBean tempMspBean = mMigPropBean.getDestMspBean();
        PIMigVlanBean tempVlanBean = mMigPropBean.getVlanBean();
        HMCLogger.log("mergeSrcDataBean() <> destVlanBean = " + tempVlanBean);
        Hashtable newVSwitchMap = mMigPropBean.getNewVSwitchMap();
        HMCLogger.log("mergeSrcDataBean() <> newVSwitchMap = " + newVSwitchMap);
        mMigPropBean = propBean;
        mMigPropBean.setDestCecMtms(mCecMgr.getSysName());
        mMigPropBean.setDestMspBean(tempMspBean);
        if (tempLparId != -1) {
            // keep the dest lpar id already assigned
            mMigPropBean.setDestLparId(tempLparId);
        }
        mMigPropBean.setVlanBean(tempVlanBean);
        mMigPropBean.setNewVSwitchMap(newVSwitchMap);
        // updateLogger runs after the swap, so it sees the new bean.
        updateLogger();
    }

    /**
     * Makes sure the source bean's SPP selection has an id. An id other than -1 is left alone. No
     * name defaults to pool 0. A name is looked up on this system; for example, "pA" with id 3
     * gives an SPP bean with pool 3 selected. An unknown name records 3607 and returns false.
     */
    private boolean mergeSPPSelection() throws RException {
        int selpoolid = mSrcDataBean.getSelectedProcPoolId();
        if (selpoolid == -1) {
            String selpoolname = mSrcDataBean.getSelectedProcPoolName();
            HMCLogger.log("mergeSPPSelection() <> selProcPoolName = " + selpoolname);
            // With neither id nor name, pool 0 is used and the bean is rebuilt with pool 0 and a
            // null name.
            if (selpoolname == null) {
                selpoolid = 0;
            } else {
                OmSharedProcPoolUtils poolUtils = new OmSharedProcPoolUtils(mCecMgr);
                UnsignedInt8 poolIdFromName = poolUtils.getSharedProcPoolId(selpoolname);
                HMCLogger.log("mergeSPPSelection() <> poolIdFromName = " + poolIdFromName);
                        
                if (poolIdFromName == null) {
                    // no pool id found for pool name
                    String msg = HSCResourceBundleUtil.encodeNLSMsg(
                            "HSCCIMExceptionBundle",
                            "3607",
                            "Shared processor pool " + selpoolname
                            + " was not found",
                            new String[] {selpoolname});
                    HMCLogger.log("mergeSPPSelection() failed.");
                    mMigPropBean.addError(msg);
                    return false;
                } else {
                    selpoolid = poolIdFromName.intValue();
                }
                // rebuild the SPP bean
                PIMigProcPoolPropBean sppPropBean = new PIMigProcPoolPropBean();
                sppPropBean.addProcPool(selpoolid, selpoolname, true);
                mSrcDataBean.setSPPBean(sppPropBean);
            } 
            // rebuild the SPP bean
            PIMigProcPoolPropBean sppPropBean = new PIMigProcPoolPropBean();
            sppPropBean.addProcPool(selpoolid, selpoolname, true);
            mSrcDataBean.setSPPBean(sppPropBean);
        }

        HMCLogger.log("mergeSPPSelection() <> selPoolId = " + selpoolid);
        
        return true;
    }
    
    /**
     * Runs the precheck again before a real migration unless state AFTER_CHECKING shows that
     * prepareMigration already passed with locks held. Type 0 also repeats the second-stage MSP
     * check. Success means the working bean has no errors.
     */
    private boolean redoPrecheck(PIMigPropBean propBean)
        throws RException, PIHscServerException {
        /* no need to check if has already done so once */
        if (getInLock() == AFTER_CHECKING) {
            HMCLogger.log("in locking, return true");
            return true;
        }
        HMCLogger.log("start redo validating");
        migrationPrecheck(propBean, false, -1);
        mMigPropBean.setDestCecMtms(mCecMgr.getSysName());
        if (mMigrationType == 0) {
            HMCLogger.log("redo 2nd msp checking");
            mspDest2ndCheck();
        }
        HMCLogger.log("mMigPropBean.getErrorListSize: " + mMigPropBean.getErrorListSize());
        return mMigPropBean.getErrorListSize() == 0;
    } // end redoPrecheck

    /**
     * Rebuilds the source MSP IP pairs for every VASI slot and then picks a usable pair. A chosen
     * source MSP is checked alone, and on success mMspMigActObj is set from its action object.
     * Without a choice, the first MSP with a usable pair becomes the selection.
     */
    private boolean mspDest2ndCheck() throws RException, PIHscServerException {
        rebuildSrcMspBean();

        String selMspName = mMigPropBean.getSrcSelMspName();
        PIMigMspBean propMspBean = mMigPropBean.getSrcMspBean();
        HMCLogger.log("after collecting client data");
        if (selMspName != null) {
            boolean redoChecking = checkMspSelections(propMspBean
                    .getIndexByName(selMspName), propMspBean, true);
            if (redoChecking) {
                mMspMigActObj = (OmLparMigMspActs) getViosActObj(selMspName);
            } else {
                HMCLogger.log("check selection failed for:" + selMspName);
            }
            return redoChecking;
        }
        // loop through the msps to redo the checking
        for (int i = 0; i < propMspBean.size(); i++) {
            if (checkMspSelections(i, propMspBean, false)) {
                mMigPropBean.setSrcSelMspName(propMspBean
                        .getMspName(i));
                return true;
            }
        }
        HMCLogger.log("cannot find a good srcmsp");
        return false;
    }

    /**
     * Expands the matched IP pairs of every source MSP for all its VASI slots.
     */
    private void rebuildSrcMspBean() throws RException, PIHscServerException {
        PIMigMspBean srcMspBean = mMigPropBean.getSrcMspBean();
        for (int i = 0; i < srcMspBean.size(); i++) {
            rebuildMatchedIpPairs(srcMspBean, i);
        }
    }
    
    /**
     * update the mSrcMspBean for further checking
     * @param propMspBean the msp bean
     * @param msId the index of the msp pair
     * @return true if one matched ip address has been changed
     * @throws RException for HMC client error
     * @throws PIHscServerException for server error
     */
    private boolean rebuildMatchedIpPairs(PIMigMspBean propMspBean, int msId)
        throws RException, PIHscServerException {
        // check the new ip addresses
        PIMigMspMatchBean matchedBean = propMspBean.getMspMatchBean(msId);
        // For each matched IP pair, the first VASI slot updates the pair and each further slot
        // adds a copy. For example, 2 pairs and slots [4, 7] end as 4 pairs. Every pair is marked
        // as communicating both ways. With no pairs or no slots, nothing changes and false is
        // returned.
        if (matchedBean == null || matchedBean.size() < 1) {
            HMCLogger.log("matchedBean for " + propMspBean.getMspName(msId) + "  is empty");
            return false;
        }
        
        Vector vasiSlotIds = propMspBean.getVasiSlotIds(msId);
        // check if the vasi slot ids are empty
        if (vasiSlotIds == null || vasiSlotIds.size() < 1) {
            return false;
        }
        
        String localip = null;
        String remoteip = null;
        boolean ipChanged = false;
        int vasiSlotId = 0;
        int matchedSize = 0;
        // The pair count is taken before the loop, so pairs added inside it are not expanded
        // again.
        matchedSize = matchedBean.size();
        int i, j;
        for (i = 0; i < matchedSize; i++) {
            localip = matchedBean.getIpAddress(i);
            remoteip = matchedBean.getRemoteIpAddr(i);
            for (j = 0; j < vasiSlotIds.size(); j++) {
                vasiSlotId = ((Integer) vasiSlotIds.elementAt(j)).intValue();
                // the first vasi slot updates the existing pair, the others
                // add new pairs
                if (j == 0) {
                    matchedBean.setVasiSlotId(vasiSlotId, i);
                    matchedBean.setCanCommunicateBothWays(true, i);
                    ipChanged = true;
                } else {
                    propMspBean.addMatchMsp(matchedBean.getRemoteMspName(i),
                        matchedBean.getRemoteMspUserDefinedName(i),
                        localip, remoteip, vasiSlotId, msId);
                    matchedBean.setCanCommunicateBothWays(true,
                        matchedBean.size() - 1);
                }
            } // end j
        } // end i
        return ipChanged;
    }

    /**
     * Looks for a matched pair of MSP i that fits the user's destination MSP name, source IP and
     * destination IP, where null means any value. The first fitting pair that communicates both
     * ways becomes the selection, including its VASI slot id. Errors are recorded only for a
     * user-chosen MSP or for the last MSP in the loop.
     */
    private boolean checkMspSelections(int i, PIMigMspBean propMspBean,
            boolean isSrcDataBean) throws RException,
            PIHscServerException {
        String selUsrIntDestMspName = mMigPropBean.getDestSelMspName();
        String selpIPAddrs = mMigPropBean.getSrcSelMspIpAddr();
        String selddIPAddrs = mMigPropBean.getDestSelMspIpAddr();
        PIMigMspMatchBean matchedBean = propMspBean.getMspMatchBean(i);
        boolean nameMatched = false;
        boolean ipMatched = false;
        boolean destIpMatched = false;
        for (int j = 0; j < matchedBean.size(); j++) {
            if (selUsrIntDestMspName != null
                    && !selUsrIntDestMspName.equals(matchedBean
                            .getRemoteMspName(j))) {
                continue;
            }
            nameMatched = true;
            if (selpIPAddrs != null
                    && !selpIPAddrs.equals(matchedBean.getIpAddress(j))) {
                continue;
            }
            ipMatched = true;
            if (selddIPAddrs != null
                    && !selddIPAddrs.equals(matchedBean.getRemoteIpAddr(j))) {
                continue;
            }
            destIpMatched = true;
            // A pair that fits every filter but does not communicate both ways is passed over, and
            // the search continues.
            if (matchedBean.getCanCommunicateBothWays(j)) {
                mMigPropBean.setSrcSelMspIpAddr(matchedBean.getIpAddress(j));
                mMigPropBean.setDestSelMspIpAddr(matchedBean.getRemoteIpAddr(j));
                mMigPropBean.setDestSelMspName(matchedBean.getRemoteMspName(j));
                mMigPropBean.setSrcSelVasiSlotId(matchedBean.getVasiSlotId(j));
                return true;
            }
        }
        // A2BC may be added several times for one MSP: once for a user-chosen MSP and once for
        // each filter that matched no pair.
        if (isSrcDataBean || i == (propMspBean.size() - 1)) {
            if (isSrcDataBean) {
                mMigPropBean.addErrorUsingId("A2BC", new String[] {propMspBean
                    .getMspUsrDefName(i)});
            }
            if (!nameMatched) {
                mMigPropBean.addErrorUsingId("A2BC", new String[] {propMspBean
                        .getMspUsrDefName(i)});
            }
            if (!ipMatched) {
                mMigPropBean.addErrorUsingId("A2BC", new String[] {propMspBean
                        .getMspUsrDefName(i)});
            }
            if (!destIpMatched) {
                mMigPropBean.addErrorUsingId("A2BC", new String[] {propMspBean
                        .getMspUsrDefName(i)});
            }
        }
        return false;
    }

    /**
     * perform the actual migration
     * @param propBean the property bean
     * @return true if successful
     * @throws RException for HMC client error
     * @throws PIHscServerException for server error
     */
    public boolean migration(PIMigPropBean propBean) throws RException, PIHscServerException {
        // migrate the destination lpar
        boolean finishedMig = false;
        // Main destination run for types 0 and 2. It creates the shell partition, configures
        // client adapters and resources, starts suspension, moves the VIOS adapters, and then
        // either transfers inactive data or starts the mover service partition. Each later failure
        // or abort request ends the run early. The finally block releases locks according to
        // outcome, and an inactive run goes straight on to finishMig.
        boolean enabledSuspension = false;
        boolean shellCreated = false;
        // Types 1 and 3 are validation-only here and are rejected with A32A.
        if (mMigrationType == 1 
            || mMigrationType == 3) {
            HMCLogger.log("Invalid migration type for migration "
                + mMigrationType);
            throw new PIHscServerException("A32A");
        }
        
        // A failed recheck returns before any state change.
        if (!redoPrecheck(propBean)) {
            HMCLogger.log("redo precheck failed");
            return false;
        }
        
        // mTransferPhypState 1 marks an inactive transfer as under way. It becomes 2 once the
        // transfer step finishes, after which abortMigration refuses.
        if (mMigrationType == 2) {
            mTransferPhypState = 1;
        }
        
        try {
            // NO_LOCK means no precheck locks are held, so the run stops. The finally block still
            // runs and releases whatever remains.
            if (getInLock() == NO_LOCK) {
                HMCLogger.log("migration already aborted, need to return");
                return false;
            }
            // abortMigration does not release locks in IN_MIGRATION; it only sets mNeedRollback,
            // which the steps below check.
            setInLock(IN_MIGRATION);
            getPspViosActObjs();
            // The source partition's compatibility mode is read. A value of 4 makes the system
            // action object check its limitations for this migration type.
            long tmp = FspLparCompatibilityModes
                    .uint8ToUint64((UnsignedInt8) propBean.getSrcLparData()
                            .getProperty("ProcCompatMode")).longValue();
            HMCLogger.log("Desired proc mode long value from srcDataBean is " + tmp);
            if (tmp == 4L) {
                HMCLogger.log("Desired proc mode is P6.  Need to see if cec supports P6.  If not, we'll set to Default.");
                mCecMigActObj.checkLimitations(mMigrationType, null);
            }
            // create shell partition
            if (createShellPartition()) {
                if (mNeedRollback) {
                    // after create the shell par, the dest lpar mgr object
                    // needs to be removed if rollback occurs
                    mParMigActObj.getLparMgr().deleteLparWithPhypDeletion(true);
                    mParMigActObj = null;
                    mLparMgr = null;
                    getMigLogger().clearDestLparMgr();
                    mMigPropBean.setDestMigState(12);
                    mDoneFinishMigration = true;
                    return false;
                }
            } else {
                // A shell that could not be created returns false; shellCreated is still false, so
                // the finally block releases locks without forcing rollback.
                return false;
            }
            // log step 7: shell partition created
            getMigLogger().migrationLog(7);
            // From here on, any failure makes the finally block force rollback, because the shell
            // exists.
            shellCreated = true;
            // The FSP migration lock on the new partition is taken before its adapters are
            // configured.
            lockFspMig();
            // config client scsi adapters
            if (!configClientVScsiAdapters()) {
                mNeedRollback = true;
                return false;
            }
            migrateVlanAdapters();
            getMigLogger().migrationLog(8);
            // Only active runs (type 0) update the primary PSP choice, assign resources to the
            // shell and change its boot state.
            if (!mNeedRollback 
                    && mMigrationType == 0) {
                PIMigSharedMemLparBean smlBean = mSrcDataBean.getSharedMemLparBean();
                if (smlBean != null) {
                    smlBean.updateSelPriPsp();
                }
                if (!mParMigActObj.assignActMigResources(
                        mSrcDataBean.getSrcLparData(), mLparMgr
                                .getLparIndex())) {
                    mNeedRollback = true;
                    return false;
                }
            }
            if (!mNeedRollback 
                    && mMigrationType == 0) {
                // update the boot state if needed
                mParMigActObj.changeLparBootState(true);
            }
            getMigLogger().migrationLog(9);
            // get the dest msps
            String destLparName = mMigPropBean.getDestSelMspName();
            if (destLparName != null) {
                mMspMigActObj = (OmLparMigMspActs) getViosActObj(destLparName);
            } else {
                HMCLogger.log("sel dest msp name is null");
            }
            
            if (mNeedRollback) {
                return false;
            }
            // start suspension
            if (!startSuspension()) {
                enabledSuspension = true;
                mNeedRollback = true;
                return false;
            }
            enabledSuspension = true;
            // log step 10: migration started
            getMigLogger().migrationLog(10);
            // A VIOS adapter failure returns without setting mNeedRollback; the finally block sets
            // it because the shell exists.
            if (!migrateVScsiAdapters()) {
                return false;
            }
            if (mNeedRollback) {
                return false;
            }
            // An inactive run transfers the stored data, logs step 17 on failure and records state
            // 16 on success. An active run starts the mover service partition.
            if (mMigrationType == 2) {
                if (!transferPhypData()) {
                    mNeedRollback = true;
                    getMigLogger().migrationLog(17);
                } else {
                    mMigPropBean.setDestMigState(16);
                }
                mTransferPhypState = 2;
            } else {
                startMsp();
            }
            finishedMig = true;
        } catch (PIHscServerException se) {
            se.printStackTrace();
            throw se;
        } finally {
            HMCLogger.log("in dest mig finally block " + mNeedRollback + " finishedMig " + finishedMig);
            HMCLogger.log("in dest mMigrationType " + mMigrationType + " enabledSuspension " + enabledSuspension + " shellCreated " + shellCreated);
            // need to do a rollback here so it matches with the migration
            if (!finishedMig && shellCreated) {
                mNeedRollback = true;
            }
            if (mNeedRollback || !finishedMig) {
                try {
                    // The nested finally releases the locks even if finalizing the suspension
                    // throws.
                    if (mMigrationType == 0 && enabledSuspension) {
                        mParMigActObj.finalizeSuspension(false);
                    }
                } finally {
                    unlockFspMigVio();
                    unlockFspMig();
                    unlockMig(!mNeedRollback);
                    setInLock(NO_LOCK);
                }
            } else if (mMigrationType == 0) {
                // the msp keeps working on the migration
                unlockFspMigVio();
                unlockMig(true);
                setInLock(MSP_WORKING);
            }
        }
        // Inactive runs finish at once; this is reached only when the try block completed without
        // an early return.
        if (mMigrationType == 2) {
            finishMig(mSrcDataBean);
        }
        return true;
    }

    /**
     * finish the migration
     * @param propBean the property bean
     * @return the property bean
     * @throws RException for HMC client error
     * @throws PIHscServerException for server error
     */
    public Object finishMigration(PIMigPropBean propBean) throws RException,
        PIHscServerException {
        // complete the migration and upload data to client
        HMCLogger.log("Dest : finishMigration");
        // Client entry point for completing the run; the result and errors travel on the working
        // bean.
        finishMig(propBean);
        return mMigPropBean;
    }
    
    /**
     * finish the migration
     * @param propBean the property bean
     * @throws RException for HMC client error
     * @throws PIHscServerException for server error
     */
    public synchronized void finishMig(PIMigPropBean propBean)
            throws RException, PIHscServerException {
        // complete the migration and upload data to client
        HMCLogger.log("Dest : finishMig, mDoneFinishMigration = " + mDoneFinishMigration);
        
        // Completes the run and releases all locks. A repeated call only copies the destination
        // migration state to the caller's bean. An active run first takes the locks again, then
        // waits on the partition's migration state. When the state shows completion, the VIOS
        // profiles are updated and the suspension cleared.
        if (mDoneFinishMigration) {
            // just set the destmigstate and leave
            HMCLogger.log("Dest mig state = " + mMigPropBean.getDestMigState());
            propBean.setDestMigState(mMigPropBean.getDestMigState());
            return;
        }
        try {
            HMCLogger.log("out of waiting for complete, redo the locking");
            // redo the locking down here
            if (mMigrationType == 0) {
            	setInLock(START_CLEANUP);
                lockMig(false);
                lockFspMigVio();
            }
            // poll the phyp completion status
            boolean hscAutoReconRecover = false;
            // Polls at most 13 times with 5-second sleeps, about 65 seconds when the state never
            // reaches 12 or 16. An interrupted sleep is ignored and only shortens the wait.
            int trycount = 0;
            int compBb = 12;
            while (trycount < 13) {
                compBb = mParMigActObj.getMigState();
                HMCLogger.log("dest comp state: " + compBb);
                mMigPropBean.setDestMigState(compBb);
                // For an active run, state 12 stops polling without completing. It also sets
                // mNoRecover to false, so remote automatic recovery is allowed from then on.
                if (compBb == 12
                    && mMigrationType == 0) {
                    mNoRecover = false;
                    break;
                } else if (compBb != 16) {
                    try {
                        Thread.sleep(5000L);
                    } catch (Throwable e) {
                    }
                    trycount++;
                } else {
                    // State 16 counts as complete. Active runs also end the destination side on
                    // the mover service partition.
                    if (mMigrationType == 0) {
                        HMCLogger.log("is complete, call end migration");
                        mMspMigActObj.endDestMigration(mParMigActObj.getLparMgr());
                        getMigLogger().migrationLog(25);
                    }
                    hscAutoReconRecover = true;
                    break;
                }
            } // end while (trycount..
            // After completion, the new adapters are added to the activated VIOS profiles. The
            // code then waits for the VIOS and clears the suspension, and the migration log is
            // closed only when clearing succeeds.
            if (hscAutoReconRecover) {
                HMCLogger.log("both side complete, updating vios profiles");
                getMigLogger().migrationLog(34);
                updateViosProfiles();
                getMigLogger().migrationLog(31);
                HMCLogger.log("waiting for vios to finish");
                waitForViosToFinish();
                HMCLogger.log("clear suspension");
                if (clearSuspension(false)) {
                    HMCLogger.log("after cleared the suspension. no more rollback");
                    getMigLogger().migrationClose();
                }
            }
            // Any final state other than 16 adds A2CF, even when polling stopped at 12.
            if (compBb != 16) {
                String msg = HSCResourceBundleUtil.encodeNLSMsg(
                        "HSCCIMExceptionBundle",
                        "A2CF");
                mMigPropBean.addError(msg);
            }
        } finally {
            // Every lock is released and the partition unregistered from the source container,
            // whatever the outcome. The shell partition's data is then rebuilt.
            HMCLogger.log("migrate partition finally block");
            setInLock(NO_LOCK);            
            unlockFspMigVio();
            unlockMig(false);
            unlockFspMig();
            if(mLparMgr != null) {
            	mLparMgr.setSrcContainer(null);
            }
            mDoneFinishMigration = true;
            if(mLparMgr != null) {
            	// rebuild the dest shell partition
            	HMCLogger.log("rebuild the shell partition after finish mig");
            	mLparMgr.updateLparAll();
            	HMCLogger.log("finished the shell partition rebuild");
            }
        }
    }
    
    private void setLoggerMspIds() {
        String tstr = mMigPropBean.getSrcSelMspName();
        // The source MSP id is parsed from its "<id>*<system>" internal name; for example,
        // "2*<system>" gives 2. The destination id is the mover partition's index.
        int selId = Integer.parseInt(tstr.substring(0, tstr.indexOf("*")));
        getMigLogger().setMspIds(selId, mMspMigActObj.getLparMgr().getLparIndex());
    }
    
    /**
     * start the msp (mover service partition)
     * @throws PIHscServerException for server error
     */
    private void startMsp()
        throws PIHscServerException {
        // Releases the system locks and starts the destination mover service partition for the
        // shell partition, unless rollback was already requested. A null result, a rollback
        // request during the start or a bad port sets mNeedRollback for migration() to handle.
        if (!mNeedRollback) {
            unlockMig(true);
            setLoggerMspIds();
            MigMoverReturnData result = mMspMigActObj.startDestMsp(mParMigActObj.getLparMgr());
            if (result == null) {
                mNeedRollback = true;
                return;
            }
            if (!mNeedRollback) {
                int migPort = result.getMigPort();
                HMCLogger.log("Got mig port: " + result.getMigPort());
                // Only ports 1025 through 65535 are accepted. For example, 1024 triggers rollback,
                // while 5000 is stored on the bean.
                if (migPort > 1024
                    && migPort < 65536) {
                     mMigPropBean.setDestSelMSPPortNum(migPort);
                } else {
                     HMCLogger.log("invalid migport " + migPort);
                     mNeedRollback = true;
                     return;
                }
            } else {
                mNeedRollback = true;
            }
        }
    }
    
    /**
     * add the new scsi adapters to the activated vios profiles
     * @throws PIHscServerException for server error
     */
    private void updateViosProfiles() throws PIHscServerException {
        // Each VIOS adds the new server adapters for the migrated partition to its activated
        // profile.
        OmLparMgr dest = mParMigActObj.getLparMgr();
        Enumeration enums = mViosMigObjs.elements();
        OmLparMigViosActs viosActs = null;
        while (enums.hasMoreElements()) {
            viosActs = (OmLparMigViosActs) enums.nextElement();
            viosActs.addNewScsiAdapterToActivatedProfile(dest);
        }
    }
    
    private boolean transferPhypData()
        throws PIHscServerException {
        try {
            // Writes the stored inactive migration data to the shell in order and then stops the
            // migration with the success flag. The stored list is emptied on the bean before
            // writing. Any exception records A24C, sets rollback and returns false.
            Vector phypData = mMigPropBean.getInactiveMigData();
            mMigPropBean.emptyInactiveMigData();
            // For example, with 3 chunks, chunks 0 and 1 are written as not last and chunk 2 as
            // last, after which mCannotAbort is set. A rollback request stops the loop before the
            // next chunk.
            for (int i = 0; (i < phypData.size()) && !mNeedRollback; i++) {
                byte[] phypDataBytes = (byte[]) phypData.elementAt(i);
                mParMigActObj.writeParData(phypDataBytes,
                        (i == (phypData.size() - 1)));

                if (i == (phypData.size() - 1)) {
                    mCannotAbort = true;
                    HMCLogger.log("set cannot abort to true");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            String msg = HSCResourceBundleUtil.encodeNLSMsg(
                    "HSCCIMExceptionBundle",
                    "A24C");
            mMigPropBean.addError(msg);
            HMCLogger.log("Trans phyp data failed.");
            mNeedRollback = true;
            return false;
        }

      // stopMigration receives false whenever rollback was requested during the writes.
      return stopMigration(!mNeedRollback);        
    }
    
    private boolean createShellPartition() throws RException, PIHscServerException {
        boolean result = false;
        UnsignedInt8 procPoolId = null;
        // Creates the shell partition from the source data and the destination partition data, in
        // the selected processor pool (null when -1). The container, migration logger and source
        // container are registered with the new partition, and its action object is created. True
        // means the action object exists.
        int selpoolid = mSrcDataBean.getSelectedProcPoolId();
        if (selpoolid != -1) {
            procPoolId = new UnsignedInt8((short) selpoolid);
        }
        HMCLogger.log("createShellPartition() poolId = " + procPoolId);
        PIMigSrcPartitionData srcLparData = mSrcDataBean.getSrcLparData(); 
        Object[] lparMgrAndFlag = new OmLparMigLparGen(mCecMgr, srcLparData,
            buildDestPartitionData()).migratePartition(true, procPoolId);
        mLparMgr = (OmLparMgr) lparMgrAndFlag[0];
        mLparMgr.setContainer(mContainer);
        
        mMkMigProfAsDef = ((Boolean) lparMgrAndFlag[1]).booleanValue();
        HMCLogger.log("Dest/createShellPartition: mLparMgr = " + mLparMgr);
        if (mLparMgr != null) {
	      mContainer.getMigLogger().setDestLparMgr(mLparMgr);
	      // create new parActs obj
	      mParMigActObj = new OmLparMigParActs(mLparMgr, this);
	      if (mParMigActObj != null) {
	          // register dest partition with source partition for quick updates
	          mLparMgr.setSrcContainer(mContainer);
	          // register the dest lparname in the container object
	          mContainer.registerDestLparName(mLparMgr.getLparName());
	      }
        }
        result = mParMigActObj != null;
        return result;
    }
    
    private boolean configClientVScsiAdapters()
        throws RException, PIHscServerException {
        // config client vscsi adapters
        HMCLogger.log("config client vscsi adapters");
        // Configures the shell's client adapters in three passes. First each adapter is assigned
        // to the action object of its chosen VIOS; a missing one records A31B or A24D and requests
        // rollback. Next each VIOS fetches its adapter ids. Then each adapter is migrated as vSCSI
        // or vFC, and the shell profile is generated.
        PIMigVfcBean vscsiBean = mMigPropBean.getVscsiBean();
        int vscsiBeanSize = vscsiBean.size();
        String destLparShortName = null;
        OmLparMigViosActs vact = null;
        String[] parms = null;
        String destVioLparName = null;
        String destVioLparId = null; // Some prof devices do not have lpar User
                                     // Defined Name
        for (int i = 0; i < vscsiBeanSize; i++) {
            String destLparFullName = vscsiBean.getSelDestViosParName(i);
            // The VIOS partition id used in messages is taken from the text before '*' and
            // reformatted as an integer, so "007*<system>" gives "7". A name without '*' is used
            // as it stands.
            if (destLparFullName != null
                    && destLparFullName.indexOf("*") > 0) {
                destVioLparId = String.valueOf(Integer.parseInt(destLparFullName
                        .substring(0, destLparFullName.indexOf("*"))));
            } else {
                destVioLparId = destLparFullName;
            }
            destLparShortName = vscsiBean.getSelDestViosParUsrDefName(i);
            destVioLparName = destLparShortName + " (Partition ID: "
                    + destVioLparId + ")";
            vact = getViosActObj(destLparFullName);
            if (vact == null) {
                HMCLogger
                        .log("cannot find dest vios act object for dest vio server "
                                + destVioLparName);
                HMCLogger
                        .log("The client adapter id is: " + vscsiBean.getSrcClientAdapterId(i));
                parms = new String[] {vscsiBean.getSrcClientAdapterId(i),
                   destLparShortName};
                String errMsg = null;
                if (vscsiBean.getVirAdapterType(i) == 1) {
                    errMsg = HSCResourceBundleUtil.encodeNLSMsg(
                            "HSCCIMExceptionBundle",
                            "A31B",
                            null, parms);
                }
                else {
                    errMsg = HSCResourceBundleUtil.encodeNLSMsg(
                            "HSCCIMExceptionBundle",
                            "A24D",
                            null, parms);
                }
                mMigPropBean.addError(errMsg);
                mNeedRollback = true;
                return false;
            }
            vact.addScsiBeanIndex(i);
        } // end for
        // Every VIOS action object fetches adapter ids, even one with no adapters assigned. The
        // first failure returns false without a message from this method.
        Enumeration iter = mViosMigObjs.elements();
        while (iter.hasMoreElements()) {
            vact = (OmLparMigViosActs) iter.nextElement();
            if (!vact.getScsiAdaptersIds()) {
                return false;
            }
        }
        // iterate of the scsi beans and start the assignment
        for (int i = 0; i < vscsiBeanSize; i++) {
            UnsignedInt16 clientAdapterId = new UnsignedInt16(
                    vscsiBean.getSrcClientAdapterId(i));
            String destVioParName = vscsiBean.getSelDestViosParName(i);
            vscsiBean.getWwpn(i);
            String svrAdapterId = vscsiBean.getDestSvrAdapterId(i);
            // Type 0 adapters are set up as vSCSI and every other type as virtual Fibre Channel.
            // Each uses a config built from the source profile for the same client slot.
            if (vscsiBean.getVirAdapterType(i) == 0) {
                FspVioScsiConfig scsiConfig = buildVscsiConfig(clientAdapterId);
                mParMigActObj.migrateVscsiAdapter(clientAdapterId,
                        destVioParName, svrAdapterId, scsiConfig);
            } else {
                FspVirtualFCConfig vfcConfig = buildVfcConfig(clientAdapterId);
                mParMigActObj.migrateVfcAdapter(clientAdapterId, destVioParName,
                        svrAdapterId, vfcConfig);
            }
        }
        // update the dest with the new data object
        PIMigSrcPartitionData srcLparData = mSrcDataBean
                .getSrcLparData();
        // The profile generator uses the same destination partition data as shell creation, plus
        // the final vSCSI, VLAN and shared-memory beans.
        OmLparMigLparProfGen profGenObj = new OmLparMigLparProfGen(
                mLparMgr, srcLparData, mDestLparData);
        profGenObj.migrateProfile(mMigPropBean.getVscsiBean(), mMigPropBean
                .getVlanBean(), mMigPropBean.getSharedMemLparBean(),
                mMkMigProfAsDef);
        return true;
    }

    private FspVioScsiConfig buildVscsiConfig(UnsignedInt16 clientAdapterId)
            throws RException, PIHscServerException {
        // Builds the FSP vSCSI client config for one slot from the source profile adapter whose
        // Name equals the slot id. It returns null when the source has no such adapter.
        FspVioScsiConfig scsiConfig = null;
        Vector vscsiData = (Vector) mMigPropBean.getSrcLparData().getProperty(
                "VirSCSIAdapters");
        if (vscsiData == null || vscsiData.size() < 1) {
            HMCLogger.log("vscsiData is null for client id: " + clientAdapterId);
            return null;
        }
        Hashtable profScsiAdap = new Hashtable();
        for (int i = 0; i < vscsiData.size(); i++) {
            profScsiAdap = (Hashtable) vscsiData.elementAt(i);
            if (profScsiAdap == null || profScsiAdap.size() == 0) {
                HMCLogger.log("buildVscsiConfig() :: empty adapterData, just skip.");
                continue;
            }

            String tstr = (String) profScsiAdap.get("Name");
            // The slot id is compared as text; for example, UnsignedInt16 5 matches a Name of "5".
            if (tstr.equals("" + clientAdapterId)) {
                // set scsiConfig here
                UnsignedInt8 clientRole = new UnsignedInt8((short) 2);
                UnsignedInt8 reserved = new UnsignedInt8((short) 0);
                UnsignedInt8 reqStat = new UnsignedInt8((short) 0);
                UnsignedInt16 futurePhypRets = new UnsignedInt16(0);
                UnsignedInt32 drcIndex = null;
                String drcName = null;

                Hashtable vioInfo = mCecMgr.getCmdHelper()
                            .getVirtualIoDrcIndexAndName(
                                    mLparMgr.getLparIndexUint16(),
                                    clientAdapterId);
                    drcIndex = (UnsignedInt32) vioInfo.get("DRC_INDEX");
                    byte[] name1 = (byte[]) vioInfo.get("DRC_NAME");
                    // The DRC name is made from every byte except the last; for example, a 10-byte
                    // array gives a 9-character string in the platform charset.
                    drcName = new String(name1, 0, name1.length - 1);

                // A required adapter gets status 2 and an optional one status 1.
                Boolean required = (Boolean) profScsiAdap.get("Required");
                if (required.booleanValue()) {
                    reqStat = new UnsignedInt8((short) 2);
                } else {
                    reqStat = new UnsignedInt8((short) 1);
                }

                scsiConfig = new FspVioScsiConfig(futurePhypRets, new UnsignedInt16(0),
                        clientRole, reserved, new UnsignedInt8((short) 0), reqStat, drcIndex,
                        drcName);
                return scsiConfig;
            }
        }
        return null;
    }

    private FspVirtualFCConfig buildVfcConfig(UnsignedInt16 clientAdapterId)
            throws RException, PIHscServerException {
        // Same lookup as buildVscsiConfig, for virtual Fibre Channel. It also carries the two
        // WWPNs from the source profile into the config.
        FspVirtualFCConfig vfcPropBean = null;
        Vector vfcData = (Vector) mMigPropBean.getSrcLparData().getProperty(
                "VirtualFibreChannelAdapter");
        if (vfcData == null || vfcData.size() < 1) {
            HMCLogger.log("vfcData is null for client id: " + clientAdapterId);
            return null;
        }

        Hashtable profFCAdap = new Hashtable();
        for (int i = 0; i < vfcData.size(); i++) {
            profFCAdap = (Hashtable) vfcData.elementAt(i);
            if (profFCAdap == null || profFCAdap.size() == 0) {
                HMCLogger.log("buildVfcConfig() :: empty adapterData, just skip.");
                continue;
            }

            String tstr = (String) profFCAdap.get("Name");
            if (tstr.equals("" + clientAdapterId)) {
                UnsignedInt8 reserved = new UnsignedInt8((short) 0);
                UnsignedInt8 reqStat = new UnsignedInt8((short) 0);
                UnsignedInt64 wwpn1 = (UnsignedInt64) profFCAdap.get("WWPN1");
                UnsignedInt64 wwpn2 = (UnsignedInt64) profFCAdap.get("WWPN2");
                UnsignedInt32 drcIndex = null;
                String drcName = null;

                Hashtable vioInfo = mCecMgr.getCmdHelper()
                            .getVirtualIoDrcIndexAndName(
                                    mLparMgr.getLparIndexUint16(),
                                    clientAdapterId);
                    drcIndex = (UnsignedInt32) vioInfo.get("DRC_INDEX");
                    byte[] name1 = (byte[]) vioInfo.get("DRC_NAME");
                    drcName = new String(name1, 0, name1.length - 1);

                Boolean required = (Boolean) profFCAdap.get("Required");
                if (required.booleanValue()) {
                    reqStat = new UnsignedInt8((short) 2);
                } else {
                    reqStat = new UnsignedInt8((short) 1);
                }

                vfcPropBean = new FspVirtualFCConfig(new UnsignedInt16(0),
                        new UnsignedInt16(0), reserved, reqStat, wwpn1, wwpn2,
                        drcIndex, drcName);
                return vfcPropBean;
            }
        }
        return null;
    }

    private boolean migrateVScsiAdapters() throws RException,
            PIHscServerException {
        // Migrates each VIOS's server adapters in turn and stops at the first failure, leaving the
        // remaining VIOS untouched.
        OmLparMigViosActs vacts;
        Enumeration vacts_iter = mViosMigObjs.elements();
        while (vacts_iter.hasMoreElements()) {
            vacts = (OmLparMigViosActs) vacts_iter.nextElement();
            if (!vacts.migrateScsiAdapters()) {
                return false;
            }
        }
        return true;
    }

    private int getDestLparId() {
        // Picks the destination partition id. An existing shell wins. A requested id that
        // validateLparId accepts is kept. A rejected id other than -1 gives warning A32F and the
        // next free id. For -1, the source's own id is reused if free. With no free id, A2F1 is
        // recorded and -1 returned without storing it.
        if (mLparMgr != null) {
            return mLparMgr.getLparIndex();
        }
        int destLparId = mSrcDataBean.getDestLparId();
        // in the case where the user-specified dest lpar id is not valid,
        // ignore the dest lpar id first
        if (!mCecMgr.validateLparId(destLparId)) {
            HMCLogger.log("the givin lpar id " + destLparId + " is not valid");
            if (destLparId != -1) {
                mMigPropBean.addWarningUsingId("A32F");
            }
            // For example, a request of -1 with source partition "12*<system>" gives 12 when 12 is
            // free, and the next free id otherwise.
            if (destLparId == -1) {
                String srcFullLparName = mSrcDataBean.getMigratingLparName();
                int tstInt = Integer.parseInt(srcFullLparName.substring(0,
                        srcFullLparName.indexOf("*")));
                // if dest lpar id == -1, then check if the src lpar id is
                // valid. if it is, then go with the src lpar id
                if (mCecMgr.validateLparId(tstInt)) {
                    destLparId = tstInt;
                    HMCLogger.log("src lpar id " + destLparId
                            + " still available. Use it.");
                } else {
                    // otherwise select the next available lpar id
                    destLparId = mCecMgr.getNextAvailParId();
                    if (destLparId == -1) {
                        mMigPropBean.addErrorUsingId("A2F1", null);
                        return -1;
                    }
                }
            } else {
                // select the next available lpar id
                destLparId = mCecMgr.getNextAvailParId();
                if (destLparId == -1) {
                    mMigPropBean.addErrorUsingId("A2F1", null);
                    return -1;
                }
            }
        } // end if dest lpar id is not valid
        HMCLogger.log("set the dest lpar id to " + destLparId);
        // The chosen id is stored on the working bean; the source bean keeps the user's original
        // request.
        mMigPropBean.setDestLparId(destLparId);
        return destLparId;
    }
    
    private void migrateVlanAdapters() throws RException,
            PIHscServerException {
        // Migrates the client Ethernet adapters using the per-slot configs and the source's
        // virtual switch id to name map.
        Hashtable adapterConfigs = buildVlanMappings();
        Hashtable vSwitchIdToNameMapping = mMigPropBean
                .getSrcLparData().getVSwitchIdToNameMaping();
        // config client vlan adapter
        HMCLogger.log("config client vlan adapter");
        mParMigActObj.migrateVlanAdapters(adapterConfigs,
                vSwitchIdToNameMapping);
    }

    // returns UnsignedInt16(client slot id) -> FspVioEtherConfig (adapter
    // config)
    private Hashtable buildVlanMappings() throws RException, PIHscServerException {
        // Each source Ethernet adapter's Name is its slot id. Its MAC address is read from the
        // shell partition by slot, so the shell must exist by now. Trunk and IEEE Ethernet flags
        // are set to 0.
        Vector vlanData = (Vector) mMigPropBean.getSrcLparData().getProperty(
                "VirEthernetAdapters");
        if (vlanData == null || vlanData.size() < 1) {
            return null;
        }

        Hashtable result = new Hashtable();
        Hashtable profEtherAdap = new Hashtable();
        for (int i = 0; i < vlanData.size(); i++) {
            profEtherAdap = (Hashtable) vlanData.elementAt(i);
            if (profEtherAdap == null || profEtherAdap.size() == 0) {
                HMCLogger.log("buildVlanConfig() :: empty adapterData, just skip.");
                continue;
            }
            String slotId = (String) profEtherAdap.get("Name");
            UnsignedInt8 vSwitchSrcId = getVSwitchSrcId(slotId,
                    mMigPropBean.getVlanBean());
            UnsignedInt8 isIEEE = (UnsignedInt8) profEtherAdap.get("IsIEEE");
            UnsignedInt16 portVid = (UnsignedInt16) profEtherAdap
                    .get("PVlanID");
            String macAddr = mLparMgr.getMacAddress(Integer.parseInt(slotId));
            UnsignedInt8 isTrunk = new UnsignedInt8((short) 0);
            UnsignedInt8 ieeeEther = new UnsignedInt8((short) 0);
            UnsignedInt16[] destAdditionalVlanIds = null;
            // Additional VLAN ids are copied into an array, which is empty when the profile has
            // none.
            Vector addivlanIds = (Vector) profEtherAdap.get("AddVlans");
            if (addivlanIds != null && addivlanIds.size() > 0) {
                destAdditionalVlanIds = (UnsignedInt16[]) 
                addivlanIds.toArray(new UnsignedInt16[addivlanIds.size()]);
            } else {
                destAdditionalVlanIds = new UnsignedInt16[0];
            }
            UnsignedInt8 reqStat = null;
            Boolean required = (Boolean) profEtherAdap.get("Required");
            if (required.booleanValue()) {
                reqStat = new UnsignedInt8((short) 2);
            } else {
                reqStat = new UnsignedInt8((short) 1);
            }
            HMCLogger.log("isIEEE: " + isIEEE + " required: " + reqStat
                    + " portVid: " + portVid + " isTrunk: " + isTrunk
                    + " macAddr: " + macAddr + " addVids: "
                    + destAdditionalVlanIds + " slotId: " + slotId + " vSwitchSrcId: " + vSwitchSrcId);
            FspVioEtherConfig bean = new FspVioEtherConfig(isIEEE, reqStat, portVid,
                    isTrunk, ieeeEther, macAddr, destAdditionalVlanIds);
            bean.setVSwitch(vSwitchSrcId);
            // Results are keyed by slot id as UnsignedInt16; a duplicate slot would replace the
            // earlier entry.
            result.put(new UnsignedInt16(slotId), bean);
        } // end for
        return result;
    }
    
    private UnsignedInt8 getVSwitchSrcId(String slotIdStr,
        PIMigVlanBean vlanBean) {
        // Finds the source virtual switch whose client adapter list contains this slot, and
        // returns its id, or null when no switch lists the slot or there is no VLAN bean.
        UnsignedInt8 vSwitchSrcId = null;
        HMCLogger.log("getVSwitchSrcId() -> slotIdStr = " + slotIdStr + ", vlanBean = " + vlanBean);
        UnsignedInt16 slotId = new UnsignedInt16(slotIdStr);
        int vSwitchBeanSize = vlanBean == null ? 0 : vlanBean.size();
        
        for (int i = 0; i < vSwitchBeanSize; i++) {
            int vSwitchId = vlanBean.getVSwitchSrcId(i);
            PIMigVethCltBean vethCltBean = vlanBean.getVethClientBean(i);
            int cltBeanSize = vethCltBean == null ? 0 : vethCltBean.size();
            HMCLogger.log("getVSwitchSrcId() <> vSwitchId = " + vSwitchId
                + ", cltBeanCount = " + cltBeanSize + ", vethCltBean = " + vethCltBean);
            for (int j = 0; j < cltBeanSize; j++) {
                String cltAdapterId = vethCltBean.getVethCltAdapterId(j);
                HMCLogger.log("getVSwitchSrcId() <> cltAdapterId = " + cltAdapterId);
                // Slots are compared as integers, so "05" matches adapter "5".
                if (slotId.intValue() == Integer.parseInt(cltAdapterId)) {
                    vSwitchSrcId = new UnsignedInt8((short)vSwitchId);
                    HMCLogger.log("getVSwitchSrcId() <- vSwitchSrcId = " + vSwitchSrcId);
                    return vSwitchSrcId;
                }
            }
        }
        HMCLogger.log("getVSwitchSrcId() <- vSwitchSrcId = " + vSwitchSrcId);
        return vSwitchSrcId;
    }

    private HashSet getMigVioLparNames() {
        // The set of VIOS internal names to lock: the VIOS chosen for vSCSI and VLAN adapters plus
        // the destination MSP. Duplicates collapse, so each partition is locked once.
        PIMigVscsiBean vscsiBean = mMigPropBean.getVscsiBean();
        PIMigVlanBean vlanBean = mMigPropBean.getVlanBean();
        HashSet names = new HashSet();
        int i;
        String selName = null;
        for (i = 0; i < vscsiBean.size(); i++) {
            selName = vscsiBean.getSelDestViosParName(i);
            if (selName != null) {
                names.add(selName);
            }
        }
        for (i = 0; i < vlanBean.size(); i++) {
            selName = vlanBean.getSelDestViosParName(i);
            if (selName != null) {
                names.add(selName);
            }
        }
        // add the msp names
        String destMspName = mMigPropBean.getDestSelMspName();
        if (destMspName != null) {
            names.add(destMspName);
        }
        return names;
    }

    /**
     * lock the dest fsp for migration
     * 
     * @throws PIHscServerException
     *             for server error
     */
    private void lockFspMig() throws PIHscServerException {
        // Takes an FSP migration lock on the shell partition. Any failure, including a missing
        // shell, is reported as 2521.
        HMCLogger.log("lockFspMig: obtaining lock");
        // lock the dest managed system
        try {
            mMigLockHelper = new FspLockHelper(mCecMgr.getFspLockMgr(),
                64);
            mMigLockHelper.addMigrationLock(mLparMgr.getObject().getObjectId());
            mMigLockHelper.lock(10, 20);
        } catch (Throwable t) {
            t.printStackTrace();
            throw new PIHscServerException("2521");
        }
        HMCLogger.log("lockFspMig: got lock");
    }

    /**
     * lock the dest fsp to lock the vios instances
     * 
     * @throws PIHscServerException
     *             for server error
     */
    private void lockFspMigVio() throws PIHscServerException, RException {
        // Takes an FSP VIOS migration lock on each VIOS in the selected set, tied to the
        // destination partition id. Errors are not wrapped.
        HMCLogger.log("lockFspMigVio: obtaining lock");
        int destLparId = getDestLparId();
        // The helper is stored before locking, so unlockFspMigVio can release it even if locking
        // throws.
        mViosLockHelper = new FspLockHelper(mCecMgr.getFspLockMgr(),
                64);
        HashSet migLparNames = getMigVioLparNames();
        for (Object nameObj : migLparNames) {
            String name = (String) nameObj;
            OmLparMgr lparMgr = mCecMgr.getLparMgr(name);
            RObjectId id = lparMgr.getObjectId();
            mViosLockHelper.addMigrationViosLock(id, destLparId);
            HMCLogger.log("lockFspMigVio: dest mig lpar=" + destLparId
                            + " dest vios lpar=" + lparMgr.getLparName());
        }
        mViosLockHelper.lock(10, 20);
        HMCLogger.log("lockFspMigVio: got lock");
    }

    /**
     * unlock the dest vios locks for migration
     */
    private void unlockFspMigVio() {
        // Releases the VIOS locks and clears the helper. Errors are only printed, and a second
        // call just logs, so it can be called from any cleanup path.
        HMCLogger.log("unlockFspMigVio: releasing lock");
        try {
            if (mViosLockHelper != null) {
                mViosLockHelper.unlock();
                mViosLockHelper = null;
            } else {
                HMCLogger.log("unlockFspMigVio: mViosLockHelper=null");
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        HMCLogger.log("unlockFspMigVio: lock released");
    }

    private void unlockFspMig() throws RException {
        // Releases the FSP migration lock on the shell and clears the helper. Errors are only
        // printed, and a second call just logs.
        HMCLogger.log("unlockFspMig: releasing lock");
        try {
            if (mMigLockHelper != null) {
                mMigLockHelper.unlock();
                mMigLockHelper = null;
            } else {
                HMCLogger.log("unlockFspMigVio: mDestMigLockHelper=null");
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        HMCLogger.log("unlockFspMig: lock released");
    }
    
    /**
     * obtain the locks for desired migration
     * @param beforeTransfer true if called before the data transfer
     * @throws PIHscServerException for server error
     */
    private void lockMig(boolean beforeTransfer)
        throws PIHscServerException {
        // lock the managed system
       HMCLogger.log("lockMig Begin: beforeTransfer=" + beforeTransfer);
       // Takes the HMC lock for this system, then the FSP system lock. A failed HMC lock is passed
       // on. A failed FSP lock becomes 2521 while the HMC lock stays held, so callers follow a
       // failure with unlockMig.
       mHmcCecLock = Lock.getInstance("root/ibmhscS1_0",
               mCecMgr.getSysName());       
        try {
            HMCLogger.log("lockMig: obtaining mHmcCecLock for write...");
            // The wait is LparMigrationLockTimeoutInSec converted to milliseconds; for example,
            // 300 seconds gives 300000.
            mHmcCecLock.lockWithNewThread(1,
                OmConsoleMgr.LparMigrationLockTimeoutInSec * 1000L);
            HMCLogger.log("lockMig: got mHmcCecLock");
        } catch (PIHscServerException hscex) {
            hscex.printStackTrace();
            throw hscex;
        }

        // lock the dest managed system
        try {
            // On a later relock, such as in finishMig, an existing FSP system lock is released
            // before a new helper replaces it.
            if(!beforeTransfer && (mCecLockHelper != null)) {
            	mCecLockHelper.unlock();
                HMCLogger.log("lockMig: dest FSP upgrading to CEC lock");
            }
            mCecLockHelper = new FspLockHelper(mCecMgr.getFspLockMgr(),
                64);
            mCecLockHelper.addCecLock(mCecMgr.getObject().getObjectId());
            mCecLockHelper.lock(10, 20);
        } catch (RException e) {
            e.printStackTrace();
            throw new PIHscServerException("2521");
        }
        HMCLogger.log("lockMig End: beforeTransfer=" + beforeTransfer );
    } // end lockmig

    /**
     * release the locks for migration
     * @param beforeTransfer true if called before the data transfer
     * @throws PIHscServerException for server error
     */
    private void unlockMig(boolean beforeTransfer)
        throws PIHscServerException {
	  // Releases the FSP system lock and then the HMC lock. Errors from each are only printed, so
	  // one failure does not block the other release.
	  HMCLogger.log("unlockMig Begin: beforeTransfer=" + beforeTransfer);
	  try {
	      if (mCecLockHelper != null) {
	          mCecLockHelper.unlock();
	          HMCLogger.log("unlockMig: FSP dest cec lock released");
	          mCecLockHelper = null;
	      }
	  } catch (Throwable t) {
	      t.printStackTrace();
	  }
	
	    try {
	        if (mHmcCecLock != null) {
	            mHmcCecLock.unlockUseOrigThread();
	        }
	    } catch (Throwable t) {
	        t.printStackTrace();
	    }
    HMCLogger.log("unlockMig End: beforeTransfer=" + beforeTransfer );
   }
    
    /**
     * merges the data needed for migration
     */
    private void mergeMigPropData() {
        // Copies the caller's destination id (unless -1), destination user-defined name and new
        // profile name onto the working bean. It does nothing when there is no source bean.
        HMCLogger.log("merging property bean data");
        if (mSrcDataBean == null) {
            return;
        }
        int shellLparId = mSrcDataBean.getDestLparId();
        if (shellLparId != -1) {
            HMCLogger.log("shell lpar id: " + shellLparId);
            mMigPropBean.setDestLparId(shellLparId);
        }
        String destUsrDefName = mSrcDataBean.getDestLparUserDefName();
        if (destUsrDefName != null) {
            HMCLogger.log("usrDefName: " + destUsrDefName);
            mMigPropBean.setDestLparUserDefName(destUsrDefName);
        }
        String newProfName = mSrcDataBean.getNewProfName();
        if (newProfName != null) {
            HMCLogger.log("newProfName: #" + newProfName + "#");
            mMigPropBean.setNewProfName(newProfName);
        }
        return;
    }
    
    public void rollback(PIMigPropBean propBean)
        throws PIHscServerException, RException {
    	
      // A given bean becomes the working bean. Rollback runs only when a stream id is known.
      if (propBean != null) {
          // user selected input data
          mMigPropBean = propBean;
      }
      if (mStreamId != null) {
        OmLparMigRollback rollbackObj = new OmLparMigRollback(mLparMgr, mStreamId);
        rollbackObj.recover();
      } else {
        HMCLogger.log("Stream id is null, no rollback");
      }
    }
    
    /**
     * returns the dest lpar's data
     * @return the dest lpar data
     */
    private PIMigDestPartitionData buildDestPartitionData() {
        // Built on first use from the destination id, the destination name and the source bean's
        // selected pool (-1 without an SPP bean). The name falls back to the source partition's
        // UserDefinedName.
        if (mDestLparData == null) {
            int destLparId = getDestLparId();
            String destUsrDefLparName = mSrcDataBean.getDestLparUserDefinedName();
            if (destUsrDefLparName == null) {
                destUsrDefLparName = (String) mMigPropBean
                    .getSrcLparData().getProperty("UserDefinedName");
            }
            String shellProfileName = mSrcDataBean.getNewProfName();
            int selSppId = -1;
            PIMigProcPoolPropBean sppPropBean = mSrcDataBean.getSPPBean();
            if (sppPropBean != null) {
                selSppId = sppPropBean.getSelectedPoolId();
            }
            mDestLparData = new PIMigDestPartitionData(destLparId,
                destUsrDefLparName, selSppId, shellProfileName);
        }
        return mDestLparData;
    }
    
    /**
     * the other side controller has been set
     */
    public void setDestController(OmLparMigControllerIntf destContr) {
        // do nothing
        HMCLogger.log("doing nothing for setDestController");
    }
    
    /**
     * a connection status has been changed. need to update
     * the action partition obj
     */
    public int[] otherSideMspLostConn(int[] msgs) 
        throws RException, PIHscServerException {
        // Refreshes the shell partition after the other side's MSP lost its connection. It returns
        // the system state, partition state and migration state. Before a shell exists all three
        // stay -1, and a failure leaves the unread ones at -1.
        int[] retVal = new int[] { -1, -1, -1 };
        if (mLparMgr == null) {
            return retVal;
        }
        try {
            // update the partition act obj and the mig status
            retVal[0] = mCecMgr.getCecStateChangeAct()
                .getCecStateFromFspAndPhyp();
            mLparMgr.getLparInstUpdater().updateVspChanges();
            mLparMgr.getLparInstUpdater()
                .updateMigChanges(1);
            retVal[1] = ((UnsignedInt8) mLparMgr
                .getProperty(R50Partition.Index_PartitionState)).intValue();
            retVal[2] = ((UnsignedInt8) mLparMgr
                .getProperty(R50Partition.Index_MigrationState)).intValue();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return retVal;
    }
    
    /**
     * recover the migration
     * @param propBean the property bean
     * @return the object
     * @throws RException for HMC client error
     * @throws PIHscServerException for server error
     */
    public Object recoverMigration(PIMigPropBean propBean)
        throws RException, PIHscServerException {
        // Local recovery, which is not remote-automatic, so mNoRecover does not block it.
        return recoverMigration(propBean, false);
    }
    
    public Object recoverMigration(PIMigPropBean propBean, boolean actRmtAuto)
        throws RException, PIHscServerException {
        HMCLogger.log("dest controller recover actRmtAuto " + actRmtAuto + " mNoRecover " + mNoRecover);
        // Remote automatic recovery is skipped while mNoRecover is true. It turns false only when
        // finishMig sees state 12 on an active run.
        if (actRmtAuto && mNoRecover) {
            return mMigPropBean;
        }
        boolean retry = false;
        // With no destination id, or no partition with that id here, there is nothing to recover.
        // State -1 is returned on the caller's bean.
        if (propBean.getDestLparId() == -1) {
            retry = true;
        } else {
            String lparName = propBean.getDestLparId() + "*"
                + mCecMgr.getSysName();
            if (mCecMgr.getLparMgr(lparName) == null) {
                retry = true;
            }
        }
        if (retry) {
            propBean.setDestMigState(-1);
            return propBean;
        }
        // recover the dest managed system
        OmLparMigDestRecover recoverObj = null;
        OmLparMigRecoverObjectFactory factory
            = OmLparMigRecoverObjectFactory.getInstance();
        // The factory builds the recover object from the bean's auto and force flags. Without one,
        // a forced recovery returns the bean unchanged and an unforced one throws A32B.
        recoverObj = (OmLparMigDestRecover) factory.createRecoverObject(mCecMgr, 
            mContainer, propBean, propBean.getMigAuto(), propBean.getMigForce());
        if (recoverObj == null) {
            HMCLogger.log("cannot create the dest recover object");
            if (!propBean.getMigForce()) {
                throw new PIHscServerException("A32B");
            }
            HMCLogger.log("force recover return the client bean");
            return propBean;
        } else {
            return recoverObj.recover();
        }
    }
    
    /**
     * returns the migration type
     * @return the migration type
     */
    public int getMigrationType() {
    	return mMigrationType;
    }
    

}
