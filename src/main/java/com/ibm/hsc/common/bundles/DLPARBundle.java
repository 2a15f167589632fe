/*
 * Holds the English message text for dynamic logical partitioning as a ListResourceBundle. Each
 * public String constant is a lookup key whose value is spelled the same as its own name. The
 * static _contents table pairs every key with its text, and many texts carry MessageFormat
 * placeholders numbered from {0} up to {6}. getContents hands that table to ListResourceBundle,
 * which builds its key lookup from it, and getName returns the fully qualified class name so
 * callers can load the bundle by name through ResourceBundle.getBundle.
 */
package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Extending ListResourceBundle means only getContents has to be supplied; lookups by key then go
 * through the inherited getString or getObject, and getString throws MissingResourceException for
 * a key that is not in the table. The bundle returns the raw text and does no placeholder
 * substitution itself, so a caller that wants {0} filled in must pass the text through
 * MessageFormat.
 */
public class DLPARBundle extends ListResourceBundle
{

  /**
   * Equals the fully qualified name of this class, which is the base name ResourceBundle.getBundle
   * expects; if the class is renamed or moved to another package, this string no longer finds it
   * unless it is changed to match.
   */
  public static final String myName = "com.ibm.hsc.common.bundles.DLPARBundle";
  /**
   * Maps to the short word "DLPAR" rather than a sentence, unlike the message keys that follow.
   */
  public static final String DLPARLogInfo = "DLPARLogInfo";

  /**
   * Every key constant from here on holds a string identical to its identifier. The table below
   * refers to the constants rather than literals, so changing a value keeps this bundle
   * consistent, but any caller or other bundle that looks the key up by literal string would stop
   * matching.
   */
  public static final String INVALID_RESOURCE_TYPE   		= "INVALID_RESOURCE_TYPE";
  public static final String INVALID_OPERATION_TYPE  		= "INVALID_OPERATION_TYPE";
  public static final String INVALID_MANAGED_SYSTEM  		= "INVALID_MANAGED_SYSTEM";
  public static final String INVALID_PARTITION_NAME    		= "INVALID_PARTITION_NAME";
  /**
   * These missing-argument messages and the invalid-argument ones after them are fixed sentences
   * with no placeholders, so they can be shown straight from getString.
   */
  public static final String MISSING_REQUIRED_TARGET_ARG   	= "MISSING_REQUIRED_TARGET_ARG";
  public static final String MISSING_REQUIRED_SOURCE_ARG   	= "MISSING_REQUIRED_SOURCE_ARG";
  public static final String MISSING_REQUIRED_MANAGED_SYSTEM 	= "MISSING_REQUIRED_MANAGED_SYSTEM";
  public static final String MISSING_REQUIRED_QUANTITY 		= "MISSING_REQUIRED_QUANTITY";
  public static final String MISSING_REQUIRED_SLOT 		= "MISSING_REQUIRED_SLOT";
  public static final String MISSING_ARGUMENTS 			= "MISSING_ARGUMENTS";
  public static final String INVALID_QUANTITY_ARGUMENT_SPECIFIED 	= "INVALID_QUANTITY_ARGUMENT_SPECIFIED";
  public static final String INVALID_ID_ARGUMENT_SPECIFIED 	= "INVALID_ID_ARGUMENT_SPECIFIED";
  public static final String INVALID_TIMEOUT_ARGUMENT_SPECIFIED = "INVALID_TIMEOUT_ARGUMENT_SPECIFIED";
  public static final String INVALID_SLOT_ARGUMENT_SPECIFIED 	= "INVALID_SLOT_ARGUMENT_SPECIFIED";
  public static final String INVALID_DETAIL_LEVEL 		= "INVALID_DETAIL_LEVEL";
  /**
   * Both failure texts are complete sentences without placeholders; DRMGR_FAILED refers the user
   * to operating system logs rather than carrying any output itself.
   */
  public static final String DLPAR_COMMAND_FAILED		= "DLPAR_COMMAND_FAILED";
  public static final String DRMGR_FAILED              		= "DRMGR_FAILED";
  /**
   * The text takes two arguments: {0} is the count of unallocated processors and {1} names the
   * managed system, as in "There are 3 unallocated processors in managed system X."
   */
  public static final String UNALLOCATED_CPU               = "UNALLOCATED_CPU";
  /**
   * The memory text and the two allocation texts below build multi-line reports with embedded \t
   * and \n, so the label widths and tab counts decide how the columns line up on screen. For
   * memory, {0} is the LMB size in megabytes and {1} the number of available LMBs; the allocation
   * texts take allocated, minimum and maximum as {0}, {1} and {2}.
   */
  public static final String UNALLOCATED_MEM               = "UNALLOCATED_MEM";
  public static final String ALLOCATED_CPU               = "ALLOCATED_CPU";
  public static final String ALLOCATED_MEM               = "ALLOCATED_MEM";
  public static final String NO_DLPAR_CAPABILITY         = "NO_DLPAR_CAPABILITY";
  /**
   * Both of these texts take the partition name as {0}, and the same single argument is used by
   * CPU_REQUIREMENT_NOT_MET and UNABLE_TO_FREE_SLOT further down.
   */
  public static final String INVALID_LPAR_STATE          = "INVALID_LPAR_STATE";
  public static final String UNALLOCATED_SLOT          = "UNALLOCATED_SLOT";
  public static final String CPU_REQUIREMENT_NOT_MET      		 = "CPU_REQUIREMENT_NOT_MET";
  public static final String UNABLE_TO_FREE_PROCESSOR      		 = "UNABLE_TO_FREE_PROCESSOR";
  public static final String UNABLE_TO_FREE_SLOT          	 = "UNABLE_TO_FREE_SLOT";
  /**
   * {0} is the number of resources currently available, inserted into the middle of the sentence
   * before the retry advice.
   */
  public static final String DLPAR_ABOVE_FREE_RESOURCES  	 = "DLPAR_ABOVE_FREE_RESOURCES";
  /**
   * The texts for the keys from here through ERR_NO_SLOT_RES begin with a message identifier whose
   * trailing number runs from 000 to 019 in table order. That prefix is literal text inside each
   * string, not something computed, so a new message needs its own number written into its text.
   */
  public static final String ERR_O_LMB_SIZE                   = "ERR_O_LMB_SIZE";
  public static final String ERR_CANNOT_GET_LPAR_STATE        = "ERR_CANNOT_GET_LPAR_STATE";
  public static final String ERR_CANNOT_GET_CPU_INFO          = "ERR_CANNOT_GET_CPU_INFO";
  /**
   * {0} is the operation, {1} the resource, {2} the requested number and {3} the number that
   * succeeded, in that order.
   */
  public static final String ERR_RMC_CMD_EXCEPTION            = "ERR_RMC_CMD_EXCEPTION";
  /**
   * Here and in ERR_RMC_CMD_ERROR the text places {3} before {2}, but the argument order stays
   * operation, resource, requested, succeeded; for example, arguments "Add", "processor", 4, 2
   * read "only 2 out of 4 were successful". Swapping the arguments to match the reading order
   * would print the counts backwards.
   */
  public static final String ERR_RMC_CMD_ERROR_NO_OUT         = "ERR_RMC_CMD_ERROR_NO_OUT";
  /**
   * Extends the previous text with two more arguments, {4} for the captured standard output and
   * {5} for the standard error, each starting on its own line after an embedded newline.
   */
  public static final String ERR_RMC_CMD_ERROR                = "ERR_RMC_CMD_ERROR";
  /**
   * The destination and selection errors for processors, memory and slots carry no placeholders;
   * the two selection messages describe a chosen amount of zero or less.
   */
  public static final String ERR_NO_CPU_MOVE_DEST             = "ERR_NO_CPU_MOVE_DEST";
  public static final String ERR_NO_CPU_SEL                   = "ERR_NO_CPU_SEL";
  public static final String ERR_NO_MEM_MOVE_DEST             = "ERR_NO_MEM_MOVE_DEST";
  public static final String ERR_NO_MEM_SEL                   = "ERR_NO_MEM_SEL";
  /**
   * For the add, remove and move memory limits, {0} is the amount attempted in MB and {1} the
   * maximum allowed in MB; for example 512 and 256 give "add 512 MB of memory, which is larger
   * than the maximum allowed value of 256 MB."
   */
  public static final String ERR_MEM_MAX_ADD                  = "ERR_MEM_MAX_ADD";
  public static final String ERR_MEM_MAX_REMOVE                  = "ERR_MEM_MAX_REMOVE";
  public static final String ERR_MEM_MAX_MOVE			=  "ERR_MEM_MAX_MOVE";
  public static final String ERR_NO_SLOT_MOVE_DEST            = "ERR_NO_SLOT_MOVE_DEST";
  public static final String ERR_NO_SLOT_SEL                  = "ERR_NO_SLOT_SEL";
  /**
   * {0} receives the caught exception, and the text ends with a newline so anything that follows
   * starts on a fresh line.
   */
  public static final String ERR_GUI_EXCEPTION                = "ERR_GUI_EXCEPTION";
  public static final String ERR_DLPAR_NOT_ENABLED            = "ERR_DLPAR_NOT_ENABLED";
  public static final String ERR_NO_CPU_RES                   = "ERR_NO_CPU_RES";
  public static final String ERR_NO_MEM_RES                   = "ERR_NO_MEM_RES";
  public static final String ERR_NO_SLOT_RES                  = "ERR_NO_SLOT_RES";
  /**
   * Unit and label words rather than sentences, usable on their own beside a number or slot value.
   */
  public static final String GB_LABEL                         = "GB_LABEL";
  public static final String MB_LABEL                         = "MB_LABEL";
  public static final String SLOT_LABEL                       = "SLOT_LABEL";
  /**
   * Unlike the neighbouring ERR_ texts, this one carries no message identifier prefix.
   */
  public static final String ERR_NO_MATCHING_SLOT             = "ERR_NO_MATCHING_SLOT";
  /**
   * Uses seven arguments: {0} to {3} match ERR_RMC_CMD_ERROR, including the same reversed {3} out
   * of {2} wording, then {4} is the command that was run, {5} its standard output and {6} its
   * standard error.
   */
  public static final String ERR_RMC_AIX_CMD_ERROR       =  "ERR_RMC_AIX_CMD_ERROR";
  /**
   * These slot state and ownership messages are fixed text with no placeholders and no identifier
   * prefix.
   */
  public static final String ERR_SLOT_NOT_STOPPED 	= 	"ERR_SLOT_NOT_STOPPED";
  public static final String ERR_SLOT_SAME_GROUP 	= 	"ERR_SLOT_SAME_GROUP";
  public static final String ERR_SLOT_REQUIRED 		= 	"ERR_SLOT_REQUIRED";
  public static final String ERR_SLOT_NOT_MATCH 	= 	"ERR_SLOT_NOT_MATCH";
  public static final String ERR_SLOT_SRC_PAR 	=       "ERR_SLOT_SRC_PAR";
  public static final String ERR_SLOT_OP_FAILED        =        "ERR_SLOT_OP_FAILED";
  /**
   * Ends with a colon and a newline and has no placeholders, so it reads as a header for whatever
   * text is placed after it.
   */
  public static final String ERR_SLOT_HMC              =        "ERR_SLOT_HMC";
  /**
   * {0} is the requested processor number and {1} the number that succeeded, and the text ends
   * with a newline.
   */
  public static final String ERR_CPU_HMC               =        "ERR_CPU_HMC";
  public static final String ERR_HMC_EXCEPTION         =        "ERR_HMC_EXCEPTION";
  /**
   * Ends with a newline, so it can be joined after other messages and still sit on its own line.
   */
  public static final String ERR_OUT_OF_SYNC           =        "ERR_OUT_OF_SYNC";
  /**
   * The doubled apostrophe in "system''s" is MessageFormat quoting: formatted, it prints one
   * apostrophe, while a single one would start a quoted run and leave {0}, {1} and {2} unreplaced.
   * Read with getString alone, the doubled form shows as is. {0} is allocated memory, {1} the
   * paging table size and {2} the requested memory, all in MB.
   */
  public static final String ERR_CSP_MEM_OUT_SYNC      =        "ERR_CSP_MEM_OUT_SYNC"; 
  /**
   * Takes two return codes, {0} for the overall return code and {1} for the operating system's;
   * the two shutdown texts below take a single return code as {0}.
   */
  public static final String RMC_AIX_RETURN_CODE       =        "RMC_AIX_RETURN_CODE"; 
  public static final String RMC_AIX_SHUTDOWN_FAILURE  =        "RMC_AIX_SHUTDOWN_FAILURE"; 
  public static final String RMC_LINUX_SHUTDOWN_FAILURE =       "RMC_LINUX_SHUTDOWN_FAILURE"; 

  /**
   * Progress and success messages for the add, remove, move and rollback steps; each except
   * INFO_HMC_ROLLBACK_SUCC takes one argument {0}, and most end with a newline so several can be
   * shown in sequence.
   */
  public static final String INFO_ADD_AIX              =        "INFO_ADD_AIX";            
  public static final String INFO_REMOVE_AIX           =        "INFO_REMOVE_AIX";
  public static final String INFO_ADD_HMC              =        "INFO_ADD_HMC";
  public static final String INFO_REMOVE_HMC           =        "INFO_REMOVE_HMC";
  public static final String INFO_MOVE_HMC             =        "INFO_MOVE_HMC";
  public static final String INFO_HMC_ROLLBACK_ADD     =        "INFO_HMC_ROLLBACK_ADD";
  public static final String INFO_HMC_ROLLBACK_REMOVE  =        "INFO_HMC_ROLLBACK_REMOVE"; 
  public static final String INFO_ADD_AIX_SUCC         =        "INFO_ADD_AIX_SUCC";
  public static final String INFO_REMOVE_AIX_SUCC      =        "INFO_REMOVE_AIX_SUCC";
  public static final String INFO_ADD_HMC_SUCC         =        "INFO_ADD_HMC_SUCC";
  public static final String INFO_REMOVE_HMC_SUCC      =        "INFO_REMOVE_HMC_SUCC";
  public static final String INFO_MOVE_HMC_SUCC        =        "INFO_MOVE_HMC_SUCC";
  public static final String INFO_HMC_ROLLBACK_SUCC    =        "INFO_HMC_ROLLBACK_SUCC";
  /**
   * These values are bare nouns ("processor", "memory", "I/O slot") that read naturally in the {0}
   * position of the progress messages above.
   */
  public static final String INFO_CPU_RES              =        "INFO_CPU_RES";           
  public static final String INFO_MEM_RES              =        "INFO_MEM_RES";
  public static final String INFO_SLOT_RES             =        "INFO_SLOT_RES";
  /**
   * Complete success sentences, one per resource kind, with no placeholders and no trailing
   * newline.
   */
  public static final String INFO_CPU_SUCCESS          =        "INFO_CPU_SUCCESS";
  public static final String INFO_MEM_SUCCESS          =        "INFO_MEM_SUCCESS";
  public static final String INFO_SLOT_SUCCESS         =        "INFO_SLOT_SUCCESS";
  /**
   * Plain status text with no placeholders.
   */
  public static final String INFO_DLPAR_PROGRESS       =	      "INFO_DLPAR_PROGRESS";
  /**
   * The recovery messages report nothing to restore or a resource that cannot be restored; none of
   * them take arguments.
   */
  public static final String PARTITION_MEMORY_NOT_REQUIRE_RECOVERY = "PARTITION_MEMORY_NOT_REQUIRE_RECOVERY";
  public static final String SYSTEM_MEMORY_NOT_REQUIRE_RECOVERY   = "SYSTEM_MEMORY_NOT_REQUIRE_RECOVERY";
  public static final String NO_RECOVERABLE_MEMORY                 = "NO_RECOVERABLE_MEMORY";
  public static final String PROCESSOR_NOT_RECOVERABLE             = "PROCESSOR_NOT_RECOVERABLE";
  public static final String NO_RECOVERABLE_PROCESSORS             = "NO_RECOVERABLE_PROCESSORS";
  public static final String IO_DEVICE_NOT_RECOVERABLE             = "IO_DEVICE_NOT_RECOVERABLE";
  public static final String NO_RECOVERABLE_IO                     = "NO_RECOVERABLE_IO";
  /**
   * Each recovery error takes {0} as the count handled before the error, counting processors,
   * partitions or devices depending on the key.
   */
  public static final String RECOVER_CPU_ERR                       = "RECOVER_CPU_ERR";
  public static final String RECOVER_MEM_ERR                       = "RECOVER_MEM_ERR";
  public static final String RECOVER_SLOT_ERR                      = "RECOVER_SLOT_ERR";
  /**
   * {0} is a number of minutes; the text embeds a newline and names the Yes and No answers, so it
   * is worded for a confirmation dialog, and INFO_MEM_DLPAR_CONFIRM holds a short title-style
   * phrase with no placeholders.
   */
  public static final String INFO_DLPAR_MEM_WARNING                = "INFO_DLPAR_MEM_WARNING";
  public static final String INFO_MEM_DLPAR_CONFIRM                = "INFO_MEM_DLPAR_CONFIRM";
  /**
   * A second wording of the slot-not-found message that also covers a required slot; it has no
   * placeholders, like ERR_NO_MATCHING_SLOT.
   */
  public static final String ERR_NO_MATCHING_SLOT1                 = "ERR_NO_MATCHING_SLOT1";
  /**
   * Fixed text; this variant identifies the device by physical location instead of by slot and
   * drawer IDs.
   */
  public static final String IO_DEVICE_PHYS_LOC_NOT_RECOVERABLE    = "IO_DEVICE_PHYS_LOC_NOT_RECOVERABLE";
  /**
   * These processor limit texts use a V4 identifier prefix numbered 025 to 027; {0} is the number
   * of processors attempted and {1} the maximum allowed.
   */
  public static final String ERR_MAX_CPU_ADD           = "ERR_MAX_CPU_ADD";
  public static final String ERR_MAX_CPU_REMOVE           = "ERR_MAX_CPU_REMOVE";
  public static final String ERR_MAX_CPU_MOVE           = "ERR_MAX_CPU_MOVE";
  /**
   * {0} is the slot number; the range message after it adds {1} and {2} as the lower and upper
   * bounds, for example "Slot 12 is not in the valid range. The valid range is 2 to 10."
   */
  public static final String VIRTUAL_SLOT_EXISTS = "VIRTUAL_SLOT_EXISTS";
  public static final String VIRTUAL_SLOT_INVALID_RANGE = "VIRTUAL_SLOT_INVALID_RANGE";
  /**
   * The virtual adapter validation texts that follow mostly take the slot or slot ID as {0}; the
   * two adapter-kind texts and the server ID and flag texts have no placeholders.
   */
  public static final String INVALID_DEV_CLASS = "INVALID_DEV_CLASS";
  public static final String INVALID_DEVICE_ATTR_VALUE = "INVALID_DEVICE_ATTR_VALUE";
  public static final String SCSI_SERVER_NOT_ALLOWED = "SCSI_SERVER_NOT_ALLOWED";
  public static final String SERIAL_CLIENT_NOT_ALLOWED = "SERIAL_CLIENT_NOT_ALLOWED";
  public static final String INVALID_SERV_LPAR_ID = "INVALID_SERV_LPAR_ID";
  public static final String INVALID_VIRTUAL_SLOT_ID = "INVALID_VIRTUAL_SLOT_ID";
  public static final String INVALID_HMC_SUPPORT_VALUE = "INVALID_HMC_SUPPORT_VALUE";
  public static final String INVALID_REQ_DES_FLAG = "INVALID_REQ_DES_FLAG";
  /**
   * The DRC-related errors each take the virtual slot number as {0}.
   */
  public static final String GOT_EXCEPTION_GETTING_DRCNAME_INDEX = "GOT_EXCEPTION_GETTING_DRCNAME_INDEX";
  public static final String GOT_EXCEPTION_SETTING = "GOT_EXCEPTION_SETTING";
  public static final String EXCEP_DRC_UNABLE_TO_UNSET = "EXCEP_DRC_UNABLE_TO_UNSET";
  /**
   * VLAN checks: the range, IEEE, additional and duplicate texts each take the offending value as
   * {0}, and TOO_MANY_VLAN_IDS uses {0} for the allowed limit rather than a bad value.
   */
  public static final String VLANID_INVALID_RANGE = "VLANID_INVALID_RANGE";
  public static final String INVALID_IEEE_VALUE = "INVALID_IEEE_VALUE";
  public static final String INVALID_ADD_VLAN_ID = "INVALID_ADD_VLAN_ID";
  public static final String DUPLICATE_VLAN_IDS = "DUPLICATE_VLAN_IDS";
  public static final String ADDL_VLAN_IDS_NOT_ALLOWED = "ADDL_VLAN_IDS_NOT_ALLOWED";
  public static final String TOO_MANY_VLAN_IDS = "TOO_MANY_VLAN_IDS";
  /**
   * {0} receives the rejected trunk value; the priority message has no placeholder.
   */
  public static final String INVALID_TRUNK_VALUE = "INVALID_TRUNK_VALUE";
  public static final String INVALID_TRUNK_PRIORITY_VALUE = "INVALID_TRUNK_PRIORITY_VALUE";

  /**
   * Returns the static table itself, not a copy, and ListResourceBundle reads it when it builds
   * its key lookup. Writing into the returned rows would therefore change what every later lookup
   * through this class sees.
   */
  public Object[][] getContents()
    {
        return _contents ;
    }

    /**
     * Static, so the base name can be obtained without having a bundle instance yet.
     */
    public static String getName() { return myName; }

    /**
     * Each row is a two-element pair of a String key and its text; ListResourceBundle casts the
     * first element to String while loading, and row order has no effect on lookup. The array
     * reference is final, but the rows and their elements are not.
     */
    static final Object[][] _contents =
    {
      {    DLPARLogInfo, "DLPAR"  },
      {    INVALID_RESOURCE_TYPE  , "Invalid resource type specified."  },
      {    INVALID_OPERATION_TYPE  , "Invalid operation type specified."  },
      {    INVALID_MANAGED_SYSTEM  , "Unable to find managed system with mmm*ssss {0}"  },
      {    INVALID_PARTITION_NAME  , "Unable to find a logical partition named {0} defined in this managed system"  },

      {    MISSING_REQUIRED_TARGET_ARG  , "Missing required target partition."  },
      {    MISSING_REQUIRED_SOURCE_ARG  , "Missing required source partition."  },
      {    MISSING_REQUIRED_MANAGED_SYSTEM  , "Missing required managed system."  },
      {    MISSING_REQUIRED_QUANTITY  , "Missing required quantity argument."  },
      {    MISSING_REQUIRED_SLOT  , "Missing required slot argument."  },
      {    MISSING_ARGUMENTS  , "Not enough arguments specified."   },
      {    INVALID_QUANTITY_ARGUMENT_SPECIFIED  , "Invalid quantity argument specified."  },
      {    INVALID_ID_ARGUMENT_SPECIFIED  , "Invalid id argument specified."   },
      {    INVALID_TIMEOUT_ARGUMENT_SPECIFIED  , "Invalid timeout argument specified."   },
      {    INVALID_SLOT_ARGUMENT_SPECIFIED  , "Invalid slot argument specified."   },
      {    INVALID_DETAIL_LEVEL  , "Invalid detail level value."   },
      {    DLPAR_COMMAND_FAILED, "The dynamic logical partitioning requested could not be completed due to unknown error(s) in the local system.  Please retry the operation." },
      {    DRMGR_FAILED, "The operating system drmgr command failed.  Please consult the appropriate operating system log files for further information and retry the operation if desired." },
      {    UNALLOCATED_CPU, "There are {0} unallocated processors in managed system {1}."},
      {    UNALLOCATED_MEM, "Logical Memory Block (LMB) size in megabytes :\t\t{0}\nTotal available LMBs :\t\t\t\t\t{1}\n"},
      {    ALLOCATED_CPU, "Number of processors allocated :\t\t{0}\nMinimum number of processors defined :\t\t{1}\nMaximum number of processors defined :\t\t{2}"},
      {    ALLOCATED_MEM, "Number of LMBs allocated :\t\t\t{0}\nMinimum number of LMBs defined :\t\t{1}\nMaximum number of LMBs defined :\t\t{2}"},
      {    NO_DLPAR_CAPABILITY, "Partition {0} does not support dynamic logical partitioning operations." },
      {    INVALID_LPAR_STATE, "Partition {0} is not in the correct state to perform dynamic logical partitioning operations." },
      {    UNALLOCATED_SLOT, "The slot is not currently assigned to the partition." },
      {    CPU_REQUIREMENT_NOT_MET, "The operation cannot be completed because it does not satisfy the current minimum or maximum processor requirement set for partition {0}"},
      {    UNABLE_TO_FREE_PROCESSOR, "There are currently no more free processors to perform the request."},
      {    UNABLE_TO_FREE_SLOT, "The slot cannot be removed from partition {0} because it is a required slot."},
      {    DLPAR_ABOVE_FREE_RESOURCES, "The quantity to be added exceeds the available resources. There are {0} resources currently available. Please retry command."},
      {    ERR_O_LMB_SIZE,"HMCERRV3DLPAR000: The LMB size is 0."},
      {    ERR_CANNOT_GET_LPAR_STATE, "HMCERRV3DLPAR001: Cannot get logical partition states or definitions."},
      {    ERR_CANNOT_GET_CPU_INFO,"HMCERRV3DLPAR002: Cannot retrieve processor information."},
      {    ERR_RMC_CMD_EXCEPTION,"HMCERRV3DLPAR003: {0} operation for {1} resource did not finish completely.  The requested number was {2}.  The success number is {3}."},
      {    ERR_RMC_CMD_ERROR_NO_OUT,"HMCERRV3DLPAR004: {0} operation for {1} has completed, but only {3} out of {2} were successful. The AIX standard output/error is not available."},
      {    ERR_RMC_CMD_ERROR,"HMCERRV3DLPAR005: {0} operation for {1} has completed, but only {3} out of {2} were successful. The AIX standard output is:\n {4}\nThe AIX standard error is:\n{5}"},
      {    ERR_NO_CPU_MOVE_DEST,"HMCERRV3DLPAR006: No logical partition has been selected as a destination for the processor move operation."        },
      {    ERR_NO_CPU_SEL,"HMCERRV3DLPAR007: The number of processors selected is equal to or less than 0."        },
       {   ERR_NO_MEM_MOVE_DEST,"HMCERRV3DLPAR008: No logical partition has been selected as a destination for the memory move operation."        },
      {    ERR_NO_MEM_SEL,"HMCERRV3DLPAR009: The amount of memory selected is equal to or less than 0 MB."        },
      {    ERR_MEM_MAX_ADD,"HMCERRV3DLPAR010: You have attempted to add {0} MB of memory, which is larger than the maximum allowed value of {1} MB."},
      {    ERR_MEM_MAX_REMOVE,"HMCERRV3DLPAR011: You have attempted to remove {0} MB of memory, which is larger than the maximum allowed value of {1} MB."},
      {    ERR_MEM_MAX_MOVE,"HMCERRV3DLPAR012: You have attempted to move {0} MB of memory, which is larger than the maximum allowed value of {1} MB."},
      {    ERR_NO_SLOT_MOVE_DEST,"HMCERRV3DLPAR013: No logical partition has been selected as a destination for the I/O slot move operation."        },
      {    ERR_NO_SLOT_SEL,"HMCERRV3DLPAR014: No I/O slot has been selected."        },
      {    ERR_GUI_EXCEPTION,"HMCERRV3DLPAR015: Caught unexpected exception {0} \n"},
      {    ERR_DLPAR_NOT_ENABLED,"HMCERRV3DLPAR016: The selected logical partition is not enabled for dynamic logical partitioning operations."        },
      {    ERR_NO_CPU_RES,"HMCERRV3DLPAR017: There are no processors available for dynamic logical partitioning on this partition."        },
      {    ERR_NO_MEM_RES,"HMCERRV3DLPAR018: There is no memory available for dynamic logical partitioning on this partition."        },
      {    ERR_NO_SLOT_RES,"HMCERRV3DLPAR019: There are no I/O slots available for dynamic logical partitioning on this partition."        },
      {    GB_LABEL,  "GB"   },
      {    MB_LABEL,  "MB"   },
      {    SLOT_LABEL,  "Slot"   },
      {    ERR_NO_MATCHING_SLOT,  "The I/O slot cannot be found.  Make sure that the correct slot ID and drawer ID were entered."   },
      {    ERR_RMC_AIX_CMD_ERROR,"HMCERRV3DLPAR020: {0} operation for {1} has completed, but only {3} out of {2} were successful. \nThe AIX command is:\n{4}\n\nThe AIX standard output is:\n {5}\nThe AIX standard error is:\n{6}"},
      {    ERR_SLOT_NOT_STOPPED, "The I/O slot has an invalid state or status."        },
      {    ERR_SLOT_SAME_GROUP,  "There is a I/O slot in the same group that has a invalid state or status."        },
      {    ERR_SLOT_REQUIRED,   "The I/O slot is required.  It cannot be moved or removed."        },
      {    ERR_SLOT_NOT_MATCH,   "The given slot ID and drawer ID do not match.  The I/O slot cannot be found."   },
      {    ERR_SLOT_SRC_PAR,      "The requested slot doesn't belong to the source partition."	      },
      {    ERR_SLOT_OP_FAILED,      "The dynamic logical partitioning operation failed."	      },
      {    ERR_SLOT_HMC,     "HMCERRV3DLPAR021: The I/O slot dynamic logical partitioning operation failed.  Here are the I/O DrawerIDs/SlotIDs that failed and the reasons for failure:\n"      },
      {    ERR_CPU_HMC,     "HMCERRV3DLPAR022: The processor dynamic logical partitioning operation failed.  There are not enough non-disabled processors to perform the operation.  The requested processor number was {0}, and the success number is {1}.\n"   },
      {    ERR_HMC_EXCEPTION,     "HMCERRV3DLPAR023: The dynamic logical partitioning operation failed.\n"      },
      {    ERR_OUT_OF_SYNC,    "The dynamic logical partitioning operation failure may cause the data in HMC and AIX to be out of sync.\n"},
      {    ERR_CSP_MEM_OUT_SYNC,  "HMCERRV3DLPAR024: The managed system''s memory amounts are out of synch.  The allocated memory is {0} MB; the paging table size is {1} MB.; the requested memory is {2} MB."        },
      {    RMC_AIX_RETURN_CODE, "The return code is {0}. The AIX return code is {1}." },
      {    RMC_AIX_SHUTDOWN_FAILURE, "The operating system on the logical partition failed with return code {0}.\n" },
      {    RMC_LINUX_SHUTDOWN_FAILURE,  "The RMC Resource Manager failed with return code {0}.\n"   },
 
      {    INFO_ADD_AIX,    "AIX adding {0} .....\n." 	},
      {    INFO_REMOVE_AIX,     "AIX removing {0} .....\n"  } ,
      {    INFO_ADD_HMC,        "HMC adding {0} ......\n"   },
      {    INFO_REMOVE_HMC,     "HMC removing {0} ......\n" } ,
      {    INFO_MOVE_HMC,        "HMC moving {0} ......\n"   },
      {    INFO_HMC_ROLLBACK_ADD,   "HMC rollback after AIX failed while adding {0} ......\n"   }, 
      {    INFO_HMC_ROLLBACK_REMOVE,     "HMC rollback after AIX failed while removing {0} .....\n"  } ,
      {    INFO_ADD_AIX_SUCC,  "AIX add {0} operation finished successfully.\n"  },
      {    INFO_REMOVE_AIX_SUCC,   "AIX remove {0} operation finished successfully.\n"  },
      {    INFO_ADD_HMC_SUCC,      "HMC add {0} operation finished successfully.\n"  },
      {    INFO_REMOVE_HMC_SUCC,       "HMC remove {0} operation finished successfully.\n"  },
      {    INFO_MOVE_HMC_SUCC,       "HMC move {0} operation finished successfully.\n"  },
      {    INFO_HMC_ROLLBACK_SUCC,  "HMC rollback operation finished successfully.\n"  }  ,  {    INFO_CPU_RES  ,      "processor"     }, 
      {    INFO_MEM_RES  ,      "memory"  }   ,
      {    INFO_SLOT_RES,       "I/O slot"      },
      {    INFO_CPU_SUCCESS  ,   "Processor dynamic logical partitioning operation finished successfully"   },
      {    INFO_MEM_SUCCESS ,    "Memory dynamic logical partitioning operation finished successfully"   },
      {    INFO_SLOT_SUCCESS ,   "I/O slot dynamic logical partitioning operation finished successfully"   },
      {    INFO_DLPAR_PROGRESS,  "Dynamic Logical Partitioning operation in progress. Please wait."    },
      {    PARTITION_MEMORY_NOT_REQUIRE_RECOVERY,  "The partition entered does not require any memory to be restored."},
      {    SYSTEM_MEMORY_NOT_REQUIRE_RECOVERY,  "The system entered does not require any memory to be restored."},
      {    NO_RECOVERABLE_MEMORY,  "There are no memory resources in the system that need to be restored."},
      {    PROCESSOR_NOT_RECOVERABLE,  "The processor with the processor ID entered is not able to be restored. Please try again."},
      {    NO_RECOVERABLE_PROCESSORS,  "There are no processors in the system that need to be restored."},
      {    IO_DEVICE_NOT_RECOVERABLE,  "The I/O device with the slot ID  and drawer ID entered is not able to be restored."},
      {    NO_RECOVERABLE_IO,  "There are no I/O resources in the system that need to be restored."},
      {    RECOVER_CPU_ERR,  "An error occurred while trying to restore stopped processors.There were {0} processors restored before the error occurred."},
      {    RECOVER_MEM_ERR,  "An error occurred while trying to correct the requested memory value. There were {0} partitions that were corrected."},
      {    RECOVER_SLOT_ERR,  "An error occurred while trying to restore stopped I/O devices. There were {0} devices restored before the error occurred."},
      {    INFO_DLPAR_MEM_WARNING,  "This operation could take longer than {0} minutes, although this will vary by the workload on the logical partition.\nIf you would like to limit the time within which this operation can complete, please click No and select a Timeout setting greater than 0, otherwise click Yes."},
      {    INFO_MEM_DLPAR_CONFIRM,  "Memory Dynamic Logical Partitioning Confirmation"},
      {    ERR_NO_MATCHING_SLOT1,  "The I/O slot cannot be found or it is required.  Make sure that the valid slot ID and drawer ID were entered."},
      {    IO_DEVICE_PHYS_LOC_NOT_RECOVERABLE, "The I/O device with the physical location entered is not able to be restored." },
      {    ERR_MAX_CPU_ADD,"HMCERRV4DLPAR025: You have attempted to add {0} processors, which is larger than the maximum allowed value {1}."},
      {    ERR_MAX_CPU_REMOVE,"HMCERRV4DLPAR026: You have attempted to remove {0} processors, which is larger than the maximum allowed value {1}."},
      {    ERR_MAX_CPU_MOVE,"HMCERRV4DLPAR027: You have attempted to move {0} processors, which is larger than the maximum allowed value {1}."},
      {    VIRTUAL_SLOT_EXISTS, "A Virtual I/O device already exists at slot {0}."},
      {    VIRTUAL_SLOT_INVALID_RANGE, "Slot {0} is not in the valid range. The valid range is {1} to {2}."},
      {    INVALID_DEV_CLASS, "The device class specified for slot {0} is invalid."},
      {    INVALID_DEVICE_ATTR_VALUE, "The device attribute specified for slot {0} is invalid."},
      {    SCSI_SERVER_NOT_ALLOWED, "The partition cannot have SCSI server adapters." },
      {    SERIAL_CLIENT_NOT_ALLOWED, "The partition cannot have serial client adapters." },
      {    INVALID_SERV_LPAR_ID, "Invalid server lpar id specified." },
      {    INVALID_VIRTUAL_SLOT_ID, "Virtual slot id {0} is invalid." },
      {    INVALID_HMC_SUPPORT_VALUE, "Invalid support HMC attribute for slot {0}." },
      {    INVALID_REQ_DES_FLAG, "Invalid Required/Desired flag." },
      {    GOT_EXCEPTION_GETTING_DRCNAME_INDEX, "Error retrieving the DRC index for virtual slot {0}." },
      {    GOT_EXCEPTION_SETTING, "Error setting Virtual I/O slot {0}." },
      {    EXCEP_DRC_UNABLE_TO_UNSET, "Unable to unset slot {0}." },
      {    VLANID_INVALID_RANGE, "Vlan id {0} is not in the valid range." },
      {    INVALID_IEEE_VALUE, "IEEE value {0} is not in the valid range." },
      {    INVALID_ADD_VLAN_ID, "Additional Vlan id {0} is not in the valid range." },
      {    DUPLICATE_VLAN_IDS, "Duplicate Vlan id {0} not allowed." },
      {    ADDL_VLAN_IDS_NOT_ALLOWED, "Additional Vlan ids not allowed when adaptor is IEEE 802.1 compatible." },
      {    TOO_MANY_VLAN_IDS, "No more than {0} Vlan ids allowed." },
      {    INVALID_TRUNK_VALUE, "{0} is not a valid trunk adaptor." },
      {    INVALID_TRUNK_PRIORITY_VALUE, "Invalid trunk priority value." }

    };

  private static ResourceBundle _myResourceBundle = null;
}
