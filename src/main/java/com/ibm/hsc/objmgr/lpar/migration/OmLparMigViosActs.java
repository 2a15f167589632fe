/*
 * Carries out the migration steps run against one VIOS partition: checks that it is running and
 * ready for RMC and MSP commands, maps source virtual SCSI, FC and VLAN adapters to devices this
 * VIOS can serve, locks the source adapters, and on a destination VIOS allocates slots, creates
 * and configures server adapters and can remove them again. Errors and warnings, and the
 * per-adapter data, go into the controller's migration property bean, and facts shared by a
 * multiple-partition migration go into the controller's multi-bean state. One object caches its
 * partition state, error status, vswitch capability and lowest-stream VASI DRC name across calls.
 * getScsiAdaptersIds must run before migrateScsiAdapters, and undoScsiApapters relies on the slot
 * numbers that getScsiAdaptersIds stored.
 */
package com.ibm.hsc.objmgr.lpar.migration;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.migration.PIMigMspBean;
import com.ibm.hsc.client.migration.PIMigMultiplePropBeanProcessingState;
import com.ibm.hsc.client.migration.PIMigSharedMemDevBean;
import com.ibm.hsc.client.migration.PIMigVfcBean;
import com.ibm.hsc.client.migration.PIMigVlanBean;
import com.ibm.hsc.client.migration.PIMigVscsiBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.lpar.dlpar.OmLparVioDlparAct;
import com.ibm.hsc.objmgr.vrm.OmSharedMemPoolMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50VirtualFC;
import com.ibm.hsc.rep.v50.R50VirtualSCSI;
import com.ibm.hsc.rep.v50.R50VirtualVASI;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

public class OmLparMigViosActs extends OmLparMigActs
{

    // Enum
    private static final int NOT_CHECKED = 0;
    private static final int CHECK_VALID = 1;
    private static final int CHECK_INVALID = 2;

    /**
     * Values for the checkType parameter of the check methods; migCheck treats any other value as
     * a request for a detail error only.
     */
    public static final int NEED_ERROR_MSG = 0;
    public static final int NEED_WARNING_MSG = 1;


    // state
    private Vector mScsiBeanIndeces = new Vector();

    /**
     * Created lazily on first use; migrateScsiAdapter uses it directly, so getScsiAdaptersIds must
     * have created it first.
     */
    private OmLparVioDlparAct mDlparActObj = null;
    /**
     * Destination slots allocated by getScsiAdaptersIds, in the same order as mScsiBeanIndeces;
     * undoScsiApapters removes each of them.
     */
    private int[] mVscsiSlotNums = null;

    /**
     * Partition state, where -1 means not read yet; migCheck treats 2 as running.
     */
    private int mViosState = -1;

    private boolean mRmcMspCapable = false;

    /**
     * Filled from the CEC on first use by getVSwitchIdToNameMap, then reused for the life of this
     * object.
     */
    private Hashtable mVSwitchIdNameMap = null;   // cec vswitch id -> name

    private OmLparMigPagingDevAlloc mPagingDevAlloc = null;
    // err level
    private int mErrLevel = -1;
    private int ERR_LEVEL_NO_ERR = -1;
    private int ERR_LEVEL_RMC_WARN = 0;
    private int ERR_LEVEL_RMC_ERR = 1;
    private int ERR_LEVEL_NOT_ON_WARN = 2;
    private int ERR_LEVEL_NOT_ON_ERR = 3;

    /**
     * The error status only moves forward: never set, then cached (a warning is held in mErrMsg),
     * then reported (an error went into the bean); once it is reported, the checks return false at
     * once.
     */
    private int ERR_NEVER_SET = 0;
    private int ERR_CACHED = 1;
    private int ERR_REPORTED = 2;
    private int mErrStatus = ERR_NEVER_SET;
    private String mErrMsg = null;

    /**
     * -1 means not checked yet, 0 means vswitch capable, 1 means not capable; isViosVSwitchCapable
     * sets it once.
     */
    private int mVSwitchCapable = -1;

    /**
     * DRC name of the VRM VASI adapter with the fewest streams, set by a full computation in
     * getVrmStreamCnt.
     */
    private String mPspVasiSlotDrcName = null;
    /**
     * VASI stream type that getVrmStreamCnt counts as VRM.
     */
    private static final UnsignedInt8 STRM_TYPE_VRM = new UnsignedInt8("2");


    // factory: returns an MSP or VIOS action object, or null if the partition is not a VIOS
    public static OmLparMigViosActs createViosActObj (OmLparMgr vioLpar, OmLparMigControllerBase controller) throws RException {

        if (!vioLpar.isVios()) {
            return null;
        }
        else {
            // MSP partitions get the subclass, and mspCheck's instanceof test is what marks them
            // as MSP.
            if (vioLpar.isMsp()) {
                HMCLogger.log("create OmLparMigMspActs for " + vioLpar.getLparName());
                return new OmLparMigMspActs(vioLpar, controller);
            } else {
                HMCLogger.log("create OmLparMigViosActs for " + vioLpar.getLparName());
                return new OmLparMigViosActs(vioLpar, controller);
            }
        }
    }

    /**
     * Reads bit 0x0400 of the DLPAR capabilities; for example, caps 0x0480 give true and 0x0080
     * give false. A missing property adds detail error A296 and counts as no support.
     */
    public boolean supportVfcAdapter() throws RException{

        UnsignedInt32 dlparCaps = (UnsignedInt32) mLparMgr.getProperty("DLPARCapabilities");

        if (dlparCaps == null) {
            String vioId = mLparMgr.getUserDefinedName() + " (Partition ID: " + mLparMgr.getLparIndex() + ")";
            String ids[] = {mLparMgr.getUserDefinedName()};
            String errMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A296", null, ids);
            System.out.println("For partition " + vioId + ", the DLPARCap is null.");
            mController.getMigPropBean().addDetailError(errMsg);

            return false;
        }
        else {
            // return true when support VFC adapter
            return (dlparCaps.intValue() & 0x0400) != 0;
        }
    }


    /**
     * Emits the warning cached by addRmcWarning or migCheck. The status stays cached, so each call
     * adds the warning again.
     */
    public void addCachedWarning() {
        if (mErrStatus == ERR_CACHED && mErrMsg != null) {
            mController.getMigPropBean().addWarning(mErrMsg);
        }
    }


    /**
     * Reports at most one error per object: the first call adds it and marks the status reported,
     * and later calls are ignored.
     */
    @Override
    // overwrite its base method
    public void addRmcError (String msg) {
        if (mErrStatus != ERR_REPORTED) {
           mController.getMigPropBean().addError(msg);
           mErrStatus = ERR_REPORTED;
        }
    }


    /**
     * Keeps only the first warning and does not add it to the bean; addCachedWarning emits it
     * later, and any error replaces it.
     */
    @Override
    // overwrite its base method
    public void addRmcWarning (String msg) {
        if (mErrStatus == ERR_NEVER_SET) {
            mErrMsg = msg;
            mErrStatus = ERR_CACHED;
        }
    }


    // constructor
    public OmLparMigViosActs(OmLparMgr lparMgr, OmLparMigControllerBase controller) throws RException
    {
        // The base constructor must run first because getLparState and the RMC helpers rely on the
        // state it sets up.
        super (lparMgr, controller);

        // The state is read once here, so migCheck reads it again only when asked to refresh.
        mViosState = getLparState();

        // Paging device queries for PSP-capable partitions are delegated to this allocator.
        mPagingDevAlloc = new OmLparMigPagingDevAlloc (lparMgr);
    }

    // check state of this vios partition
    public boolean rmcCheck(int checkType, boolean refreshState, boolean isPspCheck) throws RException, PIHscServerException
    {
        // Any earlier cached warning or reported error makes this check fail without touching RMC,
        // so one problem is reported per VIOS.
        if (mErrStatus != ERR_NEVER_SET) {
            return false;
        }

        // The base check result is kept, and the capability bit below can only turn it to false.
        boolean rmcChkOk = super.rmcCheck(checkType, refreshState);

        // if vios is not ready to accept RMC commands, report error
        UnsignedInt32 dlparCaps = (UnsignedInt32) mLparMgr.getProperty("DLPARCapabilities");


        // With no capability property, the base result is returned unchanged.
        if (dlparCaps != null) {

            // Bit 0x0080 clear means the partition is not ready to accept VIOS commands; for
            // example, caps 0x0400 fail here.
            if ((dlparCaps.intValue() & 0x0080) == 0) {

                // Only an error request records a message; with any other checkType the method
                // still returns false but stays silent.
                if (checkType == NEED_ERROR_MSG) {

                    String vioId = mLparMgr.getUserDefinedName() + " (Partition ID: " + mLparMgr.getLparIndex() + ")";
                    String ids[] = {mLparMgr.getUserDefinedName()};
                    String errMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A28B", null, ids);
                    HMCLogger.log("partition " + vioId + " is not ready to accept VIOS commands");
                    mController.getMigPropBean().addError(errMsg);
                    mErrStatus = ERR_REPORTED;
                }

                // The result is false here even when the error was only logged, so callers see
                // failure in every mode.
                rmcChkOk = false;
            }
        }

        return rmcChkOk;
    }

    //msp check (both MSP and migrationByRMC  have to be true)
    public boolean mspCheck(int checkType, PIMigMspBean mMspBean) throws RException, PIHscServerException
    {
        // Needs both an MSP partition (this object is an OmLparMigMspActs) and capability bit
        // 0x0100 set. A plain VIOS object always returns false, and an MSP object returns false
        // only when the bit is clear.
        HMCLogger.log("calling msp checking....");
        final int RMC_TRUE = 1;
        final int RMC_FALSE = 0;
        final int RMC_UNKNOWN = 2;

        final int MSP_FALSE = 0;
        final int MSP_TRUE = 1;

        boolean rmcChkOk = true;
        int rmcAttr = RMC_UNKNOWN;
        int mspAttr = MSP_FALSE;

        // With no capability property, rmcAttr stays unknown, which the message selection below
        // treats as not true.
        UnsignedInt32 dlparCaps = (UnsignedInt32) mLparMgr.getProperty("DLPARCapabilities");
        if (dlparCaps != null) {
            if ((dlparCaps.intValue() & 0x0100) == 0) {
                rmcAttr = RMC_FALSE;
                rmcChkOk = false;
            } else {
                rmcAttr = RMC_TRUE;
            }
        }

        // The MSP test must come first, because every OmLparMigMspActs is also an
        // OmLparMigViosActs.
        if (this instanceof OmLparMigMspActs) {
            mspAttr = MSP_TRUE;
        } else if (this instanceof OmLparMigViosActs) {
            rmcChkOk = false;
        }

        HMCLogger.log("for vios "+mLparMgr.getLparName()+" rmcAttr: " + rmcAttr+ " mspAttr: " + mspAttr);

        // Messages are produced only for error requests; warning or detail requests just get the
        // return value.
        if (!(mspAttr == MSP_TRUE && rmcAttr == RMC_TRUE)) {
            if (checkType == NEED_ERROR_MSG ) {

                String vioId = mLparMgr.getUserDefinedName() + " (Partition ID: " + mLparMgr.getLparIndex() + ")";
                String ids[] = {mLparMgr.getUserDefinedName()};
                String cid;

                // rmc error
                if (mspAttr != MSP_TRUE && rmcAttr != RMC_TRUE) {
                    HMCLogger.log("The given msp "+vioId+" for cec "+mLparMgr.getCecMgr().getSysName()+" is not a migration service partition and it doesn't support migration commands.");
                    // Error A2BB covers the case where both conditions fail, so it takes the place
                    // of the two single-cause messages.
                    mController.getMigPropBean().addErrorUsingId("A2BB", ids);

                } else if (rmcAttr != RMC_TRUE) {
                    cid = "A28C";
                    HMCLogger.log("partition " + vioId + " is not ready to accept MSP commands");
                    mController.getMigPropBean().addErrorUsingId(cid, ids);
                } else {
                    // RMC is ready, so the only remaining cause is that the partition is not an
                    // MSP.
                    cid = "A28D";
                    HMCLogger.log("partition " + vioId + " is not a MSP partition");
                    mController.getMigPropBean().addErrorUsingId(cid, ids);
                }
            }
        }

        // The messages and the return value follow different rules: an MSP whose capabilities are
        // unknown gets message A28C but still returns true.
        return rmcChkOk;
    }

    /**
     * Checks the running state first and RMC readiness second; a non-running partition never
     * reaches the RMC check. An error already reported for this VIOS fails the check at once.
     */
    public boolean migCheck (int checkType, boolean refreshState) throws RException, PIHscServerException {

        // The partition state value that means running.
        final int LPAR_STATE_RUNNING = 2;
        String vioId = mLparMgr.getUserDefinedName() + " (Partition ID: " + mLparMgr.getLparIndex() + ")";
        String rMsg;
        String ids[] = {mLparMgr.getUserDefinedName()};
        String cid;

        // Only a reported error short-circuits here; a cached warning still lets the state check
        // run again.
        if (mErrStatus == ERR_REPORTED) {
            return false;
        }

        HMCLogger.log("checking vios: " + vioId + " mViosState: " + mViosState);
        // -1 means the state was never read; refreshState forces a fresh read even if it was
        // cached in the constructor.
        if (mViosState == -1 || refreshState) {
            mViosState = getLparState();
            HMCLogger.log("lparState: " + mViosState);
        }
        // if partitionh state is not running, report error
        if (mViosState != LPAR_STATE_RUNNING) {

            // Error mode reports A28E and blocks any later report for this VIOS.
            if (checkType == NEED_ERROR_MSG) {

                cid = "A28E";
                rMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", cid, null, ids);
                HMCLogger.log("VIOS partition " + vioId + " is not in running state");
                mController.getMigPropBean().addError(rMsg);
                mErrStatus = ERR_REPORTED;

            } else if (checkType == NEED_WARNING_MSG) {

                // Warning mode caches only the first problem, and addCachedWarning emits it later.
                if (mErrStatus == ERR_NEVER_SET) {
                    cid = "A28E";
                    rMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", cid, null, new String[]{vioId});
                    HMCLogger.log("VIOS partition " + vioId + " is not in running state");
                    mErrMsg = rMsg;
                    mErrStatus = ERR_CACHED;
                }

            } else {     // just detail error
                // Any other checkType adds detail A29B with the numeric state, for example state
                // 3, and leaves the error status unchanged.
                cid = "A29B";
                String[] forDetails = {vioId, Integer.toString(mViosState)};
                rMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", cid, null, forDetails);
                HMCLogger.log("VIOS partition " + vioId + " state is " + mViosState + ".  This indicates that the partition is not running.");
                mController.getMigPropBean().addDetailError(rMsg);
            }
        }

        // The check fails here in all three modes, whether or not a message was produced.
        if (mViosState != LPAR_STATE_RUNNING) {
            return false;
        }
        // Calls the two-argument rmcCheck, which this class does not declare; the three-argument
        // version above is not used here.
        if (! rmcCheck(checkType, refreshState)) {
            HMCLogger.log("rmc check failed");
            return false;
        }


        return true;
    }


    /**
     * Queues a vSCSI bean index whose server adapter this VIOS will create; the queue order fixes
     * the order of slot allocation.
     */
    public void addScsiBeanIndex(int i) {
        mScsiBeanIndeces.addElement(new Integer(i));
    }


    /**
     * Finds the source server adapter whose index name equals the bean's server adapter id and
     * returns its device description from srcCheckVscsi. It returns null when there are no
     * adapters, no match or no RMC migration capability.
     */
    public String getVscsiDecs (PIMigVfcBean scsiBean, int index) throws RException, PIHscServerException {

        HMCLogger.log("getVscsiDecs " + index);
        String svrAdapterId = scsiBean.getSrcServerAdapterId(index);
        HMCLogger.log("svrAdapterId " + svrAdapterId);
        String[] vfcWwpns = scsiBean.getWwpn(index);
        int adapterType = scsiBean.getVirAdapterType(index);


        Vector svrScsiAdapters = null;
        String devDesc = null;
        int ndx;

        // type 0 is a virtual SCSI adapter, anything else a virtual FC adapter
        if (adapterType == 0) {
            // The association number is chosen by adapter type, 132 for type 0 and 131 otherwise.
            svrScsiAdapters   = mLparMgr.getObject().associators (132);
        } else {
            svrScsiAdapters   = mLparMgr.getObject().associators (131);
        }

        // A null association list means the partition has no adapters of that kind.
        if (svrScsiAdapters == null) {
            HMCLogger.log("NO VSCSI Adapters");
            return null;
        }
        HMCLogger.log("svrScsiAdapters.size() " + svrScsiAdapters.size());

        for (ndx=0; ndx < svrScsiAdapters.size(); ndx ++) {

            RObject adapter = (RObject) svrScsiAdapters.elementAt(ndx);
            // Both adapter types are matched on R50VirtualSCSI.Index_Name, and the first match
            // ends the search.
            if (svrAdapterId.equals((String)adapter.getProperty(R50VirtualSCSI.Index_Name)) ) {

                HMCLogger.log("found server adapter");

                // Both branches make the same call; the WWPNs decide between the vSCSI and VFC
                // queries.
                if( adapterType == 0) {
                    return  srcCheckVscsi((String)adapter.getProperty("DrcName"),vfcWwpns);
                } else {
                    return  srcCheckVscsi ((String)adapter.getProperty("DrcName"),vfcWwpns);
                }
            }
        }

        // Reached only when no adapter matched, so the result is null.
        return devDesc;
    }

    /**
     * Asks RMC for the description of the source adapter with this DRC name. A null WWPN array
     * selects the vSCSI query, and an array with at least two entries selects the VFC query.
     */
    private String srcCheckVscsi (String drcName, String[] vfcWwpns) throws RException, PIHscServerException{

        String devDesc = null;

        // Without RMC migration capability no query is made and the caller gets null.
        if (mRmcMigStatus != RMC_MIG_CAPABLE){
            HMCLogger.log("mRmcMigStatus != RMC_MIG_CAPABLE");
            return devDesc;
        }

        mController.getMigType();

        // A missing VFC capability adds an error but does not stop the query below.
        if(vfcWwpns != null && !supportVfcAdapter()) {
            String vioId = mLparMgr.getUserDefinedName() + " (Partition ID: " + mLparMgr.getLparIndex() + ")";
            HMCLogger.log("For src vios partition " + vioId + ", it doesn't support VFC adapter.");
            mController.getMigPropBean().addError("src server vios " + vioId + " doesn't support VFC adapters");
        }

        // handle vscsi
        if (vfcWwpns ==null)
        {
            HMCLogger.log("wwpn is null");
            // vSCSI query: by DRC name only, with no VLAN id.
            devDesc = getRmcCmdHelper().getAdapter (mLparMgr, drcName, null);
        }

        // handle vfc (vfc differs from vscsi in the wwpns)
        else
        {
            // Records "vfc" as a capability the remote migration session needs, once per bean.
            if(!mController.getMigPropBean().findRmtMigSessionRequiredCap("vfc")) {
                mController.getMigPropBean().addRmtMigSessionRequiredCap("vfc");
            }
            HMCLogger.log("calling rmc cmd with drcName: "+drcName+"wwpn[0] "+vfcWwpns[0]+"wwpn[1] " + vfcWwpns[1]);
            // Reads WWPNs 0 and 1, so a VFC entry needs both of them.
            devDesc = getRmcCmdHelper().getAdapter (mLparMgr, drcName, null, vfcWwpns[0],vfcWwpns[1],true);
        }

        return  devDesc;

    }




    /**
     * Locates the bean entry's source server adapter, records its remote client id and locks it
     * for the migration stream. If the lock added no error, it stores the adapter's device
     * description in the bean. The bean must actually be a PIMigVfcBean, because it is cast to one
     * for the WWPN lookup.
     */
    public void lockAdapters (PIMigVscsiBean scsiBean, int index) throws RException, PIHscServerException {

        String svrAdapterId = scsiBean.getSrcServerAdapterId(index);
        int adapterType = scsiBean.getVirAdapterType(index);

        Vector svrScsiAdapters = null;

        // Association 132 is used for type 0 and 131 otherwise; property indexes below come from
        // R50VirtualSCSI or R50VirtualFC to match.
        if (adapterType == 0) {
            svrScsiAdapters   = mLparMgr.getObject().associators (132);
        } else {
            svrScsiAdapters   = mLparMgr.getObject().associators (131);
        }
        if (svrScsiAdapters == null) {
            HMCLogger.log("NO VSCSI Adapters");
            return;
        }

        int ndx;
        for (ndx=0; ndx < svrScsiAdapters.size(); ndx ++) {

            RObject adapter = (RObject) svrScsiAdapters.elementAt(ndx);
            String adapterId = null;
            // The id is read with the index of the matching adapter class, unlike getVscsiDecs.
            if (adapterType == 0) {
                adapterId = (String)adapter.getProperty(R50VirtualSCSI.Index_Name);
            } else {
                adapterId = (String)adapter.getProperty(R50VirtualFC.Index_Name);
            }
            // A match whose lock fails goes on to search the rest of the list; the method returns
            // only after a successful lock.
            if (svrAdapterId.equals(adapterId)) {

                UnsignedInt16 svrRmtParId = null;
                Boolean isRequired = null;
                String drcName = null;
                if (adapterType == 0) {

                    svrRmtParId  = (UnsignedInt16)adapter.getProperty(R50VirtualSCSI.Index_RemoteLparID);
                    isRequired   = (Boolean)adapter.getProperty(R50VirtualSCSI.Index_Required);
                    drcName = (String)adapter.getProperty(R50VirtualSCSI.Index_DrcName);
                }
                else {
                    svrRmtParId  = (UnsignedInt16)adapter.getProperty(R50VirtualFC.Index_RemoteLparID);
                    isRequired   = (Boolean)adapter.getProperty(R50VirtualFC.Index_Required);
                    drcName = (String)adapter.getProperty(R50VirtualFC.Index_DrcName);
                }

                HMCLogger.log("svrRmtParId for svrAdapterId "+svrAdapterId+" is: " + svrRmtParId);
                boolean toLock = false;
                // With no remote partition id, the bean is not updated and the adapter is passed
                // to lockAdapter with toLock false.
                if (svrRmtParId != null) {
                    // svr adapter is required, don't delete it
                    if (isRequired != null && isRequired.booleanValue()) {
                        HMCLogger.log("the server adapter " + svrAdapterId + " on vios " + mLparMgr.getLparName() + " is required. set cleanup to false");
                        // 65535 marks a required adapter that must not be cleaned up; it replaces
                        // the real client id in the bean.
                        svrRmtParId = new UnsignedInt16(65535);
                    }
                    // Stores the client id, or 65535 for a required adapter; for example, client 7
                    // becomes lockable while a required adapter is only warned about.
                    scsiBean.setSrcSvrRmtClientId(svrRmtParId.intValue(), index);


                    // if the virtual slot is in use and can be deleted, lock it
                    if (svrRmtParId.intValue() != 65535) toLock = true;
                    // if the virtual slot can't be deleted (required), just issue a warning.
                    else {

                        String ids[]={svrAdapterId, mLparMgr.getUserDefinedName()};
                        mController.getMigPropBean().addWarningUsingId("A248", ids);

                    }
                }

                // The error list size is taken before locking so that any error lockAdapter adds
                // can be detected below.
                int currErrorListSize = mController.getMigPropBean().getErrorListSize();

                lockAdapter(drcName, toLock);
                // Success means the list did not grow, for example 3 errors before and still 3
                // after.
                if (currErrorListSize >= mController.getMigPropBean().getErrorListSize()) {
                    String devDesc = null;
                    // The description may come back null, for example without RMC migration
                    // capability, and then the bean keeps its old value.
                    devDesc = srcCheckVscsi (drcName, ((PIMigVfcBean)scsiBean).getWwpn(index));

                    if (devDesc != null)
                        scsiBean.setSrcViosDesc (devDesc, index);
                    return;
                }
            }
        }
    }


    /**
     * A failed lock is recorded as error A28F naming the DRC name and does not throw, so callers
     * compare error counts.
     */
    public void lockAdapter(String drcName, boolean toLockAdapter) throws RException, PIHscServerException {

        // The toLockAdapter flag is passed through to the RMC helper together with the
        // controller's stream id.
        if (!getRmcCmdHelper().lockSrcAdapter(mLparMgr, drcName, mController.getStreamId(), toLockAdapter)) {

            String errMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A28F", null, new String[]{drcName});
            HMCLogger.log("lock src adapter for drc name " + drcName + " failed.");
            mController.getMigPropBean().addError(errMsg);
        }
    }

    /**
     * For each VLAN entry, works out the destination vswitch id and adds this VIOS as a candidate
     * when it can serve the source device.
     */
    public void findEthernetDevices() throws RException, PIHscServerException {

        PIMigVlanBean vlanBean = mController.getMigPropBean().getVlanBean();
        Hashtable newSwitchMap = mController.getMigPropBean().getNewVSwitchMap();

        HMCLogger.log("findEthernetDevices() <> newSwitchMap = " + newSwitchMap);

        for (int i=0; i<vlanBean.size(); i++) {

            // Check if there is already a target side switch with same name as source switch
            String srcSwitchName = vlanBean.getVSwitchName(i);
            // The first lookup is by name in this CEC's vswitch map, where an empty map yields
            // only ETHERNET0 as id 0.
            int matchVSwitchId = getVSwitchDestId(srcSwitchName);
            HMCLogger.log("findEthernetDevices() <> vSwitchDestId = " + matchVSwitchId + " for vSwitchName: " + srcSwitchName);

            // Next it tries switches already planned in the bean's new-switch map; an id that is
            // still -1 tells later steps to create a switch.
            if (matchVSwitchId == -1) {
               UnsignedInt8 mappedSwitchId = (UnsignedInt8)newSwitchMap.get(srcSwitchName);
               HMCLogger.log("matchVSwitchId = " + mappedSwitchId);
               if (mappedSwitchId != null) {
                   matchVSwitchId = mappedSwitchId.intValue();
               }
            }
            HMCLogger.log("vSwitchDestId = " + matchVSwitchId);
            // If there is not, matchSwitchId will still be -1 so we will need to create a new switch on target.
            vlanBean.setVSwitchDestId(matchVSwitchId, i);
            // Without a source description the device cannot be checked, but the switch id is
            // already stored.
            String srcViosDesc = vlanBean.getSrcViosDesc(i);
            if (srcViosDesc == null) {
                HMCLogger.log("findEthernetDevices() <> srcViosDesc is null for vlanBean ndx = " + i);
                continue;
            }
            // Device type 2 is passed for VLAN entries, while findScsiDevices passes 1.
            if (destCheckVio(srcViosDesc,2)) {
                vlanBean.addDestVioPar(i, mLparMgr.getLparName(), mLparMgr.getUserDefinedName());
            }
        }
    }

    /**
     * Records this VIOS's free non-VASI slots in the multi-migration state as Integer values, at
     * most once per VIOS name.
     */
    public void buildAvailViosSlots(PIMigMultiplePropBeanProcessingState multiBeanState)
                                        throws RException,PIHscServerException
    {
        HMCLogger.log("Ann: OmLparMigViosActs.buildAvailViosSlots --> ");
        String viosName = mLparMgr.getLparName();
        // The state is keyed by partition name, so repeated migrations in one batch reuse the
        // first list.
        if (multiBeanState.availSlotsFound(viosName)) {
            //This code has already been run for this VIOS, no need to do it again.
            return;
        }
        HMCLogger.log("Ann: viosName = " + viosName);
        //find available virutal vios io slots
        Vector vioSlots = mLparMgr.getAvailableNoneVasiVioSlots();
        HMCLogger.log("Ann: availSlots returned from OmLparMgr.getAvailableNoneVasiVioSlots = " + vioSlots);
        Vector vioInts = new Vector();
        for (int i = 0; i<vioSlots.size(); i++) {
            // Converts each UnsignedInt16 slot to an Integer, so the returned vector must hold
            // only UnsignedInt16 values.
            vioInts.addElement(new Integer((((UnsignedInt16)vioSlots.get(i)).intValue())));
        }
        HMCLogger.log("Ann: vioSlots that we are setting in PIMigMultiplePropBeanProcessingState = " + vioInts);
        // Shared with other migrations in the batch so they can see this VIOS's free slot numbers.
        multiBeanState.setViosSlots(viosName, vioInts);
        HMCLogger.log("Ann: <-- OmLparMigViosActs.buildAvailViosSlots ");
    }

    /**
     * Adds this VIOS as a destination candidate for each vSCSI entry, and for each VFC entry when
     * this VIOS supports VFC.
     */
    public void findScsiDevices() throws RException, PIHscServerException {

        HMCLogger.log("calling OmLparViosActs.findScsiDevices");
        PIMigVfcBean scsiBean = mController.getMigPropBean().getVscsiBean();

        // Limits the VFC detail error to one per call, however many VFC entries the bean holds.
        boolean vfcWarnSent = false;
        for (int i=0; i<scsiBean.size(); i++) {

            // A null WWPN marks a vSCSI entry, which needs no VFC support.
            if (scsiBean.getWwpn(i) == null || supportVfcAdapter() == true ) {

                // Device type 1 is passed for SCSI and FC entries; a null description fails
                // without an RMC call.
                if (destCheckVio(scsiBean.getSrcViosDesc(i),1)) {

                    HMCLogger.log("i = " + i + " found target vios " + mLparMgr.getLparName() + " for client adapter: " + scsiBean.getSrcClientAdapterId(i));
                    // The number of free non-VASI slots is passed with the candidate, and it is
                    // read again for each match.
                    scsiBean.addDestVioPar(i, mLparMgr.getLparName(), mLparMgr.getUserDefinedName() ,mLparMgr.getAvailableNoneVasiVioSlots().size());
                }

            } else {

                // The message goes into the detail list, not the error list.
                if (vfcWarnSent == false) {
                    String vioId = mLparMgr.getUserDefinedName() + " (Partition ID: " + mLparMgr.getLparIndex() + ")";
                    String ids[] = {mLparMgr.getUserDefinedName()};
                    String errorMsg = "dest vios " + vioId + " doesn't support VFC adapter.";
                    mController.getMigPropBean().addDetailError(errorMsg);
                    System.out.println("dest vios " + vioId + " doesn't support VFC adapter.");
                    vfcWarnSent = true;
                }
            }
        }

    }

    /**
     * A null description returns false without calling RMC; otherwise the RMC helper's device
     * search decides.
     */
    public boolean destCheckVio (String devDesc, int type) throws PIHscServerException {

        // Guards the RMC call, which would otherwise receive a null description.
        if (devDesc == null) return false;
        return getRmcCmdHelper().findDevices (mLparMgr, devDesc, type);
    }

    /**
     * Returns the RMC device description for a VLAN, or null when the switch needs vswitch support
     * that this VIOS lacks.
     */
    public String getVlanDecs (String vlanId, int switchId, String vSwitchName) throws RException, PIHscServerException {

        HMCLogger.log("getVlanDecs() vlanId = " + vlanId + ", vSwitchId = " + switchId + ", vSwitchName = " + vSwitchName);
        String devDesc = null;
        // Read before the branch; it is cached, so repeated calls cost one capability exchange.
        boolean isVSwitchCapable = isViosVSwitchCapable();
        HMCLogger.log("getVlanDecs() isVSwitchCapable = " + isVSwitchCapable);
        // The named-switch query is used only on CECs that support virtual ethernet switches and
        // only for switches other than ETHERNET0.
        if (mLparMgr.getCecMgr().isVirtualEthernetSwitchSupported() &&
                !"ETHERNET0".equals(vSwitchName)) {
            if (isVSwitchCapable) {
                // Named-switch query: the VLAN id together with the vswitch name, with no DRC
                // name.
                devDesc = getRmcCmdHelper().getAdapter(mLparMgr, null, vlanId, vSwitchName, false);
            } else {
                HMCLogger.log("getVlanDecs() vios not VSwitch capable, skip.");
                // Warning 364F includes the raw capability value and the partition name, and the
                // method then returns null.
                int capability = getExchangeViosCapability();
                mController.getMigPropBean().addWarningUsingId("364F", new String[]{String.valueOf(capability), mLparMgr.getUserDefinedName()});
                // just return null
            }
        } else {
            // Plain query by VLAN id, used for ETHERNET0 or when the CEC does not support
            // vswitches.
            devDesc = getRmcCmdHelper().getAdapter (mLparMgr, null,vlanId,false );
        }
        return devDesc;
    }


    /**
     * Removes the server adapter in the given slot through DLPAR; a status of 11 counts as
     * success, and any other status throws A244.
     */
    public void removeScsiAdapter (UnsignedInt16 slotNum) throws RException, PIHscServerException {

        // Same lazy creation as getDlparActObj, so the object is shared with the add path.
        if (mDlparActObj == null) {
            mDlparActObj = new OmLparVioDlparAct (mLparMgr);
        }

        int retStatus = mDlparActObj.removeVScsiServerAdapter (slotNum);
        // 11 is the only status accepted as success, here and in migrateScsiAdapter.
        if (retStatus != 11) {
            HMCLogger.log("Remove virtual slot " + slotNum + " for VIOS " + mLparMgr.getLparName() + " failed.");
            throw  new PIHscServerException("A244", new String[]{slotNum.toString(), mLparMgr.getLparName()}, null);
        }
    }

    /**
     * Creates the DLPAR helper on first use and returns the same one after that.
     */
    private OmLparVioDlparAct getDlparActObj()
    {
        if (mDlparActObj == null) {
            mDlparActObj = new OmLparVioDlparAct (mLparMgr);
        }
        return mDlparActObj;
    }


    /**
     * Reserves one free non-VASI slot for each queued bean index and writes each slot number into
     * that entry's destination server adapter id. It returns false after adding error A290 when
     * not enough slots are free.
     */
    public boolean getScsiAdaptersIds() throws RException, PIHscServerException
    {
        // An empty queue succeeds without touching DLPAR, so mVscsiSlotNums stays null and undo
        // does nothing.
        int numNeed = mScsiBeanIndeces.size();
        // no data
        if (numNeed < 1)
            return true;

        // allocate space
        UnsignedInt16 slotNums[] = new UnsignedInt16[mScsiBeanIndeces.size()];

        // The helper fills the array in place; an array of length 3, for example, needs three free
        // slots.
        if (! getDlparActObj().getNextNonVasiVioSlotNum(slotNums)) {

            // if there is no enough valid slot nums to use, ask for errors list and return false;
            String lparName = mLparMgr.getUserDefinedName() + " (Partition ID: " + mLparMgr.getLparIndex() + ")";
            String ids[] = {mLparMgr.getUserDefinedName()};
            String errMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A290", null, ids);
            HMCLogger.log("not enough valid slot numbers available for vio server " + lparName);
            mController.getMigPropBean().addError(errMsg);
            return false;
        }

        // Saved for undoScsiApapters, in the same order as the queue.
        mVscsiSlotNums = new int[slotNums.length];
        for (int i=0; i<slotNums.length; i++) {
            mVscsiSlotNums[i] = slotNums[i].intValue();
            int index = ((Integer)mScsiBeanIndeces.elementAt(i)).intValue();
            // The slot is stored as a decimal string, which migrateScsiAdapters parses back; for
            // example, slot 12 becomes "12".
            mController.getMigPropBean ().getVscsiBean().setDestSvrAdapterId(""+slotNums[i].intValue(), index);
        }

        return true;
    }

    /**
     * Creates and configures each queued adapter in queue order and stops at the first failure,
     * leaving earlier adapters in place.
     */
    public boolean migrateScsiAdapters () throws RException, PIHscServerException
    {
        int numNeed = mScsiBeanIndeces.size();

        if (numNeed < 1) {
            return true;
        }

        for (int i=0; i<mScsiBeanIndeces.size(); i++) {
            int index = ((Integer)mScsiBeanIndeces.elementAt(i)).intValue();
            // The destination id written by getScsiAdaptersIds is parsed here, so that call must
            // come first.
            if (! migrateScsiAdapter (index, Integer.parseInt(mController.getMigPropBean ().getVscsiBean().getDestSvrAdapterId(index)))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Removes every slot that getScsiAdaptersIds allocated, whether or not its adapter was
     * created.
     */
    public void undoScsiApapters () throws RException, PIHscServerException
    {
        // Nothing was allocated, or DLPAR was never used.
        if (mDlparActObj == null || mVscsiSlotNums == null)
            return;

        for (int i=0; i<mVscsiSlotNums.length; i++) {
            // A failed removal throws, so the slots after it are not attempted.
            removeScsiAdapter (new UnsignedInt16(mVscsiSlotNums[i]));
        }
    }

    /**
     * Creates one server adapter in slotNum that points at the destination partition's client
     * adapter, then sets it to the source device description and locks it.
     */
    private boolean migrateScsiAdapter (int index, int slotNum) throws RException, PIHscServerException
    {
        UnsignedInt64 wwnA = null;
        UnsignedInt64 wwnB = null;

        // A non-zero type is an FC adapter, which gets zero WWPN values; vSCSI adapters pass null.
        if (mController.getMigPropBean ().getVscsiBean().getVirAdapterType(index) != 0) {
            wwnB = new UnsignedInt64("0");
            wwnA = new UnsignedInt64("0");
        }

        // Arguments: server slot, destination partition id, client slot from the source, and the
        // device description found on the source VIOS.
        int retStatus = mDlparActObj.addVScsiServerAdapter (new UnsignedInt16(slotNum),
                                                            new UnsignedInt16(mController.getMigPropBean().getDestLparId()),
                                                            new UnsignedInt16(mController.getMigPropBean().getVscsiBean().getSrcClientAdapterId(index)),
                                                            mController.getMigPropBean().getVscsiBean().getSrcViosDesc(index),
                                                            wwnA,
                                                            wwnB);
        // Any status other than 11 adds error A28B and returns false.
        if (retStatus != 11) {
            String lparName = mLparMgr.getUserDefinedName() + " (Partition ID: " + mLparMgr.getLparIndex() + ")";
            String ids[] = {mLparMgr.getUserDefinedName()};
            String errMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A28B", null, ids);
            mController.getMigPropBean().addError(errMsg);
            return false;
        }

        // Configuration errors come from the RMC helper; this method only turns them into false.
        if (! configNewScsiAdapter (""+slotNum, mController.getMigPropBean().getVscsiBean().getSrcViosDesc(index)))
            return false;

        return true;
    }



    /**
     * Parses the slot from adapterId, looks up its DRC name for this partition and passes the name
     * to setAdapter.
     */
    public boolean configNewScsiAdapter (String adapterId, String devDesc) throws RException, PIHscServerException
    {
        UnsignedInt16 slotNum = new UnsignedInt16(adapterId);

        Hashtable tab = mLparMgr.getCecMgr().getCmdHelper().getVirtualIoDrcIndexAndName(mLparMgr.getLparIndexUint16(), slotNum);
        // The table must contain DRC_NAME as a non-empty byte array, because one byte is dropped
        // below.
        byte[] drcName = (byte[])tab.get("DRC_NAME");
        // the returned name is terminated by a trailing byte that is dropped
        return setAdapter (new String(drcName, 0, drcName.length -1), devDesc);
    }

    /**
     * Sets the device description on the new adapter, then locks it for the controller's stream;
     * the lock is skipped when setting fails.
     */
    private boolean setAdapter (String drcName, String devDesc) throws PIHscServerException
    {
        if (!getRmcCmdHelper().setAdapter(mLparMgr, drcName, devDesc)) {
            return false;
        }
        // The adapter is locked only after it carries the device description.
        if (!getRmcCmdHelper().lockTargetAdapter(mLparMgr, drcName, mController.getStreamId())) {
            return false;
        }

        return true;
    }


    /**
     * Adds the newly created server adapters that were selected for this VIOS to its active
     * profile, grouped into a vSCSI call and a VFC call.
     */
    public void addNewScsiAdapterToActivatedProfile (OmLparMgr node) throws PIHscServerException
    {
        PIMigVfcBean migVScsiBean = mController.getMigPropBean ().getVscsiBean();
        int numNeed = migVScsiBean.size();

        // if we have not created VIOS adapters that to be migrated, just return.
        if (numNeed < 1)
            return;

        // Every adapter added here points at the given partition's id.
        UnsignedInt16 uintDestLparid = node.getLparIndexUint16();

        Vector vecLparIds = new Vector();

        // client adapter ids
        Vector vecClientSlots = new Vector();

        // server adapter ids
        Vector vecServerSlots = new Vector();

        Vector vecFCLparIds  = new Vector();

        // client adapter ids
        Vector vecFCClientSlots = new Vector();

        // server adapter ids
        Vector vecFCServerSlots = new Vector();

        //wwpn for FCID
        Vector vecFCAUint64 = new Vector();

        Vector vecFCBUint64 = new Vector();



        // The vectors are parallel, so position k in each one belongs to the same adapter.
        for (int i=0; i<numNeed; i++) {

            // Entries whose selected destination VIOS is another partition are handled by that
            // VIOS's own action object.
            if (! migVScsiBean.getSelDestViosParName(i).equals(mLparMgr.getLparName())) {
                continue;
            }


            String clientSlot = migVScsiBean.getSrcClientAdapterId(i);
            String serverSlot = migVScsiBean.getDestSvrAdapterId(i);

            // An entry without a client slot or an allocated server slot is skipped.
            if (clientSlot == null || serverSlot == null)
                continue;

            // virtual SCSI adapter
            if (migVScsiBean.getVirAdapterType(i) == 0) {
                vecLparIds.addElement(uintDestLparid);
                vecClientSlots.addElement(new UnsignedInt16(clientSlot));
                vecServerSlots.addElement(new UnsignedInt16(serverSlot));
            } else {
                // a FC adapter, its wwpns are added as zero
                vecFCLparIds.addElement(uintDestLparid);
                vecFCClientSlots.addElement(new UnsignedInt16(clientSlot));
                vecFCServerSlots.addElement(new UnsignedInt16(serverSlot));
                vecFCAUint64.addElement(new UnsignedInt64("0"));
                vecFCBUint64.addElement(new UnsignedInt64("0"));


            }
        }

        // Each profile call is made only when it has entries; for example, two vSCSI entries and
        // no FC entries make only the vSCSI call.
        if (vecLparIds.size() >0 ) {
            new OmLparMigProfUtils(mLparMgr).addVscsiAdaptersToActiveProfile (vecLparIds, vecClientSlots, vecServerSlots);
        }
        if (vecFCLparIds.size() >0 ) {
            new OmLparMigProfUtils(mLparMgr).addVfcAdaptersToActiveProfile (vecFCLparIds, vecFCClientSlots, vecFCServerSlots,vecFCAUint64,vecFCBUint64);
        }


    }


    /**
     * Removes from this VIOS's active profile the source server adapters of entries whose source
     * VIOS is this partition, with separate calls for vSCSI and FC.
     */
    public void removeScsiAdapterFromActivatedProfile () throws PIHscServerException
    {
        PIMigVscsiBean  migVScsiBean = mController.getMigPropBean ().getVscsiBean();
        int numNeed = migVScsiBean.size();

        // if we have not created VIOS adapters that to be removed, just return it.
        if (numNeed < 1) return;

        // server adapter ids
        Vector vecScsiServerSlots = new Vector();
        Vector vecFcServerSlots = new Vector();


        for (int i=0; i<numNeed; i++) {

            // The match uses the source VIOS name, while the add method uses the selected
            // destination.
            if (! migVScsiBean.getSrcViosParName(i).equals(mLparMgr.getLparName())) {
                continue;
            }

            // Only the server slot is needed to remove the adapter from the profile.
            String serverSlot = migVScsiBean.getSrcServerAdapterId(i);

            if (serverSlot == null)
                continue;

            // virtual SCSI adapter
            if (migVScsiBean.getVirAdapterType(i) == 0) {
                vecScsiServerSlots.addElement(new UnsignedInt16(serverSlot));
            } else {
                // a FC adapter
                vecFcServerSlots.addElement(new UnsignedInt16(serverSlot));
            }
        }


        // Each profile call is made only when its list is not empty.
        if (vecScsiServerSlots.size() >0 ) {
            new OmLparMigProfUtils(mLparMgr).removeVscsiAdaptersFromActiveProfile (vecScsiServerSlots);
        }

        if (vecFcServerSlots.size() >0 ) {
            new OmLparMigProfUtils(mLparMgr).removeVfcAdaptersFromActiveProfile (vecFcServerSlots);
        }

    }


    /**
     * A VIOS has no step to run when the migration starts.
     */
    public void startMig ()
    {
        // nothing need to be done
    }

    /**
     * Asks RMC about the given stream on this VIOS and throws A245 if the query fails.
     */
    public void queryMigration (UnsignedInt64 streamId) throws PIHscServerException {

        if (!getRmcCmdHelper().queryMigration(mLparMgr, streamId)) {
            HMCLogger.log("Query migration for " + mLparMgr.getLparName() + " stream " + streamId + " failed.");
            throw  new PIHscServerException("A245", new String[]{mLparMgr.getLparName()}, null);
        }
    }

    // Check if source lpar's dlpar cap says it is VSwitch capable
    private boolean isLparVSwitchCapable( ) throws RException
    {
        // Tests bit value 4 of the exchanged capability; for example, 0x13 has it clear and gives
        // a detail error that shows "0x13".
        boolean result = false;
        int capability = getExchangeViosCapability();
        // A set bit means vswitch capable, and in that case no message is added.
        if ((capability & 4) != 0) {
            result = true;
        } else {
            // The message arguments are the capability in hex and the partition name followed by
            // its user-defined name.
            String[] ids = new String[] {"0x".concat(Integer.toHexString(capability)),
               mLparMgr.getLparName().concat("( " + mLparMgr.getUserDefinedName() + " )")};
            String msg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "364F", null, ids);
            System.out.println("For VIOS partition " + mLparMgr.getLparName() + "(" +
                mLparMgr.getUserDefinedName() + "), the DLPARCap" + " 0x" + Integer.toHexString(capability) + " is not VSwitch capable.");
            mController.getMigPropBean().addDetailError( msg);
        }

        HMCLogger.log("isLparVSwitchCapable() <- returns: " + result + " for lpar " + mLparMgr.getUserDefinedName() + " (Partition ID: " + mLparMgr.getLparIndex() + ")");
        return result;
    }

    // for given vswitch name, return its switch id
    // return -1 if not found
    private int getVSwitchDestId(String vSwitchName) throws RException
    {
        // Returns the id mapped to the name, or -1.
        int switchId = -1;
        Hashtable vSwitchNameToIdMap = getVSwitchNameToIdMap();
        // An empty map receives ETHERNET0 with id 0, so "ETHERNET0" returns 0 and any other name
        // returns -1.
        if (vSwitchNameToIdMap.size() == 0) {
            //default
            vSwitchNameToIdMap.put("ETHERNET0", new UnsignedInt8((short)0));
        }

        // Ids are stored as UnsignedInt8 and returned as int.
        UnsignedInt8 dId = (UnsignedInt8)vSwitchNameToIdMap.get(vSwitchName);
        if (dId == null) {
            switchId = -1;
        } else {
            switchId = dId.intValue();
        }
        HMCLogger.log("getVSwitchDestId() <- switchId = " + switchId + " for vSwitchName: " + vSwitchName);
        return switchId;
    }

    // check vios capability is VSwith capable
    // check the dlpar cap, get the VIOS dlpar capability by bit anding the mask of capability
    // if the capability bit not set return false
    private boolean isViosVSwitchCapable( )
    {
        // The capability is exchanged only once per object, and the result is cached in
        // mVSwitchCapable.
        if (mVSwitchCapable == -1) {
            int exchViosCapability = getExchangeViosCapability();
            HMCLogger.log("isViosVSwitchCapable() <> exchViosCapability = " + exchViosCapability);
            // Bit value 4 decides, as in isLparVSwitchCapable, but this method adds no message.
            if (( exchViosCapability & 4) != 0) {
                mVSwitchCapable = 0;
            } else {
                mVSwitchCapable = 1;
            }
        }
        HMCLogger.log("isViosVSwitchCapable() <> mVSwitchCapable = " + mVSwitchCapable);
        // 0 means capable in this cache.
        return (mVSwitchCapable == 0)? true : false;
    }

    /**
     * Returns the CEC's vswitch id to name map, read once and cached in mVSwitchIdNameMap.
     */
    protected Hashtable getVSwitchIdToNameMap() throws RException
    {
        HMCLogger.log("getVSwitchIdToNameMap() -> for the cec: " + mLparMgr.getCecMgr().getCecName());

        // A null reply is not cached, so the read is tried again on the next call.
        if (mVSwitchIdNameMap == null) {
            mVSwitchIdNameMap = mLparMgr.getCecMgr().getVSwitchIdToNameMap();
        }

        return mVSwitchIdNameMap;
    }


    /**
     * Sums the streams in use over this PSP's four VRM VASI adapters and remembers the adapter
     * with the fewest. It returns -1 after adding detail error A315 when adapters or counts are
     * missing or there are not exactly four.
     */
    public int getVrmStreamCnt() throws RException, PIHscServerException
    {
        HMCLogger.log("Entering OmMigViosAcst.getVrmStreamCnt() -->");

        // In a multiple-partition migration a value already stored for this PSP is returned as it
        // is, and mPspVasiSlotDrcName is not updated.
        PIMigMultiplePropBeanProcessingState multiBeanState = mController.getMultiBeanState(); // could return null if not multi partition migration
        if (multiBeanState != null) { // see if we already have info for this PSP
            if (multiBeanState.getAvailPspVasiSteams(mLparMgr.getLparName()) != -1) {
                return multiBeanState.getAvailPspVasiSteams(mLparMgr.getLparName());
            }
        }
        
        // remember the VASI slot with the fewest streams
        int streamCount = 0;
        // Stream counts for each VASI DRC name come from the shared memory pool manager of this
        // CEC.
        OmSharedMemPoolMgr streamMgr=new OmSharedMemPoolMgr(mLparMgr.getCecMgr());
        // Starts at the largest int so the first adapter always sets the minimum.
        int lastStreamCount = Integer.MAX_VALUE;


        String commonErrMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A315", null, new String[]{mLparMgr.getLparName().concat("( " + mLparMgr.getUserDefinedName() + " )")});

        // get the list of vasi adapters
        Vector vecVasiAdapters = mLparMgr.getObject().associators(135);
        // A null association list means the partition has no VASI adapters at all.
        if (null == vecVasiAdapters) {
            HMCLogger.log("PSP partition " + mLparMgr.getUserDefinedName() + " doesn't have any VASI adapters.");
            HMCLogger.log("<-- Exiting OmMigViosActs.getVrmStreamCnt(). Returning -1.");
            mController.getMigPropBean().addDetailError(commonErrMsg);
            return -1;
        }

        // find those vasi's on VRM
        Vector vecVRMVasis = new Vector();
        for (int i=0; i<vecVasiAdapters.size(); i++) {
            RObject currVasiObj = (RObject) vecVasiAdapters.elementAt(i);
            // see if this adapter is for VRM
            UnsignedInt8 ui8VasiType = (UnsignedInt8)currVasiObj.getProperty(R50VirtualVASI.Index_StreamType);
            if (ui8VasiType == null) {
                HMCLogger.log("PSP partition " + mLparMgr.getUserDefinedName() + " VASI object is missing its stream type.");
                HMCLogger.log("<-- Exiting OmMigViosActs.getVrmStreamCnt(). Returning -1.");
                mController.getMigPropBean().addDetailError(commonErrMsg);
                return -1;
            }
            // Only adapters whose stream type equals the VRM type are counted; the others are
            // ignored.
            if (ui8VasiType.intValue() == STRM_TYPE_VRM.intValue()) {
                vecVRMVasis.add(currVasiObj);
            }
        }


        // we are assuming there will be 4 vasi's
        // make sure assumption is correct to make sure the formula will work later
        if (4 != vecVRMVasis.size()) {
            HMCLogger.log("PSP partition " + mLparMgr.getUserDefinedName() + " doesn't have exactly 4 VASI adapters.");
            HMCLogger.log("The formula for finding available streams won't work: availStreams=4*maxVRMVasiStreams - streamsInUse");
            HMCLogger.log("<-- Exiting OmMigViosActs.getVrmStreamCnt(). Returning -1.");
            mController.getMigPropBean().addDetailError(commonErrMsg);
            return -1;
        }
        // iterate over the VRM vasi's
        Enumeration e = vecVRMVasis.elements();
        // All four adapters must give a DRC name and a count; any gap returns -1.
        while (e.hasMoreElements()) {
            RObject currVasiObj = (RObject) e.nextElement();

            // get the Drc Name
            String vasiDrcName = (String)currVasiObj.getProperty("DrcName");
            if (null == vasiDrcName) {
                HMCLogger.log("PSP partition " + mLparMgr.getLparName() + ": A VASI's repository DrcName value is null.");
                HMCLogger.log("<-- Exiting OmMigViosActs.getVrmStreamCnt(). Returning -1.");
                mController.getMigPropBean().addDetailError(commonErrMsg);
                return -1;
            }


            // get the count on this slot
            Integer streamCntObj = streamMgr.getStreamCount(mLparMgr.getLparName(), vasiDrcName,false);
            // A null count from the pool manager fails the whole calculation.
            if (null == streamCntObj) {
                HMCLogger.log("OmDevMgr.getStreamCount() returned null.");
                HMCLogger.log("PSP: " + mLparMgr.getUserDefinedName() + ", vasiDrcName: " + vasiDrcName);
                HMCLogger.log("<-- Exiting OmMigViosActs.getVrmStreamCnt(). Returning -1.");
                mController.getMigPropBean().addDetailError(commonErrMsg);
                return -1;
            }

            // For example, counts 3, 1, 1 and 2 give a total of 7.
            streamCount += streamCntObj.intValue();
            HMCLogger.log(" drcName "+vasiDrcName+" streamcnt " +streamCntObj.intValue());

            // Strict less-than keeps the first of equal minimums, so in that example the second
            // adapter is chosen.
            if (streamCntObj.intValue() < lastStreamCount) {
                HMCLogger.log("last streamcnt "+lastStreamCount);
                lastStreamCount = streamCntObj.intValue();
                mPspVasiSlotDrcName = vasiDrcName;
            }
        } // end looping over vasis

        HMCLogger.log("<-- Exiting OmMigViosActs.getVrmStreamCnt().  The number of streams in use for PSP " + mLparMgr.getLparName() + " is " + streamCount);



        // Stored so that later migrations in the batch take the early return above.
        if (multiBeanState != null) multiBeanState.setAvailPspVasiSteams(mLparMgr.getLparName(), streamCount);

        return streamCount;
    }


    /**
     * Lets the paging device allocator fill pmsdb for PSP-capable VIOS partitions. In a
     * multiple-partition migration it then drops devices whose PSP stream ids are already used.
     */
    public void queryDevices (long residentSize, boolean migEncHw,
                              int partIndex,  boolean isMultiMigration, PIMigSharedMemDevBean pmsdb) throws RException, PIHscServerException
    {
        // A VIOS that is not PSP capable leaves pmsdb unchanged.
        if (!mLparMgr.isVIOSPSPCapable()) {
            HMCLogger.log("queryDevices() the vios partition: " + mLparMgr.getUserDefinedName() + " is not PSP capable, just return.");
            return;
        }
        // The allocator fills pmsdb, and the filtering below only removes entries from it.
        mPagingDevAlloc.queryDevices(residentSize, migEncHw, partIndex, isMultiMigration, pmsdb);


        //  for a multiple partition migration, drop the paging devices whose
        //  streams have already been alloted to other migrations.
        PIMigMultiplePropBeanProcessingState multiBeanState = mController.getMultiBeanState(); // could return null if not multi partition migration
        // Without multi-migration state there is nothing to compare with, so every device is kept.
        if (multiBeanState != null) {
            // iterate over the possible selected VRM paging devices that were returned
            for (int i=pmsdb.size()-1; i>=0; i--) {
                // The loop runs from the end, so removing entry i does not shift the entries still
                // to visit; for a size of 3 it visits 2, 1 and 0.
                String stream1Id = pmsdb.getPsp1StreamId(i);
                if (stream1Id != null) {
                    // if this is used remove it from the vector
                    if ( multiBeanState.isStreamIdUsed(stream1Id) ) {
                        // A used first stream is enough to drop the entry; the second stream is
                        // not checked.
                        pmsdb.remove(i);
                        continue;
                    }
                }
                // The second stream is checked only when the first is null or unused.
                String stream2Id = pmsdb.getPsp2StreamId(i);
                if (stream2Id != null) {
                    // if this is used remove it from the vector
                    if ( multiBeanState.isStreamIdUsed(stream2Id) ) {
                        pmsdb.remove(i);
                    }
                    continue;
                }
            }
        }
    }

    /**
     * Delegates the redundancy device check to the paging allocator, but only for PSP-capable VIOS
     * partitions.
     */
    public void checkRedundancyDev(long mSizeInMB, int partIndex, boolean isMultiPart, boolean migEncHw,PIMigSharedMemDevBean pmsdb)
                                         throws RException, PIHscServerException
    {
        if (!mLparMgr.isVIOSPSPCapable()) {
            HMCLogger.log("checkRedundancyDev() the vios partition: " + mLparMgr.getUserDefinedName() + " is not PSP capable, just return.");
            return;
        }
        mPagingDevAlloc.checkRedundancyDev(mSizeInMB, partIndex, isMultiPart, migEncHw, pmsdb);
    }

    /**
     * Returns the lowest-stream VRM VASI DRC name from the last full getVrmStreamCnt run, or null
     * if none has run.
     */
    public String getNextAvailableVrmVasiSlotDrcName()
	throws RException, PIHscServerException{
	HMCLogger.log("mPspVasiSlotDrcName " + mPspVasiSlotDrcName);
        return mPspVasiSlotDrcName;
    }
}
