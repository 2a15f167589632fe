package com.ibm.hsc.objmgr.vrm;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.parsers.vios.VRMResponseParser;
import com.ibm.hsc.client.MemDeviceDataBean;
import com.ibm.hsc.client.rmc.PspInfoReturnData;
import com.ibm.hsc.client.rmc.RmcViosMgrClient;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/******************************************************************************
 * Object manager for paging space
 * 
 *****************************************************************************/
public class OmSharedMemPoolMgr
{
	private RmcViosMgrClient rmcClient;
	private OmCecMgr cecMgr;

	public MemDeviceDataBean getBlockDevices(String vios1Name, String vios2Name,
			UnsignedInt32 minSize,
			UnsignedInt32 maxSize,
			String viosUsage,
			String fcType,
			String[] viosFilters
			) throws PIHscServerException, RException {

		HMCLogger.log("Entering OmSharedMemPoolMgr::getBlockDevices() from two vios");
		HMCLogger.log("vios1:" + vios1Name);
		HMCLogger.log("vios2:" + vios2Name);

		OmLparMgr vios2LparMgr = (OmLparMgr) cecMgr.getLparMgr(vios2Name);

		MemDeviceDataBean bean1 = queryBlockDevices(vios1Name,null, minSize, maxSize, viosUsage, fcType, null);
		MemDeviceDataBean bean2 = queryBlockDevices(vios2Name,null, minSize, maxSize, viosUsage, fcType, null);

		// get common block device
		MemDeviceDataBean commonDeviceBean = queryCommonBlockDeviceNames(vios1Name, vios2Name, maxSize, minSize);

		// if there are no common devices, add all devices of vios2 to the result bean.
		if (commonDeviceBean == null || commonDeviceBean.size() <= 0)
		{
			HMCLogger.log("getBlockDevices():no common block devices found");
			for (int index=0; index<bean2.size(); index++)
			{
				bean1.addBlockDevice(
					bean2.getDeviceName(index),
					bean2.getSize(index),
					bean2.getRedundancyCapability(index),
					bean2.getPhysicalLocationCode(index), 
					bean2.getType(index), 
					bean2.getVasiDrcName(index),
					bean2.getPspName(index), 
					bean2.getPspId(index));
			}
		}
		else
		{
			HMCLogger.log("getBlockDevices():common block devices found on lpar1 and lpar2");
			
			// redundant device must be on the client, aka vios1
			for(int index=0; index<bean1.size(); index ++)
			{
				String deviceName = bean1.getDeviceName(index);
				int res = commonDeviceBean.getDeviceByRedundantName(deviceName);
				if (res != -1)
				{
					// redundant block device
					bean1.setRedundantDeviceName(commonDeviceBean.getDeviceName(res), index);
					// The redundant PSP id and name are always vios2's, because every common pair
					// spans these two VIOS.
					bean1.setRedundantPspID(vios2LparMgr.getLparIndexUint16(), index);
					bean1.setRedundantPspName(vios2LparMgr.getUserDefinedName(), index);

				}
			}
			
			// now, add the devices of vios2 that are not common devices
			for (int index=0; index<bean2.size(); index++)
			{
				String deviceName = bean2.getDeviceName(index);
				int res = commonDeviceBean.getDeviceByName(deviceName);
				if (res == -1)
				{
					bean1.addBlockDevice(
							deviceName,
							bean2.getSize(index),
							bean2.getRedundancyCapability(index),
							bean2.getPhysicalLocationCode(index), 
							bean2.getType(index), 
							bean2.getVasiDrcName(index),
							bean2.getPspName(index), 
							bean2.getPspId(index));
				}
			}
			
		}
		
		HMCLogger.log("returnBean!!!!!!:"+bean1.toString());
		
		HMCLogger.log("Exiting OmSharedMemPoolMgr::getBlockDevices() on two PSPs");
		
		return bean1;
	}

	/*
	 * Gets all the device names on the client's vios excluding common devices.
	 */
	public MemDeviceDataBean getNonCommonBlockDevices(String lpar1Name, String lpar2Name,UnsignedInt32 min,	UnsignedInt32 max, String filterString, String[] viosFilters) throws PIHscServerException, RException {
		HMCLogger.log("Entering OmSharedMemPoolMgr::getNonCommonBlockDevices()");
		HMCLogger.log("lpar1Name:" + lpar1Name);
		HMCLogger.log("lpar2Name:" + lpar2Name);
		HMCLogger.log("minSize:" + min);
		HMCLogger.log("maxSize:" + max);
		HMCLogger.log("storageType: " + filterString);
		// The manager is created for lpar1Name and its name and index are stamped as PSP on every
		// returned device; a null result throws A41B.
		OmLparMgr lpar2Mgr =(OmLparMgr)cecMgr.createLparMgr(lpar1Name); 
		if (lpar2Mgr == null)
		{
			throw new PIHscServerException("A41B", new String[]{lpar1Name}, null);
		}
	
		MemDeviceDataBean returnBean = new MemDeviceDataBean();

		MemDeviceDataBean bean2 = queryBlockDevices(lpar1Name,null,min,max, null, filterString, viosFilters);
		
		// now, get the common block devices
		MemDeviceDataBean bean1 = getCommonBlockDevices(lpar1Name, lpar2Name, null, null, null, null);
		
		// With no common devices the query result is returned as is, without the PSP stamping
		// applied in the loop below.
		if (bean1.size() == 0)
		{
			// if no common devices, just return the queury result.
			HMCLogger.log("Exiting OmSharedMemPoolMgr::getNonCommonBlockDevices()");
			return bean2;
		}

		boolean found=false;
		for (int index =0; index<bean2.size(); index++)
		{
			found = false;

			String name = bean2.getDeviceName(index);
			// Devices are dropped when their name matches a common-device entry; getDeviceByName
			// returns -1 for no match.
			if (bean1.getDeviceByName(name) != -1)
			{
				// found the device in the list, discard this one
				found = true;
			}
			if (!found)
			{
				returnBean.addBlockDevice(name, bean2.getSize(index), bean2.getRedundancyCapability(index), bean2.getPhysicalLocationCode(index), bean2.getType(index), bean2.getVolumeGroupID(index), lpar2Mgr.getUserDefinedName(),lpar2Mgr.getLparIndexUint16());
			}

		}
		
		HMCLogger.log("Exiting OmSharedMemPoolMgr::getNonCommonBlockDevicds() returned merged bean");

		return returnBean;
	}

	public MemDeviceDataBean getCommonBlockDevices(String lpar1Name, String lpar2Name,UnsignedInt32 min, UnsignedInt32 max, String filterString, String[] viosFilters) throws PIHscServerException, RException 
	{		
		HMCLogger.log("Entering OmSharedMemPoolMgr::getCommonBlockDevices()");
		HMCLogger.log("vios1:" + lpar1Name);
		HMCLogger.log("vios2:" + lpar2Name);
		HMCLogger.log("storage type:" + filterString);
		OmLparMgr lpar1Mgr =(OmLparMgr)cecMgr.getLparMgr(lpar1Name);
		OmLparMgr lpar2Mgr =(OmLparMgr)cecMgr.getLparMgr(lpar2Name);
		
		// Usage "1" restricts both queries to devices reported as redundancy-capable, so only such
		// devices can form a pair.
		MemDeviceDataBean bean1 = queryBlockDevices(lpar1Name, null, min, max, "1", filterString, null);
		// Each empty or null step returns a new empty bean rather than null, so callers can always
		// call size().
		if (bean1 == null || bean1.size() == 0)
		{
			HMCLogger.log("No redundant block device found on vios1, return empty bean.");
			return new MemDeviceDataBean();
		}
		
		MemDeviceDataBean bean2 = queryBlockDevices(lpar2Name, null, min, max, "1", filterString, null);
		
		// return empty bean if no block device found on vios2
		if (bean2 == null || bean2.size() == 0)
		{
			HMCLogger.log("No block device found on vios2, return empty bean.");
			return new MemDeviceDataBean();
		}
		
		// now, get the common block devices
		MemDeviceDataBean nameBean = queryCommonBlockDeviceNames(lpar1Name, lpar2Name, max, min);
		
		// if no common devices found, return empty bean
		if (nameBean == null || nameBean.size() == 0)
		{
			HMCLogger.log("No common devices, return empty bean.");
			return new MemDeviceDataBean();
		}
		
		int index1 = -1;
		int index2 = -1;
		MemDeviceDataBean returnBean = new MemDeviceDataBean();
		
		for (int index=0; index<nameBean.size(); index++)
		{
			// get index on vios1
			index1 = bean1.getDeviceByName(nameBean.getRedundantDeviceName(index));
			
			// get index on vios2
			index2 = bean2.getDeviceByName(nameBean.getDeviceName(index));
			
			// if found on both vios's, add to the result bean
			if (index1 != -1 && index2 != -1)
			{
				
				HMCLogger.log("found on both vios's, add to the return bean");
				returnBean.addBlockDevice(nameBean.getRedundantDeviceName(index),
						                  nameBean.getDeviceName(index),
						                  bean1.getSize(index1), 
						                  bean1.getRedundancyCapability(index1), 
						                  bean1.getPhysicalLocationCode(index1), 
						                  bean2.getPhysicalLocationCode(index2), 
						                  bean1.getType(index1), 
						                  bean1.getVolumeGroupID(index1), 
						                  lpar1Mgr.getUserDefinedName(),
						                  lpar1Mgr.getLparIndexUint16(), 
						                  lpar2Mgr.getUserDefinedName(), 
						                  lpar2Mgr.getLparIndexUint16());
						
			}
			
		}
		
		OmSharedMemPoolUtils.printoutBean(returnBean);
		HMCLogger.log("Exiting OmSharedMemPoolMgr::getCommonBlockDevices()");
		return returnBean;
	}
	

	// queries the paging devices of the given partition
	public MemDeviceDataBean queryPagingDevice(String lparName, UnsignedInt8 pagingSpaceId, 
			String Type, UnsignedInt64 streamID, String volumeGroupID, 
			UnsignedInt32 lowerboundOfSize, UnsignedInt32 upperboundOfSize, 
			Boolean bUseExistingDevices, String[] viosFilter) throws PIHscServerException, RException
		{
		
		HMCLogger.log("Entering OmSharedMemPoolMgr::queryPagingDevice()");
		HMCLogger.log("lparName:" + lparName);
	
		MemDeviceDataBean returnData = null;
		OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr, lparName);

		// A null Boolean is passed as null rather than "no", leaving the choice about existing
		// devices to the VIOS command.
		String bUseExisting = null;
		if (bUseExistingDevices != null)
			bUseExisting = bUseExistingDevices.booleanValue() ? "yes" : "no";

		PspInfoReturnData returnBean = this.rmcClient.queryPagingDevice(
				lparName, 
				pagingSpaceId, 
				streamID, 
				volumeGroupID, 
				lowerboundOfSize, 
				upperboundOfSize, 
				bUseExisting, 
				false);

		// RMC transport errors are checked before the command code so a failed call never reaches
		// parsing.
		OmSharedMemPoolUtils.checkRMCReturnCode(returnBean.getRmcReturnCode());
		
		// parse the return bean
		int retCmdRtn = returnBean.getCmdReturnCode();
		if ((retCmdRtn != 0) )
		{
			// Return code 91 creates the paging pool and then falls through to parse this
			// response; 83 instead ends with an empty bean, and any other non-zero code goes to
			// checkViosMgrReturnCode.
			if (retCmdRtn == 91)
			{
				// paging pool was not created for the partition
				HMCLogger.log("queryPagingDevice:invalid paging pool returned, create the paging pool.");
				createPagingPool(lparName, pagingSpaceId, true);
			}
			else if (retCmdRtn == 83)
			{
				// return an empty bean if no available paging device could be found.
				HMCLogger.log("queryPagingDevice returns empty bean");
				returnData = new MemDeviceDataBean();
				return returnData;
			}
			else
				OmSharedMemPoolUtils.checkViosMgrReturnCode(retCmdRtn);
		}
		
		VRMResponseParser parser = new VRMResponseParser(returnData);
		// The partition name is expected to start with the numeric partition index followed by
		// '*'; with no '*', indexOf returns -1 and substring throws.
		UnsignedInt16 lparIndex = new UnsignedInt16(lparName.substring(0, lparName.indexOf("*")));
		parser.setExtraInfo(null, null, cecMgr.getLparMgr(lparName).getUserDefinedName(), lparIndex);
		HMCLogger.log("OmSharedMemPoolMgr:queryPagingDevice:returnData.getPSPXmlData = " + returnBean.getPSPXmlData());
		parser.changeFiltering(viosFilter);
		parser.parse(returnBean.getPSPXmlData());
		HMCLogger.log("Exiting OmSharedMemPoolMgr::queryPagingDevice()");
		return parser.getMemDeviceDataBean();
	}

	// query devices on the given PSPs
	public MemDeviceDataBean queryPagingDevices(String pspName, UnsignedInt8 pagingSpaceId, 
			String type, UnsignedInt64 StreamID, String volumeGroupID,	UnsignedInt32 lowerboundOfSize, UnsignedInt32 upperboundOfSize, 
			Boolean bUseExistingDevices,	String[] viosFilters,String[]lparFilters, Boolean isId) 
		throws PIHscServerException, RException {
		
		HMCLogger.log("Entering OmSharedMemPoolMgr::queryPagingDevices() on one PSP with filter");
		HMCLogger.log("lparName:"+ pspName);
		HMCLogger.log("isID:" + isId);

		OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr, pspName);

		// get the paging pool object
		RObject poolObject = OmSharedMemPoolUtils.getPoolObject(cecMgr, pagingSpaceId);
		
		MemDeviceDataBean returnData = null;

		// set when the filter holds "none" for ids
		int found = 0;
		boolean emptyFilter = false;
		// set when the filter holds lpar ids or names
		boolean lparFilter = false;
		// Only a non-null, non-empty filter array sets lparFilter or found; null or empty sets
		// emptyFilter, and then every parsed device is returned unfiltered.
		if (lparFilters != null && (lparFilters == null || lparFilters.length != 0))
		{
			for (int i=0; i<lparFilters.length; i++)
			{
				HMCLogger.log("filter:" + lparFilters[i] + ";");
				// With isId set, a "none" entry selects unassigned devices (state 0) rather than a
				// partition; any other entry is a partition id or name checked below.
				if (isId && lparFilters[i].equals("none"))
				{
					found = 1;
				}
				else
				{
					lparFilter = true;
				}
			}
		}
		else {
			emptyFilter = true;
		}
		
		// Ids and names of every known partition are gathered so each filter entry can be
		// validated before the VIOS is queried; an unknown id throws 8011, an unknown name 8012.
		Hashtable properties = cecMgr.getLparMgrHash();		
		Vector lparIdVector = new Vector();
		Vector lparNameVector = new Vector();
		
		Set keySet = properties.keySet();
		Iterator iterator = keySet.iterator();
		
		while (iterator.hasNext()) {
			String key = (String)iterator.next();
			OmLparMgr lparMgr = (OmLparMgr)properties.get(key);
    	
			String lparId = lparMgr.getLparIndexUint16().toString();
			String lparName = (String)lparMgr.getProperty("UserDefinedName");
			
			lparIdVector.add(lparId);
			lparNameVector.add(lparName);
		}
        
		if (lparFilter) {
			// check lpar user defined name and lpar id
			if (isId) // check lpar id
			{
				for (int i=0; i<lparFilters.length; i++)
				{	
					HMCLogger.log("JDOE:lparFilter:" + i + "=" + lparFilters[i]);
					if (lparFilters[i].equals("none") == false)
					{
						if (lparIdVector.contains(lparFilters[i]) == false) {
							throw new PIHscServerException("8011", new String[]{lparFilters[i]}, null);
						}
					}
				}				
			}
			else // check lpar user defined name
			{
				// In name mode "none" gets no special handling, so it must match a real partition
				// name or 8012 is thrown.
				for (int i=0; i<lparFilters.length; i++) {
					if (lparNameVector.contains(lparFilters[i]) == false) {
						throw new PIHscServerException("8012", new String[]{lparFilters[i]}, null);
					}
				}
			}
		}

			
		String bUseExisting = null;
		if (bUseExistingDevices != null)
			bUseExisting = bUseExistingDevices.booleanValue() ? "yes" : "no";

		// ask the vios return all paging device bean
		PspInfoReturnData returnBean = this.rmcClient.queryPagingDevice(
				pspName,
				pagingSpaceId, 
				StreamID, 
				volumeGroupID, 
				lowerboundOfSize, 
				upperboundOfSize, 
				bUseExisting, 
				false);
			

		OmSharedMemPoolUtils.checkRMCReturnCode(returnBean.getRmcReturnCode());
		
		int retCmdRtn = returnBean.getCmdReturnCode();
		
		//only findout if any error exceptions
		if ( (retCmdRtn != 0) && (retCmdRtn != 83))
		{
			// After creating the missing paging pool this returns an empty bean instead of parsing
			// the response, unlike queryPagingDevice, which goes on to parse.
			if (retCmdRtn == 91)
			{
				//  paging pool was not craeted for the partition
				HMCLogger.log("createPagingDevice:invalid paging pool returned, create the paging pool.");
				createPagingPool(pspName, pagingSpaceId, true);
				HMCLogger.log("Exiting OmSharedMemPoolMgr:queryPagingDevices on one PSP with filter:no paging devices");
				return new MemDeviceDataBean();
			}
			
			if (retCmdRtn == 83)
			{
				HMCLogger.log("Exiting OmSharedMemPoolMgr:queryPagingDevices on one PSP with filter:no paging device on the psp");

				return new MemDeviceDataBean();
			}
			else
			{
				OmSharedMemPoolUtils.checkViosMgrReturnCode(retCmdRtn);
			}
		}
		
	
		// parse the return data
		VRMResponseParser parser = new VRMResponseParser(returnData);
		// Same naming rule as queryPagingDevice: pspName must carry the partition index before the
		// first '*', or substring throws.
		UnsignedInt16 lparIndex = new UnsignedInt16(pspName.substring(0, pspName.indexOf("*")));
		parser.setExtraInfo(null, null, cecMgr.getLparMgr(pspName).getUserDefinedName(), lparIndex);
		parser.changeFiltering(null);
		parser.parse(returnBean.getPSPXmlData());
		returnData = parser.getMemDeviceDataBean();
		
		// go through each paging stream 
		UnsignedInt16 lparID = null;
		String lparUserName = null;
		
		// filter out information about lpar
		Vector streamObjectVector = poolObject.associators(126);
		if (streamObjectVector != null && streamObjectVector.size() > 0) { 

			for (int count = 0; count < streamObjectVector.size(); count ++)	{

				RObject streamObject = (RObject) streamObjectVector.elementAt(count);
						
				UnsignedInt64 streamIDForPrimary = (UnsignedInt64) streamObject.getProperty("StreamIDForPrimary");						
				UnsignedInt64 streamIDForSecondary = (UnsignedInt64) streamObject.getProperty("StreamIDForSecondary");
						
				lparUserName = (String) streamObject.getProperty("UserDefinedName");									
					
				OmLparMgr lparMgr = cecMgr.getLparMgrByUsrDefName(lparUserName);
				// A stream whose owner name no longer maps to a partition manager aborts the whole
				// query with 2521.
				if (lparMgr == null)
				{
					throw new PIHscServerException("2521");
				}
				lparID = lparMgr.getLparIndexUint16();					
				HMCLogger.log("JDOE:lparID = " + lparID);				
				HMCLogger.log("JDOE:streamID = " + streamIDForPrimary);

				if ((streamIDForPrimary != null || streamIDForSecondary != null))
				{
					for (int i=0; i < returnData.size(); i++) 
					{
						HMCLogger.log("paging device stream id:" + returnData.getStreamID(i));
						if (returnData.getStreamID(i) != null)
						{
							if ((streamIDForPrimary != null && returnData.getStreamID(i).longValue() == streamIDForPrimary.longValue()) 
									|| (streamIDForSecondary != null && returnData.getStreamID(i).longValue() == streamIDForSecondary.longValue()))
							{
								returnData.setLparID(lparID, i);
								returnData.setLparName(lparUserName, i);
								HMCLogger.log("found, breaking out, check for the next lpar on the pool");
								// Only the first matching device per stream is tagged; later
								// devices with the same stream id keep no partition id.
								break;
							}
						}
							
					}
				}

			}

		}
		
		MemDeviceDataBean returnBean2 = new MemDeviceDataBean();	
		boolean bFound = false;
		int index = 0;
		
		if (!emptyFilter) 
		{
			HMCLogger.log("JDOE:filter no empty");
			for (int i=0; i<returnData.size(); i++)
			{
				bFound = false;
			
				// the "none" filter selects the devices in state 0
				if (found == 1 && returnData.getState(i).shortValue() == 0)
				{
					bFound = true;
				}
				else if (lparFilter)
				{
					HMCLogger.log("get active");
					for (int j=0; j < lparFilters.length; j++) 
					{
						// filter is ID
						if (isId)
						{
							HMCLogger.log("device bean lpar ID:"+ returnData.getLparID(i));
							HMCLogger.log("filter:"+ lparFilters[j]);
							if (returnData.getLparID(i) != null)
							{
								if (returnData.getLparID(i).toString().equals(lparFilters[j]))
								{
									bFound = true;
									break;
								}
							}
						}
						else
						{
							if (returnData.getLparName(i) != null)
							{
								if (returnData.getLparName(i).equals(lparFilters[j]))
								{
									bFound = true;
									break;
								}
							}
						}
					}
				}
				
				if (bFound == true)
				{
					HMCLogger.log("JDOE:Found");
					// Matches are packed at consecutive positions from 0 in the new bean, so its
					// indexes do not line up with returnData.
					returnBean2.setBlockState(returnData.getBlockState(i), index);
					returnBean2.setDeviceName(returnData.getDeviceName(i), index);
					returnBean2.setLparID(returnData.getLparID(i), index);
					returnBean2.setLparName(returnData.getLparName(i), index);
					returnBean2.setPhysicalLocationCode(returnData.getPhysicalLocationCode(i), index);
					returnBean2.setPspID(returnData.getPspId(i), index);
					returnBean2.setPspName(returnData.getPspName(i), index);
					returnBean2.setRedundancyCapability(returnData.getRedundancyCapability(i), index);
					returnBean2.setRedundancyUsage(returnData.getRedundancyUsage(i), index);
					returnBean2.setSize(returnData.getSize(i), index);
					returnBean2.setState(returnData.getState(i), index);
					returnBean2.setStreamID(returnData.getStreamID(i), index);
					returnBean2.setType(returnData.getType(i), index);
					returnBean2.setVasiDrcName(returnData.getVasiDrcName(i), index);
					returnBean2.setVolumeGroupID(returnData.getVolumeGroupID(i), index);
					index++;
				}
			}
			HMCLogger.log("Exiting OmSharedMemPoolMgr::queryPagingDevices() on one PSP with filter");
			return returnBean2;
		}
		else
		{
			HMCLogger.log("JDOE:filter is empty, copy all");
			HMCLogger.log("Exiting OmSharedMemPoolMgr::queryPagingDevices() on one PSP with filter");
			return returnData;
		}
	}
}
