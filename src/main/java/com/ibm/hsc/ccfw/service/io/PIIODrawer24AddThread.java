/*
 * Calls addDrawer on a frame client for one frame location from its own thread and keeps the
 * returned map for getHashResults. The shared lock object is held during the call, and notifyAll
 * is sent both right after it and again in the finally block, so waiting threads are released even
 * on failure. When the call throws, results becomes a map whose only entry is ReturnCode, 2 for a
 * PIHscClientException and 3 for any other exception.
 */
package com.ibm.hsc.ccfw.service.io;

import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Hashtable;

public class PIIODrawer24AddThread extends Thread {

    private PIHSCFrameClient _frameClient;
    private String _frameLocCode;
    private Object _lock;
    
    /**
     * Holds the addDrawer map or an exception fallback, and stays null before run stores one.
     */
    private Hashtable results = null;
    
    // Trace controls: if needed
    private static final String TRACE_MASKF = "XRVIODAF";
    private static final String TRACE_MASKD = "XRVIODAD";    
    private static final String TRACE_MASKT = "XRVIODAT";
    
    public PIIODrawer24AddThread (PIHSCFrameClient frameClient, String frameLocCode, Object lock) {
      Trace.trace(TRACE_MASKT, "<> PIIODrawer24AddThread() - ctor");
      _frameClient = frameClient;
      _frameLocCode = frameLocCode;
      _lock = lock;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void run() {

      Trace.trace(TRACE_MASKT, "-> PIIODrawer24AddThread.run()");

      try {      
        try {
          Trace.trace(TRACE_MASKF, "-- thread about to call addDrawer()");
          // The map is assigned while holding the lock, so a thread woken by this notifyAll reads
          // it once it reacquires the lock.
          synchronized (_lock) {
            results = _frameClient.addDrawer(_frameLocCode);
            _lock.notifyAll();   
          } // synchronized 
          Trace.trace(TRACE_MASKF, "-- thread return from addDrawer() call");           
          if (results != null) {
            Trace.trace(TRACE_MASKF, "-- results returned from addDrawer() call");
            // If either entry is absent, unboxing it throws a NullPointerException that the
            // generic handler catches, and the stored map stays as returned.
            Integer return_code = (Integer) results.get("ReturnCode");
            Trace.trace(TRACE_MASKF, "-- return_code=" + return_code.intValue());
            Integer error_data =  (Integer) results.get("ErrorData");
            Trace.trace(TRACE_MASKF, "-- error_data=" + error_data.intValue());
          }
          else {
            Trace.trace(TRACE_MASKF, "-- null results return from addDrawer() call");
          }

        } 
        catch(PIHscClientException pihsce) {
          Trace.trace(TRACE_MASKF, "exception thrown from CIM API: " + pihsce);        
          Trace.trace(TRACE_MASKF, pihsce);
          // A generic code is supplied only when addDrawer produced no map before throwing.
          if (results == null) {
            results = new Hashtable();
            // pass back a generic "return_code"
            results.put("ReturnCode", new Integer(2));            
          }
        }
        catch (Exception e) {
          Trace.trace(TRACE_MASKF, "unexpected exception caught: " + e);        
          Trace.trace(TRACE_MASKF, e);
          if (results == null) {
            results = new Hashtable();
            // pass back a generic "return_code"
            results.put("ReturnCode", new Integer(3));            
          }
        }
      } finally {
        // Notifies on every exit, including after either handler, so no waiter is left blocked on
        // this thread's outcome.
        synchronized (_lock) {
          _lock.notifyAll();
        } // synchronized
      }
      Trace.trace(TRACE_MASKT,"<- PIIODrawer24AddThread.run()");      
    }
    
    /**
     * Gives whatever run has stored, which is null before the call completes or fails.
     */
    public Hashtable getHashResults () {
       Trace.trace(TRACE_MASKT,"<> PIIODrawer24AddThread.getHashResults()");     
      return results;
    }
    
}
