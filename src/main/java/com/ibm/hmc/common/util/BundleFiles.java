/*
 * Holds string constants only. These are dotted base names of resource bundles and the keys that
 * look up localized text in them, such as table column headings and object type captions. The
 * class has no behaviour and no state beyond these compile-time constants. Because they are static
 * final Strings, their values are inlined into the code that uses them, so a changed value takes
 * effect there only after that code is recompiled too.
 */
package com.ibm.hmc.common.util;

/**
 * BundleFiles is essentially a holder for the various resource bundle file 
 * names and localization keys. 
 */
public class BundleFiles
{
    /**
     * The bundle names sit under two package roots, com.ibm.hmc.common.bundles and
     * com.ibm.hsc.common.bundles. Each name must match the actual location of its bundle exactly,
     * root and spelling included.
     */
    public static final String  CV_UI_BUNDLE_FILE_NAME    = "com.ibm.hmc.common.bundles.CvUIBundle";
	public static final String COMMON_BUNDLE_FILE_NAME = "com.ibm.hsc.common.bundles.PIHSCCommonBundle";
    public static final String CEC_BUNDLE_FILE_NAME = "com.ibm.hsc.common.bundles.CECBundle";
    public static final String PROF_BUNDLE_FILE_NAME = "com.ibm.hsc.common.bundles.ProfileBundle";
    public static final String LPAR_BUNDLE_FILE_NAME = "com.ibm.hsc.common.bundles.LPARBundle";
    public static final String UPDATES_BUNDLE_FILE_NAME = "com.ibm.hsc.common.bundles.UpdatesBundle";
    public static final String CEC_NO_CONN_SRC_BUNDLE_FILE_NAME = "com.ibm.hsc.common.bundles.CecNoConnSrcBundle";
    public static final String CCFW_MOM_BUNDLE_FILE_NAME = "com.ibm.hsc.common.bundles.CcfwMomBundle";
	public static final String WARNING_BUNDLE_FILE_NAME = "com.ibm.hmc.common.bundles.WarningMsg";
	public static final String IN_PROGRESS_BUNDLE_FILE_NAME = "com.ibm.hmc.common.bundles.InProgressMsg";
	public static final String INFO_BUNDLE_FILE_NAME = "com.ibm.hmc.common.bundles.InfoMsg";
	public static final String SYS_CAPABILITIES_BUNDLE_FILE_NAME = "com.ibm.hmc.common.bundles.SysCapabilities";
	
    /**
     * Column heading keys. The first segment of each value (common, cec, lpar, bpc, sysplan) is
     * part of the key and does not always follow the constant's name; for example,
     * COLUMNS_CEC_NAME_KEY maps to an lpar key. Copy the value itself, not the naming pattern,
     * when relying on a key.
     */
    public static final String COLUMNS_STATE_KEY = 
        "common.ui.columns.state";
    public static final String COLUMNS_NAME_KEY = 
        "common.ui.columns.name";
    public static final String COLUMNS_USER_DEF_NAME_KEY = 
        "common.ui.columns.userdefname";
    public static final String COLUMNS_ATTENTION_LED_KEY = 
        "common.ui.columns.attentionled";
    public static final String COLUMNS_AVAIL_PROC_UNITS_KEY = 
        "cec.ui.columns.availprocunits";
    public static final String COLUMNS_AVAIL_MEM_KEY = 
        "cec.ui.columns.availmem";
    public static final String COLUMNS_REF_CODE_KEY = 
        "common.ui.columns.refcode";
    public static final String COLUMNS_CONFIGURED_PROC_UNITS_KEY = 
        "cec.ui.columns.configuredprocunits";
    public static final String COLUMNS_PROC_SUMMARY_KEY = 
        "cec.ui.columns.procsummary";
    public static final String COLUMNS_CONFIGURED_MEM_KEY = 
        "cec.ui.columns.configuredmem";
    public static final String COLUMNS_MEM_SUMMARY_KEY = 
        "cec.ui.columns.memsummary";
    public static final String COLUMNS_SERIAL_NUM_KEY = 
        "cec.ui.columns.serialnum";
    public static final String COLUMNS_TYPE_KEY = 
        "common.ui.columns.type";
    public static final String COLUMNS_TYPE_MODEL_KEY = 
        "cec.ui.columns.typemodel";
    /**
     * From here to COLUMNS_CEC_NAME_KEY the keys are in the lpar segment, except
     * COLUMNS_CONNECTION_STATUS_KEY in common and COLUMNS_FRAME_NUM_KEY in bpc.
     */
    public static final String COLUMNS_CUR_PROC_UNITS_KEY = 
        "lpar.ui.columns.curprocunits";
    public static final String COLUMNS_CUR_MEM_KEY = 
        "lpar.ui.columns.curmem";
    public static final String COLUMNS_ACTIVE_PROF_KEY = 
        "lpar.ui.columns.activeprof";
    public static final String COLUMNS_LPAR_ENV_KEY = 
        "lpar.ui.columns.lparenv";
    public static final String COLUMNS_CUR_PROC_KEY = 
        "lpar.ui.columns.curproc";
    public static final String COLUMNS_SERV_LPAR_KEY = 
        "lpar.ui.columns.servlpar";
    public static final String COLUMNS_CONFIGURED_KEY = 
        "lpar.ui.columns.configured";        
    public static final String COLUMNS_DEFAULT_PROF_KEY = 
        "lpar.ui.columns.defaultprof";
    public static final String COLUMNS_CONNECTION_STATUS_KEY = 
        "common.ui.columns.connstatus";
    public static final String COLUMNS_FRAME_NUM_KEY = 
        "bpc.ui.columns.framenum";
    public static final String COLUMNS_LPAR_ID_KEY  =
        "lpar.ui.columns.id";
    public static final String COLUMNS_OS_VERSION_KEY  =
        "lpar.ui.columns.osversion";
    public static final String COLUMNS_IPL_SOURCE_KEY  =
        "lpar.ui.columns.iplsource";
    public static final String COLUMNS_CEC_NAME_KEY  =
        "lpar.ui.columns.cecname";
    /**
     * The description, source, version and last modified date keys all belong to the sysplan
     * segment.
     */
    public static final String COLUMNS_DESCRIPTION_KEY  =
        "sysplan.ui.columns.description";
    public static final String COLUMNS_SOURCE_KEY  =
        "sysplan.ui.columns.source";
    public static final String COLUMNS_VERSION_KEY  =
        "sysplan.ui.columns.version";
    public static final String COLUMNS_LAST_MOD_DATE_KEY  =
        "sysplan.ui.columns.lastmoddate";

    /**
     * Keys for the level columns, all in the common segment. Each value must also exist as a key
     * in whichever bundle the caller reads it from, and nothing in this class checks that.
     */
    public static final String COLUMNS_PLATFORM_IPL_LEVEL_KEY =
        "common.ui.columns.platformipllevel";
    public static final String COLUMNS_ACTIVATED_LEVEL_KEY =
        "common.ui.columns.activatedlevel";
    public static final String COLUMNS_EC_NUMBER_KEY =
        "common.ui.columns.ecnumber";
    public static final String COLUMNS_DEFERRED_LEVEL_KEY =
        "common.ui.columns.deferredlevel";
        
    /**
     * Processor and memory keys in the cec segment follow matching names, except that only
     * processors have metered and util state keys.
     */
    public static final String COLUMNS_PERM_PROCS_KEY  =
        "cec.ui.columns.permprocs";
    public static final String COLUMNS_COD_PROCS_CAP_KEY  =
        "cec.ui.columns.codprocscap";
    public static final String COLUMNS_ONOFF_PROCS_STATE_KEY  =
        "cec.ui.columns.onoffprocsstate";
    public static final String COLUMNS_METERED_PROCS_STATE_KEY  =
        "cec.ui.columns.meteredprocsstate";
    public static final String COLUMNS_TRIAL_PROCS_STATE_KEY  =
        "cec.ui.columns.trialprocsstate";
    public static final String COLUMNS_UTIL_PROCS_STATE_KEY  =
        "cec.ui.columns.utilprocsstate";
    public static final String COLUMNS_PERM_MEM_KEY  =
        "cec.ui.columns.permmem";
    public static final String COLUMNS_COD_MEM_CAP_KEY  =
        "cec.ui.columns.codmemcap";
    public static final String COLUMNS_ONOFF_MEM_STATE_KEY  =
        "cec.ui.columns.onoffmemstate";
    public static final String COLUMNS_TRIAL_MEM_STATE_KEY  =
        "cec.ui.columns.trialmemstate";
    /**
     * The power saver pair shares one segment and differs only in the curr or desired start of the
     * last part.
     */
    public static final String COLUMNS_CURR_POWER_SAVER_MODE_KEY   = "cec.ui.columns.currpowersavermode";
	public static final String COLUMNS_DESIRED_POWER_SAVER_MODE_KEY = "cec.ui.columns.desiredpowersavermode";
        
	/**
	 * These values use a different form, the type name, then uiinfo, then a field, instead of the
	 * ui.columns form. The NON-NLS markers tell string externalization tools that the literal is
	 * not text to translate.
	 */
	public static final String UI_PROP_FRAME_GRP_NAME    = "CvFramesGroup.uiinfo.name";                                                        //$NON-NLS-1$
	public static final String UI_PROP_FRAME_GRP_CAPTION = "CvFramesGroup.uiinfo.caption";                                                     //$NON-NLS-1$
	public static final String UI_INFO_FRAME_OBJ_TYPE_NAME = "CvFrame.uiinfo.tname";   //$NON-NLS-1$
	public static final String UI_INFO_CEC_OBJ_TYPE_NAME = "CvComputerSystem.uiinfo.tname";   //$NON-NLS-1$ 
	public static final String UI_INFO_LPAR_OBJ_TYPE_NAME = "CvPartition.uiinfo.tname";   //$NON-NLS-1$  

}
