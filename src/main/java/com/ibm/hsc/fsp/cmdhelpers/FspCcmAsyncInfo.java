/*
 * Decodes a raw asynchronous event buffer into an event type plus a table of named values. The
 * factory builds an instance whose constructor reads a two-byte type code at a fixed offset. It
 * then hands the whole buffer to the PI parser under a layout name chosen by that type: the SRC
 * layout for SRC events, and one of two component layouts for activate or deactivate completion.
 * Results land in the SRC table or the component table, and the other stays null; both stay null
 * for any other type code. Parse failures are caught and printed rather than thrown.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.util.PIParseResponse;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class FspCcmAsyncInfo

{

  // CCM Events 
  public static final int SRC_EVENT = 0x0001; // SRC event
  public static final int ACT_COMP_EVENT = 0x9111; // Activate Component complete
  public static final int DEACT_COMP_EVENT = 0x910E; // Deactivate Component complete

  // PI Parser Definitions for CCM Events 
  private static int EVT_TYPE_NDX = 26; // index to event specific information
  private int mEvtType = 0;
  /**
   * Filled only for SRC events, keyed by SRC_TYPE, SRC_DATA and "PERCENTAGE"; null otherwise.
   */
  private Hashtable mSrcData = null;
  /**
   * Filled only for activate or deactivate completion events; null otherwise.
   */
  private Hashtable mCompData = null;


  // SRC Async Event Paser Definitions
  private static final String FSP_CCM_ASYNC_SRC_DATA = "FSP_CCM_ASYNC_SRC_DATA";
  private static final String SRC_TYPE = "SRC_TYPE";
  private static final String SRC_LEN = "SRC_LEN";
  private static final String SRC_DATA = "SRC_DATA";
  private static final String PROGRESS_INDICATOR = "PROGRESS_INDICATOR";
  // COMP Async Event Parser Definitions
  public static final String FSP_CCM_ASYNC_COMP_DATA = "FSP_CCM_ASYNC_COMP_DATA";
  public static final String FSP_CCM_ASYNC_COMP_DATA_V2 = "FSP_CCM_ASYNC_COMP_DATA_V2";

  public static final String CORRELATION_TOK = "CORRELATION_TOK";
  public static final String HMC_ID_LEN = "HMC_ID_LEN";
  public static final String HMC_ID = "HMC_ID";
  public static final String LOC_COD_LEN = "LOC_COD_LEN";
  public static final String LOC_CODE = "LOC_CODE";
  public static final String STATUS = "STATUS";
  public static final String RECOVERY_STATUS = "RECOVERY_STATUS";
  public static final String RESERVED = "RESERVED";
  public static final String FRU_REMOVE_INST = "FRU_REMOVE_INST";

  public static final String FAILURE_PLID = "FAILURE_PLID";
  public static final String NEW_LOC_CODE = "NEW_LOCATION_CODE";
  public static final String EXTENDED_PLID = "EXTENDED_PLID";


  /* **********************************************************************************
   *  static getCcmInfoFromAsync
   *  Args
   *    byte[] src - the raw async data
   *    boolean isExt - parse the component data with the V2 layout
   *  Returns FspCcmAsyncInfo
   *  Description
   *   returns an FspCcmAsyncInfo object initialized by the src data
   * **********************************************************************************/
  static public FspCcmAsyncInfo getCcmInfoFromAsync(byte[] src, boolean isExt) {

    // Passing isExt as true selects the V2 component layout; it has no effect on SRC events.
    return new FspCcmAsyncInfo(src, isExt);
  }

  private FspCcmAsyncInfo(byte[] src, boolean isExt) {

    // The mask strips the sign extension of the signed byte: bytes 0x91, 0x11 give 0x9100 here,
    // then 0x9100 + 0x11 = 0x9111, which is ACT_COMP_EVENT.
    mEvtType = ((src[EVT_TYPE_NDX] << 8) & 0xFF00);
    mEvtType += (src[EVT_TYPE_NDX + 1] & 0xFF);

    if (mEvtType == SRC_EVENT) {
      loadSrcEvt(src);
    } else {
      // Any other type code leaves both tables null, while getEventType still reports the code.
      if ((mEvtType == ACT_COMP_EVENT) || (mEvtType == DEACT_COMP_EVENT)) {
        loadCompEvt(src, isExt);
      }
    }
  } /*  end FspCcmAsyncInfo  */

  public int getEventType() {
    return mEvtType;
  }

  public Hashtable getSrcData() {
    return mSrcData;
  }

  public Hashtable getCompData() {
    return mCompData;
  }

  private void loadSrcEvt(byte[] src) {

    // Created before parsing, so even if the parser throws, getSrcData returns an empty table
    // rather than null.
    mSrcData = new Hashtable();

    try {
      Hashtable resp = PIParseResponse.parseByCmd(FSP_CCM_ASYNC_SRC_DATA, src);
      TRC("resp=" + resp);

      UnsignedInt8 srctype = (UnsignedInt8) resp.get(SRC_TYPE);
      if (srctype != null) {
        // Converted from UnsignedInt8 to Integer; a missing type is only warned about and leaves
        // no SRC_TYPE key.
        mSrcData.put(SRC_TYPE, new Integer(srctype.intValue()));
      } else {
        WARN("src type is null");
      }

      String srcdata = (String) resp.get(SRC_DATA);
      if (srcdata == null) {
        WARN("src data is null");
        // Missing SRC text is stored as an empty string, so an SRC_DATA entry exists once this
        // point is reached.
        srcdata = "";
      }
      mSrcData.put(SRC_DATA, srcdata);

      Short pctShort = new Short("0");
      // The inner try keeps a missing or unparsable progress indicator from skipping the
      // PERCENTAGE entry: the null dereference or the Short parse fails, and the default of 0 is
      // stored instead.
      try {

        UnsignedInt8 pct = (UnsignedInt8) resp.get(PROGRESS_INDICATOR);
        pctShort = new Short(pct.toString());
      } catch (Throwable t) {
        t.printStackTrace();
      }
      mSrcData.put("PERCENTAGE", pctShort);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }/*   end loadSrcEvt */

  private void loadCompEvt(byte[] src, boolean isExt) {

    // Created up front so that a parser failure yields an empty, non-null table.
    mCompData = new Hashtable();

    try {
      Hashtable resp = null;
      if (isExt) {
        resp = PIParseResponse.parseByCmd(FSP_CCM_ASYNC_COMP_DATA_V2, src);
      } else {
        resp = PIParseResponse.parseByCmd(FSP_CCM_ASYNC_COMP_DATA, src);
      }
      TRC("->> loadCompEvt resp=" + resp);

      String tmpStr = null;

      // HMC ID 
      tmpStr = (String) resp.get(HMC_ID);
      if (tmpStr != null) {
        mCompData.put(HMC_ID, tmpStr);
      } else {
        WARN("HMC_ID is null");
      }

      // NEW_LOC_CODE 
      tmpStr = (String) resp.get(LOC_CODE);
      if (tmpStr != null) {
        // The parser's LOC_CODE field is stored under NEW_LOC_CODE ("NEW_LOCATION_CODE"), so
        // callers must look it up by that key, not by LOC_CODE.
        mCompData.put(NEW_LOC_CODE, tmpStr);
      } else {
        WARN("NEW_LOC_CODE is null");
      }

      // STATUS 
      UnsignedInt16 statusUInt16 = (UnsignedInt16) resp.get(STATUS);
      if (statusUInt16 != null) {
        // STATUS, RECOVERY_STATUS, FAILURE_PLID and EXTENDED_PLID keep their parser types; only
        // FRU_REMOVE_INST is converted, to Short.
        mCompData.put(STATUS, statusUInt16);
      } else {
        WARN("STATUS is null");
      }


      // RECOVERY_STATUS
      UnsignedInt16 recoveryStatusUInt16 = (UnsignedInt16) resp.get(RECOVERY_STATUS);
      if (recoveryStatusUInt16 != null) {
        mCompData.put(RECOVERY_STATUS, recoveryStatusUInt16);
      } else {
        WARN("RECOVERY_STATUS is null");
      }


      // FAILURE_PLID
      UnsignedInt32 failureplidUInt32 = (UnsignedInt32) resp.get(FAILURE_PLID);
      if (failureplidUInt32 != null) {
        mCompData.put(FAILURE_PLID, failureplidUInt32);
      } else {
        WARN("FAILURE_PLID is null");
      }

      // FRU_REMOVE_INST
      UnsignedInt8 fruRemoveUInt8 = (UnsignedInt8) resp.get(FRU_REMOVE_INST);
      if (fruRemoveUInt8 != null) {
        mCompData.put(FRU_REMOVE_INST, new Short(fruRemoveUInt8.toString()));
      } else {
        WARN("FRU_REMOVE_INST is null");
      }
      
      // EXTENDED_PLID
      UnsignedInt32 extendedPlid = (UnsignedInt32) resp.get(EXTENDED_PLID);
      // Each field is independent: a missing one is warned about and left out of the table, and an
      // exception partway leaves the earlier entries in place.
      if (extendedPlid != null) {
        mCompData.put(EXTENDED_PLID, extendedPlid);
      } else
        WARN("EXTENDED_PLID is null");


    } catch (Throwable t) {
      t.printStackTrace();
    }
  } /* end loadCompEvt */

  /**
   * Sends text to HMCLogger and to standard output; print adds no newline, so consecutive console
   * messages run together.
   */
  private void TRC(String txt) {
    HMCLogger.log(txt);
    System.out.print("CCM_EVENT: " + txt);
  }

  private void WARN(String txt) {
    HMCLogger.log(txt);
    System.out.print("CCM_EVENT WARN: " + txt);
  }

}
