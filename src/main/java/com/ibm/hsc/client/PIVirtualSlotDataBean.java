/*
 * Holds the shared properties of one virtual I/O slot of a partition, stored through the inherited
 * key-value properties under the KEY_ names below, and turns them into delimited text records or a
 * HashMap. The typed getters cast stored objects back, so each key must hold the type its accessor
 * expects: UnsignedInt16 for partition ID and slot number, UnsignedInt8 for states, Boolean for
 * the required flag. Subclasses pass their own key list and slot kind to the constructor, then
 * reuse appendCSVRecord and getPropertyHash, which put placeholder text in place of absent values.
 * Ordering depends on the slot number, while equality and hashing use both slot number and
 * partition ID.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.CSVRecord;

import java.util.HashMap;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Common class used to pass information about all virtual IO adapters (vEthernet, vSCSI, vSerial)
 * from and to the Hardware Service Console.
 */
abstract public class PIVirtualSlotDataBean extends PIDataBean
        implements SystemPlanInterface {

    /**
     * Key for the connection state, held as an UnsignedInt8 and compared against NO_CONNECTION and
     * ACTIVE_CONNECTION when rendered as text.
     */
    public static final String KEY_CONNECTION_STATE = "connect_status";
    protected static final String BLANK_STRING = "";

    public static final short CLIENT = 0;
    public static final short SERVER = 1;

    public static final String STRING_CLIENT = "client";
    public static final String STRING_SERVER = "server";

    public static final int ANY_REMOTE_SLOT_LPAR = 65535;
    public static final String STRING_ANY_REMOTE_SLOT_LPAR = "any";

    /**
     * Configuration-state codes. setConfigurationState accepts only these six values, so the gap
     * after 4 means 5 and 6 are rejected.
     */
    public static final short EMPTY_SLOT = 0;
    public static final short VIRTUAL_ETHERNET_SLOT = 1;
    public static final short VIRTUAL_SCSI_SLOT = 2;
    public static final short VIRTUAL_SERIAL_SLOT = 3;
    public static final short VIRTUAL_VASI_SLOT = 4;
    public static final short VIRTUAL_FC_SLOT = 7;

    public static final String EMPTY_SLOT_STRING = "empty";
    public static final short MIN_SLOT_NUMBER = 2;

    public static final short VARIED_OFF = 0;
    public static final short VARIED_ON = 1;

    public static final short HMC_OWNED = 1;
    public static final short LPAR_OWNED = 2;

    /**
     * Codes for the required flag. setRequired(UnsignedInt8) maps REQUIRED to true and every other
     * value to false, and getRequired maps the stored Boolean back to one of these.
     */
    public final static short DESIRED = 1;
    public final static short REQUIRED = 2;

    public static final UnsignedInt8 VIRTUAL_DESIRED_VALUE = new UnsignedInt8(DESIRED);
    public static final UnsignedInt8 VIRTUAL_REQUIRED_VALUE = new UnsignedInt8(REQUIRED);
    /**
     * Connection-state values matched by getConnectionStateString, which renders them as "none"
     * and "active".
     */
    public static final UnsignedInt8 NO_CONNECTION = new UnsignedInt8((short) 0);
    public static final UnsignedInt8 ACTIVE_CONNECTION = new UnsignedInt8((short) 1);
    public static final String IO_SERVERS = "IO_SERVERS";
    public static final String IO_CLIENTS = "IO_CLIENTS";
    public static final String STRING_NO_CONNECTION = "none";
    public static final String STRING_ACTIVE_CONNECTION = "active";

    /**
     * Returned as a copy by getDefaultKeys.
     */
    private static String[] s_defaultKeys = {
            PIVirtualSlotDataBean.KEY_PARTITION_NAME, PIVirtualSlotDataBean.KEY_PARTITION_ID,
            PIVirtualSlotDataBean.KEY_SLOT_NUMBER,
            PIVirtualSlotDataBean.KEY_RUNTIME_STATE,
            PIVirtualSlotDataBean.KEY_REQUIRED
    };

    private static String[] s_extendedKeys = {
            PIVirtualSlotDataBean.KEY_PARTITION_NAME, PIVirtualSlotDataBean.KEY_PARTITION_ID,
            PIVirtualSlotDataBean.KEY_SLOT_NUMBER,
            PIVirtualSlotDataBean.KEY_RUNTIME_STATE,
            PIVirtualSlotDataBean.KEY_REQUIRED
    };

    /**
     * Widest of the three key lists. Only this one adds configuration state, DRC name, module,
     * connection state and slot name.
     */
    private static String[] s_constructorKeys = {
            PIVirtualSlotDataBean.KEY_PARTITION_NAME, PIVirtualSlotDataBean.KEY_PARTITION_ID,
            PIVirtualSlotDataBean.KEY_SLOT_NUMBER, // this is an unsigned int16
            PIVirtualSlotDataBean.KEY_RUNTIME_STATE,
            PIVirtualSlotDataBean.KEY_REQUIRED,
            PIVirtualSlotDataBean.KEY_CONFIGURATION_STATE, // configuration state; integer, csv-friendly string in
            // toString()
            PIVirtualSlotDataBean.KEY_DRC_NAME, PIVirtualSlotDataBean.KEY_MODULE, KEY_CONNECTION_STATE
            , PIVirtualSlotDataBean.KEY_SLOT_NAME
    };

    // keys
    public static final String KEY_PARTITION_ID = "lpar_id";
    public static final String KEY_PARTITION_NAME = "lpar_name";
    public static final String KEY_SLOT_NUMBER = "slot_num";
    public static final String KEY_CONFIGURATION_STATE = "config";
    public static final String KEY_RUNTIME_STATE = "state";
    public static final String KEY_DRC_NAME = "drc_name";
    public static final String KEY_REQUIRED = "is_required";
    public static final String KEY_MODULE = "module";
    public static final String KEY_SLOT_NAME = "slot_name";

    /**
     * @param configState initial configuration state of the slot
     * @param keys list of property keys required by this object
     */
    protected PIVirtualSlotDataBean(short configState, String[] keys) {
        super(keys);
        // Stores the code directly and skips the range check in setConfigurationState, so a
        // subclass can pass any short here.
        setProperty(KEY_CONFIGURATION_STATE, new UnsignedInt8(configState));
    }

    protected static String[] getDefaultKeys() {
        // Each getter returns a copy, so a caller that edits the array cannot change the shared
        // static list.
        return s_defaultKeys.clone();
    }

    protected static String[] getExtendedKeys() {
        return s_extendedKeys.clone();
    }

    protected static String[] getConstructorKeys() {
        return s_constructorKeys.clone();
    }

    /**
     * @return the slot_name
     */
    public String getSlotName() {
        return (String) getProperty(KEY_SLOT_NAME);
    }

    public UnsignedInt16 getPartitionID() {
        return (UnsignedInt16) getProperty(KEY_PARTITION_ID);
    }

    public void setPartitionID(UnsignedInt16 ID) {
        setProperty(KEY_PARTITION_ID, ID);
    }

    public String getPartitionName() {
        return (String) getProperty(KEY_PARTITION_NAME);
    }

    public void setPartitionName(String partitionName) {
        setProperty(KEY_PARTITION_NAME, partitionName);
    }

    public UnsignedInt16 getSlotNumber() {
        return (UnsignedInt16) getProperty(KEY_SLOT_NUMBER);
    }

    public void setSlotNumber(UnsignedInt16 slotNumber) {
        setProperty(KEY_SLOT_NUMBER, slotNumber);
    }

    public UnsignedInt8 getConfigurationState() {
        return (UnsignedInt8) getProperty(KEY_CONFIGURATION_STATE);
    }

    /**
     * This sets the configuration state to the value passed. If this is not one of
     * the configuration state constants it logs an error message to the error output,
     * then throws an exception
     *
     * @param value The device configuration state value to set
     * @throws RuntimeException
     */
    public void setConfigurationState(UnsignedInt8 value)
            throws RuntimeException {

        // Accepts 0 to 4 and 7. For example, 5 prints an error line to standard error and then
        // throws, leaving the stored state unchanged.
        switch (value.intValue()) {
            case EMPTY_SLOT:
            case VIRTUAL_ETHERNET_SLOT:
            case VIRTUAL_SCSI_SLOT:
            case VIRTUAL_SERIAL_SLOT:
            case VIRTUAL_VASI_SLOT:
            case VIRTUAL_FC_SLOT:
                setProperty(KEY_CONFIGURATION_STATE, value);
                return;
            default:
                // this is a serious error and we should throw an exception
                System.err.println("ERROR: unknown virtual slot state: "
                        + value);
                throw new RuntimeException("unknown virtual slot state: "
                        + value);
        }
    }

    public UnsignedInt8 getRuntimeState() {
        return (UnsignedInt8) getProperty(KEY_RUNTIME_STATE);
    }

    public void setRuntimeState(UnsignedInt8 state) {
        setProperty(KEY_RUNTIME_STATE, state);
    }

    public String getDRCName() {
        return (String) getProperty(KEY_DRC_NAME);
    }

    public void setDRCName(String name) {
        setProperty(KEY_DRC_NAME, name);
    }

    public UnsignedInt8 getConnectionState() {

        return (UnsignedInt8) getProperty(KEY_CONNECTION_STATE);
    }

    public UnsignedInt8 getRequired() {
        // A missing flag counts as desired, never as required.
        Boolean reqd = (Boolean) getProperty(KEY_REQUIRED);
        if (reqd != null)
            return reqd.booleanValue() ? VIRTUAL_REQUIRED_VALUE : VIRTUAL_DESIRED_VALUE;
        return VIRTUAL_DESIRED_VALUE;
    }


    public boolean isRequiredSlot() {
        // Uses the same default as getRequired: an unset flag reads as false.
        Boolean reqd = (Boolean) getProperty(KEY_REQUIRED);
        if (reqd != null)
            return reqd.booleanValue();
        return false;
    }

    public void setRequired(Boolean required) {
        setProperty(KEY_REQUIRED, required);
    }

    public void setRequired(String required) {
        // Only "r", in either case, marks the slot required. Any other text, including an empty
        // string, clears the flag, and a null argument throws NullPointerException.
        if (required.equalsIgnoreCase("r")) {
            setProperty(KEY_REQUIRED, Boolean.valueOf(true));
        } else {
            setProperty(KEY_REQUIRED, Boolean.valueOf(false));
        }
    }

    public void setRequired(UnsignedInt8 required) {
        // Compares against REQUIRED (2), so a value of 1, 0 or anything else stores false.
        if (REQUIRED == required.shortValue()) {
            setProperty(KEY_REQUIRED, Boolean.valueOf(true));
        } else {
            setProperty(KEY_REQUIRED, Boolean.valueOf(false));
        }
    }

    public String getModule() {
        return (String) getProperty(KEY_MODULE);
    }

    public void setModule(String moduleName) {
        setProperty(KEY_MODULE, moduleName);
    }

    protected CSVRecord getCSVRecord(String[] keys, boolean setToValueOnly, String delimeter) {
        // Builds the record one key at a time in the caller's order, so the column order follows
        // the keys array.
        CSVRecord rec = new CSVRecord(true, delimeter);
        String key;

        for (int i = 0; i < keys.length; i++) {
            key = keys[i];
            appendCSVRecord(rec, key, setToValueOnly);
        }
        return rec;
    }

    protected void appendCSVRecord(CSVRecord csvRec, String key, boolean setToValueOnly) {
        // Each known key has its own branch that turns the stored value into a text-friendly form.
        // A key with no branch leaves the record unchanged.
        if (KEY_PARTITION_ID.equals(key)) {
            CSVRecord.append(csvRec, key, getProperty(KEY_PARTITION_ID), setToValueOnly);
        } else if (KEY_PARTITION_NAME.equals(key)) {
            CSVRecord.append(csvRec, key, getProperty(KEY_PARTITION_NAME), setToValueOnly);
        } else if (KEY_SLOT_NUMBER.equals(key)) {
            // A missing slot number is written as "unavailable" rather than left out, so the
            // column is still present.
            UnsignedInt16 slotNumber = (UnsignedInt16) getProperty(KEY_SLOT_NUMBER);
            if (null != slotNumber) {
                CSVRecord.append(csvRec, key, slotNumber, setToValueOnly);
            } else {
                CSVRecord.append(csvRec, key, "unavailable", setToValueOnly);
            }
        } else if (KEY_CONFIGURATION_STATE.equals(key)) {
            CSVRecord.append(csvRec, key, getConfigurationStateString(), setToValueOnly);
        } else if (KEY_RUNTIME_STATE.equals(key)) {
            // The runtime state does not apply to VASI slots; no value is
            // returned for this field in that case.
            if (((UnsignedInt8) getProperty(KEY_CONFIGURATION_STATE)).intValue() == VIRTUAL_VASI_SLOT) {
                // For a VASI slot the state column is written as the text "null" in key-value mode
                // but is left out entirely in value-only mode, so value-only rows for VASI slots
                // have one field fewer.
                if (!setToValueOnly)
                    CSVRecord.append(csvRec, key, "null", setToValueOnly);

            } else {
                // Non-VASI slots write the stored runtime state, or "unavailable" when none was
                // set.
                UnsignedInt8 runtimeState = (UnsignedInt8) getProperty(KEY_RUNTIME_STATE);
                if (null != runtimeState) {
                    CSVRecord.append(csvRec, key, runtimeState, setToValueOnly);
                } else {
                    CSVRecord.append(csvRec, key, "unavailable", setToValueOnly);
                }
            }
        } else if (KEY_DRC_NAME.equals(key)) {
            String dRCName = (String) getProperty(KEY_DRC_NAME);
            if (null == dRCName) {
                CSVRecord.append(csvRec, key, "unavailable", setToValueOnly);
            } else {
                CSVRecord.append(csvRec, key, dRCName, setToValueOnly);
            }
        } else if (KEY_CONNECTION_STATE.equals(key)) {
            // Connection state and the required flag go through their string helpers, giving
            // "none"/"active" and "1"/"0" instead of raw numbers or booleans.
            CSVRecord.append(csvRec, key, getConnectionStateString(), setToValueOnly);
        } else if (KEY_REQUIRED.equals(key)) {
            CSVRecord.append(csvRec, key, getIsRequiredString(), setToValueOnly);
        } else if (KEY_MODULE.equals(key)) {
            // Module and slot name are appended as stored, with no placeholder when they are
            // absent.
            CSVRecord.append(csvRec, key, getModule(), setToValueOnly);
        } else if (KEY_SLOT_NAME.equals(key)) {
            CSVRecord.append(csvRec, key, getSlotName(), setToValueOnly);
        }
    }

    public String toString(String keys[], boolean setToValueOnly, String delimiter) {
        // Delegates to getCSVRecord, so the same per-key rules apply.
        return getCSVRecord(keys, setToValueOnly, delimiter).toString();
    }

    public String getConfigurationStateString() {
        String state;
        // A missing state gives "unavailable". A known code maps to a short name, for example 2 to
        // "scsi", and any other code falls through to its numeric text, for example 5 to "5".
        if (null == (UnsignedInt8) getProperty(KEY_CONFIGURATION_STATE)) {
            state = "unavailable";
        } else {
            switch (((UnsignedInt8) getProperty(KEY_CONFIGURATION_STATE)).intValue()) {
                case EMPTY_SLOT:
                    state = EMPTY_SLOT_STRING;
                    break;
                case VIRTUAL_ETHERNET_SLOT:
                    state = "eth";
                    break;
                case VIRTUAL_SCSI_SLOT:
                    state = "scsi";
                    break;
                case VIRTUAL_SERIAL_SLOT:
                    state = "serial";
                    break;
                case VIRTUAL_VASI_SLOT:
                    state = "vasi";
                    break;
                case VIRTUAL_FC_SLOT:
                    state = "fc";
                    break;
                default:
                    state = getProperty(KEY_CONFIGURATION_STATE).toString();
                    break;
            }
        }
        return state;
    }

    public String getConnectionStateString() {
        UnsignedInt8 connectionState = (UnsignedInt8) getProperty(KEY_CONNECTION_STATE);
        if (null == connectionState) {
            return "unavailable";
        } else if (connectionState.equals(NO_CONNECTION)) {
            return STRING_NO_CONNECTION;
        } else if (connectionState.equals(ACTIVE_CONNECTION)) {
            return STRING_ACTIVE_CONNECTION;
        } else {
            // A value other than 0 or 1, such as 2, gives an empty string rather than
            // "unavailable".
            return BLANK_STRING;
        }
    }

    protected String getIsRequiredString() {
        Boolean isRequired = (Boolean) getProperty(KEY_REQUIRED);
        // An unset flag renders as an empty string. Set flags render as "1" for required and "0"
        // for desired.
        if (isRequired == null) {
            return BLANK_STRING;
        }
        return isRequired.booleanValue() ? "1" : "0";
    }


    public int compareTo(Object obj) {

        // Any argument that is not a slot bean, including null, throws ClassCastException.
        // Otherwise beans are ordered by slot number alone, and the partition ID plays no part.
        if (!(obj instanceof PIVirtualSlotDataBean)) {
            throw new ClassCastException();
        }

        int thisSlotNumber = ((UnsignedInt16) getProperty(KEY_SLOT_NUMBER))
                .intValue();
        int thatSlotNumber = ((UnsignedInt16) ((PIVirtualSlotDataBean) obj)
                .getProperty(KEY_SLOT_NUMBER)).intValue();

        if (thisSlotNumber > thatSlotNumber) {
            return 1;
        } else if (thisSlotNumber == thatSlotNumber) {
            return 0;
        } else if (thisSlotNumber < thatSlotNumber) {
            return -1;
        }
        return 0;
    }

    public boolean equals(Object obj) {

        // Two beans are equal when both slot number and partition ID match. A missing partition ID
        // on either side makes the result false.
        if (!(obj instanceof PIVirtualSlotDataBean)) {
            return false;
        }

        UnsignedInt16 thisSlotNumber = (UnsignedInt16) getProperty(KEY_SLOT_NUMBER);
        UnsignedInt16 thisLparNumber = (UnsignedInt16) getProperty(KEY_PARTITION_ID);
        if (null == thisLparNumber) {
            return false;
        }
        UnsignedInt16 thatSlotNumber = (UnsignedInt16) ((PIVirtualSlotDataBean) obj)
                .getProperty(KEY_SLOT_NUMBER);
        UnsignedInt16 thatLparNumber = (UnsignedInt16) ((PIVirtualSlotDataBean) obj)
                .getProperty(KEY_PARTITION_ID);
        if (null == thatLparNumber) {
            return false;
        }
        return (thisSlotNumber.equals(thatSlotNumber) && thisLparNumber
                .equals(thatLparNumber));
    }


    /**
     * Packs the slot number into the high 16 bits and the partition ID into
     * the low 16 bits; a missing value counts as -1.
     */
    public int hashCode() {
        UnsignedInt16 thisSlotNumber = (UnsignedInt16) getProperty(KEY_SLOT_NUMBER);
        UnsignedInt16 thisLparNumber = (UnsignedInt16) getProperty(KEY_PARTITION_ID);
        int first = (null == thisSlotNumber ? -1 : thisSlotNumber.intValue());
        int second = (null == thisLparNumber ? -1 : thisLparNumber.intValue());
        // For example, slot 3 in partition 5 gives 0x00030005. With both values missing, -1
        // shifted and masked gives 0xFFFF0000 and 0x0000FFFF, so the result is -1. Beans that are
        // equal under equals share both values and therefore get the same hash.
        return (first << 16 & 0xffff0000) | (second & 0x0000ffff);
    }

    /**
     * Builds a map from key to value for the given keys. It applies the same placeholders as the
     * record builder for slot number, runtime state and DRC name, and the same text forms for
     * connection state and the required flag.
     */
    public HashMap getPropertyHash(String[] localDefaultKeys) {
        HashMap hash = new HashMap();
        String key;

        for (int i = 0; i < localDefaultKeys.length; i++) {
            key = localDefaultKeys[i];

            if (KEY_SLOT_NUMBER.equals(key)) {
                UnsignedInt16 slotNumber = (UnsignedInt16) getProperty(KEY_SLOT_NUMBER);
                if (null != slotNumber) {
                    hash.put(key, slotNumber);
                } else {
                    hash.put(key, "unavailable");
                }
            } else if (KEY_RUNTIME_STATE.equals(key)) {
                // The runtime state does not apply to VASI slots.
                if (((UnsignedInt8) getProperty(KEY_CONFIGURATION_STATE))
                        .intValue() == VIRTUAL_VASI_SLOT) {
                    // Unlike the value-only record, the map always holds the text "null" for a
                    // VASI slot's runtime state.
                    hash.put(key, "null");
                } else {
                    UnsignedInt8 runtimeState = (UnsignedInt8) getProperty(KEY_RUNTIME_STATE);
                    if (null != runtimeState) {
                        hash.put(key, runtimeState);
                    } else {
                        hash.put(key, "unavailable");
                    }

                }
            } else if (KEY_DRC_NAME.equals(key)) {
                String dRCName = (String) getProperty(KEY_DRC_NAME);
                if (null == dRCName) {
                    hash.put(key, "unavailable");
                } else {
                    hash.put(key, dRCName);
                }
            } else if (KEY_CONNECTION_STATE.equals(key)) {
                hash.put(key, getConnectionStateString());
            } else if (KEY_REQUIRED.equals(key)) {
                hash.put(key, getIsRequiredString());
            } else {
                // Every other key, including configuration state, goes in as the raw stored
                // object, which may be null. The map therefore holds the UnsignedInt8 code, not
                // the text name used in records.
                hash.put(key, getProperty(key));
            }
        }
        return hash;
    }


    public HashMap getPropertyHash() {
        // Names this class's extended key list explicitly, so static key lists declared in a
        // subclass are not used here.
        return getPropertyHash(PIVirtualSlotDataBean.getExtendedKeys());
    }


}
