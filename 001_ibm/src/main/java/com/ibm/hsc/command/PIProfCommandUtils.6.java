package com.ibm.hsc.command;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.cim.provider.pi.cec.VSwitchProv;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PIProfileIOSlotDataBean;
import com.ibm.hsc.client.PIVirtualEthernetDataBean;
import com.ibm.hsc.common.exceptions.DirectoryException;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.CSVRecord;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.RException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class PIProfCommandUtils {

   /**
    * @param prof profile whose validity will be checked
    * @param pic client of the managed system
    * @exception PIHscClientException if a validation of this LPAR profile fails
    */
   public static void validateProfPolicies(PILPARProfileDataBean prof,
                                           PIHSCCECClient pic) throws PIHscClientException {
      String fieldName = "";

      UnsignedInt8 bootMode = prof.getBootMode();
      UnsignedInt8 sfpSurveillance = prof.getSfpSurveillance();
      UnsignedInt8 autoIpl = prof.getAutoIpl();
      UnsignedInt8 redundantErrPath = prof.getRedundantErrPath();
      UnsignedInt8 osType = prof.getOsType();
      UnsignedInt8 lparProcCompatMode = prof.getLparProcCompatMode();

      // Only the hyp_lpconfig_capabilities attribute is requested. The redundant-error-path and
      // compatibility-mode checks below read their support flags from it.
      PICECDataBean cec = pic.getCECDataBean(new String[]
                                             { "hyp_lpconfig_capabilities" });

      // The boot_mode default depends on the OS type: 0 for type 129 and 1 for every other type.
      // An explicit boot_mode is rejected for type 129. This method assumes osType is non-null; a
      // null osType throws NullPointerException.
      if (bootMode == null) {
         if (osType.intValue() != 129) {
            bootMode = new UnsignedInt8((short) 1);
            prof.setBootMode(bootMode);
         } else {
            bootMode = new UnsignedInt8((short) 0);
            prof.setBootMode(bootMode);
         }
      } else {
         // boot_mode is not allowed for an OS/400 partition
         if (osType.intValue() == 129) {
            fieldName = "boot_mode";
            String[] msgArgs = new String[]
                                          { fieldName };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                           "INVALID_ATTR_FOR_OS400", msgArgs, null);
         }
      }
      if (sfpSurveillance == null) {
         sfpSurveillance = new UnsignedInt8((short) 1);
         prof.setSfpSurveillance(sfpSurveillance);
      }
      if (autoIpl == null) {
         autoIpl = new UnsignedInt8((short) 0);
         prof.setAutoIpl(autoIpl);
      }
      if (redundantErrPath == null) {
         redundantErrPath = new UnsignedInt8((short) 0);
         prof.setRedundantErrPath(redundantErrPath);
      }
      // The null check here is always true, because a null value was replaced with 0 just above.
      // As a result, a defaulted 0 always passes, and only an explicit nonzero value is rejected
      // on systems that do not support redundant error paths.
      if (cec.isRedundantErrPathSupported() == false &&
          redundantErrPath != null &&
          redundantErrPath.shortValue() != 0) {
         throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                        "INVALID_ATTR_REDUNDANT_ERR_PATH", null, null);
      }
      if (cec.isLparProcCompatModeSupported() == false) {
         if (lparProcCompatMode != null &&
             lparProcCompatMode.shortValue() != 64 &&
             lparProcCompatMode.shortValue() != 63) {
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                           "INVALID_ATTR_PROC_COMPAT_MODE", null, null);
         }
      } else {
         // On systems that support compatibility modes, a missing value or 64 is rewritten to 63.
         // On systems without support, only null, 63 or 64 pass the check, and the value is left
         // unchanged.
         if (lparProcCompatMode == null ||
             lparProcCompatMode.shortValue() == 64) {
            lparProcCompatMode = new UnsignedInt8((short) 63);
            prof.setLparProcCompatMode(lparProcCompatMode);
         }
      }
   }

   /**
    * @param rawString Raw io_slots input operand (list of slots separated by commas).
    *        Each slot may have a list of attributes separated by forward slashes (/).
    * @param profile Profile to receive the parsed I/O slots.
    * @param withDetails indicates whether attributes (beyond the DRC index) are
    *        expected.
    * @return a map of profile I/O slots keyed by DRC index, parsed from the raw input operand
    * @exception PIHscClientException if any unexpected/invalid value is encountered
    */
   private static Map parseIOSlots(String rawString, PILPARProfileDataBean profile,
                                       boolean withDetails) throws PIHscClientException {
      String[] rawSlotsArr = PIHMCCommandUtils.parseList(rawString, ",");
      String[][] attrsArr = null;
      String drcIdxStr = null;

      attrsArr = PIHMCCommandUtils.parseMultiAttrObjList(rawSlotsArr, 3, "/", "io_slots",
                                                 "<drc_index>/"
                                                       + "[<slot_io_pool_id>]/<is_required>");
      Map slots = new HashMap(rawSlotsArr.length);
      PIProfileIOSlotDataBean slotObj = null;

      // parse each I/O slot and its attributes
      for (int i = 0; i < attrsArr.length; i++) {
         slotObj = new PIProfileIOSlotDataBean();

         String attrName = null;
         String attrValueStr = null;

         try {
            // assign DRC index
            drcIdxStr = attrsArr[i][0];
            // The DRC index is parsed as hexadecimal, so "21010201" becomes 553714177, and that
            // decimal string is what is stored. Non-hex text is reported as INVALID_IO_SLOT_ID.
            long drcIdx = Long.parseLong(drcIdxStr, 16); // DRC index in hex
            slotObj.setDrcIndex(new UnsignedInt32(new Long(drcIdx).toString()));
         } catch (NumberFormatException e) {
            String fieldName = "io_slots";
            String valueType = "DRC index";
            String[] msgArgs = new String[]
                                          { fieldName, valueType, drcIdxStr };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                           "INVALID_IO_SLOT_ID", msgArgs, null);
         }

         if (withDetails == true) {
            // assign profile I/O Slot pool ID to the profile I/O slot
            attrName = "slot_io_pool_id";
            attrValueStr = attrsArr[i][1];
            // An empty pool id and "none" (in any case) both map to 65535. Other values are parsed
            // as unsigned 16-bit numbers, and a parse failure is reported against the slot's DRC
            // index.
            if (attrValueStr.length() == 0) {
               // a missing value indicates "none"
               slotObj.setIoPoolId(new UnsignedInt16(65535));
            } else if ("none".equals(attrValueStr.toLowerCase())) {
               slotObj.setIoPoolId(new UnsignedInt16(65535));
            } else {
               try {
                  slotObj.setIoPoolId(new UnsignedInt16(attrValueStr));
               } catch (NumberFormatException e) {
                  String[] msgArgs = new String[]
                                                { drcIdxStr, attrName,
                                                 attrValueStr };
                  throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                                 "INVALID_IO_SLOT_ATTR_VALUE", msgArgs, null);
               }
            }

            // make the I/O slot required or not according to the corresponding
            // attribute value
            attrName = "is_required";
            attrValueStr = attrsArr[i][2];
            // Only the exact strings "1" or "0" are accepted for is_required, and the value is
            // stored unchanged.
            if ("1".equals(attrValueStr)
                || "0".equals(attrValueStr)) {
               slotObj.setIsRequired(new UnsignedInt8(attrValueStr));
            } else {
               String[] msgArgs = new String[]
                                             { drcIdxStr, attrName,
                                              attrValueStr };
               throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                              "INVALID_IO_SLOT_ATTR_VALUE", msgArgs, null);
            }
         }

         // checking for duplicate I/O slot
         if (slots.containsKey(slotObj.getDrcIndex())) {
            String[] msgArgs = new String[]
                                          { slotObj.getDrcIndex().toString() };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                           "DUPLICATE_IO_SLOTS", msgArgs, null);
         }

         slots.put(slotObj.getDrcIndex(), slotObj);
      }
      // end for

      return slots;
   }

   /**
    * @param prof profile whose validity will be checked
    * @exception PIHscClientException if a validation of this LPAR profile fails
    */
   public static void validateProfIO(PILPARProfileDataBean prof)
                                                                throws PIHscClientException {
      String fieldName = "";
      Map ioSlots = prof.getIoSlots();
      UnsignedInt8 profType = prof.getProfileType();
      UnsignedInt16[] ioPoolIDs = prof.getLparPoolIds();

      // check for invalid attributes to be used with full system profile
      if (1 == profType.intValue()) {
         if (ioSlots != null && ioSlots.size() != 0) {
            fieldName = "io_slots";
         }
         if (fieldName.length() != 0) {
            String[] msgArgs = new String[]
                                          { fieldName };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                           "INVALID_ATTR_FOR_FULL_SYS_PROF", msgArgs, null);
         }
      } else {
         if (ioPoolIDs == null) {
            prof.setLparPoolIds(new UnsignedInt16[0]);
         } else if (ioPoolIDs.length > 0) {
            // Pairwise comparison, quadratic in the list length. The first repeated pool id
            // rejects the whole list.
            for (int i = 0; i < ioPoolIDs.length; i++) {
               for (int j = i + 1; j < ioPoolIDs.length; j++) {
                  if (ioPoolIDs[i].equals(ioPoolIDs[j])) {
                     String[] msgArgs = new String[]
                                                   { "lpar_io_pool_ids" };
                     throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                                    "DUPLICATE_LIST_ENTRIES", msgArgs, null);
                  }
               }
            }
         }
      }
   }

   /**
    * @param prof profile whose validity will be checked
    * @param pic client of the managed system
    * @exception PIHscClientException if a validation of this LPAR profile fails
    */
   private static void validateProfVIO(PILPARProfileDataBean prof,
                                       PIHSCCECClient pic) throws PIHscClientException {
      Map ethAdapters = prof.getVirtualEthernetAdapters();
      Map scsiAdapters = prof.getVirtualSCSIAdapters();
      Map fcAdapters = prof.getVirtualFCAdapters();
      Map serialAdapters = prof.getVirtualSerialAdapters();
      Map smcAdapters = prof.getVirtualSMCAdapters();
      Map vasiAdapters = prof.getVirtualVASIAdapters();
      UnsignedInt16 maxVSlots = prof.getMaxVirtualSlots();

      // make sure the max_virtual_slots attribute was provided
      if (maxVSlots == null) {
         // max_virtual_slots is required when any Ethernet, SCSI, FC, serial or VASI adapter is
         // present. SMC adapters alone do not trigger this requirement.
         if ((ethAdapters != null && ethAdapters.size() != 0)
             || (scsiAdapters != null && scsiAdapters.size() != 0)
             || (fcAdapters != null && fcAdapters.size() != 0)
             || (serialAdapters != null && serialAdapters.size() != 0)
             || (vasiAdapters != null && vasiAdapters.size() != 0)) {
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                           "REQUIRED_ATTRIBUTE_ERROR", new String[]
                                           { "max_virtual_slots" },
                                           null);
         }
      }

      // verify objects within each adapter map
      if (ethAdapters != null && ethAdapters.size() != 0)
         validateVirtualEthAdapters(prof, pic);
      if (scsiAdapters != null && scsiAdapters.size() != 0)
         validateVirtualSCSIAdapters(prof, pic);
      if (fcAdapters != null && fcAdapters.size() != 0)
         validateVirtualFCAdapters(prof, pic);
      if (serialAdapters != null && serialAdapters.size() != 0)
         validateVirtualSerialAdapters(prof, pic);
      if (vasiAdapters != null && vasiAdapters.size() != 0)
         validateVirtualVASIAdapters(prof, pic);
      if (smcAdapters != null && smcAdapters.size() != 0)
         validateVirtualSMCAdapters(prof, pic);

      Iterator itr;
      UnsignedInt16 adaSlotNum = null;
      int max;
      boolean firstPassComplete = false;

      // verify that there are no duplicate virtual slots between eth and other
      // adapters
      if (ethAdapters != null && ethAdapters.size() != 0 && (
         (scsiAdapters != null && scsiAdapters.size() != 0)
         || (serialAdapters != null && serialAdapters.size() != 0) || (vasiAdapters != null && vasiAdapters.size() != 0) || (
            fcAdapters != null && fcAdapters.size() != 0))) {
         // verify eth against scsi; one direction is enough
         // verify eth against serial; one direction is enough
         // verify eth against vasi; one direction is enough
         // verify eth against fc; one direction is enough
         max = ethAdapters.size();
         itr = ethAdapters.keySet().iterator();

         // This loop uses max from size() together with the iterator. The map must not be changed
         // during the loop, or next() would fail or the count would be off.
         for (int i = 0; i < max; i++) {
            adaSlotNum = (UnsignedInt16) itr.next();
            if (scsiAdapters != null && scsiAdapters.containsKey(adaSlotNum)) {
               firstPassComplete = true;
               break;
            } else if (serialAdapters != null && serialAdapters.containsKey(adaSlotNum)) {
               firstPassComplete = true;
               break;
            } else if (vasiAdapters != null && vasiAdapters.containsKey(adaSlotNum)) {
               firstPassComplete = true;
               break;
            } else if (fcAdapters != null && fcAdapters.containsKey(adaSlotNum)) {
               firstPassComplete = true;
               break;
            }
         } // end for

         // Once the loop breaks, adaSlotNum holds the first colliding slot, and it is reported in
         // the message.
         if (firstPassComplete) {
            String[] msgArgs = new String[]
                                          { adaSlotNum.toString() };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                           "DUPLICATE_VIRTUAL_SLOTS", msgArgs, null);
         }
      }
      // end if

      // verify that there are no duplicate virtual slots between scsi and other
      // adapters
      firstPassComplete = false;
      if (scsiAdapters != null && scsiAdapters.size() != 0 && (
         (serialAdapters != null && serialAdapters.size() != 0)
         || (vasiAdapters != null && vasiAdapters.size() != 0) || (fcAdapters != null && fcAdapters.size() != 0))) {
         // verify scsi against serial; one direction is enough
         // verify scsi against vasi; one direction is enough
         // verify scsi against fc; one direction is enough
         max = scsiAdapters.size();
         itr = scsiAdapters.keySet().iterator();

         for (int i = 0; i < max; i++) {
            adaSlotNum = (UnsignedInt16) itr.next();
            if (serialAdapters != null && serialAdapters.containsKey(adaSlotNum)) {
               firstPassComplete = true;
               break;
            } else if (vasiAdapters != null && vasiAdapters.containsKey(adaSlotNum)) {
               firstPassComplete = true;
               break;
            } else if (fcAdapters != null && fcAdapters.containsKey(adaSlotNum)) {
               firstPassComplete = true;
               break;
            }
         } // end for

         if (firstPassComplete) { // throws an exception
            String[] msgArgs = new String[]
                                          { adaSlotNum.toString() };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                           "DUPLICATE_VIRTUAL_SLOTS", msgArgs, null);
         }
      }
      // end if

      // verify that there are no duplicate virtual slots between serial and
      // other adapters
      firstPassComplete = false;
      if ((serialAdapters != null && serialAdapters.size() != 0)
          && ((vasiAdapters != null && vasiAdapters.size() != 0) || (fcAdapters != null && fcAdapters.size() != 0))) {
         // verify serial against vasi; one direction is enough
         // verify serial against fc; one direction is enough
         max = serialAdapters.size();
         itr = serialAdapters.keySet().iterator();

         for (int i = 0; i < max; i++) {
            adaSlotNum = (UnsignedInt16) itr.next();
            if (vasiAdapters != null && vasiAdapters.containsKey(adaSlotNum)) {
               firstPassComplete = true;
               break;
            } else if (fcAdapters != null && fcAdapters.containsKey(adaSlotNum)) {
               firstPassComplete = true;
               break;
            }
         } // end for

         if (firstPassComplete) { // throws an exception
            String[] msgArgs = new String[]
                                          { adaSlotNum.toString() };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                           "DUPLICATE_VIRTUAL_SLOTS", msgArgs, null);
         }
      }
      // end if

      // verify that there are no duplicate virtual slots between vasi and fc
      firstPassComplete = false;
      if ((vasiAdapters != null) && (vasiAdapters.size() != 0) && (fcAdapters != null)
          && (fcAdapters.size() != 0)) {
         // verify vasi against fc; one direction is enough
         max = vasiAdapters.size();
         itr = vasiAdapters.keySet().iterator();

         for (int i = 0; i < max; i++) {
            adaSlotNum = (UnsignedInt16) itr.next();
            if ((fcAdapters.containsKey(adaSlotNum))) {
               firstPassComplete = true;
               break;
            }
         } // end for

         if (firstPassComplete) { // throws an exception
            String[] msgArgs = new String[]
                                          { adaSlotNum.toString() };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                           "DUPLICATE_VIRTUAL_SLOTS", msgArgs, null);
         }
      }
      // end if
   }

   /**
    * @param rawString raw virtual_eth_adapters input operand (list of adapters
    *        separated by commas)
    * @param prof managed system the adapters belong to
    * @param targProf profile the virtual Ethernet adapters are parsed for
    * @param withDetails whether expecting attributes other than the slot number
    * @return a map of profile virtual Ethernet adapters keyed by slot number,
    *         parsed out of the raw input operand
    * @exception PIHscClientException if any unexpected/invalid value is
    *            encountered
    */

   private static Map parseVirtualEthAdapters(String rawString,
                                              PICECDataBean prof, PILPARProfileDataBean targProf,
                                              boolean withDetails) throws PIHscClientException {
      String[] rawVEArray = PIHMCCommandUtils.parseList(rawString, ",");

      PIVirtualEthernetDataBean vEthObj = null;
      String slotIdStr = null;

      OmCecMgr cecMgr = OmCecMgr.getCecMgr(prof.getInternalName());

      // append a trailing slash to each element that lacks the optional vswitch
      // attribute
      int max = rawVEArray.length;
      String workStr = null;
      for (int i = 0; i < max; i++) {
         workStr = rawVEArray[i];
         CSVRecord row = new CSVRecord(workStr, true, "/");
         int size = row.size();
         if (size < 7) {
            // Pads entries with fewer than 7 slash-separated fields by one empty field, so a
            // six-field entry becomes "slot/ieee/pvid/addl/prio/req/" and the parser below accepts
            // it with an empty vswitch field. An entry with fewer than six fields still gets only
            // one slash added.
            rawVEArray[i] = rawVEArray[i] + "/";
         }
      } // end for

      String[][] attrsArr = PIHMCCommandUtils.parseMultiAttrObjList(rawVEArray, 7, "/",
                                                            "virtual_eth_adapters",
                                                            "\"\"<slot_num>/"
                                                                  + "<ieee_virtual_eth>/"
                                                                  + "<port_vlan_id>/[<addl_vlan_ids>]/"
                                                                  + "[<trunk_priority>]/"
                                                                  + "<is_required>[/<vswitch>]\"\"");

      Map slots = new HashMap(rawVEArray.length);
      // parse each virtual Ethernet adapter and its attributes
      max = attrsArr.length;
      for (int i = 0; i < max; i++) {
         vEthObj = new PIVirtualEthernetDataBean();

         String attrName = null;
         String attrValueStr = null;

         boolean attrExceptionFound = false;

         try {
            // assign virtual slot number
            slotIdStr = attrsArr[i][0];
            // The slot number is parsed first, because every later error message names it. A
            // non-numeric slot is reported with max_virtual_slots as the context attribute.
            vEthObj.setSlotNumber(new UnsignedInt16(slotIdStr));
         } catch (NumberFormatException e) {
            String fieldName = "virtual_eth_adapters";
            String valueType = slotIdStr;
            String attribute = "max_virtual_slots";
            String[] msgArgs = new String[]
                                          { fieldName, valueType, attribute };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                           "INVALID_VIRTUAL_SLOT_NUM", msgArgs, null);
         }

         // assign attribute values if expecting more than the slot number;
         // the first invalid attribute is remembered and reported below
         if (withDetails == true) {
            try {
               // Attributes are checked in the order pvid, additional VLANs, ieee, trunk priority,
               // is_required, vswitch, rather than the input field order. Only the first failure
               // is recorded, and attrName and attrValueStr keep the values that failed.
               attrName = "port_vlan_id";
               attrValueStr = attrsArr[i][2];
               vEthObj.setPvid(new UnsignedInt16(attrValueStr));
               // handle additional VLAN IDs
               attrName = "addl_vlan_ids";
               UnsignedInt16[] addlVlanIds = null;
               // An empty addl_vlan_ids field leaves the additional VLAN ids null rather than an
               // empty array. A list such as "10,20" gives two entries.
               if (attrsArr[i][3].length() > 0) {
                  CSVRecord addlVlanIdsList = new CSVRecord(attrsArr[i][3], true, ",");
                  Iterator vlanIter = addlVlanIdsList.iterator();
                  int addlLen = addlVlanIdsList.size();
                  addlVlanIds = new UnsignedInt16[addlLen];
                  for (int j = 0; j < addlLen; j++) {
                     attrValueStr = (String) vlanIter.next();
                     addlVlanIds[j] = new UnsignedInt16(attrValueStr);
                  } // end for
               } // end if
               vEthObj.setAdditionalVids(addlVlanIds);
            } catch (NumberFormatException e) {
               attrExceptionFound = true;
            }
            // only continue if no exception was found at this point
            if (attrExceptionFound == false) {
               attrName = "ieee_virtual_eth";
               attrValueStr = attrsArr[i][1];
               if ("0".equals(attrValueStr)) {
                  vEthObj.setIeee(new UnsignedInt8((short) 0));
               } else if ("1".equals(attrValueStr)) {
                  vEthObj.setIeee(new UnsignedInt8((short) 1));
               } else {
                  attrExceptionFound = true;
               }
            } // end if
            // only continue if no exception was found at this point
            if (attrExceptionFound == false) {
               attrName = "trunk_priority";
               attrValueStr = attrsArr[i][4];
               // An empty trunk_priority is allowed, and the value stays unset.
               if (attrValueStr.length() > 0) {
                  try {
                     vEthObj.setTrunkPriority(new UnsignedInt8(attrValueStr));
                  } catch (NumberFormatException e) {
                     attrExceptionFound = true;
                  }
               }
            } // end if
            // only continue if no exception was found at this point
            if (attrExceptionFound == false) {
               attrName = "is_required";
               attrValueStr = attrsArr[i][5];
               if ("0".equals(attrValueStr)) {
                  // The input is mapped up by one before it is stored: "0" is stored as 1 and "1"
                  // is stored as 2. The I/O slot parser stores is_required unchanged, so this
                  // mapping only applies to Ethernet adapters.
                  vEthObj.setRequired(new UnsignedInt8((short) 1));
               } else if ("1".equals(attrValueStr)) {
                  vEthObj.setRequired(new UnsignedInt8((short) 2));
               } else {
                  attrExceptionFound = true;
               }
            } // end if

            try {
               // only continue if no exception was found at this point
               if (attrExceptionFound == false && prof.isVSwitchCapable()) {
                  VSwitchProv vSwitchProv = new VSwitchProv(cecMgr, null);
                  attrName = "vswitch";
                  attrValueStr = attrsArr[i][6];
                  // When the system supports vswitches and no vswitch name is given, vswitch id 0
                  // and its name are used. A name that does not resolve to an id is rejected with
                  // message 3642.
                  if (attrValueStr.length() == 0) {
                     // If no name was provided, then set the name and id to the
                     // default values
                     vEthObj.setVSwitchName(vSwitchProv
                                             .getVSwitchId2Name(new UnsignedInt8((short) 0)));
                     vEthObj.setVSwitchId(new UnsignedInt8((short) 0));
                  } else {
                     // Otherwise set the ID and name from the user input
                     vEthObj.setVSwitchName(attrValueStr);
                     UnsignedInt8 vSwitchId = vSwitchProv.getVSwitchId(attrValueStr);
                     if (vSwitchId == null) {
                        String[] msgArgs = new String[]
                                                      { attrValueStr };
                        throw new PIHscClientException("8000",
                                                       "HSCCIMExceptionBundle",
                                                       "3642", msgArgs, null);
                     }
                     vEthObj.setVSwitchId(vSwitchId);
                  }
               } else if (attrExceptionFound == false) {
                  attrName = "vswitch";
                  attrValueStr = attrsArr[i][6];
                  // a vswitch is only accepted on vswitch-capable systems
                  if (attrValueStr.length() > 0) {
                     String fieldName = "virtual_eth_adapters";
                     String adaValueType = "\"\"<slot_num>/<ieee_virtual_eth>/" +
                                           "<port_vlan_id>/[<addl_vlan_ids>]/" +
                                           "[<trunk_priority>]/" +
                                           "<is_required>\"\"";
                     String[] msgArgs = new String[]
                                                   { fieldName, adaValueType };
                     throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                                    "INVALID_COMBO_ATTR_FORMAT", msgArgs, null);

                  }

               }
            }

            catch (DirectoryException e) {
               // Directory, CIM and repository failures are only printed, and parsing then
               // continues. In that case the adapter may be stored without a vswitch name or id.
               e.printStackTrace();
            } catch (CIMException e) {
               e.printStackTrace();
            } catch (RException e) {
               e.printStackTrace();
            }

            // report the invalid or missing attribute if any
            if (attrExceptionFound == true) {
               // An empty value is reported as missing, not invalid. The exception is
               // addl_vlan_ids, where attrValueStr still holds the previous port_vlan_id value or
               // the failing VLAN entry, so an empty string there does not mean the field was
               // absent.
               if (attrValueStr.length() == 0 && !"addl_vlan_ids".equals(attrName)) {
                  String fieldName = slotIdStr;
                  String valueType = attrName;

                  String[] msgArgs = new String[]
                                                { fieldName, valueType };
                  throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                                 "MISSING_VIRTUAL_ADAPTER_ATTR_VALUE", msgArgs, null);
               } else {
                  String fieldName = slotIdStr;
                  String valueType = attrName;
                  String valueStr = attrValueStr;
                  String[] msgArgs = new String[]
                                                { fieldName, valueType, valueStr };
                  throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                                 "INVALID_VIRTUAL_ADAPTER_ATTR_VALUE", msgArgs, null);
               }
            }
         } // end if

         // When withDetails is false, only the slot number is parsed, and this always runs.
         // Entries are keyed by slot number, and a repeated slot is rejected.
         if (attrExceptionFound == false) {
            // checking for duplicate slot
            if (slots.containsKey(vEthObj.getSlotNumber())) {
               String[] msgArgs = new String[]
                                             { vEthObj.getSlotNumber().toString() };
               throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                              "DUPLICATE_VIRTUAL_SLOTS", msgArgs, null);
            }

            slots.put(vEthObj.getSlotNumber(), vEthObj);
         }
         // end if
      } // end for
      return slots;
   }
}
