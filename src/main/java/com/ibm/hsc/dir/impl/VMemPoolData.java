/*
 * Holds a CEC's vRM shared memory pools as a map from pool ID to a six-element list, and converts
 * that map to and from a byte image that carries a small table of contents. getBytes writes a
 * 6-byte header, one 13-byte TOC entry and then the pool records. readBytes reads them back in the
 * same order through readHeader, readToc and readVRMPoolMap, which share the header length, entry
 * count and toc fields. restore and initialize push a map to the firmware through setVRMPoolData
 * or setVRMPoolBackupPriorityRestore, which first delete pools missing from the map and then set
 * PSP attributes and pool info for each pool.
 */
package com.ibm.hsc.dir.impl;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.MemPoolDataBean;
import com.ibm.hsc.common.exceptions.DirectoryException;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HexDump;
import com.ibm.hsc.dir.fe.DirectoryObject;
import com.ibm.hsc.dir.fe.DirectoryObjectAbsract;
import com.ibm.hsc.dir.fe.DirectoryUtil;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.vrm.OmSharedMemPoolMgr;
import com.ibm.hsc.rep.RException;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class VMemPoolData extends DirectoryObjectAbsract
{
	private static final long serialVersionUID = -358585144973269222L;

	// Data Type Specifiers
	public static final byte VMEM_POOL_MAP = 1;
	public static final byte STREAM_ID_MAP = 2;

	/**
	 * Value passed with each PSP ID to setLparPSPAttribute when a pool is pushed to the CEC; both
	 * PSPs of every pool get the same constant.
	 */
	private static final UnsignedInt8 PSP_ATTRIBUTE = new UnsignedInt8("1");    // attribute for linking psp to vRM memory pool.

	// Key = UnsignedInt8 id - unique id for a pool
	// Eg: 0,5000,500,0,1,"pool name"
	// id, pendMemPoolSize, pendMemPoolMaxSize, psp1ID, psp2ID, poolName
	private HashMap<UnsignedInt8, ArrayList> vMemPoolMap;

	public static final String OBJECT_NAME = "ms.cec.mem.vrm.VMemPool";
	public static final String CLASS_NAME = "com.ibm.hsc.dir.impl.VMemPoolData";

	// Table of Contents for this directory object.  Keyed by DataType.
	private HashMap<Byte, EntryDescriptor> toc = new HashMap<>();

	/**
	 * Byte sizes of one TOC entry and of the TOC header; the constructor sets them to 13 and 6.
	 */
	private int tocEntryLength = 0;
	private int tocHeaderLength = 0;
	/**
	 * Set by readHeader from the first int of an image; readVRMPoolMap seeks to this position, so
	 * pool records are read from just after the TOC.
	 */
	private int headerLength;
	/**
	 * Number of TOC entries readToc loops over; zero or a negative value means none.
	 */
	private short tocEntryCount;

	/**
	 * Starts at 1 so the constructor sizes tocLength for one section; getBytes resets and recounts
	 * it on each call, while tocLength keeps the value computed here.
	 */
	private int sectionCount = 1;
	private int tocLength;

	public VMemPoolData()
	{
		vMemPoolMap = new HashMap<UnsignedInt8, ArrayList>();

		// For each section, need a toc entry composed of:
		// byte dataType, int sectionOffset, int sectionLength, int itemCount;
		tocEntryLength = 1 + 4 + 4 + 4;

		tocHeaderLength = 4 + 2;           // length (4b) + section count (2b)

		// With one section this is 6 + 1 * 13 = 19 bytes, which getBytes writes as the image's
		// first int and which is where pool data begins.
		tocLength = tocHeaderLength + (sectionCount * tocEntryLength);
	}

	/**
	 * Returns the live pool map, not a copy, for VMEM_POOL_MAP; any other data type, STREAM_ID_MAP
	 * included, yields null.
	 */
	@Override
	public HashMap getData(byte dataType)
	{
		HashMap data = null;
		switch (dataType)
		{
		case VMEM_POOL_MAP:
			data = vMemPoolMap;
			break;
		}
		return data;
	}

	/**
	 * Stores the given map by reference for VMEM_POOL_MAP and ignores every other data type; a
	 * value that isn't a HashMap throws ClassCastException.
	 */
	@Override
	public void setData(byte dataType, Object data)
	{
		switch (dataType)
		{
		case VMEM_POOL_MAP:
			log("setData(VMEMPOOL_MAP): Buffering data : " + data);
			vMemPoolMap = (HashMap) data;
			break;
		}
	}

	/**
	 * Writes each pool as id (1 byte), pending size and max size (4 bytes each), the two PSP IDs
	 * (2 bytes each), name length (1 byte) and the ASCII name, in the map's iteration order; e.g.
	 * a pool named "pool1" takes 14 + 5 = 19 bytes. The buffer is sized by getDataSize and rewound
	 * so callers read from the start.
	 */
	private ByteBuffer vRMMaps2bytes() throws CharacterCodingException {
		log("vRMMaps2bytes(): Enter");
		ByteBuffer poolBuffer = ByteBuffer.allocate(getDataSize());
		Charset charset = Charset.forName("US-ASCII");
		// A new encoder reports characters outside US-ASCII as CharacterCodingException rather
		// than substituting them, and getBytes catches that exception.
		CharsetEncoder encoder = charset.newEncoder();

		for (Object key : vMemPoolMap.keySet()) {
			assert (null != key);
			// int is 4 bytes, short is 2bytes
			byte id = ((UnsignedInt8) key).byteValue();

			// Elements are read by fixed index: 1 pending size, 2 max size, 3 and 4 PSP IDs, 5
			// name; index 0 repeats the key and is not used here.
			ArrayList memPoolList = vMemPoolMap.get(key);
			UnsignedInt32 pendMemPoolSize = (UnsignedInt32) memPoolList.get(1);
			UnsignedInt32 pendMemPoolMaxSize = (UnsignedInt32) memPoolList.get(2);
			UnsignedInt16 psp1ID = (UnsignedInt16) memPoolList.get(3);
			UnsignedInt16 psp2ID = (UnsignedInt16) memPoolList.get(4);
			String poolName = (String) memPoolList.get(5);

			byte nameLength = (byte) poolName.length();
			poolBuffer.put(id);
			poolBuffer.putInt(pendMemPoolSize.intValue());
			poolBuffer.putInt(pendMemPoolMaxSize.intValue());
			poolBuffer.putShort(psp1ID.shortValue());
			poolBuffer.putShort(psp2ID.shortValue());
			poolBuffer.put(nameLength);
			poolBuffer.put(encoder.encode(CharBuffer.wrap(poolName)));
		}

		poolBuffer.rewind();
		return poolBuffer;
	}

	/**
	 * Sums 14 fixed bytes per pool plus the name's character count, matching the record layout of
	 * vRMMaps2bytes; an empty map gives 0, so the pool buffer then has zero capacity.
	 */
	private int getDataSize() {
		int size = vMemPoolMap.size();
		int bytesRequired = 0;
		if (size != 0) {
			for (UnsignedInt8 key : vMemPoolMap.keySet()) {
				bytesRequired += 14 + ((String) vMemPoolMap.get(key).get(5)).length();
			}
		}
		return bytesRequired;
	}

	@Override
	public ByteBuffer getBytes()
	{
		log("getBytes(): Enter");
		// DataType _vMemPool_ buffer
		ByteBuffer poolBuffer = null;

		// buffer containing Table of contents.
		// For each section, need a toc entry composed of:
		// byte dataType, int sectionOffset, int sectionLength, int itemCount;

		try
		{
			// Set the number of sections.
			sectionCount = 0;
			// A non-null map, even an empty one, counts as one section; a null map leaves
			// sectionCount at 0, and no pool data is appended.
			if (null != vMemPoolMap)
			{
				poolBuffer = vRMMaps2bytes();
				sectionCount++;
			}
		}
		catch (CharacterCodingException ex)
		{
			// On an encoding failure poolBuffer stays null and sectionCount stays 0, so the image
			// carries only the header and TOC space.
			log("getBytes(): Exception " + ex);
		}

		// Need to update offsets and sizes based on toc data read.

		// destination buffer for the sum of the data bytebuffer
		int contentsLength = tocLength;
		log("getBytes(): tocLength = " + tocLength);
		// The TOC buffer is always tocLength bytes, room for one entry, whatever sectionCount is.
		ByteBuffer tocBuffer = ByteBuffer.allocate(contentsLength);
		// The first int is the length of header plus TOC; readHeader stores it as headerLength,
		// and readVRMPoolMap starts reading pool data there.
		tocBuffer.putInt(tocLength);  // length for all data
		tocBuffer.putShort((short) sectionCount);

		// Section data
		int entryOffset = 0;
		int entryLength = 0;
		int itemCount = 0;
		ByteBuffer localBuffer;

		// optimize size of sections added
		int buflength = 0;
		ByteBuffer bppContents = null;
		ByteBuffer pspContents = null;

		if (null != poolBuffer)
		{
			tocBuffer.put(VMEM_POOL_MAP);
			buflength = poolBuffer.capacity();
			itemCount = vMemPoolMap.size();
			// The toc map persists across calls, so a second getBytes updates the same descriptor
			// instead of adding a new one.
			EntryDescriptor vMemPoolEntry = toc.get(VMEM_POOL_MAP);
			log("getBytes(): vMemPoolEntry = " + vMemPoolEntry);
			if (null == vMemPoolEntry)
			{
				vMemPoolEntry = new EntryDescriptor(entryOffset, buflength, itemCount);
				toc.put(VMEM_POOL_MAP, vMemPoolEntry);
				log("getBytes(): adding new entry : " + vMemPoolEntry);
			}
			else
			{
				vMemPoolEntry.setItemCount(itemCount);
				vMemPoolEntry.setLength(buflength);
				vMemPoolEntry.setOffset(entryOffset);
				log("getBytes(): updating existing entry : " + vMemPoolEntry);
			}

			// The offset is written as 0; the reader finds pool data through the header length,
			// not through this offset.
			tocBuffer.putInt(vMemPoolEntry.getOffset());
			tocBuffer.putInt(vMemPoolEntry.getLength());
			tocBuffer.putInt(vMemPoolEntry.getItemCount());
			// The pool buffer is copied into a new buffer rewound to position 0, so the later put
			// into result transfers all capacity bytes.
			poolBuffer.rewind();
			localBuffer = ByteBuffer.allocate(poolBuffer.capacity());
			localBuffer.put(poolBuffer);
			localBuffer.rewind();
			poolBuffer = localBuffer;
			// Total size becomes 19 plus the pool bytes; e.g. one pool named "pool1" gives 19 + 19
			// = 38 bytes.
			contentsLength += poolBuffer.capacity();
		}

		ByteBuffer result = ByteBuffer.allocate(contentsLength);

		tocBuffer.rewind();
		// put copies tocBuffer from position 0 up to its limit, so all tocLength bytes come first
		// in the result.
		result.put(tocBuffer);

		if (null != poolBuffer)
		{
			result.put(poolBuffer);
		}
		result.rewind();
		return result;
	}

	/**
	 * Per-section TOC record giving where the section's bytes start, how many bytes it takes and
	 * how many items it holds; getBytes fills one for the pool map, and readToc rebuilds them from
	 * an image.
	 */
	class EntryDescriptor
	{
		private int offset;
		private int length;
		private int itemCount;

		EntryDescriptor(int offsetE, int lengthE, int itemCountE)
		{
			offset = offsetE;
			length = lengthE;
			itemCount = itemCountE;
		}

		int getItemCount()
		{
			return itemCount;
		}

		int getLength()
		{
			return length;
		}

		int getOffset()
		{
			return offset;
		}

		void setItemCount(int itemCountE)
		{
			itemCount = itemCountE;
		}

		void setLength(int lengthE)
		{
			length = lengthE;
		}

		void setOffset(int offsetE)
		{
			offset = offsetE;
		}

		@Override
		public String toString()
		{
			StringBuilder sb = new StringBuilder();
			sb.append("EntryDescriptor{");
			sb.append("offset=").append(offset);
			sb.append("; length=").append(length);
			sb.append("; itemCount=").append(itemCount);
			sb.append("}");
			return sb.toString();
		}
	}

	/////////////////////////////////////////////////////////////////////////////////
	//////////////////////////// Methods needed to restore the directory object   ////////////
	/////////////////////////////////////////////////////////////////////////////////

	@Override
	public void readBytes(ByteBuffer bb) throws DirectoryException
	{
		// Read/Cache contents of the object
		readHeader(bb);
		// Order matters: readToc needs tocEntryCount from readHeader, and readVRMPoolMap needs
		// both headerLength and the toc that readToc fills.
		readToc(bb);
		readVRMPoolMap(bb);
	}

	/**
	 * Consumes the first 6 bytes: the int length of header plus TOC, then the short entry count.
	 */
	private void readHeader(ByteBuffer bb)
	{
		// length of header and table of contents (int)
		headerLength = bb.getInt();
		tocEntryCount = bb.getShort();
		log("readHeader(): headerLength=" + headerLength
				+ "; tocEntryCount=" + tocEntryCount);
	}

	/**
	 * Reads each of the vRM pool maps from bb.
	 */
	private void readVRMPoolMap(ByteBuffer bb) throws DirectoryException
	{
		log("readVRMPoolMap(): Enter");
		// Records are added to the existing map without clearing it, so pools already held are
		// kept unless a restored pool has the same ID.
		if (null == vMemPoolMap)
		{
			vMemPoolMap = new HashMap<UnsignedInt8, ArrayList>();
		}
		// If the TOC has no VMEM_POOL_MAP entry, the map is left as it was.
		EntryDescriptor entry = toc.get(VMEM_POOL_MAP);
		if (null == entry)
		{
			log("readVRMPoolMap(): VRMPool Map doesn't exist.  Returning.");
			return;
		}

		// Seeks to headerLength rather than to the entry's offset; for an image from getBytes that
		// is 19, just past the single TOC entry.
		bb.position(headerLength);
		// bb.array() needs an array-backed, writable buffer; a direct or read-only buffer throws
		// here.
		log("readVRMPoolMap(): vMemPoolMap buffer = " + new HexDump(bb.array(), true));
		log("readVRMPoolMap(): buffer.position = " + bb.position());

		log("readVRMPoolMap(): reading " + entry.getItemCount() + " MemoryPolls...");
		// Reads exactly itemCount records; the count comes from the TOC, not from the data itself.
		for (int pool = 0, numPools = entry.getItemCount(); pool < numPools; pool++)
		{

			// Masking turns each signed read into its unsigned value: byte -1 becomes 255, int -1
			// becomes 4294967295 and short -1 becomes 65535.
			UnsignedInt8 id = new UnsignedInt8((short) (bb.get() & 0xFF));
			UnsignedInt32 pendMemPoolSize = new UnsignedInt32(bb.getInt() & 0xFFFFFFFFL);
			UnsignedInt32 pendMemPoolMaxSize = new UnsignedInt32(bb.getInt() & 0xFFFFFFFFL);
			UnsignedInt16 psp1ID = new UnsignedInt16(bb.getShort() & 0xFFFF);
			UnsignedInt16 psp2ID = new UnsignedInt16(bb.getShort() & 0xFFFF);

			// Reads the name that vRMMaps2bytes writes as a length byte followed by its
			// characters.
			String memPoolName = getShortString(bb);

			// create List for storing various pieces of information for a pool.
			ArrayList memPoolData = getListFromContents(id, pendMemPoolSize, pendMemPoolMaxSize, psp1ID, psp2ID, memPoolName);
			// HashMap, key = id, value = ArrayList of memPoolData
			this.vMemPoolMap.put(id, memPoolData);
		}

		log("readVRMPoolMap(): Leave; STATE: vMemPoolMap = " + this.vMemPoolMap);
	}

	/**
	 * Replaces the toc on each call and reads tocEntryCount 13-byte entries of type, offset,
	 * length and item count; a later entry with the same type replaces an earlier one.
	 */
	private void readToc(ByteBuffer bb)
	{
		// mapping of dataType to EntryDescriptor.
		toc = new HashMap<Byte, EntryDescriptor>();
		if (tocEntryCount <= 0)
		{
			return;
		}

		for (int i = 0; i < tocEntryCount; i++)
		{
			byte dataType = bb.get();
			int offset = bb.getInt();
			int length = bb.getInt();
			int itemCount = bb.getInt();
			EntryDescriptor e = new EntryDescriptor(offset, length, itemCount);
			toc.put(dataType, e);
		}
		log("readToc(): toc=" + toc);
	}

	// if we have more sections (eg: STREAM_ID_MAP) then we would implement them in this method.
	@Override
	public boolean merge(DirectoryObject other, boolean overwrite)
	{
		// Returns false for null, for a non-VMemPoolData argument, or for a null or empty map in
		// other. Otherwise it returns true, even when overwrite is false and every ID is already
		// present so nothing changes.
		log("merge(" + other + ", " + overwrite + "): Enter");
		if (null == other)
		{
			return false;
		}
		if (!(other instanceof VMemPoolData))
		{
			return false;
		}
		boolean merged = false;
		VMemPoolData otherObject = (VMemPoolData) other;
		if (null == otherObject.vMemPoolMap)
		{
			return merged;
		}
		if (0 == otherObject.vMemPoolMap.size())
		{
			return merged;
		}

		merged = true;
		if (null == vMemPoolMap)
		{
			// A shallow clone: the map is new, but its ArrayList values are the same objects that
			// other holds.
			vMemPoolMap = (HashMap<UnsignedInt8, ArrayList>) otherObject.vMemPoolMap.clone();
		}
		else
		{
			for (UnsignedInt8 id : otherObject.vMemPoolMap.keySet())
			{
				// Without overwrite, an ID already present keeps this object's pool data; with
				// overwrite, other's list replaces it, and the list object is shared.
				if (!overwrite && vMemPoolMap.containsKey(id))
				{
					continue;
				}
				ArrayList memPoolData = otherObject.vMemPoolMap.get(id);
				this.vMemPoolMap.put(id, memPoolData);
			}
		}
		return merged;
	}

	@Override
	public String getObjectName()
	{
		return OBJECT_NAME;
	}

	private void log(String slogit)
	{
		DirectoryUtil.log("VMemPoolData." + slogit);
	}

	/**
	 * Synchronizes the CEC with newVmemPoolMap in two passes. First, every pool the firmware
	 * reports for ID 0 whose ID is not a key in the map is deleted; then each pool in the map gets
	 * its PSP attributes and pool info set. An RException on one pool is logged and the loop
	 * continues, while PIHscCmdMgrException and PIHscServerException propagate.
	 */
	public void setVRMPoolData(OmCecMgr cecMgr, HashMap<UnsignedInt8, ArrayList> newVmemPoolMap) throws PIHscCmdMgrException, PIHscServerException {
		FspCmdHelper fspCmd = cecMgr.getCmdHelper();
		HMCLogger.log("Invoking GET_VRM_POOL_INFO cmd");
		MemPoolDataBean bufferBean = fspCmd.getVRMPoolInfo(new UnsignedInt8("0")); // "0" to get all memory pool info
		//Delete Stale VRM pool first.
		UnsignedInt8 currentID;
		for (int i = 0; i < bufferBean.size(); i++) {

			currentID = bufferBean.getMemPoolID(i);
			if (!newVmemPoolMap.containsKey(currentID)) {
				try {
					OmSharedMemPoolMgr mpm = new OmSharedMemPoolMgr(cecMgr);
					mpm.deleteVRMPool(currentID.toString(), true, true);
				} catch (RException e) {
					HMCLogger.log("Uncaught exception RException");
					e.printStackTrace();
				}
			}
		}
		MemPoolDataBean poolBean;
		UnsignedInt16 psp1ID;
		UnsignedInt16 psp2ID;
		for (Object key : newVmemPoolMap.keySet()) {
			poolBean = listToPoolBean(newVmemPoolMap.get(key));
			psp1ID = poolBean.getPsp1ID();
			psp2ID = poolBean.getPsp2ID();
			try {
				// A PSP ID equal to 0xFFFF is skipped; any other value gets PSP_ATTRIBUTE before
				// the pool info is sent.
				if (psp1ID.intValue() != 0xFFFF) {
					fspCmd.setLparPSPAttribute(psp1ID, PSP_ATTRIBUTE);
				}
				if (psp2ID.intValue() != 0xFFFF) {
					fspCmd.setLparPSPAttribute(psp2ID, PSP_ATTRIBUTE);
				}
				fspCmd.setVRMPoolInfo(poolBean);
			} catch (RException e) {
				HMCLogger.log("Uncaught exception RException");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns true when both maps are null, or when the maps have the same size and every key of
	 * this map maps in other to a list that poolsEqual accepts.
	 */
	@Override
	public boolean equals(Object otherObj) {
		boolean eq = false;
		log("Comparing the vMemPool Objects... ");

		if (null == otherObj) {
			return eq;
		}
		VMemPoolData other = (VMemPoolData) otherObj;
		if ((null == this.vMemPoolMap) && (null == other.vMemPoolMap)) {
			log("both are null");
			eq = true;
		} else if ((null == this.vMemPoolMap) || (null == other.vMemPoolMap)) {
			log("One of it is null: vMemPoolMap:  " + vMemPoolMap);
			log("One of it is null: other.vMemPoolMap:  " + other.vMemPoolMap);
            eq = false;
		} else if (this.vMemPoolMap.size() != other.vMemPoolMap.size()) {
			log("Sizes are not equal");
            eq = false;
		} else {
            eq = true;
			// Equal sizes plus every key of this map being found in other means the key sets
			// match, so checking one direction is enough.
			for (UnsignedInt8 key : vMemPoolMap.keySet()) {
				ArrayList thisPool = vMemPoolMap.get(key);
				ArrayList otherPool = other.vMemPoolMap.get(key);
				if (null == otherPool || !poolsEqual(thisPool, otherPool)) {
					log("Pools are not equal after comparing..");
                    eq = false;
	                break;
				}
			}
		}
		return eq;
	}

	// Applies an empty pool map to the CEC and returns an object holding it
	@Override
	public VMemPoolData initialize(OmCecMgr cecMgr)
			throws DirectoryException, PIHscServerException {
		log("Initializing CEC(" + cecMgr.getCecName() + ")");

		ArrayList dummyPoolList = new ArrayList();

		HashMap<UnsignedInt8, ArrayList> newMemoryPool = new HashMap<UnsignedInt8, ArrayList>();

		try {
			// With an empty map, every pool the firmware reports is deleted and no pool is set.
			setVRMPoolData(cecMgr, newMemoryPool);
		} catch (PIHscCmdMgrException e) {
			e.printStackTrace();
			// Command failures are wrapped with a null argument list; PIHscServerException passes
			// through unchanged.
			throw new DirectoryException("DIRECTORY_RESTORE_EXCEPTION", null, e);
		}
		VMemPoolData obj = new VMemPoolData();
		obj.setData(VMEM_POOL_MAP, newMemoryPool);
		return obj;
	}

	/**
	 * Runs the same two passes as setVRMPoolData, driven by this object's own vMemPoolMap, which
	 * must be non-null.
	 */
	private void setVRMPoolBackupPriorityRestore(OmCecMgr cecMgr) throws PIHscCmdMgrException, PIHscServerException{
		FspCmdHelper fspCmd = cecMgr.getCmdHelper();
		HMCLogger.log("Invoking GET_VRM_POOL_INFO cmd");
		MemPoolDataBean bufferBean = fspCmd.getVRMPoolInfo(new UnsignedInt8("0")); // "0" to get all memory pool info

		//Delete Stale VRM pool first.
		UnsignedInt8 currentID;
		for(int i=0; i < bufferBean.size(); i++){
			currentID = bufferBean.getMemPoolID(i);
			if(!vMemPoolMap.containsKey(currentID)){
				ArrayList memPoolList = vMemPoolMap.get(currentID);
				try {
					OmSharedMemPoolMgr mpm = new OmSharedMemPoolMgr(cecMgr);
					mpm.deleteVRMPool(currentID.toString(), true, true);
				} catch (RException e) {
					HMCLogger.log("Uncaught exception RException");
					e.printStackTrace();
				}
			}
		}
		MemPoolDataBean poolBean;
		UnsignedInt16 psp1ID;
		UnsignedInt16 psp2ID;
		for(Object key : vMemPoolMap.keySet()){
			poolBean = listToPoolBean(vMemPoolMap.get(key));
			psp1ID = poolBean.getPsp1ID();
			psp2ID = poolBean.getPsp2ID();
			try{
				if(psp1ID.intValue() != 0xFFFF){
					fspCmd.setLparPSPAttribute(psp1ID, PSP_ATTRIBUTE);
				}
				if(psp2ID.intValue() != 0xFFFF){
					fspCmd.setLparPSPAttribute(psp2ID, PSP_ATTRIBUTE);
				}
				fspCmd.setVRMPoolInfo(poolBean);
			}catch (RException e){
				HMCLogger.log("Uncaught exception RException");
				e.printStackTrace();
			}
		}
	}

	private void setVRMPoolCECPriorityRestore(OmCecMgr cecMgr) throws PIHscCmdMgrException{
		//Need to scratch out HW PSP configuration first. Verify how to do it.
	}

	/**
	 * Option 1 pushes this map through setVRMPoolData, options 2 and 3 both go through
	 * setVRMPoolBackupPriorityRestore, and any other value is only logged. A PIHscCmdMgrException
	 * is rethrown as a DirectoryException with the option number as its only argument.
	 */
	@Override
	public void restore(OmCecMgr cecMgr, int restoreOption)
			throws DirectoryException, PIHscServerException {
		log("Restoring MemPooldata; type = " + restoreOption);

		try {
			switch(restoreOption){
			case 1: // full restore
				log("VMemPoolData: Restoring full..");
				setVRMPoolData(cecMgr, vMemPoolMap);
				break;
			case 2: // backup priority
				log("VMemPoolData: restoring with backup priority");
				setVRMPoolBackupPriorityRestore(cecMgr);
				break;
			case 3: // CEC priority
				log("VMemPoolData: restoring with cec priority..");
				setVRMPoolBackupPriorityRestore(cecMgr);
				break;
			default:
				log("restore(): Unknown Option: " + restoreOption);
			break;
			}
		} catch (PIHscCmdMgrException e) {
			e.printStackTrace();
			String[] objects = new String[1];
			objects[0] = Integer.toString(restoreOption);

			throw new DirectoryException("DIRECTORY_RESTORE_EXCEPTION", objects, e);
		}
	}

	/**
	 * Builds the six-element list in the index order that vRMMaps2bytes, listToPoolBean and
	 * poolsEqual read: id, pending size, max size, PSP1, PSP2, name.
	 */
	public ArrayList getListFromContents(UnsignedInt8 id, UnsignedInt32 pendMemPoolSize, UnsignedInt32 pendMemPoolMaxSize, UnsignedInt16 psp1ID, UnsignedInt16 psp2ID, String poolName){
		ArrayList memPoolData = new ArrayList<>();
		memPoolData.add(id); memPoolData.add(pendMemPoolSize); memPoolData.add(pendMemPoolMaxSize);
		memPoolData.add(psp1ID); memPoolData.add(psp2ID); memPoolData.add(poolName);

		return memPoolData;
	}

	/**
	 * Casts each index to its expected type, so a list built in another order or with other types
	 * throws ClassCastException.
	 */
	public MemPoolDataBean listToPoolBean(ArrayList poolList){
		MemPoolDataBean retBean = new MemPoolDataBean();
		retBean.setMemPoolID((UnsignedInt8) poolList.get(0));
		retBean.setPendMemPoolSize((UnsignedInt32) poolList.get(1));
		retBean.setPendMemPoolMaxSize((UnsignedInt32) poolList.get(2));
		retBean.setPsp1ID((UnsignedInt16) poolList.get(3));
		retBean.setPsp2ID((UnsignedInt16) poolList.get(4));
		retBean.setMemPoolName((String) poolList.get(5));

		return retBean;
	}

	/**
	 * Compares the id by byte value, both sizes and PSP1 by int value, and PSP2 with equals; the
	 * name at index 5 is not compared, so pools that differ only in name count as equal.
	 */
	public boolean poolsEqual(ArrayList memPoolList, ArrayList otherMemPoolList) {
		log("memPoolList.get(0) = "+ memPoolList.get(0) +
				"otherMemPoolList.get(0)) = " + otherMemPoolList.get(0) +
				"memPoolList.get(1) = " + memPoolList.get(1) +
				"otherMemPoolList.get(1)) = " + otherMemPoolList.get(1) +
				"memPoolList.get(2) ="  + memPoolList.get(2) +
				"otherMemPoolList.get(2)) = "  + otherMemPoolList.get(2) +
				"memPoolList.get(3) ="  + memPoolList.get(3) +
				"otherMemPoolList.get(3)) = " + otherMemPoolList.get(3) +
				"memPoolList.get(4) ="  + memPoolList.get(4) +
				"otherMemPoolList.get(4)) = "  + otherMemPoolList.get(4)
		);

		if((  ((UnsignedInt8) memPoolList.get(0)).byteValue() ==   ((UnsignedInt8) otherMemPoolList.get(0)).byteValue())
				&& (((UnsignedInt32) memPoolList.get(1)).intValue() == ((UnsignedInt32) otherMemPoolList.get(1)).intValue())
				&& (((UnsignedInt32) memPoolList.get(2)).intValue() == ((UnsignedInt32) otherMemPoolList.get(2)).intValue())
				&& (((UnsignedInt16) memPoolList.get(3)).intValue() == ((UnsignedInt16) otherMemPoolList.get(3)).intValue())
				&& ( memPoolList.get(4).equals(  otherMemPoolList.get(4)))){
			log("Reurning true");
			return true;
		}
		log("Reurning false");
		return false;
	}

	/**
	 * Emits one memPool element per map entry, with the two size elements and both PSP IDs joined
	 * by a comma, inside an object element carrying OBJECT_NAME and CLASS_NAME. Every line starts
	 * with prefix, and the map must be non-null.
	 */
	@Override
	public StringBuffer toXML(String prefix) {
		StringBuffer xml = new StringBuffer();
		xml.append(prefix + "<object name=\"" + OBJECT_NAME + "\" class=\"" + CLASS_NAME + "\">" + "\n");
		for (UnsignedInt8 key : this.vMemPoolMap.keySet()){
			MemPoolDataBean bufferBean = listToPoolBean(this.vMemPoolMap.get(key));
			xml.append(prefix + "\t<memPool id=\"" + key + "\" name=\"" + bufferBean.getMemPoolName() + "\">" + "\n");
			xml.append(prefix + "\t<memPoolSize>" + bufferBean.getPendMemPoolSize() + "</memPoolSize>\n");
			xml.append(prefix + "\t<maxPoolSize>" + bufferBean.getPendMemPoolMaxSize() + "</maxPoolSize>\n");
			xml.append(prefix + "\t<psp ids=\"" + bufferBean.getPsp1ID() + "," + bufferBean.getPsp2ID() + "\"/>\n");
			xml.append(prefix + "\t</memPool>" + "\n");
		}
		xml.append(prefix + "</object>\n");
		return xml;
	}
}
