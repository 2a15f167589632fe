/*
 * Gathers VIOS partition inventory for one managed system and merges it into a system plan
 * DataStore. getVIOSUpdates must run first: it stores the store and client, finds the System
 * object for the managed system and rejects the run when a running VIOS partition uses a
 * non-default profile. It then lists the VIOS partitions and handles each one by its status. An
 * inactive partition is net-booted through lpar_netboot, and the ent and disk records it returns
 * update ethernet ports and disks. A running partition waits for RMC, accepts the license and runs
 * "ldc -query -dev all" through viosvrcmd; the nine parsed record groups then build disks, ports,
 * fibre channel settings, etherchannels, shared ethernet adapters, SAN volumes, storage pools,
 * backing devices and the install adapter. Backing devices are grouped by IEEE volume name in
 * mpioMap and paired at the end, while lshwres output is cached in static maps keyed by system and
 * partition name.
 */
package com.ibm.inventory;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.PartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VIOServerPartition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VIOServerPartitionProfile;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import com.ibm.hsc.command.PISystemPlanCreate;
import com.ibm.hsc.command.PISystemPlanUtils;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.BackingDevice;
import com.ibm.p2v.viewer.csdmlbeans.software.VIOServer;
import java.util.Iterator;
import java.util.Set;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Backplane;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Disk;
import com.ibm.p2v.viewer.csdmlbeans.hardware.DriveSlot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.ExpansionUnit;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCISCSI;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCISlot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Slot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.SystemUnit;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Unit;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.PhysicalVolume;
import com.ibm.p2v.csdml.util.HexString;
import com.ibm.p2v.viewer.csdmlbeans.hardware.EthernetPort;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCILAN;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.LogicalEntity;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.SANVolume;
import com.ibm.p2v.viewer.csdmlbeans.hardware.FibreChannel;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapterPhysicalPort;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetInstallResource;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.HostEthernetAdapterLogicalPort;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.OSInstallResource;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualLAN;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapter;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.StoragePool;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.AIXLinuxPartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.EtherChannel;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.SharedEthernetAdapter;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.SANVolumeDriver;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.VolumeGroup;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.LogicalVolume;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.vSCSIVolumeMapping;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSCSIServer;
import com.ibm.hsc.command.PIVirtualIOServerCommand;
import com.ibm.jvm.util.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.StringTokenizer;

/**
 * Instance fields (dt, cecClient, managedSystemName, m_system, viosPartitions, mpioMap) are set or
 * filled by getVIOSUpdates and read by every later instance method, so those methods only work
 * after it has run. The static members (CLI runners, getDrc_Name caches and log) are shared by all
 * instances. viosPartitions and mpioMap are never cleared after a successful run, so a second
 * getVIOSUpdates call on the same instance would also see the entries left by the first.
 */
public final class ViosUtils
{

	// Resource bundle

	private static final String	CMD_LINE_BUNDLE						  = "PIHscCmdLineBundle";

	/**
	 * Directory of the restricted command binaries; lpar_netboot and getDrc_Name write this path
	 * into their command strings directly instead of reading this constant.
	 */
	private static final String	HMC_CLI_PATH						= "/usr/hmcrbin/";
	/**
	 * Flag set that lpar_netboot also builds inline; the quoted partition, profile and managed
	 * system names are appended after the trailing -c.
	 */
	private static final String	LPAR_NETBOOT						  = "lpar_netboot -M -n -f -A --disk -i -t ent -c ";
	private static final String	VIOS_LICENSE_ACCEPT					= "license -accept";
	private static final String	NEW_LINE							= "\n";
	private static final String	SPACE								= " ";
	private static final String	NEW_LINE_SEPARATOR					= "\\n";
	/**
	 * Output of lpar_netboot is line based: lines starting with this marker are headers and are
	 * skipped, and every other line is split on the delimiter below.
	 */
	private static final String	LPAR_NETBOOT_HEADER_ID				= "#";
	private static final String	LPAR_NETBOOT_DELIMETER				= ":";
	/**
	 * Location codes are split on this character throughout; for example
	 * "U789D.001.ABC1234-P1-C13-T1" gives the four parts unit, P1, C13 and T1, where a part
	 * containing T names a port and a part starting with L names a disk or LUN.
	 */
	private static final String	DRC_DELIMETER						  = "-";
	private static final String	DRC_PORT_LABEL						 = "T";
	private static final String	DRC_DISK_LABEL						 = "L";
	private static final String	DISK_DEFAULT_SIZE_METRIC			   = "MB";
	private static final String	COMMA								  = ",";
	private static final String	PORT_NAME							  = "port_name";
	private static final String	DEVICE_TYPE							= "device_type";
	private static final String	PHYSICAL							   = "physical";
	private static final String	VIRTUAL								= "virtual";
	private static final String	ETHERNET							   = "ent";
	private static final String	DRC									= "drc";
	private static final String	MAC_ADDRESS							= "macaddress";
	private static final String	ETHERNET_TYPE						  = "ent_type";
	private static final String	ENT_PATH							   = "ent_path";
	private static final String	DISKK								  = "disk";
	private static final String	DISK_TYPE							  = "disk_type";
	private static final String	DISK_LOCATION_CODE					  = "disk_location_code";
	private static final String	DISK_FULL_PATH						 = "disk_full_path";
	private static final String	DISK_SIZE							  = "disk_size";
	private static final String	DISK_INSTALLED_OS					  = "disk_os";
	private static final String	DISK_INSTALLED_OS_VERSION			  = "disk_os_version";
	/**
	 * Value written to the exists property of every Disk this code creates, in both the disk-only
	 * and the parent-card paths of findAndUpdateDisk.
	 */
	private static final String	OWN									= "OWN";
	private static final String	WORLD_WIDE_NAME						= "W";
	private static final String	LUN_ID								  = "L";

	private static final String	VIO_SERVER							  = "vioserver";
	/**
	 * Not final; used as the size metric for new SAN volumes, logical volumes without their own
	 * metric, and every parsed storage pool record.
	 */
	private static String										DEFAULT_SIZE_METRIC   = "MB";
	/**
	 * Single key of the level map at index 5 of the inventory vector; getALLVIOServerInventory
	 * writes it and setOSVIOS reads it.
	 */
	private static String										LEVEL_KEY			 = "level";
	/**
	 * HDD records fill these keys from fields 1 to 4 in this order. setOSVIOS treats key 0 as the
	 * physical volume name, key 1 as the disk location code, key 2 as the size and key 3 as the
	 * parent card location, so the order here fixes the meaning of each colon field.
	 */
	private static String										LDC_HDD_KEYS[]		= new String[]
																				  { "diskname", "drcname", "size", "parentdrc" };
	/**
	 * The command whose colon-separated output getALLVIOServerInventory parses into nine record
	 * groups; the text before the first colon of the first output line is the return code.
	 */
	private static final String									LDW_QUERY_ALL	   = "ldc -query -dev all";
	/**
	 * Keys of the parsed sea, ethch, sp and bd maps. The *_KEYS arrays below decide which colon
	 * field each key receives by their position, and the set* builder methods read the maps by
	 * these same strings.
	 */
	private static final String									SEA_NAME			= "seaname";
	private static final String									PHY_ETH_ADPT		= "physicalethadaptername";
	private static final String									ETHCH_NAME		  = "ethchannelname";
	private static final String									DEFAULT_ADPT		= "defautvirtualadapter";
	private static final String									CTLCHN_ADPT		 = "controlchannel";
	private static final String									VIR_ETH_ADPT		= "virtualethernetadapters";
	private static final String									HA_MODE			 = "ha_mode";
	private static final String									NET_ADDR			= "netaddr";
	private static final String									PVID				= "pvid";
	private static final String									THREAD			  = "threading";
	private static final String									NET_MASK			= "netmask";
	private static final String									IP_ADDR			 = "inet_address";
	private static final String									NAM_SVR			 = "nameserver";
	private static final String									NSVR_DOMAIN		 = "NameserverDomain";
	private static final String									DEF_GATWAY		  = "default_gateway";
	private static final String									ETH_NAME			= "ethchname";
	private static final String									ETHCH_ADPT		  = "physicalethernetadapters";
	private static final String									BACK_ADPT			= "backupadapter";
	private static final String									ALT_ADDR			= "alternateaddress";
	private static final String									AUTO_REC			= "autorecovery";
	private static final String									HASH_MOD			= "hash_mode";
	private static final String									MODE				= "mode";
	private static final String									NUM_RETRY			= "num_retry";
	private static final String									RETRY_TIME		   = "retry_time";
	private static final String									USE_ALT_ADDR		 = "use_alt_addr";
	private static final String									USE_JUMBO_FR		 = "use_jumbo_frame";
	private static final String									SP_NAME			  = "spname";
	private static final String									PV_NAMES			 = "pvnames";
	/**
	 * SP_SIZE, VTD_SIZE and SV_SIZE all hold "size"; they live in different record maps, so they
	 * never collide.
	 */
	private static final String									SP_SIZE			  = "size";
	private static final String									DEFAULT_SP		   = "default";
	private static final String									SIZ_MET			  = "sizemetric";
	private static final String									VTD_NAME			= "virtualtargetdevice";
	private static final String									VSCSI_ADPT		  = "vscsiserveradapter";
	private static final String									VTD_SIZE			 = "size";
	private static final String									PV_NAME			 = "pvname";
	private static final String									LV_NAME			  = "logical_volume_name";
	private static final String									DISK				 = "disk_name";
	private static final String									SV_SIZE			  = "size";
	private static final String									VOL_NAME			 = "vol_name";
	private static final String									LOC_CODE			 = "location_code";
	private static final String									PATH				 = "path";
	private static final String									UDID				 = "udid";
	private static final String									ERR_REC			  = "error_recov";
	private static final String									DYN_TRACK			 = "dyn_track";
	private static final String									RESERVE_POLICY	   = "reserve_policy";
	/**
	 * Record type of fibre channel adapter lines in the ldc output; the parser compares against
	 * the same word written as a literal.
	 */
	private static final String									FIBRE_CHANNEL_CARD   = "FSCSI";

	/**
	 * fcd records put fields 1 to 5 under these keys in order: disk name, size, volume name,
	 * reserve policy and location code, which setSANVolume then reads.
	 */
	private static String										LDC_FC_KEYS[]		= new String[]
																				  { DISK, SV_SIZE, VOL_NAME, RESERVE_POLICY, LOC_CODE };

	/**
	 * Fifteen sea keys. The parser does not map them one to one: field 2 goes to either the
	 * physical adapter key or the etherchannel key, index 2 is then skipped, field 5 is split on
	 * commas, and from index 3 on each key takes the field with its own index.
	 */
	private static String										LDC_SEA_KEYS[]	   = new String[]
																					{ SEA_NAME, PHY_ETH_ADPT, ETHCH_NAME, DEFAULT_ADPT, CTLCHN_ADPT, VIR_ETH_ADPT,
																					  HA_MODE, NET_ADDR, PVID, THREAD, NET_MASK, IP_ADDR, NAM_SVR, NSVR_DOMAIN, DEF_GATWAY };
	/**
	 * ethch records map fields 1 to 12 to these twelve keys in order; field 2, the physical
	 * adapters, is stored as a comma-split array.
	 */
	private static String										LDC_ETHCH_KEYS[]	 = new String[]
																					{ ETH_NAME, ETHCH_ADPT, BACK_ADPT, ALT_ADDR, AUTO_REC, HASH_MOD, MODE, NET_ADDR,
																					  NUM_RETRY, RETRY_TIME, USE_ALT_ADDR, USE_JUMBO_FR };
	/**
	 * sp records map fields 1 to 5 in this order with pvnames split on commas; the parser then
	 * overwrites sizemetric with DEFAULT_SIZE_METRIC whatever field 5 held.
	 */
	private static String										LDC_SP_KEYS[]		 = new String[]
																					{ SP_NAME, PV_NAMES, SP_SIZE, DEFAULT_SP, SIZ_MET };
	/**
	 * bd records map fields 1 to 6 in this order; pvname (field 3) is stored as a comma-split
	 * array whose entries may carry a ";" suffix that setBackingDeviceMapping cuts off.
	 */
	private static String										LDC_BD_KEYS[]		 = new String[]
																					{ VTD_NAME, VSCSI_ADPT, PV_NAME, SP_NAME, VTD_SIZE, LV_NAME };

	private static final String									ETHERNET_PORT_NAME   = "ethernet_port_name";
	private static final String									ETHERNET_PORT_PARENT = "ethernet_port_parent";

	/**
	 * ETHSLOT records give field 1 as the port location and field 2 as its parent; setOSVIOS
	 * passes the first as the location to search and the second as the parent DRC.
	 */
	private static String[]										LDC_ETHERNET_KEYS	= { ETHERNET_PORT_NAME,
																						ETHERNET_PORT_PARENT						 };

	private static final String									FIBRE_CHANNEL_ADAPTER_NAME = "FIBRE_CHANNEL_ADAPTER_NAME";
	private static final String							   FIBRE_CHANNEL_ADAPTER_PHYSICAL_LOCATION_CODE = "FIBRE_CHANNEL_ADAPTER_PHYSICAL_LOCATION_CODE";
	/**
	 * FSCSI records map fields 1 to 4 to adapter name, physical location code, error recovery and
	 * dynamic tracking; setOSVIOS reads all but the name.
	 */
	private static String				  LDC_FSCSI_KEYS[]					= new String[]
																					{ FIBRE_CHANNEL_ADAPTER_NAME,
																					  FIBRE_CHANNEL_ADAPTER_PHYSICAL_LOCATION_CODE, ERR_REC, DYN_TRACK							 };

	/**
	 * Adapter type argument of getDrc_Name: 1 selects the physical I/O slot listing, and every
	 * other value, including 2 for virtual ethernet and 3 for virtual SCSI, selects the virtual
	 * slot listing.
	 */
	public static final int									   ADAPTERTYPE_PHYSICALETHERNET = 1;
	public static final int									   ADAPTERTYPE_VIRTUALETHERNET  = 2;
	public static final int									   ADAPTERTYPE_VIRTUALSCSI	  = 3;

	/**
	 * getDrc_Name builds these same lshwres commands inline with a quoted system name; each output
	 * line is four comma-separated columns in the order given after -F.
	 */
	private static final String								   PHYSICAL_ETHERNET_CLI		= "lshwres -r io --rsubtype slot -F phys_loc,lpar_name,lpar_id,drc_name -m ";
	private static final String								   VIRTUAL_SLOT_CLI			 = "lshwres -r virtualio --rsubtype slot --level slot -F slot_num,lpar_name,lpar_id,drc_name -m ";

	/**
	 * Caches whole lshwres outputs keyed by managed system name concatenated with partition name.
	 * A failed command caches null, which counts as a miss, so the next lookup runs the command
	 * again. The constructor replaces both maps, so creating any instance empties the cache for
	 * all of them.
	 */
	private static HashMap									  drcnamecachemapphysical	  = new HashMap();	   // cachemap
	private static HashMap									  drcnamecachemapvirtual	   = new HashMap();	   // cachemap

	/**
	 * Client handed to the viosvrcmd router for every command run inside a VIOS partition; set by
	 * getVIOSUpdates.
	 */
	private PIHSCCECClient									  cecClient;
	/**
	 * Name taken from the matched System object rather than from the caller's argument; used as
	 * the -m value of all later CLI calls.
	 */
	private String											  managedSystemName;
	/**
	 * System object of the managed system being updated; new VIOServer objects and install
	 * resources become its children.
	 */
	private com.ibm.p2v.viewer.csdmlbeans.system.System						m_system;
	/**
	 * These four strings are map keys, not values: each entry of viosPartitions is a HashMap from
	 * these keys to the partition name, default profile name, profile ID and partition ID.
	 */
	private String											  PARTITION_NAME		   = "partition_name";
	private String											  PROFILE_NAME			 = "profile_name";
	private String											  PROFILE_UID			  = "profile_uid";
	private String											  PARTITION_ID			 = "partition_id";
	/**
	 * One HashMap per VIOS partition to process, filled by addVIOSEntries and read in order by
	 * collectVIOServerInventory.
	 */
	private Vector											  viosPartitions		   = new Vector();
	/**
	 * IEEE volume name (trimmed) mapped to a Vector of the BackingDevice objects that use it;
	 * setBackingDeviceMapping adds to it, and setRefRedundantBackingDevice links each group of
	 * exactly two.
	 */
	private HashMap											 mpioMap				  = new HashMap();
	/**
	 * Store passed to getVIOSUpdates; every lookup and creation in the instance methods goes
	 * through it, and the same object is returned.
	 */
	private DataStore										   dt;
	private static Hashtable									m_slotTable;
	/**
	 * May be null; only consulted to decide whether to print the scanning message in verbose mode.
	 */
	private HPIRegistry											   m_HPIReg = null;

	// Trace types
	public static final int									   ENTER_TRACE = 1;
	/**
	 * Operation codes for log, mapped onto SystemUtilities trace operations; findAndUpdateDisk
	 * also passes the raw numbers 3 and 2 for concat and exit.
	 */
	public static final int									   EXIT_TRACE  = 2;
	public static final int									   CONCAT_TRACE				 = 3;
	public static final int									   DONT_TRACE				   = 4;

	// debug level
	public static final int									   DEBUG_HIGH1 = 25;
	/**
	 * Level codes for log; 10 is also passed as a raw number in findAndUpdateDisk and maps to the
	 * low level.
	 */
	public static final int									   DEBUG_HIGH  = 20;
	public static final int									   DEBUG_MED   = 15;
	public static final int									   DEBUG_LOW   = 10;
	public static final int									   DEBUG_NOT   = 200;

	private static int										  DEBUG	   = DEBUG_LOW;

	private static final String								   LDWCLI_T  = "LDWCLI_T";

	// Package log file properties

	public static final String								  MKSYSPLAN_LOG				= "mksysplan";
	public static final String								  MKSYS_MASK				   = "ldw_mksysplan";
	/**
	 * Written as the resource description of the OSInstallResource that setOSVIOS creates.
	 */
	private static final String									MKSYSPLAN_GENERATED   = "Generated by mksysplan";

	/**
	 * Label written as the install resource name in setOSVIOS; the same text is also matched
	 * inside OS strings to decide whether a profile gets its VIOServer reference.
	 */
	private static final String								   VIOS_LPARNETBOOT_LABEL	  = "VIOS";
	private static final String								   ROOT_VG					 = "rootvg";
	/**
	 * Command run by setEthernetInstallResource; its lines pair an adapter location code with the
	 * addresses of the connected consoles.
	 */
	private static final String								   LDW_HMC_CONNECTIONS		  = "ldc -query -dev hmc_connections";
	public static final String									VIOS_RESOURCE_NAME		 = "VIOS";
	public static final String									VIOS_LABEL				 = "vios";
	/**
	 * Message texts; the methods repeat the same wording inline in their log calls, and none of
	 * them is passed to an exception.
	 */
	private static final String								   VIOS_PART_FAILED = "Failed to get VIOS partition information.";
	private static final String									VIOS_NETBOOT_FAILED  = "Failed to get netboot information for VIOS partition.";
	private static final String									VIOS_SLOTS_NOT_OBTAINED = "Failed to obtain any required or desired slots from VIOS partition profile.";
	private static final String									ETHERNET_UPDATE_FAILED = "Failed to obtain ethernet information from VIOS.";
	private static final String									DISK_UPDATE_FAILED   = "Failed to obtain boot disk information from VIOS.";
	private static final String								   NETBOOT_UPDATE_FAILED		= "Failed to update system plan with netboot informtaion from VIOS partition {0}.";
	private static final String									INVENTORY_FAILURE = "Inventory gathering failed for VIOS partition.";
	private static final String								   VIOS_UPDATE_FAILED   = "Failed to update system plan with information for VIOS partition.";
	private static final String									MULTIPORT_ETH_FAILURE = "Failed to obtain details about multi-port ethernet adapter.";
	private static final String								   FC_ADAPTER_UPDATE_FAILED	 = "Failed to update fibre channel adapter informtaion.";
	private static final String								   SET_ETHERCHANNEL_FAILED	  = "Failed to create Etherchannel in the system plan.";
	private static final String								   SET_SEA_FAILED = "Failed to create Shared Ethernet Adapter in the system plan.";
	private static final String									SET_SP_FAILED		   = "Failed to create Storage Pool in the system plan.";
	private static final String								   SET_BD_FAILED = "Failed to create Virtual SCSI Target Device in the system plan.";
	private static final String									SET_SAN_FAILED  = "Failed to create a Fibre Channel disk in the system plan.";
	private static final String								   SET_INSTALL_ETH_FAILED   = "Failed to set ethernet adapter used for VIOS install.";

	/**
	 * Resets both static lshwres caches so a new instance reads fresh slot listings; the registry
	 * is only used for the verbose console message and may be null.
	 */
	public ViosUtils(HPIRegistry HPIReg)
	{
		log("ViosUtils::Constructor()", DEBUG_LOW, ENTER_TRACE);

		drcnamecachemapphysical	= new HashMap();
		drcnamecachemapvirtual	 = new HashMap();
		m_HPIReg =  HPIReg;
		log("ViosUtils::Constructor()", DEBUG_LOW, EXIT_TRACE);
	}

	/**
	 * This is the entry point method to get /collect the VIOS information for the given managed system.
	 * 
	 * @return DataStore
	 * @throws PIHscClientException
	 */
	public DataStore getVIOSUpdates(PIHSCCECClient cecClient, DataStore dt, String managedSysName) throws PIHscClientException
	{
		// Stores the store and client first, because addVIOSEntries, collectVIOServerInventory and
		// every helper they call read those fields.
		log("ViosUtils::getVIOSUpdates()", DEBUG_LOW, ENTER_TRACE);

		log("ViosUtils::getVIOSUpdates() dataStoreToUpdate : " + dt, DEBUG_MED, CONCAT_TRACE);
		this.dt = dt;

		log("ViosUtils::getVIOSUpdates() CECClient: " + cecClient + " managedSysName : " + managedSysName, DEBUG_MED, CONCAT_TRACE);
		this.cecClient = cecClient;

		try
		{
			// All System objects are read and the wanted one is chosen by name or by first
			// description, since the store can hold several.
			List  possiblemanagedsystems = dt.getSystemObjects(com.ibm.p2v.viewer.csdmlbeans.system.System.CATEGORY, com.ibm.p2v.viewer.csdmlbeans.system.System.TYPE);
			log("ViosUtils::getVIOSUpdates() possiblemanagedsystems : " + possiblemanagedsystems, DEBUG_MED, CONCAT_TRACE);
			if (possiblemanagedsystems != null)
			{
				int s1 = possiblemanagedsystems.size();
				log("ViosUtils::getVIOSUpdates() managed system list size " + s1, DEBUG_MED, CONCAT_TRACE);
				// Stops at the first match; if none matches, m_system keeps whatever value it
				// already had, which is null on a fresh instance.
				for (int i = 0; i < possiblemanagedsystems.size(); i++) // find the requested managed system by name or description
				{

					com.ibm.p2v.viewer.csdmlbeans.system.System msystem = (com.ibm.p2v.viewer.csdmlbeans.system.System) possiblemanagedsystems.get(i);
					log("ViosUtils::getVIOSUpdates() msystem : " + msystem.getPropValue_name() + " description : " + msystem.getPropValues_description(), DEBUG_MED, CONCAT_TRACE);
					// Only the first description entry counts; an empty or null description list
					// leaves mdescription as "", which can only match an empty managed system
					// name.
					List msnamelist = msystem.getPropValues_description();
					String mdescription = "";
					if (msnamelist != null)
					{
						if (msnamelist.size() > 0)
						{
							mdescription = (String) msnamelist.get(0);
						}
					}
					// Matches either the System name or its first description. A null
					// managedSysName is false on the first test and throws on the second, which
					// ends in the generic catch as COMMAND_LINE_ERROR.
					if (msystem.getPropValue_name().equals(managedSysName) || managedSysName.equals(mdescription))
					{
						// validate if the default profile is activated on all partitions
						// and throw an exception if that is not so
						String nondefaultprofileactivatedlparlist = checkDefaultProfileActivation(managedSysName);
						// checkDefaultProfileActivation returns null both when every running VIOS
						// partition uses its default profile and when lssyscfg or a status lookup
						// fails, so a failed check lets collection go on.
						if (nondefaultprofileactivatedlparlist != null)
						{
							log("ViosUtils::getVIOSUpdates() Following partitions are NOT activated with the DEFAULT Profile : " + nondefaultprofileactivatedlparlist + ". Throwing Exception", DEBUG_HIGH, CONCAT_TRACE);
							String args[] = { managedSysName };
							throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "NON_DEFAULT_PROFILE_ACTIVATION_EXCEPTION", args);
						}
						// ok.. go ahead..
						m_system = msystem;
						// The stored name comes from the object, so when the match was made
						// through the description, later CLI calls still use the System's real
						// name.
						managedSystemName = msystem.getPropValue_name();
						break;
					}
				}

			}

			log("ViosUtils::getVIOSUpdates() Obtained System system object from DataStore: " + m_system, DEBUG_LOW, CONCAT_TRACE);
			// Reached when no System matched or the store returned no System list; the request
			// cannot go on without a target system.
			if (m_system == null)
			{
				log("ViosUtils::getVIOSUpdates() Unable to find System systemobject in datastore for the managed system " + managedSysName + " Throwing Exception", DEBUG_HIGH, CONCAT_TRACE);
				String args[] = { managedSysName };
				throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "VIOS_INVENTORY_MANAGED_SYSTEM_EXCEPTION", args);
			}

			// Order matters: collectVIOServerInventory only iterates the list this call fills, so
			// calling it first would process nothing.
			addVIOSEntries();

			collectVIOServerInventory();

		}
		catch (PIHscClientException hscex1)
		{
			// Exceptions that already carry a message key are logged and rethrown unchanged, so
			// callers see the specific reason (for example the non-default profile case).
			StackTraceElement selist11[] = hscex1.getStackTrace();
			for (int i = 0; i < selist11.length; i++)
			{
				log("\n " + selist11[i], DEBUG_HIGH, CONCAT_TRACE);
			}

			log("ViosUtils::getVIOSUpdates()", DEBUG_HIGH, EXIT_TRACE);

			throw hscex1;
		}
		catch (Exception e1)
		{
			// Any other failure is logged with its stack and replaced by a generic
			// COMMAND_LINE_ERROR without arguments, so the original cause stays only in the trace.
			log("ViosUtils::getVIOSUpdates() Exception Occured: " + VIOS_UPDATE_FAILED, DEBUG_HIGH, CONCAT_TRACE);
			StackTraceElement selist11[] = e1.getStackTrace();
			for (int i = 0; i < selist11.length; i++)
			{
				log("\n " + selist11[i], DEBUG_HIGH, CONCAT_TRACE);
			}
			log("ViosUtils::getVIOSUpdates()", DEBUG_HIGH, EXIT_TRACE);

			throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "COMMAND_LINE_ERROR", null);
		}

		log("ViosUtils::getVIOSUpdates()", DEBUG_LOW, EXIT_TRACE);
		// The returned store is the same object that was passed in, now holding the VIOS objects
		// added above.
		return dt;
	}

	/**
	 * Adds an entry (partition name, profile name, profile id and partition id) to viosPartitions for every VIOS partition
	 * of the managed system whose default profile is a VIOS profile.
	 */
	private void addVIOSEntries() throws PIHscClientException
	{
		log("ViosUtils::addVIOSEntries()", DEBUG_LOW, ENTER_TRACE);
		// A system with no Partition children leaves viosPartitions empty; the run then ends with
		// only the backing device pairing step and no error.
		List lst = m_system.getChildren_Partition();
		if(lst==null)
		{
			log("ViosUtils::addVIOSEntries() No Partitions found in the DataStore ", DEBUG_HIGH, EXIT_TRACE);
			return;
		}
		try
		{
			for (int idx = 0; idx < lst.size(); idx++)
			{
				Partition pr = (Partition) lst.get(idx);
				// Only VIO server partitions whose default profile is itself a VIO server profile
				// are queued; any other partition or profile type is skipped silently.
				if (pr instanceof VIOServerPartition)
				{
					PartitionProfile prp = pr.getReference_PartitionProfile_defaultProfile();
					if (prp instanceof VIOServerPartitionProfile)
					{
						HashMap hm = new HashMap();
						hm.put(PARTITION_NAME, pr.getPropValue_name());
						hm.put(PROFILE_NAME, prp.getPropValue_name());

						// The profile ID later serves as the key for dt.getSystemObject when the
						// profile is needed again.
						hm.put(PROFILE_UID, prp.getID());

						// The partition ID is kept as a string because getVIOSRMCStatus compares
						// it with ID text cut out of lspartition output.
						hm.put(PARTITION_ID, pr.getPropValue_id().toString());
						log("ViosUtils::addVIOSEntries() Adding VIOS Entry to Vector: " + hm, DEBUG_LOW, CONCAT_TRACE);
						viosPartitions.add(hm);
					}

				}
			}

		}
		catch (Exception e)
		{
			log("ViosUtils::addVIOSEntries() Exception Occured:" + VIOS_PART_FAILED, DEBUG_HIGH, EXIT_TRACE);
			StackTraceElement selist[] = e.getStackTrace();
			for (int i = 0; i < selist.length; i++)
			{
				log("\n " + selist[i], DEBUG_HIGH, CONCAT_TRACE);
			}
			// The list is reset so a failed scan leaves no partial entries behind for collection.
			viosPartitions = new Vector();
			throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "COMMAND_LINE_ERROR", null);
		}

		log("ViosUtils::addVIOSEntries()", DEBUG_LOW, EXIT_TRACE);
	}

    
    /**
     * Does inventory collection for each VIOS partition by booting inactive
     * partitions from the network and running ldc (Logical Device Collector)
     * on running ones
     */
    private void collectVIOServerInventory() throws PIHscClientException {
        // Main logging
        log("ViosUtils::collectVIOServerInventory()", DEBUG_LOW , ENTER_TRACE);
        
        // Display message to console
        String message = null;
        // The console message needs at least one queued partition and a registry; it is written
        // only in verbose mode.
        if ((viosPartitions.size() > 0) && (m_HPIReg != null)) {
            if (m_HPIReg.isM_verbose()) {
                message = com.ibm.hsc.common.bundles.HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "MSG_SNSNG_VIOS");
                PISystemPlanCreate.writeMessage(m_HPIReg.getM_out(), message, m_HPIReg.isCLITask());
            }
        }
        
        // Declared outside the loop so the generic failure message can name the partition that was
        // being processed when it failed.
        String partitionName = null;
        try {
            log("ViosUtils::collectVIOServerInventory()  Number of VIOS Partitions to collect inventory: " + viosPartitions.size(), DEBUG_LOW , CONCAT_TRACE);
            
            // Partitions are handled one by one; any exception stops the remaining ones, since
            // nothing inside the loop catches errors.
            for (int i=0; i<viosPartitions.size(); i++) {   
                // Initialization
                String partitionId = null;
                String profileUid = null;
                HashMap map = (HashMap)viosPartitions.get(i);
                String profileName = (String)map.get(PROFILE_NAME);
                profileUid = (String)map.get(PROFILE_UID);
                partitionId = (String)map.get(PARTITION_ID);
                partitionName = (String)map.get(PARTITION_NAME);
                log("ViosUtils::collectVIOServerInventory() Finding status for...  partitionname : " + partitionName + " profilename : " + profileName, DEBUG_LOW , CONCAT_TRACE);
                
                // Is partition running?
                int partstatus = PISystemPlanUtils.getPartitionStatus(managedSystemName, partitionName);
                // Status 1 means the partition is running; every other value, whatever it stands
                // for, sends the partition to lpar_netboot.
                log("ViosUtils::collectVIOServerInventory() partstatus : " + partstatus, DEBUG_LOW , CONCAT_TRACE);
                
                if (partstatus != 1) {
                    // Call netboot if partition is not active
                    log("ViosUtils::collectVIOServerInventory() Attempting to lpar_netboot " + partitionName, DEBUG_LOW , CONCAT_TRACE);
                    // Inactive partitions are net-booted; the ent and disk records returned update
                    // the plan directly, and no ldc query is run for them.
                    netBootAndUpdateDataStore(partitionName, profileName, profileUid);
                } else if (partstatus == 1) {
                    log("ViosUtils::collectVIOServerInventory() Attempting to run LDC on LPAR " + partitionName, DEBUG_LOW , CONCAT_TRACE);
                    
                    // VIOS is running
                    // Get VIOSPartitionProfile object to use with the getRMCStatus method
                    VIOServerPartitionProfile viosObj = (VIOServerPartitionProfile)(Object)dt.getSystemObject(profileUid);
                    
                    // Check if RMC state is active for this VIOS.
                    // If not active, sleep for 2 minutes and check again
                    // for a max of 7 times.
                    boolean rmcActive = false;
                    // Up to seven checks with a two-minute sleep after each failed one, including
                    // the seventh, so a partition that never shows RMC is given up after 7 ×
                    // 120000 ms = 14 minutes.
                    for (int j=0; j<7; j++) {
                        rmcActive = getVIOSRMCStatus(viosObj, partitionId);
                        if (rmcActive) {
                            log("ViosUtils::collectVIOServerInventory() RMC active in try : " + (j+1), DEBUG_LOW , CONCAT_TRACE);
                            break;
                        } else {
                            log("ViosUtils::collectVIOServerInventory() RMC try : " + j + " starting at : " + System.currentTimeMillis(), DEBUG_LOW , CONCAT_TRACE);
                        	Thread.sleep(120000);
                            log("ViosUtils::collectVIOServerInventory() RMC try : " + j + " ending at : " + System.currentTimeMillis(), DEBUG_LOW , CONCAT_TRACE);
                        }
                    }
                    
                    // Without an active RMC connection no command can be run inside the partition,
                    // so the run stops here with RMC_CHECK_TIMEOUT for this partition.
                    if (! rmcActive) {
                        // Throw exception if RMC is still not active after 14 minutes.
                        // The server could be in a weird state - unable to determine.
                        log("ViosUtils::collectVIOServerInventory() RMC on LPAR " + partitionName + " is still inactive after 14 minutes." +
                        		"This could be due to firewall or incorrect VIOS netwrok configuration.", DEBUG_HIGH , CONCAT_TRACE);
                        String[] param = {partitionName, partitionId, managedSystemName};
                        PIHscClientException hscexp = new PIHscClientException("8016", "PIHscCmdLineBundle", "RMC_CHECK_TIMEOUT", param);
                        throw hscexp;
                    }
                    
                    // The license must be accepted before the ldc query; a null result means
                    // viosvrcmd returned a non-zero code.
                    String result = acceptVIOSLicense(partitionName, managedSystemName);
                    if (result == null) {
                        // Could not accept license
                        log("ViosUtils::collectVIOServerInventory() LDC on LPAR " + partitionName + " cannot be run as the License cannot be accepted. " + 
                        		"This could be due to RMC error or incorrect VIOS netwrok configuration.", DEBUG_HIGH , CONCAT_TRACE);
                        String[] param = {partitionName, partitionId, managedSystemName};
                        PIHscClientException hscexp = new PIHscClientException("8016", "PIHscCmdLineBundle", "VIOS_LICENSE_EXCEPTION", param);
                        throw hscexp;
                    }
                    
                    // Run LDC for VIOS
                    Object vios = setOSVIOS(dt, viosObj);
                    log("ViosUtils::collectVIOServerInventory() Got VIOServer SystemObject " + vios, DEBUG_LOW , CONCAT_TRACE);
                    if (vios != null) {
                        VIOServer viosy = (VIOServer)vios;
                        // setOSVIOS already linked the VIOServer to the profile; this also makes
                        // it a child of the managed system.
                        m_system.addChild_OperatingSystem(viosy);
                    } else {
                        // Could not get LDC data for VIOS.  LDC operation failed.
                        log("ViosUtils::collectVIOServerInventory() LDC on LPAR " + partitionName + " failed to collect inventory.", DEBUG_HIGH , CONCAT_TRACE);
                        String[] param = {partitionName, partitionId, managedSystemName};
                        PIHscClientException hscexp = new PIHscClientException("8016", "PIHscCmdLineBundle", "VIOS_LDC_ERROR_MSG", param);
                        throw hscexp;
                    }
                }
            }
            // Runs only after every partition has been processed, because a redundant pair is two
            // backing devices found on different VIOS partitions for the same IEEE volume name.
            setRefRedundantBackingDevice();
        } catch (PIHscClientException hscexc) {
            log("ViosUtils::collectVIOServerInventory() : " + hscexc.getMessage(), DEBUG_HIGH , EXIT_TRACE);
            throw hscexc;
        } catch (Exception ex) {
        	// Generic failures keep only the partition name in the log; the exception thrown
        	// carries no arguments.
        	String message1 = "Inventory gathering failed for VIOS partition." +  partitionName;
        	log("ViosUtils::collectVIOServerInventory() Exception Occured:" + message1 , DEBUG_HIGH, EXIT_TRACE);
        	StackTraceElement[] traceelement = ex.getStackTrace();
        	for(int i=0;i<traceelement.length;i++){
        		log("\n " + traceelement[i] , DEBUG_HIGH, CONCAT_TRACE);	
        	}
            PIHscClientException hscexc = new PIHscClientException("8016", "PIHscCmdLineBundle", "COMMAND_LINE_ERROR", null);
            throw hscexc;
        }
        log("ViosUtils::collectVIOServerInventory()", DEBUG_LOW , EXIT_TRACE);
    }
    
    /**
     * Set references if two redundant MPIO disks found
     */
    public void setRefRedundantBackingDevice() {
        log("ViosUtils::setRefRedundantBackingDevice()", DEBUG_LOW , ENTER_TRACE);
        // mpioMap is filled by setBackingDeviceMapping; the method can be called at any time and
        // links whatever groups exist then.
        Set set = mpioMap.keySet();
        Iterator iter = set.iterator();
        while (iter.hasNext()) {
            String uniqueid = (String)iter.next();
            Vector vec = (Vector)mpioMap.get(uniqueid);
            if (vec != null) {
                // Only groups of exactly two devices are linked, each pointing at the other;
                // single devices and groups of three or more get no reference.
                if (vec.size() == 2) {
                    BackingDevice disk1 = (BackingDevice)vec.get(0);
                    BackingDevice disk2 = (BackingDevice)vec.get(1);
                    
                    if (disk1 != null && disk2 != null) {
                        disk1.setReference_BackingDevice_RedundantBackingDevice(disk2);
                        disk2.setReference_BackingDevice_RedundantBackingDevice(disk1);
                    }
                    
                }
            }
        }
        log("ViosUtils::setRefRedundantBackingDevice()", DEBUG_LOW , EXIT_TRACE);
    }
    
    /**
     * Accept VIOS license
     *
     * @param partitionname
     * @param managedsystemname
     * @return result of the license accept, or null if it failed.
     */
    private String acceptVIOSLicense(String partitionname, String managedsystemname) {
        // Runs "license -accept" in the partition through viosvrcmd; only the return code matters,
        // and the output text is passed back unread.
        log("ViosUtils::acceptVIOSLicense() partitionname : " + partitionname + " managedsystemname : " + managedsystemname, DEBUG_LOW , ENTER_TRACE);
        
        // Run license -accept command
        String result = runVIOSQuery(managedsystemname, partitionname, "license -accept");
        
        // null means viosvrcmd returned a non-zero code; the caller then stops with
        // VIOS_LICENSE_EXCEPTION.
        if (result == null) {
            log("ViosUtils::acceptVIOSLicense() VIOS license accept failed", DEBUG_HIGH , EXIT_TRACE);
            return null;
        }
        
        log("ViosUtils::acceptVIOSLicense()", DEBUG_LOW , EXIT_TRACE);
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
        log("ViosUtils::netBootAndUpdateDataStore()", DEBUG_LOW , ENTER_TRACE);
        
        try {
            // Each element is a HashMap for one ent or disk record parsed from the lpar_netboot
            // output.
            Vector resultVector = lpar_netboot(managedSystemName, partitionname, profilename);
            // Ethernet records whose port could not be placed in any owned slot on the first pass
            // wait here for a second pass that searches a parent adapter.
            Vector multiPortAdapters = new Vector();
            
            // A failed lpar_netboot returns without an exception, so the partition simply gets no
            // netboot updates and the next partition is processed.
            if (resultVector == null) {
                log("ViosUtils::netBootAndUpdateDataStore() Could not lpar_netboot and update datastore for this partition. Returning... ", DEBUG_HIGH , EXIT_TRACE);
                return;
            }
            
            // First get all devices of type ent and disk - parse result hashmap from lpar_netboot
            for (int i=0; i<resultVector.size(); i++) {
                // Maps carry the keys lpar_netboot writes: drc, macaddress, ent_path and ent_type
                // for ent records, and disk_* keys for disk records.
                HashMap map = (HashMap)resultVector.get(i);
                log("ViosUtils::netBootAndUpdateDataStore() devmap : " + map, DEBUG_LOW , CONCAT_TRACE);
                
                // Check if ent device
                String devicetype = (String)map.get("device_type");
                // Every record whose type is not "ent" is treated as a disk record.
                if (devicetype.equals("ent")) {
                    // ent device
                    if (map.containsKey("drc")) {
                        // The drc is the port location code, for example
                        // "U789D.001.ABC1234-P1-C13-T1"; parentDrc stays null on this first pass.
                        String searchdrc = (String)map.get("drc");
                        String macaddress = (String)map.get("macaddress");
                        String entpath = (String)map.get("ent_path");
                        String parentDrc = null;
                        
                        // Find and update vnic.
                        // If vnic not found, populate the multiPortAdapters vector with the current 
                        // HashMap for later use - may be multi-port ethernet adapters
                        if (findAndUpdateEthernet(searchdrc, macaddress, profileuid, parentDrc, null) == null) {
                            // A null result means no owned slot with that location held a PCILAN
                            // card, which is the case for one port of a multi-port adapter listed
                            // under its own path.
                            multiPortAdapters.add(map);
                        }
                    }
                } else {
                    // disk device
                    if (map.containsKey("disk_location_code")) {
                        // Only the location code is required; size, OS, OS version and full path
                        // are optional and passed as null when missing.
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
            	log("ViosUtils::netBootAndUpdateDataStore() multi-port ethernet adapter found", DEBUG_LOW , CONCAT_TRACE);
            // Second pass: each queued port looks for another ent record whose path starts its own
            // path, and is then searched under that record's slot.
            for (int i=0; i<multiPortAdapters.size(); i++) {
                // The drc, MAC and path are read back from the queued map exactly as the first
                // pass saw them.
                String search_drc = (String)((HashMap)multiPortAdapters.get(i)).get("drc");
                String macaddress = (String)((HashMap)multiPortAdapters.get(i)).get("macaddress");
                
                String ent_path = (String)((HashMap)multiPortAdapters.get(i)).get("ent_path");
                // Find details of this ethernet device by matching ent_path of others in resultVector
                HashMap redundMap = getMultiPortAdapterDetailsByPath(resultVector, search_drc, ent_path);
                // No sibling path means the port stays unplaced and no error is raised.
                if (redundMap != null) {
                    String parentDrc = (String)redundMap.get("drc");
                    // The sibling's drc is passed as the parent DRC, so findAndUpdateEthernet
                    // searches that slot instead of the port's own location.
                    findAndUpdateEthernet(search_drc, macaddress, profileuid, parentDrc, null);
                }
            }
            
        } catch (PIHscClientException hscexc) {
            // Errors that already carry a message key pass through unchanged; anything else
            // becomes COMMAND_LINE_ERROR.
            log("ViosUtils::netBootAndUpdateDataStore() : " + hscexc.getMessage(), DEBUG_HIGH , EXIT_TRACE);
            throw hscexc;
        } catch (Exception ex) {
        	log("ViosUtils::netBootAndUpdateDataStore() Exception Occured:Failed to update system plan with netboot informtaion from VIOS partition {0}." , DEBUG_HIGH , EXIT_TRACE);
			StackTraceElement[] traceelement = ex.getStackTrace();
			for(int i=0;i<traceelement.length;i++){
				log("\n " + traceelement[i], DEBUG_HIGH, CONCAT_TRACE);	
			}
            PIHscClientException hscexc = new PIHscClientException("8016", "PIHscCmdLineBundle", "COMMAND_LINE_ERROR", null);
            throw hscexc;
        }
        
        log("ViosUtils::netBootAndUpdateDataStore()", DEBUG_LOW , EXIT_TRACE);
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
        // Finds the first ent record, in lpar_netboot order, whose path is a prefix of search_path
        // and whose drc differs from search_drc; any text after the prefix is read as the port
        // number.
        log("ViosUtils::getMultiPortAdapterDetailsByPath() drc : " + search_drc + " path : " + search_path, DEBUG_LOW , ENTER_TRACE);
        
        try {
            for (int stageone=0; stageone<hmapVector.size(); stageone++) {
                HashMap hmap = (HashMap)hmapVector.get(stageone);
                log("ViosUtils::getMultiPortAdapterDetailsByPath() devmap : " + hmap, DEBUG_LOW , CONCAT_TRACE);
                
                // Disk records are skipped; only ent records can be parents.
                String devicetype = (String)hmap.get("device_type");
                if (devicetype.equals("ent")) {
                    String sdrc = (String)hmap.get("drc");
                    String spath = (String)hmap.get("ent_path");
                    log("ViosUtils::getMultiPortAdapterDetailsByPath() sdrc : " + sdrc + " spath : " + spath, DEBUG_LOW , CONCAT_TRACE);
                    
                    // Should start with spath and cannot be the same
                    if ((! search_drc.equals(sdrc)) && (search_path.indexOf(spath) == 0)) {
                        log("ViosUtils::getMultiPortAdapterDetailsByPath() Got parent drc to return " + sdrc, DEBUG_LOW , CONCAT_TRACE);
                        // Matches the path. Also, we need to get port number
                        // example : /vdevice/l-lan@30000023 vs
                        // /vdevice/l-lan@30000023,1
                        String port_name = search_path.substring(spath.length());
                        // Should start with , and also there should be more than 1 char
                        Integer pname = null;
                        // A remainder that is empty, a single character or lacks the leading comma
                        // leaves the port number null, yet the match is still returned.
                        if (port_name.length() > 1 && port_name.startsWith(",")) {
                            port_name = port_name.substring(1);
                            // A non-numeric remainder such as ",a" makes the whole lookup return
                            // null, so the caller leaves the port unplaced.
                            try {
                                pname = new Integer(port_name);
                            } catch (Exception nfex) {
                                log("ViosUtils::getMultiPortAdapterDetailsByPath() returning null because possible port number is " + port_name, DEBUG_LOW, EXIT_TRACE);
                                return null;
                            }
                        }
                        
                        // Holds the parent drc and the port number; netBootAndUpdateDataStore
                        // reads only the drc.
                        HashMap multiportHmap = new HashMap();
                        multiportHmap.put("drc", sdrc);
                        multiportHmap.put("port_name", pname);
                        
                        log("ViosUtils::getMultiPortAdapterDetailsByPath() hmap : " + multiportHmap, DEBUG_LOW , EXIT_TRACE);
                        return multiportHmap;
                    }
                }
            }
        } catch (Exception ex) {
        	log("ViosUtils::getMultiPortAdapterDetailsByPath() Exception Occured:Failed to obtain details about multi-port ethernet adapter." , DEBUG_HIGH, EXIT_TRACE);
			StackTraceElement[] traceelement = ex.getStackTrace();
			for(int i=0;i<traceelement.length;i++){
				log("\n " + traceelement[i],DEBUG_HIGH,CONCAT_TRACE);	
			}
            PIHscClientException hscexc = new PIHscClientException("8016", "PIHscCmdLineBundle", "COMMAND_LINE_ERROR", null);
            throw hscexc;
        }
        
        log("ViosUtils::getMultiPortAdapterDetailsByPath() returning null", DEBUG_LOW , EXIT_TRACE);
        // null when no other ent record's path is a prefix of search_path.
        return null;
    }

	/**
	 * Find / create the disk using the given disk description.
	 * @param loc_code          disk location code
	 * @param capacity          disk capacity
	 * @param pvid              disk path name
	 * @param os                disk os information
	 * @param version           os version
	 * @param uid               vios profile uid
	 * @param parent_card_loc   location code of the parent card
	 */
	private Disk findAndUpdateDisk(String loc_code, String capacity,
								String pvid, String os,
								String version, String uid,
								String parent_card_loc)
		throws PIHscClientException {

		// The location code decides the path. A SCSI disk or an expansion unit disk is looked up
		// under its parent card's slot, a SAN LUN is handed to findAndUpdateSANVolume, and
		// everything else is matched or created by unit, backplane and drive slot.
		log("ViosUtils::findAndUpdateDisk()", DEBUG_LOW, ENTER_TRACE);

		boolean diskfound = false;
		boolean searchparentonly = false;
		// Defaults to the disk-only path, so any code with three, five or six parts that fails the
		// more specific tests below is treated like a SAS disk.
		boolean searchdiskonly = true;

		String parentdrc = null;
		String profileUID = uid;
		List allOwnedSlots = null;

		// Set when the parent-card path finds the disk already present; it decides whether an
		// existing PhysicalVolume is looked up before a new one is made.
		boolean diskAlreadyExistsInDatastore = false;

		log("ViosUtils::findAndUpdateDisk()  loc : " + loc_code
				+ " size : " + capacity
				+ " path : " + pvid
				+ " os : " + os
				+ " version : " + version
				+ " profUID : " + profileUID
				+ " parentDrc : " + parent_card_loc, DEBUG_LOW, CONCAT_TRACE);

		try {

			// Read for every disk although only the parent-card path uses it; a profile missing
			// from the store yields an empty list, not an error.
			allOwnedSlots = getAllSlotsOwnedByProfile(profileUID);
			log("ViosUtils::findAndUpdateDisk() Profile Owned Slots List "
					+ allOwnedSlots, DEBUG_LOW, CONCAT_TRACE);

			String propValue_location_code;
			String dslot_number;
			String backplane_number;

			// classify the disk by the parts of its location code
			String[] code_parts = loc_code.split("-");

			// Five parts ending in two L parts is a SCSI disk under a card, for example
			// "U787B.001.DNW1234-P1-T14-L8-L0".
			if (code_parts.length == 5) {

				if ((code_parts[3] != null)
							&& (code_parts[3].length() > 1)
							&& (code_parts[3].indexOf("L")>=0)
							&& (code_parts[4] != null)
							&& (code_parts[4].length() > 1)
							&& (code_parts[4].indexOf("L")>=0)) {

					log ("ViosUtils::findAndUpdateDisk() scsi disk",10,3);
					parentdrc = parent_card_loc;
					// if parentdrc is not given
					if (parentdrc == null || parentdrc.equals("")){
						// Drops the last two parts: for "U787B.001.DNW1234-P1-T14-L8-L0" the
						// parent becomes "U787B.001.DNW1234-P1-T14".
						parentdrc = loc_code.substring(0,loc_code.lastIndexOf("-",loc_code.lastIndexOf("-")-1));
					}
					log("ViosUtils::findAndUpdateDisk() DRC of Disk Parent " + parentdrc, DEBUG_LOW, CONCAT_TRACE);
					// The parent-card path searches the owned slots for this parent and then the
					// disks wired to its SCSI card.
					searchparentonly = true;
					searchdiskonly = false;
				}
			}

			else if (code_parts.length == 3) {

				// Three parts such as "U78A0.001.ABC1234-P2-D3" name unit, backplane and drive
				// slot, which the disk-only path reads by position.
				log ("ViosUtils::findAndUpdateDisk() sas disk",10,3);
				searchdiskonly = true;
			}

			else if (code_parts.length == 6) {

				// Six parts ending with a W part and an L part is a SAN LUN addressed by worldwide
				// name and LUN.
				if ((code_parts[4] != null) && (code_parts[4].length() > 1)
							  && (code_parts[4].startsWith("W"))
						 && (code_parts[5] != null) && (code_parts[5].length() > 1)
							  && (code_parts[5].startsWith("L"))) {

					log ("ViosUtils::findAndUpdateDisk() san volume",10,3);

					// SAN LUNs are stored as SANVolume objects, not Disk objects, so the method
					// returns null. setOSVIOS therefore creates no PhysicalVolume for such a disk
					// here; findAndUpdateSANVolume makes its own.
					findAndUpdateSANVolume(loc_code, capacity, pvid, os, version, uid, parent_card_loc);
					log("ViosUtils::findAndUpdateDisk() after san volume update.",DEBUG_LOW,EXIT_TRACE);

					return null;
				}

				else if ((code_parts[4] != null)
							&& (code_parts[4].length() > 1)
							&& (code_parts[4].startsWith("L"))
							&& (code_parts[5] != null)
							&& (code_parts[5].length() > 1)
							&& (code_parts[5].startsWith("L"))) {

					log ("ViosUtils::findAndUpdateDisk() disk on expansion unit",10,3);
					// Drops the last three parts: for "U5791.001.XYZ9876-P1-C3-T1-L5-L0" the
					// parent becomes "U5791.001.XYZ9876-P1-C3"; any parent_card_loc passed in is
					// ignored on this path.
					parentdrc = loc_code.substring(0,loc_code.lastIndexOf("-",loc_code.lastIndexOf("-",loc_code.lastIndexOf("-")-1)-1));
					log("ViosUtils::findAndUpdateDisk() DRC of disk parent : " + parentdrc,DEBUG_LOW,CONCAT_TRACE);
					searchparentonly = true;
					searchdiskonly = false;
				}
			}
			else {
				log ("ViosUtils::findAndUpdateDisk() unidentified disk location code " +
						"format",10,2);
				// Codes with any other number of parts are not recognised, and the disk is skipped
				// without an error.
				return null;
			}

			log("ViosUtils::findAndUpdateDisk()  " +
					"searchparentonly : " + searchparentonly +
					" searchdiskonly : " + searchdiskonly, DEBUG_LOW,EXIT_TRACE);

			if (searchdiskonly) {

				log ("ViosUtils::findAndUpdateDisk() searching disk in datastore...",10,3);
				Disk disk = null;
				Object obj = null;

				// Scans every Disk in the store for one whose location code, given or rebuilt,
				// equals loc_code.
				List disks = dt.getSystemObjects(Disk.CATEGORY, "Device:Drive:Disk");
				if ( disks != null) {

					for (int i=0; i < disks.size(); i++) {

						disk = (Disk)disks.get(i);
						log("ViosUtils::findAndUpdateDisk() disk : " + disk,DEBUG_LOW,CONCAT_TRACE);

						propValue_location_code = disk.getPropValue_location_code();
						// Disks created from SAS data may have no location code; it is rebuilt as
						// the unit name from the DriveSlot, Backplane and Unit parent chain, a
						// "-", and the SAS disk location from PISystemPlanUtils.
						if (propValue_location_code == null) {
							log("ViosUtils::findAndUpdateDisk() forming location code for SAS",DEBUG_LOW,CONCAT_TRACE);
							// build the location code from the unit name and the SAS disk location
							DriveSlot dt_dslot = (DriveSlot) disk.getParent();
							obj = dt_dslot.getParent();
							Backplane dt_backplane = (Backplane) obj;
							obj = dt_backplane.getParent();
							Unit dt_SystemUnit = (Unit) obj;
							String dt_SystemUnitName = dt_SystemUnit.getPropValue_name();
							String dt_DiskdrName = PISystemPlanUtils.getSASDiskLocCode(disk);
							propValue_location_code = dt_SystemUnitName + "-" + dt_DiskdrName;
						}

						log("ViosUtils::findAndUpdateDisk() locationCode : " + propValue_location_code,DEBUG_LOW,CONCAT_TRACE);

						if ((propValue_location_code != null)
								&& propValue_location_code.equals(loc_code)) {

							log("ViosUtils::findAndUpdateDisk() disk already exists in datastore",DEBUG_LOW,CONCAT_TRACE);

							// A matching disk is updated and returned only when it has no size
							// yet. A match that already has a size does not stop the scan, and if
							// nothing else returns, a new Disk is created below.
							if (disk.getPropValue_size() == null) {

								if (capacity != null) {
									// The capacity must be a decimal integer; any other text
									// throws and the method ends with COMMAND_LINE_ERROR.
									disk.setPropValue_size(new Integer(capacity));
									}
								disk.setPropValue_size_metric("MB");

								// A missing card reference is filled by finding the PCISlot whose
								// drc equals parent_card_loc and whose card is a PCISCSI.
								if (disk.getReference_PCISCSI_Electrical() == null) {
									log("ViosUtils::findAndUpdateDisk() card reference not set, " +
											"this happens when running inv scout", DEBUG_LOW,CONCAT_TRACE);
									if (parent_card_loc != null) {
										log("ViosUtils::findAndUpdateDisk() get card reference", DEBUG_LOW,CONCAT_TRACE);
										List slots = dt.getSystemObjects(Slot.CATEGORY, "Slot");
										PCISlot queried_pslot = null;
										if (slots != null) {
											for (int j=0; j<slots.size(); j++) {
												if (slots.get(j) instanceof PCISlot) {
													PCISlot pslot = (PCISlot)slots.get(j);
													log("ViosUtils::findAndUpdateDisk() pslot : " + pslot.getPropValue_drc_name(),DEBUG_LOW,CONCAT_TRACE);
													if (pslot.getPropValue_drc_name().equals(parent_card_loc)) {
														log("ViosUtils::findAndUpdateDisk() sas adapter already exists in datastore",DEBUG_LOW,CONCAT_TRACE);
														Object child = pslot.getChild_PCICard();
														if (child instanceof PCISCSI) {
															queried_pslot = pslot;
															break;
															}
														}
													}
												}
											}

										if (queried_pslot != null) {
											log("ViosUtils::findAndUpdateDisk() set card reference for disk",DEBUG_LOW,CONCAT_TRACE);
											disk.setReference_PCISCSI_Electrical((PCISCSI)queried_pslot.getChild_PCICard());
										}

									}
								}

								log("ViosUtils::findAndUpdateDisk() A disk : " + disk,DEBUG_LOW,EXIT_TRACE);
								return disk;
							}
						}
					}
				}

				log("ViosUtils::findAndUpdateDisk() disk not found. creating new disk...",DEBUG_LOW,CONCAT_TRACE);
				// A new Disk is marked OWN and gets the code's fixed device class before being
				// placed in a drive slot.
				disk = new Disk(dt);
				disk.setPropValue_exists("OWN");
				disk.setPropValue_deviceClass("FFFF");
				disk.setPropValue_location_code(loc_code);
				// Capacity text of a single character is not stored, so "8" is dropped while
				// "70006" becomes 70006 MB.
				if (capacity != null && capacity.length() > 1)
					{
					disk.setPropValue_size(new Integer(capacity));
					disk.setPropValue_size_metric("MB");
					}

				// Parts are read by position: for "U78A0.001.ABC1234-P2-D3" the drive slot is
				// "D3", the backplane "P2" and the unit "U78A0.001.ABC1234".
				dslot_number = code_parts[2].trim();
				backplane_number = code_parts[1].trim();
				propValue_location_code = code_parts[0].trim();
				DriveSlot dslot = null;

				log("ViosUtils::findAndUpdateDisk() disk created with " +
						" dslot_number : " + dslot_number +
						" backplane_number : " + backplane_number, DEBUG_LOW,CONCAT_TRACE);
				log("ViosUtils::findAndUpdateDisk() searching driveslot in datastore...",DEBUG_LOW,CONCAT_TRACE);

				List drive_slots = dt.getSystemObjects(DriveSlot.CATEGORY, "Slot:DriveSlot");
				if (drive_slots != null) {

					for (int i=0; i < drive_slots.size(); i++) {

						DriveSlot dt_dslot = (DriveSlot)drive_slots.get(i);
						log("ViosUtils::findAndUpdateDisk() dslot_number : " + dslot_number +
								" driveslot : " + dt_dslot.getPropValue_number(), DEBUG_LOW,CONCAT_TRACE);

						// A drive slot is reused only when its number, its backplane's name and
						// that backplane's unit name all match the three parts.
						if (dslot_number.equals( dt_dslot.getPropValue_number())) {

							// get SystemUnit and Disk Drawer information
							Backplane dt_backplane = (Backplane) (Object) dt_dslot.getParent();

							if (dt_backplane != null
								&& backplane_number.equals( dt_backplane.getPropValue_name() )) {

								Unit dt_SystemUnit = (Unit) dt_backplane.getParent();

								if (dt_SystemUnit != null
									&& propValue_location_code.equals(
											dt_SystemUnit.getPropValue_name())) {

									log("ViosUtils::findAndUpdateDisk() driveslot already exists in datastore",DEBUG_LOW,CONCAT_TRACE);
									dslot = dt_dslot;
									break;
									}
							}
						}
					}
				}

				if (dslot != null) {

					// A reused drive slot keeps any drive it already holds; the new disk is then
					// created but placed in no slot.
					if (dslot.getChild_Drive() == null) {
						log("ViosUtils::findAndUpdateDisk() add disk to driveslot",DEBUG_LOW,CONCAT_TRACE);
						dslot.setChild_Drive(disk);
						}
				} else	{

					log("ViosUtils::findAndUpdateDisk() driveslot not found. creating new driveslot...",DEBUG_LOW,CONCAT_TRACE);
					// The new drive slot's drc_name is the disk's full location code, not a slot
					// code.
					dslot = new DriveSlot(dt);
					dslot.setPropValue_number(dslot_number);
					log("adding location to drc_name="+loc_code, DEBUG_HIGH,CONCAT_TRACE);
					dslot.setPropValue_drc_name(loc_code);
					dslot.setChild_Drive(disk);

					Backplane bplane = null;
					// Backplanes are matched by name only, not by unit, so an existing "P2" under
					// another unit is reused.
					List bplanes = dt.getSystemObjects(Backplane.CATEGORY, "Backplane");
					log("ViosUtils::findAndUpdateDisk() searching backplane in datastore...",DEBUG_LOW,CONCAT_TRACE);
					if (bplanes != null) {
						for (int i=0; i<bplanes.size(); i++) {
							bplane = (Backplane)bplanes.get(i);
							log("ViosUtils::findAndUpdateDisk() bplane : " + bplane.getPropValue_name(),DEBUG_LOW,CONCAT_TRACE);
							if (bplane.getPropValue_name().equals(backplane_number)) {
								log("ViosUtils::findAndUpdateDisk() backplane already exists in datastore", DEBUG_LOW,CONCAT_TRACE);
								break;
								}
							// Cleared after each non-matching entry, so after the loop bplane is
							// null unless a name matched; when the store lists no backplanes at
							// all, none is created and the slot stays unattached.
							bplane = null;
						}

						// backplane dos not exist in DataStore
						if (bplane == null) {
							log("ViosUtils::findAndUpdateDisk() backplane not found. creating backplane...",DEBUG_LOW,CONCAT_TRACE);
							bplane = new Backplane(dt);
							bplane.setPropValue_name(backplane_number.trim());

							// The unit name is the text before the first "-" of the location code.
							String muName = loc_code.substring(0, loc_code.indexOf("-"));
							log("ViosUtils::findAndUpdateDisk() mcName : " + muName,DEBUG_LOW,CONCAT_TRACE);

							boolean muFound = false;
							SystemUnit su = null;
							List sunits = dt.getSystemObjects(SystemUnit.CATEGORY, "Device:Unit:SystemUnit");
							List eunits = dt.getSystemObjects(ExpansionUnit.CATEGORY, "Device:Unit:ExpansionUnit");

							if (sunits != null) {
								log("ViosUtils::findAndUpdateDisk() searching systemunit in datastore...",DEBUG_LOW,CONCAT_TRACE);
								for (int i=0; i<sunits.size(); i++) {
									su = (SystemUnit)sunits.get(i);
									String suName = su.getPropValue_name();
									log("ViosUtils::findAndUpdateDisk() suName : " + suName,DEBUG_LOW,CONCAT_TRACE);
									// The new backplane goes under every system unit with that
									// name; expansion units are only searched when no system unit
									// matched.
									if (muName.equals(suName)) {
										su.addChild_Backplane(bplane);
										log("ViosUtils::findAndUpdateDisk() backplane " + backplane_number +
												" added to system unit " + suName, DEBUG_LOW,CONCAT_TRACE);
										muFound = true;
										}
									}
								}

							if ( !muFound && eunits != null) {
								log("ViosUtils::findAndUpdateDisk() searching expansion unit in datastore...",DEBUG_LOW,CONCAT_TRACE);
								ExpansionUnit eu = null;

								for (int ii=0; ii<eunits.size(); ii++) {
									eu = (ExpansionUnit)eunits.get(ii);
									String euName = eu.getPropValue_name();
									log("ViosUtils::findAndUpdateDisk() euName : " + euName,DEBUG_LOW,CONCAT_TRACE);
									if (muName.equals(euName)) {
										eu.addChild_Backplane(bplane);
										log("ViosUtils::findAndUpdateDisk() backplane " + backplane_number +
												" added to expansion unit " + euName, DEBUG_LOW, CONCAT_TRACE);
										}
									}

								}
							}
						}

					if (bplane != null) {
						bplane.addChild_Slot(dslot);
					}
				}

				// Both reused and new disks get their SCSI card reference from the PCISlot whose
				// drc equals parent_card_loc; netboot calls pass null and skip this.
				if (parent_card_loc != null) {
					log("ViosUtils::findAndUpdateDisk() get card reference", DEBUG_LOW,CONCAT_TRACE);
					List slots = dt.getSystemObjects(Slot.CATEGORY, "Slot");
					PCISlot queried_pslot = null;
					if (slots != null) {
						for (int j=0; j<slots.size(); j++) {
							if (slots.get(j) instanceof PCISlot) {
								PCISlot pslot = (PCISlot)slots.get(j);
								log("ViosUtils::findAndUpdateDisk() pslot : " + pslot.getPropValue_drc_name(),DEBUG_LOW,CONCAT_TRACE);
								if (pslot.getPropValue_drc_name().equals(parent_card_loc)) {
									log("ViosUtils::findAndUpdateDisk() sas adapter already exists in datastore",DEBUG_LOW,CONCAT_TRACE);
									Object child = pslot.getChild_PCICard();
									if (child instanceof PCISCSI) {
										queried_pslot = pslot;
										break;
										}
									}
								}
							}
						}

					if (queried_pslot != null) {
						log("ViosUtils::findAndUpdateDisk() set card reference for disk",DEBUG_LOW,CONCAT_TRACE);
						disk.setReference_PCISCSI_Electrical((PCISCSI)queried_pslot.getChild_PCICard());
					}
				}

				log("ViosUtils::findAndUpdateDisk() B disk : " + disk,DEBUG_LOW,EXIT_TRACE);
				return disk;
			}

			if (searchparentonly) {


				log ("ViosUtils::findAndUpdateDisk() searching disk parent...",10,3);
				Vector drcNames = new Vector();
				// Collects the drc names of the slots the profile owns, so the parent can be
				// checked against them.
				for (int k = 0; k < allOwnedSlots.size(); k++)
				{
					Reference ref = (Reference)allOwnedSlots.get(k);
					Slot s = (Slot) (ref).get_systemObject();
					drcNames.add(s.getPropValue_drc_name());
				}

				//First check if the parentdrc is present in the list of owned slots
				if (!drcNames.contains(parentdrc))
				{
					log ("ViosUtils::findAndUpdateDisk() parent slot not found",10,3);

					//If not, retry with the index after the last -T lowered by one
					if (parentdrc.indexOf("-C") == -1)
					{
						int index = parentdrc.lastIndexOf("-T");
						String firstPart = parentdrc.substring(0, index+2);
						// A parent with no "-T" or a non-numeric number fails here and the method
						// ends with COMMAND_LINE_ERROR.
						int slotNo = Integer.parseInt(parentdrc.substring(index+2, parentdrc.length()));
						log("ViosUtils::findAndUpdateDisk() slotNo " + slotNo,DEBUG_LOW,CONCAT_TRACE);
						String newParentDrc = firstPart + Integer.toString(slotNo - 1);
						newParentDrc = newParentDrc.trim();
						log("ViosUtils::findAndUpdateDisk() newParentDrc " + newParentDrc,DEBUG_LOW,CONCAT_TRACE);
						if (drcNames.contains(newParentDrc))
						{
							parentdrc = newParentDrc;
							log("ViosUtils::findAndUpdateDisk() parentdrc " + parentdrc,DEBUG_LOW,CONCAT_TRACE);
						}
					}
				}

				// Only the owned slot whose drc equals the parent is examined, and only its
				// PCISCSI children.
				for (int k = 0; k < allOwnedSlots.size(); k++)
				{
					Reference  ref = (Reference ) allOwnedSlots.get(k);
					Slot s = (Slot) (ref ).get_systemObject();
					log("ViosUtils::findAndUpdateDisk() slot :  "  + s.getPropValue_drc_name(),DEBUG_LOW,CONCAT_TRACE);
					if  (parentdrc.equals (s.getPropValue_drc_name())) {
						log("ViosUtils::findAndUpdateDisk() parent slot found",DEBUG_LOW,CONCAT_TRACE);
						List pcicards = s.getChildren();
						log("ViosUtils::findAndUpdateDisk() Children of PCISLOT. PCICARD List "  + pcicards,DEBUG_LOW,CONCAT_TRACE);
						for (int l = 0; l < pcicards.size(); l++) {
							Object pc = pcicards.get(l);
							if (pc instanceof PCISCSI) {
								Disk disk = null;
								PCISCSI pciscsi = (PCISCSI)pc;
								log ("ViosUtils::findAndUpdateDisk() PCISCSI Children found " +
									 pciscsi,10,3);
								// Disks already wired to this SCSI card appear as reverse
								// references of the card; each is checked for the same location
								// code.
								List discdisks = pciscsi.getReverseRefs();
								log("ViosUtils::findAndUpdateDisk() Getting Reverse Refs " +
									"for PCISCSI"+
									"to find already present Disks. disklist " +discdisks,DEBUG_LOW,CONCAT_TRACE);
								if (discdisks != null && discdisks.size() > 0) {
									log("ViosUtils::findAndUpdateDisk() Trying to update Disk. Found potential " + discdisks.size() + " disks",DEBUG_LOW,CONCAT_TRACE);
									for (int m = 0; m < discdisks.size(); m++) {
										pc = ((Reference) discdisks.get(m)).get_systemObject();
										//disk exists in the datastore
										if (pc instanceof Disk) {
											disk = (Disk) (Object) ((Reference) discdisks.get(m)).get_systemObject();
											log("ViosUtils::findAndUpdateDisk() Disk found in the datastore has location code of: "+ disk.getPropValue_location_code() + " search loc is " + loc_code, DEBUG_MED,CONCAT_TRACE);
											if (loc_code.equals(disk.getPropValue_location_code())) {
												//Found the same disk. Update the path name and size
												log("ViosUtils::findAndUpdateDisk() Found the Disk to update " +disk,DEBUG_LOW,CONCAT_TRACE);
												// An existing disk keeps its size and metric when
												// present, but a non-null pvid always replaces its
												// path name.
												diskAlreadyExistsInDatastore = true;
												if ((disk.getPropValue_pathname() == null) && (pvid != null)) disk.setPropValue_pathname(pvid);
												if ((disk.getPropValue_size() == null) && (capacity != null)) disk.setPropValue_size(new Integer(capacity));
												if (disk.getPropValue_size_metric() == null) disk.setPropValue_size_metric("MB");
												if (pvid != null && pvid != null) disk.setPropValue_pathname(pvid);
												diskfound = true;
												log("ViosUtils::findAndUpdateDisk() Updated Disk is " + disk,DEBUG_LOW,CONCAT_TRACE);
												log("ViosUtils::findAndUpdateDisk() diskfound is true",DEBUG_LOW,EXIT_TRACE);
												break;
											}
										}
									}
								}
								//If the disk beneath the slot is not present in the datastore. create and update
								if (!diskfound) {
									log ("ViosUtils::findAndUpdateDisk() no matching disk found to update",10,3);
									disk = new Disk(dt);
									disk.setPropValue_exists("OWN");
									disk.setPropValue_deviceClass("FFFF");
									disk.setPropValue_location_code(loc_code);
									if (capacity != null && capacity.length() > 1) disk.setPropValue_size(new Integer(capacity));
									disk.setPropValue_size_metric("MB");
									if (pvid != null && pvid.length() > 1) disk.setPropValue_pathname(pvid);
									disk.setReference_PCISCSI_Electrical(pciscsi);
									DriveSlot dslot = new DriveSlot(dt);
									dslot.setPropValue_number("UNKNOWN");
									log("adding location to drc_name="+loc_code, DEBUG_HIGH,CONCAT_TRACE);
									dslot.setPropValue_drc_name(loc_code);
									dslot.setChild_Drive(disk);
									List bplanes = dt.getSystemObjects(Backplane.CATEGORY, "Backplane");
									Backplane bplane = null;
									for (int i=0; i<bplanes.size(); i++) {
										Backplane bp = (Backplane)bplanes.get(i);
										if (bp.getPropValue_name().equals("UNKNOWN")) bplane = bp;
									}
									if (bplane == null) {
										bplane = new Backplane(dt);
										bplane.setPropValue_name("UNKNOWN");
									}
									bplane.addChild_Slot(dslot);
									List sunits = dt.getSystemObjects(SystemUnit.CATEGORY, "Device:Unit:SystemUnit");
									if (sunits != null) {
										if (sunits.size() > 0) {
											SystemUnit su = (SystemUnit)sunits.get(0);
											if (su != null) su.addChild_Backplane(bplane);
											}
										}
									log("ViosUtils::findAndUpdateDisk() New disk : " + disk,DEBUG_LOW,CONCAT_TRACE);
									}
								// disk is always set at this point, because it was either found or
								// just created; the method returns here for the first PCISCSI card
								// under the parent slot and ignores later cards.
								if (disk != null) {

									log ("ViosUtils::findAndUpdateDisk() set os information : " +
											" diskalreadyexistsindatastore : " +
											diskAlreadyExistsInDatastore,10,3);

									// OS data arrives only from lpar_netboot disk records;
									// setOSVIOS passes null and skips the whole block.
									if (os != null && os.length() > 0 ) {
										// Now update the OS information and add the VIO Server reference to the VIO Server profile
										VIOServer vs = null;
										PhysicalVolume pHdiskIntall = null;

										if (diskAlreadyExistsInDatastore) {
											// look up the physical volume already associated with the disk
											pHdiskIntall = findPhysicalVolume(disk);
										}

										// A PhysicalVolume is made only when none exists; it
										// copies the disk's size and metric.
										if (pHdiskIntall == null) {
											pHdiskIntall = new PhysicalVolume(dt);
											pHdiskIntall.setReference_Disk_AssociatedDisk(disk);
											pHdiskIntall.setPropValue_size(disk.getPropValue_size());
											pHdiskIntall.setPropValue_size_metric(disk.getPropValue_size_metric());
										}

										VIOServerPartitionProfile vsPartProfile = (VIOServerPartitionProfile) (Object) dt.getSystemObject(profileUID);
										log ("ViosUtils::findAndUpdateDisk() Trying to see if there are any OS " + profileUID,10,3);
										// The VIOServer is found in three steps: the profile's OS
										// reference, then a VIOServer whose description equals the
										// profile ID, then a new one with that description.
										// findAndUpdateSANVolume and findAndUpdateEthernet follow
										// the same order.
										if ((vsPartProfile).getReference_VIOServer_OS() != null) {
											log ("ViosUtils::findAndUpdateDisk() Matching VIOS Found as reference from Profile " + profileUID,10,3);
											vs = (vsPartProfile).getReference_VIOServer_OS();
										}
										else {
											log ("ViosUtils::findAndUpdateDisk() search VIOS in datastore " + profileUID,10,3);
											List vsTypes = dt.getSystemObjects(VIOServer.CATEGORY, "OperatingSystem:VIOServer");
											if (vsTypes != null) {
												for (int n = 0; n<vsTypes.size(); n++) {
													VIOServer v = (VIOServer)vsTypes.get(n);
													if (v.getPropValue_description() != null && v.getPropValue_description().equals(profileUID)) {
														log ("ViosUtils::findAndUpdateDisk() Matching OS Found " + profileUID,10,3);
														vs = v;
														// The profile gets the OS reference only when the OS
														// text contains "VIOS".
														if (os != null && os.indexOf("VIOS") >= 0) vsPartProfile.setReference_VIOServer_OS(vs);
														break;
													}
												}
											}
											if (vs == null) {
												log ("ViosUtils::findAndUpdateDisk() No VIO Server reference found for  ",10,3);
												vs = new VIOServer(dt);
												vs.setPropValue_description(profileUID);
												if (os != null && os.indexOf("VIOS") >= 0) vsPartProfile.setReference_VIOServer_OS(vs);
												List systems = dt.getSystemObjects(com.ibm.p2v.viewer.csdmlbeans.system.System.CATEGORY,
														com.ibm.p2v.viewer.csdmlbeans.system.System.TYPE);
												if (systems != null && systems.size() > 0) {
													// A new VIOServer becomes a child of the first
													// System in the store, which is not necessarily
													// m_system.
													com.ibm.p2v.viewer.csdmlbeans.system.System sys = (com.ibm.p2v.viewer.csdmlbeans.system.System)systems.get(0);
													log ("ViosUtils::findAndUpdateDisk() Added VIO Server as child of System " + sys,10,3);
													sys.addChild_OperatingSystem(vs);
												}
											}
										}

										if (vs != null) {
											// The volume becomes both a child of the server and
											// the server's installed-OS volume, replacing any
											// earlier installed-OS reference.
											vs.addChild_PhysicalVolume(pHdiskIntall);
											vs.setReference_PhysicalVolume_InstalledOSPhysicalVolume(pHdiskIntall);
											log ("ViosUtils::findAndUpdateDisk() Added logical port to VIO Server ",10,3);
										}
									}
									log("ViosUtils::findAndUpdateDisk() C disk : " + disk,DEBUG_LOW,EXIT_TRACE);
									return disk;
								}
							}
						}
					}
				}
			}

		} catch (PIHscClientException piEx) {
			// Errors that already carry a message key pass through; other failures, including bad
			// number text, become COMMAND_LINE_ERROR.
			log("ViosUtils::findAndUpdateDisk() : " + piEx.getMessage(), DEBUG_HIGH, EXIT_TRACE);
			throw piEx;
		} catch (Exception ex) {
			log("ViosUtils::findAndUpdateDisk() Exception Occured:" +
					"Failed to obtain boot disk information from VIOS.", DEBUG_HIGH, EXIT_TRACE);
			StackTraceElement[] st = ex.getStackTrace();
			for (int j = 0; j < st.length; j++) {
				log("\n " + st[j], DEBUG_HIGH, CONCAT_TRACE);
				}
			throw new PIHscClientException("8016",
					"PIHscCmdLineBundle",
					"COMMAND_LINE_ERROR", null);
		}

		log("ViosUtils::findAndUpdateDisk() returning null",DEBUG_LOW,EXIT_TRACE);
		// null when the parent slot is not among the owned slots or holds no PCISCSI card.
		return null;
	}

	/**
	 * Linear search of all SANVolume logical entities for the first whose location code equals
	 * loc; null when none matches or loc is null.
	 */
	private SANVolume findSANVolumeForVIOS(String loc, DataStore dt) {
		log("ViosUtils::findSANVolumeForVIOS() locationcode : " + loc, DEBUG_LOW, ENTER_TRACE);
		List sanVolumes = dt.getSystemObjects(LogicalEntity.CATEGORY, "SANVolume");
		SANVolume retval = null;
		if (sanVolumes != null) {
			for (int i = 0; i < sanVolumes.size(); i++) {
				SANVolume sv = (SANVolume)sanVolumes.get(i);
				if (sv.getPropValue_location_code() != null) {
					log("ViosUtils::findSANVolumeForVIOS() sv : " + sv.getPropValue_location_code(), DEBUG_LOW, EXIT_TRACE);
					if (sv.getPropValue_location_code().equals(loc)) {
						retval = sv;
						log("ViosUtils::findSANVolumeForVIOS() san volume found", DEBUG_LOW, EXIT_TRACE);
						break;
					}
				}
			}
		}
		if (retval == null) {
			log("ViosUtils::findSANVolumeForVIOS() san volume not found", DEBUG_LOW, EXIT_TRACE);
		}
		return retval;
	}
	
	/**
	 * Finds or creates the SAN volume for a LUN location code and attaches it, with its
	 * PhysicalVolume, to the partition's VIOServer as the installed-OS volume.
	 */
	private SANVolume findAndUpdateSANVolume(String loc, String size, String path, 
				String os, String version, String profUID, String parentDRC) throws PIHscClientException {
		
		log("ViosUtils::findAndUpdateSANVolume()  loc : " + loc + " size : " + size + " path : " + path + 
				" os : " + os + " version : " + version + " profUID : " + profUID + " parentDrc : " + parentDRC
				, DEBUG_LOW, ENTER_TRACE);
		
		SANVolume retval = null;
		try {
			retval = findSANVolumeForVIOS(loc, dt);
			// Looked up before creation; for an unknown location both calls return null, and the
			// branch below creates the volume and its PhysicalVolume together.
			PhysicalVolume pv = findPhysicalVolume(retval);
		
			
			if (retval == null) {
				log("ViosUtils::findAndUpdateSANVolume() No Matching SAN Volume found. Creating a new SANVolume system object " + profUID, DEBUG_LOW, CONCAT_TRACE);
				retval = new SANVolume(dt);
				retval.setPropValue_location_code(loc);
				// size must be decimal text; null or other text throws and ends as
				// COMMAND_LINE_ERROR.
				retval.setPropValue_size(new Integer(size));
				retval.setPropValue_size_metric(DEFAULT_SIZE_METRIC);
				pv = new PhysicalVolume(dt);
				pv.setReference_SANVolume_AssociatedSANVolume(retval);
				pv.setPropValue_size(new Integer(size));
				pv.setPropValue_size_metric(DEFAULT_SIZE_METRIC);
			}
			// The profile is read again by ID so the VIOServer can be found through its OS
			// reference.
			VIOServerPartitionProfile vsp = (VIOServerPartitionProfile)dt.getSystemObject(profUID);
		
			VIOServer vios = null;
			if (vsp.getReference_VIOServer_OS() != null) {
				log("ViosUtils::findAndUpdateSANVolume() Matching OS Found as reference from Profile " + profUID, DEBUG_LOW, CONCAT_TRACE);
				vios = vsp.getReference_VIOServer_OS();
			} else {
				log("ViosUtils::findAndUpdateSANVolume() searching VIOS in datastore", DEBUG_LOW, CONCAT_TRACE);
				List lst = dt.getSystemObjects(VIOServer.CATEGORY, "OperatingSystem:VIOServer");
				if (lst != null) {
					for (int j = 0; j < lst.size(); j++) {
						VIOServer tmpvios = (VIOServer)lst.get(j);
						if (tmpvios.getPropValue_description() != null
								&& tmpvios.getPropValue_description().equals(profUID)) {
							log("ViosUtils::findAndUpdateSANVolume() Matching OS Found " + profUID, DEBUG_LOW, CONCAT_TRACE);
							vios = tmpvios;
							if(os != null) {
								if(os.indexOf("VIOS") >=0 ) {
									log("ViosUtils::findAndUpdateSANVolume() setting vios reference for profile", DEBUG_LOW, CONCAT_TRACE);
									vsp.setReference_VIOServer_OS(vios);
								}
							}
							break;
						}
					}
				}
			}
			// No VIOServer found: a new one is described by the profile ID so later lookups by
			// description find it again.
			if (vios == null) {
				log("ViosUtils::findAndUpdateSANVolume() No VIO Server reference found for  ", DEBUG_LOW, CONCAT_TRACE);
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
				if (syslist != null && syslist.size() > 0) {
					com.ibm.p2v.viewer.csdmlbeans.system.System sys = (com.ibm.p2v.viewer.csdmlbeans.system.System)syslist.get(0);
					log("ViosUtils::findAndUpdateSANVolume() Added VIO Server as child of System " + sys, DEBUG_LOW, CONCAT_TRACE);
					sys.addChild_OperatingSystem(vios);
				}
			}
			if (vios != null) {
				// Both objects are added as children, and the PhysicalVolume is also marked as the
				// installed-OS volume.
				vios.addChild_SANVolume(retval);
				vios.addChild_PhysicalVolume(pv);
				vios.setReference_PhysicalVolume_InstalledOSPhysicalVolume(pv);
				log("ViosUtils::findAndUpdateSANVolume() Added logical port to VIO Server ", DEBUG_LOW, CONCAT_TRACE);
			}
			log("ViosUtils::findAndUpdateSANVolume()", DEBUG_LOW, EXIT_TRACE);
		} catch (Exception e) {
			log("ViosUtils::findAndUpdateSANVolume() Exception Occured:" + e.getMessage(), DEBUG_HIGH, EXIT_TRACE);
			StackTraceElement[] stes = e.getStackTrace();
			for (int i = 0; i < stes.length; i++) {
				log("\n " + stes[i], DEBUG_HIGH, CONCAT_TRACE);
			}
			throw new PIHscClientException("8016", "PIHscCmdLineBundle", "COMMAND_LINE_ERROR",null);
		}
		return retval;
	}
	
	/**
	 * Returns the first PhysicalVolume whose associated SAN volume equals san, or null; a null san
	 * never matches. Overload choice depends on the argument's declared type.
	 */
	private PhysicalVolume findPhysicalVolume(SANVolume san) {
		log("ViosUtils::findPhysicalVolume() SAN-based", DEBUG_LOW, ENTER_TRACE);
		PhysicalVolume retpv = null;
		List pvlist = dt.getSystemObjects(LogicalEntity.CATEGORY, "PhysicalVolume");
		if (pvlist != null) {
			for (int j = 0; j < pvlist.size(); j++) {
				PhysicalVolume pv = (PhysicalVolume)pvlist.get(j);
				if (pv.getReference_SANVolume_AssociatedSANVolume() != null) {
					if (pv.getReference_SANVolume_AssociatedSANVolume().equals(san)) {
						retpv = pv;
						log("ViosUtils::findPhysicalVolume() pv : " + retpv, DEBUG_LOW, EXIT_TRACE);
						return retpv;
					}
				}
			}
		}
		log("ViosUtils::findPhysicalVolume() PhysicalVolume not found for SAN volume", DEBUG_LOW, EXIT_TRACE);
		return retpv;
	}
	
	/**
	 * Same scan keyed on the associated Disk; setOSVIOS and findAndUpdateDisk use it to avoid
	 * making a second PhysicalVolume for one disk.
	 */
	private PhysicalVolume findPhysicalVolume(Disk disk) {
		log("ViosUtils::findPhysicalVolume() Disk-based", DEBUG_LOW, ENTER_TRACE);
		PhysicalVolume retpv = null;
		List pvlist = dt.getSystemObjects(LogicalEntity.CATEGORY, "PhysicalVolume");
		if (pvlist != null) {
			for (int j = 0; j < pvlist.size(); j++) {
				PhysicalVolume pv = (PhysicalVolume)pvlist.get(j);
				if (pv.getReference_Disk_AssociatedDisk() != null) {
					if (pv.getReference_Disk_AssociatedDisk().equals(disk)) {
						retpv = pv;
						log("ViosUtils::findPhysicalVolume() pv : " + retpv, DEBUG_LOW, EXIT_TRACE);
						return retpv;
					}
				}
			}
		}
		log("ViosUtils::findPhysicalVolume() PhysicalVolume not found for Disk", DEBUG_LOW, EXIT_TRACE);
		return retpv;
	}
	
	/**
	 * Finds the hardware port for a port location code inside an owned slot, sets its MAC on the
	 * linked logical port, or creates the pair under the slot's PCILAN card. Found or new logical
	 * ports are recorded in portMap by location. It returns null when no owned slot matches or the
	 * slot has no PCILAN card.
	 */
	private EthernetPort findAndUpdateEthernet(String loc, String mac, String profUID, String parentDRC, HashMap portMap) throws PIHscClientException {
		log("ViosUtils::findAndUpdateEthernet()", DEBUG_LOW, ENTER_TRACE);
		log("ViosUtils::findAndUpdateEthernet() :  drc : " + loc + " mac : " + mac + " profUID : " + profUID + " parentDrc : " + parentDRC, DEBUG_LOW, CONCAT_TRACE);
		EthernetPort retval = null;
		try {
			List reqslots = getAllSlotsOwnedByProfile(profUID);
			log("ViosUtils::findAndUpdateEthernet() Profile Owned Slots List " + reqslots, DEBUG_LOW, CONCAT_TRACE);
			// The backplane-and-port form of the code that logical ports store, for example
			// "P1-C13-T1"; it stays "" for codes that fit neither case below.
			String portlocnametofind = "";
			String portlocname = new String();
			String slot2search = loc;
			String[] tmp = loc.split("-");
			//CASE A: location code of a port directly on the backplane, e.g. <unit>-P1-T2
			if ( (tmp.length == 3) && tmp[2].indexOf("T") >= 0) {
					// Example: "U78A0.001.ABC1234-P1-T2" gives "P1-T2", and the whole code remains
					// the slot to search.
					portlocnametofind = tmp[1] + "-" + tmp[2];
					portlocname = tmp[2];
			}
			//CASE B: location code of a port on an adapter, e.g. <unit>-P1-C13-T1
			if (parentDRC == null) {
				log("ViosUtils::findAndUpdateEthernet() parent not found", DEBUG_LOW, CONCAT_TRACE);
				if ((tmp.length == 4) && (tmp[3] != null) && (tmp[3].length() > 1) && (tmp[3].indexOf("T") >= 0)) {
					// Example: "U789D.001.ABC1234-P1-C13-T1" gives "P1-C13-T1", and the slot
					// searched is "U789D.001.ABC1234-P1-C13".
					portlocnametofind = tmp[1] + "-" + tmp[2] + "-" + tmp[3];
					portlocname = tmp[3];
					slot2search = loc.substring(0, loc.lastIndexOf("-")); // no parent: search the adapter slot, the port name follows the last '-'
				}
			} else {
				log("ViosUtils::findAndUpdateEthernet() parent found", DEBUG_LOW, CONCAT_TRACE);
				// The port name is built the same way, but the search moves to the parent adapter
				// found on the second netboot pass or given by an ETHSLOT record.
				if ((tmp.length == 4) && (tmp[3] != null) && (tmp[3].length() > 1) && (tmp[3].indexOf("T") >= 0)) {
					portlocname = tmp[3];
					portlocnametofind = tmp[1] + "-" + tmp[2] + "-" + tmp[3];
				}
				slot2search = parentDRC; // parent found: search for the port in the parent
			}
			log("ViosUtils::findAndUpdateEthernet() Ethernet drctosearch : " + slot2search + " portname : " + portlocname + " backplaneAndPortname : " + portlocnametofind, DEBUG_LOW, CONCAT_TRACE);
			for (int i = 0; i < reqslots.size(); i++) {
				Reference ref = (Reference)reqslots.get(i);
				Slot slot = (Slot)ref.get_systemObject();
				log("ViosUtils::findAndUpdateEthernet() slot " + slot.getPropValue_drc_name(), DEBUG_LOW, CONCAT_TRACE);
				// Only owned slots are considered; a port on a slot the profile does not own is
				// never placed.
				if (slot2search.equals(slot.getPropValue_drc_name())) {
					log("ViosUtils::findAndUpdateEthernet() SLOT Match using Ethernet DRC to search " + slot2search, DEBUG_LOW, CONCAT_TRACE);
					List slotkids = slot.getChildren();
					for (int j = 0; j < slotkids.size(); j++) {
						if (slotkids.get(j) instanceof PCILAN) {
							PCILAN pci = (PCILAN)slotkids.get(j);
							log("ViosUtils::findAndUpdateEthernet() PCILAN system object found " + pci, DEBUG_LOW, CONCAT_TRACE);
							// Hardware ports are compared through their first linked logical port,
							// because only the logical port stores the location code.
							List potentialeth = pci.getChildren_EthernetPort();
							log("ViosUtils::findAndUpdateEthernet() EthernetPorts for PCILAN " + potentialeth, DEBUG_LOW, CONCAT_TRACE);
							if (potentialeth != null && potentialeth.size() > 0) {
								log("ViosUtils::findAndUpdateEthernet() Attempting to update potentially found EthernetPorts PortName " + portlocname + " Ethernet port list size " + potentialeth.size(), DEBUG_LOW, CONCAT_TRACE);
								for (int k = 0; k < potentialeth.size(); k++) {
									EthernetPort ethport = (EthernetPort)potentialeth.get(k);
									log("ViosUtils::findAndUpdateEthernet() Hardware:Ethernetport is " + ethport.toString(), DEBUG_LOW, CONCAT_TRACE);
									List logicalentities = ethport.getReverseRefs(com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort.CATEGORY, "EthernetPort");
									log("ViosUtils::findAndUpdateEthernet() Getting reverse ref for Hardware:Ethernetport " + logicalentities, DEBUG_LOW, CONCAT_TRACE);
									if (logicalentities != null && logicalentities.size() > 0) {
										log("ViosUtils::findAndUpdateEthernet() LogicalEntity:Hardware port size is " + logicalentities.size(), DEBUG_LOW, CONCAT_TRACE);
										com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort lep = (com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort)((Reference)logicalentities.get(0)).get_systemObject();
										log("ViosUtils::findAndUpdateEthernet() LogicalEntity:Hardware port name is " + lep.getPropValue_location_code(), DEBUG_LOW, CONCAT_TRACE);											
										// Matching is exact against the backplane-and-port form,
										// so "P1-C13-T1" does not match a stored "C13-T1".
										if (portlocnametofind.equals(lep.getPropValue_location_code())) {
											log("ViosUtils::findAndUpdateEthernet() Ethernet Port Match " + portlocname, DEBUG_LOW, CONCAT_TRACE);
											if (mac != null) {
												HexString hexmac = null;
												try {
													// A MAC that HexString cannot parse is logged and
													// skipped; the match still goes ahead.
													hexmac = new HexString(mac);
												} catch (Exception e) {
													log("ViosUtils::findAndUpdateEthernet() mac value not hex :" + mac, DEBUG_LOW, CONCAT_TRACE);
												}
												if (hexmac!=null) {
													lep.setPropValue_macAddress(hexmac);
												} 
											}
											if (lep.getPropValue_location_code() != null) {
												lep.setPropValue_location_code(portlocnametofind);
											}
											// The first port recorded for a location wins;
											// setOSVIOS uses this map to let SEA and etherchannel
											// records find adapters by location.
											if (portMap != null) {
												if (!portMap.containsKey(loc)) {
													portMap.put(loc, lep);
												}
											}
											retval = ethport;
											log("ViosUtils::findAndUpdateEthernet() A port : " + retval, DEBUG_LOW, EXIT_TRACE);											
											return retval;
										}
									}
								}
							} 
							// Reached when the first PCILAN card in the slot has no matching port;
							// the new pair is added to that card, and any later PCILAN cards in
							// the slot are never examined.
							log("ViosUtils::findAndUpdateEthernet() No Matching EthernetPort Found", DEBUG_LOW, CONCAT_TRACE);											
							EthernetPort hwethport = new EthernetPort(dt);
							com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort lep = new com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort(dt);
							if (mac != null) {
								HexString hexmac = null;
								try {
									hexmac = new HexString(mac);
								} catch (Exception e) {
									log("ViosUtils::findAndUpdateEthernet() mac value not hex :" + mac, DEBUG_LOW, CONCAT_TRACE);						
								}
								if (hexmac!=null) {
									lep.setPropValue_macAddress(hexmac);
								} 
							}
							
							lep.setPropValue_location_code(portlocnametofind);
							lep.setReference_EthernetPort_physicalPort(hwethport);
							log("ViosUtils::findAndUpdateEthernet() EthernetPort Created " + hwethport, DEBUG_LOW, CONCAT_TRACE);											
							pci.addChild_EthernetPort(hwethport);
							if (portMap != null) {
								if (!portMap.containsKey(loc)) {
									portMap.put(loc, lep);
								}
							}
							VIOServerPartitionProfile vsp = (VIOServerPartitionProfile)dt.getSystemObject(profUID);
							log("ViosUtils::findAndUpdateEthernet() Trying to see if there are any OS " + profUID, DEBUG_LOW, CONCAT_TRACE);											
							// A VIOServer already set on the profile takes the new logical port;
							// otherwise one is found by description or created, and in those cases
							// the profile reference is not set here.
							if (vsp.getReference_VIOServer_OS() != null) {
								log("ViosUtils::findAndUpdateEthernet() Matching OS Found as reference from Profile " + profUID, DEBUG_LOW, CONCAT_TRACE);											
								vsp.getReference_VIOServer_OS().addChild_EthernetPort(lep);
								retval = hwethport;
								log("ViosUtils::findAndUpdateEthernet() B port : " + retval, DEBUG_LOW, EXIT_TRACE);											
								return retval;
							}
							
							List syslist = dt.getSystemObjects(VIOServer.CATEGORY, "OperatingSystem:VIOServer");
							VIOServer vios = null;
							if (syslist != null) {
								for (int k = 0; k < syslist.size(); k++) {
									VIOServer tmpvios = (VIOServer)syslist.get(k);
									if (tmpvios.getPropValue_description() != null
											&& tmpvios.getPropValue_description().equals(profUID)) {
										log("ViosUtils::findAndUpdateEthernet() Matching OS Found " + profUID, DEBUG_LOW, CONCAT_TRACE);
										vios = tmpvios;
										break;
									}
								}
							}
							if (vios == null) {
								log("ViosUtils::findAndUpdateEthernet() No VIO Server reference found ", DEBUG_LOW, CONCAT_TRACE);
								vios = new VIOServer(dt);
								vios.setPropValue_description(profUID);
								vios.addChild_EthernetPort(lep);
								List syslist1 = dt.getSystemObjects(com.ibm.p2v.viewer.csdmlbeans.system.System.CATEGORY,
										com.ibm.p2v.viewer.csdmlbeans.system.System.TYPE);
								if (syslist1 != null && syslist1.size() > 0) {
									com.ibm.p2v.viewer.csdmlbeans.system.System sys = (com.ibm.p2v.viewer.csdmlbeans.system.System)syslist1.get(0);
									log("ViosUtils::findAndUpdateEthernet() Added VIO Server as child of System " + sys, DEBUG_LOW, CONCAT_TRACE);
									sys.addChild_OperatingSystem(vios);
								}
							} else {
								log("ViosUtils::findAndUpdateEthernet() Adding logical port to VIO Server ", DEBUG_LOW, CONCAT_TRACE);
								vios.addChild_EthernetPort(lep);
							}
							retval = hwethport;
							log("ViosUtils::findAndUpdateEthernet() C port : " + retval, DEBUG_LOW, EXIT_TRACE);											
							return retval;
						}
					}
				}
			} 
		} catch (PIHscClientException pi) {
			log("ViosUtils::findAndUpdateEthernet() : " + pi.getMessage(), DEBUG_HIGH, EXIT_TRACE);
			throw pi;
		} catch (Exception e) {
			log("ViosUtils::findAndUpdateEthernet() Exception Occured:"
					+"Failed to obtain ethernet information from VIOS.", DEBUG_HIGH, EXIT_TRACE);
			StackTraceElement[] stes = e.getStackTrace();
			for (int i = 0; i < stes.length; i++) {
				log("\n " + stes[i], DEBUG_HIGH, CONCAT_TRACE);
			}
			throw new PIHscClientException("8016", "PIHscCmdLineBundle", "COMMAND_LINE_ERROR",null);
		}
		log("ViosUtils::findAndUpdateEthernet() returning null", DEBUG_LOW, EXIT_TRACE);
		// null when no owned slot has the searched drc or the slot holds no PCILAN card;
		// netBootAndUpdateDataStore treats this as a possible multi-port adapter.
		return retval;
	}

	/**
	 * Returns References to the profile's slots: every PCISlot in the store when the profile owns
	 * all resources, else its required then desired slot references. The result is never null, and
	 * a profile missing from the store yields an empty list.
	 */
	private List getAllSlotsOwnedByProfile(String profUID)
			throws PIHscClientException {
		log("ViosUtils::getAllSlotsOwnedByProfile()", DEBUG_LOW, ENTER_TRACE);
		List reqslots=new Vector();
		Object obj =null;
		try {
			PartitionProfile profile = (PartitionProfile)dt.getSystemObject(profUID);
			if (profile==null)
			{
				log("ViosUtils::getAllSlotsOwnedByProfile() profile system object got is null", DEBUG_HIGH, CONCAT_TRACE);				
			}
			else if(profile.getPropValue_all_resources())
			{
				log("ViosUtils::getAllSlotsOwnedByProfile() all resources are owned by profile", DEBUG_HIGH, CONCAT_TRACE);				
				List pciSlots= dt.getSystemObjects(PCISlot.CATEGORY, "Slot:PCISlot");
				PCISlot pciSlot=null;
				if (pciSlots!=null)
				{
					for (int i=0;i<pciSlots.size();i++)
					{
						if (pciSlots.get(i) instanceof PCISlot)
						{
							pciSlot = (PCISlot)pciSlots.get(i);
							log("ViosUtils::getAllSlotsOwnedByProfile() PCISlot: " + pciSlot, DEBUG_HIGH, CONCAT_TRACE);				
							// Wraps each slot in a new Reference marked desired, so callers can
							// treat both cases alike through get_systemObject.
							Reference ref = new Reference();
							ref.set_systemObject(pciSlot);
							ref.set_refType("desired");
							ref.set_refId(pciSlot.getID());
							// The wrappers are written back into the list the store returned
							// before it is copied into the result.
							pciSlots.set(i, ref);
						}
					}
					reqslots.addAll(pciSlots);
				}
			}
			else
			{
				log("ViosUtils::getAllSlotsOwnedByProfile() not all resources are owned by profile", DEBUG_HIGH, CONCAT_TRACE);				
				// Required slots come first and desired second; callers stop at the first matching
				// drc, so a drc listed in both resolves to the required entry.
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
				log("ViosUtils::getAllSlotsOwnedByProfile() Profile does not own required or desired slots:", DEBUG_HIGH, CONCAT_TRACE);
				log("ViosUtils::getAllSlotsOwnedByProfile() reqslots: " + reqslots + "", DEBUG_HIGH, CONCAT_TRACE);
			}
			log("ViosUtils::getAllSlotsOwnedByProfile() reqslots: " + reqslots + "", DEBUG_HIGH, CONCAT_TRACE);
			log("ViosUtils::getAllSlotsOwnedByProfile()", DEBUG_LOW, EXIT_TRACE);
		} catch (Exception e) {
			log("ViosUtils::getAllSlotsOwnedByProfile() Exception Occured:"
					+"Failed to obtain any required or desired slots from VIOS partition profile.", 
					DEBUG_HIGH, EXIT_TRACE);
			StackTraceElement[] stes = e.getStackTrace();
			for (int i = 0; i < stes.length; i++) {
				log("\n " + stes[i], DEBUG_HIGH, CONCAT_TRACE);
			}
			// Any failure, such as the profile ID naming a non-profile object, becomes
			// COMMAND_LINE_ERROR.
			throw new PIHscClientException("8016", "PIHscCmdLineBundle", "COMMAND_LINE_ERROR",null);
		}
		log("ViosUtils::getAllSlotsOwnedByProfile()", DEBUG_LOW, EXIT_TRACE);
		return reqslots;
	}

	/**
	 * Net-boots the partition with its profile through lpar_netboot and returns one map per ent or
	 * disk device it reports; null when the command exits non-zero.
	 */
	public static Vector lpar_netboot(String managedSystem, String partitionName, String profileName)
								throws PIHscClientException
	{
		log("ViosUtils::lpar_netboot()", DEBUG_LOW, ENTER_TRACE);
		Vector devices = new Vector();
		try
		{
			// Arguments are single quoted for the shell, embedded quotes escaped.
			String cmdstr = "/usr/hmcrbin/lpar_netboot -M -n -f -A --disk -i -t ent -c '"
					+ String.valueOf(partitionName).replace("'", "'\\''") + "'" + " "
					+ "'" + String.valueOf(profileName).replace("'", "'\\''") + "'" + " "
					+ "'" + String.valueOf(managedSystem).replace("'", "'\\''") + "'";
			// Each name sits in single quotes with every embedded quote written as '\'' so the
			// shell reads it literally: a'b becomes 'a'\''b'; a null name becomes the text null.
			log("ViosUtils::lpar_netboot() lpar_netboot command : " + cmdstr, DEBUG_HIGH, CONCAT_TRACE);

			String[] cmd = new String[3];
			cmd[0] = "/bin/sh";
			cmd[1] = "-c";
			cmd[2] = cmdstr;

			// Run through /bin/sh -c so the quoting above is interpreted by the shell.
			String cmdoutput = executeCLI(cmd);
			if (cmdoutput == null)
			{
				log("ViosUtils::lpar_netboot() lpar_netboot failed..", DEBUG_HIGH, EXIT_TRACE);
				return null;
			}

			// Each non-comment output line is a colon separated device record.
			String[] lines = cmdoutput.split("\\n");
			for (int i = 0; i < lines.length; i++)
			{
				// Lines are trimmed first so indented header lines are still recognised by their
				// leading marker.
				lines[i] = lines[i].trim();
				log("ViosUtils::lpar_netboot() Processing output line " + lines[i], DEBUG_LOW, CONCAT_TRACE);
				if (!lines[i].startsWith("#"))
				{
					// String.split drops trailing empty fields, so a record ending in empty fields
					// can fall below the six-field minimum and be ignored.
					String[] fields = lines[i].split(":");
					log("ViosUtils::lpar_netboot() fields.length is " + fields.length, DEBUG_LOW, CONCAT_TRACE);
					if (fields[0].equals("ent"))
					{
						HashMap enthmap = new HashMap();
						// ent records need at least six fields: 1 is the location code, 2 the MAC,
						// 3 the device path and 5 the adapter type; field 4 is not stored.
						if (fields.length > 5 && fields[1] != null)
						{
							enthmap.put("drc", fields[1]);
							enthmap.put("device_type", "ent");
							enthmap.put("macaddress", fields[2]);
							enthmap.put("ent_type", fields[5]);
							enthmap.put("ent_path", fields[3]);
							devices.add(enthmap);
						}
					}
					if (fields[0].equals("disk"))
					{
						HashMap diskhmap = new HashMap();
						// Disk records put field 1 as location code, 3 as full path, 5 as type,
						// and fields 6 to 8 when present as size, OS and OS version; the map is
						// added even when it is short.
						if (fields.length > 5 && fields[1] != null)
						{
							diskhmap.put("disk_location_code", fields[1]);
							diskhmap.put("device_type", "disk");
							diskhmap.put("disk_full_path", fields[3]);
							diskhmap.put("disk_type", fields[5]);
						}
						if (fields.length > 6 && fields[6] != null)
						{
							diskhmap.put("disk_size", fields[6]);
						}
						if (fields.length > 7 && fields[7] != null)
						{
							diskhmap.put("disk_os", fields[7]);
						}
						if (fields.length > 8 && fields[8] != null)
						{
							diskhmap.put("disk_os_version", fields[8]);
						}
						devices.add(diskhmap);
					}
				}
			}
		}
		catch (Exception e)
		{
			log("ViosUtils::lpar_netboot() Exception Occured:" +
					"Failed to get netboot information for VIOS partition.", DEBUG_HIGH, EXIT_TRACE);
			StackTraceElement[] stackarr = e.getStackTrace();
			for (int i = 0; i < stackarr.length; i++)
			{
				log("\n " + stackarr[i], DEBUG_HIGH, CONCAT_TRACE);
			}
			// Any parse or execution failure becomes COMMAND_LINE_ERROR; a non-zero exit was
			// already returned as null above.
			throw new PIHscClientException("8016",
							"PIHscCmdLineBundle",
							"COMMAND_LINE_ERROR", null);
		}
		log("ViosUtils::lpar_netboot()", DEBUG_LOW, EXIT_TRACE);
		return devices;
	}

	/**
	 * Runtime.exec with one string splits it on whitespace and starts the program without a shell,
	 * so no quoting or redirection applies. Returns standard output with a newline after each
	 * line, "" for silent success, or null on a non-zero exit or a failed start.
	 */
	public static String executeCLI(String CLI)
	{
		log("ViosUtils::executeCLI() cli : " + CLI, DEBUG_LOW, ENTER_TRACE);
		
		// Starts at 1 so a failure before waitFor is reported as a non-zero exit and the method
		// returns null.
		int ExitVal = 1;
		String resstr = new String();
		BufferedReader err = null;
		
		try 
		{
			Process p = Runtime.getRuntime().exec(CLI);
	
			DataInputStream in = new DataInputStream (p.getInputStream());
			DataInputStream errors = new DataInputStream(p.getErrorStream());
	
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			err = new BufferedReader(new InputStreamReader(errors));
	
			String line;
			
			// Standard output is read to its end before waitFor; standard error is read only
			// afterwards and only when the exit code is non-zero.
			while ((line = br.readLine()) != null)
			{
				resstr = resstr + line + "\n";
			}
	
			ExitVal = p.waitFor();
	
		} 
		catch (Exception e)
		{
		    log("ViosUtils::executeCLI() Exception Occured:" + e.getMessage(), DEBUG_HIGH, CONCAT_TRACE);
		    StackTraceElement[] stackarr = e.getStackTrace();
			for (int i = 0; i < stackarr.length; i++)
			{
				log("\n " + stackarr[i], DEBUG_HIGH, CONCAT_TRACE);
			}
		}   
	
		log("ViosUtils::executeCLI() Return Code is " + ExitVal, DEBUG_LOW, CONCAT_TRACE);
		// If exec itself failed, err is still null; reading it throws inside the inner handler,
		// which logs it, and null is still returned.
		if (ExitVal != 0)
		{
			try
			{
				String line;
				while ((line = err.readLine()) != null)
				{
					log("ERRORSTREAM: " + line + "\n", DEBUG_LOW, CONCAT_TRACE);
				}
			}
			catch (Exception e)
			{
			    log("ViosUtils::executeCLI() Exception in reading error stream ", DEBUG_LOW, CONCAT_TRACE);
			    StackTraceElement[] stackarr = e.getStackTrace();
				for (int i = 0; i < stackarr.length; i++)
				{
					log("\n " + stackarr[i], DEBUG_HIGH, CONCAT_TRACE);
				}
			}
			
			log("ViosUtils::executeCLI() returning null", DEBUG_LOW, EXIT_TRACE);
			return null;
		}
		
		log("ViosUtils::executeCLI() resstr : " + resstr, DEBUG_LOW, EXIT_TRACE);
		return resstr;
	}

	/**
	 * Same as the single-string form but takes the argument array as is; callers pass {"/bin/sh",
	 * "-c", command}, and the array must have at least three elements because element 2 is logged.
	 */
	public static String executeCLI(String[] CLI)
	{
		log("ViosUtils::executeCLI() cli : " + CLI[2], DEBUG_LOW, ENTER_TRACE);
		
		int ExitVal = 1;
		String resstr = new String();
		BufferedReader err = null;
		
		try 
		{
			Process p = Runtime.getRuntime().exec(CLI);
	
			DataInputStream in = new DataInputStream (p.getInputStream());
			DataInputStream errors = new DataInputStream(p.getErrorStream());
	
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			err = new BufferedReader(new InputStreamReader(errors));
	
			String line;
			
			while ((line = br.readLine()) != null)
			{
				resstr = resstr + line + "\n";
			}
	
			ExitVal = p.waitFor();
	
		} 
		catch (Exception e)
		{
		    log("ViosUtils::executeCLI() Exception Occured:" + e.getMessage(), DEBUG_HIGH, CONCAT_TRACE);
		    StackTraceElement[] stackarr = e.getStackTrace();
			for (int i = 0; i < stackarr.length; i++)
			{
				log("\n " + stackarr[i], DEBUG_HIGH, CONCAT_TRACE);
			}
		}   
	
		log("ViosUtils::executeCLI() Return Code is " + ExitVal, DEBUG_LOW, CONCAT_TRACE);
		// Error lines are only logged; callers learn nothing but null.
		if (ExitVal != 0)
		{
			try
			{
				String line;
				while ((line = err.readLine()) != null)
				{
					log("ERRORSTREAM: " + line + "\n", DEBUG_LOW, CONCAT_TRACE);
				}
			}
			catch (Exception e)
			{
			    log("ViosUtils::executeCLI() Exception in reading error stream ", DEBUG_LOW, CONCAT_TRACE);
			    StackTraceElement[] stackarr = e.getStackTrace();
				for (int i = 0; i < stackarr.length; i++)
				{
					log("\n " + stackarr[i], DEBUG_HIGH, CONCAT_TRACE);
				}
			}
			
			log("ViosUtils::executeCLI() returning null", DEBUG_LOW, EXIT_TRACE);
			return null;
		}
		
		log("ViosUtils::executeCLI() resstr : " + resstr, DEBUG_LOW, EXIT_TRACE);
		return resstr;
	}

	/**
	 * Sets dynamic tracking and error recovery on the FibreChannel card whose slot drc equals the
	 * adapter location, with a trailing port part removed; returns the card or null, and the
	 * caller ignores the result.
	 */
	private FibreChannel findAndUpdateFibreChannelProperties(String loc_code,
								String dynamic_tracking,
								String error_recovery)
								throws PIHscClientException
	{
		log("ViosUtils::findAndUpdateFibreChannelProperties()  loc_code : " +	
							loc_code + " dynamic_tracking : " + dynamic_tracking +
							" error_recovery : " + error_recovery, DEBUG_LOW, ENTER_TRACE);

		try
		{
			String loc_to_search = loc_code;
			String locarr[] = loc_code.split("-");
			// At least four parts with a last part containing T marks a port code:
			// "U789D.001.ABC1234-P1-C2-T1" becomes "U789D.001.ABC1234-P1-C2".
			if (locarr.length >= 4
					&& locarr[locarr.length - 1] != null
					&& locarr[locarr.length - 1].length() > 0
					&& locarr[locarr.length - 1].indexOf("T") >= 0)
			{
				loc_to_search = loc_code.substring(0, loc_code.lastIndexOf("-"));
			}
			log("ViosUtils::findAndUpdateFibreChannelProperties() loc_to_search : " + loc_to_search, DEBUG_LOW, CONCAT_TRACE);
			
			List fcs = dt.getSystemObjects(FibreChannel.CATEGORY,
										"Device:Card:PCICard:FibreChannel");
			if (fcs != null && fcs.size() > 0)
			{
				for (int i = 0; i < fcs.size(); i ++)
				{
					// Every FibreChannel card's parent must be a Slot; a card with another parent
					// throws and ends as COMMAND_LINE_ERROR.
					FibreChannel fccard = (FibreChannel) fcs.get(i);
					// match the adapter by the DRC name of its slot.

					if (loc_to_search.equals(
							((Slot)fccard.getParent()).getPropValue_drc_name()))
					{
					    log("ViosUtils::findAndUpdateFibreChannelProperties() FC Adapter Found.", DEBUG_LOW, CONCAT_TRACE);
						// Text containing "yes" sets true, else text containing "no" sets false,
						// and any other text leaves the flag unchanged; a null value throws.
						if (dynamic_tracking.indexOf("yes") >= 0)
						{
							fccard.setPropValue_dynamic_tracking(new Boolean(true));
						}
						else if (dynamic_tracking.indexOf("no") >= 0)
						{
							fccard.setPropValue_dynamic_tracking(new Boolean(false));
						}
						// Error recovery is copied as given, including null.
						fccard.setPropValue_error_recovery(error_recovery);
						log("ViosUtils::findAndUpdateFibreChannelProperties() fccard : " + fccard, DEBUG_LOW, EXIT_TRACE);
						return fccard;
					}
				}
			}
		}
		catch (Exception e)
		{
		    log("ViosUtils::findAndUpdateFibreChannelProperties() Exception Occured:" +
					"Failed to update fibre channel adapter informtaion.", DEBUG_HIGH, EXIT_TRACE);
		    StackTraceElement[] stackarr = e.getStackTrace();
			for (int i = 0; i < stackarr.length; i++)
			{
				log("\n " + stackarr[i], DEBUG_HIGH, CONCAT_TRACE);
			}
				throw new PIHscClientException("8016",
							"PIHscCmdLineBundle",
							"COMMAND_LINE_ERROR", null);
		}
		
		log("ViosUtils::findAndUpdateFibreChannelProperties() returning null", DEBUG_LOW, EXIT_TRACE);
		return null;
	}

	/**
	 * Builds the VIOServer for a running VIOS partition from its ldc inventory, updates disks,
	 * ethernet and fibre channel hardware, then hands the device groups to setVIODevices and sets
	 * the install adapter; returns null only when the ldc query fails.
	 */
	private VIOServer setOSVIOS(DataStore dt,
				VIOServerPartitionProfile vpp)
				throws PIHscClientException
	{
		log("ViosUtils::setOSVIOS()", DEBUG_LOW, ENTER_TRACE);
		// The profile's parent partition name is the -p value for viosvrcmd.
		String vio = 
			((Partition)(Object)vpp.getParent()).getPropValue_name();
		try
		{
			// The vector is indexed by position: 0 etherchannels, 1 shared ethernet adapters, 2
			// SAN volumes, 3 storage pools, 4 disks, 5 the level map, 6 backing devices, 7
			// ethernet slots and 8 fibre channel adapters.
			Vector alldevices = getALLVIOServerInventory(managedSystemName, vio);
			if (alldevices == null)
			{
			    log("ViosUtils::setOSVIOS() alldevices : " + alldevices, DEBUG_LOW, EXIT_TRACE);
				return null;
			}

			HashMap levelhmap = (HashMap)alldevices.get(5);
			log("ViosUtils::setOSVIOS() levelhmap : " + levelhmap, DEBUG_LOW, CONCAT_TRACE);

			// The new server is set on the profile before any device is processed, so
			// findAndUpdateDisk, findAndUpdateSANVolume and findAndUpdateEthernet find it through
			// the profile instead of making their own.
			VIOServer vs = new VIOServer(dt);			
			vpp.setReference_VIOServer_OS(vs);
			
			// A missing LEVEL record leaves level null; the indexOf call then throws and the
			// method ends with COMMAND_LINE_ERROR.
			String level = (String)levelhmap.get(LEVEL_KEY);
			String updates = null;
			String versionrelease = null;
			int dashindex = level.indexOf("-");
			if (dashindex > 0)
			{
				updates = level.substring(dashindex + 1);
				versionrelease = level.substring(0, dashindex);
			}
			
			if (versionrelease != null)
			{
				vs.setPropValue_level(versionrelease);
				vs.setPropValue_fix(updates);
			}
			else
			{
				vs.setPropValue_level(level);
			}
			// Each server gets its own install image resource, named with the VIOS label and
			// marked as generated, owned by the managed system.
			OSInstallResource osis = new OSInstallResource(dt);
			osis.setPropValue_resourcename("VIOS");
			osis.setPropValue_resourcedescription("Generated by mksysplan");

			vs.setReference_OSInstallResource_InstallImageResource(osis);
			
			m_system.addChild_OSInstallResource(osis);
			
			Vector alldiskhmap = (Vector)alldevices.get(4);
			for (int i = 0; i < alldiskhmap.size(); i++)
			{
				HashMap diskhmap = (HashMap)alldiskhmap.get(i);

				// The HDD record's second field is the disk location code and its fourth the
				// parent card, so findAndUpdateDisk receives the location as loc_code and the
				// parent as parent_card_loc.
				String physicalvolumename = (String)diskhmap.get(LDC_HDD_KEYS[0]);
				String diskname = (String)diskhmap.get(LDC_HDD_KEYS[1]);
				String disksize = (String)diskhmap.get(LDC_HDD_KEYS[2]);
				String lunlocationcode = (String)diskhmap.get(LDC_HDD_KEYS[3]);

				Disk disk = null;

				log("ViosUtils::setOSVIOS() Updating Disk...", DEBUG_LOW, CONCAT_TRACE);
				disk = findAndUpdateDisk(diskname,
									disksize, null,
									null, null,
									vpp.getID(),
									lunlocationcode);
				// null covers both unrecognised location codes and SAN LUNs, which
				// findAndUpdateDisk stores as SAN volumes instead.
				if (disk != null)
				{
					PhysicalVolume pv = findPhysicalVolume(disk);
					// A disk that already has a PhysicalVolume keeps it, with its old name, and
					// nothing is added to the server.
					if (pv == null)
					{
						pv = new PhysicalVolume(dt);
						pv.setPropValue_name(physicalvolumename);
						pv.setReference_Disk_AssociatedDisk(disk);
						pv.setPropValue_size(disk.getPropValue_size());
						pv.setPropValue_size_metric(disk.getPropValue_size_metric());
						
						vs.addChild_PhysicalVolume(pv);
					}
					
					log("ViosUtils::setOSVIOS() Updating Disk DONE", DEBUG_LOW, CONCAT_TRACE);
				}
				else
				{
					log("ViosUtils::setOSVIOS() Disk NOT added to datastore." +
							" Possibly DLPARed disk : " + diskname, DEBUG_HIGH, CONCAT_TRACE);
				}
				
			}

			// Filled with location code to logical EthernetPort entries; setVIODevices later uses
			// it to resolve the adapters named by SEA and etherchannel records.
			HashMap lan_ent = new HashMap();
			Vector phyethernet = (Vector)alldevices.get(7);
			for (int i = 0; i < phyethernet.size(); i++)
			{
				log("ViosUtils::setOSVIOS() Updating Ethernet Port", DEBUG_LOW, CONCAT_TRACE);
				HashMap ethernetport = (HashMap)phyethernet.get(i);
				String ethernetportname = (String)ethernetport.get(LDC_ETHERNET_KEYS[0]);
				String ethernetportlocation = (String)ethernetport.get(LDC_ETHERNET_KEYS[1]);
				// The ETHSLOT location is the search code and its parent field becomes the parent
				// DRC, so the port is searched in the parent's slot.
				findAndUpdateEthernet(
					ethernetportname,
					null,
					vpp.getID(),
					ethernetportlocation,
					lan_ent);
				log("ViosUtils::setOSVIOS() Updating Ethernet Port DONE", DEBUG_LOW, CONCAT_TRACE);
			}


			log("ViosUtils::setOSVIOS() Updating HEA Ethernet Ports", DEBUG_LOW, CONCAT_TRACE);
			// Every host ethernet adapter physical port in the store is added, not only those of
			// this partition, so SEA and etherchannel records can name them too.
			List lEthPortList = dt.getSystemObjects(
											HostEthernetAdapterPhysicalPort.CATEGORY,
											"HostEthernetAdapterPhysicalPort");
			if (lEthPortList != null)
			{
				for (int i = 0; i < lEthPortList.size(); i++)
				{
					HostEthernetAdapterPhysicalPort lpHEAPort = 
											(HostEthernetAdapterPhysicalPort)
											lEthPortList.get(i);
					String mac_address = null;
					if (lpHEAPort != null)
					{
						com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort
									lBacEthernetPort =
									lpHEAPort.getReference_EthernetPort_portAttributes();
						String loc_code = lBacEthernetPort.getPropValue_location_code();
						// The unit is four parents above the logical port; the key then matches
						// ldc's full location form, for example unit "U78A0.001.ABC1234" and port
						// "P1-C10-T1" give "U78A0.001.ABC1234-P1-C10-T1".
						String sysname = ((SystemUnit)(Object)lBacEthernetPort.getParent().getParent().getParent().getParent()).getPropValue_name();
						String drc_name = sysname + "-" + loc_code;
						log("ViosUtils::setOSVIOS() lp-HEA drc_name : " + drc_name, DEBUG_LOW, EXIT_TRACE);

						lan_ent.put(drc_name, lBacEthernetPort);
					}
				}
			}
			log("ViosUtils::setOSVIOS() Updating HEA Ethernet Ports DONE", DEBUG_LOW, CONCAT_TRACE);


			// Fibre channel settings only update cards already in the store; an adapter whose slot
			// is not found is skipped.
			Vector phyFCPort = (Vector)alldevices.get(8);
			for (int i = 0; i < phyFCPort.size(); i++)
			{
				log("ViosUtils::setOSVIOS() Updating FC adapter", DEBUG_LOW, CONCAT_TRACE);
				HashMap fcport = (HashMap)phyFCPort.get(i);
				String loc_code = (String)fcport.get("FIBRE_CHANNEL_ADAPTER_PHYSICAL_LOCATION_CODE");
				String error_recovery = (String)fcport.get("error_recov");
				findAndUpdateFibreChannelProperties(loc_code,
								(String)fcport.get("dyn_track"),
								error_recovery);
				log("ViosUtils::setOSVIOS() Updating FC adapter DONE", DEBUG_LOW, CONCAT_TRACE);
			}

			if (alldevices != null)
			{
				// Device groups are built after the ports and disks above exist, because SEA,
				// etherchannel, storage pool and backing device builders look those objects up.
				setVIODevices(dt, vpp, vs, alldevices, lan_ent);
			}
			// Runs last so every adapter kind, including the SEA virtual LANs, is already in place
			// when the install adapter is chosen.
			setEthernetInstallResource(dt, vs, vpp);
			
			log("ViosUtils::setOSVIOS()", DEBUG_LOW, EXIT_TRACE);
			return vs;
		}
		catch (PIHscClientException pihse)
		{
		    log("ViosUtils::setOSVIOS() : " + pihse.getMessage(), DEBUG_HIGH, EXIT_TRACE);
			throw pihse;
		}
		catch (Exception e)
		{
		    log("ViosUtils::setOSVIOS() Exception Occured:" +
					"Failed to update system plan with information" +
					" for VIOS partition.", DEBUG_HIGH, EXIT_TRACE);
		    StackTraceElement[] stackarr = e.getStackTrace();
			for (int i = 0; i < stackarr.length; i++)
			{
				log("\n " + stackarr[i], DEBUG_HIGH, CONCAT_TRACE);
			}
			throw new PIHscClientException("8016",
							"PIHscCmdLineBundle",
							"COMMAND_LINE_ERROR", null);
		}
	}

	/**
	 * Picks the partition adapter whose console connection lists this host's address, and records
	 * it as the server's install ethernet resource, trying physical, then virtual, then host
	 * ethernet adapter ports.
	 */
	private void setEthernetInstallResource(DataStore dt,
					VIOServer vs, VIOServerPartitionProfile vpp) 
					throws PIHscClientException
	{
		log("ViosUtils::setEthernetInstallResource()", DEBUG_LOW, ENTER_TRACE);

		try
		{
		String vio = 
			((Partition)(Object)vpp.getParent()).getPropValue_name();
			
			String cmdstr = "ldc -query -dev hmc_connections";

			// A failed query returns quietly and leaves the server without an install resource.
			String cmdoutput = runVIOSQuery(managedSystemName, vio, cmdstr);
			if (cmdoutput == null)
			{
			    log("ViosUtils::setEthernetInstallResource() failed to get " +
						"HMC connections...", DEBUG_HIGH, EXIT_TRACE);
				return;
			}

			Object vlan = null;

			Object heavlan = null;

			String[] cmdarr = cmdoutput.split("\\n");
			// The text before the first colon of the first line is the query's return code; any
			// value other than "0" ends the method without changes.
			String[] rcstr = cmdarr[0].split(":");
			String rc = rcstr[0].trim();
			if (!rc.equals("0"))
			{
				log("ViosUtils::setEthernetInstallResource() ldc " +
						"failed...", DEBUG_HIGH, EXIT_TRACE);
				return;
			}
			for (int i = 1; i < cmdarr.length; i++)
			{
				boolean skiploop = true;
				String line = cmdarr[i];
				
				// A limit of 20 keeps empty fields; field 0 is the adapter location and field 1 a
				// comma list of addresses. Every line after the first must contain a colon,
				// otherwise reading field 1 throws.
				String[] hmclines = line.split(":", 20);
				String[] ips = (hmclines[1]).split(",");
				
				if (ips != null)
				for (int l = 0; l < ips.length; l++)
				{
					String iptomatch = ips[l];
					iptomatch = iptomatch.trim();
					if (iptomatch.startsWith("\"") && iptomatch.length() > 1)
					{
						iptomatch = iptomatch.substring(1);
					}
					if (iptomatch.endsWith("\"") && iptomatch.length() > 2)
					{
						iptomatch = iptomatch.substring(0, iptomatch.length() - 1);
					}
					log("ViosUtils::setEthernetInstallResource() iptomatch : " +
								iptomatch, DEBUG_LOW, CONCAT_TRACE);
					
					// Only lines listing this host's own address are used; other consoles'
					// connections are skipped.
					if (InetAddress.getLocalHost().getHostAddress().equals(iptomatch))
					{
						log("ViosUtils::setEthernetInstallResource() valid IP.", DEBUG_LOW, CONCAT_TRACE);
						skiploop = false;
						break;
					}
					else
					{
						log("ViosUtils::setEthernetInstallResource() invalid IP.", DEBUG_LOW, CONCAT_TRACE);
						skiploop = true;
					}
				}

				if (skiploop)
				{
					log("ViosUtils::setEthernetInstallResource() invalid Search", DEBUG_LOW, CONCAT_TRACE);
					continue;
				}
				else
				{
					// The location must start with "U" and have at least three dash parts, the
					// length that findInstallEthernetByDRC reads by position.
					if (hmclines[0].startsWith("U") && hmclines[0].split("-").length >= 3)
					{

						log("ViosUtils::setEthernetInstallResource() create Ethernet Install Resource", DEBUG_LOW, CONCAT_TRACE);

						// The first kind that resolves wins and ends the method; if none resolves
						// on this line, later lines are still tried.
						com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort ep = findInstallEthernetByDRC(dt, hmclines[0]);
						if (ep != null)
						{
							EthernetInstallResource eir = new EthernetInstallResource(dt);
							eir.setReference_EthernetPort_associatedLanCardPort(ep);
							vs.setChild_EthernetInstallResource(eir);
							log("ViosUtils::setEthernetInstallResource() EthernetPort " +
									"based install resource set", DEBUG_LOW, EXIT_TRACE);
							return;
						}
						else
						{
							VirtualLAN vl = findInstallVirtualEthernetByDRC(dt, hmclines[0], vpp);
							if (vl != null)
							{
								EthernetInstallResource eir = new EthernetInstallResource(dt);
								eir.setReference_VirtualLAN_OSInstallEthernetVirtual(vl);
								vs.setChild_EthernetInstallResource(eir);
								log("ViosUtils::setEthernetInstallResource() Virtual Ethernet " +
										"port based install resource set", DEBUG_LOW, EXIT_TRACE);
								return;
							}
							else
							{
								HostEthernetAdapterLogicalPort hlp = findHEAInstallEthernetByDRC(dt, hmclines[0], vpp);
								if (hlp != null)
								{
									EthernetInstallResource eir = new EthernetInstallResource(dt);
									eir.setReference_HostEthernetAdapterLogicalPort_associatedLHEAPort(hlp);
									vs.setChild_EthernetInstallResource(eir);
									log("ViosUtils::setEthernetInstallResource() HostEthernetAdapterLogicalPort " +
											"based install resource set", DEBUG_LOW, EXIT_TRACE);
									return;
								}
							}
						}
					}
				}
			}
		}
		catch (PIHscClientException pihse)
		{
		    log("ViosUtils::setOSVIOS() : " + pihse.getMessage(), DEBUG_HIGH, EXIT_TRACE);
			throw pihse;
		}
		catch (Exception e)
		{
		    log("ViosUtils::setEthernetInstallResource() Exception Occured:" +
					"Failed to set ethernet adapter used for VIOS install.", DEBUG_HIGH, EXIT_TRACE);
		    StackTraceElement[] stackarr = e.getStackTrace();
			for (int i = 0; i < stackarr.length; i++)
			{
				log("\n " + stackarr[i], DEBUG_HIGH, CONCAT_TRACE);
			}
			throw new PIHscClientException("8016",
							"PIHscCmdLineBundle",
							"COMMAND_LINE_ERROR", null);
		}		
		
		log("ViosUtils::setEthernetInstallResource()", DEBUG_LOW, EXIT_TRACE);
	}
    /**
     * Method to find the corresponding HostEthernetAdapterLogicalPort depending on the drc
     * 
     * @param drc   the location code that is the DRC
     */
    private HostEthernetAdapterLogicalPort findHEAInstallEthernetByDRC( DataStore datastore, String drc, VIOServerPartitionProfile vios) throws PIHscClientException
    {
	log("ViosUtils::findHEAInstallEthernetByDRC() location_code : " + drc, DEBUG_LOW, ENTER_TRACE);
	HostEthernetAdapterLogicalPort heaPort	     = null;

	try {
	    // Every logical EthernetPort is considered; its parent is expected to be a host ethernet
	    // adapter whose unit sits three levels higher.
	    List ethPortList = datastore.getSystemObjects(com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort.CATEGORY, "EthernetPort");
	    if(ethPortList != null) {

	    for(int i = 0; i < ethPortList.size(); i++) {
		com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort ethPort = (com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort) ethPortList.get(i);
        
		String portUnitName	=	"";
		HostEthernetAdapter	hea =	(HostEthernetAdapter) ethPort.getParent();		
		if(hea!=null)
		{
			Unit unit	= (Unit) hea.getParent().getParent().getParent();
			if(unit!=null) 
			{
				portUnitName	=	unit.getPropValue_name();
				log("ViosUtils::findHEAInstallEthernetByDRC() portUnitName : "+portUnitName, DEBUG_LOW, CONCAT_TRACE);
			}
			// The adapter's location is rebuilt as unit name plus the port's stored location, and
			// the drc must end with it, for example "U78A0.001.ABC1234-P1-C10-T1" ends with
			// itself.
			String hea_loc_code	=	portUnitName+"-"+ethPort.getPropValue_location_code();
			log("ViosUtils::findHEAInstallEthernetByDRC() hea_loc_code : "+hea_loc_code, DEBUG_LOW, CONCAT_TRACE);
			
			if(drc.endsWith(hea_loc_code)) 
			{
				// Physical ports that refer to this logical port are found through reverse
				// references, and the logical ports that refer to those physical ports are then
				// found the same way.
				List list_of_portadapters = ethPort.getReverseRefs(HostEthernetAdapterPhysicalPort.CATEGORY, 
			        "HostEthernetAdapterPhysicalPort");
			        
				if(list_of_portadapters == null) 
					continue;
						
				for(int k = 0; k < list_of_portadapters.size(); k++) 
				{ 
					List list_of_lps= ((HostEthernetAdapterPhysicalPort) ((Reference) list_of_portadapters.get(k)).get_systemObject()).getReverseRefs(HostEthernetAdapterLogicalPort.CATEGORY, 
				        "HostEthernetAdapterLogicalPort");
					for(int l = 0; l < list_of_lps.size(); l++) 
					{
						HostEthernetAdapterLogicalPort ha_logical_port = ((HostEthernetAdapterLogicalPort) 
				        ((Reference) list_of_lps.get(l)).get_systemObject());
					        
						// Only a logical port owned by this profile counts; the first one found is
						// returned.
						if(ha_logical_port.getParent().getID().equals(vios.getID())) 
					    {
                    		log("ViosUtils::findHEAInstallEthernetByDRC() profile id : "+ha_logical_port.getParent().getID(), DEBUG_LOW, EXIT_TRACE);
				        	heaPort		= ha_logical_port; 
				        	return(heaPort);
					    }
					}        
				}				
			}
		}
	}
	    }

    } catch(Exception e) {
        log("ViosUtils::findHEAInstallEthernetByDRC() Exception Occured:" +
                "Failed to set ethernet adapter used for VIOS install.", DEBUG_HIGH, EXIT_TRACE);
	    StackTraceElement[] stackTrace = e.getStackTrace();
	    for(int inx=0; inx < stackTrace.length;inx++) {
		    log("\n "+ stackTrace[inx], DEBUG_HIGH, CONCAT_TRACE);
	    }
	    PIHscClientException piexp = new PIHscClientException("8016",
		    										"PIHscCmdLineBundle",
		    										"COMMAND_LINE_ERROR",
		    										null);	
	    throw piexp;
    }

    log("ViosUtils::findHEAInstallEthernetByDRC() no HostEthernetAdapterLogicalPort install resource found", DEBUG_LOW, EXIT_TRACE);
    return(heaPort);
}

/**
 * Method to find the corresponding EthernetPort for HMC managed frames depending on the drc
 * @param drc   the location code that is the DRC
 */
private com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort findInstallEthernetByDRC( DataStore datastore, String drc) throws PIHscClientException
{
	// Matches a logical EthernetPort by its backplane-and-port code and then checks that its
	// hardware port sits in the slot named by the third part of the drc.
	log("ViosUtils::findInstallEthernetByDRC() location_code : " + drc, DEBUG_LOW, ENTER_TRACE);
	com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort est          = null;

	try {
		/* take the last segment of the location code  GBUU-C7-Pn */ 
		String loc_code 	= drc;
		// The last part is the port; for "U789D.001.ABC1234-P1-C13-T1" it is "T1", and the third
		// part "C13" is the slot number to compare.
		String portname 	= loc_code.split("-", 20)[loc_code.split("-", 20).length - 1];
		String slotpart 	= loc_code.split("-", 20)[2];
		String backplane_portname	=	"";

    	String[] backplaneportname	= loc_code.split("-");
		// For a three-part backplane port such as "U78A0.001.ABC1234-P1-T2" the code becomes
		// "P1-T2" and the slot part is "T2".
		if( backplaneportname[2].indexOf("T") >= 0 ) {
			portname = backplaneportname[2];
			backplane_portname	=	backplaneportname[1]+"-"+backplaneportname[2];
    	}
		// For a four-part code whose last part contains T the code becomes "P1-C13-T1"; with no T
		// in the third or fourth part it stays "" and only ports stored with "" can match.
		if( backplaneportname.length == 4 ) {
			if( backplaneportname[3] != null ) {
				if( backplaneportname[3].length() > 1 ){
					if( backplaneportname[3].indexOf("T") >= 0 ) {
						portname	= backplaneportname[3];
						backplane_portname	=	backplaneportname[1]+"-"+backplaneportname[2]+"-"+backplaneportname[3];
					}
				}
			}
		}

		log("ViosUtils::findInstallEthernetByDRC()  portname : "+portname+ " slot : "+slotpart+ " backplaneAndPortname : "+backplane_portname, DEBUG_LOW, CONCAT_TRACE);

		List ethPortList_persMgd = datastore.getSystemObjects(com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort.CATEGORY, "EthernetPort");
		if(ethPortList_persMgd != null) {
		for(int i = 0; i < ethPortList_persMgd.size(); i++) {
			com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort ethPort = (com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort) ethPortList_persMgd.get(i);
			String possible_slotname	=	null;
			String possiblePortName = ethPort.getPropValue_location_code();
			if (possiblePortName != null) {

				if (possiblePortName.equals(backplane_portname)) {
						EthernetPort physportatt	=	ethPort.getReference_EthernetPort_physicalPort();
						if(physportatt != null )
						{
			        		// The slot is the grandparent of the hardware port, and its number
			        		// property is compared with the slot part.
			        		Slot slot_ref		=	(Slot) physportatt.getParent().getParent();
			            	possible_slotname   =   slot_ref.getPropValue_number();
			            	log("ViosUtils::findInstallEthernetByDRC() possible_slotname : "+possible_slotname, DEBUG_LOW, CONCAT_TRACE);
			            	if (slotpart.equals(possible_slotname))
			            	{
				        		est	=	ethPort;
					    		log("ViosUtils::findInstallEthernetByDRC() possiblePortName : "+possiblePortName, DEBUG_LOW, EXIT_TRACE);
				        		return(est);
			            	}
							else if (drc.indexOf("-T") > 0) {
								log("ViosUtils::findInstallEthernetByDRC() Adapter is on an integrated slot", DEBUG_LOW, CONCAT_TRACE);
								// Integrated ports are numbered one lower than their location:
								// with the first "-T" in "U78A0.001.ABC1234-P1-T2", "2" becomes
								// slot "T1", and for "...-C13-T1" the value is "T0".
								int intSlot = Integer.parseInt(drc.substring(drc.indexOf("-T")+2, drc.length()))-1;
								String newSlotNumber = "T"+Integer.toString(intSlot);
								log("ViosUtils::findInstallEthernetByDRC() newSlotNumber " + newSlotNumber, DEBUG_LOW, CONCAT_TRACE);
								if (newSlotNumber.equals(possible_slotname))
								{
									est	=	ethPort;
									log("ViosUtils::findInstallEthernetByDRC() possiblePortName : "+possiblePortName, DEBUG_LOW, EXIT_TRACE);
									return(est);
								}
							}
						}
				}
            }

        }
		}
    
	    } catch(Exception e) {
		log("ViosUtils::findInstallEthernetByDRC() Exception Occured:" +
		"Failed to set ethernet adapter used for VIOS install.", DEBUG_HIGH, EXIT_TRACE);
		StackTraceElement[] stackTrace = e.getStackTrace();
		for(int inx=0; inx < stackTrace.length;inx++) {
			log("\n "+ stackTrace[inx], DEBUG_HIGH, CONCAT_TRACE);
		}
		PIHscClientException piexp = new PIHscClientException("8016",
				"PIHscCmdLineBundle",
    		    "COMMAND_LINE_ERROR",
    		    null);	
		throw piexp;
    }
    log("ViosUtils::findInstallEthernetByDRC() no EthernetPort install resource found", DEBUG_LOW, EXIT_TRACE);
    return(est);
}

/**
 * Method to find the corresponding Virtual Ethernet Adapter depending on the drc
 * @param drc   the location code that is the DRC
 */
private VirtualLAN findInstallVirtualEthernetByDRC( DataStore datastore, String drc, VIOServerPartitionProfile vios) throws PIHscClientException
{
log("ViosUtils::findInstallVirtualEthernetByDRC() location_code : " + drc, DEBUG_LOW, ENTER_TRACE);
VirtualLAN est          = null;
// Stays 0 only if parsing is skipped; the split result is never null, so the parse always runs.
int slot =	0;

try {
	String loc_code 	= drc;
	String[] slots	=	loc_code.split("-");
	if (slots != null)
	{
		// The second-to-last part without its first letter is the virtual slot:
		// "U9999.001.ABC1234-V1-C2-T1" gives 2; a non-numeric remainder throws and ends as
		// COMMAND_LINE_ERROR.
		String realslot	=	slots[slots.length-2].substring(1);
		slot	= Integer.parseInt(realslot);
		log("ViosUtils::findInstallVirtualEthernetByDRC() slot : "+realslot, DEBUG_LOW, ENTER_TRACE);
	}
	List vlanList_persMgd = datastore.getSystemObjects(VirtualLAN.CATEGORY, "VirtualLAN");
	if(vlanList_persMgd != null) {
	for(int i = 0; i < vlanList_persMgd.size(); i++) {
		VirtualLAN vlan = (VirtualLAN) vlanList_persMgd.get(i);
		int possibleSlot = vlan.getPropValue_slot().intValue();
		log("ViosUtils::findInstallVirtualEthernetByDRC() adapterSlot : "+possibleSlot, DEBUG_LOW, ENTER_TRACE);
	    // Both the slot number and the owning profile must match, since other partitions use the
	    // same slot numbers.
	    if(possibleSlot == slot && vlan.getParent().getID().equals(vios.getID()))
	    {
	    	log("ViosUtils::findInstallVirtualEthernetByDRC() possibleSlot : "+possibleSlot, DEBUG_LOW, EXIT_TRACE);
	        est	=	vlan;
	    	return(est);
	    }
        }
	}
    
	    } catch(Exception e) {
		log("ViosUtils::findInstallVirtualEthernetByDRC() Exception Occured:" +
		"Failed to set ethernet adapter used for VIOS install.", DEBUG_HIGH, EXIT_TRACE);
		StackTraceElement[] stackTrace = e.getStackTrace();
		for(int inx=0; inx < stackTrace.length;inx++) {
			log("\n "+ stackTrace[inx], DEBUG_HIGH, CONCAT_TRACE);
		}
		PIHscClientException piexp = new PIHscClientException("8016",
				"PIHscCmdLineBundle",
    		    "COMMAND_LINE_ERROR",
    		    null);	
		throw piexp;
    }

    log("ViosUtils::findInstallVirtualEthernetByDRC() no  Virtual EthernetPort install resource found", DEBUG_LOW, EXIT_TRACE);
    return(est);
}

/**
 * Adds the VIOS devices of each device group (etherchannels, shared ethernet adapters,
 * SAN volumes, storage pools and backing devices) to the VIO server.
 */
private void setVIODevices(DataStore datastore, VIOServerPartitionProfile vios, VIOServer vlf, Vector virtual_devs, HashMap possibleIntNetworkAdapterList) throws PIHscClientException {    
	log("ViosUtils::setVIODevices()", DEBUG_LOW, ENTER_TRACE);
	try {
        // Groups are processed in index order, which makes etherchannels exist before SEAs look
        // them up, and storage pools exist before logical-volume backing devices look for their
        // volume groups.
        for (int i = 0; i < 7; i++) {
	        	// Index 5 holds the level HashMap rather than a Vector, so reading it as a Vector
	        	// would fail; index 4 (disks) is looped but has no branch, as setOSVIOS already
	        	// handled disks.
	        	if(i == 5) continue; // group 5 is not processed here
	        	Vector viosdevvector = (Vector)virtual_devs.get(i);
	        	log("ViosUtils::setVIODevices() Processing viosdevvector " + viosdevvector, DEBUG_LOW, CONCAT_TRACE);
	        	for(int m=0;m < viosdevvector.size();m++) {
	        		EtherChannel etherchannel = null;
		        	SharedEthernetAdapter sea = null;
		        	StoragePool sp 			= null;
		        	SANVolume	sanvolume	=	null;
					BackingDevice bd =	null;
		        	// Each builder returns null when a referenced device is missing from the
		        	// partition, and only non-null results are attached to the server.
		        	if(i == 0) {
		        		etherchannel = setEtherChannel(datastore,vios,(HashMap)viosdevvector.get(m), possibleIntNetworkAdapterList);
		        		if(etherchannel != null)
		        			vlf.addChild_EtherChannel(etherchannel);
		        	}
		        	else if(i == 1) {
		        		sea = setSharedEthernetAdapter(datastore,vios,vlf,(HashMap)viosdevvector.get(m), possibleIntNetworkAdapterList);
		        		if(sea != null)
		        			vlf.addChild_SharedEthernetAdapter(sea);
		        	}
		        	else if(i == 3) {
		        		sp = setStoragePool(datastore,vios,vlf,(HashMap)viosdevvector.get(m));
		        		if(sp != null)
		        			vlf.addChild_StoragePool(sp);
		        	}
					else if(i == 6) {
		        		bd = setBackingDeviceMapping(datastore, vios, vlf, (HashMap)viosdevvector.get(m));
	        			if(bd != null)
		        			vlf.addChild_BackingDevice(bd);
					}
					else if(i == 2) {
		        		sanvolume = setSANVolume(datastore, vios, vlf, (HashMap)viosdevvector.get(m));
	        			if(sanvolume != null)
	        				vlf.addChild_SANVolume(sanvolume);
					}
		        }
        }
	
    }
    catch(PIHscClientException e) {
	        log("ViosUtils::setVIODevices() : " + e.getMessage(), DEBUG_HIGH, EXIT_TRACE);
	        throw e;
	}
	catch(Exception e) {
		log("ViosUtils::setVIODevices() Exception Occured:"+e.getMessage(), DEBUG_HIGH, CONCAT_TRACE);
		StackTraceElement[] stackTrace = e.getStackTrace();
		for(int inx=0; inx < stackTrace.length;inx++) {
			log("\n "+ stackTrace[inx], DEBUG_HIGH, CONCAT_TRACE);
		}
		PIHscClientException piexp = new PIHscClientException(
				"8016",
				"PIHscCmdLineBundle",
                       	    "COMMAND_LINE_ERROR",
                             null);
		throw piexp;
	}
	log("ViosUtils::setVIODevices()", DEBUG_LOW, EXIT_TRACE);
}

/**
 * Builds a Shared Ethernet Adapter from the given attributes; returns null and removes it
 * from the data store when one of its adapters cannot be found.
 */
private SharedEthernetAdapter setSharedEthernetAdapter(DataStore datastore, PartitionProfile vp,
	VIOServer vf, HashMap attrhash, HashMap possibleIntNetworkAdapterList) throws PIHscClientException
{
	log("ViosUtils::setSharedEthernetAdapter()", DEBUG_LOW, ENTER_TRACE);
	try{
		// The SEA is created against the store at once, so each rejection below removes it again
		// by ID before returning null.
		SharedEthernetAdapter sea		= new SharedEthernetAdapter(datastore);
		String defaultgateway	= null;
		String defaultID	= null;
		String highavailabilitymode	= null;
		String inetaddress	= null;
		String seaname	= null;
		String nameserverdomain	= null;
		String nameserver	= null;
		String pingaddress	= null;
		String subnetmask	= null;
		String	threading	=	null;
		defaultgateway	= (String)attrhash.get("default_gateway");
		if(defaultgateway!= null && defaultgateway.length() > 0)
		{
			sea.setPropValue_default_gateway(defaultgateway);
		}
		defaultID	= (String) attrhash.get("pvid");
		if(defaultID != null && defaultID.length() > 0 ) 
		{
		    sea.setPropValue_default_ID(defaultID);
		}
			
		// "standby" in any case is stored as "backup"; any other value is stored unchanged.
		highavailabilitymode = (String) attrhash.get("ha_mode");
		if(highavailabilitymode != null && highavailabilitymode.length() > 0 )
		{
			// "standby" is stored as "backup"
			if(highavailabilitymode.equalsIgnoreCase("standby"))
				highavailabilitymode="backup";
			sea.setPropValue_high_availability_mode(highavailabilitymode);
		}
		
		inetaddress	= (String) attrhash.get("inet_address");
		if(inetaddress != null && inetaddress.length() > 0 )
		{
			sea.setPropValue_inet_address(inetaddress);
		}
		       
		seaname	=	(String) attrhash.get("seaname");
		if(seaname != null && seaname.length() > 0 )
		{
			sea.setPropValue_name(seaname);
		}
		        
		nameserverdomain	=	(String) attrhash.get("NameserverDomain") ;
		if(nameserverdomain!=null && nameserverdomain.length()>0) 
		{
		    sea.setPropValue_name_server_domain(nameserverdomain);
		}
		      
		nameserver	= (String) attrhash.get("nameserver") ;
		if(nameserver != null && nameserver.length() > 0 )
		{
			sea.setPropValue_name_server(nameserver);
		}
		
		pingaddress	=	(String) attrhash.get("netaddr");
		if(pingaddress!= null && pingaddress.length()  > 0 )
		{
			sea.setPropValue_ping_address_for_failover(pingaddress);
		}
		
		subnetmask	=	(String) attrhash.get("netmask");
        if(subnetmask != null && subnetmask.length() > 0)
        {
        	sea.setPropValue_subnet_mask(subnetmask);
        }
        
        threading = (String) attrhash.get("threading") ;
        if(threading != null && threading.length() > 0)
        {
          	boolean thread = false;
           	// Only the text "1" after trimming turns threading on; any other non-empty value
           	// stores false.
           	if(threading.trim().equals("1"))
           	{
           		thread = true;
           	}
           		        
           	Boolean threading_attr = new Boolean(thread);
           	sea.setPropValue_threading(threading_attr);
        }
        
        // ldc gives either a physical adapter location or an etherchannel name for the SEA, so at
        // most one of these two is non-null for a parsed record.
        String padaptersslot	=	(String) attrhash.get("physicalethadaptername");
        String virtualadapters[]	=	(String[]) attrhash.get("virtualethernetadapters");
        String ethchannelname	=	(String) attrhash.get("ethchannelname");
        String defautvir	=	(String) attrhash.get("defautvirtualadapter");
        String controlchannel	=	(String) attrhash.get("controlchannel");
        // 0 selects the AIX/Linux profile cast and 1 the VIO server cast when reading virtual LAN
        // children; any other profile type keeps 0.
        int vptype = 0; //AIXLINUX
        if(vp instanceof AIXLinuxPartitionProfile)
        {
        	vptype	=	0;
        }else if(vp instanceof VIOServerPartitionProfile)
        {
        	vptype	=	1;
        }
	boolean	flag	=	true;
	HostEthernetAdapterLogicalPort logicalport = null;
        if(padaptersslot != null)
        {
        	log("ViosUtils::setSharedEthernetAdapter() padapterslot : "+padaptersslot, DEBUG_LOW, ENTER_TRACE);
        	// The physical adapter must be among the ports collected in setOSVIOS; otherwise the
        	// SEA is rejected below.
        	if(possibleIntNetworkAdapterList.containsKey(padaptersslot))
        	{
        		Object eth = possibleIntNetworkAdapterList.get(padaptersslot);
        		com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort ethport = (com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort)eth;
        		if(ethport != null)
        		{
					// A port whose parent is the VIOServer is a regular adapter port; any other
					// parent means a host ethernet adapter port, which is linked through the
					// profile's logical port.
					if((ethport.getParent()) instanceof VIOServer)
					{
                		sea.setReference_EthernetPort_PhysicalAdapterPort(ethport);
        		    	flag = false;	
                	}
					else
					{
						log("ViosUtils::setSharedEthernetAdapter() add HEA ref to SEA", DEBUG_LOW, ENTER_TRACE);
						List haLogicalPorts = vp.getChildren_HostEthernetAdapterLogicalPort();
	    				for(int i=0;i<haLogicalPorts.size();i++)
	    				{
		    				logicalport 	=	(HostEthernetAdapterLogicalPort)haLogicalPorts.get(i);
		    				HostEthernetAdapterPhysicalPort physhealogport	=	logicalport.getReference_HostEthernetAdapterPhysicalPort();
		   					com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort phyfromlog	=	physhealogport.getReference_EthernetPort_portAttributes();
		   					if(phyfromlog != null){
		   						// Identity comparison: the logical port must be the very same
		   						// attributes object held by the physical port.
		   						if(phyfromlog == ethport)
		   						{
									log("ViosUtils::setSharedEthernetAdapter()  adding HEA ref to SEA", DEBUG_LOW, ENTER_TRACE);
			        				sea.setReference_HostEthernetAdapterLogicalPort_LogicalAdapterPort(logicalport);
			        				flag = false;
		   						}
		   					}
	    				}
					}
        		}
            }
        	// No resolvable physical adapter, so the SEA is removed and null is returned.
        	if(flag)
            {
            		datastore.removeSystemObject(sea.getID());
        			log("ViosUtils::setSharedEthernetAdapter() sea not added due to DLPARed padapter : "+ padaptersslot, DEBUG_HIGH, EXIT_TRACE);
                	return null;
            }   
                
        }
        
			String partname	=	((Partition) vp.getParent()).getPropValue_name();
        List vlists = null;
		if(vptype != 0) 
		{
			vlists	=	((VIOServerPartitionProfile)vp).getChildren_VirtualLAN();
		}
		else
		{
			vlists	=	((AIXLinuxPartitionProfile)vp).getChildren_VirtualLAN();
		}
		String[] vlanlocation	=	new String[vlists.size()];
		boolean controlflag	=	false;
		int n = 0;
		for(int i=0;i<vlists.size();i++)
		{			
			VirtualLAN vl	= (VirtualLAN) vlists.get(i);
    		// Each virtual LAN's slot is turned into a drc through the virtual lshwres listing,
    		// for example slot 11 with the row "11,vios1,1,U9999.001.ABC1234-V1-C11" gives
    		// "U9999.001.ABC1234-V1-C11".
    		vlanlocation[i] = getDrc_Name(Integer.toString(vl.getPropValue_slot().intValue()) ,
		        2,managedSystemName,partname);
					
			if(vlanlocation[i]!=null) 
			{
				for(int j=0;j<virtualadapters.length;j++) 
				{					
					// Containment, not equality, decides a match, and n counts every match so it
					// can be compared with the number of adapters ldc listed.
					if(virtualadapters[j].indexOf(vlanlocation[i]) >= 0) 
					{                    
                    	sea.addReference_VirtualLAN_VirtualEthernetAdapter(vl);
						n++;
					}
				}
				// The default and control channel fields are matched the same way; both must be
				// non-null strings or the method throws.
				if(defautvir.indexOf(vlanlocation[i]) >= 0) 
				{				
                	sea.setReference_VirtualLAN_DefaultEthernetAdapter(vl);
				} 
				if(controlchannel.indexOf(vlanlocation[i]) >= 0) 
				{
                	sea.setReference_VirtualLAN_ControlChannelAdapter(vl);
					controlflag	=	true;
				}
				
			}
		}
		
                
		// Fewer matches than listed virtual adapters means one of them is not in the profile, so
		// the SEA is removed and null returned.
		if(n != virtualadapters.length)
		{
            datastore.removeSystemObject(sea.getID());
			log("ViosUtils::setSharedEthernetAdapter() SEA not added due to DLPARed virtual ethernet", DEBUG_HIGH, EXIT_TRACE);
			return null;	
		}
		
		// the control channel is optional; it is checked only when one is given
		if(controlchannel.length() > 0 && !controlflag)
		{
            datastore.removeSystemObject(sea.getID());
			log("ViosUtils::setSharedEthernetAdapter() SEA not added due to DLPARed control channel : "+controlchannel, DEBUG_HIGH, EXIT_TRACE);
			return null;
		}
		
		flag	=	true;
        // Etherchannels built earlier in setVIODevices are children of the server; the SEA must
        // find its named etherchannel there or be rejected.
        List _list	=	vf.getChildren_EtherChannel();
        if(_list != null && ethchannelname != null)
        {
        	for(int i=0;i<_list.size();i++)
        	{
        		EtherChannel etherchannel	=	(EtherChannel) _list.get(i);
        		if(ethchannelname.equals(etherchannel.getPropValue_name()))
        		{
                	sea.setReference_EtherChannel_TargetDevice(etherchannel);
        			flag = false;
        		}
        	}
        	if(flag)
            {
                datastore.removeSystemObject(sea.getID());
                log("ViosUtils::setSharedEthernetAdapter() SEA not added due to DLPARed adapters in etherchannel : "+ethchannelname, DEBUG_HIGH, EXIT_TRACE);
                return null;
            }
        }
        
        log("ViosUtils::setSharedEthernetAdapter() sea : " + sea, DEBUG_LOW, EXIT_TRACE);
        return(sea);
    
	    }catch(Exception ex) {
			log("ViosUtils::setSharedEthernetAdapter() Exception Occured:"+
					"Failed to create Shared Ethernet Adapter in the system plan.", DEBUG_HIGH, EXIT_TRACE);
			StackTraceElement[] stackTrace = ex.getStackTrace();
			for(int inx=0; inx < stackTrace.length;inx++) {
				log("\n "+ stackTrace[inx], DEBUG_HIGH, CONCAT_TRACE);
			}
			PIHscClientException piexp = new PIHscClientException("8016",
					"PIHscCmdLineBundle",
	    		    "COMMAND_LINE_ERROR",
	    		    null);	
			throw piexp;
	    }
}

	/**
	 * This class has util routines required to parse the vios related inventory data.
	 *
	 */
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

		log("ViosUtils::setEtherChannel()", DEBUG_LOW, ENTER_TRACE);
		
		try {

			// Created against the store, so each rejection below removes it by ID before returning
			// null.
			EtherChannel ethch = new EtherChannel(store);
	
			// Need to set the reference of Ethernet Adapters
			
			// MAC address
			String mac = (String) ethchannel.get("alternateaddress");
			if (mac != null && mac.length() > 0) {
				
				int start = 0;
				// An optional 0x or 0X prefix is dropped before the hex parse, so "0x02AABBCCDDEE"
				// is stored as 02AABBCCDDEE.
				if (mac.startsWith("0x") || mac.startsWith("0X")) {
					start = 2;
				}
				ethch.setPropValue_alternate_mac_address(new HexString(mac.substring(start)));
			}
			
			// Auto recovery
			String recover = (String) ethchannel.get("autorecovery");
			if (recover != null && recover.length() > 0) {
				// These yes/no fields are true only for the text "yes" after trimming; any other
				// non-empty value stores false.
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
				// Mapped names: default → default, src_port → source_port, dst_port → Dst_port and
				// src_dst_port → source_dst_port; any other value leaves the hash mode unset.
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
			// Mapped names: standard → Standard, round_robin → RoundRobin and 8023ad →
			// IEEE802.3ad; other values leave the mode unset.
			if (mode != null && mode.length() > 0) {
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
				// Integer.decode accepts decimal, 0x hex and leading-zero octal, so "10" is 10,
				// "0x10" is 16 and "010" is 8.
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
			// The backup adapter is optional; the primary list comes from field 2 of the ethch
			// record, split on commas.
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
			// Each primary adapter is resolved like the SEA physical adapter: a direct port under
			// the VIOServer, or the profile's host ethernet adapter logical port whose physical
			// port holds the same attributes object.
			if (adapters != null && adapters.length > 0) {
				
				for (int i = 0; i < adapters.length; i++) {
										
					if (ethernetPortsStore.containsKey(adapters[i])) {
						com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort fEthernetPort = (com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort) ethernetPortsStore
								.get(adapters[i]);
						
						if (fEthernetPort != null) {
							if (fEthernetPort.getParent() instanceof VIOServer) {
					
								ethch.addReference_EthernetPort_PrimaryAdapterPort(fEthernetPort);
								isDlparPAdapter = false;
							
							}else{
								
								log("ViosUtils::setEtherChannel() add HEA ref to ethch", DEBUG_LOW, ENTER_TRACE);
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
													+ " adding HEA ref to ethch", DEBUG_LOW, ENTER_TRACE);
											ethch.addReference_HostEthernetAdapterLogicalPort_PrimaryLogicalAdapterPort(heaPorts);
											isDlparPAdapter = false;
										}
									}
								}
							}
						}
												
					}
					// The flag is set true once before the loop, so the etherchannel is rejected
					// only while no adapter has resolved; after one resolves, later unresolved
					// adapters do not trigger removal.
					if(isDlparPAdapter){
						
						store.removeSystemObject(ethch.getID());
						log("ViosUtils::setEtherChannel() " +
									"etherchannel not added due to DLPARed padapter : "
									+ adapters[i], DEBUG_HIGH, EXIT_TRACE);
						return null;
					}
				}
			}
			
			// Backup adapter
			boolean isDlparBAdapter = true;
			// A named backup adapter must resolve the same way, otherwise the whole etherchannel
			// is removed and null is returned.
			if (backadapter != null && backadapter.length() > 0) {
				if (ethernetPortsStore.containsKey(backadapter)) {
				
					com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort fEthernetPort = (com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort) ethernetPortsStore
							.get(backadapter);
					
					if (fEthernetPort != null) {
						if (fEthernetPort.getParent() instanceof VIOServer) {
					
							ethch.setReference_EthernetPort_BackupAdapterPort(fEthernetPort);
							isDlparBAdapter = false;
						
						}else{
							
							log("ViosUtils::setEtherChannel() add HEA ref to ethch", DEBUG_LOW, ENTER_TRACE);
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
												+ " adding HEA ref to ethch", DEBUG_LOW, ENTER_TRACE);
										
										ethch.setReference_HostEthernetAdapterLogicalPort_BackupLogicalAdapterPort(heaPorts);
										isDlparBAdapter = false;
									}
								}
							}
						}
						
					}
																			
				}
				if(isDlparBAdapter){
					
					store.removeSystemObject(ethch.getID());
					log("ViosUtils::setEtherChannel() " +
								"etherchannel not added due to DLPARed badapter : "
								+ backadapter, DEBUG_HIGH, EXIT_TRACE);
					return null;
				}
				
			}
	
			log("ViosUtils::setEtherChannel() ethch : " + ethch, DEBUG_LOW, EXIT_TRACE);
			// The etherchannel is returned unattached; setVIODevices adds it to the server, where
			// later SEA records find it by name.
			return ethch;
		
		} catch (Exception ex) {

		    log(
					"ViosUtils::setEtherChannel() Exception Occured:"
							+ "Failed to create Etherchannel in the system plan.",
							DEBUG_HIGH, EXIT_TRACE);
		    StackTraceElement[] errTrace = ex.getStackTrace();
		    for(int i=0;i<errTrace.length;i++) {
		    	log("\n "+errTrace[i], DEBUG_HIGH, CONCAT_TRACE);
		    }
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
	
		log("ViosUtils::setSANVolume()", DEBUG_LOW, ENTER_TRACE);
		SANVolume sv = null;
		
		try {
			String locationCode = (String) svolume.get("location_code");
			log("ViosUtils::setSANVolume() LOC_CODE : " + locationCode,
					DEBUG_LOW, CONCAT_TRACE);
			// An existing SAN volume with the same location code, for example one made on the
			// netboot path, is reused and updated.
			sv = findSANVolumeForVIOS(locationCode, store);
			if (sv == null)
				sv = new SANVolume(store);
			
			// An existing name is kept; only a nameless volume takes the disk name.
			if (sv.getPropValue_name() == null) {
				String disk = (String) svolume.get("disk_name");
				if (disk != null)
					sv.setPropValue_name(disk);
			}
			
			boolean isNewPV = false;
			// isNewPV records whether the PhysicalVolume must still be linked to the volume and
			// added to the server at the end.
			PhysicalVolume pv = findPhysicalVolume(sv);
			
			if (pv == null) {
				
				pv = new PhysicalVolume(store);
				isNewPV = true;
				
			}
			
			String disk = (String) svolume.get("disk_name");
			log("ViosUtils::setSANVolume() DISK : " + disk, DEBUG_LOW, CONCAT_TRACE);
			if (disk != null && disk.length() > 0)
				pv.setPropValue_name(disk);
			
			// SV size
			String size = (String) svolume.get("size");
			log("ViosUtils::setSANVolume() SV_SIZE : " + size, DEBUG_LOW, CONCAT_TRACE);
			// Size text goes through Integer.decode, so hex and leading-zero octal forms are
			// accepted.
			if (size != null && size.length() > 0)
				sv.setPropValue_size(Integer.decode(size));
	
			sv.setPropValue_size_metric("MB");

			// Volume
			String volume = (String) svolume.get("vol_name");
			log("ViosUtils::setSANVolume() VOL_NAME : " + volume, DEBUG_LOW, CONCAT_TRACE);
			if (volume != null && volume.length() > 0)
				sv.setPropValue_ieee_volume_name(volume);
	
			// Reserve Policy
			String policy = (String) svolume.get("reserve_policy");
			log("ViosUtils::setSANVolume() RESERVE_POLICY : " + policy,
					DEBUG_LOW, CONCAT_TRACE);
			// The reserve policy lives on a SANVolumeDriver: the first driver already referring to
			// the volume is reused, otherwise a new one is added to the server.
			if (policy != null && policy.length() > 0) {
			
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
					// "single_path" sets the reservation flag true and "no_reserve" false; other
					// policies leave it unchanged.
					if (policy.indexOf("single_path") >= 0) {
						
						san.setPropValue_reservation_policy(new Boolean(true));
											
					} else if (policy.indexOf("no_reserve") >= 0) {
						
						san.setPropValue_reservation_policy(new Boolean(false));
										
					}
				}
				
				if(san.getReference_SANVolume_SANVolume() == null){
					san.setReference_SANVolume_SANVolume(sv);
				}
				
			}

			// location code
			String loc_code = (String) svolume.get("location_code");
			log("ViosUtils::setSANVolume() LOC_CODE : " + loc_code,
					DEBUG_LOW, CONCAT_TRACE);
			if (loc_code != null && loc_code.length() > 0) {
				sv.setPropValue_location_code(loc_code);
				StringBuffer fcSlotBuff = new StringBuffer();
				List containedSlots = null;
				// Parts are read by position, for example
				// "U789D.001.ABC1234-P1-C2-T1-W5005076300C0ABCD-L1000000000000".
				String[] fcLoc = loc_code.split("-");
				if (fcLoc != null) {
					for (int a = 0; a < fcLoc.length; a++) {
						// Unit and backplane parts are gathered with dashes; when the third part
						// starts with C the buffer becomes "U789D.001.ABC1234-P1-C2", the drc of
						// the fibre channel slot.
						if (fcLoc[a].startsWith("C") && a == 2) {
							fcSlotBuff.append(fcLoc[a]);
							// Find the Slot For FibreAdapter.
							containedSlots = getAllSlotsOwnedByProfile(lp.getID());
							// The first child of the matching owned slot must be a FibreChannel
							// card; the volume refers to the card looked up again by its ID.
							for (int b = 0; b < containedSlots.size(); b++) {
								Reference ref = (Reference) containedSlots.get(b);
								Slot fcSlot = (Slot)ref.get_systemObject();
								log("ViosUtils::setSANVolume() fcSlot : "
										+ fcSlotBuff.toString()
										+ " slot : "
										+ fcSlot.getPropValue_drc_name(),
										DEBUG_LOW, CONCAT_TRACE);
								if (fcSlot.getPropValue_drc_name().equals(
												fcSlotBuff.toString())) {
									String fc_id = ((FibreChannel) fcSlot
											.getChildren().get(0)).getID();
									log("ViosUtils::setSANVolume() "
														+ "set card reference for san volume",
											DEBUG_LOW, CONCAT_TRACE);
									sv.setReference_FibreChannel(
											(FibreChannel) store
													.getSystemObject(fc_id), "FibreChannelCardRef");
								}

							}
						} else if (fcLoc[a].startsWith("W") && a == 4) {
							
							// The W part without its letter becomes the worldwide name, but only
							// when none is set yet.
							if(sv.getPropValue_worldwide_name() == null){
								log("ViosUtils::setSANVolume() set wwn for san volume",
										DEBUG_LOW, CONCAT_TRACE);
								sv.setPropValue_worldwide_name(fcLoc[a].substring(1));
							}
							
						} else if (fcLoc[a].startsWith("L") && a == 5) {
							log("ViosUtils::setSANVolume() set lun "
									+ "for san volume", DEBUG_LOW, CONCAT_TRACE);
							// The L part without its letter becomes the LUN; parsing stops here,
							// so later parts are ignored.
							sv.setPropValue_logical_unit_number(fcLoc[a]
									.substring(1));
							break;
						} else {
							// Parts that fit no case, such as the T port part, are appended but
							// used by nothing after the slot lookup.
							fcSlotBuff.append(fcLoc[a]);
							fcSlotBuff.append("-");
						} 							
				
					}
				}
			}
	
			// path name
			String path = (String) svolume.get("path");
			log("ViosUtils::setSANVolume() PATH : " + path, DEBUG_LOW, CONCAT_TRACE);
			if (path != null && path.length() > 0)
				sv.setPropValue_path_name(path);
	
			// Unique device id
			String uid = (String) svolume.get("udid");
			log("ViosUtils::setSANVolume() UDID : " + uid, DEBUG_LOW, CONCAT_TRACE);
			if (uid != null && uid.length() > 0)
				sv.setPropValue_unique_device_id(uid);
			
			// A newly created physical volume is linked to the SAN volume and added to the server
	if(isNewPV){
			// Only a PhysicalVolume created in this call is linked and added; a reused one keeps
			// its existing place.
			pv.setReference_SANVolume_AssociatedSANVolume(sv);
			pv.setPropValue_size(sv.getPropValue_size());
			pv.setPropValue_size_metric(sv.getPropValue_size_metric());
			srcServ.addChild_PhysicalVolume(pv);
		}
			
			log("ViosUtils::setSANVolume() sv : " + sv, DEBUG_LOW, EXIT_TRACE);

			return sv;
		
		} catch (Exception ex) {

		    log(
					"ViosUtils::setSANVolume() Exception Occured:"
							+ "Failed to create a Fibre Channel disk in the system plan.",
							DEBUG_HIGH, EXIT_TRACE);
		    StackTraceElement[] errTrace = ex.getStackTrace();
		    for(int i=0;i<errTrace.length;i++) {
		    	log("\n "+errTrace[i], DEBUG_HIGH, CONCAT_TRACE);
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
	
		log("ViosUtils::setStoragePool()", DEBUG_LOW, ENTER_TRACE);
	
		try {
		    
			// Pool and volume group are created against the store up front and both removed if any
			// listed volume cannot be found.
			StoragePool spool = new StoragePool(store);
	
			VolumeGroup vGroup = new VolumeGroup(store);
			
			String pName = ((Partition)lp.getParent()).getPropValue_name();
					
			// Default
			String defflag = (String) pool.get("default");
			if (defflag != null && defflag.length() > 0) {
				// The text "true" after trimming sets the default flag; any other non-empty text
				// stores false.
				boolean dflag = defflag.trim().equals("true");
				spool.setPropValue_default(new Boolean(dflag));
			}
			
			// Name
			String poolname = (String) pool.get("spname");
			if (poolname != null && poolname.length() > 0) {
				spool.setPropValue_name(poolname);
				vGroup.setPropValue_name(poolname);
		
			}
				
			// Size
			String size = (String) pool.get("size");
			// Size and metric go on the volume group, not the pool; the metric is always
			// DEFAULT_SIZE_METRIC because the parser overwrites it.
			if (size != null && size.length() > 0)
				vGroup.setPropValue_size(Integer.decode(size));

			// size metric
			String smetric = (String) pool.get("sizemetric");
			if (smetric != null && smetric.length() > 0)
				vGroup.setPropValue_size_metric(smetric);

			// PV Names
			String[] pv = (String[]) pool.get("pvnames");
			// Reset for each listed volume; it stays true when no PhysicalVolume in the store has
			// the name and belongs to this partition.
			boolean isDirtyVG = true;
			List storage = store.getSystemObjects(
					PhysicalVolume.CATEGORY, "PhysicalVolume");
			PhysicalVolume aPV = null;
			
			for (int i = 0; i < pv.length; i++) {		
	
				// Split with ;
				String pvtemp = pv[i].split(";")[0];
				// Each pvnames entry may carry a ";" suffix; only the text before it is the name,
				// so "hdisk2;xyz" is looked for as "hdisk2".
				isDirtyVG = true;
				for(int a=0;a<storage.size();a++){
					
					aPV = (PhysicalVolume)storage.get(a);
					
					// A name alone is not enough, since other VIOS partitions can use the same
					// name; the volume must belong to this partition.
					if(pvtemp.equals(aPV.getPropValue_name()) 
							&& getPartitionNameForPhysicalVolume(aPV).equals(pName)){
						
						vGroup.addReference_PhysicalVolume_AssociatedPhysicalVolume(aPV);
						isDirtyVG = false;
						break;
					}
					
				}
								
				if(isDirtyVG){
							
					// One missing volume drops the whole pool, since it cannot be described
					// correctly without it.
					store.removeSystemObject(spool.getID());
					store.removeSystemObject(vGroup.getID());
					log("ViosUtils::setStoragePool() " +
							"storage pool not added due to DLPARed disk : "
							+ pvtemp, DEBUG_HIGH, EXIT_TRACE);
					return null;
				}
				
			}
	
			// Find the Physical Disk which has the rootvg
			if (spool.getPropValue_name().trim().equals("rootvg") && aPV != null)
				srcServ.setReference_PhysicalVolume_InstalledOSPhysicalVolume(aPV);

			// The volume group is added to the server so setBackingDeviceMapping can find it by
			// pool name for logical volume backing devices.
			spool.setReference_VolumeGroup_AssociatedVolumeGroup(vGroup);
			
			srcServ.addChild_VolumeGroup(vGroup);
		
			log("ViosUtils::setStoragePool() "
					+ " vg : " + vGroup + " sp : " + spool,
					DEBUG_LOW, EXIT_TRACE);
	
			return spool;
	
		} catch (Exception ex) {

		    log(
					"ViosUtils::setStoragePool() Exception Occured:"
							 + "Failed to create Storage Pool in the system plan.",
							DEBUG_HIGH, EXIT_TRACE);
		    StackTraceElement[] errTrace = ex.getStackTrace();
		    for(int i=0;i<errTrace.length;i++) {
		    	log("\n "+errTrace[i], DEBUG_HIGH, CONCAT_TRACE);
		    }
			throw new PIHscClientException("8016",
					"PIHscCmdLineBundle",
					"COMMAND_LINE_ERROR",null);
		
		}

	}

	private BackingDevice setBackingDeviceMapping(DataStore ds,
			PartitionProfile profile, VIOServer vios, HashMap lineTokens)
			throws PIHscClientException {

		log("ViosUtils::setBackingDeviceMapping()", DEBUG_LOW, ENTER_TRACE);
		try {
			// Backing device and mapping are created against the store first and removed again on
			// each rejection below.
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

			// The server adapter named by ldc is matched against each virtual SCSI adapter of the
			// profile by turning its slot into a drc through the virtual lshwres listing, for
			// example slot 3 to "U9999.001.ABC1234-V1-C3".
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

			// No virtual SCSI adapter of the profile has that drc, so the mapping is dropped and
			// null is returned.
			if (matchfound == false) {
				log("ViosUtils::setBackingDeviceMapping() BD not added "
						+ "due to DLPARed virtual scsi adapter : "
						+ vscsiAdaptNameFromRMC, DEBUG_HIGH, EXIT_TRACE);
				ds.removeSystemObject(backingDevice.getID());
				ds.removeSystemObject(vscsiVolumeMapping.getID());
				return null;
			}

			String[] physicalPvNameFromRMC2 = (String[]) lineTokens.get("pvname");
			String spName = (String) lineTokens.get("spname");

			// Determine if the backing device is diskbased or voldbased.
			LogicalVolume volLogicalVolume = null;
			
			// An empty or missing pool name means the device is a whole physical volume; otherwise
			// it is a logical volume in that pool.
			if (spName == null || (spName.length() <= 0)) {

				// disk based backing device
				log("ViosUtils::setBackingDeviceMapping() disk based backing device",
						DEBUG_LOW, CONCAT_TRACE);

				String[] physicalPvNameFromRMC = (String[]) lineTokens
						.get("pvname");

				List physicalVolumes = ds.getSystemObjects(
						PhysicalVolume.CATEGORY, "PhysicalVolume");

				// Only the first listed volume is used, without its ";" suffix.
				String pvn = (physicalPvNameFromRMC[0].split(";"))[0];

				log("ViosUtils::setBackingDeviceMapping() pvn : " + pvn,
						DEBUG_LOW, CONCAT_TRACE);
				boolean matchFound = false;

				// Go through all the physical volumes and look "pvn".
				for (int z = 0; z < physicalVolumes.size(); z++) {
					// Get the physical volume.
					PhysicalVolume pv = (PhysicalVolume) physicalVolumes
							.get(z);
					
					// Get the name of the physical volume.
					String pvName = pv.getPropValue_name();

					log("ViosUtils::setBackingDeviceMapping() pvName : "
							+ pvName, DEBUG_LOW, CONCAT_TRACE);
					
					// Match the backingdevice "pvn" with the physical volume
					// and its partition name.
					if (pvn.equals(pvName)) {
						// The volume must belong to this partition, since different VIOS
						// partitions can use the same volume name.
						if (partitionName.equals(getPartitionNameForPhysicalVolume(pv))) {

							log("ViosUtils::setBackingDeviceMapping() "
									+ "disks matched for : "
									+ "partitionname : " + partitionName,
									DEBUG_LOW, CONCAT_TRACE);
							// established backingdevice to physicalvolume
							// linkage
							backingDevice
									.setReference_PhysicalVolume_PhysicalVolumeBackingDevice(pv);
							matchFound = true;

							// Devices backed by a SAN volume with an IEEE name are grouped under
							// that trimmed name, so two VIOS partitions mapping the same LUN end
							// up in one group of two for setRefRedundantBackingDevice.
							if (pv
									.getReference_SANVolume_AssociatedSANVolume() !=null){

								String ieee = pv
								.getReference_SANVolume_AssociatedSANVolume()
								.getPropValue_ieee_volume_name();
								log("ViosUtils::setBackingDeviceMapping() ieee : " + ieee,
										DEBUG_LOW, CONCAT_TRACE);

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

							break;
						}
					}
				}
				// No volume of this partition has the name, so the mapping is dropped and null is
				// returned.
				if (!matchFound) {
					log("ViosUtils::setBackingDeviceMapping() BD not added "
							+ "due to DLPARed disk : " + pvn,
							DEBUG_HIGH, EXIT_TRACE);
					ds.removeSystemObject(backingDevice.getID());
					ds.removeSystemObject(vscsiVolumeMapping.getID());
					return null;
				}
				backingDevice.setPropValue_name(pvn);
			} else {


				// volume based backing device
				String logicalVolumeName = (String) lineTokens.get("logical_volume_name");

				if (logicalVolumeName != null && logicalVolumeName.length() > 0) {

					// A logical volume is only built when ldc gives its name; size comes through
					// Integer.decode and the metric falls back to DEFAULT_SIZE_METRIC.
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
					// The volume group must already be a child of the server, which setStoragePool
					// ensures because storage pools are handled earlier; a pool name of one
					// character skips this check.
					boolean matchFound = false;
					List volumeGroups = vios.getChildren_VolumeGroup();
					VolumeGroup vgVolumeGroup;
					for (int z = 0; z < volumeGroups.size(); z++) {

						vgVolumeGroup = (VolumeGroup) volumeGroups.get(z);

						if (vgVolumeGroup.getPropValue_name().equals(spName)) {

							vgVolumeGroup
									.addChild_LogicalVolume(volLogicalVolume);
							matchFound = true;
						}
					}

					// Without the pool's volume group the logical volume cannot be placed, so all
					// three new objects are removed.
					if (!matchFound) {
						log("ViosUtils::setBackingDeviceMapping() "
										+ "BD not added because \t"
										+ "unable to find the folowing storage pool in datastore : "
										+ spName, DEBUG_HIGH, EXIT_TRACE);
						ds.removeSystemObject(backingDevice.getID());
						ds.removeSystemObject(volLogicalVolume.getID());
						ds.removeSystemObject(vscsiVolumeMapping.getID());
						return null;

					}
				}

				backingDevice
						.setReference_LogicalVolume_LogicalVolumeBackingDevice(volLogicalVolume);
			}

			// The mapping joins the backing device to the server adapter and becomes a child of
			// the server; setVIODevices adds the returned device itself.
			vscsiVolumeMapping
					.setReference_BackingDevice_MappedBackingDevice(backingDevice);

			vios.addChild_vSCSIVolumeMapping(vscsiVolumeMapping);

			log("ViosUtils::setBackingDeviceMapping() "
					+ " bd : " + backingDevice + " vSCSIvm : " + vscsiVolumeMapping,
					DEBUG_LOW, CONCAT_TRACE);
			
			log("ViosUtils::setBackingDeviceMapping()", DEBUG_LOW, EXIT_TRACE);
			return backingDevice;

		} catch (Exception e) {
			log("ViosUtils::setBackingDeviceMapping() "
							+ "Exception Occured:Failed to create Virtual SCSI "
							+ "Target Device in the system plan.",
					DEBUG_HIGH, EXIT_TRACE);
			
			StackTraceElement[] stElts = e.getStackTrace();

			// Log it.
			for (int y=0; y<stElts.length; y++)
				log("\n "+stElts[y], DEBUG_HIGH, CONCAT_TRACE);

			// Throw a new PIHscClientException. 
			throw new PIHscClientException("8016", 
					"PIHscCmdLineBundle", 
					"COMMAND_LINE_ERROR",
					null);		
		

		}
	}
	
	/**
	 * Finds the partition owning a PhysicalVolume: its parent VIOServer, the first VIO server
	 * profile referring to that server, then the profile's partition name. Returns null when there
	 * is no parent or no reference list.
	 */
	private String getPartitionNameForPhysicalVolume(PhysicalVolume pv) {
		log("ViosUtils::getPartitionNameForBackingDevice()", DEBUG_LOW,
				ENTER_TRACE);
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
									+ partitionName, DEBUG_LOW,
							EXIT_TRACE);
					return partitionName;
				}
			}
		}
		log("ViosUtils::getPartitionNameForBackingDevice() returning null",
				DEBUG_LOW, EXIT_TRACE);
		return null;
	}

	/**
	 * Returns the drc_name column of the lshwres row whose partition name equals lparname and
	 * whose first column equals vioSlotNo, or null. The output is cached per system and partition,
	 * and adapter type 1 reads the physical listing while all others read the virtual one.
	 */
	public static String getDrc_Name(String vioSlotNo, int adaptertype,
			String managedsystemname, String lparname) {
		log("ViosUtils::getDrc_Name()"+"  slotno : "+vioSlotNo+" adaptertype : "+adaptertype+
				" managedsystem : "+managedsystemname+" partitionname : "
 + lparname, DEBUG_LOW, ENTER_TRACE);
		
		// The slot text is upper-cased before comparison, and text with "." or "-" is refused, so
		// a location code never reaches the virtual slot match.
		vioSlotNo = vioSlotNo.toUpperCase();
		if (vioSlotNo.indexOf(".") != -1 ||vioSlotNo.indexOf("-") != -1) {
			log("ViosUtils::getDrc_Name() invalid format for slot number.", DEBUG_LOW,
					EXIT_TRACE);
            return null;
		}

		String drcname = null;

		String[] cmd = new String[3];
		String clioutput = null;

		// Escape characters that the shell expands inside double quotes.
		String escapedSystemName = managedsystemname == null ? null
				: managedsystemname.replaceAll("([\"\\\\$`])", "\\\\$1");

		if (adaptertype == 1) {
			log("ViosUtils::getDrc_Name() physical ethernet",
					DEBUG_LOW, CONCAT_TRACE);

			// The key is system plus partition name, though the output covers the whole system; a
			// non-null cached value skips the command.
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
				// The result is cached even when it is null, which still counts as a miss next
				// time.
				drcnamecachemapphysical.put(managedsystemname+lparname, clioutput);
			}

		} else {
			log("ViosUtils::getDrc_Name() virtual adapter",
					DEBUG_LOW, CONCAT_TRACE);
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
			// Each line should be "slot,partition,id,drc", for example
			// "11,vios1,1,U9999.001.ABC1234-V1-C11" for slot 11.
			String[] firstpassparsedstringarray = clioutput.split("\n");

			if (firstpassparsedstringarray == null) {
				log("ViosUtils::getDrc_Name() failed to get drc"+
						" : "+"firstpassparsedstringarray : "+
						firstpassparsedstringarray,
						DEBUG_LOW, EXIT_TRACE);
				return null;

			}

			for (int j = 0; j < firstpassparsedstringarray.length; j++) {
				String[] secondpassparsedstringarray = firstpassparsedstringarray[j]
						.trim().split(",");

				// Any line without exactly four fields ends the whole lookup with null instead of
				// being skipped, so a partition name containing a comma breaks the listing for
				// every slot.
				if (secondpassparsedstringarray == null
						|| (secondpassparsedstringarray.length != 4)) {
					log("ViosUtils::getDrc_Name() failed to get drc : secondpassparsedstringarray",
							DEBUG_LOW, EXIT_TRACE);
					return null;

				}

				// The partition name is compared first, then the slot; the first matching row
				// wins.
				if ((secondpassparsedstringarray[1].trim()).equals(lparname) &&
						(secondpassparsedstringarray[0].trim())
						.equals(vioSlotNo)) {

					drcname = secondpassparsedstringarray[3]
							.trim();

					log("ViosUtils::getDrc_Name() drcName  : "+drcname,
							DEBUG_LOW, EXIT_TRACE);

					return drcname;
				}

			}

		} else {
			log("ViosUtils::getDrc_Name() failed to get drc"+
					" : clioutput : "+clioutput, DEBUG_LOW, 
					EXIT_TRACE);


			return null;
		}

		log("ViosUtils::getDrc_Name() No matching slot found ", DEBUG_LOW, EXIT_TRACE);

		return null;

	}

	/**
	 * Runs "ldc -query -dev all" in the partition (the first argument is passed as the viosvrcmd
	 * system) and returns nine groups in a fixed order, or null when the query or its return code
	 * fails.
	 */
	public Vector getALLVIOServerInventory(String vioServerName,
			String lparname) {
		log("ViosUtils::getALLVIOServerInventory()", DEBUG_LOW, ENTER_TRACE);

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
					DEBUG_LOW, EXIT_TRACE);
			return null;
		}

		// Parse the output of the ldc -query -dev all command

		String[] firstpassparsedstringarray = null;
		String[] secondpassparsedstringarray = null;
		firstpassparsedstringarray = ldcoutput.split("\\n");

		String rc = (firstpassparsedstringarray[0].split(":"))[0];
		rc = rc.trim();
		if (!rc.equals("0")) {

			log("ViosUtils::getALLVIOServerInventory() "
							+ "'ldc -query -dev all' returned with error... ",
					DEBUG_LOW, EXIT_TRACE);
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

			// A limit of 20 keeps empty fields, so positions stay fixed even when values are
			// blank; the twentieth field would hold the rest of the line.
			secondpassparsedstringarray = (firstpassparsedstringarray[i])
					.split(":", 20);

			// Record types are compared without regard to case; lines of any other type are
			// ignored.
			token = secondpassparsedstringarray[0];

			if (token.compareToIgnoreCase("sea") == 0) {
				log("ViosUtils::getALLVIOServerInventory() "
						+ "Ready to process SEA", DEBUG_LOW, CONCAT_TRACE);
				HashMap map = new HashMap();

				for (int k = 0; k < ViosUtils.LDC_SEA_KEYS.length; k++) {

					// Field 1 is the SEA name, and field 2 is classed as a physical location when
					// it has "." or "-" after its first character, else as an etherchannel name,
					// for example "ent4".
					if (k == 0) {
						map.put("seaname",
								secondpassparsedstringarray[k + 1]);
					} else if (k == 1) {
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
						// Skips index 2 so the next keys read fields 3 onward by their own index:
						// 3 default adapter, 4 control channel, 5 virtual adapters, 6 to 14 the
						// remaining settings. A sea line therefore needs at least fifteen fields.
						k = k + 1;
					} else if (k == 5) {
						// Field 5 holds the virtual adapter drcs separated by commas and is stored
						// as an array.
						map.put("virtualethernetadapters",
								(secondpassparsedstringarray[k]).split(","));
					} else {
						map.put(ViosUtils.LDC_SEA_KEYS[k],
								secondpassparsedstringarray[k]);
					}
				}
				sea.add(map);

				log("ViosUtils::getALLVIOServerInventory() "
						+ "Successfully processed SEA", DEBUG_LOW, CONCAT_TRACE);

			}

			if (token.compareToIgnoreCase("ethch") == 0) {
				log("ViosUtils::getALLVIOServerInventory() "
						+ "Ready to process EtherChannel", DEBUG_LOW, CONCAT_TRACE);
				HashMap map = new HashMap();

				for (int k = 0; k < ViosUtils.LDC_ETHCH_KEYS.length; k++) {

					// ethch fields 1 to 12 map to the keys in order; field 2 becomes an array of
					// adapter locations.
					if (k == 1) {
						map.put("physicalethernetadapters",
								(secondpassparsedstringarray[k + 1]).split(","));
					} else {

						map.put(ViosUtils.LDC_ETHCH_KEYS[k],
								secondpassparsedstringarray[k + 1]);
					}
				}
				ethch.add(map);

				log("ViosUtils::getALLVIOServerInventory() "
						+ "Successfully processed EtherChannel", DEBUG_LOW, CONCAT_TRACE);
			}
			if (token.compareToIgnoreCase("fcd") == 0) {
				log("ViosUtils::getALLVIOServerInventory() "
						+ "Ready to process SAN Volume", DEBUG_LOW, CONCAT_TRACE);
				HashMap map = new HashMap();

				// fcd fields 1 to 5 map directly; a shorter line throws, and setOSVIOS turns that
				// into COMMAND_LINE_ERROR.
				for (int k = 0; k < ViosUtils.LDC_FC_KEYS.length; k++) {
					map.put(ViosUtils.LDC_FC_KEYS[k],
							secondpassparsedstringarray[k + 1]);

				}
				sanvolumes.add(map);

				log("ViosUtils::getALLVIOServerInventory() "
						+ "Successfully processed SAN Volume", DEBUG_LOW, CONCAT_TRACE);

			}

			if (token.compareToIgnoreCase("sp") == 0) {
				log("ViosUtils::getALLVIOServerInventory() "
						+ "Ready to process Storage Pool", DEBUG_LOW, CONCAT_TRACE);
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
				// The metric from the record is replaced, so every pool size is taken as
				// DEFAULT_SIZE_METRIC.
				map.put("sizemetric", ViosUtils.DEFAULT_SIZE_METRIC);
				vgSp.add(map);

				log("ViosUtils::getALLVIOServerInventory() "
						+ "Successfully processed Storage Pool", DEBUG_LOW, CONCAT_TRACE);

			}

			if (token.compareToIgnoreCase("bd") == 0) {
				log("ViosUtils::getALLVIOServerInventory() "
						+ "Ready to process Backing Device", DEBUG_LOW, CONCAT_TRACE);
				HashMap map = new HashMap();

				for (int k = 0; k < ViosUtils.LDC_BD_KEYS.length; k++) {
					if (k == 2) {

						// Field 3 holds the backing physical volumes separated by commas and is
						// stored as an array.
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
						DEBUG_LOW, CONCAT_TRACE);
			}

			if (token.compareToIgnoreCase("HDD") == 0) {
				log("ViosUtils::getALLVIOServerInventory() "
						+ "Ready to process Disk", DEBUG_LOW, CONCAT_TRACE);
				HashMap map = new HashMap();

				// Only the fields after the record type hold values.
				int len = ViosUtils.LDC_HDD_KEYS.length;
				// HDD lines may be short; only the fields present are stored, so
				// "HDD:hdisk0:U78A0.001.ABC1234-P2-D3:70006" leaves parentdrc unset and
				// findAndUpdateDisk gets a null parent.
				if (secondpassparsedstringarray.length - 1 < len) {
					len = secondpassparsedstringarray.length - 1;
				}

				for (int k = 0; k < len; k++) {
					map.put(ViosUtils.LDC_HDD_KEYS[k],
							secondpassparsedstringarray[k + 1]);
				}
				disks.add(map);

				log("ViosUtils::getALLVIOServerInventory() "
						+ "Successfully processed Disk", DEBUG_LOW, CONCAT_TRACE);
			}

			if (token.compareToIgnoreCase("ETHSLOT") == 0) {
				log("ViosUtils::getALLVIOServerInventory() "
						+ "Ready to process Ethernet Slot", DEBUG_LOW, CONCAT_TRACE);
				HashMap map = new HashMap();

				// ETHSLOT fields 1 and 2 become the port location and its parent.
				for (int k = 0; k < ViosUtils.LDC_ETHERNET_KEYS.length; k++) {
					map.put(ViosUtils.LDC_ETHERNET_KEYS[k],
							secondpassparsedstringarray[k + 1]);
				}
				ethslot.add(map);
				log("ViosUtils::getALLVIOServerInventory() "
						+ "Successfully processed Ethernet Slot",
						DEBUG_LOW, CONCAT_TRACE);
			}

			if (token.compareToIgnoreCase("FSCSI") == 0) {
				log("ViosUtils::getALLVIOServerInventory() "
						+ "Ready to process Fibre Channel", DEBUG_LOW, CONCAT_TRACE);
				HashMap map = new HashMap();

				// FSCSI fields 1 to 4 map in order: adapter name, physical location, error
				// recovery and dynamic tracking.
				for (int k = 0; k < ViosUtils.LDC_FSCSI_KEYS.length; k++) {
					map.put(ViosUtils.LDC_FSCSI_KEYS[k],
							secondpassparsedstringarray[k + 1]);
				}
				fcs.add(map);
				log("ViosUtils::getALLVIOServerInventory() "
						+ "Successfully processed Fibre Channel",DEBUG_LOW, CONCAT_TRACE);
			}

			if (token.compareToIgnoreCase("LEVEL") == 0) {
				log("ViosUtils::getALLVIOServerInventory() "
						+ "Ready to process Level", DEBUG_LOW, CONCAT_TRACE);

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
						+ "Successfully processed Level", DEBUG_LOW, CONCAT_TRACE);
			}

		}

		// The add order fixes the indexes that setOSVIOS and setVIODevices read, so it must not
		// change.
		iteminventory.add(ethch);
		iteminventory.add(sea);
		iteminventory.add(sanvolumes);
		iteminventory.add(vgSp);
		iteminventory.add(disks);
		iteminventory.add(levelsve);
		iteminventory.add(backingDevices);
		iteminventory.add(ethslot);
		iteminventory.add(fcs);
		log("ViosUtils::getALLVIOServerInventory()", DEBUG_LOW, EXIT_TRACE);

		return iteminventory;
	}

	/**
	 * <p>
	 * This class provides a set of utility methods for the VIOS operations..
	 * </p>
	 */
	private String runVIOSQuery(String system, String partitionname, String cli) {
		// Runs a command inside the partition through viosvrcmd and returns what it printed, or
		// null on a non-zero return code.
		log("ViosUtils::runVIOSQuery()", DEBUG_LOW, ENTER_TRACE);
		int retcode;
        PrintStream ps;
        // The print stream writes into this buffer, so the router's output can be returned as one
        // string.
        ByteArrayOutputStream cliqueryout = new ByteArrayOutputStream();
        ps = new PrintStream(cliqueryout,true);
        boolean UseVservrCmdShell;
        // Passed to the router unchanged; false is the only value this class uses.
        UseVservrCmdShell = false;
        ViosUtils.log("ViosUtils::runVIOSQuery() cli : " + cli, DEBUG_LOW, CONCAT_TRACE);
        retcode = executeVIOSCLI(cecClient,system,partitionname,cli,ps,UseVservrCmdShell);
        if(retcode != 0) {
        	ViosUtils.log("ViosUtils::runVIOSQuery() error : NON ZERO", DEBUG_HIGH, EXIT_TRACE);
        	return null;
        }
        // On a non-zero code the method returns before this close and drops the captured output.
        ps.close();
        String output = new String(cliqueryout.toString());
        ViosUtils.log("ViosUtils::runVIOSQuery() cliqueryout : " + output, DEBUG_LOW, EXIT_TRACE);
        return output;
    }
	
	/**
	 * <p> Returns all slots (required and desired) assigned to a profile </p>
	 * 
	 * @param profile system object of profile whose slots are required
	 * @param ds datastore
	 * @return List slots assigned to this profile, or null if there are none
	 */
	public static List getAllSlotsAssignedByProfile(String profile, DataStore ds) throws PIHscClientException {
		// Unlike getAllSlotsOwnedByProfile this returns null instead of an empty list, ignores the
		// all-resources flag, and logs failures instead of throwing them.
		log("ViosUtils::getAllSlotsAssignedByProfile()", DEBUG_LOW, ENTER_TRACE);
		List probable_slots = null;
		List required_slots, desired_slots;
		PartitionProfile cpp;
		try {
			cpp = (PartitionProfile) ds.getSystemObject(profile);
			if (cpp == null) {
				log("ViosUtils::getAllSlotsAssignedByProfile() profile system object got is null",DEBUG_HIGH,EXIT_TRACE);
				return null;
			}
			required_slots = cpp.getReferences_Slot_required();
			desired_slots = cpp.getReferences_Slot_desired();
			
			// Desired references are appended to the list object returned for the required ones,
			// and that same list is returned.
			if(required_slots != null) {
				probable_slots = required_slots;
				if (desired_slots != null) {
					probable_slots.addAll(desired_slots);
				}
			} else {
				probable_slots = desired_slots;
			}
			
			// null when the profile has neither required nor desired references.
			if (probable_slots == null) {
				log("ViosUtils::getAllSlotsAssignedByProfile() Profile does not own required or desired slots:",DEBUG_HIGH,EXIT_TRACE);
				return null;
			}
		} catch (Exception e) {
			log("ViosUtils::getAllSlotsOwnedByProfile() Exception Occured:" + e.getMessage(), DEBUG_HIGH, CONCAT_TRACE);
			StackTraceElement trace[] = e.getStackTrace();
           	for (int i = 0; i < trace.length; i++) {
           		log("\n " + trace[i] , DEBUG_HIGH, CONCAT_TRACE);
           	}
			log("ViosUtils::getAllSlotsOwnedByProfile()",DEBUG_LOW,EXIT_TRACE);
			return null;
		}
		log("ViosUtils::getAllSlotsAssignedByProfile()",DEBUG_LOW,EXIT_TRACE);	
		return probable_slots;
	}
	
	/**
	 * Builds the viosvrcmd argument array -m system -p partition -c command and runs it through
	 * the command router; each value is a separate element, so no shell quoting is applied here.
	 */
	private static int executeVIOSCLI( PIHSCCECClient client, String system,
			String partitionName, String cliCmd, PrintStream ps,
			boolean UseVservrCmdShell ) {
		ViosUtils.log("ViosUtils::executeVIOSCLI()", DEBUG_LOW, ENTER_TRACE);
		int retCode = 0;
		String[] programArgs = new String[7];
		programArgs[0] = "viosvrcmd";
		programArgs[1] = "-m";
		programArgs[2] = system;
		programArgs[3] = "-p";
		programArgs[4] = partitionName;
		programArgs[5] = "-c";
		programArgs[6] = cliCmd;

		// The router's return code is passed back as is; zero means success to runVIOSQuery.
		retCode = PIVirtualIOServerCommand.callCommandFromRouter(client, programArgs,
				ps, UseVservrCmdShell);
		ViosUtils.log("ViosUtils::executeVIOSCLI(): Return code after executing VIOSCLI : " + retCode, DEBUG_LOW, EXIT_TRACE);
		ViosUtils.log("ViosUtils::executeVIOSCLI()", DEBUG_LOW, EXIT_TRACE);
		return retCode;
	}
	
	/* Routine to TRACE any messages */	
	private static void log(String message, int level ,int op )
	{
		// Tracing must never break inventory collection, so any exception from SystemUtilities is
		// swallowed.
		try
		{	
			SystemUtilities.TraceLVL lv = null;
			SystemUtilities.TraceOP operation=null;
			switch(level)
			{
				case DEBUG_LOW : lv = SystemUtilities.TraceLVL.LOW;  break;
				case DEBUG_MED : lv = SystemUtilities.TraceLVL.MED;  break;
				case DEBUG_HIGH : lv = SystemUtilities.TraceLVL.HIGH; break;		
				case DEBUG_HIGH1 : lv = SystemUtilities.TraceLVL.HIGH1;break;
				case DEBUG_NOT : lv = SystemUtilities.TraceLVL.NOT; break;
				// Level codes other than the five constants leave the level null, and it is passed
				// on as null.
				default :;
			}
			switch(op)
			{
				case ENTER_TRACE : operation = SystemUtilities.TraceOP.ENTER;  break;
				case EXIT_TRACE : operation = SystemUtilities.TraceOP.EXIT;  break;
				case CONCAT_TRACE : operation = SystemUtilities.TraceOP.CONCAT; break;
				
				// DONT_TRACE has no break, but the default branch does nothing, so the value set
				// stays in place.
				case DONT_TRACE : operation = SystemUtilities.TraceOP.DONT;
				default :;
			}
			SystemUtilities.dbg(message,lv,operation,true);
		} catch(Exception e){}		
	}
	
	/* Checks whether the VIOS partition has an active RMC connection.
	 */	
	private boolean getVIOSRMCStatus(VIOServerPartitionProfile VIOS, String PartID) throws PIHscClientException {
		// Reports whether lspartition lists the partition ID with Active:<1>; any failure,
		// including a missing command, yields false so the caller's retry loop keeps going.
		log("ViosUtils::getVIOSRMCStatus()",DEBUG_LOW,ENTER_TRACE);
		
		// Markers in lspartition output: the partition ID follows "Partition:<" up to the next
		// "*", and the RMC state is the single character after "Active:<".
		String partitionMarker = "Partition:<";
		String activeMarker = "Active:<";
		String lspartitionPrefix = "/opt/hsc/bin/lspartition -dlpar -c ";
		
		VIOServerPartition VIOSPart;
				
		com.ibm.p2v.viewer.csdmlbeans.system.System MSSystem;
		
		String MTM_MS = null;
			
		String lspartitionCommand = new String();
		
		String lspartitionOutput = new String();	
		String status = null;	
		boolean partitionFound = false;	
			
		/* Obtain the Partition Object on Which the VIOS Profile is found.
		 * Parent of the VIOS Profile is the VIOSPartition upon which the 
		 * profile exists.
		 */ 
		try {
			VIOSPart = (VIOServerPartition) VIOS.getParent();
			
			/* Obtain the Managed System details.
			 * Parent of the VIOS partition is the physical entity System.
			 */ 
			if (VIOSPart != null) {
				MSSystem = (com.ibm.p2v.viewer.csdmlbeans.system.System) VIOSPart.getParent();
			
				/* Obtain the Machine Type and Model information
				 * from the Description field of the Physical Entity system.
				 */ 
				if (MSSystem != null) {
				
					List propList = MSSystem.getPropValues_description();
					if (propList != null) {
						String unitDescription = (String) propList.get(0);
						ViosUtils.log("ViosUtils::getVIOSRMCStatus() unitDescription : " + unitDescription, DEBUG_LOW, CONCAT_TRACE);
						// The system's first description is used as the lspartition argument with
						// each "*" replaced by "_", for example "XXXX-YYY*SERIAL" becomes
						// "XXXX-YYY_SERIAL"; it is appended to the command without quoting.
						MTM_MS = unitDescription.replace('*', '_');
					} 
					ViosUtils.log("ViosUtils::getVIOSRMCStatus() MTM_MS : " + MTM_MS , DEBUG_LOW, CONCAT_TRACE);
				}
			}
		
			
			/*********************************
			 * lspartition -dlpar -c Partition:<2*MTM*Sno>
			 * Active:<0> Has RMC connection: No
			 */ 
			lspartitionCommand = lspartitionPrefix + MTM_MS;
			ViosUtils.log("ViosUtils::getVIOSRMCStatus() lspartitionCommand : " + lspartitionCommand, DEBUG_HIGH, CONCAT_TRACE);
		
			String[] lspartition = { "/bin/sh", "-c", lspartitionCommand };			
						
			lspartitionOutput = executeCLI(lspartition);
			if(lspartitionOutput != null){		
				ViosUtils.log("ViosUtils::getVIOSRMCStatus() partID : " + PartID , DEBUG_LOW, CONCAT_TRACE);	
				int neededStringIndex = -1;
				int start = 0;
				do {
					// Each pass looks for the next "Partition:<" after the last position read, so
					// every partition entry is checked in turn.
					neededStringIndex = lspartitionOutput.indexOf(partitionMarker,start);				
					if (neededStringIndex != -1) {
						ViosUtils.log("ViosUtils::getVIOSRMCStatus() A neededStringIndex : " + neededStringIndex , DEBUG_LOW, CONCAT_TRACE);
						start = neededStringIndex + partitionMarker.length();	
						neededStringIndex = lspartitionOutput.indexOf('*',start);
						if (neededStringIndex != -1) {
							ViosUtils.log("ViosUtils::getVIOSRMCStatus() B neededStringIndex : " + neededStringIndex , DEBUG_LOW, CONCAT_TRACE);
							// For a fragment "Partition:<2*MTM*Sno> Active:<0>" the ID read is
							// "2", matching a PartID of "2".
							String partitionID = lspartitionOutput.substring(start,neededStringIndex);
							ViosUtils.log("ViosUtils::getVIOSRMCStatus() partitionID: " + partitionID, DEBUG_LOW, CONCAT_TRACE);
							start = neededStringIndex;
							if (PartID.equals(partitionID)) {		
							
								neededStringIndex = lspartitionOutput.indexOf(activeMarker,start);
								if (neededStringIndex != -1) {
									ViosUtils.log("ViosUtils::getVIOSRMCStatus() C neededStringIndex : " + neededStringIndex , DEBUG_LOW, CONCAT_TRACE);
									start = neededStringIndex + activeMarker.length();						
									// Only one character is read, so "Active:<0>" gives 0 and the
									// result is false; a non-digit throws and yields false.
									status = lspartitionOutput.substring(start,start+1);	
									ViosUtils.log("ViosUtils::getVIOSRMCStatus() status: " + status, DEBUG_LOW, CONCAT_TRACE);	
									int pos = Integer.parseInt(status);
									start = start++;
									if (pos == 1) {
										partitionFound = true;	
									}
									// The search ends at the first entry with the matching ID,
									// whatever its state.
									break;
								}
							}
						}
					}
				} while (neededStringIndex != -1);
			} else {
				ViosUtils.log("ViosUtils::getVIOSRMCStatus() lspartitionCommand failed..",DEBUG_HIGH,EXIT_TRACE);			
			}
		}catch (Exception e) {
			ViosUtils.log("ViosUtils::getVIOSRMCStatus() Exception Occured: lspartition failed",DEBUG_HIGH,EXIT_TRACE);
			StackTraceElement trace[] = e.getStackTrace();
           	for (int i = 0; i < trace.length; i++) {
           		log("\n " + trace[i] , DEBUG_HIGH, CONCAT_TRACE);
           	}
			
		}
			
		ViosUtils.log("ViosUtils::getVIOSRMCStatus() rmcActive : " + partitionFound, DEBUG_LOW, EXIT_TRACE);			
		return partitionFound;
	}
		
	/*
	 * Checks the VIOS partitions of the managed system and returns a comma separated list of those
	 * that are running with a profile other than their default profile, or null if there are none.
	 */ 
	public static String checkDefaultProfileActivation(String managedSystem) {
	
		// Lists VIOS partitions that are running with a profile other than their default one.
		// Returns null when there are none, and also when lssyscfg fails or a status lookup
		// throws, so callers cannot tell a failed check from a clean one.
		log("ViosUtils::checkDefaultProfileActivation()", DEBUG_LOW, ENTER_TRACE);
		
		StringTokenizer tokens = null;
		String[] token = null;
		String mappingString = null;
		int numTokens = 0;
		// the managed system name is single-quoted so the shell takes it literally
		String quotedSystem = "'" + String.valueOf(managedSystem).replace("'", "'\\''") + "'";
		// Asks for current profile, default profile, environment and name per partition, with the
		// system name single-quoted so the shell reads it literally.
		String lssyscfgString = new StringBuilder().append("lssyscfg -r ").append(" lpar").append(" -m ").append(quotedSystem)
                .append(" -F curr_profile,default_profile,lpar_env,name").toString();
		    
		log("ViosUtils::checkDefaultProfileActivation() lssyscfgCommand : " + lssyscfgString, DEBUG_HIGH, CONCAT_TRACE);
		String[] lssyscfgCommand = {"/bin/sh", "-c", lssyscfgString};
		mappingString = executeCLI(lssyscfgCommand);
		
		if (mappingString == null) {
			log("ViosUtils::checkDefaultProfileActivation() lssyscfg execution failed", DEBUG_HIGH, EXIT_TRACE);
			return null;
		}
		
		StringBuffer defaultProfileMismatch = new StringBuffer();
       	tokens=new StringTokenizer(mappingString,"\n");	
       	while(tokens.hasMoreTokens()){        				
       		String tk = tokens.nextToken();   
       		// A line starting with a comma has no current profile, as for a partition never
       		// activated, and is skipped.
       		if (tk.startsWith(",")) {
       			continue;
       		}
       		
       		token=tk.split(",");
       		numTokens = token.length;
       		
       		// Lines without exactly four comma fields, such as a name containing a comma, are
       		// logged and skipped.
       		if(numTokens != 4) {
       			log("ViosUtils::checkDefaultProfileActivation() Error processing the following token" + tk, DEBUG_HIGH, CONCAT_TRACE);
       			continue;
       		} else {
       			int status = 0;
       			// Only partitions whose environment is vioserver are checked; other partition
       			// types can run any profile.
       			if (token[2].equals("vioserver")) {
	       			try {
		       			// A status lookup error returns null at once, so the remaining partitions
		       			// are not checked.
		       			status = PISystemPlanUtils.getPartitionStatus(managedSystem, token[3]);
		       			log("ViosUtils::checkDefaultProfileActivation() Activation State for " + token[3] + " : " + status, DEBUG_LOW, CONCAT_TRACE);
	       			} catch(PIHscClientException pe) {
	       				log("ViosUtils::checkDefaultProfileActivation() : Exception occurred" + pe.getMessage(), DEBUG_HIGH, EXIT_TRACE);
	       				return null;
	       			}
	       			
       				// status 1: partition is running
       				if((status == 1) && (!token[0].equals(token[1]))) {
       					log("ViosUtils::checkDefaultProfileActivation() Active profile for the following VIOS Partition is NOT its Default Profile : " + token[3], DEBUG_HIGH, EXIT_TRACE);
       					// Each mismatch appends "name, "; for "prof2,default,vioserver,vios1" with
       					// status 1 the result is "vios1, ", trailing separator included.
       					defaultProfileMismatch.append(token[3] + "," + " ");
       				}
       			}
       		}
       	}
       		
		log("ViosUtils::checkDefaultProfileActivation()", DEBUG_LOW, EXIT_TRACE);
		
		// An empty buffer returns null, which getVIOSUpdates reads as all default profiles active.
		if(defaultProfileMismatch.length() > 0) {
			return defaultProfileMismatch.toString();
		} else {
			return null;
		}
	}
}
