package com.ibm.hsc.dir.fe;

import com.ibm.hsc.common.exceptions.DirectoryException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.dir.be.PersistentBuffer;

import java.nio.charset.CharacterCodingException;

/**
 * Object store with a header of paths to each object and the data kept in a persistent buffer.
 */
public interface Directory {

	public PersistentBuffer getFile();

	public DirectoryPath getDirectoryPath(String objectName);

	public DirectoryData getDirectoryData() throws DirectoryException;

	public void setObject(DirectoryObject directoryObject) throws DirectoryException;

	public DirectoryObject getObject(String objectName) throws DirectoryException;

	public DirectoryHeader getDirectoryHeader();

	public void compact(DirectoryObject objectToModify) throws DirectoryException;

	/**
	 * thisDirectory is read from saved file, passedInDirectory 
	 * (current in-memory directory) will be updated.
	 * 
	 * @param passedInDirectory The currently in-memory Directory object
	 * @param targetNewStoreSize
	 * @throws DirectoryException 
	 * @throws PIHscServerException 
	 * 
	 */
	public void restore(Directory passedInDirectory, int targetNewStoreSize) throws DirectoryException, PIHscServerException;

	/**
	 * recoveredDirectory, (saved backup copy) will be merged with
	 * current in-memory directory.
	 * 
	 * @param recoveredDirectory The saved backup copy - passed in
	 * @param isCecInitialized
	 * @throws DirectoryException 
	 * @throws CharacterCodingException 
	 * 
	 */
	public void merge(Directory recoveredDirectory, boolean isCecInitialized) throws DirectoryException, CharacterCodingException;

	/**
	 * Writes queued objects to the buffer.
	 */
	public void sync() throws DirectoryException;

	/**
	 * Whether the directory is locked.
	 */
	public boolean isLocked();

	/**
	 * Removes the named object from the directory.
	 */
	public void removeObject(String objectName) throws DirectoryException;

	/**
	 * Dumps the current state, for debugging.
	 */
	public void dumpState();

	/**
	 * Returns the directory as XML, with each line prefixed by the format string.
	 */
	public StringBuffer toXML(String format);
}
