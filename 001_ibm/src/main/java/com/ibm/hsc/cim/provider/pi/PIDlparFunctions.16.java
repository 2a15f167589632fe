package com.ibm.hsc.cim.provider.pi;
import com.ibm.hmc.common.cec.PhypNodeCapabilities;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.rmc.PIHSCRMCClient;
import com.ibm.hsc.client.rmc.PIHSCRMCClientFactory;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspVioScsiConfig;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RObject;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbemcfg.GlobalConfig;

public abstract class PIDlparFunctions {
    private static final UnsignedInt8 IO_PRIORITY_DESIRED = new UnsignedInt8((short) 0x01);
    private static final UnsignedInt8 IO_PRIORITY_REQUIRED = new UnsignedInt8((short) 0x02);
    /**
     * Add Virtual Serial and SCSI Slots
     *
     * @param cop
     *            object path of the partition to add the slots to
     * @param inputParameters
     *            the method parameters, in order: the slots to add (65535
     *            assigns the next available slot number), the device class of
     *            each slot (3=SCSI, 2=Serial), the device attributes
     *            (0=client, 1=server), the support HMC attributes (only 0 is
     *            accepted), the server lpar ids, the server slot numbers, the
     *            priority flags (1=desired, 2=required), the target lpar id
     *            and endpoint passed to the RMC call, and a flag that skips
     *            the RMC flows when set
     * @param errors
     *            receives the result code of each slot and the error message
     * @param mCecMgr
     *            manager of the managed system that holds the partition
     * @return 0
     * @throws PIHscServerException
     */
    public static CIMValue addVirtualSerialSCSI(CIMObjectPath cop, Vector inputParameters, Vector errors, OmCecMgr mCecMgr) throws PIHscServerException {
        int maxSlots = 0;
        int LastConfiguredSlot = 0;
        Vector listOfExistingSlots = null;
        //keep a list of success ( well, at least attempted) slot numbers and drc names
        Vector succSlots = new Vector();
        Vector successSlotsDrcNames = new Vector();
        Vector successSlotsDrcIndexes = new Vector();
        Hashtable htSlotData = null;
        FspLockHelper lockHelper = null;
        int tempIndex = 0;
        boolean vscAdapterAllowed = true;
        boolean vsAdapterAllowed = true;
        PIHSCRMCClient mRMCClient = null;
        String extendedErrorString = "";
		StringBuffer errMsgBuff = new StringBuffer();
        Trace.trace("aplphscT", "-> PIDLPARUtils.addVirtualSerialSCSI");
        HMCLogger.log("In addVirtualSerialSCSI");
        int hmcLockWaitTime = 64;
        try {
		    //Get the parameters
            Vector slotNums = null;
            Vector devClasses = null;
            Vector devAttrs = null;
            Vector supportHMC = null;
            Vector servLparIds = null;
            Vector servSlotNums = null;
            Vector priorityFlags = null;
            short endpoint = -1;
            boolean force = false;
            UnsignedInt16 targetLparId = null;
            // The ten parameters are read by position. The order must match the method definition,
            // and every vector is indexed with the same slot index. A shorter vector causes an
            // out-of-range error that ends the whole call as 2925.
            if ( GlobalConfig.callMethodsWithValues ) {
                slotNums = (Vector) ((CIMValue)inputParameters.elementAt(0)).getValue();
                devClasses = (Vector) ((CIMValue)inputParameters.elementAt(1)).getValue();
                devAttrs = (Vector) ((CIMValue)inputParameters.elementAt(2)).getValue();
                supportHMC = (Vector) ((CIMValue)inputParameters.elementAt(3)).getValue();
                servLparIds = (Vector) ((CIMValue)inputParameters.elementAt(4)).getValue();
                servSlotNums = (Vector) ((CIMValue)inputParameters.elementAt(5)).getValue();
                priorityFlags = (Vector) ((CIMValue)inputParameters.elementAt(6)).getValue();
                targetLparId = (UnsignedInt16) ((CIMValue)inputParameters.elementAt(7)).getValue();
                endpoint = ((UnsignedInt8) ((CIMValue)inputParameters.elementAt(8)).getValue()).shortValue();
                force = (Boolean)((CIMValue)inputParameters.elementAt(9)).getValue();
            } else {
                slotNums = (Vector) ((CIMProperty)inputParameters.elementAt(0)).getValue().getValue();
                devClasses = (Vector) ((CIMProperty)inputParameters.elementAt(1)).getValue().getValue();
                devAttrs = (Vector) ((CIMProperty)inputParameters.elementAt(2)).getValue().getValue();
                supportHMC = (Vector) ((CIMProperty)inputParameters.elementAt(3)).getValue().getValue();
                servLparIds = (Vector) ((CIMProperty)inputParameters.elementAt(4)).getValue().getValue();
                servSlotNums = (Vector) ((CIMProperty)inputParameters.elementAt(5)).getValue().getValue();
                priorityFlags = (Vector) ((CIMProperty)inputParameters.elementAt(6)).getValue().getValue();
                targetLparId = (UnsignedInt16) ((CIMProperty)inputParameters.elementAt(7)).getValue().getValue();
                endpoint = ((UnsignedInt8) ((CIMProperty)inputParameters.elementAt(8)).getValue().getValue()).shortValue();
                force = (Boolean)((CIMProperty)inputParameters.elementAt(9)).getValue().getValue();
            }
            FspCmdHelper cmdHelper = mCecMgr.getCmdHelper();
            /* get a handle to the LPAR manager object	*/
            String lparName = PIDlparFunctions.getNameFromKeys(cop);
            Trace.trace("aplphscF", "The partition name is :" + lparName);
            HMCLogger.log("The partition name is :" + lparName);
            OmLparMgr lparMgr = mCecMgr.getLparMgr(lparName);
            if (lparMgr == null) {
                 Trace.trace("aplphscT", "The lpar manager not available in repository");
                 HMCLogger.log("The lpar manager not available in repository");
                 Trace.trace("aplphscT", "<- PIDLPARUtils.addVirtualSerialSCSI");
                 throw new PIHscServerException("2916", null);
            }
            // This single partition object supplies the definition state, the maximum slot count
            // and the existing slot numbers. It also names the target of the RMC client.
            RObject lparTopObj = lparMgr.getObject(); // will be used in RMC call as well as check for slot number being associated to already existing slot
            short partitionDefState = ((UnsignedInt8) lparTopObj.getProperty("DefinitionState")).shortValue();
            HMCLogger.log("The Partition def state is :" + partitionDefState);
            /* Do pre-checks if its an AIX partiton or OS400 partition. */
            if ((2 == partitionDefState) || (4 == partitionDefState)) {
                  HMCLogger.log("Its an AIX partition");
                  if (!force)
                  {
                      // The managed system name is taken as everything after the first '*' in the
                      // partition name. If there is no '*', indexOf returns -1 and the whole name
                      // is used.
                      String cecName = lparName.substring(lparName.indexOf('*') + 1);
                      Trace.trace("aplphscF", "The cec name is :" + cecName);
                      HMCLogger.log("The cec name is :" + cecName);
                      try {
                            mRMCClient = PIHSCRMCClientFactory.getInstance(cecName).createRMCClient(lparName);
                            Trace.trace("aplphscF", "The mRMCClient = " + mRMCClient);
                            HMCLogger.log("mRMCClient = " + mRMCClient);
                      } catch (Throwable t) {
                            HMCLogger.log("Got Exception while trying to create RMC Client");
                            Trace.trace("aplphscT", "Got Exception while trying to create RMC Client");
                            Trace.trace("aplphscT", "<- PIDLPARUtils.addVirtualSerialSCSI");
                            throw new PIHscServerException("2925", t);
                      }
                  }
                  if (2 == partitionDefState) {
                      vscAdapterAllowed = false;
                  }
            } else if (130 == partitionDefState) {
                 mCecMgr.getObject();
                 PhypNodeCapabilities nodeCapabilities = mCecMgr.getPhypNodeCapabilities();
                 HMCLogger.log("i5 io serv capable: " + nodeCapabilities.isOS400IoServerCapable());
                 if (!nodeCapabilities.isOS400IoServerCapable()) {
                     vscAdapterAllowed = false;
                     vsAdapterAllowed = false;
                 }
            }
            /* Get the max slots */
            maxSlots = ((UnsignedInt16)lparTopObj.getProperty("CurMaxVirtualIOSlots")).intValue();
            Trace.trace("aplphscF", "The max virtual slots is :" + maxSlots);
            HMCLogger.log("The max virtual slots is :" + maxSlots);
            /* get the existing slots for the lpar */
            listOfExistingSlots = getExistingVirtualSlotNums(lparTopObj);
            Trace.trace("aplphscF", "The existing Virtual slots are :" + listOfExistingSlots);
            HMCLogger.log("The existing Virtual slots are :" + listOfExistingSlots);
            /* Get the lpar Id */
            int lparId = lparMgr.getLparIndex();
            Trace.trace("aplphscF", "The lpar id is :" + lparId);
            HMCLogger.log("The lpar id is :" + lparId);
            UnsignedInt16 myLparId = new UnsignedInt16(lparId);
            /* Create the results array */
            short results[] = new short[slotNums.size()];
            /* Create the varyOn constant for OS400 */
            UnsignedInt8 varyOnFlag = new UnsignedInt8((short) 0);
            /** Get the hmc lock */
            lockHelper = new FspLockHelper(mCecMgr.getFspLockMgr(), hmcLockWaitTime);
            lockHelper.addCecLock(mCecMgr.getObjectId());
            lockHelper.lock();
            /* Determine the lowest slot number that may be added */
            if (mCecMgr.isEclipzCec() && lparMgr.isVios()) {
                LastConfiguredSlot = 11;
                HMCLogger.log("Its an eclipz VIOS partition.");
                HMCLogger.log("The Min Virtual slots number is :" + LastConfiguredSlot);
            } else {
                LastConfiguredSlot = 2;
                HMCLogger.log("Its not a VIOS partition.");
                HMCLogger.log("The Min Virtual slots number is :" + LastConfiguredSlot);
            }
            /* Loop through the array of slots and try to add them */
            for (int index = 0; index < slotNums.size(); ++index) {
                UnsignedInt16 slotNum = (UnsignedInt16) slotNums.elementAt(index);
                Object msgInserts[] = new Object[] {slotNum};
                // 65535 asks for automatic numbering. The search starts at the lowest allowed slot
                // and takes the first number not in listOfExistingSlots. For example, with a
                // lowest slot of 2 and slots 2 and 3 taken, slot 4 is assigned.
                if (new Integer(65535).equals(slotNum.intValue()))
                {
                    tempIndex = LastConfiguredSlot;
                    slotNum = new UnsignedInt16(tempIndex);
                    while (listOfExistingSlots.contains(slotNum))
                    {
                         tempIndex++;
                         slotNum = new UnsignedInt16(tempIndex);
                    }
                    HMCLogger.log("assigned slot id: " + tempIndex);
                    /* add this assigned number to the list of existing slot numbers */
                    listOfExistingSlots.add(slotNum);
                }
                else if (listOfExistingSlots.contains(slotNum)) {
                    Trace.trace("aplphscF", "The slot already exists ");
                    HMCLogger.log("The slot already exists");
                    results[index] = 13;
                    errMsgBuff.append("\r\n");
                    errMsgBuff.append(HSCResourceBundleUtil.getMessage("DLPARBundle", "VIRTUAL_SLOT_EXISTS",
                                      "A Virtual I/O device already exists at slot " + slotNum + ".", msgInserts));
                    continue;
                }
                /* Check if the slot id is valid */
                if ((slotNum.intValue() < LastConfiguredSlot)
                    || (slotNum.intValue() >= maxSlots)) {
                    Trace.trace("aplphscF", "The slot is not in the valid range");
                    HMCLogger.log("The slot is not in the valid range");
                    results[index] = 14;
                    UnsignedInt16 min = new UnsignedInt16(LastConfiguredSlot);
                    UnsignedInt16 max = new UnsignedInt16(maxSlots);
                    Object insertsArray[] = new Object[] { slotNum, min, max };
                    errMsgBuff.append("\r\n");
                    errMsgBuff.append(HSCResourceBundleUtil.getMessage("DLPARBundle", "VIRTUAL_SLOT_INVALID_RANGE",
                                      "Slot " + slotNum + " is not in the valid range. The Valid range is " + min + " to " + max + ".", insertsArray));
                    continue;
                }
                /* Check if the device class is valid */
                /** PI values are 3=SCSI and 2=Serial */
                int deviceClass = ((UnsignedInt8) devClasses.elementAt(index)).shortValue();
                if ( (deviceClass != 3) && (deviceClass != 2) ) {
                        Trace.trace("aplphscF", "The device class is invalid");
                        HMCLogger.log("The device class is invalid");
                        results[index] = 29;
                        errMsgBuff.append("\r\n");
                        errMsgBuff.append(HSCResourceBundleUtil.getMessage("DLPARBundle", "INVALID_DEV_CLASS",
                                          "The device class specified for slot " + slotNum + " is invalid.", msgInserts));
                        continue;
                }
                UnsignedInt8 deviceAttr = (UnsignedInt8) devAttrs.elementAt(index);
                short deviceAttrVal = deviceAttr.shortValue();
                /* Check if the device attribute is valid */
                if ( !((deviceAttrVal == 0) || (deviceAttrVal == 1)) ) {
                    Trace.trace("aplphscF", "The device attribute is invalid");
                    HMCLogger.log("The device attr is invalid");
                    results[index] = 22;
                    errMsgBuff.append("\r\n");
                    errMsgBuff.append(HSCResourceBundleUtil.getMessage("DLPARBundle", "INVALID_DEVICE_ATTR_VALUE",
                                      "The device attribute specified for slot " + slotNum + " is invalid.", msgInserts));
                    continue;
                }
                if (!vscAdapterAllowed && deviceAttrVal == 1 && deviceClass == 3)/* This is a server SCSI */
                {
                    Trace.trace("aplphscF", "The partition cannot have SCSI server adapters");
                    HMCLogger.log("The partition cannot have SCSI server adapters!");
                    results[index] = 37;
                    errMsgBuff.append("\r\n");
                    errMsgBuff.append(HSCResourceBundleUtil.getMessage("DLPARBundle", "SCSI_SERVER_NOT_ALLOWED",
                                      "The partition cannot have SCSI server adapters."));
                    continue;
                }
                if (!vsAdapterAllowed && deviceAttrVal == 0 && deviceClass == 2)/* This is a client serial */
                {
                    Trace.trace("aplphscF", "The partition cannot have serial client adapters");
                    HMCLogger.log("The partition cannot have serial client adapters!");
                    results[index] = 38;
                    errMsgBuff.append("\r\n");
                    errMsgBuff.append(HSCResourceBundleUtil.getMessage("DLPARBundle", "SERIAL_CLIENT_NOT_ALLOWED",
                                      "The partition cannot have serial client adapters."));
                    continue;
                }
                /* Check if the server lpar id and slot is valid */
                UnsignedInt16 serverLparId = (UnsignedInt16) servLparIds.elementAt(index);
                int serverLpar = serverLparId.intValue();
                Trace.trace("aplphscF", "The server lpar is is :" + serverLpar);
                HMCLogger.log("The server lpar is is :" + serverLpar);
                UnsignedInt16 servSlotNum = (UnsignedInt16) servSlotNums.elementAt(index);
                int servSlot = servSlotNum.intValue();
                Trace.trace("aplphscF", "The server slot id is :" + servSlot);
                HMCLogger.log("The server slot id is :" + servSlot);
                // A server adapter either names a server partition from 1 to 254, or uses 65535
                // for the partition. Using 65535 for the partition requires the server slot to be
                // 65535 as well.
                if (deviceAttrVal == 1) {/* This is a server */
                    HMCLogger.log("In server checks");
                    if (!new Integer(65535).equals(serverLpar)) {
                        if ((serverLpar < 1) || (serverLpar > 254)) {
                            Trace.trace("aplphscF", "Invalid server lpar id");
                            HMCLogger.log("Invalid server lpar id");
                            results[index] = 25;
                            errMsgBuff.append("\r\n");
                            errMsgBuff.append(HSCResourceBundleUtil.getMessage("DLPARBundle", "INVALID_SERV_LPAR_ID",
                                              "Invalid server lpar id specified."));
                            continue;
                        }
                    } else {
                        if (!new Integer(65535).equals(servSlot)) {
                            Trace.trace("aplphscF", "Invalid virtual slot id");
                            HMCLogger.log("Invalid virtual slot id");
                            results[index] = 24;
                            errMsgBuff.append("\r\n");
                            errMsgBuff.append(HSCResourceBundleUtil.getMessage("DLPARBundle", "INVALID_VIRTUAL_SLOT_ID",
                                              "Virtual slot " + slotNum + " is invalid.", msgInserts));
                            continue;
                        }
                    }
                }
                // A client adapter must name a concrete server partition and server slot, so 65535
                // is rejected for either one.
                if (deviceAttrVal == 0) {/* This is a client */
                  HMCLogger.log("In client checks");
                  if (new Integer(65535).equals(serverLpar)) {
                      Trace.trace("aplphscF", "Invalid server lpar id");
                      HMCLogger.log("Invalid server lpar id");
                      results[index] = 25;
                      errMsgBuff.append("\r\n");
                      errMsgBuff.append(HSCResourceBundleUtil.getMessage("DLPARBundle", "INVALID_SERV_LPAR_ID",
                                        "Invalid server lpar id specified."));
                      continue;
                  } else {
                      if (new Integer(65535).equals(servSlot)) {
                          Trace.trace("aplphscF", "Invalid virtual slot id");
                          HMCLogger.log("Invalid virtual slot id");
                          results[index] = 24;
                          errMsgBuff.append("\r\n");
                          errMsgBuff.append(HSCResourceBundleUtil.getMessage("DLPARBundle", "INVALID_VIRTUAL_SLOT_ID",
                                            "Virtual slot " + slotNum + " is invalid.", msgInserts));
                          continue;
                      } else {
                          if ((servSlot < 0) || (servSlot > 65535)) {
                              Trace.trace("aplphscF", "Invalid virtual slot id");
                              HMCLogger.log("Invalid virtual slot id");
                              results[index] = 24;
                              errMsgBuff.append("\r\n");
                              errMsgBuff.append(HSCResourceBundleUtil.getMessage("DLPARBundle", "INVALID_VIRTUAL_SLOT_ID",
                                                "Virtual slot " + slotNum + " is invalid.", msgInserts));
                              continue;
                          }
                      }
                  }
                }
                /* Check if the support HMC attribute is valid */
                UnsignedInt8 supportHMCClient = (UnsignedInt8) supportHMC.elementAt(index);
                if (supportHMCClient.shortValue() != 0) {
                   Trace.trace("aplphscF", "Invalid support HMC attribute");
                   HMCLogger.log("Invalid support HMC attribute");
                   results[index] = 26;
                   errMsgBuff.append("\r\n");
                   errMsgBuff.append(HSCResourceBundleUtil.getMessage("DLPARBundle", "INVALID_HMC_SUPPORT_VALUE",
                                     "Invalid support HMC attribute for slot " + slotNum + ".", msgInserts));
                   continue;
                }
                /* Check if the priority flag is valid */
                UnsignedInt8 priorityFlag = (UnsignedInt8) priorityFlags.elementAt(index);
                short priorityFlagVal = priorityFlag.shortValue();
                if ((priorityFlagVal != 1) && (priorityFlagVal != 2)) {
                    Trace.trace("aplphscF", "Invalid required flag");
                    HMCLogger.log("Invalid required flag");
                    results[index] = 23;
                    errMsgBuff.append("\r\n");
                    errMsgBuff.append(HSCResourceBundleUtil.getMessage("DLPARBundle", "INVALID_REQ_DES_FLAG",
                                     "Invalid required/desired flag for slot " + slotNum + ".", msgInserts));
                    continue;
                }
                else
                    priorityFlag = (priorityFlagVal == 1) ? IO_PRIORITY_DESIRED : IO_PRIORITY_REQUIRED;
                /* Special handling for OS400 for setting the slots */
                /* Vary off the slot first */
                short[] varyOnOffResults = new short[1];
                UnsignedInt8 varyOffFlag = new UnsignedInt8((short) 0);
                Vector virtualIoDrcIndex = new Vector();
                Vector virtSlotNums = new Vector();
                // On an OS400 partition the empty slot is varied off before it is set. If the
                // vary-off returns anything other than 11, its code replaces this slot's result
                // and the slot is skipped without any FSP set.
                if (130 == partitionDefState )
                {
                     //Get the drc index for the empty slot
                     HMCLogger.log("Its an os400 partition so get the drc index to vary off the slot");
                     try
                     {
                           // htSlotData is shared across loop iterations. It is cleared first so
                           // that a failed lookup cannot leave the previous slot's DRC data in
                           // place. That data is read again after a successful set.
                           htSlotData = null;
                           htSlotData = cmdHelper.getVirtualIoDrcIndexAndName(myLparId, slotNum);
                     }
                     catch(Throwable t)
                     {
                          HMCLogger.log("Got exception getting the DRC Index of the empty Virtual slot");
                          t.printStackTrace();
                          HSCLogUtils.serverLog(t,HSCLogUtils._LPARClassLogInfo);
                          results[index] = 32;
                          errMsgBuff.append("\r\n");
                          errMsgBuff.append(HSCResourceBundleUtil.getMessage("DLPARBundle","GOT_EXCEPTION_GETTING_DRCNAME_INDEX",
                                                                   "Error retrieving the DRC index for virtual slot "+slotNum+".",msgInserts));
                          continue;
                     }
                     HMCLogger.log("Calling the varyOnOffSlots function");
                     HMCLogger.log("The DRC Index is :"+htSlotData.get("DRC_INDEX"));
                     virtualIoDrcIndex.addElement(htSlotData.get("DRC_INDEX"));
                     virtSlotNums.addElement(slotNum);
                     varyOnOffSlots(virtualIoDrcIndex, myLparId, cmdHelper, varyOnOffResults, targetLparId, varyOnFlag, varyOffFlag, virtSlotNums, false, extendedErrorString);
                     if (varyOnOffResults[0] != 11) {
                         // update the original results with the failure
                         results[index] = varyOnOffResults[0];
                         continue;
                     }
                     //The slot was varied off successfully
                     //Now call the FSP to perform the actual set
                }
            
                /* Set the slot using FSP command */
                FspVioScsiConfig obConfig = new FspVioScsiConfig();
                obConfig.setServerLparId(serverLparId);
                obConfig.setServerVirtSlotNum(servSlotNum);
                obConfig.setVirtDeviceAttr(deviceAttr);
                obConfig.setSupportHmcClient(supportHMCClient);
                obConfig.setPriorityFlag(priorityFlag);
                // The FSP numbers device classes the other way round from the method parameter.
                // Parameter 3 (SCSI) becomes FSP class 2, and parameter 2 (serial) becomes FSP
                // class 3. The earlier check guarantees that one of these two branches runs.
                if (3 == deviceClass) {
                    HMCLogger.log("Setting the device class to SCSI");
                    obConfig.setVirtDeviceClass(new UnsignedInt8((short) 2));
                } else if (2 == deviceClass) {
                    HMCLogger.log("Setting the device class to Serial");
                    obConfig.setVirtDeviceClass(new UnsignedInt8((short) 3));
                }
                HMCLogger.log("The Virtual SCSI Config class is :" + obConfig);
                try {
                    HMCLogger.log("Sending the setVirtualScsiSerialConfig cmd");
                    cmdHelper.setVirtualScsiSerialConfig(myLparId, slotNum, obConfig);
                    HMCLogger.log("Finished the setVirtualScsiSerialConfig cmd");
                } catch (Throwable ex) {
                    if (ex instanceof PIHscCmdMgrException) {
                        PIHscCmdMgrException ae = (PIHscCmdMgrException) ex;
                        // Command errors 1552 and 1400 both map to the same message, 1552. Other
                        // extended errors are decoded, and the rest use the exception's message
                        // text.
                        if (ae.getHscExId().equals("1552") || ae.getHscExId().equals("1400")) {
                            extendedErrorString = extendedErrorString + "\n" + HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1552");
                        } else if (ae.isExtendedError()) {
                            extendedErrorString = extendedErrorString + "\n" + extractExtendedErrorExceptionString(ae, null);
                        } else {
                            extendedErrorString = extendedErrorString + "\n" + ae.getMessage();
                        }
                    }
                    HMCLogger.log("Got exception seting the the Virtual serial/scsi slot");
                    ex.printStackTrace();
                    /* log the exception in the server logs */
                    HSCLogUtils.serverLog(ex,HSCLogUtils._LPARClassLogInfo);
                    /*If its an OS400 partition, then vary-on all the slots that were previously varied off. */
                    if (130 == partitionDefState )
                    {
                        // varyOffFlag = now varyOnFlag
                        varyOffFlag = new UnsignedInt8((short) 1);
                        HMCLogger.log("Calling the varyon slot since the set failed");
                        varyOnOffSlots(virtualIoDrcIndex, myLparId, cmdHelper, varyOnOffResults, targetLparId, varyOnFlag, varyOffFlag, virtSlotNums, false, extendedErrorString);
                        /* At this point the slot would be uncofingured so no need to update any vectors */
                    }
                    results[index] = 21;
                    errMsgBuff.append("\r\n");
                    errMsgBuff.append(HSCResourceBundleUtil.getMessage("DLPARBundle", "GOT_EXCEPTION_SETTING",
                                      "Error seting Virtual slot "+slotNum+".", msgInserts));
                    continue;
                }
                /* Get the DRC name from the config object and add to the Vector */
                /* Get the drc info from the FSP unless it is an OS400 partition */
                if (130 != partitionDefState ){
                     try {
                         HMCLogger.log("Issuing the getVirtualScsiSerialConfig");
                         obConfig = cmdHelper.getVirtualScsiSerialConfig(myLparId, slotNum);
                         HMCLogger.log("Done the getVirtualScsiSerialConfig");
                     } catch (Throwable ex) {
                         if (ex instanceof PIHscCmdMgrException) {
                             PIHscCmdMgrException ae = (PIHscCmdMgrException) ex;
                             if (ae.getHscExId().equals("1552") || ae.getHscExId().equals("1400")) {
                                 extendedErrorString = extendedErrorString + "\n" + HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1552");
                             } else if (ae.isExtendedError()) {
                                 extendedErrorString = extendedErrorString + "\n" + extractExtendedErrorExceptionString(ae, null);
                             } else {
                                 extendedErrorString = extendedErrorString + "\n" + ae.getMessage();
                             }
                         }
                               HMCLogger.log("Got exception getting the the Virtual serial/scsi slot");
                               ex.printStackTrace();
                               /* log the exception in the server logs */
                               HSCLogUtils.serverLog(ex,HSCLogUtils._LPARClassLogInfo);
                               /** go ahead and error out */
                               results[index] = 32;
                               errMsgBuff.append("\r\n");
                               errMsgBuff.append(HSCResourceBundleUtil.getMessage("DLPARBundle","GOT_EXCEPTION_GETTING_DRCNAME_INDEX",
                                                                        "Error retrieving the DRC index for virtual slot "+slotNum+".",msgInserts));
                                /*unset the slot that has been set earlier */
                                UnsignedInt16[] revertUis = new UnsignedInt16[1];
                                revertUis[0] = slotNum;
                                short revertResults[] = new short[1];
                                revertTheSet(myLparId, revertUis, revertResults, cmdHelper, extendedErrorString);
                                if (revertResults[0] == 28) {
                                     results[index] = 31;
                                     errMsgBuff.append("\r\n");
                                     errMsgBuff.append(HSCResourceBundleUtil.getMessage("DLPARBundle", "EXCEP_DRC_UNABLE_TO_UNSET",
                                                       "Unable to unset slot "+slotNum+".", msgInserts));
                                }
                                continue;
                     }
                     HMCLogger.log("Adding the drcName/drcIndex Info to the Vectors");
                     successSlotsDrcNames.addElement(obConfig.getDrcName());
                     Trace.trace("aplphscF", "The drcName is :" + obConfig.getDrcName());
                     HMCLogger.log("The drcName is :" + obConfig.getDrcName());
                     successSlotsDrcIndexes.addElement(obConfig.getDrcIndex());
                     Trace.trace("aplphscF", "The drcIndex is :" + obConfig.getDrcIndex());
                     HMCLogger.log("The drcIndex is :" + obConfig.getDrcIndex());
                }
                else
                {
                     // OS400 slots reuse the DRC name and index that were fetched before the
                     // vary-off. No second FSP query is made.
                     HMCLogger.log("Adding the drcName/drcIndex Info to the Vectors");
                     successSlotsDrcNames.addElement(htSlotData.get("DRC_NAME"));
                     successSlotsDrcIndexes.addElement(htSlotData.get("DRC_INDEX"));
                     Trace.trace("aplphscF","The drcName is :"+htSlotData.get("DRC_NAME"));
                     Trace.trace("aplphscF","The drcIndex is :"+htSlotData.get("DRC_INDEX"));
                 }
                 // The three success vectors grow together, one entry per slot that reaches this
                 // point. The later RMC and vary-on steps rely on them having matching positions.
                 results[index] = 11;
                 succSlots.addElement(slotNum);
                 HMCLogger.log("The slot number is :"+slotNum);
            }
            HMCLogger.log("Finished the setting of the slots");
            /* Call the RMC flows to add the metadata */
            /* Only if there is atleast 1 slot without an error */
            if (succSlots.size() > 0) {
                /* call the vary-off vary-on and RMC flows  to add the metadata info.*/
                HMCLogger.log("The Partition def state is :" + partitionDefState);
                if (130 == partitionDefState) {
                    HMCLogger.log("Its an OS400 partition");
                    short slotAddResults[] = new short[succSlots.size()];
                    UnsignedInt8 varyOnFlagForOS400 = new UnsignedInt8((short) 1);
                    HMCLogger.log("Calling the varyOnOffSlots function");
                    // All set OS400 slots are varied on in one call. The per-slot codes are then
                    // merged back into results using succSlots to find each slot's position.
                    varyOnOffSlots(successSlotsDrcIndexes, myLparId, cmdHelper, slotAddResults, targetLparId, varyOnFlag, varyOnFlagForOS400, succSlots, true, extendedErrorString);
                    HMCLogger.log("updating the results array");
                    UpdateResultsArray(results, slotNums, succSlots, slotAddResults);
                } else {
                    HMCLogger.log("Its an AIX partition");
                    // Setting force skips the RMC flow. No RMC client was created in that case, so
                    // mRMCClient is null here.
                    if (!force) {
                        int numSuccessfulRMCCalls = 0;
                        numSuccessfulRMCCalls = doRMCFlows(mRMCClient, successSlotsDrcNames, targetLparId, endpoint, "slot", "a", extendedErrorString);
                        Trace.trace("aplphscF", "The number of successes after the RMC call is:" + numSuccessfulRMCCalls);
                        HMCLogger.log("The number of successes after the RMC call is:" + numSuccessfulRMCCalls);
                        HMCLogger.log("The number of elements in the before RMC is:" + successSlotsDrcNames.size());
                        // doRMCFlows reports only a count of successes. slotTrim is given that
                        // count to pick the slots treated as failed. Those slots are unset, and
                        // their unset codes are written into results.
                        if (numSuccessfulRMCCalls != successSlotsDrcNames.size()) {
                            /* Some of the slots did not update the ODM correctly */
                            Vector badSlots = slotTrim(succSlots, numSuccessfulRMCCalls);
                            short slotUnsetResults[] = new short[badSlots.size()];
                            HMCLogger.log("Calling the revert function for the RMC failures");
                            revertTheSet(myLparId, (UnsignedInt16[]) badSlots.toArray(new UnsignedInt16[badSlots.size()]), slotUnsetResults, cmdHelper, extendedErrorString);
                            setTheResultsArray(slotUnsetResults);
                            HMCLogger.log("updating the results array");
                            UpdateResultsArray(results, slotNums, badSlots, slotUnsetResults);
                        }
                    }// vscsi/vserial adapter flow
                }// end of else
            }// end of if (succSlots.size() > 0)
            // The caller may pass an empty vector. It is sized to two so that position 0 holds the
            // per-slot results and position 1 holds the message text.
            if (errors.size() == 0) {
                errors.setSize(2);
            }
            // Errors gathered during the RMC calls are held outside this method. They are appended
            // to this call's messages and then cleared, so a later call does not report them
            // again.
            String rmcErrors = PIDlparFunctions.getRMCError();
            if (rmcErrors.trim().length() != 0) {
                errMsgBuff.append("\r\n");
                errMsgBuff.append(rmcErrors);
            }
            // must be reset after each use
            String errCodeString = errMsgBuff.toString();
            PIDlparFunctions.initializeRMCError();
            // The results are returned as a uint8 array with CIM type 21. The message text uses
            // type 9. Whether values or named properties are used follows the same GlobalConfig
            // switch as the input parsing.
            UnsignedInt8[] tmpUi8Results = _convertShortArrayToUint8(results);
            if ( GlobalConfig.callMethodsWithValues ) {
                errors.setElementAt(new CIMValue(tmpUi8Results, new CIMDataType(21)), 0);
                errors.setElementAt(new CIMValue(errCodeString, new CIMDataType(9)), 1);
            } else {
                errors.setElementAt(new CIMProperty("Results", new CIMValue(tmpUi8Results, new CIMDataType(21))), 0);
                errors.setElementAt(new CIMProperty("errMsg", new CIMValue(errCodeString, new CIMDataType(9))), 1);
            }
            HMCLogger.log("The outParam Vector is :" + errors);
            Trace.trace("aplphscT", "<- PIDLPARUtils.addVirtualSerial");
            // Per-slot failures do not change the return value. It is always 0, and callers must
            // inspect the results array. Only failures outside the per-slot checks reach the catch
            // below.
            return new CIMValue(new UnsignedInt8((short) 0));
        } catch (Throwable t) {
            HSCLogUtils.serverLog(t,HSCLogUtils._LPARClassLogInfo);
            t.printStackTrace();
           // A PIHscServerException is rethrown unchanged, which keeps codes such as 2916. Any
           // other throwable is wrapped as 2925.
           if (t instanceof PIHscServerException) {
                throw (PIHscServerException) t;
            } else {
                throw new PIHscServerException("2925", t);
            }
        }
        finally {
                /** Release lock */
                if (null != lockHelper) {
                    HMCLogger.log("Releasing the FSP LOCK");
                    lockHelper.unlock();
                }
                Trace.trace("aplphscT", "<- PIDLPARUtils.addVirtualSerial");
        }
    }

}
