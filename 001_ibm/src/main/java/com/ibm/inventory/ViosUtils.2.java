package com.ibm.inventory;

import com.ibm.hsc.command.PISystemPlanCreate;
import com.ibm.hsc.command.PISystemPlanUtils;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.BackingDevice;
import com.ibm.p2v.viewer.csdmlbeans.software.VIOServer;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VIOServerPartitionProfile;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public final class ViosUtils {
    
    private String managedSystemName;
    
    private com.ibm.p2v.viewer.csdmlbeans.system.System m_system = null;
    
    private String PARTITION_NAME = "partition_name";
    private String PROFILE_NAME = "profile_name";
    private String PROFILE_UID = "profile_uid";
    private String PARTITION_ID = "partition_id";
    private Vector viosPartitions = new Vector();;
    private HashMap mpioMap = new HashMap();
    
    private DataStore dt;
    private HPIRegistry m_HPIReg = null;

    
    /**
     * Does inventory collection for each VIOS partition by booting inactive
     * partitions from the network and running ldc (Logical Device Collector)
     * on running ones
     */
    private void collectVIOServerInventory() throws PIHscClientException {
        // Main logging
        log("ViosUtils::collectVIOServerInventory()", 10 , 1);
        
        // Display message to console
        String message = null;
        // The scanning message is shown only when there are partitions to process and the registry
        // is set to verbose.
        if ((viosPartitions.size() > 0) && (m_HPIReg != null)) {
            if (m_HPIReg.isM_verbose()) {
                message = com.ibm.hsc.common.bundles.HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "MSG_SNSNG_VIOS");
                PISystemPlanCreate.writeMessage(m_HPIReg.getM_out(), message, m_HPIReg.isCLITask());
            }
        }
        
        String partitionName = null;
        try {
            log("ViosUtils::collectVIOServerInventory()  Number of VIOS Partitions to collect inventory: " + viosPartitions.size(), 10 , 3);
            
            for (int i=0; i<viosPartitions.size(); i++) {   
                // Initialization
                String partitionId = null;
                String profileUid = null;
                HashMap map = (HashMap)viosPartitions.get(i);
                String profileName = (String)map.get(PROFILE_NAME);
                profileUid = (String)map.get(PROFILE_UID);
                partitionId = (String)map.get(PARTITION_ID);
                partitionName = (String)map.get(PARTITION_NAME);
                log("ViosUtils::collectVIOServerInventory() Finding status for...  partitionname : " + partitionName + " profilename : " + profileName, 10 , 3);
                
                // Is partition running?
                int partstatus = PISystemPlanUtils.getPartitionStatus(managedSystemName, partitionName);
                log("ViosUtils::collectVIOServerInventory() partstatus : " + partstatus, 10 , 3);
                
                // Status 1 means running; any other status, including unknown values, takes the
                // netboot path instead of running LDC.
                if (partstatus != 1) {
                    // Call netboot if partition is not active
                    log("ViosUtils::collectVIOServerInventory() Attempting to lpar_netboot " + partitionName, 10 , 3);
                    netBootAndUpdateDataStore(partitionName, profileName, profileUid);
                } else if (partstatus == 1) {
                    log("ViosUtils::collectVIOServerInventory() Attempting to run LDC on LPAR " + partitionName, 10 , 3);
                    
                    // VIOS is running
                    // Get VIOSPartitionProfile object to use with the getRMCStatus method
                    VIOServerPartitionProfile viosObj = (VIOServerPartitionProfile)(Object)dt.getSystemObject(profileUid);
                    
                    // Check if RMC state is active for this VIOS.
                    // If not active, sleep for 2 minutes and check again
                    // for a max of 7 times.
                    boolean rmcActive = false;
                    // Up to 7 checks with a 2 minute sleep after each failed one, so a VIOS whose
                    // RMC never comes up blocks this thread for about 14 minutes before the
                    // timeout exception.
                    for (int j=0; j<7; j++) {
                        rmcActive = getVIOSRMCStatus(viosObj, partitionId);
                        if (rmcActive) {
                            log("ViosUtils::collectVIOServerInventory() RMC active in try : " + (j+1), 10 , 3);
                            break;
                        } else {
                            log("ViosUtils::collectVIOServerInventory() RMC try : " + j + " starting at : " + System.currentTimeMillis(), 10 , 3);
                        	// An interrupt during this sleep falls into the generic Exception
                        	// handler and comes out as COMMAND_LINE_ERROR.
                        	Thread.sleep(120000);
                            log("ViosUtils::collectVIOServerInventory() RMC try : " + j + " ending at : " + System.currentTimeMillis(), 10 , 3);
                        }
                    }
                    
                    if (! rmcActive) {
                        // Throw exception if RMC is still not active after 14 minutes.
                        // The server could be in a weird state - unable to determine.
                        log("ViosUtils::collectVIOServerInventory() RMC on LPAR " + partitionName + " is still inactive after 14 minutes." +
                        		"This could be due to firewall or incorrect VIOS netwrok configuration.", 20 , 3);
                        String[] param = {partitionName, partitionId, managedSystemName};
                        PIHscClientException hscexp = new PIHscClientException("8016", "PIHscCmdLineBundle", "RMC_CHECK_TIMEOUT", param);
                        throw hscexp;
                    }
                    
                    // The license must be accepted before LDC can run on the VIOS; a null result
                    // stops the whole collection, not just this partition.
                    String result = acceptVIOSLicense(partitionName, managedSystemName);
                    if (result == null) {
                        // Could not accept license
                        log("ViosUtils::collectVIOServerInventory() LDC on LPAR " + partitionName + " cannot be run as the License cannot be accepted. " + 
                        		"This could be due to RMC error or incorrect VIOS netwrok configuration.", 20 , 3);
                        String[] param = {partitionName, partitionId, managedSystemName};
                        PIHscClientException hscexp = new PIHscClientException("8016", "PIHscCmdLineBundle", "VIOS_LICENSE_EXCEPTION", param);
                        throw hscexp;
                    }
                    
                    // Run LDC for VIOS
                    Object vios = setOSVIOS(dt, viosObj);
                    log("ViosUtils::collectVIOServerInventory() Got VIOServer SystemObject " + vios, 10 , 3);
                    if (vios != null) {
                        VIOServer viosy = (VIOServer)vios;
                        // Only a VIOServer returned by LDC is attached to the system; a null
                        // result is fatal for the whole collection.
                        m_system.addChild_OperatingSystem(viosy);
                    } else {
                        // Could not get LDC data for VIOS.  LDC operation failed.
                        log("ViosUtils::collectVIOServerInventory() LDC on LPAR " + partitionName + " failed to collect inventory.", 20 , 3);
                        String[] param = {partitionName, partitionId, managedSystemName};
                        PIHscClientException hscexp = new PIHscClientException("8016", "PIHscCmdLineBundle", "VIOS_LDC_ERROR_MSG", param);
                        throw hscexp;
                    }
                }
            }
            // Redundant MPIO disk links are set only after every partition is processed, so disks
            // found on different VIOS partitions can be paired.
            setRefRedundantBackingDevice();
        } catch (PIHscClientException hscexc) {
            log("ViosUtils::collectVIOServerInventory() : " + hscexc.getMessage(), 20 , 2);
            throw hscexc;
        } catch (Exception ex) {
        	// partitionName is declared outside the loop so this message names the partition that
        	// was being processed when the failure happened; it is null if the failure came before
        	// the first partition.
        	String message1 = "Inventory gathering failed for VIOS partition." +  partitionName;
        	log("ViosUtils::collectVIOServerInventory() Exception Occured:" + message1 , 20, 2);
        	StackTraceElement[] traceelement = ex.getStackTrace();
        	for(int i=0;i<traceelement.length;i++){
        		log("\n " + traceelement[i] , 20, 3);	
        	}
            // Any other exception is replaced by a generic COMMAND_LINE_ERROR with no parameters;
            // the cause is kept only in the stack trace logged above.
            PIHscClientException hscexc = new PIHscClientException("8016", "PIHscCmdLineBundle", "COMMAND_LINE_ERROR", null);
            throw hscexc;
        }
        log("ViosUtils::collectVIOServerInventory()", 10 , 2);
    }
    
    /**
     * Set references if two redundant MPIO disks found
     */
    public void setRefRedundantBackingDevice() {
        log("ViosUtils::setRefRedundantBackingDevice()", 10 , 1);
        Set set = mpioMap.keySet();
        Iterator iter = set.iterator();
        while (iter.hasNext()) {
            String uniqueid = (String)iter.next();
            Vector vec = (Vector)mpioMap.get(uniqueid);
            if (vec != null) {
                // Only exactly two disks sharing a unique id are linked to each other; groups of
                // one or of three or more are left without a redundant reference.
                if (vec.size() == 2) {
                    BackingDevice disk1 = (BackingDevice)vec.get(0);
                    BackingDevice disk2 = (BackingDevice)vec.get(1);
                    
                    // Each disk points to the other, so the reference is symmetric.
                    if (disk1 != null && disk2 != null) {
                        disk1.setReference_BackingDevice_RedundantBackingDevice(disk2);
                        disk2.setReference_BackingDevice_RedundantBackingDevice(disk1);
                    }
                    
                }
            }
        }
        log("ViosUtils::setRefRedundantBackingDevice()", 10 , 2);
    }
    
    /**
     * Accept VIOS license
     *
     * @param partitionname
     * @param managedsystemname
     * @return result of the license accept, or null if it failed.
     */
    private String acceptVIOSLicense(String partitionname, String managedsystemname) {
        log("ViosUtils::acceptVIOSLicense() partitionname : " + partitionname + " managedsystemname : " + managedsystemname, 10 , 1);
        
        // Run license -accept command
        String result = runVIOSQuery(managedsystemname, partitionname, "license -accept");
        
        // A null from the query marks failure; any non-null result, even an empty one, counts as
        // accepted.
        if (result == null) {
            log("ViosUtils::acceptVIOSLicense() VIOS license accept failed", 20 , 2);
            return null;
        }
        
        log("ViosUtils::acceptVIOSLicense()", 10 , 2);
        return result;
    }
    
    /**
     * lpar_netboot before collecting VIOS inventory
     *
     * @param partitionname
     * @param profilename
     * @param profileuid
     * @throws PIHscClientException - if any errors during lpar_netboot.
     */
    private void netBootAndUpdateDataStore(String partitionname, String profilename, String profileuid) throws PIHscClientException {
        log("ViosUtils::netBootAndUpdateDataStore()", 10 , 1);
        
        try {
            Vector resultVector = lpar_netboot(managedSystemName, partitionname, profilename);
            Vector multiPortAdapters = new Vector();
            
            // A null result from lpar_netboot ends this partition quietly with no exception, so
            // collection goes on with the next VIOS.
            if (resultVector == null) {
                log("ViosUtils::netBootAndUpdateDataStore() Could not lpar_netboot and update datastore for this partition. Returning... ", 20 , 2);
                return;
            }
            
            // First get all devices of type ent and disk - parse result hashmap from lpar_netboot
            for (int i=0; i<resultVector.size(); i++) {
                HashMap map = (HashMap)resultVector.get(i);
                log("ViosUtils::netBootAndUpdateDataStore() devmap : " + map, 10 , 3);
                
                // Check if ent device
                String devicetype = (String)map.get("device_type");
                // Every entry must carry a device_type; a missing one throws here and is reported
                // as a generic COMMAND_LINE_ERROR. Anything other than "ent" is treated as a disk.
                if (devicetype.equals("ent")) {
                    // ent device
                    if (map.containsKey("drc")) {
                        String searchdrc = (String)map.get("drc");
                        String macaddress = (String)map.get("macaddress");
                        String entpath = (String)map.get("ent_path");
                        String parentDrc = null;
                        
                        // Find and update vnic.
                        // If vnic not found, populate the multiPortAdapters vector with the current 
                        // HashMap for later use - may be multi-port ethernet adapters
                        if (findAndUpdateEthernet(searchdrc, macaddress, profileuid, parentDrc, null) == null) {
                            multiPortAdapters.add(map);
                        }
                    }
                } else {
                    // disk device
                    if (map.containsKey("disk_location_code")) {
                        String searchLocation = (String)map.get("disk_location_code");
                        String size = null;
                        if (map.containsKey("disk_size")) {
                            size = (String)map.get("disk_size");
                        }
                        String os = null;
                        if (map.containsKey("disk_os")) {
                            os = (String)map.get("disk_os");
                        }
                        String os_version = null;
                        if (map.containsKey("disk_os_version")) {
                            os_version = (String)map.get("disk_os_version");
                        }
                        String fullpath = null;
                        if (map.containsKey("disk_full_path")) {
                            fullpath = (String)map.get("disk_full_path");
                        }
                        // Find and update disk
                        findAndUpdateDisk(searchLocation, size, fullpath, os, os_version, profileuid, null);
                    }
                }
            }
            
            // Redund adapters - multi-port ethernet adapters
            if(multiPortAdapters.size() > 0)
            	log("ViosUtils::netBootAndUpdateDataStore() multi-port ethernet adapter found", 10 , 3);
            // Second pass over unmatched ethernet entries; each reads its drc, mac address and
            // path again from the saved map and retries the update with the parent drc found by
            // path.
            for (int i=0; i<multiPortAdapters.size(); i++) {
                String search_drc = (String)((HashMap)multiPortAdapters.get(i)).get("drc");
                String macaddress = (String)((HashMap)multiPortAdapters.get(i)).get("macaddress");
                
                String ent_path = (String)((HashMap)multiPortAdapters.get(i)).get("ent_path");
                // Find details of this ethernet device by matching ent_path of others in resultVector
                HashMap redundMap = getMultiPortAdapterDetailsByPath(resultVector, search_drc, ent_path);
                if (redundMap != null) {
                    String parentDrc = (String)redundMap.get("drc");
                    findAndUpdateEthernet(search_drc, macaddress, profileuid, parentDrc, null);
                }
            }
            
        } catch (PIHscClientException hscexc) {
            log("ViosUtils::netBootAndUpdateDataStore() : " + hscexc.getMessage(), 20 , 2);
            throw hscexc;
        } catch (Exception ex) {
        	// The {0} placeholder is logged literally; the partition name is not filled in.
        	log("ViosUtils::netBootAndUpdateDataStore() Exception Occured:Failed to update system plan with netboot informtaion from VIOS partition {0}." , 20 , 2);
			StackTraceElement[] traceelement = ex.getStackTrace();
			for(int i=0;i<traceelement.length;i++){
				log("\n " + traceelement[i], 20, 3);	
			}
            // Non-client exceptions are replaced by a generic COMMAND_LINE_ERROR, so callers
            // cannot tell a parse error from a datastore error.
            PIHscClientException hscexc = new PIHscClientException("8016", "PIHscCmdLineBundle", "COMMAND_LINE_ERROR", null);
            throw hscexc;
        }
        
        log("ViosUtils::netBootAndUpdateDataStore()", 10 , 2);
        return;
    }
    
    /**
     * Returns the hash map containing the drc of the first other ethernet adapter
     * whose path is a prefix of search_path, along with the port number
     *
     * @param hmapVector
     * @param search_drc
     * @param search_path
     * @return hmap with the drc corresponding to the matching details
     */
    private HashMap getMultiPortAdapterDetailsByPath(Vector hmapVector, String search_drc, String search_path) throws PIHscClientException {
        log("ViosUtils::getMultiPortAdapterDetailsByPath() drc : " + search_drc + " path : " + search_path, 10 , 1);
        
        try {
            for (int stageone=0; stageone<hmapVector.size(); stageone++) {
                HashMap hmap = (HashMap)hmapVector.get(stageone);
                log("ViosUtils::getMultiPortAdapterDetailsByPath() devmap : " + hmap, 10 , 3);
                
                String devicetype = (String)hmap.get("device_type");
                if (devicetype.equals("ent")) {
                    String sdrc = (String)hmap.get("drc");
                    String spath = (String)hmap.get("ent_path");
                    log("ViosUtils::getMultiPortAdapterDetailsByPath() sdrc : " + sdrc + " spath : " + spath, 10 , 3);
                    
                    // Should start with spath and cannot be the same
                    if ((! search_drc.equals(sdrc)) && (search_path.indexOf(spath) == 0)) {
                        log("ViosUtils::getMultiPortAdapterDetailsByPath() Got parent drc to return " + sdrc, 10 , 3);
                        // Matches the path. Also, we need to get port number
                        // example : /vdevice/l-lan@30000023 vs
                        // /vdevice/l-lan@30000023,1
                        String port_name = search_path.substring(spath.length());
                        // Should start with , and also there should be more than 1 char
                        Integer pname = null;
                        // The port suffix is used only when it is a comma followed by at least one
                        // character, so for "/vdevice/l-lan@30000023,1" the port is 1; an exact
                        // path match leaves port_name null but still returns the drc.
                        if (port_name.length() > 1 && port_name.startsWith(",")) {
                            port_name = port_name.substring(1);
                            try {
                                // A suffix that is not an integer, such as ",a", makes the whole
                                // lookup return null, so the caller leaves that adapter without a
                                // parent drc.
                                pname = new Integer(port_name);
                            } catch (Exception nfex) {
                                log("ViosUtils::getMultiPortAdapterDetailsByPath() returning null because possible port number is " + port_name, 10, 2);
                                return null;
                            }
                        }
                        
                        // Result holds the parent adapter drc under "drc" and the port as an
                        // Integer, or null, under "port_name".
                        HashMap multiportHmap = new HashMap();
                        multiportHmap.put("drc", sdrc);
                        multiportHmap.put("port_name", pname);
                        
                        log("ViosUtils::getMultiPortAdapterDetailsByPath() hmap : " + multiportHmap, 10 , 2);
                        return multiportHmap;
                    }
                }
            }
        } catch (Exception ex) {
        	log("ViosUtils::getMultiPortAdapterDetailsByPath() Exception Occured:Failed to obtain details about multi-port ethernet adapter." , 20, 2);
			StackTraceElement[] traceelement = ex.getStackTrace();
			for(int i=0;i<traceelement.length;i++){
				log("\n " + traceelement[i],20,3);	
			}
            PIHscClientException hscexc = new PIHscClientException("8016", "PIHscCmdLineBundle", "COMMAND_LINE_ERROR", null);
            throw hscexc;
        }
        
        // No other ethernet adapter has a path that is a prefix of search_path.
        log("ViosUtils::getMultiPortAdapterDetailsByPath() returning null", 10 , 2);
        return null;
    }
}
