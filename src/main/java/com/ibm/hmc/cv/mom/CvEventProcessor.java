/*
 * Receives change notifications from a repository event service and turns them into inventory and
 * property-change updates on the managed-object layer. Construction creates a subscription
 * manager, an event queue and the subscriptions, then starts this thread. The thread takes events
 * from the queue and dispatches them by event type to add, delete, modify, LED, message,
 * code-complete and migration handlers. These handlers keep group membership and provider caches
 * in step before firing inventory or property events. Dispatch runs under this object's monitor,
 * shared with the forced-refresh entry point, so handlers never interleave.
 */
package com.ibm.hmc.cv.mom;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.logger.LoggingContext;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.indication.client.HSCCltEventQueue;
import com.ibm.hsc.indication.client.HSCConnErrHandler;
import com.ibm.hsc.indication.client.HSCEvent;
import com.ibm.hsc.indication.client.HSCIndicationErrLogger;
import com.ibm.hsc.indication.client.HSCSubscriptionMgr;
import com.ibm.hsc.indication.client.HSCSubscriptionMgrFactory;
import com.ibm.hsc.rep.client.RClientHelper;
import com.ibm.hsc.rep.client.RClientObject;
import com.ibm.hsc.rep.client.RClientObjectId;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.HwmcaObjectProviderImpl;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.AsyncTask;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.beans.PropertyChangeEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * A thread that consumes one queue of events for its whole life. It also serves as the
 * error-logging callback for the event library, which is why it implements the logger interface.
 */
public class CvEventProcessor extends Thread implements HSCIndicationErrLogger {

    // initialize class variables
    private static final String sCLASS_NAME = "CvEventProcessor";
    /**
     * Trace prefixes for method entry and exit. Most methods wrap their body between a trace of
     * sMETHOD_START and a trace of sMETHOD_END plus the method name.
     */
    private static final String sMETHOD_START = " -> " + sCLASS_NAME;
    private static final String sMETHOD_END = " <- " + sCLASS_NAME;

    /**
     * Three log masks. TRACE_MASKT is the one the static trace helper always uses. TRACE_MASKD is
     * used when a raw exception object is logged, and TRACE_MASKF tags most error and handler flow
     * messages.
     */
    private static final String TRACE_MASKT = "AMEVTPRT";
    private static final String TRACE_MASKF = "AMEVTPRF";
    private static final String TRACE_MASKD = "AMEVTPRD";

    /**
     * Event-type and object-type sets for subscription. subscribeEvents subscribes to every
     * pairing of the two sets, so adding a value here widens the subscriptions without any other
     * change.
     */
    private static Set sEVENT_TYPES = new HashSet();
    private static Set sOBJECT_TYPES = new HashSet();

    static {
        // These seven values are exactly the cases handled by the switch in eventOccured. A value
        // added here without a matching case would only reach the default branch and be logged as
        // invalid.
        sEVENT_TYPES.add(new Integer(1));
        sEVENT_TYPES.add(new Integer(4));
        sEVENT_TYPES.add(new Integer(2));
        sEVENT_TYPES.add(new Integer(8));
        sEVENT_TYPES.add(new Integer(32));
        sEVENT_TYPES.add(new Integer(128));
        sEVENT_TYPES.add(new Integer(610));

        // The two profile association types are not in this set. subscribeEvents registers them
        // separately, for event type 1 only.
        sOBJECT_TYPES.add("IBMHSC_ComputerSystem");
        sOBJECT_TYPES.add("IBMHSC_Frame");
        sOBJECT_TYPES.add("IBMHSC_SystemProfile");
        sOBJECT_TYPES.add("IBMHSC_LparProfile");
        sOBJECT_TYPES.add("IBMHSC_Partition");
    }

    /**
     * Both fields are set during construction by createSubMgr and createEventQueue. They stay null
     * if creation fails.
     */
    private HSCSubscriptionMgr mSubMgr = null;
    private HSCCltEventQueue mEventQueue = null;

    /**
     * Field initializers run before the constructor body, so the adapter singleton is already held
     * when init() starts the thread.
     */
    private CvObjectAdapter mObjectAdapter = CvObjectAdapter.getInstance();
    /**
     * Fetched lazily by getManagedObjectManager and then reused.
     */
    private CvManagedObjectManager mMom;

    /**
     * Created on first use by getChangedPropertyHandler.
     */
    private CvChangedPropertyHandler mChangedPropertyHandler;

    /**
     * Passed both to the subscription manager factory and to every subscribe call.
     */
    private static final String USER_NAME = "ccfw";
    private static final String PASSWORD = "<password>";


    /**
     * init() subscribes and starts this thread from inside the constructor, so events may be
     * processed before the constructor returns to its caller.
     */
    public CvEventProcessor() {
        super();
        init();
    }

    /**
     * This method is used to force fire property change notifications for the objects with
     * their object IDs in the specified set. All the cached encapsulated object in the object
     * provider are fired.
     *
     * @param objIdSet
     *        specifies the set of object IDs
     */
    public synchronized void sendObjectModifiedEvents(Set objIdSet) {
        // Public refresh entry point. It looks up each id in the computer-system provider cache
        // and replays the cached object as a synthetic modify event. Being synchronized, it cannot
        // run while eventOccured is dispatching a queued event.
        String METHOD_NAME = "sendObjectModifiedEvents";

        logInfo(TRACE_MASKT, METHOD_NAME, null, "->");

        // Returns immediately on a null or empty set, so no provider lookup is done.
        if (objIdSet == null || objIdSet.size() == 0) {
            // return immediately if there is no cec available.
            logInfo(TRACE_MASKT, METHOD_NAME, null, "<- no cec obj Id available.");
            return;
        }

        Iterator iter = objIdSet.iterator();
        ObjectId objectId = null;
        CvProvidedObject cachedCecObject = null;

        // Only the computer-system provider is consulted, so ids of other classes resolve to
        // whatever that provider returns for them. A null result is skipped by the private
        // overload.
        CvComputerSystemProvider cecProvider = CvComputerSystemProvider.getCvComputerSystemProvider();
        // get number of CEC from cache to find how many CECs exist
        while (iter.hasNext()) {
            objectId = (ObjectId) iter.next();
            cachedCecObject = cecProvider.getCachedObject(objectId);
            // The private overload builds the event, catches any Throwable itself, and returns
            // quietly for null objects. One bad id therefore does not stop the remaining ids.
            sendObjectModifiedEvents(cachedCecObject);
        }

        logInfo(TRACE_MASKT, METHOD_NAME, null, "<-");
    }

    /**
     * Method eventOccured.
     * 
     * @param pEvent
     * @param pSubMgr
     */
    public synchronized void eventOccured(HSCEvent pEvent, HSCSubscriptionMgr pSubMgr) {
        final String METHOD_NAME = "eventOccured";

        // Called from run for every dequeued event. The subscription manager argument is not read
        // here; dispatch depends only on the event's type code.
        trace(sMETHOD_START + "." + METHOD_NAME);

        // Check to make sure all providers are added before sending events.
        if (!getManagedObjectManager().isAllProviderAdded()) {
            // The event has already been taken off the queue by run, so returning here drops it
            // rather than deferring it.
            logInfo(TRACE_MASKT, METHOD_NAME, null, "all providers not added yet, just return.");
            return;
        }

        String objectType = pEvent.getObjectType();
        int eventType = pEvent.getEventType();

        logInfo(TRACE_MASKT, METHOD_NAME, null, "-> eventOccured with objType = " + objectType
                + " eventType = " + eventType);

        // Each case matches one value registered in sEVENT_TYPES. For example, type 4 goes to
        // processModifyObjectEvent, and type 610 goes to processMigStatusEvent. Any other value is
        // only logged.
        switch (eventType) {
            case 1: // event 1 - add object
                processAddObjectEvent(pEvent);
                break;
            case 2: // event 2 - delete object
                processDeleteObjectEvent(pEvent);
                break;
            case 4: // event 4 - modify object
                processModifyObjectEvent(pEvent);
                break;
            case 8: // event 8 - LED value change
                processLEDValueChangeEvent(pEvent);
                break;
            case 32: // event 32 - message display
                processMsgDisplayEvent(pEvent);
                break;
            case 128: // event 128 - CoD code complete
                processCodCodeCompEvent(pEvent);
                break;
            case 610: // event 610 - migration status
                processMigStatusEvent(pEvent);
                break;
            default:
                logInfo(TRACE_MASKF, METHOD_NAME, null, "Invalid event type: " + eventType
                        + ", event is ignored.");
        }

        logInfo(TRACE_MASKT, METHOD_NAME, null, "<-");

        trace(sMETHOD_END + "." + METHOD_NAME);
    }

    public void clearEventQueue() {
        trace(sMETHOD_START + ".clearEventQueue");

        // Not synchronized, so it can run while the processing thread is inside eventOccured. It
        // relies on mEventQueue having been created in init.
        mEventQueue.clear();

        trace(sMETHOD_END + ".clearEventQueue");
    }

    /**
     * The callback implementation used by the hsc library implementation.
     * 
     * @param e the exception to log
     */
    @Override
    public void logException(Throwable e) {
        // Used as the error callback passed to the event queue and subscription manager. run also
        // calls it for any Throwable escaping dispatch.
        HSCLogUtils.clientLog(e, HSCLogUtils._IndicationClassLogInfo);
    }

    /**
     * Method run.
     */
    @Override
    public void run() {

        // Body of the processing thread started by init. The loop has no exit condition, so the
        // thread runs for the lifetime of the process.
        trace(sMETHOD_START + ".run");

        // Done here rather than in the constructor so that the logging context is attached to the
        // processing thread and not to the thread that built this object.
        createLoggingContext();

        // Every Throwable from taking or dispatching an event is logged and swallowed, so one
        // failing event never ends the loop.
        while (true) {
            try {
                eventOccured(mEventQueue.getEvent(), mSubMgr);
            } catch (Throwable e) {
                HMCLogger.info(TRACE_MASKD, "Exception: ", e);
                logException(e);
            }
        }

    }

    /**
     * Method createEventQueue.
     */
    private void createEventQueue() {

        trace(sMETHOD_START + ".createEventQueue");

        // Passes this object as the queue's error logger. The queue must exist before
        // subscribeEvents, which hands it to every subscription.
        setEventQueue(new HSCCltEventQueue(this));

        trace(sMETHOD_END + ".createEventQueue");
    }

    /**
     * Method createLoggingContext.
     */
    private void createLoggingContext() {
        // A context named EVT_PROCESSOR is attached to the current thread, so that thread's log
        // records carry this name.
        new LoggingContext("EVT_PROCESSOR").attachToThread();
    }

    /**
     * Method createSubMgr.
     */
    private void createSubMgr() {
        // Builds the subscription manager from fixed connection settings.
        final String METHOD_NAME = "createSubMgr";

        trace(sMETHOD_START + ".createSubMgr");

        String pRepositoryProcess = "localhost";
        String pEventProcess = null;
        // The port, polling interval and null connection-error handler are passed to the factory
        // as they stand; their handling is up to the factory.
        int pPort = -2;
        boolean pUseTLS = true;
        int pConnErrPollInt = -1;

        HSCConnErrHandler pConnErrHandle = null;

        String pSSLRepositoryProcess = "localhost";
        boolean pSSLUseTLS = true;

        String pUserName = USER_NAME;
        String pPassword = PASSWORD;

        HSCIndicationErrLogger pIndicationErrLogger = null;
        // Registers this object as the indication error logger, so library errors come back
        // through logException(Throwable).
        pIndicationErrLogger = this;

        try {
            // On failure the exception is only logged and mSubMgr stays null. Later steps in init
            // read it without a null check.
            setSubscriptionMgr(HSCSubscriptionMgrFactory.createSubscriptionMgr(pRepositoryProcess,
                    pEventProcess, pPort, pUseTLS, pConnErrPollInt, pConnErrHandle,
                    pIndicationErrLogger, pSSLRepositoryProcess, pSSLUseTLS, pUserName, pPassword));
        } catch (Exception e) {
            // log error
            logInfo(TRACE_MASKT, METHOD_NAME, null, "Failed to create a Subscription Mgr, e: " + e);
            HMCLogger.info(TRACE_MASKD, "Exception: ", e);
        }

        trace(sMETHOD_END + ".createSubMgr");
    }

    private void fireCodCodeCompEvent(ObjectId objId, String name, String userDefinedName,
            int statusValue, int runtimeCapability) {
        // Publishes a code-complete result as a CodCodeCompleteStatus property change on the given
        // alert object. The old value is always null, so listeners always see a change.
        final String METHOD_NAME = "fireCodCodeCompEvent";

        trace(sMETHOD_START + "." + METHOD_NAME);

        if (objId == null) {
            logException(TRACE_MASKF, METHOD_NAME, null,
                    "Error: specified objectId is null.", null);
            return;
        }

        CvManagedObjectManager mgr = getManagedObjectManager();
        // When a provider is registered for the id's class, the change is fired through it.
        // Otherwise the object itself is fetched from the manager and must be a CvProvidedObject,
        // or the cast fails.
        HwmcaObjectProviderImpl oProvider =
                (HwmcaObjectProviderImpl) mgr.getProvider(objId.getClassId());

        String propName = "CodCodeCompleteStatus";
        Object oldValue = null;
        Object newValue = null;
        // building the new property value
        String status = this.getStatusMessage(statusValue);
        // Only status 1 yields the accepted message. Any other status, including 0, yields the
        // rejected message from getStatusMessage.
        newValue = new CvCodCodeCompInfo(name, userDefinedName, status, runtimeCapability);
        if (oProvider != null) {
            logInfo(TRACE_MASKT, METHOD_NAME, null, "propName = " + propName + " dispInfo = "
                    + newValue + " with objectId = " + objId);
            oProvider.firePropertyChange(objId, propName, oldValue, newValue);
        } else {
            // Check if it is a provided object.
            HwmcaObject obj = mgr.get(objId);
            // A null lookup ends the method after logging, and no event is fired.
            if (obj == null) {
                logException(TRACE_MASKF, METHOD_NAME, null,
                        "Error: unable to retrieve the MsgDisplayAlert object with the objectId = "
                                + objId, null);
                return;
            }
            logInfo(TRACE_MASKT, METHOD_NAME, null, "propName = " + propName + " dispInfo = "
                    + newValue + " with objectId = " + objId);
            ((CvProvidedObject) obj).firePropertyChange(propName, oldValue, newValue);
        }

        trace(sMETHOD_END + "." + METHOD_NAME);
    }

    private void fireMsgDisplayAlertEvent(ObjectId objId, String name, String userDefinedName,
            Vector asyncMsgList) {
        // Same two-path firing as fireCodCodeCompEvent, but the value is a CvMsgDisplayInfo built
        // from the names and message list, under the property CodAsyncMsgList.
        final String METHOD_NAME = "fireMsgDisplayAlertEvent";

        trace(sMETHOD_START + "." + METHOD_NAME);

        if (objId == null) {
            logException(TRACE_MASKF, METHOD_NAME, null,
                    "Error: specified objectId is null.", null);
            return;
        }

        CvManagedObjectManager msgAlertMgr = getManagedObjectManager();
        HwmcaObjectProviderImpl oProvider =
                (HwmcaObjectProviderImpl) msgAlertMgr.getProvider(objId.getClassId());

        String propName = "CodAsyncMsgList";
        Object oldValue = null;
        Object newValue = null;

        // building the new property value
        newValue = new CvMsgDisplayInfo(name, userDefinedName, asyncMsgList);
        // The provider path is tried first. The object path below is used only when the manager
        // has no provider for the id's class.
        if (oProvider != null) {
            logInfo(TRACE_MASKT, METHOD_NAME, null, "propName = " + propName + " dispInfo = "
                    + newValue + " with objectId = " + objId);
            oProvider.firePropertyChange(objId, propName, oldValue, newValue);
        } else {
            // Check if it is a provided object.
            HwmcaObject obj = msgAlertMgr.get(objId);
            // No event is fired if the manager cannot return the object.
            if (obj == null) {
                logException(TRACE_MASKF, METHOD_NAME, null,
                        "Error: unable to retrieve the MsgDisplayAlert object with the objectId = "
                                + objId, null);
                return;
            }
            logInfo(TRACE_MASKT, METHOD_NAME, null, "propName = " + propName + " dispInfo = "
                    + newValue + " with objectId = " + objId);
            ((CvProvidedObject) obj).firePropertyChange(propName, oldValue, newValue);
        }

        trace(sMETHOD_END + "." + METHOD_NAME);
    }

    private void firePropertyChangeEvent(HwmcaObject obj, PropertyChangeEvent event) {
        // Fires one property change directly on a provided object, first emitting any derived
        // properties. For example, a CodCapabilities event produces three notifications in order:
        // CoDProcsCap, CoDMemCap, then CodCapabilities, all with the same old and new values.
        String METHOD_NAME = "firePropertyChangeEvent_1";

        trace(sMETHOD_START + "." + METHOD_NAME);

        logInfo(TRACE_MASKT, METHOD_NAME, null, "->");

        String propName = event.getPropertyName();
        Object oldValue = event.getOldValue();
        Object newValue = event.getNewValue();

        logInfo(TRACE_MASKT, METHOD_NAME, null, "firePropertyChange for propertyName = " + propName);

        // Fire change event for the permanently licensed properties.
        if (propName.equals("ConfigurableProcUnits")) {
            // Unlike the provider overload, this path does not check the operating state. It fires
            // the permanently licensed property with a null old value and a value built from -1L.
            UnsignedInt32 corValue = new UnsignedInt32(-1L);
            ((CvProvidedObject) obj).firePropertyChange("PermLicensedProcs", null,
                    corValue);
        } else if (propName.equals("ConfigurableMem")) {
            UnsignedInt32 memValue = new UnsignedInt32(-1L);
            ((CvProvidedObject) obj).firePropertyChange("PermLicensedMem", null,
                    memValue);
        } else if (propName.equals("CodCapabilities")) {
            ((CvProvidedObject) obj)
                    .firePropertyChange("CoDProcsCap", oldValue, newValue);
            ((CvProvidedObject) obj).firePropertyChange("CoDMemCap",
                    oldValue, newValue);
        }
        // Fire change event for the property
        ((CvProvidedObject) obj).firePropertyChange(propName, oldValue, newValue);

        logInfo(TRACE_MASKT, METHOD_NAME, null, "<-");

        trace(sMETHOD_END + "." + METHOD_NAME);
    }

    private void firePropertyChangeEvent(ObjectId objId, HwmcaObjectProviderImpl oProvider,
            PropertyChangeEvent event) {
        // Provider-backed variant of the above. The object is addressed by id through the
        // provider, and derived values are read back from the provider instead of being built
        // here.
        String METHOD_NAME = "firePropertyChangeEvent_2";

        trace(sMETHOD_START + "." + METHOD_NAME);

        logInfo(TRACE_MASKT, METHOD_NAME, null, "->");

        String propName = event.getPropertyName();
        Object oldValue = event.getOldValue();
        Object newValue = event.getNewValue();

        logInfo(TRACE_MASKT, METHOD_NAME, null, "firePropertyChange for propertyName = " + propName);

        // Fire change event for the permanently licensed properties.
        if (propName.equals("ConfigurableProcUnits")) {
            // The PermLicensedProcs and PermLicensedMem refreshes are skipped unless
            // isCecOperating returns true. The original property is still fired afterwards in
            // every case.
            if (isCecOperating(oProvider, objId))
                oProvider.firePropertyChange(objId, "PermLicensedProcs", null,
                        oProvider.getProperty(objId, "PermLicensedProcs"));
        } else if (propName.equals("ConfigurableMem")) {
            if (isCecOperating(oProvider, objId))
                oProvider.firePropertyChange(objId, "PermLicensedMem", null,
                        oProvider.getProperty(objId, "PermLicensedMem"));
        } else if (propName.equals("CodCapabilities")) {
            // Both capability properties receive the old and new values of the CodCapabilities
            // event, unchanged.
            oProvider.firePropertyChange(objId, "CoDProcsCap", oldValue,
                    newValue);
            oProvider.firePropertyChange(objId, "CoDMemCap", oldValue,
                    newValue);
        }
        // Fire change event for the property
        oProvider.firePropertyChange(objId, propName, oldValue, newValue);

        logInfo(TRACE_MASKT, METHOD_NAME, null, "<-");

        trace(sMETHOD_END + "." + METHOD_NAME);
    }

    /**
     * Method firePropertyChangeEvents.
     * 
     * @param id - specifies the cec mom object id
     * @param events - specifies the property change events to be fired
     */
    private void firePropertyChangeEvents(ObjectId id, Vector events) {
        // Fires a batch of PropertyChangeEvent elements for one object. The provider for the id's
        // class is chosen once for the whole batch, so all events in a call take the same path.
        String METHOD_NAME = "firePropertyChangeEvents";

        trace(sMETHOD_START + "." + METHOD_NAME);

        logInfo(TRACE_MASKF, METHOD_NAME, null, "->");

        if (id == null) {
            logException(TRACE_MASKF, METHOD_NAME, null,
                    "Error: specified objectId is null.", null);
            return;
        }

        CvManagedObjectManager momMgr = getManagedObjectManager();
        // A null provider means the object path is used. The object is then resolved once, and the
        // whole batch is abandoned if it cannot be found.
        HwmcaObjectProviderImpl oProvider =
                (HwmcaObjectProviderImpl) momMgr.getProvider(id.getClassId());

        HwmcaObject momObject = null;
        if (oProvider == null) {
            momObject = momMgr.get(id);
            logInfo(TRACE_MASKT, METHOD_NAME, null, "Got momObject = " + momObject);
            if (momObject == null) {
                logInfo(TRACE_MASKF, METHOD_NAME, null,
                        "Error: failed to get the MOM object with the objectId: " + id);
                return;
            }
        }

        int count = events.size();
        Object oldValue = null;
        Object newValue = null;

        // Events are fired in vector order. Each one is wrapped in its own try, so an exception
        // while firing one event is logged and the following events are still fired.
        for (int i = 0; i < count; ++i) {
            PropertyChangeEvent event = (PropertyChangeEvent) events.elementAt(i);

            try {
                if (oProvider != null) {
                    firePropertyChangeEvent(id, oProvider, event);
                } else {
                    firePropertyChangeEvent(momObject, event);
                }
            } catch (Exception ex) {
                logInfo(TRACE_MASKF, METHOD_NAME, null, "Failed to fire property change event, e: "
                        + ex);
                logException(TRACE_MASKF, METHOD_NAME, null,
                        "exception while firing property change event.", ex);
            }
        }

        logInfo(TRACE_MASKF, METHOD_NAME, null, "<-");

        trace(sMETHOD_END + "." + METHOD_NAME);
    }

    /**
     * Method getChangedPropertyHandler.
     * 
     * @return CvChangedPropertyHandler
     */
    private CvChangedPropertyHandler getChangedPropertyHandler() {
        // Lazy creation; the same handler is then reused for every modify event.
        if (mChangedPropertyHandler == null) {
            mChangedPropertyHandler = new CvChangedPropertyHandler();
        }
        return mChangedPropertyHandler;
    }

    /**
     * Method getEventQueue.
     * 
     * @return HSCCltEventQueue
     */
    private HSCCltEventQueue getEventQueue() {
        return mEventQueue;
    }

    /**
     * Method getManagedObjectManager.
     * 
     * @return CvManagedObjectManager
     */
    private CvManagedObjectManager getManagedObjectManager() {
        // Caches the manager singleton on first call. Later calls return the cached reference.
        if (mMom == null) {
            mMom = CvManagedObjectManager.getManagedObjectManager();
        }
        return mMom;
    }

    private ObjectId getMOMObjectId(HSCEvent event) {
        // The old object's id is preferred, and the new object's id is used only when the old one
        // is null. Null is returned when the event carries neither object.
        ObjectId objId = null;

        RClientObject oldObject = null;
        RClientObject newObject = null;

        oldObject = (RClientObject) event.getOldRObject();
        newObject = (RClientObject) event.getNewRObject();

        RClientObjectId objectId = null;

        if (oldObject != null) {
            objectId = oldObject.getObjectId();
        } else if (newObject != null) {
            objectId = newObject.getObjectId();
        } else {
            return objId;
        }

        objId = getMOMObjectId(objectId);

        return objId;
    }

    private ObjectId getMOMObjectId(RClientObjectId roId) {
        String METHOD_NAME = "getMOMObjectId";

        ObjectId objId = null;

        try {
            // A conversion failure is logged and yields null, so every caller must handle a null
            // id.
            objId = getObjectAdapter().getMOMObjectId(roId);
        } catch (PIHscClientException e) {
            logException(TRACE_MASKF, METHOD_NAME, null, "exception while converting object.", e);
        }

        return objId;
    }

    /**
     * Method getObjectAdapter.
     * 
     * @return CvObjectAdapter
     */
    private CvObjectAdapter getObjectAdapter() {
        return mObjectAdapter;
    }

    /**
     * Method getStatusMessage.
     * 
     * @param status - specifies the status value
     * 
     * @return String - returns the message for the specified status
     */
    private String getStatusMessage(int status) {
        // Maps a numeric code-complete status to localized text from CoDMsgBundle. The third
        // argument of each call is the text passed as the fallback message.
        String statusMsg = null;

        // get localized message
        switch (status) {
            case 1:
                statusMsg =
                        HSCResourceBundleUtil.getMessage(
                                "CoDMsgBundle",
                                "050C",
                                "The CoD code has been accepted."); // returns
                                                                    // success
                break;
            // Every value other than 1 falls here, so unknown codes are reported with the rejected
            // text.
            default:
                statusMsg =
                        HSCResourceBundleUtil
                                .getMessage(
                                        "CoDMsgBundle",
                                        "050F",
                                        "The CoD code has been rejected by the managed system because it is not valid. Contact your CoD administrator.");
        }

        return statusMsg;
    }

    /**
     * Method getSubscriptionMgr.
     * 
     * @return HSCSubscriptionMgr
     */
    private HSCSubscriptionMgr getSubscriptionMgr() {
        return mSubMgr;
    }

    /**
     * Method init.
     */
    private void init() {

        // Order matters: subscribeEvents reads the manager and queue created by the two preceding
        // calls.
        trace(sMETHOD_START + ".init");

        createSubMgr();

        createEventQueue();

        subscribeEvents();

        // The thread is started after the subscriptions exist. allAcknowledged is then called on
        // the subscription manager once the consumer of the queue is running.
        start();

        // After starting EventProcessor (consumer of Events)
        getSubscriptionMgr().allAcknowledged();

        trace(sMETHOD_END + ".init");
    }

    private boolean isCecOperating(HwmcaObjectProviderImpl oProvider, ObjectId id) {
        // Reads the State property through the provider. A null state gives false.
        boolean retValue = false;
        String METHOD_NAME = "isCecOperating";
        UnsignedInt8 cecState = (UnsignedInt8) oProvider.getProperty(id, "State");
        // Returns true only when the state value is 1, 16 or 17. For example, a state of 16
        // enables the permanently licensed refresh, and a state of 2 suppresses it.
        if (cecState != null)
            retValue = (cecState.intValue() == 1)
                    || (cecState.intValue() == 17)
                    || (cecState.intValue() == 16);
        logInfo(TRACE_MASKF, METHOD_NAME, null, "<- retValue = " + retValue + ", objectId = " + id);
        return retValue;
    }

    private void logInfo(String mask, String method, String diff, String msg) {
        // Formats messages as runtime class name, a dot, the method name with "() ", then the
        // text. The diff argument is not included.
        StringBuffer buf = new StringBuffer();
        String className = getClass().getName();
        buf.append(className).append('.');
        buf.append(method).append("() ");
        buf.append(msg);
        String fullMsg = buf.toString();
        trace(mask + " :: " + fullMsg);
        // The same text goes both to the trace with a mask prefix and to the log under that mask.
        HMCLogger.info(mask, fullMsg);
    }

    private void logException(String mask, String method, String diff, String msg, Exception e) {
        // Same message format as logInfo, but it logs the throwable with it and writes nothing to
        // the trace. The throwable may be null, as several callers pass.
        StringBuffer buf = new StringBuffer();
        String className = getClass().getName();
        buf.append(className).append('.');
        buf.append(method).append("() ");
        buf.append(msg);
        String fullMsg = buf.toString();
        HMCLogger.info(mask, fullMsg, e);
    }

    /**
     * Method processActiveProfileChangeEvent.
     * 
     * @param newObject - the new RClientObject for the LparProfile that became active
     */
    private void processActiveProfileChangeEvent(RClientObject newObject) {
        // Handles the add event for an activated-profile association. The new object links a
        // partition (Element) to a profile (Setting), and the profile's name is published as the
        // partition's ActiveProf property.
        String METHOD_NAME = "processActiveProfileChangeEvent";
        trace(sMETHOD_START + "." + METHOD_NAME);
        logInfo(TRACE_MASKT, METHOD_NAME, null, "->");

        // Both references are converted to manager ids. Either may be null if the adapter fails to
        // convert it.
        RClientObjectId lparId = (RClientObjectId) newObject.getProperty("Element");
        RClientObjectId profId = (RClientObjectId) newObject.getProperty("Setting");

        ObjectId lparMomId = this.getMOMObjectId(lparId);
        ObjectId profMomId = this.getMOMObjectId(profId);

        logInfo(TRACE_MASKT, METHOD_NAME, null, "<> lparMomId = " + lparMomId + ", profMomId = "
                + profMomId);

        CvManagedObjectManager mom = this.getManagedObjectManager();
        // The profile's display name is read through the manager using the converted profile id.
        String profName = (String) mom.getProperty(profMomId, "UserDefinedName");

        logInfo(TRACE_MASKT, METHOD_NAME, null, "<> active prof name = " + profName);

        // The partition id becomes the event source. A null id makes the PropertyChangeEvent
        // constructor throw IllegalArgumentException, which reaches run's catch.
        PropertyChangeEvent event =
                new PropertyChangeEvent(lparMomId, "ActiveProf", null, profName);

        Vector changedProps = new Vector();
        changedProps.add(event);

        firePropertyChangeEvents(lparMomId, changedProps);

        logInfo(TRACE_MASKT, METHOD_NAME, null, "<-");
    }

    /**
     * Method processDefaultProfileChangeEvent.
     * 
     * @param newObject - the new RClientObject for the LparProfile that became the default
     */
    private void processDefaultProfileChangeEvent(RClientObject newObject) {
        // Mirror of processActiveProfileChangeEvent for the default-profile association. The only
        // differences are the DefaultProf property and the log text.
        String METHOD_NAME = "processDefaultProfileChangeEvent";
        trace(sMETHOD_START + "." + METHOD_NAME);
        logInfo(TRACE_MASKT, METHOD_NAME, null, "->");

        RClientObjectId lparId = (RClientObjectId) newObject.getProperty("Element");
        RClientObjectId profId = (RClientObjectId) newObject.getProperty("Setting");

        ObjectId lparMomId = this.getMOMObjectId(lparId);
        ObjectId profMomId = this.getMOMObjectId(profId);

        logInfo(TRACE_MASKT, METHOD_NAME, null, "<> lparMomId = " + lparMomId + ", profMomId = "
                + profMomId);

        CvManagedObjectManager mom = this.getManagedObjectManager();
        String profName = (String) mom.getProperty(profMomId, "UserDefinedName");

        logInfo(TRACE_MASKT, METHOD_NAME, null, "<> new default prof name = " + profName);

        PropertyChangeEvent event =
                new PropertyChangeEvent(lparMomId, "DefaultProf", null, profName);

        Vector changedProps = new Vector();
        changedProps.add(event);

        firePropertyChangeEvents(lparMomId, changedProps);

        logInfo(TRACE_MASKT, METHOD_NAME, null, "<-");
    }

    /**
     * Method processAddObjectEvent.
     * 
     * @param pEvent
     */
    private void processAddObjectEvent(HSCEvent pEvent) {
        // Handles add events. Profile associations are diverted first. Other objects are
        // registered in their group and provider cache, announced with fireInventoryAdd, and, for
        // computer systems, replayed as a modify event.
        String METHOD_NAME = "processAddObjectEvent";

        trace(sMETHOD_START + "." + METHOD_NAME);

        RClientObject newObject = (RClientObject) pEvent.getNewRObject();
        String objType = pEvent.getObjectType();

        // The event's object type is read before this check, but nothing else is done with a
        // missing new object.
        if (newObject == null) {
            logInfo(TRACE_MASKF, METHOD_NAME, null, "Error: new object is null");
            return;
        }

        logInfo(TRACE_MASKT, METHOD_NAME, null, "-> objType = " + objType + ", newObject = "
                + newObject);

        // Process activated default profile change events for the corresponding partitions
        if (objType.equals("IBMHSC_ActivatedLparProfile")) {
            // These two types are handled and the method returns, so neither reaches inventory
            // registration or fireInventoryAdd.
            processActiveProfileChangeEvent(newObject);
            return;
        } else if (objType.equals("IBMHSC_DefaultLparProfile")) {
            processDefaultProfileChangeEvent(newObject);
            return;
        }

        RClientObjectId objectId = newObject.getObjectId();

        logInfo(TRACE_MASKT, METHOD_NAME, null, "RClientObject objectId = " + objectId);

        // A failed conversion returns null and ends processing with no inventory event fired.
        ObjectId momObjId = this.getMOMObjectId(objectId);

        logInfo(TRACE_MASKT, METHOD_NAME, null, "Converted momObjectId = " + momObjId);

        if (momObjId == null) {
            return;
        }

        ClassId classId = momObjId.getClassId();
        // Group membership and the provider cache are updated before fireInventoryAdd, so the
        // object is already in both when that call is made.
        if (classId.isInstanceOf(CvComputerSystem.class)) {
            // add the new CEC to the inventory group Id.
            CvComputerSystemsGroup.getCvComputerSystemsGroup().addChild(momObjId);
            // add this new CEC to its object provider
            CvManagedObjectManager momMgr = this.getManagedObjectManager();
            CvObjectProvider oProvider = (CvObjectProvider) momMgr.getProvider(classId);
            // Stores the result of newObject.clone() rather than the event's own instance.
            oProvider.addCachedObject(momObjId, (RClientObject) newObject.clone());
        } else if (classId.isInstanceOf(CvPartition.class)) {
            System.out.println("CvEventProcessor.processAddObjectEvent = " + momObjId);
            // add this new LPAR to its object provider
            CvManagedObjectManager momMgr = this.getManagedObjectManager();
            CvObjectProvider oProvider = (CvObjectProvider) momMgr.getProvider(classId);
            oProvider.addCachedObject(momObjId, (RClientObject) newObject.clone());
            CvPartition newPartition;
            try {
                // The partition object is needed to find its owning computer system for addChild.
                newPartition = (CvPartition) getObjectAdapter().getMOMObject(newObject);
                trace(sMETHOD_START + "." + METHOD_NAME + " partObj = " + newPartition);
                logInfo(TRACE_MASKF, METHOD_NAME, null, "partObj = " + newPartition);
            } catch (PIHscClientException e) {
                logException(TRACE_MASKF, METHOD_NAME, null,
                        "Error: failed to get the mom object for the inventory add event.", e);
                // On failure the partition stays in the provider cache but is neither linked to a
                // computer system nor added to the partitions group, and no inventory add is
                // fired.
                return;
            }
            // add this new LPAR to its cec.
            newPartition.getCec().addChild(momObjId);
            // add the new LPAR to the inventory group Id.
            CvPartitionsGroup.getCvPartitionsGroup().addChild(momObjId);
        } else if (classId.isInstanceOf(CvFrame.class)) {
            // add the new Frame to the inventory group Id.
            CvFramesGroup.getCvFramesGroup().addChild(momObjId);
        }

        // fire inventory add event
        logInfo(TRACE_MASKF, METHOD_NAME, null,
                "Calling mom fireInventoryAdd() method with objectId = " + momObjId);

        // Reached for every class that converted to an id. Classes not matched above get only this
        // notification.
        getManagedObjectManager().fireInventoryAdd(momObjId);

        logInfo(TRACE_MASKF, METHOD_NAME, null,
                "After calling fireInventoryAdd() method with objectId = " + momObjId);

        // Replaying the add event as a modify fires property changes for the new computer system
        // and re-caches its object. Failures are printed and logged without undoing the add.
        if (classId.isInstanceOf(CvComputerSystem.class)) {
            try {
                processModifyObjectEvent(pEvent);
            } catch (Exception ex) {
                logInfo(TRACE_MASKF, METHOD_NAME, null,
                        "failed to call processModifyObjectEvent, e" + ex);
                ex.printStackTrace();
            }
        }

        trace(sMETHOD_END + "." + METHOD_NAME);
    }

    /**
     * Method processLEDValueChangeEvent.
     * 
     * @param pEvent
     */
    private void processLEDValueChangeEvent(HSCEvent pEvent) {

        // Publishes only changes to OpPanelValue, comparing the event's old and new objects.
        String METHOD_NAME = "processLEDValueChangeEvent";

        trace(sMETHOD_START + "." + METHOD_NAME);

        // if event is null return
        if (pEvent == null) {
            return;
        }

        // The id comes from the old object when present, so both objects' ids are expected to
        // match.
        ObjectId momObjId = getMOMObjectId(pEvent);

        if (momObjId != null) {
            // only compare the selected LED
            RClientHelper rcHlp = RClientHelper.getInstance();
            Set properties = new HashSet();
            properties.add("OpPanelValue");

            // Restricting the set means other differences between the two objects are ignored
            // here. They are handled by modify events instead.
            Vector retprops =
                    rcHlp.getChangedProperties(properties, (RClientObject) pEvent.getOldRObject(),
                            (RClientObject) pEvent.getNewRObject());

            if (retprops != null) {
                logInfo(TRACE_MASKF, METHOD_NAME, null, "changed property count = "
                        + retprops.size());
            }
            // Nothing is fired when the helper returns null or an empty vector.
            if (retprops != null && retprops.size() != 0) {
                firePropertyChangeEvents(momObjId, retprops);
            }
        }

        trace(sMETHOD_END + "." + METHOD_NAME);
    }

    /**
     * Method processModifyObjectEvent.
     * 
     * @param pEvent - specifies the modify object hsc client event
     */
    private void processModifyObjectEvent(HSCEvent pEvent) {

        // Handles modify events and the synthetic ones built for forced refreshes. It refreshes
        // the cached object for computer systems and partitions, then fires whatever properties
        // the changed-property handler reports.
        String METHOD_NAME = "processModifyObjectEvent";

        trace(sMETHOD_START + "." + METHOD_NAME);

        logInfo(TRACE_MASKF, METHOD_NAME, null, "->");

        // The new object is used without a null check. The synthetic events built in this class
        // always supply one.
        RClientObject newObject = (RClientObject) pEvent.getNewRObject();
        RClientObjectId objectId = newObject.getObjectId();

        logInfo(TRACE_MASKT, METHOD_NAME, null, "RClientObject objectId = " + objectId);

        // Associate the cached RClientObject with its corresponding
        // CvProvidedObject.
        CvManagedObjectManager momMgr = this.getManagedObjectManager();

        ObjectId momObjId = this.getMOMObjectId(objectId);

        // The referenced entry is dropped before a fresh clone is cached, so later lookups see the
        // new object.
        if (null != momObjId) {
            // delete the CvProvidedObject from its referredObjectTable
            momMgr.removeReferencedObject(momObjId);

            ClassId classId = momObjId.getClassId();
            if (classId.isInstanceOf(CvComputerSystem.class)
                    || classId.isInstanceOf(CvPartition.class)) {
                // add the new CvProvidedObject object to its object provider
                CvObjectProvider oProvider = (CvObjectProvider) momMgr.getProvider(classId);
                // Only computer systems and partitions are re-cached. Other classes just have
                // their referenced entry removed.
                oProvider.addCachedObject(momObjId, (RClientObject) newObject.clone());
            }
        }

        // The handler works from the whole event, so the changed-property list may be non-empty
        // even when the id could not be converted.
        Vector changedProperties = this.getChangedPropertyHandler().getChangedProperties(pEvent);

        logInfo(TRACE_MASKF, METHOD_NAME, null, "<> changed properties count = "
                + changedProperties.size());

        // Changes found for an event whose id cannot be converted are logged and not fired.
        if (changedProperties.size() != 0) {
            if (null != momObjId) {
                firePropertyChangeEvents(momObjId, changedProperties);
            } else {
                logInfo(TRACE_MASKF, METHOD_NAME, null,
                        "Error: unable to derive the object Id from the specified HSCevent with "
                                + "oldValue = " + pEvent.getOldRObject() + " and newValue = "
                                + pEvent.getNewRObject());
            }
        }

        logInfo(TRACE_MASKF, METHOD_NAME, null, "<-");

        trace(sMETHOD_END + "." + METHOD_NAME);
    }

    /**
     * Method processDeleteObjectEvent.
     * 
     * @param pEvent
     */
    private void processDeleteObjectEvent(HSCEvent pEvent) {

        // Handles delete events. It detaches the object from its groups and from its owning
        // computer system, removes cached and referenced entries, and fires fireInventoryRemove
        // last.
        String METHOD_NAME = "processDeleteObjectEvent";

        trace(sMETHOD_START + "." + METHOD_NAME);

        RClientObject newObject = (RClientObject) pEvent.getNewRObject();

        // Delete events may carry only the old object, so the old object is used as the source of
        // the id when the new one is missing.
        if (newObject == null) {
            logInfo(TRACE_MASKF, METHOD_NAME, null, ": Warnning new object is null");
            newObject = (RClientObject) pEvent.getOldRObject();
            if (newObject == null) {
                logInfo(TRACE_MASKF, METHOD_NAME, null, ": Error old and new objects are null.");
                return;
            }
        }

        RClientObjectId objectId = newObject.getObjectId();

        logInfo(TRACE_MASKT, METHOD_NAME, null, "RClientObject objectId = " + objectId);

        ObjectId momObjId = this.getMOMObjectId(objectId);
        logInfo(TRACE_MASKT, METHOD_NAME, null, "Converted momObjectId = " + momObjId);

        if (momObjId == null) {
            return;
        }

        logInfo(TRACE_MASKF, METHOD_NAME, null,
                "Calling mom fireInventoryRemove() method with objectId = " + momObjId);

        // remove the CEC or LPAR from the inventory providers,
        // CvComputerSystemsGroup, CvPartitionsGroup.
        CvManagedObjectManager momMgr = this.getManagedObjectManager();
        // The provider is looked up before any removal so that the cached object can be removed
        // afterwards. A null provider skips only that step.
        CvObjectProvider oProvider = (CvObjectProvider) momMgr.getProvider(momObjId.getClassId());
        ClassId cecId = momObjId.getClassId();

        // Deleting a computer system also removes its partitions, from the system and from the
        // partitions group, before the system leaves its own group.
        if (cecId.isInstanceOf(CvComputerSystem.class)) {
            // remove all LPARs associated with the CEC
            removeAllLpars(momObjId);

            CvComputerSystemsGroup group = CvComputerSystemsGroup.getCvComputerSystemsGroup();
            // remove the CEC from the inventory group Id.
            group.removeChild(momObjId);
        } else if (cecId.isInstanceOf(CvPartition.class)) {
            ObjectId cecObjId = null;
            try {
                // A failed lookup leaves cecObjId null. The partition is then not removed from any
                // group, but its cache and referenced entries are still cleared.
                cecObjId = getObjectAdapter().getCecObjectIdFromPartition(momObjId);
            } catch (PIHscClientException e) {
                logException(TRACE_MASKF, METHOD_NAME, null,
                        "Error: failed to get the mom object for the inventory add event.", e);
            }
            // remove this deleted LPAR from its cec.
            if (cecObjId != null) {
                List toBeRemovedLparIds = new ArrayList();
                toBeRemovedLparIds.add(momObjId);
                // A one-element list reuses removeLpars, which removes the partition from both the
                // computer system and the partitions group.
                removeLpars(cecObjId, toBeRemovedLparIds);
            } else {
                logInfo(TRACE_MASKF, METHOD_NAME, null, " cecObjId is null, do nothing.");
            }
        } else if (cecId.isInstanceOf(CvFrame.class)) {
            CvFramesGroup group = CvFramesGroup.getCvFramesGroup();
            // remove the Frame from the inventory group Id.
            group.removeChild(momObjId);
        }

        // remove the corresponding cached object
        if (oProvider != null) {
            // The object returned by the provider is only logged.
            CvProvidedObject object = oProvider.removeCachedObject(momObjId);
            logInfo(TRACE_MASKF, METHOD_NAME, null, "Removed cached MOM object: " + object);
        }

        // delete the CvProvidedObject from its referredObjectTable
        momMgr.removeReferencedObject(momObjId);

        // Reached whenever the id converted, whatever the class.
        momMgr.fireInventoryRemove(momObjId);

        logInfo(TRACE_MASKF, METHOD_NAME, null,
                "After calling fireInventoryRemove() method with objectId = " + momObjId);

        trace(sMETHOD_END + "." + METHOD_NAME);
    }

    /**
     * Method processMsgDisplayEvent.
     * 
     * @param pEvent - specifies the message display hsc client event.
     */
    private void processMsgDisplayEvent(HSCEvent pEvent) {

        // Handles message-display events by launching an asynchronous UI tasklet with the object's
        // message list, labelled with the object's user-defined name.
        String METHOD_NAME = "processMsgDisplayEvent";

        trace(sMETHOD_START + "." + METHOD_NAME);

        RClientObject newObject = (RClientObject) pEvent.getNewRObject();

        if (newObject == null) {
            logInfo(TRACE_MASKF, METHOD_NAME, null, ": Warnning new object is null");
            newObject = (RClientObject) pEvent.getOldRObject();
            if (newObject == null) {
                logInfo(TRACE_MASKF, METHOD_NAME, null, ": Error old and new objects are null.");
                return;
            }
        }

        RClientObjectId objectId = newObject.getObjectId();

        logInfo(TRACE_MASKT, METHOD_NAME, null, "RClientObject objectId = " + objectId);

        ObjectId momObjId = null;

        try {
            // The target id comes from the adapter's single alert object, not from the event's
            // object id, which is only logged.
            momObjId = getObjectAdapter().getMsgDisplayAlertObjectId();
        } catch (PIHscClientException e) {
            logException(TRACE_MASKF, METHOD_NAME, null,
                    "Error: failed to get the mom object for the msg display alert event object.",
                    e);
            return;
        }

        logInfo(TRACE_MASKT, METHOD_NAME, null, "Converted momObjectId = " + momObjId);

        // Both values are read by property name and cast without checks. The message list is
        // passed to the tasklets as it is.
        String userDefinedName = (String) newObject.getProperty("UserDefinedName");
        Vector asyncMsgList =
                (Vector) newObject.getProperty("CodAsyncMsgList");

        logInfo(TRACE_MASKT, METHOD_NAME, null, "MKS: MESSAGE LIST is " + asyncMsgList
                + "UserDefinedname " + userDefinedName);

        LocalizableText pLabel = new LocalizableText(userDefinedName);

        try {
            String aClassName = "com.ibm.hmc.ui.sys.cod.common.CoDAsyncMessageTasklet";

            // The tasklet class is named by string, so it is resolved when this runs. A failure is
            // reported as HException and only logged.
            AsyncTask.startAsyncTasks(aClassName, pLabel, asyncMsgList);

        } catch (HException he) {
            logException(TRACE_MASKF, METHOD_NAME, null,
                    "Error: failed to get show msg display alert event .", he);
        }

        trace(sMETHOD_END + "." + METHOD_NAME);
    }

    /**
     * Method processCodCodeCompEvent.
     * 
     * @param pEvent - specifies the code complete hsc client event.
     */
    private void processCodCodeCompEvent(HSCEvent pEvent) {

        // Handles code-complete events. Status details are read from the event object and
        // published on the adapter's code-complete alert object through fireCodCodeCompEvent.
        String METHOD_NAME = "processCodCodeCompEvent";

        trace(sMETHOD_START + "." + METHOD_NAME);

        RClientObject newObject = (RClientObject) pEvent.getNewRObject();

        if (newObject == null) {
            logInfo(TRACE_MASKF, METHOD_NAME, null, ": Warnning new object is null");
            newObject = (RClientObject) pEvent.getOldRObject();
            if (newObject == null) {
                logInfo(TRACE_MASKF, METHOD_NAME, null, ": Error old and new objects are null.");
                return;
            }
        }

        RClientObjectId objectId = newObject.getObjectId();

        logInfo(TRACE_MASKT, METHOD_NAME, null, "RClientObject objectId = " + objectId);

        ObjectId momObjId = null;

        try {
            // As with message display, the alert id is a single object obtained from the adapter,
            // whatever object raised the event.
            momObjId = getObjectAdapter().getCodCodeCompAlertObjectId();
        } catch (PIHscClientException e) {
            logException(TRACE_MASKF, METHOD_NAME, null,
                    "Error: failed to get the mom object for the msg display alert event object.",
                    e);
            return;
        }

        logInfo(TRACE_MASKT, METHOD_NAME, null, "Converted momObjectId = " + momObjId);

        // CodCodeCompleteStatus and RuntimeCapability are read as unsigned CIM values, then
        // narrowed to int for the fire call.
        String name = (String) newObject.getProperty("Name");
        String userDefinedName = (String) newObject.getProperty("UserDefinedName");
        UnsignedInt8 statusValue =
                (UnsignedInt8) newObject.getProperty("CodCodeCompleteStatus");
        UnsignedInt32 runtimeCapability =
                (UnsignedInt32) newObject
                        .getProperty("RuntimeCapability");

        logInfo(TRACE_MASKT, METHOD_NAME, null, "userDefinedName = " + userDefinedName
                + " statusValue = " + statusValue + " runtimeCapability = " + runtimeCapability);
        // The status number is turned into text inside fireCodCodeCompEvent by getStatusMessage.
        fireCodCodeCompEvent(momObjId, name, userDefinedName, statusValue.intValue(),
                runtimeCapability.intValue());

        trace(sMETHOD_END + "." + METHOD_NAME);
    }

    private void processMigStatusEvent(HSCEvent pEvent) {

        // Handles migration status events by passing the event data to two tasklet classes, looked
        // up by name, through a static updateStatus(Hashtable) method.
        String METHOD_NAME = "processMigStatusEvent";

        trace(sMETHOD_START + "." + METHOD_NAME);

        RClientObject newObject = (RClientObject) pEvent.getNewRObject();

        if (newObject == null) {
            logInfo(TRACE_MASKF, METHOD_NAME, null, ": Warnning new object is null");
            newObject = (RClientObject) pEvent.getOldRObject();
            if (newObject == null) {
                logInfo(TRACE_MASKF, METHOD_NAME, null, ": Error old and new objects are null.");
                return;
            }
        }

        // The event data table is read from the event's old-object slot, separately from
        // newObject, which supplies only the object id.
        Hashtable eventDataHt = (Hashtable) pEvent.getOldRObject();

        logInfo(TRACE_MASKT, METHOD_NAME, null, "Event Data is " + eventDataHt);

        RClientObjectId objectId = newObject.getObjectId();

        // Both calls receive the same table, so the key added by the first call is already present
        // for the second.
        updateMigrationStatus(objectId, eventDataHt,
                "com.ibm.hmc.ui.lpar.mobility.MigrationTasklet");
        updateMigrationStatus(objectId, eventDataHt,
                "com.ibm.hmc.ui.lpar.mobility.MigValidationTasklet");

        // the supported mig operations are migration and validation other tasklet
        // classes can be added here whenever required

    }

    private void updateMigrationStatus(RClientObjectId objectId, Hashtable eventDataHt,
            String taskletclassName) {
        // Passes the event data to one tasklet class.
        String METHOD_NAME = "getMigrationTasklet";
        logInfo(TRACE_MASKT, METHOD_NAME, null, "->");
        Class iClass = null;

        // The partition's Name key is copied into the table as SRC_LPAR_INT_NAME, so the tasklet
        // can tell which source partition the data belongs to.
        String srcLparIntName = (String) objectId.getKey("Name");
        logInfo(TRACE_MASKT, METHOD_NAME, null, "LPAR IntName " + srcLparIntName);
        // Without a Name key nothing is added and no tasklet is called.
        if (srcLparIntName != null) {
            // Add this to event ht to get it back in tasklet
            eventDataHt.put("SRC_LPAR_INT_NAME", srcLparIntName);
            try {
                // The class is loaded and its method looked up on every call. Nothing is cached
                // between events.
                iClass = Class.forName(taskletclassName);
                Class[] aMethodParmTypes = new Class[1];
                aMethodParmTypes[0] = Hashtable.class;
                Method aMethod = iClass.getMethod("updateStatus", aMethodParmTypes);
                Object[] aMethodParms = new Object[1];
                aMethodParms[0] = eventDataHt;
                // A null target means updateStatus is invoked as a static method with the table as
                // its single argument.
                aMethod.invoke(null, aMethodParms);

            } catch (ClassNotFoundException cnfe) {
                // Reflection failures are logged with their message only. Any other exception
                // propagates to run.
                logInfo(TRACE_MASKT, METHOD_NAME, null, cnfe.getMessage());
            } catch (NoSuchMethodException ex) {
                logInfo(TRACE_MASKT, METHOD_NAME, null, ex.getMessage());
            } catch (IllegalAccessException acc) {
                logInfo(TRACE_MASKT, METHOD_NAME, null, acc.getMessage());
            } catch (InvocationTargetException ite) {
                logInfo(TRACE_MASKT, METHOD_NAME, null, ite.getMessage());
            }

        }

        logInfo(TRACE_MASKT, METHOD_NAME, null, "<-");
    }

    /**
     * Method removeAllLpars.
     * 
     * @param cecId - specifies the CEC to have its LPAR elements removed.
     */
    private void removeAllLpars(ObjectId cecId) {
        // Removes every child of the given computer system through removeLpars. If the manager has
        // no object for the id, nothing is removed.
        logInfo(TRACE_MASKT, "removeAllLpars --> ", null, "cecId = " + cecId);

        // get mom object associated with objectId
        CvManagedObjectManager momMgr = this.getManagedObjectManager();
        CvComputerSystem cecObject = (CvComputerSystem) momMgr.get(cecId);

        if (cecObject != null) {
            // All children are passed as the ids to remove, not just partitions.
            List cecChildren = cecObject.getChildren();
            logInfo(TRACE_MASKT, "removeAllLpars --> ", null, "cecChildren = " + cecChildren);
            removeLpars(cecId, cecChildren);
        }
    }

    /**
     * Method removeLpars.
     * 
     * @param cecId - specifies the cec id.
     * @param lparIds - specifies the Lpar element list.
     */
    private void removeLpars(ObjectId cecId, Collection lparIds) {
        // Removes the given ids from the computer system's children, when that system is found,
        // and from the partitions group.
        logInfo(TRACE_MASKT, "removeLpars --> ", null, "cecId = " + cecId + " lparIds = " + lparIds);

        CvManagedObjectManager momMgr = this.getManagedObjectManager();
        CvComputerSystem cec = (CvComputerSystem) momMgr.get(cecId);
        // A missing computer system skips only this step. The partitions group is still updated
        // below.
        if (cec != null) {
            // remove the deleted LPARs from the cec.
            cec.removeChildren(lparIds);
        }

        // it can be just removed from CvPartitionsGroup because it wont be
        // a child of any one else.
        // remove the LPAR element from the inventory group Id.
        CvPartitionsGroup.getCvPartitionsGroup().removeChildren(lparIds);

        this.getManagedObjectManager();

        logInfo(TRACE_MASKT, "<--removeLpars", null, "");
    }

    /**
     * This method is used to force fire property change notifications for the specified host
     * computer system object.
     * 
     * @param cecObject
     *        specifies the host computer system object.
     */
    private void sendObjectModifiedEvents(CvProvidedObject cecObject) {
        // Replays one cached computer system as a modify event so that its property-change
        // notifications are fired again.
        final String METHOD_NAME = "sendObjectModifiedEvents";

        logInfo(TRACE_MASKT, METHOD_NAME, null, "->");

        // The public overload passes null when an id is not cached, so null is skipped quietly
        // here.
        if (cecObject == null) {
            // skip the null cec object.
            return;
        }

        // Objects without a raw repository object cannot be replayed and are skipped.
        RClientObject rcObject = cecObject.getRClientObject();
        if (rcObject == null) {
            // skip the cec object without provided with the raw RClientObject
            // (discoverable) instance.
            return;
        }
        // Compose the HSCEvent object
        HSCEvent pEvent =
                new HSCEvent(4, "IBMHSC_ComputerSystem", (Object) null, rcObject.clone(),
                        System.currentTimeMillis());
        // The synthetic event has type 4, object type IBMHSC_ComputerSystem, a null old object,
        // newObject.clone() as its new object, and the current time. Any Throwable is caught so
        // that the caller's loop over ids keeps going.
        try {
            processModifyObjectEvent(pEvent);
        } catch (Throwable ex) {
            logInfo(TRACE_MASKT, METHOD_NAME, null,
                    "failed to call processModifyObjectEvent, t: " + ex);
            ex.printStackTrace();
        }

        logInfo(TRACE_MASKT, METHOD_NAME, null, "<- cec Id = " + cecObject.getObjectId());
    }

    /**
     * Method setEventQueue.
     * 
     * @param pEventQueue
     */
    private void setEventQueue(HSCCltEventQueue pEventQueue) {
        // Written only from createEventQueue.
        mEventQueue = pEventQueue;
    }

    /**
     * Method setSubscriptionMgr.
     * 
     * @param pSubMgr
     */
    private void setSubscriptionMgr(HSCSubscriptionMgr pSubMgr) {
        // Written only from createSubMgr. The factory's result may be null if it throws first.
        mSubMgr = pSubMgr;
    }

    /**
     * Method subscribeEvents.
     */
    private void subscribeEvents() {
        // Registers the event queue for every event-type and object-type pair, then adds the two
        // profile association subscriptions.
        String METHOD_NAME = "subscribeEvents";

        trace(sMETHOD_START + ".subscribeEvents");

        HSCSubscriptionMgr pSubMgr = getSubscriptionMgr();
        HSCCltEventQueue pEventQueue = getEventQueue();
        String pUserID = USER_NAME;
        String pPassword = PASSWORD;

        try {

            Iterator iter = null;
            Iterator iter1 = null;
            int objType = 0;
            String objTypeVal = null;

            // Seven event types times five object types gives 35 subscriptions from this loop.
            // Both sets are HashSets, so the order of registration is not fixed.
            for (iter = sEVENT_TYPES.iterator(); iter.hasNext();) {
                objType = ((Integer) iter.next()).intValue();
                for (iter1 = sOBJECT_TYPES.iterator(); iter1.hasNext();) {
                    objTypeVal = (String) iter1.next();

                    logInfo(TRACE_MASKT, METHOD_NAME, null, "Subscribe for evtType = " + objType
                            + " and ObjType = " + objTypeVal);
                    pSubMgr.subscribe(objType, objTypeVal, pUserID, pPassword, pEventQueue);
                }
            }

            // special register for LPAR profile activations
            objType = 1;
            // Profile associations are subscribed only for event type 1, which eventOccured sends
            // to processAddObjectEvent. There they are diverted to the profile handlers.
            objTypeVal = "IBMHSC_ActivatedLparProfile";
            logInfo(TRACE_MASKT, METHOD_NAME, null, "Subscribe for evtType = " + objType
                    + " and ObjType = " + objTypeVal);
            pSubMgr.subscribe(objType, objTypeVal, pUserID, pPassword, pEventQueue);

            // special register for LPAR profile default
            objType = 1;
            objTypeVal = "IBMHSC_DefaultLparProfile";
            logInfo(TRACE_MASKT, METHOD_NAME, null, "Subscribe for evtType = " + objType
                    + " and ObjType = " + objTypeVal);
            pSubMgr.subscribe(objType, objTypeVal, pUserID, pPassword, pEventQueue);

        } catch (HSCException ex) {
            // The first HSCException ends the whole method, so any pairs not yet reached,
            // including the profile subscriptions, stay unsubscribed.
            logInfo(TRACE_MASKF, METHOD_NAME, null, "Failed to subscribe events, e: " + ex);
            HMCLogger.info(TRACE_MASKD, "Exception: ", ex);
        }

        trace(sMETHOD_END + ".subscribeEvents");
    }

    /**
     * Method trace.
     * 
     * @param string
     */
    private static void trace(String string) {
        // Every trace call uses the same mask, whatever mask the caller passes to logInfo.
        Trace.trace(TRACE_MASKT, string);
    }

}
