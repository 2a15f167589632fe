/*
 * Turns the partition and partition-profile beans of a CSDML system model into viewer tables and
 * property lists, one static converter per panel, with no shared state between calls. Each table
 * converter builds a VanillaMetaData whose column ids are the same keys later passed to
 * TableRow.setColumnData, then walks the profile's children or references and adds one row per
 * object, most of them with the source object's annotations attached. Remote ends of virtual
 * adapters are named by climbing from the adapter to its profile and then to that profile's
 * partition. The property converters return ordered lists of Properties groups and call
 * getInstallSource, getInstallTarget, getDiskOrSAN and getVersionBasedi5Name to build
 * operating-system strings. Entry and exit tracing happens only when Logging level 2 is enabled.
 */
package com.ibm.p2v.viewer.util.converter;

import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.data.SystemObject;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Backplane;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Device;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Disk;
import com.ibm.p2v.viewer.csdmlbeans.hardware.DriveSlot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.FibreChannel;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapter;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapterPhysicalPort;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapterPortGroup;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapterSlot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCISlot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Slot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Unit;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.BackingDevice;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetInstallResource;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.HostEthernetAdapterCapabilities;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.HostEthernetAdapterLogicalPort;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.LogicalVolume;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.OSInstallResource;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.PhysicalVolume;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.SANVolume;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.vSCSIVolumeMapping;
import com.ibm.p2v.viewer.csdmlbeans.software.AIX;
import com.ibm.p2v.viewer.csdmlbeans.software.Linux;
import com.ibm.p2v.viewer.csdmlbeans.software.OperatingSystem;
import com.ibm.p2v.viewer.csdmlbeans.software.VIOServer;
import com.ibm.p2v.viewer.csdmlbeans.software.i5OS;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.AIXLinuxPartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Memory;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.OS400PartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.PartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Processors;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.SharedProcessorPool;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VIOServerPartition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VIOServerPartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualLAN;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualProcessors;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSCSI;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSCSIClient;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSCSIServer;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSerial;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSerialClient;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSerialServer;
import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.propertydata.Properties;
import com.ibm.p2v.viewer.propertydata.Property;
import com.ibm.p2v.viewer.table.Table;
import com.ibm.p2v.viewer.table.TableRow;
import com.ibm.p2v.viewer.table.TableSortSpec;
import com.ibm.p2v.viewer.table.metadata.VanillaMetaData;
import com.ibm.p2v.viewer.table.partitions.TaggedIOTableRow;
import com.ibm.p2v.viewer.util.HardwareUtils;
import com.ibm.p2v.viewer.util.MRI;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Utility class to get the data into a form that can be presented in the Viewer from CSDML partition data.
 * This class is a set of static methods that turn the partition configuration into tables and
 * property lists for display.
 */
public class VirtualConverter {
	
	/** Module copyright message */
	public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";
	
	/**
	 * Convert the Virtual LAN objects directly under the partition profile being displayed, into the components of a table of Virtual Ethernet adapters.
	 * @param profile - the partition profile in context.
	 * @return - the Table object describing the Virtual Ethernet configuration.
	 */
	public static Table convertVirtualEthernet(PartitionProfile profile) {
		if (Logging.isLoggable(2)) {
			Logging.entry(VirtualConverter.class, "convertVirtualEthernet", profile, 2);
		}
		// The column ids declared here ("slot", "reqd", "pvid", "ieee", "addvlans") are the keys
		// used by setColumnData in the loop below, so renaming one means changing both places or
		// the cell stays empty.
		VanillaMetaData metaData = new VanillaMetaData("virtualEther", MRI.s("VirtEthernet"));
		metaData.addColumnHeader("slot", MRI.s("Slot"), true, (byte)1, true, 4);
		metaData.addColumnHeader("reqd", MRI.s("Required"), (byte)0, true, 8);
		metaData.addColumnHeader("pvid", MRI.s("PVID"), (byte)1, true, 4);
		metaData.addColumnHeader("ieee", MRI.s("IEEE802Comp"), (byte)0, true, 10);
		metaData.addColumnHeader("addvlans", MRI.s("AdditlVLANs"), (byte)0, true, 60);
		Table vEthernetTable = new Table(metaData);
		TableRow row;

		// A null child list skips the loop and returns a table holding only headers, so a profile
		// with no virtual Ethernet still yields a displayable, empty table.
		List children = profile.getChildren_VirtualLAN();
		for(int iCntr = 0; children != null && iCntr < children.size(); iCntr++){
			VirtualLAN cVirtualLAN = (VirtualLAN)children.get(iCntr);
			row = new TableRow(metaData);
			
			row.setColumnData("slot", cVirtualLAN.getPropValue_slot());
			// The required flag is converted only when present; a null flag leaves the cell null,
			// whereas the IEEE flag below is passed to YesNo unchecked.
			String reqd = null;
			
			if(cVirtualLAN.getPropValue_required() != null)
				reqd = UtilsConverter.YesNo(cVirtualLAN.getPropValue_required());
			row.setColumnData("reqd", reqd);
			row.setColumnData("pvid", cVirtualLAN.getPropValue_id());
			row.setColumnData("ieee", UtilsConverter.YesNo(cVirtualLAN.getPropValue_ieee802_1Q()));
			
			List listAdditionalVLANIDs = cVirtualLAN.getPropValues_additionalids();
			// Additional VLAN IDs are joined with ", " in list order, for example [10, 20, 30]
			// becomes "10, 20, 30"; a null or empty list leaves the empty string, not null.
			String addvlans = "";
			for(int i = 0; listAdditionalVLANIDs != null && i < listAdditionalVLANIDs.size(); i++){
				Integer cVLANID = (Integer) listAdditionalVLANIDs.get(i);
				if(addvlans != null && addvlans.length() > 0)
					addvlans += ", ";
				addvlans += cVLANID.toString();
			}
			row.setColumnData("addvlans", addvlans);
			// Annotations are attached after every column is filled and before the row is added,
			// so the row carries the adapter's annotations in the finished table.
			UtilsConverter.AttachAnnotations(row, cVirtualLAN);
			vEthernetTable.addRow(row);
		}
		if (Logging.isLoggable(2)) {
			Logging.exit(VirtualConverter.class, "convertVirtualEthernet", vEthernetTable, 2);
		}
		return vEthernetTable;
	}

	/**
	 * Convert the Virtual SCSI adapters into a table.
	 * @param profile - The partition profile in 'context' or being displayed in details.
	 * @return - A table describing the configuration of the Virtual SCSI adapters for this partition.
	 */
	public static Table convertVirtualSCSI(PartitionProfile profile) {
		if (Logging.isLoggable(2)) {
			Logging.entry(VirtualConverter.class, "convertVirtualSCSI", profile, 2);
		}
		VanillaMetaData metaData = new VanillaMetaData("virtualSCSI", MRI.s("VirtSCSI"));
		// The table sorts by the "slot" column by default, so server and client adapters appear
		// interleaved by slot number rather than grouped by type.
		metaData.setDefaultComparator(new TableSortSpec("", "slot"));
		metaData.addColumnHeader("name", MRI.s("Name"), (byte)0, true, 10);
		metaData.addColumnHeader("type", MRI.s("Type"), (byte)0, true, 6);
		metaData.addColumnHeader("slot", MRI.s("Slot"), (byte)1, true, 4);
		metaData.addColumnHeader("reqd", MRI.s("Required"), (byte)0, true, 8);
		metaData.addColumnHeader("partprof", MRI.s("RemotePartProf"), (byte)0, true, 24);
		metaData.addColumnHeader("remslot", MRI.s("RemoteSlot"), (byte)1, true, 11);
		Table vscsiTable = new Table(metaData);
		TableRow row;
		
		List children = profile.getChildren_VirtualSCSI();
		for(int i = 0; children != null && i < children.size(); i++){
			VirtualSCSI cVirtualSCSI = (VirtualSCSI)children.get(i);
			row = new TableRow(metaData);
			
			String name = null;
			String type = null;
			String otherPartitionProfile = null;
			Integer otherSlot = null;
			// The bean's type string picks the side; any type other than the server or client
			// strings leaves name, type and the remote columns null, but the row is still added.
			if (cVirtualSCSI.getType().equals("VirtualSCSI:VirtualSCSIServer"))
			{
				type = MRI.s("Server");
				VirtualSCSIServer vscsiServer = (VirtualSCSIServer)cVirtualSCSI;
				VirtualSCSIClient other = vscsiServer.getReference_VirtualSCSIClient_connection();
				// A server adapter shows its own pairing name whether or not it is connected,
				// while the remote columns stay null until a client connection exists.
				name = vscsiServer.getPropValue_pairing_name();
				if (other != null)
				{
					otherSlot = other.getPropValue_slot();
					// The remote label is built by climbing adapter to profile to partition,
					// giving "partition / profile", for example a client in profile "default" of
					// partition "lpar2" shows "lpar2 / default".
					PartitionProfile otherPartProf = (PartitionProfile)other.getParent();
					Partition otherPart = (Partition)otherPartProf.getParent();
					otherPartitionProfile = otherPart.getPropValue_name() + " / " +otherPartProf.getPropValue_name();
				}
			}
			else if (cVirtualSCSI.getType().equals("VirtualSCSI:VirtualSCSIClient"))
			{
				type = MRI.s("Client");
				VirtualSCSIClient vscsiClient = (VirtualSCSIClient)cVirtualSCSI;
				VirtualSCSIServer other = vscsiClient.getReference_VirtualSCSIServer_connection();
				if (other != null)
				{
					// A client adapter has no pairing name of its own here; the name is read from
					// the server it connects to, so an unconnected client shows an empty name.
					name = other.getPropValue_pairing_name();
					otherSlot = other.getPropValue_slot();
					PartitionProfile otherPartProf = (PartitionProfile)other.getParent();
					Partition otherPart = (Partition)otherPartProf.getParent();
					otherPartitionProfile = otherPart.getPropValue_name() + " / " +otherPartProf.getPropValue_name();
				}
			}
			
			row.setColumnData("name", name);
			row.setColumnData("type", type);
			row.setColumnData("slot", cVirtualSCSI.getPropValue_slot());
			String reqd = null;
			
			if(cVirtualSCSI.getPropValue_required() != null)
				reqd = UtilsConverter.YesNo(cVirtualSCSI.getPropValue_required());
			row.setColumnData("reqd", reqd);
			
			row.setColumnData("partprof", otherPartitionProfile);
			row.setColumnData("remslot", otherSlot);
	
			UtilsConverter.AttachAnnotations(row, cVirtualSCSI);
			vscsiTable.addRow(row);
		}
		if (Logging.isLoggable(2)) {
			Logging.exit(VirtualConverter.class, "convertVirtualSCSI", vscsiTable, 2);
		}
		return vscsiTable;
	}
	
	/**
	 * Treat the Virtual Serial adapter as it's own conversion.
	 * @param profile - the partition profile in context.
	 * @return - the Table object describing the Virtual Serial adapters.
	 */
	public static Table convertVirtualSerial(PartitionProfile profile) {
		if (Logging.isLoggable(2)) {
			Logging.entry(VirtualConverter.class, "convertVirtualSerial", profile, 2);
		}
		VanillaMetaData metaData = new VanillaMetaData("virtualSerial", MRI.s("VirtSerial"));
		metaData.setDefaultComparator(new TableSortSpec("", "slot"));
		metaData.addColumnHeader("type", MRI.s("Type"), (byte)0, true, 6);
		metaData.addColumnHeader("slot", MRI.s("Slot"), (byte)1, true, 4);
		metaData.addColumnHeader("reqd", MRI.s("Required"), (byte)0, true, 8);
		metaData.addColumnHeader("partprof", MRI.s("RemotePartProf"), (byte)0, true, 24);
		metaData.addColumnHeader("remslot", MRI.s("RemoteSlot"), (byte)1, true, 11);
		Table vSerialTable = new Table(metaData);
		TableRow row;

		List children = profile.getChildren_VirtualSerial();
		for(int iCntr = 0; children != null && iCntr < children.size(); iCntr++){
			VirtualSerial cVirtualSerial = (VirtualSerial)children.get(iCntr);
			
			String type = null;
			String otherPartitionProfile = null;
			Integer otherSlot = null;
			
			if(cVirtualSerial.getType().equals("VirtualSerial:VirtualSerialServer"))
			{
				type = MRI.s("Server");
				VirtualSerialServer serialServer = (VirtualSerialServer) cVirtualSerial;
				VirtualSerialClient other = serialServer.getReference_VirtualSerialClient_connection();
				if(other != null)
				{
					// The serial adapters follow the same pairing logic as the SCSI table but have
					// no name column; the remote slot and "partition / profile" come from the
					// opposite end of the connection.
					otherSlot = other.getPropValue_slot();;
					PartitionProfile otherPartProf = (PartitionProfile) other.getParent();
					Partition otherPart = (Partition) otherPartProf.getParent();
					otherPartitionProfile = otherPart.getPropValue_name() + " / " + otherPartProf.getPropValue_name();
				}
			}
			else if(cVirtualSerial.getType().equals("VirtualSerial:VirtualSerialClient"))
			{
				type = MRI.s("Client");
				VirtualSerialClient serialClient = (VirtualSerialClient) cVirtualSerial;
				VirtualSerialServer other = serialClient.getReference_VirtualSerialServer_connection();
				if(other != null)
				{
					otherSlot = other.getPropValue_slot();;
					PartitionProfile otherPartProf = (PartitionProfile) other.getParent();
					Partition otherPart = (Partition) otherPartProf.getParent();
					otherPartitionProfile = otherPart.getPropValue_name() + " / " + otherPartProf.getPropValue_name();
				}
			}
			// The row is created only after the remote details are resolved; unknown adapter types
			// still produce a row with null type and remote columns.
			row = new TableRow(metaData);
			
			row.setColumnData("type", type);
			row.setColumnData("slot", cVirtualSerial.getPropValue_slot());
			String reqd = null;
			
			if(cVirtualSerial.getPropValue_required() != null)
				reqd = UtilsConverter.YesNo(cVirtualSerial.getPropValue_required());
			row.setColumnData("reqd", reqd);
			
			row.setColumnData("partprof", otherPartitionProfile);
			row.setColumnData("remslot", otherSlot);
	
			UtilsConverter.AttachAnnotations(row, cVirtualSerial);
			vSerialTable.addRow(row);
		}
		if (Logging.isLoggable(2)) {
			Logging.exit(VirtualConverter.class, "convertVirtualSerial", vSerialTable, 2);
		}
		return vSerialTable;
	}

	/**
	 * Convert the storage mapped on the VIO servers behind this profile's client Virtual SCSI adapters into a table.
	 * @param profile - the partition profile in context.
	 * @return - the Table object describing the backing storage of the Virtual SCSI adapters.
	 */
	public static Table convertVirtualSCSIStorage(PartitionProfile profile) {
		if (Logging.isLoggable(2)) {
			Logging.entry(VirtualConverter.class, "convertVirtualSCSIStorage", profile, 2);
		}
		// Columns are addressed by index into this array, so the default sort is VIOS
		// partition/profile, then storage type, then storage name.
		String[] columnIds = {"partprof", "stortyp", "storname", "size", "vscsi"};
		VanillaMetaData metaData = new VanillaMetaData("virtualSCSIStor", MRI.s("VSCSIStorageTbl"));
		metaData.setDefaultComparator(new TableSortSpec("", columnIds[0], columnIds[1], columnIds[2]));
		metaData.addColumnHeader(columnIds[0], MRI.s("VIOSPartProf"), (byte)0, true, 20);
		metaData.addColumnHeader(columnIds[1], MRI.s("StorageType"), (byte)0, true, 10);
		metaData.addColumnHeader(columnIds[2], MRI.s("StorageName"), (byte)0, true, 10);
		metaData.addColumnHeader(columnIds[3], MRI.s("Size"), (byte)0, true, 10);
		metaData.addColumnHeader(columnIds[4], MRI.s("VirtSCSIID"), (byte)0, true, 10);
		Table virtualSCSIStorageTable = new Table(metaData);
		TableRow row;
		
		// The first pass only gathers mapping references from all client adapters; rows are built
		// in the second pass so the skip rules apply uniformly to every mapping found.
		LinkedList vioServerVolumes = new LinkedList();

		List children = profile.getChildren_VirtualSCSI();
		Iterator it = children != null ? children.iterator() : null;
		while (it != null && it.hasNext())
		{
			VirtualSCSI adapter = (VirtualSCSI)it.next();
			VirtualSCSIServer vsServerAdapter = null;
			// Only client adapters are followed; server adapters defined in the profile being
			// viewed contribute nothing to this table.
			if (adapter.getType().equals("VirtualSCSI:VirtualSCSIClient"))
			{
				vsServerAdapter = ((VirtualSCSIClient)adapter).getReference_VirtualSCSIServer_connection();
				if (vsServerAdapter != null)
				{
					// Every vSCSIVolumeMapping that references the connected server adapter is
					// collected; there is no de-duplication, so two client adapters connected to
					// the same server adapter list its mappings twice.
					List volumeList = vsServerAdapter.getReverseRefs(vSCSIVolumeMapping.CATEGORY, "vSCSIVolumeMapping");
					if (volumeList != null)
					{
						vioServerVolumes.addAll(volumeList);
					}
				}
			}
		}

		// Each collected Reference is resolved to its mapping, and a mapping is skipped when it
		// has no VIOServer parent, no referencing VIOS profile, no backing device, or a backing
		// device with neither a logical nor a physical volume.
		it = vioServerVolumes.iterator();
		while (it.hasNext())
		{
			Reference ref = (Reference)it.next();
			vSCSIVolumeMapping volumeMapping = (vSCSIVolumeMapping)ref.get_systemObject();
			VIOServer cVioServer = (VIOServer) volumeMapping.getParent();
			if (cVioServer == null)
				continue;
			
			// The VIOS profile is found by looking for the VIOServerPartitionProfile that
			// references the VIOServer OS owning the mapping; its parent partition supplies the
			// first half of the "partition / profile" label.
			PartitionProfile vioServerProf = (PartitionProfile)UtilsConverter.GetReferencingObject(cVioServer, VIOServerPartitionProfile.class);
			if (vioServerProf == null)
				continue;

			BackingDevice backingDevice = volumeMapping.getReference_BackingDevice_MappedBackingDevice();
			if (backingDevice == null)
				continue;
			
			LogicalVolume logicalVolume = backingDevice.getReference_LogicalVolume_LogicalVolumeBackingDevice();
			PhysicalVolume physicalVolume = backingDevice.getReference_PhysicalVolume_PhysicalVolumeBackingDevice();
			// When a backing device references both kinds of volume, the logical volume wins for
			// type, name and size in the lines below.
			if (logicalVolume == null && physicalVolume == null)
				continue;
			
			row = new TableRow(metaData);

			row.setColumnData(columnIds[0], ((Partition)vioServerProf.getParent()).getPropValue_name() + " / " + vioServerProf.getPropValue_name());

			// The two prefixes differ only in their digit, so any plain string comparison on this
			// column orders physical rows before logical rows independent of the translated label
			// text.
			if (logicalVolume != null)
				row.setColumnData(columnIds[1], "<!-- 2 -->" + MRI.s("Logical"));
			else
				row.setColumnData(columnIds[1], "<!-- 1 -->" + MRI.s("Physical"));
			
			// Name and size come from the same volume chosen above, so the row never mixes a
			// logical volume's name with a physical volume's size.
			row.setColumnData(columnIds[2], logicalVolume != null ? logicalVolume.getPropValue_name() : physicalVolume.getPropValue_name());
			if (logicalVolume != null)
				row.setColumnData(columnIds[3], UtilsConverter.Size(logicalVolume.getPropValue_size(), logicalVolume.getPropValue_size_metric()));
			else
				row.setColumnData(columnIds[3], UtilsConverter.Size(physicalVolume.getPropValue_size(), physicalVolume.getPropValue_size_metric()));
			// The last column holds the mapping's virtual target device adapter name, not the
			// client adapter's slot.
			row.setColumnData(columnIds[4], volumeMapping.getPropValue_virtual_target_device_adapter_name());

			UtilsConverter.AttachAnnotations(row, volumeMapping);
			virtualSCSIStorageTable.addRow(row);
		}
		if (Logging.isLoggable(2)) {
			Logging.exit(VirtualConverter.class, "convertVirtualSCSIStorage", virtualSCSIStorageTable, 2);
		}
		return virtualSCSIStorageTable;
	}
		
	/**
	 * convert the Host Ethernet Adapter logical port references for this partition.
	 * @param profile - the partition profile in context.
	 * @return - the Table object describing the Host Ethernet Adapter logical ports.
	 */
	public static Table convertVirtualHEALPRT(PartitionProfile profile) {
		if (Logging.isLoggable(2)) {
			Logging.entry(VirtualConverter.class, "convertVirtualHEALPRT", profile, 2);
		}
		VanillaMetaData metaData = new VanillaMetaData("virtualHEALPRT", MRI.s("HEALPRTTbl"));
		metaData.addColumnHeader("lprtid", MRI.s("LogicalPortID"), (byte)0, true, 4);
		metaData.addColumnHeader("easysetting", MRI.s("EasySetting"), (byte)0, true, 8);
		Table virtualHEALPRTTable = new Table(metaData);
		TableRow row;

		// Each HostEthernetAdapterCapabilities object that references this profile becomes one
		// row; no references yields an empty table.
		List refs = profile.getReverseRefs(HostEthernetAdapterCapabilities.CATEGORY, "HostEthernetAdapterCapabilities");
		for(int iCntr = 0; refs != null && iCntr < refs.size(); iCntr++){
			HostEthernetAdapterCapabilities cHEACapabilities = (HostEthernetAdapterCapabilities)((Reference)refs.get(iCntr)).get_systemObject();
			row = new TableRow(metaData);
			
			// Logical port IDs are gathered by walking the adapter's port groups, their physical
			// ports, and then every logical port referencing each physical port; no filter on the
			// profile is applied at this step.
			HostEthernetAdapter cHEA = cHEACapabilities.getReference_HostEthernetAdapter();
			List hpg = cHEA.getChildren_HostEthernetAdapterPortGroup();
			String lprtid = "";
			for(int i = 0; hpg != null && i < hpg.size(); i++){
				HostEthernetAdapterPortGroup hpg_i = (HostEthernetAdapterPortGroup)hpg.get(i);
				List hpp = hpg_i.getChildren_HostEthernetAdapterPhysicalPort();
				
				for(Iterator iHpp = hpp != null ? hpp.iterator(): null; iHpp != null && iHpp.hasNext(); ){
					HostEthernetAdapterPhysicalPort hpp_i = (HostEthernetAdapterPhysicalPort)iHpp.next();
					List healprt = hpp_i.getReverseRefs(HostEthernetAdapterLogicalPort.CATEGORY, "HostEthernetAdapterLogicalPort");				

					for(Iterator iHEALPRT = healprt != null ? healprt.iterator():null; iHEALPRT != null && iHEALPRT.hasNext(); ){
						HostEthernetAdapterLogicalPort healprt_i = (HostEthernetAdapterLogicalPort)((Reference)iHEALPRT.next()).get_systemObject();
						// IDs are joined with ", " in traversal order, for example ports 1 and 3
						// give "1, 3"; an adapter with no logical ports leaves the empty string.
						if(lprtid.equals("") == false)
							lprtid += ", ";
						lprtid += healprt_i.getPropValue_port_ID().toString();
					}
				}
			}
			row.setColumnData("lprtid", lprtid);
						
			/* Here we map the easy setting constant to string */
			String easysetting = cHEACapabilities.getPropValue_easy_setting();
			
			// A known easy-setting constant is replaced with its translated label; an unrecognised
			// non-empty value is shown as stored, and a null or empty value passes through
			// unchanged.
			if(easysetting != null && easysetting.length() > 0){
				if(easysetting.equals(HostEthernetAdapterCapabilities.EASY_SETTING_BASE_MINIMUM))
					easysetting = MRI.s("BaseMinimum");
				else if(easysetting.equals(HostEthernetAdapterCapabilities.EASY_SETTING_LOW))
					easysetting = MRI.s("Low");
				else if(easysetting.equals(HostEthernetAdapterCapabilities.EASY_SETTING_MEDIUM))
					easysetting = MRI.s("Medium");
				else if(easysetting.equals(HostEthernetAdapterCapabilities.EASY_SETTING_HIGH))
					easysetting = MRI.s("High");
				else if(easysetting.equals(HostEthernetAdapterCapabilities.EASY_SETTING_DEDICATED))
					easysetting = MRI.s("Dedicated");
				else if(easysetting.equals(HostEthernetAdapterCapabilities.EASY_SETTING_CUSTOM))
					easysetting = MRI.s("Custom");
			}
			row.setColumnData("easysetting", easysetting);
			virtualHEALPRTTable.addRow(row);
		}
		if (Logging.isLoggable(2)) {
			Logging.exit(VirtualConverter.class, "convertVirtualHEALPRT", virtualHEALPRTTable, 2);
		}
		return virtualHEALPRTTable;
	}

	/**
	 * Convert the hardware resources referenced in the (desired/required) in the PartitionProfile.
	 * @param profile - PartitionProfile in 'context' which could be displayed in a details window.
	 * @return - Table model defining the PartitionProfile-level hardware resources.
	 */
	public static Table convertHardware(PartitionProfile profile) {
		if (Logging.isLoggable(2)) {
			Logging.entry(VirtualConverter.class, "convertHardware", profile, 2);
		}
		VanillaMetaData metaData = new VanillaMetaData("virtualHdw", MRI.s("Hardware"));
		metaData.setDefaultComparator(new TableSortSpec("", "unit", "bp", "slot"));
		metaData.addColumnHeader("unit", MRI.s("Unit"), (byte)0, true, 15);
		metaData.addColumnHeader("bp", MRI.s("Backplane"), (byte)0, true, 9);
		metaData.addColumnHeader("slot", MRI.s("Slot"), (byte)0, true, 4);
		metaData.addColumnHeader("bus", MRI.s("Bus"), (byte)1, true, 3);
		metaData.addColumnHeader("reqd", MRI.s("Required"), (byte)0, true, 8);
		metaData.addColumnHeader("devf", MRI.s("DeviceFeature"), (byte)0, true, 7);
		metaData.addColumnHeader("devd", MRI.s("DeviceDesc"), (byte)0, true, 26);
		Table hardwareTable = new Table(metaData);
		TableRow row;
		
		// Required slots are appended before desired slots, so before sorting the required
		// hardware comes first; either list may be null and is then skipped.
		List refs = new ArrayList();
		List requireds = profile.getReferences_Slot_required();
		List desireds = profile.getReferences_Slot_desired();
		if (requireds != null)
			refs.addAll(requireds);
		if (desireds != null) 
			refs.addAll(desireds);
		
		for(int i = 0; refs != null && i < refs.size(); i++){
			Reference cReference = (Reference)refs.get(i);
			Slot cSlot = (Slot)cReference.get_systemObject();
			Backplane cBP = (Backplane)cSlot.getParent();
			
			Device cDevice = null;
			
			// The reference type alone decides the column: "desired" maps to the "no" label and
			// every other reference type, including "required", maps to "yes".
			String reqd = MRI.s(cReference.get_refType().equals("desired") ? "no":"yes");
			
			// Only PCI and drive slots look up an installed device; any other slot kind, or an
			// empty slot, leaves the feature and description columns null.
			if (cSlot instanceof PCISlot){
				cDevice = null;
				PCISlot cPCISlot = (PCISlot) cSlot;
				cDevice = null;
				/* if there is a card installed */
				if(cPCISlot != null && cPCISlot.getChild_PCICard() != null)
					cDevice = cPCISlot.getChild_PCICard();
			}else if (cSlot instanceof DriveSlot){
				DriveSlot cDriveSlot = (DriveSlot) cSlot;
				cDevice = null;
				if(cDriveSlot != null && cDriveSlot.getChild_Drive() != null)
					cDevice = cDriveSlot.getChild_Drive();
				
			}
			// The backplane column holds the slot's parent backplane name, and the slot number is
			// kept raw here and converted for sorting further down.
			String slotLocation = cSlot.getPropValue_number();

			String deviceLocation = null;
			
			deviceLocation = cBP.getPropValue_name();
			
			String bus = null;
			if(cSlot.getPropValue_busNumber() != null)
				bus = cSlot.getPropValue_busNumber().toString();
			
			
			// details
			String featureCodes = null;
			String description = null;
			String option = null;
			
			if (cDevice != null)
			{
				/* set description */
				if(cDevice.getPropValues_featureCode() != null && cDevice.getPropValues_featureCode().size() > 0)
				{
					// Feature codes are joined with ", " starting from the first, for example
					// ["5706", "5707"] becomes "5706, 5707"; no codes leaves the column null.
					for(int j = 0; j < cDevice.getPropValues_featureCode().size(); j++)
					{
						String featureCode = (String)cDevice.getPropValues_featureCode().get(j);
						if(j == 0)
							featureCodes = featureCode;
						else
							featureCodes += ", " + featureCode;
					}		
		    	}
		    	
				// Only the first description entry is shown; additional descriptions are ignored.
				description = cDevice.getPropValues_description() != null && cDevice.getPropValues_description().size() > 0 ? (String)cDevice.getPropValues_description().get(0): null;
			}
	    	
    
			// Parents are climbed one level at a time until the first Unit ancestor is reached, so
			// the slot must have a Unit somewhere above it in the model for this loop to finish.
			Object parent = cSlot;
			Unit unit = null;
			while(unit == null)
			{
				parent = ((SystemObject)parent).getParent();
				if(parent instanceof Unit)
					unit = (Unit) parent;
			}
			String unitName = HardwareUtils.getUnitPreferedName(unit);

			
			row = new TableRow(metaData);
			
			row.setColumnData("unit", unitName);

			row.setColumnData("bp", deviceLocation);
			// The slot column stores the value from UtilsConverter.SortableSlot rather than the
			// raw number, because "slot" is the third key of this table's default sort.
			String sortableSlotLocation = UtilsConverter.SortableSlot(slotLocation);
			row.setColumnData("slot", sortableSlotLocation);
			row.setColumnData("bus", bus);
			row.setColumnData("reqd", reqd);

			row.setColumnData("devf", featureCodes);
			row.setColumnData("devd", description);

			UtilsConverter.AttachAnnotations(row, cSlot);
			hardwareTable.addRow(row);
		}
		if (Logging.isLoggable(2)) {
			Logging.exit(VirtualConverter.class, "convertHardware", hardwareTable, 2);
		}
		return hardwareTable;
	}

	/**
	 * Converts the PartitionProperties bound to this partition.
	 * @param partition - the partition in context.
	 * @return - a list of two property sets: the basic properties and the configuration properties.
	 */
	
	public static List convertPartitionProperties(Partition partition) {
		if (Logging.isLoggable(2)) {
			Logging.entry(VirtualConverter.class, "convertPartitionProperties", partition, 2);
		}
		// Two Properties groups are returned in a fixed order, index 0 for the basic properties
		// and index 1 for the configuration properties, with different text widths.
		ArrayList returnList = new ArrayList();
		Properties basicProps = new Properties();
		basicProps.setTextMaxWidth(50);
		returnList.add(basicProps);
		
		Properties configProps  = new Properties();
		configProps.setTextMaxWidth(15);
		returnList.add(configProps);
		
		// FIRST TABLE.
		
		Integer availabilityPriority;
		
		// The partition ID is added unconditionally, so the basic group is never empty.
		basicProps.addProperty(new Property(MRI.s("ID"), partition.getPropValue_id()));

		/* prop: description */
		List descs = partition.getPropValues_description();
		if(descs != null && descs.size() > 0)
    	{
			String desc = (String) descs.get(0);
			basicProps.addProperty(new Property(MRI.s("Description"), desc));
    	}
		
		/* prop: default profile */
		List profiles = partition.getChildren(PartitionProfile.CATEGORY, "PartitionProfile");
		// The default profile is listed only when the partition owns more than one profile; with a
		// single profile the row would be redundant and is left out.
		PartitionProfile defaultProfile = partition.getReference_PartitionProfile_defaultProfile();
		if(defaultProfile != null && profiles != null && profiles.size() > 1)
		{
			basicProps.addProperty(new Property(MRI.s("DefaultProfile"), defaultProfile.getPropValue_name()));
		}
							
		// A missing availability priority is shown as 191 for a VIOServerPartition and 127 for any
		// other partition, so this row is always present.
		availabilityPriority = partition.getPropValue_availability_priority();
		if(availabilityPriority == null){
			if(partition instanceof VIOServerPartition)
				availabilityPriority = new Integer(191);
			else availabilityPriority = new Integer(127);
		}
		basicProps.addProperty(new Property(MRI.s("AvailPriority"), availabilityPriority));
		
	
		
		
		// SECOND TABLE.
		String partitionType = partition.getType();

		// Known partition type strings are replaced by translated labels; an unrecognised type is
		// shown as the raw type string, and a null type adds no Type row.
		if(partitionType != null){
			if(partitionType.equals("Partition:OS400Partition"))
			{
				partitionType = MRI.s("IBMiFamily");
			}
			else if(partitionType.equals("Partition:AIXLinuxPartition"))
			{
				// This assumes the default profile of an AIX/Linux partition, when set, is of the
				// AIX/Linux profile type. The OS is taken from that profile, not from the profile
				// being viewed.
				AIXLinuxPartitionProfile pp = (AIXLinuxPartitionProfile)partition.getReference_PartitionProfile_defaultProfile();
				
				// An AIX OS reference on the default profile takes precedence over Linux; with no
				// default profile or no OS reference the generic AIX/Linux label is used.
				AIX aixOS = pp != null ? pp.getReference_AIX_OS() : null;
				if(aixOS != null){
					partitionType = MRI.s("AIX");
				}
				/* linux */
				else{
					Linux linuxOS = pp != null ? pp.getReference_Linux_OS() : null;
					
					if (linuxOS != null)
						partitionType = MRI.s("Linux");
					else
					// no OS
						partitionType = MRI.s("aixlinux");
				}
			}else if(partitionType.equals("Partition:VIOServerPartition"))
        	{
        		partitionType = MRI.s("vioserver");
        	}
		}
		if (partitionType != null)
			configProps.addProperty(new Property(MRI.s("Type"), partitionType));

		
		// Only "POWER6_enhanced" maps to its own label; any other non-null mode is shown as the
		// Default label, and a null mode adds no row.
		String compat_mode = partition.getPropValue_processor_compatibility_mode();
		String label_compat_mode = "";
		String label_compat_mode_value = "";
		if (compat_mode !=null){
			label_compat_mode = MRI.s("ProcCompat");
			if (compat_mode.equals("POWER6_enhanced")){ 
				label_compat_mode_value = MRI.s("POW6Enhanced");
			} else{
				label_compat_mode_value = MRI.s("Default");
			}
			configProps.addProperty(new Property(label_compat_mode, label_compat_mode_value));
		}
		
		// The current compatibility mode differs from the configured one in that an unrecognised
		// value is shown as stored instead of being mapped to Default.
		String curCompMode = partition.getPropValue_current_processor_compatibility_mode();
		String finalCurMode = "";
		if (curCompMode != null){
			if (curCompMode.equals("POWER6_enhanced"))
				finalCurMode = MRI.s("POW6Enhanced");
			else finalCurMode = curCompMode;
			configProps.addProperty(new Property(MRI.s("ProcCompatCur"), finalCurMode));
		}
		
		if (Logging.isLoggable(2)) {
			Logging.exit(VirtualConverter.class, "convertPartitionProperties", returnList, 2);
		}
		return returnList;
	}
	
	/**
	 * Makes a list of properties representing the additional props in the profile
	 * @param profile - the PartitionProfile in 'context' or being viewed in details.
	 * @return - a list (could have been an array) of properties re-envisioned from what's in the CSDM bean objects.
	 */
	public static List convertPartitionProfileProps(
	PartitionProfile profile)
	{
		if (Logging.isLoggable(2)) {
			Logging.entry(VirtualConverter.class, "convertPartitionProfileProps", profile, 2);
		}
		// The returned list is ordered memory, processors, virtual processors, then the
		// type-specific group if it has any properties, and finally the additional-properties
		// group.
		ArrayList returnList = new ArrayList();
		Properties memoryProps = null;
		Memory mem = profile.getChild_Memory();
			// The memory group is always created and added with its header, even when the profile
			// has no Memory child, in which case it holds no rows.
			memoryProps = new Properties();
			memoryProps.setTextMaxWidth(20);
			if(mem != null) {
				// Each memory value is joined to the size metric with one space, for example a
				// minimum of 512 with metric "MB" is shown as "512 MB".
				memoryProps.addProperty(new Property(MRI.s("Minimum"), mem.getPropValue_min()+ " " + mem.getPropValue_size_metric()));
				memoryProps.addProperty(new Property(MRI.s("Desired"), mem.getPropValue_desired()+ " " + mem.getPropValue_size_metric()));
				memoryProps.addProperty(new Property(MRI.s("Maximum"), mem.getPropValue_max()+ " " + mem.getPropValue_size_metric()));
			}
			memoryProps.setHeader(MRI.s("Memory"));
			returnList.add(memoryProps);
			
			/* VPROC */
			Processors procs = profile.getChild_Processors();
			Properties procProps =  new Properties();
			procProps.setTextMaxWidth(25);
		    /* sharedProcPool related only */

			List sharedPools = profile.getReferences_SharedProcessorPool_shared_proc_pool();
			// Shared pool IDs are joined with ", " in reference order, for example pools 0 and 2
			// give "0, 2"; with no pools the row is omitted.
			if(sharedPools != null && sharedPools.size() > 0)
			{
				String pools = "";
				for(int i = 0; i< sharedPools.size(); i++)
				{
					Reference ref = (Reference) sharedPools.get(i);
					SharedProcessorPool pool = (SharedProcessorPool) ref.get_systemObject();
					if(i != 0)
						pools += ", ";
					pools +=  pool.getPropValue_pool_id().toString();
				}
				procProps.addProperty(new Property(MRI.s("SharedProcId"), pools));
			}			
			if(procs != null)
		   		{
					procProps.addProperty(new Property(MRI.s("Minimum"), procs.getPropValue_min()));
					procProps.addProperty(new Property(MRI.s("Desired"), procs.getPropValue_desired()));
					procProps.addProperty(new Property(MRI.s("Maximum"), procs.getPropValue_max()));
					
					String sharingMode = procs.getPropValue_sharing_mode();
					String dedicated = null;

					
					// The dedicated flag is converted only when present; a null flag suppresses
					// the Dedicated row and every sharing row below it.
					if(procs.getPropValue_dedicated() != null)
						dedicated = UtilsConverter.YesNo(procs.getPropValue_dedicated());
					
					if(dedicated != null)
					{
						procProps.addProperty(new Property(MRI.s("Dedicated"), dedicated));
						
						// This compares against the translated "no" text, so the shared-processor
						// branch is taken only when YesNo returns exactly MRI.s("no"); the Weight
						// row is added only for the uncapped sharing mode.
						if (dedicated.equals(MRI.s("no")) && sharingMode != null) 
						{
							String uncapped =  UtilsConverter.YesNo(new Boolean(sharingMode.equals(Processors.SHARING_MODE_UNCAP)));
							procProps.addProperty(new Property(MRI.s("Uncapped"), uncapped));
									
							if(sharingMode.equals(Processors.SHARING_MODE_UNCAP))
							{
								Integer weight = procs.getPropValue_weight();								
								procProps.addProperty(new Property(MRI.s("Weight"), weight));
							}
						}
						else
						{
							/* the sharing mode also tells the idle processor sharing of dedicated processors */
							if (sharingMode != null){
								// For dedicated processors the sharing mode fills two rows: keep
								// idle gives no/no, share idle gives no/yes for idle/inactive,
								// share when active gives yes/no, and share always gives yes/yes;
								// any other mode adds neither row.
								if(sharingMode.equals(Processors.SHARING_MODE_KEEP_IDLE_PROCS))
								{
									procProps.addProperty(new Property(MRI.s("IdleSharing"), MRI.s("no")));
									procProps.addProperty(new Property(MRI.s("InactiveSharing"), MRI.s("no")));
								}
								else if(sharingMode.equals(Processors.SHARING_MODE_SHARE_IDLE_PROCS))
								{
									procProps.addProperty(new Property(MRI.s("IdleSharing"), MRI.s("no")));
									procProps.addProperty(new Property(MRI.s("InactiveSharing"), MRI.s("yes")));
								}
								else if(sharingMode.equals(Processors.SHARING_MODE_SHARE_IDLE_PROCS_ACTIVE))
								{
									procProps.addProperty(new Property(MRI.s("IdleSharing"), MRI.s("yes")));	
									procProps.addProperty(new Property(MRI.s("InactiveSharing"), MRI.s("no")));
								}
								else if(sharingMode.equals(Processors.SHARING_MODE_SHARE_IDLE_PROCS_ALWAYS))
								{
									procProps.addProperty(new Property(MRI.s("IdleSharing"), MRI.s("yes")));	
									procProps.addProperty(new Property(MRI.s("InactiveSharing"), MRI.s("yes")));
								}
							}
						}
					}
		   		}
			procProps.setHeader(MRI.s("Processors"));
			returnList.add(procProps);
				
			/* VP */
			VirtualProcessors vp = profile.getChild_VirtualProcessors();
			Properties virtualProcProps =  new Properties();
			virtualProcProps.setTextMaxWidth(20);

			// Virtual processor rows appear only when the profile has a VirtualProcessors child,
			// but the group is added to the list either way.
			if (vp!= null){
				virtualProcProps.addProperty(new Property(MRI.s("Minimum"), vp.getPropValue_min()));
				virtualProcProps.addProperty(new Property(MRI.s("Desired"), vp.getPropValue_desired()));
				virtualProcProps.addProperty(new Property(MRI.s("Maximum"), vp.getPropValue_max()));
			}
			virtualProcProps.setHeader(MRI.s("VirtProcessors"));
			returnList.add(virtualProcProps);
		
		/* single table */
		Properties propProps = new Properties();
		// The type-specific group gets its header only inside the matching branch below, while the
		// additional group has its header set up front because it is always returned.
		propProps.setTextMaxWidth(37);
		Properties additionalPropedPropProps = new Properties();
		additionalPropedPropProps.setHeader(MRI.s("AdditlProps"));
		additionalPropedPropProps.setTextMaxWidth(75);
		
/* i5 */
        if(profile.getType().equals("PartitionProfile:OS400PartitionProfile"))
        {
        	OS400PartitionProfile prof = (OS400PartitionProfile)profile;
        	// Each 5250 CPW percentage row is added only when its value is present, so a profile
        	// with none of them may leave this group empty apart from its header.
        	Float min5250CPW = prof.getPropValue_min_5250_cpw_percent();
        	Float des5250CPW = prof.getPropValue_desired_5250_cpw_percent();
        	Float max5250CPW = prof.getPropValue_max_5250_cpw_percent();
        	if (min5250CPW != null)
        		propProps.addProperty(new Property(MRI.s("Minimum5250"), min5250CPW));
        	if (des5250CPW != null)
        		propProps.addProperty(new Property(MRI.s("Desired5250"), des5250CPW));
        	if (max5250CPW != null)
        		propProps.addProperty(new Property(MRI.s("Maximum5250"), max5250CPW));
        	propProps.setHeader(MRI.s("i5ProfProps"));
			
			/* OS DETAILS */
			i5OS iOS = prof.getReference_i5OS_OS();          		
    		// With no i5OS reference the operating environment falls back to the plain IBMi label,
    		// and no install resource or auto-install file rows are added.
    		String os = MRI.s("IBMi");
    		OSInstallResource osInstallResource = null;
    		List autoInstallFiles = null;
    		
    		if(iOS != null)
    		{
    			// The version-based name from getVersionBasedi5Name is extended with the level and
    			// then the fix, each preceded by a space when present.
    			os = getVersionBasedi5Name(iOS);    		

    			if(iOS.getPropValue_level() != null)
    				os += " " + iOS.getPropValue_level();
    			if(iOS.getPropValue_fix() != null)
    				os += " " + iOS.getPropValue_fix();
    			osInstallResource = iOS.getReference_OSInstallResource_InstallImageResource();
    			autoInstallFiles = iOS.getPropValues_autoInstallFile();
    		}
    		additionalPropedPropProps.addProperty(new Property(MRI.s("OperatingEnv"), os));
            if(osInstallResource != null){
            	additionalPropedPropProps.addProperty(new Property(MRI.s("InstallRes"), osInstallResource.getPropValue_resourcename()));
            }
            
            String autoInstallFile = null;
			// Only the first auto-install file is shown; an empty or null list adds no row.
			if(autoInstallFiles != null && autoInstallFiles.size() > 0)
				autoInstallFile = (String)autoInstallFiles.get(0);	
			if(autoInstallFile != null){
				additionalPropedPropProps.addProperty(new Property(MRI.s("AutoInstallFile"), autoInstallFile));
			}
        }
        /* AIX/Linux partitionProfile only */
        else if(profile.getType().equals("PartitionProfile:AIXLinuxPartitionProfile")){
        	AIXLinuxPartitionProfile prof = (AIXLinuxPartitionProfile)profile;
        
        	// The boot mode row is added only when a boot mode is set.
        	String osType = prof.getPropValue_boot_mode();
    		if(osType != null){
    			propProps.addProperty(new Property(MRI.s("BootMode"), prof.getPropValue_boot_mode() == null ? "":prof.getPropValue_boot_mode()));
    		}

    		propProps.setHeader(MRI.s("AIXLxProfProps"));
    		
    		/* OS DETAILS from Linux or AIX */
			Object os = prof.getReference_AIX_OS();
							
			// An AIX OS reference takes precedence and Linux is consulted only when no AIX
			// reference exists.
			if (os == null)
				os = prof.getReference_Linux_OS();

    		// The base name is "AIX", or "Linux" followed by the distribution when one is
    		// recorded; with no OS reference it stays null and the appends below are skipped.
    		String osName = null;
    		if (os instanceof com.ibm.p2v.viewer.csdmlbeans.software.AIX) 
    			osName = "AIX";
    		else if(os instanceof com.ibm.p2v.viewer.csdmlbeans.software.Linux) {
    			osName = "Linux";
    			String distribution = ((Linux)os).getPropValue_distro(); 
    			if (distribution != null)
    				osName += " " +  distribution;
    		}
    		
    		
        	OSInstallResource osInstallResource = null;
    		List autoInstallFiles = null;
			// Version, release, level, modification and fix are appended in that order, each with
			// a leading space and only when present, for example AIX with version 7 and release 1
			// gives "AIX 7 1".
			if(os != null)
    		{
				if(((OperatingSystem)os).getPropValue_version() != null)
					osName += " " + ((OperatingSystem)os).getPropValue_version();    			
				if(((OperatingSystem)os).getPropValue_release() != null)
					osName += " " + ((OperatingSystem)os).getPropValue_release();    			
				if(((OperatingSystem)os).getPropValue_level() != null)
					osName += " " + ((OperatingSystem)os).getPropValue_level();
				if(((OperatingSystem)os).getPropValue_modification() != null)
					osName += " " + ((OperatingSystem)os).getPropValue_modification();    			
				if(((OperatingSystem)os).getPropValue_fix() != null)
					osName += " " + ((OperatingSystem)os).getPropValue_fix();	
				osInstallResource = ((OperatingSystem)os).getReference_OSInstallResource_InstallImageResource();
    			autoInstallFiles = ((OperatingSystem)os).getPropValues_autoInstallFile();
    		}
	        additionalPropedPropProps.addProperty(new Property(MRI.s("OperatingEnv"), osName));
	        if(osInstallResource != null){
	        	additionalPropedPropProps.addProperty(new Property(MRI.s("InstallRes"), osInstallResource.getPropValue_resourcename()));
	        }
	        String autoInstallFile = null;
			if(autoInstallFiles != null && autoInstallFiles.size() > 0)
				autoInstallFile = (String)autoInstallFiles.get(0);
			
			if(autoInstallFile != null){
				additionalPropedPropProps.addProperty(new Property(MRI.s("AutoInstallFile"), autoInstallFile));
			}
			
			// Install source and target rows are added only for a non-empty string, so a missing
			// resource simply omits the row rather than showing a blank.
			String installSource = null;
			if (os != null)
				installSource = getInstallSource((OperatingSystem)os);
			if(installSource != null && installSource.length() > 0)
				additionalPropedPropProps.addProperty(new Property(MRI.s("InstallSrc"), installSource));
			
			String installTarget = null;
			if (os != null)
				installTarget = getInstallTarget((OperatingSystem)os);
			if(installTarget != null && installTarget.length() > 0)
				additionalPropedPropProps.addProperty(new Property(MRI.s("InstallTgt"), installTarget));	
 	}

        else if(profile.getType().equals("PartitionProfile:VIOServerPartitionProfile")){
        	// The VIOS branch mirrors the AIX/Linux branch, except that the OS name starts from
        	// the translated VirtIOServer label, so it is never null.
        	VIOServerPartitionProfile prof = (VIOServerPartitionProfile)profile;
        
        	String osType = prof.getPropValue_boot_mode();
    		if(osType != null){
    			propProps.addProperty(new Property(MRI.s("BootMode"), prof.getPropValue_boot_mode() == null ? "":prof.getPropValue_boot_mode()));
    		}

    		propProps.setHeader(MRI.s("VIOSProfProps"));
    		
    		/* OS DETAILS */
			OperatingSystem os = prof.getReference_VIOServer_OS();
			String osName = MRI.s("VirtIOServer");

        	OSInstallResource osInstallResource = null;
    		List autoInstallFiles = null;
    		
			if(os != null)
    		{
	            if(os.getPropValue_version() != null)
	            	osName += " " + (os.getPropValue_version());    			
	            if(os.getPropValue_release() != null)
	            	osName += " " + (os.getPropValue_release());    			
	            if(os.getPropValue_level() != null)
	            	osName += " " + (os.getPropValue_level());
	            if(os.getPropValue_modification() != null)
	            	osName += " " + (os.getPropValue_modification());    			
	            if(os.getPropValue_fix() != null)
	            	osName += " " + (os.getPropValue_fix());
	            osInstallResource = os.getReference_OSInstallResource_InstallImageResource();
    			autoInstallFiles = os.getPropValues_autoInstallFile();
    		}
	        additionalPropedPropProps.addProperty(new Property(MRI.s("OperatingEnv"), osName));
	        if(osInstallResource != null)
	        	additionalPropedPropProps.addProperty(new Property(MRI.s("InstallRes"), osInstallResource.getPropValue_resourcename()));
	        
			String autoInstallFile = null;
			String installSource = null;
			String installTarget = null;
			if(autoInstallFiles != null && autoInstallFiles.size() > 0)
				autoInstallFile = (String)autoInstallFiles.get(0);
			
			if(autoInstallFile != null){
				additionalPropedPropProps.addProperty(new Property(MRI.s("AutoInstallFile"), autoInstallFile));
			}
			
			if (os != null)
				installSource = getInstallSource(os);
			if(installSource != null && installSource.length() > 0)
				additionalPropedPropProps.addProperty(new Property(MRI.s("InstallSrc"), installSource));
			
			if (os != null)
				installTarget = getInstallTarget(os);
			if(installTarget != null && installTarget.length() > 0)
				additionalPropedPropProps.addProperty(new Property(MRI.s("InstallTgt"), installTarget));	
 		}
        
		// The type-specific group is returned only when it has at least one property; an empty
		// group is dropped even though its header was set.
		if (propProps != null && propProps.getPropertiesCount() > 0)
			returnList.add(propProps);
		
		
	    // Auto start and all-resources rows go into the additional group for every profile type,
	    // after any OS rows already added to it.
	    Boolean autoStart = profile.getPropValue_auto_start();
	    Boolean allResources = profile.getPropValue_all_resources();

	    if (autoStart != null)
	    	additionalPropedPropProps.addProperty(new Property(MRI.s("AutoStart"), UtilsConverter.YesNo(autoStart)));
	    
	    if (allResources != null)
	    	additionalPropedPropProps.addProperty(new Property(MRI.s("AllResources"), UtilsConverter.YesNo(allResources)));	
	    
	    // The additional group is always the last element of the list, even when it holds no
	    // properties.
	    returnList.add(additionalPropedPropProps);
        if (Logging.isLoggable(2)) {
        	Logging.exit(VirtualConverter.class, "convertPartitionProfileProps", returnList, 2);
        }
        return returnList;
	}
	
		
	
	/**
	 * Convert cards and virtual enet, vscsi into a table which joins the slot numbers into a 
	 * single table.
	 * @param profile - the partition profile in context.
	 * @return - the tagged I/O table, or null if the profile is not an IBM i profile.
	 */
	public static Table convertTaggedIOTable(
		PartitionProfile profile){

		if (Logging.isLoggable(2)) {
			Logging.entry(VirtualConverter.class, "convertTaggedIOTable", profile, 2);
		}
		// Only IBM i profiles have tagged I/O, so any other profile type returns null instead of
		// an empty table, and callers must handle null.
		if(profile.getType().equals("PartitionProfile:OS400PartitionProfile") == false)
			return null;
		
		VanillaMetaData metaData = new VanillaMetaData("taggedIO", MRI.s("TaggedIO"));
		// Rows sort by unit, backplane and slot, so the display order can differ from the fixed
		// load-source-first order in which they are built.
		metaData.setDefaultComparator(new TableSortSpec("", "unit", "bp", "slot"));
		metaData.addColumnHeader("tiodev", MRI.s("TaggedIODevice"), (byte)0, false, 18);
		metaData.addColumnHeader("unit", MRI.s("Unit"), (byte)0, true, 13);
		metaData.addColumnHeader("bp", MRI.s("Backplane"), (byte)0, true, 9);
		metaData.addColumnHeader("slot", MRI.s("Slot"), (byte)0, true, 4);
		metaData.addColumnHeader("bus", MRI.s("Bus"), (byte)1, true, 3);
		metaData.addColumnHeader("devf", MRI.s("DeviceFeature"), (byte)0, true, 7);
		metaData.addColumnHeader("devd", MRI.s("DeviceDesc"), (byte)0, true, 18);
		Table taggedIOTable = new Table(metaData);
		
		/* get references */
		OS400PartitionProfile prof = (OS400PartitionProfile)profile;
		
		/* initialize the list */
		ArrayList list = new ArrayList();
		
		// The list is filled in a fixed order that the switch below depends on: index 0 load
		// source, 1 alternate restart, 2 console, 3 alternate console, 4 operations console; each
		// of the first two falls back from a physical slot to a virtual SCSI client adapter.
		if(prof.getReference_Slot_load_source_slot() != null)
			list.add(prof.getReference_Slot_load_source_slot());
		else
			list.add(prof.getReference_VirtualSCSIClient_load_source_adapter());
		if(prof.getReference_Slot_alt_restart_device_slot() != null)
			list.add(prof.getReference_Slot_alt_restart_device_slot());
		else 
			list.add(prof.getReference_VirtualSCSIClient_alt_restart_device_adapter());
		
		/* prop: console slot */
		if(prof.getReference_Slot_console_slot() != null )
			list.add(prof.getReference_Slot_console_slot());
		else if(prof.getReference_HostEthernetAdapterLogicalPort_console_slot_logical_port() != null)
			list.add(prof.getReference_HostEthernetAdapterLogicalPort_console_slot_logical_port());
		else 
			list.add(prof.getReference_VirtualLAN_console_slot_VirtualLAN());
		
		// The alternate and operations consoles have no fallback, so these entries may be null and
		// still occupy their index.
		list.add(prof.getReference_Slot_alt_console_slot());
		list.add(prof.getReference_Slot_op_console_slot());
		
		/* now iterate over the tagged IO devices */
		for(int i = 0; i < list.size(); i++)
		{
			// The list always holds exactly five entries, so the table always has five rows and
			// the default label is not reached.
			String taggedIODevice = null;
			Object cardDrive = null;
			String unit = null;
			String bp = null;
			String bus = null;
			String slot = null;
			String desc = null;
			String feat = null;
			String port = null;
			TaggedIOTableRow row = new TaggedIOTableRow(metaData);
			
			/* set the tagged IO device label */
			switch(i)
			{
				case 0 : taggedIODevice = MRI.s("LoadSource"); break;
				case 1 : taggedIODevice = MRI.s("AltRestartDev"); break;
				// For the console row the unit column carries a console-type label chosen from the
				// primary console specify value, "5552" giving ThinConsole and "5550" giving HMC;
				// it survives only when no slot object is found, because a found slot overwrites
				// the unit below.
				case 2 : if(prof.getPropValue_primary_console_specify() != null && prof.getPropValue_primary_console_specify().equals("5552"))
							unit = MRI.s("ThinConsole"); 
						else if(prof.getPropValue_primary_console_specify() != null && prof.getPropValue_primary_console_specify().equals("5550"))
							unit = MRI.s("HMC"); 
						else unit = null;
						taggedIODevice = MRI.s("Console"); break;
				case 3 : taggedIODevice = MRI.s("AltConsole"); break;
				case 4 : taggedIODevice = MRI.s("OperationsCons"); break;
				default : taggedIODevice = MRI.s("Unknown"); break;
			}
			row.setColumnData("tiodev", taggedIODevice);
			
			Slot slotobj = null;
			
			
			// A null entry matches none of the type checks, so its row holds only the tagged I/O
			// label, and for the console the console-type unit label.
			SystemObject sysObj = (SystemObject) list.get(i);
			if(sysObj instanceof Slot)
				slotobj = (Slot) sysObj;
			else
			{
				if(sysObj instanceof HostEthernetAdapterLogicalPort)
				{
					HostEthernetAdapterLogicalPort healprt = (HostEthernetAdapterLogicalPort)sysObj;
					// The logical port ID is the default port text, replaced by the physical
					// port's name when that name is non-empty.
					port = healprt.getPropValue_port_ID().toString();
					HostEthernetAdapterPhysicalPort phyPort = healprt.getReference_HostEthernetAdapterPhysicalPort();
					if(phyPort != null)
					{
						if(phyPort.getPropValue_port_Name() != null && phyPort.getPropValue_port_Name().length() > 0)
							port = phyPort.getPropValue_port_Name();
						// The physical slot of a logical port is found by climbing physical port
						// to port group to Host Ethernet Adapter to its parent slot; without a
						// physical port no slot is found and only the port text is kept.
						HostEthernetAdapterPortGroup healpg = (HostEthernetAdapterPortGroup) phyPort.getParent();
						HostEthernetAdapter hea = (HostEthernetAdapter) healpg.getParent();
						slotobj = (Slot)hea.getParent();
					}
				}
				else if(sysObj instanceof VirtualSCSIClient)
				{
	        		VirtualSCSIClient vSCSIClient = (VirtualSCSIClient) sysObj;
	        		// Virtual adapters have no physical slot, so the row shows the adapter's slot
	        		// number and a translated description while unit, backplane, bus and feature
	        		// stay null.
	        		slot = vSCSIClient.getPropValue_slot().toString();	
	        		desc = MRI.s("VirtSCSIClient");
				}
				else if(sysObj instanceof VirtualLAN)
				{
					VirtualLAN vlan = (VirtualLAN) sysObj;
					slot = vlan.getPropValue_slot().toString();
					desc = MRI.s("VirtEthernet");
				}
			}
			
			if(slotobj != null)
		     {
				// For a logical port the slot column reads "slot-port", for example slot number
				// "3" with port "2" becomes "3-2".
				slot = slotobj.getPropValue_number();
				/* logical ports are shown as slot-port */
				if(port != null)
					slot = slot + "-" + port;
				
				// Backplane name and bus number come from the slot's own parent and properties; a
				// null bus number leaves the bus column null.
				Backplane bpobj = (Backplane) slotobj.getParent();
				bp = bpobj.getPropValue_name();
				
				/* bus number */
				bus = slotobj.getPropValue_busNumber() == null ? null:slotobj.getPropValue_busNumber().toString();

				/* feature codes and desc */
				String required = MRI.s("yes");
				
				// The installed device is looked up per slot kind, covering PCI cards, drives and
				// Host Ethernet Adapters; other slot kinds leave no device and null feature and
				// description.
				if(slotobj instanceof PCISlot){
					cardDrive = null;
					cardDrive = ((PCISlot)slotobj).getChild_PCICard();
				}else if (slotobj instanceof DriveSlot){
					DriveSlot cDriveSlot = (DriveSlot) slotobj;
					cardDrive = null;
					if(cDriveSlot != null && cDriveSlot.getChild_Drive() != null)
						cardDrive = cDriveSlot.getChild_Drive();
				}else if (slotobj instanceof HostEthernetAdapterSlot){
					HostEthernetAdapterSlot cHEASlot = (HostEthernetAdapterSlot) slotobj;
					cardDrive = null;
					if(cHEASlot != null && cHEASlot.getChild_HostEthernetAdapter() != null)
						cardDrive = cHEASlot.getChild_HostEthernetAdapter();
				} else if (slotobj instanceof HostEthernetAdapterSlot){
					HostEthernetAdapterSlot cHEASlot = (HostEthernetAdapterSlot) slotobj;
					cardDrive = null;
					if(cHEASlot != null && cHEASlot.getChild_HostEthernetAdapter() != null)
						cardDrive = cHEASlot.getChild_HostEthernetAdapter();
				}
		
				/* set description */
		    	if(cardDrive != null && ((Device) cardDrive).getPropValues_featureCode() != null && ((Device) cardDrive).getPropValues_featureCode().size() > 0)
		    	{
		    		// Feature codes are joined with ", " from the first code, as in the hardware
		    		// table.
		    		for(int j = 0; j < ((Device) cardDrive).getPropValues_featureCode().size(); j++)
		    		{
		    			String fc = (String) ((Device) cardDrive).getPropValues_featureCode().get(j);
			    		if(j == 0)
			    			feat = fc;
			    		else
			    			feat += ", " + fc;
		    		}		
		    	}
		    	
		    	// For slot-backed rows the description is replaced by the device's first
		    	// description, or null when there is no device or description.
		    	desc = cardDrive != null && ((Device) cardDrive).getPropValues_description() != null && ((Device) cardDrive).getPropValues_description().size() > 0 ? (String) ((Device) cardDrive).getPropValues_description().get(0): null;
			
				// Parents are climbed until the first Unit ancestor, and its preferred name
				// overwrites any console-type label set in the switch above.
				Object parent = slotobj;
				Unit obj = null;
				while(obj == null)
				{
					parent = ((SystemObject) parent).getParent();
					if(parent instanceof Unit)
						obj = (Unit) parent;
				}
				unit = HardwareUtils.getUnitPreferedName(obj);

				// Annotations are attached only to rows backed by a physical slot; rows for
				// virtual adapters or null entries carry none.
				UtilsConverter.AttachAnnotations(row, slotobj);
		     }
			row.setColumnData("unit", unit);
			row.setColumnData("bp", bp);
			// Only plain slot numbers go through UtilsConverter.SortableSlot; a "slot-port" value
			// is stored as built so the port suffix is shown as is.
			if(port == null)
			{
				String sortableSlotId = UtilsConverter.SortableSlot(slot);
				row.setColumnData("slot", sortableSlotId);
			}
			else
				row.setColumnData("slot", slot);
			row.setColumnData("bus", bus);
			row.setColumnData("devf", feat);
			row.setColumnData("devd", desc);
		
			
			taggedIOTable.addRow(row);
		}
		if (Logging.isLoggable(2)) {
			Logging.exit(VirtualConverter.class, "convertTaggedIOTable", taggedIOTable, 2);
		}
		return taggedIOTable;
	}
	
	/**
	 * Describes where the OS is installed from by checking its Ethernet install resource,
	 * returning null when the OS has no such child or the child references nothing.
	 */
	public static String getInstallSource(OperatingSystem os)
	{
		EthernetInstallResource eir = os.getChild_EthernetInstallResource();
		String source = null;
		if(eir != null)
		{
			// The sources are tried in a fixed priority: a LAN card port, then a Host Ethernet
			// Adapter logical port, then a virtual LAN, and only the first one present is used.
			if(eir.getReference_EthernetPort_associatedLanCardPort() != null)
				source = UtilsConverter.LocationCode(eir.getReference_EthernetPort_associatedLanCardPort());
			else if(eir.getReference_HostEthernetAdapterLogicalPort_associatedLHEAPort() != null)
				source = UtilsConverter.LocationCode(eir.getReference_HostEthernetAdapterLogicalPort_associatedLHEAPort());
			else if(eir.getReference_VirtualLAN_OSInstallEthernetVirtual() != null)
			{
				VirtualLAN vlan = eir.getReference_VirtualLAN_OSInstallEthernetVirtual();
				// Labels and numbers are concatenated without a space, for example slot 4 and VLAN
				// 1 give "<VirtEthernet>[<Slot>4, <VLAN>1]", with each bracketed label being its
				// translated text.
				source = MRI.s("VirtEthernet") + "[" + MRI.s("Slot") + vlan.getPropValue_slot() + ", " + MRI.s("VLAN") + vlan.getPropValue_id() + "]";
			}
		}
		return source;
	}
	
	/**
	 * Describes the disk the OS is installed on; Linux and any type not checked below return null.
	 */
	public static String getInstallTarget(OperatingSystem os)
	{
		String target = null;
		
		if(os instanceof Linux)
		{
			
		}
		else if (os instanceof AIX)
		{
			AIX aixOS = (AIX) os;
			
			// For AIX a physical volume takes precedence over a virtual SCSI client adapter.
			if(aixOS.getReference_PhysicalVolume_InstalledOSPhysicalVolume() != null)
				target = getDiskOrSAN(aixOS.getReference_PhysicalVolume_InstalledOSPhysicalVolume());
			else if(aixOS.getReference_VirtualSCSIClient_InstalledVirtualSCSI() != null)
			{
				VirtualSCSI vSCSI = aixOS.getReference_VirtualSCSIClient_InstalledVirtualSCSI();
				if(vSCSI instanceof VirtualSCSIClient && ((VirtualSCSIClient) vSCSI).getReference_VirtualSCSIServer_connection() != null)
					target = ((VirtualSCSIClient) vSCSI).getReference_VirtualSCSIServer_connection().getPropValue_pairing_name();
				// When the connected server has no pairing name, or there is no connection, the
				// target falls back to the VSCSINum message formatted with the adapter's slot
				// number, or with null if the slot is unset.
				if(target == null || target.length() == 0)
					target = MRI.s("VSCSINum",(vSCSI.getPropValue_slot() != null ? vSCSI.getPropValue_slot().toString() : null));
			}
		}
		else if(os instanceof VIOServer)
		{
			VIOServer vSOS = (VIOServer) os;
			
			// A VIOS install target is taken only from a physical volume; there is no virtual SCSI
			// fallback as there is for AIX.
			if(vSOS.getReference_PhysicalVolume_InstalledOSPhysicalVolume() != null)
				target = getDiskOrSAN(vSOS.getReference_PhysicalVolume_InstalledOSPhysicalVolume());
		}
			
		return target;
	}
	
	/**
	 * Returns the location code of a local disk, or a SAN volume label, and null when the physical
	 * volume references neither.
	 */
	public static String getDiskOrSAN(PhysicalVolume instPV)
	{
		String hddOrSAN = null;
		Disk d = instPV.getReference_Disk_AssociatedDisk();
		SANVolume sv = instPV.getReference_SANVolume_AssociatedSANVolume();
				
		if(d != null)
			hddOrSAN = UtilsConverter.LocationCode(d);
		else if(sv != null)
		{
			// The SAN volume name is preferred over its worldwide name, and an empty string is
			// used when both are null so the fibre-channel suffix can still be appended.
			hddOrSAN = sv.getPropValue_name() != null ? sv.getPropValue_name():sv.getPropValue_worldwide_name();
			if(hddOrSAN == null)
				hddOrSAN = "";
			FibreChannel fc = sv.getReference_FibreChannel();
			if(fc != null)
			{
				// The fibre channel's parent, treated as a Slot, supplies the location code in
				// brackets, for example volume "lun7" gives "lun7[<location code>]".
				hddOrSAN += "[" + UtilsConverter.LocationCode((Slot)fc.getParent()) + "]";
			}
		}
		
		return hddOrSAN;
	}
	
	public static String getAIXInstallTarget(AIX os)
	{
		String hddOrSAN = null;
		
		if(os.getReference_PhysicalVolume_InstalledOSPhysicalVolume() != null)
		{
			
		}
		
		return hddOrSAN;
	}
	
	/**
	 * Builds the IBM i product name from the version string, picking one of three translated
	 * labels and appending the full version after a space.
	 */
	public static String getVersionBasedi5Name(com.ibm.p2v.viewer.csdmlbeans.software.i5OS i5OS){
		String version;
		String osName;
		osName = null;
		version = i5OS.getPropValue_version();
        if(version != null && version.length() >= 4)
        {
            // Only the characters at index 1 and 3 are examined, so a version like "V5R3" is read
            // as major '5' and revision '3'.
            char revision = version.toCharArray()[3];
            switch(version.toCharArray()[1])
            {
            // A major digit of '5' with revision '0', '1' or '2' gives the OS400 label, revision
            // '3' gives i5OS, and any other revision gives IBMi; for example "V5R2" gives "<OS400>
            // V5R2" and "V5R4" gives "<IBMi> V5R4".
            case 53: // '5'
                switch(revision)
                {
                case 48: // '0'
                case 49: // '1'
                case 50: // '2'
                    osName = MRI.s("OS400") + " " + version;
                    break;

                case 51: // '3'
                    osName = MRI.s("i5OS") + " " + version;
                    break;

                default:
                    osName = MRI.s("IBMi") + " " + version;
                    break;
                }
                break;

            // Any major digit other than '5' uses the IBMi label with the version, for example
            // "V6R1" gives "<IBMi> V6R1".
            default:
                osName = MRI.s("IBMi") + " " + version;
                break;
            }
        }else{
            // A null version or one shorter than four characters yields the IBMi label alone, with
            // no version appended.
            osName = MRI.s("IBMi");
        }
		return osName;
	}

}
