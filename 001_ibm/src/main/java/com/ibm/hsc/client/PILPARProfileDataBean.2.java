package com.ibm.hsc.client;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.client.RClientObject;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/*
 * Data bean holding the attributes of an LPAR profile.
 */
public class PILPARProfileDataBean extends PIDataBean implements SystemPlanInterface
{

    /**
     * Capability identifiers. Each one is distinct from the others and fits in an int.
     */
    public static final int SHARED_PROC_POOL_CAPABILITY = 10;

    public static final int SHARED_MEM_POOL_CAPABILITY = 11;

    public static final int VIRTUAL_FIBRE_CHANNEL_CAPABILITY = 12;
    
	private static final String[] BASIC_ATTRIBUTES =
	{ "name", "lpar_name", "lpar_id", "lpar_env", "all_resources", "min_mem", "desired_mem", "max_mem"

	};

	private static final String[] HUGE_PAGE_ATTRIBUTES =
    { "min_num_huge_pages", "desired_num_huge_pages", "max_num_huge_pages"
    };
	
	private static final String[] SHARED_MEM_ATTRIBUTES =
	{ "mem_mode", "desired_io_entitled_mem", "mem_weight", "primary_paging_vios_name", "primary_paging_vios_id", "secondary_paging_vios_name",
			"secondary_paging_vios_id"
	};

	private static final String[] CPU_ATTRIBUTES =
	{ "proc_mode", "min_proc_units", "desired_proc_units", "max_proc_units", "min_procs", "desired_procs", "max_procs", "sharing_mode",
			"uncap_weight"
	};

	private static final String[] SHARED_PROC_POOL_ATTRIBUTES =
	{ "shared_proc_pool_id", "shared_proc_pool_name"
	};

	private static final String[] INTERACTIVE_HMC_MANAGED_ATTRIBUTES =
	{ "min_5250_cpw_percent", "desired_5250_cpw_percent", "max_5250_cpw_percent"
	};

	private static final String[] IO_ATTRIBUTES =
	{ "io_slots", "lpar_io_pool_ids", "load_source_slot", "alt_restart_device_slot", "console_slot", "alt_console_slot", "op_console_slot",
			"max_virtual_slots", "virtual_serial_adapters", "virtual_scsi_adapters", "virtual_eth_adapters", "virtual_opti_pool_id",
			"hsl_pool_id"

	};

	private static final String[] VIRTUAL_FIBRE_CHANNEL_ATTRIBUTES =
	{ "virtual_fc_adapters",
	};

	private static final String[] SNI_DEVICE_ATTRIBUTES =
	{ "sni_device_ids",
	};

	private static final String[] HCA_ADAPTER_ATTRIBUTES =
	{ "hca_adapters",
	};

	private static final String[] SETUP_ATTRIBUTES =
	{ "boot_mode", "conn_monitoring", "auto_start", "power_ctrl_lpar_ids", "power_ctrl_lpar_names", "work_group_id"
	};

	private static final String[] REDUNDANT_ERR_PATH_ATTRIBUTES =
	{ "redundant_err_path_reporting",
	};

	private static final String[] BSR_ARRAY_ATTRIBUTES =
	{ "bsr_arrays",
	};

	private static final String[] ACTIVE_LPAR_MIGR_ATTRIBUTES =
	{ "virtual_vasi_adapters",
	};

	private static final String[] LHEA_ATTRIBUTES =
	{ "lhea_logical_ports", "lhea_capabilities",
	};

	private static final String[] PROC_COMPAT_MODE_ATTRIBUTES =
	{ "lpar_proc_compat_mode",
	};

	private static final String[] ELECT_ERR_REPORTING_ATTRIBUTES =
	{ "electronic_err_reporting",
	};

	private static final String[] s_storageKeys =
	{ "mm_reserve1_type", "mm_reserve1_desired_mem", "mm_reserve1_min_mem", "mm_reserve1_max_mem", "mm_reserve2_type",
			"mm_reserve2_desired_mem", "mm_reserve2_min_mem", "mm_reserve2_max_mem", "virtual_smc_adapters"

	};

	/**
	 * This initializer runs in textual order with the other static fields, before the static block
	 * below. s_extendedKeys and s_constructorKeys are therefore still unset while
	 * createProfileDisplayList() runs.
	 */
	private static Hashtable profileDisplayArrays = createProfileDisplayList();

	private static String[] s_defaultKeys =
	{ "lpar_name", "setting_id", "name", "profile_type", "lpar_id",

	"all_resources",

	"desired_procs", "min_procs", "max_procs", "min_proc_units",
	"desired_proc_units", "max_proc_units",

	"proc_mode", "electronic_err_reporting",

	"sharing_mode", "donor_mode", "uncap_weight", "shared_proc_pool_id", "lpar_proc_compat_mode",

	"min_mem", "desired_mem",

	"max_mem",

	"mem_mode", "mem_pool_id", "mem_weight", "desired_io_entitled_mem", "psp_usage", "entitled_mode", "primary_paging_vios_name",
			"primary_paging_vios_id", "secondary_paging_vios_name", "secondary_paging_vios_id",

			"desired_num_huge_pages", "min_num_huge_pages", "max_num_huge_pages",

			"mm_reserve1_type", "mm_reserve1_desired_mem", "mm_reserve1_min_mem", "mm_reserve1_max_mem", "mm_reserve2_type",
			"mm_reserve2_desired_mem", "mm_reserve2_min_mem", "mm_reserve2_max_mem",

			"io_slots", "io_pool_ids", "lpar_io_pool_ids",

			"boot_mode", "conn_monitoring", "auto_start", "redundant_err_path_reporting", "power_ctrl_lpar_ids",

			"tagged_io_info", "virtual_opti_pool_id", "hsl_pool_id", "load_source_slot", "alt_restart_device_slot", "console_slot",
			"alt_console_slot", "op_console_slot", "min_5250_cpw_percent", "desired_5250_cpw_percent", "max_5250_cpw_percent",
			"max_virtual_slots",

			"virtual_serial_adapters", "virtual_scsi_adapters", "virtual_fc_adapters", "virtual_eth_adapters", "virtual_vasi_adapters",

			"bsr_arrays", "virtual_smc_adapters",

			"sni_device_ids",

			"hca_adapters", "lhea_logical_ports", "lhea_capabilities", "lhea_card_types"

	};

	private static String[] s_extendedKeys;

	private static final String[] s_constructorKeys;

	/**
	 * Donor mode value used when no donor mode has been set.
	 */
	private static final int UNSET_DONOR_MODE = 255;

	/**
	 * The MASK_ constants are single-bit flags (1, 2, 4, 8, 16, 32), so any combination of them
	 * can be held in one int without overlap.
	 */
	private static final int MASK_VIRTUAL_SCSI_DATA = 1;

	private static final int MASK_VIRTUAL_SERIAL_DATA = 2;

	private static final int MASK_CLUSTER_ID = 4;

	private static final int MASK_HOSTING_LPAR_NAMES = 8;

	private static final int MASK_PROF_SPP_DATA = 16;

	private static final int MASK_VIRTUAL_FC_DATA = 32;

	static
	{

		// Keys ending in "+" or "-" sit beside their base key and are read back by getters such as
		// getDesiredCpuAdd() and getDesiredCpuDel(). Entries here are not returned by
		// getDefaultKeys().
		String[] addKeys =
		{ "new_name", "isDefaultProfile", "os_type", "work_group_id",

		"shared_proc_pool_name",

		"desired_procs+", "min_procs+", "max_procs+", "desired_procs-", "min_procs-", "max_procs-",

		"min_proc_units+", "desired_proc_units+", "max_proc_units+", "min_proc_units-", "desired_proc_units-", "max_proc_units-",

		"min_mem+", "desired_mem+", "max_mem+", "min_mem-", "desired_mem-", "max_mem-",

		"mem_weight+", "mem_weight-",

		"desired_io_entitled_mem+", "desired_io_entitled_mem-",

		"desired_num_huge_pages+", "min_num_huge_pages+", "max_num_huge_pages+", "desired_num_huge_pages-", "min_num_huge_pages-",
			"max_num_huge_pages-",

		"mm_reserve1_desired_mem+", "mm_reserve1_desired_mem-", "mm_reserve1_min_mem+", "mm_reserve1_min_mem-", "mm_reserve1_max_mem+",
			"mm_reserve1_max_mem-", "mm_reserve2_desired_mem+", "mm_reserve2_desired_mem-", "mm_reserve2_min_mem+", "mm_reserve2_min_mem-",
			"mm_reserve2_max_mem+", "mm_reserve2_max_mem-",

			"min_5250_cpw_percent+", "min_5250_cpw_percent-", "desired_5250_cpw_percent+", "desired_5250_cpw_percent-",
			"max_5250_cpw_percent+", "max_5250_cpw_percent-", "io_slots+", "io_slots-", "lpar_io_pool_ids+", "lpar_io_pool_ids-",

			"power_ctrl_lpar_ids+", "power_ctrl_lpar_ids-", "power_ctrl_lpar_names", "power_ctrl_lpar_names+", "power_ctrl_lpar_names-",

			"max_virtual_slots+", "max_virtual_slots-",

			"virtual_serial_adapters+", "virtual_serial_adapters-", "virtual_scsi_adapters+", "virtual_scsi_adapters-",
			"virtual_fc_adapters+", "virtual_fc_adapters-", "virtual_eth_adapters+", "virtual_eth_adapters-", "virtual_smc_adapters+",
			"virtual_smc_adapters-",

			"sni_device_ids+", "sni_device_ids-",

			"hca_adapters+", "hca_adapters-",

			"lhea_logical_ports+", "lhea_logical_ports-", "lhea_capabilities+", "lhea_capabilities-",

			"bsr_arrays+", "bsr_arrays-",

		};

		String[] ctorAdd =
		{ "rpa_os_info"
		};

		// Extended keys are the default keys followed by addKeys, in that order. A key appearing
		// in both arrays appears twice in the result. For example, 70 default keys plus 80 added
		// keys give an array of length 150 with the added keys starting at index 70.
		s_extendedKeys = new String[s_defaultKeys.length + addKeys.length];
		System.arraycopy(s_defaultKeys, 0, s_extendedKeys, 0, s_defaultKeys.length);
		System.arraycopy(addKeys, 0, s_extendedKeys, s_defaultKeys.length, addKeys.length);

		// Constructor keys are the extended keys with ctorAdd appended, so "rpa_os_info" is the
		// last entry and the only key the bean accepts that getExtendedKeys() does not return.
		// This must run after s_extendedKeys is built above, since it copies from that array.
		s_constructorKeys = new String[s_extendedKeys.length + ctorAdd.length];
		System.arraycopy(s_extendedKeys, 0, s_constructorKeys, 0, s_extendedKeys.length);
		System.arraycopy(ctorAdd, 0, s_constructorKeys, s_extendedKeys.length, ctorAdd.length);

	} // static

	public PILPARProfileDataBean()
	{

		// The superclass receives the full constructor key list, which is the extended keys plus
		// "rpa_os_info".
		super(s_constructorKeys);

		// profile_type starts at 0 in every bean. The translation constructors later overwrite it
		// from "FullSysPartProf" via setRObjectProperties.
		setProperty("profile_type", new UnsignedInt8((short) 0));

		System.out.println("DEV1: Entering PILPARProfileDataBean... ");

	} // PILPARProfileDataBean()

	/**
	 * Translation constructor that copies the properties of a client R-object
	 * into this bean's property bag.
	 */
	public PILPARProfileDataBean(RClientObject profile, HashMap props)
	{
		// Running the default constructor first applies the key list and the profile_type default
		// before the R-object properties are copied over them.
		this();
		System.out.println("DEV2: profile rCobj: " + profile);
		// The props argument is not read. Every value comes from profile.getAllProperties(), and
		// profile must not be null.
		setRObjectProperties(profile.getAllProperties());
	} // PILPARProfileDataBean(), translation layer

	/**
	 * Translation constructor operating on a raw RObject. If its properties
	 * cannot be read, an empty property table is used.
	 */
	public PILPARProfileDataBean(RObject profile)
	{
		// Running the default constructor first gives this path the same starting state as the
		// RClientObject constructor.
		this();
		System.out.println("DEV2: profile robj: " + profile);

		Hashtable props;
		try
		{
			// If reading fails with an RException, an empty table is used in its place. Every
			// props.get below then returns null, and each setProperty call receives null.
			props = profile.getProperties();
		}
		catch (RException e)
		{
			props = new Hashtable();
		}

		setRObjectProperties(props);
	}

	/**
	 * Given a table of properties from an R-object, store
	 * those properties in this bean's property bag.
	 *
	 * @param props
	 *            the table of properties to parse and store
	 */
	private void setRObjectProperties(Hashtable props)
	{

		setProperty("name", props.get("UserDefinedName"));
		setProperty("setting_id", props.get("SettingID"));
		setProperty("lpar_id", props.get("PartitionName"));

		// memory attributes...
		setProperty("min_mem", props.get("MinimumMemory"));
		setProperty("desired_mem", props.get("DesiredMemory"));
		setProperty("max_mem", props.get("MaximumMemory"));
		setProperty("mem_mode", props.get("MemMode"));
		setProperty("mem_weight", props.get("VRMWeight"));
		setProperty("psp_usage", props.get("PSPUsage"));
		setProperty("mem_pool_id", props.get("MemPoolId"));
		setProperty("entitled_mode", props.get("EntitledMode"));
		setProperty("desired_io_entitled_mem", props.get("EntMem"));
		setProperty("desired_num_huge_pages", props.get("DesiredHugePageMemory"));
		setProperty("min_num_huge_pages", props.get("MinimumHugePageMemory"));
		setProperty("max_num_huge_pages", props.get("MaximumHugePageMemory"));

		// cpu attributes...
		setProperty("desired_procs", props.get("DesiredCPUCount"));
		setProperty("min_procs", props.get("MinimumCPUCount"));
		setProperty("max_procs", props.get("MaximumCPUCount"));
		setProperty("proc_mode", props.get("ProcMode"));
		// This replaces the profile_type default of 0 set in the constructor. When
		// "FullSysPartProf" is absent, null is passed instead of keeping 0.
		setProperty("profile_type", props.get("FullSysPartProf"));
		setProperty("electronic_err_reporting", props.get("ElectErrReporting"));
		setProperty("sharing_mode", props.get("SharingMode"));
		setProperty("donor_mode", props.get("DonorMode"));
		setProperty("uncap_weight", props.get("UncappedWeight"));
		setProperty("shared_proc_pool_id", props.get("SharedProcPoolId"));
		setProperty("lpar_proc_compat_mode", props.get("ProcessorMode"));
		setProperty("load_source_slot", props.get("LoadSourceDRCIndex"));
		setProperty("alt_restart_device_slot", props.get("AltLoadSourceDRCIndex"));
		setProperty("console_slot", props.get("ConsoleDRCIndex"));
		setProperty("alt_console_slot", props.get("AltConsoleDRCIndex"));
		setProperty("op_console_slot", props.get("ECSDRCIndex"));
		setProperty("min_proc_units", props.get("MinProcUnit"));
		setProperty("desired_proc_units", props.get("DesiredProcUnit"));
		setProperty("max_proc_units", props.get("MaxProcUnit"));
		setProperty("boot_mode", props.get("BootMode"));
		setProperty("conn_monitoring", props.get("SFPSurveillance"));
		setProperty("auto_start", props.get("AutoIPLEnabled"));
		setProperty("redundant_err_path_reporting", props.get("RedundantPath"));

		// control lpar ids...
		Vector hostingLparIDs = (Vector) props.get("HostingPartitions");
		// List-valued properties are set only when present. A missing list leaves the key's
		// earlier value in place rather than passing null.
		if (null != hostingLparIDs)
			setProperty("power_ctrl_lpar_ids", (UnsignedInt16[]) ((UnsignedInt16[]) hostingLparIDs
					.toArray(new UnsignedInt16[hostingLparIDs.size()])));

		// interactive performance
		setProperty("virtual_opti_pool_id", props.get("VirtualOptiConnectPool"));
		setProperty("hsl_pool_id", props.get("HSLOptiConnectPool"));
		setProperty("min_5250_cpw_percent", props.get("MinInteractivePerf"));
		setProperty("desired_5250_cpw_percent", props.get("DesiredInteractivePerf"));
		setProperty("max_5250_cpw_percent", props.get("MaxInteractivePerf"));

		// max virtual slots
		setProperty("max_virtual_slots", props.get("MaxVirtualSlots"));

		// virtual adapters
		setVirtualSerialData(props);
		setVirtualEthernetData(props);
		setVirtualSCSIData(props);
		setVirtualFCData(props);
		setVirtualVasiData(props);
		setVirtualSMCAData(props);

		// Elements must be Strings to fit the String[] passed to toArray. An empty Vector yields
		// an empty array, not an unset key.
		Vector sniIDs = (Vector) props.get("SNIDeviceID");
		if (null != sniIDs)
			setProperty("sni_device_ids", sniIDs.toArray(new String[sniIDs.size()]));

		Vector hcaAdapters = (Vector) props.get("HCAAdapters");
		if (null != hcaAdapters)
			setProperty("hca_adapters", hcaAdapters.toArray(new String[hcaAdapters.size()]));

		Vector cards = (Vector) props.get("LHEADaughterCardTypes");
		if (null != cards)
			setProperty("lhea_card_types", cards.toArray(new String[cards.size()]));

		Vector ports = (Vector) props.get("LHEALogicalPorts");
		if (null != ports)
			setProperty("lhea_logical_ports", ports.toArray(new String[ports.size()]));

		Vector caps = (Vector) props.get("LHEACaps");
		if (null != caps)
			setProperty("lhea_capabilities", caps.toArray(new String[caps.size()]));

		// I/O pools and tagged I/O
		Vector lParIOPoolIDs = (Vector) props.get("PartitionIOPools");
		// Two similar lists are kept apart here. "PartitionIOPools" maps to lpar_io_pool_ids, and
		// "IOPoolIDs" maps to io_pool_ids.
		if (null != lParIOPoolIDs)
			setProperty("lpar_io_pool_ids", lParIOPoolIDs.toArray(new UnsignedInt16[lParIOPoolIDs.size()]));

		Vector taggedIOInfo = (Vector) props.get("TaggedIOInfo");
		// Elements must be Boolean. A non-Boolean element makes toArray throw ArrayStoreException.
		if (null != taggedIOInfo)
			setProperty("tagged_io_info", taggedIOInfo.toArray(new Boolean[taggedIOInfo.size()]));

		Vector IOPoolIDs = (Vector) props.get("IOPoolIDs");
		if (null != IOPoolIDs)
			setProperty("io_pool_ids", IOPoolIDs.toArray(new UnsignedInt16[IOPoolIDs.size()]));

		// I/O slot data is set after the pool IDs and tagged I/O info above.
		setIOSlotData(props);

		// reservations...
		setProperty("mm_reserve1_type", props.get("Reserve1Type"));
		setProperty("mm_reserve1_desired_mem", props.get("Reserve1CurrMem"));
		setProperty("mm_reserve1_min_mem", props.get("Reserve1MinMem"));
		setProperty("mm_reserve1_max_mem", props.get("Reserve1MaxMem"));

		setProperty("mm_reserve2_type", props.get("Reserve2Type"));
		setProperty("mm_reserve2_desired_mem", props.get("Reserve2CurrMem"));
		setProperty("mm_reserve2_min_mem", props.get("Reserve2MinMem"));
		setProperty("mm_reserve2_max_mem", props.get("Reserve2MaxMem"));

		// ...and finally
		setBSRArrays((UnsignedInt32) props.get("BSRArrays"));
		setRPAOSInfo((String) props.get("OSInfo"));
		setClusterID((UnsignedInt16) props.get("EWLMGroupID"));

	} // setRObjectProperties()

	public static String[] getDefaultKeys()
	{

		// Each call returns a copy. Callers can modify the returned array without changing the
		// class's static key list.
		return (String[]) s_defaultKeys.clone();

	} // getDefaultKeys()

	public static String[] getExtendedKeys()
	{

		// Returns a copy of the default keys plus the added +/- keys. "rpa_os_info" is not
		// included.
		return (String[]) s_extendedKeys.clone();

	} // getExtendedKeys()

	public static String[] getStorageKeys()
	{

		// Returns a copy of the memory-reservation keys and "virtual_smc_adapters".
		return (String[]) s_storageKeys.clone();

	} // getStorageKeys()

	public UnsignedInt32 getAltConsoleDrcIndex()
	{

		return (UnsignedInt32) getProperty("alt_console_slot");

	} // getAltConsoleDrcIndex()

	public UnsignedInt32 getAltLsDrcIndex()
	{

		return (UnsignedInt32) getProperty("alt_restart_device_slot");

	} // getAltLsDrcIndex()

	public UnsignedInt8 getAutoIpl()
	{

		return (UnsignedInt8) getProperty("auto_start");

	} // getAutoIpl()

	public UnsignedInt8 getRedundantErrPath()
	{

		return (UnsignedInt8) getProperty("redundant_err_path_reporting");

	} // getRedundantErrPath()

	/**
	 * "msp" is not in s_constructorKeys. The result depends on how the superclass treats keys
	 * outside the list passed to it.
	 */
	public UnsignedInt8 getMsp()
	{
		return (UnsignedInt8) getProperty("msp");
	}

	public Boolean isDefaultProfile()
	{

		return (Boolean) getProperty("isDefaultProfile");

	} // isDefaultProfile()

	/**
	 * "state", like "msp", is not among the keys given to the superclass.
	 */
	public UnsignedInt8 getState ()
	{
		return (UnsignedInt8) getProperty ("state");
	}

	public void setState ( UnsignedInt8 ui )
	{
		setProperty ("state", ui);
	}

	public void setDefault(Boolean flag)
	{

		setProperty("isDefaultProfile", flag);

	} // setDefault

	public UnsignedInt8 getBootMode()
	{

		return (UnsignedInt8) getProperty("boot_mode");

	} // getBootMode()

	public UnsignedInt32 getConsoleDrcIndex()
	{

		return (UnsignedInt32) getProperty("console_slot");

	} // getConsoleDrcIndex()

	public UnsignedInt16 getDesiredCpu()
	{

		return (UnsignedInt16) getProperty("desired_procs");

	} // getDesiredCpu()

	public UnsignedInt16 getDesiredCpuAdd()
	{

		// Returns the value stored under "desired_procs+", which is separate from desired_procs.
		// It stays null unless it was set explicitly, because setRObjectProperties never fills it.
		return (UnsignedInt16) getProperty("desired_procs+");

	} // getDesiredCpuAdd()

	public UnsignedInt16 getDesiredCpuDel()
	{

		return (UnsignedInt16) getProperty("desired_procs-");

	} // getDesiredCpuDel()

	public UnsignedInt16 getDesiredInteractive()
	{

		return (UnsignedInt16) getProperty("desired_5250_cpw_percent");

	} // getDesiredInteractive()

	public UnsignedInt16 getDesiredInteractiveAdd()
	{

		return (UnsignedInt16) getProperty("desired_5250_cpw_percent+");

	} // getDesiredInteractiveAdd()

	public UnsignedInt16 getDesiredInteractiveDel()
	{

		return (UnsignedInt16) getProperty("desired_5250_cpw_percent-");

	} // getDesiredInteractiveDel()

	public UnsignedInt32 getDesiredMem()
	{

		return (UnsignedInt32) getProperty("desired_mem");

	} // getDesiredMem()

	public UnsignedInt32 getDesiredMemAdd()
	{

		// As with the other "+" and "-" getters, this returns only what was set explicitly under
		// "desired_mem+". A profile built from an R-object does not fill it.
		return (UnsignedInt32) getProperty("desired_mem+");

	} // getDesiredMemAdd()

	public UnsignedInt32 getDesiredMemDel()
	{

		return (UnsignedInt32) getProperty("desired_mem-");

	} // getDesiredMemDel()

	public UnsignedInt8 getMemWeightAdd()
	{

		return (UnsignedInt8) getProperty("mem_weight+");

	} // getMemWeightAdd()

} // PILPARProfileDataBean
