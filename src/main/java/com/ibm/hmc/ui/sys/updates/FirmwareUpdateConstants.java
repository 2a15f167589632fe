/*
 * Gathers the string and numeric constants that the firmware-update panels and tasklets share.
 * They cover resource bundle names and the ids of panels, menu items, radio buttons, labels,
 * tables, columns and buttons. They also cover input and return data keys, column counts,
 * activation, copy and commit codes, fully qualified tasklet class names and a few state strings.
 * There is no behaviour; classes implement the interface or qualify the names. Many ids share a
 * value with another constant, so code comparing an incoming string sees only the value, not which
 * constant was meant.
 */
package com.ibm.hmc.ui.sys.updates;

/**
 * Fields in an interface are implicitly public, static and final, and each here is a compile-time
 * constant that Java copies into every class using it, so changing a value needs those classes
 * recompiled too.
 */
public interface FirmwareUpdateConstants
{

    /** Resource bundle name */
    public static final String AUIML_FILE_NAME = "com.ibm.hmc.ui.sys.updates.res.FirmwareRes";
    
    /** Resource bundle name */
    public static final String MESSAGE_TEXT_BUNDLE_NAME = "com.ibm.hsc.common.bundles.UpdatesBundleMessages";
    
    /** XML Text build name */
    public static final String TEXT_BUNDLE_NAME         = "UpdatesBundle";
    
    // Panel names
    
    public static final String FIRMWARE_UPDATE_MAIN_PANEL_NAME      = "MainPanel";
    /**
     * Every panel name in this group is a distinct string, so a panel name alone picks out one
     * panel.
     */
    public static final String SPECIFY_REPOS_PANEL_NAME             = "MainReposPanel";
    /**
     * The four wizard panels carry their step number in the value, 1 through 4, in the order
     * intro, CEC power, IO and confirm given by the constant names.
     */
    public static final String UPDATE_WIZ_INTRO_PANEL_NAME          = "Wizard1Panel";
    public static final String UPDATE_WIZ_CEC_POWER_PANEL_NAME      = "Wizard2Panel";
    public static final String UPDATE_WIZ_IO_PANEL_NAME             = "Wizard3Panel";
    public static final String UPDATE_WIZ_CONFIRM_PANEL_NAME        = "Wizard4Panel";
    public static final String SYSINFO_SINGLE_PANEL_NAME            = "SystemInfo1Panel";
    public static final String SYSINFO_TABBED_FRAME_NAME            = "SystemInfoTPanel";
    public static final String SYSINFO_TABBED_PANE_NAME             = "SystemInfoPanel";
    public static final String ADV_FEATURE_MAIN_PANEL_NAME          = "AdvFeaturesPanel";
    public static final String ADV_FEATURE_INSTALL_ACT_PANEL_NAME   = "ImpliedRetrievePanel";
    public static final String INSTALL_ACT_CHANGE_LEVEL_PANEL_NAME  = "ChangeLevelsPanel";
    public static final String INSTALL_ACT_SELECT_LEVEL_PANEL_NAME  = "SelectChangeLevelPanel";
    public static final String INSTALL_ACT_INSTALL_TYPE_PANEL_NAME  = "InstallTypePanel";
    public static final String ADV_FEATURE_CONFIRM_PANEL_NAME       = "ConfirmPanel";
    public static final String ADV_TARGET_TYPE_PANEL_NAME           = "AdvTypePanel";
    public static final String ADV_TARGET_SYSTEMS_PANEL_NAME        = "AdvSystemPanel";
    public static final String ADV_TARGET_SELECT_FRAMES_PANEL_NAME  = "SelectAdvFramePanel";
    public static final String ADV_TARGET_FRAMES_PANEL_NAME         = "AdvFramePanel";
    public static final String RETIREVE_PANEL_NAME                  = "RetrievePanel";
    public static final String CECPOW_CONCUR_PANEL_NAME             = "CecConcurrencyPanel";
    public static final String CECPOW_DETAILS_PANEL_NAME            = "CecDetailsPanel";
    public static final String FIXPACK_DETAILS_PANEL_NAME           = "FixDetailsPanel";
    public static final String CONFIRM_LEVEL_DETAILS_PANEL_NAME     = "LevelDetailsPanel";
    public static final String LICENSE_PANEL_NAME                   = "LicensePanel";
    public static final String FTP_PANEL_NAME                       = "FtpPanel";
    public static final String FTP_CHANGE_DIRECTORY_PANEL_NAME      = "ChangeFtpPanel";
    public static final String INBAND_MSG_PANEL_NAME                = "InbandMsgPanel";
    public static final String POWER_CONTROL_PANEL_NAME             = "PowerControlPanel";
    public static final String POWER_FRU_PANEL_NAME                 = "PowerFruPanel";
    public static final String FLASH_SIDE_SELECTION_PANEL_NAME      = "FlashPanel";
    public static final String NON_DISRUPTIVE_FIRMWARE_UPDATE_PANEL_NAME = "NonDisruptiveFirmwareUpdatePanel";
    public static final String MES_UPGRADE_CONFIRMATION_PANEL_NAME       = "MesUpgradePanel";
    public static final String MES_SELECT_LEVEL_PANEL_NAME               = "MesSelectLevelPanel";
    
    // Menu Items
    
    public static final String START_WIZARD             = "WizardItem";
    /**
     * Shares the value SysInfoItem with SYSTEM_INFO, so either constant matches the same item.
     */
    public static final String VIEW_SYS_INFO            = "SysInfoItem";
    public static final String SELECT_ADV_FEATURES      = "AdvancedItem";
    public static final String USE_WEB_SITE             = "IbmServiceItem";
    public static final String USE_SUPPORT_SYSTEM       = "IbmSupportItem";
    public static final String USE_MEDIA                = "MediaItem";
    public static final String USE_FTP_SITE             = "FtpItem";
    /**
     * Shares the value HardDriveItem with HARD_DRIVE_LOCATION.
     */
    public static final String USE_HARD_DRIVE           = "HardDriveItem";
    public static final String USE_NO_REPOS             = "NoneItem";
    
    // Radio Buttons
    public static final String CONCURRENT_ACTIVATE      = "InstallActivateItem";
    public static final String DEFERRED_ACTIVATE        = "InstallOnlyItem";
    /**
     * DisruptiveItem is also the value of ACTIVATE_DISRUPTIVE, INSTALL_ACT_DISRUPTIVE,
     * DISRUPTIVE_OPTION and DISRUPTIVE_INSTALL; all five compare equal, so a check against any of
     * them accepts the same selection.
     */
    public static final String DISRUPTIVE_ACTIVATE      = "DisruptiveItem";
    
    /**
     * Unlike DISRUPTIVE_ACTIVATE, this and the user-power variant below have values of their own.
     */
    public static final String DISRUPTIVE_HMC_POWER_ACTIVATE = "DisruptiveHMCPowerItem";
    
    public static final String DISRUPTIVE_USER_POWER_ACTIVATE = "DisruptiveUserPowerItem";
    
    /**
     * RETRIEVE through ACCEPT_PT hold values that no other constant in this interface repeats.
     */
    public static final String RETRIEVE                 = "RetrieveItem";
    public static final String INSTALL_AND_ACTIVATE     = "InstActItem";
    public static final String REMOVE_AND_ACTIVATE      = "RemActItem";
    public static final String ACCEPT                   = "AcceptItem";
    public static final String ACCEPT_PT                = "AcceptPTItem";

    public static final String ACTIVATE_DISRUPTIVE      = "DisruptiveItem";
    public static final String SYSTEM_INFO              = "SysInfoItem";
    public static final String SYNCH                    = "SynchItem";
    public static final String READY_CHECK              = "ReadyCheckItem";
    public static final String FLASH_SIDE_SELECTION     = "FlashSideItem";
    
    /**
     * Shares the value ConcurrentItem with CONCURRENT_INSTALL_ONLY, so the two cannot be told
     * apart by value.
     */
    public static final String INSTALL_ACT_DEFERRED     = "ConcurrentItem";
    public static final String INSTALL_ACT_DISRUPTIVE   = "DisruptiveItem";
    
    public static final String STANDARD_TARGETS         = "StandardItem";
    public static final String SYSTEM_TARGETS           = "SystemItem";
    public static final String FRAME_TARGETS            = "FrameItem";
    public static final String FRAMES_FROM_ORIGINAL_TARGETS = "TargetItem";
    public static final String ALL_FRAMES               = "AllItem";
    
    public static final String HARD_DRIVE_LOCATION      = "HardDriveItem"; 
    public static final String MEDIA_DEST_LOCATION      = "MediaDestItem"; 
    
    public static final String LATEST_CONC_UPDATE_TYPE  = "LatestConItem";
    public static final String LATEST_UPDATE_TYPE       = "LatestItem";
    /**
     * Holds LatestItem, the same value as LATEST_UPDATE_TYPE; LATEST_CONC_UPDATE_TYPE is the
     * separate value LatestConItem.
     */
    public static final String CONCURRENT_OPTION = "LatestItem";
    public static final String DISRUPTIVE_OPTION = "DisruptiveItem";
    public static final String SPECIFIC_LEVELS          = "SpecificItem";
    public static final String AUTOMATICALLY_ACCEPT     = "AutoItem";
    public static final String NO_AUTOMATICALLY_ACCEPT  = "NotAutoItem";
    public static final String CONCURRENT_INSTALL_ONLY  = "ConcurrentItem";
    public static final String DISRUPTIVE_INSTALL       = "DisruptiveItem";
    
    public static final String T_SIDE                   = "TsideItem"; 
    public static final String P_SIDE                   = "PsideItem"; 
    
    /**
     * The HMC and user power-control items have distinct values, unlike most of the disruptive
     * choices above.
     */
    public static final String HMC_POWER_CONTROL        = "HMCControlItem"; 
    public static final String USER_POWER_CONTROL       = "UserControlItem"; 
    
    // Labels and messages text ids
    public static final String WIZARD_DISABLED_NOTE     = "Msg2Label";
    /**
     * Msg1Label also backs OPTIONS_DISABLED_NOTE and TT_FIRST_MSG, and Msg2Label also backs
     * WIZARD_DISABLED_NOTE, MIXED_CONCURRENCY_NOTE, TT_SECOND_MSG and MSG2_LABEL, so each group is
     * interchangeable by value.
     */
    public static final String FT_FIRST_MSG             = "Msg1Label";
    public static final String FT_SECOND_MSG            = "Msg2Label";
     
    public static final String FIRMWARE_TABLE         = "FirmwareTable";
    /**
     * These output and group ids are each used once in this interface.
     */
    public static final String CONCURRENCY_FIELD      = "StatusOutput";
    public static final String INSTALL_TYPE_FIELD     = "TypeOutput";
    public static final String IO_SELECT_IMPACT_FIELD = "ImpactOutput";
    public static final String FED_SWITCH_TABLE_GROUP = "FedSwitchGB";
    /**
     * Group3 is also the value of IMPACT_GROUP, ADDTL_LEVELS_GROUP and MES_QUIESCE_SECTION.
     */
    public static final String IMPACT_DETAILS_GROUP   = "Group3";
    public static final String QUIESCE_TABLE_GROUP    = "DisruptiveGB"; 
    /**
     * Same value, IoGB, as IO_DETAILS_SECTION.
     */
    public static final String OFFLINE_TABLE_GROUP    = "IoGB";
    
    // Wizard Panel 2
    
    public static final String MIXED_CONCURRENCY_NOTE      = "Msg2Label";
    public static final String OPTIONS_DISABLED_NOTE       = "Msg1Label";
    public static final String CHANGE_LEVELS_TABLE         = "ChangeLevelTable";
    
    // Wizard Panel 3
    public static final String TT_FIRST_MSG              = "Msg1Label";
    public static final String TT_SECOND_MSG             = "Msg2Label";
    
    // Wizard Panel 4 and Others
    public static final String TARGET_TABLE              = "TargetTable";
    public static final String IMPACT_GROUP              = "Group3"; 
    /**
     * The two message outputs differ only in their trailing digit, 2 and 3.
     */
    public static final String VTERM_MSG                = "MsgOutput2";
    public static final String HANDSOFF_MSG             = "MsgOutput3"; 
    public static final String IO_DETAILS_SECTION       = "IoGB";
    
    public static final String ADDTL_LEVELS_GROUP        = "Group3";
    
    // System Info Panel
    public static final String SYSINFO_TABBED_MOUNT_POINT = "MountPointTPane";
    
    // Advanced Feature Panel Info
    public static final String DISABLED_FIELD = "ReasonOutput";
    
    // Table Names
    public static final String TABLE_NAME             = "EcTable";
    
    // Table Columns
    public static final String RETRIEVABLE_COLUMN     = "Column3";
    public static final String RETRIEVABLE_CONC_COLUMN     = "Column4";
    public static final String MSG2_LABEL             = "Msg2Label";
    
    // Advanced System Targeting Panels
    public static final String TARGET_OUTPUT = "TargetOutput";
    
    // Frames Panels
    public static final String BPC_TOGGLE             = "BpcToggle";
    public static final String CEC_TOGGLE             = "CecToggle";
    public static final String PARTITION_TOGGLE       = "PartitionToggle";
    public static final String PHYP_TOGGLE            = "PhypToggle";
    
    // Retrieve Panels
    public static final String DIRECTORY_OUTPUT       = "DirectoryOutput";
    
    // CEC power Panels
    public static final String DIRECTORY_EDIT         = "DirectoryEdit";
    public static final String MES_QUIESCE_SECTION    = "Group3";
    
    // Buttons
    public static final String CLOSE_BUTTON             = "CloseButton";
    /**
     * The button ids in this group are all distinct from one another.
     */
    public static final String OK_BUTTON                = "OKButton";
    public static final String CANCEL_BUTTON            = "CancelButton";
    /**
     * An upper-case value distinct from CANCEL_BUTTON's CancelButton, so the two never compare
     * equal.
     */
    public static final String CANCEL                   = "CANCEL";
    public static final String CEC_POWER_DETAILS_BUTTON = "CecPowerDetailsButton";
    public static final String IO_DETAILS_BUTTON        = "IoDetailsButton";
    public static final String VIEW_LEVELS_BUTTON       = "ViewLevelsButton";
    public static final String BACK_BUTTON              = "BackButton";
    public static final String NEXT_BUTTON              = "NextButton";
    public static final String FINISH_BUTTON            = "FinishButton";
    public static final String SYSTEM_INFO_BUTTON       = "SysInfoButton";
    public static final String VIEW_IO_BUTTON           = "ViewIoButton";
    public static final String VIEW_POWER_FRU_BUTTON    = "ViewPowerFruButton";
    public static final String CHANGE_DIRECTORY_BUTTON  = "ChangeButton";
    public static final String DEFAULT_LOCATION_BUTTON  = "DefaultButton";
    public static final String ADVANCED_TARGETING_BUTTON  = "AdvTargetButton"; 
    public static final String VIEW_INFORMATION_BUTTON  = "ViewInfoButton";
    public static final String VIEW_DETAILS_BUTTON      = "ViewDetailsButton";  
    public static final String CHANGE_LEVEL_BUTTON      = "ChangeLevelButton";
    public static final String ADVANCED_BUTTON          = "AdvancedButton";
    public static final String VIEW_BUTTON              = "ViewButton";
  
    // Input values ...
    public static final String INITIAL_TARGETS_KEY      = "targets";
    public static final String REPOSITORY_LOCATION_KEY  = "repository";
    public static final String FTP_SITE_KEY             = "ftpSite";
    public static final String FTP_USERID_KEY           = "userid";
    /**
     * The FTP password and directory keys share their values with PASSWORD_INPUT and
     * DIRECTORY_FIELD below.
     */
    public static final String FTP_PASSWORD_KEY         = "password";
    public static final String FTP_DIRECTORY_KEY        = "directory";
    public static final String REDIR_DATA_KEY           = "redir";
    public static final String MES_REDIR_DATA_KEY       = "mesredir";
    
    public static final int NUM_COLS_WIZ4_FIRMWARE_TABLE = 3;  // Number of columns in the wizard panel 4 firmware table.
    /**
     * Plain int column counts; nothing here ties them to a table's actual column definitions, so a
     * table change needs the matching count edited by hand.
     */
    public static final int NUM_COLS_WIZ4_FED_SWITCH_TABLE = 1;
    public static final int NUM_COLS_WIZ4_DISRUPTIVE_TABLE= 1;
    public static final int NUM_COLS_WIZ4_IO_TABLE = 4;
    public static final int NUM_COLS_CEC_CONCURRENCY_TABLE = 3;
    public static final int NUM_COLS_CEC_DETAILS_TABLE = 6;
    public static final int NUM_COLS_CONFIRM_TARGET_TABLE = 1;
    public static final int NUM_COLS_CONFIRM_SYSTEM_TABLE = 1;
    public static final int NUM_COLS_DETAILS_LEVEL_TABLE = 4;
    public static final int NUM_COLS_DETAILS_IO_LEVEL_TABLE = 4;
    public static final int NUM_COLS_CHANGE_LEVELS_TABLE = 4;
    public static final int NUM_COLS_SELECT_LEVELS_TABLE = 1;
    public static final int NUM_COLS_MES_UPGRADE_EC_TABLE = 7;
    public static final int NUM_COLS_MES_UPGRADE_QUIESCE_TABLE = 1;
    public static final int NUM_COLS_MES_SELECT_LEVEL_TABLE = 2;
    public static final int NUM_COLS_MES_SELECT_COMP_TABLE = 1;
    
    // Confirmation panel activation types
    public static final int ACTIVATION_TYPE_CONCURRENT = 1;
    /**
     * Activation types run 1 to 4 and overlap with the copy locations, the wizard table values and
     * the commit shorts, so an int alone doesn't show which group it came from.
     */
    public static final int ACTIVATION_TYPE_DEFERRED = 2;
    public static final int ACTIVATION_TYPE_CEC_DISRUPTIVE = 3;
    public static final int ACTIVATION_TYPE_BPC_DISRUPTIVE = 4;
    
    // Repository Copy Locations
    public static final int COPY_TO_HARD_DRIVE = 1;
    public static final int COPY_TO_MEDIA = 2;
    
    // Integers used for Install/Act wizard table return values
    public static final int LATEST_CONCURRENT = 1;
    public static final int LATEST_EVEN_DISRUPTIVE = 2;
    public static final int SPECIFIED_LEVELS = 3;
    /**
     * -1 lies outside the 1 to 3 range of the three choices above, so it can mark a table result
     * with no update without colliding with them.
     */
    public static final int CHANGE_LEVEL_TABLE_NO_UPDATE = -1;
    
    /**
     * Declared short, so passing one where an int is expected widens it with no change of value;
     * the hex literals are 1 through 4.
     */
    public static final short NORMAL_COMMIT     = 0x0001;
    public static final short REJECT_FIX        = 0x0002;
    public static final short SWAP_P_AND_T      = 0x0003;
    public static final short REMOVE_AND_ACT    = 0x0004;
    
    /**
     * Fully qualified class names in this package kept as strings, which the compiler does not
     * check, so renaming or moving a class needs the matching string updated by hand.
     */
    public static final String MAIN_TASKLET_CLASS = "com.ibm.hmc.ui.sys.updates.ChangeInternalCodeTasklet";
    public static final String WIZARD_CLASS = "com.ibm.hmc.ui.sys.updates.UpdateWizardTasklet";
    public static final String SYS_INFO_CLASS = "com.ibm.hmc.ui.sys.updates.SysInfoTasklet";
    public static final String ADVANCED_FEATURES_CLASS = "com.ibm.hmc.ui.sys.updates.AdvFeaturesTasklet";
    public static final String FTP_INFO_CLASS = "com.ibm.hmc.ui.sys.updates.FtpInfoTasklet";
    public static final String IO_DETAILS_CLASS = "com.ibm.hmc.ui.sys.updates.IOSurveyResultsTasklet";
    public static final String FIXPACK_DETAILS_CLASS = "com.ibm.hmc.ui.sys.updates.FixPackDetailsTasklet";
    public static final String ADV_TARGET_CLASS = "com.ibm.hmc.ui.sys.updates.AdvTargetingTasklet";
    public static final String SYS_INFO_TABBED_PANE_CLASS = "com.ibm.hmc.ui.sys.updates.SysInfoEcTasklet";
    public static final String MES_UPGRADE_CLASS = "com.ibm.hmc.ui.sys.updates.MesUpgradeTasklet";
    public static final String FLASH_SIDE_CLASS = "com.ibm.hmc.ui.sys.updates.FlashTasklet";
    
    // Input values ...
    public static final String BUTTON_COMMAND         = "command";
    public static final String EVENT                  = "event";
    public static final String TOGGLE                 = "toggle";
    public static final String SELECTED               = "row";
    public static final String ACTION_TO_PERFORM      = "action";
    public static final String REPOS_LOCATION         = "location";
    public static final String BUTTON_SELECTION       = "button";
    public static final String ADDITIONAL_BUTTON_SELECTION = "addtlButton";
    public static final String INSTALL_TYPE           = "instType";
    public static final String TABLE_SELECTION        = "tableSelection";
    public static final String TARGET_SELECTION       = "target";
    public static final String FIELD_INPUT            = "field";
    public static final String FTP_SITE_INPUT         = "site";
    public static final String ID_INPUT               = "id";
    public static final String PASSWORD_INPUT         = "password";
    public static final String DIRECTORY_FIELD        = "directory";
    /**
     * The four flag keys are string keys; whatever value is stored under them is not typed by this
     * interface.
     */
    public static final String IS_CECFSP              = "isCECFSP";
    public static final String IS_PARTITION           = "isPartition";
    public static final String IS_PHYP                = "isPHYP";
    public static final String IS_BPCTOGGLE           = "isBpcTpggle";
    
    /**
     * The system information keys all begin with sysInfo, which keeps them apart from the shorter
     * keys above.
     */
    public static final String SYS_INFO_REPOS_ITEM    = "sysInfoRepos";
    public static final String SYS_INFO_BEAN          = "sysInfoBean";
    public static final String SYS_INFO_TARGET_OBJECT_ID = "sysInfoObjId";
    
    /**
     * DATA_REPOS_RETURN below has the same value, repos, as IO_REPOS; the other return keys are
     * used once here.
     */
    public static final String DATA_FTP_RETURN                  = "ftp";
    public static final String DATA_INBAND_RETURN               = "inband";
    public static final String DATA_LAUNCH_SUBTASK              = "subtask";
    public static final String DATA_REDISPLAY_ADVANCED          = "adv";
    public static final String DATA_REDISPLAY_MAIN              = "main";
    public static final String DATA_REFRESH                     = "refresh";
    public static final String DATA_REPOS_RETURN                = "repos";
    public static final String DATA_SELECT_LEVEL_RETURN         = "level";
    public static final String DATA_TERMINATE                   = "terminate";
    
    public static final String IO_REPOS               = "repos";
    /**
     * Same value, targets, as INITIAL_TARGETS_KEY.
     */
    public static final String IO_TARGETS             = "targets";
    public static final String IO_SURVEY              = "survey";
    public static final String IO_READONLY            = "readonly";
    /**
     * These strings equal what Boolean.toString returns, so Boolean.parseBoolean reads them back
     * directly.
     */
    public static final String IO_TRUE                = "true";
    public static final String IO_FALSE               = "false";
    
    /**
     * The four values form two pairs, a ready state and a done state for power activation and for
     * CEC power off, and all four differ.
     */
    public static final String CF_READY_FOR_POWER_ACTIVATION = "Ready_For_Power_Activation";
    public static final String CF_POWER_ACTIVATION_DONE      = "Power_Activation_Done";
    public static final String CF_READY_FOR_CEC_POWER_OFF    = "Ready_For_CEC_Power_Off";
    public static final String CF_CEC_POWER_OFF_DONE         = "CEC_Power_Off_Done";
   

}
