/*
 * Reads the common I/O slot information (owning partition, pool, priority and lock owners) with
 * GET_COMMON_IO_SLOT_INFO and holds one slot's values per instance. getIoSlotsCommonInfo starts at
 * DRC index 0 and, when a reply is short, keeps calling getIoSlotsCommonInfoCmd from the last
 * returned slot's DRC index until the requested count is gathered. getIoSlotsCommonInfoCmd maps
 * each response entry's keys onto a new instance's fields. The class has no setters, so the
 * getters expose what was read.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class implements helpers for IO Slots
 * 
 *
 */
public class FspIoSlotCommon {
    
    /**
     * getIoSlotsCommonInfo uses the last slot's value as the start index of the next batch.
     */
    private UnsignedInt32 mDrcIndex;
    /**
     * Set together with the fields below only in getIoSlotsCommonInfoCmd; a key missing from the
     * response leaves its field null.
     */
    private UnsignedInt16 mAssignedParId;
    private UnsignedInt16 mIoPoolId;
    private UnsignedInt8  mPriorityFlag;
    private UnsignedInt8 mCurLockOwnerClass;
    private UnsignedInt16 mCurLockOwnerId;
    private UnsignedInt8 mPendLockOwnerClass;
    private UnsignedInt16 mPendLockOwnerId;
    private UnsignedInt8 mRsrvdSlotAttr;
    
    /* *********************************
     * GET_COMMON_IO_SLOT_INFO
     * *********************************
     */
    private static final String GET_COMMON_IO_SLOT_INFO = "GET_COMMON_IO_SLOT_INFO";
    private static final String RTN_SLOT_NUM = "RTN_SLOT_NUM";
    private static final String REMAIN_SLOT_NUM = "REMAIN_SLOT_NUM";
    /**
     * Response key holding an Object[] of per-slot Hashtables keyed by the constants below.
     */
    private static final String COMMON_SLOT_INFO_LIST = "COMMON_SLOT_INFO_LIST";
    private static final String DRC_NDX = "DRC_NDX";
    private static final String PAR_ID = "PAR_ID";
    private static final String POOL_ID = "POOL_ID";
    private static final String PRIORITY_FLAG = "PRIORITY_FLAG";
    private static final String LOCK_OWNER_CLS = "LOCK_OWNER_CLS";
    private static final String LOCK_OWNER_ID = "LOCK_OWNER_ID";
    private static final String PEND_LOCK_OWNER_CLS = "PEND_LOCK_OWNER_CLS";
    private static final String PEND_LOCK_OWNER_ID = "PEND_LOCK_OWNER_ID";
    private static final String RSRVD_SLOT_ATTR = "RSRVD_SLOT_ATTR";
        
    /** 
     * Package-private Constructor
     *
     */
    FspIoSlotCommon() {
    }

    /**
     * GET_COMMON_IO_SLOT_INFO
     * @param fspCmdMgr
     * @param totalSlots
     * @param startSlots
     * @throws PIHscServerException
     * @throws PIHscCmdMgrException
     */
    static FspIoSlotCommon[] getIoSlotsCommonInfo(FSPCmdMgr fspCmdMgr, String totalSlots, int startSlots)
                                                                throws PIHscServerException,
                                                                       PIHscCmdMgrException {
        FspIoSlotCommon[] batchSlots = null;
        FspIoSlotCommon[] slots = null;
        int offset = 0;
        // A single response may hold fewer slots than requested. In that case further
        // batches are read, each starting from the DRC index of the last slot returned,
        // until the number of slots read equals startSlots.
        batchSlots = getIoSlotsCommonInfoCmd(fspCmdMgr, totalSlots, startSlots, new UnsignedInt32(0));
        // When the first batch already holds startSlots entries, it is returned as is, without
        // copying.
        if (batchSlots.length == startSlots) {
            return batchSlots;
        }
        else {
            // startSlots is the number of slots wanted, not a position; each later call sends it
            // again as the count.
            int totalSlot = startSlots; 
            slots = new FspIoSlotCommon[totalSlot];
            System.arraycopy(batchSlots, 0, slots, offset, batchSlots.length);
            offset += batchSlots.length;

            while (offset < totalSlot) {
                // Example: startSlots 10 and a first batch of 6 give offset 6; the next call
                // starts from the DRC index of the sixth slot, and a batch of 4 brings offset to
                // 10 and ends the loop.
                UnsignedInt32 startDrcIndex = batchSlots[batchSlots.length - 1].getDrcIndex();
                batchSlots = getIoSlotsCommonInfoCmd(fspCmdMgr, totalSlots, totalSlot, startDrcIndex);
                System.arraycopy(batchSlots, 0, slots, offset, batchSlots.length);
                offset += batchSlots.length;
            }
            return slots;
        }
    }
    
    /**
     * GET_COMMON_IO_SLOT_INFO
     * @param fspCmdMgr
     * @param totalSlots
     * @param startSlots
     * @param drcIndex
     * @throws PIHscServerException
     * @throws PIHscCmdMgrException
     */
    static FspIoSlotCommon[] getIoSlotsCommonInfoCmd(FSPCmdMgr fspCmdMgr, 
                                                      String totalSlots, 
                                                      int startSlots, 
                                                      UnsignedInt32 drcIndex) 
                                                        throws PIHscServerException,
                                                                PIHscCmdMgrException {
        
        Hashtable resultTable = null;
        Hashtable slotData = null;
        Object[] slotList = null;
        FspIoSlotCommon[] slots = null;
       
            // totalSlots, startSlots and drcIndex are sent as strings in that order, and drcIndex
            // is also passed as the trailing value.
            resultTable = fspCmdMgr.doPhypCommand(GET_COMMON_IO_SLOT_INFO, 
                         new String[] {totalSlots.toString(), ""+startSlots, drcIndex.toString()},
                         drcIndex);
        
        HMCLogger.log("getIOSlotsInfo --> response = " + resultTable);
        slotList = (Object[])resultTable.get(COMMON_SLOT_INFO_LIST);
        // One object per list entry, in response order; each cast requires the value to have the
        // declared unsigned type.
        slots = new FspIoSlotCommon[slotList.length];
        for (int x = 0; x < slotList.length; x++) {
            slots[x] = new FspIoSlotCommon();
            slotData = (Hashtable)slotList[x];
            slots[x].mDrcIndex = (UnsignedInt32)slotData.get(DRC_NDX);
            slots[x].mAssignedParId = (UnsignedInt16)slotData.get(PAR_ID);
            slots[x].mIoPoolId = (UnsignedInt16)slotData.get(POOL_ID);
            slots[x].mPriorityFlag = (UnsignedInt8)slotData.get(PRIORITY_FLAG);
            slots[x].mCurLockOwnerClass = (UnsignedInt8)slotData.get(LOCK_OWNER_CLS);
            slots[x].mCurLockOwnerId = (UnsignedInt16)slotData.get(LOCK_OWNER_ID);
            slots[x].mPendLockOwnerClass = (UnsignedInt8)slotData.get(PEND_LOCK_OWNER_CLS);
            slots[x].mPendLockOwnerId = (UnsignedInt16)slotData.get(PEND_LOCK_OWNER_ID);
            slots[x].mRsrvdSlotAttr = (UnsignedInt8)slotData.get(RSRVD_SLOT_ATTR);
        }
        return slots;
    }

    /**
     * Get DRC_NDX field
     * @return DRC_NDX field
     */
    public UnsignedInt32 getDrcIndex() {
        return mDrcIndex;
    }

    /**
     * Get PAR_ID field
     * @return PAR_ID field
     */
    public UnsignedInt16 getAssignedPartitionId() {
        return mAssignedParId;
    }

    public UnsignedInt16 getIoPoolId() {
        return mIoPoolId;
    }
    
    public UnsignedInt8 getPriorityFlag() {
        return mPriorityFlag;
    }

    public UnsignedInt8 getCurSlotLockOwnerClass() {
        return mCurLockOwnerClass;
    }
    public UnsignedInt16 getCurSlotLockOwnerId() {
        return mCurLockOwnerId;
    }

    public UnsignedInt8 getPendingSlotLockOwnerClass() {
        return mPendLockOwnerClass;
    }

    public UnsignedInt16 getPendingSlotLockOwnerId() {
        return mPendLockOwnerId;
    }

    public UnsignedInt8 getRsrvdSlotAttr() {
        return mRsrvdSlotAttr;
    }
}
