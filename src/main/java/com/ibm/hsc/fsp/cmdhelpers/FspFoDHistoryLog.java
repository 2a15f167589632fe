/*
 * Reads a FoD history log in batches and turns it into parallel per-entry arrays.
 * getFoDHistoryLogCmd repeats GET_FOD_HISTORY_LOG and passes back the offset token from the
 * previous reply. It stops when a reply reports no entries left or carries no entries, and keeps
 * each batch in a fixed two-dimensional buffer. If the history log id changes between replies,
 * everything gathered is dropped and an empty log is returned. The six-argument constructor then
 * flattens the batches, in order, into one array per field. The getters hand those arrays out as
 * they are, so callers share them.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

public class FspFoDHistoryLog {
	// Constants/Enums
	private static final String FOD_MSG_ID = "FOD_MSG_ID";
	private static final String PARM1 = "PARM1";
	private static final String PARM2 = "PARM2";
	private static final String PARM3 = "PARM3";
	private static final String TIMESTAMP_YEAR = "TIMESTAMP_YEAR";
	private static final String TIMESTAMP_MONTH = "TIMESTAMP_MONTH";
	private static final String TIMESTAMP_DAY = "TIMESTAMP_DAY";
	private static final String TIMESTAMP_HOUR = "TIMESTAMP_HOUR";
	private static final String TIMESTAMP_MINUTE = "TIMESTAMP_MINUTE";
	private static final String TIMESTAMP_SECOND = "TIMESTAMP_SECOND";
	private static final String GET_FOD_HISTORY_LOG = "GET_FOD_HISTORY_LOG";
	private static final String FORMAT = "FORMAT";
	private static final String LOG_WRAPPED = "LOG_WRAPPED";
	private static final String NUM_ENTRIES_THIS_REQ = "NUM_ENTRIES_THIS_REQ";
	private static final String NUM_ENTRIES_LEFT = "NUM_ENTRIES_LEFT";
	private static final String OFFSET_TOKEN = "OFFSET_TOKEN";
	private static final String HIST_LOG_ID = "HIST_LOG_ID";
	private static final String LOG_ENTRY_LIST = "LOG_ENTRY_LIST";

	// Local Variables
	private UnsignedInt8 mFormat = null;
	private UnsignedInt8 mLogWrappedVal = null;
	private UnsignedInt16 mEntryCount = null;
	private UnsignedInt16[] mFoDMsgIds = null;
	private String[] mMsgParm1s = null;
	private String[] mMsgParm2s = null;
	private String[] mMsgParm3s = null;
	private UnsignedInt16[] mTimestampYears = null;
	private UnsignedInt8[] mTimestampMonths = null;
	private UnsignedInt8[] mTimestampDays = null;
	private UnsignedInt8[] mTimestampHours = null;
	private UnsignedInt8[] mTimestampMinutes = null;
	private UnsignedInt8[] mTimestampSeconds = null;

	/**
	 * These size the batch buffer: 6 replies of up to 50 entries each, 300 entries in all.
	 */
	private static final int MAX_HIST_LOG_REQS = 6;
	private static final int MAX_NUM_ENTRIES_PER_REQ = 50;

	// Other Methods

	public FspFoDHistoryLog() {
	}

	/**
	 * Precondition: numEntriesArray[0..iterations) must add up to numEntries, and results[i] must
	 * hold numEntriesArray[i] entry tables. Each entry is written straight to its flattened
	 * position, and the arrays are sized from numEntries.
	 */
	public FspFoDHistoryLog(UnsignedInt8 format, UnsignedInt8 logWrapped,
			UnsignedInt16 numEntries, Object[][] results, int[] numEntriesArray,
			int iterations) {
		mFormat = format;
		mLogWrappedVal = logWrapped;
		mEntryCount = numEntries;

		// If we found some entries
		int entriesCount = numEntries.intValue();
		int entriesFound = 0;
		// With no entries, only the timestamp arrays are created, each with a single all-zero
		// element. The message id and parameter arrays stay null, so callers must check
		// getEntryCount before reading them.
		if (entriesCount != 0) {
			mFoDMsgIds = new UnsignedInt16[entriesCount];
			mMsgParm1s = new String[entriesCount];
			mMsgParm2s = new String[entriesCount];
			mMsgParm3s = new String[entriesCount];
			mTimestampYears = new UnsignedInt16[entriesCount];
			mTimestampMonths = new UnsignedInt8[entriesCount];
			mTimestampDays = new UnsignedInt8[entriesCount];
			mTimestampHours = new UnsignedInt8[entriesCount];
			mTimestampMinutes = new UnsignedInt8[entriesCount];
			mTimestampSeconds = new UnsignedInt8[entriesCount];
		} else {
			mTimestampYears = new UnsignedInt16[1];
			mTimestampMonths = new UnsignedInt8[1];
			mTimestampDays = new UnsignedInt8[1];
			mTimestampHours = new UnsignedInt8[1];
			mTimestampMinutes = new UnsignedInt8[1];
			mTimestampSeconds = new UnsignedInt8[1];
			mTimestampYears[0] = new UnsignedInt16(0);
			mTimestampMonths[0] = new UnsignedInt8((short) 0);
			mTimestampDays[0] = new UnsignedInt8((short) 0);
			mTimestampHours[0] = new UnsignedInt8((short) 0);
			mTimestampMinutes[0] = new UnsignedInt8((short) 0);
			mTimestampSeconds[0] = new UnsignedInt8((short) 0);
		}

		// entriesFound counts the entries of earlier batches. For example, with batches of 50 and
		// 20, entry 3 of batch 1 lands at index 53.
		for (int i = 0; i < iterations; i++) {
			for (int j = 0; j < numEntriesArray[i]; j++) {
				int entryLocation = entriesFound + j;
				Hashtable thisEntry = (Hashtable) results[i][j];

				mFoDMsgIds[entryLocation] = (UnsignedInt16) thisEntry
						.get(FOD_MSG_ID);
				mMsgParm1s[entryLocation] = (String) thisEntry.get(PARM1);
				mMsgParm2s[entryLocation] = (String) thisEntry.get(PARM2);
				mMsgParm3s[entryLocation] = (String) thisEntry.get(PARM3);
				mTimestampYears[entryLocation] = (UnsignedInt16) thisEntry
						.get(TIMESTAMP_YEAR);
				mTimestampMonths[entryLocation] = (UnsignedInt8) thisEntry
						.get(TIMESTAMP_MONTH);
				mTimestampDays[entryLocation] = (UnsignedInt8) thisEntry
						.get(TIMESTAMP_DAY);
				mTimestampHours[entryLocation] = (UnsignedInt8) thisEntry
						.get(TIMESTAMP_HOUR);
				mTimestampMinutes[entryLocation] = (UnsignedInt8) thisEntry
						.get(TIMESTAMP_MINUTE);
				mTimestampSeconds[entryLocation] = (UnsignedInt8) thisEntry
						.get(TIMESTAMP_SECOND);
			}
			entriesFound += numEntriesArray[i];
		}
	}

	// Interface commands
	private final static UnsignedInt16 UINT16_ZERO_VALUE = new UnsignedInt16(0);

	FspFoDHistoryLog getFoDHistoryLogCmd(FSPCmdMgr phypCmdMgr)
			throws PIHscCmdMgrException {
		// Initializations
		Hashtable fodHistLogOutput = null;
		// An offset token of 0 asks for the start of the log and also marks the first request
		// below. numEntriesLeft starts at 1 so that the loop runs at least once.
		UnsignedInt16 offsetToken = new UnsignedInt16(0);
		UnsignedInt16 numEntriesThisReq = null;
		UnsignedInt16 numEntriesLeft = new UnsignedInt16(1);
		UnsignedInt64 histLogId = null;
		UnsignedInt64 thisHistLogId = null;
		UnsignedInt8 format = null;
		UnsignedInt8 logWrappedVal = null;
		UnsignedInt16 entryCount = null;
		Object[][] results = new Object[MAX_HIST_LOG_REQS][MAX_NUM_ENTRIES_PER_REQ];
		int[] numEntriesFoundArray = new int[MAX_HIST_LOG_REQS];
		int i = 0;
		int totalNumEntries = 0;
		String[] phypCmdAttrs = new String[1];

		// For each portion of the FoD history log that we should read from
		while (numEntriesLeft.intValue() > 0) {
			phypCmdAttrs[0] = offsetToken.toString();
			fodHistLogOutput = phypCmdMgr.doPhypCommand(GET_FOD_HISTORY_LOG,
					phypCmdAttrs);
			numEntriesThisReq = (UnsignedInt16) fodHistLogOutput
					.get(NUM_ENTRIES_THIS_REQ);
			// A reply with no entries ends the loop, and fodHistLogOutput still holds that reply,
			// so the format and wrap flag below are read from it.
			if (numEntriesThisReq.intValue() == 0)
				break;
			// On the first request the offset token is 0, so the id check is skipped and the
			// still-null histLogId is never compared. Every later reply must carry the same id as
			// the first one.
			thisHistLogId = (UnsignedInt64) fodHistLogOutput.get(HIST_LOG_ID);

			// If this is the first iteration or the log id is the same as the
			// previous iteration
			if (offsetToken.intValue() == 0
					|| thisHistLogId.longValue() == histLogId.longValue()) {
				Object[] phypEntries;
				// The next request continues from the token this reply returns.
				offsetToken = (UnsignedInt16) fodHistLogOutput.get(OFFSET_TOKEN);
				histLogId = thisHistLogId;
				numEntriesLeft = (UnsignedInt16) fodHistLogOutput
						.get(NUM_ENTRIES_LEFT);
				numEntriesFoundArray[i] = numEntriesThisReq.intValue();

				// Read the current portion and move on..
				phypEntries = (Object[]) fodHistLogOutput.get(LOG_ENTRY_LIST);
				for (int j = 0; j < numEntriesThisReq.intValue(); j++) {
					// Entries are referenced, not copied, and LOG_ENTRY_LIST must hold at least as
					// many entries as the reply's count.
					results[i][j] = phypEntries[j];
				}
				totalNumEntries += numEntriesThisReq.intValue();
				i++;
			}

			// Otherwise, log id is different and we should treat this as that
			// there are no entries
			else {
				// A different id discards everything read so far. With i and totalNumEntries reset
				// to 0, the constructor builds an empty log, while the format and wrap flag still
				// come from this last reply.
				numEntriesThisReq = UINT16_ZERO_VALUE;
				numEntriesLeft = new UnsignedInt16(1);
				totalNumEntries = 0;
				i = 0;
				break;
			}
		}

		// Take what we found and get it to the format that we return
		format = (UnsignedInt8) fodHistLogOutput.get(FORMAT);
		logWrappedVal = (UnsignedInt8) fodHistLogOutput.get(LOG_WRAPPED);
		// The total is at most 300, so the short cast keeps it intact.
		entryCount = new UnsignedInt16((short) totalNumEntries);
		return (new FspFoDHistoryLog(format, logWrappedVal, entryCount, results,
				numEntriesFoundArray, i));
	}

	// Setters
	// None

	// Getters
	public UnsignedInt8 getLogWrappedVal() {
		return mLogWrappedVal;
	}

	public UnsignedInt16 getEntryCount() {
		return mEntryCount;
	}

	/**
	 * This is null when the log has no entries, whereas the timestamp getters return one-element
	 * zero arrays in that case.
	 */
	public UnsignedInt16[] getFoDMsgIds() {
		return mFoDMsgIds;
	}

	public String[] getMsgParm1s() {
		return mMsgParm1s;
	}

	public String[] getMsgParm2s() {
		return mMsgParm2s;
	}

	public String[] getMsgParm3s() {
		return mMsgParm3s;
	}

	public UnsignedInt16[] getTimestampYears() {
		return mTimestampYears;
	}

	public UnsignedInt8[] getTimestampMonths() {
		return mTimestampMonths;
	}

	public UnsignedInt8[] getTimestampDays() {
		return mTimestampDays;
	}

	public UnsignedInt8[] getTimestampHours() {
		return mTimestampHours;
	}

	public UnsignedInt8[] getTimestampMinutes() {
		return mTimestampMinutes;
	}

	public UnsignedInt8[] getTimestampSeconds() {
		return mTimestampSeconds;
	}
}
