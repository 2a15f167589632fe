package com.ibm.hsc.objmgr.cec;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.MemPoolDataBean;
import com.ibm.hsc.common.exceptions.DirectoryException;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.dir.be.DirectoryFspFile;
import com.ibm.hsc.dir.be.LocalFile;
import com.ibm.hsc.dir.be.PersistentBuffer;
import com.ibm.hsc.dir.be.TeePersistentBuffer;
import com.ibm.hsc.dir.fe.Directory;
import com.ibm.hsc.dir.fe.DirectoryManager;
import com.ibm.hsc.dir.fe.DirectoryUtil;
import com.ibm.hsc.dir.impl.Registry;
import com.ibm.hsc.dir.impl.VMemPoolData;
import com.ibm.hsc.dir.impl.VSwitchData;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspVSwitchCmds;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.rep.RException;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Keeps a CEC's directory, the local backup file and the FSP copy in step, choosing which side to
 * copy from by which of them holds readable directory data.
 */
public class OmDirUpdater
{
	private OmCecMgr cecMgr = null;
	private String   cecName = null;
	private DirectoryManager dirMgr = null;
	
	private static final String VSWITCH_ID = "VSWITCH_ID";
	private static final String VSWITCH_NAME = "VSWITCH_NAME";
	
	private static final String TEST_KEY_LONG = "test.key.long";
	
	public OmDirUpdater(OmCecMgr cecMgr, FspLockHelper fspLockHelper) throws DirectoryException
	{
		this.cecMgr = cecMgr;
		this.cecName = cecMgr.getCecName();
		dirMgr = DirectoryManager.getInstance(cecMgr, fspLockHelper);
	}
	
	
	/**
	 * Creates the parent directories as needed, then an empty file if none exists; an existing
	 * file is left as it is. An I/O failure is wrapped in a DirectoryException carrying the path.
	 */
	public void createFile(String filePath) throws DirectoryException
	{
		File f = new File(filePath);
		f.getParentFile().mkdirs();
		
		try
		{
			f.createNewFile();
		}
		catch(IOException e)
		{
			throw new DirectoryException("FILE_CREATE_EXCEPTION", new String[]{ filePath }, e );
		}
	}
	
	/**
	 * True only when the FSP directory file opens and checkDirFileContents finds switch or memory
	 * pool data in it. Open or parse failures are printed and give false, so an unreadable FSP
	 * file counts as absent. The two byte arguments are not used here.
	 */
	public boolean existsFspFile(byte fileID, byte fileType) throws PIHscServerException
	{
		log("existsFspFile(): Enter");
		
		boolean fspFileExists = false;
		DirectoryFspFile file = null;
		boolean fileExists = false;
		
		try
		{
			file = new DirectoryFspFile(cecMgr);
			
			log("existsFspFile(): Opening file...");
			
			file.open((short) 1);
			fileExists = true;
			
			log("existsFspFile(): File opened successfully...");
			
			fspFileExists = checkDirFileContents(file);
		}
		catch(DirectoryException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				// Close only what was opened, so a failed open does not also raise a second error
				// from close.
				if ( fileExists && file != null ) 
					file.close((short) 128);
			}
			catch(DirectoryException e)
			{
				log("existsFspFile(): Ignore exeption while closing file: " + e);
			}
		}
		
		return fspFileExists;
	}
	
	
	private void log(String msg)
	{
		DirectoryUtil.log("OmDirUpdater." + msg);
	}
	
	
	/**
	 * A missing local file returns false before any open is tried. A file that exists but cannot
	 * be opened or read gives false too, so update treats it like a missing one.
	 */
	public boolean existsLocalFile(String fname) throws PIHscCmdMgrException
	{
		log("existsLocalFile(): Enter");
		
		boolean localFileExists = false;
		LocalFile file = null;
		boolean fileExists = false;
		

		File f = new File(fname);
		if ( !f.exists() )
			return false;
		
		try
		{
			file = new LocalFile(fname, (byte) 1, 0L);
			file.open();
			fileExists = true;
			
			localFileExists = checkDirFileContents(file);
			
		}
		catch(DirectoryException e)
		{
			// If we get an exception here, then either the file doesn't exist or its contents
			// are corrupt.
			log("Exception while checking contents of local file: " + e);
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if ( fileExists && file != null )
					file.close();
			}
			catch(DirectoryException e)
			{
				e.printStackTrace();
			}	
		}
		
		log("existsLocalFile(): Leave");
		
		return localFileExists;
	}
	
	
	
	
	/**
	 * Reads the buffer as a backup directory and reports whether it holds a non-empty VSwitch map
	 * or a non-empty memory pool map. A buffer with neither object, or with only empty maps, gives
	 * false. Read errors are thrown to the caller.
	 */
	public boolean checkDirFileContents(PersistentBuffer file) throws DirectoryException
	{
		log("checkDirFileContents(): Enter");
		
		//
		// If we are able to complete the following operations succesfully, then we know that we were able to 
		// read the contents of the file and interpret them successfully.
		//
		Directory dir = DirectoryManager.getBackupFileInstance(file).getDirectory();
		
		// Sync up with the file
		dir.sync();
		
		VSwitchData vsData = null;
		VMemPoolData memPoolData = null;
		
		vsData = (VSwitchData) dir.getObject("ms.cec.vio.vnet.VSwitch");
		memPoolData = (VMemPoolData) dir.getObject("ms.cec.mem.vrm.VMemPool");
		
		// Returning early here keeps getData from being called on an object that is not present.
		boolean dirDataPresent = null != vsData || null != memPoolData;
		if ( !dirDataPresent )
			return dirDataPresent;

		HashMap vsObj = null;
		HashMap memPoolObj = null;
		
		if ( vsData != null )
			vsObj = vsData.getData( (byte) 1);
			
		if ( memPoolData != null )
			memPoolObj = memPoolData.getData((byte) 1);
		
		// If vswitch and mempool data both are null or empty, that means our file is corrupt
		dirDataPresent = null != vsObj && 0 != vsObj.size();
		
		if ( dirDataPresent == false )
			dirDataPresent = (null != memPoolObj) && 0 != memPoolObj.size();
		
		log("checkDirFileContents(): Leave");
		
		return dirDataPresent;
	}
	
	
	/**
	 * updateFromFsp() - Updates the directory using data retrieved from PHYP. This is used
	 * when neither a local nor an FSP directory file is available.
	 * 
	 * @throws PIHscCmdMgrException
	 * @throws RException
	 * @throws DirectoryException 
	 * @throws PIHscServerException
	 */
	public void updateFromFsp() throws PIHscCmdMgrException, RException, DirectoryException, PIHscServerException
	{
		// Rebuilds the directory from live hypervisor data. The switch list is read only when the
		// CEC supports virtual Ethernet switches, and pool info only when it supports shared
		// memory pools.
		Object[] vSwitches = null;
		
		log("Updating directory from data in PHYP...");
		
		Hashtable vsInfo = new Hashtable();
		if (cecMgr.isVirtualEthernetSwitchSupported())
		{
			vsInfo = FspVSwitchCmds.getVSwitchInfo( cecMgr.getCmdMgr() );
		}
		
		// If switches are not supported, vsInfo is the empty Hashtable and this get returns null.
		vSwitches = (Object[]) vsInfo.get( "VIRTUAL_ETHERNET_SWITCH_LIST" );

		// The assert runs only when assertions are enabled. Otherwise a null list reaches
		// populateDirectoryObjects unchecked.
		assert vSwitches != null && 1 <= vSwitches.length;
			
		FspCmdHelper hlpr = cecMgr.getCmdHelper();
		
		log("Getting mempoolphyp values on first time...");
		MemPoolDataBean mempoolDataBean = new MemPoolDataBean();
		if (cecMgr.isSharedMemPoolsSupported()) {
				mempoolDataBean = hlpr.getVRMPoolInfo(new UnsignedInt8("0"));
		}
		
		populateDirectoryObjects(vSwitches, mempoolDataBean);
		
		log("updateFromFsp(): Leave");
		
	}
	
	
	/**
	 * update() - Updates the directory by looking at the files we have on hand:
	 * 
	 *  A: Neither a local file nor an FSP file exists, so we populate the directory with
	 *     data obtained from the relevant FSP commands.
	 *  B: Only the local file exists. We copy the local file to the FSP file.
	 *  C: The FSP file exists. We copy the FSP file to the local disk.
	 *    
	 * @throws RException
	 * @throws DirectoryException 
	 * @throws PIHscServerException 
	 */
	public boolean update(FspLockHelper fspLockHelper) throws RException, DirectoryException, PIHscServerException
	{
		
		log("OmDirUpdater.update(FspLockHelper fspLockHelper): Enter");
		
		String filePath = dirMgr.getBackupFilename(cecName);
		
		// Determines whether a directory file exists on the local disk.
		boolean localFileExists = false;
		
		// Whether we have the FSP file with the data.
		boolean fspFileExists = false;
		
		// Bit 0x02 is set when the FSP file holds data and bit 0x01 when the local file does, so
		// the value is always 0 to 3. For example, both present gives 0x03, which is handled like
		// FSP-only.
		int updateCase = 0;
		
		// The FSP file is checked before the local file. When both are valid the FSP copy wins
		// (case 0x03).
		fspFileExists = existsFspFile((byte) 7, (byte) 1);
		localFileExists = existsLocalFile(filePath);
				
		updateCase |= ( fspFileExists ? 0x02  : 0 );
		updateCase |= ( localFileExists ? 0x01 : 0 );
		
		log("Update case = " + Integer.toString(updateCase, 16));
		

		DirectoryFspFile fspFile = null;
		LocalFile localFile = null;
		switch( updateCase )
		{
			// Directory file doesn't exist, FSP file doesn't exist => Do a full sync
			case 0x00:
				{
					populateDirectory();
				}
				break;
				
			// Directory file exists, FSP file doesn't exist => Copy the local file contents
			// to FSP file
			case 0x01:
				{
					// createFile does not truncate, so an existing local file keeps its contents
					// for the copy to the FSP.
					createFile(filePath);
					fspFile = new DirectoryFspFile(cecMgr);
					localFile    = new LocalFile(filePath, (byte) 2, fspFile.getMaxFileSize());
					
					// Writing to the FSP file requires a write lock; upgrade a read lock,
					// otherwise fail.
					
					int fspLockType = fspLockHelper.getCecLockType();
					
					// Lock type 0 is upgraded to gain write access. Any type other than 0 or 64
					// throws before anything is written to the FSP.
					if ( fspLockType == 0 )
						fspLockHelper.upgradeCecLock();
					else if ( fspLockType != 64 )
					{
						HMCLogger.log("Need to write to IOR but don't have a writeLock - tossing exception");
						throw new PIHscServerException("0053", null);
					}
					
					copyPersistentBuffer(localFile, fspFile);

				}
				break;
				
			// FSP file exists => Copy FSP file to local directory
			case 0x02: 
			// Both 0x02 and 0x03 overwrite the local file from the FSP file, so FSP data takes
			// precedence over local data.
			case 0x03:
				{
					createFile(filePath);
					fspFile = new DirectoryFspFile(cecMgr);
					localFile    = new LocalFile(filePath, (byte) 2, fspFile.getMaxFileSize());
					
					copyPersistentBuffer(fspFile, localFile);
				}
				break;
			
			default:
				log("Should not reach here");
		}
		
				
		log("OmDirUpdater.update(FspLockHelper fspLockHelper): Leave");
		
		return true;
	}
	
	
	/**
	 * directoryChanged() - Copies the FSP directory file to the local file when their
	 * write counters differ.
	 * @param cecMgr
	 * @throws DirectoryException 
	 * @throws PIHscServerException 
	 */
	public synchronized void directoryChanged( OmCecMgr cecMgr ) throws DirectoryException, PIHscServerException
	{
		log("directoryChanged(): Enter");
		
		log("ASYNC: directoryChanged("+cecMgr.getSysName()+"("+cecMgr.getCecName()+"))");
		
		TeePersistentBuffer teeFile = (TeePersistentBuffer) cecMgr.getDirMgr().getDirectory().getFile();
		PersistentBuffer[] files = teeFile.getPersistentBuffers();
		
		PersistentBuffer fspFile = files[ TeePersistentBuffer.INDEX_FSP_PERSISTENT_BUFFER ];
		PersistentBuffer localFile = files[ TeePersistentBuffer.INDEX_FILE_PERSISTENT_BUFFER ];
		
		try
		{
			fspFile.open((short) 1);
			localFile.open();
			
			ByteBuffer fspWriteCtrBuf = fspFile.read(4, 4);
			ByteBuffer localFileWriteCtrBuf = localFile.read(4, 4);
			
			log("WriteCounter{FSP=" + fspWriteCtrBuf.getInt() + "; LocalFile=" + localFileWriteCtrBuf.getInt());
			// The log line above consumed both ints, so the buffers are rewound before the values
			// are read again for the comparison.
			fspWriteCtrBuf.rewind();
			localFileWriteCtrBuf.rewind();
			
			if(fspWriteCtrBuf.getInt()!=localFileWriteCtrBuf.getInt())
			{
				fspWriteCtrBuf.rewind();
				localFileWriteCtrBuf.rewind();
				log("directoryChanged(): fspWriteCounter: " + fspWriteCtrBuf.getInt() +"and localFileWriteCounter: " + localFileWriteCtrBuf.getInt());
				localFile.write(0, fspFile.read(0,(int)fspFile.getMaxFileSize()));
				
		
			}else{
				
				log("The data in the HMC is updated.. No need to update the file");
				
			}

		}
		finally
		{
			try
			{
				// The nested finally makes sure the FSP file is closed even if closing the local
				// file throws.
				localFile.close();
			}
			catch(DirectoryException e)
			{
				log("Ignore exception : " + e);
			}
			finally
			{
				try
				{
					fspFile.close((short) 128);
				}
				catch(DirectoryException e)
				{
					log("Ignore exception : " + e);
				}
			}
		}
		
		log("directoryChanged(): Leave");
	}

		
	
	/**
	 * copyPersistentBuffer() - Copies the contents of one buffer, starting at the directory
	 * offset, to another.
	 * 
	 * @param src  Source persistent descriptor (it is opened here)
	 * @param trg  Target persistent descriptor (it is opened here)
	 * @throws DirectoryException
	 */
	private void copyPersistentBuffer(PersistentBuffer src, PersistentBuffer trg) throws DirectoryException
	{
		
		log("copyPersistentBuffer(): Enter");
		
		boolean srcFileOpened = false;
		boolean trgFileOpened = false;
		
		// NOTE: The trgpbSize CAN be a larger than the srcpbSize.
		int trgpbSize, srcpbSize;
		
		try
		{
			src.open((short) 1);
			srcFileOpened = true;
			
			trg.open();
			trgFileOpened = true;
			
			//
			// Do buffer size checks here
			//
			srcpbSize = (int) src.getMaxFileSize();
			trgpbSize = (int) trg.getMaxFileSize();
			
			log("srcpbSize = " + srcpbSize + "; " + "trgpbSize = " + trgpbSize);
			
			// The target must be at least as large as the source, or the copy would not fit. A
			// larger target keeps whatever bytes lie past srcpbSize.
			if ( trgpbSize < srcpbSize )
			{
				throw new DirectoryException("FILE_SIZE_ERROR");
			}
			
			// Copy the contents from the directory start offset on.
			log("Copying buffer of length = " + srcpbSize);
			// The read length is srcpbSize minus 308224. A source smaller than that offset gives a
			// negative length.
			trg.write(308224, 
					  src.read(308224, srcpbSize - 308224) );
			
		}
		finally
		{
			// Close both buffers; exceptions while closing are logged and ignored.
			
			try
			{
				if ( srcFileOpened && src != null ) 
					src.close((short) 128);
			}
			catch(DirectoryException e)
			{
				log("Exception while closing FSP file: " + e);
				e.printStackTrace();
			}
			finally
			{
				try
				{
					if ( trgFileOpened && trg != null )
						trg.close();
				}
				catch(DirectoryException e)
				{
					log("Exception while closing local file: " + e);
					e.printStackTrace();
				}
			}
		}
		
		log("copyPersistentBuffer(): Leave");

	}
	
	
	/**
	 * populateDirectory() - Populate the directory object with data obtained from issued CLI
	 * FSP commands.
	 * 
	 * @throws PIHscCmdMgrException
	 * @throws RException
	 * @throws DirectoryException
	 * @throws PIHscServerException
	 */
	private void populateDirectory() throws PIHscCmdMgrException, RException, DirectoryException, PIHscServerException
	{
		updateFromFsp();
	}
	
	
	/**
	 * populateDirectoryObjects() Populate the directory objects with VS and memory pool data.
	 * 
	 * @param vSwitches
	 * @param memPoolsInfo
	 * @throws RException
	 * @throws PIHscServerException
	 */
	private boolean populateDirectoryObjects(Object[] vSwitches, MemPoolDataBean memPoolsInfo) throws RException, PIHscServerException 
	{
		
		log("populateDirectoryObjects(" + vSwitches + "): Enter");
		
		log("populateDirectoryObjects withmem pool( " + vSwitches + "): Enter");
		Hashtable vs;
		boolean dataPopulated = false;
		HashMap vsData = new HashMap();
		HashMap memPoolData = new HashMap();
		
		for ( int i = 0; vSwitches != null && i < vSwitches.length; i++ )
		{
			vs = (Hashtable) vSwitches[i];
			// Switch IDs are the map keys, so a repeated ID keeps only the last name.
			vsData.put( (UnsignedInt8) vs.get(VSWITCH_ID), (String) vs.get(VSWITCH_NAME) );
			dataPopulated = true;
		}
		
		if ( memPoolsInfo != null && memPoolsInfo.size() > 0 )
		{
			UnsignedInt8 id = memPoolsInfo.getMemPoolID();
			UnsignedInt32 currentSize = memPoolsInfo.getPendMemPoolSize();
			UnsignedInt32 maxSize = memPoolsInfo.getPendMemPoolMaxSize();
			UnsignedInt16 memPool1 = memPoolsInfo.getPsp1ID();
			// A missing paging space ID is stored as 65535, the maximum UnsignedInt16 value.
			if ( memPool1 == null )
				memPool1 = new UnsignedInt16( 65535 );
			
			UnsignedInt16 memPool2 = memPoolsInfo.getPsp2ID();
			if ( memPool2 == null )
				memPool2 = new UnsignedInt16( 65535 );
			
			String poolName = memPoolsInfo.getMemPoolName();
			

			// The order of the list entries is what is stored: id, pending size, pending max size,
			// the two paging space IDs, then the name.
			ArrayList memPoolDataList = new ArrayList();
			memPoolDataList.add(id);
			memPoolDataList.add(currentSize);
			memPoolDataList.add(maxSize);
			memPoolDataList.add(memPool1);
			memPoolDataList.add(memPool2);
			memPoolDataList.add(poolName);

			memPoolData.put(id, memPoolDataList);
			dataPopulated = true;
		}
		
		
		Directory dir = null;
		boolean dirOpened = false;
		
		if ( dataPopulated ) 
		{
			try
			{
				dir = dirMgr.getDirectory();
				dir.getFile().open();
				dirOpened = true;
				
				try
				{
					// A failed first sync is tolerated: the objects set below overwrite whatever
					// data was unreadable.
					dir.sync();
				}
				catch(Exception e)
				{
					// If we get some exception here, then we probably don't have a correct directory.
					log("populateDirectoryObjects(): Directory data doesn't seem correct; overwriting new VSwitch data...");
				}
				
				VSwitchData vsd = new VSwitchData();
				vsd.setData( (byte) 1, vsData );
				dir.setObject(vsd);
				dir.sync();
				
				
				// Memory pool data and the registry entry are written only on CECs with shared
				// memory pool support, even when pool info was supplied.
				if (cecMgr.isSharedMemPoolsSupported())
				{
					log("CEC is VRM capable");
					
					VMemPoolData vmemPoolData = new VMemPoolData();
					vmemPoolData.setData( (byte) 1, memPoolData );
					dir.setObject(vmemPoolData);
					dir.sync();
					
					Registry registry = new Registry();
					registry.put(TEST_KEY_LONG,  new Long(0L));
					dir.setObject(registry);
					dir.sync();
					
				}
				
			}
			catch(DirectoryException e)
			{
				log("Error while populating directory..." + e);
				e.printStackTrace();
			}
			finally
			{
				try
				{
					if ( dirOpened && dir != null )
					{
						PersistentBuffer dirFile = dir.getFile();
						if ( dirFile != null )
							dirFile.close();
					}
				}
				catch(DirectoryException e)
				{
					log("Error while closing file Directory file: " + e);
				}
			}
		}
		
		log("populateDirectoryObjects(): Leave");
		
		return dataPopulated;
		
	}

}
