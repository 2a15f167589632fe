/*
 * Installs an I/O drawer into a managed frame: a worker thread asks the frame client to add the
 * drawer, then the code waits for an IBMHSC_Cage modify event and for ACDL status events, rebuilds
 * the frame data, finds the drawer's two cages and powers on those the user picks. The calling
 * thread and hscEventOccured share flags and Integer return codes, handing off through the
 * ioAddLock and acdlLock monitors. The constructor subscribes to cage events, processIODrawerAdd
 * subscribes to ACDL events before starting the add, and elementLevelActivate runs the steps in
 * order, then removes both subscriptions. Failures travel as
 * ServiceableElementMaintenanceException, whose message picks the error panel.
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
 * Receives HSC events through hscEventOccured because each PAHscEventHandler built here is given
 * this instance as its listener. frameClient_, userData and identifyInterface are not declared in
 * this class and come from PIBpaConcurrentMaintenance; userData must hold FRAME_LOCATIONS, a
 * String array whose element 0 is the frame location code, and DISPLAY_HANDLE, the GenericGui,
 * before the activation methods run.
 */
public class PIIODrawer24InstallEnclosure extends PIBpaConcurrentMaintenance implements PAHscEventListener
{
    /**
     * TRACE_MASKT tags method entry and exit lines and the exceptions caught in the dialog
     * methods; TRACE_MASKF tags step-by-step detail and most failures.
     */
    private static final String TRACE_MASKT     = "XRVBCCMT";
    private static final String TRACE_MASKF     = "XRVBCCMF";
    private static final String TRACE_MASKD     = "XRVBCCMD";

    // our HSC client(s) for which we retrieve handles
    private PIHSCCECClient cecClient_ = null;
    
	public static final short SLOT = 3;
	public static final short  PLANAR	= 2;
	public static final short  UNIT	= 1;
	
    // key of the frame location codes in userData
    private static final String FRAME_LOCATIONS = "FRAME_LOCATIONS";

    private static final int SET_LOCK = 0;
    private static final int CLEAR_LOCK = 1;
    private static final int QUERY_LOCK = 2;
    private static final int RESET_LOCK = 3;

    /**
     * Of these, only CAGE_TYPE_EMPTY takes part in the shown logic: isPlanarPopulated compares the
     * whole "contents" property of a cage against 0xFF, without applying CAGE_TYPE_MASK first.
     */
    public static final int CAGE_TYPE_MASK = 0xF0;
    public static final int CAGE_TYPE_IO = 0x20;
    public static final int CAGE_TYPE_EMPTY = 0xFF; 

    /**
     * These texts become the messages of exceptions from processIODrawerAdd. elementLevelActivate
     * compares the message only against ACDL_TIMEOUT, so any of these four sends the user to the
     * retryIODrawerAdd panel.
     */
    private static final String IO_DRAWER_ADD_TIMEOUT_MSG
            = "I/O drawer add command timed out";
    private static final String IO_DRAWER_ADD_NULL_RESULTS
            = "I/O drawer command completed, results are null";
    private static final String IO_DRAWER_ADD_BAD_RESULTS
            = "I/O drawer command completed, error was returned";
    private static final String IO_DRAWER_ADD_UNKNOWN_RESULTS
            = "I/O drawer command completed, no async event thrown - internal error";

    /**
     * Every power-on failure in processPowerOnPlanars carries this one message;
     * elementLevelActivate does not inspect it and answers with the retryPowerOnPlanar panel.
     */
    private static final String POWER_ON_PLANAR_EXCEPTION_MSG
            = "Planar power on exception";
    /**
     * Thrown by waitForACDLComplete and matched with equals against getMessage() in
     * elementLevelActivate, which then shows displayAcdlErrors instead of the add-retry panel.
     */
    private static final String ACDL_TIMEOUT
            = "ACDL Timeout";

    /**
     * Labels placed before the four ACDL status values when displayAcdlErrors lists the last
     * status received.
     */
    private static final String NoOfFRUCompleted =
    		"Number of Frus Completed: ";
    private static final String toLoad =
    		"Number of Frus to Load: ";
    private static final String SystemStatusProgress =
    		"System Status Progress: ";
    private static final String BPASide =
    		"BPA Side: ";
    
    /**
     * IO_DRAWER_ADD_NO_RESULTS (99) serves as a sentinel for both return codes and error data, and
     * two neighbours are derived from it: 99 - 1 = 98 marks a cage that did not power on and 99 -
     * 2 = 97 marks an internal power-on error. retryPowerOnPlanar turns 99, 98 and 97 into
     * NOT_APPLICABLE, NO_CAGE_POWER and CAGE_POWER_UNKNOWN.
     */
    private static final int IO_DRAWER_ADD_SUCCESSFUL = 0;
    private static final int IO_DRAWER_ADD_NO_RESULTS = 99;

    /**
     * Values of the RetValType result entry. They decide which power-on return code
     * retryPowerOnPlanar treats as success: 0 for RET_TYPE_FSP and 1 for RET_TYPE_BPA.
     */
    private static final int RET_TYPE_BPA = 1;
    private static final int RET_TYPE_FSP = 2;

    /**
     * 7 * 60000 = 420000 ms, the pause doPowerOnPlanars takes after the power-on call returns
     * data, matching the seven minutes promised by BUSY_WAIT_FOR_PLANAR_POWER_ON.
     */
    private static final int SEVEN_MINUTES = 7*60000;

    //
    // array of hashtables, one per cage
    // contains results from CIMClient powerOnCage() API call
    //
    private Hashtable[] powerOnResults = null;

    /**
     * Texts for the result panels: IO_UNIT is the description on every panel built here, the
     * success and failure lines head the panel text, and DO_NOT_ADD_IO retitles the third radio
     * button of the add-retry panel.
     */
    private static final String IO_UNIT = "I/O Unit";
    private static final String IO_UNIT_ADD_SUCCESS = "The I/O unit was added successfully to the managed system.";
    private static final String IO_UNIT_ADD_FAILURE = "The I/O unit encountered an error while being added to the managed system.";
    private static final String ADD_DRAWER_RC = "Drawer add return value: ";
    private static final String ADD_DRAWER_ERROR_DATA = "Error Data: ";
    private static final String DO_NOT_ADD_IO = "Do not add I/O unit at this time";
    
    /**
     * Replaces IO_UNIT_ADD_SUCCESS as the text of the power-on panel once the user has chosen to
     * retry a failed power-on.
     */
    private static final String RETRY_IO_UNIT_POWER_ON
            = "Prior failure powering on selected I/O cage(s). Retry command.";

    /**
     * Power-on failure panel text; DO_NOT_POWER_ON retitles its third radio button.
     */
    private static final String IO_PLANAR_POWER_ON_FAILURE 
            = "The selected cage(s) within the I/O unit encountered an error while being powered on.";
    private static final String POWER_ON_PLANAR_RC = "Power on cage return value: ";
    private static final String POWER_ON_PLANAR_ERROR_DATA = "Error Data: ";
    private static final String DO_NOT_POWER_ON = "Do not power on I/O cages at this time";

    /**
     * Shown in place of the numeric error data in retryPowerOnPlanar for the sentinels 99, 98 and
     * 97 respectively.
     */
    private static final String NOT_APPLICABLE = "Not Applicable";
    private static final String NO_CAGE_POWER = "Cage did not power on";
    private static final String CAGE_POWER_UNKNOWN = "Internal error while powering cage on";
    
    /**
     * displayAcdlErrors uses ASYNC_NO_STATUS when no ACDL status table was received, and
     * ASYNC_SOME_STATUS followed by the last status values when one was.
     */
    private static final String ASYNC_NO_STATUS = "Firmware status check timeout. Try the operation again " +
    		"at a later time. If the failure persists, view the console events log file for detailed error information.";
    private static final String ASYNC_SOME_STATUS = "Firmware status check timeout.";

    /**
     * Messages for the modal busy dialog raised by showBusy and closed by destroyBusy.
     */
    private static final LocalizableText BUSY_WAIT_FOR_ACDL
        = new LocalizableText("Applying necessary firmware updates, if required. Please wait.");
    private static final LocalizableText BUSY_WAIT_FOR_IO_DRAWER_ADD
        = new LocalizableText("I/O unit being added to system. Please wait.");
    private static final LocalizableText BUSY_WAIT_FOR_PLANAR_POWER_ON
        = new LocalizableText("Powering on selected planars.  This operation can take up to 7 minutes.  Please wait.");
    private static final LocalizableText HARDWARE_OP_IN_PROGRESS
        = new LocalizableText("Hardware operation in progress...");
    private static final LocalizableText BUSY_WAIT_FOR_REBUILD_FRAME
        = new LocalizableText("Rebuilding frame information...");

    /**
     * Set by hscEventOccured when a modify event arrives while runningIOTowerAdd is true; cleared
     * at the start of processIODrawerAdd and read there and in waitForIODrawerAddDone to end the
     * waits early.
     */
    private boolean gotIOAddAsync;
    /**
     * Set under acdlLock by hscEventOccured for each ACDL status event and cleared by
     * waitForACDLComplete once it has taken that event's status, so each event is consumed once.
     */
    private boolean gotAcdlAsync;
    /**
     * Gates hscEventOccured: modify events count as drawer-add completion only while this is true.
     * waitForIODrawerAddDone clears it on return, so later cage events are ignored.
     */
    private boolean runningIOTowerAdd;
    /**
     * Monitor objects for the two wait/notify handoffs; each is a separate object created with
     * new, so neither is shared with any other Integer.
     */
    private Integer ioAddLock = new Integer(0);
    private Integer acdlLock = new Integer(0);
    /**
     * Keep each instance from subscribing twice when processIODrawerAdd runs again after a retry.
     */
    private boolean ioAddSubscription = false;
    private boolean acdlSubscription = false;
    
    // I/O add default timeout value in minutes
    private static int ioAddMinutes = 1; 

    // ACDL default timeout value in minutes
    private static int acdlMinutes = 30; 
    
    /**
     * Sentinel return codes, compared with equals and so by value: 99 means no result yet and 98
     * means the wait timed out. acdlReturnCode takes the SystemStatusProgress value of each ACDL
     * event, so a progress of 98 reads the same as the timeout value.
     */
    private Integer ioAddNotDone = new Integer(99);
    private Integer ioAddTimeout = new Integer(98);
    private Integer acdlNotDone = new Integer(99);
    private Integer acdlTimeout = new Integer(98);

    // returnCode from add drawer async event
    private Integer ioAddReturnCode = ioAddNotDone;

    // returnCode from ACDL async event
    private Integer acdlReturnCode;
    
    /**
     * Multiplier for the worker-thread wait and the number of event waits: with ioAddMinutes = 1
     * the thread gets 1 * 60000 * 2 = 120000 ms, then up to two further 60000 ms waits for the
     * cage event.
     */
    private static int IO_RETRY_COUNT = 2;
    
    // cage names retrieved from getFrameCageInfo() for the I/O tower
    private String oddCageName = null;
    /**
     * Set by isPlanarPopulated from the internal_name of the matched cage entries and passed to
     * powerOnCage; either stays null if its entry was not found.
     */
    private String evenCageName = null;

    // indicates which of the two cages are physically installed into the tower
    // index 0 is the odd cage, index 1 the even cage; 1 means installed, 0 means not installed
    private Integer[] installedCages = null;

    // resolved, real locationCode of drawer, returned from the IBMHSC_Cage event
    //
    private String resolvedDrawerLocCode = null;
    /**
     * Return code and extended error data of the last drawer add, written by processIODrawerAdd on
     * every outcome and shown by retryIODrawerAdd; 99 in both means no results came back.
     */
    private int drawerAddReturnCode = 0;
    private int errorData = 0;

    /**
     * Last ACDL status table taken from an ACDL event; null until one arrives, which makes
     * displayAcdlErrors show the no-status text.
     */
    private Hashtable acdlEventTable = null;
    
    /**
     * heHandler carries the ACDL subscription and cageHandler the IBMHSC_Cage one;
     * elementLevelActivate removes each by its subscription ID. The IDs are static, so each new
     * subscription by any instance overwrites the same pair.
     */
    private PAHscEventHandler heHandler = null;
    private PAHscEventHandler cageHandler = null;
    /**
     * CEC name from the constructor, sent as the owning CEC of each cage to powerOnCage.
     */
    private String _inCECMtms = null;
    private static int cageSubID = 0;
    private static int acdlSubID = 0;
    /**
     * Static list shared by all instances, guarded by its own monitor in finalize; entries are
     * strings made of the instance's toString, a '|' and a power domain, and finalize frees and
     * removes those belonging to the instance being finalized.
     */
    private static LinkedList serviceLockHolders = new LinkedList();
    
    /**
     * Gives frameMTMS to the superclass and keeps cecMTMS for the CEC client and power-on calls.
     * Any exception while creating the CEC client or subscribing is wrapped in
     * ServiceableElementMaintenanceException, and a null CEC client or null frameClient_ also
     * throws one. Construction blocks for about 15 seconds in subscribeToFrameInfoChange.
     */
    public PIIODrawer24InstallEnclosure(String hostname, String cecMTMS,
                                   String frameMTMS, boolean ishmcOnly,
                                   String hmcVersion, ServiceableElement rme,
                                   Map iMap)
        throws ServiceableElementMaintenanceException
    {
        super(hostname, frameMTMS, ishmcOnly, hmcVersion, rme, iMap);
        _inCECMtms = cecMTMS;

        Trace.trace(TRACE_MASKT,"-> PIIODrawer24InstallEnclosure ctor, hostName["+hostname+"],cecName["+cecMTMS+"],isMtmsName["+ishmcOnly+"],version["+hmcVersion+"]");
        try 
        {
            cecClient_  = PIHSCClientObjectFactory.getInstance().createCECClient(cecMTMS, ishmcOnly);
            // Subscribing here, before any add starts, lets the cage modify event for the new
            // drawer reach hscEventOccured.
            subscribeToFrameInfoChange();
        } 
        catch (Exception e) 
        {
            Trace.trace(TRACE_MASKF,"<-! PIIODrawer24InstallEnclosure ctor, exception caught: "+e);
            Trace.trace(TRACE_MASKF, e);
            throw new ServiceableElementMaintenanceException(e);
        }

        // frameClient_ is checked here even though this constructor does not set it, since every
        // later step uses it.
        if (cecClient_ != null && frameClient_ != null) 
        {
            Trace.trace(TRACE_MASKT,"<- PIIODrawer24InstallEnclosure ctor, cecClient handle created: " + cecClient_ );
        } 
        else
        {
            throw new ServiceableElementMaintenanceException("null cecClient/frameClient handle returned from createInstance");
        }
    }

    // Service Effect
    /**
     * Describes the effect on the managed system of performing this service task.
     * Installing an I/O unit is always REDUNDANT.
    */
    @Override
    public String getServiceEffect(String powerDomainLocation)
                         throws ServiceableElementMaintenanceException 
    {
        Trace.trace(TRACE_MASKT,"-> PIIODrawer24InstallEnclosure.getServiceEffect(), powerDomainLocation: "+powerDomainLocation);
        return "REDUNDANT";
    }

    /**
     * <p>
     * This method will be called by the managed service executive prior to calling the getMaintenanceProcedure method.
     * The argument, 'powerDomainLocation', will represent the current IO cage or Frame location code
     * corresponding to the RME element.
     * </p>
     * <p>
     * No actions for IO units so leave this method blank.
     * </p>
     * @see 'com.ibm.hwmca.fw.service.managedsystem.ServiceableElementConcurrentMaintenance
     */
    @Override
    public void systemLevelDeactivate(String powerDomainLocation)
        throws ServiceableElementMaintenanceException
    {
        Trace.trace(TRACE_MASKT, "<> c-tor PIIODrawer24InstallEnclosure.systemLevelDeactivate(), powerDomainLocation: "
                +powerDomainLocation); 
    }

    /**
     * <p>
     * Passes the resolved drawer location code to the cage identify interface.
     * </p><p>
     * This method will be called by the managed service executive prior to calling the getMaintenanceProcedure method.
     * The argument, 'powerDomainLocation', will represent the current IO cage corresponding to the RME element.
     * </p>
     * @see 'com.ibm.hwmca.fw.service.managedsystem.ServiceableElementConcurrentMaintenance
     */
    @Override
    public void systemLevelActivate(String powerDomainLocation)
        throws ServiceableElementMaintenanceException
    {
        Trace.trace(TRACE_MASKT, "-> PIBpaConcurrentMaintenance.systemLevelActivate(), powerDomainLocation: " + powerDomainLocation);

        // Identify uses resolvedDrawerLocCode, captured from the first IBMHSC_Cage event, not
        // powerDomainLocation; if no cage event has arrived yet the value passed is null.
        Trace.trace(TRACE_MASKF, "-- calling super class systemLevelActivate() with resolved location code <"+resolvedDrawerLocCode+">");
        // this will call the cage identify interface
        identifyInterface.systemLevelActivate(resolvedDrawerLocCode);
    }

    /**
     * <p>
     * No action is taken at element level deactivation for an I/O unit install.
     * </p>
     * @throws 'com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException
     */
    @Override
    public void elementLevelDeactivate(String powerDomainLocation)
        throws ServiceableElementMaintenanceException
    {
        Trace.trace(TRACE_MASKT, "<> c-tor PIIODrawer24InstallEnclosure.elementLevelDeactivate(), powerDomainLocation: "
                + powerDomainLocation); 
    }
    /**
     * <p>
     * Adds the new I/O drawer to the frame (Frame.addDrawer), waits for the firmware update (ACDL)
     * to complete, rebuilds the frame information and powers on the cages selected by the user.
     * </p>
     * <p>
     * This method will be called by the managed service executive AFTER to calling the getMaintenanceProcedure
     * method. The argument, 'powerDomainLocation', will represent the current IO cage or Frame location code
     * corresponding to the RME element.
     * </p>
     * @throws 'com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException
     */
    @Override
    public void elementLevelActivate(String powerDomainLocation)
        throws ServiceableElementMaintenanceException
    {
        Trace.trace(TRACE_MASKT, "-> PIIODrawer24InstallEnclosure.elementLevelActivate(), powerDomainLocation: "
                            + powerDomainLocation);
        
        // retry repeats the add and ACDL wait while the user asks for it;
        // elementLevelActivateFailed records that the loop ended without a successful pass, which
        // skips the rebuild and power-on.
        boolean retry = true;
        boolean elementLevelActivateFailed = false;

        // A ServiceableElementMaintenanceException asks the user whether to retry; any other
        // exception ends the loop as failed without asking. On success neither flag changes and
        // the loop exits after one pass.
        while (retry) {
            retry = false;
            try {
                // add the drawer to the frame
                processIODrawerAdd();
                showBusy(BUSY_WAIT_FOR_ACDL);
                // Two-second pause after showing the busy dialog; the ACDL wait then runs for as
                // long as status events keep arriving.
                Thread.sleep(2000); // sleep so GUI can update
                // wait for ACDL completion
                waitForACDLComplete();
            } catch (ServiceableElementMaintenanceException e) {
                Trace.trace(TRACE_MASKF,
                        "-- elementLevelActivate exception from I/O drawer add.");
                // An ACDL timeout goes to displayAcdlErrors, which returns false, so it ends the
                // action as failed; any other message from processIODrawerAdd offers a retry of
                // the whole add.
                if (e.getMessage().equals(ACDL_TIMEOUT)) {
                    retry = displayAcdlErrors(acdlEventTable);
                } else {
                    // A retry runs processIODrawerAdd again with a new worker thread; the
                    // subscription flags keep the event subscriptions from being made twice.
                    retry = retryIODrawerAdd(powerDomainLocation);
                }
                if (retry == false) {
                    elementLevelActivateFailed = true;
                }
            } catch (Exception e) {
                Trace.trace(TRACE_MASKF,
                        "-- unexpected elementLevelActivate() exception.");
                Trace.trace(TRACE_MASKF, e);
                elementLevelActivateFailed = true;
            } finally {
                // Runs after the catch branch, so the busy dialog is closed only once any error
                // panel shown there has returned.
                destroyBusy();
            }
        }

        // rebuild the frame info
        if (!elementLevelActivateFailed) {
            // The subscriptions below are removed whether or not this block runs.
            Trace.trace(TRACE_MASKF, "-- about to rebuild the frame...");
            showBusy(BUSY_WAIT_FOR_REBUILD_FRAME);
            try {
                // Thirty seconds before and after the rebuild; an exception from rebuild or the
                // sleeps is only traced, and the power-on step still follows.
                Thread.sleep(30000);
                frameClient_.rebuild();
                Thread.sleep(30000);       // sleep so GUI can update
            } catch (Exception e) {
                Trace.trace(TRACE_MASKF,
                        "-- unexpected elementLevelActivate() exception from thread sleep/rebuild cmd.");
                Trace.trace(TRACE_MASKF, e);
            }
            destroyBusy();
            // The cage scan that follows must come after the rebuild and before the power-on loop:
            // besides the installed flags for the panel it sets oddCageName and evenCageName,
            // which doPowerOnPlanars sends to powerOnCage.
            Trace.trace(TRACE_MASKF, "-- ...rebuild frame complete");

            // determine which cages are installed, to populate the
            // radio buttons on the power on panel
            installedCages = isPlanarPopulated();

            // The first panel shows the add-success text; after a failed power-on that the user
            // chooses to retry, the panel is shown again with RETRY_IO_UNIT_POWER_ON. Declining,
            // or any other exception, ends the loop with no error returned to the caller.
            boolean powerOnRetry = true;
            String messageToDisplay = IO_UNIT_ADD_SUCCESS;

            while (powerOnRetry) {
                powerOnRetry = false;
                try {
                    // power on selected I/O tower planars
                    processPowerOnPlanars(messageToDisplay);
                } catch (ServiceableElementMaintenanceException e) {
                    Trace.trace(TRACE_MASKF,
                            "-- elementLevelActivate exception from power on planar command.");
                    powerOnRetry = retryPowerOnPlanar(powerDomainLocation);
                    if (powerOnRetry) {
                        messageToDisplay = RETRY_IO_UNIT_POWER_ON;
                    }
                } catch (Exception e) {
                    Trace.trace(TRACE_MASKF,
                            "-- unexpected elementLevelActivate() exception.");
                    Trace.trace(TRACE_MASKF, e);
                }
            }
        }

        // Removes the event subscriptions using the static IDs, whether the add succeeded or not.
        if (cageHandler != null) {
            Trace.trace(TRACE_MASKF, "remove subscription for IBMHSC_Cage events");
            cageHandler.removeSubscription(cageSubID);
        }
        if (heHandler != null) {
            Trace.trace(TRACE_MASKF, "remove subscription for IBMHSC_Frame events");
            heHandler.removeSubscription(acdlSubID);
        }

        Trace.trace(TRACE_MASKT, "<- PIIODrawer24InstallEnclosure.elementLevelActivate()");
    }

    /**
     * Builds one handler with this instance as listener and subscribes it to IBMHSC_Cage modify
     * events, at most once per instance because of ioAddSubscription. The call blocks for 15
     * seconds after subscribing; an interrupt just ends that sleep early.
     */
    public void subscribeToFrameInfoChange()
    {
        Trace.trace(TRACE_MASKT, "-> PIIODrawer24InstallEnclosure.subscribeToFrameInfoChange()");
        
        if (!ioAddSubscription)
        {
            Trace.trace(TRACE_MASKF, "Starting a subscription to I/O drawer (actually IBMHSC_Cage) updates.");
            cageHandler = PAHscEventHandler.buildHandler(this, new Hashtable());
            // 4 = modify object events
            cageSubID = cageHandler.addSubscription(4, "IBMHSC_Cage");
            ioAddSubscription = true;
            // sleep briefly to give time for subscription to be established in HSC
            try
            {
                Thread.sleep(15000);
            }
            catch (InterruptedException ignored) {}
        }
        Trace.trace(TRACE_MASKT, "<- PIIODrawer24InstallEnclosure.subscribeToFrameInfoChange()");
    }

    /**
     * processIODrawerAdd
     * <p>
     * processes command to inform HSC that a new I/O drawer should be added to the (managed) Frame.
     * The request is run on a separate thread through the Frame client, passing the frame location code.
     * Completion is signalled by the thread result and by the IBMHSC_Cage asynch event.
     * </p>
     *
     * @throws ServiceableElementMaintenanceException  if add request fails, returns no results or times out
     *
     */

    public void processIODrawerAdd() throws ServiceableElementMaintenanceException 
    {
        Trace.trace(TRACE_MASKT, "-> PIIODrawer24InstallEnclosure.processIODrawerAdd()");

        runningIOTowerAdd = true; // required for interpretation of the cage modify event

        // Only element 0, the frame location code, is used. If FRAME_LOCATIONS is missing the
        // index throws NullPointerException, which elementLevelActivate treats as an unexpected
        // failure with no retry offered.
        String[] ioGrpLocCodes = (String[])userData.get(FRAME_LOCATIONS);
        
        // results returned by the add drawer thread
        Hashtable hashTable;
        
        // Monitor shared with the worker thread; a notify on it ends the wait below early,
        // otherwise each wait runs until the remaining timeout.
        Object objectMonitor = new Object();
        PIIODrawer24AddThread ioAddThread =
            new PIIODrawer24AddThread(frameClient_, ioGrpLocCodes[0],objectMonitor);

        long timeout;
        long start;

        ioAddThread.setName("ioDrawerAddThread");

        // modal gui panel containing the progress indicator
        this.showBusy(BUSY_WAIT_FOR_IO_DRAWER_ADD);
        
        // reset the flags
        gotIOAddAsync = false;

        // start anchors the remaining-time recomputation below; e.g. with the 120000 ms total, a
        // wake after 45000 ms leaves 75000 ms.
        start = System.currentTimeMillis();

        // total timeout is the action timeout * retry count
        timeout = (ioAddMinutes * 60000) * IO_RETRY_COUNT;

        // the flag is set when the ACDL status event is received
        gotAcdlAsync = false;

        // Subscribing to ACDL events and resetting acdlReturnCode to not-done before the thread
        // starts means an ACDL status sent during the add is kept for waitForACDLComplete. The
        // first call blocks here for 15 seconds.
        subscribeToACDLEvents();
        acdlReturnCode = acdlNotDone;
        
        // The thread is started while this thread holds objectMonitor; since notify needs that
        // monitor, the worker can only signal once wait has released it, so the signal is not
        // missed.
        synchronized (objectMonitor) 
        {
            ioAddThread.start();

            // Exits when the worker has posted results or the time is used up. The check repeats
            // after every wake, so a wake without results, including an interrupt, just waits
            // again for the time left.
            while ((hashTable = ioAddThread.getHashResults()) == null && timeout > 0)
            {
                try
                {
                    // will wake up when either we're notified from the thread,
                    // or when we timeout, whichever comes first
                    objectMonitor.wait(timeout);
                } 
                catch (InterruptedException ie) {}

                timeout = (ioAddMinutes * 60000) * IO_RETRY_COUNT - (System.currentTimeMillis() - start);
            }
        }

        // wait for the asynch event indicating completion, unless already received
        for (int i=IO_RETRY_COUNT;i>0;i--)
        {
            // Up to IO_RETRY_COUNT waits for the cage event, skipped as soon as it has arrived,
            // including during the thread wait above; e.g. no event at all costs two waits of
            // 60000 ms each.
            if (gotIOAddAsync)
            {
                break;
            }
            // Set again each time because waitForIODrawerAddDone clears it on return; without this
            // the second wait could not be ended by an event.
            runningIOTowerAdd = true;
			waitForIODrawerAddDone();			
        }
        // no longer busy, with no arguments the GenericGUI handles it
        destroyBusy();
        
        // Results are read again because the worker may finish after the waits. Event and
        // ReturnCode 0 returns normally; event and non-zero code throws BAD_RESULTS; event with no
        // results throws NULL_RESULTS; no event with code 0 throws UNKNOWN_RESULTS; no event with
        // non-zero code throws BAD_RESULTS; neither results nor event throws TIMEOUT.
        if (gotIOAddAsync)
        {
        	// async event is raised, the return code could be used to check
        	// if the return code is EC_SUCCESS or not.
            hashTable = ioAddThread.getHashResults();

            if (hashTable != null) {
                // A results table without ReturnCode, or with a non-zero code but no ErrorData,
                // ends in NullPointerException instead of a maintenance exception, which
                // elementLevelActivate handles as a failure with no retry.
                Integer retCode = (Integer)hashTable.get("ReturnCode");
                if (retCode.intValue() == 0) 
                {
                    Trace.trace(TRACE_MASKF,"-- addDrawer() command completed successfully!");
                    drawerAddReturnCode = IO_DRAWER_ADD_SUCCESSFUL;
                    errorData = IO_DRAWER_ADD_SUCCESSFUL;
                    Trace.trace(TRACE_MASKT,"<- PIIODrawer24InstallEnclosure.processIODrawerAdd");
                    return;
                }
                else
                {
                    Integer extErrorData = (Integer)hashTable.get("ErrorData");
                    drawerAddReturnCode = retCode.intValue();
                    errorData = extErrorData.intValue();
                    Trace.trace(TRACE_MASKF,"-- addDrawer() did not complete successfully. rc is <" + drawerAddReturnCode + ">, ext error data is <"+errorData+">");
                    throw new ServiceableElementMaintenanceException(IO_DRAWER_ADD_BAD_RESULTS);
                }
            }
            else 
            {
            	// no results returned
            	Trace.trace(TRACE_MASKF,"-- addDrawer() did not complete successfully. No results returned.");
            	drawerAddReturnCode = IO_DRAWER_ADD_NO_RESULTS;
            	errorData = IO_DRAWER_ADD_NO_RESULTS;
            	throw new ServiceableElementMaintenanceException(IO_DRAWER_ADD_NULL_RESULTS);
            }                
        }
        else
        {
        	Trace.trace(TRACE_MASKF,"-- addDrawer() did not complete before timeout or command failed. Possible no results were returned.");
        	hashTable = ioAddThread.getHashResults();
        	if (hashTable != null) 
            {
                Integer retCode = (Integer)hashTable.get("ReturnCode");
                if (retCode.intValue() == 0) 
                {
                    // the response indicates completion
                    // but there was no corresponding asynch event
                    Trace.trace(TRACE_MASKF,"-- addDrawer() indicates completion, but no drawer event thrown.");
                    // The return code reads as success but error data is 99, so the retry panel
                    // shows return value 0 with error data 99.
                    drawerAddReturnCode = IO_DRAWER_ADD_SUCCESSFUL;
                    errorData = IO_DRAWER_ADD_NO_RESULTS;
                    throw new ServiceableElementMaintenanceException(IO_DRAWER_ADD_UNKNOWN_RESULTS);
                }
                else
                {
                	Integer extErrorData = (Integer)hashTable.get("ErrorData");
                    drawerAddReturnCode = retCode.intValue();
                    errorData = extErrorData.intValue();
                    Trace.trace(TRACE_MASKF,"-- addDrawer() did not complete successfully. rc is <" + drawerAddReturnCode + ">, ext error data is <"+errorData+">");
                    throw new ServiceableElementMaintenanceException(IO_DRAWER_ADD_BAD_RESULTS);
                }            
            }
            else 
            {
            	// timeout with no response
                Trace.trace(TRACE_MASKF, "-- addDrawer() timeout, no results returned.");
                drawerAddReturnCode = IO_DRAWER_ADD_NO_RESULTS;
                errorData = IO_DRAWER_ADD_NO_RESULTS;
                throw new ServiceableElementMaintenanceException(IO_DRAWER_ADD_TIMEOUT_MSG); 
           }
        }
    }

    /**
     * Blocks on ioAddLock until hscEventOccured reports the cage event or one wait of ioAddMinutes
     * ends without it, leaving ioAddReturnCode at 0 or at the timeout value. Clears
     * runningIOTowerAdd on return.
     */
    private void waitForIODrawerAddDone()
    {
        Trace.trace(TRACE_MASKT,"-> PIIODrawer24InstallEnclosure.waitForIODrawerAddDone");

        // Reset on every call, so a timeout from the previous call does not end this wait at once.
        ioAddReturnCode = ioAddNotDone;

        while (ioAddReturnCode.equals(ioAddNotDone) && gotIOAddAsync == false)
        {
            synchronized (this.ioAddLock) 
            {
                try
                {
                    this.ioAddLock.wait(ioAddMinutes * 60000); // minutes
                    // A wake without the event set marks a timeout and ends the loop; an interrupt
                    // skips this line and waits again for a full ioAddMinutes (60000 ms by
                    // default).
                    if (gotIOAddAsync == false) 
                        ioAddReturnCode = ioAddTimeout;
                }
                catch (InterruptedException i)
                {
                    Trace.trace(TRACE_MASKF,"-- caught InterruptedException "+i);
                }
            }
        }

        runningIOTowerAdd = false;
        Trace.trace(TRACE_MASKT,"<- PIIODrawer24InstallEnclosure.waitForIODrawerAddDone()");
        
    }

    /**
     * Waits for ACDL status events until one reports SystemStatusProgress 0, giving each event up
     * to acdlMinutes * 60000 = 1800000 ms to arrive. A status received before this call is kept:
     * gotAcdlAsync is already true, so its value is taken without waiting. E.g. events reporting
     * 40 and then 0 mean two passes; a 30-minute gap with no event sets the timeout value and
     * throws ACDL_TIMEOUT. acdlReturnCode must already have been set by processIODrawerAdd.
     */
    @Override
    public void waitForACDLComplete()
            throws ServiceableElementMaintenanceException
    {
        Trace.trace(TRACE_MASKT, "-> PIIODrawer24InstallEnclosure.processACDL()");

        synchronized (this.acdlLock) 
        {
            // wait until the ACDL status reports completion (0) or the wait times out
            while (!acdlReturnCode.equals(acdlTimeout)
                   && acdlReturnCode.intValue() != 0)
            {
                // Holding acdlLock across the flag check and the wait means hscEventOccured, which
                // sets the flag under the same lock, cannot slip its notify in between.
                while (gotAcdlAsync == false)
                {
                    try
                    {
                        this.acdlLock.wait(acdlMinutes * 60000); // minutes
                        if (gotAcdlAsync == false)
                        {
                            // break leaves the inner loop; the outer condition then sees the
                            // timeout value and stops.
                            acdlReturnCode = acdlTimeout;
                            break;
                        }
                    }
                    catch (InterruptedException i)
                    {
                        Trace.trace(TRACE_MASKF, "-- caught InterruptedException " + i);
                    }
                }
                // Cleared so the next outer pass waits for a new event instead of reusing the one
                // just taken.
                gotAcdlAsync = false;
            }
        }

        // processACDL did not work, time out
        if (acdlReturnCode.equals(acdlTimeout))
        {
            throw new ServiceableElementMaintenanceException(ACDL_TIMEOUT);
        }

    Trace.trace(TRACE_MASKT, "<- PIIODrawer24InstallEnclosure.processACDL()");
    }

    /**
     * isPlanarPopulated searches for the two cage ids and determines if the cage(s) are physically installed
     * @return Integer array, with first, corresponding to odd cage, 1 if that cage is physically installed
     *         second, corresponding to even cage, 1 if that cage is physically installed
     */
    private Integer[] isPlanarPopulated()
    {
        Trace.trace(TRACE_MASKT,"-> PIIODrawer24InstallEnclosure.isPlanarPopulated()");

        // two element array, first = ODD, 2nd = EVEN
        // 1 if it's installed, 0 if not
        Integer[] isPopulated = new Integer[2];
        // Both entries start at 0, so a cage not reached by the scan is reported as not installed;
        // entries set before a failure are kept in the returned array.
        isPopulated[0] = new Integer(0);
        isPopulated[1] = new Integer(0);

        try 
        {
            // The length is traced before the null check, so a null array throws here and the
            // catch returns both entries as 0.
            PICageInfoDataBean[] I_O_cages = frameClient_.getFrameCageInfo();

            Trace.trace(TRACE_MASKF,"PICageInfoDataBean[] instances = <"+I_O_cages.length+">");

            // Element 0 of FRAME_LOCATIONS, the frame location, picks the first cage.
            String[] I_O_locCodes = (String[])userData.get(FRAME_LOCATIONS);
            boolean foundFirst = false;
            String firstLocCode = null;

            if (I_O_cages != null)
            {
                for (int i=0; i < I_O_cages.length;i++) 
                {
                    String frameLocCode = (String)I_O_cages[i].
                                            getProperty("frame_loc_code");

                    String cageName = (String)I_O_cages[i].
                                        getProperty("internal_name");

                    // the FRU's locationCode, up to the first '-'
                    String locCode = (String)I_O_cages[i].getProperty("loc_code");
                    // Prefix before the first '-', e.g. "X1-P2" gives "X1"; a code with no '-' or
                    // starting with one keeps "NO_FRU_PRESENT", and two such cages compare equal,
                    // so they can still be paired.
                    String fruLocCode = "NO_FRU_PRESENT";
                    if (locCode != null && locCode.indexOf("-") > 0)
                    {
                        fruLocCode = locCode.substring(0, locCode.indexOf("-"));
                    }
                    Trace.trace(TRACE_MASKF,"returned frameLocCode["+i+"] is " + frameLocCode);
                    Trace.trace(TRACE_MASKF,"             cageName["+i+"] is " + cageName);
                    Trace.trace(TRACE_MASKF,"         locationCode["+i+"] is " + fruLocCode);
                    // the odd cage is expected first, then the even cage with the same FRU location code
                    if (frameLocCode != null &&
                        frameLocCode.equals(I_O_locCodes[0]) && foundFirst == false)
                    {
                        // The first entry whose frame_loc_code equals the frame location becomes
                        // the odd cage; its name and FRU prefix are recorded even when its
                        // contents mark it empty.
                        Trace.trace(TRACE_MASKF,"-- found first cage id: " + cageName);
                        // A cage whose contents equal 0xFF is empty or broken and is not marked
                        // installed. "contents" must be an Integer or the cast throws.
                        if (((Integer)I_O_cages[i].getProperty("contents")).intValue()
                                != CAGE_TYPE_EMPTY)
                        {
                            Trace.trace(TRACE_MASKF,"-- odd cage not empty/broken");
                            isPopulated[0] = new Integer(1);
                        }
                        oddCageName = cageName;
                        foundFirst = true;
                        firstLocCode = fruLocCode;
                    }
                    else if (frameLocCode != null && foundFirst == true && firstLocCode.equals(fruLocCode))
                    {
                        // The even cage is the next entry with the same FRU prefix; its
                        // frame_loc_code only has to be non-null, not equal to the frame location.
                        Trace.trace(TRACE_MASKF,"-- found second cage id: " + cageName);
                        if (((Integer)I_O_cages[i].getProperty("contents")).intValue()
                                != CAGE_TYPE_EMPTY)
                        {
                            Trace.trace(TRACE_MASKF,"-- even cage not empty/broken");
                            isPopulated[1] = new Integer(1);
                        }
                        evenCageName = cageName;
                        // no more loop, we expect only two entries, because we are a 24" drawer
                        break;
                    }
                }
            }
            else
            {
                Trace.trace(TRACE_MASKF,"-- getFrameCageInfo() returned null or empty data");
            }
        } 
        catch (Exception e) 
        {
            // Any exception, including a ClassCastException from a non-Integer contents value,
            // ends the scan; cage names set so far are kept.
            Trace.trace(TRACE_MASKF,"unexpected exception caught querying the frame/cage info: " + e);
            Trace.trace(TRACE_MASKF,e);
        }

        Trace.trace(TRACE_MASKT,"<- PIIODrawer24InstallEnclosure.isPlanarPopulated()");
        return isPopulated;
    }

    /**
     * processPowerOnPlanars
     * <p>
     * presents a panel to the user prompting for user to select which cages
     * are to be powered on, then powers them on.
     * the user can elect to return to upgrade the cages at a later time by hitting the
     * 'Do Not Power On' radio button.
     * </p>

     * @throws ServiceableElementMaintenanceException if a selected cage fails to power on
     */
    
    private void processPowerOnPlanars(String placard)
        throws ServiceableElementMaintenanceException
    {
        Trace.trace(TRACE_MASKT,"-> PIIODrawer24InstallEnclosure.processPowerOnPlanars()");

        try 
        {   
            // The panel is primed from installedCages, so isPlanarPopulated must have run first;
            // placard becomes the panel's results text.
            PBBandCEnclosureActivateCages10 activateCages = new PBBandCEnclosureActivateCages10();
            activateCages.setCageButtonStates(installedCages);
            activateCages.setInitialButtonSelection();
            activateCages.setDescription(IO_UNIT);
            activateCages.setLocation(((String[])userData.get(FRAME_LOCATIONS))[0]);
            activateCages.setResults(placard);
            
            // replace shows the panel through the GUI handle from userData and its return value is
            // read as the filled-in panel; any failure here is turned into the power-on exception
            // below.
            GenericGui gui = (GenericGui)userData.get("DISPLAY_HANDLE");
            PBBandCEnclosureActivateCages10 response = 
                (PBBandCEnclosureActivateCages10)gui.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels",
                        activateCages.getTemplateName(),
                                        activateCages, userData);
            // Index 0 is the odd cage and 1 the even cage, as in doPowerOnPlanars: radio 1 selects
            // both, 2 only cage A (odd), 3 only cage B (even), anything else neither.
            Integer[] activateCageStatus = new Integer[2];
            if (response.isFirstRadioButtonSelected())
            {
                Trace.trace(TRACE_MASKF,"first radio button selected - power on both cages");
                activateCageStatus[0] = new Integer(1);
                activateCageStatus[1] = new Integer(1);
            }
            else if (response.isSecondRadioButtonSelected())
            {
                Trace.trace(TRACE_MASKF,"second radio button selected - power on cage A");
                activateCageStatus[0] = new Integer(1);
                activateCageStatus[1] = new Integer(0);
            }
            else if (response.isThirdRadioButtonSelected())
            {
                Trace.trace(TRACE_MASKF,"third radio button selected - power on cage B");
                activateCageStatus[0] = new Integer(0);
                activateCageStatus[1] = new Integer(1);
            }
            else
            {
                Trace.trace(TRACE_MASKF,"fourth radio button selected - do not power on cages");
                activateCageStatus[0] = new Integer(0);
                activateCageStatus[1] = new Integer(0);
            }

            // Stored in the field because retryPowerOnPlanar reads it to build the error text. A
            // null result means no cage was selected, and the method returns normally.
            powerOnResults = doPowerOnPlanars(activateCageStatus);
            if (powerOnResults != null) 
            {
                // results[0] is read without a null check. doPowerOnPlanars fills every cage
                // that has no power-on data with an internal-error entry.
                int retCode = ((Integer)powerOnResults[0].get("ReturnCode")).intValue();
                // A cage counts as failed when its ReturnCode is non-zero or Poweroff is true;
                // e.g. ReturnCode 0 with Poweroff true still throws. The second entry is checked
                // only when the first passed.
                boolean poweroff = ((Boolean)powerOnResults[0].get("Poweroff")).booleanValue();
                if (retCode != 0 || poweroff == true)
                {
                    throw new ServiceableElementMaintenanceException(POWER_ON_PLANAR_EXCEPTION_MSG);
                }
                else if (powerOnResults.length > 1)
                {
                    retCode = ((Integer)powerOnResults[1].get("ReturnCode")).intValue();
                    poweroff = ((Boolean)powerOnResults[1].get("Poweroff")).booleanValue();
                    if (retCode != 0 || poweroff == true)
                    {
                        throw new ServiceableElementMaintenanceException(POWER_ON_PLANAR_EXCEPTION_MSG);
                    }
                }
            }
            else
            {
                Trace.trace(TRACE_MASKF,"-- no cages selected to be powered on");
            }
        }
        catch (ServiceableElementMaintenanceException isme)
        {
            // Rethrown as is; every other exception is mapped to the same power-on message so
            // elementLevelActivate still offers a retry.
            throw isme;
        }
        catch (Exception e)
        {
            throw new ServiceableElementMaintenanceException(POWER_ON_PLANAR_EXCEPTION_MSG);
        }

        Trace.trace(TRACE_MASKT,"<- PIIODrawer24InstallEnclosure.processPowerOnPlanars()");
    }
    
    /**
     * doPowerOnPlanars
     * 
     * powers on the selected cages.
     * powerOnCageSelection[0] corresponds to the odd cage, [1] to the even cage;
     * a non-zero value selects the cage for power on.
     * 
     * @return one hashtable of results per selected cage, or null if no cage was selected
     */
    private Hashtable[] doPowerOnPlanars(Integer[] powerOnCageSelection)
    {
        Trace.trace(TRACE_MASKT,"-> PIIODrawer24InstallEnclosure.doPowerOnPlanars()");

        Hashtable[] results = null;

        // Two parallel vectors: the same index holds a cage name and its owning CEC, which is
        // _inCECMtms for both. A selected cage whose name isPlanarPopulated did not find is still
        // added, as null.
        Vector cageNamesToPowerOnVec = new Vector();
        Vector owningCecsToPowerOnVec = new Vector();
        
        if (powerOnCageSelection[0].intValue() != 0)
        {
            Trace.trace(TRACE_MASKF,"adding odd cage for power on, cage name is <"+oddCageName+">, cecMTMS is <"+_inCECMtms+">");
            cageNamesToPowerOnVec.addElement(oddCageName);
            owningCecsToPowerOnVec.addElement(_inCECMtms);
        }
        if (powerOnCageSelection[1].intValue() != 0) 
        {
             Trace.trace(TRACE_MASKF,"adding even cage for power on, cage name is <"+evenCageName+">, cecMTMS is <"+_inCECMtms+">");
             cageNamesToPowerOnVec.addElement(evenCageName);
             owningCecsToPowerOnVec.addElement(_inCECMtms);
        }
        
        if (cageNamesToPowerOnVec.size() > 0)
        {    
            // One slot per selected cage, 1 or 2; slots are filled in the order the beans come
            // back, not by matching cage names.
            results = new Hashtable[cageNamesToPowerOnVec.size()];
            try 
            {
            
                Trace.trace(TRACE_MASKF,"-- powerOnCageSelection[] instances = " + cageNamesToPowerOnVec.size());
            
                // make gui modal to inform user to wait for power on call
                this.showBusy(BUSY_WAIT_FOR_PLANAR_POWER_ON);
            
                // The busy dialog stays up through this call and the seven-minute pause, closed by
                // the finally block.
                PIAddCageDataBean[] addCageBeans = frameClient_.powerOnCage(cageNamesToPowerOnVec, owningCecsToPowerOnVec);
            
                if (addCageBeans != null && addCageBeans.length > 0)
                {
                    Trace.trace(TRACE_MASKF,"-- cage[0] RETURN_CODE from power on cmd is: " + addCageBeans[0].getRetCode());
                    Trace.trace(TRACE_MASKF,"-- cage[0] ERROR_DATA is: " + addCageBeans[0].getErrorData());
                    Trace.trace(TRACE_MASKF,"-- cage[0] IS_POWERED_OFF value is: " + addCageBeans[0].isPoweredOff());
                    Trace.trace(TRACE_MASKF,"-- cage[0] RETURN_VAL_TYPE from power on cmd is: " + addCageBeans[0].getRetValType());
                    results[0] = new Hashtable();
                    results[0].put("ReturnCode", new Integer(addCageBeans[0].getRetCode()));
                    results[0].put("ErrorData", new Integer(addCageBeans[0].getErrorData()));
                    results[0].put("Poweroff", new Boolean(addCageBeans[0].isPoweredOff()));
                    results[0].put("RetValType", new Integer(addCageBeans[0].getRetValType()));
                
                    if (addCageBeans.length > 1)
                    {
                        Trace.trace(TRACE_MASKF,"-- cage[1] RETURN_CODE from power on cmd is: " + addCageBeans[1].getRetCode());
                        Trace.trace(TRACE_MASKF,"-- cage[1] ERROR_DATA is: " + addCageBeans[1].getErrorData());
                        Trace.trace(TRACE_MASKF,"-- cage[1] IS_POWERED_OFF value is: " + addCageBeans[1].isPoweredOff());
                        Trace.trace(TRACE_MASKF,"-- cage[1] RETURN_VAL_TYPE from power on cmd is: " + addCageBeans[1].getRetValType());
                        results[1] = new Hashtable();
                        results[1].put("ReturnCode", new Integer(addCageBeans[1].getRetCode()));
                        results[1].put("ErrorData", new Integer(addCageBeans[1].getErrorData()));
                        results[1].put("Poweroff", new Boolean(addCageBeans[1].isPoweredOff()));
                        results[1].put("RetValType", new Integer(addCageBeans[1].getRetValType()));
                    }
                    try
                    {
                        // The pause runs only when beans came back; after an exception or an empty
                        // reply the method moves on at once to fill the missing entries.
                        Thread.sleep(SEVEN_MINUTES);
                    }
                    catch (InterruptedException i)
                    {
                        Trace.trace(TRACE_MASKF,"-- caught InterruptedException "+i);
                    }
                }
                else
                {
                    // error condition
                    Trace.trace(TRACE_MASKF,"error - no return data from power on cage API");
                }
            } 
            catch (PIHscClientException e) 
            {
                // Client exceptions are only traced; the loop below then turns each unfilled slot
                // into an internal-error entry.
                Trace.trace(TRACE_MASKF,"-- doPowerOnPlanars() exception thrown from CIM: " + e);
                Trace.trace(TRACE_MASKF,e);
            } 
            catch (Exception e) 
            {
                Trace.trace(TRACE_MASKF,"unexpected exception powering on I/O planars: " + e);
                Trace.trace(TRACE_MASKF,e);
            } 
            finally 
            {
                destroyBusy();
            }
            // Fills every null slot so callers can read all entries without null checks. E.g. if
            // powerOnCage throws with both cages selected, both entries get ReturnCode 99,
            // ErrorData 97, Poweroff true and RetValType 99, which processPowerOnPlanars treats as
            // a failure and retryPowerOnPlanar shows as return value 99 with "Internal error while
            // powering cage on".
            for (int i = 0; i < results.length; i++)
            {
                if (results[i] == null)
                {
                    results[i] = new Hashtable();
                    results[i].put("ReturnCode", new Integer(IO_DRAWER_ADD_NO_RESULTS));
                    results[i].put("ErrorData", new Integer(IO_DRAWER_ADD_NO_RESULTS - 2));
                    results[i].put("Poweroff", Boolean.TRUE);
                    results[i].put("RetValType", new Integer(IO_DRAWER_ADD_NO_RESULTS));
                }
            }
        }
        else
        {
            Trace.trace(TRACE_MASKF,"-- no cages selected to be powered on");
        }

        Trace.trace(TRACE_MASKT,"<- PIIODrawer24InstallEnclosure.doPowerOnPlanars()");
        return results;
    }

    /**
     * retryIODrawerAdd
     * this method is called if the I/O drawer add fails; it shows the error and lets the user retry.
     * selection of 'Do Not Add Now' option will terminate the service action.
     * @return true if the user selected retry
     */
    protected boolean retryIODrawerAdd(Object errorInformation)
    {
        // The panel text is built from drawerAddReturnCode and errorData as left by the last
        // processIODrawerAdd. E.g. after a timeout both are 99 and the panel shows "Drawer add
        // return value: 99" and "Error Data: 99".
        Trace.trace(TRACE_MASKT,"-> PIIODrawer24InstallEnclosure.retryIODrawerAdd()");
        boolean retry = false;
        
        try {
            PBCommonDisplayResults results = new PBCommonDisplayResults();

            results.setDescription(IO_UNIT);
            results.setLocation(((String[])userData.get(FRAME_LOCATIONS))[0]);
            String errMsg = IO_UNIT_ADD_FAILURE + 
            				"\n\n" + ADD_DRAWER_RC + drawerAddReturnCode +
            				"\n" + ADD_DRAWER_ERROR_DATA + errorData;
            results.setResults(errMsg);
            // Radio button 1 is disabled, 2 preselected and 3 retitled DO_NOT_ADD_IO. Only a panel
            // reporting retry selected returns true; any other choice or any exception here
            // returns false, ending the action as failed.
            results.disableControl("RadioButton1");
            results.setButtongroupSelection(new String[] { "RadioButton2" });
            results.setRadioButton3Title(DO_NOT_ADD_IO);
            
            GenericGui gui = (GenericGui)userData.get("DISPLAY_HANDLE");
            PBCommonDisplayResults response = (PBCommonDisplayResults)gui.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels",
                    results.getTemplateName(), results, userData);
            
            if (response instanceof PBCommonDisplayResults) {
                if (response.isRetryButtonSelected()) {
                    Trace.trace(TRACE_MASKF,
                            "-- retryIODrawerAdd: process retry button command");
                    retry = true;
                }
            }
        }
        catch (Exception e)
        {
            Trace.trace(TRACE_MASKT,
                    "PIIODrawer24InstallEnclosure.retryIODrawerAdd caught exception: " + e);
            Trace.trace(TRACE_MASKT, e);
        }
        Trace.trace(TRACE_MASKT,"<- PIIODrawer24InstallEnclosure.retryIODrawerAdd()");
        return retry;
    }

    /**
     * Builds the power-on error panel from powerOnResults and returns true only when the user
     * picks retry. The local errorData hides the field of the same name, so the drawer-add error
     * data is untouched. If powerOnResults is null, the exception is caught and false returned.
     */
    protected boolean retryPowerOnPlanar(Object errorInformation)
    {
        Trace.trace(TRACE_MASKT,
                "-> PIIODrawer24InstallEnclosure.retryPowerOnPlanar()");
        boolean retry = false;

        try
        {
            PBCommonDisplayResults results = new PBCommonDisplayResults();

            results.setDescription(IO_UNIT);
            results.setLocation(((String[]) userData.get(FRAME_LOCATIONS))[0]);

            int retCode = ((Integer) powerOnResults[0].get("ReturnCode")).intValue();
            int errorData = ((Integer) powerOnResults[0].get("ErrorData")).intValue();
            int retValType = ((Integer) powerOnResults[0].get("RetValType")).intValue();
            // FSP results count ReturnCode 0 as success. A successful first cage makes the second
            // cage's values the ones shown: 0 again gives 98, 74 keeps the reported error data,
            // other codes give 99. One cage alone with code 0 gives 98. A failed first cage keeps
            // the reported data for 74 and gives 99 otherwise.
            if (retValType == RET_TYPE_FSP)
            {
                if (retCode == 0)
                {
                    if (powerOnResults.length > 1)
                    {
                        retCode = ((Integer) powerOnResults[1].get("ReturnCode")).intValue();
                        errorData = ((Integer) powerOnResults[1].get("ErrorData")).intValue();
                        retValType = ((Integer) powerOnResults[1].get("RetValType")).intValue();
                        if (retCode == 0)
                        {
                            errorData = IO_DRAWER_ADD_NO_RESULTS - 1;
                        }
                        else if (retCode == 74)
                        {
                            // 74 keeps the error data returned by the FSP
                        }
                        else {
                            errorData = IO_DRAWER_ADD_NO_RESULTS;
                        }
                    }
                    else {
                        errorData = IO_DRAWER_ADD_NO_RESULTS - 1;
                    }
                }
                else if (retCode == 74)
                {
                    // 74 keeps the error data returned by the FSP
                }
                else
                {
                    errorData = IO_DRAWER_ADD_NO_RESULTS;
                }
            }
            else if (retValType == RET_TYPE_BPA)
            {
                // BPA results count ReturnCode 1 as success: a successful first cage shows the
                // second cage, where 1 gives 98 and anything else 99; one successful cage alone
                // gives 98; a failed first cage gives 99. Any other RetValType, such as the 99 of
                // a filled-in entry, keeps the reported error data.
                if (retCode == 1)
                {
                    if (powerOnResults.length > 1)
                    {
                        retCode = ((Integer) powerOnResults[1].get("ReturnCode")).intValue();
                        errorData = ((Integer) powerOnResults[1].get("ErrorData")).intValue();
                        retValType = ((Integer) powerOnResults[1].get("RetValType")).intValue();
                        if (retCode == 1)
                        {
                            errorData = IO_DRAWER_ADD_NO_RESULTS - 1;
                        }
                        else {
                            errorData = IO_DRAWER_ADD_NO_RESULTS;
                        }
                    }
                    else {
                        errorData = IO_DRAWER_ADD_NO_RESULTS - 1;
                    }
                }
                else {
                    errorData = IO_DRAWER_ADD_NO_RESULTS;
                }
            }

            // Determine the alert message based on error code.
            String errorCode = new Integer(errorData).toString();
            // Maps the sentinels to text and leaves any other value as its decimal string; e.g.
            // FSP with first code 74 and error data 12 shows "Error Data: 12".
            if (errorData == IO_DRAWER_ADD_NO_RESULTS - 1)
            {
                // Cage did not power on
                errorCode = NO_CAGE_POWER;
            }
            else if (errorData == IO_DRAWER_ADD_NO_RESULTS)
            {
                // Not applicable
                errorCode = NOT_APPLICABLE;
            }
            else if (errorData == IO_DRAWER_ADD_NO_RESULTS - 2)
            {
                // Internal error while powering on the cage
                errorCode = CAGE_POWER_UNKNOWN;
            }

            // retCode is that of the cage whose values were picked above, e.g. "Power on cage
            // return value: 0" with "Cage did not power on" for a single FSP cage that returned 0.
            String errMsg = IO_PLANAR_POWER_ON_FAILURE
                    + "\n\n" + POWER_ON_PLANAR_RC + retCode + "\n"
                    + POWER_ON_PLANAR_ERROR_DATA + errorCode;
            results.setResults(errMsg);
            // Same button layout as the add-retry panel, with DO_NOT_POWER_ON on the third button;
            // any choice but retry returns false, which ends the power-on loop.
            results.disableControl("RadioButton1");
            results.setButtongroupSelection(new String[]
            { "RadioButton2" });
            results.setRadioButton3Title(DO_NOT_POWER_ON);

            GenericGui gui = (GenericGui) userData.get("DISPLAY_HANDLE");
            PBCommonDisplayResults response = (PBCommonDisplayResults) gui
                    .replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels",
                            results.getTemplateName(), results, userData);

            if (response instanceof PBCommonDisplayResults)
            {
                if (response.isRetryButtonSelected())
                {
                    Trace.trace(TRACE_MASKF,
                            "-- retryIODrawerAdd: process retry button command");
                    retry = true;
                }
            }
        }
        catch (Exception e)
        {
            Trace.trace(TRACE_MASKT,
                    "PIIODrawer24InstallEnclosure.retryPowerOnPlanar caught exception: " + e);
            Trace.trace(TRACE_MASKT, e);
        }
        Trace.trace(TRACE_MASKT,
                "<- PIIODrawer24InstallEnclosure.retryPowerOnPlanar()");
        return retry;
    }

    /**
     * displayAcdlErrors
     * this method is called if the ACDL status check times out; it shows the last ACDL status, if any.
     * @return always false, no retry is offered
     */
    @Override
    protected boolean displayAcdlErrors(Object acdlData)
    {
        Trace.trace(TRACE_MASKT,
                "-> PIIODrawer24InstallEnclosure.displayAcdlErrors()");
        boolean retry = false;
        
        try {
            PBCommonDisplayResults results = new PBCommonDisplayResults();

            results.setDescription(IO_UNIT);
            results.setLocation(((String[])userData.get(FRAME_LOCATIONS))[0]);
            String errMsg;
            // acdlData must be a Hashtable of Short values; a missing key prints as "null". E.g. a
            // table with SystemStatusProgress 40 lists that last progress value under the timeout
            // text.
            if (acdlData != null)
            {
            	Hashtable acdlTable = (Hashtable)acdlData;

            	Short fruCompleted = (Short)acdlTable.get("NoOfFRUCompleted");
            	Short fruToLoad = (Short)acdlTable.get("NoOfFRUToLoad");
            	Short statusProgress = (Short)acdlTable.get("SystemStatusProgress");
            	Short bpaSide = (Short)acdlTable.get("BPASide");            	
        	
            	errMsg = IO_UNIT_ADD_FAILURE + "\n\n" + ASYNC_SOME_STATUS +
            				"\n\n" + NoOfFRUCompleted + fruCompleted +
        					"\n" + toLoad + fruToLoad +
        					"\n" + SystemStatusProgress + statusProgress +
            				"\n" + BPASide + bpaSide;
            } 
            else 
            {
            	errMsg = IO_UNIT_ADD_FAILURE + "\n\n" + ASYNC_NO_STATUS;
            }
            results.setResults(errMsg);
            // Radio buttons 1 and 2 are disabled and 3 selected, so the user can only leave; retry
            // is never set true in this method.
            results.disableControl("RadioButton1");
            results.disableControl("RadioButton2");
            results.setButtongroupSelection(new String[] { "RadioButton3" });
            
            GenericGui gui = (GenericGui)userData.get("DISPLAY_HANDLE");
            PBCommonDisplayResults response = (PBCommonDisplayResults)gui.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels",
                    results.getTemplateName(), results, userData);
            
            if (response instanceof PBCommonDisplayResults) {
                if (response.isDelayButtonSelected()) {
                    Trace.trace(TRACE_MASKF,
                            "-- displayAcdlErrors: delay (exit) button command");
                    retry = false;
                }
            }
        }
        catch (Exception e)
        {
            Trace.trace(TRACE_MASKT,
                    "PIIODrawer24InstallEnclosure.displayAcdlErrors caught exception: " + e);
            Trace.trace(TRACE_MASKT, e);
        }
        Trace.trace(TRACE_MASKT,"<- PIIODrawer24InstallEnclosure.displayAcdlErrors()");
        return retry;
    }

    /**
     * Called by both handlers built in this class. For an IBMHSC_Cage object it records the first
     * LocationCode seen; then the event type decides the handoff: a modify event (4) while
     * runningIOTowerAdd releases waitForIODrawerAddDone, and an ACDL status event (305) stores the
     * status table and releases waitForACDLComplete. Exceptions inside each branch are only
     * traced.
     */
    @Override
    public void hscEventOccured(HSCEvent hscEvent)
    {
        Trace.trace(TRACE_MASKT,"-> PIIODrawer24InstallEnclosure.hscEventOccured()");
        Trace.trace(TRACE_MASKF,"-- object type: "+hscEvent.getObjectType());
        Trace.trace(TRACE_MASKF,"-- event type: "+hscEvent.getEventType());

        Trace.trace(TRACE_MASKF,"-- here we go!!!");

        // The property reads that follow only feed the trace, so their failure does not stop the
        // handoff below.
        final RClientObject cageObj = (RClientObject)hscEvent.getNewRObject();
        if (cageObj.getClassName().equals("IBMHSC_Cage")) {
            Trace.trace(TRACE_MASKF, "-- cim instance is an IBMHSC_Cage");
            try {
                String cageName = (String)cageObj.getProperty("Name");
                int cageType = ((UnsignedInt8)cageObj.getProperty("CageType")).intValue();
                int cageStatus = ((UnsignedInt16)cageObj.getProperty("CageStatus")).intValue();
                String cageMtms = (String)cageObj.getProperty("CageMtms");
                String locCode = (String)cageObj.getProperty("LocationCode");
                String frameLocCode = (String)cageObj.getProperty("FrameTargetLocationCode");
                String ownerMtms = (String)cageObj.getProperty("OwnerMtms");
                String ownerLocCode = (String)cageObj.getProperty("OwnerLocationCode");
                Trace.trace(TRACE_MASKF,"-- cage properties are...");
                Trace.trace(TRACE_MASKF,"     cageName     : "+cageName);
                Trace.trace(TRACE_MASKF,"     cageType     : "+cageType);
                Trace.trace(TRACE_MASKF,"     cageStatus   : "+cageStatus);
                Trace.trace(TRACE_MASKF,"     cageMtms     : "+cageMtms);
                Trace.trace(TRACE_MASKF,"     locCode      : "+locCode);
                Trace.trace(TRACE_MASKF,"     frameLocCode : "+frameLocCode);
                Trace.trace(TRACE_MASKF,"     ownerMtms    : "+ownerMtms);
                Trace.trace(TRACE_MASKF,"     ownerLocCode : "+ownerLocCode);
            } 
            catch (Exception e)
            {
                Trace.trace(TRACE_MASKF, "-- exception trying to retrieve RClientObject.getProperty");
                Trace.trace(TRACE_MASKF, e);
            }

            // Kept from the first IBMHSC_Cage event with a non-null LocationCode, whichever cage
            // it names; later events do not replace it. systemLevelActivate passes this value to
            // identify.
            if (resolvedDrawerLocCode == null) {
                // set up resolved locationCode, e.g. including serial number
                String classLocCode = null;
                try {
                    classLocCode = (String)cageObj.getProperty("LocationCode");
                } catch (Exception e) {
                    Trace.trace(TRACE_MASKF,
                            "-- exception trying to retrieve RClientObject.getProperty");
                    Trace.trace(TRACE_MASKF, e);
                }
                if (classLocCode != null) {
                    Trace.trace(TRACE_MASKF,
                            "-- resolved location code with serial number is <"
                                    + classLocCode + ">");
                    resolvedDrawerLocCode = classLocCode;
                }
            }
        } else  if (cageObj.getClassName().equals(
                "IBMHSC_Frame")) {
            Trace.trace(TRACE_MASKF, "-- cim instance is an IBMHSC_Frame");
        }

        final int eventType = hscEvent.getEventType();
        // The modify branch runs for any class of object; only runningIOTowerAdd decides whether
        // it counts.
        if (eventType == 4)
        {
            Trace.trace(TRACE_MASKF,"-- event type is EVENT_MODIFY_OBJECT");

            try
            {
                if (runningIOTowerAdd)
                {
                    Trace.trace(TRACE_MASKF,"-- runningIOTowerAdd");
                    // Replaces only the not-done value, so a timeout already recorded by
                    // waitForIODrawerAddDone stays, while gotIOAddAsync is still set so
                    // processIODrawerAdd sees the event.
                    if (ioAddReturnCode.equals(ioAddNotDone)) 
                    {
                        ioAddReturnCode = new Integer(0);
                    }
                    // The flag is set before taking ioAddLock; if the notify lands before the
                    // waiter's wait, the waiter sleeps until its one-minute timeout and then finds
                    // the flag set, so it is not read as a timeout.
                    gotIOAddAsync = true;
                        
                    synchronized (ioAddLock) 
                    {
                        ioAddLock.notify();
                    }
                    
                }
            } 
            catch (Exception ex) 
            {
                Trace.trace(TRACE_MASKF,
                        "Received an exception trying to check event information");
                Trace.trace(TRACE_MASKF, ex);
            }
        } 
        else if (eventType == 305)
        {
            // ACDL status event
        	try
            {
                // The ACDL status arrives as a Hashtable in the event's old object; any other type
                // is ignored and wakes no one.
                Object acdlObj = hscEvent.getOldObject();
                if (acdlObj instanceof Hashtable)
                {
                	Hashtable acdlTable = (Hashtable)acdlObj;
                	acdlEventTable = acdlTable;
                	Short fruCompleted = (Short)acdlTable.get("NoOfFRUCompleted");
                	Short fruToLoad = (Short)acdlTable.get("NoOfFRUToLoad");
                	Short statusProgress = (Short)acdlTable.get("SystemStatusProgress");
                	Short bpaSide = (Short)acdlTable.get("BPASide");
                	
            		Trace.trace(TRACE_MASKF,
            				"-- async hashmap return values are: ");
            		Trace.trace(TRACE_MASKF, "--   NoOfFRUCompleted <" + fruCompleted + ">");
            		Trace.trace(TRACE_MASKF, "--   NoOfFRUToLoad <" + fruToLoad + ">");
            		Trace.trace(TRACE_MASKF, "--   SystemStatusProgress <" + statusProgress + ">");
            		Trace.trace(TRACE_MASKF, "--   BPASide <" + bpaSide + ">");

            		// Flag, return code and notify change together under acdlLock. A missing
            		// SystemStatusProgress throws before this block, so the waiter is not woken
            		// and the event counts for nothing.
            		synchronized (acdlLock) {
            			gotAcdlAsync = true;
            			acdlReturnCode = new Integer(statusProgress.intValue());
            			acdlLock.notify();
            	}

                }
            }
            catch (Exception e)
            {
                Trace.trace(TRACE_MASKF,
                                "Received an exception trying to check event information");
            }
        }
        Trace.trace(TRACE_MASKT,
                "<- PIIODrawer24InstallEnclosure.hscEventOccured()");

    }
    // we must free the locks associated with this service
    // this should prevent permanently extant lock in the event a procedure completes abnormally
    @Override
    protected void finalize() throws Throwable
    {
        // Run by the garbage collector's finalizer, with no set time. Keys are copied to an array
        // first, so removing matches from the list inside the loop does not disturb the iteration.
        synchronized (serviceLockHolders)
        {
            Object [] keys = serviceLockHolders.toArray();
            // E.g. an instance whose toString is "Obj@1a" owns the key "Obj@1a|D1", and the lock
            // of power domain "D1" is reset through the CEC client.
            String holdersLockIdPrefix = this.toString()+"|";
            Trace.trace(TRACE_MASKF, "PIIODrawer24InstallEnclosure.finalize for instance["+this.toString()+"]");
            for (int i=0; i<keys.length;i++)
            {
                String holdersLockId = (String)keys[i];
                if (holdersLockId.startsWith(holdersLockIdPrefix)) 
                {
                    String powerDomainRemoved = holdersLockId.substring(holdersLockIdPrefix.length());
                    try
                    {
                        Trace.trace(TRACE_MASKF, "PIIODrawer24InstallEnclosure.finalize freeing lock for power domain["+powerDomainRemoved+"] (lock key=["+holdersLockId+"])");
                        cecClient_.resetServiceLock(powerDomainRemoved);
                    }
                    catch (Exception e)
                    {
                        Trace.trace(TRACE_MASKT, "PIIODrawer24InstallEnclosure.finalize exception caught freeing lock - ignoring");
                        Trace.trace(TRACE_MASKT, e);
                    }
                    // Removed even when the reset throws, so a failing reset is not tried again on
                    // a later finalize.
                    serviceLockHolders.remove(holdersLockId);
                }
            }
        }
    }
    /**
     * Shows the modal busy dialog through the DISPLAY_HANDLE GUI, passing HARDWARE_OP_IN_PROGRESS
     * together with the step's message.
     */
    @Override
    protected void showBusy(LocalizableText busyMessage)
    {
        try
        {
            GenericGui gui = (GenericGui)userData.get("DISPLAY_HANDLE");
            gui.showBusyDialog(HARDWARE_OP_IN_PROGRESS, busyMessage, userData);
        }
        catch (Exception e)
        {
            // failures of the busy dialog are ignored
        }
    }

    /**
     * Closes the busy dialog; some paths call it twice in a row, e.g. processIODrawerAdd before
     * throwing and then the finally block in elementLevelActivate.
     */
    @Override
    protected void destroyBusy()
    {
        try
        {
            GenericGui gui = (GenericGui)userData.get("DISPLAY_HANDLE");
            gui.destroyBusyDialog(userData);
        }
        catch (Exception e)
        {
            // failures of the busy dialog are ignored
        }
    }

    /**
     * Builds a second handler with this instance as listener and subscribes it to ACDL status
     * events on IBMHSC_Frame, once per instance because of acdlSubscription. It blocks 15 seconds
     * afterwards; processIODrawerAdd calls it before starting the add so no status is missed.
     */
    public void subscribeToACDLEvents()
    {
        Trace.trace(TRACE_MASKT, "-> PIIODrawer24InstallEnclosure.subscribeToACDLEvents()");

        if (!acdlSubscription)
        {
            Trace.trace(TRACE_MASKF, "Starting a subscription to ACDL events...");
            heHandler = PAHscEventHandler.buildHandler(this,
                                                       new Hashtable());
            // 305 = ACDL status events
            acdlSubID = heHandler.addSubscription(305,
                                       "IBMHSC_Frame");
            acdlSubscription = true;
            //sleep briefly to give time for subscription to be established in HSC
            try {
                Thread.sleep(15000);
            } catch (InterruptedException ignored) {}
        }
        Trace.trace(TRACE_MASKT, "<- PIIODrawer24InstallEnclosure.subscribeToACDLEvents()");
    }


}
