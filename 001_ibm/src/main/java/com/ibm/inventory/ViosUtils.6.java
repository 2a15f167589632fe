package com.ibm.inventory;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.viewer.csdmlbeans.hardware.EthernetPort;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapter;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapterPhysicalPort;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Slot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Unit;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.BackingDevice;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.HostEthernetAdapterLogicalPort;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.SANVolume;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.StoragePool;
import com.ibm.p2v.viewer.csdmlbeans.software.VIOServer;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.AIXLinuxPartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.EtherChannel;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.PartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.SharedEthernetAdapter;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VIOServerPartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualLAN;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public final class ViosUtils
{
    private String                    managedSystemName        = null;
    /**
     * Method to find the corresponding HostEthernetAdapterLogicalPort depending on the drc
     * 
     * @param drc   the location code that is the DRC
     */
    private HostEthernetAdapterLogicalPort findHEAInstallEthernetByDRC( DataStore datastore, String drc, VIOServerPartitionProfile vios) throws PIHscClientException
    {
	log("ViosUtils::findHEAInstallEthernetByDRC() location_code : " + drc, 10, 1);
	HostEthernetAdapterLogicalPort heaPort	     = null;

	try {
	    List ethPortList = datastore.getSystemObjects(com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort.CATEGORY, "EthernetPort");
	    if(ethPortList != null) {

	    for(int i = 0; i < ethPortList.size(); i++) {
		com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort ethPort = (com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort) ethPortList.get(i);
        
		String portUnitName	=	"";
		HostEthernetAdapter	hea =	(HostEthernetAdapter) ethPort.getParent();		
		if(hea!=null)
		{
			// The unit is three parents above the adapter; a missing intermediate parent throws
			// and becomes error 8016 instead of being skipped.
			Unit unit	= (Unit) hea.getParent().getParent().getParent();
			if(unit!=null) 
			{
				portUnitName	=	unit.getPropValue_name();
				log("ViosUtils::findHEAInstallEthernetByDRC() portUnitName : "+portUnitName, 10, 3);
			}
			String hea_loc_code	=	portUnitName+"-"+ethPort.getPropValue_location_code();
			log("ViosUtils::findHEAInstallEthernetByDRC() hea_loc_code : "+hea_loc_code, 10, 3);
			
			// The location code here lacks the unit prefix, so the unit name is prepended and
			// matched against the end of the full DRC.
			if(drc.endsWith(hea_loc_code)) 
			{
				List list_of_portadapters = ethPort.getReverseRefs(HostEthernetAdapterPhysicalPort.CATEGORY, 
			        "HostEthernetAdapterPhysicalPort");
			        
				if(list_of_portadapters == null) 
					continue;
						
				for(int k = 0; k < list_of_portadapters.size(); k++) 
				{ 
					List list_of_lps= ((HostEthernetAdapterPhysicalPort) ((Reference) list_of_portadapters.get(k)).get_systemObject()).getReverseRefs(HostEthernetAdapterLogicalPort.CATEGORY, 
				        "HostEthernetAdapterLogicalPort");
					for(int l = 0; l < list_of_lps.size(); l++) 
					{
						HostEthernetAdapterLogicalPort ha_logical_port = ((HostEthernetAdapterLogicalPort) 
				        ((Reference) list_of_lps.get(l)).get_systemObject());
					        
						// Only a logical port owned by the given VIO server profile is returned;
						// ports of other partitions on the same physical port are skipped.
						if(ha_logical_port.getParent().getID().equals(vios.getID())) 
					    {
                    		log("ViosUtils::findHEAInstallEthernetByDRC() profile id : "+ha_logical_port.getParent().getID(), 10, 2);
				        	heaPort		= ha_logical_port; 
				        	return(heaPort);
					    }
					}        
				}				
			}
		}
	}
	    }

    } catch(Exception e) {
        log("ViosUtils::findHEAInstallEthernetByDRC() Exception Occured:" +
                "Failed to set ethernet adapter used for VIOS install.", 20, 2);
	    StackTraceElement[] stackTrace = e.getStackTrace();
	    for(int inx=0; inx < stackTrace.length;inx++) {
		    log("\n "+ stackTrace[inx], 20, 3);
	    }
	    PIHscClientException piexp = new PIHscClientException("8016",
		    										"PIHscCmdLineBundle",
		    										"COMMAND_LINE_ERROR",
		    										null);	
	    throw piexp;
    }

    log("ViosUtils::findHEAInstallEthernetByDRC() no HostEthernetAdapterLogicalPort install resource found", 10, 2);
    return(heaPort);
}

/**
 * Method to find the corresponding EthernetPort for HMC managed frames depending on the drc
 * @param drc   the location code that is the DRC
 */
private com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort findInstallEthernetByDRC( DataStore datastore, String drc) throws PIHscClientException
{
	log("ViosUtils::findInstallEthernetByDRC() location_code : " + drc, 10, 1);
	com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort est          = null;

	try {
		/* take the last segment of the location code  GBUU-C7-Pn */ 
		String loc_code 	= drc;
		// For a location code such as U1-P1-C7-T1, split gives [U1, P1, C7, T1], so portname is
		// "T1" and slotpart is "C7"; codes with fewer than three segments throw and become error
		// 8016.
		String portname 	= loc_code.split("-", 20)[loc_code.split("-", 20).length - 1];
		String slotpart 	= loc_code.split("-", 20)[2];
		String backplane_portname	=	"";

    	String[] backplaneportname	= loc_code.split("-");
		// When the third segment holds a port (as in U1-P1-T2), the port sits on the backplane,
		// and backplane_portname "P1-T2" is what must equal the port's location code.
		if( backplaneportname[2].indexOf("T") >= 0 ) {
			portname = backplaneportname[2];
			backplane_portname	=	backplaneportname[1]+"-"+backplaneportname[2];
    	}
		// A four-segment code with a port in its last segment gives "P1-C7-T1" as the
		// backplane-relative name; if neither check applies, backplane_portname stays empty and
		// only a port with an empty location code can match.
		if( backplaneportname.length == 4 ) {
			if( backplaneportname[3] != null ) {
				if( backplaneportname[3].length() > 1 ){
					if( backplaneportname[3].indexOf("T") >= 0 ) {
						portname	= backplaneportname[3];
						backplane_portname	=	backplaneportname[1]+"-"+backplaneportname[2]+"-"+backplaneportname[3];
					}
				}
			}
		}

		log("ViosUtils::findInstallEthernetByDRC()  portname : "+portname+ " slot : "+slotpart+ " backplaneAndPortname : "+backplane_portname, 10, 3);

		List ethPortList_persMgd = datastore.getSystemObjects(com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort.CATEGORY, "EthernetPort");
		if(ethPortList_persMgd != null) {
		for(int i = 0; i < ethPortList_persMgd.size(); i++) {
			com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort ethPort = (com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort) ethPortList_persMgd.get(i);
			String possible_slotname	=	null;
			String possiblePortName = ethPort.getPropValue_location_code();
			if (possiblePortName != null) {

				if (possiblePortName.equals(backplane_portname)) {
						EthernetPort physportatt	=	ethPort.getReference_EthernetPort_physicalPort();
						if(physportatt != null )
						{
			        		Slot slot_ref		=	(Slot) physportatt.getParent().getParent();
			            	possible_slotname   =   slot_ref.getPropValue_number();
			            	log("ViosUtils::findInstallEthernetByDRC() possible_slotname : "+possible_slotname, 10, 3);
			            	if (slotpart.equals(possible_slotname))
			            	{
				        		est	=	ethPort;
					    		log("ViosUtils::findInstallEthernetByDRC() possiblePortName : "+possiblePortName, 10, 2);
				        		return(est);
			            	}
							else if (drc.indexOf("-T") > 0) {
								log("ViosUtils::findInstallEthernetByDRC() Adapter is on an integrated slot", 10, 3);
								int intSlot = Integer.parseInt(drc.substring(drc.indexOf("-T")+2, drc.length()))-1;
								String newSlotNumber = "T"+Integer.toString(intSlot);
								log("ViosUtils::findInstallEthernetByDRC() newSlotNumber " + newSlotNumber, 10, 3);
								if (newSlotNumber.equals(possible_slotname))
								{
									est	=	ethPort;
									log("ViosUtils::findInstallEthernetByDRC() possiblePortName : "+possiblePortName, 10, 2);
									return(est);
								}
							}
						}
				}
            }

        }
		}
    
	    } catch(Exception e) {
		log("ViosUtils::findInstallEthernetByDRC() Exception Occured:" +
		"Failed to set ethernet adapter used for VIOS install.", 20, 2);
		StackTraceElement[] stackTrace = e.getStackTrace();
		for(int inx=0; inx < stackTrace.length;inx++) {
			log("\n "+ stackTrace[inx], 20, 3);
		}
		PIHscClientException piexp = new PIHscClientException("8016",
				"PIHscCmdLineBundle",
    		    "COMMAND_LINE_ERROR",
    		    null);	
		throw piexp;
    }
    log("ViosUtils::findInstallEthernetByDRC() no EthernetPort install resource found", 10, 2);
    return(est);
}

/**
 * Method to find the corresponding Virtual Ethernet Adapter depending on the drc
 * @param drc   the location code that is the DRC
 */
private VirtualLAN findInstallVirtualEthernetByDRC( DataStore datastore, String drc, VIOServerPartitionProfile vios) throws PIHscClientException
{
log("ViosUtils::findInstallVirtualEthernetByDRC() location_code : " + drc, 10, 1);
VirtualLAN est          = null;
int slot =	0;

try {
	String loc_code 	= drc;
	String[] slots	=	loc_code.split("-");
	if (slots != null)
	{
		// The second-to-last segment carries the virtual slot, e.g. "C5" in U1-V2-C5-T1 gives slot
		// 5; fewer than two segments or a non-numeric slot throws and becomes error 8016.
		String realslot	=	slots[slots.length-2].substring(1);
		slot	= Integer.parseInt(realslot);
		log("ViosUtils::findInstallVirtualEthernetByDRC() slot : "+realslot, 10, 1);
	}
	List vlanList_persMgd = datastore.getSystemObjects(VirtualLAN.CATEGORY, "VirtualLAN");
	if(vlanList_persMgd != null) {
	for(int i = 0; i < vlanList_persMgd.size(); i++) {
		VirtualLAN vlan = (VirtualLAN) vlanList_persMgd.get(i);
		int possibleSlot = vlan.getPropValue_slot().intValue();
		log("ViosUtils::findInstallVirtualEthernetByDRC() adapterSlot : "+possibleSlot, 10, 1);
	    // The slot alone is not unique across partitions, so the owning profile must also match
	    // the given VIO server profile.
	    if(possibleSlot == slot && vlan.getParent().getID().equals(vios.getID()))
	    {
	    	log("ViosUtils::findInstallVirtualEthernetByDRC() possibleSlot : "+possibleSlot, 10, 2);
	        est	=	vlan;
	    	return(est);
	    }
        }
	}
    
	    } catch(Exception e) {
		log("ViosUtils::findInstallVirtualEthernetByDRC() Exception Occured:" +
		"Failed to set ethernet adapter used for VIOS install.", 20, 2);
		StackTraceElement[] stackTrace = e.getStackTrace();
		for(int inx=0; inx < stackTrace.length;inx++) {
			log("\n "+ stackTrace[inx], 20, 3);
		}
		PIHscClientException piexp = new PIHscClientException("8016",
				"PIHscCmdLineBundle",
    		    "COMMAND_LINE_ERROR",
    		    null);	
		throw piexp;
    }

    log("ViosUtils::findInstallVirtualEthernetByDRC() no  Virtual EthernetPort install resource found", 10, 2);
    return(est);
}

/**
 * Adds the VIOS devices of each device group (etherchannels, shared ethernet adapters,
 * SAN volumes, storage pools and backing devices) to the VIO server.
 */
private void setVIODevices(DataStore datastore, VIOServerPartitionProfile vios, VIOServer vlf, Vector virtual_devs, HashMap possibleIntNetworkAdapterList) throws PIHscClientException {    
	log("ViosUtils::setVIODevices()", 10, 1);
	try {
        // Groups run in index order 0 to 6, so EtherChannels (group 0) are added to the VIO server
        // before shared ethernet adapters (group 1) look them up by name; reordering would make
        // SEAs on EtherChannels be dropped. virtual_devs must hold at least seven Vectors of
        // HashMaps.
        for (int i = 0; i < 7; i++) {
	        	if(i == 5) continue; // group 5 is not processed here
	        	Vector viosdevvector = (Vector)virtual_devs.get(i);
	        	log("ViosUtils::setVIODevices() Processing viosdevvector " + viosdevvector, 10, 3);
	        	for(int m=0;m < viosdevvector.size();m++) {
	        		EtherChannel etherchannel = null;
		        	SharedEthernetAdapter sea = null;
		        	StoragePool sp 			= null;
		        	SANVolume	sanvolume	=	null;
					BackingDevice bd =	null;
		        	if(i == 0) {
		        		etherchannel = setEtherChannel(datastore,vios,(HashMap)viosdevvector.get(m), possibleIntNetworkAdapterList);
		        		if(etherchannel != null)
		        			vlf.addChild_EtherChannel(etherchannel);
		        	}
		        	else if(i == 1) {
		        		sea = setSharedEthernetAdapter(datastore,vios,vlf,(HashMap)viosdevvector.get(m), possibleIntNetworkAdapterList);
		        		if(sea != null)
		        			vlf.addChild_SharedEthernetAdapter(sea);
		        	}
		        	else if(i == 3) {
		        		sp = setStoragePool(datastore,vios,vlf,(HashMap)viosdevvector.get(m));
		        		if(sp != null)
		        			vlf.addChild_StoragePool(sp);
		        	}
					else if(i == 6) {
		        		bd = setBackingDeviceMapping(datastore, vios, vlf, (HashMap)viosdevvector.get(m));
	        			if(bd != null)
		        			vlf.addChild_BackingDevice(bd);
					}
					else if(i == 2) {
		        		sanvolume = setSANVolume(datastore, vios, vlf, (HashMap)viosdevvector.get(m));
	        			if(sanvolume != null)
	        				vlf.addChild_SANVolume(sanvolume);
					}
		        }
        }
	
    }
    catch(PIHscClientException e) {
	        log("ViosUtils::setVIODevices() : " + e.getMessage(), 20, 2);
	        throw e;
	}
	catch(Exception e) {
		log("ViosUtils::setVIODevices() Exception Occured:"+e.getMessage(), 20, 3);
		StackTraceElement[] stackTrace = e.getStackTrace();
		for(int inx=0; inx < stackTrace.length;inx++) {
			log("\n "+ stackTrace[inx], 20, 3);
		}
		PIHscClientException piexp = new PIHscClientException(
				"8016",
				"PIHscCmdLineBundle",
                       	    "COMMAND_LINE_ERROR",
                             null);
		throw piexp;
	}
	log("ViosUtils::setVIODevices()", 10, 2);
}

/**
 * Builds a Shared Ethernet Adapter from the given attributes; returns null and removes it
 * from the data store when one of its adapters cannot be found.
 */
private SharedEthernetAdapter setSharedEthernetAdapter(DataStore datastore, PartitionProfile vp,
	VIOServer vf, HashMap attrhash, HashMap possibleIntNetworkAdapterList) throws PIHscClientException
{
	log("ViosUtils::setSharedEthernetAdapter()", 10, 1);
	try{
		SharedEthernetAdapter sea		= new SharedEthernetAdapter(datastore);
		String defaultgateway	= null;
		String defaultID	= null;
		String highavailabilitymode	= null;
		String inetaddress	= null;
		String seaname	= null;
		String nameserverdomain	= null;
		String nameserver	= null;
		String pingaddress	= null;
		String subnetmask	= null;
		String	threading	=	null;
		defaultgateway	= (String)attrhash.get("default_gateway");
		if(defaultgateway!= null && defaultgateway.length() > 0)
		{
			sea.setPropValue_default_gateway(defaultgateway);
		}
		defaultID	= (String) attrhash.get("pvid");
		if(defaultID != null && defaultID.length() > 0 ) 
		{
		    sea.setPropValue_default_ID(defaultID);
		}
			
		highavailabilitymode = (String) attrhash.get("ha_mode");
		if(highavailabilitymode != null && highavailabilitymode.length() > 0 )
		{
			// "standby" is stored as "backup"
			if(highavailabilitymode.equalsIgnoreCase("standby"))
				highavailabilitymode="backup";
			sea.setPropValue_high_availability_mode(highavailabilitymode);
		}
		
		inetaddress	= (String) attrhash.get("inet_address");
		if(inetaddress != null && inetaddress.length() > 0 )
		{
			sea.setPropValue_inet_address(inetaddress);
		}
		       
		seaname	=	(String) attrhash.get("seaname");
		if(seaname != null && seaname.length() > 0 )
		{
			sea.setPropValue_name(seaname);
		}
		        
		nameserverdomain	=	(String) attrhash.get("NameserverDomain") ;
		if(nameserverdomain!=null && nameserverdomain.length()>0) 
		{
		    sea.setPropValue_name_server_domain(nameserverdomain);
		}
		      
		nameserver	= (String) attrhash.get("nameserver") ;
		if(nameserver != null && nameserver.length() > 0 )
		{
			sea.setPropValue_name_server(nameserver);
		}
		
		pingaddress	=	(String) attrhash.get("netaddr");
		if(pingaddress!= null && pingaddress.length()  > 0 )
		{
			sea.setPropValue_ping_address_for_failover(pingaddress);
		}
		
		subnetmask	=	(String) attrhash.get("netmask");
        if(subnetmask != null && subnetmask.length() > 0)
        {
        	sea.setPropValue_subnet_mask(subnetmask);
        }
        
        threading = (String) attrhash.get("threading") ;
        if(threading != null && threading.length() > 0)
        {
          	boolean thread = false;
           	// Only the exact value "1", after trimming, turns threading on; any other non-empty
           	// value stores false.
           	if(threading.trim().equals("1"))
           	{
           		thread = true;
           	}
           		        
           	Boolean threading_attr = new Boolean(thread);
           	sea.setPropValue_threading(threading_attr);
        }
        
        String padaptersslot	=	(String) attrhash.get("physicalethadaptername");
        String virtualadapters[]	=	(String[]) attrhash.get("virtualethernetadapters");
        String ethchannelname	=	(String) attrhash.get("ethchannelname");
        String defautvir	=	(String) attrhash.get("defautvirtualadapter");
        String controlchannel	=	(String) attrhash.get("controlchannel");
        // vptype selects which profile type to cast to when reading virtual LANs; any profile that
        // is neither subclass is treated as AIX/Linux, and that cast then fails with error 8016.
        int vptype = 0; //AIXLINUX
        if(vp instanceof AIXLinuxPartitionProfile)
        {
        	vptype	=	0;
        }else if(vp instanceof VIOServerPartitionProfile)
        {
        	vptype	=	1;
        }
	boolean	flag	=	true;
	HostEthernetAdapterLogicalPort logicalport = null;
        if(padaptersslot != null)
        {
        	log("ViosUtils::setSharedEthernetAdapter() padapterslot : "+padaptersslot, 10, 1);
        	if(possibleIntNetworkAdapterList.containsKey(padaptersslot))
        	{
        		Object eth = possibleIntNetworkAdapterList.get(padaptersslot);
        		com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort ethport = (com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort)eth;
        		if(ethport != null)
        		{
					// A port whose parent is the VIO server is referenced directly; any other port
					// is treated as host ethernet adapter hardware and is linked through the
					// profile's logical port that points back to the same physical port.
					if((ethport.getParent()) instanceof VIOServer)
					{
                		sea.setReference_EthernetPort_PhysicalAdapterPort(ethport);
        		    	flag = false;	
                	}
					else
					{
						log("ViosUtils::setSharedEthernetAdapter() add HEA ref to SEA", 10, 1);
						List haLogicalPorts = vp.getChildren_HostEthernetAdapterLogicalPort();
	    				for(int i=0;i<haLogicalPorts.size();i++)
	    				{
		    				logicalport 	=	(HostEthernetAdapterLogicalPort)haLogicalPorts.get(i);
		    				HostEthernetAdapterPhysicalPort physhealogport	=	logicalport.getReference_HostEthernetAdapterPhysicalPort();
		   					com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort phyfromlog	=	physhealogport.getReference_EthernetPort_portAttributes();
		   					if(phyfromlog != null){
		   						// Matching is by object identity, so ethport and the logical
		   						// port's attribute reference must be the same data store instance;
		   						// no break follows, so if several logical ports match, the last
		   						// one wins.
		   						if(phyfromlog == ethport)
		   						{
									log("ViosUtils::setSharedEthernetAdapter()  adding HEA ref to SEA", 10, 1);
			        				sea.setReference_HostEthernetAdapterLogicalPort_LogicalAdapterPort(logicalport);
			        				flag = false;
		   						}
		   					}
	    				}
					}
        		}
            }
        	// flag stays true when the physical adapter name is not in
        	// possibleIntNetworkAdapterList, maps to null, or is a host ethernet adapter port with
        	// no matching logical port on this profile; the SEA already created in the data store
        	// is then removed so no half-built object remains.
        	if(flag)
            {
            		datastore.removeSystemObject(sea.getID());
        			log("ViosUtils::setSharedEthernetAdapter() sea not added due to DLPARed padapter : "+ padaptersslot, 20, 2);
                	return null;
            }   
                
        }
        
			// The owning partition's name is combined with each virtual LAN slot through
			// getDrc_Name to build the location string that the requested adapter names are
			// matched against; the profile's parent must be a Partition or the cast fails and the
			// SEA is rejected with error 8016.
			String partname	=	((Partition) vp.getParent()).getPropValue_name();
        List vlists = null;
		if(vptype != 0) 
		{
			vlists	=	((VIOServerPartitionProfile)vp).getChildren_VirtualLAN();
		}
		else
		{
			vlists	=	((AIXLinuxPartitionProfile)vp).getChildren_VirtualLAN();
		}
		String[] vlanlocation	=	new String[vlists.size()];
		boolean controlflag	=	false;
		int n = 0;
		for(int i=0;i<vlists.size();i++)
		{			
			VirtualLAN vl	= (VirtualLAN) vlists.get(i);
    		vlanlocation[i] = getDrc_Name(Integer.toString(vl.getPropValue_slot().intValue()) ,
		        2,managedSystemName,partname);
					
			if(vlanlocation[i]!=null) 
			{
				// virtualadapters, defautvir and controlchannel are read without null checks; a
				// missing key throws and is reported as error 8016 rather than skipping the SEA.
				for(int j=0;j<virtualadapters.length;j++) 
				{					
					if(virtualadapters[j].indexOf(vlanlocation[i]) >= 0) 
					{                    
                    	sea.addReference_VirtualLAN_VirtualEthernetAdapter(vl);
						n++;
					}
				}
				// The default and control channel adapters are matched by substring, so a later
				// virtual LAN whose location also occurs in the string overwrites the earlier
				// reference.
				if(defautvir.indexOf(vlanlocation[i]) >= 0) 
				{				
                	sea.setReference_VirtualLAN_DefaultEthernetAdapter(vl);
				} 
				if(controlchannel.indexOf(vlanlocation[i]) >= 0) 
				{
                	sea.setReference_VirtualLAN_ControlChannelAdapter(vl);
					controlflag	=	true;
				}
				
			}
		}
		
                
		// Every requested virtual adapter must be matched exactly once; if one is missing, or one
		// location matches more than one request, n differs from the array length and the SEA is
		// removed from the data store and null returned.
		if(n != virtualadapters.length)
		{
            datastore.removeSystemObject(sea.getID());
			log("ViosUtils::setSharedEthernetAdapter() SEA not added due to DLPARed virtual ethernet", 20, 2);
			return null;	
		}
		
		// the control channel is optional; it is checked only when one is given
		if(controlchannel.length() > 0 && !controlflag)
		{
            datastore.removeSystemObject(sea.getID());
			log("ViosUtils::setSharedEthernetAdapter() SEA not added due to DLPARed control channel : "+controlchannel, 20, 2);
			return null;
		}
		
		// flag is reused: true now means no EtherChannel named ethchannelname exists on the VIO
		// server, which only matters when a name was given.
		flag	=	true;
        List _list	=	vf.getChildren_EtherChannel();
        if(_list != null && ethchannelname != null)
        {
        	for(int i=0;i<_list.size();i++)
        	{
        		EtherChannel etherchannel	=	(EtherChannel) _list.get(i);
        		if(ethchannelname.equals(etherchannel.getPropValue_name()))
        		{
                	sea.setReference_EtherChannel_TargetDevice(etherchannel);
        			flag = false;
        		}
        	}
        	if(flag)
            {
                datastore.removeSystemObject(sea.getID());
                log("ViosUtils::setSharedEthernetAdapter() SEA not added due to DLPARed adapters in etherchannel : "+ethchannelname, 20, 2);
                return null;
            }
        }
        
        log("ViosUtils::setSharedEthernetAdapter() sea : " + sea, 10, 2);
        return(sea);
    
	    }catch(Exception ex) {
			log("ViosUtils::setSharedEthernetAdapter() Exception Occured:"+
					"Failed to create Shared Ethernet Adapter in the system plan.", 20, 2);
			StackTraceElement[] stackTrace = ex.getStackTrace();
			for(int inx=0; inx < stackTrace.length;inx++) {
				log("\n "+ stackTrace[inx], 20, 3);
			}
			PIHscClientException piexp = new PIHscClientException("8016",
					"PIHscCmdLineBundle",
	    		    "COMMAND_LINE_ERROR",
	    		    null);	
			throw piexp;
	    }
}

}
