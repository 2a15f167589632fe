/*
 * Tracks BPAs, BPC FSPs and CEC FSPs for the remote system manager and keeps them current from HSC
 * events. initializeTrackedSystems reads the CIM retry time, blocks until the towers are up and
 * subscribes to new, delete and update events for three CIM classes. It then loads live systems in
 * the order BPA, BPC FSP, CEC FSP. The first getTrackedSystems call links BPAs and BPCs in both
 * directions. hscEventOccured maps each event's CIM object to a system by class and location code,
 * then adds, changes or removes it by its unique CIM key; secondary CEC FSP connections only log
 * dumps.
 */
package com.ibm.hsc.ccfw.pa.system;

import com.ibm.hsc.ccfw.pa.util.PAHscEventHandler;
import com.ibm.hsc.ccfw.pa.util.PAHscEventListener;
import com.ibm.hsc.indication.client.HSCEvent;
import com.ibm.hsc.rep.client.RClientObject;
import com.ibm.hwmca.base.pa.ar.XMLHelper;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.log.LogAttributes;
import com.ibm.hwmca.fw.system.Manager;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.xml.ClassConfigData;
import com.ibm.hwmca.xfw.pa.system.RemoteMachineSystemProvider;
import com.ibm.hwmca.xfw.pa.system.RemoteSystemManager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class PIMachineSystemProvider extends RemoteMachineSystemProvider
                                     implements PAHscEventListener {

    private final static String TRACE_MASKT = "PPAPMSPT";
    private final static String TRACE_MASKF = "PPAPMSPF";
    private final static String TRACE_MASKD = "PPAPMSPD";

    // simple singleton
    private static PIMachineSystemProvider instance = null;

    /**
     * the HSC event handler
     */
    private PAHscEventHandler heHandler  = null;

    // attributes and constants of interest
    /**
     * the key to locate the retry time to use for interacting with CIM in the
     * class config data
     */
    private static final String KEY_CIM_RETRY = "RetryTime";
    /**
     * the default retry time if the above key is not present or not parsable
     */
    private static final int RETRY_TIME_DEFAULT = 300;
    /**
     * the retry time used by the builds of the frame/cecs below
     */
    private int retryTime;
    // CIM property names
    private static final String NAME_PROPERTY = "Name";
    private static final String LOCATION_CODE_PROPERTY = "LocationCode";
    private static final String SYSTEM_NAME_PROPERTY =  "SystemName";

    /**
     * Static, so it is shared by every provider instance, and the association pass in
     * getTrackedSystems runs once for the class rather than once per instance.
     */
    private static boolean getTrackedCalled = false;

    /**
     * Constructor
     */
    public PIMachineSystemProvider(ClassConfigData ccData) {
         super(ccData);
         // Each construction overwrites the static instance, so getPIMachineSystemProvider returns
         // the latest provider built, or null before any is built.
         instance = this;

         Trace.trace(TRACE_MASKT, "<> PIMachineSystemProvider.PIMachineSystemProvider(ClassConfigData)");
    }

    /**
     * Static method to access the PIMSP singleton
     */
    public static PIMachineSystemProvider getPIMachineSystemProvider() {
        Trace.trace(TRACE_MASKT, "<> PIMachineSystemProvider.getPIMachineSystemProvider()");
        return instance;
    }

    /**
     * Populate the list of systems
     */
    protected void initializeTrackedSystems() {
        Trace.trace(TRACE_MASKF, "-> PIMachineSystemProvider.initializeTrackedSystems");


        try {
            // attempt to retrieve the CIM Retry time specified in this provider's
            // class config data (KEY_CIM_RETRY)
            // - if throws exception, set to default and trace exception
            retryTime = new Integer((String) ccData.getConfigData().get(KEY_CIM_RETRY)).intValue();
        } catch (Exception e) {
            // A missing key, a non-String value or non-numeric text all land here, leaving the
            // retry time at 300.
            retryTime = RETRY_TIME_DEFAULT;
            Trace.trace(TRACE_MASKT, "error parsing key (" + KEY_CIM_RETRY + ")." +
                        "  Default CIM retry (" + retryTime + ").");
            Trace.trace(TRACE_MASKT, e);
        }

        Manager mgr;
        // ensure the manager and pTower are alive before going on
        Trace.trace(TRACE_MASKF, "need to block until PTower is up...");
        mgr = Manager.getManager();
        // waitForTowers blocks the calling thread; subscriptions and the live-system queries only
        // start after it returns.
        mgr.waitForTowers();
        Trace.trace(TRACE_MASKF, "...PTower is up - finish initialization");

        // one instance handles new, update and delete
        heHandler = PAHscEventHandler.buildHandler(this, ccData.getConfigData());
        // subscribe to new (1), delete (2) and update (4) events of each class
        String FRAME_CLASS = "IBMHSC_Frame";
        // The codes are 1 for new, 2 for delete and 4 for update, as in the comment above;
        // hscEventOccured tests the same codes.
        heHandler.addSubscription(1, FRAME_CLASS);
        heHandler.addSubscription(2, FRAME_CLASS);
        heHandler.addSubscription(4, FRAME_CLASS);
        String CECFRAME_CLASS = "IBMHSC_Connection";
        heHandler.addSubscription(1, CECFRAME_CLASS);
        heHandler.addSubscription(2, CECFRAME_CLASS);
        heHandler.addSubscription(4, CECFRAME_CLASS);
        String comp_System_CLASS = "IBMHSC_ComputerSystem";
        heHandler.addSubscription(1, comp_System_CLASS);
        heHandler.addSubscription(2, comp_System_CLASS);
        heHandler.addSubscription(4, comp_System_CLASS);

        Trace.trace(TRACE_MASKF, "get live systems...");

        PIMachineSystem pims = null;
        int counter = 0;
        Iterator itr = null;
        // BPAs gathered here are handed to each BPC FSP below, so BPAs must be loaded first.
        Set encapBPAs = new HashSet();

        //Get PI_BPA
        try {
            counter = 0;
            // Each category has its own try, so a failure while loading one does not stop the
            // others, and systems added before a mid-loop exception stay tracked.
            itr = PIBpa.getLiveSystems(retryTime);
            while (itr.hasNext()) {
                pims = (PIMachineSystem) itr.next();
                // Systems are keyed by getUniqueCIMKey, the same key the event handler uses to
                // change or remove them later.
                this.addRemoteSystem(pims.getUniqueCIMKey(), pims);
                encapBPAs.add(pims);
                counter++;
            }
            Trace.trace(TRACE_MASKF, "PIBpa count=" + counter);
       } catch (Exception e) {
            Trace.trace(TRACE_MASKT, "Exception caught getting PIBpa's");
            Trace.trace(TRACE_MASKT, e);
       }

        //Get PI_BPC_FSP
        try {
            counter = 0;
            // Each BPC FSP is linked to its BPA from the set filled above, right after it is
            // added.
            itr = PIBpcFsp.getLiveSystems(retryTime);
            while (itr.hasNext()) {
                pims = (PIMachineSystem) itr.next();
                this.addRemoteSystem(pims.getUniqueCIMKey(), pims);
                ((PIBpcFsp)pims).associateEncapsulatingBpa(encapBPAs);
                counter++;
            }
            Trace.trace(TRACE_MASKF, "PIBpcFsp count=" + counter);
        } catch (Exception e) {
            Trace.trace(TRACE_MASKT, "Exception caught getting PIBpcFsp's");
            Trace.trace(TRACE_MASKT, e);
        }

       //Get PI_CEC_FSP
       try {
            counter = 0;
            // CEC FSPs are added without any BPA association.
            itr = PICecFsp.getLiveSystems(retryTime);
            while (itr.hasNext()) {
                pims = (PIMachineSystem) itr.next();
                this.addRemoteSystem(pims.getUniqueCIMKey(), pims);
                counter++;
            }
            Trace.trace(TRACE_MASKF, "PICecFsp count=" + counter);
         } catch (Exception e) {
            Trace.trace(TRACE_MASKT, "Exception caught getting PICecFsp's");
            Trace.trace(TRACE_MASKT, e);
        }

       Trace.trace(TRACE_MASKF, "<- PIMachineSystemProvider.initializeTrackedSystems");
    }

    /*
     * on the first call, associates the known BPAs and BPCs with each other
     * before returning the tracked systems
     */
    public Set getTrackedSystems() {
        Trace.trace(TRACE_MASKT, "-> PIMachineSystemProvider.getTrackedSystems()");

    	if (!getTrackedCalled) {
    		// The flag is set before the work, so if an association throws, the pass is not
    		// repeated on later calls.
    		getTrackedCalled = true;
            RemoteSystemManager rsm = RemoteSystemManager.getRemoteSystemManager();

            // associate BPAs to their encapsulated BPCs
            for (PIBpa bpa : (Set<PIBpa>) rsm.getKnownSystems(PIBpa.class)) {
                bpa.associateEncapsulatedBpcs();
            }

            // associate BPCs to their encapsulating BPAs
            for (PIBpcFsp bpc : (Set<PIBpcFsp>) rsm.getKnownSystems(PIBpcFsp.class)) {
                bpc.associateEncapsulatingBpa();
            }
        }

        Trace.trace(TRACE_MASKT, "<- PIMachineSystemProvider.getTrackedSystems()");
        return super.getTrackedSystems();
    }

    /**
     * Manage updates to the set of machine systems.
     */
    public void hscEventOccured(HSCEvent ore) {
        Trace.trace(TRACE_MASKT, "-> PIMachineSystemProvider.hscEventOccured(" + ore + ")");

        // providerInitialized is inherited state; events that arrive before it is set are dropped,
        // not queued.
        if (!providerInitialized) {
            Trace.trace(TRACE_MASKF, "provider not initialized! Disregarding events" +
                        " until we've populated the tracked set");
            Trace.trace(TRACE_MASKT, "<- PIMachineSystemProvider.hscEventOccured()");
            return;
        }

        Trace.trace(TRACE_MASKF, "object type: " + ore.getObjectType());
        Trace.trace(TRACE_MASKF, "event type: " + ore.getEventType());

        try {
            int eventType = ore.getEventType();

            PIMachineSystem pims = null;
            // The new-object side of the event is read for every event type, deletes included.
            RClientObject rco = (RClientObject)ore.getNewRObject();

            String name = null;
            boolean createdConnection = false;

            // Example: an IBMHSC_Frame with Name F1 builds PIBpa("F1"), and an
            // IBMHSC_ComputerSystem with Name S1 builds PICecFsp("S1").
            if (rco.getClassName().equals("IBMHSC_Frame")) {
                //Create a BPA
                name = (String)rco.getProperty(NAME_PROPERTY);
                pims = new PIBpa(name);

            } else if (rco.getClassName().equals("IBMHSC_Connection")) {
                createdConnection = true;

                //Get the LocationCode to determine whether this is a BPC_FSP or CEC_FSP
                //or other.  It will have either SIDE_A or SIDE_B for a BPC_FSP
                name = (String)rco.getProperty(LOCATION_CODE_PROPERTY);
                String secondaryName = (String)rco.getProperty(SYSTEM_NAME_PROPERTY);

                // LocationCode decides the type: SIDE_B with SystemName S1 builds PIBpcFsp("S1",
                // "SIDE_B"), and PRIMARY builds PICecFsp("S1", "PRIMARY"). A null LocationCode
                // throws here, and the outer catch only traces it.
                if (name.equals("SIDE_A") || name.equals("SIDE_B")) {
                    pims = new PIBpcFsp(secondaryName, name);
                } else if (name.equals("PRIMARY")) {
                    //Connection notification for our CEC_FSP primary
                    pims = new PICecFsp(secondaryName, name);
                    Trace.trace(TRACE_MASKF,"Connection notification for "+secondaryName);
                } else if (name.equals("SECONDARY")) {
                    //Connection notification for a CEC_FSP secondary: deletes are left to
                    //the ComputerSystem notification, otherwise only dumps are logged

                	if (ore.getEventType() == 2) {
                        // A secondary connection delete changes nothing; the CEC FSP is removed
                        // only when its IBMHSC_ComputerSystem delete arrives.
                        Trace.trace(TRACE_MASKF,"An IBMHSC_Connection Delete for CECFSP_Secondary, do not do this, let ComputerSystem Notification drop it");
                        Trace.trace(TRACE_MASKT, "<- PIMachineSystemProvider.hscEventOccured()");
                        return;
                	} else {
                        Trace.trace(TRACE_MASKF,"Connection notification for "+secondaryName+" location "+name);
                        //log dump information
                        PICecFsp pims1 = new PICecFsp(secondaryName, name);
                        // For new and update events the secondary is built only to query dumps and
                        // is never tracked; dumps are logged only when it can communicate and
                        // queryDump returns true.
                        if (pims1.canCommunicate() && pims1.queryDump()) {
                            logEachDumpFromSecondary(pims1);
                        }
                        Trace.trace(TRACE_MASKF, "IBMHSC_Connection fsp (LocationCode=" + name + ")");
                        Trace.trace(TRACE_MASKT, "<- PIMachineSystemProvider.hscEventOccured()");
                        return;
                	}
                } else {
                    // Connections with any other LocationCode are ignored entirely.
                    Trace.trace(TRACE_MASKF, "Ignoring non-BPC IBMHSC_Connection (LocationCode=" + name + ")");
                    Trace.trace(TRACE_MASKT, "<- PIMachineSystemProvider.hscEventOccured()");
                    return;
                }
            } else if (rco.getClassName().equals("IBMHSC_ComputerSystem")) {
                name = (String)rco.getProperty(NAME_PROPERTY);
                pims = new PICecFsp(name);
            } else {
                Trace.trace(TRACE_MASKF, "Ignoring unknown CIMInstance type: " +
                            rco.getClassName());
                Trace.trace(TRACE_MASKT, "<- PIMachineSystemProvider.hscEventOccured()");
                return;
            }

            // trace the instance created
            if (pims != null) {
                Trace.trace(TRACE_MASKF, "instance key: " + pims.getUniqueCIMKey());
            } else {
                Trace.trace(TRACE_MASKF, "instance key: pims is null no uniqueKey");
            }
            // see if these are dummy machines
            if (pims == null || !pims.isDummy()) {

                // Event types other than 1, 2 and 4 fall through with no change.
                if (eventType == 1) {
                    // add the remote system
                    Trace.trace(TRACE_MASKF, "adding it");
                    // The configured retry time is set before adding, so the tracked system uses
                    // the provider's value.
                    pims.setCIMRetryTime(retryTime);
                    this.addRemoteSystem(pims.getUniqueCIMKey(), pims, true);
                } else if (eventType == 4) {
                    Trace.trace(TRACE_MASKF, "changing it");
                    // changeRemoteSystem receives the freshly built object under the same key as
                    // the tracked system.
                    this.changeRemoteSystem(pims.getUniqueCIMKey(), pims, true);
                } else if (eventType == 2) {

                	// a connection delete for a CEC_FSP only changes the system; the
                	// ComputerSystem notification removes it
                	if (createdConnection && pims != null && (pims instanceof PICecFsp)) {
                        // A PRIMARY connection delete only changes the CEC FSP. createdConnection
                        // tells this apart from an IBMHSC_ComputerSystem delete, which also builds
                        // a PICecFsp but must remove it.
                        Trace.trace(TRACE_MASKF,"an IBMHSC_Connection Delete for CECFSP_Primary, do not do this let ComputerSystem Notification drop it");
                        this.changeRemoteSystem(pims.getUniqueCIMKey(), pims, true);
                	} else {
                        Trace.trace(TRACE_MASKF, "removing it");
                        // Frame deletes remove a BPA, BPC connection deletes remove a BPC FSP and
                        // ComputerSystem deletes remove a CEC FSP; a removed BPC FSP is then
                        // detached from its BPA.
                        this.removeRemoteSystem(pims.getUniqueCIMKey(), true);
                        //IMPORTANT: Remove the encapsulatedBPC from the encapsulatingBPA
                        if (pims instanceof PIBpcFsp) {
                            ((PIBpcFsp) pims).disassociateEncapsulatingBpa();
                        }
                	}
                }
            }  else {
                Trace.trace(TRACE_MASKF, "Ignoring dummy system");
                Trace.trace(TRACE_MASKT, "<- PIMachineSystemProvider.hscEventOccured()");
                return;
            }

        } catch(Exception e) {
            // Any exception while mapping or tracking the event is traced and swallowed, so later
            // events are still handled.
            Trace.trace(TRACE_MASKT, "Exception caught during event handling");
            Trace.trace(TRACE_MASKT, e);
        }

        Trace.trace(TRACE_MASKT, "<- PIMachineSystemProvider.hscEventOccured()");
        return;
    }

    private void logEachDumpFromSecondary(PICecFsp pims) {
        Trace.trace(TRACE_MASKF, "-> PIMachineSystemProvider.logEachDumpFromSecondary(" + pims + ")");
        Trace.trace(TRACE_MASKF, "logging dump notification for a secondary");
        // Builds an error-log entry whose detail is the XML form of the secondary CEC FSP, then
        // writes it with the ERROR_LOG attribute.
        Log log = new Log((byte) 96, (byte) 5, (short) 0, "FSPDump PMSP", null, null, null, null);
        StringBuffer buf = new StringBuffer();
        XMLHelper.outToXML( pims, buf, pims.getClass());
        log.add( (byte) 4, buf.toString());
        log.log(LogAttributes.ERROR_LOG);
        Trace.trace(TRACE_MASKF, "<- PIMachineSystemProvider.logEachDumpFromSecondary()");
    }
}
