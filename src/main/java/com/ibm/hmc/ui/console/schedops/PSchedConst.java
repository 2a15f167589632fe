/*
 * Shared string constants for the scheduled-operation code. They cover the display keys for each
 * operation, the fully qualified tasklet class names, and the key names and values carried in the
 * data maps passed between panels and tasklets. The interface holds no state or methods. The two
 * activate panel beans use ACT_KEY_PROFILE in two places: as the key for the chosen profile in the
 * request data, and inside the ids of their profile dropdown entries.
 */
package com.ibm.hmc.ui.console.schedops;

public interface PSchedConst
{
	/**
	 * Dotted base path for this package's message resources, kept as a plain string.
	 */
	public static final String MESSAGES			= "com.ibm.hmc.ui.console.schedops.res.message";

	/**
	 * Each display key ends in .DISPLAY, but most values differ from their constant names; for
	 * example, BKUP_CRIT_DISPLAY holds BACKUP_CRITDATA.DISPLAY. When searching for uses, look up
	 * the value, not the name.
	 */
	public static final String ACTIVATE_LPAR_DISPLAY			= "ACTIVATE_LPAR.DISPLAY";
	public static final String ACTIVATE_SYSPROF_DISPLAY			= "ACTIVATE_SYSPROF.DISPLAY";
	public static final String BKUP_CRIT_DISPLAY			= "BACKUP_CRITDATA.DISPLAY";
	public static final String BKUP_PROF_DISPLAY			= "BACKUP_PROFDATA.DISPLAY";
	public static final String DYN_RECONF_DISPLAY			= "DYNAMIC_RECONFIG.DISPLAY";
	public static final String OPSYS_SHUTDOWN_DISPLAY			= "OPSYS_SHUTDOWN.DISPLAY";
	public static final String PON_DISPLAY			= "POWER_ON.DISPLAY";
	public static final String POF_DISPLAY			= "POWER_OFF.DISPLAY";
	public static final String POWER_MGMT_DISPLAY			= "POWER_MGMT.DISPLAY";
	public static final String MODIFY_MSPP_DISPLAY = "MODIFY_MSPP.DISPLAY";
	public static final String MOVE_LPAR_TO_POOL_DISPLAY	 			    = "MOVE_LPAR_TO_POOL.DISPLAY";

	/**
	 * Class names are held as strings, so renaming or moving a tasklet class does not update them,
	 * and the compiler will not flag the mismatch.
	 */
	public static final String ACT_LPAR_TASKLET			= "com.ibm.hmc.ui.console.schedops.tasklets.ActivateLPARSubTasklet";
	public static final String ACT_SYSPROF_TASKLET			= "com.ibm.hmc.ui.console.schedops.tasklets.ActivateSysProfSubTasklet";
	public static final String BKUP_CRITDATA_TASKLET			= "com.ibm.hmc.ui.console.schedops.tasklets.BackupCritDataSubTasklet";
	public static final String BKUP_PROFDATA_TASKLET			= "com.ibm.hmc.ui.console.schedops.tasklets.BackupProfDataSubTasklet";
	public static final String DYN_RECONF_TASKLET			= "com.ibm.hmc.ui.console.schedops.tasklets.DynamicReconfigSubTasklet";
	public static final String PON_TASKLET			= "com.ibm.hmc.ui.console.schedops.tasklets.PowerOnSubTasklet";

	public static final String POWER_MGMT_TASKLET			= "com.ibm.hmc.ui.console.schedops.tasklets.PowerMgmtSubTasklet";
	public static final String MODIFY_MSPP_TASKLET 		     = "com.ibm.hmc.ui.console.schedops.tasklets.ModifyMSPPSchdOpTasklet";
	public static final String MOVE_LPAR_TO_POOL_TASKLET 	 = "com.ibm.hmc.ui.console.schedops.tasklets.MoveLparToPoolSchdOpTasklet";
	
	public static final String PON_KEY_TARGET					= "TARGET";		/*! < POWERON key name					*/
	public static final String PON_KEY_TYPE						= "TYPE";
	public static final String PON_KEY_MODE						= "MODE";

	/**
	 * Lowercase command values, distinct from the uppercase key names above them.
	 */
	public static final String PON_CMD_FULL                     = "full";
	public static final String PON_CMD_LPAR                     = "lpar";
	public static final String PON_CMD_DD						= "dd";
	public static final String PON_CMD_DS						= "ds";
	public static final String PON_CMD_NORM						= "norm";
	public static final String PON_CMD_OF						= "of";
	public static final String PON_CMD_SMS						= "sms";
	public static final String PON_CMD_AUTO						= "auto";
	public static final String PON_CMD_STD						= "std";

	/**
	 * The activate beans use this key in two ways. parentalAction puts the selected profile under
	 * it in the DATA map, and setProfileNameList builds entry ids such as prefix + ":PROFILE:0"
	 * for the first profile.
	 */
	public static final String ACT_KEY_PROFILE					= "PROFILE";

	public static final String BKUP_PROFDATA_KEY_FILENAME  		= "FILENAME";
	public static final String POWER_SAVING_MODE                = "POWER_SAVING_MODE";

	/**
	 * Each of these keys has a value equal to its own constant name, so a search for either form
	 * finds it.
	 */
	public static final String MODIFY_MSPP_KEY_POOL_NAME   		 	= "MODIFY_MSPP_KEY_POOL_NAME";
	public static final String MODIFY_MSPP_KEY_POOL_ID      		= "MODIFY_MSPP_KEY_POOL_ID";
	public static final String MODIFY_MSPP_KEY_MAX_UNITS   			= "MODIFY_MSPP_KEY_MAX_UNITS";
	public static final String MODIFY_MSPP_KEY_RESERVED_UNITS       = "MODIFY_MSPP_KEY_RESERVED_UNITS";
	public static final String MODIFY_MSPP_KEY_POOL_NAME_AND_ID     = "MODIFY_MSPP_KEY_POOL_NAME_AND_ID";
	 
	public static final String MOVE_LPAR_TO_POOL_KEY_POOL_NAME   		 = "MOVE_LPAR_TO_POOL_KEY_POOL_NAME";
	public static final String MOVE_LPAR_TO_POOL_KEY_POOL_ID      		= "MOVE_LPAR_TO_POOL_KEY_POOL_ID";
	public static final String MOVE_LPAR_TO_POOL_KEY_POOL_NAME_AND_ID               = "MOVE_LPAR_TO_POOL_KEY_POOL_NAME_AND_ID";
	
	public static final String MOVE_LPAR_TO_POOL_KEY_LPAR_NAME                      = "MOVE_LPAR_TO_POOL_KEY_LPAR_NAME";
	public static final String MOVE_LPAR_TO_POOL_KEY_LPAR_ID                         = "MOVE_LPAR_TO_POOL_KEY_LPAR_ID";
	public static final String MOVE_LPAR_TO_POOL_KEY_LPAR_NAME_AND_ID	           = "MOVE_LPAR_TO_POOL_KEY_LPAR_NAME_AND_ID";
	    
	
}
