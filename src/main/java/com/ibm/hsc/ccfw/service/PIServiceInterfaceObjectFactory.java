/*
 * Keeps one set of per-machine service objects and hands them out by requested interface type.
 * run() first waits on the Manager, then collects every distinct mtms string reported by the
 * connection beans and opens a CEC client for each. For each machine it fills three static maps
 * with a connection monitor and a FlexibleServiceProcessor, and adds a location info manager for
 * L4 systems only. createInterface turns its arguments into a key of the form type-model*serial
 * and returns the cached object if there is one; otherwise it creates the object, which also
 * stores it. The maps are static, so all instances of the factory share them.
 */
package com.ibm.hsc.ccfw.service;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hsc.ccfw.service.managedsystem.PIFspCommandException;
import com.ibm.hsc.ccfw.service.managedsystem.PIRVCommonUtilities;
import com.ibm.hsc.ccfw.service.managedsystem.hw.PIFlexibleServiceProcessor;
import com.ibm.hsc.ccfw.service.managedsystem.hw.info.eclipz.ml.PIMLSystemLocationInfoManager;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIConnectionDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PIFspConnectionMonitor;
import com.ibm.hsc.common.util.PIFspConnectionMonitorInstantiationException;
import com.ibm.hsc.common.util.TraceUtil;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilVoid;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException;
import com.ibm.hwmca.fw.system.Manager;
import com.ibm.hwmca.p.service.managedsystem.fru.FspConnectionMonitor;
import com.ibm.hwmca.p.service.managedsystem.hw.FlexibleServiceProcessor;
import com.ibm.hwmca.p.service.managedsystem.hw.info.SystemLocationInfoManager;
import com.ibm.hwmca.p.service.managedsystem.hw.info.SystemType;
import com.ibm.hwmca.xfw.service.ServiceInterfaceCreationException;
import com.ibm.hwmca.xfw.service.ServiceInterfaceObjectFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Serves both as the ServiceInterfaceObjectFactory that callers query and as the Runnable that
 * pre-fills the caches; the two roles meet only through the static maps below.
 */
public class PIServiceInterfaceObjectFactory implements ServiceInterfaceObjectFactory, Runnable
{
	/**
	 * Trace masks: the T mask tags method entry and exit records, and the F mask tags flow values
	 * and caught exceptions.
	 */
	private static final String TRACE_MASKT = "XRVFACTT";
	private static final String TRACE_MASKF = "XRVFACTF";
	private static final String TRACE_MASKD = "XRVFACTD";
	/**
	 * Cache of FSP objects keyed by buildInstanceKey output, such as 1234-ABC*5678.
	 * initializeServiceInterfaces and createFlexibleServiceProcessorInterface write it, and both
	 * createInterface overloads read it.
	 */
	private static final HashMap FSP_INSTANCE_MAP = new HashMap();
	/**
	 * Cache of location info managers under the same key form. initializeServiceInterfaces adds
	 * entries only for L4 systems, while createInterface creates one on demand for any system.
	 */
	private static final HashMap SYSTEM_LOCATION_INFO_MANAGER_INSTANCE_MAP = new HashMap();
	/**
	 * Cache of connection monitors under the same key form; a monitor taken from here is also
	 * passed in when a location info manager is built.
	 */
	private static final HashMap FSP_CONNECTION_MONITOR_INSTANCE_MAP = new HashMap();
	private static TraceUtil TRACE_UTIL = TraceUtil.getTraceUtil();

	
	/**
	 * Entry point for pre-filling the caches; it returns only after the Manager wait and the whole
	 * fill have finished.
	 */
	public void run()
	{
		TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "PIServiceInterfaceObjectFactory", "run", TraceUtilVoid.INSTANCE);
		
		// Blocks until the Manager's waitForTowers returns, so no client or service object is
		// created before that point.
		Manager.getManager().waitForTowers();
		
		initializeServiceInterfaces();
		
		TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "PIServiceInterfaceObjectFactory", "run", TraceUtilVoid.INSTANCE);
	}
	
	
	/**
	 * Synchronized on this instance, so two runs on the same factory fill the maps one after the
	 * other. It declares no exceptions because the three checked failures are traced and dropped.
	 */
	private final synchronized void initializeServiceInterfaces()
	{ 
		TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "PIServiceInterfaceObjectFactory", "initializeServiceInterfaces", TraceUtilVoid.INSTANCE);
		// One try wraps the whole loop. An exception for any mtms stops the loop there, objects
		// already put stay in the maps, and machines not yet reached are created later on demand
		// by createInterface.
		try 
		{
			// Asks the connection client for every connection bean using the default keys; each
			// bean may report several mtms strings.
			Vector cecClients = PIHSCClientObjectFactory.getInstance().createConnectionClient().getConnectionDataBeans(PIConnectionDataBean.getDefaultKeys());

			// Flattened to distinct strings, so each machine gets one client and one set of
			// objects even when several connections report it.
			List cecMtmsList = getCecMtmsList(cecClients);
			TRACE_UTIL.trace(1, TRACE_MASKF, "-- PIServiceInterfaceObjectFactory.initializeServiceInterfaces ", "cecMtmsList", TraceUtilFormat.SINGLE_LINE, cecMtmsList);
			
			//Create and put an instance of the following interfaces into the appropriate maps.  
			PIHSCCECClient cecClient = null;
			String fspMtms = null;
			String instanceKey = null;
			Iterator iter = cecMtmsList.iterator();
			FspConnectionMonitor fspConnMon;
			PIFlexibleServiceProcessor fsp;
			PIMLSystemLocationInfoManager mlSysLocInfoMg;
			while(iter.hasNext())
			{
				fspMtms = (String)iter.next();
				cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(fspMtms, true);
				// The key is taken from the client's data bean rather than from fspMtms, so the
				// map entry matches what createInterface builds from the machine's reported type,
				// model and serial.
				instanceKey = buildInstanceKey(cecClient.getCECDataBean());
				TRACE_UTIL.trace(1, TRACE_MASKF, "-- PIServiceInterfaceObjectFactory.initializeServiceInterfaces ", "instanceKey", TraceUtilFormat.SINGLE_LINE, instanceKey);

				TRACE_UTIL.trace(1, TRACE_MASKF, "-- PIServiceInterfaceObjectFactory.initializeServiceInterfaces ", null, TraceUtilFormat.SINGLE_LINE, "creating PIFspConnectionMonitor");
				// The monitor and the FSP are both created and cached before the L4 check, because
				// the location info manager below is built from these two objects.
				fspConnMon = PIFspConnectionMonitor.createInstance(cecClient);
				FSP_CONNECTION_MONITOR_INSTANCE_MAP.put(instanceKey, fspConnMon);
				
				TRACE_UTIL.trace(1, TRACE_MASKF, "-- PIServiceInterfaceObjectFactory.initializeServiceInterfaces ", null, TraceUtilFormat.SINGLE_LINE, "creating PIFlexibleServiceProcessor");
				fsp = PIFlexibleServiceProcessor.create(cecClient);
				FSP_INSTANCE_MAP.put(instanceKey, fsp);

				
				// No location info manager is cached here for any other system type; a later
				// createInterface call for it will still build one.
				if ( isL4System(fspMtms) )
				{
					TRACE_UTIL.trace(1, TRACE_MASKF, "-- PIServiceInterfaceObjectFactory.initializeServiceInterfaces ", null, TraceUtilFormat.SINGLE_LINE, "creating PIMLSystemLocationInfoManager");
					mlSysLocInfoMg = PIMLSystemLocationInfoManager.create(fsp, fspConnMon);
					SYSTEM_LOCATION_INFO_MANAGER_INSTANCE_MAP.put(instanceKey, mlSysLocInfoMg);
				}
			}
		
		} 
		catch (PIHscClientException e) 
		{
			TRACE_UTIL.trace(1, TRACE_MASKF, "-- PIServiceInterfaceObjectFactory.initializeServiceInterfaces ", "PIHscClientException", TraceUtilFormat.SINGLE_LINE, e.toString());
		}
		catch (PIFspCommandException e)
		{
			TRACE_UTIL.trace(1, TRACE_MASKF, "-- PIServiceInterfaceObjectFactory.initializeServiceInterfaces ", "PIFspCommandException", TraceUtilFormat.SINGLE_LINE, e.toString());
		}
		catch (PIFspConnectionMonitorInstantiationException e)
		{
			TRACE_UTIL.trace(1, TRACE_MASKF, "-- PIServiceInterfaceObjectFactory.initializeServiceInterfaces ", "PIFspConnectionMonitorInstantiationException", TraceUtilFormat.SINGLE_LINE, e.toString());
		}
		
		
		TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "PIServiceInterfaceObjectFactory", "initializeServiceInterfaces", TraceUtilVoid.INSTANCE);
	}
	

	/**
	 * Returns every mtms string from every bean, each once, in first-seen order; an empty vector
	 * gives an empty list.
	 */
	private List getCecMtmsList(Vector cecClientVector)
	{
		TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ", TraceUtilFormat.MULTI_LINE, "PIServiceInterfaceObjectFactory", "getCecMtmsList", 
				new String[] { "cecClientVector" },
				new Object[] { cecClientVector }, TraceUtilVoid.INSTANCE);
		
		String cecMtms;
		// The bean count is only a starting capacity, because a bean can contribute zero or
		// several strings.
		List cecMtmsList = new ArrayList(cecClientVector.size());
		Vector fspVector= null;;
		Iterator iter = cecClientVector.iterator();   
		PIConnectionDataBean cecClientDataBean;  
		while(iter.hasNext())
		{ 
			cecClientDataBean = (PIConnectionDataBean) iter.next();  
			
			fspVector = cecClientDataBean.getMTMS();         // Get the fsp mtms list for the cec.
			
			Iterator fspIter = fspVector.iterator();   
			while( fspIter.hasNext() )
			{
				cecMtms = (String)fspIter.next();
				TRACE_UTIL.trace(1, TRACE_MASKF, "-- PIServiceInterfaceObjectFactory.getCecMtmsList ", "cecMtms", TraceUtilFormat.SINGLE_LINE, cecMtms);
				// A linear contains check keeps duplicates out while preserving the order in which
				// strings first appear.
				if ( !cecMtmsList.contains(cecMtms) )
				{
					cecMtmsList.add(cecMtms);
				}
			}
		}
		
		TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ", TraceUtilFormat.MULTI_LINE, "PIServiceInterfaceObjectFactory", "getCecMtmsList", cecMtmsList);
		return cecMtmsList;
	}
	

	/**
	 * typeModel is split on any of the characters * / - . # $ @, and its first two tokens become
	 * the type and model, while the serial comes from getSerial. For example, typeModel 1234-ABC
	 * with serial 5678 gives 1234-ABC*5678. A typeModel with fewer than two tokens makes nextToken
	 * throw NoSuchElementException.
	 */
	private static String buildInstanceKey(PICECDataBean cecDataBean)
	{
		TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "PIServiceInterfaceObjectFactory", "buildInstanceKey", 
				new String[] { "cecDataBean" },
				new Object[] { cecDataBean }, TraceUtilVoid.INSTANCE);
		
		StringBuffer keyBuffer = new StringBuffer();
		String typeModel = cecDataBean.getTypeModel();
		String machineType = null;
		String model = null;
		String serialNumber = null;
		// Tokens after the second are ignored, so 1234-ABC*XYZ still yields type 1234 and model
		// ABC.
		StringTokenizer tokens = new StringTokenizer(typeModel, "*/-.#$@");
		machineType= tokens.nextToken();
		model= tokens.nextToken();
		serialNumber = cecDataBean.getSerial();
		
		String instanceKey = buildInstanceKey(machineType, model, serialNumber);
		TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "PIServiceInterfaceObjectFactory", "buildInstanceKey", instanceKey);
		
		return instanceKey;
	}
	
	
	/**
	 * Normalizes a caller's mtms string to the key form. 1234/ABC#5678 parses to 1234, ABC and
	 * 5678 and becomes 1234-ABC*5678, so any mix of the delimiter characters reaches the same
	 * cache entry.
	 */
	private static String buildInstanceKey(String mtms)
	{
		TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "PIServiceInterfaceObjectFactory", "buildInstanceKey", 
				new String[] { mtms },
				new Object[] { mtms }, TraceUtilVoid.INSTANCE);
		
		StringBuffer keyBuffer = new StringBuffer();
		String machineType = null;
		String model = null;
		String serialNumber = null;
		String[] mtmsArray = parseMtms(mtms);

		String instanceKey = buildInstanceKey(mtmsArray[0], mtmsArray[1], mtmsArray[2]);
		TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "PIServiceInterfaceObjectFactory", "buildInstanceKey", instanceKey);
		
		return instanceKey;
	}


	/**
	 * Splits on the same delimiter set as the data-bean path and returns exactly three tokens.
	 * Fewer than three makes nextToken throw NoSuchElementException, and any tokens beyond the
	 * third are dropped. Adjacent delimiters yield no empty tokens, since StringTokenizer skips
	 * them.
	 */
	private static String[] parseMtms(String mtms)
	{
		String[] mtmsArray = new String[3];
		StringTokenizer tokens = new StringTokenizer(mtms, "*/-.#$@");
		mtmsArray[0]= tokens.nextToken();
		mtmsArray[1]= tokens.nextToken();
		mtmsArray[2] = tokens.nextToken();
		return mtmsArray;
	}
	
	
	/**
	 * Every key in the three maps is produced here, so the separators - and * must stay in step
	 * with the mtms strings rebuilt in createInterface. The StringBuffer constructor throws
	 * NullPointerException for a null machineType, while a null model or serial is appended as the
	 * text null.
	 */
	private static String buildInstanceKey(String machineType, String model, String serialNumber)
	{
		TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "PIServiceInterfaceObjectFactory", "buildInstanceKey", 
				new String[] { machineType, model, serialNumber },
				new Object[] { machineType, model, serialNumber }, TraceUtilVoid.INSTANCE);
		
		StringBuffer keyBuffer = new StringBuffer(machineType);
		keyBuffer.append("-");
		keyBuffer.append(model);
		keyBuffer.append("*");
		keyBuffer.append(serialNumber);
		
		TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "PIServiceInterfaceObjectFactory", "buildInstanceKey", keyBuffer.toString());
		
		return keyBuffer.toString();
	}
		
	
	/**
	 * Returns the service object for one machine named by its three parts. Each supported type is
	 * compared with equals against the exact Class, so a subtype or implementing class does not
	 * match and falls through to the exception at the end. FlexibleServiceProcessor,
	 * FspConnectionMonitor and SystemLocationInfoManager come from the caches or are created and
	 * cached; RVCommonUtilities is built anew on every call.
	 */
	public Object createInterface(Class interfaceClass,
								  String machineType,
								  String model,
								  String serialNumber)
				throws ServiceInterfaceCreationException
	{
		TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "PIServiceInterfaceObjectFactory", "createInterface", 
				new String[] { "interfaceClass", "machineType", "model", "serialNumber" },
				new Object[] { interfaceClass, machineType, model, serialNumber }, TraceUtilVoid.INSTANCE);
		
		Object serviceInterface = null;
		// The lookup key is built straight from the caller's parts, but the stored key comes from
		// the client's data bean. A hit therefore needs the caller's spelling to match what the
		// machine reports.
		String instanceKey = buildInstanceKey(machineType, model, serialNumber);

		// Each Class field is resolved on first use and reused afterwards; classForName turns a
		// missing class into NoClassDefFoundError rather than a checked exception.
		if ( interfaceClass.equals( flexibleServiceProcessorClass == null ? (flexibleServiceProcessorClass = classForName("com.ibm.hwmca.p.service.managedsystem.hw.FlexibleServiceProcessor")) : flexibleServiceProcessorClass ) )
		{
			serviceInterface = FSP_INSTANCE_MAP.get(instanceKey);
			
			if ( serviceInterface == null )
			{
				// On a miss the parts are rejoined as type-model*serial, the form the create
				// helpers pass to createCECClient.
				serviceInterface = createFlexibleServiceProcessorInterface(new StringBuffer(machineType).append("-").append(model).append("*").append(serialNumber).toString());
			}
		}
		else if ( interfaceClass.equals( fspConnectionMonitorClass == null ? (fspConnectionMonitorClass = classForName("com.ibm.hwmca.p.service.managedsystem.fru.FspConnectionMonitor")) : fspConnectionMonitorClass ) )
		{
			serviceInterface = FSP_CONNECTION_MONITOR_INSTANCE_MAP.get(instanceKey);
			
			if ( serviceInterface == null )
			{
				serviceInterface = createFspConnectionMonitorInterface(new StringBuffer(machineType).append("-").append(model).append("*").append(serialNumber).toString());
			}
		}
		else if ( interfaceClass.equals( systemLocationInfoManagerClass == null ? (systemLocationInfoManagerClass = classForName("com.ibm.hwmca.p.service.managedsystem.hw.info.SystemLocationInfoManager")) : systemLocationInfoManagerClass ) )
		{
			serviceInterface = SYSTEM_LOCATION_INFO_MANAGER_INSTANCE_MAP.get(instanceKey);
			if ( serviceInterface == null )
			{
				// Builds the mtms string once and delegates to the two-argument overload for both
				// dependencies. Each dependency therefore comes from its cache, or is created and
				// cached, before the manager is built.
				String mtms = new StringBuffer(machineType).append("-").append(model).append("*").append(serialNumber).toString();
				FspConnectionMonitor fspConnectionMonitor =  (FspConnectionMonitor)createInterface(fspConnectionMonitorClass == null ? (fspConnectionMonitorClass = classForName("com.ibm.hwmca.p.service.managedsystem.fru.FspConnectionMonitor")) : fspConnectionMonitorClass, mtms);
				FlexibleServiceProcessor fsp = (FlexibleServiceProcessor)createInterface(flexibleServiceProcessorClass == null ? (flexibleServiceProcessorClass = classForName("com.ibm.hwmca.p.service.managedsystem.hw.FlexibleServiceProcessor")) : flexibleServiceProcessorClass, mtms);

				serviceInterface = createSystemLocationInfoManagerInterface(mtms, fsp, fspConnectionMonitor);
			}
		}
		else if ( interfaceClass.equals( rvCommonUtilitiesClass == null ? (rvCommonUtilitiesClass = classForName("com.ibm.hwmca.xfw.service.utils.RVCommonUtilities")) : rvCommonUtilitiesClass ) )
		{
			try 
			{
				// Not cached: each request gets a new PIRVCommonUtilities, and its maintenance
				// exception is wrapped as the factory's creation exception.
				serviceInterface = new PIRVCommonUtilities(machineType, model, serialNumber);
			} 
			catch (ServiceableElementMaintenanceException e) 
			{
				TRACE_UTIL.trace(2, TRACE_MASKF, "<!- PIServiceInterfaceObjectFactory.createInterface", e, serviceInterfaceCreationExceptionClass == null ? (serviceInterfaceCreationExceptionClass = classForName("com.ibm.hwmca.xfw.service.ServiceInterfaceCreationException")) : serviceInterfaceCreationExceptionClass);
				throw new ServiceInterfaceCreationException(e);
			}
		}
		else
		{
			//If user passes in an interface type that is not supported by this factory then throw exception.
			throw new ServiceInterfaceCreationException( new StringBuffer("The input parameter interfaceClass=").append(interfaceClass.getName()).append(" is not supported an interface supported by this factory.").toString());
		}
		
		TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "PIServiceInterfaceObjectFactory", "createInterface", serviceInterface);
		
		return serviceInterface;
	}

	
	/**
	 * Same dispatch as the four-part overload, but the key comes from parsing mtms. On a miss, the
	 * caller's mtms string is passed to the create helper unchanged.
	 */
	public Object createInterface(Class interfaceClass,
								  String mtms)
				throws ServiceInterfaceCreationException
	{
		TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "PIServiceInterfaceObjectFactory", "createInterface", 
				new String[] { "interfaceClass", "mtms" },
				new Object[] { interfaceClass, mtms }, TraceUtilVoid.INSTANCE);
		
		Object serviceInterface = null;

		// Parsing happens before dispatch, so a malformed mtms fails with NoSuchElementException
		// even when the interface type is unsupported.
		String instanceKey = buildInstanceKey(mtms);
		
		if ( interfaceClass.equals( flexibleServiceProcessorClass == null ? (flexibleServiceProcessorClass = classForName("com.ibm.hwmca.p.service.managedsystem.hw.FlexibleServiceProcessor")) : flexibleServiceProcessorClass ) )
		{
			serviceInterface = FSP_INSTANCE_MAP.get(instanceKey);
			
			if ( serviceInterface == null )
			{
				serviceInterface = createFlexibleServiceProcessorInterface(mtms);
			}
		}
		else if ( interfaceClass.equals( fspConnectionMonitorClass == null ? (fspConnectionMonitorClass = classForName("com.ibm.hwmca.p.service.managedsystem.fru.FspConnectionMonitor")) : fspConnectionMonitorClass ) )
		{
			serviceInterface = FSP_CONNECTION_MONITOR_INSTANCE_MAP.get(instanceKey);
			
			if ( serviceInterface == null )
			{
				serviceInterface = createFspConnectionMonitorInterface(mtms);
			}
		}
		else if ( interfaceClass.equals( systemLocationInfoManagerClass == null ? (systemLocationInfoManagerClass = classForName("com.ibm.hwmca.p.service.managedsystem.hw.info.SystemLocationInfoManager")) : systemLocationInfoManagerClass ) )
		{
			serviceInterface = SYSTEM_LOCATION_INFO_MANAGER_INSTANCE_MAP.get(instanceKey);
			if ( serviceInterface == null )
			{
				// The connection monitor is fetched before the FSP. Either one may open a new CEC
				// client if it is not yet cached, and a failure in either stops the manager from
				// being built.
				FspConnectionMonitor fspConnectionMonitor =  (FspConnectionMonitor)createInterface(fspConnectionMonitorClass == null ? (fspConnectionMonitorClass = classForName("com.ibm.hwmca.p.service.managedsystem.fru.FspConnectionMonitor")) : fspConnectionMonitorClass, mtms);
				FlexibleServiceProcessor fsp = (FlexibleServiceProcessor)createInterface(flexibleServiceProcessorClass == null ? (flexibleServiceProcessorClass = classForName("com.ibm.hwmca.p.service.managedsystem.hw.FlexibleServiceProcessor")) : flexibleServiceProcessorClass, mtms);

				serviceInterface = createSystemLocationInfoManagerInterface(mtms, fsp, fspConnectionMonitor);
			}
		}
		else if ( interfaceClass.equals( rvCommonUtilitiesClass == null ? (rvCommonUtilitiesClass = classForName("com.ibm.hwmca.xfw.service.utils.RVCommonUtilities")) : rvCommonUtilitiesClass ) )
		{
			try 
			{
				// The parts parsed here feed the same constructor as the four-part overload, so
				// 1234-ABC*5678 and the parts 1234, ABC, 5678 reach PIRVCommonUtilities with the
				// same arguments.
				String[] mtmsArray = parseMtms(mtms);
				serviceInterface = new PIRVCommonUtilities(mtmsArray[0], mtmsArray[1], mtmsArray[2]);
			} 
			catch (ServiceableElementMaintenanceException e) 
			{
				TRACE_UTIL.trace(2, TRACE_MASKF, "<!- PIServiceInterfaceObjectFactory.createInterface", e, serviceInterfaceCreationExceptionClass == null ? (serviceInterfaceCreationExceptionClass = classForName("com.ibm.hwmca.xfw.service.ServiceInterfaceCreationException")) : serviceInterfaceCreationExceptionClass);
				throw new ServiceInterfaceCreationException(e);
			}
		}
		else
		{
			//If user passes in an interface type that is not supported by this factory then throw exception.
			throw new ServiceInterfaceCreationException( new StringBuffer("The input parameter interfaceClass=").append(interfaceClass.getName()).append(" is not supported an interface supported by this factory.").toString());
		}
		
		TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "PIServiceInterfaceObjectFactory", "createInterface", serviceInterface);
		
		return serviceInterface;
	}


	/**
	 * Creates a connection monitor through a new CEC client for mtms and stores it, replacing any
	 * entry under the same key. Both checked failures are traced and rethrown as
	 * ServiceInterfaceCreationException, so nothing is stored when creation fails.
	 */
	private FspConnectionMonitor createFspConnectionMonitorInterface(String mtms) throws ServiceInterfaceCreationException
	{
		TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "PIServiceInterfaceObjectFactory", "createConnectionMonitor", 
				new String[] { "mtms" },
				new Object[] { mtms }, TraceUtilVoid.INSTANCE);
		
	    PIHSCCECClient client = null;  
	    FspConnectionMonitor fspConnMon = null;
	    String instanceKey = null;

		try
		{
			client = PIHSCClientObjectFactory.getInstance().createCECClient(mtms, true);
			instanceKey = buildInstanceKey(client.getCECDataBean());
			TRACE_UTIL.trace(1, TRACE_MASKF, "-- PIServiceInterfaceObjectFactory.createConnectionMonitor ", "instanceKey", TraceUtilFormat.SINGLE_LINE, instanceKey);
		
			TRACE_UTIL.trace(1, TRACE_MASKF, "-- PIServiceInterfaceObjectFactory.createConnectionMonitor ", null, TraceUtilFormat.SINGLE_LINE, "creating PIFspConnectionMonitor");
			fspConnMon = PIFspConnectionMonitor.createInstance(client);
			
			// The put happens only after creation succeeds. Its key comes from the client's bean,
			// so it may differ in form from the mtms the caller passed.
			FSP_CONNECTION_MONITOR_INSTANCE_MAP.put(instanceKey, fspConnMon);
		}
		catch (PIHscClientException e) 
		{
			TRACE_UTIL.trace(2, TRACE_MASKF, "<!- PIServiceInterfaceObjectFactory.createConnectionMonitor", e, serviceInterfaceCreationExceptionClass == null ? (serviceInterfaceCreationExceptionClass = classForName("com.ibm.hwmca.xfw.service.ServiceInterfaceCreationException")) : serviceInterfaceCreationExceptionClass);
			throw new ServiceInterfaceCreationException(e);
		}
		catch(PIFspConnectionMonitorInstantiationException e)
		{
			TRACE_UTIL.trace(2, TRACE_MASKF, "<!- PIServiceInterfaceObjectFactory.createConnectionMonitor", e, serviceInterfaceCreationExceptionClass == null ? (serviceInterfaceCreationExceptionClass = classForName("com.ibm.hwmca.xfw.service.ServiceInterfaceCreationException")) : serviceInterfaceCreationExceptionClass);
			throw new ServiceInterfaceCreationException(e);
		}

		TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "PIServiceInterfaceObjectFactory", "createConnectionMonitor", fspConnMon);
		
		return fspConnMon;
	}
	

	/**
	 * Follows the monitor helper's pattern for the FSP: open a new CEC client, build the key from
	 * its data bean, create, then store, replacing any existing entry. Client failures and FSP
	 * command failures are both wrapped.
	 */
	private FlexibleServiceProcessor createFlexibleServiceProcessorInterface(String mtms) throws ServiceInterfaceCreationException
	{
		TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "PIServiceInterfaceObjectFactory", "createFlexibleServiceProcessor", 
				new String[] { "mtms" },
				new Object[] { mtms }, TraceUtilVoid.INSTANCE);
		
	    PIHSCCECClient client = null;  
	    PIFlexibleServiceProcessor fspCmdImpl = null;
	    String instanceKey = null;

	    
		try
		{
			client = PIHSCClientObjectFactory.getInstance().createCECClient(mtms, true);
			instanceKey = buildInstanceKey(client.getCECDataBean());
			TRACE_UTIL.trace(1, TRACE_MASKF, "-- PIServiceInterfaceObjectFactory.createFlexibleServiceProcessor ", "instanceKey", TraceUtilFormat.SINGLE_LINE, instanceKey);
		
			TRACE_UTIL.trace(1, TRACE_MASKF, "-- PIServiceInterfaceObjectFactory.createFlexibleServiceProcessor ", null, TraceUtilFormat.SINGLE_LINE, "creating PIFspConnectionMonitor");
			fspCmdImpl = PIFlexibleServiceProcessor.create(client);
			
			FSP_INSTANCE_MAP.put(instanceKey, fspCmdImpl);
		}
		catch (PIHscClientException e) 
		{
			TRACE_UTIL.trace(2, TRACE_MASKF, "<!- PIServiceInterfaceObjectFactory.createFlexibleServiceProcessor", e, serviceInterfaceCreationExceptionClass == null ? (serviceInterfaceCreationExceptionClass = classForName("com.ibm.hwmca.xfw.service.ServiceInterfaceCreationException")) : serviceInterfaceCreationExceptionClass);
			throw new ServiceInterfaceCreationException(e);
		}
		catch(PIFspCommandException e)
		{
			TRACE_UTIL.trace(2, TRACE_MASKF, "<!- PIServiceInterfaceObjectFactory.createFlexibleServiceProcessor", e, serviceInterfaceCreationExceptionClass == null ? (serviceInterfaceCreationExceptionClass = classForName("com.ibm.hwmca.xfw.service.ServiceInterfaceCreationException")) : serviceInterfaceCreationExceptionClass);
			throw new ServiceInterfaceCreationException(e);
		}


		TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "PIServiceInterfaceObjectFactory", "createFlexibleServiceProcessor", fspCmdImpl);
		
		return fspCmdImpl;
	}


	/**
	 * Opens its own CEC client only to derive the key; the manager itself is built from the fsp
	 * and monitor passed in, which callers in this class obtain through createInterface. Only the
	 * client failure is wrapped here.
	 */
	private SystemLocationInfoManager createSystemLocationInfoManagerInterface(String mtms, FlexibleServiceProcessor fsp, FspConnectionMonitor fspConnectionMonitor) throws ServiceInterfaceCreationException
	{
		TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "PIServiceInterfaceObjectFactory", "createSystemLocationInfoManager", 
				new String[] { "mtms" },
				new Object[] { mtms }, TraceUtilVoid.INSTANCE);
		
		String instanceKey;
		PIHSCCECClient client = null;  
		PIMLSystemLocationInfoManager mlSysLocInfoMg = null;
		try
		{
			client = PIHSCClientObjectFactory.getInstance().createCECClient(mtms, true);
			instanceKey = buildInstanceKey(client.getCECDataBean());
			TRACE_UTIL.trace(1, TRACE_MASKF, "-- PIServiceInterfaceObjectFactory.createSystemLocationInfoManager ", "instanceKey", TraceUtilFormat.SINGLE_LINE, instanceKey);
		
			TRACE_UTIL.trace(1, TRACE_MASKF, "-- PIServiceInterfaceObjectFactory.createSystemLocationInfoManager ", null, TraceUtilFormat.SINGLE_LINE, "creating PIFspConnectionMonitor");
			mlSysLocInfoMg = PIMLSystemLocationInfoManager.create(fsp, fspConnectionMonitor);
			SYSTEM_LOCATION_INFO_MANAGER_INSTANCE_MAP.put(instanceKey, mlSysLocInfoMg);
		}
		catch (PIHscClientException e) 
		{
			TRACE_UTIL.trace(2, TRACE_MASKF, "<!- PIServiceInterfaceObjectFactory.createSystemLocationInfoManager", e, serviceInterfaceCreationExceptionClass == null ? (serviceInterfaceCreationExceptionClass = classForName("com.ibm.hwmca.xfw.service.ServiceInterfaceCreationException")) : serviceInterfaceCreationExceptionClass);
			throw new ServiceInterfaceCreationException(e);
		}

		TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "PIServiceInterfaceObjectFactory", "createSystemLocationInfoManager", mlSysLocInfoMg);
		
		return mlSysLocInfoMg;
	}
	

	/**
	 * Returns true only when SystemType.fromMtms classifies the string as L4; this decides whether
	 * initializeServiceInterfaces pre-builds a location info manager.
	 */
	private boolean isL4System(String mtms)
	{
		TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "PIServiceInterfaceObjectFactory", "createSystemLocationInfoManager", TraceUtilVoid.INSTANCE);
		boolean isL4 = (  SystemType.fromMtms(mtms) == SystemType.L4 ) ? true : false;
		
		TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "PIServiceInterfaceObjectFactory", "createSystemLocationInfoManager", Boolean.valueOf(isL4));
		
		return isL4;
	}
	

	// Lazily resolved class references used by createInterface and the trace calls.
	static Class flexibleServiceProcessorClass;
	static Class fspConnectionMonitorClass;
	static Class systemLocationInfoManagerClass;
	static Class rvCommonUtilitiesClass;
	static Class serviceInterfaceCreationExceptionClass;


	/**
	 * Resolves a class through Class.forName and turns ClassNotFoundException into
	 * NoClassDefFoundError, so callers need no try block. The error carries only the original
	 * message.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException classnotfoundexception)
		{
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
}
