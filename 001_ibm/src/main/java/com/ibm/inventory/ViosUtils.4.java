package com.ibm.inventory;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.util.HexString;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Disk;
import com.ibm.p2v.viewer.csdmlbeans.hardware.EthernetPort;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCILAN;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCISlot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Slot;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.LogicalEntity;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.PhysicalVolume;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.SANVolume;
import com.ibm.p2v.viewer.csdmlbeans.software.VIOServer;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.PartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VIOServerPartitionProfile;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Helper that looks up or creates inventory objects (SAN volumes, physical volumes, Ethernet
 * ports, VIO servers) in the DataStore held in dt, so they are linked to a VIOS partition profile.
 */
public final class ViosUtils {

	private static String DEFAULT_SIZE_METRIC = "MB";
	
	private DataStore dt;
	
	
	/**
	 * Linear scan of every SANVolume in the store; returns the first whose location code equals
	 * loc exactly, or null if none matches, if the store returns no list, or if loc is null.
	 */
	private SANVolume findSANVolumeForVIOS(String loc, DataStore dt) {
		log("ViosUtils::findSANVolumeForVIOS() locationcode : " + loc, 10, 1);
		List sanVolumes = dt.getSystemObjects(LogicalEntity.CATEGORY, "SANVolume");
		SANVolume retval = null;
		if (sanVolumes != null) {
			for (int i = 0; i < sanVolumes.size(); i++) {
				SANVolume sv = (SANVolume)sanVolumes.get(i);
				if (sv.getPropValue_location_code() != null) {
					log("ViosUtils::findSANVolumeForVIOS() sv : " + sv.getPropValue_location_code(), 10, 2);
					if (sv.getPropValue_location_code().equals(loc)) {
						retval = sv;
						log("ViosUtils::findSANVolumeForVIOS() san volume found", 10, 2);
						break;
					}
				}
			}
		}
		if (retval == null) {
			log("ViosUtils::findSANVolumeForVIOS() san volume not found", 10, 2);
		}
		return retval;
	}
	
	/**
	 * Reuses the SANVolume at loc or creates one with its PhysicalVolume, then attaches both to
	 * the VIOServer for profUID, creating that server under the first System if none exists. Any
	 * failure, including a non-numeric size or a missing profile, is logged and rethrown as
	 * PIHscClientException 8016.
	 */
	private SANVolume findAndUpdateSANVolume(String loc, String size, String path, 
				String os, String version, String profUID, String parentDRC) throws PIHscClientException {
		
		log("ViosUtils::findAndUpdateSANVolume()  loc : " + loc + " size : " + size + " path : " + path + 
				" os : " + os + " version : " + version + " profUID : " + profUID + " parentDrc : " + parentDRC
				, 10, 1);
		
		SANVolume retval = null;
		try {
			retval = findSANVolumeForVIOS(loc, dt);
			// Runs before the null check, so when no volume was found this searches for a
			// PhysicalVolume tied to null; the result is replaced below whenever a new volume is
			// created.
			PhysicalVolume pv = findPhysicalVolume(retval);
		
			
			if (retval == null) {
				log("ViosUtils::findAndUpdateSANVolume() No Matching SAN Volume found. Creating a new SANVolume system object " + profUID, 10, 3);
				retval = new SANVolume(dt);
				retval.setPropValue_location_code(loc);
				// new Integer(size) throws NumberFormatException for a null or non-numeric size;
				// the catch below turns that into error 8016. Size is stored as given, always
				// tagged "MB".
				retval.setPropValue_size(new Integer(size));
				retval.setPropValue_size_metric(DEFAULT_SIZE_METRIC);
				pv = new PhysicalVolume(dt);
				pv.setReference_SANVolume_AssociatedSANVolume(retval);
				pv.setPropValue_size(new Integer(size));
				pv.setPropValue_size_metric(DEFAULT_SIZE_METRIC);
			}
			// The cast assumes profUID names a VIOServerPartitionProfile; a different type gives
			// ClassCastException and a missing one gives NullPointerException at the next line,
			// both ending in error 8016.
			VIOServerPartitionProfile vsp = (VIOServerPartitionProfile)dt.getSystemObject(profUID);
		
			VIOServer vios = null;
			if (vsp.getReference_VIOServer_OS() != null) {
				log("ViosUtils::findAndUpdateSANVolume() Matching OS Found as reference from Profile " + profUID, 10, 3);
				vios = vsp.getReference_VIOServer_OS();
			} else {
				log("ViosUtils::findAndUpdateSANVolume() searching VIOS in datastore", 10, 3);
				// Fallback match: a VIOServer belongs to this profile when its description equals
				// profUID, the same key written at line 107 for newly created servers.
				List lst = dt.getSystemObjects(VIOServer.CATEGORY, "OperatingSystem:VIOServer");
				if (lst != null) {
					for (int j = 0; j < lst.size(); j++) {
						VIOServer tmpvios = (VIOServer)lst.get(j);
						if (tmpvios.getPropValue_description() != null
								&& tmpvios.getPropValue_description().equals(profUID)) {
							log("ViosUtils::findAndUpdateSANVolume() Matching OS Found " + profUID, 10, 3);
							vios = tmpvios;
							// The profile reference is only set when os contains "VIOS"; otherwise
							// the server is used for this call but stays unlinked from the
							// profile.
							if(os != null) {
								if(os.indexOf("VIOS") >=0 ) {
									log("ViosUtils::findAndUpdateSANVolume() setting vios reference for profile", 10, 3);
									vsp.setReference_VIOServer_OS(vios);
								}
							}
							break;
						}
					}
				}
			}
			if (vios == null) {
				log("ViosUtils::findAndUpdateSANVolume() No VIO Server reference found for  ", 10, 3);
				vios = new VIOServer(dt);
				vios.setPropValue_description(profUID);
				// If OS is VIOS then set reference to associate Profile with VIOS if no OS objects are present
				if(os != null) {
					if(os.indexOf("VIOS") >=0 ) {
						vsp.setReference_VIOServer_OS(vios);
					}
				}
				List syslist = dt.getSystemObjects(com.ibm.p2v.viewer.csdmlbeans.system.System.CATEGORY,
						com.ibm.p2v.viewer.csdmlbeans.system.System.TYPE);
				// A new VIOServer is attached to the first System only; if no System exists it
				// stays in the store without a parent.
				if (syslist != null && syslist.size() > 0) {
					com.ibm.p2v.viewer.csdmlbeans.system.System sys = (com.ibm.p2v.viewer.csdmlbeans.system.System)syslist.get(0);
					log("ViosUtils::findAndUpdateSANVolume() Added VIO Server as child of System " + sys, 10, 3);
					sys.addChild_OperatingSystem(vios);
				}
			}
			if (vios != null) {
				vios.addChild_SANVolume(retval);
				vios.addChild_PhysicalVolume(pv);
				vios.setReference_PhysicalVolume_InstalledOSPhysicalVolume(pv);
				log("ViosUtils::findAndUpdateSANVolume() Added logical port to VIO Server ", 10, 3);
			}
			log("ViosUtils::findAndUpdateSANVolume()", 10, 2);
		} catch (Exception e) {
			log("ViosUtils::findAndUpdateSANVolume() Exception Occured:" + e.getMessage(), 20, 2);
			StackTraceElement[] stes = e.getStackTrace();
			for (int i = 0; i < stes.length; i++) {
				log("\n " + stes[i], 20, 3);
			}
			throw new PIHscClientException("8016", "PIHscCmdLineBundle", "COMMAND_LINE_ERROR",null);
		}
		return retval;
	}
	
	/**
	 * Returns the first PhysicalVolume whose associated SANVolume equals san, or null. Volumes
	 * without an association are skipped.
	 */
	private PhysicalVolume findPhysicalVolume(SANVolume san) {
		log("ViosUtils::findPhysicalVolume() SAN-based", 10, 1);
		PhysicalVolume retpv = null;
		List pvlist = dt.getSystemObjects(LogicalEntity.CATEGORY, "PhysicalVolume");
		if (pvlist != null) {
			for (int j = 0; j < pvlist.size(); j++) {
				PhysicalVolume pv = (PhysicalVolume)pvlist.get(j);
				if (pv.getReference_SANVolume_AssociatedSANVolume() != null) {
					if (pv.getReference_SANVolume_AssociatedSANVolume().equals(san)) {
						retpv = pv;
						log("ViosUtils::findPhysicalVolume() pv : " + retpv, 10, 2);
						return retpv;
					}
				}
			}
		}
		log("ViosUtils::findPhysicalVolume() PhysicalVolume not found for SAN volume", 10, 2);
		return retpv;
	}
	
	/**
	 * Same search as the SAN-based overload, but matched on the associated Disk.
	 */
	private PhysicalVolume findPhysicalVolume(Disk disk) {
		log("ViosUtils::findPhysicalVolume() Disk-based", 10, 1);
		PhysicalVolume retpv = null;
		List pvlist = dt.getSystemObjects(LogicalEntity.CATEGORY, "PhysicalVolume");
		if (pvlist != null) {
			for (int j = 0; j < pvlist.size(); j++) {
				PhysicalVolume pv = (PhysicalVolume)pvlist.get(j);
				if (pv.getReference_Disk_AssociatedDisk() != null) {
					if (pv.getReference_Disk_AssociatedDisk().equals(disk)) {
						retpv = pv;
						log("ViosUtils::findPhysicalVolume() pv : " + retpv, 10, 2);
						return retpv;
					}
				}
			}
		}
		log("ViosUtils::findPhysicalVolume() PhysicalVolume not found for Disk", 10, 2);
		return retpv;
	}
	
	/**
	 * Finds the Ethernet port for location code loc within the slots the profile owns and updates
	 * its logical port's MAC, or creates a hardware and logical port pair under the slot's PCILAN.
	 * The logical port is recorded in portMap under loc unless that key is already present.
	 * Returns null when no owned slot matches or the slot has no PCILAN.
	 */
	private EthernetPort findAndUpdateEthernet(String loc, String mac, String profUID, String parentDRC, HashMap portMap) throws PIHscClientException {
		log("ViosUtils::findAndUpdateEthernet()", 10, 1);
		log("ViosUtils::findAndUpdateEthernet() :  drc : " + loc + " mac : " + mac + " profUID : " + profUID + " parentDrc : " + parentDRC, 10, 3);
		EthernetPort retval = null;
		try {
			List reqslots = getAllSlotsOwnedByProfile(profUID);
			log("ViosUtils::findAndUpdateEthernet() Profile Owned Slots List " + reqslots, 10, 3);
			String portlocnametofind = "";
			String portlocname = new String();
			String slot2search = loc;
			// Example: "U78A0.001.1234567-P1-C13-T1" splits into 4 parts and gives
			// portlocnametofind "P1-C13-T1" and portlocname "T1"; "U78A0.001.1234567-P1-T2" splits
			// into 3 and gives "P1-T2".
			String[] tmp = loc.split("-");
			//CASE A: location code of a port directly on the backplane, e.g. <unit>-P1-T2
			if ( (tmp.length == 3) && tmp[2].indexOf("T") >= 0) {
					portlocnametofind = tmp[1] + "-" + tmp[2];
					portlocname = tmp[2];
			}
			//CASE B: location code of a port on an adapter, e.g. <unit>-P1-C13-T1
			if (parentDRC == null) {
				log("ViosUtils::findAndUpdateEthernet() parent not found", 10, 3);
				// tmp[3] must be longer than one character and contain "T", so a bare "T" without
				// a port number is not treated as a port.
				if ((tmp.length == 4) && (tmp[3] != null) && (tmp[3].length() > 1) && (tmp[3].indexOf("T") >= 0)) {
					portlocnametofind = tmp[1] + "-" + tmp[2] + "-" + tmp[3];
					portlocname = tmp[3];
					// Example: loc "U78A0.001.1234567-P1-C13-T1" gives slot2search
					// "U78A0.001.1234567-P1-C13".
					slot2search = loc.substring(0, loc.lastIndexOf("-")); // no parent: search the adapter slot, the port name follows the last '-'
				}
			} else {
				log("ViosUtils::findAndUpdateEthernet() parent found", 10, 3);
				if ((tmp.length == 4) && (tmp[3] != null) && (tmp[3].length() > 1) && (tmp[3].indexOf("T") >= 0)) {
					portlocname = tmp[3];
					portlocnametofind = tmp[1] + "-" + tmp[2] + "-" + tmp[3];
				}
				slot2search = parentDRC; // parent found: search for the port in the parent
			}
			log("ViosUtils::findAndUpdateEthernet() Ethernet drctosearch : " + slot2search + " portname : " + portlocname + " backplaneAndPortname : " + portlocnametofind, 10, 3);
			// Without a recognized pattern, portlocnametofind stays "" and only a logical port
			// with an empty location code can match; otherwise a new port with an empty location
			// code is created.
			for (int i = 0; i < reqslots.size(); i++) {
				Reference ref = (Reference)reqslots.get(i);
				Slot slot = (Slot)ref.get_systemObject();
				log("ViosUtils::findAndUpdateEthernet() slot " + slot.getPropValue_drc_name(), 10, 3);
				if (slot2search.equals(slot.getPropValue_drc_name())) {
					log("ViosUtils::findAndUpdateEthernet() SLOT Match using Ethernet DRC to search " + slot2search, 10, 3);
					List slotkids = slot.getChildren();
					for (int j = 0; j < slotkids.size(); j++) {
						// Only the first PCILAN child of the matching slot is examined, because
						// both branches inside return.
						if (slotkids.get(j) instanceof PCILAN) {
							PCILAN pci = (PCILAN)slotkids.get(j);
							log("ViosUtils::findAndUpdateEthernet() PCILAN system object found " + pci, 10, 3);
							List potentialeth = pci.getChildren_EthernetPort();
							log("ViosUtils::findAndUpdateEthernet() EthernetPorts for PCILAN " + potentialeth, 10, 3);
							if (potentialeth != null && potentialeth.size() > 0) {
								log("ViosUtils::findAndUpdateEthernet() Attempting to update potentially found EthernetPorts PortName " + portlocname + " Ethernet port list size " + potentialeth.size(), 10, 3);
								for (int k = 0; k < potentialeth.size(); k++) {
									EthernetPort ethport = (EthernetPort)potentialeth.get(k);
									log("ViosUtils::findAndUpdateEthernet() Hardware:Ethernetport is " + ethport.toString(), 10, 3);
									List logicalentities = ethport.getReverseRefs(com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort.CATEGORY, "EthernetPort");
									log("ViosUtils::findAndUpdateEthernet() Getting reverse ref for Hardware:Ethernetport " + logicalentities, 10, 3);
									if (logicalentities != null && logicalentities.size() > 0) {
										log("ViosUtils::findAndUpdateEthernet() LogicalEntity:Hardware port size is " + logicalentities.size(), 10, 3);
										// Only the first reverse reference is checked; if a
										// hardware port has more than one logical port, the others
										// are ignored.
										com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort lep = (com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort)((Reference)logicalentities.get(0)).get_systemObject();
										log("ViosUtils::findAndUpdateEthernet() LogicalEntity:Hardware port name is " + lep.getPropValue_location_code(), 10, 3);											
										if (portlocnametofind.equals(lep.getPropValue_location_code())) {
											log("ViosUtils::findAndUpdateEthernet() Ethernet Port Match " + portlocname, 10, 3);
											// An unparsable MAC is logged and skipped, so the
											// match still succeeds and keeps the old MAC.
											if (mac != null) {
												HexString hexmac = null;
												try {
													hexmac = new HexString(mac);
												} catch (Exception e) {
													log("ViosUtils::findAndUpdateEthernet() mac value not hex :" + mac, 10, 3);
												}
												if (hexmac!=null) {
													lep.setPropValue_macAddress(hexmac);
												} 
											}
											// The location code is non-null here because it just
											// equaled portlocnametofind, so this rewrites the same
											// value.
											if (lep.getPropValue_location_code() != null) {
												lep.setPropValue_location_code(portlocnametofind);
											}
											if (portMap != null) {
												if (!portMap.containsKey(loc)) {
													portMap.put(loc, lep);
												}
											}
											retval = ethport;
											log("ViosUtils::findAndUpdateEthernet() A port : " + retval, 10, 2);											
											return retval;
										}
									}
								}
							} 
							log("ViosUtils::findAndUpdateEthernet() No Matching EthernetPort Found", 10, 3);											
							// Reached when no existing port matched; the new hardware port has no
							// location properties of its own, and its location is held only by the
							// logical port.
							EthernetPort hwethport = new EthernetPort(dt);
							com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort lep = new com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort(dt);
							if (mac != null) {
								HexString hexmac = null;
								try {
									hexmac = new HexString(mac);
								} catch (Exception e) {
									log("ViosUtils::findAndUpdateEthernet() mac value not hex :" + mac, 10, 3);						
								}
								if (hexmac!=null) {
									lep.setPropValue_macAddress(hexmac);
								} 
							}
							
							lep.setPropValue_location_code(portlocnametofind);
							lep.setReference_EthernetPort_physicalPort(hwethport);
							log("ViosUtils::findAndUpdateEthernet() EthernetPort Created " + hwethport, 10, 3);											
							pci.addChild_EthernetPort(hwethport);
							if (portMap != null) {
								if (!portMap.containsKey(loc)) {
									portMap.put(loc, lep);
								}
							}
							VIOServerPartitionProfile vsp = (VIOServerPartitionProfile)dt.getSystemObject(profUID);
							log("ViosUtils::findAndUpdateEthernet() Trying to see if there are any OS " + profUID, 10, 3);											
							// When the profile already references its VIOServer, the logical port
							// goes there and the description search below is skipped.
							if (vsp.getReference_VIOServer_OS() != null) {
								log("ViosUtils::findAndUpdateEthernet() Matching OS Found as reference from Profile " + profUID, 10, 3);											
								vsp.getReference_VIOServer_OS().addChild_EthernetPort(lep);
								retval = hwethport;
								log("ViosUtils::findAndUpdateEthernet() B port : " + retval, 10, 2);											
								return retval;
							}
							
							List syslist = dt.getSystemObjects(VIOServer.CATEGORY, "OperatingSystem:VIOServer");
							VIOServer vios = null;
							if (syslist != null) {
								for (int k = 0; k < syslist.size(); k++) {
									VIOServer tmpvios = (VIOServer)syslist.get(k);
									if (tmpvios.getPropValue_description() != null
											&& tmpvios.getPropValue_description().equals(profUID)) {
										log("ViosUtils::findAndUpdateEthernet() Matching OS Found " + profUID, 10, 3);
										vios = tmpvios;
										break;
									}
								}
							}
							if (vios == null) {
								log("ViosUtils::findAndUpdateEthernet() No VIO Server reference found ", 10, 3);
								vios = new VIOServer(dt);
								vios.setPropValue_description(profUID);
								vios.addChild_EthernetPort(lep);
								List syslist1 = dt.getSystemObjects(com.ibm.p2v.viewer.csdmlbeans.system.System.CATEGORY,
										com.ibm.p2v.viewer.csdmlbeans.system.System.TYPE);
								if (syslist1 != null && syslist1.size() > 0) {
									com.ibm.p2v.viewer.csdmlbeans.system.System sys = (com.ibm.p2v.viewer.csdmlbeans.system.System)syslist1.get(0);
									log("ViosUtils::findAndUpdateEthernet() Added VIO Server as child of System " + sys, 10, 3);
									sys.addChild_OperatingSystem(vios);
								}
							} else {
								log("ViosUtils::findAndUpdateEthernet() Adding logical port to VIO Server ", 10, 3);
								vios.addChild_EthernetPort(lep);
							}
							retval = hwethport;
							log("ViosUtils::findAndUpdateEthernet() C port : " + retval, 10, 2);											
							return retval;
						}
					}
				}
			} 
		} catch (PIHscClientException pi) {
			log("ViosUtils::findAndUpdateEthernet() : " + pi.getMessage(), 20, 2);
			throw pi;
		} catch (Exception e) {
			log("ViosUtils::findAndUpdateEthernet() Exception Occured:"
					+"Failed to obtain ethernet information from VIOS.", 20, 2);
			StackTraceElement[] stes = e.getStackTrace();
			for (int i = 0; i < stes.length; i++) {
				log("\n " + stes[i], 20, 3);
			}
			throw new PIHscClientException("8016", "PIHscCmdLineBundle", "COMMAND_LINE_ERROR",null);
		}
		log("ViosUtils::findAndUpdateEthernet() returning null", 10, 2);
		return retval;
	}

	/**
	 * Collects Reference objects for the slots the profile owns: every PCISlot when all_resources
	 * is set, otherwise its required slots followed by its desired slots. Returns an empty list
	 * for a missing profile. Callers may get duplicates if a slot is both required and desired.
	 */
	private List getAllSlotsOwnedByProfile(String profUID)
			throws PIHscClientException {
		log("ViosUtils::getAllSlotsOwnedByProfile()", 10, 1);
		List reqslots=new Vector();
		Object obj =null;
		try {
			PartitionProfile profile = (PartitionProfile)dt.getSystemObject(profUID);
			if (profile==null)
			{
				log("ViosUtils::getAllSlotsOwnedByProfile() profile system object got is null", 20, 3);				
			}
			else if(profile.getPropValue_all_resources())
			{
				log("ViosUtils::getAllSlotsOwnedByProfile() all resources are owned by profile", 20, 3);				
				List pciSlots= dt.getSystemObjects(PCISlot.CATEGORY, "Slot:PCISlot");
				PCISlot pciSlot=null;
				if (pciSlots!=null)
				{
					for (int i=0;i<pciSlots.size();i++)
					{
						if (pciSlots.get(i) instanceof PCISlot)
						{
							pciSlot = (PCISlot)pciSlots.get(i);
							log("ViosUtils::getAllSlotsOwnedByProfile() PCISlot: " + pciSlot, 20, 3);				
							// Wraps each slot in a Reference tagged "desired" so callers can treat
							// this list like the profile's own slot references and call
							// get_systemObject on each entry.
							Reference ref = new Reference();
							ref.set_systemObject(pciSlot);
							ref.set_refType("desired");
							ref.set_refId(pciSlot.getID());
							// Writes into the list the store returned. Entries that are not
							// PCISlot stay unwrapped, and the (Reference) cast in
							// findAndUpdateEthernet then fails for them.
							pciSlots.set(i, ref);
						}
					}
					reqslots.addAll(pciSlots);
				}
			}
			else
			{
				log("ViosUtils::getAllSlotsOwnedByProfile() not all resources are owned by profile", 20, 3);				
				List reqslots1 = profile.getReferences_Slot_required();
				if (reqslots1!=null)
				{
				reqslots.addAll(reqslots1);
				}
				List desslots = profile.getReferences_Slot_desired();
				if (desslots!=null)
				{
				reqslots.addAll(desslots);
				}
				
			}
			if (reqslots == null)
			{
				log("ViosUtils::getAllSlotsOwnedByProfile() Profile does not own required or desired slots:", 20, 3);
				log("ViosUtils::getAllSlotsOwnedByProfile() reqslots: " + reqslots + "", 20, 3);
			}
			log("ViosUtils::getAllSlotsOwnedByProfile() reqslots: " + reqslots + "", 20, 3);
			log("ViosUtils::getAllSlotsOwnedByProfile()", 10, 2);
		} catch (Exception e) {
			log("ViosUtils::getAllSlotsOwnedByProfile() Exception Occured:"
					+"Failed to obtain any required or desired slots from VIOS partition profile.", 
					20, 2);
			StackTraceElement[] stes = e.getStackTrace();
			for (int i = 0; i < stes.length; i++) {
				log("\n " + stes[i], 20, 3);
			}
			throw new PIHscClientException("8016", "PIHscCmdLineBundle", "COMMAND_LINE_ERROR",null);
		}
		log("ViosUtils::getAllSlotsOwnedByProfile()", 10, 2);
		return reqslots;
	}

}
