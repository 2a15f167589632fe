package com.ibm.hsc.dir.be;

import com.ibm.hsc.common.exceptions.DirectoryException;

import java.nio.ByteBuffer;

/**
 * Fans each operation out to every wrapped buffer in array order, while reads and the maximum size
 * come only from the buffer at INDEX_READ_PERSISTENT_BUFFER (index 0). A DirectoryException from
 * one buffer stops the loop, so earlier buffers have already done the step and later ones have
 * not.
 */
public class TeePersistentBuffer implements PersistentBuffer {

	public static int INDEX_FSP_PERSISTENT_BUFFER = 0;
	public static int INDEX_FILE_PERSISTENT_BUFFER = 1;
	public static int INDEX_MEMORY_PERSISTENT_BUFFER = 2;
	
	/**
	 * Reads are served by the first buffer in the array, so that buffer must hold the
	 * authoritative copy.
	 */
	public static int INDEX_READ_PERSISTENT_BUFFER = INDEX_FSP_PERSISTENT_BUFFER;
	
	private PersistentBuffer[] buffers = null;
	
	public TeePersistentBuffer(PersistentBuffer[] buffers){
		this.buffers = buffers;
	}

	public void close() throws DirectoryException{
		for (int x = 0; x < buffers.length; x++){
			buffers[x].close();
		}
	}
	public void compact() throws DirectoryException{

	}
	public long getMaxFileSize() throws DirectoryException{
		return buffers[INDEX_READ_PERSISTENT_BUFFER].getMaxFileSize();
	}
	public void open() throws DirectoryException{
		for (int x = 0; x < buffers.length; x++){
			buffers[x].open();
		}

	}
	public ByteBuffer read(int offset, int length) throws DirectoryException{
		return buffers[INDEX_READ_PERSISTENT_BUFFER].read(offset, length);
	}
	public void sync() throws DirectoryException{
		for (int x = 0; x < buffers.length; x++){
			buffers[x].sync();
		}

	}
	public void truncate() throws DirectoryException{
		for (int x = 0; x < buffers.length; x++){
			buffers[x].truncate();
		}

	} 
	/**
	 * Every buffer gets the same offset and data. The returned count is the last buffer's, so with
	 * three buffers it is what buffers[2] reported.
	 */
	public int write(int offset, ByteBuffer data) throws DirectoryException{
		int result = 0;
		for (int x = 0; x < buffers.length; x++){
			result = buffers[x].write(offset, data);
		}
		return result;
	}

	public void close(short mode) throws DirectoryException {
		for (int x = 0; x < buffers.length; x++){
			buffers[x].close(mode);
		}
	}

	public void open(short mode) throws DirectoryException {
		for (int x = 0; x < buffers.length; x++){
			buffers[x].open();
		}
	}

	public PersistentBuffer[] getPersistentBuffers() {
		return buffers;
	}
}
