/*
 * Runs the hardware side of a concurrent repair of a BPA FRU. It judges whether the part can be
 * serviced while the system runs, takes and frees the frame's service lock, deactivates and
 * reactivates the FRU, adds a drawer and drives its LED. The constructor opens a frame client on
 * the named frame, plus a CEC client for an eclipz HE DCA, and all later hardware calls go through
 * these handles. Failed calls show a Proceed/Retry/Delay panel: Retry repeats the call, and Delay
 * sets the shared delay field that later steps read. Status events arrive on another thread in
 * hscEventOccured and reach the waiting method through the acdlLock and pwrSaveLock monitors.
 */
package com.ibm.hsc.ccfw.service.bpa;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCConsoleClient;
import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hmc.ui.sys.updates.PIRVMethods;
import com.ibm.hsc.ccfw.pa.util.PAHscEventHandler;
import com.ibm.hsc.ccfw.pa.util.PAHscEventListener;
import com.ibm.hsc.ccfw.service.managedsystem.PIRVCommonUtilities;
import com.ibm.hsc.client.PIBpcPowerStatusBean;
import com.ibm.hsc.client.PIFrameReturnBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.indication.client.HSCEvent;
import com.ibm.hsc.objmgr.frame.OmFrameMgr;
import com.ibm.hsc.objmgr.sys.OmSysMgr;
import com.ibm.hsc.rep.RObject;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementException;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenance;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException;
import com.ibm.hwmca.fw.service.panel.GenericGui;
import com.ibm.hwmca.fw.service.panel.RVUtility;
import com.ibm.hwmca.fw.service.panel.ResultsAnd3ButtonGroupDataBean;
import com.ibm.hwmca.fw.service.panel.TextOnlyDataBean;
import com.ibm.hwmca.fw.service.serviceaction.ProblemMonitor;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionType;
import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hmc.common.util.Mtms;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.service.bpa.fru.PIBPABpc;
import com.ibm.hwmca.p.service.bpa.panel.PBBPAPasswordResync10;
import com.ibm.hwmca.p.service.bpa.panel.PBisBPJConnected;
import com.ibm.hwmca.p.service.eclipz.bpa.fru.ePIBPABpc;
import com.ibm.hwmca.p.service.eclipz.bpa.fru.ePIBPAXCommCable;
import com.ibm.hwmca.p.service.eclipz.he.cec.fru.eclipzHEDca;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.service.PETrace;
import com.ibm.hwmca.xfw.service.managedsystem.DefaultServiceableElementMaintenance;
import com.ibm.hwmca.xfw.service.managedsystem.fru.BpaNetworkFru;
import com.ibm.hwmca.xfw.service.managedsystem.fru.BpaResidentFru;
import com.ibm.hwmca.xfw.service.panel.PBCommonDisplayResults;
import com.ibm.hwmca.xfw.service.utils.RVCommonValidatePsnPortResults;
import com.ibm.hwmca.xfw.service.utils.RVCommonValidatePsnResults;

import java.net.InetAddress;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Implementing PAHscEventListener lets the handlers built in subscribeToAsyncEvents call back into
 * hscEventOccured on their own thread, while the procedure thread waits in waitForACDLComplete or
 * initiatePowerSave.
 */
public class PIBpaConcurrentMaintenance extends DefaultServiceableElementMaintenance implements PAHscEventListener {

	
	/* ****************************************************** */
	/* Constants                                              */
	/* ****************************************************** */

    // tracepoint masks
    private static final String TRACE_MASKT = "XRVBPCMT";
    /**
     * Trace masks: TRACE_MASKT tags entry, exit and summary records, and TRACE_MASKF tags the
     * detailed records written during hardware calls and event handling.
     */
    private static final String TRACE_MASKF = "XRVBPCMF";
    private static final String TRACE_MASKD = "XRVBPCMD";

    // BPA mailbox lock constants
    private static int SET_LOCK = 0;
    /**
     * Operation codes passed to frameClient_.bpaLockAction. setServiceLock sends SET_LOCK.
     * resetServiceLock sends RESET_LOCK when rvType is RESET_SERVICE_LOCK and CLEAR_LOCK
     * otherwise.
     */
    private static int CLEAR_LOCK = 1;
    private static int QUERY_LOCK = 2;
    private static int RESET_LOCK = 3;

    /**
     * getServiceEffect clears this at its start. It becomes true only when
     * alternateRedundancyCheck turns a resident FRU into REDUNDANT, and elementLevelDeactivate
     * then accepts rc 34 without a panel. So getServiceEffect must run on the same instance before
     * the deactivate for that exemption to hold.
     */
    private boolean alternateRedundancyCheckPassed = false;

    /* ****************************************************** */
    /* Private instance data Area                             */
    /* ****************************************************** */

    /**
     * The interface that handles the identify function.
     */
    protected ServiceableElementMaintenance identifyInterface = null;

    /**
     * Name the frame client is opened on. It is also handed to PIRVMethods for the comp type and
     * readiness checks, and to resyncPassword after a BPC exchange.
     */
    public String bpaFrameName = null;

    /**
     * Set only on the eclipz HE DCA path of the constructor, in the form type-model*serial, for
     * example 1111-222*3333333; it stays null for every other element.
     */
    public String cecFrameName = null; // CEC object for CM-eligible DCA check

    /**
     * The interface to the BPA.
     */
    protected PIHSCFrameClient frameClient_ = null;
    /**
     * Non-null only when the serviceable element is an eclipzHEDca; getServiceEffect dereferences
     * it only on that path, when it checks which nodes have CM-eligible DCAs.
     */
    protected PIHSCCECClient cecClient_ = null;

    /**
     * Flag set when we think a lock has been obtained.
     */
    protected boolean lockMayHaveBeenObtained = false;

    /**
     * Flag used to signal that user has selected DELAY.
     */
    protected boolean delay = false;


    /**
     * Separate handlers for the ACDL status subscription (heHandler) and the power save completion
     * subscription (pwrHandler). Each is built lazily in subscribeToAsyncEvents with this object
     * as the listener.
     */
    private PAHscEventHandler heHandler = null;
    private PAHscEventHandler pwrHandler = null;
    /**
     * These subscription ids are static, so they are shared by every instance in the JVM, and the
     * last subscription made by any instance overwrites them before the owner removes it.
     */
    private static int acdlSubID = 0;
    private static int pwrSaveSubID = 0;

    private boolean gotAcdlAsync;
    /**
     * Length of each idle wait in waitForACDLComplete: 30 * 60 * 1000 = 1,800,000 ms. Each wait
     * starts fresh after an event is handled, so the limit applies to the gap between events, not
     * to the whole load.
     */
    private static int acdlMinutes = 30; //default timeout of 30 mins
    /**
     * Progress counts copied from the most recent ACDL event dequeued, used to build the
     * "Processing FRU n of m" busy text.
     */
    Short sFrusCompleted = new Short( (short)0);
    Short sFrusToLoad = new Short ( (short)0);
    /**
     * FIFO of ACDL event tables. hscEventOccured appends on the event thread and
     * waitForACDLComplete removes from the front; both do so while holding acdlLock.
     */
    ArrayList acdlEvents = new ArrayList();
    /**
     * Plain Integer objects used only as monitors. wait and notify must be called on the same
     * object while it is held, and creating them with new gives each its own monitor, separate
     * from any other boxed value.
     */
    private Integer acdlLock = new Integer(0);
    private Integer pwrSaveLock = new Integer(0);
    /**
     * Progress state of the ACDL wait. It is set to acdlNotDone (99) before the activate, replaced
     * by each event's SystemStatusProgress, and set to acdlTimeout (98) when a wait ends with no
     * event. The loop exits on 0 or 98, and 3 throws ACDL_FAILURE.
     */
    private Integer acdlReturnCode; // 0 = good, 3 = failure, 98 = timeout, 99 = not done

    private static final int ERR_FAILED_WITH_DIAGNOSTIC_DATA = 0x0421;

    /**
     * Guards against registering the ACDL subscription twice; waitForACDLComplete sets it back to
     * false after removing the subscription.
     */
    private boolean acdlSubscription = false;

    // CM-eligible DCA check
    private boolean nodeEligibleDcaCommandSupport = false;
    /**
     * Set in getServiceEffect when the DCA's node appears in the CEC's list of CM-eligible nodes.
     * An eclipz HE DCA is queried for its service effect only when this is true.
     */
    private boolean foundNodeEligibleDCA = false;
    private boolean isEclipzHeDca = false;

    // Power Save Mode variables
    private boolean isSetServicePowerSaveModeCommandSupported = false; 
    private boolean gotPowerSaveModeAsyncEvent = false;
    /**
     * Component type read from PIRVMethods.getCompType in getServiceEffect; the value 4 selects
     * the bpaDisplayServiceEffectV2 path and any other value selects the older hashtable path.
     */
    private int isEclipzFrame;
   
    /**
     * Total minutes initiatePowerSave waits, split into five waits of pwrSaveWaitTime/5 minutes
     * each: 10/5 = 2 minutes = 120,000 ms. Integer division matters here: any value below 5 gives
     * 0, and Object.wait(0) blocks until notified, with no timeout.
     */
    private int pwrSaveWaitTime = 10; // loop for 10 minutes waiting for power save async event
    /**
     * acdlNotDone and acdlTimeout are compared with equals against acdlReturnCode, while
     * acdlFailure is compared as an int against the event's progress value.
     */
    private Integer acdlNotDone = new Integer (99);
    private Integer acdlTimeout = new Integer (98);
    private int acdlFailure = 3;
    /**
     * Holds the last event table dequeued by waitForACDLComplete; elementLevelActivate passes it
     * to displayAcdlErrors, which shows a generic no-status text when it is null.
     */
    private Hashtable acdlEventTable = null;
    /**
     * These two texts are both the exception message thrown by waitForACDLComplete and the strings
     * elementLevelActivate matches with equals to choose the ACDL error panel, so any change must
     * keep both places in step.
     */
    private static final String ACDL_TIMEOUT = "ACDL Timeout";
    private static final String ACDL_FAILURE = "ACDL Failure";
    /**
     * Labels placed in front of each field of the ACDL event when displayAcdlErrors builds its
     * result text.
     */
    private static final String NoOfFRUCompleted = "Number of Frus Completed: ";
    private static final String toLoad = "Number of Frus to Load: ";
    private static final String SystemStatusProgress = "System Status Progress: ";
    private static final String BPASide = "BPA Side: ";
    private static final String BPA_UNIT = "Power Assembly Fru";
    private static final String BPA_UNIT_ACDL_FAILURE = "The Fru encountered an error while being serviced.";
    private static final String ASYNC_NO_STATUS = "Firmware status check timeout. Try the operation again at a later time. If the failure persists, view the console events log file for detailed error information.";
    private static final String ASYNC_SOME_STATUS = "Firmware status check timeout.";

    // Strings
    protected static final String BPA_NETWORK_ERROR = "An error occurred while attempting to validate the service network:\n\n" + "{0}\n\n" + "If you want to continue this procedure concurrently, you must delay this procedure and fix the service network.\n\n\n" + "Select 'Proceed' if you want to continue this procedure non-concurrently.\n" + "Select 'Delay service action' if you want to end this procedure.";
	/**
	 * BPA_NETWORK_ERROR above is a MessageFormat pattern whose {0} receives the collected switch
	 * and port errors. This warning is shown before a network FRU is declared REDUNDANT, so the
	 * user can still pick Delay.
	 */
	protected static final String BPA_NETWORK_WARNING = "The service network validation completed successfully.\n\n" + "This procedure may cause temporary loss of communication between an HMC and the managed system. This situation can occur if an HMC is attached to the side of the Bulk Power Assembly that is being serviced.\n\n" + "Ensure the customer is not performing any operations tasks before continuing.";
    /**
     * Shown when areCodeLevelsEqual has thrown on all three attempts in elementLevelActivate, so
     * it is unknown whether the two BPCs match.
     */
    protected static final String CANNOT_DETERMINE_BPC_LEVEL = "This procedure is unable to ensure that the code level of the new BPC is correct. This situation could occur if the other BPC is not operational.\n\n" + "Continuing with this procedure might leave the code levels of the two BPCs at different levels.\n\n" + "Recovery:  Continue with this procedure, fix any problems with the other BPC, and then re-run an Exchange FRU procedure for this part without actually exchanging it.\n\n" + "If this same message occurs running the recovery procedure, contact your next level of support.";

    /**
     * Shown when resyncPassword has not returned 0 or 5 within 30 one-minute polls, or when
     * creating or calling the console client throws.
     */
    private static final String CANNOT_RESYNC_PASSWORDS = "An error occurred while attempting to resynchronize passwords with the BPC.\n\n" + "Continuing with this procedure without retrying this operation may leave this managed  Frame object in a \"Pending Authentication - Password Updates Required\" state.\n\n" + "Recovery: Continue with this procedure and allow the HMC to Frame connections to timeout. Contact your next level of support for manual recovery procedures.";

    /**
     * MessageFormat pattern whose {0} receives the error text that PIRVMethods.isHealthy writes
     * into its StringBuffer.
     */
    protected static final String HEALTH_CHECK_FAILED = "This procedure has detected one or more errors in the state of the BPC:\n\n" + "{0}\n\n" + "This procedure is unable to ensure that the state of the new BPC is valid. Continuing with this procedure might result in additional errors or might leave the code levels of the two BPCs at different levels.\n\n" + "Recovery:  Fix any problems with the other BPC, and then re-run an Exchange FRU procedure for this part.\n\n" + "If this same message occurs running the recovery procedure, contact your next level of support.";

    /* ****************************************************** */
	/* Constructor and its utility methods                    */
	/* ****************************************************** */

    public PIBpaConcurrentMaintenance(String hostname, String bpaFrameName, boolean private_net, String nameSpace, ServiceableElement serviceableElement, Map userDataMap) throws ServiceableElementMaintenanceException {
	
        // The constructor opens the frame client first and, for an eclipz HE DCA only, also works
        // out the CEC name and opens a CEC client on it. Any failure to get a usable handle ends
        // in ServiceableElementMaintenanceException, so a constructed object always has a non-null
        // frameClient_.
        PETrace.petrace(userData, "-> PIBpaConcurrentMaintenance ctor, hostName[" + hostname + "],frameName[" + bpaFrameName + "],isIntName[" + private_net + "],nameSpace[" + nameSpace + "]");
	        
	    // Set user data attributes
	    setUserData(userDataMap);
	
	    // Remember the serviceable element class
	    setServiceableElement(serviceableElement);

        // The flag set here steers later work: the constructor creates a CEC client for it, and
        // getServiceEffect adds the CM-eligible node check and the service power save step.
        if ( (serviceableElement instanceof eclipzHEDca) == true) {
    	    PETrace.petrace(userData, "serviceableElement is instanceOf eclipzHEDca");
            isEclipzHeDca = true;
        }
        
        this.bpaFrameName = bpaFrameName;
        
        // Creating a frame client
        try {
            PETrace.petrace(userData, "creating BPA hardware interface to frame name: " + bpaFrameName);
            // The busy dialog opened here is closed in the finally block, so it also goes away
            // when client creation throws.
            showBusy(new LocalizableText("Setting up connection to " + bpaFrameName));

            // private_net is passed through unchanged and chooses which name form the factory uses
            // to reach the frame.
            frameClient_ = PIHSCClientObjectFactory.getInstance().createFrameClient(bpaFrameName, private_net);

        }
        catch (Exception ex) {
            PETrace.petrace(userData, "exception caught creating BPA hardware interface: " + ex);
            PETrace.petrace(userData, ex);

            Trace.trace(TRACE_MASKF, "<-! PIBpaConcurrentMaintenance ctor, exception caught: " + ex);
            Trace.trace(TRACE_MASKF, ex);

            // Any creation failure is wrapped so that callers see only
            // ServiceableElementMaintenanceException.
            throw new ServiceableElementMaintenanceException(ex);
        }
        finally {
            destroyBusy();
        }

        // A factory that returns null instead of throwing is also treated as a failed connection.
        if (frameClient_ == null) {
            PETrace.petrace(userData, "unable to establish BPA connection - null handle returned");

            Trace.trace(TRACE_MASKT, "<-! PIBpaConcurrentMaintenance ctor, PIHSCFrameClient.createInstance returned null");

            throw new ServiceableElementMaintenanceException("PIHSCFrameClient.createInstance returned null");
        }

        Trace.trace(TRACE_MASKT, "frameClient handle created: " + frameClient_);
    	
        // Creating a CEC client
        if (isEclipzHeDca == true){
            PETrace.petrace(userData, TRACE_MASKT, "instanceOf eclipzHEDca.  Create cecClient");
            // retrieve property from MAP for Managed System Type
            String managedSystemType1 = null;
            // All three managed system properties must be present in userData; if any is missing
            // the constructor throws before a CEC client is attempted.
            managedSystemType1 = (String) userData.get("MANAGED_SYSTEM_TYPE");
            if (managedSystemType1 == null) {
                PETrace.petrace(userData, TRACE_MASKT, "<-! PIBpaConcurrentMaintenance.create managedSystemType not set in userData Map");
                throw new ServiceableElementMaintenanceException("managedSystemType not set in userData Map");
            }

            // retrieve property from MAP for Managed System Model
            String managedSystemModel = null;
            managedSystemModel = (String) userData.get("MANAGED_SYSTEM_MODEL");
            if (managedSystemModel == null) {
                PETrace.petrace(userData, TRACE_MASKT, "<-! PIBpaConcurrentMaintenance.create managedSystemModel not set in userData Map");
                throw new ServiceableElementMaintenanceException("managedSystemModel not set in userData Map");
            }

            // retrieve property from MAP for Managed System Serial
            String managedSystemSerial = null;
            managedSystemSerial = (String) userData.get("MANAGED_SYSTEM_SERIAL");
            if (managedSystemSerial == null) {
                PETrace.petrace(userData, TRACE_MASKT, "<-! PIBpaConcurrentMaintenance.create managedSystemSerial not set in userData Map");
                throw new ServiceableElementMaintenanceException("managedSystemSerial not set in userData Map");
            }

            // if we're pointing at a BPA, get the CEC target
           if (managedSystemIsBPA(userDataMap, managedSystemType1, managedSystemModel) == true) {
                PETrace.petrace(userData, TRACE_MASKT, "-- PIBpaConcurrentMaintenance managedSystem is BPA, get CEC MTMS from properties");
                // When the managed system is itself a BPA type, the CEC's type, model and serial
                // are taken from the first running CEC cage found by getHEmtms. If none is found,
                // null is handed to Mtms.parse, and any exception from parsing is wrapped.
                String hemtms = getHEmtms(userDataMap, managedSystemType1, managedSystemModel, managedSystemSerial);
                try {
                    // convert "1234-5E6*7LA9BC0" to "1234", "5E6", etc.
                    Mtms mtms = Mtms.parse(hemtms);
                    managedSystemType1 = mtms.getMachineType();
                    managedSystemModel = mtms.getModel();
                    managedSystemSerial = mtms.getSerialNumber();
                 }
                 catch (Exception ex) {
                     PETrace.petrace(userData, TRACE_MASKT, "-- PIBpaConcurrentMaintenance caught exception parsing mtms");
                     throw new ServiceableElementMaintenanceException(ex);
                 }
           }

            // For example type 1111, model 222 and serial 3333333 give 1111-222*3333333, the CEC
            // name handed to createCECClient.
            cecFrameName = managedSystemType1 + "-" + managedSystemModel + "*" + managedSystemSerial;
            
            try {
                PETrace.petrace(userData, "creating CEC hardware interface to cec name: " + cecFrameName);
                showBusy(new LocalizableText("Setting up connection to " + cecFrameName));

                // Unlike the frame client, the CEC client is always created with true as the
                // second argument.
                cecClient_ = PIHSCClientObjectFactory.getInstance().createCECClient(cecFrameName, true);
            }
            catch (Exception ex) {
                PETrace.petrace(userData, "exception caught creating CEC hardware interface: " + ex);
                PETrace.petrace(userData, ex);

                Trace.trace(TRACE_MASKF, "<-! PIBpaConcurrentMaintenance ctor, exception caught: " + ex);
                Trace.trace(TRACE_MASKF, ex);

                throw new ServiceableElementMaintenanceException(ex);
            }
            finally {
                destroyBusy();
            }

            if (cecClient_ == null) {
                PETrace.petrace(userData, "unable to establish CEC connection - null handle returned");

                Trace.trace(TRACE_MASKT, "<-! PIBpaConcurrentMaintenance ctor, PIHSCCECClient.createInstance returned null");

                throw new ServiceableElementMaintenanceException("PIHSCFrameClient.createInstance returned null");
            }

            Trace.trace(TRACE_MASKT, "cecClient handle created: " + cecClient_);
        }

        Trace.trace(TRACE_MASKT, "<- PIBpaConcurrentMaintenance ctor");
	}
	
	/* ****************************************************** */
    /* Panel utility methods                                  */
    /* ****************************************************** */

    protected boolean displayAllowProceed(String text) {
        // Proceed is preselected and Retry is hidden, leaving Proceed and Delay. The boolean
        // result therefore carries no retry; callers read the delay field to learn whether Delay
        // was chosen.
        ResultsAnd3ButtonGroupDataBean bean = beanSetup(text);
        bean.setButtongroupSelection(new String[] { "RadioButton1" });
        bean.disableControl("RadioButton2");
        bean.hideControl("RadioButton2");

        // If proceed is selected, then we return false (not retryable)
        return displayError(bean);
    }

    protected boolean displayDisableProceed(String text) {
        // Proceed is hidden and Retry preselected, leaving Retry and Delay, so the user must retry
        // or stop the procedure.
        ResultsAnd3ButtonGroupDataBean bean = beanSetup(text);
        bean.setButtongroupSelection(new String[] { "RadioButton2" });
        bean.disableControl("RadioButton1");
        bean.hideControl("RadioButton1");

        return displayError(bean);
    }

    protected boolean displayFailureDisableProceed(String text) {
        // Proceed stays visible but disabled, Retry is preselected by beanSetup, and Delay remains
        // available.
        ResultsAnd3ButtonGroupDataBean bean = beanSetup(text);
        bean.disableControl("RadioButton1");

        return displayError(bean);
    }

    protected boolean displayFailureAllowProceed(String text) {
        // All three choices are offered, with Retry preselected by beanSetup.
        return displayError(beanSetup(text));
    }

    /**
     * Builds the common three-choice panel. The location falls back to "unknown" and the
     * description falls back to the location, so the panel always has text in both fields.
     */
    protected ResultsAnd3ButtonGroupDataBean beanSetup(String text) {
        // Create the radio button data bean
        ResultsAnd3ButtonGroupDataBean bean = new ResultsAnd3ButtonGroupDataBean();
        bean.setButtongroupTitle("Select:");
        bean.setRadioButton1Title("Proceed");
        bean.setRadioButton2Title("Retry the operation");
        bean.setRadioButton3Title("Delay service action");
        bean.setButtongroupSelection(new String[] { "RadioButton2" });
        bean.hideCancelButton();

        String location = (String) serviceableElement.getProperty("LOCATION");
        if (location == null) {
            location = "unknown";
        }

        String description = (String) serviceableElement.getProperty("DESC");
        if (description == null) {
            description = location;
        }

        bean.setLocation(location);
        bean.setDescription(description);

        bean.setText("");
        bean.setResults(text);

        return bean;
    }

    protected boolean displayError(ResultsAnd3ButtonGroupDataBean bean) {
        // Returns true only for Retry. Delay also sets the delay field and writes DELAY into the
        // STS context's user selection and overall status variables. Proceed, or any exception
        // while showing the panel, returns false with delay left false.
        boolean retryable = false;

        try {
            // Get the gui handle
            GenericGui guiHandle = (GenericGui) userData.get("DISPLAY_HANDLE");

            // replace shows the panel and returns the bean carrying the user's radio button
            // choice, which is read below.
            ResultsAnd3ButtonGroupDataBean resultsDataBean = (ResultsAnd3ButtonGroupDataBean) guiHandle.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels", bean.getTemplateName(), bean, userData);

            // Reset the delay flag
            delay = false;

            // If the user selected retry, then return true (retryable)
            if (resultsDataBean.isSecondRadioButtonSelected()) {
                retryable = true;
                PETrace.petrace(userData, "User has selected RETRY button");
            }
            // user has selected 'Delay'
            else if (resultsDataBean.isThirdRadioButtonSelected()) {
                // Failures while writing the context variables are ignored, so the delay field is
                // set even if the context is missing.
                try {
                    delay = true;
                    PETrace.petrace(userData, "User has selected DELAY button");
                    Context theContext = (Context) userData.get("STS_CONTEXT");

                    theContext.getVariable("USER_SELECTION_VARIABLE").setValue("DELAY");

                    theContext.getVariable("OVERALL_STATUS_VARIABLE").setValue("DELAY");
                }
                catch (Exception ex) {
                }
            }
            // user has selected 'Proceed'
            else {
                PETrace.petrace(userData, "User has selected PROCEED button");
            }
        }
        catch (Exception ex) {
            // If the panel cannot be shown or read, the caller is told not to retry, and the
            // procedure goes on as if Proceed had been chosen.
            retryable = false;
        }

        return retryable;
    }



	// Execute the ELEMENT_LEVEL_ACTIVATE_NO_ACDL method
	public void elementLevelActivate_noAcdl(String location) throws ServiceableElementMaintenanceException {
		// Override the location if needed
		String actualLocation = overrideLocation(location);
		// In direct access mode a bad rc or an exception is rethrown instead of showing a panel,
		// so no user interaction happens. Otherwise each failure offers a panel, and Retry repeats
		// the whole activate call.
		boolean validateFails = directAccess();

	   // Trace the method entry
		Trace.trace(TRACE_MASKT, "-> PIBpaConcurrentMaintenance.elementLevelActivate_noAcdl(" + actualLocation + ")");

	   PETrace.petrace(userData, "activating location (no ACDL): " + actualLocation);

		boolean retry = true;

		// Execute the activate
		try {
			do {
				retry = false;

				showBusy(new LocalizableText("FRU level activation for location: " + actualLocation));

				Hashtable returnData = null;
				try {
				    // destroyBusy is called right after the call returns so the failure panel that
				    // may follow is not hidden behind the busy dialog.
				    returnData = frameClient_.bpaFruLevelActivateV0(actualLocation);

				    destroyBusy();

				    if (returnData != null) {
						Integer rcInt = (Integer) returnData.get("ReturnCode");
						Integer errInt = (Integer) returnData.get("ErrorData");

						Trace.trace(TRACE_MASKT, "PIBpaConcurrentMaintenance.elementLevelActivate_noAcdl returnCode=" + rcInt + ", errorData=" + errInt);

						if (rcInt != null) {
							int rc = ((Integer) returnData.get("ReturnCode")).intValue();

							if (rc != 0) {
								PETrace.petrace(userData, "BPA elementLevelActivate_noAcdl failed with rc=" + rc);

								// This exception is thrown inside the inner try, so the catch
								// below receives it first and rethrows it unchanged because
								// validateFails is still true.
								if (validateFails == true) {
                                   throw new ServiceableElementMaintenanceException("BPA elementLevelActivate_noAcdl failed with rc=" + rc);
								}

								retry = displayFailureAllowProceed("BPA elementLevelActivate_noAcdl failed with rc=" + rc);
							}

						} else {
				            PETrace.petrace(userData, "BPA elementLevelActivate_noAcdl did not return any rc???  Continuing...");
				        }
				    }
				} catch (Exception e) {
					PETrace.petrace(userData, "Exception caught from BPA elementLevelActivate_noAcdl: " + e);
				    PETrace.petrace(userData, e);

				    if (validateFails == true) {
                        PETrace.petrace(userData, "direct access set for elementLevelActivate_noAcdl - rethrowing exception");
                        throw e;
				     }

                    // An exception, unlike a bad rc, disables Proceed, so the user can only retry
                    // or delay.
                    retry = displayFailureDisableProceed("Exception caught from BPA elementLevelActivate_noAcdl: " + e);
				} 
			} while (retry);
		}
		catch (Exception ex) {
			Trace.trace(TRACE_MASKT, "<-! PIBpaConcurrentMaintenance.elementLevelActivate_noAcdl Exception caught: " + ex);
			Trace.trace(TRACE_MASKT, ex);

			// Exceptions already of the maintenance type pass through unchanged; all others are
			// wrapped so callers see a single exception type.
			if (ex instanceof ServiceableElementMaintenanceException) {
				throw (ServiceableElementMaintenanceException)ex;
			}

			throw new ServiceableElementMaintenanceException(ex);
		}
		finally {
			destroyBusy();
		}

		// Trace return
		Trace.trace(TRACE_MASKT, "<- PIBpaConcurrentMaintenance.elementLevelActivate_noAcdl(" + actualLocation + ")");
	}

	// Execute the ELEMENT_LEVEL_DEACTIVATE method
	public void elementLevelDeactivate(String location) throws ServiceableElementMaintenanceException {
		// Override the location if needed
		String actualLocation = overrideLocation(location);
		// Same retry and direct-access pattern as elementLevelActivate_noAcdl, with two
		// return-code exemptions below that let the deactivate count as done without a panel.
		boolean validateFails = directAccess();

		// Trace the method entry
		Trace.trace(TRACE_MASKT, "-> PIBpaConcurrentMaintenance.elementLevelDeactivate(" + actualLocation + ")");

		PETrace.petrace(userData, "deactivating location: " + actualLocation);

        boolean retry = true;

        // Execute the deactivate
		try {
		    do {
		        retry = false;

				showBusy(new LocalizableText("FRU level deactivation for location: " + actualLocation));

		        Hashtable returnData = null;
		        try {
		            // The location has already been passed through overrideLocation, so a
		            // COMMAND_TARGET property can redirect the deactivate to another location.
		            returnData = frameClient_.bpaFruLevelDeactivate(actualLocation);

		            destroyBusy();

		            if (returnData != null) {
						Integer rcInt = (Integer) returnData.get("ReturnCode");
						Integer errInt = (Integer) returnData.get("ErrorData");

						Trace.trace(TRACE_MASKT, "PIBpaConcurrentMaintenance.elementLevelDeactivate returnCode=" + rcInt + ", errorData=" + errInt);

				        if (rcInt != null) {
				            int rc = ((Integer) returnData.get("ReturnCode")).intValue();

				            if (rc != 0) {
				                PETrace.petrace(userData, "BPA elementLevelDeactivate failed with rc=" + rc);

                                // For a BpaNetworkFru these return codes are expected, since servicing it
                                // drops the communication with the HMC
                                if (serviceableElement instanceof BpaNetworkFru
                                        && (rc == 0x0B00 || rc == 0x03F5 || rc == 0xFFFF)) {
                                    // No retry and no panel on this path; the loop ends and the
                                    // method returns normally.
                                    PETrace.petrace(userData, TRACE_MASKF, "BpaNetworkFru: expected lost communication " + rc);

                                } else if (alternateRedundancyCheckPassed == true && rc == 34) {
                                    // the alternate check found the desired side down (therefore redundant),
                                    // so this return code is expected
                                    PETrace.petrace(userData, "BPA elementLevelDeactivate expected rc when alternate redundancy check was used (side down)");

				                } else {
				                    // In direct access mode the failure is thrown instead of
				                    // shown, and the inner catch below rethrows it unchanged.
				                    if (validateFails == true) {
	                                    throw new ServiceableElementMaintenanceException("BPA elementLevelDeactivate failed with rc=" + rc);
				                    }

	                                retry = displayFailureAllowProceed("BPA elementLevelDeactivate failed with rc=" + rc);
                                }
				            }
				        } else {
				            PETrace.petrace(userData, "BPA elementLevelDeactivate did not return any rc???  Continuing...");
				        }
                    }
		        } catch (Exception e) {
		            PETrace.petrace(userData, "Exception caught from BPA elementLevelDeactivate: " + e);
		            PETrace.petrace(userData, e);

	                if (validateFails == true) {
	                    PETrace.petrace(userData, "direct access set for elementLevelDeactivate - rethrowing exception");
                        throw e;
	                 }

	                // A thrown exception disables Proceed; a plain non-zero rc above allows it.
	                retry = displayFailureDisableProceed("Exception caught from BPA elementLevelDeactivate: " + e);
		        }
		    } while (retry);
		} catch (Exception ex) {
		    Trace.trace(TRACE_MASKT, "<-! PIBpaConcurrentMaintenance.elementLevelDeactivate Exception caught: " + ex);
		    Trace.trace(TRACE_MASKT, ex);

		    if (ex instanceof ServiceableElementMaintenanceException) {
				throw (ServiceableElementMaintenanceException)ex;
		    }

		    throw new ServiceableElementMaintenanceException(ex);
		} finally {
		    destroyBusy();
		}

		// Trace return
		Trace.trace(TRACE_MASKT, "<- PIBpaConcurrentMaintenance.elementLevelDeactivate(" + actualLocation + ")");
	}

	// Execute the ADD_DRAWER method
	public void addDrawer(String frameLocCode) throws ServiceableElementMaintenanceException {
		// Trace the method entry
		Trace.trace(TRACE_MASKT, "-> PIBpaConcurrentMaintenance.addDrawer( frameLocCode=" + frameLocCode + ")");

		// Unlike activate and deactivate, addDrawer has no direct-access mode: every failure goes
		// to a panel, and Retry repeats the command for the same frame location.
		PETrace.petrace(userData, "addDrawer BPA command issued for frameLocCode=" + frameLocCode);

		boolean retry = true;

		 // Execute the ADD_DRAWER command
		try {
		    do {
		        retry = false;

				showBusy(new LocalizableText("Drawer ADD command in progress for frame location: " + frameLocCode));

		        Hashtable returnData = null;
		        try {
		            // frameLocCode is sent as given; it does not pass through overrideLocation.
		            returnData = frameClient_.addDrawer(frameLocCode);

		            destroyBusy();

		            if (returnData != null) {
		                Integer rcInt = (Integer) returnData.get("ReturnCode");
		                Integer errInt = (Integer) returnData.get("ErrorData");

		                Trace.trace(TRACE_MASKT, "PIBpaConcurrentMaintenance.addDrawer returnCode=" + rcInt + ", errorData=" + errInt);

		                if (rcInt != null) {
		                    int rc = ((Integer) returnData.get("ReturnCode")).intValue();

		                    if (rc != 0) {
		                        PETrace.petrace(userData, "BPA addDrawer failed with rc=" + rc);

		                        retry = displayFailureAllowProceed("BPA addDrawer failed with rc=" + rc);
		                    }
		                } else {
		                    PETrace.petrace(userData, "BPA addDrawer did not return any rc???  Continuing...");
		                }
                    }
		        } catch (Exception e) {
		            PETrace.petrace(userData, "Exception caught from BPA addDrawer: " + e);
		            PETrace.petrace(userData, e);

		            // Exceptions disable Proceed, while a non-zero rc above allows it.
		            retry = displayFailureDisableProceed("Exception caught from BPA addDrawer: " + e);
		        }
		    } while (retry);
		} catch (Exception ex) {
		    Trace.trace(TRACE_MASKT, "<-! PIBpaConcurrentMaintenance.addDrawer Exception caught: " + ex);
		    Trace.trace(TRACE_MASKT, ex);

		    if (ex instanceof ServiceableElementMaintenanceException) {
				throw (ServiceableElementMaintenanceException)ex;
		    }

		    throw new ServiceableElementMaintenanceException(ex);
		} finally {
		    destroyBusy();
		}

		// Trace return
		Trace.trace(TRACE_MASKT, "<- PIBpaConcurrentMaintenance.addDrawer( frameLocCode=" + frameLocCode + ")");
	}

	// Execute the GET_SERVICE_EFFECT method
	public String getServiceEffect(String location) throws ServiceableElementMaintenanceException {

		// realLocation and actualLocation come from the same call and hold the same value.
		String realLocation = overrideLocation(location);
		String actualLocation = overrideLocation(location);

		// Trace the method entry
		Trace.trace(TRACE_MASKT, "-> PIBpaConcurrentMaintenance.getServiceEffect(" + actualLocation + ")");

	    PETrace.petrace(userData, TRACE_MASKF, "realLocation: " + realLocation);

		// The flag is cleared first, so a resident FRU's rc 34 exemption in elementLevelDeactivate
		// depends only on this latest query.
		alternateRedundancyCheckPassed = false;

		// Default status is 'unknown'
		String concurrencyStatus = "UNKNOWN";

		try {
			showBusy(new LocalizableText("Querying service effect for location: " + actualLocation));

	        // A comp type of 4 uses the per-side V2 query, which starts from NOT_REDUNDANT. Any
	        // other value uses the older hashtable query, which starts from UNKNOWN.
	        isEclipzFrame = new PIRVMethods(bpaFrameName, false).getCompType();
	        if (isEclipzFrame == 4) {

       		    // Default to NOT_REDUNDANT
  			    concurrencyStatus = "NOT_REDUNDANT";
 
			    // For an eclipz HE DCA, check whether its node supports concurrent maintenance
			    if ( isEclipzHeDca == true) {
		    	    // The node check runs only for an eclipz HE DCA. If the CEC does not support
		    	    // the query, or no node matches, foundNodeEligibleDCA stays false and the DCA
		    	    // keeps NOT_REDUNDANT.
		    	    PETrace.petrace(userData, TRACE_MASKF, "Determine if getNodesWithCmEligibleDCAs command is supported");
	                nodeEligibleDcaCommandSupport = cecClient_.isGetNodesWithCmEligibleDCAsSupported();
                    if (nodeEligibleDcaCommandSupport == true) {
     	                PETrace.petrace(userData, TRACE_MASKF, "system supports getNodesWithCmEligibleDCAs");

                        // Now check for the presence of the DCA Node in the supported list of CM-eligible DCA Nodes
    	                PETrace.petrace(userData, TRACE_MASKF, "Determine if Node is DCA CM capable");
                    	String[] nodeEligibleDCA = cecClient_.getNodesWithCmEligibleDCAs();
                    	// The node name is the location up to its last dash, for example
                    	// U1.2-P1-C3 gives U1.2-P1. A location with no dash makes substring(0, -1)
                    	// throw, and the outer catch wraps that exception.
                    	if (nodeEligibleDCA != null && nodeEligibleDCA.length > 0) {
                    	    // strip the last location segment to get the node part
 		                    String nodeEligibleDCAName = (actualLocation.substring(0, actualLocation.lastIndexOf("-")));
                    	    //then compare nodeEligibleDCA[] against DCA name
                    	    PETrace.petrace(userData, TRACE_MASKF, "searching nodeEligibleDCA[] for match on [" + nodeEligibleDCAName + "]");
                            for (int i=0; i < nodeEligibleDCA.length; i++) {
	                            if (nodeEligibleDCAName.equals(nodeEligibleDCA[i])) {
        	                        PETrace.petrace(userData, TRACE_MASKF, "found match with nodeEligibleDCA[" + i + "] = [" + nodeEligibleDCA[i]+ "]");
        	                        foundNodeEligibleDCA = true;
        	                        break; // found the match so no more searching needed
        	                    } else {
        	                        PETrace.petrace(userData, TRACE_MASKF, "not a match with nodeEligibleDCA[" + i + "] = [" + nodeEligibleDCA[i]+ "]");
        	                     }
        	                }
		                } else {
        	                PETrace.petrace(userData, TRACE_MASKF, "cecClient_.getNodesWithCmEligibleDCAs returned null or zero entries");
                        }
                    } else {
  		                PETrace.petrace(userData, TRACE_MASKF, "system does not support getNodesWithCmEligibleDCAs");
                    }
                }

		        // continue if it was an eclipzHeDca and found a CM-eligible DCA or if it wasn't eclipzHeDca
                if ( (isEclipzHeDca == false) || ( foundNodeEligibleDCA == true) ) {

				    // Entry 0 is the first side reported. Only rc 0 with return data 0 there
				    // counts as REDUNDANT; rc 0 with non-zero data keeps NOT_REDUNDANT.
				    PIFrameReturnBean results = frameClient_.bpaDisplayServiceEffectV2(actualLocation);
				    if ((results != null) && (results.size() > 0)) {
       		            // A non-null exception message on entry 0 skips all analysis, leaving
       		            // NOT_REDUNDANT.
       		            String exceptionString = results.getExceptionMessage(0);

       		            if (exceptionString == null) {
    	                    String side = results.getFrameSide(0);
    	                    UnsignedInt8 rcInt = results.getReturnCode(0);
    	                    UnsignedInt8 errInt = results.getReturnData(0);

    	                    PETrace.petrace(userData, TRACE_MASKF, "frameSide=" + side + " returnCode=" + rcInt.intValue() + " returnData=" + errInt.intValue());

    	                    if (rcInt.intValue() == 0) {
    	                        if (errInt.intValue() == 0) {
    	                            PETrace.petrace(userData, TRACE_MASKF, "BPA is REDUNDANT");
    	                            concurrencyStatus = "REDUNDANT";
    	                        }
							} else if (rcInt.intValue() == 150) {
								// mailbox error...check the other side
								PETrace.petrace(userData, TRACE_MASKF, "mailbox error....checking other side");
                        		// With rc 150 on entry 0, entry 1 is checked, and it must show rc
                        		// 0 and data 0 for REDUNDANT. With only one entry the status stays
                        		// NOT_REDUNDANT.
                        		if (results.size() > 1) {
                        			String side1 = results.getFrameSide(1);
                        			UnsignedInt8 side1RcInt = results.getReturnCode(1);
                        			UnsignedInt8 side1ErrInt = results.getReturnData(1);
                        			PETrace.petrace(userData, TRACE_MASKF, "frameSide=" + side1 + " returnCode=" + side1RcInt.intValue() + " returnData=" + side1ErrInt.intValue());

                        			if ( (side1RcInt.intValue() == 0 ) && (side1ErrInt.intValue() == 0) ) {
                        				PETrace.petrace(userData, TRACE_MASKF, "BPA is REDUNDANT");
                        				concurrencyStatus = "REDUNDANT";
                        			}
                        		}

                            } else {
                                PETrace.petrace(userData, TRACE_MASKF, "BPA is NOT REDUNDANT");
                            }

                            // For a redundant network FRU, validate the service network before allowing concurrency
                            if ( ((serviceableElement instanceof ePIBPAXCommCable) == false) && (serviceableElement instanceof BpaNetworkFru) && (concurrencyStatus == "REDUNDANT") ) {
                                // Only a REDUNDANT network FRU that is not an ePIBPAXCommCable
                                // gets this network validation; it can downgrade the result to
                                // NOT_REDUNDANT or turn it into DELAY. The status strings are
                                // compared with ==, which matches here because every value
                                // assigned to concurrencyStatus is one of these string literals.
                                PETrace.petrace(userData, TRACE_MASKF, "BpaNetworkFru: checking network status");
                                try {
                                    showBusy(new LocalizableText("Validating service network.  This operation can take up to 5 minutes..."));
                                    PIRVCommonUtilities utilities = new PIRVCommonUtilities();
                                    // When validation fails, each switch and port result is walked
                                    // to build the error text and to decide whether enough of the
                                    // network is still good.
                                    if (!utilities.validateServiceNetwork(userData, actualLocation, 0)) {
                                        String networkErrors = "";
                                        PETrace.petrace(userData, TRACE_MASKF, "validateServiceNetwork returned false");
                                        RVCommonValidatePsnResults[] psnResults = utilities.getValidatePsnResults();
                                        if (psnResults != null) {
                                            boolean powerDomainSwitchFailed = false;
                                            int goodSwitches = 0;
                                            for (int i = 0; i < psnResults.length; i++) {
                                                RVCommonValidatePsnResults switchResults = psnResults[i];
                                                PETrace.petrace(userData, TRACE_MASKF, "    VLANSwitchLoc: " + switchResults.VLANSwitchLoc);
                                                PETrace.petrace(userData, TRACE_MASKF, " VLANSwitchStatus: " + switchResults.VLANSwitchStatus);
                                                // Masking with 0xffffffffL shows the PLID as an
                                                // unsigned 32-bit value, for example -1 prints as
                                                // FFFFFFFF rather than a negative number.
                                                PETrace.petrace(userData, TRACE_MASKF, "VLANSwitchValPLID: 0x" + Long.toHexString(switchResults.VLANSwitchValPLID & 0xffffffffL).toUpperCase());
                                                if (switchResults.VLANSwitchStatus != 0) {
                                                    // A failing switch whose location begins with the
                                                    // location being serviced lies in the same power
                                                    // domain; that alone blocks concurrency below, even
                                                    // if other switches are good.
                                                    if (switchResults.VLANSwitchLoc != null && switchResults.VLANSwitchLoc.startsWith(actualLocation)) {
                                                        PETrace.petrace(userData, TRACE_MASKF, "  same power domain and status of switch is non-zero: " + switchResults.VLANSwitchLoc);
                                                        powerDomainSwitchFailed = true;
                                                    }
                                                    // Each failing switch or port adds one line to
                                                    // networkErrors, using the refcode when the PLID
                                                    // resolves to a problem and the raw PLID in hex
                                                    // otherwise.
                                                    CommonProblem problem = RVUtility.resolvePlid(switchResults.VLANSwitchValPLID);
                                                    if (problem != null) {
                                                        PETrace.petrace(userData, TRACE_MASKF, "resolved VLANSwitchValPLID to problem: " + problem.getProblemNumber());
                                                        networkErrors = networkErrors + "Location: " + switchResults.VLANSwitchLoc + "   Refcode: " + problem.getRefcode() + "\n";
                                                    } else {
                                                        PETrace.petrace(userData, TRACE_MASKF, "could not resolve PLID");
                                                        networkErrors = networkErrors + "Location: " + switchResults.VLANSwitchLoc + "   associated PLID: " + "0x"
                                                                + Long.toHexString(switchResults.VLANSwitchValPLID & 0xffffffffL).toUpperCase() + "\n";
                                                    }
                                                } else {
                                                    PETrace.petrace(userData, TRACE_MASKF, "  good Switch: " + switchResults.VLANSwitchLoc);
                                                    goodSwitches++;
                                                }
                                                if (switchResults.psnPortResults != null) {
                                                    for (int j = 0; j < switchResults.psnPortResults.length; j++) {
                                                        RVCommonValidatePsnPortResults portResults = switchResults.psnPortResults[j];
                                                        PETrace.petrace(userData, TRACE_MASKF, "VLANPortNum: " + portResults.VLANPortNum);
                                                        PETrace.petrace(userData, TRACE_MASKF, " PortStatus: " + portResults.PortStatus);
                                                        PETrace.petrace(userData, TRACE_MASKF, "     IPAddr: " + portResults.IPAddr);
                                                        PETrace.petrace(userData, TRACE_MASKF, "PortValPLID: 0x" + Long.toHexString(portResults.PortValPLID & 0xffffffffL).toUpperCase());
                                                        PETrace.petrace(userData, TRACE_MASKF, "                       ");
                                                        if (portResults.PortStatus != 0) {
                                                            CommonProblem problem = RVUtility.resolvePlid(portResults.PortValPLID);
                                                            if (problem != null) {
                                                                PETrace.petrace(userData, TRACE_MASKF, "resolved portValPLID to problem: " + problem.getProblemNumber());
                                                                networkErrors = networkErrors + "    Port: " + portResults.VLANPortNum + "   Refcode: " + problem.getRefcode() + "\n";
                                                            } else {
                                                                PETrace.petrace(userData, TRACE_MASKF, "could not resolve portValPlidPLID");
                                                                networkErrors = networkErrors + "    Port: " + portResults.VLANPortNum + "   associated PLID: " + "0x"
                                                                        + Long.toHexString(portResults.PortValPLID & 0xffffffffL).toUpperCase() + "\n";
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // Example: two switches, one good and one failing
                                            // outside this power domain, give goodSwitches 1 and
                                            // no power domain failure, so the warning is shown and
                                            // the result is REDUNDANT, or DELAY if the user picks
                                            // Delay.
                                            if (goodSwitches > 0 && powerDomainSwitchFailed == false) {
                                                PETrace.petrace(userData, TRACE_MASKF, "we found a good switch and not in powerDomain");
                                                displayAllowProceed(BPA_NETWORK_WARNING);
                                                if (delay == false) {
                                                    PETrace.petrace(userData, TRACE_MASKF, "delay was false: set REDUNDANT");
                                                    concurrencyStatus = "REDUNDANT";
                                                } else {
                                                    PETrace.petrace(userData, TRACE_MASKF, "delay was true: set DELAY");
                                                    concurrencyStatus = "DELAY";
                                                }
                                            } else {
                                                // The return value of displayAllowProceed is not
                                                // used; with Retry hidden, only the delay field
                                                // could change, and this branch gives NOT_REDUNDANT
                                                // regardless.
                                                displayAllowProceed(MessageFormat.format(BPA_NETWORK_ERROR, networkErrors));
                                                concurrencyStatus = "NOT_REDUNDANT";
                                            }
                                        } else {
                                            PETrace.petrace(userData, TRACE_MASKF, "psnResults was null");
                                            // With no per-switch results there is nothing to
                                            // judge, so the user sees the generic error and the
                                            // FRU is serviced non-concurrently.
                                            displayAllowProceed(MessageFormat.format(BPA_NETWORK_ERROR, "Could not successfully determine the service network status."));
                                            concurrencyStatus = "NOT_REDUNDANT";
                                        }
                                    } else {
                                        PETrace.petrace(userData, TRACE_MASKF, "validateServiceNetwork returned true");
                                        displayAllowProceed(BPA_NETWORK_WARNING);
                                        if (delay == false) {
                                            PETrace.petrace(userData, TRACE_MASKF, "delay was false: set REDUNDANT");
                                            concurrencyStatus = "REDUNDANT";
                                        } else {
                                            PETrace.petrace(userData, TRACE_MASKF, "delay was true: set DELAY");
                                            concurrencyStatus = "DELAY";
                                        }
                                    }
                                } catch (Exception ex) {
                                    PETrace.petrace(userData, TRACE_MASKF, "validatePSNData exception: " + ex);
                                    StackTraceElement[] stackTrace = ex.getStackTrace();
                                    for (int i = 0; i < stackTrace.length; i++) {
                                        PETrace.petrace(userData, TRACE_MASKF, stackTrace[i].toString());
                                    }
                                    // Any exception during validation also ends as NOT_REDUNDANT,
                                    // with the exception message placed in the panel text.
                                    displayAllowProceed(MessageFormat.format(BPA_NETWORK_ERROR, ex.getMessage()));
                                    concurrencyStatus = "NOT_REDUNDANT";
                                }
                            }

                            // A redundant eclipz HE DCA also needs the power domain placed in service power save mode
                            if ( (isEclipzHeDca == true) && (concurrencyStatus == "REDUNDANT") ) {
                                // initiatePowerSave returns REDUNDANT when the mode was reached or
                                // is not supported, and NOT_REDUNDANT when it timed out or threw.
                                PETrace.petrace(userData, TRACE_MASKF, "call initiatePowerSave");
                                concurrencyStatus = initiatePowerSave(actualLocation);
                                PETrace.petrace(userData, TRACE_MASKF, "initiatePowerSave returned: " + concurrencyStatus);
                            }
    					} else {
    						PETrace.petrace(userData, TRACE_MASKF, "got exceptionMessage: " + exceptionString);
    					}
    	            } else {
    	                PETrace.petrace(userData, TRACE_MASKF, "nothing to analyze:  results.size() has no values");
    	            }
                } // skip if it was eclipzHeDca AND we didn't find a CM-eligible DCA
                 
            } else {  // if isEclipz !=4

                // Older path: rc 0 gives REDUNDANT, any other rc gives NOT_REDUNDANT, and a reply
                // with no ReturnCode keeps UNKNOWN.
                Hashtable returnData = frameClient_.bpaDisplayServiceEffect(actualLocation);

		        if (returnData != null) {
					Integer rcInt = (Integer) returnData.get("ReturnCode");
					Integer errInt = (Integer) returnData.get("ErrorData");

	                PETrace.petrace(userData, TRACE_MASKF, "PIBpaConcurrentMaintenance.getServiceEffect returnCode=" + rcInt + ", errorData=" + errInt);

                    if (rcInt != null) {
	                    if (rcInt.intValue() == 0) {
	                        concurrencyStatus = "REDUNDANT";
	                    } else {
	                        concurrencyStatus = "NOT_REDUNDANT";
                        }
	                }

	                // If this is a resident FRU, the redundancy may only be reported from the "other" BPC side.
	                // Check that also if need be
		            if ((concurrencyStatus == "NOT_REDUNDANT" || concurrencyStatus == "UNKNOWN") && serviceableElement instanceof BpaResidentFru) {
	                    // For a resident FRU that is not already REDUNDANT, the opposite BPA
	                    // side's power status is checked; if that side is healthy the FRU can
	                    // still be serviced concurrently.
	                    concurrencyStatus = alternateRedundancyCheck(concurrencyStatus, actualLocation);
	                    if (concurrencyStatus.equals("REDUNDANT") ) {
	                        // set this field for later use in elementLevelDeactivate()
	                        alternateRedundancyCheckPassed = true;
                        }
					}
                }
            }

	        // If a BPJ is connected, let the user choose to run the procedure non-concurrently
	        PETrace.petrace(userData, "-- PIBpaConcurrentMaintenance checking for IH BPJconcurrencyStatus is " + concurrencyStatus + " serviceableElement="+serviceableElement );
	        // Only a REDUNDANT resident FRU on a frame where hasBPJ reports true gets this panel,
	        // and its third choice is disabled.
	        if ( (concurrencyStatus == "REDUNDANT") && (hasBPJ() == true) && ((serviceableElement instanceof BpaResidentFru) == true)) {
	     	   try {
		       	    PBisBPJConnected bpjConnectedPanel = new PBisBPJConnected();
		       	    bpjConnectedPanel.disableControl("RadioButton3");
		            GenericGui guiHandle = (GenericGui) userData.get("DISPLAY_HANDLE");
		            PBisBPJConnected returnData1 = (PBisBPJConnected) guiHandle.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels",bpjConnectedPanel.getTemplateName(), bpjConnectedPanel, userData);

		            // The second choice downgrades to NOT_REDUNDANT. Any other choice, or an
		            // exception while showing the panel, leaves the status unchanged.
		            if ( (returnData1 instanceof PBisBPJConnected) && (returnData1.isSecondRadioButtonSelected()) ) {
		                 PETrace.petrace( userData, "-- BPJ Connected button selected - set non-concurrent" );
		                 concurrencyStatus = "NOT_REDUNDANT";
		            }
	            }  catch (Exception e) {
	            	  PETrace.petrace(userData, "PIBpaConcurrentMaintenance.getServiceEffect caught exception checking for BPJ: " + e);
		              PETrace.petrace(userData, e);
		          }
	        }
	    } catch (Exception ex) {
			Trace.trace(TRACE_MASKT, "<-! PIBpaConcurrentMaintenance.getServiceEffect Exception caught: " + ex);
			Trace.trace(TRACE_MASKT, ex);

			// Every exception from the queries is wrapped, so the caller gets no status at all
			// rather than a partial one.
			throw new ServiceableElementMaintenanceException(ex);
		} finally {
			destroyBusy();
		}

		Trace.trace(TRACE_MASKT, "<- PIBpaConcurrentMaintenance.getServiceEffect concurrency status: " + concurrencyStatus);

		return concurrencyStatus;
	}



	// Execute the SYSTEM_LEVEL_DEACTIVATE method
	public void systemLevelDeactivate(String location) throws ServiceableElementMaintenanceException {
		// Trace only NOOP
		Trace.trace(TRACE_MASKT, "<> PIBpaConcurrentMaintenance.systemLevelDeactivate(" + location + ") - NOOP");
	}

	// Execute the SET_SERVICE_LOCK method
	public void setServiceLock(String location) throws ServiceableElementMaintenanceException {
	    Trace.trace(TRACE_MASKT, "-> PIBpaConcurrentMaintenance.setServiceLock");

		PETrace.petrace(userData, "setting service lock");

		// The flag is set before the first attempt, so finalize tries to free the lock even when
		// this method later fails or the user delays.
		lockMayHaveBeenObtained = true;

		boolean retry = true;

		// Execute the lock action
		try {
			do {
		        retry = false;

				showBusy(new LocalizableText("Setting BPA service lock"));

		        Hashtable returnData = null;
		        try {
		            // The reply also names the current lock owner in OwningEntryMtms, which is
		            // used below when the lock is already held.
		            returnData = frameClient_.bpaLockAction(SET_LOCK);

		            destroyBusy();

		            if (returnData != null) {
		                Integer rcInt = (Integer) returnData.get("ReturnCode");
		                Integer errInt = (Integer) returnData.get("ErrorData");
		                String  mtms   = (String) returnData.get("OwningEntryMtms");

		                Trace.trace(TRACE_MASKF, "PIBpaConcurrentMaintenance.setServiceLock returnCode=" + rcInt + ", errorData=" + errInt);

		                PETrace.petrace(userData, "lock owner: " + mtms);

		                if (rcInt != null) {
		                    int rc = ((Integer) returnData.get("ReturnCode")).intValue();

		                    if (rc != 0) {
		                        PETrace.petrace(userData, "BPA lock attempt failed with rc=" + rc);

		                        if (rc == 38) { // lock already held
		                        	// check if we already own the lock
		                            HMC hmc = HMC.getHMC();
		                        	// The HMC's own name is built as type, model, "*" and serial
		                        	// with no dash, for example AAAABBB*CCCCCCC; only an exact
		                        	// string match with the owner counts as already holding the
		                        	// lock.
		                        	String thisHMCMTMS = hmc.getMachineType() + hmc.getMachineModel() + "*" + hmc.getMachineSerial();
		                        	PETrace.petrace(userData, "thisHmcLockName: [" + thisHMCMTMS + "]");
		                            if (thisHMCMTMS.equals(mtms)) {
		                            	// we already have the lock, so this is fine
		                                PETrace.petrace(userData, "we already own the lock: [" + thisHMCMTMS + "]");
		                            } else {
		                            	// we do not own the lock, then fail
		                                retry = displayFailureDisableProceed("The BPA service lock is currently held by another HMC");
		                            }
		                        } else {
		                            retry = displayFailureDisableProceed("The BPA service lock could not be obtained");
		                        }
		                    }
		                } else {
		                    // A reply with no ReturnCode is treated as a failure to lock. A null
		                    // reply, by contrast, ends the loop with no panel.
		                    PETrace.petrace(userData, "BPA lock attempt failed; no rc returned???");

		                    retry = displayFailureDisableProceed("The BPA service lock could not be obtained");
		                }
		            }
		        } catch (Exception e) {
		            PETrace.petrace(userData, "Exception caught trying to obtain BPA lock: " + e);
		            PETrace.petrace(userData, e);

		            // All lock failures disable Proceed, so the procedure cannot go on without the
		            // lock except through Delay.
		            retry = displayFailureDisableProceed("Exception caught trying to obtain BPA lock: " + e);
		        }
		    } while (retry);
		} catch (Exception ex) {
	        Trace.trace(TRACE_MASKT, "<-! PIBpaConcurrentMaintenance.setServiceLock Exception caught: " + ex);
	        Trace.trace(TRACE_MASKT, ex);

		    if (ex instanceof ServiceableElementMaintenanceException) {
				throw (ServiceableElementMaintenanceException)ex;
		    }

		    throw new ServiceableElementMaintenanceException(ex);
		} finally {
		    destroyBusy();
		}

		// Trace return
		Trace.trace(TRACE_MASKT, "<- PIBpaConcurrentMaintenance.setServiceLock");
	}

	// Execute the RESET_SERVICE_LOCK method
	public void resetServiceLock(String location) throws ServiceableElementMaintenanceException {
	    // Trace the method entry
	    Trace.trace(TRACE_MASKT, "-> PIBpaConcurrentMaintenance.resetServiceLock(" + location + ")");

		PETrace.petrace(userData, "resetting BPA service lock");

		boolean retry = true;

		// Execute the lock action
		try {
		    do {
		        retry = false;

				showBusy(new LocalizableText("Resetting BPA service lock"));

				Hashtable returnData = null;
		        try {
		            // rvType RESET_SERVICE_LOCK sends RESET_LOCK; any other value, or no rvType,
		            // sends CLEAR_LOCK.
		            String rvType = (String)userData.get("rvType");
		            if ( rvType != null ) {
		                if ( rvType.equals("RESET_SERVICE_LOCK") )
		                    returnData = frameClient_.bpaLockAction(RESET_LOCK);
		                else
		                    returnData = frameClient_.bpaLockAction(CLEAR_LOCK);
		            } else
		                returnData = frameClient_.bpaLockAction(CLEAR_LOCK);

		            destroyBusy();

		            if (returnData != null) {
		                Integer rcInt = (Integer) returnData.get("ReturnCode");
		                Integer errInt = (Integer) returnData.get("ErrorData");

		                Trace.trace(TRACE_MASKT, "PIBpaConcurrentMaintenance.resetServiceLock returnCode=" + rcInt + ", errorData=" + errInt);

		                if (rcInt != null) {
		                    int rc = ((Integer) returnData.get("ReturnCode")).intValue();

		                    // A non-zero rc is only traced. lockMayHaveBeenObtained stays true, so
		                    // finalize will try again later.
		                    if (rc != 0) {
		                        PETrace.petrace(userData, "Resetting BPA service lock failed with rc=" + rc);
		                    } else {
		                        // Only a clean rc 0 clears the flag, which stops finalize from
		                        // releasing the lock a second time.
		                        lockMayHaveBeenObtained = false;
		                    }
		                } else {
		                    PETrace.petrace(userData, "BPA resetServiceLock did not return any rc???  Continuing...");
		                }
		            }
		        } catch (Exception e) {
		            // Exceptions are swallowed and the loop runs once, so this method does not
		            // fail on a release problem; the outer catch only sees failures outside the
		            // hardware call.
		            PETrace.petrace(userData, "Exception caught from BPA resetServiceLock: " + e);
		            PETrace.petrace(userData, e);
		        }
		    } while (false); // don't retry, just let things go either way
		} catch (Exception ex) {
		    Trace.trace(TRACE_MASKT, "<-! PIBpaConcurrentMaintenance.resetServiceLock Exception caught: " + ex);
		    Trace.trace(TRACE_MASKT, ex);

		    if (ex instanceof ServiceableElementMaintenanceException) {
				throw (ServiceableElementMaintenanceException)ex;
		    }

		    throw new ServiceableElementMaintenanceException(ex);
		} finally {
		    destroyBusy();
		}

		// Trace return
		Trace.trace(TRACE_MASKT, "<- PIBpaConcurrentMaintenance.resetServiceLock(" + location + ")");
	}

	// Execute the SYSTEM_LEVEL_ACTIVATE method
	public void systemLevelActivate(String location) throws ServiceableElementMaintenanceException {
		// Trace only NOOP
		Trace.trace(TRACE_MASKT, "<> PIBpaConcurrentMaintenance.systemLevelActivate(" + location + ") - NOOP");
	}

	// Execute the IDENTIFY method
	public void identify(String location, int state) throws ServiceableElementMaintenanceException {
		// Trace the method entry
		Trace.trace(TRACE_MASKT, "-> PIBpaConcurrentMaintenance.identify(" + location + "," + state + ")");

		// Only non-resident FRUs that have an LED are identified
		boolean hasLed = false;
		// Resident FRUs are never identified. Other elements need a HAS_LED property, which must
		// hold a Boolean, set to true.
		if (serviceableElement != null && !(serviceableElement instanceof BpaResidentFru)
				&& serviceableElement.getProperty("HAS_LED") != null) {
			hasLed = ((Boolean)serviceableElement.getProperty("HAS_LED")).booleanValue();
		}

		if (hasLed == true) {
		    try {
		        if (state == 1) {
			        showBusy(new LocalizableText("Turning on LED at location: " + location));
		        } else {
			        showBusy(new LocalizableText("Turning off LED at location: " + location));
		        }

			// A delegate set through setIdentifyInterface takes over the identify; otherwise the
			// LED is set directly on the frame for this one location with the given state.
			if (identifyInterface != null) {
			    identifyInterface.identify(location, state);
			} else {
			    // Call to set the LED light (IDENTIFY)
		            frameClient_.setIdentifyLEDs(new String[] {location}, new Integer[] {new Integer(state)}, new Integer[] {new Integer(2)});
			}

			destroyBusy();
		    } catch (Exception ex) {
			// Identify failures are traced and ignored, so a missing LED never stops the repair.
			Trace.trace(TRACE_MASKT, "!!!PIBpaConcurrentMaintenance.identify exception caught - ignorning" );
			Trace.trace(TRACE_MASKT, ex);
		    } finally {
		        destroyBusy();
	        }
		} else {
		    Trace.trace(TRACE_MASKT, "PIBpaConcurrentMaintenance.identify bypassing identify (hasLed == false)" );
		}

		// Trace return
		Trace.trace(TRACE_MASKT, "<- PIBpaConcurrentMaintenance.identify");
	}

	// Execute the ELEMENT_LEVEL_ACTIVATE method
	public void elementLevelActivate(String location) throws ServiceableElementMaintenanceException {
		// Runs in three phases. For a resident FRU it prepares the part (password resync,
		// readiness wait, health and code-level checks). Unless Delay was chosen it then activates
		// the FRU and waits for the ACDL code load. For a BPC it finally shows the password panel.
		boolean directAccess = directAccess();

	    // Override the location if needed
		String actualLocation = overrideLocation(location);

		// Trace the method entry
		Trace.trace(TRACE_MASKT, "-> PIBpaConcurrentMaintenance.elementLevelActivate(" + actualLocation + ")");

		PETrace.petrace(userData, "activating location: " + actualLocation);

		boolean bpaStatusMonitorRunning = false;
		// The problem monitor is taken from userData and may be null; it is paused during
		// preparation and restarted just before each activate call.
		ProblemMonitor bpaStatusMonitor = (ProblemMonitor)userData.get("PROBLEM_MONITOR");

        boolean waitAfterActivate = false;

        // Execute the activate
		try {
			// Only resident FRUs go through the preparation loop; other elements go straight to
			// the activate.
			if (serviceableElement != null && serviceableElement instanceof BpaResidentFru) {

				// Stop the problem monitor while the FRU is brought back up
				if (bpaStatusMonitor != null && bpaStatusMonitor.isStarted()) {
					bpaStatusMonitor.stop();
					bpaStatusMonitorRunning = true;
				}

				// Outside direct access mode, a successful activate is followed by a fixed
				// five-minute wait.
				if (directAccess == false) {
					waitAfterActivate = true;
				}

				boolean retry;
				do {
		            retry = false;

	                PIRVMethods bpaPath = null;
	                boolean bpcReady = false;

					// The preparation loop repeats while Retry was chosen, Delay was not, and
					// direct access is off; in direct access mode it runs once.
					showBusy(new LocalizableText("Waiting up to 30 minutes for BPC communications to be established."));

					try {
                        // For a BPC, resynchronize the passwords with the new BPC
                        if (serviceableElement instanceof PIBPABpc || serviceableElement instanceof ePIBPABpc) {
        	                try {
        	                    Trace.trace(TRACE_MASKF, "-- creating console client for re-sync password call...");
  		                        InetAddress.getLocalHost().getHostName();
            	                PIHSCConsoleClient pPIHSCConsoleClient = PIHSCClientObjectFactory.getInstance().createConsoleClient();

        	                    // poll once a minute, for at most 30 minutes
				                int nResyncMaxIterations = 30;
        	                    // pResyncRc starts at 5 so a trace read before the first call
        	                    // shows a neutral value. Each poll returns at once on 0 or 5 and
        	                    // otherwise sleeps one minute, so the wait is at most about 30
        	                    // minutes.
        	                    int pResyncRc = 5;
        	                    int nIter;
        	                    for (nIter = 0; nIter < nResyncMaxIterations; nIter++) {
        	                        pResyncRc = pPIHSCConsoleClient.resyncPassword(bpaFrameName);
        	                        Trace.trace(TRACE_MASKF, "-- return value from re-sync password call is: " + pResyncRc);
        	                        if (pResyncRc == 0) {
  					                    PETrace.petrace(userData, "PIBpaConcurrentMaintenance.elementLevelActivate resyncPassword() call worked after " + nIter + " minutes");
	                                    break;
        	                        }
							        Trace.trace(TRACE_MASKF, "Iteration <" + nIter + ">: rc from resyncPassword command poll is: " + pResyncRc);

        	                        // rc 5 also ends polling, and is treated as success since no
        	                        // panel is shown for it.
        	                        if (pResyncRc == 5) {
        	   	                        PETrace.petrace(userData, "PIBpaConcurrentMaintenance.elementLevelActivate resyncPassword() indicates both BPCs are connected after "  + nIter + " delay loop iterations." );
        	                            break;
        	                        }

		                            try {
    					                Trace.trace(TRACE_MASKF, "-- delaying 1 minute for next re-sync password command attempt..." );
					                    Thread.sleep(60000L);
				            	    } catch( InterruptedException iex ) {
				            	    }
        	                    }

        	                    // nIter reaches 30 only when every poll returned something other
        	                    // than 0 or 5, which is the timeout case.
        	                    if (nIter >= nResyncMaxIterations) { // report error to user
        	               	        Trace.trace(TRACE_MASKF, "-- BPC resyncPassword() timeout");
        	   			            PETrace.petrace(userData, "PIBpaConcurrentMaintenance.elementLevelActivate: resyncPassword() timeout, last rc was " + pResyncRc );

        	                        retry = displayFailureDisableProceed(CANNOT_RESYNC_PASSWORDS);
        	                    }

        	                } catch (Exception ex) {
        	                    // Client exceptions and other failures differ only in their trace
        	                    // text; both end in the same resync failure panel.
        	                    if (ex instanceof PIHscClientException) {
        	                        Trace.trace(TRACE_MASKF, "CIM client exception caught: " + ex);
        	                        Trace.trace(TRACE_MASKF, ex);
         	                        PETrace.petrace(userData, "PIBpaConcurrentMaintenance.elementLevelActivate CIM exception caught during password resync");
        	                        PETrace.petrace(userData, ex);
        	                    } else {
        	            			Trace.trace(TRACE_MASKF, "exception occurred during CIM console client construction: " + ex);
        	                        Trace.trace(TRACE_MASKF, ex);
        	            			PETrace.petrace(userData, "PIBpaConcurrentMaintenance.elementLevelActivate general exception caught during password re-sync");
                  	                PETrace.petrace(userData, ex);
        	                    }

                                retry = displayFailureDisableProceed(CANNOT_RESYNC_PASSWORDS);
        	                }
                        }

                        try {
                            // bpaPath is assigned before readyForUpdate is asked, so it is
                            // non-null later even when the readiness check throws HException.
                            bpaPath = new PIRVMethods(bpaFrameName, false);
            	            if (bpaPath.readyForUpdate() ) {
                                bpcReady = true;
                                PETrace.petrace(userData, "BPC is ready without waiting.");
                            } else {
                                PETrace.petrace(userData, "BPC is not ready initially - need to wait.");
                            }
                        } catch (HException ex) {
                            PETrace.petrace(userData, "HException caught checking initial BPC readiness: " + ex);
                            PETrace.petrace(userData, ex);
                        }

                        // check again every 5 minutes, for at most 30 minutes
                        for (int nIndex = 0; nIndex < 6 && bpcReady == false; nIndex++) {
                            // Up to six more checks five minutes apart follow an initial failure,
                            // adding at most 30 minutes; the loop stops as soon as a check reports
                            // ready.
                            try {
           					    Thread.sleep(300000L);
           				    } catch( InterruptedException iex ) {
                            }
                            try {
                                bpaPath = new PIRVMethods(bpaFrameName, false);
                                if (bpaPath.readyForUpdate() ) {
                                    bpcReady = true;
                                    PETrace.petrace(userData, "BPC ready after " + ((nIndex+1) * 5) + " minute wait.");
                                } else {
                                    PETrace.petrace(userData, "BPC not ready after " + ((nIndex+1) * 5) + " minute wait.");
                                }
                            } catch (HException ex) {
                                PETrace.petrace(userData, "HException caught checking BPC readiness: " + ex);
                                PETrace.petrace(userData, ex);
                            }
                        }

	                } catch (Throwable thr) {
						PETrace.petrace(userData, "unexpected exception caught querying BPC readiness: " + thr);
                        PETrace.petrace(userData, thr);
                    } finally {
					    destroyBusy();
                    }

			        // Health and code-level checks run only for a BPC, and only when the user has
			        // not chosen Delay and direct access is off. bpaPath stays null when its
			        // creation failed, and that counts as a failed health check.
			        if ( (serviceableElement instanceof PIBPABpc || serviceableElement instanceof ePIBPABpc) && (delay == false) && (directAccess == false) ) {
			            // Check the health of the BPC, then make sure both BPCs run the same code level
			            StringBuffer healthErrors = new StringBuffer();
			            // A null bpaPath means PIRVMethods could not be created and is treated as
			            // a failed health check, offering Proceed, Retry or Delay.
			            if (bpaPath == null || !bpaPath.isHealthy(healthErrors)) {
			                PETrace.petrace(userData, "The health check of the BPC Failed - " + healthErrors.toString());
			                retry = displayFailureAllowProceed(MessageFormat.format(HEALTH_CHECK_FAILED, healthErrors.toString()));
			            } else {
			                boolean codeLevelsEqual = true;
			                boolean codeLevelsDetermined = false;
			                try {
			                    boolean extendedWaitShown = false;
			                    // Up to three attempts, with a five-minute sleep after each
			                    // exception, so up to 15 minutes extra. The extended-wait text is
			                    // shown only once.
			                    for (int nTry = 0; codeLevelsDetermined == false && nTry < 3; nTry++) {
			                        try {
			                            codeLevelsEqual = bpaPath.areCodeLevelsEqual();
			                            codeLevelsDetermined = true;
			                        } catch (Exception ex) {
			                            PETrace.petrace(userData, "Exception determining code levels equality, wait 5 mins and retry: " + ex);
			                            PETrace.petrace(userData, ex);
			                            if (extendedWaitShown == false) {
			                                extendedWaitShown = true;
			                                destroyBusy();
			                                showBusy(new LocalizableText("Waiting additional time for BPC communications to be established."));
			                            }
			                            try {
			                                Thread.sleep(300000L);
			                            } catch (InterruptedException iex) {
			                            }
			                        }
			                    }
			                } finally {
			                    destroyBusy();
			                }

			                // Not knowing the levels allows Proceed; a mismatch below is fixed by
			                // copying from the other side.
			                if (codeLevelsDetermined == false) {
			                    PETrace.petrace(userData, "Could not determine if BPC code levels are equal after 15 additional mins");
			                    retry = displayFailureAllowProceed(CANNOT_DETERMINE_BPC_LEVEL);
			                } else if (codeLevelsEqual == false) {
			                    showBusy(new LocalizableText("Synchronizing BPC code levels. This may take up to 1 hour."));
			                    try {
			                        // copy the code level of the other side onto the side that was serviced
			                        if (serviceableElement instanceof PIBPABpc) {
			                            // The serviced side takes the other side's code: a side A
			                            // part copies from SIDE_B and a side B part copies from
			                            // SIDE_A.
			                            if (((PIBPABpc) serviceableElement).getSide().equals("SIDE_A")) {
			                                PETrace.petrace(userData, "Side-A BPC updated. Copying side-B BPC code level to side-A");
			                                bpaPath.synchronizeFSPSides("SIDE_B");
			                                destroyBusy();
			                            } else {
			                                PETrace.petrace(userData, "Side-B BPC updated. Copying side-A BPC code level to side-B");
			                                bpaPath.synchronizeFSPSides("SIDE_A");
			                                destroyBusy();
			                            }
			                        } else if (serviceableElement instanceof ePIBPABpc) {
			                            if (((ePIBPABpc) serviceableElement).getSide().equals("SIDE_A")) {
			                                PETrace.petrace(userData, "Side-A BPC updated. Copying side-B BPC code level to side-A");
			                                bpaPath.synchronizeFSPSides("SIDE_B");
			                                destroyBusy();
			                            } else {
			                                PETrace.petrace(userData, "Side-B BPC updated. Copying side-A BPC code level to side-B");
			                                bpaPath.synchronizeFSPSides("SIDE_A");
			                                destroyBusy();
			                            }
			                        }
			                    } catch (Exception ex) {
			                        PETrace.petrace(userData, "Exception caught synchronizing BPC code levels: " + ex);
			                        PETrace.petrace(userData, ex);
			                        retry = displayFailureDisableProceed("The following error has occurred synchronizing the BPC code levels:\n\n" + ex.toString());
			                    } finally {
			                        destroyBusy();
			                    }
			                }
			            }
			        }
   				} while (retry && (delay == false) && (directAccess == false));
            }

			// When Delay was chosen in preparation, the activate is skipped entirely and the
			// method goes on to the BPC password panel.
			if (delay == false) {  // only do the actual activate when delay was not chosen
				boolean retry;
				do {
					retry = false;

					showBusy(new LocalizableText("FRU level activate for location: " + actualLocation));

					Hashtable returnData = null;
					try {
						// Non-BPC FRUs report their code load progress with ACDL events
						if (!(serviceableElement instanceof PIBPABpc) && !(serviceableElement instanceof ePIBPABpc)) {
							// The subscription is made and acdlReturnCode reset before the
							// activate is sent, so ACDL events raised while the call runs are
							// queued rather than lost.
							gotAcdlAsync = false;
							acdlReturnCode = acdlNotDone;
							subscribeToAsyncEvents(305); // EVENT_ACDL_STATUS_EVENT
						}

						// An rc of 34 is retried once after 5 minutes
						for (int nTry = 0; nTry < 2; nTry++) {
							// The monitor is cleared and restarted before every activate attempt,
							// so problems from the earlier attempt or the preparation phase are
							// not counted.
							if (bpaStatusMonitorRunning == true) {
								bpaStatusMonitor.clear();
								bpaStatusMonitor.start();
							}

							returnData = frameClient_.bpaFruLevelActivate(actualLocation);
							if (returnData == null) {
								PETrace.petrace(userData, "PIBpaConcurrentMaintenance.elementLevelActivate results was null");
								break;
							}

							Integer rcInt = (Integer) returnData.get("ReturnCode");
							if (rcInt != null) {
								PETrace.petrace(userData, "PIBpaConcurrentMaintenance.elementLevelActivate returnCode=" + rcInt.intValue());
							} else {
								PETrace.petrace(userData, "PIBpaConcurrentMaintenance.elementLevelActivate returnCode=null");
							}

							// Only a non-null rc 34 outside direct access leads to one more
							// attempt; a null reply, any other rc, or direct access ends the loop.
							if (rcInt == null || directAccess == true || rcInt.intValue() != 34) {
								break;
							}

							PETrace.petrace(userData, "PIBpaConcurrentMaintenance.elementLevelActivate returnCode=" + rcInt + ", waiting 5 mins and retrying");

							// The monitor is stopped and cleared during the five-minute pause so
							// it does not record problems from the outage between attempts.
							if (bpaStatusMonitorRunning == true) {
								bpaStatusMonitor.stop();
								bpaStatusMonitor.clear();
							}

							try {
								Thread.sleep(300000L);
							} catch (InterruptedException iex) {
							}
						}

						destroyBusy();

						if (returnData != null) {
							Integer rcInt = (Integer) returnData.get("ReturnCode");
							Integer errInt = (Integer) returnData.get("ErrorData");

							PETrace.petrace(userData, "PIBpaConcurrentMaintenance.elementLevelActivate returnCode=" + rcInt + ", errorData=" + errInt);

							if (rcInt != null) {
								int rc = rcInt.intValue();

								// A failing rc is thrown in direct access mode and is caught by
								// the catch below, which rethrows it unchanged.
								if (rc != 0) {
									PETrace.petrace(userData, "BPA elementLevelActivate failed with rc=" + rc);

									if (directAccess == true) {
										throw new ServiceableElementMaintenanceException("BPA elementLevelActivate failed with rc=" + rc);
									}

									retry = displayFailureAllowProceed("BPA elementLevelActivate failed with rc=" + rc);
								} else {
									// After rc 0, non-BPC elements block in waitForACDLComplete
									// until the code load finishes, fails or times out.
									if (!(serviceableElement instanceof PIBPABpc) && !(serviceableElement instanceof ePIBPABpc)) {
										waitForACDLComplete();
									}

									// This wait follows the ACDL wait and applies only to resident
									// FRUs outside direct access mode.
									if (waitAfterActivate == true) {
										showBusy(new LocalizableText("Waiting 5 minutes for activation to complete."));
										try {
											Thread.sleep(300000L);
										} catch (InterruptedException iex) {
										}
										destroyBusy();
									}
								}
							} else {
								PETrace.petrace(userData, "BPA elementLevelActivate did not return any rc???  Continuing...");
							}
						}
					} catch (Exception e) {
						PETrace.petrace(userData, "Exception caught from BPA elementLevelActivate: " + e);
						PETrace.petrace(userData, e);

						if (directAccess == true) {
							PETrace.petrace(userData, "direct access set for elementLevelActivate - rethrowing exception");
							throw e;
						}

						// ACDL timeout and failure go to the ACDL panel, which returns false, so
						// the loop does not repeat. Other exceptions disable Proceed and can be
						// retried.
						if (e instanceof ServiceableElementMaintenanceException
								&& (e.getMessage().equals(ACDL_TIMEOUT) || e.getMessage().equals(ACDL_FAILURE))) {
							retry = displayAcdlErrors(acdlEventTable);
						} else {
							retry = displayFailureDisableProceed("Exception caught from BPA elementLevelActivate: " + e);
						}
					} finally {
						destroyBusy();
					}
				} while (retry);
			}

			// For a BPC, show the password resynchronization panel
			if ((serviceableElement instanceof PIBPABpc || serviceableElement instanceof ePIBPABpc) && directAccess == false) {
				// Shown after the activate for a BPC outside direct access mode; the panel's
				// return value is not used.
				TextOnlyDataBean passwordPanel = new PBBPAPasswordResync10();
				passwordPanel.setDataMap(new HashMap());
				try {
					GenericGui guiHandle = (GenericGui) userData.get("DISPLAY_HANDLE");
					TextOnlyDataBean returnPanel = (TextOnlyDataBean) guiHandle.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels",
							passwordPanel.getTemplateName(), passwordPanel, userData);
				} catch (Exception ex) {
					Trace.trace(TRACE_MASKT, "<-! guiHandle.replace exception caught: " + ex);
					Trace.trace(TRACE_MASKT, ex);
					// A failure to show the panel ends the method with an exception. The outer
					// catch rethrows it as is if it is a ServiceableElementMaintenanceException
					// and wraps it otherwise.
					throw new ServiceableElementException(ex);
				}
			}
        } catch (Exception ex) {
			Trace.trace(TRACE_MASKT, "<-! PIBpaConcurrentMaintenance.elementLevelActivate Exception caught: " + ex);
			Trace.trace(TRACE_MASKT, ex);

		    if (ex instanceof ServiceableElementMaintenanceException) {
				throw (ServiceableElementMaintenanceException)ex;
		    }

		    throw new ServiceableElementMaintenanceException(ex);
        } finally {
		    destroyBusy();
	    }

		// Trace return
		Trace.trace(TRACE_MASKT, "<- PIBpaConcurrentMaintenance.elementLevelActivate(" + actualLocation + ")");
	}


	// Sets the maintenance interface that handles identify requests.
	public void setIdentifyInterface(ServiceableElementMaintenance newMaintenance) {
	    identifyInterface = newMaintenance;
	}

	// Show the busy dialog
	protected void showBusy(LocalizableText msg) {
		// Any failure, including a missing DISPLAY_HANDLE, is swallowed, so hardware steps still
		// run when no GUI is attached.
		try {
            GenericGui guiHandle = (GenericGui) userData.get("DISPLAY_HANDLE");

            guiHandle.showBusyDialog(new LocalizableText("Hardware operation in progress..."), msg, userData);
        }
        catch (Exception ex) {
        }
	}

   // Destroy the busy dialog
   protected void destroyBusy() {
        // Errors are swallowed for the same reason as in showBusy, which lets callers call it
        // several times, as the finally blocks do.
        try {
            GenericGui guiHandle = (GenericGui)userData.get("DISPLAY_HANDLE");

            guiHandle.destroyBusyDialog(userData);
        }
        catch (Exception ex) {
        }
    }

	/**
	 * This method allows some flexibility in the location chosen for the command target.
	 * If the serviceable element property COMMAND_TARGET (MES_COMMAND_TARGET for MES actions)
	 * is non-null it is used to override the targetLocation.
	 * @param targetLocation
	 * @return the location to use as the command target
	 */
	protected String overrideLocation(String targetLocation) {
	    // MES install and remove actions read MES_COMMAND_TARGET; all other actions read
	    // COMMAND_TARGET. Without a matching property, the location passes through unchanged.
	    String location = targetLocation;

	    if (serviceableElement != null) {
			Map p = serviceableElement.getProperties();

			if (p != null) {
				String override = "COMMAND_TARGET";
				if (userData != null) {
				    String actionType = (String)userData.get("rvType");

               		if (actionType != null && (actionType.equals(ServiceActionType.MES_INSTALL_FRU.toString()) || actionType.equals(ServiceActionType.MES_REMOVE_FRU.toString()))) {
						override = "MES_COMMAND_TARGET";
					}
				}

	            String target = (String)p.get(override);

				if (target != null) {
				    // a full location code is used as is; otherwise the cage part of the
				    // original location is put in front of the value
				    if (target.startsWith("U") == true && target.indexOf('.') != -1) {
				        // A target that starts with U and contains a dot is a full location code
				        // and replaces the input entirely.
				        location = target;
				    } else {
    					// Otherwise the input is cut at its first dash and the target appended.
    					// For example, U1.2-P1 with target P2-C1 gives U1.2-P2-C1; an input with
    					// no dash gets the target appended to all of it.
    					int pos = targetLocation.indexOf("-");
    					if (pos != -1) {
    					    location = targetLocation.substring(0, pos);
    					}
    					location = location + "-" + target;

    		            Trace.trace(TRACE_MASKT, "PIBpaConcurrentMaintenance.overrideLocation source=" + targetLocation + ", target=" + location);
				    }
				}
			}
		}

		return location;
	}

	/**
	 * When the object is collected with the lock possibly still held, the lock is released here.
	 * Errors are traced and ignored so collection is not disturbed.
	 */
	protected void finalize() throws Throwable {
		try {
		    if (lockMayHaveBeenObtained == true) {
			    lockMayHaveBeenObtained = false;

				PETrace.petrace(userData, "in finalize, unconditionally freeing BPA lock");

			    String actionType = (String)userData.get("rvType");
			    // The release is skipped when rvType is missing or is SET_SERVICE_LOCK, since in
			    // those cases the lock is left for a later step.
			    if ((actionType != null) && !actionType.equals("SET_SERVICE_LOCK")) {
                    resetServiceLock((String)serviceableElement.getProperty("LOCATION"));
			    }
		    }
		} catch (Exception ex) {
		    PETrace.petrace(userData, "in finalize, exception freeing BPA lock - ignorning: " + ex);
		    PETrace.petrace(userData, ex);
		}
	}



	/**
	 * Determines whether the procedure runs in direct access mode: either direct access
	 * is set, or the current state is ISOLATE.
	 *
	 * @return true if in direct access mode
	 */
	protected boolean directAccess() {
		boolean direct = false;

		// directAccessSetting is inherited. When it is off, the STS state variable ISOLATE also
		// counts as direct access.
		if (directAccessSetting == true) {
		    direct = true;
		}
		else {
			String currentState = (String)userData.get("CURRENT_STATE_VARIABLE");
		    Trace.trace(TRACE_MASKT, "PIBpaConcurrentMaintenance.directAccess currentState=" + currentState);

		    if (currentState != null && currentState.equals("ISOLATE")) {
		        direct = true;
		    }
		}

		Trace.trace(TRACE_MASKT, "<>PIBpaConcurrentMaintenance.directAccess returns " + direct);

		return direct;
	}

	/**
	 * Builds an error panel from the given event table, showing its four counters, or a generic
	 * timeout text when no table is given. It returns false whatever the user picks, so the
	 * activate loop does not repeat after it.
	 */
	protected boolean displayAcdlErrors (Object data){
     	Trace.trace(TRACE_MASKT, "-> PIBpaConcurrentMaintenance.displayAcdlErrors()");
        boolean retry = false;

	 	try {
    		PBCommonDisplayResults errorPanelBean = new PBCommonDisplayResults();
			errorPanelBean.setDescription(BPA_UNIT);
			// The panel location is the first entry of the FRAME_LOCATIONS array in userData; a
			// missing array throws, and the catch below swallows it, so no panel is shown.
			String focLocation = ((String[])userData.get("FRAME_LOCATIONS"))[0];
            errorPanelBean.setLocation(focLocation);

	        if (data != null) {
				Hashtable myhash = (Hashtable)data;
				Short sHashFRUCompleted = (Short)myhash.get("NoOfFRUCompleted");
				Short sHashFRUToLoad = (Short)myhash.get("NoOfFRUToLoad");
				Short sHashSystemStatusProgress = (Short)myhash.get("SystemStatusProgress");
			    Short sHashBPASide = (Short)myhash.get("BPASide");

				StringBuffer sBuffer =  new StringBuffer();
				sBuffer.append(BPA_UNIT_ACDL_FAILURE);
				sBuffer.append("\n\n");
				sBuffer.append(ASYNC_SOME_STATUS);
				sBuffer.append("\n\n");
				sBuffer.append(NoOfFRUCompleted);
				sBuffer.append(sHashFRUCompleted);
				sBuffer.append("\n");
				sBuffer.append(toLoad);
				sBuffer.append(sHashFRUToLoad);
				sBuffer.append("\n");
				sBuffer.append(SystemStatusProgress);
				sBuffer.append(sHashSystemStatusProgress);
				sBuffer.append("\n");
				sBuffer.append(BPASide);
				sBuffer.append(sHashBPASide);

				errorPanelBean.setResults(sBuffer.toString());
			} else {
				// no ACDL event data is available
				errorPanelBean.setResults(BPA_UNIT_ACDL_FAILURE + "\n\n" + ASYNC_NO_STATUS);
			}

		    // Retry is disabled and the third choice preselected, leaving Proceed or Delay; the
		    // choice is only traced.
		    errorPanelBean.disableControl("RadioButton2");
		    errorPanelBean.setButtongroupSelection(new String[] { "RadioButton3" });

            GenericGui guiHandle = (GenericGui) userData.get("DISPLAY_HANDLE");
	        PBCommonDisplayResults returnData1 = (PBCommonDisplayResults) guiHandle.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels",
		                errorPanelBean.getTemplateName(), errorPanelBean, userData);

	        if ((returnData1 instanceof PBCommonDisplayResults) && returnData1.isDelayButtonSelected()) {
	            Trace.trace(TRACE_MASKF, "-- displayAcdlErrors: delay (exit) button command" );
	        } else if ((returnData1 instanceof PBCommonDisplayResults) && returnData1.isProceedButtonSelected()) {
	            Trace.trace(TRACE_MASKF, "-- displayAcdlErrors: Proceed button command" );
	        }
        } catch (Exception ex) {
    	    Trace.trace(TRACE_MASKT, "PIBpaConcurrentMaintenance.displayAcdlErrors caught exception: " + ex);
    	    Trace.trace(TRACE_MASKT, ex);
        }

    	Trace.trace(TRACE_MASKT, "<- PIBpaConcurrentMaintenance.displayAcdlErrors()");

		return retry;
	}

	/**
	 * Consumes ACDL events until one reports progress 0 (done), a wait passes with no events
	 * (timeout, 98), or one reports 3 (failure, which throws at once).
	 */
	public void waitForACDLComplete() throws ServiceableElementMaintenanceException {

		Trace.trace(TRACE_MASKT, "-> PIBpaConcurrentMaintenance.waitForACDLComplete()");

		// acdlLock is held while checking and draining the queue; wait releases it, which lets
		// hscEventOccured add an event and notify.
		synchronized (acdlLock) {

			LocalizableText myLoc = new LocalizableText("Internal code levels of the power FRus are being checked and if necessary, updated");
			int msgCnt = 1;

			while (acdlReturnCode.equals(acdlTimeout) == false &&
				   acdlReturnCode.intValue() != 0 ) {

				// wait for an event if none is queued
				if (acdlEvents.size() == 0) {
			        try {
		  				Trace.trace(TRACE_MASKF, "-- in wait() for async event processing...");
		                showBusy(myLoc);
						// The wait ends on a notify or after acdlMinutes. An early wake-up with an
						// empty queue is also treated as a timeout by the check below.
						acdlLock.wait(acdlMinutes * 60 *1000);
						destroyBusy();
						if (acdlEvents.size() == 0) {
							Trace.trace(TRACE_MASKF, "-- time out occurred and we have no events to process");
							acdlReturnCode = acdlTimeout;	// 98
						}
		            } catch (InterruptedException e) {
		                destroyBusy();
						Trace.trace(TRACE_MASKF, "-- caught InterruptedException ");
						Trace.trace(TRACE_MASKF, e);
		            }
				}

				if (acdlEvents.size() > 0) {
					Trace.trace(TRACE_MASKF, "-- acdlEvents to process: " + acdlEvents.size());

					// One event is handled per pass, so a burst of queued events is worked through
					// in arrival order before the thread waits again.
					Hashtable temp =  (Hashtable) acdlEvents.get(0);
					acdlEvents.remove(0);

					acdlEventTable = temp;
					sFrusCompleted = (Short)temp.get("NoOfFRUCompleted");
					sFrusToLoad = (Short) temp.get("NoOfFRUToLoad");
					Short systStatusProgress = (Short)temp.get("SystemStatusProgress");
					Short sHashBPASide = (Short)temp.get("BPASide");

				    // SystemStatusProgress becomes the return code, so an event reporting 0 ends
				    // the loop on the next condition check.
				    acdlReturnCode = new Integer(systStatusProgress.intValue());

					Trace.trace(TRACE_MASKF, "acdlReturnCode: " + acdlReturnCode.intValue());

					if (acdlReturnCode.intValue() == acdlFailure) {
						throw new ServiceableElementMaintenanceException(ACDL_FAILURE);
					}

					// With FRU counts, for example 2 completed of 5 to load, the text reads
					// "Processing FRU 2 of 5". A count of 0 switches to the running message
					// number.
					if (sFrusToLoad.intValue() != 0) {
					 	myLoc = new LocalizableText("<html><p>" + "Internal code levels of the power FRus are being checked and if necessary, updated." + "<br>" +
							"Processing FRU " + sFrusCompleted.intValue() + " of " + sFrusToLoad.intValue() + "</p></html>");
					} else { // no FRU count available, show the message sequence number instead
						myLoc = new LocalizableText("<html><p>" + "Internal code levels of the power FRus are being checked and if necessary, updated." + "<br>" +
							"Received ACDL message sequence number " + msgCnt);

						++msgCnt;
					}

					showBusy(myLoc);
				}
			} // while != 0
		} // sync acdlLock

		// After normal completion or timeout the ACDL subscription is removed and the handler
		// dropped, so the next activate builds a fresh one.
		if (heHandler != null) {
			Trace.trace(TRACE_MASKF, "remove subscription for ACDL events");
			if  (acdlSubID > 0) {
				heHandler.removeSubscription(acdlSubID);
			}

			acdlSubscription = false;

	        // clean up now
	        acdlEvents.clear();

 	        // and drop the event handler
		    heHandler = null;
	    }

	    // A timeout is reported to the caller after the cleanup.
	    if (acdlReturnCode.equals(acdlTimeout)) {
	        // The timeout is thrown only after cleanup; elementLevelActivate matches this message
	        // to show the ACDL panel.
	        throw new ServiceableElementMaintenanceException(ACDL_TIMEOUT);
	    }

	    Trace.trace(TRACE_MASKT, "<- PIBpaConcurrentMaintenance.waitForACDLComplete()");

	}

	/**
	 * Called on the event handler's thread. Event 305 queues the ACDL table in getOldObject and
	 * wakes waitForACDLComplete; event 314 sets the power save flag and wakes initiatePowerSave.
	 * Other event types are only traced.
	 */
	public void hscEventOccured(HSCEvent event) {
		Trace.trace(TRACE_MASKT, "-> PIBpaConcurrentMaintenance.hscEventOccured()");

		Trace.trace(TRACE_MASKF, "-- object type: " + event.getObjectType());
		Trace.trace(TRACE_MASKF, "-- event type: " + event.getEventType());

		// The new object is assumed to be a CIMInstance; its class name is only traced and does
		// not filter which events are handled.
		CIMInstance cimInstance = (CIMInstance)event.getNewObject();

		if ( cimInstance.getClassName().equals("IBMHSC_Frame")){
			Trace.trace(TRACE_MASKF, "-- cim instance is an IBMHSC_Frame");
		}

		int evtType = event.getEventType();
		PETrace.petrace(userData, TRACE_MASKF, "-- evtType: " + evtType);

        if (evtType == 305) {  // EVENT_ACDL_STATUS_EVENT
            // queue the ACDL status and signal the waiting thread
	        try {
	            // Only a Hashtable payload is queued; other payload types are ignored, so the
	            // waiting thread keeps waiting until its timeout.
	            Object obj = event.getOldObject();

                if (obj instanceof Hashtable) {
  		            Trace.trace(TRACE_MASKF, "EVENT_ACDL_STATUS_EVENT event has occurred.  Getting lock to notify listener...");
					synchronized (acdlLock) {
						Trace.trace(TRACE_MASKF, "Got acdlLock.  Calling acdlLock.notify()...");
						Hashtable temp =  (Hashtable) obj;
						acdlEvents.add(temp);

						Short sHashFRUCompleted = (Short)temp.get("NoOfFRUCompleted");
						Short sHashFRUToLoad = (Short) temp.get("NoOfFRUToLoad");
						Short sHashSystemStatusProgress = (Short) temp.get("SystemStatusProgress");
						Short sHashBPASide = (Short)temp.get("BPASide");


						Trace.trace(TRACE_MASKF, "-- acdlEvents.size: " + acdlEvents.size());
						Trace.trace(TRACE_MASKF, "-- async hashmap return values are: ");
						Trace.trace(TRACE_MASKF, "--   NoOfFRUCompleted <" + sHashFRUCompleted + ">");
						Trace.trace(TRACE_MASKF, "--   NoOfFRUToLoad <" + sHashFRUToLoad + ">");
		 				Trace.trace(TRACE_MASKF, "--   SystemStatusProgress <" + sHashSystemStatusProgress + ">");
						Trace.trace(TRACE_MASKF, "--   BPASide <" + sHashBPASide + ">");

						// The event is queued before notify while the lock is held, so the woken
						// waiter always finds it in acdlEvents.
						acdlLock.notify();
					}
				}
			}
			catch (Exception ex) {
				Trace.trace(TRACE_MASKF, "Received an exception trying to check event information");
				Trace.trace(TRACE_MASKF, ex);
            }
		} else if (evtType == 314) {  // EVENT_BPA_SERVICE_POWER_SAVE_MODE_COMPLETE
			PETrace.petrace(userData, TRACE_MASKF, "EVENT_BPA_SERVICE_POWER_SAVE_MODE_COMPLETE event has occurred");

			// flag the event and wake up the waiting thread
			synchronized(pwrSaveLock){
	           	PETrace.petrace(userData, TRACE_MASKF, "Got pwrSaveLock.  Calling pwrSaveLock.notify()");
	     		// The flag is set under pwrSaveLock, and the waiter checks it before each wait, so
	     		// a completion that comes before the wait starts is not missed.
	     		gotPowerSaveModeAsyncEvent = true;
	       		pwrSaveLock.notify();
			}
		}

		Trace.trace(TRACE_MASKT, "<- PIBpaConcurrentMaintenance.hscEventOccured()");
		return;
	}

    // Subscribe to the ACDL status event (305) or the service power save mode complete event (314)
    public void subscribeToAsyncEvents( int evtType ) {
		Trace.trace(TRACE_MASKT, "-> PIBpaConcurrentMaintenance.subscribeToAsyncEvents()");
		PETrace.petrace(userData, TRACE_MASKF, "subscribeToAsyncEvents eventType: " + evtType);

	 	// Registers ACDL events only once per subscription cycle; power save events are registered
	 	// on every call and reuse pwrHandler once it exists.
	 	if (acdlSubscription == false && evtType == 305 ) {
			PETrace.petrace(userData, TRACE_MASKF, "register for EVENT_ACDL_STATUS_EVENT: " + evtType );

			if (heHandler == null) {
				PETrace.petrace(userData, TRACE_MASKF, "build heHandler for new event receipt/subscription manager callback");
				heHandler = PAHscEventHandler.buildHandler(this, new Hashtable());
			}

		 	// Both subscriptions filter on the IBMHSC_Frame object class; the returned id is kept
		 	// so the subscription can be removed later.
		 	acdlSubID = heHandler.addSubscription(evtType, "IBMHSC_Frame");
			acdlSubscription = true;
		} else if (evtType == 314) {

            PETrace.petrace(userData, TRACE_MASKF, "register for EVENT_BPA_SERVICE_POWER_SAVE_MODE_COMPLETE: " + evtType );
            if(pwrHandler == null){
                PETrace.petrace(userData, TRACE_MASKF, "build pwrHandler for new event receipt/subscription manager callback");
                pwrHandler = PAHscEventHandler.buildHandler(this, new Hashtable() );
            }
            pwrSaveSubID = pwrHandler.addSubscription(evtType, "IBMHSC_Frame");
        }

    	// give the subscription time to take effect
  		try {
        	// Every call sleeps ten seconds so the subscription is in place before the caller
        	// sends the command whose events it must receive.
        	Thread.sleep(10*1000);
		} catch( InterruptedException iex ) {
		}
    	Trace.trace(TRACE_MASKT, "<- PIBpaConcurrentMaintenance.subscribeToAsyncEvents()");
    }

    /**
     * Works out the opposite side from the location and reports REDUNDANT if the power status
     * shows that side with the healthy status value. In every other case, including errors, it
     * returns the status it was given.
     */
    protected String alternateRedundancyCheck(String  concurrencyStatus, String actualLocation) {
        PETrace.petrace(userData, "alternateRedundancyCheck current status: " + concurrencyStatus +
            ",location: " + actualLocation);

        // Determine the other side
        int checkSide = 0;
        int pos = actualLocation.indexOf('-');
        if (pos != -1) {
            // Only the text after the first dash is examined. For example U1.2-P1-C3 gives -P1-C3,
            // so side 2 is checked; -P2 checks side 1, and any other suffix returns early.
            String endPos = actualLocation.substring(pos);

            if (endPos.startsWith("-P1")) {
                checkSide = 2;
            }
            else if (endPos.startsWith("-P2")) {
                checkSide = 1;
            }
            else {
                PETrace.petrace(userData, "<-alternateRedundancyCheck unknown location suffix format???: " + endPos);

                return concurrencyStatus;
            }
        }
        else {
            PETrace.petrace(userData, "<-alternateRedundancyCheck unknown location code format???");

            return concurrencyStatus;
        }

        PETrace.petrace(userData, "alternateRedundancyCheck side to healthcheck (1=A, 2=B): " + checkSide);

        // Query the BPA power status and look for a healthy entry for the other side
        try {
            // Exactly two entries, indices 0 and 1, are examined, stopping early once one matches;
            // an exception on one index is traced and the other is still tried.
            PIBpcPowerStatusBean powerStatus = frameClient_.readBpaPowerStatus();
            boolean foundMatch = false;

            for (int i=0; i<2 && foundMatch == false; i++) {
            	try {
                    PETrace.petrace(userData, "BpaPowerStatus getGoodPowerStatus(" + i + ")=" + powerStatus.getGoodPowerStatus(i));
                    PETrace.petrace(userData, "BpaPowerStatus getBpaType(" + i + ")=" + powerStatus.getBpaType(i));
                    PETrace.petrace(userData, "BpaPowerStatus getRtnCode(" + i + ")=" + powerStatus.getRtnCode(i));
                    PETrace.petrace(userData, "BpaPowerStatus getSysStatus(" + i + ")=" + powerStatus.getSysStatus(i));
                    PETrace.petrace(userData, "BpaPowerStatus getBpaStatus(" + i + ")=" + powerStatus.getBpaStatus(i));
                    PETrace.petrace(userData, "BpaPowerStatus getBpcDcvp(" + i + ")=" + powerStatus.getBpcDcvp(i));
                    PETrace.petrace(userData, "BpaPowerStatus getBpd1Dcvp(" + i + ")=" + powerStatus.getBpd1Dcvp(i));
                    PETrace.petrace(userData, "BpaPowerStatus getBpd2Dcvp(" + i + ")=" + powerStatus.getBpd2Dcvp(i));
                    PETrace.petrace(userData, "BpaPowerStatus getBpd3Dcvp(" + i + ")=" + powerStatus.getBpd3Dcvp(i));

                    PETrace.petrace(userData, "BpaPowerStatus --------------------------------------------");

                    int bpaStatus = powerStatus.getBpaStatus(i);
                    int sysStatus = powerStatus.getSysStatus(i);
                    // The low two bits of sysStatus give the side number, for example sysStatus 6
                    // gives 6 & 3 = 2, which matches a check of side 2.
                    int thisSide = sysStatus & 0x03;
                    int bpaHealthyStatus = 0x91;

                    if (checkSide == thisSide && bpaStatus == bpaHealthyStatus) {
                        concurrencyStatus = "REDUNDANT";
                        PETrace.petrace(userData, "alternateRedundancyCheck opposite BPA side IS healthy (and therefore, redundancy check passes)");

                        foundMatch = true;
                    }
            	} catch (Exception ex ) {
            		PETrace.petrace(userData, "alternateRedundancyCheck exception caught on index=" + i + ": " + ex);
            	}

            }
        }
        catch (Exception ex) {
            PETrace.petrace(userData, "BpaPowerStatus exception caught: " + ex);
            PETrace.petrace(userData, ex);
        }

        PETrace.petrace(userData, "<-alternateRedundancyCheck returns " + concurrencyStatus);

        return concurrencyStatus;
    }

	/**
	 * Puts the given power domain into service power save mode and waits for the completion event.
	 *
	 * @param location the power domain location
	 * @return REDUNDANT, or NOT_REDUNDANT if power save mode could not be initiated
	 */
	public String initiatePowerSave(String location) {
		PETrace.petrace(userData, "-> PIBpaConcurrentMaintenance.initiatePowerSave" );
		PETrace.petrace(userData, "-- powerDomainLocation: " + location );

	   	String concurrencyStatus  = "REDUNDANT";

        try {
			PETrace.petrace(userData, TRACE_MASKF, "Determine if setServicePowerSaveMode command is supported" );
		    // Without support for the command the method returns REDUNDANT without waiting, so
		    // unsupported systems are not blocked from concurrent repair.
		    isSetServicePowerSaveModeCommandSupported = frameClient_.isSetServicePowerSaveModeSupported();
	        if (isSetServicePowerSaveModeCommandSupported == true) {
             	showBusy(new LocalizableText("Initiating service power save.  This can take up to " + pwrSaveWaitTime + " minutes."));
		        PETrace.petrace(userData, TRACE_MASKF, "system supports setServicePowerSaveMode" );

				PETrace.petrace(userData, TRACE_MASKF, "Register for EVENT_BPA_SERVICE_POWER_SAVE_MODE_COMPLETE: 314");
	        	// The subscription is made before the command is sent, so the completion event
	        	// cannot arrive unheard.
	        	subscribeToAsyncEvents(314);
    		    PETrace.petrace(userData, TRACE_MASKF, "Initiate power save: frameClient_.setServicePowerSaveMode(" + location + ")");
    		    frameClient_.setServicePowerSaveMode(location); 

				//wait here for Service Power Save Mode Complete Async Event
				synchronized (pwrSaveLock){
					// Up to five waits of pwrSaveWaitTime/5 minutes each, with a five-second pause
					// after each, for about ten minutes in all. The loop ends early once the flag
					// is set.
					int nIterations = 0;
					while ( !gotPowerSaveModeAsyncEvent && (nIterations < 5)){
						nIterations++;
        	            try {
		                    PETrace.petrace(userData, TRACE_MASKF,  "-- in wait() for async EVENT_BPA_SERVICE_POWER_SAVE_MODE_COMPLETE...");
				            // wait releases pwrSaveLock so hscEventOccured can take it, set the
				            // flag and notify.
				            pwrSaveLock.wait( (pwrSaveWaitTime/5) * 60 *1000);

				            LocalizableText pwrSave;
				            if(gotPowerSaveModeAsyncEvent){
			                    PETrace.petrace(userData, TRACE_MASKF,  "-- successfully received EVENT_BPA_SERVICE_POWER_SAVE_MODE_COMPLETE...");
			                    pwrSave = new LocalizableText("Initiate service power save completed successfully.");
		                    }
				            else{
			                    PETrace.petrace(userData, TRACE_MASKF,  "-- timeout occurred waiting for EVENT_BPA_SERVICE_POWER_SAVE_MODE_COMPLETE...");
			                    // Each missed wait adds 20 percent to the progress text, so after
			                    // the second wait it shows 40% complete, and the fifth wait
			                    // reports the attempt as unsuccessful.
			                    int nPercent = 20 * nIterations;
			                    if ( nIterations == 5){
				                    pwrSave = new LocalizableText("Initiate service power save was unsuccessful.");
                                }
                                else{
			                        pwrSave = new LocalizableText("Initiate service power save: " + nPercent + "% complete....");
			                    }
		       	            }
                            showBusy(pwrSave);
					        try {
							    // wait a bit
							    Thread.sleep(5 * 1000);
					        } catch( InterruptedException iex ) {
					        }
		                } catch (InterruptedException e) {
		                    destroyBusy();
				    	    PETrace.petrace(userData, TRACE_MASKF,  "-- caught InterruptedException: " + e);
		                }
				    }   // while loop
			    } // sync pwrSavelock
    		    destroyBusy();

			    // Without the completion event the domain was not placed in power save mode, so
			    // concurrent repair is refused.
			    if(!gotPowerSaveModeAsyncEvent){
				    PETrace.petrace(userData, TRACE_MASKF, "Unsuccessfully initiated service power save mode.....setting repair to NOT_REDUNDANT");
        		    concurrencyStatus = "NOT_REDUNDANT";
			    }
			    // The power save subscription is removed after the wait, though pwrHandler itself
			    // is kept for a later call.
			    if(pwrHandler != null){
				    PETrace.petrace(userData, TRACE_MASKF,  "remove subscription for EVENT_BPA_SERVICE_POWER_SAVE_MODE_COMPLETE");
				    if (pwrSaveSubID > 0){
					    pwrHandler.removeSubscription(pwrSaveSubID);
				    }
        	    }
            } else {
        	    PETrace.petrace(userData, TRACE_MASKF,  "system does not support setServicePowerSaveMode");
            }
     
       	} catch ( Exception ex ) {
          	// Any exception, including one from the support check, gives NOT_REDUNDANT.
          	PETrace.petrace(userData, TRACE_MASKF,  "-- caught exception trying ito initiate power save...set to NOT_REDUNDANT" + ex );
		    concurrencyStatus = "NOT_REDUNDANT";
       	}

    	PETrace.petrace(userData, "<- PIBpaConcurrentMaintenance.initiatePowerSave" );

		return concurrencyStatus;
	}
	
	
	/**
	 * Returns true for the three frame machine types 9458, 9A00 and 9A01 and false for any other;
	 * the comparisons are exact and case-sensitive.
	 */
	public boolean managedSystemIsBPA(Map userData, String managedSystemType1,String managedSystemModel){
		boolean managedSystemIsBPA = false; 
		if (managedSystemType1.equals("9458")){  //IH BPC
			managedSystemIsBPA = true; 
		}
		else if ((managedSystemType1.equals("9A00")) || //eclipzBPC
				 (managedSystemType1.equals("9A01"))){   //eclipzBPA
			managedSystemIsBPA = true; 
		}
		PETrace.petrace(userData, "PIBpaConcurrentMaintenance.managedSystemIsBPA returns:" + managedSystemIsBPA);
		return managedSystemIsBPA;
	}

	// Returns the MTMS of the first CEC cage with status 512, or null if none is found
	protected String getHEmtms(Map settings, String managedSystemType, String managedSystemModel, String managedSystemSerial){
		   // Scans every frame's cages for the first CEC cage, by type, whose status is 512 and
		   // returns its CageMtms. The result is null when none is found or any exception occurs.
		   boolean foundCage = false;
		   String cageMtms = null;

		   PETrace.petrace(settings, TRACE_MASKF, "getHEmtms");

		   try {
			    // The frame manager table is global; frames and their cages are visited in
			    // enumeration order, and the first match stops both loops.
			    Enumeration frameEnum = OmSysMgr.getFrameMgrHash().elements();
		        if (frameEnum == null) {
			        PETrace.petrace(settings, TRACE_MASKF, "PIBpaConcurrentMaintenance: frameEnum == null");
		        } else {
			        PETrace.petrace(settings, TRACE_MASKF, "PIBpaConcurrentMaintenance: frameEnum.hasMoreElements() = " + frameEnum.hasMoreElements());
		        }
			    if (frameEnum != null) {
				    while (frameEnum.hasMoreElements() && foundCage == false) {
					    OmFrameMgr frame = (OmFrameMgr) frameEnum.nextElement();
			            PETrace.petrace(settings, TRACE_MASKF, "PIBpaConcurrentMaintenance: frame = " + frame);
					    ArrayList cagePathList = new ArrayList();
					    // getCageObjectList fills the list it is given, so a frame with no cages
					    // leaves it empty and the scan moves to the next frame.
					    frame.getCageObjectList(cagePathList);
					    Iterator cageIterator = cagePathList.iterator();
			            if (cageIterator == null) {
				            PETrace.petrace(settings, TRACE_MASKF, "PIBpaConcurrentMaintenance: cageIterator == null");
		                } else {
				            PETrace.petrace(settings, TRACE_MASKF, "PIBpaConcurrentMaintenance: cageIterator.hasMoreElements() = " + cageIterator.hasNext());
		                }
			            if (cageIterator != null) {
				            while (cageIterator.hasNext() && foundCage == false) {
					            RObject cage = (RObject) cageIterator.next();
				                if (cage != null) {
							        PETrace.petrace(settings, TRACE_MASKF, "PIBpaConcurrentMaintenance: cage = " + cage);

							        // get cage type
							        int typeInt = 255;
							        // A cage without a CageType gets 255, which falls outside the
							        // CEC types checked below and so is skipped.
							        if ((UnsignedInt8) cage.getProperty("CageType") != null) {
        				                typeInt = ((UnsignedInt8) cage.getProperty("CageType")).intValue();
							        }
		      		                PETrace.petrace(settings, TRACE_MASKF, "PIBpaConcurrentMaintenance: cageType = " + typeInt);

							        // cage types 0x10, 0x11 and 0x12 are CECs
							        if ((typeInt == 0x10) || (typeInt == 0x11) || (typeInt == 0x12)) {
		      		                    PETrace.petrace(settings, TRACE_MASKF, "PIBpaConcurrentMaintenance: The cage type indicates a CEC.");
		      		                    if (cage.getProperty("CageStatus") != null) {
		      		                        int cageStatus = ((UnsignedInt16) cage.getProperty("CageStatus")).intValue();
		      		                        PETrace.petrace(settings, TRACE_MASKF, "PIBpaConcurrentMaintenance: The cage status is " + cageStatus);
		      		                        // Only status 512 selects the cage; a CEC cage with
		      		                        // another or missing status is passed over.
		      		                        if (cageStatus == 512) {
		      		                            cageMtms = (String) cage.getProperty("CageMtms");
		      		                            foundCage = true;
		      		                            PETrace.petrace(settings, TRACE_MASKF, "PIBpaConcurrentMaintenance: cageMtms = " + cageMtms);
		      		                        }
		      		                    }
							        }
	 				            } else {
		                            PETrace.petrace(settings, TRACE_MASKF, "PIBpaConcurrentMaintenance: cagePath == null");
							    }
					        } // while cageIterator.hasNext
	                    } else {
	                        PETrace.petrace(settings, TRACE_MASKF, "PIBpaConcurrentMaintenance: cageEnum == null");
	                    }
					 } // while frameEnum.hasMoreElements && !foundCage
		    } else {
			    PETrace.petrace(settings, TRACE_MASKF, "frameEnum == null");
		    }

		   } catch (Exception ex) {
		       // Errors are traced and null returned, leaving the constructor to fail when it
		       // parses the missing MTMS.
		       PETrace.petrace(settings, TRACE_MASKF, "PIRVCommonUtilities: exception caught: " + ex);
		       PETrace.petrace(settings, ex);
		   }

		   PETrace.petrace(settings, TRACE_MASKF, "<-resolveTargetMTMS: " + cageMtms);
		   return(cageMtms);
	
	}

    // A frame type of 0 on a 9458 system, or an undeterminable frame type, is treated as having a BPJ
    protected boolean hasBPJ() {
        // Decides whether getServiceEffect should offer the BPJ panel. A frame type of 0 on a
        // MANAGED_SYSTEM_TYPE containing 9458 returns true, and doubt is also resolved toward
        // true.
        boolean hasBPJ = false;
        PETrace.petrace(userData, "XRVBPCMF", "-> hasBPJ");

        try
        {  
           // Any failure reading the frame data, including a null data bean or a missing
           // MANAGED_SYSTEM_TYPE, lands in the catch below and returns true.
           UnsignedInt8 frameType = (frameClient_.getFrameDataBean()).getFrameType();
           PETrace.petrace(userData, "XRVBPCMF", "-- hasBPJ frameType is " + frameType );
           if ( (frameType != null) ) {
                PETrace.petrace(userData, "-- hasBPJ frameType is <" + frameType.intValue() + ">" );

                if (frameType.intValue() == 0) {
                    String managedSystemType = (String) userData.get("MANAGED_SYSTEM_TYPE");
                    PETrace.petrace(userData, "XRVBPCMF", "-- hasBPJ managedSystemType is " + managedSystemType);
                    // contains rather than equals lets the check match a type string that holds
                    // 9458 within a longer value.
                    if (managedSystemType.contains("9458")) {
                        hasBPJ = true;
                    }
                }

            } else {
                PETrace.petrace(userData, "XRVBPCMF", "-- hasBPJ frameType was null");
                // An unknown frame type returns true, so the user is still offered the
                // non-concurrent choice.
                hasBPJ = true;
            }

         } catch (Exception ex) {
        	 PETrace.petrace(userData, "!- caught exception " + ex + " in hasBPJ");
        	 hasBPJ = true;
         }

        PETrace.petrace(userData, "XRVBPCMF", "<- hasBPJ returns " + hasBPJ);
        return hasBPJ;
    }

}
