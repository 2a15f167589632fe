/*
 * Builds a system-plan DataStore for one managed system: getDataStore checks the CEC state, turns
 * every I/O slot into slot, card, backplane and unit beans, then builds each partition with its
 * profiles, virtual adapters, slot references and power-control links, validates the result and
 * adds system profiles. Partition and profile data arrive as delimited key=value text that getHash
 * and findValue split. Shared HashMaps keyed by drc index, partition id or slot keys let later
 * steps reach beans built earlier. Slots are therefore read before profiles, and links to peers
 * not yet read wait in pending maps. Static helpers write and read CSDML entries in zip files.
 */
package com.ibm.hsc.command;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCIOClient;
import com.ibm.hmc.idp.client.PIHSCSysProfClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PISysProfDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.Trace;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;
import com.ibm.p2v.viewer.csdmlbeans.SystemConfiguration;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Backplane;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Card;
import com.ibm.p2v.viewer.csdmlbeans.hardware.ExpansionUnit;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCICard;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCILAN;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCISlot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Slot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.SystemUnit;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Unit;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.AIXLinuxPartition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.AIXLinuxPartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Memory;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.MemoryPool;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.OS400Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.OS400PartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.PartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.ProcessorPool;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Processors;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.SystemProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VIOServerPartition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VIOServerPartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualLAN;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualProcessors;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSCSIClient;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSCSIServer;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSerialClient;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSerialServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Methods that are used by Hmc to suppport system plan generation.
 * 
 * Provides all code required to retrieve System, Partitions, Profiles and
 * resources from various different clients and put them into Beans.
 * Then all data is placed into a datastore .
 */

public class SysUtil {
	public static final String CMD_LINE_BUNDLE			= "PIHscCmdLineBundle";
    private static final String FILE_NAME         	= "SysUtil";
    private static final String CMD_NAME         	= "MKSYSPLAN";	
    /**
     * Message levels passed to dbg. A message is written only when its level is at least DEBUG.
     * With DEBUG at DEBUG_LOW (10), every level here, DEBUG_NOT (200) included, passes that first
     * check.
     */
    private static int      DEBUG_HIGH1           	= 25;
    private static int      DEBUG_HIGH            	= 20;                                       
    private static int      DEBUG_MED             	= 15;                               
    private static int      DEBUG_LOW             	= 10;
    private static int      DEBUG_NOT             	= 200;                             
    /**
     * When true, initializeClients hands both extended key arrays to printArray right after
     * loading them.
     */
    private static boolean  SYSUTIL_TRACE         	= false; 
    /**
     * Threshold compared with each dbg level. Raising it to DEBUG_HIGH1 (25) would let only
     * DEBUG_HIGH1 and DEBUG_NOT messages through.
     */
    private static int      DEBUG                 	= DEBUG_LOW;
    /**
     * Trace tag that dbg, TraceThis and enterTrace pass to Trace.trace.
     */
    public static final String   LDWCLI_T				= "LDWCLI_T";
	
	/**
	 * Application name recorded by addAudit. The version stored beside it comes from
	 * PISystemPlanUtils, not from APPLICATION_VERSION.
	 */
	public static final String   APPLICATION			="HMC";
	public static final String   APPLICATION_VERSION	="1.1";

	/**
	 * Suffix matched case-insensitively when reading zip entries. It is also appended to the base
	 * name when putCSDMLFileAsStream names its entry.
	 */
	public static final String 	CSDML					=".csdml";

	public static final char     DOT                     = '.';
	public static final String   I5OS                    ="i5/OS";
	
	/**
	 * Codes for slot contents. getDeviceType returns only PCI_ETHERNET, PCI, SLOT_EMPTY or
	 * DEVICE_IO, and setSlotValuesDB branches on PCI_ETHERNET and SLOT_EMPTY.
	 */
	private static final int PCI_DISK 				=1;                     
	private static final int PCI_ETHERNET			=2;
    private static final int PCI_SCSI     			=3;   
    private static final int PCI_GENERIC  			=4;   
    private static final int PCI          			=5;   
    private static final int PCI_YN       			=6;   
    private static final int SLOT_EMPTY   			=100;
    private static final int CARD_OTHER   			=21;  
    private static final int CARD_GXCARD  			=22;  
    private static final int CARD_ECSCARD 			=23;  
    private static final int CARD_        			=24;  
    private static final int DEVICE_IO    			=41;  
    private static final int DEVICE_DRIVE 			=42;
    
    /**
     * Values for dbg_flag. ENTER_TRACE prefixes the message with "-->", EXIT_TRACE with "<--" and
     * CONCAT_TRACE with four spaces. DONT_TRACE writes nothing.
     */
    private static final int ENTER_TRACE 			=1;                     
	private static final int EXIT_TRACE				=2;
    private static final int CONCAT_TRACE     		=3;              
    private static final int DONT_TRACE           	=4;              
                   
    
	private static final int NUM_VALID_PARMS      =5;
    
    //**communications variables
	private PIHSCCECClient m_CECClient       	= null;
	
    //for cec specific stuff
	private PICECDataBean   cecBean        	= null;
	/**
	 * I/O client obtained in initializeClients from a second CEC client made for m_managedSystem;
	 * it is the source of the slot and bus beans.
	 */
	private PIHSCIOClient   m_IOClient     	= null;
    
	private PrintStream  	m_out  			= null;
	private boolean			m_writeStatus  	= true;  
	/**
	 * Local host name used to get the client factory; "localhost" is used when the lookup fails.
	 */
	private String          s_hostName     	= null;
	/**
	 * Type-model text in the form type-model. setSystemValues sets it before setSlotValuesDB runs,
	 * because putBkPlanes and AddSystemUnitForValidation split it at the dash.
	 */
	private String          s_mcTypeModel     	= null;
	private String          m_managedSystem	= null;
	
    /**
     * The Java factory from which to obtain a connected PIHSCCECClient. 
     */
    private PIHSCClientObjectFactory m_ObjectFactory = null;
    /**
     * Store every bean here is constructed against; getDataStore returns it once it is filled and
     * validated.
     */
    private DataStore 				 m_dataStore     = null;
    /**
     * Replaced for each system profile name in setSystemProfile, so afterwards it holds the client
     * for the last name.
     */
    private PIHSCSysProfClient       m_SysProfClient = null; 
    
    //maps to keep track of all new entities; used to for my beans internally
    private HashMap                  hshSCSIs            = null;  
    private HashMap                  hshSerials          = null;
    /**
     * Maps drc_index text, exactly as findValue returns it, to the PCISlot built for it.
     * setReqDesSlots, setTaggedIO and setAllRes resolve profile slot references here, so the map
     * must be filled before profiles are read.
     */
    private HashMap                  hshPhysicalIO       = null;
    /**
     * Maps a controlling partition id (Integer) to a List of profiles waiting for that partition
     * to be built; processPwrControls adds to it and reads it.
     */
    private HashMap                  hshPwrPartitions    = null;
    /**
     * Maps each finished partition's Integer id to its bean. Power-control links and
     * setSystemProfile look partitions up here.
     */
    private HashMap                  hshAllPartitions    = null;
    /**
     * Maps a unit name, the drc name text before its first dash, to the SystemUnit or
     * ExpansionUnit that owns its backplanes.
     */
    private HashMap                  hshSystemUnits      = null;
    /**
     * Virtual SCSI servers. A plain server is keyed "partId/slot"; one that accepts any client is
     * keyed "partId/slot-any/any".
     */
    private HashMap                  hshServerScsis      = null;
    /**
     * Virtual SCSI clients read before their server, keyed "remoteKey-ownKey". setVirtual_Validity
     * checks each for a server connection.
     */
    private HashMap                  hshClientScsis      = null;
    /**
     * Virtual serial servers keyed "partId/slot"; an any/any server is also stored under
     * "partId/slot-any/any".
     */
    private HashMap                  hshServerSerials    = null;
    /**
     * Virtual serial clients stored when no server was known yet, keyed "remoteKey-ownKey".
     */
    private HashMap                  hshClientSerials    = null;
    /**
     * Maps drc_index to the card placed in that slot; here it is read only for trace output.
     */
    private HashMap                  hshPhysicalDevice   = null;
    /**
     * Maps a backplane key, the drc name up to its last dash, to its Backplane, so slots on the
     * same backplane share one bean.
     */
    private HashMap                  hshBkPlane          = null;
    
	//constants
    private static final String DELIMITER        = "#";
    /**
     * Splits each pair in getHash. Only the text up to a second '=' is kept as the value.
     */
    private static final String KEY_DELIMITER    = "=";
    private static final String COMMA            = ","; 
    private static final String SLASH            = "/";
    private static final String QUOTE            = "\"";
    private static final String CLS_BRKTS_SQR    = "]";
    private static final String CLIENT           = "client";
    private static final String SERVER           = "server";
    
    /**
     * Extended key lists loaded by initializeClients and passed to getHash, which does not read
     * them.
     */
    private String[] m_Partition_ALLKEYS         = null;
    private String[] m_Profile_ALLKEYS           = null;
    
    private static final String ANY              = "any";
    private static final String ANY_SLOT         = "1111";
    /**
     * Text that profile and adapter fields use for a set flag. It is compared case-insensitively,
     * and any other value counts as false.
     */
    private static final String TRUE             = "1";
    /**
     * Value of an empty list field such as io_slots or virtual_eth_adapters; the parsers add
     * nothing for it.
     */
    private static final String NONE             = "none";
    private static final String UNKNOWN			 = "unknown";
    private static final char   DASH             = '-';
    /**
     * proc_mode value that selects whole-processor counts in setPartitionProfileValues. Any other
     * mode is handled as shared processing units.
     */
    private static final String DEDICATED_PROC_MODE ="ded";
    
    /**
     * Patterns isSystemUnit looks for inside a unit name. containsVal matches by substring, so an
     * entry found anywhere in the compared text makes the unit a SystemUnit instead of an
     * ExpansionUnit.
     */
    private String[] arrSysUnits = { "787F.001", "FB00-001", "7879.001",
            "787A.001", "787B.001", "787C.001", "787D.001", "787E.001",
            "789A.001", ".285", ".505", ".510", ".520", ".52A", ".550",
            ".55A", ".570", ".575", ".590", ".595", ".705", ".710", ".720",
            "9110", "5796", "5798", ".561", ".51A", "5797", "7314", ".G30",
            "788C", "787F", "FB00", "7879", "787A", "787B", "787C", "787D",
            "787E", "789A" };
    /**
     * When this code appears on a card, setCardValues also adds each code in FC_FOR_571B to that
     * card.
     */
    private static final String FC_571B    = "571B";
    private static final String[]  FC_FOR_571B = {"5737", "5776", "0648"};
    /**
     * Device class text stored on units built in putBkPlanes: SystemUnitDeviceClass for system
     * units and ExpansionUnitDeviceClass for expansion units.
     */
    private static String  SystemUnitDeviceClass = "2";
    private static String  ExpansionUnitDeviceClass = "1";

    
    /**
     * Fewest slash-separated fields a virtual Ethernet adapter has. setVirtualLANs rejoins
     * comma-split pieces until an adapter reaches it, and reads extra fields as a list of
     * additional VLAN ids.
     */
    private static final int MIN_VLAN_PROPS = 5;

	private static final float CSDML_FRAMEWORK_VERSION       =1.0f;

    /**
     * Root bean created in getDataStore. Partitions, units and system profiles are added to it, so
     * it must exist before setSystemValues and every later step.
     */
    private com.ibm.p2v.viewer.csdmlbeans.system.System system = null;

    //datastore operations
    private static final int DS_GET_CSDML_FILE              =1;
    private static final int DS_GET_CSDML_INPUT_STREAM      =2;
    private static final int DS_PUT_CSDML_FILE              =3;
    private static final int DS_PUT_CSDML_FILE_AS_STREAM    =4;
    
    // Debug level/kind functions
                                        
	private static final int D_TRACE_THIS                    =5 ;
	private static final int D_SYSUTIL                       =6 ;
	private static final int D_ADD_AUDIT                     =7 ;
	private static final int D_ADD_EU                        =8 ;
	private static final int D_DBG                           =9 ;
	private static final int D_DBG2                          =10;
	private static final int D_DO_SET_PARTITION              =11;
	private static final int D_FIND_VALUE                    =12;
	private static final int D_GET_ALL_KEYS_PARTITION        =13;
	private static final int D_GET_ALL_KEYS_PROFILE          =14;
	private static final int D_GET_DATA_STORE                =15;
	private static final int D_GET_DEVICE_TYPE               =16;
	private static final int D_GET_HARDWARE                  =17;
	private static final int D_GET_HASH                      =18;
	private static final int D_INITIALIZE_CLIENTS            =19;
	private static final int D_PRINT_ARRAY                   =20;
	private static final int D_PRINT_HASH                    =21;
	private static final int D_PROCESS_PWR_CONTROLS          =22;
	private static final int D_PUT_AIXLNXPARTITION           =23;
	private static final int D_PUT_OS400PARTITION            =24;
	private static final int D_PUT_VIOSPARTITION             =25;
	private static final int D_SET_CARD_VALUES               =26;
	private static final int D_SET_ETHERNET_CARD_DATA        =27;
	private static final int D_SET_PARTITION_ALLKEYS         =28;
	private static final int D_SET_PARTITION_PROFILE_VALUES  =29;
	private static final int D_SET_PARTITION_VALUES          =30;
	private static final int D_SET_PCISLOT_VALUES            =31;
	private static final int D_SET_PROFILE_ALLKEYS          =32;
	private static final int D_SET_REQDES_SLOTS             =33;
	private static final int D_SET_SLOTS_VALUES             =34;
	private static final int D_SET_SYSTEM_VALUES            =35;
	private static final int D_SET_TAGGED_IO                =36;
	private static final int D_SET_VIRTUAL_LANS             =37;
	private static final int D_SET_VIRTUAL_SCSIS            =38;
	private static final int D_SET_VIRTUAL_SERIALS          =39;
    
	/**
	 * Flag values that dbg2 looks up through DEBUG_LIST.
	 */
	private static  Object [] DBG_FUNCTIONS = new Object[] {
		    new Integer(1)
		   ,new Integer(2)
		};

    private static  List          DEBUG_LIST         = Arrays.asList(DBG_FUNCTIONS);
    /**
     * Banner written to the trace, with CUR_VERSION_FR_DBG, at the start of getDataStore.
     */
    private static final String MKSYSPLAN_VERSION = "MKSYSPLAN VERSION=";
    private static final String CUR_VERSION_FR_DBG = "HMC7310";
    private static final String SEVEN_THREE_ELEVEN ="7311";
    private static final String SEVEN_O_ELEVEN 	   ="7031";
    /**
     * Pools built in setSystemValues and attached to the system bean.
     */
    private ProcessorPool procPool                 = null;
    private MemoryPool    memPool                  = null;
    /**
     * Set once a SystemUnit is added. If the slot and bus passes never add one, getDataStore adds
     * a placeholder unit built from the type-model.
     */
    private boolean SysUnitExists                  = false;

    /**
     * Initializes the data structures.  This method must be invoked prior to 
     * the use of any other data structures on this object.
     * 
     * @param	client	the CEC client of the managed system.
     * @param	managedSystem	the name of the managed system.
     * @param	out		The PrintStream that the command-line output will go to.
     * @param	writeStatus True if and only if status messages should be sent to 'out'.
     */
	public SysUtil (PIHSCCECClient client, String managedSystem, PrintStream out, boolean writeStatus)
	{
		// Any failure here, including one from initializeClients, is swallowed. The object can
		// therefore exist with null maps or clients, and later methods then fail inside their own
		// catch blocks.
		try {
		System.out.println("creating CecClient");
		m_CECClient       	= client;
		m_out           = out;
		m_writeStatus   = writeStatus;
		m_managedSystem   = managedSystem;
		// The store is created before initializeClients so every bean made later shares it.
		m_dataStore = new DataStore();
		initializeClients();   
        dbg("SysUtil(): Created util\n", DEBUG_LOW, EXIT_TRACE);
		} catch (Exception e){
		}


	}//end constructor
	

	
	/**
	 * The method to create and execute the operation represented by this class.
	 */
	public DataStore getDataStore() throws PIHscClientException, Exception
	{ 	
		dbg("getDataStore():", DEBUG_MED, ENTER_TRACE);
		dbg(MKSYSPLAN_VERSION + CUR_VERSION_FR_DBG,DEBUG_HIGH, EXIT_TRACE);
        // The bean is fetched fresh on each call and kept in cecBean for setSystemValues.
        cecBean        = m_CECClient.getCECDataBean(new String[]{"state"});
		int i_cecState = cecBean.getCecState().intValue ();
		String cecStateString = cecBean.getCECStateString();
	
        dbg("Cec State from DataStore ="+i_cecState,DEBUG_HIGH1,CONCAT_TRACE);
        dbg("Cec name ="+cecBean.getUserDefinedName(),DEBUG_HIGH,CONCAT_TRACE);
		// if CEC is not in a proper state a message is returned instead of the actual machine plan XML
		if (!CecState.isConnected(i_cecState) || CecState.isAuthorizationRequired(i_cecState) || CecState.isPowerOff(i_cecState) || CecState.isDumpInProgress(i_cecState) || i_cecState == 252)
		{
			// The CEC state string becomes the message substitution, so the caller can report why
			// no plan was made. Nothing has been added to the store before this throw.
			String[] errorSubs = new String[] { cecBean.getCECStateString() };
			throw new PIHscClientException ("8000","HSCCIMExceptionBundle","0237",errorSubs, null);
		}
		
		dbg("Cec State from DataStore ="+i_cecState, DEBUG_LOW,CONCAT_TRACE);
		dbg("Cec name ="+cecBean.getUserDefinedName(), DEBUG_LOW,CONCAT_TRACE);

	    // The system bean is built against the same store. setSystemValues also reads every I/O
	    // slot, so hshPhysicalIO is filled before any profile below refers to slots.
	    system = new com.ibm.p2v.viewer.csdmlbeans.system.System(m_dataStore);
        system = setSystemValues (cecBean, system);
	    dbg("*******************CECBean:" + cecBean.toString(), DEBUG_HIGH, CONCAT_TRACE);
	    // Each element is a String array whose second entry is the partition name used by
	    // doSetPartition.
	    Vector partNames = m_CECClient.getPartitionNames();
        ListIterator li = partNames.listIterator();
        dbg("number of partitions = "+partNames.size(), DEBUG_LOW, CONCAT_TRACE);
        for (int j=0;li.hasNext();j++)
        {
            dbg("at i = "+j, DEBUG_LOW, CONCAT_TRACE);
            String[] names = new String[2];                
            names = (String[])li.next();
        	// Partitions are handled in the order the client lists them. Power-control and virtual
        	// adapter links to partitions not yet read are parked in the pending maps and
        	// completed later.
        	doSetPartition (names); 
        	dbg("hshPartition keys:"+ hshPwrPartitions.keySet().toString(), DEBUG_LOW, CONCAT_TRACE);
            
        }
        // Runs after the slots have been read, so it only adds backplanes, and their units, for
        // buses that had no slot.
        setBusData();	
		
        // If neither slots nor buses produced a system unit, a placeholder built from the
        // type-model is added.
        if (SysUnitExists == false) AddSystemUnitForValidation(s_mcTypeModel);
        
        // Validation runs after all partitions so every virtual client has had its chance to meet
        // its server.
        setVirtual_Validity();
        
        // System profiles come last because they link to profiles that are already in
        // hshAllPartitions.
        setSystemProfile(); 
		dbg("getDataStore", DEBUG_LOW, EXIT_TRACE);
		return m_dataStore;
	}//end getDataStore()
	

	
	// Set system values from CEC Clients DataBean
	private com.ibm.p2v.viewer.csdmlbeans.system.System setSystemValues (PICECDataBean cecBean, 
																	  com.ibm.p2v.viewer.csdmlbeans.system.System system)
	{  
	    try {
	        dbg("setSystemValues(): ",DEBUG_LOW,ENTER_TRACE);
	        /* get system properties from CEC resource bean */
	        s_mcTypeModel = cecBean.getTypeModel();
	        dbg("MachineTypeModel:" + s_mcTypeModel, DEBUG_LOW,CONCAT_TRACE);
	        addAudit();
	        system.setPropValue_name(cecBean.getUserDefinedName());
	        // Hardware validity is set false and virtual validity starts true; setVirtual_Validity
	        // may later clear the virtual flag.
	        system.setPropValue_valid_hardware(new Boolean(false));
	        system.setPropValue_valid_virtual(new Boolean(true));
	        system.setPropValue_quantity(new Integer(1));
	        system.setPropValue_mem_region_size((new Integer ((cecBean.getMemoryRegionSize()).intValue())));
	        system.addPropValue_description(cecBean.getInternalName());
	        procPool = new ProcessorPool(m_dataStore); //ProcessorPool
	        // installed processor units rounded up to whole processors
	        procPool.setPropValue_count(new Integer((99 + Integer.parseInt(cecBean.getInstalledProcUnits().toString()))/100));
	        procPool.setPropValue_configurable_count(new Float(Float.parseFloat(cecBean.getConfigurableProcUnits().toString())/100.0));
	        memPool = new MemoryPool(m_dataStore);
	        memPool.setPropValue_size((new Integer (cecBean.getInstalledMemory().intValue())));
	        memPool.setPropValue_size_metric(new String ("MB"));
	        // Processor units are hundredths of a processor. With 250 installed, the pool count
	        // above is (99+250)/100 = 3, while processor_count here is 250/100 = 2. A configurable
	        // value of 150 gives a configurable count of 1.5.
	        system.setPropValue_processor_count(new Integer((Integer.parseInt(cecBean.getInstalledProcUnits().toString()))/100));
	        system.setChild_MemoryPool(memPool);
	        system.setChild_ProcessorPool(procPool);
	        // Slots are read here, so hshPhysicalIO and the backplane and unit maps are ready
	        // before getDataStore processes partitions.
	        setSlotValuesDB();
	        dbg("setSystemValues(): ",DEBUG_HIGH,EXIT_TRACE);
    		
	    }catch(Exception e){
	        dbg("****** setSystemValues catch exception ",DEBUG_HIGH,CONCAT_TRACE);  
	        dbg("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass(),DEBUG_HIGH,CONCAT_TRACE);
	        printExptnStack(e);
	    }
        return system;  
	}//end setSystemValues
	//add dummy values to the system until the real system is found 
	private void AddSystemUnitForValidation(String s_mcTypeModel)
	{
	    try {
	        dbg("AddSystemUnitForValidation(): mcTypemodel:"+s_mcTypeModel, DEBUG_LOW,ENTER_TRACE);
	        // With a type-model of "AAAA-BBB", the unit gets machine type "AAAA" (text before the
	        // first dash), model "BBB" (text after the last dash) and the whole string as its
	        // name. A value without a dash makes substring throw, and the unit is then not added
	        // to the system.
	        Backplane bkPlane = new Backplane(m_dataStore);
	        bkPlane.setPropValue_name(s_mcTypeModel);
	        SystemUnit units = new SystemUnit(m_dataStore);
	        units.addChild_Backplane(bkPlane);
	        bkPlane.addPropValue_description(s_mcTypeModel);
	        units.addPropValue_description(s_mcTypeModel);
	        units.setPropValue_deviceClass(UNKNOWN);
	        units.setPropValue_exists(SystemUnit.EXISTS_OWN);
	        units.setPropValue_machine_type(new String(s_mcTypeModel.substring(0,s_mcTypeModel.indexOf(DASH))));
	        units.setPropValue_name(new String(s_mcTypeModel));
	        units.setPropValue_model(new String(s_mcTypeModel.substring(s_mcTypeModel.lastIndexOf(DASH) + 1)));
	        SysUnitExists = true;
	        system.addChild_SystemUnit(units);
	    } catch (Exception e){
	        dbg("****** addSystemUnitforValidation catch exception ",DEBUG_HIGH,CONCAT_TRACE);  
	        dbg("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getStackTrace(),DEBUG_HIGH,CONCAT_TRACE);
	        printExptnStack(e);
	    }
	    dbg("AddSystemUnitForValidation()", DEBUG_LOW,EXIT_TRACE);
	}
	private void doSetPartition (String[] partNames)  throws PIHscClientException, Exception
	{
	    dbg("doSetPartition(),partitionNames=" + partNames[1], DEBUG_LOW, ENTER_TRACE);
	    Vector partitionProfileNames = new Vector();
	    // The named partition's profiles are fetched first. partitionProfileNames is passed as an
	    // output argument and is not read afterwards.
	    Vector allProfiles = m_CECClient.getLPARProfileDataBeans (partNames[1], false, partitionProfileNames);
	    ListIterator li = m_CECClient.getLPARDataBeans(new String[]{partNames[1]}, false).listIterator();     
	    ListIterator lp =  allProfiles.listIterator();    
	    dbg("created iterators for p&P", DEBUG_LOW, CONCAT_TRACE);
	    // A partition is processed only when it has at least one profile; with none it is left out
	    // of the plan and out of hshAllPartitions.
	    if(lp.hasNext())
	    {
	        // The LPAR call asked for this single name, so only its first bean is taken.
	        PILPARDataBean newBean = (PILPARDataBean) li.next();
	        Hashtable hashPartition = getHash (getALLKeysPartiton(newBean), m_Partition_ALLKEYS);
	        // lpar_env is preferred, and lpar_type is used when it is absent. The value picks the
	        // bean type, and any value other than the three tested below adds nothing.
	        String partnEnv = (String)hashPartition.get("lpar_env");
	        if (partnEnv == null) partnEnv = (String)hashPartition.get("lpar_type");
	        dbg("\tPartitionEnv =" +partnEnv , DEBUG_LOW, CONCAT_TRACE);
	        // The same iterator lp is handed on, so the chosen put method consumes all of this
	        // partition's profiles.
	        if(partnEnv.equalsIgnoreCase("os400") || partnEnv.equalsIgnoreCase(I5OS))  
	            putOS400Partition (newBean, lp);
	        if(partnEnv.equalsIgnoreCase("aixlinux"))  
	            putAIXLNXPartition (newBean, lp); 
	        if(partnEnv.equalsIgnoreCase("vioserver"))  
	            putVIOSPartition (newBean, lp);   
	        dbg("\tpartnENv =" +partnEnv , DEBUG_HIGH, EXIT_TRACE);
	    }
	}

	/**
	 * Builds an OS400Partition and one OS400PartitionProfile per remaining profile bean. Profiles
	 * that are not all-resources also get virtual adapters, slots, CPW percentages and power
	 * control, and every profile gets tagged slots and pool flags.
	 */
	private void putOS400Partition (PILPARDataBean newBean, ListIterator lp) throws PIHscClientException, Exception
	{
	    try {
	        dbg("putOS400Partition():",DEBUG_HIGH,ENTER_TRACE);
	        // The partition text is split into a Hashtable again. setPartitionValues takes
	        // lpar_id, lpar_name and the shared pool flag from it.
	        Hashtable hashPartition = getHash (getALLKeysPartiton(newBean), m_Partition_ALLKEYS);
	        dbg("printHash i5OS partition",DEBUG_LOW,CONCAT_TRACE);
	        printHash (hashPartition, DEBUG_HIGH);
	        dbg("getallkeysPartition", DEBUG_LOW, CONCAT_TRACE);
	        OS400Partition os400Partn = new OS400Partition(m_dataStore);
	        os400Partn = (OS400Partition) setPartitionValues(os400Partn, hashPartition);
	        
	        OS400PartitionProfile partProf = null;
	        String  isDefProf = newBean.getDefaultProfile();
	        dbg ("isDefProf" + isDefProf, DEBUG_HIGH, CONCAT_TRACE);
	        while(lp.hasNext()){

	            PILPARProfileDataBean newProfBean = (PILPARProfileDataBean) lp.next();
	            Hashtable hashProfile =  getHash (getALLKeysProfile(newProfBean), m_Profile_ALLKEYS);

	            dbg("printHash i5OS Profile",DEBUG_HIGH,CONCAT_TRACE);
	            printHash (hashProfile, DEBUG_HIGH);
	            dbg("getallkeysPartition", DEBUG_LOW, CONCAT_TRACE);

	            dbg(getALLKeysProfile(newProfBean), DEBUG_MED, CONCAT_TRACE);
	            OS400PartitionProfile os400PartnProfile = new OS400PartitionProfile (m_dataStore);
	            // all_resources must be present. A missing key throws, and the outer catch then
	            // drops the whole partition.
	            boolean alresources = ((String)hashProfile.get("all_resources")).equalsIgnoreCase(TRUE);
	            if (alresources)
	            {	    
	                // An all-resources profile gets only its flags and name, because
	                // setPartitionProfileValues returns early for it. No adapters, slots or power
	                // links are read for it.
	                os400PartnProfile.setPropValue_all_resources(new Boolean(true)); 
	                os400PartnProfile = (OS400PartitionProfile)setPartitionProfileValues (os400PartnProfile, hashProfile);
	                partProf = os400PartnProfile;

	                dbg("\talresources true for:"+partProf.getPropValue_name(), DEBUG_HIGH, CONCAT_TRACE);
	            } 
	            else 
	            {
	                os400PartnProfile.setPropValue_all_resources(new Boolean(false)); 
	                os400PartnProfile = (OS400PartitionProfile)setPartitionProfileValues (os400PartnProfile, hashProfile);
	                // Serials, LANs and SCSI adapters are added before the io_slots list. Power
	                // control is handled last so the profile returned by processPwrControls is the
	                // one kept.
	                os400PartnProfile = (OS400PartitionProfile) setVirtualSerials(os400PartnProfile, hashProfile, os400Partn);                        
	                os400PartnProfile = (OS400PartitionProfile) setVirtualLANs   (os400PartnProfile, hashProfile);
	                os400PartnProfile = (OS400PartitionProfile) setVirtualSCSIs  (os400PartnProfile, hashProfile, os400Partn);
	                os400PartnProfile = (OS400PartitionProfile) setReqDesSlots   ((String)hashProfile.get("io_slots"), os400PartnProfile);
	                // The 5250 CPW percentages are optional keys; each is parsed as a Float only
	                // when present.
	                if ( ( (String)hashProfile.get("desired_5250_cpw_percent"))!=null)
	                    os400PartnProfile.setPropValue_desired_5250_cpw_percent( new Float( Float.parseFloat((String)hashProfile.get("desired_5250_cpw_percent"))));
	                if ( ( (String)hashProfile.get("max_5250_cpw_percent"))    !=null)                    
	                    os400PartnProfile.setPropValue_max_5250_cpw_percent   ( new Float ( Float.parseFloat((String)hashProfile.get("max_5250_cpw_percent"))));
	                if ( ( (String)hashProfile.get("min_5250_cpw_percent"))    !=null)                    
	                    os400PartnProfile.setPropValue_min_5250_cpw_percent   ( new Float ( Float.parseFloat((String)hashProfile.get("min_5250_cpw_percent"))));
	                
	                dbg("\tpast interacive cpw",DEBUG_LOW,CONCAT_TRACE);
	                partProf = (OS400PartitionProfile) processPwrControls  (os400PartnProfile, hashProfile,os400Partn);
	            }

	            // Tagged slots are set in both branches. Each argument is a drc_index looked up in
	            // hshPhysicalIO, and unknown or absent ones leave that reference unset.
	            partProf   = setTaggedIO    ((String)hashProfile.get("load_source_slot") ,
	                    (String)hashProfile.get("console_slot")         ,
	                    (String)hashProfile.get("alt_console_slot")     ,
	                    (String)hashProfile.get("alt_restart_device_slot") ,
	                    (String)hashProfile.get("op_console_slot")      , 
	                    partProf);
	            dbg("\tprofile KEYSET:"   + hashProfile.keySet().toString(),DEBUG_HIGH, CONCAT_TRACE);
	            dbg("\tdesired cpw percent:"   +(String)hashProfile.get("desired_5250_cpw_percent"),DEBUG_HIGH, CONCAT_TRACE);
	            
	            // The pool flags are Boolean true only for the value "1"; absent keys leave the
	            // property unset.
	            if (hashProfile.containsKey("hsl_pool_id"))  partProf.setPropValue_hsl_pool_id(new Boolean (((String)hashProfile.get("hsl_pool_id")).equalsIgnoreCase(TRUE)));
	            if (hashProfile.containsKey("virtual_opti_pool_id"))  partProf.setPropValue_virtual_opti_pool_id(new Boolean (((String)hashProfile.get("virtual_opti_pool_id")).equalsIgnoreCase(TRUE)));
	            os400Partn.addChild_OS400PartitionProfile(partProf);  

	            dbg("added profile = "+partProf.getPropValue_name(), DEBUG_HIGH, CONCAT_TRACE);
	            // Here the default is set only when the partition names one. The name key is
	            // trimmed before the case-insensitive compare.
	            if(isDefProf != null && isDefProf.equalsIgnoreCase(((String)hashProfile.get("name")).trim())){
	                dbg(" default profile = "+newBean.getDefaultProfile(), DEBUG_HIGH, CONCAT_TRACE);
	                os400Partn.setReference_PartitionProfile_defaultProfile(partProf);
	            }
	        }
	        // The partition joins the system and hshAllPartitions only after all its profiles.
	        // Power-control lookups made while its own profiles run therefore do not find it yet.
	        system.addChild_Partition(os400Partn);
	        dbg("\tpast setting system partition", DEBUG_MED, CONCAT_TRACE);
	        hshAllPartitions.put(os400Partn.getPropValue_id(), os400Partn);
	        dbg("putOS400Partition():",DEBUG_HIGH,EXIT_TRACE);
	    }catch(Exception e){
	        dbg("****** putOS400Partition catch exception ",DEBUG_HIGH,CONCAT_TRACE);
	        dbg("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getStackTrace(),DEBUG_HIGH,CONCAT_TRACE);
	        printExptnStack(e);
	    }
	}

	/**
	 * Builds an AIXLinuxPartition and its profiles in the same way as putOS400Partition, but reads
	 * boot_mode instead of CPW percentages and sets no tagged slots.
	 */
	private void putAIXLNXPartition (PILPARDataBean newBean, ListIterator lp) throws PIHscClientException, Exception
	{
	    try {
	        dbg("putAIXLNXPartition():",DEBUG_HIGH,ENTER_TRACE);
	        int i =0;
	        Hashtable hashPartition = getHash (getALLKeysPartiton(newBean), m_Partition_ALLKEYS);
	        dbg("printHash aixlnx partition",DEBUG_MED,CONCAT_TRACE);
	        printHash (hashPartition, DEBUG_HIGH);
	        dbg("getallkeysPartition", DEBUG_LOW, CONCAT_TRACE);
	        dbg(getALLKeysPartiton(newBean), DEBUG_LOW, CONCAT_TRACE);
	        AIXLinuxPartition aixPartn = new AIXLinuxPartition(m_dataStore);
	        aixPartn = (AIXLinuxPartition) setPartitionValues(aixPartn, hashPartition);
	        PartitionProfile partProf = null;
	        String  isDefProf = newBean.getDefaultProfile();
	        dbg ("isDefProf" + isDefProf, DEBUG_HIGH, CONCAT_TRACE);
	        while(lp.hasNext()){

	            PILPARProfileDataBean newProfBean = (PILPARProfileDataBean) lp.next();
	            Hashtable hashProfile =  getHash (getALLKeysProfile(newProfBean), m_Profile_ALLKEYS);

	            dbg("printHash aixlnx Profile",DEBUG_MED,CONCAT_TRACE);
	            printHash (hashProfile, DEBUG_HIGH);
	            dbg("getallkeysPartition", DEBUG_LOW, CONCAT_TRACE);
	            dbg(getALLKeysProfile(newProfBean), DEBUG_LOW, CONCAT_TRACE);

	            AIXLinuxPartitionProfile aixLnxPartnProfile = new AIXLinuxPartitionProfile (m_dataStore);
	            boolean alresources = ((String)hashProfile.get("all_resources")).equalsIgnoreCase(TRUE);
	            if (alresources)
	            {	    
	                aixLnxPartnProfile.setPropValue_all_resources(new Boolean(true)); 
	                aixLnxPartnProfile = (AIXLinuxPartitionProfile)setPartitionProfileValues (aixLnxPartnProfile, hashProfile);
	                partProf = aixLnxPartnProfile;

	                dbg("\talresources true for:"+partProf.getPropValue_name(), DEBUG_HIGH, CONCAT_TRACE);
	            } 
	            else 
	            {
	                aixLnxPartnProfile.setPropValue_all_resources(new Boolean(false)); 
	                aixLnxPartnProfile = (AIXLinuxPartitionProfile)setPartitionProfileValues (aixLnxPartnProfile, hashProfile);
	                aixLnxPartnProfile = (AIXLinuxPartitionProfile) setVirtualSerials(aixLnxPartnProfile, hashProfile, aixPartn);
	                aixLnxPartnProfile = (AIXLinuxPartitionProfile) setVirtualLANs   (aixLnxPartnProfile, hashProfile);
	                aixLnxPartnProfile = (AIXLinuxPartitionProfile) setVirtualSCSIs  (aixLnxPartnProfile, hashProfile, aixPartn);
	                aixLnxPartnProfile = (AIXLinuxPartitionProfile) setReqDesSlots   ((String)hashProfile.get("io_slots"), aixLnxPartnProfile); 
	                String tmp;		
	                // boot_mode is copied as text and is null when the profile lacks it.
	                tmp = (String)hashProfile.get("boot_mode");
	                dbg("**********bootmode="+tmp , DEBUG_HIGH, CONCAT_TRACE);
	                aixLnxPartnProfile.setPropValue_boot_mode(tmp);
	                // processPwrControls returns the same profile after linking or queueing its
	                // power-control partition.
	                partProf = processPwrControls(aixLnxPartnProfile, hashProfile, aixPartn);
	            }//else

	            aixPartn.addChild_AIXLinuxPartitionProfile((AIXLinuxPartitionProfile)partProf);
	            dbg("added profile = "+partProf.getPropValue_name(), DEBUG_HIGH, CONCAT_TRACE);
	            // When the partition reports no default profile name, every profile matches, so
	            // the last profile read becomes the default.
	            if(isDefProf == null || isDefProf.equalsIgnoreCase(((String)hashProfile.get("name")).trim())){
	                dbg(" default profile = "+newBean.getDefaultProfile(), DEBUG_HIGH, CONCAT_TRACE);
	                aixPartn.setReference_PartitionProfile_defaultProfile(partProf);
	            }
	            dbg("****************after adding child aixlinix profile", DEBUG_MED, CONCAT_TRACE);
	            // This runs once per profile; adding a partition the system already holds keeps one
	            // copy, and the map keeps one entry per id.
	            system.addChild_Partition(aixPartn);
	            hshAllPartitions.put(aixPartn.getPropValue_id(), aixPartn);
	            dbg("****************after addchildPartition in AIXLNXpartition", DEBUG_MED, CONCAT_TRACE);
	            dbg("putAIXLNXPartition():",DEBUG_HIGH,EXIT_TRACE);
	        }
	    }catch(Exception e){
	        dbg("****** putAIXLNXPartition catch exception ",DEBUG_HIGH,CONCAT_TRACE);  
	        dbg("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getStackTrace(),DEBUG_HIGH,CONCAT_TRACE);
	        printExptnStack(e);
	    }
	}

	/**
	 * Same steps as putAIXLNXPartition, for a VIOServerPartition and its VIOServerPartitionProfile
	 * children.
	 */
	private void putVIOSPartition (PILPARDataBean newBean, ListIterator lp) throws PIHscClientException, Exception
	{
	    try {
	        dbg("putVIOSPartition():",DEBUG_HIGH,ENTER_TRACE);
	        int i =0;
	        Hashtable hashPartition = getHash (getALLKeysPartiton(newBean), m_Partition_ALLKEYS);
	        dbg("printHash vios partition",DEBUG_HIGH,CONCAT_TRACE);
	        printHash (hashPartition, DEBUG_HIGH);
	        dbg("getallkeysPartition", DEBUG_LOW, CONCAT_TRACE);
	        dbg(getALLKeysPartiton(newBean), DEBUG_LOW, CONCAT_TRACE);
	        VIOServerPartition vioPartn = new VIOServerPartition(m_dataStore);
	        vioPartn = (VIOServerPartition) setPartitionValues(vioPartn, hashPartition);
	        PartitionProfile partProf = null;
	        String  isDefProf = newBean.getDefaultProfile();
	        dbg ("isDefProf" + isDefProf, DEBUG_HIGH, CONCAT_TRACE);
	        while(lp.hasNext()){

	            PILPARProfileDataBean newProfBean = (PILPARProfileDataBean) lp.next();
	            Hashtable hashProfile =  getHash (getALLKeysProfile(newProfBean), m_Profile_ALLKEYS);

	            dbg("printHash vios Profile",DEBUG_HIGH,CONCAT_TRACE);
	            printHash (hashProfile, DEBUG_HIGH);
	            dbg("getallkeysPartition", DEBUG_LOW, CONCAT_TRACE);
	            dbg(getALLKeysProfile(newProfBean), DEBUG_LOW, CONCAT_TRACE);

	            VIOServerPartitionProfile vioPartnProfile = new VIOServerPartitionProfile (m_dataStore);
	            boolean alresources = ((String)hashProfile.get("all_resources")).equalsIgnoreCase(TRUE);
	            if (alresources)
	            {	    
	                vioPartnProfile.setPropValue_all_resources(new Boolean(true)); 
	                vioPartnProfile = (VIOServerPartitionProfile)setPartitionProfileValues (vioPartnProfile, hashProfile);
	                partProf = vioPartnProfile;
	                
	                dbg("\talresources true for:"+partProf.getPropValue_name(), DEBUG_HIGH, CONCAT_TRACE);
	            } 
	            else 
	            {
	                vioPartnProfile.setPropValue_all_resources(new Boolean(false)); 
	                vioPartnProfile = (VIOServerPartitionProfile)setPartitionProfileValues (vioPartnProfile, hashProfile);
	                vioPartnProfile = (VIOServerPartitionProfile) setVirtualSerials(vioPartnProfile, hashProfile, vioPartn);
	                vioPartnProfile = (VIOServerPartitionProfile) setVirtualLANs   (vioPartnProfile, hashProfile);
	                vioPartnProfile = (VIOServerPartitionProfile) setVirtualSCSIs  (vioPartnProfile, hashProfile, vioPartn);
	                vioPartnProfile = (VIOServerPartitionProfile) setReqDesSlots   ((String)hashProfile.get("io_slots"), vioPartnProfile); 
	                String tmp;		
	                tmp = (String)hashProfile.get("boot_mode");
	                dbg("**********bootmode="+tmp , DEBUG_HIGH, CONCAT_TRACE);
	                vioPartnProfile.setPropValue_boot_mode(tmp);
	                partProf = processPwrControls(vioPartnProfile, hashProfile, vioPartn);
	            }//else

	            vioPartn.addChild_VIOServerPartitionProfile((VIOServerPartitionProfile)partProf);
	            dbg("added profile = "+partProf.getPropValue_name(), DEBUG_HIGH, CONCAT_TRACE);
	            dbg("****************after adding child vios profile", DEBUG_HIGH, CONCAT_TRACE);
	            // Same default rule as putAIXLNXPartition: a null default name matches each
	            // profile in turn.
	            if(isDefProf == null || isDefProf.equalsIgnoreCase(((String)hashProfile.get("name")).trim())){
	                dbg(" default profile = "+newBean.getDefaultProfile(), DEBUG_HIGH, CONCAT_TRACE);
	                vioPartn.setReference_PartitionProfile_defaultProfile(partProf);
	            }
	            hshAllPartitions.put(vioPartn.getPropValue_id(), vioPartn);
	            system.addChild_Partition(vioPartn);
	            dbg("****************after addchildPartition in viospartition", DEBUG_HIGH, CONCAT_TRACE);
	            dbg("putVIOSPartition():",DEBUG_HIGH,EXIT_TRACE);
	        }
	    }catch(Exception e){
	        dbg("****** putVIOSPartition catch exception ",DEBUG_HIGH,CONCAT_TRACE);  
	        dbg("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getStackTrace(),DEBUG_HIGH,CONCAT_TRACE);
	        printExptnStack(e);
	    }
	}


	/**
	 * Links a profile to the partition that controls its power, and completes links that earlier
	 * profiles left waiting for the current partition. Returns the same profile.
	 */
	private PartitionProfile processPwrControls(PartitionProfile partProf, Hashtable hashProfile, Partition aixPartn)
	{
	    try {
	        dbg("processPwrContorls:",DEBUG_HIGH,ENTER_TRACE);
	        Integer     pwrControl =null;
	        // power_ctrl_lpar_ids holds the id of the controlling partition, or "none". An absent
	        // key skips both the link and the pending-list pass below.
	        String tmp = (String)hashProfile.get("power_ctrl_lpar_ids");
	        if (tmp !=  null )
	        {
	            if ( !((String)hashProfile.get("power_ctrl_lpar_ids")).equalsIgnoreCase(NONE) ) 
	            {
	                // The id is parsed as an Integer so it matches the Integer keys of
	                // hshAllPartitions. Non-numeric text throws, and the catch leaves the profile
	                // unlinked.
	                pwrControl = new Integer ((String)hashProfile.get("power_ctrl_lpar_ids"));
	                dbg("***************pwrControl:" + pwrControl, DEBUG_LOW, CONCAT_TRACE);
	                dbg("***************in contains Key:"+hshAllPartitions.keySet().toString(), DEBUG_LOW, CONCAT_TRACE);
	                // If the controlling partition is already built, the link is made at once.
	                // Otherwise the profile is queued under that id in hshPwrPartitions. Example:
	                // a profile of partition 5 that names id 2 before partition 2 is read lands in
	                // the list under 2.
	                if( hshAllPartitions.containsKey(pwrControl))
	                    partProf.addReference_Partition_power_control((Partition)hshAllPartitions.get(pwrControl));
	                else
	                    if( hshPwrPartitions.containsKey(pwrControl))
	                    {
	                        List clntList = (List)hshPwrPartitions.get(pwrControl);
	                        dbg("*****************clntList existing:"+clntList.toString(), DEBUG_LOW, CONCAT_TRACE);
	                        clntList.add(partProf);
	                    }else
	                    {
	                        List clntList = new ArrayList();
	                        clntList.add(partProf);
	                        hshPwrPartitions.put(pwrControl, clntList );	
	                    }

	            }//if
	            // Completes waiting links for the current partition. When partition 2 is processed
	            // later, each profile in its list gets partition 2 as its power control.
	            if(hshPwrPartitions.containsKey(aixPartn.getPropValue_id()))
	            {
	                List lstPartition = (List)hshPwrPartitions.get(aixPartn.getPropValue_id());
	                ListIterator lst = lstPartition.listIterator();
	                while(lst.hasNext()){
	                    PartitionProfile clntKey = (PartitionProfile)lst.next();
	                    clntKey.addReference_Partition_power_control(aixPartn);
	                }
	            }
	        }
	    }catch(Exception e){
	        dbg("****** processPwrControls catch exception ",DEBUG_HIGH,CONCAT_TRACE);  
	        dbg("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass(),DEBUG_HIGH,CONCAT_TRACE);
	        printExptnStack(e);
	    }
	    dbg("processPwrContorls:",DEBUG_HIGH,EXIT_TRACE);
	    return partProf;
	}//processPwrControls


	private void printArray(String [] toPrint)
	{
	    try {
	        dbg("****** printArray catch exception ",DEBUG_HIGH,ENTER_TRACE);  
	        for (int i =0; i < toPrint.length; i++)
	        {
	        }

	    }catch(Exception e){
	        dbg("****** printArray catch exception ",DEBUG_HIGH,CONCAT_TRACE);  
	        dbg("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass(),DEBUG_HIGH,CONCAT_TRACE);
	        printExptnStack(e);
	    }
	}//printArray
	
	
	// Set attributes  
	private void initializeClients ()
	{   
	    try
	    {
	        // A host name lookup failure is not fatal; "localhost" is used instead.
	        s_hostName             = InetAddress.getLocalHost().getHostName(); 
	    }
	    catch(Exception e)
	    {
	        s_hostName             = "localhost";
	    }
	    try
	    {
	        dbg("initializeClients()",DEBUG_HIGH,ENTER_TRACE);
	        // The factory is kept because setSystemProfile also uses it to create system profile
	        // clients.
	        m_ObjectFactory = PIHSCClientObjectFactory.getInstance(s_hostName, null);
	        setProfileALLKEYS();
	        setPartitionALLKEYS();
	        if (SYSUTIL_TRACE)
	        {
	            printArray(m_Partition_ALLKEYS); 
	            printArray(m_Profile_ALLKEYS);
	        }
	        // A separate CEC client is created for the managed system only to obtain the I/O
	        // client; the client given to the constructor is not used for I/O.
	        m_IOClient          	= m_ObjectFactory.createCECClient(m_managedSystem, false).getIOClient(new String[0], null, null);
	        // The maps are created after the I/O client. If any earlier call throws, every map
	        // stays null.
	        hshSCSIs            	= new HashMap();  
	        hshSerials          	= new HashMap();
	        hshPhysicalIO       	= new HashMap();
	        hshPhysicalDevice   	= new HashMap();
	        hshPwrPartitions    	= new HashMap();
	        hshAllPartitions    	= new HashMap();
	        hshSystemUnits      	= new HashMap();
	        hshServerScsis      	= new HashMap();
	        hshClientScsis      	= new HashMap();
	        hshBkPlane          	= new HashMap();
	        hshServerSerials    	= new HashMap();
	        hshClientSerials    	= new HashMap();
	        dbg("initializeClients()",DEBUG_HIGH,EXIT_TRACE);
	    } 
	    catch (PIHscClientException piHscClEx)
	    {
	        dbg("****** initializeclients catch exception ",DEBUG_HIGH,CONCAT_TRACE);  
	        dbg("message:"+piHscClEx.getMessage()+"cause:"+piHscClEx.getCause(),DEBUG_HIGH,CONCAT_TRACE);
	        printExptnStack(piHscClEx);
	    }     
	    catch(Exception e)
	    {
	        dbg("****** initializeclients catch exception ",DEBUG_HIGH,CONCAT_TRACE);  
	        dbg("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass(),DEBUG_HIGH,CONCAT_TRACE);
	        printExptnStack(e);
	    }
	}//eo initializeclients

	//dummy method for eth_cards
	private PartitionProfile setEthernetCardData(PartitionProfile partProfile)
	{
	    return partProfile;	
	}//end setEthernetCardData

	// 
	private String getALLKeysProfile (PILPARProfileDataBean profBean)
	{
	    try {
	        dbg("getALLKeysProfile(PILPARProfileDataBean profBean)",DEBUG_HIGH,ENTER_TRACE);
	        boolean outputNullValues = true;
	        String[] toObtain = null;

	        // All extended keys are requested, null values included, as key=value pairs joined by
	        // '#' for getHash to split. On failure null is returned; getHash then fails on it and
	        // returns null too.
	        toObtain = PILPARProfileDataBean.getExtendedKeys();

	        String allKeys = profBean.toString (toObtain, outputNullValues, DELIMITER);
	        dbg("getALLKeysProfile(PILPARProfileDataBean profBean)",DEBUG_HIGH,EXIT_TRACE);
	        return allKeys;
	    }catch(Exception e){
	        dbg("****** getAllKeysProfile catch exception ",DEBUG_HIGH,CONCAT_TRACE); 
	        dbg("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass(),DEBUG_HIGH,CONCAT_TRACE);
	        printExptnStack(e);
	    }
	    return null;
	}//eo getAllkeysProfile
	
	private String getALLKeysPartiton (PILPARDataBean profBean)
	{       
	    try {
	        boolean outputNullValues = true;
	        String[] toObtain = null;

	        // Same serialization as getALLKeysProfile, using the partition bean's extended keys.
	        toObtain = PILPARDataBean.getExtendedKeys();

	        return profBean.toString (toObtain, outputNullValues, DELIMITER);
	    }catch(Exception e){
	        dbg("****** getAllKeysPartition catch exception ",DEBUG_HIGH,CONCAT_TRACE);  
	        dbg("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass(),DEBUG_HIGH,CONCAT_TRACE);
	        printExptnStack(e);
	    }
	    return null;    

	}//end getAllKeysPartiton

	// setts the properties like id, name, shared.
	private Partition setPartitionValues(Partition partn, Hashtable hsh)
	{
	    try {
	        dbg("setPartitionValues(Partition partn,Hashtable hsh)",DEBUG_HIGH,ENTER_TRACE);
	        // lpar_id becomes an Integer because hshAllPartitions and hshPwrPartitions use Integer
	        // keys. shared_proc_pool_util_auth maps to true only for 1. A missing or non-numeric
	        // value throws, and the catch returns the bean with whatever was set before.
	        partn.setPropValue_id        (new Integer (hsh.get(new String("lpar_id")).toString()));
	        partn.setPropValue_name      ( (String)hsh.get(new String("lpar_name")));
	        int i = Integer.parseInt((String)hsh.get("shared_proc_pool_util_auth"));
	        dbg("\tshared auth i:"+i, DEBUG_HIGH, CONCAT_TRACE);
	        partn.setPropValue_shared_proc_pool_util_auth( new Boolean(i ==1));
	        dbg("setPartitionValues(Partition partn,Hashtable hsh)",DEBUG_HIGH,EXIT_TRACE);
	    }catch(Exception e){
	        dbg("****** initializeclients catch exception ",DEBUG_HIGH,CONCAT_TRACE);  
	        dbg("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass(),DEBUG_HIGH,CONCAT_TRACE);
	        printExptnStack(e);
	    }
	    return partn;
	}//end setPartitionValues


	//make Hash for partition and profile attributes
	private Hashtable getHash (String raw, String[] keys)
	{
	    try {
	        dbg("getHash(String values,String[] keys)",DEBUG_HIGH,ENTER_TRACE);
	        int    i  = 0; 
	        String str       = raw;
	        Hashtable hash = new Hashtable();
	        // Example: raw a=1#b="x y"#c gives a -> 1 and b -> x y. "c" has no value, so nextToken
	        // throws NoSuchElementException and the pair is skipped. A pair d=e=f would keep only
	        // "e". The keys argument is not read.
	        StringTokenizer     tokenizer = new StringTokenizer (str, DELIMITER);
	        StringTokenizer     subTokens = null;
	        String tmp;    
	        while (tokenizer.hasMoreTokens())
	        {
	            tmp = tokenizer.nextToken();
	            subTokens = new StringTokenizer (tmp, KEY_DELIMITER);
	            try{
	                String tmpKey = subTokens.nextToken().replaceAll(QUOTE, "");
	                tmpKey = tmpKey.trim();
	                String tmpVal = subTokens.nextToken().replaceAll(QUOTE,"");
	                tmpVal = tmpVal.trim();
	                // A later pair with the same key replaces the earlier one.
	                hash.put( new String(tmpKey), new String(tmpVal));
	            }catch (NoSuchElementException nseEx){
	                //entries without a value are skipped
	            }
	        }
	        dbg("getHash(String values,String[] keys)",DEBUG_HIGH,EXIT_TRACE);
	        return hash;
	        
	    }catch(Exception e){
	        dbg("****** getHash catch exception ",DEBUG_HIGH,CONCAT_TRACE);
	        dbg("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass(),DEBUG_HIGH,CONCAT_TRACE);
	        printExptnStack(e);
	    }
	    return null;
	}//end getHash
	
	private void setProfileALLKEYS ()
	{
	    try {
	        m_Profile_ALLKEYS = PILPARProfileDataBean.getExtendedKeys();
	    }catch(Exception e){
	        dbg("****** setProfileALLKEYS catch exception ",DEBUG_HIGH,CONCAT_TRACE);
	        dbg("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass(),DEBUG_HIGH,CONCAT_TRACE);
	        printExptnStack(e);
	    }

	}//eof setProfileALLKEYS
	
	private void setPartitionALLKEYS ()
	{
	    try {
	        m_Partition_ALLKEYS = PILPARDataBean.getExtendedKeys();
	    }catch(Exception e){
	        dbg("****** setPartitionALLKEYS catch exception ",DEBUG_HIGH,CONCAT_TRACE);
	        dbg("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass(),DEBUG_HIGH,CONCAT_TRACE);
	        printExptnStack(e);
	    }

	}//eof setPartitionALLKEYS
	
	private void printHash(Hashtable hash, int dbg_level)
	{
	    try {
	        dbg(hash.toString(), dbg_level,CONCAT_TRACE);
	    }catch(Exception e){
	        printExptnStack(e);
	    }
	}//end printHash
	
	
	//set other Partition profile attributes
	private PartitionProfile setPartitionProfileValues(PartitionProfile pp, Hashtable hsh)
	{
	    try {
	        dbg("setPartitionProfileValues(PartitionProfile pp, Hashtable hsh)",DEBUG_HIGH,ENTER_TRACE);
	        // conn_monitoring and auto_start become Booleans only when present; the name is copied
	        // when its key exists.
	        String tmp = (String)hsh.get("conn_monitoring");
	        String tmpstart=(String)hsh.get("auto_start");
	        boolean allres=false;
	        if(tmp!= null) {
	            pp.setPropValue_conn_monitoring (new Boolean (tmp.equalsIgnoreCase(TRUE)));
	        }
	        if(tmpstart!= null) {
	            pp.setPropValue_auto_start (new Boolean (tmpstart.equalsIgnoreCase(TRUE)));
	        }
	        if (hsh.containsKey("name")) { 
	        	pp.setPropValue_name(new String((String)hsh.get("name")));
	        }
	        if (hsh.containsKey("all_resources")) {
	            String str = (String)hsh.get("all_resources");
            	allres = (str.equalsIgnoreCase(TRUE));
            	dbg("allRes="+(String)hsh.get("all_resources"),DEBUG_HIGH,CONCAT_TRACE); 
            } else {
            	dbg("setting profilevalues",DEBUG_MED,CONCAT_TRACE); 
            }
	        // All-resources profiles stop here, with no processor, memory or virtual slot values.
	        if(allres) return pp;

	        Processors procs = new Processors(m_dataStore);
	        // Dedicated mode reads whole processor counts from the *_procs keys and picks
	        // keep-idle or share-idle sharing. A missing sharing_mode throws, which leaves the
	        // profile without processors and memory.
	        if (DEDICATED_PROC_MODE.equalsIgnoreCase((String)hsh.get("proc_mode")))
	        {
	            procs.setPropValue_max(new Float ((String)hsh.get("max_procs")));
	            procs.setPropValue_min(new Float ((String)hsh.get("min_procs")));
	            procs.setPropValue_desired(new Float ((String)hsh.get("desired_procs")));
	            procs.setPropValue_dedicated(new Boolean(true));
	            if ( ( (String)hsh.get("sharing_mode")).equalsIgnoreCase("keep_idle_procs"))
	                procs.setPropValue_sharing_mode(new String ( Processors.SHARING_MODE_KEEP_IDLE_PROCS));
	            else
	                procs.setPropValue_sharing_mode(new String ( Processors.SHARING_MODE_SHARE_IDLE_PROCS));
	        } //if
	        else 
	        {	   
	            dbg("******************in dedicated shared"+(String)hsh.get("proc_mode"),DEBUG_MED,CONCAT_TRACE);
	            // Shared mode reads fractional units from the *_proc_units keys. "cap" leaves the
	            // weight unset, and any other sharing_mode is treated as uncapped and needs
	            // uncap_weight. Example: desired_proc_units "0.5" with desired_procs "1" gives
	            // half a processor spread over one virtual processor.
	            procs.setPropValue_max(new Float ((String)hsh.get("max_proc_units")));
	            procs.setPropValue_min( new Float( (String)hsh.get("min_proc_units")));
	            procs.setPropValue_desired(new Float ((String)hsh.get("desired_proc_units")));
	            procs.setPropValue_dedicated(new Boolean(false));
	            if ( ( (String)hsh.get("sharing_mode")).equalsIgnoreCase("cap"))
	                procs.setPropValue_sharing_mode(new String (Processors.SHARING_MODE_CAP));
	            else
	            {
	                procs.setPropValue_sharing_mode(new String (Processors.SHARING_MODE_UNCAP));
	                procs.setPropValue_weight(new Integer ((String)hsh.get("uncap_weight")));	
	            }
	            dbg("procPool="+system.getChild_ProcessorPool().getPropValue_count(), DEBUG_MED,CONCAT_TRACE);
	            VirtualProcessors vprocs = new VirtualProcessors(m_dataStore);
	            // Virtual processor counts come from the *_procs keys and must be whole numbers,
	            // since they are parsed as Integers.
	            vprocs.setPropValue_desired(new Integer ((String)hsh.get("desired_procs")));
	            vprocs.setPropValue_max(new Integer ((String)hsh.get("max_procs")));
	            vprocs.setPropValue_min(new Integer ((String)hsh.get("min_procs")));
	            pp.setChild_VirtualProcessors (vprocs);                
	        }//else
	        pp.setChild_Processors(procs);
	        // max_virtual_slots must be present; if it is absent, the exception is thrown before
	        // memory is set.
	        pp.setPropValue_total_virtual_slots (new Integer ((hsh.get("max_virtual_slots")).toString()));
	        Memory mem = new Memory(m_dataStore);
	        // Memory values, in megabytes, have their own catch, so a bad value still leaves a
	        // Memory child holding whatever parsed.
	        try {
	            mem.setPropValue_max(new Integer ((String)hsh.get("max_mem")));
	            mem.setPropValue_min(new Integer ((String)hsh.get("min_mem")));
	            mem.setPropValue_desired(new Integer ((String)hsh.get("desired_mem")));
	            mem.setPropValue_size_metric(Memory.SIZE_METRIC_MB);
	        }catch(Exception e){
	            dbg("****** setPartitionProfileValues first catch exception ",DEBUG_HIGH,CONCAT_TRACE);  
	            dbg("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass(),DEBUG_HIGH,CONCAT_TRACE);
	            printExptnStack(e);
	        }
	        
	        dbg("MEMPool from system="+system.getChild_MemoryPool().getPropValue_size(), DEBUG_MED, CONCAT_TRACE);
	        dbg("before setChild_Memory for:" + pp.getPropValue_name(), DEBUG_MED, CONCAT_TRACE);

	        pp.setChild_Memory(mem); 
	        dbg("after setChild_Memory for:" + pp.getPropValue_name(), DEBUG_MED, CONCAT_TRACE);

	        dbg("setPartitionProfileValues",DEBUG_HIGH,EXIT_TRACE);
	    }catch(Exception e){
	        dbg("****** setPartitionProfileValues second catch exception ",DEBUG_HIGH,CONCAT_TRACE);  
	        dbg("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass(),DEBUG_HIGH,CONCAT_TRACE);
	        printExptnStack(e);
	    }

	    return pp;
	}

	public void dbg(String str, int dbg_level, int dbg_flag)
	{
	    String appName = "mksysplan";
	    String componentName = "ldw_mksysplan";
	    
	    try {
	        // Two gates apply: the level must reach DEBUG and Trace.LEVEL must be at least 2. Each
	        // message that passes goes to both the trace and HMCLogger, with the prefix chosen by
	        // dbg_flag.
	        if (dbg_level >= DEBUG)
	        {
	            String eclipseTraceNote = LDWCLI_T;
	    	    if (2 <= Trace.LEVEL)
	        	   {
	        	   
	            switch(dbg_flag)
	            {
	            case DONT_TRACE:
	                break;
	            case ENTER_TRACE:
	                Trace.trace(eclipseTraceNote, "-->" +str);
	         	   HMCLogger.info(appName, componentName, "-->" +str);

	                break;
	            case EXIT_TRACE:
	                Trace.trace(eclipseTraceNote, "<--" + str);
	        	      HMCLogger.info(appName, componentName, "<--" +str);

	            break;
	            case CONCAT_TRACE:
	                Trace.trace(eclipseTraceNote,"    "+str);
	           	   HMCLogger.info(appName, componentName, "    " +str);

	                break;
	            }//eo switch
	        	   }
	        }//end if
	    }catch (Exception exep){
	    }
	}//debug

	//Prints the akt err stacktrace for 
	public void printExptnStack (Exception e)
	{   
	    try {
	        if (!(e == null))
	        {
	            // Each stack frame becomes one DEBUG_HIGH trace line giving class, method and
	            // line; the exception message itself is not logged here.
	            StackTraceElement[] elem = e.getStackTrace();
	            if(!(elem == null))
	            {
	                for (int i = 0; i < elem.length; i++)
	                {
	                    StackTraceElement element = elem[i];
	                    dbg("****RTTE SYSUTIL***** Class=" +element.getClassName() +
	                            ";Method=" + element.getMethodName()+
	                            ";lineNumber="+element.getLineNumber(),DEBUG_HIGH,CONCAT_TRACE);
	                }
	            }
	        }
	    }catch (Exception ex){
	        //Cannot print stacktrace
	    }
	}//eof printExceptionstack


	public void dbg2(String str,int dbg_flag)
	{
	    if(DEBUG_LIST.contains(new Integer(dbg_flag))){
	    }
	}//dbg2

	//Adds a backplane for every I/O bus
	private void setBusData()
	{
	    try {
	        dbg("setBusData", DEBUG_HIGH1, ENTER_TRACE);
	        // The bus bean vector is turned into one string and split at ']'. Each piece then
	        // loses its '[' so findValue can read backplane_phys_loc from it.
	        String value = m_IOClient.getIOBusDataBeans().toString();
	        StringTokenizer tokenizer = new StringTokenizer(value,CLS_BRKTS_SQR);
	        while(tokenizer.hasMoreTokens())
	        {
	            String currdevice = tokenizer.nextToken();
	            currdevice = currdevice.replace('[',' ');
	            currdevice = currdevice.trim();
	            String bkPlaneDrcName = findValue(currdevice,"backplane_phys_loc"  , false);
	            dbg("BackPlane Physical Locatin ="+bkPlaneDrcName,DEBUG_HIGH1,CONCAT_TRACE);
	            // The location serves as both backplane key and drc name, with no slot.
	            // putBkPlanes therefore only creates a backplane and unit when the key is new; for
	            // an existing key nothing changes.
	            putBkPlanes(bkPlaneDrcName, bkPlaneDrcName, null, null);
	        }
	    }catch(Exception e){
	        dbg("****** initializeclients catch exception ",DEBUG_HIGH,CONCAT_TRACE);  
	        dbg("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass(),DEBUG_HIGH,CONCAT_TRACE);
	        printExptnStack(e);
	    }
	}//setBusData

	private void setSlotValuesDB()
	{
	    try {
	        dbg("setSlotValues()",DEBUG_HIGH,ENTER_TRACE);
	        Vector slotBeans = m_IOClient.getIOSlotDataBeans();
	        if (slotBeans != null)
	        {
	            PIIOSlotDataBean PIIOSlotDataBean = null;
	            for (int curSlot =0; curSlot < slotBeans.size(); curSlot++)
	            {
	                PIIOSlotDataBean = (PIIOSlotDataBean)slotBeans.get(curSlot);
	                // Each slot bean becomes comma-separated key=value text with brackets and
	                // quotes removed. findValue can then pull single values from it and, with
	                // subToken true, the comma list of feature codes.
	                String value = PIIOSlotDataBean.toString(PIIOSlotDataBean.getExtendedKeys(), true, COMMA);
	                String  drcName       = (PIIOSlotDataBean.getDrcName());
	                dbg("drcName="+drcName, DEBUG_HIGH, CONCAT_TRACE);
	                String currSlot   = value.replace('[',' ').trim();
	                currSlot = currSlot.replace(QUOTE.charAt(0),' ').trim();
	                dbg("\tcurrSlot:"+currSlot, DEBUG_HIGH, CONCAT_TRACE);
	                String  slotDesc      = findValue (currSlot, "description",false);
	                dbg("slotDesc=" + slotDesc, DEBUG_HIGH, CONCAT_TRACE);
	                String  busId         = findValue (currSlot, "bus_id",false);
	                dbg("busID="+busId, DEBUG_HIGH, CONCAT_TRACE);
	                String  drcIndex      = findValue (currSlot, "drc_index",false);	
	                dbg("drc_index="+drcIndex, DEBUG_HIGH, CONCAT_TRACE);
	                String  deviceClass   = findValue (currSlot, "pci_class",false);	
	                dbg("dvcClass="+deviceClass, DEBUG_HIGH, CONCAT_TRACE);
	                String  featureCodes  = findValue (currSlot, "feature_codes",true);	
	                dbg("featureCodes="+featureCodes, DEBUG_HIGH, CONCAT_TRACE);
	                String  serialNumber  = findValue (currSlot, "vpd_serial_num",false);
	                dbg("serialNumber="+serialNumber, DEBUG_HIGH, CONCAT_TRACE);
	                String vpdType        = findValue (currSlot, "vpd_type",false);
	                dbg("deviceClass="+deviceClass+";featureCOdes="+featureCodes+";serialNumber="+serialNumber+"bus#:"+busId+";drcName#"+drcName+";slotDesc="+slotDesc, DEBUG_HIGH, CONCAT_TRACE);

	                //				If infos invalid skip slot
	                if ( drcName == null)
	                {
	                    dbg("drcName is null",DEBUG_HIGH,CONCAT_TRACE);
	                    continue;	
	                }
	                
	                // Example: drc name "Uaaa.bbb.ccc-P1-C3" gives phyLoc "P1" (between the first
	                // and last dash) and backplane key "Uaaa.bbb.ccc-P1". A name with no dash
	                // makes substring throw, and the outer catch stops reading the remaining
	                // slots.
	                String phyLoc    = drcName.substring(drcName.indexOf('-')+1, drcName.lastIndexOf('-'));
	                String bkPlaneName = drcName.substring(0, drcName.lastIndexOf('-'));
	                dbg("drcName"+drcName, DEBUG_HIGH, CONCAT_TRACE);
	                int deviceType = getDeviceType(slotDesc);
	                dbg("deviceClass="+deviceClass+";featureCOdes="+featureCodes+";serialNumber="+serialNumber+"bus#:"+busId+";drcName#"+drcName+";slotDesc="+slotDesc+"dt="+deviceType, DEBUG_HIGH, CONCAT_TRACE);
	               // setting the slot values
	                PCISlot slot = (PCISlot)setPCISlotValues(new PCISlot(m_dataStore), drcIndex, drcName, busId, slotDesc);
	                // Slots are registered under drc_index, the id that the profiles' io_slots and
	                // tagged-slot fields use.
	                hshPhysicalIO.put(drcIndex, slot);
	                //setting the card values that are plugged into slot.	
	                if ( deviceType == SLOT_EMPTY )
	                {
	                    dbg("Slot empty", DEBUG_HIGH, CONCAT_TRACE);
	                } else {

	                    // Ethernet slots get a PCILAN card and every other non-empty slot gets a
	                    // PCICard. vpd_type is passed as the fallback feature code.
	                    if ( deviceType == PCI_ETHERNET )
	                    {
	                        dbg("*************PCIETHERNET and PCIYN", DEBUG_LOW,CONCAT_TRACE);
	                        //    Add values to this pci card
	                        PCILAN     pciLan  = (PCILAN)setCardValues (new PCILAN(m_dataStore), deviceClass, featureCodes, serialNumber, slotDesc,vpdType);
	                        //Add the slot the card is plugged into
	                        slot.setChild_PCICard(pciLan);
	                        hshPhysicalDevice.put(drcIndex, pciLan);
	                    }
	                    else
	                    {
	                        dbg("*************PCI ", DEBUG_LOW,CONCAT_TRACE);
	                        PCICard    pciC   = (PCICard)setCardValues (new PCICard(m_dataStore), deviceClass, featureCodes, serialNumber, slotDesc,vpdType);
	                        slot.setChild_PCICard(pciC);
	                        hshPhysicalDevice.put(drcIndex, pciC);
	                    }//end if
	                  
	                } //end empty
	                // Empty slots are still attached to their backplane. putBkPlanes creates the
	                // backplane and its unit the first time the key appears.
	                putBkPlanes (bkPlaneName, drcName, currSlot, slot);
	            }//for
	        }//if
	        dbg("setSlotValues()",DEBUG_HIGH,EXIT_TRACE);
	    }catch(Exception e){
	        dbg("****** setSlotValues catch exception ",DEBUG_HIGH,CONCAT_TRACE);  
	        dbg("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass(),DEBUG_HIGH,CONCAT_TRACE);
	        printExptnStack(e);
	    }

	}//end setSlotValuesDB
	
	/**
	 * Files a slot under its backplane. It creates the backplane, and for a new unit name a
	 * SystemUnit or ExpansionUnit, the first time the key is seen.
	 */
	private void putBkPlanes(String bkPlaneName, String bkPlaneDrcName, String currSlot, Slot slot )
	{
	    try {
	    	dbg("putBkPlanes(String bpUniqueID,String drcName,String currSlot,Slot slt)",DEBUG_HIGH,ENTER_TRACE);        	   
	        dbg("\tbpUniqueID="+bkPlaneName,DEBUG_MED,CONCAT_TRACE);
	        dbg("\tUnits keySet1:"+hshSystemUnits.keySet().toString(), DEBUG_MED, CONCAT_TRACE);
	        dbg("\tbkplanes1:"+hshBkPlane.keySet().toString(),DEBUG_MED,CONCAT_TRACE);

	        // An existing backplane just gains the slot. When slot is null, as in calls from
	        // setBusData, nothing changes.
	        if (hshBkPlane.containsKey (bkPlaneName) )
	        {
	            Backplane fullBkPlane;
	            fullBkPlane = (Backplane)hshBkPlane.get(bkPlaneName);
	            if (slot != null)
	                fullBkPlane.addChild_Slot (slot);

	        }
	        else{
	            // Backplane pertaining to this key does not exist
	            // Create and add
	            Backplane bkPlane = new Backplane(m_dataStore);
	            // The backplane name is the text after the first dash, e.g. "P1" for key
	            // "Uaaa.bbb.ccc-P1".
	            String bkPlaneDesc = bkPlaneName.substring(bkPlaneName.indexOf('-')+1);
	            bkPlane.addPropValue_description(bkPlaneDesc);
	            bkPlane.setPropValue_name(bkPlaneDesc.trim());
	            if (slot != null)
	                bkPlane.addChild_Slot(slot);
	            hshBkPlane.put(bkPlaneName, bkPlane);
	            //add new units and add bankplane
	            String systemUnitName = bkPlaneDrcName.substring(0,bkPlaneDrcName.indexOf(DASH));
	            dbg("mcName="+systemUnitName,DEBUG_HIGH, CONCAT_TRACE);

	            if (hshSystemUnits.containsKey(systemUnitName) )
	            {
	                ((Unit)hshSystemUnits.get(systemUnitName)).addChild_Backplane (bkPlane);
	            }
	            else{

	                // Example: unit "Uaaa.bbb.ccc" gives feature code "aaa" (from the second
	                // character up to the first dot) and serial number "ccc" (after the last dot).
	                // Machine type and model come from s_mcTypeModel, so "TTTT-MMM" yields "TTTT"
	                // and "MMM".
	                String  featureCodes  = systemUnitName.substring (1,systemUnitName.indexOf('.'));
	                String  machineType   = s_mcTypeModel.substring(0, s_mcTypeModel.indexOf('-'));
	                dbg("mcType="+machineType,DEBUG_LOW, CONCAT_TRACE);
	                String  model         = s_mcTypeModel.substring(s_mcTypeModel.indexOf('-')+1); 	
	                dbg("mcModel="+model,DEBUG_LOW, CONCAT_TRACE);

	                String  suName        = systemUnitName.substring(systemUnitName.lastIndexOf('.')+1); 	
	                dbg("suName="+suName,DEBUG_LOW, CONCAT_TRACE);
	                String  serialNumber  = systemUnitName.substring(systemUnitName.lastIndexOf('.')+1);
	                dbg("**********Units keySet:"+hshSystemUnits.keySet().toString(),DEBUG_HIGH,CONCAT_TRACE);

	                // isSystemUnit chooses between a SystemUnit, which also sets SysUnitExists,
	                // and an ExpansionUnit.
	                if ( isSystemUnit (systemUnitName))
	                {
	                	SystemUnit sysUnit = new SystemUnit(m_dataStore);
	                	sysUnit.addPropValue_description(systemUnitName);
	                	sysUnit.setPropValue_deviceClass(SystemUnitDeviceClass);
		                sysUnit.setPropValue_exists(new String(SystemUnit.EXISTS_IBM));
		                sysUnit.setPropValue_machine_type(new String(machineType));
		                sysUnit.setPropValue_model       (new String(model));
		                sysUnit.setPropValue_name        (new String(systemUnitName));
		                sysUnit.setPropValue_serialNumber(new String(serialNumber));
		                sysUnit.addPropValue_featureCode (new String(featureCodes));
		                dbg("SysUnitExists="+SysUnitExists,DEBUG_HIGH1,CONCAT_TRACE);
		                SysUnitExists = true;
		                sysUnit.addChild_Backplane (bkPlane);
		                system.addChild_SystemUnit(sysUnit);
		                hshSystemUnits.put(systemUnitName, sysUnit);
	                	dbg("**********Units keySet2:"+hshSystemUnits.keySet().toString(),DEBUG_HIGH1,CONCAT_TRACE);
	                }
	                else
	                {
	                    ExpansionUnit expUnit = new ExpansionUnit(m_dataStore);
	                    String expUnitType = bkPlaneDrcName.substring(1,bkPlaneDrcName.indexOf('.'));
	                    // The model is the text between the first dot and the next dot at or after
	                    // index 6, e.g. "bbb" for "Uaaa.bbb.ccc". Machine type and model are
	                    // stored only for the two expansion types compared below.
	                    String expUnitModel = bkPlaneDrcName.substring(bkPlaneDrcName.indexOf('.')+1,bkPlaneDrcName.indexOf('.',6));
	                    expUnit.addPropValue_description(systemUnitName);
	                    expUnit.setPropValue_deviceClass(ExpansionUnitDeviceClass);
	                    dbg("euMcType="+expUnitType+";euMcModel="+expUnitModel,DEBUG_HIGH1,CONCAT_TRACE);
	                    expUnit.setPropValue_exists(new String(SystemUnit.EXISTS_IBM));
	                    if (expUnitType.equalsIgnoreCase(SEVEN_THREE_ELEVEN) || expUnitType.equalsIgnoreCase(SEVEN_O_ELEVEN))
	                    {
	                    dbg("euMcType="+expUnitType+";euMcModel="+expUnitModel,DEBUG_HIGH1,CONCAT_TRACE);
	                        expUnit.setPropValue_machine_type(new String(expUnitType));
	 	                    expUnit.setPropValue_model       (new String(expUnitModel));
	                    }
	                    dbg("NOt a 7311 or 7031",DEBUG_HIGH1,CONCAT_TRACE);
		                expUnit.setPropValue_name  (new String(systemUnitName));
		                expUnit.setPropValue_serialNumber  (new String(serialNumber));
		                expUnit.addPropValue_featureCode   (new String(featureCodes));
	                    expUnit.addChild_Backplane (bkPlane);
	                    system.addChild_ExpansionUnit (expUnit);
		                hshSystemUnits.put(systemUnitName, expUnit);
	                    dbg("\tUnits keySet3:"+hshSystemUnits.keySet().toString(),DEBUG_HIGH,CONCAT_TRACE);
	                    
	                }
	                
	            }
	        }
		    dbg("putBkPlanes(String bpUniqueID,String drcName,String currSlot,Slot slt)",DEBUG_HIGH,EXIT_TRACE);        	   

	    }catch(Exception e){
	        dbg("****** putBkPlanes catch exception ",DEBUG_HIGH,CONCAT_TRACE);  
	        dbg("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass(),DEBUG_HIGH,CONCAT_TRACE);
	        printExptnStack(e);
	    }

	}//end putBkPlanes

	private int getDeviceType( String slotDesc)
	{
	    try {
	        dbg("getDeviceType(String desc)",DEBUG_HIGH,ENTER_TRACE);
	        String  pciStr    = "PCI";
	        String  iopStr    = "Disk";
	        String etherStr = "Ether";
	        String emptyStr = "Empty";

	        Pattern pcip      = Pattern.compile(pciStr);   
	        Pattern iopp      = Pattern.compile(iopStr);   
	        Pattern etherp    = Pattern.compile(etherStr);  
	        Pattern emptyp    = Pattern.compile(emptyStr);  

	        Matcher pciMatcher   = pcip.matcher(slotDesc);   
	        Matcher etherMatcher = etherp.matcher(slotDesc);   
	        Matcher iopMatcher   = iopp.matcher(slotDesc);   
	        Matcher emptyMatcher   = emptyp.matcher(slotDesc);   

	        // Order matters. "Ether" is tested before "PCI", so a description holding both counts
	        // as Ethernet, and "PCI" wins over "Empty". Matching is case-sensitive, and text
	        // matching none of the three gives DEVICE_IO. A null description throws inside the try
	        // and also gives DEVICE_IO.
	        if (etherMatcher.find())      
	        {
	            dbg("getDeviceType(String desc)",DEBUG_HIGH,EXIT_TRACE);
	            return PCI_ETHERNET;
	        }
	        else if (pciMatcher.find())
	        {
	            dbg("getDeviceType(String desc)",DEBUG_HIGH,EXIT_TRACE);
	            return PCI;
	        }//else if
	        else if (emptyMatcher.find())
	        {
	            dbg("getDeviceType(String desc)",DEBUG_HIGH,EXIT_TRACE);
	            return SLOT_EMPTY;
	        }//else if
	        else 
	        {  
	            dbg("getDeviceType(String desc)",DEBUG_HIGH,EXIT_TRACE);
	            return DEVICE_IO;
	        }//else if
	    }catch(Exception e){
	        dbg("****** getDeviceType catch exception ",DEBUG_HIGH,CONCAT_TRACE);  
	        dbg("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass(),DEBUG_HIGH,CONCAT_TRACE);
	        printExptnStack(e);
	    }
	    return DEVICE_IO;
	}//getDeviceType
	
	private Card setCardValues(Card card, String deviceClass, String featureCodes, String serialNumber, 
                                          String description, String altFeatureCode)
	{
	    try {
	        dbg("setCardValues()",DEBUG_HIGH,ENTER_TRACE);
	        if (deviceClass != null) card.setPropValue_deviceClass(new String(deviceClass));
	        // When feature_codes is absent or reads "null" or "none", altFeatureCode (vpd_type)
	        // supplies one code, unless it is null or "null". Otherwise each comma token is added.
	        // Example: "X1,571B" adds X1 and 571B, then the three FC_FOR_571B codes.
	        if ((featureCodes == null) || (featureCodes.equals (null)) || (featureCodes.trim().equalsIgnoreCase("null")) || (featureCodes.equalsIgnoreCase(NONE)) )
	        {
	            if ( altFeatureCode != null && !altFeatureCode.equals(null) && !altFeatureCode.trim().equalsIgnoreCase("null")) 
	            {
	                dbg("************altfteatureCdoe"+altFeatureCode, DEBUG_HIGH, CONCAT_TRACE);
                    card.addPropValue_featureCode   (new String(altFeatureCode));
                    if ( altFeatureCode.equalsIgnoreCase(FC_571B))
                        for (int i =0; i < FC_FOR_571B.length; i++)
                            card.addPropValue_featureCode(new String(FC_FOR_571B[i]));            
	            }//if
	        } //if
	        else {
	            dbg("**************featureCoes="+featureCodes+";", DEBUG_HIGH, CONCAT_TRACE);
	            String feat;	
	            StringTokenizer	tokenizer  =   new StringTokenizer(featureCodes,COMMA);
	            dbg("****number of tokens="+tokenizer.countTokens(), DEBUG_HIGH, CONCAT_TRACE);
	            while (tokenizer.hasMoreTokens())
	            {	
	                feat = tokenizer.nextToken();
	                card.addPropValue_featureCode   (new String(feat));
	                if (feat.equalsIgnoreCase(FC_571B))
	                    for (int i =0; i < FC_FOR_571B.length; i++)
	                        card.addPropValue_featureCode   (new String(FC_FOR_571B[i]));
	            }//while
	        }//else
	        if (serialNumber != null) card.setPropValue_serialNumber(new String(serialNumber));
	        if (description != null) card.addPropValue_description(description);
	        // Every card built here is marked EXISTS_OWN.
	        card.setPropValue_exists(new String(PCICard.EXISTS_OWN));
	        dbg("setCardValues()",DEBUG_HIGH,EXIT_TRACE);
	    }catch(Exception e){
	        dbg("****** setCardValues catch exception ",DEBUG_HIGH,CONCAT_TRACE);  
	        dbg("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass(),DEBUG_HIGH,CONCAT_TRACE);
	        printExptnStack(e);
	    }
	    return card;
	}//setCardValues
	
	private Slot setPCISlotValues( Slot   slot    , String drcIndex, String drcName,
	                               String busId    , String description)
	{
	    try {
	        dbg("setPCISlotValues()",DEBUG_HIGH,ENTER_TRACE);
	        slot.setPropValue_drc_index(new String(drcIndex.trim()));
	        slot.setPropValue_drc_name (new String(drcName));
	        // busId must be numeric. A failure here or below leaves the remaining properties
	        // unset, because one catch covers them all.
	        slot.setPropValue_busNumber(new Integer(busId));
	        // The slot number is the drc name after its last dash, e.g. "C3" for "...-P1-C3".
	        slot.setPropValue_number   (new String(drcName.substring(drcName.lastIndexOf('-')+1)));
	        slot.addPropValue_description  (description);
	        dbg("setPCISlotValues()",DEBUG_HIGH,EXIT_TRACE);
	    }catch(Exception e){
	        dbg("****** setPCISlotValues catch exception ",DEBUG_HIGH,CONCAT_TRACE);  
	        dbg("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass(),DEBUG_HIGH,CONCAT_TRACE);
	        printExptnStack(e);
	    }

	    return slot;
	}//setPCISlotValues
	
	private PartitionProfile setReqDesSlots (String IoSlots, PartitionProfile pp)
	{
	    try {
	    	if ( IoSlots != null)
	    	{
	        dbg("setReqDesSlots()",DEBUG_HIGH,ENTER_TRACE);
	        dbg("**********slots for reqDes:"+IoSlots, DEBUG_MED, CONCAT_TRACE);
	        if(IoSlots.equalsIgnoreCase(NONE)) return pp;
	        // Each comma entry reads drcIndex/owner/flag. Flag "1" adds the slot as required and
	        // any other value as desired, so "A/x/1,B/x/0" makes A required and B desired. Drc
	        // indexes missing from hshPhysicalIO are skipped. An entry with fewer than three
	        // fields throws and stops the rest.
	        StringTokenizer	tokenizer  =   new StringTokenizer(IoSlots,COMMA);
	        String currSlot = null;
	        while (tokenizer.hasMoreTokens())
	        {
	            currSlot= tokenizer.nextToken();
	            dbg("**********currslot for reqDes:"+currSlot, DEBUG_MED, CONCAT_TRACE);
	            StringTokenizer slotToken = new StringTokenizer(currSlot, SLASH);
	            String curDrcIndex = slotToken.nextToken();
	            dbg("**********curDrcIndex for reqDes:"+curDrcIndex, DEBUG_LOW, CONCAT_TRACE);
	            String owner = slotToken.nextToken();
	            String req = slotToken.nextToken();
	            dbg("**********req for reqDes:"+req, DEBUG_LOW, CONCAT_TRACE);
	            
	            if ( (req.trim().equalsIgnoreCase(TRUE)) )
	            {  
	                if ( hshPhysicalIO.containsKey(curDrcIndex))
	                    pp.addReference_Slot_required ( (Slot) hshPhysicalIO.get(curDrcIndex));

	            }//if
	            else {
	                if ( hshPhysicalIO.containsKey(curDrcIndex))
	                    pp.addReference_Slot_desired( (Slot) hshPhysicalIO.get(curDrcIndex));
	            }
	        }
	    	}
	        dbg("setReqDesSlots()",DEBUG_HIGH,EXIT_TRACE);
	    }catch(Exception e){
	        dbg("****** setReqDesSlots catch exception ",DEBUG_HIGH,CONCAT_TRACE);  
	        dbg("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass(),DEBUG_HIGH,CONCAT_TRACE);
	        printExptnStack(e);
	    }

	    return pp;
	}
	
	/**
	 * Adds every known physical I/O slot as a required slot of the profile.
	 * 
	 * @param	oPprof	partition profile to be modified.
	 */     
	private OS400PartitionProfile setAllRes (OS400PartitionProfile oPprof)
	{
	    try {
	        dbg("setAllRes()",DEBUG_HIGH,ENTER_TRACE);
	        // HashMap value order is unspecified, so the slots are added in no set order.
	        Iterator hashIt = hshPhysicalIO.values().iterator();
	        while (hashIt.hasNext())
	        {
	        	oPprof.addReference_Slot_required((Slot)hashIt.next());
	        }
	        dbg("setAllRes()",DEBUG_HIGH,EXIT_TRACE);
	    }catch(Exception e){
	        dbg("****** setAllRes catch exception ",DEBUG_HIGH,CONCAT_TRACE);  
	        dbg("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass(),DEBUG_HIGH,CONCAT_TRACE);
	        printExptnStack(e);
	    }

	    return oPprof;
	}
	
	private OS400PartitionProfile setTaggedIO(String loadSource, String consoleSrc, String altConsole,
	                                             String altRestartSlot, String operationsCons, OS400PartitionProfile partn)
	{
	    try {
	        dbg("setTaggedIO()",DEBUG_HIGH,ENTER_TRACE);
	        dbg("******************PHYSICALIO KEYSET:"+hshPhysicalIO.keySet().toString(),DEBUG_LOW,CONCAT_TRACE);
	        dbg("******************PHYSICALIO KEYSET:"+hshPhysicalDevice.keySet().toString(),DEBUG_LOW,CONCAT_TRACE);
	        dbg("LoadSrc SLot="+loadSource, DEBUG_MED, CONCAT_TRACE);
	        // Each argument is a drc_index. Only values present in hshPhysicalIO are linked, so
	        // null or unknown slots leave that reference unset.
	        if ( (hshPhysicalIO.containsKey(loadSource)) )
	        {
	            partn.setReference_Slot_load_source_slot((Slot) hshPhysicalIO.get(loadSource));
	        }//if

	        dbg("Console "+consoleSrc, DEBUG_MED, CONCAT_TRACE);
	        if ( (hshPhysicalIO.containsKey(consoleSrc)) )
	        	partn.setReference_Slot_console_slot((Slot) hshPhysicalIO.get(consoleSrc));
	        if ( (hshPhysicalIO.containsKey(altConsole)) )
	        	partn.setReference_Slot_alt_console_slot((Slot)hshPhysicalIO.get(altConsole));
	        if ( (hshPhysicalIO.containsKey(altRestartSlot)) )
	        	partn.setReference_Slot_alt_restart_device_slot((Slot)hshPhysicalIO.get(altRestartSlot));
	        if ( (hshPhysicalIO.containsKey(operationsCons)) )
	        	partn.setReference_Slot_op_console_slot((Slot)hshPhysicalIO.get(operationsCons));
	        dbg("setTaggedIO()",DEBUG_HIGH,EXIT_TRACE);
	    }catch(Exception e){
	        dbg("****** setTaggedIO catch exception ",DEBUG_HIGH,CONCAT_TRACE);  
	        dbg("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass(),DEBUG_HIGH,CONCAT_TRACE);
	        printExptnStack(e);
	    }
	    return partn;
	}//setTaggedIO
	
	/**
	 * Returns the text after "key=" in comma-separated key=value text, or null when the text is
	 * null or the key is absent.
	 */
	private String findValue (String value, String key, boolean subToken)
	{
	    try {
	        dbg("findValue()",DEBUG_HIGH,ENTER_TRACE);
	        if ((value == null) || (value == "null")) return null;
	        int keyIndex = 0;
	        String keyVal = null;
	        int keyEnd = 0;
	        int secondIndex=0;
	        int tmpLngth = value.length();	
	        dbg("Values="+value+";key="+key+"lengh="+tmpLngth, DEBUG_LOW, CONCAT_TRACE);
	        // Example without subToken: in "bus_id=5,drc_index=7" the key bus_id is found at 0.
	        // The value starts one character past the key, at index 7, and the next comma ends it,
	        // giving "5". With no later comma the value runs to the end of the text.
	        keyIndex = value.indexOf(key);
	        
	        //Searching for the last char that key
	        while( (keyIndex > 0) && (keyIndex < tmpLngth) &&((value.substring(keyIndex -1)).equalsIgnoreCase("_")) )
	        {
	            dbg("keyIndex="+keyIndex, DEBUG_HIGH, CONCAT_TRACE);
	            keyIndex	= value.indexOf(key, keyIndex);
	        }//while 
	        if ((keyIndex < 0) || (keyIndex > tmpLngth))
	            return null;
	        tmpLngth = value.length();
	        keyIndex = keyIndex + key.length() +1;
	        if (key.equalsIgnoreCase("vpd_serial_num"))
	            dbg("\tkeyIndex="+keyIndex, DEBUG_LOW, CONCAT_TRACE);
	        dbg("\tvalues:"+value.substring(keyIndex), DEBUG_LOW, CONCAT_TRACE);
	        if (keyIndex >= 0)
	        {
	            // With subToken the value may contain commas: it ends at the last comma before the
	            // next '='. So "feature_codes=X1,X2,pci_class=3" gives "X1,X2". With no later '='
	            // the end index is -1, substring throws and the catch returns null.
	            if (subToken)
	            {
	            	secondIndex = value.indexOf("=", keyIndex);
	            	dbg("\tnextVlaueLastindex="+secondIndex, DEBUG_LOW,CONCAT_TRACE);
	            	keyEnd = value.lastIndexOf(",", secondIndex);
	                keyVal = value.substring(keyIndex, keyEnd).trim();
	                dbg("\tkeyEnd="+keyEnd, DEBUG_LOW, CONCAT_TRACE);

	            }//if
	            else
	            {
	                keyEnd = value.indexOf(",", keyIndex);
	                dbg("keyIndex="+keyIndex+";keyEnd="+keyEnd, DEBUG_LOW, CONCAT_TRACE);
	                if (keyEnd < 0) keyEnd = value.length();


	                keyVal = value.substring(keyIndex, keyEnd);
	            }
	        }
	        dbg("findValue()",DEBUG_HIGH,EXIT_TRACE);
	        return keyVal;
	    }catch(Exception e){
	        dbg("****** initializeclients catch exception ",DEBUG_HIGH,CONCAT_TRACE);  
	        dbg("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass(),DEBUG_HIGH,CONCAT_TRACE);
	        printExptnStack(e);
	    }
	    return null;
	}//findValue
	
	//Adds an ExpansionUnit to the system
	private com.ibm.p2v.viewer.csdmlbeans.system.System addEU(com.ibm.p2v.viewer.csdmlbeans.system.System system)
	{
	    try {

	        // Adds an ExpansionUnit with no properties set.
	        system.addChild_ExpansionUnit(new ExpansionUnit(m_dataStore));
	    }catch(Exception e){
	        dbg("****** initializeclients catch exception ",DEBUG_HIGH,CONCAT_TRACE);  
	        dbg("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass(),DEBUG_HIGH,CONCAT_TRACE);
	        printExptnStack(e);
	    }

	    return system;

	}//addexpansionUnit 

	public static void TraceThis(String str)
	{
	    try {
	    	   String eclipseTraceNote = LDWCLI_T;
	     	   // Unlike dbg, this takes no level and does not write to HMCLogger, so the static
	     	   // zip helpers can trace without an instance.
	     	   if (2 <= Trace.LEVEL)
	     	   {
	     		 	 Trace.trace(eclipseTraceNote,str);
	     	   }
	    }catch (Exception exep){
	    }	    
	}

	// method to add application information 	
	public void addAudit()
	{
	    try
	    {	   
	    	SystemConfiguration sysConfig;
	    	// The configuration bean is created against m_dataStore and records the application
	    	// name, base version and command. A failure, for example in getHMCBaseVersion, is
	    	// traced, and the values set before it remain.
	    	sysConfig = new SystemConfiguration(m_dataStore);
	    	sysConfig.setApplicationName(APPLICATION);
	    	sysConfig.setApplicationVersion(PISystemPlanUtils.getHMCBaseVersion());
	    	sysConfig.setApplicationDescription(CMD_NAME);
	    }
	    catch(Exception e)
	    {
	        dbg("****** addAudit catch exception ",DEBUG_HIGH,CONCAT_TRACE);  
	        dbg("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass(),DEBUG_HIGH,CONCAT_TRACE);
	        printExptnStack(e);	    	
	    }
	}
	
	public static void putCSDMLFile (File source, String zipName)
	{
	    /**puts a file onto a zip file given the zip name and destination File*/
	    /**@source -input , is the csdmlfile
	     * @zipname-output is a zip name, csdml file name is same as file*/
	    byte buff[] = new byte[1024];
	    try {
	        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipName));
	        // Method 8 is ZipOutputStream.DEFLATED, so the entry is compressed.
	        out.setMethod(8);
	        FileInputStream in  = new FileInputStream(source);

	        // A single entry named after the source file is written; an existing file at zipName
	        // is overwritten.
	        out.putNextEntry(new ZipEntry(source.getName()));
	        int len;
	        while((len= in.read(buff)) > 0)
	        {
	            out.write(buff, 0, len);
	        }
	        out.closeEntry();
	        out.finish();
	        in.close();
	        out.close();
	    }catch(Exception e){
	        TraceThis("****** putCSDMLFile catch exception ");  
	        TraceThis("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass());
	    }
	}//putCSDMLFile
	
	public static File getCSDMLFile (String zippedFile, boolean verbose) throws Exception
	{
	    try {
	        InputStream stream            = null;
	        File        retrievedFile     = null;
	        File        tempfile          = null;
	        long   zeByteRead= 0;
	        long   byteRead  = 0;
	        ZipInputStream zr = new ZipInputStream(new FileInputStream(zippedFile));
	        ZipEntry z        = zr.getNextEntry();
	        try {
	            // stream stays null, so the loop ends only when the entries run out. Each entry
	            // ending in .csdml whose path stays inside the current directory is copied byte by
	            // byte to that relative path, and tempfile ends up as the last one written.
	            while  ( (z != null) && (stream ==null))
	            {   
	                String filename = z.getName();
	                if (filename.toUpperCase().endsWith(CSDML.toUpperCase())
	                        && isInsideFolder(new File("."), new File(filename)))
	                {
	                    tempfile          = new File (filename);
	                    FileOutputStream out = new FileOutputStream(tempfile);
	                    long csdsize      = z.getSize();
	                    long cstime       = z.getTime();
	                    // copy the zip entry into the file
	                    for(int b=zr.read(); b >= 0; b =zr.read())
	                    {
	                        out.write(b);
	                    }
	                    zr.closeEntry();
	                }//if
	                z = zr.getNextEntry();

	            }//while
	        }catch(IOException IOx){
	        }//catch
	        // In verbose mode the extracted file is echoed to standard output. If no entry
	        // matched, tempfile is null, the open throws and the method returns null.
	        if (verbose)
	        {
	            FileInputStream istream = new FileInputStream(tempfile);
	            for(int i = istream.read(); i >= 0;  i = istream.read())            //reading from file
	            {
	                System.out.write(i);
	            }//for()
	        }//if
	        // An I/O error during the scan ends it early, but files already written stay, and the
	        // last one is still returned.
	        retrievedFile = tempfile;
	        return retrievedFile;
	    }catch(Exception e){
	        TraceThis("****** getCSDMLFile catch exception ");  
	        TraceThis("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass());
	        return null;
	    }

	}//getCSDMLFile
	
	
	//checks that the target file resolves to a location within the base folder
	private static boolean isInsideFolder(File base, File target) throws IOException
	{
	    String basePath = base.getCanonicalPath();
	    String targetPath = target.getCanonicalPath();
	    // The trailing separator stops a sibling from passing: for base /work the prefix tested is
	    // "/work/", so /work2/x fails. Canonical paths have already resolved ".." and symbolic
	    // links.
	    if (!basePath.endsWith(File.separator))
	        basePath = basePath + File.separator;
	    return targetPath.startsWith(basePath);
	}//isInsideFolder

	//Retrieves the CSDML file givne the zipped file
	public static InputStream getCSDMLInputStream (String zippedFile) throws PIHscClientException, IOException, Exception
	{
	    InputStream   stream            = null;
	    File          retrievedFile     = null;
	    long     zeByteRead= 0;
	    long     byteRead  = 0;
	    ByteArrayOutputStream out= null;
	    String errZipFile = null;

	    String errCSDML = null;
	    ZipEntry anEntry;
	    // A name without a dot makes this substring throw before the try, so that exception
	    // reaches the caller.
	    String defaultFileName = zippedFile.substring(0, zippedFile.indexOf('.')) + CSDML;

	    try {
	        ZipInputStream zr = new ZipInputStream(new FileInputStream(zippedFile));
	        anEntry        = zr.getNextEntry();
	        while  ( anEntry != null )
	        {   
	            String filename = anEntry.getName();
	            if((filename != null) && (filename.toUpperCase().endsWith(CSDML.toUpperCase())))
	            {
	                // Only the first .csdml entry is read, fully into memory, and returned as a
	                // byte stream; entry names are never used as file paths here.
	                out = new ByteArrayOutputStream ();
	                int i;
	                for(i = zr.read(); i >= 0; i =zr.read())
	                {
	                    out.write(i);
	                }

	                return new ByteArrayInputStream(out.toByteArray());
	            }//if
	            anEntry = zr.getNextEntry();
	        }//while
	        //no csdml entry was found
	        if (out != null)
	        {
	            return new ByteArrayInputStream(out.toByteArray());
	        }//if	       

	    }catch(FileNotFoundException FnFx){
	        // A missing zip file is the one failure reported as a PIHscClientException; other
	        // errors are traced and give null.
	        errZipFile = zippedFile;	
	        PIHscClientException pievex = new PIHscClientException("8016","PIHscCmdLineBundle", 
	                                                                    "CSDML_FILE_ERROR_ZIPFILE_NOTFOUND", new String[]{errZipFile}, null);
	        throw pievex;
	    }catch(Exception e){
	        TraceThis("****** getCSDMLInputStream catch exception ");  
	        TraceThis("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass());
	    }
	    return  null;
	}//getCSDMLInputStream

	
	
	public static void putCSDMLFileAsStream (InputStream stream, String zipName)
	{
	    String defaultZipCSDML = null;	

	    try {
	        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipName));
	        out.setMethod(8);
	        // The entry name is the zip's base name up to its first dot plus .csdml, so
	        // "/tmp/plan.zip" gives "plan.csdml". A base name with no dot throws, and the error is
	        // traced.
	        defaultZipCSDML = zipName.substring(zipName.lastIndexOf('/')+1,zipName.indexOf('.', zipName.lastIndexOf('/')+1)) + CSDML;
	        out.putNextEntry(new ZipEntry(defaultZipCSDML));
	        int b;
	        for(b=stream.read(); b >= 0; b =stream.read())
	        {
	            out.write(b);
	        }
	        out.closeEntry();
	        out.finish();
	        // On success the input stream is closed here; on failure it is left open for the
	        // caller.
	        stream.close();
	        out.close();

	    }catch(final FileNotFoundException FnFx){
	        TraceThis("****** putCSDMLFileAsStream catch exception ");  
	        TraceThis("RTTE |message:"+FnFx.getMessage()+"cause:"+FnFx.getCause()+FnFx.getClass());
	    }catch(final IOException IOx){
	        TraceThis("****** putCSDMLFileAsStream catch exception ");  
	        TraceThis("RTTE |message:"+IOx.getMessage()+"cause:"+IOx.getCause()+IOx.getClass());
	    }catch(final Exception e){
	        TraceThis("****** putCSDMLFileAsStream catch exception ");  
	        TraceThis("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass());
	    }
	}//putCSDMLFileAsStream
	
	//Adds the virtual SCSI adapters of a profile and links clients with their servers
	private PartitionProfile setVirtualSCSIs (PartitionProfile pp, Hashtable hsh, Partition partn)
	{
	    try {
	        String slotNumber;
	        String partId;
	        boolean required;
	        String clientServer;
	        String valueStr= null;
	        String circ_token = null;	

	        dbg("setVirtualSCSIs()",DEBUG_HIGH1,ENTER_TRACE);
	        String tmp = (String)hsh.get("virtual_scsi_adapters");
	        dbg("scsis:"+tmp, DEBUG_HIGH1,CONCAT_TRACE);
	        dbg("partin ID:"+partn.getPropValue_id(), DEBUG_HIGH1,CONCAT_TRACE);
	        String remoteSlot ;
	        String remotePartition;
	        String keyStr;
	        
	        String keyRemoteSlot;		
	        // The adapter list is comma separated; "none" or an absent key adds nothing.
	        if ((tmp != null) && !(tmp.trim().compareTo(NONE) ==0) )
	        {
	            StringTokenizer   tokenizer3   = new StringTokenizer(tmp,"," );                    
	            while (tokenizer3.hasMoreTokens())
	            {
	            	try {
	            		int shiftOps =0;
	                    String currSCSI= (tokenizer3.nextToken());
	                    dbg("this SCSI"+currSCSI, DEBUG_HIGH, CONCAT_TRACE);
	                    // Fields are slash separated: slot, client or server, remote partition,
	                    // then remote slot and required flag. For a named remote partition, six
	                    // fields put one extra field before the remote slot, and more than six put
	                    // two.
	                    StringTokenizer token1 = new StringTokenizer (currSCSI, SLASH);

	                    dbg("\tcountTokens ="+token1.countTokens(), DEBUG_HIGH1,CONCAT_TRACE);
	                    int retainedTokens = token1.countTokens();
	                    slotNumber     = token1.nextToken().trim();
	                    partId         = partn.getPropValue_id().toString();
	                    clientServer   = token1.nextToken();
	                    remotePartition= token1.nextToken();
	                    valueStr = null;
	                    if (remotePartition.equalsIgnoreCase(ANY))
	                    {
	                        remoteSlot = token1.nextToken();
	                        required   = token1.nextToken().equalsIgnoreCase(TRUE) ? true : false;
	                    } 
	                    else 
	                    {
	                    	if ( retainedTokens < 6)
	                    	{
			                	remoteSlot = token1.nextToken();
			                	required = token1.nextToken().equalsIgnoreCase(TRUE) ? true : false;
	                    	}
	                    	else
	                    	{
	                    		token1.nextToken();
	                    		dbg("\tcountTokens ="+token1.countTokens(), DEBUG_HIGH1,CONCAT_TRACE);
	                    		if (retainedTokens > 6)
	                    			token1.nextToken();
	                    		remoteSlot = token1.nextToken();

	     			                	required = token1.nextToken().equalsIgnoreCase(TRUE) ? true : false;
	                    	}
	                    }
	                    // Keys join partition id and slot number with a slash, e.g. partition
	                    // 3 slot 12 gives "3/12".
	                    keyStr         = partId + SLASH + slotNumber;  
	                    keyRemoteSlot  = remotePartition.trim() + SLASH + remoteSlot.trim();
	                    dbg("keyTHisSlot="+keyStr+"clientServer="+clientServer+";keyRemoteSlot="+ keyRemoteSlot, DEBUG_HIGH1, CONCAT_TRACE);
	                    dbg("hshServer SCSIS:"+hshServerScsis.toString(), DEBUG_HIGH1,CONCAT_TRACE);
	                    dbg("hshClient Scsis:"+hshClientScsis.toString(), DEBUG_HIGH1,CONCAT_TRACE);

	                    dbg("hshClient keys:"+ hshClientScsis.keySet().toString(), DEBUG_HIGH, CONCAT_TRACE);
	                    dbg("hshServer keys:"+ hshServerScsis.keySet().toString(), DEBUG_HIGH, CONCAT_TRACE);
	                    if (clientServer == null) continue;
	                    if (clientServer.trim().equalsIgnoreCase(SERVER))
	                    {
	                        VirtualSCSIServer vserver = new VirtualSCSIServer(m_dataStore);
	                        vserver.setPropValue_slot    (new Integer(slotNumber));
	                        vserver.setPropValue_required(new Boolean(required));
	                       dbg("Looking for this:"+keyStr+"-"+keyRemoteSlot,DEBUG_HIGH1, CONCAT_TRACE);
	                      
	                        // A server that accepts any client links every waiting client whose
	                        // key, up to the first dash, equals this server's key. Those clients
	                        // were stored as "serverKey-clientKey".
	                        if( keyRemoteSlot.equalsIgnoreCase(ANY+SLASH+ANY))
	                        {
	                            dbg("InsideANYANYLoop", DEBUG_HIGH, CONCAT_TRACE);
	                            Set tempKeySet = hshClientScsis.keySet();
	                            Iterator tempKeyIt = tempKeySet.iterator();
	                            while (tempKeyIt.hasNext())
	                            {
	                                String Temp = (String)tempKeyIt.next();
	                                dbg("Temp="+Temp+";serverpartnID+slot="+ Temp.substring(0,Temp.indexOf(DASH))
	                                        , DEBUG_HIGH1, CONCAT_TRACE);
	                                if ( (Temp.substring(0,Temp.indexOf(DASH))).equalsIgnoreCase(keyStr))
	                                {
	                                    VirtualSCSIClient vc = (VirtualSCSIClient)hshClientScsis.get(Temp);
	                                    dbg("\tthruHshBef:"+vc.toString(), DEBUG_HIGH1,CONCAT_TRACE);
	                                    vc.setReference_VirtualSCSIServer_connection(vserver);
	                                    dbg("\tthruHshAft:"+vc.toString(), DEBUG_HIGH1,CONCAT_TRACE);
	                                    dbg("added client for anyany", DEBUG_HIGH1, CONCAT_TRACE);
	                                }//if
	                            }//while
	                            // An any-any server is stored as "this-any/any" so clients read
	                            // later can find it.
	                            hshServerScsis.put(keyStr+"-"+keyRemoteSlot, vserver);
	                        }
	                        else
	                            if ( hshClientScsis.containsKey(keyStr+"-"+keyRemoteSlot) )
	                            {

	                                // Pairing example: a server in partition 1, slot 11, naming
	                                // partition 2, slot 5, has keyStr "1/11" and remote key "2/5".
	                                // If that client (keyStr "2/5", remote "1/11") was read first,
	                                // it was stored as "1/11-2/5", exactly keyStr-remote here, so
	                                // both are linked.
	                                VirtualSCSIClient vcClient = (VirtualSCSIClient)hshClientScsis.get(keyStr+"-"+keyRemoteSlot);
	                                vserver.setReference_VirtualSCSIClient_connection(vcClient);
	                                dbg("\tthruHshBef:"+vcClient.toString(), DEBUG_HIGH1,CONCAT_TRACE);

	                                vcClient.setReference_VirtualSCSIServer_connection(vserver);
	                                dbg("\tthruHshAFt:"+vcClient.toString(), DEBUG_HIGH1,CONCAT_TRACE);
	                                dbg("HshClients from server="            , DEBUG_HIGH1, CONCAT_TRACE);
	                            }
	                            else
	                            {
	                                // With no client yet, the server waits under its own key,
	                                // "1/11" in the example, so the client can find it by its
	                                // remote key.
	                                hshServerScsis.put(keyStr, vserver);
	                                dbg("HshServer from server:"          , DEBUG_HIGH1,CONCAT_TRACE);
	                            }//else
	                        // The server joins the profile whether or not its client has been
	                        // found.
	                        pp.addChild_VirtualSCSI(vserver);

	                    }//if for the server child

	                    if (clientServer.trim().equalsIgnoreCase(CLIENT))
	                    {
	                        VirtualSCSIClient virtualSCSIClient = new VirtualSCSIClient(m_dataStore);
	                        virtualSCSIClient.setPropValue_slot(new Integer(slotNumber));
	                        virtualSCSIClient.setPropValue_required(new Boolean(required));

	                        //keyStr remoteSlot is a combination of both PArtitonId and slot id;
	                        //expected to received remoteSlot==any/any
	                        if ( hshServerScsis.containsKey( keyRemoteSlot+ "-" + ANY+SLASH+ANY))
	                        {
	                            // A matching any/any server gets only a one-way link from the
	                            // client; the client is not stored and is not set on the server.
	                            virtualSCSIClient.setReference_VirtualSCSIServer_connection((VirtualSCSIServer)hshServerScsis.get(keyRemoteSlot+ "-" + ANY+SLASH+ANY));
	                            dbg("HshServers from client="              + hshServerScsis.toString(), DEBUG_HIGH1,CONCAT_TRACE);	 	                	
	                        }
	                        else
	                            if ( hshServerScsis.containsKey( keyRemoteSlot) )
	                            {
	                                // On a direct match both directions are linked and the client
	                                // is not stored, so setVirtual_Validity never checks it.
	                                VirtualSCSIServer vServer = (VirtualSCSIServer)hshServerScsis.get(keyRemoteSlot);
	                                virtualSCSIClient.setReference_VirtualSCSIServer_connection(vServer);
	                                vServer.setReference_VirtualSCSIClient_connection(virtualSCSIClient);
	                                dbg("HshServers from client="              + hshServerScsis.toString(), DEBUG_HIGH1,CONCAT_TRACE);
	                            }
	                            else
	                            {  
	                                // Otherwise the client waits under "remoteKey-ownKey", e.g.
	                                // "1/11-2/5", until its server is read.
	                                hshClientScsis.put(keyRemoteSlot+ "-" + keyStr,virtualSCSIClient);
	                                dbg("HshClients from Client:"              , DEBUG_HIGH1,CONCAT_TRACE);
	                            }//else
	                        pp.addChild_VirtualSCSI(virtualSCSIClient);
	                        dbg("after adding client scsi"            , DEBUG_HIGH1,CONCAT_TRACE);

	                    }//if for the client child
	            	}catch(Exception e){
	            	    // A malformed adapter is skipped; the rest of the list is still read.
	            	    dbg("****** setVirtualScsis first catch exception ",DEBUG_HIGH,CONCAT_TRACE);  
	            	    dbg("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass(),DEBUG_HIGH,CONCAT_TRACE);
	            	    printExptnStack(e);
	            	}
	        } //while
	        }//if
	    }catch(Exception e){
	        dbg("****** setvirtualSCSIs second catch exception ",DEBUG_HIGH,CONCAT_TRACE);  
	        dbg("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass(),DEBUG_HIGH,CONCAT_TRACE);
	        printExptnStack(e);
	    }
	    dbg("setVirtualSCSIs()",DEBUG_HIGH,EXIT_TRACE);
	    return pp;
	}//setVirtualSCSIs
	
	//Adds the virtual serial adapters of a profile and links clients with their servers
	private PartitionProfile setVirtualSerials (PartitionProfile pp, Hashtable hsh, Partition partn)
	{
	    try {
	        dbg("setVirtualSerials()",DEBUG_HIGH,ENTER_TRACE);
	        if (hsh.containsKey("virtual_serial_adapters"))
	        {	
	        	//A4#21/Server/1/A4/22/1,A4#100/Server/0//any/any/0,A4#130/Server/0//any/any/0
	            String tmpSerial = (String)hsh.get("virtual_serial_adapters");
	            dbg("serials:"+tmpSerial, DEBUG_MED,CONCAT_TRACE);
	            dbg("partin ID:"+partn.getPropValue_id(), DEBUG_LOW,CONCAT_TRACE);
	            String remoteSlot = null;
	            String remotePartition = null;
	            String keyStr;
	            String keyRemoteSlot = null;
	            String slotNumber;
	            String partId;
	            String clientServer;
	            boolean required = false;

	            if (!(tmpSerial == null) && !(tmpSerial.trim().compareTo(NONE) ==0) )
	            {
	                StringTokenizer   tS   = new StringTokenizer(tmpSerial,COMMA);                    
	                while (tS.hasMoreTokens())
	                {
	                	try {
	                		int shiftOps =0;
	                		String curSerial = tS.nextToken();
	                    dbg("this serial"+curSerial, DEBUG_HIGH, CONCAT_TRACE);
	                		
	                    // Fields are slot, client or server, one ignored field, remote partition,
	                    // then remote slot and required flag. For a named remote partition, fewer
	                    // than seven fields take the next field as remote slot; seven fields skip
	                    // one and more than seven skip two.
	                    StringTokenizer token1 = new StringTokenizer (curSerial,SLASH);
	                    int retainedTokens = token1.countTokens();
	                    dbg("\tcountTokens ="+token1.countTokens(), DEBUG_HIGH,CONCAT_TRACE);
	                    slotNumber     = token1.nextToken().trim();
	                    partId         = partn.getPropValue_id().toString();
	                    clientServer   = token1.nextToken();
	                    token1.nextToken();
	                    remotePartition = token1.nextToken();

	                    if ( remotePartition.trim().equalsIgnoreCase(ANY)) 
	                    {
	                        remoteSlot = token1.nextToken();
	                        required   = token1.nextToken().equalsIgnoreCase(TRUE) ? true : false;
	                    }//if 
	                    else 
	                    {
	                		String tmpKey = token1.nextToken();
	                		if(retainedTokens > 7)
	                			token1.nextToken();
	                		
	                        if (retainedTokens < 7)
	                        	remoteSlot = tmpKey;
	                        else
	                        	remoteSlot = token1.nextToken();
	                        
	                    	required = token1.nextToken().equalsIgnoreCase(TRUE) ? true : false;

	                    }//else	

	                    dbg("slot="+slotNumber+";partnID="+partId+";clientServer="+clientServer+";req="
	                            +required+";rmtPartnID="+remotePartition+";rmtSlotID="+remoteSlot, DEBUG_HIGH, CONCAT_TRACE);

	                    keyStr         = partId + SLASH + slotNumber;  
	                    keyRemoteSlot  = remotePartition.trim() + SLASH + remoteSlot.trim();
	                    dbg("keyTHisSlot="+keyStr+"clientServer="+clientServer+";keyRemoteSlot="+ keyRemoteSlot, DEBUG_LOW, CONCAT_TRACE);                          

	                    dbg("hshServer Serials:"+hshServerSerials.toString(), DEBUG_LOW,CONCAT_TRACE);
	                    dbg("hshClient Serials:"+hshClientSerials.toString(), DEBUG_LOW, CONCAT_TRACE);

	                    if ( (clientServer == null))	continue;
	                    //Create Serial Server
	                    if (clientServer.trim().equalsIgnoreCase(SERVER))
	                    {
	                        VirtualSerialServer vseServer = new VirtualSerialServer(m_dataStore);
	                        vseServer.setPropValue_slot    (new Integer(slotNumber));
	                        vseServer.setPropValue_required(new Boolean(required));
	                        dbg("Looking for this:"+keyStr+ "-" +keyRemoteSlot,DEBUG_LOW, CONCAT_TRACE);
	                        // Pairing uses the same keys as setVirtualSCSIs: own key
	                        // "partId/slot", remote key "remotePartition/remoteSlot".
	                        if( keyRemoteSlot.equalsIgnoreCase(ANY+SLASH+ANY))
	                        {
	                            dbg("InsideANYANYLoop", DEBUG_HIGH, CONCAT_TRACE);
	                            Set tempKeySet = hshClientSerials.keySet();
	                            Iterator tempKeyIt = tempKeySet.iterator();
	                            while (tempKeyIt.hasNext())
	                            {
	                                String Temp = (String)tempKeyIt.next();
	                                dbg("Temp="+Temp+";serverpartnID+slot="+ Temp.substring(0,Temp.indexOf(DASH))
	                                        , DEBUG_LOW, CONCAT_TRACE);
	                                if ( (Temp.substring(0,Temp.indexOf(DASH))).equalsIgnoreCase(keyStr))
	                                {
	                                    VirtualSerialClient vc = (VirtualSerialClient)hshClientSerials.get(Temp);
	                                    dbg("\tthruHshBef:"+vc.toString(), DEBUG_LOW,CONCAT_TRACE);
	                                    vc.setReference_VirtualSerialServer_connection(vseServer);
	                                    dbg("\tthruHshAft:"+vc.toString(), DEBUG_LOW,CONCAT_TRACE);
	                                    dbg("added client for anyany", DEBUG_LOW, CONCAT_TRACE);
	                                }//if
	                            }//while
	                            hshServerSerials.put(keyStr+"-"+ANY+SLASH+ANY, vseServer);
	                        }
	                        else
	                            if ( hshClientSerials.containsKey(keyStr+"-"+keyRemoteSlot) )
	                            {

	                                VirtualSerialClient  vcClient = (VirtualSerialClient)hshClientSerials.get(keyStr+"-"+keyRemoteSlot);
	                                vseServer.setReference_VirtualSerialClient_connection(vcClient);
	                                dbg("\tthruHshBef:"+vcClient.toString(), DEBUG_MED,CONCAT_TRACE);

	                                vcClient.setReference_VirtualSerialServer_connection(vseServer);
	                                dbg("\tthruHshAFt:"+vcClient.toString(), DEBUG_LOW,CONCAT_TRACE);
	                                dbg("HshClients from server="            , DEBUG_LOW, CONCAT_TRACE);
	                            }
	                            else
	                            {
	                                dbg("HshServer from server:"          , DEBUG_LOW,CONCAT_TRACE);
	                            }//else
	                        // Every serial server is stored under its own key, including any/any
	                        // servers also stored above, so a client can always reach it by
	                        // "partId/slot".
	                        hshServerSerials.put(keyStr, vseServer);
	                        pp.addChild_VirtualSerial(vseServer);

	                    }//if for the server child

	                    if (clientServer.trim().equalsIgnoreCase(CLIENT))

	                    {
	                        VirtualSerialClient virtualSerialClient = new VirtualSerialClient(m_dataStore);
	                        virtualSerialClient.setPropValue_slot(new Integer(slotNumber));
	                        virtualSerialClient.setPropValue_required(new Boolean(required));
	                        if ( hshServerSerials.containsKey( keyRemoteSlot+ "-" + ANY+SLASH+ANY))
	                        {
	                            // For an any/any server the client fetches it by its plain key,
	                            // which the server branch also stored; this link is one way.
	                            virtualSerialClient.setReference_VirtualSerialServer_connection((VirtualSerialServer)hshServerSerials.get(keyRemoteSlot));
	                            dbg("HshServers from client="              + hshServerSerials.toString(), DEBUG_LOW,CONCAT_TRACE);	 	                	
	                        }
	                        else
	                            if ( hshServerSerials.containsKey( keyRemoteSlot) )
	                            {
	                                VirtualSerialServer vSerialServer = (VirtualSerialServer)hshServerSerials.get(keyRemoteSlot);
	                                virtualSerialClient.setReference_VirtualSerialServer_connection(vSerialServer);
	                                vSerialServer.setReference_VirtualSerialClient_connection(virtualSerialClient);
	                                dbg("HshServers from client="              + hshServerSerials.toString(), DEBUG_LOW,CONCAT_TRACE);
	                            }
	                            else
	                            {  
	                                // Unmatched clients wait under "remoteKey-ownKey", as in
	                                // setVirtualSCSIs.
	                                hshClientSerials.put(keyRemoteSlot + "-" + keyStr,virtualSerialClient);
	                                dbg("HshClients from Client:"              , DEBUG_LOW,CONCAT_TRACE);
	                            }//else
	                        pp.addChild_VirtualSerial(virtualSerialClient);

	                    }//if for the client child

	                    dbg("hshClient keys:"+ hshClientSerials.keySet().toString(), DEBUG_HIGH, CONCAT_TRACE);
	                    dbg("hshServer keys:"+ hshServerSerials.keySet().toString(), DEBUG_HIGH, CONCAT_TRACE);
	                	}catch(Exception e){
	                	    dbg("****** setVirtualSerials first catch exception ",DEBUG_HIGH,CONCAT_TRACE);  
	                	    dbg("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass(),DEBUG_HIGH,CONCAT_TRACE);
	                	    printExptnStack(e);
	                	}
	                }
	            }//if
	        }//if
	    }catch(Exception e){
	        dbg("****** setVirtualSerials second catch exception ",DEBUG_HIGH,CONCAT_TRACE);  
	        dbg("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass(),DEBUG_HIGH,CONCAT_TRACE);
	        printExptnStack(e);
	    }
	    dbg("setVirtualSerials()",DEBUG_HIGH,EXIT_TRACE);
	    return pp;
	}//setVirtualSerials
	
	//Adds the virtual ethernet adapters of a profile
	private PartitionProfile setVirtualLANs (PartitionProfile pp, Hashtable hsh)
	{
	    try {
	        dbg("setVirtualLANs()",DEBUG_HIGH,ENTER_TRACE);
	        dbg("hsh at virtualLans:"+hsh, DEBUG_LOW,CONCAT_TRACE);
	        if (hsh.containsKey("virtual_eth_adapters"))
	        {
	            String eth = (String)hsh.get("virtual_eth_adapters");
	            int countTokens = 0;	
	            if (eth != null)
	            {
	                dbg("eths="+eth+";NONE="+NONE+";", DEBUG_HIGH, CONCAT_TRACE);
	                if (!(eth.trim().compareTo(NONE) ==0) )
	                {
	                    StringTokenizer   tS  = new StringTokenizer(eth,COMMA);                    
	                    while (tS.hasMoreTokens())
	                    {
	                        String curVal = tS.nextToken();

	                        countTokens = (new StringTokenizer (curVal,SLASH)).countTokens();
	                        dbg("********curEth ="+curVal+"tokens="+countTokens, DEBUG_HIGH,CONCAT_TRACE);

	                        // additional VLAN ids are comma separated, so rejoin until the adapter is complete
	                        while (countTokens < MIN_VLAN_PROPS)
	                        {
	                            dbg("********curEth ="+curVal+"tokens="+countTokens, DEBUG_HIGH,CONCAT_TRACE);
	                            // Example: "4/1/5/7" has four fields, so the next comma piece
	                            // "8/1/1" is appended, giving "4/1/5/7,8/1/1" with six fields. If
	                            // the list runs out first, nextToken throws and the outer catch
	                            // ends the whole list.
	                            curVal = curVal + COMMA + tS.nextToken();
	                            countTokens = (new StringTokenizer (curVal,SLASH)).countTokens();
	                        }//while
	                        dbg("********curEth ="+curVal+"tokens="+countTokens, DEBUG_HIGH,CONCAT_TRACE);


	                        dbg("inside while loop", DEBUG_MED, CONCAT_TRACE);
	                        try {
	                            VirtualLAN   vethBean  = new VirtualLAN(m_dataStore);
	                            String   slotstr;
	                            boolean ieee;
	                            String idStr;
	                            String vlanStr;
	                            String additional_ids;
	                            String reqStr;
	                            StringTokenizer	virtualEthToken = new StringTokenizer (curVal,SLASH);
	                            // Field order: slot, IEEE 802.1Q flag, port VLAN id, then a number
	                            // that sets trunk when above zero, and last the required flag.
	                            // With more than five fields, a comma list of additional VLAN ids
	                            // comes before that number.
	                            int retainedTokens = virtualEthToken.countTokens();
	                            slotstr     = virtualEthToken.nextToken().trim();
	                            dbg("Slotnumber="+slotstr, DEBUG_HIGH, CONCAT_TRACE);
	                            if (slotstr != null)
	                                vethBean.setPropValue_slot(new Integer ( (Integer.parseInt(slotstr)) ) );
	                            String ieee_T      = virtualEthToken.nextToken().trim();
	                            ieee = ieee_T.equalsIgnoreCase(TRUE) ? true : false;
	                            dbg("ieee="+ieee_T, DEBUG_MED, CONCAT_TRACE);
	                            if (ieee_T != null)
	                                vethBean.setPropValue_ieee802_1Q(new Boolean(ieee_T.equalsIgnoreCase(TRUE)));
	                            idStr          = virtualEthToken.nextToken().trim();	
	                            dbg("id"+idStr, DEBUG_MED, CONCAT_TRACE);
	                            vethBean.setPropValue_id( new Integer(  Integer.parseInt(idStr) ));
	                            vlanStr   = virtualEthToken.nextToken().trim();
	                            dbg("vlanid="+vlanStr, DEBUG_MED, CONCAT_TRACE);
	                            // Continuing the example, fields 4, 1, 5, "7,8", 1, 1 give slot 4,
	                            // 802.1Q on, id 5, additional ids 7 and 8, trunk true from 1, and
	                            // required true.
	                            if (retainedTokens > MIN_VLAN_PROPS)
	                            {
	                                StringTokenizer   tS1  = new StringTokenizer(vlanStr,COMMA);
	                                while (tS1.hasMoreTokens())
	                                {
	                                    additional_ids = tS1.nextToken();
	                                    vethBean.addPropValue_additionalids((new Integer (Integer.parseInt(additional_ids))) );
	                                } //while
	                                vlanStr = virtualEthToken.nextToken().trim();
	                            } 	
	                            int vlan = Integer.parseInt(vlanStr);
	                            vethBean.setPropValue_trunk(new Boolean(vlan > 0 ));	
	                            reqStr        = virtualEthToken.nextToken().trim();
	                            vethBean.setPropValue_required(new Boolean(reqStr.equalsIgnoreCase(TRUE)));
	                            pp.addChild_VirtualLAN (vethBean);
	                        }catch(Exception e){
	                            // A malformed adapter is skipped without stopping the loop.
	                            dbg("****** setVirtualLANs, first catch exception ",DEBUG_HIGH,CONCAT_TRACE);  
	                            dbg("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass(),DEBUG_HIGH,CONCAT_TRACE);
	                            printExptnStack(e);
	                        }

	                    }//while
	                }//if
	            }//if
	        }//if
	    }catch(Exception e){
	        dbg("****** setvirtualLans catch exception ",DEBUG_HIGH,CONCAT_TRACE);  
	        dbg("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass(),DEBUG_HIGH,CONCAT_TRACE);
	        printExptnStack(e);
	    }
	    dbg("setVirtualLANs()",DEBUG_HIGH,EXIT_TRACE);
	    return pp;
	}//setVirtualLANs
	
	// To determine if unitName maps to an ExpansionUnit or SystemUnit. 
	private boolean isSystemUnit (String unitName)
	{	   
	    try {
	        dbg("isSystemUnit()",DEBUG_HIGH,ENTER_TRACE);
	        // The first test uses characters 1 to 8 of the name, "aaaa.bbb" from "Uaaaa.bbb.ccc".
	        // The second uses the text from the first dot up to the last dot, ".bbb". A name
	        // shorter than nine characters throws and counts as not a system unit.
	        String str1 = unitName.substring(1, 9);
	        if (containsVal(arrSysUnits, str1))
	        {
	            dbg("isSystemUnit()",DEBUG_HIGH,EXIT_TRACE);
	            return true;
	        }

	        String str2 = unitName.substring((unitName.indexOf('.')),(unitName.lastIndexOf('.')));
	        if (containsVal(arrSysUnits, str2))
	        {
	            dbg("isSystemUnit()",DEBUG_HIGH,EXIT_TRACE);
	            return true;
	        }

	        dbg("isSystemUnit():false",DEBUG_HIGH,EXIT_TRACE);
	        return false;
	    }catch(Exception e){
	        dbg("****** isSystemUnits catch exception ",DEBUG_HIGH,CONCAT_TRACE);  
	        dbg("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass(),DEBUG_HIGH,CONCAT_TRACE);
	        printExptnStack(e);
	    }

	    return false;
	}//isSystemUnit
	
	//checks if string exists within a source string array.
	private boolean containsVal (String [] arr, String str)
	{
	    try {
	        for (int i = 0; i < arr.length; i++)
	        {
	            // Matches when any array entry occurs anywhere inside str, not only when the two
	            // are equal. A null array or str throws and gives false.
	            int j = str.indexOf(arr[i]);
	            if (j >= 0)
	                return true;
	        }
	        return false;
	    }catch(Exception e){
	        dbg("****** containsVal catch exception ",DEBUG_HIGH,CONCAT_TRACE);  
	        dbg("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass(),DEBUG_HIGH,CONCAT_TRACE);
	        printExptnStack(e);
	    }
	    return false;
	}//containsVal
	
	private void setVirtual_Validity ()
	{
	    try {

		    dbg("SysUtil:setVirtual_Validity validate datastore ",DEBUG_HIGH,ENTER_TRACE);
		    // Store validation comes first. A ValidationException clears valid_virtual and skips
		    // the client checks below.
		    m_dataStore.validate();
            dbg("hshCLients="+hshClientScsis.toString(),DEBUG_HIGH1,CONCAT_TRACE);
	        // The pending maps hold clients whose server was not found when they were read. Any
	        // whose connection was never set afterwards, for example by an any/any server, marks
	        // the virtual configuration invalid.
	        Iterator hashIt = hshClientScsis.values().iterator();
	        VirtualSCSIClient vsc;
	        while (hashIt.hasNext())
	        {
	        	vsc = (VirtualSCSIClient)hashIt.next();
	        	dbg("vsc="+vsc.toString(),DEBUG_HIGH1,CONCAT_TRACE);
	        	if (vsc.getReference_VirtualSCSIServer_connection() == null) system.setPropValue_valid_virtual(new Boolean(false));
        	    else dbg("virtualSCSIServer="+vsc.getReference_VirtualSCSIServer_connection(),DEBUG_HIGH1,CONCAT_TRACE);	        	
	        }
	        hashIt = hshClientSerials.values().iterator();
	        VirtualSerialClient vse;
	        while (hashIt.hasNext())
	        {
	        	vse = (VirtualSerialClient)hashIt.next();
	        	dbg("vsc="+vse.toString(),DEBUG_HIGH1,CONCAT_TRACE);
	        	if (vse.getReference_VirtualSerialServer_connection() == null) system.setPropValue_valid_virtual(new Boolean(false));
        	    else dbg("virtualSerialServer="+vse.getReference_VirtualSerialServer_connection(),DEBUG_HIGH1,CONCAT_TRACE);	        	
	        }

		} catch (ValidationException ve)	{
		    try		{			
		    	   system.setPropValue_valid_virtual(new Boolean(false));
		       dbg("SysUtil:setVirtual_Validity datastore NOT valid by exception "+ve.getMessage(),DEBUG_HIGH,CONCAT_TRACE);
		    } catch (Exception vEx) {
			   dbg("SysUtil:setVirtual_Validity datastore NOT valid2 by exception "+ve.getMessage(),DEBUG_HIGH,CONCAT_TRACE);
		    } //catch
		}catch(Exception e){
		    dbg("SysUtil:setVirtual_Validity second catch exception---",DEBUG_HIGH1,CONCAT_TRACE);  
		    printExptnStack(e);
		} //catch
		dbg("SysUtil:setVirtual_Validity validate datastore ",DEBUG_HIGH,EXIT_TRACE);

	} // methodf setVirtual_Validity
	//private method to set the system profile
	private boolean setSystemProfile()
	{
	    dbg("setSystemProfile()",DEBUG_HIGH,ENTER_TRACE);
	    try {
	        Vector sysProfileNames = m_CECClient.getSysProfNames();
	        if (sysProfileNames.size() < 0) return false;
	        for (int i=0; i< sysProfileNames.size(); i++)
	        {
	            dbg("\tSystemProfiles ="+(String)sysProfileNames.get(i),DEBUG_HIGH,CONCAT_TRACE);
	            SystemProfile sp = new SystemProfile(m_dataStore);
	            sp.setPropValue_name((String)sysProfileNames.get(i));
	            // One system profile client is created per name from the shared factory, replacing
	            // m_SysProfClient each time.
	            m_SysProfClient = m_ObjectFactory.createSysProfClient(m_CECClient,
	                    (String)sysProfileNames.get(i));	
	            PISysProfDataBean sysPbean = m_SysProfClient.getSysProfDataBean(PISysProfDataBean.getDefaultKeys());
	            dbg("\tprofiles in sysprof ="+sysPbean.toString(), DEBUG_HIGH, CONCAT_TRACE);
	            // Partition ids and profile names are parallel arrays: entry j names the profile
	            // of partition j within this system profile.
	            String[] partitionIds = sysPbean.getPartIDs();
	            dbg("partiIDs="+partitionIds.toString(), DEBUG_HIGH, CONCAT_TRACE);
	            String[] prName = sysPbean.getProfNames();
	            dbg("hshAllPartitions:"+hshAllPartitions.keySet().iterator().toString(), DEBUG_HIGH, CONCAT_TRACE);
	            dbg("partProfs:"+prName.toString(), DEBUG_HIGH, CONCAT_TRACE);
	            //Partition will be found in hshAllPartitions
	            for (int j =0; j < partitionIds.length ; j++)
	            {
	                // Ids are wrapped as Integer to match hshAllPartitions keys. Partitions not
	                // built here, such as ones skipped for having no profiles, are ignored.
	                if ( hshAllPartitions.containsKey(new Integer(partitionIds[j])))
	                {
	                    Partition partn = (Partition)hshAllPartitions.get(new Integer(partitionIds[j]));
	                    String type = partn.getType();
	                    dbg("PartnID:"+j+"partitionName="+partn.getPropValue_name()+";partionType="+
	                            partn.getType()+";aixType="+"Partition:AIXLinuxPartition"+";i5Type="+"Partition:OS400Partition"+";VIOSTYPE="+"Partition:VIOServerPartition", DEBUG_HIGH, CONCAT_TRACE);

	                    List lstProfiles = null;
	                    // The type string selects which child profile list to scan. An unknown
	                    // type returns at once, leaving this and every later system profile out.
	                    if (type.equalsIgnoreCase("Partition:AIXLinuxPartition"))		
	                        lstProfiles = ((AIXLinuxPartition)hshAllPartitions.get(new Integer(partitionIds[j]))).getChildren_AIXLinuxPartitionProfile(); 
	                    else if (type.equalsIgnoreCase("Partition:OS400Partition"))
	                        lstProfiles = ((OS400Partition)hshAllPartitions.get(new Integer(partitionIds[j]))).getChildren_OS400PartitionProfile();
	                    else if (type.equalsIgnoreCase("Partition:VIOServerPartition"))
	                        lstProfiles = ((VIOServerPartition)hshAllPartitions.get(new Integer(partitionIds[j]))).getChildren_VIOServerPartitionProfile();
	                    else 
	                    {
	                        dbg("Partion not found", DEBUG_HIGH, CONCAT_TRACE);
	                        return false;
	                    }

	                    ListIterator li = lstProfiles.listIterator();
	                    while(li.hasNext())
	                    {
	                        PartitionProfile p = (PartitionProfile)li.next();
	                        dbg("prof name="+p.getPropValue_name(), DEBUG_HIGH, CONCAT_TRACE);
	                        // Profile names are compared exactly, unlike the case-insensitive
	                        // default-profile match in the put methods.
	                        if (p.getPropValue_name().compareTo(prName[j]) == 0)
	                            sp.addReference_PartitionProfile(p, null);
	                    }													
	                }//if
	            }//for each partition in sysprof
	            // The system profile is added even when none of its partitions matched.
	            system.addChild_SystemProfile(sp);
	            
	        } //for each sysprofile	
	    }catch(Exception e){
	        dbg("****** initializeclients catch exception ",DEBUG_HIGH,CONCAT_TRACE);  
	        dbg("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass(),DEBUG_HIGH,CONCAT_TRACE);
	        printExptnStack(e);
	    	return false;
	    }
	    dbg("setSystemProfile()",DEBUG_HIGH,EXIT_TRACE);

		return false;
	}

	/**
	 * Writes the message to the trace when the trace level is 2 or higher.
	 */
	public static void enterTrace(String str)
	{
		String eclipseTraceNote = LDWCLI_T;
 	   if (2 <= Trace.LEVEL)
 	   {
 		   Trace.trace(eclipseTraceNote, str);
 	   }
	}//enterTrace
	
	public static void exitTrace(String str)
	{

	}//exitTrace
	
}//eof class
