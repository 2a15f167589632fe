/*
 * Builds a plan object for a system profile. For each partition profile the profile references, it
 * records the owning partition's id and the profile's name. The base PISystemPlanObj receives the
 * profile's ID and whether the profile's name is a key in systemPlanLparNames. getPartProfRefs
 * returns the collected pairs.
 */
package com.ibm.hsc.command;

import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.PartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.SystemProfile;

import java.util.Hashtable;
import java.util.Vector;

public class PISystemPlanObjSysProf extends PISystemPlanObj {

	/**
	 * partition profile references for this system profile.  Each entry is a pair of
	 * partition id and partition profile name.
	 */
	private Vector _partProfRefs = new Vector();

	public PISystemPlanObjSysProf(
			SystemProfile sysProf,
			Hashtable systemPlanLparNames) 
	{
		super(sysProf.getID(), systemPlanLparNames.containsKey(sysProf.getPropValue_name()));

		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjSysProf");
		}

		Reference partRef   = null;
		Reference partProfRef   = null;
		Partition part = null;
		
		// getReferences_PartitionProfile() is called again on every pass, both for the bound and
		// for the element. Entries follow that list's order, and repeated profiles are added
		// again.
		for (int i=0; i<sysProf.getReferences_PartitionProfile().size(); i++)
		{
			partProfRef = (Reference) sysProf.getReferences_PartitionProfile().get(i);
			PartitionProfile partProf = (PartitionProfile) partProfRef.get_systemObject();
			// The profile's parent is cast to Partition, so a parent of any other type throws
			// ClassCastException.
			part = (Partition) partProf.getParent();
			
			// Index 0 holds the partition id as text and index 1 holds the profile name.
			String[] entry = new String[2];
			entry[0] = part.getPropValue_id().toString();
			entry[1] = partProf.getPropValue_name();
			
			if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliAddTrace("PISystemPlanObjSysProf: add entry for" + entry[0] + ", " + entry[1] );
			}
				
			_partProfRefs.add(entry);
		}
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjSysProf");
		}
	}
	

	/**
	 *  
	 * @return list of partition profile references for this system profile.
	 */
	public Vector getPartProfRefs() {
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjSysProf:getPartProfRefs");
		}
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjSysProf:getPartProfRefs");
		}
		return _partProfRefs;
	}
}
