package com.ibm.hsc.command;

import java.io.Serializable;

/**
 * <p>
 * Represents an actionable item used for selecting an existing logical volume.
 * </p>
 *
 * <p>
 * For example, used for selecting existing logical volumes to be included in a
 * partition profile.
 * </p>
 */
public class PIActionableItemVIOSBDLogicalVolume extends
		PIActionableItemVIOSBD implements Serializable
{
       
        /**
         * This field hides the base field of the same name; the constructor sets both, so only the
         * override of getSpName reads this copy.
         */
        private String _spName = ""; // for logical volume
	
	public PIActionableItemVIOSBDLogicalVolume(String name, String title,int partId,
			boolean selectable, int size, String sizeMetric, String spName, String  vscsiServerAdapterSlotNo, String description, boolean required)
	{
		// Null is passed for pvName, so the base getPvName returns null for a logical volume.
		super(name, title, partId,selectable, vscsiServerAdapterSlotNo, spName, null, size, sizeMetric, description, required);
                
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItemVIOSBDLogicalVolume: for backing device name"+title);
                _spName = spName;

		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItemVIOSBDLogicalVolume");
	}
        
        /*                                              
         * return Storage pool name
         */
        @Override
        public String getSpName()
        {
            if(PISystemPlanUtils.isTracing())
                    PISystemPlanUtils.cliPushTrace("PIActionableItemVIOSBDLogicalVolume:getSpName ");

            if(PISystemPlanUtils.isTracing())
                    PISystemPlanUtils.cliPopTrace("PIActionableItemVIOSBDLogicalVolume:getSpName "+_spName);

            return _spName;
        }
}
