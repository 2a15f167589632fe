/*
 * Sits between a Directory and its PersistentBuffer. setObject only queues objects, and sync
 * writes each one at the offset its DirectoryHeader path gives, then empties the queue. getObject
 * reads the recorded offset and length from the buffer and rebuilds the object by reflection from
 * its stored class name. The queue is guarded by its own monitor, so queuing, removal and sync
 * never interleave. clone copies three named objects into a new instance bound to another
 * directory, and toXML renders every object the header knows about.
 */
package com.ibm.hsc.dir.fe;

import com.ibm.hsc.common.exceptions.DirectoryException;
import com.ibm.hsc.dir.be.PersistentBuffer;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.Vector;

public class DirectoryData {

	private Directory directory = null;
	private PersistentBuffer directoryFile = null;
	private Vector<DirectoryObject> writeQueue = new Vector<DirectoryObject>();

	public DirectoryData(Directory directory) throws DirectoryException {
		this.directory = directory;
		// The buffer is captured once here, so a later change to the directory's file is not seen
		// by this instance.
		this.directoryFile = directory.getFile();
	}

	/**
	 * A name with no path returns null rather than throwing. Any failure after the lookup,
	 * including a class that is missing or lacks a public no-arg constructor, is wrapped as
	 * ERROR_GETTING_OBJECT with the name and the path text.
	 */
	@SuppressWarnings("unchecked")
	public DirectoryObject getObject(String objectName) throws DirectoryException {
		
		DirectoryObject directoryObject = null; 

		DirectoryPath directoryPath = null;
		try {
			directoryPath = directory.getDirectoryPath(objectName);
			log ("getObject(): directoryPath = " + directoryPath);
			if (null == directoryPath){
				return null;
			}
			String className = directoryPath.getClassName();
			int offset = directoryPath.getOffset();
			int length = directoryPath.getLength();
			log ("getObject(): className=" +className+ "; offset=" + offset + "; length=" + length);

			ByteBuffer raw = directoryFile.read(offset, length);
			Class objectClass = Class.forName(className);
	        directoryObject = (DirectoryObject) objectClass.newInstance();
			// Rewinding ensures readBytes starts at byte 0 of the read region whatever position
			// the buffer came back with.
			raw.rewind();
	        directoryObject.readBytes(raw);
	        return directoryObject;
		}
		catch (Exception e) {
			log ("getObject(): Exception: " + e);
			String pathText = null == directoryPath ? "null" : directoryPath.toString();
			throw new DirectoryException("ERROR_GETTING_OBJECT", 
					new String[]{objectName, pathText}, e);
		}
	}

	/**
	 * Queues the sending of the specified object to the persistence
	 * layer. The sync command is actually what causes the write address
	 * to be determined and the object to be written.
	 * 
	 * 
	 * @param directoryObject
	 * @throws DirectoryException
	 */
	public void setObject(DirectoryObject directoryObject) throws DirectoryException{
		synchronized (writeQueue){
			writeQueue.addElement(directoryObject);
		}
	}
	
	public void removeObject(String objectName){
		synchronized(writeQueue){
			for (DirectoryObject object:writeQueue){
				String curObjectName = object.getObjectName();
				if (objectName.equals(curObjectName)){
					// The break is required because removing from the Vector while iterating would
					// make the next step throw ConcurrentModificationException. Only the first
					// queued object with that name is removed.
					writeQueue.remove(object);
					break;
				}
			}
		}
	}

	/**
	 * Creates a new DirectoryData for the given directory and queues the
	 * VSwitch, VMemPool and registry objects read through this instance.
	 * 
	 * @return the new DirectoryData
	 * @throws DirectoryException 
	 */
	public DirectoryData clone(Directory directory) throws DirectoryException {
		log ("clone(): Enter");

		DirectoryData clonedDirectoryData = new DirectoryData(directory);

		// These reads go through this instance's file and header. The copies are written only when
		// the returned instance is synced, using the other directory's header for offsets.
		DirectoryObject vioObject = getObject("ms.cec.vio.vnet.VSwitch");
		DirectoryObject vrmObject = getObject("ms.cec.mem.vrm.VMemPool");
		DirectoryObject rsrObject = getObject("ms.registry");
		
		if (null != vioObject){
			clonedDirectoryData.setObject(vioObject);
		}
		if (null != vrmObject){
			clonedDirectoryData.setObject(vrmObject);
		}
		if (null != rsrObject){
			clonedDirectoryData.setObject(rsrObject);
		}

		log ("clone(): Leave; returning... data.writeQueue" + clonedDirectoryData.writeQueue);
		return clonedDirectoryData;
	}

	/**
	 * Sync all objects to the persistent store
	 * @return true if any object was written
	 * @throws DirectoryException 
	 * 
	 */

	public boolean sync() throws DirectoryException {

		boolean result = false;
		// The lock is held for the whole write pass, so setObject calls from other threads wait.
		// An exception from a write skips the clear, leaving every queued object, including
		// already written ones, to be written again on the next sync.
		synchronized (writeQueue){
			for (DirectoryObject directoryObject: writeQueue){
				DirectoryHeader directoryHeader = directory.getDirectoryHeader();
				DirectoryPath directoryPath = directoryHeader.getPath(directoryObject);
				int offset = directoryPath.getOffset(); 
				ByteBuffer data = directoryObject.getBytes();
				directoryFile.write(offset, data);
				result = true;
			}
			writeQueue.clear();
		}

		log ("sync(): Leave; returning " + result);
		return result;
	}
	private void log(String message){
	}

	protected Vector<DirectoryObject> getWriteQueue(){
		return writeQueue;
	}
	
	public StringBuffer toXML(String t){
		StringBuffer sb = new StringBuffer();
		sb.append(t + "<objectStore>\n");
		// Walks every path in the header map. An object whose read or rebuild throws is shown as a
		// self-closing element marked corrupted instead of stopping the whole dump.
		Map<?, ?> map = directory.getDirectoryHeader().getPathMap();
		for(Map.Entry<?, ?> entry : map.entrySet()) {
			String objectName = ((DirectoryPath) entry.getValue()).getObjectName();
			try {
				DirectoryObject object = getObject(objectName);
				sb.append(object.toXML(t + "\t"));
			} catch(DirectoryException e) {
				sb.append(t + "\t" + "<object name=\"" + objectName + "\" corrupted = \"true\" />");
			}
		}
		sb.append(t + "</objectStore>\n");
		return sb;
	}
}
