package com.ibm.hsc.dir.fe;

import com.ibm.hsc.common.exceptions.DirectoryException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.dir.be.DirectoryFileHeader;
import com.ibm.hsc.dir.be.PersistentBuffer;
import com.ibm.hsc.objmgr.cec.OmCecMgr;

import java.nio.charset.CharacterCodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Front end over one persistent directory file: a header holding the path map and a data store
 * holding the objects. Instances bound to an OmCecMgr are cached one per manager; the public
 * constructor builds an uncached one with no cecMgr.
 */
public class DirectoryImpl implements Directory
{
	/**
		Current handle to directory file.
	*/
	private PersistentBuffer dirFile = null;
	
	/**
		Current directory header.
	*/
	private DirectoryHeader header = null;

	/**
		Current object store object.
	*/
	private DirectoryData objectStore = null;
	
	/**
		Current cec instance.
	*/
	private OmCecMgr cecMgr = null;
	
	/**
	 * Keyed by OmCecMgr, so the first call for a manager fixes its file; later getInstance calls
	 * with another file still return the cached instance.
	 */
	private static HashMap<OmCecMgr, DirectoryImpl> directoryInstances = new HashMap<OmCecMgr, DirectoryImpl>();

	private DirectoryFileHeader fileHeader = null;
	
	/**
		Constructor for a directory bound to an OmCecMgr.
	*/
	private DirectoryImpl (OmCecMgr cecMgr, PersistentBuffer dirFile) throws DirectoryException
	{
		this.dirFile = dirFile;
		this.cecMgr = cecMgr;
		// The header is built before the data store, and both receive this instance rather than
		// the file directly.
		header = new DirectoryHeader (this);
		objectStore = new DirectoryData (this);
	}

	/**
		Constructor for use where there is no OmCecMgr.
	*/
	public DirectoryImpl (PersistentBuffer dirFile) throws DirectoryException
	{
		this.dirFile = dirFile;
		// cecMgr stays null here, so isLocked() and restore paths that pass cecMgr to objects see
		// null on instances built this way.
		header = new DirectoryHeader (this);
		objectStore = new DirectoryData (this);
	}

	public static synchronized Directory getInstance (OmCecMgr cecMgr, PersistentBuffer dirFile) throws DirectoryException
	{
		DirectoryImpl instance = null;
		// A lookup and insert inside the class lock, so two threads asking for the same manager
		// get one instance.
		instance = directoryInstances.get (cecMgr);
		if (null == instance) {
			instance = new DirectoryImpl (cecMgr, dirFile);
			directoryInstances.put (cecMgr, instance);
		}
		return instance;		
	}

	public static synchronized Directory getNewInstance (PersistentBuffer dirFile) throws DirectoryException
	{
		// The header object is built over the buffer before the directory reads it; its result is
		// discarded.
		new DirectoryFileHeader (dirFile);
		return new DirectoryImpl (dirFile);
	}

	public DirectoryObject getObject (String objectName) throws DirectoryException
	{
		return objectStore.getObject (objectName);
	}
	
	public void setObject (DirectoryObject dirObj) throws DirectoryException
	{
		// The modified flag is raised before the store is written, so the flag is set even if
		// setObject then throws.
		header.setDataModified (true);
		objectStore.setObject (dirObj);
	}

	public void sync() throws DirectoryException
	{
		// Data is synced before the header, so the header is written after the object data it
		// describes.
		objectStore.sync();
		header.sync();
	}
	
	public PersistentBuffer getFile()
	{
		return dirFile;
	}
	
	public DirectoryData getDirectoryData()
	{
		return objectStore;
	}
	
	public DirectoryPath getDirectoryPath (String objectName)
	{
		return this.header.getPath (objectName);
	}
	
	public DirectoryHeader getDirectoryHeader()
	{
		return header;
	}

	/**
	 * The argument is ignored; the whole header is compacted.
	 */
	public void compact (DirectoryObject dirObject) throws DirectoryException
	{
		header.compact();
	}	
	
	/**
	 * Options: 1 overwrites with the donor, 2 and 3 merge (2 only new objects), 5 re-initializes
	 * from this directory's own path map without opening the donor. Any other value throws after
	 * the receiver is opened, and the finally block still syncs and closes it.
	 */
	public void restore (Directory sourceDirectory, int option) throws DirectoryException, PIHscServerException
	{
		log ("restore(..., " + option + "): Enter");
		
		assert (null != sourceDirectory);

		// Open the receiver's directory.
		getFile().open();
		
		// Sync the receiver's header and data.
		try {
			// A failed first sync is logged and ignored so the restore still runs.
			this.sync();
		} catch (Exception e) {
			log ("restore(): Ignoring exception during sync(): " + e);
		}
				
		try {
						
			// If we still have a valid donor directory and we are not just initializing (option 5),
			// open and sync the donor's directory.
			if ( (null != sourceDirectory) && (option != 5)) {
                PersistentBuffer dirFile = sourceDirectory.getFile();
                // The donor file is opened only if present, yet the finally block closes it
                // without that check.
                if ( dirFile != null )
                    dirFile.open();
				sourceDirectory.sync();
				restoreObjects (sourceDirectory, option);
			}
			else { // Just initializing the directory.
				if ( option == 5 ) {
					restoreObjects (sourceDirectory, option);
				}
			}
			
		} catch (CharacterCodingException e) {	
			// Character coding failures are rethrown as a merge exception carrying the option
			// number.
			throw new DirectoryException ("DIRECTORY_MERGE_EXCEPTION",new String[] {Integer.toString(option)}, e);
				
		} finally {
			
            // Nested finally blocks make sure the receiver is closed even if the final sync
            // throws, and the donor is closed even if the receiver close throws.
            try {
                this.sync();
            } finally {
                try {
                    this.getFile().close(); // Close the receiver's directory after we have synced and restored objects.
                } finally {
                    if ( (null != sourceDirectory) && (option != 5)) {
                        sourceDirectory.getFile().close();
                    }
                }
            }
		}	
	}
	
	private void restoreObjects (Directory sourceDirectory, int option) throws DirectoryException, CharacterCodingException, PIHscServerException 
	{
		log ("restoreObject(): restoreType = " + option);		
		
		switch (option) {
			
			// Overwrite with the donor's header and data.
			case 1: {
				// Header and data are replaced by clones bound to this instance, then marked
				// modified so the next sync writes them out.
				this.header = sourceDirectory.getDirectoryHeader().clone (this);
				this.objectStore = sourceDirectory.getDirectoryData().clone (this);
				this.header.setDataModified (true);
				break;
			}
			
			// Merge with the donor directory.
			case 2: {
				// Merge then sync, so the merged state is on file before the objects are restored.
				this.merge (sourceDirectory, true);
				this.sync();
				break;
			}
			
			// Merge with the donor directory.
			case 3: {
				this.merge (sourceDirectory, false);
				this.sync();
				break;
			}
			
			// Re-initialize the directory.
			case 5: {
				DirectoryPath path = null;
				String key = null;
				// Clone the existing pathMap, clear the pathMap, regen the pathMap
				HashMap pathMap = (HashMap) header.getPathMap().clone();
				
				// Log the path BEFORE initialization in case of an exception. The previous version 
				// list may contain a reference to an object not known to this instance of HMC
				// and we won't be able to recreate the directory with these objects
				log ("init: Path before initializing = "+pathMap);

				// The instances made by the check below, in pathMap order, are the ones recreated
				// after the clear.
				LinkedHashMap instances = new LinkedHashMap();
				try {
					// verify we actually know about all the objects being recreated by this hmc 
					// version before we try to reinitialize because this is a final action
					Iterator iterator = pathMap.keySet().iterator();
					// Every class is resolved and instantiated first, so a single unknown or
					// uninstantiable class aborts before the directory is cleared. Each class
					// needs an accessible no-argument constructor; without one
					// IllegalAccessException or InstantiationException is thrown.
					while (iterator.hasNext()) {
						key = (String) iterator.next();
						path = (DirectoryPath) pathMap.get (key);
						instances.put (key, Class.forName (path.getClassName()).newInstance());
					}
				} catch (ClassNotFoundException cnfe) {
					throw new DirectoryException ( "restoreObjects(" + key + ") : There are objects in directory not known to this version of HMC.  Please use the latest HMC version. " + path + ": Exception: " + cnfe );
				} catch (IllegalAccessException iae){
					throw new DirectoryException ( "Do not have access to the class" );
				} catch (InstantiationException ine) {
					throw new DirectoryException ( "Cannot create an instance" );
				}

				// clear the directory before we try to recreate it
				this.header.clear();

				// if we know about all the objects in this directory we can recreate it
				Iterator iterator = instances.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry entry = (Map.Entry) iterator.next();
					DirectoryObject object = (DirectoryObject) entry.getValue();
					log ("Initializing object " + entry.getKey() + "...");
					// Objects rebuild themselves from cecMgr, which is null on instances made
					// by the public constructor.
					this.setObject (object.initialize (cecMgr));
				}
				break;
			}	
				
			default:
				throw new DirectoryException ("restore(): Unknown Option: " + option);
		}
		
		// Unless we are just re-initializing...
		if ( 5 != option) {
			// Now that we have fully "restored" our directory, restore all the objects...
			Vector writeQ = this.objectStore.getWriteQueue();
			
			// The mempool object is skipped here.
			DirectoryObject object;
			// The write queue holds every object written during this restore; each one is pushed
			// back to the cec except the VMemPool object, matched by exact name.
			for (int i=0; i < writeQ.size(); i++) {
				object = (DirectoryObject) writeQ.elementAt (i);
				log ("Restoring object " + object.getObjectName());
				if ( object.getObjectName().equals("ms.cec.mem.vrm.VMemPool" )) {
					log ( "Found mempool object, skipping for now" + object.getObjectName());
				} else {
					object.restore (cecMgr, option);
				}
			}
		}
		
	}
	
	
	
	/**
	 * Two passes: first copies donor objects whose names are absent here, then merges objects
	 * present in both. Names found only in this directory are left untouched.
	 */
	public void merge (Directory sourceDirectory, boolean onlyNewObjects) throws DirectoryException, CharacterCodingException 
	{
		log ("merge(): Enter.");

		HashMap thisPathMap = this.header.getPathMap();
		HashMap otherPathMap = sourceDirectory.getDirectoryHeader().getPathMap();
		
		Map.Entry entry = null;
		DirectoryPath sourcePath = null;
		
		// First do any objects that are included in the donor directory and that
		// are not a part of this directory. 
		log ("merge(): Copying new entries...");
		for (Iterator it = otherPathMap.entrySet().iterator(); it.hasNext(); ) {
			entry = (Map.Entry) it.next();
			sourcePath = (DirectoryPath) entry.getValue();
			log ("merge(): objectName=" + sourcePath.getObjectName() + "; className=" + sourcePath.getClassName());
			// The key of this map is taken to be the object name; an entry keyed otherwise would
			// be copied again.
			if (!thisPathMap.containsKey (sourcePath.getObjectName())) {
				this.setObject (sourceDirectory.getDirectoryData().getObject (sourcePath.getObjectName()));
			}
		}
		
		// Now handle objects that are being merged, i.e. objects that are common
		// to both directories.
		DirectoryObject sourceObject;
		DirectoryObject mergedObject;
		String objectName;
		
		log ("merge(): Merging existing entries...");
		// This iterates the live path map while setObject writes to the header; setObject on an
		// existing name must not add or remove keys, or the iterator fails.
		for (Iterator it = thisPathMap.entrySet().iterator(); it.hasNext(); ) {
			entry = (Map.Entry) it.next();
			sourcePath = (DirectoryPath) entry.getValue();
			log ("merge(): objectName=" + sourcePath.getObjectName() + "; className=" + sourcePath.getClassName());
			if (otherPathMap.containsKey (sourcePath.getObjectName())) {
				objectName = sourcePath.getObjectName();
				mergedObject = objectStore.getObject (objectName);
				sourceObject = sourceDirectory.getObject (objectName);
				// The merge's boolean result is ignored; the object is always written back and
				// marked modified.
				mergedObject.merge (sourceObject, onlyNewObjects);
				this.setObject (mergedObject);
			}
		}
	}

	
	public boolean isLocked()
	{
		// Throws NullPointerException when cecMgr is null, which is the case for the public
		// constructor.
		return cecMgr.getDirMgr().isLocked();
	}

	private void log (String message)
	{
		DirectoryUtil.log ("DirectoryImpl." + message);
	}

	public void removeObject (String objectName) throws DirectoryException
	{
		// The data is removed before the header entry.
		objectStore.removeObject (objectName);
		header.removeObject (objectName);
	}
	
	public void dumpState()
	{
		HashMap pathMap = header.getPathMap();
		log ("dumpState(): pathMap = " + pathMap);
	}

	public StringBuffer toXML (String indent)
	{
		StringBuffer xml = new StringBuffer();
		xml.append(indent + "<directory>\n");
		xml.append(header.toXML (indent + '\t'));
		xml.append(objectStore.toXML (indent + '\t'));
		xml.append(indent + "</directory>\n");
		return xml;
	}
}
