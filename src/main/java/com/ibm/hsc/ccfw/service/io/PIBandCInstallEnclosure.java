/*
 * Drives the concurrent install of an I/O unit into a frame and powers on its cages. The
 * constructor builds the CEC client and subscribes to cage modify events. elementLevelActivate
 * then runs the drawer-add command on a worker thread and waits for a cage modify event. It then
 * waits for ACDL status events until the reported progress reaches 0, rebuilds the frame, finds
 * which of the unit's two cages are populated, and asks the user which to power on.
 * hscEventOccured is called for both subscriptions and wakes the waiting thread through the
 * ioAddLock and acdlLock monitors and the gotIOAddAsync and gotAcdlAsync flags. Failures keep
 * their codes in drawerAddReturnCode, errorData and powerOnResults and are shown on panels
 * offering retry or delay.
 */
package com.ibm.hsc.ccfw.service.io;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hsc.ccfw.pa.util.PAHscEventHandler;
import com.ibm.hsc.ccfw.pa.util.PAHscEventListener;
import com.ibm.hsc.ccfw.service.bpa.PIBpaConcurrentMaintenance;
import com.ibm.hsc.client.PIAddCageDataBean;
import com.ibm.hsc.client.PICageInfoDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.indication.client.HSCEvent;
import com.ibm.hsc.rep.client.RClientObject;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException;
import com.ibm.hwmca.fw.service.panel.GenericGui;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.service.io.bandc.panel.PBBandCEnclosureActivateCages10;
import com.ibm.hwmca.xfw.service.panel.PBCommonDisplayResults;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Acts as both the maintenance handler and the event listener, so each handler built in this class
 * delivers its events to this instance's hscEventOccured.
 */
public class PIBandCInstallEnclosure extends PIBpaConcurrentMaintenance implements PAHscEventListener {
	/**
	 * The T mask traces method entry and exit and exceptions caught in the panel helpers; the F
	 * mask traces detail steps and failures.
	 */
	private static final String TRACE_MASKT = "XRVBCCMT";
	private static final String TRACE_MASKF = "XRVBCCMF";
	private static final String TRACE_MASKD = "XRVBCCMD";
	/**
	 * Created once in the constructor; finalize uses it to reset service locks.
	 */
	private PIHSCCECClient cecClient_ = null;
	
	public static final short SLOT = 3;
	public static final short PLANAR = 2;
	public static final short UNIT = 1;
	private static final int SET_LOCK   = 0;
	private static final int CLEAR_LOCK = 1;
	private static final int QUERY_LOCK = 2;
	private static final int RESET_LOCK = 3;
	/**
	 * The mask keeps the upper four bits of a cage contents value, so CAGE_TYPE_IO evaluates to
	 * 0x20 and the empty pattern compares as 0xF0.
	 */
	public static final int CAGE_TYPE_MASK = 0xF0;
	public static final int CAGE_TYPE_IO = CAGE_TYPE_MASK & 0x20;
	/**
	 * The contents value is masked with CAGE_TYPE_MASK before it is compared with this value
	 * masked the same way.
	 */
	public static final int CAGE_TYPE_EMPTY = 0xFF;
	
	/**
	 * These texts become exception messages; elementLevelActivate compares the message with
	 * ACDL_TIMEOUT to pick the ACDL panel instead of the drawer-add retry panel.
	 */
	private static final String IO_DRAWER_ADD_TIMEOUT_MSG = "I/O drawer add command timed out";
	private static final String IO_DRAWER_ADD_NULL_RESULTS = "I/O drawer command completed, results are null";
	private static final String IO_DRAWER_ADD_BAD_RESULTS = "I/O drawer command completed, error was returned";
	private static final String IO_DRAWER_ADD_UNKNOWN_RESULTS = "I/O drawer command completed, no async event thrown - internal error";
	private static final String POWER_ON_PLANAR_EXCEPTION_MSG = "Planar power on exception";
	private static final String ACDL_TIMEOUT = "ACDL Timeout";
	/**
	 * Labels for the four ACDL status lines built by displayAcdlErrors.
	 */
	private static final String NoOfFRUCompleted = "Number of Frus Completed: ";
	private static final String toLoad = "Number of Frus to Load: ";
	private static final String SystemStatusProgress = "System Status Progress: ";
	private static final String BPASide = "BPA Side: ";
	/**
	 * Zero is the success return code; 99 marks a missing result, both as a return code and as
	 * error data, and is shown as Not Applicable on the power on panel.
	 */
	private static final int IO_DRAWER_ADD_SUCCESSFUL = 0;
	private static final int IO_DRAWER_ADD_NO_RESULTS = 99;
	/**
	 * Value types of a power on result: for FSP results a return code of 0 is success, for BPA
	 * results a return code of 1 is treated as success in retryPowerOnPlanar.
	 */
	private static final int RET_TYPE_BPA = 1;
	private static final int RET_TYPE_FSP = 2;
	/**
	 * 7*60*1000 = 420000 ms, the pause doPowerOnPlanars takes after the power on command returns
	 * data.
	 */
	private static final int SEVEN_MINUTES = 7*60*1000;
	/**
	 * Filled by processPowerOnPlanars and read again by retryPowerOnPlanar after a failure; null
	 * when no cage was selected.
	 */
	private Hashtable[] powerOnResults = null;
	
	private static final String IO_UNIT = "I/O Unit";
	private static final String IO_UNIT_ADD_SUCCESS = "The I/O unit was added successfully to the managed system.";
	private static final String IO_UNIT_ADD_FAILURE = "The I/O unit encountered an error while being added to the managed system.";
	private static final String ADD_DRAWER_RC = "Drawer add return value: ";
	private static final String ADD_DRAWER_ERROR_DATA = "Error Data: ";
	private static final String DO_NOT_ADD_IO = "Do not add I/O unit at this time";
	private static final String RETRY_IO_UNIT_POWER_ON = "Prior failure powering on selected I/O cage(s). Retry command.";
	private static final String IO_PLANAR_POWER_ON_FAILURE = "The selected cage(s) within the I/O unit encountered an error while being powered on.";
	private static final String POWER_ON_PLANAR_RC = "Power on cage return value: ";
	private static final String POWER_ON_PLANAR_ERROR_DATA = "Error Data: ";
	private static final String DO_NOT_POWER_ON = "Do not power on I/O cages at this time";
	private static final String NOT_APPLICABLE = "Not Applicable";
	private static final String NO_CAGE_POWER = "Cage did not power on";
	private static final String CAGE_POWER_UNKNOWN = "Internal error while powering cage on";
	
	/**
	 * The first text is used when no ACDL status table was ever received, the second precedes the
	 * last received counts.
	 */
	private static final String ASYNC_NO_STATUS = "Firmware status check timeout. Try the operation again at a later time. If the failure persists, view the console events log file for detailed error information.";
	private static final String ASYNC_SOME_STATUS = "Firmware status check timeout.";
	
	private static final LocalizableText BUSY_WAIT_FOR_ACDL = new LocalizableText("Applying necessary firmware updates, if required. Please wait.");   
	private static final LocalizableText BUSY_WAIT_FOR_IO_DRAWER_ADD = new LocalizableText("I/O unit being added to system. Please wait.");
	private static final LocalizableText BUSY_WAIT_FOR_PLANAR_POWER_ON = new LocalizableText("Powering on selected planars.  This operation can take up to 7 minutes.  Please wait.");
	private static final LocalizableText HARDWARE_OP_IN_PROGRESS = new LocalizableText("Hardware operation in progress...");
	private static final LocalizableText BUSY_WAIT_FOR_REBUILD_FRAME = new LocalizableText("Rebuilding frame information...");
	
	/**
	 * Set by hscEventOccured when a modify event arrives while an add is running; the wait loops
	 * in processIODrawerAdd and waitForIODrawerAddDone stop on it.
	 */
	private boolean gotIOAddAsync;
	private boolean gotAcdlAsync;
	/**
	 * Gates hscEventOccured: modify events count toward the add only while this is true.
	 */
	private boolean runningIOTowerAdd;
	/**
	 * Monitors shared with hscEventOccured; waiters call wait on them and the handler calls notify
	 * while holding the same object.
	 */
	private Integer ioAddLock = new Integer(0);
	private Integer acdlLock = new Integer(0);
	/**
	 * Keep each event handler from being built more than once per instance.
	 */
	private boolean ioAddSubscription = false;
	private boolean acdlSubscription = false;
	/**
	 * One minute per cage-event wait (60000 ms); the add thread gets ioAddMinutes times
	 * IO_RETRY_COUNT, 1*60000*2 = 120000 ms in total.
	 */
	private static int ioAddMinutes = 1;
	/**
	 * Each wait for the next ACDL event is 30*60*1000 = 1800000 ms.
	 */
	private static int acdlMinutes = 30;
	
	/**
	 * Sentinels compared with equals, so any Integer of value 99 means not done and 98 means timed
	 * out; an ACDL code of 0 means complete.
	 */
	private Integer ioAddNotDone = new Integer(99);
	private Integer ioAddTimeout = new Integer(98);
	private Integer acdlNotDone = new Integer(99);
	private Integer acdlTimeout = new Integer(98);
	private Integer ioAddReturnCode = ioAddNotDone;
	/**
	 * Stays null until processIODrawerAdd sets it to acdlNotDone, so waitForACDLComplete must run
	 * after processIODrawerAdd.
	 */
	private Integer acdlReturnCode;
	/**
	 * Multiplies the add thread's time budget and sets how many cage-event waits
	 * processIODrawerAdd makes.
	 */
	private static int IO_RETRY_COUNT = 2;
	

	/**
	 * Internal cage names found by isPlanarPopulated and sent by doPowerOnPlanars; the even name
	 * stays null when only one cage matches.
	 */
	private String oddCageName = null;
	private String evenCageName = null;
	/**
	 * Populated flags, odd cage first, used to set the power on panel's button states.
	 */
	private Integer[] installedCages = null;
	/**
	 * LocationCode of the first cage event that carried one; systemLevelActivate passes it on, and
	 * it stays null if no such event arrived.
	 */
	private String resolvedDrawerLocCode = null;
	/**
	 * Codes from the last drawer add, shown on the drawer-add retry panel.
	 */
	private int drawerAddReturnCode = IO_DRAWER_ADD_SUCCESSFUL;
	private int errorData = IO_DRAWER_ADD_SUCCESSFUL;
	/**
	 * Last ACDL status table received; displayAcdlErrors shows its counts.
	 */
	private Hashtable acdlEventTable  = null;
	
	private PAHscEventHandler heHandler = null;
	private PAHscEventHandler cageHandler = null;
	
	/**
	 * CEC MTMS from the constructor, sent alongside every cage name in the power on command.
	 */
	private String _inCECMtms = null;
	/**
	 * Subscription ids kept so elementLevelActivate can remove the subscriptions; they are static
	 * fields.
	 */
	private static int cageSubID = 0;
	private static int acdlSubID = 0;
	/**
	 * Static list of "instance|power domain location" keys, synchronized on itself in finalize.
	 */
	private static LinkedList serviceLockHolders = new LinkedList();

	/**
	 * Needs frameClient_ to be set by the superclass constructor; otherwise construction fails
	 * even when the CEC client was created.
	 */
	public PIBandCInstallEnclosure(
			String remoteHost,
			String cecMtms,
			String interfaceName,
			boolean serialNumber,
			String firmwareLevel,
			ServiceableElement element, Map data) throws ServiceableElementMaintenanceException {
		super(remoteHost, interfaceName, serialNumber, firmwareLevel, element, data);
		_inCECMtms = cecMtms;
		Trace.trace(TRACE_MASKT, "-> PIBandCInstallEnclosure ctor, hostName[" + remoteHost + "],cecName["
				+ cecMtms + "],isMtmsName[" + serialNumber + "],version[" + firmwareLevel+ "]");
		
		//create PIHSCCECClient client handle
		try {
			// subscribeToFrameInfoChange sleeps 15 s on its first call, so construction blocks at
			// least that long; any exception here is wrapped and rethrown.
			cecClient_ = PIHSCClientObjectFactory.getInstance().createCECClient(cecMtms, serialNumber);
			subscribeToFrameInfoChange();
		} catch( Exception e ) {
			Trace.trace(TRACE_MASKF, "<-! PIBandCInstallEnclosure ctor, exception caught: " + e);
			Trace.trace(TRACE_MASKF, e);
			throw new ServiceableElementMaintenanceException(e);
		}
		
		// Both client handles must be non-null or the constructor throws.
		if( cecClient_ != null && frameClient_ != null) {
			Trace.trace(TRACE_MASKT, "<- PIBandCInstallEnclosure ctor, cecClient handle created: " + cecClient_);
		} else {
			throw new ServiceableElementMaintenanceException("null cecClient/frameClient handle returned from createInstance" );
		}
	}

	/**
	 * Returns REDUNDANT for every location code.
	 */
	public String getServiceEffect(String locationCode) throws ServiceableElementMaintenanceException {
		Trace.trace(TRACE_MASKT, "-> PIBandCInstallEnclosure.getServiceEffect(), powerDomainLocation: " + locationCode);
		// always return redundant
		return "REDUNDANT";
	}

	/**
	 * Only traces; nothing is deactivated.
	 */
	public void systemLevelDeactivate(String locationCode) throws ServiceableElementMaintenanceException {
		Trace.trace(TRACE_MASKT, "<> c-tor PIBandCInstallEnclosure.systemLevelDeactivate(), powerDomainLocation: " + locationCode);
	}

	/**
	 * Ignores locationCode and passes the location code resolved from a cage event, which is null
	 * if no cage event carried one.
	 */
	public void systemLevelActivate(String locationCode) throws ServiceableElementMaintenanceException {
		Trace.trace(TRACE_MASKT, "-> PIBpaConcurrentMaintenance.systemLevelActivate(), powerDomainLocation: "	+ locationCode);		
		Trace.trace(TRACE_MASKF, "-- calling super class systemLevelActivate() with resolved location code <" + resolvedDrawerLocCode + ">");
		identifyInterface.systemLevelActivate(resolvedDrawerLocCode);
	}
	
	/**
	 * Only traces; nothing is deactivated.
	 */
	public void elementLevelDeactivate(String locationCode) throws ServiceableElementMaintenanceException {
		Trace.trace(TRACE_MASKT, "<> c-tor PIBandCInstallEnclosure.elementLevelDeactivate(), powerDomainLocation: " + locationCode);
	}
	
	/**
	 * Runs the add/ACDL phase in a retry loop, then the rebuild and power on phase in a second
	 * retry loop, and removes both event subscriptions whatever the outcome.
	 */
	public void elementLevelActivate(String locationCode) throws ServiceableElementMaintenanceException {
		Trace.trace(TRACE_MASKT, "-> PIBandCInstallEnclosure.elementLevelActivate(), powerDomainLocation: " + locationCode);
		// retryProcess re-enters the add phase only when the user picks retry; failureOccured
		// skips the rebuild and power on phase.
		boolean retryProcess = true;
		boolean failureOccured = false;
		
		while (retryProcess == true) {
			retryProcess = false;
			try {
				
				processIODrawerAdd(); // may throw exception

				// display busy dialog
				this.showBusy(BUSY_WAIT_FOR_ACDL); // localized
				// Pauses 2 s between the add and the ACDL wait while the ACDL busy dialog shows.
				Thread.sleep(2000);
				waitForACDLComplete(); // may throw exception

			} catch (ServiceableElementMaintenanceException e) {
				Trace.trace(TRACE_MASKF, "-- elementLevelActivate exception from I/O drawer add.");
				// An ACDL timeout goes to displayAcdlErrors, which always returns false, so it
				// always ends in failure; other add failures offer a retry.
				if(e.getMessage().equals(ACDL_TIMEOUT)) {
					retryProcess = displayAcdlErrors(acdlEventTable);
				} else {
					retryProcess = retryIODrawerAdd(locationCode);
				}
				if (!retryProcess) {
					failureOccured = true;
				}
			} catch (Exception e) {
				Trace.trace(TRACE_MASKF, "-- unexpected elementLevelActivate() exception.");
				Trace.trace(TRACE_MASKF, e);
				failureOccured = true;
			} finally {
				//Turn off busy
				this.destroyBusy();
			}
		}		
		// Sleeps 30 s, rebuilds the frame and sleeps 30 s again; a failure here is only traced, so
		// power on still proceeds.
		if (!failureOccured) {
			Trace.trace(TRACE_MASKF, "-- about to rebuild the frame...");
			this.showBusy(BUSY_WAIT_FOR_REBUILD_FRAME);
			try {
				Thread.sleep(30000);
				frameClient_.rebuild();
				Thread.sleep(30000);
			} catch (Exception e) {
				Trace.trace(TRACE_MASKF, "-- unexpected elementLevelActivate() exception from thread sleep/rebuild cmd.");
				Trace.trace(TRACE_MASKF, e);
			}
			this.destroyBusy();
			Trace.trace(TRACE_MASKF, "-- ...rebuild frame complete");
			// The cage query runs after the rebuild so it reads the refreshed frame data.
			installedCages = isPlanarPopulated();
			boolean powerOnRetryProcess = true;
			// The first power on panel reports the add success; after a failure the retry text
			// replaces it.
			String  powerOnMessage = IO_UNIT_ADD_SUCCESS;
			while (powerOnRetryProcess == true) {
				powerOnRetryProcess = false;
				// A ServiceableElementMaintenanceException offers a retry panel; any other
				// exception ends the loop without one.
				try {
					// may throw exception that will cause a retry
					processPowerOnPlanars(powerOnMessage);
					// command to power on complete, nothing else to do
				} catch (ServiceableElementMaintenanceException e) {
					Trace.trace(TRACE_MASKF, "-- elementLevelActivate exception from power on planar command.");
					powerOnRetryProcess = retryPowerOnPlanar(locationCode);
					if (powerOnRetryProcess) {
						powerOnMessage = RETRY_IO_UNIT_POWER_ON;
					}
				} catch (Exception e) {
					Trace.trace(TRACE_MASKF, "-- unexpected elementLevelActivate() exception.");
					Trace.trace(TRACE_MASKF, e);
				}
			}
		}
		// unsubscribe cage events
		if (cageHandler != null) {
			Trace.trace(TRACE_MASKF, "remove subscription for IBMHSC_Cage events");
			cageHandler.removeSubscription(cageSubID);
		}
		if (heHandler != null) {
			Trace.trace(TRACE_MASKF, "remove subscription for IBMHSC_Frame events");
			heHandler.removeSubscription(acdlSubID);
		}		
		Trace.trace(TRACE_MASKT, "<- PIBandCInstallEnclosure.elementLevelActivate()");
	}

	/**
	 * subscribe to IBMHSC_Cage modify events for I/O drawer updates
	 */
	public void subscribeToFrameInfoChange() {
		// Subscribes once per instance to object modify events on IBMHSC_Cage, then sleeps 15 s;
		// an interrupt ends the sleep early and is ignored.
		Trace.trace(TRACE_MASKT, "-> PIBandCInstallEnclosure.subscribeToFrameInfoChange()");
		if (ioAddSubscription == false) {
			Trace.trace(TRACE_MASKF, "Starting a subscription to I/O drawer (actually IBMHSC_Cage) updates.");	
			cageHandler = PAHscEventHandler.buildHandler(this, new Hashtable());
			// 4 is the object modify event
			cageSubID = cageHandler.addSubscription(4, "IBMHSC_Cage");
			ioAddSubscription = true;
			try {
			   Thread.sleep(15000);
			} catch (InterruptedException iex) {
				//eat exception
			}
		}
		Trace.trace(TRACE_MASKT, "<- PIBandCInstallEnclosure.subscribeToFrameInfoChange()");
	}

	
	/**
	 * Starts the add thread, waits for its results, then waits for a cage modify event; the
	 * outcome is stored in drawerAddReturnCode and errorData and any failure throws with one of
	 * the IO_DRAWER_ADD messages.
	 */
	public void processIODrawerAdd() throws ServiceableElementMaintenanceException {
		Trace.trace(TRACE_MASKT, "-> PIBandCInstallEnclosure.processIODrawerAdd()");
		// Set before the thread starts so a modify event arriving during the add is counted.
		runningIOTowerAdd = true;
		Hashtable addData = null;
		// Only the first frame location is used as the drawer to add.
		String[] locs = (String []) userData.get("FRAME_LOCATIONS");
		
		Object waiter = new Object();
		PIBandCDrawerAddThread drawer_add = new PIBandCDrawerAddThread(frameClient_, locs[0], waiter);
		drawer_add.setName("ioDrawerAddThread");

		// display busy dialog
		this.showBusy(BUSY_WAIT_FOR_IO_DRAWER_ADD); // localized
		gotIOAddAsync = false;
		long wait_start_before = System.currentTimeMillis();
		// Total budget for the thread wait: 1*60*1000*2 = 120000 ms.
		long wait_time = ioAddMinutes*60*1000*IO_RETRY_COUNT;
		addData = null;

		// ACDL state is reset and the subscription made before the add starts, so ACDL events
		// raised by the add are not missed.
		gotAcdlAsync = false;
		subscribeToACDLEvents();
		this.acdlReturnCode = acdlNotDone;

		// Holding waiter's monitor across start() and wait() means any notify the thread sends on
		// waiter cannot arrive before this thread waits.
		synchronized(waiter)  // make sure thread doesn't finish before we wait()
		{
			drawer_add.start();
			// Loops until the thread has results or the budget is used up; the loop condition
			// keeps wait_time positive, so wait is never called with 0.
			while ( (addData = drawer_add.getHashResults() ) == null && wait_time > 0) {
				try {
					waiter.wait(wait_time);
				} catch (InterruptedException iex) {
					//eat
				}
				// Remaining budget: after 45000 ms elapsed, 120000 - 45000 = 75000 ms are left for
				// the next wait.
				wait_time = (ioAddMinutes*60*1000*IO_RETRY_COUNT) - (System.currentTimeMillis() - wait_start_before);
			}
		}
		
		// Up to two waits of 60000 ms each for the cage event, stopping as soon as gotIOAddAsync
		// is set.
		for (int count = IO_RETRY_COUNT; (count > 0) && !gotIOAddAsync; count--) {
			waitForIODrawerAddDone();		
		}
		// The flag is cleared only after the last pass, so a cage event arriving in a later pass
		// is still counted.
		runningIOTowerAdd = false;
		// turn off busy dialog
		this.destroyBusy();
		
		// With the event received, the thread's return code decides success; a non-zero code
		// throws with the bad results message.
		if (gotIOAddAsync) {
			addData = drawer_add.getHashResults();
			if (null != addData) {
				Integer rc = (Integer)addData.get("ReturnCode");
				if (rc.intValue() == IO_DRAWER_ADD_SUCCESSFUL) {
					Trace.trace(TRACE_MASKF, "-- addDrawer() command completed successfully!");
					this.drawerAddReturnCode = IO_DRAWER_ADD_SUCCESSFUL;
					this.errorData = IO_DRAWER_ADD_SUCCESSFUL;
				} else {
					/*
					 * A non-zero return code 
					 * Display error message... and "Delay" or "Retry"
					 */
					Integer ext_err = (Integer)addData.get("ErrorData");
					this.drawerAddReturnCode = rc.intValue();
					this.errorData = ext_err.intValue();
					Trace.trace(TRACE_MASKF, "-- addDrawer() did not complete successfully. rc is <" + rc.intValue() + ">, ext error data is <" + ext_err + ">");
					throw new ServiceableElementMaintenanceException(IO_DRAWER_ADD_BAD_RESULTS);
				}
			} else {
				/*
				 * no results returned
				 * Display general failure error message... and "Delay" or "Retry"
				 */
				Trace.trace(TRACE_MASKF, "-- addDrawer() did not complete successfully. No results returned.");
				this.drawerAddReturnCode = IO_DRAWER_ADD_NO_RESULTS;
				this.errorData = IO_DRAWER_ADD_NO_RESULTS;
				throw new ServiceableElementMaintenanceException(IO_DRAWER_ADD_NULL_RESULTS);
			}
		} else {
			/*
			 * timeout case
			 * Display general failure error message... and "Delay" or "Retry"
			 */
			Trace.trace(TRACE_MASKF, "-- addDrawer() did not complete before timeout or command failed. Possible no results were returned.");
			// Reads results again because the thread may have finished while the cage-event waits
			// ran.
			addData = drawer_add.getHashResults();
			
			if (null != addData) {
				/*
				 * command returned data, but no drawer event arrived
				 * Display general failure error message... and "Delay" or "Retry"
				 */
				Integer rc = (Integer)addData.get("ReturnCode");
				// A zero return code without a cage event still fails: drawerAddReturnCode 0 and
				// errorData 99 are shown on the retry panel.
				if (rc.intValue() == IO_DRAWER_ADD_SUCCESSFUL) {
					Trace.trace(TRACE_MASKF, "-- addDrawer() indicates completion, but no drawer event thrown.");
					this.drawerAddReturnCode = IO_DRAWER_ADD_SUCCESSFUL;
					this.errorData = IO_DRAWER_ADD_NO_RESULTS;
					throw new ServiceableElementMaintenanceException(IO_DRAWER_ADD_UNKNOWN_RESULTS);
				} else {
					/*
					 * A non-zero return code 
					 * Display error message... and "Delay" or "Retry"
					 */
					Integer ext_err = (Integer)addData.get("ErrorData");
					Trace.trace(TRACE_MASKF, "-- addDrawer() did not complete successfully. rc is <" + rc.intValue() + ">, ext error data is <" + ext_err + ">");
					this.drawerAddReturnCode = rc.intValue();
					this.errorData = ext_err.intValue();
					throw new ServiceableElementMaintenanceException(IO_DRAWER_ADD_BAD_RESULTS);
				}
			} else {
				/*
				 * thread timed out
				 * Display general failure error message... and "Delay" or "Retry"
				 */
			Trace.trace(TRACE_MASKF, "-- addDrawer() timeout, no results returned.");
			this.drawerAddReturnCode = IO_DRAWER_ADD_NO_RESULTS;
			this.errorData = IO_DRAWER_ADD_NO_RESULTS;
			throw new ServiceableElementMaintenanceException(IO_DRAWER_ADD_TIMEOUT_MSG);
			}
		}
		// Reached only when the event arrived and the return code was 0.
		Trace.trace(TRACE_MASKT, "<- PIBandCInstallEnclosure.processIODrawerAdd");
	}
	
	/**
	 * waits for the IBMHSC_Cage modify event to occur
	 */
	private void waitForIODrawerAddDone() {
		// Each call resets the code to not done and waits up to 60000 ms on ioAddLock; returns at
		// once if the event already arrived.
		Trace.trace(TRACE_MASKT, "-> PIBandCInstallEnclosure.waitForIODrawerAddDone");

		this.ioAddReturnCode = this.ioAddNotDone;

		while (this.ioAddReturnCode.equals(this.ioAddNotDone) && (false == gotIOAddAsync)) {
			synchronized (this.ioAddLock) {
				try {
					// Wakes on the handler's notify or after the timeout.
					this.ioAddLock.wait(ioAddMinutes*60*1000);
					if (false == gotIOAddAsync) {
						// Any wake-up without the flag counts as a timeout (98), which ends the
						// loop; an interrupt leaves the code at not done, so the loop waits again.
						this.ioAddReturnCode = this.ioAddTimeout;
					}
				} catch (InterruptedException e) {
					Trace.trace(TRACE_MASKF, "-- caught InterruptedException " + e);
				}
			}
		}
		Trace.trace(TRACE_MASKT, "<- PIBandCInstallEnclosure.waitForIODrawerAddDone()");
	}
	
	/**
	 * waits for the ACDL async events until the status is complete or the wait times out
	 * @throws ServiceableElementMaintenanceException
	 */
	public void waitForACDLComplete() throws ServiceableElementMaintenanceException {
		// Waits, holding acdlLock, until an ACDL event reports progress 0 or no event arrives
		// within 30 minutes, and throws ACDL_TIMEOUT in the latter case.
		Trace.trace(TRACE_MASKT, "-> PIBandCInstallEnclosure.processACDL()");
		synchronized (acdlLock) {
			// Each event sets acdlReturnCode to its SystemStatusProgress; for example progress 5
			// then 0 gives two passes, the second ending the loop.
			while(!this.acdlReturnCode.equals(this.acdlTimeout) && (this.acdlReturnCode.intValue() != 0)) {
				// If an event arrived before this point the flag is already set, so the inner wait
				// is skipped and the new code is checked.
				while (false == gotAcdlAsync) {
					try {
						// wait releases acdlLock, letting hscEventOccured enter its synchronized
						// block and notify.
						this.acdlLock.wait(acdlMinutes*60*1000); // generate error if timed out
						if (false == gotAcdlAsync) {
							this.acdlReturnCode = this.acdlTimeout;
							break;
						}
					} catch (InterruptedException e) {
						Trace.trace(TRACE_MASKF, "-- caught InterruptedException " + e);
					}
				}
				// Cleared after each event so the next pass waits for a fresh one.
				gotAcdlAsync = false;
			}
		}
		
		// fell from while because acdl took too long
		if ( this.acdlReturnCode.equals(this.acdlTimeout)) {
			throw new ServiceableElementMaintenanceException(ACDL_TIMEOUT);
		}
		Trace.trace(TRACE_MASKT, "<- PIBandCInstallEnclosure.processACDL()");
	}
	
	/** Queries the 2 cages within the I/O unit, storing the cage names for the odd/even cage. Used for power on command 
	 * that requires a per cage information. 
	 * @return Integer array of size 2.  Upon return, each element will contain a value of 1 for cages that are populated, 
	 * or will contain a value of 0 if the cage is not populated.<br>
	 * first element of array is odd-numbered cage<br>
	 * second element of array is even numbered cage
	 */
	private Integer[] isPlanarPopulated() {
		// Cages are taken in the order getFrameCageInfo returns them; the first matching the
		// unit's frame location is the odd cage and the next sharing its location prefix is the
		// even cage.
		Trace.trace(TRACE_MASKT, "-> PIBandCInstallEnclosure.isPlanarPopulated()");

		// Both default to 0, so a failed or partial query reports the unfound cages as not
		// populated.
		Integer[] cages = new Integer[2]; 
		cages[0] = new Integer(0);  //initialize both as empty
		cages[1] = new Integer(0);
		PICageInfoDataBean[] managementSubsystems=null;
		int cagesFound = 0;
	    String frameLocCode = null;
	    String internalCageName = null;
	    String cageLocCode = null;
	    String strippedLocCode = null;
	    String firstCageLocCode = null;
	    managementSubsystems = null;
	    int cageContents = 0;
	    
	    try {
	    	// Any exception in the query is traced and the flags found so far are returned.
	    	managementSubsystems = frameClient_.getFrameCageInfo();

			Trace.trace(TRACE_MASKF, "PICageInfoDataBean[] instances = <" + managementSubsystems.length + ">");

			String[] ioUnitLocs = (String []) userData.get("FRAME_LOCATIONS");
			
			if ( (null != managementSubsystems)) {
			for (int i = 0; i < managementSubsystems.length; i++) {
					frameLocCode = (String) managementSubsystems[i].getProperty("frame_loc_code");
					internalCageName = (String) managementSubsystems[i].getProperty("internal_name");
					cageLocCode = (String) managementSubsystems[i].getProperty("loc_code");
					// Keeps the text before the first '-': "AB-CD" gives "AB"; a code without '-'
					// or starting with '-' gives NO_FRU_PRESENT.
					if (cageLocCode != null && cageLocCode.indexOf("-") > 0) {
						strippedLocCode = cageLocCode.substring(0, cageLocCode.indexOf("-"));
					} else {
						strippedLocCode = "NO_FRU_PRESENT";
					}
					
					Trace.trace(TRACE_MASKF, "returned frameLocCode[" + i + "] is " + frameLocCode);
					Trace.trace(TRACE_MASKF, "             cageName[" + i + "] is " + internalCageName);
					Trace.trace(TRACE_MASKF, "         locationCode[" + i + "] is " + strippedLocCode);
					if (frameLocCode != null) { 
						// The first cage is chosen by frame location code equal to
						// FRAME_LOCATIONS[0].
						if (frameLocCode.equals(ioUnitLocs[0]) && cagesFound == 0) {
							// found the first cage
							Trace.trace(TRACE_MASKF, "-- found first cage id: " + internalCageName);
							Integer contents = (Integer)managementSubsystems[i].getProperty("contents");
							// Only the upper four bits are compared: contents 0x21 gives 0x20,
							// populated; 0xF3 gives 0xF0, equal to the empty pattern.
							cageContents = (( (contents).intValue()) & CAGE_TYPE_MASK);
							if (cageContents != (CAGE_TYPE_EMPTY & CAGE_TYPE_MASK)) {
								Trace.trace(TRACE_MASKF, "-- odd cage not empty/broken");
								cages[0] = new Integer(1);
							}
							// The name is recorded even when the cage reads as empty.
							this.oddCageName = internalCageName;
							cagesFound++;
							firstCageLocCode = strippedLocCode;
						} else if (cagesFound != 0 && firstCageLocCode.equals(strippedLocCode)) {
							// found the second cage
							Trace.trace(TRACE_MASKF, "-- found second cage id: " + internalCageName);
							Integer contents = (Integer)managementSubsystems[i].getProperty("contents");
							cageContents = (( (contents).intValue()) & CAGE_TYPE_MASK);							
							if (cageContents != (CAGE_TYPE_EMPTY & CAGE_TYPE_MASK)) {
								Trace.trace(TRACE_MASKF, "-- even cage not empty/broken");
								cages[1] = new Integer(1);
							} 
							// The second cage matches on the stripped location prefix of the
							// first, not on frame location; the scan stops once it is found.
							this.evenCageName = internalCageName;
							// found both, so break
							break;
						}
					} 
				}
			} else {
				Trace.trace(TRACE_MASKF, "-- getFrameCageInfo() returned null or empty data");
			}
	    } catch (Exception e) {
	    	Trace.trace(TRACE_MASKF, "unexpected exception caught querying the frame/cage info: " + e);
	    	Trace.trace(TRACE_MASKF, e);
	    }
		Trace.trace(TRACE_MASKT, "<- PIBandCInstallEnclosure.isPlanarPopulated()");
		return cages;
	}
	
	/**
	 * Shows the cage selection panel, powers on the chosen cages and throws
	 * POWER_ON_PLANAR_EXCEPTION_MSG on any failure so elementLevelActivate offers a retry.
	 */
	private void processPowerOnPlanars(String installUnitResults) throws ServiceableElementMaintenanceException {
		Trace.trace(TRACE_MASKT, "-> PIBandCInstallEnclosure.processPowerOnPlanars()");
		try {
			PBBandCEnclosureActivateCages10 enclosure = new PBBandCEnclosureActivateCages10(); 
			// Button states follow the populated flags found after the rebuild.
			enclosure.setCageButtonStates(installedCages);
			enclosure.setInitialButtonSelection();
			enclosure.setDescription(IO_UNIT);
			String locs[] = null;
			locs = (String []) userData.get("FRAME_LOCATIONS");
			enclosure.setLocation(locs[0]);
			enclosure.setResults(installUnitResults);
			// replace shows the panel and returns the panel object holding the user's choice.
			PBBandCEnclosureActivateCages10 returnedData = (PBBandCEnclosureActivateCages10) 
			((GenericGui) userData.get("DISPLAY_HANDLE"))
			.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels", 
					enclosure.getTemplateName(), enclosure, this.userData);
			// Radio buttons map to both cages, odd only, even only or none, in that order; index 0
			// is the odd cage.
			Integer cagesToPowerOn[] = new Integer[2];
			if (returnedData.isFirstRadioButtonSelected()) {
				Trace.trace(TRACE_MASKF, "first radio button selected - power on both cages");
				cagesToPowerOn[0] = new Integer(1);
				cagesToPowerOn[1] = new Integer(1);
			} else if (returnedData.isSecondRadioButtonSelected()) {
				Trace.trace(TRACE_MASKF, "second radio button selected - power on cage A");
				cagesToPowerOn[0] = new Integer(1);
				cagesToPowerOn[1] = new Integer(0);
			} else if (returnedData.isThirdRadioButtonSelected()) {
				Trace.trace(TRACE_MASKF, "third radio button selected - power on cage B");
				cagesToPowerOn[0] = new Integer(0);
				cagesToPowerOn[1] = new Integer(1);
			} else {
				Trace.trace(TRACE_MASKF, "fourth radio button selected - do not power on cages");
				cagesToPowerOn[0] = new Integer(0);
				cagesToPowerOn[1] = new Integer(0);
			}
			
			// Kept in the field so retryPowerOnPlanar can read the codes after this method throws.
			powerOnResults = this.doPowerOnPlanars(cagesToPowerOn);
			
			// at this point, processing did not throw an exception, so evaluate the return data
			if (powerOnResults != null) {
				//I/O unit ret code is non-zero or poff flag set? yes, display error and retry
				int retCode = ((Integer)powerOnResults[0].get("ReturnCode")).intValue();
				// A cage counts as powered on only with return code 0 and the power off flag
				// false; anything else throws.
				boolean cagePowerOff = ((Boolean)powerOnResults[0].get("Poweroff")).booleanValue();
				if (retCode ==IO_DRAWER_ADD_SUCCESSFUL && !cagePowerOff) {					
				} else {
					throw new ServiceableElementMaintenanceException(POWER_ON_PLANAR_EXCEPTION_MSG);
				}
				// A second entry exists only when both cages were selected.
				if (powerOnResults.length > 1) {// 0 is odd, 1 is even
					retCode = ((Integer)powerOnResults[1].get("ReturnCode")).intValue();
					cagePowerOff = ((Boolean)powerOnResults[1].get("Poweroff")).booleanValue();
					if (retCode ==IO_DRAWER_ADD_SUCCESSFUL && !cagePowerOff) {					
					} else {
						throw new ServiceableElementMaintenanceException(POWER_ON_PLANAR_EXCEPTION_MSG);
					}
				}
			} else {
					//selected no cages... do nothing
				Trace.trace(TRACE_MASKF, "-- no cages selected to be powered on");
			}
		} catch (ServiceableElementMaintenanceException ex) {
				// Rethrown unchanged so the message stays POWER_ON_PLANAR_EXCEPTION_MSG.
				throw ex;
		} catch (Exception e1) {
			// Any other failure, such as a missing result key, is turned into the same retryable
			// exception.
			throw new ServiceableElementMaintenanceException(POWER_ON_PLANAR_EXCEPTION_MSG);
		}
		Trace.trace(TRACE_MASKT, "<- PIBandCInstallEnclosure.processPowerOnPlanars()");
	}

	/** sends the power on command for the specified cage
	 * @param cages An Integer array where each element is an indication of which cage to be powered
	 * on.  A value of 1 indicates power on the cage.  A value of 0 indicates do not power on the cage
	 * @return one Hashtable per selected cage holding the return code, error data, power off flag and
	 * return value type of the power on command, or null if no cage was selected
	 */
	private Hashtable[] doPowerOnPlanars(Integer[] cages) {
		// Builds parallel lists of cage names and the CEC MTMS, one pair per selected cage, and
		// maps the command's data beans by index onto the results array.
		Trace.trace(TRACE_MASKT, "-> PIBandCInstallEnclosure.doPowerOnPlanars()");
		Hashtable[] results = null;
		Vector cageID = new Vector();
		Vector mtms = new Vector();
		
		//item zero represents the odd cage
		if (cages[0].intValue() != 0) {
			// When only the even cage is selected it becomes entry 0, so result entries follow
			// selection order rather than odd/even position.
			Trace.trace(TRACE_MASKF, "adding odd cage for power on, cage name is <" + this.oddCageName + ">, cecMTMS is <" + this._inCECMtms + ">");
			cageID.addElement(this.oddCageName);
			mtms.addElement(this._inCECMtms);
		}

		//item one represents the even cage
		if (cages[1].intValue() != 0) {
			Trace.trace(TRACE_MASKF, "adding even cage for power on, cage name is <" + this.evenCageName + ">, cecMTMS is <" + this._inCECMtms + ">");
			cageID.addElement(this.evenCageName);
			mtms.addElement(this._inCECMtms);
		}
		
		results = null;
		// No selection returns null without sending any command.
		if (cageID.size() > 0) {
			// Entries that the command does not fill are given an internal error result below.
			// The callers read entry 0 directly.
			results = new Hashtable[cageID.size()];
			try {
				
				Trace.trace(TRACE_MASKF, "-- powerOnCageSelection[] instances = " + cageID.size());
				//display busy
				showBusy(BUSY_WAIT_FOR_PLANAR_POWER_ON);
				
				PIAddCageDataBean[] dataBean = null;
				// The busy dialog stays up for the command and the following seven-minute pause,
				// and finally removes it.
				dataBean = frameClient_.powerOnCage(cageID, mtms);
				if (dataBean != null && dataBean.length > 0) {
					Trace.trace(TRACE_MASKF, "-- cage[0] RETURN_CODE from power on cmd is: " + dataBean[0].getRetCode());
					Trace.trace(TRACE_MASKF, "-- cage[0] ERROR_DATA is: " + dataBean[0].getErrorData());
					Trace.trace(TRACE_MASKF, "-- cage[0] IS_POWERED_OFF value is: " + dataBean[0].isPoweredOff());
					Trace.trace(TRACE_MASKF, "-- cage[0] RETURN_VAL_TYPE from power on cmd is: " +dataBean[0].getRetValType());
					results[0] = new Hashtable();
					results[0].put("ReturnCode", new Integer(dataBean[0].getRetCode()));
					results[0].put("ErrorData", new Integer(dataBean[0].getErrorData()));
					results[0].put("Poweroff", new Boolean(dataBean[0].isPoweredOff()));
					results[0].put("RetValType", new Integer(dataBean[0].getRetValType()));
					if (dataBean.length > 1) {
						Trace.trace(TRACE_MASKF, "-- cage[1] RETURN_CODE from power on cmd is: " + dataBean[1].getRetCode()); 
						Trace.trace(TRACE_MASKF, "-- cage[1] ERROR_DATA is: " + dataBean[1].getErrorData());
						Trace.trace(TRACE_MASKF, "-- cage[1] IS_POWERED_OFF value is: " + dataBean[1].isPoweredOff());
						Trace.trace(TRACE_MASKF, "-- cage[1] RETURN_VAL_TYPE from power on cmd is: " +dataBean[1].getRetValType());
						results[1] = new Hashtable();
						results[1].put("ReturnCode", new Integer(dataBean[1].getRetCode()));
						results[1].put("ErrorData", new Integer(dataBean[1].getErrorData()));
						results[1].put("Poweroff", new Boolean(dataBean[1].isPoweredOff()));
						results[1].put("RetValType", new Integer(dataBean[1].getRetValType()));
					}
					try {
						// The pause runs only when data was returned.
						Thread.sleep(SEVEN_MINUTES);
					} catch (InterruptedException iex) {
						Trace.trace(TRACE_MASKF, "-- caught InterruptedException " + iex);
					}
				} else { // no data returned, entries filled below
					Trace.trace(TRACE_MASKF, "error - no return data from power on cage API");
				}
			} catch (PIHscClientException ehsc) {
				Trace.trace(TRACE_MASKF, "-- doPowerOnPlanars() exception thrown from CIM: " + ehsc);
				Trace.trace(TRACE_MASKF, ehsc);
			} catch (Exception ex) {
				Trace.trace(TRACE_MASKF, "unexpected exception powering on I/O planars: " + ex);
				Trace.trace(TRACE_MASKF, ex);
			} finally {
				//turn off busy
				destroyBusy();
			}
			// Unfilled entries get return code 99, error data 97, power off true and value type 0;
			// processPowerOnPlanars then throws, and retryPowerOnPlanar shows rc 99 with the
			// internal error text.
			for (int i = 0; i < results.length; i++) {
				if (results[i] == null) {
					results[i] = new Hashtable();
					results[i].put("ReturnCode", new Integer(IO_DRAWER_ADD_NO_RESULTS));
					results[i].put("ErrorData", new Integer(97));
					results[i].put("Poweroff", new Boolean(true));
					results[i].put("RetValType", new Integer(0));
				}
			}
		} else {
			// selected no cages... do nothing
			Trace.trace(TRACE_MASKF, "-- no cages selected to be powered on");
		}
		Trace.trace(TRACE_MASKT, "<- PIBandCInstallEnclosure.doPowerOnPlanars()");
		return results;
	}

	/** displays the drawer add error with retry and delay buttons
	 * @param retryData
	 * @return boolean true means retry button was pushed, false means delay button was pushed
	 */
	protected boolean retryIODrawerAdd(Object retryData) {
		// Shows the drawer-add failure with its codes; RadioButton1 is disabled and RadioButton2
		// preselected, and true is returned only when retry is selected.
		Trace.trace(TRACE_MASKT, "-> PIBandCInstallEnclosure.retryIODrawerAdd()");
		boolean retryIODrawerAdd = false;
		try {
			PBCommonDisplayResults returnedData = null;
			PBCommonDisplayResults currentData = new PBCommonDisplayResults();
			currentData.setDescription(IO_UNIT);
			String locs[] = null;
			locs = (String []) userData.get("FRAME_LOCATIONS");
			currentData.setLocation(locs[0]);
			// With rc 5 and error data 12 the text ends "Drawer add return value: 5" and "Error
			// Data: 12" on separate lines.
			currentData.setResults(IO_UNIT_ADD_FAILURE + "\n\n" + ADD_DRAWER_RC + drawerAddReturnCode + "\n" + ADD_DRAWER_ERROR_DATA + errorData);
			currentData.disableControl("RadioButton1");
			currentData.setButtongroupSelection(new String[] {"RadioButton2",});
			currentData.setRadioButton3Title(DO_NOT_ADD_IO);
			returnedData = (PBCommonDisplayResults) ((GenericGui) userData
					.get("DISPLAY_HANDLE")).replace(
					"com.ibm.hwmca.fw.service.panel.res.CommonPanels",
					currentData.getTemplateName(), currentData, this.userData);

			if ((returnedData instanceof PBCommonDisplayResults)
					&& (returnedData
							.isRetryButtonSelected())) {
				// retry
				Trace.trace(TRACE_MASKF, "-- retryIODrawerAdd: process retry button command");
				retryIODrawerAdd = true;
			} 
		} catch (Exception e1) {
			// Any panel failure returns false, which elementLevelActivate treats as failure.
			Trace.trace(TRACE_MASKT, "PIBandCInstallEnclosure.retryIODrawerAdd caught exception: " + e1);
			Trace.trace(TRACE_MASKT, e1);
		}
		Trace.trace(TRACE_MASKT, "<- PIBandCInstallEnclosure.retryIODrawerAdd()");
		return retryIODrawerAdd;
	}

	
	/** displays the drawer power on error panel with retry and delay buttons, where this class classifies and
	 * translates the return data into language for consumption by the revised string for the panel
	 * @param retryData
	 * @return boolean true means retry button was pushed, false means delay button was pushed
	 */
	protected boolean retryPowerOnPlanar(Object retryData) {
		// Classifies the stored power on results into a return code and error text, shows them
		// with retry and delay choices, and returns true only when retry is selected.
		Trace.trace(TRACE_MASKT, "-> PIBandCInstallEnclosure.retryPowerOnPlanar()");
		boolean retryPowerOnPlanar = false;
		
		try {
			PBCommonDisplayResults returnedData = null;
			PBCommonDisplayResults currentData = new PBCommonDisplayResults();
			currentData.setDescription(IO_UNIT);
			String locs[] = null;
			locs = (String []) userData.get("FRAME_LOCATIONS");
			currentData.setLocation(locs[0]);
			
			
			// Entry 0 sets the starting values; when no branch below matches, its error data is
			// shown as is.
			int retCode = ((Integer)powerOnResults[0].get("ReturnCode")).intValue();
			int errData = ((Integer)powerOnResults[0].get("ErrorData")).intValue();
			int retValType = ((Integer)powerOnResults[0].get("RetValType")).intValue();

			// For FSP results, 0 is success; when every entry has 0 the failure must be the power
			// off flag, so error data becomes 98.
			if (retValType == RET_TYPE_FSP) {
				if (retCode == IO_DRAWER_ADD_SUCCESSFUL) {
					// With two entries the second entry's return code replaces the first for
					// display.
					if(powerOnResults.length > 1) {// 0 is odd, 1 is even
						retCode = ((Integer)powerOnResults[1].get("ReturnCode")).intValue();
						errData = ((Integer)powerOnResults[1].get("ErrorData")).intValue();
						retValType = ((Integer)powerOnResults[1].get("RetValType")).intValue();
						// Example: entry 0 rc 0, entry 1 rc 74 with error data 3 shows rc 74 and
						// error data 3; any other non-zero rc shows Not Applicable.
						if (retCode == IO_DRAWER_ADD_SUCCESSFUL) {
							errData = 98; // both return codes good, so a cage did not power on
						} else if (retCode == 74) {
							// keep the error data reported for return code 74
						} else {
							errData = IO_DRAWER_ADD_NO_RESULTS;
						}
					} else {
						errData = 98; // return code good, so the cage did not power on
					}

				} else if (retCode == 74) {
					// keep the error data reported for return code 74
				} else {
					// Any other non-zero FSP return code is shown with Not Applicable.
					errData = IO_DRAWER_ADD_NO_RESULTS;					
				}
			} else if (retValType == RET_TYPE_BPA) {
				// For BPA results a return code of 1 is treated like success, and the same 98 and
				// 99 rules apply.
				if (retCode == 1) {
					if(powerOnResults.length > 1) {// 0 is odd, 1 is even
						retCode = ((Integer)powerOnResults[1].get("ReturnCode")).intValue();
						errData = ((Integer)powerOnResults[1].get("ErrorData")).intValue();
						retValType = ((Integer)powerOnResults[1].get("RetValType")).intValue();
						if (retCode == 1) {
							errData = 98; // both return codes good, so a cage did not power on
						} else {
							errData = IO_DRAWER_ADD_NO_RESULTS;
						}
					} else {
						errData = 98; // return code good, so the cage did not power on
					}
				} else {
					errData = IO_DRAWER_ADD_NO_RESULTS;
				}
			}
			// Maps 98, 99 and 97 to text; any other value shows as its number.
			String convert = (new Integer(errData)).toString();
			if (errData == 98) {
				convert = NO_CAGE_POWER;
			} else if (errData == IO_DRAWER_ADD_NO_RESULTS) {
				convert = NOT_APPLICABLE;
			} else if (errData == 97) {
				convert = CAGE_POWER_UNKNOWN;
			}
			// retCode here is the last examined entry's code, which is entry 1 when both were
			// examined.
			currentData.setResults(IO_PLANAR_POWER_ON_FAILURE + "\n\n" + POWER_ON_PLANAR_RC + retCode + "\n" + POWER_ON_PLANAR_ERROR_DATA + convert);
			currentData.disableControl("RadioButton1");
			currentData.setButtongroupSelection(new String[] {"RadioButton2",});
			currentData.setRadioButton3Title(DO_NOT_POWER_ON);
			returnedData = (PBCommonDisplayResults) ((GenericGui) userData
					.get("DISPLAY_HANDLE")).replace(
					"com.ibm.hwmca.fw.service.panel.res.CommonPanels",
					currentData.getTemplateName(), currentData, this.userData);

			if ((returnedData instanceof PBCommonDisplayResults)
					&& (returnedData
							.isRetryButtonSelected())) {
				// retry
				Trace.trace(TRACE_MASKF, "-- retryIODrawerAdd: process retry button command");
				retryPowerOnPlanar = true;
			} 
		} catch (Exception e1) {
			Trace.trace(TRACE_MASKT, "PIBandCInstallEnclosure.retryPowerOnPlanar caught exception: " + e1);
			Trace.trace(TRACE_MASKT, e1);
		}
		Trace.trace(TRACE_MASKT, "<- PIBandCInstallEnclosure.retryPowerOnPlanar()");
		return retryPowerOnPlanar;
	}
	
	
	/** displays the ACDL error panel, where only the delay (exit) choice is offered, translating the
	 * ACDL status data into language for consumption by the revised string for the panel
	 * @param acdlEventObj the last ACDL status table, or null
	 * @return boolean always false, no retry is offered
	 */
	protected boolean displayAcdlErrors(Object acdlEventObj) {
		// Only RadioButton3 is enabled and preselected, so the panel offers just the exit choice;
		// the method returns false on every path.
		Trace.trace(TRACE_MASKT, "-> PIBandCInstallEnclosure.displayAcdlErrors()");
		boolean showAcdlErrors = false;
		
		try {
			PBCommonDisplayResults returnedData = null;
			PBCommonDisplayResults currentData = new PBCommonDisplayResults();
			currentData.setDescription(IO_UNIT);
			String locs[] = null;
			locs = (String []) userData.get("FRAME_LOCATIONS");
			currentData.setLocation(locs[0]);
			
			String results = IO_UNIT_ADD_FAILURE + "\n\n";
			// A non-null table adds its four counts, for example "Number of Frus Completed: 3"; a
			// missing key prints as null.
			if (acdlEventObj != null) {
				results += ASYNC_SOME_STATUS + "\n\n";
				Hashtable acdlTable = (Hashtable)acdlEventObj;
				Short fruCompleted = (Short)acdlTable.get("NoOfFRUCompleted");
				Short fruToLoad = (Short) acdlTable.get("NoOfFRUToLoad");
				Short statusProgress = (Short) acdlTable.get("SystemStatusProgress");
				Short bpaSide = (Short) acdlTable.get("BPASide");
				results += NoOfFRUCompleted + fruCompleted + "\n" + toLoad + fruToLoad + "\n" + SystemStatusProgress + statusProgress + "\n" + BPASide + bpaSide;
			} else {
				results += ASYNC_NO_STATUS; // no status data received
			}
			
			currentData.setResults(results);
			currentData.disableControl("RadioButton1");
			currentData.disableControl("RadioButton2");
			currentData.setButtongroupSelection(new String[] {"RadioButton3",});
			returnedData = (PBCommonDisplayResults) ((GenericGui) userData
					.get("DISPLAY_HANDLE")).replace(
					"com.ibm.hwmca.fw.service.panel.res.CommonPanels",
					currentData.getTemplateName(), currentData, this.userData);

			if ((returnedData instanceof PBCommonDisplayResults)
					&& (returnedData
							.isDelayButtonSelected())) {
				Trace.trace(TRACE_MASKF, "-- displayAcdlErrors: delay (exit) button command");
				showAcdlErrors = false;
			} 
		} catch (Exception e1) {
			Trace.trace(TRACE_MASKT, "PIBandCInstallEnclosure.displayAcdlErrors caught exception: " + e1);
			Trace.trace(TRACE_MASKT, e1);
		}
		Trace.trace(TRACE_MASKT, "<- PIBandCInstallEnclosure.displayAcdlErrors()");
		return showAcdlErrors;
	}
	
	/*
	 * Handles IBMHSC_Cage modify events (I/O drawer add) and IBMHSC_Frame ACDL events,
	 * waking the thread waiting for the matching result.
	 */
	public void hscEventOccured(HSCEvent event) {
		// Logs cage properties, resolves the drawer location code once, and turns modify and ACDL
		// events into the state the waiting threads read.
		Trace.trace(TRACE_MASKT, "-> PIBandCInstallEnclosure.hscEventOccured()");
		Trace.trace(TRACE_MASKF, "-- object type: " + event.getObjectType());
		Trace.trace(TRACE_MASKF, "-- event type: " + event.getEventType());
		Trace.trace(TRACE_MASKF, "-- here we go!!!");
		
		// The new object's class name is checked only for logging and resolving the location code;
		// the event type alone drives the waits.
		RClientObject currentRC = (RClientObject)event.getNewRObject();
		if (currentRC.getClassName().equals("IBMHSC_Cage")) {
			Trace.trace(TRACE_MASKF, "-- cim instance is an IBMHSC_Cage");
			try {
				String cageName = (String)currentRC.getProperty("Name");
				int cageType = ((UnsignedInt8) currentRC.getProperty("CageType")).intValue();
				int cageStatus = ((UnsignedInt16) currentRC.getProperty("CageStatus")).intValue();
				String mtms = (String)currentRC.getProperty("CageMtms");
				String locCode = (String)currentRC.getProperty("LocationCode");
				String frameLocCode = (String)currentRC.getProperty("FrameTargetLocationCode");
				String ownerMtms = (String)currentRC.getProperty("OwnerMtms");
				String ownerLocCode = (String)currentRC.getProperty("OwnerLocationCode");
				
				Trace.trace(TRACE_MASKF, "-- cage properties are...");
				Trace.trace(TRACE_MASKF, "     cageName     : " + cageName);
				Trace.trace(TRACE_MASKF, "     cageType     : " + cageType);
				Trace.trace(TRACE_MASKF, "     cageStatus   : " + cageStatus);
				Trace.trace(TRACE_MASKF, "     cageMtms     : " + mtms);
				Trace.trace(TRACE_MASKF, "     locCode      : " + locCode);
				Trace.trace(TRACE_MASKF, "     frameLocCode : " + frameLocCode);
				Trace.trace(TRACE_MASKF, "     ownerMtms    : " + ownerMtms);
				Trace.trace(TRACE_MASKF, "     ownerLocCode : " + ownerLocCode);

			} catch (Exception e) {
				Trace.trace(TRACE_MASKF, "-- exception trying to retrieve RClientObject.getProperty");
				Trace.trace(TRACE_MASKF, e);
			}
			// Only the first non-null LocationCode is kept; later cage events do not replace it.
			if (this.resolvedDrawerLocCode == null) {
				String locationCode = null;
				try {
					locationCode = (String)currentRC.getProperty("LocationCode");
				} catch (Exception e) {
					Trace.trace(TRACE_MASKF, "-- exception trying to retrieve RClientObject.getProperty");
					Trace.trace(TRACE_MASKF, e);
				}
				if (null != locationCode) {
					Trace.trace(TRACE_MASKF, "-- resolved location code with serial number is <" + locationCode + ">");
					this.resolvedDrawerLocCode = locationCode;
				}
			}
		} else if (currentRC.getClassName().equals("IBMHSC_Frame")) {
			Trace.trace(TRACE_MASKF, "-- cim instance is an IBMHSC_Frame");
		}
		
		int evntType = event.getEventType();
		// Any object modify event received while runningIOTowerAdd is set counts as the add
		// completing; the cage properties above are only traced.
		if (evntType == 4)	{ // object modify event
			Trace.trace(TRACE_MASKF, "-- event type is EVENT_MODIFY_OBJECT");
			
			if (runningIOTowerAdd){
				Trace.trace(TRACE_MASKF, "-- runningIOTowerAdd");
				try {
					// Leaves a timeout code already set by waitForIODrawerAddDone untouched; the
					// flag alone then ends the next wait.
					if(this.ioAddReturnCode.equals(this.ioAddNotDone)){
						this.ioAddReturnCode = new Integer(IO_DRAWER_ADD_SUCCESSFUL);
					}
					gotIOAddAsync = true;
					synchronized (this.ioAddLock)
					{
						this.ioAddLock.notify();
					}			
				} catch (Exception ex) {
					Trace.trace(TRACE_MASKF, "Received an exception trying to check event information");
					Trace.trace(TRACE_MASKF, ex);
				}
			}			
		} else if (evntType == 305) {
			/*
			 * ACDL event: keep the status table and wake the thread waiting for ACDL completion
			 */
			try 
			{
				// The ACDL status arrives as a Hashtable in the event's old object; other objects
				// are ignored.
				Object o = event.getOldObject();

				if (o instanceof Hashtable) {
					Hashtable acdlTable = (Hashtable)o;
					// The table is stored before its values are read, so displayAcdlErrors can
					// show it even if the code below fails.
					this.acdlEventTable = acdlTable;
					Short fruCompleted = (Short)acdlTable.get("NoOfFRUCompleted");
					Short fruToLoad = (Short) acdlTable.get("NoOfFRUToLoad");
					Short statusProgress = (Short) acdlTable.get("SystemStatusProgress");
					Short bpaSide = (Short) acdlTable.get("BPASide");
					Trace.trace(TRACE_MASKF, "-- async hashmap return values are: ");
					Trace.trace(TRACE_MASKF, "--   NoOfFRUCompleted <" + fruCompleted + ">");
					Trace.trace(TRACE_MASKF, "--   NoOfFRUToLoad <" + fruToLoad + ">");
					Trace.trace(TRACE_MASKF, "--   SystemStatusProgress <" + statusProgress + ">");
					Trace.trace(TRACE_MASKF, "--   BPASide <" + bpaSide + ">");
					synchronized(this.acdlLock)	{
						this.gotAcdlAsync = true;
						// A missing SystemStatusProgress throws here, so no waiter is woken and
						// the wait runs on until its timeout.
						this.acdlReturnCode = new Integer(statusProgress.intValue());
						this.acdlLock.notify();
					}
				}
			} catch (Exception ex) {
				Trace.trace(TRACE_MASKF, "Received an exception trying to check event information");
			}
		}
		Trace.trace(TRACE_MASKT, "<- PIBandCInstallEnclosure.hscEventOccured()");
	}

/**
 * called by JVM prior to garbage collecting...
 * if lists are not empty, iterate and remove serviceable events SM locks from the CEC
 * @throws Throwable
 */
	protected void finalize() throws Throwable {
		// Releases every service lock recorded for this instance, matched by the "<instance>|"
		// prefix.
		synchronized(serviceLockHolders) {
		// entries are keyed as "<instance>|<power domain location code>"
			Object[] locksToRelease = serviceLockHolders.toArray();
			// Example: with prefix "X|", key "X|P1" resets the lock for power domain "P1".
			String prefix = this.toString() + "|";
			Trace.trace(PIBandCInstallEnclosure.TRACE_MASKF, 
					"PIBandCInstallEnclosure.finalize for instance[" + this.toString() + "]");
			for (int i = 0; i < locksToRelease.length; i++) {
				// Iterates a copied array, so removing keys from the list inside the loop is
				// allowed.
				String key = (String)locksToRelease[i];
				if (key.startsWith(prefix)) {
					String powerDomainLocCode = key.substring(prefix.length());
					try {
						Trace.trace(PIBandCInstallEnclosure.TRACE_MASKF,
								"PIBandCInstallEnclosure.finalize freeing lock " +
								"for power domain[" + powerDomainLocCode + "]" +
								" (lock key=[" + key + "])");
						
						cecClient_.resetServiceLock(powerDomainLocCode);
					} catch (Exception e) {
						Trace.trace(PIBandCInstallEnclosure.TRACE_MASKT,
						"PIBandCInstallEnclosure.finalize exception caught freeing lock - ignoring");
						Trace.trace(PIBandCInstallEnclosure.TRACE_MASKT,e);
					}
					// The key is removed even if the reset failed.
					serviceLockHolders.remove(key);
				}
			}
		}
	}
	
	/**
	 * Display the specified busy message
	 * 
	 * @param message The message to be displayed
	 */
	
	protected void showBusy(LocalizableText message) {
		// Failures, such as a missing DISPLAY_HANDLE, are ignored so a dialog problem never stops
		// the hardware operation.
		try {
			((GenericGui) this.userData.get("DISPLAY_HANDLE")).showBusyDialog(HARDWARE_OP_IN_PROGRESS,message,  this.userData);
		} catch (Exception ex) {
			/* ignored */
		}
	}
	
	/**
	 * Close the busy message window
	 */
	protected void destroyBusy() {
		// destroy the busy dialog
		try {
			((GenericGui) this.userData.get("DISPLAY_HANDLE"))
			.destroyBusyDialog(this.userData);
		} catch (Exception ex) {
			/* ignored */
		}
	}
	
	/**
	 * subscribes to (async) ACDL events
	 * 
	 */
	public void subscribeToACDLEvents() {
		// Subscribes once per instance to event 305 on IBMHSC_Frame, then sleeps 15 s; an
		// interrupt ends the sleep early and is ignored.
		Trace.trace(TRACE_MASKT, "-> PIBandCInstallEnclosure.subscribeToACDLEvents()");
		if (acdlSubscription == false) {
			Trace.trace(TRACE_MASKF, "Starting a subscription to ACDL events...");	
			heHandler = PAHscEventHandler.buildHandler(this, new Hashtable());
			// 305 is the ACDL event
			acdlSubID = heHandler.addSubscription(305, "IBMHSC_Frame");
			acdlSubscription = true;
			try {
			   Thread.sleep(15000);
			} catch (InterruptedException iex) {
				//eat exception
				}
		}
		Trace.trace(TRACE_MASKT, "<- PIBandCInstallEnclosure.subscribeToACDLEvents()");
	}
}
