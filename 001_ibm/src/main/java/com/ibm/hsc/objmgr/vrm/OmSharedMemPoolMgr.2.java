package com.ibm.hsc.objmgr.vrm;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.parsers.vios.VRMResponseParser;
import com.ibm.hsc.client.MemDeviceDataBean;
import com.ibm.hsc.client.MemPoolDataBean;
import com.ibm.hsc.client.ReleasePartitionBean;
import com.ibm.hsc.client.rmc.PspInfoReturnData;
import com.ibm.hsc.client.rmc.RmcViosMgrClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscBaseException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50MemPool;
import com.ibm.hsc.rep.v50.R50Partition;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Manages changes to a shared memory pool: its paging service partitions (PSPs), its size and max
 * size, and the paging devices on those PSPs. A pool holds at most two PSPs, kept as Psp1ID and
 * Psp2ID.
 */
public class OmSharedMemPoolMgr {

    // cec manager
    private OmCecMgr cecMgr;

    // PSP attribute value for an lpar that is not a PSP
    private static final UnsignedInt8 NOT_A_PSP = new UnsignedInt8("0");

    private RmcViosMgrClient      rmcClient;

    public void removePspFromPool(String poolIdOrName, Boolean poolByID, String lparIdOrName, Boolean lparByID, StringBuffer buffer) 
    throws PIHscServerException, RException {

    HMCLogger.log("Entering OmSharedMemPoolMgr::removePspFromPool");

    RObject poolObject = OmSharedMemPoolUtils.verifyPoolByIDorName(cecMgr, poolIdOrName, poolByID);
    UnsignedInt8 memPoolId = (UnsignedInt8) poolObject.getProperty(R50MemPool.Index_MemPoolID);

    
    UnsignedInt16 psp1ID = (UnsignedInt16) poolObject.getProperty(R50MemPool.Index_Psp1ID); 
    UnsignedInt16 psp2ID = (UnsignedInt16) poolObject.getProperty(R50MemPool.Index_Psp2ID);  
    
    // Removing a PSP is allowed only from a pool with two PSPs. Removing from a single-PSP pool
    // would leave the pool with no PSP.
    if ((psp1ID == null) || (psp2ID == null)) {
        HMCLogger.log("only have one PSP in the pool, can't remove");
        throw new PIHscServerException("A462");
    }
    
    OmLparMgr lparMgrToRemove;  
    // get the mgr for the lpar that is being removed from the pool
    if (lparByID) {
        UnsignedInt16 realPSP = new UnsignedInt16(lparIdOrName);
        lparMgrToRemove = cecMgr.getLparMgr(realPSP.intValue());
    } else {
        lparMgrToRemove = cecMgr.getLparMgrByUsrDefName(lparIdOrName);
    }
    
    if (lparMgrToRemove == null) {
        throw new PIHscServerException("A41B", new String[]{ lparIdOrName }, null);
    }
    
    UnsignedInt16 lpar_id = lparMgrToRemove.getLparIndexUint16();
     
    boolean removePSP1 = false;
    boolean removePSP2 = false;
    
    OmLparMgr lparMgrLeftInPool = null;
    if (lpar_id.intValue() == psp1ID.intValue()) {
    	removePSP1 = true;
    	lparMgrLeftInPool = cecMgr.getLparMgr(psp2ID.intValue());
    }
    
    if (lpar_id.intValue() == psp2ID.intValue()) {
    	removePSP2 = true;
    	lparMgrLeftInPool = cecMgr.getLparMgr(psp1ID.intValue());
    }
    
    // This also catches a pool whose other PSP id no longer maps to an lpar manager. The check
    // runs before the "not a PSP of this pool" check, so an lpar that is in neither slot fails
    // here with 2521, not A463.
    if (lparMgrLeftInPool == null) {
        HMCLogger.log("the repository info about mempool PSP is incorrect:" + psp1ID + "," + psp2ID);
        throw new PIHscServerException("2521");	    
    }
    
    if ((!removePSP1) && (!removePSP2)) {
	throw new PIHscServerException("A463", new String[]{ lparIdOrName }, null);
    }
    boolean skipRedundantPDCRemoval = false;
    // Proceed only if the PSP that stays in the pool is running and has an RMC connection. If
    // neither PSP is reachable, the remove still goes ahead. A warning is added to the buffer and
    // the redundant paging device update is skipped. If only the PSP being removed is reachable,
    // the remove is refused with A481.
    if ((lparMgrLeftInPool.isLparRunning() && lparMgrLeftInPool.hasRmcConnection()) || 
	(lparMgrToRemove.isLparRunning() && lparMgrToRemove.hasRmcConnection())) {
    	 if ((!lparMgrLeftInPool.isLparRunning()) || (!lparMgrLeftInPool.hasRmcConnection())) {
		throw new PIHscServerException("A481", new String[]{ lparMgrLeftInPool.getUserDefinedName() }, null);
	}
    } else {
	String warnMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle",
					                    "A497", 
					                    "",
					                     new String[]{ lparMgrLeftInPool.getUserDefinedName(), lparMgrToRemove.getUserDefinedName() });
	buffer.append(warnMsg);
	skipRedundantPDCRemoval = true;
    }
    // check that the SMPs of the pool allow the PSP to be removed
    checkSMPsForRemoveOrChangePsp(poolObject, removePSP1, removePSP2, lparMgrLeftInPool, lparMgrToRemove);
    	    
    MemPoolDataBean memPoolDataBean = new MemPoolDataBean();
    memPoolDataBean.setMemPoolID(memPoolId);
    
    memPoolDataBean.setPendMemPoolMaxSize((UnsignedInt32) poolObject.getProperty(R50MemPool.Index_PendMaxPoolSize));
    memPoolDataBean.setPendMemPoolSize((UnsignedInt32) poolObject.getProperty(R50MemPool.Index_PendPoolSize));

    // The bean holds the new PSP layout with the removed slot set to null. The surviving PSP keeps
    // its slot number, so removing PSP1 leaves Psp1ID null and Psp2ID set.
    if (removePSP1) {
	memPoolDataBean.setPsp1ID(null);
	memPoolDataBean.setPsp2ID(psp2ID);
	memPoolDataBean.setPsp1Name(null);
	OmLparMgr lparmgr = cecMgr.getLparMgr(psp2ID.intValue());
	memPoolDataBean.setPsp2Name(lparmgr.getLparName());
    } else {
	memPoolDataBean.setPsp1ID(psp1ID);
	memPoolDataBean.setPsp2ID(null);
	OmLparMgr lparmgr = cecMgr.getLparMgr(psp1ID.intValue());
	memPoolDataBean.setPsp1Name(lparmgr.getLparName());
	memPoolDataBean.setPsp2Name(null);
    }
	
    // next configure the pool 
    configurePoolInfo(memPoolDataBean, psp1ID, psp2ID);
        
    OmSharedMemPoolUtils.updatePoolObjectPSP(cecMgr, poolObject, memPoolDataBean.getPsp1ID(), memPoolDataBean.getPsp2ID());
	    
    HMCLogger.log("removePspFromPool:savePoolInfo to Nvram");
    OmSharedMemPoolUtils.savePoolInfoToNvram(cecMgr, memPoolDataBean);
	    	    
    // clear the PSP attribute of the removed lpar
    setLparPSPAttribute(lpar_id, NOT_A_PSP); 
	    
    // The removed PSP has already been detached from the pool and its NVRAM record updated at this
    // point. A failure while cleaning its paging devices must not undo or fail the operation.
    try {
	deactivateAllPagingDevices(lparMgrToRemove.getLparName(), memPoolId);
	removeAllPagingDevices(lparMgrToRemove.getLparName(), memPoolId);
    } catch (PIHscBaseException e) {
	// errors from the removed paging VIOS are ignored
    }
    // Devices on the remaining PSP were redundant with the removed one. They are updated only when
    // that PSP was reachable.
    if (!skipRedundantPDCRemoval) {
    	updateRedundantPagingDevices(memPoolId, lparMgrLeftInPool, buffer);
    }		
    HMCLogger.log("Exiting OmSharedMemPoolMgr::removePspFromPool()");
    return;	
}

public void modifyPSPInPool(String poolIdOrName, Boolean poolByID, 
                            String currentPspLparName, Boolean currentPsplparIdOrUserDefinedName,
                            String newPspLparName, Boolean newPspIdOrUserDefinedName,
                            MemDeviceDataBean memFields, StringBuffer buffer)
			    throws PIHscServerException, RException {
HMCLogger.log("Entering OmSharedMemPoolMgr::modifyPSPInPool()");
    //we will find the pool based on poolByID field
    RObject poolObject = OmSharedMemPoolUtils.verifyPoolByIDorName(cecMgr, poolIdOrName, poolByID);
	    
    UnsignedInt16 psp1ID = (UnsignedInt16) poolObject.getProperty(R50MemPool.Index_Psp1ID); 
    UnsignedInt16 psp2ID = (UnsignedInt16) poolObject.getProperty(R50MemPool.Index_Psp2ID);  
    

    // the pool has two PSPs
    if (psp1ID != null && psp2ID != null) 
    {
        modifyPspInDualPspPool(poolObject, currentPspLparName, currentPsplparIdOrUserDefinedName, newPspLparName, newPspIdOrUserDefinedName, memFields, buffer);
    } 
    else
    {   // only one PSP in the pool
        modifyPspInSinglePspPool(poolObject, newPspLparName, newPspIdOrUserDefinedName, memFields, buffer);
    }
        
    HMCLogger.log("Exiting OmSharedMemPoolMgr::modifyPSPInPool()");
    return;
}


public ReleasePartitionBean modifyVRMPool(MemPoolDataBean memPoolDataBean) 
throws PIHscServerException, RException {
    HMCLogger.log("Entering OmSharedMemPoolMgr::modifyVRMPool()");
    ReleasePartitionBean releaseBean =  null;

    HMCLogger.log("PendMemPoolMaxSize:" + memPoolDataBean.getPendMemPoolMaxSize());
    HMCLogger.log("current mem pool max size:" + memPoolDataBean.getCurrMemPoolMaxSize());
    HMCLogger.log("pend pool size:" + memPoolDataBean.getPendMemPoolSize());
    HMCLogger.log("curr pool size:" + memPoolDataBean.getCurrMemPoolSize());

    
    // A request without a pool id targets pool 0.
    UnsignedInt8 memPoolId = memPoolDataBean.getMemPoolID();
    if ( memPoolId == null ) {
        memPoolId = new UnsignedInt8((short) 0);
    }
    RObject poolObject = OmSharedMemPoolUtils.getPoolObject(cecMgr, memPoolId);
    if ( poolObject == null ) {
        throw new PIHscServerException("A410", new String[]{ memPoolId.toString() }, null);
    }
    //valid the pool size pendPoolSize, pendMaxPoolSize
    OmSharedMemPoolUtils.validatePoolSize(cecMgr, memPoolDataBean);
	    
    UnsignedInt32 pendPoolSize = (UnsignedInt32) poolObject.getProperty(R50MemPool.Index_PendPoolSize);
    UnsignedInt32 pendMaxPoolSize = (UnsignedInt32) poolObject.getProperty(R50MemPool.Index_PendMaxPoolSize);
    UnsignedInt16 psp1ID = (UnsignedInt16) poolObject.getProperty(R50MemPool.Index_Psp1ID); 
    UnsignedInt16 psp2ID = (UnsignedInt16) poolObject.getProperty(R50MemPool.Index_Psp2ID);
    UnsignedInt32 sysFwMem = (UnsignedInt32) poolObject.getProperty(R50MemPool.Index_SysFwPoolMemory);
    // A pool with no recorded system firmware memory counts it as 0 in the entitlement sum below.
    if (sysFwMem == null) {
	sysFwMem = new UnsignedInt32(0L);
    }

    // if the max pool size is decreased, it must not be less than the pool size
    if ( memPoolDataBean.getPendMemPoolMaxSize() != null ) {
        if ( memPoolDataBean.getPendMemPoolMaxSize().longValue() > pendMaxPoolSize.longValue() ) {
            HMCLogger.log("modifyVRMPool(): Increasing pool Max Size");			       
        } else if ( memPoolDataBean.getPendMemPoolMaxSize().longValue() < pendMaxPoolSize.longValue() ) { 
            HMCLogger.log("modifyVRMPool():We are decreasing the max pool size");				    
            if (    (memPoolDataBean.getPendMemPoolSize() != null && 
                     memPoolDataBean.getPendMemPoolMaxSize().longValue() < memPoolDataBean.getPendMemPoolSize().longValue() )
                 || (memPoolDataBean.getPendMemPoolSize() == null && 
                     memPoolDataBean.getPendMemPoolMaxSize().longValue() < pendPoolSize.longValue() )
               ) {
                HMCLogger.log("modifyVRMPool(): New Pool Max size is less than Current Pool Size!");
                throw new PIHscServerException("A422");
	    }
	} 
    } else
        memPoolDataBean.setPendMemPoolMaxSize( pendMaxPoolSize );
	
    if ( memPoolDataBean.getPendMemPoolSize() != null ){
        if ( memPoolDataBean.getPendMemPoolSize().longValue() > pendPoolSize.longValue() ) {
            HMCLogger.log("modifyVRMPool():We are increasing curr pool size");
            // if not enough free memory, return the partitions that can release memory
            long memDeltaNeeded = memPoolDataBean.getPendMemPoolSize().longValue() - pendPoolSize.longValue();
            // When free memory is short, no change is applied. The caller gets a release bean
            // listing partitions that could give up memory, with memory type 1 for a pool
            // increase. It also carries the shortfall, e.g. needing 2048 MB with 512 MB free gives
            // 1536 MB required. Pool 255 is passed to list releasable partitions across pools.
            if (!OmSharedMemPoolUtils.enoughMemory(cecMgr, memDeltaNeeded) ) {
                long free = cecMgr.getAvailableMemory();
                long noofMbToBeReleased = memDeltaNeeded - free;	
                HMCLogger.log("modifyVRMPool:not enough free memory on the system. required:" + noofMbToBeReleased);
                releaseBean = cecMgr.listMemoryReleasablePartitions(new UnsignedInt8((short)255), null);
                // If nothing can be released, the error reports the free memory and the full delta
                // needed, not the shortfall.
                if (releaseBean.getTotalMemoryCanBeReleased() == null || 
		    releaseBean.getTotalMemoryCanBeReleased().intValue() == 0) {
		    HMCLogger.log("modifyVRMPool(): Insufficient memory in free pool!");
				//provide available memory in free pool and the amount of memory required as error message
				
				int freeMem  = cecMgr.getAvailableMemory();
				throw new PIHscServerException("A41A",
				    new String[]{ Integer.toString(freeMem), Long.toString(memDeltaNeeded) }, null);
		    }	

		    releaseBean.setMemoryType(new UnsignedInt8((short) 1)); //increase pool size
		    releaseBean.setMemoryRequired(new UnsignedInt32(noofMbToBeReleased));
		    HMCLogger.log("modifyVRMPool size returns releaseBean");
		    return releaseBean;
			} else {
			    HMCLogger.log("modifyVRMPool(): Sufficient memory in free pool");
			    memPoolDataBean.setPsp1ID(psp1ID);
			    memPoolDataBean.setPsp2ID(psp2ID);
			    configurePoolInfo( memPoolDataBean, psp1ID, psp2ID);		   	
		    }

		} else if ( memPoolDataBean.getPendMemPoolSize().longValue() < pendPoolSize.longValue() ){
		    HMCLogger.log("modifyVRMPool():We are decreasing the pool size");

		    // sum the entitled memory of the partitions in the pool
		    Vector lpars = poolObject.associators(126);
		    int   allocatedMem = 0;
				
		    if ( lpars != null && lpars.size() > 0 ) {
		        for ( int i = 0; i < lpars.size(); i++ ) {
		            RObject lparObject = (RObject) lpars.elementAt(i);
		            UnsignedInt32 curMem = (UnsignedInt32) lparObject.getProperty(R50Partition.Index_CurrEntMem);
		            if ( curMem != null ) {
			        // The sum is an int, so a very large total entitlement would overflow before
			        // the long comparison.
			        allocatedMem += curMem.intValue(); 
		            } else {
		                HMCLogger.log("modifyVRMPool: cur Ent is null, lpar id="+ (UnsignedInt16) lparObject.getProperty("Name"));
		            }		
		        }	
		    }
		    // include the system firmware memory of the pool
		    if (allocatedMem + sysFwMem.longValue() > memPoolDataBean.getPendMemPoolSize().longValue()) {
		        long diff = allocatedMem + sysFwMem.longValue() - memPoolDataBean.getPendMemPoolSize().longValue();

		        HMCLogger.log("modifyVRMPool:allocated entitled memory > pend pool size, require:" + diff);
			      releaseBean = cecMgr.listMemoryReleasablePartitions(memPoolId, null);
			      if ( releaseBean.getTotalMemoryCanBeReleased() == null || 
				    releaseBean.getTotalMemoryCanBeReleased().longValue() == 0 ) {
				HMCLogger.log("modifyVRMPool(): Total Entitlement needs exceeds pool size specified!");
				
				throw new PIHscServerException("A421");
		            }

		            // Memory type 0 marks a pool decrease in the release bean. The partitions
		            // listed are limited to this pool.
		            releaseBean.setMemoryType(new UnsignedInt8((short) 0)); //decrease pool size 
		            releaseBean.setMemoryRequired(new UnsignedInt32(diff));
    			    HMCLogger.log("modifyVRMPool returns releaseBean");
			    return releaseBean;
		        } else {
			    HMCLogger.log("modifyVRMPool(): OK to decrease Pool Size");
			    memPoolDataBean.setPsp1ID(psp1ID);
			    memPoolDataBean.setPsp2ID(psp2ID);
			    configurePoolInfo( memPoolDataBean, psp1ID, psp2ID);
		        }

		    }
		} else {
		    HMCLogger.log("modifyVRMPool:only changing max pool size");
		    memPoolDataBean.setPendMemPoolSize( pendPoolSize );
		    memPoolDataBean.setPsp1ID(psp1ID);
		    memPoolDataBean.setPsp2ID(psp2ID);
		    configurePoolInfo( memPoolDataBean, psp1ID, psp2ID);
		}
		HMCLogger.log("modifyVRMPool:save pool info to Nvram");
		    //populate the data bean with values needing to be updated in NVRAM from poolObjects in the repository
		memPoolDataBean.setMemPoolName("DefaultMemPool");
		if (memPoolDataBean.getPendMemPoolMaxSize() == null) {
		    memPoolDataBean.setPendMemPoolMaxSize(pendMaxPoolSize); 
		}
		if (memPoolDataBean.getPendMemPoolSize() == null) {
		    memPoolDataBean.setPendMemPoolSize(pendPoolSize); 
		}
		memPoolDataBean.setPsp1ID(psp1ID);
		memPoolDataBean.setPsp2ID(psp2ID);
		OmSharedMemPoolUtils.savePoolInfoToNvram(cecMgr, memPoolDataBean);

		
		HMCLogger.log("Exiting OmSharedMemPoolMgr::modifyVRMPoolSize() with releaseBean to be null");
        // releaseBean is null here, which tells the caller the change was applied rather than
        // deferred.
        return releaseBean;
    }

    public void cleanupStaleDevices(String lparName, UnsignedInt8 memPoolId)
    throws PIHscServerException, RException {
        HMCLogger.log("Entering OmSharedMemPoolMgr:cleanupStaleDevices()");
        OmLparMgr lparMgr = cecMgr.getLparMgr(lparName);
        if (lparMgr == null) {
            throw new PIHscServerException("A41B", new String[]{ lparName }, null);
        }
        // paging devices of a PSP are not cleaned up here
        if (lparMgr.isPSP()) {
            throw new PIHscServerException("A45A", new String[]{ lparMgr.getUserDefinedName() }, null);
        }
        deactivateAllPagingDevices(lparName, memPoolId);
        removeAllPagingDevices(lparName, memPoolId);
        HMCLogger.log("Exiting OmSharedMemPoolMgr::cleanupStaleDevices()");
    }

    /**
     * Gets a List of stream Ids for active paging devices of an lpar.
     *
     * @param lparName Name of the lpar, either user defined display or ID.
     * @param memPoolId pool ID of the pool
     * @return List of stream Ids for active paging devices.
     *
     * @throws PIHscServerException
     * @throws RException 
     *
     */
    public List<UnsignedInt64> getActiveDevices(String lparName, UnsignedInt8 memPoolId)
    throws PIHscServerException, RException {
	HMCLogger.log("Entering OmSharedMemPoolMgr::getActiveDevices()");
	HMCLogger.log("lparName:" + lparName);
        HMCLogger.log("poolID:" + memPoolId);
	
	PspInfoReturnData returnData;
	
	OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr, lparName);
	
	ArrayList<UnsignedInt64> pagingStreams = new ArrayList<UnsignedInt64>();
	 
	String deviceState = "active";
	HMCLogger.log("getActiveDevices: device state filter sent down: " + deviceState );

	String lparNameWithPoolId = lparName;
	returnData = rmcClient.queryPagingDevice(lparNameWithPoolId, memPoolId, null, deviceState, null, null,null, false);
	
	OmSharedMemPoolUtils.checkRMCReturnCode(returnData.getRmcReturnCode());
	int rc = returnData.getCmdReturnCode();
	if (rc != 0) {
	    HMCLogger.log("get active devices return code:" + rc);
	    // rc 83 (no active devices) gives an empty list rather than an error.
	    if (rc == 83) {
		// lpar doesn't have active PE devices, just return the empty list
		return pagingStreams;
	    }
	    // rc 91 means the VIOS has no paging pool. The pool is created and an empty list is
	    // returned, since a new pool has no active devices.
	    if (rc == 91) {
		    // have no paging pool on my VIOS
		    HMCLogger.log("createPagingDevice:invalid paging pool returned, create the paging pool.");
		    // create the paging pool 
		    createPagingPool(lparName, memPoolId, true);  
		    // no error is passed on, the empty list is returned
		    return pagingStreams;		
  
	    }
	    OmSharedMemPoolUtils.checkViosMgrReturnCode(rc);
	}
	HMCLogger.log("getActiveDevices : returnData : " + returnData);
		
	VRMResponseParser pspXmlParser = new VRMResponseParser(null);    
	// lparName is expected in the form "id*name". The id is taken from the text before the first
	// "*". A name without "*" makes indexOf return -1, and substring then throws.
	UnsignedInt16 lparId = new UnsignedInt16(lparName.substring(0, lparName.indexOf("*"))); //name contains id and partition

	// get the usefuldisplayname for the error message
	OmLparMgr mgr = cecMgr.getLparMgr(lparName);
	if(mgr == null) {
		throw new PIHscServerException("A41B", new String [] {lparId.toString()}, null);
	}
	pspXmlParser.setExtraInfo(null,null, mgr.getUserDefinedName(), lparId);
		
	HMCLogger.log("getActiveDevices:returnData.getPSPXmlData = " +returnData.getPSPXmlData());
	pspXmlParser.changeFiltering(null);
	pspXmlParser.parse(returnData.getPSPXmlData());	
		
	MemDeviceDataBean pspDevicesBean = pspXmlParser.getMemDeviceDataBean();	
		
	int size = pspDevicesBean.size();
	for (int i = 0; i < size; i++) {
	    HMCLogger.log("getActiveDevices: i = " + i );
	    HMCLogger.log("deviceName:" + pspDevicesBean.getDeviceName(i));
	    HMCLogger.log("lparName" + pspDevicesBean.getLparName(i));
	    HMCLogger.log("Type:" + pspDevicesBean.getType(i));
	    HMCLogger.log("State:" + pspDevicesBean.getState(i));
	    pagingStreams.add(pspDevicesBean.getStreamID(i));
	    HMCLogger.log("streamID added to the returning list: " + pspDevicesBean.getStreamID(i));
	}
		
	HMCLogger.log("Exiting OmSharedMemPoolMgr::getActiveDevices()");
	return pagingStreams;
    }	
    
    /**
     * Deactivates a specified paging device given a stream id for a paging device LPAR and lpar name. 
     *
     * @param lparName Name of the lpar, either user defined display name or Id
     * @param streamId Stream Id of the paging device to be de-activated on PE LPAR
     * 
     * @return int if operation is successful(0) 
     * @throws PIHscServerException 
     */

    public int deactivatePagingDevice(String lparName, UnsignedInt64 streamId)
    throws PIHscServerException {
        HMCLogger.log("Entering OmSharedMemPoolMgr::deactivatePagingDevice()");
        HMCLogger.log("lparName:" + lparName);

        PspInfoReturnData returnData;
        
	OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr, lparName);
	
        returnData = rmcClient.deactivatePagingDevice(lparName, streamId);

        OmSharedMemPoolUtils.checkRMCReturnCode(returnData.getRmcReturnCode());
        int rc = returnData.getCmdReturnCode();
        // rc 83 (no devices available for this partition) is not an error here
        if ((rc != 0) && (rc != 83)) {
        	OmSharedMemPoolUtils.checkViosMgrReturnCode(rc);
        }

        HMCLogger.log("Exiting OmSharedMemPoolMgr::deactivatePagingDevice()");
        return 0;
    }
	
    
     /*
     * Activates a specified paging device with the PE lpar, sending down parameters that will be required by an appropriate PE LPAR.
     * 
     * @param lparName VRM source LPAR Name
     * @param streamId, device stream id
     * @param deviceName, paging device name,(server side device name)
     * @param devType, device Type
     * @param psp2Id, secondary paging service partition lpar id    
     * 
     * @return int 0 if operation successful.
     * @throws PIHscServerException
     */

    public int activatePagingDevice(String lparName, UnsignedInt64 streamId, String deviceName, 
                             String devType, UnsignedInt16 psp2Id) throws PIHscServerException
    {
        HMCLogger.log("Entering OmSharedMemPoolMgr::activatePagingDevice()");
        HMCLogger.log("lparName:" + lparName);

        PspInfoReturnData returnData;
        
	OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr, lparName);
	 
	String secondPspId = null;
	if (psp2Id != null) {
	    secondPspId = psp2Id.toString();
	}
	returnData = rmcClient.activatePagingDevice(lparName, streamId, deviceName, devType, secondPspId);

        OmSharedMemPoolUtils.checkRMCReturnCode(returnData.getRmcReturnCode());
        int rc = returnData.getCmdReturnCode();
        // on rc 80 with a secondary PSP id given, retry without it
        if (secondPspId != null && rc == 80) {
            // try again without secondPspId, just use default one
            returnData = rmcClient.activatePagingDevice(lparName, streamId, deviceName, devType, null);
            OmSharedMemPoolUtils.checkRMCReturnCode(returnData.getRmcReturnCode());
            rc = returnData.getCmdReturnCode();
            if (rc != 0) {
                OmSharedMemPoolUtils.checkViosMgrReturnCode(rc);
            }
        }
        else if (rc != 0) {
            OmSharedMemPoolUtils.checkViosMgrReturnCode(rc);
        }

        HMCLogger.log("Exiting OmSharedMemPoolMgr::activatePagingDevice()");
        return 0;
    }
	
    /**
     * Updates a paging device with a new property value of the device. 
     * 
     * @param lparName, name of the source PE LPAR.
     * @param memPoolId, pool Id
     * @param streamId, a unique uint64 value for device stream ID.
     * @param redundant, redundant paging device property value that is to be updated.
     * @param deviceStateFilter, filter to limit matched devices containing this device state.
     * 
     * @return int 0 if operation successful.
     * @throws PIHscServerException
     * @throws RException
     **/
    public int updatePagingDevice(String lparName, UnsignedInt8 memPoolId, UnsignedInt64 streamId, Boolean redundant, String deviceStateFilter)
    throws PIHscServerException, RException {
	HMCLogger.log("Entering OmSharedMemPoolMgr::updatePagingDevice()");
	HMCLogger.log("lparName:" + lparName);
	
	PspInfoReturnData returnData;
	String flag = "yes";
	// A null redundant value throws a NullPointerException on unboxing. true is sent as "yes" and
	// false as "no".
	if (!redundant)
	    flag = "no";
	HMCLogger.log("redundantflag:" + flag);
	
	OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr, lparName);
	
	returnData = rmcClient.updatePagingDevice(lparName, streamId, flag, deviceStateFilter);
	OmSharedMemPoolUtils.checkRMCReturnCode(returnData.getRmcReturnCode());
	int rc = returnData.getCmdReturnCode();
	if (rc != 0) {
			// rc 91 means no paging pool exists on the VIOS, so one is created. The device update
			// itself is not retried, yet the method still returns 0.
			if (rc == 91) {
				// have no paging pool on my VIOS
				HMCLogger.log("createPagingDevice:invalid paging pool returned, create the paging pool.");
				// create the paging pool 
				createPagingPool(lparName, memPoolId, true);  		
			}
			else {
		    OmSharedMemPoolUtils.checkViosMgrReturnCode(rc);
			}
	}
	
	HMCLogger.log("Exiting OmSharedMemPoolMgr::udpatePagingDevice()");
	return 0;
}
}
