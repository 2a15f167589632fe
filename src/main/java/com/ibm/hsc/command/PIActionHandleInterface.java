/*
 * Opens and closes deploy handles for one system plan on one managed system. Each getHandle builds
 * a PISystemPlanDeployCacheData from the plan list entry and system name, stores it in
 * PISystemPlanDeployCache, and wraps the returned key with the plan details in a new
 * PIActionHandle. It also scans the plan's datastore with getOSInstall to set the handle's OS
 * install flag. closeHandle removes the cache entry behind a handle, so it belongs after the
 * deploy work that reads that entry.
 */
package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.SystemObject;

import java.io.PrintStream;
import java.util.List;

public class PIActionHandleInterface {
	
	// getHandle without client or output stream; commandOnly is false and force is true
	public static PIActionHandle getHandle(PIActionPlanListEntry _planListEntry, String _sysName, boolean _checkActive) 
		throws PIHscClientException, Exception { 
		
		PIActionHandle h = null;
		PISystemPlanDeployCacheData pisysplanDeployDataObject = null;
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPushTrace("PIActionHandleInterface:getHandle");} 
		// The cache data is built first so that its plan file datastore is available to
		// getOSInstall below.
		pisysplanDeployDataObject = new PISystemPlanDeployCacheData(_planListEntry.getPlanFileName(),
				_planListEntry.getPlanUID(),
				_sysName);
		// Java evaluates arguments left to right, so the cache entry is stored and its key
		// obtained before getOSInstall scans the plan.
		h = new PIActionHandle(PISystemPlanDeployCache.store(pisysplanDeployDataObject),
				_planListEntry.getPlanFileName(),
				_planListEntry.getPlanID(),
				_planListEntry.getPlanUID(),
				_sysName,
				_checkActive,
				false, // commandOnly flag is not set
				getOSInstall(pisysplanDeployDataObject.getPlanFileDataStore(), _planListEntry.getPlanUID()),
				true);
		
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPopTrace("PIActionHandleInterface:getHandle");} 
		return h;
	}

	// getHandle with client, output stream, commandOnly and force flags
	public static PIActionHandle getHandle(PIActionPlanListEntry _planListEntry, String _sysName, boolean _checkActive, PIHSCCECClient _pisysplanClient, PrintStream _out, boolean _commandOnly, boolean _force) 
		throws PIHscClientException, Exception { 
		
		PIActionHandle h = null;
		PISystemPlanDeployCacheData pisysplanDeployDataObject = null;
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPushTrace("PIActionHandleInterface:getHandle");} 
		// The client and output stream go only into the cache data; the handle keeps just the
		// cache key and the plan details.
		pisysplanDeployDataObject  = new PISystemPlanDeployCacheData(_planListEntry.getPlanFileName(),
				_planListEntry.getPlanUID(),
				_sysName,
				_pisysplanClient,
				_out);
		h = new PIActionHandle(PISystemPlanDeployCache.store(pisysplanDeployDataObject),
				_planListEntry.getPlanFileName(),
				_planListEntry.getPlanID(),
				_planListEntry.getPlanUID(),
				_sysName,
				_checkActive,
				_commandOnly,
				getOSInstall(pisysplanDeployDataObject.getPlanFileDataStore(), _planListEntry.getPlanUID()),
				_force);
		
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPopTrace("PIActionHandleInterface:getHandle");} 
		return h;
	}
	
	// closeHandle for specified handle
	public static void closeHandle(PIActionHandle _actionHandle) { 
		
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPushTrace("PIActionHandleInterface:closeHandle handle: "+_actionHandle.toString());} 
		// Only the cache entry is removed; the handle object keeps its fields, and its profile UID
		// getters store a new entry under the same key if called again.
		PISystemPlanDeployCache.remove(_actionHandle.getDataCacheHandleValue());
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPopTrace("PIActionHandleInterface:closeHandle");} 
		return;
	}


		
	/**
	 * Returns true only when every partition in the plan is an OS/400, AIX/Linux or VIO Server
	 * partition and the plan has OS install resources; otherwise it returns false.
	 */
	private static boolean getOSInstall(DataStore _planFileDataStore, String _planUID) {
		
		boolean hasOSInstall = false;
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPushTrace("PIActionHandleInterface:getOSInstall for plan ID: "+_planUID );} 
		com.ibm.p2v.viewer.csdmlbeans.system.System sysPlanObject =  (com.ibm.p2v.viewer.csdmlbeans.system.System)_planFileDataStore.getSystemObject(_planUID); 
		com.ibm.p2v.viewer.csdmlbeans.virtualEntity.OS400Partition OS400PartObj = null;
		com.ibm.p2v.viewer.csdmlbeans.virtualEntity.AIXLinuxPartition aixLinuxPartObj = null;
		com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VIOServerPartition vioServerPartObj = null;
        
		// With no partition list, the result stays false even if the plan has OS install
		// resources.
		if (sysPlanObject.getChildren_Partition()!= null) {  
			List partList = sysPlanObject.getChildren_Partition();
			SystemObject partSysObj = null;
			// The first partition of any other type ends the scan; for example, OS/400, AIX/Linux,
			// then an unsupported type returns false at the third partition.
			for(int j=0;j<partList.size(); j++){
            	partSysObj = (SystemObject)partList.get(j);
            	if ( partSysObj instanceof com.ibm.p2v.viewer.csdmlbeans.virtualEntity.OS400Partition) {
            		OS400PartObj = (com.ibm.p2v.viewer.csdmlbeans.virtualEntity.OS400Partition)partSysObj;
	                OS400PartObj.getChildren_OS400PartitionProfile();
            	} else if ( partSysObj instanceof com.ibm.p2v.viewer.csdmlbeans.virtualEntity.AIXLinuxPartition) {
            		aixLinuxPartObj = (com.ibm.p2v.viewer.csdmlbeans.virtualEntity.AIXLinuxPartition)partSysObj;
	                aixLinuxPartObj.getChildren_AIXLinuxPartitionProfile();
             	} else if ( partSysObj instanceof com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VIOServerPartition) {
            		vioServerPartObj = (com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VIOServerPartition)partSysObj;
	                vioServerPartObj.getChildren_VIOServerPartitionProfile();
             	} else {
             		// Unsupported partition type: report no OS install for this system plan
             		return false;
             	}
			}
			
			// This check is reached only after every partition has passed the type test above.
			if (sysPlanObject.getChildren_OSInstallResource() != null) {
		    	hasOSInstall = true;
		    }
		}
    	if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPopTrace("PIActionHandleInterface:getOSInstall: system plan has OS install: "+hasOSInstall );} 
		return hasOSInstall;
	}

}
