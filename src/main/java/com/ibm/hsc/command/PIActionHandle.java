package com.ibm.hsc.command;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.p2v.csdml.data.DataStore;

import java.io.Serializable;

/**
 * Holds one deploy's settings and a key into PISystemPlanDeployCache; the cached data is reached
 * only through that key, so copies of this handle share the same cache entry.
 */
public final class PIActionHandle implements Serializable {
	
	// Class variables
	private long _dataCacheHandle;			// key of the deploy data in PISystemPlanDeployCache
	private String _fileName = ""; 			// System Plan file name with no directory path
	private int _planNum = 0;				// The plan number
	private String _planUID = "";
	private String _sysName = "";
	private boolean _checkActive = false;
	/**
	 * When commandOnly is set, the handle is marked so callers can tell a command-only run from a
	 * real deploy; this class only stores and returns the flag.
	 */
	private boolean _commandOnly = false;
	private boolean _force = false;
	// _hasOSInstall shows whether Plan has any items in the OSInstall section
	private boolean _hasOSInstall = false;
	// _osInstallRefreshDone is false while the managed system datastore needs a refresh before the next OS install item
	private boolean _osInstallRefreshDone = true;
	// _osProvisioningRefreshDone is false while the managed system datastore needs a refresh before the next provisioning item
	private boolean _osProvisioningRefreshDone = true;
	// Used by the CLI to determine if the confirmation is needed.
	private boolean _osConfirmationRequired = false;
	public final static String CMD_LINE_BUNDLE = "PIHscCmdLineBundle";
	
	// Constructor
	protected PIActionHandle(long dataCacheHandle, String fileName, int planNum, String planUID, String sysName, 
			boolean checkActive, boolean commandOnly, boolean hasOSInstall, boolean force) 
	{
	
		
		// Push and pop traces come in pairs in every method, so removing one side unbalances the
		// trace nesting.
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPushTrace("PIActionHandle");}
		_dataCacheHandle = dataCacheHandle;
		_fileName = fileName;
		_planNum = planNum;
		_planUID = planUID;
		_sysName = sysName;
		_checkActive = checkActive;
		_commandOnly = commandOnly;
		_hasOSInstall = hasOSInstall;
		_force = force;
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPopTrace("PIActionHandle" + this.toString());}
	}

	// Get method for the handle
	protected long getDataCacheHandleValue() {
		
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPushTrace("PIActionHandle:getDataCacheHandleValue");}
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPopTrace("PIActionHandle:getDataCacheHandleValue: " + _dataCacheHandle);}
		return _dataCacheHandle;
	}

	// Get method for name of SP file
	protected String getFileName() {
		
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPushTrace("PIActionHandle:getFileName");}
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPopTrace("PIActionHandle:getFileName: " + _fileName);}
		return _fileName;
	}

	// Get method for plan number
	protected int getplanNum() {
		
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPushTrace("PIActionHandle:getplanNum");}
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPopTrace("PIActionHandle:getplanNum: " + _planNum);}
		return _planNum;
	}
	
	// Get method for plan UID
	protected String getplanUID() {
		
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPushTrace("PIActionHandle:getplanUID");}
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPopTrace("PIActionHandle:getplanUID: " + _planUID);}
		return _planUID;
	}
	
	// Get method for the system name
	protected String getSysName() {
		
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPushTrace("PIActionHandle:getSysName");}
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPopTrace("PIActionHandle:getSysName: " + _sysName);}
		return _sysName;
	}
	
	// Get method for Check for LPAR Active flag in the handle
	protected boolean isCheckActive() {
		
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPushTrace("PIActionHandle:isCheckActive");}
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPopTrace("PIActionHandle:isCheckActive: " + _checkActive);}
		return _checkActive; 
	}

	// Get method for the Force flag in the handle
	protected boolean isForce() {
		
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPushTrace("PIActionHandle:isForce");}
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPopTrace("PIActionHandle:isForce: " + _force);}
		return _force; 
	}

	public void setForce(boolean force) {
		
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPushTrace("PIActionHandle:setForce: " + force);}
		_force = force;
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPopTrace("PIActionHandle:setForce");}
	}
	
	/**
	 * setOSInstallRefreshNeed() marks that the managed system datastore needs to be
	 * refreshed before the next OS Install item is run.
	 */
	public void setOSInstallRefreshNeed() {
		
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPushTrace("PIActionHandle:setOSInstallRefreshNeed");}
		//Tell ourselves we'll need to refresh prior to running the next profile
		_osInstallRefreshDone = false;
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPopTrace("PIActionHandle:setOSInstallRefreshNeed");}
	}
	
	/**
	 * setOSProvisioningRefreshNeed() marks that the managed system datastore needs to be
	 * refreshed before the next OS Provisioning item is run.
	 */
	public void setOSProvisioningRefreshNeed() {
		
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPushTrace("PIActionHandle:setOSProvisioningRefreshNeed");}
		//Tell ourselves we'll need to refresh prior to running the next profile
		_osProvisioningRefreshDone = false;
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPopTrace("PIActionHandle:setOSProvisioningRefreshNeed +returning after setting _osProvisioningRefreshDone to false");}
	}

	// Get method for the CommandOnly flag in the handle
	protected boolean isCommandOnly() {
		
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPushTrace("PIActionHandle:isCommandOnly");}
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPopTrace("PIActionHandle:isCommandOnly: " + _commandOnly);}
		return _commandOnly; 
	}
	
	// Get method for the OSInstall flag in the handle
	protected boolean hasOSInstall() {
		
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPushTrace("PIActionHandle:hasOSInstall");}
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPopTrace("PIActionHandle:hasOSInstall: " + _hasOSInstall);}
		return _hasOSInstall; 
	}
	
	// set method for the RequiredConfirmation flag in the handle
	protected void setRequiredConfirmation() {
		
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPushTrace("PIActionHandle:setRequiredConfirmation");}
		_osConfirmationRequired = true;
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPopTrace("PIActionHandle:setRequiredConfirmation: " + _osConfirmationRequired);}
	}
	
	// Get method for the RequiredConfirmation flag in the handle
	protected boolean requiresConfirmation() {
		
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPushTrace("PIActionHandle:requiresConfirmation");}
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPopTrace("PIActionHandle:requiresConfirmation: " + _osConfirmationRequired);}
		return _osConfirmationRequired; 
	}
	
	// Get method for the ManagedSystem DataStore in the dataCache
	public DataStore getMngSysDataStore() {
		
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPushTrace("PIActionHandle:getMngSysDataStore");}
		
		// Returns null if the cache entry was removed, for example after closeHandle; the callers
		// report a null datastore as an error.
		PISystemPlanDeployCacheData pisysplanDeployDataObject = PISystemPlanDeployCache.retrieve(this.getDataCacheHandleValue());
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPopTrace("PIActionHandle:getMngSysDataStore");}
		return (pisysplanDeployDataObject == null) ? null : pisysplanDeployDataObject.getMngSysDataStore();
	}
	
	// Add message to the message store for this deploy activity
	public void checkOSProfMngSysDataStore(OSInstallStatusMessageStore iStatMsgStore)
			throws PIHscClientException, Exception {
		
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPushTrace("PIActionHandle:checkOSProfMngSysDataStore");}	
		
		// The result of this lookup is discarded; the message depends only on the
		// _osInstallRefreshDone flag.
		PISystemPlanDeployCache.retrieve(this.getDataCacheHandleValue());
		// Put the warning message for OS Install 
		if (!_osInstallRefreshDone) {
			//The message below is not specific to the profile, but gets added on every call while a refresh is pending
			if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliAddTrace("PIActionHandle:checkOSProfMngSysDataStore: YES message store WILL be refreshed for next OS item. ");
			}	
	        String[] insertObjs2 = {this.getSysName()};
	        // The system name fills the message's single insert, and the trailing newline keeps
	        // each added message on its own line.
	        String bundleMsg = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_DEPLOY_OS_INV", "", insertObjs2)+"\n";
	        if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliAddTrace("646090 PIActionHandle:checkOSProfMngSysDataStore: Bundle Msg:" + bundleMsg);}
			// Nothing here clears the flag, so every call made while a refresh is pending adds
			// another copy of this message.
			iStatMsgStore.addMessage(bundleMsg);
		} else {
			if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliAddTrace("PIActionHandle:checkOSProfMngSysDataStore: YES message store WILL NOT be refreshed for next OS item. " +
						"_osInstallRefreshDone=" + _osInstallRefreshDone+
						" _osProvisioningRefreshDone=" +_osProvisioningRefreshDone);
			}
		}
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPopTrace("PIActionHandle:checkOSProfMngSysDataStore");}
	}
	
	// Get the specified profile for specified partition
	public String getOSProfUIDFromMngSysDataStore(String _lparName, String _profName, OSInstallStatusMessageStore iStatMsgStore)
		throws PIHscClientException, Exception {
		
		// The profile UID returned is an empty string only if getUIDMngSysDataStore returns one;
		// this method adds no fallback of its own.
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPushTrace("PIActionHandle:getOSProfUIDFromMngSysDataStore: get UID for partition "+_lparName+" profile "+_profName);} 
		
		String profUID = "";
		PISystemPlanDeployCacheData pisysplanDeployDataObject = null;

		// Multithreaded deploy operation .. need to sync here to be sure there's only one update of the cache per deploy needed
		synchronized (this) {

			// The cache check, the store and the flag changes all happen under the lock on this
			// handle, so concurrent callers sharing a handle rebuild the datastore at most once
			// per pending refresh.
			if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliAddTrace("PIActionHandle:getOSProfUIDFromMngSysDataStore: refreshing managed system datastore");}
			
			//Check if _dataCache for this planfilename is already present.
			if (PISystemPlanDeployCache.retrieve(this._dataCacheHandle) == null){

				// If the entry was removed, it is rebuilt under the same key so later lookups
				// through this handle still find it. No datastore reset follows, and the refresh
				// flags are left unchanged.
				PISystemPlanDeployCache.store(new PISystemPlanDeployCacheData(this.getFileName(),
						this.getplanUID(),
						this.getSysName()), this.getDataCacheHandleValue());

				pisysplanDeployDataObject = PISystemPlanDeployCache.retrieve(this.getDataCacheHandleValue());

				//Set the System Plan List without validation check
				pisysplanDeployDataObject.setSystemPlanList(this.getFileName(), this.getplanUID());
			} else {
				pisysplanDeployDataObject = PISystemPlanDeployCache.retrieve(this.getDataCacheHandleValue());
				// An OS install refresh reloads the managed system datastore and then clears the
				// pending flag. It also sets the provisioning flag to pending, so the next
				// provisioning item reloads the datastore again.
				if (!_osInstallRefreshDone) {
					pisysplanDeployDataObject.resetMngSysDataStore(this.getSysName());
					pisysplanDeployDataObject.resetPartitionProfTable();
					_osInstallRefreshDone = true;
					_osProvisioningRefreshDone = false;
				} else {
					// With no refresh pending, only the partition profile table is rebuilt, and
					// the managed system datastore is reused as it is.
					pisysplanDeployDataObject.resetPartitionProfTable();
				}
			}
		} 
		// The lookup runs outside the lock. Another thread may reset the shared cache data between
		// the reset above and this read.
		profUID = pisysplanDeployDataObject.getUIDMngSysDataStore(_lparName, _profName);
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPopTrace("PIActionHandle:getOSProfUIDFromMngSysDataStore " + profUID);}
		return profUID;
	}
	
	public void checkProvProfMngSysDataStore(OSInstallStatusMessageStore iStatMsgStore)
			throws PIHscClientException, Exception {
		
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPushTrace("PIActionHandle:checkProvProfMngSysDataStore");}	
		
		// As in checkOSProfMngSysDataStore, this lookup result is unused, and the message is added
		// on every call while the provisioning flag is pending.
		PISystemPlanDeployCache.retrieve(this.getDataCacheHandleValue());
		// Put the warning message for OS Provisioning 
		if (!_osProvisioningRefreshDone) {
			if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliAddTrace("PIActionHandle:checkProvProfMngSysDataStore: YES message store WILL be refreshed for next provisioning item.");
			}

	        String[] insertObjs2 = {this.getSysName()};
	        String bundleMsg = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_DEPLOY_PROV_INV", "", insertObjs2)+"\n";
	        
			iStatMsgStore.addMessage(bundleMsg);	
		} else {
			if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliAddTrace("PIActionHandle:checkProvProfMngSysDataStore: YES message store WILL NOT be refreshed for next provisioning item. " +
						"_osInstallRefreshDone=" + _osInstallRefreshDone+
						" _osProvisioningRefreshDone=" +_osProvisioningRefreshDone);
			}
		}
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPopTrace("PIActionHandle:checkProvProfMngSysDataStore");}
	}
	
	//Get the specified profile for specified partition
	public String getProvProfUIDFromMngSysDataStore(String _lparName, String _profName, OSInstallStatusMessageStore iStatMsgStore)
		throws PIHscClientException, Exception {
		
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPushTrace("PIActionHandle:getProvProfUIDFromMngSysDataStore: get UID for partition "+_lparName+" profile "+_profName+" OSInstall message store is " + iStatMsgStore + "_osProvisioningRefreshDone " + _osProvisioningRefreshDone);} 
		
		String profUID = "";
		PISystemPlanDeployCacheData pisysplanDeployDataObject = null;
		// Multithreaded deploy operation .. need to sync here to be sure there's only one update of the cache per deploy needed
		synchronized (this) {

			if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliAddTrace("PIActionHandle:getProvProfUIDFromMngSysDataStore: refreshing managed system datastore");}
			
			//Check if _dataCache for this planfilename is already present.
			if (PISystemPlanDeployCache.retrieve(this._dataCacheHandle) == null){
				
				if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliAddTrace("PIActionHandle:getProvProfUIDFromMngSysDataStore:  PISystemPlanDeployCache.retrieve(_dataCacheHandle) is null");}
				
				// A rebuilt entry counts as freshly loaded, so the provisioning flag is cleared
				// here without a separate datastore reset. This differs from the OS install path,
				// which leaves its flag unchanged.
				PISystemPlanDeployCache.store(new PISystemPlanDeployCacheData(this.getFileName(),
						this.getplanUID(),
						this.getSysName()), this.getDataCacheHandleValue());

				pisysplanDeployDataObject = PISystemPlanDeployCache.retrieve(this.getDataCacheHandleValue());

				//Set the System Plan List without validation check
				pisysplanDeployDataObject.setSystemPlanList(this.getFileName(), this.getplanUID());
				
				pisysplanDeployDataObject.resetPartitionProfTable();
				_osProvisioningRefreshDone = true;
			} else {
				if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliAddTrace("PIActionHandle:getProvProfUIDFromMngSysDataStore:  PISystemPlanDeployCache.retrieve(_dataCacheHandle) is NOT null");}
				pisysplanDeployDataObject = PISystemPlanDeployCache.retrieve(this.getDataCacheHandleValue());
				// Only the provisioning flag is cleared here; a pending OS install refresh stays
				// pending.
				if (!_osProvisioningRefreshDone) {
					if (PISystemPlanUtils.isTracing()) {
						PISystemPlanUtils.cliAddTrace("PIActionHandle:getProvProfUIDFromMngSysDataStore:  Resetting the managed system datastore");
					}
					pisysplanDeployDataObject.resetMngSysDataStore(this.getSysName());
					pisysplanDeployDataObject.resetPartitionProfTable();
					_osProvisioningRefreshDone = true;
				} else {
					if (PISystemPlanUtils.isTracing()) {
						PISystemPlanUtils.cliAddTrace("PIActionHandle:getProvProfUIDFromMngSysDataStore: Resetting only Partition Table");
						
					}
					pisysplanDeployDataObject.resetPartitionProfTable();
				}
			}
		} 
		profUID = pisysplanDeployDataObject.getUIDMngSysDataStore(_lparName, _profName);
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPopTrace("PIActionHandle:getProvProfUIDFromMngSysDataStore " + profUID);}
		return profUID;
	}//end of getProvProfUIDFromMngSysDataStore()
	
	// to String override
	public String toString() {
		// Comma-joined state used in trace output. _force and _osConfirmationRequired are not
		// included.
		return ""+ _dataCacheHandle + "," + _fileName + "," + _planNum + "," + _planUID + "," + _sysName + "," + 
				_checkActive + "," + _commandOnly + "," + _hasOSInstall + "," + 
				_osInstallRefreshDone+ "," +_osProvisioningRefreshDone; 
	}
}
