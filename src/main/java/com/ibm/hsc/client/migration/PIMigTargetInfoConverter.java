/*
 * Converts migration target information between a nested Hashtable form and a PIMigTargetInfoData
 * object, and copies the result into a PIMigPropBean. getTargetInfo reads the "TargetInfo"
 * sub-table and its "ManagerInfo", "SystemInfo", "TargetMspInfo" and "TargetLparConfig" children,
 * handing the last one to updateTargetLparConfigData to build the partition data. updateTargetInfo
 * runs getTargetInfo and pushes the fields into the bean. The reverse path, updateIVMHash, goes
 * through addTargetInfoElement, which builds a new "TargetInfo" table from the object's fields.
 * The helpers toInt, isNull, getMigState, getMigStateStr and setPropHash are not declared here, so
 * they come from PIMigObjectConverter.
 */
package com.ibm.hsc.client.migration;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;

import java.util.Hashtable;
import java.util.Vector;

public class PIMigTargetInfoConverter extends PIMigObjectConverter {

	// convert from hashtable to object
	public static PIMigTargetInfoData getTargetInfo(Hashtable infoHT)
			throws PIHscServerException {
		
		// The object is created before any lookup, so a hashtable without "TargetInfo" still
		// yields a non-null result with default fields: MSP id -1 and no partition data.
		PIMigTargetInfoData targetInfo = new PIMigTargetInfoData();
		
		int migState = -1;
		
		Hashtable targetInfoHT = (Hashtable) infoHT.get("TargetInfo");
		
		// if the target info part is missing from hashtable
		//		then simply returns empty target info
		if (targetInfoHT == null)
			return targetInfo;
		
		Hashtable destManagerior = (Hashtable) targetInfoHT.get("ManagerInfo");
		Hashtable destSystemInfo = (Hashtable) targetInfoHT.get("SystemInfo");
		Hashtable destLparInfo = (Hashtable) targetInfoHT.get("TargetMspInfo");
		Hashtable destLparConfigInfo = (Hashtable) targetInfoHT.get("TargetLparConfig");
		
		String state = (String) targetInfoHT.get("state");
		// The state string is turned into an int by getMigState, the counterpart of getMigStateStr
		// used when writing.
		targetInfo.setMigState(PIMigTargetInfoConverter.getMigState(state));
				
		String ipAddress = (String) destManagerior.get("ip_address");
		if (ipAddress != null)
			targetInfo.setDestIPAddress(getManagerInfoType(ipAddress));
		
		String mtm = (String) destSystemInfo.get("mtm");
		String serialNum = (String) destSystemInfo.get("serial_number");
		
		// The MTMS is stored only when both parts are present, joined by "*", so mtm "1234-ABC"
		// and serial "XYZ" give "1234-ABC*XYZ".
		if (mtm != null && serialNum != null)
			targetInfo.setDestCecMTMS(mtm + "*" + serialNum);
		
		// "TargetMspInfo" is optional; when it or one of its keys is absent, that field keeps its
		// default, and an MSP id of -1 tells updateTargetInfo that no MSP was chosen.
		if (destLparInfo != null) {
			String id = (String) destLparInfo.get("lpar_id");
			if (id != null)
				targetInfo.setDestMSPId(toInt(id));
			
			String name = (String) destLparInfo.get("lpar_name");
			if (name != null)
				targetInfo.setDestMSPName(name);
			
			String portNum = (String) destLparInfo.get("port_number");
			if (portNum != null)
				targetInfo.setDestMSPPortNumber(toInt(portNum));
		}
		
		// When "TargetLparConfig" is absent, getDestLparData stays null, and updateTargetInfo then
		// skips copying partition data.
		if (destLparConfigInfo != null) {
			updateTargetLparConfigData(targetInfo, destLparConfigInfo);
		}
		
		return targetInfo;
	}
	
	// convert from object to hashtable

	public static void updateIVMHash(Hashtable infoHT, PIMigTargetInfoData info)
			throws PIHscServerException {
		// Writes the object into the caller's hashtable, replacing any existing "TargetInfo"
		// entry.
		addTargetInfoElement(infoHT, info);
	}
	
	public static PIMigTargetInfoData updateTargetInfo(PIMigPropBean propBean, Hashtable infoHT) 
	throws PIHscServerException {
	Vector<String> migrCapableIOSlotIds = new Vector<String>();
	int migState = -1;
	
	// getTargetInfo returns either an object or an exception, never null, so the following check
	// always passes.
	PIMigTargetInfoData targetInfo = getTargetInfo(infoHT);
	
	if (targetInfo != null) {
		propBean.setDestCecMtms(targetInfo.getDestCecMTMS());
		propBean.setRemoteHmcIpAddress(targetInfo.getDestIPAddress());
		
		int destMspId = targetInfo.getDestMSPId();
		// The MSP selection name is the id, followed by "*" and the MTMS when one is known. For
		// example, id 3 with MTMS "1234-ABC*XYZ" gives "3*1234-ABC*XYZ".
		if (destMspId != -1) {
			String mspName = Integer.toString(destMspId);
			if (targetInfo.getDestCecMTMS() != null)
				mspName = mspName + "*" + targetInfo.getDestCecMTMS();
			propBean.setDestSelMspName(mspName);
			propBean.setDestSelMSPPortNum(targetInfo.getDestMSPPortNumber());
		}
		propBean.setDestSelMspUsrDefName(targetInfo.getDestMSPName());
		propBean.setDestSelMSPPortNum(targetInfo.getDestMSPPortNumber());
		propBean.setDestSelMspUsrDefName(targetInfo.getDestMSPName());
		
		
		propBean.setDestMigState(targetInfo.getMigState());	
		
		// lpar data
		PIMigDestPartitionData destLparData = targetInfo.getDestLparData();
		// Only non-empty partition and profile names overwrite the bean's values. The shared
		// processor pool id and name are logged but not copied.
		if (destLparData != null) {
			propBean.setDestLparId(destLparData.getPartitionId());
			String name = destLparData.getPartitionName();
			if (name != null && name.length() > 0)
				propBean.setDestLparUserDefName(name);
			
			String profName = destLparData.getProfileName();
			if (profName != null && profName.length() > 0)
				propBean.setNewProfName(profName);
			
			int sharedProcPoolId = destLparData.getSharedProcPoolId();
			String sharedProcPoolName = destLparData.getSharedProcPoolName();
			HMCLogger.log("LPM/updateTargetInfo() <> sharedProcPoolId = " + sharedProcPoolId +
					", sharedProcPoolName = " + sharedProcPoolName);
		}
	}
		return targetInfo;
	}
	
	private static void updateTargetLparConfigData(PIMigTargetInfoData info, Hashtable lparConfigHt) {
		String lparIdStr = (String) lparConfigHt.get("lpar_id");
		// An id string for which isNull is true becomes -1; otherwise it is parsed by toInt.
		int lparId = isNull(lparIdStr)? -1 : toInt(lparIdStr);
		String lparName = (String) lparConfigHt.get("lpar_name");
		
		String procPoolIdStr = (String) lparConfigHt.get("processor_pool_id");
		int procPoolId = isNull(procPoolIdStr)? -1 : toInt(procPoolIdStr);
		String profName = (String) lparConfigHt.get("target_profile_name");
		
		PIMigDestPartitionData partData = new PIMigDestPartitionData(lparId, lparName, procPoolId, profName);
		partData.setSharedProcPoolName((String) lparConfigHt.get("processor_pool_name"));
		
		Hashtable sharedMemHt = (Hashtable) lparConfigHt.get("SharedMemoryConfig");
		// "SharedMemoryConfig" is optional; without it the shared-memory fields keep the defaults
		// of PIMigDestPartitionData, and the pool and paging VIOS ids fall back to -1 in the same
		// way as above.
		if (sharedMemHt != null) {
			partData.setSharedMemRedundantPgViosChoice((String) sharedMemHt.get("redundancy"));
			
			String pagPoolIdStr = (String) sharedMemHt.get("pool_id");
			int pagPoolId = isNull(pagPoolIdStr) ? -1 : toInt(pagPoolIdStr);
			partData.setSharedMemPoolId(pagPoolId);
			
			String primPagingViosIdStr = (String) sharedMemHt.get("primary_paging_vios_id");
			int primPagingViosId = isNull(primPagingViosIdStr) ? -1 : toInt(primPagingViosIdStr);
			partData.setSharedMemPrimaryPgViosId(primPagingViosId);
			partData.setSharedMemPrimaryPgViosName((String) sharedMemHt.get("primary_paging_vios_name"));
			
			partData.setSharedMemPagingDeviceName((String) sharedMemHt.get("paging_device_name"));		}
		
		info.setDestLparData(partData);
	}
	
	/**
	 * The IP address passes through unchanged on read; setManagerInfoType is the matching step on
	 * write.
	 */
	private static String getManagerInfoType(String value) {
		return value;
	}
	
	private static String setManagerInfoType(String value) {
		return value;
	}
	
	/**
	 * The sub-table is put into infoHT before it is filled; because infoHT holds a reference to
	 * the same object, the later puts show up there. Only manager, MSP and partition config
	 * entries plus "state" are written, so the MTMS and MSP name are not part of the output.
	 */
	private static void addTargetInfoElement(Hashtable infoHT, PIMigTargetInfoData info) throws PIHscServerException {
		
		Hashtable targetInfoHTab = new Hashtable();
		infoHT.put("TargetInfo", targetInfoHTab);
		
		targetInfoHTab.put("ManagerInfo", addManagerInfoElement(info));
		targetInfoHTab.put("TargetMspInfo", addTargetMspInfoElement(info));
		targetInfoHTab.put("TargetLparConfig", addTargetLparConfigElement(info.getDestLparData()));
		
		targetInfoHTab.put("state", getMigStateStr(info.getMigState()));
	}
	
	private static Hashtable addManagerInfoElement(PIMigTargetInfoData info) throws PIHscServerException {
		Hashtable managerHT = new Hashtable();
		
		setPropHash(managerHT, "ip_address", setManagerInfoType(info.getDestIPAddress()));
		
		return managerHT;
	}
	
	private static Hashtable addTargetMspInfoElement(PIMigTargetInfoData info) throws PIHscServerException {
		Hashtable systemHT = new Hashtable();
		
		// Ints are written as decimal strings, so the default MSP id -1 becomes "-1".
		setPropHash(systemHT, "lpar_id", String.valueOf(info.getDestMSPId()));
		setPropHash(systemHT, "port_number", String.valueOf(info.getDestMSPPortNumber()));
		
		return systemHT;
	}
	
	private static Hashtable addTargetLparConfigElement(PIMigDestPartitionData destData) throws PIHscServerException {
		Hashtable targetLparHT = new Hashtable();
		int lparId = destData.getPartitionId();
		String name = destData.getPartitionName();
		
		// The partition data must be non-null here because its getters are called directly.
		setPropHash(targetLparHT, "lpar_id", Integer.toString(lparId));
		setPropHash(targetLparHT, "lpar_name", name);
		setPropHash(targetLparHT, "processor_pool_id", Integer.toString(destData.getSharedProcPoolId()));
		setPropHash(targetLparHT, "target_profile_name", destData.getProfileName());
		
		return targetLparHT;
	}
}
