package com.ibm.hsc.client;

import com.ibm.hmc.common.lpar.LparMem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Hashtable;
import java.util.Map;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Holds the property data of a logical partition profile.
 */
public class PILPARProfileDataBean extends PIDataBean implements SystemPlanInterface {
	/////////////////////////////////////////////////////////////////////////
	//
	// Basic Tab Attributes
	//
	//
	/////////////////////////////////////////////////////////////////////////
	private final static String BASIC_ATTRIBUTES[] = { "name","lpar_name",
		"lpar_id",
		"lpar_env","all_resources",
		"min_mem",
		"desired_mem",
		"max_mem" };
	
	/////////////////////////////////////////////////////////////////////////
	//
	// Huge Page Tab Attributes
	//
	//
	/////////////////////////////////////////////////////////////////////////
	private final static String HUGE_PAGE_ATTRIBUTES[] = { "min_num_huge_pages",
		"desired_num_huge_pages",
		"max_num_huge_pages"};
	
	
	/////////////////////////////////////////////////////////////////////////
	//
	// Shared Memory Attributes
	//
	//
	/////////////////////////////////////////////////////////////////////////
	private final static String SHARED_MEM_ATTRIBUTES[] = {"mem_mode", 
		"desired_io_entitled_mem", 
		"mem_weight", 
		"primary_paging_vios_name", 
		"primary_paging_vios_id", 
		"secondary_paging_vios_name",
		"secondary_paging_vios_id",
	};
	
	
	
	/////////////////////////////////////////////////////////////////////////
	//
	// Processor Tab Attributes
	//
	//
	/////////////////////////////////////////////////////////////////////////
	private final static String CPU_ATTRIBUTES[] = {"proc_mode", 
		"min_proc_units",
		"desired_proc_units",
		"max_proc_units",
		"min_procs",
		"desired_procs",
		"max_procs",
		"sharing_mode",
		"uncap_weight" };
	
	/////////////////////////////////////////////////////////////////////////
	//
	// Shared Processor Pool Attributes
	//
	//
	/////////////////////////////////////////////////////////////////////////
	private final static String SHARED_PROC_POOL_ATTRIBUTES[] = { "shared_proc_pool_id",
		"shared_proc_pool_name" };
	
	
	/////////////////////////////////////////////////////////////////////////
	//
	//  Interactive Tab Attributes
	//
	//
	/////////////////////////////////////////////////////////////////////////
	private final static String INTERACTIVE_HMC_MANAGED_ATTRIBUTES[] = { "min_5250_cpw_percent", 
		"desired_5250_cpw_percent", 
		"max_5250_cpw_percent" };
	
	
	/////////////////////////////////////////////////////////////////////////
	//
	//  Virtual Fibre Channel Attributes
	//
	//
	/////////////////////////////////////////////////////////////////////////
	private final static String VIRTUAL_FIBRE_CHANNEL_ATTRIBUTES[] = { "virtual_fc_adapters"};

	
	/////////////////////////////////////////////////////////////////////////
	//
	//SNI Adapters Attributes
	//
	//
	/////////////////////////////////////////////////////////////////////////
	private final static String SNI_DEVICE_ATTRIBUTES[] = { "sni_device_ids" };
	
	/////////////////////////////////////////////////////////////////////////
	//
	//HCA Adapters Attributes
	//
	//
	/////////////////////////////////////////////////////////////////////////
	private final static String HCA_ADAPTER_ATTRIBUTES[] = { "hca_adapters" };
	
	
	/////////////////////////////////////////////////////////////////////////
	//
	//	Setup Tab Attributes
	//
	//
	/////////////////////////////////////////////////////////////////////////
	
	private final static String SETUP_ATTRIBUTES[] = {  "boot_mode",
		"conn_monitoring",
		"auto_start",
		"power_ctrl_lpar_ids",
		"power_ctrl_lpar_names",
		"work_group_id"};
	/////////////////////////////////////////////////////////////////////////////
	//
	// Redundant Error Path Attribute
	//
	//////////////////////////////////////////////////////////////////////////////
	
	private final static String REDUNDANT_ERR_PATH_ATTRIBUTES[] = { "redundant_err_path_reporting" };
	
	//////////////////////////////////////////////////////////////////////////////
	//
	// BSR Array Display Attribute
	//
	//////////////////////////////////////////////////////////////////////////////
	
	private final static String BSR_ARRAY_ATTRIBUTES[] = { "bsr_arrays" };
	
	
	//////////////////////////////////////////////////////////////////////////////
	//
	// vasi Adapter Display Attribute
	//
	//////////////////////////////////////////////////////////////////////////////
	
	private final static String ACTIVE_LPAR_MIGR_ATTRIBUTES[] = { "virtual_vasi_adapters" };
	
	//////////////////////////////////////////////////////////////////////////////
	//
	//     LHEA adapters display attribute
	//
	//////////////////////////////////////////////////////////////////////////////
	
	
	private final static String LHEA_ATTRIBUTES[] = { "lhea_logical_ports","lhea_capabilities" };
	
	
	//////////////////////////////////////////////////////////////////////////////
	//
	//     LPARPROCCOMPATMODE ATTR.
	//
	//////////////////////////////////////////////////////////////////////////////
	
	private final static String PROC_COMPAT_MODE_ATTRIBUTES[] = {"lpar_proc_compat_mode" };
	
	
	//////////////////////////////////////////////////////////////////////////////
	//
	//     ELECTRONIC ERR REPORTING ATTR.
	//
	//////////////////////////////////////////////////////////////////////////////
	
	
	private final static String ELECT_ERR_REPORTING_ATTRIBUTES[] = { "electronic_err_reporting"};
    
	public String getSecondaryPSPName()
	{
		return (String) getProperty("secondary_paging_vios_name"); 
	}
	
	public UnsignedInt16 getSecondaryPSPId()
	{
		return (UnsignedInt16) getProperty("secondary_paging_vios_id");
	}

	
	public void setPrimaryPSPName(final String name)
	{
		setProperty("primary_paging_vios_name",name);
	}
	
	
	public void setPrimaryPSPId(final UnsignedInt16 pspId)
	{
		setProperty("primary_paging_vios_id",pspId);
	}
	public void setSecondaryPSPName(final String name)
	{
		setProperty("secondary_paging_vios_name",name);
	}
	
	public void setSecondaryPSPId(final UnsignedInt16 pspId )
	{
		setProperty("secondary_paging_vios_id",pspId);
	}
	
	
	public void setBSRArrays(final UnsignedInt32 bsrArrays)
	{
		setProperty("bsr_arrays",bsrArrays);
	}
    
	public void setBSRArraysAdd(final UnsignedInt32 bsrArrays)
	{
		// The "+" suffix stores the value under its own key, apart from "bsr_arrays", so a
		// replacement value and an added amount can be held at the same time. The "-" variants
		// below follow the same pattern for removals.
		setProperty("bsr_arrays+",bsrArrays);
	}
	public void setBSRArraysDel(final UnsignedInt32 bsrArrays)
	{
		setProperty("bsr_arrays-",bsrArrays);
	}
	
	public void setDesiredHugePageMem(final UnsignedInt16 desiredHugePages)
	{
		setProperty("desired_num_huge_pages",desiredHugePages);
	}
	
	/**
	 * The "+" and "-" keys are stored apart from "desired_num_huge_pages", so setting one does not
	 * overwrite the others.
	 */
	public void setDesiredHugePageMemAdd(final UnsignedInt16 desiredHugePages)
	{
		setProperty("desired_num_huge_pages+",desiredHugePages);
	}
	public void setDesiredHugePageMemDel(final UnsignedInt16 desiredHugePages)
	{
		setProperty("desired_num_huge_pages-",desiredHugePages);
	}
	
	public void setDesiredProcUnit(final UnsignedInt32 desiredProcUnits)
	{
		setProperty("desired_proc_units",desiredProcUnits);
	}
	public void setDesiredProcUnitAdd(final UnsignedInt32 desiredProcUnits)
	{
		setProperty("desired_proc_units+",desiredProcUnits);
	}
	public void setDesiredProcUnitDel(final UnsignedInt32 desiredProcUnits)
	{
		setProperty("desired_proc_units-",desiredProcUnits);
	}
	
	
	/**
	 * The DRC index is stored under "op_console_slot". setLsDrcIndex stores its index under
	 * "load_source_slot".
	 */
	public void setEcsDrcIndex(final UnsignedInt32 uint32)
	{
		setProperty("op_console_slot", uint32);
	}
	
	/**
	 * The array is stored as given, so later changes the caller makes to its elements are seen
	 * through this property.
	 */
	public void setTaggedIOInfo(final Boolean  taggedIOInfo[])
	{
		setProperty("tagged_io_info", taggedIOInfo);
	}

	
	public void setHostingLpars(final UnsignedInt16 pcIds[])
	{
		setProperty("power_ctrl_lpar_ids",pcIds);
	}
	public void setHostingLparNames(final String pcNames[])
	{
		setProperty("power_ctrl_lpar_names",pcNames);
	}
	
	/**
	 * The id and name arrays are stored under separate keys. Nothing here checks that they have
	 * the same length or order, so callers must keep the two in step.
	 */
	public void setHostingLparsAdd(final UnsignedInt16 pcIds[])
	{
		setProperty("power_ctrl_lpar_ids+",pcIds);
	}
	public void setHostingLparNamesAdd(final String pcNames[])
	{
		setProperty("power_ctrl_lpar_names+",pcNames);
	}
	public void setHostingLparsDel(final UnsignedInt16 pcIds[])
	{
		setProperty("power_ctrl_lpar_ids-",pcIds);
	}
	public void setHostingLparNamesDel(final String pcNames[])
	{
		setProperty("power_ctrl_lpar_names-",pcNames);
	}
	
	public UnsignedInt16 getClusterID()
	{
		// Returns null when "work_group_id" was never set. The cast throws ClassCastException if
		// something other than an UnsignedInt16 was stored there.
		final UnsignedInt16 ui16 = (UnsignedInt16) getProperty("work_group_id");
		return ui16;
	}
	
	public void setClusterID(final UnsignedInt16 clusterID)
	{
		setProperty("work_group_id",clusterID);
	}
	
	/**
	 * The map is stored as given, so later changes the caller makes to it are seen through this
	 * property. The same holds for the other Map setters below.
	 */
	public void setIoSlots(final Map slots)
	{
		setProperty("io_slots",slots);
	}
	
	public void setIoSlotsAdd(final Map slots)
	{
		setProperty("io_slots+",slots);
	}
	
	public void setIoSlotsDel(final Map slots)
	{
		setProperty("io_slots-",slots);
	}
	
	
	public void setSettingId(final String settingId)
	{
		setProperty("setting_id",settingId);
	}
	
	public void setLparId(final String lparid)
	{
		setProperty("lpar_id",lparid);
	}
	
	/**
	 * The value goes to "lpar_name", even though the parameter is called lparid.
	 */
	public void setLparName(final String lparid)
	{
		setProperty("lpar_name",lparid);
	}
	
	public void setLsDrcIndex(final UnsignedInt32 uint32)
	{
		setProperty("load_source_slot", uint32);
	}
	
	
	public void setMaxCpu(final UnsignedInt16 uint16)
	{
		setProperty("max_procs", uint16);
	}
	
	public void setMaxCpuAdd(final UnsignedInt16 uint16)
	{
		setProperty("max_procs+", uint16);
	}
	public void setMaxCpuDel(final UnsignedInt16 uint16)
	{
		setProperty("max_procs-", uint16);
	}
	
	public void setMaxInteractive(final UnsignedInt16 uint16)
	{
		setProperty("max_5250_cpw_percent", uint16);
	}
	public void setMaxInteractiveAdd(final UnsignedInt16 uint16)
	{
		setProperty("max_5250_cpw_percent+", uint16);
	}
	public void setMaxInteractiveDel(final UnsignedInt16 uint16)
	{
		setProperty("max_5250_cpw_percent-", uint16);
	}
	
	public void setMaxMem(final UnsignedInt32 uint32)
	{
		setProperty("max_mem", uint32);
	}
	public void setMaxMemAdd(final UnsignedInt32 uint32)
	{
		setProperty("max_mem+", uint32);
	}
	public void setMaxMemDel(final UnsignedInt32 uint32)
	{
		setProperty("max_mem-", uint32);
	}
	
	public void setMaxHugePageMem(final UnsignedInt16 uint16)
	{
		setProperty("max_num_huge_pages", uint16);
	}
	public void setMaxHugePageMemAdd(final UnsignedInt16 uint16)
	{
		setProperty("max_num_huge_pages+", uint16);
	}
	public void setMaxHugePageMemDel(final UnsignedInt16 uint16)
	{
		setProperty("max_num_huge_pages-", uint16);
	}
	
	public void setMaxProcUnit(final UnsignedInt32 uint32)
	{
		setProperty("max_proc_units",uint32);
	}
	public void setMaxProcUnitAdd(final UnsignedInt32 uint32)
	{
		setProperty("max_proc_units+",uint32);
	}
	public void setMaxProcUnitDel(final UnsignedInt32 uint32)
	{
		setProperty("max_proc_units-",uint32);
	}
	
	public void setMaxVirtualSlots(final UnsignedInt16 uint16)
	{
		setProperty("max_virtual_slots", uint16);
	}
	public void setMaxVirtualSlotsAdd(final UnsignedInt16 uint16)
	{
		setProperty("max_virtual_slots+", uint16);
	}
	public void setMaxVirtualSlotsDel(final UnsignedInt16 uint16)
	{
		setProperty("max_virtual_slots-", uint16);
	}
	
	
	
	
	//Minimum Values
	
	public void setMinCpu(final UnsignedInt16 uint16)
	{
		setProperty("min_procs", uint16);
	}
	
	public void setMinCpuAdd(final UnsignedInt16 uint16)
	{
		setProperty("min_procs+", uint16);
	}
	public void setMinCpuDel(final UnsignedInt16 uint16)
	{
		setProperty("min_procs-", uint16);
	}
	
	public void setMinInteractive(final UnsignedInt16 uint16)
	{
		setProperty("min_5250_cpw_percent", uint16);
	}
	public void setMinInteractiveAdd(final UnsignedInt16 uint16)
	{
		setProperty("min_5250_cpw_percent+", uint16);
	}
	public void setMinInteractiveDel(final UnsignedInt16 uint16)
	{
		setProperty("min_5250_cpw_percent-", uint16);
	}
	
	public void setMinMem(final UnsignedInt32 uint32)
	{
		setProperty("min_mem", uint32);
	}
	public void setMinMemAdd(final UnsignedInt32 uint32)
	{
		setProperty("min_mem+", uint32);
	}
	public void setMinMemDel(final UnsignedInt32 uint32)
	{
		setProperty("min_mem-", uint32);
	}
	
	public void setMinHugePageMem(final UnsignedInt16 uint16)
	{
		setProperty("min_num_huge_pages", uint16);
	}
	public void setMinHugePageMemAdd(final UnsignedInt16 uint16)
	{
		setProperty("min_num_huge_pages+", uint16);
	}
	public void setMinHugePageMemDel(final UnsignedInt16 uint16)
	{
		setProperty("min_num_huge_pages-", uint16);
	}
	
	
	
	public void setMinProcUnit(final UnsignedInt32 uint32)
	{
		setProperty("min_proc_units",uint32);
	}
	public void setMinProcUnitAdd(final UnsignedInt32 uint32)
	{
		setProperty("min_proc_units+",uint32);
	}
	public void setMinProcUnitDel(final UnsignedInt32 uint32)
	{
		setProperty("min_proc_units-",uint32);
	}
	
	
	public void setName(final String name)
	{
		setProperty("name", name);
	}
	
	public void setOsType(final UnsignedInt8 uint8)
	{
		setProperty("os_type", uint8);
	}
	
	/**
	 * The int is cast to short before wrapping, so values above 32767 wrap around. For example,
	 * 32768 becomes -32768. Any range check on the result is left to the UnsignedInt8 constructor.
	 */
	public void setOsType(final int osType)
	{
		setOsType(new UnsignedInt8((short)osType));
	}
	
	public void setProcType(final UnsignedInt8 ui8)
	{
		setProperty("proc_mode",ui8);
	}
	
	
	public void setSfpSurveillance(final UnsignedInt8 uint8)
	{
		setProperty("conn_monitoring", uint8);
	}
	public void setElectErrReporting(final UnsignedInt8 uint8)
	{
		setProperty("electronic_err_reporting",uint8);
	}
	
	public void setSharingMode(final UnsignedInt8 uint8)
	{
		setProperty("sharing_mode", uint8);
	}
	public void setDonorMode(final UnsignedInt8 uint8)
	{
		setProperty("donor_mode", uint8);
	}
	/**
	 * The pool id is stored as an UnsignedInt8 under "shared_proc_pool_id", the same key listed in
	 * the shared processor pool attributes.
	 */
	public void setSharedProcPoolId(final UnsignedInt8 uint8)
	{
		setProperty("shared_proc_pool_id", uint8);
	}
	public void setSharedProcPoolName(final String name)
	{
		setProperty("shared_proc_pool_name", name);
	}
	public void setLparProcCompatMode(final UnsignedInt8 uint8)
	{
		setProperty("lpar_proc_compat_mode",uint8);
	}
	
	public void setSniDeviceId(final String[] deviceIds)
	{
		setProperty("sni_device_ids",deviceIds);
	}
	public void setSniDeviceIdAdd(final String[] deviceIds)
	{
		setProperty("sni_device_ids+",deviceIds);
	}
	public void setSniDeviceIdDel(final String[] deviceIds)
	{
		setProperty("sni_device_ids-",deviceIds);
	}
	
	
	public void setHCAAdapters(final String[] hcAdapters)
	{
		setProperty("hca_adapters",hcAdapters);
	}
	public void setHCAAdaptersAdd(final String[] hcAdapters)
	{
		setProperty("hca_adapters+",hcAdapters);
	}
	public void setHCAAdaptersDel(final String[] hcAdapters)
	{
		setProperty("hca_adapters-",hcAdapters);
	}
	
	public void setLHEACardTypes(final String[] lheaTypes)
	{
		setProperty("lhea_card_types",lheaTypes);
	}
	//allow to manipulate the physical logical ports listed in profile 
	public void setHEALogicalPorts(final String[] ports)
	{
		setProperty("lhea_logical_ports",ports);
	}
	public void setHEALogicalPortsAdd(final String[] ports)
	{
		setProperty("lhea_logical_ports+",ports);
	}
	public void setHEALogicalPortsDel(final String[] ports)
	{
		setProperty("lhea_logical_ports-",ports);
	}
	//allow to manipulate the capabilties of the logical ports listed in profile
	public void setLHEACapabilities(final String[] ports)
	{
		setProperty("lhea_capabilities",ports);
	}
	public void setLHEACapabilitiesAdd(final String[] ports)
	{
		setProperty("lhea_capabilities+",ports);
	}
	public void setLHEACapabilitiesDel(final String[] ports)
	{
		setProperty("lhea_capabilities-",ports);
	}
	
	
	
	
	public void setUncappedWeight(final UnsignedInt8 uint8)
	{
		setProperty("uncap_weight", uint8);
	}
	public void setHslOptiConnectPool(final UnsignedInt8 uint8)
	{
		setProperty("hsl_pool_id", uint8);
	}
	public void setVirtualOptiConnectPool(final UnsignedInt8 uint8)
	{
		setProperty("virtual_opti_pool_id", uint8);
	}
	public void setVirtualEthernetAdapters(final Map virtualEthAdapts)
	{
		setProperty("virtual_eth_adapters", virtualEthAdapts);
	}
	public void setVirtEthAdaptersAdd(final Map virtualEthAdapts)
	{
		setProperty("virtual_eth_adapters+", virtualEthAdapts);
	}
	public void setVirtEthAdaptersDel(final Map virtualEthAdapts)
	{
		setProperty("virtual_eth_adapters-", virtualEthAdapts);
	}
	
	public void setVirtualSCSIAdapters(final Map virtualSCSIAdapts)
	{
		setProperty("virtual_scsi_adapters", virtualSCSIAdapts);
	}
	public void setVirtSCSIAdaptersAdd(final Map virtualSCSIAdapts)
	{
		setProperty("virtual_scsi_adapters+", virtualSCSIAdapts);
	}
	public void setVirtSCSIAdaptersDel(final Map virtualSCSIAdapts)
	{
		setProperty("virtual_scsi_adapters-", virtualSCSIAdapts);
	}
	public void setVirtualFCAdapters(final Map virtualFCAdapts)
	{
		setProperty("virtual_fc_adapters", virtualFCAdapts);
	}
	public void setVirtFCAdaptersAdd(final Map virtualFCAdapts)
	{
		setProperty("virtual_fc_adapters+", virtualFCAdapts);
	}
	public void setVirtFCAdaptersDel(final Map virtualFCAdapts)
	{
		setProperty("virtual_fc_adapters-", virtualFCAdapts);
	}
	/**
	 * Only the plain key exists for VASI adapters here. There are no "+" or "-" variants as there
	 * are for the other virtual adapter types.
	 */
	public void setVirtualVASIAdapters(final Map virtualVASIAdapts)
	{
		setProperty("virtual_vasi_adapters", virtualVASIAdapts);
	}
	public void setVirtualSMCAdapters(final Map virtualSMCAdapts)
	{
		setProperty("virtual_smc_adapters",virtualSMCAdapts);
	}
	public void setVirtSMCAdaptersAdd(final Map virtualSMCAdapts)
	{
		setProperty("virtual_smc_adapters+",virtualSMCAdapts);
	}
	public void setVirtSMCAdaptersDel(final Map virtualSMCAdapts)
	{
		setProperty("virtual_smc_adapters-",virtualSMCAdapts);
	}
	
	public void setVirtualSerialAdapters(final Map virtualSerialPorts)
	{
		setProperty("virtual_serial_adapters",virtualSerialPorts);
	}
	public void setVirtSerialAdaptersAdd(final Map virtualSerialPorts)
	{
		setProperty("virtual_serial_adapters+",virtualSerialPorts);
	}
	public void setVirtSerialAdaptersDel(final Map virtualSerialPorts)
	{
		setProperty("virtual_serial_adapters-",virtualSerialPorts);
	}
	
	
	public void setProfileType(final UnsignedInt8 uint8)
	{
		setProperty("profile_type", uint8);
	}
	
	public void setLparPoolIds(final UnsignedInt16[] ids)
	{
		setProperty("lpar_io_pool_ids",ids);
	}
	public void setLparPoolIdsAdd(final UnsignedInt16[] ids)
	{
		setProperty("lpar_io_pool_ids+",ids);
	}
	public void setLparPoolIdsDel(final UnsignedInt16[] ids)
	{
		setProperty("lpar_io_pool_ids-",ids);
	}
	
	/**
	 * Returns false when "os_type" is unset, so an unset profile fails every isXxxProf test below.
	 * The cast throws if the property holds anything other than an UnsignedInt8.
	 */
	private boolean isOsType(final int osType)
	{
		final UnsignedInt8 ui8 = (UnsignedInt8) getProperty("os_type");
		if(null != ui8)
		{
			return (ui8.intValue() == osType);
		}
		return false;
	}
	
	/**
	 * True only when os_type equals 129 exactly. The other tests below compare against 1, 65 and 4
	 * in the same way.
	 */
	public boolean isOS400Prof()
	{
		return isOsType(129);
	}
	
	public boolean isRPAProf()
	{
		return isOsType(1);
	}
	public boolean isIOServerProf()
	{
		return isOsType(65);
	}
	public boolean isMMProf()
	{
		return isOsType(4);
	}
	
	/**
	 * An unset "proc_mode" returns false, unlike any set value other than 255, which returns true.
	 */
	public boolean isProcModeShared()
	{
		final UnsignedInt8 procMode = (UnsignedInt8) getProperty("proc_mode");
		if(null != procMode)
		{
			// every processor mode other than 255 counts as shared
			return (procMode.intValue() != 255);
		}
		return false;
	}
	
	/**
	 * An unset "mem_mode" returns false. Set values are judged by LparMem.isMemModeShared.
	 */
	public boolean isMemModeShared()
	{
		final UnsignedInt8 memMode = (UnsignedInt8) getProperty("mem_mode");
		if(null != memMode)
		{
			return (LparMem.isMemModeShared(memMode.intValue()));
		}
		return false;
	}
	
	
	
	
	
	/**
	 * Stored under "new_name", leaving "name" unchanged. setName writes the current name instead.
	 */
	public void setNewName(final String name)
	{
		setProperty("new_name",name);
	}
	
	public void setRPAOSInfo(final String osinfo)
	{
		setProperty("rpa_os_info",osinfo);
	}
	
	/**
	 * Returns the attribute names to show for the given set of conditions, read from a table built
	 * once when the class loads. Only bits 0 to 12 may be set. Any other bit gives a key that is
	 * not in the table, so the lookup returns null and the toArray call throws a
	 * NullPointerException. The cached list is copied into a new array, so callers cannot change
	 * the shared table through the result.
	 */
	public static String[] getProfileDisplayList(final BitSet conditions)
	{
		// The key is BitSet.toString(), so it depends only on which bits are set. For example,
		// bits 0 and 2 give "{0, 2}", whichever BitSet instance is passed in.
		final ArrayList list = (ArrayList) profileDisplayArrays.get(conditions.toString());
		return (String[]) list.toArray(new String[list.size()]);
	}
	/**
	 * This initializer must stay below the attribute arrays above it. Static fields are set in the
	 * order they appear, and the arrays must already be filled when the table is built, or
	 * computeProfileDisplayList would read null arrays.
	 */
	private static Hashtable profileDisplayArrays = createProfileDisplayList();
	
	// Precomputes the display list for each of the 2^13 combinations of the 13 condition bits.
	private static Hashtable createProfileDisplayList()
	{
		final BitSet conditions = new BitSet();
		final Hashtable returnVal = new Hashtable();
		// 2^13 = 8192 keys, one for each on/off combination of condition bits 0 to 12. Adding a
		// new condition bit means raising both the 13 here and the 13 in the inner loop.
		final int numCases = (int) Math.pow(2,13);
		for(int i=0;i<numCases;++i)
		{
			// Bit j of the counter i becomes condition j. For example, i = 5 (binary 101) sets
			// bits 0 and 2 and clears the rest. Every bit is set or cleared on each pass, so
			// reusing one BitSet leaves nothing over from the previous combination.
			for(int j=0;j < 13;++j)
			{
				if((((1 << j)) & i) != 0)
				{
					conditions.set(j);
				}
				else
				{
					conditions.clear(j);
				}
			}
			// The key string is taken before the next pass changes the BitSet, and each call
			// builds a new list, so no entry shares state with another.
			returnVal.put(conditions.toString(), computeProfileDisplayList(conditions));
		}
		return returnVal;
	}
	/**
	 * Builds the ordered attribute list for one combination. The order of the addAll calls is the
	 * order the names appear in the result, so groups must be added in display order, not in bit
	 * order. For example, bit 11 (shared memory) is added before the processor attributes, and bit
	 * 9 before bit 8.
	 */
	private static ArrayList computeProfileDisplayList(final BitSet conditions)
	{
		//Build the String[] the will be returned to the user.
		ArrayList returnList = new ArrayList(Arrays.asList(BASIC_ATTRIBUTES));
		// Bit 1 adds the huge page attributes right after the basic ones.
		if(conditions.get(1))
		{
			returnList.addAll(Arrays.asList(HUGE_PAGE_ATTRIBUTES));
		}
		
		// Bit 11 adds the shared memory attributes, ahead of the processor group.
		if(conditions.get(11))
		{
			returnList.addAll(Arrays.asList(SHARED_MEM_ATTRIBUTES));
		}
		
		// The processor attributes are always added, whatever the conditions.
		returnList.addAll(Arrays.asList(CPU_ATTRIBUTES));
		
		// Bit 10 adds the shared processor pool id and name after the processor attributes.
		if(conditions.get(10))
		{
			returnList.addAll(Arrays.asList(SHARED_PROC_POOL_ATTRIBUTES));
		}
		
		// Bit 0 adds the min, desired and max 5250 CPW percent attributes.
		if(conditions.get(0))
		{
			returnList.addAll(Arrays.asList(INTERACTIVE_HMC_MANAGED_ATTRIBUTES));
		}
		

		
		//applies to all
		returnList.addAll(Arrays.asList(IO_ATTRIBUTES));
		
		// Bit 3 adds the SNI device ids.
		if(conditions.get(3))
		{
			returnList.addAll(Arrays.asList(SNI_DEVICE_ATTRIBUTES));
		}
		
		// Bit 2 adds the HCA adapters.
		if(conditions.get(2))
		{
			returnList.addAll(Arrays.asList(HCA_ADAPTER_ATTRIBUTES));
		}
		// The setup attributes are always added, whatever the conditions.
		returnList.addAll(Arrays.asList(SETUP_ATTRIBUTES));
		
		// Bits 4 to 7 each add one group: redundant error path, BSR arrays, VASI adapters, then
		// the LHEA ports and capabilities.
		if(conditions.get(4))
		{
			returnList.addAll(Arrays.asList(REDUNDANT_ERR_PATH_ATTRIBUTES));
		}
		
		if(conditions.get(5))
		{
			returnList.addAll(Arrays.asList(BSR_ARRAY_ATTRIBUTES));
		}
		if(conditions.get(6))
		{
			returnList.addAll(Arrays.asList(ACTIVE_LPAR_MIGR_ATTRIBUTES));
		}
		if(conditions.get(7))
		{
			returnList.addAll(Arrays.asList(LHEA_ATTRIBUTES));
		}
		
		// Bit 9 adds the processor compatibility mode before bit 8 adds electronic error
		// reporting. Swapping these blocks changes the display order.
		if(conditions.get(9))
		{
			returnList.addAll(Arrays.asList(PROC_COMPAT_MODE_ATTRIBUTES));
		}
		if(conditions.get(8))
		{
			returnList.addAll(Arrays.asList(ELECT_ERR_REPORTING_ATTRIBUTES));
		}
		
		// Bit 12 adds the virtual fibre channel adapters last. This is the highest bit the table
		// covers.
		if(conditions.get(12))
		{
			returnList.addAll(Arrays.asList(VIRTUAL_FIBRE_CHANNEL_ATTRIBUTES));
		}
		return returnList;
	}
	
	
	
}
