package com.ibm.inventory;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.BackingDevice;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.LogicalVolume;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.PhysicalVolume;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.VolumeGroup;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.vSCSIVolumeMapping;
import com.ibm.p2v.viewer.csdmlbeans.software.VIOServer;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.PartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VIOServerPartition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VIOServerPartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSCSIServer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public final class ViosUtils {

	private static String DEFAULT_SIZE_METRIC = "MB";
	private String managedSystemName;
	private static String LEVEL_KEY = "level";
	private static HashMap drcnamecachemapphysical = new HashMap() ;
	private static HashMap drcnamecachemapvirtual = new HashMap() ;

	private HashMap mpioMap = new HashMap();

	private static String[] LDC_HDD_KEYS = { "diskname", "drcname", "size",
			"parentdrc" };

	private static String[] LDC_FC_KEYS = { "disk_name", "size",
	  "vol_name", "reserve_policy", "location_code"};
	private static String[] LDC_SEA_KEYS = { "seaname",
			"physicalethadaptername", "ethchannelname", "defautvirtualadapter",
			"controlchannel", "virtualethernetadapters", "ha_mode", "netaddr",
			"pvid", "threading", "netmask", "inet_address", "nameserver",
			"NameserverDomain", "default_gateway" };

	private static String[] LDC_ETHCH_KEYS = { "ethchname",
			"physicalethernetadapters", "backupadapter", "alternateaddress",
			"autorecovery", "hash_mode", "mode", "netaddr", "num_retry",
			"retry_time", "use_alt_addr", "use_jumbo_frame" };

	private static String[] LDC_SP_KEYS = { "spname", "pvnames", "size",
			"default", "sizemetric" };

	private static String[] LDC_BD_KEYS = { "virtualtargetdevice",
			"vscsiserveradapter", "pvname", "spname", "size",
			"logical_volume_name" };


	private static String[] LDC_ETHERNET_KEYS = { "ethernet_port_name",
		"ethernet_port_parent" };

	private static String[] LDC_FSCSI_KEYS = { "FIBRE_CHANNEL_ADAPTER_NAME",
		"FIBRE_CHANNEL_ADAPTER_PHYSICAL_LOCATION_CODE",
		"error_recov", "dyn_track"};

	/**
	 * This builds a backing device and its vSCSI mapping from one "bd" record. Both objects are
	 * created in the DataStore up front, so every early return removes them again. It returns null
	 * when the adapter, disk or storage pool is not found. Any exception, including one from a
	 * missing record field, is logged and rethrown as PIHscClientException 8016.
	 */
	private BackingDevice setBackingDeviceMapping(DataStore ds,
			PartitionProfile profile, VIOServer vios, HashMap lineTokens)
			throws PIHscClientException {

		log("ViosUtils::setBackingDeviceMapping()", 10, 1);
		try {
			BackingDevice backingDevice = new BackingDevice(ds);
			vSCSIVolumeMapping vscsiVolumeMapping = new vSCSIVolumeMapping(ds);
			String vTargetDeviceName = (String) lineTokens
					.get("virtualtargetdevice");
			if (vTargetDeviceName != null && vTargetDeviceName.length() > 0) {

				vscsiVolumeMapping
						.setPropValue_virtual_target_device_adapter_name(vTargetDeviceName);
			}

			// search for the associated datastore object for
			// vSCSIServer object
			String vscsiAdaptNameFromRMC = (String) lineTokens
					.get("vscsiserveradapter");
			String partitionName = ((Partition) profile.getParent()).getPropValue_name();

			boolean matchfound = false;

			List vscsiServerObjects = ((VIOServerPartitionProfile) profile)
					.getChildren_VirtualSCSI();

			// There is no break here, so if several adapters share the DRC name, the last match
			// becomes the mapping's adapter.
			for (int j = 0; j < vscsiServerObjects.size(); j++) {
				VirtualSCSIServer vscsiServer = (VirtualSCSIServer) vscsiServerObjects
						.get(j);

				String vscsiDRC = getDrc_Name(Integer.toString(vscsiServer
						.getPropValue_slot().intValue()), 3, managedSystemName, partitionName);
				if (vscsiDRC != null
						&& vscsiAdaptNameFromRMC.equals(vscsiDRC)) {
					matchfound = true;
					vscsiVolumeMapping
							.setReference_VirtualSCSIServer_VSCSIServerAdapter(vscsiServer);
				}
			}

			if (matchfound == false) {
				log("ViosUtils::setBackingDeviceMapping() BD not added "
						+ "due to DLPARed virtual scsi adapter : "
						+ vscsiAdaptNameFromRMC, 20, 2);
				ds.removeSystemObject(backingDevice.getID());
				ds.removeSystemObject(vscsiVolumeMapping.getID());
				return null;
			}

			String[] physicalPvNameFromRMC2 = (String[]) lineTokens.get("pvname");
			String spName = (String) lineTokens.get("spname");

			// Determine if the backing device is diskbased or voldbased.
			LogicalVolume volLogicalVolume = null;
			
			if (spName == null || (spName.length() <= 0)) {

				// disk based backing device
				log("ViosUtils::setBackingDeviceMapping() disk based backing device",
						10, 3);

				String[] physicalPvNameFromRMC = (String[]) lineTokens
						.get("pvname");

				List physicalVolumes = ds.getSystemObjects(
						PhysicalVolume.CATEGORY, "PhysicalVolume");

				// Only the first pvname entry is used, cut at the first ";". For "hdisk3;x" the
				// result is "hdisk3".
				String pvn = (physicalPvNameFromRMC[0].split(";"))[0];

				log("ViosUtils::setBackingDeviceMapping() pvn : " + pvn,
						10, 3);
				boolean matchFound = false;

				// Go through all the physical volumes and look "pvn".
				for (int z = 0; z < physicalVolumes.size(); z++) {
					// Get the physical volume.
					PhysicalVolume pv = (PhysicalVolume) physicalVolumes
							.get(z);
					
					// Get the name of the physical volume.
					String pvName = pv.getPropValue_name();

					log("ViosUtils::setBackingDeviceMapping() pvName : "
							+ pvName, 10, 3);
					
					// Match the backingdevice "pvn" with the physical volume
					// and its partition name.
					if (pvn.equals(pvName)) {
						// The name alone is not enough. The disk must also belong to the VIOS
						// partition being processed, since disk names repeat across servers.
						if (partitionName.equals(getPartitionNameForPhysicalVolume(pv))) {

							log("ViosUtils::setBackingDeviceMapping() "
									+ "disks matched for : "
									+ "partitionname : " + partitionName,
									10, 3);
							// established backingdevice to physicalvolume
							// linkage
							backingDevice
									.setReference_PhysicalVolume_PhysicalVolumeBackingDevice(pv);
							matchFound = true;

							if (pv
									.getReference_SANVolume_AssociatedSANVolume() !=null){

								String ieee = pv
								.getReference_SANVolume_AssociatedSANVolume()
								.getPropValue_ieee_volume_name();
								log("ViosUtils::setBackingDeviceMapping() ieee : " + ieee,
										10, 3);

								// Group backing devices by IEEE volume name in mpioMap.
								if(ieee!=null){
									String ieeeNumber = pv
									.getReference_SANVolume_AssociatedSANVolume()
									.getPropValue_ieee_volume_name();
									ieeeNumber=ieeeNumber.trim();

									Iterator it = mpioMap.keySet().iterator();
									boolean matchFound2 = false;
									String key;
									while (it.hasNext()) {
										key = (String) it.next();
										if (key.equals(ieeeNumber)) {
											((Vector) mpioMap.get(key)).add(backingDevice);
											matchFound2 = true;
											break;
										}
									}
									if (!matchFound2) {
										Vector v = new Vector();
										v.add(backingDevice);
										mpioMap.put(ieeeNumber, v);
									}
								}
							}

							// This stops at the first disk matching both name and partition.
							break;
						}
					}
				}
				if (!matchFound) {
					log("ViosUtils::setBackingDeviceMapping() BD not added "
							+ "due to DLPARed disk : " + pvn,
							20, 2);
					ds.removeSystemObject(backingDevice.getID());
					ds.removeSystemObject(vscsiVolumeMapping.getID());
					return null;
				}
				backingDevice.setPropValue_name(pvn);
			} else {


				// volume based backing device
				String logicalVolumeName = (String) lineTokens.get("logical_volume_name");

				// Without a logical volume name no LogicalVolume is created, so the reference set
				// below is null.
				if (logicalVolumeName != null && logicalVolumeName.length() > 0) {

					volLogicalVolume = new LogicalVolume(ds);
					volLogicalVolume.setPropValue_name(logicalVolumeName);
					backingDevice.setPropValue_name(logicalVolumeName);

					String size = (String) lineTokens.get("size");
					if (size != null && size.length() > 0) {
						volLogicalVolume.setPropValue_size(Integer
								.decode(size));
					}
					String sizemetric = (String) lineTokens
							.get("sizemetric");
					if (sizemetric != null && sizemetric.length() > 0) {
						volLogicalVolume.setPropValue_size_metric(sizemetric);
					} else {
						volLogicalVolume
								.setPropValue_size_metric(ViosUtils.DEFAULT_SIZE_METRIC);
					}
				}

				// Set Parent Child relationships.
				if (spName.length() > 1) {
					boolean matchFound = false;
					List volumeGroups = vios.getChildren_VolumeGroup();
					VolumeGroup vgVolumeGroup;
					for (int z = 0; z < volumeGroups.size(); z++) {

						vgVolumeGroup = (VolumeGroup) volumeGroups.get(z);

						// Every volume group with this name receives the logical volume as a
						// child.
						if (vgVolumeGroup.getPropValue_name().equals(spName)) {

							vgVolumeGroup
									.addChild_LogicalVolume(volLogicalVolume);
							matchFound = true;
						}
					}

					if (!matchFound) {
						log("ViosUtils::setBackingDeviceMapping() "
										+ "BD not added because \t"
										+ "unable to find the folowing storage pool in datastore : "
										+ spName, 20, 2);
						ds.removeSystemObject(backingDevice.getID());
						ds.removeSystemObject(volLogicalVolume.getID());
						ds.removeSystemObject(vscsiVolumeMapping.getID());
						return null;

					}
				}

				backingDevice
						.setReference_LogicalVolume_LogicalVolumeBackingDevice(volLogicalVolume);
			}

			vscsiVolumeMapping
					.setReference_BackingDevice_MappedBackingDevice(backingDevice);

			vios.addChild_vSCSIVolumeMapping(vscsiVolumeMapping);

			log("ViosUtils::setBackingDeviceMapping() "
					+ " bd : " + backingDevice + " vSCSIvm : " + vscsiVolumeMapping,
					10, 3);
			
			log("ViosUtils::setBackingDeviceMapping()", 10, 2);
			return backingDevice;

		} catch (Exception e) {
			log("ViosUtils::setBackingDeviceMapping() "
							+ "Exception Occured:Failed to create Virtual SCSI "
							+ "Target Device in the system plan.",
					20, 2);
			
			StackTraceElement[] stElts = e.getStackTrace();

			// Log it.
			for (int y=0; y<stElts.length; y++)
				log("\n "+stElts[y], 20, 3);

			// Throw a new PIHscClientException. 
			throw new PIHscClientException("8016", 
					"PIHscCmdLineBundle", 
					"COMMAND_LINE_ERROR",
					null);		
		

		}
	}
	
	/**
	 * The partition name comes from the first VIOServerPartitionProfile that refers back to the
	 * disk's parent VIOS. The method returns null when the disk, its parent or the reference list
	 * is null.
	 */
	private String getPartitionNameForPhysicalVolume(PhysicalVolume pv) {
		log("ViosUtils::getPartitionNameForBackingDevice()", 10,
				1);
		if (pv != null) {
			VIOServer vios = (VIOServer) pv.getParent();
			if (vios != null) {

				List profileReferences = vios
						.getReverseRefs(
								VIOServerPartitionProfile.CATEGORY,
								"PartitionProfile:VIOServerPartitionProfile");

				if (profileReferences != null) {

					VIOServerPartitionProfile profile = (VIOServerPartitionProfile) ((Reference) profileReferences
							.get(0)).get_systemObject();
					String partitionName = ((VIOServerPartition) profile
							.getParent()).getPropValue_name();

					log(
							"ViosUtils::getPartitionNameForBackingDevice() returning "
									+ partitionName, 10,
							2);
					return partitionName;
				}
			}
		}
		log("ViosUtils::getPartitionNameForBackingDevice() returning null",
				10, 2);
		return null;
	}

	public static String getDrc_Name(String vioSlotNo, int adaptertype,
			String managedsystemname, String lparname) {
		log("ViosUtils::getDrc_Name()"+"  slotno : "+vioSlotNo+" adaptertype : "+adaptertype+
				" managedsystem : "+managedsystemname+" partitionname : "
 + lparname, 10, 1);
		
		// Physical-location-style values containing "." or "-" are rejected before any command
		// runs, so only plain slot numbers are looked up.
		vioSlotNo = vioSlotNo.toUpperCase();
		if (vioSlotNo.indexOf(".") != -1 ||vioSlotNo.indexOf("-") != -1) {
			log("ViosUtils::getDrc_Name() invalid format for slot number.", 10,
					2);
            return null;
		}

		String drcname = null;

		String[] cmd = new String[3];
		String clioutput = null;

		// Escape characters that the shell expands inside double quotes.
		String escapedSystemName = managedsystemname == null ? null
				: managedsystemname.replaceAll("([\"\\\\$`])", "\\\\$1");

		// Type 1 queries physical I/O slots. Every other value queries virtual slots.
		// setBackingDeviceMapping passes 3.
		if (adaptertype == 1) {
			log("ViosUtils::getDrc_Name() physical ethernet",
					10, 3);

			// These caches are static and shared by all instances. Each holds the raw command
			// output per managed system plus partition name, and nothing in this class removes
			// entries.
			if (drcnamecachemapphysical != null
					&& drcnamecachemapphysical.get(managedsystemname+lparname) != null) {
				clioutput = (String) drcnamecachemapphysical
						.get(managedsystemname+lparname);
			}

			if (clioutput == null) {

				cmd[0] = "/bin/sh";
				cmd[1] = "-c";
				cmd[2] = "/usr/hmcrbin/lshwres -r io --rsubtype slot -F "
						+ "phys_loc,lpar_name,lpar_id,drc_name" + " -m \""
						+ escapedSystemName + "\"";

				clioutput = ViosUtils.executeCLI(cmd);
				drcnamecachemapphysical.put(managedsystemname+lparname, clioutput);
			}

		} else {
			log("ViosUtils::getDrc_Name() virtual adapter",
					10, 3);
			// slotnum,lparname,lparid,drcname

			if (drcnamecachemapvirtual != null
					&& drcnamecachemapvirtual.get(managedsystemname+lparname) != null) {
				clioutput = (String) drcnamecachemapvirtual
						.get(managedsystemname+lparname);
			}

			if (clioutput == null) {

				cmd[0] = "/bin/sh";
				cmd[1] = "-c";
				cmd[2] = "/usr/hmcrbin/lshwres -r virtualio --rsubtype slot --level slot "
						+ "-F "
						+ "slot_num,lpar_name,lpar_id,drc_name"
						+ " -m \"" + escapedSystemName + "\"";
				clioutput = ViosUtils.executeCLI(cmd);
				drcnamecachemapvirtual.put(managedsystemname+lparname, clioutput);
			}

		}

		if (clioutput != null) {
			String[] firstpassparsedstringarray = clioutput.split("\n");

			if (firstpassparsedstringarray == null) {
				log("ViosUtils::getDrc_Name() failed to get drc"+
						" : "+"firstpassparsedstringarray : "+
						firstpassparsedstringarray,
						10, 2);
				return null;

			}

			for (int j = 0; j < firstpassparsedstringarray.length; j++) {
				String[] secondpassparsedstringarray = firstpassparsedstringarray[j]
						.trim().split(",");

				// Any line that does not split into exactly four comma fields ends the whole
				// lookup with null, not just that line.
				if (secondpassparsedstringarray == null
						|| (secondpassparsedstringarray.length != 4)) {
					log("ViosUtils::getDrc_Name() failed to get drc : secondpassparsedstringarray",
							10, 2);
					return null;

				}

				// A row matches on partition name in field 1 and slot in field 0. The DRC name is
				// taken from field 3.
				if ((secondpassparsedstringarray[1].trim()).equals(lparname) &&
						(secondpassparsedstringarray[0].trim())
						.equals(vioSlotNo)) {

					drcname = ((String) secondpassparsedstringarray[3])
							.trim();

					log("ViosUtils::getDrc_Name() drcName  : "+drcname,
							10, 2);

					return drcname;
				}

			}

		} else {
			log("ViosUtils::getDrc_Name() failed to get drc"+
					" : clioutput : "+clioutput, 10, 
					2);


			return null;
		}

		log("ViosUtils::getDrc_Name() No matching slot found ", 10, 2);

		return null;

	}

	/**
	 * This runs "ldc -query -dev all" on the server and groups the records by type. It returns
	 * null when the command yields nothing or reports a non-zero code.
	 */
	public Vector getALLVIOServerInventory(String vioServerName,
			String lparname) {
		log("ViosUtils::getALLVIOServerInventory()", 10, 1);

		Vector sea = null;
		Vector ethch = null;
		Vector vgSp = null;
		Vector disks = null;
		Vector backingDevices = null;
		Vector ethslot = null;
		Vector sanvolumes = null;
		Vector fcs=null;
		HashMap levelsve = null;

		// Invoke ldc -query -dev all
		String ldcoutput = runVIOSQuery(vioServerName, lparname,
				"ldc -query -dev all");

		if (ldcoutput == null) {

			log("ViosUtils::getALLVIOServerInventory() "
							+ "'ldc -query -dev all' failed to execute... ",
					10, 2);
			return null;
		}

		// Parse the output of the ldc -query -dev all command

		String[] firstpassparsedstringarray = null;
		String[] secondpassparsedstringarray = null;
		firstpassparsedstringarray = ldcoutput.split("\\n");

		// The first output line carries the ldc return code before its first colon. Anything other
		// than "0", for example "1: error", discards the whole inventory and returns null.
		String rc = (firstpassparsedstringarray[0].split(":"))[0];
		rc = rc.trim();
		if (!rc.equals("0")) {

			log("ViosUtils::getALLVIOServerInventory() "
							+ "'ldc -query -dev all' returned with error... ",
					10, 2);
			return null;
		}

		Vector iteminventory = new Vector();
		sea = new Vector();
		ethch = new Vector();
		vgSp = new Vector();
		disks = new Vector();
		backingDevices = new Vector();
		ethslot = new Vector();
		levelsve = new HashMap();
		sanvolumes = new Vector();
		fcs=new Vector();
		String token;

		for (int i = 1; i < firstpassparsedstringarray.length; i++) {

			// The limit of 20 keeps trailing empty fields as empty strings, so fixed positions
			// stay aligned. Anything past the 19th colon stays joined in the last element.
			secondpassparsedstringarray = (firstpassparsedstringarray[i])
					.split(":", 20);

			token = secondpassparsedstringarray[0];

			// Record types match case-insensitively. Lines with any other type are ignored.
			if (token.compareToIgnoreCase("sea") == 0) {
				log("ViosUtils::getALLVIOServerInventory() "
						+ "Ready to process SEA", 10, 3);
				HashMap map = new HashMap();

				for (int k = 0; k < ViosUtils.LDC_SEA_KEYS.length; k++) {

					// SEA fields are read unevenly. Position 0 reads field 1, position 1 reads
					// field 2, and then k skips to 3. From there, key k reads field k, so
					// "defautvirtualadapter" takes field 3 and "controlchannel" takes field 4.
					if (k == 0) {
						map.put("seaname",
								secondpassparsedstringarray[k + 1]);
					} else if (k == 1) {
						// A dot or dash after the first character marks a physical adapter name.
						// Otherwise the value is stored as an EtherChannel name. For
						// "sea:ent5:ent0:..." the value "ent0" has neither, so it becomes
						// "ethchannelname".
						if ((secondpassparsedstringarray[k + 1].indexOf(".") > 0)
								|| (secondpassparsedstringarray[k + 1]
										.indexOf("-") > 0)) {
							map
									.put(
											"physicalethadaptername",
											secondpassparsedstringarray[k + 1]);
						} else {
							map
									.put(
											"ethchannelname",
											secondpassparsedstringarray[k + 1]);
						}
						// This skips the "ethchannelname" key position, because field 2 has
						// already filled either that key or "physicalethadaptername".
						k = k + 1;
					} else if (k == 5) {
						// The virtual adapters field is stored as a String[] split on commas, not
						// as a String.
						map.put("virtualethernetadapters",
								(secondpassparsedstringarray[k]).split(","));
					} else {
						map.put(ViosUtils.LDC_SEA_KEYS[k],
								secondpassparsedstringarray[k]);
					}
				}
				sea.add(map);

				log("ViosUtils::getALLVIOServerInventory() "
						+ "Successfully processed SEA", 10, 3);

			}

			if (token.compareToIgnoreCase("ethch") == 0) {
				log("ViosUtils::getALLVIOServerInventory() "
						+ "Ready to process EtherChannel", 10, 3);
				HashMap map = new HashMap();

				for (int k = 0; k < ViosUtils.LDC_ETHCH_KEYS.length; k++) {

					if (k == 1) {
						// Physical adapters are stored as a String[]. Every other EtherChannel key
						// holds the raw field k+1.
						map.put("physicalethernetadapters",
								(secondpassparsedstringarray[k + 1]).split(","));
					} else {

						map.put(ViosUtils.LDC_ETHCH_KEYS[k],
								secondpassparsedstringarray[k + 1]);
					}
				}
				ethch.add(map);

				log("ViosUtils::getALLVIOServerInventory() "
						+ "Successfully processed EtherChannel", 10, 3);
			}
			if (token.compareToIgnoreCase("fcd") == 0) {
				log("ViosUtils::getALLVIOServerInventory() "
						+ "Ready to process SAN Volume", 10, 3);
				HashMap map = new HashMap();

				for (int k = 0; k < ViosUtils.LDC_FC_KEYS.length; k++) {
					map.put(ViosUtils.LDC_FC_KEYS[k],
							secondpassparsedstringarray[k + 1]);

				}
				sanvolumes.add(map);

				log("ViosUtils::getALLVIOServerInventory() "
						+ "Successfully processed SAN Volume", 10, 3);

			}

			if (token.compareToIgnoreCase("sp") == 0) {
				log("ViosUtils::getALLVIOServerInventory() "
						+ "Ready to process Storage Pool", 10, 3);
				HashMap map = new HashMap();

				for (int k = 0; k < ViosUtils.LDC_SP_KEYS.length; k++) {
					if (k == 1) {
						map.put("pvnames",
								(secondpassparsedstringarray[k + 1]).split(","));
					} else {

						map.put(ViosUtils.LDC_SP_KEYS[k],
								secondpassparsedstringarray[k + 1]);
					}
				}
				// The storage pool's own "sizemetric" field is always replaced with the default
				// metric.
				map.put("sizemetric", ViosUtils.DEFAULT_SIZE_METRIC);
				vgSp.add(map);

				log("ViosUtils::getALLVIOServerInventory() "
						+ "Successfully processed Storage Pool", 10, 3);

			}

			if (token.compareToIgnoreCase("bd") == 0) {
				log("ViosUtils::getALLVIOServerInventory() "
						+ "Ready to process Backing Device", 10, 3);
				HashMap map = new HashMap();

				for (int k = 0; k < ViosUtils.LDC_BD_KEYS.length; k++) {
					// The "pvname" field is stored as a String[] split on commas.
					// setBackingDeviceMapping reads its first element.
					if (k == 2) {

						String tstr = secondpassparsedstringarray[k + 1];
						if (tstr != null) {
							String[] pvs = tstr.split(",");
							map.put(ViosUtils.LDC_BD_KEYS[k], pvs);
						}
					} else {
						map.put(ViosUtils.LDC_BD_KEYS[k],
								secondpassparsedstringarray[k + 1]);
					}

				}
				backingDevices.add(map);

				log("ViosUtils::getALLVIOServerInventory() "
						+ "Successfully processed Backing Device",
						10, 3);
			}

			if (token.compareToIgnoreCase("HDD") == 0) {
				log("ViosUtils::getALLVIOServerInventory() "
						+ "Ready to process Disk", 10, 3);
				HashMap map = new HashMap();

				// Only the fields after the record type hold values.
				int len = ViosUtils.LDC_HDD_KEYS.length;
				if (secondpassparsedstringarray.length - 1 < len) {
					len = secondpassparsedstringarray.length - 1;
				}

				for (int k = 0; k < len; k++) {
					map.put(ViosUtils.LDC_HDD_KEYS[k],
							secondpassparsedstringarray[k + 1]);
				}
				disks.add(map);

				log("ViosUtils::getALLVIOServerInventory() "
						+ "Successfully processed Disk", 10, 3);
			}

			if (token.compareToIgnoreCase("ETHSLOT") == 0) {
				log("ViosUtils::getALLVIOServerInventory() "
						+ "Ready to process Ethernet Slot", 10, 3);
				HashMap map = new HashMap();

				for (int k = 0; k < ViosUtils.LDC_ETHERNET_KEYS.length; k++) {
					map.put(ViosUtils.LDC_ETHERNET_KEYS[k],
							secondpassparsedstringarray[k + 1]);
				}
				ethslot.add(map);
				log("ViosUtils::getALLVIOServerInventory() "
						+ "Successfully processed Ethernet Slot",
						10, 3);
			}

			if (token.compareToIgnoreCase("FSCSI") == 0) {
				log("ViosUtils::getALLVIOServerInventory() "
						+ "Ready to process Fibre Channel", 10, 3);
				HashMap map = new HashMap();

				for (int k = 0; k < ViosUtils.LDC_FSCSI_KEYS.length; k++) {
					map.put(ViosUtils.LDC_FSCSI_KEYS[k],
							secondpassparsedstringarray[k + 1]);
				}
				fcs.add(map);
				log("ViosUtils::getALLVIOServerInventory() "
						+ "Successfully processed Fibre Channel",10, 3);
			}

			if (token.compareToIgnoreCase("LEVEL") == 0) {
				log("ViosUtils::getALLVIOServerInventory() "
						+ "Ready to process Level", 10, 3);

				// For "LEVEL:2.2:1", the level is stored as "2.2-1".
				if (secondpassparsedstringarray[1] != null) {
					String levelval = null;
					if (secondpassparsedstringarray[2] != null) {
						levelval = secondpassparsedstringarray[1] + "-"
								+ secondpassparsedstringarray[2];
						levelsve.put(ViosUtils.LEVEL_KEY, levelval);
					} else {
						levelsve.put(ViosUtils.LEVEL_KEY,
								secondpassparsedstringarray[1]);
					}
				}
				log("ViosUtils::getALLVIOServerInventory() "
						+ "Successfully processed Level", 10, 3);
			}

		}

		// The order of these nine entries is the result's layout, so callers read each category by
		// its position: 0 EtherChannel, 1 SEA, 2 SAN volumes, 3 storage pools, 4 disks, 5 the
		// level map, 6 backing devices, 7 Ethernet slots, 8 Fibre Channel.
		iteminventory.add(ethch);
		iteminventory.add(sea);
		iteminventory.add(sanvolumes);
		iteminventory.add(vgSp);
		iteminventory.add(disks);
		iteminventory.add(levelsve);
		iteminventory.add(backingDevices);
		iteminventory.add(ethslot);
		iteminventory.add(fcs);
		log("ViosUtils::getALLVIOServerInventory()", 10, 2);

		return iteminventory;
	}

}
