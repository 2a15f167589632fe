/*
 * Sends a PHYP capability query through the given FSPCmdMgr and copies typed values from the
 * returned Hashtable into instance fields, which the public getters return.
 * getPhypMigCapabilitiesCmd reads six values, and getPhypMigCapabilitiesCmd_V2 reads those six
 * plus the stream count. Both return this, so a caller can fetch and then read from the same
 * object. Fields stay null until a fetch fills them.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;

public class FspPhypMigCapabilities
{

  private UnsignedInt64 mProcessorMode;

  private UnsignedInt64 mFirmwareMode;

  private UnsignedInt32 mSupInactMigs;

  private UnsignedInt32 mCurInactMigs;

  private UnsignedInt32 mSupActMigs;

  private UnsignedInt32 mCurActMigs;

  /**
   * Only the V2 fetch assigns this field, so after a plain fetch it keeps whatever an earlier V2
   * call on this instance stored, or null.
   */
  private UnsignedInt16 mMaxStreamsPerVasi;

  // FSP command
  public static final String GET_PHYP_MIG_CAPABILITIES = "GET_PHYP_MIG_CAPABILITIES";

  // FSP command PARMs and responses
  public static final String PROC_MODE = "PROC_MODE";

  public static final String FIRMWARE_MODE = "FIRMWARE_MODE";

  public static final String SUP_INACT_MIG = "SUP_INACT_MIG";

  public static final String CUR_INACT_MIG = "CUR_INACT_MIG";

  public static final String SUP_ACT_MIG = "SUP_ACT_MIG";

  public static final String CUR_ACT_MIG = "CUR_ACT_MIG";

  public static final String VIOS_MODE = "VIOS_MODE";

  // FSP command
  public static final String GET_PHYP_MIG_CAPABILITIES_V2 = "GET_PHYP_MIG_CAPABILITIES_V2";

  // FSP command PARMs and responses
  public static final String MAX_STREAMS_PER_VASI = "MAX_STREAMS_PER_VASI";

  /**
   * Package-private, so instances are made inside this package. Every field starts null.
   */
  FspPhypMigCapabilities()
  {
  }

  /**
   * Sends the command with no arguments and casts each response entry to its expected width. A key
   * absent from the response leaves that field null. An entry of another type throws
   * ClassCastException before the later fields are assigned.
   */
  FspPhypMigCapabilities getPhypMigCapabilitiesCmd(FSPCmdMgr hsc)
      throws PIHscCmdMgrException
  {
    Hashtable htRespData = null;

    htRespData = hsc.doPhypCommand(
        com.ibm.hsc.fsp.cmdhelpers.FspPhypMigCapabilities.GET_PHYP_MIG_CAPABILITIES,
        null); // Send the command

    HMCLogger.log("response for GET_PHYP_MIG_CAPABILITIES   " + htRespData);

    mProcessorMode = (UnsignedInt64) htRespData
        .get(com.ibm.hsc.fsp.cmdhelpers.FspPhypMigCapabilities.PROC_MODE);
    mFirmwareMode = (UnsignedInt64) htRespData
        .get(com.ibm.hsc.fsp.cmdhelpers.FspPhypMigCapabilities.FIRMWARE_MODE);
    mSupInactMigs = (UnsignedInt32) htRespData
        .get(com.ibm.hsc.fsp.cmdhelpers.FspPhypMigCapabilities.SUP_INACT_MIG);
    mCurInactMigs = (UnsignedInt32) htRespData
        .get(com.ibm.hsc.fsp.cmdhelpers.FspPhypMigCapabilities.CUR_INACT_MIG);
    mSupActMigs = (UnsignedInt32) htRespData
        .get(com.ibm.hsc.fsp.cmdhelpers.FspPhypMigCapabilities.SUP_ACT_MIG);
    mCurActMigs = (UnsignedInt32) htRespData
        .get(com.ibm.hsc.fsp.cmdhelpers.FspPhypMigCapabilities.CUR_ACT_MIG);

    return this;
  }

  /**
   * Same flow as getPhypMigCapabilitiesCmd, but it sends the V2 command and also reads
   * MAX_STREAMS_PER_VASI.
   */
  FspPhypMigCapabilities getPhypMigCapabilitiesCmd_V2(FSPCmdMgr hsc)
      throws PIHscCmdMgrException
  {
    Hashtable htRespData = null;

    // Send the command
    htRespData = hsc
        .doPhypCommand(
            com.ibm.hsc.fsp.cmdhelpers.FspPhypMigCapabilities.GET_PHYP_MIG_CAPABILITIES_V2,
            null);

    HMCLogger.log("response for GET_PHYP_MIG_CAPABILITIES_V2 : " + htRespData);

    mProcessorMode = (UnsignedInt64) htRespData
        .get(com.ibm.hsc.fsp.cmdhelpers.FspPhypMigCapabilities.PROC_MODE);
    mFirmwareMode = (UnsignedInt64) htRespData
        .get(com.ibm.hsc.fsp.cmdhelpers.FspPhypMigCapabilities.FIRMWARE_MODE);
    mSupInactMigs = (UnsignedInt32) htRespData
        .get(com.ibm.hsc.fsp.cmdhelpers.FspPhypMigCapabilities.SUP_INACT_MIG);
    mCurInactMigs = (UnsignedInt32) htRespData
        .get(com.ibm.hsc.fsp.cmdhelpers.FspPhypMigCapabilities.CUR_INACT_MIG);
    mSupActMigs = (UnsignedInt32) htRespData
        .get(com.ibm.hsc.fsp.cmdhelpers.FspPhypMigCapabilities.SUP_ACT_MIG);
    mCurActMigs = (UnsignedInt32) htRespData
        .get(com.ibm.hsc.fsp.cmdhelpers.FspPhypMigCapabilities.CUR_ACT_MIG);
    // The V2 response carries this value as a 16-bit unsigned number, unlike the 32- and 64-bit
    // values above.
    mMaxStreamsPerVasi = (UnsignedInt16) htRespData
        .get(com.ibm.hsc.fsp.cmdhelpers.FspPhypMigCapabilities.MAX_STREAMS_PER_VASI);

    return this;
  }

  public UnsignedInt64 getProcessorModes()
  {
    return mProcessorMode;
  }

  public UnsignedInt64 getFirmwareModes()
  {
    return mFirmwareMode;
  }

  public UnsignedInt32 getSupportedInactMigs()
  {
    return mSupInactMigs;
  }

  public UnsignedInt32 getCurrentInactMigs()
  {
    return mCurInactMigs;
  }

  public UnsignedInt32 getSupportedActMigs()
  {
    return mSupActMigs;
  }

  public UnsignedInt32 getCurrentActMigs()
  {
    return mCurActMigs;
  }

  /**
   * Returns null unless getPhypMigCapabilitiesCmd_V2 has run on this instance.
   */
  public UnsignedInt16 getMaxStreamsPerVasi()
  {
    return mMaxStreamsPerVasi;
  }
}
