package com.ibm.inventory;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.p2v.csdml.data.DataStore;

import java.io.InputStream;
import java.io.PrintStream;

public class Registry
{
	/** IDP client instance of the registry */
	private PIHSCCECClient m_CECClient			= null;

	/** data store instance of the registry */
	private DataStore m_dataStore				= null;

	/**
	 *  message prefix used when the registry is the source of the data.
	 */
	public static String USING_REGISTRY       = "FROM REGISTRY: Using Registry";

	/** managed system name */
	private String m_managedSystem 				= null;

	/** print stream */
	private PrintStream m_out;

	/** status mode true or false */
	private  boolean m_status					= false;

	/** verbose mode true or false */
	private boolean m_verbose					= false;

	/* trace statement defaults */
	public static final int DEBUG_HIGH1		= 25;
	/**
	 * Trace levels are plain ints; DEBUG_NOT is set far above the others, so a threshold at that
	 * value admits none of the listed levels.
	 */
	public static final int DEBUG_HIGH		= 20;
	public static final int DEBUG_MED		= 15;
	public static final int DEBUG_LOW		= 10;
	public static final int DEBUG_NOT		= 200;

	/* flag indicating if trace statements can be sent to the SysUtil trace */
	public static boolean SYSUTIL_TRACE     = false;

	/** defines level of trace in ldwcli */
	public static int DEBUG					= DEBUG_LOW;
	/**
	 * Trace mask name passed alongside DEBUG when tracing is routed elsewhere.
	 */
	public static final String LDWCLI_T 	= "LDWCLI_T";

	/** Constants used to help with debug tracing calling methods. */
	public static final int ENTER_TRACE    = 1;
	/**
	 * Selectors for how a trace call is recorded: method entry, method exit, appended text, or not
	 * at all.
	 */
	public static final int EXIT_TRACE     = 2;
	public static final int CONCAT_TRACE   = 3;
	public static final int DONT_TRACE     = 4;

	/* log and mask names */
	private static final String MKSYSPLAN_LOG = "mksysplan";
	private static final String MKSYS_MASK = "ldw_mksysplan";

	/* value indicating the slot is unknown */
	public static final String DRIVE_SLOT_UNKNOWN = "UN_KNOWN";


	/* constants dealing with unknowns */
	public static final String UNKNOWN = "UNKNOWN";


	/* utilities for dealing with more common features of the system */
	public SysUtil m_su=null;
	
	/**
	 * Constructor for Registry.
	 * @param client
	 * @param managedSystem
	 * @param out
	 * @param verbose
	 * @param status
	 */
	public Registry(PIHSCCECClient client, String managedSystem,PrintStream out,boolean verbose,boolean status){
		
		// Any exception thrown while tracing or building the SysUtil is swallowed, so construction
		// always completes; fields assigned before the failure keep their values and m_su may stay
		// null.
		try {
			
			// Each pushTrace here is matched by the popTrace below only on the normal path; an
			// exception between them skips the pop.
			SystemUtilities.pushTrace();
			SystemUtilities.addParamTrace("managedSystem",managedSystem);
			SystemUtilities.addParamTrace("verbose",verbose+"");
			
			m_CECClient=client;
			m_managedSystem = managedSystem;
			m_out = out;
			m_verbose=verbose;
			m_status=status;
			
			SystemUtilities.addTrace("created client");
			
			// Built last, after all fields are assigned, so a failure here still leaves client,
			// system name, stream and modes set.
			m_su=new SysUtil();
			
			SystemUtilities.popTrace();
			
		} catch (Exception e) {
		}
	}	
	
	/**
	 * Leaves every field at its default: no client, no data store, no managed system name, a null
	 * print stream and m_su null.
	 */
	public Registry() {
	}

	public DataStore getDataStore() {
		return m_dataStore;
	}

	/** Not implemented; always returns null. */
	public static InputStream getCSDMLasStream(String csdmlpath){
		return null;
	}
	
	/** Not implemented; does nothing. */
	public static void putCSDMLFileAsStream(InputStream csdmlstream,String csdmlpath){
		
	}
	
	/**
	 * Returns null rather than this instance, so callers must not rely on it to reach a registry.
	 */
	public Registry getRegistry(){
		return null;
	}


	/** Returns the message prefix used when the registry is the source of the data. */
	public static String getUSING_REGISTRY() {
		return USING_REGISTRY;
	}

	/** Sets the message prefix used when the registry is the source of the data. */
	public static void setUSING_REGISTRY(String using_registry) {
		// USING_REGISTRY is a mutable static, so this change is seen by every Registry in the JVM.
		USING_REGISTRY = using_registry;
	}

	/** Returns the registry IDP client */
	public com.ibm.hmc.idp.client.PIHSCCECClient getM_CECClient() {
		return m_CECClient;
	}

	/** Sets the registry IDP client for this system. */
	public void setM_CECClient(
		com.ibm.hmc.idp.client.PIHSCCECClient client) {
		this.m_CECClient = client;
	}

	/** returns the datastore of the registry */
	public DataStore getM_dataStore() {
		return m_dataStore;
	}

	/** sets the datastore for this registry */
	public void setM_dataStore(DataStore dataStore) {
		this.m_dataStore = dataStore;
	}

	/** gets the managed system name of this registry */
	public String getM_managedSystem() {
		return m_managedSystem;
	}

	/** Sets the managed system name of this registry */
	public void setM_managedSystem(String managedSystem) {
		this.m_managedSystem = managedSystem;
	}

	/** gets the output print stream */
	public PrintStream getM_out() {
		return m_out;
	}

	/** sets the output stream used by this registry */
	public void setM_out(PrintStream out) {
		this.m_out = out;
	}

	/** reports if verbosity mode is set */
	public boolean isM_verbose() {
		return m_verbose;
	}

	/** set verbose printing mode */
	public void setM_verbose(boolean verbose) {
		this.m_verbose = verbose;
	}

	/** tells if status mode is set or not */
	public boolean isM_status() {
		return m_status;
	}

	/** sets status mode to true or false */
	public void setM_status(boolean status) {
		this.m_status = status;
	}

}
