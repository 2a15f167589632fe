/*
 * Keeps the index of a single-file object store: a fixed header at byte 308224, then a region of
 * path entries describing each stored object, then a data section holding the objects' bytes. The
 * path map (name to entry) and the offset tree (offset to length and name) describe the same
 * objects and are updated together. Two counters track the free bytes left in the path region and
 * in the data section. getPath(DirectoryObject) chooses where an object's bytes go, and grows the
 * path region when needed by moving objects with shiftObject, arrangeFromBegining or compact.
 * sync() either writes header and entries back, or, when nothing changed, rereads them through
 * readHeader and readBytes, which rebuilds the tree and counters via buildDirTree.
 */
package com.ibm.hsc.dir.fe;

import com.ibm.hsc.common.exceptions.DirectoryException;
import com.ibm.hsc.common.util.HexDump;
import com.ibm.hsc.dir.be.PersistentBuffer;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;

public class DirectoryHeader {

	/**
	 * First int of the header; readBytes and readHeader reject any buffer whose first four bytes
	 * differ from it.
	 */
	public final static int DIRECTORY_EYECATCHER = 0xFEEDCAFE;

    /*
     * Header layout: eyecatcher (int), checksum of the remaining header fields (long),
     * header length (int), number of path entries (int), path buffer length (int),
     * directory version (int).
     */
    public static int V1_HEADER_LENGTH_OLD = 24;

    // Header size including the directory version info.
	public static int V1_HEADER_LENGTH = 28;

	/**
	 * Initial number of bytes reserved for path entries. The first object is placed this many
	 * bytes after a 28-byte header, at 308224 + 28 + 512 = 308764, and compact() falls back to
	 * this value when the tree is empty.
	 */
	private static int FIRST_TIME_PATH_LENGTH = 512;
	
	
	/*******************
	 * version of the directory format
	 *******************/
	private static int DIRECTORY_VERSION_INFO = 1;
	
	/*******************
	 * incrementing the path size
	 ****************************/
	private final int INCREMENT_PATH_SIZE = 512;
	
	/*************************
	 * Path offset for the V1 layout.
	 *******************************************
	 *     Offset :     308224 (0x4B400)	Header offset.
	 * V1 Offset :     0x4B400 + 0x1C = 0x4B41C.
	 * 
	 *******************************************************************************/
	private static int V1_PATH_OFFSET = 308224 + DirectoryHeader.V1_HEADER_LENGTH;

	private Directory directory = null;
    /**
     * Maps an object name to its path entry; getPath and removeObject change this map and
     * offsetTree together so each name has one offset key.
     */
    private HashMap<String, DirectoryPath> path = new HashMap<String, DirectoryPath>();
    /**
     * Bytes reserved for the path region between the 28-byte header and the first object. The data
     * section starts at 308224 + 28 + pathLength, which is where compact() packs objects.
     * readBytes loads it from the header, then buildDirTree recomputes it from the first object's
     * offset.
     */
    private int pathLength = FIRST_TIME_PATH_LENGTH;
    /**
     * Header size in use: 28 after construction, overwritten by readBytes with the stored value,
     * and reset to 28 by getHeader when it differs.
     */
    private int headerLength = 0;
    /**
     * Decides whether sync() writes the in-memory header to the file or reloads it from the file;
     * only setDataModified can set it back to false.
     */
    private boolean dataModified = false;
    private boolean initializationPending = false; // true if clear() was called on this header
    /**
     * Maps a file offset to {Integer length, String name}, sorted by offset. firstKey is the
     * object nearest the path region and lastKey the one nearest the end of the file; every
     * relocation uses it to find gaps and neighbours.
     */
    private TreeMap<Integer, Object[]> offsetTree = new TreeMap<Integer, Object[]>();

    /**
     * Both space counters belong to this header; constructing it or calling buildDirTree() resets
     * them.
     */
    private int m_dirPathSizeAvailable = FIRST_TIME_PATH_LENGTH;
    /**
     * Free bytes in the data section as a total, not necessarily contiguous. Holes left by removed
     * or relocated objects count here until compact() gathers them, which is why placement checks
     * both this counter and the space at the end.
     */
    private int m_dataSecSizeAvailable = 0;

    public DirectoryHeader(Directory directory) throws DirectoryException {
    	this.directory = directory;
    	this.headerLength = V1_HEADER_LENGTH;
    	// The data section is the file size minus the header offset, the 28-byte header and the
    	// first 512 path bytes; for a maximum file size of 1048576 that is 1048576 − 308224 − 28 −
    	// 512 = 739812.
    	m_dataSecSizeAvailable = (int)directory.getFile().getMaxFileSize() - 308224 - V1_HEADER_LENGTH - m_dirPathSizeAvailable;
    }

    
    /**
     * Serializes the entries first because the header's path-length field and checksum depend on
     * their size; the result is header then entries, positioned at 0.
     */
    public ByteBuffer getBytes() throws DirectoryException {
    	ByteBuffer pathBuffer = getPath();
    	ByteBuffer headerBuffer = getHeader(pathBuffer);
    	ByteBuffer returnBuffer = ByteBuffer.allocate(headerBuffer.capacity() + pathBuffer.capacity());
    	returnBuffer.put(headerBuffer);
    	returnBuffer.put(pathBuffer);
    	returnBuffer.rewind();
    	return returnBuffer;
    }


	private void log(String msg) {
		DirectoryUtil.log("DirectoryHeader." + msg);
	}

	
  /**
   * Serializes every entry in HashMap iteration order, so entries are not sorted in the file;
   * readBytes loads them back into a map. Each entry is name length (short), encoded name,
   * class-name length (short), encoded class name, version (short), write counter (byte), offset
   * (int), length (int), checksum (long), extension length (byte).
   */
  private ByteBuffer getPath() throws DirectoryException {
      ByteBuffer returnBuffer = ByteBuffer.allocate(this.getPathBufferLength());
      Set<String> keys = path.keySet();
      Iterator<String> iter = keys.iterator();
      while(iter.hasNext()) {
          String objectName = iter.next();
          DirectoryPath pathObject = path.get(objectName);
          String className = pathObject.getClassName();
          short objectVersion = pathObject.getObjectVersion();
          byte writeCounter = pathObject.getWriteCounter();
          int offset = pathObject.getOffset();
          
          long checksum = pathObject.getChecksum();
          int length = pathObject.getLength();
          byte extensionLength = pathObject.getExtensionLength();
          try {
              returnBuffer.putShort((short)objectName.length());
              returnBuffer.put(DirectoryUtil.getCharEncoder().encode(CharBuffer.wrap(objectName)));
              assert(null != className);
              // A class name of the form "class com.example.Foo", as produced by Class.toString(),
              // is stored as "com.example.Foo"; a single-token name is kept as is.
              StringTokenizer st = new StringTokenizer(className, " ");
      	      if(st.countTokens() > 1) {
      		      st.nextToken(); // Ignore the first
      		      className = st.nextToken();
      	      }
              returnBuffer.putShort((short)className.length());
              returnBuffer.put(DirectoryUtil.getCharEncoder().encode(CharBuffer.wrap(className)));
          } catch (CharacterCodingException e) {
              // An encoding failure is reported as a DirectoryException rather than the checked
              // coding exception.
              throw new DirectoryException("INTERNAL_LOGIC_ERROR");
          }          
          returnBuffer.putShort(objectVersion);
          returnBuffer.put(writeCounter);
          returnBuffer.putInt(offset);
          returnBuffer.putInt(length);
          returnBuffer.putLong(checksum);
          returnBuffer.put(extensionLength);
      }      
      returnBuffer.rewind();
      return returnBuffer;
  }

    private int getPathBufferLength() {
        // 4 bytes × 6 = 24, exactly the fixed part of one entry: three shorts (6), two bytes (2),
        // two ints (8) and one long (8). For name "abc" and class "x.Y" an entry counts 24 + 3 + 3
        // = 30 bytes.
        int entryOverhead = Integer.SIZE/8 * 6; // fixed-size fields of each path entry
        int returnInt = 0;
        if(null != path) {
            Set<String> keys = path.keySet();
    		for (String objectName : keys) {
		        DirectoryPath pathObject = path.get(objectName);
		        String className = pathObject.getClassName();  
		        returnInt += entryOverhead + (objectName.length() + className.length());
            }
        }
        log("getPathBufferLength(): Leave; returning: " + returnInt);
        return returnInt;
    }

    /**
     * Lays out the header as eyecatcher, checksum, header length, entry count, path length and
     * version. The checksum covers the last four ints, the same 16 bytes readBytes recomputes, so
     * the field order in both methods must match.
     */
    private ByteBuffer getHeader(ByteBuffer pathBuffer) {
        int headerLength = 0;
        if(0 == this.headerLength) {
        	headerLength = V1_HEADER_LENGTH;
        } 
        else {
        	headerLength = this.headerLength;
        }
        
        // A header read with the older 24-byte length is upgraded to 28 here, so the next write
        // carries the version field.
        if(headerLength != V1_HEADER_LENGTH) {
        	this.headerLength = V1_HEADER_LENGTH; // Force header length to 28.
        }
        
        ByteBuffer returnBuffer = ByteBuffer.allocate(this.headerLength);

        log("getHeader(): headerLength = " + this.headerLength);
        
        returnBuffer.putInt(DIRECTORY_EYECATCHER);
        
        // The checksum covers the header fields following it.
        ByteBuffer bufferForCheckSum = ByteBuffer.allocate(16);
        
        bufferForCheckSum.putInt(this.headerLength);
        bufferForCheckSum.putInt(path.size());
        
        // With no entries, the reserved pathLength is stored instead of 0, so readHeader still
        // reads that many bytes after the header. Otherwise the field holds the exact byte size of
        // the entries, not the reserved region.
        if (pathBuffer.capacity() == 0) 
     	   bufferForCheckSum.putInt(pathLength);
        else 
     	   bufferForCheckSum.putInt(pathBuffer.capacity());

        bufferForCheckSum.putInt(DIRECTORY_VERSION_INFO);
        bufferForCheckSum.rewind();
        
        // The checksum is taken over the whole 16-byte backing array of the four fields.
        returnBuffer.putLong(DirectoryUtil.checksum(bufferForCheckSum.array()));

        returnBuffer.putInt(this.headerLength);
        returnBuffer.putInt(path.size());
        
        // Must write the same value that went into the checksum above, or readBytes rejects the
        // header.
        if (pathBuffer.capacity() == 0) 
    	   returnBuffer.putInt(pathLength);
        else 
    	   returnBuffer.putInt(pathBuffer.capacity());


        returnBuffer.putInt(DIRECTORY_VERSION_INFO);
        returnBuffer.rewind();
        
        return returnBuffer;
    }

    /*******************
     * Parses a header buffer followed by its path entries.
     * @param buffer
     * @throws DirectoryException
     ********************/
    public void readBytes(ByteBuffer buffer) throws DirectoryException {
    	log("readPathBytes(): Enter; buffer..." + new HexDump(buffer.array(), true));
    	// Expects the buffer positioned at the eyecatcher, and reads eyecatcher, checksum, header
    	// length, entry count and path length in that order (24 bytes).
    	int directoryIdentifier = buffer.getInt();

    	if(directoryIdentifier != DIRECTORY_EYECATCHER) {
    		log("readPathBytes(): directoryIdentifier =" + Integer.toHexString(directoryIdentifier));
    		throw new DirectoryException("NOT_A_HMC_DIRECTORY_HEADER");
    	}

    	long checksum = buffer.getLong();
    	this.headerLength = buffer.getInt();
    	int pathSize = buffer.getInt();
    	this.pathLength = buffer.getInt();
    	log("readPathBytes(): checksum =" + Long.toString(checksum, 16) + "; headerLength= " + this.headerLength + "; pathSize=" + pathSize + "; pathLength=" + pathLength);

    	// Jumps to the end of the header as stored. For a 28-byte header this steps past the
    	// version int at bytes 24–27; for a 24-byte one it stays at 24. The entries start there.
    	buffer.position(this.headerLength);

    	// Recompute the checksum over the header fields.
    	ByteBuffer bufferForCheckSum = ByteBuffer.allocate(16);

    	bufferForCheckSum.putInt(this.headerLength);
    	bufferForCheckSum.putInt(pathSize);
    	bufferForCheckSum.putInt(pathLength);
    	// The constant version is used, not a value read from the buffer, so a header written with
    	// another version number fails the check below.
    	bufferForCheckSum.putInt(DIRECTORY_VERSION_INFO);
    	bufferForCheckSum.rewind();
    	log("readPathBytes(): bufferForCheckSum = " + new HexDump(bufferForCheckSum.array(), true));

    	long calculatedChecksum = DirectoryUtil.checksum(bufferForCheckSum.array());
    	// A mismatch in any of the four fields aborts before any entry is added to the map.
    	if(checksum != calculatedChecksum) {
    		log("readPathBytes(): Checksum: read = " + checksum + "; calculated = " + calculatedChecksum);
    		throw new DirectoryException("CHECKSUM_MISMATCH_DIRECTORY_HEADER");
    	}

    	// Entries are added to the existing map; a repeated name replaces the earlier entry.
    	for(int i = 0 ; i < pathSize ; i++) {
    		String objectName = DirectoryUtil.getLongString(buffer);
    		String className = DirectoryUtil.getLongString(buffer);
    		short objectVersion = buffer.getShort();
    		byte writeCounter = buffer.get();
    		int offset = buffer.getInt();
    		int length = buffer.getInt();
    		long objectChecksum = buffer.getLong();
    		int extensionLength = 0;
    		byte [] extension = null;

    		extensionLength = buffer.get();
    		log("readPathBytes(): extensionLength=" + extensionLength);
    		// A positive extension length advances the position past the extension bytes, so the
    		// next entry starts at its name length.
    		if(extensionLength > 0) {
    			byte[] readExt = new byte [extensionLength];
				buffer.get(readExt, 0, extensionLength);
    		}

    		log("readPathBytes(): objectName=" + objectName + "; className=" + className + "; objectVersion=" + objectVersion + "; writeCounter=" + writeCounter + "; offset=" + offset + "; length=" + length + "; checksum=" + objectChecksum);  

    		DirectoryPath dirPath = new DirectoryPath(objectName, className, objectVersion, writeCounter, offset, length, objectChecksum);
    		this.path.put(objectName, dirPath);
    	}


    	//*****************************
    	// initialize offset Tree
    	//******************************
    	buildDirTree();
    	log("readPathBytes(): Leave");
    }

    
	/**
	 * Rebuilds the placement state from the path map. It resets both counters to their fresh
	 * values, subtracts every object's length from the data space, enters each object in the
	 * offset tree, then derives pathLength from where the first object sits.
	 */
	void buildDirTree() throws DirectoryException {
		Set<String> keySet = this.path.keySet();
		Iterator<String> iter = keySet.iterator();
		m_dirPathSizeAvailable = FIRST_TIME_PATH_LENGTH;
		m_dataSecSizeAvailable = (int)directory.getFile().getMaxFileSize() - 308224 - V1_HEADER_LENGTH - m_dirPathSizeAvailable;

		while(iter.hasNext()) {
			String objectName = iter.next();
			DirectoryPath path = this.path.get(objectName);
			int offset = path.getOffset();
			int length = path.getLength();
			m_dataSecSizeAvailable-=length;
			// Entries go into the existing tree; an earlier entry at the same offset is replaced.
			offsetTree.put(offset, new Object[]{length, objectName});
		}
		
		if(!offsetTree.isEmpty()){
			Integer firstObjectOffset = offsetTree.firstKey();
			int defaultPathOffset = 308224 + V1_HEADER_LENGTH;
			int pathBufferLength = this.getPathBufferLength();
			// extraTobeAdded is the unused gap between the end of the entries and the first
			// object. Example: 600 bytes of entries and a first object at 308252 + 1024 give 424.
			int extraTobeAdded = firstObjectOffset.intValue() - defaultPathOffset - pathBufferLength;
			
			// With at least 512 bytes of entries, a gap larger than 512 only raises pathLength, in
			// 512 steps, until it is at least the entries' size. A smaller gap makes pathLength
			// reach exactly to the first object (600 + 424 = 1024 in the example). Fewer than 512
			// bytes of entries reserve 512.
			if(pathBufferLength >= INCREMENT_PATH_SIZE){
				if(extraTobeAdded > INCREMENT_PATH_SIZE) {
					while(pathLength < pathBufferLength){
						pathLength +=INCREMENT_PATH_SIZE ;
					}
				}
				else {
					pathLength = pathBufferLength+extraTobeAdded ;
				}
			}
			else{
				pathLength = INCREMENT_PATH_SIZE;	
			}
			// Free path space is the reserved length minus the entries: 1024 − 600 = 424 in the
			// example, and 512 − 100 = 412 for 100 bytes of entries.
			m_dirPathSizeAvailable = pathLength - this.getPathBufferLength();		
		}
	}

	/**
	 * A modified header is written and the file is not read, so unsaved changes are not replaced
	 * by file contents; otherwise the header is reloaded from the file.
	 */
	public void sync() throws DirectoryException{
		log("sync(): Enter; dirty = " + this.dataModified);
		if(isDataModified())
			writeHeader();
		else
			readHeader();
	}

	/**
	 * Writes only header and entries, at the fixed header offset 308224; object bytes are not
	 * written here.
	 */
	private void writeHeader() throws DirectoryException{
		ByteBuffer pathBuffer = getPath();

		// No entries happens after clear(), which sets the initialize flag, or after the last
		// object was removed. Only the 28-byte header is then written.
		if(0 == pathBuffer.capacity()) { // creating dir 
			ByteBuffer returnBuffer = getBytes();
			directory.getFile().write(308224, returnBuffer);	
		}
		else{
			// Get the header buffer 		
			ByteBuffer headerBuffer = getHeader(pathBuffer);
			// Same layout as getBytes(), built from the entries already serialized above so
			// getPath() runs once.
			ByteBuffer returnBuffer = ByteBuffer.allocate(pathBuffer.capacity() + headerBuffer.capacity());
			returnBuffer.put(headerBuffer);
			returnBuffer.put(pathBuffer);
			returnBuffer.rewind();

			assert(null != directory);

			directory.getFile().write(308224, returnBuffer);	
		}
	}

	/**
	 * Reads the 28 header bytes first only to learn how many entry bytes follow. It then rereads
	 * header plus entries into one buffer and hands it to readBytes for validation and parsing.
	 */
	private void readHeader() throws DirectoryException {

		PersistentBuffer file = directory.getFile();
		ByteBuffer temp = file.read(308224,V1_HEADER_LENGTH);
		log("readHeader(): bytes read till only header..." + new HexDump(temp.array(), true));
		temp.rewind();
		int directoryIdentifier = temp.getInt();
		log("readHeader(): directoryIdentifier =" + Integer.toHexString(directoryIdentifier));
		ByteBuffer readBuffer = null;
		if(directoryIdentifier != DIRECTORY_EYECATCHER){
			log("readHeader(): Directory Eyecather Not Found");
			throw new DirectoryException("NOT_A_HMC_DIRECTORY_HEADER");
		}
		else {
			int headerLen = temp.getInt();
			
			// Get the Path length.
			temp.position(20);
			// Byte 20 is the path-length field: 4 for the eyecatcher + 8 for the checksum + 4 for
			// the header length + 4 for the entry count.
			int pathLen = temp.getInt();
			
			// Read Complete header + path data from the directory. 
			if(V1_HEADER_LENGTH_OLD == headerLen)
				readBuffer = file.read(308224, V1_HEADER_LENGTH_OLD + pathLen);
			else
				readBuffer = file.read(308224, V1_HEADER_LENGTH + pathLen);
				
			// readBytes starts reading at the current position, so the buffer must be rewound to
			// the eyecatcher.
			readBuffer.rewind();

			readBytes(readBuffer);
		}
	}
	
	
    /**
     * @param newPath the path entry to be added
     * @param spaceAtEnd free space after the last object in the data section
     * @param objsize size of the new object
     * @throws DirectoryException 
     */
    private void checkForDirectoryPathBufferSize(DirectoryPath newPath, int spaceAtEnd, int objsize) throws DirectoryException {
    	
    	// Makes room in the path region for one more entry of len bytes before an object of
    	// objsize bytes is placed. When free path space is short, it grows pathLength by taking
    	// space from the front of the data section, pass by pass, until at least len bytes were
    	// gained. It uses spare space before the first object, moves the first object to the end,
    	// or compacts and then moves it. Finally the entry's bytes are taken from the free path
    	// space.
    	log("entered checkForDirectoryPathBufferSize()");
    	int len = newPath.getPathBufferLength();
    	int pathBufferLenIncremented = 0;

    	log("directory path size available =  "+ m_dirPathSizeAvailable + " new directory path length  = "+ len);
    	if(m_dirPathSizeAvailable < len) { // need more pp space
    		// Path space plus all data space, holes included, must hold both the entry and the
    		// object; otherwise the method throws before anything is moved.
    		if(m_dataSecSizeAvailable + m_dirPathSizeAvailable < len + objsize) { // no space
    			throw new DirectoryException("NOT_ENOUGH_SPACE");
    		}
    		log("entered for expending dir path location");

    		int alreadyTraversed = 0;
    		while(alreadyTraversed < len){
    			// Each pass looks at whichever object is first now, since an earlier pass may have
    			// moved it.
    			Integer keyOffset = offsetTree.firstKey();
    			Object [] temp = offsetTree.get(keyOffset);
    			int length = ((Integer)temp[0]).intValue();
    			int sizeAvailableAtBegining = getSizeAvailableAtBegining();
    			// Spare bytes before the first object (gap plus unused path space, see
    			// getSizeAvailableAtBegining) of 512 or more grow the region by a full 512 step;
    			// for len up to 512 that ends the loop in one pass.
    			if(sizeAvailableAtBegining >= INCREMENT_PATH_SIZE){
    				alreadyTraversed = alreadyTraversed+INCREMENT_PATH_SIZE;
    				pathLength+= INCREMENT_PATH_SIZE;
    				m_dirPathSizeAvailable+=INCREMENT_PATH_SIZE;
    				m_dataSecSizeAvailable-=INCREMENT_PATH_SIZE;
    				pathBufferLenIncremented = 0;
    			}else if(sizeAvailableAtBegining >= len) {
    				alreadyTraversed = alreadyTraversed+len;
    				pathLength+= len;
    				m_dirPathSizeAvailable+=len;
    				m_dataSecSizeAvailable-=len;
    				pathBufferLenIncremented = 0;
    			}
    			else if(spaceAtEnd >= length+objsize){
    				Integer lastObjectKey = offsetTree.lastKey();
    				Object[] objectDetails = offsetTree.get(lastObjectKey);
    				int lastOffset = lastObjectKey.intValue() + ((Integer)objectDetails[0]).intValue();
    				shiftObject(lastOffset, keyOffset);

    				//traverse again
    				log("inside checkForDirectoryPathBufferSize after shiftObject");
    				// The moved object used part of the end space. The region grows after the
    				// loop, by the bytes gained here.
    				spaceAtEnd= spaceAtEnd-length;
    				alreadyTraversed = alreadyTraversed+length;
    				pathBufferLenIncremented = 1;
    			}
    			// Here now move the object to start
    			else { // here now startegy space at begining is not enough or space at end is not enough so move to begining
    				// Last resort: grow by 512 if the data section can still hold the new object
    				// after that, else by len, then compact the rest and move the first object
    				// behind them.
    				if(INCREMENT_PATH_SIZE+objsize <= m_dataSecSizeAvailable) {
    					pathLength+= INCREMENT_PATH_SIZE;
        				alreadyTraversed = alreadyTraversed+INCREMENT_PATH_SIZE;
        				m_dirPathSizeAvailable+=INCREMENT_PATH_SIZE;
        				m_dataSecSizeAvailable-=INCREMENT_PATH_SIZE;
        				arrangeFromBegining(keyOffset,len);
        				pathBufferLenIncremented = 0;
    				}
    				
    				else {
        				pathLength+= len;
        				alreadyTraversed = alreadyTraversed+len;
        				m_dataSecSizeAvailable-=len;
        				m_dirPathSizeAvailable+=len;
	    				arrangeFromBegining(keyOffset,len);
        				pathBufferLenIncremented = 0;
    				}
    			}
    		}
    		// Runs only when the last pass moved an object to the end; the region then grows by
    		// the bytes gained, capped at 512. Example: 20 free path bytes, a 40-byte entry, no
    		// spare front space and a 100-byte first object. The object moves to the end,
    		// pathLength grows by 100, free path space becomes 120, then 80 once the entry's 40
    		// are taken below.
    		if(pathBufferLenIncremented != 0) {
    			if(alreadyTraversed>=INCREMENT_PATH_SIZE){
    				m_dirPathSizeAvailable+=INCREMENT_PATH_SIZE;
    				m_dataSecSizeAvailable-=INCREMENT_PATH_SIZE;
    				pathLength+=INCREMENT_PATH_SIZE;
    			}
    			else{
    				m_dirPathSizeAvailable+=alreadyTraversed;
    				m_dataSecSizeAvailable-=alreadyTraversed;
    				pathLength+=alreadyTraversed;
    			}
    		}
    	}
    	// The entry's bytes are taken from the path space only when the object still fits in the
    	// data space.
    	if(objsize <= m_dataSecSizeAvailable)
    		m_dirPathSizeAvailable = m_dirPathSizeAvailable-len;
    }

    /**
     * Moves the first object of the data section to the end of the data section.
     * @param keyOffset offset of the first object
     * @param pathLength length of the new path entry
     * @throws DirectoryException
     */
    private void arrangeFromBegining(Integer keyOffset, int pathLength) throws DirectoryException{
    	// Moves the first object to the end of the data section after compact() has packed the
    	// other objects behind the already enlarged path region. The parameter pathLength is the
    	// new entry's size and hides the field of the same name, which is written as
    	// this.pathLength.
    	log("inside arrangeFromBegining");
    	
    	Object[] objectDetails = offsetTree.remove(keyOffset);
    	int lengthOfFirstObj = ((Integer)objectDetails[0]).intValue();
    	String nameOfFirstObj = (String)objectDetails[1];
    	    	
    	int newOffset = keyOffset.intValue();
    	log("the first object taken out from tree is "+ nameOfFirstObj + " length = "+ lengthOfFirstObj + " offset = "+ keyOffset);
    	
    	PersistentBuffer file = directory.getFile();
    	// The bytes are read before compact() because compacting the others from the new
    	// data-section start can write over this object's old range.
    	ByteBuffer byteBuffer = file.read(keyOffset,lengthOfFirstObj);
    	if(offsetTree.isEmpty()){
    		// For the only object, it stays put unless the entry needs more than the free path
    		// space. In that case it is placed shortfall bytes past the current data-section
    		// start, and pathLength becomes 512 plus the shortfall.
    		if(pathLength > m_dirPathSizeAvailable){
    			newOffset = 308224 + V1_HEADER_LENGTH + this.pathLength+pathLength - m_dirPathSizeAvailable;
    			this.pathLength = INCREMENT_PATH_SIZE+pathLength-m_dirPathSizeAvailable;
    		}	
    	}else{
    		compact();
    		Integer lastKey = offsetTree.lastKey();
    		Object[] objDetails = offsetTree.get(lastKey);
    		int length = ((Integer)objDetails[0]).intValue();
    		newOffset = lastKey.intValue() + length;
    	}
    	log("new offset  = "+newOffset);
    	
		// Unlike shiftObject, this move leaves the object's write counter unchanged.
		file.write(newOffset, byteBuffer);	
		
		// Tree and entry both get the new offset so the two maps agree.
		offsetTree.put(newOffset, new Object[]{lengthOfFirstObj, nameOfFirstObj});
		
		path.get(nameOfFirstObj).setOffset(newOffset);
    	
    	log("before leaving arrangeFromBegining path = "+ path);
    	log("before leaving arrangeFromBegining tree = "+ offsetTree);
	}
    
    
    /**
     * Bytes the path region could gain without moving anything: the gap before the first object
     * plus unused reserved bytes. Example: pathLength 512, first object at 308252 + 612 and 50
     * free region bytes give 100 + 50 = 150. The tree must not be empty, since TreeMap.firstKey
     * throws otherwise.
     */
    private int getSizeAvailableAtBegining(){
    	int defaultPathOffset = 308224 + V1_HEADER_LENGTH + pathLength;
    	int firstObjectOffset = offsetTree.firstKey().intValue();
		return firstObjectOffset-defaultPathOffset+ (m_dirPathSizeAvailable);
    }
    
    /**
     * 
     * @param lastObject the last object in the data section
     * @return free space between the end of the object and the end of the file
     * @throws DirectoryException
     */
    private int getSizeAvailableAtEnd(DirectoryPath lastObject) throws DirectoryException{
    	// Measured against the maximum file size, so holes earlier in the data section are not
    	// counted. Example: maximum 1048576 and a last object at 900000 with length 48576 leave
    	// 100000.
    	int dataOffset = lastObject.getOffset() + lastObject.getLength();
    	int fileSize = (int)directory.getFile().getMaxFileSize();
    	log("offset " + dataOffset + " fileSize " + fileSize + " fileSize - offset " + (fileSize - dataOffset));
    	return fileSize - dataOffset;
    }


    /**
     * 
     * @param dirObject
     * @return the path entry of the object
     * @throws DirectoryException
     */
    public DirectoryPath getPath(DirectoryObject dirObject) throws DirectoryException {
    	// Returns the entry for the object and assigns it a place in the file for its current
    	// bytes, updating entry, offset tree and counters. The object's bytes are not written
    	// here.
    	String objectName = dirObject.getObjectName();

    	log("getPath(" + objectName + ") : Enter");
    	log("path  = " + path);
    	log("tree  = " + offsetTree);

    	ByteBuffer byteBuffer;
    	// Serializing first gives the length that every placement decision below uses.
    	byteBuffer = dirObject.getBytes(); 

    	int objectLength = byteBuffer.capacity();  	// get the length of the buffer in bytes
    	int primaryCounter = 0;
    	int secondaryCounter = -1;
    	DirectoryPath pathObject = getPath(objectName);
    	// The object with the highest offset, or null for an empty store; new or moved objects are
    	// appended behind it.
    	DirectoryPath lastDirObject = getLastObjectInPath();
    	log(" begining1 m_dataSecSizeAvailable = "+ m_dataSecSizeAvailable +" m_dirPathSizeAvailable = "+m_dirPathSizeAvailable+" objectLength = "+ objectLength);
    	log("last entry is " +lastDirObject);
    	
        // A new name first gets its entry fitted into the path region, which may move objects. The
        // object then goes after the last object if the end has room, or else after all holes are
        // compacted.
        if(null == pathObject){// new object added to path
        	log("getPath(): path doesn't exists so creating one objectName" + objectName);
        	pathObject = new DirectoryPath(dirObject, byteBuffer);
        	int newOffset;
        	if(null != lastDirObject){
        		log("there is already some object and current object is " + objectName);
				checkForDirectoryPathBufferSize(pathObject, getSizeAvailableAtEnd(lastDirObject), objectLength);
				log(" after returning from checkForDirectoryPathBufferSize  m_dataSecSizeAvailable = "+ m_dataSecSizeAvailable +" m_dirPathSizeAvailable = "+m_dirPathSizeAvailable);
				
				// Fetched again because checkForDirectoryPathBufferSize may have moved another
				// object to the end.
				lastDirObject = getLastObjectInPath();
				if(getSizeAvailableAtEnd(lastDirObject) >= objectLength){
					newOffset = lastDirObject.getOffset()+lastDirObject.getLength();
					pathObject.setOffset(newOffset);
				}else {
					// The total free data space counts holes, so compaction can still make room
					// when the end alone is too small.
					if(m_dataSecSizeAvailable < objectLength) // no space for new object so throw exception
						throw new DirectoryException("NOT_ENOUGH_SPACE");
					log("before clearing holes path.toString() " + path.toString());
					log("offsetTree.toString() " + offsetTree.toString());
					compact();
				    log("after clearing holes path.toString() " + path.toString());
					log("offsetTree.toString() " + offsetTree.toString());
					lastDirObject = getLastObjectInPath();
					newOffset = lastDirObject.getOffset() +lastDirObject.getLength();
					pathObject.setOffset(newOffset);
				}
        		
        	} else {
        		// The first object starts right after the 512 reserved path bytes, at 308224 + 28
        		// + 512 = 308764 for a 28-byte header, and the free path space becomes 512 minus
        		// this entry.
        		newOffset = this.headerLength + 308224 + FIRST_TIME_PATH_LENGTH;
        		pathObject.setOffset(newOffset);
        		log("getPath(): Setting the path offset to the header length");
        		m_dirPathSizeAvailable = INCREMENT_PATH_SIZE - pathObject.getPathBufferLength();
        	}
        	pathObject.setObjectName(objectName);
        	String className = dirObject.getClass().toString();
        	assert(null != className);
        	// Keeps only the name after "class ", matching what the private getPath() serializes.
        	StringTokenizer st = new StringTokenizer(className, " ");
        	if(st.countTokens() > 1) {
        		st.nextToken(); // Ignore the first
        		className = st.nextToken();
        	}
        	pathObject.setClassName(className);

        	// A new entry starts at version 0 and write counter 0; the counter goes up on each
        	// later update or move.
        	pathObject.setObjectVersion((short)0);
        	pathObject.setWriteCounter((byte)0);
        	pathObject.setExtensionLength(DirectoryPath.PATH_VERSION1_EXTENSION_LENGTH);
        	pathObject.setLength(byteBuffer.capacity());
        	log("getPath(): bytes.capacity():" + byteBuffer.capacity());
        	byteBuffer.rewind();
        	pathObject.setChecksum(DirectoryUtil.checksum(byteBuffer.array()));
        	byteBuffer.rewind();
        	log("getPath(): new object checkSum" + DirectoryUtil.checksum(byteBuffer.array()) + " offset first time " + newOffset);
        	offsetTree.put(newOffset, new Object[]{objectLength, objectName});
        	m_dataSecSizeAvailable-=objectLength;
    		log(" ending  m_dataSecSizeAvailable = "+ m_dataSecSizeAvailable +" m_dirPathSizeAvailable = "+m_dirPathSizeAvailable +" pathLength = " + pathLength);

    		this.setDataModified(true);
        }
        else {// path exists so increment the offset accordingly

        	// An existing name keeps its offset unless it grew beyond the room before the next
        	// object, or, as last object, beyond the end of the file. Same size or smaller always
        	// stays in place.
        	int currentLength = pathObject.getLength();
        	int currentOffset = pathObject.getOffset();
        	int offsetNext = currentOffset;
        	log("updating the existing object currentLength = "+ currentLength + " objectLength = "+ objectLength);
            //this should only work when new length is greater than older length
        	//updating the datasection
        	if(objectLength > currentLength) {
        		
            	// check whether the current object give place for the new object
        		log("checking for new size   m_dataSecSizeAvailable = "+ m_dataSecSizeAvailable + " m_dirPathSizeAvailable =  "+m_dirPathSizeAvailable+ " currentOffset = "+ currentOffset );
        	    // Walks the tree to the object's own offset, leaving the iterator so that its next
        	    // key, if any, is the following object.
        	    Iterator<Integer> pathIterator =  offsetTree.keySet().iterator();
        	    Integer nextObj = offsetTree.firstKey();
        	    while(pathIterator.hasNext()){
        	    	nextObj = pathIterator.next();
        	    	if(currentOffset == nextObj){
        	    		break;
        	    	}	
        	    }
        	    if(pathIterator.hasNext()){
        	    	log("current object is not the last object in the data section");
        	    	// it's not the last object in the data section
            		Integer followingObj = pathIterator.next();
            		// Room in place is the distance to the next object's offset, including any
            		// hole after the current object. Example: an object at 400000 followed by one
            		// at 400300 can grow to 300 bytes in place.
            		int diffOffset = followingObj - nextObj;
            		log("nextObj " + followingObj + " diffOffset " + diffOffset);
            		if(diffOffset < objectLength) {
            			// no space for new object so remove the entry from tree and 
            			if(getSizeAvailableAtEnd(lastDirObject) >= objectLength){
            				// The old key is dropped and the entry is re-added at the end offset
            				// below, leaving a hole where it was.
            				offsetTree.remove(currentOffset);
            				offsetNext = (lastDirObject.getOffset()+lastDirObject.getLength()); //writing offset;
            				this.setDataModified(true);
            			}
            			else
            			{
            				// Its own old bytes count as free, since the move releases them.
            				if(m_dataSecSizeAvailable+currentLength < objectLength)
                				throw new DirectoryException("NOT_ENOUGH_SPACE");
            				// clear current entry and insert it at last
            				offsetTree.remove(currentOffset);
            				// Removed from both maps so compact() does not move it; it is put back
            				// after the overlap check.
            				path.remove(objectName);
            				compact();
            				lastDirObject = getLastObjectInPath();
            				offsetNext = (lastDirObject.getOffset()+lastDirObject.getLength()); //writing offset;
            				log("after compact last entry = " + lastDirObject + " newOffset = " + offsetNext);
            				this.setDataModified(true);
            			}
            		}
            	} else if(getSizeAvailableAtEnd(lastDirObject) < objectLength) {
        			log("current object is the last object in the datasection");
            		if(m_dataSecSizeAvailable+currentLength < objectLength)
            			throw new DirectoryException("NOT_ENOUGH_SPACE");
            	   // The grown object is last here, so lastDirObject is its own entry. compact()
            	   // slides it down and shiftObject updates that same instance, so its new offset
            	   // is read back from it.
            	   compact();
            	   offsetNext = (lastDirObject.getOffset());

            	   this.setDataModified(true);
        		}
        	}
        	pathObject.setLength(objectLength);
        	pathObject.setOffset(offsetNext);
        	log("offset next time" + offsetNext);
        	// Stores the entry at its possibly unchanged offset, replacing the old tree value with
        	// the new length.
        	offsetTree.put(offsetNext, new Object[]{objectLength, objectName});
        	// The counter moves by the size change: growing from 100 to 150 bytes takes 50, and
        	// shrinking gives bytes back.
        	m_dataSecSizeAvailable = m_dataSecSizeAvailable+currentLength - objectLength;

        	log("getPath(): Path already existing");
        	byte currWriteCntr = pathObject.getWriteCounter();
        	log("getPath(): currWriteCntr " + currWriteCntr);
        	// Byte arithmetic wraps, so after 127 the counter becomes -128.
        	byte nextWriteCntr = (byte)(currWriteCntr + 1);
    		pathObject.setWriteCounter(nextWriteCntr);
        	pathObject.setLength(byteBuffer.capacity());
        	log("getPath(): bytes.capacity() " + byteBuffer.capacity());
        	byteBuffer.rewind();
        	pathObject.setChecksum(DirectoryUtil.checksum(byteBuffer.array()));
        	byteBuffer.rewind();
        	log("getPath(): checkSum " + DirectoryUtil.checksum(byteBuffer.array()));
        }
	
		// Consistency check over the tree before the entry is stored; the tree is not empty here
		// because an entry was just put.
		if (this.isOverlaping(pathObject)){
			throw new DirectoryException("Trying to add path " + pathObject +
					" overlaping !!; PathMap = " + path + "; Tree = " + offsetTree);
		}
        // Storing under the same name replaces the entry; on the compaction path this restores the
        // mapping removed before compact().
        path.put(pathObject.getObjectName(), pathObject);
        return pathObject;
    }
    
    // Checks whether the first object in the data section overlaps any following object.
    private boolean isOverlaping(DirectoryPath pathToAdd) {
    	Iterator<Integer> pathIterator =  offsetTree.keySet().iterator();
	    // The tree must not be empty, since next() on an empty key set throws.
	    Integer currOffset = pathIterator.next();
	    Integer nextObj = null;
	    while(pathIterator.hasNext()){
			Object [] temp = offsetTree.get(currOffset);
			int length = ((Integer)temp[0]).intValue();
	    	nextObj = pathIterator.next();	    	
	    	if(currOffset.intValue()+length > nextObj.intValue())
	    		return true;
	    }
    	
	    return false;
    }

	/**
	 * Packs objects toward the data-section start (308224 + 28 + pathLength) in offset order. It
	 * moves each object that does not begin where the previous one ended, so the holes gather as
	 * free space at the end of the file.
	 */
	public void compact() throws DirectoryException {
    	log("compact(): Defragmenting object store...");
    	
		int cursor = 308224 + V1_HEADER_LENGTH + pathLength;
		// An empty tree resets both counters and pathLength to their initial values.
		if(offsetTree.isEmpty()){
			// obj is to be added at start
			System.out.println("code should not reach here ther is some problem in algorigem");
			m_dirPathSizeAvailable = FIRST_TIME_PATH_LENGTH; 
			m_dataSecSizeAvailable = (int)directory.getFile().getMaxFileSize() - 308224 - V1_HEADER_LENGTH - m_dirPathSizeAvailable;
			pathLength = FIRST_TIME_PATH_LENGTH ;
		}else{
			Integer dirKey =  offsetTree.firstKey();
			Object objectDetails[] = offsetTree.get(dirKey);
			int length = ((Integer)objectDetails[0]).intValue();
			Integer nextObj = dirKey;
			// Example: with the data start at 308764 and the first object at 309000, the object is
			// moved to 308764.
			if(nextObj.intValue() != cursor) { // need to fill space
				log("checked directory path size");
				shiftObject(cursor, nextObj);
			}
			else {
				cursor = nextObj.intValue();
			}
    	    // The iterator is created after the first move because changing a TreeMap invalidates
    	    // live iterators; the first key is skipped as already placed.
    	    Iterator<Integer> pathIterator =  offsetTree.keySet().iterator();
    	    pathIterator.next();
    	    
    	    while(pathIterator.hasNext()){
				// cursor is where the next object should begin: previous start plus previous
				// length.
				cursor+=length;
				nextObj = pathIterator.next();
				objectDetails = offsetTree.get(nextObj);
				length = ((Integer)objectDetails[0]).intValue();
    			if(cursor != nextObj) { // need to fill space
    				shiftObject(cursor, nextObj);
    				// A move changed the tree, so a fresh iterator is advanced to the moved
    				// object's new key, equal to cursor, to continue from there.
    				pathIterator =  offsetTree.keySet().iterator();
    				while(pathIterator.hasNext()){
    					nextObj = pathIterator.next();
        	    		log("dodefragmentation: moving to  nextOffset " + nextObj.intValue());
        	    		if(nextObj.intValue() == cursor){
        	    			break;
        	    		}	
        	    	}
    			}
    	    }
		}
	}

	/**
	 * Copies one object's bytes to nextOffset and re-keys it. It reads the full length at the old
	 * offset, writes it at the new one, then updates the entry's offset, its write counter and the
	 * tree. Example: a 200-byte object at 309000 shifted to 308764 then occupies 308764–308963.
	 */
	private void shiftObject(int nextOffset, Integer offset) throws DirectoryException
	{
    	Object[] objects = offsetTree.get(offset);
		int length = ((Integer)objects[0]).intValue();
		PersistentBuffer file = directory.getFile();
    	log("shiftObject(): tree before shifting " + offsetTree);
    	log("shiftObject(): path before shifting " + path);
		ByteBuffer byteBuffer = file.read(offset, length);
		String name = (String)objects[1];
    	log("shiftObject(): " + name + "(" + offset + ", " + length + ") --move--> (" + nextOffset + ", " + length + ")");
		file.write(nextOffset, byteBuffer);
		
		DirectoryPath currentObject = path.get(name);
		// The object has moved, so increment its write counter
		byte writeCounter = (byte)(currentObject.getWriteCounter() + 1);
		currentObject.setWriteCounter(writeCounter);
		int oldOffset = currentObject.getOffset();
		currentObject.setOffset(nextOffset);
		// The tree is updated only after the object was written
		offsetTree.remove(oldOffset);
		offsetTree.put(nextOffset, new Object[]{length, name});
    	log("shiftObject(): tree after shifting " + offsetTree);
    	log("shiftObject(): path after shifting " + path);
	}

	private DirectoryPath getLastObjectInPath() {
		log("inside getLastObjectInPath");
		DirectoryPath lastObj = null;
	    // Null is returned for an empty tree; otherwise the entry of the highest-offset object.
	    if( !offsetTree.isEmpty()){
	    	Integer lastKey = offsetTree.lastKey();
    		Object []temp = offsetTree.get(lastKey);
			String objectName = (String)temp[1];
			lastObj = this.path.get(objectName);
			log("last object name = " + objectName);
	    }
		return lastObj;
	}

	public DirectoryHeader clone(Directory dirToClone) throws DirectoryException {
		log("clone(): Cloning directory...");
        // The copy gets a new header for the other directory, the same header length and a shallow
        // copy of the path map, so both headers share the DirectoryPath instances. Offset tree,
        // pathLength and counters come from the constructor.
        DirectoryHeader header = new DirectoryHeader(dirToClone);
        header.headerLength = this.headerLength;
        header.path = (HashMap<String, DirectoryPath>)this.path.clone();
        log("clone(): header.path=" + header.path + "; this.path=" + this.path);
        return header;
	}

	HashMap<String, DirectoryPath> getPathMap() {
		return path;
	}


	/******
	 * this method should remove all offset entries and clear all path objects and set the initializationPending
	 * @throws DirectoryException should not happen
	 */
	public void clear() throws DirectoryException {
		// Counters and pathLength are left as they were; with both maps empty, the next write
		// produces the header only, with pathLength as its path-length field.
		path.clear();
		offsetTree.clear();
		setDataModified(true);
		setToInitialize(true);
	}


	public boolean isDataModified() {
		return dataModified;
	}


	public void setDataModified(boolean dataModified) {
		this.dataModified = dataModified;
	}
	
	public boolean isToInitialize()
	{
		return initializationPending;
	}
	
	public void setToInitialize(boolean initialize)
	{
		this.initializationPending = initialize;
	}


	public DirectoryPath getPath(String objectName) {
		return path.get(objectName);
	}


	public boolean removeObject(String objectName) throws DirectoryException {
		log("removeObject(): Removing object " + objectName);
		// Frees the object's data and entry bytes in the counters but moves nothing and keeps
		// pathLength, so a hole remains until compact() runs. An unknown name returns false with
		// no changes.
		DirectoryPath pathObject = path.remove(objectName);
		if(null == pathObject){
			return false;
		}
        int key = pathObject.getOffset();
        offsetTree.remove(key);
        m_dataSecSizeAvailable+=pathObject.getLength();
        m_dirPathSizeAvailable+=pathObject.getPathBufferLength(); 
        this.setDataModified(true);
        return true;
	}


	public String toXML(String indent)
	{
		StringBuffer xml = new StringBuffer();

		// Writes header length and pathLength as attributes, then each entry's own XML, one tab
		// deeper, in map order.
		xml.append(indent + "<header length=\"" + this.headerLength + "\" pathLength=\"" + this.pathLength + "\">\n");

		xml.append(indent + "<path>\n");

		Set<String> keys = path.keySet();
		for (String string : keys) {
			xml.append(path.get(string).toXML(indent + "\t"));			
		}
		xml.append(indent + "</path>\n");
		
		xml.append(indent + "</header>\n");
		
		return xml.toString();
	}


}
