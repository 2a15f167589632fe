package com.ibm.hsc.dir.be;

import java.nio.ByteBuffer;

/**
 * One table-of-contents entry: a 2-byte section id followed by a 4-byte offset.
 */
public class FileTableEntry {
	private short sectionId;
	private int sectionOffset;
	
	/**
	 * Construct a new table entry by reading its data from a ByteBuffer 
	 * @param buf	A sequential buffer of data.
	 */
	public FileTableEntry(ByteBuffer buf) {
		readBytes(buf);
	}
	
	/**
	 * Construct a new FileTableEntry with the given parameters.
	 * @param sectionID	SectionID 
	 * @param sectionOffset	Offset in file
	 */
	public FileTableEntry(short sectionID, int sectionOffset) {
		this.sectionId = sectionID;
		this.sectionOffset = sectionOffset;
	}
	/**
	 * Construct an empty FileTableEntry
	 */
	public FileTableEntry() {}
	
	/**
	 * @return SectionID id 
	 */
	public short getSectionId() { return sectionId; }

	/**
	 * @return Offset in DirectoryFile
	 */
	public int getSectionOffset() { return sectionOffset;  }
	
	/**
	 * Set the sectionID 
	 * @param sectionID
	 */
	public void setSectionId(short sectionID) { sectionId = sectionID; }
	/**
	 * Set the offset for this section.
	 * @param sectionOffset	
	 */
	public void setSectionOffset( int sectionOffset) { this.sectionOffset = sectionOffset; }

	/**
	 * Populate this objects fields from the buffer.
	 * 
	 * @param buf
	 */
	private void readBytes(ByteBuffer buf) {
		sectionId = buf.getShort();
		sectionOffset = buf.getInt();
	}
	
	/**
	 * @return  self size
	 */
	public static int getSize() { return 2 + 4; }
	
	/**
	 * @return  bytes 
	 */
	public ByteBuffer getBytes() {
		// Uses the default big-endian order, unlike the little-endian header, and the buffer is
		// left at its end position.
		ByteBuffer retval = ByteBuffer.allocate(getSize());
		retval.putShort(sectionId);
		retval.putInt(sectionOffset);
		return retval;
	}
	
	public String toString() {
		return "FileTableEntry{" + sectionId + ", " + sectionOffset + "}";
	}
}
