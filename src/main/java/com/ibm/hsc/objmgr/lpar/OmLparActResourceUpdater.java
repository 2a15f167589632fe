/*
 * Keeps a partition's repository object in step with activation-time resource changes: pending
 * processor, memory, huge-page, interactive-performance and BSR values, definition state, boot
 * attributes, hosting references and I/O failover pool associations, plus removal of the virtual
 * adapter in a given slot. The constructor captures the partition object, its name, the CEC
 * manager and a numeric partition id taken from the name. That id is used only to ask the CEC
 * command helper for tagged I/O, while processor clearing and tagged-I/O refresh go through an
 * OmLparInstUpdater built from the same manager. Most other methods write properties straight onto
 * the captured object, and most of them catch failures, logging them or ignoring them, rather than
 * throwing.
 */
package com.ibm.hsc.objmgr.lpar;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.fsp.cmdhelpers.FspLparProcessingInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspTaggedIosForOs400;
import com.ibm.hsc.fsp.cmdhelpers.FspVspAttr;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50IOFailOverPool;
import com.ibm.hsc.rep.v50.R50Partition;
import com.ibm.hsc.rep.v50.R50VirtualEthernet;
import com.ibm.hsc.rep.v50.R50VirtualFC;
import com.ibm.hsc.rep.v50.R50VirtualSCSI;
import com.ibm.hsc.rep.v50.R50VirtualSMCA;
import com.ibm.hsc.rep.v50.R50VirtualSerial;
import com.ibm.hsc.rep.v50.R50VirtualVASI;

import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Each instance is bound to one partition manager at construction, and all its state is derived
 * from that manager once.
 */
public class OmLparActResourceUpdater {
    private OmLparMgr mLparMgr;
    private OmCecMgr mCecMgr;

    /**
     * Partition object captured at construction; every setter except updateLparPendProcInfo writes
     * to this reference, and that method re-fetches the object from the manager instead.
     */
    private RObject mLparObj;
    private String mLparName;
    private UnsignedInt16 mLparId;
    private OmLparInstUpdater mLparInstUpdater;

    /**
     * 0xFF byte used by freePendingProc both as the sharing mode and, for the 0xFF processor type,
     * as the donor mode.
     */
    private static final UnsignedInt8 ff8 = new UnsignedInt8((short) 0xFF);

    /**
     * Shared zero values of each width, so that cleared properties are stored with the same
     * unsigned type the property expects.
     */
    private static final UnsignedInt8 zero8 = new UnsignedInt8((short) 0);
    private static final UnsignedInt16 zero16 = new UnsignedInt16(0);
    private static final UnsignedInt32 zero32 = new UnsignedInt32(0);

    public OmLparActResourceUpdater(OmLparMgr lparMgr) {
        mLparMgr = lparMgr;
        mLparObj = mLparMgr.getObject();
        mLparName = mLparMgr.getLparName();
        mCecMgr = mLparMgr.getCecMgr();
        /** parse the partition name for the lpar_id of the partition */
        int idx = mLparName.indexOf("*");
        // The partition name must begin with decimal digits followed by "*": for "12*abc" idx is 2
        // and the id parsed is 12. With no "*" idx is -1, substring throws, and construction
        // fails.
        int lparId = Integer.parseInt(mLparName.substring(0, idx));
        mLparId = new UnsignedInt16(lparId);
        // Built after mLparId is set; used by updateTaggedIoForOS400 and freePendingProc.
        mLparInstUpdater = new OmLparInstUpdater(mLparMgr);
    }

    public void updateTaggedIoForOS400() {
        try {
            // Reads this partition's tagged I/O from the CEC command helper by numeric id and
            // passes the whole container to the instance updater. Any failure from either step is
            // logged and printed, and is not rethrown.
            FspTaggedIosForOs400 hscContainer = mCecMgr.getCmdHelper().getTaggedIosForOs400(mLparId);
            /** update objects */
            mLparInstUpdater.updateTaggedIO(hscContainer);
        } catch (Throwable e) {
            HMCLogger.log("Error in updateTaggedIoForOS400...");
            e.printStackTrace();
        }
    }

    /**
     * Builds a processing-info record that clears pending processor counts (min, alloc and max all
     * 0) with sharing mode 0xFF, and hands it to the instance updater instead of writing the
     * partition object directly.
     */
    public void freePendingProc(UnsignedInt8 proc_type) {
        FspLparProcessingInfo hscLparProcessingInfo = new FspLparProcessingInfo();
        hscLparProcessingInfo.setProcType(proc_type);
        hscLparProcessingInfo.setSharingMode(ff8);
        hscLparProcessingInfo.setMinProcs(zero16);
        hscLparProcessingInfo.setAllocProcs(zero16);
        hscLparProcessingInfo.setMaxProcs(zero16);

        // A type other than 0xFF, for example 1, also zeroes the three processor-unit values and
        // the uncapped weight. Type 0xFF leaves them unset and instead sets donor mode 0xFF, only
        // when the CEC reports shared-dedicated processor support.
        if (proc_type.intValue() != 0xff) {
            hscLparProcessingInfo.setMinProcUnits(zero32);
            hscLparProcessingInfo.setAllocProcUnits(zero32);
            hscLparProcessingInfo.setMaxProcUnits(zero32);
            hscLparProcessingInfo.setUncappedWeight(zero8);
        } else {
            /** idle donor mode */
            if (mCecMgr.isLPARSharedDedicatedProcSupported()) {
                hscLparProcessingInfo.setDonorMode(ff8);
            }
        }
        try {
            /** update objects */
            mLparInstUpdater.updatePendingLparProcessingInfo(hscLparProcessingInfo);
        } catch (Throwable e) {
            HMCLogger.log("Error in freePendingProc");
            e.printStackTrace();
        }
    }

    /**
     * Sets pending min, alloc and max memory to zero in that order; a failure stops the remaining
     * writes, so earlier values stay cleared and later ones keep their old values.
     */
    public void freePendingMem() {
        try {
            mLparObj.setProperty(R50Partition.Index_PendMinMem, zero32);
            mLparObj.setProperty(R50Partition.Index_PendAllocMem, zero32);
            mLparObj.setProperty(R50Partition.Index_PendMaxMem, zero32);
        } catch (Throwable e) {
            HMCLogger.log("Error in freePendingMem");
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as freePendingMem for pending huge-page region counts, stored as 16-bit zeros.
     */
    public void freePendingHugePages() {
        try {
            HMCLogger.log("OmLparActResourceUpdater::freePendingHugePages()");
            mLparObj.setProperty(R50Partition.Index_PendMinHugePageRegions, zero16);
            mLparObj.setProperty(R50Partition.Index_PendAllocHugePageRegions, zero16);
            mLparObj.setProperty(R50Partition.Index_PendMaxHugePageRegions, zero16);
        } catch (Throwable e) {
            HMCLogger.log("Error in freePendingHugePages");
            e.printStackTrace();
        }
    }

    /**
     * Zeroes the currently allocated BSR array count; this writes a current value, not a pending
     * one.
     */
    public void freeBsrs() {
        try {
            mLparObj.setProperty(R50Partition.Index_CurAllocBSRArrays, zero32);
        } catch (Throwable e) {
            HMCLogger.log("Error in freeBsrs");
            e.printStackTrace();
        }
    }

    /**
     * Clears the three pending interactive-performance values to 16-bit zero.
     */
    public void free5250() {
        try {
            mLparObj.setProperty(R50Partition.Index_PendMinInteractivePerf, zero16);
            mLparObj.setProperty(R50Partition.Index_PendAllocInteractivePerf, zero16);
            mLparObj.setProperty(R50Partition.Index_PendMaxInteractivePerf, zero16);
        } catch (Throwable e) {
            HMCLogger.log("Error in free5250..");
            e.printStackTrace();
        }
    }

    /**
     * Writes the definition state as given; any failure is ignored without logging.
     */
    public void setLparDefState(UnsignedInt8 state) {
        try {
            mLparObj.setProperty(R50Partition.Index_DefinitionState, state);
        } catch (Throwable e) {
        }
    }

    /**
     * Makes the partition's failover-pool associations match ioPools, a Vector of UnsignedInt16
     * collection ids. Example: requested {1,2}, currently associated {2,3} gives map {1} and unmap
     * {3}, so pool 2 is left alone. A null or empty ioPools unmaps every associated pool.
     */
    public void setLparIOPools(Vector ioPools) {

        /** io pools to be mapped */
        Vector mapIOPools = new Vector();
        if (ioPools != null) {
            // Cloned so that removing already-associated ids does not change the caller's Vector.
            mapIOPools = (Vector) ioPools.clone();
        }

        /** io pools to be unmapped */
        Vector unmapIOPools = new Vector();

        try {
            /** sort the currently associated io pools into kept and unmapped ones */
            Vector rsets = mLparObj.associators(125);
            if (rsets != null && rsets.size() > 0) {
                for (int i = 0; i < rsets.size(); i++) {
                    RObject rset = (RObject) rsets.elementAt(i);
                    String collectionID = (String) rset.getProperty("CollectionID");
                    // The CollectionID property is a decimal string; a non-numeric value throws,
                    // is caught below, and abandons the whole update, including the map and unmap
                    // steps.
                    UnsignedInt16 collID = new UnsignedInt16(Integer.parseInt(collectionID));
                    /** if the pool is already associated, it does not need to be mapped again */
                    if (ioPools != null && ioPools.size() > 0 && ioPools.contains(collID))
                        mapIOPools.remove(collID);
                    else
                        unmapIOPools.add(collID);
                }
            }

            // Each id still left here has no existing association with this partition.
            if (mapIOPools != null && mapIOPools.size() > 0) {
                for (int i = 0; i < mapIOPools.size(); i++) {
                    UnsignedInt16 collectionID = (UnsignedInt16) mapIOPools.elementAt(i);
                    // Pool key is the partition's namespace, the CEC name, a fixed system class
                    // name and the collection id in decimal; the unmap loop builds the same key so
                    // it finds the same object.
                    RObjectId id = new RObjectId(mLparObj.getNameSpaceId(), 38);
                    id.setKeyValue(R50IOFailOverPool.Key_ComputerSystemName, mLparMgr.getCecMgr().getCecName());
                    id.setKeyValue(R50IOFailOverPool.Key_ComputerSystemCreationClassName, "IBMHSC_ComputerSystem");
                    id.setKeyValue(R50IOFailOverPool.Key_CollectionID, collectionID.toString());
                    RObject rset = id.getObject();
                    // A missing pool object is created and tied to the CEC before the partition
                    // association is added, so a newly created pool is always linked to its
                    // system.
                    if (rset == null) {
                        rset = new RObject(id);
                        rset.addInstance();

                        /** create association between the pool and the system */
                        rset.addAssociation(97, mLparMgr.getCecMgr().getObjectId());
                    }
                    /** create association between the pool and the partition */
                    mLparObj.addAssociation(125, id);
                }
            }

            // Ids here were associated with the partition but are not in the requested list.
            if (unmapIOPools != null && unmapIOPools.size() > 0) {
                for (int j = 0; j < unmapIOPools.size(); j++) {
                    UnsignedInt16 collectionID = (UnsignedInt16) unmapIOPools.elementAt(j);
                    RObjectId id = new RObjectId(mLparObj.getNameSpaceId(), 38);
                    id.setKeyValue(R50IOFailOverPool.Key_ComputerSystemName, mLparMgr.getCecMgr().getCecName());
                    id.setKeyValue(R50IOFailOverPool.Key_ComputerSystemCreationClassName, "IBMHSC_ComputerSystem");
                    id.setKeyValue(R50IOFailOverPool.Key_CollectionID, collectionID.toString());
                    RObject rset = id.getObject();
                    // A pool with no object is skipped; there is nothing to detach.
                    if (rset != null) {
                        /** Delete association between the pool and the partition */
                        mLparObj.deleteAssociation(125, id);

                        /** nothing references the IOFailOverPool object any more, delete the object */
                        if (!rset.hasAssociation(125) &&
                                !rset.hasAssociation(140))
                            rset.deleteInstance();
                    }
                }
            }

        } catch (Throwable e) {
            // Errors are printed only; pools handled before the failure keep their new state.
            e.printStackTrace();
        }
    }


    /**
     * Convenience overload that passes a null donor mode, which leaves the stored pending donor
     * mode unchanged.
     */
    public void updateLparPendProcInfo(UnsignedInt8 proc_mode,
                                       UnsignedInt8 sharingmode,
                                       UnsignedInt16 min_procs,
                                       UnsignedInt16 alloc_procs,
                                       UnsignedInt16 max_procs,
                                       UnsignedInt32 min_units,
                                       UnsignedInt32 alloc_units,
                                       UnsignedInt32 max_units,
                                       UnsignedInt8 uncappedweight) {
        updateLparPendProcInfo(proc_mode, sharingmode, null, min_procs, alloc_procs, max_procs, min_units, alloc_units, max_units, uncappedweight);
    }

    /**
     * Writes the full set of pending processor values. Counts and units are stored exactly as
     * given, with no check that min <= alloc <= max.
     */
    public void updateLparPendProcInfo(UnsignedInt8 proc_mode,
                                       UnsignedInt8 sharingmode,
                                       UnsignedInt8 donormode,
                                       UnsignedInt16 min_procs,
                                       UnsignedInt16 alloc_procs,
                                       UnsignedInt16 max_procs,
                                       UnsignedInt32 min_units,
                                       UnsignedInt32 alloc_units,
                                       UnsignedInt32 max_units,
                                       UnsignedInt8 uncappedweight) {
        try {
            // Fetched from the manager on each call rather than using the cached mLparObj.
            RObject lpar = mLparMgr.getObject();
            lpar.setProperty(R50Partition.Index_PendMinProcs, min_procs);
            lpar.setProperty(R50Partition.Index_PendAllocProcs, alloc_procs);
            lpar.setProperty(R50Partition.Index_PendMaxProcs, max_procs);
            lpar.setProperty(R50Partition.Index_PendMinProcUnits, min_units);
            lpar.setProperty(R50Partition.Index_PendAllocProcUnits, alloc_units);
            lpar.setProperty(R50Partition.Index_PendMaxProcUnits, max_units);
            lpar.setProperty(R50Partition.Index_PendProcMode, proc_mode);
            // On CEC that support shared processor pools the pool association is refreshed here,
            // after the pending processor mode has been written and before the sharing mode is.
            if (mCecMgr.isSharedProcPoolSupported())
                mCecMgr.getSharedProcPoolUtils().updateAssociation(lpar);
            lpar.setProperty(R50Partition.Index_PendSharingMode, sharingmode);
            /** update donor mode */
            if (donormode != null)
                lpar.setProperty(R50Partition.Index_PendDonorMode, donormode);
            // Uncapped weight is always written, even when donor mode was skipped.
            lpar.setProperty(R50Partition.Index_PendUncappedWeight, uncappedweight);
        } catch (Throwable e) {
            // Failures are printed only; properties written before the failure are not rolled
            // back.
            e.printStackTrace();
        }
    }

    /**
     * Counterpart of free5250 that stores the given interactive-performance values instead of
     * zeros.
     */
    public void updateLparPendCPWInfo(UnsignedInt16 min,
                                      UnsignedInt16 alloc_cpw,
                                      UnsignedInt16 max) {
        try {
            mLparObj.setProperty(R50Partition.Index_PendMinInteractivePerf, min);
            mLparObj.setProperty(R50Partition.Index_PendAllocInteractivePerf, alloc_cpw);
            mLparObj.setProperty(R50Partition.Index_PendMaxInteractivePerf, max);
        } catch (Throwable e) {
            HMCLogger.log("Error in free5250..");
            e.printStackTrace();
        }
    }

    /**
     * Counterpart of freePendingMem that stores caller-supplied pending memory values.
     */
    public void updateLparPendMem(UnsignedInt32 min,
                                  UnsignedInt32 alloc,
                                  UnsignedInt32 max) {
        try {
            mLparObj.setProperty(R50Partition.Index_PendMinMem, min);
            mLparObj.setProperty(R50Partition.Index_PendAllocMem, alloc);
            mLparObj.setProperty(R50Partition.Index_PendMaxMem, max);
        } catch (Throwable e) {
            HMCLogger.log("Error in freePendingMem");
            e.printStackTrace();
        }
    }

    /**
     * Stores caller-supplied pending huge-page region counts.
     */
    public void updateLparPendHugePageMem(UnsignedInt16 min,
                                          UnsignedInt16 alloc,
                                          UnsignedInt16 max) {
        try {
            mLparObj.setProperty(R50Partition.Index_PendMinHugePageRegions, min);
            mLparObj.setProperty(R50Partition.Index_PendAllocHugePageRegions, alloc);
            mLparObj.setProperty(R50Partition.Index_PendMaxHugePageRegions, max);
        } catch (Throwable e) {
            HMCLogger.log("Error in updateLparPendHugePageMem");
            e.printStackTrace();
        }
    }

    /**
     * Stores the current BSR array count directly; failures are logged and printed.
     */
    public void updateLparBsr(UnsignedInt32 curArrays) {
        try {
            mLparObj.setProperty(R50Partition.Index_CurAllocBSRArrays, curArrays);
        } catch (Throwable e) {
            HMCLogger.log("Error in updateLparPendHugePageMem");
            e.printStackTrace();
        }
    }

    /**
     * Writes two separate triples of pending memory values: the first triple to the Reserve1
     * properties, then the second to Reserve2.
     */
    public void updateMMLparPendMem(UnsignedInt32 min1,
                                    UnsignedInt32 alloc1,
                                    UnsignedInt32 max1,
                                    UnsignedInt32 min2,
                                    UnsignedInt32 alloc2,
                                    UnsignedInt32 max2) {
        try {
            mLparObj.setProperty(R50Partition.Index_Reserve1PendMinMem, min1);
            mLparObj.setProperty(R50Partition.Index_Reserve1PendAllocMem, alloc1);
            mLparObj.setProperty(R50Partition.Index_Reserve1PendMaxMem, max1);
            mLparObj.setProperty(R50Partition.Index_Reserve2PendMinMem, min2);
            mLparObj.setProperty(R50Partition.Index_Reserve2PendAllocMem, alloc2);
            mLparObj.setProperty(R50Partition.Index_Reserve2PendMaxMem, max2);
        } catch (Throwable e) {
            HMCLogger.log("Error in freePendingMem");
            e.printStackTrace();
        }
    }

    /**
     * Looks up the virtual adapter in the given slot on this partition in a fixed order: serial,
     * SCSI, VASI, Ethernet, SMCA, then Fibre Channel. The first one found is deleted through its
     * updater and the method returns, so at most one adapter is removed per call. Each key uses
     * the slot number as Name and the partition name as SystemName.
     */
    public void clearVIO(UnsignedInt16 slot) {
        try {
            /** clear vserial */
            RObjectId vSerialId = new RObjectId(mLparObj.getNameSpaceId(), 63);
            vSerialId.setKeyValue(R50VirtualSerial.Key_CreationClassName, "IBMHSC_VirtualSerial");
            vSerialId.setKeyValue(R50VirtualSerial.Key_Name, slot.toString());
            vSerialId.setKeyValue(R50VirtualSerial.Key_SystemCreationClassName, "IBMHSC_Partition");
            vSerialId.setKeyValue(R50VirtualSerial.Key_SystemName, mLparMgr.getLparName());
            // getObject yields null when no adapter of this kind occupies the slot, which moves
            // the search on to the next kind.
            RObject vSerial = vSerialId.getObject();

            if (vSerial != null) {
                mLparMgr.getLparVserialUpdater().deleteVserial(vSerial);
                return;
            }

            /** clear vscsi */
            RObjectId vscsiId = new RObjectId(mLparObj.getNameSpaceId(), 61);
            vscsiId.setKeyValue(R50VirtualSCSI.Key_CreationClassName, "IBMHSC_VirtualSCSI");
            vscsiId.setKeyValue(R50VirtualSCSI.Key_Name, slot.toString());
            vscsiId.setKeyValue(R50VirtualSCSI.Key_SystemCreationClassName, "IBMHSC_Partition");
            vscsiId.setKeyValue(R50VirtualSCSI.Key_SystemName, mLparMgr.getLparName());
            RObject vscsi = vscsiId.getObject();

            if (vscsi != null) {
                mLparMgr.getLparVscsiUpdater().deleteVscsi(vscsi);
                return;
            }

            /** clear vasi */
            RObjectId vasiId = new RObjectId(mLparObj.getNameSpaceId(), 64);
            vasiId.setKeyValue(R50VirtualVASI.Key_CreationClassName, "IBMHSC_VirtualVASI");
            vasiId.setKeyValue(R50VirtualVASI.Key_Name, slot.toString());
            vasiId.setKeyValue(R50VirtualVASI.Key_SystemCreationClassName, "IBMHSC_Partition");
            vasiId.setKeyValue(R50VirtualVASI.Key_SystemName, mLparMgr.getLparName());
            RObject vasi = vasiId.getObject();

            if (vasi != null) {
                mLparMgr.getLparVvasiUpdater().deleteVvasi(vasi);
                return;
            }

            /** clear vether */
            RObjectId vethId = new RObjectId(mLparObj.getNameSpaceId(), 58);
            vethId.setKeyValue(R50VirtualEthernet.Key_CreationClassName, "IBMHSC_VirtualEthernet");
            vethId.setKeyValue(R50VirtualEthernet.Key_Name, slot.toString());
            vethId.setKeyValue(R50VirtualEthernet.Key_SystemCreationClassName, "IBMHSC_Partition");
            vethId.setKeyValue(R50VirtualEthernet.Key_SystemName, mLparMgr.getLparName());
            RObject veth = vethId.getObject();

            if (veth != null) {
                mLparMgr.getLparVethUpdater().deleteVeth(veth);
                return;
            }

            /** clear vsmca */
            RObjectId vsmcaId = new RObjectId(mLparObj.getNameSpaceId(), 62);
            vsmcaId.setKeyValue(R50VirtualSMCA.Key_CreationClassName, "IBMHSC_VirtualSMCA");
            vsmcaId.setKeyValue(R50VirtualSMCA.Key_Name, slot.toString());
            vsmcaId.setKeyValue(R50VirtualSMCA.Key_SystemCreationClassName, "IBMHSC_Partition");
            vsmcaId.setKeyValue(R50VirtualSMCA.Key_SystemName, mLparMgr.getLparName());
            RObject vsmca = vsmcaId.getObject();

            if (vsmca != null) {
                // SMCA deletion uses a fresh OmLparVsmcaUpdater, while every other kind uses an
                // updater obtained from the manager.
                new OmLparVsmcaUpdater(mLparMgr).deleteVsmca(vsmca);
                return;
            }

            /** clear vfc */
            RObjectId vfcId = new RObjectId(mLparObj.getNameSpaceId(), 59);
            vfcId.setKeyValue(R50VirtualFC.Key_CreationClassName, "IBMHSC_VirtualFC");
            vfcId.setKeyValue(R50VirtualFC.Key_Name, slot.toString());
            vfcId.setKeyValue(R50VirtualFC.Key_SystemCreationClassName, "IBMHSC_Partition");
            vfcId.setKeyValue(R50VirtualFC.Key_SystemName, mLparMgr.getLparName());
            RObject vfc = vfcId.getObject();
            // No adapter of any kind in the slot: nothing is changed.
            if (vfc == null) return;

            mLparMgr.getLparVFCUpdater().deleteVfc(vfc);
            return;
        } catch (Throwable ex) {
            // Any failure during lookup or deletion is swallowed without logging.
            return;
        }
    }

    /**
     * Copies boot mode, IPL source, keylock and the auto-IPL flag, which goes into the
     * power-on-with-hypervisor property, from the VSP attributes. Failures are ignored, and later
     * writes are skipped after the first one fails.
     */
    public void updateVspAttr(FspVspAttr vspAttr) {
        try {
            mLparObj.setProperty(R50Partition.Index_BootMode, vspAttr.getBootMode());
            mLparObj.setProperty(R50Partition.Index_IPLSource, vspAttr.getIplSource());
            mLparObj.setProperty(R50Partition.Index_PowerOnWithHypervisor, vspAttr.getAutoIpl());
            mLparObj.setProperty(R50Partition.Index_Keylock, vspAttr.getKeylock());
        } catch (Throwable e) {
        }
    }

    /**
     * Stores the redundant error path setting; failures are ignored.
     */
    public void updateLparRedundantErrPath(UnsignedInt8 redundantErrPath) {
        try {
            mLparObj.setProperty(R50Partition.Index_RedundantPath, redundantErrPath);
        } catch (Throwable e) {
        }
    }

    /**
     * Only RException is caught here; any other throwable reaches the caller.
     */
    public void updateLparElectErrReporting(UnsignedInt8 reporting) {
        try {
            mLparObj.setProperty(R50Partition.Index_ElectErrReporting, reporting);
        } catch (RException re) {
        }
    }

    /**
     * Stores the given Vector of partition references as the hosting-partitions property; failures
     * are printed.
     */
    public void updateLparPowerCtrlLpars(Vector vtHostedPartitionsRefs) {
        try {
            mLparObj.setProperty(R50Partition.Index_HostingPartitions, vtHostedPartitionsRefs);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores both OptiConnect settings, virtual first and then HSL; failures are ignored silently.
     */
    public void updateLparOptiSetting(UnsignedInt8 virtualOptiConnect, UnsignedInt8 hslOptiConnect) {
        try {
            /** update object */
            mLparObj.setProperty(R50Partition.Index_VirtualOptiConnect, virtualOptiConnect);
            mLparObj.setProperty(R50Partition.Index_HSLOptiConnect, hslOptiConnect);
        } catch (Throwable ex1) {
        }
    }
}
