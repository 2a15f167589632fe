/*
 * Recovers the destination side of an interrupted partition migration, working from the saved
 * progress bean and the live migration state of the shell partition. The constructor records the
 * local and source-side states. recover() runs internalRecover and then deletes the progress
 * record. internalRecover turns the state pair into an action code, rejects or defers some codes,
 * and then, holding an HMC lock and an FSP CEC lock, does one of three things: completes the
 * migration (destKeepGoing), rolls back the shell partition (rollbackOneSide), or just finalizes
 * and clears the suspension. checkVscsi and checkVscsiForVios fill two parallel vectors of VIOS
 * server slot ids and VIOS managers, and both destKeepGoing and rollbackVscsi walk those vectors
 * index by index.
 */
package com.ibm.hsc.objmgr.lpar.migration;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.migration.PIMigProgressBean;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.client.migration.PIMigVscsiBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.DirectoryException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.dir.impl.VNetworkFacade;
import com.ibm.hsc.fsp.cmdhelpers.FspVSwitchCmds;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.lock.Lock;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.lpar.dlpar.OmLparVioDlparAct;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50Partition;
import com.ibm.hsc.rep.v50.R50VirtualFC;
import com.ibm.hsc.rep.v50.R50VirtualSCSI;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

public class OmLparMigDestRecover
    extends OmLparMigRecoverBase
{
    // recovery actions for the destination side
    private static final int RECOVER_ACTS_DEST[][] =
    {
        {3, 3, 3, 3, 3, 3, 1, 2},
        {0, 0, 0, 7, 7, 7, 1, 0},
        {0, 0, 0, 0, 0, 0, 0, 0},
        {8, 8, 0, 8, 8, 8, 8, 8},
        {8, 8, 0, 8, 8, 8, 8, 8},
        {3, 8, 0, 4, 7, 7, 4, 0},
        {1, 1, 1, 1, 1, 1, 1, 1},
        {4, 4, 4, 4, 4, 4, 4, 4}
    };

    public OmLparMigDestRecover(OmLparMgr lparMgr, OmLparMigControllerContainer controller, PIMigProgressBean progBean, boolean autoRecover, boolean force)
        throws PIHscServerException, RException
    {
        super(lparMgr, controller, progBean, autoRecover, force);

        HMCLogger.log("Starts dest migration recover:" + lparMgr.getLparName() +
            " auto " + autoRecover + " force " + force);
        // The live state is read once, here. The action lookup uses the destination state saved in
        // the bean instead, and mMigState only feeds the log and the state reported in the result.
        mMigState = getMigState(lparMgr);
        mOtherMigState = mProgBean.getSrcMigState();
    }

    /**
      * recover dest side migration
      */
    public Object recover()
        throws PIHscServerException, RException
    {
        // If internalRecover throws, control leaves before the try block, so the progress record
        // is kept for a later recovery attempt.
        PIMigPropBean propBean = internalRecover();
        try
        {
            HMCLogger.log("delete the progress bean");
            String streamId = null;
            String srcObjName = null;

            if (mProgBean != null)
            {
                streamId = mProgBean.getStreamId();
                // The source key has the form "lparId*srcMtms", the same form getOtherSideLparName
                // builds.
                srcObjName = mProgBean.getSrcLparId() + "*" + mProgBean.getSrcCecMtms();
            }
            PIMigProgressBean.delete(streamId, srcObjName, mLparMgr.getLparName());
        }
        catch (Exception e)
        {
            // A failed delete is only printed, so a completed recovery still returns its result
            // bean.
            e.printStackTrace();
        }
        return propBean;
    }

    private PIMigPropBean internalRecover()
        throws PIHscServerException, RException
    {   
        HMCLogger.log("mStatus: " + mProgBean.getStatus());

        // The lookup pairs the destination state saved in the progress bean with the source state
        // captured by the constructor.
        int recoverAct = getRecoverAct(mProgBean.getDestBeanMigState(), mOtherMigState);
        HMCLogger.log("recoverAct: " + recoverAct);


        if (recoverAct == 4)
        {
            HMCLogger.log("Invalid migration state combination. migState: " + mMigState + " otherMigState: " + mOtherMigState);
            // A manual recovery reports A238 directly. Auto recovery wraps the localized A238 text
            // inside an A2E8 exception.
            if (!mAutoRecover)
                throw new PIHscServerException("A238");

            String msg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A238");
            throw new PIHscServerException("A2E8", new String[] {msg}, null);
        }

        if (recoverAct == 7 ||
            recoverAct == 8)
        {
            // Without force the caller must retry later. With force the suspension is finalized
            // without resume, before any lock is taken, and the case is downgraded to a rollback
            // (0), which finalizes once more under the locks below.
            if (!mForce)
            {
                HMCLogger.log("recoverAct is 7, need to recover later");
                HMCLogger.log("Migration still in progress. cannot recover. Redo the" +
                    " recover later.");
                if (!mAutoRecover)
                    throw new PIHscServerException("A239");

                String msg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A239");
                throw new PIHscServerException("A2E8", new String[] {msg}, null);
            }
            else
            {
                // force recover
                finalizeSuspension(false);

                recoverAct = 0;
            }
        }
        Lock lock;
        lock = null;
        String cecName = mLparMgr.getCecMgr().getCecName();

        FspLockHelper flh = new FspLockHelper(mLparMgr.getCecMgr().getFspLockMgr(), 64);
        try
        {
            // The HMC lock is taken before the FSP CEC lock. The nested finally blocks release
            // them in reverse order, and the inner finally still releases the HMC lock if the FSP
            // unlock throws.
            lock = Lock.getInstance("root/ibmhscS1_0", mLparMgr.getCecMgr().getSysName());
            lock.lock(4);

            HMCLogger.log("OmLparMigRollback: recover - lock HMC for " + cecName);

            mLparMgr.getCecMgr().getFspLockMgr();

            flh.addCecLock(mLparMgr.getCecMgr().getObject().getObjectId());

            flh.lock();

            HMCLogger.log("OmLparMigRollback: recover - lock fsp " + cecName);

            // Temporary partitions are cleared for every action, before the branch on recoverAct.
            mLparMgr.getCecMgr().clearTempPartitions();

            if (recoverAct == 3)
            {
                recoverAct = 0;

                HMCLogger.log("change recoverAct to " + recoverAct);
            }

            // Code 1 goes forward instead of back: finalize with resume, record A2A6 for the
            // partition, then finish the adapter and profile work in destKeepGoing.
            if (recoverAct == 1)
            {
                HMCLogger.log("migration cannot be reverted at this point.");
                finalizeSuspension(true);
                addDetailInfo("A2A6", new String[] { mLparMgr.getLparName() });
                destKeepGoing();
            }
            else if (recoverAct == 0 ||
                recoverAct == 6)
            {
                // need to finalizeSuspension first
                finalizeSuspension(false);

                if (recoverAct == 0)
                {
                    rollbackOneSide();
                }
                else
                {
                    clearSuspensionWithMigQuery();
                    clearCorrelationData();
                }
            }
            else
            {
                // Reached for codes not handled above, such as 2 from the table. The suspension
                // and correlation data are cleared and the partition is kept.
                finalizeSuspension(false);
                clearSuspensionWithMigQuery();
                clearCorrelationData();
            }
        }
        finally
        {
            try
            {
                flh.unlock();
                HMCLogger.log("OmLparMigRollback: recover - unlock fsp " + cecName);
            }
            finally
            {
                if (lock != null)
                {
                    lock.unlock();
                    HMCLogger.log("OmLparMigRollback: recover - unlock HMC for " + cecName);
                }
            }
        }

        // The result is built after both locks are released. The first two constructor arguments
        // are passed as null.
        PIMigPropBean propBean =
            new PIMigPropBean(null, null, mProgBean.getSrcCecMtms(),
                       mProgBean.getDestCecMtms(), mProgBean.getDestLparId(),
                       mProgBean.getMigrationType());

        propBean.setDetailErrorList(mDetailedInfoList);

        int destBeanMigState = mProgBean.getDestBeanMigState();

        // The saved destination state wins only when the live state is 9 or -1 and the saved one
        // is 10, 12 or 16. For example, live -1 with saved 12 reports 12, while live 9 with saved
        // 5 reports 9.
        if (((mMigState == 9 ) ||
             (mMigState == -1)) &&
            ((destBeanMigState == 10) ||
             (destBeanMigState == 12) ||
             (destBeanMigState == 16)))
            propBean.setDestMigState(destBeanMigState);
        else
            propBean.setDestMigState(mMigState);
        propBean.setMigPhase(mProgBean.getStatus());
        propBean.setMigStreamId(mProgBean.getStreamId());

        return propBean;
    }

    protected int[][] getRecoverActTable()
    {
        return RECOVER_ACTS_DEST;
    }

    private String getOtherSideMtms()
    {
        return mProgBean.getSrcCecMtms();
    }

    private String getOtherSideLparName()
    {
        return mProgBean.getSrcLparId() + "*" + mProgBean.getSrcCecMtms();
    }

    /**
     * Returns without action once the status is 26 or more, or when no vscsi bean was saved.
     * Otherwise it queries each distinct destination VIOS named in the bean exactly once; bean
     * entries A, B, A query A and then B. A name with no manager is skipped silently, and a failed
     * query throws A23F unless force is set.
     */
    protected void queryMigration()
        throws PIHscServerException, RException
    {
        HMCLogger.log("destQueryMigration");

        if (mProgBean.getStatus() >= 26)
        {
            HMCLogger.log("Ne need to do dest query migration mProgBean.getStatus(): " + mProgBean.getStatus());
            return;
        }

        PIMigVscsiBean vscsiBean;
        vscsiBean = mProgBean.getVscsiBean();
        if (vscsiBean == null)
        {
            HMCLogger.log("no vscsi bean, just return");
            return;
        }

        Vector destViosNameVec = new Vector();
        HMCLogger.log("has vscsi bean, use it, vscsiBean size: " +
            vscsiBean.size());
        OmCecMgr cecMgr = mLparMgr.getCecMgr();

        for (int i = 0; i < vscsiBean.size(); i++)
        {
            String destViosLparName =
                vscsiBean.getSelDestViosParName(i);

            // indexOf compares with String.equals, so a repeated VIOS name is queried only on its
            // first entry.
            if (destViosNameVec.indexOf(destViosLparName) == -1)
            {
                // not seen yet, add it
                destViosNameVec.addElement(destViosLparName);
            }
            else
            {
                // skip since added already
                continue;
            }

            OmLparMgr destViosMgr =
                cecMgr.getLparMgr(destViosLparName);
            if (destViosMgr != null)
            {
                boolean result = getRmcCmdHelper().
                    queryMigration(destViosMgr, mProgBean.getStreamIdUint64());
                if (result == false && mForce == false)
                {
                    HMCLogger.log("Dest query migration for lpar " + destViosLparName
                        + " failed");
                    throw new PIHscServerException("A23F",
                              new String[] {destViosLparName}, null);
                }
            }
        }
    }

    /**
     * Completes the migration on this side. It groups the served slot ids by VIOS, queries each
     * running VIOS, matches each slot to the migrating partition's client adapter, and writes the
     * matches into that VIOS's active profile. Finally it clears the suspension and correlation
     * data and refreshes the partition.
     */
    private void destKeepGoing()
        throws PIHscServerException, RException
    {
        HMCLogger.log("Start destKeepGoing");

        Vector destVsListVec = new Vector();
        Vector destVsViosMgrVec = new Vector();

        checkVscsi(mLparMgr, destVsListVec, destVsViosMgrVec);

        // Groups the parallel vectors per VIOS manager. For example, slots [5, 6, 7] with managers
        // [V1, V1, V2] give V1 → [5, 6] and V2 → [7].
        Hashtable vsViosHash = new Hashtable();
        // convert from array to hashtable
        // to normalize the data
        // the hashtable will have vios manager as the key

        HMCLogger.log("destVscsiVec.size() " +
            destVsListVec.size());
        for (int i = 0; i < destVsListVec.size(); i++)
        {
            UnsignedInt16 sSlotID = (UnsignedInt16)
                destVsListVec.elementAt(i);
            OmLparMgr viosMgr = (OmLparMgr)
                destVsViosMgrVec.elementAt(i);
            // Null managers are logged and dropped, so their slots never reach the profile update.
            if (viosMgr == null)
            {
                HMCLogger.log("viosMgr is null for " + i);
            }
            else
            {
                Vector slotVec = (Vector) vsViosHash.get(viosMgr);
                if (slotVec == null)
                {
                    // not in the hash yet, add it
                    slotVec = new Vector();
                    vsViosHash.put(viosMgr, slotVec);
                    HMCLogger.log("add new vios to hash " + viosMgr.getLparName());
                }

                // add it to the vec
                slotVec.add(sSlotID);
            }
        }

        HMCLogger.log("viosSlotHash.size(): " + vsViosHash.size());
        // Hashtable key enumeration has no defined order, so the order in which VIOS are processed
        // is not fixed.
        Enumeration e = vsViosHash.keys();
        while (e.hasMoreElements())
        {
            OmLparMgr viosMgr = (OmLparMgr) e.nextElement();
            checkVios(viosMgr);
            Vector slotVec = (Vector) vsViosHash.get(viosMgr);

            // Unlike rollbackVscsi, a VIOS that is not running is not an error here, and its
            // profile update still goes ahead.
            UnsignedInt8 state = viosMgr.getLparState();
            if (state != null &&
                state.intValue() == 2)
            {
                // only query migration on a running vio server
                getRmcCmdHelper().queryMigration(viosMgr, mProgBean.getStreamIdUint64());
            }

            // fixed set of vectors
            Vector profVscsiSlotId = new Vector();
            // Parallel vectors: index i across the scsi triple, or across the fc five, describes
            // one adapter to add to the VIOS active profile.
            Vector profVscsiDestSlotId = new Vector();
            Vector profVscsiServerAdapterSlotId = new Vector();
            Vector profVfcSlotId = new Vector();
            Vector profVfcDestSlotId = new Vector();
            Vector profVfcServerSlotId = new Vector();
            Vector profVfcWwpn = new Vector();
            Vector profVfcWwpnPair = new Vector();

            for (int j = 0; j < slotVec.size(); j ++)
            {
                UnsignedInt16 vioSCSISlot = (UnsignedInt16)
                    slotVec.elementAt(j);

                // vscsi part (132: virtual scsi adapters, 131: virtual fc adapters)
                Vector adapters;
                // Both adapter lists of the migrating partition are fetched again for each slot.
                adapters = mLparMgr.getObject().associators(132);
                Vector serverAdapters;
                serverAdapters = mLparMgr.getObject().associators(131);
                boolean found = false;
                if (adapters != null &&
                    adapters.size() > 0)
                {
                    for (int k = 0; k < adapters.size(); k++)
                    {
                        RObject adapterObj = (RObject) adapters.elementAt(k);
                        UnsignedInt16 vioId = (UnsignedInt16)
                            adapterObj.getProperty(R50VirtualSCSI.Index_RemoteSlotID);
                        String vioName = (String)
                            adapterObj.getProperty(R50VirtualSCSI.Index_Name);
                        UnsignedInt16 slot = new UnsignedInt16(vioName);
                        UnsignedInt16 lparID = (UnsignedInt16)
                            adapterObj.getProperty(R50VirtualSCSI.Index_RemoteLparID);
                        // A client adapter matches when its remote slot equals the VIOS server
                        // slot and its remote partition id equals the VIOS index. The client slot
                        // comes from parsing the adapter's Name property, and the client partition
                        // id recorded is this partition's own index.
                        if (vioId.equals(vioSCSISlot) &&
                            viosMgr.getLparIndexUInt16().equals(lparID))
                        {
                            profVscsiSlotId.add(
                                new UnsignedInt16(mLparMgr.getLparIndex()));
                            profVscsiDestSlotId.add(slot);
                            profVscsiServerAdapterSlotId.add(vioSCSISlot);
                            found = true;
                        }
                    }
                }

                // The fc list is searched only when no scsi adapter matched, so a slot that
                // matches in both lists is recorded as scsi only.
                if (!found)
                {
                    if (serverAdapters != null &&
                        serverAdapters.size() > 0)
                    {
                        for (int k = 0; k < serverAdapters.size(); k++)
                        {
                            RObject serverAdapterObj = (RObject)
                                serverAdapters.elementAt(k);
                            UnsignedInt16 vioId = (UnsignedInt16)
                                serverAdapterObj.getProperty(R50VirtualFC.Index_RemoteSlotID);
                            String vioName = (String)
                                serverAdapterObj.getProperty(R50VirtualFC.Index_Name);
                            UnsignedInt16 slot = new UnsignedInt16(vioName);
                            UnsignedInt16 lparID = (UnsignedInt16)
                                serverAdapterObj.getProperty(R50VirtualFC.Index_RemoteLparID);
                            if (vioId.equals(vioSCSISlot) &&
                                viosMgr.getLparIndexUInt16().equals(lparID))
                            {
                                profVfcSlotId.add(
                                    new UnsignedInt16(mLparMgr.getLparIndex()));
                                profVfcDestSlotId.add(slot);
                                profVfcServerSlotId.add(vioSCSISlot);
                                // WWPN and WWPN pair are added as zeros, keeping all five fc
                                // vectors the same length.
                                profVfcWwpn.addElement(new UnsignedInt64("0"));
                                profVfcWwpnPair.addElement(new UnsignedInt64("0"));
                                found = true;
                            }
                        }
                    }

                    if (!found)
                    {
                        HMCLogger.log("cannot find the associated client adapter for " +
                            vioSCSISlot + " on vios " + viosMgr.getLparName());
                    }
                }
            }

            OmLparMigProfUtils profUtils = new OmLparMigProfUtils(viosMgr);

            // Each profile update runs only when that VIOS has at least one matched adapter of
            // that kind.
            if (profVscsiDestSlotId.size() > 0)
            {
                HMCLogger.log("update profiles for vscsi adapter");
                profUtils.addVscsiAdaptersToActiveProfile(
                    profVscsiSlotId, profVscsiDestSlotId,
                    profVscsiServerAdapterSlotId);
            }

            if (profVfcDestSlotId.size() > 0)
            {
                HMCLogger.log("update profiles for vfc adapter");
                profUtils.addVfcAdaptersToActiveProfile(
                    profVfcSlotId, profVfcDestSlotId, profVfcServerSlotId,
                    profVfcWwpn, profVfcWwpnPair);
            }
        }
        // Runs once, after every VIOS is handled: clear the suspension without resume, drop the
        // correlation data, then reload all partition data.
        clearSuspension(false);
        clearCorrelationData();
        mLparMgr.updateLparAll();
    }

    /**
     * Undoes work according to how far the migration got. Status 7 or more enters the cleanup and
     * clears the suspension; 8 or more also removes new vswitches; 10 or more also reverts vscsi
     * slots. Status 9, for example, removes vswitches, skips vscsi and clears. The shell partition
     * is deleted at every status. An RException becomes 2521, while a PIHscServerException passes
     * through unchanged.
     */
    private void rollbackOneSide()
        throws PIHscServerException
    {
        HMCLogger.log("rollback one side");
        try
        {
            // remove the added stuff
            if (mProgBean.getStatus() >= 7)
            {
                if (mProgBean.getStatus() >= 8)
                    rollbackVSwitch(mProgBean.getNewVSwitchMap());
                if (mProgBean.getStatus() >= 10)
                    rollbackVscsi();

                clearSuspension(true);
            }
            else
                HMCLogger.log("mProgBean.getStatus() " + mProgBean.getStatus() +
                    " < MIG_STEP_DLPAR_ADD_VSCSI_ADAPTER.");

            // roll back the created shell partition
            mLparMgr.deleteLparWithPhypDeletion(true);
        }
        catch (RException e)
        {
            e.printStackTrace();
            throw new PIHscServerException("2521", null);
        }
    }

    private void rollbackVSwitch(Hashtable newVSwitchMap)
        throws PIHscServerException, RException
    {
        // The map goes from vswitch name to id string. A null or empty map means no vswitch was
        // created, so nothing is removed.
        if (newVSwitchMap == null ||
            newVSwitchMap.size() == 0)
        {
            HMCLogger.log("new vswitch map is empty");
            return;
        }

        OmCecMgr cecMgr = mLparMgr.getCecMgr();
        Enumeration e = newVSwitchMap.keys();
        String vSwitchName;
        String vSwitchId;

        while (e.hasMoreElements())
        {
            vSwitchName = (String) e.nextElement();
            vSwitchId = (String) newVSwitchMap.get(vSwitchName);
            removeVSwitch(cecMgr, vSwitchName, vSwitchId);
        }

    }

    /**
     * A null id is skipped. The FSP entry is cleared first. If that fails, the failure is logged
     * and the directory entry is left alone. A directory delete failure throws 3670 unless force
     * is set.
     */
    private void removeVSwitch(OmCecMgr cecMgr, String vSwitchName,
        String vSwitchIdStr)
        throws PIHscServerException, RException
    {
        if (vSwitchIdStr == null)
            return;

        UnsignedInt8 vSwitchId = new UnsignedInt8(vSwitchIdStr);

        try
        {
            // do the delete in FSP first
            FspVSwitchCmds.clearVSwitchInfo(cecMgr.getCmdMgr(), vSwitchId);
        }
        catch (Throwable e)
        {
            HMCLogger.log("Failed to delete VSwitch" +
                " with vSwitchId = " + vSwitchId +
                ", and name = " + vSwitchName);
            e.printStackTrace();
            return;
        }

        try
        {
            VNetworkFacade vNetFac = new VNetworkFacade(cecMgr);
            vNetFac.deleteVSwitch(vSwitchId);
        }
        catch (DirectoryException de)
        {
            de.printStackTrace();
            if (!mForce)
            {
                throw new PIHscServerException("3670");
            }
        }
    }

    /**
     * Works per slot, not per VIOS, so a VIOS serving two slots is checked and queried twice. A
     * VIOS that is not running aborts with A2A9, unless force is set, in which case A2A8 is
     * recorded and the slot is still reverted.
     */
    private void rollbackVscsi()
        throws PIHscServerException, RException
    {
        HMCLogger.log("rollbackVscsi");

        Vector destVsListVec = new Vector();
        Vector destVsViosMgrVec = new Vector();

        checkVscsi(mLparMgr, destVsListVec, destVsViosMgrVec);
        HMCLogger.log("destVscsiVec.size(): " + destVsListVec);
        HMCLogger.log("destViosMgrVec.size(): " + destVsViosMgrVec);

        for (int i = 0; i < destVsListVec.size(); i++)
        {
            UnsignedInt16 sSlotID = (UnsignedInt16)
                destVsListVec.elementAt(i);
            OmLparMgr viosMgr = (OmLparMgr)
                destVsViosMgrVec.elementAt(i);

            if (viosMgr != null)
            {
                checkVios(viosMgr);

                UnsignedInt8 state = viosMgr.getLparState();
                if (state != null &&
                    state.intValue() == 2)
                {
                    // only query migration on a running vio server
                    getRmcCmdHelper().queryMigration(viosMgr, mProgBean.getStreamIdUint64());
                }
                else if (!mForce)
                {
                    throw new PIHscServerException("A2A9",
                                               new String[] {viosMgr.getLparName()}, null);
                }
                else
                {
                    addDetailInfo("A2A8",
                                 new String[] {viosMgr.getLparName()});
                }

                // roll back the added virtual storage adapter from the dest vio server
                OmLparVioDlparAct vioAct = new OmLparVioDlparAct(viosMgr);

                vioAct.revertTheSetSlotConfig(sSlotID);
            }
            else
                // cannot find the vios
                HMCLogger.log("cannot find dest vioserver for " +
                    sSlotID);
        }
    }

    /**
     * collect the vio server slot ids and vio server managers of the
     * virtual storage adapters serving a migrating shell partition
     *
     * @param lparMgr the migrating shell partition manager
     * @param vioSCSISlotId receives the server adapter slot ids
     * @param viosMgr receives the vio server manager for each slot id
     *
     * @exception PIHscServerException if the information cannot be read
     *
     */
    public void checkVscsi(OmLparMgr lparMgr, Vector vioSCSISlotId,
        Vector viosMgr)
        throws PIHscServerException
    {
        HMCLogger.log("checkVscsi on shell partition: " +
                lparMgr.getLparName());
        try
        {
            PIMigVscsiBean vscsiBean;
            vscsiBean = mProgBean.getVscsiBean();
            if (vscsiBean == null)
            {
                HMCLogger.log("cannot find saved prop bean. Try our best guess");
                Hashtable lparMgrHash = lparMgr.getCecMgr().getLparMgrHash();
                Enumeration e = lparMgrHash.keys();

                while (e.hasMoreElements())
                {
                    String key = (String) e.nextElement();
                    OmLparMgr destViosMgr = (OmLparMgr) lparMgrHash.get(key);

                    // Non-VIOS partitions cannot serve storage adapters, so they are skipped.
                    if (!destViosMgr.isVios())
                    {
                        // not vio server, skip
                        continue;
                    }

                    HMCLogger.log("found vios: " + key);
                    checkVscsiForVios(lparMgr, destViosMgr, vioSCSISlotId, viosMgr);
                }
            }
            else
            {
                HMCLogger.log("has vscsi bean, use it to recover, vscsiBean size: " +
                    vscsiBean.size());
                for (int i = 0; i < vscsiBean.size(); i++)
                {
                    String destViosLparName =
                        vscsiBean.getSelDestViosParName(i);
                    OmLparMgr destViosMgr =
                        lparMgr.getCecMgr().getLparMgr(destViosLparName);
                    checkVscsiForVios(lparMgr, destViosMgr, vioSCSISlotId, viosMgr);
                }
            }
        }
        catch (RException e)
        {
            e.printStackTrace();
            throw new PIHscServerException("2521", null);
        }
    }

    /**
     * Returns at once for a null manager or for a VIOS already in the output. This stops a VIOS
     * named twice in the bean from adding its slots twice; a VIOS with no matches is never added,
     * so it may be scanned again. Scsi adapters are read first, then fc adapters. Each adapter
     * whose remote partition id equals the migrating partition's index adds its slot, parsed from
     * Name, and adds the VIOS once per slot, keeping the two vectors aligned. A VIOS with scsi
     * slots 3 and 4 adds [3, 4] and [V, V].
     */
    public void checkVscsiForVios(OmLparMgr lparMgr, OmLparMgr destViosMgr,
        Vector vioSCSISlotId, Vector viosMgr)
        throws PIHscServerException, RException
    {
        if (destViosMgr == null)
            return;

        if (viosMgr.contains(destViosMgr))
        {
            return;
        }

        // 132: virtual scsi adapters, 131: virtual fc adapters
        Vector storageAdapters = destViosMgr.getObject().
            associators(132);

        RObject clientAdapter;
        String clientAdapterName;
        UnsignedInt16 remoteLparId;
        if (storageAdapters != null &&
            storageAdapters.size() > 0)
        {
            for (int j = 0; j < storageAdapters.size(); j++)
            {
                clientAdapter = (RObject) storageAdapters.elementAt(j);
                remoteLparId = (UnsignedInt16)
                    clientAdapter.getProperty(R50VirtualSCSI.Index_RemoteLparID);
                if (remoteLparId.intValue() == lparMgr.getLparIndex())
                {
                    // found one. store the vios.
                    clientAdapterName = (String)
                        clientAdapter.getProperty(R50VirtualSCSI.Index_Name);
                    UnsignedInt16 slotID = new UnsignedInt16(clientAdapterName);
                    HMCLogger.log("found the matching vio server, scsi server slot id is " + slotID);
                    vioSCSISlotId.add(slotID);
                    viosMgr.add(destViosMgr);
                }
            }
        }

        Vector serverAdapters = destViosMgr.getObject().
            associators(131);
        if (serverAdapters == null ||
            serverAdapters.size() <= 0)
            return;

        for (int k = 0; k < serverAdapters.size(); k++)
        {
            RObject serverAdapter = (RObject) serverAdapters.elementAt(k);
            remoteLparId = (UnsignedInt16)
                serverAdapter.getProperty(R50VirtualFC.Index_RemoteLparID);
            if (remoteLparId.intValue() == lparMgr.getLparIndex())
            {
                // found one. store the vios.
                String serverAdapterName = (String)
                    serverAdapter.getProperty(R50VirtualFC.Index_Name);
                UnsignedInt16 slotID = new UnsignedInt16(serverAdapterName);
                HMCLogger.log("found the matching vio server, fc server slot id is " + slotID);
                vioSCSISlotId.add(slotID);
                viosMgr.add(destViosMgr);
            }
        }
    }

    /**
     * Runs the base finalize first, then reads the live migration state. When that state is 12 or
     * 16 and the bean marks an active migration, the destination migration is ended. The base
     * result is returned unchanged.
     */
    protected boolean finalizeSuspension(boolean needResume)
        throws PIHscServerException, RException
    {
        // first call finalize in parent
        // then check if dest migration need to end.
        boolean result = super.finalizeSuspension(needResume);

        int migState = mLparMgr.getCecMgr().getCmdHelper().getLparMigState(
            mLparMgr.getLparIndexUint16()).getMigState().intValue();
        if (migState == 12 ||
            migState == 16)
        {
            // call end migration
            if ((mProgBean == null) ||
                (mProgBean.isActive() == false))
                HMCLogger.log("this is not an active migration or mProgBean is null");
            else
                endDestMigration();
        }
        else
            HMCLogger.log("after finalize migstate = " + migState);

        return result;
    }

    /**
     * With an MSP id, the MSP partition is looked up by the key "id*sysName", and the migration is
     * ended only when its partition state is 2. Otherwise the method logs and returns. With id -1
     * there is no MSP to call, so the method just waits 90 seconds.
     */
    private void endDestMigration()
        throws PIHscServerException, RException
    {
        int mspPartitionId = mProgBean.getDestMspId();
        if (mspPartitionId != -1)
        {
            OmCecMgr cecMgr = mLparMgr.getCecMgr();
            String key = mspPartitionId + "*" + cecMgr.getSysName();
            OmLparMgr mspPartitionMgr = cecMgr.getLparMgr(key);
            if (mspPartitionMgr != null)
            {
                // check if the msp is running
                if(((UnsignedInt8)
                    mspPartitionMgr.getProperty(R50Partition.Index_PartitionState)).intValue() ==
                        2)
                    getRmcCmdHelper().endMigration(mspPartitionMgr,
                                                   mProgBean.getStreamIdUint64(),
                                                   mLparMgr);
                else
                    HMCLogger.log("msp " + key + " is not running");
            }
            else
                HMCLogger.log("cannot find lparmgr for msp " + key);
        }
        else
        {
            HMCLogger.log("dest msp id is -1 sleep for 90 sec");
            try
            {
                // sleep 1 min 30 sec
                Thread.currentThread().sleep(90000);
            }
            catch (Throwable e)
            {
            }
        }
    }
}
