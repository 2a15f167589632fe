/*
 * Fetches the COD activation history log through repeated GET_COD_HISTORY_LOG calls and stores it
 * as parallel per-field arrays, where element i of every array describes the same log entry.
 * getCodHistoryLogCmd pages through the log by offset token and gathers each reply's
 * LOG_ENTRY_LIST into one object array. It then passes that array to the three-argument
 * constructor, which unpacks each entry hashtable into the field arrays. The command method builds
 * and returns a new object and leaves its receiver unchanged.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

public class FspCodHistoryLog {
	
	/**
	 * Format and wrap flag are stored as given; the paging command takes them from its final
	 * reply.
	 */
	private UnsignedInt8 mFormat = null;
	private UnsignedInt8 mLogWrappedVal = null;
	private UnsignedInt16 mEntryCount = null;
	/**
	 * Per-entry arrays are filled in the order entries arrived across paging calls, and all of
	 * them are null after the no-argument constructor.
	 */
	private UnsignedInt16[] mCodMsgIds = null;
	private UnsignedInt8[] mCodTypes = null;
	private UnsignedInt8[] mCodResourceTypes = null;
	private UnsignedInt16[] mMsgParm1s = null;
	private UnsignedInt16[] mMsgParm2s = null;
	private UnsignedInt16[] mTimestampYears = null;
	private UnsignedInt8[] mTimestampMonths = null;
	private UnsignedInt8[] mTimestampDays = null;
	private UnsignedInt8[] mTimestampHours = null;
	private UnsignedInt8[] mTimestampMinutes = null;
	private UnsignedInt8[] mTimestampSeconds = null;
	
	
	/**
	 * Keys read from each entry hashtable found in a reply's LOG_ENTRY_LIST.
	 */
	private static final String COD_MSG_ID = "COD_MSG_ID";
	private static final String COD_TYPE = "COD_TYPE";
	private static final String COD_RESOURCE_TYPE = "COD_RESOURCE_TYPE";
	private static final String PARM1 = "PARM1";
	private static final String PARM2 = "PARM2";
	private static final String TIMESTAMP_YEAR = "TIMESTAMP_YEAR";
	private static final String TIMESTAMP_MONTH = "TIMESTAMP_MONTH";
	private static final String TIMESTAMP_DAY = "TIMESTAMP_DAY";
	private static final String TIMESTAMP_HOUR = "TIMESTAMP_HOUR";
	private static final String TIMESTAMP_MINUTE = "TIMESTAMP_MINUTE";
	private static final String TIMESTAMP_SECOND = "TIMESTAMP_SECOND";
	
	/**
	 * Command name and the keys read from each reply of the paged command.
	 */
	private static final String GET_COD_HISTORY_LOG = "GET_COD_HISTORY_LOG";
	private static final String FORMAT = "FORMAT";
	private static final String LOG_WRAPPED = "LOG_WRAPPED";
	private static final String NUM_ENTRIES_THIS_REQ = "NUM_ENTRIES_THIS_REQ";
	private static final String NUM_ENTRIES_LEFT = "NUM_ENTRIES_LEFT";
	private static final String OFFSET_TOKEN = "OFFSET_TOKEN";
	private static final String HIST_LOG_ID = "HIST_LOG_ID";
	private static final String LOG_ENTRY_LIST = "LOG_ENTRY_LIST";
	
	public FspCodHistoryLog() {
	}
	
	/**
	 * Each element of entries must be a Hashtable: a null element fails with NullPointerException
	 * and another type fails with ClassCastException in the copy loop.
	 */
	public FspCodHistoryLog(UnsignedInt8 format, UnsignedInt8 logWrappedVal, Object[] entries) {
		this.mFormat = format;
		this.mLogWrappedVal = logWrappedVal;
		
		int numEntries = entries.length;
		// The count is narrowed to a short before wrapping, and it is the count callers should
		// rely on, because array lengths differ in the empty case below.
		mEntryCount = new UnsignedInt16((short)numEntries);
		
		if(numEntries != 0) {
			mCodMsgIds = new UnsignedInt16[numEntries];
			mCodTypes = new UnsignedInt8[numEntries];
			mCodResourceTypes = new UnsignedInt8[numEntries];
			mMsgParm1s = new UnsignedInt16[numEntries];
			mMsgParm2s = new UnsignedInt16[numEntries];
			mTimestampYears = new UnsignedInt16[numEntries];
			mTimestampMonths = new UnsignedInt8[numEntries];
			mTimestampDays = new UnsignedInt8[numEntries];
			mTimestampHours = new UnsignedInt8[numEntries];
			mTimestampMinutes = new UnsignedInt8[numEntries];
			mTimestampSeconds = new UnsignedInt8[numEntries];
		} else { // if no entries, avoid any possible NPE
			// With zero entries, each timestamp array gets one zero element while the message,
			// type and parameter arrays stay null, so getEntryCount, not an array length, tells
			// how many entries exist.
			mTimestampYears = new UnsignedInt16[]{new UnsignedInt16(0)};
			mTimestampMonths = new UnsignedInt8[]{new UnsignedInt8((short)0)};
			mTimestampDays = new UnsignedInt8[]{new UnsignedInt8((short)0)};
			mTimestampHours = new UnsignedInt8[]{new UnsignedInt8((short)0)};
			mTimestampMinutes = new UnsignedInt8[]{new UnsignedInt8((short)0)};
			mTimestampSeconds = new UnsignedInt8[]{new UnsignedInt8((short)0)};
		}
		
		// build arrays containing members of entry array of hashtables
		Hashtable entryTable;
		// Fields are copied by key, so a key missing from an entry leaves null in that slot rather
		// than throwing.
		for(int counter = 0; counter < numEntries; counter++) {
			entryTable = (Hashtable)entries[counter];
			mCodMsgIds[counter] = ((UnsignedInt16)(entryTable.get(COD_MSG_ID)));
			mCodTypes[counter] = ((UnsignedInt8)(entryTable.get(COD_TYPE)));
			mCodResourceTypes[counter] = ((UnsignedInt8)(entryTable.get(COD_RESOURCE_TYPE)));
			mMsgParm1s[counter] = ((UnsignedInt16)(entryTable.get(PARM1)));
			mMsgParm2s[counter] = ((UnsignedInt16)(entryTable.get(PARM2)));
			mTimestampYears[counter] = ((UnsignedInt16)(entryTable.get(TIMESTAMP_YEAR)));
			mTimestampMonths[counter] = ((UnsignedInt8)(entryTable.get(TIMESTAMP_MONTH)));
			mTimestampDays[counter] = ((UnsignedInt8)(entryTable.get(TIMESTAMP_DAY)));
			mTimestampHours[counter] = ((UnsignedInt8)(entryTable.get(TIMESTAMP_HOUR)));
			mTimestampMinutes[counter] = ((UnsignedInt8)(entryTable.get(TIMESTAMP_MINUTE)));
			mTimestampSeconds[counter] = ((UnsignedInt8)(entryTable.get(TIMESTAMP_SECOND)));
		}
	}
	
	/* 
	 * GET_COD_HISTORY_LOG - Get the COD Activation history log
	 * 
	 * The log may not be retrievable in one phyp call, so phyp is called 
	 * several times, each chunk of entries is appended to the result
	 */
	FspCodHistoryLog getCodHistoryLogCmd(FSPCmdMgr cmdMgr) throws PIHscCmdMgrException {
		// After the loop this still holds the last reply, which supplies FORMAT and LOG_WRAPPED
		// for the result, even when that reply carried no entries.
		Hashtable entry = null;
		UnsignedInt16 offsetToken = new UnsignedInt16(0);
		UnsignedInt16 entriesLeft = new UnsignedInt16(1); // arbitrary non-zero value to make the while loop to start
		UnsignedInt16 numThisReq;
		int counter = 0;
		int maxEntries = 0;
		UnsignedInt64 pvHistLogId = null;
		UnsignedInt64	histLogId = null;
		Object[] entryArray = null;
		
		Object[] allEntries = new Object[0]; // will store all entries, including above the number that can be retrieved at once
		
		String[] lsCmdParms = new String[1];    //Cmd parameter tokens
		
		// Each pass sends the current offset token as the only parameter, and the first pass sends
		// 0.
		while (entriesLeft.intValue() > 0 ) {	
			lsCmdParms[0] = offsetToken.toString();
		
			entry = cmdMgr.doPhypCommand(GET_COD_HISTORY_LOG,lsCmdParms); 
			numThisReq = (UnsignedInt16)entry.get(NUM_ENTRIES_THIS_REQ);
			// stop if no entries were returned
			if(numThisReq.intValue() == 0) {
				break;
			}
			// NUM_ENTRIES_LEFT controls the loop: the reply that reports 0 ends paging once its
			// own entries are copied. If the very first reply has no entries, the break above
			// leaves allEntries empty.
			entriesLeft = (UnsignedInt16)entry.get(NUM_ENTRIES_LEFT);
			histLogId = (UnsignedInt64)entry.get(HIST_LOG_ID);
			
			// Offset 0 marks a first chunk, either at the start or after a restart, and its reply
			// sizes the whole array. For example, 10 entries returned with 25 left gives a 35-slot
			// array, and later chunks fill slots 10 to 34.
			if (offsetToken.intValue() == 0) {
				// initialize array to hold all log entries, including possibly above what
				// can be retrieved at once
				allEntries = new Object[numThisReq.intValue()+entriesLeft.intValue()];
				counter = 0;
			} else { // check if some inconsistency occurred between phyp commands
				// A changed log id means the log changed between calls, so the gathered chunks are
				// dropped and paging restarts from offset 0. The next first chunk then reallocates
				// allEntries and resets counter. pvHistLogId is set here because a non-zero offset
				// only exists after an earlier pass.
				if (histLogId.longValue() != pvHistLogId.longValue()) {
					// go back to the initial state
					offsetToken = new UnsignedInt16(0);
					entriesLeft = new UnsignedInt16(1); // enter this loop again
					continue;
				}
			}
			
			// The next call sends this reply's token, and the token is stored only after the log
			// id check has passed.
			offsetToken = (UnsignedInt16)entry.get(OFFSET_TOKEN);
			pvHistLogId = histLogId;
			
			// process this iteration and add entires to allEntries
			entryArray = (Object[])entry.get(LOG_ENTRY_LIST);
			maxEntries = numThisReq.intValue();
			for(int i = 0; i < maxEntries; i++) {
				// Only numThisReq elements are copied, so that count must fit both
				// LOG_ENTRY_LIST's length and the slots left in allEntries.
				allEntries[counter + i] = entryArray[i];
			}
			counter += numThisReq.intValue();
		} // loop while entries are left

		return new FspCodHistoryLog((UnsignedInt8)entry.get(FORMAT), (UnsignedInt8)entry.get(LOG_WRAPPED), allEntries); 
	}

	public UnsignedInt8 getLogWrappedVal() {
		return mLogWrappedVal;
	}
	
	public UnsignedInt16 getEntryCount() {
		return mEntryCount;
	}

	/**
	 * The getters return the internal arrays themselves, so a caller's changes to them show
	 * through later getter calls.
	 */
	public UnsignedInt16[] getCodMsgIds() {
		return mCodMsgIds;
	}
	
	public UnsignedInt8[] getCodTypes() {
		return mCodTypes;
	}
	
	public UnsignedInt8[] getCodResourceTypes() {
		return mCodResourceTypes;
	}
	
	public UnsignedInt16[] getMsgParm1s() {
		return mMsgParm1s;
	}
	
	public UnsignedInt16[] getMsgParm2s() {
		return mMsgParm2s;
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
