/*
 * Requests processor, partition and memory utilization figures through FSPCmdMgr.doPhypCommand and
 * keeps the parsed results for the public getters. Each static retrieve method builds a request
 * byte array of length-prefixed blocks (hypervisor, physical pool, LPAR, and optionally shared
 * processor pool and memory pool), sends it as hex, and turns the response rows into Vectors keyed
 * by ID. Rows are matched to IDs by position, using getId over the bitmap that was sent. The long
 * paths fetch the binary response in parts, join the parts and parse them with
 * PIParseResponse.parseByCmd. The INT_ constants give each value's index in those Vectors, so the
 * addElement order and the getters must stay in step.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.PIParseResponse;
import com.ibm.hsc.fsp.FSPCmdMgr;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.cec.OmSharedProcPoolUtils;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.v50.R50ComputerSystem;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

public class FspUtilizationData

{
	// ==========================================================================
	// Response data variables
	// ==========================================================================
	private UnsignedInt64 mQueryStartTime;
	/**
	 * Like the start time above, this is set from every response received, so on the multi-part
	 * paths it holds the value from the last part, or from the parsed data in the non-V2 long
	 * branch.
	 */
	private UnsignedInt64 mQueryEndTime;
	/**
	 * Read from the final response, which on the long paths is the table parsed from the joined
	 * binary data, not the first reply.
	 */
	private UnsignedInt64 mCyclesPerSecond;
	private UnsignedInt64 mPhypTime;
	/**
	 * Only the long paths set this, from TOTAL_LENGTH in the first reply; getTotalLength returns
	 * null after the other retrieve methods.
	 */
	private UnsignedInt32 mTotalLength;
	/**
	 * Bytes still to fetch; each GET_REMAINING_UTILIZATION_DATA reply replaces it, and the fetch
	 * loops stop when it is null or zero.
	 */
	private UnsignedInt32 mRemainingLength;

	/**
	 * Every PART_UTILIZATION_DATA chunk received, joined in arrival order; only the long paths
	 * fill it, and it is parsed only once all parts are in.
	 */
	private byte[] mBinaryUtilizationData;

	// ==========================================================================
	// Composite data structure variables
	// ==========================================================================
	private Hashtable mPoolHash;
	/**
	 * Like the physical pool table above, keyed by the UnsignedInt16 ID built from getId, with one
	 * Vector per LPAR whose length depends on which retrieve method and which capability branches
	 * built it.
	 */
	private Hashtable mLparHash;
	/**
	 * Keyed by UnsignedInt8 shared processor pool ID; only retrieveUtilizationData creates it, so
	 * it is null after any other retrieve method.
	 */
	private Hashtable mProcPoolHash;
	/**
	 * Keyed by UnsignedInt8; created only when shared memory pools are supported, and null
	 * otherwise.
	 */
	private Hashtable mMemPoolHash;

	// ==========================================================================
	// Utilization data response constants
	// ==========================================================================
	private static String RETRIEVE_UTILIZATION_DATA = "RETRIEVE_UTILIZATION_DATA";
	/**
	 * Command names passed to doPhypCommand; retrieveUtilizationData picks one of these from the
	 * CEC capability flags.
	 */
	private static String RETRIEVE_UTILIZATION_DATA_V2 = "RETRIEVE_UTILIZATION_DATA_V2";
	private static String RETRIEVE_UTILIZATION_DATA_V3 = "RETRIEVE_UTILIZATION_DATA_V3";
	private static String RETRIEVE_UTILIZATION_DATA_V4 = "RETRIEVE_UTILIZATION_DATA_V4";
	private static String RETRIEVE_UTILIZATION_DATA_V5 = "RETRIEVE_UTILIZATION_DATA_V5";
	private static String QUERY_START_TIME = "QUERY_START_TIME";
	private static String QUERY_END_TIME = "QUERY_END_TIME";
	private static String CYCLES_PER_SECOND = "CYCLES_PER_SECOND";
	private static String PHYP_TIME = "PHYP_TIME";
	private static String POOL_UTIL_DATA_LIST = "POOL_UTIL_DATA_LIST";
	private static String LPAR_UTIL_DATA_LIST = "LPAR_UTIL_DATA_LIST";
	private static String MSVPP_UTIL_DATA_LIST = "MSVPP_UTIL_DATA_LIST";
	private static String MEM_POOL_UTIL_DATA_LIST = "MEM_POOL_UTIL_DATA_LIST";
	/**
	 * RETRIEVE_UTILIZATION_DATA_LONG starts a multi-part exchange and
	 * GET_REMAINING_UTILIZATION_DATA continues it; their replies carry TOTAL_LENGTH, REMAIN_LENGTH
	 * and a PART_UTILIZATION_DATA chunk, read with the keys below.
	 */
	private static final String RETRIEVE_UTILIZATION_DATA_LONG = "RETRIEVE_UTILIZATION_DATA_LONG";
	private static final String TOTAL_LENGTH = "TOTAL_LENGTH";
	private static final String REMAINING_LENGTH = "REMAIN_LENGTH";
	private static final String PART_UTILIZATION_DATA = "PART_UTILIZATION_DATA";
	private static final String GET_REMAINING_UTILIZATION_DATA = "GET_REMAINING_UTILIZATION_DATA";
	/**
	 * Parse names given to PIParseResponse.parseByCmd for the joined bytes;
	 * retrieveUtilizationData pairs each with the matching RETRIEVE_ variant it would otherwise
	 * send.
	 */
	private static final String UTILIZATION_DATA = "UTILIZATION_DATA";
	private static final String UTILIZATION_DATA_V2 = "UTILIZATION_DATA_V2";
	private static final String UTILIZATION_DATA_V3 = "UTILIZATION_DATA_V3";
	private static final String UTILIZATION_DATA_V4 = "UTILIZATION_DATA_V4";
	private static final String UTILIZATION_DATA_V5 = "UTILIZATION_DATA_V5";

	/**
	 * Keys of the memory values in an LPAR row, read only when shared memory pools are supported.
	 */
	private static final String ENTITILED_PARTITION_MEMORY_SIZE = "ENTITILED_PARTITION_MEMORY_SIZE";
	private static final String MAPPED_PARTITION_MEMORY_SIZE = "MAPPED_PARTITION_MEMORY_SIZE";
	private static final String PARTITION_MEMORY_POOL_SIZE = "PARTITION_MEMORY_POOL_SIZE";
	private static final String OVERAGE_ALLOTMENT_DIFF_SIZE = "OVERAGE_ALLOTMENT_DIFF_SIZE";
	private static final String ACTUAL_PARTITION_SPACE_MEMORY = "ACTUAL_PARTITION_SPACE_MEMORY";
	private static final String VARIABLE_MEMORY_WEIGHT = "VARIABLE_MEMORY_WEIGHT";

	/**
	 * Keys of one MEM_POOL_UTIL_DATA_LIST row, read in this order into the memory pool Vector.
	 */
	private static final String MEM_POOL_PAGE_FAULTS = "MEM_POOL_PAGE_FAULTS";
	private static final String MEM_POOL_PAGE_IN_DELAY = "MEM_POOL_PAGE_IN_DELAY";
	private static final String MEM_POOL_SIZE = "MEM_POOL_SIZE";
	private static final String MEM_POOL_PARTITION_ENTITLED_MEMORY = "MEM_POOL_PARTITION_ENTITLED_MEMORY";
	private static final String MEM_POOL_PARTITION_MAPPED_MEMORY = "MEM_POOL_PARTITION_MAPPED_MEMORY";
	private static final String MEM_POOL_PARTITION_PHYSICAL_MEMORY = "MEM_POOL_PARTITION_PHYSICAL_MEMORY";

	// ==========================================================================
	// POOL_UTIL_DATA data fields
	// ==========================================================================
	public static String CONFIG_POOL_SIZE = "CONFIG_POOL_SIZE";
	/**
	 * Keys of one POOL_UTIL_DATA_LIST row; every retrieve method reads them in this order and
	 * stores them at the INT_ pool indexes below.
	 */
	public static String BORROWED_POOL_PROC_UNITS = "BORROWED_POOL_PROC_UNITS";
	public static String TOTAL_POOL_CYCLES = "TOTAL_POOL_CYCLES";
	public static String UTILIZED_POOL_CYCLES = "UTILIZED_POOL_CYCLES";

	// ==========================================================================
	// LPAR_UTIL_DATA data fields
	// ==========================================================================
	public static String ENTITLED_CYCLES = "ENTITLED_CYCLES";
	/**
	 * LPAR row keys; retrieveUtilizationDataV1 reads only the first three, the other retrieve
	 * methods also read SHARED_CYCLES_WHILE_ACTIVE.
	 */
	public static String CAPPED_CYCLES = "CAPPED_CYCLES";
	public static String UNCAPPED_CYCLES = "UNCAPPED_CYCLES";
	public static String SHARED_CYCLES_WHILE_ACTIVE = "SHARED_CYCLES_WHILE_ACTIVE";

	// ==========================================================================
	// POOL_UTIL_DATA data hash index
	// ==========================================================================
	public static int INT_CONFIG_POOL_SIZE = 0;
	/**
	 * Positions in each physical pool Vector, matching the order of the four addElement calls in
	 * every retrieve method.
	 */
	public static int INT_BORROWED_POOL_PROC_UNITS = 1;
	public static int INT_TOTAL_PHYSICAL_POOL_CYCLES = 2;
	public static int INT_UTILIZED_PHYSICAL_POOL_CYCLES = 3;

	// ==========================================================================
	// LPAR_UTIL_DATA data hash index
	// ==========================================================================
	public static int INT_ENTITLED_CYCLES = 0;
	/**
	 * Positions in each LPAR Vector. retrieveUtilizationData always fills index 3, with null when
	 * shared dedicated processors are unsupported, and adds 4 and 5 only when shared processor
	 * pools are supported.
	 */
	public static int INT_CAPPED_CYCLES = 1;
	public static int INT_UNCAPPED_CYCLES = 2;
	public static int INT_SHARED_CYCLES_WHILE_ACTIVE = 3;
	public static int INT_SHARED_PROC_POOL_ID = 4;
	public static int INT_SHARED_PROC_POOL_NAME = 5;

	/**
	 * Memory positions 6 to 11; the memory getters check the Vector size before reading and return
	 * null for a shorter Vector.
	 */
	public static int INT_ENTITILED_PARTITION_MEMORY_SIZE = 6;
	public static int INT_MAPPED_PARTITION_MEMORY_SIZE = 7;
	public static int INT_PARTITION_MEMORY_POOL_SIZE = 8;
	public static int INT_OVERAGE_ALLOTMENT_DIFF_SIZE = 9;
	public static int INT_ACTUAL_PARTITION_SPACE_MEMORY = 10;
	public static int INT_VARIABLE_MEMORY_WEIGHT = 11;

	// ==========================================================================
	// MSVPP_UTIL_DATA data hash index
	// ==========================================================================
	public static int INT_TOTAL_VIRTUAL_POOL_CYCLES = 0;
	/**
	 * Positions in each shared processor pool Vector; the name at index 2 is added only when its
	 * lookup succeeds during parsing.
	 */
	public static int INT_UTILIZED_VIRTUAL_POOL_CYCLES = 1;
	public static int INT_PROC_POOL_NAME = 2;

	// ==========================================================================
	// MEM_POOL_UTIL_DATA data hash index
	// ==========================================================================
	public static int INT_MEM_POOL_PAGE_FAULTS = 0;
	/**
	 * Positions in each memory pool Vector, in the order the values are added from a
	 * MEM_POOL_UTIL_DATA_LIST row.
	 */
	public static int INT_MEM_POOL_PAGE_IN_DELAY = 1;
	public static int INT_MEM_POOL_SIZE = 2;
	public static int INT_MEM_POOL_PARTITION_ENTITLED_MEMORY = 3;
	public static int INT_MEM_POOL_PARTITION_MAPPED_MEMORY = 4;
	public static int INT_MEM_POOL_PARTITION_PHYSICAL_MEMORY = 5;

	// ==========================================================================
	//
	// PUBLIC STATIC METHODS
	//
	// ==========================================================================

	public static FspUtilizationData retrieveUtilizationDataV1(FSPCmdMgr FSPCmdMgr, int maxLpars, Vector lparList) throws PIHscCmdMgrException
	{
		// Builds a three-block request (hypervisor, physical pool, LPAR) with three LPAR parameter
		// IDs, sends RETRIEVE_UTILIZATION_DATA and fills the pool and LPAR tables. Example:
		// maxLpars 10 gives IDs 0 to 10, so 11 bits, 2 bitmap bytes, an LPAR block of 2 + 14 = 16
		// bytes and a request of 12 + 18 + 16 = 46 bytes.
		int iCategories = 3;
		// IDs run from 0 to maxLpars, so the bitmap needs maxLpars + 1 bits; the next line rounds
		// up to whole bytes, e.g. 16 bits give 2 bytes and 17 bits give 3.
		int iMaxLparId = maxLpars + 1;
		int iNumLparBitMapBytes = iMaxLparId / 8 + (iMaxLparId % 8 == 0 ? 0 : 1);

		// The hypervisor block is an 8-byte header plus two 2-byte parameter IDs; the pool block
		// is the header plus five 2-byte entries.
		int iHyperBlockLength = 12;
		int iPoolBlockLength = 18;
		int iLparBlockLength = iNumLparBitMapBytes + 14; // 8 header bytes + bitmap + 3 parameter IDs

		// Blocks sit back to back at fixed offsets: hypervisor at 0 to 11, physical pool at 12 to
		// 29, LPAR from 30 to the end.
		byte byteArray[] = new byte[iHyperBlockLength + iPoolBlockLength + iLparBlockLength];

		// ==========================================================================
		// Hypervisor Performance Data Block
		// ==========================================================================

		// Hypervisor Performance data length
		byteArray[0] = 0;
		// Lengths are big-endian 16-bit; the high byte is 0 because 12 and 18 fit in one byte.
		byteArray[1] = (byte) (iHyperBlockLength);

		// BIT MAP OF REQUESTED CATEGORIES
		byteArray[2] = 0;
		byteArray[3] = 0x01;

		// RESERVED
		byteArray[4] = 0;
		byteArray[5] = 0;
		byteArray[6] = 0;
		byteArray[7] = 0;

		// Hypervisor performance data
		byteArray[8] = (byte) 0x80;
		byteArray[9] = (byte) 0x01;
		byteArray[10] = (byte) 0x80;
		byteArray[11] = (byte) 0x02;

		// ==========================================================================
		// Physical Processor Pool Block
		// ==========================================================================

		// Physical processor pool data length
		byteArray[12] = 0;
		byteArray[13] = (byte) (iPoolBlockLength);

		// BIT MAP OF REQUESTED CATEGORIES
		byteArray[14] = 0;
		byteArray[15] = 0x02;

		// RESERVED
		byteArray[16] = 0;
		byteArray[17] = 0;
		byteArray[18] = 0;
		byteArray[19] = 0x02;

		// Physical processor pool data
		byteArray[20] = (byte) 0x80;
		byteArray[21] = (byte) 0x00;
		byteArray[22] = (byte) 0x40;
		byteArray[23] = (byte) 0x01;
		byteArray[24] = (byte) 0x40;
		byteArray[25] = (byte) 0x02;
		byteArray[26] = (byte) 0x80;
		byteArray[27] = (byte) 0x03;
		byteArray[28] = (byte) 0x80;
		byteArray[29] = (byte) 0x04;

		// The first two pool-data bytes double as the pool bitmap for the reply: getId over 0x80,
		// 0x00 finds only bit 0 set, so row 0 maps to pool ID 0 and any later row to -1.
		byte byteRequestedPoolIds[] = { byteArray[20], byteArray[21] };

		// ==========================================================================
		// LPAR Performance Data Block
		// ==========================================================================

		// Lpar performance data length
		byteArray[30] = (byte) (iLparBlockLength >>> 8);
		// With a large bitmap the LPAR block can exceed 255 bytes, so both length bytes are
		// written; e.g. 300 becomes 0x01, 0x2C.
		byteArray[31] = (byte) (iLparBlockLength & 0xFF);

		// BIT MAP OF REQUESTED CATEGORIES
		byteArray[32] = 0;
		byteArray[33] = 0x03;

		// RESERVED
		byteArray[34] = 0;
		byteArray[35] = 0;

		// Bitmap of desired LPAR data
		byteArray[36] = (byte) (iNumLparBitMapBytes >>> 8); // Length of the bitmap
		// The bitmap length is also a big-endian 16-bit count, stored just before the bitmap
		// itself.
		byteArray[37] = (byte) (iNumLparBitMapBytes & 0xFF); // Length of the bitmap

		int bitMapOffset = 38;
		// A separate copy of the bitmap is kept so getId can map reply rows back to LPAR IDs after
		// the array is sent.
		byte[] byteRequestedLparIds = new byte[iNumLparBitMapBytes];

		for (int i = 0; i < iNumLparBitMapBytes; i++)
			byteArray[bitMapOffset + i] = 0;

		// Sets one bit per requested ID, most significant bit first: ID 10 gives byte 1, bit 2,
		// mask 1 << 5 = 0x20. Each element must be an UnsignedInt16 from 0 to maxLpars, otherwise
		// the cast or the index throws. A duplicate ID sets the same bit again and changes
		// nothing.
		for (int i = 0; i < lparList.size(); i++)
		{
			UnsignedInt16 id = (UnsignedInt16) lparList.elementAt(i);
			int intId = id.intValue();
			int byteNumber = intId / 8;
			int bitNumber = intId % 8;

			byteRequestedLparIds[byteNumber] |= (1 << (7 - bitNumber));
			// The whole accumulated byte is copied, so bits set earlier for other IDs in the same
			// byte are kept.
			byteArray[bitMapOffset + byteNumber] = byteRequestedLparIds[byteNumber];
		}

		// The parameter IDs follow straight after the bitmap, so their offset moves with the
		// bitmap length.
		bitMapOffset += iNumLparBitMapBytes;

		// Lpar performance data
		byteArray[bitMapOffset + 0] = (byte) 0x80;
		byteArray[bitMapOffset + 1] = (byte) 0x01;
		byteArray[bitMapOffset + 2] = (byte) 0x80;
		byteArray[bitMapOffset + 3] = (byte) 0x02;
		byteArray[bitMapOffset + 4] = (byte) 0x80;
		byteArray[bitMapOffset + 5] = (byte) 0x03;

		// The request goes out as two hex strings: the category count and the whole byte array.
		Hashtable response = FSPCmdMgr.doPhypCommand(RETRIEVE_UTILIZATION_DATA, new String[] {
			Integer.toHexString(iCategories), ByteUtilities.toHexString(byteArray) });

		FspUtilizationData data = new FspUtilizationData();

		data.mQueryStartTime = (UnsignedInt64) response.get(QUERY_START_TIME);
		data.mQueryEndTime = (UnsignedInt64) response.get(QUERY_END_TIME);
		data.mCyclesPerSecond = (UnsignedInt64) response.get(CYCLES_PER_SECOND);
		data.mPhypTime = (UnsignedInt64) response.get(PHYP_TIME);

		// Fresh tables per call; mProcPoolHash and mMemPoolHash stay null on this path.
		data.mPoolHash = new Hashtable();
		data.mLparHash = new Hashtable();

		// ==========================================================================
		// POOL_UTIL_DATA
		// ==========================================================================
		{
			// The reply must contain this list, since rows.length is read without a null check.
			Object[] rows = (Object[]) response.get(POOL_UTIL_DATA_LIST);

			for (int i = 0; i < rows.length; i++)
			{
				// Rows carry no ID of their own here: row i gets the ID of the i-th set bit, so
				// the mapping holds only when rows arrive in ascending ID order.
				UnsignedInt16 id = new UnsignedInt16(getId(i, byteRequestedPoolIds));
				Vector values = new Vector();

				Hashtable row = (Hashtable) rows[i];

				// The order of these calls fixes the INT_ indexes the getters read; getValue also
				// logs each key and value.
				values.addElement((UnsignedInt32) getValue(row, CONFIG_POOL_SIZE));
				values.addElement((UnsignedInt32) getValue(row, BORROWED_POOL_PROC_UNITS));
				values.addElement((UnsignedInt64) getValue(row, TOTAL_POOL_CYCLES));
				values.addElement((UnsignedInt64) getValue(row, UTILIZED_POOL_CYCLES));

				// Hashtable.put replaces an existing entry, so two rows mapped to the same ID keep
				// only the later one.
				data.mPoolHash.put(id, values);
			}
		}

		// ==========================================================================
		// LPAR_UTIL_DATA
		// ==========================================================================
		{
			Object[] rows = (Object[]) response.get(LPAR_UTIL_DATA_LIST);

			for (int i = 0; i < rows.length; i++)
			{
				// Example: with LPAR IDs 2 and 5 requested, rows 0 and 1 become LPARs 2 and 5, and
				// a third row would get -1.
				UnsignedInt16 id = new UnsignedInt16(getId(i, byteRequestedLparIds));
				Vector values = new Vector();

				Hashtable row = (Hashtable) rows[i];

				// Only three values are stored, so Vectors from this method have no entry at
				// INT_SHARED_CYCLES_WHILE_ACTIVE.
				values.addElement((UnsignedInt64) getValue(row, ENTITLED_CYCLES));
				values.addElement((UnsignedInt64) getValue(row, CAPPED_CYCLES));
				values.addElement((UnsignedInt64) getValue(row, UNCAPPED_CYCLES));

				data.mLparHash.put(id, values);
			}
		}

		return data;
	}

	// ==========================================================================
	//
	// PUBLIC STATIC METHODS
	//
	// ==========================================================================
	public static FspUtilizationData retrieveUtilizationDataV2(FSPCmdMgr FSPCmdMgr, int maxLpars, Vector lparList) throws PIHscCmdMgrException
	{
		// Same request as retrieveUtilizationDataV1 plus a fourth LPAR parameter ID, sent as
		// RETRIEVE_UTILIZATION_DATA_V2; each LPAR Vector gains SHARED_CYCLES_WHILE_ACTIVE at index
		// 3.
		int iCategories = 3;
		int iMaxLparId = maxLpars + 1;

		//Calculate how many bitmap bytes are needed to be sent to the F-FSP
		int iNumLparBitMapBytes = iMaxLparId / 8 + (iMaxLparId % 8 == 0 ? 0 : 1);

		int iHyperBlockLength = 12;
		int iPoolBlockLength = 18;
		// Two bytes more than in V1 for the extra parameter ID; with 2 bitmap bytes the block is
		// 18 bytes and the request 48.
		int iLparBlockLength = iNumLparBitMapBytes + 16; // 8 header bytes + bitmap + 4 parameter IDs

		byte byteArray[] = new byte[iHyperBlockLength + iPoolBlockLength + iLparBlockLength];

		// ==========================================================================
		// Hypervisor Performance Data Block
		// ==========================================================================

		// Hypervisor Performance data length
		byteArray[0] = 0;
		byteArray[1] = (byte) (iHyperBlockLength);

		// BIT MAP OF REQUESTED CATEGORIES
		byteArray[2] = 0;
		byteArray[3] = 0x01;

		// RESERVED
		byteArray[4] = 0;
		byteArray[5] = 0;
		byteArray[6] = 0;
		byteArray[7] = 0;

		// Hypervisor performance data
		byteArray[8] = (byte) 0x80;
		byteArray[9] = (byte) 0x01;
		byteArray[10] = (byte) 0x80;
		byteArray[11] = (byte) 0x02;

		// ==========================================================================
		// Physical Processor Pool Block
		// ==========================================================================

		// Physical processor pool data length
		byteArray[12] = 0;
		byteArray[13] = (byte) (iPoolBlockLength);

		// BIT MAP OF REQUESTED CATEGORIES
		byteArray[14] = 0;
		byteArray[15] = 0x02;

		// RESERVED
		byteArray[16] = 0;
		byteArray[17] = 0;
		byteArray[18] = 0;
		byteArray[19] = 0x02;

		// Physical processor pool data
		byteArray[20] = (byte) 0x80;
		byteArray[21] = (byte) 0x00;
		byteArray[22] = (byte) 0x40;
		byteArray[23] = (byte) 0x01;
		byteArray[24] = (byte) 0x40;
		byteArray[25] = (byte) 0x02;
		byteArray[26] = (byte) 0x80;
		byteArray[27] = (byte) 0x03;
		byteArray[28] = (byte) 0x80;
		byteArray[29] = (byte) 0x04;

		// Same pool bitmap as in V1, so getId maps only the first pool row, to ID 0.
		byte byteRequestedPoolIds[] = { byteArray[20], byteArray[21] };

		// ==========================================================================
		// LPAR Performance Data Block
		// ==========================================================================

		// Lpar performance data length
		byteArray[30] = (byte) (iLparBlockLength >>> 8);
		byteArray[31] = (byte) (iLparBlockLength & 0xFF);

		// BIT MAP OF REQUESTED CATEGORIES
		byteArray[32] = 0;
		byteArray[33] = 0x03;

		// RESERVED
		byteArray[34] = 0;
		byteArray[35] = 0;

		// Bitmap of desired LPAR data
		byteArray[36] = (byte) (iNumLparBitMapBytes >>> 8); // Length of the bitmap
		byteArray[37] = (byte) (iNumLparBitMapBytes & 0xFF); // Length of the bitmap
		int bitMapOffset = 38;

		byte[] byteRequestedLparIds = new byte[iNumLparBitMapBytes];

		for (int i = 0; i < iNumLparBitMapBytes; i++)
			byteArray[bitMapOffset + i] = 0;

		for (int i = 0; i < lparList.size(); i++)
		{
			UnsignedInt16 id = (UnsignedInt16) lparList.elementAt(i);
			int intId = id.intValue();
			int byteNumber = intId / 8;
			int bitNumber = intId % 8;

			byteRequestedLparIds[byteNumber] |= (1 << (7 - bitNumber));
			byteArray[bitMapOffset + byteNumber] = byteRequestedLparIds[byteNumber];
		}

		bitMapOffset += iNumLparBitMapBytes;

		// Lpar performance data
		byteArray[bitMapOffset + 0] = (byte) 0x80;
		byteArray[bitMapOffset + 1] = (byte) 0x01;
		byteArray[bitMapOffset + 2] = (byte) 0x80;
		byteArray[bitMapOffset + 3] = (byte) 0x02;
		byteArray[bitMapOffset + 4] = (byte) 0x80;
		byteArray[bitMapOffset + 5] = (byte) 0x03;
		// This fourth pair is the one the +16 block length accounts for.
		byteArray[bitMapOffset + 6] = (byte) 0x80;
		byteArray[bitMapOffset + 7] = (byte) 0x04;

		// The V2 command name goes with the four-parameter LPAR block built above.
		Hashtable response = FSPCmdMgr.doPhypCommand(RETRIEVE_UTILIZATION_DATA_V2, new String[] {
			Integer.toHexString(iCategories), ByteUtilities.toHexString(byteArray) });

		FspUtilizationData data = new FspUtilizationData();

		data.mQueryStartTime = (UnsignedInt64) response.get(QUERY_START_TIME);
		data.mQueryEndTime = (UnsignedInt64) response.get(QUERY_END_TIME);
		data.mCyclesPerSecond = (UnsignedInt64) response.get(CYCLES_PER_SECOND);
		data.mPhypTime = (UnsignedInt64) response.get(PHYP_TIME);

		data.mPoolHash = new Hashtable();
		data.mLparHash = new Hashtable();

		// ==========================================================================
		// POOL_UTIL_DATA
		// ==========================================================================
		{
			Object[] rows = (Object[]) response.get(POOL_UTIL_DATA_LIST);

			for (int i = 0; i < rows.length; i++)
			{
				UnsignedInt16 id = new UnsignedInt16(getId(i, byteRequestedPoolIds));
				Vector values = new Vector();

				Hashtable row = (Hashtable) rows[i];

				values.addElement((UnsignedInt32) getValue(row, CONFIG_POOL_SIZE));
				values.addElement((UnsignedInt32) getValue(row, BORROWED_POOL_PROC_UNITS));
				values.addElement((UnsignedInt64) getValue(row, TOTAL_POOL_CYCLES));
				values.addElement((UnsignedInt64) getValue(row, UTILIZED_POOL_CYCLES));

				data.mPoolHash.put(id, values);
			}
		}

		// ==========================================================================
		// LPAR_UTIL_DATA
		// ==========================================================================
		{
			Object[] rows = (Object[]) response.get(LPAR_UTIL_DATA_LIST);

			for (int i = 0; i < rows.length; i++)
			{
				// Rows map to LPAR IDs by bitmap position, as in V1.
				UnsignedInt16 id = new UnsignedInt16(getId(i, byteRequestedLparIds));
				Vector values = new Vector();

				Hashtable row = (Hashtable) rows[i];

				values.addElement((UnsignedInt64) getValue(row, ENTITLED_CYCLES));
				values.addElement((UnsignedInt64) getValue(row, CAPPED_CYCLES));
				values.addElement((UnsignedInt64) getValue(row, UNCAPPED_CYCLES));
				// Index 3, the value getSharedCyclesWhileActive reads.
				values.addElement((UnsignedInt64) getValue(row, SHARED_CYCLES_WHILE_ACTIVE));

				data.mLparHash.put(id, values);
			}
		}

		return data;
	}

	/**
	 * Retrieves the utilization data of the given LPARs, requesting the
	 * topics that the CEC supports.
	 * 
	 * @param fspCmdMgr
	 *                        FSP command manager.
	 * @param cecMgr
	 *                        CEC object manager.
	 * @param lparList
	 *                        IDs of the LPARs whose data is requested.
	 * 
	 * @return
	 *                        The parsed utilization data.
	 * 
	 * @throws PIHscCmdMgrException
	 *                         
	 * @throws IOException
	 *                           
	 */
	public static FspUtilizationData retrieveUtilizationData(FSPCmdMgr fspCmdMgr, OmCecMgr cecMgr, Vector lparList) throws PIHscCmdMgrException, IOException
	{
		// Sizes the request to the CEC: slot count, pool count and three capability flags decide
		// which blocks and parameter IDs are sent and which command name is used. The reply,
		// gathered in parts when the CEC supports it, fills up to four tables. Each optional block
		// added to the request has a matching parse branch below, and both are keyed on the same
		// flags.
		int maxLpars = 0;

		int iMaxPools = 0;
		int iMaxMemPools = 0;
		int iCategories = 3;

		try
		{
			// If a property lookup throws, the stack trace is printed and the defaults stay;
			// maxLpars 0 gives a one-byte LPAR bitmap covering IDs 0 to 7.
			maxLpars = ((UnsignedInt16) cecMgr.getProperty("NumLPARSlots")).intValue();

			iMaxPools = ((UnsignedInt8) cecMgr.getProperty(R50ComputerSystem.Index_MaxProcPools)).intValue();

			// Fixed at one memory pool, which gives a one-byte memory pool bitmap below.
			iMaxMemPools = 0x01;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Get support capabilities to determine
		// whether the Dedicated Capped Shared Pool and MSVPP
		// topics are supported

		boolean lparSharedDedicatedProcSupported = cecMgr.isLPARSharedDedicatedProcSupported();
		boolean sharedProcPoolSupported = cecMgr.isSharedProcPoolSupported();
		boolean sharedMemPoolsSupported = false;

		try
		{
			// On RException shared memory pools are treated as unsupported.
			sharedMemPoolsSupported = cecMgr.isSharedMemPoolsSupported();
		}
		catch (RException e1)
		{
			e1.printStackTrace();
		}
		ArrayList sharedProcPoolIds = null;

		// When true, the LONG command is sent, the reply is fetched in parts and the joined bytes
		// are parsed here.
		boolean exchangeUtilizationDataCapabilities = cecMgr.getCmdHelper().exchangeUtilizationDataCapabilities();

		if (sharedProcPoolSupported)
		{
			OmSharedProcPoolUtils omSharedProcPoolUtils;
			try
			{
				omSharedProcPoolUtils = new OmSharedProcPoolUtils(cecMgr);
				// The configured pool IDs fill the virtual pool bitmap; on RException an empty
				// list is used, so the block is still sent with an all-zero bitmap.
				sharedProcPoolIds = omSharedProcPoolUtils.getConfiguredSharedProcPoolIds();
			}
			catch (RException e)
			{
				sharedProcPoolIds = new ArrayList();
				e.printStackTrace();
			}
			// One more category per optional block: 3 base, 4 with either optional block, 5 with
			// both.
			iCategories += 1;
		}

		if (sharedMemPoolsSupported)
		{
			iCategories += 1;
		} // Shared memory pools supported

		// Calculate length fields
		int iMaxLparId = maxLpars + 1;
		int iNumLparBitMapBytes = iMaxLparId / 8 + (iMaxLparId % 8 == 0 ? 0 : 1);

		// Pool IDs run from 0 to iMaxPools; e.g. 64 pools give 65 bits and 9 bitmap bytes.
		int iMaxPoolId = iMaxPools + 1;
		int iNumPoolBitMapBytes = iMaxPoolId / 8 + (iMaxPoolId % 8 == 0 ? 0 : 1);

		int iNumMemPools = iMaxMemPools;
		// No +1 here, unlike the other two bitmaps: with iMaxMemPools 1 this gives 1 byte.
		int iNumMemPoolBitMapBytes = iNumMemPools / 8 + (iNumMemPools % 8 == 0 ? 0 : 1);

		int iHyperBlockLength = 12;
		int iPoolBlockLength = 18;
		// Base LPAR block as in V1: 8-byte header, bitmap and three 2-byte parameter IDs.
		int iLparBlockLength = iNumLparBitMapBytes + 14;
		int iProcPoolBlockLength = 0;
		int iMemPoolBlockLength = 0;

		// One more 2-byte parameter ID, written below when shared dedicated processors are
		// supported.
		if (lparSharedDedicatedProcSupported)
			iLparBlockLength += 2;

		// Six more 2-byte parameter IDs, matching the six pairs written below.
		if (sharedMemPoolsSupported)
			// 12 additional bytes in the Lpar Performance Data block
			iLparBlockLength += 12;

		// 8-byte header, bitmap and six 2-byte IDs: 20 + 1 = 21 bytes with the one-byte bitmap.
		if (sharedMemPoolsSupported)
			iMemPoolBlockLength = 20 + iNumMemPoolBitMapBytes;

		// 8-byte header, bitmap and two 2-byte IDs.
		if (sharedProcPoolSupported)
			iProcPoolBlockLength = 12 + iNumPoolBitMapBytes;

		// Example with all three features, maxLpars 15 and iMaxPools 7: LPAR block 2 + 14 + 2 + 12
		// = 30, pool block 12 + 1 = 13, memory block 21, total 12 + 18 + 30 + 13 + 21 = 94 bytes.
		byte byteArray[] = new byte[iHyperBlockLength + iPoolBlockLength + iLparBlockLength + iProcPoolBlockLength
				+ iMemPoolBlockLength];

		// A running write index replaces V1's fixed offsets, because block positions now depend on
		// which optional blocks are present.
		int i = 0;

		// ==========================================================================
		// Hypervisor Performance Data Block
		// ==========================================================================

		// Hypervisor Performance data length
		byteArray[i++] = 0;
		byteArray[i++] = (byte) (iHyperBlockLength);

		// BIT MAP OF REQUESTED CATEGORIES
		byteArray[i++] = 0;
		byteArray[i++] = 0x01;

		// RESERVED
		byteArray[i++] = 0;
		byteArray[i++] = 0;
		byteArray[i++] = 0;
		byteArray[i++] = 0;

		// Hypervisor performance data
		byteArray[i++] = (byte) 0x80;
		byteArray[i++] = (byte) 0x01;
		byteArray[i++] = (byte) 0x80;
		byteArray[i++] = (byte) 0x02;

		// ==========================================================================
		// Physical Processor Pool Block
		// ==========================================================================

		// Physical processor pool data length
		byteArray[i++] = 0;
		byteArray[i++] = (byte) (iPoolBlockLength);

		// BIT MAP OF REQUESTED CATEGORIES
		byteArray[i++] = 0;
		byteArray[i++] = 0x02;

		// RESERVED
		byteArray[i++] = 0;
		byteArray[i++] = 0;
		byteArray[i++] = 0;
		byteArray[i++] = 0x02;

		// Physical processor pool data
		byteArray[i++] = (byte) 0x80;
		byteArray[i++] = (byte) 0x00;
		byteArray[i++] = (byte) 0x40;
		byteArray[i++] = (byte) 0x01;
		byteArray[i++] = (byte) 0x40;
		byteArray[i++] = (byte) 0x02;
		byteArray[i++] = (byte) 0x80;
		byteArray[i++] = (byte) 0x03;
		byteArray[i++] = (byte) 0x80;
		byteArray[i++] = (byte) 0x04;

		// i is 30 here, so this takes bytes 20 and 21, the same pool bitmap as in V1.
		byte byteRequestedPoolIds[] = { byteArray[i - 10], byteArray[i - 9] };

		// ==========================================================================
		// LPAR Performance Data Block
		// ==========================================================================

		// Lpar performance data length
		byteArray[i++] = (byte) (iLparBlockLength >>> 8);
		byteArray[i++] = (byte) (iLparBlockLength & 0xFF);

		// BIT MAP OF REQUESTED CATEGORIES
		byteArray[i++] = 0;
		byteArray[i++] = 0x03;

		// RESERVED
		byteArray[i++] = 0;
		byteArray[i++] = 0;

		// Bitmap of desired LPAR data
		byteArray[i++] = (byte) (iNumLparBitMapBytes >>> 8); // Length of the bitmap
		byteArray[i++] = (byte) (iNumLparBitMapBytes & 0xFF); // Length of the bitmap

		// The bitmap position is saved because i is reused as the loop counter below.
		int bitMapOffset = i;
		byte[] byteRequestedLparIds = new byte[iNumLparBitMapBytes];

		for (i = 0; i < iNumLparBitMapBytes; i++)
			byteArray[bitMapOffset + i] = 0;

		for (i = 0; i < lparList.size(); i++)
		{
			UnsignedInt16 id = (UnsignedInt16) lparList.elementAt(i);
			int intId = id.intValue();
			int byteNumber = intId / 8;
			int bitNumber = intId % 8;

			byteRequestedLparIds[byteNumber] |= (1 << (7 - bitNumber));
			byteArray[bitMapOffset + byteNumber] = byteRequestedLparIds[byteNumber];
		}

		// i was used as a loop counter, so it is reset to the byte after the bitmap.
		i = bitMapOffset + iNumLparBitMapBytes;

		// Lpar performance data
		byteArray[i++] = (byte) 0x80;
		byteArray[i++] = (byte) 0x01;
		byteArray[i++] = (byte) 0x80;
		byteArray[i++] = (byte) 0x02;
		byteArray[i++] = (byte) 0x80;
		byteArray[i++] = (byte) 0x03;

		// Command and parse name start at the base version and are overridden by the rules below
		// in order; the last rule that matches wins.
		String command = RETRIEVE_UTILIZATION_DATA;
		String utilizationDataCmd = UTILIZATION_DATA;

		if (lparSharedDedicatedProcSupported)
		{
			byteArray[i++] = (byte) 0x80;
			byteArray[i++] = (byte) 0x04;
			command = RETRIEVE_UTILIZATION_DATA_V2;
			utilizationDataCmd = UTILIZATION_DATA_V2;
		}

		// Memory pools raise the version to V5, replacing the V2 choice made just above.
		if (sharedMemPoolsSupported)
		{
			byteArray[i++] = (byte) 0x80;
			byteArray[i++] = (byte) 0x08;
			byteArray[i++] = (byte) 0x80;
			byteArray[i++] = (byte) 0x09;
			byteArray[i++] = (byte) 0x80;
			byteArray[i++] = (byte) 0x0B;

			byteArray[i++] = (byte) 0x80;
			byteArray[i++] = (byte) 0x0C;
			byteArray[i++] = (byte) 0x80;
			byteArray[i++] = (byte) 0x0D;
			byteArray[i++] = (byte) 0x80;
			byteArray[i++] = (byte) 0x0E;
			command = RETRIEVE_UTILIZATION_DATA_V5;
			utilizationDataCmd = UTILIZATION_DATA_V5;
		}

		// Stays null without shared processor pools; the virtual pool parse is then skipped, so
		// getId never sees it.
		byte[] byteRequestedVSPPIds = null;

		if (sharedProcPoolSupported)
		{
			// ==========================================================================
			// Virtual Shared Processor Pool Block
			// ==========================================================================

			byteArray[i++] = (byte) (iProcPoolBlockLength >>> 8);
			byteArray[i++] = (byte) (iProcPoolBlockLength & 0xFF);

			// BIT MAP OF REQUESTED CATEGORIES
			byteArray[i++] = 0;
			byteArray[i++] = 0x05;

			// RESERVED
			byteArray[i++] = 0;
			byteArray[i++] = 0;

			// Bitmap of desired Virtual Shared Pool data
			byteArray[i++] = (byte) (iNumPoolBitMapBytes >>> 8); // Length of the bitmap
			byteArray[i++] = (byte) (iNumPoolBitMapBytes & 0xFF); // Length of the bitmap

			bitMapOffset = i;
			byteRequestedVSPPIds = new byte[iNumPoolBitMapBytes];

			for (i = 0; i < iNumPoolBitMapBytes; i++)
				byteArray[bitMapOffset + i] = 0;

			// Elements are UnsignedInt8 pool IDs, set in the same most-significant-bit-first
			// layout as the LPAR bitmap.
			for (i = 0; i < sharedProcPoolIds.size(); i++)
			{
				UnsignedInt8 id = (UnsignedInt8) sharedProcPoolIds.get(i);
				int intId = id.intValue();
				int byteNumber = intId / 8;
				int bitNumber = intId % 8;

				byteRequestedVSPPIds[byteNumber] |= (1 << (7 - bitNumber));
				byteArray[bitMapOffset + byteNumber] = byteRequestedVSPPIds[byteNumber];
			}

			// Virtual shared processor pool data, after the bitmap
			i = bitMapOffset + iNumPoolBitMapBytes;

			byteArray[i++] = (byte) 0x80;
			byteArray[i++] = (byte) 0x01;
			byteArray[i++] = (byte) 0x80;
			byteArray[i++] = (byte) 0x02;

			// Without shared memory pools the V3 command is used
			if (!sharedMemPoolsSupported)
			{
				command = RETRIEVE_UTILIZATION_DATA_V3;
				utilizationDataCmd = UTILIZATION_DATA_V3;
			}
		} // Shared pool supported

		if (sharedMemPoolsSupported)
		{
			// ==========================================================================
			// Shared memory pool Block
			// ==========================================================================

			// Logical memory pool data length
			byteArray[i++] = (byte) (iMemPoolBlockLength >>> 8);
			byteArray[i++] = (byte) (iMemPoolBlockLength & 0xFF);

			// BIT MAP OF REQUESTED CATEGORIES
			byteArray[i++] = 0;
			byteArray[i++] = 0x06;

			// RESERVED
			byteArray[i++] = 0;
			byteArray[i++] = 0;

			// Bitmap of desired memory pool data
			byteArray[i++] = (byte) (iNumMemPoolBitMapBytes >>> 8); // Length of the bitmap
			byteArray[i++] = (byte) (iNumMemPoolBitMapBytes & 0xFF); // Length of the bitmap

			bitMapOffset = i;
			byte[] byteRequestedMemPoolIds = new byte[iNumMemPoolBitMapBytes];

			for (i = 0; i < iNumMemPoolBitMapBytes; i++)
				byteArray[bitMapOffset + i] = 0;

			// Only memory pool 0 is requested
			int intId = 0;
			int byteNumber = intId / 8;
			int bitNumber = intId % 8;

			byteRequestedMemPoolIds[byteNumber] |= (1 << (7 - bitNumber));
			byteArray[bitMapOffset + byteNumber] = byteRequestedMemPoolIds[byteNumber];

			// Memory pool data, after the bitmap
			i = bitMapOffset + iNumMemPoolBitMapBytes;

			// Six 2-byte IDs, the 12 bytes counted in iMemPoolBlockLength after the header and
			// bitmap.
			byteArray[i++] = (byte) 0x80;
			byteArray[i++] = (byte) 0x01;
			byteArray[i++] = (byte) 0x80;
			byteArray[i++] = (byte) 0x02;
			byteArray[i++] = (byte) 0x80;
			byteArray[i++] = (byte) 0x03;
			byteArray[i++] = (byte) 0x80;
			byteArray[i++] = (byte) 0x04;
			byteArray[i++] = (byte) 0x80;
			byteArray[i++] = (byte) 0x05;
			byteArray[i++] = (byte) 0x80;
			byteArray[i++] = (byte) 0x06;

			command = RETRIEVE_UTILIZATION_DATA_V5;
			utilizationDataCmd = UTILIZATION_DATA_V5;
		}

		// Shared processor pools without shared dedicated processors use V4
		if (sharedProcPoolSupported && !lparSharedDedicatedProcSupported)
		{
			// Applied last, so it replaces V2, V3 or V5 whenever shared processor pools are on
			// without shared dedicated processors; without shared processor pools it never
			// applies.
			command = RETRIEVE_UTILIZATION_DATA_V4;
			utilizationDataCmd = UTILIZATION_DATA_V4;
		}

		// Lets override the command name in case we have so many LPARs that
		// we need multiple messages to be issued to obtain the complete set
		// of data
		if (exchangeUtilizationDataCapabilities)
		{
			// Only the request name changes; utilizationDataCmd keeps the version chosen above and
			// is used to parse the joined bytes.
			command = RETRIEVE_UTILIZATION_DATA_LONG;
		}

		// Integer.toHexString writes the category count in hex, e.g. 5 becomes "5".
		Hashtable response =
		fspCmdMgr.doPhypCommand(command, new String[] { Integer.toHexString(iCategories),
			ByteUtilities.toHexString(byteArray) });

		FspUtilizationData data = new FspUtilizationData();

		data.mQueryStartTime = (UnsignedInt64) response.get(QUERY_START_TIME);
		data.mQueryEndTime = (UnsignedInt64) response.get(QUERY_END_TIME);

		// ==========================================================================
		// The long command returns the binary utilization data in parts,
		// which are joined and then parsed
		// ==========================================================================
		if (exchangeUtilizationDataCapabilities)
		{
			// The first reply carries the first chunk and the number of bytes still to come.
			data.mTotalLength = (UnsignedInt32) response.get(TOTAL_LENGTH);
			data.mRemainingLength = (UnsignedInt32) response.get(REMAINING_LENGTH);
			data.mBinaryUtilizationData = (byte[]) response.get(PART_UTILIZATION_DATA);

			data.mQueryStartTime = (UnsignedInt64) response.get(QUERY_START_TIME);
			data.mQueryEndTime = (UnsignedInt64) response.get(QUERY_END_TIME);

			// Loops until REMAIN_LENGTH is absent or zero. The first reply must include
			// PART_UTILIZATION_DATA, because its length is read on the first pass.
			while ( data.mRemainingLength != null && data.mRemainingLength.intValue() != 0)
			{
				// No parameters are sent; this continues the exchange started by the LONG command.
				response = fspCmdMgr.doPhypCommand(GET_REMAINING_UTILIZATION_DATA, null);

				data.mQueryStartTime = (UnsignedInt64) response.get(QUERY_START_TIME);
				data.mQueryEndTime = (UnsignedInt64) response.get(QUERY_END_TIME);

				data.mRemainingLength = (UnsignedInt32) response.get(REMAINING_LENGTH);

				byte[] partUtilData = (byte[]) response.get(PART_UTILIZATION_DATA);

				// Appends the new chunk: 4000 bytes held plus a 1500-byte part give a 5500-byte
				// array with the part at 4000 to 5499.
				int existingResultLength = data.mBinaryUtilizationData.length;
				int idxa = 0;
				int newLength = existingResultLength + partUtilData.length;
				byte[] newResult = new byte[newLength];

				for (i = 0; i < existingResultLength; i++)
					newResult[i] = data.mBinaryUtilizationData[i];

				for (i = existingResultLength; i < newLength; i++)
				{
					newResult[i] = partUtilData[idxa];
					idxa++;
				}
				
				data.mBinaryUtilizationData = newResult;
			}
			// The joined bytes are parsed with the version chosen above, and the parsed table
			// replaces the raw reply for every read below.
			response = PIParseResponse.parseByCmd(utilizationDataCmd, data.mBinaryUtilizationData);
		}

		// On the single-message path these come straight from the command reply.
		data.mCyclesPerSecond = (UnsignedInt64) response.get(CYCLES_PER_SECOND);
		data.mPhypTime = (UnsignedInt64) response.get(PHYP_TIME);

		data.mPoolHash = new Hashtable();
		data.mLparHash = new Hashtable();
		// mMemPoolHash is created further down, and only for shared memory pools.
		data.mProcPoolHash = new Hashtable();

		// ==========================================================================
		// POOL_UTIL_DATA
		// ==========================================================================
		{
			Object[] rows = (Object[]) response.get(POOL_UTIL_DATA_LIST);

			for (i = 0; i < rows.length; i++)
			{
				UnsignedInt16 id = new UnsignedInt16(getId(i, byteRequestedPoolIds));
				Vector values = new Vector();

				Hashtable row = (Hashtable) rows[i];

				values.addElement((UnsignedInt32) getValue(row, CONFIG_POOL_SIZE));
				values.addElement((UnsignedInt32) getValue(row, BORROWED_POOL_PROC_UNITS));
				values.addElement((UnsignedInt64) getValue(row, TOTAL_POOL_CYCLES));
				values.addElement((UnsignedInt64) getValue(row, UTILIZED_POOL_CYCLES));

				data.mPoolHash.put(id, values);
			}
		}

		// ==========================================================================
		// LPAR_UTIL_DATA
		// ==========================================================================
		{
			Object[] rows = (Object[]) response.get(LPAR_UTIL_DATA_LIST);

			for (i = 0; i < rows.length; i++)
			{
				UnsignedInt16 id = new UnsignedInt16(getId(i, byteRequestedLparIds));
				Vector values = new Vector();

				Hashtable row = (Hashtable) rows[i];

				values.addElement((UnsignedInt64) getValue(row, ENTITLED_CYCLES));
				values.addElement((UnsignedInt64) getValue(row, CAPPED_CYCLES));
				values.addElement((UnsignedInt64) getValue(row, UNCAPPED_CYCLES));

				// When this entry is absent, a null holds its place so later entries keep their indexes.
				if (lparSharedDedicatedProcSupported)
					values.addElement((UnsignedInt64) getValue(row, SHARED_CYCLES_WHILE_ACTIVE));
				else
					values.addElement(null);

				// Indexes 4 and 5 record the pool holding this LPAR, found by asking each
				// configured pool in turn; the first match wins.
				if (sharedProcPoolSupported)
				{
					// Now, add the shared proc pool id and name to the Lpar values
					UnsignedInt8 shPoolId = new UnsignedInt8("0");
					// Pool 0 and an empty name stay when no pool holds the LPAR or any lookup
					// throws.
					String shPoolName = "";
					try
					{
						OmSharedProcPoolUtils omSharedProcPoolUtils = cecMgr.getSharedProcPoolUtils();
						ArrayList configuredSharedProcPoolIds = omSharedProcPoolUtils.getConfiguredSharedProcPoolIds();
						for (int j = 0; j < configuredSharedProcPoolIds.size(); j++)
						{
							UnsignedInt8 getSharedProcPoolId = (UnsignedInt8) configuredSharedProcPoolIds.get(j);
							// id is the LPAR ID from the bitmap mapping, converted to int for the
							// pool check.
							if (omSharedProcPoolUtils.isLparInThePool(getSharedProcPoolId, id.intValue()))
							{
								shPoolId = getSharedProcPoolId;
								shPoolName = omSharedProcPoolUtils.getSharedProcPoolName(getSharedProcPoolId);
								break;
							}
						}
					}
					catch (Exception e)
					{
						// keep the default pool id and name
					}
					finally
					{
						// In finally, so both entries are added even after an exception and later
						// values keep their positions.
						values.addElement(shPoolId);
						values.addElement(shPoolName);
					}

				}

				// The memory values follow whatever was added above, so their positions depend on
				// the earlier branches.
				if (sharedMemPoolsSupported)
				{
					values.addElement((UnsignedInt64) getValue(row, ENTITILED_PARTITION_MEMORY_SIZE));
					values.addElement((UnsignedInt64) getValue(row, MAPPED_PARTITION_MEMORY_SIZE));
					values.addElement((UnsignedInt64) getValue(row, PARTITION_MEMORY_POOL_SIZE));
					values.addElement((UnsignedInt64) getValue(row, OVERAGE_ALLOTMENT_DIFF_SIZE));
					values.addElement((UnsignedInt64) getValue(row, ACTUAL_PARTITION_SPACE_MEMORY));
					
					// The weight is taken from the top byte of the value
					UnsignedInt64 varweightBits = (UnsignedInt64) getValue(row, VARIABLE_MEMORY_WEIGHT);
					if (varweightBits != null)
					{
						// The unsigned shift keeps the top 8 bits: 0x0A00000000000000 gives 10,
						// and any result from 0 to 255 fits an UnsignedInt8.
						UnsignedInt8 varMemWeight = new UnsignedInt8((short) (varweightBits.longValue() >>> 56));
						values.addElement(varMemWeight);
					}
					else
					{
						// A missing value becomes weight 0, so the last memory entry still exists.
						values.addElement(new UnsignedInt8("0"));
					}
					
				}

				data.mLparHash.put(id, values);
			}
		}

		// ==========================================================================
		// VIRTUAL_PROCESSOR_POOL
		// ==========================================================================
		if (sharedProcPoolSupported)
		{
			// Rows map to pool IDs through byteRequestedVSPPIds, the same bitmap that went into
			// the request.
			Object[] rows = (Object[]) response.get(MSVPP_UTIL_DATA_LIST);

			for (i = 0; i < rows.length; i++)
			{
				// getId returns an int, narrowed to short for the UnsignedInt8 constructor.
				UnsignedInt8 id = new UnsignedInt8((short) getId(i, byteRequestedVSPPIds));
				Vector values = new Vector();

				Hashtable row = (Hashtable) rows[i];

				values.addElement((UnsignedInt64) getValue(row, TOTAL_POOL_CYCLES));
				values.addElement((UnsignedInt64) getValue(row, UTILIZED_POOL_CYCLES));

				String sharedProcPoolName;
				try
				{
					// If the name lookup throws, the Vector keeps only its two cycle values and
					// index 2 is absent.
					sharedProcPoolName = cecMgr.getSharedProcPoolUtils().getSharedProcPoolName(id);
					values.addElement(sharedProcPoolName);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				data.mProcPoolHash.put(id, values);
			}
		}

		// ==========================================================================
		// LOGICAL_MEMORY_POOL Utilization Data
		// ==========================================================================
		if (sharedMemPoolsSupported)
		{
			data.mMemPoolHash = new Hashtable();

			Object[] rows = (Object[]) response.get(MEM_POOL_UTIL_DATA_LIST);

			// A missing list is treated as no rows, leaving the table empty.
			int maxMem = 0;
			if (rows != null)
				maxMem = rows.length;

			for (i = 0; i < maxMem; i++)
			{
				Hashtable row = (Hashtable) rows[i];

				Vector values = new Vector();

				// Every memory pool row is stored under memory pool ID 0
				UnsignedInt8 id = new UnsignedInt8("0");

				// ==========================================================================
				// MEM_POOL_UTIL_DATA
				// ==========================================================================
				values.addElement((UnsignedInt64) getValue(row, MEM_POOL_PAGE_FAULTS));
				values.addElement((UnsignedInt64) getValue(row, MEM_POOL_PAGE_IN_DELAY));
				values.addElement((UnsignedInt64) getValue(row, MEM_POOL_SIZE));
				values.addElement((UnsignedInt64) getValue(row, MEM_POOL_PARTITION_ENTITLED_MEMORY));
				values.addElement((UnsignedInt64) getValue(row, MEM_POOL_PARTITION_MAPPED_MEMORY));
				values.addElement((UnsignedInt64) getValue(row, MEM_POOL_PARTITION_PHYSICAL_MEMORY));

				// Every row uses key 0, so put replaces the previous row and only the last one is
				// kept; only pool 0 was requested.
				data.mMemPoolHash.put(id, values);
			}
		}

		return data;
	}

	// ==========================================================================
	// Utilization data retrieval with the long command
	// ==========================================================================

	public static FspUtilizationData retrieveUtilizationDataLong(FSPCmdMgr fspCmdMgr, int maxLpars, Vector lparList,
		boolean useV2) throws PIHscCmdMgrException, IOException
	{
		// Always sends RETRIEVE_UTILIZATION_DATA_LONG with the V2 request layout, gathers the
		// reply in parts, logs it, then parses the joined bytes as UTILIZATION_DATA_V2 or
		// UTILIZATION_DATA depending on useV2.
		FspUtilizationData data = new FspUtilizationData();

		int iCategories = 3;
		int iMaxLparId = maxLpars + 1;

		//Calculate how many bitmap bytes are needed to be sent to the F-FSP
		int iNumLparBitMapBytes = iMaxLparId / 8 + (iMaxLparId % 8 == 0 ? 0 : 1);

		int iHyperBlockLength = 12;
		int iPoolBlockLength = 18;
		// Four LPAR parameter IDs as in V2, whatever useV2 is.
		int iLparBlockLength = iNumLparBitMapBytes + 16; // 8 header bytes + bitmap + 4 parameter IDs

		byte byteArray[] = new byte[iHyperBlockLength + iPoolBlockLength + iLparBlockLength];

		int byteArrayLength = byteArray.length;

		// Logs the block sizes; e.g. 2 bitmap bytes give 12, 18, 18 and a total of 48.
		HMCLogger.log("hyperBlockLen = " + iHyperBlockLength + " poolBlockLen = " + iPoolBlockLength
				+ " lparBlockLen = " + iLparBlockLength + " total = " + byteArrayLength);

		// ==========================================================================
		// Hypervisor Performance Data Block
		// ==========================================================================

		// Hypervisor Performance data length
		byteArray[0] = 0;
		byteArray[1] = (byte) (iHyperBlockLength);

		// BIT MAP OF REQUESTED CATEGORIES
		byteArray[2] = 0;
		byteArray[3] = 0x01;

		// RESERVED
		byteArray[4] = 0;
		byteArray[5] = 0;
		byteArray[6] = 0;
		byteArray[7] = 0;

		// Hypervisor performance data
		byteArray[8] = (byte) 0x80;
		byteArray[9] = (byte) 0x01;
		byteArray[10] = (byte) 0x80;
		byteArray[11] = (byte) 0x02;

		// ==========================================================================
		// Physical Processor Pool Block
		// ==========================================================================

		// Physical processor pool data length
		byteArray[12] = 0;
		byteArray[13] = (byte) (iPoolBlockLength);

		// BIT MAP OF REQUESTED CATEGORIES
		byteArray[14] = 0;
		byteArray[15] = 0x02;

		// RESERVED
		byteArray[16] = 0;
		byteArray[17] = 0;
		byteArray[18] = 0;
		byteArray[19] = 0x02;

		// Physical processor pool data
		byteArray[20] = (byte) 0x80;
		byteArray[21] = (byte) 0x00;
		byteArray[22] = (byte) 0x40;
		byteArray[23] = (byte) 0x01;
		byteArray[24] = (byte) 0x40;
		byteArray[25] = (byte) 0x02;
		byteArray[26] = (byte) 0x80;
		byteArray[27] = (byte) 0x03;
		byteArray[28] = (byte) 0x80;
		byteArray[29] = (byte) 0x04;

		// Same pool bitmap as the other methods, so only pool ID 0 is mapped.
		byte byteRequestedPoolIds[] = { byteArray[20], byteArray[21] };

		// ==========================================================================
		// LPAR Performance Data Block
		// ==========================================================================

		// Lpar performance data length
		byteArray[30] = (byte) (iLparBlockLength >>> 8);
		byteArray[31] = (byte) (iLparBlockLength & 0xFF);

		// BIT MAP OF REQUESTED CATEGORIES
		byteArray[32] = 0;
		byteArray[33] = 0x03;

		// RESERVED
		byteArray[34] = 0;
		byteArray[35] = 0;

		// Bitmap of desired LPAR data
		byteArray[36] = (byte) (iNumLparBitMapBytes >>> 8); // Length of the bitmap
		byteArray[37] = (byte) (iNumLparBitMapBytes & 0xFF); // Length of the bitmap

		int bitMapOffset = 38;
		byte[] byteRequestedLparIds = new byte[iNumLparBitMapBytes];

		for (int i = 0; i < iNumLparBitMapBytes; i++)
			byteArray[bitMapOffset + i] = 0;

		for (int i = 0; i < lparList.size(); i++)
		{
			UnsignedInt16 id = (UnsignedInt16) lparList.elementAt(i);
			int intId = id.intValue();
			int byteNumber = intId / 8;
			int bitNumber = intId % 8;

			byteRequestedLparIds[byteNumber] |= (1 << (7 - bitNumber));
			byteArray[bitMapOffset + byteNumber] = byteRequestedLparIds[byteNumber];
		}

		bitMapOffset += iNumLparBitMapBytes;

		// Lpar performance data
		byteArray[bitMapOffset + 0] = (byte) 0x80;
		byteArray[bitMapOffset + 1] = (byte) 0x01;
		byteArray[bitMapOffset + 2] = (byte) 0x80;
		byteArray[bitMapOffset + 3] = (byte) 0x02;
		byteArray[bitMapOffset + 4] = (byte) 0x80;
		byteArray[bitMapOffset + 5] = (byte) 0x03;
		byteArray[bitMapOffset + 6] = (byte) 0x80;
		byteArray[bitMapOffset + 7] = (byte) 0x04;

		// The request carries 3 as its category count and the whole array in hex.
		Hashtable response = fspCmdMgr.doPhypCommand(RETRIEVE_UTILIZATION_DATA_LONG, new String[] {
			Integer.toHexString(iCategories), ByteUtilities.toHexString(byteArray) });

		data.mQueryStartTime = (UnsignedInt64) response.get(QUERY_START_TIME);
		data.mQueryEndTime = (UnsignedInt64) response.get(QUERY_END_TIME);
		data.mTotalLength = (UnsignedInt32) response.get(TOTAL_LENGTH);
		data.mRemainingLength = (UnsignedInt32) response.get(REMAINING_LENGTH);
		data.mBinaryUtilizationData = (byte[]) response.get(PART_UTILIZATION_DATA);

		HMCLogger.log("Printing response");

		// Logs every key and value of the first reply.
		for (Object key : response.keySet())
		{
			HMCLogger.log("key = " + key + " value = " + response.get(key));
		}

		HMCLogger.log("fud.mQueryStartTime 1 = " + data.mQueryStartTime);
		HMCLogger.log("fud.mQueryEndTime 1 = " + data.mQueryEndTime);
		HMCLogger.log("fud.mTotalLength 1 = " + data.mTotalLength);
		HMCLogger.log("fud.mRemainingLength 1 = " + data.mRemainingLength);

		// The first chunk may be absent, so its length is logged only when present.
		if (data.mBinaryUtilizationData != null)
			HMCLogger.log("fud.mBinaryUtilizationData length = " + data.mBinaryUtilizationData.length);

		while ( data.mRemainingLength != null && data.mRemainingLength.intValue() != 0)
		{
			response = fspCmdMgr.doPhypCommand(GET_REMAINING_UTILIZATION_DATA, null);

			data.mQueryStartTime = (UnsignedInt64) response.get(QUERY_START_TIME);
			data.mQueryEndTime = (UnsignedInt64) response.get(QUERY_END_TIME);

			data.mRemainingLength = (UnsignedInt32) response.get(REMAINING_LENGTH);

			byte[] partUtilData = (byte[]) response.get(PART_UTILIZATION_DATA);

			// Unlike retrieveUtilizationData, a missing first chunk is allowed: appending then
			// starts at length 0.
			int existingResultLength = 0;

			if (data.mBinaryUtilizationData != null)
				existingResultLength = data.mBinaryUtilizationData.length;

			int idxa = 0;
			// Each later reply must contain a part, because its length is read here.
			int newLength = existingResultLength + partUtilData.length;
			byte[] newResult = new byte[newLength];

			for (int i = 0; i < existingResultLength; i++)
				newResult[i] = data.mBinaryUtilizationData[i];

			for (int i = existingResultLength; i < newLength; i++)
			{
				newResult[i] = partUtilData[idxa];
				idxa++;
			}

			data.mBinaryUtilizationData = newResult;
		}

		// useV2 chooses the layout the joined bytes are parsed with; both branches store four
		// values per LPAR.
		if (useV2)
		{
			// In this branch the query times keep the values from the last part received.
			response = PIParseResponse.parseByCmd(UTILIZATION_DATA_V2, data.mBinaryUtilizationData);

			data.mCyclesPerSecond = (UnsignedInt64) response.get(CYCLES_PER_SECOND);
			data.mPhypTime = (UnsignedInt64) response.get(PHYP_TIME);

			data.mPoolHash = new Hashtable();
			data.mLparHash = new Hashtable();

			// ==========================================================================
			// POOL_UTIL_DATA
			// ==========================================================================
			{
				Object[] rows = (Object[]) response.get(POOL_UTIL_DATA_LIST);

				for (int i = 0; i < rows.length; i++)
				{
					UnsignedInt16 id = new UnsignedInt16(getId(i, byteRequestedPoolIds));
					Vector values = new Vector();

					Hashtable row = (Hashtable) rows[i];

					values.addElement((UnsignedInt32) getValue(row, CONFIG_POOL_SIZE));
					values.addElement((UnsignedInt32) getValue(row, BORROWED_POOL_PROC_UNITS));
					values.addElement((UnsignedInt64) getValue(row, TOTAL_POOL_CYCLES));
					values.addElement((UnsignedInt64) getValue(row, UTILIZED_POOL_CYCLES));

					data.mPoolHash.put(id, values);
				}
			}

			// ==========================================================================
			// LPAR_UTIL_DATA
			// ==========================================================================
			{
				Object[] rows = (Object[]) response.get(LPAR_UTIL_DATA_LIST);

				for (int i = 0; i < rows.length; i++)
				{
					UnsignedInt16 id = new UnsignedInt16(getId(i, byteRequestedLparIds));
					Vector values = new Vector();

					Hashtable row = (Hashtable) rows[i];

					values.addElement((UnsignedInt64) getValue(row, ENTITLED_CYCLES));
					values.addElement((UnsignedInt64) getValue(row, CAPPED_CYCLES));
					values.addElement((UnsignedInt64) getValue(row, UNCAPPED_CYCLES));
					values.addElement((UnsignedInt64) getValue(row, SHARED_CYCLES_WHILE_ACTIVE));

					data.mLparHash.put(id, values);
				}
			}
		}
		else
		{
			// This branch reads the query times again from the parsed data, replacing those taken
			// from the parts.
			response = PIParseResponse.parseByCmd(UTILIZATION_DATA, data.mBinaryUtilizationData);

			data.mQueryStartTime = (UnsignedInt64) response.get(QUERY_START_TIME);
			data.mQueryEndTime = (UnsignedInt64) response.get(QUERY_END_TIME);
			data.mCyclesPerSecond = (UnsignedInt64) response.get(CYCLES_PER_SECOND);
			data.mPhypTime = (UnsignedInt64) response.get(PHYP_TIME);

			data.mPoolHash = new Hashtable();
			data.mLparHash = new Hashtable();

			// ==========================================================================
			// POOL_UTIL_DATA
			// ==========================================================================
			{
				Object[] rows = (Object[]) response.get(POOL_UTIL_DATA_LIST);

				for (int i = 0; i < rows.length; i++)
				{
					UnsignedInt16 id = new UnsignedInt16(getId(i, byteRequestedPoolIds));
					Vector values = new Vector();

					Hashtable row = (Hashtable) rows[i];

					values.addElement((UnsignedInt32) getValue(row, CONFIG_POOL_SIZE));
					values.addElement((UnsignedInt32) getValue(row, BORROWED_POOL_PROC_UNITS));
					values.addElement((UnsignedInt64) getValue(row, TOTAL_POOL_CYCLES));
					values.addElement((UnsignedInt64) getValue(row, UTILIZED_POOL_CYCLES));

					data.mPoolHash.put(id, values);
				}
			}

			// ==========================================================================
			// LPAR_UTIL_DATA
			// ==========================================================================
			{
				Object[] rows = (Object[]) response.get(LPAR_UTIL_DATA_LIST);

				for (int i = 0; i < rows.length; i++)
				{
					UnsignedInt16 id = new UnsignedInt16(getId(i, byteRequestedLparIds));
					Vector values = new Vector();

					Hashtable row = (Hashtable) rows[i];

					values.addElement((UnsignedInt64) getValue(row, ENTITLED_CYCLES));
					values.addElement((UnsignedInt64) getValue(row, CAPPED_CYCLES));
					values.addElement((UnsignedInt64) getValue(row, UNCAPPED_CYCLES));
					// Index 3 is read here too, although the base UTILIZATION_DATA layout was used
					// for parsing.
					values.addElement((UnsignedInt64) getValue(row, SHARED_CYCLES_WHILE_ACTIVE));

					data.mLparHash.put(id, values);
				}
			}
		}

		// Logs the final state after parsing, with table sizes below.
		HMCLogger.log("fud.mQueryStartTime 2 = " + data.mQueryStartTime);
		HMCLogger.log("fud.mQueryEndTime 2 = " + data.mQueryEndTime);
		HMCLogger.log("fud.mTotalLength 2 = " + data.mTotalLength);
		HMCLogger.log("fud.mRemainingLength 2 = " + data.mRemainingLength);

		HMCLogger.log("fud.mPoolHash.size = " + data.mPoolHash.size());
		HMCLogger.log("fud.mLparHash.size = " + data.mLparHash.size());
		return data;
	} // retrieveUtilizationDataLong

	//=============================
	// Miscellaneous Utility Methods to print and retrieve from a hastable
	// =============================

	private static Object getValue(Hashtable hashtable, Object key)
	{
		// Plain lookup that logs each key and value; an absent key gives null, which then becomes
		// a null Vector entry.
		Object value = hashtable.get(key);

		HMCLogger.log("hash:" + "key=" + key + " value=" + value);

		return value;
	}

	//=============================
	// Returns the ID of the i-th set bit in the bitmap, or -1 if there is none
	// =============================

	private static int getId(int i, byte[] byteA)
	{
		// Scans bits most significant first and returns the ID of the set bit numbered i, counting
		// from 0. Example: bytes 0x24, 0x80 have bits for IDs 2, 5 and 8, so i = 1 gives 5 and i =
		// 3 gives -1. Each call rescans from the start.
		int count = 0;
		for (int intId = 0; intId < 8 * byteA.length; intId++)
		{
			int byteNumber = intId / 8;
			int bitNumber = intId % 8;

			// The mask (byte)(0x80 >> bitNumber) matches how the request bitmaps were set with 1
			// << (7 - bitNumber).
			if ((byteA[byteNumber] & (byte) (0x80 >> bitNumber)) != 0)
				if (count++ == i)
					return intId;
		}
		// Also reached for an empty or all-zero bitmap, where any i gives -1.
		return -1;
	}

	// ==========================================================================
	// Public get/set methods
	//
	// Note: these methods are broken into separate sections for different topics
	//       the public variable names appear under the topic section the
	//       reference. If you need to add code, put it under the appropriate
	//       topic 
	// ==========================================================================

	// ==========================================================================
	// Miscellaneous Report Infromation
	// ==========================================================================
	public UnsignedInt64 getQueryStartTime()
	{
		return mQueryStartTime;
	}

	public UnsignedInt64 getQueryEndTime()
	{
		return mQueryEndTime;
	}

	public UnsignedInt64 getCyclesPerSecond()
	{
		return mCyclesPerSecond;
	}

	public UnsignedInt64 getPhypTime()
	{
		return mPhypTime;
	}

	// ==========================================================================
	// Hashtable keys
	// ==========================================================================
	public Enumeration getPoolIdEnumeration()
	{
		// Every retrieve method sets mPoolHash; keys are UnsignedInt16 pool IDs.
		return mPoolHash.keys();
	}

	public Enumeration getLparIdEnumeration()
	{
		// Keys are the UnsignedInt16 LPAR IDs mapped from the request bitmap.
		return mLparHash.keys();
	}

	public Enumeration getVSPPIdEnumeration()
	{
		// mProcPoolHash is created only by retrieveUtilizationData; after the other retrieve
		// methods it is null and this call throws NullPointerException.
		return mProcPoolHash.keys();
	}

	public Enumeration getMemPoolIdEnumeration()
	{
		// mMemPoolHash is created only when shared memory pools were supported; otherwise it is
		// null.
		return mMemPoolHash.keys();
	}

	// ==========================================================================
	// Physical Processor Pool Topic
	// ==========================================================================

	public UnsignedInt32 getConfigPoolSize(UnsignedInt16 poolId)
	{
		// The key must be an UnsignedInt16 equal to one built from getId; an unknown ID gives
		// null.
		Vector value = (Vector) mPoolHash.get(poolId);

		if (value != null)
			return (UnsignedInt32) value.elementAt(INT_CONFIG_POOL_SIZE);
		else
			return null;
	}

	public UnsignedInt32 getBorrowedPoolProcUnits(UnsignedInt16 poolId)
	{
		Vector value = (Vector) mPoolHash.get(poolId);

		if (value != null)
			return (UnsignedInt32) value.elementAt(INT_BORROWED_POOL_PROC_UNITS);
		else
			return null;
	}

	public UnsignedInt64 getTotalPoolCycles(UnsignedInt16 poolId)
	{
		Vector value = (Vector) mPoolHash.get(poolId);

		if (value != null)
			return (UnsignedInt64) value.elementAt(INT_TOTAL_PHYSICAL_POOL_CYCLES);
		else
			return null;
	}

	public UnsignedInt64 getUtilizedPoolCycles(UnsignedInt16 poolId)
	{
		Vector value = (Vector) mPoolHash.get(poolId);

		if (value != null)
			return (UnsignedInt64) value.elementAt(INT_UTILIZED_PHYSICAL_POOL_CYCLES);
		else
			return null;
	}

	// ==========================================================================
	// LPAR Performance Statistics Topic
	// ==========================================================================
	public UnsignedInt64 getEntitledCycles(UnsignedInt16 lParId)
	{
		// Null for an unknown LPAR ID; the value itself can also be null when the row lacked the
		// key.
		Vector value = (Vector) mLparHash.get(lParId);

		if (value != null)
			return (UnsignedInt64) value.elementAt(INT_ENTITLED_CYCLES);
		else
			return null;
	}

	public UnsignedInt64 getCappedCycles(UnsignedInt16 lParId)
	{
		Vector value = (Vector) mLparHash.get(lParId);

		if (value != null)
			return (UnsignedInt64) value.elementAt(INT_CAPPED_CYCLES);
		else
			return null;
	}

	public UnsignedInt64 getUncappedCycles(UnsignedInt16 lParId)
	{
		Vector value = (Vector) mLparHash.get(lParId);

		if (value != null)
			return (UnsignedInt64) value.elementAt(INT_UNCAPPED_CYCLES);
		else
			return null;
	}

	// ==========================================================================
	// LPAR Performance Statistics Topic
	// ==========================================================================
	public UnsignedInt64 getSharedCyclesWhileActive(UnsignedInt16 lParId)
	{
		Vector value = (Vector) mLparHash.get(lParId);

		// Index 3 exists in Vectors from retrieveUtilizationDataV2, retrieveUtilizationDataLong
		// and retrieveUtilizationData, where it is null if shared dedicated processors were
		// unsupported; Vectors from retrieveUtilizationDataV1 have only three entries.
		if (value != null)
			return (UnsignedInt64) value.elementAt(INT_SHARED_CYCLES_WHILE_ACTIVE);
		else
			return null;
	}

	// ==========================================================================
	// LPAR Performance Statistics Topic - for shared processor pools
	// ==========================================================================
	public UnsignedInt8 getSharedProcPoolIdOfLpar(UnsignedInt16 lParId)
	{
		Vector value = (Vector) mLparHash.get(lParId);

		// Index 4 is added only with shared processor pools; pool 0 is stored when no configured
		// pool held the LPAR.
		if (value != null)
			return (UnsignedInt8) value.elementAt(INT_SHARED_PROC_POOL_ID);
		else
			return null;
	}

	public String getSharedProcPoolNameOfLpar(UnsignedInt16 lParId)
	{
		Vector value = (Vector) mLparHash.get(lParId);

		// An empty string when the LPAR was in no configured pool.
		if (value != null)
			return (String) value.elementAt(INT_SHARED_PROC_POOL_NAME);
		else
			return null;
	}

	// ==========================================================================
	// Utilization data response size return
	// TotalLength field in when performing a PHYP response
	// that exchanges 'larger' data
	// ==========================================================================
	public UnsignedInt32 getTotalLength()
	{
		// Null unless one of the long paths ran.
		return mTotalLength;
	}

	// ==========================================================================
	// Virtual Shared Processor Pool API
	// ==========================================================================
	public UnsignedInt64 getTotalVirtualPoolCycles(UnsignedInt8 procPoolId)
	{
		// The key must be an UnsignedInt8 equal to the pool ID mapped from byteRequestedVSPPIds.
		Vector value = (Vector) mProcPoolHash.get(procPoolId);

		if (value != null)
			return (UnsignedInt64) value.elementAt(INT_TOTAL_VIRTUAL_POOL_CYCLES);
		else
			return null;
	}

	public UnsignedInt64 getUtilizedVirtualPoolCycles(UnsignedInt8 PoolId)
	{
		Vector value = (Vector) mProcPoolHash.get(PoolId);

		if (value != null)
			return (UnsignedInt64) value.elementAt(INT_UTILIZED_VIRTUAL_POOL_CYCLES);
		else
			return null;
	}

	public String getProcPoolName(UnsignedInt8 PoolId)
	{
		Vector value = (Vector) mProcPoolHash.get(PoolId);

		// Index 2 is present only if the name lookup succeeded during parsing.
		if (value != null)
			return (String) value.elementAt(INT_PROC_POOL_NAME);
		else
			return null;
	}

	//===================
	// Logical Memory Pools
	//===================

	//Partition Utilization Data
	public UnsignedInt64 getEntitledPartitionMemorySize(UnsignedInt16 lParId)
	{
		Vector value = (Vector) mLparHash.get(lParId);

		// The size check returns null instead of throwing when the memory values were never added.
		if (value != null && value.size() > INT_ENTITILED_PARTITION_MEMORY_SIZE)
			return (UnsignedInt64) value.elementAt(INT_ENTITILED_PARTITION_MEMORY_SIZE);
		else
			return null;
	}

	public UnsignedInt64 getMappedPartitionMemorySize(UnsignedInt16 lParId)
	{
		Vector value = (Vector) mLparHash.get(lParId);

		if (value != null && value.size() > INT_MAPPED_PARTITION_MEMORY_SIZE)
			return (UnsignedInt64) value.elementAt(INT_MAPPED_PARTITION_MEMORY_SIZE);
		else
			return null;
	}

	public UnsignedInt64 getPartitionMemoryPoolSize(UnsignedInt16 lParId)
	{
		Vector value = (Vector) mLparHash.get(lParId);

		if (value != null && value.size() > INT_PARTITION_MEMORY_POOL_SIZE)
			return (UnsignedInt64) value.elementAt(INT_PARTITION_MEMORY_POOL_SIZE);
		else
			return null;
	}

	public BigInteger getOverageAllotmentDiffSize(UnsignedInt16 lParId)
	{
		Vector value = (Vector) mLparHash.get(lParId);

		// Converted through its decimal string form into a BigInteger.
		if (value != null && value.size() > INT_OVERAGE_ALLOTMENT_DIFF_SIZE)
			return new BigInteger(((UnsignedInt64) value.elementAt(INT_OVERAGE_ALLOTMENT_DIFF_SIZE)).toString());
		else
			return null;
	}

	public UnsignedInt64 getActualPartitionSpaceMemory(UnsignedInt16 lParId)
	{
		Vector value = (Vector) mLparHash.get(lParId);

		if (value != null && value.size() > INT_ACTUAL_PARTITION_SPACE_MEMORY)
			return (UnsignedInt64) value.elementAt(INT_ACTUAL_PARTITION_SPACE_MEMORY);
		else
			return null;
	}

	public UnsignedInt8 getVariableMemoryWeight(UnsignedInt16 lParId)
	{
		Vector value = (Vector) mLparHash.get(lParId);

		// The stored weight is the top byte of VARIABLE_MEMORY_WEIGHT, or 0 when that value was
		// missing.
		if (value != null && value.size() > INT_VARIABLE_MEMORY_WEIGHT)
			return (UnsignedInt8) value.elementAt(INT_VARIABLE_MEMORY_WEIGHT);
		else
			return null;
	}

	//Logical Memory Pool Utilization Data
	public UnsignedInt64 getMemPoolPageFaults(UnsignedInt8 memPoolId)
	{
		// Only key UnsignedInt8 0 is ever stored, and it holds the last memory pool row.
		Vector value = (Vector) mMemPoolHash.get(memPoolId);

		// Like the partition memory getters, the size check turns a short Vector into null.
		if (value != null && value.size() > INT_MEM_POOL_PAGE_FAULTS)
			return (UnsignedInt64) value.elementAt(INT_MEM_POOL_PAGE_FAULTS);
		else
			return null;
	}

	public UnsignedInt64 getMemPoolPageInDelay(UnsignedInt8 memPoolId)
	{
		Vector value = (Vector) mMemPoolHash.get(memPoolId);

		if (value != null && value.size() > INT_MEM_POOL_PAGE_IN_DELAY)
			return (UnsignedInt64) value.elementAt(INT_MEM_POOL_PAGE_IN_DELAY);
		else
			return null;
	}

	public UnsignedInt64 getMemPoolSize(UnsignedInt8 memPoolId)
	{
		Vector value = (Vector) mMemPoolHash.get(memPoolId);

		if (value != null && value.size() > INT_MEM_POOL_SIZE)
			return (UnsignedInt64) value.elementAt(INT_MEM_POOL_SIZE);
		else
			return null;
	}

	public UnsignedInt64 getMemPoolPartitionEntitledMemory(UnsignedInt8 memPoolId)
	{
		Vector value = (Vector) mMemPoolHash.get(memPoolId);

		if (value != null && value.size() > INT_MEM_POOL_PARTITION_ENTITLED_MEMORY)
			return (UnsignedInt64) value.elementAt(INT_MEM_POOL_PARTITION_ENTITLED_MEMORY);
		else
			return null;
	}

	public UnsignedInt64 getMemPoolPartitionMappedMemory(UnsignedInt8 memPoolId)
	{
		Vector value = (Vector) mMemPoolHash.get(memPoolId);

		if (value != null && value.size() > INT_MEM_POOL_PARTITION_MAPPED_MEMORY)
			return (UnsignedInt64) value.elementAt(INT_MEM_POOL_PARTITION_MAPPED_MEMORY);
		else
			return null;
	}

	public UnsignedInt64 getMemPoolPartitionPhysicalMemory(UnsignedInt8 memPoolId)
	{
		Vector value = (Vector) mMemPoolHash.get(memPoolId);

		if (value != null && value.size() > INT_MEM_POOL_PARTITION_PHYSICAL_MEMORY)
			return (UnsignedInt64) value.elementAt(INT_MEM_POOL_PARTITION_PHYSICAL_MEMORY);
		else
			return null;
	}

}
