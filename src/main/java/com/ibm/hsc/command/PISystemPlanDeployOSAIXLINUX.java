/*
 * Deploys an AIX or Linux operating system onto a partition from a system plan. deployOS checks
 * the partition state and that the plan is complete, then finds the install MAC address from the
 * managed system datastore or from lpar_netboot output. For AIX it also fills in the target disk
 * location code, writes the install objects to a file and builds an OS_install command. That
 * command is either started on its own thread through OSInstallRunner or saved with
 * setDeployAction when only the command is wanted. The lookup helpers share the netbooted flag and
 * netbootvector: once a netboot call returns, later lookups reuse the saved vector instead of
 * netbooting again.
 */
package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.inventory.ViosUtils;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.viewer.csdmlbeans.software.OperatingSystem;

import java.io.File;
import java.io.PrintStream;

/**
 * Subclass for AIX and Linux installs. deployOS must set partitionName, profileName and profUID
 * before any lookup helper runs, because the helpers read these fields rather than taking them as
 * arguments.
 */
public class PISystemPlanDeployOSAIXLINUX extends PISystemPlanDeployOS
{
    /**
     * Profile UID read in deployOS from the action handle. A null value stops the install before
     * any MAC lookup; otherwise it feeds the sysplan and HEA MAC lookups.
     */
    private String profUID;
    private boolean netbooted = false; //only want to do netboot once second time will be slow and unnecessary 
    private java.util.Vector netbootvector = null; //save off result vector of objects from lpar_netboot
    /**
     * Readable copy of the OS_install command, built in deployOS by appending each argument
     * followed by SPACE. It appears in trace output and in the NOINSTALL hold message. It starts
     * empty and is only ever appended to.
     */
    private String cmdToPrint = new String();
    


//  attributes

  private final static String SPACE = " ";

		//  send these attributes to OSINSTALL_CMD.
  private static final String
  OS_INSTALL_CMD_NAME     = "/usr/hmcrbin/OS_install",
  OS_INSTALL_DEALLOCATE   = "-d",                         // De-allocate sysplan
  OS_INSTALL_ATTRIBUTE    = "-a",			  // command strings used with OS_Install
  OS_INSTALL_CONFIG_FILE  = "configfile=";		  // command strings used with OS_install
  private static final String OSINSTALL_CMD[] = {OS_INSTALL_CMD_NAME, "-i", "sysplan", "-x"};

  private static final String MAC_ADDRESS_SEPARATOR     =":";

  private static final String FILE_SEPARATOR             = "/";
  private static final String DRC_LIMITER                = "-"; 

  private static final String label = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", 
      "CSDML_FILE_OS_LABEL", "", new String[] { "" });

  //Lookup keys for the lpar_netboot output entries
  private static final String 
  DEVICE_TYPE =   "device_type",
  PHYSICAL    =    "physical",
  VIRTUAL     =     "virtual",
  ETHERNET    =           "ent",
  DRC         =           "drc",
  MAC_ADDRESS =     "macaddress",
  ETHERNET_TYPE = "ent_type",
  ENT_PATH  =    "ent_path",

  DISK_LOCATION_CODE  = "disk_location_code",
  DISK_FULL_PATH      =  "disk_full_path";
  //EndLookup table for physical virtual

  PISystemPlanDeployOSAIXLINUX(
          PIActionableItemProfileOS os, OSInstallStatusMessageStore msgStore, String mngSystemName, 
          PIActionHandle handle, DataStore plan_dt, PIHSCCECClient client, 
          PrintStream p,  boolean buildCommandOnly)
  {
    // The superclass gets everything except msgStore and handle, which this constructor stores
    // itself.
    super(os, mngSystemName, plan_dt, client, p,  buildCommandOnly);
  
	// The push here is matched by the pop at the end of the constructor, so the trace nesting
	// stays balanced.
	if (PISystemPlanUtils.isTracing()) {
		PISystemPlanUtils.cliPushTrace("PISystemPlanDeployOSAIXLINUX");
    	}
   
    //initialize attributes
    _osItem = os;
    // _handle is the profile handle taken from the OS item, while _actionHandle below is the
    // separate action handle. The action handle later supplies the profile UID and the managed
    // system datastore.
    _handle = _osItem.get_handle();  // This handle is the profile handle

    _actionHandle = handle;
    // The force flag is copied once, at construction.
    _force	   = _actionHandle.isForce();
    
    this.plan_dt = plan_dt;
        this.msgStore = msgStore;
   
    if (PISystemPlanUtils.isTracing()) {
	PISystemPlanUtils.cliPopTrace("PISystemPlanDeployOSAIXLINUX");
    } 
    
  }
  
  /**
   * Install the operating system, based on the implemented operating
   * system on the managed system.
   */
  public void deployOS()
  throws PIHscClientException
  {
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanDeployOSAIXLINUX::deployOS()");
    	}

		try{


			int status     = 0;

			// Partition status is queried fresh on each deployOS call, not cached.
			status = PISystemPlanUtils.getPartitionStatus( getMngSystemName(), 
					_osItem.get_partitionName() );
			if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX::deployOS() LPAR Status for " +
					"LPAR"+ _osItem.get_partitionName()+" is " +status);
			}
			
			// Status 1 is the only value rejected here; every other status goes on to the install.
			// Before the exception is thrown, the item is marked implemented and cmdEnded is set.
			// The caller therefore sees this item as finished even though an error reports the
			// partition not ready.
			if (status ==  1) {
				//Partition must be powered off for the OS install.
				if (PISystemPlanUtils.isTracing()) {
					PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX::deployOS() Partition is " +
						"powered on. OS may have been already installed. Setting item isimplemented to true and returning from deployOS()");
				}
				_osItem.setImplemented(true);
				cmdEnded = true;
				if (PISystemPlanUtils.isTracing()) {
					PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX::deployOS() Partition is not " +
					"powered off. For OS Install, Partition must be powered off Throwing Exception ");
				}
				String parms[] = {_osItem.get_partitionName()};		
				throw new PIHscClientException("8016", "PIHscCmdLineBundle", "OS_INSTALL_PARTITION_NOT_READY", parms);
			}        
			
			//check if ready to install for non-disk options
			if( !(_osItem.isDefinitionComplete()))
			{
				if (PISystemPlanUtils.isTracing()) {
					PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX::deployOS() isDefinitionComplete is set to false. Throwing Exception ");
				}
				// The parameter passed here is a message key name, not text; it fills the
				// UNABLE_TO_INSTALL_OS message.
				String parms[] = {"OS_INSTALL_INSTALL_INFO_INCOMPLETE"};		
				throw new PIHscClientException("8016", "PIHscCmdLineBundle", "OS_INSTALL_UNABLE_TO_INSTALL_OS", parms);         
			}

			// These inherited fields must be set at this point. netboot and the lookup helpers
			// read partitionName and profileName when they netboot the partition.
			systemPlanFile = _osItem.get_systemplanFile();
			partitionName  = _osItem.get_partitionName();
			profileName    = _osItem.get_profileName();
			osName           = _osItem.get_osName();



			
			// The profile UID is looked up first and the managed system datastore is read
			// afterwards. Both values are needed by the MAC lookups below.
			profUID = _actionHandle.getOSProfUIDFromMngSysDataStore( _osItem.get_partitionId(),
																	 _osItem.get_profileName(), msgStore);
			mngdt = _actionHandle.getMngSysDataStore();
	        if (PISystemPlanUtils.isTracing()) {
                	PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX::deployOS()Managed System "+
                     	      "DataStore after datastore refresh is " + mngdt + " profUID is " + profUID);
        	}

			// If either value is missing, the install stops before any netboot is attempted.
			if (mngdt == null || profUID == null) {     
			      String parms[] = { "" };
                	      throw new PIHscClientException("8016", "PIHscCmdLineBundle", "OS_INSTALL_INVENTORY_COLLECTION_FAILURE", parms);        
			}
			// drcPort is used by the physical port path and in the error message when no MAC is
			// found. ethernetPort is used by both the physical and the HEA paths.
			String drcPort    = _osItem.get_ethernetDRCName();
			String ethernetPort = _osItem.get_portName();    // For LHEA ethernetPort will be used
			String macAddress = null;
 
			// The three ways of finding the MAC are exclusive: VLAN is checked first, then HEA,
			// and a physical port otherwise. Any of them can leave macAddress null, which is
			// handled after the branch.
			if( _osItem.isVLANinstall() )
			{
					macAddress = findMacAddressForVLANAdapter( mngdt );
				        if (macAddress != null) {
					   if (PISystemPlanUtils.isTracing()) {
							PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX::deployOS()"+
								"installing via VLAN " + macAddress);
		        		   }
				        }
			}
			else if( _osItem.isHEAinstall() )
			{
					// read macaddress from DataStore
					if (PISystemPlanUtils.isTracing()) {
						PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX::deployOS()646742 667095 "+
					    "looking for macaddress for LHEA  port " + ethernetPort );
					}
				    // The HEA lookup is given the port name, the refreshed datastore and the
				    // profile UID; no DRC name is involved.
				    macAddress = findMacAddressFromPortHEA(ethernetPort, mngdt,profUID);
				    if (macAddress != null) {
					if (PISystemPlanUtils.isTracing()) {
						PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX::deployOS()646742 installing via LHEA "+
							"port " + ethernetPort + " LHEA port macaddress" + macAddress );
        				}
        			    }	
			}
			else   // This is either a physical ethernet port
			{
				if (PISystemPlanUtils.isTracing()) {
						PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX::deployOS()646742 667095 "+
					    "looking for macaddress for physical port drc "+drcPort+" ethernet port " + ethernetPort);
				}
				// The physical lookup first searches the plan data for a match. Only if that fails
				// does it netboot the partition and scan the netboot output.
				macAddress = findMacAddressFromPort(drcPort, ethernetPort, mngdt);
				if (macAddress != null) {
				     if (PISystemPlanUtils.isTracing()) {
					PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX::deployOS()646742 installing via drc "+
							drcPort+" ethernet port "+ethernetPort+" macaddress"+ macAddress);
        			     }
        			}
			        
			}  // END if vlan

			// No MAC address could be found - the install cannot go on
			if (macAddress == null) {
					if (PISystemPlanUtils.isTracing()) {
					   PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX::deployOS() MAC Address obtained from the "+ 
						"refreshed managed system datastore is null Throwing Exception ");
					}

					// The message prefix is empty for HEA installs and a bundle label otherwise.
					// It is joined to drcPort with a space, so an HEA install produces the
					// parameter " " + drcPort.
					String drcNameMsg;
					if(  _osItem.isHEAinstall() )  
					{
						drcNameMsg = ""; // DRC name does not apply in LHEA
					}
					else
					{
						drcNameMsg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", 
							"CSDML_TYPE_HEA_LABEL", "");
					}


					String parms[] = {  drcNameMsg+ " " + drcPort };
					throw new PIHscClientException("8016", "PIHscCmdLineBundle", "OS_INSTALL_UNABLE_TO_OBTAIN_MAC", parms);                            
					

			}



			// The stored MAC goes through formatMACAddress, while the trace line below logs the
			// raw value as it was found.
			_osItem.set_macAddress( formatMACAddress(macAddress));
			if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX::deployOS()"+
			    "_osItem.set_macAddress is set to " +  macAddress);
	        }

			// We are now installing AIX so check if AIX needs to fill in physical volume too

			if (_osItem instanceof  PIActionableItemProfileAIXInstall ) {
				// Only AIX items get the target disk handling below. Linux items go straight to
				// writing the install objects.
				PIActionableItemProfileAIXInstall aixOSItem = (PIActionableItemProfileAIXInstall) _osItem;
				if (PISystemPlanUtils.isTracing()) {
                                 PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX::deployOS()"+
						         "  deploying AIX OS so check if install target physical volume to be used.");
			        	}
				String diskLocationCodeFull;
				// The item uses either a physical volume or a vSCSI slot. If neither is set, the
				// disk logical location code is left as it is.
				if (aixOSItem.isInstallPhysVol()) {
				    diskLocationCodeFull=null;
				    // When a disk unit name is present, the full code is built by concatenation.
				    // For example, unit "U1" with logical code "L2" gives "U1-L2". Otherwise
				    // findLogicalLocationCode searches the datastore.
				    if (!"".equals(_osItem.get_diskUnitName()))  {  //  Already have full location
					    diskLocationCodeFull=_osItem.get_diskUnitName() 
											+ "-" +  _osItem.get_diskLogicalLocationCode();
						if (PISystemPlanUtils.isTracing()) {
			    			 		PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX::deployOS()"+
									  "  already have disk unit name "+_osItem.get_diskUnitName() + " so full logical location code for " +
									  "target disk logical location for AIX OS: "  + diskLocationCodeFull);
			        	}
				    } else {        // else find the full location code
				    
							
							if (PISystemPlanUtils.isTracing()) {
						    	PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX::deployOS()"+
								  "  find full logical location code for " +
								  "target disk logical location for AIX OS: "  + 
								  _osItem.get_diskLogicalLocationCode());
			        		}
						diskLocationCodeFull = 
						 findLogicalLocationCode(_osItem.get_diskLogicalLocationCode(), mngdt);
				    }

						// Only the datastore search can produce null here, because concatenation
						// always yields a string. The error message reports the short logical
						// code.
						if (diskLocationCodeFull == null) {
						   if (PISystemPlanUtils.isTracing()) {
						        PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSVIOSAIX::deployOSVIOS()"+
							               " full logical location code obtained from the refreshed managed system datastore is null Throwing Exception ");
		        			  }
				
				         		String parms[] = { _osItem.get_diskLogicalLocationCode() };
						        throw new PIHscClientException("8016", "PIHscCmdLineBundle", 
							        "OS_INSTALL_UNABLE_TO_OBTAIN_LOC", parms);
				   		}
						// The item's short code is replaced by the full one, so
						// writeOSInstallObjects below writes the full location code.
						aixOSItem.set_diskLogicalLocationCode(diskLocationCodeFull);
						if (PISystemPlanUtils.isTracing()) {
			 				PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX::deployOS()"+
				     			   " target disk logical location for AIX OS is "+diskLocationCodeFull);
			        		        }					      

				} else if (aixOSItem.isInstallvSCSI()) {
				    // need to derive location code from vSCSI slot
				    String vSCSISlot = aixOSItem.getInstallvSCSISlot();
					if (PISystemPlanUtils.isTracing()) {
			 			PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX::deployOS()"+
				     		   " 644399 target vSCSI slot for AIX OS is "+vSCSISlot);
		        		}
		        
		        	// No null check is needed: findvSCSIlocationcode either returns a string or
		        	// throws PIHscClientException.
		        	String vSCSILocCode = findvSCSIlocationcode(vSCSISlot, mngdt);
					aixOSItem.set_diskLogicalLocationCode(vSCSILocCode);
					
					if (PISystemPlanUtils.isTracing()) {
			 			PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX::deployOS()"+
				     		   " 644399 vSCSI slot "+vSCSISlot+"target disk logical location for AIX OS is "+vSCSILocCode);
		        		}
				}
			}	 //end if AIX OS


		    //Write the OS Install Objects to a file so that only its path
		    //needs to be passed on the command line.
		    _osItem.writeOSInstallObjects();

		    if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX::deployOS()"+ 
												  " Now Trying to extract OS Install File. sysplanfile: " 
												  + systemPlanFile 
												  + " partition name: " + partitionName + " profile name: " + profileName 
												  + " os name:" + osName);
			}
		
		    // The path is read after writeOSInstallObjects, because it names the file that call
		    // wrote. A null path means no file location was obtained, and the install stops.
		    osInstallFile = _osItem.getExtractedOSInstallTempPath();
	    	    if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX::deployOS()"+ 
												  " OS Install File to Deploy: "+ osInstallFile);
	    	       }
	    	    
		    if( osInstallFile == null)
		    {
						if (PISystemPlanUtils.isTracing()) {
							PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX::deployOS()"+
							 " Unable to obtain the file path location of the written OS Install file. "+
							  " Check writeOSInstallObjects() trace Throwing Exception ");

    	    			}
						
						String parms[] = { "" };
						throw new PIHscClientException("8016", "PIHscCmdLineBundle", 
											"OS_INSTALL_UNABLE_TO_WRITE_OSINSTALL_FILE", parms);
		    }
		    
		 

	    	    //Build the command for /usr/hmcrbin/OS_Install
            // copy  OSINSTALL_CMD
            String[] OSICmd = new String[OSINSTALL_CMD.length + 2];

            // Each base argument is copied into OSICmd and added to cmdToPrint at the same time,
            // so both forms stay in the same order.
            for (int i = 0; i < OSINSTALL_CMD.length; i++) {
                OSICmd[i] = OSINSTALL_CMD[i];
                cmdToPrint = cmdToPrint + OSINSTALL_CMD[i] + SPACE;
            }      
            // The two extra slots hold the install file path and then the deallocate flag,
            // matching the text appended to cmdToPrint.
            OSICmd[OSINSTALL_CMD.length] = osInstallFile;
            OSICmd[OSINSTALL_CMD.length + 1] = OS_INSTALL_DEALLOCATE;
            cmdToPrint = cmdToPrint + osInstallFile + SPACE + OS_INSTALL_DEALLOCATE;
            if (PISystemPlanUtils.isTracing()) {
		    PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX::deployOS()" +
                    			    " command build for install= "+ cmdToPrint);
	    }
            if (PISystemPlanUtils.isTracing()) {
                // Each argument is traced with its index, which shows the exact array handed to
                // the runner.
                for( int i = 0; i < OSICmd.length ; i++) {
		    PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX::deployOS()" +
				    " command parm" + i + " OS_install cmd= "+ OSICmd[i]);
                }   
            }            
            
            // Hold the install as long as /home/hscroot/NOINSTALL exists
            PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX::deployOS()" +
				    "639021 Checking for /home/hscroot/NOINSTALL  ");
		        // The install is held while the NOINSTALL file exists. Each pass adds a hold
		        // message to msgStore and sleeps 1000000/2 = 500000 ms, about 8 minutes 20
		        // seconds, before checking again. A new message is therefore added every pass. Any
		        // exception, including an interrupted sleep, ends the wait and the install goes
		        // ahead.
		        try {

				File NOINSTALL = new File("/home/hscroot/NOINSTALL");
				while (NOINSTALL.exists()) {
						
					msgStore.addMessage( "639021 DEPLOY OF " +
					"THIS OPERATING ENVIRONMENT USING " + cmdToPrint 
					+ " HAS BEEN HALTED BY EXISTENCE OF FILE " +
					"/home/hscroot/NOINSTALL. " +
					"REMOVE THIS FILE TO RESUME THE INSTALL.");
							
					PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX::deployOS() " +
					"639021 FOUND /home/hscroot/NOINSTALL doing Thread.sleep(1000000000); ");
					Thread.sleep(1000000L/2L); //sleep 
					// A fresh File object is created before the next exists check.
					NOINSTALL = new File("/home/hscroot/NOINSTALL");

				}
				if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX::deployOS()" +
							"639021 DID NOT FIND /home/hscroot/NOINSTALL SO resuming OS_Install");
				}
					
			} catch (Exception e) {
				if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX::deployOS() " +
					"639021 DID NOT FIND /home/hscroot/NOINSTALL SO doing OS_Install " + e.getMessage() );
				}
			}


            // In build-only mode the command array is saved for the caller through setDeployAction
            // and nothing runs. Otherwise the runner field holds the OSInstallRunner and a new
            // thread starts it. deployOS returns right after start, without joining the thread.
            if (!isBuildCommandOnly()) {
                runner = new OSInstallRunner(OSICmd, msgStore);
                Thread thd = new Thread(runner);
    	        if (PISystemPlanUtils.isTracing()) {
		    PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX::deployOS()" +
                    			    " Install Thread ready to be started= "+ runner);
	        }

                // Start the OSInstall
                thd.start();
	        if (PISystemPlanUtils.isTracing()) {
		    PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX::deployOS()" +
                    			    " Install Thread started= ");
	        }

                
            }  else {                           //Save command off to do later if in CLI
                setDeployAction(OSICmd);  //save off command to do later if in CLI and not HSC
            }    
		
		
		}catch (PIHscClientException hscEx){       //rethrow
			// PIHscClientException errors raised above pass through unchanged, keeping their
			// specific message keys.
			throw hscEx;
		}catch (Exception e){
			// Any other exception becomes the generic OS_INSTALL_CMD_FAILED error. Its own message
			// appears only in the trace.
			if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX::deployOS() Exception "+e.getMessage());
			}
			String parms[] = { "" };
			throw new PIHscClientException("8016", "PIHscCmdLineBundle", 
											"OS_INSTALL_CMD_FAILED",parms);
		}

		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanDeployOSAIXLINUX::deployOS()");
    	}
        
    
   }
  

			  
  /**
   * Finds the MAC address of the sent in portName and drcName.
   * Returns the found MAC address,otherwise returns null.
   *
   * In the case the MAC address of the sent in portName and drcName can not be found
   * in the managed system datastore, then the LPAR is netbooted (once) and the
   * MAC address is looked up in the netboot output.
   */
   protected String findMacAddressFromPort(String drcName, String portName, DataStore ds ) throws PIHscClientException
    {
       if (PISystemPlanUtils.isTracing()) {
	  PISystemPlanUtils.cliPushTrace("PISystemPlanDeployOSAIXLINUX:findMacAddressFromPort"+
	         "   drcname is " +drcName+" portname "+ portName + " new profUID " + profUID +
		 " managed system datastore is " + ds + "" );
        }
        
        String MAC = null;
        try {
                if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX:findMacAddressFromPort"+
                          " using "+drcName);
	    		}
            
                if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX:findMacAddressFromPort"+
                          " using findMacAddressFromSysplan 639021 "+drcName);
	    		}
                
			// The plan data is searched first, using the DRC name, the port name and profUID. A
			// match returns at once and skips the netboot.
			MAC = findMacAddressFromSysplan(drcName, portName,ds,profUID);  //Consider port name and profile uid in the criteria
                
                if (MAC != null) {
		   if (PISystemPlanUtils.isTracing()) {
			   PISystemPlanUtils.cliPopTrace("PISystemPlanDeployOSAIXLINUX:findMacAddressFromPort" + 
						       "found macaddress "+MAC+ " using datastore from managed system. Skipping netboot." );
	      }	   
		   
		   
		   return MAC;
		} 
                 else 
		{
		
			 // The first miss netboots the partition. drcName is passed as the adapter text, which
			 // netboot uses only in its failure message.
			 if (netbooted == false) {
				if (PISystemPlanUtils.isTracing()) {
					  PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX:findMacAddressFromPort" +
						" need to netboot.");
			         }
				 netbootvector = netboot(getMngSystemName(), partitionName, profileName,drcName);
                        	if (netbootvector == null) {
					//error msg already logged
                        	}
				// The flag is set only after netboot returns. If netboot throws, the flag stays
				// false, so a later lookup will try to netboot again.
				netbooted = true;
			} else {
				if (PISystemPlanUtils.isTracing()) {
					  PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX:findMacAddressFromPort"+
						" netboot already done. Netboot size is " + netbootvector.size());
		        	}
			}

			//  Process netboot output vector at here to find the macaddress
			//  for the drc
			for(int i = 0; i < netbootvector.size(); i++)
			{
				// Each output entry is a HashMap keyed by the lookup constants. The first entry
				// whose device_type is "ent" and whose drc equals drcName, ignoring case, supplies
				// the MAC.
				java.util.HashMap map = (java.util.HashMap)netbootvector.get(i);
				if (PISystemPlanUtils.isTracing()) {
					PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX:"+
		    				"findMacAddressFromPort lpar_netboot output processing " + map);
				}

				// An entry with no device_type value makes this call throw. The generic catch
				// below then turns that into a null result.
				String device_type = (String) map.get(DEVICE_TYPE);
		 		if( device_type.equals(ETHERNET) )
				{
			    		if ( map.containsKey(DRC) )  // drc
		    			{
			       			String drc = (String)map.get(DRC);
						if (PISystemPlanUtils.isTracing()) {
							PISystemPlanUtils.cliPopTrace("PISystemPlanDeployOSAIXLINUX:"+
							 "findMacAddressFromPort looking at "+drc +" for "+drcName);
						}
		    				if( drc.equalsIgnoreCase(drcName) )
						{
							String MacAddr = (String)map.get(MAC_ADDRESS);
							if (PISystemPlanUtils.isTracing()) {
							   PISystemPlanUtils.cliPopTrace("PISystemPlanDeployOSAIXLINUX:"+
								"findMacAddressFromPort found port macaddress " + MacAddr+" for "+drcName );
				   			}         
							// The MAC is returned exactly as lpar_netboot gave it; deployOS
							// formats it afterwards.
							return MacAddr;
		    				}
			    		}
				} // done with ethernet
			} // done with for loop
			if (PISystemPlanUtils.isTracing()) {
			     PISystemPlanUtils.cliPopTrace("PISystemPlanDeployOSAIXLINUX:findMacAddressFromPort" + 
				 " "+ " did NOT find any ethetnet port macaddress for " + drcName );
		        }
			//  If the MAC address is not found in the for loop, the method
			//  returns null. The caller reports the error in that case.
				
	       }
	} catch (PIHscClientException e) {     
	      if (PISystemPlanUtils.isTracing()) {
		   PISystemPlanUtils.cliPopTrace("PISystemPlanDeployOSAIXLINUX:"+
		   "findMacAddressFromPort() PIHscClientException Occurred: RETHROWING " + e.getMessage());     
           }
	   // Netboot failures arrive here as PIHscClientException and reach deployOS with their own
	   // message key.
	   throw e;
        } catch (Exception e) {     
	   // Any other exception is swallowed, and the method falls through to return null. deployOS
	   // reports that as being unable to obtain a MAC.
	   if (PISystemPlanUtils.isTracing()) {
		PISystemPlanUtils.cliPopTrace("PISystemPlanDeployOSAIXLINUX:"+
				"findMacAddressFromPort() Exception Occurred: " + e.getMessage());     
	   }
	}    //end of catch

        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils.cliPopTrace("PISystemPlanDeployOSAIXLINUX:findMacAddressFromPort() returning null" );
        }
	return null;
    }
    
    /**
     * Runs ViosUtils.lpar_netboot for the partition and profile and returns its vector of maps. A
     * start message is added to msgStore before the call. adaptertype appears only in the failure
     * message parameters.
     */
    private java.util.Vector netboot(String sysName, String partitionName, String profileName,String adaptertype)
									throws Exception
    {
        if (PISystemPlanUtils.isTracing()) {
		PISystemPlanUtils.cliPushTrace("PISystemPlanDeployOSAIXLINUX:netboot  ");
        }

        try {
                if (PISystemPlanUtils.isTracing()) {
	        	PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX:netboot"+
                	  " Starting NETBOOT of  system " + sysName + " partition "+partitionName + " profile " + profileName);
		}
            
         
            // The message parameters come from the OS item, not from the method arguments.
            String parms[] =  { _osItem.get_osName(),
            		        _osItem.get_partitionName() };
	
    	    String msg = HSCResourceBundleUtil.getMessage ("PIHscCmdLineBundle",
      		"OS_INSTALL_START_NETBOOT", "", parms) + "\n";

		
            if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX:netboot"+
                	  " sending: " + msg);
			}
			msgStore.addMessage(msg);
                        java.util.Vector newvector;

           	// The managed system name comes from getMngSystemName(); the sysName argument is used
           	// only in the trace.
           	newvector =   ViosUtils.lpar_netboot( getMngSystemName(),partitionName, profileName);
                if (PISystemPlanUtils.isTracing()) {
                    PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX:netboot"+
                    " lpar_netboot output vector " + newvector);
		}

		// A non-null result is returned at once. It is the caller that stores it in netbootvector.
		if(newvector != null) {
		    if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanDeployOSAIXLINUX:netboot"+
                      " Completed NETBOOT of " + partitionName + " profile " + profileName);
		    }

		    return newvector;
		}
	} catch (Exception e) {
		// An exception from lpar_netboot is swallowed here, so it falls through to the check below
		// just as a null result does.
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanDeployOSAIXLINUX:netboot() Exception Occurred: " + e.getMessage());
		}
	}
                
	// This checks the saved field, not newvector. Callers netboot only while netbooted is false,
	// and the field is still null then, so a failed or null netboot throws
	// OS_INSTALL_UNABLE_TO_NETBOOT here.
	if (netbootvector == null) {
		if (PISystemPlanUtils.isTracing()) {
		      PISystemPlanUtils.cliPopTrace("PISystemPlanDeployOSSAIXLINUX:netboot"+
				   " 641520 netboot FAILED no MAC Address obtained is null Throwing Exception ");
		}
		String parms[] = {adaptertype, partitionName };
		throw new PIHscClientException("8016", "PIHscCmdLineBundle",
							       "OS_INSTALL_UNABLE_TO_NETBOOT", parms);
	}
	
	return null;
}

    /**
     * Finds the MAC of the virtual ethernet adapter named in the plan. It takes the VLAN slot from
     * the plan data, turns the slot into a DRC name ending in "-T1", and matches that name against
     * the netboot output. It returns null when no entry matches and wraps every exception in
     * VIOS_INVENTORY_EXCEPTION.
     */
    protected String findMacAddressForVLANAdapter(DataStore ds) throws PIHscClientException
    {
       if (PISystemPlanUtils.isTracing()) {
	  PISystemPlanUtils.cliPushTrace("PISystemPlanDeployOSAIXLINUX:findMacAddressForVLANAdapter"+
	         "   new profUID " + profUID +
		 " managed system datastore is " + ds + "" );
        }
        
        try {
                String vlanMac = "";
                String vlanDRC = "";

		// The OS object for this item is looked up in the plan DataStore by item UID. The slot is
		// read through its ethernet install resource and virtual LAN reference. A missing link
		// anywhere along this chain throws, and the catch below wraps it.
		OperatingSystem vlanOS=(OperatingSystem)plan_dt.getSystemObject(
		            getItemUID());
        
        String vlanSlot = vlanOS.getChild_EthernetInstallResource().getReference_VirtualLAN_OSInstallEthernetVirtual().getPropValue_slot().toString();
        
		if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX:findMacAddressForVLANAdapter"+
                          " using VLAN slot " + vlanSlot);
	   	}
		// The netboot adapter text is "2 " followed by the slot and appears only in a failure
		// message. The shared flag means an earlier netboot by another lookup is reused.
		if (!(netbooted )) {
			if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX:findMacAddressForVLANAdapter"+
                	  " 643040 netbooting before trying to get vlan adapter macaddr for 2 "+vlanSlot);
			}
				netbootvector = netboot(getMngSystemName(), partitionName, profileName,"2 "+vlanSlot);
                       	if (netbootvector == null) {
					//error msg already logged			       
                        	}
				netbooted = true;
		} else {
				if (PISystemPlanUtils.isTracing()) {
					  PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX:findMacAddressForVLANAdapter"+
						" 643040 netboot already done before trying to get vlan adapter macaddr for VLAN "+
						"slot "+vlanSlot+ " Netboot size is " + netbootvector.size());
			       }
		}
				
	
		// The slot, adapter type 2, system and partition give the slot's DRC name. Appending "-T1"
		// gives the name to match: a result of "X" becomes "X-T1".
		String drcSlotOnly= ViosUtils.getDrc_Name(vlanSlot,2,getMngSystemName(),partitionName) ;
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX:findMacAddressForVLANAdapter"+
                          " 643040 using VLAN slot " + vlanSlot + " has slot drc: "+ drcSlotOnly);

		}                        
		vlanDRC = drcSlotOnly.concat("-T1");
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX:findMacAddressForVLANAdapter"+
                          " 643040 642461 adding T1 so slot drc: "+ vlanDRC);

		}                        

		//  Process netboot output vector at here to find the correct macaddress
		//  for vlan
		for(int i = 0; i < netbootvector.size(); i++)
		{
			java.util.HashMap map = (java.util.HashMap)netbootvector.get(i);
			if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX:"+
		    		"findMacAddressForVLANAdapter lpar_netboot output processing " + map);
			}

			String device_type = (String) map.get(DEVICE_TYPE);
	 		if( device_type.equals(ETHERNET) )
			{
				    if ( map.containsKey(DRC) )  // drc
		    		{
				       String drc = (String)map.get(DRC);
					if (PISystemPlanUtils.isTracing()) {
						PISystemPlanUtils.cliPopTrace("PISystemPlanDeployOSAIXLINUX:"+
						 "findMacAddressForVLANAdapter looking at "+drc +" for "+vlanDRC);
					}
				   

		    			// The comparison ignores case, and the first matching ethernet entry wins.
		    			if( drc.equalsIgnoreCase(vlanDRC) )
					{
						vlanMac = (String)map.get(MAC_ADDRESS);
						if (PISystemPlanUtils.isTracing()) {
							PISystemPlanUtils.cliPopTrace("PISystemPlanDeployOSAIXLINUX:"+
						       "findMacAddressForVLANAdapter found VLAN macaddress " + vlanMac+" for "+vlanDRC );
				   		}         
						return vlanMac;
		    			} 
				    }
			}	
		}
			if (PISystemPlanUtils.isTracing()) {
			     PISystemPlanUtils.cliPopTrace("PISystemPlanDeployOSAIXLINUX:findMacAddressForVLANAdapter" + 
				 " "+ " did NOT find any VLAN macaddress for " + vlanDRC );
		        }
			//  If the MAC address is not found in the for loop, the method
			//  returns null. The caller reports the error in that case.
	 
	
	 	} catch (Exception e) {     
	    	if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanDeployOSAIXLINUX:"+
			    "findMacAddressForVLANAdapter() Exception Occurred: " + e.getMessage());     
	        }
	  	 // Every exception, including a PIHscClientException thrown by netboot, becomes
	  	 // VIOS_INVENTORY_EXCEPTION carrying the original message. The specific netboot message
	  	 // key is lost.
	  	 String parms[] = { e.getMessage()};
        	 throw new PIHscClientException("8016", "PIHscCmdLineBundle",
                    					 "VIOS_INVENTORY_EXCEPTION", parms);
	 	}

        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils.cliPopTrace("PISystemPlanDeployOSAIXLINUX:findMacAddressForVLANAdapter() returning null" );
        }
	// Reached only when the loop finds no matching entry; deployOS then reports that no MAC could
	// be obtained.
	return null;
    }
    
    
    /**
     * Builds the vSCSI location code from the slot using getDrc_Name with adapter type 3, followed
     * by "-T1". The netboot output is not read here. A netboot still runs if none has yet and sets
     * the shared flag. Because deployOS finds the MAC first, this method netboots only when the
     * MAC came from the plan data or the HEA lookup.
     */
    protected String findvSCSIlocationcode(String slot, DataStore ds  ) throws PIHscClientException
    {
       if (PISystemPlanUtils.isTracing()) {
	  PISystemPlanUtils.cliPushTrace("PISystemPlanDeployOSAIXLINUX:findvSCSIlocationcode"+
	         "   644399 new profUID " + profUID +
		 " managed system datastore is " + ds + "" );
        }
        
        try {
                String vSCSILocationCode = "";
                
			if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX:findvSCSIlocationcode"+
                          " 644399 using vSCSI slot " + slot);
	   	}
		if (!(netbooted )) {
			if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX:findvSCSIlocationcode"+
                	  " 644399 netbooting before trying to get vSCSI location code for 3 "+slot);
			}
				// The adapter text "3 " followed by the slot is used only in the netboot failure
				// message.
				netbootvector = netboot(getMngSystemName(), partitionName, profileName,"3 "+slot);
                       	if (netbootvector == null) {
					//error msg already logged			       
                        	}
				netbooted = true;
		} else {
				if (PISystemPlanUtils.isTracing()) {
					  PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX:findvSCSIlocationcode"+
						" 644399 netboot already done before trying to get vSCSI location code for "+
						"slot "+slot+ " Netboot size is " + netbootvector.size());
			       }
		}
				
	
		String drcSlotOnly= ViosUtils.getDrc_Name(slot,3,getMngSystemName(),partitionName) ;

		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX:findvSCSIlocationcode"+
                          " 644399 using vSCSI slot " + slot + " has slot drc: "+ drcSlotOnly);
		}                   
		// The result is the slot DRC name plus "-T1": for example, "X" becomes "X-T1". A null DRC
		// name throws here and is wrapped by the catch.
		vSCSILocationCode = drcSlotOnly.concat("-T1");
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSAIXLINUX:findvSCSIlocationcode"+
                          " 644399 adding D1 so slot drc: "+ vSCSILocationCode);

		}                        

		return vSCSILocationCode;
						
	 	} catch (Exception e) {     
	    	if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanDeployOSAIXLINUX:"+
			    "findvSCSIlocationcode 644399 Exception Occurred: " + e.getMessage());     
	        }
	  	 // Any failure, including a failed netboot, is reported as VIOS_INVENTORY_EXCEPTION with
	  	 // the original message as its parameter.
	  	 String parms[] = { e.getMessage()};
        	 throw new PIHscClientException("8016", "PIHscCmdLineBundle",
                    					 "VIOS_INVENTORY_EXCEPTION", parms);
	 	}

}

}
