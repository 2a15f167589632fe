/*
 * Supplies the English display text for service screens (serviceable events, LEDs, dumps, network
 * topology and service processor failover) through the standard Java ListResourceBundle lookup.
 * Each public key constant holds its own name as its string, and the static _contents table pairs
 * those keys with English text. getContents hands that table to ListResourceBundle, which builds
 * its key map from it before the first key is resolved. Callers name keys through these constants
 * and read the text with getString on the loaded bundle, so a constant with no row in _contents
 * compiles but fails at lookup time with MissingResourceException. getName returns the fully
 * qualified class name kept in myName.
 */
package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * This class is used to store constant labels used throughout the entire SFP
 * code.
 */

public class SFPResourceBundle_en extends ListResourceBundle
{
    /**
     * Fully qualified name of this class, returned by getName and not used in any lookup here. The
     * _en suffix follows the ResourceBundle naming scheme of base name plus underscore plus
     * locale, so an English-locale lookup of the base name can resolve to this class. The string
     * is a literal, not taken from the class object, so moving or renaming the class means editing
     * it by hand.
     */
    public static final String myName          = "com.ibm.hsc.common.bundles.SFPResourceBundle_en";
    // Error Log record data keys
    public static final String ALL_LBL    = "ALL_LBL";
    /**
     * Every key constant holds a string equal to its own name, so keys stay unique as long as
     * constant names do. ListResourceBundle fills a map from _contents, so a second row with the
     * same key would replace the first without any error. This key and the next map to texts
     * ending in a question mark, which are shown exactly as written.
     */
    public static final String CALL_HOME_CANDIDATE_LBL       = "CALL_HOME_CANDIDATE_LBL";
    public static final String CALLED_HOME_LBL               = "CALLED_HOME_LBL";
    public static final String CANCEL_BUTTON_LBL             = "CANCEL_BUTTON_LBL";
    /**
     * Maps to "Managed System Serial", and CECMT_LBL maps to its model-type counterpart. DEVMS_LBL
     * and DEVMT_LBL below use the same serial and model-type pairing for the failing device, so a
     * change to one wording should be matched in its three siblings.
     */
    public static final String CECMS_LBL                     = "CECMS_LBL";
    public static final String CECMT_LBL                     = "CECMT_LBL";
    public static final String CONTINUE_BUTTON_LBL           = "CONTINUE_BUTTON_LBL";
    public static final String CSP_LBL                       = "CSP_LBL";
    public static final String CSPLOGDETAILS_LBL             = "CSPLOGDETAILS_LBL";
    public static final String DEVMS_LBL                     = "DEVMS_LBL";
    public static final String DEVMT_LBL                     = "DEVMT_LBL";
    public static final String DISABLED_LBL                  = "DISABLED_LBL";
    public static final String DUPLICATECOUNT_LBL            = "DUPLICATECOUNT_LBL";
    /**
     * This key and the next lack the _LBL suffix used by their neighbours. Suffixes mean nothing
     * to the lookup, which compares the whole key string, so any exact key that has a row in
     * _contents resolves.
     */
    public static final String ENABLE_DISABLE_CALL_HOME      = "ENABLE_DISABLE_CALL_HOME";
    public static final String ENABLE_DISABLE_EXTENDED_ERROR_DATA_COLLECTION = "ENABLE_DISABLE_EXTENDED_ERROR_DATA_COLLECTION";
    public static final String ENABLED_LBL                   = "ENABLED_LBL";
    public static final String ERR_LOG_LBL = "ERR_LOG_LBL";
    public static final String ERRLOGRESOURCE_LBL            = "ERRLOGRESOURCE_LBL";
    public static final String ERRLOGSEQNUM_LBL              = "ERRLOGSEQNUM_LBL";
    /**
     * Maps to "Error Code", the same text as ERRORCODE_LBL further down. The two keys are
     * separate, so editing one text leaves the other unchanged. ERROR_TEXT_LBL and ERRORTEXT_LBL,
     * by contrast, map to different texts: "Error Text" and "Error Description".
     */
    public static final String ERROR_CODE_LBL = "ERROR_CODE_LBL";
    public static final String ERROR_TEXT_LBL = "ERROR_TEXT_LBL";
    public static final String ERRORCLASS_LBL = "ERRORCLASS_LBL";
    public static final String ERRORCODE_LBL                 = "ERRORCODE_LBL";
    public static final String ERRORTEXT_LBL                 = "ERRORTEXT_LBL";
    public static final String HOSTNAME_LBL                  = "HOSTNAME_LBL";
    public static final String INSTALL_ADD_REMOVE_HARDWARE   = "INSTALL_ADD_REMOVE_HARDWARE";
    public static final String IS_MESSAGE_TITLE              = "IS_MESSAGE_TITLE";
    public static final String LASTTIMESTAMP_LBL             = "LASTTIMESTAMP_LBL";
    public static final String NO_LBL      = "NO_LBL";
    /**
     * Maps to "Earliest Time Stamp", while ORIGTIMESTAMP_LBL on the next line maps to "Orig
     * Timestamp". Callers get different wording depending on which of the two near-identical keys
     * they pass.
     */
    public static final String ORIG_TIMESTAMP_LBL            = "ORIG_TIMESTAMP_LBL";
    public static final String ORIGTIMESTAMP_LBL = "ORIGTIMESTAMP_LBL";
    public static final String OSTYPE_LBL    = "OSTYPE_LBL";
    public static final String PARTITIONID_LBL               = "PARTITIONID_LBL";
    public static final String PARTITIONNAME_LBL             = "PARTITIONNAME_LBL";
    public static final String PLFMGT_MESSAGE_TITLE          = "PLFMGT_MESSAGE_TITLE";
    public static final String PTR_HSC_EED_LBL               = "PTR_HSC_EED_LBL";
    public static final String PTRLOCALEED1_LBL              = "PTRLOCALEED1_LBL";
    public static final String PTRLOCALEED2_LBL              = "PTRLOCALEED2_LBL";
    public static final String REPLACE_PARTS = "REPLACE_PARTS";
    public static final String REPORTINGLOCCODE_LBL          = "REPORTINGLOCCODE_LBL";
    public static final String SAVE_EEDATA_TITLE             = "SAVE_EEDATA_TITLE";
    public static final String SELECT_SERVICEABLE_EVENT      = "SELECT_SERVICEABLE_EVENT";
    public static final String SERVICE_FOCAL_POINT           = "SERVICE_FOCAL_POINT";
    /**
     * The text has three hard-coded "\n" breaks, so it shows as four lines wherever newlines are
     * honoured. Rewording it means placing the breaks again by hand, because nothing wraps the
     * text automatically.
     */
    public static final String SERVICE_FOCAL_POINT_TEXT      = "SERVICE_FOCAL_POINT_TEXT";
    public static final String SERVICE_UTILITIES = "SERVICE_UTILITIES";
    public static final String SFP_MESSAGE_ERROR_TITLE       = "SFP_MESSAGE_ERROR_TITLE";
    public static final String SFP_MESSAGE_INFO_TITLE        = "SFP_MESSAGE_INFO_TITLE";
    public static final String STATUS_LBL    = "STATUS_LBL";
    public static final String TIMESTAMP_LBL = "TIMESTAMP_LBL";
    /**
     * Maps to "Unknown", the same text as UNKNOWN and TOPOLOGY_UNKNOWN further down. These are
     * three independent keys, so a change of wording must be made in each row to keep them
     * consistent.
     */
    public static final String UNKNOWN_LBL = "UNKNOWN_LBL";
    public static final String UNNAMED_LBL   = "UNNAMED_LBL";
    public static final String YES_LBL       = "YES_LBL";

    public static final String OP_PANEL_CODE_LBL   = "OP_PANEL_CODE_LBL";
    public static final String CLUSTER_MT_LBL      = "CLUSTER_MT_LBL";
    public static final String CLUSTER_S_LBL       = "CLUSTER_S_LBL";
    public static final String SFP_SETTINGS        = "SFP_SETTINGS";

    /**
     * Maps to the sentence "LED commands issued, please wait." The two title keys that follow give
     * matching dialog titles for the error and success outcomes.
     */
    public static final String LED_COMMAND_ISSUED          = "LED_COMMAND_ISSUED";
    public static final String LED_MESSAGE_ERROR_TITLE     = "LED_MESSAGE_ERROR_TITLE";
    public static final String LED_MESSAGE_SUCCESS_TITLE   = "LED_MESSAGE_SUCCESS_TITLE";
    public static final String LED_LAUNCH_PANEL_ERROR      = "LED_LAUNCH_PANEL_ERROR";
    /**
     * LED_STATE_ON through LED_STATE_NONE are five state keys. Their texts differ in
     * capitalisation ("On", "Off", "reserved", "unknown LED state", "no LED present") and are
     * displayed exactly as stored.
     */
    public static final String LED_STATE_ON                = "LED_STATE_ON";
    public static final String LED_STATE_OFF               = "LED_STATE_OFF";
    public static final String LED_STATE_RESERVED          = "LED_STATE_RESERVED";
    public static final String LED_STATE_UNKNOWN           = "LED_STATE_UNKNOWN";
    public static final String LED_STATE_NONE              = "LED_STATE_NONE";
    public static final String FRU_LED                     = "FRU_LED";
    public static final String SYS_ATTN_LED                = "SYS_ATTN_LED";
    public static final String SEARCH_SERV_EVENTS          = "SEARCH_SERV_EVENTS";
    /**
     * Maps to "Replace", distinct from REPLACE_PARTS, which maps to "Exchange Parts", and from the
     * REPLACE_ENCLOSURE and REPLACE_FRU menu texts that end in an ellipsis.
     */
    public static final String REPLACE = "REPLACE";
    public static final String SELECT_ALL                  = "SELECT_ALL";
    public static final String DESELECT_ALL                = "DESELECT_ALL";
    /**
     * ACTIVATE and DEACTIVATE map to the capitalised verbs "Activate" and "Deactivate". ACTIVE and
     * INACTIVE, declared further down, are separate keys for the adjective forms.
     */
    public static final String ACTIVATE    = "ACTIVATE";
    public static final String DEACTIVATE  = "DEACTIVATE";

    public static final String HARDWARE_SERVICE_FUNCTIONS  = "HARDWARE_SERVICE_FUNCTIONS";
    public static final String HW_SERVICES_LAUNCH_PANEL_ERROR = "HW_SERVICES_LAUNCH_PANEL_ERROR";
    public static final String PRIOR_LBL = "PRIOR_LBL";
    public static final String OPEN_LBL  = "OPEN_LBL";
    /**
     * OPEN_LBL and CLOSED_LBL, together with PRIOR_LBL above them, map to single capitalised
     * words.
     */
    public static final String CLOSED_LBL            = "CLOSED_LBL";

    public static final String COMPONENT_ID_LBL      = "COMPONENT_ID_LBL";
    public static final String CREATED_TIMESTAMP_LBL = "CREATED_TIMESTAMP_LBL";
    /**
     * Maps to "High Performance Switch Id". The key text does not follow from the display text, so
     * the row in _contents is the only link between them.
     */
    public static final String FNM_NETWORK_ID_LBL    = "FNM_NETWORK_ID_LBL";
    public static final String LOCATION_CODES_LBL    = "LOCATION_CODES_LBL";
    public static final String ORIGINAL_LBL          = "ORIGINAL_LBL";
    public static final String REPLACED_LBL          = "REPLACED_LBL";
    public static final String ORIGINAL_PN_LBL       = "ORIGINAL_PN_LBL";
    public static final String REPLACEMENT_PN_LBL    = "REPLACEMENT_PN_LBL";
    public static final String REPLACEMENT_TIME_LBL  = "REPLACEMENT_TIME_LBL";
    public static final String REF_CODE_LBL          = "REF_CODE_LBL";
    public static final String ENCLOSURE_MTMS_LBL    = "ENCLOSURE_MTMS_LBL";
    public static final String LOGIC_MTMS_LBL        = "LOGIC_MTMS_LBL";
    public static final String POWER_MTMS_LBL        = "POWER_MTMS_LBL";
    /**
     * Maps to a text that spells out the abbreviation in parentheses, making it the longest label
     * in this group. Widths of columns or fields that show it must allow for that length.
     */
    public static final String CCIN_LBL              = "CCIN_LBL";
    public static final String VARIETY_LBL           = "VARIETY_LBL";

    public static final String FRU_SERIAL_LBL        = "FRU_SERIAL_LBL";
    public static final String LATEST_TIMESTAMP_LBL  = "LATEST_TIMESTAMP_LBL";

    /**
     * FRAME and CAGE map to lower-case words, unlike most labels in this bundle. CAGE_ID,
     * CAGE_TYPE and FRAME_ID further down are separate keys with their own lower-case texts.
     */
    public static final String FRAME       = "FRAME";
    public static final String CAGE        = "CAGE";

    /**
     * This text ends with "\n", and so do COLLECT_CEC_INFO and COLLECT_SWITCH_INFO. Joining these
     * strings therefore puts each on its own line with no separator added by the caller.
     */
    public static final String GEN_SYSLIST_WORKING_KEY = "GEN_SYSLIST_WORKING_KEY";
    public static final String COLLECT_CEC_INFO = "COLLECT_CEC_INFO";
    public static final String COLLECT_SWITCH_INFO = "COLLECT_SWITCH_INFO";
    /**
     * Maps to "Switch Network ID:", ending in a colon like the TOPOLOGY_* field labels, so the
     * value is expected to follow it directly.
     */
    public static final String SWITCH_NETWORK_ID = "SWITCH_NETWORK_ID";

    /**
     * The text starts with "<html>" and breaks its lines with "<br>" tags. It therefore shows as
     * formatted lines only in a component that interprets HTML; elsewhere the tags appear
     * literally.
     */
    public static final String COMMON_TARGET_PANEL_MSG = "COMMON_TARGET_PANEL_MSG";

    // main menu panel strings
    //
    public static final String SELECT_FAILING_SYSTEM_MSG   = "SELECT_FAILING_SYSTEM_MSG";
    /**
     * Title paired with SELECT_FAILING_SYSTEM_MSG, whose text is also HTML with a single "<br>"
     * break, so the message shows as two lines under this title.
     */
    public static final String SELECT_FAILING_SYSTEM_TITLE = "SELECT_FAILING_SYSTEM_TITLE";

    // main menu option strings
    //
    //  work with problems
    public static final String REPAIR_SERVICEABLE_EVENT_TASK  = "REPAIR_SERVICEABLE_EVENT_TASK";
    /**
     * The text ends with " - ", so a name appended by the caller follows the separator. For
     * example, appending "Sys1" gives "Repair Serviceable Event - Sys1".
     * MANAGE_SERVICEABLE_EVENTS_DASH below ends the same way.
     */
    public static final String REPAIR_SERVICEABLE_EVENT_DASH  = "REPAIR_SERVICEABLE_EVENT_DASH";
    public static final String MANAGE_SERVICEABLE_EVENTS = "MANAGE_SERVICEABLE_EVENTS";
    /**
     * _CAP keys map to a descriptive sentence rather than a title. The same pattern holds for
     * SURVEILLENCE_SETTINGS_CAP, LOAD_PROBLEMS_FROM_XML_CAP, VIEW_NETWORK_TOPOLOGY_CAP and
     * MANAGE_DUMPS_TASK_CAP.
     */
    public static final String MANAGE_SERVICEABLE_EVENTS_CAP  = "MANAGE_SERVICEABLE_EVENTS_CAP";
    public static final String MANAGE_SERVICEABLE_EVENTS_DASH = "MANAGE_SERVICEABLE_EVENTS_DASH";
    /**
     * Maps to "Create Serviceable Event" with no trailing ellipsis, unlike the menu option texts
     * below it.
     */
    public static final String CREATE_SERVICEABLE_EVENT = "CREATE_SERVICEABLE_EVENT";
    //
    //  work with ASM
    public static final String LAUNCH_ASM_MENU = "LAUNCH_ASM_MENU";
    /**
     * Maps to "Manage Dumps..." with a trailing ellipsis, while MANAGE_DUMPS_TASK_NAME further
     * down maps to the same words without it. Callers pick the key that matches the form they
     * need.
     */
    public static final String MANAGE_DUMPS = "MANAGE_DUMPS";

    public static final String EDIT_MTMS               = "EDIT_MTMS";
    public static final String VIEW_PROBLEM_LOGS       = "VIEW_PROBLEM_LOGS";
    public static final String SYSTEM_ATTN_LED         = "SYSTEM_ATTN_LED";
    public static final String IDENTIFY_LED_PROC       = "IDENTIFY_LED_PROC";
    public static final String LAMP_TEST               = "LAMP_TEST";
    /**
     * The key is spelled SURVEILLENCE, while the keys from SURVEILLANCE_TASK_DESCRIPTION onward
     * are spelled SURVEILLANCE. Lookups compare the exact string, so the constant must be used as
     * it stands.
     */
    public static final String SURVEILLENCE_SETTINGS   = "SURVEILLENCE_SETTINGS";
    public static final String SURVEILLENCE_SETTINGS_CAP = "SURVEILLENCE_SETTINGS_CAP";
    //  miscellaneous strings
    public static final String REMOVE_IO_DRAWER_OWNERSHIP  = "REMOVE_IO_DRAWER_OWNERSHIP";
    /**
     * Maps to "View Service History...", with the same ellipsis ending as the other option texts
     * in this section.
     */
    public static final String VIEW_SERVICE_HISTORY       = "VIEW_SERVICE_HISTORY";

    //
    //  enclosure and FRU actions
    public static final String ADD_ENCLOSURE       = "ADD_ENCLOSURE";
    public static final String ADD_FRU             = "ADD_FRU";
    public static final String REMOVE_ENCLOSURE    = "REMOVE_ENCLOSURE";
    public static final String REMOVE_FRU          = "REMOVE_FRU";
    /**
     * Maps to "Repair Serviceable Event" without an ellipsis, the same text as
     * REPAIR_SERVICEABLE_EVENT_TASK. REPAIR_SERVICEABLE_EVENT on the next line adds the ellipsis,
     * so the three keys yield two distinct strings.
     */
    public static final String REPAIR_SERVICEABLE_EVENT_TITLE    = "REPAIR_SERVICEABLE_EVENT_TITLE";
    public static final String REPAIR_SERVICEABLE_EVENT      = "REPAIR_SERVICEABLE_EVENT";
    public static final String REPLACE_ENCLOSURE   = "REPLACE_ENCLOSURE";
    public static final String REPLACE_FRU         = "REPLACE_FRU";

    public static final String DESCRIPTION         = "DESCRIPTION";

    /**
     * Maps to "Machine type-model/serial", close to but not the same as SURVEILLANCE_MTMS
     * ("Machine Type-Model/SN") and TOPOLOGY_MTMS ("MTMS:").
     */
    public static final String SYSTEM_MTMS         = "SYSTEM_MTMS";
    public static final String SYSTEM_PROCESSOR    = "SYSTEM_PROCESSOR";

    public static final String FRAME_ASSEMBLY      = "FRAME_ASSEMBLY";

    public static final String SWITCH_DEVICE       = "SWITCH_DEVICE";
    /**
     * Maps to "Not Available" with a capital A, a separate key from AVAILABLE, which maps to
     * "Available".
     */
    public static final String NOT_AVAILABLE       = "NOT_AVAILABLE";
    public static final String UNKNOWN             = "UNKNOWN";

    // dump strings
    public static final String DUMP_TYPE_PLATFORM  = "DUMP_TYPE_PLATFORM";
    public static final String DUMP_TYPE_POWER     = "DUMP_TYPE_POWER";
    /**
     * BYTES and BYTE map to the plural and singular words as two separate keys, not one pattern
     * that varies by number. The caller therefore has to choose between them for each size it
     * shows.
     */
    public static final String BYTES               = "BYTES";
    public static final String BYTE                = "BYTE";

    /**
     * The numeric suffixes do not pair titles with texts one to one. TITLE_1 names a query,
     * matching the reads in TEXT_1 and TEXT_2; TITLE_2 names a command, matching the set/reset in
     * TEXT_3 and TEXT_4. TEXT_5 is a refresh, and TEXT_0 is declared further down.
     */
    public static final String BUSY_LED_TITLE_1            = "BUSY_LED_TITLE_1";
    public static final String BUSY_LED_TITLE_2            = "BUSY_LED_TITLE_2";
    public static final String BUSY_LED_TEXT_1             = "BUSY_LED_TEXT_1";
    public static final String BUSY_LED_TEXT_2             = "BUSY_LED_TEXT_2";
    public static final String BUSY_LED_TEXT_3             = "BUSY_LED_TEXT_3";
    public static final String BUSY_LED_TEXT_4             = "BUSY_LED_TEXT_4";
    public static final String BUSY_LED_TEXT_5             = "BUSY_LED_TEXT_5";
    /**
     * Unlike the LED keys, the dump keys do pair by suffix. BUSY_DUMP, DUMP1, DUMP2 and DUMP3 each
     * have one title and one text, covering a query, starting a dump, a remote copy and a copy to
     * DVD media.
     */
    public static final String BUSY_DUMP_TITLE             = "BUSY_DUMP_TITLE";
    public static final String BUSY_DUMP_TEXT              = "BUSY_DUMP_TEXT";
    public static final String BUSY_DUMP1_TITLE            = "BUSY_DUMP1_TITLE";
    public static final String BUSY_DUMP1_TEXT             = "BUSY_DUMP1_TEXT";
    public static final String BUSY_DUMP2_TITLE            = "BUSY_DUMP2_TITLE";
    public static final String BUSY_DUMP2_TEXT             = "BUSY_DUMP2_TEXT";
    public static final String BUSY_DUMP3_TITLE            = "BUSY_DUMP3_TITLE";
    public static final String BUSY_DUMP3_TEXT             = "BUSY_DUMP3_TEXT";
    /**
     * The enclosure, FRU and system busy keys follow each as a title and text pair, and each text
     * ends with "Please wait...".
     */
    public static final String BUSY_ENCLOSURE_TITLE        = "BUSY_ENCLOSURE_TITLE";
    public static final String BUSY_ENCLOSURE_TEXT         = "BUSY_ENCLOSURE_TEXT";
    public static final String BUSY_FRU_TITLE              = "BUSY_FRU_TITLE";
    public static final String BUSY_FRU_TEXT               = "BUSY_FRU_TEXT";
    public static final String BUSY_SYSTEM_TITLE           = "BUSY_SYSTEM_TITLE";
    public static final String BUSY_SYSTEM_TEXT            = "BUSY_SYSTEM_TEXT";
    /**
     * There are nine PROBLEM_DATA_* keys: this one and the eight after the blank line. Each maps
     * to a sentence-case description, and the key suffixes are not derived from those texts, so
     * renaming either side needs both the constant and its row updated.
     */
    public static final String PROBLEM_DATA_OSEED          = "PROBLEM_DATA_OSEED";

    public static final String PROBLEM_DATA_SPD            = "PROBLEM_DATA_SPD";
    public static final String PROBLEM_DATA_SMAD           = "PROBLEM_DATA_SMAD";
    public static final String PROBLEM_DATA_PAD            = "PROBLEM_DATA_PAD";
    public static final String PROBLEM_DATA_PSD            = "PROBLEM_DATA_PSD";
    public static final String PROBLEM_DATA_HPSEED         = "PROBLEM_DATA_HPSEED";
    public static final String PROBLEM_DATA_PAEED          = "PROBLEM_DATA_PAEED";
    public static final String PROBLEM_DATA_PM             = "PROBLEM_DATA_PM";
    public static final String PROBLEM_DATA_HMCEED         = "PROBLEM_DATA_HMCEED";
    /**
     * The text uses "\n\n" to put a blank line between the question and the note that follows it.
     */
    public static final String CONFIRM_SYSATTN_LED_OFF     = "CONFIRM_SYSATTN_LED_OFF";

    /**
     * The SURVEILLANCE_* keys give the task description, its extension name, and the column labels
     * "Machine Name", "State" and "Machine Type-Model/SN".
     */
    public static final String SURVEILLANCE_TASK_DESCRIPTION    = "SURVEILLANCE_TASK_DESCRIPTION";
    public static final String SURVEILLANCE_TASK_EXTENSION  = "SURVEILLANCE_TASK_EXTENSION";
    public static final String SURVEILLANCE_MACHINE             = "SURVEILLANCE_MACHINE";

    public static final String SURVEILLANCE_STATE               = "SURVEILLANCE_STATE";

    public static final String SURVEILLANCE_MTMS                = "SURVEILLANCE_MTMS";

    /**
     * This key and its _CAP partner map to a short title and a one-line description of loading
     * serviceable events from an XML file.
     */
    public static final String LOAD_PROBLEMS_FROM_XML       = "LOAD_PROBLEMS_FROM_XML";

    public static final String LOAD_PROBLEMS_FROM_XML_CAP       = "LOAD_PROBLEMS_FROM_XML_CAP";

    // strings for Operator Panel (phyp) and System Power functions

    public static final String OPERATOR_PANEL_SERVICE_FUNCTIONS =  "OPERATOR_PANEL_SERVICE_FUNCTIONS";
    /**
     * Maps to a full sentence shown when the system has no partitions of the named kind. The OS
     * name it mentions is also available as its own text under
     * OPERATOR_PANEL_SERVICE_FUNCTIONS_OS400.
     */
    public static final String OPERATOR_PANEL_SERVICE_FUNCTIONS_NO_PARTITIONS = "OPERATOR_PANEL_SERVICE_FUNCTIONS_NO_PARTITIONS";
    /**
     * This text and the ERROR and RC texts below contain "{0}" and "{1}" placeholders that the
     * caller fills in. The placeholder texts in this bundle contain no single quotes, which
     * matters if they are passed to java.text.MessageFormat, where a quote starts a literal
     * section.
     */
    public static final String OPERATOR_PANEL_SERVICE_FUNCTIONS_FUNCTION_INIT = "OPERATOR_PANEL_SERVICE_FUNCTIONS_FUNCTION_INIT";
    public static final String OPERATOR_PANEL_SERVICE_FUNCTIONS_ERROR = "OPERATOR_PANEL_SERVICE_FUNCTIONS_ERROR";
    /**
     * Takes two arguments. Filling {0} with "3" and {1} with "0" gives "Operator panel function 3
     * returned 0."
     */
    public static final String OPERATOR_PANEL_SERVICE_FUNCTIONS_RC = "OPERATOR_PANEL_SERVICE_FUNCTIONS_RC";
    /**
     * The key is spelled PARTION; the exact constant must be used because lookups compare the
     * whole string.
     */
    public static final String OPERATOR_PANEL_SERVICE_FUNCTIONS_PARTION_REMOVED = "OPERATOR_PANEL_SERVICE_FUNCTIONS_PARTION_REMOVED";
    public static final String OPERATOR_PANEL_SERVICE_FUNCTIONS_OS400 = "OPERATOR_PANEL_SERVICE_FUNCTIONS_OS400";
    public static final String OPERATOR_PANEL_SERVICE_FUNCTIONS_FUNCTION_DISABLED = "OPERATOR_PANEL_SERVICE_FUNCTIONS_FUNCTION_DISABLED";
    public static final String OPERATOR_PANEL_SERVICE_FUNCTIONS_FUNCTION_REJECTED = "OPERATOR_PANEL_SERVICE_FUNCTIONS_FUNCTION_REJECTED";
    public static final String OPERATOR_PANEL_SERVICE_FUNCTIONS_FUNCTION20_NOTACTIVATED = "OPERATOR_PANEL_SERVICE_FUNCTIONS_FUNCTION20_NOTACTIVATED";
    public static final String OPERATOR_PANEL_SERVICE_FUNCTIONS_ERRORMSG_TITLE = "OPERATOR_PANEL_SERVICE_FUNCTIONS_ERRORMSG_TITLE";
    /**
     * HEADER_TEXT offers both a system choice and a partition choice, while ALT_HEADER_TEXT
     * mentions only the partition choice. The caller decides which of the two to show.
     */
    public static final String OPERATOR_PANEL_SERVICE_FUNCTIONS_HEADER_TEXT = "OPERATOR_PANEL_SERVICE_FUNCTIONS_HEADER_TEXT";
    public static final String OPERATOR_PANEL_SERVICE_FUNCTIONS_ALT_HEADER_TEXT = "OPERATOR_PANEL_SERVICE_FUNCTIONS_ALT_HEADER_TEXT";

    // mapping for fru classes
    public static final String FRU_CLASS_FRU = "FRU_CLASS_FRU";
    /**
     * There are eight FRU_CLASS_* keys (FRU, ISOLATE, CODE_FRU, CONFIG_ERROR, EXTERNAL,
     * EXTERNAL_CODE, TOOL, SYMBOLIC), each mapped to a short sentence-case name.
     */
    public static final String FRU_CLASS_ISOLATE = "FRU_CLASS_ISOLATE";
    public static final String FRU_CLASS_CODE_FRU = "FRU_CLASS_CODE_FRU";
    public static final String FRU_CLASS_CONFIG_ERROR = "FRU_CLASS_CONFIG_ERROR";
    public static final String FRU_CLASS_EXTERNAL = "FRU_CLASS_EXTERNAL";
    public static final String FRU_CLASS_EXTERNAL_CODE = "FRU_CLASS_EXTERNAL_CODE";
    public static final String FRU_CLASS_TOOL = "FRU_CLASS_TOOL";
    public static final String FRU_CLASS_SYMBOLIC = "FRU_CLASS_SYMBOLIC";
    // Firmware fix status
    public static final String FIRMWARE_FIX_NONE = "FIRMWARE_FIX_NONE";
    /**
     * The four FIRMWARE_FIX_* keys, including FIRMWARE_FIX_NONE on the line above, map to "None",
     * "Downloaded", "Installed" and "Partial Install".
     */
    public static final String FIRMWARE_FIX_DOWNLOADED = "FIRMWARE_FIX_DOWNLOADED";
    public static final String FIRMWARE_FIX_INSTALLED = "FIRMWARE_FIX_INSTALLED";
    public static final String FIRMWARE_FIX_PARTIAL = "FIRMWARE_FIX_PARTIAL";
    //  memory units
    public static final String GB = "GB"; // $NON-NLS-1$
    /**
     * In GB, MB and KB the key and the text are the same string, so the displayed unit reads the
     * same as the key itself.
     */
    public static final String MB = "MB"; // $NON-NLS-1$
    public static final String KB = "KB"; // $NON-NLS-1$

    public static final String SURVEILLANCE_COMMIT = "SURVEILLANCE_COMMIT";
    public static final String TASK_TITLEBAR_MSG = "TASK_TITLEBAR_MSG";

    public static final String ACTIVE = "ACTIVE";
    public static final String INACTIVE = "INACTIVE";
    /**
     * Declared apart from BUSY_LED_TEXT_1 to _5 but part of the same numbered family. Its text
     * refers to the System Attention LED rather than the Identify LEDs.
     */
    public static final String BUSY_LED_TEXT_0 = "BUSY_LED_TEXT_0";
    /**
     * EMPTY and UNSUPPORTED map to lower-case words, like FRAME, CAGE and NOT_ASSIGNED.
     */
    public static final String EMPTY = "EMPTY";
    public static final String UNSUPPORTED = "UNSUPPORTED";

    /**
     * The power confirmation texts end in a question mark. POWER_ON_OFF_TASK names the task, and
     * CONFIRM_ADVANCED_POWER_MSG is a separate confirmation.
     */
    public static final String CONFIRM_POWER_ON = "CONFIRM_POWER_ON";
    public static final String CONFIRM_POWER_OFF = "CONFIRM_POWER_OFF";
    public static final String POWER_ON_OFF_TASK = "POWER_ON_OFF_TASK";
    public static final String CONFIRM_ADVANCED_POWER_MSG = "CONFIRM_ADVANCED_POWER_MSG";
    public static final String NOT_ASSIGNED = "NOT_ASSIGNED";
    /**
     * DVD_RAM maps to "DVD-RAM" and DVD_MEDIA to "DVD Media"; BUSY_DUMP3_TEXT refers to DVD media
     * in its own wording.
     */
    public static final String DVD_RAM  = "DVD_RAM";
    public static final String DVD_MEDIA  = "DVD_MEDIA";

    /**
     * This key and its _CAP partner give the topology task title and description.
     * VIEW_RIO_TOPOLOGY on the following lines is a separate menu text ending in an ellipsis.
     */
    public static final String VIEW_NETWORK_TOPOLOGY = "VIEW_NETWORK_TOPOLOGY";

    public static final String VIEW_NETWORK_TOPOLOGY_CAP = "VIEW_NETWORK_TOPOLOGY_CAP";

    public static final String VIEW_RIO_TOPOLOGY = "VIEW_RIO_TOPOLOGY";

    /**
     * TOPOLOGY_HMC through TOPOLOGY_REMOTE_HMC name node types. TOPOLOGY_PORT maps to "Interface",
     * so the displayed word differs from the key.
     */
    public static final String TOPOLOGY_HMC = "TOPOLOGY_HMC";

    public static final String TOPOLOGY_PORT = "TOPOLOGY_PORT";

    public static final String TOPOLOGY_FACILITY = "TOPOLOGY_FACILITY";

    public static final String TOPOLOGY_MS = "TOPOLOGY_MS";

    public static final String TOPOLOGY_FSP = "TOPOLOGY_FSP";

    public static final String TOPOLOGY_LPAR = "TOPOLOGY_LPAR";

    public static final String TOPOLOGY_BPA = "TOPOLOGY_BPA";

    public static final String TOPOLOGY_IB_SWITCH = "TOPOLOGY_IB_SWITCH";

    public static final String TOPOLOGY_LOCAL_HMC = "TOPOLOGY_LOCAL_HMC";

    public static final String TOPOLOGY_REMOTE_HMC = "TOPOLOGY_REMOTE_HMC";

    /**
     * These three keys cover the aggregate outcomes "All nodes OK", "Some nodes failed" and "All
     * nodes failed"; TOPOLOGY_UNKNOWN follows as a fourth case.
     */
    public static final String TOPOLOGY_ALL_NODES_OK = "TOPOLOGY_ALL_NODES_OK";

    public static final String TOPOLOGY_SOME_NODES_FAILED = "TOPOLOGY_SOME_NODES_FAILED";

    public static final String TOPOLOGY_ALL_NODES_FAILED = "TOPOLOGY_ALL_NODES_FAILED";

    public static final String TOPOLOGY_UNKNOWN = "TOPOLOGY_UNKNOWN";

    /**
     * Link states are "No link", "Half duplex link" and "Full duplex link", declared on this and
     * the next two numbered lines.
     */
    public static final String TOPOLOGY_NO_LINK = "TOPOLOGY_NO_LINK";

    public static final String TOPOLOGY_HALF_DUPLEX = "TOPOLOGY_HALF_DUPLEX";

    public static final String TOPOLOGY_FULL_DUPLEX = "TOPOLOGY_FULL_DUPLEX";

    /**
     * TOPOLOGY_CONNECTIVITY_ACTIVE, ON and OFF repeat the texts of ACTIVE, LED_STATE_ON and
     * LED_STATE_OFF under separate keys, so the topology wording can change without touching the
     * LED or general labels.
     */
    public static final String TOPOLOGY_CONNECTIVITY_ACTIVE = "TOPOLOGY_CONNECTIVITY_ACTIVE";

    public static final String TOPOLOGY_CONNECTIVITY_ON = "TOPOLOGY_CONNECTIVITY_ON";

    public static final String TOPOLOGY_CONNECTIVITY_OFF = "TOPOLOGY_CONNECTIVITY_OFF";

    public static final String TOPOLOGY_CONNECTIVITY_OFFLINE = "TOPOLOGY_CONNECTIVITY_OFFLINE";

    public static final String TOPOLOGY_CONNECTIVITY_ONLINE = "TOPOLOGY_CONNECTIVITY_ONLINE";

    /**
     * Takes three arguments: "{0} {1}: {2}". Filling them with "LPAR", "lp1" and "Online" gives
     * "LPAR lp1: Online".
     */
    public static final String TOPOLOGY_NODE_LABEL_TYPE_NAME_STATUS = "TOPOLOGY_NODE_LABEL_TYPE_NAME_STATUS";

    /**
     * Joins two texts as "{0}<br>{1}", so the result breaks into two lines only where HTML is
     * interpreted.
     */
    public static final String TOPOLOGY_JOIN_TWO_MESSAGES = "TOPOLOGY_JOIN_TWO_MESSAGES";

    /**
     * TOPOLOGY_MTMS through TOPOLOGY_CONNECTIVITY_STATUS are field labels that each end in a
     * colon, so a value placed after them reads as "label: value" once a space is added.
     */
    public static final String TOPOLOGY_MTMS = "TOPOLOGY_MTMS";

    public static final String TOPOLOGY_HOSTNAME = "TOPOLOGY_HOSTNAME";

    public static final String TOPOLOGY_STATUS = "TOPOLOGY_STATUS";

    public static final String TOPOLOGY_INTERFACE = "TOPOLOGY_INTERFACE";

    public static final String TOPOLOGY_IP_ADDRESS = "TOPOLOGY_IP_ADDRESS";

    public static final String TOPOLOGY_LINK_SPEED = "TOPOLOGY_LINK_SPEED";

    public static final String TOPOLOGY_LINK_DETAILS = "TOPOLOGY_LINK_DETAILS";

    public static final String TOPOLOGY_LOCATION_CODE = "TOPOLOGY_LOCATION_CODE";

    public static final String TOPOLOGY_LPAR_NAME = "TOPOLOGY_LPAR_NAME";

    public static final String TOPOLOGY_LPAR_ID = "TOPOLOGY_LPAR_ID";

    public static final String TOPOLOGY_CONNECTIVITY_STATUS = "TOPOLOGY_CONNECTIVITY_STATUS";

    /**
     * Progress texts: this start message, then seven messages ending in "..." (local HMC, ethernet
     * ports, facilities, managed systems, LPARs, remote HMCs, tree structure), then
     * TOPOLOGY_COMPLETE ending with a period. The order in which they are shown is set by the
     * caller, not by this table.
     */
    public static final String TOPOLOGY_STARTED = "TOPOLOGY_STARTED";

    public static final String TOPOLOGY_CREATED_LOCAL_HMC = "TOPOLOGY_CREATED_LOCAL_HMC";

    public static final String TOPOLOGY_CREATED_ETHERNET_PORTS = "TOPOLOGY_CREATED_ETHERNET_PORTS";

    public static final String TOPOLOGY_CREATED_FACILITIES = "TOPOLOGY_CREATED_FACILITIES";

    public static final String TOPOLOGY_CREATED_MANAGED_SYSTEMS = "TOPOLOGY_CREATED_MANAGED_SYSTEMS";

    public static final String TOPOLOGY_CREATED_LPARS = "TOPOLOGY_CREATED_LPARS";

    public static final String TOPOLOGY_CREATED_REMOTE_HMCS = "TOPOLOGY_CREATED_REMOTE_HMCS";

    public static final String TOPOLOGY_TREE_STRUCTURE_COMPLETE = "TOPOLOGY_TREE_STRUCTURE_COMPLETE";

    public static final String TOPOLOGY_COMPLETE = "TOPOLOGY_COMPLETE";

    public static final String TOPOLOGY_HEADING = "TOPOLOGY_HEADING";
    /**
     * Maps to "Please wait...", a general busy text with no title paired to it in this bundle.
     */
    public static final String GENERIC_BUSY = "GENERIC_BUSY";
    /**
     * CAGE_ID and FRAME_ID end in a colon, while CAGE_TYPE does not, so any separator after cage
     * type must come from the caller.
     */
    public static final String CAGE_ID = "CAGE_ID";
    public static final String CAGE_TYPE = "CAGE_TYPE";
    public static final String FRAME_ID = "FRAME_ID";
    public static final String NAME     = "NAME";
    public static final String SYS_NAME = "SYS_NAME";
    public static final String AVAILABLE = "AVAILABLE";
    public static final String LOCATION = "LOCATION";

    /**
     * Takes two arguments: "File {0} in {1}". Filling them with "a.txt" and "b.zip" gives "File
     * a.txt in b.zip".
     */
    public static final String MANAGE_PROBLEM_DATA_FILE1_IN_ZIP_FILE2 = "MANAGE_PROBLEM_DATA_FILE1_IN_ZIP_FILE2";
    /**
     * Role and side labels for topology nodes; TOPOLOGY_TYPE and TOPOLOGY_NAME below are
     * colon-ending field labels like the other topology fields.
     */
    public static final String TOPOLOGY_PRIMARY = "TOPOLOGY_PRIMARY";
    public static final String TOPOLOGY_FAILED_PRIMARY = "TOPOLOGY_FAILED_PRIMARY";
    public static final String TOPOLOGY_SECONDARY = "TOPOLOGY_SECONDARY";
    public static final String TOPOLOGY_SIDE_A = "TOPOLOGY_SIDE_A";
    public static final String TOPOLOGY_SIDE_B = "TOPOLOGY_SIDE_B";

    public static final String TOPOLOGY_TYPE = "TOPOLOGY_TYPE";
    public static final String TOPOLOGY_BPC  = "TOPOLOGY_BPC";
    public static final String TOPOLOGY_NAME = "TOPOLOGY_NAME";

    /**
     * The format key that follows maps to "{0}_CLUSTER", so the argument "X" yields "X_CLUSTER".
     */
    public static final String HPS_CLUSTER   = "HPS_CLUSTER";
    // the value of the following key is a format; keep the underscore separator.
    public static final String HPS_CLUSTER_MTMS_FORMAT = "HPS_CLUSTER_MTMS_FORMAT";

    // Service Processor failover
    public static final String SERVICE_PROCESSOR_FAILOVER = "SERVICE_PROCESSOR_FAILOVER";
    /**
     * The reason keys are 0 and 2 through 18, eighteen in all, with no key for 1. A key built for
     * a number without a row makes getString throw MissingResourceException. REASON_10 maps to the
     * lower-case word "error", unlike the full sentences around it.
     */
    public static final String FSP_FAILOVER_REASON_0 = "FSP_FAILOVER_REASON_0";
    public static final String FSP_FAILOVER_REASON_2 = "FSP_FAILOVER_REASON_2";
    public static final String FSP_FAILOVER_REASON_3 = "FSP_FAILOVER_REASON_3";
    public static final String FSP_FAILOVER_REASON_4 = "FSP_FAILOVER_REASON_4";
    public static final String FSP_FAILOVER_REASON_5 = "FSP_FAILOVER_REASON_5";
    public static final String FSP_FAILOVER_REASON_6 = "FSP_FAILOVER_REASON_6";
    public static final String FSP_FAILOVER_REASON_7 = "FSP_FAILOVER_REASON_7";
    public static final String FSP_FAILOVER_REASON_8 = "FSP_FAILOVER_REASON_8";
    public static final String FSP_FAILOVER_REASON_9 = "FSP_FAILOVER_REASON_9";
    public static final String FSP_FAILOVER_REASON_10 = "FSP_FAILOVER_REASON_10";
    public static final String FSP_FAILOVER_REASON_11 = "FSP_FAILOVER_REASON_11";
    public static final String FSP_FAILOVER_REASON_12 = "FSP_FAILOVER_REASON_12";
    public static final String FSP_FAILOVER_REASON_13 = "FSP_FAILOVER_REASON_13";
    public static final String FSP_FAILOVER_REASON_14 = "FSP_FAILOVER_REASON_14";
    public static final String FSP_FAILOVER_REASON_15 = "FSP_FAILOVER_REASON_15";
    public static final String FSP_FAILOVER_REASON_16 = "FSP_FAILOVER_REASON_16";
    public static final String FSP_FAILOVER_REASON_17 = "FSP_FAILOVER_REASON_17";
    public static final String FSP_FAILOVER_REASON_18 = "FSP_FAILOVER_REASON_18";
    /**
     * CONFIRM_FAILOVER_TITLE and CONFIRM_FSP_FAILOVER give the title and the yes/no question for
     * starting a failover.
     */
    public static final String CONFIRM_FAILOVER_TITLE = "CONFIRM_FAILOVER_TITLE";
    public static final String CONFIRM_FSP_FAILOVER = "CONFIRM_FSP_FAILOVER";
    /**
     * Title and text for the busy state during failover; the text ends with "Please wait..." like
     * the other busy texts.
     */
    public static final String AFO_BUSY_TITLE = "AFO_BUSY_TITLE";
    public static final String AFO_BUSY_TEXT  = "AFO_BUSY_TEXT";
    public static final String READY  = "READY";
    public static final String NOT_READY  = "NOT_READY";
    /**
     * The text is wrapped in angle brackets, which are part of the stored string itself.
     */
    public static final String NO_FSP_CONNECTIONS  =  "NO_FSP_CONNECTIONS";

    /**
     * Three title and warning pairs: platform, service processor and power. Only the platform
     * warning speaks of terminating partitions; the other two describe a possible temporary loss
     * of communication.
     */
    public static final String DUMP_INITIATE_PLATFORM_TITLE = "DUMP_INITIATE_PLATFORM_TITLE";
    public static final String DUMP_INITIATE_PLATFORM_WARNING = "DUMP_INITIATE_PLATFORM_WARNING";
    public static final String DUMP_INITIATE_FSP_TITLE = "DUMP_INITIATE_FSP_TITLE";
    public static final String DUMP_INITIATE_FSP_WARNING = "DUMP_INITIATE_FSP_WARNING";
    public static final String DUMP_INITIATE_POWER_TITLE = "DUMP_INITIATE_POWER_TITLE";
    public static final String DUMP_INITIATE_POWER_WARNING = "DUMP_INITIATE_POWER_WARNING";
    /**
     * The REDUNDANT_FSP_* keys give three distinct sentences: not installed, not supported, and
     * status unknown.
     */
    public static final String REDUNDANT_FSP_NOT_INSTALLED = "REDUNDANT_FSP_NOT_INSTALLED";
    public static final String REDUNDANT_FSP_NOT_SUPPORTED = "REDUNDANT_FSP_NOT_SUPPORTED";
    public static final String REDUNDANT_FSP_STATUS_UNKNOWN = "REDUNDANT_FSP_STATUS_UNKNOWN";
    /**
     * SETUP and FORCE map to button-style texts ending in an ellipsis.
     */
    public static final String SETUP = "SETUP";
    public static final String FORCE = "FORCE";
    /**
     * The enable and disable prompts differ only in the verb. CONFIRM_FSP_DISABLE adds a separate
     * yes/no question for disabling.
     */
    public static final String CLICK_OK_ENABLE_MSG = "CLICK_OK_ENABLE_MSG";
    public static final String CLICK_OK_DISABLE_MSG = "CLICK_OK_DISABLE_MSG";
    public static final String CONFIRM_FSP_DISABLE = "CONFIRM_FSP_DISABLE";

    /**
     * Maps to a two-sentence explanation that certain LED commands are unavailable in the current
     * system state.
     */
    public static final String NO_PARTITION_LED_API = "NO_PARTITION_LED_API";
    /**
     * LAMP_TEST_TASK_NAME and IDENTIFY_LED_PROC_TASK_NAME drop the ellipsis carried by LAMP_TEST
     * and IDENTIFY_LED_PROC, and the identify name also changes "processing" to "Processing".
     */
    public static final String LAMP_TEST_TASK_NAME = "LAMP_TEST_TASK_NAME";
    public static final String IDENTIFY_LED_PROC_TASK_NAME = "IDENTIFY_LED_PROC_TASK_NAME";

    /**
     * Title and message used together when no redundant service processor connection is seen; the
     * message states that failover is not allowed.
     */
    public static final String CONN_WARNING_TITLE = "CONN_WARNING_TITLE";
    public static final String SINGLE_CONN_MSG = "SINGLE_CONN_MSG";

    /**
     * This key and MANAGE_DUMPS_TASK_CAP give the task name without an ellipsis and its one-line
     * description.
     */
    public static final String MANAGE_DUMPS_TASK_NAME = "MANAGE_DUMPS_TASK_NAME";
    public static final String MANAGE_DUMPS_TASK_CAP = "MANAGE_DUMPS_TASK_CAP";
    /**
     * Its row is the last one in _contents. A new key needs both a constant here and a row there;
     * without the row, getString on it throws MissingResourceException.
     */
    public static final String ASM_BROWSER_TITLE = "ASM_BROWSER_TITLE";
    private static ResourceBundle _myResourceBundle = null;
    /////////////////////////////////////////////////////////////////////////////////////////

    static final Object[][] _contents= new Object[][]
					       {
    { ALL_LBL                                   , "ALL" },
    { CALL_HOME_CANDIDATE_LBL                  , "Call Home Candidate?" }, 
    { CALLED_HOME_LBL                          , "Called Home?" }, 
    { CANCEL_BUTTON_LBL                        , "Cancel" }, 
    { CECMS_LBL                                , "Managed System Serial" }, 
    { CECMT_LBL                                , "Managed System Model-Type" }, 
    { CONTINUE_BUTTON_LBL                      , "Continue" }, 
    { CSP_LBL                                  , "CSP" }, 
    { CSPLOGDETAILS_LBL                        , "CSP Log Entry" }, 
    { DEVMS_LBL                                , "Failing Device Serial" }, 
    { DEVMT_LBL                                , "Failing Device Model-Type" }, 
    { DISABLED_LBL                             , "Disabled" }, 
    { DUPLICATECOUNT_LBL                       , "Duplicate Count" }, 
    { ENABLE_DISABLE_CALL_HOME                 , "Enable/Disable Call Home" }, 
	{ ENABLE_DISABLE_EXTENDED_ERROR_DATA_COLLECTION, "Enable/Disable Extended Error Data Collection" }, 
    { ENABLED_LBL                              , "Enabled" }, 
    { ERR_LOG_LBL                              , "Error Log Label" }, 
    { ERRLOGRESOURCE_LBL                       , "Error Log Resource" }, 
    { ERRLOGSEQNUM_LBL                         , "Error Log Sequence" }, 
    { ERROR_CODE_LBL                           , "Error Code" },
    { ERROR_TEXT_LBL                           , "Error Text" },
    { ERRORCLASS_LBL                           , "Error Class" },
    { ERRORCODE_LBL                            , "Error Code" },
    { ERRORTEXT_LBL                            , "Error Description" },
    { HOSTNAME_LBL                             , "Host Name" },
    { INSTALL_ADD_REMOVE_HARDWARE              , "Install/Add/Remove Hardware" },
    { IS_MESSAGE_TITLE                         , "Inventory Scout Error" },
    { LASTTIMESTAMP_LBL                        , "Last Timestamp" },
    { NO_LBL                                   , "No" },
    { ORIG_TIMESTAMP_LBL                       , "Earliest Time Stamp" },
    { ORIGTIMESTAMP_LBL                        , "Orig Timestamp" },
    { OSTYPE_LBL                               , "OS Type" },
    { PARTITIONID_LBL                          , "Partition Id" },
    { PARTITIONNAME_LBL                        , "Partition Name" },
    { PLFMGT_MESSAGE_TITLE                     , "Platform Management Error" },
    { PTR_HSC_EED_LBL                          , "Ptr to EE Data on HMC" },
    { PTRLOCALEED1_LBL                         , "Extended Error Data Loc" },
    { PTRLOCALEED2_LBL                         , "Extended Error Data Loc (checkstop)" },
    { REPLACE_PARTS                            , "Exchange Parts" },
    { REPORTINGLOCCODE_LBL                     , "Reporting Loc Code" },
    { SAVE_EEDATA_TITLE                        , "Save Extended Error Data" },
    { SELECT_SERVICEABLE_EVENT                 , "Select Serviceable Events" },
    { SERVICE_FOCAL_POINT                      , "Service Focal Point" },
    { SERVICE_FOCAL_POINT_TEXT                 , "The Service Focal Point lets you view or work on errors\nlogged against a system.  In addition, you can invoke\nservice functions on systems and parts not associated with\na particular problem." },
    { SERVICE_UTILITIES                        , "Service Utilities" },
    { SFP_MESSAGE_ERROR_TITLE                  , "Service Focal Point Error" },
    { SFP_MESSAGE_INFO_TITLE                   , "Service Focal Point Message" }, 
    { STATUS_LBL                               , "Status" }, 
    { TIMESTAMP_LBL	                           , "Timestamp" }, 
    { UNKNOWN_LBL		                       , "Unknown" },    
    { UNNAMED_LBL                              , "" }, 
    { YES_LBL                                  , "Yes" },
    { OP_PANEL_CODE_LBL                        , "Op Panel Code" },
    { CLUSTER_MT_LBL                           , "Cluster Model-Type" },
    { CLUSTER_S_LBL                            , "Cluster Serial" },
    { SFP_SETTINGS                             , "Service Focal Point Settings (TO BE DELETED)" },
    { LED_COMMAND_ISSUED                       , "LED commands issued, please wait." },
    { LED_MESSAGE_ERROR_TITLE                  , "LED Command error" },
    { LED_MESSAGE_SUCCESS_TITLE                , "LED Command success" },
    { LED_LAUNCH_PANEL_ERROR                   , "LED Panel Failure" },
    { LED_STATE_ON                             , "On" },
    { LED_STATE_OFF                            , "Off" },
    { LED_STATE_RESERVED                       , "reserved" },
    { LED_STATE_UNKNOWN                        , "unknown LED state" },
    { LED_STATE_NONE                           , "no LED present" },
    { FRU_LED                                  , "FRU LED" },
    { SYS_ATTN_LED                             , "System Attention LED" },
    { SEARCH_SERV_EVENTS                       , "Search Serviceable Events" },
    { REPLACE                                  , "Replace" },
    { SELECT_ALL                               , "Select All" },
    { DESELECT_ALL                             , "Deselect All" },
    { ACTIVATE                                 , "Activate" },
    { DEACTIVATE                               , "Deactivate" },
    { HARDWARE_SERVICE_FUNCTIONS               , "Hardware Service Functions (TO BE DELETED)" },
    { HW_SERVICES_LAUNCH_PANEL_ERROR           , "Hardware Services Panel Failure" },
    { PRIOR_LBL                                , "Prior" },
    { OPEN_LBL                                 , "Open" },
    { CLOSED_LBL                               , "Closed" },
    { COMPONENT_ID_LBL                         , "Component ID" },
    { CREATED_TIMESTAMP_LBL                    , "Created Time Stamp" },
    { FNM_NETWORK_ID_LBL                       , "High Performance Switch Id" },
    { LOCATION_CODES_LBL                       , "Location code or codes" },
    { ORIGINAL_LBL                             , "Original?" },
    { REPLACED_LBL                             , "Replaced?" },
    { ORIGINAL_PN_LBL                          , "Original Part Number" },
    { REPLACEMENT_PN_LBL                       , "Replacement Part Number" },
    { REPLACEMENT_TIME_LBL                     , "Time Replaced" },
    { REF_CODE_LBL                             , "Reference Code" },
    { ENCLOSURE_MTMS_LBL                       , "Enclosure machine type-model/serial" },
    { LOGIC_MTMS_LBL                           , "Logic controlling machine type-model/serial" },
    { POWER_MTMS_LBL                           , "Power controlling machine type-model/serial" },
    { CCIN_LBL                                 , "CCIN (Customer Card Identification Number)" },
    { VARIETY_LBL                              , "Serviceable Event Version" },
    { FRU_SERIAL_LBL                           , "FRU Serial Number" },
    { LATEST_TIMESTAMP_LBL                     , "Latest Time Stamp" },
    { FRAME                                    , "frame" },
    { CAGE                                     , "cage" },
    { GEN_SYSLIST_WORKING_KEY                  , "Collecting status of HMC managed systems. Please wait.\n" },    
    { COLLECT_CEC_INFO                         , "Querying managed systems ...\n" },
    { COLLECT_SWITCH_INFO                      , "Querying managed switches ...\n" },
    { SWITCH_NETWORK_ID                        , "Switch Network ID:" },
    { COMMON_TARGET_PANEL_MSG                  ,  "<html>The table below contains the list of systems recognized<br>by this HMC. Select a system from the table and choose a<br>menu option</html>" },
    { SELECT_FAILING_SYSTEM_MSG                , "<html>The table below lists systems with open serviceable events.<br>Select a system and press OK to see the associated serviceable events.</html>" },
    { SELECT_FAILING_SYSTEM_TITLE              , "Select Failing System" }, 
    { REPAIR_SERVICEABLE_EVENT_TASK       , "Repair Serviceable Event" },
    { REPAIR_SERVICEABLE_EVENT_DASH       , "Repair Serviceable Event - " },
    { MANAGE_SERVICEABLE_EVENTS  , "Manage Serviceable Events" },
    { MANAGE_SERVICEABLE_EVENTS_CAP  , "View, report, repair, or close serviceable events" },
    { MANAGE_SERVICEABLE_EVENTS_DASH  , "Manage Serviceable Events - " },
    { CREATE_SERVICEABLE_EVENT             , "Create Serviceable Event" },
    { LAUNCH_ASM_MENU                          , "Launch ASM Menu..." },
    { MANAGE_DUMPS                             , "Manage Dumps..." },
    { EDIT_MTMS                                , "Edit MTMS..." },
    { VIEW_PROBLEM_LOGS                        , "View Problem Logs..." },
    { SYSTEM_ATTN_LED                          , "System Attention LED..." },
    { IDENTIFY_LED_PROC                        , "Identify LED processing..." },
    { LAMP_TEST                                , "Lamp Test..." },
    { SURVEILLENCE_SETTINGS                    , "Manage Connection Monitoring" },
    { SURVEILLENCE_SETTINGS_CAP                , "Configure timers to detect outages and monitor connections for selected machines" },
    { REMOVE_IO_DRAWER_OWNERSHIP                           , "Remove I/O Unit Ownership..." },
    { VIEW_SERVICE_HISTORY                     , "View Service History..." },
    { ADD_ENCLOSURE                            , "Add Enclosure..." },
    { ADD_FRU                                  , "Add FRU..." },
    { REMOVE_ENCLOSURE                         , "Remove Enclosure..." },
    { REMOVE_FRU                               , "Remove FRU..." },    
    { REPAIR_SERVICEABLE_EVENT_TITLE       , "Repair Serviceable Event" },
    { REPAIR_SERVICEABLE_EVENT            , "Repair Serviceable Event..." },
    { REPLACE_ENCLOSURE                        , "Replace Enclosure..." },
    { REPLACE_FRU                              , "Replace FRU..." },
    { DESCRIPTION                              , "Description" },
    { SYSTEM_MTMS                              , "Machine type-model/serial" },
    { SYSTEM_PROCESSOR                         , "System Processor" },
    { FRAME_ASSEMBLY                           , "Frame Assembly" },
    { SWITCH_DEVICE                            , "Switch Device" },
    { NOT_AVAILABLE                            , "Not Available" },
    { UNKNOWN									,  "Unknown"},
    { DUMP_TYPE_PLATFORM                       , "Platform Dump" },
    { DUMP_TYPE_POWER                          , "Power Subsystem Dump" },
    { BYTES                                    , "bytes" },
    { BYTE                                     , "byte" },
    { BUSY_LED_TITLE_1                         , "LED query in progress" },
    { BUSY_LED_TITLE_2                         , "LED command in progress" },
    { BUSY_LED_TEXT_1                          , "Command issued to read the current Identify LED states. Please wait..." },
    { BUSY_LED_TEXT_2                          , "Command issued to read the current FRU Identify LED states. Please wait..." },
    { BUSY_LED_TEXT_3                          , "Command issued to set/reset the enclosure Identify LED state. Please wait..." },
    { BUSY_LED_TEXT_4                          , "Command issued to set/reset the FRU Identify LED state. Please wait..." },
    { BUSY_LED_TEXT_5                          , "Refreshing Identify LED states. Please wait..." },
    { BUSY_DUMP_TITLE                          , "Dump query in progress" },
    { BUSY_DUMP_TEXT                           , "Command issued to query the currently managed dump(s). Please wait..." },
    { BUSY_DUMP1_TITLE                         , "Initiating dump" },
    { BUSY_DUMP1_TEXT                          , "Command issued to initiate the dump. Please wait..." },
    { BUSY_DUMP2_TITLE                         , "Copy Dump to Remote System" },
    { BUSY_DUMP2_TEXT                          , "The selected dump is being copied to the remote system. Please wait..." },
    { BUSY_DUMP3_TITLE                         , "Copy Dump to Media" },
    { BUSY_DUMP3_TEXT                          , "The selected dump is being copied to the DVD media. Please wait..." },
    { BUSY_ENCLOSURE_TITLE                     , "Enclosure query in progress" },
    { BUSY_ENCLOSURE_TEXT                      , "Determining current system enclosure information. Please wait..." },
    { BUSY_FRU_TITLE                           , "FRU query in progress" },
    { BUSY_FRU_TEXT                            , "Determining current FRU information. Please wait..." },
    { BUSY_SYSTEM_TITLE                        , "System configuration query" },
    { BUSY_SYSTEM_TEXT                         , "Command issued to determine the current hardware configuration. Please wait..." },
    { PROBLEM_DATA_OSEED                       , "OS extended error data" },
    { PROBLEM_DATA_SPD                         , "Service processor dump" },
    { PROBLEM_DATA_SMAD                        , "SMA dump" },
    { PROBLEM_DATA_PAD                         , "Power assembly dump" },
    { PROBLEM_DATA_PSD                         , "Platform system dump" },
    { PROBLEM_DATA_HPSEED                      , "High performance switch extended error data" },
    { PROBLEM_DATA_PAEED                       , "Power assembly extended error data" },
    { PROBLEM_DATA_PM                          , "Partition map" },
    { PROBLEM_DATA_HMCEED                      , "Console extended error data" },
    { CONFIRM_SYSATTN_LED_OFF                  , "Continue with deactivation of the System Attention LED?\n\nNote that there may still be open problems with the system. Click OK to continue." },
    { SURVEILLANCE_TASK_DESCRIPTION            , "Configure connection monitoring for communication interruptions to the HMC" },
    { SURVEILLANCE_TASK_EXTENSION              , "Connection Monitoring" },
    { SURVEILLANCE_MACHINE                     , "Machine Name" },
    { SURVEILLANCE_STATE                       , "State" },
    { SURVEILLANCE_MTMS                        , "Machine Type-Model/SN" },
    { LOAD_PROBLEMS_FROM_XML                   , "Load Serviceable Events" },
    { LOAD_PROBLEMS_FROM_XML_CAP               , "Load or reload serviceable events from an XML file" },
    { OPERATOR_PANEL_SERVICE_FUNCTIONS         , "Operator Panel Service Functions..."}, 
    { OPERATOR_PANEL_SERVICE_FUNCTIONS_NO_PARTITIONS  , "i5/OS partitions do not exist on this system."}, 
    { OPERATOR_PANEL_SERVICE_FUNCTIONS_FUNCTION_INIT      ,"Operator panel function {0} initiated."}, 
    { OPERATOR_PANEL_SERVICE_FUNCTIONS_ERROR     , "An error occurred initiating operator panel function: {0}."}, //$NON-NLS-1$
    { OPERATOR_PANEL_SERVICE_FUNCTIONS_RC     , "Operator panel function {0} returned {1}."}, //$NON-NLS-1$
    { OPERATOR_PANEL_SERVICE_FUNCTIONS_PARTION_REMOVED, "Selected partition is no longer available."},//$NON-NLS-1$
    { OPERATOR_PANEL_SERVICE_FUNCTIONS_OS400, "i5/OS"},//$NON-NLS-1$
    { OPERATOR_PANEL_SERVICE_FUNCTIONS_FUNCTION_DISABLED, "Service function not enabled."},//$NON-NLS-1$
    { OPERATOR_PANEL_SERVICE_FUNCTIONS_FUNCTION_REJECTED, "Service function rejected."},//$NON-NLS-1$
    { OPERATOR_PANEL_SERVICE_FUNCTIONS_FUNCTION20_NOTACTIVATED, "Service funtion 20 not activated by the service processor."},//$NON-NLS-1$
    { OPERATOR_PANEL_SERVICE_FUNCTIONS_ERRORMSG_TITLE ,"Operator Panel Service Function Error"}, //$NON-NLS-1$
    { OPERATOR_PANEL_SERVICE_FUNCTIONS_HEADER_TEXT, "Choose a System Function for the selected system, or select a Partition and then choose a Partition Function."}, //$NON-NLS-1$
    { OPERATOR_PANEL_SERVICE_FUNCTIONS_ALT_HEADER_TEXT, "Select a Partition and then choose a Partition Function."}, //$NON-NLS-1$
    { FRU_CLASS_FRU                            , "FRU"}, 
    { FRU_CLASS_ISOLATE                        , "Isolate procedure"}, 
    { FRU_CLASS_CODE_FRU                       , "Code FRU"}, 
    { FRU_CLASS_CONFIG_ERROR                   , "Configuration error"}, 
    { FRU_CLASS_EXTERNAL                       , "External FRU"}, 
    { FRU_CLASS_EXTERNAL_CODE                  , "External code FRU"}, 
    { FRU_CLASS_TOOL                           , "Tool"}, 
    { FRU_CLASS_SYMBOLIC                       , "Symbolic procedure"}, 
    { FIRMWARE_FIX_NONE                        , "None"}, 
    { FIRMWARE_FIX_DOWNLOADED                  , "Downloaded"}, 
    { FIRMWARE_FIX_INSTALLED                   , "Installed"},
    { FIRMWARE_FIX_PARTIAL                     , "Partial Install"},
    { GB                                       , "GB" }, // $NON-NLS-1$
    { MB                                       , "MB" }, // $NON-NLS-1$
    { KB                                       , "KB" }, // $NON-NLS-1$
    { SURVEILLANCE_COMMIT                      , "Connection monitoring settings have been changed" },
    { TASK_TITLEBAR_MSG                        , "Task Information Msg" }, 
    { ACTIVE                                   , "Active" },
    { INACTIVE                                 , "Inactive" },
    { BUSY_LED_TEXT_0                          , "Command issued to read the System Attention LED states. Please wait..." },
    { EMPTY                                    , "empty" },
    { UNSUPPORTED                              , "unsupported" },
    { CONFIRM_POWER_ON                         , "Continue with power on command for selected location?" }, 
    { CONFIRM_POWER_OFF                        , "Continue with power off command for selected location?" }, 
    { POWER_ON_OFF_TASK                        , "Power On/Off Unit" }, 
    { CONFIRM_ADVANCED_POWER_MSG               , "Continue with advanced power control command?" }, 
    { NOT_ASSIGNED                             , "not assigned" }, 
    { DVD_RAM                                  , "DVD-RAM" },  
    { DVD_MEDIA                                , "DVD Media" },  
    { VIEW_NETWORK_TOPOLOGY                    , "View Network Topology" }, 
    { VIEW_NETWORK_TOPOLOGY_CAP                , "View and ping nodes within the HMC network topology" }, 
    { VIEW_RIO_TOPOLOGY                        , "View RIO Topology..." }, 
    { TOPOLOGY_HMC                             , "HMC" }, 
    { TOPOLOGY_PORT                            , "Interface" }, 
    { TOPOLOGY_FACILITY                        , "Facility" }, 
    { TOPOLOGY_MS                              , "Managed System" }, 
    { TOPOLOGY_FSP                             , "FSP" }, 
    { TOPOLOGY_LPAR                            , "LPAR" }, 
    { TOPOLOGY_BPA                             , "BPA" }, 
    { TOPOLOGY_IB_SWITCH                       , "IB Switch" }, 
    { TOPOLOGY_LOCAL_HMC                       , "Local HMC" }, 
    { TOPOLOGY_REMOTE_HMC                      , "Remote HMC" }, 
    { TOPOLOGY_ALL_NODES_OK                    , "All nodes OK" }, 
    { TOPOLOGY_SOME_NODES_FAILED               , "Some nodes failed" }, 
    { TOPOLOGY_ALL_NODES_FAILED                , "All nodes failed" }, 
    { TOPOLOGY_UNKNOWN                         , "Unknown" }, 
    { TOPOLOGY_NO_LINK                         , "No link" }, 
    { TOPOLOGY_HALF_DUPLEX                     , "Half duplex link" }, 
    { TOPOLOGY_FULL_DUPLEX                     , "Full duplex link" }, 
    { TOPOLOGY_CONNECTIVITY_ACTIVE             , "Active" }, 
    { TOPOLOGY_CONNECTIVITY_ON                 , "On" }, 
    { TOPOLOGY_CONNECTIVITY_OFF                , "Off" }, 
    { TOPOLOGY_CONNECTIVITY_OFFLINE            , "Offline" }, 
    { TOPOLOGY_CONNECTIVITY_ONLINE             , "Online" }, 
    { TOPOLOGY_NODE_LABEL_TYPE_NAME_STATUS     , "{0} {1}: {2}" }, 
    { TOPOLOGY_JOIN_TWO_MESSAGES               , "{0}<br>{1}" }, 
    { TOPOLOGY_MTMS                            , "MTMS:" }, 
    { TOPOLOGY_HOSTNAME                        , "Hostname:" }, 
    { TOPOLOGY_STATUS                          , "Status:" }, 
    { TOPOLOGY_INTERFACE                       , "Interface:" }, 
    { TOPOLOGY_IP_ADDRESS                      , "IP address:" }, 
    { TOPOLOGY_LINK_SPEED                      , "Link speed:" }, 
    { TOPOLOGY_LINK_DETAILS                    , "Link details:" }, 
    { TOPOLOGY_LOCATION_CODE                   , "Location code:" }, 
    { TOPOLOGY_LPAR_NAME                       , "LPAR name:" }, 
    { TOPOLOGY_LPAR_ID                         , "LPAR id:" }, 
    { TOPOLOGY_CONNECTIVITY_STATUS             , "Connection:" }, 
    { TOPOLOGY_STARTED                         , "Discovery starting..." }, 
    { TOPOLOGY_CREATED_LOCAL_HMC               , "Discovery complete for local HMC..." }, 
    { TOPOLOGY_CREATED_ETHERNET_PORTS          , "Discovery complete for ethernet ports..." }, 
    { TOPOLOGY_CREATED_FACILITIES              , "Discovery complete for facilities..." }, 
    { TOPOLOGY_CREATED_MANAGED_SYSTEMS         , "Discovery complete for managed systems..." }, 
    { TOPOLOGY_CREATED_LPARS                   , "Discovery complete for LPARs..." }, 
    { TOPOLOGY_CREATED_REMOTE_HMCS             , "Discovery complete for remote HMCs..." }, 
    { TOPOLOGY_TREE_STRUCTURE_COMPLETE         , "Discovery of tree structure complete..." }, 
    { TOPOLOGY_COMPLETE                        , "Discovery complete." }, 
    { TOPOLOGY_HEADING                         , "Network Topology" }, 
    { GENERIC_BUSY                             , "Please wait..." },
    { CAGE_ID                                  , "cage id:" },
    { CAGE_TYPE                                , "cage type" },
    { FRAME_ID                                 , "frame id:" },
    { NAME                                     , "Name" },
    { SYS_NAME                                 , "System Name" },
    { AVAILABLE                                , "Available" },
    { LOCATION                                 , "location" },
    { MANAGE_PROBLEM_DATA_FILE1_IN_ZIP_FILE2   , "File {0} in {1}" },
    { TOPOLOGY_PRIMARY                         , "Primary" },
    { TOPOLOGY_FAILED_PRIMARY                  , "Failed Primary" },
    { TOPOLOGY_SECONDARY                       , "Secondary" },
    { TOPOLOGY_SIDE_A                          , "Side A" },
    { TOPOLOGY_SIDE_B                          , "Side B" },
    { TOPOLOGY_TYPE                            , "Type:" },
    { TOPOLOGY_BPC                             , "BPC" },
    { TOPOLOGY_NAME                            , "Name:" },
    { HPS_CLUSTER                              , "High Performance Switch Cluster"},
    { HPS_CLUSTER_MTMS_FORMAT                  , "{0}_CLUSTER"},
    { SERVICE_PROCESSOR_FAILOVER               , "Service Processor Failover..."},
    { FSP_FAILOVER_REASON_0                    , "Secondary service processor is deconfigured due to hardware failure"},
    { FSP_FAILOVER_REASON_2                    , "Secondary service processor is not installed"},
    { FSP_FAILOVER_REASON_3                    , "Primary and secondary service processors are at different firmware release levels"},
    { FSP_FAILOVER_REASON_4                    , "Service processor configuration error"},
    { FSP_FAILOVER_REASON_5                    , "Service processor failover is disabled"},
    { FSP_FAILOVER_REASON_6                    , "Managed system restart or power off in progress"},
    { FSP_FAILOVER_REASON_7                    , "Licensed Internal Code update in progress"},
    { FSP_FAILOVER_REASON_8                    , "System dump in progress"},
    { FSP_FAILOVER_REASON_9                    , "Service processor failover in progress"},
    { FSP_FAILOVER_REASON_10                   , "error"},
    { FSP_FAILOVER_REASON_11                   , "Service processor failover is not supported"},
    { FSP_FAILOVER_REASON_12                   , "Secondary service processor is in a state which does not support failover"},
    { FSP_FAILOVER_REASON_13                   , "Internal communication path between primary and secondary service processors cannot be established"},
    { FSP_FAILOVER_REASON_14                   , "Secondary service processor has been manually deconfigured"},
    { FSP_FAILOVER_REASON_15                   , "Managed system firmware release level does not support service processor failover"},
    { FSP_FAILOVER_REASON_16                   , "Concurrent maintenance operation in progress"},
    { FSP_FAILOVER_REASON_17                   , "Secondary service processor detected system configuration mismatch"},
    { FSP_FAILOVER_REASON_18                   , "Secondary service processor has been automatically deconfigured due to an error"},
    { CONFIRM_FAILOVER_TITLE                   , "Service Processor failover confirm"},
    { CONFIRM_FSP_FAILOVER                     , "You have selected to initiate a service processor failover. Do you want to continue?"},
    { AFO_BUSY_TITLE                           , "Wait for service processor"},
    { AFO_BUSY_TEXT                            , "A service processor failover is in progress. Please wait..."},
    { READY                                    , "Ready"},
    { NOT_READY                                , "Not Ready"},
    { NO_FSP_CONNECTIONS                       , "<No connected Service Processors>" },
    { DUMP_INITIATE_PLATFORM_TITLE             , "Initiate System Dump" }, 
    { DUMP_INITIATE_PLATFORM_WARNING            , "Initiating a system dump will abnormally terminate all activate partitions of the managed system." },
    { DUMP_INITIATE_FSP_TITLE                   , "Initiate Service Processor Dump" },
    { DUMP_INITIATE_FSP_WARNING                 , "Initiating a service processor dump should not cause any disruption to the managed system, unless an unexpected error occurs. In that case you might experience a temporary loss in communication." },
    { DUMP_INITIATE_POWER_TITLE                 , "Initiate Power System Dump" },
    { DUMP_INITIATE_POWER_WARNING               , "Initiating a power subsystem dump should not cause any disruption to the managed system, unless an unexpected error occurs. In that case you might experience a temporary loss in communication." },
    { REDUNDANT_FSP_NOT_INSTALLED               , "A redundant service processor is not installed." },
    { REDUNDANT_FSP_NOT_SUPPORTED               , "A redundant service processor is not supported for this system configuration." },
    { REDUNDANT_FSP_STATUS_UNKNOWN              , "The redundant service processor status is unknown. Failover enablement is not allowed." },
    { SETUP                                     , "Setup..." }, 
    { FORCE                                     , "Force..." },
    { CLICK_OK_ENABLE_MSG                       , "Click OK to enable service processor failover." },
    { CLICK_OK_DISABLE_MSG                      , "Click OK to disable service processor failover." },
    { CONFIRM_FSP_DISABLE                       , "All redundant processor capabilities will be disabled. Do you want to continue?" },
    { NO_PARTITION_LED_API                      , "The managed system is not in the correct state to support certain LED commands. Deactivating partition LEDs has been disabled." },
    { LAMP_TEST_TASK_NAME                       , "Lamp Test" },
    { IDENTIFY_LED_PROC_TASK_NAME               , "Identify LED Processing" },
    { CONN_WARNING_TITLE                        , "Service Processor Warning" },
    { SINGLE_CONN_MSG                           , "No redundant Service Processor connections to the HMC are detected. Failover is prohibited in this state." },
    { MANAGE_DUMPS_TASK_NAME                    , "Manage Dumps" },
    { MANAGE_DUMPS_TASK_CAP                     , "Copy, call-home, and delete dumps" },
    { ASM_BROWSER_TITLE                         , "Advanced System Management" }
 		                       };

    /**
     * Implementation of getContents().
     * @return array of strings for keys and values
     */
    public Object[][] getContents() {
        // Returns the shared static table itself rather than a new array. ListResourceBundle reads
        // it to build its key map, and each row must be a two-element array of a String key and a
        // non-null value, since a null key or value makes that build fail with
        // NullPointerException.
        return _contents;
    }

    /**
     * Static accessor for myName. It is not part of the ResourceBundle contract, so the lookup
     * machinery never calls it; it only hands the class name to callers.
     */
    public static String getName() {
        return myName; // $NON-NLS-1$
    }
}
