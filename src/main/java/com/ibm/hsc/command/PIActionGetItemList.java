package com.ibm.hsc.command;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.SystemObject;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapter;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapterPhysicalPort;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapterPortGroup;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.HostEthernetAdapterCapabilities;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.HostEthernetAdapterLogicalPort;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.AIXLinuxPartition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.OS400Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.PartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.SystemProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualLAN;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSCSI;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSCSIClient;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSerial;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSerialClient;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class PIActionGetItemList
{
    public static final String CMD_LINE_BUNDLE = "PIHscCmdLineBundle"; 
    
    
    //  Function:  getList
    //
    //  This function gets all of the data store customization needed to do the 
    //  system plan deployment.  It takes all of the information out of 
    //  the data store and builds a vector of objects Partition Actionable 
    //  Item and its dependent objects.
    public static Vector getList(PIActionHandle xvAction) throws PIHscClientException, Exception{

        Vector rvReturnList = null;
        PISystemPlanDeployCacheData lvCacheData;  // cache data storage object has system plan list

        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils.cliPushTrace("PIActionGetItemList:getList with handle: " +xvAction.toString());
        }

        // The cache entry is created only on the first call for this handle. Later calls reuse the
        // same PISystemPlanDeployCacheData and its already parsed data store.
        if(null == PISystemPlanDeployCache.retrieve(xvAction.getDataCacheHandleValue())) {
			/**
			 * creating the data cache object
			 */
			PISystemPlanDeployCacheData tempData = 
					    new PISystemPlanDeployCacheData(xvAction.getFileName(), xvAction.getplanUID(), xvAction.getSysName());
			PISystemPlanDeployCache.store(tempData,xvAction.getDataCacheHandleValue());
	     }
        /**
         * get the cached data
         */
	    lvCacheData = PISystemPlanDeployCache.retrieve(xvAction.getDataCacheHandleValue());
	    
	    /**
	     * get data store
	     */
	    DataStore lvData = lvCacheData.getPlanFileDataStore();        
	    
	    /**
	     * get the system object to check the valid virtual flag
	     */
	    boolean lvIsValidVirtual = 
	    ((com.ibm.p2v.viewer.csdmlbeans.system.System) 
		 lvData.getSystemObject(xvAction.getplanUID()))
		 .getPropValue_valid_virtual();

	    /**
	     * if invalid throw exception
	     */
	    if (!lvIsValidVirtual) {

	        // These are the message variables for CSDML_FILE_DEPLOY_BAD_VIRTUAL_FLAG, in order:
	        // plan number, plan UID, file name. Reordering them changes the text of the message.
	        String[] msgvars = {Integer.toString(xvAction.getplanNum()),
		                    xvAction.getplanUID(),
				                xvAction.getFileName()};

			/**
			 * trace the exception
			 */
			if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliAddTrace("PIActionGetItemList:getList thowing invalid virtual description flag set");
			}

			/**
			 * throwing 
			 */
			throw new PIHscClientException("8016",CMD_LINE_BUNDLE,"CSDML_FILE_DEPLOY_BAD_VIRTUAL_FLAG",msgvars,null);
		} 

        /**
	     * plan file cache
	     */
	    lvCacheData.setSystemPlanList(xvAction.getFileName(),xvAction.getplanUID());
		
	    /**
	     * get the system plan list
	     */
	    Vector lvSystemPlanList = lvCacheData.getSystemPlanList();
		

	    /**
	     * Get the managed system object list and check to see if we have a planned service partition and
	     * if we have already have a service partition on the target
	     */
        PISystemPlanObjList lvObjList = lvCacheData.getSystemPlanObjectList();
        // A value of 0 means no service partition is recorded. createPartItem relies on the same
        // convention.
        int servicePart = lvObjList.getServicePartitionID();
        if (servicePart != 0 && PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils.cliAddTrace("PIActionGetItemList: service partition aready configured on managed system: "+servicePart);
        }
        // A value of 0 means no partition is planned as the service partition. No real partition
        // id is expected to be 0 here, because createPartItem compares partition ids against this
        // value.
        int planServicePart = lvObjList.getPlannedServicePartitionID();
        if (planServicePart != 0 && PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils.cliAddTrace("PIActionGetItemList: service partition planned: "+planServicePart);
        }

        /**
         * actionable partition list
         */
        Vector hacked = new Vector();
        // The same vector is returned to the caller, so everything added below through
        // rvReturnList ends up in the result.
        rvReturnList = hacked;
	
	    PIActionableItemPartition lvNewPart = null;

	    PIActionableItemPartition lvActPart= null;
	    
        PISystemPlanObjPart    lvObjPart = null;
	
        /**
         * get HEA data and physical ports
         */
        Hashtable lvHEADataTable = lvObjList.getHEAObjectTable();

        /**
         * if there is HEA data get it
         */
        Vector lvPhysPortList = null;
        // Physical ports belong to the managed system rather than to any partition. They are added
        // once, before the partition items.
        if (lvHEADataTable.size() > 0) {

			/**
			 * buld the list
			 */
			lvPhysPortList = buildHEAList(lvHEADataTable,lvData);

			/**
			 * add to the list
			 */
            rvReturnList.addAll(lvPhysPortList);
		}	

		/**
		 * loop over the partitons
		 */
        for (int si = 0; si < lvSystemPlanList.size();si++) {
				

			/**
			 * current object
			 */
			PISystemPlanObj lvObj = (PISystemPlanObj)lvSystemPlanList.get(si);

			/**
			 * only partitions are processed
			 */
			if (lvObj instanceof PISystemPlanObjPart) {
			
				/**
				 * current object part
				 */
				lvObjPart = (PISystemPlanObjPart)lvObj;

				/**
				 * create partition object
				 */
				lvActPart = createPartItem(lvObjPart,(Partition)lvData.getSystemObject(lvObjPart.getUID()),0,"",lvData, 
						servicePart, planServicePart);

				/**
				 * check for hosted
				 */
				if (lvObjPart.isHost()) {
					
					/**
					 * create list of children for this host
					 */
					Vector hostchildren = lvObjPart.getHostedPartitions();
					
					/**
					 * duplicate list to eliminate dups for each host
					 */
					Hashtable dlist = new Hashtable();
						
					/**
					 * add each child to the list
					 */
					
					for (int h = 0; h<hostchildren.size();h++) {
						
						// The host item lvActPart was built just above, and its hosted children
						// are attached beneath it rather than placed in the top-level list.
						PISystemPlanObjPart currChildPart = (PISystemPlanObjPart)hostchildren.get(h);	

						/**
						 * get the host partition object from the CSDML data store
						 */
						Partition chlabsObjPart = (Partition)lvData.getSystemObject(lvObjPart.getUID());
						
						/**
						 * get the host partition number
						 */
						int hostpartid = chlabsObjPart.getPropValue_id().intValue();
						
						/**
						 * get the partition ID of the host
						 */
						String hostPartIDStr = chlabsObjPart.getID();
						Partition lvPart1 = (Partition)lvData.getSystemObject(currChildPart.getUID());
		            	
						/**
						 * see if it is already added
						 */
						if (!dlist.containsKey(currChildPart.getUID())) {	
							
							/**
							 * for tracing
							 */
							if (PISystemPlanUtils.isTracing()) {
			    				PISystemPlanUtils.cliAddTrace("PIActionGetItemList:getList - Adding child "+h+" for partition "+
			    					lvPart1.getPropValue_name()+"to actionable item list partition ID "+
			    					currChildPart.getPartitionId()+" for host with partition id "+
			    					lvObjPart.getPartitionId());
							}

							/**
							 * add to hosted node
							 */
					        lvNewPart = createPartItem(currChildPart,lvPart1,hostpartid,hostPartIDStr, lvData, 
									                   servicePart, planServicePart);
							
							lvActPart.addChild(lvNewPart);
							
							/**
							 * add to dup list
							 */
							dlist.put(currChildPart.getUID(),currChildPart);
						
						} else if (PISystemPlanUtils.isTracing()) {
							
							/**
							 * make note of this skipped partition duplicate 
							 */
			    			PISystemPlanUtils.cliAddTrace("PIActionGetItemList:getList - Partition child for "+ 
			    					lvPart1.getPropValue_name()+"  partition ID "+currChildPart.getPartitionId()+
			    					" is already in list for host parent with partition id "+
			    					lvObjPart.getPartitionId());
						}		
					}
				}
									
				/**
				 * add to list (keep order)
				 */
				rvReturnList.add(lvActPart);

			}
			
		}
			
		/**
		 * trace exit and return
		 */
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PIActionGetItemList:getList");
		}
		return rvReturnList;
	}


    //  Function:  createPartItem
    //
    //  Builds a PartActionableItem and 
    //  recursively builds the profiles below the Partition Actionable Item.
    private static PIActionableItemPartition createPartItem(PISystemPlanObjPart   xvPartObj,
		    												Partition             xvPartition,
		    												int                   xvHostDbID,
		    												String                xvHostPartID,
		    												DataStore             xvData,
		    												int                   xvServicePartID,
		    												int                   xvPlanParitionID) 
	{

	    PIActionableItemPartition rvNewPart; 
	    PartitionProfile        lvProfile; 
	    PIActionableItemPartitionProfile lvNewProf = null; 
	    String                  lvOSType = "";
	
	    if (PISystemPlanUtils.isTracing()) {
	        PISystemPlanUtils.cliPushTrace("PIActionGetItemList:createPartItem for partition "+xvPartition.getPropValue_name());
	    }
	
	    // Any partition that is neither AIXLinuxPartition nor OS400Partition is treated as
	    // "vioserver". This type string is also passed down to every profile of the partition.
	    if (xvPartition instanceof AIXLinuxPartition) {
            lvOSType = "aixlinux";
	    } else if (xvPartition instanceof OS400Partition) {
            lvOSType = "os400";
	    } else {
            lvOSType = "vioserver";
	    }
	
	    /**
	     * partiion disc entry default to ""
	     */
	    String lvDisc = "";
	    // Only the first description value is used. When the property is absent, the description
	    // stays "".
	    List lvLabelList = xvPartition.getPropValues_description();     
	    if (lvLabelList != null) lvDisc = (String)lvLabelList.get(0);
	
	    /**
	     * is slpar?
	     */
	    boolean lvIsSlPar = false; 
	
	    /**
	     * is slpar already deployed?
	     */
	    boolean lvIsSlParDeployed = false;
	
	    /**
	     * Check to see if the current partition is the planned service partition.
	     * If so, mark lvIsSlPar TRUE and mark lvIsSlParDeployed if it is already
	     * the service partition on the managed system.
	     */
	    if (xvPartition.getPropValue_id().intValue() == xvPlanParitionID) {
	
	        if (PISystemPlanUtils.isTracing()) {
	            PISystemPlanUtils.cliAddTrace("PIActionGetItemList:createPartItem: planned partition with id: "+xvPartition.getPropValue_id().intValue()+
		                                "is service partition.");
	        }

	        /**
	         * if a service partition exists, check for deployment
	         */
	        if (xvServicePartID != 0) {	

	            if (PISystemPlanUtils.isTracing()) {
			        PISystemPlanUtils.cliAddTrace("PIActionGetItemList:createPartItem: already service partition with id: "+
		                                    xvPartition.getPropValue_id().intValue());
	            }
	
	            /**
	             * if the same partition is planned and partition deployed
	             */
	            if (xvPartition.getPropValue_id().intValue() == xvServicePartID) {

	                if (PISystemPlanUtils.isTracing()) {
	                    PISystemPlanUtils.cliAddTrace("PIActionGetItemList:createPartItem: partition is already deployed as service partition with id: "+
	                                                xvPartition.getPropValue_id().intValue());
	                }

		            /**
		             * service partition is slpar and is deployed
		             */
	                lvIsSlPar = true;
	  	            lvIsSlParDeployed = true;
	            }
	
	        } else {
	            if (PISystemPlanUtils.isTracing()) {
                    // xvServicePartID is always 0 in this branch, so the trace reports 0 rather
                    // than the partition id.
                    PISystemPlanUtils.cliAddTrace("PIActionGetItemList:createPartItem: add partition as service partition id: "+xvServicePartID);
	            }

	            lvIsSlPar = true;
	            lvIsSlParDeployed = false;
	        }		
	    }
	
	    /**
	     * create the new partition item
	     */
	    String lvPartType = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_PART_LABEL", "");
	    rvNewPart = new PIActionableItemPartition(xvPartition.getID(),
												  xvPartition.getPropValue_name(),
												  xvPartition.getPropValue_id(),
												  lvOSType,
												  lvDisc,
												  xvHostDbID,
												  xvHostPartID,
												  xvPartObj.isImplemented(),lvPartType,lvIsSlPar);
	
	    /**
	     * if service partition create slpar item
	     */
	    if (lvIsSlPar) {

	        if (PISystemPlanUtils.isTracing()) {
		        PISystemPlanUtils.cliAddTrace("PIActionGetItemList:createPartItem: create service partition actionable item for partition. ");
	        }

	        /**
	         * slpar label
	         */
	        String lvSlParProfType = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_SERVICE_PART_LABEL", "");
		
	       /**
		    * create system plan service partition actioanble item and add to new partition
		    */
	       PIActionableItemPartitionServicePartition lvSlParActItem = 
	        new PIActionableItemPartitionServicePartition("#9999#",
													     xvPartition.getPropValue_name(),
														 lvIsSlParDeployed,lvSlParProfType,true,
														 xvPartition.getPropValue_id());

	        // The service-partition child is added before the profiles, so it is always the first
	        // child when present.
	        rvNewPart.addChild((PIActionableItem)lvSlParActItem);
	    }
	
	    /**
	     * planned profiles of the partition
	     */
	    Vector lvPartProfList = xvPartObj.getProfiles();
	
	    /**
	     * start automatic created flag as false
	     */
	    boolean lvAutoCreated = false; 
	
	    /**
	     * default
	     */
	    String lvDftProfName = ""; 
	
	    /**
	     * HEA capabilities keyed by adapter identifier
	     */
	    Hashtable lvHEACapList = new Hashtable(); 
	
	    /**
	     * process hea list
	     */
	    if ((xvPartition.getChildren_HostEthernetAdapterCapabilities() != null)) {
		
		 List lvHEACapPartList = xvPartition.getChildren_HostEthernetAdapterCapabilities();    
		    
		 for (int a = 0; a<lvHEACapPartList.size();a++) {
			 HostEthernetAdapterCapabilities lvCHEACap = (HostEthernetAdapterCapabilities)lvHEACapPartList.get(a);
			 HostEthernetAdapter lvHEA = lvCHEACap.getReference_HostEthernetAdapter();
			 if (PISystemPlanUtils.isTracing()) {
			     PISystemPlanUtils.cliAddTrace("PIActionGetItemList:createPartItem: add HEA capabilities for partition "+
	                xvPartition.getPropValue_name()+" cap UID "+lvCHEACap.getID()+" hea UID "+lvHEA.getID()+
	                " hea adapter ID "+lvHEA.getPropValue_adapter_identifier());
			 }
			 
		     lvHEACapList.put(lvHEA.getPropValue_adapter_identifier(),lvCHEACap);
		
		 }
	    }

	    /**
	     * add each profile to the list
	     */
	    if (PISystemPlanUtils.isTracing()) {
	        PISystemPlanUtils.cliAddTrace("PIActionGetItemList:createPartItem there are"+lvPartProfList.size()+
	    		                        " profiles for partition "+xvPartition.getPropValue_name());
	    }

	    for (int fi = 0; fi < lvPartProfList.size(); fi++) {
			
			/**
			 * get planned profile
			 */
			PISystemPlanObjPartProf lvObjPartProf = (PISystemPlanObjPartProf)lvPartProfList.get(fi);
			
			/**
			 * get the prof object from the CSDML data store
			 */
			lvProfile = (PartitionProfile)xvData.getSystemObject(lvObjPartProf.getUID());
			
			/**
			 * if first profile, treat as default
			 */
	        if (fi == 0) { 

				/**
				 * set this profile as the default (first) and 
				 * remember the uid
				 */
	        	rvNewPart.setPartDftProfUID(lvProfile.getID());
	        	rvNewPart.setPartDftProfName(lvProfile.getPropValue_name());
	        	lvDftProfName = lvProfile.getPropValue_name();

	        	/**
				 * flag as default
				 */
	        	lvAutoCreated=true;
	        	
		    } else {
	            lvAutoCreated=false;
		    }

			/**
			 * create profile object
			 */
			lvNewProf = createProfItem(lvObjPartProf,
					                   lvProfile,
					                   lvOSType,
					                   xvData,
					                   lvAutoCreated,lvHEACapList);

			/**
			 * add the profile to the list
			 */
			rvNewPart.addChild((PIActionableItem)lvNewProf);

			/**
			 * set the automatic created flag to false
			 */
			lvAutoCreated=false;
		}

	    if (PISystemPlanUtils.isTracing()) {
	        PISystemPlanUtils.cliPopTrace("PIActionGetItemList:createPartItem");
	    }
	    return rvNewPart;
	}


    //  Function:  createProfItem
    //
    //  Builds an actionable item for a profile.  Then iterates over all
    //  of the profile elements.  It builds profile adapters for the virtual
    //  connections, actionable items for the HEA logical ports and for the
    //  system profiles.
    private static PIActionableItemPartitionProfile createProfItem(PISystemPlanObjPartProf xvPartProfObj,
		 												           PartitionProfile        xvProf,
		 												           String                  sType,
		 												           DataStore               xvData,
		 												           boolean                 xvDftProf,Hashtable xvHEACapList) 
	 {

	    if (PISystemPlanUtils.isTracing()) {
	        PISystemPlanUtils.cliPushTrace("PIActionGetItemList:createProfItem for partition profile "+xvProf.getPropValue_name());
	    }
	    /**
	     * return value and parent partition
	     */
	    PIActionableItemPartitionProfile rvProf; 
	    Partition               lvParentPart; 

	    /**
	     * hypervisor part ID
	     */
	    int                     lvHypervisorPartID = 0;

	    /**
	     * copy safe default flag
	     */
	    boolean                 lvDftProfFalse = xvDftProf;
	    
	    /**
	     * get the parent information 
	     * from the partition in the CSDML data store
	     */
	    lvParentPart = (Partition)xvProf.getParent();
	    // The parent partition id goes to the profile item and to every HEA logical-port item
	    // built below.
	    lvHypervisorPartID = lvParentPart.getPropValue_id().intValue();
	
	    /**
	     * build the label for the profile
	     */
	    String lvDefaultLabel = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_PROF_LABEL", "");
	    
	    /**
	     * create the new profile object 
	     */
	    rvProf = new PIActionableItemPartitionProfile(xvProf.getID(),
												      xvProf.getPropValue_name(),
												      lvHypervisorPartID,
												      xvDftProf,sType,
												      xvPartProfObj.isImplemented(),
												      lvDefaultLabel,lvDftProfFalse);
	
	    /**
	     * virtual connections of the profile
	     */
	    Vector lvVCList = xvPartProfObj.getVirtualConnections();

	    /**
	     * if there are any virtual connections, create the adapter sections of 
	     * the profile tree
	     */
	    if (!lvVCList.isEmpty()) { 
	        PIActionableItemProfileAdapters lvNewProfSection; 
				
			/**
			 * For each type of adapter, process through the list,  build the section for that type of adapter
			 * and add all adapters of that type to the section
			 */
			
			/**
			 * process VSCSI adapters
			 */
			lvNewProfSection = createAdapterItem(xvPartProfObj,
												 xvProf,
												 PIActionableItemProfileAdapters.getVSCSIType(),
												 lvVCList,
												 xvData);
			if (lvNewProfSection != null) rvProf.addChild(lvNewProfSection);
	
	        /**
	         * Process VLAN adapters
	         */
	        lvNewProfSection = createAdapterItem(xvPartProfObj,
											     xvProf,
											     PIActionableItemProfileAdapters.getVLANType(),
											     lvVCList,
											     xvData);
	        if (lvNewProfSection != null) rvProf.addChild(lvNewProfSection);
	
	        /**
	         * Process vserial adapters
	         */
	        lvNewProfSection = createAdapterItem(xvPartProfObj,
											     xvProf,
											     PIActionableItemProfileAdapters.getVSerialType(),
											     lvVCList,
											     xvData);
	        if (lvNewProfSection != null) rvProf.addChild(lvNewProfSection);
	    }

	    if (PISystemPlanUtils.isTracing()) {
	        PISystemPlanUtils.cliAddTrace("PIActionGetItemList:createProfItem:  HEA logical ports.");
	    }

	    /**
	     * build the hea logical port sections
	     */
	    String        lvHeaInfoLabel = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, 
				                                                        "CSDML_FILE_LOG_PORT_LABEL", "");
	
	    Vector lvHeaLogVector = xvPartProfObj.getLogicalPorts();
	    PIActionableItemHEALogicalPortConfig lvLogPortActItem = null;

	    HostEthernetAdapterLogicalPort lvHeaLogicalPort = null;
	    HostEthernetAdapterPhysicalPort lvHeaPhysPort = null;
	    HostEthernetAdapterPortGroup lvHeaPhysPortGroup = null;
	    HostEthernetAdapter lvHEA = null;
	
	    
	    if (PISystemPlanUtils.isTracing()) {
	        PISystemPlanUtils.cliAddTrace("PIActionGetItemList:createProfItem: there are "+lvHeaLogVector.size()+
                                        "  HEA logical ports for partition.");
	    }

	    /**
	     * process logical ports
	     */
	    for (int li = 0; li < lvHeaLogVector.size(); li++) {
				
			/**
			 * current object
			 */
			PISystemPlanObjHEALogPort lvHeaLog = (PISystemPlanObjHEALogPort)lvHeaLogVector.get(li);
			
			/**
			 * get the logical port object from the CSDML data store
			 */
			lvHeaLogicalPort = (HostEthernetAdapterLogicalPort)xvData.getSystemObject(lvHeaLog.getUID());

			if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliAddTrace("PIActionGetItemList:createProfItem: get phys port.");
			}

			/**
			 * get the port
			 */
			lvHeaPhysPort = lvHeaLogicalPort.getReference_HostEthernetAdapterPhysicalPort();
			
			if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliAddTrace("PIActionGetItemList:createProfItem: get group.");
			}

			/**
			 * get port group
			 */
			lvHeaPhysPortGroup = (HostEthernetAdapterPortGroup)lvHeaPhysPort.getParent();
			
			if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliAddTrace("PIActionGetItemList:createProfItem: get HEA.");
			}
			/**
			 * get HEA
			 */
			lvHEA = (HostEthernetAdapter)lvHeaPhysPortGroup.getParent();
			String lvAdapterID = lvHEA.getPropValue_adapter_identifier();

			/**
			 * capabilities UID of the HEA, or the default when none is planned
			 */
			String lvHeaCapID = "FFFFFFFF";

			if (xvHEACapList.containsKey(lvAdapterID)) {
			 
				 HostEthernetAdapterCapabilities lvHEACap = (HostEthernetAdapterCapabilities)xvHEACapList.get(lvAdapterID);
				 lvHeaCapID = lvHEACap.getID();
				 if (PISystemPlanUtils.isTracing()) {
					 PISystemPlanUtils.cliAddTrace("PIActionGetItemList:createProfItem: there was capabilities "+
	            		"defined for log port  "+lvHeaLogicalPort.getPropValue_port_ID().toString()+"  UID "+lvHeaCapID+
	            		"  HEA UID "+lvHEA.getID()+" for HEA adapter ID "+lvHEA.getPropValue_adapter_identifier());
				 }
			 	 
			} else if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliAddTrace("PIActionGetItemList:createProfItem: there were NO "+
	            		"capabilities defined for log port  "+lvHeaLogicalPort.getPropValue_port_ID().toString()+"  UID "+lvHeaCapID+
	            		"  HEA UID "+lvHEA.getID()+" for HEA adapter ID "+lvHEA.getPropValue_adapter_identifier());
			}
			
			
			
			lvLogPortActItem = new PIActionableItemHEALogicalPortConfig( lvHeaLog.getUID(),
                                                                         lvHeaPhysPort.getPropValue_port_ID().toString(),  
                                                                         lvHeaPhysPortGroup.getPropValue_group_number().toString(),
														                 lvHeaLogicalPort.getPropValue_port_ID().toString(),
														                 lvHEA.getPropValue_adapter_identifier(),
														                 lvHeaCapID,
														                 lvHypervisorPartID,
														                 xvProf.getPropValue_name(),
														                 "", -1,
														                 lvHeaLog.isImplemented(),
														                 lvHeaInfoLabel,true, false, null );

			rvProf.addChild((PIActionableItem)lvLogPortActItem);
		}

	    /**
	     * These are system profiles. The system profiles are processed here.
	     */

	     PISystemPlanObjSysProf lvObjSysProf = null;
		 SystemProfile lvSystemProfile = null;
	     PIActionableItemSystemProfile lvSPANode = null;
	 
		 // System profiles that refer to this partition profile are added last, one item per
		 // entry, in list order.
		 for (int qi = 0; qi < xvPartProfObj.getSysProfList().size(); qi++) {
			/**
			 * current object
			 */
			lvObjSysProf = (PISystemPlanObjSysProf) xvPartProfObj.getSysProfList().get(qi);

			lvSystemProfile = (SystemProfile)xvData.getSystemObject(lvObjSysProf.getUID());

			lvSPANode = createSysProfItem(lvSystemProfile,lvObjSysProf,lvObjSysProf.isImplemented());

			rvProf.addChild(lvSPANode);
		 }

	    if (PISystemPlanUtils.isTracing()) {
	        PISystemPlanUtils.cliPopTrace("PIActionGetItemList:createProfItem");
	    }
	    return rvProf;
	}

    
    /**
     * Builds the section for one adapter type out of all of the profile's virtual connections. It
     * returns null if none match the type. The section's UID is the profile UID followed by the
     * UID of the first matching adapter. For example, profile "P1" and first VLAN "V7" give
     * "P1V7".
     */
    private static PIActionableItemProfileAdapters createAdapterItem(PISystemPlanObjPartProf xvPartProfObj,
																	 PartitionProfile xvProf,
																	 String xvAdType,
																	 Vector xvAdList,
																	 DataStore xvData) 
	{

	    if (PISystemPlanUtils.isTracing()) {
	        PISystemPlanUtils.cliPushTrace("PIActionGetItemList:createAdapterItem");
	    }
	    PIActionableItemProfileAdapters rvAdNode; 
	    String      lvUUID = "";
	
	    // The section is deployable as soon as any one of its adapters is required.
	    boolean     lvDeployable = false;
	    // The section stays a superset only while every one of its adapters is implemented; a
	    // single unimplemented adapter clears it.
	    boolean     lvIsSuperSet = true;
	    SystemObject lvAdapterObj; 
	
	    PIActionableItemProfileVLAN lvLANNode = null;
	
	    PIActionableItemProfileVSCSI lvSCSINode = null;
	
	    PIActionableItemProfileVSerial lvSerNode = null;
	
	    /**
	     * list of adapter items of the requested type
	     */
	    Vector lvAdNodeList = new Vector();
	
	    String lvPartName = xvProf.getPropValue_name();
	    int    lvPartID = ((Partition)xvProf.getParent()).getPropValue_id().intValue();
	
	    /**
	     * vadapter label
	     */
	    String        lvInfoLabel = null;
	
	    /**
	     * build the valid adapters for the virtual connections
	     */
	    for (int vi = 0; vi < xvAdList.size(); vi++) {

			/**
			 * virtual connections
			 */
			PISystemPlanObjPartProfVConn lvObjVC = 
				(PISystemPlanObjPartProfVConn)xvAdList.get(vi);
				String lvUID = lvObjVC.getUID();
				lvAdapterObj = xvData.getSystemObject(lvUID);

				/**
				 * check the type of this adapter
				 */
				if (lvAdapterObj instanceof VirtualLAN && 
				    xvAdType.equals(PIActionableItemProfileAdapters.getVLANType())) {
							
					/**
					 * create the VLAN adapter
					 */
					lvLANNode = createVLANItem((VirtualLAN)lvAdapterObj, 
											   lvPartID,
											   lvPartName,
											   lvObjVC.isImplemented());

					/**
					 * if its the defining adapter fot the sect, remember it's UID
					 */
					if (lvUUID.equals("")) {
						lvUUID=lvUID;
					}
                    
					/**
					 * test the required flag
					 */
					if (lvLANNode.isRequired()) {
						lvDeployable = true;
					}
											
					/**
					 * test the implemented flag
					 */
					if (!lvLANNode.isImplemented()) {
						lvIsSuperSet = false;
					}

					/**
					 * add the adapter to the list
					 */
					lvAdNodeList.add(lvLANNode);

					if (PISystemPlanUtils.isTracing()) {
						PISystemPlanUtils.cliAddTrace("PIActionGetItemList:createAdapterItem: add VLAN adapter: "+lvUID);
					}

				} else if (lvAdapterObj instanceof VirtualSCSI && 
                           xvAdType.equals(PIActionableItemProfileAdapters.getVSCSIType())) {

					/**
					 * create the VSCSI adapter
					 */
					lvSCSINode = createVSCSIItem((VirtualSCSI)lvAdapterObj,
												 lvPartID,
												 lvPartName,
												 lvObjVC.isImplemented(),
												 lvObjVC.getRefPartitionID(),
												 lvObjVC.getRefSlot());

					/**
					 * if its the defining adapter fot the sect, remember it's UID
					 */
					if (lvUUID.equals("")) {
						lvUUID=lvUID;
					}
					
					/**
					 * test the required flag
					 */
					if (lvSCSINode.isRequired()) {
						lvDeployable = true;
					}								
					
					/**
					 * test the implemented flag
					 */
					if (!lvSCSINode.isImplemented()) {
						lvIsSuperSet = false;
					}

					/**
					 * add the adapter to the list
					 */
					lvAdNodeList.add(lvSCSINode);

					if (PISystemPlanUtils.isTracing()) {
						PISystemPlanUtils.cliAddTrace("PIActionGetItemList:createAdapterItem: add VSCSI adapter: "+lvUID);
					}

                } else if (lvAdapterObj instanceof VirtualSerial &&
                           xvAdType.equals(PIActionableItemProfileAdapters.getVSerialType())) {
							
					/**
					 * create the VSerial adapter
					 */
					lvSerNode = createVSerItem((VirtualSerial)lvAdapterObj,
											   lvPartID,
											   lvPartName,
											   lvObjVC.isImplemented(),
											   lvObjVC.getRefPartitionID(),
											   lvObjVC.getRefSlot());

					/**
					 * if its the defining adapter fot the sect, remember it's UID
					 */
					if (lvUUID.equals("")) {
						lvUUID=lvUID;
					}
					
					/**
					 * test the required flag
					 */
					if (lvSerNode.isRequired()) {
						lvDeployable = true;
					}

					/**
					 * test the implemented flag
					 */
					if (!lvSerNode.isImplemented()) {
						lvIsSuperSet = false;
					}

					/**
					 * add the adapter to the list
					 */
					lvAdNodeList.add(lvSerNode);

					if (PISystemPlanUtils.isTracing()) {
						PISystemPlanUtils.cliAddTrace("PIActionGetItemList:createAdapterItem: add VSerial adapter: "+lvUID);
					}

                }
	    
	    }

	    /**
	     * if adapters exist
	     */
	    if (lvAdNodeList.size() != 0) {

			/**
			 * get the correct information label
			 */
			lvInfoLabel = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_ADAPTER_LABEL", 
	                                                         "");
			
			/**
			 * construct the adapter section
			 */
			rvAdNode = 
			 new PIActionableItemProfileAdapters(xvPartProfObj.getUID()+lvUUID,
			                                     xvAdType,
									             lvIsSuperSet,
									             lvInfoLabel,
									             lvDeployable,
									             lvPartID,
									             lvPartName, "", -1);
						
			/**
			 * add all of the adapters in this vecter
			 */
			for (int mvi = 0; mvi < lvAdNodeList.size(); mvi++) {
                if (PISystemPlanUtils.isTracing()) {
                    PISystemPlanUtils.cliAddTrace("PIActionGetItemList:createAdapterItem: add  adapter: "+mvi);
                }

                rvAdNode.addChild((PIActionableItem)lvAdNodeList.get(mvi));
	        }

	        if (PISystemPlanUtils.isTracing()) {
	            PISystemPlanUtils.cliPopTrace("PIActionGetItemList:createAdapterItem: new adapter for: "+xvAdType);
	        }

	        return rvAdNode;

	    } else {
	        if (PISystemPlanUtils.isTracing()) {
	            PISystemPlanUtils.cliPopTrace("PIActionGetItemList:createAdapterItem");
	        }
	        return null;
	    }
	}

    /**
     *                                          
     * @param xvVLAN
     * @param xvPartID
     * @param xvPartName
     * @param xvIsSuperSet
     * @return
     */
    private static PIActionableItemProfileVLAN createVLANItem(VirtualLAN xvVLAN,
		 													  int        xvPartID,
		 													  String     xvPartName,
		 													  boolean    xvIsSuperSet) 
	{

	    if (PISystemPlanUtils.isTracing()) {
	        PISystemPlanUtils.cliPushTrace("PIActionGetItemList:createVLANItem");
	    }
	    PIActionableItemProfileVLAN rvVLIt; 
	
	    /**
	     * get the correct information label with slot number
	     */
	    String lvSlotTag = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_SLOT_LABEL", 
				                                                "", 
				                                                new String[] {xvVLAN.getPropValue_slot().toString()});

	    /**
	     * adapter label
	     */
	    String lvInfoLabel = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_VLAN_LABEL", 
	                                                         "", 
	                                                         new String[] {": "+lvSlotTag});
	
	    /**
	     * primary vlan alt in vector
	     */
	    Integer lvPVID = xvVLAN.getPropValue_id();
	    Vector  lvAltIDs = new Vector();
	    // When there are no additional VLAN ids, the list passed on is empty, not null. Otherwise
	    // the ids are copied in their original order.
	    if (xvVLAN.getPropValues_additionalids() != null) {
	    	
	    	/**
		     * primary vlan alt in vector
		     */
	    	List lvListAltIDs = xvVLAN.getPropValues_additionalids(); 
	    	
			/**
			 * alternate id's
			 */
			for (int ii = 0; ii < lvListAltIDs.size();ii++) {
				lvAltIDs.add(ii,lvListAltIDs.get(ii));
			}
	    }

	    rvVLIt = new PIActionableItemProfileVLAN(
    		                            xvVLAN.getID(),
                                        xvVLAN.getPropValue_slot(), 
							            lvSlotTag,
							            xvPartID,
							            xvPartName,
							            lvPVID,
							            lvAltIDs,
							            xvIsSuperSet,
							            lvInfoLabel,
							            xvVLAN.getPropValue_required(), false);

	    /**
	     * mark the adapter as not deployable
	     */
	    rvVLIt.setDeployable(false);
	
	    if (PISystemPlanUtils.isTracing()) {
	        PISystemPlanUtils.cliPopTrace("PIActionGetItemList:createVLANItem");
	    }
	    return rvVLIt;
	
	}


    /**
     *                                          
     * @param xvVSCSI
     * @param xvPartID
     * @param xvPartName
     * @param xvIsSuperSet
     * @param xvRefPartitionID
     * @param xvRefSLot
     * @return
     */
    private static PIActionableItemProfileVSCSI createVSCSIItem(VirtualSCSI xvVSCSI,
			        													int xvPartID,
			        													String xvPartName,
			        													boolean xvIsSuperSet,
			        													int xvRefPartitionID,
			        													int xvRefSLot) 
	{

	    if (PISystemPlanUtils.isTracing()) {
	        PISystemPlanUtils.cliPushTrace("PIActionGetItemList:createVSCSIItem");
	    }
	    PIActionableItemProfileVSCSI rvVSCSIIt; 
	    String lvTypeCode = "";
	    
	    /**
	     * if its a client 
	     */
	    if (xvVSCSI instanceof VirtualSCSIClient) {
	        lvTypeCode = "c"; 
	    } else {
		    lvTypeCode = "s";
	    }
	   
	    /**
	     * get the correct information label with slot number
	     */
	    String lvSlotTag = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_SLOT_LABEL", 
	                                                        "", 
	                                                        new String[] {xvVSCSI.getPropValue_slot().toString()});

	    /**
	     * adapter label
	     */
	    String lvInfoLabel = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_VSCSI_LABEL", 
	                                                            "", 
	                                                            new String[] {": "+lvSlotTag});


	    rvVSCSIIt = new PIActionableItemProfileVSCSI(xvVSCSI.getID(),
													 xvVSCSI.getPropValue_slot(),
													 lvSlotTag,
													 xvPartID,
													 xvPartName,lvTypeCode,xvRefPartitionID,xvRefSLot,
													 xvIsSuperSet,
													 lvInfoLabel,
													 xvVSCSI.getPropValue_required(), false, false);
	
	    /**
	     * mark the adapter as not deployable
	     */
	    rvVSCSIIt.setDeployable(false);

	    if (PISystemPlanUtils.isTracing()) {
	        PISystemPlanUtils.cliPopTrace("PIActionGetItemList:createVSCSIItem");
	    }
	    return rvVSCSIIt;
	}

    /**
     * Builds one virtual serial item, following the same rules as createVSCSIItem: "c" for a
     * VirtualSerialClient, "s" otherwise, and always created not deployable.
     */
    private static PIActionableItemProfileVSerial createVSerItem(VirtualSerial xvVSer,
			        													int xvPartID,
			        													String xvPartName,
			        													boolean xvIsSuperSet,
			        													int xvRefPartition,
			        													int xvRefSlot) 
	{

	    if (PISystemPlanUtils.isTracing()) {
	        PISystemPlanUtils.cliPushTrace("PIActionGetItemList:createVSerItem");
	    }
	    PIActionableItemProfileVSerial rvVSerIt; 
	    String lvTypeCode = "";

	    /**
	     * determine the type of this serial adapter
	     */
	    if (xvVSer instanceof VirtualSerialClient) {
	        lvTypeCode = "c"; 
	    } else {
            lvTypeCode = "s";
	    }
	
	    /**
	     * get the correct information label with slot number
	     */
	    String lvSlotTag = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_SLOT_LABEL", 
	                                                        "", 
	                                                        new String[] {xvVSer.getPropValue_slot().toString()});

	    /**
	     * adapter label
	     */
	    String lvInfoLabel = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_VSERIAL_LABEL", 
	                                                            "", 
	                                                            new String[] {": "+lvSlotTag});
	    /**
	     * create the item
	     */
	    rvVSerIt = new PIActionableItemProfileVSerial(xvVSer.getID(),
													 xvVSer.getPropValue_slot(),
													 lvSlotTag,
													 xvPartID,
													 xvPartName,lvTypeCode,xvRefPartition,xvRefSlot,
													 xvIsSuperSet,
													 lvInfoLabel,
													 xvVSer.getPropValue_required());
	
	    /**
	     * mark the adapter as not deployable
	     */
	    rvVSerIt.setDeployable(false);

	    if (PISystemPlanUtils.isTracing()) {
	        PISystemPlanUtils.cliPopTrace("PIActionGetItemList:createVSerItem");
	    }
	    return rvVSerIt;
	
	}

    /**
     * Builds a system profile item. The implemented flag is passed in separately, and the
     * partition-profile references come from the plan object, not from the data store object.
     */
    private static PIActionableItemSystemProfile createSysProfItem(SystemProfile  profile, 
			                                                       PISystemPlanObjSysProf  prof,
			                                                       boolean        implImplemented) 
	{

	    if (PISystemPlanUtils.isTracing()) {
	        PISystemPlanUtils.cliPushTrace("PIActionGetItemList:createSysProfItem");
	    }

	    String lvInfoLabel = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_SYSPROF_LABEL", 
			    "");

	    /**
	     * Create system Profile Actionable Item
	     */
	    PIActionableItemSystemProfile rvSPANode = new PIActionableItemSystemProfile( profile.getID(),
	    		                                                                     profile.getPropValue_name(),
	    		                                                                     implImplemented,
	    		                                                                     prof.getPartProfRefs(),
	  	                                                                             lvInfoLabel);
	
	
	    if (PISystemPlanUtils.isTracing()) {
	        PISystemPlanUtils.cliPopTrace("PIActionGetItemList:createSysProfItem for: "+profile.getPropValue_name());
	    }
	    return rvSPANode;
	}

	/**
	 * Turns each planned HEA physical port into a physical-port actionable item. The order follows
	 * Hashtable key iteration, so it is not the order in the plan. The table maps keys to
	 * PISystemPlanObjHEAPhysPort values, and each value's UID must resolve in the data store to a
	 * HostEthernetAdapterPhysicalPort whose parent is a port group.
	 */
	private static Vector buildHEAList(Hashtable xvHeaPortList, DataStore xvData) 
	{
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PIActionGetItemList:buildHEAList for: "+xvHeaPortList.size()+" HEA physical port obj list entries.");
		}

		Vector rvOutList = new Vector();
	
		/**
		 * get the correct information label
		 */
		String lvInfoLabel = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_PHYS_PORT_LABEL", 
		        "");
	
		PISystemPlanObjHEAPhysPort lvHeaPort = null;
	    HostEthernetAdapterPhysicalPort lvHeaAdaperPort = null;
	    HostEthernetAdapterPortGroup lvPortGroup = null;
	    PIActionableItemHEAPhysPortConfig lvActHeaPhysPortConfig = null;
	    
		Iterator lvHeaPorts= xvHeaPortList.keySet().iterator();
		while (lvHeaPorts.hasNext()) {
			Object lvKey= lvHeaPorts.next();
			lvHeaPort =(PISystemPlanObjHEAPhysPort) xvHeaPortList.get(lvKey);
	          
			lvHeaAdaperPort =(HostEthernetAdapterPhysicalPort) xvData.getSystemObject(lvHeaPort.getUID());
			lvPortGroup = (HostEthernetAdapterPortGroup)lvHeaAdaperPort.getParent();
			
			// The trailing true is passed unchanged for every physical port. It is the same
			// literal used for HEA logical-port items.
			lvActHeaPhysPortConfig = 
		  	 new  PIActionableItemHEAPhysPortConfig( lvHeaPort.getUID(),
				                                    lvHeaAdaperPort.getPropValue_port_ID().toString(),        
				                                    lvPortGroup.getPropValue_group_number().toString(),	                          
				   		                            lvHeaPort.isImplemented(),
						                            lvInfoLabel,
				   		                            true );

			rvOutList.add(lvActHeaPhysPortConfig);
		}

		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PIActionGetItemList:buildHEAList with size list: "+rvOutList.size());
		}
                
		return rvOutList;
	}
}
