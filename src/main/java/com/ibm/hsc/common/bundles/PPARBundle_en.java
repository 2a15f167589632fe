/*
 * Holds the English-locale display text for the Affinity Logical Partition setup, update and
 * remove screens, as a java.util.ListResourceBundle. When ResourceBundle.getBundle is asked for
 * base name PPARBundle with an English locale, it picks this class first and makes PPARBundle its
 * parent, so any key missing here is looked up there. The key constants, the _contents table and
 * getContents work as they do in the base bundle; each key's value is its own name, and the table
 * maps keys to text. Loading through myName or getName() selects this class directly as the base,
 * with no parent.
 */
package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class PPARBundle_en extends ListResourceBundle
{
 /**
  * Names this class, not the base bundle; passing it to ResourceBundle.getBundle loads these
  * English entries no matter which locale is asked for.
  */
 public static final String myName = "com.ibm.hsc.common.bundles.PPARBundle_en";

       /**
        * Key values must match PPARBundle's exactly, since the fallback from this bundle to its
        * parent compares the strings.
        */
       public static final String PPAR_SETUP = "PPAR_SETUP";
       /**
        * The single letters "s", "a" and "u" come from "Setup", "Remove All" and "Update"
        * respectively, so the label and its mnemonic entry should change together.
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
        * Its text puts {0} where the number of partitions that can be allocated goes, and
        * getString hands the braces back unformatted.
        */
       public static final String APAR_SETUP_NOT_ENOUGH_PARTITIONS_ERROR = "APAR_SETUP_NOT_ENOUGH_PARTITIONS_ERROR";
       public static final String APAR_SETUP_CANCEL_CONFIRM_STRING = "APAR_SETUP_CANCEL_CONFIRM_STRING";
       public static final String APAR_GET_SETUP_INFO_ERROR = "APAR_GET_SETUP_INFO_ERROR";
       /**
        * Because of the apostrophe in this text, MessageFormat would consume the quote if it ever
        * formatted the text; plain getString returns it unchanged.
        */
       public static final String PPAR_PROFILE_PROCESSOR_ID_STRING = "PPAR_PROFILE_PROCESSOR_ID_STRING";
       public static final String PPAR_PROFILE_ESTIMATED_MEMORY_MB_STRING = "PPAR_PROFILE_ESTIMATED_MEMORY_MB_STRING";
       public static final String PPAR_4WAY_TYPE = "PPAR_4WAY_TYPE";
       public static final String PPAR_8WAY_TYPE = "PPAR_8WAY_TYPE";
       /**
        * The {0} in this text is a physical location code, and {1} is the list of processors that
        * are not usable, printed on its own indented line. NO_MEM_ATTACHED uses only {0}.
        */
       public static final String NO_WORKING_PROCS = "NO_WORKING_PROCS";
       public static final String NO_MEM_ATTACHED = "NO_MEM_ATTACHED";
       public static final String NO_RESOURCE_PROBLEMS = "NO_RESOURCE_PROBLEMS";
       /**
        * The error and warning texts both end in "\n\n", so anything appended after them starts on
        * a new paragraph; only the warning text has a {0} count.
        */
       public static final String ALPAR_CREATE_ERROR1 = "ALPAR_CREATE_ERROR1";
       public static final String ALPAR_CREATE_WARNING1 = "ALPAR_CREATE_WARNING1";

       /**
        * The text in this table matches PPARBundle's text for every key, so an English-locale
        * lookup and a base lookup give the same string; a change made in only one file makes the
        * text depend on which bundle the locale resolves to.
        */
       static final Object[][] _contents =
       {
           {PPARBundle_en.PPAR_SETUP, "Setup"},
           {PPARBundle_en.PPAR_SETUP_MNEMONIC, "s"},
           {PPARBundle_en.PPAR_SETUP_ERROR, "Affinity Logical Partition Setup Error"},
           {PPARBundle_en.PPAR_SETUP_TITLE, "Affinity Logical Partition Setup"},
           {PPARBundle_en.PPAR_REMOVE, "Remove All"},
           {PPARBundle_en.PPAR_REMOVE_MNEMONIC, "a"},
           {PPARBundle_en.PPAR_UPDATE, "Update"},
           {PPARBundle_en.PPAR_UPDATE_MNEMONIC, "u"},
           {PPARBundle_en.INTRO_MSG_SETUP, "Creating a 4-processor (or 8-processor) configuration creates as many 4-processor (or 8-processor) partitions as possible, sets up default profiles for each partition, and creates one system profile."},
           {PPARBundle_en.INTRO_MSG_UPDATE, "Updating a 4-processor (or 8-processor) configuration creates as many 4-processor (or 8-processor) partitions as possible with the newly added resources.  Default profiles for each partition are defined and a system profile will be created."},
           {PPARBundle_en.CREATE_QUESTION, "Which type of partition would you like to create?"},
           {PPARBundle_en.PPAR_REMOVE_CONFIG, "Remove Affinity Logical Partition configuration."},
           {PPARBundle_en.PPAR_REMOVE_CONFIG_ERROR, "Error occurred while removing Affinity Logical Partition configuration."},
           {PPARBundle_en.CREATE_MSG_4WAY, "This wizard helps you create a new set of 4-processor Affinity Logical Partitions."},
           {PPARBundle_en.CREATE_MSG_8WAY, "This wizard helps you create a new set of 8-processor Affinity Logical Partitions."},
           {PPARBundle_en.PPAR_CREATE_WARNING, "Partition Creation Warning"},
           {PPARBundle_en.PPAR_DUP_WARNING, "Partition Creation Warning! \nDuplicate names are being used for partitions. \nPlease click the back button and give each partition a unique name. \nPartition creation will fail if you attempt to complete the Setup using non-unique names."},
           {PPARBundle_en.PPAR_DUP_FATAL, "Partition Creation Warning! \nDuplicate names are being used for partitions. \nPlease enter unique names for each partition and try again."},
           {PPARBundle_en.APAR_SETUP_ERROR, "Affinity Logical Partition Setup Error! \nYou must remove the existing Affinity Logical Partitions on your system before you can set up other Affinity Logical Partitions."},
           {PPARBundle_en.APAR_SETUP_ERROR_HDR, "Affinity Logical Partition Setup Error"},
           {PPARBundle_en.APAR_UPDATE_ERROR, "Affinity Logical Partition Update Error! \nNo change in the hardware configuration was detected.  An update can only be done if hardware is added or removed.  An update was not done."},
           {PPARBundle_en.APAR_UPDATE_ERROR_HDR, "Affinity Logical Partition Update Error"},
           {PPARBundle_en.APAR_SETUP_NOT_ENOUGH_PARTITIONS_ERROR, "Only {0} partitions can be allocated on this managed system.  There are not enough unallocated partitions available to complete this Affinity Logical Partition Setup.  Delete unused or unwanted partitions for this managed system and retry the operation.  Partitions in the ready state are currently not in use."},
           {PPARBundle_en.APAR_SETUP_CANCEL_CONFIRM_STRING, "The Setup Wizard has not finished.  If you cancel this process, no Affinity Logical Partitions will be created. \nAre you sure you want to cancel?"},
           {PPARBundle_en.APAR_GET_SETUP_INFO_ERROR, "Unable to obtain Affinity Logical Partition Setup Information"},
           {PPARBundle_en.PPAR_PROFILE_PROCESSOR_ID_STRING, "PROCESSOR ID's : "},
           {PPARBundle_en.PPAR_PROFILE_ESTIMATED_MEMORY_MB_STRING, " MB "},
           {PPARBundle_en.PPAR_4WAY_TYPE, "4-processor Affinity Logical Partition"},
           {PPARBundle_en.PPAR_8WAY_TYPE, "8-processor Affinity Logical Partition"},
           {PPARBundle_en.NO_WORKING_PROCS, "The following processors on the processor group with physical location code {0} are not usable: \n      {1}"},
           {PPARBundle_en.NO_MEM_ATTACHED, "The processor group with physical location code {0} has no memory attached."},
           {PPARBundle_en.NO_RESOURCE_PROBLEMS, "Resources are OK."},
           {PPARBundle_en.ALPAR_CREATE_ERROR1, "No affinity logicalpartitions are able to be created because of the following resources problems: \n\n"},
           {PPARBundle_en.ALPAR_CREATE_WARNING1, "{0} affinity logical partitions can be created.  However, some affinity logical partitions could not be created, for the following reasons: \n\n"}

       };

       private static ResourceBundle _myResourceBundle = null;

       /**
        * Keep this public no-argument constructor, since ResourceBundle.getBundle creates the
        * class by reflection.
        */
       public PPARBundle_en()
       {
       }

       /**
        * Returns the same static array on every call; ListResourceBundle copies its rows into its
        * own map on first lookup, so changes to the array after that are not seen.
        */
       public Object[][] getContents()
       {
           return (_contents);
       }

       /**
        * Gives callers this class's own name, which selects the English bundle directly instead of
        * by locale.
        */
       public static String getName()
       {
           return (myName);
       }
}
