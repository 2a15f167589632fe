/*
 * Builds API responses from repository objects (RObject) and partition-manager data: it reads
 * named properties into PropertyBean vectors for consoles, CECs, LPARs, profiles, memory,
 * processor, pool, I/O slot and virtual adapter data, and renders beans or raw objects as DOM
 * documents. Each GET_* id is an index into APICLASS_LIST and a key in WUI_TABLE, which
 * wuiAccessCheck builds on first use. Most create* builders pick a short or a _FULL property list
 * from detailLevel "1" or "2" and return null for any other level or on failure. beanToXML then
 * turns the bean vectors into XML. The only shared mutable state is the two static Hashtables.
 */
package com.ibm.hsc.api.common;

import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.cim.provider.pi.PILparVirtualIOMethProv;
import com.ibm.hsc.cim.provider.pi.cec.VSwitchProv;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PIVirtualEthernetDataBean;
import com.ibm.hsc.client.PIVirtualSCSIDataBean;
import com.ibm.hsc.client.PIVirtualSerialDataBean;
import com.ibm.hsc.common.util.HSCVPD;
import com.ibm.hsc.common.util.NumberComparator;
import com.ibm.hsc.common.util.PIHmcAccessUtils;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.vrm.OmSharedMemPoolUtils;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RNameSpace;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.RUtils;
import com.ibm.hsc.security.HscLoginModule;

import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xml.serialize.OutputFormat;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Holds only static members; callers never create an instance, and the only state kept between
 * calls is WUI_TABLE and CLASSNAME_TABLE.
 */
public class ApiUtils {
   // Public id used for determining execution flow from API class
	public static final int GET_CONSOLE_OBJ = 1;
	/**
	 * Each id must equal its index in APICLASS_LIST and needs its own WUI_TABLE entry in
	 * createWUITable. Adding an id without both makes getAPIClassName return the wrong class or
	 * null, and makes wuiAccessCheck deny every request.
	 */
	public static final int GET_ALL_LPARS = 2;
	public static final int GET_ALL_CECS = 3;
	public static final int GET_CEC_OBJ = 4;
	public static final int GET_LPAR_OBJ = 5;
	public static final int GET_ALL_LPARS_FROM_CEC = 6;
	public static final int GET_LPAR_PROF = 7;
	public static final int GET_ALL_LPAR_PROFS_FROM_LPAR = 8;
	public static final int GET_LPAR_VIRTUAL_SERIAL = 9;
	public static final int GET_VIRTUAL_SERIAL = 10;
	public static final int GET_LPAR_VIRTUAL_SCSI = 11;
	public static final int GET_VIRTUAL_SCSI = 12;
	public static final int GET_LPAR_VIRTUAL_ETHERNET = 13;
	public static final int GET_VIRTUAL_ETHERNET = 14;
	public static final int GET_LPAR_IO_SLOTS = 15;
	public static final int GET_IO_SLOTS = 16;
	public static final int GET_CECMEM_CONFIG = 17;
	public static final int GET_ALL_CECMEM_CONFIG = 18;
	public static final int GET_LPARMEM_CONFIG = 19;
	public static final int GET_ALL_LPARMEM_CONFIG = 20;
	public static final int GET_CECPROC_CONFIG = 21;
	public static final int GET_ALL_CECPROC_CONFIG = 22;
	public static final int GET_LPARPROC_CONFIG = 23;
	public static final int GET_ALL_LPARPROC_CONFIG = 24;
	public static final int GET_CECPROC_POOL_CONFIG = 25;
	public static final int GET_ALL_CECPROC_POOL_CONFIG = 26;
	
	// Define return code settings
	public static final int RC_API_SUCCESS = 0;
	/**
	 * No constant is defined here for the values 3 and 4, so the codes are not contiguous and
	 * cannot be used as array indexes.
	 */
	public static final int RC_API_INVALID_INPUT = 1;
	public static final int RC_API_INVALID_STATE = 2;
	public static final int RC_API_NOT_SUPPORTED = 5;
	public static final int RC_API_ACCESS_DENIED = 6;
	public static final int RC_API_NOT_FOUND = 7;
	
	// define pre, post deliminters for xml string parsing
	public static final String PRE_TAG = " ;;";
	/**
	 * Joined with PRE_TAG, XML_DATA becomes the literal " ;;XML== ", with a leading and a trailing
	 * space, so code that searches for it must match those spaces exactly.
	 */
	public static final String END_TAG = "== ";
	public static final String DLMTER = " ";
	public static final String XML_DATA = PRE_TAG + "XML" + END_TAG;
	
	// repository class names
	public static final String CEC_OBJ = "IBMHSC_ComputerSystem";
	public static final String LPAR_OBJ = "IBMHSC_Partition";
	public static final String CONSOLE_OBJ = "IBMHSC_Console";
	
	public static final String PROF_OBJ = "IBMHSC_LparProfile";
	
	// Used for properties used with printing out CEC, LPAR, CONSOLE properties and profiles
	public static final String[] CEC_PROP_LIST = { "className", "Name", "PrimaryFSP_IP", "BackupFSP_IP", "Dedicated", "State", "UserDefinedName", "RuntimeCapability"};	
	/**
	 * Used when detailLevel is "2". Its first six entries match CEC_PROP_LIST, and the two FSP_IP
	 * entries are overwritten from connection objects after the repository read.
	 */
	public static final String[] CEC_PROP_LIST_FULL = { "className", "Name", "PrimaryFSP_IP", "BackupFSP_IP", "Dedicated", "State", "UserDefinedName", "RuntimeCapability", "ProcCompatModesSupported", "Capability"};	
	
	public static final String[] LPAR_PROP_LIST = { "className", "Name", "PartitionState", "UserDefinedName", "BootMode", "DefinitionState"};	
	public static final String[] LPAR_PROP_LIST_FULL = { "className", "Name", "PartitionState", "UserDefinedName", "BootMode", "DefinitionState", "RedundantPath", "Keylock", "ProcCompatMode", "Default_prof", "Curr_prof", "MigrationState"};	
	
	/**
	 * The builders read "className" from the repository like any other name and then overwrite it,
	 * so a missing property here costs nothing.
	 */
	public static final String[] PROF_PROP_LIST = { "className", "UserDefinedName", "PartitionName", "FullSysPartProf", "SFPSurveillance", "SettingID"};
	/**
	 * Used for detailLevel "2". Names the profile object does not hold end up null in the bean.
	 * The four virtual I/O names near the end are replaced from the profile data bean unless the
	 * profile is a full-system profile.
	 */
	public static final String[] PROF_PROP_LIST_FULL = { "className", "UserDefinedName", "PartitionName", "BootMode", "SFPSurveillance", "RedundantPath", 
		// virtual ser
		"VirSerialServerLPARs", "VirSerialServerSlotNum", "VirSerialAdapters", "VirSerialDeviceAttributes", "VirSerialSupportHMCClients", "VirSerialSlotReqDesAttribute", 
		// virtual scsi
		"VirSCSIServerLPARs", "VirSCSIServerSlotNum", "VirSCSIAdapters", "VirSCSIDeviceAttributes", "VirSCSISupportHMCClients", "VirSCSISlotReqDesAttribute", 
		// virtual network
		"vSwitchID", "VirtualLanSlotIDs", "VLANTrunkAdapter", "VLANTrunkPriority", "VLANSlotReqDesAttribute", "PVLANID", "AddVlanNum", "AddVlans", 
		// io
		"IOSlots", "IORequirement", "IOPoolIDs", "PartitionIOPools", 
		// proc settings
		"ProcMode", "MinProcUnit", "DesiredProcUnit", "MaxProcUnit", "SharingMode", "FullSysPartProf", 
		"AutoIPLEnabled", "SettingID", "UncappedWeight", 
		// memory settings
		"MaximumMemory", "DesiredMemory", "MinimumMemory", 
		// virtual proc
		"MaximumCPUCount", "DesiredCPUCount", "MinimumCPUCount",
		"virtual_serial_adapters", "virtual_scsi_adapters", "virtual_eth_adapters", "io_slots", "MaxVirtualSlots",
		// shared proc pool settings 
		"SharedProcPoolId", 		
		"MemMode", "VRMWeight",
		"ProcessorMode", "EntitledMode", "EntMem"};

	// Used for printing out only default virtual IO properties
	public static final String[] VIO_PROF_PROP_LIST = {"virtual_serial_adapters", "virtual_scsi_adapters", "virtual_eth_adapters", "io_slots"};
				
	/**
	 * The UUID read from the repository is later overwritten by the platform GUID in
	 * createHSCConsoleBeanVec.
	 */
	public static final String[] CONSOLE_PROP_LIST = { "className", "UUID", "Name", "VPD"};
	
	// virtual adapter and I/O slot property lists
	public static final String[] VSERIAL_PROP_LIST = { "className",  "lpar_name", "slot_num", "state", "connect_status"};	
	/**
	 * The short list is a subset of the _FULL list, with the same first three names and
	 * connect_status included in both.
	 */
	public static final String[] VSERIAL_PROP_LIST_FULL = { "className",  "lpar_name", "slot_num", "state", "adapter_type", "remote_lpar_id", "remote_slot_num", "connect_status", "is_required", "supports_hmc"};
	public static final String[] VSCSI_PROP_LIST = { "className",  "lpar_name", "slot_num", "state", "connect_status"};	
	public static final String[] VSCSI_PROP_LIST_FULL = { "className",  "lpar_name", "slot_num", "state", "adapter_type", "remote_lpar_id", "remote_slot_num", "connect_status", "is_required", "supports_hmc"};
	
	/**
	 * Values are read from PIVirtualEthernetDataBean, not from the repository object, so names
	 * here must match that bean's property names.
	 */
	public static final String[] VETHERNET_PROP_LIST = { "className", "lpar_id", "slot_num", "port_vlan_id", "mac_addr", "addl_vlan_ids"};
	public static final String[] VETHERNET_PROP_LIST_FULL = { "className", "lpar_id", "slot_num", "port_vlan_id", "mac_addr", "addl_vlan_ids", "is_required", "ieee_virtual_eth", "is_trunk", "trunk_priority", "vswitch"};
	
	/**
	 * "description" is replaced by the slot bean's best-known description, and "is_required" is
	 * recomputed whenever an LPAR is given and drc_index is present.
	 */
	public static final String[] IOSLOT_PROP_LIST = { "className",  "lpar_id", "drc_index", "description", "phys_loc", "pci_class", "is_required"};	
	public static final String[] IOSLOT_PROP_LIST_FULL = { "className",  "lpar_id", "drc_index", "description", "phys_loc", "pci_class", "drc_name", "bus_id", "pci_device_id", "pci_revision_id", "pci_subs_vendor_id", "pci_subs_device_id", "pci_vendor_id", "is_required"};
	
	/**
	 * The memory, processor and pool lists have no _FULL variants; their builders ignore
	 * detailLevel.
	 */
	public static final String[] CECMEM_PROP_LIST = { "className", "Name", "InstalledMemory", "ConfigurableMem"};
	public static final String[] LPARMEM_PROP_LIST = { "className", "Name", "RuntimeMem", "CurAllocMem"};
	
	public static final String[] CECPROC_PROP_LIST = { "className", "Name", "ConfigurableProcUnits", "CurAvailProcUnits", "PendAvailProcUnits", "InstalledProcessors"};
	public static final String[] LPARPROC_PROP_LIST = { "className", "Name", "CurProcMode", "CurAllocProcUnits", "CurSharingMode", "SharedProcPoolId", "CurUncappedWeight", "PendAllocProcUnits","CurAllocProcs"};
	public static final String[] CECPROC_POOL_PROP_LIST = { "className", "SystemName", "SharedProcPoolId", "SharedProcPoolName", "MaxPoolCapacity", "PendReservedPoolCapacity", "CurrReservedPoolCapacity"};
	
	// WUI PermissionListings
	public static final String[] consoleWuiList = { "HMCConsole", "ListHMCConfiguration" };
	/**
	 * Each pair is the resource name and action passed to AcaClient.CheckAccess under
	 * "WUIPermission".
	 */
	public static final String[] lparWuiList = { "lpar", "ListLPARProperty" };
	public static final String[] cecWuiList = { "cec", "ListCECProperty" };
	

	/**
	 * Index 0 is null because the GET_* ids start at 1, so getAPIClassName(0) returns null. The
	 * order of entries must track the id values exactly.
	 */
	public static final String[] APICLASS_LIST = {
		null,
		"com.ibm.hsc.api.server.ApiGetConsoleObj",
		"com.ibm.hsc.api.server.ApiGetAllLpars",
		"com.ibm.hsc.api.server.ApiGetAllCecs",
		"com.ibm.hsc.api.server.ApiGetCecObj",
		"com.ibm.hsc.api.server.ApiGetLparObj",
		"com.ibm.hsc.api.server.ApiGetAllLparsFromCec",
		"com.ibm.hsc.api.server.ApiGetLparProf",
		"com.ibm.hsc.api.server.ApiGetAllLparProfsFromLpar",
		"com.ibm.hsc.api.server.ApiGetLparVirtualSerial",
		"com.ibm.hsc.api.server.ApiGetVirtualSerial",
		"com.ibm.hsc.api.server.ApiGetLparVirtualSCSI",
		"com.ibm.hsc.api.server.ApiGetVirtualSCSI",
		"com.ibm.hsc.api.server.ApiGetLparVirtualEthernet", 
		"com.ibm.hsc.api.server.ApiGetVirtualEthernet",
		"com.ibm.hsc.api.server.ApiGetLparIoSlots",
		"com.ibm.hsc.api.server.ApiGetIoSlots",
		"com.ibm.hsc.api.server.ApiGetCecMemConfig",
		"com.ibm.hsc.api.server.ApiGetAllCecMemConfig",
		"com.ibm.hsc.api.server.ApiGetLparMemConfig",
		"com.ibm.hsc.api.server.ApiGetAllLparMemConfig",
		"com.ibm.hsc.api.server.ApiGetCecProcConfig",
		"com.ibm.hsc.api.server.ApiGetAllCecProcConfig",
		"com.ibm.hsc.api.server.ApiGetLparProcConfig",
		"com.ibm.hsc.api.server.ApiGetAllLparProcConfig",
		"com.ibm.hsc.api.server.ApiGetCecProcPoolConfig",
		"com.ibm.hsc.api.server.ApiGetAllCecProcPoolConfig"
	};
	
	/**
	 * Filled by createWUITable on the first wuiAccessCheck; keys are autoboxed Integer ids and
	 * values are one of the three two-element WUI lists.
	 */
	public static Hashtable WUI_TABLE = null;
	/**
	 * Only ever set to a new empty table by createClassNameTable; nothing in this class reads it.
	 */
	public static Hashtable CLASSNAME_TABLE = null;
	

	/**
	 * An id outside 0..26 throws ArrayIndexOutOfBoundsException, which is caught; its stack trace
	 * goes to the ApiTrace writer and null is returned. For example, 3 gives the ApiGetAllCecs
	 * class name, 27 gives null.
	 */
	public static String getAPIClassName(int apiId) {
		String className = null;
		try {
			className = APICLASS_LIST[apiId];
		} catch (Throwable t) {
			t.printStackTrace(ApiTrace.getOutWriter());
		}
		return className;
	}


	/**
	 * Returns true only when CheckAccess returns 0 for the id's WUI name and action. Any
	 * exception, including the one from an id with no table entry, makes it return false rather
	 * than propagate.
	 */
	public static Boolean wuiAccessCheck(int apiId, String userId) throws Exception {
		
		try {
			if (WUI_TABLE == null) {
				ApiUtils.createWUITable();
			}
			
			// apiId is autoboxed to Integer, matching how the keys were put; an unmapped id yields
			// null and the next line then throws, which the catch turns into false.
			String wuiList[] = (String[]) WUI_TABLE.get(apiId);
			String wuiName = wuiList[0];
			String wuiAction = wuiList[1];

			AcaClient acaObj = AcaClient.getNormalAcaClient();
			int rtn = acaObj.CheckAccess(userId, "WUIPermission", wuiName, wuiAction);
			
			if (rtn == 0) {
				return true;
			}
			
			return false;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Rebuilds the table from scratch each time it is called. Per-LPAR and LPAR-memory/processor
	 * ids map to the lpar permission, while whole-system adapter, slot, CEC memory/processor and
	 * pool ids map to the cec permission.
	 */
	public static void createWUITable() {
		WUI_TABLE = new Hashtable();
		
		WUI_TABLE.put(GET_CONSOLE_OBJ, consoleWuiList);
		WUI_TABLE.put(GET_ALL_LPARS, lparWuiList);
		WUI_TABLE.put(GET_ALL_CECS, cecWuiList);
		WUI_TABLE.put(GET_CEC_OBJ, cecWuiList);
		WUI_TABLE.put(GET_LPAR_OBJ, lparWuiList);
		WUI_TABLE.put(GET_ALL_LPARS_FROM_CEC, lparWuiList);
		WUI_TABLE.put(GET_LPAR_PROF, lparWuiList);
		WUI_TABLE.put(GET_ALL_LPAR_PROFS_FROM_LPAR, lparWuiList);
		
		WUI_TABLE.put(GET_LPAR_VIRTUAL_SERIAL, lparWuiList);
		// The non-LPAR adapter and slot ids cover every partition of a system, so they are checked
		// against the CEC permission rather than the LPAR one.
		WUI_TABLE.put(GET_VIRTUAL_SERIAL, cecWuiList);
		WUI_TABLE.put(GET_LPAR_VIRTUAL_SCSI, lparWuiList);
		WUI_TABLE.put(GET_VIRTUAL_SCSI, cecWuiList);
		WUI_TABLE.put(GET_LPAR_VIRTUAL_ETHERNET, lparWuiList);
		WUI_TABLE.put(GET_VIRTUAL_ETHERNET, cecWuiList);
		WUI_TABLE.put(GET_LPAR_IO_SLOTS, lparWuiList);
		WUI_TABLE.put(GET_IO_SLOTS, cecWuiList);
		
		WUI_TABLE.put(GET_CECMEM_CONFIG, cecWuiList);
		WUI_TABLE.put(GET_ALL_CECMEM_CONFIG, cecWuiList);
		
		WUI_TABLE.put(GET_LPARMEM_CONFIG, lparWuiList);
		WUI_TABLE.put(GET_ALL_LPARMEM_CONFIG, lparWuiList);
		
		WUI_TABLE.put(GET_CECPROC_CONFIG, cecWuiList);
		WUI_TABLE.put(GET_ALL_CECPROC_CONFIG, cecWuiList);
		
		WUI_TABLE.put(GET_LPARPROC_CONFIG, lparWuiList);
		WUI_TABLE.put(GET_ALL_LPARPROC_CONFIG, lparWuiList);

		WUI_TABLE.put(GET_CECPROC_POOL_CONFIG, cecWuiList);
		WUI_TABLE.put(GET_ALL_CECPROC_POOL_CONFIG, cecWuiList);

	}

	/**
	 * Replaces any existing table with an empty one.
	 */
	public static void createClassNameTable() {
		CLASSNAME_TABLE = new Hashtable();
	}

	
	/**
	 * Filters resources down to those the user is assigned under "ProvPermission", keeping input
	 * order. It returns null when the user assignment lookup gives null, and the input vector
	 * itself, not a copy, when the first assignment entry is "ALL:" in any case.
	 */
	public static Vector accessCheck(String userName, Vector resources) throws Exception {
		AcaClient acaObj = HscLoginModule.getAcaClientHandle();
				
		String[] parms = acaObj.GetUserAssignment(userName, 11);
		if (parms == null) {
			ApiTrace.TRC("accessCheck exception!!!");
			return null;
		}
		Vector filtered_resources = new Vector();
		// The comparison ignores case, so "all:" also grants every resource.
		if (parms[0].equalsIgnoreCase("ALL:")) {
			return resources;
		}
		int resLen = resources.size();
		
		for (int i=0; i<resLen; i++) {
			RObject resObj = (RObject)resources.elementAt(i);
			String resId = PIHmcAccessUtils.getResIdFromROid(resObj.getObjectId());
			ApiTrace.TRC("resource ID: "+ resId);
			// A return of 0 means assigned; any other value drops the resource. The resource id
			// comes from the object id through PIHmcAccessUtils.
			int rtnVal = acaObj.IsAssignedResource(userName, "ProvPermission", resId);
			ApiTrace.TRC("rtn val: "+ rtnVal);
			if (rtnVal == 0) {
				filtered_resources.add(resObj);
			}
		}
		return (filtered_resources);
	}
	
	

	/**
	 * Returns the first reference found through the IBMHSC_DefaultLparProfile association for this
	 * LPAR. An empty result makes elementAt(0) throw ArrayIndexOutOfBoundsException to the caller;
	 * createHSCPartitionBeanVec catches it.
	 */
	public static RObject getDefaultProfile(RObject lparObj) throws Exception {
		int    what = 7;
		String namespace = "root/ibmhscS1_0";
		int aClass = RNameSpace.getInstance(namespace).getClassId("IBMHSC_DefaultLparProfile");
		RObjectId role = lparObj.getObjectId();
		String resultClass = null; 
		Vector defProfObjs = RUtils.queryRefs(what, namespace, aClass, role, resultClass, null);
		// Only the first match is used; if several references come back, the rest are ignored.
		return (RObject)defProfObjs.elementAt(0);
	}
	
	/**
	 * Same query as getDefaultProfile but through IBMHSC_ActivatedLparProfile, with the same throw
	 * on an empty result.
	 */
	public static RObject getActivatedProfile(RObject lparObj) throws Exception {
		int    what = 7;
		String namespace = "root/ibmhscS1_0";
		int aClass = RNameSpace.getInstance(namespace).getClassId("IBMHSC_ActivatedLparProfile");
		RObjectId role = lparObj.getObjectId();
		String resultClass = null;
		Vector actProfObjs = RUtils.queryRefs(what, namespace, aClass, role, resultClass, null);
		return (RObject)actProfObjs.elementAt(0);
	}
	
	/**
	 * Returns the raw query result. Callers treat element 0 as the primary FSP connection and
	 * element 1, when present, as the backup, so the order comes from RUtils.queryRefs.
	 */
	public static Vector getConnections(RObject cecObj) throws Exception {
		int    what = 7;
		String namespace = "root/ibmhscS1_0";
		int cimclass = RNameSpace.getInstance(namespace).getClassId("IBMHSC_CompSysConnection");
		RObjectId role = cecObj.getObjectId();
		String resultClass = null;
		return RUtils.queryRefs(what, namespace, cimclass, role, resultClass, null);
	}
	
	/**
	 * An adapter counts as a trunk adapter exactly when it has at least one associator of kind
	 * 145; a null or empty list means false.
	 */
	public static boolean isTrunkAdapter(RObject vEthObj) throws RException {
		Vector assocList = vEthObj.associators(145);
		if (assocList == null || assocList.size() == 0) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Answers whether the slot with this DRC index is marked required in the given profile. A
	 * full-system profile, a slot not listed, a requirement value other than "r", or any exception
	 * (such as a null profile or a missing property) all give false.
	 */
	public static Boolean isRequiredSlot(int drc_index, RObject prof) {
		try {
			//first check if full system profle
			UnsignedInt8 fullSystem = (UnsignedInt8) prof.getProperty("FullSysPartProf");
			// A value of 1 marks a full-system profile; for any other value the per-slot
			// requirements are examined.
			if (fullSystem.shortValue() == 1) {
				ApiTrace.TRC("fullsystem profile");
				return false;
			}
			ApiTrace.TRC("hsien 1");
		
			//not a fullsystem; the slot is required when its IORequirement entry is "r"
			ApiTrace.TRC("profObj: "+ prof);
			Vector slotVec = (Vector) prof.getProperty("IOSlots");
			Vector reqVec = (Vector) prof.getProperty("IORequirement");
			ApiTrace.TRC("slotVec: "+ slotVec);
			ApiTrace.TRC("reqVec: "+ reqVec);
			// IOSlots and IORequirement are parallel vectors indexed the same way. If slot 31 sits
			// at position 2, the answer is true only if IORequirement[2] equals "r". A matching
			// slot with another value does not stop the scan, so a later duplicate entry can still
			// return true.
			for (int i=0; i<slotVec.size(); i++) {
				ApiTrace.TRC("incoming drc: "+ drc_index);
				ApiTrace.TRC("drcIndex: "+ ((UnsignedInt32)slotVec.elementAt(i)).intValue());
				if (drc_index == ((UnsignedInt32)slotVec.elementAt(i)).intValue()) {
					Object reqValue = reqVec.elementAt(i);
					if (reqValue.equals("r")) {
						return true;
					}
				}
			}
		} catch(Exception e) {
			ApiTrace.TRC("Got Exception: " +e.getMessage());
			ApiTrace.TRC("Error in isRequired");
		}
		return false;
	}
	
	
	/**
	 * detailLevel is not used; every RObject becomes one bean filled from CECPROC_POOL_PROP_LIST.
	 * A property that cannot be read is stored as null, and an empty input vector gives an empty
	 * result.
	 */
	public static Vector createCecProcPoolDataBeans(Vector cecProcVec, String detailLevel) {
		 Vector revs = new Vector();
		 for (Enumeration e = cecProcVec.elements() ; e.hasMoreElements() ;) {
		 			RObject roObj = (RObject)e.nextElement();
		 						  			
		 			PropertyBean bean = new PropertyBean(CECPROC_POOL_PROP_LIST);
		 			for (int i=0; i<CECPROC_POOL_PROP_LIST.length; i++) {
		 				String property = CECPROC_POOL_PROP_LIST[i];
		 				Object prop = null;
		 				try {
		 					prop = roObj.getProperty(property);
		 				} catch (Exception ex) {
		 					ApiTrace.TRC("Property not found: "+ property);
		 				}
		 				bean.setProperty(property, prop);
		 			}
		 			// Set after the loop so that it replaces whatever "className" value was read
		 			// from the repository object.
		 			bean.setProperty("className", "CecProcPoolConfiguration");
		 			
		 			revs.add(bean);
		 		}
		 
		 return revs;
	}
	
	/**
	 * Same pattern as the pool builder but with CECPROC_PROP_LIST and class name
	 * CecProcConfiguration; detailLevel is ignored.
	 */
	public static Vector createCecProcConfigDataBeans(Vector cecProcVec, String detailLevel) {
	 Vector revs = new Vector();
	 for (Enumeration e = cecProcVec.elements() ; e.hasMoreElements() ;) {
	 			RObject roObj = (RObject)e.nextElement();
	 						  			
	 			PropertyBean bean = new PropertyBean(CECPROC_PROP_LIST);
	 			for (int i=0; i<CECPROC_PROP_LIST.length; i++) {
	 				String property = CECPROC_PROP_LIST[i];
	 				Object prop = null;
	 				try {
	 					prop = roObj.getProperty(property);
	 				} catch (Exception ex) {
	 					ApiTrace.TRC("Property not found: "+ property);
	 				}
	 				bean.setProperty(property, prop);
	 			}
	 			bean.setProperty("className", "CecProcConfiguration");
	 			
	 			revs.add(bean);
	 		}
	 
	 return revs;
	}

	/**
	 * Same per-object copy with LPARPROC_PROP_LIST and class name LparProcConfiguration;
	 * detailLevel is ignored.
	 */
	public static Vector createLparProcConfigDataBeans(Vector lparProcVec, String detailLevel) {
		 Vector revs = new Vector();
		 for (Enumeration e = lparProcVec.elements() ; e.hasMoreElements() ;) {
		 			RObject roObj = (RObject)e.nextElement();
		 						  			
		 			PropertyBean bean = new PropertyBean(LPARPROC_PROP_LIST);
		 			for (int i=0; i<LPARPROC_PROP_LIST.length; i++) {
		 				String property = LPARPROC_PROP_LIST[i];
		 				Object prop = null;
		 				try {
		 					prop = roObj.getProperty(property);
		 				} catch (Exception ex) {
		 					ApiTrace.TRC("Property not found: "+ property);
		 				}
		 				bean.setProperty(property, prop);
		 			}
		 			bean.setProperty("className", "LparProcConfiguration");
		 			
		 			revs.add(bean);
		 		}
		 
		 return revs;
		}
	
	/**
	 * Same per-object copy with CECMEM_PROP_LIST and class name CecMemConfiguration; detailLevel
	 * is ignored.
	 */
	public static Vector createCecMemoryConfigDataBeans(Vector cecMemVec, String detailLevel) {
		 Vector revs = new Vector();
		 for (Enumeration e = cecMemVec.elements() ; e.hasMoreElements() ;) {
		 			RObject roObj = (RObject)e.nextElement();
		 						  			
		 			PropertyBean bean = new PropertyBean(CECMEM_PROP_LIST);
		 			for (int i=0; i<CECMEM_PROP_LIST.length; i++) {
		 				String property = CECMEM_PROP_LIST[i];
		 				Object prop = null;
		 				try {
		 					prop = roObj.getProperty(property);
		 				} catch (Exception ex) {
		 					ApiTrace.TRC("Property not found: "+ property);
		 				}
		 				bean.setProperty(property, prop);
		 			}
		 			bean.setProperty("className", "CecMemConfiguration");
		 			
		 			revs.add(bean);
		 		}
		 
		 return revs;
		}
	
	/**
	 * Same per-object copy with LPARMEM_PROP_LIST and class name LparMemConfiguration; detailLevel
	 * is ignored.
	 */
	public static Vector createLparMemoryConfigDataBeans(Vector lparMemVec, String detailLevel) {
		 Vector revs = new Vector();
		 for (Enumeration e = lparMemVec.elements() ; e.hasMoreElements() ;) {
		 			RObject roObj = (RObject)e.nextElement();
		 						  			
		 			PropertyBean bean = new PropertyBean(LPARMEM_PROP_LIST);
		 			for (int i=0; i<LPARMEM_PROP_LIST.length; i++) {
		 				String property = LPARMEM_PROP_LIST[i];
		 				Object prop = null;
		 				try {
		 					prop = roObj.getProperty(property);
		 				} catch (Exception ex) {
		 					ApiTrace.TRC("Property not found: "+ property);
		 				}
		 				bean.setProperty(property, prop);
		 			}
		 			bean.setProperty("className", "LparMemConfiguration");
		 			
		 			revs.add(bean);
		 		}
		 
		 return revs;
		}
	
	/**
	 * Builds one bean per I/O slot from the CEC manager's slot data bean, limited to one LPAR when
	 * lparObj is given and covering every slot when it is null. It returns null for a detailLevel
	 * other than "1" or "2" and for any exception, such as an unknown CEC name.
	 */
	public static Vector createIOSlotDataBeans(RObject cecObj, RObject lparObj, String detailLevel) {
		 PIIOSlotDataBean slotBean = null;
		 
		 int i, j;
		 
		 Vector revs = new Vector();
		 UnsignedInt16 lparId = null;
		 //get the corresponding cec and lpar mgr object
		 try {
			 OmCecMgr cecMgr = OmCecMgr.getCecMgrByCecName((String)cecObj.getProperty("Name"));
			 if (lparObj != null) {
				 String agentLparLookupName = (String)lparObj.getProperty("Name");
				 OmLparMgr.getLparMgr(cecMgr, agentLparLookupName);
				 // LPAR names have the form "<id>*<cec>", so "3*cecA" gives lparId 3. A name
				 // without '*' makes indexOf return -1 and substring throw, which ends the method
				 // with null.
				 lparId = new UnsignedInt16(agentLparLookupName.substring(0, agentLparLookupName.indexOf('*')));
			 }
			 // The slot data bean is column-like: each property is read by name plus slot index i,
			 // and size() gives the number of slots.
			 slotBean = (PIIOSlotDataBean)cecMgr.getNonIORIODataBean().getProperty("SLOT_BEAN");
			 ApiTrace.TRC("slotBean: "+ slotBean);
	
			 // detailLevel is compared with equals, so a null detailLevel throws and the method
			 // returns null.
			 if (detailLevel.equals("1")) {
				 //each index of the slot bean represents one I/O slot
				 for (i=0; i<slotBean.size(); i++) {
					 //create bean
					 PropertyBean bean = new PropertyBean(IOSLOT_PROP_LIST);			
					 
					 // The slot's owning LPAR id; when filtering by LPAR, a slot with no owner is
					 // skipped.
					 UnsignedInt16 slot_lparId = ((UnsignedInt16)slotBean.getProperty("lpar_id", i));
					 
					//print out only for that lpar
					 if (lparId == null || (slot_lparId != null && lparId.intValue() == slot_lparId.intValue())) {
						 for (j=0; j<IOSLOT_PROP_LIST.length; j++) {
							 String property = IOSLOT_PROP_LIST[j];
							 Object prop = null;
							 try {
								 prop = slotBean.getProperty(property, i);
							 } catch (Exception e) {
								 ApiTrace.TRC("Property not found: "+ property);
							 }
							 bean.setProperty(property, prop);
						 }
						 bean.setProperty("className", "IOSlot");
						 // The generic property loop has already filled description; this replaces
						 // it with the slot bean's best-known description for slot i.
						 bean.setProperty("description", slotBean.getBestKnownDescription(i));
						 
						 String drcIndexStr = (String)bean.getProperty("drc_index");
						 // is_required is recomputed only with both a DRC index and an LPAR. The
						 // index string is parsed as hexadecimal, so "1F" becomes 31, and it is
						 // checked against the activated profile, which is queried again for each
						 // qualifying slot.
						 if (!(drcIndexStr == null || lparId == null)) {
							 //set is_required
							 if (isRequiredSlot(java.lang.Integer.parseInt(drcIndexStr, 16), getActivatedProfile(lparObj))) {
								 bean.setProperty("is_required", "true");
							 } else {
								 bean.setProperty("is_required", "false");	 
							 }
						 }

						 revs.add(bean);
					 }
				 }
				 
				 return revs;
			 } else if (detailLevel.equals("2")) {
				 // Same as level "1" but with the full property list, and the LPAR filter is
				 // written as early continues; with no lparObj every slot is kept.
				 for (i=0; i<slotBean.size(); i++) {
					 ApiTrace.TRC("valle 1");
					//create bean
					 PropertyBean bean = new PropertyBean(IOSLOT_PROP_LIST_FULL);			
					 
					 //get lparid stuff
					 UnsignedInt16 slot_lparId = ((UnsignedInt16)slotBean.getProperty("lpar_id", i));
					 
					 ApiTrace.TRC("valle 2");
					//print out only for that lpar
					 if (lparId != null) {
						 ApiTrace.TRC("valle 2.5");
						 // Unowned slots are left out only when a specific LPAR was requested.
						 if (slot_lparId == null) {
							 continue;
						 }
						 if (lparId.intValue() != slot_lparId.intValue()) {
							 ApiTrace.TRC("valle 3");
							 continue;
						 }
					 }
					 
					 for (j=0; j<IOSLOT_PROP_LIST_FULL.length; j++) {
						 String property = IOSLOT_PROP_LIST_FULL[j];
						 Object prop = null;
						 try {
							 prop = slotBean.getProperty(property, i);
						 } catch (Exception e) {
							 ApiTrace.TRC("Property not found: "+ property);
						 }
						 bean.setProperty(property, prop);
					 }
					 
					 ApiTrace.TRC("valle 4");

					 bean.setProperty("className", "IOSlot");
					 bean.setProperty("description", slotBean.getBestKnownDescription(i));
					 
					 String drcIndexStr = (String)bean.getProperty("drc_index");
					 // Without an LPAR, is_required keeps whatever value the slot bean itself
					 // supplied.
					 if (!(drcIndexStr == null || lparId == null)) {
						 //set is_required
						 if (isRequiredSlot(java.lang.Integer.parseInt(drcIndexStr, 16), getActivatedProfile(lparObj))) {
							 bean.setProperty("is_required", "true");
						 } else {
							 bean.setProperty("is_required", "false");	 
						 }
					 }						 
					 revs.add(bean);
				 }
				 
				 return revs;
			 } 
		 } catch(Exception e) {
			ApiTrace.TRC("Got Exception: " +e.getMessage());
			ApiTrace.TRC("Error in createIOSlotDataBeans"); 
		 }

		// Reached after any caught exception and for a detailLevel other than "1" or "2".
		return null;
	}
	
	 

	/**
	 * Concatenates the per-LPAR results in the order of lparObjs. If any one LPAR gives null, the
	 * whole call returns null and the beans already collected are discarded.
	 */
	public static Vector createVirtualEthernetDataBeans(RObject cecObj, Vector lparObjs, String detailLevel) {
		
		 Vector revs = new Vector();
		 for (Enumeration e = lparObjs.elements() ; e.hasMoreElements() ;) {
			Vector res = createLparVirtualEthernetDataBeans(cecObj, (RObject)e.nextElement(), detailLevel);
			// Unlike createVirtualSerialDataBeans, a null for one LPAR is not skipped here.
			if (res == null) { return null; }
			for (Enumeration e2 = res.elements(); e2.hasMoreElements();) {
				 revs.add((PropertyBean)e2.nextElement());
			}
		 }
		 
		 return revs;
	}
	
	
	/**
	 * Collects the LPAR's virtual Ethernet adapters as PIVirtualEthernetDataBeans ordered by slot
	 * number, then copies the named properties into PropertyBeans. It returns null on any
	 * exception during collection or for a detailLevel other than "1" or "2".
	 */
	public static Vector createLparVirtualEthernetDataBeans(RObject cecObj, RObject lparObj, String detailLevel) {
		 String lparLookupName, userDefinedName;
		 
		 Vector revs = new Vector();
		 Vector etherVec = new Vector();
		 
		 //get the corresponding cec and lpar mgr object
		 try {
			 lparLookupName = (String)lparObj.getProperty("Name");
			 userDefinedName = (String)lparObj.getProperty("UserDefinedName");
			 
			 OmCecMgr cecMgr = OmCecMgr.getCecMgrByCecName((String)cecObj.getProperty("Name"));
			 OmLparMgr lparMgr = OmLparMgr.getLparMgr(cecMgr, lparLookupName);
			 VSwitchProv vswitchProv = new VSwitchProv(cecMgr, null);
			 
			 int i, j;
	
			 // The same comparator orders the slot-number keys and the additional VLAN ids.
			 Comparator comp = new NumberComparator();
			 //beans sorted by slot number
			 TreeMap slotNumberToBeanMap = new TreeMap(comp);
			 Vector ethVector = lparMgr.getVirtualEthernetRObjects();
		
			 for (i=0; i<ethVector.size(); i++) {
		        RObject veRObject = (RObject)ethVector.get(i);	
		        // VLAN objects associated with the adapter; each VLAN's "Name" holds its numeric
		        // id as a string.
		        Vector other_vlans = veRObject.associators(144); // to associated vlans
		        TreeSet other_vidSet = new TreeSet(comp);
		        if (other_vlans != null) {
	        		UnsignedInt16 pvid = (UnsignedInt16)veRObject.getProperty("PVlanID");
			        for (j=0; j<other_vlans.size(); j++) {
				        RObject vlan = (RObject)other_vlans.get(j);
	    		        UnsignedInt16 vid = new UnsignedInt16((String)vlan.getProperty("Name"));
			            // The port VLAN id is excluded from the additional list. With VLAN names
			            // "1", "10", "20" and PVlanID 1, the set holds 10 and 20; with no PVlanID
			            // all three are kept. Because it is a TreeSet, repeated ids collapse to
			            // one.
			            if (null == pvid || !vid.equals(pvid)) {
			        		other_vidSet.add(vid);	
			            }
			        }
		        }
	
		        // The sorted set is turned into an array for the data bean's addl_vlan_ids value.
		        UnsignedInt16 [] vids = (UnsignedInt16 [])other_vidSet.toArray(new UnsignedInt16[other_vidSet.size()]);
	
		        // A missing vSwitchID is treated as switch id 0 when looking up the switch name.
		        UnsignedInt8 vid = (UnsignedInt8)veRObject.getProperty("vSwitchID");
		        String vswitchName = null;
		        if (vid != null) {
		        	vswitchName = vswitchProv.getVSwitchId2Name(vid);
		        } else {
		        	vswitchName = vswitchProv.getVSwitchId2Name(new UnsignedInt8((short)0));
		        }
				
		        // Keys are slot numbers; two adapters with a comparator-equal slot number would
		        // leave only the later one in the map.
		        PIVirtualEthernetDataBean bean = new PIVirtualEthernetDataBean(veRObject, lparLookupName, userDefinedName, isTrunkAdapter(veRObject), vids, vswitchName);
				slotNumberToBeanMap.put(bean.getSlotNumber(),bean);
			 }
			 
			 // TreeMap.values() iterates in key order, so the beans come out sorted by slot
			 // number.
			 Vector sortedBeans = new Vector(slotNumberToBeanMap.values());
			 for (j=0; j<sortedBeans.size(); j++) {
				etherVec.add((PIVirtualEthernetDataBean)sortedBeans.get(j));
			 } 
		 } catch(Exception e) {
			ApiTrace.TRC("Got Exception: " +e.getMessage());
			ApiTrace.TRC("Error in createLparVirtualEthernetDataBeans");
			return null;
		 }

		 ApiTrace.TRC("etherVec: "+ etherVec);
		 //create property beans from data
		 Enumeration e = etherVec.elements();
		 // At level "1" only the short list is copied; values are taken as they come from the data
		 // bean, without a String cast.
		 if (detailLevel.equals("1")) {
			 while (e.hasMoreElements()) {
				 PIVirtualEthernetDataBean dataBean = (PIVirtualEthernetDataBean)e.nextElement();
				 PropertyBean bean = new PropertyBean(VETHERNET_PROP_LIST);
				 for (int i=0; i<VETHERNET_PROP_LIST.length; i++) {
					 String property = VETHERNET_PROP_LIST[i];
					 Object prop = null;
					 try {
						 prop = dataBean.getProperty(property);
					 } catch (Exception e1) {
						 ApiTrace.TRC("Property not found: "+ property);
					 }
					 bean.setProperty(property, prop);
				 }
				 bean.setProperty("className", "LparVirtualEthernet");
				 revs.add(bean);
			 }
		 } else if (detailLevel.equals("2")) {
			 while (e.hasMoreElements()) {
				 PIVirtualEthernetDataBean dataBean = (PIVirtualEthernetDataBean)e.nextElement();
				 PropertyBean bean = new PropertyBean(VETHERNET_PROP_LIST_FULL);
				 ApiTrace.TRC("bean: "+ dataBean);
				 for (int i=0; i<VETHERNET_PROP_LIST_FULL.length; i++) {
					 String property = VETHERNET_PROP_LIST_FULL[i];
					 Object prop = null;
					 try {
						 prop = dataBean.getProperty(property);
					 } catch (Exception e1) {
						 ApiTrace.TRC("Property not found: "+ property);
					 }
					 bean.setProperty(property, prop);
				 }
				 bean.setProperty("className", "LparVirtualEthernet");
				 revs.add(bean);
			 }
		 } else {
		    // Collected adapters are discarded when the level is not recognised.
		    return null;	
		 }
		 
		 return revs;
	}
	
		
	
	/**
	 * Concatenates the per-LPAR SCSI results in the order of lparObjs.
	 */
	public static Vector createVirtualSCSIDataBeans(RObject cecObj, Vector lparObjs, String detailLevel) {
		
		 Vector revs = new Vector();

		 for (Enumeration e = lparObjs.elements() ; e.hasMoreElements() ;) {
			 Vector res = createLparVirtualSCSIDataBeans(cecObj, (RObject)e.nextElement(), detailLevel);
			 for (Enumeration e2 = res.elements(); e2.hasMoreElements();) {
				 revs.add((PropertyBean)e2.nextElement());
			 }
		 }
		 
		 return revs;
	}
	

	/**
	 * Collects the LPAR's virtual SCSI adapters and resolves, for each one, the partition id,
	 * user-defined name and slot on the server side, then copies them into PropertyBeans by detail
	 * level. Any exception during collection, or an unknown level, gives null; a null adapter list
	 * gives an empty vector.
	 */
	public static Vector createLparVirtualSCSIDataBeans(RObject cecObj, RObject lparObj, String detailLevel) {
		 Vector revs = new Vector();
		 Vector scsiVec = new Vector();
		 String partitionName, cecLookupName, userDefinedName;
		 
		 //get the corresponding cec and lpar mgr object
		 try {
			 partitionName = (String)lparObj.getProperty("Name");
			 userDefinedName = (String)lparObj.getProperty("UserDefinedName");
			 cecLookupName = (String)cecObj.getProperty("Name");

			 OmCecMgr cecMgr = OmCecMgr.getCecMgrByCecName(cecLookupName);
			 OmLparMgr lparMgr = OmLparMgr.getLparMgr(cecMgr, partitionName);
			 
			 // vector of virtual scsi adapter objects
			 Vector scsiObjs = lparMgr.getVirtualSCSIRObjects();
	
			 //do lookups if there are scsi objects
			 if (scsiObjs != null) {
				 int i;
				 for (i=0; i<scsiObjs.size(); i++) {
					RObject virScsiObj = (RObject)scsiObjs.get(i);					
					String scsiSlotName = (String)virScsiObj.getProperty("Name");
					 
					PIVirtualSCSIDataBean dataBean = new PIVirtualSCSIDataBean(virScsiObj, partitionName, userDefinedName);					
					
					UnsignedInt16 serverLparId = null;
					String serverName = "";
					UnsignedInt16 serverSlot = null;
					
					UnsignedInt8 deviceAttribute = (UnsignedInt8)virScsiObj.getProperty("DeviceAttribute");
					
					// A null DeviceAttribute sends the adapter down the server-side branch below
					// rather than the client branch.
					if (null != deviceAttribute && PIVirtualSCSIDataBean.isClientAdapter(deviceAttribute)) {
							//client adapter: look up the server partition and slot it connects to
							
						    String myLparId = partitionName.substring(0, partitionName.indexOf('*'));
							Hashtable htClientAdapters = cecMgr.getClientAdaptersTable();
							// Client-adapter table key is "<own lpar id>*<slot name>"; for
							// partition "3*cecA" and slot name "4" the key is "3*4".
							String mapKey = myLparId + "*" + scsiSlotName;	
							//initialize
							serverName = "";
							// With no table, the server id and slot are both set to -1. With a
							// table that has no entry for this key, they stay null and the name
							// stays "".
							if(htClientAdapters != null) {
								String rtnStr = (String)htClientAdapters.get(mapKey);
								if (rtnStr != null && rtnStr.length() > 0) {
									// The table value has the form "<server lpar id>*<server
									// slot>", so "2*5" gives server LPAR 2 and slot 5.
									String serverLparIdStr = rtnStr.substring(0, rtnStr.indexOf('*'));
									String serverSlotIdStr = rtnStr.substring(rtnStr.indexOf('*') + 1);
									
									OmLparMgr serverLparMgr = null;
									try {
										//get Lpar Mgr for server LPAR and its cec
										serverLparMgr = cecMgr.getLparMgr(serverLparIdStr + "*" + cecLookupName);		
										// The server manager is looked up by "<server id>*<cec
										// name>". A failure here is printed and leaves the name
										// "", but the id and slot are still set from the table
										// value.
										if (serverLparMgr != null) {
											RObject serverLparObj = serverLparMgr.getObject();
											serverName = (String)serverLparObj.getProperty("UserDefinedName");
										}
									} catch (Throwable th) {
										th.printStackTrace();
									}
									// A non-numeric part of the table value throws out of the loop
									// and makes the whole method return null.
									serverLparId = new UnsignedInt16(serverLparIdStr);
									serverSlot = new UnsignedInt16(serverSlotIdStr);
								}
							} else {
								// -1 is used for both the id and the slot when the CEC has no
								// client-adapter table.
								serverLparId = new UnsignedInt16(-1);
								serverName = "";
								serverSlot = new UnsignedInt16(-1);								
							}
							
					} else {
							// For server or unclassified adapters, the remote side comes straight
							// from the adapter's own RemoteLparID and RemoteSlotID.
							serverLparId = (UnsignedInt16)virScsiObj.getProperty("RemoteLparID");
							// Both null and 65535 mean no remote LPAR is recorded: the name is ""
							// and no manager lookup is made.
							if(serverLparId != null && !serverLparId.equals(new UnsignedInt16(65535))) {
								//get server Lpar Mgr
								lparMgr = cecMgr.getLparMgr(serverLparId.intValue());
								// A remote id with no manager on this CEC gives a null name,
								// unlike the "" used when no id is recorded.
								if (lparMgr != null) {
									serverName = lparMgr.getUserDefinedName();
								} else {
									serverName = null;
								}
							} else {
								serverName = "";
							}
							// RemoteSlotID is copied even when no remote LPAR is recorded.
							serverSlot = (UnsignedInt16)virScsiObj.getProperty("RemoteSlotID");							
					}
					
					// These three setters run for both branches, so every data bean carries
					// server-side values, possibly null or -1.
					dataBean.setServerPartitionID(serverLparId);
					dataBean.setServerPartitionName(serverName);
					dataBean.setServerSlotNumber(serverSlot);
					
					scsiVec.add(dataBean);
				 }
			 }
		 } catch(Exception e) {
			ApiTrace.TRC("Got Exception: " +e.getMessage());
			ApiTrace.TRC("Error in createLparVirtualSCSIDataBeans");
			return null;
		 }
		 
		 ApiTrace.TRC("scsiVec: "+ scsiVec);
		 Enumeration e = scsiVec.elements();
		 // At level "1" each value is cast to String; a non-String value throws
		 // ClassCastException, which is caught and logged, leaving that property null.
		 if (detailLevel.equals("1")) {
			 while (e.hasMoreElements()) {
				 PIVirtualSCSIDataBean dataBean = (PIVirtualSCSIDataBean)e.nextElement();
				 PropertyBean bean = new PropertyBean(VSCSI_PROP_LIST);
				 for (int i=0; i<VSCSI_PROP_LIST.length; i++) {
					 String property = VSCSI_PROP_LIST[i];
					 String prop = null;
					 try {
						 prop = (String)dataBean.getProperty(property);
					 } catch (Exception e1) {
						 ApiTrace.TRC("Property not found: "+ property);
					 }
					 bean.setProperty(property, prop);
				 }
				 bean.setProperty("className", "LparVirtualSCSI");
				 revs.add(bean);
			 }
		 } else if (detailLevel.equals("2")){
			 while (e.hasMoreElements()) {
				 PIVirtualSCSIDataBean dataBean = (PIVirtualSCSIDataBean)e.nextElement();
				 PropertyBean bean = new PropertyBean(VSCSI_PROP_LIST_FULL);
				 ApiTrace.TRC("bean: "+ dataBean);
				 for (int i=0; i<VSCSI_PROP_LIST_FULL.length; i++) {
					 String property = VSCSI_PROP_LIST_FULL[i];
					 Object prop = null;
					 try {
						 prop = dataBean.getProperty(property);
					 } catch (Exception e1) {
						 ApiTrace.TRC("Property not found: "+ property);
					 }
					 bean.setProperty(property, prop);
				 }
				 bean.setProperty("className", "LparVirtualSCSI");
				 revs.add(bean);
			 }
		 } else {
		    // Adapters already collected are dropped when the level is neither "1" nor "2".
		    return null;	
		 }
		 
		 return revs;
}
	
	/**
	 * Concatenates the per-LPAR serial results in lparObjs order; each LPAR is processed
	 * independently, so one failing LPAR does not stop the others.
	 */
	public static Vector createVirtualSerialDataBeans(RObject cecObj, Vector lparObjs, String detailLevel) {
		
		 Vector revs = new Vector();
		 for (Enumeration e = lparObjs.elements() ; e.hasMoreElements() ;) {
			Vector res = createLparVirtualSerialDataBeans(cecObj, (RObject)e.nextElement(), detailLevel);
			// An lpar that gives null, such as one with no serial adapters, is skipped.
			if (res == null) { continue; }
			for (Enumeration e2 = res.elements(); e2.hasMoreElements();) {
				 revs.add((PropertyBean)e2.nextElement());
			}
		 }
		 
		 return revs;
	}


	/**
	 * Collects the LPAR's virtual serial adapters, resolves each one's server partition and slot
	 * in the same way as the SCSI builder, then copies them into PropertyBeans by detail level. It
	 * returns null when the manager has no serial objects, on any exception, or for an unknown
	 * level.
	 */
	public static Vector createLparVirtualSerialDataBeans(RObject cecObj, RObject lparObj, String detailLevel) {
		 Vector revs = new Vector();
		 Vector serialVec = new Vector();
		 String partitionName, cecLookupName, userDefinedName;
		 
		 //get the corresponding cec and lpar mgr object
		 try {
			 partitionName = (String)lparObj.getProperty("Name");
			 userDefinedName = (String)lparObj.getProperty("UserDefinedName");
			 cecLookupName = (String)cecObj.getProperty("Name");

			 OmCecMgr cecMgr = OmCecMgr.getCecMgrByCecName(cecLookupName);
			 OmLparMgr lparMgr = OmLparMgr.getLparMgr(cecMgr, partitionName);
			 Vector serialVec1 = lparMgr.getVirtualSerialRObjects();
			
			 // A null serial list gives null here, which createVirtualSerialDataBeans treats as
			 // nothing to add.
			 if (serialVec1 == null) {
				 return null;
			 }
			 
			 //do lookups for each serial adapter object
			 int i;
			 for (i=0; i<serialVec1.size(); i++) {
				RObject serialAdapter = (RObject)serialVec1.get(i);
				String serialSlotName = (String)serialAdapter.getProperty("Name");
				PIVirtualSerialDataBean dataBean = new PIVirtualSerialDataBean(partitionName, userDefinedName, serialAdapter);
				 					
				//get server info
                UnsignedInt16 serverLparId = null;
                String serverLparName = "";
                UnsignedInt16 serverSlot = null;

                //determine if the adapter corresponding to slot serialSlotName is a client
                UnsignedInt8 deviceAttribute = (UnsignedInt8)serialAdapter.getProperty("DeviceAttribute");
				 
                // Unlike the SCSI builder, there is no null check on DeviceAttribute before this
                // call.
                if(PIVirtualSerialDataBean.isClientAdapter(deviceAttribute)) {                 	                 	
                    ApiTrace.TRC("virtual serial client adapter");
                	//get server info
                    String myLparId = partitionName.substring( 0, partitionName.indexOf('*') );
                	//create key with myLparId*serialSlotName
                	Hashtable htClientAdapters = cecMgr.getClientAdaptersTable();
                	// Same key form as for SCSI: "<own lpar id>*<slot name>", for example "3*0".
                	String mapKey = myLparId + "*" + serialSlotName;
                	                	
                	//initialize
                	serverLparName = "";
                	// A missing table sets id and slot to -1; a table without this key leaves them
                	// null with an empty name.
                	if (htClientAdapters != null) {
                    	String rtnStr = (String)htClientAdapters.get(mapKey);                    	
                    	// A value such as "2*1" splits at the first '*' into server LPAR "2" and
                    	// server slot "1".
                    	if (rtnStr != null && rtnStr.length() > 0) {
                    		String serverLparIdStr = rtnStr.substring(0, rtnStr.indexOf('*'));
                    		String serverSlotIdStr = rtnStr.substring(rtnStr.indexOf('*') + 1);

                        	OmLparMgr serverLparMgr = null;
                        	try {
                            	//get Lpar Mgr for server LPAR and its cec
                            	serverLparMgr = cecMgr.getLparMgr(serverLparIdStr + "*" + cecLookupName);                                	
                            	if (serverLparMgr != null) {
                            		RObject serverLparObj = serverLparMgr.getObject();
                            		serverLparName = (String)serverLparObj.getProperty("UserDefinedName");
                            	}
                        	} catch (Throwable t) {
                            	t.printStackTrace();
                        	}
                            
                    		// The id and slot are set even if the manager lookup above failed and
                    		// the name stayed "".
                    		serverLparId = new UnsignedInt16(serverLparIdStr);
                   
                    		serverSlot = new UnsignedInt16(serverSlotIdStr);
                    	}
                	} else {
                		// -1 for both id and slot distinguishes "no client-adapter table" from "no
                		// entry for this adapter", which leaves both null.
                		serverLparId = new UnsignedInt16(-1);
                   
                		serverLparName = "";
                		serverSlot = new UnsignedInt16(-1); 
                	}
                			 					
				} else {
					
				    // The remote LPAR and slot recorded on the adapter itself are used for
				    // adapters that are not clients.
				    serverLparId = (UnsignedInt16)serialAdapter.getProperty("RemoteLparID");
				    // 65535 is treated the same as null: the name becomes "" and no manager is
				    // looked up.
				    if(serverLparId != null && serverLparId.intValue() != 65535) {
				    	//get server Lpar Mgr
				    	lparMgr = cecMgr.getLparMgr(serverLparId.intValue());
				    	if (lparMgr != null) {
				    		serverLparName = lparMgr.getUserDefinedName();
				    	} else {
				    		serverLparName = null;
				    	}
				    } else {
				    	serverLparName = ""; 
				    }
				    serverSlot = (UnsignedInt16)serialAdapter.getProperty("RemoteSlotID");
				}
				// Reassigning lparMgr in the branch above does not affect later adapters, because
				// partitionName and userDefinedName were read before the loop.
				dataBean.setServerPartitionID(serverLparId);
				dataBean.setServerPartitionName(serverLparName);
				dataBean.setServerSlotNumber(serverSlot);					
				serialVec.add(dataBean);
			 }
		 } catch(Exception e) {
			ApiTrace.TRC("Got Exception: " +e.getMessage());
			ApiTrace.TRC("Error in createLparVirtualSerialDataBeans");
			return null;
		 }
		 
		 ApiTrace.TRC("serialVec: "+ serialVec);
		 Enumeration e = serialVec.elements();
		 // Level "1" casts each value to String, so a non-String value is logged and stored as
		 // null.
		 if (detailLevel.equals("1")) {
			 while (e.hasMoreElements()) {
				 PIVirtualSerialDataBean dataBean = (PIVirtualSerialDataBean)e.nextElement();
				 PropertyBean bean = new PropertyBean(VSERIAL_PROP_LIST);
				 for (int i=0; i<VSERIAL_PROP_LIST.length; i++) {
					 String property = VSERIAL_PROP_LIST[i];
					 String prop = null;
					 try {
						 prop = (String)dataBean.getProperty(property);
					 } catch (Exception e1) {
						 ApiTrace.TRC("Property not found: "+ property);
					 }
					 bean.setProperty(property, prop);
				 }
				 bean.setProperty("className", "LparVirtualSerial");
				 revs.add(bean);
			 }
		 } else if (detailLevel.equals("2")) {				 
			 while (e.hasMoreElements()) {
				 PIVirtualSerialDataBean dataBean = (PIVirtualSerialDataBean)e.nextElement();
				 PropertyBean bean = new PropertyBean(VSERIAL_PROP_LIST_FULL);
				 ApiTrace.TRC("bean: "+ dataBean);
				 for (int i=0; i<VSERIAL_PROP_LIST_FULL.length; i++) {
					 String property = VSERIAL_PROP_LIST_FULL[i];
					 Object prop = null;
					 try {
						 prop = dataBean.getProperty(property);
					 } catch (Exception e1) {
						 ApiTrace.TRC("Property not found: "+ property);
					 }
					 bean.setProperty(property, prop);
				 }
				 bean.setProperty("className", "LparVirtualSerial");
				 revs.add(bean);
			 }
		 } else {
		    // Returns null rather than an empty vector for an unrecognised level.
		    return null;	
		 }
		 
		 return revs;
	}
	
	// create a vector of PIVirtualSerialDataBeans
	public static Vector getVirtualSerialDataBean(OmLparMgr lparMgr, OmCecMgr cecMgr) {
		
		// Same server-side resolution as createLparVirtualSerialDataBeans, but it starts from
		// already-resolved managers and returns the PIVirtualSerialDataBeans themselves, with no
		// detail level and no PropertyBean copy. It returns null for a null serial list or any
		// exception.
		Vector revs = new Vector();
		try{
			  int i;
			  // The LPAR and CEC names are read from the managers up front, because lparMgr may be
			  // reassigned to a server partition inside the loop.
			  String partitionName = lparMgr.getLparName();
			  String userDefinedName = lparMgr.getUserDefinedName();			
			  String cecLookupName = cecMgr.getCecName();
			  Vector serialVec1 = lparMgr.getVirtualSerialRObjects();
			  if (serialVec1 == null){
				  return null;
			  }
			  for (i=0; i<serialVec1.size(); i++) {
					RObject serialAdapter = (RObject)serialVec1.get(i);
					String serialSlotName = (String)serialAdapter.getProperty("Name");
					PIVirtualSerialDataBean dataBean = new PIVirtualSerialDataBean(partitionName, userDefinedName, serialAdapter);
					 					
					//get server info
                    UnsignedInt16 serverLparId = null;
                    String serverLparName = "";
                    UnsignedInt16 serverSlot = null;

                    //determine if the adapter corresponding to slot serialSlotName is a client
                    UnsignedInt8 deviceAttribute = (UnsignedInt8)serialAdapter.getProperty("DeviceAttribute");
 					 
                    if(PIVirtualSerialDataBean.isClientAdapter(deviceAttribute)) {                 	                 	
 	                    ApiTrace.TRC("virtual serial client adapter");
                    	//get server info
                        String myLparId = partitionName.substring( 0, partitionName.indexOf('*') );
                    	//create key with myLparId*serialSlotName
                    	Hashtable htClientAdapters = cecMgr.getClientAdaptersTable();
                    	String mapKey = myLparId + "*" + serialSlotName;
                    	                	
                    	//initialize
                    	serverLparName = "";
                    	if (htClientAdapters != null) {
                        	String rtnStr = (String)htClientAdapters.get(mapKey);                    	
                        	if (rtnStr != null && rtnStr.length() > 0) {
                        		String serverLparIdStr = rtnStr.substring(0, rtnStr.indexOf('*'));
                        		String serverSlotIdStr = rtnStr.substring(rtnStr.indexOf('*') + 1);

                            	OmLparMgr serverLparMgr = null;
                            	try {
                                	//get Lpar Mgr for server LPAR and its cec
                                	serverLparMgr = cecMgr.getLparMgr(serverLparIdStr + "*" + cecLookupName);                                	
                                	if (serverLparMgr != null) {
                                		RObject serverLparObj = serverLparMgr.getObject();
                                		serverLparName = (String)serverLparObj.getProperty("UserDefinedName");
                                	}
                            	} catch (Throwable t) {
                                	t.printStackTrace();
                            	}
                                
                        		serverLparId = new UnsignedInt16(serverLparIdStr);
                       
                        		serverSlot = new UnsignedInt16(serverSlotIdStr);
                        	}
                    	} else {
                    		serverLparId = new UnsignedInt16(-1);
                       
                    		serverLparName = "";
                    		serverSlot = new UnsignedInt16(-1); 
                    	}
                    			 					
 					} else {
 						
					    serverLparId = (UnsignedInt16)serialAdapter.getProperty("RemoteLparID");
					    // 65535 or null means no remote LPAR is recorded; a known id whose manager
					    // is missing yields a null name instead of "".
					    if(serverLparId != null && serverLparId.intValue() != 65535) {
					    	//get server Lpar Mgr
					    	lparMgr = cecMgr.getLparMgr(serverLparId.intValue());
					    	if (lparMgr != null) {
					    		serverLparName = lparMgr.getUserDefinedName();
					    	} else {
					    		serverLparName = null;
					    	}
					    } else {
					    	serverLparName = ""; 
					    }
					    serverSlot = (UnsignedInt16)serialAdapter.getProperty("RemoteSlotID");
 					}
					dataBean.setServerPartitionID(serverLparId);
					dataBean.setServerPartitionName(serverLparName);
					dataBean.setServerSlotNumber(serverSlot);	
					revs.add(dataBean);
			  }
		} catch(Exception e) {
			ApiTrace.TRC("Got Exception: " +e.getMessage());
			ApiTrace.TRC("Error in getVirtualSerialDataBeans");
			return null;
		}
		return revs;
	}

	
	/**
	 * Builds a PILPARProfileDataBean for one profile, adding LPAR name, OS type, default flag,
	 * virtual SCSI and serial extended data, hosting partition names, shared processor pool and,
	 * for shared memory, paging partition info. A null profObj or any exception inside the try
	 * gives null.
	 */
	public static PILPARProfileDataBean getPartitionProfileDataBean(RObject profObj, String partitionName) {
	    // partitionName has the form "<id>*<cec>", so "3*cecA" gives "cecA". A name without '*'
	    // uses the whole string as the CEC name, and a null name throws before the try, so the
	    // caller gets the exception.
	    String cecName = partitionName.substring(partitionName.indexOf("*") + 1);
	    UnsignedInt16[] hostingPartitionIds = null;
	    HashMap vSwitchIdMap = null;
    try {
		OmCecMgr cecMgr = OmCecMgr.getCecMgrByCecName(cecName);
		OmLparMgr lparMgr = OmLparMgr.getLparMgr(cecMgr, partitionName);
		
		// The switch id-to-name map is fetched before the null-profile check, so an unknown CEC
		// fails here even when profObj is null.
		if (cecMgr.isVirtualEthernetSwitchSupported()) {
			VSwitchProv vswitchProv = new VSwitchProv(cecMgr, null);
			vSwitchIdMap = vswitchProv.getVSwitchId2NameHash();
		}
		
		// Managers are still resolved first, so a null profile returns only if the CEC and LPAR
		// lookups succeeded.
		if (profObj == null) { return null; }
		
		RObject profileObject = profObj;

		PILPARProfileDataBean profileDataBean = new PILPARProfileDataBean(profileObject);		
		// Shared-memory profiles get paging partition details; the converted vector is read as id,
		// name, id, name for primary then secondary, so it must have at least four elements.
		if (profileDataBean.isMemModeShared()) {			// (if memory mode is shared)
			Vector pspInfoVec = OmSharedMemPoolUtils.convertPspUsageToViosLpar(cecMgr, 
	   								profileDataBean.getPSPUsage());
			// Elements 0 and 2 are cast to UnsignedInt16 and 1 and 3 to String; a different layout
			// throws and the method returns null.
			profileDataBean.setPrimaryPSPId((UnsignedInt16) pspInfoVec.elementAt(0));
			profileDataBean.setPrimaryPSPName((String) pspInfoVec.elementAt(1));
			profileDataBean.setSecondaryPSPId((UnsignedInt16) pspInfoVec.elementAt(2));
			profileDataBean.setSecondaryPSPName((String) pspInfoVec.elementAt(3));
	   	}
		if (cecMgr.isVirtualEthernetSwitchSupported()) {
			profileDataBean.updateVSwitchNames(vSwitchIdMap);
		}
							
		profileDataBean.setLparName(lparMgr.getUserDefinedName());
		profileDataBean.setOsType(new UnsignedInt8((short)lparMgr.getOsType()));
		
		//Flag if it is the default profile
		String defualtProf = lparMgr.getDefaultProfileName();
		// A profile counts as the default only when its name equals the LPAR's default profile
		// name exactly; no default name means false.
		if (null == defualtProf || !defualtProf.equals(profileDataBean.getName())) {
			profileDataBean.setDefault(Boolean.FALSE);
		} else {
			profileDataBean.setDefault(Boolean.TRUE);
		}
		
		// set extended vscsi data
		HashMap partitionIDToNameMap = new HashMap();
		// Fills the map passed in with partition id to user name entries; the same map is reused
		// for both the SCSI and serial extended data.
		cecMgr.getPartitionIdToUserNameMap(partitionIDToNameMap);
		
		profileDataBean.setVirtualScsiExtendedData(partitionIDToNameMap);
		
	    // set extended virtual v serial data
        LinkedList serialAdapterBeanList = new LinkedList();
                				
        // The LPAR's default virtual serial adapter beans are gathered into serialAdapterBeanList,
        // which is then merged into the profile bean together with the id-to-name map.
        PILparVirtualIOMethProv virtualIOProv = new PILparVirtualIOMethProv(cecMgr, lparMgr);
        virtualIOProv.getDefaultVirtualSerialDataBeans(false, false, serialAdapterBeanList);
        profileDataBean.setVirtualSerialExtendedData(partitionIDToNameMap, serialAdapterBeanList);	
		
       // HostingPartitions is optional; when absent, no hosting names are set.
       Vector hostingPartIDs = (Vector) profileObject.getProperties().get("HostingPartitions");
        if (null != hostingPartIDs) {
            String [] hostingPartitionNames = new String [hostingPartIDs.size()];
            hostingPartitionIds = (UnsignedInt16 [])hostingPartIDs.toArray(new UnsignedInt16[hostingPartIDs.size()]);
            // Names line up with the ids by position. An id with no manager, or a manager without
            // an object, leaves a null name at that position instead of shrinking the array.
            for (int i=0; i < hostingPartitionIds.length; i++) {
            	OmLparMgr hostingPartitionMgr = cecMgr.getLparMgr(hostingPartitionIds[i].intValue());
            	if (hostingPartitionMgr != null) {
	            	RObject hostingPartitionObject = hostingPartitionMgr.getObject();
	            	if (hostingPartitionObject != null) {
	            		hostingPartitionNames[i] = (String) hostingPartitionObject.getProperty("UserDefinedName"); 
	            	}
            	}
            }
            profileDataBean.setHostingLparNames(hostingPartitionNames);
        }
        
        
        // The pool name is set only when the CEC's pool utilities know the id; a missing id is
        // traced and otherwise ignored.
        UnsignedInt8 sppId = (UnsignedInt8) profileObject.getProperty("SharedProcPoolId");
		if (null != sppId) {
			profileDataBean.setSharedProcPoolId(sppId);
			String sppName = cecMgr.getSharedProcPoolUtils().getSharedProcPoolName(sppId);
			if (null != sppName)
				profileDataBean.setSharedProcPoolName(sppName);
		} else {
			ApiTrace.TRC("No SPP ID value in rep prof object");
		}
        
	return profileDataBean;
	} catch(Exception e) {
	ApiTrace.TRC("Got Exception: " +e.getMessage());
	ApiTrace.TRC("Error in getPartitionProfileDataBean");

	return null;
	}
       
	}
	
	 
	/**
	 * Level "1" copies PROF_PROP_LIST from each profile object. Level "2" copies
	 * PROF_PROP_LIST_FULL and then overlays the virtual I/O summaries from
	 * getPartitionProfileDataBean. Any other level gives null.
	 */
	public static Vector createHSCLparProfileBeanVec(Vector profObjs, String detailLevel) {
		 Vector revs = new Vector();
		 
		 if (detailLevel.equals("1")) {
			 for (Enumeration e = profObjs.elements() ; e.hasMoreElements() ;) {
				 RObject roObj = (RObject)e.nextElement();
				 
				 String className = roObj.getRClass().getClassName();
				 
				 //create bean
				 PropertyBean bean = new PropertyBean(PROF_PROP_LIST);			
				 for (int i=0; i<PROF_PROP_LIST.length; i++) {
					 String property = PROF_PROP_LIST[i];
					 Object prop = null;
					 try {
						 prop = roObj.getProperty(property);
					 } catch (Exception e1) {
						 ApiTrace.TRC("Property not found: "+ property);
					 }
					 bean.setProperty(property, prop);
				 }
				 bean.setProperty("className", "IBMHSC_LparProfile");

				 revs.add(bean);
			 } 
		 } else if (detailLevel.equals("2")) {
			 for (Enumeration e = profObjs.elements() ; e.hasMoreElements() ;) {
				 RObject roObj = (RObject)e.nextElement();
				 
				 String className = roObj.getRClass().getClassName();

				 //profile data bean with the virtual IO data
				 String partitionName = null;
				 // A missing PartitionName leaves the name null; getPartitionProfileDataBean then
				 // throws before its own try, and the exception leaves this method.
				 try{
					 partitionName = (String)roObj.getProperty("PartitionName");
				 } catch (Exception e1) {
					ApiTrace.TRC("PartitionName not found!"); 
				 }
				 // The result is used without a null check, so a null profile data bean stops the
				 // method with an exception.
				 PILPARProfileDataBean polo =  getPartitionProfileDataBean(roObj, partitionName);
				 // Only the four VIO_PROF_PROP_LIST entries are taken from the data bean;
				 // everything else in the output comes from the repository object.
				 HashMap polo_map = polo.getPropertyHash(VIO_PROF_PROP_LIST);
				 ApiTrace.TRC("polo map: "+ polo_map);
				 
				 //create bean
				 PropertyBean bean = new PropertyBean(PROF_PROP_LIST_FULL);			
				 for (int i=0; i<PROF_PROP_LIST_FULL.length; i++) {
					 String property = PROF_PROP_LIST_FULL[i];
					 Object prop = null;
					 try {
						 prop = roObj.getProperty(property);
					 } catch (Exception e1) {
						 ApiTrace.TRC("Property not found: "+ property);
					 }
					 bean.setProperty(property, prop);
				 }
			
				 //if it is a fullsystem profile, ignore that information
				 if (!polo.isFullSystemProfile()) {
					 //add the virtual IO data
					 for (int i=0; i<VIO_PROF_PROP_LIST.length; i++) {
						 // These names also appear in PROF_PROP_LIST_FULL, so the values copied
						 // from the repository are overwritten here for profiles that are not
						 // full-system.
						 String property = VIO_PROF_PROP_LIST[i];
						 Object prop = null;
						 try {
							 prop = polo_map.get(property);
						 } catch (Exception e1) {
							 ApiTrace.TRC("Property not found: "+ property);
						 }
						 bean.setProperty(property, prop);
					 }					
				 }

				 // Set after both loops so that neither the repository value nor the data bean
				 // value survives.
				 bean.setProperty("className", "IBMHSC_LparProfile");

				 
				 revs.add(bean);
			 } 
		 } else {
			// An unrecognised level returns null, not an empty vector.
			revs = null; 
		 }
		 
		 return revs;
	}
	

	/**
	 * One bean per console object with the CONSOLE_PROP_LIST values; there is no detail level.
	 */
	public static Vector createHSCConsoleBeanVec(Vector objs) {
		 Vector revs = new Vector();
		 for (Enumeration e = objs.elements() ; e.hasMoreElements() ;) {
			RObject roObj = (RObject)e.nextElement();
			String className = roObj.getRClass().getClassName();
			
			//create bean
			PropertyBean bean = new PropertyBean(CONSOLE_PROP_LIST);			
			for (int i=0; i<CONSOLE_PROP_LIST.length; i++) {
				String property = CONSOLE_PROP_LIST[i];
				Object prop = null;

				try {
					prop = roObj.getProperty(property);
				} catch (Exception e1) {
					ApiTrace.TRC("Property not found: "+ property);
				}
				bean.setProperty(property, prop);
			}
			// The bean is added before its UUID is replaced; the vector holds the same object, so
			// the later change still shows in the result.
			bean.setProperty("className", "IBMHSC_Console");
			revs.add(bean);
			//overwrite UUID
			try{
				// The repository UUID is replaced with the platform GUID. If reading the GUID
				// throws, the repository value stays.
				HSCVPD hscvpd = new HSCVPD();
				bean.setProperty("UUID", hscvpd.getHSCPlatformGUID());
			} catch (Exception e1) {
				ApiTrace.TRC("UUID is null");
			}

		 }
		 
		 return revs;
		}


	/**
	 * One bean per CEC, with the short or full list chosen by detailLevel, and the FSP_IP entries
	 * replaced from the CEC's connection objects. Any level other than "1" or "2" returns null.
	 */
	public static Vector createHSCComputerSystemBeanVec(Vector cecObjs, String detailLevel) {
		 Vector revs = new Vector();
		 if (detailLevel.equals("1")) {
			 for (Enumeration e = cecObjs.elements() ; e.hasMoreElements() ;) {
				RObject roObj = (RObject)e.nextElement();
				String className = roObj.getRClass().getClassName();
				
				//create bean
				PropertyBean bean = new PropertyBean(CEC_PROP_LIST);			
				for (int i=0; i<CEC_PROP_LIST.length; i++) {
					String property = CEC_PROP_LIST[i];
					Object prop = null;
	
					try {
						prop = roObj.getProperty(property);
					} catch (Exception e1) {
						ApiTrace.TRC("Property not found: "+ property);
					}
					bean.setProperty(property, prop);
				}
				//overwrite class name
				bean.setProperty("className", "IBMHSC_ComputerSystem");
				revs.add(bean);
	
				//connnection info
				try {				
					// Values are written as "<IPAddress>,<AlternativeIp>"; string concatenation
					// turns a null part into "null", giving "a,null". With one connection the
					// backup becomes "null,null"; with none, the repository values are kept.
					Vector connections = getConnections(roObj);
					if (connections != null && connections.size() > 0) {
						RObject primaryObj = (RObject)connections.elementAt(0);
						Object primaryIp = primaryObj.getProperty("IPAddress");
						Object primaryAltIp = primaryObj.getProperty("AlternativeIp");
						bean.setProperty("PrimaryFSP_IP", primaryIp + "," + primaryAltIp );
						if (connections.size() > 1) {
							RObject backupObj = (RObject)connections.elementAt(1);
							Object backupIp = backupObj.getProperty("IPAddress");
							Object backupAltIp = backupObj.getProperty("AlternativeIp");
							bean.setProperty("BackupFSP_IP", backupIp + "," + backupAltIp);
						} else {
							bean.setProperty("BackupFSP_IP", "null,null");					
						}						
					}
				} catch (Exception e1) {
					ApiTrace.TRC("FSP IP addresses are null");
				}
			 } 
		 } else if (detailLevel.equals("2")) {
					// Identical to level "1" except that it uses CEC_PROP_LIST_FULL.
					for (Enumeration e = cecObjs.elements() ; e.hasMoreElements() ;) {
				RObject roObj = (RObject)e.nextElement();
				String className = roObj.getRClass().getClassName();
				
				//create bean
				PropertyBean bean = new PropertyBean(CEC_PROP_LIST_FULL);			
				for (int i=0; i<CEC_PROP_LIST_FULL.length; i++) {
					String property = CEC_PROP_LIST_FULL[i];
					Object prop = null;
	
					try {
						prop = roObj.getProperty(property);
					} catch (Exception e1) {
						ApiTrace.TRC("Property not found: "+ property);
					}
					bean.setProperty(property, prop);
				}
				//overwrite class name
				bean.setProperty("className", "IBMHSC_ComputerSystem");
				revs.add(bean);
	
				//connnection info
				try {				
					Vector connections = getConnections(roObj);
					if (connections != null && connections.size() > 0) {
						RObject primaryObj = (RObject)connections.elementAt(0);
						Object primaryIp = primaryObj.getProperty("IPAddress");
						Object primaryAltIp = primaryObj.getProperty("AlternativeIp");
						bean.setProperty("PrimaryFSP_IP", primaryIp + "," + primaryAltIp );
						if (connections.size() > 1) {
							RObject backupObj = (RObject)connections.elementAt(1);
							Object backupIp = backupObj.getProperty("IPAddress");
							Object backupAltIp = backupObj.getProperty("AlternativeIp");
							bean.setProperty("BackupFSP_IP", backupIp + "," + backupAltIp);
						} else {
							bean.setProperty("BackupFSP_IP", "null,null");					
						}						
					}
				} catch (Exception e1) {
					ApiTrace.TRC("FSP IP addresses are null");
				}
			 } 
		 } else {
		    return null;	
		 }
		
		
		 
		 return revs;
		}


	/**
	 * One bean per LPAR from LPAR_PROP_LIST or LPAR_PROP_LIST_FULL; level "2" also fills
	 * Default_prof and Curr_prof. Any other level returns null.
	 */
	public static Vector createHSCPartitionBeanVec(Vector lparObjs, String detailLevel) {
		 Vector revs = new Vector();
		 if (detailLevel.equals("1")) {
			 for (Enumeration e = lparObjs.elements() ; e.hasMoreElements() ;) {
				RObject roObj = (RObject)e.nextElement();
				String className = roObj.getRClass().getClassName();
				
				//create bean
				PropertyBean bean = new PropertyBean(LPAR_PROP_LIST);			
				for (int i=0; i<LPAR_PROP_LIST.length; i++) {
					String property = LPAR_PROP_LIST[i];
					Object prop = null;
					try {
						prop = roObj.getProperty(property);
					} catch (Exception e1) {
						ApiTrace.TRC("Property not found: "+ property);
					}
					bean.setProperty(property, prop);
				}
				//overwrite lpar objects
				bean.setProperty("className", "IBMHSC_Partition");
				revs.add(bean);
			 } 
		 } else if (detailLevel.equals("2")) {
			 for (Enumeration e = lparObjs.elements() ; e.hasMoreElements() ;) {
				RObject roObj = (RObject)e.nextElement();
				String className = roObj.getRClass().getClassName();
				
				//create bean
				PropertyBean bean = new PropertyBean(LPAR_PROP_LIST_FULL);			
				for (int i=0; i<LPAR_PROP_LIST_FULL.length; i++) {
					String property = LPAR_PROP_LIST_FULL[i];
					Object prop = null;
					try {
						prop = roObj.getProperty(property);
					} catch (Exception e1) {
						ApiTrace.TRC("Property not found: "+ property);
					}
					bean.setProperty(property, prop);
				}
				//overwrite lpar objects
				bean.setProperty("className", "IBMHSC_Partition");
				revs.add(bean);
				
				//settingIDS
				try {
					// Both profile entries are filled in one try. If the default-profile query
					// fails, neither is set; if only the activated query fails, Default_prof is
					// set and Curr_prof keeps its repository value. Each value has the form
					// "<SettingID>,<UserDefinedName>".
					RObject prof = getDefaultProfile(roObj);
					Object settingID = prof.getProperty("SettingID");
					Object profName = prof.getProperty("UserDefinedName");
					bean.setProperty("Default_prof", settingID  + "," + profName);
					
					prof = getActivatedProfile(roObj);
					settingID = prof.getProperty("SettingID");
					profName = prof.getProperty("UserDefinedName");
					bean.setProperty("Curr_prof", settingID  + "," + profName);				
				} catch (Exception e1) {
					ApiTrace.TRC("Profile settingIDs are null");
				}
			 } 
		 } else {
		    return null;	
		 }
		 
		 return revs;
		}

	
	/**
	 * Renders PropertyBeans as a DOM tree of Root, then one Class element per bean named by its
	 * className, then one Property element per bean key with Name and Value attributes. Any
	 * Throwable, including a non-PropertyBean element, gives null.
	 */
	public static Document beanToXML(Vector objVec) {
		DocumentBuilderFactory dbfac = DocumentBuilderFactory.newInstance();
   	    DocumentBuilder docBuilder = null;
		try {
			docBuilder = dbfac.newDocumentBuilder();
			Document doc = docBuilder.newDocument();
	
			Element root = doc.createElement( "Root" );
			doc.appendChild( root );
			for (Enumeration e = objVec.elements() ; e.hasMoreElements() ;) {
				 PropertyBean bean = (PropertyBean)e.nextElement();
				 // A bean without className makes the Class Name attribute null.
				 String className = (String)bean.getProperty("className");
				 Element classElement = doc.createElement( "Class" );
	            root.appendChild( classElement );
	            classElement.setAttribute( "Name", className );
				
				
				// Properties are written in the order of the bean's key vector, so the XML order
				// matches the property list the bean was built from.
				Enumeration e2 = bean.keys().elements();
				 while(e2.hasMoreElements()) {
				 	StringBuffer outline = new StringBuffer();
					String key = (String)e2.nextElement();
					Object locObj = bean.getProperty(key);
					// Object arrays are rendered through Vector.toString, so an array holding 10
					// and 20 becomes "[10, 20]"; other values use String.valueOf semantics, so
					// null becomes "null".
					if (locObj instanceof Object[]) {
						Object[] arr = (Object[])locObj;
						if (arr != null) {
							Vector blah = new Vector();
							for (int i=0; i<arr.length; i++) {
								blah.add(arr[i]);
							}
							outline.append(blah);
						} else {
							outline.append("null");
						}
					} else {
						outline.append(locObj);
					}
				
			        Element propertyElement = doc.createElement( "Property" );
			        classElement.appendChild( propertyElement );
			        propertyElement.setAttribute("Name", key);
			        // Newlines are turned into commas so that multi-line values fit in a single
			        // attribute.
			        propertyElement.setAttribute("Value", ((outline.toString()).replace("\n", ",")));
				}
		
		        OutputFormat oFormat = new OutputFormat(doc);
		        oFormat.setIndenting(true);				
			 }
		
			return (doc);
		 }  catch (Throwable e) {
		 	ApiTrace.TRC("Got Exception: " +e.getMessage());
			ApiTrace.TRC("Error in beanToXML");
		 }
		 
		 return (null);
	}
	
	
	/**
	 * Renders RObjects directly rather than beans. Each Class element first gets a UUID property
	 * holding the platform GUID. CEC, partition and console objects then get only their short
	 * property list, while any other class gets every repository property. Any Throwable is
	 * printed and gives null.
	 */
	public static Document toXML(Vector objVec) {
		DocumentBuilderFactory dbfac = DocumentBuilderFactory.newInstance();
	    DocumentBuilder docBuilder = null;
	    try { 
		    docBuilder = dbfac.newDocumentBuilder(); 
			Document doc = docBuilder.newDocument();
	
			Element root = doc.createElement( "Root" );
			doc.appendChild( root );
			
			for (Enumeration e = objVec.elements() ; e.hasMoreElements() ;) {
				 RObject roObj = (RObject)e.nextElement();
				 
				 String className = roObj.getRClass().getClassName();
				
		 		 Element classElement = doc.createElement( "Class" );
				 root.appendChild( classElement );
		 		 classElement.setAttribute( "Name", className );
				 
				 Hashtable properties = roObj.getProperties();
				
				// The platform GUID is read again for each object, and a failure to read it aborts
				// the whole document.
				HSCVPD hscvpd = new HSCVPD();
				String uuid = hscvpd.getHSCPlatformGUID();
				Element propertyElement = doc.createElement( "Property" );
				classElement.appendChild( propertyElement );
				propertyElement.setAttribute("Name", "UUID");
				propertyElement.setAttribute("Value", uuid);
				
				// Class names are compared with literals, matching CEC_OBJ, LPAR_OBJ and
				// CONSOLE_OBJ.
				if (className.equals("IBMHSC_ComputerSystem")) {
					for (int i=0; i<CEC_PROP_LIST.length; i++) {
						StringBuffer outline = new StringBuffer();
						String key = CEC_PROP_LIST[i];
						Object locObj = roObj.getProperty(key);
						if (locObj instanceof Object[]) {
							Object[] arr = (Object[])locObj;
							if (arr != null) {
								Vector blah = new Vector();
								for (int j=0; j<arr.length; j++) {
									blah.add(arr[j]);
								}
								outline.append(blah);
							} else {
								outline.append("null");
							}
						} else {
							outline.append(locObj);
						}
					
				        propertyElement = doc.createElement( "Property" );
				        classElement.appendChild( propertyElement );
				        propertyElement.setAttribute("Name", key);
				        propertyElement.setAttribute("Value", ((outline.toString()).replace("\n", ",")));		
					}
					//FSP connection addresses
					Vector connections = getConnections(roObj);
					// CEC_PROP_LIST already contains PrimaryFSP_IP and BackupFSP_IP, so when
					// connections exist a CEC element can carry each of these names twice: first
					// the repository value, then the connection's IPAddress.
					if (connections != null && connections.size() > 0) {
						RObject primaryObj = (RObject)connections.elementAt(0);
						propertyElement = doc.createElement( "Property" );
				        classElement.appendChild( propertyElement );
				        propertyElement.setAttribute("Name", "PrimaryFSP_IP");
				        // Only IPAddress is written here, without the alternative address that the
				        // bean builders add; a null IPAddress throws and aborts the document.
				        propertyElement.setAttribute("Value", primaryObj.getProperty("IPAddress").toString());
						
						if (connections.size() > 1) {
							RObject backupObj = (RObject)connections.elementAt(1);
							//backup fspip
					        propertyElement = doc.createElement( "Property" );
					        classElement.appendChild( propertyElement );
					        propertyElement.setAttribute("Name", "BackupFSP_IP");
					        propertyElement.setAttribute("Value", backupObj.getProperty("IPAddress").toString());
						}						
					}
				} else if (className.equals("IBMHSC_Partition")) {
					for (int i=0; i<LPAR_PROP_LIST.length; i++) {
						StringBuffer outline = new StringBuffer();
						String key = LPAR_PROP_LIST[i];
						Object locObj = roObj.getProperty(key);
						if (locObj instanceof Object[]) {
							Object[] arr = (Object[])locObj;
							if (arr != null) {
								Vector blah = new Vector();
								for (int j=0; j<arr.length; j++) {
									blah.add(arr[j]);
								}
								outline.append(blah);
							} else {
								outline.append("null");
							}
						} else {
							outline.append(locObj);
						}
					
				        propertyElement = doc.createElement( "Property" );
				        classElement.appendChild( propertyElement );
				        propertyElement.setAttribute("Name", key);
				        propertyElement.setAttribute("Value", ((outline.toString()).replace("\n", ",")));				
					}
				} else if (className.equals("IBMHSC_Console")) {
					for (int i=0; i<CONSOLE_PROP_LIST.length; i++) {
						StringBuffer outline = new StringBuffer();
						String key = CONSOLE_PROP_LIST[i];
						Object locObj = roObj.getProperty(key);
						if (locObj instanceof Object[]) {
							Object[] arr = (Object[])locObj;
							if (arr != null) {
								Vector blah = new Vector();
								for (int j=0; j<arr.length; j++) {
									blah.add(arr[j]);
								}
								outline.append(blah);
							} else {
								outline.append("null");
							}
						} else {
							outline.append(locObj);
						}
					
				        propertyElement = doc.createElement( "Property" );
				        classElement.appendChild( propertyElement );
				        propertyElement.setAttribute("Name", key);
				        propertyElement.setAttribute("Value", ((outline.toString()).replace("\n", ",")));				
					}
				} else {
					// Keys come from the property Hashtable, so their order follows its
					// enumeration rather than any fixed list.
					for (Enumeration e2 = properties.keys(); e2.hasMoreElements() ;) {
						StringBuffer outline = new StringBuffer();
						String key = (String)e2.nextElement();
						Object locObj = roObj.getProperty(key);
						if (locObj instanceof Object[]) {
							Object[] arr = (Object[])locObj;
							if (arr != null) {
								Vector blah = new Vector();
								for (int j=0; j<arr.length; j++) {
									blah.add(arr[j]);
								}
								outline.append(blah);
							} else {
								outline.append("null");
							}
						} else {
							outline.append(locObj);
						}
				
		
						ApiTrace.TRC("toXML propName: " + key);
						propertyElement = doc.createElement( "Property" );
				        classElement.appendChild( propertyElement );
				        propertyElement.setAttribute("Name", key);
				        propertyElement.setAttribute("Value", ((outline.toString()).replace("\n", ",")));				
					}
				}
	
	  	 		OutputFormat oFormat = new OutputFormat(doc);
			    oFormat.setIndenting(true);				
				
			}
			// The document is returned even when objVec is empty; it then holds only an empty Root
			// element.
			return (doc);
	    } catch (Throwable th) {
		th.printStackTrace();
		}
		return (null);
	}
}
