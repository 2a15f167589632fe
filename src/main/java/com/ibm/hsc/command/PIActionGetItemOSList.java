/*
 * Builds the tree of OS-install action items for one system plan. getList loads the plan's data
 * store through a cache entry keyed by the handle. It walks the plan's partitions and calls
 * createProfOSItem for each profile that carries an OS, and items for hosted partitions hang under
 * their host's item. createProfOSItem branches on the OS type (VIOS, AIX or Linux) and resolves
 * the install resource, the network-boot port location and slot, and the install disk. For VIOS it
 * also adds child items for backing devices, storage pools, etherchannels and shared ethernet
 * adapters, then flags the last pending one. Undeployed VIOS pieces set the handle's
 * required-confirmation flag, which is state shared with the caller.
 */
package com.ibm.hsc.command;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Backplane;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Disk;
import com.ibm.p2v.viewer.csdmlbeans.hardware.FibreChannel;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapterPhysicalPort;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCICard;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCISlot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Slot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Unit;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.BackingDevice;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetInstallResource;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.HostEthernetAdapterLogicalPort;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.LogicalEntity;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.LogicalVolume;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.OSInstallResource;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.PhysicalVolume;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.SANVolume;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.StoragePool;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.VolumeGroup;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.vSCSIVolumeMapping;
import com.ibm.p2v.viewer.csdmlbeans.software.AIX;
import com.ibm.p2v.viewer.csdmlbeans.software.Linux;
import com.ibm.p2v.viewer.csdmlbeans.software.OperatingSystem;
import com.ibm.p2v.viewer.csdmlbeans.software.VIOServer;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.AIXLinuxPartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.EtherChannel;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.PartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.SharedEthernetAdapter;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VIOServerPartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualLAN;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSCSIClient;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * 
 * List of OS and the OS pieces defined by the system plan file
 * 
 * - OS description (version, install resource) and the
 * ethernet adapter to use for network boot
 * 
 * IF the OS is VIOS - list of storage pools, backing devices,
 * etherchannels and shared ethernet adapters to be included
 * 
 * @see com.ibm.hsc.command.PIActionableItem
 * @see com.ibm.hsc.command.PIActionableItemProfileOS
 * @see com.ibm.hsc.command.PIActionableItemProfileVIOSInstall
 * @see com.ibm.hsc.command.PIActionableItemProfileAIXInstall
 * @see com.ibm.hsc.command.PIActionableItemProfileLINUXInstall
 */
public class PIActionGetItemOSList {

	/**
	 * Resource bundle for command line
	 */
	public final static String CMD_LINE_BUNDLE = "PIHscCmdLineBundle";

	// Name for SAN volumes since unknown
	private final static String SAN_VOLUME_UNKNOWN_LOCATION_CODE = "SAN Volume";



	/**
	 * build the list of OS install action items for the partitions in the plan
	 * 
	 * @param handle
	 * @param hmcToNonSNISSPMap
	 */
	public static Vector getList(PIActionHandle handle, Hashtable hmcToNonSNISSPMap) throws PIHscClientException, Exception {
		// Each traced method pushes a trace level on entry and pops it just before returning.
		// getList has a single return, so any new exit path must pop as well to keep the trace
		// levels balanced.
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionGetItemOSList:getList with handle: " + handle.toString());
		// On the first call for this handle, a cache entry is built from the handle's file name,
		// plan UID and system name, then stored under the handle's cache value. Later calls reuse
		// the stored entry and the data store it already loaded.
		if (PISystemPlanDeployCache.retrieve(handle.getDataCacheHandleValue()) == null) {
			PISystemPlanDeployCacheData mapData = new PISystemPlanDeployCacheData(handle.getFileName(), 
					handle.getplanUID(), handle.getSysName());
			PISystemPlanDeployCache.store(mapData, handle.getDataCacheHandleValue());
		}
		// The entry is fetched from the cache again in both cases, so the first-call path and the
		// cached path work on the same stored instance.
		PISystemPlanDeployCacheData mapData = PISystemPlanDeployCache.retrieve(handle.getDataCacheHandleValue());
		// lds is the plan file's data store. Every plan UID used below, whether for a partition,
		// profile, backing device, storage pool, etherchannel or SEA, is turned into its bean
		// through lds.getSystemObject.
		DataStore lds = mapData.getPlanFileDataStore();
		com.ibm.p2v.viewer.csdmlbeans.system.System syst  = 
			(com.ibm.p2v.viewer.csdmlbeans.system.System) lds.getSystemObject(handle.getplanUID());
		
		
		// sysName and filename are passed unchanged into every item that createProfOSItem builds.
		String sysName = handle.getSysName();
		String filename = handle.getFileName();
		
		// Set the partition list in the mapData
		mapData.setSystemPlanList(handle.getFileName(), handle.getplanUID());
		
		// setSystemPlanList must run before this read so the list reflects this plan's file and
		// UID. The vector mixes PISystemPlanObj kinds, and the instanceof test below drops every
		// entry that is not a partition.
		Vector aalist = mapData.getSystemPlanList();
		
		// Result list of top-level OS install items, one per profile that carries an OS. Items for
		// hosted partitions are attached as children of their host's item, if the host has one.
		Vector al = new java.util.Vector();
		com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition lvirt_part = null;
		com.ibm.p2v.viewer.csdmlbeans.virtualEntity.PartitionProfile lvirt_prof = null;
		com.ibm.p2v.viewer.csdmlbeans.logicalEntity.PhysicalVolume lphysvol = null;
		com.ibm.p2v.viewer.csdmlbeans.logicalEntity.LogicalVolume llogvol = null;
		com.ibm.p2v.viewer.csdmlbeans.software.OperatingSystem los = null;
		// Items are appended in plan-list order, and within a partition in profile order, so the
		// order of the returned vector follows the plan's order.
		for (int p = 0; p < aalist.size(); p++) {
			PISystemPlanObj part = (PISystemPlanObj)aalist.get(p);
			if (part instanceof PISystemPlanObjPart) {
				PISystemPlanObjPart objpart = (PISystemPlanObjPart) part;
				if (PISystemPlanUtils.isTracing())
					PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList:look at partition UID: look at any OS for  "+ objpart.getUID() + 
							" partition number " + objpart.getPartitionId() + " is implemented " + objpart.isImplemented());
				// A partition is processed only when it is already implemented or its UID is a key
				// in hmcToNonSNISSPMap. Otherwise the continue skips both its profiles and the
				// partitions it hosts.
				if (!objpart.isImplemented() && !hmcToNonSNISSPMap.containsKey(objpart.getUID())) {
					continue;
				}
				// The vector holds PISystemPlanObjPartProf entries; the cast in the loop relies on
				// that.
				Vector alob = objpart.getProfiles();
				// aosf is reset for each partition, so hosted items can never attach to an item
				// made for an earlier partition.
				PIActionableItemProfileOS aosf = null;
				
				if (PISystemPlanUtils.isTracing())
					PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList:look at partition profiles for partition with UID: " + 
							objpart.getUID() + " partition number " + objpart.getPartitionId() +
							" with " + alob.size() + " profiles.");
				for (int k = 0; k < alob.size(); k++) {
					PISystemPlanObjPartProf objprof = (PISystemPlanObjPartProf) alob.get(k);
					if (!objprof.hasSystemPlanOS()) {
						// nothing to add
						continue;
					}
					if (PISystemPlanUtils.isTracing())
						PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList: partition profile "
								+ objprof.getProfileName() + " partition number " + objpart.getPartitionId() + " has OS install so create action item. ");
					// aosf keeps the last item created for this partition's profiles with an OS.
					// The hosted-partition block below attaches its items to that item.
					PIActionableItemProfileOS profItem =  createProfOSItem(objprof.getSystemPlanOS(), lds, objpart, objprof, 
							filename, sysName, handle);
					if (profItem != null)
						aosf = profItem;
					
					// add to the osList
					al.add(profItem);
				} // end for all profiles of the partition
				// Hosted partitions are handled after all of the host's own profiles. Their OS
				// items therefore hang under the host's last OS item.
				if (objpart.isHost()) {
					// The hosted partitions are PISystemPlanObjPart entries, and they are
					// processed with the same rules as top-level ones.
					Vector v = objpart.getHostedPartitions();
					if (PISystemPlanUtils.isTracing())
						PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList: partition with UID: " + 
								objpart.getUID() + " partition number " + objpart.getPartitionId() +
								"is hosting partition so look at hosted. ");
					for (int i = 0; i < v.size(); i++) {
						PISystemPlanObjPart hobj = (PISystemPlanObjPart) v.get(i);
						// get the id of the hosting partition
						Object vobj = (Object) lds.getSystemObject(objpart.getUID());
						Partition partition = (Partition) vobj;
						int lpKey = partition.getPropValue_id().intValue();
						String lpmame = partition.getID();
						// Hosted partitions pass the same implemented-or-mapped test. One that
						// fails is skipped without affecting its siblings.
						if (!hobj.isImplemented() && !hmcToNonSNISSPMap.containsKey(hobj.getUID())) {
							continue;
						}
						
						// get the array of partition objects
						Vector alobp = hobj.getProfiles();
						if (PISystemPlanUtils.isTracing())
							PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList:look at hosted partition profiles for hosted partition with UID: " + 
									hobj.getUID() + " hosted partition number " + hobj.getPartitionId() + 
									" with " + alobp.size() + " profiles.");
						// Only profiles with an OS produce an item. Several qualifying profiles of
						// one hosted partition all become children of the same host item.
						for (int n = 0; n < alobp.size(); n++) {
							PISystemPlanObjPartProf hobjprof = (PISystemPlanObjPartProf) alobp.get(n);
							if (!hobjprof.hasSystemPlanOS()) {
								// nothing to add
								continue;
							}
							if (PISystemPlanUtils.isTracing())
								PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList: partition profile "
										+ hobjprof.getProfileName() + " hosted partition number " + hobj.getPartitionId() + 
										" has OS install so create action item. ");

							// The hosted partition itself (hobj), not the host, is passed in, so
							// the item carries the hosted partition's name and id.
							PIActionableItemProfileOS hositem = createProfOSItem(hobjprof.getSystemPlanOS(), lds, hobj, hobjprof, filename, 
									sysName, handle); 
							// Hosted OS items become children of the host's item. If the host has
							// no item, they are added to the returned top-level list instead.
							if (aosf != null)
								aosf.addChild(hositem);
							else
								al.add(hositem);
						}
					}
				}
			}
		}
		// This pop closes the level opened by the push at the start of getList.
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionGetItemOSList:getList");

		// The vector holds top-level OS items. VIOS items carry their provisioning children, and a
		// host's last item also carries the items of its hosted partitions.
		return al;
	}

	/**
	 * createProfOSItem builds the install item for one profile. The partition and profile beans
	 * are resolved from lds by UID and cast without checks, so the UIDs must name a Partition and
	 * a PartitionProfile. The result is null when no OS branch matches. In the VIOS branch, an
	 * undeployed OS also marks the handle for confirmation.
	 */
	private static PIActionableItemProfileOS createProfOSItem(PISystemPlanObjOS hostedOSObj, DataStore lds, PISystemPlanObjPart partition, 
			PISystemPlanObjPartProf profinterface, String filename, String sysName, PIActionHandle handle) throws PIHscClientException {
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionGetItemOSList:createProfOSItem");
		 PIActionableItemProfileOS aosf = null;
		 Vector pvlist = null;
		 // slotName and portLocation stay "" when the OS has no ethernet install resource, or when
		 // it installs over a virtual LAN (slotName only). osInstallOverHEA stays false in those
		 // cases.
		 String slotName = ""; 
		 String portLocation = ""; 
		 boolean osInstallOverHEA = false;
		 	
		 // get partition object
		Object obj = (Object) lds.getSystemObject(partition.getUID());
		Partition part = (Partition)obj;
		// get partition profile object
		Object obj1 = (Object) lds.getSystemObject(profinterface.getUID());
		PartitionProfile prof = (PartitionProfile)obj1;
		
		// process according to the concrete OS type: PISystemPlanObjOSVIOS, PISystemPlanObjOSAIX, PISystemPlanObjOSLINUX
		if (hostedOSObj instanceof PISystemPlanObjOSVIOS) 
		{
			// The VIOS plan object is passed on to createVIOSOSProvisioning, which reads its
			// backing device, storage pool, etherchannel and SEA lists.
			PISystemPlanObjOSVIOS objOSVIO = (PISystemPlanObjOSVIOS)hostedOSObj;
			
			 // Only a profile whose type string is exactly
			 // "PartitionProfile:VIOServerPartitionProfile" is built as a VIOS install. Any other
			 // type only writes a trace, and the method returns null.
			 if(prof.getType().equals("PartitionProfile:VIOServerPartitionProfile"))
			 {
			 	VIOServerPartitionProfile vios = (VIOServerPartitionProfile) prof;
			 	// The OS reference is cast to VIOServer, so the plan must link a VIOServer bean
			 	// here. oslevel is the OS bean's version property, passed to the item as given.
			 	OperatingSystem os = vios.getReference_VIOServer_OS();
			 	String oslevel = os.getPropValue_version();
			 	VIOServer vios_os = (VIOServer)os;

			 	// Get the install resource
				 OSInstallResource oir = vios_os.getReference_OSInstallResource_InstallImageResource();
				 String installResource = "";
				 // installResource stays "" when there is no install resource or it has no name.
				 // The startsWith test below is case-sensitive: "viosImage" becomes "VIOS", but
				 // "VIOSImage" is kept as it is.
				 if(oir != null && oir.getPropValue_resourcename() != null)
				   installResource = oir.getPropValue_resourcename();
				 
				 // install resource names starting with vios are shown as VIOS
				 if(installResource.startsWith("vios"))
					 installResource = "VIOS";
			 
			 	// The item label comes from the command-line bundle key CSDML_FILE_OS_LABEL, with
			 	// "" as the fallback.
			 	String ievliterr1 = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_OS_LABEL", "");
			 	// Both helper methods check the LAN card port before the HEA port, so when both
			 	// are referenced the location and slot come from the LAN card. osInstallOverHEA
			 	// still turns true whenever an LHEA port is referenced.
			 	if (os.getChild_EthernetInstallResource() != null) {
				 	EthernetInstallResource eir = os.getChild_EthernetInstallResource();
				 	portLocation = getEthernetInstallResourcePortLocation(eir);
				 	slotName = getEthernetInstallResourceSlotName(eir);
				 	if (eir.getReference_HostEthernetAdapterLogicalPort_associatedLHEAPort() != null) {
						 if (PISystemPlanUtils.isTracing())
							 PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList:createProfOSItem 6670995 VIOS install ethernet"
									 + " slot  "+ slotName + " port name " + portLocation + " is HEA install ");
						 osInstallOverHEA = true;
				 	}
				 else {
					 if (PISystemPlanUtils.isTracing())
						 PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList:createProfOSItem 6670995 VIOS install ethernet"
								 + " slot "+ slotName + " port name " + portLocation + " is  NOT HEA install ");
			 		osInstallOverHEA = false;
				 	}
			 	}
			 	
			 	// Get the disk install target from the PV
			 	 PhysicalVolume pv = vios_os.getReference_PhysicalVolume_InstalledOSPhysicalVolume();
			 	 Disk d = null;
			 	 SANVolume san = null;
			 	String logLocCode = "";
			 	String sasUnitName = "";
				 // For a disk, the location code is the disk's own code, or else the one
				 // getSASDiskLocCode derives from its SAS parents. sasUnitName is always taken
				 // from the disk. For a SAN volume, the volume's code is used, or else
				 // "backplaneName-slotDrcName" (backplane "BP1" and DRC "C3" give "BP1-C3"). With
				 // neither, logLocCode and sasUnitName stay "".
				 if (vios_os.getReference_PhysicalVolume_InstalledOSPhysicalVolume() !=null )
				 {
					d = pv.getReference_Disk_AssociatedDisk();
					// physical (unknown) or sas
					if (d != null ) {
							logLocCode = d.getPropValue_location_code();
							if (logLocCode == null) 
								logLocCode = PISystemPlanUtils.getSASDiskLocCode(d); // get the location code from the SAS parent/parent
							sasUnitName = PISystemPlanUtils.getSASDiskUnitName(d);
					}
					else {
						// San may have logical location code
						san = pv.getReference_SANVolume_AssociatedSANVolume();
						if (san != null) {
							if (san.getPropValue_location_code() != null)
								logLocCode = san.getPropValue_location_code();
							else
							{
								FibreChannel fca = san.getReference_FibreChannel();
								if (fca != null) {
									// The fibre channel adapter's parent is cast to Slot and that
									// slot's parent to Backplane. A plan with a different
									// hierarchy would fail on these casts.
									Slot slot = (Slot) fca.getParent();
									if (slot != null) {
										Backplane backplane = (Backplane) slot.getParent();
										if (backplane != null) 
											logLocCode = backplane.getPropValue_name() + "-" +slot.getPropValue_drc_name();
									}
								}
							}
						}
					}
			 		}
				 
				 if (PISystemPlanUtils.isTracing())
					 PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList:createProfOSItem Ready to create PIActionableItemProfileVIOSInstall " +
							 		"ethernet slot number (aka ethernetdrc) is "+ slotName + 
							 		" port name (logicalentity location code) is " + portLocation + 
							 		" disk logical location code is " + logLocCode);
					
					// The VIOS item gets the slot name before the port location, which is the
					// reverse of the AIX and Linux constructors. The cache handle value is passed
					// as its decimal string.
					PIActionableItemProfileVIOSInstall aosavf = new PIActionableItemProfileVIOSInstall(hostedOSObj.getUID(),
								filename, sysName, part.getPropValue_name(), prof.getPropValue_name(), part.getPropValue_id().toString(),
								installResource, oslevel, Long.toString(handle.getDataCacheHandleValue()),
									hostedOSObj.isImplemented(), ievliterr1, false, true,
									osInstallOverHEA, slotName, portLocation,
									logLocCode, sasUnitName);
					aosf = aosavf;
					// ensure the confirmation message is issued for an undeployed OS
					if (!hostedOSObj.isImplemented()) {
						// The confirmation flag lives on the shared handle, so one undeployed
						// piece anywhere in the run is enough to require confirmation.
						handle.setRequiredConfirmation();
						if (PISystemPlanUtils.isTracing())
							PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList:createProfOSItem undeployed OS with UID: "
							 		+ hostedOSObj.getUID() + " need confirmation message");
					}
					
					// The install-resource child is only made when a resource name exists, and it
					// uses installResource after any rename to "VIOS".
					if(oir != null && oir.getPropValue_resourcename() != null)
						aosavf.setOsinstallresourceitem(new PIActionableItemOSInstallResource("",
								installResource, false, oir.getPropValue_value(), oir.getPropValue_resourcedescription(), "", false));
					
					// create the VIOS virtual provisioning
					createVIOSOSProvisioning(aosavf,
							objOSVIO, lds, partition, profinterface, filename, sysName, 
							handle, prof);
			// Find the last item added for VIOS
					PIActionableItem pai = findLastActionItem(aosf);
					
					// findLastActionItem must run after createVIOSOSProvisioning because it
					// inspects the children added there. The flag is set only when the found item
					// is a PIActionableItemVIOSVirtualDev; a null result leaves everything
					// unmarked.
					if (pai != null && pai instanceof PIActionableItemVIOSVirtualDev) {
						((PIActionableItemVIOSVirtualDev)pai).setLastitem(true);
						if (PISystemPlanUtils.isTracing())
							PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList:createProfOSItemsetting last_item to true");	
					}
 
	}
			 else {
				 if (PISystemPlanUtils.isTracing())
					 PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList:createProfOSItem - somehow have OS that is not " +
					 		"VIOS on a VIOS partition type !!");	
			 }
		} // end if OS is VIOS
		else if (hostedOSObj instanceof PISystemPlanObjOSAIX) 
		{ 
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList:createProfOSItem OS is AIX");	
			
			// The profile is cast to AIXLinuxPartitionProfile and its AIX OS reference to AIX, so
			// an AIX plan object must sit on such a profile.
			AIXLinuxPartitionProfile al = (AIXLinuxPartitionProfile) prof;
			OperatingSystem os = (OperatingSystem) al.getReference_AIX_OS();
			AIX aixos = (AIX)os;
			String oslevel = os.getPropValue_version();
			String installResource = "";
			// Get the install resource
			 OSInstallResource oir = aixos.getReference_OSInstallResource_InstallImageResource();
			 if(oir != null && oir.getPropValue_resourcename() != null)
				   installResource = oir.getPropValue_resourcename();
		 	
		 	String ievliterr1 = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_OS_LABEL", "");
		 	boolean vlanInstall = false;
		 	// A virtual LAN reference takes precedence over physical and HEA ports. In that case
		 	// slotName stays "" and osInstallOverHEA stays false, and only portLocation and
		 	// vlanInstall are set.
		 	if (os.getChild_EthernetInstallResource() != null) {
			 	EthernetInstallResource eir = os.getChild_EthernetInstallResource();
			 	if (eir.getReference_VirtualLAN_OSInstallEthernetVirtual() != null) {
			 		VirtualLAN vlnAdapter = eir.getReference_VirtualLAN_OSInstallEthernetVirtual();
			 		 if (PISystemPlanUtils.isTracing())
						 PISystemPlanUtils.cliAddTrace("PIActionableItemProfileOS:getEthernetInstallResourceSlotName using VLAN slot " 
								 + vlnAdapter.getPropValue_slot());
			 	
			 		vlanInstall = true;
			 		 if (PISystemPlanUtils.isTracing())
						 PISystemPlanUtils.cliAddTrace("PIActionableItemProfileOS:getEthernetInstallResourceSlotName 655498  AIX install VLAN slot " 
								 + vlnAdapter.getPropValue_slot());
			 		// The slot label gets the VLAN slot number, and the VLAN label gets ": " plus
			 		// that slot label. portLocation then joins the VLAN label, a space and the
			 		// slot label again, so the slot text appears twice. For example, slot 4 yields
			 		// vlanMsg(": "+slotMsg(4)) + " " + slotMsg(4).
			 		String slotMsg = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_SLOT_LABEL", "", new String[]{vlnAdapter.getPropValue_slot().toString()});
			 		String vlanMsg = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_VLAN_LABEL", "", new String[]{": " +slotMsg});
			 		portLocation = vlanMsg + " " + slotMsg;  // VLAN label followed by the slot label
			 		
			 		 if (PISystemPlanUtils.isTracing())
						 PISystemPlanUtils.cliAddTrace("PIActionableItemProfileOS:getEthernetInstallResourceSlotName 655498  AIX install setting port_lcode to  " 
								 + portLocation);
			 	}
			 		else {
					 	// The non-VLAN path matches the VIOS branch: the LAN card takes precedence
					 	// for location and slot, and the HEA flag follows the LHEA reference
					 	// alone.
					 	portLocation = getEthernetInstallResourcePortLocation(eir);
					 	slotName = getEthernetInstallResourceSlotName(eir);
					 	if (eir.getReference_HostEthernetAdapterLogicalPort_associatedLHEAPort() != null) {
							 if (PISystemPlanUtils.isTracing())
								 PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList:createProfOSItem 6670995 AIX install ethernet"
										 + " slot  "+ slotName + " port name " + portLocation + " is HEA install ");
							 osInstallOverHEA = true;
			 			}
						 else {
							 if (PISystemPlanUtils.isTracing())
								 PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList:createProfOSItem 6670995 AIX install ethernet"
										 + " slot "+ slotName + " port name " + portLocation + " is  NOT HEA install ");
					 		osInstallOverHEA = false;
						 	}
				 	}
		 	}

			 if (PISystemPlanUtils.isTracing())
				 PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList:createProfOSItem Ready to create PIActionableItemProfileAIXInstall ethernet slot number (aka ethernetdrc) is "+ slotName + " port name (logicalentity location code) is " + portLocation);
			// Get the disk install target from the PV
		 	String logLocCode = "";
		 	String sasUnitName = "";
		 	// diskTarget turns true only when the installed-OS physical volume has an associated
		 	// disk. A SAN-backed volume leaves diskTarget false and logLocCode "", unlike the VIOS
		 	// branch, which reads SAN location codes.
		 	boolean diskTarget = false;
		 	boolean vSCSIMapping = false;
		 	String diskUDID = "";
		 	
		 	if (aixos.getReference_PhysicalVolume_InstalledOSPhysicalVolume() != null) {
			 	PhysicalVolume pv = aixos.getReference_PhysicalVolume_InstalledOSPhysicalVolume();
			 	Disk d = null;
				 if (pv.getReference_Disk_AssociatedDisk() !=null )
				 {
					d = pv.getReference_Disk_AssociatedDisk();
				 	logLocCode = d.getPropValue_location_code();
				 	if (logLocCode == null) 
				 		logLocCode = PISystemPlanUtils.getSASDiskLocCode(d); // get the location code from the SAS parent/parent
				 	sasUnitName = PISystemPlanUtils.getSASDiskUnitName(d);
					 diskTarget = true;
					 if (PISystemPlanUtils.isTracing())
						 PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList:createProfOSItem Ready to create PIActionableItemProfileAIXInstall "
						 		+ " installing AIX a specific disk location code " + logLocCode +  " and disk unit name " + sasUnitName);
				 }
		 	}
		 	else { // not installing over a specific disk, maybe over vscsi
		 		if (PISystemPlanUtils.isTracing())
					 PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList:createProfOSItem 644399 - check to see if vSCSI install target for this AIX install. ");
		 	}
		 		
		 	// This check is independent of the disk check above, so an AIX OS can carry both a
		 	// disk target and a vSCSI target.
		 	if (aixos.getReference_VirtualSCSIClient_InstalledVirtualSCSI() !=null) {
		 		if (PISystemPlanUtils.isTracing())
					 PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList:createProfOSItem 644399 - vSCSI install target WAS specified for this AIX install. ");
		 		vSCSIMapping = true;
		 		VirtualSCSIClient vsca = aixos.getReference_VirtualSCSIClient_InstalledVirtualSCSI();
		 		if (PISystemPlanUtils.isTracing())
					 PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList:createProfOSItem 644399 - vSCSI install target is slot " + vsca.getPropValue_slot());
				// diskUDID receives the client adapter's slot number as text; slot 5 gives "5".
				diskUDID = vsca.getPropValue_slot().toString();
		 		}
		 		else
		 		{
		 			if (PISystemPlanUtils.isTracing())
						 PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList:createProfOSItem 644399 - NO install target specified for this AIX install. ");
		 		}
				// Unlike the VIOS item, this constructor takes the port location before the slot
				// name. It also receives a fresh copy of the OS's auto-install file list.
				PIActionableItemProfileAIXInstall aosavf = new PIActionableItemProfileAIXInstall(hostedOSObj.getUID(),
							filename, sysName, part.getPropValue_name(), prof.getPropValue_name(), part.getPropValue_id().toString(),
							installResource, oslevel, Long.toString(handle.getDataCacheHandleValue()),
								hostedOSObj.isImplemented(), ievliterr1, false, true,
								portLocation, slotName, 
								diskTarget, logLocCode, 
								sasUnitName, getAutoInstallList(os),
								vlanInstall, osInstallOverHEA, vSCSIMapping, diskUDID, handle.getSysName());
				aosf = aosavf;
				// No confirmation is requested here for an undeployed AIX OS; only the VIOS branch
				// calls setRequiredConfirmation.
				if(oir != null && oir.getPropValue_resourcename() != null)
					aosavf.setOsinstallresourceitem(new PIActionableItemOSInstallResource("",
							installResource, false, oir.getPropValue_value(), oir.getPropValue_resourcedescription(), "", false));
			 		
				} //end if AIX

		else  if (hostedOSObj instanceof PISystemPlanObjOSLINUX) 
		{ 
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList:createProfOSItem OS is UNIX");	
			PISystemPlanObjOSLINUX objOSL = (PISystemPlanObjOSLINUX)hostedOSObj;
			
			// The cast rules of the AIX branch apply here too, but the Linux OS reference is read
			// and cast to Linux.
			AIXLinuxPartitionProfile al = (AIXLinuxPartitionProfile) prof;
			OperatingSystem os = (OperatingSystem) al.getReference_Linux_OS();
			Linux linxos = (Linux)os;
			String oslevel = os.getPropValue_version();
			String installResource = "";
			// Get the install resource
			 OSInstallResource oir = linxos.getReference_OSInstallResource_InstallImageResource();
			 if(oir != null && oir.getPropValue_resourcename() != null)
				   installResource = oir.getPropValue_resourcename();
		 	
		 	String ievliterr1 = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_OS_LABEL", "");
		 	boolean vlanInstall = false;
		 	if (os.getChild_EthernetInstallResource() != null) {
			 	EthernetInstallResource eir = os.getChild_EthernetInstallResource();
			 	// Unlike AIX, the VLAN case sets portLocation to the VLAN label alone, with the
			 	// slot label placed inside it as the message argument, and no trailing slot label.
			 	if (eir.getReference_VirtualLAN_OSInstallEthernetVirtual() != null) {
			 		VirtualLAN vlnAdapter = eir.getReference_VirtualLAN_OSInstallEthernetVirtual();
			 		 if (PISystemPlanUtils.isTracing())
						 PISystemPlanUtils.cliAddTrace("PIActionableItemProfileOS:getEthernetInstallResourceSlotName using VLAN slot " 
								 + vlnAdapter.getPropValue_slot());
			 	
			 		vlanInstall = true;
			 		 if (PISystemPlanUtils.isTracing())
						 PISystemPlanUtils.cliAddTrace("PIActionableItemProfileOS:getEthernetInstallResourceSlotName 655498  AIX install VLAN slot " 
								 + vlnAdapter.getPropValue_slot());
			 		String slotMsg = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_SLOT_LABEL", "", new String[]{vlnAdapter.getPropValue_slot().toString()});
			 		portLocation = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_VLAN_LABEL", "", new String[]{": " +slotMsg});
			 		if (PISystemPlanUtils.isTracing())
						 PISystemPlanUtils.cliAddTrace("PIActionableItemProfileOS:getEthernetInstallResourceSlotName 655498  AIX install setting port_lcode to  " 
								 + portLocation);
			 	}
			 		else {
					 	// The physical or HEA path matches the AIX one: the LAN card takes
					 	// precedence for location and slot, and the HEA flag follows the LHEA
					 	// reference.
					 	portLocation = getEthernetInstallResourcePortLocation(eir);
					 	slotName = getEthernetInstallResourceSlotName(eir);
					 	if (eir.getReference_HostEthernetAdapterLogicalPort_associatedLHEAPort() != null) {
							 if (PISystemPlanUtils.isTracing())
								 PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList:createProfOSItem 6670995 LINUX install ethernet"
										 + " slot  "+ slotName + " port name " + portLocation + " is HEA install ");
							 osInstallOverHEA = true;
			 			}
						 else {
							 if (PISystemPlanUtils.isTracing())
								 PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList:createProfOSItem 6670995 LINUX install ethernet"
										 + " slot "+ slotName + " port name " + portLocation + " is  NOT HEA install ");
					 		osInstallOverHEA = false;
						 	}
				 	}
		 	}

 
			 if (PISystemPlanUtils.isTracing())
				 PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList:createProfOSItem Ready to create PIActionableItemProfileLINUXInstall " +
				 		"ethernet slot number (aka ethernetdrc) is "+ slotName + " port name (logicalentity location code) is " + portLocation);
			
				// The Linux item has no disk or vSCSI target fields. Its arguments otherwise
				// follow the AIX order, with the port location before the slot name.
				PIActionableItemProfileLINUXInstall aosavf = new PIActionableItemProfileLINUXInstall(hostedOSObj.getUID(),
							filename, sysName, part.getPropValue_name(), prof.getPropValue_name(), part.getPropValue_id().toString(),
							installResource, oslevel, Long.toString(handle.getDataCacheHandleValue()),
								hostedOSObj.isImplemented(), ievliterr1, false, true, portLocation,
								slotName, getAutoInstallList(os),
								vlanInstall, osInstallOverHEA, handle.getSysName());
				aosf = aosavf;
				if(oir != null && oir.getPropValue_resourcename() != null)
					aosavf.setOsinstallresourceitem(new PIActionableItemOSInstallResource("",
							installResource, false, oir.getPropValue_value(), oir.getPropValue_resourcedescription(), "", false));

	} // end if LINUX
		else {
			// No item is made for an unrecognised OS type, and the method returns null.
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList:createProfOSItem - somehow have OS that is not " +
			 		"VIOS, AIX or LINUX!!");	
		}
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionGetItemOSList:createProfOSItem");
		// aosf is null when the OS type matched no branch or a VIOS OS sat on a non-VIOS profile;
		// callers must allow for that.
		return aosf;
	} // end private PIActionableItemProfileOS createProfOSItem
	

	// collect the auto install file names of the OS
	private static Vector getAutoInstallList(OperatingSystem os) {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionGetItemOSList:getAutoInstallList");
		Vector iList = new Vector();
		if (os.getPropValues_autoInstallFile() != null) {
		List valueList = os.getPropValues_autoInstallFile();
			for (int m = 0; m < valueList.size(); m++) {
				iList.add(m, valueList.get(m));
				if (PISystemPlanUtils.isTracing())
					PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList:getAutoInstallList adding " + valueList.get(m));
			}
		}
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionGetItemOSList:getAutoInstallList returning list of " 
		+ iList.size() + " autoinstalfiles names.");
		
		return iList;
	}
	/**
	 * get the port location of an ethernet install target
	 * @param eir
	 * @return
	 */
	private static String getEthernetInstallResourcePortLocation(EthernetInstallResource eir) {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionGetItemOSList:getEthernetInstallResourcePortLocation");
		String portLocation = "";
		// Get the network location target from the EIR
		 if(eir.getReference_EthernetPort_associatedLanCardPort() != null)
		 	 {
			 EthernetPort ep = eir.getReference_EthernetPort_associatedLanCardPort();
			// get the unit name as well as the location code (physicalPort-> pcicard-> pcislot->backplane->unit)
			PCICard pCard = (PCICard) ep.getReference_EthernetPort_physicalPort().getParent();
			PCISlot slot = (PCISlot) pCard.getParent();
			Unit unit = (Unit)((Backplane)slot.getParent()).getParent();
			portLocation = unit.getPropValue_name() + "-" + ep.getPropValue_location_code();
		}
		else {
			if(eir.getReference_HostEthernetAdapterLogicalPort_associatedLHEAPort() != null) {
				// get the physical location code from the HEA physical port
				HostEthernetAdapterLogicalPort lheaPort = eir.getReference_HostEthernetAdapterLogicalPort_associatedLHEAPort();
				HostEthernetAdapterPhysicalPort heaPort = lheaPort.getReference_HostEthernetAdapterPhysicalPort();
				 if (PISystemPlanUtils.isTracing())
					 PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList:getEthernetInstallResourcePortLocation "
							 + " 655498 install resource using LHEA port " +lheaPort.getPropValue_port_ID());
				// Any missing link (physical port, its ethernet attributes or their location code)
				// leaves portLocation as "".
				if (heaPort != null) {
					EthernetPort ethernetPort = heaPort.getReference_EthernetPort_portAttributes();
					if (ethernetPort != null) {
						if (ethernetPort.getPropValue_location_code() != null) {
							//The port location value is the unit name + port location code concatenated with a dash.
							portLocation = PISystemPlanUtils.getEthernetUnitName(ethernetPort) + "-"	+ ethernetPort.getPropValue_location_code();
							 if (PISystemPlanUtils.isTracing())
								 PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList:getEthernetInstallResourcePortLocation " +
								 		" 655498 port_lcode logical location code " + portLocation);
						}
					}
				}
			}
			 // This trace is written on every HEA-or-nothing path, including when a location was
			 // just found.
			 if (PISystemPlanUtils.isTracing())
				 PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList:getEthernetInstallResourcePortLocation 655498 using HEA so no port location");
		}
			 if (PISystemPlanUtils.isTracing())
				 PISystemPlanUtils.cliPopTrace("PIActionGetItemOSList:getEthernetInstallResourcePortLocation"
						 + " port location is: " + portLocation);
	
		return portLocation;
	} /// end private static String getEthernetInstallResourcePortLocation
	
	/**
	 * return the slot location code for an ethernet install resource
	 * @param eir
	 * @return
	 */
	
	private static String getEthernetInstallResourceSlotName(EthernetInstallResource eir) {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionGetItemOSList:getEthernetInstallResourceSlotName");
		String slotName = "";
		// Get the network DRC_target  from the EIR
		 if(eir.getReference_EthernetPort_associatedLanCardPort() != null)
		 	 {
			// The same parent casts as the port-location helper apply: the port's parent must be a
			// PCICard inside a PCISlot.
			PCISlot slot = (PCISlot) ((PCICard)eir.getReference_EthernetPort_associatedLanCardPort().getReference_EthernetPort_physicalPort().getParent()).getParent();
			slotName = slot.getPropValue_number();
			if (PISystemPlanUtils.isTracing())
				 PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList:getEthernetInstallResourceSlotName install resource is ethernet port slot name " 
						+ slotName);
		}
		// Get the HEA DRC from the physical port
		else if(eir.getReference_HostEthernetAdapterLogicalPort_associatedLHEAPort() != null)
			{
			HostEthernetAdapterLogicalPort lheaPort = eir.getReference_HostEthernetAdapterLogicalPort_associatedLHEAPort();
			HostEthernetAdapterPhysicalPort heaPort = lheaPort.getReference_HostEthernetAdapterPhysicalPort();
			 if (PISystemPlanUtils.isTracing())
				 PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList:getEthernetInstallResourceSlotName " +
				 		"install resource using LHEA port " +lheaPort.getPropValue_port_ID());
			if (heaPort != null) {
				EthernetPort ethernetPort = heaPort.getReference_EthernetPort_portAttributes();
				if (ethernetPort != null) {
					if (ethernetPort.getPropValue_location_code() != null) {
						slotName = PISystemPlanUtils.getEthernetUnitName(ethernetPort) + "-"	+ ethernetPort.getPropValue_location_code();
						if (PISystemPlanUtils.isTracing())
							PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList:getEthernetInstallResourceSlotName " +
							"HEALPort logical location code " + slotName);
					}
				}
			}
		}
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionGetItemOSList:getEthernetInstallResourceSlotName: slot name " + slotName);

		return slotName;
	} /// end private static String getEthernetInstallResourceSlotName
	
	/**
	 * createVIOSOSProvisioning adds children to the VIOS item in a fixed order: physical-volume
	 * backing devices, then storage pools (each holding its logical-volume backing devices), then
	 * etherchannels, then SEAs. findLastActionItem depends on this order, because it picks the
	 * last qualifying child.
	 */
	private static void createVIOSOSProvisioning(PIActionableItemProfileVIOSInstall aosavf, 
			PISystemPlanObjOSVIOS os, DataStore lds, PISystemPlanObjPart partition, PISystemPlanObjPartProf profinterface,
			String filename, String sysName, PIActionHandle handle, PartitionProfile prof) {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionGetItemOSList:createVIOSOSProvisioning");
		
		List list = os.getBackingDeviceList();
		if (list != null && !list.isEmpty()) {
			 Vector pvlist = null;
			 BackingDevice lbd = null;
			 PhysicalVolume pv = null;
			 SANVolume sanvol = null;
			 PhysicalVolume pvs = null;
		
			 for (int n = 0; n < list.size(); n++)
			 {
				 PISystemPlanObjBackingDev objbd = (PISystemPlanObjBackingDev) list.get(n);
				 Object obj = (Object) lds.getSystemObject(objbd.getUID()); 
				 lbd = (BackingDevice)obj;
				 
				 // Only backing devices that reference a PhysicalVolume become items in this loop.
				 // Others are skipped here, and logical-volume ones are added under their storage
				 // pool below.
				 if ((pv = lbd.getReference_PhysicalVolume_PhysicalVolumeBackingDevice()) != null)
				 {
					// Create and add the backing device to the action item list
					PIActionableItemVIOSBDPhysicalVolume aviosbdpv = 
							createVIOSVIOSBDPV(objbd, lbd, lds, pv, prof);
					aosavf.addChild(aviosbdpv);
					// Items are built as deployable (the builders pass true), and this clears the
					// flag for devices the plan object says cannot be deployed.
					if (!objbd.canBeDeployed())
						aviosbdpv.setDeployable(false);
					
					// Undeployed physical-volume backing devices and storage pools require
					// confirmation. Etherchannels and SEAs below never set the flag.
					if (!objbd.isImplemented()) {
						handle.setRequiredConfirmation();
						if (PISystemPlanUtils.isTracing())
							PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList:createProfOSItem backing device with UID: "
						 		+ objbd.getUID() + " not implemented need confirmation message.");
					}
					
				 } // end if backing device is PV
				 
			 } // end for all backing devices

		} // end if backing device list is not null or empty
		//   get storage pool list
		 Vector spVector = new Vector();

		 StoragePool sp = null;
		 Vector vList = null;
		 List pSPList = os.getStoragePoolList();
		if (pSPList != null && !pSPList.isEmpty()) {
			 
			 for (int m = 0; m < pSPList.size(); m++)
			 {
				 PISystemPlanObjStoragePool spObj = (PISystemPlanObjStoragePool) pSPList.get(m);
				 Object spobj = (Object) lds.getSystemObject(spObj.getUID()); 
				 sp = (StoragePool)spobj;
				 // The storage pool item is built first so its logical-volume backing devices can
				 // be attached as its children.
				 PIActionableItemVIOSSP aviossp = createVIOSSSP(spObj, sp, lds, prof);
				 
			 //   get the list of BackingDevice under the storage pool
					Vector vbdList = spObj.getBackingDeviceList();
				if (PISystemPlanUtils.isTracing())
					PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList:createProfOSItem  StoragePool Got backingDeviceList is " + vbdList);	
			//   get the Logical Volume under the backing device
					if ((vbdList != null) && !vbdList.isEmpty()) {
						for (int i = 0; i < vbdList.size(); i++) {
							if (PISystemPlanUtils.isTracing())
								PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList:createProfOSItem  Processing backingDeviceList  " + i);	
							PISystemPlanObjBackingDev objbdlv = (PISystemPlanObjBackingDev) vbdList.get(i);
							Object bdlvobj = (Object) lds.getSystemObject(objbdlv.getUID());
							BackingDevice bdlv = (BackingDevice) bdlvobj;
							if (PISystemPlanUtils.isTracing())
								PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList:createProfOSItem  GOT Backing Device is " + bdlv);	
							// Create and add the backing device to the action item list
							PIActionableItemVIOSBDLogicalVolume aviosbdlv = createVIOSVIOSBDLV(objbdlv, bdlv, lds, sp, prof);
							aviossp.addChild(aviosbdlv);
							if (PISystemPlanUtils.isTracing())
								PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList:createProfOSItem  Added backing device as child of  actionItemVIOSSP");	

							if (!objbdlv.canBeDeployed() )
								aviosbdlv.setDeployable(false);
						} // end for all backing devices in the storage pool
					} // end if  the backing device vector is not null or empty
					
					// add the SP under the avf
					aosavf.addChild(aviossp);
					// The deployable flag is changed after the pool has been added to the VIOS
					// item; it still applies because the same object is held there.
					if (!spObj.canBeDeployed())
						aviossp.setDeployable(false);
					// ensure the confirmation message is issued for an undeployed storage pool
					if (!spObj.isImplemented())  {
						handle.setRequiredConfirmation();
						if (PISystemPlanUtils.isTracing())
							PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList:createProfOSItem storage pool UID: " 
									+ spObj.getUID() + " not implemented need confirmation message");
					}
				}//end for all storage pools
		} // end if storage pool list is not null or empty
	
		 // get etherchannel list
		PISystemPlanObjEtherchannel objectech = null;
		EtherChannel echan = null;
		// Each etherchannel plan object is resolved to its bean and added directly under the VIOS
		// item.
		List echannels = os.getEtherChannelList();
		if (echannels != null && !echannels.isEmpty()) {
			String[] destLocationCodeList  = new String[]{};
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList:createProfOSItem etherchannel list size is " + echannels.size());	
				for (int m = 0; m < echannels.size(); m++) {
					objectech = (PISystemPlanObjEtherchannel) echannels.get(m);
					Object echobj = (Object) lds.getSystemObject(objectech.getUID()); 
					echan = (EtherChannel)echobj;
					if (PISystemPlanUtils.isTracing())
						PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList:createProfOSItem calling createVIOSEtherChannel to create etherchannel actionable item " +
								" objetherchannel implemented status " + objectech.isImplemented() + " objetherchannel canbedeployed is " + objectech.canBeDeployed());
					PIActionableItemVIOSEtherChannel aVEch = createVIOSEtherChannel(objectech, echan, lds, prof);
					// add the etherchannel item under the VIOS install item
					aosavf.addChild(aVEch);
					if (!objectech.canBeDeployed())
						aVEch.setDeployable(false);	
				}
		} // end etherchannels list is not null or empty
		
		 // get shared adapter list
		PISystemPlanObjSharedEthAdapter objectsea = null;
		SharedEthernetAdapter sea = null;
		// SEAs come last, so when one is pending and has no children, findLastActionItem can
		// return it unless an earlier pending child has children.
		List seas = os.getSharedEthAdapters();
		if (seas != null && !seas.isEmpty()) {
			for (int m = 0; m < seas.size(); m++) {
				objectsea = (PISystemPlanObjSharedEthAdapter) seas.get(m);
				Object seaobj = (Object) lds.getSystemObject(objectsea.getUID()); 
				sea = (SharedEthernetAdapter)seaobj;
				if (PISystemPlanUtils.isTracing())
					PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList:createProfOSItem calling createVIOSSEA to create SEA actionable item "
							+ "sea systemobject is " + sea +  " objetherchannel implemented status " 
							+ objectsea.isImplemented() + " objetherchannel canbedeployed is " + objectsea.canBeDeployed());
				PIActionableItemVIOSSEA aVSEA = createVIOSSEA(objectsea, sea, lds, prof);
				 // add the shared adapter item under the VIOS install item
				aosavf.addChild(aVSEA);
				if (!objectsea.canBeDeployed())
					aVSEA.setDeployable(false);
			}
		} // end sharedAdapter list is not null or empty
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionGetItemOSList:createVIOSOSProvisioning");

	}
	
	/**
	 * find the last deployable, not implemented item, looking one level into
	 * the last such child that has children of its own
	 * @param pai
	 * @return
	 */
	private static PIActionableItem findLastActionItem(PIActionableItem pai) {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionGetItemOSList:findLastActionItem");
		try {
			PIActionableItem returnItem = null;
			PIActionableItem lastUndeployedParent = null;
			PIActionableItem pai1 = null;
			Vector pui = pai.getChildren();
			if (pui != null) {
				for (int i = 0; i < pui.size(); i++) {
					pai1 = (PIActionableItem)pui.get(i);
					if (pai1.isDeployable() && !pai1.isImplemented())
					{
						returnItem = pai1;
						if (pai1.hasChildren())
							lastUndeployedParent = pai1;		
					}
				}
			}
			// With no pending child that has children, the last pending direct child is returned,
			// or null when none qualifies.
			if (lastUndeployedParent == null) {
				if (PISystemPlanUtils.isTracing())
					PISystemPlanUtils.cliPopTrace("PIActionGetItemOSList:findLastActionItem+returning lastitem " + returnItem
						+ " uid " + returnItem.getId());	
				return returnItem;
			}
			else {
				// Only one level below the chosen parent is searched. returnItem is not reset, so
				// when no grandchild qualifies, the last pending direct child is returned.
				pui = lastUndeployedParent.getChildren();
				for (int i = 0; i < pui.size(); i++) {
					pai1 = (PIActionableItem)pui.get(i);
					if (pai1.isDeployable() && !pai1.isImplemented())
						returnItem = pai1;
				}

				if (PISystemPlanUtils.isTracing())
					PISystemPlanUtils.cliPopTrace("PIActionGetItemOSList:findLastActionItem+returning lastitem " + returnItem
						+ " uid " + returnItem.getId());	
				return returnItem;
			}
		}
		catch (Exception ex) {
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliPopTrace("PIActionGetItemOSList:findLastActionItemreturning null");
			return null;
		}

	}
	
	/**
	 * create the action item for the SEA object
	 * @param sspSEA
	 * @param profinterface
	 */
	private static PIActionableItemVIOSSEA createVIOSSEA(PISystemPlanObjSharedEthAdapter sspSEA, SharedEthernetAdapter lseas, DataStore lds, PartitionProfile profinterface) {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionGetItemOSList:createVIOSSEA");
		Object obj = (Object) profinterface.getParent();
		Partition part = (Partition)obj;
		PIActionableItemVIOSSEA aVSEA = null;
		// get the EthernetPort location codes - there may no longer be a physical port to reference
		String[] lcodeSNISGTList = null;
		EthernetPort lnicrefs = lseas.getReference_EthernetPort_PhysicalAdapterPort();
		if (lnicrefs != null) {
			lcodeSNISGTList = new String[]{lnicrefs.getPropValue_location_code()};
		} else {
			HostEthernetAdapterLogicalPort lheaRef = lseas.getReference_HostEthernetAdapterLogicalPort_LogicalAdapterPort();
			if (lheaRef != null) {
				HostEthernetAdapterPhysicalPort heaPort = lheaRef.getReference_HostEthernetAdapterPhysicalPort();
				if (heaPort != null) {
					EthernetPort heaEthernetPort = heaPort.getReference_EthernetPort_portAttributes();
					if (heaEthernetPort != null)
						lcodeSNISGTList = new String[]{heaEthernetPort.getPropValue_location_code()};
				}
			} // End else if a LHEANIC
			else { // Process etherchannels
				// This path assumes the SEA targets an etherchannel whenever it has neither a
				// physical nor an LHEA port.
				EtherChannel eccRef = lseas.getReference_EtherChannel_TargetDevice();
				List ccAdapterRefs = eccRef.getReferences_EthernetPort_PrimaryAdapterPort();
				if (ccAdapterRefs != null) {
					lcodeSNISGTList = new String[ccAdapterRefs.size()];
					for (int i = 0; i < ccAdapterRefs.size(); i++) {
						Reference ccAdapterRef = (Reference) ccAdapterRefs.get(i);
						lcodeSNISGTList[i] = ((EthernetPort) ccAdapterRef.get_systemObject()).getPropValue_location_code();
					}
				}
				else { // may be LHEA
					ccAdapterRefs = eccRef.getReferences_HostEthernetAdapterLogicalPort_PrimaryLogicalAdapterPort();
					lcodeSNISGTList = new String[ccAdapterRefs.size()];
					for (int i = 0; i < ccAdapterRefs.size(); i++) {
					Reference ccHeaAdapterRef = (Reference) ccAdapterRefs.get(i);
					HostEthernetAdapterLogicalPort heaPort = (HostEthernetAdapterLogicalPort)ccHeaAdapterRef.get_systemObject();
						if (heaPort != null) {
							HostEthernetAdapterPhysicalPort physicalHeaPort = heaPort.getReference_HostEthernetAdapterPhysicalPort();
							if (physicalHeaPort != null) {
								EthernetPort ethernetPort = physicalHeaPort.getReference_EthernetPort_portAttributes();
								if (ethernetPort != null) {
									if (PISystemPlanUtils.isTracing())
										PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList:createVIOSSEA ii:" + i + "  loc_code:" + ethernetPort.getPropValue_location_code()); 
									lcodeSNISGTList[i] = ethernetPort.getPropValue_location_code();
								}
							}
						}
					}
				}
			}
		}
		List vlnList = lseas.getReferences_VirtualLAN_VirtualEthernetAdapter();
		// Virtual adapter slots become strings in list order, so slots 11 and 12 give {"11",
		// "12"}. String.valueOf turns a null slot into "null" instead of throwing.
		String[] vslotSNISGTList = new String[vlnList.size()];
		 for (int i =0; i < vlnList.size(); i++)
		 {
			 Reference r1 = (Reference) vlnList.get(i);
			 VirtualLAN vln = (VirtualLAN) r1.get_systemObject();
			 vslotSNISGTList[i] = String.valueOf(vln.getPropValue_slot());
		 }
		// The default adapter's slot is converted with toString below, so every SEA must reference
		// a default virtual LAN that has a slot.
		VirtualLAN vlnDefault = lseas.getReference_VirtualLAN_DefaultEthernetAdapter();
		
		String sharedEthernetItem = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_SHARED_ADAPTER_LABEL", "");
		
		aVSEA = new PIActionableItemVIOSSEA( lseas.getID(), part.getPropValue_name(),
				part.getPropValue_id(), sspSEA.isImplemented(), lcodeSNISGTList, 
				vslotSNISGTList, vlnDefault.getPropValue_slot().toString(),
				lseas.getPropValue_default_ID(), sharedEthernetItem, true);
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList:createVIOSEtherChannel created PIActionableItemVIOSEtherChannel is "
				+ aVSEA);
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionGetItemOSList:createVIOSSEA");
		return aVSEA;
	} // end private static PIActionableItemVIOSSEA createVIOSSEA

	/**
	 * createVIOSEtherChannel takes primary location codes from the physical ports, or from LHEA
	 * physical-port attributes when that list is null; a broken chain leaves a null entry. The
	 * backup code comes from the physical backup port, or else from the HEA backup, and is "" when
	 * neither resolves.
	 */
	private static PIActionableItemVIOSEtherChannel createVIOSEtherChannel(PISystemPlanObjEtherchannel objectech, 
			EtherChannel anEC, DataStore lds, PartitionProfile profinterface) {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionGetItemOSList:createVIOSEtherChannel");
		Object obj = (Object) profinterface.getParent();
		Partition part = (Partition)obj;
		PIActionableItemVIOSEtherChannel aVEch = null;

		// get the EthernetPort location codes - there may no longer be a physical port to reference
		// process the list of primary ethernet adapters
		List psncRefs = anEC.getReferences_EthernetPort_PrimaryAdapterPort();
		String[] lcodePrimaryList = null;
		if (psncRefs != null)
		{
			lcodePrimaryList = new String[psncRefs.size()];
			for (int k = 0; k < psncRefs.size(); k++)
			{
				EthernetPort nic = (EthernetPort)((Reference)psncRefs.get(k)).get_systemObject();
				lcodePrimaryList[k] = nic.getPropValue_location_code();
			}
		} else { // may be for HEAs instead
			List lheaRefs = anEC.getReferences_HostEthernetAdapterLogicalPort_PrimaryLogicalAdapterPort();
			// This path assumes the LHEA primary list is present whenever the physical list is
			// null.
			lcodePrimaryList = new String[lheaRefs.size()];
			for (int k = 0; k < lheaRefs.size(); k++) {
				HostEthernetAdapterLogicalPort heaPort = (HostEthernetAdapterLogicalPort)((Reference)lheaRefs.get(k)).get_systemObject();
				if (heaPort != null) {
					HostEthernetAdapterPhysicalPort physicalHeaPort = heaPort.getReference_HostEthernetAdapterPhysicalPort();
					if (physicalHeaPort != null) {
						EthernetPort ethernetPort = physicalHeaPort.getReference_EthernetPort_portAttributes();
						if (ethernetPort != null) {
							lcodePrimaryList[k] = ethernetPort.getPropValue_location_code();
						}
					}
				}
			}
		}
		
		// also get the backup adapter location code
		String bkupLocationCode = "";
		EthernetPort nic = anEC.getReference_EthernetPort_BackupAdapterPort();
		if (nic != null) {
			String lcode = nic.getPropValue_location_code();
			if (lcode != null) {
				bkupLocationCode = lcode;
			}
		} else {
			HostEthernetAdapterLogicalPort backupHEA = anEC.getReference_HostEthernetAdapterLogicalPort_BackupLogicalAdapterPort();
			if (backupHEA != null) {
				HostEthernetAdapterPhysicalPort backupHEAPort = backupHEA.getReference_HostEthernetAdapterPhysicalPort();
				if (backupHEAPort != null) {
					EthernetPort bckUpNic = backupHEAPort.getReference_EthernetPort_portAttributes();
					if (bckUpNic != null) {
						String lcode = bckUpNic.getPropValue_location_code();
						if (lcode != null)
							bkupLocationCode = lcode;
					}
				}
			}
		}
		
		// Like the other VIOS children, the item is made deployable and carries the etherchannel
		// bean's ID plus the owning partition's name and id.
		String aECItem = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_ETHERCHANNEL_LABEL", "");
		aVEch = new PIActionableItemVIOSEtherChannel( anEC.getID(), part.getPropValue_name(),
			part.getPropValue_id(), objectech.isImplemented(), lcodePrimaryList,  
			bkupLocationCode, aECItem, true);	
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliAddTrace("PIActionGetItemOSList:createVIOSEtherChannel created PIActionableItemVIOSEtherChannel is "
				+ aVEch);
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionGetItemOSList:createVIOSEtherChannel");

		return aVEch;
	} // end private static PIActionableItemVIOSEtherChannel createVIOSEtherChannel
	
	/**
	 * createVIOSSSP lists the location code of each physical volume in the pool's volume group. A
	 * disk gives its own code, a SAN volume gives the fixed "SAN Volume", and anything else leaves
	 * a null entry. The pool's default flag becomes the text "true" or "false".
	 */
	private static PIActionableItemVIOSSP createVIOSSSP(PISystemPlanObjStoragePool spObj, 
			StoragePool sp, DataStore lds, PartitionProfile profinterface) {
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionGetItemOSList:createVIOSVIOSSP");	
		 Vector pvlist = null;
		Object obj = (Object) profinterface.getParent();
		Partition part = (Partition)obj;
		PIActionableItemVIOSSP aviossp = null;

		// process the list of PhysicalVolume in the VolumeGroup
		VolumeGroup vg = sp.getReference_VolumeGroup_AssociatedVolumeGroup();
		// The pool must reference a volume group; its physical-volume list sizes the array, so the
		// entries stay aligned with the list positions.
		List plist = vg.getReferences_PhysicalVolume_AssociatedPhysicalVolume();
		PhysicalVolume lpRef = null;
		String[] pvlistarray = new String[plist.size()];
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionGetItemOSList:createVIOSVIOSSP " + plist.size());	
		for (int m = 0; m < plist.size(); m++)
		{
			Reference r_pv = (Reference) plist.get(m);
			Object pv = (Object) r_pv.get_systemObject();
			lpRef  = (PhysicalVolume) pv;
			if (lpRef.getReference_Disk_AssociatedDisk() != null)
			{
				Disk ad = lpRef.getReference_Disk_AssociatedDisk();
				pvlistarray[m] = ad.getPropValue_location_code();
			}
			else if (lpRef.getReference_SANVolume_AssociatedSANVolume() != null) {
				// SAN volumes have no known location code
				pvlistarray[m] = SAN_VOLUME_UNKNOWN_LOCATION_CODE;
			}
		}
		
		String aViosSSp = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_STORAGE_POOL_LABEL", "");
		
		// getPropValue_default() and the volume group's size are unboxed or converted without
		// checks, so both must be set in the plan.
		aviossp = new PIActionableItemVIOSSP( sp.getID(), part.getPropValue_name(),
			part.getPropValue_id(), spObj.isImplemented(), 
			sp.getPropValue_default().booleanValue() == true ? "true" : "false", vg.getPropValue_size().toString(),
			vg.getPropValue_size_metric(), pvlistarray, aViosSSp, true);
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionGetItemOSList:createVIOSVIOSSP");	
		return aviossp;
	} // end private static PIActionableItemVIOSSP createVIOSVIOSSP
	
	/**
	 * createVIOSVIOSBDLV takes the vSCSI server adapter slot from the first vSCSIVolumeMapping
	 * that refers back to the backing device, or "" when there is none. It also takes the logical
	 * volume's size and metric, and the name of the storage pool it belongs to.
	 */
	private static PIActionableItemVIOSBDLogicalVolume createVIOSVIOSBDLV(PISystemPlanObjBackingDev objectbd, BackingDevice bd, 
			DataStore lds, StoragePool sp, PartitionProfile profinterface) {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionGetItemOSList:createVIOSVIOSBDLV");	
		PIActionableItemVIOSBDLogicalVolume aviosbdlv = null;
		LogicalVolume lvirt_part = null;
		Object obj1 = null;

		Object obj = (Object) profinterface.getParent();
		Partition part = (Partition)obj;

		String virtSCSIAdapter = "";
		
		String absLogVolLabel = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_BACKING_DEVICE_LABEL", "");
		
		// get the virtual scsi mapping parent to get the server adapter slot
		if (bd.getReverseRefs(LogicalEntity.CATEGORY, "vSCSIVolumeMapping") != null)
		{
			List volMappingList = bd.getReverseRefs(LogicalEntity.CATEGORY, "vSCSIVolumeMapping");
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliPushTrace("PIActionGetItemOSList:createVIOSVIOSBDLVvolMappingList list is "
					+ volMappingList);
			if (volMappingList != null && volMappingList.size() > 0)
			{
				// get the virtualscsimapping parent
				vSCSIVolumeMapping vsvm = (vSCSIVolumeMapping)((Reference)volMappingList.get(0)).get_systemObject();
				if (PISystemPlanUtils.isTracing())
					PISystemPlanUtils.cliPushTrace("PIActionGetItemOSList:createVIOSVIOSBDLVvscsi mapping is " + vsvm);
				virtSCSIAdapter = vsvm.getReference_VirtualSCSIServer_VSCSIServerAdapter().getPropValue_slot().toString();
				if (PISystemPlanUtils.isTracing())
					PISystemPlanUtils.cliPushTrace("PIActionGetItemOSList:createVIOSVIOSBDLVvscsi server adapter number is " + virtSCSIAdapter);
			}
		}
		else
			virtSCSIAdapter = "";
		// The backing device must reference a logical volume, since its size and metric are read
		// without a null check.
		LogicalVolume lVol = bd.getReference_LogicalVolume_LogicalVolumeBackingDevice();
		
		aviosbdlv = new PIActionableItemVIOSBDLogicalVolume(bd.getID(), part.getPropValue_name(), 
				part.getPropValue_id(), objectbd.isImplemented(),
				lVol.getPropValue_size(), lVol.getPropValue_size_metric(),
				sp.getPropValue_name(), virtSCSIAdapter, absLogVolLabel,
				true);
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionGetItemOSList:createVIOSVIOSBDLVcreated PIActionableItemVIOSBDLogicalVolume is "
				+ aviosbdlv);
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionGetItemOSList:createVIOSVIOSBDLV");	
		return aviosbdlv;
	} // end private static PIActionableItemVIOSBDLogicalVolume createVIOSVIOSBDLV
	
	
	/**
	 * createVIOSVIOSBDPV finds the server adapter slot the same way as the logical-volume builder.
	 * The size and metric come from the disk, or else from the SAN volume: a 70 GB disk gives 70
	 * and "GB". With neither, the size is 0 and the metric is "MB".
	 */
	private static PIActionableItemVIOSBDPhysicalVolume createVIOSVIOSBDPV(PISystemPlanObjBackingDev objbd, BackingDevice bd,
			DataStore lds, PhysicalVolume pv, PartitionProfile profinterface) {
		
		Object obj = (Object) profinterface.getParent();
		Partition part = (Partition)obj;
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionGetItemOSList:createVIOSVIOSBDPV");	
	
		String virtSCSIAdapter = "";
		
		PIActionableItemVIOSBDPhysicalVolume aviosbdpv = null;
		String absPhysVolLabel = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_BACKING_DEVICE_LABEL", "");
		// get the virtual scsi mapping parent to get the server adapter slot
		if (bd.getReverseRefs(LogicalEntity.CATEGORY, "vSCSIVolumeMapping") != null)
		{
			List volMappingList = bd.getReverseRefs(LogicalEntity.CATEGORY, "vSCSIVolumeMapping");
			if (volMappingList != null && volMappingList.size() > 0)
				virtSCSIAdapter = ((vSCSIVolumeMapping)((Reference)volMappingList.get(0)).get_systemObject()).
						getReference_VirtualSCSIServer_VSCSIServerAdapter().getPropValue_slot().toString();
		}
		else
			virtSCSIAdapter = "";
		
		int sizeHolder = 0;
		String sizeUnit = "MB";
		if (pv.getReference_Disk_AssociatedDisk() != null)
		{
			Integer size = pv.getReference_Disk_AssociatedDisk().getPropValue_size();
			// A null size leaves 0, but the metric is still read from the same disk or SAN bean.
			if (size != null)
				sizeHolder = size.intValue();
			sizeUnit = pv.getReference_Disk_AssociatedDisk().getPropValue_size_metric();
		}
		else
		{
			if (pv.getReference_SANVolume_AssociatedSANVolume() != null)
			{
				Integer size = pv.getReference_SANVolume_AssociatedSANVolume().getPropValue_size();
				if (size != null)
					sizeHolder = size.intValue();
				sizeUnit = pv.getReference_SANVolume_AssociatedSANVolume().getPropValue_size_metric();
			}
		}
		
		// The item shows the physical volume's own name, along with the owning partition's name
		// and id.
		aviosbdpv = new PIActionableItemVIOSBDPhysicalVolume(bd.getID(), part.getPropValue_name(), 
				part.getPropValue_id(), objbd.isImplemented(),
				sizeHolder, sizeUnit, pv.getPropValue_name(), virtSCSIAdapter, absPhysVolLabel, true);
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionGetItemOSList:createVIOSVIOSBDPV");	
		return aviosbdpv;
	} // end private static PIActionableItemVIOSBDPhysicalVolume createVIOSVIOSBDPV
	
	  } // end public class PIActionGetItemOSList
