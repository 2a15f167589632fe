/*
 * Builds, writes and validates the header at the start of a directory file held in a
 * PersistentBuffer. getBytes lays out a 26-byte peek area (identifier, write counter, maximum and
 * actual header length, checksum, algorithm code) followed by a table of contents pointing to the
 * IOR section at 1024 and the directory section at 301 KB. init first tries readHeader, which
 * checks the identifier and recomputes the checksum, and writes a fresh header at offset 0 when
 * that fails. The counter, lengths and section list are shared by the read and write paths.
 */
package com.ibm.hsc.dir.be;

import com.ibm.hsc.common.exceptions.DirectoryException;
import com.ibm.hsc.common.util.HexDump;
import com.ibm.hsc.dir.fe.DirectoryUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Vector;
import java.util.zip.Adler32;

public class DirectoryFileHeader {

	private static final int DIRECTORY_HEADER_FIXED_LENGTH = 4 + 4;
	/**
	 * IOR_SECTION_OFFSET
	 * Offset to beginning of IOR section; hardcoded.
	 */
	public static final int HARDCODED_IOR_SECTION_OFFSET = 1024;

	/**
	 * Length reserved for the directory file header; hardcoded.
	 */
	public static final int HARDCODED_DIRECTORY_FILE_HEADER_LENGTH = HARDCODED_IOR_SECTION_OFFSET;
	
	/**
	 * Offset to beginning of the directory section; hardcoded.
	 */
	public static final int HARDCODED_DIRECTORY_SECTION_OFFSET = 301 * 1024;
	
	// fileChecksum algorithms
	public static final short CHECKSUM_NONE = 0;
	public static final short CHECKSUM_ADLER32 = 1;

	/**
	 * These hold the checksum and algorithm last read by readHeader. getBytes ignores checksumAlgo
	 * and writes an Adler-32 checksum with CHECKSUM_ADLER32.
	 */
	private long fileChecksum = 0;
	private short checksumAlgo = CHECKSUM_NONE;
	/**
	 * Starts at 2 for a new header and is replaced by the stored count when readTableOfContents
	 * runs.
	 */
	private short nEntries = 2;	
	private int headerLength = 0;
	/**
	 * getBytes increments this before writing, so each header built carries a count one higher
	 * than the last one read or built.
	 */
	private int writeCounter = 0;
	private int maxHeaderLength = HARDCODED_IOR_SECTION_OFFSET;

	/**
	 * Six bytes per table entry: a short section id followed by an int offset.
	 */
	private short entrySize = 2 + 4;	// A 2 byte section id and a 4 byte offset.
	/**
	 * Filled only by readTableOfContents and addSection. getTableOfContents does not consult this
	 * list and writes its two fixed entries.
	 */
	Vector<FileTableEntry> sections = new Vector<FileTableEntry>();
	/**
	 * A single Adler32 instance reused across calls; calculateChecksum resets it before every use.
	 */
	Adler32 algo = new Adler32();

 	private PersistentBuffer dirFile = null;
	public final static short SECTION_DIR = 2;
	public final static short SECTION_IOR = 1;
	/**
	 * Written as the first int of the header; readHeader rejects any file whose first four bytes
	 * differ.
	 */
	private final static int HMC_DIR_FILE_HEADER_IDENTIFIER = 0xffffaaaa;	
	/**
	 * 26 = 4 identifier + 4 counter + 4 max length + 4 header length + 8 checksum + 2 algorithm
	 * code.
	 */
	private final static int HEADER_PEEK_SIZE = 26;
	/**
	 * Little-endian order is set on every buffer on both the write and read paths, so the two
	 * sides agree on field layout.
	 */
	public final static ByteOrder byteOrder = ByteOrder.LITTLE_ENDIAN; 
	
	/**
	 * @param fp	DirectoryFile to operate upon
	 */
	public DirectoryFileHeader(PersistentBuffer fp) throws DirectoryException {
		dirFile = fp;
	}
	
	/**
	 * Initialize (or reconstruct) the header.
	 * If there is already a header in Dir_File then it will be read, otherwise one will be constructed and written to the DirectoryFile.
	 * @throws DirectoryException
	 */
	public synchronized void init() throws DirectoryException {
			
		// Any failure in readHeader arrives here as a DirectoryException, whether a read error, a
		// null file, a wrong identifier or a checksum mismatch. Each of these leads to overwriting
		// offset 0 with a new header.
		log("init(): Initializing directory file...");
		try { 
			readHeader(dirFile);
			log("init(): Header looks consistent.");
		} catch ( DirectoryException hse) {
			log("init(): No/Invalid header...creating new one");
			createHeader();
		}
	}

	/**
	 * Write a new header.
	 * @throws DirectoryException
	 */
	private void createHeader() throws  DirectoryException {
		log("Creating header...");
		// getBytes increments writeCounter, so creating a header also advances the counter.
		ByteBuffer headerBuf = getBytes();
		dirFile.write(0, headerBuf);
	}
	
	/**
	 * @return ByteBuffer with bytes to write to DirectoryFile
	 * @throws DirectoryException
	 */
	public ByteBuffer getBytes() throws DirectoryException {

		ByteBuffer toc = getTableOfContents();
		// With the default two entries the table is 4 + 6 * 2 = 16 bytes, so headerLength is 26 +
		// 16 = 42.
		int headerLength = HEADER_PEEK_SIZE + toc.capacity();
		ByteBuffer peekArea = ByteBuffer.allocate(headerLength);
		peekArea.order(byteOrder);
		peekArea.putInt(HMC_DIR_FILE_HEADER_IDENTIFIER);    
		// The counter is pre-incremented, so the stored value and the value fed to the checksum
		// below are the same new number.
		peekArea.putInt(++writeCounter);
		peekArea.putInt(maxHeaderLength);
		peekArea.putInt(headerLength);
		// The checksum covers the counter, the header length and the table bytes, not the
		// identifier or the maximum length. readHeader rebuilds this exact byte sequence to
		// compare.
		ByteBuffer bufferTillActualLength = ByteBuffer.allocate(8 + toc.capacity());
		bufferTillActualLength.order(byteOrder);
		bufferTillActualLength.putInt(writeCounter);
		bufferTillActualLength.putInt(headerLength);
		// put consumes toc's position, which is why toc is rewound before it is copied into the
		// peek area.
		bufferTillActualLength.put(toc);
		bufferTillActualLength.rewind();
		peekArea.putLong(calculateChecksum(CHECKSUM_ADLER32, bufferTillActualLength));
		peekArea.putShort(CHECKSUM_ADLER32);
		
		toc.rewind();
		peekArea.put(toc);
		peekArea.rewind();
		return peekArea;
	}
	
	private void log(String s) {
		DirectoryUtil.log("DirectoryFileHeader." + s);
	}
	/**
	 * The buffer is rewound and then the whole backing array is hashed, regardless of position or
	 * limit. Callers therefore pass buffers allocated to exactly the bytes to cover. CHECKSUM_NONE
	 * yields 0, and any other unknown code throws.
	 */
	long calculateChecksum(short checksumAlgo, ByteBuffer byteBuffer) throws DirectoryException {
		byteBuffer.rewind();
		long fileChecksum = 0;
		switch (checksumAlgo) {
		case CHECKSUM_NONE:
			fileChecksum = 0;
			break;
		case CHECKSUM_ADLER32:
			algo.reset();
			algo.update(byteBuffer.array());
			fileChecksum = algo.getValue();
			break;
		default :
			throw new DirectoryException("Unknown fileChecksum algorithm");
		}
		return fileChecksum;
	}

	/**
	 * @return ByteBuffer containing the table of contents for the DirectoryFile
	 */
	private ByteBuffer getTableOfContents() {
		// Four bytes for the count and entry-size shorts, plus entrySize bytes for each entry.
		ByteBuffer bytesOut = ByteBuffer.allocate(4 + entrySize * nEntries);
		bytesOut.order(byteOrder);
		bytesOut.putShort(nEntries);
		bytesOut.putShort(entrySize);
		
		for (int entryIndex = 1; entryIndex <= nEntries; entryIndex++) {
			FileTableEntry ent = new FileTableEntry();
			switch (entryIndex) {
			case 1:
				ent.setSectionId(SECTION_IOR);
				ent.setSectionOffset(HARDCODED_IOR_SECTION_OFFSET);
				break;
			case 2:
				ent.setSectionId(SECTION_DIR);
				ent.setSectionOffset(HARDCODED_DIRECTORY_SECTION_OFFSET);
				break;
			default : assert false : "getTableOfContents(): Unexpected directory file section : " + entryIndex;
			}
			
			bytesOut.putShort(ent.getSectionId());
			bytesOut.putInt(ent.getSectionOffset());
		}
		// Rewound so that readers start at the entry count rather than past the last entry.
		bytesOut.rewind();
		return bytesOut;
	}	
	
	/**
	 * Read the header.
	 * @param directoryFile
	 */
	private void readHeader(PersistentBuffer directoryFile) throws DirectoryException {
			
			// Every exception in this block is wrapped as ERROR_READING_HEADER with the cause
			// attached, including the identifier and checksum failures raised inside it.
			try {
				if (null == directoryFile) {
					throw(new DirectoryException("FILE_DOES_NOT_EXIST"));
				}
				// The first 26 bytes are decoded in the same field order that getBytes writes
				// them.
				ByteBuffer bufferSmallerTillActualLength = directoryFile.read(0, HEADER_PEEK_SIZE);
				bufferSmallerTillActualLength.order(byteOrder);
				bufferSmallerTillActualLength.rewind();
				int fcid = bufferSmallerTillActualLength.getInt(); 
				if (HMC_DIR_FILE_HEADER_IDENTIFIER != fcid) throw(new DirectoryException("Not a Directory File"));
				writeCounter = bufferSmallerTillActualLength.getInt();
				maxHeaderLength = bufferSmallerTillActualLength.getInt();
				headerLength = bufferSmallerTillActualLength.getInt();
				fileChecksum = bufferSmallerTillActualLength.getLong();
				checksumAlgo = bufferSmallerTillActualLength.getShort();
				// This second read of the first 16 bytes feeds only the hex-dump log line.
				ByteBuffer peek = directoryFile.read(0, 16);
				peek.order(byteOrder);
				peek.rewind();
				log("readHeader(): bufferTillActualLength..." + new HexDump(peek.array(), true));
				peek.rewind();
				
				// The table is read as a fixed 16 bytes at offset 26, the size of a two-entry
				// table, rather than using the stored headerLength.
				bufferSmallerTillActualLength = directoryFile.read(HEADER_PEEK_SIZE, 16);
				bufferSmallerTillActualLength.order(byteOrder);
				bufferSmallerTillActualLength.rewind();
				
				// This rebuilds the checksum input the same way getBytes does: counter, header
				// length, then table bytes.
				ByteBuffer bufferTillActualLength = ByteBuffer.allocate(8 + bufferSmallerTillActualLength.capacity());
				
				bufferTillActualLength.order(byteOrder);
				bufferTillActualLength.putInt(writeCounter);
				bufferTillActualLength.putInt(headerLength);
				bufferTillActualLength.put(bufferSmallerTillActualLength);
				bufferTillActualLength.rewind();
				// The algorithm code stored in the file decides how to hash. An unknown code
				// throws here and is wrapped by the catch below.
				long realFileChecksum = calculateChecksum(checksumAlgo, bufferTillActualLength);
				
				if (realFileChecksum != fileChecksum) {
					log("readHeader(): Checksum mismatch; fileChecksum = " + Long.toString(fileChecksum, 16) + "; Calculated checksum = " + Long.toString(realFileChecksum, 16));
					throw new DirectoryException("Checksum Mismatch in File Header");
				}
				
				// The table buffer was consumed when it was copied for the checksum, so it is
				// rewound to let readTableOfContents start at the count.
				bufferSmallerTillActualLength.rewind();
				
				readTableOfContents(bufferSmallerTillActualLength);
			} catch (Exception e) {
				throw(new DirectoryException("ERROR_READING_HEADER", null, e));
			}	
	}

	/**
	 * Read the table of contents
	 * @param buf	a valid buffer of bytes to read from
	 */
	private void readTableOfContents(ByteBuffer buf) throws DirectoryException {
		// Each FileTableEntry consumes a short and an int, whatever entrySize says. A stored count
		// above two would underflow the 16-byte buffer, and readHeader turns that failure into a
		// DirectoryException.
		nEntries = buf.getShort();
		entrySize = buf.getShort();
		for (int n = 1; n <= nEntries; n++) {
			FileTableEntry ent = new FileTableEntry(buf);
			sections.addElement(ent);
		}
		log("readTableOfContents(): sections = " + sections);
	}
	
	/**
	 * Sections read from the file are searched first. If none matches, an entry is built with the
	 * fixed offset: for example, SECTION_DIR gives 301 * 1024 = 308224. Ids other than IOR and DIR
	 * throw.
	 */
	public FileTableEntry getFileTableEntry(short sectionID) throws DirectoryException {
		FileTableEntry rv = null;
		int size = sections.size();
		for (int i = 0; i < size; i++) {
			 rv = sections.get(i);
			 if (rv.getSectionId() == sectionID) return rv;
		}
		rv = new FileTableEntry();
		rv.setSectionId(sectionID);
		switch (sectionID) {
		case SECTION_IOR:
			rv.setSectionOffset(HARDCODED_IOR_SECTION_OFFSET);
			break;
		case SECTION_DIR:
				rv.setSectionOffset(DirectoryFileHeader.HARDCODED_DIRECTORY_SECTION_OFFSET);
			break;
		default  : 
				throw new DirectoryException("Invalid section ID : " + sectionID);
		}
		return rv;
	}
	/**
	 * Add a new section to the table of contents.
	 * @param entry	a valid FileTableEntry
	 */
	public void addSection(FileTableEntry entry) {
		// Added entries become visible to getFileTableEntry but are not written out by
		// getTableOfContents.
		sections.ensureCapacity(sections.size() + 1);
		sections.addElement(entry);
	}
	
	/**
	 * Verify the header by reading it back.
	 * @return	true if pass, false if not
	 */
	public boolean checkHeader(){
		// Re-reads the header from the file and returns false on any read failure instead of
		// throwing.
		boolean pass;
		try {
			readHeader(dirFile);
			pass = true;
		} catch (DirectoryException e) {
			pass = false;
		}
		log("Checked directory file header..." + (pass?"pass":"fail"));
		return pass;
	}

	/**
	 * Rewrites the whole header at offset 0; the counter is incremented inside getBytes.
	 */
	public void incrementWriteCounter() throws DirectoryException {
		ByteBuffer bytes = getBytes();
		dirFile.write(0, bytes);
	}
}
