package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Holds one virtual fibre channel slot's settings as sent to or read from the FSP. Every field may
 * be null, and toString is the only member that checks for that.
 */
public class FspVirtualFCConfig {
    /* Remote client LPAR ID */
    private UnsignedInt16  mRemoteLparId;
    /* virtual FC host adapter */
    private UnsignedInt16  mRemoteVirSlotNum;
    /* virtual device attribute */
    private UnsignedInt8   mVirtDeviceAttr;
    /* priority flag*/
    private UnsignedInt8   mPriorityFlag;
    /* worldwide port name 1 */
    private UnsignedInt64  mWWPN1;
    /* worldwide port name 2 */
    private UnsignedInt64  mWWPN2;
    /* drc index associated with allocation of worldwide port name */
    private UnsignedInt32  mDrcIndex;
    /* drc name associated with allocation of worldwide port name */
    private String         mDrcName;
    
    /* the command in FSP to change the virtual fibre channel config */
    private static final String SET_VIRTUAL_FIBRE_CHANNEL_CONFIGURATION = "SET_VIRTUAL_FIBRE_CHANNEL_CONFIGURATION";
    
    /**
     * Sent in both WWPN positions whenever the device attribute is not 0, so mWWPN1 and mWWPN2 are
     * ignored in that case.
     */
    private static final String DEFAULT_WWPN = "0";
    
    /* the command in FSP to get the virtual fibre channel config */
    private static final String GET_VIRTUAL_FIBRE_CHANNEL_CONFIGURATION = "GET_VIRTUAL_FIBRE_CHANNEL_CONFIGURATION";
    
    /* the various fields of Virtual FC config returned by the command */
    private static final String ATTRIBUTES     = "ATTRIBUTES";
    /**
     * These keys must match the names of the entries in the Hashtable returned by doPhypCommand. A
     * key with no entry makes the cast below yield null instead of failing.
     */
    private static final String PRIORITY_FLAG  = "PRIORITY_FLAG";
    private static final String REMOTE_LPAR_ID = "REMOTE_LPAR_ID";
    private static final String REMOTE_SLOT_NUMBER = "REMOTE_SLOT_NUMBER";
    private static final String WWPN1          = "WWPN1";
    private static final String WWPN2          = "WWPN2";
    private static final String DRC_INDEX      = "DRC_INDEX";
    private static final String DRC_NAME       = "DRC_NAME";

    /* The command FSP to allocate virtual worldwide port name pair */
    private static final String ALLOCATE_WWPN_PAIR = "ALLOCATE_WWPN_PAIR";
    
    /* The command in FSP to query worldwide port name information */
    private static final String QUERY_WWPN_INFO = "QUERY_WWPN_INFO";
    
    /* The various fields of the worldwide port name information returned by the command */
    private static final String REMAINING_WWPNS = "REMAINING_WWPNS";
    private static final String WWPN_PREFIX     = "WWPN_PREFIX";
    
    public FspVirtualFCConfig() {}

    /**
     * Base constructor
     * 
     * @param remoteLparId The LparID of the partition where the server VFC adapter lives
     * @param remoteVirSlotNum The slot number of the server vfc adapter
     * @param virtDeviceAttr The attribute of the client adapter
     * @param priorityFlag The priority flag of the client adapter
     * @param WWPN1 The worldwide port name 1 for client adapter of type serverHost.
     * @param WWPN2 The worldwide port name 2 for client adapter of type serverHost.
     * @param DrcIndex The drc index associated with allocation of the worldwide port name.
     * @param DrcName  The drc name associated with allocation of the worldwide port name.
     */
    public FspVirtualFCConfig(UnsignedInt16 remoteLparId, UnsignedInt16 remoteVirSlotNum, UnsignedInt8 virtDeviceAttr, 
            UnsignedInt8 priorityFlag, UnsignedInt64 WWPN1, UnsignedInt64 WWPN2, UnsignedInt32 DrcIndex, String DrcName){
        this.mRemoteLparId = remoteLparId;
        this.mRemoteVirSlotNum = remoteVirSlotNum;
        this.mVirtDeviceAttr = virtDeviceAttr;
        this.mWWPN1 = WWPN1;
        this.mWWPN2 = WWPN2;
        this.mPriorityFlag = priorityFlag;
        this.mDrcIndex = DrcIndex;
        this.mDrcName = DrcName;
    }
    
    /**
     * Set the virtual FC config of a slot
     * @param phyp  An instance of FSPCmdMgr
     * @param lparId The LparID
     * @param slotNum The slot number
     * @param vfcConfig Virtual FC config. 
     * <br><b>Notice:</b>There is no NPIV config for client virtual adapter. Use NPIV config of
     * server virtual adapter instead
     * @throws PIHscCmdMgrException
     */
    static void setVirtualFCConfigCmd(FSPCmdMgr phyp, UnsignedInt16 lparId, UnsignedInt16 slotNum, FspVirtualFCConfig vfcConfig) throws PIHscCmdMgrException {
    	//If it is set as npiv.
    	if(0 == vfcConfig.getVirtDeviceAttr().intValue()){
    	    phyp.doPhypCommand(SET_VIRTUAL_FIBRE_CHANNEL_CONFIGURATION, new String[] {
    	            lparId.toString(), slotNum.toString(), vfcConfig.getVirtDeviceAttr().toString(),
    	            vfcConfig.getPriorityFlag().toString(), vfcConfig.getRemoteLparId().toString(), 
    	            vfcConfig.getRemoteVirSlotNum().toString(), vfcConfig.getWWPN1().toString(), vfcConfig.getWWPN2().toString() }, 0, null, null, null, null, slotNum);
    	}else{
		//else the default WWPNs are sent.
		phyp.doPhypCommand(SET_VIRTUAL_FIBRE_CHANNEL_CONFIGURATION, new String[] {
                    lparId.toString(), slotNum.toString(), vfcConfig.getVirtDeviceAttr().toString(),
                    vfcConfig.getPriorityFlag().toString(), vfcConfig.getRemoteLparId().toString(),
                    vfcConfig.getRemoteVirSlotNum().toString(), DEFAULT_WWPN, DEFAULT_WWPN }, 0, null, null, null, null, slotNum);
        }
       }

    /**
     * Retrieve a virtual FC config of a slot in FSP
     * @param phyp  An instance of FSPCmdMgr
     * @param lparId The LparID
     * @param slotNum The slot number
     * @return FspVirtualFCConfig An instance of FspVirtualFCConfig. 
     * <br><b>Notice:</b>There is no NPIV config for client virtual adapter. It can be 
     * retrieved from NPIV config of server virtual adapter instead.
     * @throws PIHscCmdMgrException
     */
    static FspVirtualFCConfig getVirtualFCConfigCmd(FSPCmdMgr phyp, UnsignedInt16 lparId, UnsignedInt16 slotNum) throws PIHscCmdMgrException {
        // The slot number is passed again as the last argument of doPhypCommand, in the same way
        // as the set command.
        Hashtable<String, Object> vfcResults = 
            phyp.doPhypCommand(GET_VIRTUAL_FIBRE_CHANNEL_CONFIGURATION, new String[] { lparId.toString(), slotNum.toString() }, 0, null, null, null, null, slotNum);
        UnsignedInt8 attr = (UnsignedInt8)vfcResults.get(ATTRIBUTES);
        
        // Each cast assumes the result map holds that exact type. A mismatch throws
        // ClassCastException. DRC_NAME must be present, because trim is called on it and a missing
        // entry throws NullPointerException. Values are passed to the constructor in its order,
        // not in the order of the keys.
        return new FspVirtualFCConfig((UnsignedInt16)vfcResults.get(REMOTE_LPAR_ID), 
                (UnsignedInt16)vfcResults.get(REMOTE_SLOT_NUMBER),
                attr,
                (UnsignedInt8)vfcResults.get(PRIORITY_FLAG),
                (UnsignedInt64)vfcResults.get(WWPN1),
                (UnsignedInt64)vfcResults.get(WWPN2),
                (UnsignedInt32)vfcResults.get(DRC_INDEX),
                ((String)vfcResults.get(DRC_NAME)).trim());
    }
    
    /**
     * Allocates a Worldwide Port Name (WWPN) pair.
     * @param phyp  An instance of FSPCmdMgr
     * @return unsigned integer[2] containing the 2 64-bit world wide port names
     * @throws PIHscCmdMgrException
     */
    static UnsignedInt64[] allocateWWPNPair(FSPCmdMgr phyp) throws PIHscCmdMgrException {
        // Element 0 always holds WWPN1 and element 1 holds WWPN2. Either can be null if the result
        // has no such key.
        UnsignedInt64[] wwpn = new UnsignedInt64[2];
        
        Hashtable<String, Object> vfcResults = phyp.doPhypCommand(ALLOCATE_WWPN_PAIR, null);
        wwpn[0] = ((UnsignedInt64)vfcResults.get(WWPN1));
        wwpn[1] = ((UnsignedInt64)vfcResults.get(WWPN2));
        
        return wwpn;
        
    }
    
    /**
     * Query WWPN information
     * @param phyp An instance of FSPCmdMgr
     * @return FspVFCInfo An instance of FspVFCInfo
     * @throws PIHscCmdMgrException
     */
    static FspVFCInfo queryWWPNInfo(FSPCmdMgr phyp) throws PIHscCmdMgrException {
        // Any field missing from the query result is stored in info as null.
        FspVFCInfo info = new FspVFCInfo();
        
        Hashtable<String, Object> vfcResults = phyp.doPhypCommand(QUERY_WWPN_INFO, null);
        info.setRemainingWWPNs((UnsignedInt32)vfcResults.get(REMAINING_WWPNS));
        info.setWWPNPrefix((UnsignedInt64)vfcResults.get(WWPN_PREFIX));
        
        return info;
    }
    
    public UnsignedInt16  getRemoteLparId() {
        return mRemoteLparId;
    }

    public void setRemoteLparId(UnsignedInt16 remoteLparId) {
        this.mRemoteLparId = remoteLparId;
    }

    public UnsignedInt16  getRemoteVirSlotNum() {
        return mRemoteVirSlotNum;
    }

    public void setRemoteVirSlotNum(UnsignedInt16 remoteVirSlotNum) {
        this.mRemoteVirSlotNum = remoteVirSlotNum;
    }

    public UnsignedInt8   getVirtDeviceAttr() {
        return mVirtDeviceAttr;
    }

    public void setVirtDeviceAttr(UnsignedInt8 virtDeviceAttr) {
        this.mVirtDeviceAttr = virtDeviceAttr;
    }

    public UnsignedInt8   getPriorityFlag() {
        return mPriorityFlag;
    }

    /**
     * True only when the priority flag is exactly 2. A null flag or any other value gives false.
     */
    public boolean isRequired(){
		if (mPriorityFlag!=null && mPriorityFlag.intValue()==2)
			return true;
		else
			return false;
    }
    
    public void setPriorityFlag(UnsignedInt8 priorityFlag) {
        this.mPriorityFlag = priorityFlag;
    }

    public UnsignedInt32  getDrcIndex() {
        return mDrcIndex;
    }

    public String getDrcName() {
        return mDrcName;
    }

    @Override
    public String toString(){
        // Fields that are null keep only their label, for example "wwpn1 = ". DRC index and DRC
        // name are not included in this text.
        String strRemoteLparId = "remoteLpar = ";
        String strRemoteVirSlotNum = "remoteVirtSlotNum = ";
        String strVirtDeviceAttr = "virtualDeviceAttr = ";
        String strPriorityFlag = "priorityFlag = ";
        String strWWPN1 = "wwpn1 = ";
        String strWWPN2 = "wwpn2 = ";
        
        if(mRemoteLparId != null){
            strRemoteLparId = strRemoteLparId + mRemoteLparId;
        }
        
        if(mRemoteVirSlotNum != null){
            strRemoteVirSlotNum = strRemoteVirSlotNum + mRemoteVirSlotNum;
        }
        
        if(mVirtDeviceAttr != null){
            strVirtDeviceAttr = strVirtDeviceAttr + mVirtDeviceAttr;
        }

        if(mPriorityFlag != null){
            strPriorityFlag = strPriorityFlag + mPriorityFlag;
        }
        
        if(mWWPN1 != null){
            strWWPN1 = strWWPN1 + mWWPN1;
        }

        if(mWWPN2 != null){
            strWWPN2 = strWWPN2 + mWWPN2;
        }

        return strRemoteLparId + "; " + strRemoteVirSlotNum + "; " + strVirtDeviceAttr + "; " + strPriorityFlag + "; " + strWWPN1 + "; " + strWWPN2;
    }

    public UnsignedInt64 getWWPN1() {
        return mWWPN1;
    }

    public void setWWPN1(UnsignedInt64 wwpn1) {
        mWWPN1 = wwpn1;
    }

    public UnsignedInt64 getWWPN2() {
        return mWWPN2;
    }

    public void setWWPN2(UnsignedInt64 wwpn2) {
        mWWPN2 = wwpn2;
    }
}
