/*
 * Declares event codes as int constants on an RMI Remote interface that has no methods. Interface
 * fields are implicitly public static final, so implementers and callers share them by name. The
 * codes fall into ranges by source: HMC events below 300, FSP events from 300 to 315, and RMC and
 * later events from 610.
 */
package com.ibm.hsc.common.util;

import java.rmi.Remote;

/**
 * This interface defines certain RMI interface to client.
 */
public interface EventSubscription extends Remote
{


  // HMC Events
  int EVENT_ADD_OBJECT = 1;
  int EVENT_DELETE_OBJECT = 2;
  int EVENT_MODIFY_OBJECT = 4;
  int EVENT_LED_VALUE_CHANGE = 8;
  int EVENT_RESTORE_OBJECT = 16;
  int EVENT_MSG_DISPLAY = 32;
  int EVENT_ONOFF_MANAGE = 64;
  int EVENT_COD_CODE_COMPLETE = 128;
  int EVENT_ONOFF_WARNING1 = 80;

  // FSP Events
  int EVENT_BROADCAST_EVENT = 300;
  int EVENT_PLF_EVT_LOG_EVENT = 301;
  int EVENT_PLF_DUMP_AVL_EVENT = 302;
  int EVENT_FSP_TAKEOVER_EVENT = 303;
  int EVENT_SYSATTN_CHANGE = 304;
  int EVENT_ACDL_STATUS_EVENT = 305;
  int EVENT_FSP_CCM_SRC_EVENT = 306;
  int EVENT_FSP_CCM_APD_COMP_EVENT = 307;
  /**
   * This value is listed out of numeric order; events are matched by value, not by their place in
   * the list.
   */
  int EVENT_FSP_CCM_DEAPD_COMP_EVENT = 313;
  int EVENT_PHYP_CCM_ALL_IO_ASYNC_FINISH = 308;
  int EVENT_PHYP_CCM_ALL_IO_VARYON_FINISH = 309;
  int EVENT_PHYP_CCM_PHYP_STATUS_CHG = 310;
  int EVENT_FSP_CLIENT_DISCONNECTED = 311;
  int EVENT_READY_TO_ACTIVATE_BACKUP_FSP_EVENT = 312;
  int EVENT_BPA_SERVICE_POWER_SAVE_MODE_COMPLETE = 314;
  int EVENT_FILL_DRAIN_TOOL_EVENT = 315;

  // RMC events
  int EVENT_RMC_MIG_STATUS = 610;

  int EVENT_RMC_RTIME_MSG = 620;

  int EVENT_SE_MSG = 660;

  int EVENT_MODIFY_IP = 661;
}
