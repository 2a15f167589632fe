package com.ibm.hsc.objmgr.vrm;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.parsers.vios.VRMResponseParser;
import com.ibm.hsc.client.MemDeviceDataBean;
import com.ibm.hsc.client.MemPoolDataBean;
import com.ibm.hsc.client.rmc.PspInfoReturnData;
import com.ibm.hsc.client.rmc.RmcViosMgrClient;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50MemPool;
import com.ibm.hsc.rep.v50.R50Partition;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class OmSharedMemPoolMgr {

	private OmCecMgr cecMgr;
	private static final UnsignedInt8 IS_A_PSP = new UnsignedInt8("1");
	private static final UnsignedInt8 NOT_A_PSP = new UnsignedInt8("0");

	private RmcViosMgrClient rmcClient;

	/*
	 * Replaces one of the two PSPs of a dual PSP pool with a new partition.
	 * The old PSP (given by ID or by user defined name) must be one of the
	 * pool's PSPs, and the other PSP must be running with an RMC connection.
	 * 
	 * Procedure: 1. set up the new PSP and create the paging pool on it
	 * 2. configure the pool with the new PSP pair 3. unset the PSP attribute of
	 * the old PSP and remove its paging devices 4. save the pool to NVRAM
	 * 5. re-create the paging devices on the new PSP
	 */
	private void modifyPspInDualPspPool(RObject sharedMemPool, String oldPsp, Boolean idPSP1,
			String newPsp, Boolean idPSP2, MemDeviceDataBean pagingDeviceData, StringBuffer xmlData)
			throws RException, PIHscServerException {

		HMCLogger.log("Entering OmSharedMemPoolMgr::modifyPspInDualPspPool()");

		UnsignedInt16 psp1ID = (UnsignedInt16) sharedMemPool.getProperty(R50MemPool.Index_Psp1ID);
		UnsignedInt16 psp2ID = (UnsignedInt16) sharedMemPool.getProperty(R50MemPool.Index_Psp2ID);
		UnsignedInt8 poolID = (UnsignedInt8) sharedMemPool.getProperty(R50MemPool.Index_MemPoolID);
		
		OmLparMgr psp1Mgr = cecMgr.getLparMgr(psp1ID.intValue());
		if (psp1Mgr == null) {
			throw new PIHscServerException("A41B", new String[] { psp1ID.toString()}, null);
		}
		OmLparMgr psp2Mgr = cecMgr.getLparMgr(psp2ID.intValue());
		
		if (psp2Mgr == null) {
			throw new PIHscServerException("A41B", new String[] { psp2ID.toString()}, null);
		}

		String currentUserDefPsp1Name = psp1Mgr.getUserDefinedName();
		String currentUserDefPsp2Name = psp2Mgr.getUserDefinedName();

		boolean isNewPSP1 = false;
		boolean isNewPSP2 = false;
		OmLparMgr oldPspMgr = null;
		UnsignedInt16 anotherPsp = null;
		
		// When idPSP1 is true, oldPsp is compared with the pool's PSP IDs as decimal strings.
		// Otherwise it is compared with the PSPs' user defined names.
		if (idPSP1.equals(Boolean.TRUE)) {
			
			if (oldPsp.equals(psp1ID.toString())) {	
				isNewPSP1 = true;
				anotherPsp = psp2ID;
			} else if (oldPsp.equals(psp2ID.toString())) {	
				isNewPSP2 = true;
				anotherPsp = psp1ID;
			}

			// When idPSP1 is true, oldPsp must be numeric, or parseInt throws
			// NumberFormatException.
			Integer oldPSPID = Integer.parseInt(oldPsp);

			oldPspMgr = cecMgr.getLparMgr(oldPSPID.intValue());
		} else {

			if (oldPsp.equals(currentUserDefPsp1Name)) {
				isNewPSP1 = true;
				anotherPsp = psp2ID;
			} else if (oldPsp.equals(currentUserDefPsp2Name)) {
				isNewPSP2 = true;
				anotherPsp = psp1ID;
			}

			oldPspMgr = cecMgr.getLparMgrByUsrDefName(oldPsp);
		}

		// the old PSP has to be one of the two PSPs of the pool
		if (!isNewPSP1 && !isNewPSP2) {
			throw new PIHscServerException("A464", new String[] { oldPsp }, null);
		}
		if( null == oldPspMgr ) {
			throw new PIHscServerException("A41B", new String[] { oldPsp}, null);
		}		
		
		OmLparMgr anotherPspMgr = cecMgr.getLparMgr(anotherPsp.intValue());
		if( null == anotherPspMgr ) {
			throw new PIHscServerException("A41B", new String[] { anotherPsp.toString()}, null);
		}		

		// The remaining PSP serves the pool while its partner is replaced. Its paging devices are
		// also the source for re-creating devices on the new PSP, so it must be running and
		// reachable over RMC.
		if( !(anotherPspMgr.isLparRunning() && anotherPspMgr.hasRmcConnection())) {
			throw new PIHscServerException("A487", new String[] {anotherPspMgr.getUserDefinedName()}, null);
		}
		
		// check the new PSP attributes:
		OmLparMgr newPspMgr = null;

		if (idPSP2.equals(Boolean.TRUE)) {
			
			// The new PSP must differ from both current PSPs, including the one that stays.
			if (newPsp.equals(psp1ID.toString()) || newPsp.equals(psp2ID.toString())) {
				throw new PIHscServerException("A420", new String[] { "(" + newPsp + ")" }, null);
			}
				

			Integer newPSPID = Integer.parseInt(newPsp);

			newPspMgr = cecMgr.getLparMgr(newPSPID.intValue());

		} else {

			if( newPsp.equals(oldPspMgr.getUserDefinedName()) || newPsp.equals(anotherPspMgr.getUserDefinedName()))
				throw new PIHscServerException("A420", new String[] { "(" + newPsp + ")" }, null);
			
			newPspMgr = cecMgr.getLparMgrByUsrDefName(newPsp);
		}
		
		if( null == newPspMgr ) {
			throw new PIHscServerException("A41B", new String[] { newPsp}, null);
		}
				
		String newPspName = newPspMgr.getLparName();
		OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr, newPspName);
		
		checkSMPsForRemoveOrChangePsp(sharedMemPool, isNewPSP1, isNewPSP2, anotherPspMgr, oldPspMgr);
		
		// The VASI adapters and the PSP attribute are set on the new partition before its paging
		// pool is created.
		OmSharedMemPoolUtils.addVasiAdapters(cecMgr, newPspMgr, true);
		setLparPSPAttribute( newPspMgr.getLparIndexUint16(), IS_A_PSP);
		
		// Leftover devices for this pool ID on the new PSP are removed before the pool is created
		// there.
		cleanupStaleDevices(newPspMgr.getLparName(), poolID);
		// create pool
		createPagingPool(newPspName, poolID, false);
		MemPoolDataBean memPoolData = new MemPoolDataBean();
		memPoolData.setMemPoolID(poolID);
		memPoolData.setPendMemPoolMaxSize((UnsignedInt32) sharedMemPool.getProperty(R50MemPool.Index_PendMaxPoolSize));
		memPoolData.setPendMemPoolSize((UnsignedInt32) sharedMemPool.getProperty(R50MemPool.Index_PendPoolSize));
		
		// The new PSP takes the slot of the PSP it replaces, so the remaining PSP keeps its
		// position as PSP 1 or PSP 2.
		if (isNewPSP1) {
			memPoolData.setPsp1ID(newPspMgr.getLparIndexUint16());
		    memPoolData.setPsp2ID(anotherPspMgr.getLparIndexUint16());
		    memPoolData.setPsp1Name(newPspMgr.getUserDefinedName()); 		
			memPoolData.setPsp2Name(anotherPspMgr.getUserDefinedName());
		} else {
			memPoolData.setPsp1ID(anotherPspMgr.getLparIndexUint16());
			memPoolData.setPsp2ID(newPspMgr.getLparIndexUint16());
		    memPoolData.setPsp1Name(anotherPspMgr.getUserDefinedName());
			memPoolData.setPsp2Name(newPspMgr.getUserDefinedName());
		}
		
		// The pool's PSP IDs from before the change are passed along with the bean that holds the
		// new pair.
		configurePoolInfo(memPoolData, psp1ID, psp2ID);
		OmSharedMemPoolUtils.updatePoolObjectPSP(cecMgr, sharedMemPool, memPoolData.getPsp1ID(), memPoolData.getPsp2ID());
		
		// The old PSP loses its PSP attribute only after the pool has been configured with the new
		// pair.
		setLparPSPAttribute( oldPspMgr.getLparIndexUint16(), NOT_A_PSP);

		// failures while cleaning up the old PSP's paging devices are ignored
		try {
			deactivateAllPagingDevices(oldPspMgr.getLparName(), poolID);
			
			removeAllPagingDevices(oldPspMgr.getLparName(), poolID);
		} catch (PIHscServerException e) {
		}
		
		HMCLogger.log("modifyPspInDualPspPool:savePoolInfo to Nvram");
		
		OmSharedMemPoolUtils.savePoolInfoToNvram(cecMgr, memPoolData);

		// Redundant paging devices are updated from the remaining PSP after the new pool
		// information is saved to NVRAM.
		updateRedundantPagingDevices(poolID, anotherPspMgr, xmlData);

		// re-create existing paging devices created from physical devices
		HMCLogger.log("re-create existing paging devices created from physical devices");
		reCreatePhysicalPagingDevices(anotherPspMgr.getLparName(), newPspMgr.getLparName(), poolID, xmlData);

		// Extra paging devices are added only when the caller supplies at least one.
		if (pagingDeviceData != null && pagingDeviceData.size() > 0) {
			addPagingDevicesToDualPspPool( newPspMgr.getLparName(), anotherPspMgr.getLparName(), poolID,
					pagingDeviceData , newPspMgr.getUserDefinedName(), anotherPspMgr.getUserDefinedName(), xmlData);
		}
		
		HMCLogger.log("Exiting OmSharedMemPoolMgr::modifyPspInDualPspPool()");
	}

	/**
	 * Replaces the PSP of a single PSP pool with a new partition. All
	 * partitions connected to the pool have to be inactive; their pending
	 * memory is reset and they are made non-bootable before the pool is
	 * moved to the new PSP.
	 */
	private void modifyPspInSinglePspPool(RObject sharedMemPool, String newPsp, Boolean idPSP1, 
			MemDeviceDataBean pagingDeviceData, StringBuffer xmlData) throws RException, PIHscServerException {
		HMCLogger.log("Entering OmSharedMemPoolMgr::modifyPspInSinglePspPool()");

		UnsignedInt8 poolID = (UnsignedInt8) sharedMemPool.getProperty(R50MemPool.Index_MemPoolID);
		UnsignedInt16 poolPSP1ID = (UnsignedInt16) sharedMemPool.getProperty(R50MemPool.Index_Psp1ID);
		UnsignedInt16 poolPSP2ID = (UnsignedInt16) sharedMemPool.getProperty(R50MemPool.Index_Psp2ID);
		
		// A single PSP pool keeps its PSP in whichever slot is set, so slot 1 is used if present,
		// otherwise slot 2.
		UnsignedInt16 availablePspID = (poolPSP1ID != null) ? poolPSP1ID : poolPSP2ID;
		
		if (availablePspID == null) {
			HMCLogger.log("JDOE:modifyPSPInSinglePspPool(): Both PSP IDs cannot be null, atleast one has to be specified");
			throw new PIHscServerException("A434");
		}
		
		OmLparMgr oldPspMgr = cecMgr.getLparMgr(availablePspID.intValue());
		if (oldPspMgr == null) {
			throw new PIHscServerException("A41B", new String[] { availablePspID.toString()}, null);
		}
		
		String currentUserDefPspName = oldPspMgr.getUserDefinedName();		
		OmLparMgr newPspMgr = null;
		
		// The new PSP may not be the pool's current PSP, whether it is given by ID or by user
		// defined name.
		if (idPSP1.equals(Boolean.TRUE)) {

			if (newPsp.equals(availablePspID.toString())) {
				throw new PIHscServerException("A420", new String[] { "(" + newPsp + ")" }, null);
			}

			newPspMgr = cecMgr.getLparMgr(Integer.parseInt(newPsp));

		} else {

			if (newPsp.equals(currentUserDefPspName))
				throw new PIHscServerException("A420", new String[] { "(" + newPsp + ")" }, null);

			newPspMgr = cecMgr.getLparMgrByUsrDefName(newPsp);
		}
		
		if( null == newPspMgr ) {
			throw new PIHscServerException("A41B", new String[] { newPsp}, null);
		}
		
		// partitions connected to the pool
		Vector connectedLpars = sharedMemPool.associators(126);
		
		// A pool with no connected partitions skips the activity check, the device removal and the
		// pending memory reset.
		if (connectedLpars != null && connectedLpars.size() > 0) {
		       String activeLparList = "";
		       boolean lparActive = false;
				for (int i = 0; i < connectedLpars.size(); i++) {
					RObject activeLpar = (RObject) connectedLpars.elementAt(i);
					String activeLparName = (String) activeLpar.getProperty(R50Partition.Index_UserDefinedName);
					OmLparMgr activeLparMgr = cecMgr.getLparMgrByUsrDefName(activeLparName);
					// Inactive partitions are skipped, and only active ones are listed in the A453
					// error.
					if(activeLparMgr.isThisLparNotActive()) continue;
					lparActive = true;
					activeLparList += activeLparName;
					if(i < connectedLpars.size() -1 ) activeLparList += ",";
			}
			if(lparActive == true) {
				HMCLogger.log("JDOE:lparList:" + activeLparList);
				throw new PIHscServerException("A453", new String[] {activeLparList}, null);
			}
			// Failures while removing the old PSP's paging devices are logged, and the move to the
			// new PSP continues.
			try {
				deactivateAllPagingDevices(oldPspMgr.getLparName(), poolID);
				removeAllPagingDevices(oldPspMgr.getLparName(), poolID);
			} catch(PIHscServerException e) {
				e.printStackTrace();
				HMCLogger.log("Remove all Paging Devices failed, keep going....");
			}
			
			// Every connected partition has its pending memory set to 0 and is made non-bootable
			// before the pool is moved.
			for (int i = 0; i < connectedLpars.size(); i++) {
							RObject lpar = (RObject) connectedLpars.elementAt(i);
				String currentName = (String) lpar.getProperty(R50Partition.Index_UserDefinedName);
				OmLparMgr lparMgr = cecMgr.getLparMgrByUsrDefName(currentName);
				// set all the VMs pending to 0
				cecMgr.getCmdHelper().setLparPendingMemory(lparMgr.getLparIndexUint16(), new UnsignedInt8((short) 255), new UnsignedInt32(0L), new UnsignedInt32(0L), new UnsignedInt32(0L));
				OmSharedMemPoolUtils.setLparNonBootable(cecMgr,lparMgr.getLparIndexUint16());	
					}
		}
		
		String newPspName = newPspMgr.getLparName();
		OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr, newPspName);
		
		UnsignedInt16 newPspPartitionID  = newPspMgr.getLparIndexUInt16();
		OmSharedMemPoolUtils.addVasiAdapters(cecMgr, newPspMgr, true);
				
		HMCLogger.log("modifyPspInSinglePspPool: clean up Stale devices on the new psp");
		cleanupStaleDevices(newPspName, poolID);
		setLparPSPAttribute(newPspPartitionID, IS_A_PSP);
		
		
		HMCLogger.log("modifyPspInSinglePspPool: create paging pool on the new psp");
		createPagingPool(newPspName, poolID, false);
		MemPoolDataBean memPoolData = new MemPoolDataBean();
		memPoolData.setMemPoolID(poolID);

		memPoolData.setPendMemPoolMaxSize((UnsignedInt32) sharedMemPool.getProperty(R50MemPool.Index_PendMaxPoolSize));
		memPoolData.setPendMemPoolSize((UnsignedInt32) sharedMemPool.getProperty(R50MemPool.Index_PendPoolSize));
		memPoolData.setPsp1ID(newPspPartitionID);
		memPoolData.setPsp1Name(newPspName);
		// Only PSP 1 is set in the bean, so the pool is moved as a single PSP pool on the new
		// partition.
		configurePoolInfo(memPoolData, poolPSP1ID, poolPSP2ID);
		// should update the psp stored in pool to the new ID
		OmSharedMemPoolUtils.updatePoolObjectPSP(cecMgr, sharedMemPool, memPoolData.getPsp1ID(), memPoolData.getPsp2ID());
		
		// The old PSP loses its PSP attribute only after the pool object points to the new PSP.
		setLparPSPAttribute( availablePspID ,NOT_A_PSP);
		HMCLogger.log("modifyPspInSinglePspPool:savePoolInfo to Nvram");
		OmSharedMemPoolUtils.savePoolInfoToNvram(cecMgr, memPoolData);
		
		addPagingDevicesToSinglePspPool(newPspName, poolID, pagingDeviceData, newPspMgr.getUserDefinedName(), xmlData);
	
		HMCLogger.log("Exiting OmSharedMemPoolMgr::modifyPspInSinglePspPool()");
	}
	
	/**
	 * Queries the logical and/or physical block devices of one PSP and
	 * returns them in one bean.
	 */
	public MemDeviceDataBean queryBlockDevices(String parition_ID, String userDefinedPsp, UnsignedInt32 startingRow,
			UnsignedInt32 num_rows, String filter_type, String storageType, String[] spfilters)
			throws PIHscServerException {
		HMCLogger.log("Entering OmSharedMemPoolMgr::queryBlockDevices() from one psp");
		HMCLogger.log("lparName:" + parition_ID); // Check if PSP state is running
		OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr, parition_ID);
		MemDeviceDataBean queryPSData = new MemDeviceDataBean();

		boolean queryPV = true;
		boolean queryLV = true;
		String tempFilterType = null;
		// A filter of "1" becomes "yes" and any other non-null value becomes "no". A null filter
		// stays null, and null is passed on to the parser and the RMC query.
		if (filter_type != null) {
			if (filter_type.equals("1")) {
				tempFilterType = "yes";
			} else {
				tempFilterType = "no";
			}
		}

		HMCLogger.log(" The redundancyFilter : " + tempFilterType);
		HMCLogger.log(" The storage type : " + storageType);

		if (storageType == null) {
			queryPV = true;
			queryLV = true;
		} else {
			// Both flags come from substring matches, so a value that contains both "logical" and
			// "phys" queries both kinds. A value with neither skips both queries and returns an
			// empty bean.
			queryLV = (storageType.indexOf("logical", 0) != -1) ? true : false;
			queryPV = (storageType.indexOf("phys", 0) != -1) ? true : false;
		}
		VRMResponseParser parser = new VRMResponseParser(null);
		parser.changeFiltering(spfilters);
		parser.setRedundantFilter(tempFilterType);
		
		// the partition ID is the part before the '*'
		UnsignedInt16 newPspPartitionID = new UnsignedInt16( parition_ID.substring(0,parition_ID.indexOf("*"))) ;
		// A failure while setting the parser's extra information is printed, and the query still
		// runs.
		try {
			parser.setExtraInfo(null, null, cecMgr.getLparMgr(parition_ID).getUserDefinedName(),newPspPartitionID);
		} catch(Exception e) {
			e.printStackTrace();
		}

		PspInfoReturnData pspData = null;
		if (queryLV == true) {
			pspData = rmcClient.queryBlockDevice(parition_ID, userDefinedPsp, startingRow, num_rows,
					tempFilterType, "lv");
			// The RMC return code is checked before the command's own return code.
			OmSharedMemPoolUtils.checkRMCReturnCode(pspData.getRmcReturnCode());
			int returnCode = pspData.getCmdReturnCode();
			// return codes 83 and 89 are not treated as errors; they leave no data to parse
			if( returnCode != 0 && returnCode != 83 && returnCode != 89) {
				OmSharedMemPoolUtils.checkViosMgrReturnCode(returnCode);
			}		
			if(returnCode != 83 && returnCode != 89) {
			parser.parse(pspData.getPSPXmlData());
			queryPSData = parser.getMemDeviceDataBean();
			}

		}

		// A second parser is used so the physical volume results are parsed apart from the logical
		// ones and can be appended after them.
		VRMResponseParser parser2 = new VRMResponseParser(null);
		parser2.changeFiltering(spfilters);
		parser2.setRedundantFilter(tempFilterType);
		HMCLogger.log("JDOE:set extra info in parser2");
		
		try {
			parser2.setExtraInfo(null, null, cecMgr.getLparMgr(parition_ID).getUserDefinedName(),newPspPartitionID);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		if (queryPV == true) {
			System.out.println("Passing physical volume: " + storageType);
			pspData = rmcClient.queryBlockDevice(parition_ID, userDefinedPsp, startingRow, num_rows,
					tempFilterType, "pv");
			OmSharedMemPoolUtils.checkRMCReturnCode(pspData.getRmcReturnCode()); 
			int returnCode = pspData.getCmdReturnCode();
			// return code 83 is not treated as an error; it leaves no data to parse
			if( returnCode != 0 && returnCode != 83) {
				OmSharedMemPoolUtils.checkViosMgrReturnCode(returnCode);
			}

			if(returnCode != 83) {
				parser2.parse(pspData.getPSPXmlData());
				MemDeviceDataBean ret = parser2.getMemDeviceDataBean();
				
				HMCLogger.log("physical device size:" + ret.size());
			
				// append the physical devices after the logical ones
				int index = queryPSData.size();
				for (int i = 0; i < ret.size(); i++) {
	
					queryPSData.setDeviceName(ret.getDeviceName(i), index + i);
					queryPSData.setSize(ret.getSize(i), index + i);
					queryPSData.setRedundancyCapability(ret.getRedundancyCapability(i), index + i);
					queryPSData.setPhysicalLocationCode(ret.getPhysicalLocationCode(i), (index + i));
					queryPSData.setType(ret.getType(i), index + i);
					queryPSData.setVolumeGroupID(ret.getVolumeGroupID(i), index + i);
					queryPSData.setPspName(ret.getPspName(i), index + i);
					queryPSData.setPspID(ret.getPspId(i), index + i);
					queryPSData.setVasiDrcName(ret.getVasiDrcName(i), index + i);
				}
			}
				
		}
		HMCLogger.log("Exiting OmSharedMemPoolMgr::queryBlockDevices() from one Psp");
		return queryPSData;
	}

}
