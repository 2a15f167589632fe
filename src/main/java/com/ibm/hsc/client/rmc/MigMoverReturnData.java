/*
 * Holds a migration-mover reply: after the base class reads the shared fields, the constructor
 * takes capability text, migration state, counters and port from fixed positions of the same RMC
 * structured record. Byte counts come from 64-bit elements, while the active-migration and pool
 * counts are 32-bit elements widened into long fields.
 */
package com.ibm.hsc.client.rmc;

import com.ibm.rsct.util.CtInt32;
import com.ibm.rsct.util.CtInt64;
import com.ibm.rsct.util.CtString;
import com.ibm.rsct.util.CtStructuredData;

public class MigMoverReturnData extends RmcCmdReturnData {

    private String mMspCaps = null;
    private long mRemainBytes = 0l;
    private long mTotalBytes = 0l;
    private long mReceivedBytes = 0l;
    private long mBytesSent = 0l;
    private long mActiveMig = 0l;
    private long mMaxPool = 0l;
    private String mMigState = null; 
    private int mMigPort = 0;
    private int mMaxMigs = 0;
    private int mCmdEvent = 0;
    private String mDevDesc = null;

    /**
     * Expects strings at positions 4 and 5, 32-bit integers at 7 through 10 and 64-bit integers at
     * 11, 12 and 14; a different element type at any of these makes a cast throw, and no object is
     * built.
     */
    MigMoverReturnData(String rmcName, CtStructuredData structData)
                    throws Exception {
        super(rmcName, structData);

        mMspCaps = new String(((CtString)structData.getData(4)).getData());

        mRemainBytes = ((CtInt64)structData.getData(11)).getData();
        mTotalBytes = ((CtInt64)structData.getData(12)).getData();
        // index 13 is not read, so BytesSent stays 0
        mReceivedBytes = ((CtInt64)structData.getData(14)).getData();

        mActiveMig = ((CtInt32)structData.getData(7)).getData();
        // Pool count is read as a 32-bit element and widened, so it never exceeds the int range
        // even though the field is long.
        mMaxPool = ((CtInt32)structData.getData(9)).getData();
        mMigState = ((CtString)structData.getData(5)).getData();
        mMaxMigs = ((CtInt32)structData.getData(8)).getData();
        mMigPort =   ((CtInt32)structData.getData(10)).getData();
    }

    public String getMigState() { return mMigState; }
    public String getMspCaps() { return mMspCaps; }
    public long getRemainBytes() { return mRemainBytes; }
    public long getTotalBytes() { return mTotalBytes; }
    public long getReceivedBytes() { return mReceivedBytes; }
    public long getBytesSent() { return mBytesSent; }
    public long getMigActive() { return mActiveMig; }
    public long getMaxPool() { return mMaxPool; }
    public int getMaxMigs() { return mMaxMigs; }
    public int getMigPort() { return mMigPort; }
    public int getCmdEvent() { return mCmdEvent; }

    /**
     * Every field, the last one included, is followed by a comma and a space, so the text ends
     * with a separator.
     */
    public String toString() {
        String ret = "migmover data: " + super.toString();
        ret += "MSPCaps=" + mMspCaps + ", ";
        ret += "CmdEvent=" + mCmdEvent + ", ";
        ret += "RemainBytes=" + mRemainBytes + ", ";
        ret += "TotalBytes=" + mTotalBytes + ", ";
        ret += "BytesSent=" + mBytesSent + ", ";
        ret += "BytesReceived=" + mReceivedBytes + ", ";
        ret += "ActiveMigs=" + mActiveMig + ", ";
        ret += "MaxMigs=" + mMaxMigs + ", ";
        ret += "MaxRecvPools=" + mMaxPool + ", ";
        ret += "MigState=" + mMigState + ", ";
        ret += "MigPort=" + mMigPort + ", ";

        return ret;
    }
}
