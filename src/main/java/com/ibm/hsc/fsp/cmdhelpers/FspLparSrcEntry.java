/*
 * Fetches one SRC record for a partition by sending a PHYP command through FSPCmdMgr, either the
 * current record or the record at a given sequence number. Both fetch methods map command failures
 * to PIHscServerException the same way. On success they copy the reply's sequence number and a
 * parsing flag into the first list entry, build a SrcEntry from it, store it in srcEntry and
 * return this so callers can chain getSrcEntry().
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt32;

public class FspLparSrcEntry {

	private static final String GET_LPAR_CURR_SRC_AND_SEQ_NUM = "GET_PARTITION_CURR_SRC_AND_SEQUENCE_NUMBER";

	private static final String GET_LPAR_SRC_FROM_SEQ_NUM = "GET_PARTITION_SRC_FROM_SEQUENCE_NUMBER";

	// PHYP return code reported when no SRC is available for the partition
	public static final int LPAR_NO_SRC = 0x8006;

	/**
	 * Holds the entry built by the latest successful fetch; a failed fetch throws before this is
	 * assigned, so the earlier entry stays.
	 */
	private SrcEntry srcEntry = null;

	FspLparSrcEntry getCurrentSRCAndSequenceNumber(FSPCmdMgr cmdMgr, int fsplparid, boolean vpdparsing) throws PIHscServerException {
		String command = GET_LPAR_CURR_SRC_AND_SEQ_NUM;
		Hashtable rcHT = new Hashtable();
		Hashtable srcList;
		UnsignedInt32 seq_num = null;
		int status = 0;

		try {
			rcHT = cmdMgr.doPhypCommand(command, new String[] { ("" + fsplparid) });
		} catch (PIHscCmdMgrException hwree) {
			// Status 0x8006 becomes message 2527; any other non-zero status is passed on in hex,
			// for example 32769 gives "8001"; a zero status gets a blank placeholder instead.
			status = hwree.getStatus();
			if (status == LPAR_NO_SRC) {
				HMCLogger.log("getCurrentSRCAndSequenceNumber: PHYP return code 0x8006.");
				throw new PIHscServerException("2527", null, hwree);
			} else if (status != 0)
				throw new PIHscServerException("2522", new String[] { command, Integer.toHexString(status) }, hwree);
			else
				throw new PIHscServerException("2522", new String[] { command, " " }, hwree);
		}

		seq_num = (UnsignedInt32) rcHT.get("SEQ_NUMBER");
		// Only the first element of LPAR_SRC_LIST is used; the reply must hold at least one, or
		// the cast or the index throws at runtime.
		srcList = (Hashtable) ((Object[]) rcHT.get("LPAR_SRC_LIST"))[0];
		srcList.put("SEQ_NUMBER", seq_num);
		// The flag is autoboxed into the reply's own Hashtable, so SrcEntry sees the sequence
		// number and flag beside the returned SRC fields.
		srcList.put("parse_subsection", vpdparsing);
		srcEntry = new SrcEntry(srcList);
		return this;
	}

	FspLparSrcEntry getSRCFromSequenceNumber(FSPCmdMgr cmdMgr, int fsplparid, int seqnumber, boolean vpdparsing) throws PIHscServerException {
		String command = GET_LPAR_SRC_FROM_SEQ_NUM;
		Hashtable rcHT = new Hashtable();
		Hashtable srcList;
		UnsignedInt32 new_seq_num = null;
		int status = 0;

		try {
			rcHT = cmdMgr.doPhypCommand(command, new String[] { ("" + fsplparid), ("" + seqnumber) });

		} catch (PIHscCmdMgrException hwree) {
			status = hwree.getStatus();
			if (status == LPAR_NO_SRC) {
				HMCLogger.log("getSRCFromSequenceNumber: PHYP return code 0x8006.");
				throw new PIHscServerException("2527", null, hwree);
			} else if (status != 0)
				throw new PIHscServerException("2522", new String[] { command, Integer.toHexString(status) }, hwree);
			else
				throw new PIHscServerException("2522", new String[] { command, " " }, hwree);
		}

		// The stored sequence number is the one the reply returns, not the requested seqnumber
		// argument.
		new_seq_num = (UnsignedInt32) rcHT.get("SEQ_NUMBER");
		srcList = (Hashtable) ((Object[]) rcHT.get("LPAR_SRC_LIST"))[0];
		srcList.put("parse_subsection", vpdparsing);
		srcList.put("SEQ_NUMBER", new_seq_num);
		srcEntry = new SrcEntry(srcList);
		return this;
	}

	public SrcEntry getSrcEntry() {
		return srcEntry;
	}

	public void setSrcEntry(SrcEntry srcEntry) {
		this.srcEntry = srcEntry;
	}
}
