/*
 * Holds a virtual optical pool ID together with the IDs and names of its partitions, and writes
 * them as CSV. The default and extended key lists hold the same three keys.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.CSVRecord;

public class PIVirtualOptiDataBean extends PIDataBean {

    // Default and Extended keys (no difference here)
    public static final String KEY_POOL_ID          = "virtual_opti_pool_id";
    public static final String KEY_LPAR_IDS         = "lpar_ids";
    public static final String KEY_LPAR_NAMES       = "lpar_names";

    
    public static String[] getDefaultKeys() {
        // s_extendedKeys is a static field, so it is set when the class loads, before any of these
        // methods can run, even though it is declared further down.
        return s_extendedKeys.clone();
    }

    public static String[] getExtendedKeys() {
        return s_extendedKeys.clone();
    }
    
    /** Array of extended keys */
    private static final String[] s_extendedKeys = { KEY_POOL_ID, KEY_LPAR_NAMES, KEY_LPAR_IDS };

    /** Constructor */
    public PIVirtualOptiDataBean() {
        super(s_extendedKeys);
    }

    public String getPoolID() {
        return (String) getProperty(KEY_POOL_ID);
    }
    public void setPoolID( String id ) {
        setProperty(KEY_POOL_ID, id);
    }

    public String[] getLparIDs() {
        return (String[]) getProperty(KEY_LPAR_IDS);
    }
    public void setLparIDs( String[] ids ) {
        setProperty(KEY_LPAR_IDS, ids );
    }

    public void setLparNames( String[] names ) {
        // There is no getter for the names; they are read back only through toString.
        setProperty(KEY_LPAR_NAMES, names );
    }


    /**
     * Returns data bean as CSV string using the given separator.
     *
     * @return CSV data string
     */
    @Override
    public String toString(String[] keys, boolean quoted, String separator) {
        CSVRecord record = new CSVRecord(true, separator);

        String currentKey;
        for (int i = 0; i < keys.length; i++) {

            currentKey = keys[i];
            // Any key other than these three adds nothing to the record.
            if (KEY_POOL_ID.equals(currentKey)) {
                CSVRecord.append(record, currentKey, getProperty(KEY_POOL_ID), quoted);
            } else if (KEY_LPAR_IDS.equals(currentKey)) {
                // arrayToString gives null if the array was never set.
                CSVRecord.append(record, currentKey, arrayToString( (String[])getProperty(KEY_LPAR_IDS) ), quoted);
            } else if (KEY_LPAR_NAMES.equals(currentKey)) {
                CSVRecord.append(record, currentKey,arrayToString( (String[])getProperty(KEY_LPAR_NAMES)), quoted);
            }
        }

        return record.toString();

    }

    @Override
    public String toString(){
        return "[" + toString( s_extendedKeys, true, ",") + "]";
    }
    /**
     * Joins the values with commas and no trailing comma. For example, {"1","3"} gives "1,3", an
     * empty array gives "", and null gives null.
     */
    private String arrayToString( String[] vals )
    {
        if( vals == null )
            return null;
        String out = "";
        for( int i=0; i<vals.length; i++ )
        {
            out+=vals[i];
            if(i < vals.length-1)
                out+=",";
        }
        return out;
    }

}
