/*
 * Sends commands to the hardware server and blocks each calling thread until the reply with the
 * same request id arrives or the timeout passes. doHardwareServerCmd records the request id,
 * calling thread and a sleep token in a request table, sends the bytes, and sleeps on the token.
 * handleInData, registered for vport 0 by reinitialize, finds that entry by the reply's
 * correlator, stores the reply and interrupts the sleeping thread. The caller then removes the row
 * and returns the stored reply, or throws when no reply was stored. Commands fail until
 * reinitialize sets the active flag, and disconnect clears it again.
 */
package com.ibm.hsc.fsp;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.HardwareServerMessage;
import com.ibm.hsc.common.util.HexDump;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.objmgr.console.OmConsoleMgr;

import java.io.IOException;

public class ConsoleCmdMgr
		implements FspInDataHandler
{

	private boolean mActive = false;
	private OmConsoleMgr mConsoleMgr = null;
	private FSPCMReqTable mCmReqTable = null;
	private static boolean mPrintDetail = false;

	public ConsoleCmdMgr(OmConsoleMgr consoleMgr)

	{
		mCmReqTable = new FSPCMReqTable();
		mConsoleMgr = consoleMgr;
	}

	public void reinitialize()
	{
		mActive = true;
		HWSvrSocket.getInstance().addVport(0, this);
	}

	public HardwareServerMessage doHardwareServerCmd(String cmdName,
			FSPCMCustomHWSMessage message, byte payload[], int timeoutSeconds) throws
			PIHscCmdMgrException

	{
		return doHardwareServerCmd(cmdName, message, 0, payload, timeoutSeconds);

	}

	public HardwareServerMessage doHardwareServerCmd(String cmdName,
			FSPCMCustomHWSMessage message, int vport, byte payload[], int timeoutSeconds) throws
			PIHscCmdMgrException
	{

		// Before reinitialize, or after a disconnect, every command is rejected with code 0264.
		if (mActive != true)
		{
			throw new PIHscCmdMgrException("0264", (Throwable) null);
		}

		// A timeout of zero means the connection-wide default from ManagedSysConn is used.
		if (timeoutSeconds == 0)
		{

			timeoutSeconds = ManagedSysConn.getTimeoutValue();
		}

		HardwareServerMessage resp = null;
		FSPCMReqTableEntry reqEntry = null;

		// This id travels as the message correlator and is the key under which handleInData looks
		// up the waiting request.
		int reqId = FSPCMIdGenerator.getInstance().genReqId();
		byte[] tmpByteArray;

		try
		{

			// construct the hws packet of the command to be send

			tmpByteArray = HardwareServerMessage.buildCustomHWSMessage(message.
					getMajorOpcode(),
					message.getMinorOpcode(), vport, reqId, payload).toBytes();

		} catch (Exception e)
		{
			e.printStackTrace();
			HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
			throw new com.ibm.hsc.common.exceptions.PIHscCmdMgrException(
					"0204", e);
		}

		try
		{

			// The row is added before the send, so a reply that comes back quickly still finds its
			// entry.
			FspCmdToken token = new FspCmdToken();
			mCmReqTable.addRow(reqId, cmdName, Thread.currentThread(), token,
					1);

			// ADD_CEC payloads are logged without a hex dump unless detail printing is on.
			if (!mPrintDetail && cmdName.equals("ADD_CEC"))
			{

				HMCLogger.log(
						"Send cmd " + cmdName +
						" to hardware server. No detail print");

			}
			else
			{
				HMCLogger.log(
						"Send cmd " + cmdName +
						" to hardware server: " + new HexDump(tmpByteArray, false));

			}
			HWSvrSocket.getInstance().sendCommand(tmpByteArray);

			// wait till the response arrives or the timeout expires

			token.sleep(timeoutSeconds);

		} catch (InterruptedException e)
		{

			// explicitly wake up
			Trace.trace("apcmhscD",
					"FSPCmdMgr: EXPLICITLY woken up the request thread...");
		} catch (IOException ioe)
		{
			HSCLogUtils.serverLog(ioe, HSCLogUtils._CECClassLogInfo);
			throw new com.ibm.hsc.common.exceptions.PIHscCmdMgrException(
					"0204", ioe);
		}

		// Reached either after handleInData interrupts the sleep or after the timeout runs out; in
		// the timeout case the entry is still present, but its response is null.
		reqEntry = (FSPCMReqTableEntry) mCmReqTable.get(new Integer(reqId));
		if (reqEntry == null)
		{

			HMCLogger.log(
					"cannot find reqEntry for: " + reqId +
					" mCmReqTable " + mCmReqTable);

			// Failed to find request entry
			String errMsg = HSCResourceBundleUtil.encodeNLSMsg(
					"HSCCIMExceptionBundle",
					"0255", "", new String[]
					{
					"" + reqId});

			throw new com.ibm.hsc.common.exceptions.PIHscCmdMgrException(
					errMsg, (Throwable) null);
		}

		// The row is removed before the response is checked, so no finished request is left in the
		// table, whether it succeeded or not.
		mCmReqTable.deleteRow(reqId);

		resp = (HardwareServerMessage) reqEntry.getResp();
		if (resp == null)
		{
			String errMsg = HSCResourceBundleUtil.encodeNLSMsg(
					"HSCCIMExceptionBundle",
					"0254", "", new String[]
					{
					cmdName});

			throw new com.ibm.hsc.common.exceptions.PIHscCmdMgrException(
					errMsg, (Throwable) null);
		}

		return resp;

	}

	public void handleInData(HardwareServerMessage msg)

	{
		if (mActive != true)
		{
			HMCLogger.log("Console cmd mgr is not active");

			return;
		}

		try

		{
			HMCLogger.log("Entering processResponse...");

			// if it is hardware server error

			if (msg.isHSError())
			{
				HMCLogger.log("hardware server error");

				// Hardware server errors are only logged; the waiting request is not woken and
				// ends when its timeout expires.
				return;
			}

			FSPCMReqTableEntry reqEntry = null;
			int cmdReqId = msg.getCorrelator();

			HMCLogger.log("cmd reqId " + cmdReqId);

			// expecting entries in the cmReqTable. find the entry the response
			// belongs to

			reqEntry =
					(FSPCMReqTableEntry) mCmReqTable.get(new Integer(cmdReqId));

			if (reqEntry == null)
			{
				HMCLogger.log(
						">>>>> cannot find entry for reqid: " + cmdReqId);
				HMCLogger.log("_cmReqTable: " + mCmReqTable);
				// Error getting request entry out of table.

				return;
			}

			// signal the event

			reqEntry.setResp(msg);
			// The response must be stored before the interrupt, because the woken thread reads it
			// right away.
			reqEntry.getReqThread().interrupt();

		} catch (Throwable t)
		{
			t.printStackTrace();
		}
	}

	public OmConsoleMgr getConsoleMgr()

	{
		return mConsoleMgr;
	}

	public void disconnect(boolean disconnect, long date)

	{

		if (disconnect == true)
		{
			// Outstanding requests are dropped from the table, so any waiter that wakes afterwards
			// fails with the missing-entry error 0255.
			mCmReqTable.clear(3);
			mActive = false;

			mConsoleMgr.hwSrvDisconnected(date);
		}
	}

	public boolean isActive()
	{
		return mActive;
	}

	static boolean printDetail()
	{
		return mPrintDetail;
	}

	static public void setPrintDetail(boolean mPrintDetail)
	{
		// A static flag, so it applies to every instance at once.
		ConsoleCmdMgr.mPrintDetail = mPrintDetail;
	}

}
