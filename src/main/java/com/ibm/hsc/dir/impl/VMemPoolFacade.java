/*
 * Reads and updates memory-pool records and a long counter kept as named objects in a file-backed
 * Directory obtained once at construction. Every operation follows the same sequence: open the
 * directory's file, sync, fetch an object by name, change it, store it back with setObject, sync
 * again, then close the file. A finally block closes the file if an exception leaves it open.
 * Pools live in a VMemPoolData object under "ms.cec.mem.vrm.VMemPool", and the counter lives in a
 * Registry object under "ms.registry". Every method uses the shared directory field, so it must be
 * non-null before any of them runs.
 */
package com.ibm.hsc.dir.impl;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.MemPoolDataBean;
import com.ibm.hsc.common.exceptions.DirectoryException;
import com.ibm.hsc.dir.be.PersistentBuffer;
import com.ibm.hsc.dir.fe.Directory;
import com.ibm.hsc.dir.fe.DirectoryManager;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.fsp.lockmgr.FspLockMgr;
import com.ibm.hsc.objmgr.cec.OmCecMgr;

import java.util.ArrayList;
import java.util.HashMap;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This is a temporary facade for managing Virtual Memory pools stored in the
 * new file-based persistent storage
 */

public class VMemPoolFacade {
	public static final byte CEC_PRIORITY = (byte) 1;

	public static final byte FILE_PRIORITY = (byte) 2;
	/**
	 * Set by either constructor; it stays null if the lookup in the CEC constructor throws,
	 * because that error is only logged.
	 */
	Directory directory = null;
	private static final String TEST_KEY_LONG = "test.key.long";


	/**
	 * Wraps the CEC's FSP lock manager in a helper and asks DirectoryManager for the CEC's
	 * directory; any Throwable is printed and swallowed rather than propagated.
	 */
	public VMemPoolFacade(OmCecMgr cecMgr) throws DirectoryException {
		HMCLogger.log("VMemPoolFacade constructor");
		FspLockMgr fspLockMgr = cecMgr.getFspLockMgr();
		FspLockHelper fspLockStickyHelper = new FspLockHelper(fspLockMgr, 64);
		try {
			directory = DirectoryManager.getInstance(cecMgr,fspLockStickyHelper).getDirectory();
		} catch (Throwable t) {
			HMCLogger.log("Exception in memPoolFacade constructor");
			t.printStackTrace();
		}
	}

	/**
	 * Uses DirectoryManager's test directory instead of one backed by a CEC.
	 */
	public VMemPoolFacade() throws DirectoryException {
		directory = DirectoryManager.getTestDirectory(null);
	}
	

	/**
	 * Remove a pool from the store maintained by CEC today
	 * 
	 * @param MemPoolId
	 * @throws DirectoryException
	 */
	public void deleteMemPool(UnsignedInt8 MemPoolId) throws DirectoryException {
		boolean open = false;
		try {
			HMCLogger.log("Deleting pool in facade..");
			HMCLogger.log(this.getClass().getName() + ".deleteMemPool " + MemPoolId + " )");

			directory.getFile().open();
			// The flag is set only after open succeeds, so the finally block never closes a file
			// that failed to open.
			open = true;
			// Syncing before getObject and again after setObject brackets the read-modify-write;
			// every method in this class uses the same order.
			directory.sync();
			// If no pool was ever stored there is nothing to delete; the finally block closes the file.
			VMemPoolData vMPData_o = (VMemPoolData) directory.getObject("ms.cec.mem.vrm.VMemPool");
			HMCLogger.log("While deleting in facade.. vMemPoolData = "+vMPData_o);
			if (null == vMPData_o) {
				return;
			}
			// The pool map is fetched under section key 1 and the pool's entry is removed (nothing
			// changes if it is absent). The whole object is then written back.
			HashMap vMemPoolMap_o = vMPData_o.getData((byte) 1);
			vMemPoolMap_o.remove(MemPoolId);
			vMPData_o.setData((byte) 1, vMemPoolMap_o);
			directory.setObject(vMPData_o);
			directory.sync();
		} finally {
			// The file is never closed inside the try here, so this block does the close on every
			// path, including the early return.
			if (open && directory != null) {
				PersistentBuffer pb = directory.getFile();
				if (pb != null) {
					pb.close();
				}
			}
		}
	}

	/**
	 * Add a pool to the store maintained by CEC today
	 * 
	 * @param MemPool_ID_ui
	 * @param vrmMemoryPoolData
	 * @throws DirectoryException
	 */
	public void setVMemPool(UnsignedInt8 MemPool_ID_ui, MemPoolDataBean vrmMemoryPoolData) throws DirectoryException {

		// The attributes come from the bean, but the map key is the separate MemPool_ID_ui
		// argument, so the stored list's ID may differ from its key.
		UnsignedInt8 memPoolID 	= vrmMemoryPoolData.getMemPoolID();
		UnsignedInt32 memPoolSz = vrmMemoryPoolData.getPendMemPoolSize();
		UnsignedInt32 memPoolMaxSz = vrmMemoryPoolData.getPendMemPoolMaxSize();
		UnsignedInt16 psp1Id = vrmMemoryPoolData.getPsp1ID();
		UnsignedInt16 psp2Id = vrmMemoryPoolData.getPsp2ID();
		String memPoolName = vrmMemoryPoolData.getMemPoolName();
		
		// default memPool values when the memPool name is not created
		if(memPoolName == null){
			memPoolName = "DefaultMemPool0";
		}
		// A missing PSP ID is stored as 65535, the largest 16-bit unsigned value.
		if(psp1Id == null){
			psp1Id = new UnsignedInt16(65535);
		}
		if(psp2Id == null){
			psp2Id = new UnsignedInt16(65535);
		}
	
		// Positional list: index 0 is the ID, 1 the pending size, 2 the pending max size, 3 and 4
		// the two PSP IDs, and 5 the name.
		ArrayList poolAttribList = new ArrayList();
		poolAttribList.add(memPoolID);
		poolAttribList.add(memPoolSz);
		poolAttribList.add(memPoolMaxSz);
		poolAttribList.add(psp1Id);
		poolAttribList.add(psp2Id);
		poolAttribList.add(memPoolName);

		boolean open = false;
		try {
			directory.getFile().open();
			open = true;
			directory.sync();
			VMemPoolData vMPData_o = (VMemPoolData) directory.getObject("ms.cec.mem.vrm.VMemPool");
			// A missing object is created fresh, so the first call builds the store.
			if (null == vMPData_o) {
				vMPData_o = new VMemPoolData();
			}

			HashMap vMemPoolMap_o = vMPData_o.getData((byte) 1);
			// put replaces any list stored earlier under the same key.
			vMemPoolMap_o.put(MemPool_ID_ui, poolAttribList);

			vMPData_o.setData((byte) 1, vMemPoolMap_o);
			directory.setObject(vMPData_o);
			directory.sync();
			directory.getFile().close();
			// Clearing the flag after the explicit close keeps the finally block from closing the
			// file a second time.
			open = false;
		} finally {
			if (open && directory != null) {
				PersistentBuffer pb = directory.getFile();
				if (pb != null) {
					pb.close();
				}
			}
		}

	} 
	
	
	/**
	 * Stores counterVal in the Registry under TEST_KEY_LONG, creating the Registry first if none
	 * is stored yet.
	 */
	public void setCounterToNvram(long counterVal) throws DirectoryException
	{
		HMCLogger.log("setting counter to NVRAM: "+ counterVal);
		boolean open = false;
		
		try {
			directory.getFile().open();
        		open = true;
        		directory.sync();
        		Registry simpleRegistry_o = (Registry) directory.getObject("ms.registry");
        		if (null == simpleRegistry_o) {
        			HMCLogger.log(" creating new registry");
    		    	simpleRegistry_o = new Registry();
    		}
    		simpleRegistry_o.put(TEST_KEY_LONG, new Long(counterVal));
    		HMCLogger.log("seting registry object to directory");
            	directory.setObject(simpleRegistry_o);
            	directory.sync();
        		directory.getFile().close();
            	open = false;
        	} finally {
            	if (open && directory != null) {
            		PersistentBuffer pb = directory.getFile();
            		if (pb != null) {
                			pb.close();
            		} 
            	}
        	}
	} 
	
	
	/**
	 * Returns 0 when neither the Registry nor the key exists; a Registry created here is never
	 * written back.
	 */
	public long getCounterFromNvram()throws DirectoryException
	{
		HMCLogger.log("Getting counter from NVRAM");
		boolean open = false;
		long counterVal =0;
		try {
			directory.getFile().open();
        		open = true;
        		directory.sync();
        		Registry simpleRegistry_o = (Registry) directory.getObject("ms.registry");
    			if (null == simpleRegistry_o) {
    				simpleRegistry_o = new Registry();
    			}
    		if(simpleRegistry_o.get(TEST_KEY_LONG)!= null)
    			counterVal = ((Long)simpleRegistry_o.get(TEST_KEY_LONG)).longValue();
        			
    		directory.getFile().close();
            	open = false;
        	} finally {
            	if (open && directory != null) {
            		PersistentBuffer pb = directory.getFile();
            		if (pb != null) {
                			pb.close();
            		} 
            	}
        	}
		HMCLogger.log("Counter from NVRAM is: "+ counterVal);
		return counterVal;
	}

}
