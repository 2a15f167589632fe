/*
 * Requests a range of platform event log entries from the FSP and gathers each returned entry's
 * LOG_ENTRY_ID and PLID into a PlatformEventLogBean. The four-argument overload delegates to the
 * one that takes a target HMC. Any failure is caught, so callers always receive a bean, holding
 * whatever entries were added before the failure.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.propertybean.sys.PlatformEventLogBean;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class FspPlatformEvent
{

  // Commands
  private static final String GET_LIST_OFPLATFORM_EVENTS_LOG_EVENTS = "GET_LIST_OFPLATFORM_EVENTS_LOG_EVENTS";

  // Params and response data for GET_LIST_OFPLATFORM_EVENTS_LOG_EVENTS
  private static final String LOG_ENTRY_ID = "LOG_ENTRY_ID";

  private static final String PLID = "PLID";

  private static final String EVT_LOG_ID_LIST = "EVT_LOG_ID_LIST";

  private static final String ENTRY_COUNT = "ENTRY_COUNT";

  FspPlatformEvent()
  {
  }

  /**
   * Passes a null target HMC to the full overload.
   */
  PlatformEventLogBean getListOfPlatformEventsLogEventsCmd(
      com.ibm.hsc.fsp.FSPCmdMgr hsc, UnsignedInt8 uiEntry_type,
      UnsignedInt16 uiFirst_index, UnsignedInt32 uiStart_key,
      UnsignedInt32 uiEnd_key) throws com.ibm.hsc.common.exceptions.PIHscServerException,
      com.ibm.hsc.common.exceptions.PIHscCmdMgrException
  {
    return getListOfPlatformEventsLogEventsCmd(hsc, uiEntry_type,
        uiFirst_index, uiStart_key, uiEnd_key, null);
  }

  PlatformEventLogBean getListOfPlatformEventsLogEventsCmd(
      com.ibm.hsc.fsp.FSPCmdMgr hsc, UnsignedInt8 uiEntry_type,
      UnsignedInt16 uiFirst_index, UnsignedInt32 uiStart_key,
      UnsignedInt32 uiEnd_key, String targetHMC)
      throws com.ibm.hsc.common.exceptions.PIHscServerException,
      com.ibm.hsc.common.exceptions.PIHscCmdMgrException
  {

    Hashtable htRespData = null;
    // Created before the command is sent, so it is returned even when the command fails.
    PlatformEventLogBean pelBean = new PlatformEventLogBean();
    // The second command argument is a reserved byte, always sent as zero.
    UnsignedInt8 uiReserved = new UnsignedInt8((short) 0);

    // Now try and gather up the data and do the command.
    try
    {
      // Send the command
      htRespData = hsc.doFSPCommand(
          com.ibm.hsc.fsp.cmdhelpers.FspPlatformEvent.GET_LIST_OFPLATFORM_EVENTS_LOG_EVENTS,
          new String[]
          { uiEntry_type.toString(), uiReserved.toString(),
              uiFirst_index.toString(), uiStart_key.toString(),
              uiEnd_key.toString() }, targetHMC);

      HMCLogger.log(com.ibm.hsc.fsp.cmdhelpers.FspPlatformEvent.GET_LIST_OFPLATFORM_EVENTS_LOG_EVENTS
          + " --> response = " + htRespData);
      // Pull out the raw response
      Object[] rspLogEventList = (Object[]) htRespData
          .get(com.ibm.hsc.fsp.cmdhelpers.FspPlatformEvent.EVT_LOG_ID_LIST);

      // The loop bound comes from ENTRY_COUNT rather than from the list's length. If the count
      // exceeds the list, the index error is caught below and the bean keeps the entries added so
      // far.
      int numEntries = ((UnsignedInt16) htRespData
          .get(com.ibm.hsc.fsp.cmdhelpers.FspPlatformEvent.ENTRY_COUNT)).intValue();

      for (int i = 0; i < numEntries; i++)
      {
        // Each list element is a Hashtable holding one entry's id and PLID.
        Hashtable ht = (Hashtable) rspLogEventList[i];
        pelBean.addEvent(
            (UnsignedInt32) ht
                .get(com.ibm.hsc.fsp.cmdhelpers.FspPlatformEvent.LOG_ENTRY_ID),
            (UnsignedInt32) ht
                .get(com.ibm.hsc.fsp.cmdhelpers.FspPlatformEvent.PLID));

      }
    } catch (Throwable t)
    {
      // Catching Throwable also covers null responses and failed casts. The stack trace goes to
      // standard error, and the method still returns the bean.
      t.printStackTrace();
      HMCLogger.log("Caught an exception - returning empty array");
    }

    return pelBean;
  }

}
