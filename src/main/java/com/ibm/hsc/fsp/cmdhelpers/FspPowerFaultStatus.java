/*
 * Issues the power fault status request and collects a response that may arrive in several chunks.
 * A nonzero return code stops the flow after storing the additional data. Otherwise the first
 * chunk and any further chunks fetched by data key are copied into one buffer after two reserved
 * bytes. Those two bytes then receive the entry count, and the whole buffer is parsed into
 * per-component status and location-code arrays. The getters expose the stored results, returning
 * 0 or null while no component data has been parsed.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;

import java.io.IOException;
import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class FspPowerFaultStatus
{
  /**
   * Holds 0xFF from the constructor until a successful response replaces it.
   */
  private UnsignedInt8 mFaultStatus;

  private UnsignedInt16 mReturnCode;

  private byte[] mAdditionalData;

  /**
   * Filled in parallel with mStatus, so index i in both arrays describes the same component.
   */
  private String[] mLocationCodes;

  private UnsignedInt8[] mStatus;

  // Cmds

  private static final String GET_POWER_FAULT_STATUS_REQUEST = "GET_POWER_FAULT_STATUS_REQUEST";

  private static final String DISCARD_REMAINING_RESP_DATA = "DISCARD_REMAINING_RESP_DATA";

  private static final String GET_REMAINING_RESP_DATA = "RGET_REMAINING_RESP_DATA";

  // Params and response data

  private static final String RETURN_CODE = "RETURN_CODE";

  private static final String TOTAL_LENGTH = "TOTAL_LENGTH";

  private static final String PKG_LENGTH = "PKG_LENGTH";

  private static final String REMAIN_LENGTH = "REMAIN_LENGTH";

  private static final String RESP_DATA_KEY = "RESP_DATA_KEY";

  private static final String FAULT_STATUS = "FAULT_STATUS";

  private static final String ENTRY_NUM = "ENTRY_NUM";

  private static final String RESP_DATA = "RESP_DATA";

  private static final String ADDT_DATA_LEN = "ADDT_DATA_LEN";

  private static final String ADDT_DATA = "ADDT_DATA";

  private static final String RET_CODE_DATA = "RET_CODE_DATA";

  private static final String RESPONSE_DATA = "RESPONSE_DATA";

  private static final String COMPONENT_ENTRY_LIST = "+COMPONENT_ENTRY_LIST";

  private static final String STATUS = "STATUS";

  private static final String LOC_CODE = "LOC_CODE";

  private static final String POWER_FAULT_STATUS_COMPONENTS = "POWER_FAULT_STATUS_COMPONENTS";

  private static final String POWER_FAULT_STATUS_COMPONENT_LIST = "POWER_FAULT_STATUS_COMPONENT_LIST";

  /**
   * With the arrays null, getCompNum returns 0 and the per-index getters return null until a full
   * response is parsed.
   */
  FspPowerFaultStatus()
  {
    mFaultStatus = new UnsignedInt8((short) 0xFF);
    mLocationCodes = null;
    mStatus = null;
    mAdditionalData = null;
  }

  /**
   * Copies all of src into dest starting at beginNdx and returns the index just past the copied
   * bytes. For example, copying 10 bytes at beginNdx 2 writes indices 2 through 11 and returns 12.
   * There is no bounds check, so a dest that is too short throws ArrayIndexOutOfBoundsException.
   */
  private int copyData(byte[] src, byte[] dest, int beginNdx)
  {
    HMCLogger.log("dest.length: " + dest.length + " beginNdx: " + beginNdx);
    for (int i = 0; i < src.length; i++)
    {
      dest[beginNdx + i] = src[i];
    }
    beginNdx += src.length;
    return beginNdx;
  }

  FspPowerFaultStatus getPowerFaultStatusRequestCmd(
      com.ibm.hsc.fsp.FSPCmdMgr hsc, String bitUS) throws com.ibm.hsc.common.exceptions.PIHscCmdMgrException
  {
    Hashtable htRespData = null;
    Hashtable htData = null;
    int magic300000 = 300000; // magic number - 300 sec - how long to wait for a
                              // response.

    // Send the command
    htRespData = hsc
        .doPhypCommand(
            com.ibm.hsc.fsp.cmdhelpers.FspPowerFaultStatus.GET_POWER_FAULT_STATUS_REQUEST,
            new String[]
            { bitUS.length() + "", bitUS }, magic300000, null, null, null,
            null, null);

    mReturnCode = (UnsignedInt16) htRespData
        .get(com.ibm.hsc.fsp.cmdhelpers.FspPowerFaultStatus.RETURN_CODE);

    // On failure only mReturnCode and mAdditionalData change. The fault status and the component
    // arrays keep their previous values.
    if (mReturnCode.intValue() != 0)
    {
      mAdditionalData = (byte[]) htRespData
          .get(com.ibm.hsc.fsp.cmdhelpers.FspPowerFaultStatus.ADDT_DATA);
      return this;
    }

    mFaultStatus = (UnsignedInt8) htRespData
        .get(com.ibm.hsc.fsp.cmdhelpers.FspPowerFaultStatus.FAULT_STATUS);

    int totalBytes = ((UnsignedInt32) htRespData
        .get(com.ibm.hsc.fsp.cmdhelpers.FspPowerFaultStatus.TOTAL_LENGTH)).intValue();

    int entryNum = ((UnsignedInt16) htRespData
        .get(com.ibm.hsc.fsp.cmdhelpers.FspPowerFaultStatus.ENTRY_NUM)).intValue();

    HMCLogger.log("total resp data bytes: " + totalBytes);

    // With no component data the fault status is already set, and the arrays stay as they were,
    // which is null on a fresh instance.
    if (totalBytes == 0)
      return this;

    // For example, totalBytes 100 gives a 102-byte buffer, with response bytes landing at indices
    // 2 through 101.
    byte[] rData = new byte[totalBytes + 2]; // first two bytes to hold the entry_num

    byte[] data = (byte[]) htRespData
        .get(com.ibm.hsc.fsp.cmdhelpers.FspPowerFaultStatus.RESP_DATA);

    int remLen = ((UnsignedInt32) htRespData
        .get(com.ibm.hsc.fsp.cmdhelpers.FspPowerFaultStatus.REMAIN_LENGTH)).intValue();

    // The first chunk starts after the two reserved bytes, and beginNdx then marks where the next
    // chunk goes.
    int beginNdx = copyData(data, rData, 2);

    long dataKey = ((UnsignedInt32) htRespData
        .get(com.ibm.hsc.fsp.cmdhelpers.FspPowerFaultStatus.RESP_DATA_KEY)).longValue();

    // Each further chunk is requested with the data key from the first response, and remLen
    // shrinks by each chunk's length until it reaches zero or below.
    if (remLen > 0)
    {
      while (remLen > 0)
      {
        htData = hsc
            .doPhypCommand(
                com.ibm.hsc.fsp.cmdhelpers.FspPowerFaultStatus.GET_REMAINING_RESP_DATA,
                new String[]
                { dataKey + "" }, magic300000, (byte[]) null, null, null,
                null, null);
        // Check for failure first
        mReturnCode = (UnsignedInt16) htData
            .get(com.ibm.hsc.fsp.cmdhelpers.FspPowerFaultStatus.RETURN_CODE);

        // A failed chunk ends the call with RET_CODE_DATA stored. The discard command is not sent,
        // and the partial buffer is dropped.
        if (mReturnCode.intValue() != 0) // error condition
        {
          mAdditionalData = (byte[]) htData
              .get(com.ibm.hsc.fsp.cmdhelpers.FspPowerFaultStatus.RET_CODE_DATA);
          return this;
        }
        byte[] responseData = (byte[]) htData
            .get(com.ibm.hsc.fsp.cmdhelpers.FspPowerFaultStatus.RESPONSE_DATA);
        remLen -= responseData.length;
        beginNdx = copyData(responseData, rData, beginNdx);
      }

      // Sent only when extra chunks were fetched, after all of them have arrived. Its response is
      // not read.
      hsc.doPhypCommand(
          com.ibm.hsc.fsp.cmdhelpers.FspPowerFaultStatus.DISCARD_REMAINING_RESP_DATA,
          new String[]
          { "" + dataKey }, magic300000, (byte[]) null, null, null, null, null);
    }

    // build component_status_packet
    // the first 2 bytes of rData should be set as the entry_num
    rData[0] = (byte) ((entryNum >> 8) & 0xff);
    // Together with the line above, this stores entryNum big-endian; for example, 300 (0x012C)
    // gives rData[0] = 0x01 and rData[1] = 0x2C.
    rData[1] = (byte) (entryNum & 0xff);

    try
    {
      // The buffer is parsed using the POWER_FAULT_STATUS_COMPONENTS layout, which expects the
      // entry count in the first two bytes.
      Hashtable rht = com.ibm.hsc.common.util.PIParseResponse.parseByCmd(
          com.ibm.hsc.fsp.cmdhelpers.FspPowerFaultStatus.POWER_FAULT_STATUS_COMPONENTS, rData);

      // Both arrays are sized by entryNum rather than by the parsed list, so slots the list does
      // not fill stay null.
      mStatus = new UnsignedInt8[entryNum];
      mLocationCodes = new String[entryNum];

      Object[] oTmp = (Object[]) rht
          .get(com.ibm.hsc.fsp.cmdhelpers.FspPowerFaultStatus.POWER_FAULT_STATUS_COMPONENT_LIST);

      if (oTmp != null && oTmp.length > 0)
        for (int i = 0; i < oTmp.length; i++)
        {
          Hashtable ht = (Hashtable) oTmp[i];

          mStatus[i] = (UnsignedInt8) ht
              .get(com.ibm.hsc.fsp.cmdhelpers.FspPowerFaultStatus.STATUS);

          mLocationCodes[i] = (String) ht
              .get(com.ibm.hsc.fsp.cmdhelpers.FspPowerFaultStatus.LOC_CODE);
        }
    } catch (IOException ioe)
    {
      ioe.printStackTrace();
      // A parse failure is rethrown as PIHscCmdMgrException with code "0204", wrapping the
      // IOException.
      throw new com.ibm.hsc.common.exceptions.PIHscCmdMgrException(
          "0204",
          ioe);
    }

    return this;
  }

  public UnsignedInt8 getFaultStatus()
  {
    return mFaultStatus;
  }

  public UnsignedInt16 getReturnCode()
  {
    return mReturnCode;
  }

  public byte[] getAdditionalData()
  {
    return mAdditionalData;
  }

  /**
   * Returns 0 both before any parse and when the parsed entry count was zero.
   */
  public int getCompNum()
  {
    if (mStatus == null || mStatus.length == 0)
      return 0;
    return mStatus.length;
  }

  /**
   * Returns null when no components exist. Otherwise i is not range-checked, and an index outside
   * the array throws.
   */
  public UnsignedInt8 getCompStatus(int i)
  {
    if (mStatus == null || mStatus.length == 0)
      return null;
    return mStatus[i];
  }

  public UnsignedInt8[] getCompStatuses()
  {
    // Returns the internal array itself, so changes a caller makes are seen by this object.
    return mStatus;
  }

  public String getCompLocCode(int i)
  {
    if (mLocationCodes == null || mLocationCodes.length == 0)
      return null;
    return mLocationCodes[i];
  }

  public String[] getCompLocCodes()
  {
    return mLocationCodes;
  }
}
