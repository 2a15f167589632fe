package com.ibm.hsc.dir.be;

import com.ibm.hsc.common.exceptions.DirectoryException;

import java.nio.ByteBuffer;

/**
 * Byte store addressed by int offsets, with an explicit open and close around reads and writes.
 */
public interface PersistentBuffer {

	/**
	 * Limit on the store size in bytes, as set by each implementation.
	 */
	public abstract long getMaxFileSize() throws DirectoryException;

	/**
	 * Open the buffer.
	 * 
	 * @throws DirectoryException
	 */
	public abstract void open() throws DirectoryException;
	
	/**
	 * Open the buffer in the given mode.
	 * 
	 * @param mode
	 * @throws DirectoryException
	 */
	public abstract void open(short mode) throws DirectoryException;


	/**
	 * @param offset
	 * @param length
	 * @return the bytes read
	 * @throws DirectoryException
	 */
	public abstract ByteBuffer read(int offset, int length) throws DirectoryException;

	/**
	 * @param offset
	 * @param data
	 * @return the number of bytes written
	 * @throws DirectoryException
	 */
	public abstract int write(int offset, ByteBuffer data) throws DirectoryException;

	/**
	 * Close the buffer.
	 * 
	 * @throws DirectoryException
	 */
	public abstract void close() throws DirectoryException;

	/**
	 * Close the buffer, passing the given mode.
	 * 
	 * @param mode
	 * @throws DirectoryException
	 */
	public abstract void close(short mode) throws DirectoryException;

	/**
	 * Sync the buffer.
	 * 
	 * @throws DirectoryException
	 */
	public abstract void sync() throws DirectoryException;

	/**
	 * Compact the buffer.
	 * 
	 * @throws DirectoryException
	 */
	public abstract void compact() throws DirectoryException;

	/**
	 * Truncate the buffer.
	 * 
	 * @throws DirectoryException
	 */
	public abstract void truncate() throws DirectoryException;

}
