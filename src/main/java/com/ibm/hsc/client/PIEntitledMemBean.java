package com.ibm.hsc.client;

import com.ibm.hsc.common.util.CSVRecord;

import org.snia.wbem.cim.UnsignedInt32;

/**
 * The PIEntitledMemBean holds the allowed I/O entitled memory values.
 */
public class PIEntitledMemBean extends PIDataBean {
    // Key values.
    private static final String KEY_MIN_ENTITLED_MEM = "min_io_entitled_mem";
    private static final String KEY_OPTIMAL_ENTITLED_MEM = "optimal_io_entitled_mem";
    private static final String KEY_MAX_ENTITLED_MEM_USAGE = "max_io_entitled_mem_usage";

    // String array that contains valid keys for this bean.
    private static final String[] s_defaultKeys = 
    {
        KEY_MIN_ENTITLED_MEM,
        KEY_OPTIMAL_ENTITLED_MEM,
        KEY_MAX_ENTITLED_MEM_USAGE,
    };
    
    // Public static method that returns all valid keys for this bean.
    public static String[] getDefaultKeys() {
        // A copy is handed out so callers cannot change the shared key list that every instance
        // passes to the superclass.
        String[] copyKeys = new String[s_defaultKeys.length];
        System.arraycopy(s_defaultKeys, 0, copyKeys, 0, s_defaultKeys.length);   
       
        return copyKeys;
    }
    
    //
    // Constructor
    //
    public PIEntitledMemBean( UnsignedInt32 minEntMem,
                              UnsignedInt32 optEntMem,
                              UnsignedInt32 maxEntMemUsage)
    {
        // The key list is registered before any property is set, so the three properties below use
        // keys the bean already knows.
        super(s_defaultKeys);
        // Add the following properties to the bean.
        setProperty(KEY_MIN_ENTITLED_MEM, minEntMem);
        setProperty(KEY_OPTIMAL_ENTITLED_MEM, optEntMem);
        setProperty(KEY_MAX_ENTITLED_MEM_USAGE, maxEntMemUsage);
     }


    // Get the minimum entitled memory from this bean.
    public UnsignedInt32 getMinEntMem() {
        return (UnsignedInt32)getProperty(KEY_MIN_ENTITLED_MEM);
    }

    // Get the optimal entitled memory from this bean.
    public UnsignedInt32 getOptEntMem() {
        return (UnsignedInt32)getProperty(KEY_OPTIMAL_ENTITLED_MEM);
    }

    // Get the maximum entitled memory from this bean.
    public UnsignedInt32 getMaxEntMemUsage() {
        return (UnsignedInt32)getProperty(KEY_MAX_ENTITLED_MEM_USAGE);
    }


    // Create a CSV record from this object.
    public String toString(String[] keys, boolean keyRequired, String separator)  {
        // Keys not recognised below are skipped, so an unknown key adds nothing to the record
        // rather than failing.
        CSVRecord record = new CSVRecord(true, separator);

        // Go through the given array of keys one by one and build a CSV record.
        for(int i=0; i < keys.length; i++) {
            String key = keys[i];
            // Output order follows the caller's key array, not the declaration order, and a key
            // given twice is appended twice.
            if(KEY_MIN_ENTITLED_MEM.equals(key)) {
                CSVRecord.append(record, key, getProperty(KEY_MIN_ENTITLED_MEM), keyRequired); 
            } else if (KEY_OPTIMAL_ENTITLED_MEM.equals(key)) {
                CSVRecord.append(record, key, getProperty(KEY_OPTIMAL_ENTITLED_MEM), keyRequired); 
            } else if (KEY_MAX_ENTITLED_MEM_USAGE.equals(key)) {
                CSVRecord.append(record, key, getProperty(KEY_MAX_ENTITLED_MEM_USAGE), keyRequired); 
            }
        } // end of for loop

        return record.toString();
    }

}
