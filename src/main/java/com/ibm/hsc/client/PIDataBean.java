package com.ibm.hsc.client;

import com.ibm.hsc.common.util.PropertyBean;

import java.util.HashMap;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * Abstract class for HSC Platform Interface Data Beans including methods that
 * all Platform Interface Data Beans must implement.
 */
public abstract class PIDataBean
    extends PropertyBean
{
    protected static final String UNAVAILABLE = "unavailable";
    protected static final String DEPRECATED = "deprecated";
    protected static final String STRING_NULL = "null";
    public static final String STRING_NONE = "none";
    public static final String STRING_UNKNOWN = "unknown";
    protected static final String STRING_MISSING = "missing";
    public static final String STRING_AUTO = "auto";
    public static final short DESIRED = 0;
    public static final short REQUIRED = 1;
    protected static final UnsignedInt8 DESIRED_UINT = new UnsignedInt8(DESIRED);
    protected static final UnsignedInt8 REQUIRED_UINT = new UnsignedInt8(REQUIRED);
    public static final String STRING_NOT_REQUIRED = "0";
    public static final String STRING_REQUIRED = "1";
    public static final String ROBJECT_STRING_DESIRED = "d";
    public static final String ROBJECT_STRING_REQUIRED = "r";

    /**
     * Constructor sets a list of allowed keys.
     * @param keys - valid keys for this PIDataBean.
     */
    protected PIDataBean(String[] keys) {
        super(keys);
    }                               // PIDataBean

    /* (non-Javadoc)
     * @see java.lang.Object.toString
     */
    public String toString() {
        // Walks the allowed keys and prints key=value pairs separated by ", "; a null value prints
        // as "null", and an Object[] is printed element by element inside brackets.
        Vector keyVector = keys();
        StringBuffer tmp = new StringBuffer();
        for (int keyIndex = 0; keyIndex < keyVector.size(); keyIndex++) {
            String key = (String)keyVector.get(keyIndex);
            Object value = getProperty(key);
            // take care of null object
            if (null == value) {
                tmp.append(key + "=" + STRING_NULL);
            } else {
                // take care of arrays of object
                if (value instanceof Object[]) {
                    tmp.append(key + "=[");
                    Object[] objectArray = (Object[])value;
                    for (int i = 0; i < objectArray.length; i++) {
                        tmp.append(objectArray[i]);
                        if (i + 1 < objectArray.length) {
                            tmp.append(", ");
                        }
                    }
                    tmp.append("]");
                } else {
                    tmp.append(key + "=" + value);
                }
            }
            // if not the last key add a comma
            if (keyIndex + 1 < keyVector.size()) {
                tmp.append(", ");
            }
        }
        return tmp.toString();
    }                               // toString

    /**
     * Every requested key becomes an entry, including keys whose value is null, so callers can
     * tell an unset key apart from an absent one.
     */
    public HashMap getPropertyHash(String[] keys) {
        HashMap hashMap = new HashMap();
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            Object value = getProperty(key);
            hashMap.put(key, value);
        }
        return hashMap;
    }                               // getPropertyHash

    /**
     * Returns a human readable delimited list of the values for the given keys.
     * @param keys
     *          The keys to use to construct the string
     * @param quotesRequired
     *          Whether or not double quotes are required for string fields for each record.
     * @param delimiter
     *          The delimiter used to separate one record value from the next.
     * @return human readable delimited list of the values
     */
    public abstract String toString(String[] keys, boolean quotesRequired, String delimiter);
}                                   // class PIDataBean
