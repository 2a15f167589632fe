package com.ibm.hsc.command;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Backplane;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapter;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapterPhysicalPort;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapterPortGroup;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapterSlot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Slot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Unit;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.PartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.SystemProfile;

import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class PISystemPlanObjList {
	// our list of system configuration plan related objects
    private Vector _planObjectList = new Vector();
    private Hashtable _sysProfTable = new Hashtable(); // <partition id + partition profile name, Vector of PISystemPlanObjSysProf>
    private boolean _sorted = false;
    /**
     * Starts true and is only ever cleared, by profile, partition and HEA port checks during
     * construction; nothing sets it back.
     */
    private boolean _allItemsImplemented = true; // starts true; set to false when any planned item is found not implemented.
    /**
     * Stays 0 when no service partition is configured on the managed system.
     */
    private int _servicePartitionID = 0;
    /**
     * Stays 0 when the plan names no service partition.
     */
    private int _plannedServicePartitionID = 0;
    /**
     * Passed as the host id to build a partition's general entry, as opposed to its entry under
     * one particular hosting partition.
     */
    public static String AllHosts = "*ALL*";
    private Hashtable _HEAObjectTable = new Hashtable();
    
    public PISystemPlanObjList(List partitions, // planned partitions
            				  List systemProfiles, // planned system profiles
            				  DataStore managedDatastore, 
							  DataStore plannedDatastore,
							  String plannedsysId,
            				  com.ibm.p2v.viewer.csdmlbeans.system.System plannedSystem) throws PIHscClientException {

    	if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanObjList");
    	
	   	 // Every datastore is expected to hold at least one System object; get(0) throws if the
	   	 // list is empty, and only the first System is used.
	   	 com.ibm.p2v.viewer.csdmlbeans.system.System managedSystem = 
	    		(com.ibm.p2v.viewer.csdmlbeans.system.System)managedDatastore.getSystemObjects(
	    				com.ibm.p2v.viewer.csdmlbeans.system.System.CATEGORY, 
	    				com.ibm.p2v.viewer.csdmlbeans.system.System.TYPE).get(0);

        // compare the planned HEA physical ports with the managed system's ones
	   	_HEAObjectTable = crtHEATable(managedSystem, managedDatastore, plannedSystem, plannedDatastore);
	   	
    	Hashtable existingPartitions = getPartTable(managedDatastore);
    	//Create planned System Profile Table 
    	_sysProfTable = crtSysProfTable(systemProfiles, managedDatastore);
    	
    	Hashtable listedPartition = new Hashtable(); 
 
    	// let's be sure the list of partition object elements has the hosted and default partitions all handled cleanly.
    	for(int i = 0; i <partitions.size(); i++) {
    		Partition pr = (Partition)partitions.get(i);
    		// A partition may already be registered because an earlier call added it as a hosting
    		// or hosted partition, so it is skipped rather than built twice.
    		if(!listedPartition.containsKey(pr.getPropValue_id())) {
    			addPartitionListObject(_planObjectList, // elements of list are PISystemPlanObjPart members
    					pr, existingPartitions, listedPartition);
    		}
		}
    	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanObjList: " + partitions.size() + " partitions processed");
    	
    	//
    	//  get the service partition from the managed side...will be null if it has not been configured
    	//
    	if(managedSystem.getReference_Partition_service() != null) {
    		_servicePartitionID = managedSystem.getReference_Partition_service().getPropValue_id();
            if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanObjList: service partition already configured: "  + _servicePartitionID );
    	}
       	//
    	//  get the service partition from the plan side...will be null if it has not been configured
    	//
    	com.ibm.p2v.viewer.csdmlbeans.system.System planSystemobj = 
	    		(com.ibm.p2v.viewer.csdmlbeans.system.System)plannedDatastore.getSystemObject(plannedsysId);

    	if(planSystemobj.getReference_Partition_service() != null) {
    		_plannedServicePartitionID = planSystemobj.getReference_Partition_service().getPropValue_id();
            if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanObjList: service partition planned: "  + _plannedServicePartitionID );
    	} 
    	
    	if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanObjList"); 
    } // end of constructor.
    
 	//
    //  Adds a plan object for the partition to the list. A hosted partition is also attached to the
    //  list entry of each of its hosting partitions, which are added to the list first if needed.
    //
    private void addPartitionListObject(Vector planObjList, 
    									Partition par, 
    									Hashtable existingPartitions, 
    									Hashtable listedPartition) throws PIHscClientException {
    	
     	if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanObjList:addPartitionListObject"
    			+ ": adding entry for partition " + par.getPropValue_id() ); 

    	PISystemPlanObjPart po = null, po1= null, po2 = null;

     	// This object, built with AllHosts, is used to decide whether the partition is hosted and
     	// to check implementation, whichever branch follows.
     	po = new PISystemPlanObjPart (par, existingPartitions, _sysProfTable,
    			AllHosts); // need PISystemPlanObjPart to be able to determine the entire partition element 
    					// and all the underlying bits

    	// add only non-hosted partition for distribution across the list AND 
    	// for hosted partitions, build the list objects for those and place the list object
    	// in the hosted list of related hosted partitions.
    	if (po.isHosted()) {
			if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanObjList:addPartitionListObject"
	    			+ ": partition " + par.getPropValue_id() +" is hosted"); 
			//
			// Find all the hosting partitions of the hosted profiles of this partition.
			//
			Vector hosts = po.getProfiles();
		    	
			// we have a list of the profiles for this partition --- see if this partition, itself, is hosted by one of the profiles
			for(int j = 0; j < hosts.size(); j++ ) {

				PISystemPlanObjPartProf pppo = (PISystemPlanObjPartProf)hosts.get(j);
				
	    		if(pppo.isHosted()){
					//
					// the hosting partition(s); may be more than one.
	    			Vector hostingPartitions = pppo.getHostingPartitions(); 
					Partition hostingPar = null;
					
					for(int k = 0; k < hostingPartitions.size(); k++) {
						
						hostingPar = (Partition)hostingPartitions.get(k);
						
						if(!listedPartition.containsKey(hostingPar.getPropValue_id())) {
							// hosting partition NOT ALREADY ON THE LIST
					    	if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanObjList:addPartitionListObject"
				    			+ ": partition " + hostingPar.getPropValue_id() +" is NOT on plan object list ");
			    		// recurse to add the hosting partition first
					    	
				    	addPartitionListObject(planObjList, 
	    						hostingPar,
	    						existingPartitions, listedPartition);
				    	
						} else {
							// listedPartition is a hash list of partitions we've already built and inserted
							if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanObjList:addPartitionListObject"
	    			    	    			+ ": partition " + hostingPar.getPropValue_id() +" already on plan object list "); 
				    	}

						// list entry of the hosting partition
	    				po1 = (PISystemPlanObjPart)listedPartition.get(hostingPar.getPropValue_id());
	    				   	
				    	if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanObjList:addPartitionListObject:" +
				    	    			" create new hosted partition list entry for partition " +  par.getPropValue_id() +
				    	    			" to add to host object list entry for host partition " + po1.getPartitionId() ); 
						// so we get po2 "ready to add to po1" ...whether it exists or not.
						po2 = null;
					  	// If the hosted partition is already registered, its existing entry is
					  	// reused, so the same object can sit under several hosting partitions;
					  	// only the first host's id is passed to a newly built entry.
					  	if(!listedPartition.containsKey(par.getPropValue_id())){
				 	    		// build up po2 - new PISystemPlanObjPart object hosted by the hosting partition
						    	if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace(
						    	    			"PISystemPlanObjList:addPartitionListObject: HOSTED partition UID " +
						    			po.getUID() + " id " + po.getPartitionId() + " was NOT on list so CREATE NEW hosted list obj for partition." ); 
					    		po2 = new PISystemPlanObjPart(par, existingPartitions, _sysProfTable,
					    				hostingPar.getPropValue_id().toString() );
					  	}
					  	else { 
					  		// else use po2 - refer to the existing PISystemPlanObjPart object on the list
					  		if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace(
						    	    			"PISystemPlanObjList:addPartitionListObject: HOSTED partition UID " +
						    			po.getUID() + " id " + po.getPartitionId() + " was already on list so use the part that was already on the list."  ); 
					    	po2 = (PISystemPlanObjPart)listedPartition.get(par.getPropValue_id());
					  	}

						// put/replace the partition list object for the hosted object
				    	listedPartition.put(par.getPropValue_id() , po2);
	     	//    	add po2 to the list of hosted partition objects of po1.
				    	if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanObjList:addPartitionListObject:" +
			    	    			" adding hosted partition list entry for " + po2.getPartitionId() + " to host object list entry for host partition " + po1.getPartitionId() ); 
						// Hosted partitions are attached to their host's entry rather than added
						// to planObjList, so they only appear nested under a host in getList and
						// toUIDOutList.
						po1.addHostedPartition(po2);
						
				    	// The check uses po, the AllHosts object, not po2, so the result stays the
				    	// same for every host of the same partition.
				    	if (!po.isImplemented() || !po.hasAllDependentPlanItemsImplemented()){
				    		//there was an item that was not implemented, so mark the entire plan system object as accordingly not implemented
					    	if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanObjList:addPartitionListObject:" +
			    	    			" some planned items in hosted partition UID " + po2.getUID() + " not implemented- set _allItemsImplemented flag to false."  ); 
				    	    // flag this as not processed entirely!!!
							_allItemsImplemented = false;
				    	}
				    }
			    }
	    		//  profile is not hosted
	    		else {
	    			// the profile at index 1 is handled as the default profile
	    			if (j == 1){
				    	if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanObjList:" +
				    			"addPartitionListObject: "  + po.getPartitionId() + " partition UID " + po.getUID() + " is a default partition that is not hosted. ");
	    				_allItemsImplemented = false;
	    				if(!listedPartition.containsKey(par.getPropValue_id())){
					    	if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanObjList:" +
	    			    			"addPartitionListObject: CREATE NEW partition object partition UID " +
	    							par.getID() + " id " + par.getPropValue_id() + " to list of partitions in default profile handler." ); 
	    					//add it to the default profile handle if it isn't there.
	    					planObjList.add( new PISystemPlanObjPart(par, existingPartitions,
	    							_sysProfTable, "" ));
	    			    	if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanObjList:" +
	    			    			"addPartitionListObject: ADDING NEW partiition object partition UID " +
			    			par.getID() + " id " + par.getPropValue_id() + " to list of partitions." ); 
			    	    // The entry registered here is the AllHosts object built at the top, not
			    	    // the "" object just added to the list, so the list and the lookup table
			    	    // hold different objects for this partition.
			    	    listedPartition.put(par.getPropValue_id() , po);
	    				} else {
	    					if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanObjList:" +
	    			    			"addPartitionListObject: partition UID " +
			    					po.getUID() + " id " + po.getPartitionId() + " was already on list so not added in default profile handler.." ); 
	    				}
			    	}
				   	if(!po.isImplemented() || !po.hasAllDependentPlanItemsImplemented()) { 	    	    		
				    	if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanObjList:" +
    			    			"addPartitionListObject: some planned items in partition UID " +
    							po.getUID() + " not implemented- set _allItemsImplemented flag to false." ); 
					    // flag this as not processed entirely!!!
					    _allItemsImplemented = false;    	    		
				   	} 	   
	    		} // else default profile processing...
    	}
    	}
    	else {
     		if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanObjList:addPartitionListObject"
	    			+ ": partition " + par.getPropValue_id() +" is NOT hosted"); 
       		// The key is built from getPartitionId here, but put below uses getPropValue_id; both
       		// must give equal Integer keys or duplicates slip through.
       		if (!listedPartition.containsKey(new Integer(po.getPartitionId()))){
	    		planObjList.add(po);
		    	if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanObjList:addPartitionListObject: ADDING" +
	    			" partition UID " +
	    			po.getUID() + " id " + po.getPartitionId() + " to list of partitions." ); 
		    	listedPartition.put(par.getPropValue_id() , po);
	   		} else {
	    		if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanObjList:addPartitionListObject" + ": partition UID " +
		    					po.getUID() + " id " + po.getPartitionId() + " was already on list so not added." ); 
	    	}
			if(!po.isImplemented() || !po.hasAllDependentPlanItemsImplemented()) { 
				   	if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanObjList:" +
			    			"addPartitionListObject: some planned items in partition UID " +
			    			po.getUID() + " not implemented- set _allItemsImplemented flag to false." ); 
					// flag this as not processed entirely!!!
					_allItemsImplemented = false;    	    		
			}
    	}
    	
		 if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanObjList:addPartitionListObject"); 
    } // end of addPartitionListObject
    
    public Vector getList(){
    	if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanObjList:getList");
    	
    	// Sorting happens once, on the first call; entries added afterwards would not be
    	// re-sorted, and the caller receives the live Vector itself.
    	if (!_sorted) { 
    		//sort partitions by id
    		Collections.sort(_planObjectList, new planObjComparator());    		
    		_sorted = true; 
    	}
     	if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace(
    			"PISystemPlanObjList:getList: " + _planObjectList.size() + " entries in list"); 
     	
		return _planObjectList;
    }
    
    public int getServicePartitionID(){
    	if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanObjList:getServicePartitionID");
		if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace(
				"PISystemPlanObjList:getServicePartitionID: " + _servicePartitionID); 
		return _servicePartitionID;
    }
    
    public int getPlannedServicePartitionID(){
    	if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanObjList:getPlannedServicePartitionID");
		if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace(
				"PISystemPlanObjList:getPlannedServicePartitionID: " + _plannedServicePartitionID); 
		return _plannedServicePartitionID;
    }
    
    private class planObjComparator implements Comparator {	
   		/**
   		 * Orders entries by ascending partition id; equal ids compare as 0, so the stable
   		 * Collections.sort keeps their insertion order.
   		 */
   		public int compare(Object arg0, Object arg1) {
    		PISystemPlanObjPart p1 = (PISystemPlanObjPart)arg0;
    		PISystemPlanObjPart p2 = (PISystemPlanObjPart)arg1;
    		if (p1.getPartitionId() < p2.getPartitionId()) {
    			return -1;
    		}
    		if (p1.getPartitionId() > p2.getPartitionId()) {
    			return 1;
    		}
    		return 0; //equal.
     	}
    } /* end of planObjComparator */
    
    // UIDs of the planned items not implemented yet
    public String toUIDOutList(){
    	
    	StringBuffer sb = new StringBuffer();  
    	
    	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanObjList:toUIDOutList"); 

    	PISystemPlanObj ppo = null;
    	PISystemPlanObjPart ppop = null;
	  	
    	for (int k = 0; k< _planObjectList.size(); k++ ) {
     		ppo = (PISystemPlanObj)_planObjectList.get(k);
    		if(ppo instanceof PISystemPlanObjPart){
    			ppop = (PISystemPlanObjPart)ppo;
    			// Positions are 1-based: the third entry is prefixed ",3:". Partition entries
    			// build their own output from that prefix; other entries add their UID only when
    			// they are not implemented.
    			sb.append(ppop.toUIDOutList("," + (k+1) + ":"));
   			
    		}
    		else 	
    		{  
    			if(!ppo.isImplemented())
    				sb.append( ("," + (k+1) + ":" + ppo.getUID() ));
    		}
    	}
    	
    	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanObjList:toUIDOutList: " + sb.toString().trim()); 
   	// The leading comma of the first item is kept; trim only strips whitespace.
   	return sb.toString().trim();
    } // end of toUIDOutList
 
    //build a hashtable containing the partition table
    private Hashtable getPartTable(DataStore ds) {
    	if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanObjList:getPartTable");
    	
    	Hashtable partTable = new Hashtable();
    	// get the system out of the data store
   	    com.ibm.p2v.viewer.csdmlbeans.system.System dsSystem = (com.ibm.p2v.viewer.csdmlbeans.system.System)
    		ds.getSystemObjects(com.ibm.p2v.viewer.csdmlbeans.system.System.CATEGORY, 
			 				com.ibm.p2v.viewer.csdmlbeans.system.System.TYPE).get(0);
    	Partition dsPart = null;

		List partIter = dsSystem.getChildren_Partition();

		int cnt = 0;
		if (partIter != null) {
			cnt = partIter.size();
			for(int pCnt = 0; pCnt < partIter.size(); pCnt ++) {
				dsPart = (Partition)partIter.get(pCnt);
				if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanObjList:getPartTable: partition " +
					dsPart.getPropValue_id() );
				// Existing partitions are keyed by the id's string form, e.g. id 5 becomes "5",
				// unlike listedPartition, which uses the id object itself.
				String id = new String(dsPart.getPropValue_id().toString());
				partTable.put( id , dsPart);
			}
		}
		if( PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanObjList:getPartTable: " +
				cnt + " existing partitions found");
		return partTable; 
    } // end of getPartTable

    private Hashtable crtSysProfTable(List systemProfIter, DataStore ds){
        
    	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanObjList:crtSysProfTable");
    	
		List partProfIter=null;
		SystemProfile systemProfile=null;
		PartitionProfile pProf = null;
		Partition p = null;
		int cnt = 0; 
		Vector sysVec = null;
		PISystemPlanObjSysProf sysProfObj = null;
		String idStr = "";
		Reference ref = null;
		Hashtable sysProfTable = new Hashtable();
		//Get the existing system profiles keyed by name
		Hashtable existSysProfTable = getExistSysProfTable(ds);
		if (systemProfIter != null) {
			for(cnt = 0; cnt < systemProfIter.size(); cnt++) {
				
				systemProfile = (SystemProfile)systemProfIter.get(cnt);
				if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanObjList:crtSysProfTable: " + 
					"System Profile " + systemProfile.getPropValue_name());
				sysProfObj = new PISystemPlanObjSysProf(systemProfile, existSysProfTable);
				
				partProfIter = null;
				pProf=null;
				p = null;
				sysVec = null;
				idStr = "";
				partProfIter = systemProfile.getReferences_PartitionProfile();
				for(int refCnt = 0; refCnt < partProfIter.size(); refCnt++) {
					ref = (Reference)partProfIter.get(refCnt);
					pProf = (PartitionProfile)ref.get_systemObject();
					p = (Partition)pProf.getParent();
					// The key is the partition id and profile name joined with no separator, e.g.
					// id 1 and "prof" gives "1prof"; id 11 and "1prof" would give the same key.
					idStr = p.getPropValue_id().toString()+pProf.getPropValue_name();
					if( sysProfTable.containsKey(idStr)) {
						sysVec = (Vector)sysProfTable.get(idStr);
					}
					else {
						sysVec = new Vector();
					}
	    	    	// A partition profile named by several system profiles collects all of them in
	    	    	// one Vector under its key.
	    	    	sysVec.add(sysProfObj);
	    	    	// This check runs once for each partition profile reference, so one
	    	    	// unimplemented system profile can clear the flag several times; the result is
	    	    	// the same.
	    	    	if (!sysProfObj.isImplemented()) {
	    	    		if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanObjList:crtSysProfTable: " + 
		    					"system profile UID " + sysProfObj.getUID() + " is not implemented - set _allItemsImplemented flag to false." );
		    			// flag this as not processed entirely!!!
		    			_allItemsImplemented = false;
	    	    	}
					sysProfTable.put(idStr,sysVec);
	    	    	if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanObjList:crtSysProfTable: " + 
	    				"add " + idStr);
				}
			}
		}
		if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanObjList:crtSysProfTable: " + 
				cnt + " planned system profiles");
		return sysProfTable;
    }
 
    private Hashtable crtHEATable(com.ibm.p2v.viewer.csdmlbeans.system.System mDs, DataStore mds, 
    		                     com.ibm.p2v.viewer.csdmlbeans.system.System pDs, DataStore pds) {
    	
    	if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanObjList:crtHEATable");
    	
    	// create hash maps of serial numbers to UIDs of the system units of the planned
    	// and the managed system; each planned unit is compared with the managed unit
    	// that has the same serial number.

    	Hashtable heaTable = new Hashtable();
    	List partList = null;
        Hashtable pisSysUnits = null;
        Hashtable mUnitSNtoUID = null;
    	
        // Units are matched between plan and managed system by serial number; units without a
        // serial number are left out of both tables.
        pisSysUnits = setUnitSNTable(pDs);  // get planned sys units SN to UIDs		
 		mUnitSNtoUID = setUnitSNTable(mDs); // get managed sys units SN to UIDs
   		
        List hIter = null;
        HostEthernetAdapter hea = null; 
        String mNvram = "";
		Unit mUnit;
        Hashtable plannedPhsPortUIDs = new Hashtable();
        Hashtable mHEAports = new Hashtable();
        PISystemPlanObjHEAPhysPort ple  = null;
        HostEthernetAdapterPhysicalPort pport = null;
        HostEthernetAdapterPhysicalPort mport = null;
        Slot slot;
        Backplane backplane;
        Unit pUnit;

        // plannedPhsPortUIDs is reused and cleared for each planned unit, so ports never carry
        // over between units.
        for(Object o : pisSysUnits.keySet()) {
    		pUnit = (Unit)pds.getSystemObject((String)pisSysUnits.get(o));
    		plannedPhsPortUIDs.clear();
    		if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanObjList:crtHEATable " +
    				"get planned system unit SN# " + o.toString() +
    				" UID " + pUnit.getID() +
    				"  HEA info...");

    		partList=pUnit.getChildren_Backplane();
    		if( partList == null ){
    			if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanObjList:crtHEATable " +
    					"- NO backplanes found for plan unit with UID: " +
    					pUnit.getID());
    			continue;
    		}
    		if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanObjList:crtHEATable " +
    				"- Need to look at the " + partList.size() +
    				" backplanes found for plan unit with UID: " +
    				pUnit.getID());
    		// we have as least one child backplane...collect the HEA physical ports of the planned unit.
    		for( int p = 0; p < partList.size(); p++){
     			backplane = (Backplane)partList.get(p);
    			hIter = backplane.getChildren_Slot();
    			if(hIter != null){
            		for(int i=0; i < hIter.size(); i++){
            			slot = (Slot)hIter.get(i);
            			if(slot instanceof HostEthernetAdapterSlot){
            				HostEthernetAdapterSlot  lhea = (HostEthernetAdapterSlot)slot;
            				hea = lhea.getChild_HostEthernetAdapter();
            				if( hea != null){
            					if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanObjList:crtHEATable " +
            		    				"planned unit SN# " + o.toString() +
            		    				" UID " + pUnit.getID() +
            		    				" backplane " + backplane.getPropValue_name() +   
            		    				" slot " + lhea.getPropValue_number() +
            		    				" has HEA configured.");
     		            		// Port keys from every HEA in the unit share one table, so equal
     		            		// keys from different adapters overwrite each other.
     		            		plannedPhsPortUIDs.putAll(setUnitHEATable(hea));
            				}
            			}
            		}
    			}
    		}
    		if(plannedPhsPortUIDs.size() == 0){
				if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanObjList:crtHEATable " + 
						"643554 planned unit  has NO HEA physical ports configured so no physical port updates need to be in object list");
				// get next UID/planned system unit
    		} else {
		    	if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanObjList:crtHEATable " + 
		    			"643554 planned unit  has " + plannedPhsPortUIDs.size() + 
		    			" HEA physical ports configured.");
		    					
	        	// find the equivalent planned and managed HEA ports.
	        	// planned ports without a matching managed port are not implemented.
	         	mNvram = (String)mUnitSNtoUID.get(o);
	         	// This assumes the managed system has a unit with the same serial number; if it
	         	// does not, mNvram is null and the lookup gives an unusable mUnit.
	         	mUnit = (Unit)mds.getSystemObject(mNvram);
	    		mHEAports.clear();
	         	
        		if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanObjList:crtHEATable " + 
    	    			"get managed system unit SN# " + o.toString() +
    	    			" UID " + mUnit.getID() +
    	    			"  HEA info...");

	    		partList=mUnit.getChildren_Backplane();

	    		if( partList != null ){
	    		for( int p = 0; p < partList.size(); p++){
	    			backplane = (Backplane)partList.get(p);
	    			hIter = backplane.getChildren_Slot();
	    			if(hIter != null){
	   					for(int i=0; i < hIter.size(); i++){
        					slot = (Slot)hIter.get(i);
	    					if(slot instanceof HostEthernetAdapterSlot ){
        	    				HostEthernetAdapterSlot  lhea = (HostEthernetAdapterSlot)slot;
	        					hea = lhea.getChild_HostEthernetAdapter();
	        					if( hea != null){
		        					if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanObjList:crtHEATable " +
		        	    					"managed sytem unit SN# " + o.toString() +
		        	    					" UID " + mUnit.getID() +
		        	    					" backplane " + backplane.getPropValue_name() +   
		        	    					" has " + lhea.getPropValue_number() +
		        	    					" has HEA configured.");
		         					mHEAports.putAll(setUnitHEATable(hea));
		  						}
	       					}
    					}
	    			}
	    		}
	    		}

    	    	// evaluate each planned HEA port and see if implemented on managed system unit with same SN#
	    		for(Object key : plannedPhsPortUIDs.keySet()){
	    			pport = (HostEthernetAdapterPhysicalPort)plannedPhsPortUIDs.get(key);
	    			// A planned port counts as present only when the managed unit has the same
	    			// adapter identifier, group number and port ID combined in one key.
	    			if(mHEAports.containsKey(key)){
	    				mport = (HostEthernetAdapterPhysicalPort)mHEAports.get(key);
	    				// Even a matched port can be unimplemented; PISystemPlanObjHEAPhysPort
	    				// decides that by comparing the two ports.
	    				ple = new PISystemPlanObjHEAPhysPort(pport, mport, false);
	    				// The table is keyed by the planned port's UID, so entries from different
	    				// units cannot collide.
	    				heaTable.put(pport.getID(), ple);
	    				if(!ple.isImplemented()){
	    					_allItemsImplemented = false;
	    					if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanObjList:crtHEATable " +
	    							"managed sytem unit SN# " + o.toString() +
	    							" UID " + mUnit.getID() +
	    							" index " + key +
	    							" has UNimplemented HEA phys port UID " + ple.getUID());
	    				}
	    			} else {
	    				// A planned port with no managed match is always stored as unimplemented,
	    				// and the overall flag is cleared.
	    				heaTable.put(pport.getID(), new PISystemPlanObjHEAPhysPort(pport));
	    				_allItemsImplemented = false;
	    				if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanObjList:crtHEATable " +
	    						"managed sytem unit SN# " + o.toString() +
	    						" UID " + mUnit.getID() +
	    						" has HEA physical port that was not implemented. ");
	    			}
	    		}
            }
        }
    	if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanObjList:crtHEATable: " + 
    			heaTable.size() + " HEA capable configurations for the planned system.");
    	return heaTable;
    } // end of crtHEATable

    public Hashtable getHEAObjectTable(){
    	
    	if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanObjList:getHEAObjectTable");
    	if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace(
    			"PISystemPlanObjList:getHEAObjectTable");
    	
        return _HEAObjectTable;
    }
    
    public boolean isAllItemsImplemented(){ 
    	if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanObjList:isAllItemsImplemented");
		if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace(
				"PISystemPlanObjList:isAllItemsImplemented: " + _allItemsImplemented);     	
    	return _allItemsImplemented; 
    }
  
    public Hashtable getsysProfTable() {
    	if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanObjList:getSysProfTable");
    	if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace(
    			"PISystemPlanObjList:getSysProfTable");
    	return _sysProfTable;
    }
    
    //build a hashtable of the existing system profiles keyed by profile name
    private Hashtable getExistSysProfTable(DataStore ds){
    	if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanObjList:getExistSysProfTable");
    	Hashtable sysProfTable = new Hashtable();
    	com.ibm.p2v.viewer.csdmlbeans.system.System dsSystem = null;    
    	SystemProfile dsProf = null; 
    	String profName = "";
    	int cnt = 0;
    	//
     	dsSystem = (com.ibm.p2v.viewer.csdmlbeans.system.System) ds.getSystemObjects(
     			com.ibm.p2v.viewer.csdmlbeans.system.System.CATEGORY,
				com.ibm.p2v.viewer.csdmlbeans.system.System.TYPE).get(0);
    	if( dsSystem.getChildren_SystemProfile() != null ) {
    		List sysProfileIter = dsSystem.getChildren_SystemProfile();
    		if (sysProfileIter != null) {
     			cnt = sysProfileIter.size();
        		for (int i=0; i< sysProfileIter.size(); i++) {		
            		dsProf = (SystemProfile)sysProfileIter.get(i);
            		profName = dsProf.getPropValue_name();
            		// Existing system profiles are keyed by name only; a later profile with the
            		// same name replaces an earlier one.
            		sysProfTable.put(profName, dsProf);
        		}
    		}
 		}
		if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanObjList:getExistSysProfTable: " +
				cnt + " existing system profiles found");
   	return sysProfTable;
    } // end of getExistSysProfTable 

    /**
     * 
     * 
     * returns a hash map where the keys are the serial numbers and the object values are the UIDs for all Sys Units
     * including expansion units.
     * 
     */
    private static Hashtable setUnitSNTable(com.ibm.p2v.viewer.csdmlbeans.system.System sys) {
    	Unit u = null;
    	Hashtable units = new Hashtable(); // <Serial#,UID  >
    	List unitIter = null;
    	if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanObjList:setUnitSNTable");
        // check for and add the system units for this particular system
        unitIter = sys.getChildren_SystemUnit();
        if (sys.getChildren_ExpansionUnit() != null) {
        	PISystemPlanUtils.cliAddTrace( "PISystemPlanObjList:setUnitSNTable: get expansion units." );
        	// addAll adds the expansion units to the list returned by getChildren_SystemUnit
        	// itself, which assumes that list is not null and can be changed.
        	unitIter.addAll(sys.getChildren_ExpansionUnit());
        }
        PISystemPlanUtils.cliAddTrace("PISystemPlanObjList:setUnitSNTable: create SN hash table for " + 
    			unitIter.size() + " units.");
        for( int j = 0; j < unitIter.size(); j++){
        	u = (Unit)unitIter.get(j);
        	if ( u.getPropValue_serialNumber() != null ){
        		// A serial number seen twice keeps only the last unit's UID.
        		units.put(u.getPropValue_serialNumber(),u.getID());
        	}
        }
    	if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanObjList:setUnitSNTable: " + 
    			units.size() + "  units to be compared for HEA."); 
	return units;
    } /* end of setUnitSNTable */  
    
    // table of HEA physical ports to use for comparison between planned and managed syst unit,
    // keyed by adapter identifier + group number + port ID
    private static Hashtable setUnitHEATable(HostEthernetAdapter hea) {

    	if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanObjList:setUnitHEATable for "+ hea.getID() + " UID HEA in unit backplace." );
       	Hashtable hea_ports = new Hashtable();
		HostEthernetAdapterPortGroup portgroup = null;
		HostEthernetAdapterPhysicalPort hphysport = null; 
		List portgroupL = null;
		List hphysportL = null;
    	String adID  = null, 
    	       PgrID = null,
    	       portID = null,
    	       key = null;
    	int j;
    	
      	if(hea.getChildren_HostEthernetAdapterPortGroup() != null) {
      		portgroupL = hea.getChildren_HostEthernetAdapterPortGroup();
           	if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanObjList:setUnitHEATable for "+ portgroupL.size() + " HEA groups in HEA." );
	         for(int i = 0; i < portgroupL.size(); i++){
         		portgroup = (HostEthernetAdapterPortGroup)portgroupL.get(i);
         		adID = hea.getPropValue_adapter_identifier();
         		PgrID = String.valueOf(portgroup.getPropValue_group_number());
         		hphysportL = portgroup.getChildren_HostEthernetAdapterPhysicalPort();
         	       	// This push has no matching pop, and neither does the one above, so the trace
         	       	// depth grows with each group when tracing is on.
         	       	if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanObjList:setUnitHEATable for "+ hphysportL.size() + " HEA physical ports in group "
      	     				+ i + " in HEA." );
         			for( j = 0; j < hphysportL.size(); j++){
         				hphysport = (HostEthernetAdapterPhysicalPort)hphysportL.get(j);
         				portID = String.valueOf(hphysport.getPropValue_port_ID());
         				// The parts are joined with no separator, e.g. adapter "A", group "1",
         				// port "2" gives "A12"; a null part shows up as "null".
         				key = (adID + PgrID + portID);
         				hea_ports.put(key, hphysport);
						PISystemPlanUtils.cliAddTrace("PISystemPlanObjList:setUnitHEATable: added entry for  HEA adapater "+ adID + " HEA group " + PgrID + " HEA physical port " + portID);
        			}
         		}
        	} 
    	if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanObjList:setUnitHEATable: " + hea_ports.size() + " HEA config refs found.");
        return hea_ports;
    }

}
