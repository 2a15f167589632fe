/*
 * Turns one VIOServer bean into the viewer's display structures. convertProperties returns a list
 * of Properties groups for a property view, and each other public method returns a Table for one
 * kind of VIOS resource. Every table method follows the same path: it declares column keys in a
 * local array C and registers headers on a VanillaMetaData. It then creates the Table from that
 * metadata, walks the server's child list or reference list, and fills one TableRow per item
 * through the C keys before attaching annotations and adding the row. The methods share no state,
 * since each builds its output from the server argument alone, so they can be called in any order.
 */
package com.ibm.p2v.viewer.util.converter;

import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Backplane;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Disk;
import com.ibm.p2v.viewer.csdmlbeans.hardware.FibreChannel;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCILAN;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCISlot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Slot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Unit;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.BackingDevice;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.DiskDriver;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetInstallResource;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.HostEthernetAdapterLogicalPort;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.LANDriver;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.LogicalVolume;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.PhysicalVolume;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.SANVolume;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.SANVolumeDriver;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.StoragePool;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.VolumeGroup;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.vSCSIVolumeMapping;
import com.ibm.p2v.viewer.csdmlbeans.software.VIOServer;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.EtherChannel;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.PartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.SharedEthernetAdapter;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VIOServerPartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualLAN;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSCSIClient;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSCSIServer;
import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.propertydata.Properties;
import com.ibm.p2v.viewer.propertydata.Property;
import com.ibm.p2v.viewer.table.Table;
import com.ibm.p2v.viewer.table.TableRow;
import com.ibm.p2v.viewer.table.TableSortSpec;
import com.ibm.p2v.viewer.table.metadata.VanillaMetaData;
import com.ibm.p2v.viewer.util.HardwareUtils;
import com.ibm.p2v.viewer.util.MRI;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 * This is a collection of microconverters 
 * that convert from xxxBeans to viewer components for
 * tables or property views.
 */
public class VIOSConverter {

	public static final String COPYRIGHT = 
		"(C)Copyright Example Corp. 2007";

	
	/**
	 * Convert a VIOS object to a list of Properties views.
	 * <p>
	 * This view contains normal object properties.
	 * 
	 * @param object the VIOS object to convert
	 */
	public static List convertProperties(VIOServer object){
		// The returned list holds two Properties groups in order: a narrow one (text width 20)
		// with the name and version parts, and a wider one (width 65) with the description and,
		// when present, the network install location. Unlike the table methods, entry and exit are
		// logged here without an isLoggable(2) check.
		Logging.entry(VIOSConverter.class,"convertProperties",object,2);
		
		List result = new ArrayList();
		Properties properties;
		
		// PROPERTIES
		{
			properties = new Properties();
			properties.setTextMaxWidth(20);
			result.add(properties);
			// The Name property is the literal text VIOS, not a value read from the bean.
			properties.addProperty(new Property(MRI.s("Name"),"VIOS"));
			properties.addProperty(new Property(MRI.s("Version"),object.getPropValue_version()));
			properties.addProperty(new Property(MRI.s("Level"),
					object.getPropValue_level()));
			properties.addProperty(new Property(MRI.s("Modification"),
					object.getPropValue_modification()));
			properties.addProperty(new Property(MRI.s("Fix"),
					object.getPropValue_fix()));
			
		}
{
			properties = new Properties();
			properties.setTextMaxWidth(65);
			result.add(properties);
			properties.addProperty(new Property(MRI.s("Description"),
					object.getPropValue_description()));
			
			
			// All three possible install sources are read up front, but at most one NetInstallRes
			// property is added below.
			EthernetInstallResource res = object.getChild_EthernetInstallResource();
			if (res!=null){
				EthernetPort installPort = res.getReference_EthernetPort_associatedLanCardPort();
				VirtualLAN ovirt = res.getReference_VirtualLAN_OSInstallEthernetVirtual();
				HostEthernetAdapterLogicalPort lhea = res.getReference_HostEthernetAdapterLogicalPort_associatedLHEAPort();
	
				// The physical port is tried first, then the virtual LAN, then the LHEA port. When
				// installPort is set but has no linked physical port, no property is added and the
				// other two sources are not consulted.
				if (installPort!=null){
					com.ibm.p2v.viewer.csdmlbeans.hardware.EthernetPort link = installPort.getReference_EthernetPort_physicalPort();
					if (link!=null) {
						// The linked hardware port's parent is cast to PCILAN and that adapter's
						// parent to PCISlot; the slot's DRC name supplies the location.
						PCILAN lan = (PCILAN) link.getParent();
						PCISlot slot = (PCISlot) lan.getParent();
						String loc = slot.getPropValue_drc_name();
						String link_name = link.getPropValue_portName();
						
						// The port name is appended only when both parts are non-empty, e.g. DRC
						// name "SLOT1" and port "T1" give "SLOT1-T1". If either is missing, loc is
						// shown unchanged, which may be null.
						if ((loc!=null && !loc.equals(""))
						&& (link_name!=null && !link_name.equals("")))	{
							loc += "-"+link_name;
						}
						
						properties.addProperty(new Property(MRI.s("NetInstallRes"),loc));
					}
				} else if (ovirt != null) {
					// OSInstallEthernetVirtual
					properties.addProperty(new Property
							(MRI.s("NetInstallRes"),ovirt.getPropValue_id()));
					
				} else if (lhea != null) {
					// OSInstallEthernetLHEA
					properties.addProperty(new Property
							(MRI.s("NetInstallRes"),lhea.getPropValue_location_code()));
		
				}
			}
		}

		//end
		Logging.exit(VIOSConverter.class,"convertProperties",result,2);
		return result;
	}
	
	/**
	 * Builds the Shared Ethernet Adapter table, one row per SharedEthernetAdapter child of the
	 * server.
	 */
	public static Table convertSharedEthernet(VIOServer object){
		if (Logging.isLoggable(2)) {
			Logging.entry(VIOSConverter.class,"convertSharedEthernet",object,2);
		}
		
		// The keys in C name the columns; headers and row cells both address columns by these
		// strings, so they must stay in step.
		String[] C = new String[]{"name", "defid", "thread", "failover", "ip", "targdev", "ether"};
		VanillaMetaData table_md = new VanillaMetaData("sharedEther",MRI.s("SharedEtherTbl"));  
		table_md.addColumnHeader(C[0], MRI.s("Name"), true, 
				0,
				true, 10);
		table_md.addColumnHeader(C[1], MRI.s("DefaultID"), true, 
				0,
				true, 7);
		table_md.addColumnHeader(C[2], MRI.s("Threading"),
				0,
				true, 9);
		table_md.addColumnHeader(C[3], MRI.s("Failover"),
				0,
				true, 30);
		// Target device (C[5]) is registered before IP settings (C[4]). Rows set cells by key, so
		// nothing below depends on the array index matching the header order.
		table_md.addColumnHeader(C[5], MRI.s("TargetDevice"),
				0,
				true, 13);
		table_md.addColumnHeader(C[4], MRI.s("IPSettings"),
				0,
				false, 40);
		table_md.addColumnHeader(C[6], MRI.s("VirtEthernets"),
				0,
				true, 17);
		 /* Create the table */
		Table table = new Table(table_md);        
		
		
		//get iterator to the elements  
		List children = object.getChildren_SharedEthernetAdapter();
		// A null child list leaves the iterator null and skips the loop, giving a table with
		// headers and no rows.
		Iterator itChildren = (children!=null)?children.iterator():null;
		while (itChildren!=null && itChildren.hasNext()){       
			SharedEthernetAdapter sea = (SharedEthernetAdapter)itChildren.next();
			TableRow row = new TableRow(table_md);
			row.setColumnData(C[0], sea.getPropValue_name()); // Name
			row.setColumnData(C[1], sea.getPropValue_default_ID()); // DefaultID
			Boolean threading = sea.getPropValue_threading();
			// A null threading flag leaves the cell empty rather than showing Disabled.
			if (threading!=null){
				if (threading.booleanValue()){
					row.setColumnData(C[2], MRI.s("Enabled")); // Threading
				} else {
					row.setColumnData(C[2], MRI.s("Disabled")); // Threading
				}
			}
			
			// The mode is matched against three SharedEthernetAdapter constants; any other value
			// leaves failover null, so the first nested entry gets a null value.
			String fmode = sea.getPropValue_high_availability_mode();
			String failover = null;
			if (fmode.equals(SharedEthernetAdapter.HIGH_AVAILABILITY_MODE_DISABLED)){
				failover = MRI.s("Disabled");
			} else if (fmode.equals(SharedEthernetAdapter.HIGH_AVAILABILITY_MODE_AUTO)){
				failover = MRI.s("Auto");
			} else if (fmode.equals(SharedEthernetAdapter.HIGH_AVAILABILITY_MODE_BACKUP)){
				failover = MRI.s("Backup");
			}
			// The failover cell is itself a Properties view: an unlabeled first entry with the
			// mode, then a ControlChan entry with the control channel's slot when one is
			// referenced.
			Properties failoverPropertyView = new Properties();
			failoverPropertyView.addProperty(new Property("",failover)); // Failover
			VirtualLAN control = sea.getReference_VirtualLAN_ControlChannelAdapter();
			if (control!=null){
				failoverPropertyView.addProperty(new Property(MRI.s("ControlChan"),
						MRI.s("SlotN",control.getPropValue_slot())));
			}
			row.setColumnData(C[3], failoverPropertyView); // Failover
	
	
			// IP settings are gathered into one nested view, and all six entries are added even
			// when their values are null.
			Properties ipPropertyView = new Properties();
			ipPropertyView.addProperty(new Property(MRI.s("IPAddress"),
					sea.getPropValue_inet_address())); // IP
			ipPropertyView.addProperty(new Property(MRI.s("SubnetMask"),
					sea.getPropValue_subnet_mask())); // IP
			ipPropertyView.addProperty(new Property(MRI.s("DefaultGateway"),
					sea.getPropValue_default_gateway())); // IP
			ipPropertyView.addProperty(new Property(MRI.s("DNSServer"),
					sea.getPropValue_name_server())); // IP
			ipPropertyView.addProperty(new Property(MRI.s("DNSDomain"),
					sea.getPropValue_name_server_domain())); // IP
			ipPropertyView.addProperty(new Property(MRI.s("FailoverPing"),
					sea.getPropValue_ping_address_for_failover())); // IP
			row.setColumnData(C[4], ipPropertyView); // IP
	
			// For the target device, an EtherChannel with a name wins, then a physical port with a
			// name, then an LHEA port with an ID. If none qualifies, the cell stays empty.
			EtherChannel etherChannel = sea.getReference_EtherChannel_TargetDevice();
			EthernetPort ethernet = sea.getReference_EthernetPort_PhysicalAdapterPort();
			HostEthernetAdapterLogicalPort lhea = sea.getReference_HostEthernetAdapterLogicalPort_LogicalAdapterPort();
			if (etherChannel!=null && etherChannel.getPropValue_name()!=null){
				row.setColumnData(C[5], MRI.s("EthernetN",etherChannel.getPropValue_name())); 
			} else if (ethernet!=null && ethernet.getPropValue_portName()!=null){
				row.setColumnData(C[5], MRI.s("EthernetPortN",ethernet.getPropValue_portName())); 
			} else if (lhea!=null && lhea.getPropValue_port_ID()!=null){
				row.setColumnData(C[5], MRI.s("HEAPortN",lhea.getPropValue_port_ID())); 
			}
	
			VirtualLAN def = sea.getReference_VirtualLAN_DefaultEthernetAdapter();
			List virts = sea.getReferences_VirtualLAN_VirtualEthernetAdapter();
			Iterator itVirts = (virts!=null)?virts.iterator():null;
			Properties virtsPropertyView = new Properties();
			while (itVirts!=null && itVirts.hasNext()){
				// Each virtual adapter arrives as a Reference whose system object is the
				// VirtualLAN.
				Reference vr = (Reference)itVirts.next();
				VirtualLAN virt = (VirtualLAN) vr.get_systemObject();
				// The default adapter is recognised by reference identity (==) with the one from
				// the default reference, so a default in slot 3 shows "3 (default)" with the
				// translated word, while other adapters show only their slot number.
				String val = (virt==def)?virt.getPropValue_slot()+" ("+MRI.s("default")+")":virt.getPropValue_slot().toString();
				virtsPropertyView.addProperty(new Property(MRI.s("Slot"), val));
			}
			row.setColumnData(C[6], virtsPropertyView); // Virtual ethernets
			
			/* Add Annotations */
			UtilsConverter.AttachAnnotations(row,sea);
			
			//add the new row
			table.addRow(row);
		}
		// end
		if (Logging.isLoggable(2)) {
			Logging.exit(VIOSConverter.class,"convertSharedEthernet",table,2);
		}
		return table;
	}
	
	/**
	 * Builds the EtherChannel table, one row per EtherChannel child of the server.
	 */
	public static Table convertEtherChannel(VIOServer object){
		if (Logging.isLoggable(2)) {
			Logging.entry(VIOSConverter.class,"convertEtherChannel",object,2);
		}
		
		String[] C = new String[]{"name","macaddr","jumbo","mode","hash","recover","ping","retry","nretry","pether","bether","backup"};
		VanillaMetaData table_md = new VanillaMetaData("etherChannel",MRI.s("EtherChannelTbl"));  
		table_md.addColumnHeader(C[0], MRI.s("Name"), true, 
				0,
				true, 10);
		table_md.addColumnHeader(C[1], MRI.s("AltMACAddr"),
				0,
				true, MRI.s("Text_AltMACAddr"),12);
		table_md.addColumnHeader(C[2], MRI.s("JumboFrames"),
				0,
				true, MRI.s("Text_JumboFrames"),5);
		table_md.addColumnHeader(C[3], MRI.s("Mode"),
				0,
				true, 8);
		table_md.addColumnHeader(C[4], MRI.s("HashMode"),
				0,
				true, 7);
		table_md.addColumnHeader(C[5], MRI.s("AutoRecoverMain"),
				0,
				true, MRI.s("Text_AutoRecoverMainAlternate"),9);
		table_md.addColumnHeader(C[6], MRI.s("PingAddress"),
				0,
				true, 15);
		table_md.addColumnHeader(C[7], MRI.s("RetryTimeout"),
				1,
				true, MRI.s("Text_RetryTimeout"),5);
		table_md.addColumnHeader(C[8], MRI.s("NumRetries"),
				1,
				true, MRI.s("Text_NumRetries"),4);
		table_md.addColumnHeader(C[9], MRI.s("PrimaryEthers"),
				0,
				true, 24);
		table_md.addColumnHeader(C[10], MRI.s("BackupEther"),
				0,
				true, 24);
		table_md.addColumnHeader(C[11], MRI.s("InterfaceBackup"),
				0,
				true, 10);
		 /* Create the table */
		Table table = new Table(table_md);        
		
		
		//get iterator to the elements  
		List children = object.getChildren_EtherChannel();
		Iterator itChildren = (children!=null)?children.iterator():null;
		while (itChildren!=null && itChildren.hasNext()){       
			EtherChannel ec = (EtherChannel)itChildren.next();
			TableRow row = new TableRow(table_md);
			row.setColumnData(C[0], ec.getPropValue_name());
			
			String altmac = null;
			// The alternate MAC is converted with toString only when present; otherwise the cell
			// gets null.
			if (ec.getPropValue_alternate_mac_address()!=null){
				altmac = ec.getPropValue_alternate_mac_address().toString();
			}
			row.setColumnData(C[1], altmac);
	
			row.setColumnData(C[2], UtilsConverter.YesNo(ec.getPropValue_enable_jumbo_frames())); 
	
			// A mode other than standard or round robin is shown as its raw value, whereas an
			// unmatched hash mode below becomes an empty string.
			String mode = ec.getPropValue_mode();
			if (mode.equals(EtherChannel.MODE_STANDARD)) 
				mode = MRI.s("Standard");
			else if (mode.equals(EtherChannel.MODE_ROUNDROBIN)) 
				mode = MRI.s("RoundRobin");
			row.setColumnData(C[3], mode);
			
			String hash = ec.getPropValue_hash_mode();
			if (hash.equals(EtherChannel.HASH_MODE_DEFAULT)) 
				hash = MRI.s("Default");
			else if (hash.equals(EtherChannel.HASH_MODE_SOURCE_PORT)) 
				hash = MRI.s("SourcePort");
			else if (hash.equals(EtherChannel.HASH_MODE_DST_PORT)) 
				hash = MRI.s("DSTPort");
			else if (hash.equals(EtherChannel.HASH_MODE_SOURCE_DST_PORT)) 
				hash = MRI.s("SourceDSTPort");
			else hash = "";
			row.setColumnData(C[4], hash);
			
			row.setColumnData(C[5], UtilsConverter.YesNo(ec.getPropValue_automatic_recover_to_main_channel())); 
			row.setColumnData(C[6], ec.getPropValue_ping_address());
			row.setColumnData(C[7], ec.getPropValue_retry_timeout());
			row.setColumnData(C[8], ec.getPropValue_number_of_retries());
			
			// The EthernetPort list is used whenever it is non-null, even if empty, and the LHEA
			// list is read only when the port list is null. Location codes are joined with ", ",
			// so two ports give "codeA, codeB". An empty result stores null in the cell.
			List primaries = ec.getReferences_EthernetPort_PrimaryAdapterPort();
			List lheaprimaries = ec.getReferences_HostEthernetAdapterLogicalPort_PrimaryLogicalAdapterPort();
			String primconc = "";
			if (primaries!=null){
				Iterator itPrimaries = (primaries!=null)?primaries.iterator():null;
				while (itPrimaries!=null && itPrimaries.hasNext()){
					EthernetPort e = (EthernetPort) ((Reference)itPrimaries.next()).get_systemObject();
					if (primconc.length()>0) primconc += ", ";
					primconc += UtilsConverter.LocationCode(e);
				}
			} else if (lheaprimaries!=null){
				Iterator itPrimaries = (lheaprimaries!=null)?lheaprimaries.iterator():null;
				while (itPrimaries!=null && itPrimaries.hasNext()){
					HostEthernetAdapterLogicalPort l = (HostEthernetAdapterLogicalPort) ((Reference)itPrimaries.next()).get_systemObject();
					if (primconc.length()>0) primconc += ", ";
					primconc += UtilsConverter.LocationCode(l);
				}
			}
			row.setColumnData(C[9], (primconc.length()>0)?primconc:null); 
			
			// The backup adapter follows the same preference: the physical port first, then the
			// LHEA port, else the cell stays empty.
			EthernetPort backup = ec.getReference_EthernetPort_BackupAdapterPort();
			HostEthernetAdapterLogicalPort lheabackup = ec.getReference_HostEthernetAdapterLogicalPort_BackupLogicalAdapterPort();
			if (backup!=null){
				row.setColumnData(C[10], UtilsConverter.LocationCode(backup)); 
			} else if (lheabackup!=null){
				row.setColumnData(C[10], UtilsConverter.LocationCode(lheabackup)); 
			}
			row.setColumnData(C[11], UtilsConverter.YesNo(ec.getPropValue_interface_backup())); 
			
			/* Add Annotations */
			UtilsConverter.AttachAnnotations(row,ec);
			
			//add the new row
			table.addRow(row);
		}
		// end
		if (Logging.isLoggable(2)) {
			Logging.exit(VIOSConverter.class,"convertEtherChannel",table,2);
		}
		return table;
	}
	
	/**
	 * Builds the physical Ethernet table from the server's LANDriver configuration references
	 * rather than its children; each Reference resolves to a LANDriver and yields one row.
	 */
	public static Table convertPhysicalEthernet(VIOServer object){
		if (Logging.isLoggable(2)) {
			Logging.entry(VIOSConverter.class,"convertPhysicalEthernet",object,2);
		}
		
		String[] C = new String[]{"phyether","chksum","flow","lgsend","altaddr","mac","jumbo"};
		VanillaMetaData table_md = new VanillaMetaData("physicalEther",MRI.s("PhysEtherTbl"));  
		table_md.addColumnHeader(C[0], MRI.s("PhysEtherAdapt"), true, 
				0,
				true, 9);
		table_md.addColumnHeader(C[1], MRI.s("ChecksumOffload"),
				0,
				true, 8);
		table_md.addColumnHeader(C[2], MRI.s("FlowControl"),
				0,
				true, 7);
		table_md.addColumnHeader(C[3], MRI.s("LargeSend"),
				0,
				true, 5);
		table_md.addColumnHeader(C[4], MRI.s("AltAddress"),
				0,
				true, 15);
		table_md.addColumnHeader(C[5], MRI.s("AltMACAddr"),
				0,
				true, 12);
		table_md.addColumnHeader(C[6], MRI.s("JumboFrames"),
				0,
				true, 6);
		 /* Create the table */
		Table table = new Table(table_md);        
		
		
		//get iterator to the elements  
		List drivers = object.getReferences_LANDriver_LANDriverConfig();
		Iterator itDrivers = (drivers!=null)?drivers.iterator():null;
		while (itDrivers!=null && itDrivers.hasNext()){
			Reference r = (Reference) itDrivers.next(); 
			LANDriver driver = (LANDriver) r.get_systemObject();
			TableRow row = new TableRow(table_md);
			
			// Get slot index
			EthernetPort ethernet = driver.getReference_EthernetPort_associatedLanCardPort();
			// The port's parent is its adapter and the adapter's parent the PCI slot, whose DRC
			// index identifies the adapter. Without an associated port, the first cell is left
			// empty.
			if (ethernet!=null){
				PCISlot slot = (PCISlot) ethernet.getParent().getParent();
				row.setColumnData(C[0], slot.getPropValue_drc_index());
			}
			
			// Each on/off driver setting is turned into display text through UtilsConverter.YesNo.
			row.setColumnData(C[1], UtilsConverter.YesNo(driver.getPropValue_checksum_offload())); 
			row.setColumnData(C[2], UtilsConverter.YesNo(driver.getPropValue_flow_control())); 
			row.setColumnData(C[3], UtilsConverter.YesNo(driver.getPropValue_enable_large_send())); 
			row.setColumnData(C[4], UtilsConverter.YesNo(driver.getPropValue_enable_alternate_address())); 
			String altmac = null;
			if (driver.getPropValue_alternate_mac_address()!=null){
				altmac = driver.getPropValue_alternate_mac_address().toString();
			}
			row.setColumnData(C[5], altmac); 
			row.setColumnData(C[6], UtilsConverter.YesNo(driver.getPropValue_enable_jumbo_frames())); 
			
			/* Add Annotations */
			UtilsConverter.AttachAnnotations(row,driver);
			
			//add the new row
			table.addRow(row);
		}
		// end
		if (Logging.isLoggable(2)) {
			Logging.exit(VIOSConverter.class,"convertPhysicalEthernet",table,2);
		}
		return table;
	}
	
	/**
	 * Builds the disk table from the server's PhysicalVolume children. Volumes with no associated
	 * Disk are skipped entirely, so they produce no row.
	 */
	public static Table convertPhysicalVolumeDisks(VIOServer object){
		if (Logging.isLoggable(2)) {
			Logging.entry(VIOSConverter.class,"convertPhysicalVolumeDisks",object,2);
		}
		
		String[] C = new String[]{"name","size","type","unit","bp","slot","loccode"};
		VanillaMetaData table_md = new VanillaMetaData("disks",MRI.s("Disks"));  
		table_md.addColumnHeader(C[0], MRI.s("Description"),
				0,
				true, 20);
		table_md.addColumnHeader(C[1], MRI.s("Size"),
				0,
				true, 8);
		table_md.addColumnHeader(C[2], MRI.s("Location"),
				0,
				true, 24);
		table_md.addColumnHeader(C[6], MRI.s("LocationCode"),
				0,
				true, 24);
		 /* Create the table */
		Table table = new Table(table_md);        
		
		
		//get iterator to the elements  
		List pvs = object.getChildren_PhysicalVolume();
		Iterator itPvs = (pvs!=null)?pvs.iterator():null;
		while (itPvs!=null && itPvs.hasNext()){
			PhysicalVolume pv = (PhysicalVolume) itPvs.next();
			Disk disk = pv.getReference_Disk_AssociatedDisk();
			if (disk==null) continue;
			TableRow row = new TableRow(table_md);
			
			if (disk.getPropValues_description()!=null && disk.getPropValues_description().size()>0){
				// Only the first of the disk's descriptions is shown.
				row.setColumnData(C[0], disk.getPropValues_description().get(0));
			}	
			// The size comes from the physical volume's own size and metric, not from the disk.
			row.setColumnData(C[1], UtilsConverter.Size(pv.getPropValue_size(),pv.getPropValue_size_metric()));
			
			// Get Location
			Slot slot = null;
			if (disk!=null){
				// Location text is built from the slot upward through its backplane parent to the
				// unit, and is written only when all three are non-null. The format is unit name,
				// "|", backplane name, "-", slot number, e.g. unit "U1", backplane "P2" and slot 4
				// give "U1|P2-4".
				slot = (Slot) disk.getParent();
				// The raw location code goes into its own column C[6], independently of that
				// chain.
				row.setColumnData(C[6], disk.getPropValue_location_code()); // loccode
			}
			if (slot!=null){
				Backplane back = (Backplane) slot.getParent();
				if (back!=null){
					Unit unit = (Unit) back.getParent(); 
					if (unit!=null){
						row.setColumnData(C[2], 
								HardwareUtils.getUnitPreferedName(unit)+"|"+
								back.getPropValue_name()+"-"+slot.getPropValue_number());
					}
				}
			}
			
			/* Add Annotations */
			UtilsConverter.AttachAnnotations(row,pv);
			
			//add the new row
			table.addRow(row);
		}
		// end
		if (Logging.isLoggable(2)) {
			Logging.exit(VIOSConverter.class,"convertPhysicalVolumeDisks",table,2);
		}
		return table;
	}

	/**
	 * Builds the SAN volume table, one row per SANVolume child of the server.
	 */
	public static Table convertSANVolume(VIOServer object){
		if (Logging.isLoggable(2)) {
			Logging.entry(VIOSConverter.class,"convertSANVolume",object,2);
		}
		
		String[] C = new String[]{"name","size","fibre","logunit","wwname","path","uniqid","loccode"};
		VanillaMetaData table_md = new VanillaMetaData("sanVol",MRI.s("SANVolTbl"));  
		table_md.addColumnHeader(C[0], MRI.s("Name"), true, 
				0,
				true, 6);
		table_md.addColumnHeader(C[1], MRI.s("Size"),
				0,
				true, 8);
		table_md.addColumnHeader(C[2], MRI.s("FibreChannelLoc"),
				0,
				true, 16);
		table_md.addColumnHeader(C[3], MRI.s("LogicalUnitNum"),
				0,
				true, 14);
		table_md.addColumnHeader(C[4], MRI.s("WorldWideName"),
				0,
				true, 17);
		table_md.addColumnHeader(C[5], MRI.s("PathName"),
				0,
				true, 10);
		table_md.addColumnHeader(C[6], MRI.s("UniqueID"),
				0,
				true, 15);
		 /* Create the table */
		Table table = new Table(table_md);        
		
		
		//get iterator to the elements  
		List svolumes = object.getChildren_SANVolume();
		Iterator itSVolumes = (svolumes!=null)?svolumes.iterator():null;
		while (itSVolumes!=null && itSVolumes.hasNext()){
			SANVolume sv = (SANVolume) itSVolumes.next();
			TableRow row = new TableRow(table_md);
			String wwname = sv.getPropValue_worldwide_name(); 
			String logunit = sv.getPropValue_logical_unit_number();
			// A leading "W" on the worldwide name and "L" on the logical unit number are dropped
			// only when more text follows: "W123" becomes "123", while a lone "W" stays as is.
			if (wwname!=null && wwname.length()>1 && 
					wwname.substring(0,1).equals("W")) wwname = wwname.substring(1);
			if (logunit!=null && logunit.length()>1 && 
					logunit.substring(0,1).equals("L")) logunit = logunit.substring(1);
			row.setColumnData(C[0], sv.getPropValue_name());
			row.setColumnData(C[1], UtilsConverter.Size(sv.getPropValue_size(),sv.getPropValue_size_metric()));
			row.setColumnData(C[3], logunit); 
			row.setColumnData(C[4], wwname); 
			row.setColumnData(C[5], sv.getPropValue_path_name()); 
			
			//unique id
			String ieees = sv.getPropValue_ieee_volume_name();
			String did = sv.getPropValue_unique_device_id();
			// The unique ID prefers the IEEE volume name and uses the device ID only when that is
			// null, each prefixed by its translated label and ": ".
			if (ieees!=null){
				row.setColumnData(C[6], MRI.s("IEEEVolume")+": "+ieees); 
			} else if (did!=null){
				row.setColumnData(C[6], MRI.s("DeviceID")+": "+did); 
			}
			
			// Get Location
			FibreChannel fibre = sv.getReference_FibreChannel();
			if (fibre!=null){
				// The location column shows the location code of the fibre-channel adapter's
				// parent slot, and stays empty when no adapter is referenced.
				Slot slot = (Slot) fibre.getParent();
				row.setColumnData(C[2], UtilsConverter.LocationCode(slot)); 
			}
			
			
			/* Add Annotations */
			UtilsConverter.AttachAnnotations(row,sv);
			
			//add the new row
			table.addRow(row);
		}
		// end
		if (Logging.isLoggable(2)) {
			Logging.exit(VIOSConverter.class,"convertSANVolume",table,2);
		}
		return table;
	}

	
	/**
	 * Builds the storage pool table, one row per StoragePool child that has an associated
	 * VolumeGroup; pools without one are skipped. Rows sort by default on the storage column, then
	 * the name.
	 */
	public static Table convertStoragePool(VIOServer object){
		if (Logging.isLoggable(2)) {
			Logging.entry(VIOSConverter.class,"convertStoragePool",object,2);
		}
		
		String[] C = new String[]{"name","size","def","logvol","stor"};
		VanillaMetaData table_md = new VanillaMetaData("storagePool",MRI.s("StoragePoolTbl"));
		table_md.setDefaultComparator(new TableSortSpec("",C[4],C[0]));
		table_md.addColumnHeader(C[0], MRI.s("Name"),
				0,
				true, 10);
		table_md.addColumnHeader(C[1], MRI.s("Size"),
				0,
				true, 10);
		table_md.addColumnHeader(C[2], MRI.s("Default"),
				0,
				true, 7);
		table_md.addColumnHeader(C[3], MRI.s("LogicalVols"),
				0,
				true, 17);
		table_md.addColumnHeader(C[4], MRI.s("Storage"),
				0,
				true, 30);
		 /* Create the table */
		Table table = new Table(table_md);        
		
		
		//get iterator to the elements  
		List pools = object.getChildren_StoragePool();
		Iterator itPools = (pools!=null)?pools.iterator():null;
		while (itPools!=null && itPools.hasNext()){
			StoragePool pool = (StoragePool) itPools.next();
			VolumeGroup vg = pool.getReference_VolumeGroup_AssociatedVolumeGroup();
			if (vg==null) continue;
			TableRow row = new TableRow(table_md);
			
			row.setColumnData(C[0], pool.getPropValue_name());
			// The size shown is the volume group's, not a value held by the pool.
			row.setColumnData(C[1], UtilsConverter.Size(vg.getPropValue_size(),vg.getPropValue_size_metric()));
			row.setColumnData(C[2], UtilsConverter.YesNo(pool.getPropValue_default())); 
			
			// Get LogicalVolumes
			{
				// Logical volumes become one cell of "name (size)" entries, with "<br>" only
				// between entries, e.g. "lv1 (s1)<br>lv2 (s2)". An empty or null list leaves the
				// cell unset.
				List lvols = vg.getChildren_LogicalVolume();
				if (lvols!=null && !lvols.isEmpty()){
					String lvcell = "";
					Iterator itLvs = lvols.iterator();
					while (itLvs.hasNext()){
						LogicalVolume lv = (LogicalVolume) itLvs.next();
						lvcell += lv.getPropValue_name()+
							" ("+UtilsConverter.Size(lv.getPropValue_size(),lv.getPropValue_size_metric())+")";
						if (itLvs.hasNext()) lvcell += "<br>";
					}
					row.setColumnData(C[3], lvcell);
				}
			}
			
			// Get Physical Volumes
			{
				// Each physical volume counts as a disk when it has an associated Disk, otherwise
				// as a SAN volume, and is ignored when it has neither. The TreeSets drop
				// duplicates and sort the entries, so two volumes on the same disk location show
				// once.
				List vgPvs = vg.getReferences_PhysicalVolume_AssociatedPhysicalVolume();
				if (vgPvs!=null && !vgPvs.isEmpty()){ 
					TreeSet disks = new TreeSet();
					TreeSet sanvolumes = new TreeSet();
					Iterator itVpvs = vgPvs.iterator();
					while (itVpvs.hasNext()){
						PhysicalVolume pv = (PhysicalVolume) ((Reference)itVpvs.next()).get_systemObject();
						Disk disk = pv.getReference_Disk_AssociatedDisk();
						SANVolume sanvolume = pv.getReference_SANVolume_AssociatedSANVolume();
						if (disk!=null){
							disks.add(UtilsConverter.LocationCode(disk)); 
						} else if (sanvolume != null){
							String sname = sanvolume.getPropValue_name();
							// The SAN volume label falls back from the name to the worldwide name,
							// then to "???".
							if (sname==null) sname = sanvolume.getPropValue_worldwide_name();
							if (sname==null) sname = "???";
							sanvolumes.add(sname);
						}
					}
					
					// Disks and SAN volumes
					{
						int type = 0;
						// The storage cell lists all disk entries first, then all SAN volume
						// entries, each labelled with its kind.
						Properties props = new Properties();
						if (!disks.isEmpty()){
							type += 1;
							Iterator itDisks = disks.iterator();
							while (itDisks.hasNext()){
								props.addProperty(new Property(MRI.s("Disk"),itDisks.next()));
							}
						}
						if (!sanvolumes.isEmpty()){
							type += 2;
							Iterator itsanvolumes = sanvolumes.iterator();
							while (itsanvolumes.hasNext()){
								props.addProperty(new Property(MRI.s("SANVolume"),itsanvolumes.next()));
							}
						}
						row.setColumnData(C[4], props); // Storage
					}
					
					
				}
			}
			
			/* Add Annotations */
			UtilsConverter.AttachAnnotations(row,pool);
			
			//add the new row
			table.addRow(row);
		}
		// end
		if (Logging.isLoggable(2)) {
			Logging.exit(VIOSConverter.class,"convertStoragePool",table,2);
		}
		return table;
	}
	
	/**
	 * Builds the backing device table, one row per BackingDevice child of the server, sorted by
	 * default on size, volume type and name.
	 */
	public static Table convertBackingDevice(VIOServer object){
		if (Logging.isLoggable(2)) {
			Logging.entry(VIOSConverter.class,"convertBackingDevice",object,2);
		}
		String[] C = new String[]{"name","size","vtype","loccode","vsciid","redund"};
		VanillaMetaData table_md = new VanillaMetaData("backingDev",MRI.s("AssingmentsTbl"));  
		table_md.setDefaultComparator(new TableSortSpec("",C[1],C[2],C[0]));
		table_md.addColumnHeader(C[0], MRI.s("Name"), true, 
				0,
				true, 15);
		table_md.addColumnHeader(C[1], MRI.s("Size"),
				0,
				true, 8);
		table_md.addColumnHeader(C[2], MRI.s("VolType"),
				0,
				true, 8);
		table_md.addColumnHeader(C[3], MRI.s("Location"),
				0,
				true, 24);
		table_md.addColumnHeader(C[4], MRI.s("VirtSCSIName"),
				0,
				true, 15);
		table_md.addColumnHeader(C[5], MRI.s("RedundBackDev"),
				0,
				true, 25);
		 /* Create the table */
		Table table = new Table(table_md);        
		
		
		//get iterator to the elements  
		List bds = object.getChildren_BackingDevice();
		Iterator itBds = (bds!=null)?bds.iterator():null;
		while (itBds!=null && itBds.hasNext()){       
			BackingDevice bd = (BackingDevice) itBds.next();
			PhysicalVolume pv = bd.getReference_PhysicalVolume_PhysicalVolumeBackingDevice();
			LogicalVolume lv = bd.getReference_LogicalVolume_LogicalVolumeBackingDevice();
			TableRow row = new TableRow(table_md);
			row.setColumnData(C[0], bd.getPropValue_name());
			// The raid label defaults to MPIO and changes to Mirroring only for a logical-volume
			// backing device; it appears only in the redundant-device cell.
			String raid = MRI.s("MPIO");
			// A physical volume takes precedence over a logical volume. With neither, the size,
			// type and location stay empty.
			if (pv!=null){
				row.setColumnData(C[1], UtilsConverter.Size(pv.getPropValue_size(),pv.getPropValue_size_metric()));
				// The type text carries an HTML comment prefix holding 1 or 2. Compared as text,
				// these prefixes place Physical before Logical whatever the translated words are.
				row.setColumnData(C[2], "<!-- 1 -->"+MRI.s("Physical"));
				Disk disk = pv.getReference_Disk_AssociatedDisk();
				SANVolume sv = pv.getReference_SANVolume_AssociatedSANVolume();
				//location
				if (disk!=null){
					row.setColumnData(C[3], UtilsConverter.LocationCode(disk));
				} else if (sv!=null){
					FibreChannel fibre = sv.getReference_FibreChannel();
					if (fibre!=null){
						Slot slot = (Slot) fibre.getParent();
						row.setColumnData(C[3], UtilsConverter.LocationCode(slot)); 
					}
				}
			} else if (lv!=null){
				row.setColumnData(C[1], UtilsConverter.Size(lv.getPropValue_size(),lv.getPropValue_size_metric()));
				row.setColumnData(C[2], "<!-- 2 -->"+MRI.s("Logical"));
				raid = MRI.s("Mirroring");
			}
			
			// The virtual SCSI name comes from the mappings that refer back to this device. Each
			// pass overwrites the cell, so with several mappings the last one's name is shown. An
			// empty or null target-device name falls back to the server adapter's pairing name.
			List refs = bd.getReverseRefs(vSCSIVolumeMapping.CATEGORY, "vSCSIVolumeMapping");
			for (int i=0; refs!=null && i<refs.size(); i++){
				Reference ref = (Reference)refs.get(i);
				vSCSIVolumeMapping map = (vSCSIVolumeMapping) ref.get_systemObject();
				String rname = map.getPropValue_virtual_target_device_adapter_name();
				if (rname==null || rname.equals("")){
					VirtualSCSIServer adapter = map.getReference_VirtualSCSIServer_VSCSIServerAdapter();
					rname = adapter.getPropValue_pairing_name();
				}
				row.setColumnData(C[4], rname); 
			}
			// The redundant device's parent server is traced through the partition profiles that
			// refer back to it. The cell reads partition / profile / device / raid, e.g. "lpar1 /
			// prof1 / hdisk2 / MPIO", and with several profiles the last one written wins.
			BackingDevice rbd = bd.getReference_BackingDevice_RedundantBackingDevice();
			if (rbd!=null){
				VIOServer rvios = (VIOServer) rbd.getParent(); 
				List vlinks = rvios.getReverseRefs(VIOServerPartitionProfile.CATEGORY, "PartitionProfile:VIOServerPartitionProfile");
				for (int i=0; vlinks!=null && i<vlinks.size(); i++){
					Reference ref = (Reference)vlinks.get(i);
					PartitionProfile pp = (PartitionProfile) ref.get_systemObject();
					Partition rpart = (Partition) pp.getParent();
					row.setColumnData(C[5], 
							rpart.getPropValue_name()
							+" / "+pp.getPropValue_name()
							+" / "+rbd.getPropValue_name()
							+" / "+raid
							);
				}
			}
			
			/* Add Annotations */
			UtilsConverter.AttachAnnotations(row,bd);
			
			//add the new row
			table.addRow(row);
		}
		// end
		if (Logging.isLoggable(2)) {
			Logging.exit(VIOSConverter.class,"convertBackingDevice",table,2);
		}
		return table;
	}
	
	/**
	 * Builds the virtual SCSI mapping table, with at most one row per VirtualSCSIServer adapter.
	 */
	public static Table convertVirtualSCSIVolMap(VIOServer object){
		if (Logging.isLoggable(2)) {
			Logging.entry(VIOSConverter.class,"convertVirtualSCSIVolMap",object,2);
		}
		String[] C = new String[]{"scsiid","serverlot","usedby","clientslot"};
		VanillaMetaData table_md = new VanillaMetaData("vSCSIMap",MRI.s("VSCSIVolMapTbl"));  
		table_md.addColumnHeader(C[0], MRI.s("VirtSCSIName"),
				0,
				true, 7);
		table_md.addColumnHeader(C[1], MRI.s("ServerSlot"),
				1,
				true, 13);
		table_md.addColumnHeader(C[2], MRI.s("UsedByPartProf"),
				0,
				true, 30);
		table_md.addColumnHeader(C[3], MRI.s("ClientSlot"),
				1,
				true, 13);
		 /* Create the table */
		Table table = new Table(table_md);        
		
		
		//get iterator to the elements  
		List vsmars = object.getChildren_vSCSIVolumeMapping();
		Iterator itVsmars = (vsmars!=null)?vsmars.iterator():null;
		// done holds the IDs of servers already handled. An ID is recorded before the
		// backing-device check, so a server whose first mapping has no backing device gets no row,
		// even if a later mapping has one.
		List done = new ArrayList();
		while (itVsmars!=null && itVsmars.hasNext()){
			vSCSIVolumeMapping vsmar = (vSCSIVolumeMapping) itVsmars.next();
			VirtualSCSIServer server = vsmar.getReference_VirtualSCSIServer_VSCSIServerAdapter();
			
			if (server==null || done.contains(server.getID())) continue;
			done.add(server.getID());
			
			BackingDevice bd = vsmar.getReference_BackingDevice_MappedBackingDevice();
			
			if (server==null || bd==null) continue;
			TableRow row = new TableRow(table_md);
			
			String nametext = vsmar.getPropValue_virtual_target_device_adapter_name();
			if (nametext==null || nametext.equals("")){
				nametext = server.getPropValue_pairing_name();
			}
			
			row.setColumnData(C[0], nametext);
			row.setColumnData(C[1], server.getPropValue_slot());
			// partsUsing collects "partition / profile" strings from the directly connected client
			// and from every client that refers back to this server. The TreeSet removes the
			// duplicate when the connected client is also among the back references, and sorts the
			// rest.
			TreeSet partsUsing = new TreeSet();
			VirtualSCSIClient client = server.getReference_VirtualSCSIClient_connection();
			if (client!=null){
				row.setColumnData(C[3], client.getPropValue_slot()); 
				// A client's parent is its PartitionProfile, and the profile's parent is its
				// Partition.
				partsUsing.add(((Partition) client.getParent().getParent()).getPropValue_name()+" / "+((PartitionProfile) client.getParent()).getPropValue_name());
			}
			List reverses = server.getReverseRefs(VirtualSCSIClient.CATEGORY, "VirtualSCSI:VirtualSCSIClient");
			Iterator itReverses = (reverses!=null)?reverses.iterator():null;
			while (itReverses!=null && itReverses.hasNext()){
				Reference ref = (Reference)itReverses.next();
				client = (VirtualSCSIClient) ref.get_systemObject();
				partsUsing.add(((Partition) client.getParent().getParent()).getPropValue_name()+" / "+((PartitionProfile) client.getParent()).getPropValue_name());
			}
			// Entries are joined with "<br>" only between them, e.g. "A / p1<br>B / p2".
			String acell = "";
			Iterator itUsing = partsUsing.iterator();
			while (itUsing.hasNext()){
				acell+=itUsing.next().toString();
				if (itUsing.hasNext()) acell += "<br>";
			}
			row.setColumnData(C[2], acell); 
			/* Add Annotations */
			UtilsConverter.AttachAnnotations(row,vsmar);
			
			//add the new row
			table.addRow(row);
		}
		// end
		if (Logging.isLoggable(2)) {
			Logging.exit(VIOSConverter.class,"convertVirtualSCSIVolMap",table,2);
		}
		return table;
	}

	
	/**
	 * Builds the fibre-channel adapter table with columns for feature code, serial number, device
	 * class, existence, error recovery and dynamic tracking.
	 */
	public static Table convertFibreChannel(VIOServer object){
		if (Logging.isLoggable(2)) {
			Logging.entry(VIOSConverter.class,"convertFibreChannel",object,2);
		}
		
		String[] C = new String[]{"fcode","serial","devcl","exist","error","dyntr"};
		VanillaMetaData table_md = new VanillaMetaData("fibreChan",MRI.s("FibreChannelTbl"));  
		table_md.addColumnHeader(C[0], MRI.s("FeatureCode"),
				0,
				true, 7);
		table_md.addColumnHeader(C[1], MRI.s("SerialNumber"),
				0,
				true, 7);
		table_md.addColumnHeader(C[2], MRI.s("DeviceClass"),
				0,
				true, 6);
		table_md.addColumnHeader(C[3], MRI.s("Exists"),
				0,
				true, 6);
		table_md.addColumnHeader(C[4], MRI.s("ErrorRecovery"),
				0,
				true, 8);
		table_md.addColumnHeader(C[5], MRI.s("DynamicTracking"),
				0,
				true, 8);
		 /* Create the table */
		Table table = new Table(table_md);        
		
		
		// no fibre channel source: the table stays empty
		Iterator itChildren = null;
		while (itChildren!=null && itChildren.hasNext()){       
			FibreChannel f = (FibreChannel)itChildren.next();
			TableRow row = new TableRow(table_md);
			List fcodes = f.getPropValues_featureCode();
			// Only the first feature code is shown.
			if (fcodes!=null && !fcodes.isEmpty()){
				row.setColumnData(C[0], fcodes.get(0)); // FeatureCode
			}
			row.setColumnData(C[1], f.getPropValue_serialNumber()); 
			row.setColumnData(C[2], f.getPropValue_deviceClass());
			String exists = f.getPropValue_exists();
			// Only the exact value "OWN" is replaced by its translated label; any other value is
			// shown unchanged.
			if (exists!=null && exists.equals("OWN")){
				exists = MRI.s("Own"); // Exists
			}
			row.setColumnData(C[3], exists);
			row.setColumnData(C[4], f.getPropValue_error_recovery());
			row.setColumnData(C[5], UtilsConverter.YesNo(f.getPropValue_dynamic_tracking()));
			
			/* Add Annotations */
			UtilsConverter.AttachAnnotations(row,f);
			
			//add the new row
			table.addRow(row);
		}
		// end
		if (Logging.isLoggable(2)) {
			Logging.exit(VIOSConverter.class,"convertFibreChannel",table,2);
		}
		return table;
	}
	
	/**
	 * Builds the SAN volume driver settings table from the DiskDriver children. It keeps only
	 * drivers whose type string is exactly "Driver:DiskDriver:SANVolumeDriver" and casts them to
	 * SANVolumeDriver. Rows sort by default on location, MPIO and algorithm.
	 */
	public static Table convertSANVolumeSettings(VIOServer object){
		if (Logging.isLoggable(2)) {
			Logging.entry(VIOSConverter.class,"convertSANVolumeSettings",object,2);
		}
		
		String[] C = new String[]{"loc","mpio","alg","respol","healthm","healthi"};
		VanillaMetaData table_md = new VanillaMetaData("sanVolSet",MRI.s("SANVolSetTbl"));  
		table_md.setDefaultComparator(new TableSortSpec("",C[0],C[1],C[2]));
		table_md.addColumnHeader(C[0], MRI.s("FibreChannelLoc"),
				0,
				true, 16);
		table_md.addColumnHeader(C[1], MRI.s("MPIO"),
				0,
				true, 4);
		table_md.addColumnHeader(C[2], MRI.s("Algorithm"),
				0,
				true, 9);
		table_md.addColumnHeader(C[3], MRI.s("ReservPolicy"),
				0,
				true, 11);
		table_md.addColumnHeader(C[4], MRI.s("HealthCheckMode"),
				0,
				true, 6);
		table_md.addColumnHeader(C[5], MRI.s("HealthCheckInt"),
				1,
				true, 8);
		 /* Create the table */
		Table table = new Table(table_md);        
		
		
		//get iterator to the elements 
		List dds = object.getChildren_DiskDriver();
		Iterator itDds = (dds!=null)?dds.iterator():null;
		while (itDds!=null && itDds.hasNext()){       
			DiskDriver dd = (DiskDriver)itDds.next();
			if (!dd.getType().equals("Driver:DiskDriver:SANVolumeDriver")) continue;
			SANVolumeDriver sd = (SANVolumeDriver) dd;
			
			TableRow row = new TableRow(table_md);
			
			
			// Get Location
			SANVolume sv = sd.getReference_SANVolume_SANVolume();
			// The location is resolved from the volume through its fibre channel to the parent
			// slot; any missing link leaves the cell empty.
			Slot slot = null;
			if (sv!=null){
				FibreChannel fibre = sv.getReference_FibreChannel();
				if (fibre!=null){
					slot = (Slot) fibre.getParent();
				}
			}
			if (slot!=null){
				row.setColumnData(C[0], UtilsConverter.LocationCode(slot)); 
			}
			
			row.setColumnData(C[1], UtilsConverter.YesNo(sd.getPropValue_mpio_enabled())); // MPIO
			// The algorithm defaults to Failover, so null or unrecognised values also display
			// Failover; only "round_robin" changes it.
			String algo = MRI.s("Failover");
			String schedule = sd.getPropValue_algorithm();
			if (schedule!=null && schedule.equals("failover")){
				algo = MRI.s("Failover"); // Algorithm
			} else if (schedule!=null && schedule.equals("round_robin")){
				algo = MRI.s("RoundRobin"); // Algorithm
			}
			row.setColumnData(C[2], algo); // Algorithm
			row.setColumnData(C[3], UtilsConverter.YesNo(sd.getPropValue_reservation_policy())); 
			// The health mode defaults to Nonactive for null or unknown values, and "enabled" and
			// "failed" map to their own labels.
			String healthm = MRI.s("Nonactive");
			String healthmode = sd.getPropValue_health_check_mode();
			if (healthmode!=null && healthmode.equals("nonactive")){
				healthm = MRI.s("Nonactive"); // Health
			} else if (healthmode!=null && healthmode.equals("enabled")){
				healthm = MRI.s("Enabled"); // Health
			} else if (healthmode!=null && healthmode.equals("failed")){
				healthm = MRI.s("Failed"); // Health
			}
			row.setColumnData(C[4], healthm); // Health mode
			row.setColumnData(C[5], sd.getPropValue_health_check_interval());
			/* Add Annotations */
			UtilsConverter.AttachAnnotations(row,sd);
			
			//add the new row
			table.addRow(row);
		}
		// end
		if (Logging.isLoggable(2)) {
			Logging.exit(VIOSConverter.class,"convertSANVolumeSettings",table,2);
		}
		return table;
	}
	
}
