/*
 * Holds the flag strings, attribute words, operation codes, locale names and numeric codes used by
 * the HMC command-line commands, along with static helpers that turn raw command-line text into
 * checked values. The main path is parseParameters: it walks the token list, pairs each flag with
 * the words after it and stores each pair through checkDuplicateAndPut. Callers can then test the
 * resulting map with checkInvalidCombination and split single values with parseList,
 * parseMultiAttrObjList or parseFilter. Other helpers map short strings such as boot modes, IPL
 * sources, 0/1 flags and two-decimal numbers to the CIM integer types and back, read input lines
 * from a file or standard input, and prompt for a 1/0 answer. Every method is static and keeps
 * nothing between calls; the PIHscClientExceptions raised here all use code 8000 and the
 * PIHscCmdLineBundle bundle with a message key.
 */
package com.ibm.hsc.command;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.CSVRecord;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * A utility class that stores constants and helper methods shared by the HMC CLI commands.
 */

public class PIHMCCommandUtils {
  /**
   * Long flags start with two dashes, but parseParameters treats any token beginning with '-' as a
   * flag, so these take their values the same way as the one-letter flags.
   */
  public static final String LONG_PARAM          = "--long";
  public static final String SCRIPT_PARAM          = "--script";
  

  /**
   * Many flag strings below are shared: "-a" is ADD_ACCESS_PARAM, ATTR_PARAM and
   * EMAILADDRESS_PARAM, and "-d", "-i", "-l" and "-s" each appear under several names. Equal
   * strings give equal map keys, so a parsed map cannot tell these names apart. The meaning comes
   * only from the command whose validKeys map lists the flag.
   */
  public static final String ADD_ACCESS_PARAM               = "-a";
  public static final String ALL_PARAM                      = "--all";
  public static final String ALLOW_NON_REDUNDANT_TRUNK_PARAM  = "--allownonredundanttrunk";
  public static final String ALLOWPOWEROFF_PARAM              = "--allowpoweroff";
  public static final String ATTRIBUTE_PARAM                = "-i";
  public static final String ATTR_PARAM                     = "-a";
  public static final String AUTH_PARAM                     = "--auth";
  public static final String BOOT_MODE_PARAM                = "-b";
  public static final String CMDOPTS_PARAM                  = "-o";
  public static final String CHECK_PARAM                    = "--check";
  public static final String DEBUG_PARAM                    = "--debug";
  public static final String COD_KEY_PARAM                  = "-k";
  public static final String COD_TYPE_PARAM                 = "-c";
  public static final String COMMAND_PARAM                  = "-c";
  public static final String CONTINUE_PARAM                 = "--continue";
  public static final String DAYS_PARAM                     = "-d";
  public static final String SIZE_PARAM                     = "-s";
  public static final String STAT_PARAM                     = "--stat";
  public static final String DETAIL_LEVEL_PARAM             = "-d";
  public static final String DELIMITER_PARAM                = "--delimiter";
  public static final String DESCRIPTION_PARAM              = "-d";
  public static final String DEVICE_PARAM                   = "--device";
  public static final String DIRECTORY_PARAM                = "-d";  
  public static final String DOMAINNAME_PARAM               = "-n";
  public static final String DRAWER_ID_PARAM                 = "-i";
  public static final String DRC_INDEX_PARAM                = "-l";
  public static final String DUPLEX_PARAM                   = "--duplex";
  public static final String EMAILADDRESS_PARAM             = "-a";
  public static final String END_YEAR_PARAM                 = "--endyear";
  public static final String END_MONTH_PARAM                = "--endmonth";
  public static final String END_DAY_PARAM                  = "--endday";
  public static final String END_HOUR_PARAM                 = "--endhour";
  public static final String END_MINUTE_PARAM               = "--endminute";
  public static final String ENTITLED_PARAM                 = "--entitled";
  public static final String CONFIRM_PARAM                  = "--confirm";
  public static final String FILE_PARAM                     = "-f";
  public static final String FILTER_PARAM                   = "--filter";
  public static final String FORCE_PARAM                    = "--force";
  /**
   * "-F" is the one flag parseParameters accepts with its value glued on, as in -Fname,state. Any
   * token longer than two characters that begins with these two characters is split into "-F" and
   * the rest.
   */
  public static final String FORMAT_PARAM                   = "-F";
  public static final String FRAME_NAME_PARAM               = "-e";
  public static final String FSP_LOCCODE_PARAM              = "-s";
  public static final String FTP_TYPE_PARAM                 = "--fwtype";
  public static final String FTP_PASSIVE_PARAM              = "--passive";
  public static final String FUNCTION_PARAM                 = "-f";
  public static final String GRAPHIC_CUR_PARAM              = "-g";
  public static final String GRAPHICDRIVER_PARAM            = "-G";
  public static final String HEADER_PARAM                   = "--header";
  public static final String HELP_PARAM                     = "--help";
  public static final String HMC_PARAM                      = "-h";
  public static final String HOSTNAME_PARAM                 = "-h";
  public static final String HOURS_PARAM                    = "-h";
  public static final String HPT_RATIO_EXP_PARAM            = "--hptratioexp";
  public static final String IGNORE_PASSWD_PARAM            = "--ignorepasswd";
  public static final String IMMED_PARAM                    = "--immed";
  public static final String INDEX_PARAM                    = "-i";
  public static final String INPUT_PARAM                    = "-i";
  public static final String IP_PARAM                       = "--ip";
  public static final String IPV4_DHCP_PARAM                = "--ipv4dhcp";
  public static final String IPV6_AUTO_PARAM                = "--ipv6auto";
  public static final String IPV6_DHCP_PARAM                = "--ipv6dhcp";
  public static final String IPV6_PRIVACY_PARAM             = "--ipv6privacy";
  public static final String IPL_SRC_PARAM                  = "-i";
  public static final String INTERACTIVE_PARAM				= "--5250cpwpercent";
  public static final String INVENTORY_PARAM               = "-i";
  public static final String KEYLOCK_PARAM                  = "-k";
  public static final String LED_INDEX_PARAM                = "-x";
  public static final String LED_SETTING_PARAM              = "-v";
  public static final String LED_TYPE_PARAM                 = "-y";
  public static final String LEVEL_PARAM                    = "--level";
  public static final String LICLEVEL_PARAM                 = "-l";
  public static final String LIMIT_PARAM                    = "-l";
  public static final String LOCAL_PASSWORD_PARAM           = "--localpasswd";
  public static final String LOCATION_PARAM                 = "-l";
  public static final String LOGICAL_PORT_ID_PARAM          = "--logport";
  public static final String LPARCOMM_PARAM                 = "--lparcomm";
  public static final String MANAGED_SYSTEM_PARAM           = "-m";
  public static final String MAX_MEM_PARAM                  = "--maxmem";
  public static final String MINUTES_PARAM                  = "--minutes";
  public static final String NAME_PARAM                     = "-n";
  public static final String NEW_PASSWD_PARAM               = "--newpasswd";
  public static final String NOTIFYTYPE_PARAM               = "--events";
  public static final String NUMBER_PARAM                   = "-n";
  public static final String OPERATION_PARAM                = "-o";
  public static final String PARTITION_ID_PARAM             = "--id";
  public static final String PASSWORD_PARAM                 = "--passwd";
  public static final String PASSWORD_EXPIRE_PARAM          = "-M";
  public static final String PHYSICAL_PORT_ID_PARAM         = "--physport";
  public static final String PLAN_DEP_NUM_PARAM             = "--plan";
  public static final String PLAN_DEP_VERBOSE_PARAM         = "-v";
  public static final String PLAN_RES_VAL_PARAM             = "-v";
  public static final String PLAN_RES_DESC_PARAM            = "-d";
  public static final String PLAN_RES_NAME_PARAM            = "-n";
  public static final String PLAN_RES_TYPE_PARAM            = "-r";
  public static final String PORT_GROUP_PARAM               = "-g";
  public static final String PORTNUMBER_PARAM               = "-p";
  public static final String POWER_ON_MODE_PARAM            = "-c";
  public static final String PROBLEM_NUMBER_PARAM           = "-p";
  public static final String PROCS_PARAM                    = "--procs";
  public static final String PROC_UNITS_PARAM               = "--procunits";
  public static final String PROFILE_NAME_PARAM             = "-f";
  public static final String PROFILE_BACKUP_TYPE_PARAM      = "-l";
  public static final String PROFILE_RESTORE_TYPE_PARAM      = "-l";
  public static final String QUANTITY_PARAM                 = "-q";
  public static final String QUERY_PARAM                    = "-q";
  public static final String REBOOT_PARAM                   = "--restart";
  public static final String RECOVERY_PROCESSOR_ID_PARAM    = "-u";
  public static final String RECOVERY_PARAM                 = "-R";
  public static final String REPOSITORY_PARAM               = "-r";
  public static final String REBOOT_AFTER_SHUTDOWN_PARAM    = "-r";
  public static final String REMOTEUSER_PARAM               = "--remoteuser";
  public static final String RESOURCE_NAME_PARAM            = "-n";
  public static final String RESOURCE_SUBTYPE_PARAM         = "--rsubtype";
  public static final String RESOURCE_TYPE_PARAM            = "-r";
  public static final String SAMPLE_RATE_PARAM              = "-s";
  public static final String SIDE_PARAM                     = "-s";
  public static final String SLOT_PARAM                     = "-s";
  public static final String SLOT_LOC_CODE_PARAM            = "-l";
  public static final String SOURCE_PARTITION_NAME_PARAM    = "-p";
  public static final String SPEED_PARAM                    = "--speed";
  public static final String START_YEAR_PARAM               = "--startyear";
  public static final String START_MONTH_PARAM              = "--startmonth";
  public static final String START_DAY_PARAM                = "--startday";
  public static final String START_HOUR_PARAM               = "--starthour";
  public static final String START_MINUTE_PARAM             = "--startminute";
  public static final String STATE_PARAM                    = "-s";
  public static final String SWITCH_PARAM                   = "-w";
  public static final String TARGET_PARAM                   = "-t";
  public static final String WAIT_TIMEOUT_PARAM             = "-t";
  public static final String TARGET_NAME_PARAM              = "-n";
  public static final String TARGET_PARTITION_ID_PARAM      = "--tid";
  public static final String TARGET_PARTITION_NAME_PARAM    = "-t";
  public static final String TEST_PARAM                     = "--test";
  public static final String TIMEOUT_PARAM                  = "-w";
  public static final String TRIAL_TO_PERM_COD_PARAM        = "--trialtoperm";
  public static final String TYPE_PARAM                     = "-t";
  public static final String USERNAME_PARAM                 = "-u";
  public static final String VALUE_PARAM                    = "-v";
  public static final String VERBOSE_PARAM                  = "-v";
  public static final String LOCALE_PARAM                   = "-l";
  public static final String LIST_CUR_LOCALE_PARAM          = "-l";
  public static final String LIST_ALL_LOCALE_PARAM          = "-L";
  public static final String MODE_PARAM                     = "--mode";
  public static final String BANNER_PARAM                   = "-b";
  public static final String CLEANUP_PARAM                  = "-c";
  public static final String POOL_ID_PARAM                  = "--poolid";
  public static final String POOL_NAME_PARAM                = "--poolname";
  public static final String SSHPROTOCOL_PARAM              = "--sshprotocol";
  public static final String VSWITCH_PARAM                  = "--vswitch";
  public static final String VLAN_ID_PARAM                  = "--vlan";
  public static final String MIN_SIZE_PARAM                 = "--min";
  public static final String MAX_SIZE_PARAM                 = "--max";
  public static final String SFTP_PARAM                     = "-s";
  public static final String DATETIME_PARAM                 = "--datetime";
  public static final String CLOCK_PARAM                    = "--clock";
  public static final String TIMEZONE_PARAM                 = "--timezone";
  /**
   * NO_PROBE and V6_COMPAT are bare words with no dashes. NO_PROBE is not equal to NO_PROBE_PARAM,
   * which carries the same word with two leading dashes.
   */
  public static final String NO_PROBE                       = "noprobe";
  public static final String V6_COMPAT                      = "v6compat";  
  public static final String NO_PROBE_PARAM                 = "--noprobe";
  public static final String NO_HWDIS_PARAM                 = "--nohwdisc";
  public static final String NO_INVSCOUT_PARAM              = "--noinvscout";
  public static final String NO_VIOS_PARAM                  = "--novios";
  public static final String REDUNDANT_PG_VIOS_PARAM        = "--redundantpgvios";
  public static final String PRIMARY_PARAM                = "--primary";
  public static final String BACKUP_PARAM                 = "--backup";  
  public static final String BASEDN_PARAM 				  = "--basedn";
  public static final String ROOTBINDDN_PARAM 			  = "--rootbinddn";
  public static final String TIMELIMIT_PARAM 			  = "--timelimit";
  public static final String BINDTIMELIMIT_PARAM 		  = "--bindtimelimit";
  public static final String LOGINATTRIBUTE_PARAM 		  = "--loginattribute";
  public static final String REFERRALS_PARAM 			  = "--referrals";
  public static final String TLSCHECKPEER_PARAM 		  = "--tlscheckpeer";
  public static final String STARTTLS_PARAM 			  = "--starttls";
  
  /**
   * These attribute words have no dashes. The --backup and --rootbinddn flags above carry the same
   * words with a dash prefix, so the two sets never compare equal.
   */
  public static final String LDAP_BACKUP_URI              = "backup";
  public static final String LDAP_ROOTBINDDN              = "rootbinddn";
  
  public static final String LDAP_LDAP              	  = "ldap";
  public static final String KERBEROS_LDAP              	  = "kerberos_ldap";
  /**
   * These values carry no leading dash. If they appear on a command line, parseParameters reads
   * them as values, never as flags.
   */
  public static final String FILE_SYSTEM_FREE_SPACE       = "f";
  public static final String FILE_SYSTEM_VAR              = "/var";
  public static final String FILE_SYSTEM_VIEW              = "view";
  
  public static final String FILE_SYSTEM_CHECK_FREE_SPACE = "c";
  
  
  // ----------------------------------------------------------------------------
  // Constants representing parm value
  // ----------------------------------------------------------------------------
  public static final String PARTITION_TYPE = "lpar";
  /**
   * Type words are plain values with no dash, so parseParameters stores them as values.
   * SYSTEM_TYPE holds "sys", the same string as SYS_TYPE further down.
   */
  public static final String PROFILE_TYPE   = "prof";
  public static final String SYSTEM_PROFILE_TYPE   = "sysprof";
  public static final String SYSTEM_TYPE    = "sys";
  public static final String PROC_TYPE      = "proc";
  public static final String IO_TYPE        = "io";
  public static final String LED_TYPE       = "led";
  public static final String MEM_TYPE      = "mem";
  public static final String RES1_MEM_TYPE  = "r1mem";
  public static final String RES2_MEM_TYPE  = "r2mem";
  public static final String SLOT_TYPE      = "slot";
  public static final String VIRTUAL_IO_TYPE = "virtualio";
  
  public static final String FIRE_HOSE_TYPE  = "fhd"; // Fire Hose Delta
  public static final String FRAME_TYPE      = "frame";
  public static final String CAGE_TYPE       = "cage";
  public static final String ALL_TYPE        = "all";
  
  public static final String SNI_TYPE		= "sni";
  
  public static final String CONFIG_TYPE = "config";
  public static final String HMC_TYPE = "hmc";

  //shared processor pool constants
  public static final String POOL_TYPE 		 = "pool";
  public static final String MSP_TYPE 		 = "msp";
  public static final String HEA_TYPE        = "hea";
  
  public static final String PROC_POOL_TYPE = "procpool";
  public static final String MANAGER_TYPE = "manager";
  public static final String NONDISCOVER_TYPE = "nondiscover";
  public static final String MEM_POOL_TYPE = "mempool";
  /**
   * Holds the same string as MEM_POOL_TYPE, so the two names compare equal and can be used
   * interchangeably.
   */
  public static final String MEMORY_POOL_TYPE = "mempool";

  public static final String HCA_TYPE	= "hca"; //Infiniband
  public static final String PHYS_LOC   			= "phys_loc";
  public static final String ADAPTER_ID	 			= "adapter_id"; 
   public static final String ALLOC_ALLOWED	  = "allocation_allowed";
  public static final String HCA_STATE 	  = "state"; 
  public static final String UNASSGN_GUIDS 	 = "unassigned_guids";
  public static final String ASSGN_GUIDS 	= "assigned_guids";
  
  public static final String LPAR_ID = "lpar_id";
  public static final String LPAR_NAME 	   	  = "lpar_name";
  public static final String LPAR_CAPS  		  = "capability";
  public static final String GUID  = "guid";
    
  // ----------------------------------------------------------------------------
  // Constants representing the side parm value
  // ----------------------------------------------------------------------------
    public static final String SIDE_PARAM_A        = "a";
    public static final String SIDE_PARAM_B        = "b";
    public static final String SIDE_PARAM_PRIMARY       = "p";
    public static final String SIDE_PARAM_SECONDARY     = "s";
    public static final String FSP_TYPE ="sp";
    public static final String PSS_TYPE ="pss";
    /**
     * Equal to SYSTEM_TYPE; code that compares against either name matches the same input.
     */
    public static final String SYS_TYPE ="sys";

  // ----------------------------------------------------------------------------
  // Constants representing the resource parm value
  // ----------------------------------------------------------------------------
  public static final String RESOURCE_PARAM_AVAIL          = "avail";
  public static final String RESOURCE_PARAM_PARM          = "parm";

  // ----------------------------------------------------------------------------
  // Constants representing DRC attribute, "as_needed", and RDR attributes
  // ----------------------------------------------------------------------------
    public static final String AS_NEEDED = "as_needed";

    public static final String SYS_HARDWARE = "sys_hardware";
    public static final String SYS_FIRMWARE = "sys_firmware";

  // ----------------------------------------------------------------------------
  // Constants representing DRC and Node controller type 
  // ----------------------------------------------------------------------------
  public static final String NODE_CONTROLLER_TYPE = "nsp";
  /**
   * NODE_LOCATION_CODE is a flag string ("-l") placed among the subtype words. It equals
   * LOCATION_PARAM and the other "-l" flags.
   */
  public static final String NODE_LOCATION_CODE = "-l";
  public static final String SUBTYPE_BUS = "bus";
  public static final String SUBTYPE_ETH = "eth";
  public static final String SUBTYPE_HSL = "hsl";
  public static final String SUBTYPE_IOPOOL = "iopool";
  public static final String SUBTYPE_SCSI = "scsi";
  public static final String SUBTYPE_SERIAL = "serial";
  public static final String SUBTYPE_SLOT = "slot";
  public static final String SUBTYPE_TAGGEDIO = "taggedio";
  public static final String SUBTYPE_UNIT = "unit";
  public static final String SUBTYPE_VIRTUAL_OPTI = "virtualopti";
  public static final String SUBTYPE_VASI = "vasi";
  public static final String SUBTYPE_VSWITCH  = "vswitch";
  public static final String SUBTYPE_PHYSICAL  = "phys";
  public static final String SUBTYPE_LOGICAL  = "logical";
  public static final String SUBTYPE_SLOTCHILDREN  = "slotchildren";
  public static final String SUBTYPE_VLAN  = "vlan";
  public static final String SUBTYPE_PAGING_DEVICE = "pgdev";
  public static final String SUBTYPE_FC                            = "fc";
  public static final String STORAGE_POOL                      = "storage_pool";
  public static final String ATTRIB_NEW_NAME = "new_name";
  public static final String MM_IS_RESERVED = "mm_is_reserved";


  // ----------------------------------------------------------------------------
  // Constants representing LED type 
  // ----------------------------------------------------------------------------
  public static final String LED_TYPE_SYSTEM_ATTENTION = "sa";
  public static final String LED_TYPE_IDENTIFY = "ident";
  public static final String LED_TYPE_VALUE_SYSTEM_ATTENTION = "1";
  public static final String LED_TYPE_VALUE_IDENTIFY = "2";
  public static final String LED_SETTING_ON = "on";
  public static final String LED_SETTING_OFF = "off";
  // value of led setting for system or frame
  public static final short LED_SETTING_VALUE_OFF = 0;
  /**
   * Numeric LED settings for a system or frame use 0 for off and 2 for on. The virtual partition
   * setting below uses 1 for on, so values from the two scales must not be mixed.
   */
  public static final short LED_SETTING_VALUE_ON = 2;
  // value of virtual lpar setting
  public static final short LED_LPAR_SETTING_VALUE_ON = 1;

  public static final String SLOT_ID = "slot_id";
  // ----------------------------------------------------------------------------
  // Constants representing LED Drill allocation type
  // ----------------------------------------------------------------------------
  public static final String LED_SA_TYPE_PHYSICAL = "phys";
  public static final String LED_SA_TYPE_VIRTUAL_LPAR = "virtuallpar";
  public static final String LED_SA_TYPE_VIRTUAL_SYS = "virtualsys";


  private static final String SLOT_PREFIX      = "/";
  /**
   * Separates the NAME=VALUE entries of a filter string in parseFilter. It equals
   * DEFAULT_DELIMITER and LIST_DELIMITER but is private to this class.
   */
  private static final String ENTRY_DELIMITER = ",";
  // ----------------------------------------------------------------------------
  // Constants representing the valid boot mode parm values
  // ----------------------------------------------------------------------------
  public static final String NORMAL_BOOT_MODE_STRING            = "norm";
  public static final String DIAGNOSTIC_DEFAULT_BOOT_MODE_STRING    = "dd";
  public static final String SMS_BOOT_MODE_STRING               = "sms";
  public static final String OPEN_FIRMWARE_BOOT_MODE_STRING         = "of";
  public static final String DIAGNOSTIC_STORED_BOOT_MODE_STRING     = "ds";
  
  // ----------------------------------------------------------------------------
  // Constants representing the valid ipl source parm values
  // ----------------------------------------------------------------------------
  public static final String IPL_SOURCE_A_STRING      = "a";
  public static final String IPL_SOURCE_B_STRING      = "b";
  public static final String IPL_SOURCE_C_STRING      = "c";
  public static final String IPL_SOURCE_D_STRING      = "d";
  
  // ----------------------------------------------------------------------------
  // Constants representing the valid keylock parm values
  // ----------------------------------------------------------------------------
  public static final String KEYLOCK_NORMAL_STRING      = "norm";
  public static final String KEYLOCK_MANUAL_STRING        = "manual";
  
  // ----------------------------------------------------------------------------
  // Constants representing the storage MAP key names
  // ----------------------------------------------------------------------------
  public static final String DRAWER_ID_KEY                   = "drawer_id_key";
  public static final String SLOT_ID_KEY                   = "slot_id_key";
  
  // ----------------------------------------------------------------------------
  // Constants representing the parm user to add the partition/resource to a workgroup
  // ----------------------------------------------------------------------------
  public static final String PARTITIONS_TO_ADD = "partitionToAdd";
  public static final String PARTITIONS_TO_REMOVE = "partitionToRemove";
  public static final String PROFILES_TO_ADD = "profileToAdd";
  public static final String PROFILE_TO_REMOVE = "profileToRemove";

  // ----------------------------------------------------------------------------
  // Constant definitions for locales  (valid locales to set)
  // ----------------------------------------------------------------------------
  public static final String LOCALE_TYPE        = "locale";
  public static final String LOCALE_SG_AL       = "sg_AL";
  public static final String LOCALE_BG_BG       = "bg_BG";
  public static final String LOCALE_BE_BY       = "be_BY";
  public static final String LOCALE_CA_ES       = "ca_ES";
  public static final String LOCALE_CA_ES_PREEURO   = "ca_ES@preeuro";
  public static final String LOCALE_HR_HR       = "hr_HR";
  public static final String LOCALE_CS_CZ_EURO  = "cs_CZ@euro";
  public static final String LOCALE_CS_CZ_PREEURO   = "cs_CZ@preeuro";
  public static final String LOCALE_DA_DK       = "da_DK";
  public static final String LOCALE_DA_DK_EURO      = "da_DK@euro";
  
  public static final String LOCALE_NL_BE       = "nl_BE";
  public static final String LOCALE_NL_BE_PREEURO   = "nl_BE@preeuro";
  public static final String LOCALE_NL_NL       = "nl_NL";
  public static final String LOCALE_NL_NL_PREEURO   = "nl_NL@preeuro";
  
  public static final String LOCALE_EN_AU       = "en_AU";
  public static final String LOCALE_EN_BE       = "en_BE";
  public static final String LOCALE_EN_BE_PREEURO   = "en_BE@PREEUR";
  public static final String LOCALE_EN_CA       = "en_CA";
  public static final String LOCALE_EN_HK       = "en_HK";
  public static final String LOCALE_EN_IN       = "en_IN";
  public static final String LOCALE_EN_IE       = "en_IE";
  public static final String LOCALE_EN_IE_PREEURO   = "en_IE@preeuro";
  public static final String LOCALE_EN_NZ       = "en_NZ";
  public static final String LOCALE_EN_PH       = "en_PH";
  public static final String LOCALE_EN_PK       = "en_PK";
  public static final String LOCALE_EN_SG       = "en_SG";
  public static final String LOCALE_EN_ZA       = "en_ZA";
  public static final String LOCALE_EN_GB       = "en_GB";
  public static final String LOCALE_EN_GB_EURO      = "en_GB@euro";
  public static final String LOCALE_EN_US       = "en_US";
  
  public static final String LOCALE_ET_EE       = "et_EE";
  public static final String LOCALE_ET_EE_EURO      = "et_EE@euro";
  public static final String LOCALE_ET_EE_PREEURO   = "et_EE@preeuro";
  public static final String LOCALE_FI_FI       = "fi_FI";
  public static final String LOCALE_FI_FI_PREEURO   = "fi_FI@preeuro";
  public static final String LOCALE_FR_BE       = "fr_BE";
  public static final String LOCALE_FR_BE_PREEURO   = "fr_BE@preeuro";
  public static final String LOCALE_FR_CA       = "fr_CA";
  public static final String LOCALE_FR_FR       = "fr_FR";
  public static final String LOCALE_FR_FR_PREEURO   = "fr_FR@preeuro";
  public static final String LOCALE_FR_LU       = "fr_LU";
  public static final String LOCALE_FR_LU_PREEURO   = "fr_LU@preeuro";
  
  public static final String LOCALE_FR_CH       = "fr_CH";  
  public static final String LOCALE_DE_AT       = "de_AT";
  public static final String LOCALE_DE_AT_PREEURO   = "de_AT@preeuro";
  public static final String LOCALE_DE_DE       = "de_DE";
  public static final String LOCALE_DE_DE_PREEURO   = "de_DE@preeuro";
  public static final String LOCALE_DE_LU       = "de_LU";
  public static final String LOCALE_DE_LU_PREEURO   = "de_LU@preeuro";
  public static final String LOCALE_DE_CH       = "de_CH";
  
  public static final String LOCALE_EL_GR       = "el_GR";
  public static final String LOCALE_EL_GR_PREEURO   = "el_GR@preeuro";
  public static final String LOCALE_HU_HU       = "hu_HU";
  public static final String LOCALE_HU_HU_EURO      = "hu_HU@euro";
  public static final String LOCALE_HU_HU_PREEURO   = "hu_HU@preeuro";
  public static final String LOCALE_IS_IS       = "is_IS";
  public static final String LOCALE_ID_ID       = "id_ID";
  
  public static final String LOCALE_IT_IT       = "it_IT";
  public static final String LOCALE_IT_IT_PREEURO   = "it_IT@preeuro";
  public static final String LOCALE_IT_CH       = "it_CH";
  
  public static final String LOCALE_KK_KZ           = "kk_KZ";
  public static final String LOCALE_LV_LV       = "lv_LV";
  public static final String LOCALE_LV_LV_EURO      = "lv_LV@euro";
  public static final String LOCALE_LV_LV_PREEURO   = "lv_LV@preeuro";
  public static final String LOCALE_LT_LT       = "lt_LT";
  public static final String LOCALE_LT_LT_EURO      = "lt_LT@euro";
  public static final String LOCALE_LT_LT_PREEURO   = "lt_LT@preeuro";
  
  public static final String LOCALE_MK_MK       = "mk_MK";
  public static final String LOCALE_MS_MY       = "ms_MY";
  public static final String LOCALE_NO_NO       = "no_NO";
  public static final String LOCALE_NB_NO       = "nb_NO";
  public static final String LOCALE_PL_PL       = "pl_PL";
  public static final String LOCALE_PL_PL_EURO      = "pl_PL@euro";
  public static final String LOCALE_PL_PL_PREEURO   = "pl_PL@preeuro";
  public static final String LOCALE_PT_BR       = "pt_BR";
  
  public static final String LOCALE_PT_PT       = "pt_PT";
  public static final String LOCALE_PT_PT_PREEURO   = "pt_PT@preeuro";
  public static final String LOCALE_RO_RO       = "ro_RO";
  public static final String LOCALE_RU_RU       = "ru_RU";
  public static final String LOCALE_SR_YU       = "sr_YU";
  public static final String LOCALE_SH_YU       = "sh_YU";
  public static final String LOCALE_SK_SK       = "sk_SK";
  public static final String LOCALE_SK_SK_EURO      = "sk_SK@euro";
  public static final String LOCALE_SK_SK_PREEURO   = "sk_SK@preeuro";
  public static final String LOCALE_SL_SI       = "sl_SI";
  public static final String LOCALE_SL_SI_EURO      = "sl_SI@euro";
  public static final String LOCALE_SL_SI_PREEURO   = "sl_SI@preeuro";
  
  public static final String LOCALE_ES_AR       = "es_AR";
  public static final String LOCALE_ES_BO       = "es_BO";
  public static final String LOCALE_ES_CL       = "es_CL";
  public static final String LOCALE_ES_CO       = "es_CO";
  public static final String LOCALE_ES_CR       = "es_CR";
  public static final String LOCALE_ES_DO       = "es_DO";
  public static final String LOCALE_ES_EC       = "es_EC";
  public static final String LOCALE_ES_SV       = "es_SV";
  public static final String LOCALE_ES_GT       = "es_GT";
  public static final String LOCALE_ES_HN       = "es_HN";
  public static final String LOCALE_ES_MX       = "es_MX";
  public static final String LOCALE_ES_NI       = "es_NI";
  public static final String LOCALE_ES_PA       = "es_PA";
  public static final String LOCALE_ES_PY       = "ex_PY";
  public static final String LOCALE_ES_PE       = "es_PE";
  public static final String LOCALE_ES_PR       = "es_PR";
  public static final String LOCALE_ES_ES       = "es_ES";
  public static final String LOCALE_ES_ES_PREEURO   = "es_ES@preeuro";
  public static final String LOCALE_ES_US       = "es_US";
  public static final String LOCALE_ES_UY       = "es_UY";
  public static final String LOCALE_ES_VE       = "es_VE";
  public static final String LOCALE_SV_SE       = "sv_SE";
  public static final String LOCALE_SV_SE_EURO      = "sv_SE@euro";
  public static final String LOCALE_SV_SE_PREEURO   = "sv_SE@preeuro";
  
  public static final String LOCALE_TR_TR       = "tr_TR";
  public static final String LOCALE_UK_UA       = "uk_UA";
  public static final String LOCALE_CY_GB       = "cy_GB";
  public static final String LOCALE_CY_GB_EURO      = "cy_GB@euro";
  
  public static final String LOCALE_AR_DZ       = "ar_DZ";
  public static final String LOCALE_AR_BH       = "ar_BH";
  public static final String LOCALE_AR_EG       = "ar_EG";
  public static final String LOCALE_AR_JO       = "ar_JO";
  public static final String LOCALE_AR_KW       = "ar_KW";
  public static final String LOCALE_AR_LB       = "ar_LB";
  public static final String LOCALE_AR_MA       = "ar_MA";
  public static final String LOCALE_AR_OM       = "ar_OM";
  public static final String LOCALE_AR_QA       = "ar_QA";
  public static final String LOCALE_AR_SA       = "ar_SA";
  public static final String LOCALE_AR_SY       = "ar_SY";
  public static final String LOCALE_AR_TN       = "ar_TN";
  public static final String LOCALE_AR_AE       = "ar_AE";
  public static final String LOCALE_AR_YE       = "ar_YE";
  public static final String LOCALE_AS_IN       = "ar_IN";
  public static final String LOCALE_BN_IN       = "bn_IN";
  public static final String LOCALE_GU_IN       = "gu_IN";
  public static final String LOCALE_HE_IL       = "he_IL";
  public static final String LOCALE_HI_IN       = "hi_IN";
  public static final String LOCALE_KN_IN       = "kn_IN";
  public static final String LOCALE_ML_IN       = "ml_IN";
  public static final String LOCALE_MR_IN       = "mr_IN";
  public static final String LOCALE_OR_IN       = "or_IN";
  public static final String LOCALE_PA_IN       = "pa_IN";
  public static final String LOCALE_TA_IN       = "ta_IN";
  public static final String LOCALE_TE_IN       = "te_IN";
  public static final String LOCALE_TH_TH       = "th_TH";
  public static final String LOCALE_VI_VN       = "vi_VN";
  public static final String LOCALE_ZH_CN       = "zh_CN";
  public static final String LOCALE_ZH_SG       = "zh_SG";
  public static final String LOCALE_ZH_HK       = "zh_HK";
  public static final String LOCALE_ZH_TW       = "zh_TW";
  public static final String LOCALE_JA_JP       = "ja_JP";
  public static final String LOCALE_KO_KR       = "ko_KR";
  
  /**
   * A public, raw, non-final HashSet that the static block fills once at class load. Membership is
   * an exact, case-sensitive string match. A new LOCALE_ constant therefore becomes a member only
   * when it is also added in the block below, and any code can add or remove entries at run time.
   */
  public static HashSet localeSet = new HashSet();

  static {
      // Entries are added in declaration order, but a HashSet keeps no order, so iterating over
      // localeSet will not follow this list.
      localeSet.add(LOCALE_SG_AL);
      localeSet.add(LOCALE_BG_BG);
      localeSet.add(LOCALE_BE_BY);
      localeSet.add(LOCALE_CA_ES);
      localeSet.add(LOCALE_CA_ES_PREEURO);
      localeSet.add(LOCALE_HR_HR);
      localeSet.add(LOCALE_CS_CZ_EURO);
      localeSet.add(LOCALE_CS_CZ_PREEURO);
      localeSet.add(LOCALE_DA_DK);
      localeSet.add(LOCALE_DA_DK_EURO);
      localeSet.add(LOCALE_NL_BE);
      localeSet.add(LOCALE_NL_BE_PREEURO);
      localeSet.add(LOCALE_NL_NL);
      localeSet.add(LOCALE_NL_NL_PREEURO);
      localeSet.add(LOCALE_EN_AU);
      localeSet.add(LOCALE_EN_BE);
      localeSet.add(LOCALE_EN_BE_PREEURO);
      localeSet.add(LOCALE_EN_CA);
      localeSet.add(LOCALE_EN_HK);
      localeSet.add(LOCALE_EN_IN);
      localeSet.add(LOCALE_EN_IE);
      localeSet.add(LOCALE_EN_IE_PREEURO);
      localeSet.add(LOCALE_EN_NZ);
      localeSet.add(LOCALE_EN_PH);
      localeSet.add(LOCALE_EN_PK);
      localeSet.add(LOCALE_EN_SG);
      localeSet.add(LOCALE_EN_ZA);
      localeSet.add(LOCALE_EN_GB);
      localeSet.add(LOCALE_EN_GB_EURO);
      localeSet.add(LOCALE_EN_US);
      localeSet.add(LOCALE_ET_EE);
      localeSet.add(LOCALE_ET_EE_EURO);
      localeSet.add(LOCALE_ET_EE_PREEURO);
      localeSet.add(LOCALE_FI_FI);
      localeSet.add(LOCALE_FI_FI_PREEURO);
      localeSet.add(LOCALE_FR_BE);
      localeSet.add(LOCALE_FR_BE_PREEURO);
      localeSet.add(LOCALE_FR_CA);
      localeSet.add(LOCALE_FR_FR);
      localeSet.add(LOCALE_FR_FR_PREEURO);
      localeSet.add(LOCALE_FR_LU);
      localeSet.add(LOCALE_FR_LU_PREEURO);
      localeSet.add(LOCALE_FR_CH);
      localeSet.add(LOCALE_DE_AT);
      localeSet.add(LOCALE_DE_AT_PREEURO);
      localeSet.add(LOCALE_DE_DE);
      localeSet.add(LOCALE_DE_DE_PREEURO);
      localeSet.add(LOCALE_DE_LU);
      localeSet.add(LOCALE_DE_LU_PREEURO);
      localeSet.add(LOCALE_DE_CH);
      localeSet.add(LOCALE_EL_GR);
      localeSet.add(LOCALE_EL_GR_PREEURO);
      localeSet.add(LOCALE_HU_HU);
      localeSet.add(LOCALE_HU_HU_EURO);
      localeSet.add(LOCALE_HU_HU_PREEURO);
      localeSet.add(LOCALE_IS_IS);
      localeSet.add(LOCALE_ID_ID);
      localeSet.add(LOCALE_IT_IT);
      localeSet.add(LOCALE_IT_IT_PREEURO);
      localeSet.add(LOCALE_IT_CH);
      localeSet.add(LOCALE_KK_KZ);
      localeSet.add(LOCALE_LV_LV);
      localeSet.add(LOCALE_LV_LV_EURO);
      localeSet.add(LOCALE_LV_LV_PREEURO);
      localeSet.add(LOCALE_LT_LT);
      localeSet.add(LOCALE_LT_LT_EURO);
      localeSet.add(LOCALE_LT_LT_PREEURO);
      localeSet.add(LOCALE_MK_MK);
      localeSet.add(LOCALE_MS_MY);
      localeSet.add(LOCALE_NO_NO);
      localeSet.add(LOCALE_NB_NO);
      localeSet.add(LOCALE_PL_PL);
      localeSet.add(LOCALE_PL_PL_EURO);
      localeSet.add(LOCALE_PL_PL_PREEURO);
      localeSet.add(LOCALE_PT_BR);
      localeSet.add(LOCALE_PT_PT);
      localeSet.add(LOCALE_PT_PT_PREEURO);
      localeSet.add(LOCALE_RO_RO);
      localeSet.add(LOCALE_RU_RU);
      localeSet.add(LOCALE_SR_YU);
      localeSet.add(LOCALE_SH_YU);
      localeSet.add(LOCALE_SK_SK);
      localeSet.add(LOCALE_SK_SK_EURO);
      localeSet.add(LOCALE_SK_SK_PREEURO);
      localeSet.add(LOCALE_SL_SI);
      localeSet.add(LOCALE_SL_SI_EURO);
      localeSet.add(LOCALE_SL_SI_PREEURO);
      localeSet.add(LOCALE_ES_AR);
      localeSet.add(LOCALE_ES_BO);
      localeSet.add(LOCALE_ES_CL);
      localeSet.add(LOCALE_ES_CO);
      localeSet.add(LOCALE_ES_CR);
      localeSet.add(LOCALE_ES_DO);
      localeSet.add(LOCALE_ES_EC);
      localeSet.add(LOCALE_ES_SV);
      localeSet.add(LOCALE_ES_GT);
      localeSet.add(LOCALE_ES_HN);
      localeSet.add(LOCALE_ES_MX);
      localeSet.add(LOCALE_ES_NI);
      localeSet.add(LOCALE_ES_PA);
      localeSet.add(LOCALE_ES_PY);
      localeSet.add(LOCALE_ES_PE);
      localeSet.add(LOCALE_ES_PR);
      localeSet.add(LOCALE_ES_ES);
      localeSet.add(LOCALE_ES_ES_PREEURO);
      localeSet.add(LOCALE_ES_US);
      localeSet.add(LOCALE_ES_UY);
      localeSet.add(LOCALE_ES_VE);
      localeSet.add(LOCALE_SV_SE);
      localeSet.add(LOCALE_SV_SE_EURO);
      localeSet.add(LOCALE_SV_SE_PREEURO);
      localeSet.add(LOCALE_TR_TR);
      localeSet.add(LOCALE_UK_UA);
      localeSet.add(LOCALE_CY_GB);
      localeSet.add(LOCALE_CY_GB_EURO);
      localeSet.add(LOCALE_AR_DZ);
      localeSet.add(LOCALE_AR_BH);
      localeSet.add(LOCALE_AR_EG);
      localeSet.add(LOCALE_AR_JO);
      localeSet.add(LOCALE_AR_KW);
      localeSet.add(LOCALE_AR_LB);
      localeSet.add(LOCALE_AR_MA);
      localeSet.add(LOCALE_AR_OM);
      localeSet.add(LOCALE_AR_QA);
      localeSet.add(LOCALE_AR_SA);
      localeSet.add(LOCALE_AR_SY);
      localeSet.add(LOCALE_AR_TN);
      localeSet.add(LOCALE_AR_AE);
      localeSet.add(LOCALE_AR_YE);
      localeSet.add(LOCALE_AS_IN);
      localeSet.add(LOCALE_BN_IN);
      localeSet.add(LOCALE_GU_IN);
      localeSet.add(LOCALE_HE_IL);
      localeSet.add(LOCALE_HI_IN);
      localeSet.add(LOCALE_KN_IN);
      localeSet.add(LOCALE_ML_IN);
      localeSet.add(LOCALE_MR_IN);
      localeSet.add(LOCALE_OR_IN);
      localeSet.add(LOCALE_PA_IN);
      localeSet.add(LOCALE_TA_IN);
      localeSet.add(LOCALE_TE_IN);
      localeSet.add(LOCALE_TH_TH);
      localeSet.add(LOCALE_VI_VN);
      localeSet.add(LOCALE_ZH_CN);
      localeSet.add(LOCALE_ZH_SG);
      localeSet.add(LOCALE_ZH_HK);
      localeSet.add(LOCALE_ZH_TW);
      localeSet.add(LOCALE_JA_JP);
      localeSet.add(LOCALE_KO_KR);
  }


  // ----------------------------------------------------------------------------
  // Constant definitions for the redundancy configuration
  // ----------------------------------------------------------------------------
    public static final UnsignedInt16 NO_CONFIGURE_REDUNDANCY = new UnsignedInt16(0);
    public static final UnsignedInt16 CONFIGURE_REDUNDANCY = new UnsignedInt16(1);
    public static final UnsignedInt16 IF_POSSIBLE_CONFIGURE_REDUNDANCY = new UnsignedInt16(2);
    
  // ----------------------------------------------------------------------------
  // Constant definitions;
  // ----------------------------------------------------------------------------
  public static final String  EQUAL_OP                     = "=";
  /**
   * ADD_OP and REMOVE_OP are chars, unlike the String operators around them. They compare with ==
   * against a single character, not with equals.
   */
  public static final char    ADD_OP                       = '+';
  public static final char    REMOVE_OP                    = '-';
  /**
   * A lone "-" works as a value. parseParameters keeps it as the value of the flag before it
   * instead of reading it as a new flag, and readInputFile reads standard input when given it as
   * the file name.
   */
  public static final String  STDIN_VALUE                  = "-";
  /**
   * "," is one of the three strings isValidDelimiter accepts.
   */
  public static final String  DEFAULT_DELIMITER            = ",";
  public static final String  LIST_DELIMITER            = ",";
  public static final String  MULTI_ATTR_DELIMITER         = "/";
  /**
   * ACTIVATE_OPERATION and ADD_OPERATION are both "a". Which one applies is decided by the command
   * that reads the operation, not by the string.
   */
  public static final String  ACTIVATE_OPERATION           = "a";
  public static final String  ADD_OPERATION                = "a";
  public static final String  DEACTIVATE_OPERATION         = "d";
  public static final String  ENTER_COD_CODE_OPERATION     = "e";
  public static final String  FAILOVER_OPERATION               = "so";
  public static final String  MOVE_OPERATION               = "m";
  public static final String  REMOVE_OPERATION             = "r";
  public static final String  RESET_STAT_OPERATION         = "rs";
  public static final String  SET_OPERATION                = "s";
  public static final String  SAVE_OPERATION = "save";
  public static final String  SET_PARAM_OPERATION = "set";
  public static final String                         REDISCOVER_OPERATION              = "rediscover";
  public static final String                         CLEAR_OPERATION              = "c";
  public static final String METERED_COD       = "reserve";
  public static final String MOBILE_COD                           = "mobile";

  public static final String ONOFF_COD                           = "onoff";
  public static final String PERMANENT_COD                       = "cuod";
  public static final String TRIAL_COD                           = "trial";
  public static final String TRIAL_COD_EXCEPTION                 = "trialexc";
  public static final String TRIAL_COD_STANDARD                  = "trialstd";
  public static final String UTILITY_COD                         = "utility";
  public static final String UTILITY_COD_ENABLEMENT             = "utilityen";
  public static final String UTILITY_COD_UNLIMITED               = "utilityunl";
  public static final int SUCCESSFUL_RC = 0;
  public static final int FAILURE_RC = 1;

  // ----------------------------------------------------------------------------
  // Constants representing the filter names
  // ----------------------------------------------------------------------------
  public static final String CLUSTERS_FILTER            = "work_groups";
  public static final String EVENT_TYPES_FILTER         = "event_types";
  public static final String LPAR_IDS_FILTER            = "lpar_ids";
  public static final String LPAR_NAMES_FILTER          = "lpar_names";
  public static final String PROF_NAMES_FILTER          = "profile_names";
  public static final String SNI_DEV_IDS_FILTER         = "sni_device_ids";
  public static final String ADAPTER_IDS_FILTER         = "adapter_ids";
  public static final String PORT_GROUPS_FILTER         = "port_groups";
  public static final String POOL_IDS_FILTER            = "pools";
  public static final String POOL_NAMES_FILTER          = "pool_names";
  public static final String DEVICE_TYPES_FILTER        = "types";
  public static final String REDUNDANT_DEVICE_FILTER    = "redundant";

  public static final String  STRING_NO_IO_SLOT           = "none"; 
  public static final String valOption = "v";
  public static final String depOption= "d";
  public static final String valdepOption= "dv";    
  public static final String STRING_NONE = "none";
  public static final String FTP_PARAM = "ftp";
  public static final String MEDIA_PARAM = "media";
  public static final String HOMEDIR_PARAM = "homedir";
  public static final String IMPORT_PARAM = "import";
  public static final String EXPORT_PARAM = "export";
  /**
   * Holds the flag strings themselves ("-h", "-u", "--passwd", "-p"). A lookup with these strings
   * also matches any other constant sharing them, such as HOSTNAME_PARAM or HOURS_PARAM for "-h".
   * Being final fixes only the array reference, not its elements.
   */
  public static final String[] FTP_PARAMS    = {HMC_PARAM, USERNAME_PARAM, PASSWORD_PARAM, PORTNUMBER_PARAM};

	public static final String RES_FORMAT = "resource";
	public static final String NAME_FORMAT = "name";
	public static final String DESC_FORMAT = "description";
	public static final String VALUE_FORMAT = "value";
	public static final String SIZE_FORMAT = "size";
	public static final String VERSION_FORMAT = "version";
	public static final String SOURCE_FORMAT = "source";
	public static final String DATE_FORMAT = "date";
	
	/**
	 * These are fixed absolute directories and file-name parts. The directory strings have no
	 * trailing slash, so joining one with a file name needs a separator.
	 */
	public static final String sysPlanDirName = "/opt/hsc/data/sysplan";
	public static final String sysPlanResFile = "qldwplanres";
	public static final String dbgDirName = "/var/hsc/log";
	public static final String sysPlanFileExt = "sysplan";
	public static final String dbgFileExt = "debug";
	public static final String csdmlPkgName = "com.ibm.p2v.viewer.csdmlbeans";
	public static final String OS_INST_TYPE = "osinstall";
	
  /**
   * Stores a key value pair in the map.
   * A PIHscClientException is thrown when the key is missing or was already entered.
   */
  
    private static void checkDuplicateAndPut( 
		HashMap                                  params,
		String                                   key, 
		String                                   val ) throws PIHscClientException
    {
	// A null key here means parseParameters collected value words before any flag. In that case
	// val is "null " followed by the words, because appending to a null String writes the text
	// "null". Removing those five characters lets the error name only what was typed: the tokens
	// ["abc"] give val "null abc" and INVALID_PARM with "abc".
	if ( key == null )
	{
	    String remain = val;
	    if ( remain.startsWith( "null ") )
		remain = remain.substring( 5 );

	    String [] str = {remain};
	    throw new PIHscClientException("8000", 
								  "PIHscCmdLineBundle", 
								  "INVALID_PARM",
								  str,
								  null);
	}

	// A key already in the map is refused with PARM_ALREADY_ENTERED. For example, "-m a -m b"
	// fails when the second -m's pair is stored, and the caller gets no map at all.
	if ( params.containsKey( key ) )
	{
	    String[] str = { key };
	    throw new PIHscClientException("8000", 
								  "PIHscCmdLineBundle", 
								  "PARM_ALREADY_ENTERED",
								  str,
								  null);
	}

	// The value may be the empty string, which marks a flag given without any value word.
	params.put( key, val );
    }

  /**
   * @param values
   *             command line tokens
   * @param validKeys
   *             map whose keys are the accepted parameter names
   * This method assigns the values following each parameter to that parameter and
   * returns them in a map.
   * A PIHscClientException is thrown for unknown or repeated parameters.
   */
    public static HashMap parseParameters(
	    List                                               values, 
	    HashMap                                            validKeys) throws PIHscClientException
  {
  	// Worked example, with every flag in validKeys: the tokens -m sys1 -o a b --force give
  	// {-m=sys1, -o="a b", --force=""}. Words after a flag's first value are joined to it with
  	// single spaces. A flag followed directly by another flag, or by the end of the list, gets the
  	// empty string.
  	HashMap                                  parms  = new HashMap();
  	Iterator                                 iter   = null;
	String                                   key    = null;
	String                                   value  = null;
    
	// A pending pair is stored only when the next flag or the end of the list is reached, because
	// later words can still be appended to its value.
	boolean                                  keyValEntered= false; // new key value is set
	boolean                                  paramMode    = false; // the current parameter still expects a value

	iter = values.iterator();
  
   
	while ( iter.hasNext() ) {
	    // Each element is cast to String, so the list must hold only strings; any other element
	    // throws ClassCastException.
	    String tempValue = (String)iter.next();
		boolean singleDash = false;
		// An empty token has no first character, so it counts as a value word and never as a flag.
		if ( tempValue.length() > 0 && tempValue.charAt(0) == '-' )
		    singleDash = true;

		// a lone "-" following a parameter is its value (standard input)
		if ( singleDash && paramMode && tempValue.equals( PIHMCCommandUtils.STDIN_VALUE ) )	
		    singleDash = false;

		if ( singleDash )  {  // now it's a parameter again
			if ( keyValEntered )  //  this  will  add  the  value  only
			{           
			    // The finished pair must be stored before key is overwritten below; otherwise the
			    // previous flag and its value would be lost.
			    checkDuplicateAndPut( parms, key, value );
				keyValEntered = false;
				key           = null;
				value         = null;
			}

			// For example, "--force -m sys1" reaches this point at -m with --force still waiting
			// for a value, so --force is stored with "".
			if ( paramMode )  // the previous parameter was given without a value
				parms.put( key,"" );
    
			// Only tokens longer than two characters can carry a glued value. "-F" on its own
			// falls to the else branch and takes its value from the next token, like any other
			// flag.
			if ( tempValue.length() > 2 )
			{
				String checkKeyValStr = tempValue.substring( 0, 2 );
				if ( checkKeyValStr.equals( PIHMCCommandUtils.FORMAT_PARAM ) )
				{
				    // For -Fname,state, the key becomes "-F" and "name,state" is stored at once.
				    // paramMode is cleared so no further word is expected for this flag. Because
				    // this store happens before the validKeys check, a repeated -F is reported as
				    // PARM_ALREADY_ENTERED rather than INVALID_PARM.
				    checkDuplicateAndPut( parms, checkKeyValStr, tempValue.substring(2, tempValue.length()));
				    key = checkKeyValStr;
					paramMode = false;
				}
		  		else
				{
		  			paramMode = true;
					key       = tempValue;
				}
			}
	    	else
			{
		  		paramMode = true;
				key       = tempValue;
			}
    
			// Every flag, including a glued -F, must be a key of validKeys. The lookup is exact
			// and case-sensitive, so "-M" and "-m" are different flags.
			if ( !validKeys.containsKey( key ))
			{
				String[] str = {key};
				throw new PIHscClientException("8000", 
											  "PIHscCmdLineBundle", 
											  "INVALID_PARM",
											  str,
											  null);
		    }
		} else {  
		    if ( paramMode ) {
				value      = tempValue;      // first value of the parameter
	    		// This branch runs only while paramMode is true, so the toggle always sets it to
	    		// false.
	    		paramMode  = !paramMode;
		 	    keyValEntered = true;        // new key value just set
			}    
		    else {
				// Extra words keep the flag's value open: "-d my lpar" ends with "my lpar" stored
				// under -d.
				value = value + " " + tempValue;  // further tokens are appended to the value
				keyValEntered = true;
			}
		}
	} // end of while loop
  
	// The last pair has not been stored yet, because storing normally happens only when the next
	// flag is met.
	if (keyValEntered) {
	    // New Key value pair entered
		checkDuplicateAndPut( parms, key, value );
		value         = null;
		key           = null;
		keyValEntered = false;
	}

	// A final flag with no word after it is stored with "". checkInvalidCombination still counts
	// such an entry as present, because "" is not null.
	if ( paramMode )
	    checkDuplicateAndPut( parms, key, ""); // use value to flag that only key without value is passed
	
	return parms;
  }
  
  /**
   * @param listString
   * This utility method parse a string and return an array of string
   */
    public static String[] parseList( String listString, String delimiter )
  {
    	// The splitting rules, including quotes and empty fields, are CSVRecord's own. This method
    	// copies exactly size() items from the record's iterator into a new array, in iteration
    	// order.
    	CSVRecord                                   records         = new CSVRecord( listString, true, delimiter );
    	Iterator                                 iter              = records.iterator();
    	int                                      size              = records.size();
    
    	String[]                                 ret               = new String[size];
    
    	for (int i = 0; i < size; i++) {
    	    ret[i] = (String)iter.next();
    	}
    
    	return ret;
  }
  
  /**
   *
   * This utility method splits each entry of a string array into its attributes and returns
   * an mxn array where n is the number of attributes.
   *
   *
   */
    public static String[][] parseMultiAttrObjList (
	  String [] str, 
	  int       n,
	  String    delimiter,
	  String    parm,
	  String    group ) throws PIHscClientException
  {
      // The result has one row per input entry and exactly n columns. An empty str array gives an
      // empty result without any CSVRecord being built.
      String[][] ret = new String[ str.length ][n];
      
      for ( int i = 0; i < str.length; i++ ) {
	CSVRecord  comboObj = new CSVRecord( str[i], true, delimiter );
	Iterator   iter     = comboObj.iterator();
	int        size     = comboObj.size();
		   
	// Every entry must split into exactly n fields. With n = 2, an entry that yields one or three
	// fields aborts the whole call with INVALID_COMBO_ATTR_FORMAT naming parm and group, and no
	// partial rows are returned.
	if ( size != n )
		{
		    String [] msg = {parm, group};
		    throw new PIHscClientException("8000", 
						    "PIHscCmdLineBundle", 
						    "INVALID_COMBO_ATTR_FORMAT",
						    msg,
						    null);
		       
		}
	for (int j = 0; j < size; j++) {
	    ret[i][j] = (String)iter.next();
	}
      }
        
      return ret;
  }
  
  /**
   * Reads every line from the named file, or from standard input when the name is "-", until end
   * of input. Empty and whitespace-only lines are dropped; kept lines are not trimmed, so leading
   * spaces survive. A missing file throws FileNotFoundException while the FileReader is built,
   * before anything is read, and FileReader decodes with the platform default charset.
   */
  public static Vector readInputFile( String fileName ) throws FileNotFoundException, IOException {
	BufferedReader bufrdr = null;
	Vector  lines = new Vector();
							 
	if ( STDIN_VALUE.equals( fileName ) )
	    bufrdr = new BufferedReader( new InputStreamReader( System.in ) );
	else
	    bufrdr = new BufferedReader( new FileReader( fileName ) );

	// line starts as "" only so the loop body runs at least once; readLine returning null ends the
	// loop.
	String line = "";
							 
	while ( line != null ) {
	    line = bufrdr.readLine();

		if ( line != null && line.trim().length() > 0 )
		    lines.add( line );
	}
							 
	return lines;
  }

  /**
   * Only ",", ":" and ";" pass, by exact match, so ", " or an empty string fail. A null argument
   * throws NullPointerException at the first equals call.
   */
  public static boolean isValidDelimiter( String delimiter ) {
	if ( !delimiter.equals( "," ) &&
	     !delimiter.equals( ":" ) &&
	     !delimiter.equals( ";" ) )
		return false;

    return true;
  }

    /**
     * Converts a decimal string to hundredths rounded to the nearest whole number: "1.25" gives
     * 125 and "2" gives 200. null gives 0, and text that parseDouble cannot read throws
     * NumberFormatException. A result below zero also throws: "-0.01" gives -1 and fails, but
     * "-0.004" rounds to 0 and is accepted.
     */
    public static long decodeTwoDigitPrecisionValue( String value )
  {
    long ret = 0;
    if ( value != null ) {
	// parseDouble also accepts "NaN", which Math.round turns into 0, and "Infinity" or very large
	// values, which saturate at Long.MAX_VALUE instead of failing.
	ret = java.lang.Math.round( 100 * Double.parseDouble(value) );
		   	   
	if ( ret < 0 )
	    throw new NumberFormatException();
    }            
    return ret;
  }

    /**
     * Only the exact strings "1" and "0" are recognized. "true", " 1" and null all give null, so a
     * caller can tell an unrecognized value apart from false.
     */
    public static Boolean decodeBoolean( String value )
    {
       Boolean ret = null;
       if ( "1".equals( value ))
	  ret = Boolean.valueOf( true );
       else if ("0".equals( value ))
	  ret = Boolean.valueOf( false );
       else
	  ret = null;
       
       return ret;
    }

    /**
     * Inverse of decodeBoolean for a primitive: true gives "1" and false gives "0".
     */
    public static String convertBooleanToString( boolean bool )
    {
      String ret = null;
      if ( bool )
    	  ret =  "1";
      else
    	  ret = "0";
      
      return ret;
    }

    /**
     * The boxed form maps null to null, so decodeBoolean(convertBooleanToString(b)) returns b for
     * null, TRUE and FALSE alike.
     */
    public static String convertBooleanToString( Boolean bool )
    {
      String ret = null;
      if ( bool == null )
	  ret = null;
      else if ( bool.booleanValue() )
    	  ret =  "1";
      else
    	  ret = "0";
      
      return ret;
    }
    
    /**
     * Matches the lowercased input against the five boot-mode words: norm gives 1, ds 2, sms 3, of
     * 4 and dd 5, so "SMS" also gives 3. Any other text gives null. A null argument throws
     * NullPointerException at the first toLowerCase, which lowercases using the default locale.
     */
    public static UnsignedInt8 decodeBootModeString( String bootMode )
    {
      UnsignedInt8 ret = null;
  
      if ( NORMAL_BOOT_MODE_STRING.equals( bootMode.toLowerCase() ) )
    	  ret = new UnsignedInt8((short) 1);
      else if ( DIAGNOSTIC_DEFAULT_BOOT_MODE_STRING.equals( bootMode.toLowerCase() ) )
    	  ret = new UnsignedInt8((short) 5);
      else if ( SMS_BOOT_MODE_STRING.equals( bootMode.toLowerCase() ) )
    	  ret = new UnsignedInt8((short) 3);
      else if ( OPEN_FIRMWARE_BOOT_MODE_STRING.equals( bootMode.toLowerCase() ) )
    	  ret = new UnsignedInt8((short) 4);
      else if ( DIAGNOSTIC_STORED_BOOT_MODE_STRING.equals( bootMode.toLowerCase() ) )
    	  ret = new UnsignedInt8((short) 2);
      else
	  ret = null;
      
      return ret;
    }

    /**
     * Follows the same pattern for IPL sources: a, b, c and d, in either case, give 8, 9, 10 and
     * 11. Other text gives null, and a null argument throws NullPointerException.
     */
    public static UnsignedInt8 decodeIplSourceString( String iplSource )
  {
    UnsignedInt8 ret = null;
    
    if ( IPL_SOURCE_A_STRING.equals( iplSource.toLowerCase() ) )
    	ret = new UnsignedInt8((short) 8);
    else if ( IPL_SOURCE_B_STRING.equals( iplSource.toLowerCase() ) )
    	ret = new UnsignedInt8((short) 9);
    else if ( IPL_SOURCE_C_STRING.equals( iplSource.toLowerCase() ) )
    	ret = new UnsignedInt8((short) 10);
    else if ( IPL_SOURCE_D_STRING.equals( iplSource.toLowerCase() ) )
    	ret = new UnsignedInt8((short) 11);
    else
      ret = null;
    
    return ret;
  }


  /**
   * @param      map
   *	     	   the entered parameters
   * @param      strs
   *             parameters that must not be present
   * This method throws a PIHscClientException if any of the given parameters is present in the map
   */
  public static void checkInvalidCombination( 
    HashMap                                  map, 
    String[]                                 strs) throws PIHscClientException 
  {
    int                                      i  = 0;
    
    for ( i = 0; i < strs.length; i++) 
    {
	// Presence means a non-null mapping, so a flag that parseParameters stored with "" counts. The
	// first listed flag found stops the check and is the one named in INVALID_PARM_COMBINATION.
	if ( map.get(strs[i]) != null )
	{
	    String [] msg = {strs[i]};
	    throw new PIHscClientException("8000", 
								  "PIHscCmdLineBundle", 
								  "INVALID_PARM_COMBINATION",
								  msg,
								  null);
	}
    }
  }
    
  /**
   * Reads the integer as hundredths and renders it with Float.toString: 125 gives "1.25", 100
   * gives "1.0" and 5 gives "0.05". null gives null.
   */
  public static String convertIntToFloatString( UnsignedInt32 value )
  {
    String ret = null;
    if ( value != null)
    {
    	// Passing through float keeps about seven significant digits, so values above 16777216 may
    	// be rounded before the division.
    	float floatValue = value.longValue();
    	ret = new Float( floatValue/100 ).toString();
    }
    
    return ret;
  }

  /**
   * Widens the 16-bit value to an UnsignedInt32 and reuses the 32-bit version, so the output rules
   * are identical.
   */
  public static String convertIntToFloatString( UnsignedInt16 value )
  {
    String ret = null;
    if ( value != null)
      ret = convertIntToFloatString( new UnsignedInt32(value.longValue()) );
    
    return ret;
  }
  
  /**
   * Returns TRUE when the UnsignedInt16 constructor accepts the slot text and FALSE when it throws
   * NumberFormatException; the instance built for the test is discarded. Both paths assign a
   * value, so the result is never null. Exceptions other than NumberFormatException are not
   * caught.
   */
  public static Boolean getTaggedIOType(String slot) 
  {
	Boolean                           value = null;  // Unknown

	try {
	    new UnsignedInt16(slot);
		value = new Boolean(true);
		
	  } catch (NumberFormatException nfe) {
	    value = new Boolean(false);
	  }

	return value;
  }

  /**
   * Reads the slot as decimal when the UnsignedInt16 constructor accepts it, and otherwise as
   * hexadecimal. For text such as "1A" that this constructor rejects with NumberFormatException,
   * the hex path yields 26. Decimal wins for text that could be either, so "10" gives 10, not 16.
   * Text that is not valid hex makes Long.parseLong throw NumberFormatException out of this
   * method.
   */
  public static UnsignedInt32 decodeTaggedIOSlot(String slot) 
  {
    UnsignedInt32 taggedIOslot = null;
    UnsignedInt32 decval = null;
    try {
      new UnsignedInt16(slot);
      taggedIOslot = new UnsignedInt32(slot);

    } catch (NumberFormatException nfe) {
       // not a decimal slot number, read it as hexadecimal
       long longval = Long.parseLong(slot, 16);
       // The hex result is turned back into decimal text because the UnsignedInt32 is built from a
       // string.
       decval = new UnsignedInt32(new Long(longval).toString());
       taggedIOslot =  decval;
     }

    return taggedIOslot;
  } 


  /**
   * @param      filter
   *             	   Filter string of format <FILTERNAME>=<FILTERVALUE>,<FILTERNAME>=<FILTERVALUE>,...
   * @param      filters
   *             	   List of valid filter names 
   * This method parses a filter string and returns a list of key value pairs stored in a Map
   * A PIHscClientException is thrown for malformed, unknown or repeated filters.
   */
  public static HashMap parseFilter(
	  String                                   filter,
	  String []                             filters )  throws PIHscClientException
  {
	  // A capacity of filters.length*2+1 with a load factor of 0.5 lets every allowed filter fit
	  // without rehashing.
	  HashMap                                  map = new HashMap( filters.length * 2 + 1, (float) 0.5 );
	  Iterator                                 iter = null;

	  // parse the filter string for each filter
	  iter = (new CSVRecord( filter, true, ENTRY_DELIMITER )).iterator();

	  while ( iter.hasNext() ) 
	  {
	      String tempStr = (String)iter.next();
	      // Only the first "=" splits the entry, so "lpar_names=a=b" gives the name lpar_names and
	      // the value "a=b".
	      int    ind     = tempStr.indexOf( EQUAL_OP );
    	
	      if ( ind == -1 ) {
		  throw new PIHscClientException("8000", 
				  	      "PIHscCmdLineBundle", 
					      "INVALID_FILTER",
					      null,
					      null);
	      }
    	  
    	  String name = tempStr.substring( 0, ind );
	      String val = tempStr.substring( ind+1 );
    	
	      // Both sides must be non-empty: "=x" and "lpar_ids=" each fail with INVALID_FILTER,
	      // which carries no message arguments.
	      if ( name.length() == 0 || val.length() == 0 )
	      {
		  throw new PIHscClientException("8000", 
					      "PIHscCmdLineBundle", 
					      "INVALID_FILTER",
					      null,
					      null);
	      }
	      
	      int i = 0;
	      boolean found = false;
	      
	      
	      // Compares name with the allowed filters exactly and case-sensitively, so "LPAR_IDS"
	      // does not match "lpar_ids".
	      for ( i = 0; i < filters.length; i++ )
	      {
	    	  if ( filters[i].equals( name ) )
	    	  {
	    		  // A repeated name, as in "lpar_ids=1,lpar_ids=2", throws
	    		  // SAME_FILTER_MULTI_ENTRIES instead of overwriting the first value.
	    		  if ( map.containsKey( name ) )
	    		  {
	    		      String[] msg = {name};
	    			  throw new PIHscClientException("8000", 
	    					  "PIHscCmdLineBundle", 
	    					  "SAME_FILTER_MULTI_ENTRIES",
	    					  msg,
	    					  null);
	    			  
	    		  }
	    		  map.put(name, val );
	    		  found = true;
	    	  }
	      }
	      
	      // A name that is not in filters throws INVALID_FILTER_NAME naming it, and any entries
	      // already parsed are discarded along with the map.
	      if ( !found ) {
			  String[] msg = {name};
			  throw new PIHscClientException("8000", 
					  "PIHscCmdLineBundle", 
					  "INVALID_FILTER_NAME",
					  msg,
					  null);
	      }
	    
	  } //end of multi filter line
	  
	return map;
  }

  /**
   * Prompts until the user types "1", which returns true, or "0" or ends the input, which returns false. Surrounding
   * spaces are ignored, and any other answer repeats the prompt. An IOException while reading
   * becomes CONFIRMATION_IO_EXCEPTION.
   */
  public static boolean doConfirmation(
	  String                                   text ) throws PIHscClientException  
  {
    	boolean                                  ret    = false;
    	// A BufferedReader over System.in may read ahead past the answer line, so input typed
    	// after the answer can be consumed here.
    	BufferedReader                           rdr    = new BufferedReader(new InputStreamReader(System.in) );
    	String                                   line   = "0";
    	
		try
		{
    		while( true )
    		{
				// print, not println, keeps the cursor on the prompt line; the text is followed by
				// one space.
				System.out.print( text + " " );
				line = rdr.readLine();
				
				// End of input counts as a "no" and leaves ret false.
				if ( line == null )
				break;
				
				// Trimming lets " 1 " count as yes. Words such as "y" or "yes" match neither
				// branch, so the prompt repeats.
				line = line.trim();
					
				if ( "1".equals(line) )
				{
				ret = true;
				break;
				}
				else if ( "0".equals(line) )
				{
				ret = false;
				break;
				}
			}
			
			// Reached only after a break, so an IOException skips it. Closing this reader also
			// closes System.in, so later reads of standard input in the same process, including
			// readInputFile("-"), fail.
			rdr.close();
		}
    	catch ( IOException e )
    	{
    		throw new PIHscClientException("8000", 
    				"PIHscCmdLineBundle", 
    				"CONFIRMATION_IO_EXCEPTION",
    				null,
    				null);
    	}
    	  
    	return ret;
 }
}
