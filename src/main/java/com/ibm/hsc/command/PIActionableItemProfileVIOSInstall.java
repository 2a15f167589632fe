/*
 * Models a VIOS install item that adds two things to the OS profile item: a disk logical location
 * code, which is checked before it is accepted, and a disk unit name, which is stored as given.
 * The constructor runs the base constructor, then this class's loadOSInstallObjects, which also
 * pulls a disk location from os_Client, and then applies the constructor's own disk arguments
 * through the setters, so those arguments override the loaded values. Validity is tracked in the
 * shared _completionHashMap. isDefinitionComplete requires this class's disk check, the base
 * install-settings check and the base resource check to pass.
 */
package com.ibm.hsc.command;

import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.Serializable;

/**
 * This class defines a VIOS OS Install element within a partition profile.
 */
public class PIActionableItemProfileVIOSInstall extends PIActionableItemProfileOS implements Serializable 
{  
	/**
	 * Key under which the disk location's validity is stored in _completionHashMap; the setter
	 * writes it and isInstallSettingsComplete reads it back.
	 */
	private static final String DISK_LOGICAL_LOCATION_CODE = "_diskLogicalLocationCode";
    /**
     * Prefix that the second part of a two-part location code must start with.
     */
    private static final String DRIVE_SLOT_ID= "D";    
    private static final String viosInstallFields [] = {DISK_LOGICAL_LOCATION_CODE};  
	
    private static final String DISK_UNIT_NAME = "_diskUnitName";  

    public PIActionableItemProfileVIOSInstall(String name, String label, String hostName, String ipAddress,
			String subnetMask, String gateway, String dns, String domain,
			String resourceGroup, boolean useDHCPv4, String disableIpV6, boolean enableBootIPV4, boolean disableBootIPV6, boolean enableRSA,  
			String isoPath,String path,String diskLocationCode,String diskUnitName)
    {
        super(name, label, hostName, ipAddress, subnetMask, gateway, dns, domain,
                resourceGroup, useDHCPv4, disableIpV6,  enableBootIPV4, disableBootIPV6, enableRSA, isoPath, path) ;
        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionableItemProfileVIOSInstall");
        try
        {
        	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionableItemProfileVIOSInstall::Constructor Ready to load OS Install XML File");
        	// Dynamic dispatch runs this class's override, so a disk location found in the loaded
        	// objects is validated here before the constructor arguments are applied.
        	loadOSInstallObjects();
        
        	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionableItemProfileVIOSInstall::Constructor Completed Processing OS Install XML File");
        }
        catch (Exception e)
	    {
        
        	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionableItemProfileVIOSInstall::Constructor Unable to parse OS Install file Exception: "+e.getMessage());
        	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionableItemProfileVIOSInstall::Constructor No Exception Thrown: Invoke setters to to make isDefinitionComplete() to become true ");
	    }

        // Overrides any location loaded above. A null argument sets the flag to FALSE even when
        // the load found a valid code, but it leaves the loaded string in place.
        set_diskLogicalLocationCode(diskLocationCode);
        set_diskUnitName(diskUnitName);
        
        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionableItemProfileVIOSInstall");
    }

	
    /**
     * This method executes the load OS Install Objects method of the base class,
     * and then it performs the VIOS Install specific work to set the field _diskLogicalLocationCode
     * 
     * @throws PIHscClientException if the base class loadOSInstallObjects() method fails
     */

    protected void loadOSInstallObjects() throws PIHscClientException
    {
    	// A failure in the base load propagates unchanged, and the disk location step below is
    	// then skipped.
    	try
    	{
    	super.loadOSInstallObjects();
    	}
    	catch(PIHscClientException e)
    	{
    		throw e;
    	}
    	// With no os_Client the stored location and its flag are left as they were; otherwise the
    	// loaded value goes through the validating setter, so an invalid code sets the flag to
    	// FALSE.
    	if (os_Client!= null)
    		set_diskLogicalLocationCode(os_Client.getElement_DiskLocation());
    }
    /* (non-Javadoc)
     * @see com.ibm.hsc.command.PIActionableItemProfileOS#isInstallSettingsComplete()
     */
    public boolean isInstallSettingsComplete()
	{
    	String functionSignature = "PIActionableItemProfileVIOSInstall::isInstallSettingsComplete()";
    	// Disk Location is required for VIOS Install in addition to the base class requirements.    
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace(functionSignature);

    	// A missing entry (the setter was never called) and a FALSE entry both give false; only
    	// TRUE moves on to the base class requirements.
    	if (_completionHashMap.get(DISK_LOGICAL_LOCATION_CODE)== null){
    		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace(functionSignature + "VIOS Install Required Field is null. Field: "+DISK_LOGICAL_LOCATION_CODE);
    		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace(functionSignature + " is false");
    		return false;    
    	}  
    	else if ( !(Boolean)_completionHashMap.get(DISK_LOGICAL_LOCATION_CODE)){
    		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace(functionSignature+"VIOS Install Required Field is invalid and set to FALSE. Field: "+DISK_LOGICAL_LOCATION_CODE);
    		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace(functionSignature+" is false");
    		return false;    
		}
    	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace(functionSignature + " calling super.isDefinitionComplete()");
    	return super.isInstallSettingsComplete();
    }
    
    /* (non-Javadoc)
     * @see com.ibm.hsc.command.PIActionableItemProfileOS#isDefinitionComplete()
     */
    public boolean isDefinitionComplete(){
    	String functionSignature = "PIActionableItemProfileVIOSInstall::isDefinitionComplete()";
    	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace(functionSignature);
    	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace(functionSignature + " calling super.isDefinitionComplete()" );
    	// Combines this class's settings check, which includes the base settings check, with the
    	// base resource check; the base isDefinitionComplete itself is not called.
    	return isInstallSettingsComplete() && super.isInstallResourceComplete();
    }
    
    public String get_diskLogicalLocationCode() {
    	String functionSignature = "PIActionableItemProfileVIOSInstall::get_diskLogicalLocationCode()";
		 if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace(functionSignature);
		 if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace(functionSignature+" Returning "+_diskLogicalLocationCode);
		return _diskLogicalLocationCode;
	}
	public void set_diskLogicalLocationCode(String diskLocationCode) {
		 final String functionSignature = "PIActionableItemProfileVIOSInstall::set_diskLogicalLocationCode()";  
		 if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace(functionSignature+" disk location code is "+diskLocationCode);
		 // Null sets the flag to FALSE without clearing the previously stored code, so the getter
		 // can still return an old value while the item counts as incomplete.
		 if (diskLocationCode== null)
		 {
			 _completionHashMap.put(DISK_LOGICAL_LOCATION_CODE,FALSE);
			 if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace(functionSignature+" Setting DISK_LOCATION_CODE to false "+_diskLogicalLocationCode);
			 return ;
		 }

		 // Examples after splitting on "-": "U78A0.001-DQD1234-P1" gives 3 parts with the first
		 // starting with "U", so it is accepted; "P1-D3" gives 2 parts with the second starting
		 // with "D", so it is accepted; "ABC" and "" each give 1 part, so they are rejected. Any
		 // code with 4 or more parts is accepted.
		 String[] tempString_array = diskLocationCode.split("-");
		 //validate the input string: accepted are two parts whose second one starts with the
		 // drive slot id, three or more parts whose first one starts with "U", or four or more parts

		 if (( tempString_array.length  == 2) && tempString_array[1].startsWith(DRIVE_SLOT_ID) ||( tempString_array.length  >= 3) && tempString_array[0].startsWith("U") || (tempString_array.length  >= 4) ){
			 _diskLogicalLocationCode = diskLocationCode;
			 _completionHashMap.put(DISK_LOGICAL_LOCATION_CODE,TRUE);
			 if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace(functionSignature+" Setting DISK_LOGICAL_LOCATION_CODE to true "+_diskLogicalLocationCode);

		 }
		 else
		 {
			 // A rejected code is not stored; only the flag changes, so an earlier valid value
			 // stays readable.
			 _completionHashMap.put(DISK_LOGICAL_LOCATION_CODE,FALSE);
			 if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace(functionSignature+" Setting DISK_LOCATION_CODE to false "+_diskLogicalLocationCode);
		 }

	}

	public String get_diskUnitName() {
    	final String functionSignature = "PIActionableItemProfileVIOSInstall::get_diskUnitName()";
		 if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace(functionSignature);
		 if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace(functionSignature+" Returning "+_diskUnitName);
		return _diskUnitName;
	}

	/**
	 * The disk unit name is stored as given, with no validation and no entry in
	 * _completionHashMap, so it never affects the completion checks.
	 */
	public void set_diskUnitName(String diskUnitName) {
		 final String functionSignature = "PIActionableItemProfileVIOSInstall::set_diskUnitName()";  
		 if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace(functionSignature +" disk location code is "+diskUnitName);
		 _diskUnitName = diskUnitName;
		 if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace(functionSignature+" Setting DISK_UNIT_NAME to  "+_diskUnitName);
	}
}
