package com.ibm.hsc.command;

import java.io.Serializable;

/**
 * <p>
 * Represents an actionable item used for selecting an existing PIPhysicalVolume.
 * </p>
 *
 * <p>
 * For example, used for selecting existing physical volumes to be included in a
 * partition profile.
 * </p>
 */
public class PIActionableItemVIOSBDPhysicalVolume extends
		PIActionableItemVIOSBD implements Serializable
{
    
    /**
     * This field hides the base field of the same name; only the overriding getPvName reads this
     * copy.
     */
    private String _pvName = ""; // for physical volume
	
    public PIActionableItemVIOSBDPhysicalVolume(String name, String title,int partId,
			boolean selectable, int size, String sizeMetric, String pvName, String vscsiServerAdapterSlotNo, String description, boolean required)
	{
		// Null is passed for spName, so the base getSpName returns null for a physical volume.
		super(name, title, partId,selectable, vscsiServerAdapterSlotNo, null, pvName, size, sizeMetric, description, required);
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItemVIOSBDPhysicalVolume: for backing device name"+title);

		// The same pvName is stored here as well as in the base, so both getters give the same
		// value.
		_pvName = pvName;
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItemVIOSBDPhysicalVolume");
	}
        
        /*                                              
         * return physical volume name 
         */
        @Override
        public String getPvName()
        {
            if(PISystemPlanUtils.isTracing())
                    PISystemPlanUtils.cliPushTrace("PIActionableItemVIOSBDPhysicalVolume:getPvName ");

            if(PISystemPlanUtils.isTracing())
                    PISystemPlanUtils.cliPopTrace("PIActionableItemVIOSBDPhysicalVolume:getPvName "+_pvName);

            return _pvName;
        }
}
