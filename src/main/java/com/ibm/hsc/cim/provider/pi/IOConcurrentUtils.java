/*
 * Carries out concurrent I/O maintenance requests for one CEC, mostly as static helpers that the
 * CIM providers call. The CIM method wrappers read their arguments from inParam, then call the
 * FspCmdHelper or send a pipe request to the partitions. They write the results into outParam and
 * return a CIM uint8 of 0, while failures surface as PIHscServerException with a message id for
 * each operation. The partition-level requests all go through sendPipeHyperRequest, which builds
 * one command packet per qualifying partition while holding a lock, then sends the packets as one
 * group command after unlocking. convertPipeResponse regroups the parallel reply vectors into one
 * PIIOOS400RetCodes per partition, merged by partition id through updateOs400List. The remaining
 * helpers walk the object repository to find RPA partitions behind HEA ports, VIOS client
 * partitions, and each partition's stored exchange capability.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.common.lpar.LparState;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hsc.client.PIIOOS400RetCodes;
import com.ibm.hsc.client.PIIORpaRetCodes;
import com.ibm.hsc.client.PIPowerFaultStatusRequestBean;
import com.ibm.hsc.client.PIVIOClientLparList;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.CmdExtendedError;
import com.ibm.hsc.common.util.CmdExtendedErrorList;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIBuildCommandPacket;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspIoDrawerConfigId;
import com.ibm.hsc.fsp.cmdhelpers.FspPowerFaultStatus;
import com.ibm.hsc.lock.Lock;
import com.ibm.hsc.objmgr.cec.OmCecIoUtils;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.lpar.OmLparVscsiUpdater;
import com.ibm.hsc.rep.RCimUtils;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50HEA;
import com.ibm.hsc.rep.v50.R50LHEA;
import com.ibm.hsc.rep.v50.R50Partition;
import com.ibm.hsc.rep.v50.R50VLAN;
import com.ibm.hsc.rep.v50.R50VirtualEthernet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbemcfg.GlobalConfig;

/**
 * This class extracts out methods from the instance and association providers
 * for Concurrent I/O Maintenance.
 */
public class IOConcurrentUtils
{
   /**
    * CIM type for uint8 arrays; used for the flattened response bytes built by addToCollection,
    * for the RETURN_CODE_DATA vector of pipe replies and for the IO drawer unit status.
    */
   private static final CIMDataType UINT8_ARRAY = new CIMDataType(CIMDataType.UINT8_ARRAY);

   /**
    * CIM type for uint16 arrays; used for return codes, lengths and partition ids in the vary
    * outputs, and for the config ids, rack addresses and rack units of getIODrawerConfigId.
    */
   private static final CIMDataType UINT16_ARRAY = new CIMDataType(CIMDataType.UINT16_ARRAY);

   private static final CIMDataType UINT64_ARRAY = new CIMDataType(CIMDataType.UINT64_ARRAY);

   /**
    * CIM type for string arrays; startConcMaint returns its encoded PIIOOS400RetCodes beans in it,
    * and getIODrawerConfigId uses it for the type, model, plant, serial and location fields.
    */
   private static final CIMDataType STRING_ARRAY = new CIMDataType(CIMDataType.STRING_ARRAY);

   /**
    * CIM type of the single encoded response bean that most wrappers place in outParam.
    */
   private static final CIMDataType CIM_STRING = new CIMDataType(CIMDataType.STRING);

   /**
    * Command name for every pipe event except the capability exchange; it is used both to build
    * each packet and as the group command name, paired with HYPER_PIPE_RESP_ASYNC as the expected
    * reply.
    */
   private static final String HYP_PIPE_REQUEST = "HYP_PIPE_REQUEST";

   /**
    * sendPipeHyperRequest compares the event id against this constant with equals to choose
    * between the two packet layouts and the two command and reply name pairs; getErrorMsg maps it
    * to message 3414.
    */
   public static final UnsignedInt16 EXCHANGE_CAPS_EVENT_ID = new UnsignedInt16(
         1025);

   /**
    * Event id carried in the packet for the can-vary-off partition query; getErrorMsg maps it to
    * message 3410.
    */
   protected static final UnsignedInt16 CAN_VARY_OFF_EVENT_ID = new UnsignedInt16(
         1041);

   /**
    * Event id carried in the packet for the vary-off partition request; getErrorMsg maps it to
    * message 3411.
    */
   protected static final UnsignedInt16 VARY_OFF_EVENT_ID = new UnsignedInt16(
         1042);

   /**
    * Event id carried in the packet for the vary-on partition request; getErrorMsg maps it to
    * message 3412.
    */
   public static final UnsignedInt16 VARY_ON_EVENT_ID = new UnsignedInt16(1043);

   /**
    * Added to the location code length to form the length field of a HYP_PIPE_REQUEST packet, so a
    * 20-character location code gives 10 + 20 = 30.
    */
   private static final int RESERVED_LENGTH = 10;

   /**
    * Fixed length field written into every capability exchange packet, which carries no location
    * code.
    */
   private static final int RESERVED2_LENGTH = 16;

   private static final String HYPER_PIPE_RESP_ASYNC = "HYPER_PIPE_RESP_ASYNC";

   /**
    * Command name used when the event is the capability exchange; it replaces HYP_PIPE_REQUEST for
    * both the packet and the group command.
    */
   private static final String HYP_PIPE_REQ_EXCH_CAPS = "HYP_PIPE_REQ_EXCH_CAPS";

   /**
    * Reply name the group command waits for when the capability exchange command is sent.
    */
   private static final String HYPER_PIPE_RESP_ASYNC_EXCH_CAPS = "HYPER_PIPE_RESP_ASYNC_EXCH_CAPS";

   /**
    * Return code that removePlanar reports in place of a command result for each entry equal to
    * "InvalidLocCode".
    */
   private static final int INVALID_LOCATION_CODE = 50;

   // the mgr to which we delegate requests
   private OmCecMgr mCecMgr = null;

   /**
    * Constructs a new IOConcurrentUtils utility.
    *
    * @param cecMgr parent CEC manager.
    */
   protected IOConcurrentUtils(OmCecMgr cecMgr)
   {
      // This is the only instance state; getPowerFaultStatusRequest is the only non-static method
      // and the only reader of it, while every static helper receives its manager or command
      // helper as an argument.
      mCecMgr = cecMgr;
   }

   /*
    * This is a utility method that populates a return vector with data, given
    * the unmarshalled response for the hypervisor command.
    */
   protected static void addToCollection(Collection vec, byte[] arr)
   {
      // Each byte is widened with its sign, so byte 0xFF becomes Short -1 and bytes 0x80 to 0xFF
      // come out negative. Values are appended after whatever vec already holds, which is how the
      // vary helpers concatenate the data of several return codes into one vector.
      for (int i = 0; i < arr.length; i++)
      {
         vec.add(new Short((short) arr[i]));
      }
   }

   /**
    * Reads a location code from inParam slot 0, asks the command helper for that power domain's
    * power state and returns the encoded response bean as one string in outParam, named CmRespBean
    * in property mode. The uint8 return value is always 0 on success; the caller must decode the
    * bean to learn the outcome.
    */
   protected static CIMValue getPowerDomainPowerState(Vector inParam,
         Vector outParam, FspCmdHelper cmdHelper) throws PIHscServerException
   {
      Trace.trace("apcmhscT", "-> IOConcurrentUtils.getPowerDomainPowerState");
      try
      {
         String locationCode = null;
         // With callMethodsWithValues set, each argument arrives as a bare CIMValue; otherwise it
         // is a CIMProperty whose CIMValue must be unwrapped once more. Every wrapper in this
         // class reads and writes its parameters in the shape this flag selects.
         if (GlobalConfig.callMethodsWithValues)
         {
            locationCode = (String)
                  ((CIMValue) inParam.elementAt(0)).getValue();
         }
         else
         {
            locationCode = (String)
                  ((CIMProperty) inParam.elementAt(0)).getValue().getValue();
         }
         if (2 <= Trace.LEVEL)
         {
            Trace.trace("apcmhscF", "The location code  is :" + locationCode);
         }
         HMCLogger.log("The location code  is :" + locationCode);
         // encode turns the helper's response object into the string that travels back through the
         // CIM layer; any failure in the helper call lands in the catch below.
         String powerDomainData = (cmdHelper.getPowerDomainPowerState(
                locationCode)).encode();

         if (GlobalConfig.callMethodsWithValues)
         {
            outParam.add(new CIMValue(powerDomainData, CIM_STRING));
         }
         else
         {
            outParam.add(new CIMProperty("CmRespBean",
                  new CIMValue(powerDomainData, CIM_STRING)));
         }

         // Success is returned since the result is carried by the data bean.
         return new CIMValue(new UnsignedInt8((short) 0));
      }
      catch (Throwable t)
      {
         // Every Throwable is logged, including a PIHscServerException that is then rethrown as
         // is, so the original message id survives; any other failure is wrapped with id 3402.
         HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
         t.printStackTrace(); // HSC console log

         if (t instanceof PIHscServerException)
         {
            throw (PIHscServerException) t;
         }

         throw new PIHscServerException("3402", t);
      }
      finally
      {
         Trace.trace("apcmhscT", "<- IOConcurrentUtils.getPowerDomainPowerState");
      }
   }

   /**
    * Gets the power fault status for a location code.
    *
    * @param locCode location code
    *
    * @return PIPowerFaultStatusRequestBean
    *
    * @throws PIHscServerException
    */
   protected PIPowerFaultStatusRequestBean getPowerFaultStatusRequest(
         String locCode) throws PIHscServerException
   {
      // Defaults returned unchanged when the CEC lacks capability 16: rid -1, fault status 0xFF
      // and null arrays. rid starts as a copy of rset, so both are -1 until a command runs.
      int rset = -1;
      int rid = rset;
      int faultStatus = 0xFF;
      int[] compStatus = null;
      String[] compLocCodes = null;
      byte[] addlData = null;

      // Only when the capability check passes is a command sent; without it the bean is built from
      // the defaults above.
      if ((mCecMgr.isCmCapable(16)) == true)
      {
         HMCLogger.log("power fault cap");
         FspCmdHelper cmdHelper = mCecMgr.getCmdHelper();
         FspPowerFaultStatus powerFaultStatus =
               cmdHelper.getPowerFaultStatusRequest(locCode);

         // A return code of 0 fills the fault status and component details; any other value
         // becomes rid and only the additional data is kept. For example, a return code of 5
         // yields a bean of (5, 0xFF, additional data, null, null).
         rset = powerFaultStatus.getReturnCode().intValue();
         if (rset == 0)
         {
            rid = 0;
            faultStatus = powerFaultStatus.getFaultStatus().intValue();
            // The component location codes are taken whatever the component count is, while
            // compStatus stays null unless the count is above 0.
            compLocCodes = powerFaultStatus.getCompLocCodes();

            if (powerFaultStatus.getCompNum() > 0)
            {
               int size = powerFaultStatus.getCompNum();
               compStatus = new int[size];
               // compStatus has one slot per reported component, filled in index order so that
               // slot i pairs with component i of the response.
               for (int i = 0; i < size; i++)
               {
                  compStatus[i] = powerFaultStatus.getCompStatus(i).intValue();
               }
            }
         }
         else
         {
            rid = rset;
            addlData = powerFaultStatus.getAdditionalData();
         }
      }
      return new PIPowerFaultStatusRequestBean(rid, faultStatus,
            addlData,
            compStatus, compLocCodes);
   }

   /**
    * Acquires the service lock of the power domain named by inParam slot 0 and returns the encoded
    * response bean in outParam. The argument is read before the try, so a missing or mistyped
    * argument escapes as a runtime exception rather than as message 3403.
    */
   protected static CIMValue setServiceLock(Vector inParam,
         Vector outParam, FspCmdHelper cmdHelper) throws PIHscServerException
   {
      Trace.trace("apcmhscT", "-> IOConcurrentUtils.setServiceLock");
      String locCode = null;
      if (GlobalConfig.callMethodsWithValues)
      {
         locCode =
               (String) ((CIMValue) inParam.elementAt(0)).getValue();
      }
      else
      {
         locCode = (String)
               ((CIMProperty) inParam.elementAt(0)).getValue().getValue();
      }
      if (2 <= Trace.LEVEL)
      {
         Trace.trace("apcmhscF", "The location code  is :" + locCode);
      }
      HMCLogger.log("The location code  is :" + locCode);

      try
      {
         // The helper's response object is encoded into a string and passed back unchanged; this
         // method does not inspect whether the lock was granted.
         String powerDomainServiceLock = (cmdHelper.
               acquirePowerDomainServiceLock(locCode)).encode();

         if (GlobalConfig.callMethodsWithValues)
         {
            outParam.add(new CIMValue(
                  powerDomainServiceLock, CIM_STRING));
         }
         else
         {
            outParam.add(new CIMProperty("CmRespBean",
               new CIMValue(
                  powerDomainServiceLock, CIM_STRING)));
         }
         return new CIMValue(new UnsignedInt8((short) 0));
      }
      catch (Throwable t)
      {
         t.printStackTrace();
         HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
         Trace.trace("apcmhscT", "<- IOConcurrentUtils.setServiceLock");

         if (t instanceof PIHscServerException)
         {
            throw (PIHscServerException) t;
         }

         // Failures other than PIHscServerException are wrapped with id 3403; a
         // PIHscServerException keeps its own id.
         throw new PIHscServerException("3403", t);
      }
      finally
      {
         Trace.trace("apcmhscT", "<- IOConcurrentUtils.setServiceLock");
      }
   }

   /**
    * Releases the power domain service lock that setServiceLock acquired, using the same argument
    * and output layout. Here argument parsing sits inside the try, so a bad argument is reported
    * as message 3404.
    */
   protected static CIMValue resetServiceLock(Vector inParam,
         Vector outParam, FspCmdHelper cmdHelper) throws PIHscServerException
   {
      Trace.trace("apcmhscT", "IOConcurrentUtils.resetServiceLock ->");
      try
      {
         String locCode = null;
         if (GlobalConfig.callMethodsWithValues)
         {
            locCode =
               (String) ((CIMValue) inParam.elementAt(0)).getValue();
         }
         else
         {
            locCode =
                (String) ((CIMProperty) inParam.elementAt(0)).getValue().getValue();
         }
         if (2 <= Trace.LEVEL)
         {
            Trace.trace("apcmhscF", "The location code  is :" + locCode);
         }
         HMCLogger.log("The location code  is :" + locCode);

         // The encoded release response is returned whatever its content; the caller decodes the
         // bean to check the result.
         String powerDomainServiceLock = (cmdHelper.
               releasePowerDomainServiceLock(locCode)).encode();

         if (GlobalConfig.callMethodsWithValues)
         {
            outParam.add(new CIMValue(
                  powerDomainServiceLock, CIM_STRING));
         }
         else
         {
            outParam.add(new CIMProperty("CmRespBean",
               new CIMValue(
                  powerDomainServiceLock, CIM_STRING)));
         }
         return new CIMValue(new UnsignedInt8((short) 0));
      }
      catch (Throwable t)
      {
         HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
         t.printStackTrace();

         if (t instanceof PIHscServerException)
         {
            throw (PIHscServerException) t;
         }

         // Any failure other than a PIHscServerException becomes message 3404.
         throw new PIHscServerException("3404", t);
      }
      finally
      {
         Trace.trace("apcmhscT", "<- IOConcurrentUtils.resetServiceLock");
      }
   }

   /**
    * Powers on the power domain at the given location code and returns the encoded helper response
    * in outParam; errors other than PIHscServerException become message 3405.
    */
   protected static CIMValue fruLevelActivate(Vector inParam,
         Vector outParam, FspCmdHelper cmdHelper) throws PIHscServerException
   {
      Trace.trace("apcmhscT", "IOConcurrentUtils.fruLevelActivate ->");
      try
      {
         String locCode = null;

         if (GlobalConfig.callMethodsWithValues)
         {
            locCode =
                (String) ((CIMValue) inParam.elementAt(0)).getValue();
         }
         else
         {
            locCode =
                (String) ((CIMProperty) inParam.elementAt(0)).getValue().getValue();
         }
         if (2 <= Trace.LEVEL)
         {
            Trace.trace("apcmhscF", "The location code  is :" + locCode);
         }
         HMCLogger.log("The location code  is :" + locCode);

         // The power-on response bean is encoded for the caller; this method returns 0 even if the
         // bean reports a failure.
         String respObjData = (cmdHelper.powerOnPowerDomain(locCode)).encode();

         if (GlobalConfig.callMethodsWithValues)
         {
            outParam.add(new CIMValue(
                  respObjData, CIM_STRING));
         }
         else
         {
            outParam.add(new CIMProperty("CmRespBean",
               new CIMValue(
                  respObjData, CIM_STRING)));
         }
         return new CIMValue(new UnsignedInt8((short) 0));
      }
      catch (Throwable t)
      {
         HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
         t.printStackTrace();

         if (t instanceof PIHscServerException)
         {
            throw (PIHscServerException) t;
         }

         throw new PIHscServerException("3405", t);
      }
      finally
      {
         Trace.trace("apcmhscT", "<- IOConcurrentUtils.fruLevelActivate");
      }
   }

   /**
    * Powers off the power domain at the given location code, mirroring fruLevelActivate; errors
    * other than PIHscServerException become message 3406.
    */
   protected static CIMValue fruLevelDeactivate(Vector inParam,
         Vector outParam, FspCmdHelper cmdHelper) throws PIHscServerException
   {
      Trace.trace("apcmhscT", "IOConcurrentUtils.fruLevelDeactivate ->");
      try
      {
         // Retrieving the input args.
         String locCode = null;

         if (GlobalConfig.callMethodsWithValues)
         {
            locCode =
                (String) ((CIMValue) inParam.elementAt(0)).getValue();
         }
         else
         {
            locCode =
                (String) ((CIMProperty) inParam.elementAt(0)).getValue().getValue();
         }
         if (2 <= Trace.LEVEL)
         {
            Trace.trace("apcmhscF", "The location code  is :" + locCode);
         }
         HMCLogger.log("The location code  is :" + locCode);

         // The power-off response bean is encoded and returned to the caller as is.
         String respObjData = (cmdHelper.powerOffPowerDomain(locCode)).encode();

         if (GlobalConfig.callMethodsWithValues)
         {
            outParam.add(new CIMValue(
                  respObjData, CIM_STRING));
         }
         else
         {
            outParam.add(new CIMProperty("CmRespBean",
               new CIMValue(
                  respObjData, CIM_STRING)));
         }
         return new CIMValue(new UnsignedInt8((short) 0));
      }
      catch (Throwable t)
      {
         HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
         t.printStackTrace();

         if (t instanceof PIHscServerException)
         {
            throw (PIHscServerException) t;
         }

         throw new PIHscServerException("3406", t);
      }
      finally
      {
         Trace.trace("apcmhscT", "<- IOConcurrentUtils.fruLevelDeactivate");
      }
   }

   /**
    * Starts concurrent maintenance by exchanging capabilities with the partitions, storing each
    * partition's reported capability on its repository object, and returning one encoded
    * PIIOOS400RetCodes string per partition in outParam. If no partition could be sent the
    * request, the method still succeeds with an empty array.
    */
   protected static CIMValue startConcMaint(Vector inParam, Vector outParam,
         CIMObjectPath cecPath, ProviderCIMOMHandle localHandle,
         String cimNamespace, FspCmdHelper cmdHelper)
         throws PIHscServerException
   {
      final String methodName = "startConcMaint";
      Trace.trace("apcmhscT", "IOConcurrentUtils." + methodName + " ->");
      HMCLogger.log("-> IOConcurrentUtils." + methodName);

      String locCode = null;
      UnsignedInt16 ioType = null;
      if (GlobalConfig.callMethodsWithValues)
      {
         // Slot 0 holds the location code and slot 1 the I/O type as an UnsignedInt16; a missing
         // slot or wrong type throws before the try below and escapes unwrapped.
         locCode = (String)
             ((CIMValue) inParam.elementAt(0)).getValue();
         ioType =  (UnsignedInt16)
             ((CIMValue) inParam.elementAt(1)).getValue();
      }
      else
      {
         locCode = (String)
             ((CIMProperty) inParam.elementAt(0)).getValue().getValue();
         ioType =  (UnsignedInt16)
             ((CIMProperty) inParam.elementAt(1)).getValue().getValue();
      }
      if (2 <= Trace.LEVEL)
      {
         Trace.trace("apcmhscF", "The location code  is :" + locCode);
      }
      HMCLogger.log("The location code  is :" + locCode);
      HMCLogger.log("The I/O type  is :" + ioType);

      // This sentinel string stands for a null location code, which sendPipeHyperRequest then
      // sends with a location length of 0.
      if (locCode.equals("~NULL+^VALUE~"))
      {
         locCode = null;
      }
      // An I/O type of 0 is set to null here, but the call below turns null back into 0, so the
      // request always carries an int.
      if (ioType.intValue() == 0)
      {
         ioType = null;
      }

      if (3 <= Trace.LEVEL)
      {
         Trace.trace("apcmhscF", "calling exchangeCaps.. ");
      }

      ArrayList list = null;
      try
      {
         // Sends the capability exchange event and waits for the partition replies in a hashtable
         // of parallel vectors.
         Hashtable eventHash =
            sendPipeHyperRequest(cecPath, localHandle, cimNamespace,
               EXCHANGE_CAPS_EVENT_ID, locCode, (ioType == null) ? 0 : ioType.intValue(),
               cmdHelper);

         list = convertPipeResponse(eventHash);

         OmCecMgr cecMgr = OmCecMgr.getCecMgr(cecPath);
         // Each partition's capability from the reply is written to its repository object, where
         // later pipe requests read it back into their packets.
         updateConcMaintCapability(cecMgr, list);
      }
      catch (PIHscServerException ex)
      {
         // Message 3413 is what sendPipeHyperRequest raises when no partition could receive the
         // request, so it is treated as an empty result rather than a failure.
         if (ex.getHscExId().equals("3413"))
         {
             HMCLogger.log("No running os400 partitions!");
             list = new ArrayList();
         }
         else
         {
            HSCLogUtils.serverLog(ex, HSCLogUtils._CECClassLogInfo);
            ex.printStackTrace(); // HSC console log
            // chain the server exception upwards
            throw ex;
         }
      }
      catch (Throwable ex)
      {
         HSCLogUtils.serverLog(ex, HSCLogUtils._CECClassLogInfo);
         ex.printStackTrace(); // HSC console log
         // Any other failure, such as a repository or conversion error, is logged and wrapped as
         // message 3414.
         throw new PIHscServerException("3414", ex);
      }

      // Each entry in list is a PIIOOS400RetCodes from convertPipeResponse, in the order its
      // partition id first appeared in the replies.
      Vector data = new Vector();
      for (int i = 0; i < list.size(); i++)
      {
         String msg =
            ((PIIOOS400RetCodes) list.get(i)).encode();
         data.add(msg);
      }
      if (GlobalConfig.callMethodsWithValues)
      {
         outParam.add(new CIMValue(data, STRING_ARRAY));
      }
      else
      {
         outParam.add(new CIMProperty("Os400Beans",
            new CIMValue(data, STRING_ARRAY)));
      }

      Trace.trace("apcmhscT", "<- IOConcurrentUtils." + methodName);
      HMCLogger.log("<- IOConcurrentUtils." + methodName);

      // Success is returned since the result is carried by the data beans.
      return new CIMValue(new UnsignedInt8((short) 0));
   }

   /**
    * Clears stale I/O slot data for one location code, either a single DRC name given from the
    * command line (FRU type 99) or all DRC indexes of the slot found for a repair flow. Each index
    * is cleared independently; failures with extended error data are collected into three parallel
    * vectors and returned as one encoded PICmDataBean. Only the command-line path raises an
    * exception on failure; the repair path always returns 0 and leaves the failures in the bean.
    */
   protected static CIMValue clearStaleIOSlot(Vector inParam, Vector outParam,
         FspCmdHelper cmdHelper, OmCecMgr cecMgr) throws PIHscServerException
   {
      String locationCode = null;
      UnsignedInt32 fruType = null;
      ArrayList drcindex = new ArrayList();
      String drc_index = null;
      long cmdStatus = 0L;
      boolean commandFailed = false;

      // vectors to hold failing entries
      Vector drcIds = new Vector();
      Vector cmdStatuses = new Vector();
      Vector cmdMessages = new Vector();

      Trace.trace("apcmhscT", "-> IOConcurrentUtils.clearStaleIOSlot");
      HMCLogger.log("Entering -> IOConcurrentUtils.clearStaleIOSlot");
      // The bean is created before the try so that the output is written even when argument
      // parsing or the lookup fails.
      PICmDataBean dataBean = new PICmDataBean(PICmDataBean.PROP_clearStaleIOSlotStatus);

      try
      {
         if (GlobalConfig.callMethodsWithValues)
         {
            locationCode = (String)
                ((CIMValue) inParam.elementAt(0)).getValue();
            fruType =  (UnsignedInt32)
                ((CIMValue) inParam.elementAt(1)).getValue();
         }
         else
         {
            locationCode = (String)
                ((CIMProperty) inParam.elementAt(0)).getValue().getValue();
            fruType =  (UnsignedInt32)
                ((CIMProperty) inParam.elementAt(1)).getValue().getValue();
         }

         if (2 <= Trace.LEVEL)
         {
            Trace.trace("apcmhscF", "The location code  is :" + locationCode);
         }

         HMCLogger.log("The location code  is :" + locationCode);
         HMCLogger.log("The fru type  is :" + fruType);

         // FRU type 99 marks a command-line call and uses the location code as the only DRC entry;
         // any other type asks OmCecIoUtils for every DRC index of that location.
         if( fruType.intValue() == 99 )
         {
            // This call is from a command line user.  The location code is probably
            // a DRC Name in this case so don't try to convert it to a list of DRCs.
            HMCLogger.log("CLI call for clearStaleIOslot :");
            drcindex.add(locationCode);  // add the original location code (DRC Name) to the list
         }
         else
         {
            // This is a repair and verify call.  So call getAlldrcindexes to get all
            // drc indexes for the location code of the I/O slot.
            HMCLogger.log("R&V call for clearStaleIOslot :");
            OmCecIoUtils cecUtil = new OmCecIoUtils(cecMgr);
            drcindex = cecUtil.getAlldrcindexes(locationCode, fruType.intValue());
         }

         HMCLogger.log("Size of drcList: " +  drcindex.size());
         // This exception is caught by the Throwable handler of this same try, so it only sets
         // commandFailed; on the command-line path it then ends in the default case, because
         // cmdStatus is still 0, and surfaces as 3428.
         if (drcindex.size() == 0)
         {
            HMCLogger.log("Unable to convert location code to drc_index");
            throw new PIHscServerException("3428", null);
         }

         // clear each drc index
         for (int i=0; i<drcindex.size(); i++)
         {
            drc_index = (String) drcindex.get(i);
            HMCLogger.log("IOConcurrentUtils.clearStaleIOSlot: drc_index"
                  + drc_index);

            // Each index has its own try, so a failure on one index does not stop the others from
            // being cleared.
            try
            {
               cmdHelper.clearStaleIOSlot(drc_index);
            }
            catch (PIHscCmdMgrException ex)
            {
               commandFailed = true;
               // prepare failing resource for error handling
               if (ex.isExtendedError())
               {
                  CmdExtendedErrorList errors = ex.getExtendedError();
                  CmdExtendedError err[] = errors.getErrorArray();
                  if ((err != null) && (err.length > 0))
                  {
                     // pull out the RPA error code
                     cmdStatus = err[0].extractErrorCode();

                     int status = ex.getStatus();

                     // The three vectors stay parallel: entry n of drcIds, cmdStatuses and
                     // cmdMessages describes the same failing index. cmdStatus is overwritten on
                     // each recorded failure, so after the loop it holds the code of the last one.
                     drcIds.add(drc_index);
                     cmdStatuses.add(Integer.valueOf(status));
                     cmdMessages.add(Long.valueOf(cmdStatus));
                  }
               }  // isExtendedError
            }  // PIHscCmdMgrException
         }  // for(;;)
      }
      catch(Throwable t)
      {
         // Catches the empty-list exception and any failure in argument parsing or the lookup, and
         // falls through so the output is still written.
         commandFailed = true;
      }

      // debug
      HMCLogger.log("Printing the PICmDataBean:");

      // update data container into return
      dataBean.setIoSlotRc(cmdStatuses);
      dataBean.setIoSlotMsg(cmdMessages);
      dataBean.setIoSlotDrcId(drcIds);
      HMCLogger.log(dataBean.toString());
      // The encoded bean is the only output, named respEncodedStr in property mode; it lists the
      // failing DRC ids with their status and extracted error code, and is empty when all indexes
      // succeeded.
      String data = dataBean.encode();

      if ( GlobalConfig.callMethodsWithValues )
      {
         outParam.add( new CIMValue(data, CIM_STRING) );
      }
      else
      {
         outParam.add(new CIMProperty("respEncodedStr",
            new CIMValue(data, CIM_STRING)));
      }

      // On the command-line path a failure becomes an exception so the user sees a message, while
      // the repair path returns after the bean is written.
      if( fruType.intValue() == 99 )
      {
         // This is the only call that comes from a cmd line user so
         // raise an exception here so that the cmd line user sees it.
         // If this is from repair and verify, then after the data is
         // placed in the dataBean above, return up to caller.
         if (commandFailed)
         {
            // report the failure to the caller using the Error Screen.
            switch( (int)cmdStatus )
            {
               // The switch uses the extracted code of the last recorded failure; each known code
               // maps to its own message id, and 0 or an unknown code gives 3428. The 146A message
               // receives drc_index, which holds the last index the loop tried.
               case 1073742022:
                  HMCLogger.log(" PHYP Command Failed, DRC Index is not right");
                  throw new PIHscServerException("146A", new String[] {drc_index}, null);

               case 1073742149:
                  HMCLogger.log(" PHYP Command Failed, Resource in Use");
                  throw new PIHscServerException("1561", null);

               case 1073742162:
                  HMCLogger.log(" PHYP Command Failed, XM unable to purge slot data");
                  throw new PIHscServerException("1563", null);

               case 1073742163:
                  HMCLogger.log(" PHYP Command Failed, Slot is not empty");
                  throw new PIHscServerException("1563", null);

               default:
                  HMCLogger.log("Clear Stale I/O Command Failed");
                  throw new PIHscServerException("3428", null);
            }
         }
         else
         {
            HMCLogger.log(" Clear Stale I/O Command Successful  ");
            Trace.trace("apcmhscT", "<- IOConcurrentUtils.clearStaleIOSLOT");
            return new CIMValue(new UnsignedInt8((short) 0));
         }
      }


      // command failed (only for repair and verify, CLI already returned)
      if (commandFailed)
      {
         // Both branches return 0, so on the repair path a caller must read the bean to learn
         // about failures.
         return new CIMValue(new UnsignedInt8((short) 0));
      }
      else
      {
         Trace.trace("apcmhscT", "<- IOConcurrentUtils.clearStaleIOSLOT");
         return new CIMValue(new UnsignedInt8((short) 0));
      }
   }

   /**
    * Asks whether the power domain at the given location code can be varied off and returns the
    * replies in three output slots: return codes, per-entry data lengths and all data bytes
    * concatenated. For example, entries (A, 3 bytes) and (B, 0 bytes) give codes [A, B], lengths
    * [3, 0] and three data values; parseResponseData splits such data back up using the lengths.
    */
   protected static CIMValue canVaryOffPlatform(Vector inParam, Vector outParam,
         FspCmdHelper cmdHelper) throws PIHscServerException
   {
      Vector respCodes = new Vector();
      Vector respData = new Vector();
      Vector respLen = new Vector();

      Trace.trace("apcmhscT", "-> IOConcurrentUtils.canVaryOffPlatform");
      try
      {
         String locCode = null;
         if (GlobalConfig.callMethodsWithValues)
         {
            locCode = (String)
                ((CIMValue) inParam.elementAt(0)).getValue();
         }
         else
         {
            locCode =
                  (String) ((CIMProperty) inParam.elementAt(0)).getValue().getValue();
         }
         if (3 <= Trace.LEVEL)
         {
            Trace.trace("apcmhscF", "The location code  is :" + locCode);
         }
         HMCLogger.log("The location code  is :" + locCode);

         Hashtable table = cmdHelper.canVaryOffPowerDomain(locCode);
         // The helper returns a hashtable whose IO_CONC_RET_CODE_LIST entry is an array of
         // per-entry hashtables, each with a RETURN_CODE and a RETURN_CODE_DATA byte array.
         Object[] argList = (Object[]) table.get(
               "IO_CONC_RET_CODE_LIST");
         for (int i = 0; i < argList.length; i++)
         {
            Hashtable elem = (Hashtable) argList[i];
            respCodes.addElement((UnsignedInt16) elem.get(
                  "RETURN_CODE"));
            byte[] arr = (byte[]) elem.get("RETURN_CODE_DATA");
            respLen.addElement(new Integer(arr.length));
            HMCLogger.log("The length of the byte array returned is +" +
               arr.length);
            // An empty data array adds nothing to respData, but its length of 0 is still recorded,
            // which keeps the length vector aligned with the return codes.
            if (arr.length > 0)
            {
               addToCollection(respData, arr);
               HMCLogger.log("The length of the return code data vector is :" +
                  respData.size());
            }
         }

         // The vector is resized only when it is empty; a caller passing a non-empty outParam must
         // supply at least three slots, because setElementAt does not grow the vector.
         if (outParam.size() == 0)
         {
            outParam.setSize(3);
         }

         if (GlobalConfig.callMethodsWithValues)
         {
            outParam.setElementAt(new CIMValue(respCodes,
                  UINT16_ARRAY), 0);
            outParam.setElementAt(new CIMValue(respLen,
                  UINT16_ARRAY), 1);
            outParam.setElementAt(new CIMValue(respData,
                  UINT8_ARRAY), 2);
         }
         else
         {
            outParam.setElementAt(
                new CIMProperty(
                  "ReturnCode",
                  new CIMValue(respCodes,
                  UINT16_ARRAY)), 0);
            outParam.setElementAt(
                new CIMProperty(
                  "Length",
                  new CIMValue(respLen,
                  UINT16_ARRAY)), 1);
            outParam.setElementAt(
                  new CIMProperty(
                      "ResponseData",
                      new CIMValue(respData, UINT8_ARRAY)), 2);
         }
         return new CIMValue(new UnsignedInt8((short) 0));
      }
      catch (Throwable t)
      {
         HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
         t.printStackTrace();

         if (t instanceof PIHscServerException)
         {
            throw (PIHscServerException) t;
         }

         // Failures other than PIHscServerException are reported as message 3407.
         throw new PIHscServerException("3407", t);
      }
      finally
      {
         Trace.trace("apcmhscT", "<- IOConcurrentUtils.canVaryOffPlatform");
      }
   }

   /**
    * Sends the same can-vary-off command but returns the replies as one PIIOOS400RetCodes with
    * partition id 0, keeping each entry's byte array whole instead of flattening it. respCodes and
    * respVec are filled together, so index n of each describes the same entry; nothing is caught
    * here, so helper failures reach the caller unchanged.
    */
   protected static PIIOOS400RetCodes canVaryOffPlatform(OmCecMgr cecMgr,
            String locCode) throws PIHscServerException
   {
      Trace.trace("apcmhscT", "-> IOConcurrentUtils.canVaryOffPlatform");
      FspCmdHelper cmdHelper = cecMgr.getCmdHelper();
      Hashtable table = cmdHelper.canVaryOffPowerDomain(locCode);
      Object[] argList = (Object[]) table.get("IO_CONC_RET_CODE_LIST");

      List respCodes = new LinkedList();
      List respVec = new LinkedList();
      for (int i = 0; i < argList.length; i++)
      {
         Hashtable elem = (Hashtable) argList[i];
         UnsignedInt16 rc =
            (UnsignedInt16) elem.get("RETURN_CODE");
         Integer respCode = new Integer(rc.intValue());
         respCodes.add(respCode);
         byte[] arr = (byte[]) elem.get("RETURN_CODE_DATA");
         HMCLogger.log("The length of the byte array returned is +" +
               arr.length);
         respVec.add((Object)arr);
      }

      Trace.trace("apcmhscT", "<- IOConcurrentUtils.canVaryOffPlatform");
      return new PIIOOS400RetCodes(0, respCodes, respVec);
   }

   /**
    * Varies off the power domain at the given location code and returns the flattened replies in
    * the same three-slot layout as canVaryOffPlatform; failures other than PIHscServerException
    * become message 3408.
    */
   protected static CIMValue varyOffPlatform(Vector inParam, Vector outParam,
         FspCmdHelper cmdHelper) throws PIHscServerException
   {
      Vector respCodes = new Vector();
      Vector respData = new Vector();
      Vector respLen = new Vector();

      Trace.trace("apcmhscT", "-> IOConcurrentUtils.varyOffPlatform");
      try
      {
         String locCode = null;

         if (GlobalConfig.callMethodsWithValues)
         {
            locCode = (String)
                ((CIMValue) inParam.elementAt(0)).getValue();
         }
         else
         {
            locCode =
                (String) ((CIMProperty) inParam.elementAt(0)).getValue().getValue();
         }
         if (2 <= Trace.LEVEL)
         {
            Trace.trace("apcmhscF", "The location code  is :" + locCode);
         }
         HMCLogger.log("The location code  is :" + locCode);

         // The reply layout is the same as for the can-vary-off query, so the loop below flattens
         // it the same way.
         Hashtable table = cmdHelper.varyOffPowerDomain(locCode);
         Object[] argList = (Object[]) table.get(
               "IO_CONC_RET_CODE_LIST");
         for (int i = 0; i < argList.length; i++)
         {
            Hashtable elem = (Hashtable) argList[i];
            respCodes.addElement((UnsignedInt16) elem.get(
                  "RETURN_CODE"));
            byte[] arr = (byte[]) elem.get("RETURN_CODE_DATA");
            respLen.addElement(new Integer(arr.length));
            HMCLogger.log("The length of the byte array returned is +" +
               arr.length);
            if (arr.length > 0)
            {
               addToCollection(respData, arr);
               HMCLogger.log("The length of the return code data vector is :" +
                  respData.size());
            }
         }

         // As in the other vary helpers, a non-empty outParam must already have three slots.
         if (outParam.size() == 0)
         {
            outParam.setSize(3);
         }

         if (GlobalConfig.callMethodsWithValues)
         {
            outParam.setElementAt(new CIMValue(respCodes,
                  UINT16_ARRAY), 0);
            outParam.setElementAt(new CIMValue(respLen,
                  UINT16_ARRAY), 1);
            outParam.setElementAt(new CIMValue(respData,
                  UINT8_ARRAY), 2);
         }
         else
         {
            outParam.setElementAt(new CIMProperty(
               "ReturnCode",
               new CIMValue(respCodes, UINT16_ARRAY)), 0);
            outParam.setElementAt(new CIMProperty(
               "Length",
               new CIMValue(respLen, UINT16_ARRAY)), 1);
            outParam.setElementAt(new CIMProperty(
               "ResponseData",
               new CIMValue(respData, UINT8_ARRAY)), 2);
         }
         return new CIMValue(new UnsignedInt8((short) 0));
      }
      catch (Throwable t)
      {
         HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
         t.printStackTrace();

         if (t instanceof PIHscServerException)
         {
            throw (PIHscServerException) t;
         }

         throw new PIHscServerException("3408", t);
      }
      finally
      {
         Trace.trace("apcmhscT", "<- IOConcurrentUtils.varyOffPlatform");
      }
   }

   /**
    * Varies off the power domain and returns one PIIOOS400RetCodes with partition id 0, pairing
    * each Integer return code with its unflattened byte array; exceptions propagate unchanged.
    */
   protected static PIIOOS400RetCodes varyOffPlatform(OmCecMgr cecMgr,
            String locCode) throws PIHscServerException
   {
      Trace.trace("apcmhscT", "-> IOConcurrentUtils.varyOffPlatform");
      FspCmdHelper cmdHelper = cecMgr.getCmdHelper();
      Hashtable table = cmdHelper.varyOffPowerDomain(locCode);
      Object[] argList = (Object[]) table.get("IO_CONC_RET_CODE_LIST");

      List respCodes = new LinkedList();
      List respVec = new LinkedList();
      for (int i = 0; i < argList.length; i++)
      {
         Hashtable elem = (Hashtable) argList[i];
         UnsignedInt16 rc =
            (UnsignedInt16) elem.get("RETURN_CODE");
         Integer respCode = new Integer(rc.intValue());
         respCodes.add(respCode);
         byte[] arr = (byte[]) elem.get("RETURN_CODE_DATA");
         HMCLogger.log("The length of the byte array returned is +" +
               arr.length);
         respVec.add((Object)arr);
      }

      Trace.trace("apcmhscT", "<- IOConcurrentUtils.varyOffPlatform");
      return new PIIOOS400RetCodes(0, respCodes, respVec);
   }

   /**
    * Varies on the power domain at the given location code and returns the flattened replies in
    * the same three-slot layout; failures other than PIHscServerException become message 3409.
    */
   protected static CIMValue varyOnPlatform(Vector inParam, Vector outParam,
         FspCmdHelper cmdHelper) throws PIHscServerException
   {
      Vector respCodes = new Vector();
      Vector respData = new Vector();
      Vector respLen = new Vector();

      Trace.trace("apcmhscT", "-> IOConcurrentUtils.varyOnPlatform");
      try
      {
         String locCode = null;

         if (GlobalConfig.callMethodsWithValues)
         {
            locCode = (String)
                ((CIMValue) inParam.elementAt(0)).getValue();
         }
         else
         {
            locCode =
                  (String) ((CIMProperty) inParam.elementAt(0)).getValue().getValue();
         }
         if (2 <= Trace.LEVEL)
         {
            Trace.trace("apcmhscF", "The location code  is :" + locCode);
         }
         HMCLogger.log("The location code  is :" + locCode);

         // The vary-on reply has the same structure of return code and data array per entry as the
         // vary-off replies.
         Hashtable table = cmdHelper.varyOnPowerDomain(locCode);
         Object[] argList = (Object[]) table.get(
               "IO_CONC_RET_CODE_LIST");
         for (int i = 0; i < argList.length; i++)
         {
            Hashtable elem = (Hashtable) argList[i];
            respCodes.addElement((UnsignedInt16) elem.get(
                  "RETURN_CODE"));
            byte[] arr = (byte[]) elem.get("RETURN_CODE_DATA");
            respLen.addElement(new Integer(arr.length));
            HMCLogger.log("The length of the byte array returned is +" +
               arr.length);
            if (arr.length > 0)
            {
               addToCollection(respData, arr);
               HMCLogger.log("The length of the return code data vector is :" +
                  respData.size());
            }
         }

         if (outParam.size() == 0)
         {
            outParam.setSize(3);
         }

         if (GlobalConfig.callMethodsWithValues)
         {
            outParam.setElementAt(new CIMValue(respCodes,
                  UINT16_ARRAY), 0);
            outParam.setElementAt(new CIMValue(respLen,
                  UINT16_ARRAY), 1);
            outParam.setElementAt(new CIMValue(respData,
                  UINT8_ARRAY), 2);
         }
         else
         {
            outParam.setElementAt(new CIMProperty(
               "ReturnCode",
               new CIMValue(respCodes, UINT16_ARRAY)), 0);
            outParam.setElementAt(new CIMProperty(
               "Length",
               new CIMValue(respLen, UINT16_ARRAY)), 1);
            outParam.setElementAt(new CIMProperty(
               "ResponseData",
               new CIMValue(respData, UINT8_ARRAY)), 2);
         }
         return new CIMValue(new UnsignedInt8((short) 0));
      }
      catch (Throwable t)
      {
         HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
         t.printStackTrace();

         if (t instanceof PIHscServerException)
         {
            throw (PIHscServerException) t;
         }

         throw new PIHscServerException("3409", t);
      }
      finally
      {
         Trace.trace("apcmhscT", "<- IOConcurrentUtils.varyOnPlatform");
      }
   }

   /**
    * Varies on the power domain and returns one PIIOOS400RetCodes with partition id 0, with codes
    * and unflattened data in parallel lists; exceptions propagate unchanged.
    */
   protected static PIIOOS400RetCodes varyOnPlatform(OmCecMgr cecMgr,
            String locCode) throws PIHscServerException
   {
      Trace.trace("apcmhscT", "-> IOConcurrentUtils.varyOnPlatform");
      HMCLogger.log("-> IOConcurrentUtils.varyOnPlatform");

      FspCmdHelper cmdHelper = cecMgr.getCmdHelper();
      Hashtable table = cmdHelper.varyOnPowerDomain(locCode);
      Object[] argList = (Object[]) table.get("IO_CONC_RET_CODE_LIST");

      List respCodes = new LinkedList();
      List respVec = new LinkedList();

      for (int i = 0; i < argList.length; i++)
      {
         Hashtable elem = (Hashtable) argList[i];
         UnsignedInt16 rc =
            (UnsignedInt16) elem.get("RETURN_CODE");
         Integer respCode = new Integer(rc.intValue());
         respCodes.add(respCode);
         byte[] arr = (byte[]) elem.get("RETURN_CODE_DATA");
         HMCLogger.log("The length of the byte array returned is +" +
               arr.length);
         respVec.add((Object)arr);
      }

      HMCLogger.log("<- IOConcurrentUtils.varyOnPlatform");
      Trace.trace("apcmhscT", "<- IOConcurrentUtils.varyOnPlatform");
      return new PIIOOS400RetCodes(0, respCodes, respVec);
   }

   /**
    * Sends the can-vary-off event to the partitions through sendPipeHyperRequest and copies the
    * four parallel reply vectors into four output slots: partition ids, return codes, data lengths
    * and concatenated data. Unlike the list-returning variant, message 3413 for no reachable
    * partition is rethrown here rather than turned into an empty result.
    */
   protected static CIMValue canVaryOffPartition(
         Vector inParam,
         Vector outParam,
         CIMObjectPath cecPath,
         ProviderCIMOMHandle localHandle,
         String cimNamespace,
         FspCmdHelper cmdHelper) throws PIHscServerException
   {
      Trace.trace("apcmhscT", "-> IOConcurrentUtils.canVaryOffPartition");
      try
      {
         String locCode = null;
         UnsignedInt16 ioType = null;
         if (GlobalConfig.callMethodsWithValues)
         {
            locCode = (String)
                ((CIMValue) inParam.elementAt(0)).getValue();
            ioType =  (UnsignedInt16)
                ((CIMValue) inParam.elementAt(1)).getValue();
         }
         else
         {
            locCode = (String)
                ((CIMProperty) inParam.elementAt(0)).getValue().getValue();
            ioType =  (UnsignedInt16)
                ((CIMProperty) inParam.elementAt(1)).getValue().getValue();
         }
         if (2 <= Trace.LEVEL)
         {
            Trace.trace("apcmhscF", "The location code  is :" + locCode);
         }
         HMCLogger.log("The location code  is :" + locCode);
         HMCLogger.log("The I/O type  is :" + ioType);

         // cimNamespace is passed on as the namespace used for the lock and for looking up the CEC
         // manager; a null ioType throws here and is wrapped as 3410.
         Hashtable eventHash =
            sendPipeHyperRequest(cecPath, localHandle, cimNamespace,
               CAN_VARY_OFF_EVENT_ID, locCode, ioType.intValue(), cmdHelper);
         if (outParam.size() == 0)
         {
            outParam.setSize(4);
         }

         if (GlobalConfig.callMethodsWithValues)
         {
            // The reply vectors are placed directly into the output, so index n of each of the
            // first three slots belongs to the same partition and the data slot holds the bytes of
            // all partitions in partition order.
            outParam.setElementAt(new CIMValue((Vector)
                  eventHash.get("PARTITION_ID"),
                  UINT16_ARRAY), 0);
            outParam.setElementAt(new CIMValue((Vector)
                  eventHash.get("RETURN_CODE"),
                  UINT16_ARRAY), 1);
            outParam.setElementAt(new CIMValue((Vector)
                  eventHash.get("RETURN_CODE_LEN"),
                  UINT16_ARRAY), 2);
            outParam.setElementAt(new CIMValue((Vector)
                  eventHash.get("RETURN_CODE_DATA"),
                  UINT8_ARRAY), 3);
         }
         else
         {
            outParam.setElementAt(new CIMProperty(
                  "PartitionIDs",
                  new CIMValue((Vector)
                  eventHash.get("PARTITION_ID"),
                  UINT16_ARRAY)), 0);
            outParam.setElementAt(new CIMProperty(
                  "ReturnCode",
                  new CIMValue((Vector)
                  eventHash.get("RETURN_CODE"),
                  UINT16_ARRAY)), 1);
            outParam.setElementAt(new CIMProperty(
                  "Length",
                  new CIMValue((Vector)
                  eventHash.get("RETURN_CODE_LEN"),
                  UINT16_ARRAY)), 2);
            outParam.setElementAt(new CIMProperty(
                  "ResponseData",
                  new CIMValue((Vector)
                  eventHash.get("RETURN_CODE_DATA"),
                  UINT8_ARRAY)), 3);
         }
         return new CIMValue(new UnsignedInt8((short) 0));
      }
      catch (Throwable t)
      {
         HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
         t.printStackTrace();

         if (t instanceof PIHscServerException)
         {
            throw (PIHscServerException) t;
         }

         throw new PIHscServerException("3410", t);
      }
      finally
      {
         Trace.trace("apcmhscT", "<- IOConcurrentUtils.canVaryOffPartition");
      }
   }

   /**
    * This variant of canVaryOffPartition returns the converted response data
    * of the request.
    *
    * @param cecPath - CecPath,
    * @param localHandle - cim handle,
    * @param cecMgr - object manager cec folder,
    * @param locCode - location code,
    * @param ioType - io type.
    *
    * @return ArrayList - the responseData from the request, empty if no
    *         partition could take the request.
    *
    * @exception PIHscServerException
    */
   protected static ArrayList canVaryOffPartition(
         CIMObjectPath cecPath,
         ProviderCIMOMHandle localHandle,
         OmCecMgr cecMgr,
         String locCode, int ioType) throws PIHscServerException
   {
      // Uses the CEC's system name as the namespace and swallows message 3413, so a CEC with no
      // qualifying partition yields an empty list while other failures propagate.
      Trace.trace("apcmhscT", "-> IOConcurrentUtils.canVaryOffPartition");
      HMCLogger.log("-> IOConcurrentUtils.canVaryOffPlatform");

      try
      {
         Hashtable eventHash =
            sendPipeHyperRequest(cecPath, localHandle, cecMgr.getSysName(),
               CAN_VARY_OFF_EVENT_ID, locCode, ioType,
               cecMgr.getCmdHelper());
         // Groups the replies by partition; a partition that replied more than once gets all its
         // codes merged into one entry.
         return convertPipeResponse(eventHash);
      }
      catch (PIHscServerException ex)
      {
         if (ex.getHscExId().equals("3413"))
         {
            return new ArrayList();
         }
         throw ex;
      }
      finally
      {
         HMCLogger.log("<- IOConcurrentUtils.canVaryOffPlatform");
         Trace.trace("apcmhscT", "<- IOConcurrentUtils.canVaryOffPartition");
      }
   }

   /**
    * Sends the vary-off event to the partitions and returns the replies in the same four-slot
    * layout as canVaryOffPartition; failures other than PIHscServerException become message 3411,
    * and 3413 is not swallowed.
    */
   protected static CIMValue VaryOffPartition(Vector inParam, Vector outParam,
         CIMObjectPath cecPath, ProviderCIMOMHandle localHandle,
         String cimNamespace, FspCmdHelper cmdHelper)
         throws PIHscServerException
   {
      Trace.trace("apcmhscT", "-> IOConcurrentUtils.varyOffPartition");
      try
      {
         String locCode = null;
         UnsignedInt16 ioType = null;

         if (GlobalConfig.callMethodsWithValues)
         {
            locCode = (String)
                ((CIMValue) inParam.elementAt(0)).getValue();
            ioType =  (UnsignedInt16)
                ((CIMValue) inParam.elementAt(1)).getValue();
         }
         else
         {
            locCode = (String)
                ((CIMProperty) inParam.elementAt(0)).getValue().getValue();
            ioType =  (UnsignedInt16)
                ((CIMProperty) inParam.elementAt(1)).getValue().getValue();
         }
         if (2 <= Trace.LEVEL)
         {
            Trace.trace("apcmhscF", "The location code  is :" + locCode);
         }
         HMCLogger.log("The location code  is :" + locCode);
         HMCLogger.log("The I/O type  is :" + ioType);

         Hashtable eventHash =
            sendPipeHyperRequest(cecPath, localHandle,
               cimNamespace, VARY_OFF_EVENT_ID, locCode, ioType.intValue(),
               cmdHelper);

         if (outParam.size() == 0)
         {
            outParam.setSize(4);
         }

         if (GlobalConfig.callMethodsWithValues)
         {
            outParam.setElementAt(new CIMValue((Vector)
                  eventHash.get("PARTITION_ID"),
                  UINT16_ARRAY), 0);
            outParam.setElementAt(new CIMValue((Vector)
                  eventHash.get("RETURN_CODE"),
                  UINT16_ARRAY), 1);
            outParam.setElementAt(new CIMValue((Vector)
                  eventHash.get("RETURN_CODE_LEN"),
                  UINT16_ARRAY), 2);
            outParam.setElementAt(new CIMValue((Vector)
                  eventHash.get("RETURN_CODE_DATA"),
                  UINT8_ARRAY), 3);
         }
         else
         {
            outParam.setElementAt(new CIMProperty(
                  "PartitionIDs",
                  new CIMValue((Vector)
                  eventHash.get("PARTITION_ID"),
                  UINT16_ARRAY)), 0);
            outParam.setElementAt(new CIMProperty(
                  "ReturnCode",
                  new CIMValue((Vector)
                  eventHash.get("RETURN_CODE"),
                  UINT16_ARRAY)), 1);
            outParam.setElementAt(new CIMProperty(
                  "Length",
                  new CIMValue((Vector)
                  eventHash.get("RETURN_CODE_LEN"),
                  UINT16_ARRAY)), 2);
            outParam.setElementAt(new CIMProperty(
                  "ResponseData",
                  new CIMValue((Vector)
                  eventHash.get("RETURN_CODE_DATA"),
                  UINT8_ARRAY)), 3);
         }
         return new CIMValue(new UnsignedInt8((short) 0));
      }
      catch (Throwable t)
      {
         HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
         t.printStackTrace();

         if (t instanceof PIHscServerException)
         {
            throw (PIHscServerException) t;
         }

         throw new PIHscServerException("3411", t);
      }
      finally
      {
         Trace.trace("apcmhscT", "<- IOConcurrentUtils.varyOffPartition");
      }
   }

   /**
    * This variant of varyOffPartition returns the converted response data
    * of the request.
    *
    * @param cecPath - CecPath,
    * @param localHandle - cim handle,
    * @param cecMgr - object manager cec folder,
    * @param locCode - location code,
    * @param ioType - I/O type.
    *
    * @return ArrayList - the responseData from the request, empty if no
    *         partition could take the request.
    *
    * @exception PIHscServerException
    */
   protected static ArrayList varyOffPartition(CIMObjectPath cecPath,
         ProviderCIMOMHandle localHandle, OmCecMgr cecMgr, String locCode,
         int ioType) throws PIHscServerException
   {
      // As with the other list variants, message 3413 becomes an empty list, and the CEC manager
      // supplies both the namespace and the command helper.
      try
      {
         Hashtable eventHash =
            sendPipeHyperRequest(cecPath, localHandle,
                  cecMgr.getSysName(), VARY_OFF_EVENT_ID, locCode, ioType,
                  cecMgr.getCmdHelper());
         return convertPipeResponse(eventHash);
      }
      catch (PIHscServerException ex)
      {
         if (ex.getHscExId().equals("3413"))
         {
            return new ArrayList();
         }
         throw ex;
      }
   }

   /**
    * Sends the vary-on event to the partitions and returns the four parallel reply vectors in
    * outParam; failures other than PIHscServerException become message 3412.
    */
   protected static CIMValue VaryOnPartition(Vector inParam, Vector outParam,
         CIMObjectPath cecPath, ProviderCIMOMHandle localHandle,
         String cimNamespace, FspCmdHelper cmdHelper)
         throws PIHscServerException
   {
      Trace.trace("apcmhscT", "-> IOConcurrentUtils.varyOnPartition");
      try
      {
         String locCode = null;
         UnsignedInt16 ioType = null;

         if (GlobalConfig.callMethodsWithValues)
         {
            locCode = (String)
                ((CIMValue) inParam.elementAt(0)).getValue();
            ioType =  (UnsignedInt16)
                ((CIMValue) inParam.elementAt(1)).getValue();
         }
         else
         {
            locCode =
               (String) ((CIMProperty) inParam.elementAt(0)).getValue().getValue();
            ioType =  (UnsignedInt16)
                ((CIMProperty) inParam.elementAt(1)).getValue().getValue();
         }
         if (2 <= Trace.LEVEL)
         {
            Trace.trace("apcmhscF", "The location code  is :" + locCode);
         }
         HMCLogger.log("The location code  is :" + locCode);
         HMCLogger.log("The I/O type  is :" + ioType);

         Hashtable eventHash =
            sendPipeHyperRequest(cecPath, localHandle,
               cimNamespace, VARY_ON_EVENT_ID, locCode, ioType.intValue(),
               cmdHelper);
         if (outParam.size() == 0)
         {
            outParam.setSize(4);
         }

         if (GlobalConfig.callMethodsWithValues)
         {
            outParam.setElementAt(new CIMValue((Vector)
                  eventHash.get("PARTITION_ID"),
                  UINT16_ARRAY), 0);
            outParam.setElementAt(new CIMValue((Vector)
                  eventHash.get("RETURN_CODE"),
                  UINT16_ARRAY), 1);
            outParam.setElementAt(new CIMValue((Vector)
                  eventHash.get("RETURN_CODE_LEN"),
                  UINT16_ARRAY), 2);
            outParam.setElementAt(new CIMValue((Vector)
                  eventHash.get("RETURN_CODE_DATA"),
                  UINT8_ARRAY), 3);
         }
         else
         {
            outParam.setElementAt(new CIMProperty(
                  "PartitionIDs",
                  new CIMValue((Vector)
                  eventHash.get("PARTITION_ID"),
                  UINT16_ARRAY)), 0);
            outParam.setElementAt(new CIMProperty(
                  "ReturnCode",
                  new CIMValue((Vector)
                  eventHash.get("RETURN_CODE"),
                  UINT16_ARRAY)), 1);
            outParam.setElementAt(new CIMProperty(
                  "Length",
                  new CIMValue((Vector)
                  eventHash.get("RETURN_CODE_LEN"),
                  UINT16_ARRAY)), 2);
            outParam.setElementAt(new CIMProperty(
                  "ResponseData",
                  new CIMValue((Vector)
                  eventHash.get("RETURN_CODE_DATA"),
                  UINT8_ARRAY)), 3);
         }
         return new CIMValue(new UnsignedInt8((short) 0));
      }
      catch (Throwable t)
      {
         HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
         t.printStackTrace();

         if (t instanceof PIHscServerException)
         {
            throw (PIHscServerException) t;
         }

         throw new PIHscServerException("3412", t);
      }
      finally
      {
         Trace.trace("apcmhscT", "<- IOConcurrentUtils.varyOnPartition");
      }
   }

   /**
    * Returns the partition ids, as Integer objects, of the entries whose isNodeEvacuationCapable
    * is false. A null input gives an empty list, and an entry whose partition id appears twice is
    * listed twice.
    */
   protected static ArrayList getLparListWithNoNodeEvaccap(ArrayList os400List)
         throws PIHscServerException
   {
      ArrayList noNodeEvaccList = new ArrayList();

      if(os400List == null)
      {
          HMCLogger.log("CCM : No Active OS400 lpar support, which support node evecuation extension");
          return noNodeEvaccList;
      }

      for (int i = 0; i < os400List.size(); i++)
      {
         PIIOOS400RetCodes osData = (PIIOOS400RetCodes)os400List.get(i);
         if (!osData.isNodeEvacuationCapable())
         {
            noNodeEvaccList.add(Integer.valueOf(osData.getPartitionID()));
            HMCLogger.log("CCM : Lpar with ID " + osData.getPartitionID() +
                " does not support node evecuation extension");
         }
         else
         {
            HMCLogger.log("CCM : Lpar with ID " + osData.getPartitionID() +
                " supports node evecuation extension");
         }
      }
      return noNodeEvaccList;
   }

   /**
    * For each RPA result whose partition is a VIOS, adds one PIVIOClientLparList describing its
    * affected clients, unless the list already has an entry for that VIOS name (compared ignoring
    * case). A repository error is logged and stops the loop, so later results are skipped while
    * entries already added remain.
    */
   protected static void updateVioClientList(ArrayList vioClientList, List vioRpaList,
           OmCecMgr cecMgr) throws PIHscServerException
   {
       HMCLogger.log("In updateVioClientList");
       if(vioRpaList == null || vioRpaList.isEmpty())
       {
           return;
       }
       PIIORpaRetCodes[] rpas = (PIIORpaRetCodes[])vioRpaList.toArray(
       new PIIORpaRetCodes[vioRpaList.size()]);
       try
       {
           for(int i=0; i<rpas.length; i++)
           {
               // getLparMgr is looked up by the partition name carried in the RPA result, and only
               // VIOS partitions go on to the client search.
               OmLparMgr vioMgr = cecMgr.getLparMgr(rpas[i].getLparName());
               if(vioMgr.isVios())
               {
                   boolean isDuplicated = false;
                   // check if the list already contains the vio lpar
                   for(int j=0; j<vioClientList.size(); j++)
                   {
                       String vioName = ((PIVIOClientLparList)(vioClientList.get(j))).getVIOSLparName();
                       if(vioName.equalsIgnoreCase(rpas[i].getLparName()))
                       {
                           isDuplicated = true;
                           break;
                       }
                   }

                   // update the vioClientList
                   if(!isDuplicated)
                   {
                       // The client search starts from the VIOS name and the slot location code of
                       // the result that named it first.
                       PIVIOClientLparList vioClientLparList = listVIOClients(rpas[i].getLparName(),
                             rpas[i].getSlotLocCode(), cecMgr);
                       if(vioClientLparList != null)
                       {

                           vioClientList.add(vioClientLparList);
                       }
                   }
               }
           }
       }
       catch(RException e)
       {
           HMCLogger.log("Failed to update the VIO Client List. Repository error has occured");
           e.printStackTrace();
       }
   }

   /**
    * Sends the RMC query operation "Q" to each powered-on RPA partition that owns a logical port
    * of an HEA in the same unit as locationCode, appending one PIIORpaRetCodes per port to
    * rpaList. A repository error is logged and ends the scan; results added before it stay in the
    * list.
    */
   protected static void updateRpaListForHeaQuery(ArrayList rpaList, String locationCode,
          OmCecMgr cecMgr) throws PIHscServerException
   {
      Vector rHEA = null;

      // The unit part is everything before the first '-', or the whole code if there is none, so
      // "UNIT1-P1-C2" gives "UNIT1".
      int index = locationCode.indexOf("-");
      if(index == -1)
      {
        index = locationCode.length();
      }
      String unitLocCode = locationCode.substring(0, index);

      CmRpaCommand cmrpaCommand = new CmRpaCommand(cecMgr, "Q");

      try
      {
         // Returns all heas under the cec
         rHEA = cecMgr.getObject().associators(94);
         if (rHEA==null||rHEA.isEmpty())
         {
            HMCLogger.log("CCM : Cec does not contain HEA");
            return;
         }

         for(int z=0; z<rHEA.size(); z++)
         {
            RObject objHea = (RObject)rHEA.elementAt(z);

            //Check if the HEA is functioning
            UnsignedInt8 adpter_state = (UnsignedInt8)objHea.getProperty(R50HEA.Index_AdapterState);
            String physLocCode = (String)objHea.getProperty("PhysLocCode");
            // Adapters whose state is anything other than 1 are skipped.
            if(adpter_state.intValue() != 1)
            {
               HMCLogger.log("CCM : HEA with location code = " + physLocCode + " is not functional");
               continue;
            }
            else
            {
              int slotindex = physLocCode.indexOf("-");
              if(slotindex == -1)
              {
                slotindex = physLocCode.length();
              }
              // The HEA's own location code is cut the same way, and only adapters whose unit part
              // equals the requested one are processed.
              String unitCode = physLocCode.substring(0, slotindex);

              if(!unitCode.equals(unitLocCode))
              {
                 continue;
              }
            }
            Vector associators = objHea.associators(113);
            for(int i=0; i<associators.size(); i++)
            {
               RObject objDrc = (RObject)associators.elementAt(i);
               // Only the first associated partition of each DRC is used; a DRC with no partition
               // is skipped.
               Vector rPartition = objDrc.associators(121);
               if (rPartition != null && rPartition.size() != 0)
               {
                  RObject objLpar = (RObject)rPartition.elementAt(0);
                  OmLparMgr lparMgr = cecMgr.getLparMgr(objLpar.getObjectId());
                  UnsignedInt8 rLparState = lparMgr.getLparState();
                  // Both checks must pass: the partition must be powered on and must be an RPA
                  // partition.
                  if (LparState.isLparPowerOn(rLparState.intValue()) && lparMgr.isThisRpaLpar())
                  {
                     String portDrcIndex = (String)objDrc.getProperty("DRCName");
                     String lparName = (String)objLpar.getProperty("Name");
                     HMCLogger.log("CCM : Send rmc command to lpar with internal name = " + lparName +
                        " to do the operation = Q " +
                           " on the HEA logical port with drcIndex = " + portDrcIndex);
                     // The DRC name is wrapped in double quotes before it is handed to the RMC
                     // command, and "port" is passed as the resource kind.
                     PIIORpaRetCodes data = cmrpaCommand.doRmcCmd("\""+portDrcIndex+"\"",
                                                   lparName,
                                                   "port");
                     rpaList.add(data);
                  }
               }
            }
         }
      }
      catch (RException e)
      {
         HMCLogger.log("Failed to update the RPA List for HEA. Repository error has occured");
         e.printStackTrace();
      }

   }

   /**
    * Sends the given RMC operation to the running RPA lpars that use the
    * logical ports and LHEAs of the functional HEAs in the unit of the given
    * location code, and adds the results to the rpa list.
    *
    * @param rpaList list the results are added to
    * @param locationCode location code of the unit
    * @param cecMgr CEC manager
    * @param rmcOp RMC operation
    */
   public static void updateRpaListForHeaOp(ArrayList rpaList,
        String locationCode, OmCecMgr cecMgr, String rmcOp)
         throws PIHscServerException
   {
      Vector rHEA = null;

      int index = locationCode.indexOf("-");
      if(index == -1)
      {
        index = locationCode.length();
      }
      String unitLocCode = locationCode.substring(0, index);

      // Two pairs of parallel lists: the LHEA lists pair a partition name with an LHEA DRC name,
      // and the port lists pair a partition name with a port DRC name, so index k of each pair
      // names the same target.
      List healparList = new ArrayList();
      List hlheadrcidList = new ArrayList();
      List hportlparList = new ArrayList();
      List hportDrcIndexList = new ArrayList();
      // One command object is reused for every target, with the operation fixed at construction.
      CmRpaCommand cmrpaCommand = new CmRpaCommand(cecMgr, rmcOp);

      HMCLogger.log("CCM : in updateRpaListForHeaOp, Unit locationCode = " + locationCode + " and the operation is " + rmcOp);

      try
      {
         // Returns all heas under the cec
         rHEA = cecMgr.getObject().associators(94);
         if (rHEA==null||rHEA.isEmpty())
         {
            HMCLogger.log("CCM : Cec does not contain HEA");
            return;
         }

         for(int z=0; z<rHEA.size(); z++)
         {
            RObject objHea = (RObject)rHEA.elementAt(z);
            //Check if the HEA is functioning
            UnsignedInt8 adpter_state = (UnsignedInt8)objHea.getProperty(R50HEA.Index_AdapterState);
            String physLocCode = (String)objHea.getProperty("PhysLocCode");

            HMCLogger.log("CCM : HEA location code = " + physLocCode);

            if(adpter_state.intValue() != 1)
            {
               HMCLogger.log("CCM : HEA with location code = " + physLocCode + " is not functional");
               continue;
            }
            else
            {
              int slotindex = physLocCode.indexOf("-");
              if(slotindex == -1)
              {
                slotindex = physLocCode.length();
              }
              String unitCode = physLocCode.substring(0, slotindex);

              if(!unitCode.equals(unitLocCode))
              {
                 continue;
              }
            }

            Vector associators = objHea.associators(113);

            // The lists are emptied for each HEA, so all commands for one adapter are sent before
            // the next adapter is examined.
            healparList.clear();
            hlheadrcidList.clear();
            hportlparList.clear();
            hportDrcIndexList.clear();

            for(int i=0; i<associators.size(); i++)
            {
               RObject objDrc = (RObject)associators.elementAt(i);
               Vector rPartition = objDrc.associators(121);
               if (rPartition != null && rPartition.size() != 0)
               {
                  RObject objLpar = (RObject)rPartition.elementAt(0);
                  OmLparMgr lparMgr = cecMgr.getLparMgr(objLpar.getObjectId());
                  UnsignedInt8 rLparState = lparMgr.getLparState();
                  if (LparState.isLparPowerOn(rLparState.intValue()) && lparMgr.isThisRpaLpar())
                  {
                     String portDrcIndex = (String)objDrc.getProperty("DRCName");
                     String lparName = (String)objLpar.getProperty("Name");

                     // Every qualifying port is recorded, while its LHEA is recorded only when a
                     // DRC name is present, so the LHEA lists can be shorter than the port lists.
                     hportlparList.add(lparName);
                     hportDrcIndexList.add(portDrcIndex);

                     // The LHEA of the logical port; its drc name can be
                     // missing for an lpar that is not fully synced yet.
                     RObject objLhea = (RObject)objDrc.references(121).elementAt(0);
                     String lheaDrcIndex = (String)objLhea.getProperty(R50LHEA.Index_DRCName);
                     if (lheaDrcIndex != null)
                     {
                        healparList.add(lparName);
                        hlheadrcidList.add(lheaDrcIndex);
                     }
                  }
               }
            } // end processing drc objects of the hea

            // For the "a" operation each partition's DLPAR capability is checked before any
            // command; a partition without it gets a prepared result in rpaList instead of a
            // command.
            if ("a".equals(rmcOp))
            {
                // For hea add, do the lheas first, then the logical ports.
                if (hlheadrcidList != null || !hlheadrcidList.isEmpty())
                {
                   for (int k=0; k< hlheadrcidList.size(); k++)
                   {
                      String l_lparName = (String)healparList.get(k);
                      String lheaDrcIndex = (String)hlheadrcidList.get(k);
                      PIIORpaRetCodes data;
                      // The prepared result carries the DRC name and partition name with fixed
                      // codes and the explanatory text, so the caller sees the skipped target in
                      // the same list as real results.
                      if (!cecMgr.getLparMgr(l_lparName).hasDLPARCapabilitiesSet())
                      {
                         data = new PIIORpaRetCodes(lheaDrcIndex, l_lparName, 2, 2, 21, "", "",
                               "This lpar has no DLPAR capabilities set yet. It could be because the lpar is not fully booted up or no RMC connection established due to network issue",
                               0);
                      }
                      else
                      {
                         HMCLogger.log("CCM : Send rmc command to lpar with internal name = " + l_lparName +
                            " to do the operation = " + rmcOp + " on the LHEA with drcIndex = " + lheaDrcIndex);
                         data = cmrpaCommand.doRmcCmd("\""+lheaDrcIndex+"\"",
                                                    l_lparName,
                                                    "slot");
                      }
                      rpaList.add(data);
                   }
                }

                if (hportlparList != null || !hportlparList.isEmpty())
                {
                   for (int j=0; j < hportlparList.size(); j++)
                   {
                      String l_lparName = (String)hportlparList.get(j);
                      String l_portDrcIndex = (String)hportDrcIndexList.get(j);
                      PIIORpaRetCodes data;
                      if (!cecMgr.getLparMgr(l_lparName).hasDLPARCapabilitiesSet())
                      {
                         data = new PIIORpaRetCodes(l_portDrcIndex, l_lparName, 2, 2, 21, "", "",
                               "This lpar has no DLPAR capabilities set yet. It could be because the lpar is not fully booted up or no RMC connection established due to network issue",
                               0);
                      }
                      else
                      {
                         HMCLogger.log("CCM : Send rmc command to lpar with internal name = " + l_lparName +
                            " to do the operation = " + rmcOp + " on the HEA logical port with drcIndex = " + l_portDrcIndex);
                         data = cmrpaCommand.doRmcCmd("\""+l_portDrcIndex+"\"",
                                                    l_lparName,
                                                    "port");
                      }
                      rpaList.add(data);
                   }
                }
            }   //end if rmcop is hea add
            else
            {
                // Otherwise do the logical ports first, then the lheas.
                if (hportlparList != null || !hportlparList.isEmpty())
                {
                   for (int j=0; j < hportlparList.size(); j++)
                   {
                      String l_lparName = (String)hportlparList.get(j);
                      String l_portDrcIndex = (String)hportDrcIndexList.get(j);
                      HMCLogger.log("CCM : Send rmc command to lpar with internal name = " + l_lparName +
                         " to do the operation = " + rmcOp + " on the HEA logical port with drcIndex = " + l_portDrcIndex);
                      rpaList.add(cmrpaCommand.doRmcCmd("\""+l_portDrcIndex+"\"",
                                                 l_lparName,
                                                 "port"));
                   }
                }

                if (hlheadrcidList != null || !hlheadrcidList.isEmpty())
                {
                   for (int k=0; k < hlheadrcidList.size(); k++)
                   {
                      String l_lparName = (String)healparList.get(k);
                      String lheaDrcIndex = (String)hlheadrcidList.get(k);
                      HMCLogger.log("CCM : Send rmc command to lpar with internal name = " + l_lparName +
                         " to do the operation = " + rmcOp + " on the LHEA with drcIndex = " + lheaDrcIndex);
                      rpaList.add(cmrpaCommand.doRmcCmd("\""+lheaDrcIndex+"\"",
                                                 l_lparName,
                                                 "slot"));
                   }
                }
            }
         }  // end processing all heas

      }
      catch (RException e)
      {
         HMCLogger.log("Failed to update the RPA List for HEA. Repository error has occured");
         e.printStackTrace();
      }

   }

   /**
    * This variant of varyOnPartition returns the converted response data
    * of the request.
    *
    * @param cecPath - CecPath,
    * @param localHandle - cim handle,
    * @param cecMgr - object manager cec folder,
    * @param locCode - location code,
    * @param ioType - io type.
    *
    * @return ArrayList - the responseData from the request, empty if no
    *         partition could take the request.
    *
    * @exception PIHscServerException
    */
   public static ArrayList varyOnPartition( CIMObjectPath cecPath,
         ProviderCIMOMHandle localHandle, OmCecMgr cecMgr, String locCode,
         int ioType) throws PIHscServerException
   {
      // Public counterpart of varyOffPartition for vary-on: sends the event with the CEC's system
      // name as namespace and turns message 3413 into an empty list.
      try
      {
         Hashtable eventHash =
            sendPipeHyperRequest(cecPath, localHandle,
                  cecMgr.getSysName(), VARY_ON_EVENT_ID, locCode, ioType,
                  cecMgr.getCmdHelper());
         return convertPipeResponse(eventHash);
      }
      catch (PIHscServerException ex)
      {
         if (ex.getHscExId().equals("3413"))
         {
            return new ArrayList();
         }
         throw ex;
      }
   }

   /**
    * Regroups the parallel reply vectors into one PIIOOS400RetCodes per partition. Response bytes
    * are taken from the flat RETURN_CODE_DATA vector by a running cursor j, advanced by each
    * reply's length. For example, lengths [2, 0, 3] over five values give the first reply values 0
    * to 1, the second a null entry and the third values 2 to 4.
    */
   protected static ArrayList convertPipeResponse(Hashtable eventHash)
   {
      Vector vPartId =
            (Vector)eventHash.get("PARTITION_ID");
      Vector vStatus =
            (Vector)eventHash.get("RETURN_CODE");
      Vector vReturnCodes =
            (Vector)eventHash.get("RETURN_CODE_DATA");
      Vector vReturnCodeLen =
            (Vector)eventHash.get("RETURN_CODE_LEN");
      // PART_CAPABILITY may be absent or shorter than the partition list; replies without a
      // capability use the constructor that takes none.
      Vector vPartCaps =
            (Vector)eventHash.get("PART_CAPABILITY");

      ArrayList list = new ArrayList();

      int j = 0;
      for (int i=0; i<vPartId.size(); i++)
      {
         LinkedList respCodes = new LinkedList();
         LinkedList respVec = new LinkedList();

         int partId = ((Integer)vPartId.get(i)).intValue();
         UnsignedInt16 ustatus = (UnsignedInt16)vStatus.get(i);
         Integer status = new Integer(ustatus.intValue());
         respCodes.add(status);

         int len = ((Number)vReturnCodeLen.get(i)).intValue();
         Short resp[] = null;

         if (len > 0)
         {
            resp = new Short[len];
            for (int k = 0; k < len; k++)
            {
               // If the data runs out, the loop stops and the remaining slots of resp stay null
               // instead of throwing.
               if (j >= vReturnCodes.size())
               {
                  HMCLogger.log("Response data vector vector does not contain " +
                           "sufficient data. This should never happen");
                  break;
               }
               Short s = (Short)vReturnCodes.get(j++);
               resp[k] = s;
            }
            respVec.add((Object)resp);
         }
         else
         {
            respVec.add(null);
         }
         PIIOOS400RetCodes osData = null;
         UnsignedInt64 unsignedLong =
         vPartCaps == null ? null : (vPartCaps.size() > i ? (UnsignedInt64)vPartCaps.get(i) : null);
         if (unsignedLong == null)
         {
             osData = new PIIOOS400RetCodes(partId, respCodes, respVec);
         }
         else
         {
            osData = new PIIOOS400RetCodes(partId, respCodes, respVec,
            unsignedLong.longValue());
         }
         HMCLogger.log("os400 resp: " + osData);
         // Entries with the same partition id are merged, so list holds at most one entry per
         // partition, in order of first appearance.
         updateOs400List(list, osData);
      }
      return list;
   }

   /**
    * Does the same regrouping as convertPipeResponse, but ignores capabilities and stamps every
    * entry with locCode as its unit location code. The data cursor works the same way: each reply
    * consumes as many values as its length, and a zero length gives a null entry.
    */
   public static ArrayList convertPipeResponse2(Hashtable eventHash, String locCode)
   {
      Vector vPartId =
            (Vector)eventHash.get("PARTITION_ID");
      Vector vStatus =
            (Vector)eventHash.get("RETURN_CODE");
      Vector vReturnCodes =
            (Vector)eventHash.get("RETURN_CODE_DATA");
      Vector vReturnCodeLen =
            (Vector)eventHash.get("RETURN_CODE_LEN");

      ArrayList list = new ArrayList();

      int j = 0;
      for (int i=0; i<vPartId.size(); i++)
      {
         LinkedList respCodes = new LinkedList();
         LinkedList respVec = new LinkedList();

         int partId = ((Integer)vPartId.get(i)).intValue();
         UnsignedInt16 ustatus = (UnsignedInt16)vStatus.get(i);
         Integer status = new Integer(ustatus.intValue());
         respCodes.add(status);

         int len = ((Number)vReturnCodeLen.get(i)).intValue();
         Short resp[] = null;

         if (len > 0)
         {
            resp = new Short[len];
            for (int k = 0; k < len; k++)
            {
               if (j >= vReturnCodes.size())
               {
                  break;
               }
               Short s = (Short)vReturnCodes.get(j++);
               resp[k] = s;
            }
            respVec.add((Object)resp);
         }
         else
         {
            respVec.add(null);
         }

         // Merging through updateOs400List keeps one entry per partition id.
         PIIOOS400RetCodes osData = new PIIOOS400RetCodes(partId, respCodes, respVec, locCode);
         HMCLogger.log("os400 resp: " + osData);
         updateOs400List(list, osData);
      }

      return list;
   }

   // Sends a pipe request with the given event id to the running lpars of the CEC.
   public static Hashtable issueCMPipeRequest
      (CIMObjectPath cecPath, ProviderCIMOMHandle localHandle,
         OmCecMgr cecMgr,  UnsignedInt16 eventId, String locCode, int ioType)
            throws PIHscServerException
   {
      if (2 <= Trace.LEVEL)
      {
         Trace.trace("apcmhscF", "The location code  is :" + locCode);
      }
      HMCLogger.log("The location code  is :" + locCode);
      HMCLogger.log("The I/O type  is :" + ioType);

      // The CEC's system name serves as the namespace for the lock and for the lookup of the CEC
      // manager inside sendPipeHyperRequest.
      return sendPipeHyperRequest(cecPath, localHandle, cecMgr.getSysName(),
            eventId, locCode, ioType, cecMgr.getCmdHelper());
   }

   // Sends a pipe request with the given event id to the running lpars
   // and collects their responses.
   protected static Hashtable sendPipeHyperRequest(CIMObjectPath cecPath,
         ProviderCIMOMHandle localHandle, String cimNameSpace,
         UnsignedInt16 eventId, String locCode, int ioType,
         FspCmdHelper cmdHelper)
         throws PIHscServerException
   {
      // execReqId, cmdData, partId and reqIdList are filled together per qualifying partition, so
      // position n of each refers to the same partition and request.
      Vector partitionList = null;
      int[] execReqId;              // the execution request ids
      Vector reqIdList = new Vector();
      Vector partId = new Vector();
      Hashtable eventHash = null;
      String cmdName = null;
      Vector cmdData = new Vector();
      int[] execStatusTable = null;
      PIIOConHandler returnData;

      // Getting the resource hsc lock for the CEC system
      Lock hspLock = Lock.getInstance("root/ibmhscS1_0", cimNameSpace);

      if (2 <= Trace.LEVEL)
      {
         Trace.trace("apcmhscF", "-> sendPipeHyperRequest");
      }
      HMCLogger.log("In sendPipeHyperRequest");

      try
      {
         // The lock guards only the partition discovery and packet building; it is released in the
         // finally below, before the group command is sent.
         hspLock.lock(0);

         try
         {
            // I/O type 3 finds partitions through the repository: those associated with the
            // component whose DrcName equals locCode. Every other type takes all partitions
            // associated with the CEC through CIM.
            if (ioType == 3)
            {
               RObjectId cecId = RCimUtils.getInstance().getRObjectId(cecPath);
               RObject m_rCS_obj = cecId.getObject();

               Vector rSlot = m_rCS_obj.associators(143);
               if (rSlot != null)
               {
                  for (Enumeration m_e = rSlot.elements();
                                 m_e.hasMoreElements(); )
                  {
                     RObject rSlot_obj = (RObject)m_e.nextElement();

                     Vector cEcomponent = rSlot_obj.associators(116);
                     if (cEcomponent == null)
                     {
                        continue;
                     }

                     Enumeration cec_e = cEcomponent.elements();
                     while(cec_e.hasMoreElements())
                     {
                        RObject cEcomp_obj = (RObject) cec_e.nextElement();
                        String nodeLoc =
                           (String) cEcomp_obj.getProperty("DrcName");

                        // A null locCode never matches here, so type 3 with no location code finds
                        // no partitions and ends in message 3413.
                        if (!nodeLoc.equals(locCode))
                        {
                           continue;
                        }

                        HMCLogger.log("IOConcurrentUtils.sendPipeHyperRequest() - Found slot "+cEcomp_obj);

                        Vector rParts = cEcomp_obj.associators(90);
                        if (rParts == null)
                        {
                           continue;
                        }

                        for (Enumeration p_e = rParts.elements();
                                          p_e.hasMoreElements();)
                        {
                           RObject rParts_ed = (RObject)p_e.nextElement();

                           if (partitionList == null)
                           {
                              partitionList = new Vector();
                           }

                           RObjectId partitionId = rParts_ed.getObjectId();
                           // Repository ids are converted to CIM object paths so that both
                           // branches produce the same kind of list for the loop below.
                           partitionList.add(RCimUtils.getInstance().getCIMObjectPath(partitionId));
                        }
                     }
                  }
               }
            }
            else
            {
               partitionList = CimomWrapper.associatorNames(localHandle,
                       new CIMObjectPath("IBMHSC_CompSysPartition",
                          "root/ibmhscS1_0"),
                                cecPath, "IBMHSC_Partition", "GroupComponent",
                                  "PartComponent");
            }
         }
         catch (CIMException t)
         {
            // CIM and repository errors during discovery are both reported as message 3413, the
            // same id used for no partitions, so callers that swallow 3413 also swallow these.
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            throw new PIHscServerException("3413", null);
         }
         catch(RException re)
         {
            HSCLogUtils.serverLog(re, HSCLogUtils._CECClassLogInfo);
            throw new PIHscServerException("3413", null);
         }

         if (partitionList == null)
         {
            if (2 <= Trace.LEVEL)
            {
               Trace.trace("apcmhscF", "No partitions defined!");
            }
            HMCLogger.log("No partitions defined");

            throw new PIHscServerException("3413", null);
         }

         try
         {
            HMCLogger.log("partitions defined");

            UnsignedInt8 hex00 = new UnsignedInt8((short)0);
            // A null location code gives a length of 0; it is still passed into the packet as the
            // last field.
            int locLen = 0;

            if (locCode != null)
            {
               locLen = locCode.length();
            }

            for (Enumeration e = partitionList.elements();
                        e.hasMoreElements(); )
            {
               CIMObjectPath partitionOp = (CIMObjectPath)e.nextElement();
               // Instances that cannot be read are skipped and do not count toward the partitions
               // that receive a request.
               CIMInstance partitionInst = CimomWrapper.getInstance(localHandle, partitionOp, localHandle.getClass(partitionOp, false), false);
               HMCLogger.log("The partition instance is :" +partitionInst);

               if (partitionInst == null)
               {
                  continue;
               }

               // A partition is used only when its definition state is 130 and its partition state
               // is 2; anything else is skipped before a request id is taken.
               UnsignedInt8 defState = (UnsignedInt8)(partitionInst.getProperty
                          ("DefinitionState").getValue().getValue());

               HMCLogger.log("The partition definition State is :" +defState.intValue());

               // only defined partitions
               if (defState.intValue() != 130)
                  continue;

               UnsignedInt8 partitionState = (UnsignedInt8) (partitionInst.
                                getProperty("PartitionState")
                                .getValue().getValue());

               HMCLogger.log("The partition state is :" +partitionState.intValue());

               if (3 <= Trace.LEVEL)
               {
                  Trace.trace("apcmhscD", "partition instance :" +partitionInst);
                  Trace.trace("apcmhscD", "partition def state :" +
                                          defState.intValue());
                  Trace.trace("apcmhscD", "partition state :" +
                                          partitionState.intValue());
               }

               // only running partitions
               if (partitionState.intValue() != 2)
                  continue;

               String partitionName = (String)(partitionInst.
                               getProperty("Name").
                               getValue().getValue());

               // The partition number is the text before the first '*' of the name, so "12*cec"
               // gives 12. A name with no '*' throws here and is turned into the event's message
               // id by the catch below.
               int partitionNum = Integer.parseInt
                              (partitionName.substring(0,partitionName.indexOf("*")));

               HMCLogger.log("The partition ID is :" +partitionNum);

               partId.addElement(new Integer(partitionNum));
               // Each partition gets a fresh command id, which is later used to match its
               // asynchronous reply.
               int reqnumId = cmdHelper.generateCommandId();
               HMCLogger.log("The request id is:" +reqnumId);

               reqIdList.addElement(new Integer(reqnumId));

               if (3 <= Trace.LEVEL)
               {
                  Trace.trace("apcmhscD", "Partition is powered on...");
                  Trace.trace("apcmhscD", "partition ID :" + partitionNum);
                  Trace.trace("apcmhscD", "new request ID :" + reqnumId);
               }

               byte[] cmdBytes;
               // For every event other than the capability exchange the console's capability is
               // only logged; the packet carries the capability stored on the partition object.
               if (eventId.equals(
                   IOConcurrentUtils.EXCHANGE_CAPS_EVENT_ID) == false)
               {
                  CIMObjectPath hmc_op = new CIMObjectPath("IBMHSC_Console",
                        "root/ibmhscS1_0");

                  HMCLogger.log("hmcOp: " +hmc_op);
                  Vector hmc_instances = CimomWrapper.enumInstances(localHandle, hmc_op, false,
                                         localHandle.getClass(partitionOp, false), false);

                  for (int i = 0; i < hmc_instances.size(); i++)
                  {
                     UnsignedInt64 hmcCap =
                        (UnsignedInt64)((CIMInstance) hmc_instances.
                        elementAt(i)).getProperty("IOConcurrentCap").getValue().getValue();
                     if (3 <= Trace.LEVEL)
                        Trace.trace("apcmhscD", "HMC I/O CM capability: " +
                           hmcCap);
                     HMCLogger.log("HMC I/O CM capability: " +hmcCap);
                  }

                  // Get the lpar's io capability
                  RObject rlpar = OmCecMgr.getCecMgr(cimNameSpace).getLparObject(partitionNum);

                  // This stored value is the one updateConcMaintCapability wrote after an earlier
                  // exchange; a partition with none sends 0.
                  UnsignedInt64 exchangeCap =
                        (UnsignedInt64)rlpar.getProperty(R50Partition.Index_ConcMaintCaps);
                  if (exchangeCap == null)
                  {
                     exchangeCap = new UnsignedInt64("0");
                  }
                  HMCLogger.log("Exchange capability of the LPAR "+exchangeCap);

                  // Field order: partition number, length (RESERVED_LENGTH plus the location
                  // length), request id, partition capability, event id, a zero byte, location
                  // length and the location code.
                  cmdBytes = PIBuildCommandPacket.buildCommand(HYP_PIPE_REQUEST,
                     new String[] {(new UnsignedInt16(partitionNum)).toString(), new Integer(RESERVED_LENGTH + locLen).toString(),
                        new Integer(reqnumId).toString(), exchangeCap.toString(),
                           eventId.toString(), hex00.toString(), new Integer(locLen).toString(), locCode});
               }
               else
               {
                  if (3 <= Trace.LEVEL)
                  {
                     Trace.trace("apcmhscD", "Exchange capabilities command...");
                  }
                  CIMObjectPath hmc_op = new CIMObjectPath("IBMHSC_Console", "root/ibmhscS1_0");
                  Vector hmc_instances = CimomWrapper.enumInstances(localHandle, hmc_op, false, localHandle.getClass(partitionOp, false), false);

                  // The default capability is kept when no console instance exists; otherwise the
                  // value of the last instance enumerated wins.
                  UnsignedInt64 hmcCap = PIHscProviderConstants.IO_CONC_CAP_VALUE;
                  HMCLogger.log("num of HMC instances: " +hmc_instances.size());

                  for(int y=0; y<hmc_instances.size(); y++)
                  {
                     hmcCap = (UnsignedInt64)((CIMInstance)hmc_instances.elementAt(y)).getProperty("IOConcurrentCap").getValue().getValue();
                     if (3 <= Trace.LEVEL)
                        Trace.trace("apcmhscD", "LPAR capability: " +hmcCap);

                     HMCLogger.log("HMC I/O CM capability: " +hmcCap);
                  }
                  // The exchange packet carries the console capability twice, around the event id,
                  // after the fixed RESERVED2_LENGTH length field.
                  cmdBytes = PIBuildCommandPacket.buildCommand(HYP_PIPE_REQ_EXCH_CAPS,
                     new String[] {(new UnsignedInt16(partitionNum)).toString(), new Integer(RESERVED2_LENGTH).toString(), new Integer(reqnumId).toString(),
                         hmcCap.toString(), eventId.toString(), hmcCap.toString()});
               }

               cmdData.addElement(cmdBytes);
            }

            HMCLogger.log("The partition id vector size is :" +(partId.size()));

            // No partition passed the checks, so no group command is sent and the caller sees
            // 3413.
            if (partId.size() == 0)
            {
               throw new PIHscServerException("3413", null);
            }

            // convert the request id Vector to an array of ints for the group command
            execReqId = new int[reqIdList.size()];
            HMCLogger.log("The request id Vector size is : " +reqIdList.size());

            for (int z = 0; z< reqIdList.size(); z++)
            {
               // The Integer is unboxed; the array keeps the same order as the packets in cmdData.
               int num = (Integer)reqIdList.elementAt(z);
               execReqId[z] = num;
               if (3 <= Trace.LEVEL)
                  Trace.trace("apcmhscD", "The request ID added to the array is :" +execReqId[z]);
               HMCLogger.log("The request ID added to the array is :" +execReqId[z]);
            }

            // create PIIOConHandler
            HMCLogger.log("Creating an instance of the PIIOConHandler class");

            // The handler receives the request ids and partition ids in the same order, which it
            // needs to pair replies with partitions in processTable.
            returnData = new PIIOConHandler(reqIdList, partId,
                   cimNameSpace, eventId, localHandle );
         }
         catch(Throwable t)
         {
            Trace.trace("apcmhscT", "<- IOConcurrentUtils.sendPipeHyperRequest");
            if (t instanceof PIHscServerException)
            {
               throw (PIHscServerException)t;
            }

            // Any failure other than a PIHscServerException while building the packets is reported
            // with the message id of this event.
            String hsc_mesgId = getErrorMsg(eventId);
            throw new PIHscServerException(hsc_mesgId, t);
         }
      }
      catch (PIHscServerException ex)
      {
         // Every PIHscServerException from the locked section, including 3413, is logged here
         // before it is rethrown.
         ex.printStackTrace(); // HSC console log
         HSCLogUtils.serverLog(ex, HSCLogUtils._CECClassLogInfo);

         // chain the server exception upwards
         throw ex;
      }
      finally
      {
         // Before we go on, unlock!
         try
         {
            // An unlock failure is only logged, so it never hides the result or the exception of
            // the locked section.
            hspLock.unlock();
         }
         catch(PIHscServerException t)
         {
            t.printStackTrace(); // HSC console log
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
         }
      }

      // timeout of 15 minutes for the partition hypervisor event
      int timeout = 15 * 60 * 1000;

      if (3 <= Trace.LEVEL)
      {
         Trace.trace("apcmhscD", "Calling the Command Manager - sending the group command down!!");
      }
      HMCLogger.log("Calling the command Manager sending the group command down");

      try
      {
         // The exchange event uses its own command and reply names; every other event uses the
         // generic pipe names with the same timeout.
         if (eventId.equals(IOConcurrentUtils.EXCHANGE_CAPS_EVENT_ID) == false)
         {
            cmdName = HYP_PIPE_REQUEST;
            execStatusTable =
             cmdHelper.doGroupCommand(cmdData,
               cmdName, HYPER_PIPE_RESP_ASYNC, execReqId, returnData, timeout);
         }
         else
         {
            cmdName = HYP_PIPE_REQ_EXCH_CAPS;
            execStatusTable =
             cmdHelper.doGroupCommand(cmdData,
               cmdName, HYPER_PIPE_RESP_ASYNC_EXCH_CAPS, execReqId, returnData, timeout);
            if (3 <= Trace.LEVEL)
            {
               Trace.trace("apcmhscD", "Group command finished");
            }

            HMCLogger.log("The group command finished");
         }
      }
      catch (PIHscCmdMgrException ex)
      {
         // A command manager failure is logged and not rethrown, so processing continues with
         // execStatusTable left as it was, null.
         if (3 <= Trace.LEVEL)
         {
            Trace.trace("apcmhscD", "Group command failed..");
         }
         HSCLogUtils.serverLog(ex, HSCLogUtils._CECClassLogInfo);
         ex.printStackTrace(); // HSC console log
      }

      if (3 <= Trace.LEVEL)
      {
         Trace.trace("apcmhscD", "processing the tables...");
      }

      HMCLogger.log("processing the tables...");
      try
      {
         // processTable builds the result hashtable of parallel vectors (PARTITION_ID,
         // RETURN_CODE, RETURN_CODE_LEN, RETURN_CODE_DATA and, where present, PART_CAPABILITY)
         // read by the callers.
         eventHash = returnData.processTable(execStatusTable);

         if (2 <= Trace.LEVEL)
         {
            Trace.trace("apcmhscF", "data hashtable after processTable is :"+ eventHash);
         }

         HMCLogger.log("The data Hashtable after processTable is :" +eventHash);
      }
      catch(Throwable t)
      {
         if (2 <= Trace.LEVEL)
         {
            Trace.trace("apcmhscF", "<- IOConcurrentUtils.sendPipeHyperRequest");
         }
         HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
         t.printStackTrace(); // HSC console log

         if (t instanceof PIHscServerException)
         {
            throw (PIHscServerException)t;
         }

         String hsc_mesgId = getErrorMsg(eventId);
         // As during packet building, any unexpected failure here becomes the event's message id
         // from getErrorMsg.
         throw new PIHscServerException(hsc_mesgId, t);
      }

      if (2 <= Trace.LEVEL)
      {
         Trace.trace("apcmhscF", "<- IOConcurrentUtils.sendPipeHyperRequest");
      }
      return eventHash;
   }

    /**
     * Maps each known event id to the message id that its CIM wrapper also uses (exchange 3414,
     * can-vary-off 3410, vary-off 3411, vary-on 3412); any other event gives 3415.
     */
    private static String getErrorMsg(UnsignedInt16 eventId)
    {
        String hsc_mesgId = null;
        if (eventId.equals(IOConcurrentUtils.EXCHANGE_CAPS_EVENT_ID))
        {
            hsc_mesgId = "3414";
        }
        else if (eventId.equals(IOConcurrentUtils.CAN_VARY_OFF_EVENT_ID))
        {
            hsc_mesgId = "3410";
        }
        else if (eventId.equals(IOConcurrentUtils.VARY_OFF_EVENT_ID))
        {
            hsc_mesgId = "3411";
        }
        else if (eventId.equals(IOConcurrentUtils.VARY_ON_EVENT_ID))
        {
            hsc_mesgId = "3412";
        }
        else
        {
            hsc_mesgId = "3415";
        }
        return hsc_mesgId;
    }

  /************************************************************************
   * Returns the CEC configuration id in the out parameters.
   ************************************************************************/
  protected static CIMValue getCecConfigId(
               Vector outParam, FspCmdHelper cmdHelper)
               throws PIHscServerException
  {
      // Reads the CEC configuration id from the command helper and places it in outParam slot 0,
      // named CecConfigId in property mode. A non-empty outParam is written in place and must
      // already have one slot.
      Trace.trace("apcmhscT", "-> getCecConfigId");

      try
      {
         UnsignedInt32 cecConfigId =
                   cmdHelper.getCecConfigId();

         // Return the values to the client
         if (outParam.size() == 0)
         {
            outParam.setSize(1);
         }

         if (GlobalConfig.callMethodsWithValues)
         {
            outParam.setElementAt(new CIMValue(cecConfigId), 0);
         }
         else
         {
            outParam.setElementAt(
                new CIMProperty("CecConfigId",
                new CIMValue(cecConfigId)), 0);
         }
         return new CIMValue(new UnsignedInt8((short) 0));
      }
      catch (Throwable t)
      {
         Trace.trace("apcmhscT", "<- getCecConfigId");
         HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
         t.printStackTrace(); // HSC console log

         if (t instanceof PIHscServerException)
         {
             throw (PIHscServerException)t;
         }

         // Failures other than PIHscServerException become message 3416.
         throw new PIHscServerException("3416", t);
      }
  }

  /**
   * Same as getCecConfigId but reads the CR variant from the helper; the output uses the same
   * property name CecConfigId and the same failure id 3416.
   */
  protected static CIMValue getCecConfigIdCR(
               Vector outParam, FspCmdHelper cmdHelper)
               throws PIHscServerException
  {
      Trace.trace("apcmhscT", "-> getCecConfigIdCR");

      try
      {
         UnsignedInt32 cecConfigIdCR =
                   cmdHelper.getCecConfigIdCR();

         // Return the values to the client
         if (outParam.size() == 0)
         {
            outParam.setSize(1);
         }

         if (GlobalConfig.callMethodsWithValues)
         {
            outParam.setElementAt(new CIMValue(cecConfigIdCR), 0);
         }
         else
         {
            outParam.setElementAt(
                new CIMProperty("CecConfigId",
                new CIMValue(cecConfigIdCR)), 0);
         }
         return new CIMValue(new UnsignedInt8((short) 0));
      }
      catch (Throwable t)
      {
         Trace.trace("apcmhscT", "<- getCecConfigIdCR");
         HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
         t.printStackTrace(); // HSC console log

         if (t instanceof PIHscServerException)
         {
             throw (PIHscServerException)t;
         }

         throw new PIHscServerException("3416", t);
      }
  }

  /************************************************************************
   * Sets the CEC configuration id without a reset.
   ************************************************************************/
  protected static CIMValue setCecConfigIdWithoutReset(Vector inParam,
                FspCmdHelper cmdHelper)
                throws PIHscServerException
  {
      // Takes the new CEC configuration id as an UnsignedInt32 from inParam slot 0 and hands it to
      // the helper without a reset; nothing is written to outParam, and failures become message
      // 3417.
      Trace.trace("apcmhscT", "-> setCecConfigIdWithoutReset");

      try
      {
         UnsignedInt32 exCecConfigIdCR;

         // retrieve the input params from client
         if (GlobalConfig.callMethodsWithValues)
         {
            exCecConfigIdCR = (UnsignedInt32)((CIMValue)inParam.elementAt(0)).getValue();
         }
         else
         {
            exCecConfigIdCR = (UnsignedInt32)
                ((CIMProperty) inParam.elementAt(0)).getValue().getValue();
         }

         cmdHelper.setCecConfigIdWithoutReset(exCecConfigIdCR);
         return new CIMValue(new UnsignedInt8((short) 0));
      }
      catch (Throwable t)
      {
         Trace.trace("apcmhscT", "<- setCecConfigIdWithoutReset");
         HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
         t.printStackTrace(); // HSC console log

         if (t instanceof PIHscServerException)
         {
             throw (PIHscServerException)t;
         }

         throw new PIHscServerException("3417", t);
      }
  }

  /**
   * Same input as setCecConfigIdWithoutReset but calls the helper's setCecConfigId; failures other
   * than PIHscServerException also become message 3417.
   */
  protected static CIMValue setCecConfigId(Vector inParam,
                FspCmdHelper cmdHelper)
                throws PIHscServerException
  {
      Trace.trace("apcmhscT", "-> setCecConfigId");

      try
      {
         UnsignedInt32 exCecConfigIdCR;

         // retrieve the input params from client
         if (GlobalConfig.callMethodsWithValues)
         {
            exCecConfigIdCR = (UnsignedInt32)((CIMValue)inParam.elementAt(0)).getValue();
         }
         else
         {
            exCecConfigIdCR = (UnsignedInt32)
                ((CIMProperty) inParam.elementAt(0)).getValue().getValue();
         }

         cmdHelper.setCecConfigId(exCecConfigIdCR);
         return new CIMValue(new UnsignedInt8((short) 0));
      }
      catch (Throwable t)
      {
         Trace.trace("apcmhscT", "<- setCecConfigId");
         HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
         t.printStackTrace(); // HSC console log

         if (t instanceof PIHscServerException)
         {
             throw (PIHscServerException)t;
         }

         throw new PIHscServerException("3417", t);
      }
  }

  /************************************************************************
   * Returns the IO drawer configuration ids in the out parameters.
   ************************************************************************/
  protected static CIMValue getIODrawerConfigId(
               Vector outParam, FspCmdHelper cmdHelper)
               throws PIHscServerException
  {
      // Reads the IO drawer configuration from the helper and places it in ten output slots in
      // this order: version, config ids, rack addresses, rack units, types, models, unit status,
      // plant ids, serial numbers and location codes. The array-valued slots are parallel, one
      // element per drawer.
      Trace.trace("apcmhscT", "-> getIODrawerConfigId");

      try
      {
         FspIoDrawerConfigId ioDrawerConfigIdObj =
                   cmdHelper.getIODrawerConfigID();

         // Return the values to the client
         if (outParam.size() == 0)
         {
            // A non-empty outParam must already have ten slots, because setElementAt does not grow
            // it.
            outParam.setSize(10);
         }

         if (GlobalConfig.callMethodsWithValues)
         {
            outParam.setElementAt(
                new CIMValue(ioDrawerConfigIdObj.getVersion()), 0);
            outParam.setElementAt(
                new CIMValue(ioDrawerConfigIdObj.getConfigIds(),
                UINT16_ARRAY), 1);
            outParam.setElementAt(
                new CIMValue(ioDrawerConfigIdObj.getRackAddresses(),
                UINT16_ARRAY), 2);
            outParam.setElementAt(
                new CIMValue(ioDrawerConfigIdObj.getRackUnits(),
                UINT16_ARRAY), 3);
            outParam.setElementAt(
                new CIMValue(ioDrawerConfigIdObj.getTypes(),
                STRING_ARRAY), 4);
            outParam.setElementAt(
                new CIMValue(ioDrawerConfigIdObj.getModels(),
                STRING_ARRAY), 5);
            outParam.setElementAt(
                new CIMValue(ioDrawerConfigIdObj.getUnitStatus(),
                UINT8_ARRAY), 6);
            outParam.setElementAt(
                new CIMValue(ioDrawerConfigIdObj.getPlantId(),
                STRING_ARRAY), 7);
            outParam.setElementAt(
                new CIMValue(ioDrawerConfigIdObj.getSerialNumber(),
                STRING_ARRAY), 8);
            outParam.setElementAt(
                new CIMValue(ioDrawerConfigIdObj.getLocationCode(),
                STRING_ARRAY), 9);
         }
         else
         {
            outParam.setElementAt(
                new CIMProperty("Version",
                new CIMValue(ioDrawerConfigIdObj.getVersion())), 0);
            outParam.setElementAt(
                new CIMProperty("ConfigId",
                new CIMValue(ioDrawerConfigIdObj.getConfigIds(),
                UINT16_ARRAY)), 1);
            outParam.setElementAt(
                new CIMProperty("RackAddress",
                new CIMValue(ioDrawerConfigIdObj.getRackAddresses(),
                UINT16_ARRAY)), 2);
            outParam.setElementAt(
                new CIMProperty("RackUnit",
                new CIMValue(ioDrawerConfigIdObj.getRackUnits(),
                UINT16_ARRAY)), 3);
            outParam.setElementAt(
                new CIMProperty("Type",
                new CIMValue(ioDrawerConfigIdObj.getTypes(),
                STRING_ARRAY)), 4);
            outParam.setElementAt(
                new CIMProperty("Model",
                new CIMValue(ioDrawerConfigIdObj.getModels(),
                STRING_ARRAY)), 5);
            outParam.setElementAt(
                new CIMProperty("UnitStatus",
                new CIMValue(ioDrawerConfigIdObj.getUnitStatus(),
                UINT8_ARRAY)), 6);
            outParam.setElementAt(
                new CIMProperty("PlantId",
                new CIMValue(ioDrawerConfigIdObj.getPlantId(),
                STRING_ARRAY)), 7);
            outParam.setElementAt(
                new CIMProperty("SerialNumber",
                new CIMValue(ioDrawerConfigIdObj.getSerialNumber(),
                STRING_ARRAY)), 8);
            outParam.setElementAt(
                new CIMProperty("LocationCode",
                new CIMValue(ioDrawerConfigIdObj.getLocationCode(),
                STRING_ARRAY)), 9);
         }
         return new CIMValue(new UnsignedInt8((short) 0));
      }
      catch (PIHscCmdMgrException cmdEx)
      {
         // Only command manager failures are logged here; any other exception leaves the method
         // unlogged and unwrapped.
         HSCLogUtils.serverLog(cmdEx,
                   HSCLogUtils._CECClassLogInfo);
         throw cmdEx;
      }
      finally
      {
         Trace.trace("apcmhscT", "<- getIODrawerConfigId");
      }
  }

  /************************************************************************
   * Sets the IO drawer's MTMS.
   ************************************************************************/
  protected static CIMValue setIODrawerMtms(Vector inParam,
                FspCmdHelper cmdHelper)
                throws PIHscServerException
  {
      // Reads four strings from inParam slots 0 to 3, in the order CEC model, CEC serial, drawer
      // model and drawer serial, and passes them to the helper in the same order; failures become
      // message 3419.
      Trace.trace("apcmhscT", "-> setIODrawerMtms");

      try
      {
         String ioDrawerCecModel1;
         String ioDrawerCecSerial1;
         String ioDrawerModel2;
         String ioDrawerSerial2;

         // retrieve the input params from client
         if (GlobalConfig.callMethodsWithValues)
         {
            ioDrawerCecModel1 = (String)((CIMValue)inParam.elementAt(0)).getValue();
            ioDrawerCecSerial1 = (String)((CIMValue)inParam.elementAt(1)).getValue();
            ioDrawerModel2 = (String)((CIMValue)inParam.elementAt(2)).getValue();
            ioDrawerSerial2 = (String)((CIMValue)inParam.elementAt(3)).getValue();
         }
         else
         {
            ioDrawerCecModel1 = (String)
                ((CIMProperty) inParam.elementAt(0)).getValue().getValue();
            ioDrawerCecSerial1 = (String)
                ((CIMProperty) inParam.elementAt(1)).getValue().getValue();
            ioDrawerModel2 = (String)
                ((CIMProperty) inParam.elementAt(2)).getValue().getValue();
            ioDrawerSerial2 = (String)
                ((CIMProperty) inParam.elementAt(3)).getValue().getValue();
         }

         // call the cmd helper to set values for the IO drawer mtms.
         cmdHelper.setIoDrawerMtms(ioDrawerCecModel1,
                ioDrawerCecSerial1, ioDrawerModel2, ioDrawerSerial2);
         return new CIMValue(new UnsignedInt8((short) 0));
      }
      catch (Throwable t)
      {
         Trace.trace("apcmhscT", "<- setIODrawerMtms");
         HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
         t.printStackTrace(); // HSC console log

         if (t instanceof PIHscServerException)
         {
             throw (PIHscServerException)t;
         }

         throw new PIHscServerException("3419", t);
      }
  }

  /************************************************************************
   * Sets the IO drawer's configuration id from a machine type and a
   * serial number.
   ************************************************************************/
  protected static CIMValue setIODrawerConfigId(Vector inParam,
                FspCmdHelper cmdHelper)
                throws PIHscServerException
  {
      // Reads the drawer machine type as an UnsignedInt16 from slot 0 and the serial number from
      // slot 1, then sets the drawer configuration id through the helper; failures become message
      // 3420.
      Trace.trace("apcmhscT", "-> setIODrawerMtms");

      try
      {
         UnsignedInt16 ioDrawerMachineType;
         String ioDrawerSerialNumber;

         // retrieve the input params from client
         if (GlobalConfig.callMethodsWithValues)
         {
            ioDrawerMachineType =
               (UnsignedInt16)((CIMValue)inParam.elementAt(0)).getValue();
            ioDrawerSerialNumber = (String)((CIMValue)inParam.elementAt(1)).getValue();
         }
         else
         {
            ioDrawerMachineType = (UnsignedInt16)
                ((CIMProperty) inParam.elementAt(0)).getValue().getValue();
            ioDrawerSerialNumber =
                (String)((CIMProperty) inParam.elementAt(1)).getValue().getValue();
         }

         cmdHelper.setIoDrawerConfigId(
            ioDrawerMachineType, ioDrawerSerialNumber);
         return new CIMValue(new UnsignedInt8((short) 0));
      }
      catch (Throwable t)
      {
         Trace.trace("apcmhscT", "<- setIODrawerMtms");
         HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
         t.printStackTrace(); // HSC console log

         if (t instanceof PIHscServerException)
         {
             throw (PIHscServerException)t;
         }

         throw new PIHscServerException("3420", t);
      }
  }

  /************************************************************************
   * Removes the planar for each "cageId*mtms" location code and returns
   * the return codes in the out parameters.
   ************************************************************************/
  protected static CIMValue removePlanar(Vector inParam,
                Vector outParam, FspCmdHelper cmdHelper)
                throws PIHscServerException
  {
      // Each input entry has the form "cageId*typemodel*serial". For example "3*TTTT-MMM*SSSSSSS"
      // gives cage id 3, first eight characters "TTTT-MMM", serial "SSSSSSS" and the joined string
      // "TTTT-MMMSSSSSSS" sent to the helper. One return code is added per input entry, in input
      // order.
      int returnCode = 0;
      Vector returnCodes = null;
      HMCLogger.log("In remove planar ");

      try
      {
         //retrieve the input argument
         Vector locationCodes;

         if (GlobalConfig.callMethodsWithValues)
         {
            locationCodes = (Vector)((CIMValue) inParam.elementAt(0)).getValue();
         }
         else
         {
            locationCodes = (Vector)
                ((CIMProperty) inParam.elementAt(0)).getValue().getValue();
         }

         returnCodes = new Vector();
         for (int i = 0; i < locationCodes.size(); i++)
         {
            String locCode = (String)locationCodes.elementAt(i);

            // If the locCode is invalid we report this back to the
            // WI or CLI
            if ("InvalidLocCode".equals(locCode))
            {
                // The placeholder entry gets return code 50 in its place, which keeps the output
                // aligned with the input.
                returnCodes.addElement(new UnsignedInt16(
                   INVALID_LOCATION_CODE));
                continue;
            }

            // Get the MTMS of the frame out of the locCode
            String mtms =
               locCode.substring(locCode.indexOf('*')+1);

            // Get the cage id from the locCode.
            short cageId = Short.parseShort(
                     locCode.substring(0, locCode.indexOf("*")));


            // A cage id that is not a number or does not fit in a short throws and fails the whole
            // call as message 3081, discarding codes already collected.
            HMCLogger.log("The frame mtms is :" +mtms);
            HMCLogger.log("The cage id is :" +cageId);

            //parse the mtms for only 8 bytes
            String temp = mtms.substring(0,8);
            // The first eight characters of the part after the cage id are taken as model and
            // type; a shorter part throws and fails the call.
            HMCLogger.log("The mode & type of the frame mtms is :" +temp);

            // The serial is whatever follows the first '*' of that part; with no '*' present,
            // indexOf returns -1 and the whole part is taken.
            String serial = mtms.substring(mtms.indexOf('*') + 1);

            HMCLogger.log("The serial number of the frame is :" +serial);
            String mtmsANNFormat = temp.concat(serial);

            HMCLogger.log("The frame mtms for ANN cmd is: " +mtmsANNFormat);
            // The helper's int result is recorded as an UnsignedInt16 in the output vector.
            returnCode = cmdHelper.removePlanar(new UnsignedInt8(cageId),
                                                mtmsANNFormat);
            returnCodes.addElement(new UnsignedInt16(returnCode));
         } // for
         // Return the values to the client
         if (outParam.size() == 0)
         {
            outParam.setSize(1);
         }

         if (GlobalConfig.callMethodsWithValues)
         {
            outParam.setElementAt(
                new CIMValue(returnCodes,
                UINT16_ARRAY), 0);
         }
         else
         {
            outParam.setElementAt(
                new CIMProperty("ReturnCode",
                new CIMValue(returnCodes,
                UINT16_ARRAY)), 0);
         }
         HMCLogger.log("The outParam Vector is :" +outParam);
         return new CIMValue(new UnsignedInt8((short) 0));
      }
      catch (Throwable t)
      {
         Trace.trace("apcmhscT", "<- removePlanar");
         HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
         t.printStackTrace(); // HSC console log

         if (t instanceof PIHscServerException)
         {
             throw (PIHscServerException)t;
         }

         throw new PIHscServerException("3081", t);
      }
  }

  /************************************************************************
   * Clears the inactive entries.
   ************************************************************************/
  protected static CIMValue clearInactive(FspCmdHelper cmdHelper)
                throws PIHscServerException
  {
      // Asks the helper to clear the inactive entries; nothing is written to outParam, and
      // failures become message 3424.
      HMCLogger.log("In clear inactives ");
      Trace.trace("apcmhscT", "-> clearInactive(");

      try
      {
         cmdHelper.clearInactive();
         return new CIMValue(new UnsignedInt8((short) 0));
      }
      catch (Throwable t)
      {
         Trace.trace("apcmhscT", "<- clearInactive(");
         HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
         t.printStackTrace(); // HSC console log

         if (t instanceof PIHscServerException)
         {
             throw (PIHscServerException)t;
         }

         throw new PIHscServerException("3424", t);
      }
  }

  /************************************************************************
   * Clears the IO table; a status of 1 is reported as 0.
   ************************************************************************/
  protected static CIMValue clearIoTable(FspCmdHelper cmdHelper, Vector outParam)
                throws PIHscServerException
  {
      // Returns the helper's status in outParam slot 0 (ReturnCode in property mode); any status
      // other than 1 passes through unchanged. Failures use message 3424, the same id as
      // clearInactive.
      HMCLogger.log("In clear IO table ");
      Trace.trace("apcmhscT", "-> clearIoTable(");

      try
      {
         UnsignedInt8 status = cmdHelper.clearIoTable();

         // Return the values to the client
         if (status.shortValue() == 1)
         {
            status = new UnsignedInt8((short)0);
         }

         HMCLogger.log("The status value is :" +status);

         if (outParam.size() == 0)
         {
            outParam.setSize(1);
         }

         if (GlobalConfig.callMethodsWithValues)
         {
            outParam.setElementAt(new CIMValue(status), 0);
         }
         else
         {
            outParam.setElementAt(new CIMProperty("ReturnCode", new CIMValue(status)), 0);
         }

         return new CIMValue(new UnsignedInt8((short) 0));
      }
      catch (Throwable t)
      {
         Trace.trace("apcmhscT", "<- clearIoTable(");
         HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
         t.printStackTrace(); // HSC console log

         if (t instanceof PIHscServerException)
         {
             throw (PIHscServerException)t;
         }

         throw new PIHscServerException("3424", t);
      }
  }

  /**
    * This utility method parses the resp data and returns a vector
    * of byte arrays. These arrays contain the response data for each
    * event dispatched by the HMC; an empty response gives a null entry.
    */
  public static Vector parseResponseData(UnsignedInt16[] respLen, UnsignedInt8[]
                    respData)
  {
      // Splits the flat response data by the lengths: lengths [2, 0, 1] over data [a, b, c] give
      // [[a, b], null, [c]]. The running offset j advances by each length; if respData holds fewer
      // values than the lengths add up to, the indexing throws ArrayIndexOutOfBoundsException.
      int respLenInt;
      int j = 0;
      byte[] data;
      Vector respVec = new Vector();
      for (int i=0; i<respLen.length; i++)
      {
         respLenInt = (respLen[i]).intValue();
         if (respLenInt == 0)
            respVec.addElement(null);
         else
         {
            data = new byte[respLenInt];
            for (int k=0; k<respLenInt; k++)
            {
               data[k] = respData[j+k].byteValue();
            }
            respVec.addElement((Object)data);
         }
         j = j + respLenInt;
      }
      return respVec;
  }

   /**
    * Collects the names of powered-on partitions that depend on the named VIOS through four kinds
    * of link: virtual ethernet VLANs, vSCSI server adapters, VFC adapters when supported, and the
    * VIOS's shared memory pool. Each search has its own try, so a repository error in one is
    * logged and the others still run. Names are added at most once, in the order found, and
    * wrapped in a PIVIOClientLparList with the location code.
    */
   public static PIVIOClientLparList listVIOClients
                    (String vioLparName, String locCode, OmCecMgr cecMgr)
   {
     Vector vioClientList = new Vector();
     HashSet vethReps = new HashSet();

     HMCLogger.log("CCM : listVIOClients:: In param=" +
        "vios lpar name=" +vioLparName + "\nlocationCode = " +locCode);

     OmLparMgr lparMgr = null;
     RObject lparObj = null;

     try
     {
        lparMgr = cecMgr.getLparMgr(vioLparName);
        lparObj = lparMgr.getObject();
     }
     catch (RException ex)
     {
        HMCLogger.log("CCM : Error creating lpar manager. " +
            "Can't retrieve the effected lpar clients");

        // If the VIOS manager cannot be created, the result still has the same shape, with an
        // empty client list.
        return new PIVIOClientLparList(1, locCode,
           vioLparName, vioClientList);

     }

     // Check for eth connection
     try
     {
        // Collect the vlan ids of the trunk veth adapters on the vios.
        Vector vVethData = lparMgr.getVirtualEthernetRObjects();
        if (vVethData != null)
        {
           for (Enumeration e = vVethData.elements(); e.hasMoreElements(); )
           {
              RObject vethRep = (RObject) e.nextElement();
              HMCLogger.log("CCM : veth drc name: " +
                  (String)vethRep.getProperty(R50VirtualEthernet.Index_DrcName));

              // Make sure that the veth is a trunk
              Vector vlanType = vethRep.associatorNames(145);
              // Only adapters with at least one association 145 contribute VLAN ids; the port VLAN
              // id and every additional VLAN go into the same set.
              if (vlanType != null &&  vlanType.size() > 0)
              {
                 UnsignedInt16 u_pvid = (UnsignedInt16) (vethRep.getProperty
                    (R50VirtualEthernet.Index_PVlanID));

                 //add the pvid
                 vethReps.add(u_pvid);
                 HMCLogger.log("CCM : Port VlanID " +u_pvid);

                 Vector vAddVlans = vethRep.associators(144);
                 if (vAddVlans != null)
                 {
                    for (int y=0; y<vAddVlans.size(); y++)
                    {
                       String vlanName = (String)(
                            (RObject)vAddVlans.get(y)).getProperty(R50VLAN.Index_Name);

                       // Additional VLAN ids are stored as names and parsed back into numbers, so
                       // they compare equal to port VLAN ids of client adapters.
                       UnsignedInt16 vlan = new UnsignedInt16(vlanName);

                       vethReps.add(vlan);
                       HMCLogger.log("CCM : Additional VlanID " +vlan);
                    }
                 }
              }
           }
        }

        // Find out the veth clients
        Vector vLpars =
           cecMgr.getObject().associatorNames(99);

        if (vLpars != null)
        {
           for (Enumeration f = vLpars.elements();
                           f.hasMoreElements();)
           {
              RObjectId lparId = (RObjectId)f.nextElement();
              RObject lparSysNode = lparId.getObject();

              String lpar_name =
               (String)lparSysNode.getProperty(R50Partition.Index_Name);

              // The VIOS itself and partitions that are not powered on are skipped.
              if (lpar_name.equals(vioLparName) ||
                 !LparState.isLparPowerOn(((UnsignedInt8)
                       lparSysNode.getProperty(R50Partition.Index_PartitionState)).intValue()))
                    continue;

              //get all the veth adaptors for lpar
              Vector vVethRefs = lparSysNode.associators(130);
              if(vVethRefs != null && vVethRefs.size() > 0)
              {
                 for (Enumeration g = vVethRefs.elements(); g.hasMoreElements(); )
                 {
                    RObject vethRep = (RObject)g.nextElement();

                    // compare the port vlan of the client veth with the vios vlans
                    UnsignedInt16 vethPvid = (UnsignedInt16) (vethRep.getProperty
                          (R50VirtualEthernet.Index_PVlanID));

                    // A client is affected when the port VLAN id of any of its adapters is in the
                    // VIOS's VLAN set; an adapter without a port VLAN id is ignored.
                    if ((vethPvid != null) && (vethReps.contains(vethPvid)))
                    {
                       if (!vioClientList.contains(lpar_name))
                       {
                          HMCLogger.log("CCM : ETH lparName = " +lpar_name);
                          vioClientList.add(lpar_name);
                       }
                       HMCLogger.log("CCM : veth: added partition to vio " +
                             "client list " +lpar_name);
                    }
                 }
              }
           }
        }
     }
     catch (RException re3)
     {
        HMCLogger.log("Failed to retrieve the veth trunk adapter " +
           "information");
     }

     // Check for affected vscsi clients
     try
     {
        Hashtable clientAdapters = cecMgr.getClientAdaptersTable();
        Hashtable serverAdapters = cecMgr.getServerAdaptersTable();

        HMCLogger.log("CCM : clientAdaptersTable =" +clientAdapters);
        HMCLogger.log("CCM : serverAdaptersTable =" +serverAdapters);

        // Get cec prefix from vios lpar name
        int separator = vioLparName.indexOf('*');
        // The CEC part of the VIOS name, after its first '*', is reused to build client partition
        // names; with no '*', indexOf returns -1 and the whole name is used.
        String cecprefix = vioLparName.substring(separator + 1);

        // Find out the vscsi drc's. For each drc find it's associated lpars.
        Vector vVirtualSCSI = lparMgr.getVirtualSCSIRObjects();
        if (vVirtualSCSI != null)
        {
           for (Enumeration h = vVirtualSCSI.elements(); h.hasMoreElements(); )
           {
              RObject vscsiClients = (RObject)h.nextElement();
              HMCLogger.log("CCM : vscsi drc name: " +(String)vscsiClients.getProperty("Name"));

              // get vscsi drc
              String vscsiName = (String)vscsiClients.getProperty("Name");
              String vscsiIndex = String.valueOf(lparMgr.getLparIndex());
              // Server adapters are keyed by "lparIndex*adapterName", and each value is a vector
              // of strings whose part before the first '*' identifies a client.
              Vector servers = (Vector)serverAdapters.get(vscsiIndex +
                          "*" +vscsiName);
              if (servers != null)
              {
                 for (Enumeration s = servers.elements(); s.hasMoreElements(); )
                 {
                    // Go through the affected list. If the partition is not in the list
                    // then add it.
                    String cuvioServer = (String)s.nextElement();
                    separator = cuvioServer.indexOf('*');

                    String cuLparName = cuvioServer.substring(0,separator);
                    // A server entry "7*x" with CEC part "cecA" gives the client partition name
                    // "7*cecA".
                    String affectedPartition = cuLparName+ "*" +cecprefix;

                    OmLparMgr affectedLpar = cecMgr.getLparMgr(affectedPartition);

                    // Only powered-on clients are added, matching the filter used for the ethernet
                    // clients.
                    if (LparState.isLparPowerOn(
                                    affectedLpar.getLparState().intValue()) &&
                                      !vioClientList.contains(affectedPartition))
                    {
                       HMCLogger.log("CCM : SCSI lparName = " +affectedPartition);
                       vioClientList.add(affectedPartition);
                    } // end server name check
                 } //for clients and servers
              } //server found for this adapter
           } //for each drc
        }
     }
     catch (RException re3)
     {
        HMCLogger.log("CCM : Failed to retrieve the affected vSCSI client " +
           "partitions");
     }

     // The VFC search runs only when the CEC reports support for it.
     if (cecMgr.isVfcSupported())
     {
        HMCLogger.log("CCM : VfcSupported ");
        try
        {
           String cec_Name = cecMgr.getCecName();

           Vector fibrelChild = lparObj.associators(131);
           if (fibrelChild != null)
           {
              for (Enumeration f = fibrelChild.elements();
                            f.hasMoreElements();)
              {
                 RObject lpar_ChildV = (RObject)f.nextElement();
                 UnsignedInt16  slotId =
                    (UnsignedInt16)lpar_ChildV.getProperty("RemoteSlotID");

                 UnsignedInt16  partId =
                    (UnsignedInt16)lpar_ChildV.getProperty("RemoteLparID");

                 // The client is named "remoteLparId*cecName"; a client adapter found in the same
                 // slot must also be powered on and pass isCompatible before the name is added.
                 String longLparName = partId.toString() + "*"
                       + cec_Name;

                 boolean match = false;
                 RObject chdLPar = OmLparVscsiUpdater.getSameSlotNum(slotId, longLparName);
                 if (chdLPar != null)
                 {
                    // skip clients that are not running
                    OmLparMgr lparMgr1 = cecMgr.getLparMgr(longLparName);

                    if (!LparState.isLparPowerOn(
                                     lparMgr1.getLparState().intValue()))
                    {
                       continue;
                    }
                    match = OmLparVscsiUpdater.isCompatible(lpar_ChildV, partId.toString(), slotId.toString(), cecMgr, lparMgr);
                 }
                 if (match && !vioClientList.contains
                        (longLparName))
                 {
                    HMCLogger.log("CCM : FX8 lparName = " +longLparName);
                    vioClientList.add(longLparName);
                 }
              } //for loop for fx8
           }
        }
        catch (RException re3)
        {
           HMCLogger.log("CCM : Failed to retrieve the affected VFC client " +
              "partitions");
        }
     } //fx8 capablity check


     // Check for affected FFG clients
     try
     {
        if (cecMgr.isSharedMemPoolsSupported())
        {
           UnsignedInt8 pspAttr =
             (UnsignedInt8)lparObj.getProperty(R50Partition.Index_PspAttribute);
           // The shared pool search applies only when the VIOS's PSP attribute is set and not 0;
           // only the first pool found is examined.
           if (pspAttr != null && pspAttr.intValue() != 0)
           {
              HMCLogger.log("CCM : Lpar is PSP");
              Vector rPool = lparObj.associators(136);

              if (rPool != null && !rPool.isEmpty())
              {
                 Vector lparInPool = ((RObject)rPool.get(0)).associators(126);

                 if (lparInPool != null && !lparInPool.isEmpty())
                 {
                    HMCLogger.log("CCM : FFG " +
                         "lpraInPool.size = " +lparInPool.size());
                    for (int i=0; i< lparInPool.size(); i++)
                    {
                       RObject rChild = (RObject) lparInPool.get(i);
                       // Every powered-on partition of that pool is treated as affected.
                       if (LparState.isLparPowerOn
                                (((UnsignedInt8)rChild.getProperty(R50Partition.Index_PartitionState)).intValue()))
                       {
                          String lpar_name = (String)rChild.getProperty("Name");
                          if (!vioClientList.contains(lpar_name))
                          {
                             HMCLogger.log("CCM : FFG lparName = " +lpar_name);
                             vioClientList.add(lpar_name);
                          }
                       }
                    }
                 }
              }
           }
        }
     }
     catch (RException re3)
     {
        HMCLogger.log("CCM : Failed to retrieve the affected VRM client " +
           "partitions");
     }

     HMCLogger.log("CCM : vioClientList = " +vioClientList);

     // Return the vioClientList
     return new PIVIOClientLparList(1, locCode,
        vioLparName, vioClientList);
   }

   /**
    * Lists the client partitions served by the vSCSI adapter whose DrcIndex equals drcIndex on the
    * given partition. Client names are built the same way as in listVIOClients, from the server
    * adapters table and the CEC part of the partition name. Unlike listVIOClients, clients are not
    * filtered by power state.
    */
   public static Vector listVSCSIClients(int lparID, UnsignedInt32 drcIndex, OmCecMgr cecMgr)
   {
      Vector vioClientList = new Vector(); // List of affected client partitions

      HMCLogger.log("CCM : listVIOClients in params: lparID=" +lparID
             + " drcIndex=" +drcIndex);

      OmLparMgr lparMgr = null;
      String lpar_name = null;
      try
      {
          lparMgr = cecMgr.getLparMgr(lparID);
          lpar_name = lparMgr.getLparName();
      }
      catch (RException re2)
      {
          HMCLogger.log("CCM : Error creating lpar manager. " +
             "Can't retrieve the effected vSCSI clients");

          // A failure to look up the partition returns the empty list rather than throwing.
          return vioClientList;
      }

      // Find out the affected vscsi clients
      try
      {
          Vector vVirtualSCSI = lparMgr.getVirtualSCSIRObjects();
          if (vVirtualSCSI != null) // for vscsi drcs
          {
              for (Enumeration h = vVirtualSCSI.elements(); h.hasMoreElements(); )
              {
                  RObject vscsiClients = (RObject)h.nextElement();
                  UnsignedInt32 u_DIndex = (UnsignedInt32) vscsiClients.getProperty("DrcIndex");

                  HMCLogger.log("CCM : vscsi drc index: " +u_DIndex);
                  // The first test matches when both are the same object, including both null; the
                  // second compares values when drcIndex is not null.
                  if (drcIndex == u_DIndex
                        || (drcIndex != null && drcIndex.equals(u_DIndex)))
                  {
                      cecMgr.getClientAdaptersTable();
                      Hashtable serverAdapters = cecMgr.getServerAdaptersTable();

                      String vscsiName = (String)vscsiClients.getProperty("Name");
                      String vscsiIndex = String.valueOf(lparMgr.getLparIndex());
                      // The key combines the partition index and the adapter name, the same format
                      // listVIOClients uses; no entry means no clients for this adapter.
                      Vector servers = (Vector)serverAdapters.get(vscsiIndex +
                              "*" +vscsiName);

                      if (servers != null)
                      {
                         int separator = lpar_name.indexOf('*');
                         String cecprefix = lpar_name.substring(separator + 1);

                         for (Enumeration s = servers.elements(); s.hasMoreElements(); )
                         {
                            // Go through the affected list. If the partition is not in the list
                            // then add it.
                            String cuvioServer = (String)s.nextElement();
                            separator = cuvioServer.indexOf('*');

                            String cuLparName = cuvioServer.substring(0,separator);

                            String affectedPartition = cuLparName+ "*" +cecprefix;
                            // Each client name is added once, even if several server entries point
                            // at it.
                            if (!vioClientList.contains(affectedPartition))
                            {
                               vioClientList.add(affectedPartition);
                            } // end server name check

                         } //for loop for servers
                      }
                  }
              }
          }
      }
      catch (RException re3)
      {
          HMCLogger.log("CCM : Failed to retrieve the affected vSCSI client " +
             "partitions");
      }
      return vioClientList;
   }


   /**
    * Merges each PIIOOS400RetCodes of the second list into the first through the single-entry
    * updateOs400List; a null or empty second list changes nothing.
    */
   public static void updateOs400List(ArrayList vioOS400List,
         ArrayList noNodeEvaccList)
   {
      if (noNodeEvaccList != null &&
            !noNodeEvaccList.isEmpty())
      {
         for (int i = 0; i < noNodeEvaccList.size(); i++)
         {
            PIIOOS400RetCodes rc = (PIIOOS400RetCodes)noNodeEvaccList.get(i);
            updateOs400List(vioOS400List, rc);
         }
      }
   }

   /**
    * Adds data to list, or, when an entry with the same partition id already exists, appends
    * data's return codes and response data to that entry's lists at matching indexes. A null data
    * is ignored.
    */
   public static void updateOs400List(ArrayList list, PIIOOS400RetCodes data)
   {
      if (data == null)
      {
         return;
      }

      if (list == null)
      {
         // A null list is replaced only inside this method, so a caller passing null does not
         // receive the added entry.
         list = new ArrayList();
      }

      // check if the partition is already in the list
      boolean partitionID = false;
      for (int i = 0; i < list.size(); i++)
      {
         PIIOOS400RetCodes node = (PIIOOS400RetCodes)list.get(i);

         if (node.getPartitionID() == data.getPartitionID())
         {
            partitionID = true;

            // update the code vector and data vector
            List codeVec = node.getReturnCodesVec();
            List vec = node.getResponseDataVec();
            Long caps = (Long)node.getProperty("Capabilities");
            String unitLocCode = node.getUnitLocCode();

            List dataCodeVec = data.getReturnCodesVec();
            List dataVec = data.getResponseDataVec();
            Long dataCaps = (Long)data.getProperty("Capabilities");
            String dataUnitLocCode = data.getUnitLocCode();

            if (dataCaps != null)
            {
               caps = dataCaps;
            }

            if (dataUnitLocCode != null)
            {
               unitLocCode = dataUnitLocCode;
            }

            // Codes and data are appended in step so that index n still pairs a return code with
            // its response; data must have at least as many data entries as return codes.
            for (int j = 0; j < dataCodeVec.size(); j++)
            {
               codeVec.add(dataCodeVec.get(j));
               vec.add(dataVec.get(j));
            }

            break;
         }
      }

      // No entry with the same partition id exists, so data becomes a new entry at the end.
      if (!partitionID)
      {
         list.add(data);
      }
   }

   /**
    * Returns the DrcName of the first adapter associated with the partition whose numeric DeviceID
    * equals TCE, or null when none matches or a repository error occurs. A DeviceID that is not a
    * number throws NumberFormatException, which is not caught here.
    */
   public static String getLocationCode(int TCE, int lparID, OmCecMgr cecMgr)
   {
      String dlocCode = null;

      try
      {
          RObject adapters;
          RObject clientPartition = cecMgr.getLparMgr(lparID).getObject();
          Vector vCompSysDrc =
             clientPartition.associators(90);
          if (vCompSysDrc != null)
          {
             for (Enumeration m = vCompSysDrc.elements();
                m.hasMoreElements(); )
             {
                adapters = (RObject)m.nextElement();
                String DeviceID =
                   (String)adapters.getProperty("DeviceID");
                UnsignedInt32 rTCE = new UnsignedInt32(Integer.parseInt(DeviceID));
                if (TCE == rTCE.intValue())
                {
                      String CrmPortName =
                         (String)adapters.getProperty("DrcName");

                      dlocCode = CrmPortName;
                      break;
                }
             } // loop through all the adapters
          }
      }
      catch (RException re4)
      {
          re4.printStackTrace();
      }

      return dlocCode;
   }

   /**
    * Returns true as soon as one partition associated with the CEC has definition state 130 and
    * partition state 2, the same pair of values sendPipeHyperRequest filters on. A repository
    * error is logged and the result found so far, false if none matched yet, is returned.
    */
   public static boolean cecContainsActiveOS400Lpars(OmCecMgr cecMgr)
         throws PIHscServerException
   {
      boolean lparsRunning = false;

      try
      {
         Vector queryRLpar = cecMgr.getObject().associators(99);

         if (queryRLpar == null || queryRLpar.isEmpty())
         {
             HMCLogger.log("CCM : Cec does not contain any LPAR, no meaning of doing HOT repair");
             return false;
         }

         for(int j=0; j<queryRLpar.size(); j++)
         {
            RObject objLpar = (RObject)queryRLpar.elementAt(j);
            int defState = ((UnsignedInt8)objLpar.getProperty("DefinitionState")).intValue();
            int partState = ((UnsignedInt8)objLpar.getProperty("PartitionState")).intValue();

            if(defState == 130 &&
                  partState == 2)
            {
               lparsRunning = true;
               HMCLogger.log("CCM : CEC contains atleast one active OS400 lpar");
               break;
            }
         }
      }
      catch(RException t)
      {
         t.printStackTrace();
      }

      if(lparsRunning == false)
      {
         HMCLogger.log("CCM : CEC does not contains active OS400 lpar");
      }
      return lparsRunning;
   }

   /**
    * Stores each reply's capability on its partition's repository object as an UnsignedInt64,
    * where sendPipeHyperRequest reads it back into later pipe packets. A repository error is
    * logged and stops the loop, leaving later partitions unchanged.
    */
   public static void updateConcMaintCapability(OmCecMgr cecMgr,
         ArrayList os400List)
   {
      if (os400List != null && !os400List.isEmpty())
      {
         try
         {
            for (int i = 0; i < os400List.size(); i++)
            {
               PIIOOS400RetCodes rRespData = (PIIOOS400RetCodes)
                  os400List.get(i);

               int partitionId = rRespData.getPartitionID();
               long caps = rRespData.getLparCapabilities();
               if (caps >= Long.MIN_VALUE)
               {
                  // The mask clears the top bit so the value fits a non-negative long for the
                  // decimal string below; for example 0x8000000000000005 becomes 5.
                  caps = caps & 0x7fffffffffffffffL;
               }

               // The value is written as a decimal string, which the UnsignedInt64 constructor
               // parses.
               cecMgr.getLparMgr(partitionId).getObject().setProperty(
                     R50Partition.Index_ConcMaintCaps, new UnsignedInt64(
                     Long.toString(caps)));
               HMCLogger.log("CCM : Lpar with id = " + partitionId +
                     " has a exchange capability of " +  caps);
            }
         }
         catch (RException re)
         {
            re.printStackTrace();
         }
      }
   }
}
