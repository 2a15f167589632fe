/*
 * Wraps another PersistentBuffer and forwards each operation to it. The only thing it adds is a
 * log line on entry to write; there is no buffering or state of its own.
 */
package com.ibm.hsc.dir.be;

import com.ibm.hsc.common.exceptions.DirectoryException;
import com.ibm.hsc.dir.fe.DirectoryUtil;

import java.nio.ByteBuffer;

/**
 * Delegates all operations to an underlying PersistentBuffer.
 */
public class DirectoryFile implements PersistentBuffer {
	/**
	 * The delegate is not null-checked, so a null passed to the constructor surfaces only as a
	 * NullPointerException on the first forwarded call.
	 */
	private PersistentBuffer persistentBuffer = null;
	
	public DirectoryFile(PersistentBuffer dataStorage) throws DirectoryException {
		persistentBuffer = dataStorage;
	}

	
	public void close() throws DirectoryException {
		persistentBuffer.close();
	}


	public void close(short mode) throws DirectoryException {
		persistentBuffer.close();
	}

	public void compact() throws DirectoryException {
	    persistentBuffer.compact();
	}

	public long getMaxFileSize() throws DirectoryException {
		return persistentBuffer.getMaxFileSize();
	}


	public void open() throws DirectoryException {
		persistentBuffer.open();
	}


	public void open(short mode) throws DirectoryException {
		persistentBuffer.open(mode);
	}


	public ByteBuffer read(int offset, int length) throws DirectoryException {
		return persistentBuffer.read(offset, length);
	}

	public void sync() throws DirectoryException {
		persistentBuffer.sync();
	}


	public void truncate() throws DirectoryException {
		persistentBuffer.truncate();
	}


	/**
	 * The first argument is passed to the delegate unchanged; DirectoryFileHeader passes the file
	 * offset 0 in this position. The log records the buffer's capacity, not its remaining bytes.
	 */
	public int write(int buffersize, ByteBuffer buf) throws DirectoryException {
		log("write(" + buffersize + ", " + buf.capacity() + "): Enter");
		return persistentBuffer.write(buffersize, buf);
	}
	
	private void log(String message) {
		DirectoryUtil.log("DirectoryFile." + message);
	}
}
