package com.ibm.hsc.client;

import com.ibm.hsc.common.util.CSVRecord;

/**
 * Objects of this class contain the lock information of the HSC, namely the type, model and serial number of the owner.
 */
public class PIListLockDataBean extends PIDataBean {

    public static final String KEY_OWNING_MTMS = "type_model_serial_num";

    /**
     * this array stores the extended keys
     */
    private static final String[] s_extendedKeys = new String[] {
        KEY_OWNING_MTMS
    };

    /**
     *  Default constructor
     */
    public PIListLockDataBean() {
        // The bean's only property is the owning type-model-serial value.
        super(s_extendedKeys);
    }

    /**
     * Get the default keys.
     * @return The default keys as a string array. <b>Note: </b> this should really be a set.
     */
    public static String[] getDefaultKeys() {
        //clone the array so a caller cannot replace
        //the contents of one.
        return s_extendedKeys.clone();
    }

    /**
     * Get the extended keys.
     * @return The extended keys as a string array. <b>Note: </b> this should really be a set.
     */
    public static String[] getExtendedKeys() {
        //clone the array so a caller cannot replace
        //the contents of one.
        return s_extendedKeys.clone();
    }
    ///////////////////////////////////////////////////
    //     The getter/setter for the associated properties.
    //////////////////////////////////////////////////

    /**
     * This method returns the owning mtms.
     * @return The mtms value.
     */
    public String getOwningMTMS(){
        return (String) getProperty(KEY_OWNING_MTMS);
    }

    /**
     * This method sets the owning mtms.
     * @param owningMTMS This is the mtms value.
     */
    public void setOwningMTMS(String owningMTMS){
        setProperty(KEY_OWNING_MTMS, owningMTMS);
    }

    //////////////////////////////////////////////////////
    //     Overrides/Implementations the abstract methods from the super class.
    ///////////////////////////////////////////////////////

    public String toString(String[] keys, boolean removeEmptyStrings, String separator) {
        CSVRecord csvRecord = new CSVRecord(true, separator);
          // go through the individual keys and append them to the
        //CVSRecord.
        for(int i=0; i< keys.length; i++) {
            String key = keys[i];
            // A key is written only when it matches and the value is non-null. An unset owner
            // therefore yields an empty record instead of a placeholder.
            if(KEY_OWNING_MTMS.equals(key) &&
                    null != getProperty(KEY_OWNING_MTMS)){
                CSVRecord.append(csvRecord, key, getProperty(KEY_OWNING_MTMS),
                        removeEmptyStrings);
            }
        }
        return csvRecord.toString();
    }
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // This uses the fixed keys with "," and removeEmptyStrings set to true, wrapped in
        // brackets. For example, with the owner unset the result is "[" followed by whatever
        // CSVRecord renders for an empty record and then "]".
        return "[" + toString(s_extendedKeys, true, ",") + "]";
    }

}
