package com.ibm.hsc.command;

import com.ibm.p2v.csdml.types.BooleanType;
import com.ibm.p2v.csdml.types.ByteType;
import com.ibm.p2v.csdml.types.DateType;
import com.ibm.p2v.csdml.types.DecimalType;
import com.ibm.p2v.csdml.types.DoubleType;
import com.ibm.p2v.csdml.types.FloatType;
import com.ibm.p2v.csdml.types.IntegerType;
import com.ibm.p2v.csdml.types.LongType;
import com.ibm.p2v.csdml.types.ShortType;
import com.ibm.p2v.csdml.types.StringType;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Backplane;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Device;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Disk;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Drive;
import com.ibm.p2v.viewer.csdmlbeans.hardware.GXSlot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Hardware;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapterPhysicalPort;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapterPortGroup;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapterSlot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCISlot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Slot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Unit;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.HostEthernetAdapterLogicalPort;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.LogicalEntity;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.AIXLinuxPartition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Memory;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.MemoryPool;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.OS400Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.PartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.ProcessorPool;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Processors;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.SharedProcessorPool;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.SystemProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VIOServerPartition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualEntity;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualLAN;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualProcessors;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSCSI;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSCSIClient;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSCSIServer;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSerial;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSerialClient;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSerialServer;

import java.util.HashMap;

/**
 * Class:			PICompRulesBuilder
 * Description:		Provides class to build ValType rules-hashs 
 */

public class PICompRulesBuilder  {
	
	// type, val Strings
	public static final String Validate   = "Validate";
	public static final String Compare    = "Compare";
	
	// type, vall Lists
	public static final String PartitionListType    = "PartitionList";
	public static final String SystemProfileListType= "SystemProfileList";
	public static final String SharedProcessorPoolListType = "SharedProcessorPoolList";
	
	// type vals
	public static final String SystemType           = "System";
	
	// ref type Lists
	public static final String ChildListType		= "ChildList";
	
	// ref type vals
	public static final String ExtensionType		= "ExtensionType";
	public static final String ChildType			= "Child";
	public static final String ReferenceType		= "Reference";
	public static final String ReferenceListType	= "ReferenceList";
	
	// types
	private static final BooleanType booleanType = new BooleanType();
	private static final ByteType byteType        = new ByteType();
	private static final DateType dateType        = new DateType();
	private static final DecimalType decimalType   = new DecimalType();
	private static final DoubleType doubleType    = new DoubleType();
	private static final FloatType floatType     = new FloatType();
	private static final IntegerType integerType   = new IntegerType();
	private static final LongType longType      = new LongType();
	private static final ShortType shortType     = new ShortType();
	private static final StringType stringType    = new StringType();
	
	// labels
	private static final HashMap typeMap = new HashMap();
	static {
		// Keys are the colon-joined type paths that rule objects report from getObjCompType,
		// parent first. For example, "Device:Drive:Disk" is a Disk under Drive under Device.
		// Lookups are exact, so "Device:Drive:Disk" does not fall back to "Device:Drive" or
		// "Device".
		typeMap.put("Backplane", "CSDML_FILE_BACKPLANE_LABEL");
		typeMap.put("Device", "CSDML_TYPE_DEVICE_LABEL");
		typeMap.put("Device:Drive:Disk", "CSDML_TYPE_DISK_LABEL");
		typeMap.put("Device:Drive", "CSDML_TYPE_DRIVE_LABEL");
		typeMap.put("Slot:GXSlot", "CSDML_TYPE_GXSLOT_LABEL");
		typeMap.put("Device:HostEthernetAdapter", "CSDML_TYPE_HEA_LABEL");
		typeMap.put("HostEthernetAdapterPhysicalPort", "CSDML_FILE_HEA_PHYS_PORT_LABEL");
		typeMap.put("HostEthernetAdapterPortGroup", "CSDML_FILE_HEA_PORT_GROUP_LABEL");
		typeMap.put("Slot:PCISlot", "CSDML_TYPE_PCISLOT_LABEL");
		typeMap.put("Slot", "CSDML_TYPE_SLOT_LABEL");
		typeMap.put("Slot:HostEthernetAdapterSlot", "CSDML_TYPE_HEA_SLOT_LABEL");
		
		typeMap.put("HostEthernetAdapterLogicalPort", "CSDML_FILE_LOG_PORT_LABEL");

		typeMap.put("Partition:AIXLinuxPartition", "CSDML_TYPE_AIXLINUX_PARTITION_LABEL");
		typeMap.put("Memory", "CSDML_TYPE_MEMORY_LABEL");
		typeMap.put("Partition:OS400Partition", "CSDML_TYPE_OS400_PARTITION_LABEL");
		typeMap.put("Partition", "CSDML_FILE_PART_LABEL");
		typeMap.put("PartitionProfile", "CSDML_FILE_PROF_LABEL");
		typeMap.put("Processors", "CSDML_TYPE_PROCESSORS_LABEL");
		typeMap.put("SharedProcessorPool", "CSDML_TYPE_SHARED_PROCESSOR_POOL_LABEL");
		
		
		typeMap.put("SystemProfile", "CSDML_FILE_SYSPROF_LABEL");
		typeMap.put("Partition:VIOServerPartition", "CSDML_TYPE_VIOSERVER_PARTITION_LABEL");
		typeMap.put("VirtualLAN", "CSDML_TYPE_VIRTUAL_LAN_LABEL");
		typeMap.put("VirtualProcessors", "CSDML_TYPE_VIRTUAL_PROCESSORS_LABEL");
		typeMap.put("VirtualSCSI", "CSDML_FILE_VSCSI");
		typeMap.put("VirtualSCSI:VirtualSCSIClient", "CSDML_TYPE_VIRTUAL_SCSI_CLIENT_LABEL");
		typeMap.put("VirtualSCSI:VirtualSCSIServer", "CSDML_TYPE_VIRTUAL_SCSI_SERVER_LABEL");
		typeMap.put("VirtualSerial", "CSDML_FILE_VSERIAL");
		typeMap.put("VirtualSerial:VirtualSerialClient", "CSDML_TYPE_VIRTUAL_SERIAL_CLIENT_LABEL");
		typeMap.put("VirtualSerial:VirtualSerialServer", "CSDML_TYPE_VIRTUAL_SERIAL_SERVER_LABEL");
	}
	
	/**
	 * Return true if the type has a csdml prop label. Needed for
	 * user-presentation error reporting.
	 * 
	 * @param String - the csdml object type
	 * @return boolean - true or false
	 */
	static protected boolean hasCSDMLTypeLabel(String objCompType) {
		// Only exact keys match. A null argument returns false here, because HashMap accepts null
		// keys.
		return typeMap.containsKey(objCompType);
	}
	
	/**
	 * Return the string vaule of the csdml type label. 
	 * 
	 * @param String - the csdml object type
	 * @return String - the csdml type label
	 */
	static protected String getCSDMLTypeLabel(String objCompType) {
		// Returns null when the type has no label. Call hasCSDMLTypeLabel first, or handle null.
		return (String) typeMap.get(objCompType);
	}
	
	/**
	 * Builds the validation rules for this particular CSDML object type 
	 * and stores them in the rules-list. 
	 * 
	 * @param PICompRuleList	- the list of rules
	 * @param PICompRuleObj		- the rule to build
	 * @param String			- the type of CSDML compare (System, Partition, etc)
	 * @param int				- the category of the CSDML (Hardware, Virtual, etc)
	 */
	static protected void createValidationRulesForType(PICompRulesList compRuleList, PICompRuleObj compRuleObj, String compType, int cmdCategory) {
		// The push here is paired with the pop at the end of the method. If a builder throws, the
		// pop is skipped and the trace stack stays one level deep.
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PICompRulesBuilder: createValidationRulesForType: " + compRuleObj.toString() + ", " + compType + ", " + cmdCategory);
		}
		// objCompType must be non-null, since every branch calls equals on it. A type that matches
		// no branch leaves the rules list and the rule object unchanged.
		String objCompType = compRuleObj.getObjCompType();
		// Hardware types are only recognised in the Hardware category. For example, "Backplane"
		// passed with a virtual category gets no validation rules.
		if (cmdCategory == Hardware.CATEGORY) {
			if (objCompType.equals("Device:Unit:SystemUnit")) {
				createSystemUnitValidationRules(compRuleList, compRuleObj);
			} else if (objCompType.equals("Device:Unit:ExpansionUnit")) {
				createExpansionUnitValidationRules(compRuleList, compRuleObj);
			} else if (objCompType.equals("Backplane")) {
				createBackplaneValidationRules(compRuleList, compRuleObj);
			} else if (objCompType.equals("Slot")) {
				createSlotValidationRules(compRuleList, compRuleObj);
			} else if (objCompType.equals("Slot:GXSlot")) {
				createGXSlotValidationRules(compRuleList, compRuleObj);
			} else if (objCompType.equals("Slot:PCISlot")) {
				createPCISlotValidationRules(compRuleList, compRuleObj);
			} else if (objCompType.equals("Slot:DriveSlot")) {
				createDriveSlotValidationRules(compRuleList, compRuleObj);
			} else if (objCompType.equals("Device")) {
				createDeviceValidationRules(compRuleList, compRuleObj);
			} else if (objCompType.equals("Device:Drive")) {
				createDriveValidationRules(compRuleList, compRuleObj);
			} else if (objCompType.equals("Device:Drive:Disk")) {
				createDiskValidationRules(compRuleList, compRuleObj);
			} else if (objCompType.equals("Device:HostEthernetAdapter")) {
				createHEAValidationRules(compRuleList, compRuleObj);
			} else if (objCompType.equals("HostEthernetAdapterPortGroup")) {
				createHEAGroupValidationRules(compRuleList, compRuleObj);
			} else if (objCompType.equals("HostEthernetAdapterPhysicalPort")) {
				createHEAPhysPortValidationRules(compRuleList, compRuleObj);
			} else if (objCompType.equals("Slot:HostEthernetAdapterSlot")) {
				createHEASlotValidationRules(compRuleList, compRuleObj);
			}				
		} else if (cmdCategory == VirtualEntity.CATEGORY || cmdCategory == com.ibm.p2v.viewer.csdmlbeans.system.System.CATEGORY || cmdCategory == LogicalEntity.CATEGORY) {
			if (objCompType.equals("SharedProcessorPool")) {
				createSharedProcessorPoolValidationRules(compRuleList, compRuleObj);
			} else if (objCompType.equals(SharedProcessorPoolListType)) {
				createSharedProcessorPoolListValidationRules(compRuleList, compRuleObj);
			} else if (objCompType.equals(PartitionListType)) {
				createPartitionListValidationRules(compRuleList, compRuleObj);
			} else if (objCompType.equals("Partition")) {
				createPartitionValidationRules(compRuleList, compRuleObj);
			} else if (objCompType.equals("Partition:AIXLinuxPartition")) {
				createAIXLinuxPartitionValidationRules(compRuleList, compRuleObj);
			} else if (objCompType.equals("Partition:OS400Partition")) {
				createOS400PartitionValidationRules(compRuleList, compRuleObj);
			} else if (objCompType.equals("Partition:VIOServerPartition")) {
				createVIOServerPartitionValidationRules(compRuleList, compRuleObj);
			} else if (objCompType.equals("PartitionProfile")) {
				createProfileValidationRules(compRuleList, compRuleObj);
			} else if (objCompType.equals("MemoryPool")) {
				createMemoryPoolValidationRules(compRuleList, compRuleObj);
			} else if (objCompType.equals("ProcessorPool")) {
				createProcessorPoolValidationRules(compRuleList, compRuleObj);
			} else if (objCompType.equals("Memory")) {
				createMemoryValidationRules(compRuleList, compRuleObj);
			} else if (objCompType.equals("VirtualProcessors")) {
				createVProcValidationRules(compRuleList, compRuleObj);
			} else if (objCompType.equals("Processors")) {
				createProcessorsValidationRules(compRuleList, compRuleObj);
			} else if (objCompType.equals("VirtualLAN")) {
				createVLANValidationRules(compRuleList, compRuleObj);
			} else if (objCompType.equals("VirtualSCSI")) {
				createVSCSIValidationRules(compRuleList, compRuleObj);
			} else if (objCompType.equals("VirtualSCSI:VirtualSCSIClient")) {
				createVSCSIClientValidationRules(compRuleList, compRuleObj);
			} else if (objCompType.equals("VirtualSCSI:VirtualSCSIServer")) {
				createVSCSIServerValidationRules(compRuleList, compRuleObj);
			} else if (objCompType.equals("VirtualSerial")) {
				createVSerialValidationRules(compRuleList, compRuleObj);
			} else if (objCompType.equals("VirtualSerial:VirtualSerialClient")) {
				createVSerialClientValidationRules(compRuleList, compRuleObj);
			} else if (objCompType.equals("VirtualSerial:VirtualSerialServer")) {
				createVSerialServerValidationRules(compRuleList, compRuleObj);
			} else if (objCompType.equals("SystemProfileList")) {
				createSystemProfileListValidationRules(compRuleList, compRuleObj);
			} else if (objCompType.equals("SystemProfile")) {
				createSystemProfValidationRules(compRuleList, compRuleObj);
			} else if (objCompType.equals("System")) {
				createSystemValidationRules(compRuleList, compRuleObj);
			} else if (objCompType.equals("HostEthernetAdapterLogicalPort")) {
				createLHEAValidationRules(compRuleList, compRuleObj);
			}	
		}
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PICompRulesBuilder: createValidationRulesForType: " + compRuleObj.toString());
		}
	}
	

	/**
	 * Builds the compare rules for this particular CSDML object type 
	 * and stores them in the rules-list. 
	 * 
	 * @param PICompRuleList	- the list of rules
	 * @param PICompRuleObj		- the rule to build
	 * @param String			- the type of CSDML compare (System, Partition, etc)
	 * @param int				- the category of the CSDML (Hardware, Virtual, etc)
	 */
	static protected void createCompareRulesForType(PICompRulesList compRuleList, PICompRuleObj compRuleObj, String compType, int cmdCategory) {
		
		// compType and cmdCategory are used only in the trace. Compare rules are chosen by object
		// type alone, whatever the category.
		String objCompType = compRuleObj.getObjCompType();
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PICompRulesBuilder: createCompareRulesForType: " + compRuleObj.toString() + ", " + compType + ", " + cmdCategory);
		}
		if (objCompType.equals("System")) {
			createSystemCompareRules(compRuleList, compRuleObj);
		} else if (objCompType.equals("Device:Unit:SystemUnit")) {
			createSystemUnitCompareRules(compRuleList, compRuleObj);
		} else if (objCompType.equals("Device:Unit:ExpansionUnit")) {
			createExpansionUnitCompareRules(compRuleList, compRuleObj);
		} else if (objCompType.equals(Hardware.TYPE)) {
			createHardwareCompareRules(compRuleList, compRuleObj);
		} else if (objCompType.equals("Device")) {
			createDeviceCompareRules(compRuleList, compRuleObj);
		} else if (objCompType.equals("Device:Unit")) {
			createUnitCompareRules(compRuleList, compRuleObj);
		} else if (objCompType.equals("Backplane")) {
			createBackplaneCompareRules(compRuleList, compRuleObj);
		}
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PICompRulesBuilder: createCompareRulesForType: " + compRuleObj.toString());
		}
	}
	
	/**
	 * Builds the System compare rules and stores them in the rules-list. 
	 * 
	 * @param PICompRuleList	- the list of rules
	 * @param PICompRuleObj		- the rule to build
	 */
	static private void createSystemCompareRules(PICompRulesList compRuleList, PICompRuleObj sysCompRuleObj) {
		
		// PROPs
		sysCompRuleObj.addObjRuleFor(
			new PICompRuleProp(integerType, "processor_count", "processor_count", "Equals", "NoSizeCompare", false, true, false));
		sysCompRuleObj.addObjRuleFor(
			new PICompRuleProp(booleanType, "valid_hardware", "valid_hardware", "Equals", "NoSizeCompare", false, true, false));
		sysCompRuleObj.addObjRuleFor(
			new PICompRuleProp(booleanType, "valid_virtual", "valid_virtual", "Equals", "NoSizeCompare", false, true, false));
		sysCompRuleObj.addObjRuleFor(
			new PICompRuleProp(stringType, "description", "description", "Equals", "NoSizeCompare", false, true, false));
		sysCompRuleObj.addObjRuleFor(
			new PICompRuleProp(stringType, "name", "name", "Equals", "NoSizeCompare", false, true, true));
		sysCompRuleObj.addObjRuleFor(
			new PICompRuleProp(integerType, "quantity", "quantity", "Equals", "NoSizeCompare", false, true, false));
		sysCompRuleObj.addObjRuleFor(
			new PICompRuleProp(booleanType, "autostart", "autostart", "Equals", "NoSizeCompare", false, true, false));
		sysCompRuleObj.addObjRuleFor(
			new PICompRuleProp(integerType, "mem_region_size", "mem_region_size", "Equals", "NoSizeCompare", false, true, false));
		
		// CHILDREN
		if (!compRuleList.hasRuleFor("Partition")) {
			// The Partition, MemoryPool, ProcessorPool and SystemProfile child rules are kept once
			// per rules list under their type key. If a validation pass has already registered one
			// under the same key, that object is reused as it stands, with its own flags and
			// "NoSizeCompare" mode rather than the "Equals" passed here.
			compRuleList.addObjRuleFor("Partition", new PICompRuleObj(compRuleList, "Partition", "Partition", true, false, ChildListType, "Equals", Partition.CATEGORY));
		}
		// Fetch the rule only after the guarded add above. This way the shared entry always exists
		// and every System rule links to that one object instead of a private copy.
		sysCompRuleObj.addObjRuleFor(compRuleList.getObjRuleFor("Partition"));
		if (!compRuleList.hasRuleFor("MemoryPool")) {
			compRuleList.addObjRuleFor("MemoryPool", new PICompRuleObj(compRuleList, "MemoryPool", "MemoryPool", true, false, ChildListType, "Equals", MemoryPool.CATEGORY));
		}
		sysCompRuleObj.addObjRuleFor(compRuleList.getObjRuleFor("MemoryPool"));
		if (!compRuleList.hasRuleFor("ProcessorPool")) {
			compRuleList.addObjRuleFor("ProcessorPool", new PICompRuleObj(compRuleList, "ProcessorPool", "ProcessorPool", true, false, ChildListType, "Equals", ProcessorPool.CATEGORY));
		}
		sysCompRuleObj.addObjRuleFor(compRuleList.getObjRuleFor("ProcessorPool"));
		if (!compRuleList.hasRuleFor("SystemProfile")) {
			compRuleList.addObjRuleFor("SystemProfile", new PICompRuleObj(compRuleList, "SystemProfile", "SystemProfile", true, false, ChildListType, "Equals", SystemProfile.CATEGORY));
		}
		sysCompRuleObj.addObjRuleFor(compRuleList.getObjRuleFor("SystemProfile"));
		
		// REFs
		// if there's no ref-list with this type for this map then add the rule
		if (!compRuleList.hasRefRuleFor("Device:Unit:ExpansionUnit")) {
			// Ref rules are keyed apart from object rules. Here the key is the bare type, so any
			// later ref rule registered under "Device:Unit:ExpansionUnit" gets this "shared"
			// attribute rule back.
			compRuleList.addRefRuleFor("Device:Unit:ExpansionUnit", 
					new PICompRuleObjRef("Device:Unit:ExpansionUnit", "shared", "CSDML_FILE_SHARED_LABEL", true, "listSizeRule", true));
		} 
		// add the rule
		sysCompRuleObj.addObjRefRuleFor(compRuleList.getRefRuleFor("Device:Unit:ExpansionUnit"));
	}
	
	/**
	 * Builds the Hardware compare rules and stores them in the rules-list. 
	 * 
	 * @param PICompRuleList	- the list of rules
	 * @param PICompRuleObj		- the rule to build
	 */
	static private void createHardwareCompareRules(PICompRulesList compRuleList, PICompRuleObj hardwareCompObjRule) {
		
		// add any props to compare
		hardwareCompObjRule.addObjRuleFor(
			new PICompRuleProp(stringType, "description", "description", "Equals", "NoSizeCompare", false, true, false));
	}
	

	/**
	 * Builds the Device compare rules and stores them in the rules-list. 
	 * 
	 * @param PICompRuleList	- the list of rules
	 * @param PICompRuleObj		- the rule to build
	 */
	static private void createDeviceCompareRules(PICompRulesList compRuleList, PICompRuleObj deviceCompObjRule) {
		// HARDWARE PARENT
		if (!compRuleList.hasAbsRuleFor(Hardware.TYPE)) {
			// Abstract parent rules are kept in their own map on the rules list. The Hardware
			// parent is created once and shared by every Device and Backplane compare rule.
			compRuleList.addAbsRuleFor(Hardware.TYPE, new PICompRuleObj(compRuleList, Hardware.TYPE, Hardware.TYPE, true, false, ChildListType, "Equals", Hardware.CATEGORY));
		}
		// This links the device rule to its abstract parent rule instead of copying the parent's
		// props. Changes made to the Hardware rule apply to every device that uses it.
		deviceCompObjRule.addAbsObjRuleFor(compRuleList.getAbsRuleFor(Hardware.TYPE));
		
		// add any props to compare
		deviceCompObjRule.addObjRuleFor(
				new PICompRuleProp(stringType, "serialNumber", "serialNumber", "Equals", "NoSizeCompare", false, true, false));
		deviceCompObjRule.addObjRuleFor(
				new PICompRuleProp(stringType, "featureCode", "featureCode", "Equals", "NoSizeCompare", false, true, false));
		deviceCompObjRule.addObjRuleFor(
				new PICompRuleProp(stringType, "deviceClass", "deviceClass", "Equals", "NoSizeCompare", false, true, false));
		deviceCompObjRule.addObjRuleFor(
				new PICompRuleProp(stringType, "exists", "exists", "Equals", "NoSizeCompare", false, true, false));
	}
	
	/**
	 * Builds the Unit compare rules and stores them in the rules-list. 
	 * 
	 * @param PICompRuleList	- the list of rules
	 * @param PICompRuleObj		- the rule to build
	 */
	static private void createUnitCompareRules(PICompRulesList compRuleList, PICompRuleObj deviceCompObjRule) {
		// DEVICE PARENT
		if (!compRuleList.hasAbsRuleFor("Device")) {
			// Unit inherits from Device through this abstract link, so unit compares also pull in
			// the serialNumber, featureCode and other Device props.
			compRuleList.addAbsRuleFor("Device", new PICompRuleObj(compRuleList, "Device", "Device", true, false, ChildListType, "Equals", Device.CATEGORY));
		}
		deviceCompObjRule.addAbsObjRuleFor(compRuleList.getAbsRuleFor("Device"));
		
		// add any props to compare
		deviceCompObjRule.addObjRuleFor(
			new PICompRuleProp(stringType, "machine_type", "machine_type", "Equals", "NoSizeCompare", false, true, false));
		deviceCompObjRule.addObjRuleFor(
			new PICompRuleProp(stringType, "model", "model", "Equals", "NoSizeCompare", false, true, false));
		deviceCompObjRule.addObjRuleFor(
			new PICompRuleProp(stringType, "name", "name", "Equals", "NoSizeCompare", false, true, false));

		// add any children to compare
		if (!compRuleList.hasRuleFor("Backplane")) {
			// The same "Backplane" key is used by the SystemUnit and ExpansionUnit validation
			// builders with "NoSizeCompare". Whichever pass registers it first in a list fixes its
			// settings.
			compRuleList.addObjRuleFor("Backplane", new PICompRuleObj(compRuleList, "Backplane", "Backplane", true, false, ChildListType, "Equals", Backplane.CATEGORY));
		}
		deviceCompObjRule.addObjRuleFor(compRuleList.getObjRuleFor("Backplane"));

	}
	
	/**
	 * Builds the SystemUnit compare rules. SystemUnit adds no props of its own; it only links to
	 * the shared "Device:Unit" parent rule.
	 */
	static private void createSystemUnitCompareRules(PICompRulesList compRuleList, PICompRuleObj unitCompObjRule) {
		// UNIT PARENT
		if (!compRuleList.hasAbsRuleFor("Device:Unit")) {
			// This is the same construction as in createExpansionUnitCompareRules. Both unit kinds
			// therefore resolve to one parent rule under the "Device:Unit" key.
			compRuleList.addAbsRuleFor("Device:Unit", new PICompRuleObj(compRuleList, "Device:Unit", "Device:Unit", true, false, ChildListType, "Equals", Unit.CATEGORY));
		}
		unitCompObjRule.addAbsObjRuleFor(compRuleList.getAbsRuleFor("Device:Unit"));		
	}
	
	/**
	 * Builds the ExpansionUnit compare rules and stores them in the rules-list. 
	 * 
	 * @param PICompRuleList	- the list of rules
	 * @param PICompRuleObj		- the rule to build
	 */
	static private void createExpansionUnitCompareRules(PICompRulesList compRuleList, PICompRuleObj unitCompObjRule) {
		// UNIT PARENT
		if (!compRuleList.hasAbsRuleFor("Device:Unit")) {
			// Guarded like the SystemUnit path, so the first unit type compared creates the shared
			// parent rule and the other reuses it.
			compRuleList.addAbsRuleFor("Device:Unit", new PICompRuleObj(compRuleList, "Device:Unit", "Device:Unit", true, false, ChildListType, "Equals", Unit.CATEGORY));
		}
		unitCompObjRule.addAbsObjRuleFor(compRuleList.getAbsRuleFor("Device:Unit"));
			
		// add any props to compare
		unitCompObjRule.addObjRuleFor(
				new PICompRuleProp(stringType, "featureCode", "featureCode", "Equals", "NoSizeCompare", false, true, false));
		unitCompObjRule.addObjRuleFor(
				new PICompRuleProp(booleanType, "shared", "shared", "Equals", "NoSizeCompare", false, true, false));
		unitCompObjRule.addObjRuleFor(
				new PICompRuleProp(stringType, "rackId", "rackId", "Equals", "NoSizeCompare", false, true, false));
		
	}
	
	/**
	 * Builds the Backplane compare rules and stores them in the rules-list. 
	 * 
	 * @param PICompRuleList	- the list of rules
	 * @param PICompRuleObj		- the rule to build
	 */
	static private void createBackplaneCompareRules(PICompRulesList compRuleList, PICompRuleObj backplaneCompObjRule) {
		// HARDWARE PARENT
		if (!compRuleList.hasAbsRuleFor(Hardware.TYPE)) {
			compRuleList.addAbsRuleFor(Hardware.TYPE, new PICompRuleObj(compRuleList, Hardware.TYPE, Hardware.TYPE, true, false, ChildListType, "Equals", Hardware.CATEGORY));
		}
		backplaneCompObjRule.addAbsObjRuleFor(compRuleList.getAbsRuleFor(Hardware.TYPE));
		
		// add any props to compare
		backplaneCompObjRule.addObjRuleFor(
				new PICompRuleProp(stringType, "name", "name", "Equals", "NoSizeCompare", false, true, true));
		
		// add any children to compare
		if (!compRuleList.hasRuleFor("Slot")) {
			// The "Slot" key is shared with createBackplaneValidationRules, which registers it
			// with "NoSizeCompare". The first registration in a list wins.
			compRuleList.addObjRuleFor("Slot", new PICompRuleObj(compRuleList, "Slot", "Slot", true, false, ChildListType, "Equals", Slot.CATEGORY));
		}
		backplaneCompObjRule.addObjRuleFor(compRuleList.getObjRuleFor("Slot"));	
		
	}
	/**
	 * Builds the SystemUnit validation rules and stores them in the rules-list. 
	 * 
	 * @param PICompRuleList	- the list of rules
	 * @param PICompRuleObj		- the rule to build
	 */
	static private void createSystemUnitValidationRules(PICompRulesList compRuleList, PICompRuleObj systemUnitValObjRule) {
		// Backplane children element for SystemUnit
		if (!compRuleList.hasRuleFor("Backplane")) {
			// The SystemUnit and ExpansionUnit builders both register the same Backplane child
			// rule. This keeps the two unit types validating backplanes identically.
			compRuleList.addObjRuleFor("Backplane", new PICompRuleObj(compRuleList, "Backplane", "Backplane", false, false, ChildListType, "NoSizeCompare", Backplane.CATEGORY));
		}
		systemUnitValObjRule.addObjRuleFor(compRuleList.getObjRuleFor("Backplane"));
	}
	/**
	 * Builds the ExpansionUnit validation rules and stores them in the rules-list. 
	 * 
	 * @param PICompRuleList	- the list of rules
	 * @param PICompRuleObj		- the rule to build
	 */
	static private void createExpansionUnitValidationRules(PICompRulesList compRuleList, PICompRuleObj expansionUnitValObjRule) {
		// Backplane children element for ExpansionUnit
		if (!compRuleList.hasRuleFor("Backplane")) {
			compRuleList.addObjRuleFor("Backplane", new PICompRuleObj(compRuleList, "Backplane", "Backplane", false, false, ChildListType, "NoSizeCompare", Backplane.CATEGORY));
		}
		expansionUnitValObjRule.addObjRuleFor(compRuleList.getObjRuleFor("Backplane"));
	}
	
	/**
	 * Builds the validation rules and stores them in the rules-list. 
	 * 
	 * @param PICompRuleList	- the list of rules
	 * @param PICompRuleObj		- the rule to build
	 */
	static private void createBackplaneValidationRules(PICompRulesList compRuleList, PICompRuleObj backplaneValObjRule) {

		// add any props to compare
		backplaneValObjRule.addObjRuleFor(
				new PICompRuleProp(stringType, "name", "CSDML_FILE_BACKPLANE_LABEL", "Equals", "NoSizeCompare", false, false, true));

		// Slot children element
		if (!compRuleList.hasRuleFor("Slot")) {
			// Slot children reuse one rule for every backplane. Extensions for the specific slot
			// kinds hang off that rule in createSlotValidationRules.
			compRuleList.addObjRuleFor("Slot", new PICompRuleObj(compRuleList, "Slot", "Slot", false, false, ChildListType, "NoSizeCompare", Slot.CATEGORY));
		}
		backplaneValObjRule.addObjRuleFor(compRuleList.getObjRuleFor("Slot"));
	}
	
	/**
	 * Builds the HEA validation rules and stores them in the rules-list. 
	 * 
	 * @param PICompRuleList	- the list of rules
	 * @param PICompRuleObj		- the rule to build
	 */
	static private void createHEAValidationRules(PICompRulesList compRuleList, PICompRuleObj heaValObjRule) {
		// add HEA port group as child
		if (!compRuleList.hasRuleFor("HostEthernetAdapterPortGroup")) {
			compRuleList.addObjRuleFor("HostEthernetAdapterPortGroup", new PICompRuleObj(compRuleList, "HostEthernetAdapterPortGroup", "HostEthernetAdapterPortGroup", true, false, ChildListType, "Equals", HostEthernetAdapterPortGroup.CATEGORY));
		}
		heaValObjRule.addObjRuleFor(compRuleList.getObjRuleFor("HostEthernetAdapterPortGroup"));
		
	}
	
	/**
	 * Builds the HEAGroup validation rules and stores them in the rules-list. 
	 * 
	 * @param PICompRuleList	- the list of rules
	 * @param PICompRuleObj		- the rule to build
	 */
	static private void createHEAGroupValidationRules(PICompRulesList compRuleList, PICompRuleObj heaGroupValObjRule) {
		
		// add any props to validate
		heaGroupValObjRule.addObjRuleFor(
			new PICompRuleProp(integerType, "group_number", "CSDML_FILE_HEA_PORT_GROUP_LABEL", "Equals", "NoSizeCompare", false, true, true));
		
		// add physical port as children
		if (!compRuleList.hasRuleFor("HostEthernetAdapterPhysicalPort")) {
			compRuleList.addObjRuleFor("HostEthernetAdapterPhysicalPort", new PICompRuleObj(compRuleList, "HostEthernetAdapterPhysicalPort", "HostEthernetAdapterPhysicalPort", true, false, ChildListType, "Equals", HostEthernetAdapterPhysicalPort.CATEGORY));
		}
		heaGroupValObjRule.addObjRuleFor(compRuleList.getObjRuleFor("HostEthernetAdapterPhysicalPort"));
	}
	
	/**
	 * Builds the HEAPhysPort validation rules and stores them in the rules-list. 
	 * 
	 * @param PICompRuleList	- the list of rules
	 * @param PICompRuleObj		- the rule to build
	 */
	static private void createHEAPhysPortValidationRules(PICompRulesList compRuleList,	PICompRuleObj heaPhysPortObjRule) {

		// add any props to validate
		heaPhysPortObjRule.addObjRuleFor(
			new PICompRuleProp(integerType, "port_ID", "CSDML_FILE_PHYS_PORT_LABEL", "Equals", "NoSizeCompare", false, true, true));
	}
	
	/**
	 * Builds the Slot(Generic) validation rules and stores them in the rules-list. 
	 * 
	 * @param PICompRuleList	- the list of rules
	 * @param PICompRuleObj		- the rule to build
	 */
	static private void createSlotValidationRules(PICompRulesList compRuleList, PICompRuleObj slotValObjRule) {
		// add properties
		slotValObjRule.addObjRuleFor(
			new PICompRuleProp(stringType, "number", "CSDML_FILE_SLOT_NUM_LABEL", "Equals", "NoSizeCompare", false, true, true));
		
		// GXSlot extension
		if (!compRuleList.hasRuleFor("Slot:GXSlot")) {
			// Each slot kind is attached as an ExtensionType rule on the generic Slot rule, not as
			// a child, so a slot is checked with its extension's rules as well.
			compRuleList.addObjRuleFor("Slot:GXSlot", new PICompRuleObj(compRuleList, "Slot:GXSlot", "Slot:GXSlot", false, false, ExtensionType, "NoSizeCompare", GXSlot.CATEGORY));
		}		
		slotValObjRule.addObjRuleFor(compRuleList.getObjRuleFor("Slot:GXSlot"));
		
		// PCI Slot extension
		if (!compRuleList.hasRuleFor("Slot:PCISlot")) {
			compRuleList.addObjRuleFor("Slot:PCISlot", new PICompRuleObj(compRuleList, "Slot:PCISlot", "Slot:PCISlot", false, false, ExtensionType, "NoSizeCompare", PCISlot.CATEGORY));
		}		
		slotValObjRule.addObjRuleFor(compRuleList.getObjRuleFor("Slot:PCISlot"));
		
		// Host Ethernet Adapter extension
		if (!compRuleList.hasRuleFor("Slot:HostEthernetAdapterSlot")) {
			compRuleList.addObjRuleFor("Slot:HostEthernetAdapterSlot", new PICompRuleObj(compRuleList, "Slot:HostEthernetAdapterSlot", "Slot:HostEthernetAdapterSlot", false, false, ExtensionType, "NoSizeCompare", HostEthernetAdapterSlot.CATEGORY));
		}		
		slotValObjRule.addObjRuleFor(compRuleList.getObjRuleFor("Slot:HostEthernetAdapterSlot"));
	}
	
	/**
	 * Builds the GXSlot validation rules and stores them in the rules-list. 
	 * 
	 * @param PICompRuleList	- the list of rules
	 * @param PICompRuleObj		- the rule to build
	 */
	static private void createGXSlotValidationRules(PICompRulesList compRuleList, PICompRuleObj gxSlotValObjRule) {
		// GXSlot children element
		if (!compRuleList.hasRuleFor("Device")) {
			// GX and PCI slots share this "Device" child rule. Changing its settings here or in
			// createPCISlotValidationRules affects both.
			compRuleList.addObjRuleFor("Device", new PICompRuleObj(compRuleList, "Device", "Device", true, false, ChildType, "NoSizeCompare", Device.CATEGORY));
		}
		gxSlotValObjRule.addObjRuleFor(compRuleList.getObjRuleFor("Device"));
	}

	
	/**
	 * Builds the DriveSlot validation rules and stores them in the rules-list. 
	 * 
	 * @param PICompRuleList	- the list of rules
	 * @param PICompRuleObj		- the rule to build
	 */
	static private void createDriveSlotValidationRules(PICompRulesList compRuleList, PICompRuleObj driveSlotValObjRule) {
		// DriveSlot children element
		if (!compRuleList.hasRuleFor("Device:Drive")) {
			// A drive slot holds a single drive (ChildType), not a list, and is registered under
			// the drive's own type path.
			compRuleList.addObjRuleFor("Device:Drive", new PICompRuleObj(compRuleList, "Device:Drive", "Device:Drive", false, false, ChildType, "NoSizeCompare", Drive.CATEGORY));
		}
		driveSlotValObjRule.addObjRuleFor(compRuleList.getObjRuleFor("Device:Drive"));
	}

	/**
	 * Builds the PCISlot validation rules and stores them in the rules-list. 
	 * 
	 * @param PICompRuleList	- the list of rules
	 * @param PICompRuleObj		- the rule to build
	 */
	static private void createPCISlotValidationRules(PICompRulesList compRuleList, PICompRuleObj pciSlotValObjRule) {
		// PCISlot children element
		if (!compRuleList.hasRuleFor("Device")) {
			compRuleList.addObjRuleFor("Device", new PICompRuleObj(compRuleList, "Device", "Device", true, false, ChildType, "NoSizeCompare", Device.CATEGORY));
		}
		pciSlotValObjRule.addObjRuleFor(compRuleList.getObjRuleFor("Device"));
	}
	
	/**
	 * Builds the HEASlot validation rules and stores them in the rules-list. 
	 * 
	 * @param PICompRuleList	- the list of rules
	 * @param PICompRuleObj		- the rule to build
	 */
	static private void createHEASlotValidationRules(PICompRulesList compRuleList, PICompRuleObj heaSlotValObjRule) {
		// HEA slot children element
		if (!compRuleList.hasRuleFor("Device:HostEthernetAdapter")) {
			// The rule key is the HEA type path, but the category passed is Device.CATEGORY, as
			// for the other device rules.
			compRuleList.addObjRuleFor("Device:HostEthernetAdapter", new PICompRuleObj(compRuleList, "Device:HostEthernetAdapter", "Device:HostEthernetAdapter", true, false, ChildType, "NoSizeCompare", Device.CATEGORY));
		}
		heaSlotValObjRule.addObjRuleFor(compRuleList.getObjRuleFor("Device:HostEthernetAdapter"));
	}
	
	/**
	 * Builds the Device validation rules and stores them in the rules-list. 
	 * 
	 * @param PICompRuleList	- the list of rules
	 * @param PICompRuleObj		- the rule to build
	 */
	static private void createDeviceValidationRules(PICompRulesList compRuleList, PICompRuleObj deviceValObjRule) {
		deviceValObjRule.addObjRuleFor(
		new PICompRuleProp(stringType, "deviceClass", "CSDML_FILE_DEVICE_CLASS_CODE_LABEL", "Equals", "NoSizeCompare", true, true, false));
		
	}
	
	/**
	 * Builds the Drive validation rules and stores them in the rules-list. 
	 * 
	 * @param PICompRuleList	- the list of rules
	 * @param PICompRuleObj		- the rule to build
	 */
	static private void createDriveValidationRules(PICompRulesList compRuleList, PICompRuleObj diskObjRule) {
		// DISK EXTENSION
		if (!compRuleList.hasRuleFor("Device:Drive:Disk")) {
			// Disk is an extension of Drive, so any drive can carry the Disk-specific size and
			// class checks.
			compRuleList.addObjRuleFor("Device:Drive:Disk", new PICompRuleObj(compRuleList, "Device:Drive:Disk", "Device:Drive:Disk", true, false, ExtensionType, "NoSizeCompare", Disk.CATEGORY));
		}
		diskObjRule.addObjRuleFor(compRuleList.getObjRuleFor("Device:Drive:Disk"));
	}
		
	/**
	 * Builds the Disk validation rules and stores them in the rules-list. 
	 * 
	 * @param PICompRuleList	- the list of rules
	 * @param PICompRuleObj		- the rule to build
	 */
	static private void createDiskValidationRules(PICompRulesList compRuleList, PICompRuleObj diskObjRule) {		
		// device class code and size
		diskObjRule.addObjRuleFor(
				new PICompRuleProp(stringType, "deviceClass", "CSDML_FILE_DEVICE_CLASS_CODE_LABEL", "Equals", "NoSizeCompare", true, true, false));
		diskObjRule.addObjRuleFor(
				new PICompRuleProp(integerType, "size", "CSDML_FILE_DRIVE_SIZE_LABEL", "LessThanEquals", "NoSizeCompare", true, true, false));		
		
	}
	
	/**
	 * Builds the PartitionList validation rules and stores them in the 
	 * rules-list. 
	 * 
	 * @param compRuleList - the list of rules
	 * @param compRuleObj  - the rule to build
	 */
	static private void createPartitionListValidationRules(PICompRulesList compRuleList, PICompRuleObj parListObjRule) {
		// PARTITION children elements
		if (!compRuleList.hasRuleFor("Partition")) {
			// This child rule is shared with the System compare builder, which registers the same
			// key with "Equals". The first builder to run for a list decides the mode.
			compRuleList.addObjRuleFor("Partition", new PICompRuleObj(compRuleList, "Partition", "Partition", true, false, ChildListType, "NoSizeCompare", Partition.CATEGORY));
		}
		parListObjRule.addObjRuleFor(compRuleList.getObjRuleFor("Partition"));
	}
	
	/**
	 * Builds the Partition validation rules and stores them in the rules-list. 
	 * 
	 * @param compRuleList - the list of rules
	 * @param compRuleObj  - the rule to build
	 */
	static private void createPartitionValidationRules(PICompRulesList compRuleList, PICompRuleObj parObjRule) {
		parObjRule.addObjRuleFor(
				new PICompRuleProp(integerType, "id", "CSDML_FILE_PARTITION_ID_LABEL", "Equals", "NoSizeCompare", false, true, true));
		// All three partition kinds are attached as extensions of the generic Partition rule. This
		// lets one partition list hold mixed kinds, each checked by its own rules.
		if (!compRuleList.hasRuleFor("Partition:AIXLinuxPartition")) {
			compRuleList.addObjRuleFor("Partition:AIXLinuxPartition", new PICompRuleObj(compRuleList, "Partition:AIXLinuxPartition", "Partition:AIXLinuxPartition", false, false, ExtensionType, "NoSizeCompare", AIXLinuxPartition.CATEGORY));
		}
		parObjRule.addObjRuleFor(compRuleList.getObjRuleFor("Partition:AIXLinuxPartition"));
		if (!compRuleList.hasRuleFor("Partition:OS400Partition")) {
			compRuleList.addObjRuleFor("Partition:OS400Partition", new PICompRuleObj(compRuleList, "Partition:OS400Partition", "Partition:OS400Partition", false, false, ExtensionType, "NoSizeCompare", OS400Partition.CATEGORY));
		}
		parObjRule.addObjRuleFor(compRuleList.getObjRuleFor("Partition:OS400Partition"));
		if (!compRuleList.hasRuleFor("Partition:VIOServerPartition")) {
			compRuleList.addObjRuleFor("Partition:VIOServerPartition", new PICompRuleObj(compRuleList, "Partition:VIOServerPartition", "Partition:VIOServerPartition", false, false, ExtensionType, "NoSizeCompare", VIOServerPartition.CATEGORY));
		}
		parObjRule.addObjRuleFor(compRuleList.getObjRuleFor("Partition:VIOServerPartition"));
	}

	
	/**
	 * Builds the HEA logical port validation rules and stores them in the 
	 * rules-list. 
	 * 
	 * @param compRuleList - the list of rules
	 * @param compRuleObj  - the rule to build
	 */
	static private void createLHEAValidationRules(PICompRulesList compRuleList, PICompRuleObj heaObjRule) {
		
		// add any props to validate
		heaObjRule.addObjRuleFor(
			new PICompRuleProp(integerType, "port_ID", "CSDML_FILE_LOG_PORT_LABEL", "Equals", "NoSizeCompare", false, true, true));	

	}
	
	/**
	 * Builds the AIXLinuxPartition validation rules and stores them in the 
	 * rules-list. 
	 * 
	 * @param compRuleList - the list of rules
	 * @param compRuleObj  - the rule to build
	 */
	static private void createAIXLinuxPartitionValidationRules(PICompRulesList compRuleList, PICompRuleObj aixlinuxParObjRule) {
		// PROPs
		aixlinuxParObjRule.addObjRuleFor(
			new PICompRuleProp(stringType, "name", "CSDML_FILE_PARTITION_NAME_LABEL", "Equals", "NoSizeCompare", false, true, false));
		
		// PROFILEs
		if (!compRuleList.hasRuleFor("PartitionProfile")) {
			// The AIX/Linux, OS400 and VIOS builders all register this same PartitionProfile child
			// rule and defaultProfile ref. Profiles are therefore validated alike whichever
			// partition kind comes first.
			compRuleList.addObjRuleFor("PartitionProfile", new PICompRuleObj(compRuleList, "PartitionProfile", "PartitionProfile", true, false, ChildListType, "NoSizeCompare", PartitionProfile.CATEGORY));
		}
		aixlinuxParObjRule.addObjRuleFor(compRuleList.getObjRuleFor("PartitionProfile"));
		
		// REFs
		if (!compRuleList.hasRefRuleFor("PartitionProfile defaultProfile")) {
			compRuleList.addRefRuleFor("PartitionProfile defaultProfile", 
					new PICompRuleObjRef("PartitionProfile", "defaultProfile", "CSDML_FILE_DFT_PROF_LABEL", true, "NoSizeCompare", false));
		}
		aixlinuxParObjRule.addObjRefRuleFor(compRuleList.getRefRuleFor("PartitionProfile defaultProfile"));
	}
	
	/**
	 * Builds the OS400Partition validation rules and stores them in the 
	 * rules-list. 
	 * 
	 * @param compRuleList - the list of rules
	 * @param compRuleObj  - the rule to build
	 */
	static private void createOS400PartitionValidationRules(PICompRulesList compRuleList, PICompRuleObj os400ParObjRule) {
		// PROPs
		os400ParObjRule.addObjRuleFor(
			new PICompRuleProp(stringType, "name", "CSDML_FILE_PARTITION_NAME_LABEL", "Equals", "NoSizeCompare", false, true, false));

		// PROFILES
		if (!compRuleList.hasRuleFor("PartitionProfile")) {
			compRuleList.addObjRuleFor("PartitionProfile", new PICompRuleObj(compRuleList, "PartitionProfile", "PartitionProfile", true, false, ChildListType, "NoSizeCompare", PartitionProfile.CATEGORY));
		}
		os400ParObjRule.addObjRuleFor(compRuleList.getObjRuleFor("PartitionProfile"));
		
		// REFs
		if (!compRuleList.hasRefRuleFor("PartitionProfile defaultProfile")) {
			compRuleList.addRefRuleFor("PartitionProfile defaultProfile", 
					new PICompRuleObjRef("PartitionProfile", "defaultProfile", "CSDML_FILE_DFT_PROF_LABEL", true, "NoSizeCompare", false));
		}
		os400ParObjRule.addObjRefRuleFor(compRuleList.getRefRuleFor("PartitionProfile defaultProfile"));
		
	}

	/**
	 * Builds the VIOServerPartition validation rules and stores them in the 
	 * rules-list. 
	 * 
	 * @param compRuleList - the list of rules
	 * @param compRuleObj  - the rule to build
	 */
	static private void createVIOServerPartitionValidationRules(PICompRulesList compRuleList, PICompRuleObj vioServerParObjRule) {
		// PROPs
		vioServerParObjRule.addObjRuleFor(
			new PICompRuleProp(stringType, "name", "CSDML_FILE_PARTITION_NAME_LABEL", "Equals", "NoSizeCompare", false, true, false));

		// PROFILES
		if (!compRuleList.hasRuleFor("PartitionProfile")) {
			compRuleList.addObjRuleFor("PartitionProfile", new PICompRuleObj(compRuleList, "PartitionProfile", "PartitionProfile", true, false, ChildListType, "NoSizeCompare", PartitionProfile.CATEGORY));
		}
		vioServerParObjRule.addObjRuleFor(compRuleList.getObjRuleFor("PartitionProfile"));
		
		// REFs
		if (!compRuleList.hasRefRuleFor("PartitionProfile defaultProfile")) {
			compRuleList.addRefRuleFor("PartitionProfile defaultProfile", 
					new PICompRuleObjRef("PartitionProfile", "defaultProfile", "CSDML_FILE_DFT_PROF_LABEL", true, "NoSizeCompare", false));
		}
		vioServerParObjRule.addObjRefRuleFor(compRuleList.getRefRuleFor("PartitionProfile defaultProfile"));
		
	}
	
	/**
	 * Builds the PartitionProfile validation rules and stores them 
	 * in the rules-list. 
	 * 
	 * @param compRuleList  - the list of rules
	 * @param compRuleObj   - he rule to build
	 */
	static private void createProfileValidationRules(PICompRulesList compRuleList, PICompRuleObj profObjRule) {		
		// PROPs
		profObjRule.addObjRuleFor(
			new PICompRuleProp(stringType, "name", "CSDML_FILE_PROFILE_NAME_LABEL", "Equals", "NoSizeCompare", false, true, true));
		profObjRule.addObjRuleFor(
			new PICompRuleProp(integerType, "total_virtual_slots", "CSDML_FILE_MAX_VIRTUAL_SLOTS_LABEL", "GreaterThanEquals", "NoSizeCompare", false, false, false));
		profObjRule.addObjRuleFor(
			new PICompRuleProp(booleanType, "all_resources", "CSDML_FILE_ALL_RESOURCES_LABEL", "Equals", "NoSizeCompare", false, false, false));
		
		// CHILDREN
		if (!compRuleList.hasRuleFor("Memory")) {
			// Memory, Processors and VirtualProcessors are single children (ChildType), while the
			// virtual I/O adapters below are lists (ChildListType). Swapping these would change
			// how many of each a profile may hold.
			compRuleList.addObjRuleFor("Memory", new PICompRuleObj(compRuleList, "Memory", "Memory", true, false, ChildType, "NoSizeCompare", Memory.CATEGORY));
		}
		profObjRule.addObjRuleFor(compRuleList.getObjRuleFor("Memory"));
		if (!compRuleList.hasRuleFor("Processors")) {
			compRuleList.addObjRuleFor("Processors", new PICompRuleObj(compRuleList, "Processors", "Processors", true, false, ChildType, "NoSizeCompare", Processors.CATEGORY));
		}
		profObjRule.addObjRuleFor(compRuleList.getObjRuleFor("Processors"));
		if (!compRuleList.hasRuleFor("VirtualProcessors")) {
			compRuleList.addObjRuleFor("VirtualProcessors", new PICompRuleObj(compRuleList, "VirtualProcessors", "VirtualProcessors", true, false, ChildType, "NoSizeCompare", VirtualProcessors.CATEGORY));
		}
		profObjRule.addObjRuleFor(compRuleList.getObjRuleFor("VirtualProcessors"));
		if (!compRuleList.hasRuleFor("VirtualLAN")) {
			compRuleList.addObjRuleFor("VirtualLAN", new PICompRuleObj(compRuleList, "VirtualLAN", "VirtualLAN", true, false, ChildListType, "NoSizeCompare", VirtualLAN.CATEGORY));
		}
		profObjRule.addObjRuleFor(compRuleList.getObjRuleFor("VirtualLAN"));
		if (!compRuleList.hasRuleFor("VirtualSCSI")) {
			compRuleList.addObjRuleFor("VirtualSCSI", new PICompRuleObj(compRuleList, "VirtualSCSI", "VirtualSCSI", true, false, ChildListType, "NoSizeCompare", VirtualSCSI.CATEGORY));
		}
		profObjRule.addObjRuleFor(compRuleList.getObjRuleFor("VirtualSCSI"));
		if (!compRuleList.hasRuleFor("VirtualSerial")) {
			compRuleList.addObjRuleFor("VirtualSerial", new PICompRuleObj(compRuleList, "VirtualSerial", "VirtualSerial", true, false, ChildListType, "NoSizeCompare", VirtualSerial.CATEGORY));
		}
		profObjRule.addObjRuleFor(compRuleList.getObjRuleFor("VirtualSerial"));
		
		// REFs
		if (!compRuleList.hasRefRuleFor("Slot required")) {
			compRuleList.addRefRuleFor("Slot required", 
				new PICompRuleObjRef("Slot", "required", "CSDML_FILE_REQUIRED_HREF_LABEL", true, "NoSizeCompare", true));
		}
		profObjRule.addObjRefRuleFor(compRuleList.getRefRuleFor("Slot required"));
		if (!compRuleList.hasRefRuleFor("Slot desired")) {
			compRuleList.addRefRuleFor("Slot desired", 
				new PICompRuleObjRef("Slot", "desired", "CSDML_FILE_DESIRED_HREF_LABEL", true, "NoSizeCompare", true));
		}
		profObjRule.addObjRefRuleFor(compRuleList.getRefRuleFor("Slot desired"));
		if (!compRuleList.hasRefRuleFor("Partition power_control")) {
			compRuleList.addRefRuleFor("Partition power_control", 
				new PICompRuleObjRef("Partition", "power_control", "CSDML_FILE_PWR_CNTL_LABEL", true, "NoSizeCompare", true));
		}
		profObjRule.addObjRefRuleFor(compRuleList.getRefRuleFor("Partition power_control"));
		// Logical HEA ports hang off the profile, although their own rules are dispatched under
		// the logical-entity category.
		if (!compRuleList.hasRuleFor("HostEthernetAdapterLogicalPort")) {
			compRuleList.addObjRuleFor("HostEthernetAdapterLogicalPort", new PICompRuleObj(compRuleList, "HostEthernetAdapterLogicalPort", "HostEthernetAdapterLogicalPort", true, false, ChildListType, "NoSizeCompare", HostEthernetAdapterLogicalPort.CATEGORY));
		}
		profObjRule.addObjRuleFor(compRuleList.getObjRuleFor("HostEthernetAdapterLogicalPort"));
		
	}
	
	/**
	 * Builds the Processors validation rules and stores them in the rules-list. 
	 * 
	 * @param compRuleList - the list of rules
	 * @param compRuleObj  - the rule to build
	 */
	static private void createProcessorsValidationRules(PICompRulesList compRuleList, PICompRuleObj procObjRule) {
		// processors validation rules
		procObjRule.addObjRuleFor(
			new PICompRuleProp(floatType, "min", "CSDML_FILE_MIN_PROCESSORS_LABEL", "GreaterThanEquals", "NoSizeCompare", false, true, false));
		procObjRule.addObjRuleFor(
			new PICompRuleProp(floatType, "desired", "CSDML_FILE_DESIRED_PROCESSORS_LABEL", "GreaterThanEquals", "NoSizeCompare", false, true, false));
		procObjRule.addObjRuleFor(
			new PICompRuleProp(floatType, "max", "CSDML_FILE_MAX_PROCESSORS_LABEL", "GreaterThanEquals", "NoSizeCompare", false, true, false));
		procObjRule.addObjRuleFor(
			new PICompRuleProp(booleanType, "dedicated", "CSDML_FILE_DEDICATED_PROCESSORS_LABEL", "Equals", "NoSizeCompare", false, true, false));
		procObjRule.addObjRuleFor(
			new PICompRuleProp(stringType, "sharing_mode", "CSDML_FILE_SHARING_MODE_LABEL", "Equals", "NoSizeCompare", false, false, false));
				
	}	
	
	/**
	 * Builds the VirtualProcessors validation rules and stores them in the 
	 * rules-list. 
	 * 
	 * @param compRuleList - the list of rules
	 * @param compRuleObj  - the rule to build
	 */
	static private void createVProcValidationRules(PICompRulesList compRuleList, PICompRuleObj vprocObjRule) {
		// vprocessor validation rules
		vprocObjRule.addObjRuleFor(
			new PICompRuleProp(integerType, "min", "CSDML_FILE_MIN_VIRTUAL_PROCESSORS_LABEL", "GreaterThanEquals", "NoSizeCompare", false, true, false));
		vprocObjRule.addObjRuleFor(
			new PICompRuleProp(integerType, "desired", "CSDML_FILE_DESIRED_VIRTUAL_PROCESSORS_LABEL", "GreaterThanEquals", "NoSizeCompare", false, true, false));
		vprocObjRule.addObjRuleFor(
			new PICompRuleProp(integerType, "max", "CSDML_FILE_MAX_VIRTUAL_PROCESSORS_LABEL", "GreaterThanEquals", "NoSizeCompare", false, true, false));
		
	}	
	
	/**
	 * Builds the Memory validation rules and stores them in the rules-list. 
	 * 
	 * @param compRuleList - the list of rules
	 * @param compRuleObj  - the rule to build
	 */
	static private void createMemoryValidationRules(PICompRulesList compRuleList, PICompRuleObj memObjRule) {
		// memory validation rules
		memObjRule.addObjRuleFor(
			new PICompRuleProp(integerType, "min", "CSDML_FILE_MIN_MEMORY_LABEL", "GreaterThanEquals", "NoSizeCompare", true, true, false));
		memObjRule.addObjRuleFor(
			new PICompRuleProp(integerType, "desired", "CSDML_FILE_DESIRED_MEMORY_LABEL", "GreaterThanEquals", "NoSizeCompare", true, true, false));
		memObjRule.addObjRuleFor(
			new PICompRuleProp(integerType, "max", "CSDML_FILE_MAX_MEMORY_LABEL", "GreaterThanEquals", "NoSizeCompare", true, true, false));
		
	}	
	
	
	/**
	 * Builds the MemoryPool validation rules and stores them in the rules-list. 
	 * 
	 * @param compRuleList - the list of rules
	 * @param compRuleObj  - the rule to build
	 */
	static private void createMemoryPoolValidationRules(PICompRulesList compRuleList, PICompRuleObj pMemObjRule) {
		//PROP
		pMemObjRule.addObjRuleFor(
			new PICompRuleProp(integerType, "size", "CSDML_FILE_MEMORY_POOL_SIZE_LABEL", "GreaterThanEquals", "NoSizeCompare", true, true, false));
		
	}	

	/**
	 * Builds the ProcessorPool validation rules and stores them in the rules-list. 
	 * 
	 * @param compRuleList - the list of rules
	 * @param compRuleObj  - the rule to build
	 */
	static private void createProcessorPoolValidationRules(PICompRulesList compRuleList, PICompRuleObj pProcObjRule) {
		//PROP
		pProcObjRule.addObjRuleFor(
			new PICompRuleProp(floatType, "configurable_count", "CSDML_FILE_CONFIG_PROCESSOR_COUNT_LABEL", "GreaterThanEquals", "NoSizeCompare", false, false, false));
		
	}	
	
	/**
	 * Builds the SharedProcessorPool validation rules and stores them in the rules-list. 
	 * 
	 * @param compRuleList - the list of rules
	 * @param compRuleObj  - the rule to build
	 */
	static private void createSharedProcessorPoolValidationRules(PICompRulesList compRuleList, PICompRuleObj processorPoolRule) {
		// The trace push and pop bracket the rule additions. The pop message lists the three props
		// added, for tracing.
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPushTrace("0SK PICompRulesBuilder:createSharedProcessorPoolValidationRules");}
		
		//PROP
		PICompRuleProp poolIdProp = new PICompRuleProp(integerType, "pool_id", 
				"CSDML_FILE_SHARED_PROCESSOR_POOL_ID_LABEL", "Equals", "NoSizeCompare", false, true, true);
		processorPoolRule.addObjRuleFor(poolIdProp);
		
		PICompRuleProp reservedCountProp = new PICompRuleProp(floatType, "reserved_count", 
				"CSDML_FILE_SHARED_PROCESSOR_POOL_RESERVED_COUNT_LABEL", "GreaterThanEquals", "NoSizeCompare", false, true, false);
		processorPoolRule.addObjRuleFor(reservedCountProp);
		
		PICompRuleProp maximumCountProp = new PICompRuleProp(floatType, "maximum_count", 
				"CSDML_FILE_SHARED_PROCESSOR_POOL_MAXIMUM_COUNT_LABEL", "GreaterThanEquals", "NoSizeCompare", false, true, false);
		processorPoolRule.addObjRuleFor(maximumCountProp);
		
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPopTrace("0SK PICompRulesBuilder:createSharedProcessorPoolValidationRules Added " + 
				poolIdProp.toString()        + ", " +
				reservedCountProp.toString() + ", " +
				maximumCountProp.toString());
		}
	}	
	
	/**
	 * Builds the SharedProcessorPoolList validation rules and stores them in the rules-list. 
	 * 
	 * @param compRuleList - the list of rules
	 * @param compRuleObj  - the rule to build
	 */
	static private void createSharedProcessorPoolListValidationRules(PICompRulesList compRuleList, PICompRuleObj processorPoolListRule) {
		//CHILD
		
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPushTrace("0SK PICompRulesBuilder:createSharedProcessorPoolListValidationRules");}
		// Shared pools are registered as a list child, so every pool in the list is checked
		// against the one pool rule built by createSharedProcessorPoolValidationRules.
		if (!compRuleList.hasRuleFor("SharedProcessorPool")) {
			compRuleList.addObjRuleFor("SharedProcessorPool", new PICompRuleObj(compRuleList, 
					"SharedProcessorPool", "SharedProcessorPool", true, false, ChildListType, 
					"NoSizeCompare", SharedProcessorPool.CATEGORY));
		}
		processorPoolListRule.addObjRuleFor(compRuleList.getObjRuleFor("SharedProcessorPool"));
		if (PISystemPlanUtils.isTracing()) {PISystemPlanUtils.cliPopTrace("0SK PICompRulesBuilder:createSharedProcessorPoolListValidationRules");}
		
	}	

	
	/**
	 * Builds the VirtualLAN validation rules and stores them in the rules-list. 
	 * 
	 * @param compRuleList - the list of rules
	 * @param compRuleObj  - the rule to build
	 */
	static private void createVLANValidationRules(PICompRulesList compRuleList, PICompRuleObj vlanObjRule) {
		// vlan validation rules
		vlanObjRule.addObjRuleFor(
			new PICompRuleProp(integerType, "slot", "CSDML_FILE_VIRTUAL_SLOT_NUMBER_LABEL", "Equals", "NoSizeCompare", false, true, true));
		vlanObjRule.addObjRuleFor(
			new PICompRuleProp(integerType, "id", "CSDML_FILE_VIRTUAL_LAN_ID_LABEL", "Equals", "NoSizeCompare", false, true, false));
		vlanObjRule.addObjRuleFor(
			new PICompRuleProp(booleanType, "required", "CSDML_FILE_REQUIRED_CONNECTION_LABEL", "Equals", "NoSizeCompare", false, true, false));
		
	}	
	
	
	/**
	 * Builds the VirtualSCSI validation rules and stores them in the 
	 * rules-list. 
	 * 
	 * @param compRuleList - the list of rules
	 * @param compRuleObj  - the rule to build
	 */
	static private void createVSCSIValidationRules(PICompRulesList compRuleList, PICompRuleObj vscsiObjRule) {
		// vscsi validation rules
		vscsiObjRule.addObjRuleFor(
			new PICompRuleProp(integerType, "slot", "CSDML_FILE_VIRTUAL_SLOT_NUMBER_LABEL", "Equals", "NoSizeCompare", false, true, true));
		vscsiObjRule.addObjRuleFor(
			new PICompRuleProp(booleanType, "required", "CSDML_FILE_REQUIRED_CONNECTION_LABEL", "Equals", "NoSizeCompare", false, true, false));
		
		// client / server 
		if (!compRuleList.hasRuleFor("VirtualSCSI:VirtualSCSIClient")) {
			// SCSI client and server are extensions of VirtualSCSI, so one adapter list can hold
			// both and each is checked by its own ref rule.
			compRuleList.addObjRuleFor("VirtualSCSI:VirtualSCSIClient", new PICompRuleObj(compRuleList, "VirtualSCSI:VirtualSCSIClient", "VirtualSCSI:VirtualSCSIClient", false, false, ExtensionType, "NoSizeCompare", VirtualSCSIClient.CATEGORY));
		}
		vscsiObjRule.addObjRuleFor(compRuleList.getObjRuleFor("VirtualSCSI:VirtualSCSIClient"));
		if (!compRuleList.hasRuleFor("VirtualSCSI:VirtualSCSIServer")) {
			compRuleList.addObjRuleFor("VirtualSCSI:VirtualSCSIServer", new PICompRuleObj(compRuleList, "VirtualSCSI:VirtualSCSIServer", "VirtualSCSI:VirtualSCSIServer", false, false, ExtensionType, "NoSizeCompare", VirtualSCSIServer.CATEGORY));
		}
		vscsiObjRule.addObjRuleFor(compRuleList.getObjRuleFor("VirtualSCSI:VirtualSCSIServer"));
		
	}
	
	/**
	 * Builds the VirtualSCSIClient validation rules and stores them in the 
	 * rules-list. 
	 * 
	 * @param compRuleList - the list of rules
	 * @param compRuleObj  - the rule to build
	 */
	static private void createVSCSIClientValidationRules(PICompRulesList compRuleList, PICompRuleObj vscsiObjRule) {
		// vscsiClient validation rules
		if (!compRuleList.hasRefRuleFor("VirtualSCSI")) {
			// The client and server builders share this "VirtualSCSI" ref key, so both ends check
			// the "connection" attribute with the same rule object.
			compRuleList.addRefRuleFor("VirtualSCSI", 
				new PICompRuleObjRef("VirtualSCSI", "connection", "CSDML_FILE_CONN_LABEL", false, "NoSizeCompare", false));
		}
		vscsiObjRule.addObjRefRuleFor(compRuleList.getRefRuleFor("VirtualSCSI"));
	}
	
	/**
	 * Builds the VirtualSCSIServer validation rules and stores them in the 
	 * rules-list. 
	 * 
	 * @param compRuleList - the list of rules
	 * @param compRuleObj  - the rule to build
	 */
	static private void createVSCSIServerValidationRules(PICompRulesList compRuleList, PICompRuleObj vscsiObjRule) {
		// vscsiServer validation rules
		if (!compRuleList.hasRefRuleFor("VirtualSCSI")) {
			compRuleList.addRefRuleFor("VirtualSCSI", 
				new PICompRuleObjRef("VirtualSCSI", "connection", "CSDML_FILE_CONN_LABEL", false, "NoSizeCompare", false));
		}
		vscsiObjRule.addObjRefRuleFor(compRuleList.getRefRuleFor("VirtualSCSI"));
	}
	
	
	/**
	 * Builds the VirtualSerial validation rules and stores them in the 
	 * rules-list. 
	 * 
	 * @param compRuleList - the list of rules
	 * @param compRuleObj  - the rule to build
	 */
	static private void createVSerialValidationRules(PICompRulesList compRuleList, PICompRuleObj vserialObjRule) {
		// vserial validation rules
		vserialObjRule.addObjRuleFor(
			new PICompRuleProp(integerType, "slot", "CSDML_FILE_VIRTUAL_SLOT_NUMBER_LABEL", "Equals", "NoSizeCompare", false, true, true));
		vserialObjRule.addObjRuleFor(
			new PICompRuleProp(booleanType, "required", "CSDML_FILE_REQUIRED_CONNECTION_LABEL", "Equals", "NoSizeCompare", false, true, false));
		
		// client / server 
		if (!compRuleList.hasRuleFor("VirtualSerial:VirtualSerialClient")) {
			compRuleList.addObjRuleFor("VirtualSerial:VirtualSerialClient", new PICompRuleObj(compRuleList, "VirtualSerial:VirtualSerialClient", "VirtualSerial:VirtualSerialClient", false, false, ExtensionType, "NoSizeCompare", VirtualSerialClient.CATEGORY));
		}
		vserialObjRule.addObjRuleFor(compRuleList.getObjRuleFor("VirtualSerial:VirtualSerialClient"));
		if (!compRuleList.hasRuleFor("VirtualSerial:VirtualSerialServer")) {
			compRuleList.addObjRuleFor("VirtualSerial:VirtualSerialServer", new PICompRuleObj(compRuleList, "VirtualSerial:VirtualSerialServer", "VirtualSerial:VirtualSerialServer", false, false, ExtensionType, "NoSizeCompare", VirtualSerialServer.CATEGORY));
		}
		vserialObjRule.addObjRuleFor(compRuleList.getObjRuleFor("VirtualSerial:VirtualSerialServer"));
		
	}
	
	/**
	 * Builds the VSerialClient validation rules and stores them in the 
	 * rules-list. 
	 * 
	 * @param compRuleList - the list of rules
	 * @param compRuleObj  - the rule to build
	 */
	static private void createVSerialClientValidationRules(PICompRulesList compRuleList, PICompRuleObj vserialObjRule) {
		// vserialClient validation rules
		if (!compRuleList.hasRefRuleFor("VirtualSerial")) {
			// As for SCSI, the serial client and server share one "connection" ref rule under the
			// "VirtualSerial" key.
			compRuleList.addRefRuleFor("VirtualSerial", 
				new PICompRuleObjRef("VirtualSerial", "connection", "CSDML_FILE_CONN_LABEL", false, "NoSizeCompare", false));
		}
		vserialObjRule.addObjRefRuleFor(compRuleList.getRefRuleFor("VirtualSerial"));
	}
	
	/**
	 * Builds the VSerialServer validation rules and stores them in the 
	 * rules-list. 
	 * 
	 * @param compRuleList - the list of rules
	 * @param compRuleObj  - the rule to build
	 */
	static private void createVSerialServerValidationRules(PICompRulesList compRuleList, PICompRuleObj vserialObjRule) {
		// vserialServer validation rules
		if (!compRuleList.hasRefRuleFor("VirtualSerial")) {
			compRuleList.addRefRuleFor("VirtualSerial", 
					new PICompRuleObjRef("VirtualSerial", "connection", "CSDML_FILE_CONN_LABEL", false, "NoSizeCompare", false));
		}
		vserialObjRule.addObjRefRuleFor(compRuleList.getRefRuleFor("VirtualSerial"));
	}
	
	/**
	 * Builds the system profile list validation rules and stores them in the 
	 * rules-list. 
	 * 
	 * @param compRuleList - the list of rules
	 * @param compRuleObj  - the rule to build
	 */
	static private void createSystemProfileListValidationRules(PICompRulesList compRuleList, PICompRuleObj sysProfListObjRule) {
		// add profile as child
		if (!compRuleList.hasRuleFor("SystemProfile")) {
			// Unlike the System compare path, this registration uses "NoSizeCompare". Whichever
			// path creates the "SystemProfile" key first in a list fixes its mode.
			compRuleList.addObjRuleFor("SystemProfile", new PICompRuleObj(compRuleList, "SystemProfile", "SystemProfile", false, false, ChildListType, "NoSizeCompare", SystemProfile.CATEGORY));
		}
		sysProfListObjRule.addObjRuleFor(compRuleList.getObjRuleFor("SystemProfile"));
	}
	
	
	/**
	 * Builds the system profile validation rules and stores them in the 
	 * rules-list. 
	 * 
	 * @param compRuleList - the list of rules
	 * @param compRuleObj  - the rule to build
	 */
	static private void createSystemProfValidationRules(PICompRulesList compRuleList, PICompRuleObj sysProfObjRule) {
		// sys prof validation rules
		sysProfObjRule.addObjRuleFor(
			new PICompRuleProp(stringType, "name", "CSDML_FILE_SYSPROF_NAME_LABEL", "Equals", "NoSizeCompare", false, true, true));
		
		// The bare "PartitionProfile" key is kept apart from the "PartitionProfile defaultProfile"
		// key used by the partition builders, so the two ref rules never replace each other.
		if (!compRuleList.hasRefRuleFor("PartitionProfile")) {
			compRuleList.addRefRuleFor("PartitionProfile", 
				new PICompRuleObjRef("PartitionProfile", "", "", true, "NoSizeCompare", true));
		}
		sysProfObjRule.addObjRefRuleFor(compRuleList.getRefRuleFor("PartitionProfile"));
		
	}
	
	/**
	 * Builds the System validation rules and stores them
	 * in the rules-list. 
	 * 
	 * @param compRuleList  - the list of rules
	 * @param compRuleObj   - he rule to build
	 */
	static private void createSystemValidationRules(PICompRulesList compRuleList, PICompRuleObj sysObjRule) {		
		// PROPs
		sysObjRule.addObjRuleFor(
			new PICompRuleProp(integerType, "processor_count", "CSDML_FILE_PROCESSOR_COUNT_LABEL", "GreaterThanEquals", "NoSizeCompare", false, false, false));
		
	}

}
