/*
 * Defines the WebSM console's permission class on top of AcmPermission and registers its resource
 * types with AcmTable when the class is initialized. The static block sorts sixteen private task
 * arrays in place and registers each under its type key. Six further plugin types are registered
 * with a shared one-entry array holding only NOTASKS_ASSIGNED_AT_PRESENT. Several later public
 * constants repeat the text of an earlier key, so two names reach the same registration. Like all
 * the public Strings, they are compile-time constants, and reading them from another class does
 * not run the static block.
 */
package com.ibm.hsc.access.loadMod;

import com.ibm.hsc.access.server.AcmTable;

import java.util.Arrays;

public class WebSMPermission extends AcmPermission {
    



     /**
      * These type keys are names such as FrameMObjActDispInfo, not the short frame/cec/lpar keys
      * used by WUIPermission, so the two classes use different key strings for similar resources.
      */
     public static final String frameType = "FrameMObjActDispInfo";
     /**
      * ServProcStatus appears in both this array and cecTasks.
      */
     private static final String[] frameTasks = {
	 "FrameView",
	 "FrameModify",
	 "FrameInitialize",
	 "FrameAdd",
	 "FrameReset",
	 "FrameRefresh",
	 "FramePwdChg",
	 "FrameDeactivateIO",
	 "ServProcStatus",
         "NOTASKS_ASSIGNED_AT_PRESENT"};

     public static final String cecType = "CECMObjActDispInfo";
     /**
      * The sort compares UTF-16 code units, so CECDelete and CECForcedLockRelease come ahead of
      * CoDHistLog ('E' 69 < 'o' 111). CoDHistLog in turn precedes CreateLPAR ('o' 111 < 'r' 114).
      */
     private static final String[] cecTasks = {
	 "CECPowerOn",
	 "CECPowerOff",
	 "CECForcedLockRelease",
	 "CECView",
	 "CECDelete",
	 "CECModify",
	 "CECResetOrRemoveConnect",
	 "RestoreProfileData",
	 "BackupProfileData",
	 "RemoveProfileData",
	 "InitProfData",
	 "RebuildCEC",
	 "UpdateCECPwd",
	 "AddMgedCEC",
	 "CoDLicense",
	 "CoDProcessor",
	 "CoDMemory",
	 "CoDHistLog",
	 "CoDShowOrderInfo",
	 "CoDShowBillInfo",
	 "CreateLPAR",
	 "CreateSysProf",
	 "WLMGroups",
	 "VetView",
	 "VetSet",
	 "ServProcStatus",
         "NOTASKS_ASSIGNED_AT_PRESENT"};

    public static final String lparType     = "LPARMObjActDispInfo";
    /**
     * Dynamic partitioning is split into four tasks here (DLPARAdapter, DLPARCpu, DLPARMemory,
     * DLPARVirtualAdapterResAdd), where WUIPermission has the single DlparOperation.
     */
    private static final String[] lparTasks = {
	"LPARView",
	"LPARModify",
	"LPARActivate",
	"LPARDelete",
	"LPAROpenTerm",
	"LPARCloseTerm",
	"IOServerCmd",
	"RebootPart",
	"ShutdownPart",
	"CreateProfile",
	"ChgDefProfile",
	"DLPARAdapter",
	"DLPARCpu",
	"DLPARMemory",
	"DLPARVirtualAdapterResAdd",
	"VirtualSCSI",
	"VirtualLAN",
        "NOTASKS_ASSIGNED_AT_PRESENT"};

    public static final String partprofType     = "ProfMObjActDispInfo";
    private static final String[] partprofTasks = {
	"PartProfileView",
	"PartProfileModify",
	"PartProfileCopy",
	"PartProfileDelete",
	"PartProfileActivate",
	"NOTASKS_ASSIGNED_AT_PRESENT"};
    public static final String sysprofType     = "SysProfMObjActDispInfo";
    private static final String[] sysprofTasks = {
	"SysProfileView",
	"SysProfileModify",
	"SysProfileDelete",
	"SysProfileCopy",
	"SysProfileActivate",
	"SysProfileValidate",
	"NOTASKS_ASSIGNED_AT_PRESENT"};

    public static final String swmaintType    = "HMCCodeUpdPluginItem";
    private static final String[] swmaintTasks = {
	"HMCCodeUpdate",
	"HMCBackupData",
	"HMCGetVersion",
	"NOTASKS_ASSIGNED_AT_PRESENT"};

    public static final String ucodeType = "LicIntCodeUpdPluginItem";
    private static final String[] ucodeTasks = {
	"MicroCodeUpdate",
        "NOTASKS_ASSIGNED_AT_PRESENT" };

    public static final String userType = "HMCUsersPluginItem";
    private static final String[] userTasks    = {
	"ManageHMCUsers",
	"ManageHMCRoles",
	"ManageHMCPasswords",
	"NOTASKS_ASSIGNED_AT_PRESENT"};

    public static final String sysconfigType = "HMCConfPluginItem";
    private static final String[] sysconfigTasks = {
	"UpdateHSCDateTime",
	"ViewConsoleEvents",
	"HSCNetworkSettings",
	"HSCNetworkTesting",
	"ScheduleOperations",
	"RemoteCmdExecution",
	"RemoteVterm",
	"ChangeLocale",
    "ChangeUtilSettings",
    "ViewUtilSettings",
	"NOTASKS_ASSIGNED_AT_PRESENT"};

    public static final String probdetType = "ProbDetPluginItem";
    private static final String[] probdetTasks =
        {"PerformHMCMaintenance", 
         "NOTASKS_ASSIGNED_AT_PRESENT" };

    public static final String servagentType = "ServAgentPluginItem";
    private static final String[] servagentTasks = {
	"SVAgentERegistration",
	"SVAgentCustomerNotify",
	"SVAgentXmitServiceInfo",
	"SVAgentSACM",
	"NOTASKS_ASSIGNED_AT_PRESENT"};

    public static final String servfocalType = "SFPPluginItem";
    private static final String[] servfocalpTasks =
	{"RepairServEvent",
	 "ManageServEvents",
	 "InstallAddRemoveHardware",
	 "ExchParts",
	 "ServUtilities",
	 "CollectVPDInfo",
	 "NOTASKS_ASSIGNED_AT_PRESENT"};

    public static final String remoteSupType = "RemoteSupportPluginItem";
    private static final String[] remoteSupTasks = {
	"CustomerInfo",
	"OutboundConnSettings",
	"InboundConnSettings",
	"RemoteSupportReq",
	"RemoteConnections",
	"CustServiceSettings",
	"NOTASKS_ASSIGNED_AT_PRESENT"};

    public static final String guidedSetupType = "InfoAndSetupPlugin";
    private static final String[] guidedSetupTasks = {
	"GuidedInfoCenter",
        "GuidedSetupWizard", 
        "NOTASKS_ASSIGNED_AT_PRESENT" };

    public static final String hmcspecType = "ConsoleMenu";
    /**
     * Sorting swaps these two entries, because 'N' (78) precedes 'S' (83).
     * NOTASKS_ASSIGNED_AT_PRESENT ends up first.
     */
    private static final String[] hmcspecTasks = {
	"ShutdownHMC",
        "NOTASKS_ASSIGNED_AT_PRESENT" };

    public static final String sysPlanType = "SysPlanPluginItem";
    /**
     * The only task array in this class without a NOTASKS_ASSIGNED_AT_PRESENT entry. It holds
     * eight tasks.
     */
    private static final String[] sysPlanTasks = {
	"ImportSysPlan",
	"DeploySysPlan",
	"ManageSysPlan",
	"LearnSysPlan",
	"ExportSysPlan",
	"RemoveSysPlan",
    "ViewSysPlan",
    "CreateSysPlan"
    };
    /**
     * These plugin types have no task array of their own. The static block registers six of them
     * with noAssignedTasks: ServAndPartPlugin, ServMgmtPluginItem, FrameMgmtPlugin,
     * LicIntCodeMaintPlugin, HMCManagementPlugin and ServiceApplPlugin.
     */
    public static final String ServAndPartPluginType = "ServAndPartPlugin";

    public static final String ServMgmtPluginItemType = "ServMgmtPluginItem";

    public static final String FrameMgmtPluginType   = "FrameMgmtPlugin";

    public static final String LicIntCodeMaintPluginType = "LicIntCodeMaintPlugin";

    /**
     * Nine constants share their text with keys declared earlier. This one and the seven other
     * *ItemType constants below equal swmaintType, ucodeType, userType, sysconfigType,
     * probdetType, servagentType, servfocalType and remoteSupType, and InfoAndSetupPluginType
     * equals guidedSetupType. None of them has a setResourceTaskMap call of its own; the earlier
     * registrations under the same strings cover them.
     */
    public static final String HMCCodeUpdPluginItemType = "HMCCodeUpdPluginItem";

    public static final String LicIntCodeUpdPluginItemType = "LicIntCodeUpdPluginItem";

    public static final String HMCManagementPluginType = "HMCManagementPlugin";

    public static final String HMCUsersPluginItemType = "HMCUsersPluginItem";

    public static final String HMCConfPluginItemType = "HMCConfPluginItem";

    public static final String ServiceApplPluginType = "ServiceApplPlugin";

    public static final String ProbDetPluginItemType = "ProbDetPluginItem";

    public static final String ServAgentPluginItemType = "ServAgentPluginItem";

    public static final String SFPPluginItemType     = "SFPPluginItem";

    public static final String RemoteSupportPluginItemType = "RemoteSupportPluginItem";

    public static final String InfoAndSetupPluginType = "InfoAndSetupPlugin";
    /**
     * One array instance is passed for all six plugin keys registered at the end of the static
     * block. It has a single element, so it is registered without sorting.
     */
    private static final String[] noAssignedTasks = { 
	    "NOTASKS_ASSIGNED_AT_PRESENT" };

    static {

	// Each of the sixteen typed arrays is sorted in place and then registered, so AcmTable always
	// receives it already in ascending order.
	Arrays.sort(frameTasks);
	AcmTable.setResourceTaskMap(frameType, frameTasks);

	Arrays.sort(cecTasks);
	AcmTable.setResourceTaskMap(cecType, cecTasks);

	Arrays.sort(lparTasks);
	AcmTable.setResourceTaskMap(lparType, lparTasks);

	Arrays.sort(partprofTasks);
	AcmTable.setResourceTaskMap(partprofType, partprofTasks);

	Arrays.sort(sysprofTasks);
	AcmTable.setResourceTaskMap(sysprofType, sysprofTasks);

	Arrays.sort(swmaintTasks);
	AcmTable.setResourceTaskMap(swmaintType, swmaintTasks);

	Arrays.sort(ucodeTasks);
	AcmTable.setResourceTaskMap(ucodeType, ucodeTasks);

	Arrays.sort(userTasks);
	AcmTable.setResourceTaskMap(userType, userTasks);

	Arrays.sort(sysconfigTasks);
	AcmTable.setResourceTaskMap(sysconfigType, sysconfigTasks);

	Arrays.sort(probdetTasks);
	AcmTable.setResourceTaskMap(probdetType, probdetTasks);

	Arrays.sort(servagentTasks);
	AcmTable.setResourceTaskMap(servagentType, servagentTasks);

	Arrays.sort(servfocalpTasks);
	AcmTable.setResourceTaskMap(servfocalType, servfocalpTasks);

	Arrays.sort(remoteSupTasks);
	AcmTable.setResourceTaskMap(remoteSupType, remoteSupTasks);

	Arrays.sort(guidedSetupTasks);
	AcmTable.setResourceTaskMap(guidedSetupType, guidedSetupTasks);

	Arrays.sort(hmcspecTasks);
	AcmTable.setResourceTaskMap(hmcspecType, hmcspecTasks);

	Arrays.sort(sysPlanTasks);
	AcmTable.setResourceTaskMap(sysPlanType, sysPlanTasks);

	AcmTable.setResourceTaskMap(ServAndPartPluginType, noAssignedTasks);

	AcmTable.setResourceTaskMap(ServMgmtPluginItemType, noAssignedTasks);
	
	AcmTable.setResourceTaskMap(LicIntCodeMaintPluginType, noAssignedTasks);

	AcmTable.setResourceTaskMap(HMCManagementPluginType, noAssignedTasks);

	AcmTable.setResourceTaskMap(ServiceApplPluginType, noAssignedTasks);

	AcmTable.setResourceTaskMap(FrameMgmtPluginType, noAssignedTasks);

    }

    /**
     * Takes resource before actions, as WUIPermission does. m_className is assigned only after the
     * AcmPermission constructor returns.
     */
    public WebSMPermission(String name, String resource, String actions) {
	super(name, resource, actions);
	m_className = "WebSMPermission";
    }


}
