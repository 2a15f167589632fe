/*
 * Runs commands against one managed system over the shared hardware-server socket and handles the
 * replies, keyed by the virtual port this connection registers under. A command gets a request id
 * and a row in the request table; the row holds the calling thread, a sleep token and, later, the
 * response. The packet is then sent and the caller sleeps until it times out or is interrupted.
 * Incoming messages reach handleInData. It stores a command response in its row and interrupts the
 * waiter, or hands a group response to a new FSPCMRespThread. procResp then removes the row and
 * turns the payload into parsed data or exceptions. updateData applies connection snapshots
 * (FspQueryData), fetching capabilities and disabling the table when the connection drops;
 * timeouts and capability bytes are static and loaded once from a properties file.
 */
package com.ibm.hsc.fsp;

import com.ibm.hmc.common.perf.Performance;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrRetryException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.CmdExtendedErrorList;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.HardwareServerMessage;
import com.ibm.hsc.common.util.HexDump;
import com.ibm.hsc.common.util.MsVersionInfo;
import com.ibm.hsc.common.util.PIBuildCommandPacket;
import com.ibm.hsc.common.util.PIParseResponse;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.FspQueryData;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Implementing FspInDataHandler lets the socket deliver incoming messages (handleInData) and loss
 * notices (disconnect) for this vport.
 */
public class ManagedSysConn implements FspInDataHandler {
    /**
     * Used here only for isFsp(), which picks minor opcode 0x60 or 0x73 in submitCmd.
     */
    private FSPCmdMgr mCmdMgr;
    /**
     * Key under which the socket routes messages here; it is stamped into every outgoing message
     * and removed from the socket on mode 3 disable.
     */
    private int mVport;
    private HWSvrSocket mHWSocket = null;
    /**
     * One table per connection, keyed by request id; single-command rows carry thread, token and
     * response, and group rows also carry group id, command id and response handler.
     */
    private FSPCMReqTable mCmReqTable;
    /**
     * Obtained through getInstance; supplies the request ids and group ids for every send.
     */
    private FSPCMIdGenerator mIdGen;
    private FspConnErrorHandler mConnErrorHandler = null;
    private AsyncEventListener mAsyncListener = null;
    /**
     * History of commands sent without waiting for a reply, kept so retryNoRespCmd can resend one
     * by request id; the oldest is dropped only once size exceeds MAX_NO_RESP_CMD_SIZE, so it
     * holds at most 11 entries.
     */
    private Vector mNoRespCmds = new Vector();
    /**
     * Set only by disable in mode 3; afterwards disable returns at once and processResponse drops
     * every response.
     */
    private boolean mClosed = false;
    /**
     * Set in updateData from the role in the snapshot (role 1, never for frames) and cleared by
     * disable while the state still counts as connected.
     */
    private boolean mIsPrimary = false;
    /**
     * Latest accepted snapshot; null until the constructor's updateData stores one, and most
     * getters dereference it without a check.
     */
    private FspQueryData mQueryData = null;

    private boolean mResetFailOverFsp = false; // the cmd send to reset-fail-over fsp

    /**
     * 3 * 60 * 1000 = 180000 ms, the default for both timeouts when no property overrides it.
     */
    private static final int DEFAULT_TIMEOUT = 3 * 60 * 1000;

    /**
     * Used whenever a caller passes a timeout below MIN_TIMEOUT; static, so setTimeoutValue
     * changes it for all connections.
     */
    private static int mTimeoutValue = DEFAULT_TIMEOUT;

    /**
     * Only read through getBpaTimeoutValue in this class.
     */
    private static int mBpaTimeoutValue = DEFAULT_TIMEOUT;

    /**
     * internalRunCmd drops the oldest entry of mNoRespCmds only when the size is above this, then
     * appends one.
     */
    private static final int MAX_NO_RESP_CMD_SIZE = 10;

    /**
     * 3000 ms; a caller passing 2000 ms (or 0) gets mTimeoutValue instead.
     */
    private static final int MIN_TIMEOUT = 3 * 1000;
    /**
     * The return values for the fsp command respond from hardware server SUCCESS = 0;
     * request is not in the request table = 1;
     */
    public static final int FSP_CM_SUCCESS = 0;

    /**
     * Returned by the group response methods when no row matches the command id.
     */
    public static final int FSP_CM_NOT_IN_TABLE = 1;

    /**
     * Capability bytes offered in INTERFACE_CAPABILITIES when the snapshot's type is 2;
     * replaceable by the FspCapBits property.
     */
    private static byte[] mFspCaps = new byte[] {0, 32, 124, 122, -85, 45, 49, -5, -56, 70, 14, 96, -64, 0, 0};

    /**
     * Capability bytes offered for every other type; replaceable by the BpaCapBits property.
     */
    private static byte[] mBpcCaps = new byte[] {0, 0, 0, 0, 0, 33, 64, 16, 0, 72, 0, 0, -64, 0, 0};

    static {
        // Property timeouts are in seconds and become milliseconds, e.g. 120 gives 120000. Any
        // failure (missing file, non-numeric value, bad hex) is caught, and values assigned before
        // the failure stay in effect.
        Properties properties = new Properties();
        mTimeoutValue = DEFAULT_TIMEOUT;
        mBpaTimeoutValue = DEFAULT_TIMEOUT;

        try {
            properties.load(new FileInputStream("/opt/hsc/data/hmc.properties"));
            
            String strVal = properties
                    .getProperty("HmcFspCmdDefaultTimeoutInSec");
            HMCLogger.log("The timeout property is: " + strVal);
            if (strVal != null) {
                mTimeoutValue = (1000 * Integer.parseInt(strVal));

                HMCLogger.log("mTimeoutValue: " + mTimeoutValue);
            }

            strVal = properties.getProperty("HmcBpaCmdDefaultTimeoutInSec");
            HMCLogger.log("The bpa timeout property is: " + strVal);
            if (strVal != null) {
                mBpaTimeoutValue = (1000 * Integer.parseInt(strVal));
                HMCLogger.log("mBpaTimeoutValue: " + mBpaTimeoutValue);
            }

            strVal = properties.getProperty("FspCapBits");
            if (strVal != null) {
                // A string shorter than 32 characters yields null, so the default bytes stay.
                byte[] capBytes = getByteArrayFromHexStr(strVal);
                if (capBytes != null)
                    mFspCaps = capBytes;
            }

            strVal = properties.getProperty("BpaCapBits");
            if (strVal != null) {
                byte[] capBytes = getByteArrayFromHexStr(strVal);
                if (capBytes != null)
                    mBpcCaps = capBytes;
            }
        } catch (Throwable t) {
            // Defaults, or whatever was loaded before the failure, remain in use.
            t.printStackTrace();
            // use default
        }
    }

    /**
     * Parses two hex digits per byte, e.g. 32 characters give 16 bytes and "ff" gives -1 after the
     * cast. Strings under 32 characters return null; a non-hex pair throws NumberFormatException
     * to the caller.
     */
    private static byte[] getByteArrayFromHexStr(String str) {
        if (str == null || str.length() < 32)
            return null; // too small

        // Halving rounds down, so an odd trailing character is ignored: 33 characters give 16
        // bytes.
        int len = str.length() >> 1;
        byte[] out = new byte[len];
        for (int i = 0; i < len; i++) {
            String sub = str.substring(i * 2, (i + 1) * 2);
            out[i] = (byte) Integer.parseInt(sub, 16);
        }
        return out;
    }

    public static int getBpaTimeoutValue() {
        return mBpaTimeoutValue;
    }

    /**
     * Registers this connection with the socket under vport, creates an empty request table and
     * applies the first snapshot through updateData. If that snapshot's state is 0, capability and
     * prestandby commands are sent during construction.
     */
    ManagedSysConn(FSPCmdMgr cmdMgr, int vport, AsyncEventListener asyncListener,
            FspConnErrorHandler connErrorHandler, FspQueryData queryData) throws PIHscCmdMgrException {
        mCmdMgr = cmdMgr;
        mAsyncListener = asyncListener;
        mConnErrorHandler = connErrorHandler; // callback handler for disconnection during executing cmd
        mVport = vport;
        // The socket is a shared instance, so several connections send through it and are told
        // apart by vport.
        mHWSocket = HWSvrSocket.getInstance(); // get the HWSocket
        mHWSocket.addVport(mVport, this);
        mCmReqTable = new FSPCMReqTable(); // create the table
        mIdGen = FSPCMIdGenerator.getInstance();
        updateData(queryData);
    }

    /**
     * Flag is set only by setEverRunResetFailCmd and is never cleared in this class.
     */
    boolean everRunResetFailCmd() {
        return mResetFailOverFsp;
    }

    void setEverRunResetFailCmd() {
        mResetFailOverFsp = true;
    }

    /**
     * 32768 is returned before any snapshot exists; isConnected does not list it, so such a
     * connection counts as not connected.
     */
    public int getConnState() {
        if (mQueryData != null) {
            return mQueryData.getCmdServerConnState().intValue();
        } else {
            return 32768;
        }
    }

    // return false if the update has to wait
    public boolean updateData(FspQueryData queryData) {
        HMCLogger.log("ManagedSysConnData update conn data for " + mVport);
        // update _CmdServerConnState, _fail_over, _fspRole
        int oldState = getConnState();
        // A strictly older snapshot is dropped; one with an equal change time is still applied.
        if (mQueryData != null && mQueryData.getChangeTime() > queryData.getChangeTime())
            return true; // newer data already retrived

        // Moving from 32777 to state 0 is held back until the snapshot reports it has left
        // prestandby.
        if (oldState == 32777
                && queryData.getCmdServerConnState().intValue() == 0
                && !queryData.isOutPrestandby()) {
            HMCLogger.log("queryData.isOutPrestandby() return false: " + queryData);
            queryData.setOutPrestandby(false); // set back
            return false; // wait
        }

        HMCLogger.log("new conn state: " + queryData.getCmdServerConnState());
        HMCLogger.log("queryData.isOutPrestandby(): " + queryData.isOutPrestandby());
        // The flag is consumed here, so the next snapshot must report it again.
        queryData.setOutPrestandby(false); // reset the flag

        // Runs before mQueryData is replaced, so the commands it sends are given this snapshot
        // explicitly; checkPrestandby may rewrite the state to 32777, which getConnState below
        // then reports.
        getExtendedData(queryData); // get the cmd caps
        
        mQueryData = queryData; // save the data
        
        // Nothing more is done when the state is unchanged, unless old and new are both 0 and the
        // snapshot reports a missed lost connection; then role, fail-over flag and compatibility
        // are redone.
        if (oldState == getConnState() && !(oldState == 0 && queryData.isMissedLostConn()))
            return true; // no need to update again

        HMCLogger.log("set IsPrimary");
        // Frames are never primary; otherwise role 1 means primary.
        mIsPrimary = (queryData.isFrame())? false: (queryData.getFspRole().intValue() == 1); // hsp role: 1 is primary;
                                                                                             // 2 is secondary

        setLocCode(queryData.getLocationCode()); // set location code

        // Check the compatibility between the SP & HMC APP or not. If not,
        // mark the connection state accordingly
        if (isConnected(getConnState())) {
            // Checked only for states counted as connected; a nonzero result rewrites the state to
            // 32775, which isConnected does not list, so the transition branch below can then
            // fire.
            int result = MsVersionInfo.isCompatible("V7R3.4.0.3", queryData.getInterfaceVersionFamily().intValue(), queryData.getFspType().intValue(), queryData.getMajorVersion().intValue(), queryData.getMinorVersion().intValue(), queryData.getBrand().intValue()); 
            HMCLogger.log("MsVersionInfo.isCompatible: " + result);
            if (result != 0) {
                // not compatible, mark the connection state
                queryData.setCmdServerConnState(new UnsignedInt16(32775));
            }
        }

        HMCLogger.log("mConnState " + getConnState());
        // change from connected to non-connected
        if (!isConnected(getConnState()) && isConnected(oldState)) {
            // Reached only on a change from connected to not connected: the handler is told first,
            // then disable mode 2 clears the table but keeps the socket registration.
            if (mConnErrorHandler != null) {
                mConnErrorHandler.sysDisconnected(mQueryData.getChangeTime());
            }
            disable(2, mQueryData.getChangeTime());
        }
        return true;
    }

    /**
     * check whether or not the connection does not represent a secondary FSP
     * 
     * @return boolean
     */
    boolean isNotSecondary() {
        // Without a snapshot, or for a frame, the answer is false; otherwise any role other than 2
        // counts as not secondary.
        if (mQueryData == null)
            return false;

        return (mQueryData.isFrame()) ? false : (mQueryData.getFspRole().intValue() != 2); // hsp role: 2 is secondary
    }

    /**
     * return primary value
     */
    public boolean isPrimary() {
        return mIsPrimary;
    }

    /**
     * 32777 is in the list, so a system marked by checkPrestandby still counts as connected; 32768
     * and 32775 are not.
     */
    boolean isConnected(int connState) {
        // states in which the connection is regarded as connected
        return (connState == 0 || connState == 11 || connState == 32773 || connState == 16 || connState == 32777 || connState == 32);
    }

    public boolean isConnected() {
        int connState = getConnState();
        return isConnected(connState);
    }
    
    public void close() {
        // Mode 3 clears the table, marks the connection closed and detaches the vport; the
        // socket's last change count becomes the change number.
        disable(3, HWSvrSocket.getLastChangeCount());
    }
    
    /**
     * get asynch cmd string
     */
    public String getHypPipeAsychCmd(int id) {
    	// Looks the row up by command id, not request id.
    	return mCmReqTable.getByCmdId(id).getAsynchCmd();
    }
    
    /**
     * wakeup the thread and pass the command response to the handler for parsing
     * 
     * @param result
     *            byte[]
     * @param id
     *            int
     * @return int
     */
    public int processLparGroupResponse(byte[] result, int id) {
        // Parses the payload with the row's async command name and gives it to processLparResp,
        // then deletes this row. Status 1 or 3 also deletes the rest of the group and wakes the
        // thread; otherwise it is woken only once the group is empty. An IOException while parsing
        // leaves the row in place, but the wake check still runs.
        int wakeupClient = 0;
        FSPCMReqTableEntry reqEntry = mCmReqTable.getByCmdId(id);
        if (reqEntry == null)
            return FSP_CM_NOT_IN_TABLE;
        
        int reqId = reqEntry.getReqId();
        FSPCMRespHdlr handler = reqEntry.getRespHdlr();
        try {
            PIParseResponse parser = new PIParseResponse(result);
            String cmd = reqEntry.getAsynchCmd();
            Hashtable parsedData = null;
            parsedData = parser.getParsedData(cmd);
            int handlerStatus = handler.processLparResp(parsedData, id);
            mCmReqTable.deleteRow(reqId);
            switch (handlerStatus) {
            case 1:
                cleanupTable(reqEntry.getGroupId());
                wakeupClient = 1;
                break;
            case 3:
                // notify thread and but don't process
                cleanupTable(reqEntry.getGroupId());
                wakeupClient = 1;
                break;
            default:
                break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        HMCLogger.log("Wakeup group cmd thread");
        // Example: a group of three rows whose handlers keep returning 0 wakes the caller only
        // after the third row is deleted.
        if (wakeupClient == 1 || mCmReqTable.emptyGroup(reqEntry.getGroupId()))
            FSPCMUtils.wakeupReqThread(reqEntry);
        return FSP_CM_SUCCESS;
    }

    /**
     * wakeup the thread and pass the command response to the handler for parsing
     * 
     * @param result
     *            the result in byte form
     * @param id
     *            the id of the command
     * @return a flag to the fspcmhandler signifying if a request is still in the req table that might want to be
     *         processed
     */
    public int processGroupResponse(byte[] result, int id) {
        // Same flow as processLparGroupResponse but calls processResp; an EXCH_CAPS reply that
        // fails to parse with its own layout is parsed again with the generic
        // HYPER_PIPE_RESP_ASYNC layout.
        int wakeupClient = 0;
        FSPCMReqTableEntry reqEntry = mCmReqTable.getByCmdId(id);
        if (reqEntry == null)
            return FSP_CM_NOT_IN_TABLE;
        
        int reqId = reqEntry.getReqId();
        FSPCMRespHdlr handler = reqEntry.getRespHdlr();

        try {
            PIParseResponse parser = new PIParseResponse(result);
            String cmd = reqEntry.getAsynchCmd();
            Hashtable parsedData = null;
            if (cmd.equals("HYPER_PIPE_RESP_ASYNC_EXCH_CAPS")) {
                try {
                    parsedData = parser.getParsedData(cmd);
                } catch (Throwable t) {
                    HMCLogger.log("processGroupResponse - " + "exch caps parse error - retry!");
                    // A fresh parser reads the same bytes for the second attempt.
                    PIParseResponse anotherParser = new PIParseResponse(result);
                    parsedData = anotherParser.getParsedData("HYPER_PIPE_RESP_ASYNC");
                    HMCLogger.log("Retry - the parsed data is: " + parsedData);
                }
            } else {
                parsedData = parser.getParsedData(cmd);
            }

            int handlerStatus = handler.processResp(parsedData, id);
            mCmReqTable.deleteRow(reqId);
            switch (handlerStatus) {
            case 1:
                cleanupTable(reqEntry.getGroupId());
                wakeupClient = 1;
                break;
            case 3:
                // notify thread and but don't process
                cleanupTable(reqEntry.getGroupId());
                wakeupClient = 1;
                break;
            default:
                break;
            } // switch
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        HMCLogger.log("Wakeup group cmd thread");
        if (wakeupClient == 1 || mCmReqTable.emptyGroup(reqEntry.getGroupId()))
            FSPCMUtils.wakeupReqThread(reqEntry);
        return FSP_CM_SUCCESS;
    }

    /**
     * delete from the table whatever is left in the group
     */
    private void cleanupTable(int groupId) {
        // Deletes every row still holding this group id; a null array from the table means there
        // is nothing to delete.
        Trace.trace("apcmhscT", "Entering cleanupTable");
        int count = 0;
        int[] reqIdArray;
        reqIdArray = mCmReqTable.getByGroupId(groupId);
        while (reqIdArray != null && count < reqIdArray.length) {
            mCmReqTable.deleteRow(reqIdArray[count]);
            count++;
        }
    }

    /**
     * for the closed platform, send hw server command.
     */
    public HardwareServerMessage doHardwareServerCmd(String cmd,
            FSPCMCustomHWSMessage cmdInDataValue, byte[] payload, int timeoutValue)
            throws PIHscCmdMgrException {
        // Builds a custom hardware-server message from the given opcodes and payload, sends it
        // directly without the timeout field submitCmd adds, and sleeps the caller. The row uses
        // event type 1, so unless cmd is SET_PASSWORDS, procResp hands back the raw message
        // instead of parsed data. A null result becomes exception 0254.
        byte[] sendCmd = null;

        // If the timeoutValue < MIN_TIMEOUT, we'll use the default timeout.
        if (timeoutValue < MIN_TIMEOUT) {
            timeoutValue = mTimeoutValue;
        }

        int reqId = mIdGen.genReqId(); //get the next valid request ID

        try {
            HardwareServerMessage retVal = HardwareServerMessage.buildCustomHWSMessage(cmdInDataValue.getMajorOpcode(),
                    cmdInDataValue.getMinorOpcode(), mVport, reqId, payload);
            sendCmd = retVal.toBytes();

            // The packet dump is left out of the log for PLATFORM_PASSWORD unless detailed
            // printing is on.
            if (!ConsoleCmdMgr.printDetail() && cmd.equals("PLATFORM_PASSWORD")) {
                HMCLogger.log("ConsoleCmdMgr.printDetail(): " + ConsoleCmdMgr.printDetail() + " cmd " + cmd);                
            } // hide passwords
            else
                HMCLogger.log("Cmd send to hardware server: " + new HexDump(sendCmd,false).toString());
        } // try
        catch (Exception e) {
            e.printStackTrace();
            HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
            throw new PIHscCmdMgrException("0204", e);
        } // catch

        try {
            FspCmdToken lock = new FspCmdToken();
            // The row must exist before sending, or a quick response would find no entry and be
            // dropped by processResponse.
            mCmReqTable.addRow(reqId, cmd, Thread.currentThread(), lock, 1);

            // Send the command and sleep the thread until we get a
            // response.
            mHWSocket.sendCommand(sendCmd);
            Trace.trace("apcmhscD", "FSPCmdMgr:  Packet sent.");
            // A normal return means the timeout passed; processResponse interrupting this thread
            // surfaces as InterruptedException, and both paths fall through to procResp.
            lock.sleep(timeoutValue);
        } catch (InterruptedException ex) {
            Trace.trace("apcmhscD", "FSPCmdMgr: EXPLICITLY woken up the request thread...");
        } catch (IOException e) {
            HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
            throw new PIHscCmdMgrException("0204", e);
        } // catch

        // procResp throws 0255 if the row is no longer in the table.
        HardwareServerMessage respData = (HardwareServerMessage) procResp(reqId);
        if (respData == null)
            throw new PIHscCmdMgrException("0254", new String[] {cmd}, null);
        return respData;
    }

    /**
     * For platform commands
     * fire a command at a platform
     *
     * @param cmd
     * @param args
     * @param timeoutValue
     * @param payload
     * @return
     * @throws PIHscCmdMgrException
     */
    public Hashtable internalRunCmd(String cmd, String[] args, int timeoutValue, byte[] payload)
            throws PIHscCmdMgrException {
        // A null snapshot makes the full overload use mQueryData.
        return internalRunCmd(cmd, args, timeoutValue, payload, null);
    }

    /**
     * Makes up to three attempts, each with a new request id, and returns the parsed reply.
     * Commands without a reply return null right after sending. The snapshot used for the state
     * check is the argument or, if null, mQueryData, and state 32768 is refused with 0252. Retry
     * exceptions from procResp decide whether another attempt is made; any other
     * PIHscCmdMgrException leaves the loop.
     */
    public Hashtable internalRunCmd(String cmd, String[] args, int timeoutValue, byte[] payload,
    		FspQueryData queryData) throws PIHscCmdMgrException {
        byte[] sendCmd = null;
        boolean hasResponse = false;
        boolean timedOut = false;
        int numRetries = 0;
        int maxRetries = 3;
        int currentVport = mVport;

        if (queryData == null)
            queryData = mQueryData;
        
        if (queryData.getCmdServerConnState().intValue() == 32768)
            throw new PIHscCmdMgrException("0252", new String[] {cmd}, null);

        // If the timeoutValue < MIN_TIMEOUT, we'll use the default timeout.
        if ((timeoutValue == 0) || (timeoutValue < MIN_TIMEOUT)) {
            timeoutValue = mTimeoutValue;

        }

        if (args != null)
            HMCLogger.log("args.length = " + args.length);
        else
            HMCLogger.log(" no arguments"); // debug statement

        try {
            sendCmd = PIBuildCommandPacket.buildCommand(cmd, args, payload);
        } catch (Throwable e) {
            e.printStackTrace();
            throw new PIHscCmdMgrException("message", e);
        }

        // Bit 0x08 or 0x80 of packet byte 14 decides whether a reply is awaited; with neither set
        // the command is fire-and-forget.
        if (((sendCmd[14] & 0x08) != 0) || ((sendCmd[14] & 0x80) != 0))
            hasResponse = true;

        Thread currentThread = Thread.currentThread();

        // Each retry has a unique request Id.
        while (numRetries < maxRetries) {
            // Big-endian 16-bit values from bytes 12-13 and 20-21, used only in the log line;
            // bytes 0x01,0x02 give 0x102.
            int tg = (sendCmd[13] & 0xFF | sendCmd[12] << 8) & 0xFFFF;
            int op = (sendCmd[21] & 0xFF | sendCmd[20] << 8) & 0xFFFF;
            HMCLogger.log("calling doFSPCommand: " + cmd + " vport=" + mVport + " tg="
                    + Integer.toHexString(tg) + " op=" + Integer.toHexString(op));

            int reqId = mIdGen.genReqId();
            int transactionId = -1;
            try {
            	FspCmdToken lock = new FspCmdToken();
            	if (hasResponse) {
                    // SET_PASSWORDS gets event type 1 but procResp excludes it from the raw path,
                    // so its reply is still parsed; every other command here uses type 0.
                    mCmReqTable.addRow(reqId, cmd, currentThread, lock, 
                    		(cmd.equals("SET_PASSWORDS")) ? 1 : 0);
            	} else {
                    for (int i = 0; i < sendCmd.length; i++) {
                        HMCLogger.log("cmdBytes[" + i + "] = " + Integer.toHexString(sendCmd[i]));
                    }
                	HMCLogger.log("this cmd doesn't need resp");

                	// Keeps the history bounded before appending the new entry.
                	if (mNoRespCmds.size() > MAX_NO_RESP_CMD_SIZE) {
                    	mNoRespCmds.remove(0);
                	}
                	mNoRespCmds.addElement(new FspNoRespCmd(reqId, cmd, sendCmd));
            	}

                // The performance transaction is ended on the no-reply return and in the finally
                // below, and marked failed on a retry exception.
                transactionId = Performance.startTransaction(cmd, 4);
                submitCmd(cmd, sendCmd, reqId, currentVport, timeoutValue);
                
                if (!hasResponse) {
                	HMCLogger.log("don't need resp, return after submit");
                	Performance.endTransaction(transactionId);
                	return null;
                }
                lock.sleep(timeoutValue);
                // Set only when sleep returns without an interrupt, so a null response can be told
                // apart as a timeout (0273) or a missing reply.
                timedOut = true;
            }
            catch (InterruptedException ex) {
                // woken up by the response
            }
            catch (Throwable t) {
                t.printStackTrace();
            }

            try {
                Hashtable out = (Hashtable) procResp(reqId);
                if (out != null)
                    return out;
                else {
                    if (timedOut) {
                        HMCLogger.log("FSPCmdMgr:  Request timed out.");

                        throw new PIHscCmdMgrException("0273", new String[] {}, null);
                    } // if
                    else {
                        HMCLogger.log("FSPCmdMgr:  Request did not time out.");

                        throw new PIHscCmdMgrException("FSPCmdMgr", -1);
                    }
                } // else
            } //try
            catch (PIHscCmdMgrRetryException we) {
                Performance.failedTransaction(transactionId);
                
                // Type 0 comes from a 1015 or 1004 status. The four listed commands retry without
                // counting, and others give up on the third counted failure.
                if (we.getType() == 0) {
                    // these cmds are not counted as retries
                    if (!cmd.equals("RESET_HMC_LOCKS_V2") && 
                    		!cmd.equals("ACKNOWLEDGE_OUTSTANDING_EVENTS") &&
                    		!cmd.equals("ACKNOWLEDGE_PLATFORM_DUMP") &&
                    		!cmd.equals("ACKNOWLEDGE_PLATFORM_EVENT_LOG_ENTRY")) {
                        numRetries++;
                    }
                    if (numRetries == maxRetries) {
                        throw we;
                    }
                } else if (we.getType() == 1) {
                    // Type 1 comes from the event check in procResp; it may retry once while
                    // numRetries is 0 and is thrown when numRetries is 1.
                    if (numRetries != 1) {
                    	numRetries++;
                    } else {
                    	throw we;
                    }
                }
            }  finally {
            	Performance.endTransaction(transactionId);
            }
        } // retry loop

        // Reached only when the loop ends without returning or throwing.
        return null;
    }

    /**
     * group cmd does not need retry
     * 
     * @param cmdList cmds
     * @param groupName
     * @param cmdName
     * @param cmdIds
     * @param handler
     * @param timeoutvalue
     * @return
     * @throws PIHscCmdMgrException
     */
    public int[] doGroupCmd(Vector cmdList,
                               String groupName,
                               String cmdName,
                               int[] cmdIds,
                               FSPCMRespHdlr handler, int timeoutvalue) throws PIHscCmdMgrException {
    //	testing code
        byte[] tmpcmd = (byte[]) cmdList.elementAt(0);
        HMCLogger.log("tmpcmd: " + tmpcmd);

        // One group id ties all rows of this call together for cleanup, wake-up and the final
        // result.
        int groupId = mIdGen.genGroupId();
        HMCLogger.log("groupId = " + groupId);

        Thread currentThread = Thread.currentThread();

        if (timeoutvalue < MIN_TIMEOUT) {
            timeoutvalue = mTimeoutValue;
        }

        // Create a req ID and add a row in the table for each cmd in the
        // list.
        for (int cmdCount = 0; cmdCount < cmdList.size(); cmdCount++) {

            // Each command gets its own request id and row, paired with cmdIds at the same index,
            // so cmdIds must be at least as long as cmdList.
            byte[] sendCmd = (byte[]) cmdList.elementAt(cmdCount);
            int reqId = mIdGen.genReqId(); //get the next req Id.
            Trace.trace("apcmhscD", "FSPCmdMgr:  Next request Id = " + reqId);

            mCmReqTable.addRow(reqId, groupName, cmdName, currentThread, groupId,
                    cmdIds[cmdCount], handler);

            Trace.trace("apcmhscD", "FSPCmdMgr:  Sending cmd to hardware server.");

            int tg = (sendCmd[13] & 0xFF | sendCmd[12] << 8) & 0xFFFF;
            int op = (sendCmd[21] & 0xFF | sendCmd[20] << 8) & 0xFFFF;
            HMCLogger.log("calling doFSPCommand for group cmds: " + groupName + " vport="
                    + mVport + " tg=" + Integer.toHexString(tg) + " op="
                    + Integer.toHexString(op));

            // All commands are sent back to back before any waiting.
            submitCmd(groupName, sendCmd, reqId, mVport, timeoutvalue);
            Trace.trace("apcmhscD", "FSPCmdMgr:  Sending cmd to hardware server.");
        }
        // end for loop

        try {
            // The caller sleeps on Thread.sleep for the whole timeout; the group response paths
            // interrupt it early once the group ends or empties.
            if (timeoutvalue > 0)
                Thread.sleep(timeoutvalue);
        } catch (InterruptedException ex) {
            Trace.trace("apcmhscD", "FSPCmdMgr: Explicitly woken up");
        } // catch                                                                                                                    
        catch (Throwable t) {
        } // catch

        // figure out which requests are still there.  The ones that are
        // not timed out.
        // return them to the caller.  Otherwise the user will not know
        // which ones timed out.
        int[] startIds = getTOIds(groupId);
        Trace.trace("apcmhscT", "Exiting doGroupCmd");
        return startIds;
    }

    /**
     * retrieve cmdIds from the req table.  The cmdIds are the ones for which the corresponding request time out
     * 
     * @return the IDs for the requests that are still left in the req table
     */
    private int[] getTOIds(int groupId) {
        // The command ids of rows still in the table for the group, i.e. commands whose replies
        // had not completed them when the caller woke.
        return mCmReqTable.getCmdIds(groupId);
    }

    /**
     * Wraps the packet in a 0x50 message and sends it; an IOException on send becomes 0204. The
     * minor opcode is 0x60 when the manager reports isFsp and 0x73 otherwise.
     */
    private void submitCmd(String cmd, byte[] sendCmd, int reqId, int vport, int timeoutValue)
            throws PIHscCmdMgrException {
    	byte[] buf = null;
    	
        try {
            // the hardware server timeout in seconds is half of the timeout value in millisec
            short hwsTimeoutInSecs = (short) (timeoutValue / (1000 * 2));
            HMCLogger.log("JPD:  Sending hwsTimeoutInSecs = " + hwsTimeoutInSecs);
            int opcode = mCmdMgr.isFsp() ? 0x60 : 0x73;
            HardwareServerMessage cmdObj = new HardwareServerMessage(0x50, opcode, vport, 
                    reqId, sendCmd, hwsTimeoutInSecs);
            buf = cmdObj.toBytes();

            // A null name, used by retryNoRespCmd, also keeps the packet out of the log.
            if (!ConsoleCmdMgr.printDetail() &&
                    (cmd == null || cmd.equals("SET_PASSWORDS") || cmd.equals("PLATFORM_PASSWORD"))) {
                HMCLogger.log("ConsoleCmdMgr.printDetail() " + ConsoleCmdMgr.printDetail() + " cmd " + cmd);
            }// hide passwords
            else
                HMCLogger.log("Cmd send to hardware server: " + new HexDump(buf, HardwareServerMessage.getCompleteDump()).toString());

        } // try
        catch (Exception e) {
            e.printStackTrace();
            HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
            throw new PIHscCmdMgrException("0204", e);
        } // catch

        try {
        	HMCLogger.log("mHWSocket: "+mHWSocket);
            mHWSocket.sendCommand(buf);
            Trace.trace("apcmhscD", "FSPCmdMgr:  Packet sent.");
        } // try
        catch (IOException e) {
            HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
            throw new PIHscCmdMgrException("0204", e);
        }
    }

    /**
     * see interface {@link FspInDataHandler#disconnect}
     */
    @Override
    public void disconnect(boolean hwsDown, long changeNumber) {
        // disable the manager
        if (hwsDown) {
            disable(3, changeNumber);
            if (mConnErrorHandler != null)
                mConnErrorHandler.hwSrvDisconnected(changeNumber);
        } else {
            // disable the req table
            disable(2, changeNumber);

            if (mConnErrorHandler != null) {
                mConnErrorHandler.sysDisconnected(changeNumber);
            }
        }
    }

    /**
     * Mode 2 clears the request table only. Mode 3 also marks the connection closed and detaches
     * the vport, after which every call returns at once. A state counted as connected is reset to
     * 32768. The change time only moves forward: stored 10 and changeNumber 7 leaves 10.
     * mQueryData must not be null.
     */
    void disable(int mode, long changeNumber) {
        if (mClosed) {
            HMCLogger.log("Connection for vport " + mVport + " already closed");
            return;
        }

        // first disable current table
        HMCLogger.log("clear the req table");
        mCmReqTable.clear(mode); // notify all waiting thead

        if (mode == 3) { // destroy the connection
            HMCLogger.log("closing connection for " + mVport);
            mClosed = true;

            // detach from the socket
            if (mHWSocket != null) {
                mHWSocket.removeVport(mVport);
            }
        }
        if (isConnected(getConnState())) {
            mIsPrimary = false;
            mQueryData.setCmdServerConnState(new UnsignedInt16(32768));
        }

        if (changeNumber > mQueryData.getChangeTime())
            mQueryData.setChangeTime(changeNumber);
    }

    public int getVport() {
        return mVport;
    }

    /**
     * This and the getters below read the current snapshot and need one to have been stored.
     */
    public String getIpAddr() {
        return mQueryData.getIpAddress();
    }

    /**
     * Retrieve the ALTERNATIVE_IP
     */
    public String getAlternativeIp() {
        return mQueryData.getAlternativeIp();
    }

    public String getLocCode() {
        return mQueryData.getLocationCode();
    }

    /**
     * Only sets the snapshot's fail-over flag: true for FAIL_OVER_PRIMARY, false for PRIMARY,
     * unchanged for any other code; the code itself is not stored here.
     */
    void setLocCode(String code) {
        HMCLogger.log("set loc code to " + code);
        if (code.equals("FAIL_OVER_PRIMARY")) {
            mQueryData.setFailOver(true);
        }

        if (code.equals("PRIMARY")) {
            mQueryData.setFailOver(false);
        }

    }

    public String getSPVersion() {
        return mQueryData.getVersionStr();
    }

    /**
     * Static, so it changes the default for every connection; no lower bound is applied here.
     */
    public static void setTimeoutValue(int timeoutInMillis) {
        mTimeoutValue = timeoutInMillis;
    }

    FspQueryData getQueryData() {
        return mQueryData;
    }

    /**
     * Resends the first recorded command with this request id, keeping the id, if
     * increaseRetryTime allows it. Send errors are printed only. processResponse triggers this
     * through handleRetryNoRespCmd.
     */
    void retryNoRespCmd(int reqId) {
        // the packet already sent, retry it
        for (int i = 0; i < mNoRespCmds.size(); i++) {
            FspNoRespCmd cmd = (FspNoRespCmd) mNoRespCmds.elementAt(i);
            if (cmd.getReqId() == reqId) {
                if (cmd.increaseRetryTime()) {
                    HMCLogger.log("retrying cmd " + cmd.getCmdStr());
                    try {
                        submitCmd(null, cmd.getCmd(), reqId, mVport, 0);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }

                break;
            }
        }
    }

    /**
     * parse out data and determine whether or not to process the command
     */
    void setOutDataForGroupCmd(FSPCMReqTableEntry reqEntry, HardwareServerMessage resp) {
        // Parses a group reply and gives it to processAck. A null response, a 0x50/0x62 reply, an
        // error status or a parse failure leaves status 2, so the row stays. Status 1 deletes the
        // row, and the caller is interrupted once the group is empty.
        Hashtable parsedData = null;
        if (resp != null
                && !(resp.getMajorOpCode() == 0x50 && resp.getMinorOpCode() == 0x62)) {
            // if not sigok response from hardware server
            try {
                PIParseResponse parser = new PIParseResponse(resp.getPayload());
                if (parser.isNoErrorStatusResponse()) {
                    String cmd = reqEntry.getCmd();
                    parsedData = parser.getParsedData(cmd);
                }
                // ignore error response
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        FSPCMRespHdlr handler;
        int handlerStatus;
        handlerStatus = 2;
        if (parsedData != null) {
            handler = reqEntry.getRespHdlr();
            handlerStatus = handler.processAck(parsedData, reqEntry.getCmdId());
        }

        if (handlerStatus == 1) {
            mCmReqTable.deleteRow(reqEntry.getReqId());
            if (mCmReqTable.emptyGroup(reqEntry.getGroupId())) {
                reqEntry.getReqThread().interrupt();
            }
        }
    }

    @Override
    public void handleInData(HardwareServerMessage resp) {
        int minorOp = resp.getMinorOpCode();
        int majorOp = resp.getMajorOpCode();

        // set REGISTER_CLIENT event response
        if (majorOp == 0x20
                && (minorOp == 0x3B || minorOp == 0x3C || minorOp == 0x4A || minorOp == 0x4B)
                && mAsyncListener != null) {
            mAsyncListener.setRegResp(resp);
        } // async data
        else if (majorOp == 0xA0 && (minorOp == 0x83 || minorOp == 0x84)) {
            HMCLogger.log("is async data");
            mAsyncListener.addNewMessage(resp);
        } // cmd resp
        else if (majorOp == 0x50) {
            // Process the response unless the message returns
            // an error condition.
            if (!resp.isHSError()) {
                processResponse(resp);
            } // if (no error condition)
            else
                HMCLogger.log("HS error");
        } // cmd resp
    }

    /**
     * handle out data for a group cmd.
     *
     * @param resp HardwareServerMessage
     */
    private void handleOutDataForGroupCmd(FSPCMReqTableEntry reqEntry,
                                          HardwareServerMessage resp) {
        // Group reply handling runs on a new FSPCMRespThread, not on the calling thread; request
        // id 0 marks this as not a retry.
        FSPCMRespThread respThread = new FSPCMRespThread(this, reqEntry, resp, 0);
        respThread.start();
    }

    /**
     * handle a inititated retry of a cmd
     */
    private void handleRetryNoRespCmd(int reqId) {
        // A retry runs on a new FSPCMRespThread with no entry or response, only the request id.
        FSPCMRespThread respThread = new FSPCMRespThread(this, null, null, reqId);
        respThread.start();
    }

    /**
     * process the Response.
     */
    private void processResponse(HardwareServerMessage resp) {
        // Replies after a mode 3 disable are dropped, so closed tables are not touched.
        if (mClosed) {
            HMCLogger.log("cmd conn closed, ignore resp");
            return;
        }

        try {
            HMCLogger.log("Entering processResponse...");

            if (resp.isHSError()) {
                HMCLogger.log("hardware server error");
                return;
            }

            FSPCMReqTableEntry reqEntry = null;
            // The correlator echoes the request id sent, which is how the reply finds its row.
            Integer respReqId = new Integer(resp.getCorrelator());
            HMCLogger.log("cmd reqId " + respReqId);
            reqEntry = (FSPCMReqTableEntry) mCmReqTable.get(respReqId);
            if (reqEntry == null) {
                HMCLogger.log(">>>>> cannot find entry for reqid: " + respReqId);
                // a cmd without response entry may have been kicked out
                // because a previous cmd failed; retry it in that case.
                byte[] data = resp.getPayload();
                // For a reply with no row, the status is the little-endian first two payload
                // bytes. For example F7 03 gives 0x3F7 = 1015, and then the command sent without a
                // reply is resent under that id.
                if ((resp.getMajorOpCode() == 0x50 && (resp.getMinorOpCode() == 0x62 || 
                		resp.getMinorOpCode() == 0x75)) ||
                		(resp.getMajorOpCode() == 0xB0 && resp.getMinorOpCode() == 0x00)) 
                {
                    // get status at the first two bytes of payload
                    int status = ((data[1] & 0xFF) << 8) + (data[0] & 0xFF);
                    if (status == 1015 || status == 1004) {
                        HMCLogger.log("cmd be kicked out because of the previous cmd failed");
                        handleRetryNoRespCmd(respReqId.intValue());
                        return;
                    }
                }

                HMCLogger.log("_cmReqTable: " + mCmReqTable);
                return; // messege not for us

            }

            // Group rows have a group id other than -1 and are handled asynchronously; a single
            // row only gets the response and an interrupt, and procResp does the parsing on the
            // waiting thread.
            if (reqEntry.getGroupId() != -1) {
                handleOutDataForGroupCmd(reqEntry, resp);
                return;
            }

            reqEntry.setResp(resp);
            reqEntry.getReqThread().interrupt();
        } catch (Throwable t) {
            t.printStackTrace();
            // just be safe
        }
    }

    /**
     * Deletes the row before reading it, so each reply is used once. A null response (timeout or
     * none arrived) returns null. Event type 1, except SET_PASSWORDS, returns the raw message.
     * Otherwise status and event replies become exceptions and success payloads are parsed under
     * the row's command name.
     */
    private Object procResp(int reqId) throws PIHscCmdMgrException {
        Integer respReqId = new Integer(reqId);
        FSPCMReqTableEntry reqEntry = (FSPCMReqTableEntry) mCmReqTable.get(respReqId);
        if (reqEntry == null) {
            HMCLogger.log("cannot find reqEntry for: " + reqId + " mCmReqTable "
                    + mCmReqTable);
            throw new PIHscCmdMgrException("0255", new String[] {""
                    + reqId}, null);
        }

        mCmReqTable.deleteRow(respReqId.intValue());

        Object resp = reqEntry.getResp();
        if (resp == null)
            return null;

        if (reqEntry.getEventType() == 1
                && !reqEntry.getCmd().equals("SET_PASSWORDS")) { // hws cmds
            HMCLogger.log("hardware server cmd");
            return resp;
        }
        // get the response Id and process it

        HardwareServerMessage respData = (HardwareServerMessage) reqEntry.getResp();
        byte[] payload = respData.getPayload();
        // Status 1015 or 1004 throws a type 0 retry exception, which internalRunCmd retries; any
        // other status on these opcodes throws a plain command exception carrying the status.
        if ((respData.getMajorOpCode() == 0x50 && (respData.getMinorOpCode() == 0x62 || 
        		respData.getMinorOpCode() == 0x75)) ||
        		(respData.getMajorOpCode() == 0xB0 && respData.getMinorOpCode() == 0x00)) 
        {
            // get status at the first two bytes of payload
            int status = ((payload[1] & 0xFF) << 8) + (payload[0] & 0xFF);
            if (status == 1015 || status == 1004) {
                HMCLogger.log("cmd be kicked out because of the previous cmd failed");
                throw new PIHscCmdMgrRetryException(reqEntry.getCmd(), status, payload, 0);
            } else {
                HMCLogger.log("invoke error, status is " + status);
                throw new PIHscCmdMgrException(reqEntry.getCmd(), status, payload);
            }
        }
        if (respData.getMajorOpCode() == 0x50 && respData.getMinorOpCode() == 0x74) {
            // Reads a 16-bit value at offset 22 and a byte at offset 24; only the pairs 0x07/0x5A
            // and 0x1C/0x52 become a type 1 retry exception, and other values fall through to
            // parsing.
            int ev = HardwareServerMessage.bytesToUShort(payload, 22);
            byte src = payload[24];
            if ((ev == 0x07 && src == 0x5A) || (ev == 0x1C && src == 0x52)) {
                throw new PIHscCmdMgrRetryException(reqEntry.getCmd(), ev, payload, 1);
            }
        }

        // not an error, then process
        String cmd = reqEntry.getCmd();
        Hashtable fspcomData = null;
        try {

            PIParseResponse parser = new PIParseResponse(payload);

            if (!parser.isNoErrorStatusResponse()) {

                Hashtable table = null;
                table = parser.getErrorData();

                // check to determine if error type is an extended error; if so,
                // throw Cmd Extended Error Exception
                int errorType = ((Integer) table.get("ERROR_TYPE")).intValue();
                // Error type 33006 carries a CmdExtendedErrorList in ERROR_DATA; every other type
                // throws with just the number.
                if (errorType == 33006) {
                    CmdExtendedErrorList errorList = (CmdExtendedErrorList) table.get("ERROR_DATA");
                    throw new PIHscCmdMgrException(reqEntry.getCmd(), errorList, payload);
                } else
                    throw new PIHscCmdMgrException(reqEntry.getCmd(), errorType, payload);
            } else {
                fspcomData = parser.getParsedData(cmd);
            }

            HMCLogger.log(">>>>> after parse resp ");

        } catch (IOException e) {
            e.printStackTrace();
            // A parse failure is reported as a command exception with status -1.
            throw new PIHscCmdMgrException(reqEntry.getCmd(), -1, payload);
        }

        return fspcomData;
    }

    int getPrimaryCount() {
        // Zero before any snapshot exists.
        return mQueryData == null ? 0 : mQueryData.getPrimaryCount();
    }

    public static int getTimeoutValue() {
        return mTimeoutValue;
    }

    private static final String QUERY_FSP_COMMUNICATION_STATE = "QUERY_FSP_COMMUNICATION_STATE";
    private static final String COMMUNICATION_STATE = "COMMUNICATION_STATE";
    private static final String INTERFACE_CAPABILITIES = "INTERFACE_CAPABILITIES";
    private static final String CAPABILITIES = "CAPABILITIES";
    /**
     * Capability bytes from the last INTERFACE_CAPABILITIES reply; cleared when a snapshot with
     * nonzero state arrives and filled lazily by getInterfaceCapabilities().
     */
    private UnsignedInt8[] mIntfCapabilities = null;
    /**
     * Only a snapshot in state 0 triggers the capability query and prestandby check; a failure is
     * printed and leaves mIntfCapabilities as it was.
     */
    private void getExtendedData(FspQueryData queryData) {
        try {
            if (queryData.getCmdServerConnState().intValue() != 0) {
                mIntfCapabilities = null;
                return;
            } 
            mIntfCapabilities = getInterfaceCapabilities(queryData.getFspType().intValue() == 2, queryData);
            checkPrestandby(queryData);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    boolean checkPrestandby(FspQueryData queryData) throws PIHscServerException, PIHscCmdMgrException {
        // Tests bit 0x02 of capability byte 9, e.g. 0x03 passes and 0x01 does not; the array
        // always has at least 16 entries when filled by getInterfaceCapabilities.
        if ((mIntfCapabilities[9].intValue() & 2) == 0) 
            return false; // prestandby NOT support
        HMCLogger.log("support prestandby query");
        
        Hashtable prestandbyResp = internalRunCmd(QUERY_FSP_COMMUNICATION_STATE, null, 0, null, queryData);      
        UnsignedInt8 ut8 = (UnsignedInt8) prestandbyResp.get(COMMUNICATION_STATE);
        HMCLogger.log(COMMUNICATION_STATE + " is: " + ut8);
        // A communication state below 2 marks the snapshot 32777, which updateData then waits on
        // before accepting state 0 again.
        if (ut8.intValue() < 2) {
            queryData.setCmdServerConnState(new UnsignedInt16(32777));
            return true;
        }
        return false;
    }
    
    UnsignedInt8[] getInterfaceCapabilities() throws PIHscServerException, PIHscCmdMgrException {
        // Only states 0 and 32777 may query; other states return null without sending.
        int state = mQueryData.getCmdServerConnState().intValue();
        if (state != 0 &&
                state != 32777)
            return null;
        
        if ( mIntfCapabilities == null) 
            mIntfCapabilities = getInterfaceCapabilities(mQueryData.getFspType().intValue() == 2, null);
        return mIntfCapabilities;
    }
    
    /**
     * Sends the capability bytes for the type (FSP set when fspType is true), as a length and hex
     * string padded to a multiple of 4 bytes. The CAPABILITIES reply is widened to unsigned values
     * and zero-padded to at least 16 entries: 12 reply bytes give 16 entries with the last 4 zero,
     * and 20 give 20.
     */
    private UnsignedInt8[] getInterfaceCapabilities(boolean fspType, 
    		FspQueryData queryData) throws PIHscServerException, PIHscCmdMgrException {
        byte[] caps = (fspType)? mFspCaps: mBpcCaps;
        int len =  caps.length;
        StringBuffer capsHex = new StringBuffer(ByteUtilities.toHexString(caps));
        // make it multiple 4
        for (int i = 0; i < (4 - len%4) % 4; i++) {
            capsHex.append("00");
        }
        // Same padding as the loop: 15 bytes give (4 - 3) % 4 = 1 extra "00" and a length of 16,
        // while 16 stays 16.
        len += len%4 == 0? 0: 4 - len%4; // new len
        String[] args = new String[] {"" + len , capsHex.toString()};
        Hashtable capsResp;
        capsResp = internalRunCmd(INTERFACE_CAPABILITIES, args, 0, null, queryData);
        System.out.println("get interface capabilities resp "+ capsResp);
        
        byte[] capsBytes = (byte[]) capsResp.get(CAPABILITIES);
        // A missing CAPABILITIES entry is treated as an empty reply, which yields 16 zero entries.
        if (capsBytes == null)
            capsBytes = new byte[0];
        
        int size = capsBytes.length;
        if (size < 16)
            size = 16;
        UnsignedInt8[] ui = new UnsignedInt8[size];
        for (int i = 0; i < size; i++) {
            if (i < capsBytes.length) {
                ui[i] = new UnsignedInt8((short)(capsBytes[i] & 0xFF));
            } else { // pad 0
                ui[i] = new UnsignedInt8((short)0);
            }        
        }
        return ui;
    }
}
