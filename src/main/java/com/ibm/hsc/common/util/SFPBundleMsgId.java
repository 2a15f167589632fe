package com.ibm.hsc.common.util;

/**
 * This class defines the message ids of SFP messages that are stored in the
 * property file.
 *
 */
public class SFPBundleMsgId {

   
    
    /**
     * Each id is a four-digit string used as the key of a message in the SFP bundle. The display
     * helpers in SFPUtil prefix it with a component code, so "0000" is shown as "HSCS0000". Ids
     * must stay unique, because two constants with the same value would show the same text.
     */
    public static final String GENERAL_ERROR_MESSAGE = "0000";

    /**
     * The text displayed when an error occurs while retrieve error events
     */
    public static final String GET_EVENTS_FAILED_MSG = "0001";

    /**
     * The text displayed when an error occurred while retrieving the event ids
     */
    public static final String PROCESSING_FAILED_MSG = "0002";

    /**
     * Ids are not contiguous. Gaps such as 0009 to 0019 and 0024 are not defined here, so new ids
     * should be checked against the bundle before reuse.
     */
    public static final String UPDATE_ATTRIBUTE_FAILED_MSG = "0003";

    /**
     * Returned when the events requested do not match any serviceable event known to SFP.
     */
    public static final String NO_EVENT_MATCH_MSG = "0004";

    /**
     * Text for the panel where the user chooses a serviceable event.
     */
    public static final String SELECT_SERVICEABLE_EVENT_PANEL_MSG = "0005";

    /**
     * The text displayed if SFP finds an unknown system varitey
     */
    public static final String UNKNOWN_VARIETY_MSG = "0006";

    /**
     * The text displayed where there is no matching system in the HMC
     */
    public static final String NO_MATCHING_SYSTEM_MSG = "0007";

    /**
     * The text displayed when error occurs while creating a new session
     */
    public static final String CIM_EXCEPTION_MSG = "0008";

    /**
     * The text displayed when there is a problem with the SFP Settings CIM
     * Server.
     */
    public static final String SFP_SETTINGS_PANEL_MSG = "0020";

    /**
     * The text displayed when there is a problem loaded the settings from the
     * server.
     */
    public static final String SFP_SETTINGS_LOAD_ERROR_MSG = "0021";

    /**
     * The text displayed when there is an error saving the settings to the CIM
     * Server.
     */
    public static final String SFP_SETTINGS_SAVE_ERROR_MSG = "0022";

    /**
     * The text displayed when an unknown button is pressed.
     */
    public static final String SFP_SETTINGS_BUTTON_ERROR_MSG = "0023";

    /**
     * The text displayed when a double click is performed on a double clickable
     * row with an unknown column.
     */
    public static final String SFP_SETTINGS_DCLICK_ERROR_MSG = "0025";
    
    /**
     * The text displayed when Customer Contact Information has been updated
     */
    public static final String SFP_SETTINGS_SUCCESS_MSG = "0026";

    /**
     * The text displayed when a new event information window is closed.
     */
    public static final String UPDATE_FRU_CLOSE_MSG = "0047";

    /**
     * The text displayed if the changes were made but the save changes function
     * can not determine what changes were made.
     */
    public static final String UNKNOWN_CHANGE_MSG = "0060";
    
    /**
     * prompt text for Saving data to a diskette or USB drive.
     */
	public static final String SAVE_EEDATA_DISKETTE_PROMPT_MSG= "0061"; 

	/**
	 * prompt text for Saving data to a DVD drive.
	 */
	public static final String SAVE_EEDATA_DVD_PROMPT_MSG= "0062";
	

	/**
	 * Message indicate there is no system EEdata.
	 */
	public static final String NO_EEDATA_MSG= "0064";

	/**
	 * Message indicate the error while doing a floppy write.
	 */
	public static final String FLOPPY_WRITE_ERROR_MSG = "0065";

	/**
	 * Message indicate the error while doing a DVD write.
	 */
	public static final String DVD_WRITE_ERROR_MSG = "0066";

	/**
	 * Message indicate there is an error while reading the EEdata from server
	 */
	public static final String ERROR_READING_EEDATA_MSG = "0067";

	/**
	 * Message indicate there is an error creating a temporary file
	 */
	public static final String ERROR_CREATING_TEMPORARY_FILE_MSG= "0068";

	/**
	 * Message indicate the error while writting to a temporary file
	 */
	public static final String ERROR_WRITING_TO_TEMPORARY_FILE_MSG= "2069";

	/**
	 * Shown when formatting the floppy fails before any data is written.
	 */
	public static final String FLOPPY_FORMAT_EXCEPTION_MSG= "0070";

	
	/**
	 * Message success the save EEdata
	 */
	public static final String SAVE_EEDATA_COMPLETED_MSG= "0071";

	/**
	 * Message save of EEdata was cancelled
	 */
	public static final String SAVE_EEDATA_CANCELLED_MSG= "0072";



	/**
	 * These two ids split partition information failures into the fetch step (0080) and the read
	 * or parse step (0081).
	 */
	public static final String ERROR_GETTING_PARTITION_INFO_MSG = "0080";
    public static final String ERROR_READING_PARTITION_INFO_MSG = "0081";
    
    
    /**
     * This is a separate id from ERROR_READING_EEDATA_MSG (0067), so each failure point can report
     * its own text.
     */
    public static final String ERROR_GETTING_EEDATA_MSG = "0082";
    
    /**
     * Shown when saving the EE information fails.
     */
    public static final String SAVE_EEINFO_FAILED_MSG = "0083";
    
	
    /**
     * The EE-info call-home ids come as a triple: a general error, an error returned by the API,
     * and success.
     */
    public static final String ERROR_CALLING_EE_INFO_HOME_MSG = "0084";
    /**
     * Reported when the call-home API itself returns a failure, as distinct from the general error
     * 0084.
     */
    public static final String ERROR_CALLING_EE_INFO_HOME_API_MSG = "0085";
    /**
     * Confirmation that the EE information was sent home.
     */
    public static final String SUCCESS_CALLING_EE_INFO_HOME_MSG = "0086";
	
   
	/**
	 * The same error, API error and success triple as 0084 to 0086, but for the general call-home
	 * path.
	 */
	public static final String ERROR_CALLING_HOME_MSG = "0087";
    /**
     * Reported when the call-home API call fails.
     */
    public static final String ERROR_CALLING_HOME_API_MSG = "0088";
    /**
     * Confirmation of a successful call home.
     */
    public static final String SUCCESS_CALLING_HOME_MSG = "0089";
    /**
     * Shown when the package file sent by call home cannot be built.
     */
    public static final String ERROR_CREATING_PACKAGE_FILE_MSG = "0090";
  
    /**
     * Shown when a button selection is not valid for the current state.
     */
    public static final String INVALID_BUTTON_SELECTION_MSG = "0096";

   
    
    /**
     * Warning text used for the failover connection.
     */
    public static final String FAILOVER_CONN_WARNING = "0099";
    
    /**
     * Shown while the EE data save is still running.
     */
    public static final String WAIT_FOR_EEDATA_SAVE_MSG = "0100";
    /**
     * A variant of DVD_WRITE_ERROR_MSG (0066) whose text takes no substitution values.
     */
    public static final String DVD_WRITE_ERROR_MSG_NO_SUBS = "0101";
    /**
     * Shown when unmounting the DVD fails.
     */
    public static final String DVD_UMOUNT_ERROR_MSG = "0102";

    /**
     * Shown when the DVD is already mounted.
     */
    public static final String DVD_ALREADY_MOUNTED_ERROR_MSG = "0103";
    
    /**
     * Result pair for turning on an LED.
     */
    public static final String LED_ACTIVATION_FAILED = "0104";
    /**
     * Confirms that the LED was turned on.
     */
    public static final String LED_ACTIVATION_SUCCESS = "0105";
    
   
    
    /**
     * Distinct from CIM_EXCEPTION_MSG (0008), although both concern creating a session.
     */
    public static final String CREATE_SESSION_FAILED_MSG = "0107";
    
    /**
     * Shown when an I/O error occurs while creating a serviceable event.
     */
    public static final String IO_ERROR_MAKING_SE = "0108";

   
    /**
     * Ids 0109 to 0122 form the surveillance group. They cover the local side, the remote RMC, the
     * partition, the network and session failures.
     */
    public static final String SURVEILLANCE_MSG = "0109";
	/**
	 * Shown when adding a managed object fails.
	 */
	public static final String ERROR_ADDING_MO = "0110";
	/**
	 * Shown when the node list cannot be retrieved.
	 */
	public static final String ERROR_GETTING_NODES = "0111";
	/**
	 * Duplicate-related error id.
	 */
	public static final String ERROR_INC_DUP = "0112";
	/**
	 * Surveillance counterpart of GET_EVENTS_FAILED_MSG (0001).
	 */
	public static final String GET_SURV_EVENTS_FAILED_MSG = "0113";
	/**
	 * Authentication failure during surveillance.
	 */
	public static final String SURVEILLANCE_AUTHENTICATION_ERROR_MSG = "0114";
	/**
	 * The local RMC is down.
	 */
	public static final String SURVEILLANCE_LOCAL_RMC_DOWN_MSG = "0115";
	/**
	 * The RMC on the remote side is down.
	 */
	public static final String SURVEILLANCE_REMOTE_RMC_DOWN_MSG = "0116";
	/**
	 * The remote partition is down.
	 */
	public static final String SURVEILLANCE_REMOTE_PARTITION_DOWN_MSG = "0117";
	/**
	 * The network between the two sides is down.
	 */
	public static final String SURVEILLANCE_NETWORK_DOWN_MSG = "0118";
	/**
	 * A surveillance session could not be started.
	 */
	public static final String SURVEILLANCE_START_SESSION_FAILURE_MSG = "0119";
	/**
	 * A surveillance session has ended.
	 */
	public static final String SURVEILLANCE_SESSION_ENDED_MSG = "0120";
	/**
	 * The surveillance ping failed.
	 */
	public static final String SURVEILLANCE_PING_FAILED_MSG = "0121";
	/**
	 * Local surveillance message.
	 */
	public static final String SURVEILLANCE_LOCAL_MSG = "0122";
	
	
	
    /**
     * The CUoD counterpart of IO_ERROR_MAKING_SE (0108).
     */
    public static final String IO_ERROR_MAKING_CUOD_SE = "0125";
    
    
    /*
     * Message id's for initiated actions.
     */
    

	/**
	 * Identify LED has returned with errors
	 */
	public static final String IDENTIFY_LED_NULL_CLIENT_ERROR = "0126";
	/**
	 * The identify LED group 0126 to 0129 has the same four failure kinds as the dump initiation
	 * group 0131 to 0134.
	 */
	public static final String IDENTIFY_LED_UNEXPECTED_ERROR = "0127";
	/**
	 * The host name could not be resolved for the identify LED request.
	 */
	public static final String IDENTIFY_LED_UNKNOWN_HOST_ERROR = "0128";
	/**
	 * Failure reported for the identify LED request.
	 */
	public static final String IDENTIFY_LED_PI_HSC_ERROR = "0129";

	/**
	 * Generic dialog message to indicate success.
	 */
	public static final String DUMP_INITIATED_SUCCESSFULLY = "0130";
	
	/**
	 * Generic dialog message to indicate failure.
	 */
	public static final String DUMP_NULL_CLIENT_ERROR = "0131";
	/**
	 * Unexpected failure while starting a dump.
	 */
	public static final String DUMP_UNEXPECTED_ERROR = "0132";
	/**
	 * Unknown host while starting a dump.
	 */
	public static final String DUMP_UNKNOWN_HOST_ERROR = "0133";
	/**
	 * Failure while starting a dump, the dump counterpart of 0129.
	 */
	public static final String DUMP_PI_HSC_ERROR = "0134";
	
	/**
	 * Ids 0135 to 0142 cover offloading a dump to media. 0329 to 0335 repeat the same failure
	 * kinds for parsing.
	 */
	public static final String DUMP_OFFLOAD_SUCCESSFUL = "0135";
	/**
	 * The media is locked.
	 */
	public static final String DUMP_MEDIA_LOCK_ERROR = "0136";
	/**
	 * The media is write-protected.
	 */
	public static final String DUMP_MEDIA_WRITE_PROTECT_ERROR = "0137";
	/**
	 * No media is present.
	 */
	public static final String DUMP_MEDIA_NO_MEDIA_ERROR = "0138";
	/**
	 * A device error occurred.
	 */
	public static final String DUMP_MEDIA_DEVICE_ERROR = "0139";
	/**
	 * A media error not covered by the other ids.
	 */
	public static final String DUMP_MEDIA_OTHER_ERROR = "0140";
	/**
	 * The dump file copy failed.
	 */
	public static final String DUMP_COPY_ERROR = "0141";
	/**
	 * A file system error on the media.
	 */
	public static final String DUMP_MEDIA_FILESYSTEM_ERROR = "0142";
	
	/**
	 * The dump was copied to DVD.
	 */
	public static final String DUMP_COPY_TO_DVD_SUCCESSFUL = "0143";
	/**
	 * Ids 0144 to 0146 report the outcome of deleting a dump file.
	 */
	public static final String DUMP_DELETE_FILE_SUCCESSFUL = "0144";
	/**
	 * Deleting the dump file failed.
	 */
	public static final String DUMP_DELETE_FILE_ERROR = "0145";
	/**
	 * Another error occurred while deleting.
	 */
	public static final String DUMP_DELETE_OTHER_ERROR = "0146";
	
	/**
	 * Ids 0149 to 0151 cover loading and saving surveillance settings.
	 */
	public static final String SURVEILLANCE_LOAD_MSG = "0149";
	/**
	 * Saving the surveillance settings failed.
	 */
	public static final String SURVEILLANCE_SAVE_MSG = "0150";
	/**
	 * The surveillance settings were saved.
	 */
	public static final String SURVEILLANCE_SAVE_OK = "0151";
    
	/**
	 * General success text not tied to any one task.
	 */
	public static final String GENERIC_SUCCESS_MESSAGE = "0164";
	
	
	/**
	 * General call-home result pair.
	 */
	public static final String GENERIC_CALLHOME_SUCCESS = "0170";
	/**
	 * General call-home failure.
	 */
	public static final String GENERIC_CALLHOME_FAILURE = "0171";

	
	/**
	 * Most tasks from here on use a SUCCESSFUL / UNSUCCESSFUL pair with consecutive ids.
	 */
	public static final String ASM_LAUNCH_SUCCESSFUL = "0180";
	/**
	 * The ASM launch failed.
	 */
	public static final String ASM_LAUNCH_UNSUCCESSFUL = "0181";
	
	/**
	 * Lamp test result pair.
	 */
	public static final String LAMP_TEST_SUCCESSFUL = "0182";
	/**
	 * The lamp test failed.
	 */
	public static final String LAMP_TEST_UNSUCCESSFUL = "0183";
	
	/**
	 * Result pair for removing an I/O drawer.
	 */
	public static final String REMOVE_IO_DRAWER_SUCCESSFUL = "0184";
	/**
	 * Removing the I/O drawer failed.
	 */
	public static final String REMOVE_IO_DRAWER_UNSUCCESSFUL = "0185";
    
    /**
     * Error id for invoking RV.
     */
    public static final String INVOKE_RV_ERROR = "0186";
    /**
     * Error id for a PA problem read.
     */
    public static final String PA_PROBLEM_READ_ERROR = "0187";
	
	/**
	 * Ids 0200 to 0203 cover editing MTMS, including validation of the MTMS value and the config
	 * id.
	 */
	public static final String EDIT_MTMS_SUCCESSFUL = "0200";
	/**
	 * Editing the MTMS failed.
	 */
	public static final String EDIT_MTMS_UNSUCCESSFUL = "0201";
	/**
	 * The MTMS value is not valid.
	 */
	public static final String EDIT_MTMS_BADMTMS = "0202";
	/**
	 * The config id is not valid.
	 */
	public static final String EDIT_MTMS_BADCONFIGID = "0203";
	
	/**
	 * Result pair for editing the config id.
	 */
	public static final String EDIT_CONFIGID_SUCCESSFUL = "0204";
	/**
	 * Editing the config id failed.
	 */
	public static final String EDIT_CONFIGID_UNSUCCESSFUL = "0205";
	
	/**
	 * Id for viewing the system event log.
	 */
	public static final String VIEW_SYSTEM_EVENT_LOG = "0206";
	/**
	 * Shown when no changes were made.
	 */
	public static final String NO_CHANGES_MADE = "0207";

	/**
	 * Id named for a blank message.
	 */
	public static final String BLANK_MESSAGE = "0208";

	
	/**
	 * Result pair for replacing a FRU.
	 */
	public static final String REPLACE_FRU_SUCCESSFUL = "0210";
	/**
	 * Replacing the FRU failed.
	 */
	public static final String REPLACE_FRU_UNSUCCESSFUL = "0211";
	
	/**
	 * Result pair for replacing an enclosure.
	 */
	public static final String REPLACE_ENCLOSURE_SUCCESSFUL = "0220";
	/**
	 * Replacing the enclosure failed.
	 */
	public static final String REPLACE_ENCLOSURE_UNSUCCESSFUL = "0221";
	
	/**
	 * System attention LED results: one for the system, one for a partition.
	 */
	public static final String LED_SYSATTN_CMD_SUCCESS = "0222";
	/**
	 * Success of the partition-level command.
	 */
	public static final String LED_SYSATTN_PARTITION_CMD_SUCCESS = "0223";
	
	/**
	 * Dump-specific call-home result pair.
	 */
	public static final String ERROR_CALLING_HOME_DUMP_MSG = "0224";
	/**
	 * The dump was sent home.
	 */
	public static final String SUCCESS_CALLING_HOME_DUMP_MSG = "0225";
	
	/**
	 * Shown when the dump file is too big.
	 */
	public static final String DUMP_FILE_TOO_BIG_MSG = "0226";
	
	/**
	 * Result pair for removing a FRU.
	 */
	public static final String REMOVE_FRU_SUCCESSFUL = "0227";
	/**
	 * Removing the FRU failed.
	 */
	public static final String REMOVE_FRU_UNSUCCESSFUL = "0228";
	
	/**
	 * Result pair for removing an enclosure.
	 */
	public static final String REMOVE_ENCLOSURE_SUCCESSFUL = "0229";
	/**
	 * Removing the enclosure failed.
	 */
	public static final String REMOVE_ENCLOSURE_UNSUCCESSFUL = "0230";	
	
	/**
	 * Shown when a tasklet cannot be launched.
	 */
	public static final String GENERIC_TASKLET_LAUNCH_ERROR = "0231";
	
	/**
	 * Result pair for adding a FRU.
	 */
	public static final String ADD_FRU_SUCCESSFUL = "0232";
	/**
	 * Adding the FRU failed.
	 */
	public static final String ADD_FRU_UNSUCCESSFUL = "0233";
	
	/**
	 * Result pair for adding an enclosure.
	 */
	public static final String ADD_ENCLOSURE_SUCCESSFUL = "0234";
	/**
	 * Adding the enclosure failed.
	 */
	public static final String ADD_ENCLOSURE_UNSUCCESSFUL = "0235";
	
	/**
	 * Ids 0236 to 0245 are launch and query failures for the enclosure, FRU and system queries, RV
	 * and IC.
	 */
	public static final String ENCLOSURE_QUERY_ERROR = "0236";
	/**
	 * The FRU query failed.
	 */
	public static final String FRU_QUERY_ERROR = "0237";
	/**
	 * The system query failed.
	 */
	public static final String SYSTEM_QUERY_ERROR = "0238";
	/**
	 * The RV call failed.
	 */
	public static final String RV_CALL_ERROR = "0239";
	/**
	 * The IC launch failed.
	 */
	public static final String IC_LAUNCH_ERROR = "0240";
	/**
	 * The host name is not valid.
	 */
	public static final String BAD_HOSTNAME = "0241";
	/**
	 * No client is available.
	 */
	public static final String NO_CLIENT = "0242";
	/**
	 * The client is not valid.
	 */
	public static final String BAD_CLIENT = "0243";
	/**
	 * RV could not be launched.
	 */
	public static final String NO_RV_LAUNCH =  "0244";
	/**
	 * General internal error.
	 */
	public static final String GENERIC_INTERNAL_ERROR = "0245";
	
	//variables that contain the dump offload mesg ids
	public static final String DUMP_FTP_ARG_MISSING = "0246";
	/**
	 * FTP dump offload errors.
	 */
	public static final String DUMP_FTP_FILE_NOT_FOUND = "0247";
	/**
	 * FTP login failed.
	 */
	public static final String DUMP_FTP_LOGIN_ERROR = "0248";
	/**
	 * Changing the FTP directory failed.
	 */
	public static final String DUMP_FTP_CD_ERROR = "0249";
	/**
	 * General FTP error.
	 */
	public static final String DUMP_FTP_ERROR = "0250";
	/**
	 * The FTP server reported an error.
	 */
	public static final String DUMP_FTP_SERVER_ERROR = "0251";
	/**
	 * The dump was copied to the server.
	 */
	public static final String DUMP_COPY_TO_SERVER_SUCCESSFUL = "0252";
	/**
	 * The dump cannot proceed because of the CEC state.
	 */
	public static final String DUMP_INVALID_CEC_STATE = "0253";
	/**
	 * The CEC must be connected.
	 */
	public static final String CEC_MUST_BE_CONNECTED = "0254";
	
	/**
	 * Id for the SQ LED rollup.
	 */
	public static final String SQ_LED_ROLLUP = "0255";
	/**
	 * Result pair for FSP failover.
	 */
	public static final String FSP_FAILOVER_WORKED = "0256";
	/**
	 * The FSP failover failed.
	 */
	public static final String FSP_FAILOVER_FAILED = "0257";
	
	//variables that contain Concurrent AFO IDs
	public static final String FSP_FAILOVER_EXCEPTION = "0258";
	/**
	 * Result pairs for enabling and disabling AFO, with an exception id for enable.
	 */
	public static final String AFO_ENABLE_WORKED = "0259";
	/**
	 * Enabling AFO failed.
	 */
	public static final String AFO_ENABLE_FAILED = "0260";
	/**
	 * An exception occurred while enabling AFO.
	 */
	public static final String AFO_ENABLE_EXCEPTION = "0261";
	/**
	 * Error with the redundant FSP.
	 */
	public static final String REDUNDANT_FSP_ERROR = "0262";
	/**
	 * AFO was disabled.
	 */
	public static final String AFO_DISABLE_WORKED = "0263";
	/**
	 * Disabling AFO failed.
	 */
	public static final String AFO_DISABLE_FAILED = "0264";
	
	
	/**
	 * The managed system is in a state that is not valid.
	 */
	public static final String MANAGED_SYSTEM_INVALID_STATE = "0265";
	
	/**
	 * The problem was reported.
	 */
	public static final String REPORT_PROBLEM_SUCCESS = "0266";
	
	/**
	 * AFO resync timed out.
	 */
	public static final String AFO_RESYNC_TIMEOUT = "0267";
	
	/**
	 * A dump is in progress during AFO.
	 */
	public static final String AFO_DUMP_IN_PROGRESS_MSG = "0268";
	
	//variables for SF status messages
	public static final String FSP_NOT_CONNECTED = "0269";
	/**
	 * Failure of the primary FSP connection.
	 */
	public static final String FSP_PRIMARY_CONECTION_FAILURE = "0270";
	/**
	 * Failure of the secondary FSP connection.
	 */
	public static final String FSP_SECONDARY_CONECTION_FAILURE = "0271";
	
	/**
	 * Failover made no change.
	 */
	public static final String FAILOVER_NO_CHANGE = "0272";
	
	//variables for all dump offloading to memory device errors.
	public static final String USB_DEVICE_LOCK_ERROR = "0273";
	/**
	 * The USB offload ids 0273 to 0279 follow the same failure kinds, in the same order, as
	 * DUMP_MEDIA 0136 to 0142.
	 */
	public static final String USB_DEVICE_WRITE_PROTECT_ERROR = "0274";
	/**
	 * No media is present in the USB device.
	 */
	public static final String USB_DEVICE_NO_MEDIA_ERROR = "0275";
	/**
	 * The USB device reported an error.
	 */
	public static final String USB_DEVICE_ERROR = "0276";
	/**
	 * A USB error not covered by the other ids.
	 */
	public static final String USB_DEVICE_OTHER_ERROR = "0277";
	/**
	 * Copying to the USB device failed.
	 */
	public static final String USB_DEVICE_COPY_ERROR = "0278";
	/**
	 * A file system error on the USB device.
	 */
	public static final String USB_DEVICE_FILESYSTEM_ERROR = "0279";
	
	/**
	 * The file was copied to the USB device.
	 */
	public static final String FILE_COPY_TO_USB_DEVICE_SUCCESSFUL = "0280";
	
	/**
	 * Ids for querying and setting the dump policy.
	 */
	public static final String DUMP_POLICY_QUERY_FAILURE = "0281";
	/**
	 * The dump policy was set.
	 */
	public static final String DUMP_POLICY_SET_SUCCESS = "0282";
	/**
	 * Setting the dump policy failed.
	 */
	public static final String DUMP_POLICY_SET_FAILURE = "0283";
	
	/**
	 * Ids for dump status.
	 */
	public static final String DUMP_STATUS_SUCCESS = "0284";
	/**
	 * The dump status failed.
	 */
	public static final String DUMP_STATUS_FAILURE = "0285";
	/**
	 * The dump status command failed.
	 */
	public static final String DUMP_STATUS_CMD_FAILURE = "0286";
	
	/**
	 * The IP address is not valid.
	 */
	public static final String INVALID_IP_ADDRESS = "0287";
	/**
	 * There is no FSP connection.
	 */
	public static final String NO_FSP_CONNECTION = "0288";
	
	/**
	 * The system MTMS is not valid.
	 */
	public static final String INVALID_SYSTEM_MTMS= "0289";
	/**
	 * No system is selected.
	 */
	public static final String NO_SELECTED_SYSTEM= "0290";
	/**
	 * There are no dumps.
	 */
	public static final String NO_DUMPS= "0291";
	
	/**
	 * A dump is already in progress.
	 */
	public static final String DUMP_ALREADY_IN_PROGRESS= "0292";
	
	/**
	 * Dump policy query is not supported.
	 */
	public static final String DUMP_POLICY_QUERY_NO_SUPPORT= "0293";
	/**
	 * The call-home dump file is not valid.
	 */
	public static final String INVALID_CALLHOME_DUMP_FILE = "0294";
	
	/**
	 * The suffix in each name, such as 028D, is used as the name stands. The id it maps to is a
	 * different number.
	 */
	public static final String FSP_FAILOVER_028D= "0295";
	/**
	 * Failover message for the 0294 suffix.
	 */
	public static final String FSP_FAILOVER_0294= "0296";
	/**
	 * Disabling AFO is not allowed.
	 */
	public static final String AFO_DISABLE_NOT_ALLOWED= "0297";
	/**
	 * Failover message for the 028E suffix.
	 */
	public static final String FSP_FAILOVER_028E= "0298";
	/**
	 * Failover message for the 028F suffix.
	 */
	public static final String FSP_FAILOVER_028F= "0299";
	/**
	 * Failover message for the 0290 suffix.
	 */
	public static final String FSP_FAILOVER_0290= "0300";

	/**
	 * AFO cannot be disabled while power is on.
	 */
	public static final String AFO_NO_DISABLE_WHEN_POWER_ON= "0301";
	
	/**
	 * Failover message for the 0297 suffix.
	 */
	public static final String FSP_FAILOVER_0297= "0302";
	/**
	 * The FSP task lock conflicts.
	 */
	public static final String FSP_TASK_LOCK_CONFLICT= "0303";
	/**
	 * Failover message for the 02A4 suffix.
	 */
	public static final String FSP_FAILOVER_02A4= "0304";
	/**
	 * Failover message for the 02A5 suffix.
	 */
	public static final String FSP_FAILOVER_02A5= "0305";
	
	/**
	 * Dump initiation ids keyed by the suffix in the name, not by their own value.
	 */
	public static final String DUMP_INITIATE_0819= "0306";
	/**
	 * Dump initiation for the 0823 suffix.
	 */
	public static final String DUMP_INITIATE_0823= "0307";
	/**
	 * Dump initiation for the 081B suffix.
	 */
	public static final String DUMP_INITIATE_081B= "0308";
	/**
	 * Dump initiation for the 081C suffix.
	 */
	public static final String DUMP_INITIATE_081C= "0309";
	/**
	 * Dump initiation for the 081D suffix.
	 */
	public static final String DUMP_INITIATE_081D= "0310";
	
	/**
	 * PSN collection failures keyed by return code, plus an UNKNOWN fallback for any other code.
	 */
	public static final String COLLECT_PSN_FAILURE_RC_0007= "0320";
	/**
	 * Failure for return code 0001.
	 */
	public static final String COLLECT_PSN_FAILURE_RC_0001= "0321";
	/**
	 * Failure for return code 0420.
	 */
	public static final String COLLECT_PSN_FAILURE_RC_0420= "0322";
	/**
	 * Fallback for return codes not listed above.
	 */
	public static final String COLLECT_PSN_FAILURE_RC_UNKNOWN= "0323";
	/**
	 * The client for PSN collection could not be created.
	 */
	public static final String COLLECT_PSN_CLIENT_CREATION_FAILURE= "0324";
	/**
	 * The PSN collection client raised an exception.
	 */
	public static final String COLLECT_PSN_CLIENT_EXCEPTION= "0325";
	/**
	 * An unexpected exception occurred during PSN collection.
	 */
	public static final String COLLECT_PSN_UNEXPECTED_EXCEPTION= "0326";
	/**
	 * No node controllers are operational.
	 */
	public static final String NO_NODE_CONTROLLERS_OPERATIONAL= "0327";
	
	/**
	 * Failover message for the 02AA suffix.
	 */
	public static final String FSP_FAILOVER_02AA= "0328";
	
	/*
	 * Dump Offloading Parsing Errors
	 */
	public static final String DUMP_MEDIA_LOCK_ERROR2 = "0329";
	/**
	 * The "2" suffix marks the parsing variants of the dump media ids 0136 to 0142.
	 */
	public static final String DUMP_MEDIA_WRITE_PROTECT_ERROR2 = "0330";
	/**
	 * Parsing variant of the no-media error.
	 */
	public static final String DUMP_MEDIA_NO_MEDIA_ERROR2 = "0331";
	/**
	 * Parsing variant of the device error.
	 */
	public static final String DUMP_MEDIA_DEVICE_ERROR2 = "0332";
	/**
	 * Parsing variant of the other media error.
	 */
	public static final String DUMP_MEDIA_OTHER_ERROR2 = "0333";
	/**
	 * Parsing variant of the copy error.
	 */
	public static final String DUMP_COPY_ERROR2 = "0334";
	/**
	 * Parsing variant of the file system error.
	 */
	public static final String DUMP_MEDIA_FILESYSTEM_ERROR2 = "0335";
	
}
