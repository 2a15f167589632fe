package com.ibm.hsc.client;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.CSVRecord;

/**
 * This class defines the attributes for a LED (light emitting diode) instance.
 * Any series of LED attribute identifiers are defined as static variables in
 * the class. A string name is used to define the attributes: <br>
 * <ul>
 * <li>State: identifies the state of the LED.</li>
 * <li>Location code: identifies the code of the system attention LED.</li>
 * <li>Logical partition ID: identifies the partition ID.</li>
 * <li>Logical partition name: identifies the partition name.</li>
 * <li>CCIN Types: identifies the CCIN type.</li>
 * <li>Status: identifies the status of the LED.</li>
 * </ul>
 * <b>LED State</b><br>
 * The <b>state</b> attribute identifies the state of the LED, indicated by the
 * KEY_STATES identifier.<br>
 * <ul>
 * <li><i>0</i> == off</li>
 * <li><i>1</i> == on</li>
 * <li><i>2</i> == on</li>
 * </ul>
 * <b>Location Code</b><br>
 * The <b>location code</b> attribute identifies the location code of the system
 * attention LED, indicated by the KEY_LOCATION_CODES identifier.<br>
 * <b>Logical Partition ID</b><br>
 * The <b>logical partition ID </b> attribute identifies the partition ID,
 * indicated by the KEY_LPAR_IDS identifier.<br>
 * <b>Logical Partition Name</b><br>
 * The <b>logical partition name </b> attribute identifies the partition name,
 * indicated by the KEY_LPAR_NAMES identifier.<br>
 * <b>CCIN Types</b><br>
 * The <b>CCIN Types</b> attribute identifies the CCIN value, indicated by the
 * KEY_CCIN_TYPES identifier.<br>
 * <b>Status</b><br>
 * The <b>status</b> attribute identifies the status of the LED, indicated by
 * the KEY_STATUS identifier.<br>
 */
public class PILEDDataBean extends PIDataBean {

    /**
     * Selector value that getSALedValue maps to 1; any string other than the three LED_SA_TYPE
     * constants makes it throw.
     */
    public static final String LED_SA_TYPE_PHYSICAL = "phys";

    /**
     * Selector value that getSALedValue maps to 2.
     */
    public static final String LED_SA_TYPE_VIRTUAL_SYS = "virtualsys";

    /**
     * Selector value that getSALedValue maps to 3.
     */
    public static final String LED_SA_TYPE_VIRTUAL_LPAR = "virtuallpar";

    // ////////////////////// identifiers ///////////////////////

    public static final String KEY_ENCLOSURES = "enclosures";

    public static final String KEY_LOCATION_CODES = "location_codes";

    /**
     * The LED CCIN types attribute identifier. <br>
     * Possible input parameter values are:
     * <ul>
     * <li>None (option not valid)</li>
     * </ul>
     * Possible filter parameter values are:
     * <ul>
     * <li>None</li>
     * </ul>
     * Possible output parameter values are:
     * <ul>
     * <li>A String.</li>
     * </ul>
     */
    public static final String KEY_CCIN_TYPES = "ccin_types";

    /**
     * The LED logical partition ID attribute identifier. <br>
     * Possible input parameter values are:
     * <ul>
     * <li>None (option not valid)</li>
     * </ul>
     * Possible filter parameter values are:
     * <ul>
     * <li>None</li>
     * </ul>
     * Possible output parameter values are:
     * <ul>
     * <li>An Integer.</li>
     * </ul>
     */
    public static final String KEY_LPAR_IDS = "lpar_id";

    /**
     * The LED logical partition name attribute identifier. <br>
     * Possible input parameter values are:
     * <ul>
     * <li>None (option not valid)</li>
     * </ul>
     * Possible filter parameter values are:
     * <ul>
     * <li>None</li>
     * </ul>
     * Possible output parameter values are:
     * <ul>
     * <li>A String.</li>
     * </ul>
     */
    public static final String KEY_LPAR_NAMES = "lpar_name";

    /**
     * The LED state attribute identifier. <br>
     * Possible output parameter values are:
     * <ul>
     * <li>An Integer.</li>
     * </ul>
     */
    public static final String KEY_STATES = "state";

    /**
     * The LED status attribute identifier. <br>
     * Possible output parameter values are:
     * <ul>
     * <li>An Integer.</li>
     * </ul>
     */
    public static final String KEY_STATUS = "status";

    /**
     * One list serves as both the default and the extended keys, so getDefaultKeys and
     * getExtendedKeys return the same contents. Its order is the order in which toString emits
     * fields when a caller passes these keys.
     */
    private static String[] s_defaultKeys = new String[] { KEY_ENCLOSURES, KEY_CCIN_TYPES, KEY_LOCATION_CODES, KEY_LPAR_IDS, KEY_LPAR_NAMES,
            KEY_STATES, KEY_STATUS };

    /**
     * Returns the default attribute identifiers for PowerVM Management on
     * Power Systems servers.
     *
     * @return The default attribute identifiers for PowerVM Management on
     *         Power Systems servers.
     *
     */
    public static String[] getDefaultKeys() {
        // A clone is returned so that callers who change the returned array leave the shared
        // static list alone.
        return s_defaultKeys.clone();
    }

    /**
     * Returns the extended attribute identifiers for PowerVM Management on
     * Power Systems servers.
     *
     * @return The extended attribute identifiers for PowerVM Management on
     *         Power Systems servers.
     *
     */
    public static String[] getExtendedKeys() {
        // This returns the same keys as getDefaultKeys. Adding an extended key here means building
        // a separate array.
        return s_defaultKeys.clone();
    }

    /**
     * Keys for an LED tied to a logical partition: ID, name and state.
     */
    public static final String[] LPAR_KEYS = { KEY_LPAR_IDS, KEY_LPAR_NAMES, KEY_STATES };

    /**
     * A system-level LED carries only its state.
     */
    public static final String[] SYS_KEYS = { KEY_STATES };

    /**
     * Default constructor.
     */
    public PILEDDataBean() {
        // This registers every key this bean knows, so the other constructor and the setters start
        // from the full key set.
        super(s_defaultKeys);
    }

    /**
     * Creates an LED instance with PowerVM Management specific attribute values
     * on Power Systems servers.
     *
     * @param lparIds
     *            The logical partition IDs to be associated with the LED
     *            instance.
     * @param lparNames
     *            The logical partition names to be associated with the LED
     *            instance.
     * @param states
     *            The states to be assigned to the LED instance.
     */

    public PILEDDataBean(Integer[] lparIds, String[] lparNames, Integer[] states) {
        // this() runs first so that the key set is registered before any property is stored.
        this();
        setLparIds(lparIds);
        setLparNames(lparNames);
        setLEDStates(states);
    }

    /**
     * Return the LED's enclosures attribute.
     *
     * @return The LED's enclosures attribute.
     */
    public String[] getEnclosures() {
        return (String[]) getProperty(KEY_ENCLOSURES);
    }

    /**
     * Return the LED's CCIN types attribute.
     *
     * @return The LED's CCIN types attribute.
     */
    public String[] getCCINs() {
        return (String[]) getProperty(KEY_CCIN_TYPES);
    }

    /**
     * Return the LED's location code attribute.
     *
     * @return The LED's location code attribute.
     */
    public String[] getLocationCodes() {
        return (String[]) getProperty(KEY_LOCATION_CODES);
    }

    /**
     * Get the values of the LED's lpar IDs attribute.
     *
     * @return the LED's lpar ID attribute.
     */
    public Integer[] getLparIds() {
        return (Integer[]) getProperty(KEY_LPAR_IDS);
    }

    /**
     * Get the values of the LED's lpar names attribute.
     *
     * @return the LED's lpar name attribute.
     */
    public String[] getLparNames() {
        return (String[]) getProperty(KEY_LPAR_NAMES);
    }

    /**
     * Get the value of the LED's state attribute.
     *
     * @return the LED's state attribute.
     */
    public Integer[] getLEDStates() {
        return (Integer[]) getProperty(KEY_STATES);
    }

    /**
     * Get the value of the LED's status attribute.
     *
     * @return the LED's status attribute.
     */
    public Integer[] getLEDStatus() {
        return (Integer[]) getProperty(KEY_STATUS);
    }

    public void setEnclosures(String[] enclosures) {
        setProperty(KEY_ENCLOSURES, enclosures);
    }

    public void setCCINs(String[] ccins) {
        setProperty(KEY_CCIN_TYPES, ccins);
    }

    public void setLocationCodes(String[] locationCodes) {
        setProperty(KEY_LOCATION_CODES, locationCodes);
    }

    /**
     * Set the LED's logical partition IDs attribute.
     *
     * @param ids
     *            the logical partition ID attribute to set.
     */
    public void setLparIds(Integer[] ids) {
        setProperty(KEY_LPAR_IDS, ids);
    }

    /**
     * Set the LED's logical partition names attribute.
     *
     * @param names
     *            the logical partition names attribute to set.
     */
    public void setLparNames(String[] names) {
        setProperty(KEY_LPAR_NAMES, names);
    }

    /**
     * Set the LED's state attribute.
     *
     * @param states
     *            the state attribute to set.
     */
    public void setLEDStates(Integer[] states) {
        setProperty(KEY_STATES, states);
    }

    /**
     * Set the values of the LED's status attribute.
     *
     * @param statuses
     *            the status attribute to set.
     */
    public void setLEDStatus(Integer[] statuses) {
        setProperty(KEY_STATUS, statuses);
    }

    /**
     * The string representation of the LED, one CSV line per array entry,
     * holding the attributes identified by the <b>keys</b> array.
     *
     * @param keys
     *            The attributes to output.
     * @param removeEmptyStrings
     *            Passed on to {@link CSVRecord#append}.
     * @param separator
     *            The separator between the attributes of one line.
     *
     * @return The lines holding the attributes identified by the <b>keys</b>
     *         array.
     *
     */
    public String toString(String[] keys, boolean removeEmptyStrings, String separator) {
        StringBuffer ledString = new StringBuffer();

        Integer[] states = (Integer[]) getProperty(KEY_STATES), status = (Integer[]) getProperty(KEY_STATUS), lparIds = (Integer[]) getProperty(KEY_LPAR_IDS);
        String[] enclosures = (String[]) getProperty(KEY_ENCLOSURES), ccinTypes = (String[]) getProperty(KEY_CCIN_TYPES), locationCodes = (String[]) getProperty(KEY_LOCATION_CODES), lparNames = (String[]) getProperty(KEY_LPAR_NAMES);

        // The row count comes from the first non-empty array in getArraySize's priority order.
        // Shorter arrays simply leave their field out of the later rows, and longer ones are cut
        // off. For example, with 3 states and 5 location codes, only 3 lines are produced.
        int arraySize = getArraySize();

        for (int index = 0; index < arraySize; index++) {
            // Each LED index gets its own record, so one bean becomes several CSV lines.
            CSVRecord csvRecord = new CSVRecord(true, separator);
            for (int i = 0; i < keys.length; i++) {
                String jj = keys[i];
                if (KEY_LOCATION_CODES.equals(jj)) {
                    if (null != locationCodes && index < locationCodes.length) {
                        // Each value goes through its own record with a "," separator so that a
                        // value is quoted the same way inside the outer record, whatever separator
                        // the caller chose.
                        CSVRecord temp = new CSVRecord(true, ",");
                        temp.add(locationCodes[index]);
                        CSVRecord.append(csvRecord, jj, temp.toString(), removeEmptyStrings);
                    }
                } else if (KEY_ENCLOSURES.equals(jj)) {
                    if (null != enclosures && index < enclosures.length) {
                        CSVRecord temp = new CSVRecord(true, ",");
                        temp.add(enclosures[index]);
                        CSVRecord.append(csvRecord, jj, temp.toString(), removeEmptyStrings);
                    }
                } else if (KEY_CCIN_TYPES.equals(jj)) {
                    if (null != ccinTypes && index < ccinTypes.length) {
                        CSVRecord temp = new CSVRecord(true, ",");
                        // Only the CCIN field turns a null element into an empty string before it
                        // is added. A null in the other String arrays is handed to CSVRecord.add
                        // as it is.
                        String element = ccinTypes[index];
                        if (element == null)
                            element = "";
                        temp.add(element);
                        CSVRecord.append(csvRecord, jj, temp.toString(), removeEmptyStrings);
                    }
                } else if (KEY_LPAR_IDS.equals(jj)) {
                    if (null != lparIds && index < lparIds.length) {
                        CSVRecord temp = new CSVRecord(true, ",");
                        // This calls toString on the element, so a null partition ID inside the
                        // array throws NullPointerException.
                        temp.add(lparIds[index].toString());
                        CSVRecord.append(csvRecord, jj, temp.toString(), removeEmptyStrings);
                    }
                } else if (KEY_LPAR_NAMES.equals(jj)) {
                    if (null != lparNames && index < lparNames.length) {
                        CSVRecord temp = new CSVRecord(true, ",");
                        temp.add(lparNames[index]);
                        CSVRecord.append(csvRecord, jj, temp.toString(), removeEmptyStrings);
                    }
                } else if (KEY_STATES.equals(jj)) {
                    if (null != states && index < states.length) {
                        CSVRecord temp = new CSVRecord(true, ",");
                        // A null state is not dereferenced here; getStateString prints it as
                        // "unavailable".
                        temp.add(getStateString(states[index]));
                        CSVRecord.append(csvRecord, jj, temp.toString(), removeEmptyStrings);
                    }
                } else if (KEY_STATUS.equals(jj)) {
                    if (null != status && index < status.length) {
                        CSVRecord temp = new CSVRecord(true, ",");
                        // As with the partition IDs, a null element inside the status array throws
                        // NullPointerException.
                        temp.add(status[index].toString());
                        CSVRecord.append(csvRecord, jj, temp.toString(), removeEmptyStrings);
                    }
                }
            }
            // Lines are joined with " \r\n". The trim() below removes the trailing one after the
            // last line, and with no rows at all the result is an empty string.
            ledString.append(csvRecord.toString() + " \r\n");
        }
        // trim() also removes leading and trailing whitespace from the first and last field
        // values.
        return ledString.toString().trim();
    }

    /**
     * The first non-null, non-empty array, checked in the order states, status, lparIds,
     * enclosures, ccinTypes, locationCodes, lparNames, sets the row count. This returns 0 when
     * every attribute is null or empty, so toString then returns "".
     */
    private int getArraySize() {
        Integer[] states = (Integer[]) getProperty(KEY_STATES), status = (Integer[]) getProperty(KEY_STATUS), lparIds = (Integer[]) getProperty(KEY_LPAR_IDS);
        String[] enclosures = (String[]) getProperty(KEY_ENCLOSURES), ccinTypes = (String[]) getProperty(KEY_CCIN_TYPES), locationCodes = (String[]) getProperty(KEY_LOCATION_CODES), lparNames = (String[]) getProperty(KEY_LPAR_NAMES);

        int arraySize = 0;
        if (null != states && states.length > 0) {
            arraySize = states.length;
        } else if (null != status && status.length > 0) {
            arraySize = status.length;
        } else if (null != lparIds && lparIds.length > 0) {
            arraySize = lparIds.length;
        } else if (null != enclosures && enclosures.length > 0) {
            arraySize = enclosures.length;
        } else if (null != ccinTypes && ccinTypes.length > 0) {
            arraySize = ccinTypes.length;
        } else if (null != locationCodes && locationCodes.length > 0) {
            arraySize = locationCodes.length;
        } else if (null != lparNames && lparNames.length > 0) {
            arraySize = lparNames.length;
        }
        return arraySize;
    }

    /**
     * This maps 0 to "off" and both 1 and 2 to "on". Null and any other value give "unavailable".
     */
    private String getStateString(Integer state) {
        String stateStr = null;
        if (null == state)
            stateStr = "unavailable";
        else {
            // This writes to standard output on every non-null state, once for each LED row
            // formatted.
            System.out.println("State in PILED is : " + state.intValue());

            switch (state.intValue()) {

            case 1:
                stateStr = "on";
                break;

            case 2:
                stateStr = "on";
                break;
            case 0:
                stateStr = "off";
                break;
            default:
                stateStr = "unavailable";
            }
        }
        return stateStr;
    }

    /**
     * This matching is case-sensitive and exact. A null argument throws NullPointerException
     * rather than the client exception.
     */
    public static final int getSALedValue(String strValue) throws PIHscClientException {
        if (strValue.equals(LED_SA_TYPE_PHYSICAL))
            return 1;
        else if (strValue.equals(LED_SA_TYPE_VIRTUAL_SYS))
            return 2;
        else if (strValue.equals(LED_SA_TYPE_VIRTUAL_LPAR))
            return 3;
        else
            throw new PIHscClientException("3009", "HSCCIMExceptionBundle", "3009");

    }

    /**
     * Passing a value that matches no constant exercises the exception path, and the exception is
     * printed.
     */
    public static void main(String[] args) {
        try {

            getSALedValue("xxxx");
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }
}
