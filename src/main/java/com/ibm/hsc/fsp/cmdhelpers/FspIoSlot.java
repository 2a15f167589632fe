package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.io.File;
import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class implements helpers for IO Slots
 * 
 *
 */
public class FspIoSlot {
    
    /**
     * Fields are filled only by getIoSlotsInfoCmd from one response entry; the getters have no
     * setters.
     */
    private UnsignedInt32 mDrcIndex;
    private UnsignedInt8 mBusGrouping;
    private UnsignedInt8 mMiscFlags;
    private String mLocationCode;
    private String mDrcName;
    private UnsignedInt8 mFieldFormat;
    private UnsignedInt16 mVendorId;
    private UnsignedInt16 mDeviceId;
    private UnsignedInt16 mSubsystemVendorId;
    private UnsignedInt16 mSubsystemDeviceId;
    private UnsignedInt16 mClassCode;
    private UnsignedInt8 mRevisionId;
    private UnsignedInt16 mIopInfo;
    private UnsignedInt8 mHasOs400Vpd;
    private UnsignedInt32 mCandidateIopDrcIndex;

    /* *****************************
     * Response Field Name Constants
     * *****************************
     */
    private static final String DRC_INDEX = "DRC_INDEX";
    private static final String FLD_FORMAT = "FLD_FORMAT";
    private static final String BUS_GROUPING = "BUS_GROUPING";
    private static final String MISC_FLAGS = "MISC_FLAGS";
    private static final String LOC_CODE = "LOC_CODE";
    private static final String DRC_NAME = "DRC_NAME";
    
    /* Extra io slot fields returned by Phyp */
    
    private static final String VENDOR_ID = "VENDOR_ID";
    private static final String DEVICE_ID = "DEVICE_ID";
    private static final String SUB_VENDOR_ID = "SUB_VENDOR_ID";
    private static final String SUB_DEVICE_ID = "SUB_DEVICE_ID";
    private static final String PCI_CLS_CODE = "PCI_CLS_CODE";
    private static final String PCI_REV_ID = "PCI_REV_ID";
    private static final String IOP_INFO = "IOP_INFO";
    private static final String HAS_VPD = "HAS_VPD";
    private static final String CAND_IOP_DRC_NDX = "CAND_IOP_DRC_NDX";

    /* *********************************
     * GET_IO_SLOT_INFO
     * *********************************
     */
    private static final String IO_SLOT_LIST = "IO_SLOT_LIST";
    private static final String GET_IO_SLOT_INFO = "GET_IO_SLOT_INFO";
    private static final String GET_IO_SLOT_INFO_OLD = "GET_IO_SLOT_INFO_OLD";

    /** 
     * Package-private Constructor
     *
     */
    FspIoSlot() {
    }

    /**
     * GET_IO_SLOT_INFO
     * @param fspCmdMgr
     * @param parentBus
     * @throws PIHscServerException
     * @throws PIHscCmdMgrException
     */
    static FspIoSlot[] getIoSlotsInfo(FSPCmdMgr fspCmdMgr, FspIoBus parentBus) 
                                                                throws PIHscServerException, 
                                                                        PIHscCmdMgrException {
        
        FspIoSlot[] batchSlots = null;
        FspIoSlot[] slots = null;
        // The bus slot count sets both the size of the result and the end condition for paging.
        int totalSlots = parentBus.getNumberOfSlots().intValue();
     
        // A single Get IO Slot Info response may hold fewer slots than the bus has.
        // In that case further batches are read, each starting from the DRC index of
        // the last slot returned, until the number of slots read equals the number of
        // slots indicated by the parent bus.
        batchSlots = getIoSlotsInfoCmd(fspCmdMgr, parentBus.getBusId(), 
                                        parentBus.getNumberOfSlots(), new UnsignedInt32(0));
                                        
        // The common case: one response covered the whole bus, so that array is returned as is.
        if (batchSlots.length == totalSlots) {
            return batchSlots;
        }
        else {
            int offset = 0;
            slots = new FspIoSlot[totalSlots];
            System.arraycopy(batchSlots, 0, slots, offset, batchSlots.length);
            offset += batchSlots.length;
            
            // Each further request starts from the DRC index of the last slot in the previous
            // batch. Example: a bus of 8 slots answered 5 then 3 fills slots[0..4] and then
            // slots[5..7].
            while (offset < totalSlots) {
                UnsignedInt32 startDrcIndex = batchSlots[batchSlots.length - 1].getDrcIndex();
                batchSlots = getIoSlotsInfoCmd(fspCmdMgr, parentBus.getBusId(), parentBus.getNumberOfSlots(), startDrcIndex);
                System.arraycopy(batchSlots, 0, slots, offset, batchSlots.length);
                offset += batchSlots.length;
            }
            
            return slots;
        }
    }
    
    /**
     * GET_IO_SLOT_INFO
     * @param fspCmdMgr
     * @param busId
     * @param num_slots
     * @param start_slot_id
     * @throws PIHscServerException
     * @throws PIHscCmdMgrException
     */
    static FspIoSlot[] getIoSlotsInfoCmd(FSPCmdMgr fspCmdMgr, 
                                          UnsignedInt16 busId, 
                                          UnsignedInt16 num_slots, 
                                          UnsignedInt32 start_slot_id) 
                                            throws PIHscServerException,
                                                    PIHscCmdMgrException {
        
        Hashtable resultTable = null;
        Hashtable slotData = null;
        Object[] slotList = null;
        FspIoSlot[] slots = null;
        // When this marker file exists, the old form of the command is sent instead; both forms
        // take the same three arguments.
        File phypCheck = new File("/opt/hsc/data/phyp360");
        if(phypCheck.exists()){
            resultTable = fspCmdMgr.doPhypCommand(GET_IO_SLOT_INFO_OLD,
                             new String[] {busId.toString(), num_slots.toString(), start_slot_id.toString()},
                             start_slot_id);
        }else{
            resultTable = fspCmdMgr.doPhypCommand(GET_IO_SLOT_INFO, 
                         new String[] {busId.toString(), num_slots.toString(), start_slot_id.toString()},
                         start_slot_id);
        }
        
        
        slotList = (Object[])resultTable.get(IO_SLOT_LIST);
        
        // The whole response table is logged before the entries are parsed.
        HMCLogger.log("getIOSlotsInfo --> response = " + resultTable);
        
        slots = new FspIoSlot[slotList.length];
        for (int x = 0; x < slotList.length; x++) {
            slots[x] = new FspIoSlot();
            slotData = (Hashtable)slotList[x];
            slots[x].mFieldFormat = (UnsignedInt8)slotData.get(FLD_FORMAT); 
            slots[x].mDrcIndex = (UnsignedInt32)slotData.get(DRC_INDEX);
            slots[x].mBusGrouping = (UnsignedInt8)slotData.get(BUS_GROUPING);
            slots[x].mMiscFlags = (UnsignedInt8)slotData.get(MISC_FLAGS);
            // Location code and DRC name are trimmed of surrounding whitespace. Both fields must
            // be present, or trim() throws.
            slots[x].mLocationCode = ((String)slotData.get(LOC_CODE)).trim();
            slots[x].mDrcName = ((String)slotData.get(DRC_NAME)).trim();
            
            HMCLogger.log("slot drcndx: " + slots[x].mDrcIndex);
            HMCLogger.log("slot busgrouping: " + slots[x].mBusGrouping);
       
           
             // These extra slot fields are stored as returned; an absent field is left null.
             slots[x].mVendorId = (UnsignedInt16)slotData.get(VENDOR_ID);
             slots[x].mDeviceId = (UnsignedInt16)slotData.get(DEVICE_ID);
             slots[x].mSubsystemVendorId = (UnsignedInt16)slotData.get(SUB_VENDOR_ID);
             slots[x].mSubsystemDeviceId = (UnsignedInt16)slotData.get(SUB_DEVICE_ID);
             slots[x].mClassCode = (UnsignedInt16)slotData.get(PCI_CLS_CODE);
             slots[x].mRevisionId = (UnsignedInt8)slotData.get(PCI_REV_ID);
             slots[x].mIopInfo = (UnsignedInt16)slotData.get(IOP_INFO);
             slots[x].mHasOs400Vpd = (UnsignedInt8)slotData.get(HAS_VPD);
             slots[x].mCandidateIopDrcIndex = (UnsignedInt32)slotData.get(CAND_IOP_DRC_NDX);
       }
        return slots;
    }

    /**
     * Get DRC_INDEX field
     * @return DRC_INDEX field
     */
    public UnsignedInt32 getDrcIndex() {
        return mDrcIndex;
    }

    /**
     * Get BUS_GROUPING field
     * @return BUS_GROUPING field
     */
    public UnsignedInt8 getBusGrouping() {
        return mBusGrouping;
    }

    /**
     * Get MISC_FLAGS field
     * @return MISC_FLAGS field
     */
    public UnsignedInt8 getMiscFlags() {
        return mMiscFlags;
    }

    /**
     * Get LOC_CODE field
     * @return LOC_CODE field
     */
    public String getLocationCode() {
        return mLocationCode;
    }

    /**
     * Get DRC_NAME field
     * @return DRC_NAME field
     */
    public String getDrcName() {
        return mDrcName;
    }

    /**
     * Get VENDOR_ID field
     * @return VENDOR_ID field
     */
    public UnsignedInt16 getVendorId(){
        return mVendorId;
    }
    
    /**
     * Get DEVICE_ID field
     * @return DEVICE_ID field
     */
    public UnsignedInt16 getDeviceId(){
        return mDeviceId;
    }
    
    /**
     * Get SUB_VENDOR_ID field
     * @return SUB_VENDOR_ID field
     */
    public UnsignedInt16 getSubsystemVendorId(){
        return mSubsystemVendorId;
    }
    
    /**
     * Get SUB_DEVICE_ID field
     * @return SUB_DEVICE_ID field
     */
    public UnsignedInt16 getSubsystemDeviceId(){
        return mSubsystemDeviceId;
    }
    
    /**
     * Get PCI_CLS_CODE field
     * @return PCI_CLS_CODE field
     */
    public UnsignedInt16 getClassCode(){
        return mClassCode;
    }
    
    /**
     * Get PCI_REV_ID field
     * @return PCI_REV_ID field
     */
    public UnsignedInt8 getRevisionId(){
        return mRevisionId;
    }
    
    /**
     * Get IOP_INFO field
     * @return IOP_INFO field
     */
    public UnsignedInt16 getIopInfo(){
        return mIopInfo;
    }
    
    /**
     * Get HAS_VPD field
     * @return HAS_VPD field
     */
    public UnsignedInt8 getHasOs400Vpd(){
        return mHasOs400Vpd;
    }
    
    /**
     * Get CAND_IOP_DRC_NDX field
     * @return CAND_IOP_DRC_NDX field
     */
    public UnsignedInt32 getCandidateIopDrcIndex(){
        return mCandidateIopDrcIndex;
    }

    /**
     * Get FLD_FORMAT field
     * @return FLD_FORMAT field
     */
    public UnsignedInt8 getFieldFormat(){
        return mFieldFormat;
    }
}
