/*
 * Connects a caller-supplied listener to server-side events delivered through a client event
 * queue. buildHandler creates the queue, builds the handler around it and calls the inherited
 * start() before returning it. The constructor reads host, port and retry settings from a
 * registration map and creates the subscription manager. addSubscription and removeSubscription
 * call that manager with the current user and credential key, and subscribing also passes the
 * handler's queue. eventOccured hands every event it receives to the parent listener.
 */
package com.ibm.hsc.ccfw.pa.util;

import com.ibm.hsc.common.util.HscPasswordMgr;
import com.ibm.hsc.indication.client.HSCCltEventQueue;
import com.ibm.hsc.indication.client.HSCConnErrHandlerImpl;
import com.ibm.hsc.indication.client.HSCEvent;
import com.ibm.hsc.indication.client.HSCQueueEventHandler;
import com.ibm.hsc.indication.client.HSCSubscriptionMgr;
import com.ibm.hsc.indication.client.HSCSubscriptionMgrFactory;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Map;

public class PAHscEventHandler extends HSCQueueEventHandler {

    /**
     * The T mask traces method entry and exit; the F mask traces progress messages and exceptions.
     */
    private static final String TRACE_MASKT = "PPAPHEHT";
    private static final String TRACE_MASKF = "PPAPHEHF";
    private static final String TRACE_MASKD = "PPAPHEHD";
    
    /**
     * The listener that eventOccured forwards events to; it is set once in the constructor.
     */
    PAHscEventListener parent = null;
    
    // Connection registration key values.
    private static final String KEY_SERVER_NAME = "server-name";
    private String serverName = "localhost";
    
    private static final String KEY_SERVER_PORT = "server-port";
    /**
     * Stays -1 when the registration map has no "server-port" entry, and is then passed to the
     * subscription manager as is.
     */
    private int serverPort = -1;

    private static final String KEY_RETRY = "retry";
    private int retry = -1;

    /**
     * Created in the constructor and used by both subscription methods.
     */
    HSCSubscriptionMgr sm = null;
    HSCCltEventQueue eq = null;
    

    /**
     * Private so that handlers are only built through buildHandler, which also starts them. The
     * map values must be Strings, and the port and retry values must parse as ints, or the cast or
     * Integer.parseInt throws and no handler is built.
     */
    private PAHscEventHandler(HSCCltEventQueue eq, PAHscEventListener parent, Map hscRegistration) {
        super(eq);

        Trace.trace(TRACE_MASKF, "-> PAHscEventHandler.PAHscEventHandler(HSCCltEventQueue, PAHscEventListener, Map)");

        this.eq = eq;
        this.parent = parent;
        
        // See which host the server is running on.
        String tmpServerName = (String)hscRegistration.get(KEY_SERVER_NAME);
        if (tmpServerName != null) {
            serverName = tmpServerName;
        }

        // See if the server is listening on a different port.
        String tmpServerPort = (String)hscRegistration.get(KEY_SERVER_PORT);
        if (tmpServerPort != null) {
            this.serverPort = Integer.parseInt(tmpServerPort);
        }

        // See if a retry value was given.
        String tmpRetry = (String)hscRegistration.get(KEY_RETRY);
        if (tmpRetry != null) {
            this.retry = Integer.parseInt(tmpRetry);
        }

        // Built only after all three settings are resolved. For example, a map holding only
        // "server-port" set to "9999" gives "localhost", 9999 and retry -1.
        sm = HSCSubscriptionMgrFactory.createSubscriptionMgr(serverName,null,serverPort,true,retry,new HSCConnErrHandlerImpl(),null);
        
        Trace.trace(TRACE_MASKF, "<- PAHscEventHandler.PAHscEventHandler()");
    }

    

    public static PAHscEventHandler buildHandler(PAHscEventListener parent, Map hscRegistration) {

        Trace.trace(TRACE_MASKT, "-> PAHscEventHandler.buildHandler(PAHscEventListener, Map)");
        Trace.trace(TRACE_MASKF, "Starting handler...");
        
        HSCCltEventQueue q = new HSCCltEventQueue(null);
        
        PAHscEventHandler handler = new PAHscEventHandler(q, parent, hscRegistration);
        handler.start();

        Trace.trace(TRACE_MASKF, "...Started handler");
        Trace.trace(TRACE_MASKT, "<- PAHscEventHandler.buildHandler()");
        
        return handler;
    }


    
    
    public int addSubscription(int handle, String filter) {

        Trace.trace(TRACE_MASKT, "-> PAHscEventHandler.addSubscription("+handle+", "+filter+")");
        Trace.trace(TRACE_MASKF, "Subscribing...");

        int retval = 0;
        try {
            String username = HscPasswordMgr.getHscUser();
            // The same queue given to the superclass is passed here.
            retval = sm.subscribe(handle, filter, username, HscPasswordMgr.getCredentialKey(username), eq);
            
        Trace.trace(TRACE_MASKF, "subscribe rc=" + retval);
            if(retval==-1) {
            Trace.trace(TRACE_MASKF, "...Subscribe failed");
            }

        } catch (Exception e) {
            Trace.trace(TRACE_MASKF, "Exception caught during subscription");
            Trace.trace(TRACE_MASKF,e);
            // An exception also returns -1, so callers cannot tell it apart from a subscribe call
            // that itself returned -1.
            return -1;
        }

        Trace.trace(TRACE_MASKT, "<- PAHscEventHandler.addSubscription(): returns "+retval);

        return retval;
    }



    public int removeSubscription(int handle) {

        Trace.trace(TRACE_MASKT, "-> PAHscEventHandler.removeSubscription("+handle+")");
        Trace.trace(TRACE_MASKF, "Unsubscribing...");

        int retval = 0;
        try {
            String username = HscPasswordMgr.getHscUser();
            sm.unsubscribe(handle,username, HscPasswordMgr.getCredentialKey(username));
        } catch (Exception e) {
            Trace.trace(TRACE_MASKF, "Exception caught during unsubscription");
            Trace.trace(TRACE_MASKF,e);
            // Returns 0 whenever unsubscribe completes without throwing.
            return -1;
        }

        Trace.trace(TRACE_MASKT, "<- PAHscEventHandler.removeSubscription(): returns "+retval);

        return retval;
    }
    

    
    /**
     * Does no filtering, so the parent receives every event that reaches this callback.
     */
    @Override
    public void eventOccured(HSCEvent event) {
        Trace.trace(TRACE_MASKT, "-> PAHscEventHandler.eventOccured("+event+")");

        parent.hscEventOccured(event);

        Trace.trace(TRACE_MASKT, "<- PAHscEventHandler.eventOccured()");
    }

}
