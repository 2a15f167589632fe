/*
 * Sends pipe-session commands to the hypervisor through an FSPCmdMgr. It is reached through a
 * lazily created shared instance. The open and exchange methods take a caller's capability bytes,
 * hex-encode them and send them with their byte count as string arguments. They then convert the
 * byte array returned by the command into UnsignedInt8 values. The close method only sends its
 * command. Progress is traced through DBG.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class FspPipeCmds
{

  /**
   * Created on the first getInstance call and reused afterward.
   */
  private static FspPipeCmds mInstance;

  private static final String LPAR_HYP_PIPE_EXCHANGE_CAPABILITIES = "LPAR_HYP_PIPE_EXCHANGE_CAPABILITIES";

  private static final String PIPE_PHYP_CAPABILITIES = "PIPE_PHYP_CAPABILITIES";

  private static final String LPAR_HYP_PIPE_OPEN_SESSION = "LPAR_HYP_PIPE_OPEN_SESSION";

  private static final String LPAR_HYP_PIPE_CLOSE_SESSION = "LPAR_HYP_PIPE_CLOSE_SESSION";

  private FspPipeCmds()
  {
  }

  static FspPipeCmds getInstance()
  {
    if (mInstance == null)
      mInstance = new FspPipeCmds();
    return mInstance;
  }

  public UnsignedInt8[] openPhypPipeSession(FSPCmdMgr fspcmd,
      UnsignedInt16 pipeid, UnsignedInt16 sessionflags,
      UnsignedInt8[] capabilities) throws PIHscServerException,
      PIHscCmdMgrException
  {
    DBG("-> openPhypPipeSession");

    Hashtable respData = null;

    String[] args = null;
    // The length is the number of capability bytes, not the length of the hex string. A null array
    // throws NullPointerException here before anything is sent.
    int capData_len = capabilities.length;
    StringBuffer capData = new StringBuffer(com.ibm.hsc.common.util.ByteUtilities.toHexString(capabilities));

    // Argument order is pipe id, session flags, byte count cast to short, then the hex data, each
    // turned into a string by concatenation.
    args = new String[]
    { pipeid + "", sessionflags + "", (short) capData_len + "", capData.toString() };

    respData = fspcmd.doPhypCommand(LPAR_HYP_PIPE_OPEN_SESSION, args);

    // The open response stores its capabilities under "CAPABILITIES", while the exchange response
    // uses PIPE_PHYP_CAPABILITIES.
    byte[] bEstablished_pipe_capabilities = (byte[]) respData
        .get("CAPABILITIES");

    UnsignedInt8[] ret_data = null;
    // A response without capabilities yields null rather than an empty array, so callers must
    // check for null.
    if (bEstablished_pipe_capabilities == null)
      return null;

    int len = bEstablished_pipe_capabilities.length;
    ret_data = new UnsignedInt8[len];
    for (int i = 0; i < len; i++)
    {
      // The byte is masked so that 0xFF becomes 255 before it is wrapped.
      ret_data[i] = new UnsignedInt8(
          (short) (bEstablished_pipe_capabilities[i] & 0xFF));
      DBG("ret[" + i + "]=" + ret_data[i]);
    }

    DBG("<- openPhypPipeSession");
    return ret_data;
  }

  public void closePhypPipeSession(FSPCmdMgr fspcmd)
      throws PIHscServerException, PIHscCmdMgrException
  {
    DBG("-> closePhypPipeSession");

    Hashtable respData = null;

    // The response is fetched but not read. Failures surface only as the declared exceptions.
    respData = fspcmd.doPhypCommand(LPAR_HYP_PIPE_CLOSE_SESSION, null);
  }

  public UnsignedInt8[] getPhypPipeExchangeCapabilities(FSPCmdMgr fspcmd,
      UnsignedInt8[] capabilities) throws PIHscServerException,
      PIHscCmdMgrException
  {
    DBG("-> getPhypPipeExchangeCapabilities");

    Hashtable respData = null;

    String[] args = null;
    int capData_len = capabilities.length;
    StringBuffer capData = new StringBuffer(com.ibm.hsc.common.util.ByteUtilities.toHexString(capabilities));

    args = new String[]
    { (short) capData_len + "", capData.toString() };

    respData = fspcmd.doPhypCommand(LPAR_HYP_PIPE_EXCHANGE_CAPABILITIES, args);

    byte[] bEstablished_pipe_capabilities = (byte[]) respData
        .get(PIPE_PHYP_CAPABILITIES);

    UnsignedInt8[] ret_data = null;
    if (bEstablished_pipe_capabilities == null)
      return null;

    int len = bEstablished_pipe_capabilities.length;
    ret_data = new UnsignedInt8[len];
    for (int i = 0; i < len; i++)
    {
      // Masking keeps values unsigned; for example, byte 0x80 (-128) & 0xFF gives 128.
      ret_data[i] = new UnsignedInt8(
          (short) (bEstablished_pipe_capabilities[i] & 0xFF));
      DBG("ret[" + i + "]=" + ret_data[i]);
    }

    DBG("<- getPhypPipeExchangeCapabilities");
    return ret_data;
  }

  private void DBG(String s)
  {
    // Trace output goes to standard output with a fixed prefix rather than through HMCLogger.
    System.out.println("LPAR_PHYP_PIPE: " + s);
  }
}
