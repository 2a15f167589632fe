package com.ibm.hmc.ui.sys.updates;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hmc.idp.client.PIHSCSysClient;
import com.ibm.hsc.ccfw.pa.util.PAHscEventHandler;
import com.ibm.hsc.ccfw.pa.util.PAHscEventListener;
import com.ibm.hsc.client.PIBpaAcdlInfoBean;
import com.ibm.hsc.client.PIBpaAcdlInfoBeanV2;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.indication.client.HSCEvent;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

/**
 * Firmware update target reached through an FSP or BPA, identified by its MTMS.
 * Tracks ACDL progress and auto failover state during the update.
 */
public class TargettedFsp implements PIUpdateErrorIds, PIUpdateDefines,
        FirmwareUpdateConstants {

    /*
     * PIUpdates-mapped object to be updated by this targetted object.
     */

    private PIUpdateableComponent masterPIUpdateableComponent;
    private PIUpdateableComponent slavePIUpdateableComponent;
    private PIUpdatesOwner updatesOwner;
    private PIUpdater currentUpdater;

    /*
     * ACDL progress tracking
     */

    private Integer acdlPhase;
    private int acdlMinutes;
    private int globalMaxFrus = 0;
    private int acdlSideFromAsynch;
    private int lastAcdlSide;

    /*
     * For communicating with HSC
     */

    private String mtms;
    private int compType = 0;
    private PIHSCCECClient beanProvider = null;
    private PIHSCFrameClient frameProvider;
    private PIHSCSysClient spProvider;

    private boolean fspForBpa;

    /*
     * Whether auto failover is to be turned back on
     */

    private boolean autoFailOverEnabled = false;

    private boolean recentReboot = false;

    /*
     * Whether the ACDL wait is running.
     */

    private boolean runningAcdl;

    /*
     * Used to wait for ACDL
     */

    private Integer acdlLock = new Integer(0);
    private boolean gotAcdlAsynch;
    private boolean executingWaitLoop;

    /**
     * Initializes the state and creates the HSC clients for the given MTMS.
     * @param mtm The MTMS of the BPA or CEC in question
     * @param aChar true for a CEC, false for a BPA
     * @param aPIUpdatesOwner the owner of this update
     * @throws HException if the clients cannot be created
     */

    private void initTargettedFsp(String mtm, boolean aChar,
            PIUpdatesOwner aPIUpdatesOwner) throws HException {
        Trace.trace("XUPDFSPT", "-> initTargettedFsp() for MTMS [" + mtm + "]");

        /*
         * Initialize state
         */

        mtms = new String(mtm);
        runningAcdl = false;
        lastAcdlSide = -1;
        executingWaitLoop = false;
        masterPIUpdateableComponent = null;
        slavePIUpdateableComponent = null;
        globalMaxFrus = 0;
        updatesOwner = aPIUpdatesOwner;
        resetAsyncEventFlags();
        recentReboot = false;

        try {
            fspForBpa = false;
            // aChar false means a BPA: only frameProvider is created and beanProvider stays null;
            // true means a CEC and frameProvider stays unset.
            if (false == aChar) {
                fspForBpa = true; // FSP for this BPA
            }

            PIHSCClientObjectFactory factory = PIHSCClientObjectFactory.getInstance();
            if (false == aChar) {
                frameProvider = factory.createFrameClient(mtms, true);
                spProvider = factory.createSysClient(frameProvider);
            } else {
                beanProvider = factory.createCECClient(mtms, true);
                spProvider = factory.createSysClient(beanProvider);
            }
        } catch (Throwable theThrowable) {
            Trace.trace("XUPDFSPF", "Failed attempting to create FSP client "
                    + theThrowable);
            LocalizableText[] values = new LocalizableText[1];
            values[0] = new LocalizableText(mtms);
            throw new PIUpdateException((short) -2048,
                    theThrowable, values, updatesOwner.getLogErrorsAsInfo());
        }

        Trace.trace("XUPDFSPF", " this.beanProvider=" + beanProvider + " this.frameProvider=" + frameProvider);
        Trace.trace("XUPDFSPT", "<- initTargettedFSP()");
    }

    /**
     * Reads the ACDL status of one side, retrying on a non-zero return code.
     * @param side "SIDE_A" or "SIDE_B"
     * @return the ACDL status
     * @throws PIUpdateException after too many failures or on an HSC error
     */
    private PIBpaAcdlInfoBean getAcdlStatus(String side) throws PIUpdateException {
        Trace.trace("XUPDFSPT", "-> getAcdlStatus()");
        LocalizableText[] values = new LocalizableText[1];
        PIBpaAcdlInfoBean acdlStatus = null;

        int returnCode = 0;
        boolean holdingReturnCode = true;
        // Up to 11 reads with a non-zero return code are made, with one minute between them, so a
        // side that keeps failing delays the caller about 10 minutes before -1775 is thrown.
        int retriesAllowed = 10;
        int held_retryCtr = 1;
        while (holdingReturnCode) { // Loop until success or too many failures
            try {
                // compType 2 reads through getAcdlStatusP5; every other type needs frameProvider,
                // which only the BPA path of initTargettedFsp creates.
                if (this.compType != 2) {
                    // Get ACDL status from the frame client.
                    PIBpaAcdlInfoBeanV2 acdlStatusV2 = frameProvider.getACDLStatusV2(side);
                    // The V2 result is copied field by field into the older bean type so both
                    // paths return the same type.
                    acdlStatus = new PIBpaAcdlInfoBean();
                    acdlStatus.setBpaSide(acdlStatusV2.getBpaSide());
                    acdlStatus.setReturnCode(acdlStatusV2.getReturnCode());
                    acdlStatus.setSystemStatusMode(acdlStatusV2.getSystemStatusMode());
                    acdlStatus.setSystemStatusProgress(acdlStatusV2.getSystemStatusProgress());
                    acdlStatus.setNoOfFruCompleted(acdlStatusV2.getNoOfFruCompleted());
                    acdlStatus.setNoOfFruToLoad(acdlStatusV2.getNoOfFruToLoad());
                    acdlStatus.setFruList(acdlStatusV2.getFruListV2());
                } else {
                    // Get ACDL status through the P5 interface.
                    acdlStatus = this.getAcdlStatusP5(side);
                }

                returnCode = acdlStatus.getReturnCode().intValue();
                if (returnCode != 0) { // See if too many failures to handle
                                       // this condition
                    if (held_retryCtr > retriesAllowed) {
                        Trace.trace("XUPDFSPF", "Got " + held_retryCtr
                                + "ACDL status failures. Throwing exception.");
                        // Leave loop and report this error condition
                        values[0] = new LocalizableText(this.mtms);
                        throw new PIUpdateException(
                                (short) -1775,
                                "Get ACDL status for BPA " + mtms
                                        + " failed, ReturnCode=" + returnCode,
                                values, updatesOwner.getLogErrorsAsInfo());
                    } else { // Retrying counts failures, notify and retry.
                        Trace.trace("XUPDFSPF", "ACDL status failure #" + held_retryCtr
                                + " Retrying.");
                        try {
                            // An interrupt only shortens this pause; the retry still goes ahead.
                            Thread.sleep(60000);
                        } catch (InterruptedException ie) {
                            Trace.trace("XUPDFSPF", "Caught InterruptedException" + ie);
                        }
                        held_retryCtr++;
                    }
                } else {
                    holdingReturnCode = false;
                    // Update the global maximum #frus count
                    int thisFruCount = acdlStatus.getFruList().size();
                    if (thisFruCount > globalMaxFrus) {
                        globalMaxFrus = thisFruCount;
                        Trace.trace("XUPDFSPF", "Set globalMaxFrus to " + globalMaxFrus);
                    }
                }
            }

            catch (PIHscClientException piHSCClientException) {
                Trace.trace("XUPDFSPF", "Got exception trying to read ACDL status ",
                        piHSCClientException);
                // Leave loop and report the exception
                values[0] = new LocalizableText(this.mtms);
                throw new PIUpdateException(
                        (short) -1776,
                        piHSCClientException, values, updatesOwner.getLogErrorsAsInfo());
            }
        } // Loop around to retry the ACDL status retrieval
        Trace.trace("XUPDFSPT", "<- getAcdlStatus()");
        return acdlStatus;
    }

    private void waitForAcdlDone() throws PIUpdateException {
        Trace.trace("XUPDFSPT", "-> waitForAcdlDone()");
        boolean done = false;
        int statusProgressonA = 0;
        int statusProgressonB = 0;
        PIUpdateException theEx = null;
        // All ACDL wait state is read and written under acdlLock, and acdlLock.wait() needs this
        // monitor to be held.
        synchronized (acdlLock) {
            // Wait at least 14 minutes, plus 7 minutes per FRU still to load
            acdlMinutes = 14;
            try {
                // First check - determine # FRUs that will be updated for
                // total est. wait time
                PIBpaAcdlInfoBean lclAcdlBean;
                lclAcdlBean = getAcdlStatus("SIDE_A");
                int nofFrusOnA = lclAcdlBean.getNoOfFruToLoad().intValue();
                statusProgressonA = lclAcdlBean.getSystemStatusProgress().intValue();
                Trace.trace("XUPDFSPF", "Before wait loop toLoadonA=" + nofFrusOnA
                        + " statusProgressonA=" + statusProgressonA);

                PIBpaAcdlInfoBean lclAcdlBeanB;
                lclAcdlBeanB = getAcdlStatus("SIDE_B");
                int nofFrusOnB = lclAcdlBeanB.getNoOfFruToLoad().intValue();
                int statusProgressonB_before = lclAcdlBeanB.getSystemStatusProgress()
                        .intValue();
                Trace.trace("XUPDFSPF", "Before wait loop toLoadonB=" + nofFrusOnB
                        + " statusProgressonB=" + statusProgressonB_before);

                int waitToA = 14 + 7 * nofFrusOnA;
                int waitToB = 14 + 7 * nofFrusOnB;
                if (waitToA > acdlMinutes) {
                    acdlMinutes = waitToA;
                }
                if (waitToB > acdlMinutes) {
                    acdlMinutes = waitToB;
                }

                // Only side A's progress decides completion: 0 is taken as done on both sides, and
                // 3, 4 or 6 as failed.
                if (statusProgressonA == 0) { // ACDL complete on both sides
                    Trace.trace("XUPDFSPF", "ACDL is done on both sides.");
                    done = true;
                } else if ((statusProgressonA == 3)
                        || (statusProgressonA == 4)
                        || (statusProgressonA == 6)) {
                    // ACDL has failed. No need to wait.
                    theEx = new PIUpdateException((short) -1767,
                            "ACDL has failed.");
                    done = true;
                } else {
                    // ACDL still running. Report its progress.
                    int myNofFrus = 0;
                    int myProgress = 0;

                    // Progress 1 on side A means side B is the one loading, so B's counts and side
                    // are reported; otherwise A's are.
                    if (statusProgressonA == 1) {
                        myNofFrus = nofFrusOnB;
                        myProgress = lclAcdlBeanB.getNoOfFruCompleted().intValue();
                        acdlSideFromAsynch = lclAcdlBeanB.getBpaSide().intValue();
                    } else {
                        myNofFrus = nofFrusOnA;
                        myProgress = lclAcdlBean.getNoOfFruCompleted().intValue();
                        acdlSideFromAsynch = lclAcdlBean.getBpaSide().intValue();
                    }

                    // With no FRUs left to load, no progress callback is sent.
                    if (myNofFrus != 0) {
                        // Issue an update-in-progress callback only when FRUs remain
                        LocalizableText[] values = new LocalizableText[4];
                        values[0] = new LocalizableText(Integer.toString(myProgress));
                        values[1] = new LocalizableText(Integer.toString(myNofFrus));
                        // acdlPhase must be set before this point, or toString() on a null Integer
                        // throws here.
                        values[2] = new LocalizableText(acdlPhase.toString());
                        values[3] = new LocalizableText(mtms);
                        final MessageText message = new MessageText(
                                "com.ibm.hsc.common.bundles.UpdatesBundleMessages",
                                "UPD0039", values);

                        if (masterPIUpdateableComponent != null) {
                            currentUpdater.updateInProgress("UPD0039",
                                    values, masterPIUpdateableComponent);
                        }

                        if (slavePIUpdateableComponent != null) {
                            currentUpdater.updateInProgress("UPD0039",
                                    values, slavePIUpdateableComponent);
                        }
                    }
                }
            }
            catch (HException e) {
                // Status could not be read; estimate the wait from the largest
                // FRU count seen so far, or use a default.
                Trace.trace("XUPDFSPF",
                        "Got an exception on initial check for if ACDL is in progress");
                Trace.trace("XUPDFSPF", "globalMaxFrus = " + globalMaxFrus);

                if (globalMaxFrus != 0) {
                    // Uses the largest FRU list seen by earlier status reads, e.g. 4 FRUs give 14
                    // + 28 = 42 minutes; 112 minutes is used when none has been seen.
                    acdlMinutes = (14 + (globalMaxFrus * 7));
                } else {
                    acdlMinutes = 112;
                }
            }

            if (!done) {
                runningAcdl = true;
                // Primed true so the loop body runs at least once; it is cleared at the top of
                // every pass.
                gotAcdlAsynch = true; // Init to prime the wait loop
                executingWaitLoop = true;
                // The loop continues only while a notify set gotAcdlAsynch during the last wait; a
                // pass that ends without one (a plain timeout) ends the loop even if ACDL is still
                // running.
                while (!done && gotAcdlAsynch) {
                    gotAcdlAsynch = false; // Reset for next loop
                    // lastAcdlSide holds the side being waited on only while this thread sits in
                    // wait(), and goes back to -1 as soon as the wait returns.
                    lastAcdlSide = acdlSideFromAsynch;
                    try {
                        // The timeout is re-armed on every pass, so each pass waits up to the full
                        // estimate again; e.g. 3 FRUs on the busier side give 14 + 7*3 = 35
                        // minutes, i.e. 2,100,000 ms per pass.
                        acdlLock.wait(acdlMinutes * 60 * 1000);
                    } catch (InterruptedException e) {
                        Trace.trace("XUPDFSPF", "Caught InterruptedException" + e);
                    }
                    lastAcdlSide = -1;
                    PIBpaAcdlInfoBean lclAcdlBean;
                    // A status failure here is not caught, so it leaves the method with
                    // runningAcdl and executingWaitLoop still true.
                    lclAcdlBean = getAcdlStatus("SIDE_A");
                    // If it's done, (progressA == 0) then we're done.
                    statusProgressonA = lclAcdlBean.getSystemStatusProgress().intValue();
                    Trace.trace("XUPDFSPF", "after wait() statusProgressonA="
                            + statusProgressonA);
                    if (statusProgressonA == 0) { // ACDL complete on both sides
                        done = true;
                        Trace.trace("XUPDFSPF", "ACDL is done on both sides.");
                    } else if ((statusProgressonA == 3)
                            || (statusProgressonA == 4)
                            || (statusProgressonA == 6)) {
                        // ACDL has failed. No need to wait.
                        theEx = new PIUpdateException((short) -1767,
                                "ACDL has failed.");
                        done = true;
                    }
                }

                // Cleared before the side B check so events that arrive afterwards see that no
                // wait is running.
                runningAcdl = false;
                executingWaitLoop = false;

                if (!done) {
                    // Wait ended without ACDL finishing or failing on side A
                    short timedOutCode = (short) -1768;

                    // When side A still reports 1, side B alone decides: 0 or 1 counts as success,
                    // 3, 4 or 6 as failed, and anything else as a timeout.
                    if (statusProgressonA == 1) { // ACDL in prog
                        // Since we timed out, let's check SIDEB
                        PIBpaAcdlInfoBean lclAcdlBean = getAcdlStatus("SIDE_B");
                        statusProgressonB = lclAcdlBean.getSystemStatusProgress()
                                .intValue();
                        Trace.trace("XUPDFSPF", "after loop, statusProgressonB="
                                + statusProgressonB);

                        if ((statusProgressonB == 0) || (statusProgressonB == 1)) {
                            // ACDL in progress or complete. Proceed.
                        } else if ((statusProgressonB == 3)
                                || (statusProgressonB == 4)
                                || (statusProgressonB == 6)) {
                            // ACDL has failed. Give up.
                            theEx = new PIUpdateException((short) -1767,
                                    "ACDL has failed.");
                        } else {
                            theEx = new PIUpdateException(timedOutCode,
                                    "ACDL timed out.");
                        }
                    } else {
                        theEx = new PIUpdateException(timedOutCode, "ACDL timed out.");
                    }
                }
            }

            // Thrown inside the synchronized block, so the monitor is released as the exception
            // propagates.
            if (theEx != null) {
                throw theEx;
            }
        }

        Trace.trace("XUPDFSPT", "<- waitForAcdlDone()");
    }

    /*
     * Subscribers to asynchronous events, listed per MTMS.
     */

    // table for ACDL events
    private static Hashtable acdlTable = null;

    // table for connection events
    private static Hashtable connTable = null;

    // guards both tables
    private static Integer subscriptionLock = new Integer(0);

    /**
     * Registers this FSP for asynchronous events of the given type.
     * @param anEventType - 305 for ACDL events, otherwise connection events
     */
    public void subscribeForEvents(int anEventType) {
        Trace.trace("XUPDFSPT", "-> subscribeForEvents()");
        // Must come before the table lookup: the handler's constructor is what creates acdlTable
        // and connTable.
        SubscriptionHandler.init();
        String mtms = getMTMS();

        Object table = null;
        synchronized (subscriptionLock) {
            if (anEventType == 305) {
                Trace.trace("XUPDFSPF", "Type = ACDL events");
                table = acdlTable;
            } else { // Must be a connection event
                Trace.trace("XUPDFSPF", "Type = Connection events");
                table = connTable;
            }
            // Event type 305 selects the ACDL table; any other value selects the connection table.
            List SubscriptionName = (List) ((Hashtable) table).get(mtms);

            /*
             * One list of subscribers per MTMS.
             */
            if (SubscriptionName == null) {
                Trace.trace("XUPDFSPF", "MTMS [" + mtms
                        + "] not in table, adding mtms to table");
                SubscriptionName = new ArrayList();
            } else {
                Trace.trace("XUPDFSPF", "MTMS [" + mtms + "] already in table");
            }

            Trace.trace("XUPDFSPF", "MTMS [" + mtms + "] adding fsp [" + this + "]");
            // The same object can be added more than once, and it then receives each event once
            // per entry.
            SubscriptionName.add(this);
            if (anEventType == 305) {
                ((Hashtable) table).put(mtms, SubscriptionName);
            } else {
                ((Hashtable) table).put(mtms, SubscriptionName);
            }
        }
        Trace.trace("XUPDFSPT", "<- subscribeForEvents()");
    }

    /**
     * Removes this FSP from the subscriber list for its MTMS; event type 305 means ACDL events,
     * anything else connection events.
     */
    public void unsubscribeForEvents(int evtType) {
        Trace.trace("XUPDFSPT", "-> unsubscribeForEvents()");
        String mtms = getMTMS();
        Object table = null;
        synchronized (subscriptionLock) {
            if (evtType == 305) {
                Trace.trace("XUPDFSPF", "Type = ACDL events");
                table = acdlTable;
            } else { // Must be a connection event
                Trace.trace("XUPDFSPF", "Type = Connection events");
                table = connTable;
            }
            List SubscriptionName = (List) ((Hashtable) table).get(mtms);

            if (SubscriptionName != null) {
                // Only the first matching entry is removed
                int foundInx = SubscriptionName.indexOf(this);

                if (foundInx != -1) { // Entry found
                    Trace.trace("XUPDFSPF", "MTMS [" + mtms + "] removing fsp ["
                            + this + "]");
                    SubscriptionName.remove(foundInx);
                } else { // Did not find this entry, but entry for MTMS exists
                    Trace.trace("XUPDFSPF", "MTMS [" + mtms + "] fsp [" + this
                            + "] not found");
                }
                // If we're now empty, delete the entry
                if (SubscriptionName.size() == 0) {
                    Trace.trace("XUPDFSPF", "Last fsp entry for MTMS [" + mtms
                            + "] removing table entry");
                    if (evtType == 305) {

                        ((Hashtable) table).remove(mtms);
                    } else {
                        ((Hashtable) table).remove(mtms);
                    }
                }
            } else {
                Trace.trace("XUPDFSPF", "MTMS [" + mtms
                        + "] not in table, fsp [" + this + "]");
            }
        }
        Trace.trace("XUPDFSPT", "<- unsubscribeForEvents()");
    }

    private static class SubscriptionHandler implements PAHscEventListener {
        private static SubscriptionHandler theHandler = null;

        private static PAHscEventHandler heHandler = null;

        /**
         * Creates the shared handler, and with it the event subscriptions, on first
         * use.
         */
        public static synchronized void init() {
            Trace.trace("XUPDFSPT", "-> SubscriptionHandler.init()");
            // Synchronized so that only one handler, and one set of subscriptions and tables, is
            // ever created.
            if (theHandler == null) {
                theHandler = new SubscriptionHandler();
            }

            Trace.trace("XUPDFSPT", "<- SubscriptionHandler.init()");
        }

        private SubscriptionHandler() {
            Trace.trace("XUPDFSPT", "-> SubscriptionHandler()");

            // Setup Event handling
            heHandler = PAHscEventHandler.buildHandler(this, new Hashtable());

            // ACDL progress and connection changes
            Trace.trace("XUPDFSPF", "Starting a subscription to ACDL async events.");
            heHandler.addSubscription(305,
                    "IBMHSC_Frame");
            Trace.trace("XUPDFSPF", "Starting a subscription to MODIFY events.");
            heHandler.addSubscription(4,
                    "IBMHSC_Connection");
            Trace.trace("XUPDFSPF", "Starting a subscription to ADD events.");
            heHandler.addSubscription(1,
                    "IBMHSC_Connection");
            Trace.trace("XUPDFSPF", "Starting a subscription to DELETE events.");
            heHandler.addSubscription(2,
                    "IBMHSC_Connection");

            // The tables are created only after the subscriptions are added; subscribe and lookup
            // paths depend on init having run first.
            acdlTable = new Hashtable();
            connTable = new Hashtable();
            Trace.trace("XUPDFSPT", "<- SubscriptionHandler()");
        }

        /**
         * Invoked for all events; passes them to the FSPs subscribed for the MTMS.
         */
        @Override
        public void hscEventOccured(HSCEvent aHSCEvent) {
            String eventMTMS = null;
            Object newObject = null;
            List clientSet = null;

            Trace.trace("XUPDFSPT", "-> hscEventOccured()");

            int evtType = aHSCEvent.getEventType();

            if (evtType == 305) {
                Trace.trace("XUPDFSPF", "Got ACDL status change asynch event");

                newObject = aHSCEvent.getNewObject();
                newObject.getClass().getName();
                // Trying to obtain the MTMS of the BPA
                if (newObject instanceof CIMInstance) {
                    CIMInstance ci = (CIMInstance) newObject;
                    CIMProperty prop = ci.getProperty("Name");
                    if (prop != null) {
                        CIMValue val = prop.getValue();
                        if (val != null) {
                            eventMTMS = (String) val.getValue();
                        }
                    }
                }

                // For ACDL events the object passed to subscribers is the old object, not the one
                // the MTMS was read from.
                newObject = aHSCEvent.getOldObject();
                newObject.getClass().getName();
                if (eventMTMS != null) {
                    clientSet = (List) acdlTable.get(eventMTMS);
                } else {
                    Trace.trace("XUPDFSPF",
                            "eventMTMS is null, cannot match subscribers");
                }
            }

            if ((evtType == 4)
                    || (evtType == 1)
                    || (evtType == 2)) {
                if (evtType == 4) {
                    Trace.trace("XUPDFSPF", "evtType = EVENT_MODIFY_OBJECT");
                }
                if (evtType == 1) {
                    Trace.trace("XUPDFSPF", "evtType = EVENT_ADD_OBJECT");
                }
                if (evtType == 2) {
                    Trace.trace("XUPDFSPF", "evtType = EVENT_DELETE_OBJECT");
                }

                String cname = aHSCEvent.getObjectType();
                // Connection events for any other object type reach no subscriber.
                if (cname.equals("IBMHSC_Connection")) {

                    newObject = aHSCEvent.getNewObject();
                    newObject.getClass().getName();
                    // Trying to obtain the MTMS of the system
                    if (newObject instanceof CIMInstance) {
                        CIMInstance ci = (CIMInstance) newObject;
                        CIMProperty prop = ci.getProperty("SystemName");
                        if (prop != null) {
                            CIMValue val = prop.getValue();
                            if (val != null) {
                                eventMTMS = (String) val.getValue();
                            }
                        }
                    }
                    if (eventMTMS != null) {
                        clientSet = (List) connTable.get(eventMTMS);
                    } else {
                        Trace.trace("XUPDFSPF",
                                "eventMTMS is null, cannot match subscribers");
                    }
                }
            }

            if (clientSet == null) {
                Trace.trace("XUPDFSPF", "No FSPs were subscribed");
            } else {
                // Iterates the shared list without subscriptionLock, so subscribing or
                // unsubscribing during delivery can change the list while it is being walked.
                for (ListIterator linx = clientSet.listIterator(); linx.hasNext();) {
                    TargettedFsp selectedClient = (TargettedFsp) linx.next();
                    Trace.trace("XUPDFSPF", "Sending Async event to FSP=["
                            + selectedClient + "]");
                    selectedClient.handleAsyncEvent(evtType, newObject);
                }
            }
            Trace.trace("XUPDFSPT", "<- hscEventOccured()");
        }
    }

    /**
     * Turns auto failover off for a component with a slave FSP, when failover is
     * capable and enabled.
     */

    public void disableAutoFailOver() throws HException {
        Trace.trace("XUPDFSPT", "-> TargettedFsp.disableAutoFailOver() ");
        PICECDataBean cecDataBean = null;

        boolean doIt = true;

        // Only compType 1 with a slave FSP is handled; every other case returns without change.
        if (compType != 1) {
            Trace.trace("XUPDFSPF", "type = " + TYPE_DESCR[compType]
                    + " - no action");
            doIt = false;
        }

        if (doIt && (slavePIUpdateableComponent == null)) {
            Trace.trace("XUPDFSPF", "No slave FSP - no action");
            doIt = false;
        }

        if (doIt) {
            try {
                String[] att = { "sp_failover_capable",
                        "sp_failover_enabled",
                        "sp_failover_state" };
                // Keep an existing client; otherwise use the one just created
                PIHSCCECClient beanp = updatesOwner.createFspClient(mtms);
                if (beanp == null) {
                    Trace.trace("XUPDFSPF", "createFspClient() returned null");
                    throw new PIUpdateException((short) -2026,
                            "createFspClient() returned null");
                }
                if (beanProvider == null) {
                    beanProvider = beanp;
                }
                cecDataBean = (PICECDataBean) beanProvider.getCECDataBean(att);
            }

            catch (PIHscClientException e) {
                Trace.trace("XUPDFSPF", "getCECDataBean failed" + e);
                throw new PIUpdateException((short) -2026, e);
            }
            if (cecDataBean == null) {
                Trace.trace("XUPDFSPF", "getCECDataBean() returned null");
                throw new PIUpdateException((short) -2026,
                        "getCECDataBean() returned null");
            }

            // Failover is turned off only when it is both capable and enabled; the second argument
            // is true when the ready state is anything but 1.
            if (cecDataBean.isFspFailoverCapable() && cecDataBean.isFspFailoverEnabled()) {
                setAutoFailOver(false, // Turn off
                        (cecDataBean.getFspFailoverReady().intValue() != 1)); // true when
                                                                              // failover is
                                                                              // not ready
            }
        }

        Trace.trace("XUPDFSPT", "<- TargettedFsp.disableAutoFailOver() ");
    }

    /**
     * Turns auto failover back on for a component with a slave FSP, when it was
     * enabled.
     */
    public void enableAutoFailOver() {
        Trace.trace("XUPDFSPT", "->TargettedFsp.enableAutoFailOver() ");
        boolean doIt = true;

        // The same type-1-with-slave rule as disableAutoFailOver applies here.
        if (compType != 1) {
            Trace.trace("XUPDFSPF", "type = " + TYPE_DESCR[compType]
                    + " - no action");
            doIt = false;
        }

        if (doIt && slavePIUpdateableComponent == null) {
            Trace.trace("XUPDFSPF", "No slave FSP - no action");
            doIt = false;
        }

        // Failover is turned back on only when autoFailOverEnabled is set.
        if (doIt && autoFailOverEnabled) {
            try {
                // A failure is only traced, so the rest of the update goes on with failover off.
                setAutoFailOver(true, // Turn on
                        false);
            } catch (HException e) {
                // In order not to stop entire update process, just log the exception
                Trace.trace("XUPDFSPD", "Enable autofailover failed with exception:", e);
            }
        }

        Trace.trace("XUPDFSPT", "<- TargettedFsp.enableAutoFailOver() ");
    }

}
