package com.ibm.hmc.propertybean.cec;

import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.PropertyBean;

/**
 * Bean class used to represent the data that is returned from the firmware
 * update related commands.
 *  
 */
public class PIFirmwareUpdatePropertyBean extends PropertyBean 
{    
    /**
     * Constant of zero used to signify that no updates are present
     */    
    public static final byte UPDATE_NO_UPDATES = 0;
    
    /**
     * Constant used to signify that the firmware apply was 
     * started
     */
    public static final byte UPDATE_APPLY_STARTED = 1;
    
    /**
     * Constant used to signify that the firmware removal was 
     * started
     */
    public static final byte UPDATE_REMOVE_STARTED = 2;
    
    /**
     * Contant used to signify that the firmware updates
     * were complete
     */
    public static final byte UPDATE_COMPLETE = 3;    
    
    /**
     * Constant used to signify that the firmware failed
     * to be updated
     */
    public static final byte UPDATE_FAILURE = -1;
    
    /**
     * Used in FW update operation. Removes hypervisor and clears permanent firmware
     * Value = 1.
     */
    public static final short FIRMWARE_REMOVE_PHYP_CLEAR_PFW = 1;
    
    /**
     * Used in FW update operation. Accepts new hypervisor, and clears older permanent firmware
     * Value = 2.
     */
    public static final short FIRMWARE_APPLY_PHYP_CLEAR_PFW = 2;

    /**
     * Used in FW update operation. Removes currently existing firmware
     * Value = 0041h
     */
    public static final short FIRMWARE_REMOVE_PHYP = 0x41;
    
    /**
     * Used in FW update operation. Accepts new hypervisor
     * Value = 0042h
     */
    public static final short FIRMWARE_APPLY_PHYP = 0x42;
    
    /**
     * Used in FW update operation. Clears permanent firmware
     * Value = 0081h
     */
    public static final short FIRMWARE_CLEAR_PFW = 0x81;
    
    /**
     * Corrupted Lid error code.
     */
    public static final short ERROR_CORRUPTED_LID = 1;
    
    /**
     * No Lid File error code.
     */
    public static final short ERROR_NO_LID_FILE = 2;
    
    /**
     * The Lid type error code.
     */
    public static final short ERROR_WRONG_TYPE = 3;
    
    /**
     * Invalid Code dependencies error code.
     */
    public static final short ERROR_CODE_DEPENDENCIES = 4;

    /**
     * Key used to access the return code.
     */
    public static final String KEY_RETURN_CODE = "ReturnCode";      
    
    /**
     * Key used to access the firmware update status.
     */
    public static final String KEY_FW_UPDATE_STATUS = "FWUpdateStatus";
    
    /**
     * Key used to access the last update key
     */
    public static final String KEY_LAST_UPDATE = "LastSuccUpdateType";
    
    /**
     * Key used to access the time stamp
     */
    private static final String KEY_TIMESTAMP = "UpdateTimestamp";
    
    /**
     * Key used to access the code version
     */
    public static final String KEY_MIKEYWORD = "MIKeyword";
    
    /**
     * Key used to access the VRM Different Lid
     */
    public static final String KEY_VRM_DIFF_LID = "VRMDiffLid";
    
    /**
     * Key used to access the Error Code
     */
    public static final String KEY_FAILURE_CODE = "FailureErrorCode";
    
    /**
     * Key used to access the Time limit
     */
    public static final String KEY_TIME_LIMIT = "TimeLimit";

    /**
     * The keys for the PropertyBean
     */
    private static final String[] BEAN_KEYS = {KEY_RETURN_CODE,
                                               KEY_FW_UPDATE_STATUS,
                                               KEY_LAST_UPDATE,
                                               KEY_TIMESTAMP,
                                               KEY_MIKEYWORD,
                                               KEY_VRM_DIFF_LID,
                                               KEY_FAILURE_CODE,
                                               KEY_TIME_LIMIT};              

    /**
     * Constructor
     */
    public PIFirmwareUpdatePropertyBean()
    {
        // No property is set here. Getters return whatever the PropertyBean gives for a key that
        // was never set.
        super(BEAN_KEYS);
    }
    
    /**
     * Set the time stamp of the code levels
     * 
     * @param timeStamp timestamp
     */
    public void setTimeStamp(byte[] timeStamp)
    {
    	// The timestamp is stored as a hex string, not as raw bytes. For example, the bytes {0x01,
    	// 0xAB} are kept as the text "01AB", assuming ByteUtilities uses the usual two digits per
    	// byte.
    	setProperty(KEY_TIMESTAMP, ByteUtilities.toHexString(timeStamp));
    }
    
    /**
     * Get the time stamp of the code levels
     * 
     * @return timestamp
     */
    public byte[] getTimeStamp()
    {
    	// This reverses setTimeStamp by turning the hex string back into a new byte array. Whether
    	// a timestamp that was never set gives null or an error depends on ByteUtilities.
    	return ByteUtilities.hexStringToByteArray((String)getProperty(KEY_TIMESTAMP));
    }
}
