/*
 * Handles one response on its own thread. Without an entry it asks the ManagedSysConn to retry the
 * request id; otherwise it passes the entry and the response to setOutDataForGroupCmd.
 */
package com.ibm.hsc.fsp;

import com.ibm.hsc.common.util.HardwareServerMessage;

public class FSPCMRespThread extends Thread
{
    private ManagedSysConn mCmdMgr;
    private FSPCMReqTableEntry mReqEntry;
    private int mReqId;
    private HardwareServerMessage mResp;

    public FSPCMRespThread(ManagedSysConn cmdMgr, FSPCMReqTableEntry reqEntry, HardwareServerMessage resp,
            int reqId)
    {
        mCmdMgr = cmdMgr;
        mReqEntry = reqEntry;
        mResp = resp;
        mReqId = reqId;
    }
    
    public void run()
    {
        if (mReqEntry == null)
        {
            /* no entry: retry the command that got no response */
            mCmdMgr.retryNoRespCmd(mReqId);
            return;
        }
        else
        {
            mCmdMgr.setOutDataForGroupCmd(mReqEntry, mResp);
        }
        
    }
}
