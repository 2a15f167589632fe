/*
 * Turns one EtherChannel from a system-plan data store into a configuration map and a VIOS
 * command, then runs that command and reports the result. The constructor refreshes the data
 * store, checks that the partition's physical Ethernet ports exist, and updates the port table. It
 * then calls createConfigObject and builds the command from the config map it leaves behind.
 * deployEtherChannel is called later to run the prepared command; it returns a result with a
 * success message or throws a PIHscClientException built from the failure text. Rejected layouts
 * are reported by setting the config map to null rather than by throwing.
 */
package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Backplane;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapterPhysicalPort;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Slot;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.HostEthernetAdapterLogicalPort;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.EtherChannel;

import java.io.PrintStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Each instance holds the state for a single EtherChannel on a single partition. The config map
 * and command are fixed once the constructor has finished.
 */
public class PISystemPlanVIOSDeployEtherChannel extends PISystemPlanVIOSDeployItem implements Serializable{
	/**
	 * Top-level config map key; its value is a String array with one adapter name per primary
	 * port.
	 */
	private static final String PADAPTERSLOT = "PAdapterSlotNumbers";
	/**
	 * This key and the ones below it, down to num_retries, are the names of entries in the nested
	 * attribute map that createConfigObject fills from the optional EtherChannel properties.
	 */
	private static final String  BACKUPADAPTER = "backup_adapter";
	private static final String  MODE = "mode";
	private static final String HASHMODE = "hash_mode";
	private static final String ENABLE_ALTERNATE_ADDRESS = "use_alt_addr";
	private static final String ALTERNATE_MAC_ADDRESS = "alt_addr";
	private static final String ENABLE_JUMBO_FRAMES = "use_jumbo_frame";
	private static final String AUTAMATIC_RECOVER_TO_MAIN_CHANNEL = "auto_recovery";
	private static final String PING_ADDRESS ="netaddr";
	private static final String RETRY_TIMEOUT = "retry_time";
	private static final String NUMBER_OF_RETRIES = "num_retries";
	/**
	 * Key for the nested attribute map. It is added to the top-level map only when at least one
	 * optional attribute was found.
	 */
	private static final String ATTRIBUTES = "AttributeList";
	/**
	 * Partition id as a decimal string, for example 5 becomes "5". It is passed to setPartitionID
	 * and used as an argument in the deploy messages.
	 */
	private String mPartId; 
	/**
	 * Label passed to the superclass constructor for this kind of deploy item.
	 */
	private static final String label = "ETHCH";
	/**
	 * Command code passed to formViosCommand to pick which VIOS command is built from the config
	 * map.
	 */
	private static final short cmdcode = 102;

	public PISystemPlanVIOSDeployEtherChannel(PIActionableItemVIOSEtherChannel viosActionable, String partitionName,
			PIActionHandle actionHandle, DataStore dataStore,PIHSCCECClient ceClient, PrintStream printStream, boolean buildCommandOnly,OSInstallStatusMessageStore statusStore) throws PIHscClientException{
		super(viosActionable,partitionName,ceClient,dataStore,printStream,buildCommandOnly, label,actionHandle,statusStore,viosActionable.getPartitionName());
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployEtherChannel:constructor");
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployEtherChannel:constructorpartitionname "+ viosActionable.getPartitionName());
		super.setpartitionName(viosActionable.getPartitionName());
		
		// Stored as a string because it is only used in message argument arrays and in
		// setPartitionID.
		mPartId = Integer.toString(viosActionable.getPartitionId());
		
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployEtherChannel:constructorpartition id " + mPartId);
		super.setPartitionID(mPartId);
   
		try {
			// Get up to date store
			getRefreshedDataStore();
			
			// Returns the names of this plan's physical Ethernet ports that are not found in the
			// managed system's data store; an empty list lets construction continue.
			List missingPortList = validatePhysicalEthernetPorts(dataStore,getMngSystemDataStore());

			if(missingPortList.size() > 0)
			    {
				  // Joins the missing names, each followed by " , ", so ["p1","p2"] becomes "p1 ,
				  // p2 , ".
				  StringBuffer portNameString = new StringBuffer();
		          for(int i = 0; i < missingPortList.size(); i++){
		        	  portNameString.append(((String)missingPortList.get(i)) + " , ");
		          }
		          String [] args = {portNameString.toString(),this.getpartitionName()};
		          // Message arguments are the joined port names and the partition name.
		          throw new PIHscClientException("8016","PIHscCmdLineBundle","IVM_VIOS_ETHERNET_PORT_NOT_FOUND",args);
		      }
		      // Must run before createConfigObject, which looks up partitionPortTable by this
		      // partition name to turn ports into adapter names.
		      updateEthernetPortTable(this.getpartitionName(),getProfUID(),getMngSystemDataStore());
			
		    } catch (PIHscClientException e) {
			  throw(e);
		  }
		// Build the configuration map from the data store object

		createConfigObject(viosActionable, dataStore);
		EtherChannel etherChannel = (EtherChannel) dataStore.getSystemObject(viosActionable.getId());
		// Generate the vioscli command which will be executed against the hmc		
		setVIOCLI(super.formViosCommand(PISystemPlanVIOSDeployEtherChannel.cmdcode));			
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployEtherChannel:constructor");
	} 
	/**
	 * The method will deploy the EtherChannel on the VIOS partition 
	 *
	 * @return the deploy result
	 * 
	 **/

    public PIActionDeployResult deployEtherChannel() throws PIHscClientException
    {	
	 String args[]={""};
	 String portNameList = "";
	 if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployEtherChannel:deployEtherChannel");
	 // Runs, or only builds, the command prepared in the constructor; a null result is treated as
	 // a command error.
	 PIActionDeployResult deployResult = viosDeployItemAction();
	 
	 if (deployResult == null)
	 {
		 // Arguments are the partition name, partition id, managed system name and a fixed reason
		 // text.
		 String args1[] = { getpartitionName(), mPartId, getMngSystemName(), "command error" };
		 if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployEtherChannel:deployEtherChannel: command error");
		 throw new PIHscClientException("8016", "PIHscCmdLineBundle", "IVM_ETHCH_DEPLOY_ERROR", args1, null);

	 } else
	 {
		// Success needs both a return code of 0 and a real run; any other outcome, including rc 0
		// in build-command-only mode, goes to the throwing branch.
		if (deployResult.getRc() == 0 && (!isBuildCommandOnly()))
		  {
			// Success message
			deployResult.addResultMessage(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle","IVM_CSDML_FILE_DEPLOYED_VIOS_ETHERCHANNEL",
					 	    "",new String[]{getpartitionName(),mPartId,getMngSystemName()}));
		   	 if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployEtherChannel:deployEtherChannel");
	     	 return deployResult;
		} else
		{
			 if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployEtherChannel:deployEtherChannel" + (String) deployResult.getResultMessages().elementAt(0));
			 // The first result message from the deploy result is used as the failure reason in
			 // the exception arguments.
			 String args1[] = { getpartitionName(), mPartId,getMngSystemName(), (String) deployResult.getResultMessages().elementAt(0) };
			 throw new PIHscClientException("8016", "PIHscCmdLineBundle", "IVM_ETHCH_DEPLOY_ERROR", args1, null);  
	    }
	 }

	}//end method deployEtherChannel


	
	/**
	 * Builds the configuration hashmap for the EtherChannel and stores it with setConfigObjectMap
	 */
	private void createConfigObject(PIActionableItemVIOSEtherChannel actionableItem, DataStore dataStore)
	{
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployEtherChannel:createConfigObject");
		
		try{
			// The actionable item's id selects the EtherChannel object; a failed cast or lookup
			// ends in the catch block below with a null map.
			EtherChannel etherChannel = (EtherChannel) dataStore.getSystemObject(actionableItem.getId());
		
		 if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployEtherChannel:createConfigObject"+ "obtained etherchannel object is " +  etherChannel);
			
		HashMap hm = new HashMap();
		HashMap attrhm = new HashMap();
		// The channel's primary ports come either from physical Ethernet ports or from HEA logical
		// ports; these flags record which lists are non-empty.
		boolean isPhysicalPort = false, isLogicalPort = false;
		
		// get the physical ports
		List portList = etherChannel.getReferences_EthernetPort_PrimaryAdapterPort();
		if (portList != null && portList.size() > 0) 
			isPhysicalPort = true;
		
		// get HEA ports
		List HEAportList =    etherChannel.getReferences_HostEthernetAdapterLogicalPort_PrimaryLogicalAdapterPort();
		if (HEAportList != null && HEAportList.size() > 0) 
			isLogicalPort = true;
		
		//Get the current install adapters
		findEthernetInstallResource(getMngSystemDataStore());
		Vector installables = getInstallAdapters();
				
		String PAdapterSlotNumbers[];
		HashMap refporthm;
		
		// A null config map is how each rejection in this method is reported; nothing is thrown
		// out of it.
		if (isPhysicalPort == true && isLogicalPort == true)
		   {
			// a mix of HEA and physical ports is not supported
			setConfigObjectMap(null);
			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployEtherChannel:createConfigObject: mix of hea and physical port for creating EtherChannel not supported"+ "setting configobjectmap to null and returning");
			return;
			   
		   } else if (isPhysicalPort)
		         {
	                if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployEtherChannel:createConfigObject"+ "obtained portList " + portList);
	                if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployEtherChannel:createConfigObject"+ "portList.size() is  " +  portList.size());
		
	               // One entry for each primary port, in list order, except where the install
	               // adapter is moved to index 0.
	               PAdapterSlotNumbers = new String[portList.size()];
	    		   // Per-partition map from "unitName-locationCode" keys to adapter names, read by
	    		   // both port branches and again for the backup adapter.
	    		   refporthm = (HashMap) partitionPortTable.get(this.getpartitionName());
	    		   if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployEtherChannel:createConfigObject"+ "refportmap is  " +  refporthm);
		    		
		    		for (int m=0;m<portList.size();m++)
		    		{
		    			EthernetPort h = (EthernetPort) ((Reference) portList.get(m)).get_systemObject(); 
		       
		    			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployEtherChannel:createConfigObject"+ "lport  is  " +  h  +"lport location_code is " + h.getPropValue_location_code());
		    			// The logical port's physical port supplies the hardware position, which
		    			// must sit under a Slot.
		    			com.ibm.p2v.viewer.csdmlbeans.hardware.EthernetPort hport = h.getReference_EthernetPort_physicalPort();
		    			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployEtherChannel:createConfigObject"+ "hport  is  " +  hport);

    	                String slotName = null;
    	                String portNum = null;
    		    	   
		    	        // The hierarchy expected is port, its parent, then a Slot, with the slot's
		    	        // parent cast to Backplane; anything else rejects the channel.
		    	        if (hport.getParent().getParent() instanceof Slot)
		    	        {
    		              // get slot element
    		              Slot s = (Slot) hport.getParent().getParent();
    		              slotName = s.getPropValue_number();
    		              Backplane b = (Backplane)(hport.getParent()).getParent().getParent();
    		              String backplaneName = b.getPropValue_name();
    		              if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployEtherChannel:createConfigObject"+ "slotname  is  " +  slotName);
    		    		   
			    		   if (refporthm != null)
			    		   {
			    	          // The lookup key is the unit name, a dash and the location code; for
			    	          // a unit name "U" and a location code "L" the key is "U-L".
			    	          String driver_name = PISystemPlanUtils.getEthernetUnitName(h);
		    			     driver_name = driver_name + "-" + h.getPropValue_location_code();
		    			     String drc_name = (String) refporthm.get(driver_name);
		            	     // Only the first port found in the install adapter list sets
		            	     // "migrate"; later matches are stored as normal ports.
		            	     if (!hm.containsKey("migrate") && installables !=null && installables.contains(drc_name)) {
		            	    	 hm.put("migrate", " ");
		                         //Need to swap the drc_names so the install adapter comes first.
		                	     if (m > 0) {
		                	    	String temp = PAdapterSlotNumbers[0];
		                	    	PAdapterSlotNumbers[0] = drc_name;
		                	    	PAdapterSlotNumbers[m] = temp;
		            			    continue;
		                	     }
		            		 }
		    	       	   if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployEtherChannel:createConfigObject"+ "Ontained drc name from hashmap  is  " + drc_name);
			    		   // A port with no entry in the partition's port table cannot be named in
			    		   // the command, so the whole channel is rejected.
			    		   if (drc_name == null) {
			    			   setConfigObjectMap(null);
			    			   if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployEtherChannel:createConfigObject: no port elementunable to get Port and slot information. setting configobjectmap to null and returning");
			    			   return;
					    	} else { 
							    portNum = drc_name;
							    PAdapterSlotNumbers[m] = portNum;
					    	}
			    		   }
    		               } else {//hport parent parent is not slot
    		            	  setConfigObjectMap(null);
    		            	  if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployEtherChannel:createConfigObject: no port elementunable to get Port and slot information. setting configobjectmap to null and returning");
    		            	  return;
    	                 }
		    		}
	             } else {
	    		//entry is logical ports
	            	List loggingPort = etherChannel.getReferences_HostEthernetAdapterLogicalPort_PrimaryLogicalAdapterPort();
	            	// This branch is also reached when neither port list has entries; that case is
	            	// rejected here as having no ports.
	            	if (loggingPort == null || loggingPort.size() < 1)
	            	{
	        		   setConfigObjectMap(null);
	        		   if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployEtherChannel:createConfigObject: no port element"+ "setting configobjectmap to null and returning");
	        		   return;
	            	} else {
	            		
	            		PAdapterSlotNumbers = new String[loggingPort.size()];
		            	refporthm = (HashMap) partitionPortTable.get(this.getpartitionName());
	
		            	for (int m=0;m<loggingPort.size();m++)
		            	{
		            		// Each HEA logical port is resolved through its physical port to the
		            		// Ethernet port attributes, whose unit name and location code form the
		            		// adapter name.
		            		HostEthernetAdapterLogicalPort h = (HostEthernetAdapterLogicalPort)((Reference)loggingPort.get(m)).get_systemObject();
		            		if (h != null) {
		            			HostEthernetAdapterPhysicalPort p = h.getReference_HostEthernetAdapterPhysicalPort();
		            			if (p != null) {
			            			EthernetPort hport = p.getReference_EthernetPort_portAttributes();
				    		    	// Rejects only when both the port table and the attribute port
				    		    	// are missing.
				    		    	if (refporthm == null && hport == null)
					    			{
					    				setConfigObjectMap(null);
					    				if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployEtherChannel:createConfigObject: no port element"+ "unable to get Port and slot information. setting configobjectmap to null and returning");
					    		        return;
					    			 }
				    		    
				                      // Unlike the physical branch, the name itself goes into the
				                      // array rather than a value looked up in refporthm.
				                      String addtl_adapter = PISystemPlanUtils.getEthernetUnitName(hport) + "-" + hport.getPropValue_location_code();
				    	       		  if (addtl_adapter == null) {
				   		                setConfigObjectMap(null);
				    				    if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployEtherChannel:createConfigObject: no port element"+ "unable to get Port and slot information. setting configobjectmap to null and returning");
					    		        return;
				                    } else {
				            	        // Same install-adapter rule as the physical branch: the
				            	        // first match sets "migrate" and is swapped to index 0
				            	        // when it is not already first.
				            	        if (!hm.containsKey("migrate") && installables !=null && installables.contains(addtl_adapter)) {
				            	    	    hm.put("migrate", " ");
				            		   //Need to swap the drc_names so the install adapter comes first.
				            		    	if (m > 0) {
				                	    	String temp = PAdapterSlotNumbers[0];
				                	    	PAdapterSlotNumbers[0] = addtl_adapter;
				                	    	PAdapterSlotNumbers[m] = temp;
				            			    continue;
				            			    }
				                    	}    
				                    	PAdapterSlotNumbers[m] = addtl_adapter;
				                    	
				                    }
				                     
		            			}
	            		     }
		            	}
	            		
	            	} 
	            	
           		  
	             }
         
         	   // By this point the primary ports are all one kind, because mixed lists returned
         	   // earlier.
         	   hm.put(this.PADAPTERSLOT, PAdapterSlotNumbers); 
         	   if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployEtherChannel:createConfigObject"+ "hashmap now is "+ hm);
         	//these are optional attributes
         	   
     	       EthernetPort backupPort = etherChannel.getReference_EthernetPort_BackupAdapterPort();
        	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployEtherChannel:createConfigObject"+ "backupPort is EthernetPort "+ backupPort);
        	HostEthernetAdapterLogicalPort backupLPort = etherChannel.getReference_HostEthernetAdapterLogicalPort_BackupLogicalAdapterPort();
        	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployEtherChannel:createConfigObject"+ "backupPort is HostEthernetAdapterLogicalPort "+ backupLPort);
        	
    		// The backup adapter must be of the same kind as the primary ports; either mismatch
    		// rejects the channel.
    		if (backupPort != null && isLogicalPort == true) {
    		   setConfigObjectMap(null);
    		   if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployEtherChannel:createConfigObject: mix of hea and physical port for creating EtherChannel not supported" + "setting configobjectmap to null and returning");
    		   return;
               	  		
    		} else if(backupLPort != null && isPhysicalPort == true)
    		   {
            	setConfigObjectMap(null);
        		  if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployEtherChannel:createConfigObject: mix of hea and physical port for creating EtherChannel not supported" + "setting configobjectmap to null and returning");
        		   return;
		    	
    	} else if(backupPort != null) {
        	// The physical backup goes through the same Slot check and port-table lookup as the
        	// primary ports. If there is no table entry, no backup_adapter attribute is set and
        	// the channel is not rejected.
        	com.ibm.p2v.viewer.csdmlbeans.hardware.EthernetPort hport = backupPort.getReference_EthernetPort_physicalPort();
	    	String slotName = null;
			String portNum = null;
	    	if (hport.getParent().getParent() instanceof Slot)
	        {
	          // get slot element
	          Slot s = (Slot) hport.getParent().getParent();
	          slotName = s.getPropValue_number();
	          Backplane b = (Backplane)(hport.getParent()).getParent().getParent();
	          String backplaneName = b.getPropValue_name();
	    	   
	    	   if (refporthm != null)
	    	   {
	               String loc = PISystemPlanUtils.getEthernetUnitName(backupPort);
		           loc = loc + "-" + backupPort.getPropValue_location_code();
		           String drc_name = (String) refporthm.get(loc);
		          	          
			          if (drc_name != null) {
	    	               portNum = drc_name;
			              attrhm.put(this.BACKUPADAPTER, portNum);// need drcname
			          }
	    	      }
	    	   }
	      }
	    
		 
		 // A logical backup is named with the unit name, a dash and the location code of its
		 // attribute port, the same way as the logical primary ports.
		 if (backupLPort != null) { 
			// got the backup adapter 
			 HostEthernetAdapterPhysicalPort p = backupLPort
					 .getReference_HostEthernetAdapterPhysicalPort();
			 if (p != null) {
				 EthernetPort hport = p.getReference_EthernetPort_portAttributes();
				 if (hport != null) {
					String backupadapter = PISystemPlanUtils.getEthernetUnitName(hport);
					backupadapter = backupadapter + "-" + hport.getPropValue_location_code();
					if (backupadapter != null) {
						attrhm.put(this.BACKUPADAPTER, backupadapter);
					} 
	}
	} }

	   // Maps the plan's mode names to command values: "Standard" becomes standard and
	   // "RoundRobin" becomes round_robin.
	   if (etherChannel.getPropValue_mode() != null)
	   {
		   String MODE = etherChannel.getPropValue_mode();
		   if (MODE.equals("Standard"))
		   {
			   attrhm.put(this.MODE, "standard");
		   }
		   else if (MODE.equals("RoundRobin"))
		   {
			 attrhm.put(this.MODE, "round_robin");
		   }
		   else 
		   {
			   
			   // any other mode is deployed as 8023ad
			   attrhm.put(this.MODE, "8023ad");
		   }
		   
	   }
	   
	   if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployEtherChannel:createConfigObject"+ "attrhm hashmap now is "+ attrhm);
	   
	   // Accepts four plan values ("default", "source_port", "Dst_port", "source_dst_port") and
	   // maps them to default, src_port, dst_port and src_dst_port. Any other value adds no
	   // hash_mode entry.
	   if (etherChannel.getPropValue_hash_mode() != null)
	   {
		   String HASHMODE = etherChannel.getPropValue_hash_mode();
		   //source_port:Dst_port:source_dst_port:default
		   if (HASHMODE.equals("default"))
		   {
			   attrhm.put(this.HASHMODE, "default");
		   }
		   else if (HASHMODE.equals("source_port"))
		   {
			   attrhm.put(this.HASHMODE, "src_port");
		   }
		   if (HASHMODE.equals("Dst_port"))
		   {
			   attrhm.put(this.HASHMODE, "dst_port");
		   }
		   if (HASHMODE.equals("source_dst_port"))
		   {
			   attrhm.put(this.HASHMODE, "src_dst_port");
		   }
	   }
	   
	   if (etherChannel.getPropValue_alternate_mac_address() != null)
	   {
		    String addr = "";
		   
			   // The stored address is prefixed with "0x", so a value X is sent as "0xX".
			   addr = "0x" + etherChannel.getPropValue_alternate_mac_address().toString();
		   
		   
		   attrhm.put(this.ALTERNATE_MAC_ADDRESS, addr);
	   }
	   
	   // This boolean property and the two that follow map the text "true" to "yes" and any other
	   // non-null value to "no".
	   if (etherChannel.getPropValue_automatic_recover_to_main_channel() != null)
	   {
		   String addr = "";
		   if (etherChannel.getPropValue_automatic_recover_to_main_channel().toString().equals("true"))
		   {
			   addr =  "yes";
		   } else
		   {
			   addr =  "no";
		   }
		   attrhm.put(this.AUTAMATIC_RECOVER_TO_MAIN_CHANNEL, addr);
	   }
	  
	   if (etherChannel.getPropValue_enable_alternate_address() != null)
	   {
		   String addr = "";
		   if (etherChannel.getPropValue_enable_alternate_address().toString().equals("true"))
		   {
			   addr =  "yes";
		   } else
		   {
			   addr =  "no";
		   }
	   
		   attrhm.put(this.ENABLE_ALTERNATE_ADDRESS, addr);
	   }
	   
	   if (etherChannel.getPropValue_enable_jumbo_frames() != null)
	   {
		   String addr = "";
		   if (etherChannel.getPropValue_enable_jumbo_frames().toString().equals("true"))
		   {
			   addr =  "yes";
		   } else
		   {
			   addr =  "no";
		   }
		   
		   attrhm.put(this.ENABLE_JUMBO_FRAMES, addr);
	   }
	   
       // Numeric properties are passed on as their toString text.
       if (etherChannel.getPropValue_number_of_retries() != null)
	   {
		   String addr = "";
		  
		   addr = etherChannel.getPropValue_number_of_retries().toString();
		   
		   attrhm.put(this.NUMBER_OF_RETRIES, addr);
	   }
	   
       // The ping address is copied unchanged as text.
       if (etherChannel.getPropValue_ping_address() != null)
	   {
		   String addr = "";
		  
		   addr = etherChannel.getPropValue_ping_address();
		   
		   attrhm.put(this.PING_ADDRESS, addr);
	   }
	  
       if (etherChannel.getPropValue_retry_timeout() != null)
	   {
		   String addr = "";
		  
		   addr = etherChannel.getPropValue_retry_timeout().toString();
		   
		   attrhm.put(this.RETRY_TIMEOUT, addr);
	   }
	   
	   
	   if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployEtherChannel:createConfigObject"+ "attrhm hashmap now is "+ attrhm);
	   
	   
	   if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployEtherChannel:createConfigObject"+ "hm is " +  hm);
	   
	   // An empty attribute map is left out, so the command gets only the adapter list and the
	   // optional "migrate" entry.
	   if (!attrhm.isEmpty())
	   {
		   hm.put(this.ATTRIBUTES, attrhm);
	   }
         
         // Published only after every check has passed; each earlier exit leaves the map null
         // instead.
         setConfigObjectMap(hm);
		}
		 catch(Exception e)
		 {
			 if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployEtherChannel:createConfigObject"+ "Exception happened. Details are " +  e.getMessage());
			 setConfigObjectMap(null);
		 }
		

		
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployEtherChannel:createConfigObject");
		}

	}
