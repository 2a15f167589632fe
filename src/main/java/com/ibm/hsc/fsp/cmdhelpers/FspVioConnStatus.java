/*
 * Collects the virtual I/O connection status of one partition from the hypervisor, one page at a
 * time. getVioConnStatusCmd sends GET_VIO_CONNECTION_STATUS with a partition id and a start
 * offset. It turns each Hashtable in the response's slot array into an instance of this class and
 * returns them in a Vector, together with the offset from the response. getVioConnStatus begins at
 * offset 0 and keeps calling it while the returned offset is nonzero, adding each page's entries
 * to the first page's Vector. Setters are package-private, so entries are filled only within this
 * package.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class FspVioConnStatus {

    /**
     * Set for each entry by getVioConnStatusCmd from the response's fields.
     */
    private UnsignedInt8      mVioAdapterType;
    private UnsignedInt8      mConnStatus;
    private UnsignedInt16     mVirSlotNum;
    private UnsignedInt16     mRemoteLparId;
    private UnsignedInt16     mRemoteVirSlotNum;
    
    /**
     * Offset sent with the first command, so the listing starts from its beginning.
     */
    private static final UnsignedInt16 BEGIN_OFFSET = new UnsignedInt16(0);
    
    /**
     * Keys used to read the hypervisor response and each entry; OFFSET and VIO_SLOT_LIST also key
     * the Hashtable that getVioConnStatusCmd returns.
     */
    private static final String OFFSET = "OFFSET";
    private static final String VIO_TYPE = "VIO_TYPE";
    private static final String STATUS = "STATUS";
    private static final String VIRTUAL_SLOT_NUM = "VIRTUAL_SLOT_NUM";
    private static final String REMOTE_LPAR_ID = "REMOTE_LPAR_ID";
    private static final String REMOTE_VIRTUAL_SLOT_NUM = "REMOTE_VIRTUAL_SLOT_NUM";
    private static final String VIO_SLOT_LIST = "VIO_SLOT_LIST";
    private static final String GET_VIO_CONNECTION_STATUS = "GET_VIO_CONNECTION_STATUS";
    /**
     * Adapter type codes, compared with the byte value of each entry's VIO_TYPE.
     */
    private static final byte VLAN_TYPE = 1;
    private static final byte VSCSI_TYPE = 2;
    private static final byte VSERIAL_TYPE = 3;
    private static final byte VFC_TYPE = 7;
    
    /**
     * Package-private, so instances come from getVioConnStatusCmd, which fills them through the
     * setters.
     */
    FspVioConnStatus() {
    }
    
    /**
     * call phyp to get the connection status starting at the beginning of the list of status.
     * Check "offset" on each return to determine if there are more entries which require
     * subsequent calls to get the next set of entries.
     * 
     * @param fspcmdmgr
     * @param lparId
     * @return
     * @throws PIHscServerException 
     * @throws PIHscCmdMgrException 
     */
    static Vector getVioConnStatus(FSPCmdMgr fspcmdmgr, UnsignedInt16 lparId) throws PIHscServerException, PIHscCmdMgrException {
        
        UnsignedInt16 offset = null;
        UnsignedInt16 nextoffset = null;
        Vector vioSlotList = null;
        Vector nextVioSlotList = null;
        
        Hashtable connStatusCmdResult = getVioConnStatusCmd(fspcmdmgr,lparId,BEGIN_OFFSET);
        offset = (UnsignedInt16) connStatusCmdResult.get(OFFSET);
        vioSlotList = (Vector) connStatusCmdResult.get(VIO_SLOT_LIST);
        HMCLogger.log("getVioConnStatus: offset = "+offset);
        // A zero offset after the first command means the first page held everything, so no
        // further command is sent.
        if(offset.shortValue()==0) {
            return vioSlotList;
        }
        
        connStatusCmdResult = null;
        // Example: the first call returns offset 12, the call from 12 returns offset 20, and the
        // call from 20 returns 0; three commands are sent in all and then the loop stops.
        while( offset.shortValue() != 0) {
            connStatusCmdResult = getVioConnStatusCmd(fspcmdmgr,lparId,offset);
            offset = (UnsignedInt16) connStatusCmdResult.get(OFFSET);

            nextVioSlotList = (Vector) connStatusCmdResult.get(VIO_SLOT_LIST);
            int len = nextVioSlotList.size();
            for(int i=0; i<len; i++) {
                // Entries are appended to the first page's Vector in the order received, so that
                // Vector is what the caller gets.
                vioSlotList.add(nextVioSlotList.elementAt(i));
            }
            
            HMCLogger.log("getVioConnStatus: offset = "+offset);
        }
        
        return vioSlotList;
    }
    
    /**
     * call phyp to get the connection status starting at a given offset.
     * 
     * @param fspcmdmgr
     * @param lparId
     * @param phypOffset
     * @return
     * @throws PIHscServerException 
     * @throws PIHscCmdMgrException 
     */
    static Hashtable getVioConnStatusCmd(FSPCmdMgr fspcmdmgr, UnsignedInt16 lparId, UnsignedInt16 phypOffset) throws PIHscServerException, PIHscCmdMgrException {

        UnsignedInt16 offset = null;
        Vector connStatusList = null;
        Hashtable connStatusResult = new Hashtable();

        connStatusList = new Vector();
        FspVioConnStatus connStatus = null;

        Object obj = null;

        Hashtable vioStatus = null;
        Object[] o = null;

        // The command parameters are the partition id and the start offset, both passed as their
        // toString text.
        String[] mhips = new String[2];
        mhips[0] = lparId.toString();
        mhips[1] = phypOffset.toString();

        Hashtable response = fspcmdmgr.doPhypCommand(GET_VIO_CONNECTION_STATUS,mhips);
        HMCLogger.log("getVioConnStatusCmd --> response = "+response);

        offset = (UnsignedInt16) response.get(OFFSET);
        // In the raw response VIO_SLOT_LIST holds an Object array of Hashtables, while the result
        // of this method holds a Vector under the same key.
        o = (Object[]) response.get(VIO_SLOT_LIST);
        HMCLogger.log("getVioConnStatusCmd --> offset = "+offset);
        
        HMCLogger.log("vioSlotList lenght = "+o.length);

        // Any Throwable raised while converting entries, such as a ClassCastException or a missing
        // VIO_TYPE, is logged and rethrown: a PIHscServerException as it is, anything else wrapped
        // in a new one with code "2979".
        try {
            for(int i = 0; i < o.length; i++) {
                connStatus = new FspVioConnStatus();
                HMCLogger.log("ok - here");
                vioStatus = (Hashtable) o[i];
                HMCLogger.log("ok - here 2");
                
                UnsignedInt8 vioAdapterType = (UnsignedInt8) vioStatus.get(VIO_TYPE);
                HMCLogger.log("vioAdapterType "+vioAdapterType);
                connStatus.setVioAdapterType(vioAdapterType);
                connStatus.setConnStatus((UnsignedInt8) vioStatus.get(STATUS));
                connStatus.setVirSlotNum((UnsignedInt16) vioStatus.get(VIRTUAL_SLOT_NUM));
                                
                // VLAN entries (type 1) get a null remote partition id and a null remote slot;
                // every other type, not only 2, 3 and 7, reads both remote fields from the entry.
                if(vioAdapterType.byteValue() == VLAN_TYPE ) {
                    connStatus.setRemoteLparId(null);
                    connStatus.setRemoteVirSlotNum(null);
                }else {
                    connStatus.setRemoteLparId((UnsignedInt16) vioStatus.get(REMOTE_LPAR_ID));
                    connStatus.setRemoteVirSlotNum((UnsignedInt16) vioStatus.get(REMOTE_VIRTUAL_SLOT_NUM));
                }     
                connStatusList.add(connStatus);
            } // end for loop
        }catch(Throwable t) {
            HMCLogger.log("caught an exception "+ t);
            t.printStackTrace();
            if (t instanceof PIHscServerException) {
                throw (PIHscServerException) t;
            } 
            throw new PIHscServerException("2979", t);
        }

        // The offset from this response tells getVioConnStatus whether another command is needed.
        connStatusResult.put(OFFSET,offset);
        connStatusResult.put(VIO_SLOT_LIST,connStatusList);

        return connStatusResult;
    }

    /**
     * @return the mVioAdapterType
     */
    public UnsignedInt8 getVioAdapterType() {
        return mVioAdapterType;
    }

    /**
     * @param vioAdapterType
     *            the mVioAdapterType to set
     */
    void setVioAdapterType(UnsignedInt8 vioAdapterType) {
        mVioAdapterType = vioAdapterType;
    }

    /**
     * @return the mConnStatus
     */
    public UnsignedInt8 getConnStatus() {
        return mConnStatus;
    }

    /**
     * @param vioAdapterStatus
     *            the mConnStatus to set
     */
    void setConnStatus(UnsignedInt8 vioAdapterStatus) {
        mConnStatus = vioAdapterStatus;
    }

    /**
     * @return the mVirSlotNum
     */
    public UnsignedInt16 getVirSlotNum() {
        return mVirSlotNum;
    }

    /**
     * @param virSlotNum
     *            the mVirSlotNum to set
     */
    void setVirSlotNum(UnsignedInt16 virSlotNum) {
        mVirSlotNum = virSlotNum;
    }

    /**
     * @return the mRemoteLparId
     */
    public UnsignedInt16 getRemoteLparId() {
        // Null for VLAN adapters, as set by getVioConnStatusCmd.
        return mRemoteLparId;
    }

    /**
     * @param remoteLparId
     *            the mRemoteLparId to set
     */
    void setRemoteLparId(UnsignedInt16 remoteLparId) {
        mRemoteLparId = remoteLparId;
    }

    /**
     * @return the mRemoteVirSlotNum
     */
    public UnsignedInt16 getRemoteVirSlotNum() {
        // Null for VLAN adapters, as set by getVioConnStatusCmd.
        return mRemoteVirSlotNum;
    }

    /**
     * @param remoteVirSlotNum
     *            the mRemoteVirSlotNum to set
     */
    void setRemoteVirSlotNum(UnsignedInt16 remoteVirSlotNum) {
        mRemoteVirSlotNum = remoteVirSlotNum;
    }
}
