/*
 * Reads computer system instances from a CIM server through HscUtil and copies their properties
 * into Hashtables keyed by the string constants declared here, with defaults filled in first. A
 * CEC key string is built from the Name and CreationClassName key properties by getKey, and
 * decodeCECKey turns such a string back into an object path in the same KEY_LIST order. getIoInfo
 * groups one system's PCI slots by drawer and PCI bus, and getProcInfo pairs each processor's
 * status text with caller-supplied partition assignments. The do* and data methods wrap CIM method
 * invocations on a computer system path. An instance only holds model type, serial number and
 * machine name, none of them null.
 */
package com.ibm.hsc.common.util;

import com.ibm.hsc.cim.exceptions.HSCException;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;

import java.util.BitSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbemcfg.GlobalConfig;

/**
 * Description
 * This class acts as a central source for CEC related information.
 *
 */

public class CECInfo {

  /**
   * Key property name of a computer system. It is first in KEY_LIST, so its value leads every key
   * string from getKey and takes the first value in decodeCECKey; getAttributeValues also stores
   * the key string under it, and getIoInfo and getProcInfo match it case-insensitively to find the
   * system name.
   */
  public static final String       KEY = "Name";

  /**
   * Attribute key that getAttributeValues fills from the UserDefinedName property; it defaults to
   * the empty string.
   */
  public static final String NAME = "name";

  /**
   * CIM property names that getAttributeValues reads from a computer system instance; most are
   * copied to a matching _PROP key, but the IPL, slot count, processor, memory and platform values
   * further down are stored under these names themselves.
   */
  public static final String USER_DEFINED_NAME = "UserDefinedName";
  public static final String AFFINITY_CAPABILITY = "AffinityCapability";
  public static final String RUNTIME_CAPABILITY = "RuntimeCapability";
  public static final String CUOD_CAPABILITIES = "CUoDCapabilities";
  public static final String MAX_PARTITIONS = "LPARSlotCount";
  public static final String LPAR_MIN_MEMORY_SIZE = "LparMinMemorySize";
  public static final String LMB_SIZE = "LMBSize";
  public static final String POWER_OFF_POLICY = "PowerOffPolicy";
  public static final String SURVEILLANCE_POLICY = "CspSurveillancePolicy";
  public static final String STATE = "State";
  public static final String PARTITION_STATE = "PartitionState";
  public static final String CAPABILITY = "Capability";
  public static final String MODEL = "Model";
  public static final String MODE = "Mode";
  public static final String SERIAL_NUMBER= "SerialNumber";
  
  public static final String INSTALLED_CPU_COUNT = "InstalledCPUCount";
  public static final String IO_DRAWER_COUNT = "IODrawerCount";
  public static final String INSTALLED_MEMORY = "InstalledMemory";
  
  public static final String OP_PANEL_WINDOW_COUNT = "OpPanelWindowCount";
  public static final String OP_PANEL_VALUE = "OpPanelValue";
  public static final String VIRTUAL_TTY_WINDOW_COUNT = "VirtualTTYWindowCount";
  
  public static final String CREATION_CLASS_NAME = "CreationClassName";
  public static final String PARTITION_CLASS_NAME = "IBMHSC_Partition";
  public static final String PROCESSOR_CLASS_NAME = "IBMHSC_Processor";
  public static final String IODRAWER_CLASS_NAME = "IBMHSC_IODrawer";
  public static final String PCISLOT_CLASS_NAME = "IBMHSC_PCISlot";
  public static final String COMP_LPAR_ASSO_CLASS_NAME = "IBMHSC_CompSysPartition";
  
  
  public static final String SLOT_KEY1 = "IODrawerSystemCreationClassName";
  public static final String SLOT_KEY2 = "IODrawerSystemName";
  public static final String SLOT_KEY3 = "IODrawerCreationClassName";
  public static final String SLOT_KEY4 = "IODrawerDeviceID";
  public static final String SLOT_KEY5 = "SlotID";
  
  public static final String CSP_VERSION = "CSPVersion";
  
  public static final String VPORT = "Vport";
  public static final String CURIPLKEYLOCK_MODE = "CurrentIPLKeylockMode";
  public static final String NEXTIPLKEYLOCK_MODE = "NextIPLKeylockMode";
  public static final String CURIPL_SIDE = "CurrentIPLSide";
  public static final String NEXTIPL_SIDE = "NextIPLSide";
  /**
   * Property name of the current IPL mode, also used as its attribute key.
   */
  public static final String CURIPL_MODE = "CurrentIPLMode";
  public static final String NEXTIPL_MODE = "NextIPLMode";
  public static final String CURIPL_SPEED = "CurrentIPLSpeed";
  public static final String CURIPL_SPEED_OVERRIDE = "CurrentIPLSpeedOverride";
  public static final String NEXTIPL_SPEED = "NextIPLSpeed";
  public static final String NEXTIPL_SPEED_OVERRIDE = "NextIPLSpeedOverride";
  public static final String CECIPL_ATTRIBUTES = "CecIPLAttributes";
  public static final String CECIPL_MAJOR_TYPE = "CecIPLMajorType";
  public static final String CECIPL_MINOR_TYPE = "CecIPLMinorType";
  
  public static final String NUM_LPAR_SLOTS = "NumLPARSlots";
  public static final String CONFIGURABLE_PROCS = "ConfigurableProcs";
  public static final String CURAVAIL_PROCS = "CurAvailProcs";
  public static final String PENDAVAIL_PROCS = "PendAvailProcs";
  public static final String CONFIGURABLE_MEM = "ConfigurableMem";
  public static final String CURAVAIL_MEM = "CurAvailMem";
  public static final String PENDAVAIL_MEM = "PendAvailMem";
  
  public static final String CURAVAIL_INTERACTIVE = "CurAvailInteractive";
  public static final String PENDAVAIL_INTERACTIVE = "PendAvailInteractive";
  
  public static final String PLATFORM_TYPE = "PlatformType";
  public static final String PLATFORM_SERIAL = "PlatformSerial";
  public static final String MAX_HOSTING_LPARS = "MaxHostingLpars";
  public static final String MIN_PROC_UNIT = "MinProcUnit";
  public static final String MAX_PROC_POOLS = "MaxProcPools";
  public static final String SERV_PART_ID = "ServPartID";
  public static final String PARTCODELID_UPDATE_SUPPORTED = "PartCodeLidUpdateSupported";
  public static final String MAX_VLAN_IDS_PER_PORT = "MaxVLANIDsPerPort";
  public static final String TOTAL_BATCH_CPW = "TotalBatchCPW";
  public static final String TOTAL_INTERACTIVE_CPW = "TotalInteractiveCPW";
  
  /**
   * Keys of the attribute Hashtable returned by getAttributeValues; they differ from the CIM
   * property names, so a consumer must look up the _PROP form.
   */
  public static final String STATE_PROP = "state_PROP";
  public static final String MODE_PROP = "mode_PROP";
  public static final String AFFINITY_CAPABILITY_PROP = "affinityCapability_PROP";
  public static final String RUNTIME_CAPABILITY_PROP = "runtimeCapability_PROP";
  public static final String CUOD_CAPABILITIES_PROP = "cuodCapabilities_PROP";
  public static final String MAX_PARTITIONS_PROP = "maxNumberOfPartitions_PROP";
  public static final String LPAR_MIN_MEMORY_SIZE_PROP = "lparMinMemorySize_PROP";
  public static final String LMB_SIZE_PROP = "LMBSize_PROP";
  public static final String POWER_OFF_POLICY_PROP = "powerOffPolicy_PROP";
  public static final String PPARSETUP_PROP = "pparSetup_PROP";
  public static final String SURVEILLANCE_POLICY_PROP = "surveillancePolicy_PROP";
  public static final String POWERED_OFF_PROP = "poweredOff_PROP";
  public static final String POWER_ON_MODE_PROP = "powerOnMode_PROP";
  public static final String CAPABILITY_PROP = "capability_PROP";
  public static final String MODEL_TYPE_PROP = "modelType_PROP";
  public static final String SERIAL_NUMBER_PROP = "serialNumber_PROP";
  
  public static final String INSTALLED_CPU_COUNT_PROP = "installedCPUCount_PROP";
  public static final String INSTALLED_MEMORY_PROP = "installedMemory_PROP";
  public static final String IO_DRAWER_COUNT_PROP = "IODrawerCount_PROP";  
  public static final String OP_PANEL_WINDOW_COUNT_PROP = "opPanelWindowCount_PROP";
  public static final String OP_PANEL_VALUE_PROP = "opPanelValue_PROP";
  public static final String VIRTUAL_TTY_WINDOW_COUNT_PROP = "virtualTTYWindowCount_PROP";

  public static final String CIM_OBJECT_PATH_PROP = "cimObjectPath_PROP";
  public static final String  MEMORY_INFO_PROP = "memoryInfo_PROP";
  public static final String   PROCESSOR_INFO_PROP = "processorInfo_PROP";
  public static final String   IO_INFO_PROP = "ioInfo_PROP";
  public static final String  UPDATE_CIMOM_PROP = "updateCimom_PROP";
  public static final String CSP_VERSION_PROP = "cspVersion_PROP";
  
  public static final short LPAR_RUNNING_STATE = 8;
  public static final short LPAR_BOOTING_STATE = 5;
  public static final short LPAR_OPEN_FIRMWARE_STATE = 9;
  
  public static final int SLOT_ASSIGNEMENT = 1;
  public static final short PROC_ASSIGNEMENT = 2;  

  // Map between CPU status and string
  public static Hashtable CPU_STATUS_MAP = new Hashtable();
  static {
    // The keys run 0 to 4, 16 to 20 and 128; any other status code finds no entry and getProcInfo
    // reports the Unknown text instead.
    CPU_STATUS_MAP.put("0", HSCResourceBundleUtil.getMessage("CECBundle", "CPU_NOT_PRESENT", "Not present"));
    CPU_STATUS_MAP.put("1", HSCResourceBundleUtil.getMessage("CECBundle", "CPU_SYSTEM_CONFIGURED", "Configured by System"));
    CPU_STATUS_MAP.put("2", HSCResourceBundleUtil.getMessage("CECBundle", "CPU_SYSTEM_DECONFIGURED", "Deconfigured by System"));
    CPU_STATUS_MAP.put("3", HSCResourceBundleUtil.getMessage("CECBundle", "CPU_CUSTOMER_CONFIGURED", "Configured by User"));
    CPU_STATUS_MAP.put("4", HSCResourceBundleUtil.getMessage("CECBundle", "CPU_CUSTOMER_DECONFIGURED", "Deconfigured by User"));
    CPU_STATUS_MAP.put("16", HSCResourceBundleUtil.getMessage("CECBundle", "CPU_NOT_LICENSED", "Not Licensed"));
    CPU_STATUS_MAP.put("17", HSCResourceBundleUtil.getMessage("CECBundle", "CPU_NOT_LICENSED_SYSTEM_CONFIGURED", "Not Licensed Configured by System"));
    CPU_STATUS_MAP.put("18", HSCResourceBundleUtil.getMessage("CECBundle", "CPU_NOT_LICENSED_SYSTEM_DECONFIGURED", "Not Licensed Deconfigured by System"));
    CPU_STATUS_MAP.put("19", HSCResourceBundleUtil.getMessage("CECBundle", "CPU_NOT_LICENSED_CUSTOMER_CONFIGURED", "Not Licensed Configured by User"));
    CPU_STATUS_MAP.put("20", HSCResourceBundleUtil.getMessage("CECBundle", "CPU_NOT_LICENSED_CUSTOMER_DECONFIGURED", "Not Licensed Deconfigured by User"));
    CPU_STATUS_MAP.put("128", HSCResourceBundleUtil.getMessage("CECBundle", "CPU_STATUS_GOOD", "Good"));
  }
  
  
    public static Hashtable STATE_MAP;

    public static final String HSC_COMPUTER_SYSTEM = "IBMHSC_ComputerSystem";
    /**
     * Order matters: getKey appends key values in this order and decodeCECKey assigns decoded
     * values in this order, so reordering it would break the round trip of key strings already
     * handed out.
     */
    public static Vector KEY_LIST;

    // Key property names of a computer system, in key string order
    static {
	// With Name first and CreationClassName second, a system named Server-1 gets the key string
	// Server-1~IBMHSC_ComputerSystem~.
	KEY_LIST = new Vector();
	KEY_LIST.addElement(KEY);
	KEY_LIST.addElement(CREATION_CLASS_NAME);
    }

    /**
     * Association, class and role names used to walk from a computer system to its drawers, slots,
     * processors and memory; REF1 and REF2 are the roles passed in getIoInfo.
     */
    public static final String IO_DRAWER_ASSOC = "IBMHSC_CompSysIODrawer";
    public static final String IO_DRAWER = "IBMHSC_IODrawer";
    public static final String DRAWER_SLOT_ASSOC = "IBMHSC_IODrawerSlotGroup";
    public static final String ALLOCATED_PROCESSOR = "IBMHSC_AllocatedProcessor";
    public static final String SLOT_GROUP= "IBMHSC_SlotGroup";
    public static final String DEVICE_ID = "DeviceID";
    public static final String IN_SLOT_GROUP = "IBMHSC_InSlotGroup";
    public static final String PCI_SLOT = "IBMHSC_PCISlot";
    public static final String ALLOCATED_SLOT = "IBMHSC_AllocatedSlot";
    public static final String CPU_STATUS = "CPUStatus";

    public static final String COMP_SYS_PROCESSOR = "CIM_ComputerSystemProcessor";
    public static final String COMP_SYS_MEMORY = "CIM_ComputerSystemMemory";
    public static final String PARTITION_KEY_NAME="Name";
    public static final String HSC_PROCESSOR = "CIM_Processor";
    public static final String HSC_MEMORY = "CIM_Memory";
    public static final String REF1 = "GroupComponent";
    public static final String REF2 = "PartComponent";

    public static final String REF3 = "Collection";
    public static final String REF4 = "Member";
    public static final String REF5 = "DrawerGroup";

    /**
     * Parameter names of the PPAR CIM methods invoked by doGetPPARSetupInfo, doSetupPPAR,
     * doRemovePPARSetup and doGetPPARResources.
     */
    public static final String CLUSTER_SIZE     = "ClusterSize";
    public static final String UPDATE_FLAG      = "UpdateFlag";
    public static final String PHYS_LOC_CODES   = "PhysLocCodes";
    public static final String PPAR_SLOT_IDS    = "PPARSlotIDs";
    public static final String PPAR_NAMES       = "PPARNames";
    public static final String PPAR_MEM_PROBLEM_STR  = "MemoryProblemStr";
    public static final String PPAR_PROC_PROBLEM_STR = "ProcProblemStr";
    public static final String PARTITION_INFO       = "PartitionInfo";
    public static final String PPAR_SLOT_ID         = "PPARSlotID";
    public static final String RESOURCES            = "Resources";


  /**
   * These three fields start as empty strings and are only set through the private setters below,
   * which map null to the empty string, so the getters never return null.
   */
  private String  modelType = "";
  private String  serialNumber  = "" ;
  private String machineName  = "" ;


  /**
   * Constructor
   */
  public CECInfo(String modelType, String serialNumber, String machineName) {
     // Each setter replaces a null argument with the empty string.
     setModelType(modelType);
     setSerialNumber(serialNumber);
     setMachineName(machineName);
  }





/**
 * Returns a hashtable of all the IBMHSC_ComputerSystem instances.
 * keys are the CEC key strings, values are the attribute hashtables
 * built by getAttributeValues.
 *
 * @param hostName
 * @return - Hashtable
 * @exception - CIMException.
 */
    public static Hashtable getCECInfo (String hostName) throws CIMException {

	// The method lists the system paths, fetches each full instance, converts it with
	// getAttributeValues and files the result under its key string.
	Enumeration enumCecs = null;
        CIMInstance cimIns;
        CIMObjectPath objectPath;
        Hashtable instances = null;

	// A path holding only the class name, used to enumerate every computer system on the host.
	objectPath = new CIMObjectPath(HSC_COMPUTER_SYSTEM);
	enumCecs = HscUtil.getCIMEnumInstances(hostName, objectPath, false);

	instances = new Hashtable();
	while (enumCecs.hasMoreElements())
	 {
	     cimIns = null;
	     // Elements of the enumeration are object paths, not instances, so each needs a second
	     // fetch below.
	     objectPath = (CIMObjectPath)enumCecs.nextElement();

             // A path whose instance cannot be fetched is skipped, so the result can hold fewer
             // systems than the enumeration listed.
             cimIns = HscUtil.getCIMInstance(hostName,objectPath, false);
             if (cimIns == null) {
		 continue;
	      }

  	     // The key comes from the enumerated path, while getAttributeValues stores a key derived
  	     // from its own rebuilt path under KEY.
  	     String key = getKey(objectPath);
            Hashtable attrs = getAttributeValues(cimIns);
	    // pparSetup as shown returns false for every path, so each attribute table gets Boolean
	    // false under PPARSETUP_PROP.
	    if (pparSetup(objectPath, hostName))
	      attrs.put(PPARSETUP_PROP, new Boolean(true));
	    else
	      attrs.put(PPARSETUP_PROP, new Boolean(false));

	     // Two paths yielding the same key string leave only the later table in the result.
	     if (attrs != null)
	      instances.put(key, attrs);
        }

   // When the enumeration is empty the caller gets an empty Hashtable, not null.
   return instances;
 }



/**
 * Not supported, always returns null.
 *
 * @param hostName
 * @return - Hashtable
 * @exception - CIMException.
 */
    public static Hashtable getPICECInfo (String hostName) throws CIMException {
        return null;
    }

/**
 * Not supported, always returns null.
 *
 *
 * @param hostName
 * @return - Hashtable
 * @exception - CIMException.
 */
    public static Hashtable getCECAttribute (String hostName, String cecKey) throws CIMException { 
      return null;
    }



    public static Hashtable getParentsOfPartition(String hostName, String partKey) throws CIMException {
	

	return null;
    }



    public static Hashtable getParentsOfSystemProfile(String hostName,
						      String parentPath) throws CIMException {
    	return null;
    }





// transfer wbem properties to a hashtable.
    public static Hashtable getAttributeValues (CIMInstance cim_CECInst) {
      // Builds the table in two passes: defaults from _initAttrValues, then one overwrite per
      // property that is present and has a non-null value. A missing property keeps its default,
      // or leaves no entry when there is none. Numeric properties are cast to Number and strings
      // to String, so a value of another type throws ClassCastException and aborts the conversion.
      Hashtable attrs;
      CIMObjectPath cop;
      CIMProperty cimProp;
      CIMValue cim_Value;

      // Defaults go in first so the fixed keys exist even when the instance lacks their
      // properties.
      attrs = _initAttrValues();
      // The path is rebuilt by HscUtil.constructPath from the instance and its key string is
      // derived from that path.
      cop = HscUtil.constructPath(cim_CECInst);
      attrs.put(CIM_OBJECT_PATH_PROP, cop);
      attrs.put(KEY, getKey(cop));

       //User defined name
      cim_Value = null;
      // The user defined name is stored under NAME, which otherwise stays the empty string.
      cimProp = cim_CECInst.getProperty(USER_DEFINED_NAME);
      if (cimProp != null) {
	  cim_Value = cimProp.getValue();
	  if (cim_Value != null)
	     attrs.put(NAME, cim_Value.getValue());
	}
      // The value is cast straight to Boolean, so a non-boolean value here throws
      // ClassCastException.
      cimProp = cim_CECInst.getProperty(POWER_OFF_POLICY);
      if (cimProp != null) {
	  cim_Value = cimProp.getValue();
	  if (cim_Value != null)
	     attrs.put(POWER_OFF_POLICY_PROP, (Boolean)cim_Value.getValue());
	}
	cim_Value = null;
      // Any nonzero number means true: a value of 2 is stored as Boolean true, and only 0 gives
      // false.
      cimProp = cim_CECInst.getProperty(SURVEILLANCE_POLICY);
      if (cimProp != null) {
        cim_Value = cimProp.getValue();
        if (cim_Value != null)
	{
          int value = ((Number)cim_Value.getValue()).intValue();
	  if ( value == 0 )
	    attrs.put(SURVEILLANCE_POLICY_PROP, new Boolean (false));
	  else 
	    attrs.put(SURVEILLANCE_POLICY_PROP, new Boolean (true));
        }
	
      }
    // State
    cim_Value = null;
      // When present, the state replaces the empty-string default with an Integer, so consumers
      // can meet either type under STATE_PROP. A state of 3 also sets POWERED_OFF_PROP to true;
      // any other value leaves its default false.
      cimProp = cim_CECInst.getProperty(STATE);
      if (cimProp != null) {
        cim_Value = cimProp.getValue();
        if (cim_Value != null) {
          int value = ((Number)cim_Value.getValue()).intValue();
	  attrs.put(STATE_PROP, new Integer(value));
	  if( value == 3 ) // power off
	       attrs.put(POWERED_OFF_PROP, new Boolean (true));

        }
      }

	// Mode
    cim_Value = null;
      // Mode has no default, so MODE_PROP is absent when the property or its value is missing.
      cimProp = cim_CECInst.getProperty(MODE);
      if (cimProp != null) {
        cim_Value = cimProp.getValue();
        if (cim_Value != null) {
          int value = ((Number)cim_Value.getValue()).intValue();
	  attrs.put(MODE_PROP, new Integer(value));


        }
      }

    // Capability
    cim_Value = null;
    cimProp = cim_CECInst.getProperty(CAPABILITY);
	// Starts empty so an absent property still yields a BitSet.
	BitSet bs =  new BitSet();
    if (cimProp != null) {
      cim_Value = cimProp.getValue();
      if (cim_Value != null) {
          bs = ByteUtilities.unsignedInt8VecToBitSet((Vector)cim_Value.getValue());
      }
	  }
	  // Stored on every call, replacing the Short default from _initAttrValues with the BitSet
	  // built from the uint8 vector, which is empty when nothing was read.
	  attrs.put(CAPABILITY_PROP, bs);

	  // CSP Version
    cim_Value = null;
      // CSP version, model and serial number are cast to String and keep their empty-string
      // defaults when missing.
      cimProp = cim_CECInst.getProperty(CSP_VERSION);
      if (cimProp != null) {
        cim_Value = cimProp.getValue();
        if (cim_Value != null) {
	  attrs.put(CSP_VERSION_PROP, (String)cim_Value.getValue());


        }
      }

     // Model Type
    cim_Value = null;
      cimProp = cim_CECInst.getProperty(MODEL);
      if (cimProp != null) {
        cim_Value = cimProp.getValue();
        if (cim_Value != null) {
	  attrs.put(MODEL_TYPE_PROP, (String)cim_Value.getValue());
        }
      }
    // Serial Number
    cim_Value = null;
      cimProp = cim_CECInst.getProperty(SERIAL_NUMBER);
      if (cimProp != null) {
        cim_Value = cimProp.getValue();
        if (cim_Value != null) {
	  attrs.put(SERIAL_NUMBER_PROP, (String)cim_Value.getValue());
        }
      }
     cim_Value = null;
     cimProp = cim_CECInst.getProperty(AFFINITY_CAPABILITY);
     int capacity = 0;
     if (cimProp != null)
     {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     // shortValue narrows the number, so a value above 32767 wraps: 40000 becomes -25536.
	     capacity = ((Number)cim_Value.getValue()).shortValue();
	 }
     }
    // Stored even when the property is missing, in which case the value is 0.
    attrs.put(AFFINITY_CAPABILITY_PROP, new Short((short)capacity));

      cim_Value = null;
     // capacity is reset to 0 so a missing property does not inherit the affinity value read
     // above.
     cimProp = cim_CECInst.getProperty(RUNTIME_CAPABILITY);
     capacity = 0;
     if (cimProp != null)
     {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     capacity = ((Number)cim_Value.getValue()).shortValue();
	 }
     }
    // Written unconditionally; _initAttrValues seeds the default under RUNTIME_CAPABILITY instead,
    // so the returned table holds both keys.
    attrs.put(RUNTIME_CAPABILITY_PROP, new Short((short)capacity));

 // Stored only when the property exists; when it is absent the default of 16 from _initAttrValues
 // stays.
 cimProp = cim_CECInst.getProperty(MAX_PARTITIONS);
     if (cimProp != null)
     {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     capacity = ((Number)cim_Value.getValue()).shortValue();
	 }
    attrs.put(MAX_PARTITIONS_PROP, new Short((short)capacity));
    }
    

 // size is reset to 0 here, so a property that exists with a null value is stored as 0, while an
 // absent property keeps the default 256.
 cimProp = cim_CECInst.getProperty(LPAR_MIN_MEMORY_SIZE);
 int size = 0;
     if (cimProp != null)
     {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     size = ((Number)cim_Value.getValue()).shortValue();
	 }
	 // Written only inside the presence check, unlike the affinity and runtime values above.
	 attrs.put(LPAR_MIN_MEMORY_SIZE_PROP, new Short((short)size));
    }
    cimProp = cim_CECInst.getProperty(LMB_SIZE);
     size = 0;
     if (cimProp != null)
     {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     size = ((Number)cim_Value.getValue()).shortValue();
	 }
	 attrs.put(LMB_SIZE_PROP, new Short((short)size));
    }
   
    cim_Value = null;
    // Stored under CUOD_CAPABILITIES_PROP on every call, 0 when missing; the default from
    // _initAttrValues sits under CUOD_CAPABILITIES, so both keys end up in the table.
    cimProp = cim_CECInst.getProperty(CUOD_CAPABILITIES);
    capacity = 0;
     if (cimProp != null)
     {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     capacity = ((Number)cim_Value.getValue()).shortValue();
	 }
   }
    attrs.put(CUOD_CAPABILITIES_PROP, new Short((short)capacity));
      cim_Value = null;



    int num_ints = 0;
    cim_Value = null;
    // The CPU, drawer, window and TTY counts are narrowed to Short and written only when a value
    // exists, so their 0 defaults survive a missing value.
    cimProp = cim_CECInst.getProperty(INSTALLED_CPU_COUNT);
    if (cimProp != null)
    {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     num_ints = ((Number)cim_Value.getValue()).shortValue();
	     attrs.put(INSTALLED_CPU_COUNT_PROP, new Short((short)num_ints));
	 }
    }

    cim_Value = null;
    cimProp = null;
    num_ints = 0;
    cimProp = cim_CECInst.getProperty(IO_DRAWER_COUNT);
    if (cimProp != null)
    {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     num_ints = ((Number)cim_Value.getValue()).shortValue();
	     attrs.put(IO_DRAWER_COUNT_PROP, new Short((short)num_ints));
	 }
    }

    // Installed memory is read with longValue, so it is not narrowed like the counts above.
    cimProp = cim_CECInst.getProperty(INSTALLED_MEMORY);
    long num_long = 0;
    if (cimProp != null)
    {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     num_long = ((Number)cim_Value.getValue()).longValue();
	     attrs.put(INSTALLED_MEMORY_PROP, new Long( num_long));
	 }
    } 

         cim_Value = null;
    cimProp = cim_CECInst.getProperty(OP_PANEL_WINDOW_COUNT);
    if (cimProp != null)
    {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     num_ints = ((Number)cim_Value.getValue()).shortValue();
	     attrs.put(OP_PANEL_WINDOW_COUNT_PROP, new Short((short)num_ints));
	 }
    }

    cim_Value = null;
    // A null string keeps the empty-string default.
    cimProp = cim_CECInst.getProperty(OP_PANEL_VALUE);
    if (cimProp != null)
    {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     String op = (String)cim_Value.getValue();
	     if (op != null) {
	       // The literal CANNOT_GET_LED reported by the server is replaced by localized text; any
	       // other panel string is stored as received.
	       if (op.equals("CANNOT_GET_LED")) {
		 op = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "CANNOT_GET_LED", "Can not get LED");
	       }
	     attrs.put(OP_PANEL_VALUE_PROP, op);
	     }
	 }
    }

    cim_Value = null;
    cimProp = cim_CECInst.getProperty(VIRTUAL_TTY_WINDOW_COUNT);
    if (cimProp != null)
    {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     num_ints = ((Number)cim_Value.getValue()).shortValue();
	     attrs.put(VIRTUAL_TTY_WINDOW_COUNT_PROP, new Short((short)num_ints));
	 }
    }



    cim_Value = null;
    // From here on, values are stored under the CIM property names and have no defaults, so a
    // caller must expect a missing entry for each of them.
    cimProp = cim_CECInst.getProperty(VPORT); 
    if (cimProp != null)
    {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     int intVal= ((Number)cim_Value.getValue()).intValue();
	     attrs.put(VPORT, new Integer(intVal));
	 }
    }
    
    
    cim_Value = null;
    cimProp = cim_CECInst.getProperty(CURIPLKEYLOCK_MODE);
    if (cimProp != null)
    {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     int intVal = ((Number)cim_Value.getValue()).intValue();
	     attrs.put(CURIPLKEYLOCK_MODE, new Integer(intVal));
	 }
    }
    
    cim_Value = null;
    cimProp = cim_CECInst.getProperty(NEXTIPLKEYLOCK_MODE);
    if (cimProp != null)
    {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     int intVal = ((Number)cim_Value.getValue()).intValue();
	     attrs.put(NEXTIPLKEYLOCK_MODE, new Integer(intVal));
	 }
    }

    cim_Value = null;
    cimProp = cim_CECInst.getProperty(CURIPL_SIDE);
    if (cimProp != null)
    {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     int intVal = ((Number)cim_Value.getValue()).intValue();
	     attrs.put(CURIPL_SIDE, new Integer(intVal));
	 }
    }
    
    cim_Value = null;
    cimProp = cim_CECInst.getProperty(NEXTIPL_SIDE);
    if (cimProp != null)
    {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     int intVal = ((Number)cim_Value.getValue()).intValue();
	     attrs.put(NEXTIPL_SIDE, new Integer(intVal));
	 }
    }    
    
    // Current IPL mode
    cim_Value = null;
    cimProp = cim_CECInst.getProperty(CURIPL_MODE);
    if (cimProp != null)
    {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     int intVal = ((Number)cim_Value.getValue()).intValue();
	     attrs.put(CURIPL_MODE, new Integer(intVal));
	 }
    }
    
    cim_Value = null;
    cimProp = cim_CECInst.getProperty(NEXTIPL_MODE);
    if (cimProp != null)
    {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     int intVal = ((Number)cim_Value.getValue()).intValue();
	     attrs.put(NEXTIPL_MODE, new Integer(intVal));
	 }
    }

    cim_Value = null;
    cimProp = cim_CECInst.getProperty(CURIPL_SPEED);
    if (cimProp != null)
    {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     int intVal = ((Number)cim_Value.getValue()).intValue();
	     attrs.put(CURIPL_SPEED, new Integer(intVal));
	 }
    }
    
    cim_Value = null;
    cimProp = cim_CECInst.getProperty(CURIPL_SPEED_OVERRIDE);
    if (cimProp != null)
    {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     int intVal = ((Number)cim_Value.getValue()).intValue();
	     attrs.put(CURIPL_SPEED_OVERRIDE, new Integer(intVal));
	 }
    }

    cim_Value = null;
    cimProp = cim_CECInst.getProperty(NEXTIPL_SPEED);
    if (cimProp != null)
    {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     int intVal = ((Number)cim_Value.getValue()).intValue();
	     attrs.put(NEXTIPL_SPEED, new Integer(intVal));
	 }
    }

    cim_Value = null;
    cimProp = cim_CECInst.getProperty(NEXTIPL_SPEED_OVERRIDE);
    if (cimProp != null)
    {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     int intVal = ((Number)cim_Value.getValue()).intValue();
	     attrs.put(NEXTIPL_SPEED_OVERRIDE, new Integer(intVal));
	 }
    }

    cim_Value = null;
    cimProp = cim_CECInst.getProperty(CECIPL_ATTRIBUTES);
    if (cimProp != null)
    {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     int intVal = ((Number)cim_Value.getValue()).intValue();
	     attrs.put(CECIPL_ATTRIBUTES, new Integer(intVal));
	 }
    }

    cim_Value = null;
    cimProp = cim_CECInst.getProperty(CECIPL_MAJOR_TYPE);
    if (cimProp != null)
    {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     int intVal = ((Number)cim_Value.getValue()).intValue();
	     attrs.put(CECIPL_MAJOR_TYPE, new Integer(intVal));
	 }
    }

    cim_Value = null;
    cimProp = cim_CECInst.getProperty(CECIPL_MINOR_TYPE);
    if (cimProp != null)
    {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     int intVal = ((Number)cim_Value.getValue()).intValue();
	     attrs.put(CECIPL_MINOR_TYPE, new Integer(intVal));
	 }
    }

    
    cim_Value = null;
    // Slot, processor, memory and interactive capacity counts are all read with intValue and
    // stored as Integer.
    cimProp = cim_CECInst.getProperty(NUM_LPAR_SLOTS);
    if (cimProp != null)
    {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     int intVal = ((Number)cim_Value.getValue()).intValue();
	     attrs.put(NUM_LPAR_SLOTS, new Integer(intVal));
	 }
    }

    cim_Value = null;
    cimProp = cim_CECInst.getProperty(CONFIGURABLE_PROCS);
    if (cimProp != null)
    {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     int intVal = ((Number)cim_Value.getValue()).intValue();
	     attrs.put(CONFIGURABLE_PROCS, new Integer(intVal));
	 }
    }

    cim_Value = null;
    cimProp = cim_CECInst.getProperty(CURAVAIL_PROCS);
    if (cimProp != null)
    {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     int intVal = ((Number)cim_Value.getValue()).intValue();
	     attrs.put(CURAVAIL_PROCS, new Integer(intVal));
	 }
    }

    cim_Value = null;
    cimProp = cim_CECInst.getProperty(PENDAVAIL_PROCS);
    if (cimProp != null)
    {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     int intVal = ((Number)cim_Value.getValue()).intValue();
	     attrs.put(PENDAVAIL_PROCS, new Integer(intVal));
	 }
    }
    
    cim_Value = null;
    cimProp = cim_CECInst.getProperty(CONFIGURABLE_MEM);
    if (cimProp != null)
    {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     int intVal = ((Number)cim_Value.getValue()).intValue();
	     attrs.put(CONFIGURABLE_MEM, new Integer(intVal));
	 }
    }

    cim_Value = null;
    cimProp = cim_CECInst.getProperty(CURAVAIL_MEM);
    if (cimProp != null)
    {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     int intVal = ((Number)cim_Value.getValue()).intValue();
	     attrs.put(CURAVAIL_MEM, new Integer(intVal));
	 }
    }

    cim_Value = null;
    cimProp = cim_CECInst.getProperty(PENDAVAIL_MEM);
    if (cimProp != null)
    {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     int intVal = ((Number)cim_Value.getValue()).intValue();
	     attrs.put(PENDAVAIL_MEM, new Integer(intVal));
	 }
    }
    
    cim_Value = null;
    cimProp = cim_CECInst.getProperty(CURAVAIL_INTERACTIVE);
    if (cimProp != null)
    {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     int intVal = ((Number)cim_Value.getValue()).intValue();
	     attrs.put(CURAVAIL_INTERACTIVE, new Integer(intVal));
	 }
    }

    cim_Value = null;
    cimProp = cim_CECInst.getProperty(PENDAVAIL_INTERACTIVE);
    if (cimProp != null)
    {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     int intVal = ((Number)cim_Value.getValue()).intValue();
	     attrs.put(PENDAVAIL_INTERACTIVE, new Integer(intVal));
	 }
    }


    cim_Value = null;
    // Platform type and serial are cast to String and stored under their property names.
    cimProp = cim_CECInst.getProperty(PLATFORM_TYPE);
    if (cimProp != null)
    {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     String strVal = (String)cim_Value.getValue();
	     attrs.put(PLATFORM_TYPE, strVal);
	 }
    }
    
    cim_Value = null;
    cimProp = cim_CECInst.getProperty(PLATFORM_SERIAL);
    if (cimProp != null)
    {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     String strVal = (String)cim_Value.getValue();
	     attrs.put(PLATFORM_SERIAL, strVal);
	 }
    }

    cim_Value = null;
    cimProp = cim_CECInst.getProperty(MAX_HOSTING_LPARS);
    if (cimProp != null)
    {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     int intVal = ((Number)cim_Value.getValue()).intValue();
	     attrs.put(MAX_HOSTING_LPARS, new Integer(intVal));
	 }
    }

    cim_Value = null;
    cimProp = cim_CECInst.getProperty(MIN_PROC_UNIT);
    if (cimProp != null)
    {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     int intVal = ((Number)cim_Value.getValue()).intValue();
	     attrs.put(MIN_PROC_UNIT, new Integer(intVal));
	 }
    }
    
    cim_Value = null;
    cimProp = cim_CECInst.getProperty(MAX_PROC_POOLS);
    if (cimProp != null)
    {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     int intVal = ((Number)cim_Value.getValue()).intValue();
	     attrs.put(MAX_PROC_POOLS, new Integer(intVal));
	 }
    }
    
    cim_Value = null;
    cimProp = cim_CECInst.getProperty(SERV_PART_ID);
    if (cimProp != null)
    {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     int intVal = ((Number)cim_Value.getValue()).intValue();
	     attrs.put(SERV_PART_ID, new Integer(intVal));
	 }
    }
    cim_Value = null;
    // The Boolean is unwrapped and rewrapped, so a non-Boolean value throws ClassCastException
    // here.
    cimProp = cim_CECInst.getProperty(PARTCODELID_UPDATE_SUPPORTED);
    if (cimProp != null)
    {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     boolean boolVal = ((Boolean)cim_Value.getValue()).booleanValue();
	     attrs.put(PARTCODELID_UPDATE_SUPPORTED, new Boolean (boolVal));
	 }
    }
    
    cim_Value = null;
    cimProp = cim_CECInst.getProperty(MAX_VLAN_IDS_PER_PORT);
    if (cimProp != null)
    {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     int intVal = ((Number)cim_Value.getValue()).intValue();
	     attrs.put(MAX_VLAN_IDS_PER_PORT, new Integer(intVal));
	 }
    }
    
    cim_Value = null;
    cimProp = cim_CECInst.getProperty(TOTAL_BATCH_CPW);
    if (cimProp != null)
    {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     int intVal = ((Number)cim_Value.getValue()).intValue();
	     attrs.put(TOTAL_BATCH_CPW, new Integer(intVal));
	 }
    }

    cim_Value = null;
    cimProp = cim_CECInst.getProperty(TOTAL_INTERACTIVE_CPW);
    if (cimProp != null)
    {
	 cim_Value = cimProp.getValue();
	 if (cim_Value != null)
	 {
	     int intVal = ((Number)cim_Value.getValue()).intValue();
	     attrs.put(TOTAL_INTERACTIVE_CPW, new Integer(intVal));
	 }
    }

    // Every call returns a fresh table, so callers may modify it without affecting other systems'
    // entries.
    return attrs;

}

    /**
     * Return a key string for the supplied CIMObjectPath.
     *
     * @param objectPath       a valid CIMObjectPath [Input]
     *
     * @return                 key string associated with CIMObjectPath.
     */
    public static String getKey (CIMObjectPath objectPath) {

	// Builds the key by walking KEY_LIST and, for each name, the path's key properties; each
	// matched value is appended with a trailing "~". A name with no matching property is skipped,
	// so a path holding only Name yields "Server-1~". A path with no key vector falls back to its
	// toString form, and an empty key vector gives the empty string.
	Vector vecCIMProp;
	String key  = "";

	vecCIMProp = objectPath.getKeys();
	if (vecCIMProp != null) {
	    String keyName;
	    CIMProperty cimProp;
	    CIMValue cimVal;

	    // The outer loop follows KEY_LIST, not the order of the path's keys, so two paths with the
	    // same keys in different orders give the same string.
	    Enumeration enumKeys = KEY_LIST.elements();
	    while (enumKeys.hasMoreElements()) {
		keyName = (String)enumKeys.nextElement();
		Enumeration enumProp = vecCIMProp.elements();
		while (enumProp.hasMoreElements()) {
		    cimProp = (CIMProperty)enumProp.nextElement();
		    // The match is case-sensitive, unlike the equalsIgnoreCase lookups in getIoInfo and
		    // getProcInfo.
		    if (keyName.equals(cimProp.getName())) {
			cimVal = cimProp.getValue();
			// String concatenation calls toString on the value; a key property whose CIMValue is
			// null throws NullPointerException here.
			key += (cimVal.getValue() + "~");
			break;
		    }
		}
	    }
	} else {
	    // The toString form has no "~" separators, so _hasKey and decodeCECKey see it as a single
	    // segment.
	    key = objectPath.toString();
	}
	return key;
    }
  

    /**
     * Returns false whatever path and host are given, which is the value getCECInfo stores under
     * PPARSETUP_PROP.
     */
    public static boolean pparSetup(CIMObjectPath cop, String hostname) {
	return false;
    }
    
    // Returns true if one of the "~" separated tokens of key matches the text after "*" in the first pattern containing one
    private static boolean _hasKey(String key, Vector vecKeyPattern){
	String matchKey = null;
        Enumeration enumKeyPattern = vecKeyPattern.elements();
	while (enumKeyPattern.hasMoreElements()) {
	    String keyPattern = (String)enumKeyPattern.nextElement();
	    // Only the first pattern that contains "*" is used, and only the text after its first "*":
	    // from patterns "abc" and "x*Srv" the match text is "Srv".
	    int index = keyPattern.indexOf("*");
	    if (index != -1) {
		matchKey = keyPattern.substring(index + 1);
		break;
            }
        }
	// StringTokenizer skips empty tokens, so the trailing "~" from getKey adds no empty segment;
	// the key "Srv~IBMHSC_ComputerSystem~" yields the tokens "Srv" and the class name, and matches
	// "Srv".
	StringTokenizer stk = new StringTokenizer(key, "~", false);
	if (stk != null) {
	    while (stk.hasMoreTokens()) {
		// If no pattern held "*", matchKey is null and equals never succeeds, so the method
		// returns false.
		if (stk.nextToken().equals(matchKey)) {
		    return true;
                }
	    }
	}
	// An empty key has no tokens and also ends here with false.
	return false;
    }

// Default attribute values
    private static Hashtable _initAttrValues() {
      // Defaults that getAttributeValues starts from, so every table has these keys even when the
      // instance lacks the properties.
      Hashtable attrs = new Hashtable();
      
      attrs.put(KEY,"");
      attrs.put(NAME,"");
      // A path with only the class name, overwritten by getAttributeValues with the path rebuilt
      // from the instance.
      attrs.put(CIM_OBJECT_PATH_PROP, new CIMObjectPath(HSC_COMPUTER_SYSTEM));
      attrs.put(POWER_OFF_POLICY_PROP, new Boolean(false));
      attrs.put(SURVEILLANCE_POLICY_PROP, new Boolean(false));
      attrs.put(POWERED_OFF_PROP, new Boolean(false));

      attrs.put(STATE_PROP, "");
      attrs.put(CSP_VERSION_PROP, "");
      attrs.put(AFFINITY_CAPABILITY_PROP,new Short((short)0));
      // These two defaults are stored under the CIM property names RUNTIME_CAPABILITY and
      // CUOD_CAPABILITIES rather than their _PROP keys, and CAPABILITY_PROP's Short is later
      // replaced by a BitSet.
      attrs.put(RUNTIME_CAPABILITY, new Short((short)0));
      // Maximum partitions 16 and both memory sizes 256 survive only when the instance has no such
      // property.
      attrs.put(MAX_PARTITIONS_PROP, new Short((short)16));
      attrs.put(LPAR_MIN_MEMORY_SIZE_PROP, new Short((short)256));
      attrs.put(LMB_SIZE_PROP, new Short((short)256));
      attrs.put(CUOD_CAPABILITIES, new Short((short)0));
      attrs.put(CAPABILITY_PROP, new Short((short)0));
      attrs.put(MODEL_TYPE_PROP, "");
      attrs.put(SERIAL_NUMBER_PROP, "");
      
      attrs.put(INSTALLED_CPU_COUNT_PROP,new Short((short)0));
      attrs.put(IO_DRAWER_COUNT_PROP, new Short((short)0));
      attrs.put(INSTALLED_MEMORY_PROP, new Long(0));
 
      attrs.put(OP_PANEL_WINDOW_COUNT_PROP,new Short((short)0));
      attrs.put(OP_PANEL_VALUE_PROP, "");
      attrs.put(VIRTUAL_TTY_WINDOW_COUNT_PROP, new Short((short)0));

      return attrs;
    }

 // WBEM Object Path to String Conversion
 // Dictionary keys are string equivalent of object path. This function will
 // be used for such conversion.
    public static String convertSlotObj(CIMObjectPath cop) {
	// Produces the lookup key for a slot by placing five key values in a fixed order and
	// concatenating them with no separator, for example IBMHSC_ComputerSystem, sys1,
	// IBMHSC_IODrawer, U1 and 3 give IBMHSC_ComputerSystemsys1IBMHSC_IODrawerU13. Property names
	// match case-insensitively. getIoInfo builds the same key to look up slot names, so any table
	// of names passed to it must use keys made here.
	String keys[] = new String[5];
	Vector vectorKeys = cop.getKeys();
	String SBC = "";
	// When a key is missing, or the path has no keys at all, its array entry stays null and the
	// result contains the text null in that place.
	if (vectorKeys != null) {
	
	Enumeration enumKeys = vectorKeys.elements();
	CIMProperty CIMP=null;
	while(enumKeys.hasMoreElements()) {
	    CIMP = (CIMProperty)enumKeys.nextElement();
	    
	    if(SLOT_KEY1.equalsIgnoreCase(CIMP.getName())) { // subsystem name 1
		keys[0] = (String)CIMP.getValue().getValue();
	    } else if (SLOT_KEY2.equalsIgnoreCase(CIMP.getName())) { // subsystem name 2
		keys[1] = (String)CIMP.getValue().getValue();
	    } else if (SLOT_KEY3.equalsIgnoreCase(CIMP.getName())) { // drawer type
		keys[2] = (String)CIMP.getValue().getValue();
	    } else if (SLOT_KEY4.equalsIgnoreCase(CIMP.getName())) { // drawer id
		keys[3] = (String)CIMP.getValue().getValue();
	    } else if (SLOT_KEY5.equalsIgnoreCase(CIMP.getName())) { // slot id
		// The slot ID may arrive as UnsignedInt8 or as String; both become decimal text, and any
		// other type throws ClassCastException.
		Object keyVal = CIMP.getValue().getValue();
		UnsignedInt8 tmpInt;
		String id;
		if (keyVal instanceof UnsignedInt8) {
		    tmpInt = (UnsignedInt8) keyVal;
		    id = tmpInt.toString();
		} else {
		    id = (String) keyVal;
		}
		
		keys[4] = id;
	    }
	}
	}
	// Concatenation order is fixed by the array index, not by the order of the keys in the path.
	SBC = keys[0] + keys[1] + keys[2] + keys[3] + keys[4];
	return SBC;
    }   

    public static Hashtable getAssignedPartitions(String hostName, CIMObjectPath slotPath) throws CIMException
    {
      return null;

    }

/** This method takes objectPath of computer system and returns a Hashtable
 * for it, consisting of list of drawers. Keys are drawer Ids and values are
 *  slots (Hashtable). Within a drawer, single slots are keyed "Slot_" + slot
 *  number, grouped slots are collected under "Group_" + PCI bus number, and
 *  the drawer instance itself is kept under "DRAWER_CIM_INSTANCE".
 *
 * Hashtable 
 *      keys : IO Drawers
 *      values : Hashtable
 *                  keys : group or single slots
 *                  value : slot CIM instance, or for groups a Hashtable of
 *                          slot keys to slot CIM instances.
 */
    public static Hashtable getIoInfo(String hostName, CIMObjectPath compSysPath, Hashtable str1) throws CIMException {
	String groupName;
  
	// Result table, keyed by drawer DeviceID; each value is that drawer's table of slots and
	// groups.
	Hashtable InDrawerSlotHT=new Hashtable(), slotsHT=null;
	
	// Drawer DeviceID to drawer instance, filled from the association below and used to attach
	// each drawer's instance.
	Hashtable gdID=new Hashtable();

	String computerSystemKey=null;
	// The Name key of the computer system path selects which slots belong to this system; it is
	// matched case-insensitively.
	Vector cvalues = compSysPath.getKeys();
	//pull out key to use to match all other path entries
      	if (cvalues != null) {
    	    String kname;
    	    CIMProperty cP;
    	    for (Enumeration bE = cvalues.elements() ; bE.hasMoreElements() ;)
	    {
		cP = (CIMProperty)bE.nextElement();
		kname = cP.getName();
		if (KEY.equalsIgnoreCase(kname))
	 	{
		    computerSystemKey = (String)cP.getValue().getValue();
	    	    break;
	    	}
	    }
     	}

	try{
	// Every PCI slot instance on the host is enumerated; slots of other systems are dropped inside
	// the loop.
	Enumeration enumSlots = HscUtil.getCIMEnumInstances(hostName, new CIMObjectPath(PCISLOT_CLASS_NAME), true, false);
	// With no slot enumeration the empty result is returned before the drawers are read.
	if (enumSlots == null)
	    return InDrawerSlotHT;

	// All drawers containing IO slots
	Enumeration enumDrawers = HscUtil.getCIMAssociationInst(hostName, compSysPath,
						   IO_DRAWER_ASSOC, IODRAWER_CLASS_NAME,
					      	   REF1, REF2, true, false, null);
	CIMInstance drawerAtt=null;
	// Drawers come from the computer system to drawer association, and a null enumeration leaves
	// gdID empty.
	if (enumDrawers != null)
	 {
	    while(enumDrawers.hasMoreElements())
	    {
		drawerAtt = (CIMInstance) enumDrawers.nextElement();
		// Each drawer must carry a DeviceID; its value is the key that slots refer to through
		// IODrawerDeviceID.
		gdID.put((String)drawerAtt.getProperty(DEVICE_ID).getValue().getValue(), drawerAtt);
	    }
	  }

	String devKey, str4, slotKey;
	Hashtable gp_hash;
	CIMInstance slots;
      	// Any exception raised in this loop, such as a missing slot property, ends the scan
      	// through the catch below with the table built so far.
      	while (enumSlots.hasMoreElements()) {
		Hashtable drawerHT = new Hashtable();
		slots = (CIMInstance) enumSlots.nextElement();
		UnsignedInt8 slotId = (UnsignedInt8)slots.getProperty("SlotId").getValue().getValue();
		str4 = slotId.toString();
		// A slot whose IODrawerSystemName differs from this system's name, ignoring case, is
		// skipped.
		if (!computerSystemKey.equalsIgnoreCase((String)slots.getProperty(SLOT_KEY2).getValue().getValue())) //skip slot if not for current system
		    continue;
		devKey = (String)slots.getProperty(SLOT_KEY4).getValue().getValue();
		// The PCI bus number decides placement: bus 5 puts Slot_3 directly in the drawer table,
		// while bus 130 puts it inside the drawer table's Group_130 entry.
		UnsignedInt8 pciBus = (UnsignedInt8)slots.getProperty("PCIBus").getValue().getValue();
		short busNumber = pciBus.shortValue();
		// Slot keys use the decimal slot ID, for example Slot_3.
		slotKey = "Slot_"+str4;

		// append the slot name, if one is known for this slot
		if (str1 != null) {
		    // The slot's path is rebuilt from its class and key values and converted with
		    // convertSlotObj so it can be looked up in the caller's name table; a found name turns
		    // Slot_3 into "Slot_3 : name".
		    String slotObjKey = convertSlotObj(new CIMObjectPath(slots.getClassName(), slots.getKeyValuePairs()));
		    if (str1.containsKey(slotObjKey)) {
			String slotName = (String) str1.get(slotObjKey);
			if (slotName != null) {
			    if (slotId.intValue() < 10)
				slotKey = slotKey + " : " + slotName;
			    else
				slotKey = slotKey + " : " + slotName;
			}
		    }
		}

		// The drawer table for a drawer seen before is reused; a new drawer gets a fresh table
		// holding the slot and its drawer instance.
		if (busNumber < 128) { // single slot
		    drawerHT.put(slotKey, slots);
		    // Re-putting the same table under devKey leaves the result unchanged but keeps the
		    // entry explicit.
		    if (InDrawerSlotHT.containsKey(devKey)) { //have added drawer to table
			slotsHT = (Hashtable) InDrawerSlotHT.get(devKey);
			slotsHT.put(slotKey, slots);
			InDrawerSlotHT.put(devKey, slotsHT);
			continue;
		    }
		    // Hashtable rejects null values, so a slot whose drawer was not returned by the
		    // association throws here and ends the scan through the catch.
		    drawerHT.put("DRAWER_CIM_INSTANCE", (CIMInstance) gdID.get(devKey));
		    InDrawerSlotHT.put(devKey, drawerHT);
		    continue;
		}

		// write group id to hashtable instead of slot
		groupName = "Group_"+pciBus.toString();

		// Grouped slots also create the drawer table on first sight, carrying the drawer instance
		// in the same way.
		if (InDrawerSlotHT.containsKey(devKey)) { //have added drawer to table
		    drawerHT = (Hashtable) InDrawerSlotHT.get(devKey);
		} else {
		    drawerHT.put("DRAWER_CIM_INSTANCE", (CIMInstance) gdID.get(devKey));
		    InDrawerSlotHT.put(devKey, drawerHT);
		}

		// Each group is a nested table from slot key to slot instance, created the first time its
		// bus is seen.
		if (drawerHT.containsKey(groupName)) {
		    gp_hash = (Hashtable) drawerHT.get(groupName);
		} else {
		    gp_hash = new Hashtable();
		}
		if (gp_hash != null) {
		    gp_hash.put(slotKey, slots);
		}
		// The group is stored back under its name so a newly created group becomes visible in the
		// drawer table.
		drawerHT.put(groupName, gp_hash); // adds the group name to the IO drawer´s hashtable
	    }

	} catch (Throwable iae) {
	    // Failures are printed rather than rethrown, so callers receive a partial or empty table
	    // instead of an exception from this block.
	    iae.printStackTrace();
	}
	// Drawers with no slots of this system do not appear, even though the association listed them.
	return InDrawerSlotHT;
	
    }

    /*
    this combines the processor states with the partition assignment data and writes them in the processor info hashtable
    */
    public static Hashtable getProcInfo(String hostName,
					CIMObjectPath cecAttrObj,
					Hashtable affinity) throws CIMException {
    // Stays null when no processor instances are enumerated; otherwise the result holds PROCESSORS
    // and PARTITION_ASSIGNMENT tables, empty when none of the processors belong to this system.
    Hashtable pinfo = null;
    String computerSystemName=null;
    //obtain valid key for cim lookup from cecAttrObj
    Vector cvalues = cecAttrObj.getKeys();
    // The system's Name key is needed to filter processors by their SystemName property.
    if (cvalues != null) {
	String kname;
	CIMProperty cP;
	for (Enumeration bE = cvalues.elements() ; bE.hasMoreElements() ;) {
	    cP = (CIMProperty)bE.nextElement();
	    kname = cP.getName();
            if (KEY.equalsIgnoreCase(kname)) {
		computerSystemName = (String)cP.getValue().getValue();
		break;
            }
	}
    }
    
    // Every processor on the host is enumerated and filtered below.
    Enumeration affinityEnumProc = HscUtil.getCIMEnumInstances(hostName, new CIMObjectPath(PROCESSOR_CLASS_NAME), true, false);

    // A null or empty enumeration returns null rather than an empty table.
    if (affinityEnumProc != null && affinityEnumProc.hasMoreElements()) {
	pinfo = new Hashtable();
	Hashtable procStates = new Hashtable();
	Hashtable awmata = new Hashtable(); // partition assignment of each processor
	CIMProperty CP;
	CIMValue cVal;
	CIMInstance ci;
                
        while (affinityEnumProc.hasMoreElements()) {
		ci = (CIMInstance) affinityEnumProc.nextElement();

		if (ci != null) {
                    String systemName = ((String)ci.getProperty("SystemName").getValue().getValue());
		    // The comparison ignores case, and a null name on either side excludes the processor.
		    if (systemName != null && computerSystemName != null && systemName.equalsIgnoreCase(computerSystemName)) {	
			CP = ci.getProperty("DeviceID");
                    	String key = null;
                    	// The DeviceID becomes a decimal string key such as "0"; each matching
                    	// processor needs one, because Hashtable refuses a null key in the put
                    	// below.
                    	if(CP != null) {
				cVal = CP.getValue();
                        	if(cVal != null) {
				    UnsignedInt8 usi = (UnsignedInt8) cVal.getValue();
				    key = usi.toString();
                                    }
                        }
                        CP = ci.getProperty(CPU_STATUS);
			String cpuStatus = null;	
                        if(CP != null) {
                               cVal = CP.getValue();
                               if(cVal != null) {
				   UnsignedInt8 usi = (UnsignedInt8) cVal.getValue();
				   String us = usi.toString();
                                   // Status 2 becomes the key "2" and maps to the Deconfigured by
                                   // System text; a status such as 7 has no entry and falls to the
                                   // Unknown text.
                                   cpuStatus = (String) CPU_STATUS_MAP.get(us);
                               }
                        }
			// Each processor of this system gets a state entry, known or not.
			if (cpuStatus != null) {
				procStates.put(key,cpuStatus);
			} else {
				procStates.put(key,HSCResourceBundleUtil.getMessage("CECBundle", "CPU_STATUS_UNKNOWN", "Unknown")); //Unknown state	
			}

			// Only assignments for this system's processors are copied: with affinity holding "0"
			// and "5" and processors 0 and 1 present, awmata receives just "0".
			if (affinity != null)
			{
			   if (affinity.containsKey(key))
			   {
				awmata.put(key, affinity.get(key));
			   }
			}
                    }
	}
	}
	// The two tables share keys, so a processor's state and assignment are found with the same
	// DeviceID string.
	pinfo.put("PROCESSORS", procStates); // writes proc key and state to processor´s hash table
	pinfo.put("PARTITION_ASSIGNMENT", awmata);
	}

      return pinfo;
    }
    
    public static Hashtable getMemInfo( String hostName, CIMObjectPath cecAttrObj) throws CIMException {
	return null;
    }
    
    public static void backupData( String hostName, CIMObjectPath cop,  String drawerId, String backDir) throws CIMException {
        // setSize(2) is needed before setElementAt, which would otherwise fail on an empty Vector;
        // the positions fix the order RestoreType then FileName.
        Vector invokeParms = new Vector(2);//2 Parms
        invokeParms.setSize(2);
        // RestoreNVRAM with restore type 4 and the caller's directory as file name is the call
        // this backup uses.
        invokeParms.setElementAt(new CIMProperty("RestoreType", new CIMValue(new UnsignedInt8((short)4))), 0);
        invokeParms.setElementAt(new CIMProperty("FileName", new CIMValue(backDir)), 1);
	Vector responseVector = new Vector();
        // The response vector is not read, so only a thrown CIMException reports failure to the
        // caller.
        HscUtil.invokeCIMMethod(hostName, cop, "RestoreNVRAM", invokeParms, responseVector);
    }

    public static void partitionDataRecover(String hostName, CIMObjectPath cop, Integer recoverType) throws CIMException {
        Vector invokeParms = new Vector(2);//2 Parms
        // The computer system path is sent both as the call's target and as a reference parameter
        // named compSystem.
        invokeParms.add(new CIMProperty("compSystem", new CIMValue(cop, new CIMDataType(CIMDataType.REFERENCE))));
        // The Integer is narrowed to short for the uint8 parameter; a null recoverType throws
        // NullPointerException before any call.
        invokeParms.add(new CIMProperty("RecoverType", new CIMValue(new UnsignedInt8(recoverType.shortValue()))));
	Vector responseVector = new Vector();
	HscUtil.invokeCIMMethod(hostName, cop, "PartitionDataRecover", invokeParms, responseVector);
    }    

    
    public static void restoreData( String hostName, CIMObjectPath cop,  String drawerId, String backfilename, UnsignedInt8 restoreType) throws CIMException {
        Vector invokeParms = new Vector(2);//2 Parms
	invokeParms.setSize(2);
	// Same RestoreNVRAM call as backupData, with the restore type and file name chosen by the
	// caller.
	invokeParms.setElementAt(new CIMProperty("RestoreType", new CIMValue(restoreType)), 0);
        invokeParms.setElementAt(new CIMProperty("FileName", new CIMValue(backfilename)), 1);
	Vector responseVector = new Vector();
	HscUtil.invokeCIMMethod(hostName, cop, "RestoreNVRAM", invokeParms, responseVector);
    }
        
    public static void initializeData(String hostName, CIMObjectPath cop,  String drawerId) throws CIMException  {
        Vector invokeParms = new Vector(2);//2 Parms
	invokeParms.setSize(2);
        // Restore type 5 is sent with a single-space file name instead of a real file.
        invokeParms.setElementAt(new CIMProperty("RestoreType", new CIMValue(new UnsignedInt8((short)5))), 0);
        invokeParms.setElementAt(new CIMProperty("FileName", new CIMValue(" ")), 1);
	Vector responseVector = new Vector();
	HscUtil.invokeCIMMethod(hostName, cop, "RestoreNVRAM", invokeParms, responseVector);
    }
    
    // Returns Cec User Defined Name
    public static String getCecUserDefName(String hostName, String systemName) throws Throwable {
	// The path is built by hand in the root/ibmhscS1_0 namespace with the two KEY_LIST properties,
	// so no key string is needed.
	CIMObjectPath csCOP = new CIMObjectPath(CECInfo.HSC_COMPUTER_SYSTEM, "root/ibmhscS1_0");
	csCOP.addKey("CreationClassName", new CIMValue("IBMHSC_ComputerSystem"));
	csCOP.addKey("Name", new CIMValue(systemName));
	CIMValue cVal;
	cVal = HscUtil.getCIMAttribute(hostName, csCOP, USER_DEFINED_NAME); 
	// A missing attribute value returns null, and a non-String value throws ClassCastException.
	if (cVal != null)
	    return (String)cVal.getValue();
	return null;
    }

    /**
     * Returns an ibmhsc_computersystem objectpath for the given key string.
     * Uses the list of key property names to build the path.
     *
     * @param keystring           name and creation class
     * @return cop                returns object path
     * @exception                 throws HSCException
     */
    public static CIMObjectPath decodeCECKey(String keyString) throws HSCException {
	CIMObjectPath cop = null;
	Vector keys = null;
        String keyName = null;
	// Inverse of getKey: the key string is split by HscUtil.decodeKey and the resulting values are
	// paired in order with the KEY_LIST names.
	cop = new CIMObjectPath(HSC_COMPUTER_SYSTEM);
	// The decoded values must be Strings and must number at least as many as KEY_LIST; a shorter
	// list makes nextElement throw NoSuchElementException, and extra values are ignored.
	keys = HscUtil.decodeKey(keyString);

        // Add the keys to the CIMObjectPath
        if (KEY_LIST != null) {
	    Enumeration enumValues = keys.elements();
	    Enumeration enumKeys = KEY_LIST.elements();
	    while (enumKeys.hasMoreElements()) {
		keyName = (String)enumKeys.nextElement();
		// Keys are added in KEY_LIST order, so Name is set from the first decoded value and
		// CreationClassName from the second.
		cop.addKey(keyName, new CIMValue((String)enumValues.nextElement()));
	    }
	} else {
	    // Reached only when KEY_LIST is null, raising an HSCException with the code 157F.
	    throw new HSCException("157F");
	}
	return cop;
    }
   
    /**
     * Return ppar setup info
     *
     * @param short cluster size
     * @param short update flag
     * @param String hostName	
     * @param String cec key
     * @return Vector with the physical location codes, ppar slot ids, ppar names,
     *         memory problem string and processor problem string.
     *
     * @exception  
     */ 
    public static Vector doGetPPARSetupInfo(short clusterSize,
					    short updateFlag,
					    String hostName,
					    String cecKey) throws Exception {
	Vector inParams, outParams;
	CIMObjectPath cop;
	int i;
	
	inParams = new Vector(2);
	outParams = new Vector(3);
	cop = decodeCECKey(cecKey);

	// Both inputs are wrapped as uint8 values, so the shorts must fit that type.
	inParams.addElement(new CIMProperty(CECInfo.CLUSTER_SIZE, new CIMValue(new UnsignedInt8(clusterSize))));
	inParams.addElement(new CIMProperty(CECInfo.UPDATE_FLAG, new CIMValue(new UnsignedInt8(updateFlag))));
	// Five output slots are prepared, three string arrays and two strings, for invokeCIMMethod to
	// fill in this order.
	outParams.addElement(new CIMProperty(CECInfo.PHYS_LOC_CODES, new CIMValue(new Vector(), new CIMDataType(CIMDataType.STRING_ARRAY))));
	outParams.addElement(new CIMProperty(CECInfo.PPAR_SLOT_IDS, new CIMValue(new Vector(), new CIMDataType(CIMDataType.STRING_ARRAY))));
	outParams.addElement(new CIMProperty(CECInfo.PPAR_NAMES, new CIMValue(new Vector(), new CIMDataType(CIMDataType.STRING_ARRAY))));	
	outParams.addElement(new CIMProperty(CECInfo.PPAR_MEM_PROBLEM_STR, new CIMValue("")));
	outParams.addElement(new CIMProperty(CECInfo.PPAR_PROC_PROBLEM_STR, new CIMValue("")));

	// The server results are read back from outParams after this call, so their order matters.
	HscUtil.invokeCIMMethod(hostName, cop, "GetPPARSetupInfo", inParams, outParams);

	// The casts show the elements are CIMValue objects when callMethodsWithValues is set and
	// CIMProperty objects otherwise; either way each slot is replaced by its plain value.
	if (GlobalConfig.callMethodsWithValues) {
	    for(i=0; i<outParams.size(); i++) {
		outParams.set(i, ((CIMValue) outParams.get(i)).getValue());
	    }
	}
	else {
	    for(i=0; i<outParams.size(); i++) {
		CIMProperty tmpparam = (CIMProperty) outParams.get(i);
		CIMValue tmpval = tmpparam.getValue();
		Object tmpobj = tmpval.getValue();
		outParams.set(i,tmpobj);
	    }
	}
	// The returned Vector holds, in order, the location codes, slot IDs and names as Vectors, then
	// the memory and processor problem strings.
	return outParams;
    }

    /**
     * Setup ppars

     * @param Hashtable[] assigned partition info
     * @param short cluster size
     * @param short update flag
     * @param String hostname
     * @param String cec name
     * @return nothing
     *
     * @exception  
     */
    public static void doSetupPPAR(Hashtable[] partInfo,
				   short clusterSize,
				   short updateFlag,
				   String hostName,
				   String cecKey) throws Exception {
	Vector inParams = null;
	CIMObjectPath cop = null;
	Vector outParams = null;

	inParams = new Vector(3);
	outParams = new Vector(0);
	cop = decodeCECKey(cecKey);
	
	inParams.addElement(new CIMProperty(CECInfo.CLUSTER_SIZE, new CIMValue(new UnsignedInt8(clusterSize))));
	inParams.addElement(new CIMProperty(CECInfo.UPDATE_FLAG, new CIMValue(new UnsignedInt8(updateFlag))));
	// The caller's partition tables are packed by PparInfoPacker into a string array before being
	// sent.
	inParams.addElement(new CIMProperty(CECInfo.PARTITION_INFO, new CIMValue(new PparInfoPacker().packInfo(partInfo), new CIMDataType(CIMDataType.STRING_ARRAY))));

	// The empty output Vector means only a thrown exception reports a failure.
	HscUtil.invokeCIMMethod(hostName, cop, "SetupPPAR", inParams, outParams);
    }

    /**
     * Remove ppar setup through the CIM interface

     * @param Integer[] ppar slot ids
     * @param String hostname
     * @param String cec name
     * @return nothing
     *
     * @exception  
     */
    public static void doRemovePPARSetup( Integer[] pparSlotIDs,
					  String hostName,
					  String cecKey) throws Exception {
	Vector inParams = null;
	CIMObjectPath cop = null;
	Vector outParams = null;
	UnsignedInt8[] usi = null;
	int i = 0;

	inParams = new Vector(1);
	outParams = new Vector(0);
	cop = decodeCECKey(cecKey);

	// Each Integer is narrowed to uint8; a null array throws NullPointerException, and an empty
	// one sends an empty uint8 array.
	usi = new UnsignedInt8[pparSlotIDs.length];
	for(i=0; i<pparSlotIDs.length; i++) {
	    usi[i] = new UnsignedInt8(pparSlotIDs[i].shortValue());
	}
	// The slot IDs keep the order of the caller's array.
	inParams.addElement(new CIMProperty(CECInfo.PPAR_SLOT_IDS, new CIMValue(usi, new CIMDataType(CIMDataType.UINT8_ARRAY))));

	HscUtil.invokeCIMMethod(hostName, cop, "RemovePPARSetup", inParams, outParams);
    }

    /**
     * return resources associated with a ppar slot id

     * @param slotID
     * @return array of resource ids
     *
     * @exception  
     */
    public static Integer[] doGetPPARResources(short slotID,
					       String hostName,
					       String cecKey) throws Exception {
	Vector inParams = null;
	CIMObjectPath cop = null;
	Vector outParams = null;
	int i;
	UnsignedInt32[] tmp = new UnsignedInt32[0];
	Integer[] res = null;

	inParams = new Vector(1);
	outParams = new Vector(1);
	cop = decodeCECKey(cecKey);
	
	inParams.addElement(new CIMProperty(CECInfo.PPAR_SLOT_ID, new CIMValue(new UnsignedInt8(slotID))));
	// An empty uint32 array is prepared for the server to fill with the resource IDs.
	outParams.addElement(new CIMProperty(CECInfo.RESOURCES, new CIMValue(tmp, new CIMDataType(CIMDataType.UINT32_ARRAY))));

	HscUtil.invokeCIMMethod(hostName, cop, "GetPPARResources", inParams, outParams);

	// convert uint32[] to Integer[]
	if (GlobalConfig.callMethodsWithValues) {
	    // toArray with the zero-length tmp allocates a new UnsignedInt32 array of the right size;
	    // the other branch differs only in unwrapping a CIMProperty.
	    Vector v = (Vector) ((CIMValue) outParams.firstElement()).getValue();
	    tmp = (UnsignedInt32[]) v.toArray(tmp);
	}
	else {
	    Vector v = (Vector) ((CIMProperty) outParams.firstElement()).getValue().getValue();
	    tmp = (UnsignedInt32[]) v.toArray(tmp);
	}
	// Each uint32 is converted with intValue, so resources 3 and 7 come back as Integer 3 and 7,
	// and an empty result gives an empty array.
	res = new Integer[tmp.length];
	for(i=0; i<tmp.length; i++) {
	    res[i] = new Integer(tmp[i].intValue());
	}
	return res;
    }

    /**
     * do reserved resource removal

     * @param cecKey
     */
    public static void doRemoveReserved(String hostName, String cecKey) throws Exception {
	Vector inParams = null;
	CIMObjectPath cop = null;
	Vector outParams = null;

	inParams = new Vector(0);
	outParams = new Vector(0);
	cop = decodeCECKey(cecKey);
	// No input or output parameters; only the target path from the key string is sent.
	HscUtil.invokeCIMMethod(hostName, cop, "RemoveReserved", inParams, outParams);
    }

  
  /**
   * Null becomes the empty string, which keeps getCECModelType non-null.
   */
  private void setModelType(String modelType) {

    if (modelType != null){
      this.modelType  = modelType;
    }
    else
      this.modelType = "";

  }


  private void setSerialNumber(String serialNumber){
    if (serialNumber != null){
      this.serialNumber  = serialNumber;
    }
    else
      this.serialNumber = "";

  }

  private void  setMachineName(String machineName) {
    if (machineName != null){
      this.machineName  = machineName;
    }
    else
      this.machineName = "";

  }

  /**
   * Returns the value captured at construction, never null.
   */
  public String getCECModelType() {
     return modelType;
  }

  public String getCECSerialNumber(){
    return serialNumber;
 }

 public String getCECMachineName() {
     return machineName;
 }

}
