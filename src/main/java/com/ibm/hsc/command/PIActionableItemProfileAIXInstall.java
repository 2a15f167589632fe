package com.ibm.hsc.command;

import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.Serializable;
import java.util.Vector;

/**
 * When creating a partition that's the target of an AIX install, there 
 * are a number of properties that relate to the install itself. This profile extends PIActionableItemProfileOS and adds those props that are specific 
 * to the AIX OS install.<br>      
 */
@SuppressWarnings("serial")
public class PIActionableItemProfileAIXInstall extends PIActionableItemProfileOS implements Serializable
{
    
    private final static   String   DISK_LOGICAL_LOCATION_CODE ="_diskLogicalLocationCode";
    private final static   String   DRIVE_SLOT_ID = "D";
    
    private boolean _installPhysVol = false;
    private boolean _installvSCSI = false;      // install OS target is a VSCSI disk
    private String  _installvSCSIslot = "";     // slot ID that the VSCSI disk is parented under
    
    /**
     * List of Strings representing field names for a VIOS OS install
     */
    private static final String[] viosInstallFields= new String[] { DISK_LOGICAL_LOCATION_CODE};
    private static final String DISK_UNIT_NAME = "_diskUnitName";
    /**
     * Pass to the parent's constructor all required properties from OSInstall XML file
     * Retrieve any specific properties from the partition definition and add to the hashmap
     * used to verify the task can be invoked   

     */
    public PIActionableItemProfileAIXInstall(String id, String label, String desc, String extra1,String extra2, String extra3, String extra4, String extra5, String extra6, boolean extra7, String extra8, boolean extra9, boolean extra10, String extra11, String extra12,boolean installPhysVol,
            String diskLogicalLocationCode, String diskUnitName, Vector items, boolean extra13, boolean extra14, boolean installvSCSI, String installvSCSIslotNumber, String extra15) throws PIHscClientException
    {
        // The parent must be built first, because loadOSInstallObjects below reads state the
        // parent sets up.
        super(id, label, desc, extra1, extra2, extra3, extra4, extra5, extra6, extra7,extra8,extra9,extra10, extra11, extra12, items,extra13,extra14,extra15);
        
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionableItemProfileAIXInstall");
        // Any failure while loading the install objects is swallowed and only traced. The item is
        // still built, and the setters below still run.
        try
        {
            if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionableItemProfileAIXInstall::Constructor Ready to load OS Install XML File");
            super.loadOSInstallObjects();        
            if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionableItemProfileAIXInstall::Constructor Completed Processing OS Install XML File"); 
        }
        catch (Exception e)
        {
            if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionableItemProfileAIXInstall::Constructor Unable to parse OS Install file Exception: "+e.getMessage()); 
            if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionableItemProfileAIXInstall::Constructor No Exception Thrown: Invoke setters to to make isDefinitionComplete() to become true "); 
        }
    
        // A physical-volume target takes precedence. When installPhysVol is true the vSCSI
        // arguments are ignored, so both flags are never true together.
        if (installPhysVol)
        {
            // The location code passes through the setter's format check. An unrecognised code
            // leaves the previous value in place, yet _installPhysVol is still set.
            set_diskLogicalLocationCode( diskLogicalLocationCode );
            set_diskUnitName(diskUnitName);
            _installPhysVol = installPhysVol;           
        }
        else
            // The install target is a vSCSI disk; remember its slot
            if ( installvSCSI)
            {
            	// When neither flag is true, both install targets stay false and the slot stays
            	// "".
            	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionableItemProfileAIXInstall::Constructor 644399 - vSCSI install target for this AIX install is slot "+installvSCSIslotNumber); 
            	_installvSCSI = installvSCSI;
            	_installvSCSIslot = installvSCSIslotNumber;
            }
            
        // Mark the disk location code and MAC address entries as complete
        _completionHashMap.put("_diskLogicalLocationCode", TRUE);
        // These two entries are forced to TRUE after the branches above, whether or not a disk
        // location code was accepted. Moving these lines earlier would let loadOSInstallObjects or
        // a setter overwrite them.
        _completionHashMap.put("_macAddress", TRUE);
        

        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionableItemProfileAIXInstall");
    }
    
    /**
     * Get the Disk Logical Location Code.
     * @return installDiskLocationCode to use as part of the AIX install
     */
    public String get_diskLogicalLocationCode()
    {
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionableItemProfileAIXInstall:get_diskLogicalLocationCode()");
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionableItemProfileAIXInstall:get_diskLogicalLocationCode() Returning "+_diskLogicalLocationCode);
        return _diskLogicalLocationCode;
    }

    /**
     * Set the Disk Logical Location Code. The value is ignored if it
     * doesn't look like a valid disk location code.
     * @param  locationCode installDiskLocationCode to use as part of the AIX install
     */
    public void set_diskLogicalLocationCode( String locationCode )
    {
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionableItemProfileAIXInstall:set_diskLogicalLocationCode() disk location code is "+locationCode);
        if( (locationCode != null ))
        {
            // Splitting on "-" drops trailing empty pieces, so "P1-D2-" counts as 2 pieces.
            String[] locationPieces = locationCode.split("-");
            if(
                    (( locationPieces.length == 2 ) && (locationPieces[1].startsWith(DRIVE_SLOT_ID))) ||   
                    (( locationPieces.length >= 3 ) && (locationPieces[0].startsWith("U"))) ||  
                    ( locationPieces.length >= 4 ))
                {
                 _diskLogicalLocationCode =  locationCode;
                 if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionableItemProfileAIXInstall:set_diskLogicalLocationCode()"+_diskLogicalLocationCode);
                 return;
                }               
        }
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionableItemProfileAIXInstall:set_diskLogicalLocationCode()there was NO DISK_LOCATION_CODE for target install of AIX OS "+_diskLogicalLocationCode);

    }
    
    /**
     * Get the Disk Unit Name.
     * @return installDiskUnitname to use as part of the AIX install
     */
    public String get_diskUnitName()
    {
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionableItemProfileAIXInstall:get_diskUnitName()");
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionableItemProfileAIXInstall:get_diskUnitName() Returning "+_diskUnitName);
        return _diskUnitName;
    }

    /**
     * Set the Disk unit name.
     * @param  unitName disk unit name to use as part of the AIX install
     */
    public void set_diskUnitName( String unitName )
    {
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionableItemProfileAIXInstall:set_diskUnitName() disk location code is "+unitName);
        _diskUnitName = unitName;
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionableItemProfileAIXInstall:set_diskUnitName() Setting DISK_UNIT_NAME to  "+_diskUnitName);         
    }
    
    /**
     * Method to identify Install Physical Volume
     * @return _installPhysVol true or false.
     */
    public boolean isInstallPhysVol()
    {
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionableItemProfileAIXInstall:isInstallPhysVol");
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionableItemProfileAIXInstall:isInstallPhysVol "+_installPhysVol);
        return _installPhysVol;
    }

    /**
     * Method to identify Install Virtual volume
     * @return _installvSCSI true or false.
     */
    public boolean isInstallvSCSI()
    {
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionableItemProfileAIXInstall:isInstallvSCSI 644399");
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionableItemProfileAIXInstall:isInstallvSCSI 644399 "+_installvSCSI);
        return _installvSCSI;
    }

    /**
     * Method to retrieve slot ID for vSCSI disk
     * @return A slot ID for the vSCSI disk
     */
    public String getInstallvSCSISlot()
    {
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionableItemProfileAIXInstall:getInstallvSCSISlot 644399");
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionableItemProfileAIXInstall:getInstallvSCSISlot 644399 "+_installvSCSIslot);
        return _installvSCSIslot;
    }
    
}
