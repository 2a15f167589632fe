/*
 * Keeps a PersistentBuffer entirely in a heap ByteBuffer of 524288 bytes and checks that open and
 * close calls pair up. openCloseCounter rises on open() and falls on close(). A second open
 * without a close, a close without an open, or a read or write while closed each prints and throws
 * a DirectoryException. Instance ids come from a static counter, so log lines tell stubs apart.
 */
package com.ibm.hsc.dir.be;

import com.ibm.hsc.common.exceptions.DirectoryException;
import com.ibm.hsc.dir.fe.DirectoryUtil;

import java.nio.ByteBuffer;

public class PersistenceTestStub implements MemoryPersistentBuffer {
	
	private static int instanceCount = 0;
	private static int fileSize = 524288;
	
	private int instanceId = 0;
	private int openCloseCounter = 0;
	private ByteBuffer file = ByteBuffer.allocate(fileSize);

	public PersistenceTestStub() {
		// Ids are sequential per class: the first stub is 1, the second 2.
		instanceId = ++instanceCount;
	}
	
	public void close() throws DirectoryException {
		openCloseCounter--;
		log ("close() :" + instanceId + ": count = " + openCloseCounter);

		if (openCloseCounter < 0){
			final DirectoryException e = new DirectoryException("READ_ERROR");
			e.printStackTrace();
			throw e;
		}
		
	}

	public void open() throws DirectoryException {
		log ("open() :" + instanceId + ": count = " + openCloseCounter);

		openCloseCounter++;
		if (openCloseCounter > 1){
			final DirectoryException e = new DirectoryException("READ_ERROR");
			e.printStackTrace();
			throw e;
		}
	}

	public ByteBuffer read(int offset, int length) throws DirectoryException {
		log ("read(" + offset + ", " + length + ") :" + instanceId + " : Enter");
		// The assert only fires with assertions enabled; the explicit check below enforces the
		// same rule either way.
		assert(0 != openCloseCounter);
		if (0 == openCloseCounter){
			final DirectoryException e = new DirectoryException("READ_ERROR");
			e.printStackTrace();
			throw e;
		}
		byte buffer[] = new byte[length];
		// An offset past capacity, or fewer than length bytes remaining, raises the standard
		// ByteBuffer runtime exceptions rather than a DirectoryException.
		file.position(offset);
		file.get(buffer, 0, length);
		ByteBuffer returnBuffer = ByteBuffer.wrap(buffer);
		returnBuffer.rewind();
		return returnBuffer;
	}

	public void sync() throws DirectoryException {
	}

	public void truncate() throws DirectoryException {
		
	}

	public int write(int offset, ByteBuffer buffer) throws DirectoryException {
		log ("write(" + offset + ", " + buffer.capacity() + ") :" + instanceId + " : Enter");
		assert(0 != openCloseCounter);
		if (0 >= openCloseCounter){
			final DirectoryException e = new DirectoryException("WRITE_ERROR");
			e.printStackTrace();
			throw e;
		}
		file.position(offset);
		// Copies the caller's whole backing array, then rewinds the caller's buffer so it can be
		// passed to another buffer again.
		file.put(buffer.array(), 0, buffer.capacity());
		buffer.rewind();
		return buffer.capacity();
	}

	private void log(String message){
		DirectoryUtil.log("PersistenceTestStub." + message);
	}

	public long getMaxFileSize() throws DirectoryException {
		return fileSize;
	}

	public void compact() throws DirectoryException {
		
	}

	public void close(short mode) throws DirectoryException {
	}

	public void open(short mode) throws DirectoryException {
		
	}

}
