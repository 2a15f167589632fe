package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PIVirtualFCDataBean;
import com.ibm.hsc.client.PIVirtualSCSIDataBean;
import com.ibm.hsc.client.PIVirtualSMCAdapterDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Static helpers that turn lpar profile attribute strings for virtual SMC, SCSI and FC adapters
 * into data beans keyed by slot number, and check the SCSI adapters against the HMC once the
 * profile is assembled.
 */
public class PIProfCommandUtils {

    /**
     * Handles "create/update/check lpar.virtual_smc_adapters" arg.
     * @param attribValue -- attribute value in comma/"," and slash/"/" separated string
     * @param parentDB -- LPAR profile data bean to which these virtual adapters apply
     * @param isClient -- when true, all fields are parsed; otherwise only the slot number.
     * @return (Map < slotNumber , PIVirtualSMCAdapterDataBean >)
     * @throws PIHscClientException -- if parsing fails
     *
     **/
    private static Map parseVirtualSMCAdapters(String attribValue, PILPARProfileDataBean parentDB, boolean isClient) throws PIHscClientException {
        // first parse value attrib into multiple objects.
        String[] attribValues = PIHMCCommandUtils.parseList(attribValue, ",");
        // then parse each virtual adapter object into its fields: slot number, hubDRCindex etc.
        String[][] multiAttribValues = PIHMCCommandUtils.parseMultiAttrObjList(attribValues, 5, "/", "virtual_smc_adapters", "<local_slot_num>/<local_hub_drc_index>/<bus_num>/<remote_slot_num>/<remote_lpar_id>/");
        // finally create & init data bean for each virtual adapter object. 
        Map<UnsignedInt16, PIVirtualSMCAdapterDataBean> newAdapterList = new HashMap<UnsignedInt16, PIVirtualSMCAdapterDataBean>(attribValues.length);
        // Each entry yields one bean; the first entry that fails to parse throws, so no partial
        // map is ever returned.
        for (int i = 0; i < multiAttribValues.length; i++) {
            // begin creating a new virtual adapter data bean for this slot.

            PIVirtualSMCAdapterDataBean virtualAdapter = new PIVirtualSMCAdapterDataBean();
            String attr = null;
            String attrValue = null;

            // slot number
            try {
                attr = multiAttribValues[i][0];
                // The slot field's own value is kept in attrValue so the error message can show
                // the text that failed to parse.
                attrValue = attr;
                virtualAdapter.setSlotNumber(new UnsignedInt16(attrValue));
            }
            catch (NumberFormatException e) {
                // A slot that is not a valid unsigned 16-bit number is reported against
                // max_virtual_slots, not as a generic bad value.
                String[] errParms = {"virtual_smc_adapters", attrValue, "max_virtual_slots"};
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_VIRTUAL_SLOT_NUM", errParms, null);
            }

            // parse the remaining fields only when asked to.
            if (isClient) {

                // parse local_hub_drc_index field (hexadecimal)
                attr = "local_hub_drc_index";
                attrValue = multiAttribValues[i][1];
                // Empty fields leave the bean property unset (null) rather than zero, so later
                // code can tell "not given" from a real value.
                if (attrValue.length() > 0) {
                    // The hub DRC index is read as hexadecimal, e.g. "2000000A" becomes 536870922;
                    // a non-hex value throws an unchecked NumberFormatException out of this
                    // method.
                    long localHubDRCIndex = Long.parseLong(attrValue, 16);
                    virtualAdapter.setHubDRCIndex(new UnsignedInt32(localHubDRCIndex));
                }

                // parse bus_num field
                attr = "bus_num";
                attrValue = multiAttribValues[i][2];
                if (attrValue.length() > 0) {
                    // Unlike the slot number, a bad bus, remote slot or remote lpar id here is not
                    // caught, so the NumberFormatException leaves the method as is.
                    virtualAdapter.setBusNumber(new UnsignedInt32(attrValue));
                }

                // parse remote_slot_num field
                attr = "remote_slot_num";
                attrValue = multiAttribValues[i][3];
                if (attrValue.length() > 0) {
                    virtualAdapter.setRemoteSlotNumber(new UnsignedInt16(attrValue));
                }

                // parse remote_lpar_id field
                attr = "remote_lpar_id";
                attrValue = multiAttribValues[i][4];
                if (attrValue.length() > 0) {
                    virtualAdapter.setRemotePartitionID(new UnsignedInt16(attrValue));
                }

            } // end more full set of fields.

            // Slot numbers must be unique within one attribute value; a repeat such as
            // "3/...,3/..." is rejected instead of silently replacing the first bean.
            if (newAdapterList.containsKey(virtualAdapter.getSlotNumber())) {
                String[] errParms = {virtualAdapter.getSlotNumber().toString()};
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "DUPLICATE_VIRTUAL_SLOTS", errParms, null);
            }

            newAdapterList.put(virtualAdapter.getSlotNumber(), virtualAdapter);

        }
        return newAdapterList;
    }
    /**
     * Handles "create/update/check lpar.virtual_scsi_adapters" arg.
     * @param attribValue -- attribute value in comma/"," and slash/"/" separated string
     * @param parentDB -- LPAR profile data bean to which these virtual adapters apply
     * @param isClient -- when true, all fields are parsed; otherwise only the slot number.
     * @return (Map < slotNumber , PIVirtualSCSIDataBean >)
     * @throws PIHscClientException -- if parsing fails
     *
     **/
    private static Map parseVirtualSCSIAdapters(String attribValue, PILPARProfileDataBean parentDB, boolean isClient) throws PIHscClientException {
        // first parse value attrib into multiple objects.
        String[] attribValues = PIHMCCommandUtils.parseList(attribValue, ",");
        // then parse each virtual adapter object into its fields: slot number, device attribute etc.
        String[][] multiAttribValues = PIHMCCommandUtils.parseMultiAttrObjList(attribValues, 6, "/", "virtual_scsi_adapters", "<slot_num>/<adapter_type>/[<remote_lpar_id>]/[<remote_lpar_name>]/[<remote_slot_num>]/<is_required>");
        // finally create & init data bean for each virtual adapter object. 
        Map<UnsignedInt16, PIVirtualSCSIDataBean> newAdapterList = new HashMap<UnsignedInt16, PIVirtualSCSIDataBean>(attribValues.length);
        for (int i = 0; i < multiAttribValues.length; i++) {

            // begin creating a new virtual adapter data bean for this slot.
            PIVirtualSCSIDataBean virtualAdapter = new PIVirtualSCSIDataBean();
            String slotValue = null;
            String attr = null;
            String attrValue = null;
            boolean errorFound = false;

            // slot number
            try {
                slotValue = multiAttribValues[i][0];
                virtualAdapter.setSlotNumber(new UnsignedInt16(slotValue));
            }
            catch (NumberFormatException e) {
                String[] errParms = {"virtual_scsi_adapters", slotValue, "max_virtual_slots"};
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_VIRTUAL_SLOT_NUM", errParms, null);
            }

            // parse the remaining fields only when asked to.
            if (isClient) {

                // parse adapter type/device attributes field: client = 0, server = 1
                attr = "adapter_type";
                attrValue = multiAttribValues[i][1];
                // The adapter type is matched case-insensitively; anything other than client or
                // server stops the remaining fields from being parsed.
                if ("client".equals(attrValue.toLowerCase())) {
                    virtualAdapter.setDeviceAttributes(new UnsignedInt8((short) 0));
                }
                else if ("server".equals(attrValue.toLowerCase())) {
                    virtualAdapter.setDeviceAttributes(new UnsignedInt8((short) 1));
                }
                else {
                    errorFound = true;
                }

                // parse required field: "0" is stored as 1, "1" as 2
                if (!errorFound) {
                    attr = "is_required";
                    attrValue = multiAttribValues[i][5];
                    // is_required is stored shifted by one: input "0" becomes 1 and "1" becomes 2;
                    // any other text, including empty, is an error.
                    if ("0".equals(attrValue)) {
                        virtualAdapter.setRequired(new UnsignedInt8((short) 1));
                    }
                    else if ("1".equals(attrValue)) {
                        virtualAdapter.setRequired(new UnsignedInt8((short) 2));
                    }
                    else {
                        errorFound = true;
                    }
                }

                // parse remote_lpar_id field; "any" (65535) is only allowed for server adapters
                if (!errorFound) {
                    try {
                        attr = "remote_lpar_id";
                        attrValue = multiAttribValues[i][2];
                        if (attrValue.length() > 0) {
                            // "any" maps to the reserved 65535 for both remote lpar id and remote
                            // slot, and is rejected for client adapters.
                            if ("any".equals(attrValue.toLowerCase())) {
                                // This relies on adapter_type having been parsed first; the order
                                // of these blocks must not change.
                                if (virtualAdapter.getDeviceAttributes().shortValue() == 1) {
                                    virtualAdapter.setServerPartitionID(new UnsignedInt16(65535));
                                    virtualAdapter.setServerSlotNumber(new UnsignedInt16(65535));
                                }
                                else {
                                    errorFound = true;
                                }
                            }
                            else {
                                virtualAdapter.setServerPartitionID(new UnsignedInt16(attrValue));
                            }
                        }
                    }
                    catch (NumberFormatException e) {
                        errorFound = true;
                    }
                }

                // parse remote_lpar_name field
                if (!errorFound) {
                    attr = "remote_lpar_name";
                    attrValue = multiAttribValues[i][3];
                    if ((attrValue != null) && (attrValue.length() > 0)) {
                        // A server adapter whose remote lpar id was already set to "any" cannot
                        // also name a remote lpar.
                        if ((virtualAdapter.getDeviceAttributes().shortValue() == 1) &&
                            ((virtualAdapter.getServerPartitionID() != null) &&
                            (virtualAdapter.getServerPartitionID().intValue() == 65535))) {
                            errorFound = true;
                        }
                        else
                        {
                            virtualAdapter.setServerPartitionName(attrValue);
                        }
                    }
                }

                // parse remote_slot_num field; "any" (65535) is only allowed for server adapters
                if (!errorFound) {
                    try {
                        attr = "remote_slot_num";
                        attrValue = multiAttribValues[i][4];
                        if (attrValue.length() > 0) {
                            if ("any".equals(attrValue.toLowerCase())) {
                                if (virtualAdapter.getDeviceAttributes().shortValue() == 1) {
                                    virtualAdapter.setServerSlotNumber(new UnsignedInt16(65535));
                                    // "any" for the remote slot on a server also defaults the
                                    // remote lpar id to 65535, but only if neither an id nor a
                                    // name was given.
                                    if ((virtualAdapter.getServerPartitionID() == null) && (virtualAdapter.getServerPartitionName() == null)) {
                                        virtualAdapter.setServerPartitionID(new UnsignedInt16(65535));
                                    }
                                }
                                else
                                {
                                    errorFound = true;
                                }
                            }
                            else {
                                virtualAdapter.setServerSlotNumber(new UnsignedInt16(attrValue));
                            }
                        }
                    }
                    catch (NumberFormatException e) {
                        errorFound = true;
                    }
                }

                // attr and attrValue still hold the field that failed, so one error path serves
                // every field: an empty value is reported as missing, anything else as invalid.
                if (errorFound) {
                    if (attrValue.length() == 0) {
                        String[] errParms = {slotValue, attr};
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MISSING_VIRTUAL_ADAPTER_ATTR_VALUE", errParms, null);
                    }
                    else
                    {
                        String[] errParms = {slotValue, attr, attrValue};
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_VIRTUAL_ADAPTER_ATTR_VALUE", errParms, null);
                    }
                }
            } // end more full set of fields.

            if (newAdapterList.containsKey(virtualAdapter.getSlotNumber())) {
                String[] errParms = {virtualAdapter.getSlotNumber().toString()};
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "DUPLICATE_VIRTUAL_SLOTS", errParms, null);
            }

            newAdapterList.put(virtualAdapter.getSlotNumber(), virtualAdapter);

        }
        return newAdapterList;
    }

    /**
     * Validates virtual SCSI adapters on this LPAR for mandatory values, correct application of reserved values etc.
     * 
     * @param parentDB -- LPAR profile data bean to validate
     * @param hmc -- PIHSCCECClient to use in validating
     * @throws PIHscClientException -- if validation fails
     */
    private static void validateVirtualSCSIAdapters(PILPARProfileDataBean parentDB, PIHSCCECClient hmc) throws PIHscClientException {
        // for each virtual adapter on this LPAR, make sure it is specified correctly,
        //  i.e. all mandatory attrs were specified, and reserved values applied correctly.
        Map adapterList = parentDB.getVirtualSCSIAdapters();
        // The loop count is taken from size() and paired with the iterator, so the map must not
        // change while validating.
        int numberOfAdapters = adapterList.size();
        Iterator ite = adapterList.values().iterator();
        for (int i = 0; i < numberOfAdapters; i++) {
            PIVirtualSCSIDataBean adapterDB = (PIVirtualSCSIDataBean)ite.next();
            int clientSlotNumber = adapterDB.getSlotNumber().intValue();
            // Every bean here must have its device attributes set, so it assumes the adapters were
            // parsed with isClient true.
            boolean isServer = adapterDB.getDeviceAttributes().intValue() == 1;
            UnsignedInt16 serverLparID = adapterDB.getServerPartitionID();
            String serverLparName = adapterDB.getServerPartitionName();
            UnsignedInt16 serverSlotNum = adapterDB.getServerSlotNumber();
            parentDB.getMaxVirtualSlots().intValue();

            // if a remote lpar name was specified, then resolve it to an lpar id.
            if (serverLparName != null) {
                // resolve lpar name to lpar id.
                UnsignedInt16 lparID = hmc.getLparID(serverLparName);
                // A name the HMC cannot resolve fails the whole validation.
                if (lparID == null) {
                    String[] errParms = {serverLparName};
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "PARTITION_NAME_NOT_FOUND", errParms, null);
                }
                // if user specified a remote LPAR ID as well, then verify it's the same as the name's.
                //  if remote lpar id was not specified, set to resolved one.
                if (serverLparID == null) {
                    serverLparID = lparID;
                }
                else {
                    // When both id and name are given they must agree; the mismatch is reported
                    // against remote_lpar_name.
                    if (lparID.intValue() != serverLparID.intValue()) {
                        String[] errParms = {String.valueOf(clientSlotNumber), "remote_lpar_name", serverLparName};
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_VIRTUAL_ADAPTER_ATTR_VALUE", errParms, null);
                    }
                }
                // The resolved id is written back, so after this step the id is always set
                // whenever a name was given.
                adapterDB.setServerPartitionID(serverLparID);
            }

            if (isServer) {
                String mandatoryValue = null;

                // if only one of remote lpar and remote slot was given, flag the missing one.
                if (((serverLparID == null) && (serverLparName == null)) || (serverSlotNum != null)) {
                    if ((serverSlotNum != null) && (serverLparID == null) && (serverLparName == null)) {
                        mandatoryValue = "remote_lpar_id | remote_lpar_name";
                    }
                }
                else {
                    mandatoryValue = "remote_slot_num";
                }
                if (mandatoryValue != null) {
                    String[] errParms = {String.valueOf(clientSlotNumber), mandatoryValue};
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MISSING_VIRTUAL_ADAPTER_ATTR_VALUE", errParms, null);
                }
                // "any" (65535) must be set on both the remote slot and the remote lpar id, or on neither.
                if ((serverSlotNum != null) &&
                    (((serverSlotNum.intValue() == 65535) && ((serverLparID == null) || (serverLparID.intValue() != 65535))) ||
                    ((serverLparID != null) && (serverLparID.intValue() == 65535) && (serverSlotNum.intValue() != 65535)))) {
                    String[] errParms = {String.valueOf(clientSlotNumber), "any", String.valueOf(65535), "remote_lpar_id", "remote_slot_num"};
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MISMATCHED_VIRTUAL_ADAPTER_REMOTE_VALUES", errParms, null);
                }

                // with no remote side given, use the default remote partition and slot.
                if (serverSlotNum == null) {
                    adapterDB.setServerPartitionID(PIVirtualSCSIDataBean.DEFAULT_SERVER_PARTITION_ID);
                    adapterDB.setServerSlotNumber(PIVirtualSCSIDataBean.DEFAULT_SERVER_SLOT_NUMBER);
                }
            }
            else
            { // for client adapters
                String mandatoryValue = "";
                String incorrectAttr = "";
                String incorrectValue = "";

                // both the remote lpar and the remote slot are mandatory.
                if (((serverLparID == null) && (serverLparName == null))) {
                    mandatoryValue = "remote_lpar_id | remote_lpar_name";
                }
                if (serverSlotNum == null) {
                    mandatoryValue += ", remote_slot_num";
                }
                if (mandatoryValue.length() > 0) {
                    if (mandatoryValue.startsWith(", ")) {
                        mandatoryValue = mandatoryValue.substring(2, mandatoryValue.length());
                    }
                    String[] errParms = {String.valueOf(clientSlotNumber), mandatoryValue};
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MISSING_VIRTUAL_ADAPTER_ATTR_VALUE", errParms, null);
                }
                // the reserved value 65535 ("any") is not allowed here.
                if (((serverLparID != null) && (serverLparID.intValue() == 65535))) {
                    incorrectAttr = "remote_lpar_id";
                    incorrectValue = serverLparID.toString();
                }
                // serverSlotNum cannot be null here because the missing check above has already
                // thrown.
                if ((serverSlotNum.intValue() == 65535)) {
                    incorrectAttr = "remote_slot_num";
                    incorrectValue = serverSlotNum.toString();
                }
                if (incorrectAttr.length() > 0) {
                    String[] errParms = {String.valueOf(clientSlotNumber), incorrectAttr, incorrectValue};
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_VIRTUAL_ADAPTER_ATTR_VALUE", errParms, null);
                }
            }
            // a remote slot number below 2 is invalid.
            if (serverSlotNum != null) {
                if (serverSlotNum.intValue() < 2) {
                    String[] errParms = {String.valueOf(clientSlotNumber), "remote_slot_num", serverSlotNum.toString()};
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_VIRTUAL_ADAPTER_ATTR_VALUE", errParms, null);
                }
            }
        }
    }
    /**
     * Handles "create/update/check lpar.virtual_fc_adapters" arg.
     * @param attribValue -- attribute value in comma/"," and slash/"/" separated string
     * @param parentDB -- LPAR profile data bean to which these virtual adapters apply
     * @param isClient -- when true, all fields are parsed; otherwise only the slot number.
     * @return (Map < slotNumber , PIVirtualFCDataBean >)
     * @throws PIHscClientException -- if parsing fails
     *
     **/
    private static Map parseVirtualFCAdapters(String attribValue, PILPARProfileDataBean parentDB, boolean isClient) throws PIHscClientException {
        // first parse value attrib into multiple objects.
        String[] attribValues = PIHMCCommandUtils.parseList(attribValue, ",");
        // then parse each virtual adapter object into its fields: slot number, device attribute etc.
        String[][] multiAttribValues = PIHMCCommandUtils.parseMultiAttrObjList(attribValues, 7, "/", "virtual_fc_adapters", "\"\"<slot_num>/<adapter_type>/[<remote_lpar_id>]/[<remote_lpar_name>]/<remote_slot_num>/[<wwpns>]/<is_required>\"\"");
        // finally create & init data bean for each virtual adapter object. 
        Map<UnsignedInt16, PIVirtualFCDataBean> newAdapterList = new HashMap<UnsignedInt16, PIVirtualFCDataBean>(attribValues.length);
        // Same per-entry pattern as the SCSI parser, with a mandatory remote slot and an optional
        // WWPN pair.
        for (int i = 0; i < multiAttribValues.length; i++) {
            // begin creating a new virtual adapter data bean for this slot.
            PIVirtualFCDataBean virtualAdapter = new PIVirtualFCDataBean();
            String slotValue = null;
            String attr = null;
            String attrValue = null;
            boolean errorFound = false;

            // slot number
            try {
                slotValue = multiAttribValues[i][0];
                virtualAdapter.setSlotNumber(new UnsignedInt16(slotValue));
            }
            catch (NumberFormatException e) {
                String[] errParms = {"virtual_fc_adapters", slotValue, "max_virtual_slots"};
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_VIRTUAL_SLOT_NUM", errParms, null);
            }

            // parse the remaining fields only when asked to.
            if (isClient) {
                // parse adapter type/device attributes field: client = 0, server = 1
                attr = "adapter_type";
                attrValue = multiAttribValues[i][1];
                if ("client".equals(attrValue.toLowerCase())) {
                    virtualAdapter.setDeviceAttributes(new UnsignedInt8((short) 0));
                }
                else if ("server".equals(attrValue.toLowerCase())) {
                    virtualAdapter.setDeviceAttributes(new UnsignedInt8((short) 1));
                }
                else {
                    errorFound = true;
                }

                // parse required field
                if (!errorFound) {
                    attr = "is_required";
                    attrValue = multiAttribValues[i][6];
                    // Unlike SCSI, is_required is stored as a Boolean: "0" is false and "1" is
                    // true.
                    if ("0".equals(attrValue)) {
                        virtualAdapter.setRequired(Boolean.FALSE);
                    }
                    else if ("1".equals(attrValue)) {
                        virtualAdapter.setRequired(Boolean.TRUE);
                    }
                    else {
                        errorFound = true;
                    }
                }

                // parse remote_lpar_id field
                if (!errorFound) {
                    try {
                        attr = "remote_lpar_id";
                        attrValue = multiAttribValues[i][2];
                        if (attrValue.length() > 0) {
                            virtualAdapter.setRemotePartitionId(new UnsignedInt16(attrValue));
                        }
                    }
                    catch (NumberFormatException e) {
                        errorFound = true;
                    }
                }

                // parse remote_lpar_name field
                if (!errorFound) {
                    attr = "remote_lpar_name";
                    attrValue = multiAttribValues[i][3];
                    if ((attrValue != null) && (attrValue.length() > 0)) {
                        virtualAdapter.setRemotePartitionName(attrValue);
                    }
                }

                // parse remote_slot_num field (mandatory)
                if (!errorFound) {
                    try {
                        attr = "remote_slot_num";
                        attrValue = multiAttribValues[i][4];
                        // No empty-value check here: an empty remote slot fails to parse and is
                        // reported as missing.
                        virtualAdapter.setRemoteSlotNumber(new UnsignedInt16(attrValue));
                    }
                    catch (NumberFormatException e) {
                        errorFound = true;
                    }
                }

                // parse wwpns field
                if (!errorFound) {
                    try {
                        attr = "wwpns";
                        attrValue = multiAttribValues[i][5];
                        // WWPNs are only accepted on client adapters; a value on a server adapter
                        // throws WWPNS_ONLY_VALID_FOR_CLIENT.
                        if ((attrValue.length() > 0) && (virtualAdapter.isClientAdapter())) {
                            StringTokenizer wwpnTokens = new StringTokenizer(attrValue, ",");
                            String[] wwpnVal = new String[2];
                            // exactly two WWPNs of 16 hex digits each must be given.
                            if (wwpnTokens.countTokens() != 2) {
                                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INCORRECT_WWPN_VALUE", new String[] {slotValue}, null);
                            }
                            wwpnVal[0] = wwpnTokens.nextToken().trim();
                            wwpnVal[1] = wwpnTokens.nextToken().trim();
                            // Each WWPN must be exactly 16 characters after trimming and parse as
                            // hexadecimal, i.e. a full 64-bit value such as "C0507601A2B30010".
                            if ((wwpnVal[0].length() != 16) || (wwpnVal[1].length() != 16)) {
                                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INCORRECT_WWPN_VALUE", new String[] {slotValue}, null);
                            }
                            else {
                                int base = 16;
                                BigInteger wwpn1;
                                BigInteger wwpn2;
                                try {
                                    wwpn1 = new BigInteger(wwpnVal[0], base);
                                    wwpn2 = new BigInteger(wwpnVal[1], base);
                                    // zero value is invalid.
                                    if (wwpn1.equals(BigInteger.ZERO) || wwpn2.equals(BigInteger.ZERO)) {
                                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INCORRECT_WWPN_VALUE", new String[] {slotValue}, null);
                                    }
                                }
                                catch (NumberFormatException e) {
                                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INCORRECT_WWPN_VALUE", new String[] {slotValue}, null);
                                }
                                virtualAdapter.setWWPN1(new UnsignedInt64(wwpn1));
                                virtualAdapter.setWWPN2(new UnsignedInt64(wwpn2));
                            }
                        }
                        else if ((attrValue.length() > 0) && (!virtualAdapter.isClientAdapter())) {
                            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "WWPNS_ONLY_VALID_FOR_CLIENT");
                        }
                    }
                    catch (NumberFormatException e) {
                        errorFound = true;
                    }
                }

                if (errorFound) {
                    // Same missing-versus-invalid split as the SCSI parser, based on the field
                    // that failed last.
                    if (attrValue.length() == 0) {
                        String[] errParms = {slotValue, attr};
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MISSING_VIRTUAL_ADAPTER_ATTR_VALUE", errParms, null);
                    }
                    else
                    {
                        String[] errParms = {slotValue, attr, attrValue};
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_VIRTUAL_ADAPTER_ATTR_VALUE", errParms, null);
                    }
                }
            } // end more full set of fields.

            // Duplicate slot numbers are rejected the same way as in the other parsers.
            if (newAdapterList.containsKey(virtualAdapter.getSlotNumber())) {
                String[] errParms = {virtualAdapter.getSlotNumber().toString()};
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "DUPLICATE_VIRTUAL_SLOTS", errParms, null);
            }

            newAdapterList.put(virtualAdapter.getSlotNumber(), virtualAdapter);

        }
        return newAdapterList;
    }
}
