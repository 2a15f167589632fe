/*
 * Gathers the paging devices of the current partition's shared memory pool into a
 * PIMigSharedMemDevBean, where each entry has a first (PSP1) and a second (PSP2) stream slot.
 * queryDevices asks the pool manager for devices and passes them to updateSharedMemDevBean, which
 * filters them and records each one through addPagingDevice. checkRedundancyDev instead queries
 * redundancy-capable devices and merges them through mergeSharedMemDevBean, and can then prune
 * entries that lack two usable streams. Both paths rate each stream by the partition that owns it,
 * using getDeviceLparID and getDeviceLparUsage, and they skip devices that are blocked or held by
 * a partition rated 2. Static helpers turn a partition bean's settings into codes and stream ids.
 */
package com.ibm.hsc.objmgr.lpar.migration;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.MemDeviceDataBean;
import com.ibm.hsc.client.migration.PIMigSharedMemDevBean;
import com.ibm.hsc.client.migration.PIMigSharedMemLparBean;
import com.ibm.hsc.client.migration.PIMigSharedMemPoolBean;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.vrm.OmSharedMemPoolMgr;
import com.ibm.hsc.rep.RException;

import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

public class OmLparMigPagingDevAlloc {
    private OmLparMgr m_lparMgr = null;
    private OmSharedMemPoolMgr m_memPoolMgr = null;
    /**
     * Properties requested from every paging device query; both query methods pass this array
     * unchanged.
     */
    private static final String[] s_DevBeanProperties = {
        "size",
        "device_name",
        "stream_id",
        "state",
        "block_state",
        "is_redundant",
        "lpar_name"
    };
    
    /**
     * Constructor
     *
     */
    public OmLparMigPagingDevAlloc(OmLparMgr lMgr) {
        m_lparMgr = lMgr;
        // The pool manager is built from the same CEC manager that later partition lookups use, so
        // device queries and owner lookups refer to one system.
        m_memPoolMgr = new OmSharedMemPoolMgr(m_lparMgr.getCecMgr());
    }

    /**
     * check redundancy devices
     *
     */
    public void checkRedundancyDev(long maxSize, int poolId, boolean redundancyOnly, boolean isPsp1, 
        PIMigSharedMemDevBean smdBean) throws RException, PIHscServerException {
        
        HMCLogger.log("LPM/checkRedundancyDev() -> maxSize = " + maxSize + ", poolId = " + poolId + 
            ", redundancyOnly = " + redundancyOnly + ", smdBean = " + smdBean);
        
        String[] s_DevBeanProperties = OmLparMigPagingDevAlloc.s_DevBeanProperties;
        // The query is limited to this partition's name and pool poolId, with maxSize passed as
        // the size argument, and the redundancy argument is always TRUE here.
        MemDeviceDataBean devBean = m_memPoolMgr.queryPagingDevice(
            m_lparMgr.getLparName(), new UnsignedInt8((short) poolId), null, null, null, new UnsignedInt32(maxSize),
            null, Boolean.TRUE, s_DevBeanProperties);

        HMCLogger.log("LPM/checkRedundancyDev() <> for usable devices, devBean = " + devBean);

        // A null or empty result leaves smdBean exactly as the caller passed it.
        if (devBean != null && devBean.size() > 0) {
            // redundancyOnly becomes the removeNonRedundant flag, so pruning happens only when the
            // caller asks for redundant devices alone.
            mergeSharedMemDevBean(devBean, smdBean, redundancyOnly, isPsp1);
        }
        HMCLogger.log("LPM/checkRedundancyDev() <- smdBean = " + smdBean);
    }
    
    /**
     * query paging devices
     *
     */
    public void queryDevices(long maxSize, boolean useRedundancy, int poolId, boolean isPsp1, 
        PIMigSharedMemDevBean smdBean) throws RException, PIHscServerException {
        
        HMCLogger.log("LPM/queryDevices() -> maxSize = " + maxSize + ", useRedundancy = " + useRedundancy + 
            ", poolId = " + poolId + ", isPsp1 = " + isPsp1);
        
        String[] s_DevBeanProperties = OmLparMigPagingDevAlloc.s_DevBeanProperties;
        // Same query as checkRedundancyDev, except that the redundancy argument follows
        // useRedundancy.
        MemDeviceDataBean devBean = m_memPoolMgr.queryPagingDevice(
            m_lparMgr.getLparName(), new UnsignedInt8((short) poolId), null, null, null, new UnsignedInt32(maxSize),
            null, Boolean.valueOf(useRedundancy), s_DevBeanProperties);

        HMCLogger.log("LPM/queryDevices() <> for usable devices, devBean = " + devBean);

        if (devBean != null && devBean.size() > 0) {
            // Unlike the merge path, update never removes existing entries; it only adds devices
            // or overwrites slots.
            updateSharedMemDevBean(devBean, useRedundancy, isPsp1, smdBean);
        }
        HMCLogger.log("LPM/queryDevices() <- smdBean = " + smdBean);
    }

    /**
     * Maps the pair (useRedundantPsp, selPriPsp) to a usage code: (1,1) gives 0, (1,2) gives 1,
     * (2,1) gives 2, (2,2) gives 3; any other pair, such as (0,1), returns null.
     */
    public static UnsignedInt8 getPspUsage(PIMigSharedMemLparBean lparBean) {
        UnsignedInt8    pspUsage = null;
        
        int selPriPsp       = lparBean.getSelPriPsp();
        int useRedundantPsp = lparBean.getUseRedundantPsp();
        
        if (useRedundantPsp == 1) {
            if (selPriPsp == 1) pspUsage = new UnsignedInt8((short)0);
            else if (selPriPsp == 2) pspUsage = new UnsignedInt8((short)1);
        } else if (useRedundantPsp == 2) {
            if (selPriPsp == 1) pspUsage = new UnsignedInt8((short)2);
            else if (selPriPsp == 2) pspUsage = new UnsignedInt8((short)3);
        }
        return pspUsage;            
    }
    
    /**
     * Returns 0 when the partition uses default entitled memory and 1 otherwise.
     */
    public static UnsignedInt8 getEntMemMode(PIMigSharedMemLparBean lparBean) {
        UnsignedInt8    memMode = new UnsignedInt8((short)0);
        
        if (!lparBean.getUseDefEntitledMem()) {
            memMode = new UnsignedInt8((short)1);
        }
        return memMode;
    }

    /**
     * Looks up the destination pool entry for memPoolId and returns the stream id selected for
     * PSP1 or PSP2 there, or 0 when none has been selected.
     */
    public static UnsignedInt64 getStreamId(
        PIMigSharedMemLparBean lparBean, UnsignedInt8 memPoolId, boolean isPSP1) {
        
        HMCLogger.log("LPM/getStreamId() -> sharedMemLparBean = " + lparBean + ", memPoolId = " + memPoolId +
            ", isPSP1 = " + isPSP1);
        
        UnsignedInt64 streamId = new UnsignedInt64("0");
        
        PIMigSharedMemPoolBean destSharedMemPoolBean = lparBean.getDestSharedMemPoolBean();
        // The index from getMatchNdx is used directly by both slot getters below; this method does
        // not check it.
        int matchNdx = destSharedMemPoolBean.getMatchNdx(memPoolId.intValue());
        
        HMCLogger.log("LPM/getStreamId() <> matchNdx = " + matchNdx + ", memPoolBean = " + 
            destSharedMemPoolBean);
        
        if (isPSP1) {
            if (destSharedMemPoolBean.getDestPsp1SelStreamId(matchNdx) != null) {
                streamId = new UnsignedInt64(destSharedMemPoolBean.getDestPsp1SelStreamId(matchNdx));
            }
        } else {
            if (destSharedMemPoolBean.getDestPsp2SelStreamId(matchNdx) != null) {
                streamId = new UnsignedInt64(destSharedMemPoolBean.getDestPsp2SelStreamId(matchNdx));
            }
        }

        return streamId;
    }
        
    /**
     * add a PSP to shared memory pool device bean
     *
     */
    private void addPagingDevice(PIMigSharedMemDevBean smdBean, boolean useRedundancy, boolean isPsp1, 
        UnsignedInt32 devSize, String devName, UnsignedInt64 devStreamId, 
        UnsignedInt8 devState, int devLparUsage, UnsignedInt16 lparId, UnsignedInt16 otherLparId) {
        
        HMCLogger.log("LPM/addPagingDevice() -> , useRedundancy = " + useRedundancy +
            ", isPsp1 = " + isPsp1 + ", devSize = " + devSize + ", devName = " + devName +
            ", devStreamId = " + devStreamId + ", devState = " + devState + 
            ", devLparUsage = " + devLparUsage + ", lparId = " + lparId +
            ", otherLparId = " + otherLparId);
        
        String noName = null;
        int count = smdBean.size();
        boolean found = false;
        int foundIndex = -1;
        
        // The loop does not break, so if several entries match, the last one wins; only the return
        // values 1 and 2 from isSameDevice count as a match.
        for (int i=0; i < count; i++) {
            if (smdBean.isSameDevice(devStreamId, i) == 1 || smdBean.isSameDevice(devStreamId, i) == 2) {
                found = true;
                foundIndex = i;
            }
        }
        
        // For a match, only the slot chosen by isPsp1 is overwritten, along with the opposite
        // slot's partition id; the entry's size stays as it was.
        if (found) {
            if (isPsp1) {
                smdBean.setPsp1StreamId(devStreamId.toString(), foundIndex);
                smdBean.setPsp1DevName(devName, foundIndex);
                smdBean.setPsp1DevState(getDevState(devState), foundIndex);
                smdBean.setPsp1DevLparUsage(devLparUsage, foundIndex);
                smdBean.setPsp1DevLparID(lparId, foundIndex);
                smdBean.setPsp2DevLparID(otherLparId, foundIndex);
            } else {
                smdBean.setPsp2StreamId(devStreamId.toString(), foundIndex);
                smdBean.setPsp2DevName(devName, foundIndex);
                smdBean.setPsp2DevState(getDevState(devState), foundIndex);
                smdBean.setPsp2DevLparUsage(devLparUsage, foundIndex);
                smdBean.setPsp2DevLparID(lparId, foundIndex);
                smdBean.setPsp1DevLparID(otherLparId, foundIndex);
            }
        } else {
            // For a new device, the setters use count, the size taken before addDevice, as the new
            // entry's index.
            if (isPsp1) {
                // The shared name argument is null; only the PSP1 name and stream id are filled,
                // and the PSP2 fields start as null.
                smdBean.addDevice(devSize.intValue(), noName, devName, null, 
                    devStreamId.toString(), null);
                smdBean.setPsp1DevState(getDevState(devState), count);
                smdBean.setPsp1DevLparUsage(devLparUsage, count);
                smdBean.setPsp1DevLparID(lparId, count);
                smdBean.setPsp2DevLparID(otherLparId, count);
            } else {
                smdBean.addDevice(devSize.intValue(), noName, null, devName, null, 
                    devStreamId.toString());
                smdBean.setPsp2DevState(getDevState(devState), count);
                smdBean.setPsp2DevLparUsage(devLparUsage, count);
                smdBean.setPsp2DevLparID(lparId, count);
                smdBean.setPsp1DevLparID(otherLparId, count);
            }
        }
    }
    
    /**
     * get device state: 1 or 0 as reported, -1 when unknown
     */
    private int getDevState(UnsignedInt8 devState) {
        // Anything other than 1 or 0, including null, becomes -1; for example, a reported 5 gives
        // -1.
        int state = -1;
        
        if (devState != null) {
            if (devState.shortValue() == 1) {
                state = 1;
            } else if (devState.shortValue() == 0) {
                state = 0;
            }
        }
        return state;
    }
    
    /**
     * check if VRM lpar is not powered off
     *
     */
    private boolean isVrmLparNotPowerOff(OmLparMgr lparMgr) throws PIHscServerException, 
        RException {
        
        // True when canStealResource returns false; getDeviceLparUsage turns a true result into
        // usage code 2.
        boolean retValue = !lparMgr.canStealResource();
        
        HMCLogger.log("LPM/isVrmLparNotPowerOff() <- retValue = " + retValue + " for lpar: " + 
            lparMgr.getLparIndexUint16());
        
        return retValue;
    }
        
    /**
     * merge with shared memory pool device bean
     *
     */
    private void mergeSharedMemDevBean(MemDeviceDataBean devBean, PIMigSharedMemDevBean smdBean, 
        boolean removeNonRedundant, boolean isPsp1) 
        throws RException, PIHscServerException, PIHscCmdMgrException {
        
        // Returning here also skips the removeNonRedundant pruning at the end, so an empty query
        // result never prunes smdBean.
        if (devBean.size() == 0) {
            // if devBean is empty, no merge is needed
            HMCLogger.log("LPM/mergeSharedMemDevBean() devBean size = " + devBean.size() + 
                ", smdBean size = " + smdBean.size() + ", no merge is needed.");
            return;
        }
        
        for (int i=0; i < devBean.size(); i++) {
            UnsignedInt64 streamId = devBean.getStreamID(i);
            UnsignedInt32 devSize = devBean.getSize(i);
            String deviceName = devBean.getDeviceName(i);
            UnsignedInt8 devState = devBean.getState(i);
            UnsignedInt8 blockState = devBean.getBlockState(i);
            // The owning partition and its usage code are resolved for every device, before the
            // redundancy filter below runs.
            UnsignedInt16 deviceLparID = getDeviceLparID(streamId);
            int deviceLparUsage = getDeviceLparUsage(deviceLparID);
            
            if (!devBean.getRedundancyUsage(i)) {
                // skip non-redundant devices
                continue;
            }
            
            // A device is skipped when its block state is set, or when it is active (state 1) and
            // its owner is rated 2; only the second case also removes an existing entry, so a
            // blocked device keeps any entry it already has.
            if ((blockState != null && blockState.shortValue() != 0) ||
                (deviceLparUsage == 2 && getDevState(devState) == 1)) {
                
                HMCLogger.log("LPM/mergeSharedMemDevBean() <> skip for blockState or " +
                    "devLparUsage: " + deviceLparUsage);
                    
                // remove not usable device from smdBean if found in the list
                if ((deviceLparUsage == 2 && getDevState(devState) == 1)) {
                    
                    // Only the first entry that matches either stream is removed; the break stops
                    // the loop before the shifted indices can be read.
                    for (int k=0; k < smdBean.size(); k++) {
                        boolean found = false;
                        if (smdBean.isSameDevice(streamId, k) == 2) found = true;
                        else if (smdBean.isSameDevice(streamId, k) == 1) found = true;
                    
                        if (found) {
                            HMCLogger.log("LPM/mergeSharedMemDevBean() <> to remove not usabel " +
                                "device, smdBean = " + smdBean);
                            smdBean.remove(k);
                            HMCLogger.log("LPM/mergeSharedMemDevBean() <> after remove not usabel " +
                                "device, smdBean = " + smdBean);
                            break;
                        }
                    }
                }
                continue;
            }

            // The companion stream id comes from PIMigSharedMemDevBean.getOtherStreamId; the
            // device is kept only if that stream's owner is not rated 2, and a stream with no
            // owner counts as usable.
            UnsignedInt16 otherStreamLparId = getOtherStreamLparId(streamId);
            if (isOtherStreamUsable(otherStreamLparId)) {
                boolean done = false;
                // An existing entry is updated in the slot that isSameDevice reports (1 or 2),
                // whatever isPsp1 says, and the opposite slot gets the other stream's partition
                // id.
                for (int j=0; j < smdBean.size(); j++) {
                    if (smdBean.isSameDevice(streamId, j) == 2) {
                        // stream 2
                        smdBean.setPsp2StreamId(streamId.toString(), j);
                        smdBean.setPsp2DevName(deviceName, j);
                        smdBean.setPsp2DevState(getDevState(devState), j);
                        smdBean.setPsp2DevLparUsage(deviceLparUsage, j);
                        smdBean.setPsp2DevLparID(deviceLparID, j);
                        smdBean.setPsp1DevLparID(otherStreamLparId, j);
                        done = true;                            
                        break;
                    } else if (smdBean.isSameDevice(streamId, j) == 1) {
                        // stream 1
                        smdBean.setPsp1StreamId(streamId.toString(), j);
                        smdBean.setPsp1DevName(deviceName, j);
                        smdBean.setPsp1DevState(getDevState(devState), j);
                        smdBean.setPsp1DevLparUsage(deviceLparUsage, j);
                        smdBean.setPsp1DevLparID(deviceLparID, j);
                        smdBean.setPsp2DevLparID(otherStreamLparId, j);
                        done = true;
                        break;
                    }
                }
                // When no entry matches, addPagingDevice rescans, finds nothing and appends the
                // device into the slot chosen by isPsp1.
                if (!done) {
                    addPagingDevice(smdBean, true, isPsp1, devSize, deviceName, streamId, 
                        devState, deviceLparUsage, deviceLparID, otherStreamLparId);
                }
            } else {
                HMCLogger.log("LPM/mergeSharedMemDevBean() <> skip for otherStreamLparId = "
                        + otherStreamLparId);
            }
        }

        // remove non-redundant devices
        if (removeNonRedundant) {
            // Pruning runs after all merges, so it also removes entries that were in smdBean
            // before this call.
            removeNonRedundancyDevice(smdBean);
        }
        
        HMCLogger.log("LPM/mergeSharedMemDevBean() <- smdBean = " + smdBean);
    }
    
    /**
     * remove non-redundance devices from shared memory pool device bean
     *
     */
    private void removeNonRedundancyDevice(PIMigSharedMemDevBean smdBean) {
        // Indices are inserted at the front, so v holds them in descending order and the removals
        // below never shift an index that is still waiting; for example, flagged indices 1 and 3
        // give v = [3, 1].
        Vector v = new Vector();
        for (int i=0; i < smdBean.size(); i++) {
            String psp1StreamId = smdBean.getPsp1StreamId(i);
            String psp2StreamId = smdBean.getPsp2StreamId(i);
            // An entry missing either stream id is not a redundant pair; continue keeps the same
            // index from being added twice.
            if (psp1StreamId == null || psp1StreamId.length() == 0 ||
                psp2StreamId == null || psp2StreamId.length() == 0) {
                // not a redundant device
                v.insertElementAt(new Integer(i), 0);
                HMCLogger.log("LPM/removeNonRedundancyDevice() remove index: " + i +
                    " for invalid streamIds, psp1StreamId = " + psp1StreamId + 
                    ", psp2StreamId = " + psp2StreamId);
                continue;
            }
            int psp1DevLparUsage = smdBean.getPsp1DevLparUsage(i);
            int psp2DevLparUsage = smdBean.getPsp2DevLparUsage(i);
            // An entry is also dropped when either slot's owning partition is rated 2.
            if (psp1DevLparUsage == 2 || 
                psp2DevLparUsage == 2) {
                // not a redundant device
                v.insertElementAt(new Integer(i), 0);
                HMCLogger.log("LPM/removeNonRedundancyDevice() remove index: " + i + " for invalid" +
                    " devLparUsages, psp1DevLparUsage = " + psp1DevLparUsage + 
                    ", psp2DevLparUsage = " + psp2DevLparUsage);
            }
        }
        
        for (int i=0; i < v.size(); i++) {
            smdBean.remove(((Integer)v.elementAt(i)).intValue());
        }
    }
    
    /**
     * get lparId of other stream from specified streamId
     *
     */
    private UnsignedInt16 getOtherStreamLparId(UnsignedInt64 streamId) 
        throws RException, PIHscCmdMgrException {
        
        // A null result from getDeviceLparID, meaning no owner, is passed on to
        // isOtherStreamUsable, which treats it as usable.
        UnsignedInt64 devOtherStreamId = PIMigSharedMemDevBean.getOtherStreamId(streamId);
        UnsignedInt16 lparId = getDeviceLparID(devOtherStreamId);
        
        HMCLogger.log("LPM/getOtherStreamLparId() <> devStreamId = " + streamId +
            ", devOtherStreamId = " + devOtherStreamId +", lparId = " + lparId);
        return lparId;
    }
    
    /** 
     * check if other device is usable
     *
     */
    private boolean isOtherStreamUsable(UnsignedInt16 lparId) 
        throws RException, PIHscServerException, PIHscCmdMgrException {
        
        boolean retValue = true;
        // Usage 0 (no owner or unknown partition) and usage 1 both count as usable; only 2 blocks
        // the device.
        int devLparUsage = getDeviceLparUsage(lparId);
        if (devLparUsage == 2) {
            retValue = false;
        }
        HMCLogger.log("LPM/isOtherStreamUsable() <> lparId = " + lparId + 
            ", otherStreamUsable = " + retValue);
        return retValue;
    }
    
    /**
     * update shared memory pool device bean
     *
     */
    private void updateSharedMemDevBean(MemDeviceDataBean devBean, boolean useRedundancy, 
        boolean isPsp1, PIMigSharedMemDevBean smdBean) 
        throws RException, PIHscServerException, PIHscCmdMgrException {
        
        for (int i=0; i < devBean.size(); i++) {
            UnsignedInt32 devSize = devBean.getSize(i);
            String deviceName = devBean.getDeviceName(i);
            UnsignedInt64 streamId = devBean.getStreamID(i);
            UnsignedInt8 devState = devBean.getState(i);
            UnsignedInt8 blockState = devBean.getBlockState(i);
            UnsignedInt16 deviceLparID = getDeviceLparID(streamId);
            int deviceLparUsage = getDeviceLparUsage(deviceLparID);
            
            HMCLogger.log("LPM/updateSharedMemDevBean() <> devSize = " + devSize + 
                ", devName = " + deviceName + ", devStreamId = " + streamId + 
                ", devState = " + devState + ", blockState = " + blockState +
                ", lparId = " + deviceLparID + ", devLparUsage = " + deviceLparUsage);
            
            // Keeps only devices whose redundancy flag equals useRedundancy; for example, with
            // useRedundancy false, a redundancy-capable device is skipped.
            if ((useRedundancy && !devBean.getRedundancyUsage(i)) || 
                (!useRedundancy && devBean.getRedundancyUsage(i))) {
                // skip if different device type
                continue;
            }
            
            if ((blockState != null && blockState.shortValue() != 0) ||
                (deviceLparUsage == 2 && getDevState(devState) == 1)) {
                // skip if block state is not 0 or device is assigned to an lpar that is not powered off
                continue;
            }
            
            UnsignedInt16 otherStreamLparId = getOtherStreamLparId(streamId);            
            // In non-redundant mode the companion check is skipped, but otherStreamLparId is still
            // resolved and stored in the opposite slot.
            if (!useRedundancy || isOtherStreamUsable(otherStreamLparId)) {
                addPagingDevice(smdBean, useRedundancy, isPsp1, devSize, deviceName, 
                    streamId, devState, deviceLparUsage, deviceLparID, otherStreamLparId);
            }
        }
    }
    
    /**
     * get lpar ID of specified stream id
     *
     */
    private UnsignedInt16 getDeviceLparID(UnsignedInt64 streamId) 
        throws RException, PIHscCmdMgrException {

        HMCLogger.log("LPM/getDeviceLparID() -> devStreamId = " + streamId);
        
        // The raw value 65535 is treated the same as no owner, so callers see only null or a real
        // partition id.
        UnsignedInt16 lparId = m_lparMgr.getCecMgr().getCmdHelper().findVRMStrmLpar(streamId);
        if (lparId == null || lparId.intValue() == 65535) {
            lparId = null;
        }
        return lparId;
    }

    /**
     * get usage of the device's lpar
     *
     */
    private int getDeviceLparUsage(UnsignedInt16 lparID) 
        throws RException, PIHscServerException, PIHscCmdMgrException {

        HMCLogger.log("LPM/getDeviceLparUsage() -> lparID = " + lparID);

        int retValue;
        // Usage codes: 0 when there is no owner or no manager for that id, 2 when canStealResource
        // is false, and 1 when it is true; for example, id 65535 gives 0.
        if (lparID == null || lparID.intValue() == 65535) {
            retValue = 0;
        } else {
            OmLparMgr lparMgr = m_lparMgr.getCecMgr().getLparMgr(lparID.intValue());
            if (lparMgr == null) {
                retValue = 0;
            } else if (isVrmLparNotPowerOff(lparMgr)) {
                retValue = 2;
            } else {
                retValue = 1;
            }
        }
        HMCLogger.log("LPM/getDeviceLparUsage() <- lparID = " + lparID + ", retValue = " + retValue);
        return retValue;
    }
}
