/*
 * Queries and sets the platform power-saving mode through FSP commands, with a lazily created
 * shared instance from getInstance. queryPowerSavingMode stores the support flag and, only when
 * the platform reports support, the current and requested modes. setPowerSavingMode sends a
 * hex-encoded mode and leaves the stored fields unchanged, so a fresh query is needed to see the
 * result. Both commands pass the same timeout value.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt8;

public class FspPowerSaving
{
  public static short POWER_SAVING_PLATFORM_SUPPORTED = 0x01;

  public static short POWER_SAVING_PLATFORM_NOT_SUPPORTED = 0x00;

  /**
   * These wrapped forms let the flag read from a response be compared with equals.
   */
  public static UnsignedInt8 UINT8_POWER_SAVING_PLATFORM_SUPPORTED = new UnsignedInt8(
      POWER_SAVING_PLATFORM_SUPPORTED);

  public static UnsignedInt8 UINT8_POWER_SAVING_PLATFORM_NOT_SUPPORTED = new UnsignedInt8(
      POWER_SAVING_PLATFORM_NOT_SUPPORTED);

  private static FspPowerSaving mInst;

  private UnsignedInt8 powerSavingPlatformFlag;

  private UnsignedInt8 curPowerSavingMode;

  private UnsignedInt8 requestPowerSavingMode;

  /**
   * Passed as the timeout argument to both the query and the set command.
   */
  private static final int PEX_CMD_TIMED_OUT = 300000;

  public static final int EXTENDED_BUSY = 46;

  public static final int PLATFORM_PROHIBITS = 777;

  public static final int ERR_REDUNDANT_REQUEST = 1029;

  public static final int ERR_ALREADY_PROCESSING_REQUEST = 1030;

  private static final String QUERY_POWER_SAVING_MODE = "QUERY_POWER_SAVING_MODE";

  private static final String SET_POWER_SAVING_MODE = "SET_POWER_SAVING_MODE";

  private static final String PLATFORM_SUPPORT_FLAG = "PLATFORM_SUPPORT_FLAG";

  private static final String CUR_POWER_SAVING_MODE = "CUR_POWER_SAVING_MODE";

  private static final String REQ_POWER_SAVING_MODE = "REQ_POWER_SAVING_MODE";

  /**
   * Starts as not supported with null modes, so the mode getters return null until a query reports
   * support.
   */
  public FspPowerSaving()
  {
    powerSavingPlatformFlag = UINT8_POWER_SAVING_PLATFORM_NOT_SUPPORTED;
    curPowerSavingMode = null;
    requestPowerSavingMode = null;
  }

  static FspPowerSaving getInstance()
  {
    if (mInst == null)
      mInst = new FspPowerSaving();
    return mInst;
  }

  FspPowerSaving queryPowerSavingMode(com.ibm.hsc.fsp.FSPCmdMgr hsc) throws com.ibm.hsc.common.exceptions.PIHscCmdMgrException
  {
    Hashtable htRespData = null;

    // The query takes no arguments, only the timeout.
    htRespData = hsc.doFSPCommand(QUERY_POWER_SAVING_MODE, PEX_CMD_TIMED_OUT);
    powerSavingPlatformFlag = (UnsignedInt8) htRespData
        .get(PLATFORM_SUPPORT_FLAG);

    // Any flag other than the supported value clears both modes. A response without the flag makes
    // this equals call throw NullPointerException.
    if (powerSavingPlatformFlag.equals(UINT8_POWER_SAVING_PLATFORM_SUPPORTED))
    {
      curPowerSavingMode = (UnsignedInt8) htRespData.get(CUR_POWER_SAVING_MODE);
      requestPowerSavingMode = (UnsignedInt8) htRespData
          .get(REQ_POWER_SAVING_MODE);
    } else
    {
      // Clearing here keeps modes from an earlier supported query from being reported after
      // support is gone.
      curPowerSavingMode = null;
      requestPowerSavingMode = null;
    }
    // Returns the shared instance rather than this, so the returned object holds the fresh values
    // only when the method was called on the instance from getInstance.
    return mInst;
  }

  void setPowerSavingMode(com.ibm.hsc.fsp.FSPCmdMgr hsc,
      UnsignedInt8 requestPowerSavingMode) throws com.ibm.hsc.common.exceptions.PIHscCmdMgrException
  {
    // The parameter shadows the field of the same name, and only the hex text of the parameter is
    // sent.
    String mode = com.ibm.hsc.common.util.ByteUtilities.toHexString(requestPowerSavingMode);
    // The response is not read. Failures reach the caller only as PIHscCmdMgrException.
    hsc.doFSPCommand(SET_POWER_SAVING_MODE, new String[]
    { mode }, PEX_CMD_TIMED_OUT);
  }

  public UnsignedInt8 getPowerSavingPlatformFlag()
  {
    return powerSavingPlatformFlag;
  }

  public UnsignedInt8 getCurPowerSavingMode()
  {
    return curPowerSavingMode;
  }

  public UnsignedInt8 getRequestPowerSavingMode()
  {
    return requestPowerSavingMode;
  }
}
