/*
 * Coordinates locks on the service processor for one CEC manager. lock wraps the caller's records
 * in an FspLockRequest, retries through the command helper on failure, and stores each success in
 * mLockRecords under the sequence id it returns; unlock later uses that id to find and release the
 * request. reinitialize sets mActive, which lock and the single-id unlock require, and disconnect
 * clears it and empties both tables. Locks this HMC held from an earlier session are kept in
 * mOldPersistLocks so the range unlock can still release them by request id. The remaining methods
 * query or log the lock records of each HMC entry known to the processor.
 */
package com.ibm.hsc.fsp.lockmgr;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.FspLockException;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HscResourceId;
import com.ibm.hsc.common.util.PIParseResponse;
import com.ibm.hsc.fsp.HWSvrSocket;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspHmcInformation;
import com.ibm.hsc.fsp.cmdhelpers.FspLockRecord;
import com.ibm.hsc.objmgr.cec.OmCecMgr;

import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt32;

public class FspLockMgr {

	private OmCecMgr mCecMgr;
	/**
	 * Maps the sequence id returned by FspLockRequest.lock to that request; entries are added only
	 * after a successful lock, and removed by unlock or disconnect.
	 */
	private Hashtable mLockRecords = new Hashtable();
	/**
	 * FspLockRecord entries reported for this HMC's own id during reinitialize; the range unlock
	 * releases and removes them when called with a matching request id.
	 */
	private Vector mOldPersistLocks = new Vector();
	/**
	 * Set only by reinitialize and cleared by disconnect; lock and the single-id unlock throw 026E
	 * while it is false, and the retry loop checks it after each failure.
	 */
	private boolean mActive = false;
	private boolean mSupportMultiHmc = false;
	/**
	 * Shared by all instances; when true, unlimited retries wait 1, 2, 4 ... seconds up to the
	 * caller's interval, and when false every wait uses the full interval.
	 */
	private static boolean intervalInc = true;
	/**
	 * Tool type that marks an HMC entry in the processor's HMC information list; entries with any
	 * other tool type are skipped.
	 */
	private static final long mHmcToolType = 0x484D4320L; /* "HMC " */
	static {
		try {
			/* check if retry interval is fixed or exponentially increased */
			Properties hideProp = new Properties();
			// Any failure while reading the file, including a missing file, is caught below and
			// leaves intervalInc true.
			hideProp.load(new FileInputStream("/opt/hsc/data/hmc.properties"));
			String incInt = hideProp.getProperty("IncreaseFspLockIntervalForAsync");
			HMCLogger.log("IncreaseFspLockIntervalForAsync is: " + incInt);
			// Only a value starting with F or f turns off the growing interval; any other value,
			// or no property at all, keeps it.
			if ((incInt != null) && (incInt.startsWith("F") || incInt.startsWith("f"))) {
				intervalInc = false;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public FspLockMgr(OmCecMgr i_cecMgr) {
		mCecMgr = i_cecMgr;
	}

	FspCmdHelper getCmdHelper() {
		return mCecMgr.getCmdHelper();
	}

	public void setSupportMultiHMC(boolean flag) {
		mSupportMultiHmc = flag;
	}

	public boolean getSupportMultiHMC() {
		return mSupportMultiHmc;
	}

	public void reinitialize(byte[] i_ifcCaps, int i_instType)
			{
		HMCLogger.log("reinitialize lock mgr " + i_instType);
		// Any instance type other than 0 or 8 returns at once, leaving mActive and both tables
		// unchanged.
		if (i_instType != 0
				&& i_instType != 8)
			return;
		try {
			// Calling this again on an active manager first clears the previous session's tables
			// through disconnect.
			if (mActive) {
				disconnect();
			}

			// Set before the unlock and recovery calls, so mActive stays true even if they throw
			// and the catch below runs.
			mActive = true;
			HMCLogger.log("set mActive to true");

			/*
			 * reset locks in the beginning.
			 */
			unlockAll();

			/* recover persistent locks */
			persistentLockRecover();

			/* set supportMultiHmc */
			mSupportMultiHmc = (mCecMgr.getCmdHelper().getInterfaceCapabilities()[4].shortValue() & 0x02) != 0x00;

		} catch (Throwable e) {
			/* set it to true anyway */
			mSupportMultiHmc = true;
			// Failures from unlockAll or from the capability query end up here and turn multi-HMC
			// support on; mActive stays true.
			e.printStackTrace();
		}
	}

	public void disconnect() {
		// Only logs the table before clearing it; no unlock is sent to the processor for the
		// entries that are dropped.
		HMCLogger.log("close lock manager for " + mCecMgr.getCecName());
		mActive = false;
		printLockTable();

		mLockRecords.clear();
		mOldPersistLocks.clear();
	}

	/**
	 * Appends the locks held under this HMC's own id to mOldPersistLocks; a null or empty reply
	 * adds nothing, and any error is only printed.
	 */
	private void persistentLockRecover() {
		FspLockRecord[] hmcLocks = null;
		try {
			hmcLocks = getHmcLockStatus(HWSvrSocket.getInstance().getHmcId());
			if (hmcLocks == null || hmcLocks.length == 0) {
				return;
			}
			for (int i = 0; i < hmcLocks.length; i++) {
				mOldPersistLocks.addElement(hmcLocks[i]);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/*
	 * retryInterval: retry interval. in seconds.
	 * maxTimes: retry times. a negative value retries until success; if
	 * intervalInc is set, the interval then starts at 1 second and doubles
	 * up to retryInterval.
	 * exception:
	 * 0251, 0252, 0270, 0271 and connection failures (status 5) are rethrown
	 * 025E:"fsp lock table full" status 2
	 * 025A:"fsp lock conflict" status 0, with the holder's hmc id and req id
	 * 025F:"fsp lock conflict" status 1, without holder information
	 * 0260:"unexpected fsp error" status 3
	 * 0261: other failures, or lock manager became inactive while retrying
	 * 026E: lock manager is not active
	 * 
	 * return
	 *  lock operation for fsp succeed, then return locked id
	 */
	public UnsignedInt32 lock(Vector i_reqRecs, int i_retryInterval, int i_maxRetries)
			throws PIHscServerException {
		if (mActive == false) {
			HMCLogger.log("do fsp lock and lock manager is not active");
			throw new PIHscServerException("026E", new String[] { mCecMgr.getCecName() }, null);
		}

		// One request object is built and reused for every attempt, so each retry sends the same
		// records.
		FspLockRequest lockReq = new FspLockRequest(this, i_reqRecs);
		// Wait for unlimited retries, doubled after each use; with an interval of 5 the waits are
		// 1, 2, 4, then 5 seconds for every later attempt, because 8 exceeds 5.
		int intervalSeconds = 1;
		while (true) {
			try {
				UnsignedInt32 reqId = lockReq.lock();
				HMCLogger.log("fsp lock success " + reqId);
				// The caller receives the sequence id, not the processor's request id;
				// getLockRequestByFspId maps the processor id back to the request.
				mLockRecords.put(reqId, lockReq);
				return reqId;
			} catch (PIHscCmdMgrException e) {
				if (mActive == false) {
					HMCLogger.log("after got the expception. fsp lock and lock manager is not active");
					throw new PIHscServerException("026E", new String[] { mCecMgr.getCecName() }, null);
				}
				// Decremented before the checks below, so a count of 1 allows one attempt, while 0
				// or any negative count goes below zero and keeps retrying.
				i_maxRetries--;
				e.printStackTrace();
				String excID = e.getHscExId();
				// These exception ids go back to the caller at once, whatever retries remain.
				if (excID.equals("0251") || excID.equals("0252") || excID.equals("0270")
						|| excID.equals("0271")) {
					throw e;
				}
				HMCLogger.log("fsp lock failed. retry time left " + i_maxRetries);
				int status = e.getStatus();

				// A failed connection is rethrown at once, whatever retries remain.
				if (status == 0x05)/*
									 * CimValues.UI1_CONN_FAILED Connection
									 * failed
									 */
				{
					throw e;
				}

				// Only when the count reaches exactly zero is the last status turned into an
				// FspLockException; statuses from earlier attempts are only logged.
				if (i_maxRetries == 0) {
					if (status == 0x1D)// CimValues.UI1_LOCK_TABLE_FULL
					{
						HMCLogger.log("fsp lock table full");
						throw new FspLockException("025E", null, 2/* failed */, null, null);
					} else if (status == 31)// CimValues.UI1_SVC_LOCK_CONFLICT
					{
						// The payload is parsed for the holder's ids; if it is missing or fails to
						// parse, lockRet stays null and the 025F form is thrown.
						byte[] payload = e.getMessagePayload();
						Hashtable lockRet = null;
						HMCLogger.log("fsp lock conflict");
						try {
							if (payload != null) {
								lockRet = PIParseResponse.parseByCmd("LOCK_RET", payload);
							}
						} catch (Throwable ex) {
							ex.printStackTrace();
						}

						if (lockRet != null) {
							HMCLogger.log("conflict hmc id " + lockRet.get("HMC_ID"));
							HMCLogger.log("conflict req id " + lockRet.get("REQ_ID"));
							throw new FspLockException("025A", new String[] {
									(String) lockRet.get("HMC_ID"),
									lockRet.get("REQ_ID").toString() }, 0/* conflict */,
									(UnsignedInt32) lockRet.get("REQ_ID"),
									(String) lockRet.get("HMC_ID"));
						} else {
							throw new FspLockException("025F", null, 1/* non conflict */, null,
									null);
						}
					} else {
						HMCLogger.log("unexpected lock error " + status);
						throw new FspLockException("0260", new String[] { "" + status }, 3, null,
								null);
					}
				}

				/* sleep for a while and then retry */
				try {
					// The growing interval applies only to unlimited retries with intervalInc set;
					// counted retries always wait the full interval.
					if (i_maxRetries < 0 && intervalInc == true) {
						if (intervalSeconds > i_retryInterval) {
							Thread.currentThread().sleep(i_retryInterval * 1000);
						} else {
							Thread.currentThread().sleep(intervalSeconds * 1000);
							intervalSeconds = 2 * intervalSeconds;
						}
					} else {
						Thread.currentThread().sleep(i_retryInterval * 1000);
					}
				} catch (Throwable ex) {
					// An interrupted sleep is only printed, and the loop goes on to the next
					// attempt.
					ex.printStackTrace();
				}
				// Checked after the wait, so a disconnect during the sleep stops further attempts.
				if (i_maxRetries != 0 && mActive == false) {
					HMCLogger.log("lock mgr is not active, stop retry");
					throw new PIHscServerException("0261", null);
				}
			} catch (Throwable e) {
				// Catches failures other than PIHscCmdMgrException from lockReq.lock or the table
				// put and wraps them as 0261 without retrying; exceptions thrown inside the catch
				// block above pass straight through.
				e.printStackTrace();
				throw new PIHscServerException("0261", e);
			}

		}
	}

	/*
	 * lock for only one record
	 */
	public UnsignedInt32 lock(FspReqRecord i_reqRec, int i_retryInterval, int i_maxRetries)
			throws PIHscServerException {
		// A single record is wrapped in a one-element vector, so it follows the same retry and id
		// rules.
		Vector reqRecs = new Vector();
		reqRecs.addElement(i_reqRec);
		return lock(reqRecs, i_retryInterval, i_maxRetries);
	}

	public void unlock(UnsignedInt32 i_reqId) throws PIHscServerException {
		if (mActive == false) {
			HMCLogger.log("unlock " + i_reqId + " and lock manager is not active");
			throw new PIHscServerException("026E", new String[] { mCecMgr.getCecName() }, null);
		}
		// An unknown id is logged and ignored rather than thrown, so a second unlock of the same
		// id only logs.
		FspLockRequest lockReq = (FspLockRequest) mLockRecords.get(i_reqId);
		if (lockReq == null) {
			HMCLogger.log("cannot find req id " + i_reqId + " in id table " + mLockRecords);
			return;
		}

		// A null resource list selects every record of the request, and the table entry is then
		// removed whatever unlock returns.
		lockReq.unlock(null);
		mLockRecords.remove(i_reqId);
		HMCLogger.log("fsp unlock success " + i_reqId);
	}

	// used to return the matching fsp lock request if can
	FspLockRequest getLockRequestByFspId(UnsignedInt32 fspLockId) {
		// Scans the table linearly, comparing each request's processor id, and returns the first
		// match, or null when no request has that id.
		for (Enumeration keys = mLockRecords.keys(); keys.hasMoreElements();) {
			UnsignedInt32 thisId = (UnsignedInt32) keys.nextElement();
			FspLockRequest lockRequest = (FspLockRequest) mLockRecords.get(thisId);
			if (fspLockId.equals(lockRequest.getFspReqId()))
				return lockRequest;
		}
		return null;
	}

	/*
	 * unlock for only one record
	 */
	public void unlock(UnsignedInt32 i_reqId, HscResourceId i_res) throws PIHscServerException {
		Vector res = new Vector();
		res.addElement(i_res);
		unlock(i_reqId, res);
	}

	/*
	 * unlock records for the resources in i_res. if i_res==null, then unlock
	 * all. i_res is a vector of HscResourceId.
	 */
	public void unlock(UnsignedInt32 i_reqId, Vector i_res) throws PIHscServerException {
		// There is no mActive check here; an id that is not in the table is looked up among the
		// recovered persistent locks instead.
		FspLockRequest lockReq = (FspLockRequest) mLockRecords.get(i_reqId);
		if (lockReq == null) {
			HMCLogger.log("reqId " + i_reqId + " mOldPersistLocks.size() "
					+ mOldPersistLocks.size());
			for (int i = 0; i < mOldPersistLocks.size(); i++) {
				FspLockRecord r = (FspLockRecord) mOldPersistLocks.elementAt(i);
				if (r.getReqId().equals(i_reqId)) {
					HMCLogger.log("found old persistent lock for " + i_reqId);
					mCecMgr.getCmdHelper().unlock(r);
					// The post-decrement keeps i on the element that shifts into the removed slot,
					// so consecutive matches are all released; the resource list is not consulted
					// for these records.
					mOldPersistLocks.remove(i--);

				} else {
					HMCLogger.log("not valid reqId: " + r.getReqId());
				}
			}

		} else {
			// The request stays in the table while unlock reports that records remain, so later
			// calls can release the rest.
			if (lockReq.unlock(i_res) == true) {
				mLockRecords.remove(i_reqId);
			} else {
				HMCLogger.log("unlock failed for " + i_res);
			}
		}

	}

	public void unlockAll() throws PIHscServerException {
		// Sent straight to the helper; the local tables are left as they are.
		mCecMgr.getCmdHelper().unlockAll();
	}

	public void forceUnlock(String i_hmcId) throws PIHscServerException {
		// Releases another HMC's locks by disconnecting that HMC id through the helper; no local
		// table is touched.
		getCmdHelper().disconnectHmc(i_hmcId);
	}

	public FspLockRecord[] getHmcLockStatus(String i_hmcId) throws PIHscServerException {
		return getCmdHelper().getHmcLockStatus(i_hmcId);
	}

	public FspLockRecord[] getAllLockRecords() throws PIHscServerException {
		FspHmcInformation[] hmcInfo = getCmdHelper().getHmcInformation().getFspHmcInfoList();
		// Collects the records of every HMC-type entry into one flat array; with no such entries
		// the result is a zero-length array.
		Vector lockRecs = new Vector();
		for (int i = 0; i < hmcInfo.length; i++) {
			/* skip entries that are not HMCs */
			if (hmcInfo[i].getToolType().longValue() != mHmcToolType) {
				continue;
			}
			HMCLogger.log("HMC " + hmcInfo[i].getHmcId() + " conn status: "
					+ hmcInfo[i].getHmcConnectionStatus());
			HMCLogger.log("HMC " + hmcInfo[i].getHmcId() + " tool type: "
					+ hmcInfo[i].getToolType());
			HMCLogger.log("HMC " + hmcInfo[i].getHmcId() + " conn status: "
					+ hmcInfo[i].getHmcConnectionStatus());

			FspLockRecord[] lockRec = getHmcLockStatus(hmcInfo[i].getHmcId());
			// A null reply for one HMC is skipped, and the other entries are still collected.
			if (lockRec != null) {
				for (int j = 0; j < lockRec.length; j++) {
					lockRecs.addElement(lockRec[j]);
				}
			}
		}
		return (FspLockRecord[]) (lockRecs.toArray(new FspLockRecord[lockRecs.size()]));
	}

	public void dumpAllFspLockRecords() throws PIHscServerException {
		// Logs the processor's records for each HMC-type entry, then this manager's own table.
		FspHmcInformation[] hmcInfo = getCmdHelper().getHmcInformation().getFspHmcInfoList();
		HMCLogger.log("-------------------------------begin print all fsp locks-----------");
		for (int i = 0; i < hmcInfo.length; i++) {
			/* skip entries that are not HMCs */
			if (hmcInfo[i].getToolType().longValue() != mHmcToolType) {
				continue;
			}
			HMCLogger.log("HMC " + hmcInfo[i].getHmcId() + " conn status: "
					+ hmcInfo[i].getHmcConnectionStatus());
			HMCLogger.log("HMC " + hmcInfo[i].getHmcId() + " tool type: "
					+ hmcInfo[i].getToolType());
			HMCLogger.log("HMC " + hmcInfo[i].getHmcId() + " conn status: "
					+ hmcInfo[i].getHmcConnectionStatus());

			dumpLockRecords(hmcInfo[i].getHmcId());
		}
		HMCLogger.log("-------------------------------begin print all fsp locks-----------");
		printLockTable();

	}

	public void dumpLockRecords(String i_hmcId) throws PIHscServerException {
		// Logs each record the processor reports for the given id, between marker lines.
		FspLockRecord[] lockRec = getHmcLockStatus(i_hmcId);
		HMCLogger.log("-------------------------------begin print lock records for " + i_hmcId);
		for (int i = 0; i < lockRec.length; i++) {
			HMCLogger.log("lock record[" + i + "] " + lockRec[i]);
		}
		HMCLogger.log("-------------------------------end print lock records for " + i_hmcId);
	}

	public void printLockTable() {
		HMCLogger.log("------------------start fsp lock table dump=====================");
		HMCLogger.log("mLockRecords " + mLockRecords);
		HMCLogger.log("------------------end start fsp lock table dump=====================");
	}

}
