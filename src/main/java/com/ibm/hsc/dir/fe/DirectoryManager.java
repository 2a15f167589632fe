/*
 * Hands out directory managers and Directory objects, either one manager per OmCecMgr or a
 * standalone one over a given file. getInstance caches a manager per OmCecMgr in a static map, and
 * that manager's getDirectory builds an FSP file and a local backup file, joins them in a
 * TeePersistentBuffer and wraps that in a DirectoryFile for DirectoryImpl.getInstance. Managers
 * from getBackupFileInstance or the public constructor instead get a fresh DirectoryImpl over
 * their own file. directoryChanged needs getDirectory to have stored the tee buffer, then copies
 * the FSP file into the local backup when their write counters differ. The lock flag set here is
 * what DirectoryImpl.isLocked reports.
 */
package com.ibm.hsc.dir.fe;

import com.ibm.hsc.common.exceptions.DirectoryException;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.dir.be.DirectoryFile;
import com.ibm.hsc.dir.be.DirectoryFileHeader;
import com.ibm.hsc.dir.be.DirectoryFspFile;
import com.ibm.hsc.dir.be.LocalFile;
import com.ibm.hsc.dir.be.PersistenceTestStub;
import com.ibm.hsc.dir.be.PersistentBuffer;
import com.ibm.hsc.dir.be.TeePersistentBuffer;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * Which constructor ran decides the kind of manager: cec managers have cecMgr set and no file,
 * while the others have a file and no cecMgr.
 */
public class DirectoryManager {
	
	/**
		Flag indicating which constructor has been used.  
	*/
	private boolean cecInstance = false;

	/**
		Instance of this manager in the context of a server.
	*/
	private static HashMap<OmCecMgr, DirectoryManager> instances = 
		new HashMap<OmCecMgr, DirectoryManager>();
	
	/**
		Instance of the directory in the context of a server.
	*/
	private static HashMap<OmCecMgr, Directory> directoryInstances =
		new HashMap<OmCecMgr, Directory>();
	
	public static final String BACKUP_DIRECTORY_FILE_POSTFIX = ".dir";
	/**
	 * Resolves to backupFile.dir, the last part of every path getBackupFilename returns.
	 */
	public static final String BACKUP_DIRECTORY_FILE_NAME = "backupFile" + BACKUP_DIRECTORY_FILE_POSTFIX;
	
	/**
		Cec this manager belongs to.
	*/
	private OmCecMgr cecMgr = null;
	
	/**
		Local directory file.  For admin purposes this is the opened/locked donor
		file.
	*/
	private PersistentBuffer file = null;
	
	/**
	 * Only setLock changes this flag and only isLocked reads it.
	 */
	private boolean isLocked = false;
    /**
     * Set by getDirectory on the cec path and read by directoryChanged; it stays null for
     * file-based managers.
     */
    private TeePersistentBuffer teePersistentBuffer;
    /**
     * Static per-OmCecMgr registries of the FSP and backup files built by getDirectory; each call
     * replaces the entry for that OmCecMgr.
     */
    private static Hashtable<OmCecMgr, PersistentBuffer> dirFileInstances = new Hashtable<OmCecMgr, PersistentBuffer>();
    private static Hashtable<OmCecMgr, PersistentBuffer> localFileInstances = new Hashtable<OmCecMgr, PersistentBuffer>();

	/**
		This method is used to create a Directory instance for a side.
	*/	
	private DirectoryManager (OmCecMgr cecMgr,FspLockHelper helper) throws DirectoryException {
		this.cecMgr = cecMgr;
		// Makes getDirectory take the FSP-plus-backup path.
		cecInstance = true;
	}
	
	/**
	 * Because DirectoryImpl.getInstance caches per OmCecMgr, a directory already built for cecMgr
	 * is returned as is and the new stub goes unused.
	 */
	public static synchronized Directory getTestDirectory(OmCecMgr cecMgr) throws DirectoryException{
	    PersistenceTestStub persistenceTestStub = new PersistenceTestStub();
        new DirectoryFileHeader(persistenceTestStub);
        return DirectoryImpl.getInstance(cecMgr, persistenceTestStub);
    }


    /**
		this method is used to create a Directory instance for a donor.
	*/		
	private DirectoryManager(String filename,byte mode) throws DirectoryException, PIHscCmdMgrException  {
		try {
			log ("DirectoryManager(): Enter");
			// The donor file gets 0L as its size argument, where the backup file in getDirectory
			// gets the FSP file's maximum size.
			this.file = new LocalFile (filename, mode, 0L);
			cecInstance = false;
		}
		catch (DirectoryException e) {
			// Rewraps the failure with the file name and mode as message arguments, keeping the
			// original as the cause.
			throw new DirectoryException ("ERROR_OPENING_FILE",new String[] {filename,Byte.toString(mode)},e);		
		}
		log ("DirectoryManager(): Leave");
	}
	
	private DirectoryManager (PersistentBuffer file){
	    this.file = file;
	    cecInstance = false;
    }
	
	/**
	 * Leaves file null, so getDirectory on this manager passes null to
	 * DirectoryImpl.getNewInstance.
	 */
	public DirectoryManager(){
		cecInstance = false;
	}
	
	/**
	 * Managers are shared per OmCecMgr through the static map, so the key's equals and hashCode
	 * decide sharing. The first log call reads cecMgr.getCecName() even though log discards it, so
	 * a null cecMgr throws NullPointerException.
	 */
	public static synchronized DirectoryManager getInstance (OmCecMgr cecMgr, FspLockHelper fspLH) throws DirectoryException {
		log ("getInstance(" + cecMgr.getCecName() + "): Enter");
		
		DirectoryManager manager = instances.get(cecMgr);
		DirectoryManager mgr = null;
		if (null == manager) {
			log ("getInstance(): There was no instance creating one");
			manager = new DirectoryManager(cecMgr,fspLH);
			instances.put (cecMgr, manager);
			mgr = manager;
		}
		else {
			log ("getInstance(): Already an instance exists; returning it");
			mgr = manager;
		}
		
		log ("getInstance(): Leave");
		return mgr;
	}
	
	/**
	 * Discards every message, although callers still build the argument strings.
	 */
	private static void log (String message)
	{
	}
	
	public synchronized Directory getDirectory() throws DirectoryException
	{
		Directory dirInstance = null;
		log ("getDirectory(): Enter; cecInstance = " + cecInstance);
					
		// The FSP and backup files are rebuilt and registered on each call, but
		// DirectoryImpl.getInstance returns the DirectoryImpl already cached for cecMgr if there
		// is one. Only the DirectoryFile from the first call is bound to it.
		if (cecInstance) {
			dirInstance = directoryInstances.get(cecMgr);
			log ("getDirectory(): Direcotry instance was null.. Creating one.");
			DirectoryFspFile dirFspFile = new DirectoryFspFile (cecMgr);
            dirFileInstances.put (cecMgr, dirFspFile);
			String _backupFilePath = getBackupFilename(this.cecMgr.getCecName());
			long maxLength = dirFspFile.getMaxFileSize();
			// The backup file is opened in mode 2 and takes the FSP file's getMaxFileSize() as its
			// size argument.
			LocalFile backupDirFile = new LocalFile (_backupFilePath, (byte) 2, maxLength);
			localFileInstances.put (cecMgr, backupDirFile);
			// The FSP file goes first and the local backup second; directoryChanged picks from
			// this array with the TeePersistentBuffer index constants.
			TeePersistentBuffer teePersistentBuffer = new TeePersistentBuffer(new PersistentBuffer[]{dirFspFile, backupDirFile });
			this.teePersistentBuffer = teePersistentBuffer;
            DirectoryFile dirFile = new DirectoryFile(teePersistentBuffer );
            dirInstance = DirectoryImpl.getInstance (cecMgr, dirFile);
            directoryInstances.put(cecMgr, dirInstance);
        }
		else {
			log ("getDirectory(): Creating local file instance.");
			// Each call constructs a DirectoryFileHeader over this.file through getNewInstance and
			// returns a new DirectoryImpl that is not cached.
			dirInstance = DirectoryImpl.getNewInstance (this.file);
		}
		log ("getDirectory(): Leave");
		return dirInstance;
	}
	
    /**
     * Null until getDirectory has run on a cec manager.
     */
    public TeePersistentBuffer getTeePersistentBuffer() {
        return teePersistentBuffer;
    }

	
	
	/**
	 * Always returns a new, uncached manager over a LocalFile opened with the given mode.
	 */
	public static synchronized DirectoryManager getBackupFileInstance(String filename,byte mode)
		throws DirectoryException,PIHscCmdMgrException, PIHscServerException {
		log ("getBackupFileInstance(" + filename + ", " + mode + "): Enter");
		return new DirectoryManager(filename,mode);
	}
	
	public static synchronized DirectoryManager getBackupFileInstance(PersistentBuffer file) {
		return new DirectoryManager(file);
	}

	/**
	*  Called when the fsp directory file has changed.
	*  Copies the fsp file into the local file when their write counters differ.
	*/
    public synchronized static void directoryChanged(OmCecMgr cecMgr) throws DirectoryException, PIHscServerException
    {
		log ("directoryChanged(" + cecMgr.getSysName() + "(" + cecMgr.getCecName() + ")");
        // getDirectory is called first because it sets the manager's tee buffer, which is read
        // below.
        DirectoryManager dm = cecMgr.getDirMgr();
       	Directory dir = dm.getDirectory();
        assert(null != dir);
        TeePersistentBuffer teePersistentBuffer = dm.getTeePersistentBuffer();
        PersistentBuffer[] persistentBuffers = teePersistentBuffer.getPersistentBuffers();
        PersistentBuffer fspPersistentBuffer = persistentBuffers[TeePersistentBuffer.INDEX_FSP_PERSISTENT_BUFFER];
        PersistentBuffer localPersistentBuffer = persistentBuffers[TeePersistentBuffer.INDEX_FILE_PERSISTENT_BUFFER];
        boolean fspPersistentBufferOpen = false;
        boolean localPersistentBufferOpen = false;
        try {
        	// The FSP half is opened and closed with the short arguments 1 and 128, and the local
        	// half with none. Each flag is set right after its open succeeds, so the finally block
        	// closes only what was opened.
        	fspPersistentBuffer.open((short) 1);
        	fspPersistentBufferOpen = true;
        	localPersistentBuffer.open();
        	localPersistentBufferOpen = true;
        	// The write counter is the 4 bytes at offset 4 of each file.
        	ByteBuffer fspCounters = fspPersistentBuffer.read(4, 4);
        	ByteBuffer localCounters = localPersistentBuffer.read(4, 4);
        	fspCounters.order(ByteOrder.LITTLE_ENDIAN);
        	localCounters.order(ByteOrder.LITTLE_ENDIAN);
			// getInt in this log moves each buffer's position past its 4 bytes, so both buffers
			// are rewound before the comparison. Example: bytes 2A 00 00 00 read little-endian
			// give 0x2a.
			log ("directoryChanged(): Comparing write counters: fsp file=" + Integer.toHexString(fspCounters.getInt()) + "; local file=" + Integer.toHexString(localCounters.getInt()));
        	fspCounters.rewind(); 
        	localCounters.rewind();
        	// Any difference between the counters triggers the copy, not only a higher FSP
        	// counter.
        	if (fspCounters.getInt() != localCounters.getInt()) {
        		fspCounters.rewind(); 
        		localCounters.rewind();
        		log ("directoryChanged(): Mismatch in write counters...updating local file");
    			int maxSize = (int)fspPersistentBuffer.getMaxFileSize();
    			// Copies the FSP file from offset 0 through its maximum size into the local file.
    			localPersistentBuffer.write (0, fspPersistentBuffer.read(0, maxSize));
    			//  copy the object data
    			int objectDataOffset = 308224;
    			// Writes the range from offset 308224 up to maxSize again; for a maxSize of 400000
    			// that is 91776 bytes.
    			localPersistentBuffer.write (objectDataOffset, fspPersistentBuffer.read(objectDataOffset, maxSize - objectDataOffset));
        	} else {
    			log ("directoryChanged(): Local file is upto date...no need to update");
        	}
        } catch (Exception e) {
			// Any failure here, including a failed open, is only logged and the method returns
			// without rethrowing.
			log ("directoryChanged(): Ignoring exception as file might be open for write.  Local file will be updated in next async: " + e );
        } finally {
        	// The local file is closed first and the FSP file in a nested finally, so a failing
        	// local close still lets the FSP close run.
        	try {
        		if ( localPersistentBufferOpen ) {
        			localPersistentBuffer.close();
        		}
        	} catch (Exception e) {
				log ("directoryChanged(): Ignoring file close exception as open might have failed earlier." + e );
        	} finally {
            	try {
            		if ( fspPersistentBufferOpen ) {
            			fspPersistentBuffer.close((short) 128);
            		}
            	} catch (Exception e) {
					log ("directoryChanged(): Ignoring file close exception as open might have failed earlier." + e );
            	}
        	}
        }
    }
	
	
	public String getBackupFilename(String cecName)
    {
        String pathName = "/var/hsc/profiles/";
        // Keeps the text after the first '*'; with no '*', indexOf returns -1 and the whole name
        // is used. Example: "sys*ABC123" gives /var/hsc/profiles/ABC123/directory/backupFile.dir.
        String encodedCecName = cecName.substring(cecName.indexOf("*")+1,cecName.length());
        String profilePath = pathName.concat(encodedCecName);
        String filename = profilePath + "/" + "directory" + "/" + BACKUP_DIRECTORY_FILE_NAME;
        log ("getBackupFilename(): file name = " + filename);
        return filename;
    }

    /**
     * DirectoryImpl.isLocked reads this flag through cecMgr.getDirMgr().
     */
    public boolean isLocked()
	{
		return isLocked;
	}

    public synchronized void setLock (boolean lockState) throws DirectoryException
	{
		isLocked = lockState;
	}

}
