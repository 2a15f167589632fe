/*
 * Shared values for the mobility tasks: bit indexes for three password kinds, password length
 * limits as ints and strings, initial password values, tasklet data keys, error ids and bean kind
 * flags.
 */
package com.ibm.hmc.ui.lpar.mobility.common;

public interface MobilityTaskConstants
{

    /**
     * The three indexes are 13 for admin, 14 for general and 15 for platform.
     */
    public static final short ASM_GENERAL_PASSWD_BIT_INDEX = 0x000E;

    public static final short ASM_ADMIN_PASSWD_BIT_INDEX = 0x000D;

    public static final short PLATFORM_PASSWD_BIT_INDEX = 0x000F;

    /**
     * Each double-byte limit is about half its single-byte limit: 31 against 63, and 2 against 4.
     */
    public static final int MAX_DOUBLE_BYTE_PW_LEN = 31;
    public static final int MIN_DOUBLE_BYTE_PW_LEN = 2;

    public static final int MAX_SINGLE_BYTE_PW_LEN = 63;
    public static final int MIN_SINGLE_BYTE_PW_LEN = 4;
  

    /**
     * Nothing in code ties these strings to the int limits above, so change both together.
     */
    public static final String MAX_DOUBLE_BYTE_PW_LEN_STR = "31";
    public static final String MIN_DOUBLE_BYTE_PW_LEN_STR = "2";
    
    public static final String MAX_SINGLE_BYTE_PW_LEN_STR = "63";
    public static final String MIN_SINGLE_BYTE_PW_LEN_STR = "4";
       


    public static final String PLATFORM_GENESIS_PW = "$$Not$$Set$$";


    public static final String ASM_ADMIN_GENESIS_PW = "admin";
     
    

    public static final String ASM_GENERAL_GENESIS_PW = "general";

    public static final String BEAN_KEY = "HMCTaskletData_Bean";

    public static final String EVENT_KEY = "HMCTaskletData_Event";
 
    /**
     * TASK_PW_ERRID equals RecoveryTask.TASK_ERRID.
     */
    public static final short TASKLET_PW_ERRID = 0x0101;
    public static final short TASK_PW_ERRID = 0x0102;
    public static final short ASSISTANT_PW_ERRID = 0x0103;
    public static final String RETURN_CODE_KEY = "returnCode";

	/**
	 * Bean kind flags, 1 for a wizard bean and 0 otherwise.
	 */
	public static final int WIZARD_BEAN = 1;
	public static final int NON_WIZARD_BEAN = 0;
}
