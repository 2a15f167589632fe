package com.ibm.hsc.command;

import java.io.Serializable;
import java.util.Vector;

/**
 * <p>
 * Used for specifying a System level profile.  contains a list of partition
 * level profile names.
 * </p>
 *
 */
public class PIActionableItemSystemProfile
		extends PIActionableItem implements Serializable
{
	/*
	 * Partition profile names referenced by this system profile.
	 */
	private Vector _partitionRefs = new Vector();
	

	public PIActionableItemSystemProfile(String name,String displayname,
			boolean state, Vector partitionRefs,
                        String description)
	{
		// System profiles are always built with required set to false, whatever the caller wants.
		super(name,displayname,state,description,false);
                if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItemSystemProfile");
		// The caller's Vector replaces the empty default; it is not copied, so later changes by
		// the caller show up here, and null is kept as null.
		_partitionRefs = partitionRefs;
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItemSystemProfile");
	}
    
	 /**
	 * <p>
	 * The System profile name associated with this selectable profile.
	 * </p>
	 *
	 * @return  			String for the Name of the System profile.
	 *
	 */
	public String getSysProfileName(){
            if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItemSystemProfile:getSysProfileName");

			if(PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliPopTrace("PIActionableItemSystemProfile:getSysProfileName: "+getLabel());

			// The system profile name is the label passed as displayname, not the name argument.
			return(getLabel());
		}
        /**
         * <p>
         * The Profiles associated with this system profile.
         * </p>
         * 
         * @return 
         *      A Vector of Partition Profiles names associated with this profile. 
         */
        public Vector getPartProfileNames()
        {
            if(PISystemPlanUtils.isTracing())
                PISystemPlanUtils.cliPushTrace("PIActionableItemSystemProfile:getPartProfileNames");

            if(PISystemPlanUtils.isTracing())
                    PISystemPlanUtils.cliPopTrace("PIActionableItemSystemProfile:getPartProfileNames");
            
            // The stored Vector itself is returned, so callers who change it change this profile's
            // list.
            return _partitionRefs;
        }
}
