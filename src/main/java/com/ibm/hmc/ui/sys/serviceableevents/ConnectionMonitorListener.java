package com.ibm.hmc.ui.sys.serviceableevents;

import java.util.EventListener;

/**
 * A listener for connection monitor notifications
 */
public interface ConnectionMonitorListener extends EventListener {

  /**
   * The connection timers have changed.
   * The invoked method has no idea what changed so it must recover knowledge of its state.
   *
   * @param healthCheckInterval the interval between health checks with the connection monitor.
   * @param healthCheckThreshhold the maximum number of health checks to wait between detecting an
   *        invalid connection.
   * @param healthCheckTransitionDelay the maximum transition delay.
   */
  public void timersChanged(int healthCheckInterval, int healthCheckThreshhold, int healthCheckTransitionDelay);

}
