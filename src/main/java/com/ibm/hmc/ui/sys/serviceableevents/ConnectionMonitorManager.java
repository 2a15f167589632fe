package com.ibm.hmc.ui.sys.serviceableevents;

import com.ibm.hsc.common.util.Trace;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A class used to maintain connection monitor state across multiple panels/instances/etc.
 */
public class ConnectionMonitorManager {


  /**
   * Flow trace tokens.
   */
  private static final String TRACE_MASKT      = "JSFPCMMT";


  /**
   * Function trace tokens.
   */
  private static final String TRACE_MASKF      = "JSFPCMMF";


  /**
   * Debug trace tokens.
   */
  private static final String TRACE_MASKD      = "JSFPCMMD";


  /**
   * Our one and only instance of the item.
   */
  private static ConnectionMonitorManager instance = new ConnectionMonitorManager();


  /**
   * Our list of connection monitor listener instances.
   */
  private static ArrayList listeners = new ArrayList();


  /**
   * A lock to ensure mutually exclusive access to the listeners list.
   */
  private Object listenersLock = new Object();


  /**
   * Constructor.
   */
  private ConnectionMonitorManager() {

    if (1 <= Trace.LEVEL) {
      Trace.trace(TRACE_MASKT, "<-> ConnectionMonitorManager()");
    }
  }


  /**
   * Get the only instance of the connection monitor manager.
   *
   * @return the instance of the connection monitor manager.
   */
  public static ConnectionMonitorManager getConnectionMonitorManager() {

    if (1 <= Trace.LEVEL) {
      Trace.trace(TRACE_MASKT, "<-> getConnectionMonitorManager()");
    }

    return instance;
  }


  /**
   * Add a connection monitor listener.
   *
   * @param listener the listener to add.
   */
  public void addConnectionMonitorListener(ConnectionMonitorListener listener) {

    if (1 <= Trace.LEVEL) {
      Trace.trace(TRACE_MASKT, "-> addConnectionMonitorListener()");
    }

    // Add and remove are serialized on listenersLock. The list is not copied, so one listener
    // added twice is notified twice.
    synchronized (listenersLock) {
      listeners.add(listener);
    }

    if (1 <= Trace.LEVEL) {
      Trace.trace(TRACE_MASKT, "<- addConnectionMonitorListener()");
    }
  }


  /**
   * Remove a connection monitor listener.
   * If no such listener is registered, then the control returns without an error (this is why this
   * method does not return a boolean).
   *
   * @param listener the listener to remove.
   */
  public void removeConnectionMonitorListener(ConnectionMonitorListener listener) {

    if (1 <= Trace.LEVEL) {
      Trace.trace(TRACE_MASKT, "-> removeConnectionMonitorListener()");
    }

    // Matches by identity, not equals, and removes only the first match. Calling remove on the
    // list then breaking at once avoids a ConcurrentModificationException from the iterator.
    synchronized (listenersLock) {
      for (Iterator it = listeners.iterator(); it.hasNext(); ) {
        ConnectionMonitorListener cl = (ConnectionMonitorListener) it.next();
        if (cl == listener) {
          listeners.remove(cl); // is ok since we break out of the loop right away.
          if (2 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKF, "removed requested listener...");
          }
          break;
        }
      }
    }

    if (1 <= Trace.LEVEL) {
      Trace.trace(TRACE_MASKT, "<- removeConnectionMonitorListener()");
    }
  }


  /**
   * Notify all listeners that the timer data has changed.
   *
   * @param healthCheckInterval the interval between health checks with the connection monitor.
   * @param healthCheckThreshhold the maximum number of health checks to wait between detecting an
   *        invalid connection.
   * @param healthCheckTransitionDelay the maximum transition delay.
   */
  public void notifyTimersChanged(int healthCheckInterval, int healthCheckThreshhold, int healthCheckTransitionDelay) {


    if (1 <= Trace.LEVEL) {
      Trace.trace(TRACE_MASKT, "-> notifyTimersChanged()");
    }

    // NOTE: We will be a bit careless here in that we don't really care if the same listener is
    // notified twice in a row (slight time of check vs time of use issue) or just missed in the
    // notification loop (a listener is removed while the iterator is walking through the list).
    // Since we would rather prevent having concurrency issues on the existing listeners, we will
    // not worry about that here.

      for (Iterator it = listeners.iterator(); it.hasNext(); ) {
        ConnectionMonitorListener cl = (ConnectionMonitorListener) it.next();
        cl.timersChanged(healthCheckInterval, healthCheckThreshhold, healthCheckTransitionDelay);
      }

      if (1 <= Trace.LEVEL) {
        Trace.trace(TRACE_MASKT, "<- notifyTimersChanged()");
      }
  }

}
