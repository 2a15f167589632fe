/*
 * Starts and stops the platform tower and keeps the customer contact information current.
 * startTower runs a fixed, blocking sequence. It waits 30 seconds, starts the CIMOM, waits for the
 * console manager and the command controller, and loads task definitions. It then registers the
 * user and Cv providers and groups with the managed object manager and fires inventory-add events
 * for the existing CECs and partitions. Last it registers listeners, threads and roles, and
 * stopTower undoes part of this. Contact updates arrive through customerInfoChanged or CIM events
 * and run on UpdateContactInfoThread threads, which call one of the two updateContactInfo
 * overloads. Both overloads share savedContactInfo, which holds at most one ContactInfo.
 */
package com.ibm.hsc.ccfw.tower;

import com.ibm.hmc.cv.mom.CvCodCodeCompAlert;
import com.ibm.hmc.cv.mom.CvCodCodeCompAlertProvider;
import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.cv.mom.CvComputerSystemProvider;
import com.ibm.hmc.cv.mom.CvComputerSystemsGroup;
import com.ibm.hmc.cv.mom.CvConsole;
import com.ibm.hmc.cv.mom.CvConsoleProvider;
import com.ibm.hmc.cv.mom.CvEventProcessor;
import com.ibm.hmc.cv.mom.CvFrame;
import com.ibm.hmc.cv.mom.CvFrameProvider;
import com.ibm.hmc.cv.mom.CvFramesGroup;
import com.ibm.hmc.cv.mom.CvIODrawer;
import com.ibm.hmc.cv.mom.CvIODrawerProvider;
import com.ibm.hmc.cv.mom.CvLparProfile;
import com.ibm.hmc.cv.mom.CvLparProfileProvider;
import com.ibm.hmc.cv.mom.CvManagedObjectManager;
import com.ibm.hmc.cv.mom.CvMsgDisplayAlert;
import com.ibm.hmc.cv.mom.CvMsgDisplayAlertProvider;
import com.ibm.hmc.cv.mom.CvPartition;
import com.ibm.hmc.cv.mom.CvPartitionProvider;
import com.ibm.hmc.cv.mom.CvPartitionsGroup;
import com.ibm.hmc.cv.mom.CvSystemPlan;
import com.ibm.hmc.cv.mom.CvSystemPlanProvider;
import com.ibm.hmc.cv.mom.CvSystemPlansGroup;
import com.ibm.hmc.cv.mom.CvSystemProfile;
import com.ibm.hmc.cv.mom.CvSystemProfileProvider;
import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.access.api.AcaWUIMapping;
import com.ibm.hsc.ccfw.mom.PObjectProvider;
import com.ibm.hsc.ccfw.pa.event.PILogEventGenerator;
import com.ibm.hsc.ccfw.mom.PUser;
import com.ibm.hsc.ccfw.mom.PUserProvider;
import com.ibm.hsc.ccfw.mom.PUserRole;
import com.ibm.hsc.client.datarep.PISaveRestoreData;
import com.ibm.hsc.command.CommandController;
import com.ibm.hsc.common.util.CECInfo;
import com.ibm.hsc.common.util.CIMUtils;
import com.ibm.hsc.common.util.CimSvrLoader;
import com.ibm.hsc.common.util.ContactInfo;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.indication.client.HSCEvent;
import com.ibm.hsc.objmgr.console.OmConsoleMgr;
import com.ibm.hwmca.base.custinfo.CustomerInfoData;
import com.ibm.hwmca.base.custinfo.CustomerInfoEvent;
import com.ibm.hwmca.base.custinfo.CustomerInfoListener;
import com.ibm.hwmca.base.custinfo.CustomerInfoManager;
import com.ibm.hwmca.base.saverest.SaveRestoreData;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.Tower;
import com.ibm.hwmca.fw.pa.config.EventGeneratorData;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventManager;
import com.ibm.hwmca.fw.system.CommonSystem;
import com.ibm.hwmca.fw.util.TaskDefinitionXML;
import com.ibm.hwmca.p.sa.ServiceAgentUtils;

import java.io.File;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;

/**
 * Manages HSC (and/or CC Platform, or "Platform" for short) activity and resources.
 */
public class PTower extends Tower implements CustomerInfoListener
{

	// Tracing related constants
	private static final String		TRACE_MASKD		= "JPTOWERD";

	private static final String		TRACE_MASKF		= "JPTOWERF";

	private static final String		TRACE_MASKT		= "JPTOWERT";

	static final short ERRID_0001 = 1;
	static final short ERRID_0002 = 2;
	static final ClassLogInfo P_TOWER_LOG_INFO	= new ClassLogInfo((byte) -88, (byte) 123, "PTower");

	/**
	 * Static, so every PTower shares one map. startTower adds the "hmc" and "hmcobjects" roles to
	 * it last, and getPUserRoles hands out this same map.
	 */
	private static HashMap allRoles = new HashMap();
	PObjectProvider pObjectProvider;
	/**
	 * Non-null only after startTower has fetched the manager. stopTower checks it to decide
	 * whether there is anything to undo and throws if it is null.
	 */
	ManagedObjectManager mom;
	/**
	 * Stays null until startTower creates it, which happens before any listener or update thread
	 * can reach it. Both updateContactInfo overloads lock on this list and use only index 0.
	 */
	private ArrayList savedContactInfo;
	/**
	 * Set by subscribeForCIMEvents and cleared by unsubscribeForCIMEvents, so a null value means
	 * no CIM subscription is active.
	 */
	private ManagedSystemCimomListener cimomListener;
	/**
	 * Kept so that stopTower can stop the runnable that startTower ran on its own thread;
	 * stopTower then sets it to null.
	 */
	private ManagerReadyThread managerReadyThread;
	private PUserProvider pUserProvider;

	/**
	 * Constructor
	 */
	public PTower(String name) {
		// Every field stays null until startTower runs, so stopTower needs a completed startTower
		// to have anything to remove.
		super(name);

		pObjectProvider = null;
		mom = null;
		savedContactInfo = null;
		cimomListener = null;
		managerReadyThread = null;
		pUserProvider = null;
	}

	/**
	 * 
	 * The main function
	 * @param args
	 */
	public static void main(String args[]) {

	}

	/**
	 * Initializes the roles - and their affiliated resource environments - known to the
	 * management dimension.
	 */
	public void startTower() throws HException
	{
		PIHscUtil.initHscUtil(5);	// Initialize the PIHscUtil package before using this object locally
		AcaClient.initNormalAcaClient();

		// Entry and exit traces print only when Trace.LEVEL is at least 1, while the detail traces
		// elsewhere need level 2 or 3.
		if (1 <= Trace.LEVEL)
		{
			Trace.trace(TRACE_MASKT, "-> startTower()");
		}

		// Add the save and restore controller to support backups
		Trace.trace(TRACE_MASKD, "Adding PISaveRestoreData to Tower");
		this.addClassInterfaceImpl(this.getClass(), SaveRestoreData.class, new PISaveRestoreData());

		Trace.trace(TRACE_MASKT, "QQWW (-1) Initial CommonSystem.LOCATION=" + CommonSystem.getCommonSystem().getLocation());
		//
		// The CIMOM (CimSvrLoader) is started before waiting on the HSC object manager console mgr.
		//
		
		// sleep 30 seconds before starting the CIMOM
		try
		{
			// A fixed 30000 ms pause before the CIMOM starts. If it is interrupted, the stack
			// trace is printed and startup carries on without the full delay.
			Thread.sleep(30000);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		CimSvrLoader cimSvrLdr = CimSvrLoader.getCimSvrLoader(null);
		cimSvrLdr.start();
		Trace.trace(TRACE_MASKT, "QQWW (-2) starting CIMOM: CommonSystem.LOCATION=" + CommonSystem.getCommonSystem().getLocation());
		//
		// Wait for the console manager and the command controller to become ready.
		OmConsoleMgr consoleMgr = OmConsoleMgr.getConsoleMgr();  
		// startTower can block here with no time limit, and nothing below runs until the console
		// manager is ready, including provider registration.
		consoleMgr.waitConsoleMgrReady();   // this wont return until HSC mgr is ready
		Trace.trace(TRACE_MASKT, "QQWW (-2.5) ConsoleMgr is Ready.");
		CommandController cmdCtlr = CommandController.getCommandController(null);
		cmdCtlr.start();
		Trace.trace(TRACE_MASKT, "QQWW (-2.6) ConsoleMgr is Ready.");
		cmdCtlr.waitCmdControllerReady();	// this wont return until cmd interface is ready or its listen failed
		Trace.trace(TRACE_MASKT, "QQWW (-3) ConsoleMgr and cmdctroller are Ready.");

		Trace.trace(TRACE_MASKT, "YWLI (-1) start CvEventProcessor.");
		// Kept in a local variable because it is needed later to send object-modified events for
		// the CECs found in inventory.
		CvEventProcessor eventProcessor = new CvEventProcessor();		
		System.out.println("####### finished event subscription");
		Trace.trace(TRACE_MASKT, "YWLI (-2) CvEventProcessor started successfully.");
		
		// Task definitions and the WUI task map are both built from the same file,
		// TOWER_PLUGINS_PATH joined with getXMLFile().
		TaskDefinitionXML.add(TOWER_PLUGINS_PATH + getXMLFile());						// First load the task definitions
		AcaWUIMapping.buildCCFWTaskMap(TOWER_PLUGINS_PATH + getXMLFile());	
		pObjectProvider = new PObjectProvider();
		pObjectProvider = new PObjectProvider();		
		// If no manager is available, nothing is registered and startTower ends with an HException
		// whose message is empty.
		mom = ManagedObjectManager.getManagedObjectManager();
		if (mom != null)
		{
			pObjectProvider = new PObjectProvider();

			// Add support for POUsers and privileges
			pUserProvider = new PUserProvider();

			// addProvider(Provider p, ClassId cid)
			mom.addProvider(pUserProvider, PUser.CLASS_ID); 

			// Each Cv provider is a shared instance, obtained through getInstance or its
			// getCv...Provider method, and is registered under the ClassId of the object class it
			// serves.
			Trace.trace(TRACE_MASKT, "YWLI (-3) add CvCodCodeCompAlertProvider.");
			mom.addProvider(CvCodCodeCompAlertProvider.getInstance(), new ClassId(CvCodCodeCompAlert.class)); 
		
			Trace.trace(TRACE_MASKT, "YWLI (-4) add CvComputerSystem.");
			mom.addProvider(CvComputerSystemProvider.getCvComputerSystemProvider(), new ClassId(CvComputerSystem.class)); 
			
			Trace.trace(TRACE_MASKT, "YWLI (-5) add CvConsoleProvider.");
			mom.addProvider(CvConsoleProvider.getCvConsoleProvider(), new ClassId(CvConsole.class)); 
			
			Trace.trace(TRACE_MASKT, "YWLI (-6) add CvFrameProvider.");
			mom.addProvider(CvFrameProvider.getCvFrameProvider(), new ClassId(CvFrame.class)); 
			
			Trace.trace(TRACE_MASKT, "YWLI (-7) add CvLparProfileProvider.");
			mom.addProvider(CvLparProfileProvider.getCvLparProfileProvider(), new ClassId(CvLparProfile.class)); 	
			
			Trace.trace(TRACE_MASKT, "YWLI (-8) add CvMsgDisplayAlertProvider.");
			mom.addProvider(CvMsgDisplayAlertProvider.getInstance(), new ClassId(CvMsgDisplayAlert.class)); 
			
			Trace.trace(TRACE_MASKT, "YWLI (-9) add CvPartitionProvider.");
			mom.addProvider(CvPartitionProvider.getCvPartitionProvider(), new ClassId(CvPartition.class)); 
			
			Trace.trace(TRACE_MASKT, "YWLI (-10) add CvSystemProfileProvider.");
			mom.addProvider(CvSystemProfileProvider.getCvSystemProfileProvider(), new ClassId(CvSystemProfile.class)); 
			
			Trace.trace(TRACE_MASKT, "YWLI (-11) add CvIODrawerProvider.");
			mom.addProvider(CvIODrawerProvider.getCvIODrawerProvider(), new ClassId(CvIODrawer.class)); 	
			
			mom.addProvider(CvSystemPlanProvider.getCvSystemPlanProvider(),new ClassId(CvSystemPlan.class));
			
			// add support for the Partitions group, ahead of the CEC group
			mom.add(CvPartitionsGroup.getCvPartitionsGroup());
			Trace.trace(TRACE_MASKT, "YWLI (-12) end of adding Cv object Providers.");

			// add support for the CEC group
			mom.add(CvComputerSystemsGroup.getCvComputerSystemsGroup());

			// add support for the Frames group
			mom.add(CvFramesGroup.getCvFramesGroup());

			mom.add(CvSystemPlansGroup.getCvSystemPlansGroup());
		
			// Call this only after every provider and group above has been added, and keep any new
			// registration above this line, because the call marks the set as complete.
			CvManagedObjectManager.getManagedObjectManager().setAllProviderAdded(true);
			
			Trace.trace(TRACE_MASKT, "YWLI (-13) end of adding Cv object group.");
			// get all the existing CECs (and manage them) and Lpars
			ArrayList eventArrayList = new ArrayList();
			
			// Inventory lookups and inventory-add events go through the Cv manager singleton
			// rather than through mom.
			CvManagedObjectManager cvmom = CvManagedObjectManager.getManagedObjectManager();
			Trace.trace(TRACE_MASKT, "PTower.startTower() cvmom = " + cvmom);			
			// For CECs, only a null result is skipped; an empty set still reaches fireInventoryAdd
			// and sendObjectModifiedEvents.
			Set cecObjIds = cvmom.getInventoryObjectIds(new ClassId[] { new ClassId(CvComputerSystem.class) });
			Trace.trace(TRACE_MASKF, "PTower.startTower() cecObjIds = " + cecObjIds);
			if (cecObjIds != null)
			{
				eventArrayList.addAll(cecObjIds);
				cvmom.fireInventoryAdd(eventArrayList);
				// After inventory-add, the same CEC ids also get object-modified events from the
				// event processor made earlier.
				eventProcessor.sendObjectModifiedEvents(cecObjIds);
			}
			
					
			System.out.println("####### getting lpars");
			// A fresh list is used so that the CEC ids already fired are not sent again with the
			// partitions.
			eventArrayList = new ArrayList();
			Set lparObjIds = cvmom.getInventoryObjectIds(new ClassId[] { new ClassId(CvPartition.class) });
			Trace.trace(TRACE_MASKF, "PTower.startTower() lparObjIds = " + lparObjIds);
			if (lparObjIds != null)
			{
				System.out.println("SOS-SOS :: MOM-PARTITION : lparObjIds count = " + lparObjIds.size());
				Trace.trace(TRACE_MASKF, "PTower.startTower() lparObjIds count = " + lparObjIds.size());
			}
			else
			{
				System.out.println("SOS-SOS :: MOM-PARTITION : lparObjIds is null");
				Trace.trace(TRACE_MASKF, "PTower.startTower() lparObjIds is null");
			}
			
			// Unlike the CEC step, partitions are fired only when the set is non-empty; a null set
			// or a size of 0 fires nothing.
			if (lparObjIds != null && lparObjIds.size() > 0)
			{
				eventArrayList.addAll(lparObjIds);
				System.out.println("SOS-SOS :: MOM-PARTITION : calling mom.fireInventoryAdd() for lpars ...");
				Trace.trace(TRACE_MASKF, "PTower.startTower() calling mom.fireInventoryAdd() ...");
				cvmom.fireInventoryAdd(eventArrayList);
			}
			

			HMC platformHmc = HMC.getHMC();
			platformHmc.getScheduler();
			// Created before the listener is registered and before the update thread starts,
			// because both paths end in updateContactInfo, which synchronizes on this list.
			savedContactInfo = new ArrayList();
			CustomerInfoManager customerInfoManager = CustomerInfoManager.getCustomerInfoManager();
			// From now on, customerInfoChanged may start update threads at any time.
			customerInfoManager.addCustomerInfoListener(this);
			if (3 <= Trace.LEVEL)
			{
				Trace.trace(TRACE_MASKD, "Registered for customer information changes.");
			}
			// Creates a ManagedSystemCimomListener with this tower, and that listener's
			// subscription is then started.
			subscribeForCIMEvents();
			if (3 <= Trace.LEVEL)
			{
				Trace.trace(TRACE_MASKD, "Subscribed for CIMOM CEC changes.");
			}
			// Use a thread to get the current customer/contact info so that startTower does not wait on it.
			new Thread(new UpdateContactInfoThread(this, customerInfoManager.getCustomerInfo()), "UpdateContactInfoThreadMain").start(); 
			// stopTower stops the service agent again through ServiceAgentUtils.stopServiceAgent.
			ServiceAgentUtils.startServiceAgent();
			// The generator is built with an empty configuration map and a new event manager, and
			// no reference to it is kept here.
			new PILogEventGenerator(new EventGeneratorData(new HashMap()), new ProblemAnalysisEventManager());
			managerReadyThread = new ManagerReadyThread();
			(new Thread(managerReadyThread, "ManagerReadyThread")).start();
			// The roles are added only after every step above has completed; an exception earlier
			// leaves the shared map without them.
			PUserRole.addRole(allRoles, "hmc");
			PUserRole.addRole(allRoles, "hmcobjects");
		}
		else
		{
			throw new HException("");
		}
		
		if (1 <= Trace.LEVEL)
		{
			Trace.trace(TRACE_MASKT, "<- startTower()");
		}
	}

	/**
	 * Returns the hmc roles for Platform
	 */
	public static HashMap getPUserRoles()
	{
		// The shared static map itself is returned, so a caller that changes it changes the roles
		// seen by every other caller.
		return allRoles;
	}

	/**
	 * Notifies the management dimension that the associated dimension is stopping. Once notified it should remove any interfaces it has installed
	 * to the associated dimension.
	 */
	public void stopTower() throws HException
	{
		if (1 <= Trace.LEVEL)
		{
			Trace.trace(TRACE_MASKT, "-> stopTower()");
		}
		if (mom != null)
		{
			// Only the pObjectProvider and pUserProvider registrations are removed in this step.
			mom.removeProvider(pObjectProvider);
			// Remove the provider for POUser when shutting down tower
			mom.removeProvider(pUserProvider);
			// Reverses the startTower registrations for CIM events, customer information and the
			// service agent.
			unsubscribeForCIMEvents();
			CustomerInfoManager customerInfoManager = CustomerInfoManager.getCustomerInfoManager();
			customerInfoManager.removeCustomerInfoListener(this);
			ServiceAgentUtils.stopServiceAgent();
			if (managerReadyThread != null)
			{
				managerReadyThread.stop();
				// The indicator file /opt/ccfw/TowersStarted is deleted only when a ready thread
				// was running, and the result of the delete is ignored.
				File towerIndicator = new File("/opt/ccfw/TowersStarted");
				towerIndicator.delete();
				// Cleared so that a second stopTower neither stops the thread again nor retries
				// the delete.
				managerReadyThread = null;
			}
		}
		else
		{
			throw new HException("");
		}
		if (1 <= Trace.LEVEL)
		{
			Trace.trace(TRACE_MASKT, "<- stopTower()");
		}
	}

	//**************************************************************
	// Implementation of the CustomerInfoListener interface.
	//**************************************************************
	/**
	 * Indicates to the listener that the customer information has changed.
	 * @param event The event being communicated.
	 */
	public void customerInfoChanged(CustomerInfoEvent event)
	{
		if (1 <= Trace.LEVEL)
		{
			Trace.trace(TRACE_MASKT, "<-> customerInfoChanged(" + event + ")");
		}
		// Only event type 1 starts an update, and other types are ignored. The update runs on a
		// new thread so that this callback returns at once.
		if (1 == event.getEventType())
		{
			new Thread(new UpdateContactInfoThread(this, event.getCustomerInfoData()), "UpdateContactInfoThread").start();
		}
	}

	/**
	 * Called from UpdateContactInfoThread.run with the CEC list from CIMUtils.getCECsInfo(). If
	 * either argument is null, nothing changes. Otherwise a new ContactInfo replaces the saved
	 * one, and each CEC with a non-empty serial passes "modelType*serial" to setHSCInfo. For
	 * example, model type T1 and serial S1 give "T1*S1". The model type is not checked, and
	 * StringBuffer writes a null model type as the text "null".
	 */
	void updateContactInfo(CustomerInfoData newCustomerInfoData, Vector cecsInfo)
	{
		if (1 <= Trace.LEVEL)
		{
			Trace.trace(TRACE_MASKT, "-> updateContactInfo(" + newCustomerInfoData + ", " + cecsInfo + ")");
		}
		ContactInfo contactInfo = null;
		if (cecsInfo != null && newCustomerInfoData != null)
		{
			// The lock covers only swapping index 0. The CEC loop below works on the local
			// contactInfo reference outside the lock.
			synchronized (savedContactInfo)
			{
				contactInfo = new ContactInfo(newCustomerInfoData);
				// The list never holds more than one element: add is used when it is empty and
				// set(0) otherwise.
				if (savedContactInfo.isEmpty())
				{
					savedContactInfo.add(contactInfo);
				}
				else
				{
					savedContactInfo.set(0, contactInfo);
				}
				if (2 <= Trace.LEVEL)
				{
					Trace.trace(TRACE_MASKF, "savedContactInfo, element 0, now has " + savedContactInfo.get(0));
				}
			}
			for (Iterator cecsIterator = cecsInfo.iterator(); cecsIterator.hasNext();)
			{
				CECInfo cecInfo = (CECInfo) cecsIterator.next();
				if (2 <= Trace.LEVEL)
				{
					Trace.trace(TRACE_MASKF, "processing CEC " + cecInfo);
				}
				String cecSerialNumber = cecInfo.getCECSerialNumber();
				if (cecSerialNumber != null && cecSerialNumber.length() > 0)
				{
					String modelType = cecInfo.getCECModelType();
					StringBuffer HSCInfoBuf = new StringBuffer(64);
					HSCInfoBuf.append(modelType);
					HSCInfoBuf.append('*');
					HSCInfoBuf.append(cecSerialNumber);
					String HSCInfo = HSCInfoBuf.toString();
					try
					{
						// A CIMException or an UnknownHostException is only traced at level 2, and
						// the loop moves on to the next CEC.
						contactInfo.setHSCInfo(HSCInfo);
					}
					catch (CIMException cimException)
					{
						if (2 <= Trace.LEVEL)
						{
							Trace.trace(TRACE_MASKF, "CIMException setting HSC info for CEC " + HSCInfo + " : " + cimException);
						}
					}
					catch (UnknownHostException unknownHostException)
					{
						if (2 <= Trace.LEVEL)
						{
							Trace.trace(TRACE_MASKF, "UnknownHostException setting HSC info for CEC " + HSCInfo
									+ " : " + unknownHostException);
						}
					}
				}
			}
		}
		if (1 <= Trace.LEVEL)
		{
			Trace.trace(TRACE_MASKT, "<- updateContactInfo(...)");
		}
	}

	/**
	 * Works on the ContactInfo saved by the other overload. Until a customer-info update has
	 * stored one, contactInfo stays null and the event is ignored.
	 */
	void updateContactInfo(HSCEvent hscEvent)
	{
		ContactInfo contactInfo = null;
		if (1 <= Trace.LEVEL)
		{
			Trace.trace(TRACE_MASKT, "-> updateContactInfo(" + hscEvent + ")");
		}
		synchronized (savedContactInfo)
		{
			if (savedContactInfo.size() > 0)
			{
				contactInfo = (ContactInfo) savedContactInfo.get(0);
				if (1 <= Trace.LEVEL)
				{
					Trace.trace(TRACE_MASKT, "contactInfo set to " + contactInfo);
				}
			}
		}
		if (contactInfo != null)
		{
			int eventType = hscEvent.getEventType();
			// Event types 1 and 16 are handled the same way; any other type is only traced at
			// level 2.
			switch (eventType)
			{
				case 1:
				case 16:
				{
					// The new object is used to extract the HSC serial and model-type values if present.
					Object instanceObject = hscEvent.getNewObject();
					// The new object must be a CIMInstance. Unlike the CEC path, this path needs
					// both PlatformSerial and PlatformType to be non-empty before it calls
					// setHSCInfo.
					CIMInstance instance = (CIMInstance) instanceObject;
					String HSCSerialNum = (String) CIMUtils.getPropertyValue(instance, "PlatformSerial");
					if (HSCSerialNum != null && HSCSerialNum.length() > 0)
					{
						String modelType = (String) CIMUtils.getPropertyValue(instance, "PlatformType");
						if (modelType != null && modelType.length() > 0)
						{
							StringBuffer HSCInfoBuf = new StringBuffer(64);
							HSCInfoBuf.append(modelType);
							HSCInfoBuf.append('*');
							HSCInfoBuf.append(HSCSerialNum);
							String HSCInfo = HSCInfoBuf.toString();
							try
							{
								// Here too, exceptions from setHSCInfo are only traced, and the
								// event is otherwise dropped.
								contactInfo.setHSCInfo(HSCInfo);
							}
							catch (CIMException cimException)
							{
								if (2 <= Trace.LEVEL)
								{
									Trace.trace(TRACE_MASKF, "CIMException setting HSC info for CEC " + HSCInfo + " : " + cimException);
								}
							}
							catch (UnknownHostException unknownHostException)
							{
								if (2 <= Trace.LEVEL)
								{
									Trace.trace(TRACE_MASKF, "UnknownHostException setting HSC info for CEC " + HSCInfo + " : " + unknownHostException);
								}
							}
						}
					}
					break;
				}
				default:
				{
					if (2 <= Trace.LEVEL)
					{
						Trace.trace(TRACE_MASKF, "unsupported event type of " + eventType);
					}
					break;
				}
			}
		}
		if (1 <= Trace.LEVEL)
		{
			Trace.trace(TRACE_MASKT, "<- updateContactInfo(...)");
		}
	}

	/**
	 * Subscribes to be notified when objects in the CEC are changing.
	 */
	private synchronized void subscribeForCIMEvents()
	{
		if (1 <= Trace.LEVEL)
		{
			Trace.trace(TRACE_MASKT, "-> subscribeForCIMEvents()");
		}
		// A new listener is made on each call. Both subscribe methods synchronize on this tower,
		// so the field is set and cleared one call at a time.
		cimomListener = new ManagedSystemCimomListener(this);
		cimomListener.subscribeForCIMEvents();
		if (1 <= Trace.LEVEL)
		{
			Trace.trace(TRACE_MASKT, "<- subscribeForCIMEvents()");
		}
	}

	/**
	 * Unsubscribe from notifications regarding objects in the CEC changing.
	 */
	private synchronized void unsubscribeForCIMEvents()
	{
		if (1 <= Trace.LEVEL)
		{
			Trace.trace(TRACE_MASKT, "-> unsubscribeForCIMEvents()");
		}
		if (cimomListener != null)
		{	
			cimomListener.unsubscribeForCIMEvents();
			// Cleared so that a repeated unsubscribe finds null and does nothing.
			cimomListener = null;
		}
		if (1 <= Trace.LEVEL)
		{
			Trace.trace(TRACE_MASKT, "<- unsubscribeForCIMEvents()");
		}
	}
	
	/**
	 * Returns the ArrayList of object types allowed to be grouped: those of the Tower,
	 * plus the CEC, partition and frame types.
	 * @return allowableTypes
	 */
	@Override
	public ArrayList getGroupableTypes()
	{
		ArrayList allowableTypes = new ArrayList();  		
		allowableTypes = super.getGroupableTypes();	
		
		// ArrayList.add does not skip duplicates, so a type that Tower already lists would appear
		// twice.
		allowableTypes.add(CvComputerSystem.getObjectTypeName());
		allowableTypes.add(CvPartition.getObjectTypeName());
		allowableTypes.add(CvFrame.getObjectTypeName());
		
		return allowableTypes;
	}	

}
