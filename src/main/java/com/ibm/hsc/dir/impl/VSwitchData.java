/*
 * Holds the map from virtual-switch ID to switch name as a directory object, converts it to and
 * from a byte layout, and pushes it to a CEC through FSP switch commands. getBytes writes a header
 * and one table-of-contents entry, followed by the switch records. readBytes must parse them in
 * the same order: header, TOC, then records. merge combines two maps by ID and renames clashing
 * names. restore and initialize compare the map with the switches the CEC reports, then clear,
 * create or rename switches to match.
 */
package com.ibm.hsc.dir.impl;

import com.ibm.hsc.common.exceptions.DirectoryException;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.util.HexDump;
import com.ibm.hsc.dir.fe.DirectoryObject;
import com.ibm.hsc.dir.fe.DirectoryObjectAbsract;
import com.ibm.hsc.dir.fe.DirectoryUtil;
import com.ibm.hsc.fsp.cmdhelpers.FspVSwitchCmds;
import com.ibm.hsc.objmgr.cec.OmCecMgr;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import org.snia.wbem.cim.UnsignedInt8;


public class VSwitchData extends DirectoryObjectAbsract {

	private static final long serialVersionUID = -358585144973269222L;


	/** Table-of-contents entry describing one serialized data section
	 */
	class EntryDescriptor {
		private int offset;
		private int length;
		private int itemCount;
		
		/**
		 * getBytes always writes an offset of 0, and readVSwitchMap ignores the offset, finding
		 * the records at headerLength instead.
		 */
		EntryDescriptor(int offset, int length, int itemCount) {
			this.offset = offset;
			this.length = length;
			this.itemCount = itemCount;
		}

		int getItemCount() {
			return itemCount;
		}

		int getLength() {
			return length;
		}

		int getOffset() {
			return offset;
		}
		
		void setItemCount(int itemCount) {
			this.itemCount = itemCount;
		}

		void setLength(int length) {
			this.length = length;
		}

		void setOffset(int offset) {
			this.offset = offset;
		}
		
		public String toString() {
			StringBuffer sb = new StringBuffer();
			sb.append("EntryDescriptor{");
			sb.append("offset=");
			sb.append(offset);
			sb.append("; ");
			sb.append("length=");
			sb.append(length);
			sb.append("; ");
			sb.append("itemCount=");
			sb.append(itemCount);
			sb.append("}");
			return sb.toString();
		}
	}
	
	/**
	 * Rebuilt by readToc from stored bytes and updated by getBytes; readVSwitchMap takes the
	 * record count from here.
	 */
	private HashMap<Byte, EntryDescriptor> toc = new HashMap<Byte, EntryDescriptor>();
	public static final byte VSWITCH_MAP = (byte) 1;// Map<VSwitchID, VSwitchName>
	public static final String OBJECT_NAME = "ms.cec.vio.vnet.VSwitch";
	public static final String CLASS_NAME = VSwitchData.class.getName();
	
	/**
	 * This limit is applied only when getUniqueVSwitchName adds a suffix.
	 */
	private static final int MAX_VSWITCH_NAME_LENGTH = 24;
	private HashMap<UnsignedInt8, String> vSwitchMap = new HashMap<UnsignedInt8, String>(); 
	
	
	private int tocEntryLength = 0;	// bytes
	private int tocHeaderLength = 0; // bytes
	private int sectionCount = 1;
	private int tocLength; // bytes
	/**
	 * headerLength and tocEntryCount are set only by readHeader, and they steer readToc and
	 * readVSwitchMap.
	 */
	private int headerLength; // bytes
	private short tocEntryCount;

	public VSwitchData() {
		// A TOC entry is 1 type byte plus three ints, 13 bytes; the TOC header is an int plus a
		// short, 6 bytes.
		tocEntryLength = Byte.SIZE / Byte.SIZE + // type
		Integer.SIZE / Byte.SIZE + // offset
		Integer.SIZE / Byte.SIZE + // length
		Integer.SIZE / Byte.SIZE;// itemCount

		tocHeaderLength = Integer.SIZE / Byte.SIZE + // headerlength
		Short.SIZE / Byte.SIZE;// tocEntryCount

		// With sectionCount 1 this gives 6 + 13 = 19; getBytes never recomputes it, so every
		// header it writes is 19 bytes.
		tocLength = tocHeaderLength + sectionCount * tocEntryLength;
	}

	/**
	 * Returns the live map, not a copy, so callers that edit it change this object directly; any
	 * other type yields null.
	 */
	public HashMap getData(byte args) {
		switch (args) {
		
		case VSWITCH_MAP: {
			return vSwitchMap;
		}
		default: {
			return null;
		}
		}
	} 

	/**
	 * Replaces the map reference with the caller's map through an unchecked cast; any other type
	 * is ignored.
	 */
	public void setData(byte type, Object data) {
		switch (type) {
		case VSWITCH_MAP: {
			log("setData(VSWITCH_MAP): Buffering data : " + data);
			vSwitchMap = (HashMap<UnsignedInt8, String>)data;
			break;
		}
		}
	}
	
	/**
	 * Serializes the map as {id byte, name length byte, ASCII name} records.
	 * @return the serialized map, rewound
	 * @throws CharacterCodingException if a name is not ASCII
	 */
	private ByteBuffer vSwitchMap2bytes() throws CharacterCodingException {
		// The size comes from getDataSize, which counts one byte per character. This matches
		// US-ASCII, and a non-ASCII name makes encode throw instead.
		int dataSize = getDataSize();
		ByteBuffer output = ByteBuffer.allocate(dataSize);
		Charset charset = Charset.forName("US-ASCII");
		CharsetEncoder charsetEncoder = charset.newEncoder();
		Iterator<UnsignedInt8> iter = vSwitchMap.keySet().iterator();
		while(iter.hasNext())
		{
			UnsignedInt8 key = iter.next();
			assert(null != key);
			byte id = key.byteValue();
			
			String vswName = vSwitchMap.get(key);
			byte nameLength = (byte) vswName.length();
			
			output.put(id);
			output.put(nameLength);
			output.put(charsetEncoder.encode(CharBuffer.wrap(vswName)));
			
		}
		// Rewind so the caller reads from the first record.
		output.rewind();
			
		return output;
	}

	/**
	 * @return 0 if serialization == empty; else dataSize
	 */
	private int getDataSize() {
		// Each record costs 2 bytes plus the name length; for example, {0 -> "ETHERNET0"} gives 2
		// + 9 = 11 bytes.
		int dataSize = 0;
		int mapSize = vSwitchMap.size();
		// if data isn't there, leave now
		if (0 == mapSize) return dataSize;
		// retrieve the map pairs and determine how large byte buffer needs to be. 
		// VSwitch data needs 1 byte for VSwitch ID, 1 byte for VSwitch name length and
		// the name of the VSwitch
		Iterator<UnsignedInt8> iter = vSwitchMap.keySet().iterator();
		while(iter.hasNext()) {
			UnsignedInt8 vSwitchId = iter.next();
			dataSize += (2 + vSwitchMap.get(vSwitchId).length());
		}
		return dataSize;
	}
	
	public ByteBuffer getBytes() {
		
		ByteBuffer vSwitchBuffer = null; // actual data
		try {
			// sectionCount is reset here and raised only after serialization succeeds. A
			// CharacterCodingException therefore leaves it at 0, and the output carries no TOC
			// entry.
			sectionCount = 0;
			if (null != vSwitchMap) {
					vSwitchBuffer = vSwitchMap2bytes();
					sectionCount++;
			}
			
		} catch (CharacterCodingException e) {
			log("getBytes(): Exception " + e);
		}
		// Header layout: int tocLength, short sectionCount, then per section a type byte and the
		// ints offset, length and itemCount. With no section, the last 13 bytes stay zero.
		ByteBuffer headerBytes = ByteBuffer.allocate(tocLength); // header

		headerBytes.putInt(tocLength);
		headerBytes.putShort((short) sectionCount);

		int offset = 0;
		int length = 0;
		int count = 0;
		byte type = 0;
		
		// Example for {0 -> "ETHERNET0"}: the 19 header bytes hold 19, 1, type 1, offset 0, length
		// 11 and count 1. The 11 record bytes follow, 30 bytes in all.
		if (null != vSwitchBuffer) {
			headerBytes.put(VSwitchData.VSWITCH_MAP);
			length = vSwitchBuffer.capacity();
			count = vSwitchMap.size();
			// An existing entry is reused and overwritten, so the cached TOC matches the bytes
			// just produced.
			EntryDescriptor vSEntry = toc.get(VSwitchData.VSWITCH_MAP);
			log("getBytes(): vSwitchEntry = " + vSEntry);
			if (null == vSEntry) {
				vSEntry = new EntryDescriptor(offset, length, count);
				toc.put(VSwitchData.VSWITCH_MAP, vSEntry);
				log("getBytes(): adding new entry : " + vSEntry);
			} else {
				vSEntry.setLength(length);
				vSEntry.setItemCount(count);
				vSEntry.setOffset(0);
				log("getBytes(): updating existing entry : " + vSEntry);
			}
			headerBytes.putInt(vSEntry.getOffset());
			headerBytes.putInt(vSEntry.getLength());
			headerBytes.putInt(vSEntry.getItemCount());
			vSwitchBuffer.rewind();
		}
		
		
		ByteBuffer dataBytes = ByteBuffer.allocate(null != vSwitchBuffer ? vSwitchBuffer.capacity() : 0);		
		if (null != vSwitchBuffer) {
			dataBytes.put(vSwitchBuffer);
		}

		headerBytes.rewind();
		dataBytes.rewind();

		// The header and data are joined and rewound; readBytes expects a buffer positioned at the
		// start of this layout.
		ByteBuffer objectBytes = ByteBuffer.allocate(headerBytes.capacity() + dataBytes.capacity());
		objectBytes.put(headerBytes);
		objectBytes.put(dataBytes);
		objectBytes.rewind();
		return objectBytes;
	}

	public void readBytes(ByteBuffer buf) throws DirectoryException {
		
		// The order is required: readHeader consumes the first 6 bytes, readToc reads
		// tocEntryCount entries right after them, and readVSwitchMap then jumps to headerLength.
		readHeader(buf); // get toc
		
		readToc(buf);
		
		readVSwitchMap(buf);
		
	}

	/**
	 * 
	 * @param buf
	 */
	private void readHeader(ByteBuffer buf) {
		headerLength = buf.getInt();
		tocEntryCount = buf.getShort();
		log("readHeader(): headerLength=" + headerLength + "; tocEntryCount=" + tocEntryCount);
	}
	
	private void readVSwitchMap(ByteBuffer byteBuffer) throws DirectoryException {
		
		// Records are added to whatever map this object already holds: IDs read again are
		// overwritten and other entries remain.
		if (null == vSwitchMap) {
			vSwitchMap = new HashMap<UnsignedInt8, String>();
		}
		EntryDescriptor vSwitchEntry = toc.get(VSwitchData.VSWITCH_MAP);
		
		if (null == vSwitchEntry) {
			log("readVSwitchMap(): VSwitch Map doesn't exist.  Returning.");
			return;
		}
		// headerLength is the stored tocLength (19 from getBytes), so this lands on the first
		// record whatever the TOC offset says.
		byteBuffer.position(headerLength); // skip past the header
		
		log("readVSwitchMap(): vSwitchMap buffer = " + new HexDump(byteBuffer.array(), true));
		log("readVSwitchMap(): buffer.position = " + byteBuffer.position());
		log("readVSwitchMap(): reading " + vSwitchEntry.getItemCount() + " VSwitches...");
		int itemCount = vSwitchEntry.getItemCount();
		for (int i = 0; i < itemCount; i++) {
			// The ID byte is masked, so IDs above 127 stay positive.
			UnsignedInt8 key = new UnsignedInt8((short)(byteBuffer.get() & 0xFF)); // vSwitch ID
			// The inherited getShortString consumes the name that follows the ID byte.
			String value = getShortString(byteBuffer);
			vSwitchMap.put(key, value);
		}
	}

	private void readToc(ByteBuffer byteBuffer) {
		// The TOC is rebuilt from scratch; a zero or negative count leaves it empty, so
		// readVSwitchMap then reads no records.
		toc = new HashMap<Byte, EntryDescriptor>();
		if (tocEntryCount <= 0) {
			return;
		}
		for (int i = 0; i < tocEntryCount; i++) {
			byte directorytype = byteBuffer.get();
			int offset = byteBuffer.getInt();
			int length = byteBuffer.getInt();
			int itemCount = byteBuffer.getInt();
			
			EntryDescriptor desc = new EntryDescriptor(offset, length, itemCount);
			toc.put(directorytype, desc);
		}
		log("readToc(): toc=" + toc);
	}

	public boolean merge(DirectoryObject other, boolean precedence) {
		log("merge(" + other + ", " + precedence + "): Enter");
		boolean result = false;
		
		// Returns false for null, for a non-VSwitchData, or for an empty or null other map.
		// Otherwise it returns true, even if nothing changed.
		if (null == other)  return result;
		if (!(other instanceof VSwitchData)) return result;
		
		VSwitchData that = (VSwitchData) other;
		if (null == that.vSwitchMap) return result;
		if (0 == that.vSwitchMap.size()) return result;
		
		result = true;	
		if (null == vSwitchMap)	{
			// A null own map is replaced by a shallow clone, so later puts here do not alter the
			// other object's map.
			vSwitchMap = (HashMap<UnsignedInt8, String>) that.vSwitchMap.clone();
		} else {
			Set<UnsignedInt8> vSwitchIdSet = that.vSwitchMap.keySet();
			Iterator<UnsignedInt8> iter = vSwitchIdSet.iterator();
			while(iter.hasNext()) {
				UnsignedInt8 vSwitchId = iter.next();
				String vSwitchName = null;
				// With precedence, every incoming ID is written; without it, only IDs missing here
				// are added.
				if (precedence == true || false == vSwitchMap.containsKey(vSwitchId)) {
					vSwitchName = that.vSwitchMap.get(vSwitchId);
					String oldVSwitchName = vSwitchMap.get(vSwitchId);
					// A differing name is checked against all names in this map; this includes an
					// ID absent here, whose old name is null. Example: this {0:"A"} and other
					// {2:"A"}, merged without precedence, store 2 as "A(1)".
					if(!vSwitchName.equals(oldVSwitchName)){
						vSwitchName = getUniqueVSwitchName(vSwitchName, vSwitchMap);
					}					
					log("other.vSwitchMap{vSwitchId=>" + vSwitchId + ", vSwitchName=>" +
									 vSwitchName + "}");
					vSwitchMap.put(vSwitchId, vSwitchName);
				}
			}
		}
		return result;
	}
	
	/** Function which generates a unique VSwitch name across the CEC
	 * 
	 * @param baseName Base name from original object
	 * @param vSwitchMap VSwitch IDs and names across the CEC
	 * @return Unique VSwitch Name
	 */
	String getUniqueVSwitchName(String baseName, HashMap<UnsignedInt8, String> vSwitchMap) {
		String newName = baseName;
		String suffix = null;
		boolean hasNameConflict = vSwitchMap.containsValue(baseName);
		// Tries the suffixes (1) to (9) in turn and stops at the first candidate that is not
		// already a value. If all nine conflict, the "(9)" candidate is returned as it is.
		for (int i = 1; hasNameConflict && i < 10; i++)
		{
			newName = baseName;
			int nameLength = newName.length();
			suffix = "(" + i + ")";
			int suffixLength = suffix.length();
			// Keep name length to within MAX_VSWITCH_NAME_LENGTH characters including suffix.
			if (nameLength + suffixLength > VSwitchData.MAX_VSWITCH_NAME_LENGTH) {
				// Example: a 23-character base plus "(1)" gives 26 > 24, so the base is cut to 21
				// characters and the result is exactly 24.
				newName = newName.substring(0, VSwitchData.MAX_VSWITCH_NAME_LENGTH - suffixLength);
				newName.length();
			}
			newName += suffix;
			hasNameConflict = vSwitchMap.containsValue(newName);
			log("getUniqueVSwitchName(): newName " + newName + " has conflict = " + hasNameConflict);
		}
		log("getUniqueVSwitchName(" + baseName + ", " + vSwitchMap +
			"): Leave; returning newName = " + newName);
		return newName;
	}

	public String getObjectName() {
		return OBJECT_NAME;
	}

	private void log(String msg) {
		DirectoryUtil.log("VSwitchData." + msg);
	}
	
	/**
	 * Clears VSwitches not in the map and sets the names of those in it.
	 * @param cecMgr
	 * @param vSwitchMap
	 */
	public void setVSwitchData(OmCecMgr cecMgr, HashMap<UnsignedInt8, String> vSwitchMap) throws PIHscCmdMgrException {
		// Reads the CEC's current switch list, and any listed switch whose ID is absent from the
		// map is cleared.
		Hashtable vSwitchHt = FspVSwitchCmds.getVSwitchInfo(cecMgr.getCmdMgr());
	
		Object vswitchListObject[] = (Object[]) vSwitchHt.get("VIRTUAL_ETHERNET_SWITCH_LIST");
		UnsignedInt8 vSwitchId = null;
		String vSwitchName = null;
		int listSize = vswitchListObject.length;
		
		Hashtable tmpHt = null;
				
		for (int i = 0; i < listSize; i++) {
		
			tmpHt = (Hashtable) vswitchListObject[i];
			vSwitchId = (UnsignedInt8) (tmpHt.get("VSWITCH_ID"));
			
			if (vSwitchMap.containsKey(vSwitchId)) {
				continue;
			}
			FspVSwitchCmds.clearVSwitchInfo(cecMgr.getCmdMgr(), vSwitchId);
		}
		
		Set<UnsignedInt8> tpSet = vSwitchMap.keySet();
		
		Iterator<UnsignedInt8> iter1 = tpSet.iterator();
		UnsignedInt8 swId = null;
		
		// Each mapped switch is first renamed to a temporary name built from its ID. A final name
		// is then never applied while another mapped switch still holds it, as when two switches
		// swap names.
		while (iter1.hasNext()) {
			
			// Step 1. First set the vSwitchNames to some prefix
			// Step 2. After that set the vSwitchNames to the original names
			swId = iter1.next();
			String tmpName = "tEmP_VsWiTcH" + swId;
			FspVSwitchCmds.setVSwitchInfo(cecMgr.getCmdMgr(), swId,tmpName);
		}
		
		// Set the original VSwitch Names	
		
		Set<UnsignedInt8> vSwitchIdSet = vSwitchMap.keySet();
		Iterator<UnsignedInt8> iter = vSwitchIdSet.iterator();
		while (iter.hasNext()) {
			vSwitchId = iter.next();
			vSwitchName = vSwitchMap.get(vSwitchId);
			FspVSwitchCmds.setVSwitchInfo(cecMgr.getCmdMgr(), vSwitchId,vSwitchName );
		}
		
		
	}
	
	/**
	 * Two objects are equal when both maps are null, or when both have the same size and each ID
	 * maps to an equal name in the other; a null argument gives false.
	 */
	public boolean equals(Object o) {
		boolean result = false;
		VSwitchData other = null;
		if (null != o) {
			other = (VSwitchData)o;
			if( null == vSwitchMap && null == other.vSwitchMap) {
				return true;
			} else if (null != vSwitchMap && null != other.vSwitchMap) {
				if (vSwitchMap.size() != other.vSwitchMap.size()) {
					return false;
				}
				Set<UnsignedInt8> keySet = vSwitchMap.keySet();
				Iterator<UnsignedInt8> iter = keySet.iterator();
				while(iter.hasNext()) {
					UnsignedInt8 label = iter.next();
					String thisVSwitchName = vSwitchMap.get(label);
					String thatVSwitchName = other.vSwitchMap.get(label);
					if (!thisVSwitchName.equals(thatVSwitchName)) {
						return false;
					}
				}
				result = true;
			}
		}
		return result;
	}
	
	//Initialize 
	public VSwitchData initialize(OmCecMgr cecMgr)	throws DirectoryException{
		// Pushes a default one-switch map {0 -> "ETHERNET0"} to the CEC, which clears every other
		// listed switch. It returns a new object holding that map and leaves this object
		// unchanged.
		log("Initializing CEC("+cecMgr.getCecName()+")");
		HashMap<UnsignedInt8, String> vswitchMap = new HashMap<UnsignedInt8, String>();
		vswitchMap.put(new UnsignedInt8((short) 0), "ETHERNET0");
				
		try {
			setVSwitchData(cecMgr, vswitchMap);
		} catch (PIHscCmdMgrException e) {
			// failure in restoring from directory
			e.printStackTrace();
			// The command failure is rethrown as a DirectoryException with the cause attached.
			throw new DirectoryException("DIRECTORY_RESTORE_EXCEPTION", null, e);
		}
		VSwitchData data = new VSwitchData();
		data.setData(VSwitchData.VSWITCH_MAP, vswitchMap);
		return data;
	}
	
	/**
	 * Creates the stored VSwitches that are missing from the CEC.
	 * 
	 * @param cecMgr
	 * @throws PIHscCmdMgrException
	 */
	private void setVSwitchPriorityRestore(OmCecMgr cecMgr) throws PIHscCmdMgrException {
		
		// This first loop only logs the stored entries.
		Set<UnsignedInt8> vSwitchIdSet = vSwitchMap.keySet();
		Iterator<UnsignedInt8> iter = vSwitchIdSet.iterator();
		UnsignedInt8 vSwitchId = null;
		String vSwitchName = null;
		while (iter.hasNext()) {
			vSwitchId = iter.next();
			log("setVSwitchPrioRestore(): {" + vSwitchId + " ==> " + vSwitchMap.get(vSwitchId));
		}
		
		Hashtable vSwitchHt = FspVSwitchCmds.getVSwitchInfo(cecMgr.getCmdMgr());
		
		Object vswitchListObject[] = (Object[]) vSwitchHt.get("VIRTUAL_ETHERNET_SWITCH_LIST");

		int listSize = vswitchListObject.length;
		Hashtable tmpHt = null;
		HashMap<UnsignedInt8, String> vSwitchIdNameMap = new HashMap<UnsignedInt8, String>();
		
		// IDs present on the CEC are collected here. Only stored IDs missing from the CEC are then
		// created, and existing CEC switches keep their current names.
		Hashtable vSwitchIdNameHt = new Hashtable();
		for (int i = 0; i < listSize; i++)
		{
			tmpHt = (Hashtable) vswitchListObject[i];
			// Each list entry is recorded under its switch ID, which is then checked as a key.
			vSwitchIdNameHt.put(tmpHt.get("VSWITCH_ID"), tmpHt);
		}
		
		iter = vSwitchIdSet.iterator();
		while (iter.hasNext()) {
			vSwitchId = iter.next();
			log("setVSwitchPrioRestore(): vSwitchId = " + vSwitchId);
			if (vSwitchIdNameHt.containsKey(vSwitchId)) {
				continue;
			}
			// Must recreate the vSwitchId/Name pair
			log("setVSwitchPrioRestore(): Inserting VSwitch {" + 
						vSwitchId + ", " + vSwitchMap.get(vSwitchId) + "}");
			vSwitchIdNameMap.put(vSwitchId, vSwitchMap.get(vSwitchId));
		}
		
		// No switch is missing, so no command is sent.
		if (0 == vSwitchIdNameMap.size()) {
			return;
		}
		Set<UnsignedInt8> vSwitchIdNameSet = vSwitchIdNameMap.keySet();
		Iterator<UnsignedInt8> iter1 = vSwitchIdNameSet.iterator();
		UnsignedInt8 vSwitchIdNameId = null;
		String vSwitchIdNameName = null;
		
		while (iter1.hasNext()) {
			vSwitchIdNameId = iter1.next();
			vSwitchIdNameName = vSwitchIdNameMap.get(vSwitchIdNameId);
			log("setVSwitchPrioRestore(): Creating VSwitch" + 
									"{" + vSwitchIdNameId + ", " + vSwitchIdNameName + "} ");
			FspVSwitchCmds.setVSwitchInfo(cecMgr.getCmdMgr(), 
											vSwitchIdNameId, vSwitchIdNameName);
			}
	}

	/**
	 * Option 1 makes the CEC match the map exactly through setVSwitchData. Options 2 and 3 only
	 * create stored switches the CEC lacks, and any other value is logged and ignored.
	 */
	public void restore(OmCecMgr cecMgr, int option) throws DirectoryException {
		log("Restoring VSwitchData; type = " + option);
		try {
			switch (option) {
			// Restore Option 1 - Restore what u got			
			case 1: {
				setVSwitchData(cecMgr, vSwitchMap);
				break;
			}
			case 2: {
				// falls through to option 3
			}
			case 3: {
				setVSwitchPriorityRestore(cecMgr);
				break;
			}
			default: {
				log("restore(): Unknown Option: " + option);
			}
			}
		} catch (PIHscCmdMgrException e) {
			// failure in restoring from directory
			e.printStackTrace();
			throw new DirectoryException("DIRECTORY_RESTORE_EXCEPTION", 
									new String[] { Integer.toString(option) }, e);
		}
	}

	/**
	 * Emits one self-closing vSwitch element per entry between the object tags, each line prefixed
	 * by indent.
	 */
	public StringBuffer toXML(String indent) {
		StringBuffer xmlBuf = new StringBuffer();
		xmlBuf.append(indent + "<object name=\"" + OBJECT_NAME + "\" class=\""
						+ CLASS_NAME + "\">\n");
		
		Set<UnsignedInt8> keySet = vSwitchMap.keySet();
		Iterator<UnsignedInt8> iter = keySet.iterator();
		while (iter.hasNext()) {
			UnsignedInt8 vSwitchId = iter.next();
			String vSwitchName = vSwitchMap.get(vSwitchId);
			xmlBuf.append(indent + "\t<vSwitch id=\"" + vSwitchId +
										"\" name=\"" + vSwitchName + "\"/>\n");
		}
		xmlBuf.append(indent + "</object>\n");
		return xmlBuf;
	}
}
