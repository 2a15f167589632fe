package com.ibm.hsc.objmgr.vrm;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.MemDeviceDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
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
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Manages shared memory pools. It finds the partitions on a pool and the paging devices on its two
 * paging VIOS partitions (PSPs), and the code here rewires or reconciles them before a PSP is
 * removed or changed.
 */
public class OmSharedMemPoolMgr {

    private OmCecMgr cecMgr;

	/**
	 * @param sharedMemPoolRep - represents the real shared memory pool
	 * @param removePrimary - if true, it means the primaryPSP will be removed
	 * @param removeSecondary - if true, it means the secondaryPSP will be removed
	 * @param secondaryVIOS - the secondary PSP's VIOS parititon's manager
	 * @param primaryVIOS - the primary PSP's VIOS partition's manager
	 * @throws PIHscServerException
	 * @throws RException 
	 */
    private void checkSMPsForRemoveOrChangePsp(RObject sharedMemPoolRep, boolean removePrimary, boolean removeSecondary, OmLparMgr secondaryVIOS, OmLparMgr primaryVIOS) throws PIHscServerException, RException{
        HMCLogger.log("Entering OmSharedMemPoolMgr::checkSMPsForRemoveOrChangePsp()");
        // Gets the partitions associated with this pool. A null or empty result skips both passes,
        // so the method then only logs entry and exit.
        Vector partitionVector = sharedMemPoolRep.associators(126);
        UnsignedInt8 poolIndex = (UnsignedInt8)sharedMemPoolRep.getProperty(R50MemPool.Index_MemPoolID);
        UnsignedInt64 MAX_UINT64 = new UnsignedInt64(UnsignedInt64.MAX_VALUE);
        UnsignedInt64 MIN_UINT64 = new UnsignedInt64(UnsignedInt64.MIN_VALUE);
        String errorInfozzz = "\n";
        boolean oneongoingMsg = false;
        // There are two passes. The first only checks and can throw before anything changes. The
        // second changes state, so nothing is touched unless every partition passes the check.
        if(partitionVector != null && partitionVector.size()>0){
            for(int i=0;i<partitionVector.size();i++){
                RObject tempPartition = (RObject)partitionVector.elementAt(i);
                UnsignedInt8 usedPSP = (UnsignedInt8)tempPartition.getProperty(R50Partition.Index_PSPUsage);
                OmLparMgr tempLparMgr = cecMgr.getLparMgr(tempPartition.getObjectId());
                UnsignedInt16 tempLparIndex = tempLparMgr.getLparIndexUint16();
                UnsignedInt64 strmId_primary =(UnsignedInt64) tempPartition.getProperty(R50Partition.Index_StreamIDForPrimary);
                UnsignedInt64 strmId_secondary =(UnsignedInt64) tempPartition.getProperty(R50Partition.Index_StreamIDForSecondary);
                // A running partition blocks the operation when its PSP usage is 2 or 3. It also
                // blocks when the usage is 0 and the primary is being removed, or 1 and the
                // secondary is being removed. All such partition names are collected so that one
                // error lists them all.
                if(!tempLparMgr.isThisLparNotActive()&&
                    ((usedPSP.byteValue() == 0 && removePrimary)||(usedPSP.byteValue() == 1 && removeSecondary)||
                     (usedPSP.byteValue() ==2)||(usedPSP.byteValue() ==3))){
                    oneongoingMsg = true;
                    errorInfozzz = errorInfozzz + tempLparMgr.getUserDefinedName();
                    errorInfozzz = errorInfozzz +"\n";
                }
            }
            // Message A465 names the primary VIOS and the newline-separated list of blocking
            // partitions. Because it is thrown here, the second pass is never reached.
            if(oneongoingMsg){
                throw new PIHscServerException("A465",
                        new String[]{primaryVIOS.getUserDefinedName(), errorInfozzz} , null);
            }else{
                for(int i=0;i<partitionVector.size();i++){
                    RObject tempPartition = (RObject)partitionVector.elementAt(i);
                    UnsignedInt8 usedPSP = (UnsignedInt8)tempPartition.getProperty(R50Partition.Index_PSPUsage);
                    OmLparMgr tempLparMgr = cecMgr.getLparMgr(tempPartition.getObjectId());
                    UnsignedInt16 tempLparIndex = tempLparMgr.getLparIndexUint16();
                    UnsignedInt64 strmId_primary =(UnsignedInt64) tempPartition.getProperty(R50Partition.Index_StreamIDForPrimary);
                    UnsignedInt64 strmId_secondary =(UnsignedInt64) tempPartition.getProperty(R50Partition.Index_StreamIDForSecondary);
                    UnsignedInt8 PSPOfKernel = (UnsignedInt8)tempPartition.getProperty(R50Partition.Index_CurrPSPServingPartition);
                    HMCLogger.log("**************************************");
                    HMCLogger.log("lparID:"+tempLparIndex);
                    HMCLogger.log("Current PSP Usage:"+usedPSP);
                    HMCLogger.log("***************************************");
                    
                    // Only inactive partitions are reconfigured. Active partitions that reach this
                    // point did not match the blocking rule, so they are left alone.
                    if(tempLparMgr.isThisLparNotActive()){
                        // Usage 0 or 1 whose own PSP is being removed. The partition is switched
                        // to the other PSP: usage 0 becomes 1, and usage 1 becomes 0.
                        if((usedPSP.byteValue() == 0 && removePrimary)||(usedPSP.byteValue() == 1&& removeSecondary)){
                            //this is non-redundant 
                            //if removing one of the PSPs, we will make primaryPsp
                            //serving these paritions
                            HMCLogger.log("SMP:"+tempLparIndex+" is non-redundant, the primary PSP will be removed");
                            HMCLogger.log("condition 1");
                            UnsignedInt8 primaryPSP = null;
                            if(usedPSP.byteValue()==0 && removePrimary){
                                HMCLogger.log("switch primary psp to psp2");
                                primaryPSP = new UnsignedInt8((short)1);
                            }else{
                                HMCLogger.log("switch primary psp to psp1");
                                primaryPSP = new UnsignedInt8((short)0);
                            }
                            
                        
                             // A failed deactivation is only printed. The pending memory change
                             // below still runs, so the new PSP is set even if the old device
                             // stays active.
                             try{
                                 deactivatePagingDevice(primaryVIOS.getLparName(), strmId_primary);
                                }catch(PIHscServerException e){
                                    e.printStackTrace();
                                }
                            
                            
                        	//Make it nonredundant so that we can remove primary/secondary psp associated with this partition
                            HMCLogger.log("Make it non-redundant so we can remove the PSP");
                          	// A pending memory change for the partition in this pool, with the
                          	// chosen PSP as its new primary. The -1, 65535 and zero values are
                          	// passed in the other fields the same way in every branch.
                          	cecMgr.getCmdHelper().setPendingLparMemoryV2VRM(
                          			tempLparMgr.getLparIndexUint16(), 
                          			(UnsignedInt8)sharedMemPoolRep.getProperty(R50MemPool.Index_MemPoolID),
                          			new UnsignedInt8((short)-1),
							      	new Long(0L), new Long(0L), new Long(0L), new UnsignedInt32(0),primaryPSP,
							      	new UnsignedInt16(65535),new UnsignedInt8((short)-1),
							      	MIN_UINT64,MIN_UINT64);
                          	// Marks the partition non-bootable after its paging setup has been
                          	// changed.
                          	OmSharedMemPoolUtils.setLparNonBootable(cecMgr, tempLparIndex);
                        }else if(usedPSP.byteValue()==2){
                            // Usage 2 with the primary being removed: the partition switches to
                            // PSP value 1. The other branch, usage 2 without removing the primary,
                            // switches it to 0.
                            if(removePrimary){
                                HMCLogger.log("condition 2");
                                UnsignedInt8 primaryPSP = new UnsignedInt8((short)1);
                                HMCLogger.log("JDOE:update paging device first");
                                try{   
                                    // Both paging devices are deactivated before the change: the
                                    // primary stream on the primary VIOS and the secondary stream
                                    // on the secondary VIOS. A failure in either one is printed
                                    // and the code goes on.
                                    deactivatePagingDevice(primaryVIOS.getLparName(), strmId_primary);
                                   }catch(PIHscServerException e){
                                    e.printStackTrace();
                                }
                                try{
                                    deactivatePagingDevice(secondaryVIOS.getLparName(), strmId_secondary);
                                   }catch(PIHscServerException e){
                                    e.printStackTrace();
                                }
                               
                            
                            
                            	cecMgr.getCmdHelper().setPendingLparMemoryV2VRM(
                            			tempLparMgr.getLparIndexUint16(), 
                            			(UnsignedInt8)sharedMemPoolRep.getProperty(R50MemPool.Index_MemPoolID),
                            			new UnsignedInt8((short)-1),
										new Long(0L), new Long(0L), new Long(0L), new UnsignedInt32(0),primaryPSP,
										new UnsignedInt16(65535),new UnsignedInt8((short)-1),
										MIN_UINT64,MIN_UINT64);

                            	OmSharedMemPoolUtils.setLparNonBootable(cecMgr, tempLparIndex);
                            }else{
                                HMCLogger.log("condition 3");
                                UnsignedInt8 primaryPSP = new UnsignedInt8((short)0);
                                HMCLogger.log("JDOE:udpate paging device first");
                                try{   
                                    deactivatePagingDevice(primaryVIOS.getLparName(), strmId_primary);
                                   }catch(PIHscServerException e){
                                    e.printStackTrace();
                                }
                                try{
                                    deactivatePagingDevice(secondaryVIOS.getLparName(), strmId_secondary);
                                   }catch(PIHscServerException e){
                                    e.printStackTrace();
                                }
                               
                            
                            	cecMgr.getCmdHelper().setPendingLparMemoryV2VRM(
                            			tempLparMgr.getLparIndexUint16(), 
                            			(UnsignedInt8)sharedMemPoolRep.getProperty(R50MemPool.Index_MemPoolID),
                            			new UnsignedInt8((short)-1),
										new Long(0L), new Long(0L), new Long(0L), new UnsignedInt32(0),primaryPSP,
										new UnsignedInt16(65535),new UnsignedInt8((short)-1),
										MIN_UINT64,MIN_UINT64);
                            	OmSharedMemPoolUtils.setLparNonBootable(cecMgr, tempLparIndex);
                            }
                        }else if(usedPSP.byteValue()==3){
                            if(removePrimary){
                                UnsignedInt8 primaryPSP = new UnsignedInt8((short)1);
                                HMCLogger.log("condition 4");
                                HMCLogger.log("Update paging first");
                                try{
                                    deactivatePagingDevice(primaryVIOS.getLparName(), strmId_secondary);
                                   }catch(PIHscServerException e){
                                    e.printStackTrace();
                                }
                                try{               
                                    deactivatePagingDevice(secondaryVIOS.getLparName(), strmId_primary);
                                   }catch(PIHscServerException e){
                                    e.printStackTrace();
                                }
                                
                            	cecMgr.getCmdHelper().setPendingLparMemoryV2VRM(
                            			tempLparMgr.getLparIndexUint16(), 
                            			(UnsignedInt8)sharedMemPoolRep.getProperty(R50MemPool.Index_MemPoolID),
                            			new UnsignedInt8((short)-1),
										new Long(0L), new Long(0L), new Long(0L), new UnsignedInt32(0),primaryPSP,
										new UnsignedInt16(65535),new UnsignedInt8((short)-1),
										MIN_UINT64,MIN_UINT64);
                            	OmSharedMemPoolUtils.setLparNonBootable(cecMgr, tempLparIndex);
                            }else{
                                UnsignedInt8 primaryPSP = new UnsignedInt8((short)0);
                                HMCLogger.log("condition 5");
                                HMCLogger.log("Update paging device first");
                                try{
                                    deactivatePagingDevice(primaryVIOS.getLparName(), strmId_secondary);
                                   }catch(PIHscServerException e){
                                    e.printStackTrace();
                                }
                                try{
                                    deactivatePagingDevice(secondaryVIOS.getLparName(), strmId_primary);
                                   }catch(PIHscServerException e){
                                    e.printStackTrace();
                                }
                                
                            	cecMgr.getCmdHelper().setPendingLparMemoryV2VRM(
                            			tempLparMgr.getLparIndexUint16(), 
                            			(UnsignedInt8)sharedMemPoolRep.getProperty(R50MemPool.Index_MemPoolID),
                            			new UnsignedInt8((short)-1),
										new Long(0L), new Long(0L), new Long(0L), new UnsignedInt32(0),primaryPSP,
										new UnsignedInt16(65535),new UnsignedInt8((short)-1),
										MIN_UINT64,MIN_UINT64);
                            	OmSharedMemPoolUtils.setLparNonBootable(cecMgr, tempLparIndex);
                            }
                        }else{
                            // Inactive partitions with usage 0 or 1 whose own PSP stays are left
                            // unchanged.
                            HMCLogger.log("PSP usage is non-redunant and the primary is the remaining psp");
                        }
                    }
                }
            }
        }
        HMCLogger.log("Exiting OmSharedMemPoolMgr::checkSMPsForRemoveOrChangePsp()");
        }

    /**This function is used to update all the redundant paging devices visible on VIOS which will be 
     * removed or change its PSP in future
     * @param primary: which VIOS (useage) paging devices should be updated
     * @param dedicatedVIOS: vios instance
     * @param errorInfos: return information
     * @throws PIHscServerException
     * @throws RException
     */
    private void updateRedundantPagingDevices(UnsignedInt8 primary, OmLparMgr dedicatedVIOS, StringBuffer errorInfos) throws PIHscServerException, RException{
        HMCLogger.log("Entering OmSharedMemPoolMgr:updateRedundantPagingDevices()");
        MemDeviceDataBean deviceInfos = new MemDeviceDataBean(); 
        try{
            // The TRUE argument asks for redundant paging devices only. If the query fails,
            // message A483 is appended and the method returns without updating anything.
            deviceInfos = queryPagingDevices(dedicatedVIOS.getLparName(),primary, null,null, null, null, null, Boolean.TRUE, null, null, null);
        }catch(PIHscServerException e){
            errorInfos.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A483","",
                    new String[]{dedicatedVIOS.getUserDefinedName()}));
            errorInfos.append(":");
            errorInfos.append(e.getErrorMsg());
            errorInfos.append("\n");
            return;
        }
        if(deviceInfos != null && deviceInfos.size()>0){
            for(int i=0;i<deviceInfos.size(); i++){
                String pDeviceName = deviceInfos.getDeviceName(i);
                UnsignedInt64 streamID = deviceInfos.getStreamID(i);
                try{
                    // Updates each device with FALSE. A failure on one device appends message A486
                    // with the device and VIOS name, and the loop moves on to the next device.
                    updatePagingDevice(dedicatedVIOS.getLparName(), primary, streamID,new Boolean(Boolean.FALSE.booleanValue()), null);
                }catch(PIHscServerException e2){
                    errorInfos.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A486","",
                            new String[]{pDeviceName,dedicatedVIOS.getUserDefinedName()}));
                    errorInfos.append(":");
                    errorInfos.append(e2.getErrorMsg());
                    errorInfos.append("\n");
                }
            }
        }
       HMCLogger.log("Exiting OmSharedMemPoolMgr:updateRedundantPagingDevices()"); 
}
    
    /**This function is used for Remove/Move a SMP
     * get all the redundant paging devices which are visible on both psp1 and psp2
     * 
     * @param pspAID - id of the first VIOS
     * @param pspBID - id of the second VIOS
     * @param primary - PSP usage passed on to the paging device queries
     * @param deviceName - device name filter
     * @param streamId - stream id filter, null for all
     * @param deviceState - "active", "inactive", or null/empty for all
     * @param sizeGreaterThan - lower size filter
     * @param sizeLesserThan - upper size filter
     * @param filterConditions - filter names
     * @param filterValues - filter values
     * @param optValues - optional values flag
     * @return the merged paging devices
     * @throws PIHscServerException
     * @throws RException
     */
    private MemDeviceDataBean getRedundantPDsFromTwoPsps(String pspAID, String pspBID, UnsignedInt8 primary, String deviceName,
            UnsignedInt64 streamId, String deviceState, UnsignedInt32 sizeGreaterThan, UnsignedInt32 sizeLesserThan, String[] filterConditions,
            String[] filterValues, Boolean optValues) throws PIHscServerException, RException{
        HMCLogger.log("Entering OmSharedMemPoolMgr::getRedundantPDsFromTwoPsps()");
        MemDeviceDataBean beanx = new MemDeviceDataBean();
        OmLparMgr VIOS1 = cecMgr.getLparMgr(pspAID);
        OmLparMgr VIOS2 = cecMgr.getLparMgr(pspBID);
        HMCLogger.log("JDOE:get all the redundant PDs on vios1:"+pspAID);
        // Both queries pass null for the stream ID and state. Those filters are applied in this
        // method, after the state has been merged and the partner stream ID has been found.
        MemDeviceDataBean PD_psp1 = queryPagingDevices(pspAID,primary,
                deviceName, null, null, sizeGreaterThan,sizeLesserThan,true,filterConditions,filterValues,optValues);
        HMCLogger.log("JDOE:get all the redundant PDs on vios2:"+pspBID);
        MemDeviceDataBean PD_psp2 = queryPagingDevices(pspBID,primary,
                deviceName, null, null, sizeGreaterThan,sizeLesserThan,true,filterConditions,filterValues,optValues);
        //starting from psp1's pagingdevice, find the respective PSD on psp2
        if(PD_psp1.size()>0){
            for(int i=0;i<PD_psp1.size();i++){
               boolean matchedState = false;
               boolean matchedStrm = false;
               UnsignedInt64 strmId1 =  PD_psp1.getStreamID(i);
               // A device on psp1 is paired with the device on psp2 that has the alternate stream
               // ID derived from its own. A return of -1 means there is no partner.
               UnsignedInt64 strmId2 =  OmSharedMemPoolUtils.generateAltStrmId(strmId1);
               int index = PD_psp2.getDeviceByStreamID(strmId2);
               if(index == -1){
                   HMCLogger.log("the redundant paging device:"+PD_psp1.getDeviceName(i)+"is only visible on psp1");
                   //a paging device seen only on psp1 is removed, after deactivating it when it is active
                   try{
                       // State 1 is treated as active. An active device must be deactivated before
                       // it can be removed, so the partition using the stream is looked up first.
                       if(PD_psp1.getState(i).intValue()==1){
                           UnsignedInt16 lparIndex = cecMgr.getCmdHelper().findVRMStrmLpar(PD_psp1.getStreamID(i));
                           deactivateAndRemovePDonOnePsp(pspAID, primary, PD_psp1.getStreamID(i),
                                   PD_psp1.getDeviceName(i), lparIndex, false);
                       }else{
                           removePagingDevice(pspAID, PD_psp1.getStreamID(i));
                       }
                   }catch(PIHscServerException e){
                       //we will report this weired paging device to user 
                       HMCLogger.log("removing PD: "+PD_psp1.getDeviceName(i)+" on "+pspAID+" failed");
                       e.printStackTrace();
                   
                       // An empty or null deviceState matches every state. "inactive" matches
                       // state 0 and "active" matches state 1, ignoring case. Other states match
                       // only when there is no filter.
                       if(deviceState == null ||
                               (deviceState!=null&&deviceState.length()==0) ||
                               ((deviceState != null && deviceState.equalsIgnoreCase("inactive"))&&
                                       PD_psp1.getState(i).shortValue()==0)||
                                       ((deviceState != null && deviceState.equalsIgnoreCase("active"))&&
                                               PD_psp1.getState(i).shortValue()==1)){
                           matchedState = true;
                       }
                       // check if stream ID is on deviceStreamIds
                       if (streamId == null || 
                               ((streamId != null) && (streamId.longValue() == strmId1.longValue()))){              
                           matchedStrm = true;
                       }
                   
                       // The non-short-circuit & is harmless here because both operands are plain
                       // booleans that are already computed.
                       if(matchedState & matchedStrm){
                           beanx.addPagingDevice(PD_psp1.getDeviceName(i), null , PD_psp1.getSize(i),
                                   PD_psp1.getState(i), null, PD_psp1.getBlockState(i), null,
                                   PD_psp1.getRedundancyCapability(i), PD_psp1.getRedundancyUsage(i),
                                   PD_psp1.getPhysicalLocationCode(i), null,
                                   PD_psp1.getType(i), strmId1, null, PD_psp1.getVasiDrcName(i), null,
                                   VIOS1.getUserDefinedName(), null, VIOS1.getLparIndexUint16(), null, PD_psp1.getLparName(i), PD_psp1.getLparID(i));
                           HMCLogger.log("not able to remove this weired PD, so add it to the return bean:"+PD_psp1.getDeviceName(i));
                       }
                   }//catch exception
               }else{
                   HMCLogger.log("Found a match, do the merge");
                   UnsignedInt8 state1 = PD_psp1.getState(i); 
                   UnsignedInt8 state2 = PD_psp2.getState(index); 
                   //to decide the result of state
                   UnsignedInt8 compositeState = null;
                   // Merging the two states: when they are equal, that state is kept. Otherwise 1
                   // wins over everything, then 2. Two other unequal states leave compositeState
                   // null, and the filter below would then throw a NullPointerException when the
                   // state is "inactive" or "active".
                   if(state1.shortValue()== state2.shortValue()){
                       compositeState = new UnsignedInt8(state1.shortValue());
                   }else{
                       if((state1.shortValue()==1)||(state2.shortValue()==1)){
                           compositeState = new UnsignedInt8((short)1);
                       }else if((state1.shortValue()==2)||(state2.shortValue()==2)){
                           compositeState = new UnsignedInt8((short)2);
                       }
                   }
                  
                   // check if state is on deviceState
                   if(deviceState == null ||
                           (deviceState!=null&&deviceState.length()==0) ||
                           ((deviceState != null && deviceState.equalsIgnoreCase("inactive"))&&
                           compositeState.shortValue()==0)||
                           ((deviceState != null && deviceState.equalsIgnoreCase("active"))&&
                                   compositeState.shortValue()==1)){
                       matchedState = true;
                       HMCLogger.log("matchedState");
                   }
                   
                   // check if stream ID is on deviceStreamIds
                   if (streamId == null || 
                           ((streamId != null) && (streamId.longValue() == strmId1.longValue()))||
                           ((streamId != null) && (streamId.longValue() ==strmId2.longValue()))){
                       matchedStrm = true;
                       HMCLogger.log("matchedStrm");
                   }
                   UnsignedInt16 lparID = null;
                   String lparName = null;
                   // The client partition's ID and name come from psp1 when it has an ID there.
                   // Otherwise they come from psp2. Both are null when neither side has an ID.
                   if(PD_psp1.getLparID(i)!=null||
                           PD_psp2.getLparID(index)!=null){
                       if(PD_psp1.getLparID(i)!=null){
                           lparID = PD_psp1.getLparID(i);
                           lparName = PD_psp1.getLparName(i);
                       }else{
                           lparID = PD_psp2.getLparID(index);
                           lparName = PD_psp2.getLparName(index);
                       }
                   }
                   HMCLogger.log("lparID = "+lparID);
                   HMCLogger.log("lparName = "+lparName);
                   HMCLogger.log("Add this redundant device to return bean");
                   if(matchedState & matchedStrm){
                       // Size, type, redundancy and capability are taken from the psp1 side only.
                       // The per-side fields are state, block state, location code, stream ID,
                       // VASI name and VIOS.
                       beanx.addPagingDevice(PD_psp1.getDeviceName(i), PD_psp2.getDeviceName(index), PD_psp1.getSize(i),
                               state1, state2, PD_psp1.getBlockState(i), PD_psp2.getBlockState(index),
                               PD_psp1.getRedundancyCapability(i),PD_psp1.getRedundancyUsage(i),
                               PD_psp1.getPhysicalLocationCode(i), PD_psp2.getPhysicalLocationCode(index),
                               PD_psp1.getType(i), 
                               strmId1, strmId2, PD_psp1.getVasiDrcName(i), PD_psp2.getVasiDrcName(index),
                               VIOS1.getUserDefinedName(), VIOS2.getUserDefinedName(),
                               VIOS1.getLparIndexUint16(), VIOS2.getLparIndexUint16(),
                               lparName,lparID);
                   }
               }
            }
        }
        //now check if PSP2 has some weired PDs which should be reported to user
        HMCLogger.log("check if PSP2 has some weired PDs");
        // The second pass handles only psp2 devices with no psp1 partner. Matched pairs were
        // already added in the first pass, so this prevents duplicates.
        if(PD_psp2 != null && PD_psp2.size()>0){
            for(int i=0;i<PD_psp2.size();i++){
                boolean matchedState = false;
                boolean matchedStrm = false;
                String pDeviceName = PD_psp2.getDeviceName(i);
                UnsignedInt64 streamId2 = PD_psp2.getStreamID(i);
                // The same alternate-ID derivation is applied from the psp2 side to find its psp1
                // partner.
                UnsignedInt64 strmId1 = OmSharedMemPoolUtils.generateAltStrmId(streamId2);
                int index = PD_psp1.getDeviceByStreamID(strmId1);
                if(index == -1){
                    HMCLogger.log("redundant device only seen on PSP2:"+pDeviceName+" state:"+PD_psp2.getState(i));
                    //If the PD is active, deactivate it before removing it.
                    try{
                        // As with psp1, an active orphan device is deactivated, using the
                        // partition found from its stream, before it is removed on psp2.
                        if(PD_psp2.getState(i).intValue()==1){
                            UnsignedInt16 lparIndex = cecMgr.getCmdHelper().findVRMStrmLpar(PD_psp2.getStreamID(i));
                            deactivateAndRemovePDonOnePsp(pspBID, primary, PD_psp2.getStreamID(i),
                                    PD_psp2.getDeviceName(i), lparIndex, false);
                        }else{
                            removePagingDevice(pspBID, PD_psp2.getStreamID(i));
                        }
                    }catch(PIHscServerException e){
                        HMCLogger.log("remove PD: "+PD_psp2.getDeviceName(i)+" on "+pspBID+" failed");
                        e.printStackTrace();
                        //check if this PD is visible as inactive on PSP2
                        //if it's visible as inactive/active along with user's input, add it to return bean
                        if(deviceState == null ||
                                (deviceState!=null&&deviceState.length()==0) ||
                                ((deviceState != null && deviceState.equalsIgnoreCase("inactive"))&&
                                PD_psp2.getState(i).shortValue()==0)||
                                ((deviceState != null && deviceState.equalsIgnoreCase("active"))&&
                                        PD_psp2.getState(i).shortValue()==1)){
                            matchedState = true;
                        }
                        // check if stream ID is on deviceStreamIds
                        if (streamId == null || 
                                ((streamId != null) && (streamId.longValue() == streamId2.longValue()))){              
                            matchedStrm = true;
                        }
                    
                        if(matchedState & matchedStrm){
                            HMCLogger.log("can't remove this weired PD on vios2, add to the returnbean:"+PD_psp2.getDeviceName(i));
                            beanx.addPagingDevice(PD_psp2.getDeviceName(i),null,PD_psp2.getSize(i),
                                        PD_psp2.getState(i), null, PD_psp2.getBlockState(i), null, PD_psp2.getRedundancyCapability(i),
                                        PD_psp2.getRedundancyUsage(i),
                                        PD_psp2.getPhysicalLocationCode(i), null,
                                        PD_psp2.getType(i), streamId2, null,
                                        PD_psp2.getVasiDrcName(i), null,  VIOS2.getUserDefinedName(), null,
                                        VIOS2.getLparIndexUint16(),null,
                                        PD_psp2.getLparName(i), PD_psp2.getLparID(i));
                        }
                    }//catch exception
                }
            }
        }
        
        HMCLogger.log("Exiting OmSharedMemPoolMgr::getRedundantPDsOnTwoPsps(), the results are:");
        
        // Logs the merged bean before returning it. The returned bean can be empty but is never
        // null.
        OmSharedMemPoolUtils.printoutBean(beanx);
        return beanx;
    }
    
    
}
