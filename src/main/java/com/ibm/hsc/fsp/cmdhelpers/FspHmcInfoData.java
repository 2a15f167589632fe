/*
 * Wraps HMC information commands sent through FSPCmdMgr and keeps their results. getHmcInfoCmd and
 * getAllHmcsInformationCmd fill this object's fields from a parsed response and return this, so a
 * call can be chained with reads of the getters. setHmcInfoCmd and getNumOfHMCInfoSlots are static
 * and keep no state. One group of fields holds a single slot's text, and the other holds the
 * header and per-HMC entries of the all-HMC query. Each getter returns null until the command that
 * fills its field has run.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class FspHmcInfoData
{
  // Data of a single HMC info slot
  private UnsignedInt16 mCurSlotNum;
  /**
   * Trimmed INFO text of the last queried slot, or a single space when the response carried no
   * INFO bytes.
   */
  private String mHmcInfo;
  
  private static final String GET_HMC_INFO = "GET_HMC_INFO";
  private static final String SET_HMC_INFO = "SET_HMC_INFO";
  private static final String GET_NUMBER_OF_HMC_INFO_SLOTS = "GET_NUMBER_OF_HMC_INFO_SLOTS";
  
  private static final String SLOT = "SLOT";
  private static final String INFO = "INFO";
  
  
  // Data of all HMCs
  private UnsignedInt32 mTotalResponseLen;
  private UnsignedInt16 mHeaderSize;
  private UnsignedInt8 mHmcInfoCount;
  /**
   * One FspHmcInformation per HMC_INFO_LIST entry, built by getAllHmcsInformationCmd.
   */
  private FspHmcInformation[] mHmcInfoList;
  
  private static final String GET_HMC_INFORMATION = "GET_HMC_INFORMATION";
  
  private static final String RESPONSE_LENGTH = "RESPONSE_LENGTH";
  private static final String HEADER_SIZE = "HEADER_SIZE";
  private static final String REPEATS = "REPEATS";
  private static final String HMC_INFO_LIST = "HMC_INFO_LIST";
  private static final String STRUCT_LENGTH = "STRUCT_LENGTH";
  private static final String CONNECTION_STATUS = "CONNECTION_STATUS";
  private static final String TOOL_TYPE = "TOOL_TYPE";
  private static final String HMC_ID_LENGTH = "HMC_ID_LENGTH";
  private static final String HMC_ID = "HMC_ID";
  
  private static FspHmcInfoData mInst;
  
  public UnsignedInt16 getCurSlotNum()
  {
    return mCurSlotNum;
  }
  
  public String getHmcInfo()
  {
    return mHmcInfo;
  }
  
  public UnsignedInt32 getTotalResponseLength()
  {
    return mTotalResponseLen;
  }
  
  public UnsignedInt16 getHeaderSize()
  {
    return mHeaderSize;
  }
  
  public UnsignedInt8 getHmcInfoCount()
  {
    return mHmcInfoCount;
  }
  
  public FspHmcInformation[] getFspHmcInfoList()
  {
    return mHmcInfoList;
  }
  
  // This command takes no parameters; returns the number of slots and the slot.
  public static UnsignedInt16[] getNumOfHMCInfoSlots(FSPCmdMgr cmdMgr)
    throws PIHscServerException
  {
    // The command is sent with no parameters. Index 0 of the result holds NUMBER and index 1 holds
    // SLOT; either is null if the response lacks it.
    Hashtable resp = cmdMgr.doPhypCommand(GET_NUMBER_OF_HMC_INFO_SLOTS, null);
    
    UnsignedInt16[] respData = new UnsignedInt16[2];
    respData[0] = (UnsignedInt16) resp.get("NUMBER");
    respData[1] = (UnsignedInt16) resp.get(SLOT);
    
    return respData;
  }
  
  FspHmcInfoData getHmcInfoCmd(FSPCmdMgr cmdMgr, UnsignedInt16 slot)
    throws PIHscServerException
  {
    if (slot == null)
    {
      // setHmcInfoCmd makes the same substitution, and the log below then shows this value as the
      // slot.
      slot = new UnsignedInt16(0xffff);
    }
    
    final String[] params = new String[1];
    params[0] = slot.toString();
    final Hashtable resp = cmdMgr.doPhypCommand(GET_HMC_INFO, params);
    
    // Taken from the response rather than from the slot argument.
    mCurSlotNum = (UnsignedInt16) resp.get(SLOT);
    final byte[] byteInfo = (byte[]) resp.get(INFO);
    if (byteInfo != null)
    {
      // new String(byte[]) decodes the bytes with the platform default charset before trimming.
      mHmcInfo = new String(byteInfo).trim();
    }
    else
    {
      mHmcInfo = " ";
    }
    
    HMCLogger.log("\n\nFspHmcInfo->getHmcInfo():" +
      "\nslot=" + slot.toString() +
      "\nmHmcInfo=" + mHmcInfo);
    
    return this;
  }
  
  // Slot and hmc info are sent together in one command.
  static void setHmcInfoCmd(FSPCmdMgr cmdMgr, UnsignedInt16 slot,
    String hmcInfo) throws PIHscServerException
  {
    if (slot == null)
    {
      slot = new UnsignedInt16(0xffff);
    }
    
    if (hmcInfo == null)
    {
      hmcInfo = "";
    }
    
    // The length parameter is half the string's length: a 10-character hmcInfo sends 5, and an odd
    // length rounds down, so 11 also sends 5. A null hmcInfo is sent as an empty string with
    // length 0.
    int len = (hmcInfo.length() / 2);
    
    final String[] params = new String[3];
    params[0] = slot.toString();
    params[1] = String.valueOf(len);
    params[2] = hmcInfo;
    
    // The response Hashtable is not read; any error reaches the caller as the exception that
    // doPhypCommand throws.
    cmdMgr.doPhypCommand(SET_HMC_INFO, params);
    
  }
  
  public FspHmcInfoData getAllHmcsInformationCmd(FSPCmdMgr cmdMgr)
    throws PIHscServerException, PIHscCmdMgrException
  {
    // Unlike the slot commands, this call goes through doFSPCommand, which can also throw
    // PIHscCmdMgrException.
    final Hashtable resp = cmdMgr.doFSPCommand(GET_HMC_INFORMATION, null);
    
    mTotalResponseLen = (UnsignedInt32) resp.get(RESPONSE_LENGTH);
    mHeaderSize = (UnsignedInt16) resp.get(HEADER_SIZE);
    mHmcInfoCount = (UnsignedInt8) resp.get(REPEATS);
    
    // construct FspHmcInformation[] array
    Object[] o = (Object[]) resp.get(HMC_INFO_LIST);
    // The array is sized from HMC_INFO_LIST itself, not from the REPEATS count stored in
    // mHmcInfoCount.
    mHmcInfoList = new FspHmcInformation[o.length];
    for (int i = 0; i < o.length; i++)
    {
      final FspHmcInformation info = new FspHmcInformation();
      
      final Hashtable h = (Hashtable) o[i];
      info.setHmcInformationSize((UnsignedInt16) h.get(STRUCT_LENGTH));
      info.setHmcConnectionStatus((UnsignedInt8) h.get(CONNECTION_STATUS));
      info.setToolType((UnsignedInt32) h.get(TOOL_TYPE));
      info.setHmcIdLength((UnsignedInt16) h.get(HMC_ID_LENGTH));
      byte[] b = (byte[]) h.get(HMC_ID);
      
      // HMC_ID is decoded with the default charset and trimmed. HMC_ID_LENGTH is stored as
      // reported and is not used to cut the bytes.
      info.setHmcId(new String(b).trim());
      
      mHmcInfoList[i] = info;
    }
    
    return this;
  }
  
}
