package com.ibm.hsc.ccfw.tower;

import com.ibm.hsc.access.api.AcaUtils;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.indication.client.HSCEvent;
import com.ibm.hsc.indication.client.HSCEventHandler;
import com.ibm.hsc.indication.client.HSCSubscriptionMgr;
import com.ibm.hsc.indication.client.HSCSubscriptionMgrFactory;

import java.util.ArrayList;
import java.util.Iterator;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMNameSpace;

/**
* This class implements the 
* <code>com.ibm.hsc.indication.client.HSCEventHandler</code>
* interface to allow for asynchronous receipt and processing of 
* CIMOM events generated on the local node.
*
   */
public class ManagedSystemCimomListener implements HSCEventHandler {

    //  trace facilities
    private static final String TRACE_MASKT = "JPTOWCLT";             ///<Trace mask for trace level
    private static final String TRACE_MASKD = "JPTOWCLD";             ///<Trace mask for debug level
    private static final String TRACE_MASKF = "JPTOWCLF";             ///<Trace mask for failure level

    private PTower pTower = null;               // the creator of this object
    private static final String CIM_ACCESS_ID = "root";
    private HSCSubscriptionMgr subscription = null;
    private ArrayList iDs = null;               // array of subscription IDs

    /**
    * Constructor.
    *
    * @param         _pTower - the creator
    */
    ManagedSystemCimomListener(PTower _pTower) {
	pTower = _pTower;
        iDs = new ArrayList();
    }

    public static void main(String[] args) {
    }

    /**
      * This method is invoked for each event delivered.
	*
	* @param		event	the delivered event
	* @param		mgr	the subscription manager that delivered it
	* @param		id	subscription id
    */
    public void eventOccured(HSCEvent event, HSCSubscriptionMgr mgr, int id) {

	CIMInstance			objectPath = null;
	CIMInstance			newObj = null;
	CIMInstance			oldObj = null;
	int							eventType = 0;
	String					className = null;

	if (Trace.LEVEL >= 1) {
	    Trace.trace(TRACE_MASKT, "-> eventOccurred(" + event + ", " + mgr +
			", " + id + ")");
	}
	
	eventType = event.getEventType();
	objectPath = (CIMInstance)event.getNewObject();
	// getNewObject() is cast and dereferenced before any check, so an event that carries no new
	// object throws here and aborts the callback.
	className = objectPath.getClassName();

	if (Trace.LEVEL >= 3) {
	    // The new object and the old object are only fetched for the debug trace, so at lower
	    // trace levels they stay null and are never used.
	    newObj = objectPath;
	    oldObj = (CIMInstance)event.getOldObject();
	    Long timeStamp = new Long (event.getTimestamp());
	    Trace.trace(TRACE_MASKD,
			"newObj = " + newObj + "; " +
			"oldObj = " + oldObj + "; " +
			"eventType = " + eventType + "; " +
			"className = " + className + "; " +
			"timeStamp = " + timeStamp);
	}

	// event types 1 and 16 are the ones subscribed for in subscribeForCIMEvents()
	if ((eventType == 1 ||
	     eventType == 16) &&
	    "IBMHSC_ComputerSystem".equals(className)) {
	    // Start a thread to handle the Computer System modification
	    (new Thread(new UpdateContactInfoThread(pTower, event), 
			"UpdateContactInfoForCECsThread")).start();
	}
	
	if (Trace.LEVEL >= 1) {
	    Trace.trace(TRACE_MASKT, "<- eventOccurred(...)");
	}
    }

    void subscribeForCIMEvents() {

	CIMNameSpace		ns = null;
	String 				pwdKey = null;
	String				HOST = "127.0.0.1";

	if (Trace.LEVEL >= 1) {
	    Trace.trace(TRACE_MASKT, "-> subscribeForCIMEvents()");
	}

	try {
	    //	get a namespace for the CIM subscription manager
	    ns = new CIMNameSpace(HOST,
				  "root/ibmhscS1_0");

	    // Get CIM password
	    pwdKey = AcaUtils.getPwdkeyByName(CIM_ACCESS_ID);

		// The returned manager is kept in a field so that unsubscribeForCIMEvents() can cancel
		// each ID and close it. That method does nothing while this field is null.
		subscription = HSCSubscriptionMgrFactory.createSubscriptionMgr(
			HOST, null, -1, true, -1, null, null);
	    if (Trace.LEVEL >= 3) {
		Trace.trace(TRACE_MASKD, "created subscription");
	    }

	    // Subscribe for event types 1 and 16 on the computer system class
	    // and add the result to the list of subscription IDs.
	    iDs.add(new Integer(subscription.subscribe(1,
						       "IBMHSC_ComputerSystem",
						       CIM_ACCESS_ID, pwdKey, this)));
	    // Each subscribe call yields its own ID, and every ID is recorded so it can be cancelled
	    // one by one later.
	    iDs.add(new Integer(subscription.subscribe(16,
						       "IBMHSC_ComputerSystem",
						       CIM_ACCESS_ID, pwdKey, this)));
	} 
	catch (HSCException e) {
	    (new AusMicrocodeLog(PTower.P_TOWER_LOG_INFO,
						 (short) 1, e)).writeEntry(null);
	    // If creation or a subscription fails, whatever was already registered is undone. If the
	    // manager was never created, this call does nothing.
	    unsubscribeForCIMEvents();
	}

	if (Trace.LEVEL >= 1) {
	    Trace.trace(TRACE_MASKT, "<- subscribeForCIMEvents()");
	}
    }

    void unsubscribeForCIMEvents() {
	String pwdKey = null;
	Integer id = null;

	if (Trace.LEVEL >= 1) {
	    Trace.trace(TRACE_MASKT, "-> unsubscribeForCIMEvents()");
	}

	if (subscription != null) {

	    // unsubscribe for each of the subscriptions we registerred for
	    if (iDs != null) {
		Iterator iter = iDs.iterator();
		while (iter.hasNext()) {
		    id = (Integer) iter.next();

		    try {
			// The password key is fetched again for each ID, so a failure on one ID is logged and
			// the loop goes on to the next.
			pwdKey = AcaUtils.getPwdkeyByName(CIM_ACCESS_ID);
			subscription.unsubscribe(id.intValue(), CIM_ACCESS_ID, pwdKey);
			// Only IDs that were unsubscribed successfully are removed, so any failed ones stay in
			// the list.
			iter.remove();
		    } 
		    catch (HSCException he) {
			(new AusMicrocodeLog(PTower.P_TOWER_LOG_INFO,
								 (short) 2, he)).writeEntry(
				 null);
		    }
		}
	    }

	    // close the subscription
	    try {
		// The manager is closed even if some unsubscribes failed. Errors from closing are only
		// traced and never passed back to the caller.
		subscription.close();
		if (Trace.LEVEL >= 2) {
		    Trace.trace(TRACE_MASKF, "Successfully closed the CIM subscription manager.");
		}
	    } 
	    catch (HSCException e) {
		if (Trace.LEVEL >= 2) {
		    Trace.trace(TRACE_MASKF, "Error closing the CIM subscription manager : ");
		    Trace.trace(TRACE_MASKF, e);
		}
	    }

	    // Setting the field to null makes a repeated call a no-op, even though failed IDs may
	    // still be in the list.
	    subscription = null;
	}

	if (Trace.LEVEL >= 1) {
	    Trace.trace(TRACE_MASKT, "<- unsubscribeForCIMEvents()");
	}
    }
}
