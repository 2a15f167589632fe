/*
 * Builds one system plan for a managed system. getDataStore checks the CEC state, then fills a
 * DataStore with the system and its processor and memory pools. It adds PCI slots and cards
 * grouped into backplanes and system or expansion units, and every partition with its profiles and
 * virtual SCSI, serial and Ethernet adapters. It then adds system profiles, the service partition
 * and Host Ethernet Adapter objects, and validates the result. The steps share HashMaps created in
 * initializeClients, so the call order in getDataStore matters. Static helpers zip and unzip
 * .csdml plan files.
 */
package com.ibm.inventory;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCIOClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.idp.client.PIHSCSysProfClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Backplane;
import com.ibm.p2v.viewer.csdmlbeans.hardware.SystemUnit;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.MemoryPool;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.ProcessorPool;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.p2v.viewer.csdmlbeans.software.AIX;
import com.ibm.p2v.viewer.csdmlbeans.software.Linux;
import com.ibm.p2v.viewer.csdmlbeans.software.i5OS;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.AIXLinuxPartition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.AIXLinuxPartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.OS400Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.OS400PartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.PartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VIOServerPartition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VIOServerPartitionProfile;
import java.util.ArrayList;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Memory;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Processors;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualProcessors;
import java.net.InetAddress;
import java.util.StringTokenizer;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.p2v.viewer.csdmlbeans.hardware.ExpansionUnit;
import com.ibm.p2v.viewer.csdmlbeans.hardware.FibreChannel;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCICard;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCILAN;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCISCSI;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCISlot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Slot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Unit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.ibm.hsc.command.PISystemPlanUtils;
import com.ibm.p2v.viewer.csdmlbeans.SystemConfiguration;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Card;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualLAN;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSCSIClient;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import com.ibm.p2v.csdml.reader.CSDMLReader;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSCSIServer;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSerialClient;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSerialServer;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import com.ibm.hsc.client.PISysProfDataBean;
import com.ibm.p2v.csdml.exception.ValidationException;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.SystemProfile;
import java.util.Collection;
import com.ibm.hsc.client.PIHEABean;
import com.ibm.hsc.client.PIHEALogPortBean;
import com.ibm.hsc.client.PIHEAPhyPortBean;
import com.ibm.hsc.client.PIHEAPortGroupBean;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapter;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapterPhysicalPort;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapterPortGroup;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapterSlot;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort;
import com.ibm.hsc.command.PISystemPlanCreate;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.p2v.csdml.util.HexString;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.HostEthernetAdapterCapabilities;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.HostEthernetAdapterLogicalPort;
import com.ibm.p2v.viewer.csdmlbeans.software.OperatingSystem;
import java.util.TreeSet;
import org.snia.wbem.cim.UnsignedInt16;

/*
 * Gathers the managed system's CEC, partition, I/O and virtual resource data
 * into a DataStore.
 */
public class SysUtil {

	/** Name of the command line resource bundle. */
    public static final String CMD_LINE_BUNDLE = "PIHscCmdLineBundle";
    
    /** Name of this file. */
    private static final String FILE_NAME = "SysUtil";


	private static final String CMD_NAME = "MKSYSPLAN";
	public static int DEBUG_HIGH1 =25;
	public static int DEBUG_HIGH =20;
	public static int DEBUG_MED =15;
	public static int DEBUG_LOW =10;
	public static int DEBUG_NOT =200;
	private static boolean SYSUTIL_TRACE = false;
	private static int DEBUG=SysUtil.DEBUG_LOW;

    public static final String LDWCLI_T = "LDWCLI_T";
    public static final String APPLICATION = "HMC";
    public static final String APPLICATION_VERSION = "1.1";
    public static final String CSDML = ".csdml";
    public static final char DOT = '.';
    
    public static final String I5OS = "i5/OS";
    private static final int PCI_DISK=1;
    public static final int PCI_ETHERNET=2;
    public static final int PCI_SCSI=3;
    public static final int PCI_GENERIC=4;
    public static final int PCI=5;
    private static final int PCI_YN=6;
    public static final int SCSI=10;
    public static final int FIBRE_CHANNEL_CONTROLLER=11;
    public static final int SLOT_EMPTY=100;
    public static final int CARD_OTHER=21;
    public static final int CARD_GXCARD=22;
    private static final int CARD_ECSCARD=23;
    private static final int CARD_=24;
    private static final int DEVICE_IO = 41;
    private static final int DEVICE_DRIVE = 42;
    public static final int ENTER_TRACE = 1;
	public static final int EXIT_TRACE = 2;
	public static final int CONCAT_TRACE = 3;
	public static final int DONT_TRACE = 4;

    //Define a private CEC Client
    private PIHSCCECClient m_CECClient = null;
	/** Number of parameters that should exist in the command line. */
    private static final int NUM_VALID_PARMS = 5;
    
	/** CSDML data store reference */
	///////////////////////////////////////////////////////////////////////////
	// Private data members
	///////////////////////////////////////////////////////////////////////////
	//private variables
	private DataStore m_dataStore;

    /**
     * Name of the managed system. initializeClients passes it to the client factory to build the
     * I/O client, so the constructor sets it before that call.
     */
    private String m_managedSystem;
    /** Native standard Java print stream */
    private PrintStream m_out;
    /**
     * CEC data bean fetched in getDataStore with only the state key requested. getHEA and
     * setServicePartition read it later, so it must be set before those steps run.
     */
    private PICECDataBean cecBean = null;
    // Client for the system's I/O data and its machine type-model
    private PIHSCIOClient m_IOClient = null;
    private boolean	m_writeStatus;
    private String s_hostName = null;
    /**
     * Machine type-model of the CEC, set in setSystemValues before slots are read. putBkPlanes and
     * AddSystemUnitForValidation split it at '-' into machine type and model, so a value with no
     * '-' makes their substring calls throw.
     */
    private String s_mcTypeModel = null;
    private PIHSCLPARClient  m_HSCLPARClient = null;
    //This is load balanced factory
    private PIHSCClientObjectFactory m_ObjectFactory = null;
	/**
	 * System profile client, replaced in setSystemProfile for each system profile name in turn.
	 */
	private PIHSCSysProfClient m_SysProfClient = null;
    private String strCurPartition;
	private String strCurProfile;
	private HashMap hshCurPartition;
	private HashMap hshSCSIs;
	private HashMap hshSerials;
	// Hashmaps for holding the data
	// Input/Output of physical slots
	private HashMap hshPhysicalIO;
	/**
	 * Maps a controlling partition id (Integer) to a List of profiles whose power control names
	 * that partition but which were processed before that partition was registered.
	 * processPwrControls adds to these lists and later walks them to set the references.
	 */
	private HashMap hshPwrPartitions;
	// Hash map of all partitions
	private HashMap hshAllPartitions;
	private HashMap hshi5Partitions;
	private HashMap hshi5Profiles;
	private HashMap hshAIXLNXpartitions;
	private HashMap hshAIXLNXProfiles;
	private HashMap hshVIOSPartitions;
	private HashMap hshVIOSProfiles;
	// Hash map of SystemUnits
	// System / Expansion Units
	private HashMap hshSystemUnits;
	// Hash map of Server Scsis
	private HashMap hshServerScsis;
	// Hash map of Client Scsis
	private HashMap hshClientScsis;
	/**
	 * Client virtual SCSI adapters keyed by their own slot number as text. setVirtualSCSIs clears
	 * it at the start of each call, so setTaggedIO resolves slot numbers against the adapters
	 * parsed just before it.
	 */
	private HashMap hshClientScsisByPort;
	// Hash map of Server Serials
	private HashMap hshServerSerials;
	// Hash map of Client Serials
	private HashMap hshClientSerials;
	// Hash map of physical devices
	// physical devices
	private HashMap hshPhysicalDevice;
	// Hash map of Backplanes
	// BackPlanes
	private HashMap hshBkPlane;
	// Host Ethernet adapter related member variables
	private HashMap hshHEADevices;
	/**
	 * HEA physical ports keyed 'adapterId-portGroup-physPortId' from trimmed parts, for example
	 * '1-2-0'. getHEA fills it; setHEAForProfiles looks ports up by the same key to link logical
	 * ports to physical ones.
	 */
	private HashMap hshHEAPhysicalPorts;
	private HashMap hshHEALogicalPorts;
	private HashMap hshHEAPortGroups;
	private HashMap hshHEACapabilities;
	private HashMap hshHEALogPortsByGroups;
	/**
	 * Maps a partition profile to its attribute Hashtable. setPartitionProfileValues records an
	 * entry only when the profile lists real HEA logical ports. processHEALogPorts walks it after
	 * getHEA, because the devices and ports those logical ports refer to exist only after getHEA.
	 */
	private HashMap hshBeanProfilesAndHsh;
	/**
	 * MAC address text per logical port, keyed 'adapterId-portGroup-logicalPortId' as built in
	 * getHEA; setHEAForProfiles rebuilds the same key to find the address.
	 */
	private HashMap hshLogPortMacAddress;
	/**
	 * Adapter id mapped to the Backplane whose hshBkPlane key equals the adapter's whole physical
	 * location. getHEA needs it to place HEA slots and to reach the UnitSlots for short port
	 * locations.
	 */
	private HashMap hshHEABackPlane;
	/**
	 * HEA slots keyed '<unit description>-<backplane name>-<slot part>', so several physical ports
	 * of one adapter share one slot object. The exception is when the UnitSlots class name ends in
	 * U78A8, where a new slot is made each time.
	 */
	private HashMap hshHEASlots;
	/**
	 * Backplane mapped to the UnitSlots that getHEA obtained from SystemResolver for the
	 * backplane's location prefix. It is fetched once per backplane and reused for every short
	 * port location on it.
	 */
	private HashMap<Backplane, UnitSlots> hshBPUnitSlot; 
	/**
	 * Console values from setTaggedIO that matched no slot, virtual LAN or 'hmc', mapped to their
	 * OS400 profile. getHEA treats them as logical port DRC indexes and looks them up upper-cased,
	 * so only values stored in upper case can match. getDataStore resets it before the partition
	 * loop.
	 */
	private HashMap LHEAConsoleDrcindex;
	/**
	 * Keys of the form 'partitionId-profileName-adapterId-portGroup-logicalPortId', built in
	 * getHEA for console values found in LHEAConsoleDrcindex. setHEAForProfiles builds the same
	 * form for each logical port and, on a hit, makes that port the profile's console.
	 */
	private HashMap partitionProfileLHEAConsole;
	/**
	 * DRC index of the logical port being examined in the current getHEA loop pass; only that pass
	 * uses it.
	 */
	private String LHEAdrcIndex= "";
	
	
    public static final String hmc="hmc";
    /*Global VLAN Ports hashtable*/
    private HashMap hshVLANPorts;
    private HashMap hshSlotsPhysLC;
    /**
     * Exceptions already shown by displayErrorMessage, compared by identity. An exception reported
     * and rethrown through several methods is therefore printed once. mergeExceptionVector copies
     * in another instance's entries.
     */
    public Vector <Exception> vecExceptions;
    private static final String DELIMITER = "#";
    private static final String KEY_DELIMITER = "=";
    private static final String COMMA = ",";
    private static final String SLASH = "/";
    private static final String QUOTE = "\"";
    private static final String CLS_BRKTS_SQR = "]";
    private static final String CLIENT = "client";
    private static final String SERVER = "server";
    /* Partition attribute names and system instance */
    private String[] m_Partition_ALLKEYS = null;
    /* Profile attribute names */
    private String[] m_Profile_ALLKEYS = null;
    private static final String ANY = "any";
    private static final String ANY_SLOT = "1111";
    private static final String TRUE = "1";
    private static final String NONE = "none";
    private static final String UNKNOWN = "unknown";
    private static final char DASH = '-';
    private static final String DEDICATED_PROC_MODE = "ded";
    /**
     * isSystemUnit matches these strings as substrings through containsVal. A location prefix
     * counts as a system unit when its characters 1 to 8, or its part from the first '.' up to the
     * last '.', contain any entry. Entries that start with '.' therefore match the middle segment
     * together with its leading dot.
     */
    private String[] arrSysUnits = { "FB00-001", ".285", ".505", ".510",
			".520", ".52A", ".550", ".55A", ".570", ".575", ".590", ".595",
			".705", ".710", ".720", "9110", ".561", "788C", "787F", "FB00", "7879", "787A", "787B",
			"787C", "787D", "787E", "789A", "78A3", "78A4", "789C", "78A0", "789D", "78A1", "78A2"};
    private static final String FC_571B = "571B";
	private static final String[] FC_FOR_571B = new String[] { "5737", "5776",
			"0648" };
	/**
	 * Device class values written to units created in putBkPlanes: system units get this one and
	 * expansion units the next. AddSystemUnitForValidation writes 'unknown' instead.
	 */
	private static String SystemUnitDeviceClass= "2";
	private static String ExpansionUnitDeviceClass= "1";
	private static final int MIN_VLAN_PROPS=5;
	private static final float CSDML_FRAMEWORK_VERSION = 1.0F;
	// Holds the system
	private com.ibm.p2v.viewer.csdmlbeans.system.System system=null;
	/**
	 * Set to true when any system unit is created, in putBkPlanes or AddSystemUnitForValidation.
	 * getDataStore adds a placeholder unit only if it is still false after slots and buses are
	 * read.
	 */
	private boolean SysUnitExists = false;
	private static final String MKSYSPLAN_VERSION = "MKSYSPLAN VERSION=";
	
	private static final String CUR_VERSION_FR_DBG="HMC7330.0.6640";
	
	private static final String SEVEN_THREE_ELEVEN = "7311";
	private static final String SEVEN_O_ELEVEN = "7031";
	private static final String SEVEN_THREE_FOURTEEN = "7314";
	public static final String SEVENTY_FORTY = "7040";
	/**
	 * Pools created in setSystemValues and attached to the system; profile processing reads them
	 * back through the system bean only for trace output.
	 */
	private ProcessorPool procPool=null;
	private MemoryPool memPool=null;
	/**
	 * The enter and exit trace codes are wrapped as Integer objects so DEBUG_LIST can be built
	 * with Arrays.asList, which returns a fixed-size list backed by this array.
	 */
	private static Object[] DBG_FUNCTIONS = { new Integer(SysUtil.ENTER_TRACE),
			new Integer(SysUtil.EXIT_TRACE) };  
	private static List DEBUG_LIST = Arrays.asList(DBG_FUNCTIONS);
	
	public static final String MKSYSPLAN_LOG     = "mksysplan";
	public static final String MKSYS_MASK        = "ldw_mksysplan";
	
	public static final String NULL = "null";
    public static final String ENABLED = "enabled";
    public static final String DISABLED = "disabled";
	public static final String AIXOS="AIX";
	public static final String UNAVAILABLE="unavailable";
	public static final String BASE_INVENTORY_ERROR="Base Inventory Error";
	/**
	 * Passed to PISystemPlanCreate.writeMessage when displayErrorMessage prints; defaults to true
	 * and is set by the main constructor.
	 */
	private boolean m_isCLITask=true;	

	/**
	 * Leaves the DataStore, the clients and every HashMap unset because initializeClients is not
	 * called, so getDataStore needs the other constructor.
	 */
	public SysUtil() {
		
	}
    /**
     * Stores the caller's CEC client and output settings, creates an empty DataStore, then runs
     * initializeClients, which needs m_managedSystem already set. Exceptions from setup are caught
     * and dropped here, so a failed setup leaves later fields unset without telling the caller.
     */
    public SysUtil(PIHSCCECClient client,String  managedSys, PrintStream out, boolean writeStatus, boolean isTask) {
		try {
			SystemUtilities.pushTrace("creating CecClient");
			m_CECClient = client;
			m_out = out;
			m_writeStatus = writeStatus;
			m_managedSystem = managedSys;
            m_isCLITask = isTask;
			// Every plan bean created afterwards takes this DataStore in its constructor, so it
			// must exist before initializeClients and getDataStore run.
			m_dataStore = new DataStore();
            initializeClients();
			
			SystemUtilities.popTrace("Created util\n");
			
		} catch (Exception generic) {
		}
		
    }  // end constructor

    /**
     * Builds the whole plan and returns the filled DataStore, in a fixed order. Slots are read
     * inside setSystemValues before partitions, so profiles can reference slots by DRC index.
     * Partitions come before system profiles, the service partition and HEA, which look partitions
     * up by id. getHEA precedes processHEALogPorts, and validation runs last on the complete
     * store. It throws when the CEC is not in a usable state.
     */
    public DataStore getDataStore() throws PIHscClientException,Exception {
		SystemUtilities.pushTrace();
		
		SystemUtilities.addTrace(MKSYSPLAN_VERSION+CUR_VERSION_FR_DBG); 
		
		cecBean = m_CECClient.getCECDataBean(new String[] { "state" });
		int cecState = cecBean.getCecState().intValue();
		String cecStateStr = cecBean.getCECStateString(); 
		SystemUtilities.addTrace("Cec State from DataStore =" + cecState) ;
		SystemUtilities.addTrace("Cec name =" + cecBean.getUserDefinedName()) ;
		// Plan creation stops before anything is built when the CEC is disconnected, needs
		// authorization, is powered off, has a dump in progress, or reports state 252. The
		// exception carries the state text for the message.
		if (!CecState.isConnected(cecState)
				|| CecState.isAuthorizationRequired(cecState)
				|| CecState.isPowerOff(cecState)
				|| CecState.isDumpInProgress(cecState)||cecState==252 ) {
			throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "0237",
					new String[]{cecStateStr}, null);   
        } 
		SystemUtilities.addTrace("Cec State from DataStore =" + cecState) ;
		SystemUtilities.addTrace("Cec name =" + cecBean.getUserDefinedName()) ;
		
	    // The field is assigned first because putBkPlanes, reached from setSystemValues through
	    // setSlotValuesDB, adds units to this field rather than to the parameter.
	    system =  new com.ibm.p2v.viewer.csdmlbeans.system.System(m_dataStore);
        system =setSystemValues(cecBean,system);
		SystemUtilities.addTrace("*******************CECBean:"+cecBean.toString()) ;
		// get List of all Partition names
		Vector partitionNames = m_CECClient.getPartitionNames();
		ListIterator li = partitionNames.listIterator();
		SystemUtilities.addTrace("number of partitions = " + partitionNames.size()) ;
		int i = 0;
		SystemUtilities.addTrace("setTaggedIO:Partition resetting LHEA console drcindex hash maps") ;
		// Reset before partitions are processed because setTaggedIO fills LHEAConsoleDrcindex
		// during the loop and getHEA reads both maps afterwards.
		LHEAConsoleDrcindex = new HashMap();
		partitionProfileLHEAConsole = new HashMap();
		while(li.hasNext()) {
			SystemUtilities.addTrace("at i = " + i++) ;
			// Each element is a String array; doSetPartition reads the partition name from index
			// 1.
			String[] partitionStr = (String[]) li.next();
			// Each partition is built completely, profiles included, before the next one. Power
			// control that names a partition appearing later in this order is held in
			// hshPwrPartitions until that partition is processed.
			doSetPartition(partitionStr);
			SystemUtilities.addTrace("hshPwrPartition keys:"+hshPwrPartitions.keySet().toString()) ;
			SystemUtilities.addTrace("hshAllPartition keys:"+hshAllPartitions.keySet().toString()) ;
		}
		// Adds backplanes reported per I/O bus after the slot pass, so backplanes with no PCI
		// slots still appear; bus locations already registered are left as they are.
		setBusData();
		// A plan needs a system unit; when neither slots nor buses produced one, a unit named
		// after the machine type-model is added.
		if (!SysUnitExists) {
			AddSystemUnitForValidation(s_mcTypeModel);
		}
		// System profiles reference partition profiles by partition id and profile name, so they
		// need every partition built first.
		setSystemProfile();
		system = setServicePartition(cecBean, system);
		// getHEA runs after partitions and backplanes exist because it links promiscuous
		// partitions by id and places HEA slots on known backplanes. processHEALogPorts then needs
		// the ports and maps getHEA fills.
		getHEA();
		processHEALogPorts();
	    setSharedProcessorPools(m_dataStore);
		// Validation comes last so it sees every object and every virtual SCSI client pairing made
		// above.
		setVirtual_Validity();
		SystemUtilities.popTrace();
	
		return m_dataStore;
    }
    
    /**
     * Fills the system bean's name, validity flags, quantity, memory region size and description,
     * creates the processor and memory pools, records audit data, then reads all PCI slots.
     * PIHscClientException is rethrown unchanged. Any other exception is reported and turned into
     * a MSG_BAD_CREATE exception, so a failure here stops getDataStore.
     */
    private com.ibm.p2v.viewer.csdmlbeans.system.System setSystemValues(PICECDataBean cec, com.ibm.p2v.viewer.csdmlbeans.system.System system) throws PIHscClientException {
	   
    	try {
    		SystemUtilities.pushTrace();
			// Stored before setSlotValuesDB runs because putBkPlanes splits this value to set
			// machine type and model on new system units.
			s_mcTypeModel = cec.getTypeModel();
			SystemUtilities.addTrace("MachineTypeModel:" +s_mcTypeModel);
			addAudit();
			
			// Set the system name
			system.setPropValue_name(cec.getUserDefinedName());
			// Set the system_valid_hardware value to false (XML validation)
			system.setPropValue_valid_hardware(new Boolean(false));
			// Set the system_valid_virtual value to true(XML Validation)
			system.setPropValue_valid_virtual(new Boolean(true));
			// Set the quantity value to 1
			system.setPropValue_quantity(new Integer(1));
			// Set Mem Region size 
			system.setPropValue_mem_region_size(new Integer(cec.getMemoryRegionSize().intValue()));
           
            system.addPropValue_description(cec.getInternalName());

			// Installed units are treated as hundredths of a processor. For 250 units the pool
			// count is (99+250)/100 = 3, rounded up. If configurable units are also 250, the
			// configurable count is 250/100.0 = 2.5. The system processor count set further down
			// is 250/100 = 2.
			int procsAvailable = Integer.parseInt(cec.getInstalledProcUnits()
					.toString());
			procPool = new ProcessorPool(m_dataStore); //Create ProcessorPool with parent system 
			
			procPool.setPropValue_count(new Integer((99 + procsAvailable) / 100));  //round processing units up to a whole processor count
			//Configurable procs value goes up by 1 for every 100 processing units
			procPool.setPropValue_configurable_count(new Float((Float.parseFloat(cec.getConfigurableProcUnits().toString()))/100.0));
		
			
			memPool = new MemoryPool(m_dataStore);  //Create MemoryPool with parent system
			// Installed memory becomes the pool size, labelled in MB on the next line.
			memPool.setPropValue_size(new Integer(cec.getInstalledMemory().intValue()));
			memPool.setPropValue_size_metric(new String("MB"));
			
			
			
			// Integer division truncates here, while the pool count above rounds up, so 250 units
			// give 2 system processors but 3 in the pool.
			system.setPropValue_processor_count(new Integer(Integer.parseInt(cec.getInstalledProcUnits().toString())/100));
			
			system.setChild_MemoryPool(memPool);
			
			system.setChild_ProcessorPool(procPool);
			// Slots are read inside this method so they exist before any partition profile looks
			// them up by DRC index. A failure there propagates through this method's handlers and
			// ends plan creation.
			setSlotValuesDB();
			
			
			SystemUtilities.popTrace();
			return system;
			
    	} catch(PIHscClientException piex) {
    		displayErrorMessage(piex, m_out, this);
    		SystemUtilities.addTrace("catching and throwin PIHscClientException");
    		throw piex;
    	} catch (Exception generic){
		    displayErrorMessage(generic, m_out, this);
			SystemUtilities.addTrace("****** setSystemValues catch exception ");
			SystemUtilities.addTrace("RTTE |message:" + generic.getMessage() + "cause:" + generic
								.getCause() + generic.getClass());
			SystemUtilities.printExptnStack(generic,
						new String[] {"CSDML_FILE_MKSYSPLAN_SU_SETSYSTEMVALUES", "CSDML_FILE_MKSYSPLAN_SYSUTIL"},
						"CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED", m_dataStore);
			throw new PIHscClientException("8016", CMD_LINE_BUNDLE,"MSG_BAD_CREATE",null,null);

		}
    	
    }
    
/**
 * Adds a placeholder SystemUnit with one Backplane, both described by the machine type-model. For
 * 'AAAA-BBB' the machine type is 'AAAA', the text before the first '-', and the model is 'BBB',
 * the text after the last '-'. A value without '-' throws inside the try; the error is reported
 * and the unit is not added.
 */
private void AddSystemUnitForValidation(String mcTypeModel) throws PIHscClientException {
	try {
		SystemUtilities.pushTrace();
		SystemUtilities.addParamTrace("mcTypemodel", mcTypeModel);
		Backplane backplane = new Backplane(m_dataStore);
		backplane.setPropValue_name(mcTypeModel);
		//use the machinetype-model as part of system unit name to ensure
		//that the name is unique since we use system unit name as part of
		//the key fields of the system unit class type.
		SystemUnit systemUnit = new SystemUnit(m_dataStore);
		systemUnit.addChild_Backplane(backplane);
		backplane.addPropValue_description(mcTypeModel);
		systemUnit.addPropValue_description(mcTypeModel);
		systemUnit.setPropValue_deviceClass(UNKNOWN);				
		systemUnit.setPropValue_exists(SystemUnit.EXISTS_OWN);
		int index = mcTypeModel.indexOf(DASH);
		String machineType = new String(mcTypeModel.substring(0,index));
		systemUnit.setPropValue_machine_type(machineType);
		mcTypeModel = new String(mcTypeModel);
		systemUnit.setPropValue_name(mcTypeModel);
		index = mcTypeModel.lastIndexOf(DASH);
		mcTypeModel = new String(mcTypeModel.substring(index+1));
		systemUnit.setPropValue_model(mcTypeModel);
		SysUnitExists = true;
		system.addChild_SystemUnit(systemUnit);
	} catch (Exception generic) {
		displayErrorMessage(generic, m_out, this);
		SystemUtilities.addTrace("****** addSystemUnitforValidation catch exception ");
		SystemUtilities.addTrace("RTTE |message:" + generic.getMessage() + "cause:" + generic
						.getCause() + generic.getStackTrace());
		SystemUtilities.printExptnStack(generic,
						new String[] {"CSDML_FILE_MKSYSPLAN_SU_SYSUNIT", "CSDML_FILE_MKSYSPLAN_SYSUTIL"},
						"CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED", m_dataStore);
		
		
		}
	SystemUtilities.popTrace();
}




	/**
	 * Reads the profile beans and the extended data bean of one partition by name. It decides the
	 * environment from lpar_env, or from lpar_type when lpar_env is absent, and hands both to the
	 * matching builder. A partition is built only when it has at least one profile. Environments
	 * other than os400, i5/OS, aixlinux and vioserver are skipped.
	 */
	private void doSetPartition(String[] keyAndName)
		throws PIHscClientException,Exception {
       SystemUtilities.pushTrace();
       SystemUtilities.addParamTrace("partitionNames", keyAndName[1]);
		PILPARDataBean partitionDb = null;
       
		Vector profileKeys = new Vector();
		
		 Vector p= m_CECClient.getLPARProfileDataBeans(keyAndName[1], false, profileKeys);
		  ListIterator li= m_CECClient.getLPARDataBeans(new String[] {keyAndName[1]}, PILPARDataBean.getExtendedKeys(), false).listIterator();
		ListIterator pi= p.listIterator();
		SystemUtilities.addTrace("created iterators for p&P");
		if(pi.hasNext()){
			partitionDb = (PILPARDataBean) li.next();
			//get extended keys for partition db bean
			Hashtable ALLKEYS=getHash(getALLKeysPartiton(partitionDb), m_Partition_ALLKEYS);
			String partnENv = (String)ALLKEYS.get("lpar_env");
            if(partnENv==null)
			    partnENv = (String)ALLKEYS.get("lpar_type");
			
			SystemUtilities.addTrace("PartitionEnv="+partnENv);
			//i5/OS
			if (partnENv.equalsIgnoreCase("os400")||partnENv.equalsIgnoreCase("i5/OS"))
				putOS400Partition(partitionDb, pi);
			if (partnENv.equalsIgnoreCase("aixlinux"))
				putAIXLNXPartition(partitionDb, pi);
			if (partnENv.equalsIgnoreCase("vioserver"))
				putVIOSPartition(partitionDb, pi);
			SystemUtilities.addTrace("partnENv =" + partnENv);
		}
		
		SystemUtilities.popTrace();
    }

	/**
	 * Method to create the generic info for an i5OS partition, and loop through profiles and 
	 * their attributes, creating corresponding DDBCs.
	 * @param pilparBean
	 * @throws PIHscClientException
	 */
	private void putOS400Partition(PILPARDataBean pilparBean, ListIterator profileIterator)
		throws PIHscClientException, Exception {
		// Builds one OS400Partition from the partition hash. For each profile it builds a profile
		// bean with processors, memory, virtual adapters, slots, power control and tagged I/O,
		// adds it to the partition and marks the default. After all profiles, the partition joins
		// the system and hshAllPartitions under its Integer id. An exception stops this partition,
		// which is then left out of the system.
		try {
			/**
			 * PART 1
			 * 
			 * Read partition generic info and map it to DDBCs.
			 * 
			 **/

			SystemUtilities.pushTrace();

			Hashtable h1 = getHash(getALLKeysPartiton(pilparBean), m_Partition_ALLKEYS);
			SystemUtilities.addTrace("printHash i5OS partition");
			SystemUtilities.printObject(h1);

			SystemUtilities.addTrace("getallkeysPartition");

			OS400Partition os400Partition =
				(OS400Partition) setPartitionValues(new OS400Partition(m_dataStore), h1);
			OS400PartitionProfile os400PartitionProfile = null;
			String strDefProf = null;

			strDefProf = pilparBean.getDefaultProfile();
			SystemUtilities.addTrace("isDefProf=" + strDefProf);

			/**
			 * PART 2
			 * 
			 * Loop through profiles and add them to the partition being created.
			 * Also read their attributes.
			 * 
			 */
			while (profileIterator.hasNext()) {

				PILPARProfileDataBean plparprofileBean =
					(PILPARProfileDataBean) profileIterator.next();
				SystemUtilities.addTrace("OS version=" + pilparBean.getOSVersion());
				Hashtable h2 = getHash(getALLKeysProfile(plparprofileBean), m_Profile_ALLKEYS);
				SystemUtilities.addTrace("printHash i5OS Profile");
				SystemUtilities.printObject(h2);

				SystemUtilities.addTrace("getallkeysPartition");
				SystemUtilities.addTrace(getALLKeysProfile(plparprofileBean));

				os400PartitionProfile = new OS400PartitionProfile(m_dataStore);
				OS400PartitionProfile os400PartitionProfile1;

				// A profile whose all_resources is '1' gets only its name and flags from
				// setPartitionProfileValues, which returns before processors and memory; no
				// adapters, slots or power control are read for it.
				if (((String) h2.get("all_resources")).equalsIgnoreCase("1")) {
					os400PartitionProfile.setPropValue_all_resources(new Boolean(true));
					os400PartitionProfile1 = (OS400PartitionProfile)
						setPartitionProfileValues(os400PartitionProfile, h2);
					SystemUtilities.addTrace(
						"alresources true for:" + os400PartitionProfile1.getPropValue_name());
				} else {
					os400PartitionProfile.setPropValue_all_resources(new Boolean(false));
					// The calls nest inside out: setPartitionProfileValues runs first, then
					// setVirtualSerials, setVirtualLANs and setVirtualSCSIs, each returning the
					// same profile. setVirtualLANs and setVirtualSCSIs refill the VLAN and client
					// SCSI maps that setTaggedIO reads below.
					os400PartitionProfile1 = (OS400PartitionProfile)
						setVirtualSCSIs(
							(OS400PartitionProfile)
							setVirtualLANs(
								(OS400PartitionProfile)
								setVirtualSerials(
									(OS400PartitionProfile) setPartitionProfileValues(
										os400PartitionProfile,
										h2),
									h2,
									os400Partition),
								h2),
							h2,
							os400Partition);
					// Physical slots from io_slots become required or desired references; they
					// resolve only against slots already in hshPhysicalIO.
					os400PartitionProfile1 = (OS400PartitionProfile)
						setReqDesSlots((String) h2.get("io_slots"), os400PartitionProfile1);

					// Each 5250 CPW percentage is copied only when its key is present, parsed as a
					// float; a non-numeric value throws into this method's handler.
					if ((String) h2.get("desired_5250_cpw_percent") != null) {
						os400PartitionProfile1.setPropValue_desired_5250_cpw_percent(
							new Float(
								Float
									.parseFloat((String) h2.get("desired_5250_cpw_percent"))));
					}

					if ((String) h2.get("max_5250_cpw_percent") != null) {
						os400PartitionProfile1.setPropValue_max_5250_cpw_percent(
							new Float(
								Float
									.parseFloat((String) h2.get("max_5250_cpw_percent"))));
					}

					if ((String) h2.get("min_5250_cpw_percent") != null) {
						os400PartitionProfile1.setPropValue_min_5250_cpw_percent(
							new Float(
								Float
									.parseFloat((String) h2.get("min_5250_cpw_percent"))));
					}

					SystemUtilities.addTrace("past interacive cpw");

					// Power control is resolved once the profile has its name and resources;
					// profiles waiting on this partition are linked here too.
					os400PartitionProfile1 = (OS400PartitionProfile)
						processPwrControls(os400PartitionProfile1, h2, os400Partition);

				}

				// Runs for every profile, all-resources ones included. It resolves load source,
				// consoles and the alternate restart device against the slot, VLAN and client SCSI
				// maps. Console values it cannot resolve are parked for getHEA as possible HEA
				// logical port DRC indexes.
				os400PartitionProfile1 = setTaggedIO(
						(String) h2.get("load_source_slot"),
						(String) h2.get("console_slot"),
						(String) h2.get("alt_console_slot"),
						(String) h2.get("alt_restart_device_slot"),
						(String) h2.get("op_console_slot"),
						os400PartitionProfile1);

				SystemUtilities.addTrace("profile KEYSET:" + h2.keySet().toString());

				SystemUtilities.addTrace(
					"desired cpw percent:" + (String) h2.get("desired_5250_cpw_percent"));

				// hsl_pool_id and virtual_opti_pool_id become booleans that are true only for the
				// text '1', ignoring case.
				if (h2.containsKey("hsl_pool_id")) {
					os400PartitionProfile1.setPropValue_hsl_pool_id(
						new Boolean(
							((String) h2.get("hsl_pool_id")).equalsIgnoreCase("1") ? true : false));
				}
				if (h2.containsKey("virtual_opti_pool_id")) {
					os400PartitionProfile1
						.setPropValue_virtual_opti_pool_id(
						new Boolean(
							((String) h2.get("virtual_opti_pool_id")).equalsIgnoreCase("1")
								? true
								: false));
				}

				os400Partition.addChild_OS400PartitionProfile(
					os400PartitionProfile1);

				SystemUtilities.addTrace(
					"added profile = " + os400PartitionProfile1.getPropValue_name());
				// When the partition reports no default profile name, no profile is marked as
				// default here, unlike in the AIX/Linux and VIOS builders.
				if (strDefProf != null
					&& strDefProf.equals(((String) h2.get("name")).trim())) {

					SystemUtilities.addTrace("default profile = " + pilparBean.getDefaultProfile());
					os400Partition.setReference_PartitionProfile_defaultProfile(
						os400PartitionProfile1);
				}

				//Create i5OS object and relate it to this profile
				if (h1.containsKey("os_version")) {
					// The version comes from the partition hash, not from the profile, so every
					// profile of the partition gets its own i5OS bean built from the same text.
					String wrkstr = (String) h1.get("os_version");
					SystemUtilities.addTrace("RPAOS i5os version=" + wrkstr);

					// The RPAOS must be different than null, "" and "null"
					if (wrkstr != null
						&& wrkstr.length() != 0
						&& !"null".equalsIgnoreCase(wrkstr)) {
						String wrkstr2 = wrkstr.toLowerCase();
						// The lower-cased version qualifies when it contains 'v', 'r' or '400';
						// for example 'V1R2' lowered to 'v1r2' qualifies, while text with none of
						// them is only traced.
						if ((wrkstr2.indexOf("v") >= 0)
							|| (wrkstr2.indexOf("r") >= 0)
							|| (wrkstr2.indexOf("400") >= 0)) {
							SystemUtilities.addTrace("RPAOS creating i5 OS");	
							// setOSValues splits the text on spaces: four parts give description,
							// version, release and fix; three parts give all but the fix; other
							// counts leave the bean empty.
							i5OS i5osSoft =
								(i5OS) setOSValues(new i5OS(m_dataStore), wrkstr);
							os400PartitionProfile1.setReference_i5OS_OS(i5osSoft);
							system.addChild_OperatingSystem(i5osSoft);
							}
						else {
							SystemUtilities.addTrace("RPAOS does not contain V5RM info");
						}
					}
				}
			}

			// Added once, after all profiles. From here the partition is in hshAllPartitions, so
			// power control from partitions processed later links to it directly.
			system.addChild_Partition(os400Partition);
			SystemUtilities.addTrace("past setting system partition");
			hshAllPartitions.put(os400Partition.getPropValue_id(), os400Partition);

			SystemUtilities.popTrace();
		} catch (Exception e) {
			displayErrorMessage(e, m_out, this);
			SystemUtilities.addTrace("****** putOS400Partition catch exception ");
			SystemUtilities.addTrace(
				"RTTE |message:"
					+ e.getMessage()
					+ "cause:"
					+ e.getCause()
					+ e.getStackTrace());

			SystemUtilities.printExptnStack(
				e,
				new String[] {
					"CSDML_FILE_MKSYSPLAN_SU_OS400PARTITION",
					"CSDML_FILE_MKSYSPLAN_SYSUTIL" },
				"CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED",
				m_dataStore);
		}
	}

	/**
	 * Creates the generic info for an AIXLinux partition, maps it to DDBCs and loops
	 * through profiles, creating corresponding objects. 
	 * 
	 * @param pilparBean Bean containing partition, profile and entity info for
	 *  an AIX/Linux partition
	 */
	private void putAIXLNXPartition(PILPARDataBean pilparBean, ListIterator profileIterator)
		throws PIHscClientException, Exception {
		// Same flow as the OS400 builder for AIX/Linux partitions, with these differences. The
		// operating system comes from each profile's RPAOS text, and boot_mode is copied for
		// profiles that are not all-resources. No tagged I/O is read. The partition is added to
		// the system and to hshAllPartitions inside the profile loop, after each profile.
		try {
			/**
			 * PART 1
			 * 
			 * Read partition generic info and map it to DDBCs.
			 * 
			 **/
			SystemUtilities.pushTrace();

			//Get partition info
			Hashtable h1 = getHash(getALLKeysPartiton(pilparBean), m_Partition_ALLKEYS);
			SystemUtilities.addTrace("printHash aixlnx partition");
			SystemUtilities.printObject(h1);

			//Store Partition generic info into DDBCs
			SystemUtilities.addTrace("getallkeysPartition");
			SystemUtilities.addTrace(getALLKeysPartiton(pilparBean));
			AIXLinuxPartition aixLinxPartition =
				(AIXLinuxPartition) setPartitionValues(new AIXLinuxPartition(m_dataStore), h1);
			AIXLinuxPartitionProfile aixLinxPartitionProfile = null;
			String strDefProf = null;

			strDefProf = pilparBean.getDefaultProfile();
			SystemUtilities.addTrace("isDefProf=" + strDefProf);
			
			
			/** PART2
			 * 
			 * Loop through the profiles and map attributes to DDBCs
			 */
			while (profileIterator.hasNext()) {
				//Get profile info
				PILPARProfileDataBean plparprofileBean =
					(PILPARProfileDataBean) profileIterator.next();
				Hashtable h2 = getHash(getALLKeysProfile(plparprofileBean), m_Profile_ALLKEYS);

				SystemUtilities.addTrace("printHash aixlnx Profile");
				SystemUtilities.printObject(h2);

				SystemUtilities.addTrace("getallkeysPartition");
				SystemUtilities.addTrace(getALLKeysProfile(plparprofileBean));

				aixLinxPartitionProfile = new AIXLinuxPartitionProfile(m_dataStore);

				//Create AIX or Linux object and relate it to this profile
				String wrkstr = plparprofileBean.getRPAOSInfo();
				SystemUtilities.addTrace("RPAOS info: os =" + wrkstr);
				// The RPAOS must be different than null, "" and "null"
				if (wrkstr != null
					&& wrkstr.length() != 0
					&& !"null".equalsIgnoreCase(wrkstr)) {
					if (wrkstr.indexOf("AIX") >= 0) {	
						SystemUtilities.addTrace("RPAOS creating aix OS");
						AIX aixSoft = new AIX(m_dataStore);
						setOSValues(aixSoft, wrkstr);
						aixLinxPartitionProfile.setReference_AIX_OS(aixSoft);
						system.addChild_OperatingSystem(aixSoft);
					} else if ((wrkstr.indexOf("SLES") >= 0)
						|| (wrkstr.indexOf("RHEL") >= 0)
						|| (wrkstr.indexOf("Linux") >= 0)) {
						SystemUtilities.addTrace("RPAOS creating linux OS");	
						Linux linxSoft = new Linux(m_dataStore);
						setOSValues(linxSoft, wrkstr);
						aixLinxPartitionProfile.setReference_Linux_OS(linxSoft);
						system.addChild_OperatingSystem(linxSoft);
					}
				}

				AIXLinuxPartitionProfile aixLinxPartitionProfile1;
				// As in the OS400 builder, an all-resources profile skips adapters, slots, boot
				// mode and power control.
				if (((String) h2.get("all_resources")).equalsIgnoreCase("1")) {
					aixLinxPartitionProfile.setPropValue_all_resources(new Boolean(true));
					aixLinxPartitionProfile1 = (AIXLinuxPartitionProfile)
						setPartitionProfileValues(aixLinxPartitionProfile, h2);
					SystemUtilities.addTrace(
						"alresources true for:" + aixLinxPartitionProfile1.getPropValue_name());
				} else {
					aixLinxPartitionProfile.setPropValue_all_resources(new Boolean(false));
					aixLinxPartitionProfile1 = (AIXLinuxPartitionProfile)
						setVirtualSCSIs(
							(AIXLinuxPartitionProfile)
								setVirtualLANs(
									(AIXLinuxPartitionProfile)
										setVirtualSerials(
											(AIXLinuxPartitionProfile) setPartitionProfileValues(
												aixLinxPartitionProfile,
												h2),
											h2,
											aixLinxPartition),
									h2),
							h2,
							aixLinxPartition);
					aixLinxPartitionProfile1 = (AIXLinuxPartitionProfile)
						setReqDesSlots((String) h2.get("io_slots"), aixLinxPartitionProfile1);

					// boot_mode is copied as text and is null when the key is absent.
					String bootmode = (String) h2.get("boot_mode");
					SystemUtilities.addTrace("**********bootmode=" + bootmode);
					aixLinxPartitionProfile1.setPropValue_boot_mode(bootmode);

					aixLinxPartitionProfile1 = (AIXLinuxPartitionProfile)
						processPwrControls(aixLinxPartitionProfile1, h2, aixLinxPartition);

				}

				aixLinxPartition.addChild_AIXLinuxPartitionProfile(
					aixLinxPartitionProfile1);

				SystemUtilities.addTrace(
					"added profile = " + aixLinxPartitionProfile1.getPropValue_name());

				// With no default profile name, every profile passes this test in turn and is set
				// as the default reference one after another.
				if (strDefProf == null
					|| strDefProf.equals(((String) h2.get("name")).trim())) {

					SystemUtilities.addTrace("default profile = " + pilparBean.getDefaultProfile());
					aixLinxPartition.setReference_PartitionProfile_defaultProfile(
						aixLinxPartitionProfile1);

				}
				SystemUtilities.addTrace("****************after adding child aixlinix profile");
				system.addChild_Partition(aixLinxPartition);
				// Keyed by the Integer partition id; processPwrControls, setSystemProfile,
				// setServicePartition and getHEA all look partitions up with Integer keys.
				hshAllPartitions.put(aixLinxPartition.getPropValue_id(), aixLinxPartition);
				SystemUtilities.addTrace("****************after addchildPartition in AIXLNXpartition");
			}

			SystemUtilities.popTrace();
		} catch (Exception e) {
			displayErrorMessage(e, m_out, this);
			SystemUtilities.addTrace("****** putAIXLNXPartition catch exception");
			SystemUtilities.addTrace(
				"RTTE |message:"
					+ e.getMessage()
					+ "cause:"
					+ e.getCause()
					+ e.getStackTrace());

			SystemUtilities.printExptnStack(
				e,
				new String[] {
					"CSDML_FILE_MKSYSPLAN_SU_AIXLINUXPARTITION",
					"CSDML_FILE_MKSYSPLAN_SYSUTIL" },
				"CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED",
				m_dataStore);
		}
	}

	/**
	 * Creates the generic info for an VIO Server partition, maps it to DDBCs and loops
	 * through profiles, creating corresponding objects. 
	 * 
	 * @param pilparBean Bean containing partition, profile and entity info for
	 *  a VIOServer partition
	 */
	private void putVIOSPartition(PILPARDataBean pilparBean, ListIterator profileIterator)
		throws PIHscClientException, Exception {
		// Builds a VIOServerPartition the same way as the AIX/Linux builder. Profiles that are not
		// all-resources get boot_mode and power control. No operating system bean is created and
		// no tagged I/O is read.
		try {
			/**  PART 1
			 * 
			 * Read partition generic info and map it to DDBCs.
			 * 
			 **/
			SystemUtilities.pushTrace();

			//Get partition info
			Hashtable h1 = getHash(getALLKeysPartiton(pilparBean), m_Partition_ALLKEYS);
			SystemUtilities.addTrace("printHash vios partition");
			SystemUtilities.printObject(h1);

			//Store Partition generic info into DDBCs
			SystemUtilities.addTrace("getallkeysPartition");
			SystemUtilities.addTrace(getALLKeysPartiton(pilparBean));
			VIOServerPartition viosPartition =
				(VIOServerPartition) setPartitionValues(new VIOServerPartition(m_dataStore), h1);
			VIOServerPartitionProfile viosPartitionProfile = null;
			String strDefProf = null;

			strDefProf = pilparBean.getDefaultProfile();
			SystemUtilities.addTrace("isDefProf=" + strDefProf);

			/** PART2
			 * 
			 * Loop through the profiles and map attributes to DDBCs
			 */
			while (profileIterator.hasNext()) {
				//Get profile info
				PILPARProfileDataBean plparprofileBean =
					(PILPARProfileDataBean) profileIterator.next();
				Hashtable h2 = getHash(getALLKeysProfile(plparprofileBean), m_Profile_ALLKEYS);

				SystemUtilities.addTrace("printHash vios Profile");
				SystemUtilities.printObject(h2);

				SystemUtilities.addTrace("getallkeysPartition");
				SystemUtilities.addTrace(getALLKeysProfile(plparprofileBean));
				viosPartitionProfile = new VIOServerPartitionProfile(m_dataStore);

				VIOServerPartitionProfile viosPartitionProfile1;
				if (((String) h2.get("all_resources")).equalsIgnoreCase("1")) {
					viosPartitionProfile.setPropValue_all_resources(new Boolean(true));
					viosPartitionProfile1 = (VIOServerPartitionProfile)
						setPartitionProfileValues(viosPartitionProfile, h2);
					SystemUtilities.addTrace(
						"alresources true for:" + viosPartitionProfile1.getPropValue_name());
				} else {
					viosPartitionProfile.setPropValue_all_resources(new Boolean(false));
					viosPartitionProfile1 = (VIOServerPartitionProfile)
						setVirtualSCSIs(
							(VIOServerPartitionProfile)
									setVirtualLANs(
										(VIOServerPartitionProfile)
												setVirtualSerials(
													(VIOServerPartitionProfile)
															setPartitionProfileValues(
																viosPartitionProfile,
																h2),
													h2,
													viosPartition),
										h2),
							h2,
							viosPartition);
					viosPartitionProfile1 = (VIOServerPartitionProfile)
							setReqDesSlots((String) h2.get("io_slots"), viosPartitionProfile1);

					String bootmode = (String) h2.get("boot_mode");
					SystemUtilities.addTrace("**********bootmode=" + bootmode);
					viosPartitionProfile1.setPropValue_boot_mode(bootmode);

					viosPartitionProfile1 = (VIOServerPartitionProfile)
							processPwrControls(viosPartitionProfile1, h2, viosPartition);
				}

				viosPartition.addChild_VIOServerPartitionProfile(
					viosPartitionProfile1);
				SystemUtilities.addTrace(
					"added profile = " + viosPartitionProfile1.getPropValue_name());

				SystemUtilities.addTrace("****************after adding child vios profile");
				// A null default name makes each profile the default in turn, as in the AIX/Linux
				// builder.
				if (strDefProf == null
					|| strDefProf.equals(((String) h2.get("name")).trim())) {
					SystemUtilities.addTrace("default profile = " + pilparBean.getDefaultProfile());
					viosPartition.setReference_PartitionProfile_defaultProfile(
						viosPartitionProfile1);
				}
				hshAllPartitions.put(viosPartition.getPropValue_id(), viosPartition);
				system.addChild_Partition(viosPartition);

				SystemUtilities.addTrace("****************after addchildPartition in viospartition");
			}
			
			SystemUtilities.popTrace();

		} catch (Exception e) {
			displayErrorMessage(e, m_out, this);
			SystemUtilities.addTrace("****** putVIOSPartition catch exception");
			SystemUtilities.addTrace(
				"RTTE |message:"
					+ e.getMessage()
					+ "cause:"
					+ e.getCause()
					+ e.getStackTrace());

			SystemUtilities.printExptnStack(
				e,
				new String[] {
					"CSDML_FILE_MKSYSPLAN_SU_VIOSPARTITION",
					"CSDML_FILE_MKSYSPLAN_SYSUTIL" },
				"CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED",
				m_dataStore);
		}
	}

	/**
	 * Method that parses the power control partition ID of a profile and assigns the
	 * profiles the appropriate power control references.
	 * 
	 * If the controlling partition has already been processed, the reference is set at once.
	 * Otherwise the profile is kept in hshPwrPartitions under the controlling partition ID,
	 * and linked when that partition is processed.
	 * 
	 * @throws PIHscClientException 
	 * 
	 */
	private PartitionProfile processPwrControls(
		PartitionProfile partProf,
		Hashtable h2,
		Partition partition)
		throws PIHscClientException {
		// Worked case: a profile of partition 5 has power_ctrl_lpar_ids '2'. If partition 2 is in
		// hshAllPartitions, the reference is added now; otherwise the profile joins the list under
		// key 2. When a profile of partition 2 later passes here with any value for that key,
		// including 'none', each waiting profile gets partition 2 as power controller. A value
		// other than 'none' must parse as an integer, or the profile returns unlinked.
		try {
			SystemUtilities.addTrace();
			Integer powerControl = null;
			String pwrCntlStr = null;

			pwrCntlStr = (String) h2.get("power_ctrl_lpar_ids");
			/* If there is power control info for partition process it
			*/
			if (pwrCntlStr != null) {
				/* Is a controlling partition given?
				*/
				if (!pwrCntlStr.equalsIgnoreCase("none")) {
					//Partition ID that power maps to
					powerControl = new Integer((String) h2.get("power_ctrl_lpar_ids"));
					SystemUtilities.addTrace("***************pwrControl:" + powerControl);
					SystemUtilities.addTrace(
						"***************in contains Key:" + hshAllPartitions.keySet().toString());

					/* The partition that this profile's power control maps to has already
					 * been processed. Create the power control now.
					 */
					if (hshAllPartitions.containsKey(powerControl)) {

						partProf.addReference_Partition_power_control(
							(Partition) hshAllPartitions.get(powerControl));
					}
					/* The partition that the power control maps to has not been processed yet.
					 * Add this profile to the hashtable so it can be reclaimed later with the
					 * partition ID as the key.
					 */
					else if (hshPwrPartitions.containsKey(powerControl)) {
						List clntList = (List) hshPwrPartitions.get(powerControl);
						SystemUtilities.addTrace("*****************clntList existing:" + clntList.toString());
						clntList.add(partProf);

					} else {
						List clntList = new ArrayList();
						clntList.add(partProf);
						hshPwrPartitions.put(powerControl, clntList);

					}
				} // link the profiles waiting for this partition as their power controller
				// The waiting lists are keyed by Integer ids like hshAllPartitions, so this lookup
				// matches only when the partition id is an Integer. It sits inside the null check,
				// so a profile without the key links nothing.
				if (hshPwrPartitions.containsKey(partition.getPropValue_id())) {
					ListIterator pwrItr =
						((List) hshPwrPartitions.get(partition.getPropValue_id())).listIterator();
					while (pwrItr.hasNext()) {
						PartitionProfile sourceProfile = (PartitionProfile) pwrItr.next();
						sourceProfile.addReference_Partition_power_control(partition);
					}
				}
			}

		} catch (Exception e) {
			displayErrorMessage(e, m_out, this);
			SystemUtilities.addTrace("****** processPwrControls catch exception ");
			SystemUtilities.addTrace(
				"RTTE |message:" + e.getMessage() + "cause:" + e.getCause() + e.getClass());

			SystemUtilities.printExptnStack(
				e,
				new String[] {
					"CSDML_FILE_MKSYSPLAN_SU_PWRCONTROLS",
					"CSDML_FILE_MKSYSPLAN_SYSUTIL" },
				"CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED",
				m_dataStore);
		}

		SystemUtilities.popTrace();
		return partProf;
	}

	/*
	 * get factory and I/O client used in all methods of plan creation library
	 * Initialize the tables used later
	 */
	private void initializeClients() throws PIHscClientException {

        // Creates the shared state every later step uses: the host name, the client factory, the
        // attribute key lists, an I/O client for m_managedSystem, all lookup maps and the
        // exception vector. A PIHscClientException is reported and rethrown; other exceptions are
        // only traced, which can leave the I/O client or maps unset.
        SystemUtilities.pushTrace();
        /*
         * use core java method to get host name
         */
        try {
            // Falls back to 'localhost' when the local host name cannot be resolved.
            s_hostName = InetAddress.getLocalHost().getHostName();
        } catch (Exception hostX) {
            s_hostName = "localhost";
        }

    	try
        {
        	m_ObjectFactory = PIHSCClientObjectFactory.getInstance();

           // The extended key lists are loaded before any partition is read; getHash receives them
           // with each attribute string.
           setProfileALLKEYS();
           setPartitionALLKEYS();

          // create io client to cec
          m_IOClient  = m_ObjectFactory.createCECClient(m_managedSystem,false).getIOClient(new String[0], null, null);
          SystemUtilities.addTrace("REG: managed system from registry:" + m_managedSystem );
          // Every map is recreated here, so one instance builds one plan; getDataStore itself
          // resets only the two LHEA console maps.
          hshSCSIs = new HashMap();
          hshSerials = new HashMap();
          hshPhysicalIO = new HashMap();
          hshPhysicalDevice = new HashMap();
          hshPwrPartitions = new HashMap();
          hshAllPartitions = new HashMap();
          hshSystemUnits = new HashMap();
          hshServerScsis = new HashMap();
          hshClientScsis = new HashMap();
          hshBkPlane = new HashMap();
          hshServerSerials = new HashMap();
          hshClientSerials = new HashMap();
          hshHEADevices=new HashMap();
          hshHEALogicalPorts=new HashMap();
          hshHEAPhysicalPorts=new HashMap();
          hshHEAPortGroups=new HashMap();
          hshHEACapabilities=new HashMap();
          hshHEALogPortsByGroups=new HashMap();
          hshBeanProfilesAndHsh=new HashMap();
          hshLogPortMacAddress=new HashMap();
          hshHEABackPlane = new HashMap();
          hshHEASlots = new HashMap();
          hshBPUnitSlot = new HashMap<>();
          hshClientScsisByPort = new HashMap();
          hshVLANPorts = new HashMap();
          hshSlotsPhysLC = new HashMap();

          // Instantiate the vector for Exception objects
          vecExceptions = new Vector<>();

            SystemUtilities.popTrace();
        }
        catch (PIHscClientException hscX)
        {
            displayErrorMessage(hscX, m_out , this);
            SystemUtilities.addTrace("****** initializeclients catch exception ");
            SystemUtilities.addTrace("message:"+hscX.getMessage()+"cause:"+hscX.getCause());
            SystemUtilities.printExptnStack(hscX,m_dataStore);
            throw hscX;
        }
        catch (Exception x)
        {
            SystemUtilities.addTrace("****** initializeclients catch exception ");
            SystemUtilities.addTrace("RTTE |message:"+x.getMessage()+"cause:"+x.getCause());
            SystemUtilities.printExptnStack(x,m_dataStore);
        }
	return;
	}

    /**
     * Returns the profile unchanged without reading or setting any card data.
     */
    private PartitionProfile setEthernetCardData(PartitionProfile profile)
    {
       return profile;
    }



        /*
         * return string of all keys in partition or profile,
         */
    private String getALLKeysProfile(PILPARProfileDataBean profileBean) throws PIHscClientException
    {
        // Renders every extended profile key as 'key=value' pairs joined by '#', the format
        // getHash parses. On failure the error is reported and null is returned.
        SystemUtilities.pushTrace();
        String all=null;
        try {
            all  =  profileBean.toString(PILPARProfileDataBean.getExtendedKeys(),true,"#");
        } catch (Exception e){
            displayErrorMessage(e, m_out , this);
            SystemUtilities.addTrace("****** getAllKeysProfile catch exception ");
            SystemUtilities.addTrace("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass());
            SystemUtilities.printExptnStack(e,m_dataStore);
        }
        SystemUtilities.popTrace("returning "+all);
        return all;
    }

    /**
     * Partition counterpart of getALLKeysProfile: the extended partition keys as '#'-joined
     * 'key=value' text, or null after a reported error.
     */
    private String getALLKeysPartiton(PILPARDataBean partitionBean) throws PIHscClientException
    {
        SystemUtilities.pushTrace();
        String all=null;
        try {
            all  =  partitionBean.toString(PILPARDataBean.getExtendedKeys(),true,"#");
       } catch (Exception e){
            displayErrorMessage(e, m_out , this);
            SystemUtilities.addTrace("****** getAllKeysPartition catch exception ");
            SystemUtilities.addTrace("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass());
            SystemUtilities.printExptnStack(e,m_dataStore);
        }
        SystemUtilities.popTrace("returning "+all);
        return all;
    }

    /**
     * Set some partition values
     * @param partition
     * @param aPartitionHT
     * @return
     * @throws PIHscClientException
     */
	private Partition setPartitionValues(Partition partition, Hashtable aPartitionHT) throws PIHscClientException
	{
		// Copies id, name, shared processor pool authority, availability priority and both
		// processor compatibility modes from the partition hash. lpar_id must be present and
		// numeric; otherwise the exception is reported and the remaining fields are not set.
		try{
			SystemUtilities.pushTrace();

		    partition.setPropValue_id(new Integer(aPartitionHT.get(new String("lpar_id")).toString()));

		    partition.setPropValue_name((String) aPartitionHT.get(new String("lpar_name")));

	        // '1' gives true and any other integer false; null or 'null' leaves the property
	        // unset, and a non-integer throws and ends the method through the catch.
	        String i = (String)aPartitionHT.get("shared_proc_pool_util_auth");
	        SystemUtilities.addTrace("shared auth i:"+i);
	        if(i!=null && !i.equalsIgnoreCase("null"))
	        {
	            int j = Integer.parseInt(i);
	            partition.setPropValue_shared_proc_pool_util_auth(new Boolean(j==1?true:false));
	        }

	      // supporting available priority option
	         String availPriority = (String)aPartitionHT.get("lpar_avail_priority");
	         SystemUtilities.addTrace("available priority =" + availPriority);

	         // The priority is set only for a value made of digits; null, 'unavailable', 'null',
	         // 'none' and anything with a sign or letters are skipped.
	         if ( (availPriority != null) &&
	              !("unavailable".equalsIgnoreCase(availPriority)) &&
	              !("null".equalsIgnoreCase(availPriority)) &&
	              !("none".equalsIgnoreCase(availPriority)) &&
	              this.DresIsNum(availPriority)
	         )
	         {

	         partition.setPropValue_availability_priority(new Integer  (availPriority)) ;
	         }

	     // supporting Processor Compat Mode
	        if(aPartitionHT.containsKey("desired_lpar_proc_compat_mode"))
	        {	 //get proc compat mode
	             String procCompatMode = (String) aPartitionHT.get("desired_lpar_proc_compat_mode");
	             SystemUtilities.addTrace("2PX proc compat mode="+procCompatMode);

	             // A key present with value null or 'null' leaves the mode unset; otherwise the
	             // text is copied as given.
	             if(procCompatMode!=null && !procCompatMode.equals("null"))
	             {
	                 SystemUtilities.addTrace("657168 2L3 String constants removed for compat mode");
	                 partition.setPropValue_processor_compatibility_mode(procCompatMode);
	                 SystemUtilities.addTrace("2PX procCompatMode set:"+procCompatMode);
	             }
	        }
	        else SystemUtilities.addTrace("2PX proc compat mode does not exist");


	     // Supporting Current Partition Compat Mode
	        if(aPartitionHT.containsKey("curr_lpar_proc_compat_mode"))
	        { 	 //get current compat mode
	        	String currProcCompatMode = (String) aPartitionHT.get("curr_lpar_proc_compat_mode");
	             SystemUtilities.addTrace("2PX curr lpar compat mode="+ currProcCompatMode);
	             if(currProcCompatMode!=null && !currProcCompatMode.equals("null"))
	             {
	                 SystemUtilities.addTrace("657168 2L3 String constants removed for curr compat mode ");
	                 partition.setPropValue_current_processor_compatibility_mode(currProcCompatMode);
	                 SystemUtilities.addTrace("2PX current lpar CompatMode set:"+currProcCompatMode);
	             }
	        }
	        else SystemUtilities.addTrace("2PX current LPAR compat mode does not exist");
	        SystemUtilities.popTrace();
		}
		catch (Exception e)
		{
			displayErrorMessage(e, m_out , this);
			SystemUtilities.addTrace("****** initializeclients catch exception ");
            SystemUtilities.addTrace("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass());
            String[] lArgs=new String[2];
            lArgs[0]="CSDML_FILE_MKSYSPLAN_SU_SETPARTITIONVALUES";
            lArgs[1]="CSDML_FILE_MKSYSPLAN_SYSUTIL";
            SystemUtilities.printExptnStack(e,lArgs,"CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED",m_dataStore);
		}
		return partition;
	}


	/*
	 * Method to parse out a string of keys with values into a Hashtable of key value pairs
	 * i.e.
	 * "curr_io_slots=#splpar_pool_id=0#lpar_io_pool_ids=none#
	 *  for_migration=0#curr_shared_proc_pool_name=DefaultPool#
	 *  dlpar_mem_capable=1#inactive_sets=0#purr=0/0/0/0/0/0#
	 *  multiple_shared_proc_pool_util_auth=1"
	 *  is turned into a Hashtable of key value pairs
	 */
	/**
	* Handles empty values between name value pairs.
	* Tokens without "=" are appended to the value of the previous key.
	* @param value
	* @param allKeys
	* @return
	* @throws PIHscClientException
		*/
        private Hashtable getHash(String value,String []allKeys) throws PIHscClientException
        {
                // Worked trace for 'a=1#b=x#y#c=3'. The tokenizer also returns each '#' as a
                // token. 'a=1' sets key a with value '1'; the next '#' appends, giving '1#'; when
                // 'b=x' arrives the trailing '#' is cut and a='1' is stored. For b, '#', 'y' and
                // '#' append to give 'x#y#', so b='x#y' is stored when 'c=3' arrives, and c='3' is
                // stored at the end. Quotes are removed from every token. Empty input gives an
                // empty table; null input returns null after the error is reported.
                SystemUtilities.pushTrace();
                SystemUtilities.addParamTrace("values",value);
                Hashtable hashTable = null;
                try
                {
                    StringTokenizer tokens = new StringTokenizer(value,"#",true);
                    boolean more = false;
                    String token = null;
                    String key = null;
                    String val = null;
                    hashTable = new Hashtable();
                    if(tokens.hasMoreTokens())
                    {
                        more = true;
                        token = tokens.nextToken().replaceAll("\"","");
                    }

                    while (more) {
                        int index=token.indexOf("=");
                        int endindex=token.length();
                            if(index>=0) {
                                key = token.substring(0, index);
                                val = token.substring(index+1, endindex);
                            } else {
                                val += token;
                            }
                            more = tokens.hasMoreTokens();
                            if (more) {
                                token = tokens.nextToken().replaceAll("\"","");
                                // A value ends only where a token holding '=' begins, so in
                                // 'a=x#y=z' the text 'y=z' starts a new key y instead of
                                // continuing a.
                                if (token.indexOf("=")>=0 && (val.length()>=1)) {
                                    // drop the trailing delimiter before storing
                                    val = val.substring(0,val.length()-1);
                                    SystemUtilities.addTrace("key=" + key + " val=" + val);
                                    hashTable.put(new String(key),new String(val));
                                }
                            } else {
                                SystemUtilities.addTrace("key="+key+" val="+val);
                                hashTable.put(new String(key),new String(val));
                            }
                    }
                } catch (Exception e) {
                    displayErrorMessage(e, m_out , this);
                    SystemUtilities.addTrace("****** getHash catch exception ");
                    SystemUtilities.addTrace("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass());
                    SystemUtilities.printExptnStack(e,m_dataStore);
                }
                SystemUtilities.popTrace();
                return hashTable;
        }

        // partition profile processing
	private void setProfileALLKEYS() throws PIHscClientException
	{
        // Caches the extended profile key names from PILPARProfileDataBean so every getHash call
        // on a profile receives the same list.
        SystemUtilities.pushTrace();
        try {
            m_Profile_ALLKEYS =  PILPARProfileDataBean.getExtendedKeys();
        } catch (Exception e){
            displayErrorMessage(e, m_out , this);
			SystemUtilities.addTrace("****** setProfileALLKEYS catch exception ");
			SystemUtilities.addTrace("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass());
			SystemUtilities.printExptnStack(e,m_dataStore);
        }
        SystemUtilities.popTrace();
	}


	// partition processing
	private void setPartitionALLKEYS() throws PIHscClientException
	{
    	// Caches the extended partition key names from PILPARDataBean for the partition getHash
    	// calls.
    	SystemUtilities.pushTrace();
    	try {
    		m_Partition_ALLKEYS =  PILPARDataBean.getExtendedKeys();
    	} catch (Exception e) {
    		displayErrorMessage(e, m_out , this);
    		SystemUtilities.addTrace("****** setPartitionALLKEYS catch exception ");
    		SystemUtilities.addTrace("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass());
    		SystemUtilities.printExptnStack(e,m_dataStore);
    	}
		SystemUtilities.popTrace();
	}


	/**
	 * Fills a profile from its attribute hash. Name, conn_monitoring and auto_start ('1' means
	 * true) are always copied, and an all_resources profile returns right after. Otherwise it
	 * builds Processors, VirtualProcessors for shared mode, Memory and the virtual slot total. It
	 * records the profile for later HEA processing when it lists logical ports. Parse errors are
	 * reported and the partly filled profile is returned.
	 */
	private PartitionProfile setPartitionProfileValues(PartitionProfile chainedPayload,Hashtable hashTable) throws PIHscClientException
    {
		try
		{
			SystemUtilities.addTrace("697256: Partition Profile Processor Mode: "+(String)hashTable.get("proc_mode"));
			if (hashTable.containsKey("name"))
				SystemUtilities.addTrace("697256: Processing Partition Profile: "+hashTable.get("name"));

	        SystemUtilities.pushTrace();
	        String value = (String)hashTable.get("conn_monitoring");
	        String value1 = (String)hashTable.get("auto_start");
	        String value2 = null;
	        boolean allRes=false;
	        if(value != null){
	            chainedPayload.setPropValue_conn_monitoring(new Boolean (value.equalsIgnoreCase("1")));
	        }
	        if(value1 != null){
	            chainedPayload.setPropValue_auto_start(new Boolean (value1.equalsIgnoreCase("1")));
	        }
	        if(hashTable.containsKey("name"))
	        {
	            value2 = (String) hashTable.get("name");
	            chainedPayload.setPropValue_name(new String(value2));
	        }
	        if(hashTable.containsKey("all_resources"))
	        {
	            allRes = ((String) hashTable.get("all_resources")).equalsIgnoreCase("1");
	            SystemUtilities.addTrace("allRes=" + hashTable.get("all_resources"));
	        }
	        else SystemUtilities.addTrace("setting profilevalues");
	        SystemUtilities.addTrace("allRes == " + allRes);
	        if(allRes) {SystemUtilities.popTrace(); return chainedPayload;}
	        Processors procs = new Processors(this.m_dataStore);
	        // Dedicated mode reads whole processor counts from min_procs, desired_procs and
	        // max_procs, stored as floats. Its sharing mode maps 'keep_idle_procs',
	        // 'share_idle_procs_active' and 'share_idle_procs_always' to their constants; any
	        // other text falls to the default share-idle constant.
	        if("ded".equalsIgnoreCase((String) hashTable.get("proc_mode"))){
	            procs.setPropValue_max(new Float ((String)hashTable.get("max_procs")));
	            procs.setPropValue_min(new Float ((String)hashTable.get("min_procs")));
	            procs.setPropValue_desired(new Float ((String)hashTable.get("desired_procs")));
	            procs.setPropValue_dedicated(new Boolean (true));

	            String sharingMode = (String)hashTable.get("sharing_mode");
	            SystemUtilities.addTrace("697256: Partition Profile sharing mode: "+sharingMode);

	            if (sharingMode.equalsIgnoreCase("keep_idle_procs"))
	            	procs.setPropValue_sharing_mode(new String (Processors.SHARING_MODE_KEEP_IDLE_PROCS));
	            else if (sharingMode.equalsIgnoreCase("share_idle_procs_active"))
			            procs.setPropValue_sharing_mode(Processors.SHARING_MODE_SHARE_IDLE_PROCS_ACTIVE);
	            else if (sharingMode.equalsIgnoreCase("share_idle_procs_always"))
			            procs.setPropValue_sharing_mode(Processors.SHARING_MODE_SHARE_IDLE_PROCS_ALWAYS);
	            else procs.setPropValue_sharing_mode(new String (Processors.SHARING_MODE_SHARE_IDLE_PROCS));
	        }
	        else
	        {
        		SystemUtilities.addTrace("******************in dedicated shared. Partition Profile Sharing Mode: " + hashTable.get("proc_mode"));
	            // Shared mode reads fractional processing units for the processor values and whole
	            // counts from the *_procs keys for the virtual processors. For example
	            // desired_proc_units '0.5' with desired_procs '1' gives 0.5 units over 1 virtual
	            // processor.
	            procs.setPropValue_max(new Float ((String) hashTable.get("max_proc_units")));
	            procs.setPropValue_min(new Float ((String) hashTable.get("min_proc_units")));
	            procs.setPropValue_desired(new Float ((String) hashTable.get("desired_proc_units")));
	            procs.setPropValue_dedicated(new Boolean (false));
	            // Only 'cap' is capped; any other sharing mode text is treated as uncapped and
	            // must come with a numeric uncap_weight.
	            if(((String) hashTable.get("sharing_mode")).equalsIgnoreCase("cap"))
	                procs.setPropValue_sharing_mode(new String (    Processors.SHARING_MODE_CAP));
	            else {
	                procs.setPropValue_sharing_mode(new String (Processors.SHARING_MODE_UNCAP));
	                procs.setPropValue_weight(new Integer((String) hashTable.get("uncap_weight")));
	            }
	            SystemUtilities.addTrace("procPool="+(this.system.getChild_ProcessorPool().getPropValue_count()));
	            VirtualProcessors vProcs = new VirtualProcessors(this.m_dataStore);
	            vProcs.setPropValue_desired(new Integer((String) hashTable.get("desired_procs")));
	            vProcs.setPropValue_max(new Integer((String) hashTable.get("max_procs")));
	            vProcs.setPropValue_min(new Integer((String) hashTable.get("min_procs")));
	            chainedPayload.setChild_VirtualProcessors(vProcs);
	        }
	        chainedPayload.setChild_Processors(procs);

            // max_virtual_slots must be present. A missing key throws here, and through the outer
            // catch the profile then gets no memory and no HEA record.
            chainedPayload.setPropValue_total_virtual_slots(new Integer (hashTable.get("max_virtual_slots").toString()));
            Memory mem = new Memory(this.m_dataStore);
            // Memory values have their own handler, so a bad memory figure still lets the Memory
            // child and the HEA record be set.
            try {
	            mem.setPropValue_max(new Integer((String) hashTable.get("max_mem")));
	            mem.setPropValue_min(new Integer((String) hashTable.get("min_mem")));
	            mem.setPropValue_desired(new Integer((String) hashTable.get("desired_mem")));
                mem.setPropValue_size_metric(Memory.SIZE_METRIC_MB);
            }
            catch (Exception ex) {
            	displayErrorMessage(ex, m_out , this);
    			SystemUtilities.addTrace("****** setPartitionProfileValues first catch exception ");
                SystemUtilities.addTrace("RTTE |message:"+ex.getMessage()+"cause:"+ex.getCause()+ex.getClass());
			SystemUtilities.printExptnStack(ex,m_dataStore);
            }
            SystemUtilities.addTrace("MEMPool from system="+this.system.getChild_MemoryPool().getPropValue_size());

            SystemUtilities.addTrace("before setChild_Memory for:"+chainedPayload.getPropValue_name());
            chainedPayload.setChild_Memory(mem);
            SystemUtilities.addTrace("after setChild_Memory for:"+chainedPayload.getPropValue_name());

            SystemUtilities.addTrace("695726: Processor sharing mode set in the procs variable: "+procs.getPropValue_sharing_mode());

			// HEA data
			String heaStr = (String)hashTable.get("lhea_logical_ports");
			SystemUtilities.addTrace("Prof HEA: heaStr=" + heaStr);
			String cap = (String)hashTable.get("lhea_capabilities");
			SystemUtilities.addTrace("Prof HEA: cap=" + cap);

			// Only profiles with real logical port text are recorded. processHEALogPorts builds
			// their HEA objects after getHEA, when the physical ports exist.
			if ( (heaStr != null) &&
			          !("unavailable".equalsIgnoreCase(heaStr)) &&
			          !("null".equalsIgnoreCase(heaStr)) &&
			          !("none".equalsIgnoreCase(heaStr)))
			{
					//put profile specific port info in profile specific table
					hshBeanProfilesAndHsh.put(chainedPayload, hashTable);
			}
		}
		catch (Exception e)
		{
			displayErrorMessage(e, m_out , this);
			SystemUtilities.addTrace("****** setPartitionProfileValues second catch exception ");
            SystemUtilities.addTrace("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass());
			String[] lArgs=new String[2];
			lArgs[0]="CSDML_FILE_MKSYSPLAN_SU_SETPARTITIONPROFVALUES";
			lArgs[1]="CSDML_FILE_MKSYSPLAN_SYSUTIL";
            SystemUtilities.printExptnStack(e,lArgs,"CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED",m_dataStore);
		}
		SystemUtilities.popTrace();
		return chainedPayload;
    }




       /**
        * Reads all I/O buses as one string from the bean vector's toString, splits it at each ']',
        * and takes backplane_phys_loc from each bus through findValue. Each real location becomes
        * a backplane keyed by itself with no slot, through putBkPlanes, so backplanes without PCI
        * slots still appear. Locations already used as keys are left as they are.
        */
       private void setBusData() throws PIHscClientException
       {
                try
                {
                        SystemUtilities.pushTrace();

                                String busses=m_IOClient.getIOBusDataBeans().toString();
                                SystemUtilities.addTrace("Buss="+busses);
                                StringTokenizer st=new StringTokenizer(busses,"]");
                                while( st.hasMoreTokens())
                                {
                                    String buss=st.nextToken();
                                    String backplane=null;

                                    backplane=findValue(buss.replace('[',' ').trim(),"backplane_phys_loc",false);
                                    SystemUtilities.addTrace("BackPlane Physical Locatin ="+backplane);
                                    if (backplane!=null && !"null".equalsIgnoreCase(backplane)) putBkPlanes(backplane,backplane,null,null);
                                }
			SystemUtilities.popTrace();

		}
    catch (PIHscClientException ex)
		{
			displayErrorMessage(ex, m_out , this);
			SystemUtilities.addTrace("catching and throwin PIHscClientException");
			throw ex;
		}
    catch (Exception e)
		{
			displayErrorMessage(e, m_out , this);
			SystemUtilities.addTrace("****** initializeclients catch exception ");
            SystemUtilities.addTrace("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass());
			SystemUtilities.printExptnStack(e,m_dataStore);
		}
    }

	/**
	 * This class allows collection of devices and device information.  This can then be used to create
	 * the plan file
	 *
	 */
	/**
	 * Set Slot Values from the DB - this creates all required 
	 * objects and then attaches them to the system
	 * 
	 * @throws PIHscClientException
	 */
	private void setSlotValuesDB() throws PIHscClientException 
	{
		// Reads every I/O slot bean and turns each one with a DRC name into a PCISlot stored in
		// hshPhysicalIO under its DRC index. Each slot gets a card child chosen by getDeviceType
		// and is filed under its backplane. Missing slot data, null or empty, is an error, and any
		// failure here is rethrown so getDataStore stops.
		try 
		{
			SystemUtilities.pushTrace();
			Vector vIOSlots = m_IOClient.getIOSlotDataBeans();
			SystemUtilities.addTrace("IOSlots length:" + (vIOSlots == null ? "null" : String.valueOf(vIOSlots.size())) + " vIOslots are: " + vIOSlots);
	        
	        if(vIOSlots == null) 
	        {
	        	SystemUtilities.addTrace("654250 Throwing Exception because vIOSlots=" + vIOSlots);
	            String tokens[] = {"Setting Slot Values"};
	            throw new PIHscClientException("8016", "PIHscCmdLineBundle", "COMMAND_LINE_INTERNAL_ERROR", tokens, null);
	        }
	        if(vIOSlots.size() < 1) 
	        {
	        	SystemUtilities.addTrace("654250 Throwing Exception because vIOSlots.size() = " + vIOSlots.size() + " < 1");
	        	String tokens[] = {"Setting Slot Values"};
	            throw new PIHscClientException("8016", "PIHscCmdLineBundle", "COMMAND_LINE_INTERNAL_ERROR", tokens, null);
	        }
			String s = null;
			for (int i = 0; i < vIOSlots.size(); i++) 
			{
				PIIOSlotDataBean slotDB = (PIIOSlotDataBean)vIOSlots.get(i);
	            // The bean is rendered as comma-joined 'key=value' text, with brackets and double
	            // quotes blanked so findValue sees plain pairs. feature_codes is read with the
	            // delimiter flag because its value holds commas.
	            s = slotDB.toString(PIIOSlotDataBean.getExtendedKeys(), true, ",");
	            String drcName = slotDB.getDrcName();
	            SystemUtilities.addTrace("drcName=" + drcName);
	            String currSlot = s.replace('[', ' ').trim();
	            currSlot = currSlot.replace('"', ' ').trim();
	            SystemUtilities.addTrace("currSlot:" + currSlot);
	            String slotdesc = findValue(currSlot,"description", false);  //only filling in ifnormation not from the cid 
	            SystemUtilities.addTrace("slotDesc NOT from class info - from slot description ="+ slotdesc); 
	        	String busNumber = findValue(currSlot,"bus_id", false);
	        	SystemUtilities.addTrace("busID=" + busNumber );
	        	String drcIndex = findValue(currSlot, "drc_index", false);
	        	SystemUtilities.addTrace("drc_index="+drcIndex);
	        	String dvcClass = findValue(currSlot, "pci_class", false);
	        	SystemUtilities.addTrace("dvcClass=" + dvcClass);
	        	String featureCodes = findValue(currSlot, "feature_codes", true);
	        	SystemUtilities.addTrace("featureCodes=" + featureCodes);
	        	String serialNumber = findValue(currSlot, "vpd_serial_num", false);
	        	SystemUtilities.addTrace("serialNumber=" + serialNumber);
	        	String altFeatureCode = findValue(currSlot, "vpd_type", false);
	        	SystemUtilities.addTrace("altFeatureCode="+altFeatureCode);
	        	String deviceID = findValue(currSlot, "pci_device_id", false);
	        	SystemUtilities.addTrace("deviceID="+deviceID);
	        	String vendorID = findValue(currSlot, "pci_vendor_id", false);
	        	SystemUtilities.addTrace("vendorID="+vendorID);
	        	String subsDeviceID = findValue(currSlot, "pci_subs_device_id", false);
	        	SystemUtilities.addTrace("subsDeviceID="+subsDeviceID);
	        	String subsVendorID = findValue(currSlot, "pci_subs_vendor_id", false);
	        	SystemUtilities.addTrace("subsVendorID="+subsVendorID);
	        	String revisionID = findValue(currSlot, "pci_revision_id", false);
	        	SystemUtilities.addTrace("revisionID="+revisionID);
	           	        	
	            // Slots without a DRC name are only traced; they get no slot bean, so no profile
	            // can reference them.
	            if (drcName == null) 
	            {
	                SystemUtilities.addTrace("drcName is null");
	                
	            } else 
	            {
	                // For the DRC name 'UAAAA.BBB.CCCCCCC-P1-C4', drcSlot is 'P1', the text
	                // between the first and last '-'. The backplane key is 'UAAAA.BBB.CCCCCCC-P1',
	                // everything before the last '-'. setPCISlotValues takes 'C4' as the slot
	                // number.
	                String drcSlot = drcName.substring(drcName.indexOf('-')+1,
	                		drcName.lastIndexOf('-') );	//C2
	            	
	            	// This will get U11.4-P3 from U11.4-P3-C2-T1
	            	String  bkplane_unique_id =  drcName.substring(0,drcName.lastIndexOf('-'));
	            	 SystemUtilities.addTrace("drcName"+drcName);

	            	//set device type based on type of device 
	 	            int devicetype =  getDeviceType(slotdesc,dvcClass);
	            	
	            	SystemUtilities.addTrace("deviceClass=" + dvcClass + ";featureCOdes=" + featureCodes + ";serialNumber=" + serialNumber 
	            			+ ";bus#=" + busNumber + ";drcName#=" + drcName + ";slotDesc=" + slotdesc + ";dt=" + devicetype);
	            	
	            	// SET the slot  information here 
	            	PCISlot pciSlot = new PCISlot(m_dataStore);
	            	pciSlot = (PCISlot) setPCISlotValues(pciSlot,drcIndex,drcName,busNumber,slotdesc);
	            	// Every slot with a DRC name is registered, empty and placeholder ones
	            	// included, so profiles can still reference it.
	            	hshPhysicalIO.put(drcIndex ,pciSlot);
	            	
	            	// Empty slots get no card. A slot whose class, vendor, subsystem vendor and
	            	// subsystem device ids are all 'FFFF' is treated as a placeholder and also
	            	// gets no card. The remaining cases choose the card bean from the device type;
	            	// anything not Ethernet, fibre channel or SCSI becomes a generic PCICard.
	            	if (devicetype == SLOT_EMPTY ) // no card in it slot empty
	            	{
	            		SystemUtilities.addTrace("Slot empty");
	            	}
	            	else if ( subsDeviceID.equalsIgnoreCase("FFFF") &&  dvcClass.equalsIgnoreCase("FFFF") &&
	            	     vendorID.equalsIgnoreCase("FFFF") && subsVendorID.equals("FFFF") )
	            	{
	            		SystemUtilities.addTrace("Slot is place holder");
	            	}
	            	else if (devicetype == PCI_ETHERNET) // it is ethernet 
	            	{	    	            		
	            		SystemUtilities.addTrace("*************PCIETHERNET and PCIYN");
	            		PCILAN pci =  (PCILAN) setCardValues(new PCILAN(m_dataStore),dvcClass, featureCodes, serialNumber, slotdesc, altFeatureCode, deviceID,
	            				vendorID,subsDeviceID,subsVendorID,revisionID);
		            	pciSlot.setChild_PCICard(pci);
	            		hshPhysicalDevice.put(drcIndex , pci);   
		            	
	            	}
	            	 else if (devicetype == FIBRE_CHANNEL_CONTROLLER) // it is fibre channel 
	            	{
	            		SystemUtilities.addTrace("***********FIBRE CHANNEL");
	            		FibreChannel fc = (FibreChannel) setCardValues(new FibreChannel(m_dataStore),dvcClass, featureCodes, serialNumber, slotdesc, altFeatureCode, deviceID,
	            				vendorID, subsDeviceID, subsVendorID, revisionID);
	            		pciSlot.setChild_PCICard(fc);
            			hshPhysicalDevice.put(drcIndex,fc);        
            		
	            	}
	            	 else if (devicetype ==  SCSI) // its is scsi 
	            	{
	            		SystemUtilities.addTrace("*************SCSI ");
	            		PCISCSI scsi = (PCISCSI) setCardValues(new PCISCSI(m_dataStore),dvcClass, featureCodes, serialNumber, slotdesc, altFeatureCode, deviceID,
	            			vendorID, subsDeviceID, subsVendorID, revisionID);
	            		
		            	pciSlot.setChild_PCICard(scsi);
	            		hshPhysicalDevice.put(drcIndex, scsi);            	
	            	}
	            	 else 
	            	{
	            		SystemUtilities.addTrace("*************PCI ");	
	            		PCICard PCI = (PCICard) setCardValues( new PCICard(m_dataStore),dvcClass,featureCodes, serialNumber, slotdesc, altFeatureCode, deviceID,
	            				vendorID, subsDeviceID, subsVendorID, revisionID);
		            	pciSlot.setChild_PCICard(PCI);
		            	hshPhysicalDevice.put(drcIndex, PCI);            	
		             }
	            	// Take backplanes and set into backplane chunk
	            	putBkPlanes(bkplane_unique_id ,drcName,currSlot,pciSlot);
	            }
			} 
			
		} catch (PIHscClientException pie) 
		{
			displayErrorMessage(pie,m_out,this);
			SystemUtilities.addTrace("catching and throwin PIHscClientException");
	        SystemUtilities.printExptnStack(pie, new String[] {"CSDML_FILE_MKSYSPLAN_SU_SETSLOTVALUES", 
				"CSDML_FILE_MKSYSPLAN_SYSUTIL"}, "CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED", m_dataStore);
	        throw pie;
		} 
		catch (Exception e) 
		{
			displayErrorMessage(e,m_out,this);
	    	SystemUtilities.addTrace("****** setSlotValues catch exception ");
	    	SystemUtilities.addTrace("RTTE |" + "message:" + e.getMessage() + "cause:" + e.getCause() + e.getClass());
	    	SystemUtilities.printExptnStack(e, new String[] {"CSDML_FILE_MKSYSPLAN_SU_SETSLOTVALUES", 
				"CSDML_FILE_MKSYSPLAN_SYSUTIL"}, "CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED", m_dataStore);

	        // Exceptions other than PIHscClientException become a generic MSG_BAD_CREATE exception
	        // after tracing; the branch above rethrows the original client exception.
	        throw new PIHscClientException(
	                "8016", "PIHscCmdLineBundle",       
	                "MSG_BAD_CREATE", null, null );
		}
		SystemUtilities.popTrace();
	}  
	/**
	 * Put the Bkplanes at the System or Expansion level - if not there yet.
	 * @param bp unique id of the backplane (location code without the slot part)
	 * @param dl drc name of the slot
	 * @param s slot data
	 * @param psd slot to add to the backplane, may be null
	 * @throws PIHscClientException
	 */

	private void putBkPlanes(String bp, String dl, String s, Slot psd) throws PIHscClientException 
	{
	    // Worked case for bp 'UAAAA.BBB.CCCCCCC-P1' and dl 'UAAAA.BBB.CCCCCCC-P1-C4'. A new
	    // Backplane named 'P1' is stored under bp, and the unit key is 'UAAAA.BBB.CCCCCCC', the
	    // text of dl before its first '-'. A new unit is named by that key and gets feature code
	    // 'AAAA' and serial 'CCCCCCC'. Its machine type and model come from s_mcTypeModel.
	    // isSystemUnit chooses between SystemUnit and ExpansionUnit.
	    try 
	    {
	    	SystemUtilities.pushTrace();
	    	Backplane backPlanes;  // this is the backplane we want to use and put to Unit
	    	SystemUtilities.addTrace("bpUniqueID=" + bp);
	    	SystemUtilities.addTrace("Units keySet1:" + hshSystemUnits.keySet().toString());  
	    	SystemUtilities.addTrace("bkplanes1:" + hshBkPlane.keySet().toString());
	    	// An existing backplane only gains the slot; it is already attached to its unit, so
	    	// the unit code below runs only for new backplanes.
	    	if ( hshBkPlane.containsKey(bp))
           	{
	    		backPlanes = (Backplane)hshBkPlane.get(bp);
	    		if (psd != null) 
	    		{
	    			backPlanes.addChild_Slot(psd);	
	    		}
	    	}
           	else
           	{
           		// not found - create a new backplane
           		backPlanes = new Backplane(m_dataStore);
           		String BPDesc = bp.substring(bp.indexOf('-') +1); //P4				
           		
           		backPlanes.addPropValue_description(BPDesc);
           		backPlanes.setPropValue_name(BPDesc.trim());
           		
	    		if (psd != null) 
	    		{
	    			backPlanes.addChild_Slot(psd);	    			
	    		}
	    		hshBkPlane.put(bp, backPlanes);
	    		
				String mcTM = dl.substring(0, dl.indexOf('-'));
				SystemUtilities.addTrace("mcName=" + mcTM);
		    	// A unit is created once per location prefix; later backplanes with the same
		    	// prefix are attached to it through hshSystemUnits.
		    	if ( hshSystemUnits.containsKey(mcTM))
		    	{
		    		((Unit)hshSystemUnits.get(mcTM)).addChild_Backplane(backPlanes);
		    	}
		    	else
		    	{
		    		// mcTM must contain '.' after index 1, and s_mcTypeModel must contain '-'.
		    		// Otherwise a substring call throws, the error is reported, and the new
		    		// backplane stays registered but attached to no unit.
		    		String featureCode = mcTM.substring(1,mcTM.indexOf('.'));
		    		String featureCodes = s_mcTypeModel.substring(0, s_mcTypeModel.indexOf('-'));
		    		SystemUtilities.addTrace("mcType=" + featureCodes);
		    		String mcModel = s_mcTypeModel.substring(s_mcTypeModel.indexOf('-')+1);
		    		SystemUtilities.addTrace("mcModel=" + mcModel);
		    		String SUName = mcTM.substring(mcTM.lastIndexOf('.')+1);
		    		SystemUtilities.addTrace("suName=" + SUName);
		    		String SUSN = mcTM.substring(mcTM.lastIndexOf('.')+1);
		    		
		    		SystemUtilities.addTrace("**********Units keySet:" + hshSystemUnits.keySet().toString());

		    		// isSystemUnit matches the prefix against arrSysUnits; a prefix too short for
		    		// its checks makes it return false, so that unit becomes an expansion unit.
		    		if (isSystemUnit(mcTM))
		    		{
		 				SystemUnit su = new SystemUnit(m_dataStore);
		 				su.addPropValue_description(mcTM);
		 				su.setPropValue_deviceClass(SystemUnitDeviceClass); //deviceClass="2"
		 				su.setPropValue_exists(new String(SystemUnit.EXISTS_OWN));
		 				su.setPropValue_machine_type(new String(featureCodes));
		 				su.setPropValue_model(new String(mcModel));
		 				su.setPropValue_name(new String(mcTM));
		 				su.setPropValue_serialNumber(new String(SUSN));
		 				su.addPropValue_featureCode(new String(featureCode));
		 				SystemUtilities.addTrace("SysUnitExists=" + SysUnitExists);
		 				SysUnitExists = true;
		 				su.addChild_Backplane(backPlanes);
		 				system.addChild_SystemUnit(su);
		 				hshSystemUnits.put(mcTM, su);
		 				SystemUtilities.addTrace("**********Units keySet2:" + hshSystemUnits.keySet().toString());
		 			}
		    		else // Expansion Unit
		    		{
		 				ExpansionUnit eu = new ExpansionUnit(m_dataStore);
		 				// For 'UAAAA.BBB.CCCCCCC-P1-C4', euType is 'AAAA', from index 1 to the
		 				// first '.'. euModel is 'BBB', from after that '.' to the next '.' found
		 				// at or after index 6.
		 				String euType = dl.substring(1,dl.indexOf("."));
		 				String euModel = dl.substring(dl.indexOf(".")+1,dl.indexOf(".",6));
		 			                                                                                  
		 				eu.addPropValue_description(mcTM);
		 				eu.setPropValue_deviceClass(ExpansionUnitDeviceClass); //deviceClass="1"
		 				SystemUtilities.addTrace("euMcType=" + euType + ";euMcModel=" + euModel);
		 				eu.setPropValue_exists(new String(SystemUnit.EXISTS_OWN));
		 				// Some ExpansionUnits have hardcoded machine type/model so we do not use fc 
		 				//This is the case for all 7311, 7031, 7314 and 7040 expansion units
		 				
		 				if (euType.equalsIgnoreCase("7311") || euType.equalsIgnoreCase("7031") ||
		 				    euType.equalsIgnoreCase("7314") || euType.equalsIgnoreCase("7040")	){
		 					SystemUtilities.addTrace("7314 or 7031 or 7311 or 7040 euMcType=" + euType + ";euMcModel=" + euModel);	
		 					eu.setPropValue_machine_type(new String (euType));
		 					eu.setPropValue_model(new String (euModel));
		 				}
		 				else {
		 					SystemUtilities.addTrace("Not a 7311 or 7031 or 7314 or 7040");
		 					eu.addPropValue_featureCode(new String(featureCode));
		 				}	
		 				eu.setPropValue_name(new String(mcTM));
		 				eu.setPropValue_serialNumber(new String(SUSN));
		 				eu.addChild_Backplane(backPlanes);
		 				system.addChild_ExpansionUnit(eu);
		 				hshSystemUnits.put(mcTM, eu);
		 				SystemUtilities.addTrace("Units keySet3:" + hshSystemUnits.keySet().toString());
		 			}
		    	}
       
           	}
	    }	    
	    catch (Exception e) 
	    {
	        displayErrorMessage(e,m_out,this);
	    	SystemUtilities.addTrace("****** putBkPlanes catch exception ");
	    	SystemUtilities.addTrace("RTTE |" + "message:" + e.getMessage() + "cause:" + e.getCause() + e.getClass());
	    	SystemUtilities.printExptnStack(e, new String[] {"CSDML_FILE_MKSYSPLAN_SU_BACKPLANE",
	        		"CSDML_FILE_MKSYSPLAN_SYSUTIL"}, "CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED", m_dataStore);
	    }
	    SystemUtilities.popTrace();
   }
	
	
	/**
	 * Set the device type based on the type of device - return an int 
	 * @param desc description of the device
	 * @param deviceClass PCI class of the device
	 * @return 10 (SCSI), 11 (fibre channel), 2 (ethernet), 5 (PCI), 100 (slot empty) or 41 (I/O device)
	 * @throws PIHscClientException
	 */
	public int getDeviceType(String desc, String deviceClass) throws PIHscClientException
	{		
		// Decides the card type from the PCI class text first, then from words in the description
		// when the class does not decide. '0100', '0104', anything starting '01', or three
		// characters starting '1' give SCSI. '0C04' or 'C04' gives fibre channel. '0604', '604',
		// anything starting '02', or three characters starting '2' give Ethernet. So '0107' gives
		// SCSI, '0280' Ethernet, and '0300' falls through.
		try 
		{
			SystemUtilities.pushTrace();
			SystemUtilities.addParamTrace("desc", desc);
			SystemUtilities.addParamTrace("deviceClass", deviceClass);
			if (deviceClass != null) 
			{
	            if (deviceClass.equalsIgnoreCase("0104") || 
	                deviceClass.equalsIgnoreCase("104") ||
	                deviceClass.equalsIgnoreCase("0100") || 
	                deviceClass.equalsIgnoreCase("100")) 
	            {
	            	SystemUtilities.addTrace("setting PCISCSI for 0104 or 0100 dvcClass");
	            	SystemUtilities.popTrace("returning 10 (SCSI)");
	            	return SCSI;
	            }
	            else if ( (deviceClass.startsWith("01")) || 
	            		((deviceClass.length() == 3) && (deviceClass.startsWith("1"))) )
	            {
	            	SystemUtilities.addTrace("setting PCISCSI for starting with 01");
	            	SystemUtilities.popTrace("returning 10 (SCSI)");
	            	return SCSI;
	            }

	            else if (deviceClass.toUpperCase().equalsIgnoreCase("0C04") 
	            		||  deviceClass.toUpperCase().equalsIgnoreCase("C04") ) 
	            {
	            	SystemUtilities.addTrace("seeting PCIFibreChannel for 0C04 class");
	            	SystemUtilities.popTrace("returning 11 (FIBRE_CHANNEL_CONTROLLER)");            	
	            	return FIBRE_CHANNEL_CONTROLLER;
	            }
	             	
	            // This should be a PCILAN device since it was not FIBRE or SCSI
	            else if (deviceClass.toUpperCase().equalsIgnoreCase("0604") 
	            		|| deviceClass.toUpperCase().equalsIgnoreCase("604"))
	            {        	
	                SystemUtilities.addTrace("setting PCILAN for 0604 class");
	                SystemUtilities.popTrace("returning 2 (PCI_ETHERNET)");
	                return PCI_ETHERNET;
	
	            } 
	            else if ( (deviceClass.startsWith("02")) || 
	            		((deviceClass.length() == 3) && (deviceClass.startsWith("2"))) ) 
	            {
	            	SystemUtilities.addTrace("Setting PCILCAN for 02");
	            	SystemUtilities.popTrace("returning 2 (PCI_ETHERNET)");
	            	return PCI_ETHERNET;
	            }
	        }
			
	        // The device class did not decide it - grab the device type from the description
			if ( (desc == null) || (desc.trim().equalsIgnoreCase(""))||(desc.trim().equalsIgnoreCase("unknown"))) 
			{
	    		// No usable description - treat the slot as empty
	    		SystemUtilities.addTrace("device description=" + desc);
	    		SystemUtilities.popTrace("returning 100 (SLOT_EMPTY)");
	         	return SLOT_EMPTY;
	    	}    	
			// Description words are searched as case-sensitive substrings in this order: 'Ether',
			// then 'SCSI', 'Storage', 'SES', 'SAS', then 'Fibre', 'PCI' and 'Empty'. The first hit
			// wins, so 'PCI Ethernet Adapter' gives Ethernet rather than PCI, and lower-case
			// 'ethernet' matches nothing. A description with no hit gives DEVICE_IO.
			String findPCI = "PCI";
			String disk = "Disk";
			String Ethernet = "Ether";
			String empty = "Empty";
			String storage = "Storage";
			String scsiController = "SCSI";
			String ses = "SES";
			String sas = "SAS";
			String fibreChannel = "Fibre";
			Pattern pciRegex = Pattern.compile(findPCI);
			Pattern ethernetRegex = Pattern.compile(Ethernet);
		    Pattern diskRegex = Pattern.compile(disk);
		    Pattern emptyRegex = Pattern.compile(empty);

		    Pattern storageRegex = Pattern.compile(storage);
			Pattern scsiMatch = Pattern.compile(scsiController);	
			Pattern sesMatch = Pattern.compile(ses);	
			Pattern sasMatch = Pattern.compile(sas);	
			Pattern fibreMatch =  Pattern.compile(fibreChannel);
			Matcher found = pciRegex.matcher(desc);
			Matcher foundEthernet = ethernetRegex.matcher(desc);
			Matcher foundDisk = diskRegex.matcher(desc);
			Matcher foundEmpty = emptyRegex.matcher(desc);

			Matcher foundStorage = storageRegex.matcher(desc);
			Matcher foundScsiController = scsiMatch.matcher(desc);			
			Matcher foundSes = sesMatch.matcher(desc);		
			Matcher foundSas = sasMatch.matcher(desc);		
			Matcher foundFibre = fibreMatch.matcher(desc);
			SystemUtilities.addTrace("searching: " + desc);
			if (foundEthernet.find()) 
			{ 
				SystemUtilities.popTrace("returning 2 (PCI_ETHERNET)");
				return PCI_ETHERNET; 
			}

			else if (foundScsiController.find()) 
			{ 
				SystemUtilities.popTrace("returning 10 (SCSI)");
				return SCSI; 
			}
			else if (foundStorage.find()) 
			{ 
				SystemUtilities.popTrace("returning 10 (SCSI)");
				return SCSI; 
			}
			else if (foundSes.find()) 
			{ 
				SystemUtilities.popTrace("returning 10 (SCSI)");
				return SCSI; 
			}
			else if (foundSas.find()) 
			{ 
				SystemUtilities.popTrace("returning 10 (SCSI)");
				return SCSI; 
			}
			else if (foundFibre.find()) 
			{ 
				SystemUtilities.popTrace("returning 11 (FIBRE_CHANNEL_CONTROLLER)");
				return FIBRE_CHANNEL_CONTROLLER; 
			}
			else if (found.find())
			{
				SystemUtilities.popTrace("returning 5 (PCI)");
				return PCI; 
			}
			else if (foundEmpty.find())
			{
				SystemUtilities.popTrace("returning 100 (SLOT_EMPTY)");
				return SLOT_EMPTY; 
			}
			else
			{
				SystemUtilities.popTrace("returning 41 (DEVICE_IO)");
				return DEVICE_IO;  // anything else is treated as a generic I/O device
			}
			
		}  catch (Exception fe) 
	   	{
	   		displayErrorMessage(fe,m_out,this);
	        SystemUtilities.addTrace("****** getDeviceType catch exception ");
	        SystemUtilities.addTrace("RTTE |" + "message:" + fe.getMessage() + "cause:" + fe.getCause() + fe.getClass());
	        SystemUtilities.printExptnStack(fe, m_dataStore);
	        SystemUtilities.popTrace("returning 41 (DEVICE_IO)");
	        return DEVICE_IO;  // on failure fall back to a generic I/O device
	    }	
	}

	/**
	 * Copies the slot's PCI identity into a card bean and marks it as owned. Feature codes are
	 * deduplicated, with '0' entries dropped, before each one is added. The VPD type is also added
	 * as a feature code unless already listed, and it always becomes the CCIN. Null values are
	 * skipped, and a description of 'unknown' is not copied.
	 */
	public Card setCardValues(Card card, String deviceClass,
			String featureCodes, String serialNumber, String description,
			String altFeatureCode, String deviceId, String vendorId,
			String subsystemDeviceId, String subsystemVendorId,
			String revisionId) throws PIHscClientException {
		try {
			SystemUtilities.pushTrace();
			
			
			if (deviceClass != null) {
				card.setPropValue_deviceClass(new String(deviceClass));
			}
			
			// The null, 'null' and 'none' checks keep placeholder text out of the feature code
			// list.
			if (featureCodes != null && !featureCodes.equals(null)
					&& !featureCodes.trim().equalsIgnoreCase("null") &&!featureCodes.equalsIgnoreCase("none")) {
				featureCodes = removeDuplicateFeatureCodes(featureCodes);
				SystemUtilities.addTrace("**************featureCoes="+ featureCodes+";");

				StringTokenizer st = new StringTokenizer(featureCodes, ",");
				SystemUtilities.addTrace("****number of tokens="+ st.countTokens());

				while (st.hasMoreTokens()) {
					String token = st.nextToken();
					card.addPropValue_featureCode(new String(token));
				}
			}

			if (altFeatureCode != null && !altFeatureCode.equals(null)
					&& !altFeatureCode.trim().equalsIgnoreCase("null")) {
				SystemUtilities
						.addTrace("************altfteatureCdoe"
								+ altFeatureCode);
				// featureCodes here is the deduplicated list when the codes were usable, and the
				// loop only tests membership, ignoring case. For codes '5737,5776' and VPD type
				// '5776', no extra code is added, but the CCIN is still set to '5776'.
				StringTokenizer st = new StringTokenizer(featureCodes, ",");
				SystemUtilities.addTrace("****number of tokens="
						+ st.countTokens());

				boolean altCodeAlreadyInFCs = false;
				while (st.hasMoreTokens()) {
					String token = st.nextToken();
					if (token.equalsIgnoreCase(altFeatureCode)) {
						altCodeAlreadyInFCs = true;
					}
				}

				if (!altCodeAlreadyInFCs) {
					card.addPropValue_featureCode(new String(altFeatureCode));
				}

				card.setPropValue_ccin(altFeatureCode);
			}

			if (serialNumber != null) {
				card.setPropValue_serialNumber(new String(serialNumber));
			}

			if (description != null
					&& !description.equalsIgnoreCase("unknown")) {
				card.addPropValue_description(description);
			}

			if (deviceId != null) {
				card.setPropValue_device_id(deviceId);
			}

			if (vendorId != null) {
				card.setPropValue_vendor_id(vendorId);
			}

			if (subsystemDeviceId != null) {
				card.setPropValue_subsystem_device_id(subsystemDeviceId);
			}

			if (subsystemVendorId != null) {
				card.setPropValue_subsystem_vendor_id(subsystemVendorId);
			}

			if (revisionId != null) {
				card.setPropValue_revision_id(revisionId);
			}

			card.setPropValue_exists(new String(PCICard.EXISTS_OWN));
		} catch (Exception e) {
			displayErrorMessage(e, m_out, this);
			SystemUtilities.addTrace("****** setCardValues catch exception ");
			SystemUtilities.addTrace("RTTE |message:" + e.getMessage()
					+ "cause:" + e.getCause() + e.getClass());
			SystemUtilities.printExptnStack(e, new String[] {
					"CSDML_FILE_MKSYSPLAN_SU_SETCARDVALUES",
					"CSDML_FILE_MKSYSPLAN_SYSUTIL" },
					"CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED",
					m_dataStore);

		}

		SystemUtilities.popTrace();
		return card;

	}

	/**
	 * Fills a slot from its DRC data: the trimmed DRC index, the DRC name, the bus number parsed
	 * as an integer, and the slot number after the last '-'. 'UAAAA.BBB.CCCCCCC-P1-C4' gives 'C4'.
	 * A missing or non-numeric bus id throws, is reported, and leaves the later fields unset.
	 */
	private Slot setPCISlotValues(Slot slot, String drcIndex, String drcName,
			String busNumber, String description) throws PIHscClientException {
		try {
			SystemUtilities.pushTrace();

			slot.setPropValue_drc_index(new String(drcIndex.trim()));
			slot.setPropValue_drc_name(new String(drcName));
			slot.setPropValue_busNumber(new Integer(busNumber));
			slot.setPropValue_number(new String(drcName.substring(drcName
					.lastIndexOf('-') + 1)));
			slot.addPropValue_description(description);

		} catch (Exception e) {
			displayErrorMessage(e, m_out, this);
			SystemUtilities
					.addTrace("****** setPCISlotValues catch exception ");
			SystemUtilities.addTrace("RTTE |message:" + e.getMessage()
					+ "cause:" + e.getCause() + e.getClass());
			SystemUtilities.printExptnStack(e, new String[] {
					"CSDML_FILE_MKSYSPLAN_SU_SETPCISLOTVALUES",
					"CSDML_FILE_MKSYSPLAN_SYSUTIL" },
					"CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED",
					m_dataStore);

		}

		SystemUtilities.popTrace();
		return slot;
	}

	/**
	 * Parses io_slots, a comma list of 'drcIndex/name/required' entries. For 'A/x/1,B/y/0', slot A
	 * becomes a required reference and slot B a desired one. A DRC index not in hshPhysicalIO is
	 * skipped, and null or 'none' leaves the profile unchanged. An entry with fewer than three
	 * parts throws and ends the parsing through the catch.
	 */
	private PartitionProfile setReqDesSlots(String slots,
			PartitionProfile partitionProfile) throws PIHscClientException {
		try {

			SystemUtilities.pushTrace();
			SystemUtilities.addTrace("**********slots for reqDes:" + slots);

			if (slots != null) {

				if (slots.equalsIgnoreCase("none")) {
					SystemUtilities.popTrace();
					return partitionProfile;
				}

				StringTokenizer st1 = new StringTokenizer(slots, ",");

				while (st1.hasMoreTokens()) {
					String slotString = st1.nextToken();
					SystemUtilities.addTrace("**********currslot for reqDes:"
							+ slotString);

					// Each entry is drcIndex/drcName/required
					StringTokenizer st2 = new StringTokenizer(slotString, "/");
					String curDrcIndex = st2.nextToken();
					SystemUtilities.addTrace("**********curDrcIndex for reqDes:"
							+ curDrcIndex);
					// The middle field is read only to move past it.
					st2.nextToken();
					String req = st2.nextToken();
					SystemUtilities.addTrace("**********req for reqDes:" + req);

					// Only the text '1' after trimming means required; any other value makes the
					// slot desired.
					boolean required = (req.trim().equalsIgnoreCase("1"));

					if (required) {
						if (hshPhysicalIO.containsKey(curDrcIndex)) {
							partitionProfile
									.addReference_Slot_required((Slot) hshPhysicalIO
											.get(curDrcIndex));
						}
					} else {
						if (hshPhysicalIO.containsKey(curDrcIndex)) {
							partitionProfile
									.addReference_Slot_desired((Slot) hshPhysicalIO
											.get(curDrcIndex));
						}
					}
				}
			}

		} catch (Exception e) {
			displayErrorMessage(e, m_out, this);
			SystemUtilities.addTrace("****** setReqDesSlots catch exception ");
			SystemUtilities.addTrace("RTTE |message:" + e.getMessage()
					+ "cause:" + e.getCause() + e.getClass());
			SystemUtilities.printExptnStack(e, new String[] {
					"CSDML_FILE_MKSYSPLAN_SU_SETSLOTREF",
					"CSDML_FILE_MKSYSPLAN_SYSUTIL" },
					"CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED",
					m_dataStore);

		}
		SystemUtilities.popTrace();
		return partitionProfile;
	}

	/**
	 * Adds every slot in hshPhysicalIO as a required slot of the profile, in HashMap iteration
	 * order.
	 */
	private OS400PartitionProfile setAllRes(
			OS400PartitionProfile partitionProfile) throws PIHscClientException {

		try {

			SystemUtilities.pushTrace();
			Slot slot = null;

			Iterator it = hshPhysicalIO.values().iterator();
			while (it.hasNext()) {
				slot = (Slot) it.next();
				partitionProfile.addReference_Slot_required(slot);

			}
		} catch (Exception e) {
			displayErrorMessage(e, m_out, this);
			SystemUtilities.addTrace("****** setAllRes catch exception ");
			SystemUtilities.addTrace("RTTE |message:" + e.getMessage()
					+ "cause:" + e.getCause() + e.getClass());
			SystemUtilities.printExptnStack(e, m_dataStore);

		}

		SystemUtilities.popTrace();
		return partitionProfile;

	}

	/**
	 * Resolves the tagged I/O of an OS400 profile. Load source and alternate restart device match
	 * a physical slot DRC index first, then a client virtual SCSI slot number. The console matches
	 * a slot, a virtual LAN slot number, or the text 'hmc'; anything else is parked in
	 * LHEAConsoleDrcindex for getHEA. Alternate and operations consoles match only physical slots.
	 * Unmatched values add no reference.
	 */
	private OS400PartitionProfile setTaggedIO(String ldSrcSlot,
			String pcnslSlot, String altCnslSlot, String altRestrt,
			String OpsConsl, OS400PartitionProfile partitionProfile)
			throws PIHscClientException {

		try {
			SystemUtilities.pushTrace();

			SystemUtilities.addParamTrace("ldSrcSlot", ldSrcSlot);
			SystemUtilities.addParamTrace("pcnslSlot", pcnslSlot);

			SystemUtilities.addParamTrace("altCnslSlot", altCnslSlot);
			SystemUtilities.addParamTrace("altRestrt", altRestrt);
			SystemUtilities.addParamTrace("OpsConsl", OpsConsl);

			SystemUtilities
					.addTrace("******************PHYSICALIO KEYSET:"
							+ hshPhysicalIO.keySet().toString());
			SystemUtilities.addTrace("******************PHYSICALIO KEYSET:"
					+ hshPhysicalDevice.keySet().toString());

			SystemUtilities.addTrace("for partition profile "
					+ partitionProfile.getPropValue_name());
			SystemUtilities.addTrace("LoadSrc slot=" + ldSrcSlot);
			SystemUtilities.addTrace("Console slot=" + pcnslSlot);
			SystemUtilities.addTrace("Alt console slot=" + altCnslSlot);
			SystemUtilities.addTrace("Alt restart slot=" + altRestrt);
			SystemUtilities.addTrace("Op console slot=" + OpsConsl);

			if (hshPhysicalIO.containsKey(ldSrcSlot)) {

				SystemUtilities.addTrace("LoadSrc for partition profile "
						+ partitionProfile.getPropValue_name()
						+ " is drcindex for slot=" + ldSrcSlot);
				partitionProfile
						.setReference_Slot_load_source_slot((Slot) hshPhysicalIO
								.get(ldSrcSlot));

			} else if (hshClientScsisByPort.containsKey(ldSrcSlot)) {
				SystemUtilities.addTrace("LoadSrc for partition profile "
						+ partitionProfile.getPropValue_name()
						+ " is vSCSI adapter port=" + ldSrcSlot);
				partitionProfile
						.setReference_VirtualSCSIClient_load_source_adapter((VirtualSCSIClient) hshClientScsisByPort
								.get(ldSrcSlot));
			} else {
				SystemUtilities
						.addTrace("LoadSrc is problem? No load source "
								+ ldSrcSlot
								+ " for partition profile "
								+ partitionProfile.getPropValue_name()
								+ " not found as slot or vSCSI adapter port. Not added as reference "
								+ ldSrcSlot);

			}

			SystemUtilities.addTrace("Partition Console " + pcnslSlot);

			if (hshPhysicalIO.containsKey(pcnslSlot)) {
				SystemUtilities.addTrace("Partition Console is slot drc index ="
						+ pcnslSlot);
				partitionProfile
						.setReference_Slot_console_slot((Slot) hshPhysicalIO
								.get(pcnslSlot));
			} else if (hshVLANPorts.containsKey(pcnslSlot)) {
				SystemUtilities.addTrace("Partition Console is VLAN port ="
						+ pcnslSlot);
				partitionProfile
						.setReference_VirtualLAN_console_slot_VirtualLAN((VirtualLAN) hshVLANPorts
								.get(pcnslSlot));

			} else if (pcnslSlot.equals("hmc")) {
				// 'hmc' adds no reference; it only keeps the value out of the LHEA parking map.
				SystemUtilities
						.addTrace("Partition Console " + pcnslSlot + " is hmc!");

			} else {
				SystemUtilities
						.addTrace("Partition Console COULD BE HEA logicalPort: saving "
								+ pcnslSlot + " to see if is LHEA drcindex.");
				// Stored under the value exactly as given; getHEA looks the map up with
				// upper-cased DRC indexes.
				LHEAConsoleDrcindex
						.put(pcnslSlot, partitionProfile);

			}

			// If the alt restart and alt console slots are known, add them to
			// the profile

			if (hshPhysicalIO.containsKey(altRestrt)) {

				// add altRestrt slot to profile
				SystemUtilities.addTrace("Alt restart dev for partition profile "
						+ partitionProfile.getPropValue_name()
						+ " is drcindex for slot=" + altRestrt);
				partitionProfile
						.setReference_Slot_alt_restart_device_slot((Slot) hshPhysicalIO
								.get(altRestrt));

			} else if (hshClientScsisByPort.containsKey(altRestrt)) {

				SystemUtilities.addTrace("Alt restart dev for partition profile "
						+ partitionProfile.getPropValue_name()
						+ " is vSCSI adapter port=" + altRestrt);

				partitionProfile
						.setReference_VirtualSCSIClient_alt_restart_device_adapter((VirtualSCSIClient) hshClientScsisByPort
								.get(altRestrt));
			} else {
				SystemUtilities.addTrace("Alt restart dev is problem? No restart dev for "
						+ altRestrt
						+ " for partition profile "
						+ partitionProfile.getPropValue_name()
						+ " not found as slot or vSCSI adapter port. Not added as reference "
						+ ldSrcSlot);

			}

			if (hshPhysicalIO.containsKey(altCnslSlot)) {

				// add altCnslSlot slot to profile
				partitionProfile.setReference_Slot_alt_console_slot((Slot) hshPhysicalIO
						.get(altCnslSlot));
				SystemUtilities.addTrace("Alt console for partition profile "
						+ partitionProfile.getPropValue_name()
						+ " is drcindex for slot=" + altCnslSlot);
			}

			if (hshPhysicalIO.containsKey(OpsConsl)) {

				// add OpsConsl slot to profile
				partitionProfile.setReference_Slot_op_console_slot((Slot) hshPhysicalIO
						.get(OpsConsl));
				SystemUtilities.addTrace("op console for partition profile "
						+ partitionProfile.getPropValue_name()
						+ " is drcindex for slot=" + OpsConsl);
			}

		} catch (Exception e) {
			displayErrorMessage(e, m_out, this);
			SystemUtilities.addTrace("****** setTaggedIO catch exception ");
			SystemUtilities.addTrace("RTTE |message:" + e.getMessage()
					+ "cause:" + e.getCause() + e.getClass());
			SystemUtilities.printExptnStack(e, new String[] {
					"CSDML_FILE_MKSYSPLAN_SU_SETTAGGEDIO",
					"CSDML_FILE_MKSYSPLAN_SYSUTIL" },
					"CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED",
					m_dataStore);

		}
		SystemUtilities.popTrace();
		return partitionProfile;

	}

	/**
	 * Finds a key's value in comma-joined 'key=value' text. A match preceded by '_' is skipped, so
	 * key 'id' is not read from 'bus_id'. Without the delimiter flag the value ends at the next
	 * ','. With it the value runs to the last ',' before the next '=', keeping inner commas:
	 * 'feature_codes=1,2,bus_id=3' yields '1,2'. Null input or a missing key returns null.
	 */
	private String findValue(String values, String key, boolean containsDelimiter)
			throws PIHscClientException {
		String value = null;

		try {

			SystemUtilities.pushTrace();
			int keyIndex;
			int keyEnd;
			int nextVlaueLastindex;

			SystemUtilities.addParamTrace("values", values);
			SystemUtilities.addParamTrace("key", key);
			SystemUtilities.addParamTrace("containsDelimiter", containsDelimiter + "");

			if (values == null || values == "null") {

				SystemUtilities.popTrace("returning null");
				return null;
			}

			int lengh = values.length();
			SystemUtilities.addTrace("Values=" + values + ";key=" + key
					+ "lengh=" + lengh);
			keyIndex = values.indexOf(key);

			// Skip matches that are only the tail of a longer key such as x_key
			while (keyIndex > 0 && keyIndex < lengh
					&& values.substring(keyIndex - 1, keyIndex).equalsIgnoreCase("_")) {
				SystemUtilities.addTrace("keyIndex=" + keyIndex);
				keyIndex = values.indexOf(key, keyIndex + 1);
			}

			SystemUtilities.addTrace("keyIndex=" + keyIndex);

			if (keyIndex < 0 || keyIndex > lengh) {

				SystemUtilities.popTrace("returning null");
				return null;
			}

			keyIndex = keyIndex + key.length() + 1;

			SystemUtilities.addTrace("key=" + key);
			SystemUtilities.addTrace("keyIndex=" + keyIndex);
			SystemUtilities.addTrace("values:" + values.substring(keyIndex));

			if (keyIndex >= 0) {

				// Get the end of the value
				if (containsDelimiter) {
					// The value may hold commas, so it ends at the last comma
					// before the next key=
					nextVlaueLastindex = values.indexOf("=", keyIndex);
					SystemUtilities.addTrace("nextVlaueLastindex="
							+ nextVlaueLastindex);
					if (nextVlaueLastindex < 0) {
						keyEnd = values.length();
					} else {
						keyEnd = values.lastIndexOf(",", nextVlaueLastindex);
					}
					SystemUtilities.addTrace("keyEnd=" + keyEnd);
					value = values.substring(keyIndex, keyEnd).trim();
				} else {
					keyEnd = values.indexOf(",", keyIndex);
					SystemUtilities.addTrace("keyIndex=" + keyIndex
							+ ";keyEnd=" + keyEnd);
					if (keyEnd < 0) {
						keyEnd = values.length();
					}

					SystemUtilities.addTrace("keyEnd=" + keyEnd);
					value = values.substring(keyIndex, keyEnd);
				}

				SystemUtilities.addTrace("value=" + value);

			}

		} catch (Exception e) {
			displayErrorMessage(e, m_out, this);
			SystemUtilities.addTrace("****** initializeclients catch exception ");
			SystemUtilities.addTrace("RTTE |message:" + e.getMessage()
					+ "cause:" + e.getCause() + e.getClass());
			SystemUtilities.printExptnStack(e, m_dataStore);

		}

		SystemUtilities.popTrace("returning " + value);

		return value;

	}

	/**
	 * Adds one empty ExpansionUnit to the given system and returns that same system.
	 */
	private com.ibm.p2v.viewer.csdmlbeans.system.System addEU(
			com.ibm.p2v.viewer.csdmlbeans.system.System system)
			throws PIHscClientException {

		SystemUtilities.pushTrace();

		try {

			ExpansionUnit euObj = new ExpansionUnit(m_dataStore);

			system.addChild_ExpansionUnit(euObj);

		} catch (Exception e) {
			displayErrorMessage(e, m_out, this);
			SystemUtilities.addTrace("****** initializeclients catch exception ");
			SystemUtilities.addTrace("RTTE |message:" + e.getMessage()
					+ "cause:" + e.getCause() + e.getClass());
			SystemUtilities.printExptnStack(e, m_dataStore);

		}

		SystemUtilities.popTrace();
		return system;
	}

	/**
	 * Adds the audit information to the CSDML
	 */
	public void addAudit() throws PIHscClientException {
		// Records a SystemConfiguration in the DataStore with the application name, the base
		// version from PISystemPlanUtils, the description and the driver level. Failures are
		// reported but do not stop plan creation.
		SystemUtilities.pushTrace();
		try {
			SystemConfiguration systemConfiguration = new SystemConfiguration(
					m_dataStore);
			systemConfiguration.setApplicationName("HMC");
			systemConfiguration.setApplicationVersion(PISystemPlanUtils
					.getHMCBaseVersion());
			systemConfiguration
					.setApplicationDescription("MKSYSPLAN");
			systemConfiguration.setApplicationLevel(PISystemPlanUtils
					.extractHMCDriverLevel());

			SystemUtilities.addTrace("Name: HMC");
			SystemUtilities.addTrace("Version: "
					+ PISystemPlanUtils.getHMCBaseVersion());
			SystemUtilities.addTrace("Description: MKSYSPLAN");
			SystemUtilities.addTrace("Level: "
					+ PISystemPlanUtils.extractHMCDriverLevel());
		} catch (Exception e) {
			displayErrorMessage(e, m_out, this);
			SystemUtilities.addTrace("****** addAudit catch exception ");
			SystemUtilities.addTrace("RTTE |message:" + e.getMessage()
					+ "cause:" + e.getCause() + e.getClass());
			SystemUtilities.printExptnStack(e, new String[] {
					"CSDML_FILE_MKSYSPLAN_SU_ADDAUDIT",
					"CSDML_FILE_MKSYSPLAN_SYSUTIL" },
					"CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED",
					m_dataStore);

		}

		SystemUtilities.popTrace();

	}

	/**
	 * Writes a zip archive at sysplanFile holding one deflated entry named after the CSDML file,
	 * copied in 1 KB chunks. Errors are only traced, so the caller receives no signal that the
	 * archive was not written.
	 */
	public static void putCSDMLFile(File CSDMLFile, String sysplanFile) {

		byte[] buf = new byte[1024];

		try {
			SystemUtilities.pushTrace();
			SystemUtilities.addParamTrace("sysplanFile", sysplanFile);

			ZipOutputStream zpf = new ZipOutputStream(new FileOutputStream(
					sysplanFile));
			zpf.setMethod(ZipOutputStream.DEFLATED);
			FileInputStream fpf = new FileInputStream(CSDMLFile);

			ZipEntry readZE = new ZipEntry(CSDMLFile.getName());
			zpf.putNextEntry(readZE);

			int len;

			while ((len = fpf.read(buf)) > 0) {

				zpf.write(buf, 0, len);

			}

			zpf.closeEntry();
			zpf.finish();
			fpf.close();
			zpf.close();

		} catch (Exception e) {

			SystemUtilities.addTrace("****** putCSDMLFile catch exception ");
			SystemUtilities.addTrace("RTTE |message:" + e.getMessage()
					+ "cause:" + e.getCause() + e.getClass());

		}

		SystemUtilities.popTrace();

	}

	/**
	 * Extracts every entry whose name ends in '.csdml', in any case, into the current directory
	 * under the entry's last path component. It returns the File for the last one written. With
	 * write set, that file is then copied byte by byte to standard output. It returns null when
	 * nothing matched or on any non-IO error; IOExceptions during extraction are traced and it
	 * continues.
	 */
	public static File getCSDMLFile(String sysplanFile, boolean write)
			throws Exception {

		try {

			SystemUtilities.pushTrace();
			SystemUtilities.addParamTrace("sysplanFile", sysplanFile);
			SystemUtilities.addParamTrace("writeToScreen", write + "");

			ZipEntry zrf;
			File CSDMLFile = null;
			FileInputStream fin = null;
			FileOutputStream fout = null;

			ZipInputStream zin = new ZipInputStream(new FileInputStream(
					sysplanFile));

			boolean uncompressedCSDMLFound = false;

			zrf = zin.getNextEntry();

			try {

				while (zrf != null && !uncompressedCSDMLFound) {

					String zipEntry = zrf.getName();

					if (zipEntry.toUpperCase().endsWith(".CSDML")) {

						// Only the file name is used so an entry cannot point
						// outside the working directory
						CSDMLFile = new File(new File(zipEntry).getName());
						fout = new FileOutputStream(CSDMLFile);

						zrf.getSize();
						zrf.getTime();

						int x = zin.read();
						while (x >= 0) {
							fout.write(x);

							x = zin.read();

						}

						zin.closeEntry();

					}

					zrf = zin.getNextEntry();

				}

			} catch (IOException e) {
				SystemUtilities.addTrace("IOException: " + e.getMessage());

			}

			if (write) {

				fin = new FileInputStream(CSDMLFile);
				int x = fin.read();
				while (x >= 0) {

					System.out.write(x);
					x = fin.read();

				}

			}

			SystemUtilities.popTrace();
			return CSDMLFile;

		} catch (Exception e) {

			SystemUtilities.addTrace("****** getCSDMLFile catch exception ");
			SystemUtilities.addTrace("RTTE |message:" + e.getMessage()
					+ "cause:" + e.getCause() + e.getClass());
			SystemUtilities.popTrace("returning null");

			return null;

		}

	}

	/**
	 * Opens a sysplan file, and looks to see if a csdml file with a '.csdml'
	 * extension is present. If so, it returns an input stream over its
	 * contents. If not, it throws a PIHscClientException.
	 *@param p_ouFile file name
	 *@return InputStream, or null on an unexpected error
	 *@throws IOException
	 *@throws PIHscClientException
	 *@throws Exception
	 */
	public static InputStream getCSDMLInputStream(String p_ouFile)
		throws PIHscClientException, IOException, Exception
	{
		// Returns the bytes of the first '.csdml' entry, in any case, as an in-memory stream,
		// reading the zip one byte at a time. A missing archive becomes
		// CSDML_FILE_ERROR_ZIPFILE_NOTFOUND, an archive without such an entry becomes
		// CSDML_FILE_ERROR_ZIPPED_CSDMLFILE_NOTFOUND, and any other failure returns null.
		SystemUtilities.pushTrace();
		SystemUtilities.addParamTrace("sysplanFile", p_ouFile);
		ZipInputStream zin = null;
		Object onezipentry = null;
		long pos = 0;
		long len = 0;
		Object eachZipentry = null;
		ByteArrayOutputStream baos = null;
		FileInputStream fin = null;
		InputStream in = null;
		try
		{
			zin = new ZipInputStream(new FileInputStream(p_ouFile));
			ZipEntry zipentry = zin.getNextEntry();

			while (zipentry != null)
			{
				String fileName = zipentry.getName();

				if (fileName != null
					&& fileName.toUpperCase().endsWith(".CSDML"))
				{
					// create an output stream
					baos = new ByteArrayOutputStream();

					// read the uncompressed data into the stream
					int c = zin.read();
					while (c >= 0)
					{
						baos.write(c);
						c = zin.read();
					}

					SystemUtilities.popTrace();
					return new ByteArrayInputStream(baos
						.toByteArray());
				}
				zipentry = zin.getNextEntry();
			}

			// A match returns from inside the loop, so reaching this point means no entry matched
			// and baos is still null.
			if (baos != null)
			{
				SystemUtilities.addTrace("buffer != null");
				SystemUtilities.popTrace();
				return new ByteArrayInputStream(baos.toByteArray());
			}
			else
			{
				SystemUtilities.addTrace("throwing new exception");
				throw new PIHscClientException(
					"8016",
					"PIHscCmdLineBundle",
					"CSDML_FILE_ERROR_ZIPPED_CSDMLFILE_NOTFOUND",
					new String[] { p_ouFile },
					null);
			}

		}
		catch(PIHscClientException e)
		{
			SystemUtilities.addTrace("re-throwing exception: "+e.getMessage());
			throw e; //we re-throw our type of exceptions
		}
		catch (FileNotFoundException f)
		{
			SystemUtilities.addTrace("caught FileNotFoundException: "+f.getMessage());
			SystemUtilities.addTrace("throwing new exception");
			throw new PIHscClientException(
				"8016",
				"PIHscCmdLineBundle",
				"CSDML_FILE_ERROR_ZIPFILE_NOTFOUND",
				new String[] { p_ouFile },
				null);
		}
		catch (Exception e)
		{
			SystemUtilities.addTrace(
				"****** getCSDMLInputStream catch exception ");
			SystemUtilities.addTrace(
				"RTTE |message:"
					+ e.getMessage()
					+ "cause:"
					+ e.getCause()
					+ e.getClass());
			SystemUtilities.popTrace("returning null");
			return null;
		}

	}

	/**
	 * Creates a zipped csdml file with the '.csdml' extension if a plan file.
	 *@param is input stream
	 *@param p_ouFile file name
	 */
	public static void putCSDMLFileAsStream(
		InputStream is,
		String p_ouFile)
	{
		// Zips the stream as one entry named from the output path: the text after the last '/' up
		// to the first '.' after it, plus '.csdml'. So 'plans/p1.sysplan' gives 'p1.csdml'.
		// Characters are decoded with the platform default charset and written as UTF-8. A path
		// with no '.' after the last '/' makes substring throw, and like any error here it is only
		// traced.
		try
		{
			SystemUtilities.pushTrace();
			SystemUtilities.addParamTrace("sysplanFile", p_ouFile);
			
			ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(p_ouFile));
			zos.setMethod(ZipOutputStream.DEFLATED);
			OutputStreamWriter writer = new OutputStreamWriter(zos,"UTF-8");
			InputStreamReader reader = new InputStreamReader(is);
			String plan = p_ouFile.substring(
				p_ouFile.lastIndexOf('/') + 1,
				p_ouFile.indexOf('.', p_ouFile.lastIndexOf('/') + 1));
			//just for create csdml file
			String csdmlFile = plan + ".csdml";
			//create a new zip entry
			ZipEntry entry = new ZipEntry(csdmlFile);
			zos.putNextEntry(entry);

			char[] buffer = new char[4096];

			int num = reader.read(buffer);
			SystemUtilities.addTrace("len=" + num);
			while (num >= 0)
			{
				writer.write(buffer, 0, num);
				num = reader.read(buffer);
			}
			writer.close();
			zos.closeEntry();
			zos.finish();
			is.close();
			zos.close();
		}
		catch (Exception e)
		{
			SystemUtilities.addTrace(
				"****** putCSDMLFileAsStream catch exception ");
			SystemUtilities.addTrace(
				"RTTE |message:"
					+ e.getMessage()
					+ "cause:"
					+ e.getCause()
					+ e.getClass());

		}
		SystemUtilities.popTrace();
	}

	/**
	 * this method takes a reader input stream and creates a zipped file of it.
	 *@param reader Reader input stream
	 *@param p_ouFile file name
	 */
	public static void putCSDMLFileAsStream(
		CSDMLReader reader,
		String p_ouFile)
	{

		// Same entry naming and zipping as the stream overload, reading characters from a
		// CSDMLReader. The writer is flushed before closeEntry so its buffered characters land
		// inside the entry, and it is closed only after finish.
		try
		{
			SystemUtilities.pushTrace();
			SystemUtilities.addParamTrace("sysplanFile", p_ouFile);

			ZipOutputStream zos =	new ZipOutputStream(new FileOutputStream(p_ouFile));

			zos.setMethod(ZipOutputStream.DEFLATED);
			String plan = p_ouFile.substring(
				p_ouFile.lastIndexOf('/') + 1,
				p_ouFile.indexOf('.', p_ouFile.lastIndexOf('/') + 1));
			//just for create csdml file
			String csdmlFile = plan + ".csdml";

			OutputStreamWriter writer = new OutputStreamWriter(zos, "utf-8");

			//create a new zip entry
			ZipEntry entry = new ZipEntry(csdmlFile);
			zos.putNextEntry(entry);

			char[] buffer = new char[4096];
			
			int num = reader.read(buffer);
			SystemUtilities.addTrace("Tracing buffer");
			SystemUtilities.addTrace("len" + num);
			while (num >= 0)
			{
				writer.write(buffer, 0, num);
				num = reader.read(buffer);
			}
			writer.flush();
			zos.closeEntry();
			zos.finish();
			writer.close();
			reader.close();
			zos.close();
		}

		catch (Exception e)
		{
			SystemUtilities.addTrace(
				"****** putCSDMLFileAsStream catch exception ");
			SystemUtilities.addTrace(
				"RTTE |message:"
					+ e.getMessage()
					+ "cause:"
					+ e.getCause()
					+ e.getClass());
		}
		SystemUtilities.popTrace();
	}

	/**
	 * Method setVirtualSCSIs.
	 * Parses the partition's virtual SCSI adapter list, adds the adapters to
	 * the profile and links client and server adapters to each other.
	 *@param pprof Partition Profile Object
	 *@param myPartOld Hashtable
	 *@param mypartin Partition Object
	 *@return PartitionProfile
	 *@throws PIHscClientException
	 */
	private PartitionProfile setVirtualSCSIs(
		PartitionProfile pprof,
		Hashtable myPartOld,
		Partition mypartin)
		throws PIHscClientException
	{
		// Parses virtual_scsi_adapters, a comma list of '/'-separated entries starting with slot,
		// client or server, and remote partition id. With remote partition 'any' or five fields,
		// remote slot and required follow. With six fields one field is skipped first; with seven,
		// two. For example '4/client/1/x/2/1' is a required client in slot 4 whose server is
		// partition 1, slot 2. Each adapter is added and paired through the shared maps.
		try
		{

			SystemUtilities.pushTrace();

			String scsis = (String) myPartOld.get("virtual_scsi_adapters");
			SystemUtilities.addTrace("scsis:" + scsis);
			SystemUtilities.addTrace("partin ID:" + mypartin.getPropValue_id());
			VirtualSCSIServer sServer = null;
			VirtualSCSIClient cClient = null;
			// Cleared on each call so setTaggedIO, which runs right after this for OS400 profiles,
			// resolves client slot numbers against the adapters parsed here.
			hshClientScsisByPort.clear();
			String keyThisSlot = "";
			String keyRemoteSlot = "";

			if (scsis != null && scsis.trim().compareTo("none") != 0)
			{

				StringTokenizer stscsis = new StringTokenizer(scsis, ",");

				while (stscsis.hasMoreTokens())
				{
					// Each entry has its own handler, so a malformed entry is reported and the
					// remaining entries are still parsed.
					try
					{
						String oneScsi = stscsis.nextToken();
						SystemUtilities.addTrace("this SCSI" + oneScsi);
						StringTokenizer stoneScsi = new StringTokenizer(oneScsi, "/");
						SystemUtilities.addTrace("countTokens ="+ stoneScsi.countTokens());
						int i = stoneScsi.countTokens();
						String slot = stoneScsi.nextToken().trim();
						String partnID = mypartin.getPropValue_id().toString();
						String clientServer = stoneScsi.nextToken();
						String remoteSlot_id;

						boolean required = false;
						int remote = 0;
						String remote_part_id = stoneScsi.nextToken();

						String remoteslot;

						if (remote_part_id.equalsIgnoreCase("any"))
						{

							remoteslot = stoneScsi.nextToken();
							required = stoneScsi.nextToken().equalsIgnoreCase("1");
						}
						else if(i<6)
						{
							remoteslot = stoneScsi.nextToken();
							required = stoneScsi.nextToken().equalsIgnoreCase("1");
						}
						else
						{
							// The skipped field sits between the remote partition id and the
							// remote slot; with seven fields one more is skipped after it.
							stoneScsi.nextToken();
							SystemUtilities.addTrace("countTokens="+ stoneScsi.countTokens());
							if (i > 6)
							{
								stoneScsi.nextToken();
							}
							remoteslot = stoneScsi.nextToken();
							required = stoneScsi.nextToken().equalsIgnoreCase("1");

						}

						// Keys join the partition id and slot with a slash. For example,
						// partition 3, slot 4 gives "3/4".
						keyThisSlot = partnID + SLASH + slot;
						String keyThisSlotNSlotID = slot;
						remoteslot = remoteslot.trim();
						remote_part_id = remote_part_id.trim();
						keyRemoteSlot = remote_part_id + SLASH + remoteslot;

						SystemUtilities.addTrace(
							"keyTHisSlot="
								+ keyThisSlot
								+ "clientServer="
								+ clientServer
								+ ";keyRemoteSlot="
								+ keyRemoteSlot);

						SystemUtilities.addTrace("hshServer SCSIS:" + hshServerScsis.toString());
						SystemUtilities.addTrace("hshClient Scsis:" + hshClientScsis.toString());
						SystemUtilities.addTrace("hshClient keys:"+ hshClientScsis.keySet().toString());
						SystemUtilities.addTrace("hshServer keys:"+ hshServerScsis.keySet().toString());

						if (clientServer != null)
						{
							// A server is added to the profile whether or not its client is known
							// yet; only the map it is stored in depends on that.
							if (clientServer.trim().equalsIgnoreCase("server"))
							{
								sServer = new VirtualSCSIServer(m_dataStore);
								sServer.setPropValue_slot(new Integer(slot));
								sServer.setPropValue_required(
									new Boolean(required));

								// Pair keys are "thisKey-remoteKey" from the server's side. A
								// client stores itself as "remoteKey-thisKey", so both adapters of
								// one pair produce the same string. For example, a server on 1/2
								// for client 3/4 and a client on 3/4 for server 1/2 both give
								// "1/2-3/4". Whichever side is seen first is parked in a map until
								// the other side arrives.
								String newKeyScsi =
									keyThisSlot + "-" + keyRemoteSlot;
								SystemUtilities.addTrace(
									"Looking for this:" + newKeyScsi);

								// A server whose remote partition and slot are both "any" gives
								// the key "any/any". It links every parked client whose server
								// part, the text before the first '-', equals this server's key.
								if (keyRemoteSlot.equalsIgnoreCase("any/any"))
								{
									SystemUtilities.addTrace(
										"InsideANYANYLoop");
									Iterator clientScsiKeySet =
										hshClientScsis.keySet().iterator();
									String temp="";
									while (clientScsiKeySet.hasNext())
									{
										temp = (String) clientScsiKeySet.next();
										SystemUtilities.addTrace(
											"Temp="
												+ temp
												+ ";serverpartnID+slot="
												+ temp.substring(
													0,
													temp.indexOf(
														'-')));
										String tempServerPartnIDSlot =
											temp.substring(
												0,
												temp.indexOf('-'));
										if(tempServerPartnIDSlot.equalsIgnoreCase(keyThisSlot))
										{
											cClient = (VirtualSCSIClient) hshClientScsis.get(temp); SystemUtilities.addTrace("thruHshBef:"+ cClient.toString());
											cClient.setReference_VirtualSCSIServer_connection(sServer);
											SystemUtilities.addTrace("thruHshAft:"+ cClient.toString());
											SystemUtilities.addTrace("added client for anyany");
										}
									}
									// The any/any server is stored under "thisKey-any/any". A
									// client seen later finds it through the lookup on its remote
									// key plus "-any/any".
									hshServerScsis.put(keyThisSlot+"-"+keyRemoteSlot, sServer);
								}
								else
									if (hshClientScsis.containsKey(keyThisSlot + "-" + keyRemoteSlot))
									{
										cClient = (VirtualSCSIClient) hshClientScsis.get(keyThisSlot + "-" + keyRemoteSlot);
										sServer.setReference_VirtualSCSIClient_connection(cClient);
										SystemUtilities.addTrace("thruHshBef:"+ cClient.toString());
										cClient.setReference_VirtualSCSIServer_connection(sServer);
										SystemUtilities.addTrace("thruHshAFt:"+ cClient.toString());
										SystemUtilities.addTrace("HshClients from server=");

									}			
									else
									{
										// No matching client yet, so the server is stored under
										// its own 'partition/slot' key, which a later client finds
										// as its remote key.
										hshServerScsis.put(keyThisSlot, sServer);
										SystemUtilities.addTrace("HshServer from server:");

									}
								pprof.addChild_VirtualSCSI(sServer);
							}
							if (clientServer.trim().equalsIgnoreCase("client"))
							{
								cClient = new VirtualSCSIClient(m_dataStore);
								cClient.setPropValue_slot(new Integer(slot));
								cClient.setPropValue_required(new Boolean(required));

								// A client looks first for an any/any server on its remote key,
								// then for a server stored under the remote key. Otherwise it
								// parks itself under 'remoteKey-thisKey' and under its slot
								// number.
								if (hshServerScsis.containsKey(keyRemoteSlot+"-"+"any"+SLASH+"any"))
								{
									cClient.setReference_VirtualSCSIServer_connection((VirtualSCSIServer) hshServerScsis.get(keyRemoteSlot+"-"+"any"+SLASH+"any"));
									SystemUtilities.addTrace("HshServers from client=" + hshServerScsis.toString());
								}
								else if(hshServerScsis.containsKey(keyRemoteSlot))
								{
									sServer = (VirtualSCSIServer)hshServerScsis.get(keyRemoteSlot);
									cClient.setReference_VirtualSCSIServer_connection(sServer);
									sServer.setReference_VirtualSCSIClient_connection(cClient);
									SystemUtilities.addTrace("HshServers from client=" + hshServerScsis.toString());
								}
								else
								{
									// Parked clients stay in hshClientScsis even after a later
									// server links them; setVirtual_Validity checks that each one
									// has a server reference.
									hshClientScsis.put(keyRemoteSlot+"-"+keyThisSlot,cClient);
									SystemUtilities.addTrace("HshClients from Client: this slot:"+keyThisSlotNSlotID);
									hshClientScsisByPort.put(keyThisSlotNSlotID,cClient);
								}

								pprof.addChild_VirtualSCSI(cClient);

								SystemUtilities.addTrace("after adding client scsi");
							}
						}
					}
					catch(Exception se)
					{
						displayErrorMessage(se,m_out,this);
						SystemUtilities.addTrace("****** setVirtualScsis first catch exception ");
						SystemUtilities.addTrace("RTTE |message:"+ se.getMessage()+ "cause:"+ se.getCause()+ se.getClass());
						SystemUtilities.printExptnStack(se, m_dataStore);
					}

				}

			}

		}

		catch (Exception ex)
		{
			displayErrorMessage(ex,m_out,this);
			SystemUtilities.addTrace("****** setvirtualSCSIs second catch exception ");
			SystemUtilities.addTrace("RTTE |message:"+ ex.getMessage()+ "cause:"+ ex.getCause()+ ex.getClass());

			SystemUtilities.printExptnStack(
				ex,
				new String[] {
					"CSDML_FILE_MKSYSPLAN_SU_VIRTUALSCSI",
					"CSDML_FILE_MKSYSPLAN_SYSUTIL" },
				"CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED",
				m_dataStore);
		}
		SystemUtilities.popTrace();
		return pprof;
	}

	/**
	 * Method setVirtualSerials.
	 * Parses the partition's virtual serial adapter list, adds the adapters to
	 * the profile and links client and server adapters to each other.
	 *@param pprof Partition Profile Object
	 *@param myPartOld Hashtable
	 *@param mypartin Partition Object
	 *@return PartitionProfile
	 *@throws PIHscClientException
	 */
	private PartitionProfile setVirtualSerials(
		PartitionProfile pprof,
		Hashtable myPartOld,
		Partition mypartin)
		throws PIHscClientException
	{

		// Parses virtual_serial_adapters like the SCSI list, with a supported-device field after
		// client or server. After the remote partition id, 'any' gives remote slot and required.
		// Otherwise six fields give remote slot and required, seven skip one field first, and
		// eight skip two. For example '0/server/1/2/3/1' is a required server in slot 0 for
		// partition 2, slot 3. A missing key or 'none' adds nothing.
		try
		{
			SystemUtilities.pushTrace();
			if (myPartOld.containsKey("virtual_serial_adapters"))
			{
				String serials =(String) myPartOld.get("virtual_serial_adapters");
				SystemUtilities.addTrace("serials:" + serials);
				SystemUtilities.addTrace("partin ID:" + mypartin.getPropValue_id());
				VirtualSerialServer sServer = null;
				VirtualSerialClient cClient = null;

				if (serials != null && serials.trim().compareTo("none") != 0)
				{

					StringTokenizer stserials = new StringTokenizer(serials, ",");

					while (stserials.hasMoreTokens())
					{
						try
						{
							String oneSerial = stserials.nextToken();
							SystemUtilities.addTrace("this serial" + oneSerial);
							StringTokenizer stoneSerial = new StringTokenizer(oneSerial, "/");
							int i = stoneSerial.countTokens();
							SystemUtilities.addTrace("countTokens ="+ stoneSerial.countTokens());
							String slot = stoneSerial.nextToken().trim();
							String partnID = mypartin.getPropValue_id().toString();
							String clientServer = stoneSerial.nextToken();
							String supportedDevice = stoneSerial.nextToken();
							String remoteSlot_id;

							int remote = 0;
							String remote_part_id = stoneSerial.nextToken();
							String remoteslot = "";
							boolean required = false;

							if (remote_part_id.trim().equalsIgnoreCase("any"))
							{
								remoteslot = stoneSerial.nextToken();
								required = stoneSerial.nextToken().equalsIgnoreCase("1");
							}
							else
							{
								Object temp1 = stoneSerial.nextToken();
								int ic = i;
								if (ic > 7)
								{
									stoneSerial.nextToken();
								}
								if (ic < 7)
								{
									remoteslot = temp1.toString();
								}
								else
								{
									Object temp3 = stoneSerial.nextToken();
									remoteslot = temp3.toString();
								}
								Object temp4 = stoneSerial.nextToken();
								required = temp4.toString().equalsIgnoreCase("1");

							}

							SystemUtilities.addTrace(
								"slot="
									+ slot
									+ ";"
									+ "partnID="
									+ partnID
									+ ";"
									+ "clientServer="
									+ clientServer
									+ ";"
									+ "req="
									+ required
									+ ";"
									+ "rmtPartnID="
									+ remote_part_id
									+ ";"
									+ "rmtSlotID="
									+ remoteslot);

							// Keys join partition and slot with a slash, as the SCSI keys do.
							// For example, partition 2, slot 10 gives "2/10".
							String keyThisSlot = partnID + SLASH + slot;
							String keyRemoteSlot = remote_part_id.trim() + SLASH + remoteslot.trim();
							SystemUtilities.addTrace("keyTHisSlot="+ keyThisSlot+ "clientServer="+ clientServer+ ";keyRemoteSlot="+ keyRemoteSlot);

							SystemUtilities.addTrace("hshServer Serials:"+ hshServerSerials.toString());
							SystemUtilities.addTrace("hshClient Serials:"+ hshClientSerials.toString());

							if (clientServer != null)
							{
								// Unlike the SCSI path, a server that is not any/any is always
								// stored under its own key, whether or not it just linked a parked
								// client.
								if (clientServer.trim().equalsIgnoreCase("server"))
								{
									sServer = new VirtualSerialServer(m_dataStore);
									sServer.setPropValue_slot(new Integer(slot));
									sServer.setPropValue_required(
										new Boolean(required));

									String newKeyScsi =keyThisSlot + "-" + keyRemoteSlot;
									SystemUtilities.addTrace("Looking for this:" + newKeyScsi);

									if (keyRemoteSlot.equalsIgnoreCase("any/any"))
									{
										SystemUtilities.addTrace("InsideANYANYLoop");
										Iterator clientScsiKeySet =hshClientSerials.keySet().iterator();
										String temp="";
										while (clientScsiKeySet.hasNext())
										{
											temp = (String) clientScsiKeySet.next();

											SystemUtilities.addTrace("Temp="+ temp+ ";serverpartnID+slot="+ temp.substring(0,temp.indexOf('-')));
											String tempServerPartnIDSlot = temp.substring(0,temp.indexOf('-'));
											if(tempServerPartnIDSlot.equalsIgnoreCase(keyThisSlot))
											{
												cClient = (VirtualSerialClient) hshClientSerials.get(temp);
												SystemUtilities.addTrace("thruHshBef:"+ cClient.toString());
												cClient.setReference_VirtualSerialServer_connection(sServer);
												SystemUtilities.addTrace("thruHshAft:"+ cClient.toString());
												SystemUtilities.addTrace("added client for anyany");
											}
										}
										// The any/any serial server is stored under
										// "thisKey-any/any" and added to the profile here. This
										// branch does not reach the put and add calls further
										// down.
										hshServerSerials.put(keyThisSlot+"-"+"any"+SLASH+"any", sServer);
										pprof.addChild_VirtualSerial(sServer);
									}
									else
									

									if (hshClientSerials.containsKey(keyThisSlot + "-" + keyRemoteSlot))
									{
										cClient = (VirtualSerialClient) hshClientSerials.get(keyThisSlot + "-" + keyRemoteSlot);
										sServer.setReference_VirtualSerialClient_connection(cClient);
										SystemUtilities.addTrace("\tthruHshBef:"+ cClient.toString());
										cClient.setReference_VirtualSerialServer_connection(sServer);
										SystemUtilities.addTrace("\tthruHshAFt:"+ cClient.toString());
										SystemUtilities.addTrace("HshClients from server=");
									}

									else
									{
										SystemUtilities.addTrace("HshServer from server:");
									}
									hshServerSerials.put(keyThisSlot, sServer);

									pprof.addChild_VirtualSerial(sServer);
								}
								// A client looks for a server stored under its remote key and
								// otherwise parks itself under 'remoteKey-thisKey' for a later
								// server to find.
								if (clientServer.trim().equalsIgnoreCase("client"))
								{
									cClient = new VirtualSerialClient(m_dataStore);
									cClient.setPropValue_slot(new Integer(slot));
									cClient.setPropValue_required(new Boolean(required));

									if (hshServerSerials.containsKey(keyRemoteSlot+"-"+"any"+SLASH+"any") )
									{

										cClient.setReference_VirtualSerialServer_connection(
											(VirtualSerialServer) hshServerSerials
												.get(
													keyRemoteSlot));
										SystemUtilities.addTrace(
											"HshServers from client="
												+ hshServerSerials.toString());
									}
									else
										if (hshServerSerials
											.containsKey(keyRemoteSlot))
										{

											sServer =(VirtualSerialServer) hshServerSerials.get(keyRemoteSlot);
											cClient
												.setReference_VirtualSerialServer_connection(sServer);
											sServer.setReference_VirtualSerialClient_connection(cClient);

											SystemUtilities.addTrace(
												"HshServers from client="
													+ hshServerSerials
														.toString());
										}
										else
										{
											hshClientSerials.put(keyRemoteSlot+"-"+keyThisSlot,cClient);
											SystemUtilities.addTrace("HshClients from Client:");
										}
									pprof.addChild_VirtualSerial(cClient);
								}
								SystemUtilities.addTrace("hshClient keys:"+ hshClientSerials.keySet().toString());
								SystemUtilities.addTrace("hshServer keys:"+ hshServerSerials.keySet().toString());

							}
						}
						catch (Exception e)
						{
							displayErrorMessage(e,m_out,this);
							SystemUtilities.addTrace("****** setVirtualSerials first catch exception ");
							SystemUtilities.addTrace("RTTE |message:"+ e.getMessage()+ "cause:"+ e.getCause()+ e.getClass());
							SystemUtilities.printExptnStack(e, m_dataStore);
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			displayErrorMessage(ex,m_out,this);
			SystemUtilities.addTrace("****** setVirtualSerials second catch exception ");
			SystemUtilities.addTrace("RTTE |message:"+ ex.getMessage()+ "cause:"+ ex.getCause()+ ex.getClass());
			SystemUtilities.printExptnStack( ex, new String[] {"CSDML_FILE_MKSYSPLAN_SU_VIRTUALSERIAL","CSDML_FILE_MKSYSPLAN_SYSUTIL" },"CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED",m_dataStore);
		}
		SystemUtilities.popTrace();
		return pprof;
	}

    /**********************************************************************************************
     *
     * File: SysUtil.java
     *
     * Classes: SysUtil
     *
     * Description: This file contains hmc sysUtil class
     *
     **********************************************************************************************/
    private PartitionProfile setVirtualLANs(PartitionProfile profile , Hashtable hshprofs) throws
    PIHscClientException {

        // Parses virtual_eth_adapters into VirtualLAN children. Each adapter reads
        // 'slot/ieee/id/additionalIds/trunk/required'. The additional ids are comma-separated and
        // the whole list is split on commas, so pieces are joined back until an adapter has at
        // least five '/' fields. hshVLANPorts is cleared and refilled by slot number so
        // setTaggedIO can match an OS400 console to a virtual LAN.
        try {
            SystemUtilities.pushTrace();
            //parse the profile's virtual ethernet adapters into virtual LANs
            SystemUtilities.addTrace("hsh at virtualLans:" + hshprofs);
            hshVLANPorts.clear();
            String eths = "";
            if (hshprofs.containsKey("virtual_eth_adapters")) {
                eths = (String) hshprofs.get("virtual_eth_adapters");
                if (null != eths) {
                    SystemUtilities.addTrace(
                            "eths=" + eths + ";NONE=" + "none" + ";");
                    if (eths.trim().compareTo("none") != 0) {
                        String localCurLan = "";
                        // Partition profile has virtual Lans
                        StringTokenizer strtokLan = new StringTokenizer(eths, ",");
                        while (strtokLan.hasMoreTokens()) {
                            localCurLan = strtokLan.nextToken();
                            // For '2/1/5/10,20/1/0' the comma split gives '2/1/5/10' with four
                            // fields and then '20/1/0'; joining restores the adapter with six
                            // fields. If the list runs out first, nextToken throws and the outer
                            // handler ends parsing of the remaining adapters.
                            int iTokens = new StringTokenizer(localCurLan, "/").countTokens();
                            SystemUtilities.addTrace("********curEth =" + localCurLan + "tokens=" + iTokens);
                            // an adapter's additional VLAN ids are comma separated too, so join tokens until all fields are present
                            while (iTokens < 5) {
                                SystemUtilities.addTrace("********curEth =" + localCurLan + "tokens=" + iTokens);
                                localCurLan = localCurLan + "," + strtokLan.nextToken();
                                iTokens = new StringTokenizer(localCurLan, "/").countTokens();
                            }
                            SystemUtilities.addTrace("********curEth =" + localCurLan + "tokens=" + iTokens);
                            SystemUtilities.addTrace("inside while loop");
                            try {
                                VirtualLAN vlan =
                                    new VirtualLAN(m_dataStore);
                                StringTokenizer strtok = new StringTokenizer(localCurLan, "/");
                                int iVlanProps = strtok.countTokens();
                                String strslot = strtok.nextToken().trim();
                                SystemUtilities.addTrace("Slotnumber=" + strslot);
                                if (null != strslot) {
                                    vlan.setPropValue_slot(new Integer(Integer.parseInt(strslot)));
                                }
                                String slotNo = strslot;
                                String strieee = strtok.nextToken().trim();
                                boolean ieee = strieee.equalsIgnoreCase("1") ? true : false;
                                SystemUtilities.addTrace("ieee=" + strieee);
                                if (null != strieee) {
                                    vlan.setPropValue_ieee802_1Q(new Boolean(strieee.equalsIgnoreCase("1")));
                                }
                                String strid = strtok.nextToken().trim();
                                SystemUtilities.addTrace("id=" + strid);
                                vlan.setPropValue_id(new Integer(Integer.parseInt(strid)));
                                String strvlanids = strtok.nextToken().trim();
                                SystemUtilities.addTrace("vlanprops=" + iVlanProps);
                                SystemUtilities.addTrace("vlanid=" + strvlanids);
                                // StringTokenizer skips empty fields, so the raw slash positions
                                // decide whether additional ids exist. For '2/1/5//1/0' the third
                                // and fourth slashes are adjacent, so the token already read is
                                // the trunk value '1' and no ids are added. For '2/1/5/10,20/1/0',
                                // ids 10 and 20 are added and the trunk value is read next.
                                int thirdSlashIndex = localCurLan.indexOf("/", localCurLan.indexOf("/", localCurLan.indexOf("/") + 1) + 1);
                                int fourthSlashIndex = localCurLan.indexOf("/", thirdSlashIndex + 1);
                                SystemUtilities.addTrace("709915 thirdSlashIndex=" + thirdSlashIndex + " fourthSlashIndex=" + fourthSlashIndex);
                                // a non-empty field between the third and fourth slash holds additional VLAN ids
                                if (thirdSlashIndex != (fourthSlashIndex - 1)) {
                                    StringTokenizer strtoklan = new StringTokenizer(strvlanids, ",");
                                    String addvlanids;
                                    while (strtoklan.hasMoreTokens()) {
                                        addvlanids = strtoklan.nextToken();
                                        vlan.addPropValue_additionalids(new Integer(Integer.parseInt(addvlanids)));
                                        SystemUtilities.addTrace("additional id=" + addvlanids);
                                    }
                                    strvlanids = strtok.nextToken().trim();
                                }
                                int n = Integer.parseInt(strvlanids);
                                SystemUtilities.addTrace("trunk=" + strvlanids);
                                // Any trunk value above zero marks the adapter as a trunk;
                                // required is true only for '1'.
                                vlan.setPropValue_trunk(new Boolean(n > 0));
                                String sRequired = strtok.nextToken().trim();
                                SystemUtilities.addTrace("required=" + sRequired);
                                vlan.setPropValue_required(new Boolean(sRequired.equalsIgnoreCase("1")));

                                profile.addChild_VirtualLAN(vlan);
                                SystemUtilities.addTrace("Add vlan to hash with key " + slotNo);
                                // Keyed by the trimmed slot text, which an OS400 console value
                                // must equal to match this adapter.
                                hshVLANPorts.put(slotNo, vlan);
                            } catch (Exception e3) {

                                displayErrorMessage(e3, m_out, this);
                                SystemUtilities.addTrace(
                                        "****** setVirtualLANs, first catch exception ");
                                SystemUtilities.addTrace(
                                        "RTTE |message:" + e3.getMessage() + "cause:" +
                                        e3.getCause() + " class: " + e3.getClass());
                                SystemUtilities.printExptnStack(
                                        e3, m_dataStore);
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            displayErrorMessage(e, m_out, this);
            SystemUtilities.addTrace(
                    "****** setvirtualLans catch exception ");
            SystemUtilities.addTrace(
                    "SysUtil:setVirtualLANs RTTE |message:" + e.getMessage() + "cause:" +
                    e.getCause() + "class:" + e.getClass());
            SystemUtilities.printExptnStack(
                    e, new String[] {"CSDML_FILE_MKSYSPLAN_SU_VIRTUALLAN", "CSDML_FILE_MKSYSPLAN_SYSUTIL"}, "CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED",
                    m_dataStore);
        }

        SystemUtilities.popTrace();
        return profile;
    }

    //Checks if the server is managed system
    private boolean isSystemUnit(String sName) throws
    PIHscClientException {

        // Treats a unit location prefix as a system unit when its characters 1 to 8 contain any
        // arrSysUnits entry, or when the part from the first '.' up to the last '.' does. For
        // 'UAAAA.520.CCCCCCC' the first test sees 'AAAA.520', which contains '.520'. A prefix
        // shorter than nine characters throws in substring; the catch reports it and false is
        // returned.
        try {
            SystemUtilities.pushTrace();
            //Check characters 1 to 8 of the name
            String sStart = sName.substring(1, 9);
            if (containsVal(arrSysUnits, sStart)) {
                SystemUtilities.popTrace("returning true");
                return true;
            }
            //Check the part between the first and the last '.'
            else {
                String MTMS = sName.substring(sName.indexOf('.'), sName.lastIndexOf('.'));
                if (containsVal(arrSysUnits, MTMS)) {
                    SystemUtilities.popTrace("returning true");
                    return true;
                }
            }

        } catch (Exception e) {
            displayErrorMessage(e, m_out, this);
            SystemUtilities.addTrace(
                    "****** isSystemUnits catch exception ");
            SystemUtilities.addTrace(
                    "RTTE |message:" + e.getMessage() + "cause:" +
                    e.getCause() + "class:" + e.getClass());
            SystemUtilities.printExptnStack(e, m_dataStore);
        }
        SystemUtilities.popTrace("returning false");
        return false;
    }

    //Function gives containment information
    private boolean containsVal(String[] args1, String args2) throws
    PIHscClientException {

        // True when args2 contains any array entry as a substring, checking entries in order. For
        // example '.520' contains the entry '.520' and 'X9110Y' contains '9110'. Null inputs
        // throw, are reported, and give false.
        try {
            SystemUtilities.pushTrace();
            // does the value contain any entry of the array?
            for (int i = 0; i < args1.length; i++) {
                if (args2.indexOf(args1[i]) >= 0) {
                    SystemUtilities.popTrace("returning true");
                    return true;
                }
            }
        } catch (Exception e) {
            displayErrorMessage(e, m_out, this);
            SystemUtilities.addTrace(
                    "****** containsVal catch exception ");
            SystemUtilities.addTrace(
                    "RTTE |message:" + e.getMessage() + "cause:" +
                    e.getCause() + "class:" + e.getClass());
            SystemUtilities.printExptnStack(e, m_dataStore);
        }

        SystemUtilities.popTrace("returning false");
        return false;
    }

    /**
     * Validates the complete DataStore, then marks the system's virtual configuration invalid when
     * any parked client virtual SCSI adapter never got a server. A ValidationException becomes
     * CSDML_FILE_MKSYSPLAN_SVD_VALIDATION_FAILED unless the debug option is on, in which case
     * creation continues. Other exceptions are reported and swallowed. The client check runs only
     * when validation passes.
     */
    private void setVirtual_Validity() throws
    PIHscClientException {

        try {
            SystemUtilities.pushTrace();

            SystemUtilities.addTrace("validate datastore ");
            m_dataStore.validate();

            SystemUtilities.addTrace(
                    "hshCLients=" + hshClientScsis.toString());
            // Clients linked to a server through any pairing path have a reference by now, so only
            // clients that no server ever claimed clear the flag.
            for (VirtualSCSIClient vsc : (Collection<VirtualSCSIClient>) hshClientScsis.values()) {
                SystemUtilities.addTrace("vsc=" + vsc.toString());
                if (vsc.getReference_VirtualSCSIServer_connection() == null) {
                    system.setPropValue_valid_virtual(new Boolean(false));
                } else {
                    SystemUtilities.addTrace("virtualSCSIServer=" + vsc.getReference_VirtualSCSIServer_connection());
                }
            }
        } catch (ValidationException ve) {
            // The throw in this block is caught by the inner handler, which throws the same kind
            // of exception, so the outcome is one validation failure when debug is off.
            try {
                displayErrorMessage(ve, m_out, this);
                SystemUtilities.addTrace(
                        "datastore NOT valid by exception " + ve.getMessage());
                SystemUtilities.printExptnStack(ve, m_dataStore);
                String[] args = {"Base Inventory Error"};
                if (!SystemUtilities.isDebugOptOn()) {
                    throw new PIHscClientException("8016", "PIHscCmdLineBundle",
                            "CSDML_FILE_MKSYSPLAN_SVD_VALIDATION_FAILED", args, null);
                }
            } catch (Exception e1) {
                displayErrorMessage(e1, m_out, this);
                SystemUtilities.addTrace(
                        "datastore NOT valid2 by exception " + ve.getMessage());
                String[] args = {"Base Inventory Error"};
                if (!SystemUtilities.isDebugOptOn()) {
                    throw new PIHscClientException("8016", "PIHscCmdLineBundle",
                            "CSDML_FILE_MKSYSPLAN_SVD_VALIDATION_FAILED", args, null);
                }
            }
        } catch (Exception e) {
            displayErrorMessage(e, m_out, this);
            SystemUtilities.addTrace(
                    "second catch exception---");
            SystemUtilities.printExptnStack(
                    e, new String[] {"CSDML_FILE_MKSYSPLAN_SU_SETVIRTUALVALIDITY", "CSDML_FILE_MKSYSPLAN_SYSUTIL"}, "CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED",
                    m_dataStore);
        }
        SystemUtilities.popTrace();
    }

    //Add the system profile to system
    private boolean setSystemProfile() throws
    PIHscClientException {

        // Builds one SystemProfile per system profile name. Its data bean gives two parallel
        // arrays, partition ids and profile names, where index i pairs a partition with the name
        // of its profile. Each pair whose partition is in hshAllPartitions adds a reference to the
        // matching child profile. A partition of unknown type returns at once, so that system
        // profile and later ones are not added. Every path returns false.
        SystemUtilities.popTrace();
        try {

            Vector SysprofsVectors = m_CECClient.getSysProfNames();
            if (SysprofsVectors.size() < 0) {
                SystemUtilities.popTrace("returning false");
                return false;
            }
            //Sys Profile Client
            for (int iCount = 0; iCount < SysprofsVectors.size(); iCount++) {
                SystemUtilities.addTrace(
                        "SystemProfiles =" + (String) SysprofsVectors.get(iCount));

                //Create a System profile for each name.
                SystemProfile systemProfile =
                    new SystemProfile(m_dataStore);

                systemProfile.setPropValue_name(
                        (String) SysprofsVectors.get(iCount));
                m_SysProfClient =
                        m_ObjectFactory.createSysProfClient(m_CECClient,
                                                            (String) SysprofsVectors.get(iCount));

                PISysProfDataBean pisysdB = m_SysProfClient.getSysProfDataBean(PISysProfDataBean.getExtendedKeys());

                SystemUtilities.addTrace(
                        "profiles in sysprof =" + pisysdB.toString());
                String[] partProfs = pisysdB.getPartIDs();

                SystemUtilities.addTrace("partiIDs=" + partProfs + "ids length=" + partProfs.length);

                String[] partProfiles = pisysdB.getProfNames();

                SystemUtilities.addTrace("hshAllPartitions:" + hshAllPartitions.keySet().iterator() + "hshAllPartitions size:" + hshAllPartitions.size());

                SystemUtilities.addTrace("partProfs:" + partProfiles + "partProfs length=" + partProfiles.length);

                for (int i = 0; i < partProfs.length; i++) {

                    // Keys in hshAllPartitions are Integer, so each id string is converted before
                    // lookup; a non-numeric id throws into the generic handler.
                    if (hshAllPartitions.containsKey(new Integer(partProfs[i]))) {

                        Partition partition = (Partition) hshAllPartitions.get(new Integer(partProfs[i]));


                        List plist = null;

                        SystemUtilities.addTrace(
                                "PartnID:" + i + "partitionName=" +
                                partition.getPropValue_name()
                                + ";partionType=" +
                                partition.getType() + ";aixType=" +
                                "Partition:AIXLinuxPartition" +
                                ";i5Type=" +
                                "Partition:OS400Partition" +
                                ";VIOSTYPE=" +
                                "Partition:VIOServerPartition");
                        // The partition's type string selects which typed child list holds its
                        // profiles.
                        if (partition.getType().equalsIgnoreCase("Partition:AIXLinuxPartition")) {
                            plist = ((AIXLinuxPartition)
                                     hshAllPartitions.get(new Integer(partProfs[i]))).getChildren_AIXLinuxPartitionProfile();


                        } else if (partition.getType().equalsIgnoreCase("Partition:OS400Partition")) {
                            plist = ((OS400Partition)
                                     hshAllPartitions.get(new Integer(partProfs[i]))).getChildren_OS400PartitionProfile();


                        } else if (partition.getType().equalsIgnoreCase("Partition:VIOServerPartition")) {
                            plist = ((VIOServerPartition)
                                     hshAllPartitions.get(new Integer(partProfs[i]))).getChildren_VIOServerPartitionProfile();

                        } else {
                            SystemUtilities.popTrace("Partion not found returning false");
                            return false;
                        }

                        //Reference the partition profile whose name is listed in the system profile.
                        for (ListIterator plistIT = plist.listIterator(); plistIT.hasNext(); ) {
                            PartitionProfile pProf = (PartitionProfile) plistIT.next();
                            SystemUtilities.addTrace(
                                    "prof name=" +
                                    pProf.getPropValue_name());

                            // Names are compared exactly; a name with no matching profile in the
                            // partition adds no reference.
                            if (pProf.getPropValue_name().compareTo(partProfiles[i]) == 0) {
                                systemProfile.addReference_PartitionProfile(pProf, null);
                            }
                        }
                    }
                }

                //Add System Profile To system
                system.addChild_SystemProfile(systemProfile);
            }

        } catch (PIHscClientException e) {
            displayErrorMessage(e, m_out, this);
            SystemUtilities.addTrace(
                    "catching and throwin PIHscClientException");
            throw e;
        } catch (Exception e) {
            displayErrorMessage(e, m_out, this);
            SystemUtilities.addTrace(
                    "****** initializeclients catch exception ");
            SystemUtilities.addTrace(
                    "RTTE |message:" + e.getMessage() + "cause:" +
                    e.getCause() + "class:" + e.getClass());
            SystemUtilities.printExptnStack(
                    e, new String[] {"CSDML_FILE_MKSYSPLAN_SU_SETSYSTEMPROFILE", "CSDML_FILE_MKSYSPLAN_SYSUTIL"}, "CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED",
                    m_dataStore);
        }

        SystemUtilities.popTrace("returning false");
        return false;
    }

	/**
	 * Builds Host Ethernet Adapter hardware when the CEC supports it, in four dependent passes.
	 * Devices are keyed by adapter id, and port groups are keyed 'adapter-group' and attached to
	 * devices. Physical ports are keyed 'adapter-group-port', with their EthernetPort attributes
	 * and HEA slots on known backplanes. Logical ports record MAC addresses and console matches
	 * for setHEAForProfiles. Each bean has its own handler, so a bad entry is reported and
	 * skipped.
	 */
	@SuppressWarnings("unchecked")
	public void getHEA() throws PIHscClientException {
		try {
			SystemUtilities.pushTrace();
			// See if the host supports HEA...
			boolean isHeaSupported = cecBean.isHEASupported();
			SystemUtilities.addTrace("supported: " + isHeaSupported);
			if (isHeaSupported) {

				// Get all HEA devices
				ArrayList hshDevices = m_CECClient.getHEAPhyDeviceInfo(null);
				SystemUtilities.addTrace("Device all devices:" + hshDevices);
				for (int hshDevicesCnt = 0; hshDevicesCnt < hshDevices.size(); hshDevicesCnt++) {
					try {
						PIHEABean pb = (PIHEABean) hshDevices.get(hshDevicesCnt);
						String heaStr = pb.toString(PIHEABean.getAllKeys(), true, ",");
						SystemUtilities.addTrace("Device: heaStr"+heaStr);
						String capStr = pb.toString(PIHEABean.getExtendedKeys(), true, ",");
						SystemUtilities.addTrace("Device: capStr "+capStr);

						String deviceLocation = findValue(heaStr, "phys_loc", false);
						SystemUtilities.addTrace("Device: deviceLocation="+deviceLocation);

						// The adapter id keys devices, port groups and ports alike. A repeated id
						// keeps the first device and the backplane chosen from that first bean's
						// location.
						String heaID = findValue(heaStr, "adapter_id", false);
						SystemUtilities.addTrace("Device: heaID="+heaID);
						// create each HEA only once per adapter id
						if (!hshHEADevices.containsKey(heaID)) {
							HostEthernetAdapter heaDevice = new HostEthernetAdapter(
									m_dataStore);
							SystemUtilities.addTrace("648406 ID: " + heaDevice.getID());

							heaDevice.addPropValue_description(deviceLocation);

							if (heaID != null) {
								heaDevice
								.setPropValue_adapter_identifier(new String(heaID));
							}
							heaDevice
							.setPropValue_deviceClass("FFFF");
							heaDevice
							.setPropValue_exists(HostEthernetAdapter.EXISTS_OWN);
							
							//put it in the list to find it later.
							hshHEADevices.put(heaID, heaDevice);
							SystemUtilities.addTrace("Device: hshSystemUnitsKeys"+hshSystemUnits.keySet().toString());

							// The backplane is found only when hshBkPlane has a key equal to the
							// device's whole location. Its UnitSlots comes from the location text
							// before the first '-' and is fetched once per backplane.
							if((deviceLocation.indexOf("-")) > 0){
								String bpLocation = deviceLocation.substring(deviceLocation.indexOf("-") + 1);
								SystemUtilities.addTrace("Device: bpLocation=deviceLocation="+deviceLocation);
							    SystemUtilities.addTrace("Device: hsh BPs="+hshBkPlane.keySet().toString());
								if (hshBkPlane.containsKey(deviceLocation)){
									SystemUtilities.addTrace("Device:containsKey="+deviceLocation);
									Backplane bp = (Backplane)hshBkPlane.get(deviceLocation);
									if(!hshBPUnitSlot.containsKey(bp)){
										UnitSlots unitSlot = SystemResolver.getMachine(deviceLocation.split("-")[0]);
										hshBPUnitSlot.put(bp, unitSlot);
									}
									hshHEABackPlane.put(heaID, bp);
								}
							}
						}else {
							SystemUtilities
							.addTrace("Device: HostEthernetAdapter already created for heaID="+heaID+" skipping");
						}						
					} catch (Exception e) {
						displayErrorMessage(e, m_out, this);
						SystemUtilities.addTrace("****** put device catch loop exception ");
						SystemUtilities.addTrace("RTTE |message:" + e.getMessage()
								+ "cause:" + e.getCause() + "class:"
								+ e.getClass());
						SystemUtilities.printExptnStack(e,m_dataStore);
					}
				}
				// Port groups are read after all devices so each group can attach to its device by
				// adapter id.
				ArrayList hshPortGroups = m_CECClient.getHEAPortGroupInfo(null, null);
				// Port Group
				for (int hshPortGroupsCnt = 0; hshPortGroupsCnt < hshPortGroups
				.size(); hshPortGroupsCnt++) {
					try {
						PIHEAPortGroupBean ppgb = (PIHEAPortGroupBean) hshPortGroups
						.get(hshPortGroupsCnt);
						String pg = ppgb.toString(PIHEAPortGroupBean
								.getAllKeys(), true, ",");
						pg = pg.replace('[', ' ').trim();
						pg = pg.replace('"', ' ').trim();
						SystemUtilities.addTrace("portgroup bean:" + pg);

						String pgID = findValue(pg, "port_group", false);
						SystemUtilities.addTrace("portgroup pgID:" + pgID);
						// Port group ids that are null, 'null', 'unavailable' or 'none' create no
						// group. The multicore scaling value must be numeric, or the handler skips
						// the group before it is registered.
						if (pgID != null && !"null".equalsIgnoreCase(pgID) && !"unavailable".equalsIgnoreCase(pgID) && !"none".equalsIgnoreCase(pgID)) {
							HostEthernetAdapterPortGroup heaPortGroup = new HostEthernetAdapterPortGroup(
									m_dataStore);
							heaPortGroup.setPropValue_group_number(new Integer(pgID));
							String multicore_scaling_value = findValue(pg,
							"curr_port_group_mcs_value", false);
							SystemUtilities.addTrace("portgroup msv:"
									+ multicore_scaling_value);
							heaPortGroup
							.setPropValue_port_group_multicore_scaling_value(new Integer(
									multicore_scaling_value));
							heaPortGroup.addPropValue_description(pgID);

							String parentID = findValue(pg, "adapter_id",
							false);
							// For adapter '1' and group '2' the key is '1-2'; physical ports build
							// the same key from their own adapter_id and port_group.
							String hshPortGroup = parentID + '-' + pgID;
							SystemUtilities.addTrace("portgroup parentID:"
									+ parentID + " key hshPortGrp="
									+ hshPortGroup);

							if (hshHEADevices.containsKey(parentID)) {
								HostEthernetAdapter hae = (HostEthernetAdapter) hshHEADevices
								.get(parentID);
								SystemUtilities.addTrace("648406 Adding portgroup [ID:" + heaPortGroup.getID() + "] to HEA [ID:" + hae.getID() + "]");
								hae.addChild_HostEthernetAdapterPortGroup(heaPortGroup);
							}
							hshHEAPortGroups.put(hshPortGroup, heaPortGroup);
						}
					} catch (Exception e) {
						displayErrorMessage(e, m_out, this);
						SystemUtilities.addTrace("****** putPort group catch exception ");
						SystemUtilities.addTrace("RTTE |message:" + e.getMessage()
								+ "cause:" + e.getCause() + "class:"
								+ e.getClass());
						SystemUtilities.printExptnStack(e,m_dataStore);
					}
				}
				// Physical ports come after port groups because each port is attached to the group
				// stored under its 'adapter-group' key.
				ArrayList hshPhysicalPortInfo = m_CECClient.getHEAPhysicalPortInfo(null, null);
				SystemUtilities.addTrace("hshDevices: " + hshHEADevices.toString());
				SystemUtilities.addTrace("hshHEAGrups: "+ hshHEAPortGroups.toString());
				SystemUtilities.addTrace("hshHEACaps: "+ hshHEACapabilities.toString());
				SystemUtilities.addTrace("hshAllPartitions:"+ hshAllPartitions.keySet().toString());
				for (int hshPhysicalPortCnt = 0; hshPhysicalPortCnt < hshPhysicalPortInfo
				.size(); hshPhysicalPortCnt++) {
					try {
						PIHEAPhyPortBean ppbean = (PIHEAPhyPortBean) hshPhysicalPortInfo
						.get(hshPhysicalPortCnt);
						String ppInfo =  ppbean.toString(PIHEAPhyPortBean.getAllKeys(),
								true, ",");
						SystemUtilities.addTrace("ppbean:"+hshPhysicalPortCnt+"="+ppInfo);
	
						String prtGroup = findValue(ppInfo, "port_group", false);
						SystemUtilities.addTrace("ppbean: prtGroup="+ prtGroup);
	
						String parentID = findValue(ppInfo, "adapter_id", false);
						String hshPortGroup = parentID + '-' + prtGroup;
						HostEthernetAdapterPhysicalPort heaPhyPort = new HostEthernetAdapterPhysicalPort(m_dataStore);
						String ppID = findValue(ppInfo, "phys_port_id", false);
						SystemUtilities.addTrace("ppbean: ppID="+ ppID);
						// Port id '1' selects PORT_ID_1; any other non-empty id selects PORT_ID_0.
						if (ppID != null && ppID.length() != 0) {
							if ("1".equalsIgnoreCase(ppID)) {
								heaPhyPort.setPropValue_port_ID(HostEthernetAdapterPhysicalPort.PORT_ID_1);
							} else {
								heaPhyPort.setPropValue_port_ID(HostEthernetAdapterPhysicalPort.PORT_ID_0);
							}
						}
						String promisLPAR = findValue(ppInfo, "promisc_lpar_id",false);
						SystemUtilities.addTrace("ppbean: promisLPAR="+ promisLPAR + ";");
						try {
							// The promiscuous partition is linked only for an all-digit id already
							// in hshAllPartitions, which is why partitions are built before this
							// step.
							if (this.DresIsNum(promisLPAR)) {
								Integer promisLPARKey = new Integer(promisLPAR);
								if (hshAllPartitions.containsKey(promisLPARKey)) {
									SystemUtilities.addTrace("ppbean: containsKey promisLPAR");
									heaPhyPort
									.setReference_Partition_promiscuous_LPAR((Partition) hshAllPartitions
											.get(promisLPARKey));
								}
							}
						} catch (Exception e) {
							SystemUtilities.addTrace("RTTE ****** problem with promiscuous ID message:"
																+ e.getMessage());
						}
						if (hshHEAPortGroups.containsKey(hshPortGroup)) {
							SystemUtilities.addTrace("ppbean: containsKey port group="+prtGroup+" hshHEAPortGroups="+hshHEAPortGroups.toString());
							HostEthernetAdapterPortGroup hpgv = (HostEthernetAdapterPortGroup) hshHEAPortGroups
							.get(hshPortGroup);
							SystemUtilities.addTrace("hshPg=" + hpgv.toString());
							SystemUtilities.addTrace("648406 Adding physcial port [ID:" + heaPhyPort.getID() + "] to HEA port group [ID:" + hpgv.getID() + "]");
							hpgv.addChild_HostEthernetAdapterPhysicalPort(heaPhyPort);
						}
						EthernetPort ep = new EthernetPort(m_dataStore);
						
			String conSpeed = findValue(ppInfo, "curr_conn_speed", false);
						SystemUtilities.addTrace("ppbean: cnctnSpeed=" + conSpeed);
						// Each EthernetPort attribute is copied only when present, non-empty and
						// not 'null'. Flow control '1' means enabled and any other value disabled,
						// and the packet size must be numeric.
						if (conSpeed != null && conSpeed.length() != 0 && !"null".equalsIgnoreCase(conSpeed)){
							ep.setPropValue_connection_speed(conSpeed);
						}
						String configconSpeed = findValue(ppInfo,
							"config_conn_speed", false);
						SystemUtilities.addTrace("ppbean: config cnctnSpeed=" + configconSpeed);
						if (configconSpeed != null && configconSpeed.length() != 0 && !"null".equalsIgnoreCase(configconSpeed)){
							ep.setPropValue_config_connection_speed(configconSpeed);
						}
						String duplex = findValue(ppInfo, "curr_duplex",
							false);
						SystemUtilities.addTrace("ppbean: duplex=" + duplex);
						if (duplex != null && duplex.length() != 0 && !"null".equalsIgnoreCase(duplex)){
							ep.setPropValue_duplex(duplex);
						}
						String configduplex = findValue(ppInfo,
							"config_duplex", false);
						SystemUtilities.addTrace("ppbean: config duplex=" + configduplex);
						if (configduplex != null && configduplex.length() != 0 && !"null".equalsIgnoreCase(configduplex)){
							ep.setPropValue_config_duplex(configduplex);
						}
						String flowControl = findValue(ppInfo, "config_flow_control", false);
						SystemUtilities.addTrace("ppbean: flowControl=" + flowControl);
						if (flowControl != null && flowControl.length() != 0 && !"null".equalsIgnoreCase(flowControl)){
							if (flowControl.equalsIgnoreCase("1"))
								ep.setPropValue_flow_control(EthernetPort.FLOW_CONTROL_ENABLED);
							else
								ep.setPropValue_flow_control(EthernetPort.FLOW_CONTROL_DISABLED);
						}
						String max_recv_packet_size = findValue(ppInfo, "max_recv_packet_size",	false);
						SystemUtilities.addTrace("ppbean: packetSize=" + max_recv_packet_size);
						if (max_recv_packet_size != null && max_recv_packet_size.length() != 0 && !"null".equalsIgnoreCase(max_recv_packet_size)){
							ep.setPropValue_maximum_receiving_packet_size(new Integer(max_recv_packet_size));
						}
						
						heaPhyPort.setReference_EthernetPort_portAttributes(ep);
						// save these values for later use with the logical devices
						String ppIDKey = parentID.trim() + '-' + prtGroup.trim() + 	'-' + ppID.trim();
						SystemUtilities.addTrace("ppIDforDevice="+ ppIDKey);
						hshHEAPhysicalPorts.put(ppIDKey, heaPhyPort);
		
						parentID = findValue(ppInfo, "adapter_id", false);
						SystemUtilities.addTrace("portgroup parentID:"	+ parentID);
						if (hshHEADevices.containsKey(parentID)) {
							HostEthernetAdapter hae = (HostEthernetAdapter) hshHEADevices
							.get(parentID);
							SystemUtilities.addTrace("648406 Adding port [ID:" + ep.getID() + "] to HEA [ID:" + hae.getID() + "]");
							hae.addChild_EthernetPort(ep);
						} else {
							SystemUtilities
							.addTrace("RTTE**** HEADevice was not found for this id:"
									+ parentID);
						}
						
						String phyloc = findValue(ppInfo, "phys_port_loc",false);
						SystemUtilities.addTrace("phys_location: *"+ phyloc);
						// A leading '-' is dropped, so '-A-B' becomes 'A-B' and splits into two
						// parts below.
						if (phyloc.startsWith("-")) {
							phyloc = phyloc.substring(1);
						}
						SystemUtilities.addTrace("phys_location: *"+ phyloc);
						
						String phyloc_use = phyloc;
						boolean isPrimaryHeaSlot = false;
						boolean isU78A8 = false;
						// A bare 'T' plus one digit has no slot part, so it is resolved through
						// the UnitSlots of the adapter's backplane. Location type 19 with a
						// primary HEA slot equal to the location code marks a primary slot and
						// replaces the location. Type 19 otherwise replaces only the text kept for
						// the U78A8 case. Without a backplane here the lookups throw, and the
						// handler skips the rest of this port.
						if(phyloc.length() == 2 && phyloc.matches("T[0-9]")){
							SystemUtilities.addTrace("648406 phys_location: *"+ phyloc);
							SystemUtilities.addTrace("648406 ppbean PPLC: *"+ ppbean.getPhyPortLocCode());
							SystemUtilities.addTrace("648406 ppbean PLC: *"+ ppbean.getPhysicalLocation());
							SystemUtilities.addTrace("648406 ppbean HeaID: *"+ ppbean.getHeaId());

							Backplane bp = (Backplane)hshHEABackPlane.get(ppbean.getHeaId());
							String bpName = bp.getPropValue_name();
							SystemUtilities.addTrace("648406 BackPlane props: "	+ bpName);
							UnitSlots slots = hshBPUnitSlot.get(bp);
	

							String loc_code = slots.getLocationCode(bpName, phyloc);
							int loc_type = slots.getLocationType(bpName, phyloc);
							String phea_slot = slots.getPrimaryHEASlot(bpName, phyloc);
							String phy_slot = slots.getPrimarySlot(bpName, phyloc);
							isU78A8 = slots.getClass().getName().toUpperCase().endsWith("U78A8");
							SystemUtilities.addTrace("648406 UnitSlot Name: *"+ slots.getClass().getName());
							SystemUtilities.addTrace("648406 UnitSlot LC: *"+ loc_code);
							
							  
							SystemUtilities.addTrace("648406 UnitSlot LT: *"+ loc_type);
							SystemUtilities.addTrace("648406 UnitSlot PHEAS: *"+ phea_slot);
							SystemUtilities.addTrace("648406 UnitSlot PS: *"+ phy_slot);
							if(loc_type ==19 && phea_slot.equalsIgnoreCase(loc_code)){ //if it is a HEA IOA.
								//its a primary hea slot
								isPrimaryHeaSlot = true;
								phyloc = loc_code;
								SystemUtilities.addTrace("648406 UnitSlot isPrimaryHEASlot: *"+ isPrimaryHeaSlot);
							}else if(loc_type ==19){
								phyloc_use = loc_code;
							}
						}
						// get the plugged in slot and set the connector to it.
						SystemUtilities.addTrace("HEA phys_location: before  fixed *"+ phyloc);
						if (phyloc != null && phyloc.length() != 0 && !"null".equalsIgnoreCase(phyloc)) {
							// A two-part location 'A-B' gives port name 'B'. Outside the U78A8
							// case, the location becomes '<backplane name>-A-B' and the slot key
							// '<unit description>-<backplane name>-A'. In the U78A8 case the slot
							// key ends in 'B'. An existing slot is reused except in the U78A8
							// case; a new slot is attached to the backplane and gets the adapter
							// as its child.
							String pl[] = phyloc.split("-");
							if (pl.length == 2) {
								boolean parentContainsKey = hshHEABackPlane.containsKey(parentID);
								SystemUtilities.addTrace("648406 Backplane containsKey("+parentID+"): "+parentContainsKey);
								if (parentContainsKey) {
									SystemUtilities.addTrace("ept portName: *"+ pl[1]);
									ep.setPropValue_portName(pl[1]);
									SystemUtilities.addTrace("required backplane found for hea id: *"+ parentID);
									Backplane bp = (Backplane) hshHEABackPlane.get(parentID);

									if(!isU78A8){
										phyloc = bp.getPropValue_name().trim()	+ "-" + phyloc;
									}
									SystemUtilities.addTrace("HEA phys_location: after adding BP *"+ phyloc);

									String slotName = null;
									Unit parentBP = (Unit)bp.getParent();
									// The unit's first description entry names the slot; units
									// made in putBkPlanes carry their location prefix as that
									// description.
									String unitId = (String)parentBP.getPropValues_description().get(0);
									
									if (unitId == null || "null".equalsIgnoreCase(unitId)){
										SystemUtilities.addTrace("problems with getting slot key for hea slot: *"+ phyloc);
									}
									if(isU78A8){
										slotName = unitId+"-"+bp.getPropValue_name()+"-"+pl[1];
									}else{
										slotName = unitId+"-"+bp.getPropValue_name()+"-"+pl[0];
									}
									SystemUtilities.addTrace("slot key=" +slotName);

									HostEthernetAdapterSlot hba= null;
									if(hshHEASlots.containsKey(slotName) && !isU78A8){
										hba = (HostEthernetAdapterSlot)hshHEASlots.get(slotName);
										SystemUtilities.addTrace("found heaslot for key="+slotName);
									}else{
										hba = new HostEthernetAdapterSlot(m_dataStore);
										hshHEASlots.put(slotName, hba);
										SystemUtilities.addTrace("hshHEASlots keys="+ hshHEASlots.keySet().toString());

										hba.setPropValue_drc_name(slotName);
										if(isU78A8){
											hba.setPropValue_number(pl[1]);
										}else{
											hba.setPropValue_number(pl[0]);
										}

										bp.addChild_Slot(hba);
									
										hba.addPropValue_description(slotName);

										if (hshHEADevices.containsKey(parentID)) {
											SystemUtilities.addTrace("required HEA Device found for hea id: *"+ parentID);
											HostEthernetAdapter hae = (HostEthernetAdapter) hshHEADevices.get(parentID);
											SystemUtilities.addTrace("648406 Adding HEA [ID:" + hae.getID() + "] to HEA Slot [ID:" + hba.getID() + "]");
											hba.setChild_HostEthernetAdapter(hae);
											SystemUtilities.addTrace("set child HEA to heaslot successful");
										} else {
											SystemUtilities.addTrace("**** HEADevice was not found for this id:"+ parentID);
										}
									}
								} else {
									SystemUtilities.addTrace("*****HEA device not found for the parent ID in backplane-hea hsh"+parentID);
								}
							} else {
								SystemUtilities.addTrace("*****HEA port location code is not of the usual format slotname-portname"+ phyloc + " " + pl.length);									
							}
							// U78A8 ports that are not primary HEA slots take the resolved
							// location kept earlier; all other ports take the location after any
							// backplane prefix was added.
							if(isU78A8 && !isPrimaryHeaSlot){
								SystemUtilities.addTrace("649025 phys_location: *"+ phyloc_use);
								ep.setPropValue_location_code(phyloc_use);
							}else{
								SystemUtilities.addTrace("phys_location: *"+ phyloc);
								ep.setPropValue_location_code(phyloc);							
							}
						}
					} catch (Exception e) {
						displayErrorMessage(e, m_out, this);
						SystemUtilities.addTrace("****** putphysical ports catch loop exception ");
						SystemUtilities.addTrace("RTTE |message:" + e.getMessage()
								+ "cause:" + e.getCause() + "class:"
								+ e.getClass());
						SystemUtilities.printExptnStack(e,m_dataStore);
					}					
				}
				//getting LHEA to LPAR associations
				ArrayList hshLogicalPortInfo = m_CECClient.getHEALogicalPortInfo(null,null,null,false);
				SystemUtilities.addTrace("hshHEAPhysicalPorts: " + hshHEAPhysicalPorts.toString());
				if(hshLogicalPortInfo.size() > 0){
					for (int j = 0; j < hshLogicalPortInfo.size(); j++) {				
						try {
							PIHEALogPortBean bean = (PIHEALogPortBean) hshLogicalPortInfo.get(j);
							String lhea = bean.toString(PIHEALogPortBean.getAllKeys(),	true, ",");
							SystemUtilities.addTrace("logicalPort:"+j+"="+lhea);	
							String lgID = findValue(lhea, "logical_port_id", false);
							SystemUtilities.addTrace("logicalPort: lgID="+ lgID);
							// Only all-digit logical port ids are used. Their key
							// 'adapter-group-port' has the same form setHEAForProfiles builds, and
							// a real MAC address is stored under it.
							if(lgID !=null && lgID.length() !=0 && DresIsNum(lgID)){
								String adapterID = findValue(lhea, "adapter_id", false);
								String pgID = findValue(lhea, "port_group", false);
								String lportKeyValue = adapterID + '-' + pgID + '-' + lgID;
								SystemUtilities.addTrace("665070 logicalPort: lportKeyValue="+ lportKeyValue);
									// save these values for later use
								// with the Ethernet Port 
								String mcAddrs = findValue(lhea, "mac_addr", false);
								SystemUtilities.addTrace("665070 logicalPort: mcAddrs="+ mcAddrs);
								if (mcAddrs != null && mcAddrs.length() != 0 && !"null".equalsIgnoreCase(mcAddrs))
									hshLogPortMacAddress.put(lportKeyValue, mcAddrs);
								LHEAdrcIndex = bean.getLogicalPortDrcIndex();
								SystemUtilities.addTrace("logicalPort: looking up LHEA with drcIndex "+LHEAdrcIndex.toUpperCase());
								// A logical port whose upper-cased DRC index was parked by
								// setTaggedIO as a console is recorded under
								// 'partitionId-profileName-adapter-group-port', so
								// setHEAForProfiles can make it that profile's console.
								if(LHEAConsoleDrcindex.containsKey(LHEAdrcIndex.toUpperCase())){
									OS400PartitionProfile prof = (OS400PartitionProfile)LHEAConsoleDrcindex.get(LHEAdrcIndex.toUpperCase());
									String partIDasSeenBySetTaggedIO = ((Partition)(Object)prof.getParent()).getPropValue_id().toString();
									String profileName = prof.getPropValue_name();
									SystemUtilities.addTrace("logicalPort: found LHEA with drcIndex set by setTaggedIO="+LHEAdrcIndex + " for prof. "+prof.getPropValue_name());
									String LHEAConsoleKey = partIDasSeenBySetTaggedIO+'-'+profileName+'-'+lportKeyValue;
									SystemUtilities.addTrace("logicalPort: found LHEA with drcIndex ="+LHEAdrcIndex + " and lport value "+lportKeyValue+" as console key "+LHEAConsoleKey);
									partitionProfileLHEAConsole.put(LHEAConsoleKey, prof);
								}

							}
						} catch (Exception e) {
							SystemUtilities.addTrace("****** putlogical ports catch loop exception ");
							SystemUtilities.addTrace("RTTE |message:" + e.getMessage()
									+ "cause:" + e.getCause() + "class:"
									+ e.getClass());
							SystemUtilities.printExptnStack(e,m_dataStore);
						}
					}
				}
				SystemUtilities.addTrace("hshHEALogicalPorts: " + hshHEALogicalPorts.toString());
			}
		}
		catch (PIHscClientException pie) {
			SystemUtilities.addTrace("catching and throwin PIHscClientException");
			SystemUtilities.printExptnStack(pie, new String[] {
					"CSDML_FILE_MKSYSPLAN_SU_HEA", "CSDML_FILE_MKSYSPLAN_SYSUTIL" },
					"CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED", m_dataStore);
			
		}catch (Exception e) {
					SystemUtilities.addTrace("****** outside all loops exception ");
					SystemUtilities.addTrace("RTTE |message:" + e.getMessage()
							+ "cause:" + e.getCause() + "class:"
							+ e.getClass());
					SystemUtilities.printExptnStack(e, new String[] {
							"CSDML_FILE_MKSYSPLAN_SU_HEA", "CSDML_FILE_MKSYSPLAN_SYSUTIL" },
							"CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED", m_dataStore);
			
		}
		SystemUtilities.popTrace();
	}

    /**
     * Creates a profile's HEA capabilities and logical ports. cap is 'adapterId/easySetting' with
     * at most two parts. Easy settings 0 to 4 map to base minimum, low, medium, high and custom;
     * other numbers are only traced. The capabilities join the partition that owns the profile.
     * Errors are reported and stop processing of the remaining text.
     */
    private void setHEAForProfiles(PartitionProfile profile, String hea, String cap) throws PIHscClientException {
        SystemUtilities.pushTrace();
        SystemUtilities.addParamTrace("cap", cap);

            Partition partition= (Partition)profile.getParent();
            String partitionSystemelement_id = partition.getPropValue_id().toString();
            String partitionProfileName = profile.getPropValue_name();
            try {
                if ( (cap != null) && !( "unavailable".equalsIgnoreCase(cap) ) && !( "null".equalsIgnoreCase(cap)) && !( "none".equalsIgnoreCase(cap) )) {
                    // capaStr[0] is the adapter id, looked up in hshHEADevices by adapter_id; an
                    // unknown adapter leaves the capabilities without an adapter reference.
                    String capaStr[] = cap.split("/");
                    if (capaStr.length <= 2) {
                        HostEthernetAdapterCapabilities heaCapa = new HostEthernetAdapterCapabilities(this.m_dataStore);
                        SystemUtilities.addTrace("capability String=" + cap + "deviceID=" + capaStr[0]);
                        if (hshHEADevices.containsKey(capaStr[0])) {
                            SystemUtilities.addTrace("contains Key:" + capaStr[0]);
                            HostEthernetAdapter adapter = (HostEthernetAdapter)hshHEADevices.get(capaStr[0]);
                            heaCapa.setReference_HostEthernetAdapter(adapter, "Device:HostEthernetAdapter");
                        }
                        SystemUtilities.addTrace("setting reference from caps to profile:" + profile.getPropValue_name());
                        heaCapa.setReference_PartitionProfile(profile, profile.getType());
                        SystemUtilities.addTrace("easy setting:" + capaStr[1]);
                        // The easy setting must be all digits; any other text is traced and left
                        // unset.
                        if (DresIsNum(capaStr[1])) {
                            int easysetting = Integer.parseInt(capaStr[1]);
                            switch (easysetting) {
                            case 0:
                                heaCapa.setPropValue_easy_setting(HostEthernetAdapterCapabilities.EASY_SETTING_BASE_MINIMUM);
                                break;
                            case 1:
                                heaCapa.setPropValue_easy_setting(HostEthernetAdapterCapabilities.EASY_SETTING_LOW);
                                break;
                            case 2:
                                heaCapa.setPropValue_easy_setting(HostEthernetAdapterCapabilities.EASY_SETTING_MEDIUM);
                                break;
                            case 3:
                                heaCapa.setPropValue_easy_setting(HostEthernetAdapterCapabilities.EASY_SETTING_HIGH);
                                break;
                            case 4:
                                heaCapa.setPropValue_easy_setting(HostEthernetAdapterCapabilities.EASY_SETTING_CUSTOM);
                                if (easysetting == 4) {
                                    try {
                                        if ((capaStr.length > 2) && (DresIsNum(capaStr[2]))) {
                                            heaCapa.setPropValue_interruptible_event_queue(Integer.getInteger(capaStr[2]));
                                        }
                                        if ((capaStr.length > 3) && (DresIsNum(capaStr[3]))) {
                                            heaCapa.setPropValue_non_interruptible_event_queue(Integer.getInteger(capaStr[3]));
                                        }
                                        if ((capaStr.length > 4) && (DresIsNum(capaStr[4]))) {
                                            heaCapa.setPropValue_queue_pair(Integer.getInteger(capaStr[4]));
                                        }
                                        if ((capaStr.length > 5) && (DresIsNum(capaStr[5]))) {
                                            heaCapa.setPropValue_completion_queue(Integer.getInteger(capaStr[5]));
                                        }
                                        if ((capaStr.length > 6) && (DresIsNum(capaStr[6]))) {
                                            heaCapa.setPropValue_memory_regions(Integer.getInteger(capaStr[6]));
                                        }
                                    }
                                    catch (Exception eeasy) {
                                        displayErrorMessage(eeasy, m_out, this);
                                        SystemUtilities.addTrace("RTTE: custom easysetting problem");
                                        SystemUtilities.addTrace("RTTE |message:"+eeasy.getMessage()+"cause:"+eeasy.getCause()+"class:"+eeasy.getClass());
                                        SystemUtilities.printExptnStack(eeasy, m_dataStore);
                                    }
                                }
                                break;
                            default:
                                SystemUtilities.addTrace("unknown value for easy setting found="+easysetting);
                            }
                        }
                        else {
                            SystemUtilities.addTrace("easy setting not a number");
                        }
                        // now add capabilities to the partition owning the profile
                        ((Partition)profile.getParent()).addChild_HostEthernetAdapterCapabilities(heaCapa);
                    } // capability string with device id and easy setting
                } // any capability
                if ((hea != null) && !( "unavailable".equalsIgnoreCase(hea) ) && !( "null".equalsIgnoreCase(hea) ) && !( "none".equalsIgnoreCase(hea))) {
                    StringTokenizer strTok0 = null;
                    String heastrsplit[] = hea.split("/");
                // Needs at least four '/' parts. The text is
                // 'adapter/group/physPort/logicalPort/vlans' repeated, with the next adapter id
                // carried in the vlans field after a comma. For '2000/1/0/3/5,2001/1/1/4/all', the
                // first port is adapter 2000, group 1, physical port 0, logical port 3, VLAN 5.
                // The second is adapter 2001, group 1, physical port 1, logical port 4, all VLANs.
                if ((heastrsplit != null) && (heastrsplit.length >= 4)) {
                    strTok0 = new StringTokenizer(hea, "/");
                    int i = 0;
                    String phyPortStr = null, portGroupIDStr = null, logicIDStr=null;
                    String devIDSplStr = strTok0.nextToken();
                    String str4;
                    while (strTok0.hasMoreTokens()) {
                        SystemUtilities.addTrace("in log port#"+i++);
                        portGroupIDStr = strTok0.nextToken();
                        phyPortStr = strTok0.nextToken();
                        logicIDStr = strTok0.nextToken();
                        str4 = strTok0.nextToken();
                        String logDeviceId= devIDSplStr; // store the original one in logDeviceID
                        SystemUtilities.addTrace("hea-DeviceID:"+devIDSplStr+" portGroupID:"+portGroupIDStr+" ppID:"+phyPortStr+" lgID:"+logicIDStr+" allowed VLANS:"+str4);
                        // valid logical port id ?
                        if ((logicIDStr != null) && DresIsNum(logicIDStr)) {
                            HostEthernetAdapterLogicalPort logicalPort = new HostEthernetAdapterLogicalPort(this.m_dataStore);
                            String strLogicPort[]= str4.split(",");
                            logicalPort.setPropValue_port_ID( new Integer(logicIDStr));
                            if (strLogicPort != null) {
                                SystemUtilities.addTrace("vlanIds[0]="+strLogicPort[0]);
                                // Numbers above 1000 in the VLAN field become the adapter id for
                                // the next port rather than VLAN ids. Numbers up to 1000 are added
                                // as allowed VLAN ids, and non-numeric entries are skipped. With
                                // 'all', only a second entry above 1000 is used, as the next
                                // adapter id.
                                if ("all".equalsIgnoreCase(strLogicPort[0])) {
                                    logicalPort.setPropValue_allowed_all_VLAN_ids((new Boolean(true)));
                                    // access by passed index may cause error , so safe-guard
                                    if ((strLogicPort.length>1) && (DresIsNum(strLogicPort[1]))) {
                                        Integer vlanID = new Integer(strLogicPort[1]);
                                        if (vlanID.intValue()>1000) {
                                            logDeviceId= vlanID.toString();
                                            SystemUtilities.addTrace("new deviceID="+logDeviceId);
                                        }
                                        // the VLAN id itself is not added to the port
                                    }
                                }
                                else {
                                    logicalPort.setPropValue_allowed_all_VLAN_ids((new Boolean(false)));
                                    if(!("none".equalsIgnoreCase(strLogicPort[0].trim()))) {
                                        for(int j=0;j<strLogicPort.length;j++) {
                                            SystemUtilities.addTrace("vlanIds[" +j+ "]:"+strLogicPort[j]);
                                            // non numeric VLAN ids are skipped
                                            if (DresIsNum(strLogicPort[j])) {
                                                Integer vlanID = new Integer(strLogicPort[j]);
                                                if (vlanID.intValue()>1000) {
                                                    logDeviceId= vlanID.toString();
                                                    SystemUtilities.addTrace("new deviceID=" + logDeviceId);
                                                }
                                                else {
                                                    SystemUtilities.addTrace("setting vlanid:" + vlanID);
                                                    logicalPort.addPropValue_allowed_VLAN_ids(vlanID);
                                                }
                                            }
                                        }
                                    }
                                }
                            } // vlanIDs
                            // linking between phys <-> logic port
                            String phyEthPortKey = devIDSplStr.trim() + '-' + portGroupIDStr.trim() + '-' + phyPortStr.trim();
                            SystemUtilities.addTrace("ppKey is="+phyEthPortKey);
                            if (hshHEAPhysicalPorts.containsKey(phyEthPortKey)) {
                                SystemUtilities.addTrace("ContainsKey phsyical port:"+phyEthPortKey);
                                HostEthernetAdapterPhysicalPort phyPort = (HostEthernetAdapterPhysicalPort)hshHEAPhysicalPorts.get(phyEthPortKey);
                                logicalPort.setReference_HostEthernetAdapterPhysicalPort(phyPort, "HostEthernetAdapterPhysicalPort");
                            }
                            // look up the MAC address of the logical port
                            String lprtKey = devIDSplStr.trim() + '-' + portGroupIDStr+'-' + logicIDStr.trim();
                            SystemUtilities.addTrace("665070 logicalPort: lprtKey="+lprtKey);
                            if (hshLogPortMacAddress.containsKey(lprtKey)) {
                                String macAddr = (String)hshLogPortMacAddress.get(lprtKey);
                                SystemUtilities.addTrace("665070 macAddress: "+macAddr);
                                if ((macAddr != null) && (macAddr.length()!= 0) && ! ("null".equalsIgnoreCase(macAddr))) {
                                   logicalPort.setPropValue_macAddress(new HexString(macAddr));
                                }
                            }
                            // add the logical port to the partition profile
                            profile.addChild_HostEthernetAdapterLogicalPort(logicalPort);
                            // Adapter id for the next group of four tokens; it stays the same
                            // unless an id above 1000 appeared in this port's VLAN field.
                            devIDSplStr = logDeviceId;
                            // if this logical port is a console port, link it to the console profile
                            String lprtkey = partitionSystemelement_id  + '-' + partitionProfileName +'-' +lprtKey.toUpperCase();
                            SystemUtilities.addTrace("HEA logicalPort: look up  " + lprtkey + " for partition profile " + partitionProfileName);
                            if (partitionProfileLHEAConsole.containsKey(lprtkey))
                            {
                                OS400PartitionProfile logPartPfl = (OS400PartitionProfile)partitionProfileLHEAConsole.get(lprtkey);
                                SystemUtilities.addTrace("HEA logicalPort: this LHEA is CONSOLE " + lprtKey + " for partition profile " + logPartPfl.getPropValue_name());
                                logPartPfl.setReference_HostEthernetAdapterLogicalPort_console_slot_logical_port(logicalPort);
                            }

                        } // Logical_Port
                    } // iteration of heastr

                } // enough tokens for a logical port
                } // any logical port string
            }
            catch (Exception excp) {
                displayErrorMessage(excp, m_out, this);
                SystemUtilities.addTrace("****** setHEAForProfiles catch exception ");
                SystemUtilities.addTrace("RTTE |message:"+excp.getMessage()+"cause:"+excp.getCause()+"class:"+excp.getClass());
                SystemUtilities.printExptnStack(excp,new String[]{"CSDML_FILE_MKSYSPLAN_SU_SETHEAFORPROFILES",
                        "CSDML_FILE_MKSYSPLAN_SYSUTIL"},"CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED",this.m_dataStore);
            }
        SystemUtilities.popTrace();
    }

    /**
     * Runs setHEAForProfiles for each profile recorded by setPartitionProfileValues, with that
     * profile's lhea_logical_ports and lhea_capabilities. It must follow getHEA, which fills the
     * device, physical port, MAC address and console maps these lookups use. Profiles are visited
     * in HashMap order.
     */
    public void processHEALogPorts() throws PIHscClientException {
      try {
        SystemUtilities.pushTrace();
        PartitionProfile pProfileBean = null;
        String heaStr, cap;
        Hashtable hshProfile = null;
        Iterator iterator = hshBeanProfilesAndHsh.keySet().iterator();
        while (iterator.hasNext()) {
            pProfileBean = (PartitionProfile) iterator.next();
            hshProfile = (Hashtable)hshBeanProfilesAndHsh.get(pProfileBean);
            heaStr = (String) hshProfile.get("lhea_logical_ports");
            SystemUtilities.addTrace("Prof HEA: heaStr="+ heaStr);
            cap = (String) hshProfile.get("lhea_capabilities");
            SystemUtilities.addTrace("Prof HEA: cap="+ cap);
            setHEAForProfiles(pProfileBean,heaStr,cap);
        }
        SystemUtilities.popTrace();
      } catch (Exception excp) {
        displayErrorMessage(excp, m_out, this);
        SystemUtilities.addTrace("******RTTE  processHEA logPorts catch exception ");
        SystemUtilities.addTrace("RTTE |message:"+excp.getMessage()+"cause:"+excp.getCause()+"class:"+excp.getClass());
        SystemUtilities.printExptnStack(excp,new String[]{"CSDML_FILE_MKSYSPLAN_SU_HEALOGPORTS",
            "CSDML_FILE_MKSYSPLAN_SYSUTIL"},"CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED",this.m_dataStore);
      }

    }

    /**
     * True only for a non-empty string whose characters all pass Character.isDigit. '12' gives
     * true, while '', null, '-1' and '1.5' give false. Values too large for an int also pass, so a
     * later parse can still throw.
     */
    public boolean DresIsNum(String str) throws PIHscClientException {
        SystemUtilities.pushTrace();
        SystemUtilities.addParamTrace("str", str);
        try {
            if ((str == null) || (str.length() == 0)) {
                SystemUtilities.popTrace("returning false");
                return false;
            }

            for (int i = 0; i < str.length(); i++) {
                if (!Character.isDigit(str.charAt(i))) {
                    SystemUtilities.popTrace("returning false");
                    return false;
                }
            }
            SystemUtilities.popTrace("returning true");
            return true;
        }
        catch (Exception e) {
            displayErrorMessage(e, m_out, this);
            SystemUtilities.addTrace("****** DresIsNum catch exception ");
            SystemUtilities.addTrace("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+"class:"+e.getClass());
            SystemUtilities.printExptnStack(e, this.m_dataStore);
        }
        SystemUtilities.popTrace("returning false");
        return false;
    }
    /**
     * Splits the text on single spaces: 'NAME 1 2 3' gives description 'NAME', version '1',
     * release '2' and fix '3'. Three parts leave the fix unset, and any other count sets nothing.
     * The same bean is returned.
     */
    private OperatingSystem setOSValues(OperatingSystem osPlanCreateCmd, String StringOS) throws PIHscClientException
    {
        try {
            SystemUtilities.pushTrace();
            SystemUtilities.addParamTrace("StringOS", StringOS);
            String osArray[] = StringOS.split(" ");
            SystemUtilities.addTrace("RPAOS osArray length="+osArray.length);
            if (osArray.length == 4) {
                SystemUtilities.addTrace("RPAOS osArray length=4");
                osPlanCreateCmd.setPropValue_description(osArray[0]);
                osPlanCreateCmd.setPropValue_version(osArray[1]);
                osPlanCreateCmd.setPropValue_release(osArray[2]);
                osPlanCreateCmd.setPropValue_fix(osArray[3]);
            }
            if (osArray.length == 3) {
                SystemUtilities.addTrace("RPAOS osArray length=3");
                osPlanCreateCmd.setPropValue_description(osArray[0]);
                osPlanCreateCmd.setPropValue_version(osArray[1]);
                osPlanCreateCmd.setPropValue_release(osArray[2]);
            }
        }
        catch (Exception e) {
            displayErrorMessage(e, m_out, this);
            SystemUtilities.printExptnStack(e, this.m_dataStore);
        }
        SystemUtilities.popTrace();
        return osPlanCreateCmd;
    }

    /**
     * Sets the system's service partition reference when the CEC bean reports an id found in
     * hshAllPartitions; a null id or unknown partition leaves it unset. It must run after all
     * partitions are built.
     */
    private com.ibm.p2v.viewer.csdmlbeans.system.System setServicePartition(PICECDataBean poBean,
            com.ibm.p2v.viewer.csdmlbeans.system.System sysBean) throws PIHscClientException {
        int serID = 0;
        try {
            SystemUtilities.pushTrace();
            String serName = poBean.getServicePartitionName();
            SystemUtilities.addTrace("serName=" + serName);
            UnsignedInt16 u16serID = poBean.getServicePartition();
            SystemUtilities.addTrace("u16serID=" + u16serID);
            if (u16serID != null) {
                serID = u16serID.intValue();
                SystemUtilities.addTrace("serID=" + serID);
                if (hshAllPartitions.containsKey(new Integer(serID))) {
                    SystemUtilities.addTrace("hshContainsKey=" + serID);
                    sysBean.setReference_Partition_service((Partition)hshAllPartitions.get(new Integer(serID)));
                }
            }
        }
        catch (Exception e) {
            displayErrorMessage(e, m_out, this);
            SystemUtilities.printExptnStack(e, new String[]{"CSDML_FILE_MKSYSPLAN_SU_SETSERVICEPARTITIONREF",
                    "CSDML_FILE_MKSYSPLAN_SYSUTIL"},"CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED",this.m_dataStore);
        }
        SystemUtilities.popTrace();
        return sysBean;
    }

    /**
     * Returns the codes without repeats or '0' entries, in first-seen order, joined by ','. For '
     * 5737,0,5737,5776' the result is '5737,5776'. Tokens are trimmed before comparing; the
     * TreeSet only answers membership, while the StringBuffer keeps the order.
     */
    private String removeDuplicateFeatureCodes(String fcStr) throws PIHscClientException {
        SystemUtilities.pushTrace();
        StringTokenizer strTok0 = null;
        String singleNum = null;
        StringBuffer strBuf = new StringBuffer();
        boolean repeatIS = true;
        try {
            strTok0 = new StringTokenizer(fcStr, ",");
            TreeSet lTreeSet = new TreeSet();
            while (strTok0.hasMoreTokens()) {
                singleNum = strTok0.nextToken().trim();
                if (!lTreeSet.contains(singleNum) && !singleNum.trim().equals("0")) {
                    lTreeSet.add(singleNum);
                    if (repeatIS) {
                        strBuf.append(singleNum);
                        repeatIS = false;
                    } else {
                        strBuf.append("," + singleNum);
                    }
                }
            }
        } catch (Exception excp) {
            displayErrorMessage(excp, m_out, this);
            SystemUtilities.addTrace("catch exception");
            SystemUtilities.printExptnStack(excp, this.m_dataStore);
        }
        SystemUtilities.popTrace("returning: " +strBuf.toString());
        return strBuf.toString();
    }

    /**
     * Hands shared processor pool processing to VSPPComponent, giving it the CEC client and this
     * instance; errors are reported and plan creation continues. The parameter shadows the field,
     * but getDataStore passes that same store.
     */
    private void setSharedProcessorPools(DataStore m_dataStore) throws PIHscClientException {
        SystemUtilities.pushTrace();
        try {
            // --------------------------------------
            // process shared pools based on VSPP
            // --------------------------------------
            VSPPComponent vsppComponent = new VSPPComponent(m_CECClient, this);
            vsppComponent.doGroupCapped(m_dataStore);

            }
            catch (Exception e) {
                displayErrorMessage(e, m_out, this);
                SystemUtilities.addTrace("exception VSPP "+e.toString());
                SystemUtilities.addTrace("exception VSPP "+e.getClass().toString());

                SystemUtilities.printExptnStack(e, this.m_dataStore);
            }
            SystemUtilities.popTrace();
    }
    /**
     * Prints the class, method and line from an exception's top stack frame, and its message and
     * cause, through PISystemPlanCreate.writeMessage. Each exception object is printed only once
     * because vecExceptions is checked by identity first. Nothing happens when any argument is
     * null. Exceptions whose top frame is printExptnStack are recorded but not printed.
     */
    public static void displayErrorMessage(Exception caughtExcp, PrintStream out, SysUtil sysUtil ) {
        SystemUtilities.pushTrace();
        try {
            String className = null;
            String methodName = null;
            int lineNumber = 0;
            int duplicateObjectIndex = -1;
            if ((caughtExcp != null) && (out != null) && (sysUtil != null)) {
            if ( ( sysUtil).vecExceptions == null) {
                sysUtil.vecExceptions = new Vector<Exception>();
            }
            for (Exception excp : sysUtil.vecExceptions) {
                if ( excp == caughtExcp) {
                    duplicateObjectIndex = 1;
                    break;
                }
            }

            if (duplicateObjectIndex == -1) {
                StackTraceElement stack[] = caughtExcp.getStackTrace();

                // If a stack has been allocated continue
                if (stack != null && stack.length > 0) {
                    className = stack[0].getClassName();
                    methodName = stack[0].getMethodName();
                    lineNumber = stack[0].getLineNumber();
                    SystemUtilities.addTrace("655243 Exception Occurred in " + className + ":" + methodName + " Line:" + lineNumber);
                    SystemUtilities.addTrace("655243 Exception Occurred - Message: " + caughtExcp.getMessage() + " Cause: " + caughtExcp.getCause());
                    // no messages are written for exceptions raised in printExptnStack
                    if (!methodName.equalsIgnoreCase("printExptnStack")) {
                        // displaying location where the exception was caught
                        String str = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle",
                                "CSDML_FILE_MKSYSPLAN_EXCEPTION_OCCURRED_LOCATION", null, new String[] {className + ':' + methodName, Integer.toString(stack[0].getLineNumber())});

                        // Displaying exception message - cause
                        String str1 = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle",
                                "CSDML_FILE_MKSYSPLAN_EXCEPTION_OCCURRED_CAUSE", null,new String[] {caughtExcp.getMessage(), String.valueOf(caughtExcp.getCause())});
                        // displaying message
                        PISystemPlanCreate.writeMessage(out, str, sysUtil.m_isCLITask);
                        PISystemPlanCreate.writeMessage(out, str1, sysUtil.m_isCLITask);
                    }
                }
                // add the caught exception to vector
                sysUtil.vecExceptions.addElement(caughtExcp);
            }
            }
        }
        catch (Exception e) {
            // cannot enhance further on this exception
            SystemUtilities.addTrace("Exception Occured");
            SystemUtilities.printCleanExptnStack(e);
        }
        SystemUtilities.popTrace();
    }
    /**
     * Appends the other instance's exceptions that this one does not already hold, compared by
     * identity, so displayErrorMessage here will not print them again. A null object or a null
     * vector is ignored.
     */
    public void mergeExceptionVector(SysUtil sysUtilObject) {
          // nothing to merge
          if ((sysUtilObject == null) || (sysUtilObject.vecExceptions == null)) {
              return;
          }
          if (vecExceptions == null) {
              vecExceptions = new Vector<Exception>();
          }
          if (vecExceptions.size() == 0) {
              vecExceptions.addAll(sysUtilObject.vecExceptions);
          }
          else {
              for (Exception newExcp : sysUtilObject.vecExceptions) {
                  boolean duplicateObjectIndex = false;
                  for (Exception excp : vecExceptions) {
                      if ( excp == newExcp) {
                          duplicateObjectIndex = true;
                          break;
                      }
                  }
                  // if not present add only then
                  if (!duplicateObjectIndex) {
                      vecExceptions.addElement(newExcp);
                  }
              }
          }
      }
}
