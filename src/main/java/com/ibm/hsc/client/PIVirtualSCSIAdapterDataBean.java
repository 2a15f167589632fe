/*
 * Holds one virtual SCSI adapter's logical unit number, DRC name and device name. It writes them
 * either as CSV, with trimmed values and empty strings for anything unset, or as a slash-separated
 * profile string that leaves unset values out.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.CSVRecord;

/**
 *
 * Utility class for managing Virtual SCSI Slot data
 *
 */
public class PIVirtualSCSIAdapterDataBean extends PIDataBean {

    // Default and Extended keys (no difference here)
    public static final String KEY_LOG_UNIT_NUM = "log_unit_num";

    public static final String KEY_DRC_NAME     = "drc_name";
    public static final String KEY_DEVICE_NAME = " device_name";

    public PIVirtualSCSIAdapterDataBean() {
        super(s_extendedKeys);
    }

    public PIVirtualSCSIAdapterDataBean(String drcName, String deviceName, String logicalUnitNum) {
        super(s_extendedKeys);
        setProperty(KEY_DRC_NAME, drcName);
        setProperty(KEY_DEVICE_NAME, deviceName);
        setProperty(KEY_LOG_UNIT_NUM, logicalUnitNum);
    }

    /** Array of default keys */
    private static String[] s_defaultKeys = new String[] {
        KEY_LOG_UNIT_NUM,KEY_DRC_NAME, KEY_DEVICE_NAME
    };

    /**
     * Points to the same array as s_defaultKeys, so both getters below hand out copies of the same
     * three keys.
     */
    private static String[] s_extendedKeys = s_defaultKeys;

    public static String[] getDefaultKeys() {
        // Both branches lead to the same data, because the two fields share one array. The else
        // branch returns a copy so callers cannot change it.
        if (null == s_defaultKeys) {
            return new String[0];
        } else {
            return s_extendedKeys.clone();
        }
    }

    public static String[] getExtendedKeys() {
        if (null == s_extendedKeys) {
            return new String[0];
        } else {
            return s_extendedKeys.clone();
        }
    }

    /**
     * @return the logicalUnitNum
     */
    public String getLogicalUnitNum() {
        return (String) getProperty(KEY_LOG_UNIT_NUM);
    }

    /**
     * @return the drc name
     */
    public String getDrcName() {
        return (String) getProperty(KEY_DRC_NAME);
    }

    /**
     * @return the device name
     */
    public String getDeviceName() {
        return (String) getProperty(KEY_DEVICE_NAME);
    }

    /**
     * Returns data bean as CSV string using the given separator.
     *
     * @return CSV data string
     */
    @Override
    public String toString(String[] keys, boolean quoted, String separator) {
        // Only the three known keys produce output, in the order the keys array gives them. Each
        // value is trimmed, or written as empty when unset.
        CSVRecord record = new CSVRecord(true, separator);

        String currentKey;
        for (int i = 0; i < keys.length; i++) {

            currentKey = keys[i];
            if (KEY_LOG_UNIT_NUM.equals(currentKey)) {
                // An unset property, for example after the no-argument constructor, is written as
                // an empty value.
                CSVRecord.append(record, currentKey, trimOrEmpty(getLogicalUnitNum()), quoted);
            } else if (KEY_DRC_NAME.equals(currentKey)) {
                CSVRecord.append(record, currentKey,trimOrEmpty(getDrcName()), quoted);
            } else if (KEY_DEVICE_NAME.equals(currentKey)) {
                CSVRecord.append(record, currentKey,trimOrEmpty(getDeviceName()), quoted);
            }
        }

        return record.toString();

    }

    private static String trimOrEmpty(String value) {
        // Turns null into an empty string so unset properties still take up a CSV column. Other
        // values lose leading and trailing whitespace.
        return (null == value) ? "" : value.trim();
    }

    @Override
    public String toString(){
        // Writes all three keys, quoted and comma-separated, inside square brackets.
        return "[" + toString( s_extendedKeys, true, ",") + "]";
    }

    /**
     * Returns bean as string formatted for profile creation
     */
    public String toStringForProf() {
        // Unset values are skipped instead of left blank, so the positions of later fields shift.
        // For example, with no DRC name only two fields are added and the device name moves into
        // the second place.
        CSVRecord record = new CSVRecord(true, "/");
        String value;

        value = (String)getProperty(KEY_LOG_UNIT_NUM);
        if (null != value) {
            record.add(value);
        }

        value = (String)getProperty(KEY_DRC_NAME);
        if (null != value) {
            record.add(value);
        }

        value = (String)getProperty(KEY_DEVICE_NAME );
        if (null != value) {
            record.add(value);
        }

        return record.toString();
    }
}
