package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

/**
*
* Helper class for FSP lock commands.
* This class encapsulates the HSC fsp lock command requests and responses.
*
*/
public class FspLockRecord
{

    private static final String GET_HMC_LOCK_STATUS_V3 = "GET_HMC_LOCK_STATUS_V3";
    private static final String SET_HMC_LOCKS_V2 = "SET_HMC_LOCKS_V2";
    private static final String RESET_HMC_LOCKS_V2 = "RESET_HMC_LOCKS_V2";

    private static final String DATA_OFFSET = "DATA_OFFSET";

    private static final String LOCK_NUM = "LOCK_NUM";
    private static final String LOCKS_REMAIN = "LOCKS_REMAIN";
    private static final String REC_SIZE = "REC_SIZE";
    private static final String LOCK_REC_LIST  = "LOCK_REC_LIST";
    private static final String REQ_ID = "REQ_ID";
    private static final String FLAG = "FLAG";
    private static final String LOCK_RES = "LOCK_RES";
    private static final String HMC_ID_LEN = "HMC_ID_LEN";
    private static final String HMC_ID = "HMC_ID";

    /**
     * Counter that setHmcLockCmd hands out as request ids while locking is disabled; it starts at
     * 0 and is shared by all callers.
     */
    private static int mIdCnt = 0;
    /**
     * Set once by the static block below; when true, every static command returns without
     * contacting the FSP.
     */
    private static boolean mDisableFspLock = false;
    static {
    	try {
    		// Any error while checking for the marker file is only printed, so locking stays
    		// enabled.
    		if (new File("/opt/hsc/data/disablefsplock").exists()) {
    			mDisableFspLock = true;
    		}
    	} catch (Throwable t) {
    		t.printStackTrace();
    	}
    }

    private String mHmcId;
    private UnsignedInt32 mReqId;
    private long mFlag;
    private byte [] mResArray;

    /**
     * The fields from here down are decoded from mFlag by createLockRecord; they stay 0 or null
     * when the flag is 0.
     */
    private int mLockType;
    private int mSegNum;
    private int [] mLockAll;
    private int [] mSegLen;
    private long [] mResIds;


    FspLockRecord()
    {
    }

    /**
     * Gets the lock records held on the server for the given HMC id.
     *
     * @param fspcmdmgr
     * @param hmcId
     * @return an FspLockRecord[], or null when FSP locking is disabled
     *
     * @throws PIHscServerException
     * @throws PIHscCmdMgrException
     */
    static FspLockRecord[] getHmcLockStatusCmd(FSPCmdMgr fspcmdmgr, String hmcId)
        throws PIHscServerException, PIHscCmdMgrException {

        // Callers must handle a null result here, which differs from the empty array returned when
        // the server reports no locks.
        if (mDisableFspLock) {
        	return null;
        }
    	
        FspLockRecord result[];
        Vector records = new Vector();

        int nitems = 0;
        int flag[] = {0x4000, 0x8000};
        int lockNum[] = {2, 72};

        int len = hmcId.length();
        int addLen = 2;
        // Pads the id with NULs so its length is 2 more than a multiple of 4: a 5-character id
        // gets 5 NULs (length 10), and an 8-character id gets 2 (length 10).
        if (len % 4 != 0) {
            addLen = 4 - len % 4 + 2;
        }
        len += addLen;

        for (int i = 0; i < addLen; i++) {
            // hmcId is reassigned here, so each record built below stores the padded id with its
            // trailing NULs.
            hmcId += '\0';
        }
        byte [] idBytes = hmcId.getBytes();
        // Sent as its decimal string like every other argument; the id bytes are sent as hex.
        int reqId = 0x484D4320;
        String hexIDStr = ByteUtilities.toHexString(idBytes);

        // Makes two query passes, each with its own flag and starting lock count, and gathers both
        // into one list.
        for (int i = 0; i < 2; i++) {
            int lockNumVal = lockNum[i];
            while (true) {
                // Arguments in order: items already received, locks to ask for, flag, request id,
                // padded id length, padded id in hex.
                Hashtable htable = fspcmdmgr.doFSPCommand(GET_HMC_LOCK_STATUS_V3,
                        new String[] {nitems + "", lockNumVal + "", flag[i] + "", reqId + "", len + "", hexIDStr});
                // getting array of records returned in the "LOCK_REC_LIST"
                Object [] recList = (Object[])htable.get(LOCK_REC_LIST);

                if (recList != null && recList.length != 0) {
                    HMCLogger.log("lock list length is:" + recList.length);
                    for (int k = 0; k < recList.length; k++) {
                        // A record that fails to parse is printed and dropped, and the remaining
                        // records are still read.
                        try {
                            Hashtable recHash = (Hashtable)recList[k];
                            HMCLogger.log("rechash: " + recHash);
                            UnsignedInt32 nreqId = (UnsignedInt32)recHash.get(REQ_ID);
                            UnsignedInt32 nflag = (UnsignedInt32)recHash.get(FLAG);
                            byte [] resArray = (byte[])recHash.get(LOCK_RES);
                            FspLockRecord lock = createLockRecord(hmcId, nreqId, nflag.longValue(), resArray);
                            HMCLogger.log("lock record: " + lock);
                            records.addElement(lock);
                        } catch (Throwable t) {
                            t.printStackTrace(); // not gonna exit.
                        }
                    }
                    // the next request asks for the remaining locks
                    UnsignedInt16 remain = (UnsignedInt16)htable.get(LOCKS_REMAIN);
                    // The server's remaining count becomes the lock count for the next request in
                    // this pass; zero ends the pass.
                    lockNumVal = remain.intValue();
                    if (lockNumVal != 0) {
                        // Advances the offset past the records already read, so the next request
                        // continues after them.
                        nitems += recList.length;
                    } else {
                        break;
                    }
                } else if (recList == null) {
                    HMCLogger.log("lock list is null");
                    break;
                } else {
                    HMCLogger.log("lock list is empty");
                    break;
                }
            }
        }
        result = new FspLockRecord[records.size()];
        return (FspLockRecord[])records.toArray(result);        
    }

    static UnsignedInt32 setHmcLockCmd(FSPCmdMgr fspcmdmgr, int lockType, byte[] lockArray)
        throws PIHscServerException, PIHscCmdMgrException {
    	
    	if (mDisableFspLock) {
    		// Gives each caller a distinct counter value in place of a server request id.
    		return new UnsignedInt32(mIdCnt++);
    	}
    	UnsignedInt32 reqId;
        Hashtable htable;
        String hexLockStr = ByteUtilities.toHexString(lockArray);

        // Sends the caller's lock bytes in hex, with the lock type between two fixed values; the
        // reply's REQ_ID is returned as it came back.
        htable = fspcmdmgr.doFSPCommand(SET_HMC_LOCKS_V2,
            new String[] {"8", lockType + "", "16", hexLockStr}, 180000);
        reqId = (UnsignedInt32)htable.get(REQ_ID);

        return reqId;
    }



   /**
     * Resets all the lock records on the server.
     *
     * @param fspcmdmgr
     * @return void
     *
     * @throws PIHscServerException
     * @throws PIHscCmdMgrException
     */
    static void unlockAllCmd(FSPCmdMgr fspcmdmgr)
        throws PIHscServerException, PIHscCmdMgrException {

    	if (mDisableFspLock) {
    		return;
    	}
    	
        // An all-zero 16-byte record goes with the fixed arguments that ask for every lock to be
        // reset.
        byte[] hexLock = new byte[16];
        for (int i = 0; i < hexLock.length; i++) {
            hexLock[i] = 0;
        }
        String hexLockStr = ByteUtilities.toHexString(hexLock);

        fspcmdmgr.doFSPCommand(RESET_HMC_LOCKS_V2,
            new String[] {"0", "3", "0", "0", hexLockStr});
    }
    /**
     * Resets the given lock records on the server.
     *
     * @param fspcmdmgr
     * @param n number of records
     * @param buffer the records
     * @return void
     *
     * @throws PIHscServerException
     * @throws PIHscCmdMgrException
     */
    static void unlockRecordsCmd(FSPCmdMgr fspcmdmgr, int n, byte[] buffer)
        throws PIHscServerException, PIHscCmdMgrException {

    	if (mDisableFspLock) {
    		return;
    	}
    	
        String hexLockStr = ByteUtilities.toHexString(buffer);
        // The whole buffer is sent as hex, with n as the record count; unlockCmd uses the same
        // form with a count of 1.
        fspcmdmgr.doFSPCommand(RESET_HMC_LOCKS_V2,
            new String[] {"8", "2", n + "", "16", hexLockStr});

    }

    /**
     * Resets this lock record on the server.
     *
     * @param fspcmdmgr
     * @return void
     *
     * @throws PIHscServerException
     * @throws PIHscCmdMgrException
     */
    void unlockCmd(FSPCmdMgr fspcmdmgr)
        throws PIHscServerException, PIHscCmdMgrException {

        String hexLockStr = buildHexString();
        // Resets only this instance's lock, rebuilt from the fields that getHmcLockStatusCmd
        // stored.
        fspcmdmgr.doFSPCommand(RESET_HMC_LOCKS_V2,
            new String[] {"8", "2", "1", "16", buildHexString()});

    }

    private String buildHexString()
    {
        // Layout: bytes 0-3 hold the request id and bytes 4-7 the low 32 bits of the flag, both
        // big-endian; bytes 8-15 hold the first 8 resource bytes.
        byte[] hexLock = new byte[16];
        long[] lockPieces = new long[2];
        lockPieces[0] = mReqId.longValue();
        lockPieces[1] = mFlag;

        for (int i = 0; i < lockPieces.length; i++) {
            for (int j = 0; j < 4; j++) {
                // For example, a request id of 0x01020304 is written as bytes 01 02 03 04.
                long temp = lockPieces[i] >> ((3 - j) * 8);
                hexLock[i * 4 + j] = (byte)(temp & 0xff);
            }
        }
        for (int k = 0; k < 8; k++) {
            // Needs mResArray to hold at least 8 bytes.
            hexLock[8 + k] = mResArray[k];
        }
        return ByteUtilities.toHexString(hexLock);
    }


    private static FspLockRecord createLockRecord(String hmcId, UnsignedInt32 ntsid, long flag, byte [] resArray)
    {
        FspLockRecord lock = new FspLockRecord();
        lock.mHmcId = hmcId;
        lock.mReqId = ntsid;
        lock.mFlag = flag;
        lock.mResArray = resArray;
        // A zero flag has no segments, so the arrays stay null; getResIds then returns null and
        // toString lists no segments.
        if (flag == 0) {
            return lock;
        }
        // Bits 31-28 give the lock type and bits 27-24 the segment count; the segment descriptors
        // follow as nibbles starting at bits 23-20.
        lock.mLockType = (int)((flag >> 28) & 0x0f);
        lock.mSegNum = (int)((flag >> 24) & 0x0f);
        lock.mLockAll = new int[lock.mSegNum];
        lock.mSegLen = new int[lock.mSegNum];
        lock.mResIds = new long[lock.mSegNum];
        int pos = 0;
        for (int j = 0; j < lock.mSegNum; j++) {
            // For flag 0x12600000: type 1 and 2 segments; nibble 6 (binary 0110) gives lockAll 1
            // and length 3, and nibble 0 gives lockAll 0 and length 1.
            int segment = (int)((flag >> (20 - (j * 4))) & 0x0f);
            lock.mLockAll[j] = (segment >> 2) & 0x03;
            lock.mSegLen[j] = (segment & 0x03) + 1;
            lock.mResIds[j] = 0;
            for (int k = 0; k < lock.mSegLen[j]; k++) {
                // Reads each segment's bytes from resArray in order, big-endian; with resArray 0A
                // 0B 0C 0D and the flag above, the ids are 0x0A0B0C and 0x0D.
                lock.mResIds[j] = (lock.mResIds[j] << 8) + (resArray[pos++] & 0xff);
            }
        }
        return lock;
    }

    /**
     * Returns the internal array itself, so changes made by a caller show up in this record.
     */
    public long[] getResIds()
    {
        return mResIds;
    }

    public UnsignedInt32 getReqId()
    {
        return mReqId;
    }

    public String getHmcId()
    {
        return mHmcId;
    }
    @Override
    public String toString()
    {
        String result = "hmcId = " + mHmcId + "reqId = " + mReqId + " lockType = " + mLockType + " segNum = " + mSegNum + "\n";
        for (int i = 0; i < mSegNum; i++) {
            result += "seg[" + i + "] len = " + mSegLen[i] + " lockAll = " + mLockAll[i] + " resId = 0x" + Long.toHexString(mResIds[i]) + "\n";
        }
        return result;
    }

}
