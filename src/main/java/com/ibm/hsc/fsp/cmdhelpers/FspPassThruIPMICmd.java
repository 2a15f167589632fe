/*
 * Sends a raw IPMI request buffer through doFSPCommand as its byte count plus a hex string, and
 * returns the CMD_RESPONSE bytes from the reply table. getInstance creates a single instance on
 * first use and returns it afterwards.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

public class FspPassThruIPMICmd
{
	private static FspPassThruIPMICmd	mInst;
	/**
	 * Timeout value passed as the third argument of every doFSPCommand call this class makes.
	 */
	private static final int IPMI_CMD_TIMED_OUT		= 300000;

	private static final String PASSTHRU_IPMI_CMD	= "PASSTHRU_IPMI_CMD";

	private static final String CMD_RESPONSE		= "CMD_RESPONSE";

	static FspPassThruIPMICmd getInstance() {
		if (mInst == null) {
			mInst = new FspPassThruIPMICmd();
		}
		return mInst;
	}

	byte[] sendPassThruIPMICmd(FSPCmdMgr CMgr, byte[] cmdBuffer) throws PIHscCmdMgrException {
		String cmdBufferStr = ByteUtilities.toHexString(cmdBuffer);
		Hashtable	m_response = CMgr.doFSPCommand(PASSTHRU_IPMI_CMD,
			new String[] { String.valueOf(cmdBuffer.length), cmdBufferStr }, IPMI_CMD_TIMED_OUT);
		return (byte[]) m_response.get(CMD_RESPONSE);
	}
}
