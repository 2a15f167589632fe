package com.ibm.hsc.objmgr.vrm;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.parsers.vios.VRMResponseParser;
import com.ibm.hsc.client.MemDeviceDataBean;
import com.ibm.hsc.client.MemPoolDataBean;
import com.ibm.hsc.client.rmc.PspInfoReturnData;
import com.ibm.hsc.client.rmc.RmcViosMgrClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

public class OmSharedMemPoolMgr
{
	// CEC manager
	private OmCecMgr cecMgr = null;

	// RMC Vios Manager Client
	private RmcViosMgrClient rmcClient = null;

	public MemDeviceDataBean queryPagingDevicesOnTwoPsps(String name,
														 String redundantName,
														 UnsignedInt8 poolID, String poolName,
														 UnsignedInt64 streamID,
														 String vasiDrcName,
														 UnsignedInt32 sizeGteInclusive,
														 UnsignedInt32 sizeLteInclusive,
														 int queryOption, String[] queryResultType, String[] viosFilters, Boolean refresh)
		throws PIHscServerException, RException
	{
		HMCLogger.log("Entering OmSharedMemPoolMgr::queryPagingDevicesOnTwoPsps():" +
					  "option = " + queryOption);
		HMCLogger.log("vios1 = " + name + ", vios2 = " + redundantName + ", state = " +
					  vasiDrcName + ", streamID =" + streamID + ",minSize = " + sizeGteInclusive +
					  ",maxSize = " + sizeLteInclusive);

		MemDeviceDataBean retDataBean = new MemDeviceDataBean();

		// In option 1, each PSP is queried on its own and the second list is appended after the
		// first. Option 0 returns only the redundant pairs across both PSPs. Option 2 and any
		// unknown value return the redundant pairs followed by each PSP's own devices, first name
		// and then redundantName.
		switch( queryOption ){
		case 1:			// query each psp separately and merge the results
			// Each per-PSP query passes false for the boolean flag, while the redundant-pair
			// queries use their own handling.
			retDataBean = queryPagingDevices(name,poolID,poolName,streamID,
											 vasiDrcName,
											 sizeGteInclusive,sizeLteInclusive,
											 false,queryResultType,viosFilters,refresh);
			MemDeviceDataBean retDataBean2 = queryPagingDevices(redundantName,poolID,poolName,streamID,vasiDrcName,
																sizeGteInclusive,sizeLteInclusive,
																false,queryResultType,viosFilters,refresh);
			for( int i = 0; i < retDataBean2.size(); i++ ){
				retDataBean.addPagingDevice(retDataBean2.getDeviceName(i), retDataBean2.getSize(i),
											retDataBean2.getState(i),
											retDataBean2.getBlockState(i),
											retDataBean2.getRedundancyCapability(i),
											retDataBean2.getRedundancyUsage(i),
											retDataBean2.getPhysicalLocationCode(i),
											retDataBean2.getType(i),
											retDataBean2.getStreamID(i),
											retDataBean2.getVasiDrcName(i),
											retDataBean2.getPspName(i),
											retDataBean2.getPspId(i),
											retDataBean2.getLparName(i),
											retDataBean2.getLparID(i)
											);
			}
			break;
		case 0:
			// combination
			retDataBean = getRedundantPDsFromTwoPsps(name, redundantName,
													 poolID,poolName,
													 streamID,vasiDrcName,
													 sizeGteInclusive,sizeLteInclusive,
													 queryResultType,viosFilters,refresh);
			break;
		case 2:
		default:
			// getAll
			retDataBean = getRedundantPDsFromTwoPsps(name, redundantName,
													 poolID,poolName,
													 streamID,vasiDrcName,
													 sizeGteInclusive,sizeLteInclusive,
													 queryResultType,viosFilters,refresh);
			MemDeviceDataBean retDataBean3 = queryPagingDevices(name,poolID,poolName,streamID,
																vasiDrcName,
																sizeGteInclusive,sizeLteInclusive,
																false,queryResultType,viosFilters,refresh);
			for( int i = 0; i < retDataBean3.size(); i++ ){
				retDataBean.addPagingDevice(retDataBean3.getDeviceName(i), retDataBean3.getSize(i),
											retDataBean3.getState(i),
											retDataBean3.getBlockState(i),
											retDataBean3.getRedundancyCapability(i),
											retDataBean3.getRedundancyUsage(i),
											retDataBean3.getPhysicalLocationCode(i),
											retDataBean3.getType(i),
											retDataBean3.getStreamID(i),
											retDataBean3.getVasiDrcName(i),
											retDataBean3.getPspName(i),
											retDataBean3.getPspId(i),
											retDataBean3.getLparName(i),
											retDataBean3.getLparID(i)
											);
			}
			MemDeviceDataBean retDataBean4 = queryPagingDevices(redundantName,poolID,poolName,streamID,
																vasiDrcName,
																sizeGteInclusive,sizeLteInclusive,
																false,queryResultType,viosFilters,refresh);
			for( int i = 0; i < retDataBean4.size(); i++ ){
				retDataBean.addPagingDevice(retDataBean4.getDeviceName(i), retDataBean4.getSize(i),
											retDataBean4.getState(i),
											retDataBean4.getBlockState(i),
											retDataBean4.getRedundancyCapability(i),
											retDataBean4.getRedundancyUsage(i),
											retDataBean4.getPhysicalLocationCode(i),
											retDataBean4.getType(i),
											retDataBean4.getStreamID(i),
											retDataBean4.getVasiDrcName(i),
											retDataBean4.getPspName(i),
											retDataBean4.getPspId(i),
											retDataBean4.getLparName(i),
											retDataBean4.getLparID(i)
											);
			}
			break;
		}

		HMCLogger.log("Exiting OmSharedMemPoolMgr::queryPagingDevicesOnTwoPsps(), the results are:");
		OmSharedMemPoolUtils.printoutBean(retDataBean);
		return retDataBean;
	}

	public Integer getStreamCount(String lparName, String poolName, boolean refresh)
		throws PIHscServerException
	{
		HMCLogger.log("Entering OmSharedMemPoolMgr::getStreamCount()");
		HMCLogger.log("lparName:" + lparName);
		// The LPAR state and PSP capability are checked before any RMC call, so an unusable LPAR
		// fails before the request is sent.
		OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr, lparName);
		PspInfoReturnData returnData = rmcClient.getStreamCount(lparName, poolName, refresh);
		OmSharedMemPoolUtils.checkRMCReturnCode(returnData.getRmcReturnCode());
		int cmdrc = returnData.getCmdReturnCode();
		// A zero command return code skips the check. Any nonzero code is passed on to be
		// translated, which may throw.
		if (cmdrc != 0)
			OmSharedMemPoolUtils.checkViosMgrReturnCode(cmdrc);

		VRMResponseParser parser = new VRMResponseParser();
		parser.parse(returnData.getPSPXmlData());
		HMCLogger.log("Exiting OmSharedMemPoolMgr::getStreamCount()");
		return parser.getCount();
	}

	// Return the common block devices between the two psps
	private MemDeviceDataBean queryCommonBlockDeviceNames(String name1, String name2,
														  UnsignedInt32 minSize, UnsignedInt32 maxSize)
		throws PIHscServerException,RException
	{
		MemDeviceDataBean ret = new MemDeviceDataBean();

		HMCLogger.log("Entering OmSharedMemPoolMgr::queryCommonBockDeviceNames()");
		

		// The second PSP is queried only when the first reports redundant-capable devices.
		// Otherwise the result stays empty.
		String redDev1 = getRedundantBlockDevices(name1);
		if (redDev1 != null && redDev1.trim().length() > 0) {
			OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr, name2);
			PspInfoReturnData returnData = rmcClient.queryCommonBlockDevice(name2, redDev1, true, false);
			OmSharedMemPoolUtils.checkRMCReturnCode(returnData.getRmcReturnCode());
			int cmdrc = returnData.getCmdReturnCode();
			// 83: no common device on the second psp
			if (cmdrc != 0 && cmdrc != 83)
				OmSharedMemPoolUtils.checkViosMgrReturnCode(cmdrc);
			if (cmdrc != 83) {
				VRMResponseParser parser = new VRMResponseParser(null);
				// name2 is expected to start with the numeric LPAR id followed by '*'. The text
				// before the first '*' becomes the id attached to each parsed row. A name with no
				// '*' makes indexOf return -1, and substring then throws.
				String psp2ID = name2.substring(0, name2.indexOf("*"));
				UnsignedInt16 lparId = new UnsignedInt16(psp2ID);
				parser.setExtraInfo(null, null, cecMgr.getLparMgr(name2).getUserDefinedName(), lparId);
				HMCLogger.log("OmSharedMemPoolMgr:queryCommonBlockDeviceNames:returnData.getPSPXmlData = " + returnData.getPSPXmlData());
				// Only the device name and its redundant counterpart are kept from the response,
				// which is all the redundancy check in addPagingDevicesToDualPspPool reads.
				String[] filters = {"device_name", "redundant_device_name"};
				parser.changeFiltering(filters);
				parser.parse(returnData.getPSPXmlData());
				ret = parser.getMemDeviceDataBean();
			} else {
			  HMCLogger.log("Exiting OmSharedMemPoolMgr:queryCommonBlockDeviceNames:" +
							"no common device on the psp2");
			  return ret;
			}

		} else {
			HMCLogger.log("No redundant devices on PSP1");
		}


		for (int i = 0; i < ret.size(); i++) {
			HMCLogger.log("returnBean passed name:" + ret.getRedundantDeviceName(i));
			HMCLogger.log("returnBean name:" + ret.getDeviceName(i));
		}

		HMCLogger.log("Exiting OmSharedMemPoolMgr::queryCommonBlockDevices()");
		return ret;

	}

	// Applies the pool settings; command errors are rethrown as A417 with a readable message
	private void configurePoolInfo(MemPoolDataBean bean,
								   UnsignedInt16 id1, UnsignedInt16 id2)
		throws PIHscServerException,RException {
		HMCLogger.log("Entering OmSharedMemPoolMgr::configurePoolInfo()");

		// Command-manager failures are always rethrown as A417. Extended errors are translated
		// using both LPAR ids. Plain errors keep their message, and a null or empty message falls
		// back to NLS text 1552.
		try {
			this.cecMgr.getCmdHelper().setVRMPoolInfo(bean);
		} catch( PIHscCmdMgrException ex ){
			HMCLogger.log("configurePoolInfo caught exception, ex id:" + ex.getHscExId());
			String msg = "";
			if( ex.isExtendedError() )
				msg = OmSharedMemPoolUtils.convertExtendedErr(ex, this.cecMgr, id1, id2);
			else {
				msg = ex.getMessage();
				if( msg == null || msg.length() == 0 )
					msg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1552");
			}
			HMCLogger.log("configurePoolInfo: err msg:" + msg);
			throw new PIHscServerException("A417", new String[] {msg}, ex);
	    }
		HMCLogger.log("Exiting OmSharedMemPoolMgr::configurePoolInfo()");
		return;
	}
	
	/**
	 * Adds each requested device to a pool served by two PSPs and never throws for per-device
	 * problems; each rejected or failed device gets an NLS message appended to retMsg and the loop
	 * moves on. The exception is a failed paging-device query on a PSP, which returns at once and
	 * leaves the remaining devices unprocessed.
	 */
	private void addPagingDevicesToDualPspPool( String psp1Name, String psp2Name,
												UnsignedInt8 poolID,MemDeviceDataBean pDevDBean,
												String poolName,String poolName2,
												StringBuffer retMsg)
		throws PIHscServerException,RException
	{
		HMCLogger.log("Entering OmSharedMemPoolMgr::addPagingDevicesToDualPspPool()");
		HMCLogger.log("Psp1 Name:" + psp1Name);
		HMCLogger.log("Psp2 Name:" + psp2Name);
		
		if( pDevDBean == null || pDevDBean.size() == 0 ){
			HMCLogger.log("No device speicifed");
			HMCLogger.log("Exiting OmSharedMemPoolMgr::addPagingDevicesToDualPspPool()");
			return;
		}
		
		int pDevSize = pDevDBean.size();

		// The common block devices are fetched once before the loop, with no size limits, and
		// every requested device is checked against this single snapshot.
		MemDeviceDataBean commonBlkDevs = getCommonBlockDevices(psp1Name, psp2Name,
																null,null,null,null);
		HMCLogger.log("JDOE:CommonBlockDevs:");
		OmSharedMemPoolUtils.printoutBean(commonBlkDevs);

		// loop thru all paging devices
		for( int i = 0; i < pDevSize; i++ ){
			String pDevName = pDevDBean.getDeviceName(i);

			HMCLogger.log("device name to be added:" + pDevName);
			
			if( pDevName == null || pDevName.length() == 0 ){
				//skip this one
				continue;
			}

			UnsignedInt16 lparID = pDevDBean.getPspId(i);
			String lparName3 = pDevDBean.getPspName(i);
			HMCLogger.log("PSP name specified with device:" + lparName3);

			if( lparID == null && lparName3 == null ){
				retMsg.append( HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle",
																  "A468") );
				retMsg.append("\n");
				continue;
			}
			
			OmLparMgr lparMgr = null;
			// for nicer output
			String pspIDName = "";
			// The numeric LPAR id takes precedence when both an id and a user-defined name are
			// given. pspIDName keeps whichever of the two was used, so messages echo the caller's
			// input.
			if( lparID != null ){
				pspIDName = lparID.toString();
				lparMgr = this.cecMgr.getLparMgr(lparID.intValue());
			} else{
				pspIDName = lparName3;
				lparMgr = this.cecMgr.getLparMgrByUsrDefName( lparName3);
			}

			if( lparMgr == null ){
				retMsg.append( HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle",
																  "A490",
																  "", 
																  new String[] {pDevName,
																				pspIDName}
																  ));
				retMsg.append("\n");
				continue;
			}

			String targetLparName = lparMgr.getLparName();
			HMCLogger.log("psp internal name:" + targetLparName);
			if( targetLparName != psp1Name && targetLparName != psp2Name ){
				// the lpar is not related to this pool
				retMsg.append( HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle",
																  "A469",
																  "",
																  new String[] {pDevName,
																				pspIDName} 
																  ));
				retMsg.append("\n");
				continue;
			}

			MemDeviceDataBean vioPDDBean = new MemDeviceDataBean();
			// An empty bean is the default, so a successful query that returns nothing still
			// supports the duplicate check below.
			try{
				vioPDDBean = this.queryPagingDevices(targetLparName,poolID,
													 null,null,null,
													 null,null,null,
													 null,null,null);
			} catch( PIHscServerException ex ){
				retMsg.append( HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle",
																  "A483",
																  "",
																  new String[] {lparMgr.getUserDefinedName()}
																  ));
                retMsg.append(":");
                retMsg.append(ex.getErrorMsg());
                retMsg.append("\n");
				return;
			}

			// already have this paging device
			if( vioPDDBean.getDeviceByName(pDevName) != -1 ){
				retMsg.append( HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle",
																  "A46E",
																  "",
																  new String[] {pDevName,
																				lparMgr.getUserDefinedName()}
																  ));
				retMsg.append("\n");
				continue;
			}
			
			// check if this one is available
			MemDeviceDataBean devBDBean = this.queryBlockDevices(targetLparName,pDevName,
																 null,null,null,null,null);
			// No block device entry means the device is not available on that PSP, so it is
			// rejected rather than added.
			if( devBDBean == null || devBDBean.size() == 0 ){
				retMsg.append( HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle",
																  "A46A",
																  "",
																  new String[] {pDevName,
																				lparMgr.getUserDefinedName()}
																  ));
				retMsg.append("\n");
				continue;
			}

			// the device is available, add it
			boolean isPSP1 = false;
			boolean isPSP2 = false;

			String vios1Name = "";
			String vios2Name = "";
			
			if( targetLparName == psp1Name ){
				HMCLogger.log("matched psp1Name");
				isPSP1 = true;
				vios1Name = psp1Name;
				vios2Name = psp2Name;
			} else{
				HMCLogger.log("matched psp2Name");
				isPSP2 = true;
				vios1Name = psp2Name;
				vios2Name = psp1Name;
			}

			// if the paging device on vios is redundant, then it must be included in
			// commonBlkDevs
			boolean isRedundantPaging = false;
			// A device counts as redundant only if it appears in the common list under the name
			// that matches its side. For PSP1 that is the device name. For PSP2 it is the
			// redundant-device name, because commonBlkDevs is keyed from PSP1's point of view.
			if( (isPSP1 && commonBlkDevs.getDeviceByName(pDevName) != -1)
				|| ( isPSP2 && commonBlkDevs.getDeviceByRedundantName(pDevName) != -1)){
				isRedundantPaging = true;
			}
				
			if( isRedundantPaging ){
				// now add to the paging device
				// generate the streamID first
				UnsignedInt64 streamID = OmSharedMemPoolUtils.generateStreamId(this.cecMgr,
																			   poolID);
				// The alternate stream ID is derived from the primary one, so the two halves of a
				// redundant pair share a related identity.
				UnsignedInt64 streamID2 = OmSharedMemPoolUtils.generateAltStrmId(streamID);
				// The storage type comes from the first matching block device. A type of 0 is sent
				// as "pv" and any other value as "lv". The size also comes from the block device
				// entry, not from the caller's bean.
				UnsignedInt8 ___type = devBDBean.getType(0);
				String type = new String("pv");
				if( ___type.shortValue() != 0 )
					type = "lv";

				String vios1Name2 = vios1Name;

				HMCLogger.log("vios1Name:" + vios1Name2);
				int idx1 = -1;
				int idx2 = -1;

				if( isPSP1 )
					idx1 = commonBlkDevs.getDeviceByName(pDevName);
				HMCLogger.log("index1: "+idx1);

				if( isPSP2 )
					idx2 = commonBlkDevs.getDeviceByRedundantName(pDevName);
				HMCLogger.log("index2:"+idx2);

				String selectedDev = "";
				String ___rPDName = "";

				// idx1 is only set when the device belongs to PSP1. Otherwise idx2 is used, and it
				// cannot be -1 here because isRedundantPaging already required a match on that
				// side. The pair is always ordered as PSP1 device first and PSP2 device second,
				// whichever side the caller named.
				if( idx1 != -1 ){
					selectedDev = pDevName;
					___rPDName = commonBlkDevs.getRedundantDeviceName(idx1);
					HMCLogger.log("deviceNameOnPSP2 : " + ___rPDName);
				} else{
					___rPDName = pDevName;
					selectedDev = commonBlkDevs.getDeviceName(idx2);
					HMCLogger.log("deviceNameOnPSP1:" + selectedDev);
				}

				HMCLogger.log("poolID:" + poolID);
				HMCLogger.log("altStrmID:" + streamID2);
				HMCLogger.log("storageType:" + type);
				// manually roll back the addPagingDevice if it fails on PSP2
				// call the add paging device against vios
				try{
					// PSP1 always gets the primary stream ID and PSP2 the alternate one derived
					// from it. The rollback below relies on this and removes from PSP1 by
					// streamID.
					this.addPagingDevice(psp1Name, poolID, streamID, true,
										 selectedDev,devBDBean.getSize(0),type);
				}
				catch(PIHscServerException ex2){
					HMCLogger.log("add pd on psp1 failed");
					ex2.printStackTrace();
					retMsg.append( HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle",
																	  "A484",
																	  "",
																	  new String[] {selectedDev,
																					poolName} ));
					retMsg.append(":");
					retMsg.append(ex2.getErrorMsg());
					continue;
				}
				
				try {
					// then add the redundant device on PSP2
					HMCLogger.log("psp2Name:" + psp2Name);
					this.addPagingDevice(psp2Name, poolID, streamID2, true,
										 ___rPDName,devBDBean.getSize(0),type);
				} catch( PIHscServerException ex ){
					// can not add it onto this lpar, return the msg
					ex.printStackTrace();

					// manually rollback the create on PSP1
					HMCLogger.log("Create paging device on PSP2 failed, roll back the creation on PSP1");
					// A failed rollback is only printed, so the message for the PSP2 failure is
					// still reported and the loop continues.
					try {
						removePagingDevice(psp1Name,streamID);
					} catch(PIHscServerException ex3){
						ex3.printStackTrace();
					}
					
					retMsg.append( HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle",
																	  "A484",
																	  "",
																	  new String[] {___rPDName,
																					poolName2} ));
					retMsg.append(":");
					retMsg.append(ex.getErrorMsg());
					retMsg.append("\n");
					continue;
				}
			} else{
				// generate the streamID first
				UnsignedInt64 streamID = OmSharedMemPoolUtils.generateStreamId(this.cecMgr,
																			   poolID);
				UnsignedInt8 ___type = devBDBean.getType(0);
				String type = new String("pv");
				if( ___type.shortValue() != 0 )
					type = "lv";
				
				try{
					this.addPagingDevice(targetLparName, poolID, streamID, false,
										 pDevName,devBDBean.getSize(0),type);
				} catch( PIHscServerException ex ){
					// can not add it on to this lpar
					// return the msg
					HMCLogger.log("add non redundant PD failed");
					ex.printStackTrace();
					retMsg.append( HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle",
																	  "A484",
																	  "",
																	  new String[] { pDevName,
																					 lparMgr.getUserDefinedName()}
																	  ));
					retMsg.append(":");
					retMsg.append(ex.getErrorMsg());
					retMsg.append("\n");
				}
			}
		}

		
		HMCLogger.log("Exiting OmSharedMemPoolMgr::addPagingDevicesToDualPspPool()");
		HMCLogger.log("msg: " + retMsg);

		return;
	}

	/**
	 * This is the single-PSP version of the add. The existing paging devices are queried once up
	 * front, and a failure there aborts the whole request with one A483 message.
	 */
	private void addPagingDevicesToSinglePspPool( String pspName,
												 UnsignedInt8 poolID,
												  MemDeviceDataBean pDevDBean,
												  String poolName,
												  StringBuffer retMsg)
		throws PIHscServerException,RException
	{
		HMCLogger.log("Entering OmSharedMemPoolMgr::addPagingDevicesToSinglePspPool()");

		if( pDevDBean == null || pDevDBean.size() == 0 ){
			HMCLogger.log("Exiting OmSharedMemPoolMgr::addPagingDevicesToSinglePspPool(): no device specified");
			return;
		}

		MemDeviceDataBean existedPDDBean = new MemDeviceDataBean();
		try {
			existedPDDBean = this.queryPagingDevices(pspName, poolID, null,null,null,
													 null,null,null, null, null, null);
		} catch( PIHscServerException ex ){
			retMsg.append( HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle",
															  "A483",
															  "",
															  new String[] {poolName} ));
                retMsg.append(":");
                retMsg.append(ex.getErrorMsg());
                retMsg.append("\n");
			return;
		}
		
		// loop thru all paging devices
		for (int i = 0; i < pDevDBean.size(); i++) {
			String pDevName = pDevDBean.getDeviceName(i);
			UnsignedInt16 lparID = pDevDBean.getPspId(i);
			String lparName2 = pDevDBean.getPspName(i);

			if (pDevName == null || pDevName.length() == 0) {
				HMCLogger.log("Device Name not specified.");
				continue;
			}

			if (lparID == null && lparName2 == null) {
				retMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A468", "", new String[]{pDevName}));
				retMsg.append("\n");
				continue;
			}

			// for nicer output
			OmLparMgr lparMgr;
			String idName = "";
			// As in the dual case, the LPAR id takes precedence over the user-defined name when
			// both are given.
			if (lparID != null) {
				lparMgr = this.cecMgr.getLparMgr(lparID.intValue());
				idName = lparID.toString();
			} else {
				lparMgr = this.cecMgr.getLparMgrByUsrDefName(lparName2);
				idName = lparName2;
			}

			if (lparMgr == null) {
				retMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A490", "", new String[]{pDevName, idName}));
				retMsg.append("\n");
				continue;
			}

			String targetLparName = lparMgr.getLparName();
			// Only devices whose owning LPAR resolves to this pool's PSP are accepted. Others get
			// A469 and are skipped.
			if (targetLparName != pspName) {
				// the lpar is not related to this pool
				retMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A469", "", new String[]{pDevName, idName}));
				retMsg.append("\n");
				continue;
			}

			// already have this paging device
			if (existedPDDBean.getDeviceByName(pDevName) != -1) {
				retMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A46E", "", new String[]{pDevName, lparMgr.getUserDefinedName()}));
				retMsg.append("\n");
				continue;
			}

			// check if this one is available
			MemDeviceDataBean devBDBean = this.queryBlockDevices(pspName, pDevName,
																 null, null, null, null, null);
			if (devBDBean.size() == 0) {
				retMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A46A", "", new String[]{pDevName, lparMgr.getUserDefinedName()}));
				retMsg.append("\n");
				continue;
			}

			UnsignedInt8 pdDevType = devBDBean.getType(0);
			// The stream ID is generated before the add call, so one is produced for every
			// attempt, including attempts that fail.
			UnsignedInt64 streamID = OmSharedMemPoolUtils.generateStreamId(this.cecMgr, poolID);
			String type = pdDevType.shortValue() == 0 ? "pv" : "lv";
			try {
				String altLparName = "";
				// The size sent here comes from the caller's bean, while the type comes from the
				// block device query.
				this.addPagingDevice(pspName, poolID, streamID, false, pDevDBean.getDeviceName(i),
									 pDevDBean.getSize(i), type);
			} catch (PIHscServerException ex) {
				// can not add it on to this lpar
				// return the msg
				retMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A484",
																 "", new String[]{
							pDevName, lparMgr.getUserDefinedName()}));
				retMsg.append(":");
				retMsg.append(ex.getErrorMsg());
				retMsg.append("\n");
				continue;
			}

		}


		HMCLogger.log("Exiting OmSharedMemPoolMgr::addPagingDevicesToSinglePspPool()");
		HMCLogger.log("msg=" + retMsg);

		return;
	}

}
