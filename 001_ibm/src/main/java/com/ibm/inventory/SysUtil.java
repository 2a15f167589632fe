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

    private PIHSCCECClient m_CECClient = null;
	/** Number of parameters that should exist in the command line. */
    private static final int NUM_VALID_PARMS = 5;
    
	private DataStore m_dataStore;

    private String m_managedSystem;
    private PrintStream m_out;
    private PICECDataBean cecBean = null;
    private PIHSCIOClient m_IOClient = null;
    private boolean	m_writeStatus;
    private String s_hostName = null;
    private String s_mcTypeModel = null;
    private PIHSCLPARClient  m_HSCLPARClient = null;
    private PIHSCClientObjectFactory m_ObjectFactory = null;
	private PIHSCSysProfClient m_SysProfClient = null;
    private String strCurPartition;
	private String strCurProfile;
	private HashMap hshCurPartition;
	private HashMap hshSCSIs;
	private HashMap hshSerials;
	private HashMap hshPhysicalIO;
	private HashMap hshPwrPartitions;
	private HashMap hshAllPartitions;
	private HashMap hshi5Partitions;
	private HashMap hshi5Profiles;
	private HashMap hshAIXLNXpartitions;
	private HashMap hshAIXLNXProfiles;
	private HashMap hshVIOSPartitions;
	private HashMap hshVIOSProfiles;
	private HashMap hshSystemUnits;
	private HashMap hshServerScsis;
	private HashMap hshClientScsis;
	private HashMap hshClientScsisByPort;
	private HashMap hshServerSerials;
	private HashMap hshClientSerials;
	private HashMap hshPhysicalDevice;
	private HashMap hshBkPlane;
	private HashMap hshHEADevices;
	private HashMap hshHEAPhysicalPorts;
	private HashMap hshHEALogicalPorts;
	private HashMap hshHEAPortGroups;
	private HashMap hshHEACapabilities;
	private HashMap hshHEALogPortsByGroups;
	private HashMap hshBeanProfilesAndHsh;
	private HashMap hshLogPortMacAddress;
	private HashMap hshHEABackPlane;
	private HashMap hshHEASlots;
	private HashMap<Backplane, UnitSlots> hshBPUnitSlot; 
	private HashMap LHEAConsoleDrcindex;
	private HashMap partitionProfileLHEAConsole;
	private String LHEAdrcIndex= "";
	
	
    public static final String hmc="hmc";
    /*Global VLAN Ports hashtable*/
    private HashMap hshVLANPorts;
    private HashMap hshSlotsPhysLC;
    public Vector <Exception> vecExceptions;
    private static final String DELIMITER = "#";
    private static final String KEY_DELIMITER = "=";
    private static final String COMMA = ",";
    private static final String SLASH = "/";
    private static final String QUOTE = "\"";
    private static final String CLS_BRKTS_SQR = "]";
    private static final String CLIENT = "client";
    private static final String SERVER = "server";
    private String[] m_Partition_ALLKEYS = null;
    private String[] m_Profile_ALLKEYS = null;
    private static final String ANY = "any";
    private static final String ANY_SLOT = "1111";
    private static final String TRUE = "1";
    private static final String NONE = "none";
    private static final String UNKNOWN = "unknown";
    private static final char DASH = '-';
    private static final String DEDICATED_PROC_MODE = "ded";
    /**
     * Entries starting with a dot are suffixes of a type-model, while the others are full type
     * values.
     */
    private String[] arrSysUnits = { "FB00-001", ".285", ".505", ".510",
			".520", ".52A", ".550", ".55A", ".570", ".575", ".590", ".595",
			".705", ".710", ".720", "9110", ".561", "788C", "787F", "FB00", "7879", "787A", "787B",
			"787C", "787D", "787E", "789A", "78A3", "78A4", "789C", "78A0", "789D", "78A1", "78A2"};
    private static final String FC_571B = "571B";
	/**
	 * Feature codes grouped with 571B.
	 */
	private static final String[] FC_FOR_571B = new String[] { "5737", "5776",
			"0648" };
	private static String SystemUnitDeviceClass= "2";
	private static String ExpansionUnitDeviceClass= "1";
	private static final int MIN_VLAN_PROPS=5;
	private static final float CSDML_FRAMEWORK_VERSION = 1.0F;
	private com.ibm.p2v.viewer.csdmlbeans.system.System system=null;
	private boolean SysUnitExists = false;
	private static final String MKSYSPLAN_VERSION = "MKSYSPLAN VERSION=";
	
	private static final String CUR_VERSION_FR_DBG="HMC7330.0.6640";
	
	private static final String SEVEN_THREE_ELEVEN = "7311";
	private static final String SEVEN_O_ELEVEN = "7031";
	private static final String SEVEN_THREE_FOURTEEN = "7314";
	public static final String SEVENTY_FORTY = "7040";
	private ProcessorPool procPool=null;
	private MemoryPool memPool=null;
	/**
	 * Only enter and exit trace types are listed here.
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
	private boolean m_isCLITask=true;	

	public SysUtil() {
		
	}
    public SysUtil(PIHSCCECClient client,String  managedSys, PrintStream out, boolean writeStatus, boolean isTask) {
		// Any failure during setup is swallowed, so the object can exist with a null DataStore or
		// clients, and later calls then fail.
		try {
			SystemUtilities.pushTrace("creating CecClient");
			m_CECClient = client;
			m_out = out;
			m_writeStatus = writeStatus;
			m_managedSystem = managedSys;
            m_isCLITask = isTask;
			m_dataStore = new DataStore();
            // Clients are set up last, after the CEC client and DataStore fields they may depend
            // on.
            initializeClients();
			
			SystemUtilities.popTrace("Created util\n");
			
		} catch (Exception generic) {
		}
		
    }  // end constructor

    public DataStore getDataStore() throws PIHscClientException,Exception {
		SystemUtilities.pushTrace();
		
		SystemUtilities.addTrace(MKSYSPLAN_VERSION+CUR_VERSION_FR_DBG); 
		
		// Only the "state" key is asked for, yet the name, type-model, memory and processor values
		// are read from this bean later through setSystemValues.
		cecBean = m_CECClient.getCECDataBean(new String[] { "state" });
		int cecState = cecBean.getCecState().intValue();
		String cecStateStr = cecBean.getCECStateString(); 
		SystemUtilities.addTrace("Cec State from DataStore =" + cecState) ;
		SystemUtilities.addTrace("Cec name =" + cecBean.getUserDefinedName()) ;
		// The plan is built only for a connected system that needs no authorization, is not
		// powered off, has no dump in progress and is not in state 252; any other state stops
		// collection before anything is added to the DataStore.
		if (!CecState.isConnected(cecState)
				|| CecState.isAuthorizationRequired(cecState)
				|| CecState.isPowerOff(cecState)
				|| CecState.isDumpInProgress(cecState)||cecState==252 ) {
			throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "0237",
					new String[]{cecStateStr}, null);   
        } 
		SystemUtilities.addTrace("Cec State from DataStore =" + cecState) ;
		SystemUtilities.addTrace("Cec name =" + cecBean.getUserDefinedName()) ;
		
	    // The System is created before partitions are walked because the system unit added later
	    // is attached to this field.
	    system =  new com.ibm.p2v.viewer.csdmlbeans.system.System(m_dataStore);
        system =setSystemValues(cecBean,system);
		SystemUtilities.addTrace("*******************CECBean:"+cecBean.toString()) ;
		// get List of all Partition names
		Vector partitionNames = m_CECClient.getPartitionNames();
		ListIterator li = partitionNames.listIterator();
		SystemUtilities.addTrace("number of partitions = " + partitionNames.size()) ;
		int i = 0;
		// Both LHEA console maps are replaced on every call, so each pass starts without entries
		// from an earlier one.
		SystemUtilities.addTrace("setTaggedIO:Partition resetting LHEA console drcindex hash maps") ;
		LHEAConsoleDrcindex = new HashMap();
		partitionProfileLHEAConsole = new HashMap();
		while(li.hasNext()) {
			SystemUtilities.addTrace("at i = " + i++) ;
			// Each element is a String array whose second entry is the partition name used for the
			// profile and partition queries.
			String[] partitionStr = (String[]) li.next();
			doSetPartition(partitionStr);
			SystemUtilities.addTrace("hshPwrPartition keys:"+hshPwrPartitions.keySet().toString()) ;
			SystemUtilities.addTrace("hshAllPartition keys:"+hshAllPartitions.keySet().toString()) ;
		}
		// Steps after the partition loop run in this order, and the system unit check must follow
		// setBusData, which may already have set SysUnitExists.
		setBusData();
		// A system unit is always present in the plan; when none was found, one is made from the
		// machine type-model alone.
		if (!SysUnitExists) {
			AddSystemUnitForValidation(s_mcTypeModel);
		}
		setSystemProfile();
		system = setServicePartition(cecBean, system);
		getHEA();
		processHEALogPorts();
	    setSharedProcessorPools(m_dataStore);
		setVirtual_Validity();
		SystemUtilities.popTrace();
	
		return m_dataStore;
    }
    
    private com.ibm.p2v.viewer.csdmlbeans.system.System setSystemValues(PICECDataBean cec, com.ibm.p2v.viewer.csdmlbeans.system.System system) throws PIHscClientException {
	   
    	try {
    		SystemUtilities.pushTrace();
			s_mcTypeModel = cec.getTypeModel();
			SystemUtilities.addTrace("MachineTypeModel:" +s_mcTypeModel);
			// The machine type-model must be stored before setSlotValuesDB runs at the end of this
			// method.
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

			int procsAvailable = Integer.parseInt(cec.getInstalledProcUnits()
					.toString());
			procPool = new ProcessorPool(m_dataStore); //Create ProcessorPool with parent system 
			
			// Each started block of 100 processing units counts as one processor, so 250 units
			// gives (99 + 250) / 100 = 3 and exactly 200 gives 2; integer division alone would
			// give 2 for 250.
			procPool.setPropValue_count(new Integer((99 + procsAvailable) / 100));  //round processing units up to a whole processor count
			//Configurable procs value goes up by 1 for every 100 processing units
			procPool.setPropValue_configurable_count(new Float((Float.parseFloat(cec.getConfigurableProcUnits().toString()))/100.0));
		
			
			memPool = new MemoryPool(m_dataStore);  //Create MemoryPool with parent system
			memPool.setPropValue_size(new Integer(cec.getInstalledMemory().intValue()));
			memPool.setPropValue_size_metric(new String("MB"));
			
			
			
			// Plain integer division truncates here, so 250 processing units give 2, while the
			// pool count above gives 3 for the same value.
			system.setPropValue_processor_count(new Integer(Integer.parseInt(cec.getInstalledProcUnits().toString())/100));
			
			system.setChild_MemoryPool(memPool);
			
			system.setChild_ProcessorPool(procPool);
			// Slot values are read only after both pools are attached to the system.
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
 * Builds a system unit with one backplane whose names come from the type-model; the name must be
 * unique because it is part of the system unit key.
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
		// The type-model must contain a dash; "9117-570" gives machine type "9117" and model
		// "570". Without a dash, indexOf returns -1, substring throws, and the catch below only
		// reports the failure.
		int index = mcTypeModel.indexOf(DASH);
		String machineType = new String(mcTypeModel.substring(0,index));
		systemUnit.setPropValue_machine_type(machineType);
		mcTypeModel = new String(mcTypeModel);
		systemUnit.setPropValue_name(mcTypeModel);
		// lastIndexOf is used so that only the part after the final dash becomes the model.
		index = mcTypeModel.lastIndexOf(DASH);
		mcTypeModel = new String(mcTypeModel.substring(index+1));
		systemUnit.setPropValue_model(mcTypeModel);
		// Set before the unit is attached, so the flag is true even if addChild_SystemUnit fails.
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
	// The trace is popped on both the normal and the failure path because the catch does not
	// rethrow.
	SystemUtilities.popTrace();
}




	/**
	 * Adds one partition and its profiles to the matching OS-specific maps; partitions that have
	 * no profiles are skipped.
	 */
	private void doSetPartition(String[] keyAndName)
		throws PIHscClientException,Exception {
       SystemUtilities.pushTrace();
       SystemUtilities.addParamTrace("partitionNames", keyAndName[1]);
		PILPARDataBean partitionDb = null;
       
		Vector profileKeys = new Vector();
		
		 // Profile keys are collected into profileKeys by this call; only the profile beans are
		 // used here.
		 Vector p= m_CECClient.getLPARProfileDataBeans(keyAndName[1], false, profileKeys);
		  ListIterator li= m_CECClient.getLPARDataBeans(new String[] {keyAndName[1]}, PILPARDataBean.getExtendedKeys(), false).listIterator();
		ListIterator pi= p.listIterator();
		SystemUtilities.addTrace("created iterators for p&P");
		if(pi.hasNext()){
			// The partition bean is read only when at least one profile exists, and the query for
			// one name is expected to return one bean.
			partitionDb = (PILPARDataBean) li.next();
			//get extended keys for partition db bean
			Hashtable ALLKEYS=getHash(getALLKeysPartiton(partitionDb), m_Partition_ALLKEYS);
			// lpar_env is read first and lpar_type only when it is absent; if both are missing,
			// partnENv is null and the comparisons below throw.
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
}
