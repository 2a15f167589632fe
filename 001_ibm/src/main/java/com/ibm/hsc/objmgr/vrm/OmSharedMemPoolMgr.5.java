package com.ibm.hsc.objmgr.vrm;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.MemDeviceDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

public class OmSharedMemPoolMgr
{
    
    private OmCecMgr cecMgr = null;
    
    /**
     * Removes the listed paging devices from a pool served by the single paging partition psp.
     * Per-device failures are appended to msg and the loop moves on. Only a failed query of the
     * pool's devices ends the whole call early. A null or empty device list returns without
     * changes.
     */
    private void removePagingDevicesFromSinglePspPool(String psp,
            UnsignedInt8 pool_id, MemDeviceDataBean devices, StringBuffer msg)
            throws PIHscServerException, RException
    {
        String deviceName;
        String pspName;
        UnsignedInt16 pspId;
        OmLparMgr pspMgr;
        HMCLogger.log("Entering OmSharedMemPoolMgr::removePagingDevicesFromSinglePspPool()");

        if (devices == null || devices.size() == 0)
        {
            HMCLogger.log("Exiting OmSharedMemPoolMgr::removePagingDevicesFromSinglePspPool()--no device specified.");
            return;
        }

        MemDeviceDataBean queryDeviceDataBean = new MemDeviceDataBean();        
        OmLparMgr lparMgr = cecMgr.getLparMgr(psp);
       
        
        try
        {
            // The pool is queried once before the loop, so every device is looked up in the same
            // snapshot. Failure here is reported against psp and ends the call.
            queryDeviceDataBean = queryPagingDevices(psp, pool_id,
                null, null, null, null, null, null, null, null, null);
        }
        catch (PIHscServerException excp)
        {                    
            msg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A483", "", new String[] { lparMgr.getUserDefinedName()}));
            msg.append(":");
            msg.append(excp.getErrorMsg());
            msg.append("\n");
            return;    
        }
        
        for (int loopCounter = 0; loopCounter < devices.size(); loopCounter++)
        {            
            deviceName = devices.getDeviceName(loopCounter);
            pspId = devices.getPspId(loopCounter);
            pspName = devices.getPspName(loopCounter);

            // Entries without a device name are skipped silently, with no message.
            if (deviceName == null || deviceName.length() == 0) 
            {
                continue;
            }

            // Each entry must name its paging partition by id or by user-defined name. When both
            // are given, the id wins.
            if (pspId == null && pspName == null)
            {
                msg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A468", "", new String []{deviceName}));
                continue;
            }
            
            String pspNameForMsg = "";
            if (pspId != null)
            {
                pspMgr = cecMgr.getLparMgr(pspId.intValue());
                pspNameForMsg = pspId.toString();
            }
            else//pspName != null
            {
                pspMgr = cecMgr.getLparMgrByUsrDefName(pspName);
                pspNameForMsg = pspName;
            }
        
            if (pspMgr == null) 
            {                            
               msg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A490", "", new String[] { deviceName, pspNameForMsg }));        
	           continue;                   
            }
            
            
            // Only devices whose owning partition is this pool's paging partition are handled
            // here; any other owner is reported and the device is skipped.
            if (pspMgr.getLparName() != psp) 
            {                
                msg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A469", "", new String [] {deviceName, pspNameForMsg}));
                continue;
            }

            // find the paging device in pd_list
            int index = -1;
            index = queryDeviceDataBean.getDeviceByName(deviceName);
            if (index == -1)
            {
                HMCLogger.log("removePagingDevicesFromPool:cannot find paging device:"+ devices.getDeviceName(loopCounter));
                msg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A46B", "", new String [] {deviceName,pspMgr.getUserDefinedName()}));
                msg.append("\n");
                continue;
            }

            UnsignedInt8 device_state = queryDeviceDataBean.getState(index);
            if(device_state == null){
                msg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A455", "", new String[] { deviceName, pspMgr.getUserDefinedName()}));
                msg.append("\n");
                continue;
            }
            UnsignedInt64 streamId = queryDeviceDataBean.getStreamID(index);

            // State 0 means the device is inactive. It is only removed, because deactivating it
            // again is not wanted.
            if (device_state.intValue() == 0)
            {
                // the paging device that needs to be removed is
                // at inactive state
                HMCLogger.log("Paging device at inactive state");
                
                //Note: do not deactivate it again!
                try
                {
                    removePagingDevice(psp, streamId);
                }
                catch (PIHscServerException excp)
                {
                    msg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A485", "", new String [] {deviceName,pspMgr.getUserDefinedName()}));
                    msg.append(":");
                    msg.append(excp.getErrorMsg());
                    msg.append("\n");
                    continue;            
                }
            }
            else
            {
                // the paging device that needs to be removed is
                // at active state 
                
            	HMCLogger.log("Paging device is active");
            	
            	try
            	{
            		// The client partition that uses the stream is looked up just before the call,
            		// so the activity check sees the current owner.
            		deactivateAndRemovePDonOnePsp(psp, pool_id, streamId, deviceName, cecMgr.getCmdHelper().findVRMStrmLpar(streamId), false);
            	}
            	catch (PIHscServerException excp)
                {
                    msg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A485", "", new String [] {deviceName,pspMgr.getUserDefinedName()}));
                    msg.append(":");
                    msg.append(excp.getErrorMsg());
                    msg.append("\n");
                    continue;            
                }
            }
        }// end for loop

        HMCLogger.log("Exiting OmSharedMemPoolMgr::removePagingDevicesFromSinglePspPool()");
        HMCLogger.log("msg = " + msg);
    }
    
        
    
    /**
     * Deactivates and removes one active paging device on one paging partition, guarded by the
     * state of the client partition that uses its stream. lparId 65535 means no client uses the
     * stream, so removal goes ahead without checks. A running client causes A41E unless
     * isSkipCheck is true. In that case nothing is done and the device stays in place. A stopped
     * client has its stream invalidated and is made non-bootable after removal. A client id with
     * no partition manager is treated like no client.
     */
    private void deactivateAndRemovePDonOnePsp(String psp, UnsignedInt8 pool_id, UnsignedInt64 streamId, String devName, UnsignedInt16 lparId, boolean isSkipCheck)
    	throws RException, PIHscServerException, PIHscCmdMgrException 
    {
    	HMCLogger.log("Entering OmSharedMemPoolMgr:deactivateAndRemovePDonOnePsp()");
    	// 65535 means no client lpar uses the stream
    	if (lparId.intValue() != 65535)
    	{
        	HMCLogger.log("JDOE:lpar is not NO_CLIENT_LPAR_ID");
       		OmLparMgr lparMgr1 = cecMgr.getLparMgr(lparId.intValue());
    		if (lparMgr1 != null)
    		{
    			// The method name reads as a negative, so this branch is the one for a running
    			// client partition.
    			if (!lparMgr1.isThisLparNotActive())
    			{
                    HMCLogger.log("JDOE:lpar is active");
                    if (isSkipCheck == false)
                    {
                        throw new PIHscServerException("A41E", new String[]{devName,lparMgr1.getUserDefinedName()}, null);
                    }
    			}
    			else
    			{
    	           	// Deactivation must come before removal for an active device. Invalidation and
    	           	// non-bootable marking follow the removal so the stopped client cannot boot on
    	           	// the removed stream.
    	           	deactivatePagingDevice(psp, streamId);
                    removePagingDevice(psp, streamId);
    				HMCLogger.log("JDOE:invalidate stream id in phyp");
    				OmSharedMemPoolUtils.invalidateStream(cecMgr, lparId, pool_id);
    				OmSharedMemPoolUtils.setLparNonBootable(cecMgr, lparId);
    			}
    		}
    		else
    		{
				HMCLogger.log("Lpar doesn't exisit");
		    	deactivatePagingDevice(psp, streamId);
		    	removePagingDevice(psp, streamId);
    		}
    	}
    	else//client lpar is no_client_lpar_id
    	{
            HMCLogger.log("No client lapr"); 
	    	deactivatePagingDevice(psp, streamId);
	    	removePagingDevice(psp, streamId);
    	}	    		    		
    	HMCLogger.log("Exiting OmSharedMemPoolMgr:deactivateAndRemovePDonOnePsp()");
    }        
      
    /**
     * Removes the listed paging devices from a pool served by two paging partitions, psp1 and
     * psp2. Both partitions are checked up front and any exception from those checks propagates.
     * Unlike the single-partition case, the pool is queried again for each device on the partition
     * that owns it. A failed query ends the whole call.
     */
    private void removePagingDevicesFromDualPspPool(String psp1, String psp2,
            UnsignedInt8 pool_id, MemDeviceDataBean devices, StringBuffer msg)
            throws PIHscServerException, RException
    {
        UnsignedInt16 pspId;
        String pspName;
        
        MemDeviceDataBean queryBeans1; 

        HMCLogger.log("Entering OmSharedMemPoolMgr::removePagingDevicesFromDualPspPool()");

        if (devices == null || devices.size() == 0) 
        {            
            HMCLogger.log("Exiting OmSharedMemPoolMgr::removePagingDevicesFromDualPspPool()--no device specified");
            return;
        }

        OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr, psp1);
        OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr, psp2);
        for (int loopCounter = 0; loopCounter < devices.size(); loopCounter++) 
        {            
            String deviceName = devices.getDeviceName(loopCounter);
            
            HMCLogger.log("DeviceName:"+deviceName);
            pspId = devices.getPspId(loopCounter);
            pspName = devices.getPspName(loopCounter);
            HMCLogger.log("inputPspid:"+pspId+" inputPspName: "+pspName);
            if (pspId == null && pspName == null) 
            {                
                msg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A468", "", new String []{deviceName}));
                continue;
            }
            
            // check if we have a right psp
            
            String pspnameForMsg = "";
            OmLparMgr pspMgr = null;
            if (pspId != null)
            {
                pspnameForMsg = pspId.toString();
                pspMgr = cecMgr.getLparMgr(pspId.intValue());
            }
            else//pspName != null
            {
                pspnameForMsg = pspName;
                pspMgr = cecMgr.getLparMgrByUsrDefName(pspName);
            }            
            
            if (pspMgr==null)
            {
                msg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A490", "", new String [] { deviceName, pspnameForMsg}));
                continue;
            }
            
            String pspName2OnLparMgr= pspMgr.getLparName();
            // In a dual pool the device may belong to either paging partition; an owner that is
            // neither one is reported and skipped.
            if (pspName2OnLparMgr != psp1 && pspName2OnLparMgr != psp2) 
            {
                
                msg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A469", "", new String [] {deviceName, pspnameForMsg}));               
                continue;
            }
            
            queryBeans1 = new MemDeviceDataBean(); 
            try
            {
                queryBeans1 = queryPagingDevices(pspName2OnLparMgr, pool_id,
                    null, null, null, null, null, null, null, null, null);
            }
            catch (PIHscServerException excp)
            {
                msg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A483", "", new String[] { pspMgr.getUserDefinedName()}));
                msg.append(":");
                msg.append(excp.getErrorMsg());
                msg.append("\n");
                return;
            }

            int index1 = -1;
            index1 = queryBeans1.getDeviceByName(deviceName);
            if (index1 == -1) 
            {
                msg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A46B", "", new String [] {deviceName,pspMgr.getUserDefinedName()}));
                msg.append("\n");
                continue;
            }

            String pspName1;
            String pspName2;
            // The partition that reported the device becomes pspName1 and the other becomes
            // pspName2. The device name and the first stream id are read from the pspName1 side,
            // and the alternate stream is removed on the pspName2 side.
            if (pspName2OnLparMgr==psp1)
            {
                HMCLogger.log("Remove PD: psp1Name matched, the deviceName is what PSP1 sees");
                pspName1 = psp1;
                pspName2 = psp2;
            }
            else //use else to cover the condition-- psp2Name is the local lpar name.
            {
                    
                HMCLogger.log("RemovePD: psp2Name matched, the deviceName is what PSP2 sees");
                pspName1 = psp2;
                pspName2 = psp1;
            }
           
            // A null state is reported but does not skip the device. The code below still reads
            // the state.
            UnsignedInt8 device_state = queryBeans1.getState(index1);
            if (device_state == null) 
            {                
                msg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptoinBundle","A455","",new String [] {deviceName,pspMgr.getUserDefinedName()}));
                msg.append("\n");
            }

            // look up the redundancy usage for this entry.
            Boolean redundantUsage = queryBeans1.getRedundancyUsage(index1);

            UnsignedInt64 streamId = queryBeans1.getStreamID(index1);
            // A redundant device has a second stream on the other paging partition. Its id is
            // derived from the first stream id, so both streams can be deactivated and removed as
            // a pair.
            UnsignedInt64 streamId2 = OmSharedMemPoolUtils.generateAltStrmId(streamId);
            
            try
            {
                // A redundant device is removed from both partitions. A standard device is handled
                // like the single-partition case, on the partition that reported it.
                if (redundantUsage.equals(Boolean.TRUE)) 
                {                	
                   	
                	HMCLogger.log("device to be removed is a redundant device.");
                	
                    HMCLogger.log("get the device bean from both PSPs");
                    
                    // get all paging devices bean from both PSPs
                    
                    MemDeviceDataBean queryBeans2 = null;
                    // This query runs on both partitions and is filtered by stream id with
                    // redundancy set to true. An empty result means the partner partition does not
                    // see the device, so it is handled as a device on one partition.
                    queryBeans2 = queryPagingDevicesOnTwoPsps(pspName1, pspName2, pool_id, 
                    		null, streamId, null, null, null, 0, null, null, Boolean.TRUE);
                    
                    if (queryBeans2 == null || queryBeans2.size() == 0 )
                    {
                    	
                    	//The redundant PD can only be seen on one PSP
                    	
                       	HMCLogger.log("The redundant PD can only be seen on one PSP.");
                    	// When only one partition sees the device, only its first stream is
                    	// removed, on that partition.
                    	if(device_state.intValue() == 0){
                    		HMCLogger.log("the device is inactive.");
	                		removePagingDevice(pspName2OnLparMgr, streamId);
                    }else{
                    	HMCLogger.log("the device is active.");
                    	deactivateAndRemovePDonOnePsp(pspName2OnLparMgr, pool_id, streamId, deviceName, cecMgr.getCmdHelper().findVRMStrmLpar(streamId), false);
                    }
                    	HMCLogger.log("Exiting OmSharedMemPoolMgr:removePagingDeviceFromDualPspPool()");
                    	continue;
                    	
                    }
                    HMCLogger.log("redundant Paging device, check its state...");

                    // redundant devices. 
                    if (queryBeans2.getState(0).intValue() == 0 && queryBeans2.getRedundantState(0).intValue() == 0)
                    {
                    	HMCLogger.log("redundant PD is inactive, no deactivation is needed.");
                    }
                    else
                    {
	    				HMCLogger.log("removePagingDevicesFromPool:device is active.");
	    					
	    				
	    				// find the client lpar using the first stream
	    				UnsignedInt16 lparId = cecMgr.getCmdHelper().findVRMStrmLpar(streamId);
	    			                  	
	                	// find the client lpar using the second stream
	    				UnsignedInt16 lparId2 = cecMgr.getCmdHelper().findVRMStrmLpar(streamId2);
	    				
	    				// When each stream has its own client partition, each side is checked and
	    				// deactivated on its own. If either client is still running, the device is
	    				// reported and skipped. Steps already done on the first stream are not
	    				// undone.
	    				if (lparId.intValue() != lparId2.intValue())
	                	{
	    					HMCLogger.log("lparID != lparID2");
	    					// 65535 means no client lpar uses the stream
	    					if (lparId.intValue() != 65535)
	    					{
		    					HMCLogger.log("stream is being used by:"+lparId.intValue());
		    					
		    					OmLparMgr lparMgr1 = cecMgr.getLparMgr(lparId.intValue());
	    						if (lparMgr1 != null)
	    						{
	    			    			if (!lparMgr1.isThisLparNotActive())
	    			    			{
	    	    						HMCLogger.log("JDOE:lpar is active");
	    			    	       		msg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A41E","", new String [] {deviceName, lparMgr1.getUserDefinedName()}));	
	    			    	    		continue;
	    			    			}
	    			    			else
	    			    			{
	    	    						HMCLogger.log("JDOE:lpar is not active");
	    			    		       	deactivatePagingDevice(pspName2OnLparMgr, streamId);
	    	    						OmSharedMemPoolUtils.invalidateStream(cecMgr, lparId, pool_id);
	    								OmSharedMemPoolUtils.setLparNonBootable(cecMgr, lparId);
	    			    			}
	    						}
	    						else
	    						{
	    							HMCLogger.log("lpar doesn't exist");
	    					       	deactivatePagingDevice(pspName2OnLparMgr, streamId);
	    						}
	    					}
	    					else//no client lpar
	    					{
		    					HMCLogger.log("no client lpar");
	           	       			deactivatePagingDevice(pspName2OnLparMgr, streamId);
	    					}
	    					    					
	    					// The alternate stream is deactivated on pspName2, the partner
	    					// partition, not on the partition that reported the device.
	    					if (lparId2.intValue() != 65535)
	    					{
		    					HMCLogger.log("altstream is being used by:"+lparId2.intValue());
		    					OmLparMgr lparMgr1 = cecMgr.getLparMgr(lparId2.intValue());
	    						if (lparMgr1 != null)
	    						{
	    			    			if (!lparMgr1.isThisLparNotActive())
	    			    			{
	    	    						HMCLogger.log("JDOE:lpar is active");
	    			    	       		msg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A41E", "", new String[] {deviceName,lparMgr1.getUserDefinedName()}));	
	    			    	    		continue;
	    			    			}
	    			    			else
	    			    			{
	    	    						HMCLogger.log("JDOE:lpar is not active");
	    			    		       	deactivatePagingDevice(pspName2, streamId2);
	    	    						OmSharedMemPoolUtils.invalidateStream(cecMgr, lparId2, pool_id);
	    								OmSharedMemPoolUtils.setLparNonBootable(cecMgr, lparId2);
	    			    			}
	    						}
	    						else
	    						{
	    							HMCLogger.log("lpar doesn't exist");
		           	       			deactivatePagingDevice(pspName2, streamId2);
	    						}
	    					}
	    					else//no client lpar
	    					{
		    					HMCLogger.log("no client lpar");
	           	       			deactivatePagingDevice(pspName2, streamId2);
	    					}
	                	}
	                	else
	                	{
	    					HMCLogger.log("lparID and lparID2 are the same.");
	                		// When one client uses both streams, one activity check covers both.
	                		// The stream is invalidated and the partition made non-bootable only
	                		// once.
	                		if (lparId.intValue() != 65535)
	                		{
	    						HMCLogger.log("JDOE:both streams are being used by the same lpar:"+lparId.intValue());
	    						OmLparMgr lparMgr1 = cecMgr.getLparMgr(lparId.intValue());
	    						if (lparMgr1 != null)
	    						{
	    							if (!lparMgr1.isThisLparNotActive())
	    			    			{
	    	    						HMCLogger.log("JDOE:lpar is active");
	    			    	       		msg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A41E", "", new String [] {deviceName, lparMgr1.getUserDefinedName()}));	
	    			    	    		continue;
	    			    			}
	    			    			else
	    			    			{
	    			    				// for both streams
	    	        	       			deactivatePagingDevice(pspName2OnLparMgr, streamId);
	    	        	       			deactivatePagingDevice(pspName2, streamId2);
	    	    						HMCLogger.log("JDOE:invalidate stream id in phyp");
	    	    						OmSharedMemPoolUtils.invalidateStream(cecMgr, lparId, pool_id);
	    								OmSharedMemPoolUtils.setLparNonBootable(cecMgr, lparId);
	    			    			}	
	    						}
	    						else
	    						{
	    							HMCLogger.log("smp doesn't exist, just deactive and remove");
	    			    			deactivatePagingDevice(pspName2OnLparMgr, streamId);
	    			    			deactivatePagingDevice(pspName2, streamId2);
	    						}

	                		}
	                		else
	                		{
		    					HMCLogger.log("No lpar is using the streams");
		    					// for both streams
           	       				deactivatePagingDevice(pspName2OnLparMgr, streamId);
           	       				deactivatePagingDevice(pspName2, streamId2);
	                		}
	    				}
	                }
	                // both streams are in inactive state now.
	
	                HMCLogger.log("remove paging device vios call begins:");
                        
                    // remove the first paging device
                    removePagingDevice(pspName2OnLparMgr, streamId);

                    try
                    {
                    	// remove the second paging device                
                        removePagingDevice(pspName2, streamId2);
                    }
                    catch (PIHscServerException excp)
                    {
                    	// If the second removal fails, the first device is added back so the pair
                    	// stays consistent. Type 0 is re-added as "pv" and any other type as "lv".
                    	// The size comes from the caller's input bean, not from the queried one.
                    	HMCLogger.log("failed to remove the paging device on the second psp, roll back...");
                        // roll back: add the first paging device again
                        String typeName="";
                        if(queryBeans1.getType(index1).shortValue() == 0){
                        	typeName ="pv";
                        }else{
                        	typeName = "lv";
                        }
                       
                        addPagingDevice(pspName2OnLparMgr, pool_id, 
                        		streamId, true, deviceName, devices.getSize(loopCounter), typeName);
                        msg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A485", "", new String [] {deviceName,pspMgr.getUserDefinedName()}));
                        msg.append(":");
                        msg.append(excp.getErrorMsg());
                        msg.append("\n");
                        continue;
                    }
                    
                    
                    HMCLogger.log("remove paging device vios call finished.");                  
                }
                else  // standard paging device
                {
                    // A standard device is removed directly when inactive (state 0), otherwise it
                    // goes through the client-partition checks.
                    if(device_state.intValue() == 0){
                		removePagingDevice(pspName2OnLparMgr, streamId);
                    }
                    else
                    {
                    	deactivateAndRemovePDonOnePsp(pspName2OnLparMgr, pool_id, streamId, deviceName, cecMgr.getCmdHelper().findVRMStrmLpar(streamId), false);
                    }
                }
            }
            catch (PIHscServerException excp)
            {
                msg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A485", "", new String [] {deviceName, pspMgr.getUserDefinedName()}));
                msg.append(":");
                msg.append(excp.getErrorMsg());
                msg.append("\n");
                continue;            
            }
        }// end for loop

        HMCLogger.log("Exiting OmSharedMemPoolMgr::removePagingDevicesFromDualPspPool.");
        HMCLogger.log("msg = " + msg);
    }
    
        
}
