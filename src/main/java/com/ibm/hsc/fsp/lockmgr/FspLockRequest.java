/*
 * Holds one set of lock records that is sent to the service processor as a single request. lock
 * packs the records into 16-byte slots, sends them through the manager's command helper, keeps the
 * processor's request id and hands back its own sequence id. unlock packs the selected records,
 * each with the processor id written at the start of its slot, and may release only part of the
 * set. A static counter updated under the class lock numbers requests across every manager.
 */
package com.ibm.hsc.fsp.lockmgr;

import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HscResourceId;

import java.util.Date;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt32;

public class FspLockRequest {
	/**
	 * Puts i_intToBig as a bigEndian integer at byte array at offset
	 * i_offset. It is used to compose service command parameters.
	 */
	public static void bigEndianIntToBytes(int i_intToBig, byte[] i_result, int i_offset) {

		// Writes the most significant byte first; 0x01020304 at offset 0 gives bytes 01 02 03 04.
		i_result[i_offset + 3] = (byte) ((i_intToBig) & (0xFF));
		i_result[i_offset + 2] = (byte) ((i_intToBig >> 8) & (0xFF));
		i_result[i_offset + 1] = (byte) ((i_intToBig >> 16) & (0xFF));
		i_result[i_offset + 0] = (byte) ((i_intToBig >> 24) & (0xFF));
	}

	private FspLockMgr mLockMgr;
	private Vector mReqRecs; // fsp req record for locking.
	private UnsignedInt32 mLockReqId; // returned to caller.
	private String mThreadName; // hmc thread name
	private UnsignedInt32 mFspReqId = null; // req id returned by fsp.
	private long mTimeStamp = 0;

	private static final int LOCK_RECORD_LEN = 16;
	/**
	 * The sequence is static, so ids are unique across all lock managers in the JVM. It is updated
	 * while holding the class lock.
	 */
	private static int mLockSeq = 0;

	public FspLockRequest(FspLockMgr i_LockMgr, Vector i_reqRecs) {
		mLockMgr = i_LockMgr;
		mThreadName = Thread.currentThread().getName();
		mReqRecs = i_reqRecs;
		mLockReqId = null;
	}

	public UnsignedInt32 getLockRequestId() {
		return mLockReqId;
	}

	private int nextSeq() {
		synchronized (FspLockRequest.class) {
			// Wraps past Integer.MAX_VALUE into negative ints and skips -1, whose bit pattern is
			// all ones; 0 can still be issued after a full wrap.
			mLockSeq++;
			if (mLockSeq == 0xFFFFFFFF) {
				mLockSeq++;
			}
			return mLockSeq;
		}
	}

	public UnsignedInt32 lock() throws PIHscServerException {
		byte[] lockRecords = buildLockRecords();
		// The processor call comes first, so a failed setHmcLock throws before a sequence number
		// is used and leaves mLockReqId null.
		mFspReqId = mLockMgr.getCmdHelper().setHmcLock(mReqRecs.size(), lockRecords);
		mLockReqId = new UnsignedInt32(nextSeq());
		mTimeStamp = System.currentTimeMillis();
		return mLockReqId;
	}

	UnsignedInt32 getFspReqId() {
		return mFspReqId;
	}

	private byte[] buildLockRecords() throws PIHscServerException {
		// Each record fills its own 16-byte slot; two records need 32 bytes, with the second
		// starting at offset 16.
		byte[] rawLockRecord = new byte[mReqRecs.size() * LOCK_RECORD_LEN];
		for (int i = 0; i < mReqRecs.size(); i++) {
			FspReqRecord l_rec = (FspReqRecord) mReqRecs.elementAt(i);
			l_rec.getFspReqRecord(rawLockRecord, LOCK_RECORD_LEN * i);
		}
		return rawLockRecord;
	}

	/*
	 * If all locks are unlocked (all resources i_res specified), return true,
	 * otherwise, return false
	 */
	public boolean unlock(Vector i_res) throws PIHscServerException {
		Vector recsToUnlock = new Vector();
		boolean allResFound = false;

		byte[] rawLockRecords = null;
		// A resource list longer than the record list sizes the buffer by its own length.
		if (i_res == null)
			rawLockRecords = new byte[mReqRecs.size() * LOCK_RECORD_LEN];
		else
			rawLockRecords = new byte[Math.max(i_res.size(), mReqRecs.size()) * LOCK_RECORD_LEN];
		int index = 0;
		int lockCount = 0;
		// Requires a prior successful lock, which is what sets mFspReqId.
		int fspId = mFspReqId.intValue();

		System.out.println("mReqRecs.size() " + mReqRecs.size());
		if (i_res != null) {
			System.out.println(" resIds.size() " + i_res.size());
		} else {
			System.out.println(" resIds is null");
		}

		for (int i = 0; i < mReqRecs.size(); i++) {
			FspReqRecord l_rec = (FspReqRecord) mReqRecs.elementAt(i);
			allResFound = false;
			// A record is selected when it contains any listed resource; with a null list every
			// record is selected.
			if (i_res != null) {
				for (int j = 0; j < i_res.size(); j++) {
					if (l_rec.containsRes((HscResourceId) i_res.elementAt(j))) {
						allResFound = true;
						break;
					}
				}
			}
			if (allResFound == true || i_res == null) {
				recsToUnlock.addElement(l_rec);

				// Each selected record goes to the next free slot, so selected records are packed
				// together without gaps.
				FspLockRequest.bigEndianIntToBytes(fspId, rawLockRecords, (index) * LOCK_RECORD_LEN);
				l_rec.getFspReqRecord(rawLockRecords, (index++) * LOCK_RECORD_LEN);
			}
		}

		// The count sent is the number of selected records, even when the buffer is longer.
		mLockMgr.getCmdHelper().unlockRecords(recsToUnlock.size(), rawLockRecords);
		boolean result = false;

		allResFound = false;
		// Selected records are dropped only when some remain; with 3 records and 1 selected, 2 are
		// left and the result is false, while with all 3 selected the vector is unchanged and the
		// result is true.
		if (mReqRecs.size() > recsToUnlock.size()) {
			for (int i = 0; i < recsToUnlock.size(); i++) {
				mReqRecs.remove(recsToUnlock.elementAt(i));
			}
			allResFound = true;
		}
		result = !allResFound;
		return result;
	}

	@Override
	public String toString() {
		String ret = "" + "\nmLockReqId " + mLockReqId + "\nmThreadName " + mThreadName
				+ "\nmTimeStamp " + new Date(mTimeStamp) + "mReqRecs.size() " + mReqRecs.size();
		for (int i = 0; i < mReqRecs.size(); i++) {
			ret += "lock record[" + i + "] " + mReqRecs.elementAt(i) + "\n";
		}

		ret += "\n";
		return ret;
	}
}
