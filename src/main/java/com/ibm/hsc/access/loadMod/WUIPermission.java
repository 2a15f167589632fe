/*
 * Defines the web UI's permission class on top of AcmPermission and registers four resource types
 * with AcmTable when the class is initialized: frame, cec, lpar and HMCConsole. The static block
 * sorts each private task array in place and passes it to AcmTable.setResourceTaskMap under its
 * type key. The public constants expose those keys and a few task names to callers. Because they
 * are compile-time constants, reading them from elsewhere does not trigger that registration.
 */
package com.ibm.hsc.access.loadMod;

import com.ibm.hsc.access.server.AcmTable;

import java.util.Arrays;

public class WUIPermission extends AcmPermission {



    public static final String WUI_SUBSYS_NAME = "WUIPermission";


      /**
       * Each of these values also appears as a literal in a task array below, for example
       * ChangeCECProperty in cecTasks and ListSystemPlan in hmcConsoleTasks. The arrays do not
       * reference the constants, so editing a constant's text leaves the registered tasks
       * unchanged.
       */
      public static final String CHANGE_CEC_PROPERTY = "ChangeCECProperty";
        public static final String CHANGE_SYSPROFILE_PROPERTY = "ChangeSystemProfileProperty";
        public static final String CHANGE_LPAR_PROPERTY = "ChangeLPARProperty";
        public static final String CHANGE_PROFILE_PROPERTY = "ChangeProfileProperty";
        public static final String CHANGE_FRAME_PROPERTY = "ChangeFrameProperty";
	public static final String VIEW_SYSTEM_PLAN = "ListSystemPlan";
    
    public static final String frameType = "frame";
    /**
     * Every array here is declared with NOTASKS_ASSIGNED_AT_PRESENT as its last entry, but sorting
     * moves it. In this array it becomes the seventh of ten entries, between ManageFrameServEvents
     * and RefreshFrame.
     */
    private static final String[] frameTasks = {
	"ChangeFramePassword",
	"ChangeFrameProperty",
	"DeactivateFrameIO",
	"FrameInitialize",
	"ListFrameProperty",
	"RefreshFrame",
	"RemoveFrameLock",
	"ManageFrameServEvents",
	"RemoveFrameConnection",
        "NOTASKS_ASSIGNED_AT_PRESENT" };

    public static final String cecType = "cec";
    /**
     * CreateLPAR is listed here rather than in lparTasks, so it is registered under the cec type
     * key. The system-profile and system-plan tasks are in this list too.
     */
    private static final String[] cecTasks = {
	"CECPowerOn",
	"CECPowerOff",
	"ChangeCECProperty",
	"ChangeCECPassword",
	"EditCECMTMS",
	"InitializeSPFailover",
	"ListCECProperty",
	"ListVETInfo",
	"ChangeVETCode",
	"RebuildCEC",
	"ManageDumps",
	"ViewDumps",
	"ListCoDInformation",
	"ChangeCoD",
	"SetCECKeylockPosition",
	"PartitionConfigurationImage",
	"DLPARRestoreHWResources",
	"RecoverPartitionData",
	"UpdateLIC",
	"BackupProfileData",
	"InitializeProfileData",
	"RemoveProfileData",
	"RestoreProfileData",
	"ManageSysProfile",
	"ActivateSystemProfile",
	"ChangeSystemProfileProperty",
	"CreateSystemProfile",
	"DeleteSystemProfile",
	"ListSystemProfileProperty",
	"SysProfileCopy",
	"ValidateSystemProfile",
	"MakeSystemPlan",
	"DeploySystemPlan",
	"ConfigProcessorRecovery",
	"DeviceMaintenance",
	"ListRioTopology",
	"RemoveCEConnection",
	"ManageUtilizationData",
	"LaunchAsm",
	"DisconnectOtherHmc",
	"ListUtilizationData",
	"ManageCECServEvents",
	"CreateLPAR",
	"CollectCECVPDInfo",
	"RemoveCECConnection",
        "NOTASKS_ASSIGNED_AT_PRESENT" };

    public static final String lparType     = "lpar";
    /**
     * The partition-profile tasks (ManageProfile, CreateProfile and the rest) are registered under
     * the lpar key. The system-profile tasks sit in cecTasks.
     */
    private static final String[] lparTasks = {
	"ActivateLPAR",
	"ChangeLPARProperty",
	"OpenVTerm",
	"CloseVTerm",
	"DeleteLPAR",
	"MigrateLPAR",
	"DlparOperation",
	"ListLPARProperty",
	"RebootLPAR",
	"SetLPARKeylockPosition",
	"ShutdownLPAR",
	"VirtualIOServerCommand",
	"ManageProfile",
	"CreateProfile",
	"ChangeProfileProperty",
	"DeleteProfile",
	"ListProfileProperty",
	"PartProfileCopy",
	"ManageLPARServEvents",
	"Open5250VTerm",
	"Connect5250VTerm",
	"Delete5250VTerm",
        "NOTASKS_ASSIGNED_AT_PRESENT"};

    public static final String hmcConsoleType = "HMCConsole";
    /**
     * Holds 5250Task, whose leading '5' (53) is below every uppercase letter (65 and up). After
     * sorting it becomes element 0.
     */
    private static final String[] hmcConsoleTasks = {
	"ChangeHMCConfiguration",
	"GuidedSetupWizard",
	"ScheduleOperations",
	"ChangeLocale",
	"ListConnections",
	"AddConnection",
	"ShutdownHMC",
	"ListServiceableEvents",
	"ListHMCRole",
	"ListHMCUser",
	"ManageHMCRole",
	"ManageHMCUser",
	"ChangeUserPasswords",
	"ListHMCConfiguration",
	"CollectVPDInfo",
	"CustServiceSettings",
	"ListStorageMedia",
	"BackupHMCData",
	"UpdateHMC",
	"ListSystemPlan",
	"ManageSystemPlan",
	"SVAgentXmitServiceInfo",
	"ViewConsoleEvents",
	"ManageServEvents",
	"RepairServEvent",
	"GetUpgradeFiles",
	"RestoreUpgradeData",
	"SaveUpgradeData",
	"GroupingApp",
	"FormatMedia",
	"EditConsoleMTMS",
	"5250Task",
	"ManageConsoleDumps",
	"TipOfTheDay",
	"CreateWelcomeText",
	"UserSettings",
    "ConfigureDataReplication",
    "CertificateManagement",
	"ViewHmcInternalLog",
        "NOTASKS_ASSIGNED_AT_PRESENT"};

    
    static {


        Arrays.sort(frameTasks);
        AcmTable.setResourceTaskMap(frameType, frameTasks);

        Arrays.sort(cecTasks);
        AcmTable.setResourceTaskMap(cecType, cecTasks);

        Arrays.sort(lparTasks);
        AcmTable.setResourceTaskMap(lparType, lparTasks);

        Arrays.sort(hmcConsoleTasks);
        AcmTable.setResourceTaskMap(hmcConsoleType, hmcConsoleTasks);
    }

    /**
     * Takes resource before actions and forwards them to AcmPermission in that order. m_className
     * is set only after super returns.
     */
    public WUIPermission(String name, String resource, String actions) {
        super(name, resource, actions);
        m_className = "WUIPermission";
    }

}
