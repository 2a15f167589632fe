/*
 * Holds the requested dump type as a single property and renders it as a delimited record. All
 * four keys, dump_type plus sp, sys and pss, are registered, yet toString outputs only dump_type,
 * and only once it has been set; passing any other key adds nothing.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.CSVRecord;

/**
 * Data bean for dump functions.
 *
 */
public class PIDumpDataBean extends PIDataBean {

    public static final String SP_TYPE = "sp";
    public static final String SYS_TYPE = "sys";
    public static final String PSS_TYPE = "pss";

    public static final String KEY_DUMP_TYPE = "dump_type";

    /**
     * The three type strings double as registered keys here, though no accessor reads or writes
     * them.
     */
    private static String[] s_defaultKeys = { KEY_DUMP_TYPE, SP_TYPE, SYS_TYPE, PSS_TYPE };

    public PIDumpDataBean() {
        super(s_defaultKeys);
    } // PIDumpDataBean

    public static String[] getDefaultKeys() {
        return s_defaultKeys.clone();
    }                               // getDefaultKeys

    /**
     * Gives the same four keys as getDefaultKeys, each call a fresh copy.
     */
    public static String[] getExtendedKeys() {
        return s_defaultKeys.clone();
    }                               // getExtendedKeys

    public String getDumpType() {
        return ((String)getProperty(KEY_DUMP_TYPE));
    } // getDumpType

    public void setDumpType(String dumpType) {
        setProperty(KEY_DUMP_TYPE, dumpType);
    } // setDumpType

    /**
     * {@inheritDoc}
     */
    public String toString(String[] keys, boolean quotesRequired, String delimiter)
    {
        CSVRecord csvRecord = new CSVRecord(true, delimiter);
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            // Both conditions must hold, so an unset dump type yields an empty record.
            if (KEY_DUMP_TYPE.equals(key) && null != getProperty(KEY_DUMP_TYPE)) {
                CSVRecord.append(csvRecord, key, getProperty(KEY_DUMP_TYPE), quotesRequired);
            }
        }

        return csvRecord.toString();
    }                               // toString
}
