package com.ibm.hsc.fsp;

/**
 * A command sent without waiting for a response. ManagedSysConn keeps the last ones so that one
 * the service processor kicked out (status 1004 or 1015 for a request no longer in the table)
 * can be sent again.
 */
class FspNoRespCmd {

	/** how often one command is sent again at most */
	private static final int MAX_RETRY_TIME = 3;

	private int mReqId;
	private String mCmdStr;
	private byte[] mCmd;
	private int mRetryTime = 0;

	FspNoRespCmd(int reqId, String cmdStr, byte[] cmd) {
		mReqId = reqId;
		mCmdStr = cmdStr;
		mCmd = cmd;
	}

	int getReqId() {
		return mReqId;
	}

	String getCmdStr() {
		return mCmdStr;
	}

	byte[] getCmd() {
		return mCmd;
	}

	/**
	 * Counts one more retry; returns false when the command was already retried
	 * MAX_RETRY_TIME times.
	 */
	synchronized boolean increaseRetryTime() {
		if (mRetryTime >= MAX_RETRY_TIME) {
			return false;
		}
		mRetryTime++;
		return true;
	}
}
