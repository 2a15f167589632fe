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

/**
 * Gathers VIOS partition data for one managed system from a DataStore through a CEC client. The
 * static drc-name caches are replaced on every construction, so every instance works against fresh
 * caches shared by all instances.
 */
public final class ViosUtils
{

	// Resource bundle

	private static final String	CMD_LINE_BUNDLE						  = "PIHscCmdLineBundle";

	private static final String	HMC_CLI_PATH						= "/usr/hmcrbin/";
	private static final String	LPAR_NETBOOT						  = "lpar_netboot -M -n -f -A --disk -i -t ent -c ";
	private static final String	VIOS_LICENSE_ACCEPT					= "license -accept";
	private static final String	NEW_LINE							= "\n";
	private static final String	SPACE								= " ";
	private static final String	NEW_LINE_SEPARATOR					= "\\n";
	private static final String	LPAR_NETBOOT_HEADER_ID				= "#";
	private static final String	LPAR_NETBOOT_DELIMETER				= ":";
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
	private static final String	OWN									= "OWN";
	private static final String	WORLD_WIDE_NAME						= "W";
	private static final String	LUN_ID								  = "L";

	private static final String	VIO_SERVER							  = "vioserver";
	/**
	 * These key tables and defaults are static but not final, so any code in this class that
	 * reassigns them changes them for every instance.
	 */
	private static String										DEFAULT_SIZE_METRIC   = "MB";
	private static String										LEVEL_KEY			 = "level";
	private static String										LDC_HDD_KEYS[]		= new String[]
																				  { "diskname", "drcname", "size", "parentdrc" };
	private static final String									LDW_QUERY_ALL	   = "ldc -query -dev all";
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
	private static final String									FIBRE_CHANNEL_CARD   = "FSCSI";

	/**
	 * DISK, SV_SIZE and VOL_NAME hold "disk_name", "size" and "vol_name". SV_SIZE, SP_SIZE and
	 * VTD_SIZE are all the same string "size", so maps keyed by them would collide.
	 */
	private static String										LDC_FC_KEYS[]		= new String[]
																				  { DISK, SV_SIZE, VOL_NAME, RESERVE_POLICY, LOC_CODE };

	private static String										LDC_SEA_KEYS[]	   = new String[]
																					{ SEA_NAME, PHY_ETH_ADPT, ETHCH_NAME, DEFAULT_ADPT, CTLCHN_ADPT, VIR_ETH_ADPT,
																					  HA_MODE, NET_ADDR, PVID, THREAD, NET_MASK, IP_ADDR, NAM_SVR, NSVR_DOMAIN, DEF_GATWAY };
	private static String										LDC_ETHCH_KEYS[]	 = new String[]
																					{ ETH_NAME, ETHCH_ADPT, BACK_ADPT, ALT_ADDR, AUTO_REC, HASH_MOD, MODE, NET_ADDR,
																					  NUM_RETRY, RETRY_TIME, USE_ALT_ADDR, USE_JUMBO_FR };
	private static String										LDC_SP_KEYS[]		 = new String[]
																					{ SP_NAME, PV_NAMES, SP_SIZE, DEFAULT_SP, SIZ_MET };
	private static String										LDC_BD_KEYS[]		 = new String[]
																					{ VTD_NAME, VSCSI_ADPT, PV_NAME, SP_NAME, VTD_SIZE, LV_NAME };

	private static final String									ETHERNET_PORT_NAME   = "ethernet_port_name";
	private static final String									ETHERNET_PORT_PARENT = "ethernet_port_parent";

	private static String[]										LDC_ETHERNET_KEYS	= { ETHERNET_PORT_NAME,
																						ETHERNET_PORT_PARENT						 };

	private static final String									FIBRE_CHANNEL_ADAPTER_NAME = "FIBRE_CHANNEL_ADAPTER_NAME";
	private static final String							   FIBRE_CHANNEL_ADAPTER_PHYSICAL_LOCATION_CODE = "FIBRE_CHANNEL_ADAPTER_PHYSICAL_LOCATION_CODE";
	private static String				  LDC_FSCSI_KEYS[]					= new String[]
																					{ FIBRE_CHANNEL_ADAPTER_NAME,
																					  FIBRE_CHANNEL_ADAPTER_PHYSICAL_LOCATION_CODE, ERR_REC, DYN_TRACK							 };

	public static final int									   ADAPTERTYPE_PHYSICALETHERNET = 1;
	public static final int									   ADAPTERTYPE_VIRTUALETHERNET  = 2;
	public static final int									   ADAPTERTYPE_VIRTUALSCSI	  = 3;

	private static final String								   PHYSICAL_ETHERNET_CLI		= "lshwres -r io --rsubtype slot -F phys_loc,lpar_name,lpar_id,drc_name -m ";
	private static final String								   VIRTUAL_SLOT_CLI			 = "lshwres -r virtualio --rsubtype slot --level slot -F slot_num,lpar_name,lpar_id,drc_name -m ";

	private static HashMap									  drcnamecachemapphysical	  = new HashMap();	   // cachemap
	private static HashMap									  drcnamecachemapvirtual	   = new HashMap();	   // cachemap

	private PIHSCCECClient									  cecClient;
	private String											  managedSystemName;
	private com.ibm.p2v.viewer.csdmlbeans.system.System						m_system;
	/**
	 * Keys of the per-partition maps that addVIOSEntries puts into viosPartitions.
	 */
	private String											  PARTITION_NAME		   = "partition_name";
	private String											  PROFILE_NAME			 = "profile_name";
	private String											  PROFILE_UID			  = "profile_uid";
	private String											  PARTITION_ID			 = "partition_id";
	private Vector											  viosPartitions		   = new Vector();
	private HashMap											 mpioMap				  = new HashMap();
	private DataStore										   dt;
	private static Hashtable									m_slotTable;
	private HPIRegistry											   m_HPIReg = null;

	// Trace types
	public static final int									   ENTER_TRACE = 1;
	public static final int									   EXIT_TRACE  = 2;
	public static final int									   CONCAT_TRACE				 = 3;
	public static final int									   DONT_TRACE				   = 4;

	// debug level
	public static final int									   DEBUG_HIGH1 = 25;
	public static final int									   DEBUG_HIGH  = 20;
	public static final int									   DEBUG_MED   = 15;
	public static final int									   DEBUG_LOW   = 10;
	public static final int									   DEBUG_NOT   = 200;

	/**
	 * This static level is shared by all instances. Judging by the constant values, DEBUG_NOT at
	 * 200 sits far above the other levels and presumably disables output, but that depends on how
	 * log compares levels.
	 */
	private static int										  DEBUG	   = DEBUG_LOW;

	private static final String								   LDWCLI_T  = "LDWCLI_T";

	// Package log file properties

	public static final String								  MKSYSPLAN_LOG				= "mksysplan";
	public static final String								  MKSYS_MASK				   = "ldw_mksysplan";
	private static final String									MKSYSPLAN_GENERATED   = "Generated by mksysplan";

	private static final String								   VIOS_LPARNETBOOT_LABEL	  = "VIOS";
	private static final String								   ROOT_VG					 = "rootvg";
	private static final String								   LDW_HMC_CONNECTIONS		  = "ldc -query -dev hmc_connections";
	public static final String									VIOS_RESOURCE_NAME		 = "VIOS";
	public static final String									VIOS_LABEL				 = "vios";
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

	public ViosUtils(HPIRegistry HPIReg)
	{
		log("ViosUtils::Constructor()", DEBUG_LOW, ENTER_TRACE);

		// These maps are static, so building a new ViosUtils discards entries cached by any
		// earlier instance.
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
		log("ViosUtils::getVIOSUpdates()", DEBUG_LOW, ENTER_TRACE);

		log("ViosUtils::getVIOSUpdates() dataStoreToUpdate : " + dt, DEBUG_MED, CONCAT_TRACE);
		this.dt = dt;

		log("ViosUtils::getVIOSUpdates() CECClient: " + cecClient + " managedSysName : " + managedSysName, DEBUG_MED, CONCAT_TRACE);
		this.cecClient = cecClient;

		try
		{
			// A null list leaves m_system unset, and the check after the loop then throws
			// VIOS_INVENTORY_MANAGED_SYSTEM_EXCEPTION.
			List  possiblemanagedsystems = dt.getSystemObjects(com.ibm.p2v.viewer.csdmlbeans.system.System.CATEGORY, com.ibm.p2v.viewer.csdmlbeans.system.System.TYPE);
			log("ViosUtils::getVIOSUpdates() possiblemanagedsystems : " + possiblemanagedsystems, DEBUG_MED, CONCAT_TRACE);
			if (possiblemanagedsystems != null)
			{
				int s1 = possiblemanagedsystems.size();
				log("ViosUtils::getVIOSUpdates() managed system list size " + s1, DEBUG_MED, CONCAT_TRACE);
				for (int i = 0; i < possiblemanagedsystems.size(); i++) // find the requested managed system by name or description
				{

					com.ibm.p2v.viewer.csdmlbeans.system.System msystem = (com.ibm.p2v.viewer.csdmlbeans.system.System) possiblemanagedsystems.get(i);
					log("ViosUtils::getVIOSUpdates() msystem : " + msystem.getPropValue_name() + " description : " + msystem.getPropValues_description(), DEBUG_MED, CONCAT_TRACE);
					List msnamelist = msystem.getPropValues_description();
					// With no description, mdescription stays empty, so only a name match can
					// select the system unless managedSysName is itself empty.
					String mdescription = "";
					if (msnamelist != null)
					{
						if (msnamelist.size() > 0)
						{
							mdescription = (String) msnamelist.get(0);
						}
					}
					// managedSysName must not be null: the name comparison accepts null, but the
					// description comparison would then throw NullPointerException. The catch
					// below turns that into COMMAND_LINE_ERROR.
					if (msystem.getPropValue_name().equals(managedSysName) || managedSysName.equals(mdescription))
					{
						// validate if the default profile is activated on all partitions
						// and throw an exception if that is not so
						String nondefaultprofileactivatedlparlist = checkDefaultProfileActivation(managedSysName);
						// The default-profile check runs before m_system is assigned, so a failure
						// here leaves the system unselected and stops the whole update.
						if (nondefaultprofileactivatedlparlist != null)
						{
							log("ViosUtils::getVIOSUpdates() Following partitions are NOT activated with the DEFAULT Profile : " + nondefaultprofileactivatedlparlist + ". Throwing Exception", DEBUG_HIGH, CONCAT_TRACE);
							String args[] = { managedSysName };
							throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "NON_DEFAULT_PROFILE_ACTIVATION_EXCEPTION", args);
						}
						// ok.. go ahead..
						m_system = msystem;
						// managedSystemName stores the system's own name even when the match was
						// made through its description.
						managedSystemName = msystem.getPropValue_name();
						break;
					}
				}

			}

			log("ViosUtils::getVIOSUpdates() Obtained System system object from DataStore: " + m_system, DEBUG_LOW, CONCAT_TRACE);
			// m_system is an instance field and is never reset, so a second call on the same
			// instance that finds no match keeps the system chosen by an earlier call.
			if (m_system == null)
			{
				log("ViosUtils::getVIOSUpdates() Unable to find System systemobject in datastore for the managed system " + managedSysName + " Throwing Exception", DEBUG_HIGH, CONCAT_TRACE);
				String args[] = { managedSysName };
				throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "VIOS_INVENTORY_MANAGED_SYSTEM_EXCEPTION", args);
			}

			// addVIOSEntries must run first because it fills viosPartitions for the inventory
			// collection that follows.
			addVIOSEntries();

			collectVIOServerInventory();

		}
		catch (PIHscClientException hscex1)
		{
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
		return dt;
	}

	/**
	 * Adds an entry (partition name, profile name, profile id and partition id) to viosPartitions for every VIOS partition
	 * of the managed system whose default profile is a VIOS profile.
	 */
	private void addVIOSEntries() throws PIHscClientException
	{
		log("ViosUtils::addVIOSEntries()", DEBUG_LOW, ENTER_TRACE);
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
				if (pr instanceof VIOServerPartition)
				{
					PartitionProfile prp = pr.getReference_PartitionProfile_defaultProfile();
					if (prp instanceof VIOServerPartitionProfile)
					{
						HashMap hm = new HashMap();
						hm.put(PARTITION_NAME, pr.getPropValue_name());
						hm.put(PROFILE_NAME, prp.getPropValue_name());

						// The profile UID is stored as the object returned by getID(), while the
						// partition id is converted to a String.
						hm.put(PROFILE_UID, prp.getID());

						// A null partition id throws NullPointerException here, which the catch
						// below turns into COMMAND_LINE_ERROR.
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
			// On any failure the partially built list is dropped, so the caller never works with a
			// half-filled set of VIOS entries.
			viosPartitions = new Vector();
			throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "COMMAND_LINE_ERROR", null);
		}

		log("ViosUtils::addVIOSEntries()", DEBUG_LOW, EXIT_TRACE);
	}
}
