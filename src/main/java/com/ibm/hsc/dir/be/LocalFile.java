/*
 * Backs a PersistentBuffer with a local file through RandomAccessFile. The constructor creates the
 * file and any missing parent directories, then caches the mode. open() opens the handle read-only
 * for mode 1 or read/write for mode 2. read and write seek to absolute offsets and grow the file
 * when a request runs past its end. The handle is null until open() runs, so open() must come
 * before any read or write.
 */
package com.ibm.hsc.dir.be;

import com.ibm.hsc.common.exceptions.DirectoryException;
import com.ibm.hsc.dir.fe.DirectoryUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

public class LocalFile implements FilePersistentBuffer {

	private File fileObject = null;
	private byte mode = 0 ;
	/**
	 * Only reported by getMaxFileSize; the constructor overwrites this default, and no read or
	 * write checks it.
	 */
	private long fileSize = 524288L;
	/**
	 * Stays null when the mode is neither 1 nor 2; close() checks for null, so closing an unopened
	 * file does nothing.
	 */
	private java.io.RandomAccessFile file = null;
	
	public LocalFile(String fileName, byte mode, long size) throws DirectoryException{
		fileObject = new File(fileName);
		this.fileSize = size;
		
		log ("Checking if file exists");
		if (!fileObject.exists()){
			log ("File " + fileObject + "does not exist, creating it");
			try {
				if (null != fileObject.getParentFile()){
					log ("Creating parent directories..." + fileObject.getParentFile());
					fileObject.getParentFile().mkdirs();
				}
				log ("Creating new file..." + fileObject.getName());
				fileObject.createNewFile();
			} catch (IOException e) {
				// The exception carries the mode parameter, because the field is assigned only
				// after creation succeeds.
				throw new DirectoryException("ERROR_CREATING_FILE", new String[]{fileName, Byte.toString(mode)}, e);
			}
		}
		
		// cache the mode for open
		this.mode = mode;
	}

	public void close() throws DirectoryException {
		if (null != file){
			try {
				file.close();
			} catch (IOException e) {
				throw new DirectoryException("ERROR_CLOSING_FILE", new String[]{Byte.toString(mode)}, e);
			}
		}
	}

	public void open() throws DirectoryException{
	
		try {
			// 1 = read only, 2 = read/write
			switch (mode){
			case 1:
				file = new java.io.RandomAccessFile(fileObject,"r");
				break;
			case 2:
				file = new java.io.RandomAccessFile(fileObject,"rw");
				break;
			default:
				log ("open(): Unexpected condition");
				break;
			}
		} catch (FileNotFoundException e) {
			log ("Unexpected exception.  Check precondition in ctor : " + e);
		}
	}

	private void log(String message){
		DirectoryUtil.log("LocalFile." + message);
	}
	public ByteBuffer read(int offset, int bytesToRead) throws DirectoryException {
		
		byte[] buffer = new byte[bytesToRead];
		
		try {
			log ("read(): file=" + file);
			// Grows the file so the whole range exists. With length 100, offset 90 and 20 bytes,
			// 101 < 110, so the length becomes 111 and the new tail reads as zeros. Setting the
			// length needs write access, so in mode 1 this path ends in READ_ERROR.
			if(file.length() + 1 < (offset + bytesToRead)) {
				file.setLength(offset + bytesToRead + 1);
			}
			file.seek(offset);
			file.read(buffer, 0, bytesToRead);
		} catch (IOException e) {
			log ("read(): Exception: " + e);
			throw new DirectoryException("READ_ERROR");
		}
		
		return ByteBuffer.wrap(buffer);

	}

	public void sync() throws DirectoryException {

	}

	public void truncate() throws DirectoryException {

	}

	public int write(int offset, ByteBuffer buffer) throws DirectoryException {		
		log("write(" + offset + ", " + buffer.capacity() + ")" + ": Enter");
		// The whole backing array is written from index 0, whatever the buffer's position and
		// limit, so the buffer must be array-backed and exactly the size of the data.
		byte[] data = buffer.array();
		try {
			// Writing at or past the end first extends the file to offset + 1 and syncs the
			// descriptor. With length 50 and offset 50 it becomes 51, and the write then grows it
			// further.
			if(file.length() <= offset) {
				log ("write(): Extending the file size to " + (offset+1));
				file.setLength(offset + 1);
				file.getFD().sync();
			}
			file.seek(offset);
			file.write(data, 0, data.length);
		} catch (IOException e) {
			throw new DirectoryException("READ_ERROR");
		}
	
		return data.length;
	}

	public long getMaxFileSize() throws DirectoryException {
		
		return fileSize;
	}

	public void compact() throws DirectoryException {
		
	}

	public void close(short newMode) throws DirectoryException {
		if (null != file){
			try {
				// Storing the mode here makes the next plain open() use it.
				mode = (byte)newMode;
				file.close();
			} catch (IOException e) {
				throw new DirectoryException("ERROR_CLOSING_FILE", new String[]{Byte.toString(mode)}, e);
			}
		}
		
	}

	public void open(short newMode) throws DirectoryException {
		mode = (byte)newMode;
		open();
		
	}

}
