/*
 * Holds one HEA logical port's attributes as typed values in the PIDataBean property map, under
 * the KEY_ string constants, and renders them as a delimited record for command-line output. Data
 * comes in two ways. Repository objects are read property by property from logical-port and VLAN
 * RObjects. User strings are parsed by the String setters into UnsignedInt8 and UnsignedInt16
 * values, and bad input is rejected with PIHscClientException. The getters turn those typed values
 * back into strings, and toString(keys, quote, delimiter) walks a caller-chosen key list, filling
 * in placeholders such as none and unavailable for missing values. VLAN lists are checked by
 * validateVlanIds before setVlanIds(String[]) stores them, with all and none kept as special
 * encodings.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.CSVRecord;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50LogicalPort;
import com.ibm.hsc.rep.v50.R50VLAN;

import java.util.ArrayList;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class PIHEALogPortBean extends PIDataBean {

    public static final String KEY_HEA_ID = "adapter_id";
    public static final String KEY_PORT_GROUP_ID = "port_group";
    public static final String KEY_PHY_PORT_ID = "phys_port_id";
    public static final String KEY_LOG_PORT_STATE = "state";
    public static final String KEY_LOG_PORT_ID = "logical_port_id";
    public static final String KEY_LPAR_NAME = "lpar_name";
    public static final String KEY_LPAR_ID = "lpar_id";
    public static final String KEY_LP_BURNED_MAC = "mac_addr";
    public static final String KEY_LP_UDEFINE_MAC = "user_def_mac_addr";
    public static final String KEY_LP_DRC_NAME = "drc_name";
    public static final String KEY_LP_DRC_INDEX = "drc_index"; 
    public static final String KEY_VLAN_IDS = "vlan_id_list";
    public static final String KEY_LHEA_CAPABILITIES = "lhea_capabilities";
    /**
     * The words all and none are the user-facing VLAN list forms; all is stored as the single
     * value 65535 (VLAN_IDS_ALL_VALUE) and none as a one-element array holding null.
     */
    public static final String VLAN_IDS_ALL = "all";
    public static final String VLAN_IDS_NONE = "none";
    public static final String VLAN_IDS_ALL_VALUE = "65535";
    /**
     * Limits applied by validateVlanIds: at most 20 entries, and each numeric entry no greater
     * than 4095.
     */
    public static final int MAX_VLAN_IDS = 20;
    public static final int MAX_VLAN_ID_VALUE = 4095;
    public static final String STATE_AVAILABLE = "available";
    public static final String STATE_NOT_AVAILABLE = "unavailable";
    /**
     * A physical port id of 255 is printed as none by toString, the same as an unset id.
     */
    public static final String PHYS_PORT_ID_NULL_VALUE = "255";

    /**
     * Default key order, passed to the superclass by every constructor and returned by getAllKeys;
     * KEY_LHEA_CAPABILITIES is not in it, and toString has no branch for it.
     */
    public static String[] s_defaultKeys = { KEY_HEA_ID,
                                              KEY_LPAR_ID,
                                              KEY_LPAR_NAME,
                                              KEY_PORT_GROUP_ID,
                                              KEY_PHY_PORT_ID,
                                              KEY_LOG_PORT_STATE,
                                              KEY_LOG_PORT_ID,
                                              KEY_LP_DRC_INDEX,
                                              KEY_LP_DRC_NAME,
                                              KEY_LP_BURNED_MAC,
                                              KEY_LP_UDEFINE_MAC,
                                              KEY_VLAN_IDS };

    public static final short LOGICAL_PORT_INFO_OFFSET_TOKEN = 0;

    public PIHEALogPortBean() {

        super(s_defaultKeys);

    }

    /**
     * Fills the bean from repository objects: the logical port's id, state, Name (stored as the
     * DRC index), MAC addresses and DRC name are read from logicalPort, while the adapter, group
     * and physical port ids arrive already typed. An RException from any getProperty call is
     * printed and swallowed, so the bean keeps whatever was set before the failure.
     */
    public PIHEALogPortBean ( String adapterId,
                              String lpar_name,
                              UnsignedInt8 groupId,
                              RObject logicalPort,
                              UnsignedInt16 lpar_id,
                              UnsignedInt8 phyPortId,
                              Vector vlanIds) {

        super(s_defaultKeys);

        try {

            setHeaId(adapterId);
            setPortGroupId(groupId);
            UnsignedInt16 lPortId = (UnsignedInt16) logicalPort.getProperty(R50LogicalPort.Index_ID);
            setLogicalPortId(lPortId);
            setLogicalPortState((UnsignedInt8)(logicalPort.getProperty(R50LogicalPort.Index_State)));
            setLPortDrcIndex((String) logicalPort.getProperty("Name"));
            setPhysicalPortId(phyPortId);

            // The LPAR id is stored only together with a name; with a null name both stay unset,
            // and toString later prints none for the id.
            if (lpar_name != null) {
                setLparName(lpar_name);
                setLparID(lpar_id);
            }

            setLogicalPortBurnedMac((String) logicalPort.getProperty(R50LogicalPort.Index_BurnedInMAC));
            setLogicalPortUserDefineMac((String) logicalPort.getProperty(R50LogicalPort.Index_UserDefinedMAC));
            setLogicalPortDrcName((String) logicalPort.getProperty(R50LogicalPort.Index_DRCName));

            // Each VLAN RObject's Name property holds the id as text, parsed into UnsignedInt16; a
            // null Vector leaves the VLAN key unset, while an empty one stores a zero-length
            // array, which getVlanIds reports as null.
            if (vlanIds != null) {

                UnsignedInt16[] idArray = new UnsignedInt16[vlanIds.size()];
                for (int i = 0; i < vlanIds.size(); i++) {
                    String value = (String) ((RObject)vlanIds.elementAt(i)).getProperty(R50VLAN.Index_Name);
                    idArray[i] = new UnsignedInt16(value);
                }
                setVlanIds(idArray);
            }
        } catch (RException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a bean from command-line strings. The port group and logical port id must parse or a
     * PIHscClientException is thrown; a null or empty LPAR id is skipped, but a non-numeric one
     * makes setLparID throw NumberFormatException.
     */
    public PIHEALogPortBean ( String headId,
                              String portGroupId,
                              String lparName,
                              String lparId,
                              String logPortId)  throws PIHscClientException {

        super(s_defaultKeys);

        setHeaId(headId);
        setPortGroupId(portGroupId);

        if ( lparId != null && lparId.length() > 0 )
            setLparID(lparId);

        setLparName(lparName);
        setLogicalPortId(logPortId);
    }

    public String getHeaId() {
        return (String) getProperty(KEY_HEA_ID);
    }

    /**
     * The numeric getters return the stored unsigned value in decimal, or null when the key was
     * never set.
     */
    public String getLparId () {
        UnsignedInt16 intVal = (UnsignedInt16) getProperty(KEY_LPAR_ID);
        if ( intVal == null )
            return null;
        return intVal.toString();
    }

    public String getLparName() {
        return (String) getProperty(KEY_LPAR_NAME);
    }

    public String getLogicalPortBurnedMac() {
        return (String) getProperty(KEY_LP_BURNED_MAC);
    }

    public String getLogicalPortDrcName() {
        return (String) getProperty(KEY_LP_DRC_NAME);
    }

    public String getLogicalPortDrcIndex() {
        return (String) getProperty(KEY_LP_DRC_INDEX);
    }

    public String getPortGroupId() {
        UnsignedInt8 intVal = (UnsignedInt8) getProperty(KEY_PORT_GROUP_ID);
        if ( intVal == null )
            return null;
        return intVal.toString();
    }

    public String getLogicalPortId() {
        UnsignedInt16 intVal = (UnsignedInt16) getProperty(KEY_LOG_PORT_ID);
        if ( intVal == null )
            return null;
        return intVal.toString();
    }

    /**
     * Returns the international language resources file string for the
     * <code>LogicalPortState</code> property.
     *
     * @return the <code>LogicalPortState</code> property of this
     *         <code>PIHEALogPortBean</code>
     */
    public String getLogicalPortState() {

        // Both localized strings are fetched on every call, before the state is checked; a stored
        // 0 maps to the AVAILABLE text, any other value to NOT_AVAILABLE, and an unset state to
        // null.
        String AVAI = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "AVAILABLE");
        String Not_AVAI = HSCResourceBundleUtil.getMessage("SFPResourceBundle","NOT_AVAILABLE");

        UnsignedInt8 intVal = (UnsignedInt8) getProperty(KEY_LOG_PORT_STATE);
        if (null == intVal) {
            return null;
        } else if (0 == intVal.intValue()) {
            return AVAI;
        } else {
            return Not_AVAI;
        }
    }

    // A stored state of 0 means available and is reported as "1".
    public final String getLogicalPortStateString() {

        UnsignedInt8 intVal = (UnsignedInt8) getProperty(KEY_LOG_PORT_STATE);

        // An unset state yields unavailable rather than a 0 or 1 digit.
        if ( null == intVal ) {
            return STATE_NOT_AVAILABLE;
        } else {
            if ( 0 == intVal.intValue() ) {
                return "1";
            } else {
                return "0";
            }
        }
    }

    public String getLogicalPortUserDefineMac() {
        return (String) getProperty(KEY_LP_UDEFINE_MAC);
    }

    public String getPhysicalPortId()
    {
        UnsignedInt8 intVal = (UnsignedInt8) getProperty(KEY_PHY_PORT_ID);
        if ( intVal == null )
            return null;
        return intVal.toString();
    }

    /**
     * Null and empty storage both give null. Null elements, as stored for none, stay null in the
     * result so that getVlanIdString can print them as none.
     */
    public String [] getVlanIds()
    {
        UnsignedInt16 [] intVal = (UnsignedInt16 []) getProperty(KEY_VLAN_IDS);
        if ( intVal == null || intVal.length == 0 )
            return null;

        String [] idStr = new String[intVal.length];
        for ( int i = 0; i < intVal.length; i++) {
            if ( intVal[i] == null ) {
                idStr[i] = null;
            } else {
                idStr[i] = intVal[i].toString();
            }
        }
        return idStr;
    }

    /**
     * Returns the stored array itself, including a null element for none or 65535 for all.
     */
    public UnsignedInt16 [] getVlanIdsInt16 () {
        return (UnsignedInt16[]) getProperty(KEY_VLAN_IDS);
    }

    /**
     * Null input gives "none"; each 65535 entry is written as "all". A null element inside the
     * array, as stored for "none", is written as "none".
     */
    public String getVlanIdString(String [] vlanIds) {

        // Numbers other than 65535 are added unchanged; for example {"10", "20"} adds 10 and then
        // 20, joined with commas.
        CSVRecord csvRecord = new CSVRecord(true, ",");

        if ( vlanIds == null )
            return VLAN_IDS_NONE;

        for ( int i=0; i < vlanIds.length; i++) {

            if (vlanIds[i] == null)
                csvRecord.add(VLAN_IDS_NONE);
            else if (vlanIds[i].equals(VLAN_IDS_ALL_VALUE))
                csvRecord.add(VLAN_IDS_ALL);
            else
                csvRecord.add(vlanIds[i]);
        }

        return csvRecord.toString();
    }


    public String getDescription()
    {
        return HSCResourceBundleUtil.getMessage("ProfileBundle", "LOGICAL_PORT");
    }

    public void setHeaId(String adapterId)
    {
        setProperty(KEY_HEA_ID, adapterId);
    }

    public void setLPortDrcIndex (String drcIndex)
    {
        setProperty(KEY_LP_DRC_INDEX, drcIndex);
    }

    public void setPortGroupId(UnsignedInt8 groupId)
    {
        setProperty(KEY_PORT_GROUP_ID, groupId);
    }

    /**
     * Short.parseShort rejects null, non-numeric text and values outside the short range such as
     * 40000; each of these becomes a PIHscClientException carrying the key and the raw text.
     */
    public void setPortGroupId(String groupId) throws PIHscClientException {

        UnsignedInt8 intVal = null;

        try {
            intVal = new UnsignedInt8(Short.parseShort(groupId));
        } catch (NumberFormatException nfe) {
            String[] args = { KEY_PORT_GROUP_ID, groupId };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle","INVALID_PORT_GROUP_ID", args, null);
        }
        setProperty(KEY_PORT_GROUP_ID, intVal);
    }

    public void setLparID(UnsignedInt16 lpar_id)
    {
        setProperty(KEY_LPAR_ID, lpar_id);
    }

    /**
     * A null id stores null, clearing the key; text that Integer.parseInt rejects throws an
     * unchecked NumberFormatException, unlike the other String setters.
     */
    public void setLparID(String lpar_id)
    {
        UnsignedInt16 intVal = null;
        if ( lpar_id != null )
            intVal = new UnsignedInt16(Integer.parseInt(lpar_id));

        setProperty(KEY_LPAR_ID, intVal);
    }

    public void setLparName(String lparName)
    {
        setProperty(KEY_LPAR_NAME, lparName);
    }

    public void setLogicalPortBurnedMac(String hardwareMac)
    {
        setProperty(KEY_LP_BURNED_MAC, hardwareMac);
    }

    public void setLogicalPortDrcName(String drcName)
    {
        setProperty(KEY_LP_DRC_NAME, drcName);
    }

    public void setLogicalPortId(UnsignedInt16 lport_id)
    {
        setProperty(KEY_LOG_PORT_ID, lport_id);
    }

    /**
     * Integer.parseInt failures, including a null argument, become a PIHscClientException with
     * code 8000 and the raw text.
     */
    public void setLogicalPortId(String lport_id) throws PIHscClientException
    {
        UnsignedInt16 intVal = null;
        try {
            intVal = new UnsignedInt16(Integer.parseInt(lport_id));
        } catch (NumberFormatException nfe) {
            String[] args = { KEY_LOG_PORT_ID, lport_id };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle","INVALID_LOGICAL_PORT_ID", args, null);
        }
        setProperty(KEY_LOG_PORT_ID, intVal);
    }

    public final void setLogicalPortState(UnsignedInt8 state)
    {
        setProperty(KEY_LOG_PORT_STATE, state);
    }


    /**
     * Parsing is not wrapped, so bad text surfaces as NumberFormatException rather than as the
     * declared PIHscClientException.
     */
    public final void setLogicalPortState(String state) throws PIHscClientException
    {
        UnsignedInt8 intVal = null;
        intVal = new UnsignedInt8(Short.parseShort(state));
        setProperty(KEY_LOG_PORT_STATE, intVal);
    }

    public void setLogicalPortUserDefineMac(String userMac)
    {
        setProperty(KEY_LP_UDEFINE_MAC, userMac);
    }

    public void setPhysicalPortId(UnsignedInt8 phyPortId)
    {
        setProperty(KEY_PHY_PORT_ID, phyPortId);
    }

    /**
     * Same parse-and-wrap rule as setPortGroupId; 255 is accepted here and later printed as none.
     */
    public void setPhysicalPortId(String phyPortId) throws PIHscClientException
    {
        UnsignedInt8 intVal = null;
        try {
            intVal = new UnsignedInt8(Short.parseShort(phyPortId));
        } catch (NumberFormatException nfe) {
            String[] args = { KEY_PHY_PORT_ID, phyPortId };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle","INVALID_PHYSICAL_PORT_ID", args, null);
        }
        setProperty(KEY_PHY_PORT_ID, intVal);
    }

    public void setVlanIds(UnsignedInt16 [] vlanIds)
    {
        setProperty(KEY_VLAN_IDS, vlanIds);
    }

    /**
     * Static check used by setVlanIds(String[]); propKey only names the property in the
     * duplicate-id message. The length test runs first, so a list of 21 entries fails before any
     * parsing.
     */
    public static void validateVlanIds(String[] vlanIdStr,
                                       String propKey) throws PIHscClientException  {

        if ( vlanIdStr.length > MAX_VLAN_IDS ) {
            String[] args = { Integer.toString(MAX_VLAN_IDS) };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle","MAX_VLAN_IDS_EXCEEDED", args, null);
        }

        // These three words are accepted only as the sole entry; in a longer list every entry goes
        // through numeric parsing.
        if ( vlanIdStr.length == 1 && ( (vlanIdStr[0].equals(VLAN_IDS_ALL) ||
                                         (vlanIdStr[0].equals(VLAN_IDS_NONE) ||
                                         (vlanIdStr[0].equals(VLAN_IDS_ALL_VALUE))))))
            return;

        // vlanId is only working storage; nothing parsed here is returned or stored.
        UnsignedInt16 vlanId[] = new UnsignedInt16[vlanIdStr.length];

        ArrayList<UnsignedInt16> vlanIdList = new ArrayList<UnsignedInt16>();

        for ( int i=0; i < vlanIdStr.length; i++) {

            try
            {
                vlanId[i] = new UnsignedInt16(vlanIdStr[i]);
            } catch ( NumberFormatException nfe ) {
                String[] args = { vlanIdStr[i] };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle","INVALID_VLAN_ID", args, null);
            }

            // Example: {"10", "4096"} passes 10 and fails on 4096, with args 4096 and 4095.
            if ( vlanId[i].intValue() > MAX_VLAN_ID_VALUE ) {
                String[] args = { vlanIdStr[i], Integer.toString(MAX_VLAN_ID_VALUE) };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle","MAX_VLAN_ID_VALUE_EXCEEDED", args, null);
            }

            // vlanIdList holds the ids already seen, so {"5", "5"} fails on the second entry with
            // DUPLICATE_HEA_VLAN_IDS naming propKey.
            if (vlanIdList.contains(vlanId[i])) {
                String[] args = {propKey};
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "DUPLICATE_HEA_VLAN_IDS", args, null);
            }
            vlanIdList.add(vlanId[i]);
        }
    }

    /**
     * Stores a validated list: all becomes one element holding 65535, and none becomes one null
     * element. Any other list, including a lone 65535, is parsed entry by entry. An empty array
     * passes validation but then fails at vlanIds[0] with ArrayIndexOutOfBoundsException.
     */
    public void setVlanIds(String [] vlanIds) throws PIHscClientException
    {
        validateVlanIds(vlanIds, KEY_VLAN_IDS);

        UnsignedInt16 intVal[] = new UnsignedInt16[vlanIds.length];

        if (vlanIds[0].equals(VLAN_IDS_ALL)) {
            intVal[0] = new UnsignedInt16(VLAN_IDS_ALL_VALUE);
        } else if (vlanIds[0].equals(VLAN_IDS_NONE)) {
            intVal[0] = null;
        }
        else {
            for ( int i = 0; i < vlanIds.length; i++) {
                intVal[i] = new UnsignedInt16(vlanIds[i]);
            }
        }
        setProperty(KEY_VLAN_IDS, intVal);
    }

    /**
     * Returns the shared s_defaultKeys array, not a copy.
     */
    public static String [] getAllKeys() {
        return s_defaultKeys;
    }

    /**
     * Writes one entry per key, in the caller's order; keys with no branch below add nothing.
     * Missing ids print none; a missing adapter, group, MAC or DRC field prints unavailable; and
     * the state goes through getLogicalPortStateString.
     */
    public final String toString(String [] keys, boolean quote, String delimiter)
    {

        CSVRecord csvRecord = new CSVRecord(true, delimiter);

        for ( int i=0; i < keys.length; i++) {

            String stringVal = null;

            String key = keys[i];
            if ( KEY_LOG_PORT_ID.equals(key)) {
                stringVal = getLogicalPortId();
                if ( stringVal == null )
                    stringVal = "none";

                CSVRecord.append(csvRecord, key, stringVal, quote);

            } else if ( KEY_LOG_PORT_STATE.equals(key)) {
                CSVRecord.append(csvRecord, key, getLogicalPortStateString(), quote);

            } else if ( KEY_HEA_ID.equals(key)) {
                stringVal = getHeaId();
                if (stringVal == null)
                    stringVal = "unavailable";
                CSVRecord.append(csvRecord, key, stringVal, quote);

            } else if ( KEY_PORT_GROUP_ID.equals(key)) {
                stringVal = getPortGroupId();
                if (stringVal == null)
                    stringVal = "unavailable";
                CSVRecord.append(csvRecord, key, stringVal, quote);

            } else if ( KEY_PHY_PORT_ID.equals(key)) {
                stringVal = getPhysicalPortId();
                if ( stringVal == null || stringVal.equals(PHYS_PORT_ID_NULL_VALUE) )
                    stringVal = "none";

                CSVRecord.append(csvRecord, key, stringVal, quote);

            } else if ( KEY_LPAR_NAME.equals(key))  {
                stringVal = getLparName();
                // With quoting on and no LPAR id, the name entry is left out entirely; otherwise a
                // missing name prints as an empty string.
                if ( getLparId() == null && quote == true) 
                    continue;

                if (stringVal == null)
                    stringVal = "";

                CSVRecord.append(csvRecord, key, stringVal, quote);

            } else if ( KEY_LPAR_ID.equals(key)) {
                stringVal = getLparId();
                if (stringVal == null)
                    stringVal = "none";

                CSVRecord.append(csvRecord, key, stringVal, quote);

            } else if ( KEY_LP_BURNED_MAC.equals(key)) {
                stringVal = getLogicalPortBurnedMac();
                if (stringVal == null)
                    stringVal = "unavailable";
                CSVRecord.append(csvRecord, key, stringVal, quote);

            } else if ( KEY_LP_UDEFINE_MAC.equals(key)) {
                stringVal = getLogicalPortUserDefineMac();
                if (stringVal == null)
                    stringVal = "unavailable";
                CSVRecord.append(csvRecord, key, stringVal, quote);

            } else if ( KEY_LP_DRC_INDEX.equals(key)) {
                stringVal = getLogicalPortDrcIndex();
                if (stringVal == null)
                    stringVal = "unavailable";
                CSVRecord.append(csvRecord, key, stringVal, quote);

            } else if ( KEY_LP_DRC_NAME.equals(key)) {
                stringVal = getLogicalPortDrcName(); 
                if (stringVal == null)
                    stringVal = "unavailable";
                CSVRecord.append(csvRecord, key, stringVal, quote);

            } else if ( KEY_VLAN_IDS.equals(key)) {
                // getVlanIdString turns null into none, so a bean with no VLAN list still produces
                // an entry.
                String [] vlanIds = getVlanIds();
                CSVRecord.append(csvRecord, key, getVlanIdString(vlanIds), quote);
            }
        }

        return csvRecord.toString();
    }
}
