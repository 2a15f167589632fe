package com.ibm.hsc.cim.exceptions;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.text.MessageFormat;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMValue;

/**
 * <P>This is the class for all IBM Hardware System Console(HSC) CIM Exceptions. This class is a subclass
 *    of CIMException.</P>
 * <P>Each IBM HSC CIMException has an associated ID which identifies the exception. The ID is used to
 *    look up the message text in the exception resource bundle.</P>
 */

public class HSCCIMException extends CIMException {

	/**
	* NVRAM exception, Space is exhausted in an AreaNVRAM.
	**/
	public static final String NVRAM_OUT_OF_NAME_SPACE_EXCEPTION                    = "0001";
	
	/**
	* NVRAM exception, there is no empty drawer index in AreaLparDrawerIndexProfile.
	**/
	public static final String NVRAM_OUT_OF_DRAWER_INDEX_EXCEPTION                  = "0002";
	
	/**
	* NVRAM exception, there is no more space in the nvram.
	**/
	public static final String NVRAM_OUT_OF_NVRAM_SPACE_EXCEPTION                   = "0003";
	
	/**
	* NVRAM exception, the profile name is already used try to create another new profile.
	**/
	public static final String NVRAM_PROFILE_NAME_ALREADY_IN_USE_EXCEPTION          = "0004";
	
	/**
	* NVRAM exception, NVRAM does not exist.Request NVRAM failed.
	**/
	public static final String NVRAM_NOT_EXIST                                      = "0005";
	
	/**
	* NVRAM exception, Fail to deserialize the saved uninterpreted bytes in nvram.
	**/
	public static final String NVRAM_BYTE_ARRAY_IO_EXCEPTION                        = "0007";
	
	/**
	* unknown version, the version of the saved hsc save area is not recognize by current hsc save area.
	**/
	public static final String UNKNOWN_CSP_VERSION                                  = "0033";

	/**
	* hmc csp versions conflict.
	**/
	public static final String CSP_HMC_SAVE_AREA_VERSIONS_CONFLICT                  = "0034";

	/**
	* hsc saved data of different versions cannot be restored.
	**/
	public static final String CANNOT_RESTORE_DATA_WITH_DIFF_VERSIONS               = "0035";
	
	/**
	* migration of profile data failed.
	**/
	public static final String MIGRATE_PROFILE_DATA_FAILED                          = "0036";
	
	/**
	* unknown version
	**/
	public static final String UNKNOWN_NVRAM_VERSION                                = "0037";
	
	/**
	* HSC save area corrupted exception, The saved uninterpreted bytes in csp
	* is not in the expected format.
	**/
	public static final String HSC_SAVE_AREA_CORRUPTED_EXCEPTION                    = "0006";
	
	/**
	* NVRAM constructor failed exception.
	**/
	public static final String CONSTRUCT_HSC_SAVE_AREA_FAILED                       = "0008";
	
	/**
	* NVRAM constructor failed exception.
	**/
	public static final String CONSTRUCT_HSC_SAVE_AREA_FROM_FILE_FAILED            = "0009";
	
	/**
	* the build from bytes method in HscSaveArea failed
	**/
	public static final String BUILD_HSC_SAVE_AREA_FAILED                           = "000A";
	
	/**
	* nvram getactivatedLparProfile method failed
	**/
	public static final String NVRAM_GET_ACTIVATED_LPAR_PROFILE_FAILED              = "000B";
	
	/**
	* nvram getactivatedSysProfile method failed
	**/
	public static final String NVRAM_GET_ACTIVATED_SYS_PROFILE_FAILED               = "000C";
	
	/**
	* nvram getallsysprofiles() method failed
	**/
	public static final String NVRAM_GET_ALL_SYS_PROFILES_FAILED                    = "000D";
	
	/**
	* nvram GetDefaultLparProfiles() method failed
	**/
	public static final String NVRAM_GET_DEFAULT_LPAR_PROFILE_FAILED                = "000E";
	
	/**
	* nvram GetdefaultSysProfile() method failed
	**/
	public static final String NVRAM_GET_DEFAULT_SYS_PROFILE_FAILED                 = "000F";
	
	/**
	* nvram getLparprofile() method failed
	**/
	public static final String NVRAM_GET_LPAR_PROFILE_FAILED                        = "0010";
	
	/**
	* nvram GetLparProfilesAtPartiton() method failed
	**/
	public static final String NVRAM_GET_LPAR_PROFILES_AT_PARTITION_FAILED          = "0011";
	
	/**
	* nvram GetSysProfile() failed
	**/
	public static final String NVRAM_GET_SYS_PROFILE_FAILED                         = "0012";
	
	/**
	* nvram removeLparProfile() method failed
	**/
	public static final String NVRAM_REMOVE_LPAR_PROFILE_FAILED                     = "0013";
	
	/**
	* nvram Removesysprofile() failed
	**/
	public static final String NVRAM_REMOVE_SYS_PROFILE_FAILED                      = "0014";
	
	/**
	* nvram SaveLparProfile() failed
	**/
	public static final String NVRAM_SAVE_LPAR_PROFILE_FAILED                       = "0015";
	
	/**
	* nvram SaveSysProfile() failed
	**/
	public static final String NVRAM_SAVE_SYS_PROFILE_FAILED                        = "0016";
	
	/**
	* nvram CreateLparProfile() failed
	**/
	public static final String NVRAM_CREATE_LPAR_PROFILE_FAILED                     = "0017";
	
	/**
	* nvram CreateSysProfile() failed
	**/
	public static final String NVRAM_CREATE_SYS_PROFILE_FAILED                      = "0018";
	
	/**
	* nvram SetactivatedLparProfile() failed
	**/
	public static final String NVRAM_SET_ACTIVATED_LPAR_PROFILE_FAILED             = "0019";
	
	/**
	* nvram SetactivatedSysProfile() failed
	**/
	public static final String NVRAM_SET_ACTIVATED_SYS_PROFILE_FAILED              = "001A";
	
	/**
	* nvram setDefaultLparProfile() failed
	**/
	public static final String NVRAM_SET_DEFAULT_LPAR_PROFILE_FAILED                = "001B";
	
	/**
	* nvram setDefaultSysProfile() failed
	**/
	public static final String NVRAM_SET_DEFAULT_SYS_PROFILE_FAILED                 = "001C";
	
	/**
	* nvram cleanup() failed
	**/
	public static final String NVRAM_CLEAN_UP_FAILED                                = "001D";
	
	/**
	* NVRAM update cache failed
	**/
	public static final String NVRAM_UPDATE_CACHE_FAILED                            = "001E";
	
	/**
	* NVRAM checking for duplicated name failed
	**/
	public static final String NVRAM_CHECKING_DUPLICATED_NAME_FAILED                = "001F";
	
	/**
	* NVRAM DeleteLparProfFromSysProf
	**/
	public static final String NVRAM_DELETE_LPAR_PROF_FROM_SYS_PROF_FAILED          = "0020";
	
	/**
	* NVRAM addLparProfToSysProf
	**/
	public static final String NVRAM_ADD_LPAR_PROF_TO_SYS_PROF_FAILED               = "0021";
	
	/**
	* NVRAM getPartitionName method failed
	**/
	public static final String NVRAM_GET_PARTITION_NAME_FAILED                      = "0022";
	
	/**
	* NVRAM getAllLparNames
	**/
	public static final String NVRAM_GET_ALL_LPAR_NAMES_FAILED                      = "0023";
	
	/**
	* NVRAM setLparName
	**/
	public static final String NVRAM_SET_LPAR_NAME_FAILED                           = "0024";
	
	/**
	* Building NVRAM from the local copy failed
	**/
	public static final String BUILD_NVRAM_FROM_LOCAL_COPY_FAILED                   = "0025";
	
	/**
	* NVRAM write data to csp failed
	**/
	public static final String NVRAM_WRITE_DATA_TO_CSP_FAILED                       = "0026";
	
	/**
	* NVRAM backup to local file failed.
	**/
	public static final String NVRAM_BACKUP_TO_LOCAL_FILE_FAILED                    = "0027";
	
	/**
	* NVRAM read data from csp failed.
	**/
	public static final String NVRAM_READ_DATA_FROM_CSP_FAILED                      = "0028";
	
	/**
	* NVRAM delete profiles at partition method failed
	**/
	public static final String NVRAM_DELETE_PROFS_AT_PARTITION_FAILED               = "0029";
	
	/**
	* NVRAM modify sysprofs with lpar ID method failed.
	**/
	public static final String NVRAM_MODIFY_SYS_PROFS_WITH_LPAR_ID_FAILED           = "002A";
	
	/**
	* NVRAM priority restore failed
	**/
	public static final String NVRAM_PRIORITY_RESTORE_FAILED                        = "002B";
	
	/**
	* NVRAM merge data failed
	**/
	public static final String NVRAM_MERGE_DATA_FAILED                              = "002C";
	
	/**
	* NVRAM merge partition names failed
	**/
	public static final String NVRAM_MERGE_PARTITION_NAMES_FAILED                   = "002D";
	
	/**
	* NVRAM merge default activated list failed.
	**/
	public static final String NVRAM_MERGE_DEFAULT_ACTIVATED_LIST_FAILED            = "002E";
	
	/**
	* NVRAM merge drawer profile info failed.
	**/
	public static final String NVRAM_MERGE_DRAWER_PROFILE_INFO_FAILED               = "002F";
	
	/**
	* HSC save area initialize failed.
	**/
	public static final String INITIALIZE_HSC_SAVE_AREA_FAILED                      = "0030";
	
	/**
	* HSC save area cleared exception.
	**/
	public static final String HSC_SAVE_AREA_CLEARED_EXCEPTION                      = "0031";
	
	/**
	* NVRAM setSysProfUserDefName.
	**/
	public static final String NVRAM_SET_SYS_PROF_USER_DEF_NAME_FAILED              = "0032";
	
	/**
	* generic create profile exception
	**/
	public static final String NVRAM_CREATE_PPAR_PROFILES_FAILED				 = "0038";

	/**
	* generic delete ppar exception
	**/
	public static final String NVRAM_DELETE_PPARS_FAILED					 = "0039";
	
	/**
	* fail to remove sys profiles
	**/
	public static final String NVRAM_REMOVE_SYS_PROFILES_FAILED				 = "003a";

	/**
	* fail to set lpar infos
	**/
	public static final String NVRAM_SET_LPAR_INFOS_FAILED					 = "003b";

	/**
	* fail to get ppar info
	**/
	public static final String NVRAM_GET_ALL_PPAR_INFO_FAILED				 = "003c";

	/**
	* fail to get lpar info
	**/
	public static final String NVRAM_GET_LPAR_INFO_FAILED					 = "003d";
	
	/*
	 *  attempt to build LPAR object from profile data when LPAR not allowed on capability
	 */
	public static final String BUILD_LPAR_FROM_PROFDATA_NOT_ALLOWED_ON_NON_LPAR_CAP = "003e";
	
	/*
	 *  attempt to build ALPAR object from profile data when ALPAR not allowed on capability
	 */
	public static final String BUILD_ALPAR_FROM_PROFDATA_NOT_ALLOWED_ON_NON_ALPAR_CAP = "003f";
	
	
	/**
	 * No space available in the phyLocCodeTable.
	 */
	public static final String NO_SPACE_FOR_PHY_LOC_CODE         = "0040";
	
	/**
	 *  fail to migrate partition info
	 */
	public static final String MIGRATE_PARTITION_INFO_FAILED             = "0041";
	
	/**
	 *  fail to migrate profile name
	 */
	public static final String MIGRATE_PROF_NAME_FAILED                  = "0042";
	
	/**
	 *  fail to migrate default list
	 */
	public static final String MIGREATE_DEFAULT_LIST_FAILED              = "0043";
	
	/**
	 *  fail to migrate activated list
	 */
	public static final String MIGRATE_ACTIVATED_LIST_FAILED             = "0044";
	
	/**
	 *  fail to migrate phy loc table
	 */
	public static final String MIGRATE_PHY_LOC_TABLE_FAILED             = "0045";
	
	/**
	 *  fail to migrate drawer profile info
	 */
	public static final String MIGRATE_DRAWER_PROFILE_INFO_FAILED             = "0046";
	
	/**
	 *  fail to migrate timeStamps
	 */
	public static final String MIGRATE_TIME_STAMPS_FAILED             = "0047";
	
	/**
	 *  fail to migrate check sums
	 */
	public static final String MIGRATE_CHECKSUMS_FAILED             = "0048";
	
	/**
	 * CIM provider lock CSP failed
	 */
	public static final String PROVIDER_LOCK_CSP_FAILED                                  = "01F5";
	
	/**
	 * CIM provider unlock CSP failed
	 */
	public static final String PROVIDER_UNLOCK_CSP_FAILED                                = "01F6";
	
	/**
	 *  CEC get CEC time failed
	 */
	public static final String PROVIDER_GET_CEC_TIME_FAILED                              = "01F7";
	
	/**
	 * CEC property not editable exception
	 */
	public static final String PROVIDER_CEC_PROPERTY_NOT_EDITABLE                       = "01F8";
	
	/**
	 *  CIM provider create CEC class object failed
	 */
	public static final String CREATE_CEC_INSTACE_FAILED =                                 "01F9";
	
	/**
	 * CIM provider already powered off
	 */
	public static final String PROVIDER_ALREADY_POWERED_OFF =          					 "01FA";
	
	/**
	 * Invalid number of parameters
	 */
	public static final String PROVIDER_INCORRECT_NUMBER_OF_PARAMETERS =                  "01FB";
	
	/**
	 * Invalid parameters
	 */
	public static final String PROVIDER_INVALID_PARAMETERS =                              "01FC";
	
	/**
	 * Power on CEC failed
	 */
	public static final String PROVIDER_POWERON_FAILED =                                  "01FD";
	
	/**
	 * System already powered on
	 */
	public static final String PROVIDER_ALREADY_POWERED_ON =                               "01FE";
	
	/**
	 * Rebuild CEC failed
	 */
	public static final String PROVIDER_REBUILD_CEC_FAILED =                               "01FF";
	
	/**
	 * No connection to the CEC could be created.
	 */
	public static final String CEC_NO_CONNECTION_EXCP = "0200";
	
	/**
	 * Maximum number of retries reached
	 */
	public static final String MAX_RETRIES_REACHED = "0201";
	
	/**
	 * CSP socket corrupted
	 */
	public static final String CSP_SOCK_CORRUPTED = "0202";

    /**
     * CSP returned an error response
     */
    public static final String CSP_ERROR_RESPONSE = "0203";
    
    /**
     * Command failed at the CSP level for some reason unknown to us.
     */
    public static final String CSP_COMMAND_FAILED_UNKNOWN = "0204";
    
    /**
     * CEC is in error state - must be fixed at the HMC before any further actions can be performed
     */
    public static final String PROVIDER_CEC_IN_ERROR_STATE = "0205";
    
    /**
     * Powered on failed - power on error
     */
    public static final String PROVIDER_FAILED_TO_POWER_ON = "0206";
    
    /**
     * Powered off failed - power off error
     */
    public static final String PROVIDER_FAILED_TO_POWER_OFF = "0207";
    
    /**
     * Failed to power on the cec even after issuing up power on 
     */
    public static final String PROVIDER_FAILED_TO_POWERON = "0208";
    
    /**
     * Remote virtual terminal not allowed
     */
    public static final String REMOTE_VTERM_NOT_ALLOWED = "0209";

    /* time out when powering on with a system profile */
    public static final String POWER_ON_WITH_SYS_PROFILE_TIME_OUT = "020A";
    
    /* cuod set key failed */
    public static final String CUOD_SET_KEY_FAILED = "020B";
    
    /* cec not key code cuod */
    public static final String CEC_NOT_KEY_CUOD = "020C";
    
    /* invalid data response status */
    public static final String INVALID_DATA_RESPONSE_STATUS = "020D";
    
    /* invalid set/query cuod sequence number */
    public static final String INVALID_CUOD_SEQUENCE_NUM_RESPONSE_STATUS = "020E";
 
    /* bad cuod command key */
    public static final String BAD_CUOD_KEY_RESPONSE_STATUS = "020F";
    
    /* cuod function responses */
    public static final String CUOD_FUNCTION_RESPONSE_STATUS = "0210";
    
    /* function is disabled */
    public static final String FUNCTION_DISABLE_RESPONSE_STATUS = "0211";

    /*Checking a capability that specific capability is not set or not supported */
    public static final String CEC_NOT_CUOD_CAPABLE  = "0212";
    
    /*Attemping to activate processors on a CEC with no CUOD processor capability */
    public static final String NOT_PROC_CUOD_CAPABLE  = "0213";
    
    /*Attemping to activate memory on a CEC with no CUOD memory capability */
    public static final String NOT_MEM_CUOD_CAPABLE  = "0214";
	
    /*Failed in writing to cuod diskette */
    public static final String CUOD_DISKETTE_WRITE_FAILED  = "0215";
    
    /*Failed in writing to cuod ftp */
    public static final String CUOD_FTP_WRITE_FAILED  = "0216";
    
    /*No CUOD function can be performed since the function is disabled */
    public static final String CUOD_FUNCTION_DISABLED  = "0217";
    
    /*Command failed at the CSP level */
    public static final String CSP_COMMAND_FAILED  = "0218";
    
    /*cec rebuild property file not found*/
    public static final String CEC_REBLD_PROP_FILE_NOT_FOUND = "0219";
    
    /*error initialize the rebuild properties*/
    public static final String CEC_REBLD_PROP_INIT_ERR  = "021A";
    
    /**error initialize the class code properties file
	   **/
    public static final String CEC_REBLD_INIT_CLS_CODE_PROP_FILE_ERR  = "021B";
    
    /** partition type error during CEC rebuild
	   **/
	public static final String CEC_REBLD_PAR_TYPE_ERR = "021C";
	
	/**
	 * error undefining lpar
	 */
	public static final String CEC_REBLD_LPAR_STATE_UNDEFINE_ERR = "021D";
	
	/**
	 * error no lpar profile found
	 */
	public static final String CEC_REBLD_NO_PROFILE_ERR = "021E";
	
	/**
	 * The number of processors to add to a CEC for a CUOD Key-Code to be inserted 
	 * was an invalid value.
	 */
	public static final String INCORRECT_NUM_OF_CUOD_PROCESSORS_TO_ACTIVATE = "021F";
	
	/**
	 * The CUOD function is busy.
	 */
	public static final String CUOD_RESP_FUNCTION_BUSY = "0220";
	
	/**
	 * The number of memory (MB) to add to a CEC for a CUOD Key-Code to be inserted 
	 * was an invalid value.
	 */
	public static final String INCORRECT_AMT_OF_CUOD_MEMORY_TO_ACTIVATE = "0221";
		
	/*Checking a capability that specific capability is not set or not supported */
	public static final String NOT_ONOFF_PROC_CAPABLE  = "0224";
	/**
	 *  Incorrect amount of On/Off processors to manage.
	 */	
	public static final String INCORRECT_AMT_OF_ONOFF_MANAGE_PROCESSORS = "0225";
	
	// Validate portion of block with exception ID range from 1000 to 1199
	
    
    /**Insufficient processors.*/
    public static final String PROVIDER_INSUFFICIENT_CPU = "03EA";
    
    /**Insufficient I/O.*/
    public static final String PROVIDER_INSUFFICIENT_IO = "03EB";
    
    /**Insufficient memory.*/
    public static final String PROVIDER_INSUFFICIENT_MEMORY = "03EC";
    
    /**Drawer ID not found.*/
    public static final String DRAWER_ID_NOT_FOUND = "03ED";
    
    /**Slot number not found for drawer.*/
    public static final String DRAWER_SLOT_NUM_NOT_FOUND = "03EE";
    
    /**LPAR activate failure due to drawer information mismatching up.*/
    public static final String DRAWERS_INFO_NOT_MATCHING_UP = "03EF";
    
    /**Unable to Allocate unlicensed IO for DLPAR due to offending I/O slot state is running.*/
    public static final String UNABLE_ALLOCATE_IO_RUNNING_STATE = "03F0";
    
    /**Unable to Allocate unlicensed IO for DLPAR due to offending I/O slot state is in error.*/
    public static final String UNABLE_ALLOCATE_IO_ERROR_STATE = "03F1";
    
    /**Unable to Allocate unlicensed IO for DLPAR due to offending I/O slot status is not present.*/
    public static final String UNABLE_ALLOCATE_IO_NOT_PRESENT_STATUS = "03F2";
    
    /**Unable to Allocate unlicensed IO for DLPAR due to offending I/O slot status in system profile is deconfig.*/
    public static final String UNABLE_ALLOCATE_IO_SYS_DECONFIG_STATUS = "03F3";
    
    // Provider portion of block with exception ID range from 1500 to 1999
    
    /**
     * Error calling to get partition's state
     */
    public static final String PROVIDER_GET_PARTITION_STATE_FAILED = "05DD";
    
    /**
     * Partition name already exists.
     */
    public static final String PARTITION_NAME_ALREADY_EXIST = "05DE";
    
    /**
     * LPAR state exception.
     */
    public static final String LPAR_STATE_EXCEPTION = "05DF";
    
    /**
     * Cannot get lpar state
     */
    public static final String LPAR_DEF_STATE_UNDEFINED = "05E0";
    
    /**
     * No more unallocated partition
     */
    public static final String NO_MORE_UNALLOCATED_PARTITION = "05E1";
    
    /**
     * LPAR Definitional state exception.
     */
    public static final String PROVIDER_LPAR_DEF_STATE_EXCEPTION = "05E2";
    
    /**
     * LPAR state exception.
     */
    public static final String PROVIDER_LPAR_STATE_EXCEPTION = "05E3";
    
    /**
     * Fail in process of deleting server management profile for a given SMP.
     */
    public static final String SMP_DELETE_EXCEPTION = "05E4";
    
    /**
     * Fail in process of creating a new partition in an invalid state.
     */
    public static final String CREATE_LPAR_IN_INVALID_STATE = "05E5";

    /**
     * Fail to delete a lpar when its state is incorrect.
     */
    public static final String DELETE_LPAR_INCORRECT_LPAR_STATE = "05E6";

    /**
     * Activating a LPAR with an incorrect profile.
     */
    public static final String ACTIVATE_INCORRECT_PROFILE = "05E7";

    /**
     * Fail to delete a lpar when its cec state is incorrect.
     */
    public static final String DELETE_LPAR_INCORRECT_CEC_STATE = "05E8";
    
    /**
     * Failed to activate the lpar.
     */
    public static final String LPAR_ACTIVATION_FAILED = "05E9";
    
    /**
     * Fail in activating a lpar when its lpar state is incorrect
     */
    public static final String ACTIVATE_INCORRECT_LPAR_STATE = "05EA";
    
    /**
     * Creating a lpar failed
     */
    public static final String CREATE_LPAR_FAILED = "05EB";
    
    /**
     * Fail to delete a lpar
     */
    public static final String DELETE_LPAR_FAILED = "05EC";

    /**
     * Failed to set property for a given Lpar
     */
    public static final String SET_LPAR_PROPERTY_FAILED = "05ED";
    
    /**
     * Failed to get a service processor log entry
     */
    public static final String PROVIDER_GET_SP_LOG_ENTRY_FAILED = "05EE";
    
    /**
     * LPAR user defined name does not exist
     */
    public static final String PROVIDER_LPAR_USER_DEF_NAME_NOT_FOUND = "05EF";
    
    /**
     * Creating a LPAR in an invalid mode
     */
    public static final String CREATE_LPAR_IN_INVALID_MODE = "05F0";
    
    /**
     * Deleting a LPAR in an incorrect CEC mode
     */
    public static final String DELETE_LPAR_INCORRECT_CEC_MODE = "05F1";
    
    /**
     * No port or session info found
     */
    public static final String NO_PORT_OR_SESSION_INFO_FOR_VTERM = "05F2";
    
    public static final String SHOW_OSRESET_DIALOG_FAILED = "05F3";
    
    public static final String SHOW_LPAR_ACTIVATE_DIALOG_FAILED = "05F4";

    public static final String SHOW_CREATE_PARTITION_DIALOG_FAILED = "05F5";
    
    public static final String EXECUTE_CREATE_LPAR_TASK_FAILED = "05F6";
    
    public static final String EXECUTE_OPEN_VTERM_TASK_FAILED = "05F7";

    public static final String EXECUTE_OS_RESET_TASK_FAILED = "05F8";

    public static final String EXECUTE_DELETE_LPAR_TASK_FAILED = "0589";

    public static final String EXECUTE_ACTIVATE_LPAR_TASK_FAILED = "058A";

    public static final String EXECUTE_READ_BOOT_ERR_VALUE_TASK_FAILED = "058B";
    /**
	 * LPAR user defined name is empty
	 */
	public static final String PROVIDER_LPAR_USER_DEF_NAME_EMPTY = "058C";
  /**
	 * LPAR user defined name is too long
	 */
	public static final String PROVIDER_LPAR_USER_DEF_NAME_TOO_LONG = "058D";
    /**
	 * Cannot activate smp partition when CEC is on.
	 */
	public static final String CANNOT_ACTIVATE_SMP_WHEN_POWERON = "058E";
	/**
	 * Cannot activate lpar partition when CEC is off.
	 */
	public static final String CANNOT_ACTIVATE_LPAR_WHEN_NO_POWER = "058F";
	/**
	 * Cannot activate lpar when CEC is in SMP mode.
	 */
	public static final String CANNOT_ACTIVATE_LPAR_ON_SMP_MODE = "0590";
	/**
	 * Cannot activate a LPAR when CEC is not in LPAR normal mode
	 */
	public static final String CANNOT_ACTIVATE_LPAR_ON_NON_LPAR_NORMAL_MODE = "0591";
	/**
	 * Cannot activate 4PAPA partition when CEC is in LPAR normal mode.
	 */
	public static final String CANNOT_ACTIVATE_4PPAR_ON_LPAR_NORMAL_MODE = "0592";
	/**
	 * Cannot activate 8PAPA partition when CEC is not in 8PAPA mode.
	 */
	public static final String CANNOT_ACTIVATE_8PAPA_ON_NON_8PAPA_MODE = "0593";
	/**
	 * Cannot activate 8PAPA partitions on LPARs that are not the same affinity group
	 */
	public static final String CANNOT_ACTIVATE_8PAPA_WITH_UNCOMPATIBLE_AFFINITY = "0594";
	/**
	 * Cannot activate 4PAPA partitions on LPARs that are not the same affinity group
	 */
	public static final String CANNOT_ACTIVATE_4PAPA_WITH_UNCOMPATIBLE_AFFINITY = "0595";
	/**
	 * Cannot activate SMP partitions on a CEC that is not SMP capable
	 */
	public static final String CANNOT_ACTIVATE_SMP_WITH_NON_SMP_CAP = "0596";
	/**
	 * Cannot activate LPAR partitions on a CEC that is not LPAR capable
	 */
	public static final String CANNOT_ACTIVATE_LPAR_ON_NON_LPAR_CAP = "0597";
	/**
	 * Cannot activate ALPAR partitions on a CEC that is not ALPAR capable
	 */
	public static final String CANNOT_ACTIVATE_ALPAR_ON_NON_ALPAR_CAP = "0598";
	/**
	 *  Wrong partition type to create.
	 */
	public static final String PROVIDER_WRONG_PARTITION_TYPE = "0599";
	/**
	 *  Max mem too big exception.
	 */
	public static final String PROVIDER_MAX_MEM_TOO_BIG = "059A";
	/**
	 * Provider partition user defined name too long exception id.
	 */
	public static final String PROVIDER_USER_DEF_NAME_TOO_LONG = "059F";
	/**
	 * Provider partition user defined name empty exception id.
	 */
	public static final String PROVIDER_USER_DEF_NAME_EMPTY = "05A0";
	/**
	 * String contains an invalid character.
	 */
	public static final String STRING_CONTAINS_INVALID_CHAR = "0236";
	/**
	 * Create partition in wrong configuration.
	 */
	public static final String CREATE_PARTITION_IN_WRONG_CONFIGURATION_STATE = "0600";
	/**
	 * Invalid partition os type
	 */
	public static final String INVALID_PARTITION_OS_TYPE = "0601";
    /**
	 * Lpar already defined
	 */
	public static final String LPAR_ALREADY_DEFINED = "0602";
	/**
	 * This is not a master hmc.
	 */
	public static final String DUMP_NOT_A_MASTER_HMC = "0603";
	/**
	 * Dump read failure.
	 */
	public static final String DUMP_READ_FAILURE = "0604";
	/**
	 * Dump could not be initialized.
	 */
	public static final String DUMP_COULD_NOT_INITIALIZE = "0605";
	/**
	 * Invalid CEC state for dump.
	 */
	public static final String DUMP_INVALID_CEC_STATE = "0606";
	

	/**
	 * Profile exception ids.
	 */
	public static final String PROVIDER_PROFILE_ACTIVE_IN_PARTITION = "07D1";
	public static final String PROVIDER_CANNOT_DELETE_DEFAULT_PROFILE = "07D2";
	public static final String PROVIDER_PROFILE_NOT_FOUND = "07D3";
	public static final String PROVIDER_PROFILE_ALREADY_EXISTS = "07D4";
	public static final String PROVIDER_SMP_PARTITION_PROFILE_CREATION_DISALLOWED = "07D5"; 
	public static final String PROVIDER_CANNOT_DELETE_SMP_PARTITION_PROFILE = "07D6";
	public static final String PROVIDER_CANNOT_ALTER_SMP_PARTITION_PROFILE = "07D7";
	public static final String PROVIDER_CANNOT_DELETE_DEFAULT_PROFILE_ASSOCIATION = "07D8";
	public static final String PROVIDER_CANNOT_USE_SET_TO_CHANGE_DEFAULT_PROFILE_ASSOCIATION = "07D9";
	public static final String PROFILE_NOT_FOUND_EXCEPTION = "07DA";
	public static final String PROFILE_CREATION_FAILED = "07DB";
	public static final String PROFILE_MODIFICATION_FAILED = "07DC";


	/**
	 * System Profile Exception id.
	 */
	public static final String PROVIDER_SYSTEM_PROFILE_NOT_FOUND = "09C6";
	public static final String PROVIDER_SYSTEM_PROFILE_ALREADY_EXISTS = "09C7";
	
	/**
	 * copy system profiles
	 */
	public static final String SHOW_COPY_SYSPROF_DIALOG_FAILED = "09C8";
	public static final String EXECUTE_COPY_SYSPROF_TASK_FAILED = "09C9";
	public static final String EXECUTE_DELETE_SYSPROF_TASK_FAILED = "09CA";	
	public static final String ACTIVATE_SYSPROF_WITH_RUNNING_LPAR  = "09CB";
	
	public static final String ACTIVATE_SYSPROF_WITH_SMP_IN_LPAR = "09CC";
	public static final String ACTIVATE_SYSPROF_WITH_LPAR_IN_SMP = "09CD";
	public static final String PROVIDER_PROFILE_INCOMPATIBLE_WITH_SYSTEM_PROFILE = "09CE";
	
	public static final String VALIDATE_SYS_PROFILE_FAIL = "09CF";
	public static final String VALIDATE_SYS_PROF_INCORRECT_CEC_STATE = "09D0";
	public static final String VALIDATE_SYS_PROF_INCORRECT_CEC_MODE = "09D1";
	public static final String ACTIVATE_LPAR_FAILED_IN_SYSPROF = "09D2";
	
	public static final String ACTIVATE_SYS_PROF_FAILED  = "09D3";
	public static final String UPDATE_SYS_PROF_FAILED    = "09D4";
	
	/**
	 * OP Panel provider poller failed.
	 */
	public static final String PROVIDER_OP_PANEL_POLLER_FAILED = "0BB9";
	
	/**
	 * CIM provider can't reset partition
	 */
	public static final String PROVIDER_CANNOT_RESET_PARTITION           = "0DAE";
	
	/**
	 * CIM provider can't hard reset cec
	 */
	public static final String PROVIDER_CANNOT_HARD_RESET_CEC            = "0DAF";
	
	/**
	 * CIM provider can't reset cec - cec must be smp ready
	 */
	public static final String PROVIDER_SOFT_RESET_READY_SMP_CEC_ONLY    = "0DB0";
	
	/**
	 * CIM provider can't soft reset partition - improper partition state
	 */
	public static final String PROVIDER_IMPROPER_STATE_FOR_SOFT_OSRESET  = "0DB1";

	/**
	 * CIM provider can't hard reset partition - improper partition state
	 */
	public static final String PROVIDER_IMPROPER_STATE_FOR_HARD_OSRESET  = "0DB2";
	
	/**
	 * CIM provider can't shutdown OS - cec must be smp ready
	 */
	public static final String PROVIDER_SHUTDOWN_OS_READY_SMP_CEC_ONLY   = "0DB3";
	
	/**
	 * CIM provider can't shutdown OS - not capable
	 */
	public static final String PROVIDER_SHUTDOWN_OS_NOT_CAPABLE          = "0DB4";
	
	/**
	 * CIM provider can't shutdown partition's OS - improper partition state.
	 */
	public static final String PROVIDER_IMPROPER_STATE_FOR_SHUTDOWN_OS   = "0DB5";
	
	/**
	 * Provider error opening virtual terminal
	 */
	public static final String PROVIDER_OPEN_VIRTUAL_TERMINAL_FAILED = "0FA1";
	
	/**
	 * Provider error closing virtual terminal
	 */
	public static final String PROVIDER_CLOSE_VIRTUAL_TERMINAL_FAILED = "0FA3";
	
	/**
	 * All sessions for virtual terminal in use
	 */
	public static final String PROVIDER_ALL_VIRTUAL_TERMINAL_SESSIONS_IN_USE = "0FA2";
	
	/**
	 * Invalid session exception for virtual terminal
	 */
	public static final String PROVIDER_INVALID_SESSION_NUMBER = "0FA4";

    public static final String PROVIDER_S1_PORT_IN_USE = "0FA5";
    
	/**
	 * NVRAM write to backup file fail exception. 
	 **/
	public static final String WRITE_TO_BACKUP_FILE_FAIL                = "1195";

	/**
	 * backup file read access denied exception. 
	 **/
	public static final String BACKUP_FILE_READ_ACCESS_DENIED           = "1196";

	/**
	 * backup file cannot be read exception. 
	 **/
	public static final String BACKUP_FILE_READ_FAIL                    = "1197";

	/**
	 * backup file not found. 
	 **/
	public static final String BACKUP_FILE_NOT_FOUND                    = "1198";

	/**
	 * full restore not allowed
	 */
	public static final String FULL_RESTORE_NOT_ALLOWED                             = "1199";
	
	/**
	 * backup profile data I/O fail
	 */
	public static final String BACKUP_PROFILE_DATA_IO_FAIL                      = "119A";
	
	/**
	 * failed to restore profile data
	 */
	public static final String RESTORE_PROFILE_DATA_FAIL                      = "119B";
	
	/**
	 * initializing profile data not allowed
	 */
	public static final String PROFILE_DATA_INITIALIZE_NOT_ALLOWED             = "119C";
	
	/**
	 * failed to restore profile data due to incorrect CEC state
	 */
	public static final String PROFILE_DATA_RESTORE_INCORRECT_CEC_STATE      = "119D";
	
	/**
	 * failed to initialize profile data due to incorrect CEC state
	 */
	public static final String PROFILE_DATA_INITIALIZE_INCORRECT_CEC_STATE      = "119E";
	
	/**
	 * invalid backup file selected
	 */
	public static final String BACKUP_FILE_NOT_VALID_EXCEPTION                = "119F";
	
	/**
	 * failed to restore profile data due to incorrect CEC mode
	 */
	public static final String PROFILE_DATA_RESTORE_INCORRECT_CEC_MODE      = "11A0";
	
	/**
	 * failed to initialize profile data due to incorrect CEC mode
	 */
	public static final String PROFILE_DATA_INITIALIZE_INCORRECT_CEC_MODE    = "11A1";
	
	public static final String SHOW_BACKUP_DIALOG_FAILED                     = "11A2";
	
	public static final String EXECUTE_BACKUP_PROFILE_DATA_TASK_FAILED           = "11A3";
	
	public static final String BACKUP_PROFILE_DATA_TO_DEFAULT                    = "11A4";
	
	public static final String SHOW_REMOVE_BACKUP_DIALOG_FAILED                    = "11A5";
	
	public static final String REMOVE_BACKUP_TASK_FAILED                         = "11A6";
	
	public static final String NO_BACKUP_FILE_SELECTED                           = "11A7";
	
	public static final String SHOW_RESTORE_DIALOG_FAILED                         = "11A8";
	
	public static final String EXECUTE_INIT_PROF_DATA_TASK_FAILED               = "11A9";
	
	public static final String EXECUTE_RESTORE_PROF_DATA_TASK_FAILED              = "11AA";
	
	public static final String SHOW_RECOVER_PARTITION_DATA_DIALOG_FAILED            = "11AB";
	
	public static final String EXECUTE_RECOVER_PARTITION_DATA_TASK_FAILED           = "11AC";
	
	public static final String SHOW_REBUILD_DIALOG_FAILED                         = "11AD";
	
	public static final String PROF_DATA_NAME_NOT_START_WITH_NUM_OR_ALPHA        = "11AE";
	
	public static final String PROF_DATA_NAME_WITH_ILLEGAL_CHAR                     = "11AF";
	
	//Event IDs 13XX
    /*Event obtain socket exception id.*/
    public static final String PROVIDER_OBTAIN_SOCKET_EXCEPTION = "138A";
    
    /*Event create CSP listener fail exception Id*/
    public static final String EVENT_CREATE_CSP_LISTENER_FAIL = "138B";
     
    /*HSC ID not set. */
    public static final String HSC_GET_ID_FAILED = "138C";
    
    /* Failed to release socket lock. */
    public static final String PROVIDER_RELEASE_SOCKET_FAILED = "138D";
    
    /*Exception for a socket already registered. */
    public static final String SOCKET_ALREADY_REGISTERED = "138E";
    
    /*Exception for getHostName. */
    public static final String GET_HOSTNAME_FAILED = "138F";
    
    /*CEC hasn't been found in LCE. */
    public static final String CEC_NOT_FOUND_IN_LCE = "1390";
    
    /*Exception Socket is not registered*/
    public static final String SOCKET_NOT_REGISTERED = "1391"; 
    
    /*Exception Socket is null */
    public static final String NULL_SOCKET = "1392"; 
    
    /*Exception Product names bundle load*/
    public static final String PRODUCT_NAMES_BUNDLE_LOAD_FAILED = "1393";
    
    /*Exception reading device memory*/
    public static final String DEV_MEM_READ_ERROR = "1394";
    
    /**
     * Failed when to show the confirmation dialogs
     */
    public static final String SHOW_CONFIRMATION_DIALOG_FAILED = "1395";
    
    /**
     * hmc csp versions table initialization failure.
     */
    public static final String HMC_CSP_VERSION_TABLE_INITIALIZATION_FAILURE = "1396";
    
    /*
     * Unrecognized CSP version.
     */
    public static final String CSP_VERSION_UNRECOGNIZED = "1397";
    
    /*
     * Unrecognized HMC version.
     */
    public static final String HMC_VERSION_UNRECOGNIZED = "1398";
 
	//Provider Association Access Denied Exception.
    /*this exception occurs when trying to access an invalid association class*/
    public static final String PROVIDER_ASSOCIATION_ACCESS_DENIED = "157D";

  //Not Editable Exception
    /*This exception occurs when trying to set the value of a property that is not editable */
    public static final String NOT_EDITABLE_EXCEPTION = "157E";

    // Could not find HSC CIM Instance
    public static final String CIM_INSTANCE_NOT_FOUND = "157F";

	//CIM wrong number of arguments passed exception
    public static final String WRONG_NUMBER_OF_ARGUMENTS = "1580";
        
    /**
     * CIM provider exception when a bad method call message is given.
     */
    public static final String PROVIDER_WRONG_METHOD_CALL = "1581";
    
    /**
     * CIM provider wrong cim object path exception
     */
    public static final String PROVIDER_WRONG_CIMOBJECTPATH = "1582";
    
    /**
     * CIM provider wrong method invoked exception
     */
    public static final String PROVIDER_WRONG_METHOD_INVOKED = "1583";
    
    /**
     * CIM provider access denied exception
     */
    public static final String PROVIDER_ACCESS_PERMISSION_DENIED = "1584";
    
    /**
     * CIM unknown error exception
     */
    public static final String CIMOM_UNKNOWN_ERROR = "1585";
	
    /**
     * CIM provider hsc cim instance not found exception
     */
    public static final String HSC_CIM_INSTANCE_NOT_FOUND = "1586";
    
    //HSC Info exceptions
    /*CIM provider exceptions when failed to create HSC info string instance*/
    public static final String CREATE_HSC_INFO_FAILED = "1771";
    
    /*CIM provider exceptions when failed to set hsc info*/
    public static final String SET_HSC_INFO_FAILED = "1772";
    
    /*CIM provider exceptions when failed to invoke HSC info method*/
    public static final String INVOKE_HSC_INFO_METHOD_FAILED = "1773";

    /*CIM provider exceptions when failed to get number of HSC info slots*/
    public static final String PROVIDER_GET_NUM_HSC_INFO_SLOT_FAILED = "1774";
    
    /*CIM provider exceptions when failed to get host HSC info slot ID*/
    public static final String PROVIDER_GET_HOST_HSC_INFO_SLOT_ID_FAILED = "1775";
    
    /*CIM provider exceptions when failed to get HSC info*/
    public static final String PROVIDER_GET_HSC_INFO_FAILED = "1776";
    
    /*CIM provider exceptions when failed to construct a HSC info string*/
    public static final String PROVIDER_CONSTRUCT_HSC_INFO_STR_FAILED = "1777";
    
    /*CIM provider exceptions when failed to create a HSC CIM instance*/
    public static final String PROVIDER_CREATE_CONSOLE_FAILED = "1778";
    
    /*CIM provider exceptions when failed to create a HSC MOTHER BOARD instance*/
    public static final String PROVIDER_CREATE_MOTHER_BOARD_FAILED = "1779";
    
    /*CIM provider exceptions when failed to create HSC CHASSIS instance*/
    public static final String PROVIDER_CREATE_CHASSIS_FAILED = "177A";
    
    /*CIM provider exceptions when failed to create HSC NETWORK SETTING instance*/
    public static final String PROVIDER_CREATE_NETWORK_SETTING_FAILED = "177B";
    
    /*CIM provider exceptions when failed to create HSC LPAR MANAGEMENT instance*/
    public static final String PROVIDER_CREATE_LPAR_MANAGEMENT_FAILED = "177C";
    
    /*CIM provider exceptions when failed to create HSC OS instance*/
    public static final String PROVIDER_CREATE_OS_FAILED = "177D";
    
    /*CIM provider exceptions when failed to create HSC MEMORY instance*/
    public static final String PROVIDER_CREATE_HSC_MEM_FAILED = "177E";
    
    /*CIM provider exceptions when failed to delete HSC info */
    public static final String PROVIDER_DELETE_HSC_INFO_FAILED = "177F";
    
    /*CIM provider exceptions when failed to delete HSC console*/
    public static final String PROVIDER_DELETE_HSC_CONSOLE_FAILED = "1780";
    
    /*CIM provider exceptions when unable to obtain hsc VPD information */
    public static final String UNABLE_OBTAIN_HSC_VPD_INFO = "1781";
    
    /*CIM provider exceptions when failed to delete motherboard instances for a HSC instance */
    public static final String PROVIDER_DELETE_CONSOLE_MOTHERBOARD_FAILED = "1782";
    
    /*CIM provider exceptions when failed to delete chassis instances for a HSC CIM instance */
    public static final String PROVIDER_DELETE_CONSOLE_CHASSIS_FAILED = "1783";
    
    /**CIM provider exceptions when failed to delete network setting instances for a HSC CIM instance */
    public static final String PROVIDER_DELETE_CONSOLE_NETWORK_SETTING_FAILED = "1784";
    
    /*CIM provider exceptions when failed to delete lpar management instances for a HSC CIM instance */
    public static final String PROVIDER_DELETE_CONSOLE_LPARMANAGE_FAILED = "1785";
    
    /*CIM provider exceptions when failed to delete OS instances for a HSC CIM instance */
    public static final String PROVIDER_DELETE_CONSOLE_OS_FAILED = "1786";
    
    /*CIM provider exceptions when failed to delete memory  instances for a HSC CIM instance */
    public static final String PROVIDER_DELETE_CONSOLE_MEMORY_FAILED = "1787";
    
    /* some HSC info data length exceeds 256 characters.
     */
    public static final String HSC_INFO_DATA_EXCEED_256_CHAR = "1788";
    
    /*
     * Web-based System Manager (WebSM) Exception IDs.
     */
    
    /*WebSM get host error.*/
    public static final String WEBSM_GETHOST_ERROR = "1965";

    /*WebSM Power On SMP selection error exception id.*/
    public static final String WEBSM_POWER_ON_SMP_SELECTION_ERROR = "1966";

    /*WebSM system profile selection error exception id.*/
    public static final String WEBSM_POWER_ON_SYSPROF_SELECTION_ERROR = "1967";

    /*WebSM Power On selection error exception id*/
    public static final String WEBSM_POWER_ON_SELECTION_ERROR = "1968";

    /*WebSM get HSCSystem info error.*/
    public static final String WEBSM_GET_INFO_ERROR = "1969";

    /*Change default profile selection error exception id*/
    public static final String CHANGE_DEFAULT_PROFILE_SELECTION_ERROR = "196A";

    //Used when unable to find a CIM instance for WSM objects
    /*This is when CIMOM has no object but WSM has*/
    public static final String OBJ_NOT_FOUND_IN_CIMOM_BUT_IN_WSM = "196B";

    //WebSM error when trying to obtain object information
    /*WebSM obtain object information error exception id.*/
    public static final String WEBSM_OBTAIN_OBJ_INFO_ERROR = "196C";

    /**
	 * LPAR profile referenced by a system profile not found.
	 */
	public static final String SYSPROFILE_LPARPROFILE_NOT_FOUND = "196D";

    public static final String SHOW_SHUTDOWN_OS_DIALOG_FAILED = "196E";

    public static final String SHUTDOWN_ERR_MSG = "196F";
    
    /**
     * User management exceptions
     * */

	public static final String USER_INVALID_CHARACTER = "2329";

	public static final String USER_ALREADY_EXISTS = "232A";

	public static final String USER_SHOULDNOT_30_CHRS = "232B";

	public static final String USER_SELECT_A_ROLE = "232C";

	public static final String USER_MODIFY_FAILED = "232D";

	public static final String USER_CREATE_FAILED = "232E";

	public static final String USER_CANNOT_DELETE = "232F";

	/**
	 * Exceptions types 2330 - 2334
	 */
	public static final String USER_BAD_PASSWORD = "2330";

	public static final String USER_CHANGE_PASSWORD_ERROR = "2331";

	public static final String USER_CANNOT_CHANGE_HSC_USER = "2332";

	public static final String USER_SELECT_ONE_GROUP = "2333";

	public static final String USER_COULDNOT_FIND_RMC_ADD = "2334";

	/**
	 * Exceptions types 2335 and 2336
	 */
	public static final String USER_START_WITH_HSC = "2335";

	public static final String USER_INVALID_USER_NAME = "2336";

	/**
	 * Exceptions types 2337 - 233C
	 */
	public static final String USER_COULDNOT_FIND_RMC_DELETE = "2337";

	public static final String USER_NAME_REQUIRED = "2338";

	public static final String USER_EMPTY_PASSWORD = "2339";

	public static final String USER_COULDNOT_FIND_EXPECT = "233A";

	public static final String USER_BAD_OLD_PASSWORD = "233B";

	public static final String USER_INVALID_PASSWORD_CHARACTER = "233C";

    /*Unknown HSC exception*/
    public static final String HSC_UNKNOWN_EXCEPTION = "251D";
    
    /*Exception Hmc vtermsetting failed*/
    public static final String REMOTE_VTERM_SETTING_FAILED = "251E";
    
	/**
	 * command-line remove session failure.
	 */
	public static final String LPAR_CMD_RM_SESSION_FAILURE = "251F";

	/**
	 * PPAR Exceptions 
	 */
	public static final String PPAR_UNPACKING_ERROR = "2725";

	public static final String PPAR_CONFIG_EXISTS = "2726";

	public static final String PPAR_WRONG_NUMBER_RESERVED = "2727";

	public static final String PPAR_DUPLICATE_NAME = "2728";

	public static final String PPAR_CREATION_FAILED = "2729";

	public static final String PPAR_CIMOM_CREATION_ERR = "272A";

	public static final String PPAR_NVRAM_PROFILE_ERR1 = "272B";

	public static final String PPAR_NVRAM_PROFILE_ERR2 = "272C";

	public static final String PPAR_PROFILE_CIMOM_CREATION_ERR = "272D";

	public static final String PPAR_GENERIC_CREATION_ERR = "272E";

	/**
	 * call in csp to set up ppar cfg failed.
	 */
	public static final String PPAR_CREATION_CSP_ERR = "272F";

	/**
	 * type of partition specified to generate profile is incorrect.
	 */
	public static final String PROVIDER_INVALID_PARTITION_TYPE = "2730";

	/**
	 * there are not enough ppars left to create the requested number
	 * of lpars.
	 */
	public static final String PPAR_INSUFFICIENT_SLOTS_AVAIALBLE = "2731";

	/**
	 * a reserved slot is found on the CEC.
	 */
	public static final String PPAR_RESERVED_SLOTS_FOUND = "2732";

	/**
	 * partitions are running on the cec therefore cec cannot switch mode.
	 */
	public static final String PPAR_PARTITIONS_RUNNING = "2733";

	/**
	 * a single ppar cannot be created
	 */
	public static final String CANNOT_CREATE_SINGLE_PPAR = "2734";

	/**
	 * a single ppar cannot be deleted
	 */
	public static final String CANNOT_DELETE_SINGLE_PPAR = "2735";

	/**
	 * ppars do not exist 
	 */
	public static final String NO_PPARS_EXISTS = "2736";

	/**
	 * invalid update parameters specified
	 */
	public static final String INVALID_UPDATE_PARAMETER = "2737";
	
	/**
	 * invalid cluster size parameter specified
	 */
	public static final String INVALID_CLUSTERSIZE_PARAMETER = "2738";
	
	/**
	 * no ALPars to update
	 */
	public static final String NO_ALPARS_TO_UPDATE = "2739";
	
	/**
	 * cec is not ALPAR capable
	 */
	public static final String CEC_NOT_ALPAR_CAPABLE = "273A";
	
	/**
	 * wrong affinity capability specified
	 */
	public static final String WRONG_AFFINITY_CAPABILITY = "273B";
	
	/**
	 * cimom alpar deletion error
	 */
	public static final String ALPAR_DELETION_CIMOM_ERR = "273C";
	
	/**
	 * csp alpar deletion error
	 */
	public static final String ALPAR_CSP_DELETION_ERR = "273D";
	
	/**
	 * ALPAR removal in incorrect state
	 */
	public static final String REMOVE_ALPAR_INCORRECT_STATE = "273E";
	
	/**
	 * CEC is not message passing capable
	 */
	public static final String CEC_NOT_MSG_PASSING_CAPABLE = "273F";
	
	/**
	 * DLPAR exceptions
	 */

	public static final String DLPAR_CPU_CAPABILITY_ERR = "2901";

	public static final String DEST_DLPAR_CPU_CAP_ERR = "2902";

	public static final String DLPAR_BELOW_CPU_MIN = "2903";

	public static final String DLPAR_ABOVE_CPU_MAX = "2904";

	public static final String SOURCE_DLPAR_MEM_CAP_ERR = "2905";

	public static final String DEST_DLPAR_MEM_CAP_ERR = "2906";

	public static final String DLPAR_ABOVE_MEM_MAX = "2907";

	public static final String DLPAR_BELOW_MEM_MIN = "2908";

	public static final String DLPAR_ABOVE_AVAILABLE_MEM = "2909";

	public static final String DLPAR_CEC_POWERED_OFF = "290A";

	public static final String DLPAR_IO_SLOT_CAPABILITY_ERR = "290B";

	public static final String DEST_DLPAR_IO_SLOT_CAPABILITY_ERR = "290C";

	public static final String DLPAR_CEC_NOT_CAPABLE = "290D";

	public static final String DLPAR_CEC_NOT_CAPABLE_MEM = "290E";

	public static final String DLPAR_RECOVERABLE_PROCESSORS = "290F";

	public static final String DLPAR_RECOVERABLE_IO = "2910";

	public static final String DLPAR_RECOVERABLE_MEMORY = "2911";
	
	public static final String DLPAR_CEC_POWER_OFF = "2912";
	
	public static final String DLPAR_UNKNOWN_OP_TYPE = "2913";

	/**
	 * LED Exceptions
	 */
	public static final String LED_OP_NOT_SUPPORTED = "3001";

	/**
	 * general LED exception id
	 */
	public static final String LED_GENERAL_ERROR = "3002";

	/*FSP Frame Exceptions*/
	public static final String IH_IO_POWER_ON_ERR = "3051";

	public static final String IH_CEC_POWER_ON_ERR = "3052";

	public static final String IH_FRAME_INIT_ERR1 = "3053";

	public static final String IH_FRAME_INIT_ERR2 = "3054";

	public static final String IH_DEACTIVATE_CSP_ERR = "3055";

	public static final String IH_CSP_RESET_ERR = "3056";

	public static final String IH_DEACTIVATE_IO_ERR = "3057";

	public static final String IH_GET_FRAME_INFO_ERR = "3058";

	public static final String IH_REFRESH_ERR = "3059";

	public static final String IH_WRONG_CAGE_NUM = "305A";

	public static final String IH_IO_NOT_IN_ORDER = "305B";

	/**
	 * Failed to make connection with hardware server.
	 */
	public static final String HW_SERVER_CONNECTION_ERR = "305C";

	/**
	 * Error setting frame number.
	 */
	public static final String SET_FRAME_ERROR = "305D";
	
	/**
	 * Error setting frame number.
	 */
	public static final String ERROR_SETTING_FRAME_NUMBER = "305E";
	
	/**
	 * Failed to get the port number.
	 */
	public static final String IH_NO_PORT_NUM = "305F";
	
	/**
	 * Failed to get the environment values
	 */
	public static final String IH_GET_ENV_ERR = "3060";
	
	/**
	 * Failed to deactivate a FSN CSP.
	 */
	public static final String IH_DEACTIVATE_FSN_ERR = "3061";
	
	/**
	 * Set frame number failed; frame is not in EPO off.
	 */
	public static final String SET_FRAME_ERROR_NOT_EPO_OFF = "3062";
	
	/**
	 * Set frame number failed in an invalid state.
	 */
	public static final String SET_FRAME_ERROR_INVALID_STATE = "3063";
	
	/*End of FSP Frame Exceptions*/
	
	/*HSCLock Exceptions*/
	
	public static final String HSCLOCK_UNKNOWN_ERROR = "3200";
	
	public static final String HSCLOCK_INVALID_LOCK_TYPE = "3201";
	
	public static final String HSCLOCK_ACQUIRE_LOCK_TIMEOUT = "3202";
	
	public static final String HSCLOCK_ILLEGAL_NESTED_LOCK_TYPE = "3203";
	
	public static final String HSCLOCK_LOCK_NOT_HELD = "3204";
	
	/*
     * SMA exception messages.
     */

    public static final String SMA_BASIC_ADAPTER_EXCEPTION = "3300";

    public static final String SMA_ADAPTER_OVER_MAX_LPAR_NUM = "3301";

    public static final String SMA_ADAPTER_OVER_MAX_WINDOW_NUM = "3302";

    public static final String SMA_BAD_ADAPTER_PAIR = "3303";

    public static final String SMA_WRONG_NUMBER_OF_ADAPTERS = "3304";

    public static final String SMA_MISSING_ADAPTER_PAIR = "3305";
    
	// *** Generic CIM error ids ***
    public static final String CIM_ERR_FAILED = "CIM_ERR_FAILED";
	public static final String CIM_ERR_NOT_SUPPORTED = "CIM_ERR_NOT_SUPPORTED";
	public static final String CIM_ERR_INVALID_PARAMETER = "CIM_ERR_INVALID_PARAMETER";
	public static final String CIM_ERR_INVALID_NAMESPACE = "CIM_ERR_INVALID_NAMESPACE";
	public static final String CIM_ERR_INVALID_CLASS = "CIM_ERR_INVALID_CLASS";
	public static final String CIM_ERR_NOT_FOUND = "CIM_ERR_NOT_FOUND";
	public static final String CIM_ERR_ALREADY_EXISTS = "CIM_ERR_ALREADY_EXISTS";
	public static final String CIM_ERR_CLASS_HAS_CHILDREN = "CIM_ERR_CLASS_HAS_CHILDREN";
	public static final String CIM_ERR_CLASS_HAS_INSTANCES = "CIM_ERR_CLASS_HAS_INSTANCES";
	public static final String CIM_ERR_INVALID_QUERY = "CIM_ERR_INVALID_QUERY";
	public static final String CIM_ERR_LOW_ON_MEMORY = "CIM_ERR_LOW_ON_MEMORY";
	public static final String CIM_ERR_ACCESS_DENIED = "CIM_ERR_ACCESS_DENIED";
	public static final String CIM_ERR_INVALID_SUPERCLASS = "CIM_ERR_INVALID_SUPERCLASS";
	public static final String CIM_ERR_NO_SUCH_PROPERTY = "CIM_ERR_NO_SUCH_PROPERTY";
	public static final String CIM_ERR_TYPE_MISMATCH = "CIM_ERR_TYPE_MISMATCH";
	public static final String CIM_ERR_QUERY_LANGUAGE_NOT_SUPPORTED = "CIM_ERR_QUERY_LANGUAGE_NOT_SUPPORTED";
	public static final String CIM_ERR_METHOD_NOT_AVAILABLE = "CIM_ERR_METHOD_NOT_AVAILABLE";
	public static final String CIM_ERR_METHOD_NOT_FOUND = "CIM_ERR_METHOD_NOT_FOUND";	
	
    /**
     * This marker is used as both prefix and separator in the toString form of the parameter
     * array.
     */
    public static final String HSCCIMExceptionDelimiter = "HSCCIMExceptionDelimiter=";
    public static final String HSCCIMExceptionIDDelimiter = "HSCCIMExceptionID=";
    public static final String HSCCIMExceptionIsLoggedDelimiter = "HSCCIMExceptionIsLogged=";
    public static final String HSCCIMExceptionMessageFrontDelimiter = "HSCCIMExceptionMessage=";
    public static final String HSCCIMExceptionMessageEndDelimiter = "=HSCCIMExceptionMessage";

    /**
     * class constructor. Creates a basic HSC CIMException
     * @param id id of error message to use
     */
    public HSCCIMException(String id) {
        // The superclass is given the raw ID. Field initializers run after this call, so _localID
        // and _message hold their defaults until the lines below replace them.
        super(id);
        // With a null ID the defaults stay in place: CIMOM_UNKNOWN_ERROR and its bundle text.
        // buildParams still records null in the message-ID slot.
        if(id != null) {
            _localID = id;
            // The current _message, the unknown-error text, is passed as the fallback value for
            // the lookup.
            _message = HSCResourceBundleUtil.getMessage("HSCCIMExceptionBundle", id, _message);
        }
        buildParams("HSCCIMExceptionBundle", id, null);
    }

    /**
     * class constructor. Creates a HSCCIMException with the specified message and ID
     * @param bundleName name of bundle message to use
     * @param id id of error message to use
     * @param parameters parameters, in String format, needed to populate message.
     */
    public HSCCIMException(String bundleName, String id, String[] parameters ) {
        // The superclass always receives CIMOM_UNKNOWN_ERROR here, whatever ID is passed. _localID
        // also keeps that default, and the given ID is stored only in the parameter slot.
        super(CIMOM_UNKNOWN_ERROR);
        // The looked-up text is a MessageFormat pattern, so "{0}", "{1}" and so on are filled from
        // the parameters in order. Single quotes in the bundle text follow MessageFormat quoting
        // rules.
        _message = MessageFormat.format(HSCResourceBundleUtil.getMessage(bundleName, id, _message), parameters);
        buildParams(bundleName, id, parameters);
    }

    /**
     * class constructor. Creates a HSCCIMException with the specified message and ID
     * @param id id of error message to use
     * @param parameters parameters, in String format, needed to populate message.
     */
    public HSCCIMException(String id, String[] parameters) {
        super(id);
        if(id != null) {
            _localID = id;
            // Same as the single-ID constructor, except that the message text is formatted with
            // the arguments as a MessageFormat pattern.
            _message = MessageFormat.format(HSCResourceBundleUtil.getMessage("HSCCIMExceptionBundle", id, _message), parameters);
        }
        buildParams("HSCCIMExceptionBundle", id, parameters);
    }

    /**
     * class constructor. Wraps the given throwable as a HSCCIMException
     * @param ex The throwable to rethrow as HSCCIMException
     */
    public HSCCIMException(Throwable ex) {
    	// Wrapping an HSCCIMException copies its parameters, trace, message and logged flag
    	// unchanged. buildParams is not run again, so the stored ID and arguments are kept.
    	// _localID is not copied, however, and stays CIMOM_UNKNOWN_ERROR.
    	if (ex instanceof HSCCIMException) {
    		setParams(((HSCCIMException) ex).getParams());
    		// Keeping the wrapped trace means printStackTrace shows where the original failure
    		// happened, not where it was wrapped.
    		_stackTrace = ((HSCCIMException) ex).getExceptionStackTrace();
    		_message = ex.getMessage();
    		_isLogged = ((HSCCIMException) ex).isLogged();
    	} else {
    		// String concatenation turns a null message into the text "null", so _message is never
    		// null on this path.
    		_message = "" + ex.getMessage();
    		// The trace is taken from the wrapped throwable, not from this wrapper.
    		_stackTrace = getExceptionStackTrace(ex);
    		// The ID of a wrapped CIMException is kept as _localID. The parameter block, however,
    		// names HSC_UNKNOWN_EXCEPTION as its message ID.
    		if (ex instanceof CIMException) {
    			_localID = ((CIMException) ex).getID();
    			buildParams("HSCCIMExceptionBundle", HSC_UNKNOWN_EXCEPTION, null);
    		} else {
    			// For any other throwable, _localID is still CIMOM_UNKNOWN_ERROR, and that value
    			// goes into both the ID slot and the message-ID slot.
    			buildParams("HSCCIMExceptionBundle", _localID, null);
    		}
    	}
    }

    /**
     * Get HSCCIMException's id
     * @return id
     */
    public String getID() {
        // This returns the local ID. It is unset, and so CIMOM_UNKNOWN_ERROR, after the
        // bundle-name constructor or when a non-CIM throwable is wrapped.
        return _localID;
    }

    /**
     * Get HSCCIMException's message
     * @return message
     */
    public String getMessage() {
        // This returns the looked-up or copied text rather than the superclass message, which
        // would be the raw ID.
        return _message;
    }

    /**
     * Determines if the provider has logged the specific exception instance
     * @return true if the exception has already been logged
     */
    public boolean isLogged() {
        // This flag lets callers skip logging an exception again after another layer has already
        // logged it. Wrapping an HSCCIMException carries the flag over.
        return _isLogged;
    }

    /**
     * Sets whether the HSC CIMException has been logged or not.
     * 
     * @param b Whether the HSC CIMException has been logged or not.
     */
    public void setLogged(boolean b) {
        // This changes only the field. Slot 2 of the parameter array keeps the value it had at
        // construction.
        _isLogged = b;
    }

    /**
     * Overriding toString method
     * @return formated string
     */
    public String toString() {
        // When no stack trace is being printed, the string form carries the full parameter array,
        // so the ID, trace, logged flag, bundle and arguments can be read back from the text. Each
        // element is followed by the delimiter. For example, ID "0001" with no arguments gives
        // "HSCCIMExceptionDelimiter=0001HSCCIMExceptionDelimiter=<trace>HSCCIMExceptionDelimiter=false..."
        // and so on through six elements.
        if (!_printStackTrace) {
            String ret = HSCCIMExceptionDelimiter;
            Object[] parameters = this.getParams();

            for (int i = 0; i < parameters.length; i++) {
                ret += parameters[i] + HSCCIMExceptionDelimiter;
            }
            return ret;

        } else {
            // This short form is used only while one of the printStackTrace overloads has set
            // _printStackTrace. Throwable's printing calls toString for the header line, so the
            // trace starts with "HSCL<id>, <message>" rather than the delimiter form.
            return "HSCL"+_localID+", "+_message;
        }
    }

   /**
    * Context-sensitive printStackTrace().
    */
    public void printStackTrace() {
        // The flag has to be set before printing and cleared afterwards. Otherwise the superclass
        // trace header would contain the whole delimiter string, including the stack trace itself.
        _printStackTrace = true;
        // A trace copied from a wrapped exception takes precedence over this object's own call
        // stack.
        if (_stackTrace != null) {
            System.err.print(_stackTrace);
        } else {
            super.printStackTrace();
        }
        _printStackTrace = false;
    }

   /**
    * Context-sensitive printStackTrace().
    */
    public void printStackTrace(PrintStream out) {
        // Same flag handling as printStackTrace(). getExceptionStackTrace(this) comes through this
        // overload, so the captured trace also starts with the short "HSCL" header.
        _printStackTrace = true;
        if (_stackTrace != null) {
            out.print(_stackTrace);
        } else {
            super.printStackTrace(out);
        }
        _printStackTrace = false;
    }

   /**
    * Context-sensitive printStackTrace().
    */
    public void printStackTrace(PrintWriter out) {
        // Same flag handling as the other overloads, for PrintWriter targets.
        _printStackTrace = true;
        if (_stackTrace != null) {
            out.print(_stackTrace);
        } else {
            super.printStackTrace(out);
        }
        _printStackTrace = false;
    }

    /**
     * Method build the array of parameters for this HSCCIMException
     * @param bundleName name of bundle with message info
     * @param id message ID
     * @param parameters parameters for this HSCCIMException
     */
    private void buildParams(String bundleName, String id, String[] parameters) {
        // The six fixed slots are ID, stack trace, logged flag, bundle name, message ID and
        // argument count. Caller arguments follow from index 6.
        int numbParams = 6;
        
        // A null or empty argument array adds no slots, so the array stays at six elements.
        if(parameters != null && parameters.length > 0)
            numbParams += parameters.length;

        //Now build the HSC CIMException's parameter object array
        Object[] myParams = new Object[numbParams];

        int i = 0;
        // This reads _localID as it stands when buildParams runs. The ID-taking constructors set
        // it first. The bundle-name constructor leaves it at CIMOM_UNKNOWN_ERROR.
        myParams[i++] = this._localID;
        // The trace is captured once here and stored as a String in the parameters. Later changes
        // to _stackTrace do not update this slot.
        myParams[i++] = getExceptionStackTrace();
        // The logged flag is stored as text. setLogged after construction does not change the copy
        // held in the parameters.
        myParams[i++] = _isLogged+"";
        myParams[i++] = bundleName;
        myParams[i++] = id;
        // The count is stored as text. For example, two arguments give an array of 8 elements, and
        // slot 5 holds "2".
        myParams[i++] = (numbParams-6)+"";
        // Each argument is wrapped in a CIMValue starting at index 6. The first argument,
        // parameters[0], goes to myParams[6].
        for(int j = i; j < numbParams; j++)
            myParams[j] = new CIMValue(parameters[j-i]);
        setParams(myParams);
    }

    /**
     * These initializers run after the superclass constructor and before each constructor body.
     * The defaults below are therefore in place when the bodies read them.
     */
    private boolean _isLogged = false;
    private String _localID = CIMOM_UNKNOWN_ERROR;
    /**
     * This is the default text when no ID is given or when the lookup needs a fallback.
     */
    private String _message = HSCResourceBundleUtil.getMessage("HSCCIMExceptionBundle", CIMOM_UNKNOWN_ERROR);
    private String _bundleName = null;
    private boolean _printStackTrace = false;
    /**
     * Non-null only when the trace was copied or captured from a wrapped throwable. It then takes
     * the place of this object's own stack.
     */
    private String _stackTrace = null;
    
    /**
     * This returns the stored trace if there is one. Otherwise it renders this exception's current
     * stack on every call.
     */
    public String getExceptionStackTrace() {
        if (_stackTrace != null) {
            return _stackTrace;
        }
        return getExceptionStackTrace(this);
    }
    
    /**
     * Renders a throwable's stack into a String so it can travel as a CIM parameter. Any failure
     * while rendering results in an empty string.
     */
    private String getExceptionStackTrace(Throwable ex) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Auto-flush is on, so the printed text is in the buffer before toString reads it.
            PrintStream ps = new PrintStream(baos, true);
            // When ex is this object, printing goes through the overridden
            // printStackTrace(PrintStream). That sets the short "HSCL" header and, with
            // _stackTrace still null, falls through to the superclass trace.
            ex.printStackTrace(ps);
            String result = baos.toString();
            ps.close();
            baos.close();
            return result;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return "";
    }
}
