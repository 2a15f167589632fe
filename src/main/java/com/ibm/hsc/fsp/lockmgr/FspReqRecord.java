package com.ibm.hsc.fsp.lockmgr;

import com.ibm.hsc.common.util.HscResourceId;

/**
 * One resource of a lock request, as it goes to the FSP in a 16-byte lock record (see
 * FspLockRecord, which reads the same layout back). Bytes 0-3 of the record hold the request id
 * and are written by FspLockRequest; getFspReqRecord fills bytes 4-15:
 * bytes 4-7 the flag, big-endian: bits 31-28 the lock type (the high nibble of 0, 64, 128 or 192),
 * bits 27-24 the number of segments, and from bit 23 down one nibble per segment, 2 bits
 * "lock all" and 2 bits segment length minus 1;
 * bytes 8-15 the segments' values one after the other, big-endian, the rest zero.
 *
 * Every record has at least two one-byte segments, a group and a kind, which the query methods of
 * FspLockHelper compare: the function locks are group 2 with kind 2 (PA), 3 (dump), 4 (BPC IP
 * push), 5 (code update) and 6 (cold power off); every other resource category is group 1 with the
 * category as its kind, and the categories that stand for all resources of a kind lock the whole
 * kind. A partition's id follows as a two-byte segment, and a secondary field value, when set, as
 * another.
 */
public class FspReqRecord {

	private static final int RECORD_LEN = 16;
	private static final int RES_LEN = 8;

	private static final int GROUP_RESOURCE = 1;
	private static final int GROUP_FUNCTION = 2;

	/* resource categories of FspLockHelper */
	private static final int CAT_ALL_LPAR = 6;
	private static final int CAT_ALL_SLOT = 7;
	private static final int CAT_ALL_SMA = 10;
	private static final int CAT_PA = 12;
	private static final int CAT_DUMP = 13;
	private static final int CAT_BPC_IP_PUSH = 14;
	private static final int CAT_ALL_HCA = 15;
	private static final int CAT_CODE_UPDATE = 16;
	private static final int CAT_COLD_POWER_OFF = 17;
	private static final int CAT_ALL_HEA = 21;

	private static final String LPAR_RES_PREFIX = "lpar:";

	private HscResourceId mResId;
	private int mLockType;
	private int mSecField = -1;

	public FspReqRecord(HscResourceId i_resId, int i_lockType) {
		mResId = i_resId;
		mLockType = i_lockType;
	}

	public void setLockType(int i_lockType) {
		mLockType = i_lockType;
	}

	public void setSecFieldValue(int i_value) {
		mSecField = i_value;
	}

	public boolean containsRes(HscResourceId i_res) {
		return mResId.equals(i_res);
	}

	/**
	 * Writes bytes 4-15 of the lock record that starts at i_offset; bytes 0-3 are left as they are.
	 */
	public void getFspReqRecord(byte[] i_buffer, int i_offset) {
		int category = mResId.getCategory();
		int[] values = new int[6];
		int[] lengths = new int[6];
		boolean[] lockAll = new boolean[6];
		int segNum = 0;

		int kind = functionKind(category);
		if (kind >= 0) {
			values[segNum] = GROUP_FUNCTION;
			lengths[segNum++] = 1;
			values[segNum] = kind;
		} else {
			values[segNum] = GROUP_RESOURCE;
			lengths[segNum++] = 1;
			values[segNum] = category;
			lockAll[segNum] = isAllCategory(category);
		}
		lengths[segNum++] = 1;

		int lparId = lparId(mResId.getResourceId());
		if (lparId >= 0) {
			values[segNum] = lparId;
			lengths[segNum++] = 2;
		}
		if (mSecField >= 0) {
			values[segNum] = mSecField;
			lengths[segNum++] = 2;
		}

		int flag = ((mLockType & 0xF0) << 24) | (segNum << 24);
		int pos = i_offset + RECORD_LEN - RES_LEN;
		for (int i = 0; i < RES_LEN; i++) {
			i_buffer[pos + i] = 0;
		}
		for (int j = 0; j < segNum; j++) {
			int segment = ((lockAll[j] ? 1 : 0) << 2) | (lengths[j] - 1);
			flag |= segment << (20 - (j * 4));
			for (int k = lengths[j] - 1; k >= 0; k--) {
				i_buffer[pos++] = (byte) ((values[j] >> (k * 8)) & 0xFF);
			}
		}
		FspLockRequest.bigEndianIntToBytes(flag, i_buffer, i_offset + 4);
	}

	private static int functionKind(int i_category) {
		switch (i_category) {
		case CAT_PA:
			return 2;
		case CAT_DUMP:
			return 3;
		case CAT_BPC_IP_PUSH:
			return 4;
		case CAT_CODE_UPDATE:
			return 5;
		case CAT_COLD_POWER_OFF:
			return 6;
		default:
			return -1;
		}
	}

	private static boolean isAllCategory(int i_category) {
		return i_category == CAT_ALL_LPAR || i_category == CAT_ALL_SLOT || i_category == CAT_ALL_SMA
				|| i_category == CAT_ALL_HCA || i_category == CAT_ALL_HEA;
	}

	/*
	 * A partition's resource id reads "lpar:<namespace>|<lpar id>*<managed system>|<class>";
	 * -1 for any other resource.
	 */
	private static int lparId(String i_resId) {
		if (i_resId == null || !i_resId.startsWith(LPAR_RES_PREFIX)) {
			return -1;
		}
		int start = i_resId.indexOf('|');
		int end = i_resId.indexOf('*', start + 1);
		if (start < 0 || end < 0) {
			return -1;
		}
		try {
			return Integer.parseInt(i_resId.substring(start + 1, end));
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	@Override
	public String toString() {
		return "FspReqRecord " + mResId + " lockType " + mLockType + " secField " + mSecField;
	}
}
