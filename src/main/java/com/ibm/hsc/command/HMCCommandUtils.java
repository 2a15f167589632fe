/*
 * Holds the flag strings, attribute names, format field names and numeric codes shared by client
 * commands, plus static helpers that turn raw command input into collections. parseParameters
 * groups an argument list into a flag-to-value map. parseAttributes, parseInputFile and
 * parseIOAttributeValues turn name=value text, record files and drawer~slot lists into tables.
 * getFormatOrderAndDelim checks a user -F string against a command's known field names and yields
 * its delimiter and field order. Input errors surface as RequiredParameterException with a message
 * from the HSCCommonBundle resource bundle, and the helpers keep no state between calls.
 */
package com.ibm.hsc.command;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.RequiredParameterException;
import com.ibm.ui.framework.swing.ItemDescriptor;
import com.ibm.websm.diagnostics.IDebug;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This is a utility class that contains mostly static common methods
 * that client commands can use.  It also contains static String
 * constants that represent command-line parameters, attribute names and
 * other internal (to CommandService) bookkeeping strings.
 * 
 */
public class HMCCommandUtils
{
  /** public constants for command-line parameters **/  
  public static String ACTIVATION_KEY_PARAM = "-k";
  /**
   * Short flags are shared across commands: "-i", for example, backs ATTRIBUTE_PARAM,
   * DRAWER_ID_PARAM, INDEX_PARAM, INTERFACE_PARAM, INTERACTIVE_PARAM, INPUT_PARAM and
   * INVENTORY_PARAM. Because parseParameters keys its map by flag text, one command cannot tell
   * two same-valued constants apart.
   */
  public static String ADD_ACCESS_PARAM = "-a";
  public static String ALL_PARAM = "--all";
  public static String ALL_OLD_PARAM = "-a";
  public static String ALTERNATE_FORMAT_PARAM = "-z";
  public static String ATTRIBUTE_PARAM = "-i";
  public static String BIOS_PARAM = "-b";
  public static String BOOT_MODE_PARAM = "-b";
  public static String CONFIG_PARAM = "-c";
  public static String CLEANUP_FILE = "-c";
  public static String CLOCKSKEW_PARAM = "--clockskew";
  public static String DAYS_PARAM = "-d";
  public static String DEFAULTREALM_PARAM = "--defaultrealm";
  public static String DESCRIPTION_PARAM = "-d";
  public static String DETAIL_LEVEL_PARAM = "-d";
  public static String DOMAINNAME_PARAM = "-d";
  public static String DOMAINSUFFIX_PARAM = "-ds";
  public static String DRAWER_ID_PARAM = "-i";
  public static String ENCR_PARAM = "-e";
  public static String FILE_PARAM = "-f";
  /**
   * FORMAT_PARAM is the one flag that parseParameters lets carry its value glued on, as in
   * "-Fname:state".
   */
  public static String FORMAT_PARAM = "-F";
  public static String FRAME_NAME_PARAM = "-e";
  public static String GATEWAY_PARAM = "-g";
  public static String HELP_PARAM = "--help";
  public static String FILTER_PARAM = "--filter";
  public static String HELP_OLD_PARAM = "-h";
  public static String HMC_VERSION_PARAM = "-V";
  public static String HOSTNAME_PARAM = "-h";
  public static String INDEX_PARAM = "-i";
  public static String INTERFACE_PARAM = "-i";
  public static String INTERACTIVE_PARAM = "-i";
  public static String INPUT_PARAM = "-i";
  public static String INVENTORY_PARAM = "-i";
  public static String IPADDR_PARAM = "-a";
  public static String LED_INDEX_PARAM = "-x";
  public static String LED_SETTING_PARAM = "-v";
  public static String LED_TYPE_PARAM = "-y";
  public static String MANAGED_SYSTEM_PARAM = "-m";
  public static String MANAGED_SYSTEM_OLD_PARAM = "-c";
  public static String NAME_PARAM = "-n";
  public static String NAMESERVER_PARAM = "-ns";
  public static String NETMASK_PARAM = "-nm";
  public static String NETWORK_PARAM = "-n";
  public static String NTPVERSION_PARAM = "--ntpversion";
  public static String OPERATION_PARAM = "-o";
  public static String PHYSICAL_LOCATION_PARAM = "-l";
  public static String PASSWORD_PARAM = "-p";
  public static String POWER_ON_MODE_PARAM = "-c";
  public static String POWER_ON_MODE_OLD_PARAM = "-m";
  public static String PROFILE_NAME_PARAM = "-f";
  public static String PROFILE_BACKUP_TYPE_PARAM = "-l";
  public static String PROFILE_RESTORE_TYPE_PARAM = "-l";
  public static String QUANTITY_PARAM = "-q";
  public static String REALM_PARAM = "--realm";
  public static String RECOVERY_PROCESSOR_ID_PARAM = "-u";
  public static String RECOVERY_PARAM = "-R";
  public static String REMOTE_PARAM = "-r";
  public static String RESOURCE_NAME_PARAM = "-n";
  public static String RESOURCE_TYPE_PARAM = "-r";
  public static String SFTP_PARAM = "-s";
  public static String SLOT_ID_PARAM = "-s";
  public static String SOURCE_PARAM = "-s";
  public static String SOURCE_PARTITION_NAME_PARAM = "-p";
  public static String STATE_PARAM = "-s";
  public static String SWITCH_PARAM = "-w";
  public static String TARGET_PARTITION_NAME_PARAM = "-t";
  public static String TICKETLIFETIME_PARAM = "--ticketlifetime";
  public static String TIMEOUT_PARAM = "-w";
  public static String TSO_PARAM = "--tso";
  public static String TYPE_PARAM = "-t";
  public static String USER_ID_PARAM = "-u";
  public static String USER_NAME_PARAM = "-u";
  public static String USER_PASSWORD = "-p";
  public static String VALUE_PARAM = "-v";
  public static String VPD_PARAM = "-v";
  public static String REBOOT_PARAM = "-r";
  public static String WAIT_TIMEOUT_PARAM = "-t";
  public static String TARGET_PARAM = "-t";
  
  /** public constants for attribute values **/
  public static String ACTIVATED_PROFILE = "activated_profile";
  /**
   * parseAttributeToHashtable keys its tables by the trimmed text left of '=', so a lookup by one
   * of these names matches only if the user typed it exactly, including case.
   */
  public static String BOOT_MODE_ATTR = "boot_mode";
  public static String CSP_SURVEILLANCE_POLICY_ATTR = "csp_surveillance_policy";
  public static String DEFAULT_PROFILE_ATTR = "default_profile_name";
  public static String DESIRED_CPU_ATTR = "desired_cpu";
  public static String DESIRED_IO_ATTR = "desired_io";
  public static String DESIRED_MEM_ATTR = "desired_mem";
  public static String FRAME_TYPE_ATTR = "frame_type";
  public static String MAXIMUM_CPU_ATTR = "maximum_cpu";
  public static String MAXIMUM_MEM_ATTR = "maximum_mem";
  public static String MINIMUM_CPU_ATTR = "minimum_cpu";
  public static String MINIMUM_MEM_ATTR = "minimum_mem";
  public static String NAME_ATTR = "name";
  public static String PARTITION_TYPE_ATTR = "partition_type";
  public static String PHYSICAL_LOCATION_ATTR = "phys_loc";
  public static String POWER_OFF_POLICY_ATTR = "power_off_policy";
  public static String PROFILE_PARTITION_NAME_ATTR = "profile_partition_name";
  public static String PROFILE_NAME_ATTR = "profile_name";
  public static String REQUIRED_IO_ATTR = "required_io";
  public static String SERVICE_AUTHORITY_ATTR = "service_authority";
  public static String SFP_SURVEILLANCE_ATTR = "sfp_surveillance";
  public static String SMALL_RMO_ATTR = "small_rmo";
  public static String SNI_CONFIG_MODE_ATTR = "sni_config_mode";
  public static String SNI_DEVICE_ID_ATTR = "sni_device_id";
  public static String SNI_WINDOW_ATTR = "sni_windows";
  public static String SYS_PROF_PARTITION_NAMES_ATTR = "partitions";
  public static String SYS_PROF_PROFILE_NAMES_ATTR = "profile_names";

  /** public constants for format specifiers **/
  public static final String AFFINITY_CAPABILITY_FORMAT  = "affinity_capability";
  /**
   * parseFormatList lowercases each user field before comparing it with these names, so they must
   * stay lowercase to ever match. PHYS_LOC_FORMAT and PHYSICAL_LOCATION_FORMAT share the same
   * text.
   */
  public static final String ALLOCATED_FORMAT            = "allocated";
  public static final String ACTIVATED_PROFILE_FORMAT    = "activated_profile";
  public static final String ASSIGNED_TO_FORMAT          = "assigned_to";
  public static final String AVAILABLE_FORMAT            = "available";
  public static final String BOOT_MODE_FORMAT            = "boot_mode";
  public static final String CAGE_NUMBER_FORMAT          = "cage_number";
  public static final String CAPACITY_CARD_CCIN_FORMAT       = "capacity_card_ccin";
  public static final String CAPACITY_CARD_ID_FORMAT         = "capacity_card_id";
  public static final String CAPACITY_CARD_SERIAL_NUM_FORMAT = "capacity_card_serial_num";
  public static final String CEC_CAPABILITY_FORMAT       = "cec_capability";
  public static final String CEC_MTMS_FORMAT             = "cec_mtms";
  public static final String CLASSCODE_FORMAT            = "classcode";
  public static final String CPU_ACTIVATED_FORMAT        = "cpu_activated";
  public static final String CPU_CAPACITY_COND_FORMAT    = "cpu_capacity_cond";
  public static final String CPU_DAYS_HOURS_FORMAT       = "cpu_days_hours";
  public static final String CPU_ENTRY_CHECK_FORMAT      = "cpu_entry_check";
  public static final String CPU_SEQ_NUM_FORMAT          = "cpu_seq_num";
  public static final String CUOD_CAPABILITY_FORMAT      = "cuod_capability";
  public static final String CSP_SURVEILLANCE_POLICY_FORMAT = "csp_surveillance_policy";
  public static final String CSP_VERSION_FORMAT          = "csp_version";
  public static final String CURRENT_FORMAT              = "current";
  public static final String DEFAULT_PROFILE_FORMAT      = "default_profile";
  public static final String DESIRED_CPU_FORMAT          = "desired_cpu";
  public static final String DESIRED_IO_FORMAT           = "desired_io";
  public static final String DESIRED_MEM_FORMAT          = "desired_mem";
  public static final String DLPAR_CAPABILITY_FORMAT     = "dlpar_capability";
  public static final String DRAWER_ID_FORMAT            = "drawer_id";
  public static final String FRAME_NUMBER_FORMAT         = "frame_number";
  public static final String FRAME_TYPE_FORMAT           = "frame_type";
  public static final String FREE_FORMAT                 = "free";
  public static final String ID_FORMAT                   = "id";
  public static final String IMMED_CPU_FORMAT            = "immed_cpu";
  public static final String IMMED_MEM_FORMAT            = "immed_mem";
  public static final String INDEX_FORMAT                = "index";
  public static final String INSTALLED_CPU_FORMAT        = "installed_cpu";
  public static final String INSTALLED_MEM_FORMAT        = "installed_mem";
  public static final String IS_REAL_FRAME_FORMAT        = "is_real_frame";
  public static final String KEY_FORMAT                  = "key";
  public static final String LMB_SIZE_FORMAT             = "lmb_size";
  public static final String LOCATION_CODE_FORMAT        = "location_code";
  public static final String MAXIMUM_CPU_FORMAT          = "maximum_cpu";
  public static final String MAX_FORMAT                  = "max";
  public static final String MAXIMUM_MEM_FORMAT          = "maximum_mem";
  public static final String MEM_ACTIVATED_FORMAT        = "mem_activated";
  public static final String MEM_CAPACITY_COND_FORMAT    = "mem_capacity_cond";
  public static final String MEM_DAYS_HOURS_FORMAT       = "mem_days_hours";
  public static final String MEM_ENTRY_CHECK_FORMAT      = "mem_entry_check";
  public static final String MEM_SEQ_NUM_FORMAT          = "mem_seq_num";
  public static final String MINIMUM_CPU_FORMAT          = "minimum_cpu";
  public static final String MIN_FORMAT                  = "min";
  public static final String MINIMUM_MEM_FORMAT          = "minimum_mem";
  public static final String MODE_FORMAT                 = "mode";
  public static final String MODEL_FORMAT                = "model";
  public static final String NAME_FORMAT                 = "name";
  public static final String NOT_PERM_CPU_FORMAT         = "not_perm_cpu";
  public static final String NOT_PERM_MEM_FORMAT         = "not_perm_mem";
  public static final String OP_PANEL_VALUE_FORMAT       = "op_panel_value";
  public static final String OP_PANEL_WINDOW_COUNT_FORMAT= "op_panel_window_count";
  public static final String OS_LEVEL_FORMAT             = "os_level";
  public static final String OS_TYPE_FORMAT              = "os_type";
  public static final String PHYS_LOC_FORMAT             = "phys_loc";
  public static final String PAGE_TABLE_FORMAT           = "page_table";
  public static final String PARENT_FORMAT               = "parent";
  public static final String PARTITION_FORMAT            = "partition";
  public static final String PARTITION_NAME_FORMAT       = "partition_name";
  public static final String PARTITION_PROFILE_FORMAT    = "partition_profile";
  public static final String PCI_BUS_FORMAT              = "pci_bus";
  public static final String PERM_CPU_FORMAT             = "perm_cpu";
  public static final String PERM_MEM_FORMAT             = "perm_mem";
  public static final String PHYSICAL_LOCATION_FORMAT    = "phys_loc";
  public static final String PORT_NUMBERS_FORMAT         = "port_numbers";
  public static final String POWER_FORMAT                = "power";
  public static final String POWER_OFF_POLICY_FORMAT     = "power_off_policy";
  public static final String REQUESTED_FORMAT            = "requested";
  public static final String REQUIRED_IO_FORMAT          = "required_io";
  public static final String RESOURCE_ID_FORMAT          = "resource_id";
  public static final String RUNTIME_CAPABILITY_FORMAT   = "runtime_capability";
  public static final String SERIAL_NUMBER_FORMAT        = "serial_number";
  public static final String SERVICE_AUTHORITY_FORMAT    = "service_authority";
  public static final String SFP_SURVEILLANCE_FORMAT     = "sfp_surveillance";
  public static final String SLOT_ID_FORMAT              = "slot_id";
  public static final String SLOT_TYPE_FORMAT            = "slot_type";
  public static final String SMALL_RMO_FORMAT            = "small_rmo";
  public static final String SNI_CONFIG_MODE_FORMAT      = "sni_config_mode";
  public static final String SNI_DEVICE_ID_FORMAT        = "sni_device_id";
  public static final String SNI_WINDOWS_FORMAT          = "sni_windows";
  public static final String STATE_FORMAT                = "state";
  public static final String STATUS_FORMAT               = "status";
  public static final String SYSTEM_FORMAT               = "system";
  public static final String SYSTEM_SERIAL_NUM_FORMAT    = "system_serial_num";
  public static final String SYSTEM_TYPE_FORMAT          = "system_type";
  public static final String TEMPERATURE_FORMAT          = "temperature";
  public static final String TOTAL_POWER_FORMAT          = "total_power";
  public static final String TYPE_FORMAT                 = "type";
  public static final String VOLTAGE_FORMAT              = "voltage";

  /** public constants for resource types **/
  public static String ALL_TYPE              = "ALL";
  public static String AFFINITY_PARTITION_TYPE = "alpar";
  public static String CPU_TYPE              = "cpu";
  public static String DRAWER_TYPE           = "drawer";
  public static String FRAME_TYPE            = "frame";
  public static String LED_TYPE              = "led";
  public static String MEMORY_TYPE           = "mem";
  public static String PARTITION_TYPE        = "lpar";
  public static String PROFILE_TYPE          = "prof";
  public static String SLOT_TYPE             = "slot";
  public static String SYSTEM_PROFILE_TYPE   = "sysprof";
  public static String SYSTEM_TYPE           = "sys";


    
  /** public constants for LED settings **/
  public static String LED_TYPE_SYSTEM_ATTENTION = "sys";
  public static String LED_TYPE_IDENTIFY         = "ident";

  /**
   * String codes for the two LED type words above: "sys" pairs with "1" and "ident" with "2".
   */
  public static String LED_TYPE_VALUE_SYSTEM_ATTENTION = "1";
  public static String LED_TYPE_VALUE_IDENTIFY         = "2";

  public static String LED_SETTING_ON             = "on";
  public static String LED_SETTING_OFF            = "off";

  /**
   * Short codes for the LED_SETTING_OFF and LED_SETTING_ON words: 0 for off, 1 for on.
   */
  public static short LED_SETTING_VALUE_OFF = (short)0x00;
  public static short LED_SETTING_VALUE_ON = (short)0x01;
   
  /** public constants for slot records **/
  public static String DRAWER_ID = "drawer_id";
  public static String SLOT_ID = "slot_id";
  /**
   * Separates the drawer id from the slot id inside each entry read by parseIOAttributeValues, as
   * in "3~12".
   */
  public static String SLOT_PREFIX = "~";

  /** public constants for string representation of boot mode **/
  public static String NORMAL_BOOT_MODE_STR = "norm";
  public static String DIAGNOSTIC_DEFAULT_BOOT_MODE_STR = "dd";
  public static String SMS_BOOT_MODE_STR = "sms";
  public static String OPEN_FIRMWARE_BOOT_MODE_STR = "of";
  public static String DIAGNOSTIC_STORED_BOOT_MODE_STR = "ds";
  public static String STANDBY_BOOT_MODE_STR = "std";
  public static String AUTOSTART_MODE_STR = "auto";

    
  /** public constants for values of boot mode **/
  public static short INVALID_BOOT_MODE             = -1;
  /**
   * Each code pairs by name with a string form above. The sequence jumps from 6 to 9 for the
   * autostart mode, and INVALID_BOOT_MODE (-1) has no string form.
   */
  public static short NORMAL_BOOT_MODE              = 1;
  public static short DIAGNOSTIC_DEFAULT_BOOT_MODE  = 2;
  public static short SMS_BOOT_MODE                 = 3;
  public static short OPEN_FIRMWARE_BOOT_MODE       = 4;
  public static short DIAGNOSTIC_STORED_BOOT_MODE   = 5;
  public static short STANDBY_BOOT_MODE             = 6;
  public static short AUTOSTART_PARTITION_MODE      = 9;

  /** public constants for values of power off policy **/
  public static String POWER_OFF_POLICY_OFF = "0";
  public static String POWER_OFF_POLICY_ON = "1";
    
  /** public constants for values of service authority **/
  public static short SERVICE_AUTHORITY_OFF = 0;
  public static short SERVICE_AUTHORITY_ON = 1;
    
  /** public constants for values of sfp surveillance  **/
  public static short SFP_SURVEILLANCE_OFF = 0;
  public static short SFP_SURVEILLANCE_ON = 1;
    
  /** public constants for values of available_to_start **/
  public static short AVAILABLE_NO = 0;
  public static short AVAILABLE_YES = 1;
    
  /** public constant for values of power on mode **/
  public static String FULL_POWER_ON_MODE_STR = "full";
  public static String LPAR_POWER_ON_MODE_STR = "lpar";
  public static short FULL_POWER_ON_MODE = 0;
  /**
   * (short)0xFF is 255, the lpar counterpart of FULL_POWER_ON_MODE 0.
   */
  public static short LPAR_POWER_ON_MODE = (short) 0xFF;
    
  /** public constants for parsed command data **/
  public static String ATTRIBUTES_KEY = "attributes_key";
  /**
   * These serve as map keys: parseIOAttributeValues uses DRAWER_ID_KEY and SLOT_ID_KEY, and
   * parseRecordsToHashtable uses ATTRIBUTES_KEY and RECORDS_KEY.
   */
  public static String DRAWER_ID_KEY = "drawer_id_key";
  public static String RECORDS_KEY = "records_key";
  public static String SLOT_ID_KEY = "slot_id_key";
  public static String PARTITIONS_TO_ADD = "partitionToAdd";
  public static String PARTITIONS_TO_REMOVE = "partitionToRemove";
  public static String PROFILES_TO_ADD = "profileToAdd";
  public static String PROFILE_TO_REMOVE = "profileToRemove";

  /**
   * Splits each name=value token in parseAttributeToHashtable. StringTokenizer treats it as a
   * delimiter set, so runs of '=' collapse.
   */
  public static String EQUAL_OP = "=";
  public static char ADD_OP = '+';
  public static char REMOVE_OP = '-';

  /**
   * A line equal to this text, with nothing else on it, ends one record in a file read with
   * anyRecords set.
   */
  private static String RECORD_SEPARATOR = "<RECSP>";
  /**
   * Separates drawer~slot entries in parseIOAttributeValues.
   */
  private static String ENTRY_DELIMITER = ",";
  
  public HMCCommandUtils() 
  { }
   

  /**
   * Groups an argument list into a map from flag to value. A token starting with '-' opens a new
   * flag, and the first non-flag token after it starts its value; later ones are appended with
   * single spaces, so "-d","my","desc" gives "-d" -> "my desc". A flag followed directly by
   * another flag or by the end of the list maps to "". A repeated flag keeps its last value. Any
   * exception inside the loop is printed, and the map built so far is returned.
   */
  public static HashMap parseParameters(java.util.List args) throws RequiredParameterException
  {
    boolean parameterPending = false;
    String currentParameter = null;
    StringBuffer currentParameterValue = null;
    HashMap parameterMap = new HashMap();
    boolean gotValue = false;

    // A null or empty list is an error rather than an empty map.
    if ( args == null || args.size() == 0)
    {
      String msg = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "COMMAND_MUST_CONTAIN_PARAMETERS");
      throw new RequiredParameterException(msg);
    }

    try
    {     	    
      Iterator iter = args.iterator();
      // iterate through all arguments
      while (iter.hasNext())	   
      {
        String temp  = (String)iter.next();

        boolean isParameter = false;	
        // An empty token counts as a value, because charAt(0) would fail on it.
        if (temp.length() > 0) {
          isParameter = temp.charAt(0) == '-';
        } 

        if (isParameter)		
        {
          // the previous parameter already has a value
          if(gotValue)
          {		 	
            // Store the previous flag and its accumulated value before this new flag replaces
            // currentParameter.
            String currentStringValue = currentParameterValue.toString();			
            // put parameter and its value into the map
            parameterMap.put(currentParameter, currentStringValue);
            gotValue = false;
            currentParameter = null;
            currentParameterValue = null;
          }			
          //check if the previous parameter take no arguments
          if(parameterPending)		
          {			  	
            // The previous flag got no value token before this flag, so it is stored as an empty
            // string. parameterPending is then set again by the branch below.
            parameterMap.put(currentParameter, "");
          }
          // the argument is an action
          String tempString = temp.substring(0, 2);	
          
          // Only the first two characters are compared, so "-Fname:state" is stored at once as
          // "-F" -> "name:state" and no flag is left pending. A bare "-F" falls through and takes
          // the next token as its value.
          if (tempString.equals(FORMAT_PARAM) && temp.length() > 2) {
            //special handling of -F delimeter (for parsing)
            parameterMap.put(tempString, temp.substring(2, temp.length()));
            parameterPending = false;
          } else {
            // there may be another value expected for this argument
            parameterPending = true;		
            // The full token becomes the key, so "--help" is stored as "--help", not as its
            // two-character prefix.
            currentParameter = temp;
          }		  	     
        }	   
        else
        {
          // the first value after a parameter starts its value
          if (parameterPending)            
          {
            // Start a fresh value. Flipping parameterPending to false sends later non-flag tokens
            // to the append branch, which joins them with a space.
            currentParameterValue = new StringBuffer(temp);
            // following tokens are appended to this value
            parameterPending = !parameterPending;
            gotValue = true;		        
          }
          else
          {
            // all other tokens are intended for the same 'String' property of the argument
            currentParameterValue = new StringBuffer().append(currentParameterValue).append(" ").append(temp);
            gotValue = true;
          }
        }	
      }
      
      // After the last token, store any value still being accumulated; without this the final
      // flag's value would be lost.
      if (gotValue)
      {	
        String currentStringValue = currentParameterValue.toString();	
        parameterMap.put(currentParameter, currentStringValue); 
        gotValue = false;	    
        currentParameter = null;
        currentParameterValue = null;
      }	

      // the last parameter has no value
	  if (parameterPending)
      {		
        // A trailing flag with no value, such as "--help" at the end, maps to "".
        parameterMap.put(currentParameter, "");
      }
    }

    catch(Exception e)
    {
      e.printStackTrace();			  
    }
    return parameterMap;	
  }

  /**
   * Reads the whole file into a string and parses it, either as records (anyRecords true) or as
   * one set of newline-separated name=value lines. A missing file or a read error is swallowed and
   * null is returned, so callers must check for null. Parse errors, such as a duplicate or
   * valueless attribute, still propagate as RequiredParameterException.
   */
  public static Hashtable parseInputFile(String filename, boolean anyRecords)
    throws RequiredParameterException
  {
    FileInputStream fis = null;
    byte[] ba, ba1 = null;
    Hashtable info = null;

    try
    {
      fis = new FileInputStream(filename);
      // The byte count is taken from available(), and the content is read into ba with a single
      // call.
      ba = new byte[fis.available()];
      ba1 = new byte[fis.available()];
      fis.read(ba);
      // ByteArrayOutputStream.toString decodes the bytes with the platform default charset.
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      bos.write(ba, 0, ba.length);
      if (IDebug.enabled()) System.out.println("bos = " + bos.toString());

      // anyRecords picks the table shape: records give the nested ATTRIBUTES_KEY/RECORDS_KEY form,
      // otherwise a flat name-to-value table.
      if (anyRecords) {
        info = parseRecordsToHashtable(bos.toString());
      } else {
        info = parseAttributeToHashtable(bos.toString(), "\n");
      }
    }
    catch(FileNotFoundException fnf)
    {
      if (IDebug.enabled()) fnf.printStackTrace();
    }
    catch(IOException ioe)
    {
      if (IDebug.enabled()) ioe.printStackTrace();
    }
    return info;
  }

  /**
   * Splits str on any character in delim, e.g. "a,,b" with "," gives [a, b]. StringTokenizer skips
   * empty tokens and never returns null, and tokens are not trimmed.
   */
  public static List parseList(String str, String delim) {
    String temp = null;
    List matchingTokens = new ArrayList();
    int foundIdx = 0;
    StringTokenizer st = new StringTokenizer(str, delim);
    // iterate through all arguments
    while (st.hasMoreTokens())
    {
      temp = st.nextToken();
      if (temp != null) {
      matchingTokens.add(temp);
      }
    }
    return matchingTokens;
  }

  /**
   * Parses space-separated name=value pairs, e.g. "name=p1 desired_cpu=2" gives {name=p1,
   * desired_cpu=2}. Duplicate names, or a name without a value, raise RequiredParameterException.
   */
  public static Hashtable parseAttributes(String attribute)
    throws RequiredParameterException
  {
    return parseAttributeToHashtable(attribute, " ");
  }

   /**
    * Splits a comma-separated list of drawer~slot entries into two parallel arrays stored under
    * DRAWER_ID_KEY and SLOT_ID_KEY, so "1~2,3~4" gives drawers {1,3} and slots {2,4}. An entry
    * with no slot part, such as "5", raises RequiredParameterException.
    */
   public static HashMap parseIOAttributeValues(String attributeValue)
                  throws RequiredParameterException
   {
        String delimiter = ENTRY_DELIMITER;
        String delimiter2 = SLOT_PREFIX;
        String temp = null;
        StringTokenizer st = new StringTokenizer(attributeValue,delimiter);
        // Both arrays are sized from the entry count before parsing, so index i of each belongs to
        // the same entry.
        String[] drawer = new String[st.countTokens()];
        String[] slot = new String[st.countTokens()];
        int foundIdx = 0;
        while (st.hasMoreTokens())
        {
            temp = st.nextToken();
            if (temp != null) {
		// Leading '~' characters are skipped by StringTokenizer, so "~7" yields drawer "7" and no
		// slot, which is rejected below. Text after a second '~', as in "1~2~3", is ignored.
		StringTokenizer st2 = new StringTokenizer(temp,delimiter2);
                drawer[foundIdx] = st2.nextToken();
		if(st2.hasMoreTokens()) {
                  slot[foundIdx] = st2.nextToken();
		  if (IDebug.enabled()) System.out.println("drawerIds = " + drawer[foundIdx]);
		  if (IDebug.enabled()) System.out.println("slotIds = " + slot[foundIdx]);
	          foundIdx++;
		}
                else {
		   // each entry needs both a drawer id and a slot id
		   String err = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "COMMAND_LINE_ERROR_IO_ATTRIBUTE");
		   throw new RequiredParameterException(err);
		}
            }
        }
	HashMap ioAttributeValues = new HashMap();
	ioAttributeValues.put(DRAWER_ID_KEY, drawer);
	ioAttributeValues.put(SLOT_ID_KEY, slot);
   
        return ioAttributeValues;
   }
    /**
     * Builds a table from delimiter-separated name=value tokens, trimming both sides. Only the
     * second '='-split token becomes the value, so "a=b=c" stores a=b, and "a==b" also stores a=b
     * because empty tokens are skipped. A token made only of '=' yields no tokens and is ignored.
     * "=b" is read as name b with no value and rejected. A repeated name raises
     * RequiredParameterException instead of overwriting.
     */
    private static Hashtable parseAttributeToHashtable(String attribute, String delimiter)
    throws RequiredParameterException
  {
    Hashtable hashTable = null;
    StringTokenizer st2 = null;
    String attribute_name = null;
    String attribute_value = null;
    String temp  = null;

    hashTable = new Hashtable();

    StringTokenizer st = new StringTokenizer(attribute,delimiter);
    while (st.hasMoreTokens())
    {
      temp = st.nextToken();

      if (temp != null)
      {
        st2 = new StringTokenizer(temp, EQUAL_OP);

        if (st2.countTokens() > 0)
        {
          attribute_name = st2.nextToken().trim();
          if (st2.hasMoreTokens())
          {
            attribute_value = st2.nextToken().trim();
          }
          else
          {
            String err = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "COMMAND_LINE_ERROR_NO_ATTRIBUTE_VALUE_ASSIGNED",
                "There is an attribute with no value assign. Please retry command.",
                null);
            throw new RequiredParameterException(err);
          }

          // The no-value case has already thrown, so attribute_value is non-null here; Hashtable
          // would reject a null value.
          if ( null == hashTable.get(attribute_name))
          {
            hashTable.put(attribute_name, attribute_value);
          }
          else
          {
            String err = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "COMMAND_LINE_ERROR_DUPLICATE_ATTRIBUTES",
                "There cannot be any duplicate attributes entered. Please retry command.",
                null);
            throw new RequiredParameterException(err);
          }			
        }
        // Reset so one token's name and value never carry into the next.
        attribute_name = null;
        attribute_value = null;			
      }
    }

    return hashTable;
  }

  /**
   * Splits file text into records and returns a table. Its ATTRIBUTES_KEY entry holds the first
   * non-blank record's attributes. Its RECORDS_KEY entry, present only when further records exist,
   * is a Vector of tables for the rest, in file order. Empty input returns an empty table.
   */
  private static Hashtable parseRecordsToHashtable(String records)
    throws RequiredParameterException
  {
    String attrs;
    String recordsFromFile;
    Hashtable htAttributes = null;
    Hashtable htRecords = null;
    Vector vRecords = null;
    Vector vtr = null;
    boolean mainFlag = true;

    //this object to be returned
    htRecords = new Hashtable();
    //get vector of strings of records delimiterd by RECSP
    vtr = parseToRecord(records);

    for (int i = 0; i < vtr.size(); i++)
    {
      recordsFromFile = (String) vtr.get(i);
      //get rid of extra blank lines
      if (recordsFromFile != null && recordsFromFile.trim().length() > 0)
      {
        // Each record is a set of newline-separated name=value lines. A duplicate within one
        // record raises an error, but the same name may appear in different records.
        htAttributes = parseAttributeToHashtable(recordsFromFile, "\n");

        // mainFlag is cleared by the first non-blank record, so blank records before it do not
        // take the main slot.
        if (mainFlag)
        {
          htRecords.put(ATTRIBUTES_KEY, htAttributes);
          mainFlag = false;
        }
        else
        {
          if (vRecords == null)
            vRecords = new Vector();
          vRecords.add(htAttributes);
          // Putting the same Vector again each time only rebinds the key to the same object.
          htRecords.put(RECORDS_KEY, vRecords);
        }
      }
      attrs = null;
      htAttributes = null;
    }

    return htRecords;
  }

  /**
   * Parse to record together with the main section. The main record section
   * should always be first
   *
   * @param  str String of lines whose records are separated by RECSP lines.
   */
  private static Vector parseToRecord(String str)
  {
    // Lines are tokenized on "\n", so empty lines vanish. Each line equal to RECORD_SEPARATOR
    // closes the text gathered so far, with its lines re-joined by "\n". For "a=1\n<RECSP>\nb=2"
    // the result is ["a=1\n", "b=2\n"].
    Vector rtnVector = new Vector();
    StringBuffer sb = new StringBuffer();
	
    StringTokenizer st = new StringTokenizer(str, "\n");

    while (st.hasMoreTokens())
    {
      String temp = st.nextToken();
      // The match is exact, so a separator line with spaces or a trailing carriage return stays in
      // the record as data. Two separators in a row add an empty string, which
      // parseRecordsToHashtable skips.
      if (temp.equals(RECORD_SEPARATOR))
      {
        rtnVector .add(sb.toString());
        sb = new StringBuffer();
      }
      else
      {
        sb.append(temp+"\n");
      }
    }
    // Text after the last separator forms the final record; a trailing separator adds nothing
    // further.
    if (sb.length() != 0)
		 rtnVector.add(sb.toString());

    return rtnVector;

  }

  /**
   * Finds the delimiter in a format string: the single character right after the longest known
   * field name that starts it. With names {name, state}, "name:state" gives ":" and "name" alone
   * gives "". If no name matches, found stays 0 and the first character is returned, e.g. "x" for
   * "xyz". size must not exceed formatStrings.length. Only the leading name is examined; the rest
   * is checked by parseFormatList.
   */
  public static String getFormatDelimiter(String format, String[] formatStrings, int size) throws RequiredParameterException
  {
    if (format == null || format.equals("") || formatStrings == null || size <= 0)
    {	
      String msg = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "COMMAND_LINE_INVALID_PARAMETERS");
      throw new RequiredParameterException(msg);
    }

    // Keeping the longest match matters when one name prefixes another: with "min" and
    // "minimum_cpu", "minimum_cpu,min" must yield "," rather than "i".
    int found = 0;	
    String tempFormat = format.trim();
    String delimit = null;	
    for (int i = 0; i < size; i++)
    {
      if(tempFormat.startsWith(formatStrings[i]))      
      {
        int len = formatStrings[i].length();
        if (len > found)
          found = len;
      }
    }

    if (found == tempFormat.length())
      delimit = "";	
    else
      delimit = tempFormat.substring(found, found + 1);	
    return delimit;

  }

  /**
   * Splits the format on the delimiter and returns the field names trimmed, lowercased and in the
   * user's order, e.g. "Name : state" with ":" gives {name, state}. A field not among the first
   * size formatStrings raises RequiredParameterException, as do null or empty inputs. Repeated
   * fields are kept.
   */
  public static String[] parseFormatList(String format, String delimiter, String[] formatStrings, int size) throws RequiredParameterException
  {
    if (format == null || format.equals("") || delimiter == null || formatStrings == null || size <= 0)
    {	
      String msg = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "COMMAND_LINE_INVALID_PARAMETERS");
      throw new RequiredParameterException(msg);
    }	
    String tempFormat = format.trim();
	  String str = null;
	  boolean found = false;

    // An empty delimiter, as from a single-field format, leaves the whole string as one token.
    StringTokenizer st = new StringTokenizer(tempFormat, delimiter);	
    // Sized from countTokens, so tokens has one slot per field. Every slot gets filled, because an
    // unknown field throws instead of being skipped.
    String[] tokens = new String[st.countTokens()];
	  int count = 0;
    while (st.hasMoreTokens())      
    {
			found = false;
      str = st.nextToken().trim().toLowerCase();		

      for(int i = 0; i < size; i++)
      {
        if(str.equals(formatStrings[i]))          
        {
					found = true;
	  tokens[count] = str;
          break;
        }	
      }
			if (!found) {
				String msg = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "COMMAND_LINE_INVALID_PARAMETERS");
				throw new RequiredParameterException(msg);
			}
	 count++;
    }
    return tokens;
  }	

  /**
   * Passes only when the parsed map holds exactly count distinct flags; fewer or more raise
   * RequiredParameterException. A flag repeated on the command line counts once, because the map
   * keeps only its last value.
   */
  public static void checkParameterCount(HashMap parsedParameters, int count) throws RequiredParameterException
  {
    if (count != parsedParameters.size())
    {
      String msg = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "COMMAND_LINE_INVALID_PARAMETERS");
      throw new RequiredParameterException(msg);
    }
  }

  /**
   * Returns the ordered field list and writes the detected delimiter into delim[0], so delim needs
   * at least one element. The delimiter is found first because parseFormatList splits on it, and
   * all of fmts is searched.
   */
  public static String[] getFormatOrderAndDelim(String fmtStr, String[] fmts, String[] delim) throws RequiredParameterException
  {
    delim[0] = getFormatDelimiter(fmtStr, fmts, fmts.length);
    return parseFormatList(fmtStr, delim[0], fmts, fmts.length);
  }

  // Utility method for quick testing/debugging
  public static void printFormatWithInputValues(String formatStr, String[] fmts, String[] values)
  {
    try
    {
      // The ":" preset is overwritten by getFormatOrderAndDelim.
      String[] delim = new String[1];
      delim[0] = ":";

      String[] fmtArr = getFormatOrderAndDelim(formatStr, fmts, delim);

      // values[j] is printed for the field equal to fmts[j], so values must line up with fmts and
      // be no longer than it. The delimiter follows every field, the last one included: fields
      // "name:state" with values {p1, Running} print "p1:Running:".
      for (int i = 0; i < fmtArr.length; i++) {
        String fmt = fmtArr[i];

        for (int j = 0; j < values.length; j++)
        {
          if (fmt.equals(fmts[j]))
            System.out.print(values[j]);
        }

        System.out.print(delim[0]);
      }

      System.out.println();
    }
    catch (RequiredParameterException rpe)
    {
      rpe.printStackTrace();
    }
  }

  /**
   * Joins the first size elements with commas and no spaces, e.g. {a,b,c} with size 2 gives "a,b".
   * A size of 0 or less gives "". A null element appears as the text "null".
   */
  public static String flattenArray(String[] array, int size)
  {
    String str = "";

    for (int i=0;i<size;i++) {
      str += array[i];

      if (i<size-1)
        str += ",";
    }

    return str;
  }

   /**
    * To retrieve list of column titles based on ItemDescriptor[]
    */
   public static String[] getTitles(ItemDescriptor[] info)
   {
      String[] titles = null;
      
      // A null or empty descriptor array returns null, not an empty array.
      if ( info == null || info.length <= 0 )
         return null;
       
      titles = new String[info.length];
      
      for( int i = 0; i<info.length; i++ )
      {
         // Titles keep the descriptor order, so titles[i] belongs to column i.
         titles[i] = info[i].getTitle();
      }
      
      return titles; 
   }

  /**
   * Converts a comma-separated string of integers to Integer objects in order, e.g. "1,2,3" to
   * [1,2,3]. Tokens are not trimmed, so "1, 2" fails. Any non-numeric token throws
   * NumberFormatException to the caller, and empty tokens between commas are skipped.
   */
  public static List mapIntegerToList(String delim) {
    List retList = new ArrayList();
    String token = null;
    int index = 0;

    StringTokenizer st = new StringTokenizer(delim, ",");
    while (st.hasMoreTokens()) {
      token = st.nextToken();
      retList.add(new Integer(token));
      index++;
    }
    return retList;
  }

  /**
   * Splits on commas without trimming, so "a, b" gives ["a", " b"]. Empty tokens between commas
   * are skipped.
   */
  public static List mapStringToList(String delim) {
    List retList = new ArrayList();
    String token = null;
    int index = 0;

    StringTokenizer st = new StringTokenizer(delim, ",");
    while (st.hasMoreTokens()) {
      token = st.nextToken();
      retList.add(token);
      index++;
    }
    return retList;
  }
    
}
