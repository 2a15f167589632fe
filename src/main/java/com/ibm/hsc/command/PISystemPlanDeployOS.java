package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.inventory.ViosUtils;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.data.SystemObject;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Backplane;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Disk;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Hardware;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapterPhysicalPort;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCICard;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCILAN;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCISlot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Slot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Unit;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetInstallResource;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.HostEthernetAdapterLogicalPort;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.LogicalEntity;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.PhysicalVolume;
import com.ibm.p2v.viewer.csdmlbeans.software.AIX;
import com.ibm.p2v.viewer.csdmlbeans.software.OperatingSystem;
import com.ibm.p2v.viewer.csdmlbeans.software.VIOServer;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.PartitionProfile;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**
 * Deploy item for one OS install step of a system plan. The install itself runs in the inner
 * OSInstallRunner. Callers poll isCmdEnded and getResult, and result is only handed out once
 * cmdEnded has been set.
 */
public class PISystemPlanDeployOS extends PISystemPlanDeployItem implements Serializable {
  public static final String CMD_LINE_BUNDLE =  "PIHscCmdLineBundle";

  private String _partOwnPartID = "";  //$NON-NLS-1$
  private String _partOwnProf = "";  //$NON-NLS-1$
  private static final String label = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_OS_LABEL", ""); //$NON-NLS-1$ //$NON-NLS-2$  
  protected String systemPlanFile; //input parameter for task
  protected String osInstallFile;
  protected String partitionName;
  protected String profileName;
  protected String osName;
  protected String _handle;


  protected PIActionHandle _actionHandle;
  protected DataStore mngdt;
  protected DataStore plan_dt;
  protected boolean _force;

  protected OSInstallStatusMessageStore msgStore;
  protected volatile PIActionDeployResult result;
  protected PIActionableItemProfileOS _osItem;
  protected OSInstallRunner runner = null;
  protected volatile boolean cmdEnded = false;
  private String cmdToPrint = new String();
  
  private static final String LDW_DIR_LABEL = "ldw";
  private static final String DIR_SEPARATOR = "/";
  private static final String SPACE = " ";
  private static final String OS_INSTALL_CMD_NAME = "/usr/hmcrbin/OS_install";
  private static final String OS_INSTALL_LISTING_CMD = "/usr/hmcrbin/OS_install -l";
  private static final String OS_INSTALL_DEALLOCATE = "-d";
  private static final String[] OSINSTALL_CMD = { OS_INSTALL_CMD_NAME, "-i", "sysplan", "-x" };

  private static final String MAC_ADDRESS_SEPARATOR = ":";
  private static final String DRC_LIMITER = "-";

  private static final String LOCATION_CODE_START_ID = "U";
  private static final String SYSTEM_UNIT_SEPARATOR = ".";
  private static final String DRIVE_SLOT_ID = "D";
  private static final String NEW_LINE_SEPARATOR = "\\n";
  private static final String OS_INSTALL_RESOURCE_TYPE = "os_resource";

  public PISystemPlanDeployOS(PIActionableItemProfileOS item, //NLS_ENABLE
                                 String systemplanFile, 
                                 DataStore ds, 
                                 PIHSCCECClient hsc,
                                 PrintStream out,
                                 boolean forceReCapture) {
	  // The third argument is the class-wide localized label, not a per-item label. The item's own
	  // label goes in second.
	  super(item.getId(), item.getLabel(), label, systemplanFile, hsc, out, forceReCapture);  
    // The deploy action is a script with one empty entry, so scriptItemAction has nothing real to
    // run for this item.
    this.setDeployAction(createScript(ds));
    item.setDeployItem(this);
    // This pops a trace level without a matching push in the constructor. Tracing depth stays
    // balanced only if the superclass pushes one.
    if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanDeployOS");
  }


  public PIActionDeployResult deployPartitionProfileOS() throws PIHscClientException {
	    String tmpScript[] = {""}; //$NON-NLS-1$
	    String rt = ""; //$NON-NLS-1$
	    
	    private_tracing:
	    {
	          if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanDeployOS:deployPartitionProfileOS"); //$NON-NLS-1$
	    }
	       
        // The deployed message is added only when rc is 0 and the command is not just being built.
        // A non-zero result is returned as is, with no message added.
        PIActionDeployResult ret = this.scriptItemAction();
        if (ret.getRc() == 0)
        {
        	if (!isBuildCommandOnly())
        		ret.addResultMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, 
        				"CSDML_FILE_DEPLOYED_OS", "", //$NON-NLS-1$ //$NON-NLS-2$
        				new String[] { this.getItemName(), this._partOwnProf, this._partOwnPartID, this.getMngSystemName()}));
        }
	    
	    private_tracing:
	    {
	        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanDeployOS:deployPartitionProfileOS: "+ret.toString()); //$NON-NLS-1$       
	    }
	    return ret;
	  }

  /**
   * This only produces a one-element array holding an empty string. The DataStore argument is not
   * read.
   */
  private String[] createScript(DataStore ds) {
	String tmpScript[] = {""};

    private_tracing:
    {
	      if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("createScript"); //$NON-NLS-1$
    }

    private_tracing:
    {
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("createScript"); //$NON-NLS-1$
    }
      
    return tmpScript;
  }
  
  /**
   * This method finds the MAC Address of ethernet card/port adapter that is assigned to a partitionprofile and the given DRC name and port name.
   * The DRC name and port name combination are used to identify the ethernet card slot and port within that slot. 
   * Port name is the ethernet unit name and the port location code joined with '-'.
   * @param drcname the drc name associated with an ethernet card
   * @param portname the port name associated with an ehernet card
   * @param ds data store to look within
   * @param new_profUID UUID of partitionprofile that has the the drcname assigned
   * @return String gives the mac address 
   */
  protected String findMacAddressFromPort(String drcname, String portname, DataStore ds, String new_profUID) {

  	// This stays null. Every found MAC address is returned directly from inside the loops.
  	String mac = null;

      private_tracing:
      {
    	    
    	      if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanDeployOS::findMacAddressFromPort   drcname is "+drcname+" portname "+portname+" new profUID "+ new_profUID+" managed system datastore is "+ ds); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    	  }
    	    
    	try		
  		{
   		   // The profile is looked up in the managed-system datastore passed in, not in plan_dt.
   		   SystemObject csdmlObj = ds.getSystemObject(new_profUID);
       		   
   		   if (csdmlObj == null)
  		    {
   			private_tracing:
   		    	{
   		    	  if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS::findMacAddressFromPort()"+"the profile UID got from refreshed datastore returned a null csdml system object "); //$NON-NLS-1$ //$NON-NLS-2$
   		    	}
   			// A missing profile gives null, the same result as "no match", so callers cannot tell
   			// the two apart.
   			return null;
   		    }
   		  
   		   if (!(csdmlObj instanceof PartitionProfile)) {
   			private_tracing:
   		    	{
   		    	  if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS::findMacAddressFromPort()"+"the profile UID got from refreshed datastore returned a csdml system object that is not of type PartitionProfile"); //$NON-NLS-1$ //$NON-NLS-2$
   		    	}
   		      return null;
   		  }
   		  
   		   private_tracing:
		   {
			   if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS::findMacAddressFromPort()"+"Validating partition profile system object existence " + (PartitionProfile)ds.getSystemObject(new_profUID)); //$NON-NLS-1$ //$NON-NLS-2$
		   }

   	    	// Each entry is expected to be a Reference whose system object is a Slot. Any other
   	    	// type throws ClassCastException, which the catch below turns into a null return.
   	    	List slots = ViosUtils.getAllSlotsAssignedByProfile(new_profUID, ds);
   		   
	   	    private_tracing:
	    	    {
	    		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS::findMacAddressFromPort()"+"owned slots object is "+ slots); //$NON-NLS-1$ //$NON-NLS-2$
	    	    }

   		    if (slots != null) {
   			 private_tracing:
			    {
   	    		 if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS::findMacAddressFromPort()"+"owned slots size is "+ slots.size()); //$NON-NLS-1$ //$NON-NLS-2$
   	    			}
   		    	
   		    	for (int i=0; i<slots.size(); i++) {
   				Reference ref = (Reference) slots.get(i);
   				Slot sl = (Slot) ref.get_systemObject();
   				// drcname is compared with the slot number property, not the drc_index property. A
   				// null drcname throws NullPointerException here, which the catch turns into null.
   				if (drcname.equals(sl.getPropValue_number())) {
   					 private_tracing:
   					    {
   			    		 if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS::findMacAddressFromPort()"+"SLOT match for slot number "+ drcname); //$NON-NLS-1$ //$NON-NLS-2$
   			    	    }
   					// found a slot that is assigned that has drcname as slotname.
   					List slchildren = sl.getChildren();
   					if (slchildren != null) {
   						for (int ii = 0; ii < slchildren.size(); ii++) {
   							// Only PCILAN children are examined. Every other child type is passed
   							// over.
   							if (!(slchildren.get(ii) instanceof PCILAN)) {
											// skip over to find PCILAN object

   							} 
   							else {
   								// scan the ports in this PCILAN until we find one that matches portname
   								PCILAN pcilan = (PCILAN) slchildren.get(ii);
   								
   								 private_tracing:
   								    {
   						    		 if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS::findMacAddressFromPort()"+"Got PCILAN  "+ pcilan.toString()); //$NON-NLS-1$ //$NON-NLS-2$
   						    	    }

   								
   								// look at each ethernet port for this card
   								// return the macaddress from matching port name
   								
   								List ports = pcilan.getChildren_EthernetPort();
   		   						 
   								if (ports != null) {
   								 private_tracing:
   								{
   						    	 if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS::findMacAddressFromPort()"+"Hardware:EthernetPort for the PCILAN  "+ ports.size()); //$NON-NLS-1$ //$NON-NLS-2$
   						    	}
   								
   								if (ports.size() > 0) {
   									for (int j = 0; j < ports.size(); j++) {
   										com.ibm.p2v.viewer.csdmlbeans.hardware.EthernetPort hep;
   										hep = (com.ibm.p2v.viewer.csdmlbeans.hardware.EthernetPort)ports.get(j);
   				                    	// only the first logical ethernet reference of this port is compared with portname
   				                    	List refs = hep.getReverseRefs(EthernetPort.CATEGORY,"EthernetPort");
   				                    	// A port with no logical reverse reference cannot match
   				                    	// and is skipped.
   				                    	if (refs != null)
   				       			if (refs.size() >= 1)
   				                    	{
   				       				 private_tracing:
   				    				 {
   				    		    		 if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS::findMacAddressFromPort()"+"LogicalEntity:EthernetPort list size is "+refs.size()); //$NON-NLS-1$ //$NON-NLS-2$
   				    		    }
   						                    	
   				       				// Only the first logical EthernetPort that references this
   				       				// hardware port is compared. If a port has more than one
   				       				// logical reference, the later ones are ignored.
   				       				EthernetPort ep = (EthernetPort)((Reference)refs.get(0)).get_systemObject();
   				       				// portname must have the form "<ethernet unit name>-<location
   				       				// code>". For example, unit "U789D.001" and location
   				       				// "P1-C3-T1" give "U789D.001-P1-C3-T1".
   				       				if (portname.equals(PISystemPlanUtils.getEthernetUnitName(ep)+
   				                                                   DRC_LIMITER+ep.getPropValue_location_code()))
   				       					{
   				       						private_tracing:
   				       						{
   				       				           if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanDeployOS::findMacAddressFromPort returning macaddress using "+PISystemPlanUtils.getEthernetUnitName(ep)+DRC_LIMITER+ep.getPropValue_location_code()+" mac address is: "+ep.getPropValue_macAddress().toString()); //$NON-NLS-1$ //$NON-NLS-2$
   				       				     }
   				       					// The MAC address is returned in the form the datastore
   				       					// stores it. Callers that need colons pass it through
   				       					// formatMACAddress.
   				       					return ep.getPropValue_macAddress().toString();
   				       					}
   				                    	}
   									}
   								}
   								}
   							}
   						}
   					}
   				}
   			}

   		    }// end of ( if slots != null)
   		    
   		}// end of try
   	    catch (Exception e1)
   		{
   	    private_tracing:
   	    {
   	      if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS::findMacAddressFromPort()"+ " Exception "+e1.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
   	    }
   		    
   		}
   	
  	    private_tracing:
    	{
    	  if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanDeployOS::findMacAddressFromPort()"+ " returning null"); //$NON-NLS-1$ //$NON-NLS-2$
    	}
  	return mac;

  }
    
  /**
   * Finds the MAC address of the HEA logical port named by this OS item's Ethernet install
   * resource. Both the logical and the physical port IDs from the plan must match a logical port
   * in the managed-system profile, and the Ethernet unit name plus location code must equal
   * locCode. Returns null if any step fails.
   */
  protected String findMacAddressFromPortHEA(String locCode, DataStore ds,
  		String lpar_profUID) {
  	String mac = null;
  	

  	    private_tracing:
  	    {
  	    	  if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanDeployOS::findMacAddressFromPortHEA   location code is "+locCode+" new profUID " + lpar_profUID+" managed system datastore is "+ ds); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
  	    }
  	    
  	try		
  		{
   		    SystemObject csdmlObj = ds.getSystemObject(lpar_profUID);
   		   
   		    if (csdmlObj == null)
  		    {
   			private_tracing:
   		    	{
   		    	  if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS::findMacAddressFromPortHEA()"+"the profile UID got from refreshed datastore returned a null csdml system object "); //$NON-NLS-1$ //$NON-NLS-2$
   		    	}
   			return null;
   		    }
   		  
   		   if (!(csdmlObj instanceof PartitionProfile)) {
   			private_tracing:
   		    	{
   		    	  if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS::findMacAddressFromPortHEA()"+"the profile UID got from refreshed datastore returned a csdml system object that is not of type PartitionProfile"); //$NON-NLS-1$ //$NON-NLS-2$
   		    	}
   		      return null;
   		  }
   		 
    	   private_tracing:
		   {
			   if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS::findMacAddressFromPortHEA()"+"Validating partition profile system object existence " + (PartitionProfile)ds.getSystemObject(lpar_profUID)); //$NON-NLS-1$ //$NON-NLS-2$
		   }
   		  
   		  
  		// These stay empty when the install resource has no HEA logical or physical port. An empty
  		// ID matches no real port ID, so the method then returns null.
  		String hea_lport_id = "";//$NON-NLS-1$
  		String hea_pport_id = "";//$NON-NLS-1$
  		
  		// The OS object comes from plan_dt, not ds. plan_dt must already be set, or the
  		// NullPointerException is caught and null is returned.
  		OperatingSystem os = (OperatingSystem) plan_dt.getSystemObject(getItemUID());
  		// pick up the ports from the OS install resource of the plan
  		
  		EthernetInstallResource not = os.getChild_EthernetInstallResource();
  		
  		if (not != null){
  	  		HostEthernetAdapterLogicalPort hea_lport = not.getReference_HostEthernetAdapterLogicalPort_associatedLHEAPort();
  	  		
  	  		if ( hea_lport != null)
  	  		{
  	  	  		hea_lport_id = hea_lport.getPropValue_port_ID().toString();
  	  	  		HostEthernetAdapterPhysicalPort hea_pport = hea_lport.getReference_HostEthernetAdapterPhysicalPort();
  	  	  		if (hea_pport != null)
  	  	  			hea_pport_id = hea_pport.getPropValue_port_ID().toString();
  	  		}
  		}
  		
  		private_tracing:
		{
			if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS::findMacAddressFromPortHEA()"+"hea_lport_id is "+hea_lport_id+" hea_pport_id "+hea_pport_id); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		
		// The loop walks the profile's logical ports in the managed-system datastore (ds), matched
		// against IDs taken from the plan.
		List list = ((PartitionProfile)csdmlObj).getChildren_HostEthernetAdapterLogicalPort();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				HostEthernetAdapterLogicalPort lport = (HostEthernetAdapterLogicalPort) list
						.get(i);
				if (hea_lport_id.equals(lport.getPropValue_port_ID().toString())) {
					// found the corresponding lport that matches the port_id in the os resource
					// look at parent and resource parent (HostEthernetAdapterPhysicalPort parent
					HostEthernetAdapterPhysicalPort pport = lport
							.getReference_HostEthernetAdapterPhysicalPort();
					// pport is not null-checked. A logical port with no physical port throws, and
					// the method returns null.
					if (hea_pport_id.equals(pport.getPropValue_port_ID().toString())) {
						// found matching phys port from logical port and resource phys port does match
						// look at logical entity ref and validate the corresponding location code
						EthernetPort ep = pport.getReference_EthernetPort_portAttributes();
						// For example, unit "U789D.001" with location "P1-T2" matches a locCode of
						// "U789D.001-P1-T2".
						if (locCode.equals(PISystemPlanUtils.getEthernetUnitName(ep)+
		                                       DRC_LIMITER+ep.getPropValue_location_code()))
						{
							private_tracing:
							{
	 				           if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanDeployOS::findMacAddressFromPortHEA returning macaddress"+lport.getPropValue_macAddress().toString()+" from logical eth port at "+PISystemPlanUtils.getEthernetUnitName(ep)+DRC_LIMITER+ep.getPropValue_location_code()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	 				      }
							// The MAC address comes from the logical port (lport), not the
							// physical one.
							return lport.getPropValue_macAddress().toString();
						}
					}
				}
			}
		}
		
		
  	}
  	    catch (Exception e1)
  		{
  	    private_tracing:
  	    {
  	      if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS::findMacAddressFromPortHEA()"+ " Exception "+e1.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
  	    }

  		}
  		private_tracing:
    		{
    		  if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanDeployOS::findMacAddressFromPortHEA()"+ " returning null"); //$NON-NLS-1$ //$NON-NLS-2$
    		}
  			return mac;
  	  }
  
  /**
   * This method finds the "LOGICAL" root location code of "Parent(System Unit)-Location Code" format. 
   * If the location code passed in is already a full logical location code it is returned unchanged.
   * Otherwise the system unit name of the disk the OS is installed on is looked up
   * and concatenated with the location code passed in to this function
   * @param locCode the location code to use for finding
   * @param ds data store to look within
   * @return String gives the logical location code, or null if it cannot be found
   */
  protected String findLogicalLocationCode(String locCode, DataStore ds) {

      private_tracing:
      {
    	    
    	      if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanDeployOS::findLogicalLocationCode"+"   shortlocationcode is "+locCode+" managed system datastore is "+ ds); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    	  }
      
      try{

      // The code is split on "-". For example, "U789D.001.ABC-P1-T1" gives a first part
      // "U789D.001.ABC", which counts as full because it starts with "U" and contains "." after
      // the first character.
      String shortLocationCodeParts[] = locCode.split(DRC_LIMITER); 
 
      // check if the LocCode passed in is already a fully qualified LogicalLocationCode. If so just return it back
	 if ( shortLocationCodeParts[0].startsWith(LOCATION_CODE_START_ID) &&
			 shortLocationCodeParts[0].indexOf(SYSTEM_UNIT_SEPARATOR) > 0) {
		 // already an full logical location code 
	      private_tracing:
		  {
	      	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS::findLogicalLocationCode"+"  Already a full logical location code. Returning the same location back. "+locCode); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		  }
	      return locCode;
	 }
	 else {
	   // A short code is accepted only if it has at least 4 parts (SCSI scheme) or exactly 2 parts
	   // with the second starting with "D" (SAS scheme). For example, "P3-D1" passes, while
	   // "P3-T1" returns null.
	   if ( shortLocationCodeParts.length < 4 && 
			   // scsi drive location code scheme should be atleast 4 strings long
			   (shortLocationCodeParts.length != 2 ||
					   ! shortLocationCodeParts[1].startsWith(DRIVE_SLOT_ID)))// SAS Drive LocationCodeScheme should be exactly 2 strings long
				   {
	       return null;
	   }
      }
      private_tracing:
      {
    	 if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS::findLogicalLocationCode"+"   May be a SCSI Disk or SAS Disk. Finding BackPlane Information "+locCode); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      }

      SystemObject pvSystemObject;
      
      PhysicalVolume pv = null;
      
      // The disk is found through the plan OS item, not through locCode. Only VIOServer and AIX
      // objects carry the installed physical-volume reference.
      pvSystemObject = plan_dt.getSystemObject(getItemUID());
      
      if(pvSystemObject.getType().equals("OperatingSystem:VIOServer")){
          
    	  // get the reference to the physical volume uid from the VIOServer 
    	  VIOServer vios = (VIOServer)plan_dt.getSystemObject(getItemUID());
    	  private_tracing:
      	{
      	  if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS::findLogicalLocationCode"+"   getting ref to phys vol UID from vios OS"+vios.getID()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      	}
    	  pv = vios.getReference_PhysicalVolume_InstalledOSPhysicalVolume();
      }// end of if VIOS
      
      else if(pvSystemObject.getType().equals("OperatingSystem:AIX"))
      {

    	  // get the reference to the physical volume uid from the AIX OS 
    	  AIX aix = (AIX)plan_dt.getSystemObject(getItemUID());
    	  private_tracing:
      	{
      	  if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS::findLogicalLocationCode"+"   getting ref to phys vol UID from AIX OS uid "+aix.getID());    //$NON-NLS-1$ //$NON-NLS-2$   
      	}
    	  pv = aix.getReference_PhysicalVolume_InstalledOSPhysicalVolume();
      }
      else
	      {
    	   // no such ref for non VIOS or AIX
		      private_tracing:
		      {
		    	    
		    	      if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanDeployOS::findLogicalLocationCode"+"  "+getItemUID()+" item from is "+pvSystemObject.getType()+"  not VIOS or AIX OS system object so cannot find location code.");  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		    	  }
		      return null;
		    	  }
		
      private_tracing:
      {
    	 if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS::findLogicalLocationCode"+"   getting ref to associated disk from phys vol UID "+pv.getID());    //$NON-NLS-1$ //$NON-NLS-2$  
      }  
      // pv or disk may be null if the plan has no installed-volume reference. The
      // NullPointerException is caught below and null is returned.
      Disk disk =  pv.getReference_Disk_AssociatedDisk();
      		        		String saslocCode = null;
      		        		
      		        		saslocCode = PISystemPlanUtils.getSASDiskUnitName(disk);

      private_tracing:
      {
    	 if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS::findLogicalLocationCode"+"   Found SystemUnit. SystemUnit Name is  "+saslocCode); //$NON-NLS-1$ //$NON-NLS-2$
      }
     // With no SAS unit name there is no prefix to build, so null is returned instead of a partial
     // code.
     if ( saslocCode == null )
    	 return null;
      
      private_tracing:
      {
    	 if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS::findLogicalLocationCode"+"   LogicalLocationCode to return is  "+saslocCode+DRC_LIMITER +locCode); //$NON-NLS-1$ //$NON-NLS-2$
      }
     	         // return the locCode to the caller
      	        return(saslocCode+DRC_LIMITER+locCode);
  	
      	}
      	    catch (Exception e1)
      		{
      	    private_tracing:
      	    {
      	      if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS::findLogicalLocationCode()"+ " Exception "+e1.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
      	    }
      	    // Any exception, including a null locCode, gives null, the same as "not found".
      	    return null;
      		}
     
  }

  /**
 * Helper method that takes an unformatted MAC address (no colons) and separates 
 * the components with ':'
 * @param mac to be formatted
 * @return String formatted MAC address
 */
protected String formatMACAddress (String mac){
	  
	 private_tracing:
	  {
	    if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanDeployOS formatMACAddress() Got mac is "+mac); //$NON-NLS-1$
	  }
	 // Fewer than 12 characters gives null. Longer input is still formatted, not truncated.
	 if (mac == null || mac.length() < 12) {
		  private_tracing:
		  {
		    if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanDeployOSReturning MAC Address is null "); //$NON-NLS-1$
		  }
		return null;
	}
    char[] macCharArray = mac.toCharArray();
    String formattedMacAddress = new String();
    formattedMacAddress +=macCharArray[0];
    // the following for loop formats the Mac address without colons to a mac address that contains colons. 
    for(int i=1; i < macCharArray.length ;i++){
    	// A colon goes before every even index except the last character. For example,
    	// "0011223344AA" becomes "00:11:22:33:44:AA". An odd-length input leaves its last two
    	// characters unseparated.
    	if (i % 2 == 0 && i != macCharArray.length-1)
    		formattedMacAddress += MAC_ADDRESS_SEPARATOR;
    	formattedMacAddress +=macCharArray[i];
    }
    
    private_tracing:
    {
      if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanDeployOSReturning formatted MAC Address is "+formattedMacAddress); //$NON-NLS-1$
    }
return formattedMacAddress;
  }
  
/**
 * This function verifies if the OS_install resource is still active by running -l listing commands on it.
 * @return true if a line of the listing names the resource and has the os_resource type
 */ 
  private boolean validateOSInstallResource(String resourceName) {
    private_tracing:
    {
    	  if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanDeployOS::validateOSInstallResource() "+ "resource to validate is "+resourceName); //$NON-NLS-1$ //$NON-NLS-2$
    }
    
    String outputBuffer = ViosUtils.executeCLI(OS_INSTALL_LISTING_CMD);
    private_tracing:
    {
    	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanDeployOS::validateOSInstallResource() "+ "Output from OS_install -l cmd  is "+outputBuffer); //$NON-NLS-1$ //$NON-NLS-2$
    }
    boolean resourceNameFound = false;
    boolean resourceTypeVerified = false;
    // Break the output string buffer containing -l output to individual lines
    String[] listingOutputLines = outputBuffer.split(NEW_LINE_SEPARATOR);
    // verify resource name and resourcetype in each line
    for(int i=0;i < listingOutputLines.length; i++){
    	listingOutputLines[i] = listingOutputLines[i].trim(); 
    	// Both flags are reset for each line, so the name and the type must appear on the same
    	// line of the listing.
    	resourceNameFound = false;
    	resourceTypeVerified = false;
    	if (listingOutputLines[i] == null || listingOutputLines[i].length() <= 0)
    		continue;
    	
    	// Splitting on a single space gives empty tokens where there are repeated spaces. Those
    	// tokens never match, so they do no harm.
    	String outputParts[] = listingOutputLines[i].split(SPACE);
    	
    	if(outputParts == null )
    		continue;
    	
    	for(int j=0; j < outputParts.length; j++ ) {
    		// look for resourceName in the OS_install listing -l output
    		if (outputParts[j].equals(resourceName)){
    			private_tracing:
    			{
    				if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS::validateOSInstallResource() "+ "resource match "+resourceName); //$NON-NLS-1$ //$NON-NLS-2$
    			}
    			resourceNameFound = true;
    	    }
    		// look for "os_resource" string which validates the resource is of osinstall type
    		if (outputParts[j].equals(OS_INSTALL_RESOURCE_TYPE)){
    			private_tracing:
    			{
    				if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS::validateOSInstallResource() "+ "resource is of os install type "+OS_INSTALL_RESOURCE_TYPE); //$NON-NLS-1$ //$NON-NLS-2$
    			}
    			resourceTypeVerified = true;
    	    }
    	}
    	// if both these are verified continue with rest of the process
    	if (resourceNameFound && resourceTypeVerified ){
    		private_tracing:
    		{
    			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanDeployOS::validateOSInstallResource() "+ "resource found. Returning true "); //$NON-NLS-1$ //$NON-NLS-2$
    		}
    		return true;
    	}
    }
    
    private_tracing:
    {
    	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanDeployOS::validateOSInstallResource() "+ "resource NOT found. Returning false "); //$NON-NLS-1$ //$NON-NLS-2$
    }
	  return false;
  }
  
  public OSInstallRunner getOSInstallRunner(){
	 return runner; 
  }
  
  /**
   * Runs the OS_install command line, copies its stdout into msgstore, and on a non-zero exit
   * copies its stderr into the error messages. It sets result and cmdEnded, then deletes the
   * install file and the temporary directory.
   */
  public class OSInstallRunner implements Runnable{
	  
	  String cli[];
	  OSInstallStatusMessageStore msgstore;
	  int returnVal = -1;
	  Process proc= null;
	  //constructor
	  OSInstallRunner(String cmdline[], OSInstallStatusMessageStore store){
		  msgstore = store;
		  cli = cmdline;
	  }
	  
	  public Process getProcess(){
		  return proc;
	  }
	  
	  public void run(){
		  private_tracing:
		   {
		       // This assumes cli has at least 4 elements. A shorter array throws before the try,
		       // so cmdEnded is never set and the cleanup does not run.
		       if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanDeployOS:OSInstallRunner:run()"+cli[1]+cli[2]+cli[3]); //$NON-NLS-1$  
		   }
		  try{
			  String messageParams[] = { _osItem.get_osName(), _osItem.get_partitionName()} ;
			// output  status message to track os install start
			  String messageText = HSCResourceBundleUtil.getMessage(
			          CMD_LINE_BUNDLE, "OS_INSTALL_START_MESSAGE", "", messageParams)+"\n"; //$NON-NLS-1$ //$NON-NLS-2$ 

			  private_tracing:
			   {
			       if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS:OSInstallRunner:run()"+" sending: "+messageText); //$NON-NLS-1$ //$NON-NLS-2$   
			   }
			  msgstore.addMessage(messageText); 
			  
		      private_tracing:
		      {
		          if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS:OSInstallRunner:run()"+" command: "+cli); //$NON-NLS-1$ //$NON-NLS-2$ 
		      }
		       // execute the os_install command
			   proc = Runtime.getRuntime().exec(cli);
			   
			   
			   // the process variable group returned above were created for issuing this OS install commandline. 
			   // get the input stream from the process object. this represents/is connected to the OS install subprocess standard output.
			   DataInputStream outputStream = new DataInputStream(proc.getInputStream());
			   // get the error stream from the process object. this represents/is connected to the OS install subprocess error output.
			   DataInputStream errStream = new DataInputStream(proc.getErrorStream());
			   
			   // stderr is drained on its own thread while stdout is read, so a process that
			   // writes a lot to stderr cannot block on a full pipe.
			   final BufferedReader bri = new BufferedReader (new InputStreamReader(errStream)); 
			   final Vector errLines = new Vector();
			   Thread errDrain = new Thread() {
				   public void run() {
					   try {
						   String errLine;
						   while ((errLine = bri.readLine()) != null)
							   errLines.add(errLine);
					   } catch (IOException ioe) {
						   // the stream is closed, keep the lines read so far
					   }
				   }
			   };
			   errDrain.start();
			   
			   // now obtain the inputReader from the os_install process's output stream
			   BufferedReader br = new BufferedReader(new InputStreamReader(outputStream)); // readers help to make reading informating easier
			   
			   String line;
			   
			   // for each line of information that was written to standard out stream 
			   // display this information on the HSC command line or in the GUI
	       
			   while ((line = br.readLine()) != null && !cmdEnded) {
				   private_tracing:
				   {
		    	       if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS:OSInstallRunner:run() Got Output Message from OS_install cmd "+line); //$NON-NLS-1$  
		    	   }
				   msgstore.addMessage(line); 
			   } 
			   // cmdEnded is set in the finally block, once result has been assigned.

			   // wait for the OS install process to end 

			   returnVal = proc.waitFor();
			   if(returnVal ==0){
				   // create the deployresult object that holds returnstatus code and success message information
				   String messageParams1[] = { _osItem.get_osName(), _osItem.get_partitionName()} ;
				   // output  status message to track os install completions
				   String successMessageText = HSCResourceBundleUtil.getMessage(
				          CMD_LINE_BUNDLE, "OS_INSTALL_SUCCESS_MESSAGE", "", messageParams1)+"\n"; //$NON-NLS-1$ //$NON-NLS-2$ 

				    // result is replaced only on exit code 0. On any other exit code it is
				    // replaced in the failure branch below.
				    result =  new PIActionDeployResult(getItemUID(), returnVal, successMessageText);
			   }
			   private_tracing:
			   {
				   if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS:OSInstallRunner:run() Return code from OS_install cmd = "+returnVal); //$NON-NLS-1$  
			   }
			   // when return code is non-zero then go the error stream and get the error stream associated with the process. and dump them to status messages used for displaying them onto the command line output.
			   if(returnVal != 0){	   
				   // for each line of information that was written to standard error stream 
				   // display this information on the HSC command line or in the GUI
				   errDrain.join();
				   for (int k = 0; k < errLines.size(); k++) {
					   line = (String) errLines.get(k);
					   private_tracing:
					   {
						   if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS:OSInstallRunner:run() Got Error message from OS_install cmd= "+line); //$NON-NLS-1$  
					   }
					   msgstore.addErrorMessage(line); 
				   }
				   
				   msgstore.addErrorMessage( "\n");
				   // create the deployresult object that holds returnstatus code and error message information
				    result =  new PIActionDeployResult(getItemUID(), returnVal, cmdToPrint+":"+msgstore.getErrorMessageAsString()); //$NON-NLS-1$
				   
				    String messageParams1[] = {  _osItem.get_partitionName()} ;
				   // output  status message to track os install failures
				   String failureMessageText = HSCResourceBundleUtil.getMessage(
				          CMD_LINE_BUNDLE, "OS_INSTALL_CMD_FAILED", "", messageParams1)+"\n"; //$NON-NLS-1$ //$NON-NLS-2$ 
                   msgstore.addErrorMessage(failureMessageText);				   

			   }
		  }	 
		  catch(IOException e){
			  private_tracing:
			   {
			       if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS:OSInstallRunner:run()"+" io Exception in main part of run() "+e.getMessage() ); //$NON-NLS-1$ //$NON-NLS-2$   
			   }
			   // On an I/O error or an interrupt, rc is -1 and the text holds only the errors
			   // collected so far.
			   result = new PIActionDeployResult(getItemUID(), -1,msgstore.getErrorMessageAsString() );
		  }
		  catch(InterruptedException e){
			  private_tracing:
			   {
			       if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS:OSInstallRunner:run()"+" interrupted Exception in main part of run() "+e.getMessage() ); //$NON-NLS-1$ //$NON-NLS-2$   
			   }
			  result = new PIActionDeployResult(getItemUID(), -1,msgstore.getErrorMessageAsString() );
		  }
		    
		  
		  catch(Exception e){
			  private_tracing:
			   {
			       if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS:OSInstallRunner:run()"+" Exception try in run() "+e.getMessage() ); //$NON-NLS-1$ //$NON-NLS-2$   
			   }
			   // Other exceptions leave result unchanged, so getResult may return null or an
			   // earlier value.
			   e.printStackTrace();
		   }
		  
	        finally
	        {
	          // This is set on every path, so pollers stop waiting even after an unexpected
	          // failure.
	          cmdEnded = true;
	  		  private_tracing:
	  		   {
	  			   if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS:OSInstallRunner:run()"+" interrupted Exception in finally of run() cmdEnded=true "); //$NON-NLS-1$ //$NON-NLS-2$   
	  		   }
	  		try
	  		{
			   // The install file is deleted after every run, whether it succeeded or failed.
			   // osInstallFile must be non-null, or the File constructor throws and the catch
			   // below swallows it.
			   File f = new File(osInstallFile);
			   if(f!= null && f.exists()){
				   private_tracing:
				   {
					   if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS:OSInstallRunner:run()"+" Trying to delete OS Install File= "+osInstallFile); //$NON-NLS-1$ //$NON-NLS-2$   
				   }
				   boolean  deleted = f.delete();   
				   private_tracing:
				   {
					   if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS:OSInstallRunner:run()"+" File deletion status is "+deleted+" File= "+osInstallFile); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				   }

				   f = null;
				  }
			   File tempOSDir = new File(_osItem.getTempDirToCreate());
			   if(tempOSDir!= null && tempOSDir.exists()){
				   private_tracing:
				   {
					   if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS:OSInstallRunner:run()"+" Trying to delete OS Install Temporary Dir= "+tempOSDir.getAbsolutePath()); //$NON-NLS-1$ //$NON-NLS-2$   
				   }
				   // File.delete removes only an empty directory. If the temporary directory still
				   // has content, deleted is false and the directory stays.
				   boolean  deleted = tempOSDir.delete();   
				   private_tracing:
				   {
					   if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS:OSInstallRunner:run()"+" Directory deletion status "+deleted+" File= "+tempOSDir.getAbsolutePath()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				   }

				   tempOSDir = null;
				  }
	  		}//try
	  		
	  		catch (SecurityException se){
			       if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS:OSInstallRunner:run()"+" Security Exception "+se.getMessage() ); //$NON-NLS-1$ //$NON-NLS-2$   
	  		}

	  		catch(Exception e){
				  private_tracing:
				   {
				       if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS:OSInstallRunner:run()"+" Exception try in finally "+e.getMessage() ); //$NON-NLS-1$ //$NON-NLS-2$   
				   }
				   
			   }

		   }
		  private_tracing:
		   {
		       if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanDeployOS:OSInstallRunner:run()"); //$NON-NLS-1$  
		   }
	  }	  
  }
  
  public boolean isCmdEnded(){
	 return cmdEnded; 
  }
  
  /**
   * Returns null until the run has ended. After that it returns whatever result was set, which can
   * still be null.
   */
  public PIActionDeployResult getResult(){
	  if(isCmdEnded())
		return result;
	  return null;
  }

  
// finds the macaddress of the install resource's LAN card port by matching the slot drc index in the managed system datastore
    protected String findMacAddressFromSysplan(String drcname, String portname,
		DataStore ds, String new_profUID) {

	String mac = null;
	

	private_tracing:
	{
	  if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanDeployOS:findMacAddressFromSysplan 639021"+"   drcname is "+drcname+" portname "+portname+" new profUID "+ new_profUID+" managed system datastore is "+ ds); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}
	    
	    try
	    {
	    	private_tracing:
	    	{
		      if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS:findMacAddressFromSysplan"+" using "+drcname); //$NON-NLS-1$ //$NON-NLS-2$
	    	}
	    	SystemObject csdmlObj = null;
	    		private_tracing:
	    		{
	    			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS:findMacAddressFromSysplan 639021 "+" attempt to get macaddress from port in managed system datastore. "); //$NON-NLS-1$ //$NON-NLS-2$
	    		}
	    		// The profile only has to exist in ds as a PartitionProfile. Nothing in it is read
	    		// beyond that check.
	    		csdmlObj = ds.getSystemObject(new_profUID);
	    		if (csdmlObj != null)
	    		{
	    	   
	    	   		if ((csdmlObj instanceof PartitionProfile)) {
	    	   			private_tracing:
	    	   		    	{
	    	   				if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS:findMacAddressFromSysplan 639021"+"Validated partition profile system object existence " + (PartitionProfile)ds.getSystemObject(new_profUID) +"in managed sys datastore."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	    	   		    	}
	    	   			// walk thru the datastore to get the ethernetinstall resource for this osinstall object.
	    	      		    	EthernetInstallResource ei = ((OperatingSystem)plan_dt.getSystemObject(getItemUID())).getChild_EthernetInstallResource();
						            	if (ei != null)
	    	      		    	{
	    	      			EthernetPort ethernet = ei.getReference_EthernetPort_associatedLanCardPort();
	    	      			if (ethernet != null)
	    	      			{
	    	      				String eth_port_name = ethernet.getPropValue_portName();
	    	  	      			com.ibm.p2v.viewer.csdmlbeans.hardware.EthernetPort eth_phys_port = ethernet.getReference_EthernetPort_physicalPort();
			                    		String phys_port_name = eth_phys_port.getPropValue_portName();
			                    		// This assumes the plan's hardware port hangs under
			                    		// PCISlot, then PCICard, then Port, with a Backplane and a
			                    		// Unit above the slot. Any other nesting throws
			                    		// ClassCastException, which is caught and gives null.
			                    		PCISlot pcislot= (PCISlot)((PCICard) eth_phys_port.getParent()).getParent();
			                    		String pci_slot = pcislot.getPropValue_number();
			                    		String drc = pcislot.getPropValue_drc_index();
			                    		Backplane triplet = (Backplane) pcislot.getParent();
			                    		String BP = triplet.getPropValue_name();
			                    		String System = ((Unit)triplet.getParent()).getPropValue_name();
	    	      				private_tracing:
	    	      				{
	    	      					if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS:findMacAddressFromSysplan 639021"+"looking at install res UID "+ei.getID()+" ethernet port "+eth_port_name+" phys port "+phys_port_name+" PCI slot "+pci_slot+" Slot drc "+drc+" Backplace "+BP+" Unit "+System+" for macaddress."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
	    	      				}
	    	      				
	    	      				List lanslots = ds.getSystemObjects(Hardware.CATEGORY, "Slot:PCISlot");
	    	      				for (int i=0; i < lanslots.size(); i++)
			                	{
	    	      					PCISlot slotobj = (PCISlot) lanslots.get(i);
	    	      					private_tracing:
		    	      				{
	    	      						if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS:findMacAddressFromSysplan 639021"+" looking at slot"+ slotobj.getPropValue_number()+" in managed system datastore with drcindex "+slotobj.getPropValue_drc_index() ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		    	      				}
	    	      					// The first slot with an equal drc_index decides the result.
	    	      					// Every exit inside this branch returns, so later slots are
	    	      					// never looked at.
	    	      					if (slotobj.getPropValue_drc_index() != null && slotobj.getPropValue_drc_index().equals(drc))
			                		{
	    	      						
	    	      						private_tracing:
	    	      	    	    		{
	    	      	    	    			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS:findMacAddressFromSysplan 639021"+" found slot in managed system datastore with drcindex "+slotobj.getPropValue_drc_index() ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	    	      	    	    		}
	    	      						
	    	      						if (slotobj.getChild_PCICard() == null )
	    	      						{
	    	      							private_tracing:
	    	      	    	    		{
	    	      	    	    			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanDeployOS:findMacAddressFromSysplan 639021"+" found PCILAN card in slot in managed system datastore with drcindex "+slotobj.getPropValue_drc_index() + " HAS NO PCILAN ard type in slot in " +" datastore so returning NULL"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
	    	      	    	    		}
	    	      							return null;
	    	      						}
	    	      						
	    	      						// found the drc match. Now validate if the slots assigned has a lan card type of object
	    	      						PCICard card = slotobj.getChild_PCICard();
	    	      						
	    	      						// only a PCILAN card type is accepted
	    	      						if ( !card.getType().equals("Device:Card:PCICard:PCILAN"))
	    	      						{
	    	      							private_tracing:
	    	      	    	    		{
	    	      	    	    			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanDeployOS:findMacAddressFromSysplan 639021"+" found PCILAN card in slot in managed system datastore with drcindex "+slotobj.getPropValue_drc_index() + " IS NOT PLILAN card type in slot in" +" datastore so returning NULL"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	    	      	    	    		}
	    	      							return null;
	    	      						}
	    	      						// return the macaddress of the first port reference that has one
	    	      						PCILAN pcilan = (PCILAN) card ;
	    	      						if (pcilan.getChildren_EthernetPort() != null)
	    	      						{
	    	      							List portlist = pcilan.getChildren_EthernetPort();
	    	      							private_tracing:
		    	      	    	    		{
		    	      	    	    			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS:findMacAddressFromSysplan 639021"+" found PCILAN card has ports  "+portlist.size() ); //$NON-NLS-1$ //$NON-NLS-2$ 
		    	      	    	    		}
	    	      							for (int part= 0; part < portlist.size();part++)
	    	      							{
	    	      								com.ibm.p2v.viewer.csdmlbeans.hardware.EthernetPort eport = (com.ibm.p2v.viewer.csdmlbeans.hardware.EthernetPort) portlist.get(part); //port element in the iffile corresponds to ldw ethernetport obj
	    	      								List refs = eport.getReverseRefs(LogicalEntity.CATEGORY,"EthernetPort"); //all objects that are Ethernetport of category logical entity
		                            						private_tracing:
		                            						{
		                            							if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS:findMacAddressFromSysplan 639021"+" port has  "+refs.size()+" references of ethernet port type. " ); //$NON-NLS-1$ //$NON-NLS-2$ 
		                            						}
	    	      								for (int count = 0 ; count < refs.size(); count++)
			                                					{
	    	      									
			                       		                 		// This takes the first logical port with a non-null
			                       		                 		// MAC address, whatever its port name. This differs
			                       		                 		// from findMacAddressFromPort, which matches on the
			                       		                 		// name.
			                       		                 		EthernetPort probe_port_item = (EthernetPort) ((Reference) refs.get(count)).get_systemObject();
		        	                       			                           	if (probe_port_item.getPropValue_macAddress() == null)
		                       		                         			     		continue;
		            
		        	                      			                           		//good enough return result with port and macaddress info
		        	                  		                                 			private_tracing:
		                            						{
		                            							if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanDeployOS:findMacAddressFromSysplan 639021"+" FOUND MACADDRESS "+probe_port_item.getPropValue_macAddress().toString()+" PCILAN card in slot in managed system datastore with drcindex "+slotobj.getPropValue_drc_index() ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		                            						}
	        	                       		                 								return probe_port_item.getPropValue_macAddress().toString();
		                                		   
			                                					}
	    	      							}
	    	      							private_tracing:
		                            						{
		                            							if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanDeployOS:findMacAddressFromSysplan 639021"+" Did NOT find MACADDRESS for PCILAN card in slot in managed system datastore with drcindex "+slotobj.getPropValue_drc_index() ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		                            						}
	    	      							return null;
	    	      						}
	    	      						private_tracing:
	    	      	    	    		{
	    	      	    	    			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanDeployOS:findMacAddressFromSysplan 639021"+" found PCILAN card in slot in managed system datastore with drcindex "+slotobj.getPropValue_drc_index() + " has NO PORTS in datastore so returning NULL"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
	    	      	    	    		}
	    	      						return null;			                	
			                		}		                	
	    	      				}// end of for loop through lanslots and matching drc index
	    	      				private_tracing:
	    	      				{
	    	      					if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS:findMacAddressFromSysplan 639021"+"NO MACADDRESS found in managed system datastore for install res UID "+ei.getID()+" ethernet port = "+ eth_port_name); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	    	      				}
			
	    	      			} //end of if ethernet port
	    	      		}// end of if ethernet install resource
	    	   		}// end of instanceof PartitionProfile
	    	   		else
	    	   		{
	    	   			private_tracing:
	    		    	{
	    		    	  if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS:findMacAddressFromSysplan 639021"+"the profile UID got from refreshed datastore returned a csdml system object that is not of type PartitionProfile in managed sys datastore. Revert to using netboot information to get macaddress. Revert to using netboot information to get macaddress. " ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	    		    	}
	    	   		}
	    		}// end of csdmlObject != null
	    		else
	    		{
	    			private_tracing:
			    	{
			    	  if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOS:findMacAddressFromSysplan 639021"+"the profile UID got from refreshed datastore returned a null csdml system object in managed sys datastore. Revert to using netboot information to get macaddress. " ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			    	}
	    		}
	    	
			private_tracing:
			{
				if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanDeployOS:findMacAddressFromSysplan"+ " "+ " did NOT find any ethetnet port macaddress for "+ drcname ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$

			}
		}
	    catch (Exception e){
	    	private_tracing:
			{
	    		if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanDeployOS:findMacAddressFromSysplan()"+" Exception Occurred: "+e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
			}
	    }
  	
		private_tracing:
		{
			if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanDeployOS:findMacAddressFromSysplan() returning null"); //$NON-NLS-1$
		}
  	return mac;

  }    

}
