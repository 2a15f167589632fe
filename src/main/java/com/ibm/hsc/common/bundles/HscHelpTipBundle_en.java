/*
 * Supplies English display text for help topics and glossary terms through Java's
 * ListResourceBundle. Each public String constant holds a key whose value is its own identifier,
 * and _contents pairs those keys with the text shown to users. getContents hands that table to the
 * base class, which turns it into a lookup map the first time a key is requested. Callers can use
 * the constants instead of literal strings, and getName returns the bundle's class name. The _en
 * suffix is how ResourceBundle.getBundle picks this class for English locales when the base name
 * ends in HscHelpTipBundle.
 */
package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Resource file for help tip
 */
public class HscHelpTipBundle_en extends ListResourceBundle 
{
	/**
	 * Holds the fully qualified class name as a literal, and getName returns exactly this value.
	 * Nothing derives the string from the class, so moving or renaming the class leaves it stale
	 * unless it is edited too. Because it ends in _en, it names this locale variant itself, not
	 * the family base name that ResourceBundle.getBundle takes.
	 */
	public static final String myName = "com.ibm.hsc.common.bundles.HscHelpTipBundle_en";
	
	// Help tip key names
	public static final String OVERVIEW="OVERVIEW";
	/**
	 * Each key constant's value equals its identifier, so the key strings are the same in every
	 * locale. A bundle for another language must use these exact strings, because lookup is an
	 * exact, case-sensitive match. A key absent from every bundle in the chain makes getString
	 * throw MissingResourceException.
	 */
	public static final String HOW_DO_I="HOW_DO_I";
	public static final String ACTI_SYS_PROF="ACTI_SYS_PROF";
	public static final String ACTI_RES_TRIAL="ACTI_RES_TRIAL";
	public static final String ACTI_RES_PERM="ACTI_RES_PERM";
	public static final String ACTI_RES_TEMP="ACTI_RES_TEMP";
	public static final String DLPAR_ADD_IO="DLPAR_ADD_IO";
	public static final String DLPAR_ADD_MEM="DLPAR_ADD_MEM";
	public static final String DLPAR_ADD_PROC="DLPAR_ADD_PROC";
	public static final String BACK_LPAR_PROF="BACK_LPAR_PROF";
	public static final String DLPAR_5250_MOD="DLPAR_5250_MOD";
	public static final String MOD_LPAR="MOD_LPAR";
	public static final String MOD_LPAR_PROF="MOD_LPAR_PROF";
	public static final String MOD_SYS_PROF="MOD_SYS_PROF";
	public static final String DLPAR_MOD_VPROC="DLPAR_MOD_VPROC";
	public static final String DLPAR_MOD_IO="DLPAR_MOD_IO";
	public static final String CHN_DEF_PROF="CHN_DEF_PROF";
	/**
	 * The close-terminal keys are split by target: the _SYS text names the server and the _LPAR
	 * text names the logical partition. The matching open pair is OPEN_VTERM_SYS and
	 * OPEN_VTERM_LPAR, so callers must choose the key by target.
	 */
	public static final String CLS_VTERM_SYS="CLS_VTERM_SYS";
	public static final String CLS_VTERM_LPAR="CLS_VTERM_LPAR";
	public static final String CPY_LPAR_PROF="CPY_LPAR_PROF";
	public static final String CPY_SYS_PROF="CPY_SYS_PROF";
	public static final String CRT_LPAR="CRT_LPAR";
	public static final String CRT_LPAR_PROF="CRT_LPAR_PROF";
	public static final String CRT_SYS_PROF="CRT_SYS_PROF";
	public static final String DLT_LPAR="DLT_LPAR";
	public static final String DLT_SYS="DLT_SYS";
	public static final String DLT_LPAR_PROF="DLT_LPAR_PROF";
	public static final String DLT_PROF_BCK="DLT_PROF_BCK";
	public static final String DLT_SYS_PROF="DLT_SYS_PROF";
	public static final String INIT_PROF="INIT_PROF";
	public static final String DLPAR_MOV_IO="DLPAR_MOV_IO";
	public static final String DLPAR_MOV_MEM="DLPAR_MOV_MEM";
	public static final String DLPAR_MOV_PROC="DLPAR_MOV_PROC";
	public static final String OPEN_5250_EMU="OPEN_5250_EMU";
	public static final String OPEN_VTERM_LPAR="OPEN_VTERM_LPAR";
	public static final String OPEN_VTERM_SYS="OPEN_VTERM_SYS";
	public static final String POW_OFF_SYS="POW_OFF_SYS";
	public static final String POW_ON_SYS="POW_ON_SYS";
	public static final String REBUILD="REBUILD";
	public static final String DLPAR_REM_IO="DLPAR_REM_IO";
	public static final String DLPAR_REM_MEM="DLPAR_REM_MEM";
	public static final String DLPAR_REM_PROC="DLPAR_REM_PROC";
	public static final String RESET_CON_LOCK="RESET_CON_LOCK";
	public static final String RESTART_LPAR="RESTART_LPAR";
	public static final String RESTORE_PROF="RESTORE_PROF";
	public static final String SHOW_COD_LOG="SHOW_COD_LOG";
	public static final String SHUT_OS="SHUT_OS";
	public static final String STOP_TRL_COD="STOP_TRL_COD";
	public static final String UPD_ASM_ADM_PASS="UPD_ASM_ADM_PASS";
	public static final String UPD_ASM_GEN_PASS="UPD_ASM_GEN_PASS";
	public static final String UPD_PLT_PASS="UPD_PLT_PASS";
	public static final String VALI_SYS_PROF="VALI_SYS_PROF";
	public static final String VIEW_COD_BILL="VIEW_COD_BILL";
	public static final String VIEW_COD_CODE="VIEW_COD_CODE";
	public static final String VIEW_CAP_SET_PROC="VIEW_CAP_SET_PROC";
	public static final String VIEW_CAP_SET_MEM="VIEW_CAP_SET_MEM";
	public static final String VIEW_LPAR_PROP="VIEW_LPAR_PROP";
	public static final String VIEW_LPAR_PROF_PROP="VIEW_LPAR_PROF_PROP";
	public static final String VIEW_SYS_PROP="VIEW_SYS_PROP";
	public static final String VIEW_SYS_PROF_PROP="VIEW_SYS_PROF_PROP";
	public static final String VIEW_WLM_GROUP="VIEW_WLM_GROUP";
	/**
	 * Keys from here through VIEW_SER_HISTORY hold console setup, user, network and service tasks.
	 * In _contents they come after the partition and CoD tasks, but row order has no effect on
	 * lookup because the base class stores the rows in a map.
	 */
	public static final String SET_UP_HMC="SET_UP_HMC";
	public static final String BAK_CON_DATA="BAK_CON_DATA";
	public static final String FORMAT_MEDIA="FORMAT_MEDIA";
	public static final String SAVE_UPG_DATA="SAVE_UPG_DATA";
	public static final String USE_COD_WIZ="USE_COD_WIZ";
	public static final String UPD_INT_CODE="UPD_INT_CODE";
	public static final String CFG_HMC_NETWORK="CFG_HMC_NETWORK";
	public static final String CRT_USR_PROF="CRT_USR_PROF";
	public static final String MNG_USR_PROF="MNG_USR_PROF";
	/**
	 * The key is the literal on this line exactly as written. Renaming the constant alone keeps
	 * the key unchanged. Changing the string changes the key, which breaks any other locale bundle
	 * or caller that uses the old literal.
	 */
	public static final String MOD_FIRWALL_SET="MOD_FIRWALL_SET";
	public static final String VIEW_LAN_CARD="VIEW_LAN_CARD";
	public static final String VIEW_FIREWALL_SET="VIEW_FIREWALL_SET";
	public static final String ADD_HARDWARE="ADD_HARDWARE";
	public static final String CONN_SERVICE="CONN_SERVICE";
	public static final String CFG_MODEM_SET="CFG_MODEM_SET";
	public static final String INST_HW="INST_HW";
	public static final String MNG_PROBLEM="MNG_PROBLEM";
	public static final String MON_SERV_EVENT="MON_SERV_EVENT";
	public static final String REM_HW="REM_HW";
	public static final String REP_HW="REP_HW";
	public static final String VIEW_SER_HISTORY="VIEW_SER_HISTORY";	

	// Glossary term key names
	public static final String CPW_5250="CPW_5250";
	/**
	 * Glossary keys share one table and one namespace with the help tip keys above. A new term
	 * must not reuse any task key string, or the later row in _contents would replace the earlier
	 * one when the map is built.
	 */
	public static final String ALT_IPL="ALT_IPL"; 
	public static final String ATTACH_DEV="ATTACH_DEV";
	public static final String BUSES="BUSES"; 
	public static final String COC="COC";
	/**
	 * The four day-count terms each have their own key and their own text. The unreturned variants
	 * are separate entries, not built from the MEM_DAY or PROC_DAY text, so changing one wording
	 * leaves the others as they are.
	 */
	public static final String MEM_DAY="MEM_DAY";
	public static final String PROC_DAY="PROC_DAY";
	public static final String UNRET_MEM_DAY="UNRET_MEM_DAY";
	public static final String UNRET_PROC_DAY="UNRET_PROC_DAY";
	public static final String DEDI_PROC="DEDI_PROC"; 
	public static final String DIR_ATT_IO="DIR_ATT_IO";
	public static final String DISK_UNIT="DISK_UNIT"; 
	public static final String ECS="ECS"; 
	public static final String ETH_LINE_DES="ETH_LINE_DES";
	public static final String HSL_OPTI="HSL_OPTI"; 
	public static final String IOA="IOA";
	public static final String IOP="IOP";
	public static final String LO_SRC="LO_SRC";
	public static final String LPAR="LPAR"; 
	public static final String LPAR_VALI_TOOL="LPAR_VALI_TOOL"; 
	/**
	 * Users see the text in _contents, not the key name. Here the key CEC maps to "managed
	 * systems", so searching the displayed text will not find this key's identifier.
	 */
	public static final String CEC="CEC"; 
	public static final String MEMORY="MEMORY";
	public static final String MIN_MAX_VALUE="MIN_MAX_VALUE"; 
	public static final String NET_SER_DES="NET_SER_DES";
	public static final String LPAR_PROF="LPAR_PROF"; 
	public static final String PROC_UNIT="PROC_UNIT"; 
	public static final String REF_CODE="REF_CODE";
	public static final String SER_LPAR="SER_LPAR"; 
	public static final String SHD_PROC_PL="SHD_PROC_PL"; 
	public static final String SYS_PROF="SYS_PROF"; 
	public static final String UNCAP_LPAR="UNCAP_LPAR"; 
	public static final String UNCAP_WEIGHT="UNCAP_WEIGHT"; 
	public static final String VIR_ETH="VIR_ETH"; 
	public static final String VIR_IO="VIR_IO";
	public static final String VIR_OPTI="VIR_OPTI"; 
	public static final String VIR_PROC="VIR_PROC";

    /**
     * overrides parent method.
     * @return key/value mapping.
     */
    public Object[][] getContents() { return _contents; }

    /**
     * Returns the name of this resource bundle.
     * @return name.
     */
    public static String getName() { return myName; }

    /**
     * Each row is a two-element {key, text} pair, read by ListResourceBundle on first lookup and
     * cached. A null key or value would make loading throw NullPointerException. If a key appeared
     * twice, the later row would win. The reference is static final but the rows themselves can
     * still be changed by code in this package. Edits made after a bundle instance has built its
     * map are not seen by that instance.
     */
    static final Object[][] _contents = 
    {
        { OVERVIEW, "Overview" },
    	{ HOW_DO_I, "How do I use help?" },
    	{ ACTI_SYS_PROF, "Activate a system profile" },
    	{ ACTI_RES_TRIAL, "Activate resources for a trial period" },
    	{ ACTI_RES_PERM, "Activate resources permanently" },
    	{ ACTI_RES_TEMP, "Activate resources temporarily" },
    	{ DLPAR_ADD_IO, "Add a physical I/O device dynamically to a running logical partition" },
    	{ DLPAR_ADD_MEM,"Add memory dynamically to a running logical partition" },
    	{ DLPAR_ADD_PROC, "Add processor resources dynamically to a running logical partition" },
    	{ BACK_LPAR_PROF, "Back up partition profiles" },
    	{ DLPAR_5250_MOD,"Change 5250 CPW dynamically on a running logical partition" },
    	{ MOD_LPAR, "Change a logical partition" },
    	{ MOD_LPAR_PROF, "Change a partition profile" },
    	{ MOD_SYS_PROF, "Change a system profile" },
    	{ DLPAR_MOD_VPROC, "Change number of virtual processors dynamically on a running logical partition" },
    	{ DLPAR_MOD_IO, "Change physical I/O device attributes dynamically on a running logical partition" },
    	{ CHN_DEF_PROF, "Change the default partition profile for a logical partition" },
    	{ CLS_VTERM_SYS, "Close terminal connection on server" },
    	{ CLS_VTERM_LPAR, "Close terminal connection on logical partition" },
    	{ CPY_LPAR_PROF, "Copy a partition profile" },
    	{ CPY_SYS_PROF, "Copy a system profile" },
    	{ CRT_LPAR, "Create a logical partition" },
    	{ CRT_LPAR_PROF, "Create a partition profile" },
    	{ CRT_SYS_PROF, "Create a system profile" },
    	{ DLT_LPAR, "Delete a logical partition" },
    	{ DLT_SYS, "Delete a managed system" },
    	{ DLT_LPAR_PROF, "Delete a partition profile" },
    	{ DLT_PROF_BCK, "Delete profile backup file" },
    	{ DLT_SYS_PROF, "Delete a system profile" },
    	{ INIT_PROF, "Initialize partition profiles and system profiles" },
    	{ DLPAR_MOV_IO, "Move a physical I/O device dynamically between running logical partitions" },
    	{ DLPAR_MOV_MEM, "Move memory dynamically between running logical partitions" },
    	{ DLPAR_MOV_PROC, "Move processor resources dynamically between running logical partitions" },
    	{ OPEN_5250_EMU, "Open 5250 emulator session on an i5/OS logical partition" },
    	{ OPEN_VTERM_LPAR, "Open terminal connection on an AIX or Linux logical partition" },
    	{ OPEN_VTERM_SYS, "Open terminal connection on server" },
    	{ POW_OFF_SYS, "Power off a managed system" },
    	{ POW_ON_SYS, "Power on a managed system" },
    	{ REBUILD, "Rebuild a managed system" },
    	{ DLPAR_REM_IO, "Remove a physical I/O device dynamically from a running logical partition" },
    	{ DLPAR_REM_MEM, "Remove memory dynamically from a running logical partition" },
    	{ DLPAR_REM_PROC, "Remove processor resources dynamically from a running logical partition" },
    	{ RESET_CON_LOCK, "Reset console lock on managed system" },
    	{ RESTART_LPAR, "Restart the operating system for a logical partition" },
    	{ RESTORE_PROF, "Restore partition profiles and system profiles" },
    	{ SHOW_COD_LOG, "Show the CoD history log" },
    	{ SHUT_OS, "Shut down the operating system for a logical partition" },
    	{ STOP_TRL_COD, "Stop Trial CoD" },
    	{ UPD_ASM_ADM_PASS, "Update your Advanced Systems Management (ASM) administrator password" },
    	{ UPD_ASM_GEN_PASS, "Update your Advanced Systems Management (ASM) general password" },
    	{ UPD_PLT_PASS, "Update your platform password" },
    	{ VALI_SYS_PROF, "Validate a system profile" },
    	{ VIEW_COD_BILL, "View CoD billing information" },
    	{ VIEW_COD_CODE, "View CoD code information" },
    	{ VIEW_CAP_SET_PROC, "View capacity settings for processors" },
    	{ VIEW_CAP_SET_MEM, "View capacity settings for memory" },
    	{ VIEW_LPAR_PROP, "View logical partition properties" },
    	{ VIEW_LPAR_PROF_PROP, "View partition profile properties" },
    	{ VIEW_SYS_PROP, "View server properties" },
    	{ VIEW_SYS_PROF_PROP, "View system profile properties" },
    	{ VIEW_WLM_GROUP, "View workload management group list" },
    	{ SET_UP_HMC, "Set up your HMC" },
    	{ BAK_CON_DATA,	"Back up critical console data" },
    	{ FORMAT_MEDIA, "Format removable storage media" },
    	{ SAVE_UPG_DATA, "Save upgrade data" },
    	{ USE_COD_WIZ, "Use Change Internal Code Wizard" },
    	{ UPD_INT_CODE, "Update internal code" },
    	{ CFG_HMC_NETWORK, "Configure HMC network settings" }, 
    	{ CRT_USR_PROF, "Create user profiles" },
    	{ MNG_USR_PROF, "Manage user profiles" },
    	{ MOD_FIRWALL_SET, "Modify firewall adapter settings" },
    	{ VIEW_LAN_CARD, "View LAN adapter details" }, 
    	{ VIEW_FIREWALL_SET, "View firewall adapter settings" },
    	{ ADD_HARDWARE, "Add hardware" }, 
    	{ CONN_SERVICE, "Connect to your service provider" },
    	{ CFG_MODEM_SET, "Configure modem settings" },
    	{ INST_HW, "Install hardware" }, 
    	{ MNG_PROBLEM, "Manage problem data" },
    	{ MON_SERV_EVENT, "Monitor serviceable events" }, 
    	{ REM_HW, "Remove hardware" },
    	{ REP_HW, "Replace hardware" }, 
    	{ VIEW_SER_HISTORY, "View service history" }, 
    	{ CPW_5250,	"5250 CPW" }, 
    	{ ALT_IPL, "alternate restart (IPL) device" }, 
    	{ ATTACH_DEV, "attached devices" },
    	{ BUSES, "buses" },
    	{ COC, "Capacity on Demand" }, 
    	{ MEM_DAY, "memory days" }, 
    	{ PROC_DAY, "processor days" },
    	{ UNRET_MEM_DAY, "unreturned memory days" },
    	{ UNRET_PROC_DAY, "unreturned processor days" },
    	{ DEDI_PROC, "dedicated processors" },
    	{ DIR_ATT_IO, "directly attached I/O" }, 
    	{ DISK_UNIT, "disk unit" }, 
    	{ ECS, "Electronic customer support (ECS)" }, 
    	{ ETH_LINE_DES,	"ethernet line description" }, 
    	{ HSL_OPTI,	"High-speed link (HSL) OptiConnect" },
    	{ IOA, "I/O adapter (IOA)" }, 
    	{ IOP, "I/O processor (IOP)" },	
    	{ LO_SRC, "load source" },
    	{ LPAR,	"logical partition" }, 
    	{ LPAR_VALI_TOOL, "Logical Partition Validation Tool" },
    	{ CEC, "managed systems" }, 
    	{ MEMORY, "memory" }, 
    	{ MIN_MAX_VALUE, "minimum and maximum values" },
    	{ NET_SER_DES, "network server description (NWSD)" }, 
    	{ LPAR_PROF, "partition profile" }, 
    	{ PROC_UNIT, "processing units" }, 
    	{ REF_CODE, "reference code" },
    	{ SER_LPAR, "service partition" }, 
    	{ SHD_PROC_PL, "shared processor pool" }, 
    	{ SYS_PROF, "system profile" },
    	{ UNCAP_LPAR, "uncapped logical partition" }, 
    	{ UNCAP_WEIGHT, "uncapped weight" }, 
    	{ VIR_ETH, "virtual ethernet" }, 
    	{ VIR_IO, "virtual I/O" }, 
    	{ VIR_OPTI,	"virtual OptiConnect" }, 
    	{ VIR_PROC,	"virtual processors" }
    };

    private static ResourceBundle _myResourceBundle = null;
}
