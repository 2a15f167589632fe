/*
 * Declares message ids as public static final String literals, so each is a compile-time constant
 * that javac copies into every class that refers to it; changing a value takes effect in a caller
 * only once that caller is recompiled. Each value is a four-digit, zero-padded string, so "0001"
 * and "1" are different values. Constants are grouped by panel or task under comments rather than
 * in numeric order. No two constants share a value, and all lie between 0001 and 0198, inside the
 * 0000-0199 range given in the class comment. The class has no methods or state.
 */
package com.ibm.hsc.common.util;

/**
 * This class has all of the (key) message id's for the 
 * messages that are local to the platform.
 *
 *Range of keys is 0000-0199
 */
public class PlatformBundleMsgId {
	
//These are not in exact order of their usage - they are grouped
	//to make them a little easier to follow
	
	//BACKUP PANEL
	public static final String BACKUP_SUCCESS_KEY = "0001";
	/**
	 * The backup group takes 0001 to 0005. Values 0006 to 0009 are used by no constant here.
	 */
	public static final String BACKUP_MOUNT_KEY = "0002";
	public static final String BACKUP_FAILED_KEY = "0003";
	public static final String BACKUP_WRITEPROT_KEY = "0004";
	public static final String BACKUP_WORKING_KEY = "0005";
	
	//FORMATMEDIA PANEL
	public static final String FORMATMEDIA_SUCCESS_KEY = "0010";
	/**
	 * The format-media group takes 0010 to 0015, and 0016 to 0019 are left unused.
	 */
	public static final String FORMATMEDIA_MOUNT_KEY = "0011";
	public static final String FORMATMEDIA_WRITEPROT_KEY = "0012";
	public static final String FORMATMEDIA_OTHER_KEY = "0013";
	public static final String FORMATMEDIA_FAILED_KEY = "0014";
	public static final String FORMATMEDIA_WORKING_KEY = "0015";
	
	//SAVEUP PANEL
	public static final String SAVEUP_SUCCESS_KEY = "0020";
	public static final String SAVEUP_FAILED_KEY = "0021";
	/**
	 * The save-up values run without a gap from 0020 to 0031. Two more save-up ids, 0138 and 0188,
	 * are declared much further down, so the group is not one numeric block.
	 */
	public static final String SAVEUP_MEDIA_KEY = "0022";  // no media in drive
	public static final String SAVEUP_WRITEPROT_KEY = "0023"; 
	public static final String SAVEUP_COPY_KEY = "0024";
	public static final String SAVEUP_ZIP_KEY = "0025";
	public static final String SAVEUP_MOUNT_KEY = "0026";   //unable to mount media - try release mount first
	public static final String SAVEUP_UMOUNT_KEY = "0027";   //unable to umount media
	public static final String SAVEUP_DATALIST_KEY = "0028";   //unable to find new messages for saveup
	public static final String SAVEUP_CLASS_KEY = "0029";   //Internal error (execute)
	public static final String SAVEUP_TOUCH_KEY = "0030";   //Internal error (touch)
	public static final String SAVEUP_WORKING_KEY = "0031";   //saveUp is in progress  
	//EFIX PANEL
	public static final String EFIX_AUTHENTICATION_KEY = "0036";
	/**
	 * The e-fix block starts at 0036, which leaves 0032 to 0035 unused after the save-up group.
	 */
	public static final String EFIX_INSTALL_NEXT_PACKAGE = "0037";	
	public static final String EFIX_INSTALL_FAIL_PREREQ = "0038";	
	/**
	 * The _2 suffix marks a value separate from EFIX_INSTALL_SUCCESS_KEY: 0039 here against 0041
	 * two lines below.
	 */
	public static final String EFIX_INSTALL_SUCCESS_KEY_2 = "0039";
	public static final String EFIX_DOWNLOAD_SUCCESS_KEY = "0040";
	public static final String EFIX_INSTALL_SUCCESS_KEY = "0041";
	public static final String EFIX_DOWNLOAD_FAILED_KEY = "0042";
	public static final String EFIX_INSTALL_FAILED_KEY = "0043";
	public static final String EFIX_MOUNT_KEY = "0044";
	public static final String EFIX_DATA_KEY = "0045";
	public static final String EFIX_CONNECT_KEY = "0046";
	public static final String EFIX_DOWNLOAD_KEY = "0047";
	public static final String EFIX_OTHER_KEY = "0048";
	public static final String EFIX_WORKING_KEY = "0049";
	public static final String EFIX_DATAFTP_KEY = "0050"; //Please set data, username and password
	/**
	 * The WDMSG constants 0051 to 0058 are their own values, apart from the KEY constants with
	 * similar names; a failed download, for example, has both 0042 and 0051.
	 */
	public static final String EFIX_DOWNLOAD_FAILED_WDMSG = "0051";
	public static final String EFIX_DOWNLOAD_SUCCESS_WDMSG = "0052";
	public static final String EFIX_INSTALL_SUCCESS_WDMSG = "0053";
	public static final String EFIX_INSTALL_FAILED_WDMSG = "0054";
	public static final String EFIX_VIEW_LOG_WDMSG = "0055";
	public static final String EFIX_ABORT_INSTALL_WDMSG = "0056";
	public static final String EFIX_FTP_START_WDMSG = "0057";
	public static final String EFIX_FTP_END_WDMSG = "0058";
	/**
	 * 0059 closes the first e-fix block. More e-fix ids appear at 0125 to 0131 and at 0184 to
	 * 0187.
	 */
	public static final String EFIX_FILESYSTEM_FULL_KEY = "0059";
	
	//SETDATETIME PANEL
	public static final String DATETIME_SUCCESS_KEY = "0060";
	/**
	 * Date and time take 0060 and 0061, and 0062 to 0069 stay unused.
	 */
	public static final String DATETIME_FAILED_KEY = "0061";

	//SCHEDOPS PANEL
	public static final String SCHEDOPS_INVALIDDATA_KEY = "0070"; //Invalid time/date/either
	/**
	 * The scheduled-operations pair is 0070 and 0071, and 0072 to 0079 are unused.
	 */
	public static final String SCHEDOPS_EVENT_PAST_KEY = "0071"; //Invalid time due to event in past
	
	//SYSEVENTS PANEL
	public static final String SYSEVENTS_NOEVENTS_KEY = "0080";
	/**
	 * The system-events ids run from 0080 to 0083, and 0084 to 0089 are unused.
	 */
	public static final String SYSEVENTS_CANTDISPLAY_KEY = "0081";
	public static final String SYSEVENTS_CANTRETRIEVE_KEY = "0082";
	public static final String SYSEVENTS_EXITERROR_KEY = "0083";

	//NETWORK CDE PANEL
	public static final String NETWORK_BADCOMBO_KEY = "0090";
	/**
	 * The network ids are 0090 to 0093, and 0094 to 0099 are unused.
	 */
	public static final String NETWORK_REBOOT_KEY = "0091";
	public static final String NETWORK_FAILURE_KEY = "0092";
	public static final String NETWORK_SPEED_ERROR_KEY = "0093";

	//INVENTORY SCOUT PANEL	
	
	public static final String INVSCOUT_NOCEC_KEY	   = "0100";
	/**
	 * The inventory-scout ids first run from 0100 to 0104, then jump to 0110 on the success key,
	 * so 0105 to 0109 are unused.
	 */
	public static final String INVSCOUT_NOPARTN_KEY	   = "0101";
	public static final String INVSCOUT_PASSWORD_KEY   = "0102";
	public static final String INVSCOUT_PORT_KEY	   = "0103";
	public static final String INVSCOUT_ADDRESS_KEY    = "0104";
	public static final String INVSCOUT_SUCCESS_KEY    = "0110";
	public static final String INVSCOUT_FAILED_KEY     = "0111";
	public static final String INVSCOUT_MEDIA_KEY      = "0112";
	public static final String INVSCOUT_WRITEPROT_KEY  = "0113";
	public static final String INVSCOUT_MOUNT_KEY      = "0114";
	public static final String INVSCOUT_COPY_KEY       = "0115";
	public static final String INVSCOUT_ZIP_KEY        = "0116";
	public static final String INVSCOUT_UMOUNT_KEY     = "0117";
	public static final String INVSCOUT_RESTART_SUCCESS_KEY = "0118";
	public static final String INVSCOUT_RESTART_FAILED_KEY = "0119";
	public static final String INVSCOUT_MALFORMED_CEC_KEY = "0120";
	public static final String INVSCOUT_FILEIO_KEY = "0121";	
	/**
	 * 0122 is the last inventory-scout id in this group, because 0123 goes to the launch-TTY group
	 * below. Later inventory-scout ids start again at 0158.
	 */
	public static final String INVSCOUT_LSPARTITION_KEY = "0122";		//Issue w/ lsconsconfig command

	//LAUNCH TTY PANEL	
	public static final String LAUNCH_TTY_PARAM_KEY = "0123";
	/**
	 * The launch-TTY pair is 0123 and 0124, placed between two runs of other groups.
	 */
	public static final String LAUNCH_TTY_KEY = "0124";
	
	//EFIX PANEL
	public static final String EFIX_USERPASS_KEY = "0125";
	/**
	 * The second e-fix block runs from 0125 to 0131, and 0132 to 0134 are unused.
	 */
	public static final String EFIX_NOSOURCE_KEY = "0126";
	public static final String EFIX_UNZIP_KEY = "0127";
	public static final String EFIX_MISSINGFILE_KEY = "0128";
	public static final String EFIX_LEVEL_KEY = "0129";
	public static final String EFIX_DIRECTORY_KEY = "0130";	
	// for efixes stored on FTP
	public static final String EFIX_RPMTAR_KEY = "0131";
	/**
	 * The floppy read error is declared inside the e-fix grouping and takes 0135, the next value
	 * after the unused gap.
	 */
	public static final String FLOPPY_READ_ERROR_MSG = "0135";
	
	//MESSAGES FOR EFIX THREE TASK FRAMEWORK
	public static final String FRAME_EFIX_COPY_SUCCESS_KEY = "0136";
	/**
	 * The framework pair takes 0136 and 0137. The save-up internal error takes 0138 right after
	 * them.
	 */
	public static final String FRAME_EFIX_FTP_SUCCESS_KEY = "0137";
	
	//MESSAGE FOR SAVEUP
	public static final String SAVEUP_INTERNAL_ERROR_KEY = "0138";
	
	//SQUID
	public static final String SQ_DVD_LOCKED				   = "0139";
	/**
	 * The SQ constants run without a gap from 0139 to 0157, then go on to 0164, 0165 and 0167. The
	 * values 0158 to 0163 and 0166 in between are declared by later groups.
	 */
	public static final String SQ_DVD_WRITEPROTECT			   = "0140";
	public static final String SQ_DVD_NO_MEDIA				   = "0141";
	public static final String SQ_DVD_NO_FILESYSTEM			   = "0142";
	public static final String SQ_DVD_DEVICE_ERROR			   = "0143";
	public static final String SQ_NFS_MOUNT_ERROR			   = "0144";
	public static final String SQ_FTP_LOGIN_ERROR			   = "0145";
	public static final String SQ_FTP_STAGE_ERROR			   = "0146";
	public static final String SQ_BACKUP_MSG_INFO_ERROR		   = "0147";
	public static final String SQ_NO_BACKUP_FILES_EXIST		   = "0148";
	public static final String SQ_NO_BACKUP_INFO_CONTENT	   = "0149";
	public static final String SQ_INFO_CONTENT_ERROR		   = "0150";
	public static final String SQ_BACKUP_DOWNLOAD_ERROR		   = "0151";
	public static final String SQ_BACKUP_COPY_ERROR			   = "0152";
	public static final String SQ_BACKUP_SUCCESSFUL			   = "0153";
	public static final String SQ_RESTORE_SUCCESSFUL		   = "0154";
	/**
	 * This constant has no SQ prefix but still takes 0155, in the middle of the SQ sequence.
	 */
	public static final String ERROR_LAUNCHING_TASK			   = "0155";
	public static final String SQ_FTP_SERVER_ERROR			   = "0156";
	public static final String SQ_FTP_TRANSFER_ERROR		   = "0157";
	/**
	 * These values skip 0158 to 0163, which belong to the later groups; 0166 between 0165 and 0167
	 * is declared near the end.
	 */
	public static final String SQ_RESTORE_GENERIC_FTP_ERROR	   = "0164";
	public static final String SQ_RESTORE_TRANSFER_FTP_ERROR   = "0165";
	public static final String SQ_BACKUP_CHECKSUM_ERROR		   = "0167";	
	
	//Inventory Scout Task Controller
	public static final String INVSCOUT_RC4_MSG					= "0158";
	/**
	 * 0158 fills the gap left by the SQ run, and the next entry jumps to 0168 because 0159 to 0167
	 * are already taken.
	 */
	public static final String INVSCOUT_COMMAND_SUCCESS 		= "0168";
	public static final String INVSCOUT_COMMAND_FAILURE 		= "0169";
	public static final String INVSCOUT_COMMAND_EXCEPTION 		= "0170";
	public static final String INVSCOUT_INCOMPLETE_EXCEPTION 	= "0171";
	public static final String INVSCOUT_COMMAND_TIMEOUT 		= "0172";
	public static final String INVSCOUT_COMMAND_PARTIAL 		= "0173";

	//VPD Panel messages
	public static final String SQ_VPD_SUCCESS					= "0159";
	/**
	 * The VPD pair uses 0159 and 0160, and the VPD entries after it go on from 0174, past the
	 * inventory-scout run that ends at 0173.
	 */
	public static final String SQ_VPD_FAILURE					= "0160";
	public static final String VPD_MEDIA_INTERNAL_ERROR			= "0174";
	public static final String VPD_GENERIC_OFFLOAD_ERROR		= "0175";
	public static final String VPD_PARTIAL_GENERIC_OFFLOAD_ERROR= "0176";
	public static final String VPD_COPYHOME_ERROR				= "0177";
	public static final String VPD_PARTIAL_COPYHOME_ERROR		= "0178";
	public static final String VPD_FREESPACE_ERROR				= "0179";
	public static final String VPD_PARTIAL_FREESPACE_ERROR		= "0180";
	public static final String VPD_COMPRESSION_ERROR			= "0181";
	public static final String VPD_PARTIAL_COMPRESSION_ERROR	= "0182";
	public static final String VPD_CHECKSUM_ERROR				= "0183";
	
	/**
	 * These three backup-lock ids take 0161 to 0163, which completes the numbers between the VPD
	 * pair and the SQ restore entries.
	 */
	public static final String SQ_BACKUP_ALREADY_IN_PROGRESS = "0161";
	public static final String SQ_BACKUP_CANNOT_CREATE_LOCK = "0162";
	public static final String SQ_BACKUP_CANNOT_REMOVE_LOCK = "0163";

	/**
	 * 0166 is the last gap in the SQ range to be filled.
	 */
	public static final String SQ_BACKUP_REMOTE_DIRECTORY_ERROR = "0166";
	
	//Efix Panel Messages
	public static final String EFIX_INTERNAL_PANEL_ERROR = "0184";
	/**
	 * The last e-fix block runs from 0184 to 0187.
	 */
	public static final String EFIX_FILE_CORRUPT = "0185";
	public static final String EFIX_AUTH_ERROR = "0186";
	public static final String EFIX_IMAGE_INSTALL_ERROR = "0187";

	//Saveup message
	public static final String SAVEUP_CHKSUM_KEY = "0188";
	
	//add/remove NTP server
	public static final String ADD_NTP_SERVER_SUCCESS_KEY  = "0189";
	/**
	 * The add and remove NTP server ids are 0189 to 0192, each action with a success value and a
	 * failure value.
	 */
	public static final String ADD_NTP_SERVER_FAILURE_KEY  = "0190";
	public static final String REMOVE_NTP_SERVER_SUCCESS_KEY  = "0191";
	public static final String REMOVE_NTP_SERVER_FAILURE_KEY  = "0192";
	
	//enable NTP service
	public static final String ENABLE_NTP_SERVICE_SUCCESS_KEY	= "0193";
	/**
	 * Enabling the NTP service uses 0193 for success and 0194 for failure.
	 */
	public static final String ENABLE_NTP_SERVICE_FAILURE_KEY	= "0194";
	
	//disable NTP service
	public static final String DISABLE_NTP_SERVICE_SUCCESS_KEY = "0195";
	/**
	 * Disabling the NTP service uses 0195 for success and 0196 for failure.
	 */
	public static final String DISABLE_NTP_SERVICE_FAILURE_KEY = "0196";
	
	/**
	 * This single id, 0197, has no success or failure partner.
	 */
	public static final String DUPLICATE_NTP_SERVER_DETECTED = "0197";
	
	/**
	 * 0198 is the highest value in the class. Within 0000-0199 only 0199 lies above it, and 0000
	 * is also unused.
	 */
	public static final String BACKUP_MEDIA_OUT_OF_SPACE = "0198";
}
// End PlatformBundleMsgId.java
