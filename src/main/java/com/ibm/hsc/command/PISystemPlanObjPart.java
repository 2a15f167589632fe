/*
 * Builds one node of a system-plan tree for a single partition. The constructor wraps the
 * partition's default profile and each other profile in PISystemPlanObjPartProf objects. It marks
 * the node as not fully implemented when any profile reports missing dependent items. Hosted
 * partitions are attached afterwards through addHostedPartition and setPartitionHosted.
 * getProfiles and getHostedPartitions return the children sorted, and toUIDOutList walks the
 * profiles and then the hosted partitions to build a numbered UID listing.
 */
package com.ibm.hsc.command;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.AIXLinuxPartition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.OS400Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.PartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VIOServerPartition;

import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class PISystemPlanObjPart extends PISystemPlanObj
{

	/**
	 * Numeric partition id from the plan; it is the sort key for hosted partitions.
	 */
	private int _partitionID;

	/**
	 * Partitions hosted by this one, filled only by addHostedPartition; a non-empty list makes
	 * isHost return true.
	 */
	private Vector _partitionsList = new Vector();

	/**
	 * Set after the first sort in getHostedPartitions. addHostedPartition does not clear it, so
	 * partitions added after that first call keep their insertion position.
	 */
	private boolean _sortedPartitions = false;

	private PISystemPlanObjPartProf _defaultProfObj = null;

	/**
	 * Non-default profiles only; the default lives in _defaultProfObj and getProfiles puts it
	 * first.
	 */
	private Vector _profiles = new Vector();

	private boolean _sortedProfiles = false;

	private boolean _hostedPartition = false;
	
	/**
	 * implementedPartHTable is keyed by the partition id as a string, so a partition counts as
	 * implemented when that key is present. The profiles of its implemented counterpart are then
	 * indexed by name for matching. One profilesHTable instance is created here and passed to
	 * every profile object built for this partition, so all of them share it.
	 */
	public PISystemPlanObjPart(Partition pa, Hashtable implementedPartHTable, Hashtable hwTable, String desiredHostId)  throws PIHscClientException
	{
		super(pa.getID(), implementedPartHTable.containsKey(pa.getPropValue_id().toString()));
		
		_partitionID = pa.getPropValue_id();
		
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjPart: " + pa.getPropValue_id());
		}
		
		if (implementedPartHTable.containsKey(pa.getPropValue_id().toString())) {
			// Records the UID of the matching implemented partition, looked up with the same
			// string key.
			setImplementedUID(((Partition)implementedPartHTable.get(pa.getPropValue_id().toString())).getID());
			
		}
		
		Hashtable implementedProfilesHTable = new Hashtable();
		Hashtable profilesHTable = new Hashtable();

		if ( implementedPartHTable.containsKey(pa.getPropValue_id().toString()) ) {
			if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliAddTrace("PISystemPlanObjPart: partition " + pa.getPropValue_id().toString() + " is implemented.");
			}
			Partition implementedpa = (Partition)implementedPartHTable.get(pa.getPropValue_id().toString());
			if (implementedpa != null) {
				implementedProfilesHTable = this.getPartProfTable(implementedpa);
			}
			
		}else { 
			if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliAddTrace("PISystemPlanObjPart: partition " + pa.getPropValue_id().toString() + " was NOT implemented.");
			}
		}

		
		PartitionProfile defaultProf = null;
		
		defaultProf = pa.getReference_PartitionProfile_defaultProfile();

	
		if (PISystemPlanUtils.isTracing()) {
	
			PISystemPlanUtils.cliAddTrace("PISystemPlanObjPart: default profile is: " + defaultProf.getPropValue_name());

		}
	
		_defaultProfObj = new PISystemPlanObjPartProf(this, defaultProf, implementedProfilesHTable,hwTable, profilesHTable);
		
		if (PISystemPlanUtils.isTracing()) {
			
			PISystemPlanUtils.cliAddTrace("PISystemPlanObjPart: default profile: " + defaultProf.getPropValue_name() + " has all items implemented: " + _defaultProfObj.hasAllDependentPlanItemsImplemented());
		}
		
		// One profile lacking implemented dependent items clears the flag for the whole partition;
		// nothing here sets it back to true.
		if (!_defaultProfObj.hasAllDependentPlanItemsImplemented())
			setAllDependentPlanItemsImplemented(false);

		
		List profiles = null;
		
		if (pa instanceof OS400Partition) {
			profiles = ((OS400Partition)pa).getChildren_OS400PartitionProfile();
		} 
		else if (pa instanceof AIXLinuxPartition) {
			profiles = ((AIXLinuxPartition)pa).getChildren_AIXLinuxPartitionProfile();
		}
		else /*it's a VIOServerPartition*/ {
			profiles = ((VIOServerPartition)pa).getChildren_VIOServerPartitionProfile();
		}
		
		PartitionProfile prof = null;
		
		for (int i = 0; i < profiles.size(); i++) {
			prof = (PartitionProfile)profiles.get(i);
			
			if (PISystemPlanUtils.isTracing()) {
				
				PISystemPlanUtils.cliAddTrace("PISystemPlanObjPart: add profile: " + prof.getPropValue_name());
			}
			// Profiles are matched to the default by name, so the default profile built above is
			// not wrapped twice, and any other profile sharing the default's name is skipped too.
			if (!prof.getPropValue_name().equals(defaultProf.getPropValue_name())) {
				
				PISystemPlanObjPartProf profiledefObj = new PISystemPlanObjPartProf(this, prof, implementedProfilesHTable,hwTable, profilesHTable);
				
				if (PISystemPlanUtils.isTracing()) {
					
					PISystemPlanUtils.cliAddTrace("PISystemPlanObjPart: adding profile " + prof.getPropValue_name() + " before all hosts test." + 
							" All hostPartitionID is " + desiredHostId + " hosted is " + profiledefObj.isHosted());
	
					
				}
				
				if (!desiredHostId.equals(PISystemPlanObjList.AllHosts)) {
					
					if (PISystemPlanUtils.isTracing()) {
						
						PISystemPlanUtils.cliAddTrace("PISystemPlanObjPart: add hosted part profile to _profile list " + prof.getPropValue_name());
					}
					
					_profiles.add(profiledefObj);
					
				}
				else {
					if (PISystemPlanUtils.isTracing()) {
						PISystemPlanUtils.cliAddTrace("PISystemPlanObjPart: add NON hosted part profile to _profile list " + prof.getPropValue_name());
					}
					
					_profiles.add(profiledefObj);
				}
				
				if (PISystemPlanUtils.isTracing()) {
					
					PISystemPlanUtils.cliAddTrace("PISystemPlanObjPart: additional profile: " + prof.getPropValue_name() + 
								" has all items implemented: " + profiledefObj.hasAllDependentPlanItemsImplemented());
				}
	
				if (!profiledefObj.hasAllDependentPlanItemsImplemented())
					setAllDependentPlanItemsImplemented(false);
			}
		}
		
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjPart");
		}
	}


	public int getPartitionId() {
		
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjPart:getPartitionId");
		}
			
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjPart:getPartitionId: " + _partitionID);
		}
		
		return _partitionID;
	}

	/**
	 * Sorts on the first call only and returns the internal list itself, so callers see, and can
	 * change, the stored order.
	 */
	public Vector getHostedPartitions() {
		
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjPart:getHostedPartitions");
		}
		
		
		if (_sortedPartitions == false) {
			Collections.sort(_partitionsList, new partComparator());
			_sortedPartitions  = true;
		}
		
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjPart:getHostedPartitions");
		}
		return _partitionsList;
	}
	
    private class partComparator implements Comparator {
		
		/**
		 * Orders by partition id ascending; for example, ids 7, 2 and 5 sort to 2, 5, 7.
		 */
		public int compare(Object arg0, Object arg1) {
			
			PISystemPlanObjPart a = (PISystemPlanObjPart) arg0;
			PISystemPlanObjPart b = (PISystemPlanObjPart) arg1;

			if (a.getPartitionId() < b.getPartitionId())
				return -1;
			else if (a.getPartitionId() > b.getPartitionId())
				return 1;
			else
				// they're equal
				return 0;
		}
	}

	protected void addHostedPartition(PISystemPlanObjPart partObj)
	{	
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjPart:addHostedPartition: partition ID: " + partObj.getPartitionId());
		}	
		
		_partitionsList.add(partObj);
		
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjPart:addHostedPartition");
		}	

	}
	
	/**
	 * True as soon as one partition has been added through addHostedPartition.
	 */
	public boolean isHost() {
		
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjPart:isHost");
		}	

		boolean ret = true;
		if (_partitionsList.isEmpty())
			ret = false;
		
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjPart:isHost: " + ret);
		}	
		return ret;
	}
	
	/**
	 * One-way flag; nothing in this class resets _hostedPartition to false.
	 */
	protected void setPartitionHosted() {
		
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjPart:setPartitionHosted");
		}	

		_hostedPartition = true;
		
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjPart:setPartitionHosted: " + _hostedPartition);
		}	

	}
	
	public boolean isHosted() {
		
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjPart:isHosted");
		}
		
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjPart:isHosted: " + _hostedPartition);
		}
		return _hostedPartition;
	}

	public PISystemPlanObjPartProf getDefaultProfile() {
		
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjPart:getDefaultProfile");
		}	

		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjPart:getDefaultProfile: " + _defaultProfObj.getProfileName());
		}	
		return _defaultProfObj;
	
	}

	/**
	 * Builds a new Vector on each call with the default profile first and the non-default ones
	 * after it in name order. For example, default "normal" with others "test" and "backup" yields
	 * normal, backup, test. The sort runs once and is remembered in _sortedProfiles, which holds
	 * because _profiles is only filled in the constructor.
	 */
	public Vector getProfiles() {		
		Vector profiles = new Vector();
		
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjPart:getProfiles there are " + _profiles.size() + "non default profiles.");
		}
		
		if (_sortedProfiles == false) {
			Collections.sort(_profiles, new profilesListComparator());
			_sortedProfiles  = true;
		}
		
		profiles.add(_defaultProfObj);	
		
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjPart:getProfiles: " + _defaultProfObj.getProfileName() + " is default profile for partition.");
		}

		profiles.addAll(_profiles);
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjPart:getProfiles: " + profiles.size() + " total profiles for partition.");
		}

		return profiles;
	
	}

    private class profilesListComparator implements Comparator {
		
		/**
		 * Plain String.compareTo, so the order is by UTF-16 code unit and case-sensitive: "Prod"
		 * sorts before "dev".
		 */
		public int compare(Object arg0, Object arg1) {
			
			PISystemPlanObjPartProf a = (PISystemPlanObjPartProf) arg0;
			PISystemPlanObjPartProf b = (PISystemPlanObjPartProf) arg1;

			if (a.getProfileName().compareTo(b.getProfileName())<0)
				return -1;
			else if ((a.getProfileName()).compareTo(b.getProfileName())>0)
				return 1;
			else
				// they're equal
				return 0;
		}
	}

	/**
	 * partitionCount is a numbering prefix. An unimplemented partition first writes the prefix
	 * plus its own UID. Profile i then gets prefix + (i+1) + ":", and hosted partitions continue
	 * the numbering after the last profile, recursing into each one. For example, prefix "2:" with
	 * three profiles and one hosted partition gives "2:1:", "2:2:" and "2:3:" for the profiles and
	 * "2:4:" for the hosted partition.
	 */
	public String toUIDOutList(String partitionCount) {

		StringBuffer partUid = new StringBuffer();

		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjPart:toUIDOutList");
		}
		
		if (!isImplemented())
			partUid.append(partitionCount + getUID());

		Vector profiles = null;

		profiles = getProfiles();
		PISystemPlanObjPartProf prof = null;

		int count = 0;
		
		for (int i = 0; i < profiles.size(); i++) {
			
			prof = (PISystemPlanObjPartProf)profiles.get(i);
			
			partUid.append(prof.toUIDOutList((partitionCount + (i + 1) + ":")));
	
			count = (i + 1);
			
		}

		if (isHost()) {
			Vector hostedParts = getHostedPartitions();
			
			PISystemPlanObjPart part = null;
			int j = 0;
			
			for (int i = 0; i < hostedParts.size(); i++) {
				
				part = (PISystemPlanObjPart)hostedParts.get(i);
				
				// count ends as the number of profiles, at least 1 because getProfiles always
				// includes the default, so the hosted numbering starts right after the profiles.
				j = count + i + 1;
				
				partUid.append(part.toUIDOutList((partitionCount + j + ":")));
			}
		}

		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjPart:toUIDOutList: " + partUid.toString().trim());
		}

		
		// trim drops leading or trailing whitespace contributed by the appended pieces.
		return partUid.toString().trim();
		
	}
	

	/**
	 * Maps each profile name of the given partition to its PartitionProfile. When profiles share a
	 * name, only the last one stays in the table, and a null partition yields an empty table.
	 */
	private Hashtable getPartProfTable(Partition partition) {
		
		int count = 0;

		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjPart:getPartProfTable: for partition " + partition.getPropValue_id());
		}
		
		Hashtable profiles = new Hashtable();

		if (partition != null) {
			List profs = null;
			
			if (partition instanceof OS400Partition) {
				profs = ((OS400Partition)partition).getChildren_OS400PartitionProfile();
			} 
			else if (partition instanceof AIXLinuxPartition) {
				profs = ((AIXLinuxPartition)partition).getChildren_AIXLinuxPartitionProfile();
			}
			else /*it's a VIOServerPartition*/ {
				profs = ((VIOServerPartition)partition).getChildren_VIOServerPartitionProfile();
			}

			count = profs.size();
			
			PartitionProfile prof = null;
			
			for (int j = 0; j < profs.size(); j++) {
			
				prof = (PartitionProfile)profs.get(j);
				
				
				profiles.put(prof.getPropValue_name(), prof);
			}
		}
		
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjPart:getPartProfTable: " + count + " existing profiles found");
		}
		
		return profiles;
	}

}
