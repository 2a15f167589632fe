/*
 * Runs concurrent-maintenance operations for I/O locations of one managed system through a CEC
 * client. The constructor creates that client and also starts a maintenance session. Each power
 * change is wrapped in a CMCommandDriver subclass. Its processCommand shows a busy dialog, fires
 * the client call and filters the return codes through containsBadRc using that driver's ignore
 * lists; on failure, panelSetup builds a results panel and doRetry lets the user retry or delay.
 * Most public operations first map their location through overrideLocation. State is shared
 * through the userData map, the per-instance delay and Linux flags, and two statics:
 * lastStatusCode and the service-lock list.
 */
package com.ibm.hsc.ccfw.service.io;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hsc.client.PIIOConcMaintDataBean;
import com.ibm.hsc.client.PIIODrawerConfigIdDataBean;
import com.ibm.hsc.client.PIIOOS400RetCodes;
import com.ibm.hsc.client.PIIORpaRetCodes;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.service.managedsystem.ManagedSystem;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException;
import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.service.panel.GenericGui;
import com.ibm.hwmca.fw.service.panel.PanelSequenceController;
import com.ibm.hwmca.fw.service.panel.RVUtility;
import com.ibm.hwmca.fw.service.serviceaction.ProblemMonitor;
import com.ibm.hwmca.fw.service.serviceaction.ProblemMonitorFactory;
import com.ibm.hwmca.fw.service.serviceaction.ProblemVerificationFilter;
import com.ibm.hwmca.fw.service.serviceaction.ProblemVerificationFilterFactory;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionType;
import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.util.ByteArray;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.sa.ServiceAgentUtils;
import com.ibm.hwmca.p.service.io.panel.PBLinuxWarning;
import com.ibm.hwmca.p.service.managedsystem.fru.PISPCNConfigIdAndMtms;
import com.ibm.hwmca.p.service.managedsystem.fru.SPCNHardwareInterface;
import com.ibm.hwmca.p.service.pci.panel.PBSquadronsIsLINUXPartitionRunning;
import com.ibm.hwmca.xfw.service.PETrace;
import com.ibm.hwmca.xfw.service.managedsystem.DefaultServiceableElementMaintenance;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultFru;
import com.ibm.hwmca.xfw.service.panel.PBCommonDisplayResults;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * Besides the power, lock and LED overrides, it offers unit configuration calls and
 * getSPCNConfigIdAndMtms for SPCNHardwareInterface. Hardware calls go through cecClient_, and the
 * retrying operations report failures to the user through panelSetup and doRetry.
 */
public class PIIoConcurrentMaintenance 
       extends DefaultServiceableElementMaintenance 
       implements SPCNHardwareInterface {

    /**
     * Trace masks for PETrace and Trace. T tags method entry, exit and main steps. F tags
     * exception traces and finer flow detail such as lock-list and return-code dumps. D tags the
     * per-candidate detail in identify, doIdentify, resetServiceLock and finalize.
     */
    private static final String TRACE_MASKT = "XRVIOCMT";
    private static final String TRACE_MASKF = "XRVIOCMF";
    private static final String TRACE_MASKD = "XRVIOCMD";

    // PHYP RETURN CODES
    protected static final int PHYP_RC_SUCCESS = 0;             
    /**
     * Codes are grouped by their high byte: 0x1xx qualified success, 0x2xx informational, 0x3xx
     * failure. panelSetup classifies an OS400-list code by comparing it with PHYP_RC_INFORMATIONAL
     * and PHYP_RC_FAILURE, so any value at or above 0x300 counts as a failure.
     */
    private static final int PHYP_RC_QUAL_SUCCESS = 0x100;
    private static final int PHYP_RC_INFORMATIONAL = 0x200;
    private static final int PHYP_RC_FAILURE = 0x300;
    private static final int PHYP_RC_BUSY = 0x301;
    private static final int PHYP_RC_INVALID_LOC = 0x302;
    /**
     * isAutoRetryRequired looks for this code from partition 0 to decide that FruLevelActivate
     * should sleep and issue the activation again.
     */
    private static final int PHYP_RC_NOT_SUPP = 0x303;
    private static final int PHYP_RC_LOCK_REQD = 0x304;
    private static final int PHYP_RC_WRG_PWR_STATE = 0x305;
    private static final int PHYP_RC_WRG_PWR_CNTRL = 0x306;
    private static final int PHYP_RC_PIPE_TARG_DEAD = 0x307;
    private static final int PHYP_RC_INVLD_PART_ID = 0x308;
    private static final int PHYP_RC_INVLD_RQST_ID = 0x309;
    private static final int PHYP_RC_DRC_ENT_IN_USE = 0x30A;
    private static final int PHYP_RC_DMN_LOCKED = 0x30B;
    private static final int PHYP_RC_NOT_AUTH = 0x30C;
    private static final int PHYP_RC_DMA_BFR_SMALL = 0x30D;
    private static final int PHYP_RC_INDIC_ROLL_ACTV = 0x30E;
    protected static final int PHYP_RC_BROKEN_LOOP = 0x30F;
    private static final int PHYP_RC_REDUN_REQD = 0x310;
    private static final int PHYP_RC_INVLD_DRC_IDX = 0x311;
    private static final int PHYP_RC_INVLD_RIO_BUS_NUM = 0x312;


    /**
     * Client handle for the managed system, set once by the constructor, which throws rather than
     * leave it null. finalize also uses it directly to release leftover service locks.
     */
    protected PIHSCCECClient cecClient_ = null;

    /**
     * I/O types that getIOType derives from the number of dashes in a location (UNIT none, PLANAR
     * one, SLOT two or more); they are passed to the client calls that take a type.
     */
    public static final short SLOT = 3;
    public static final short PLANAR = 2;
    public static final short UNIT = 1;

    /**
     * Resource bundle for all panel text looked up through RVUtility.getStrTableString.
     */
    private static String BUNDLE_NAME =
        "com.ibm.hsc.ccfw.service.io.PIIoCMMessage";

    // message headers are loaded once from the bundle
    private static String SEPARATOR = RVUtility.getStrTableString(
                                          "separator", BUNDLE_NAME, null);
    /**
     * Heading placed above each return code's message text in the results panel.
     */
    private static String MESSAGE_HEADER = RVUtility.getStrTableString(
                                          "message.msg", BUNDLE_NAME, null);
    /**
     * Heading placed above recovery text, which is added only when the bundle has a recovery entry
     * for the code.
     */
    private static String RECOVERY_HEADER = RVUtility.getStrTableString(
                                          "recovery.msg", BUNDLE_NAME, null);
    /**
     * Heading placed above additional data, which is added only when the bundle has an
     * additional-data entry for the code.
     */
    private static String ADDITIONAL_DATA_HEADER = RVUtility.getStrTableString(
                                          "additionaldata.msg", BUNDLE_NAME, null);
    /**
     * Shown by panelSetup instead of the partition's own text when a service-effect query returns
     * RPA code 6 while a Linux partition is running; that entry counts as a qualified success, not
     * a failure.
     */
    private static String LINUX_WARNING_FROM_PARTITION =
                                          "A resource impacted by this service action is assigned to a running LINUX partition. If you have not already done so, verify that powering off the resource will not cause system disruption before proceeding.";

    private static String NEW_LINE = "\n"; 

    /**
     * Static, so shared by all instances. containsBadRc stores the first code it rejects, or 0
     * after the last code it accepted, and getLastStatusCode reads it. Any later check from any
     * instance overwrites the value.
     */
    private static int lastStatusCode = 0;

    /**
     * MTMS name as passed; the constructor splits it into the type, model and serial below. Those
     * three parts are the key for the partition query in isLinuxRunning.
     */
    private String cecName = null;
    private String cecType = null;
    private String cecModel = null;
    private String cecSerial = null;

    /**
     * True only while getServiceEffect runs, and reset in its finally block. While it is true,
     * panelSetup turns RPA code 6 into a Linux warning and keeps the Cancel button visible.
     */
    private boolean doingDisplayServiceEffect = false;
    /**
     * Cached result of isLinuxRunning. Once linuxStatusKnown is true the partition query is not
     * issued again; setLinuxRunning sets both fields together.
     */
    private boolean linuxStatusKnown = false;
    private boolean linuxRunning = false;

    /**
     * Written only by setDelay, after the user chose Delay on a results panel or on the Linux
     * warning, and never cleared. getServiceEffect and identify check it to skip their follow-up
     * hardware calls.
     */
    private boolean delayed = false;

    /**
     * Filled by isLinuxRunning with partition ID to OS type for each reported partition.
     * panelSetup looks up an RPA entry's LPAR name here and falls back to "Linux" or "RPA" when
     * nothing is found.
     */
    private Map partitionIDToTypeCache = new HashMap();

    private boolean doingException = false;
    private boolean isPct;

    /**
     * Driver used by the one-argument doRetry for calls that do not run through a CMCommandDriver,
     * so panelSetup gets the default ignore lists holding only 0. Its fireCommand and
     * processCommand are never run by this class.
     */
    private CMCommandDriver dummyCommandDriver = new CMCommandDriver(){
            public PIIOConcMaintDataBean fireCommand() throws Exception{
                return (PIIOConcMaintDataBean)null ;
            }
            public void processCommand() throws ServiceableElementMaintenanceException{
            }

        };

    /**
     * Static list shared by all instances, guarded by synchronizing on the list itself. Each entry
     * is this.toString() + "|" + location for a lock that setServiceLock set outside a
     * SET_SERVICE_LOCK action. resetServiceLock removes an entry after a successful reset, and
     * finalize releases any entries its instance still owns.
     */
    private static LinkedList serviceLockHolders = new LinkedList();

//
//public constructors
//
    public PIIoConcurrentMaintenance (String serverName,
		                              String cecName,
		                              boolean isMtmsName,
                                      String currentLevel)
    throws ServiceableElementMaintenanceException {
        // Delegates to the full constructor with a null serviceable element and null user data.
        this(serverName, cecName, isMtmsName, currentLevel, null, null);
    }

    /**
     * Connects to the managed system named by cecName and starts a maintenance session. A name
     * that cannot be parsed, or a failure to create the client, throws; a failed session start
     * goes through the retry panel instead.
     */
    public PIIoConcurrentMaintenance (String serverName,
                                      String cecName,
                                      boolean isMtmsName,
                                      String currentLevel,
                                      ServiceableElement serviceableElement,
                                      Map userData)
        throws ServiceableElementMaintenanceException {

        this.cecName = cecName;

        //parse type/model/serial from MTMS name
        int serverSeparators[] = new int[2];
        // Records the first two non-alphanumeric characters as separators. For example,
        // "1234-ABC*567890" gives separators at 4 and 8, type "1234", model "ABC" and serial
        // "567890". The serial is everything after the second separator, so it may itself contain
        // further separators.
        int serverSeparatorsIndex = 0;
        for (int i = 0; i < this.cecName.length()
                        && serverSeparatorsIndex < serverSeparators.length; i++) {
            if (!Character.isLetterOrDigit(this.cecName.charAt(i))) {
                serverSeparators[serverSeparatorsIndex++] = i;
            }
        }
        // A name with fewer than two separators, including an empty name, cannot be split and is
        // rejected before any connection is made.
        if (serverSeparatorsIndex != serverSeparators.length) {
            Trace.trace(TRACE_MASKT,"<-! PIIoConcurrentMaintenance.ctor CEC MTMS[" +
              cecName + "] not a supported format");
            throw new ServiceableElementMaintenanceException(
              "passed CEC MTMS[" + cecName + "] not a supported format");
        }
        this.cecType = this.cecName.substring(0, serverSeparators[0]);
        this.cecModel = this.cecName.substring(serverSeparators[0] + 1, serverSeparators[1]);
        this.cecSerial = this.cecName.substring(serverSeparators[1] + 1);
        // User data must be in place before the first PETrace call below, since every trace passes
        // this.userData.
        setUserData(userData);
        PETrace.petrace(this.userData, TRACE_MASKT,"-> PIIoConcurrentMaintenance ctor, "
            + "hostName[" + serverName + "]"
            + ",cecName[" + cecName + "]"
            + ",isMtmsName[" + isMtmsName + "]"
            + ",version[" + currentLevel + "]");
        PETrace.petrace(this.userData, TRACE_MASKT,"cecType["+cecType+"],cecModel["+cecModel+"],cecSerial["+cecSerial+"]");

        // Must be set before StartConcMaintSession runs, because its fireCommand reads the
        // element's LOCATION property, and before any results panel, which reads LOCATION and
        // DESC.
        setServiceableElement(serviceableElement);

        try {
            // showBusy swallows its own failures, so a missing display handle in userData only
            // means that no dialog appears.
            showBusy(new LocalizableText(
                    "Setting up connection to the Managed System: " +
                    cecName));

            // Any failure creating the client, checked or unchecked, is wrapped in
            // ServiceableElementMaintenanceException by the catch below.
            cecClient_ =
 PIHSCClientObjectFactory.getInstance().createCECClient(cecName, isMtmsName /* is mtms */);

            destroyBusy();
        } catch (Exception e) {
            PETrace.petrace(this.userData, TRACE_MASKF, "<-! PIIoConcurrentMaintenance ctor, exception caught: " + e);
            PETrace.petrace(this.userData, TRACE_MASKF, e);
            throw new ServiceableElementMaintenanceException(e);
        }
        finally {
          destroyBusy();
        }

        if (cecClient_ == null) {
            throw new ServiceableElementMaintenanceException(
                            "null cecClient handle returned from" +
                            " createInstance");
        }

        // The session starts as part of construction, using the element's own LOCATION rather than
        // an overridden one. processCommand returns without throwing when the user declines a
        // retry, so construction can also complete after a failed start.
        new StartConcMaintSession( 
                new LocalizableText(
                    "Starting Concurrent Maintenance session with Managed System: " +
                    cecName)
                ).processCommand();

        PETrace.petrace(this.userData, TRACE_MASKT,"<- PIIoConcurrentMaintenance ctor, cecClient handle created: " + cecClient_);
    }


    /**
     * Shows the effect on the rest of the system of servicing
     * the given power domain location.
    */
    public String getServiceEffect(String pdLocation) 
                       throws ServiceableElementMaintenanceException { 
        // Like the other power operations, it maps the location through overrideLocation first, so
        // the caller's location may be replaced by a command target.
        pdLocation = overrideLocation(pdLocation);
        PETrace.petrace(userData, TRACE_MASKT,"-> PIIoConcurrentMaintenance.getServiceEffect" +
                       ", powerDomainLocation: " + pdLocation);
        try {

            // panelSetup reads this flag while the Linux check and the query below run; the
            // finally block resets it even if either of them throws.
            doingDisplayServiceEffect = true;

            PETrace.petrace(userData, "PIIoConcurrentMaintenance.getServiceEffect testing for Linux");
            try {
                // Runs the Linux-partition panel sequence. It may mark Linux as running, which
                // changes how RPA code 6 is reported, or call setDelay when the user picks the
                // second choice on the warning.
                DefaultFru.displayPanelSequence(getServiceableElement(), 
                                                new DetermineIfRunningLinuxPartitionsSequence(),
                                                userData);
            } catch (Exception e) {
                PETrace.petrace(userData, "<-! PIIoConcurrentMaintenance.getServiceEffect exception caught testing for Linux:" + e);
                PETrace.petrace(userData, e);
                throw new ServiceableElementMaintenanceException(e);
            }

            // A delay chosen on the Linux warning, or earlier on any results panel of this
            // instance, skips the query entirely.
            if (!isDelayed()) {

                PETrace.petrace(userData, TRACE_MASKT, "PIIoConcurrentMaintenance.getServiceEffect issue canVaryOff");
	            // DisplayServiceEffect ignores RPA codes 0, 3 and 4. Any other bad code produces a
	            // results panel that keeps Cancel visible, because doingDisplayServiceEffect is
	            // still true.
	            new DisplayServiceEffect(pdLocation,
                    new LocalizableText( 
                    "Querying service effect for location: " +
                    pdLocation)).processCommand();
 
            }
        } finally {
            doingDisplayServiceEffect = false;
        }
        PETrace.petrace(userData, TRACE_MASKT,"<- PIIoConcurrentMaintenance.getServiceEffect");
        // The effect is shown to the user only through panels, so the result is always an empty
        // string.
        return "";
    }

    /**
     * Removes power at system level from a
     * system unit, unit enclosure or I/O slot.
    */
    public void systemLevelDeactivate(String pdLocation) 
              throws ServiceableElementMaintenanceException { 
        pdLocation = overrideLocation(pdLocation);
        PETrace.petrace(userData, TRACE_MASKT,"-> PIIoConcurrentMaintenance.systemLevelDeactivate" +
                       ", powerDomainLocation: " + pdLocation);

		// SystemLevelDeactivate ignores RPA codes 0, 3 and 4. RMC codes other than 0, and all
		// nonzero codes in the OS400 lists, lead to the retry panel.
		new SystemLevelDeactivate(pdLocation,
                      new LocalizableText(
                      "System level deactivation for location: " +
                      pdLocation)).processCommand();
        PETrace.petrace(userData, TRACE_MASKT,"<- PIIoConcurrentMaintenance.systemLevelDeactivate");
    }

    /**
     * Powers on at system level a system
     * unit, unit enclosure or I/O slot.
    */
    @Override
    public void systemLevelActivate(String pdLocation) 
       throws ServiceableElementMaintenanceException { 
        pdLocation = overrideLocation(pdLocation);
        PETrace.petrace(userData, TRACE_MASKT,"-> PIIoConcurrentMaintenance.systemLevelActivate" +
           ", powerDomainLocation: " + pdLocation);

		// SystemLevelActivate ignores only RPA codes 0 and 5, so an RPA code 3 or 4 that
		// deactivation accepts is reported as a failure here.
		new SystemLevelActivate(pdLocation,
                      new LocalizableText(
                      "System level activation for location: " +
                      pdLocation)).processCommand();
        PETrace.petrace(userData, TRACE_MASKT,"<- PIIoConcurrentMaintenance.systemLevelActivate");
    }

    /**
     * Removes power at FRU level from the given location.
     * For a unit or planar, problem monitoring is started first.
    */
    public void elementLevelDeactivate(String pdLocation) 
       throws ServiceableElementMaintenanceException { 
        pdLocation = overrideLocation(pdLocation);
        PETrace.petrace(userData, TRACE_MASKT,"-> PIIoConcurrentMaintenance.elementLevelDeactivate" +
                       ", powerDomainLocation: " + pdLocation);

        // The type comes from the overridden location. For example, "U1234.567.ABCDEFG-P1" has one
        // dash and is PLANAR, so monitoring starts. "U1234.567.ABCDEFG-P1-C3" is a SLOT and goes
        // straight to the power-off.
        short io_Type = getIOType(pdLocation);
        if ((io_Type == PIIoConcurrentMaintenance.PLANAR ) ||
            (io_Type == PIIoConcurrentMaintenance.UNIT))
        {
            PETrace.petrace(userData, TRACE_MASKT,"StartProblemDetectionMonitoring ioType= "+io_Type);
            try{
                // MANAGED_SYSTEM in userData is needed only when no monitor exists yet. Without it
                // the factory lookup fails and the exception is rethrown wrapped, so the power-off
                // is never attempted.
                ManagedSystem ms =
                    (ManagedSystem)userData.get("MANAGED_SYSTEM");

                ProblemMonitor pm = 
                    (ProblemMonitor)userData.get("PROBLEM_MONITOR");

                // An existing monitor from an earlier call is cleared and reused rather than
                // replaced, so userData keeps a single PROBLEM_MONITOR for the whole action.
                if (pm != null) {
                    PETrace.petrace(userData, TRACE_MASKT,"StartProblemDetectionMonitoring pm already exists, clear it!!!");
                    pm.clear();
                }
                else{
                    PETrace.petrace(userData, TRACE_MASKT,"StartProblemDetectionMonitoring create and register pm");
                    ProblemMonitorFactory f =
                           (ProblemMonitorFactory)ms.getFactory("ProblemMonitorFactory");
                    pm = f.create(userData);
                    userData.put("PROBLEM_MONITOR", pm);
                }

                // The verification filter is created once per userData and only stored here; this
                // class does not read it again.
                ProblemVerificationFilter pvf =
                            (ProblemVerificationFilter)userData.get("PROBLEM_VERIFICATION_FILTER");
                if (pvf == null) {
                    PETrace.petrace(userData, TRACE_MASKT,"StartProblemDetectionMonitoring create pm filter");
                    ProblemVerificationFilterFactory pvff =
                            (ProblemVerificationFilterFactory)ms.getFactory("ProblemVerificationFilterFactory");
                    userData.put("PROBLEM_VERIFICATION_FILTER", pvff.create(userData));
                }

                // The monitor is started only if it is not running, so repeated calls in one
                // action leave a running monitor as it is.
                if(!pm.isStarted()){
                    PETrace.petrace(userData, TRACE_MASKT,"StartProblemDetectionMonitoring start pm");
                    pm.start();
                }
            }catch(Exception e) {
                PETrace.petrace(userData, TRACE_MASKT, "<-! PIIoConcurrentMaintenance.elementLevelDeactivate.StartProblemDetectionMonitoring, exception caught: " + e);
                PETrace.petrace(userData, TRACE_MASKT,e);
                ServiceableElementMaintenanceException seme =
                    new ServiceableElementMaintenanceException(e);
                throw seme;
            }

            // Only unit and planar power-offs set IGNORE_REFCODES. A slot power-off leaves
            // whatever mode an earlier call stored, and elementLevelActivate sets it back to
            // DO_NOT_IGNORE_REFCODES.
            userData.put("POWER_OFF_UTILITY_MODE", "IGNORE_REFCODES");
        }

        // FruLevelDeactivate uses the default ignore lists, so only code 0 passes. Its client call
        // returns a hashtable, which is normalized through makeConcMaintDataBean.
        new FruLevelDeactivate(pdLocation,
                      new LocalizableText(
                      "FRU level deactivation for location: " +
                      pdLocation)).processCommand();
        PETrace.petrace(userData, TRACE_MASKT,"<- PIIoConcurrentMaintenance.elementLevelDeactivate");
    }

    /**
     * Unlike elementLevelDeactivate, it starts no problem monitoring; it only resets the power-off
     * mode before powering on at FRU level.
     */
    @Override
    public void elementLevelActivate(String pdLocation) 
                           throws ServiceableElementMaintenanceException { 
        pdLocation = overrideLocation(pdLocation);
        PETrace.petrace(userData, TRACE_MASKT,"-> PIIoConcurrentMaintenance.elementLevelActivate" +
          ", powerDomainLocation: " + pdLocation);

        // Set power off utility mode for resource manager.
        userData.put("POWER_OFF_UTILITY_MODE", "DO_NOT_IGNORE_REFCODES");

		// FruLevelActivate repeats the client call while partition 0 reports 0x303. It makes up to
		// ten calls and sleeps 60 seconds after each such result, the tenth included, so this can
		// block for about ten minutes before a results panel appears.
		new FruLevelActivate(pdLocation,
                      new LocalizableText(
                      "FRU level activation for location: " +
                      pdLocation)).processCommand();
        PETrace.petrace(userData, TRACE_MASKT,"<- PIIoConcurrentMaintenance.elementLevelActivate");
    }

    /**
     * Turns the identify LED on (idFlag 1) or off, walking to shorter location prefixes until one
     * is accepted. On a remove-FRU turn-off it first clears stale I/O slot data. Client failures
     * surface as ServiceableElementMaintenanceException.
     */
    @Override
    public void identify(String pdLocation, int idFlag) 
                           throws ServiceableElementMaintenanceException { 
        // Per-location userData key holding the location prefix that accepted the last turn-on, so
        // the matching turn-off can address that same prefix first.
        String userDataLocationKey = "LED_ON"+pdLocation;
        PETrace.petrace(userData, TRACE_MASKT,"-> PIIoConcurrentMaintenance.identify");

        try {
            // Flag 1 turns the LED on. Any other value takes the turn-off path, though only 0 uses
            // the remembered prefix below.
            if (idFlag == 1) {
		        showBusy(new LocalizableText(
                         "Turning on LED at location: " + pdLocation));
            }
            else {
                if (!isDelayed())
                {
                    PETrace.petrace(userData, TRACE_MASKT, "we are not delayed");
                    // On a remove-FRU action for a slot or planar, clear the
                    // stale I/O slot information before turning the LED off.
                    String powerDomainLocation = overrideLocation(pdLocation);
                    PETrace.petrace(userData, TRACE_MASKT, "powerDomainLocation: " + powerDomainLocation);
                    String taskType = (String)userData.get("rvType");
                    PETrace.petrace(userData, TRACE_MASKT, "type of service: " + taskType);
                    if (taskType != null && taskType.equals(ServiceActionType.MES_REMOVE_FRU.toString())) {
                        PETrace.petrace(userData, TRACE_MASKT, "remove_fru serviceType: " + taskType);
                        // The type comes from the overridden location, while the LED calls below
                        // use the caller's location unchanged.
                        short ioType = getIOType(powerDomainLocation);
                        if (ioType != PLANAR && ioType != SLOT) {
                            PETrace.petrace(userData, TRACE_MASKT, "not PLANAR(2) or SLOT(3): " + ioType);
                        }
                        else {
                            PETrace.petrace(userData, TRACE_MASKT, "found PLANAR or SLOT: " + ioType);
                            try {
	                            showBusy(new LocalizableText(
                                 "Clearing I/O information for location: " + powerDomainLocation));
                                PETrace.petrace(userData, TRACE_MASKT, "call cecClient_.clearStaleIOSlot("+powerDomainLocation+", "+ioType+")");
                                // A failed clear aborts identify with an exception before the LED
                                // is touched. A failure only in reading the clear's return code is
                                // traced and ignored.
                                PICmDataBean beanReturned = 
                                           cecClient_.clearStaleIOSlot(powerDomainLocation, ioType);
                                try {
                                    // Only the first returned code is traced. The code is not
                                    // checked, so a nonzero value does not stop the turn-off.
                                    Vector vReturnCodes = beanReturned.getIOSlotRc(null);
                                    if (vReturnCodes != null) {
                                         PETrace.petrace(userData, TRACE_MASKT, "cecClient_.clearStaleIOSlot() rc=="+vReturnCodes.elementAt(0));
                                    }
                                    else {
                                         PETrace.petrace(userData, TRACE_MASKT, "unsuccessfully issued call cecClient_.clearStaleIOSlot() return vector == null???");
                                    }
                                }catch(Exception e) {
                                    PETrace.petrace(userData, TRACE_MASKT, "exception trying to see return code from cecClient_.clearStaleIOSlot() - ignoring: "+e);
                                    PETrace.petrace(userData, TRACE_MASKT, e);
                                }
                            } catch(Exception e) {
                                PETrace.petrace(userData, TRACE_MASKT, "<-! PIIoConcurrentMaintenance  cecClient_clearStaleIOSlot, exception caught: " + e);
                                ServiceableElementMaintenanceException seme =
                                new ServiceableElementMaintenanceException(e);
                                throw seme;
                            }
                        }
                    }
                    else {
                        PETrace.petrace(userData, TRACE_MASKT, "taskType not "+ServiceActionType.MES_REMOVE_FRU.toString());
                    }
                }
                else {
                    PETrace.petrace(userData, TRACE_MASKT, "we are delayed");
                }
		        showBusy(new LocalizableText(
                         "Turning off LED at location: " + pdLocation));
            }

            // Turning on remembers the location prefix that accepted the call.
            // Turning off tries that remembered location first, then walks down
            // the location from the full code to the unit, skipping prefixes
            // that end in an "-L" segment.
            int dashCount = 0;
            int loc2Len = pdLocation.length();
            // Dashes are recorded only from index 17 on, so truncation never cuts inside the first
            // 17 characters. The location must be at least 17 characters long; otherwise the array
            // size is negative and NegativeArraySizeException is thrown.
            int[] indexOfDash = new int[loc2Len - 17];
            int dashIndex = 0;
            for (int i = 17; i < loc2Len; i++) 
            {
                if (pdLocation.charAt(i) == '-') 
                {   
                    dashCount++;
                    indexOfDash[dashIndex] = i;
                    dashIndex++;
                }
            }
            boolean success = false;
            boolean bypass = false;
            int loc2 = loc2Len;
            // On turn-off the remembered prefix is tried first with lastTry false, so its failure
            // is only traced. The key is removed whether or not the call worked, and a failure
            // falls back to the walk below.
            if (idFlag == 0 && userData.containsKey(userDataLocationKey))
            {
                String plocation = (String)userData.get(userDataLocationKey);
                PETrace.petrace(userData, TRACE_MASKD, "Making call for loc "+plocation);
                success = doIdentify(plocation,idFlag,success);
                PETrace.petrace(userData, TRACE_MASKD, (success?"Success":"Failed")+":Removing userData "+userDataLocationKey+"=>"+plocation);
                userData.remove(userDataLocationKey);
            }
            if (!success)
            {
                // Example for "U1234.567.ABCDEFG-P1-C3-L2", with dashes at 17, 20 and 23. The full
                // code is skipped because its last segment starts with L. Then "...-P1-C3",
                // "...-P1" and finally "U1234.567.ABCDEFG" are tried, stopping at the first
                // success.
                for (int j = dashCount; j >=0; j--) 
                {
				    // At the unit-only step, success is forced true before the call. doIdentify
				    // then treats it as the last try and rethrows its failure, and the L test
				    // below short-circuits instead of reading indexOfDash[-1].
				    if (j == 0)
				    {
					    success = true;
				    }
                    // The character after the current prefix's last recorded dash is the first
                    // character of its last segment. A prefix whose last segment starts with L is
                    // not sent to the client.
                    if (!success && pdLocation.charAt(indexOfDash[j-1] + 1) == 'L')
                    {
                        bypass = true;
                        PETrace.petrace(userData, TRACE_MASKD,"Skipping call for loc "+pdLocation.substring(0, loc2));
                    }
                    if (!bypass)
                    {   
    		            PETrace.petrace(userData, TRACE_MASKD, "Making call for loc "+pdLocation.substring(0, loc2));
                        success = doIdentify(pdLocation.substring(0, loc2),idFlag,success);
                    }
                    bypass = false;
                    if (success)
                    {
                        // Only a successful turn-on records the prefix; a turn-off that succeeds
                        // during the walk stores nothing.
                        if (idFlag == 1)
                        {
                            String plocation = (pdLocation.substring(0,loc2));
                            userData.put(userDataLocationKey,plocation);
                            PETrace.petrace(userData, TRACE_MASKD, "Updated userData "+userDataLocationKey+"=>"+plocation);
                        }
                        break;
                    }
                    // Shortens the candidate to end just before its last recorded dash, for
                    // example from length 26 to 23 in the example above.
                    loc2 = indexOfDash[j-1];
                }
            }
        }
        catch (PIHscClientException e) { 
            PETrace.petrace(userData, TRACE_MASKF, "! PIIoConcurrentMaintenance.identify, exception caught: " + e);
            PETrace.petrace(userData, TRACE_MASKF, e);
            ServiceableElementMaintenanceException seme =
                new ServiceableElementMaintenanceException(e);
            throw seme;
        }
        finally 
        { 
            // Every call, successful or not, pauses five seconds with the busy dialog still shown
            // before closing it. An interrupt ends the pause early and is otherwise ignored.
            try {Thread.sleep(5000);}
            catch (InterruptedException ie){};
	        destroyBusy(); 
            PETrace.petrace(userData, TRACE_MASKT,"<- PIIoConcurrentMaintenance.identify");
        }
    }    

    /**
     * Sends one LED request for one location: the state array holds idFlag and the last array a
     * fixed 2. Returns true when the client accepts it. On a client exception it returns false so
     * the caller can try a shorter location, unless lastTry is true, in which case the exception
     * is rethrown.
     */
    private boolean doIdentify(String lLocation, int idFlag, boolean lastTry) throws PIHscClientException
    {
        try
        {
            cecClient_.setIdentifyLEDStates( 
                new String[] { lLocation },
                new Integer[] { new Integer(idFlag) },
                new Integer[] { new Integer(2) });
            return true;
        }
        catch (PIHscClientException e)
        {
            PETrace.petrace(userData, TRACE_MASKD, "cecClient.setIdentifyLEDStates, exception caught: "+e);
            PETrace.petrace(userData, TRACE_MASKD, e);
            if (lastTry) 
            {
                throw e;
            }
            return false;
        }
    }

    /**
     * Client exceptions are wrapped and thrown, while bad return codes go through doRetry instead.
     */
    @Override
    public void setServiceLock(String pdLocation) 
        throws ServiceableElementMaintenanceException 
    { 
        pdLocation = overrideLocation(pdLocation);
        PETrace.petrace(userData, TRACE_MASKT,"-> PIIoConcurrentMaintenance.setServiceLock" +
                       ", powerDomainLocation: " + pdLocation);
        boolean doneWithCall = false;
        try {
            // Retry until the lock is set or the user declines to retry.
            // Locks set outside the SET_SERVICE_LOCK action are remembered so
            // they can be released later.
            while (!doneWithCall) { 
    	        showBusy(new LocalizableText(
                         "Setting service lock for location: " + 
                          pdLocation));
                // The client reports the call's codes in a hashtable. containsBadRc reads its
                // ReturnCode entry as a Vector, and any nonzero element counts as a failure.
                Hashtable h62999 = cecClient_.setServiceLock(pdLocation);
                PETrace.petrace(userData, TRACE_MASKT, "PIIoConcurrentMaintenance.setServiceLock, KDK dumping returned hashtable: " + h62999);
	            destroyBusy();
                if (containsBadRc(h62999)) {
                    // Retry repeats the whole call. Declining or choosing Delay ends the loop, and
                    // the method returns normally without the lock being set.
                    doneWithCall = !doRetry(makeConcMaintDataBean(h62999));
                }
                else {
                    doneWithCall = true;
                    String taskType = (String)userData.get("rvType");
                    // With no rvType in userData the lock is set but not recorded, so neither
                    // resetServiceLock nor finalize will release it for this instance.
                    if (taskType != null && !taskType.equals("SET_SERVICE_LOCK")) 
                    {
                        synchronized (serviceLockHolders) {
                            String lockMechanism = this.toString()+"|"+pdLocation;
                            // The same instance locking the same location twice keeps one entry,
                            // so a single successful reset removes it.
                            if (!serviceLockHolders.contains(lockMechanism)) {
                                PETrace.petrace(userData, TRACE_MASKF, "PIIoConcurrentMaintenance.setServiceLock, adding to lock list ["+lockMechanism+"]");
                                serviceLockHolders.add(lockMechanism);
                            } 
                            else {
                                PETrace.petrace(userData, TRACE_MASKF, "PIIoConcurrentMaintenance.setServiceLock, bypassing add to lock list ["+lockMechanism+"] - already there???");
                            } 
                        }
                    } 
                }
            }
        } 
        catch (Exception e) {
            PETrace.petrace(userData, TRACE_MASKT, "<-! PIIoConcurrentMaintenance.setServiceLock, exception caught: " + e);
            PETrace.petrace(userData, TRACE_MASKT,e);
            if (e instanceof ServiceableElementMaintenanceException) {
                throw (ServiceableElementMaintenanceException)e;
            }
            throw new ServiceableElementMaintenanceException(e);
        }
        finally {
	        destroyBusy();
        }
        PETrace.petrace(userData, TRACE_MASKT,"<- PIIoConcurrentMaintenance.setServiceLock");
    }

    /**
     * The list is checked under its lock, but the client call runs outside the lock; the entry is
     * removed afterwards under the lock again.
     */
    @Override
    public void resetServiceLock(String pdLocation) 
        throws ServiceableElementMaintenanceException { 
        pdLocation = overrideLocation(pdLocation);
        PETrace.petrace(userData, TRACE_MASKT,"-> PIIoConcurrentMaintenance.resetServiceLock" +
            ", powerDomainLocation: " + pdLocation);
        boolean doneWithCall = false;

        // Only release a lock this instance holds, unless the action
        // is RESET_SERVICE_LOCK.
        synchronized (serviceLockHolders) {
            Object[] serviceLockArray = serviceLockHolders.toArray();
            // Locks are matched by exact key, so a lock set by another instance, or under a
            // different location string, is not reset here.
            String matchKey = this.toString()+"|"+pdLocation;
            boolean foundIt = false;
            for (int i = 0; !foundIt && i < serviceLockArray.length; i++) {
                String potentialMatch = (String)serviceLockArray[i];
                PETrace.petrace(userData, TRACE_MASKD, "PIIoConcurrentMaintenance.resetServiceLock lockKey["+potentialMatch+"], testLockLey["+matchKey+"]");
                if (potentialMatch.equals(matchKey)) {
                    PETrace.petrace(userData, TRACE_MASKD, "PIIoConcurrentMaintenance.resetServiceLock MATCH!");
                    foundIt = true;
                }
            }
            if (!foundIt) {
                PETrace.petrace(userData, TRACE_MASKF, "PIIoConcurrentMaintenance.resetServiceLock, bypassing resetServiceLock because the power domain lock is not held by this instance");
                doneWithCall = true;
            }
        }
        // For a RESET_SERVICE_LOCK action the reset is issued even when this instance holds no
        // matching entry.
        if (doneWithCall) {
            String taskType = (String)userData.get("rvType");
            if (taskType != null && taskType.equals("RESET_SERVICE_LOCK"))
            {
                doneWithCall = false;
                PETrace.petrace(userData, TRACE_MASKD, "PIIoConcurrentMaintenance.resetServiceLock, allowing the lock to flow for service action RESET_SERVICE_LOCK");
            }
        }
        try {
            while (!doneWithCall) {
                PETrace.petrace(userData, TRACE_MASKD, "PIIoConcurrentMaintenance.resetServiceLock issuing resetServiceLock for powerDomain["+pdLocation+"]");
	            showBusy(new LocalizableText("Resetting service lock for location: " + pdLocation));
                Hashtable h62999 = cecClient_.resetServiceLock(pdLocation);
	            destroyBusy();
                if (containsBadRc(h62999)) {
                    // As in setServiceLock, declining a retry ends the loop without an exception,
                    // and the entry stays in the list.
                    doneWithCall = !doRetry(makeConcMaintDataBean(h62999));
                }
                else {
                    // release that service lock
                    doneWithCall = true;
                    synchronized (serviceLockHolders) {
                        String releasedKey = this.toString()+"|"+pdLocation;
                        // Removing a key that is absent, as after a RESET_SERVICE_LOCK for an
                        // unrecorded lock, leaves the list unchanged.
                        serviceLockHolders.remove(releasedKey);
                    } 
                }
            }
        } 
        catch (Exception e) {
            PETrace.petrace(userData, TRACE_MASKT, "<-! PIIoConcurrentMaintenance.resetServiceLock, exception caught: " + e);
            PETrace.petrace(userData, TRACE_MASKT,e);
            if (e instanceof ServiceableElementMaintenanceException) {
                throw (ServiceableElementMaintenanceException)e;
            }
            throw new ServiceableElementMaintenanceException(e);
        }
        finally {
	        destroyBusy();
        }
        PETrace.petrace(userData, TRACE_MASKT,"<- PIIoConcurrentMaintenance.resetServiceLock");
    }

    /**
     * Get SPCN Config Id and MTMS
    */
    public PISPCNConfigIdAndMtms[] getSPCNConfigIdAndMtms(String[] locCodes ) 
                       throws ServiceableElementMaintenanceException {

        PETrace.petrace(userData, TRACE_MASKT,"-> PIIoConcurrentMaintenance.getSPCNConfigIdAndMtms");

        // empty result if no configuration data is returned
        PISPCNConfigIdAndMtms plpconfig[] = new PISPCNConfigIdAndMtms[0];
        Vector vConfig = new Vector(0);

        PIIODrawerConfigIdDataBean[] config;

        // This call may show retry panels and throws if the user declines. A null result from the
        // client yields the empty array.
        config = getIoDrawerConfigIdAndMtms(locCodes);

        if (config != null)
        {
            for (int i=0;i<config.length;i++) {
                // Null entries in the client's array are skipped rather than copied.
                if (config[i] != null) 
                {
                    PETrace.petrace(userData, TRACE_MASKT, config[i].toString());
                    vConfig.add(new PISPCNConfigIdAndMtms(
                                          config[i].getDrawerModel(), 
                                          config[i].getDrawerType(), 
                                          config[i].getDrawerSerialNum(),
                                          config[i].getConfigId().intValue(),
                                          config[i].getLocationCode()));
                }
            }
            // toArray with the zero-length typed array returns a new array of the right type,
            // sized to the collected entries.
            plpconfig = (PISPCNConfigIdAndMtms[])
                            vConfig.toArray(plpconfig);
        }
  
        PETrace.petrace(userData, TRACE_MASKT,"<- PIIoConcurrentMaintenance.getSPCNConfigIdAndMtms");
        return(plpconfig);                       
    }

    /**
     * Returns the static code last stored by containsBadRc from any instance, which is 0 if the
     * last code examined was accepted.
     */
    public int getLastStatusCode() {
        return lastStatusCode;
    }
        
    /**
    * Gets the Drawer Configuration Ids for a list
    * of drawer location codes.
    * The locCodes have to be fully specifed location codes.
    */
    public PIIODrawerConfigIdDataBean[] getIoDrawerConfigIdAndMtms(String[] locCodes) 
                                                           throws ServiceableElementMaintenanceException {
        PIIODrawerConfigIdDataBean[] config = null;

        PETrace.petrace(userData, TRACE_MASKT,"-> PIIoConcurrentMaintenance.getIoDrawerConfigIdAndMtms");
        boolean doneWithCall = false;
        // Loops until the client call returns. Each exception shows a results panel through the
        // one-argument doRetry, and Retry repeats the call. Declining or choosing Delay throws the
        // exception wrapped, unlike CMCommandDriver.processCommand, which returns quietly.
        while (!doneWithCall) { 
            try {
                showBusy(new LocalizableText("Querying unit configuration information"));
                // The location codes are passed to the client unchanged, not through
                // overrideLocation.
                config = cecClient_.getIoDrawerConfigIdAndMtms(locCodes);
                doneWithCall = true;
	            destroyBusy();
            }
            catch (Exception e) {
	            destroyBusy();
                PETrace.petrace(userData, TRACE_MASKT, "PIIoConcurrentMaintenance.getIoDrawerConfigIdAndMtms, exception caught: " + e);
                PETrace.petrace(userData, TRACE_MASKT, e);
                if (!doRetry(e)) {
                    PETrace.petrace(userData, TRACE_MASKT,"<-! PIIoConcurrentMaintenance.getIoDrawerConfigIdAndMtms, user didn't want to retry");
                    ServiceableElementMaintenanceException seme =
                        new ServiceableElementMaintenanceException(e);
                    throw seme;
                }
                else {
                    PETrace.petrace(userData, TRACE_MASKT, "PIIoConcurrentMaintenance.getIoDrawerConfigIdAndMtms, exception caught, but user wants to retry");
                }
            }
            finally {
	            destroyBusy();
            }
        }
        PETrace.petrace(userData, TRACE_MASKT,"<- PIIoConcurrentMaintenance.getIoDrawerConfigIdAndMtms");
        return config; 
    }
    
    /**
    * Sets the Drawer Configuration Id for the specified drawer location code.
    *
    * @param configId - configuration id value
    * @param locCode  - location code of the drawer
    */
    public void setIoDrawerConfigId(int configId, String locCode) 
                      throws ServiceableElementMaintenanceException {
        PETrace.petrace(userData, TRACE_MASKT,"-> PIIoConcurrentMaintenance.setIoDrawerConfigId" +
            " configId[" + configId + "],locationcode=[" + locCode + "]");

        boolean doneWithCall = false;
        // Same retry loop as getIoDrawerConfigIdAndMtms: Retry reissues the set with the same ID,
        // and declining throws.
        while (!doneWithCall) { 
            try {
                showBusy(new LocalizableText("Setting unit configuration identifier" +
                      " (ID=" + configId + ")"));
                // The ID and location go to the client unchanged; no range check is done here.
                cecClient_.setIoDrawerConfigId(configId, locCode);
                doneWithCall = true;
	            destroyBusy();
            }
            catch (Exception e) {
	            destroyBusy();
                PETrace.petrace(userData, TRACE_MASKT, "PIIoConcurrentMaintenance.setIoDrawerConfigId, exception caught: " + e);
                PETrace.petrace(userData, TRACE_MASKT, e);
                if (!doRetry(e)) {
                    PETrace.petrace(userData, TRACE_MASKT,"<-! PIIoConcurrentMaintenance.setIoDrawerConfigId, user didn't want to retry");
                    ServiceableElementMaintenanceException seme =
                        new ServiceableElementMaintenanceException(e);
                    throw seme;
                }
                else {
                    PETrace.petrace(userData, TRACE_MASKT, "PIIoConcurrentMaintenance.setIoDrawerConfigId, exception caught, but user wants to retry");
                }
            }
            finally {
	            destroyBusy();
            }
        }
        PETrace.petrace(userData, TRACE_MASKT,"<- PIIoConcurrentMaintenance.setIoDrawerConfigId");
    }

    /**
    * Sets the Drawer MTMS for the specified drawer location code.
    *
    * @param type  - MTMS Type value
    * @param model - MTMS Model value
    * @param serial - MTMS Serial Number value
    * @param locCode  - location code of the drawer
    */
    public void setIoDrawerMtms(String type, String model, String serial, String locCode) 
                      throws ServiceableElementMaintenanceException {
        PETrace.petrace(userData, TRACE_MASKT,"-> PIIoConcurrentMaintenance.setIoDrawerMtms" +
            " type[" + type + "],model[" + model + "],serialNum[" + serial + "],locationcode[" + locCode + "]");

        boolean doneWithCall = false;
        // Same retry loop; the four strings are passed to the client unchanged, including any
        // nulls.
        while (!doneWithCall) { 
            try {
                showBusy(new LocalizableText("Setting unit type/model/serial configuration information"));
                cecClient_.setIoDrawerMtms(type, model, serial, locCode);
                doneWithCall = true;
	            destroyBusy();
            }
            catch (Exception e) {
	            destroyBusy();
                PETrace.petrace(userData, TRACE_MASKT, "PIIoConcurrentMaintenance.setIoDrawerMtms, exception caught: " + e);
                PETrace.petrace(userData, TRACE_MASKT, e);
                if (!doRetry(e)) {
                    PETrace.petrace(userData, TRACE_MASKT,"<-! PIIoConcurrentMaintenance.setIoDrawerMtms, user didn't want to retry");
                    ServiceableElementMaintenanceException seme =
                        new ServiceableElementMaintenanceException(e);
                    throw seme;
                }
                else {
                    PETrace.petrace(userData, TRACE_MASKT, "PIIoConcurrentMaintenance.setIoDrawerMtms, exception caught, but user wants to retry");
                }
            }
            finally {
	            destroyBusy();
            }
        }


        PETrace.petrace(userData, TRACE_MASKT,"<- PIIoConcurrentMaintenance.setIoDrawerMtms");
    }


    /**
    * Clears inactive I/O enclosure information.
    */
    public void clearInactive() 
                      throws ServiceableElementMaintenanceException {

        PETrace.petrace(userData, TRACE_MASKT,"-> PIIoConcurrentMaintenance.clearInactive");
        boolean doneWithCall = false;
        // Same retry loop; this client call takes no location argument.
        while (!doneWithCall) { 
            try {
                showBusy(new LocalizableText("Clearing inactive I/O enclosure information"));
                cecClient_.clearInactive();
                doneWithCall = true;
	            destroyBusy();
            }
            catch (Exception e) {
	            destroyBusy();
                PETrace.petrace(userData, TRACE_MASKT,"PIIoConcurrentMaintenance.clearInactive, exception caught: " + e);
                PETrace.petrace(userData, TRACE_MASKT,e);
                if (!doRetry(e)) {
                    PETrace.petrace(userData, TRACE_MASKT,"<-! PIIoConcurrentMaintenance.clearInactive, user didn't want to retry");
                    ServiceableElementMaintenanceException seme =
                        new ServiceableElementMaintenanceException(e);
                    throw seme;
                }
                else {
                    PETrace.petrace(userData, TRACE_MASKT, "PIIoConcurrentMaintenance.clearInactive, exception caught, but user wants to retry");
                }
            }
            finally {
	            destroyBusy();
            }
        }
        PETrace.petrace(userData, TRACE_MASKT,"<- PIIoConcurrentMaintenance.clearInactive");
    }

    public boolean canIgnore(PIIOConcMaintDataBean pIIOConcMaintData) {
        // Always false, so processCommand always offers the retry panel for a bad code. A subclass
        // can override this public method to accept results.
        final boolean canIgnore = false;
        PETrace.petrace(userData, TRACE_MASKT,"<-> PIIoConcurrentMaintenance.canIgnore");

	    return canIgnore;
    }



    /**
     * Static check used by processCommand. RPA entries with error type 0 are skipped entirely; for
     * the rest, the RPA code and then the RMC code must be in the driver's matching ignore list.
     * Every nonzero code in the OS400 lists is bad, whatever the driver ignores. For
     * SystemLevelActivate, RPA code 5 passes and leaves lastStatusCode 0, while code 3 returns
     * true and sets lastStatusCode to 3.
     */
    public static boolean containsBadRc(PIIOConcMaintDataBean pIIOConcMaintData, CMCommandDriver invokingDriver) {

        PETrace.petraceToLastReferencedTraceFile(TRACE_MASKT, "-> PIIoConcurrentMaintenance.containsBadRc(dataBean)");

        PIIOOS400RetCodes[] a400RC = pIIOConcMaintData.getOS400RetCodeList();
        PIIORpaRetCodes[] aRpaRC = pIIOConcMaintData.getRpaRetCodeList();
        
        if (aRpaRC != null) {
            PETrace.petraceToLastReferencedTraceFile(TRACE_MASKT, "PIIoConcurrentMaintenance.containsBadRc rpaRetCodes.length=" +
                                  aRpaRC.length);
            int[] alRPARCTemp = invokingDriver.getRPAReturnCodesToIgnore();
            int[] alRMCRCTemp = invokingDriver.getRMCReturnCodesToIgnore();

            for (int irpaRC=0;irpaRC<aRpaRC.length;irpaRC++) 
            {
                // Error type 0 skips both codes of the entry, even a nonzero RMC code.
                if (aRpaRC[irpaRC].getRetCodeErrorType().intValue() == 0) {
                    PETrace.petraceToLastReferencedTraceFile(TRACE_MASKT, "<- PIIoConcurrentMaintenance.containsBadRc(dataBean) RPA/RMC error type=0, ignore");
                    continue;
                }

                Integer intObjRC = aRpaRC[irpaRC].getRpaRetCode();
                if (intObjRC != null)
                {
                    int rpaRC = intObjRC.intValue();
                    if (!isIgnorable(rpaRC, alRPARCTemp)) 
                    {
                        lastStatusCode = rpaRC;
                        PETrace.petraceToLastReferencedTraceFile(TRACE_MASKT, "<- PIIoConcurrentMaintenance.containsBadRc(dataBean) RPA failure, rc="+rpaRC);
	                    return true;
	                }
                    // Reset after an accepted code, so lastStatusCode keeps a value only from the
                    // check that failed.
                    lastStatusCode = 0;
                    PETrace.petraceToLastReferencedTraceFile(TRACE_MASKF, "PIIoConcurrentMaintenance.containsBadRc RPA rc="+rpaRC+" ignored for this operation");
                }

                intObjRC = aRpaRC[irpaRC].getRmcRetCode();
                if (intObjRC != null)
                {
                    int rmcRC = intObjRC.intValue();
                    if (!isIgnorable(rmcRC, alRMCRCTemp)) 
                    {
                        lastStatusCode = rmcRC;
                        PETrace.petraceToLastReferencedTraceFile(TRACE_MASKT, "<- PIIoConcurrentMaintenance.containsBadRc(dataBean) RMC failure, rc="+rmcRC);
                        return true;
                    }
                    lastStatusCode = 0;
                    PETrace.petraceToLastReferencedTraceFile(TRACE_MASKF, "PIIoConcurrentMaintenance.containsBadRc RMC rc="+rmcRC+" ignored for this operation");
                }
            }
        }

        // makeConcMaintDataBean also puts its codes into this list under partition 0. These lists
        // ignore the driver's ignore lists, so even a qualified success such as 0x100 returns true
        // and leads to the panel.
        if (a400RC != null)
        {
            for (int i400RC=0;i400RC<a400RC.length;i400RC++) {
                List vRetCodes = a400RC[i400RC].getReturnCodesVec();
                for (int iRc=0;iRc<vRetCodes.size();iRc++) 
                {
                    Integer intObjRC = (Integer)vRetCodes.get(iRc);
                    if (intObjRC.intValue() != 0) 
                    {
                        lastStatusCode = intObjRC;
                        PETrace.petraceToLastReferencedTraceFile(TRACE_MASKT, "<- PIIoConcurrentMaintenance.containsBadRc(dataBean) returns true");
	                    return true;
	                }
                    lastStatusCode = 0;
                }
            }
        }
                    
        PETrace.petraceToLastReferencedTraceFile(TRACE_MASKT, "<- PIIoConcurrentMaintenance.containsBadRc(dataBean) returns false");
	    return false;
    }

    /**
     * Hashtable form used by the service-lock calls. The ReturnCode entry must be a Vector of
     * Integers, and the first nonzero element makes the result true. A missing ReturnCode entry is
     * only traced and treated as success.
     */
    public static boolean containsBadRc(Hashtable h62999) {

        PETrace.petraceToLastReferencedTraceFile(TRACE_MASKT,"-> PIIoConcurrentMaintenance.containsBadRc(hashTable)");

  	    Vector vRetCodes = (Vector)h62999.get("ReturnCode");
        if (vRetCodes != null) 
        {
            PETrace.petraceToLastReferencedTraceFile(TRACE_MASKF, "PIIoConcurrentMaintenance.containsBadRc(hashTable) vRetCodes.size() == " + vRetCodes.size());
            for (int iRc = 0; iRc < vRetCodes.size(); iRc++) 
            {
                Integer intObjRC = (Integer)vRetCodes.get(iRc);
                PETrace.petraceToLastReferencedTraceFile(TRACE_MASKF, "PIIoConcurrentMaintenance.containsBadRc(hashTable) vRetCodes(" + iRc + ")=" + intObjRC.intValue());
                if (intObjRC.intValue() != 0) 
                {
                    lastStatusCode = intObjRC.intValue();
                    PETrace.petraceToLastReferencedTraceFile(TRACE_MASKT,"<- PIIoConcurrentMaintenance.containsBadRc(hashTable) returns true");
                    return true;
                }
                else {
                    lastStatusCode = 0;
                }
            }
        }
        else {
            PETrace.petraceToLastReferencedTraceFile(TRACE_MASKF, "PIIoConcurrentMaintenance.containsBadRc(hashTable) returned hashtable does not contain RETURN_CODE key!!!");
        }
        PETrace.petraceToLastReferencedTraceFile(TRACE_MASKT,"<- PIIoConcurrentMaintenance.containsBadRc(hashTable) returns false");
	    return false;
    }

    /**
     * Uses the dummy driver, so a panel built for a return-code bean treats only 0 as ignorable.
     */
    protected boolean doRetry(Object passedObject) {
        return doRetry(passedObject, dummyCommandDriver);
    }

    /**
     * Shows the results panel for an exception or a return code bean
     * and returns true if the user chose to retry.
     */
    protected boolean doRetry(Object passedObject, CMCommandDriver driver) { 
        boolean doRetry=false;
        try {
            CommonDataBean guibean;

            Object dataReturned = null;

            // Anything that is not an Exception is cast to PIIOConcMaintDataBean. Any other type
            // fails the cast, is caught below and yields false.
            if (passedObject instanceof Exception) {
                guibean = panelSetup((Exception)passedObject, driver);
            }
            else {
                guibean = panelSetup((PIIOConcMaintDataBean)passedObject, driver);
            }

            // The panel is shown through the DISPLAY_HANDLE in userData. The bean returned by
            // replace is the one whose button state is read.
            GenericGui gui = (GenericGui) userData.get("DISPLAY_HANDLE");
                 
            guibean = (CommonDataBean) gui.replace(
                                     "com.ibm.hwmca.fw.service.panel.res.CommonPanels",
                                      guibean.getTemplateName(), guibean, userData);


            // A returned bean of any other type is traced and treated as no retry.
            if (guibean instanceof PBCommonDisplayResults) {

                // Retry gives true. Delay records the delay through setDelay and gives false. Any
                // other choice also gives false, so callers stop looping.
                if (((PBCommonDisplayResults)guibean).isRetryButtonSelected()) {
                    doRetry = true;
                }
                else if (((PBCommonDisplayResults)guibean).isDelayButtonSelected()) {
                    doRetry = false;
                    setDelay();
                }
            }
            else {
                PETrace.petrace(userData, TRACE_MASKT, "PIIoConcurrentMaintenance.doRetry guibean !instanceof PBCommonDisplayResults???");
                doRetry = false;
            }
        }catch(Exception e) {
            // Any failure here, such as no DISPLAY_HANDLE in userData, returns false, so the
            // operation is not retried.
            doRetry = false;
            PETrace.petrace(userData, TRACE_MASKT, "PIIoConcurrentMaintenance.doRetry caught exception: " + e);
            PETrace.petrace(userData, TRACE_MASKT, e);
        }
        return doRetry;
    }


    /**
     * Builds the results panel for an exception. The text is the exception message, or the class
     * name when the message is null or blank.
     */
    protected CommonDataBean panelSetup(Exception e_rp, CMCommandDriver driver) {

        String exceptionMsg = e_rp.getMessage();
        String message;
        if (exceptionMsg == null || exceptionMsg.trim().length() == 0) {
            message = e_rp.getClass().getName();
        }
        else {
            message = "Exception text: "+exceptionMsg;
        }
        String str = "An exception has been encountered:\n" + message;

        Map subMap = new HashMap();

        subMap.put("failure_count", "1");
        subMap.put("informational_count", "0");
        subMap.put("qualified_success_count", "0");

        // The summary always reports one failure, zero informational results and zero qualified
        // successes.
        String s = RVUtility.getStrTableString("summary.msg", BUNDLE_NAME, subMap);

        // Location and description come from the serviceable element. A missing description falls
        // back to the location, and a missing location to an empty string.
        String tempLoc = (String) serviceableElement.getProperty("LOCATION");
        if (tempLoc == null) {
            tempLoc = "";
        }

        String tempDesc = (String) serviceableElement.getProperty("DESC");
        if (tempDesc == null) {
            tempDesc = tempLoc;
        }

        PETrace.petrace(userData, "PIIoConcurrentMaintenance.panelSetup(Exception) exception="+e_rp);
        PETrace.petrace(userData, e_rp);
        PETrace.petrace(userData, "PIIoConcurrentMaintenance.panelSetup(Exception), summaryMsg="+s);
        PETrace.petrace(userData, "PIIoConcurrentMaintenance.panelSetup(Exception), outString="+str);

        PBCommonDisplayResults guibean = 
            new PBCommonDisplayResults(s, str, tempDesc, tempLoc);

        setCommonSubs( guibean);

        // An exception panel has no Cancel button, RadioButton1 disabled and RadioButton2
        // preselected, so it always opens on the second choice.
        guibean.hideCancelButton();
        guibean.disableControl("RadioButton1");

        // preselect the second radio button
        if (true)
        {
            String Rb1Key = "RadioButton2";
            String[] Rb1Values = new String[] { Rb1Key };
            guibean.setButtongroupSelection(Rb1Values);
        }

        return (CommonDataBean)guibean;
	}


    /**
     * Builds the results panel for a return-code bean. It writes one text section per reported
     * code, separated by SEPARATOR, and puts failure, informational and qualified-success counts
     * in the summary.
     */
    protected CommonDataBean panelSetup(PIIOConcMaintDataBean pIIOConcMaintData, CMCommandDriver driver) {
	    String str = "";

        PIIORpaRetCodes[] aRpaRC = pIIOConcMaintData.getRpaRetCodeList();
        PIIOOS400RetCodes[] a400RC = pIIOConcMaintData.getOS400RetCodeList();

        // first is shared by the RPA and OS400 sections, so a separator goes between any two
        // sections, never before the first.
        boolean first = true;
        boolean guiHasBadRCs = false;
        int failureCount = 0;
        int informationalCount = 0;
        int qualifiedSuccessCount = 0;
        Map subMap = new HashMap();


        if(aRpaRC != null) {
            PETrace.petrace(userData, TRACE_MASKF, "PIIoConcurrentMaintenance.panelSetup: aRpaRC.length="+
                                  aRpaRC.length);
        }
        if(a400RC != null) {
            PETrace.petrace(userData, TRACE_MASKF, "PIIoConcurrentMaintenance.panelSetup: a400RC.length="+
                                  a400RC.length);
        }
          

        if(aRpaRC != null) {
            int[] alRPARCTemp = driver.getRPAReturnCodesToIgnore();
            int[] alRMCRCTemp = driver.getRMCReturnCodesToIgnore();

            for (int irpaRC=0;irpaRC<aRpaRC.length;irpaRC++) {

                // subMap is reused for each entry, so it is cleared to keep one code's
                // substitutions out of the next.
                subMap.clear();

                Integer intRmcRC = aRpaRC[irpaRC].getRmcRetCode();
                Integer intRpaRC = aRpaRC[irpaRC].getRpaRetCode();
                Integer intErrTyp = aRpaRC[irpaRC].getRetCodeErrorType();
                String userExMsg = aRpaRC[irpaRC].getUserException();



                PETrace.petrace(userData, TRACE_MASKF, "PIIoConcurrentMaintenance.panelSetup: aRpaRC["+irpaRC+
                                                 "].getRmcRetCode()="+intRmcRC);
                PETrace.petrace(userData, TRACE_MASKF, "PIIoConcurrentMaintenance.panelSetup: aRpaRC["+irpaRC+
                                                 "].getRpaRetCode()="+intRpaRC);
                PETrace.petrace(userData, TRACE_MASKF, "PIIoConcurrentMaintenance.panelSetup: aRpaRC["+irpaRC+
                                                 "].getRetCodeErrorType()="+intErrTyp);
                PETrace.petrace(userData, TRACE_MASKF, "PIIoConcurrentMaintenance.panelSetup: aRpaRC["+irpaRC+
                                                 "].getUserException()="+userExMsg);

                
                // Missing codes are read as 0, which the default list and every driver list here
                // treat as ignorable.
                int rmcRC = intRmcRC == null ? 0 : intRmcRC.intValue();
                int rpaRC = intRpaRC == null ? 0 : intRpaRC.intValue();
                int errTyp = intErrTyp == null ? 0 : intErrTyp.intValue();

                boolean isIgnorableRPA = isIgnorable(rpaRC, alRPARCTemp);
                boolean isIgnorableRMC = isIgnorable(rmcRC, alRMCRCTemp);

                // Entries whose RPA and RMC codes are both ignorable are left out of the panel
                // text and of the counts.
                if (isIgnorableRPA && isIgnorableRMC) {
                    continue;
                }


                if (!first) { 
                    str += SEPARATOR + NEW_LINE; 
                }
                else {
                    first = false;
                }

                // During a service-effect query with a Linux partition running, RPA code 6 becomes
                // a qualified success with the fixed Linux warning instead of a failure. If the
                // status is not yet known, isLinuxRunning may issue the partition query here.
                if (doingDisplayServiceEffect && isLinuxRunning() && rpaRC == 6) {
                    qualifiedSuccessCount++;

                    String lparName = aRpaRC[irpaRC].getLparName();
                    subMap.put("partitionid", lparName);
                    String partitionIdString = RVUtility.getStrTableString("partition.id.msg", BUNDLE_NAME, subMap);

                    // The type is looked up by the entry's LPAR name; with no match the type shown
                    // is "Linux".
                    String partitionTypeValue = (String)partitionIDToTypeCache.get(lparName);
                    if (partitionTypeValue == null) {
                        partitionTypeValue = "Linux";
                    }
                    subMap.put("partitiontype", partitionTypeValue); 
                    String partitionTypeString = RVUtility.getStrTableString("partition.type.msg", BUNDLE_NAME, subMap);

                    subMap.put("returncodetype", RVUtility.getStrTableString("rc.0100", BUNDLE_NAME, null)); 
                    String returnCodeTypeString = RVUtility.getStrTableString("returncode.type.msg", BUNDLE_NAME, subMap);

                    String messageString = MESSAGE_HEADER + NEW_LINE + LINUX_WARNING_FROM_PARTITION;

                    str = str + partitionIdString + NEW_LINE + 
                                partitionTypeString + NEW_LINE + 
                                    returnCodeTypeString + NEW_LINE +
                                    messageString + NEW_LINE;
                }
                else if (!isIgnorableRPA) {
                    // A rejected RPA code counts as a failure and shows the partition's user
                    // exception text. The RMC code of the same entry is not reported separately.
                    guiHasBadRCs = true;
                    failureCount++;
                    String lparName = aRpaRC[irpaRC].getLparName();
                    subMap.put("partitionid", lparName);
                    String partitionIdString = RVUtility.getStrTableString("partition.id.msg", BUNDLE_NAME, subMap);
                    String partitionTypeValue = (String)partitionIDToTypeCache.get(lparName);
                    if (partitionTypeValue == null) {
                        partitionTypeValue = "RPA";
                    }
                    subMap.put("partitiontype", partitionTypeValue); 
                    String partitionTypeString = RVUtility.getStrTableString("partition.type.msg", BUNDLE_NAME, subMap);
                    subMap.put("returncodetype", RVUtility.getStrTableString("rc.0300", BUNDLE_NAME, null)); 
                    String returnCodeTypeString = RVUtility.getStrTableString("returncode.type.msg", BUNDLE_NAME, subMap);
                    String messageString = MESSAGE_HEADER + NEW_LINE + userExMsg;

                    str = str + partitionIdString + NEW_LINE + 
                                partitionTypeString + NEW_LINE + 
                                    returnCodeTypeString + NEW_LINE +
                                    messageString + NEW_LINE;
                }
                else if (!isIgnorableRMC) {
                    // Reached only when the RPA code was accepted. The RMC code is shown in hex,
                    // so 5 becomes "0x0005".
                    guiHasBadRCs = true;
                    failureCount++;
                    subMap.put("partitiontype",  "RMC"); 
                    String partitionTypeString = RVUtility.getStrTableString("partition.type.msg", BUNDLE_NAME, subMap);
                    subMap.put("returncodetype", RVUtility.getStrTableString("rc.0300", BUNDLE_NAME, null)); 
                    String returnCodeTypeString = RVUtility.getStrTableString("returncode.type.msg", BUNDLE_NAME, subMap);
                    String returnCodeAsString = toHexStr_4(rmcRC);
                    subMap.put("returncode",  "0x"+returnCodeAsString); 
                    String returnCodeString = RVUtility.getStrTableString("returncode.msg", BUNDLE_NAME, subMap);
                    String messageString = MESSAGE_HEADER + NEW_LINE + userExMsg;
                    str = str + partitionTypeString + NEW_LINE + 
                                returnCodeString + NEW_LINE + 
                                    returnCodeTypeString + NEW_LINE +
                                    messageString + NEW_LINE;

                }

            }
        }

        if(a400RC != null)
        {
            for (int i400RC=0;i400RC<a400RC.length;i400RC++) {
    
                PETrace.petrace(userData, TRACE_MASKF, "PIIoConcurrentMaintenance.panelSetup processing PIIOOS400RetCodes["+i400RC+"]");

                subMap.clear();

                List vRetCodes = a400RC[i400RC].getReturnCodesVec();
                List vResponseData = a400RC[i400RC].getResponseDataVec();

                // Starts from the numeric partition ID and switches to the LPAR name when the
                // client returns one. Lookup failures are ignored, so the panel still builds.
                String partitionIdString = String.valueOf(a400RC[i400RC].getPartitionID());
                try {
                    String pName = cecClient_.getLparName(new UnsignedInt16(a400RC[i400RC].getPartitionID()));
                    if (pName != null && pName.length() > 0) {
                        partitionIdString = pName;
                    }
                }catch(Exception e){}

                subMap.put("partitionid", partitionIdString);


                PETrace.petrace(userData, TRACE_MASKF, "PIIoConcurrentMaintenance.panelSetup  PIIOOS400RetCodes["+i400RC+"].getReturnCodesVec()=="+
                 a400RC[i400RC].getReturnCodesVec());
                if (a400RC[i400RC].getReturnCodesVec() != null)
                {
                    PETrace.petrace(userData, TRACE_MASKF, "PIIoConcurrentMaintenance.panelSetup  PIIOOS400RetCodes["+i400RC+"].getReturnCodesVec().size()=="+
                     a400RC[i400RC].getReturnCodesVec().size());
                }
                PETrace.petrace(userData, TRACE_MASKF, "PIIoConcurrentMaintenance.panelSetup  PIIOOS400RetCodes["+i400RC+"].getResponseDataVec()=="+
                 a400RC[i400RC].getResponseDataVec());
                if (a400RC[i400RC].getReturnCodesVec() != null)
                {
                    PETrace.petrace(userData, TRACE_MASKF, "PIIoConcurrentMaintenance.panelSetup  PIIOOS400RetCodes["+i400RC+"].getResponseDataVec().size()=="+
                     a400RC[i400RC].getResponseDataVec().size());
                }
                PETrace.petrace(userData, TRACE_MASKF, "PIIoConcurrentMaintenance.panelSetup  PIIOOS400RetCodes["+i400RC+"].getPartitionId() (numeric version)=="+
                 a400RC[i400RC].getPartitionID());
                PETrace.petrace(userData, TRACE_MASKF, "PIIoConcurrentMaintenance.panelSetup  PIIOOS400RetCodes["+i400RC+"].getPartitionId() (string version)=="+
                 partitionIdString);
                // Partition 0 gets the type string "PHYP" and phyp.rc. message keys; any other ID
                // gets the other type string and os400.rc. keys.
                String rcKey = "phyp.rc.";
                if (a400RC[i400RC].getPartitionID() == 0) {
                    subMap.put("partitiontype", "PHYP"); 
                }
                else {
                    subMap.put("partitiontype", "i5/OS"); 
                    rcKey = "os400.rc.";
                }

                for(int iRc=0;iRc<vRetCodes.size();iRc++) {
                    int iRetCode = ((Integer)vRetCodes.get(iRc)).intValue();

                    PETrace.petrace(userData, TRACE_MASKF, "PIIoConcurrentMaintenance.panelSetup  PIIOOS400RetCodes["+i400RC+"], rc["+iRc+"] =="+
                                     toHexStr_4(iRetCode));

                    // A code of 0xFF00 or more switches the key prefix to cim.rc. It is not
                    // switched back, so later codes of the same entry also use cim.rc. keys.
                    if (iRetCode >= 0xFF00) { rcKey = "cim.rc."; };

                    // Zero codes produce no text and no count.
                    if (iRetCode != 0) {
                        if (!first) { 
                            str += SEPARATOR + NEW_LINE; 
                        }
                        else {
                            first = false;
                        }

                        // For example, 0x30A becomes "030A", giving the message key
                        // phyp.rc.030A.msg for partition 0.
                        String returnCodeName = toHexStr_4(iRetCode);
                        subMap.put("returncode", "0x"+returnCodeName); 
                        // Rounds the code down to a multiple of 0x100 to pick the category text:
                        // 0x30A gives 0x300 and the key rc.0300, and 0x105 gives rc.0100.
                        int iRcHdrLess = (iRetCode/0x100) * 0x100;

                        subMap.put("returncodetype", RVUtility.getStrTableString("rc."+toHexStr_4(iRcHdrLess), BUNDLE_NAME, null));

                        // Codes of 0x300 and above, including those in the 0xFF00 range, count as
                        // failures and set the panel's choice buttons below. Codes from 0x200 to
                        // 0x2FF count as informational, and 1 to 0x1FF as qualified success.
                        if (iRetCode >= PHYP_RC_FAILURE) {
                            guiHasBadRCs = true;
                            failureCount++;
                        }
                        else if (iRetCode >= PHYP_RC_INFORMATIONAL) {
                            informationalCount++;
                        }
                        else {
                            qualifiedSuccessCount++;
                        }

                        // returncode
                        String returnCodeString  = RVUtility.getStrTableString("returncode.msg", BUNDLE_NAME, subMap);

                        // partition id
                        String partitionIdMsg = RVUtility.getStrTableString("partition.id.msg", BUNDLE_NAME, subMap);

                        // partition type
                        String partitionTypeString = RVUtility.getStrTableString("partition.type.msg", BUNDLE_NAME, subMap);
                        String returnCodeTypeString = RVUtility.getStrTableString("returncode.type.msg", BUNDLE_NAME, subMap);

                        // message
                        String msgKey = rcKey + returnCodeName + ".msg";
                        // The key combines prefix and hex code, for example os400.rc.0305.msg for
                        // a nonzero partition.
                        String response  = RVUtility.getStrTableString(msgKey, BUNDLE_NAME, subMap);
                        String messageString = MESSAGE_HEADER + NEW_LINE + response;

                        str = str + partitionIdMsg + NEW_LINE + 
                                    partitionTypeString + NEW_LINE + 
                                    returnCodeString + NEW_LINE +
                                    returnCodeTypeString + NEW_LINE + 
                                    messageString + NEW_LINE;

                        // additional data
                        String additionalMsg = rcKey + returnCodeName + ".additionaldata.msg";
                        isPct = true;
                        // the lookup returns the key itself when no entry exists
                        String additionalData = RVUtility.getStrTableString(additionalMsg, BUNDLE_NAME, subMap, isPct);
                        // Response data runs parallel to the return codes: the bytes at index iRc
                        // fill the % tags in this code's additional-data text.
                        if (!additionalData.equals(additionalMsg)) {
                            additionalData = resolveAdditionalData(additionalData, (byte[])vResponseData.get(iRc), userData);
                            String additionalDataString = ADDITIONAL_DATA_HEADER + NEW_LINE + additionalData;
                            str = str + additionalDataString + NEW_LINE;
                        }
                        // recovery text
                        String recoveryMsg = rcKey + returnCodeName + ".recovery.msg";
                        String recoveryText = RVUtility.getStrTableString(recoveryMsg, BUNDLE_NAME, subMap);

                        // Recovery text is added only when the bundle has an entry, which is
                        // detected the same way as for additional data.
                        if (!recoveryText.equals(recoveryMsg))
                        {
                            String recoveryString = RECOVERY_HEADER + NEW_LINE + recoveryText;
                            str = str + recoveryString + NEW_LINE;
                        }
                    }
                }
            }
        }

        // summary msg 1st
        subMap.put("failure_count", String.valueOf(failureCount));
        subMap.put("informational_count", String.valueOf(informationalCount));
        subMap.put("qualified_success_count", String.valueOf(qualifiedSuccessCount));
        // The counts cover only codes that produced a section in the text.
        String s = RVUtility.getStrTableString("deviceSummary.msg", BUNDLE_NAME, subMap);

        String tempLoc = (String) serviceableElement.getProperty("LOCATION");
        if (tempLoc == null) {
            tempLoc = "";
        }

        String tempDesc = (String) serviceableElement.getProperty("DESC");
        if (tempDesc == null) {
            tempDesc = tempLoc;
        }

        PETrace.petrace(userData, "PIIoConcurrentMaintenance.panelSetup(rc), summaryMsg="+s);
        PETrace.petrace(userData, "PIIoConcurrentMaintenance.panelSetup(rc), outString="+str);

        PBCommonDisplayResults guibean = 
            new PBCommonDisplayResults(s, str, tempDesc, tempLoc);


        setCommonSubs( guibean);
        // Cancel stays visible only during a service-effect query.
        if (!doingDisplayServiceEffect) {
            guibean.hideCancelButton();
        }

        // With at least one failure, RadioButton1 is disabled and RadioButton2 preselected. With
        // only informational or qualified-success results, both stay enabled and nothing is
        // preselected.
        if (guiHasBadRCs) {
            guibean.disableControl("RadioButton1");

            // preselect the second radio button
            String Rb2Key = "RadioButton2";
            String[] Rb1Values = new String[] { Rb2Key };
            guibean.setButtongroupSelection(Rb1Values);


        }

        return (CommonDataBean)guibean;
	}

    /**
     * Normalizes a client hashtable. A Vector under ReturnCode is used as it is; anything else,
     * including a missing entry, is treated as a single code with its ResponseData as the matching
     * single element.
     */
    public static PIIOConcMaintDataBean makeConcMaintDataBean(Hashtable h62999) {

        if (h62999.get("ReturnCode") instanceof Vector) {
            return makeConcMaintDataBean_fromVectorForm(h62999);
        }
        else {
            return makeConcMaintDataBean_fromSingleForm(h62999);
        }
    }

    public static PIIOConcMaintDataBean makeConcMaintDataBean_fromSingleForm(Hashtable h62999) {

        // A new table is built, so the caller's hashtable is not modified.
        Hashtable h62999vect = new Hashtable();
        Vector vReturnCode = new Vector();
        vReturnCode.add(h62999.get("ReturnCode"));
        h62999vect.put("ReturnCode", vReturnCode);
        Vector vResponseData = new Vector();
        vResponseData.add(h62999.get("ResponseData"));
        h62999vect.put("ResponseData", vResponseData);

        return makeConcMaintDataBean_fromVectorForm( h62999vect );
    }

    public static PIIOConcMaintDataBean makeConcMaintDataBean_fromVectorForm(Hashtable h62999) {

  	    Vector vRetCodes = (Vector)h62999.get("ReturnCode");
        Vector vResponseData = (Vector)h62999.get("ResponseData");
        // the return codes are attributed to partition 0 (PHYP)
        PIIOOS400RetCodes retCodes0 = new PIIOOS400RetCodes(0, vRetCodes, vResponseData);
        // The RPA list is null, so containsBadRc and panelSetup see these codes only through their
        // OS400 branches.
        return new PIIOConcMaintDataBean(null, new PIIOOS400RetCodes[]{retCodes0});
    }

    /**
     * Pads to at least four uppercase hex digits without truncating: 0x30A gives "030A", 0x1FFFF
     * gives "1FFFF", and -1 gives "FFFFFFFF".
     */
    public static String toHexStr_4(int iVal) {
        String toHexStr = Integer.toHexString(iVal);
        while (toHexStr.length() < 4) {
            toHexStr = "0" + toHexStr;
        }
        return toHexStr.toUpperCase();
    }

    /**
     * Replaces each %TAG in a bundle template with a value read from the response bytes; each tag
     * fixes its own offsets and format. Unknown tags keep the % literally. If the Cp500 charset is
     * unavailable, the template is returned unchanged. Index errors from short byte arrays are
     * caught only for the 4.4.BYTE and 6.7.BYTE tags and otherwise propagate to the caller.
     */
    static String resolveAdditionalData(String indata, byte[] rawData, Map userData) {
        String data = "";
        String sourceData = indata;
        int currentIndex = 0; 
        if (userData != null) {
            PETrace.petrace(userData, TRACE_MASKT, "PIIoConcurrentMaintenance.resolveAdditionalData: source string: "+indata);
        }

        try {
            //move to next % sign
            currentIndex = indata.indexOf('%');

            if (currentIndex != -1) {

                do {
                    int inc;
                    // The tag text starts right after the %. inc is the tag's length and is used
                    // to cut both the % and the tag from the remaining template.
                    String testString = indata.substring(currentIndex+1);

                    if (testString.startsWith("4.5.LENGTH.EBCDIC") ) {
                        inc = "4.5.LENGTH.EBCDIC".length();
    					int rawDataOffset = 4;

	    				// The length is byte 4 times 0x10 plus byte 5, using signed bytes: 0x00,
	    				// 0x0C give 12, and 0x01, 0x02 give 18. That many bytes from offset 6 are
	    				// decoded as Cp500 EBCDIC.
	    				int strLen = rawData[rawDataOffset]*0x10+rawData[rawDataOffset+1];

		    			byte[] tempRawData = new byte[strLen];
			    		for(int i=0;i<tempRawData.length;i++) {
				    	    tempRawData[i] = rawData[rawDataOffset+i+2];
                        }
    					String tempStr = new String(tempRawData, "Cp500");
                        // input data up to the % + tempStr into output
                        data += indata.substring(0,currentIndex) + tempStr;
                        // eliminate the % and the tag
                        indata = indata.substring(currentIndex+1+inc);
                    }
                    else if (testString.startsWith("1.EBCDIC") ) {
                        inc = "1.EBCDIC".length();
                        int strLen = 0;
                        int i;

                        // Reads from byte 1 up to the first zero byte. Without a zero byte the
                        // scan runs past the array and throws.
                        for (i=1;rawData[i] != 0;i++) {
                            strLen++;
                        }

    					byte[] tempRawData = new byte[strLen];

    					for (i=1;rawData[i] != 0;i++) {
		    			    tempRawData[i-1] = rawData[i];
                        }

                        String tempStr = new String(tempRawData, "Cp500");

                        data += indata.substring(0,currentIndex) + tempStr;

                        indata = indata.substring(currentIndex+1+inc);

                    }
                    else if (testString.startsWith("0.EBCDIC") ) {
                        // The increment uses "1.EBCDIC", which has the same length as "0.EBCDIC",
                        // so the cut is still exact.
                        inc = "1.EBCDIC".length();
                        int strLen = 0;
                        int i;

                        // Same as 1.EBCDIC, but the text starts at byte 0.
                        for (i=0;rawData[i] != 0;i++) {
                            strLen++;
                        }

    					byte[] tempRawData = new byte[strLen];

    					for (i=0;rawData[i] != 0;i++) {
		    			    tempRawData[i] = rawData[i];
                        }

                        String tempStr = new String(tempRawData, "Cp500");

                        data += indata.substring(0,currentIndex) + tempStr;

                        indata = indata.substring(currentIndex+1+inc);

                    }
                    else if (testString.startsWith("4.7.BYTE") ) {
                        inc = "4.7.BYTE".length();
                        int startIndx = 4;
                        int funLen = 4;
                        String tempStr = "";
                        // Bytes 4 to 7 become eight lowercase hex digits, each byte padded to two:
                        // 00 1A FF 03 gives "001aff03".
                        for (int i=startIndx;i<funLen + startIndx;i++) {
                            String tempData2 = Integer.toHexString(0xff & rawData[i]);
                            if (tempData2.length() == 1) {
                                tempData2 = "0"+tempData2;
                            }
                            tempStr += tempData2;
                        }
                        data += indata.substring(0,currentIndex) + tempStr;
                        indata = indata.substring(currentIndex+1+inc);
                    }
                    else if ( testString.startsWith("0.7.BYTE") ) {
                        inc = "0.7.BYTE".length();
                        int startIndx = 0;
                        int funLen = 8;
                        String tempStr = "";
                        // Bytes 0 to 7 become sixteen hex digits, formatted the same way.
                        for (int i=startIndx;i<funLen + startIndx;i++) {
                            String tempData2 = Integer.toHexString(0xff & rawData[i]);
                            if (tempData2.length() == 1) {
                                tempData2 = "0"+tempData2;
                            }
                            tempStr += tempData2;
                        }
                        data += indata.substring(0,currentIndex) + tempStr;
                        indata = indata.substring(currentIndex+1+inc);
                    }
                    else if ( testString.startsWith("0.3.BYTE") ) {
                        inc = "0.3.BYTE".length();
                        int startIndx = 0;
                        int funLen = 4;
                        String tempStr = "";
                        // Bytes 0 to 3 become eight hex digits, formatted the same way.
                        for (int i=startIndx;i<funLen + startIndx;i++) {
                            String tempData2 = Integer.toHexString(0xff & rawData[i]);
                            if (tempData2.length() == 1) {
                                tempData2 = "0"+tempData2;
                            }
                            tempStr += tempData2;
                        }

                        data += indata.substring(0,currentIndex) + tempStr;
                        indata = indata.substring(currentIndex+1+inc);
                    }
                    else if ( testString.startsWith("4.4.BYTE") ) {
                        inc = "4.4.BYTE".length();
                        int startIndx = 4;
                        int funLen = 1;
                        String tempStr;
                        // Byte 4 becomes hex with a 0x prefix. A failed extraction, such as from
                        // too short a buffer, prints n/a instead of aborting.
                        try {
                            tempStr = "0x"+ByteArray.extractHexString(rawData, startIndx, funLen);
                        }catch(Exception e) {
                            Trace.trace(TRACE_MASKF, "PIIoConcurrentMaintenance.resolveAdditionalData caught 4.4.BYTE exception: "+e);
                            tempStr = "n/a";
                        }

                        data += indata.substring(0,currentIndex) + tempStr;
                        indata = indata.substring(currentIndex+1+inc);
                    }
                    else if (testString.startsWith("6.7.BYTE") ) {
                        inc = "6.7.BYTE".length();
                        int startIndx = 6;
                        int funLen = 2;
                        String tempStr;
                        // Bytes 6 and 7 become hex with a 0x prefix, or n/a on failure.
                        try {
                            tempStr = "0x"+ByteArray.extractHexString(rawData, startIndx, funLen);
                        }catch(Exception e) {
                            Trace.trace(TRACE_MASKF, "PIIoConcurrentMaintenance.resolveAdditionalData caught 6.7.BYTE exception: "+e);
                            tempStr = "n/a";
                        }

                        data += indata.substring(0,currentIndex) + tempStr;
                        indata = indata.substring(currentIndex+1+inc);
                    }
                    else if (testString.startsWith("0.3.INT") ) {
                        inc = "0.3.INT".length();
                        int startIndx = 0;
                        int rawDataOffset = startIndx;
                        int funLen = 4;
                        int retval = 0;

                        // Bytes 0 to 3 form a big-endian unsigned value, shifted in at 24, 16, 8
                        // and 0 bits: 00 00 01 02 gives 258. Values above 0x7FFFFFFF print as
                        // negative ints.
                        int shiftBy = 0x18;
                        for (int i=startIndx;i<funLen;i++) {
                                retval += unsignedByteToInt(rawData[rawDataOffset++]) << shiftBy; 
                                shiftBy -= 8;
                        }

                        String tempStr = new Integer(retval).toString();
                        data += indata.substring(0,currentIndex) + tempStr;
                        indata = indata.substring(currentIndex+1+inc);
                    }
                    else if (testString.startsWith("0.1.INT") ) {
                        inc = "0.1.INT".length();
                        int startIndx = 0;
                        int rawDataOffset = startIndx;
                        int funLen = 2;
                        int retval = 0;

                        // Bytes 0 and 1 form a big-endian value: 01 02 gives 258, and FF FF gives
                        // 65535.
                        int shiftBy = 0x8;
                        for (int i=startIndx;i<funLen;i++) {
                                retval += unsignedByteToInt(rawData[rawDataOffset++]) << shiftBy; 
                                shiftBy -= 8;
                        }

                        String tempStr = new Integer(retval).toString();
                        data += indata.substring(0,currentIndex) + tempStr;
                        indata = indata.substring(currentIndex+1+inc);
                    }
                    else if (testString.startsWith("4.5.INT") ) {
                        inc = "4.5.INT".length();
                        int startIndx = 4;
                        int rawDataOffset = startIndx;
                        int funLen = 2;
                        int retval = 0;

                        // Bytes 4 and 5 form a big-endian value, with the same arithmetic as
                        // 0.1.INT.
                        int shiftBy = 0x8;
                        for (int i=startIndx;i<(funLen + startIndx);i++) {
                                retval += unsignedByteToInt(rawData[rawDataOffset++]) << shiftBy; 
                                shiftBy -= 8;
                        }

                        String tempStr = new Integer(retval).toString();
                        data += indata.substring(0,currentIndex) + tempStr;
                        indata = indata.substring(currentIndex+1+inc);
                    }
                    else if (testString.startsWith("4.5.LENGTH.ASCII") ) {
                        inc = "4.5.LENGTH.ASCII".length();
    					int rawDataOffset = 4;

	    				// Same length rule and offsets as 4.5.LENGTH.EBCDIC, but decoded with the
	    				// platform default charset.
	    				int strLen = rawData[rawDataOffset]*0x10+rawData[rawDataOffset+1];

		    			byte[] tempRawData = new byte[strLen];
			    		for(int i=0;i<tempRawData.length;i++) {
				    	    tempRawData[i] = rawData[rawDataOffset+i+2];
                        }
						String tempStr = new String(tempRawData);
						data += indata.substring(0,currentIndex) + tempStr;
                        indata = indata.substring(currentIndex+1+inc);
                    }
                    else if (testString.startsWith("TWO.ASCII.LOCATION.CODES") ) {
                        inc = "TWO.ASCII.LOCATION.CODES".length();
                        // Two length-prefixed strings with the same byte*0x10+byte length rule. A
                        // first length of 3 puts its data at bytes 2 to 4, the second length at
                        // bytes 5 and 6, and the second data from byte 7. The result is "first and
                        // second".
                        int firstRawDataStringLen = rawData[0]*0x10 + rawData[1];
                        int secondRawDataIndx = 0+firstRawDataStringLen+2;
                        int secondRawDataStringLen = rawData[secondRawDataIndx]*0x10 + rawData[secondRawDataIndx+1];
    					byte[] firstStringByteArray = new byte[firstRawDataStringLen];
    					byte[] secondStringByteArray = new byte[secondRawDataStringLen];
    					int startIndx = 2;
						for(int i=0;i<firstStringByteArray.length;i++) {
					        firstStringByteArray[i] = rawData[i+startIndx]; 
                        }
    					startIndx+=firstRawDataStringLen;
    					startIndx+=2;
						for(int i=0;i<secondStringByteArray.length;i++) {
					        secondStringByteArray[i] = rawData[i+startIndx]; 
                        }
    					String firstString = new String(firstStringByteArray);
    					String secondString = new String(secondStringByteArray);
    					String tempStr = firstString+" and "+secondString;
    					data += indata.substring(0,currentIndex) + tempStr;
                        indata = indata.substring(currentIndex+1+"TWO.ASCII.LOCATION.CODES".length());
                    }
                    else if (testString.startsWith("ASCII.LOCATION.CODE") ) {
                        inc = "ASCII.LOCATION.CODE".length();
                        int startIndx = 0;
    					int strLen = rawData[startIndx]*0x10+rawData[startIndx+1];
                        byte[] tempRawData;
    
                            // When the stated length exceeds the buffer, the whole buffer from
                            // byte 0, length bytes included, becomes the text. This branch also
                            // traces bytes 0 to 9, so it needs at least ten bytes.
                            if (strLen > rawData.length) {
                                strLen = rawData.length;
                                tempRawData = new byte[strLen];
    
                                Trace.trace(TRACE_MASKF, "PIIoConcurrentMaintenance.resolveAdditionalData ASCII.LOCATION.CODE  ba.length = " + rawData.length);
                                Trace.trace(TRACE_MASKF, "PIIoConcurrentMaintenance.resolveAdditionalData ASCII.LOCATION.CODE  indicated length = " + strLen);
                                Trace.trace(TRACE_MASKF, "PIIoConcurrentMaintenance.resolveAdditionalData ASCII.LOCATION.CODE:"+rawData[0]+rawData[1]+rawData[2]+rawData[3]+rawData[4]
                                +rawData[5]+rawData[6]+rawData[7]+rawData[8]+rawData[9]);
    
    
                                startIndx = 0;
                                for(int i=0;i<tempRawData.length;i++) {
                                    tempRawData[i] = rawData[startIndx+i];
                                }
                            }
                            else {
                                // Normal case: strLen bytes after the two length bytes.
                                tempRawData = new byte[strLen];
                                startIndx = 2;
                                for(int i=0;i<tempRawData.length;i++) {
                                    tempRawData[i] = rawData[startIndx+i];
                                }
                            }
    
    					String tempStr = new String(tempRawData);
    					data += indata.substring(0,currentIndex) + tempStr;
                        indata = indata.substring(currentIndex+1+"ASCII.LOCATION.CODE".length());
                    }
                    else  {
                        if (userData != null) {
                            PETrace.petrace(userData, TRACE_MASKT, "PIIoConcurrentMaintenance.resolveAdditionalData: unmapped substitiion - assuming '%' is intended in msg: "+indata);
                        }
                        // Unknown tag: a literal % is emitted and scanning resumes right after it,
                        // so "50% done" stays "50% done".
                        inc = 0;
                        data += "%";
                        indata = indata.substring(currentIndex+1);
                    }
    				//move to next % sign
    				currentIndex = indata.indexOf('%');
    			}
    			while(currentIndex != -1);

    			// Appends the text after the last tag.
    			data+=indata;
    		}
            else {
                data = indata;
            }
        }catch(UnsupportedEncodingException e) {
            if (userData != null) {
                PETrace.petrace(userData, TRACE_MASKT, "PIIoConcurrentMaintenance.resolveAdditionalData: EBCDIC Cp500 not supported??? Returning source string");
                PETrace.petrace(userData, TRACE_MASKT, e);
            }
            // When the charset is not available, the whole template is returned and any
            // substitutions already made are discarded.
            data = sourceData;
        }
        if (userData != null) {
            PETrace.petrace(userData, TRACE_MASKT, "PIIoConcurrentMaintenance.resolveAdditionalData: output string: "+data);
        }
    	return data; 
    }

    /**
     * Widens a byte without sign extension: (byte)0xFF gives 255, not -1.
     */
    public static int unsignedByteToInt(byte b) {
        return (int) b & 0xFF;
    }

    /**
     * Counts every '-' in the location, so the result depends on the whole string.
     * "U1234.567.ABCDEFG" is UNIT, "...-P1" is PLANAR, and "...-P1-C3" or longer is SLOT.
     */
    public static short getIOType(String pdLocation) {
        int indexOfSlash = -1;
        int numOfSlashes = 0;
        while((indexOfSlash = pdLocation.indexOf('-', indexOfSlash+1)) != -1)
            numOfSlashes++;

        short ioType;
        if ( numOfSlashes == 0)
            ioType = PIIoConcurrentMaintenance.UNIT;
        else if ( numOfSlashes == 1)
            ioType = PIIoConcurrentMaintenance.PLANAR;
        else
            ioType = PIIoConcurrentMaintenance.SLOT;

        PETrace.petraceToLastReferencedTraceFile(TRACE_MASKT, "<> PIIoConcurrentMaintenance.getIOType for " +
                             "powerDomainLocation["+pdLocation+"]=="+ioType);
        return ioType;
    }

    /**
     * Runs only when the garbage collector finalizes the instance, so leftover locks may stay set
     * for an unspecified time. Each matching lock is released directly through the client, without
     * panels or retries; failures are traced, and the key is removed anyway.
     */
    @Override
    protected void finalize() throws Throwable {
        // free any service locks still held by this instance
        synchronized (serviceLockHolders) {
            // Iterates over a copy, so entries can be removed from the list inside the loop.
            Object[] serviceLockArray = serviceLockHolders.toArray();
            String matchKey = this.toString()+"|";
            PETrace.petrace(userData, TRACE_MASKF, "PIIoConcurrentMaintenance.finalize for instance["+this.toString()+"]");
            for (int i = 0; i < serviceLockArray.length; i++) {
                String potentialMatch = (String)serviceLockArray[i];
                PETrace.petrace(userData, TRACE_MASKD, "PIIoConcurrentMaintenance.finalize testing lock key["+potentialMatch+"]");
                if (potentialMatch.startsWith(matchKey)) {
                    PETrace.petrace(userData, TRACE_MASKD, "PIIoConcurrentMaintenance.finalize MATCH!!!");
                    // release lock
                    String powerDomainLoc = potentialMatch.substring(matchKey.length());
                    try {
                        PETrace.petrace(userData, TRACE_MASKF, "PIIoConcurrentMaintenance.finalize freeing lock for power domain["+
                                powerDomainLoc+"] (lock key=["+potentialMatch+"])");
                        cecClient_.resetServiceLock(powerDomainLoc);
                    }catch(Exception e) {
                        PETrace.petrace(userData, TRACE_MASKT, "PIIoConcurrentMaintenance.finalize exception caught freeing lock - ignoring");
                        PETrace.petrace(userData, TRACE_MASKT, e);
                    }
                    serviceLockHolders.remove(potentialMatch);
                }
            }
        }
    }

// shows busy dialog
    @Override
    protected void showBusy(LocalizableText message) {
        // Any failure, such as null userData or no DISPLAY_HANDLE, is swallowed, so operations run
        // without a dialog rather than fail.
        try {
                GenericGui gui = (GenericGui) userData.get("DISPLAY_HANDLE");
                gui.showBusyDialog(new LocalizableText("Hardware operation in progress..."),
                                   message, userData);
        }catch(Exception e2) { }
    }

// destroy busy dialog
    @Override
    protected void destroyBusy() {
        // Callers often invoke this in both the body and the finally block, so it can run more
        // than once per call; failures are swallowed.
        try {
            GenericGui gui = (GenericGui) userData.get("DISPLAY_HANDLE");
            gui.destroyBusyDialog(userData);
        }catch(Exception e2) { }
    }

    /**
     * Fills the panel's substitution map from the serviceable element's enclosure type, model and
     * serial, location, description and part number properties. Missing properties go in as null.
     */
    private void setCommonSubs( CommonDataBean guibean )   {
            Map subMap = new HashMap();

            subMap.put("machinetype", serviceableElement.getProperties().get("ENCLOSURE_TYPE"));
            subMap.put("model", serviceableElement.getProperties().get("ENCLOSURE_MODEL"));
            subMap.put("serialnumber", serviceableElement.getProperties().get("ENCLOSURE_SERIAL"));
            subMap.put("location", serviceableElement.getProperties().get("LOCATION"));
            subMap.put("description", serviceableElement.getProperties().get("DESC"));
            subMap.put("partnum", serviceableElement.getProperties().get("PART_NUM"));

            guibean.setDataMap(subMap);

    }

    /**
     * Template for one client command with retry. A subclass sets busyMessage in its constructor,
     * implements fireCommand and may widen the ignore lists; processCommand drives the loop. As an
     * inner class it uses the enclosing instance's client, userData and panels.
     */
    protected abstract class CMCommandDriver {
        protected LocalizableText busyMessage;
        public abstract PIIOConcMaintDataBean fireCommand() throws Exception;
        /**
         * By default only 0 (PHYP_RC_SUCCESS) is accepted, for both RPA and RMC codes.
         */
        public int[] getRPAReturnCodesToIgnore() {
            return new int[]{PHYP_RC_SUCCESS};
        }
        public int[] getRMCReturnCodesToIgnore() {
            return new int[]{PHYP_RC_SUCCESS};
        }
        /**
         * Loops until a call passes or the user stops retrying. A bad code goes to doRetry with
         * this driver, so the panel uses the same ignore lists; an exception goes to doRetry with
         * the dummy driver. Declining or choosing Delay ends the loop without throwing, so the
         * caller continues as after a completed command.
         */
        public void processCommand() throws ServiceableElementMaintenanceException {

            PETrace.petraceToLastReferencedTraceFile(TRACE_MASKT,"-> PIIoConcurrentMaintenance.CMCommandDriver.processCommand");
            boolean doneWithCall = false;
            try {
                while (!doneWithCall) { 
                    try {
                        showBusy(busyMessage);
                        PIIOConcMaintDataBean pIIOConcMaintDataBean = fireCommand();
                        destroyBusy();
                        if (containsBadRc(pIIOConcMaintDataBean, this)) {
                            if (!canIgnore(pIIOConcMaintDataBean))
                            {
                                doneWithCall = !doRetry(pIIOConcMaintDataBean, this);
                            }
                            else
                            {
                                doneWithCall = true;
                            }
                        }
                        else {
                            doneWithCall = true;
                        }
                    }
                    catch (Exception e) {
                        destroyBusy();
                        PETrace.petraceToLastReferencedTraceFile(TRACE_MASKT,"!!! PIIoConcurrentMaintenance.CMCommandDriver.processCommand, exception caught: " + e);
                        PETrace.petraceToLastReferencedTraceFile(TRACE_MASKT,e);
                        doneWithCall = !doRetry(e);
                    }
                    finally {
	                    destroyBusy();
                    }
                }
            } 
            catch (Exception e) {
                PETrace.petraceToLastReferencedTraceFile(TRACE_MASKT, "<-! PIIoConcurrentMaintenance.CMCommandDriver.processCommand, exception caught: " + e);
                PETrace.petraceToLastReferencedTraceFile(TRACE_MASKT,e);
                if (e instanceof ServiceableElementMaintenanceException) {
                    throw (ServiceableElementMaintenanceException)e;
                }
                throw new ServiceableElementMaintenanceException(e);
            }
            PETrace.petraceToLastReferencedTraceFile(TRACE_MASKT,"<- PIIoConcurrentMaintenance.CMCommandDriver.processCommand");
        }
    }

    protected class SystemLevelDeactivate extends CMCommandDriver {
        private String pdLocation;
        public SystemLevelDeactivate(String pdLocation_rp,
                                     LocalizableText busyMessage_rp) {
            super();
        	this.pdLocation = pdLocation_rp;
        	this.busyMessage = busyMessage_rp;
        }
        public PIIOConcMaintDataBean fireCommand() throws Exception {
            // The I/O type is recomputed from the location the driver was built with, which the
            // caller has already overridden.
            return cecClient_.systemLevelDeactivate(pdLocation, getIOType(pdLocation));
        }
        /**
         * RPA codes 3 and 4 are accepted in addition to 0; the RMC list keeps the default.
         */
        public int[] getRPAReturnCodesToIgnore() {
            return new int[]{0, 3, 4};
        }
    }

    protected class SystemLevelActivate extends CMCommandDriver {
        private String pdLocation;
        public SystemLevelActivate(String pdLocation_rp,
                                   LocalizableText busyMessage_rp) {
            super();
        	this.pdLocation = pdLocation_rp;
        	this.busyMessage = busyMessage_rp;
        }
        public PIIOConcMaintDataBean fireCommand() throws Exception {
            return cecClient_.systemLevelActivate(pdLocation, getIOType(pdLocation));
        }
        /**
         * Accepts only RPA codes 0 and 5.
         */
        public int[] getRPAReturnCodesToIgnore() {
            return new int[]{0, 5};
        }
        
    }

    protected class FruLevelDeactivate extends CMCommandDriver {
        private String pdLocation;
        public FruLevelDeactivate(String pdLocation_rp,
                                  LocalizableText busyMessage_rp) {
            super();
        	this.pdLocation = pdLocation_rp;
        	this.busyMessage = busyMessage_rp;
        }
        public PIIOConcMaintDataBean fireCommand() throws Exception {
            // The client returns a hashtable here, so it is converted to a bean for containsBadRc
            // and panelSetup.
            return makeConcMaintDataBean(cecClient_.fruLevelDeactivate(pdLocation));
        }
    }

    protected class FruLevelActivate extends CMCommandDriver {
        private String pdLocation;
        public FruLevelActivate(String pdLocation_rp,
                                LocalizableText busyMessage_rp) {
            super();
        	this.pdLocation = pdLocation_rp;
        	this.busyMessage = busyMessage_rp;
        }
        /**
         * Calls up to ten times while isAutoRetryRequired sees 0x303 from partition 0, sleeping
         * 60000 ms after each such result, the last one included. The last bean is returned
         * whatever it holds, so a persistent 0x303 still reaches the retry panel.
         */
        public PIIOConcMaintDataBean fireCommand() throws Exception {
            boolean done = false;
            int retryCount = 10;
            PIIOConcMaintDataBean bean = null;
            for (int i=0; i<retryCount && !done; i++) {
                bean = makeConcMaintDataBean(cecClient_.fruLevelActivate(pdLocation));
                if (isAutoRetryRequired(bean)) {
                    PETrace.petrace(userData, "FruLevelActivate detected 0x303 - sleep 2 mins and retry...");
                    done = false;
                    try {
                        Thread.sleep(60000);
                    }
                    catch(InterruptedException e) {
                    }
                }
                else {
                    done = true;
                }
            }
            return bean;
        }
    }

    /*
     * Returns true if the PHYP partition (ID 0) returned "not supported"
     * (0x303); FruLevelActivate retries the activation in that case.
     */
    protected boolean isAutoRetryRequired(PIIOConcMaintDataBean bean) {
        boolean retry = false;
        if (bean != null) {

            // Only entries for partition 0 are checked. The break leaves only the inner loop, but
            // retry stays true once it is set.
            PIIOOS400RetCodes x400RetCodes[] = bean.getOS400RetCodeList();
            if (x400RetCodes != null) {
                for (int i = 0; i < x400RetCodes.length; i++) { 
                    if (x400RetCodes[i].getPartitionID() == 0) {
                        List vPIRetCodes = x400RetCodes[i].getReturnCodesVec();
                        if (vPIRetCodes != null ) {
                            for (int j=0; j < vPIRetCodes.size(); j++) {
                                int iRetCode = ((Integer)vPIRetCodes.get(j)).intValue();
                                if (iRetCode == PHYP_RC_NOT_SUPP) {
                                    retry = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        return retry;
    }


    protected class DisplayServiceEffect extends CMCommandDriver {
        private String pdLocation;
        public DisplayServiceEffect(String pdLocation_rp,
                                    LocalizableText busyMessage_rp) {
            super();
        	this.pdLocation = pdLocation_rp;
        	this.busyMessage = busyMessage_rp;
        }
        public PIIOConcMaintDataBean fireCommand() throws Exception {
            return cecClient_.displayServiceEffect(pdLocation, getIOType(pdLocation));
        }
        /**
         * Same accepted RPA codes as SystemLevelDeactivate: 0, 3 and 4.
         */
        public int[] getRPAReturnCodesToIgnore() {
            return new int[]{0, 3, 4};
        }
    }

    protected class StartConcMaintSession extends CMCommandDriver {
        public StartConcMaintSession(LocalizableText busyMessage_rp) {
            super();
        	this.busyMessage = busyMessage_rp;
        }
        /**
         * Uses the element's LOCATION property directly, not overrideLocation. The client returns
         * the code array, which is wrapped with no RPA list. Client exceptions are logged through
         * HSCLogUtils and rethrown, so processCommand offers a retry.
         */
        public PIIOConcMaintDataBean fireCommand() throws Exception {
            PIIOConcMaintDataBean dataBeanToReturn = null;
            String locCode = (String) serviceableElement.getProperty("LOCATION");
            
            PETrace.petrace(userData, "PIIoConcurrentMaintenance.StartConcMaintSession, locCode("+locCode+"), " +
                                "ioType("+getIOType(locCode)+") SLOT="+SLOT+",PLANAR="+
                                PLANAR+",UNIT="+UNIT);
            try {
                PIIOOS400RetCodes[] h62999 = cecClient_.startConcMaintSession(locCode, getIOType(locCode));
                dataBeanToReturn = new PIIOConcMaintDataBean(null, h62999);
            }
            catch (PIHscClientException cce) {
                HSCLogUtils.clientLog(cce, HSCLogUtils._CECClassLogInfo);
                throw cce;
            }
            return dataBeanToReturn;
        }
    }

    /**
     * Linear membership test: 4 against {0, 3, 4} is true, 5 is false, and an empty list accepts
     * nothing.
     */
    private static boolean isIgnorable(int rc, int[] rcsToExclude) {
        boolean isIgnorable = false;
        for (int i = 0; !isIgnorable && i < rcsToExclude.length; i++) {
            if (rc == rcsToExclude[i]) {
                isIgnorable = true;
            }
        }
        if(!isIgnorable) {
            PETrace.petraceToLastReferencedTraceFile(
                "PIIoConcurrentMaintenance.isIgnorable, rc="
                 + rc + ",ignoreable=false");
            return false;
        }
        else {
            PETrace.petraceToLastReferencedTraceFile(
                "PIIoConcurrentMaintenance.isIgnorable, rc="
                    + rc + ",ignoreable=true");
            return true;
        }
    }

    /**
     * Indicates whether the user chose to delay.
     * @return (boolean) <tt>true</tt> if delayed.
     */
    public boolean isDelayed()
    {
        return delayed;
    }

    /**
     * Marks this instance as delayed and sets the user selection
     * and overall status context variables to DELAY.
     */
    protected void setDelay()
    {
        delayed = true;
        PETrace.petrace(userData,
            "-> PIIoConcurrentMaintenance.setDelay");
        try
        {
            // delayed is set before this lookup, so isDelayed reports the delay even when the
            // context or its variables are missing and the update fails.
            Context context = (Context) userData.get("STS_CONTEXT");
            if (context != null)
            {
                context.getVariable("USER_SELECTION_VARIABLE")
                    .setValue("DELAY");
                context.getVariable("OVERALL_STATUS_VARIABLE")
                    .setValue("DELAY");
            }
            else
            {
                PETrace.petrace(userData, 
                    "PIIoConcurrentMaintenance.setDelay - no context?");
            }
        }
        catch (Exception e)
        {
            PETrace.petrace(userData, "!!! " +
                "PIIoConcurrentMaintenance.setDelay exception caught " +
                "setting OVERALL_STATUS to DELAY: " + e);
            PETrace.petrace(userData, e);
        }
        PETrace.petrace(userData,
            "<- PIIoConcurrentMaintenance.setDelay");
    }

    /**
     * Reports whether any partition returned by the client is both powered on and RPA. A null list
     * or a client exception gives false, which makes the Linux panel sequence show nothing.
     */
    private boolean isRPAPartitionsActive() {
        PETrace.petrace(userData, "check if any partitions are running");

        boolean partitionsActive = false;

        try {

            java.util.Vector beans = 
                cecClient_.getLPARDataBeans(null, false);
            if (beans == null) {
                PETrace.petrace(userData, "No partition information returned");
            }
            else {
                Vector partitionInfo = new Vector();
                Enumeration partitions = beans.elements();
                while (partitions.hasMoreElements())
                {
                    PILPARDataBean bean = (PILPARDataBean) partitions.nextElement();
                    String userDefinedName = bean.getUserDefinedName();
                    PETrace.petrace(userData, "dump of data for partition[" + userDefinedName + "]");
                    PETrace.petrace(userData, bean.toString());
                    if (bean.isStatePowerOn() && bean.isRPA()) {
                        PETrace.petrace(userData, "partition[" + userDefinedName + "] is powered on");
                        partitionsActive = true;
                    }
                    else {
                        PETrace.petrace(userData, "partition[" + userDefinedName + "] is not powered on");
                    }
                }
            }
        }catch (PIHscClientException e) {
            PETrace.petrace(userData, "exception caught trying to determine if RPA partitions are running: " + e);
            PETrace.petrace(userData, e);
        }

        PETrace.petrace(userData, "powered on partitions found: " + partitionsActive);

        return partitionsActive;
    }


    /**
     * The first call sets the state to false, marks it known and queries partitions by the CEC
     * type, model and serial. A partition counts when active is "3" and the OS type is Linux in
     * any case, and every partition's type is cached by ID. Later calls return the cached answer,
     * even after a query that returned nothing.
     */
    private boolean isLinuxRunning() {
        PETrace.petrace(userData, TRACE_MASKT, "->PIIoConcurrentMaintenance.isLinuxRunningCheck");

        if (linuxStatusKnown) {
            PETrace.petrace(userData, "PIIoConcurrentMaintenance.isLinuxRunning- returning predetermined value");
        }
        else {
            setLinuxRunning(false);
            PETrace.petrace(userData, "PIIoConcurrentMaintenance.isLinuxRunning- issuing getPartitionInfo query");
            Map[] info = ServiceAgentUtils.getPartitionInfo(
                                cecType, cecModel, cecSerial);
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    String lparID = (String)info[i].get("lparID");
                    String hostName = (String)info[i].get("hostName");
                    String ipAddress = (String)info[i].get("ipAddress");
                    String active = (String)info[i].get("active");
                    String osType = (String)info[i].get("osType");
                    String osLevel = (String)info[i].get("osLevel"); 
                    PETrace.petrace(userData, "Partition info: " +
                                    "lparID=" + lparID + " " +
                                    "hostName=" + hostName + " " +  
                                    "ipAddress=" + ipAddress + " " +
                                    "active=" + active + " " +
                                    "osType=" + osType + " " + 
                                    "osLevel=" + osLevel ); 

                    if (active.equals("3") && osType.equalsIgnoreCase("Linux")) {
                        PETrace.petrace(userData, "Active Linux partition found");
                        setLinuxRunning(true);
                    }
                    partitionIDToTypeCache.put(lparID, osType);
                }
            }
            else {
                PETrace.petrace(userData, "PIIoConcurrentMaintenance.isLinuxRunningCheck: no Partition info returned - assume Linux is NOT running");
            }
        }

        PETrace.petrace(userData, TRACE_MASKT, "<-PIIoConcurrentMaintenance.isLinuxRunningCheck: " + linuxRunning);

        return linuxRunning;
    }

    /**
     * Also called by the panel sequence when the user says a Linux partition is running; after
     * that, isLinuxRunning no longer queries.
     */
    protected void setLinuxRunning(boolean status) {
        linuxStatusKnown = true;
        linuxRunning = status;
    }

    /**
     * Panel sequence run from getServiceEffect. With no active RPA partition it ends at once, and
     * with a known Linux partition it shows the warning; otherwise it asks the user first. A yes
     * on that question leads to the warning, and the warning's second choice marks the action
     * delayed.
     */
    private class DetermineIfRunningLinuxPartitionsSequence implements PanelSequenceController {
       
        public DetermineIfRunningLinuxPartitionsSequence() {
        }
        
        /**
         * @see com.ibm.hwmca.fw.service.panel.PanelSequenceController#getNextPanel(com.ibm.hwmca.fw.service.panel.CommonDataBean)
         */
        public CommonDataBean getNextPanel(CommonDataBean currentPanel) {
            CommonDataBean nextPanel = null;
            // A null panel starts the sequence, and returning null ends it. The sequence also ends
            // after the warning, whichever choice was made.
            if (currentPanel == null) {
                if (isRPAPartitionsActive()) {
                    if (isLinuxRunning()) {
                        nextPanel = new PBLinuxWarning();
                    }
                    else {
                        nextPanel = new PBSquadronsIsLINUXPartitionRunning();
                    }
                }
            }
            else if (currentPanel instanceof PBSquadronsIsLINUXPartitionRunning) {
                // The first radio button means a Linux partition is running; this is cached
                // through setLinuxRunning before the warning is shown.
                if (((PBSquadronsIsLINUXPartitionRunning) currentPanel).isFirstRadioButtonSelected()) {
                    setLinuxRunning(true);
                    nextPanel = new PBLinuxWarning();
                }
            }
            else if (currentPanel instanceof PBLinuxWarning) {
                // The second choice on the warning delays the action, so getServiceEffect skips
                // its query.
                if (((PBLinuxWarning)currentPanel).isSecondRadioButtonSelected()) {
                    setDelay();
                }
            }
            return nextPanel;
        }
    }

    protected String overrideLocation(String pdLocation) {
        // Without a serviceable element, properties or target, the location is returned unchanged.
        // MES install and remove actions read MES_COMMAND_TARGET, and all others read
        // COMMAND_TARGET. For example, "U1234.567.ABCDEFG-P1-C3" with target "P1-C5" becomes
        // "U1234.567.ABCDEFG-P1-C5". A location with no dash gets "-" and the target appended to
        // the whole string.
        String replPdLocation = pdLocation;
        if (serviceableElement != null) {
            Map props = serviceableElement.getProperties(); 
            if (props != null) {
                String targetLocCodeTag = "COMMAND_TARGET";
                if (userData != null) {
                    String taskType = (String)userData.get("rvType");
                    if (taskType !=null &&
                        (taskType.equals(ServiceActionType.MES_INSTALL_FRU.toString()) ||
                         taskType.equals(ServiceActionType.MES_REMOVE_FRU.toString())))
                    {
    
                        // MES install/remove actions use the MES command target
                        targetLocCodeTag = "MES_COMMAND_TARGET";
                    }
                }     
                String commTarget = (String)props.get(targetLocCodeTag);
                if (commTarget != null) {
                    if (commTarget.startsWith("U") && commTarget.indexOf('.') != -1) {
                        // a full location code replaces the location as is
                        replPdLocation = commTarget;
                    } 
                    else {
                        // otherwise it is appended to the unit part of the location
                        int firstSlash = pdLocation.indexOf("-");
                        if (firstSlash != -1) {
                            replPdLocation = pdLocation.substring(0, firstSlash);
                        }
                        replPdLocation += "-"+commTarget;
                        Trace.trace(TRACE_MASKT, "PIIoConcurrentMaintenance.overrideLocation source="+pdLocation+", target="+replPdLocation);
                    }    
                }            
    
            }            
        }     
        Trace.trace(TRACE_MASKF, "PIIoConcurrentMaintenance.overrideLocation target="+replPdLocation);
        return replPdLocation;
    }
    protected ServiceableElement getServiceableElement() {
        return serviceableElement;
    }
}
