package com.ibm.hsc.objmgr.cec;

import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.ReleasePartitionBean;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.fsp.cmdhelpers.FspRequiredMemoryInfo;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.vrm.OmSharedMemPoolUtils;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50MemPool;
import com.ibm.hsc.rep.v50.R50Partition;
import com.ibm.hsc.rep.v50.R50WLMCluster;

import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Works out and releases memory of LPARs on this CEC that are not running. Every release path
 * takes the FSP LPAR lock first and releases it on each return and throw.
 */
public class OmCecReleaseResourcesUtils
{
	OmCecMgr mCecMgr;
	private FspLockHelper mFspLockHelper = null;
	static final int MAX_CLUSTER_ID = 32767;
	private int mLockType = 64;

	OmCecReleaseResourcesUtils(OmCecMgr mgr)
	{
		mCecMgr = mgr;
	}
	/**
	 * Lists what LPAR's memory can be released from the CEC.
	 * The input parameter is a list of lparids(accessibleLpars)
	 * that the requester has permission to release resources from.
	 * 
	 * @param accessibleLpars LPAR IDs. The lpar list is the list that the requester has permission to release resources from.
	 * If it is null, it means the requester has permission to release resources from all lpars.
	 * @return the lpars whose memory can be released and the total memory that can be released
	 */
    public ReleasePartitionBean listMemReleasableLparsFromDedLpars(Vector accessibleLpars) throws PIHscServerException, RException
    {
    	HMCLogger.log("Entering:OmCecReleaseResourcesUtils::listMemReleasableLparsFromDedLpars()");
		ReleasePartitionBean lparsDataBean = new ReleasePartitionBean();
		if (accessibleLpars != null) {
			for (int i = 0; i < accessibleLpars.size(); i++) {
				UnsignedInt16 lid = (UnsignedInt16)accessibleLpars.elementAt(i);
				HMCLogger.log("accessibleLpar[" + i + "] =" + lid.toString());
			}
		} else {
			HMCLogger.log("accessibleLpars is null");
		}
		int j = 0;
		Vector lparAssociators = mCecMgr.getObject().associators( 99 );
		long totalMemCanBeRelease = 0;
		UnsignedInt16 lparID;
		if (lparAssociators != null) {
	   		//array of EWLM lpars.
			Vector lparsInEWLMs = getLparsInEWLMs();
			//go through the lpar list
			for (int i=0; i< lparAssociators.size(); i++)	{
				RObject tmpObject         = (RObject) lparAssociators.elementAt( i );
				lparID = LparUtils.getPartitionID ((String) tmpObject.getProperty(R50Partition.Index_Name));
				HMCLogger.log("lpar id = " + lparID.toString());
				//Check if this lpar is in the list that the requestor has permission to release resources from.
				if (accessibleLpars != null && !accessibleLpars.contains(lparID)) {
					HMCLogger.log("lpar is not in the accessible lpars list.");
					continue;
				}
				UnsignedInt8 partitionState = (UnsignedInt8)tmpObject.getProperty(R50Partition.Index_PartitionState);
				UnsignedInt8 memMode = (UnsignedInt8)tmpObject.getProperty(R50Partition.Index_CurrMemMode);
				// Only LPARs whose CurrMemMode is 255 and whose PartitionState is 0 are counted.
				// All others add nothing to the result.
				if (memMode.intValue() == 255 &&
				    partitionState.intValue() == 0) {
					int memoryToBeReleased = 0;
				    //calculate the max. (dedicated) memory value that can be released.
				    //If the LPAR is in EWLM, only the memory above the current minimum memory counts.
				    UnsignedInt32 currAllocMem = (UnsignedInt32) tmpObject.getProperty( R50Partition.Index_CurAllocMem );
				    UnsignedInt32 currMinMem   = (UnsignedInt32) tmpObject.getProperty( R50Partition.Index_CurMinMem );
					if (lparsInEWLMs.contains(tmpObject)) {
					    // For an EWLM member, only memory above the current minimum counts. For
					    // example, 4096 allocated with a 1024 minimum gives 3072 that can be
					    // released.
					    memoryToBeReleased = currAllocMem.intValue() - currMinMem.intValue();
					} else {
						memoryToBeReleased = currAllocMem.intValue();
					}
					// A zero or negative amount is skipped, so the LPAR does not appear in the
					// bean at all.
					if (memoryToBeReleased > 0) {
						PILPARDataBean lparDataBean = new PILPARDataBean(PILPARDataBean.memory_release_keys);
						lparDataBean.setUserDefinedName((String) tmpObject.getProperty( R50Partition.Index_UserDefinedName ));
						lparDataBean.setInternalName((String) tmpObject.getProperty( R50Partition.Index_Name ));
						HMCLogger.log("Adding lpar:" + lparID.toString());
						lparDataBean.setPartitionID(lparID);
						lparDataBean.setCurAllocMem(currAllocMem);
						lparDataBean.setCurMinMem(currMinMem);
						lparDataBean.setMemoryCanBeReleased(new UnsignedInt32(memoryToBeReleased));
						//update totalMemCanBeRelease
						totalMemCanBeRelease += memoryToBeReleased;
						// j advances only when an LPAR is added, so the filled slots stay
						// contiguous from 0.
						lparsDataBean.setLparDataBean(lparDataBean, j++);
					}
				}
			} 
		}
		// The total is summed in a long and then stored as an UnsignedInt32.
		lparsDataBean.setTotalMemoryCanBeReleased(new UnsignedInt32(totalMemCanBeRelease));
		HMCLogger.log("TotalMemCanBeRelease:" +totalMemCanBeRelease);
		HMCLogger.log("Exiting::OmCecReleaseResourceUtils::listMemReleasableLparsFromDedLpars()");
	 	return lparsDataBean;
    }

	/**
	 * list memory that can be released from lpars in a Shared Memory Pool.
	 * This interface is to list what memory can be released from the shared memory pool 
	 * or from the lpars in that pool by releasing memory from the lpars.
	 * 
	 * @param poolId	The identifier of the Shared Memory Pool to list what memory can be released from it.
	 * @param accessibleLpars Returned list contains only lpars that are in the list. Its meaning is that the requestor
	 * 			has permission to release resources from these lpars. If it is null, it means the caller has
	 * 			permission to release resources from all lpars.
	 * @return the lpars whose entitled memory can be released and the total memory that can be released
	 */
    public ReleasePartitionBean listMemReleasableLparsFromLparsInPool(UnsignedInt8 poolId, Vector accessibleLpars) 
    		throws PIHscServerException, RException {
		HMCLogger.log("Entering:OmCecReleasableResourcesUtils::listMemReleasableLparsFromLparsInPool");
		HMCLogger.log("PoolID" + poolId.toString());
		if (accessibleLpars != null) {
			for (int i = 0; i < accessibleLpars.size(); i++) {
				UnsignedInt16 lid = (UnsignedInt16)accessibleLpars.elementAt(i);
				HMCLogger.log("accessibleLpar[" + i + "] =" + lid.toString());
			}
		} else {
			HMCLogger.log("accessibleLpars is null");
		}
    	ReleasePartitionBean lparsDataBean = new ReleasePartitionBean();
    	UnsignedInt16 lparID;
		RObjectId objId = new RObjectId("root/ibmhscS1_0", 46);
    	objId.setKeyValue( R50MemPool.Key_MemPoolID, poolId);
		objId.setKeyValue( R50MemPool.Key_SystemName, mCecMgr.getCecName());
		Vector lparAssociators = objId.getObject().associators(126) ;
		int j = 0; //position in lparsDataBean
		long totalMemCanBeRelease = 0;
		if (lparAssociators != null) {
			for (int i=0; i< lparAssociators.size(); i++)	{
				RObject tmpObject         = (RObject) lparAssociators.elementAt( i );
				lparID = LparUtils.getPartitionID ((String) tmpObject.getProperty(R50Partition.Index_Name));
				HMCLogger.log("lpar id = " + lparID.toString());
				//Check if this lpar is in the list that the requestor has permission to release resources from.
				if (accessibleLpars != null && !accessibleLpars.contains(lparID)) {
					HMCLogger.log("lpar is not in the accessible lpars list.");
					continue;
				}
				UnsignedInt8 partitionState = (UnsignedInt8)tmpObject.getProperty(R50Partition.Index_PartitionState);
				// Only LPARs in PartitionState 0 are listed. All of their current entitled memory
				// counts as releasable.
				if (partitionState.intValue() == 0) {
				    UnsignedInt32 currEntMem = (UnsignedInt32) tmpObject.getProperty( R50Partition.Index_CurrEntMem );
				    HMCLogger.log("Assigned ent mem:" + currEntMem);
				    if (currEntMem.intValue() > 0) {
						PILPARDataBean lparDataBean = new PILPARDataBean(PILPARDataBean.memory_release_keys);
						lparDataBean.setUserDefinedName((String) tmpObject.getProperty( R50Partition.Index_UserDefinedName ));
						lparDataBean.setInternalName((String) tmpObject.getProperty( R50Partition.Index_Name ));
						lparDataBean.setPartitionID(lparID);
						HMCLogger.log("current entitled mem > 0, Adding lpar:" + lparID.toString());
						lparDataBean.setCurrEntitledMem(currEntMem);
						//for the lpar in the list, the current entitled memory can be released.
						HMCLogger.log("TRACE:ent mem can be released:" + currEntMem.intValue());
						lparDataBean.setMemoryCanBeReleased(currEntMem);
						// longValue is used so that summing several LPARs does not overflow an
						// int.
						totalMemCanBeRelease += currEntMem.longValue();
						lparsDataBean.setLparDataBean(lparDataBean, j++);
				    }
			   }
		    }
		}
		lparsDataBean.setTotalMemoryCanBeReleased(new UnsignedInt32(totalMemCanBeRelease));
		HMCLogger.log("totalMemCanBeReleased:" + totalMemCanBeRelease);
		HMCLogger.log("Exiting::OmCecReleaseResourcesUtils::listMemReleasableLparsFromLparsInPool()");
		return lparsDataBean;
    }

    /**
     * Releases entitled memory from an lpar in a shared memory pool.
	 * 
     * @param lparID
     * @param poolId	the shared memory pool of the lpar
     * @param entMemToBeRelease
     * @param stopOnErr	throw on error instead of returning 0
     * @return the entitled memory released, 0 if the lpar was skipped
     * @throws PIHscServerException
     */
    public long releaseEntitledMemory(UnsignedInt16 lparID, UnsignedInt8 poolId, UnsignedInt32 entMemToBeRelease, boolean stopOnErr)
		throws PIHscServerException, PIHscCmdMgrException, RException{
		HMCLogger.log("Entering:OmCecReleaseResourcesUtils::releaseEntitledMemory()");
		HMCLogger.log("lparID:" + lparID.toString());
		HMCLogger.log("poolID:" + poolId.toString());
		HMCLogger.log("memToBeReleased:"+entMemToBeRelease.toString());
		HMCLogger.log("stopOnErr:"+stopOnErr);
		// The LPAR manager key has the form "<lparID>*<cecName>", for example "5*" followed by the
		// CEC name.
		String lparKey = lparID.toString() + "*" + mCecMgr.getCecName();
		OmLparMgr lparMgr = mCecMgr.getLparMgr( lparKey );
		//lock FSP lpar cap
		obtainFspLparLock(lparMgr);
		try {

		//get the lpar object.
		RObject lparObject = lparMgr.getObject();

		//begin to check what's the state of the lpar
		UnsignedInt8 partitionState = (UnsignedInt8)lparObject.getProperty(R50Partition.Index_PartitionState);
		// Any state other than 0 releases the lock and stops. It throws A445 when stopOnErr is set
		// and returns 0 otherwise.
		if(partitionState.intValue() != 0){
			releaseFspLparLock();
			if(stopOnErr){
				throw new PIHscServerException("A445");
			}else{
				return 0;
			}
		}
		//lpar state is NOT ACTIVATED
		//check lpar slot defintion state
    	UnsignedInt8 origDefState = mCecMgr.getCmdHelper().getLparSlotDefinitionState(lparID);
    	UnsignedInt8 newDefState = new UnsignedInt8((short)0);
    	//used to mark whether we need to set back slot def state.
    	boolean setDefStateDone = false;
    	//get the old current entitled memory
    	UnsignedInt32 oldCurrEntMem = (UnsignedInt32) lparObject.getProperty( R50Partition.Index_CurrEntMem );
    	//calculate the min. entitled memory. 
    	int minEntMem = OmSharedMemPoolUtils.getTotalBaseEntMem(lparObject);
    	//if the current ent mem - what will be released <  min entitled memory,
    	//then we need to set lpar definition state to non-bootable
    	if(oldCurrEntMem.intValue()-entMemToBeRelease.intValue() < minEntMem){
    		//need to set the state to non-bootable state, 
    		//however, the ent memory to be released can't bigger than current ent mem
    		entMemToBeRelease = new UnsignedInt32(oldCurrEntMem.intValue());
	    	if(stopOnErr){
	    		try{
	    			setLparToNonBootable(lparID, origDefState, newDefState);
	    		}catch(PIHscServerException e){
	    			releaseFspLparLock();
	    			throw e;
	    		}
	    		// setDefStateDone is true only after the state change succeeded. Later failures
	    		// therefore try to revert only a state that was actually changed.
	    		setDefStateDone = true;
	    	}else{
	    		try{
	    			setDefStateDone = false;
		    		setLparToNonBootable(lparID, origDefState, newDefState);
		    		setDefStateDone = true;
		    	}catch(PIHscServerException e){
		    		logSetDefStateError(lparID, origDefState, newDefState);
		    		//release the lpar lock
		    		releaseFspLparLock();
		    		//doesn't throw exception, go on to do the next lpar.
		    		return 0;
		    	}	    	
	    	}
    	}    	
		//then we need to set LPAR pending memory value
    	long newPendingEnt =  oldCurrEntMem.intValue() - entMemToBeRelease.intValue();
		UnsignedInt32 newPendingVal = new UnsignedInt32(newPendingEnt);
		//create parameters
		Long zeroValueA = new Long(-1);
		Long zeroValueB = new Long(-1);
		if(stopOnErr){
			try{				
				// On failure here the slot definition state is not reverted. Only the lock is
				// released. Exceptions that are not PIHscServerException become 3423.
				mCecMgr.getCmdHelper().setPendingLparMemoryV2VRM(
			    		lparID,
			    		poolId,
			    		new UnsignedInt8((short) 255), //partAutoAssignment
			    		zeroValueA,
			    		zeroValueB,
			    		zeroValueA,
			    		newPendingVal,
			    		new UnsignedInt8((short) 255),
			    		new UnsignedInt16(65535), //pendingPrimVnicSlot
			    		new UnsignedInt8((short) 255), //pendingVnicFlags
			    		new UnsignedInt64(UnsignedInt64.MAX_VALUE),
					    new UnsignedInt64(UnsignedInt64.MAX_VALUE));			    
			}catch (PIHscServerException e){
				//release the lock
				releaseFspLparLock();
				throw e;
			}catch (Exception e){
				//release the lock
				releaseFspLparLock();
				throw new PIHscServerException("3423");
			}
		}else{
			try{
			    mCecMgr.getCmdHelper().setPendingLparMemoryV2VRM(
			    		lparID,
			    		poolId,
			    		new UnsignedInt8((short) 255), //partAutoAssignment
			    		zeroValueA,
			    		zeroValueB,
			    		zeroValueA,
			    		newPendingVal,
			    		new UnsignedInt8((short) 255),
			    		new UnsignedInt16(65535), //pendingPrimVnicSlot
			    		new UnsignedInt8((short) 255), //pendingVnicFlags
			    		new UnsignedInt64(UnsignedInt64.MAX_VALUE),
					    new UnsignedInt64(UnsignedInt64.MAX_VALUE));
			}catch(Exception e){
				// In the continue-on-error path, a changed definition state is set back and any
				// failure to do so is only logged. The method then returns 0 so the caller can go
				// on.
				logSetPendEntMemError(lparID, newPendingVal);
				if(setDefStateDone){
					try{
						setLparToOriginalState(lparID, origDefState);
					}catch(PIHscServerException e2){
						logSetDefStateError(lparID, newDefState, origDefState);						
					}
				}
				//release the lock
				releaseFspLparLock();
				//doesn't throw exception, go on to do the next lpar.
				return 0;
			}
		}
		//release the lpar cap
		releaseFspLparLock();
		HMCLogger.log("Exiting:OmCecReleaseResourcesUtils::releaseEntitledMemory()");
		// This returns the amount actually requested from the FSP, which may be larger than the
		// argument after clamping.
		return entMemToBeRelease.longValue();
		} finally {
			releaseFspLparLock();
		}
    }

	public long releaseRegularMemory(UnsignedInt16 lparID, UnsignedInt32 entMemToBeRelease, boolean stopOnErr)
		throws PIHscServerException, PIHscCmdMgrException, RException{
		HMCLogger.log("Entering:OmCecReleaseResourcesUtils::releaseRegularMemory()");
		HMCLogger.log("lparID:" + lparID.toString());
		HMCLogger.log("memToBeReleased:"+entMemToBeRelease.toString());
		HMCLogger.log("stopOnErr:"+stopOnErr);
		String lparKey = lparID.toString() + "*" + mCecMgr.getCecName();
		OmLparMgr lparMgr = mCecMgr.getLparMgr( lparKey );
		//lock FSP lpar cap
		obtainFspLparLock(lparMgr);
		try {

		//get the lpar object.
		RObject lparObject = lparMgr.getObject();

		//begin to check what's the state of the lpar
		UnsignedInt8 partitionState = (UnsignedInt8)lparObject.getProperty(R50Partition.Index_PartitionState);
		if(partitionState.intValue() != 0){
			releaseFspLparLock();
			if(stopOnErr){
				throw new PIHscServerException("A445");
			}else{
				return 0;
			}
		}
		//lpar state is NOT ACTIVATED
		//check lpar slot defintion state
    	UnsignedInt8 origDefState = mCecMgr.getCmdHelper().getLparSlotDefinitionState(lparID);
    	HMCLogger.log("DefState:"+origDefState);
    	UnsignedInt8 memModeFlag = null;
    	//used to mark whether we need to set back slot def state.
    	boolean setDefStateDone = false;

    	//translate the slot definition state to the memory mode flag
    	if(origDefState.intValue() == 2 ||
    			origDefState.intValue() == 1 ||
    			origDefState.intValue() == 4 ||
    			origDefState.intValue() == 3 ||
    			origDefState.intValue() == 18 ||
    			origDefState.intValue() == 17 ){
    		memModeFlag = new UnsignedInt8((short)1);
    	}else if(origDefState.intValue()== 66 ||
    			 origDefState.intValue()== 65 ){
    		memModeFlag = new UnsignedInt8((short)2);
    	}else if(origDefState.intValue()== 130 ||
    			 origDefState.intValue()== 129 ){
    		memModeFlag = new UnsignedInt8((short)3);
    	}
    	UnsignedInt8 newDefState = new UnsignedInt8((short)0);
    	//get current allocated memory
    	UnsignedInt32 curAllocMem = (UnsignedInt32)lparObject.getProperty(R50Partition.Index_CurAllocMem);
    	HMCLogger.log("curAllocMem:"+curAllocMem.intValue());
    	//get current min memory
    	UnsignedInt32 curMinMem = (UnsignedInt32)lparObject.getProperty(R50Partition.Index_CurMinMem);
    	HMCLogger.log("curMinMem:"+curMinMem.intValue());
    	//calculate the new pending memory value
    	int newPendingVal = curAllocMem.intValue()-entMemToBeRelease.intValue();
    	HMCLogger.log("newPendingValue:"+newPendingVal);
    	//check if in EWLM, if it is in EWLM, then memory below the current min memory can't be released
    	Vector lparsInEWLMs = this.getLparsInEWLMs();
		// An EWLM member may not go below its current minimum. The A447 error reports allocated
		// minus minimum as the most that can be released.
		if (lparsInEWLMs.contains(lparObject) && curMinMem.intValue() > newPendingVal) {
			//if it is in EWLM, return with error indicating we need to reduce how much memory
			//in order to release this much, pending allocated memory needs to be >= min memory
			releaseFspLparLock();
			if(stopOnErr){
			   throw new PIHscServerException("A447",new String[] {
			   	((new Integer(((curAllocMem.intValue()-curMinMem.intValue())))).toString())
			   },null);
			}else{
			  return 0;  
			}
		} else {
			// An LPAR outside EWLM may go below its minimum, but only after its slot is made
			// non-bootable.
			if (curMinMem.intValue() > newPendingVal) {
				//if it is not in EWLM and cur min mem > pending memory, then need to set the state to non-bootale state
				if(stopOnErr){
					try{
						setLparToNonBootable(lparID, origDefState, newDefState);
					}catch(PIHscServerException e){
						releaseFspLparLock();
						throw e;
					}
		    		setDefStateDone = true;
		    	}else{
		    		try{
		    			setDefStateDone = false;
				    	setLparToNonBootable(lparID, origDefState, newDefState);
				    	setDefStateDone = true;
			    	}catch(PIHscServerException e){
			    		logSetDefStateError(lparID, origDefState, newDefState);
			    		//release the lpar lock
			    		releaseFspLparLock();
			    		//doesn't throw exception, go on to do the next lpar.
			    		return 0;
			    	}	    	
		    	}	    	
			}
			UnsignedInt32 pendingValue;
			UnsignedInt32 newMinVal; 
			UnsignedInt32 newMaxVal;
			//get lmb size
		   	int lmbSize = mCecMgr.getLMBSize();
		   	HMCLogger.log("lmbSize:"+lmbSize);
		   	//get new pending value
			int realPendingVal = newPendingVal/lmbSize; 
			pendingValue = new UnsignedInt32(realPendingVal);
			HMCLogger.log("New pending:"+realPendingVal);
			//retrieve the hpt ratio for lpar.
		   	UnsignedInt8 hptRatio = mCecMgr.getRecommandedHptRatio();
		   	HMCLogger.log("hptRatio:"+hptRatio.byteValue());
		   	//declare returned value
		   	FspRequiredMemoryInfo reqinfo = null;
			// When the pending value is below curMinMem, the maximum is lowered to the pending
			// value and the minimum is recomputed from the FSP.
			if (newPendingVal < curMinMem.intValue()) {
				//need to set new max as the new pending memory and new min memory as the memory being needed to satisfy the max memory
				//call getrequiedmemory to get min memory needed for the new max memory, the new min memory will be this much memory
				newMaxVal = new UnsignedInt32((pendingValue.intValue()));
				//print max memory
				HMCLogger.log("New max:"+newMaxVal.intValue());
				//get min memory needed to satisfy the max memory
				try{
					int assignmentFlag = 0;
					if (lparMgr != null){
						UnsignedInt8 curMemMod = (UnsignedInt8)lparMgr.getProperty("CurrMemMode");
				    	if (curMemMod != null && curMemMod.intValue() == 255) {
				    		// assignmentFlag is 128 only when the LPAR's CurrMemMode reads 255. It
				    		// stays 0 when the property is missing.
				    		assignmentFlag = 128;
				    	}
					}					
					reqinfo = mCecMgr.getCmdHelper().getRequiredMinimumMemoryForMaximum(
							memModeFlag,
							hptRatio,
							newMaxVal,
							assignmentFlag);	
				}catch(Throwable e){
				  // Any Throwable from the query releases the lock. It becomes 0400 when stopOnErr
				  // is set and a 0 return otherwise.
				  if(stopOnErr){
				  	releaseFspLparLock();
					throw new PIHscServerException("0400", e);
				  }else{
				  	releaseFspLparLock();
					return 0;
				  }
				}
				// This converts regions back to memory units. For example, 4 regions * 256 = 1024.
				long newMinMem = reqinfo.getReqMinMemRegionsAssignedToLpar().longValue() * lmbSize;
				//print new min memory
				HMCLogger.log("Required min for max:"+newMinMem);
				//check if the required minimum for max memory is bigger than the new pending memory
				if(newMinMem > newPendingVal){
					HMCLogger.log("ERROR: required memory is not enough for max memory");
					//not enough memory for max memory
					if(stopOnErr){
						//release the lock
						releaseFspLparLock();
						throw new PIHscServerException("A44B",new String[] {
						  Long.toString(newMinMem),
                          curAllocMem.toString()
					    },null);
					}else{
						//release the lock
						releaseFspLparLock();
						//bypass the lpar without reverting the actions taken above
					    return 0;
					}
				}
				// The new minimum goes back to an LMB count for the FSP call.
				newMinVal =  new UnsignedInt32(newMinMem/lmbSize); 
			}else{
				// -1 is passed for both minimum and maximum when the pending value does not fall
				// below curMinMem.
				newMinVal = new UnsignedInt32(-1L); 
				newMaxVal = new UnsignedInt32(-1L);				
			}
			//we need to set LPAR pending memory value
			if(stopOnErr){
				//should catch the LPAR set pending memory fail exception
				try{
				  mCecMgr.getCmdHelper().setLparPendingMemory(
			  		lparID,
			  		new UnsignedInt8((short) 255),
			  		newMinVal,
			  		pendingValue,
			  		newMaxVal);
				}catch (PIHscServerException e){
					//release the lock
					releaseFspLparLock();
					throw e;
				}catch (Exception e){
					//release the lock
					releaseFspLparLock();
					throw new PIHscServerException("3423");
				}
			}else{
				//should not throw set pending memory fail exception
				try{
				  mCecMgr.getCmdHelper().setLparPendingMemory(
			  		lparID,
			  		new UnsignedInt8((short) 255),
			  		newMinVal,
			  		pendingValue,
			  		newMaxVal);
				}catch(Exception e){
					logSetPendMemError(lparID, pendingValue);
					if(setDefStateDone){
						try{
							setLparToOriginalState(lparID, origDefState);
						}catch(PIHscServerException e2){
							logSetDefStateError(lparID, newDefState, origDefState);						
						}
					}
					//release the lock
					releaseFspLparLock();
					//doesn't throw exception, go on to do the next lpar.
					return 0;
				}
			}
		}
		//release the lpar cap
		releaseFspLparLock();
		HMCLogger.log("Exiting:OmCecReleasableResourcesUtils::releaseRegularMemory()");
		return entMemToBeRelease.longValue();
		} finally {
			releaseFspLparLock();
		}
    }

	private void setLparToNonBootable(UnsignedInt16 lparID, UnsignedInt8 curDefState, UnsignedInt8 newDefState) throws PIHscServerException{
		HMCLogger.log("Entering:OmCecReleaseResourcesUtils::setLparToNonBootable()");
		HMCLogger.log("lparID:"+lparID.toString());
		HMCLogger.log("defState:"+curDefState.toString());
		HMCLogger.log("defStateSetTo:"+newDefState.toString());
		// Only states 2, 4, 66, 130 and 18 are mapped. Any other state leaves newState 0, so no
		// FSP call is made and the state stays as it is. The newDefState argument is only logged.
		int newState = 0;
		//map the bootable definition state to its non-bootable counterpart
		switch(curDefState.intValue()){
			case 2:
				newState = 1;
				break;
			case 4:
				newState = 3;
				break;
			case 66:
				newState = 65;
				break;
			case 130:
				newState = 129;
				break;
			case 18:
				newState = 17;
				break;
		}
		//create FSP_UINT8 object
		UnsignedInt8 fspDefState = new UnsignedInt8((short)newState);
		if(newState!=0){
			//set lpar definition state to the non-bootable state
			try{
				mCecMgr.getCmdHelper().setLparSlotDefinitionState(lparID,fspDefState);
			}catch (Throwable ex){
				// PIHscServerException passes through unchanged. Any other Throwable is wrapped as
				// 146D.
				if(ex instanceof PIHscServerException){
					throw (PIHscServerException)ex;
				}else{
					throw new PIHscServerException("146D",ex);
				}
			}
		}
		HMCLogger.log("Exiting:OmCecReleaseResourcesUtils::setLparToNonBootable()");		
	}

	public void setLparToOriginalState(UnsignedInt16 lparID, UnsignedInt8 defState) throws PIHscServerException{
		HMCLogger.log("OmCecReleaseResourcesUtils::setLparToOriginalState()");
		HMCLogger.log("lparID: "+lparID.toString());
		HMCLogger.log("defState:"+defState.toString());
		//set lpar definition state to the defState
		try{
			mCecMgr.getCmdHelper().setLparSlotDefinitionState(lparID,defState);
		}catch (Throwable e){
			// This uses the same wrapping rule as setLparToNonBootable: PIHscServerException as it
			// is, anything else as 146D.
			if(e instanceof PIHscServerException){
				throw (PIHscServerException)e;
			}else{
				throw new PIHscServerException("146D", e);
			}
		}
		HMCLogger.log("Exiting:OmCecReleaseResourcesUtils::setLparToOriginalState()");
	}

	/**
	 * This only logs a failed definition state change as system event 2367. It never throws.
	 */
	public void logSetDefStateError(UnsignedInt16 lparID, UnsignedInt8 defStateFrom, UnsignedInt8 defStateTo){
		StringBuffer msg = new StringBuffer();
		HMCLogger.log("Entering: OmCecReleaseResourcesUtils::logSetDefStateError()");
		msg.append("The Managed System " +mCecMgr.getCecName()).append(" ");
		msg.append("failed to set LPAR ");
		msg.append(lparID.toString()).append(" ");
		msg.append("from state:");
		msg.append(defStateFrom.toString());
		msg.append(" to state: ");
		msg.append(defStateTo.toString());
		HMCLogger.log("the msg to be logged:"+msg.toString());
		//log the error as a system event
        HSCLogUtils.logSystemEvent(
            (short)2367,
            msg.toString(),
            new String[]{mCecMgr.getSysName(),lparID.toString(),defStateFrom.toString(),defStateTo.toString()},null);
		HMCLogger.log("Exiting::OmCecReleaseResourcesUtils::logSetDefStateError()");
	}

	/**
	 * This logs a failed pending entitled memory change as system event 2368.
	 */
	public void logSetPendEntMemError(UnsignedInt16 lparID, UnsignedInt32 pendMem){
		HMCLogger.log("Entering:OmCecReleaseResourcesUtils::logSetPendEntMemError()");
		StringBuffer msg = new StringBuffer();
		msg.append("The Managed System "+ mCecMgr.getCecName()).append(" ");
		msg.append("failed to set LPAR ");
		msg.append(lparID.toString()).append(" ");
		msg.append("pending entitled memory to:");
		msg.append(pendMem.toString());   
		HMCLogger.log("msg to be logged:" + msg.toString());
		//log the error as a system event
        HSCLogUtils.logSystemEvent(
            (short)2368,
            msg.toString(),
            new String[]{mCecMgr.getSysName(),lparID.toString(),pendMem.toString()},null);
		HMCLogger.log("Exiting:OmCecReleaseResourcesUtils::logSetPendEntMemError()");
	}

	/**
	 * This logs a failed pending memory change as system event 2369.
	 */
	public void logSetPendMemError(UnsignedInt16 lparID, UnsignedInt32 pendMem){
		HMCLogger.log("Entering:OmCecReleaseResourcesUtils::logSetPendMemError()");
		StringBuffer msg = new StringBuffer();
		msg.append("The Managed System "+ mCecMgr.getCecName()).append(" ");
		msg.append("failed to set LPAR ");
		msg.append(lparID.toString()).append(" ");
		msg.append("pending memory to:");
		msg.append(pendMem.toString());
		HMCLogger.log("msg to be logged:"+ msg.toString());
		//log the error as a system event
        HSCLogUtils.logSystemEvent(
            (short)2369,
            msg.toString(),
            new String[]{mCecMgr.getSysName(),lparID.toString(),pendMem.toString()},null);
		HMCLogger.log("Exiting:OmCecReleaseResourcesUtils::logSetPendMemError()");
	}

	public Vector getLparsInEWLMs() throws RException  {
		//get list of lpar objects that are in EWLM.
		Vector lparsInEWLMs = new Vector();
		Vector wlmClusters = mCecMgr.getObject().associators(106) ;		
		if (wlmClusters != null && wlmClusters.size() > 0) {
			RObject tmpWlm;
    		for (int i = 0 ; i < wlmClusters.size(); i ++) {
    			tmpWlm = (RObject)wlmClusters.elementAt(i);
    			// Integer.parseInt throws NumberFormatException if CollectionID is not a decimal
    			// integer.
    			int wlmID = Integer.parseInt((String)tmpWlm.getProperty(R50WLMCluster.Key_CollectionID));		        	
    			// Only clusters with an ID up to MAX_CLUSTER_ID contribute LPARs.
    			if (wlmID <=MAX_CLUSTER_ID) {
    				//get the lpar objects in this EWLMs
    				Vector lparsInEWLM = tmpWlm.associators(129);
    				if (lparsInEWLM != null && lparsInEWLM.size() > 0) {
    					for (int j = 0; j < lparsInEWLM.size(); j++) {
    						RObject tmpLpar = (RObject)lparsInEWLM.elementAt(j);
    						// An LPAR in several clusters is added once per cluster. The contains
    						// checks elsewhere are not affected by this.
    						lparsInEWLMs.add(tmpLpar);
    						HMCLogger.log("getLparsInEWLMs added:"+(String)tmpLpar.getProperty("Name"));
    					}
    				}
    			}
    		}
		}
		return lparsInEWLMs;
	}
    /**
     * lock the LPAR on the FSP
     * @throws PIHscServerException
     */
    private void obtainFspLparLock(OmLparMgr lpMgr) throws PIHscServerException, RException
    {
		//Lock the LPAR
		HMCLogger.log("locking FSP...");
		// Each call replaces the shared helper field, so releaseFspLparLock always unlocks the
		// most recent lock. Overlapping calls on one instance would share this field.
		mFspLockHelper = new FspLockHelper(mCecMgr.getFspLockMgr(), mLockType);
		mFspLockHelper.addLparLock(lpMgr.getObjectId(), 64, false);
		mFspLockHelper.lock();
    }
    
    /**
     * unlock the LPAR on the FSP
     */
	private void releaseFspLparLock(){
		 // Failures while unlocking are only logged. This keeps an exception already being thrown
		 // by the caller from being replaced.
		 try {
             if (mFspLockHelper != null) {
             	//Unlock the LPAR
             	HMCLogger.log("Releasing the FSP LOCK");
             	mFspLockHelper.unlock();
             	mFspLockHelper = null;
             }
         }
         catch (Throwable e)
         {
         	HMCLogger.log("caught exception when release the FSP lock");
         	e.printStackTrace();
         }
	}
    
}
