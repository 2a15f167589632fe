package com.ibm.inventory;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.util.HexString;
import com.ibm.p2v.viewer.csdmlbeans.hardware.FibreChannel;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Slot;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.HostEthernetAdapterLogicalPort;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.PhysicalVolume;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.SANVolume;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.SANVolumeDriver;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.StoragePool;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.VolumeGroup;
import com.ibm.p2v.viewer.csdmlbeans.software.VIOServer;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.AIXLinuxPartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.EtherChannel;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.PartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VIOServerPartitionProfile;
import java.util.HashMap;
import java.util.List;

/**
* This class has util routines required to parse the vios related inventory data.
*
*/
public final class ViosUtils {

	
	/**
	 * This takes the ethchannel taken from the system plan and sets the systemplan with 
	 * the new ethchannel object.
	 * 
	 * @param store : DataStore
	 * @param lp
	 * @param ethchannel
	 * @param ethernetPortsStore
	 */
	private EtherChannel setEtherChannel(final DataStore store, final PartitionProfile lp,
			final HashMap ethchannel, final HashMap ethernetPortsStore)
			throws PIHscClientException {

		log("ViosUtils::setEtherChannel()", 10, 1);
		
		try {

			EtherChannel ethch = new EtherChannel(store);
	
			// Need to set the reference of Ethernet Adapters
			
			// MAC address
			String mac = (String) ethchannel.get("alternateaddress");
			if (mac != null && mac.length() > 0) {
				
				int start = 0;
				// A leading "0x" or "0X" is removed so that only the hex digits reach HexString.
				if (mac.startsWith("0x") || mac.startsWith("0X")) {
					start = 2;
				}
				ethch.setPropValue_alternate_mac_address(new HexString(mac.substring(start)));
			}
			
			// Auto recovery
			String recover = (String) ethchannel.get("autorecovery");
			if (recover != null && recover.length() > 0) {
				// Only "yes" after trimming counts as true, and the match is case-sensitive. Any
				// other non-empty value stores false.
				boolean isAuto = recover.trim().equals("yes");
				ethch.setPropValue_automatic_recover_to_main_channel(new Boolean(isAuto));
			}
			
			// Enable Alternate mac address
			String addrflag = (String) ethchannel.get("use_alt_addr");
			if (addrflag != null && addrflag.length() > 0) {
				boolean aflag = addrflag.trim().equals("yes");
				ethch.setPropValue_enable_alternate_address(new Boolean(aflag));
			}
						
			// Enable Jumbo frames
			String jumboframe = (String) ethchannel.get("use_jumbo_frame");
			if (jumboframe != null && jumboframe.length() > 0) {
				boolean jflag = jumboframe.trim().equals("yes");
				ethch.setPropValue_enable_jumbo_frames(new Boolean(jflag));
			}
		
			// Hash Mode
			String hashmode = (String) ethchannel.get("hash_mode");
			if (hashmode != null && hashmode.length() > 0) {
				// Input values are matched ignoring case and mapped to the plan's spellings.
				// Unrecognized values leave the hash mode unset.
				if (hashmode.equalsIgnoreCase("default"))
					ethch.setPropValue_hash_mode("default");
				if (hashmode.equalsIgnoreCase("src_port"))
					ethch.setPropValue_hash_mode("source_port");
				if (hashmode.equalsIgnoreCase("dst_port"))
					ethch.setPropValue_hash_mode("Dst_port");
				if (hashmode.equalsIgnoreCase("src_dst_port"))
					ethch.setPropValue_hash_mode("source_dst_port");
			}
			
			// Mode
			String mode = ((String) ethchannel.get("mode")).trim();
			if (mode != null && mode.length() > 0) {
				// As with hash mode, unrecognized values leave the mode unset.
				if (mode.equalsIgnoreCase("standard"))
					ethch.setPropValue_mode("Standard");
				if (mode.equalsIgnoreCase("round_robin"))
					ethch.setPropValue_mode("RoundRobin");
				if (mode.equalsIgnoreCase("8023ad"))
					ethch.setPropValue_mode("IEEE802.3ad");
			}
			
			// Name
			String name = (String) ethchannel.get("ethchname");
			if (name != null && name.length() > 0) {
				ethch.setPropValue_name(name);
			}
				
			// Number of retries
			String retry = (String) ethchannel.get("num_retry");
			if (retry != null && retry.length() > 0) {
				// Integer.decode also accepts "0x" hex and leading-zero octal, so "010" becomes 8.
				// A value that does not parse ends up in the catch block.
				ethch.setPropValue_number_of_retries(Integer.decode(retry));
			}
				
			// Ping address
			String netaddr = (String) ethchannel.get("netaddr");
			if (netaddr != null && netaddr.length() > 0) {
				ethch.setPropValue_ping_address(netaddr);
			}
			
			// Retry Time
			String rtime = (String) ethchannel.get("retry_time");
			if (rtime != null && rtime.length() > 0) {
				ethch.setPropValue_retry_timeout(Integer.decode(rtime));
			}
				
			// physical adapters and backup adapter
			String[] adapters = (String[]) ethchannel.get("physicalethernetadapters");
			String backadapter = (String) ethchannel.get("backupadapter");
			String[] defadapter = new String[adapters.length];
			boolean isHEAdapterPortAddedAsBackupAdapterPort = false;
			if (lp instanceof AIXLinuxPartitionProfile) {
				isHEAdapterPortAddedAsBackupAdapterPort = false;
			} else if (lp instanceof VIOServerPartitionProfile) {
				isHEAdapterPortAddedAsBackupAdapterPort = true;
			}

			getAllSlotsOwnedByProfile(lp.getID());
			
			// Primary adapters
			boolean isDlparPAdapter = true;
			if (adapters != null && adapters.length > 0) {
				
				for (int i = 0; i < adapters.length; i++) {
										
					// An adapter name that is in ethernetPortsStore is tied to the channel in one
					// of two ways. If the port belongs to a VIOServer, it is referenced directly.
					// Otherwise the profile's HEA logical port whose physical port attributes are
					// this same port object is referenced instead.
					if (ethernetPortsStore.containsKey(adapters[i])) {
						com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort fEthernetPort = (com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort) ethernetPortsStore
								.get(adapters[i]);
						
						if (fEthernetPort != null) {
							if (fEthernetPort.getParent() instanceof VIOServer) {
					
								ethch.addReference_EthernetPort_PrimaryAdapterPort(fEthernetPort);
								isDlparPAdapter = false;
							
							}else{
								
								log("ViosUtils::setEtherChannel() add HEA ref to ethch", 10, 1);
								List ethPortList = lp.getChildren_HostEthernetAdapterLogicalPort();
								HostEthernetAdapterLogicalPort heaPorts = null;
								for (int r = 0; r < ethPortList.size(); r++) {

									heaPorts = (HostEthernetAdapterLogicalPort) ethPortList.get(r);

									com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort ethp = heaPorts
											.getReference_HostEthernetAdapterPhysicalPort()
											.getReference_EthernetPort_portAttributes();
									if(ethp != null){
										// The comparison is by object identity, not equality.
										if (ethp == fEthernetPort) {
											
											log("ViosUtils::setEtherChannel() "
													+ " adding HEA ref to ethch", 10, 1);
											ethch.addReference_HostEthernetAdapterLogicalPort_PrimaryLogicalAdapterPort(heaPorts);
											isDlparPAdapter = false;
										}
									}
								}
							}
						}
												
					}
					// If no reference has been made, the half-built channel is removed from the
					// store and null is returned, so no partial EtherChannel is left in the plan.
					if(isDlparPAdapter){
						
						store.removeSystemObject(ethch.getID());
						log("ViosUtils::setEtherChannel() " +
									"etherchannel not added due to DLPARed padapter : "
									+ adapters[i], 20, 2);
						return null;
					}
				}
			}
			
			// Backup adapter
			boolean isDlparBAdapter = true;
			if (backadapter != null && backadapter.length() > 0) {
				if (ethernetPortsStore.containsKey(backadapter)) {
				
					com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort fEthernetPort = (com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort) ethernetPortsStore
							.get(backadapter);
					
					if (fEthernetPort != null) {
						if (fEthernetPort.getParent() instanceof VIOServer) {
					
							ethch.setReference_EthernetPort_BackupAdapterPort(fEthernetPort);
							isDlparBAdapter = false;
						
						}else{
							
							log("ViosUtils::setEtherChannel() add HEA ref to ethch", 10, 1);
							List ethPortList = lp.getChildren_HostEthernetAdapterLogicalPort();
							HostEthernetAdapterLogicalPort heaPorts = null;
							for (int r = 0; r < ethPortList.size(); r++) {

								heaPorts = (HostEthernetAdapterLogicalPort) ethPortList.get(r);

								com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort ethp = heaPorts
										.getReference_HostEthernetAdapterPhysicalPort()
										.getReference_EthernetPort_portAttributes();
								if(ethp != null){
									if (ethp == fEthernetPort) {
										
										log("ViosUtils::setEtherChannel() "
												+ " adding HEA ref to ethch", 10, 1);
										
										ethch.setReference_HostEthernetAdapterLogicalPort_BackupLogicalAdapterPort(heaPorts);
										isDlparBAdapter = false;
									}
								}
							}
						}
						
					}
																			
				}
				// The backup adapter follows the same rules as the primary adapters. It is checked
				// only when one is named, and when nothing matches, the channel is removed and
				// null is returned.
				if(isDlparBAdapter){
					
					store.removeSystemObject(ethch.getID());
					log("ViosUtils::setEtherChannel() " +
								"etherchannel not added due to DLPARed badapter : "
								+ backadapter, 20, 2);
					return null;
				}
				
			}
	
			log("ViosUtils::setEtherChannel() ethch : " + ethch, 10, 2);
			return ethch;
		
		} catch (Exception ex) {

		    log(
					"ViosUtils::setEtherChannel() Exception Occured:"
							+ "Failed to create Etherchannel in the system plan.",
							20, 2);
		    StackTraceElement[] errTrace = ex.getStackTrace();
		    for(int i=0;i<errTrace.length;i++) {
		    	log("\n "+errTrace[i], 20, 3);
		    }
			// Every failure, including parse errors, is reported as the same PIHscClientException
			// with code 8016, after the stack trace is logged one frame per line.
			throw new PIHscClientException("8016",
					"PIHscCmdLineBundle",
					"COMMAND_LINE_ERROR",null);
		}
	
	}
	
	
	/**
	 * This takes the san volume taken from the system plan and sets the systemplan with 
	 * the new san volume object.
	 * 
	 * @param store : DataStore
	 * @param lp
	 * @param srcServ
	 * @param svolume
	 */
	private SANVolume setSANVolume(final DataStore store, final VIOServerPartitionProfile lp,
			final VIOServer srcServ, final HashMap svolume)
			throws PIHscClientException {
	
		log("ViosUtils::setSANVolume()", 10, 1);
		SANVolume sv = null;
		
		try {
			String locationCode = (String) svolume.get("location_code");
			log("ViosUtils::setSANVolume() LOC_CODE : " + locationCode,
					10, 3);
			// A SAN volume already in the store with the same location code is reused, so repeated
			// input updates one object instead of creating duplicates.
			sv = findSANVolumeForVIOS(locationCode, store);
			if (sv == null)
				sv = new SANVolume(store);
			
			// The name is filled in only when the volume has none, so a reused volume keeps its
			// name.
			if (sv.getPropValue_name() == null) {
				String disk = (String) svolume.get("disk_name");
				if (disk != null)
					sv.setPropValue_name(disk);
			}
			
			boolean isNewPV = false;
			PhysicalVolume pv = findPhysicalVolume(sv);
			
			// A physical volume is created only when none is found for this SAN volume. Only a new
			// one gets linked, sized and added to the server further down.
			if (pv == null) {
				
				pv = new PhysicalVolume(store);
				isNewPV = true;
				
			}
			
			String disk = (String) svolume.get("disk_name");
			log("ViosUtils::setSANVolume() DISK : " + disk, 10, 3);
			if (disk != null && disk.length() > 0)
				pv.setPropValue_name(disk);
			
			// SV size
			String size = (String) svolume.get("size");
			log("ViosUtils::setSANVolume() SV_SIZE : " + size, 10, 3);
			if (size != null && size.length() > 0)
				sv.setPropValue_size(Integer.decode(size));
	
			// The size is always recorded in MB, whether or not a size was given.
			sv.setPropValue_size_metric("MB");

			// Volume
			String volume = (String) svolume.get("vol_name");
			log("ViosUtils::setSANVolume() VOL_NAME : " + volume, 10, 3);
			if (volume != null && volume.length() > 0)
				sv.setPropValue_ieee_volume_name(volume);
	
			// Reserve Policy
			String policy = (String) svolume.get("reserve_policy");
			log("ViosUtils::setSANVolume() RESERVE_POLICY : " + policy,
					10, 3);
			if (policy != null && policy.length() > 0) {
			
				// The first existing SANVolumeDriver that refers back to this volume is reused.
				// Otherwise a new one is created and attached to the server as a disk driver.
				List list = sv.getReverseRefs(SANVolumeDriver.CATEGORY,
						"Driver:DiskDriver:SANVolumeDriver");
				
				SANVolumeDriver san = null;
				if (list != null && list.size() > 0) {
			
					san = (SANVolumeDriver) ((Reference) list.get(0))
							.get_systemObject();
				
				} else {
			
					san = new SANVolumeDriver(store);
					srcServ.addChild_DiskDriver(san);
				}
			
				if (san != null) {
					// Matching is by substring: "single_path" sets the policy to true and
					// "no_reserve" sets it to false. Any other value leaves the driver's policy
					// unchanged.
					if (policy.indexOf("single_path") >= 0) {
						
						san.setPropValue_reservation_policy(new Boolean(true));
											
					} else if (policy.indexOf("no_reserve") >= 0) {
						
						san.setPropValue_reservation_policy(new Boolean(false));
										
					}
				}
				
				// An existing volume reference on a reused driver is kept.
				if(san.getReference_SANVolume_SANVolume() == null){
					san.setReference_SANVolume_SANVolume(sv);
				}
				
			}

			// location code
			String loc_code = (String) svolume.get("location_code");
			log("ViosUtils::setSANVolume() LOC_CODE : " + loc_code,
					10, 3);
			if (loc_code != null && loc_code.length() > 0) {
				sv.setPropValue_location_code(loc_code);
				StringBuffer fcSlotBuff = new StringBuffer();
				List containedSlots = null;
				String[] fcLoc = loc_code.split("-");
				if (fcLoc != null) {
					for (int a = 0; a < fcLoc.length; a++) {
						// Splitting on "-" gives segments that only count by position: a "C"
						// segment must be the third, a "W" segment the fifth and an "L" segment
						// the sixth. For "U1-P1-C3-T1-W5005-L0" the slot name becomes "U1-P1-C3",
						// the worldwide name "5005" and the LUN "0". Parsing stops at the LUN.
						if (fcLoc[a].startsWith("C") && a == 2) {
							fcSlotBuff.append(fcLoc[a]);
							// Find the Slot For FibreAdapter.
							containedSlots = getAllSlotsOwnedByProfile(lp.getID());
							for (int b = 0; b < containedSlots.size(); b++) {
								Reference ref = (Reference) containedSlots.get(b);
								Slot fcSlot = (Slot)((Reference) ref).get_systemObject();
								log("ViosUtils::setSANVolume() fcSlot : "
										+ fcSlotBuff.toString()
										+ " slot : "
										+ fcSlot.getPropValue_drc_name(),
										10, 3);
								// The slot's DRC name must equal the rebuilt prefix exactly. The
								// volume then references the FibreChannel that is the slot's first
								// child, looked up again by ID in the store.
								if (fcSlot.getPropValue_drc_name().equals(
												fcSlotBuff.toString())) {
									String fc_id = ((FibreChannel) fcSlot
											.getChildren().get(0)).getID();
									log("ViosUtils::setSANVolume() "
														+ "set card reference for san volume",
											10, 3);
									sv.setReference_FibreChannel(
											(FibreChannel) store
													.getSystemObject(fc_id), "FibreChannelCardRef");
								}

							}
						} else if (fcLoc[a].startsWith("W") && a == 4) {
							
							// An existing worldwide name on a reused volume is kept, not
							// overwritten.
							if(sv.getPropValue_worldwide_name() == null){
								log("ViosUtils::setSANVolume() set wwn for san volume",
										10, 3);
								sv.setPropValue_worldwide_name(fcLoc[a].substring(1));
							}
							
						} else if (fcLoc[a].startsWith("L") && a == 5) {
							log("ViosUtils::setSANVolume() set lun "
									+ "for san volume", 10, 3);
							sv.setPropValue_logical_unit_number(fcLoc[a]
									.substring(1));
							break;
						} else {
							// Segments that are not picked up build the slot prefix with a
							// trailing dash. So "U1" and "P1" become "U1-P1-" before the "C"
							// segment is appended to finish the DRC name.
							fcSlotBuff.append(fcLoc[a]);
							fcSlotBuff.append("-");
						} 							
				
					}
				}
			}
	
			// path name
			String path = (String) svolume.get("path");
			log("ViosUtils::setSANVolume() PATH : " + path, 10, 3);
			if (path != null && path.length() > 0)
				sv.setPropValue_path_name(path);
	
			// Unique device id
			String uid = (String) svolume.get("udid");
			log("ViosUtils::setSANVolume() UDID : " + uid, 10, 3);
			if (uid != null && uid.length() > 0)
				sv.setPropValue_unique_device_id(uid);
			
			// A newly created physical volume is linked to the SAN volume and added to the server
	if(isNewPV){
			// Size and metric are copied from the SAN volume, so they reflect the MB metric set
			// above.
			pv.setReference_SANVolume_AssociatedSANVolume(sv);
			pv.setPropValue_size(sv.getPropValue_size());
			pv.setPropValue_size_metric(sv.getPropValue_size_metric());
			srcServ.addChild_PhysicalVolume(pv);
		}
			
			log("ViosUtils::setSANVolume() sv : " + sv, 10, 2);

			return sv;
		
		} catch (Exception ex) {

		    log(
					"ViosUtils::setSANVolume() Exception Occured:"
							+ "Failed to create a Fibre Channel disk in the system plan.",
							20, 2);
		    StackTraceElement[] errTrace = ex.getStackTrace();
		    for(int i=0;i<errTrace.length;i++) {
		    	log("\n "+errTrace[i], 20, 3);
		    }
			throw new PIHscClientException("8016",
					"PIHscCmdLineBundle",
					"COMMAND_LINE_ERROR",null);
		
		}	
	
	}


	
	/**
	 * This takes the storagepool taken from the system plan and sets the systemplan with 
	 * the new storagepool object.
	 * 
	 * @param store : DataStore
	 * @param lp
	 * @param srcServ
	 * @param pool
	 */
	private StoragePool setStoragePool(final DataStore store,
			final VIOServerPartitionProfile lp, final VIOServer srcServ,
			final HashMap pool) throws PIHscClientException {
	
		log("ViosUtils::setStoragePool()", 10, 1);
	
		try {
		    
			StoragePool spool = new StoragePool(store);
	
			VolumeGroup vGroup = new VolumeGroup(store);
			
			// The owning partition's name is used to make sure a matched disk belongs to this
			// partition and not to another one with the same disk name.
			String pName = ((Partition)lp.getParent()).getPropValue_name();
					
			// Default
			String defflag = (String) pool.get("default");
			if (defflag != null && defflag.length() > 0) {
				// Only "true" after trimming counts as a default pool.
				boolean dflag = defflag.trim().equals("true");
				spool.setPropValue_default(new Boolean(dflag));
			}
			
			// Name
			String poolname = (String) pool.get("spname");
			if (poolname != null && poolname.length() > 0) {
				spool.setPropValue_name(poolname);
				// The volume group takes the same name as the pool.
				vGroup.setPropValue_name(poolname);
		
			}
				
			// Size
			String size = (String) pool.get("size");
			if (size != null && size.length() > 0)
				vGroup.setPropValue_size(Integer.decode(size));

			// size metric
			String smetric = (String) pool.get("sizemetric");
			if (smetric != null && smetric.length() > 0)
				vGroup.setPropValue_size_metric(smetric);

			// PV Names
			String[] pv = (String[]) pool.get("pvnames");
			boolean isDirtyVG = true;
			List storage = store.getSystemObjects(
					PhysicalVolume.CATEGORY, "PhysicalVolume");
			PhysicalVolume aPV = null;
			
			for (int i = 0; i < pv.length; i++) {		
	
				// Split with ;
				String pvtemp = pv[i].split(";")[0];
				isDirtyVG = true;
				for(int a=0;a<storage.size();a++){
					
					aPV = (PhysicalVolume)storage.get(a);
					
					// A disk matches only when both its name and its owning partition agree. The
					// first match is taken.
					if(pvtemp.equals(aPV.getPropValue_name()) 
							&& getPartitionNameForPhysicalVolume(aPV).equals(pName)){
						
						vGroup.addReference_PhysicalVolume_AssociatedPhysicalVolume(aPV);
						isDirtyVG = false;
						break;
					}
					
				}
								
				// If any listed disk is not found, both the pool and the volume group are removed
				// from the store and null is returned. No partial pool is kept.
				if(isDirtyVG){
							
					store.removeSystemObject(spool.getID());
					store.removeSystemObject(vGroup.getID());
					log("ViosUtils::setStoragePool() " +
							"storage pool not added due to DLPARed disk : "
							+ pvtemp, 20, 2);
					return null;
				}
				
			}
	
			// Find the Physical Disk which has the rootvg
			if (spool.getPropValue_name().trim().equals("rootvg") && aPV != null)
				srcServ.setReference_PhysicalVolume_InstalledOSPhysicalVolume(aPV);

			// The pool is linked to its volume group and the group is added to the server only
			// after every disk has been matched.
			spool.setReference_VolumeGroup_AssociatedVolumeGroup(vGroup);
			
			srcServ.addChild_VolumeGroup(vGroup);
		
			log("ViosUtils::setStoragePool() "
					+ " vg : " + vGroup + " sp : " + spool,
					10, 2);
	
			return spool;
	
		} catch (Exception ex) {

		    log(
					"ViosUtils::setStoragePool() Exception Occured:"
							 + "Failed to create Storage Pool in the system plan.",
							20, 2);
		    StackTraceElement[] errTrace = ex.getStackTrace();
		    for(int i=0;i<errTrace.length;i++) {
		    	log("\n "+errTrace[i], 20, 3);
		    }
			throw new PIHscClientException("8016",
					"PIHscCmdLineBundle",
					"COMMAND_LINE_ERROR",null);
		
		}

	}

	
	
}
