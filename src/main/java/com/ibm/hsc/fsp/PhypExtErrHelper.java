/*
 * Turns a pHyp command failure that carries extended error codes into a new PIHscCmdMgrException
 * whose message ID and arguments come from parallel lookup tables. convertException reads the
 * target command from the payload and sends one error or a list of errors down separate paths.
 * Each error code is looked up first in the table set for its target (0x8003 or 0x8007) and then
 * in the general table. A matched entry may name argument keys, which are filled from the
 * Hashtable that getInParams builds. One lazily created instance holds all tables.
 */
package com.ibm.hsc.fsp;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.util.CmdExtendedError;
import com.ibm.hsc.common.util.CmdExtendedErrorList;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

/**
 * Helper class to map pHyp error code to exception ID
 */

public class PhypExtErrHelper {

   /**
    * Keys shared by the arg-type tables and the Hashtable from getInParams; they link an argument
    * slot in a message to the input value that fills it.
    */
   static final String IO_ADAPTER = "IO_ADAPTER";
   static final String SNI_ADAPTER = "SNI_ADAPTER";
   static final String RIO_BUS_NUM = "RIO_BUS_NUM";
   static final String VIO_SLOT_NUM = "VIO_SLOT_NUM";
   /**
    * Created by the first getInstance call and reused afterwards.
    */
   private static PhypExtErrHelper mInst = null;
   
   /**
    * Each table set is three parallel arrays: a code found at index i selects the exception ID at
    * i and the arg types at i, so all three must keep the same length and order.
    */
   private long[] m8003ExtErrCodes = {0x40000004, 0x40000005, 0x40000006}; 
   /**
    * Codes here also appear in the general table (for example 0x40000001); for target 0x8007 this
    * table is searched first, so its ID wins.
    */
   private long[] m8007ExtErrCodes = {0x40000001, 0x40000002, 0x40000003, 0x40000004, 0x40000005, 0x40000006, 0x40000007, 0x40000008, 0x40000009, 0x4000000A, 0x4000000B, 0x4000000C, 0x4000000E, 0x4000000F, 0x40000010, 0x40000011, 0x40000012, 0x40000013, 0x40000014, 0x40000015, 0x40000016, 0x40000017, 0x40000019, 0x4000001A, 0x4000001B, 0x4000001C, 0x4000001D, 0x4000001E, 0x4000001F, 0x40000020, 0x40000021, 0x40000022, 0x40000023, 0x40000024};
   /**
    * Fallback table searched for every target when the target table has no match; the first equal
    * entry decides the index.
    */
   private long[] mExtErrCodes = {0x40000001, 0x40000002, 0x40000003, 0x40000004, 0x40000022, 0x40000023, 0x40000024, 0x40000027, 0x40000042, 0x40000043, 0x40000044, 0x40000047, 0x40000062, 0x40000063, 0x40000064, 0x40000081, 0x40000082, 0x40000083, 0x40000084, 0x40000085, 0x40000086, 0x400000A1, 0x400000A2, 0x400000C1, 0x400000C2, 0x400000C3, 0x400000C4, 0x400000C6, 0x400000C7, 0x400000C8, 0x400000C9, 0x400000CA, 0x400000CB, 0x400000CE, 0x400000CF, 0x400000D0, 0x400000D1, 0x400000D3, 0x400000D4, 0x400000D6, 0x400000D8, 0x400000D9, 0x400000DA, 0x400000DB, 0x400000DC, 0x400000DD, 0x400000DF, 0x40000140, 0x40000142, 0x40000143, 0x40000144, 0x40000145, 0x40000146, 0x40000147, 0x40000148, 0x40000149, 0x40000152, 0x40000153, 0x40000181, 0x40000182, 0x40000183, 0x40000185, 0x40000186, 0x40000187, 0x40000188, 0x40000189, 0x4000018A, 0x4000018B, 0x4000018C, 0x40000203, 0x40000504, 0x40000507, 0x4000E001, 0x4000E002, 0x4000E003, 0x400000BF, 0x40000005, 0x40000028, 0x400000BE, 0x40000195, 0x400000A3, 0x40000196, 0x40000197, 0x40000198, 0x40000199, 0x40000200, 0x4000050E, 0x4000050F};

   private String[] m8003ExceptionIds = {"1557", "1558", "1559"};
   /**
    * Several codes map to the same ID (A2DE repeats), so distinct errors can yield the same
    * message.
    */
   private String[] m8007ExceptionIds = {"A2D4", "A2D5", "A2DD", "A21C", "A2DE", "A2DE", "A2DE", "A2DE", "A2DE", "A224", "A225", "A226", "A206", "A2D3", "A2D6", "A2D7", "A2D8", "A2D9", "A2E4", "A20F", "A2DA", "A211", "A213", "A214", "A2DB", "A216", "A217", "A2DC", "A2E3", "A2E2", "A219", "A2DF", "A2E0", "A2E6"};
   private String[] mExceptionIds = {"1560" , "1450" , "1451" , "1452" , "1453" , "1454" , "1455" , "1456" , "1457" , "1458" , "1459" , "145A" , "145B" , "145C" , "145D" , "145E" , "145F" , "1460" , "1461" , "1462" , "1463" , "1464" , "1465" , "1466" , "1467" , "1468" , "1469" , "146A" , "146B" , "146C" , "146D" , "146E" , "146F" , "1472" , "1473" , "1474" , "1475" , "1477" , "1478" , "1479" , "147A" , "147B" , "147C" , "147D" , "147E" , "147F" , "1481" , "150B" , "150C" , "150D" , "150E" , "150F" , "1510" , "1511" , "1512" , "1513" , "1562", "1563", "1514" , "1515" , "1516" , "1517" , "1518" , "1519" , "151A" , "151B" , "151C" , "151D" , "151E" , "1523" , "152A" , "152D" , "1537" , "1538" , "1539" , "1556" , "1553" , "1554" , "1555" , "1555", "A2D2", "364E", "3641", "3642" , "3646", "A4C4", "A4C5", "A4C6"};

   private String[][] m8003ArgTypes = {null, null, null};
   private String[][] m8007ArgTypes = {null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null};
   /**
    * Entry i lists the argument keys for mExceptionIds[i]; null means the message gets no
    * arguments. Example: code 0x400000C6 is at index 27, giving ID "146A" with one IO_ADAPTER
    * argument.
    */
   private String[][] mArgTypes = {null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,{IO_ADAPTER},null,null,null,null,null,{SNI_ADAPTER},null,null,null,null,null,null,{RIO_BUS_NUM},null,{IO_ADAPTER},null,null,null,null,null,{IO_ADAPTER},{IO_ADAPTER},{IO_ADAPTER},{IO_ADAPTER},null,{VIO_SLOT_NUM} , null , null , null , null , null , null , null , null , null , null , null , {VIO_SLOT_NUM} , {VIO_SLOT_NUM} , null , null , null , null , null , null , null , {VIO_SLOT_NUM} , null , null , {VIO_SLOT_NUM} , null , null , null , null , null , null , null , null , null , null};
   /**
    * targets[i] selects row i of targetData, whose elements are codes, IDs and arg types in that
    * order; getNdxFromErrCode casts them by position.
    */
   int[] targets = {0x8003, 0x8007};
   Object[][] targetData = { {m8003ExtErrCodes, m8003ExceptionIds, m8003ArgTypes}, {m8007ExtErrCodes, m8007ExceptionIds, m8007ArgTypes} };

   /**
    * Returns the shared instance, creating it on the first call.
    */
   public static PhypExtErrHelper getInstance() {
      if (mInst == null)
         mInst = new PhypExtErrHelper();
      return mInst;
   }

   /**
    * Default constructor
    */
   private PhypExtErrHelper() {
   }

   /**
    * Returns origExc itself when it is not an extended error or holds no errors; otherwise it
    * returns a new exception that wraps origExc.
    */
   public PIHscCmdMgrException convertException(ParamConvertor convertor, Hashtable inParams, PIHscCmdMgrException origExc) {
      if (!origExc.isExtendedError()) {
         HMCLogger.log("origExc exception is not extended error");
         return origExc;
      }
      
      CmdExtendedErrorList errList = origExc.getExtendedError();
      // The payload needs at least 14 bytes for the read below; bytes 0x80 and 0x07 give target
      // 0x8007.
      byte[] payload = origExc.getMessagePayload();
      // target command is taken from bytes 12 and 13 of the payload
      int target = ((payload[12] & 0xFF) << 8) + (payload[13] & 0xFF);
      int errsize = errList.getNumberOfErrors();
      HMCLogger.log("errsize: " + errsize);
      if (errsize == 1)
         return cvtForSingleErr(target, convertor, inParams, origExc);
      if (errsize > 1)
         return cvtForErrList(target, convertor, inParams, origExc);     
      return origExc;
   }
   /**
    * An unknown code yields the generic "1552" exception; a known code yields its table ID with
    * arguments resolved from inParams.
    */
   private PIHscCmdMgrException cvtForSingleErr(int target, ParamConvertor convertor, Hashtable inParams, PIHscCmdMgrException origExc) {
      CmdExtendedErrorList errList = origExc.getExtendedError();
      CmdExtendedError err = errList.getErrorAt(0);
      Vector vector = getNdxFromErrCode(target, err);
      // An index of -1 means neither table matched, and the vector then holds only the index, so
      // the casts below must stay after this check.
      int ndx = ((Integer) vector.elementAt(0)).intValue();
      if (ndx == -1)
         return new PIHscCmdMgrException("1552", null, origExc);
      String[] exceptionIds = (String[]) vector.elementAt(1);
      String[][] argTypes = (String[][]) vector.elementAt(2);
      
      Hashtable outParams = getOutParams(convertor, err);
      String[] msgArgs = getMsgArgs(inParams, outParams, ndx, argTypes);
      return new PIHscCmdMgrException(exceptionIds[ndx], msgArgs, origExc);      
   }
   /**
    * Builds a "1550" exception with three arguments: the command message, the error count, and one
    * text line per error, the text starting with a newline.
    */
   private PIHscCmdMgrException cvtForErrList(int target, ParamConvertor convertor, Hashtable inParams, PIHscCmdMgrException origExc) {
      CmdExtendedErrorList errList = origExc.getExtendedError();
      CmdExtendedError[] errArray = errList.getErrorArray();
      String[] msgArgs = new String[3];
      msgArgs[0] = origExc.getCommandMessage();
      msgArgs[1] = errArray.length + "";
      msgArgs[2] = "\n";
      // Only when no error in the list matches does the result become "1552"; a single match is
      // enough for "1550", and unmatched errors appear as default "1551" text.
      boolean msgFound = false;
      for (int i = 0; i < errArray.length; i++) {
         CmdExtendedError err = errArray[i];
         Vector vector = getNdxFromErrCode(target, err);
         int ndx = ((Integer) vector.elementAt(0)).intValue();
         if (ndx == -1) {
            msgArgs[2] = msgArgs[2] + getDefaultMsg(err) + "\n";
         } else {
            msgFound = true;
            String[] exceptionIds = (String[]) vector.elementAt(1);
            String[][] argTypes = (String[][]) vector.elementAt(2); 
            Hashtable outParams = getOutParams(convertor, err);
            msgArgs[2] = msgArgs[2] + getExceptionMsg(inParams, outParams, ndx, exceptionIds, argTypes) + "\n";
         }
      }
      if (!msgFound) {
         HMCLogger.log("cannot find msg for all errors in the list");
         return new PIHscCmdMgrException("1552", null, origExc);
      }
      return new PIHscCmdMgrException("1550", msgArgs, origExc);
   }
   
   /**
    * Renders message "1551" with the raw code in decimal as its only argument.
    */
   private String getDefaultMsg(CmdExtendedError err) {
      long errcode = err.extractErrorCode();
      return HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1551", "", new String[] {errcode + ""});
   }
   /**
    * Returns null, so getMsgArgs always falls back to inParams.
    */
   private Hashtable getOutParams(ParamConvertor convertor, CmdExtendedError err) {
      // output parameters are not extracted from the error
      return null;
   }

   /**
    * Returns a Vector of [Integer index, String[] IDs, String[][] arg types] from whichever table
    * matched; on a miss in both it holds only [Integer -1].
    */
   private Vector getNdxFromErrCode(int target, CmdExtendedError e) {
      Vector vector = null;
      long errCode = e.extractErrorCode();
      vector = new Vector();
      int ndx = -1;
      long[] extErrCodes = null;
      int i;
      // Linear scan; i ends equal to targets.length when the target is not listed, which skips
      // straight to the general table.
      for (i = 0; i < targets.length; i++) {
         if (target == targets[i])
            break;
      }
      if (i < targets.length) {
         Object[] targetArray = targetData[i];
         extErrCodes = (long[]) targetArray[0];
         ndx = getNdxFromErrCode(extErrCodes, errCode); 
         // A miss in the target table falls through, so a code can still match in the general
         // table.
         if (ndx != -1) {
            vector.addElement(new Integer(ndx));
            vector.addElement(targetArray[1]);
            vector.addElement(targetArray[2]);
            return vector;
         }           
      }
      
      // The general table is searched whether the target was unknown or its table had no match.
      extErrCodes = mExtErrCodes;
      ndx = getNdxFromErrCode(extErrCodes, errCode); 
      vector.addElement(new Integer(ndx));
      if (ndx != -1) {
         vector.addElement(mExceptionIds);
         vector.addElement(mArgTypes);
      }
      return vector;      
   }

   /**
    * Returns the first index whose value equals errcode, or -1 if none does.
    */
   private int getNdxFromErrCode(long[] errArray, long errcode) { 
      for (int i = 0; i < errArray.length; i++)
         if (errcode == errArray[i]) {
            HMCLogger.log("the index for errCode " + errcode + " is " + i);
            return i;
         }
      return -1;
   }


   /**
    * A null arg-type entry gives a null argument array. Otherwise each key is taken from
    * outParams, or from inParams when that gave nothing; a key found in neither leaves null in its
    * slot.
    */
   private String[] getMsgArgs(Hashtable inParams, Hashtable outParams, int ndx, String[][] argTypes) {
      if (argTypes[ndx] == null)
         return null;
      String[] params = argTypes[ndx];
      String[] msgArray = new String[params.length];
      for (int i = 0; i < params.length; i++) {         
         if (outParams != null)
            msgArray[i] = outParams.get(params[i]).toString();
         else
            msgArray[i] = null;
         if (msgArray[i] == null && inParams != null) {
            if (inParams.get(params[i]) != null) {
               msgArray[i] = inParams.get(params[i]).toString();
               HMCLogger.log("args[" + i + "] = " + msgArray[i]);
            } else
               msgArray[i] = null;
         }
      }
      return msgArray;
   }
   /**
    * Resolves the same arguments as the single-error path but encodes them into message text that
    * is appended to the "1550" list.
    */
   private String getExceptionMsg(Hashtable inParams, Hashtable outParams, int ndx, String[] exceptionIds, String[][] argTypes) {
      String[] msgArray = getMsgArgs(inParams, outParams, ndx, argTypes);
      //encode msg
      return HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", exceptionIds[ndx], "", msgArray);
   }
   /**
    * Builds the Hashtable that getMsgArgs reads, keyed by the four type constants, with only the
    * non-null inputs as entries.
    */
   public Hashtable getInParams(ParamConvertor convertor, UnsignedInt32 ioSlotDrcNdx, UnsignedInt16 sniAdapterId, UnsignedInt16 rioBusNum, UnsignedInt16 vioSlotNum) {
      HMCLogger.log("ioSlotDrcNdx: " + ioSlotDrcNdx);
      HMCLogger.log("sniAdapterId: " + sniAdapterId);
      HMCLogger.log("rioBusNum: " + rioBusNum);
      HMCLogger.log("vioSlotNum: " + vioSlotNum);
      // Without a convertor no table is built, even if the other inputs are set.
      if (convertor == null)
         return null;
      // When all four inputs are null it returns null, so every message argument stays null.
      if ( ioSlotDrcNdx == null && sniAdapterId == null && rioBusNum == null && vioSlotNum == null) 
         return null;
      Hashtable params = new Hashtable();
      if (ioSlotDrcNdx != null) {
         HMCLogger.log("has ioSlotDrcNdx: " + ioSlotDrcNdx);
         // IO_ADAPTER prefers the location code the convertor gives for the DRC index and falls
         // back to the index as text when that is null.
         String locationCode = convertor.drcIndexToLocationCode(ioSlotDrcNdx);
         if (locationCode != null) {
            HMCLogger.log("got location code: " + locationCode);
            params.put(IO_ADAPTER, locationCode);
         } else
            params.put(IO_ADAPTER, "" + ioSlotDrcNdx);
      }
      if (sniAdapterId != null) {
         HMCLogger.log("has sniAdapterId: " + sniAdapterId);
         params.put(SNI_ADAPTER, "" + sniAdapterId);
      }
      if (rioBusNum != null) {
         HMCLogger.log("has rioBusNum: " + rioBusNum);
         params.put(RIO_BUS_NUM, "" + rioBusNum);
      }
      if (vioSlotNum != null) {
         HMCLogger.log("has vioSlotNum: " + vioSlotNum);
         params.put(VIO_SLOT_NUM, "" + vioSlotNum);
      }
      return params;
   }
}
