/*
 * Supplies the display text for the Affinity Logical Partition setup, update and remove screens,
 * as a java.util.ListResourceBundle. Each public key constant holds its own name as its value, and
 * _contents pairs each key with its text. ListResourceBundle calls getContents on first lookup and
 * builds its lookup table from that array. Callers load the class through
 * ResourceBundle.getBundle, using myName or getName(), and then call getString with one of the key
 * constants. A few entries contain MessageFormat placeholders such as {0}, which getString returns
 * unfilled.
 */
package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class PPARBundle extends ListResourceBundle
{
 /**
  * This is the fully qualified class name, which is the base name ResourceBundle.getBundle needs;
  * it must be edited if the class or package is renamed, or loading by this name throws
  * MissingResourceException.
  */
 public static final String myName = "com.ibm.hsc.common.bundles.PPARBundle";

       /**
        * Lookups match on the string value, not on the field name, so a key value must stay
        * identical to the one in PPARBundle_en; a bundle loaded for an English locale searches
        * that class first and falls back here only for keys it lacks.
        */
       public static final String PPAR_SETUP = "PPAR_SETUP";
       /**
        * Each of the three mnemonic entries is a single letter taken from its label: "s" from
        * "Setup", "a" from "Remove All" and "u" from "Update".
        */
       public static final String PPAR_SETUP_MNEMONIC = "PPAR_SETUP_MNEMONIC";
       public static final String PPAR_SETUP_ERROR = "PPAR_SETUP_ERROR";
       public static final String PPAR_SETUP_TITLE = "PPAR_SETUP_TITLE";
       public static final String PPAR_REMOVE = "PPAR_REMOVE";
       public static final String PPAR_REMOVE_MNEMONIC = "PPAR_REMOVE_MNEMONIC";
       public static final String PPAR_UPDATE = "PPAR_UPDATE";
       public static final String PPAR_UPDATE_MNEMONIC = "PPAR_UPDATE_MNEMONIC";
       public static final String INTRO_MSG_SETUP = "INTRO_MSG_SETUP";
       public static final String INTRO_MSG_UPDATE = "INTRO_MSG_UPDATE";
       public static final String CREATE_QUESTION = "CREATE_QUESTION";
       public static final String PPAR_REMOVE_CONFIG = "PPAR_REMOVE_CONFIG";
       public static final String PPAR_REMOVE_CONFIG_ERROR = "PPAR_REMOVE_CONFIG_ERROR";
       public static final String CREATE_MSG_4WAY = "CREATE_MSG_4WAY";
       public static final String CREATE_MSG_8WAY = "CREATE_MSG_8WAY";
       public static final String PPAR_CREATE_WARNING = "PPAR_CREATE_WARNING";
       public static final String PPAR_DUP_WARNING = "PPAR_DUP_WARNING";
       public static final String PPAR_DUP_FATAL = "PPAR_DUP_FATAL";
       public static final String APAR_SETUP_ERROR = "APAR_SETUP_ERROR";
       public static final String APAR_SETUP_ERROR_HDR = "APAR_SETUP_ERROR_HDR";
       public static final String APAR_UPDATE_ERROR = "APAR_UPDATE_ERROR";
       public static final String APAR_UPDATE_ERROR_HDR = "APAR_UPDATE_ERROR_HDR";
       /**
        * The text for this key has one placeholder, {0}, in the first sentence, where a count of
        * partitions that can be allocated is expected.
        */
       public static final String APAR_SETUP_NOT_ENOUGH_PARTITIONS_ERROR = "APAR_SETUP_NOT_ENOUGH_PARTITIONS_ERROR";
       public static final String APAR_SETUP_CANCEL_CONFIRM_STRING = "APAR_SETUP_CANCEL_CONFIRM_STRING";
       public static final String APAR_GET_SETUP_INFO_ERROR = "APAR_GET_SETUP_INFO_ERROR";
       /**
        * The text for this key contains an apostrophe; if it is ever run through MessageFormat,
        * the lone quote is read as a quote character and dropped from the output.
        */
       public static final String PPAR_PROFILE_PROCESSOR_ID_STRING = "PPAR_PROFILE_PROCESSOR_ID_STRING";
       /**
        * The value is " MB " with a space on each side, so it can sit between a number and the
        * text that follows without any extra padding.
        */
       public static final String PPAR_PROFILE_ESTIMATED_MEMORY_MB_STRING = "PPAR_PROFILE_ESTIMATED_MEMORY_MB_STRING";
       public static final String PPAR_4WAY_TYPE = "PPAR_4WAY_TYPE";
       public static final String PPAR_8WAY_TYPE = "PPAR_8WAY_TYPE";
       /**
        * This key takes {0} for a physical location code and {1} for the processors, which start
        * on a new indented line. NO_MEM_ATTACHED takes only {0}.
        */
       public static final String NO_WORKING_PROCS = "NO_WORKING_PROCS";
       public static final String NO_MEM_ATTACHED = "NO_MEM_ATTACHED";
       public static final String NO_RESOURCE_PROBLEMS = "NO_RESOURCE_PROBLEMS";
       /**
        * Both ALPAR texts end in two newlines, so anything appended to them starts after a blank
        * line. The warning text's {0} holds the number of partitions that can be created.
        */
       public static final String ALPAR_CREATE_ERROR1 = "ALPAR_CREATE_ERROR1";
       public static final String ALPAR_CREATE_WARNING1 = "ALPAR_CREATE_WARNING1";

       /**
        * Each row is a {key, value} pair. ListResourceBundle throws NullPointerException on a null
        * key or value, and if a key appears twice, the later row replaces the earlier one.
        */
       static final Object[][] _contents =
       {
           {PPARBundle.PPAR_SETUP, "Setup"},
           {PPARBundle.PPAR_SETUP_MNEMONIC, "s"},
           {PPARBundle.PPAR_SETUP_ERROR, "Affinity Logical Partition Setup Error"},
           {PPARBundle.PPAR_SETUP_TITLE, "Affinity Logical Partition Setup"},
           {PPARBundle.PPAR_REMOVE, "Remove All"},
           {PPARBundle.PPAR_REMOVE_MNEMONIC, "a"},
           {PPARBundle.PPAR_UPDATE, "Update"},
           {PPARBundle.PPAR_UPDATE_MNEMONIC, "u"},
           {PPARBundle.INTRO_MSG_SETUP, "Creating a 4-processor (or 8-processor) configuration creates as many 4-processor (or 8-processor) partitions as possible, sets up default profiles for each partition, and creates one system profile."},
           {PPARBundle.INTRO_MSG_UPDATE, "Updating a 4-processor (or 8-processor) configuration creates as many 4-processor (or 8-processor) partitions as possible with the newly added resources.  Default profiles for each partition are defined and a system profile will be created."},
           {PPARBundle.CREATE_QUESTION, "Which type of partition would you like to create?"},
           {PPARBundle.PPAR_REMOVE_CONFIG, "Remove Affinity Logical Partition configuration."},
           {PPARBundle.PPAR_REMOVE_CONFIG_ERROR, "Error occurred while removing Affinity Logical Partition configuration."},
           {PPARBundle.CREATE_MSG_4WAY, "This wizard helps you create a new set of 4-processor Affinity Logical Partitions."},
           {PPARBundle.CREATE_MSG_8WAY, "This wizard helps you create a new set of 8-processor Affinity Logical Partitions."},
           {PPARBundle.PPAR_CREATE_WARNING, "Partition Creation Warning"},
           {PPARBundle.PPAR_DUP_WARNING, "Partition Creation Warning! \nDuplicate names are being used for partitions. \nPlease click the back button and give each partition a unique name. \nPartition creation will fail if you attempt to complete the Setup using non-unique names."},
           {PPARBundle.PPAR_DUP_FATAL, "Partition Creation Warning! \nDuplicate names are being used for partitions. \nPlease enter unique names for each partition and try again."},
           {PPARBundle.APAR_SETUP_ERROR, "Affinity Logical Partition Setup Error! \nYou must remove the existing Affinity Logical Partitions on your system before you can set up other Affinity Logical Partitions."},
           {PPARBundle.APAR_SETUP_ERROR_HDR, "Affinity Logical Partition Setup Error"},
           {PPARBundle.APAR_UPDATE_ERROR, "Affinity Logical Partition Update Error! \nNo change in the hardware configuration was detected.  An update can only be done if hardware is added or removed.  An update was not done."},
           {PPARBundle.APAR_UPDATE_ERROR_HDR, "Affinity Logical Partition Update Error"},
           {PPARBundle.APAR_SETUP_NOT_ENOUGH_PARTITIONS_ERROR, "Only {0} partitions can be allocated on this managed system.  There are not enough unallocated partitions available to complete this Affinity Logical Partition Setup.  Delete unused or unwanted partitions for this managed system and retry the operation.  Partitions in the ready state are currently not in use."},
           {PPARBundle.APAR_SETUP_CANCEL_CONFIRM_STRING, "The Setup Wizard has not finished.  If you cancel this process, no Affinity Logical Partitions will be created. \nAre you sure you want to cancel?"},
           {PPARBundle.APAR_GET_SETUP_INFO_ERROR, "Unable to obtain Affinity Logical Partition Setup Information"},
           {PPARBundle.PPAR_PROFILE_PROCESSOR_ID_STRING, "PROCESSOR ID's : "},
           {PPARBundle.PPAR_PROFILE_ESTIMATED_MEMORY_MB_STRING, " MB "},
           {PPARBundle.PPAR_4WAY_TYPE, "4-processor Affinity Logical Partition"},
           {PPARBundle.PPAR_8WAY_TYPE, "8-processor Affinity Logical Partition"},
           {PPARBundle.NO_WORKING_PROCS, "The following processors on the processor group with physical location code {0} are not usable: \n      {1}"},
           {PPARBundle.NO_MEM_ATTACHED, "The processor group with physical location code {0} has no memory attached."},
           {PPARBundle.NO_RESOURCE_PROBLEMS, "Resources are OK."},
           {PPARBundle.ALPAR_CREATE_ERROR1, "No affinity logicalpartitions are able to be created because of the following resources problems: \n\n"},
           {PPARBundle.ALPAR_CREATE_WARNING1, "{0} affinity logical partitions can be created.  However, some affinity logical partitions could not be created, for the following reasons: \n\n"}

       };

       private static ResourceBundle _myResourceBundle = null;

       /**
        * ResourceBundle.getBundle creates the class by reflection, so a public no-argument
        * constructor must remain.
        */
       public PPARBundle()
       {
       }

       /**
        * Returns the shared static array itself, not a copy; ListResourceBundle reads it once per
        * bundle instance to build its map, so later changes to the array elements are not seen by
        * a bundle that is already loaded.
        */
       public Object[][] getContents()
       {
           return (_contents);
       }

       /**
        * Returns myName, so a caller can pass it to ResourceBundle.getBundle without repeating the
        * class name as a literal.
        */
       public static String getName()
       {
           return (myName);
       }
}
