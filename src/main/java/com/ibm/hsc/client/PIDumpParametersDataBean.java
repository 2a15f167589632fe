/*
 * Converts dump policy codes, given as digit strings, into text values for three properties and
 * renders them as a delimited record. Callers fill as_needed, sys_hardware and sys_firmware
 * through the three policy setters, each of which compares its argument with the code constants
 * and stores a fixed string; a null argument throws NullPointerException because equals is called
 * on it. toString then emits only the requested keys that are set, and the no-argument toString
 * wraps all three, quoted and comma-separated, in square brackets.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.CSVRecord;

public class PIDumpParametersDataBean
extends PIDataBean
{
    // property keys
    public static final String AS_NEEDED = "as_needed";
    public static final String SYS_HARDWARE = "sys_hardware";
    public static final String SYS_FIRMWARE = "sys_firmware";


    public final static short DEFAULT_COLLECTION_POLICY = 0;
    public final static short DEFAULT_HW_CONTENT_POLICY = 0;
    public final static short DEFAULT_HYP_CONTENT_POLICY = 6;

    /* property values */
    public static final String COLLECTION_POLICY_DISABLE = "1";
    /**
     * Only the disable code is tested by setDumpCollectionPolicy; this code and any unknown value
     * both store the required flag.
     */
    public static final String COLLECTION_POLICY_ENABLE = "2";
    
    public static final String HARDWARE_CONTENT_POLICY_AUTO = "1";
    /**
     * setHardwareContentPolicy never compares against this code: any value other than the auto
     * code, such as "4" or "2", stores max.
     */
    public static final String HARDWARE_CONTENT_POLICY_MAX = "4";
    
    public static final String FIRMWARE_CONTENT_POLICY_AUTO = "0";
    public static final String FIRMWARE_CONTENT_POLICY_MAX = "1";
    public static final String FIRMWARE_CONTENT_POLICY_PHYSICAL_IO = "2";
    public static final String FIRMWARE_CONTENT_POLICY_VIRTUAL_IO = "3";
    public static final String FIRMWARE_CONTENT_POLICY_HPS_CLUSTER = "4";
    /**
     * No branch of setPhypContentPolicy tests this code, so "5" reaches the final else and stores
     * hcaio, as does an unknown value such as "9".
     */
    public static final String FIRMWARE_CONTENT_POLICY_INFINIBAND_IO = "5";


    /**
     * Matches the text setPhypContentPolicy stores for the virtual I/O code, so sys_firmware can
     * be compared with this after that setter runs.
     */
    public static final String DUMP_FW_VIRTUAL_IO   = "virtualio";
    public static final String FSP_DUMP_TYPE        = "sp";
    public static final String FSP_DUMP_FILE_NAME   = "fsp";

    /**
     * Valid property keys for PIDumpParametersDataBean.
     */
    private static String[] s_extendedKeys =
        new String[] { PIDumpParametersDataBean.AS_NEEDED,
                       PIDumpParametersDataBean.SYS_HARDWARE,
                       PIDumpParametersDataBean.SYS_FIRMWARE
                       };


    /**
     * Creates an empty data bean with allowed properties.
     */
    public PIDumpParametersDataBean()
    {
        super(s_extendedKeys);
    } // PIDumpParametersDataBean
    

    /**
     * Set the dump collection policy.
     * 
     * A policy value of 1(disable) sets the property to "0",
     * any other value sets it to "1".
     * 
     * @param collectionPolicy
     */
    public void setDumpCollectionPolicy(String collectionPolicy)
    {
        // The stored values are PIDataBean's STRING_NOT_REQUIRED and STRING_REQUIRED, the same
        // digit strings toString later writes out.
        if (collectionPolicy.equals(PIDumpParametersDataBean.COLLECTION_POLICY_DISABLE))
            setProperty( PIDumpParametersDataBean.AS_NEEDED, PIDumpParametersDataBean.STRING_NOT_REQUIRED );
        else
            setProperty( PIDumpParametersDataBean.AS_NEEDED, PIDumpParametersDataBean.STRING_REQUIRED );
    } // setDumpCollectionPolicy
    
    
    /**
     * Set the hardware content policy.
     * 
     * Policy value 1(auto) = auto
     * Any other value      = max
     *
     * @param hwContentPolicy
     */
    public void setHardwareContentPolicy(String hwContentPolicy)
    {
        // The stored text is a literal here, not one of the class constants.
        if (hwContentPolicy.equals(PIDumpParametersDataBean.HARDWARE_CONTENT_POLICY_AUTO))
            setProperty( PIDumpParametersDataBean.SYS_HARDWARE, "auto" );
        else
            setProperty( PIDumpParametersDataBean.SYS_HARDWARE, "max" );
    } // setHardwareContentPolicy
    
    
	/**
	 * Set the hypervisor content policy.
	 * 
	 * Policy value 0(auto)         =  auto
	 * Policy value 1(max)          =  max
	 * Policy value 2(physical i/o) =  io
	 * Policy value 3(virtual i/o)  =  virtualio
	 * Policy value 4(hps_cluster)  =  hps
	 * Any other value              =  hcaio
	 * 
	 * @param HypervisorContentPolicy
	 */
    public void setPhypContentPolicy(String HypervisorContentPolicy)
    {
    	// Tests stop at the first match; the codes are distinct, so their order does not change
    	// the result, but a newly handled code must be tested before the final else or it will be
    	// stored as hcaio.
    	if (HypervisorContentPolicy.equals(PIDumpParametersDataBean.FIRMWARE_CONTENT_POLICY_AUTO))
    		setProperty( PIDumpParametersDataBean.SYS_FIRMWARE, "auto" );
    	else if (HypervisorContentPolicy.equals(PIDumpParametersDataBean.FIRMWARE_CONTENT_POLICY_MAX))
    		setProperty( PIDumpParametersDataBean.SYS_FIRMWARE, "max" );
    	else if (HypervisorContentPolicy.equals(PIDumpParametersDataBean.FIRMWARE_CONTENT_POLICY_PHYSICAL_IO))
    		setProperty( PIDumpParametersDataBean.SYS_FIRMWARE, "io" );
    	else if (HypervisorContentPolicy.equals(PIDumpParametersDataBean.FIRMWARE_CONTENT_POLICY_VIRTUAL_IO))
    		setProperty( PIDumpParametersDataBean.SYS_FIRMWARE, "virtualio" );
    	else if (HypervisorContentPolicy.equals(PIDumpParametersDataBean.FIRMWARE_CONTENT_POLICY_HPS_CLUSTER))
    		setProperty( PIDumpParametersDataBean.SYS_FIRMWARE, "hps" );
    	else
    		setProperty( PIDumpParametersDataBean.SYS_FIRMWARE, "hcaio" );  		
    } // setPhypContentPolicy

    /**
     * {@inheritDoc}
     */
    public String toString(String[] keys, boolean quotesRequired, String delimiter)
    {
        CSVRecord csvRecord = new CSVRecord(true, delimiter);
        StringBuffer tmp = new StringBuffer( "" );
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            // Each branch needs both a matching key and a set value, so an unset property or a key
            // outside the three contributes no field, and the record can hold fewer fields than
            // keys.
            if (PIDumpParametersDataBean.AS_NEEDED.equals(key) && null != getProperty(
                                                                              PIDumpParametersDataBean.AS_NEEDED) )
            {
                CSVRecord.append( csvRecord, key,
                                  getProperty(PIDumpParametersDataBean.AS_NEEDED),
                                  quotesRequired);
            } else if (PIDumpParametersDataBean.SYS_HARDWARE.equals(key) && null != getProperty(PIDumpParametersDataBean.SYS_HARDWARE))
            {
                CSVRecord.append( csvRecord, key,
                                  getProperty(PIDumpParametersDataBean.SYS_HARDWARE),
                                  quotesRequired);
            } else if (PIDumpParametersDataBean.SYS_FIRMWARE.equals(key) && null != getProperty(PIDumpParametersDataBean.SYS_FIRMWARE))
            {
                CSVRecord.append( csvRecord, key,
                                  getProperty(PIDumpParametersDataBean.SYS_FIRMWARE),
                                  quotesRequired);
            }
        }
        
        return csvRecord.toString();
    } // toString
    
    /**
     * {@inheritDoc}
     */
    public String toString() 
    {
        // Replaces PIDataBean's key=value listing with the delimited form of all three keys,
        // always quoted and comma-separated; after only setDumpCollectionPolicy("2"), just the
        // as_needed field appears between the brackets.
        return( "[" + toString(PIDumpParametersDataBean.s_extendedKeys, true, ",") + "]" );
    } // toString


}
