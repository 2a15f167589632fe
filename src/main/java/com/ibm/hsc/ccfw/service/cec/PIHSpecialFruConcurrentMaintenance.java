/*
 * Runs a concurrent maintenance service action on a frame's CEC by powering off, and later
 * powering back on, an ordered set of DCA and MDA locations through the inherited BPA deactivate
 * and activate calls. elementLevelDeactivate asks the user to confirm the power off, derives the
 * CEC base location code, and queries the frame's cage information to learn which of four books
 * are installed. From those books it builds two ordered location lists. The lists live in instance
 * fields, so elementLevelActivate on the same instance depends on an earlier deactivation having
 * filled them. After activation the code polls the CEC state once a minute for up to 30 minutes,
 * offering a retry panel on failure, while the shared STS_CONTEXT status set to DELAY or EXIT
 * stops the deactivate and activate loops early.
 */
package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hsc.ccfw.service.bpa.PIBpaConcurrentMaintenance;
import com.ibm.hsc.client.PICageInfoDataBean;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException;
import com.ibm.hwmca.fw.service.panel.GenericGui;
import com.ibm.hwmca.fw.service.panel.TextAndRadiobuttonGroupDataBean;
import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.xfw.service.PETrace;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Map;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * Only element-level deactivate and activate do real work; the service lock, system-level and
 * identify methods below have empty bodies, so calls to them return without effect.
 */
public class PIHSpecialFruConcurrentMaintenance extends PIBpaConcurrentMaintenance {
    /**
     * TRACE_MASKT goes with entry, exit and exception traces, and TRACE_MASKF with detail traces
     * such as counts, parsed cage fields and polled states.
     */
    private static final String TRACE_MASKT = "XRVSFCMT";
    private static final String TRACE_MASKF = "XRVSFCMF";
    private static final String TRACE_MASKD = "XRVSFCMD";

    // Constants
    private static final int DCAType = 0;
    private static final int MDAType = 1;
    /**
     * deactivateLocations and activateLocations each declare a local numDCAs holding their list
     * size, which hides this constant inside those methods.
     */
    private static final int numDCAs = 12;
    /**
     * numMDAs + 1, that is 7, is the smallest number of deactivation locations that
     * deactivateLocations accepts.
     */
    private static final int numMDAs = 6;
    private static final String BUSY_DCA_DEACTIVATE = "Deactivating System Power...";
    private static final String BUSY_DCA_ACTIVATE = "Activating System Power...";

    /**
     * Shown with RECOVERY_ACTION appended in the failure panel when a full round of polling never
     * sees the CEC report connected.
     */
    private static final String CANNOT_RECONNECT_TO_FSP = "This procedure is unable to re-establish communication with the primary FSP. This situation can occur if the network cable is not properly inserted into the service processor.";
    private static final String RECOVERY_ACTION = "\n\nWithout communication to the FSP, this task cannot proceed.\n\nRecovery: Continue to delay waiting for the connection from the HMC to the FSP.";

    /**
     * Body of the power-off confirmation panel; prompt shows it with strOK as the first,
     * preselected radio button and strDelay as the second.
     */
    private static final String strConfirmationMessage = "<html><body><b>" +
            "This service action will power off the managed system.  All partitions will be deactivated." +
            "<br>Press OK to power off the managed system and continue the service action.<br>" +
            "Press Delay to delay the service action" +
            "</b></body></html>";

    private static final String strOK = "Power off the Managed System and continue the service action";
    private static final String strDelay = "Delay the service action";
    private static final String strPanelTitle = "PBConfirmPowerOff";
    private static final String strSelectAction  = "Select an action and press Next";
    /**
     * Fixed title of every busy dialog opened by showBusy; the text argument becomes the dialog's
     * message.
     */
    private static final LocalizableText HARDWARE_OP_IN_PROGRESS = new LocalizableText("Hardware operation in progress...");


    // Instance Vars
    protected String frameName_ = null;
    /**
     * frameName_ holds the constructor's objectName, and determineInstalledDCAs keeps only cages
     * whose serial part equals it; cecName_ is the name passed to createCECClient when polling the
     * connection state.
     */
    protected String cecName_ = null;
    ServiceableElement serviceableElement_ = null;
    // DCA and MDA device locations
    private ArrayList deactivateDCALocationAL = null;
    /**
     * Both lists stay null until determineInstalledDCAs rebuilds them during
     * elementLevelDeactivate, together with cecLocationCode_ which prefixes every entry;
     * elementLevelActivate reads the activation list, so the two calls must run on the same
     * instance in that order.
     */
    private ArrayList activateDCALocationAL = null;

    // CEC base location code
    private String cecLocationCode_ = null;


    /**
     * Constructor
     *
     * @param host
     * @param objectName
     * @param cecName
     * @param isInternalName
     * @param namespace
     * @param se
     * @param ud
     */

    public PIHSpecialFruConcurrentMaintenance(String host, String objectName, String cecName,
            boolean isInternalName, String namespace, ServiceableElement se, Map ud)
            throws ServiceableElementMaintenanceException {
        super(host, objectName, isInternalName, namespace, se, ud);

        // Record the frame (BPA) name
        frameName_ = objectName;
        // The frame name is the same objectName handed to the BPA base class, while cecName names
        // the CEC whose state is polled after activation.
        cecName_ = cecName; // FSP

        PETrace.petrace(ud, "XRVSFCMT",
                "<-> PIHSpecialFruConcurrentMaintenance ctor, hostName[" + host +
                        "],frameName[" + frameName_ +
                        "],isIntName[" + isInternalName +
                        "],nameSpace[" + namespace + "]");
    }

    /**
     * Elementlevel Deactivate
     *
     * @param locationCode
     * @exception ServiceableElementMaintenanceException
     */
    @Override
    public void elementLevelDeactivate(String locationCode)
            throws ServiceableElementMaintenanceException {
        PETrace.petrace(userData, TRACE_MASKT, "-> PIHSpecialFruConcurrentMaintenance.elementLevelDeactivate(" +
                locationCode + ")");

        // Every failure below closes the busy dialog and reaches the caller as a
        // ServiceableElementMaintenanceException, with any other exception type wrapped in one.
        try {
            //Confirmation panel telling user all partitions will be shutdown by doing this service action.

            if (!prompt(strConfirmationMessage,strOK, strDelay, null, 0)) {
                //Delay the service action
                Context context = (Context)userData.get("STS_CONTEXT");
                // prompt returns false both when Delay is chosen and when the panel itself fails,
                // so either case records DELAY in the user selection and the overall status, which
                // isDelayed reads later; no power change happens on this path.
                context.getVariable("USER_SELECTION_VARIABLE").setValue("DELAY");
                context.getVariable("OVERALL_STATUS_VARIABLE").setValue("DELAY");
            } else {
                // extract the cec location code - everything before the first '-'
                int idx = locationCode.indexOf('-');
                // Example: "ABC-P1-E10" has its first '-' at index 3, giving the base code "ABC";
                // a code with no '-' is used whole.
                if (idx != -1) {
                    cecLocationCode_ = locationCode.substring(0,idx);
                } else {
                    // locationCode passed in is already the base location code for the CEC
                    cecLocationCode_ = locationCode;
                }
                PETrace.petrace(userData, TRACE_MASKF, "-- CEC location code is: " + cecLocationCode_);

                // determine the DCA's we need to cycle based on the installed nodes
                determineInstalledDCAs();

                showBusy(new LocalizableText(BUSY_DCA_DEACTIVATE));// User feedback

                // determineInstalledDCAs swallows its own exceptions, so a failed cage query shows
                // up here only as an empty or short list, which deactivateLocations rejects with
                // an exception.
                deactivateLocations(deactivateDCALocationAL);

                destroyBusy();

            }
        } // <try>
        catch (Exception ex) {
            // Closed here too so a failure does not leave the busy dialog on screen; destroyBusy
            // ignores its own errors, so a second call does not throw.
            destroyBusy();
            PETrace.petrace(userData, TRACE_MASKT, "<-! PIHSpecialFruConcurrentMaintenance.elementLevelDeactivate Exception caught: " + ex);
            PETrace.petrace(userData, TRACE_MASKT, ex);

            if (ex instanceof ServiceableElementMaintenanceException) {
                throw (ServiceableElementMaintenanceException)ex;
            } else {
                throw new ServiceableElementMaintenanceException(ex);
            }
        } // </try>

        PETrace.petrace(userData, TRACE_MASKT, "<- PIHSpecialFruConcurrentMaintenance.elementLevelDeactivate()");
    } // end of elementLevelDeactivate

    /**
     * Deactivates each location in list order through the BPA base class, stopping at the first
     * failure or as soon as the overall status becomes DELAY or EXIT. Locations handled before a
     * failure stay deactivated, since nothing here reverses them.
     */
    public void deactivateLocations(ArrayList deactivateLocations) throws Exception {
        PETrace.petrace(userData, TRACE_MASKT, "-> PIHSpecialFruConcurrentMaintenance.deactivateLocations()");

        //Variable usage
        String location = null;

        // verify we have the correct number of DCAs to cycle
        int numDCAs = deactivateLocations.size();

        // The list must hold at least 7 entries: book 0 alone gives exactly 7 and passes, while
        // book 1 alone gives 5 and book 2 or 3 alone gives 3, and each of those throws before any
        // location is touched.
        PETrace.petrace(userData, TRACE_MASKF, "-- detected " + numDCAs + " DCA locations to deactivate");

        // exit if numDCAs are not correct
        if (numDCAs < numMDAs + 1) {
            PETrace.petrace(userData, TRACE_MASKF, "-- minimum number of DCA locations not met for deactivation, number detected: " + numDCAs);
            throw new ServiceableElementMaintenanceException("elementLevelDeactivate: DCA count invalid. An EPO will be required for successful device deactivation.");
        }

        // take the location for each BPA and call the deactivate on each
        for (int ii = 0; ii < numDCAs; ii++) {
            // Obtain the next location code
            location = (String)deactivateLocations.get(ii);
            try {
                super.elementLevelDeactivate(location);
            } catch (Exception ex) {
                PETrace.petrace(userData, "Exception caught from BPA elementLevelDeactivate: " + ex);
                PETrace.petrace(userData, ex);
                // The exception is rethrown unchanged after tracing, so the remaining locations
                // are left untouched.
                throw ex;
            }
            // If delayed, bypass remaining deactivate processing
            if (isDelayed(userData)) {
                // Checked after each location, so a delay recorded during one call stops the loop
                // before the next location.
                break;
            }
        }

        PETrace.petrace(userData, TRACE_MASKT, "<- PIHSpecialFruConcurrentMaintenance.elementLevelDeactivate()");
    }

    /**
     * Elementlevel Activate
     *
     * @param locationCode
     * @exception ServiceableElementMaintenanceException
     */
    @Override
    public void elementLevelActivate(String locationCode)
            throws ServiceableElementMaintenanceException {
        PETrace.petrace(userData, TRACE_MASKT, "-> PIHSpecialFruConcurrentMaintenance.elementLevelActivate(" +
                locationCode + ")");

        try {
            // Activation uses the list built by the last elementLevelDeactivate on this object;
            // the locationCode argument is only traced.
            showBusy(new LocalizableText(BUSY_DCA_ACTIVATE));

            activateLocations(activateDCALocationAL);

            destroyBusy();
        } // <try>
        catch (Exception ex) {
            // An activation failure is rethrown here, so the reconnect wait below runs only after
            // the activation loop finished or was stopped by a delay.
            destroyBusy();
            PETrace.petrace(userData, TRACE_MASKT, "<-! PIHSpecialFruConcurrentMaintenance.elementLevelActivate Exception caught: " + ex);
            PETrace.petrace(userData, TRACE_MASKT, ex);
            if (ex instanceof ServiceableElementMaintenanceException) {
                throw (ServiceableElementMaintenanceException)ex;
            } else {
                throw new ServiceableElementMaintenanceException(ex);
            }
        } // </try>

        PETrace.petrace(userData, "CEC re-activated successfully");

        // 30 polls of 60000 ms each give about 30 minutes of sleeping per round, plus the time
        // each state query takes.
        int waitMinutes = 30;

        // Attempt to reconnect with the FSP
        try
        {
            showBusy(new LocalizableText("Waiting up to "+waitMinutes+" minutes for FSP communications to be established.") );

            boolean retry;
            // Each round polls up to waitMinutes times; a round that ends unconnected shows the
            // failure panel, and another round starts only when that panel returns true and the
            // status is neither DELAY nor EXIT.
            do {
                retry = false;
                boolean connected = false;

                // check for the connection once every minute
                for (int waitCount = 1; waitCount < waitMinutes+1; waitCount++)
                {
                    try
                    {
                        // give the FSP a minute to recover before querying its state
                        connected = waitForFSPConnection(60000);
                    }

                    // Gracefully catch when we fail to connect
                    catch (Exception ex)
                    {
                        // An exception from one poll is only traced and counts as not connected,
                        // so polling goes on with the next minute.
                        PETrace.petrace(userData, TRACE_MASKF, "waitForFSPConnection exception occurred: " + ex);
                    }

                    // On success the busy dialog is closed and the for loop left at once;
                    // waitCount is the minutes spent, for example 4 after the fourth poll, and
                    // retry stays false, so the do loop ends too.
                    if (connected) {
                        PETrace.petrace(userData, "HMC took " + waitCount + " minutes to reconnect with the FSP");
                        destroyBusy();
                        break;
                    } else {
                        PETrace.petrace(userData, "PIHSpecialFruConcurrentMaintenance: no connection with FSP yet after " + waitCount + " minutes");
                    }
                }

                if (! connected) {
                    // display failure - with a retry option
                    destroyBusy();
                    // displayFailureDisableProceed comes from the base class; its boolean result
                    // alone decides whether another polling round starts.
                    retry = displayFailureDisableProceed(CANNOT_RECONNECT_TO_FSP + RECOVERY_ACTION);
                    // If retry then wait again
                    if (retry)
                    {
                        showBusy(new LocalizableText("Waiting up to "+waitMinutes+" minutes for FSP communications to be established.") );
                    }
                }
            } while (retry && !isDelayed(userData));
        }
        // <try>
        catch (Exception ex) {
            PETrace.petrace(userData, TRACE_MASKT, "<-! PIHSpecialFruConcurrentMaintenance.elementLevelDeactivate Exception caught: " + ex);
            PETrace.petrace(userData, TRACE_MASKT, ex);
            if (ex instanceof ServiceableElementMaintenanceException) {
                throw (ServiceableElementMaintenanceException)ex;
            } else {
                throw new ServiceableElementMaintenanceException(ex);
            }
        } // </try>

        PETrace.petrace(userData, TRACE_MASKT, "<- PIHSpecialFruConcurrentMaintenance.elementLevelActivate()");
    }

    /**
     * Activates each location in list order through the BPA base class; all but the last use the
     * _noAcdl variant. Any base exception is traced and rethrown, leaving later locations
     * inactive.
     */
    public void activateLocations(ArrayList activateLocations) throws Exception {
        PETrace.petrace(userData, TRACE_MASKT, "-> PIHSpecialFruConcurrentMaintenance.activateLocations()");

        //Variable usage
        String location = null;
        int numDCAs = activateLocations.size();
        // take the location for each BPA and call the activate on each
        int ii = 0;
        // The do-while reads index 0 before any size check, so the list must hold at least one
        // entry; the condition checks isDelayed before advancing ii, so a delay stops the loop
        // before the next get.
        do {
            // Obtain the next location code
            location = (String)activateLocations.get(ii);
            try {
                // only the last location gets the full activate
                if ((ii + 1) == numDCAs) {
                    // Example: with 12 entries, indices 0 to 10 go through
                    // elementLevelActivate_noAcdl and only index 11 through elementLevelActivate;
                    // a delay that stops the loop early means the full activate is never reached.
                    super.elementLevelActivate(location);
                } else {
                    super.elementLevelActivate_noAcdl(location);
                }
            } catch (Exception ex) {
                PETrace.petrace(userData, "Exception caught from BPA elementLevelActivate: " + ex);
                PETrace.petrace(userData, ex);
                throw ex;
            }
            // If delayed, bypass remaining activate processing
        } while (!isDelayed(userData) && ++ii < numDCAs);
        PETrace.petrace(userData, TRACE_MASKT, "<- PIHSpecialFruConcurrentMaintenance.activateLocations()");
    }

    /**
     * determines what BPA devices are in use
     *
     */
    protected void determineInstalledDCAs() {
        // Replaces both lists with new empty ones on each call, so repeated deactivations never
        // accumulate entries.
        PETrace.petrace(userData, TRACE_MASKT, "-> PIHSpecialFruConcurrentMaintenance.determineInstalledDCAs()");

        deactivateDCALocationAL = new ArrayList();
        activateDCALocationAL = new ArrayList();

        try {

            // Get the PICageInfoDataBean array for the frame
            PICageInfoDataBean[] cageInfoDataBeanArray = null;
            // bpaFrameName is an inherited field; the cage query is made by that name, while the
            // serial match below compares against frameName_.
            cageInfoDataBeanArray = PIHSCClientObjectFactory.getInstance().createFrameClient(bpaFrameName, true).getFrameCageInfo();

            // A null or empty result leaves both lists empty.
            if ((cageInfoDataBeanArray != null) && (cageInfoDataBeanArray.length != 0)) {
                PETrace.petrace(userData, TRACE_MASKF, "PIHSpecialFruConcurrentMaintenance.determineInstalledDCAs(): cageInfoDataBeanArray.length = " + cageInfoDataBeanArray.length);

                boolean book0found = false;
                boolean book1found = false;
                boolean book2found = false;
                boolean book3found = false;

                String cageName = null;
                String cageSN   = null;
                String cageID   = null;
                int    cageType = 0;
                // process each CageInfoDataBean found
                for (int ii = 0; ii < cageInfoDataBeanArray.length; ii++) {
                    PETrace.petrace(userData, TRACE_MASKF, "PIHSpecialFruConcurrentMaintenance.determineInstalledDCAs():  processing PICageInfoDataBean[" + ii + "] element: ");

                    // Register the cageName and cageType
                    cageName = (String)cageInfoDataBeanArray[ii].getProperty("internal_name");
                    // contents must be an Integer; a missing property or another type throws into
                    // the catch below, and because the lists are filled only after this loop, they
                    // then stay empty.
                    cageType = ((Integer)cageInfoDataBeanArray[ii].getProperty("contents")).intValue();
                    PETrace.petrace(userData, TRACE_MASKF, "PIHSpecialFruConcurrentMaintenance:  cageName/cageType resolved: " + cageName + "/" + cageType);

                    // tokenize the cageName
                    int idx = cageName.indexOf("*");
                    // internal_name is split at the first '*': for "9*XYZ " the ID is "9" and the
                    // trimmed serial is "XYZ"; names with no '*' are skipped.
                    if (idx != -1) {
                        cageID = cageName.substring(0,idx);
                        cageSN = cageName.substring(idx+1).trim();
                        PETrace.petrace(userData,TRACE_MASKF, "PIHSpecialFruConcurrentMaintenance: cageID is <" + cageID + ">");
                    } else {
                        continue;
                    }

                    // verify this is a CEC cage of our frame (contents 16, 17 or 18)
                    if (cageSN.equals(frameName_)
                            && (cageType == 16
                                || cageType == 17
                                || cageType == 18 ) ) {
                        // Only cages whose serial equals frameName_ and whose contents is 16, 17
                        // or 18 count; IDs "9" to "12" map to books 0 to 3, other IDs are traced
                        // and ignored, and a repeated ID just sets the same flag again.
                        PETrace.petrace(userData, "FOUND a CEC entry...");
                        // Record which books are installed; the location lists are built from these below

                        if (cageID.equals("9")) {
                            book0found = true;
                            PETrace.petrace(userData, "Book 0 found...");

                        } else if (cageID.equals("10")) {
                            book1found = true;
                            PETrace.petrace(userData, "Book 1 found...");

                        } else if (cageID.equals("11")) {
                            book2found = true;
                            PETrace.petrace(userData, "Book 2 found...");

                        } else if (cageID.equals("12")) {
                            book3found = true;
                            PETrace.petrace(userData, "Book 3 found...");

                        } else {
                            // cageID is not one of the books
                            PETrace.petrace(userData, "cageID is not 9->12???  Ignorning: " + cageID);

                        }

                    } // end if cageSN.equals(frameName_) ...
                } // end for each cage

                // ACTIVATION LOCATION CODES...
                /////////////////////////////////////////////
                if (book0found) {
                    // Activation order is book 0, 1, 2, 3; with books 0 and 1 the list starts E10,
                    // E7, A1 to A4, E11, E12, then A5, A6, E8, E9, which is 12 entries.
                    PETrace.petrace(userData, "Added DCAs and MDAs for book 0 power control...");
                    activateDCALocationAL.add(cecLocationCode_ + "-P1-E10");
                    // -P1-E7 is added only once, here if book 0 is present
                    if (book1found) {
                        // -P1-E7 belongs to both book 0 and book 1 for activation and is placed
                        // here, right after E10, only when both are present.
                        activateDCALocationAL.add(cecLocationCode_ + "-P1-E7");
                    }
                    activateDCALocationAL.add(cecLocationCode_ + "-A1");
                    activateDCALocationAL.add(cecLocationCode_ + "-A2");
                    activateDCALocationAL.add(cecLocationCode_ + "-A3");
                    activateDCALocationAL.add(cecLocationCode_ + "-A4");
                    activateDCALocationAL.add(cecLocationCode_ + "-P1-E11");
                    activateDCALocationAL.add(cecLocationCode_ + "-P1-E12");
                }
                if (book1found) {
                    PETrace.petrace(userData, "Added DCAs and MDAs for book 1 power control...");
                    activateDCALocationAL.add(cecLocationCode_ + "-A5");
                    activateDCALocationAL.add(cecLocationCode_ + "-A6");
                    // -P1-E7 is added only once, here if book 0 is absent
                    if (!book0found) {
                        // With book 1 but no book 0, E7 falls between A6 and E8, giving the five
                        // entries A5, A6, E7, E8, E9.
                        activateDCALocationAL.add(cecLocationCode_ + "-P1-E7");
                    }
                    activateDCALocationAL.add(cecLocationCode_ + "-P1-E8");
                    activateDCALocationAL.add(cecLocationCode_ + "-P1-E9");
                }
                if (book2found) {
                    PETrace.petrace(userData, "Added DCAs for book 2 power control...");
                    // Books 2 and 3 each contribute three E locations in descending order, E6 to
                    // E4 and E3 to E1.
                    activateDCALocationAL.add(cecLocationCode_ + "-P1-E6");
                    activateDCALocationAL.add(cecLocationCode_ + "-P1-E5");
                    activateDCALocationAL.add(cecLocationCode_ + "-P1-E4");
                }
                if (book3found) {
                    PETrace.petrace(userData, "Added DCAs for book 3 power control...");
                    activateDCALocationAL.add(cecLocationCode_ + "-P1-E3");
                    activateDCALocationAL.add(cecLocationCode_ + "-P1-E2");
                    activateDCALocationAL.add(cecLocationCode_ + "-P1-E1");
                }
                // DEACTIVATION LOCATION CODES...
                ///////////////////////////////////////////////
                if (book0found) {
                    PETrace.petrace(userData, "Added DCAs and MDAs for book 0 power control...");
                    // Deactivation order differs from activation: book 0 gives E10, E11, E12, then
                    // A1 to A4 (7 entries), and book 1 always gives E7, E8, E9, A5, A6 (5 entries)
                    // whatever book 0's state.
                    deactivateDCALocationAL.add(cecLocationCode_ + "-P1-E10");
                    deactivateDCALocationAL.add(cecLocationCode_ + "-P1-E11");
                    deactivateDCALocationAL.add(cecLocationCode_ + "-P1-E12");
                    deactivateDCALocationAL.add(cecLocationCode_ + "-A1");
                    deactivateDCALocationAL.add(cecLocationCode_ + "-A2");
                    deactivateDCALocationAL.add(cecLocationCode_ + "-A3");
                    deactivateDCALocationAL.add(cecLocationCode_ + "-A4");
                }
                if (book1found) {
                    PETrace.petrace(userData, "Added DCAs and MDAs for book 1 power control...");
                    deactivateDCALocationAL.add(cecLocationCode_ + "-P1-E7");
                    deactivateDCALocationAL.add(cecLocationCode_ + "-P1-E8");
                    deactivateDCALocationAL.add(cecLocationCode_ + "-P1-E9");
                    deactivateDCALocationAL.add(cecLocationCode_ + "-A5");
                    deactivateDCALocationAL.add(cecLocationCode_ + "-A6");
                }
                if (book2found) {
                    PETrace.petrace(userData, "Added DCAs for book 2 power control...");
                    deactivateDCALocationAL.add(cecLocationCode_ + "-P1-E6");
                    deactivateDCALocationAL.add(cecLocationCode_ + "-P1-E5");
                    deactivateDCALocationAL.add(cecLocationCode_ + "-P1-E4");
                }
                if (book3found) {
                    PETrace.petrace(userData, "Added DCAs for book 3 power control...");
                    deactivateDCALocationAL.add(cecLocationCode_ + "-P1-E3");
                    deactivateDCALocationAL.add(cecLocationCode_ + "-P1-E2");
                    deactivateDCALocationAL.add(cecLocationCode_ + "-P1-E1");
                }
            } else {
                PETrace.petrace(userData, TRACE_MASKF, "PIHSpecialFruConcurrentMaintenance.determineInstalledDCAs(): cageInfoDataBeanArray == null");
            }
        } // <try>
        catch (Exception ex) {
            // Errors are traced and not rethrown, so callers learn of a failure only through the
            // resulting list contents.
            PETrace.petrace(userData, TRACE_MASKF, "PIHSpecialFruConcurrentMaintenance.determineInstalledDCAs():  Exception caught: " + ex);
            PETrace.petrace(userData, TRACE_MASKF, ex);
        } // </try>
        PETrace.petrace(userData, TRACE_MASKT, "<- PIHSpecialFruConcurrentMaintenance.determineInstalledDCAs()");
    } // end of determineInstalledDCAs


    /**
     *
     * Method showBusy. Display the busy panel
     *
     * @param text
     */
    @Override
    protected void showBusy(LocalizableText text) {
        // Any failure, such as a missing DISPLAY_HANDLE, is ignored, so the service action
        // continues without a busy dialog.
        try {
            GenericGui genericGui = (GenericGui)(userData.get("DISPLAY_HANDLE"));
            genericGui.showBusyDialog(HARDWARE_OP_IN_PROGRESS,text,userData);
        } catch (Exception ex) {

        }
    }

    /**
     *
     * Method destroyBusy. Destroy the busy panel
     *
     */
    @Override
    protected void destroyBusy() {
        // Errors are ignored, which lets the catch blocks call this whether or not a dialog is
        // open.
        try {
            GenericGui genericGui = (GenericGui)(userData.get("DISPLAY_HANDLE"));
            genericGui.destroyBusyDialog(userData);
        } catch (Exception ex) {

        }
    }
    //=====
    //
    // Not supported methods
    //=====
    /**
     *
     * Method setServiceLock.
     *
     * @param locationCode
     */
    @Override
    public void setServiceLock(String locationCode)
            throws ServiceableElementMaintenanceException {
    }

    /**
     *
     * Method  resetServiceLock.
     *
     * @param locationCode
     */
    @Override
    public void resetServiceLock(String locationCode)
            throws ServiceableElementMaintenanceException {
    }

    /**
     *
     * Method  systemLevelDeactivate.
     *
     * @param locationCode
     */
    @Override
    public void systemLevelDeactivate(String locationCode)
            throws ServiceableElementMaintenanceException {
    }

    /**
     *
     * Method  systemLevelActivate.
     *
     * @param locationCode
     */
    @Override
    public void systemLevelActivate(String locationCode)
            throws ServiceableElementMaintenanceException {
    }

    /**
     *
     * Method  identify.
     *
     * @param locationCode
     * @param idenfifyState
     */
    @Override
    public void identify(String locationCode, int idenfifyState)
            throws ServiceableElementMaintenanceException {
    }

    /**
     * Returns at once without checking or waiting for any state.
     */
    public void waitForState(int targetState, Map userData)
    {
        return;
    }

    // Waits the given time, then reports whether the HMC is connected with the FSP
    public boolean waitForFSPConnection(int howLongToWait) throws ServiceableElementMaintenanceException
    {
        PETrace.petrace(userData, TRACE_MASKT, "-> PIHSpecialFruConcurrentMaintenance.waitForFSPConnection()");

        // By default the state is connecting
        UnsignedInt8 targetState = new UnsignedInt8((short) 0);

        // mySTATE starts at 0, so an exception before the state query, including an interrupted
        // sleep or a failure to resolve the local host, leaves it at 0 and the result false.
        UnsignedInt8 mySTATE = targetState;

        // FSP's state is connected
        UnsignedInt8 mySTATE_Connected = new UnsignedInt8((short) 3);

        // 254 marks a null CEC client; like 0, it is only traced and yields false.
        UnsignedInt8 mySTATE_Invalid = new UnsignedInt8((short) 254);


        boolean connected  = false;

        try {
            // The whole wait happens before the single state query, so each call takes at least
            // howLongToWait milliseconds.
            Thread.sleep(howLongToWait);

            // Resolve the local host name (the result is not used)
            InetAddress.getLocalHost().getHostName();

            // Get the CEC instance
            PIHSCCECClient cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(cecName_, true);

            if (cecClient == null) {
                mySTATE = mySTATE_Invalid;
            } else {
                // cecClient is not null; proceed to retrieving the running state
                String[] properties = new String[1];
                    properties[0] = "state";

                // Only the "state" property is requested from the CEC data bean.
                mySTATE = cecClient.getCECDataBean(properties).getCecState();
            }
        } // <try>
        catch(Exception ex)
        {
            PETrace.petrace(userData, TRACE_MASKF, "PIHSpecialFruConcurrentMaintenance: Exception caught: " + ex);
            PETrace.petrace(userData, TRACE_MASKF, ex);
        }

        Short state = new Short(mySTATE.shortValue());

        // Only state 3 counts as connected; any other value, for example 0 or 254, returns false.
        if (mySTATE.equals(mySTATE_Connected)) {
            connected  = true;
        }

        PETrace.petrace(userData, TRACE_MASKF, "PIHSpecialFruConcurrentMaintenance.waitForFSPConnection(), connection state afer wait: " + state);
        PETrace.petrace(userData, TRACE_MASKT, "<- PIHSpecialFruConcurrentMaintenance.waitForFSPConnection() connected:" + connected);

        return connected;
    }



    //======
    //
    // Helper Methods
    //======


    /**
     * Return true if either delay or exit process set.
     */
    private static boolean isDelayed(Map userData) throws HException {
        // elementLevelDeactivate stores DELAY here when the user declines the power off, and the
        // base class may also change this variable; DELAY or EXIT both count as delayed.
        String stsStatus = ((Context)userData.get("STS_CONTEXT")).getVariable("OVERALL_STATUS_VARIABLE").getValue();
        if (stsStatus.equals("DELAY") || stsStatus.equals("EXIT") ) {
            return true;
        } else {
            return false;
        }
    }


    /**
     *  Prompt user with text followed by radios
     */
    private boolean prompt(String text, String radioButtonTitle1, String radioButtonTitle2, String radioButtonTitle3,int selectedOption) {
        // Builds a radio button panel, shows it through the DISPLAY_HANDLE GUI and returns true
        // only when the user leaves selected the same option that was preselected.
        PETrace.petrace(userData, TRACE_MASKT, "->PIHSpecialFruConcurrentMaintenance.prompt" + text + " " + radioButtonTitle1 + " " + radioButtonTitle2 + " " + radioButtonTitle3 + " " + selectedOption);
        boolean ret= false;


        TextAndRadiobuttonGroupDataBean dataBean = new TextAndRadiobuttonGroupDataBean();

        dataBean.setText(text);
        // Overide default title
        dataBean.setButtongroupTitle(strSelectAction);
        // Override default radiobutton title if title supplied
        // Otherwise eliminate the option
        if (radioButtonTitle1!=null) {
            // A null title hides that radio button; elementLevelDeactivate passes null for the
            // third, so its panel offers two choices.
            dataBean.setRadioButton1Title(radioButtonTitle1);
        } else {
            dataBean.hideControl("RadioButton1");
        }

        if (radioButtonTitle2!=null) {
            dataBean.setRadioButton2Title(radioButtonTitle2);
        } else {
            dataBean.hideControl("RadioButton2");
        }

        if (radioButtonTitle3!=null) {
            dataBean.setRadioButton3Title(radioButtonTitle3);
        } else {
            dataBean.hideControl("RadioButton3");
        }


        // Option 0 preselects the first button, 1 the second, and any other value the third.
        if (selectedOption==0) {
            dataBean.setButtongroupSelection(new String[] {"RadioButton1"});
        } else if (selectedOption==1) {
            dataBean.setButtongroupSelection(new String[] {"RadioButton2"});
        } else {
            dataBean.setButtongroupSelection(new String[] {"RadioButton3"});
        }




        // No cancel button for this panel
        dataBean.hideCancelButton();

        // No help for this panel
        dataBean.hideHelpButton();

        // Disable Previous
        dataBean.disablePreviousButton();

        // Set the title
        dataBean.setPanelTitle(strPanelTitle);

        String elementLocation = (String) serviceableElement.getProperty("LOCATION");
        if (elementLocation == null) {
            elementLocation = "unknown";
        }

        String elementDescription = (String) serviceableElement.getProperty("DESC");
        if (elementDescription == null ) {
            elementDescription = elementLocation;
        }

        dataBean.setText(text);

        try {
            // Present panel
            GenericGui genericGui = (GenericGui)(userData.get("DISPLAY_HANDLE"));
            // The panel is shown through genericGui.replace with the common panel template, and
            // the bean it returns is read for the user's selection.
            TextAndRadiobuttonGroupDataBean ptrDataBean = (TextAndRadiobuttonGroupDataBean)
                    genericGui.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels", dataBean.getTemplateName(), dataBean, userData);

            // Evaluate the button state; return if same as requested (selectedOption)
            boolean selection1 = ((ptrDataBean.isFirstRadioButtonSelected())&&(selectedOption==0));
            boolean selection2 = ((ptrDataBean.isSecondRadioButtonSelected())&&(selectedOption==1));
            boolean selection3 = ((ptrDataBean.isThirdRadioButtonSelected())&&(selectedOption==2));
            // Example: called with selectedOption 0, picking the first button gives true, while
            // picking the second gives false, which elementLevelDeactivate treats as Delay.
            ret = selection1||selection2||selection3;
        } //<try>
        catch(Exception ex) {
            // A panel failure also returns false, so callers cannot tell it apart from the
            // non-preselected choice.
            ret = false;
        } //</try>

        PETrace.petrace(userData, TRACE_MASKT, "<-PIHSpecialFruConcurrentMaintenance.prompt " + ret);
        return(ret);
    }


} // end of PIHSpecialFruConcurrentMaintenance
