/*
 * Decides, for each CIM provider request, whether to ask an access-control client for permission,
 * and with which resource id and action. permit is the entry point. It returns 0 early when the
 * global access-control switch is off, when the request kind is not method, instance or property,
 * or when the task is on the green-pass list. Otherwise it builds a resource id from the object
 * path and calls CheckAccess under the ProvPermission subsystem. Method calls are checked against
 * an action looked up in a static table that maps lowercased provider task names to action names;
 * the static initializer fills this table once. Instance and property requests pass their own
 * permission through. The two static collections are shared by every instance, and the resource-id
 * helpers read only the object path.
 */
package com.ibm.hsc.security;

import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.common.util.PIHmcAccessUtils;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMObjectPath;

/**
 * Plugin whose permit returns the access-control client's CheckAccess result, or 0 wherever it
 * decides no check applies. It holds no per-instance state, because every field is static, so all
 * instances behave alike.
 */
public class PIAccessImpl extends HscAccessPlugins
{

    /**
     * Subsystem name passed as the second argument of every CheckAccess call that permit makes.
     */
    final static String s_subSysName = "ProvPermission";
    /**
     * These are the three request kinds that needToCheck accepts, compared ignoring case. Any
     * other kind makes permit return 0 without contacting the access-control client.
     */
    final static String s_Method = "method";
    final static String s_Instance = "instance";
    final static String s_Property = "property";

    /**
     * Order matters. permit treats the last entry, execute, as the only method-call permission,
     * and indexes 0 to 3 as the instance permissions. Indexes 2 and 3 (read and write) are the
     * only property permissions. getOpIndex returns positions in this array.
     */
    final static String[] s_opList = { "create", "delete", "read", "write", "execute" };

    // provider tasks name constants
    public static final String _Create = "create";
    public static final String _Delete = "delete";
    public static final String _Read = "read";
    public static final String _Write = "write";
    public static final String _Start = "start";
    public static final String _Stop = "stop";
    public static final String _Restart = "restart";
    /**
     * Unlike the map keys, these action names are never lowercased. Mixed-case values such as
     * getEventLog, getCoDInfo or unlockSP reach CheckAccess exactly as written here.
     */
    public static final String _getEventLog = "getEventLog";
    public static final String _GetSrc = "getSrcInfo";
    public static final String _ExecDump = "execDump";
    public static final String _ReadDump = "readDump";
    public static final String _CodeUpdate = "codeUpdate";
    public static final String _IOCcMaintain = "ioConcMaintain";
    public static final String _MegaRio = "megaRio";
    public static final String _MegaDump = "megaDump";
    public static final String _GetCoD = "getCoDInfo";
    public static final String _SetCoD = "setCoDData";
    public static final String _RebuildCec = "rebuildCec";
    public static final String _SetConnect = "setHmcConnStat";
    public static final String _SetIPLParam = "setIplParam";
    public static final String _RecoverHwRes = "recoverHdwrRes";
    public static final String _VerifySysProf = "verifySysProfile";
    public static final String _UnlockSP = "unlockSP";
    public static final String _LparMigrate = "lparMigrate";
    public static final String _SysProfOps = "sysProfileOps";
    public static final String _ProfileDataOps = "profileDataOps";
    public static final String _DlparOp = "dlparOperation";

    public static final String _NoTask = "NOTASKS_ASSIGNED_AT_PRESENT";

    /**
     * The PSN actions each guard only a few tasks: checkPSN covers CollectPSNData and
     * ValidatePSNData, and managePSN covers only SuspendAutoValidation.
     */
    public static final String _CheckPSN = "checkPSN";
    public static final String _ManagePSN = "managePSN";

    /**
     * Maps a lowercased provider task name to an action name, and is read by getActionName.
     * Because put replaces an existing key, a task listed twice in the static initializer keeps
     * whichever action was put last. Keys must be lowercase, since every lookup lowercases the
     * task name first.
     */
    protected static Hashtable taskNameMap = new Hashtable();

    /**
     * permit returns 0 for these task names before any resource or action work. contains compares
     * with equals, so a task matches only with exactly the case stored here.
     */
    protected static Vector greenPassTasks = new Vector();

    /**
     * Runs once when the class loads, before any permit call can read the tables. Entry order
     * matters only for repeated keys. For example, GetLocationCodeInfo is first put with
     * ioConcMaintain and later with read, so getActionName returns read for it.
     */
    static
    {

        // --- green pass tasks do not need check
        greenPassTasks.add( "fspSupplementLock" );

        // --- read tasks
        taskNameMap.put( "GetIndentifyIndicatorStates".toLowerCase(), _Read );
        taskNameMap.put( "BpaDisplayServiceEffect".toLowerCase(), _Read );
        taskNameMap.put( "BpaDisplayServiceEffectV2".toLowerCase(), _Read );
        taskNameMap.put( "getEnvironmentalInfo".toLowerCase(), _Read );
        taskNameMap.put( "getCecEnvironmentalInfo".toLowerCase(), _Read );
        taskNameMap.put( "GetFrameData".toLowerCase(), _Read );
        taskNameMap.put( "GetFrameDataList".toLowerCase(), _Read );
        taskNameMap.put( "CheckFrameHealth".toLowerCase(), _Read );
        taskNameMap.put( "GetFrameTimeOfDay".toLowerCase(), _Read );
        taskNameMap.put( "IsEclipzFrame".toLowerCase(), _Read );

        // Frame setters and the BPA lock action are checked against the same write action string
        // as the many later CEC, partition and virtual-adapter setters.
        taskNameMap.put( "BpaLockAction".toLowerCase(), _Write );
        taskNameMap.put( "setFrameNumber".toLowerCase(), _Write );
        taskNameMap.put( "SetFrameData".toLowerCase(), _Write );
        taskNameMap.put( "SetFrameTimeOfDay".toLowerCase(), _Write );

        // --- restart
        taskNameMap.put( "PowerOffUnownedCages".toLowerCase(), _Restart );

        // --- ioConcMaintain tasks
        taskNameMap.put( "BpaFruLevelActivate".toLowerCase(), _IOCcMaintain );
        // Drawer, cage-power and BPA FRU tasks here share ioConcMaintain with the Cm-prefixed
        // concurrent-maintenance tasks further down, rather than using the start or stop actions.
        taskNameMap.put( "BpaFruLevelDeactivate".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "AddDrawer".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "RemoveDrawer".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "PowerOnCage".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "PowerOffCage".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "BpaFruLevelActivateV0".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "CmIsGetNodesWithEligibleDCAsSupported".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "CmGetNodesWithEligibleDCAs".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "IsServicePowerSaveModeSupported".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "SetServicePowerSaveMode".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "SetFDTControl".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "SetMWUControl".toLowerCase(), _IOCcMaintain );

        // ACDL status queries are checked against codeUpdate rather than read, unlike
        // GetCodeUpdateStatus and GetFirmwareUpdateStatus further down.
        taskNameMap.put( "GetACDLStatus".toLowerCase(), _CodeUpdate );
        taskNameMap.put( "GetACDLStatusV2".toLowerCase(), _CodeUpdate );
        taskNameMap.put( "StartACDL".toLowerCase(), _CodeUpdate );

        // These BPA side, location and power-status lookups also map to codeUpdate, so they are
        // checked under the same action as the code-update writers.
        taskNameMap.put( "BpaFruLevelDeactivateBySide".toLowerCase(), _CodeUpdate );
        taskNameMap.put( "GetBpcSideLocationCode".toLowerCase(), _CodeUpdate );
        taskNameMap.put( "GetBpcLocationCodes".toLowerCase(), _CodeUpdate );
        taskNameMap.put( "SendBPAOfflineMessage".toLowerCase(), _CodeUpdate );
        // GetConnectionStatus is put again in the code-update block below with the same codeUpdate
        // value, so either entry alone gives the same result.
        taskNameMap.put( "GetConnectionStatus".toLowerCase(), _CodeUpdate );
        taskNameMap.put( "ReadBpaPowerStatus".toLowerCase(), _CodeUpdate );

        // --- checkPSN
        taskNameMap.put( "CollectPSNData".toLowerCase(), _CheckPSN );
        taskNameMap.put( "ValidatePSNData".toLowerCase(), _CheckPSN );
        // -- managePSN
        taskNameMap.put( "SuspendAutoValidation".toLowerCase(), _ManagePSN );

        // --- create
        taskNameMap.put( "createPartition".toLowerCase(), _Create );
        // CreateSysProfile uses the generic create action, while DeleteSysProfile uses delete, and
        // ValidateSysProfile and UpdateSystemProfile have actions of their own.
        taskNameMap.put( "CreateSysProfile".toLowerCase(), _Create );
        // --- delete
        taskNameMap.put( "deletePartition".toLowerCase(), _Delete );
        // --- start
        taskNameMap.put( "PowerOn".toLowerCase(), _Start );
        taskNameMap.put( "PowerOnWithOptions".toLowerCase(), _Start );
        taskNameMap.put( "ActivateSystemProfile".toLowerCase(), _Start );
        // --- stop
        taskNameMap.put( "FastPowerOff".toLowerCase(), _Stop );
        // PowerOff is put again in the partition stop block with the same stop value, so the later
        // put changes nothing.
        taskNameMap.put( "PowerOff".toLowerCase(), _Stop );
        // --- restart
        taskNameMap.put( "ReIPL".toLowerCase(), _Restart );
        // ReIPL and ForcedReIPL map to restart, whereas ImmediateReIPL, further down, maps to
        // stop.
        taskNameMap.put( "ForcedReIPL".toLowerCase(), _Restart );

        // Rebuild CEC
        taskNameMap.put( "RebuildCec".toLowerCase(), _RebuildCec );

        // --- getEventLog
        taskNameMap.put( "GetCurSPErrLogEntryID".toLowerCase(), _getEventLog );
        // Acknowledging a platform event log entry is grouped with the log readers under
        // getEventLog, not under write.
        taskNameMap.put( "GetSPErrorLog".toLowerCase(), _getEventLog );
        taskNameMap.put( "GetSPErrorLogBCH".toLowerCase(), _getEventLog );
        taskNameMap.put( "GetListOfPlatformEventsLogEvents".toLowerCase(), _getEventLog );
        taskNameMap.put( "AcknowledgePlatformEventLogEntry".toLowerCase(), _getEventLog );

        // --- getSrcInfo
        taskNameMap.put( "GetCurrentCECSrc".toLowerCase(), _GetSrc );
        taskNameMap.put( "GetPlatformSRCs".toLowerCase(), _GetSrc );
        taskNameMap.put( "GetCurrentCECLocationSrc".toLowerCase(), _GetSrc );
        taskNameMap.put( "GetPlatformLocationSRCs".toLowerCase(), _GetSrc );

        // --- execute dump
        taskNameMap.put( "InitializeDump".toLowerCase(), _ExecDump );
        // The dump-master and dump-parameter setters below share execDump with InitializeDump and
        // InitializeSPDump, while their matching getters use readDump.
        taskNameMap.put( "InitializeSPDump".toLowerCase(), _ExecDump );

        taskNameMap.put( "setDumpMasterHMC".toLowerCase(), _ExecDump );
        taskNameMap.put( "SetDumpParameters".toLowerCase(), _ExecDump );
        // --- read dump
        taskNameMap.put( "ReadDump".toLowerCase(), _ReadDump );
        taskNameMap.put( "QueryDump".toLowerCase(), _ReadDump );
        taskNameMap.put( "getDumpMasterHMC".toLowerCase(), _ReadDump );
        taskNameMap.put( "GetDumpParameters".toLowerCase(), _ReadDump );
        taskNameMap.put( "QueryDumpNew".toLowerCase(), _ReadDump );
        taskNameMap.put( "QueryDumpOwnership".toLowerCase(), _ReadDump );
        taskNameMap.put( "QueryPendingDumpOwnership".toLowerCase(), _ReadDump );
        taskNameMap.put( "QueryDumpInfo".toLowerCase(), _ReadDump );

        // --- code update
        taskNameMap.put( "StartCodeUpdate".toLowerCase(), _CodeUpdate );
        taskNameMap.put( "WriteLID".toLowerCase(), _CodeUpdate );
        taskNameMap.put( "WriteLIDPartial".toLowerCase(), _CodeUpdate );
        taskNameMap.put( "CodeUpdateComplete".toLowerCase(), _CodeUpdate );
        taskNameMap.put( "CommitCodeUpdate".toLowerCase(), _CodeUpdate );
        taskNameMap.put( "DeleteLID".toLowerCase(), _CodeUpdate );
        taskNameMap.put( "SetCodeUpdateOwner".toLowerCase(), _CodeUpdate );
        // get code update status is read
        taskNameMap.put( "GetCodeUpdateStatus".toLowerCase(), _Read );
        // Reading LIDs and the PHYP file calls stay under codeUpdate. Only GetCodeUpdateStatus and
        // GetFirmwareUpdateStatus in this area use read.
        taskNameMap.put( "ReadLID".toLowerCase(), _CodeUpdate );
        taskNameMap.put( "ReadLIDPartial".toLowerCase(), _CodeUpdate );
        taskNameMap.put( "ReadSpecialLID".toLowerCase(), _CodeUpdate );
        taskNameMap.put( "OpenPhypFile".toLowerCase(), _CodeUpdate );
        taskNameMap.put( "WritePhypFile".toLowerCase(), _CodeUpdate );
        taskNameMap.put( "ClosePhypFile".toLowerCase(), _CodeUpdate );

        taskNameMap.put( "GetFirmwareUpdateStatus".toLowerCase(), _Read );
        taskNameMap.put( "StartFirmwareUpdate".toLowerCase(), _CodeUpdate );
        taskNameMap.put( "RebootServiceProcessor".toLowerCase(), _CodeUpdate );

        taskNameMap.put( "BeginCodeUpdateProcess".toLowerCase(), _CodeUpdate );
        taskNameMap.put( "EndCodeUpdateProcess".toLowerCase(), _CodeUpdate );
        taskNameMap.put( "RefreshPLCKTimer".toLowerCase(), _CodeUpdate );
        // Same key and value as the earlier GetConnectionStatus entry, so this put leaves the map
        // unchanged.
        taskNameMap.put( "GetConnectionStatus".toLowerCase(), _CodeUpdate );

        taskNameMap.put( "setCodeUpdateSLock".toLowerCase(), _CodeUpdate );
        taskNameMap.put( "releaseCodeUpdateSLock".toLowerCase(), _CodeUpdate );
        taskNameMap.put( "CodeUpdateFailover".toLowerCase(), _CodeUpdate );

        // ----- iocconcMaintain tasks -----
        taskNameMap.put( "StartConcMaintSession".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "GetPowerDomain".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "GetPowerDomainPowerState".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "SetServiceLock".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "ResetServiceLock".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "FruLevelActivate".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "FruLevelDeactivate".toLowerCase(), _IOCcMaintain );
        // This value does not last: GetLocationCodeInfo is put again with read among the
        // location-code readers, and that later value is what getActionName returns.
        taskNameMap.put( "GetLocationCodeInfo".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "CanVaryOffPowerDomainPartition".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "CanVaryOffPowerDomainPlatform".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "VaryOffPowerDomainPartition".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "VaryOffPowerDomainPlatform".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "VaryOnPowerDomainPartition".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "VaryOnPowerDomainPlatform".toLowerCase(), _IOCcMaintain );

        taskNameMap.put( "removePlanar".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "clearInactive".toLowerCase(), _IOCcMaintain );

        taskNameMap.put( "CmFruLevelActivate".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "CmFruLevelDeactivate".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "CmQueryServiceLock".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "CmSetServiceLock".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "CmResetServiceLock".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "CmSystemLevelActivate".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "CmSystemLevelDeactivate".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "CmRestoreNodeResources".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "CmSlotReservation".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "CmVaryOnResources".toLowerCase(), _IOCcMaintain );
        // The cold-power-off service-lock set and release are grouped with concurrent maintenance,
        // while the code-update lock pair above uses codeUpdate.
        taskNameMap.put( "setColdPowerOffSLock".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "releaseColdPowerOffSLock".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "CmActivateFsp".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "CmDeactivateFsp".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "CmCleanupFsp".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "GetCecConfigIdCR".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "SetCecConfigIdWithoutReset".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "CmIsNonConcurrentSupported".toLowerCase(), _IOCcMaintain );

        taskNameMap.put( "DisplayServiceEffect".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "SystemLevelActivate".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "SystemLevelDeactivate".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "CmFruLevelActivateV2".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "CmFruLevelActivateV3".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "CmFruLevelDeactivateV2".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "CmQueryPlatformServActSupport".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "CmQueryServActReadiness".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "CmQueryServActFruDependencies".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "CmAcquirePowerDomainServiceLock".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "CmReleasePowerDomainServiceLock".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "CmSetAnchorCardStatus".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "CmReleaseFSPServiceLock".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "CmAcquireFSPServiceLock".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "CmConfigNetworkInterface".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "CmStartService".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "CmStopService".toLowerCase(), _IOCcMaintain );
        // --- more iocconcMaimentence tasks
        taskNameMap.put( "clearStaleIOSlot".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "DisplayHOTFRUServiceEffect".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "DeactivateHotFRU".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "CmRelocateBackupPSILink".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "CmGetNodeControllerConfig".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "CmBeginService".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "CmUpdateService".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "CmEndService".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "ActivateHotFRU".toLowerCase(), _IOCcMaintain );
        taskNameMap.put( "CmUpdateServiceActionStatus".toLowerCase(), _IOCcMaintain );

        // --- write tasks ---
        taskNameMap.put( "SetCecConfigId".toLowerCase(), _Write );
        taskNameMap.put( "SetIoDrawerMtms".toLowerCase(), _Write );
        taskNameMap.put( "SetIoDrawerConfigId".toLowerCase(), _Write );
        taskNameMap.put( "setPassword".toLowerCase(), _Write );
        taskNameMap.put( "platformPassword".toLowerCase(), _Write );
        taskNameMap.put( "BroadcastMsgToAllOtherHMCs".toLowerCase(), _Write );
        taskNameMap.put( "BroadcastMessageToOneHMC".toLowerCase(), _Write );
        taskNameMap.put( "SetVirtualEthernetMACAddressPrefix".toLowerCase(), _Write );

        // This key is written in lowercase already, because getActionName lowercases the incoming
        // task name. Any key added without toLowerCase must also be lowercase, or it can never
        // match.
        taskNameMap.put( "setcectime", _Write );

        taskNameMap.put( "DisconnectHMC".toLowerCase(), _Write );

        // permit looks this entry up only when the task name differs in case from the green-pass
        // entry. An exact fspSupplementLock returns 0 at the green-pass test first.
        taskNameMap.put( "fspSupplementLock".toLowerCase(), _Write );

        taskNameMap.put( "clearIoTable".toLowerCase(), _Write );
        taskNameMap.put( "SetCECTimeOfDay".toLowerCase(), _Write );
        taskNameMap.put( "SetRedundantFspPolicy".toLowerCase(), _Write );
        taskNameMap.put( "AdministrativeFailover".toLowerCase(), _Write );
        taskNameMap.put( "SetHugePages".toLowerCase(), _Write );
        taskNameMap.put( "SetLparAvailPriorities".toLowerCase(), _Write );
        taskNameMap.put( "UpdateCecData".toLowerCase(), _Write );
        taskNameMap.put( "SetRmcKey".toLowerCase(), _Write );
        taskNameMap.put( "SetSupplementalLock".toLowerCase(), _Write );
        taskNameMap.put( "ReleaseSupplementalLock".toLowerCase(), _Write );
        taskNameMap.put( "runVIOSCommand".toLowerCase(), _Write );
        taskNameMap.put( "MMSetReservedSlot".toLowerCase(), _Write );

        // This is the only task that maps to megaDump.
        taskNameMap.put( "InitFireHoseDump".toLowerCase(), _MegaDump );

        taskNameMap.put( "SetMultiHubMode".toLowerCase(), _Write );

        taskNameMap.put( "GetIOHubs".toLowerCase(), _Read );
        taskNameMap.put( "GetRioBuses".toLowerCase(), _Read );
        taskNameMap.put( "GetRioTopology".toLowerCase(), _Read );
        taskNameMap.put( "GetMultiHubMode".toLowerCase(), _Read );
        taskNameMap.put( "GetSPCNLoopStatus".toLowerCase(), _Read );

        taskNameMap.put( "GetPowerFaultStatusRequest".toLowerCase(), _Read );
        taskNameMap.put( "QueryOptimalInteractivePerformanceRange".toLowerCase(), _Read );
        taskNameMap.put( "GetIoDrawerConfigIdAndMtms".toLowerCase(), _Read );
        taskNameMap.put( "GetCecConfigId".toLowerCase(), _Read );
        taskNameMap.put( "GetHmcInformation".toLowerCase(), _Read );
        taskNameMap.put( "GetHmcsWithLock".toLowerCase(), _Read );
        taskNameMap.put( "GetPHYPHmcInfo".toLowerCase(), _Read );
        taskNameMap.put( "GetSystemLocationCodeInfo".toLowerCase(), _Read );
        taskNameMap.put( "GetEnclosureList".toLowerCase(), _Read );
        taskNameMap.put( "GetEnclosureLocationCodeInfo".toLowerCase(), _Read );

        // Replaces the ioConcMaintain value put earlier for the same key, leaving read as its
        // final action.
        taskNameMap.put( "GetLocationCodeInfo".toLowerCase(), _Read );
        taskNameMap.put( "GetLedLocCodeInfo".toLowerCase(), _Read );
        taskNameMap.put( "QueryNodeControllerDump".toLowerCase(), _Read );
        taskNameMap.put( "QueryFSPInfo".toLowerCase(), _Read );
        taskNameMap.put( "GetQuerySystemProperties".toLowerCase(), _Read );

        taskNameMap.put( "AbortLocationCodeCommand".toLowerCase(), _Read );
        taskNameMap.put( "GetAllLocCodeInfo".toLowerCase(), _Read );

        // --- LED control
        taskNameMap.put( "GetIdentifyIndicatorStates".toLowerCase(), _Read );
        taskNameMap.put( "GetLparSALeds".toLowerCase(), _Read );
        taskNameMap.put( "GetPlatformSALed".toLowerCase(), _Read );

        taskNameMap.put( "GetCecTime".toLowerCase(), _Read );

        taskNameMap.put( "GetProcPools".toLowerCase(), _Read );
        taskNameMap.put( "GetPlatformIplParameters".toLowerCase(), _Read );
        taskNameMap.put( "GetOriginalPlatformIplSide".toLowerCase(), _Read );

        taskNameMap.put( "GetSystemCredential".toLowerCase(), _Read );
        taskNameMap.put( "GetSystemSCSIServerInfo".toLowerCase(), _Read );
        taskNameMap.put( "GetSystemVirtualEthernetInfo".toLowerCase(), _Read );
        taskNameMap.put( "GetVIOLpars".toLowerCase(), _Read );
        taskNameMap.put( "GetCECData".toLowerCase(), _Read );

        taskNameMap.put( "GetSNIDeviceInfo".toLowerCase(), _Read );
        taskNameMap.put( "GetHCADeviceInfo".toLowerCase(), _Read );
        taskNameMap.put( "GetLparSNIDeviceInfo".toLowerCase(), _Read );
        taskNameMap.put( "GetRedundantFspInfo".toLowerCase(), _Read );

        // --- readers
        taskNameMap.put( "GetLPARsRObject".toLowerCase(), _Read );
        taskNameMap.put( "GetLPARs".toLowerCase(), _Read );
        taskNameMap.put( "GetLPARsTimeout".toLowerCase(), _Read );
        taskNameMap.put( "GetLPARsNonBlocking".toLowerCase(), _Read );
        taskNameMap.put( "GetLPARProfiles".toLowerCase(), _Read );
        taskNameMap.put( "GetIODrawers".toLowerCase(), _Read );
        taskNameMap.put( "GetIOBuses".toLowerCase(), _Read );
        taskNameMap.put( "GetIOSlots".toLowerCase(), _Read );

        taskNameMap.put( "GetOnePHYPHmcInfo".toLowerCase(), _Read );

        taskNameMap.put( "GetProcessorFeatureCode".toLowerCase(), _Read );
        taskNameMap.put( "GetProfileList".toLowerCase(), _Read );
        taskNameMap.put( "GetCECTimeOfDay".toLowerCase(), _Read );
        // CmDisplayServiceEffect is read, unlike the other Cm-prefixed tasks, which all use
        // ioConcMaintain.
        taskNameMap.put( "CmDisplayServiceEffect".toLowerCase(), _Read );
        taskNameMap.put( "QuerySupplementalLock".toLowerCase(), _Read );

        taskNameMap.put( "GetSystemIOPoolData".toLowerCase(), _Read );
        taskNameMap.put( "GetWlmClusterData".toLowerCase(), _Read );
        taskNameMap.put( "GetSystemProfileNames".toLowerCase(), _Read );

        taskNameMap.put( "GetLparDataBeans".toLowerCase(), _Read );
        taskNameMap.put( "GetLparNonBlockingDataBeans".toLowerCase(), _Read );

        taskNameMap.put( "GetRecoverableIOSlots".toLowerCase(), _Read );
        taskNameMap.put( "GetOptiConnectData".toLowerCase(), _Read );
        taskNameMap.put( "GetProfileDataBeans".toLowerCase(), _Read );
        taskNameMap.put( "GetIoPoolDataBeans".toLowerCase(), _Read );
        taskNameMap.put( "isEClipzSystem".toLowerCase(), _Read );

        taskNameMap.put( "GetHEAPhysicalDeviceInfo".toLowerCase(), _Read );
        taskNameMap.put( "GetHEAPortGroupInfo".toLowerCase(), _Read );
        taskNameMap.put( "GetHEAPhysicalPortInfo".toLowerCase(), _Read );
        taskNameMap.put( "GetLHEAInfo".toLowerCase(), _Read );
        taskNameMap.put( "GetHEALogicalPortInfo".toLowerCase(), _Read );
        taskNameMap.put( "GetHEARecoverableLogicalPorts".toLowerCase(), _Read );
        taskNameMap.put( "GetPhysicalPortCounters".toLowerCase(), _Read );
        taskNameMap.put( "GetRecoverableLHEA".toLowerCase(), _Read );

        // The HEA port-configuration setters use write, while the HEA readers just above use read.
        taskNameMap.put( "SetPhysicalPortConfiguration".toLowerCase(), _Write );
        taskNameMap.put( "SetPendingMCSValue".toLowerCase(), _Write );

        // --- LED control
        taskNameMap.put( "SetIdentifyIndicatorStates".toLowerCase(), _Write );
        taskNameMap.put( "SetLparSALeds".toLowerCase(), _Write );
        taskNameMap.put( "SetPlatformSALed".toLowerCase(), _Write );

        taskNameMap.put( "LampTest".toLowerCase(), _Write );

        // --- getCoD
        taskNameMap.put( "getsharedprocessorpoolutilization".toLowerCase(), _GetCoD );
        taskNameMap.put( "GetCodProcessorInformation".toLowerCase(), _GetCoD );
        taskNameMap.put( "GetCodMemoryInfo".toLowerCase(), _GetCoD );
        taskNameMap.put( "GetOnoffCodMemoryInfo".toLowerCase(), _GetCoD );
        taskNameMap.put( "GetTrialCodMemoryInfo".toLowerCase(), _GetCoD );
        taskNameMap.put( "GetOnoffCodProcBillingInfo".toLowerCase(), _GetCoD );
        taskNameMap.put( "GetOnoffCodMemBillingInfo".toLowerCase(), _GetCoD );
        taskNameMap.put( "GetCodOrderInfo".toLowerCase(), _GetCoD );
        taskNameMap.put( "GetCodHistoryLog".toLowerCase(), _GetCoD );

        taskNameMap.put( "GetOnoffCoDBillingCharges".toLowerCase(), _GetCoD );

        // --- setCoD
        taskNameMap.put( "ManageOnoffProcessors".toLowerCase(), _SetCoD );
        taskNameMap.put( "ManageOnoffMemory".toLowerCase(), _SetCoD );
        taskNameMap.put( "ManageMeteredProcessors".toLowerCase(), _SetCoD );
        taskNameMap.put( "ManageUtilityProcessors".toLowerCase(), _SetCoD );
        taskNameMap.put( "SetUtilityProcMinuteUsageLimit".toLowerCase(), _SetCoD );
        taskNameMap.put( "DisableTrialResources".toLowerCase(), _SetCoD );
        taskNameMap.put( "SetCodCtaValue".toLowerCase(), _SetCoD );
        taskNameMap.put( "SetCodRecoveryComplete".toLowerCase(), _SetCoD );
        taskNameMap.put( "SetCodKey".toLowerCase(), _SetCoD );

        // The feature-on-demand order and history getters use getCoDInfo and the key setter uses
        // setCoDData, the same split as the CoD tasks above.
        taskNameMap.put( "GetFoDOrderInfo".toLowerCase(), _GetCoD );
        taskNameMap.put( "GetFoDHistoryLog".toLowerCase(), _GetCoD );
        taskNameMap.put( "SetFoDKey".toLowerCase(), _SetCoD );

        // This is the only task mapped to setIplParam; the matching getter
        // GetPlatformIplParameters is read.
        taskNameMap.put( "SetPlatformIplParameters".toLowerCase(), _SetIPLParam );

        // --- set Hmc Conn Stat
        taskNameMap.put( "SetHmcConnectionStatus".toLowerCase(), _SetConnect );

        // ---- profile
        taskNameMap.put( "ProfileDataOps".toLowerCase(), _ProfileDataOps );
        taskNameMap.put( "SaveSystemCredential".toLowerCase(), _ProfileDataOps );
        taskNameMap.put( "DumpLPARConfiguration".toLowerCase(), _ProfileDataOps );
        taskNameMap.put( "ClearLPARConfiguration".toLowerCase(), _ProfileDataOps );

        // --- recover hardware resources
        taskNameMap.put( "memRecovery".toLowerCase(), _RecoverHwRes );
        taskNameMap.put( "cpuRecovery".toLowerCase(), _RecoverHwRes );
        taskNameMap.put( "ioRecovery".toLowerCase(), _RecoverHwRes );
        // The key is written in lowercase already. Its action unlockSP keeps its mixed case when
        // sent to CheckAccess.
        taskNameMap.put( "unlocksp", _UnlockSP );
        taskNameMap.put( "recoverHEAResources".toLowerCase(), _RecoverHwRes );

        // --- VSwitch provider task
        taskNameMap.put( "createVSwitch".toLowerCase(), _Write );
        taskNameMap.put( "deleteVSwitch".toLowerCase(), _Delete );

        taskNameMap.put( "setVSwitchName".toLowerCase(), _Write );
        taskNameMap.put( "getVLanViewModel".toLowerCase(), _Read );
        taskNameMap.put( "deleteVLan".toLowerCase(), _Delete );
        taskNameMap.put( "getVLans".toLowerCase(), _Read );

        // --- lpar migration
        taskNameMap.put( "getLparMigrationSystemInfo".toLowerCase(), _LparMigrate );
        taskNameMap.put( "getMultipleLparsMigrationPartitionInfo".toLowerCase(), _LparMigrate );

        taskNameMap.put( "migrremoteOperation".toLowerCase(), _LparMigrate );
        taskNameMap.put( "validateMultipleLparMigrations".toLowerCase(), _LparMigrate );

        taskNameMap.put( "getTempralyPartitionNumber".toLowerCase(), _LparMigrate );
        taskNameMap.put( "clearTempralyPartitions".toLowerCase(), _LparMigrate );

        // --- system profile tasks
        taskNameMap.put( "ValidateSysProfile".toLowerCase(), "verifySysProfile" );
        taskNameMap.put( "UpdateSystemProfile".toLowerCase(), "sysProfileOps" );
        taskNameMap.put( "DeleteSysProfile".toLowerCase(), _Delete );

        taskNameMap.put( "GetSystemProfileDataBean".toLowerCase(), _Read );
        taskNameMap.put( "GetSystemProfileRObjects".toLowerCase(), _Read );

        // --- lpar dlpar op
        taskNameMap.put( "removeMem".toLowerCase(), _DlparOp );
        taskNameMap.put( "addMem".toLowerCase(), _DlparOp );
        taskNameMap.put( "moveMem".toLowerCase(), _DlparOp );

        taskNameMap.put( "varyOnMemory".toLowerCase(), _DlparOp );
        taskNameMap.put( "varyOffMemory".toLowerCase(), _DlparOp );

        taskNameMap.put( "addCpu".toLowerCase(), _DlparOp );
        taskNameMap.put( "moveCpu".toLowerCase(), _DlparOp );

        taskNameMap.put( "addIo".toLowerCase(), _DlparOp );
        taskNameMap.put( "removeIo".toLowerCase(), _DlparOp );
        taskNameMap.put( "moveIo".toLowerCase(), _DlparOp );

        taskNameMap.put( "varyOnOffPHB".toLowerCase(), _DlparOp );
        taskNameMap.put( "varyOnIo".toLowerCase(), _DlparOp );
        taskNameMap.put( "varyOffIo".toLowerCase(), _DlparOp );

        taskNameMap.put( "setDlparCapability".toLowerCase(), _DlparOp );
        taskNameMap.put( "removeCpu".toLowerCase(), _DlparOp );

        taskNameMap.put( "getResMemInfo".toLowerCase(), _DlparOp );
        taskNameMap.put( "addReservedMem".toLowerCase(), _DlparOp );
        taskNameMap.put( "removeReservedMem".toLowerCase(), _DlparOp );

        taskNameMap.put( "addLogicalPorts".toLowerCase(), _DlparOp );
        taskNameMap.put( "removeLogicalPorts".toLowerCase(), _DlparOp );
        taskNameMap.put( "moveLogicalPorts".toLowerCase(), _DlparOp );

        // Virtual adapter adds and removes are checked as write rather than dlparOperation.
        taskNameMap.put( "addVirtualEthernet".toLowerCase(), _Write );
        taskNameMap.put( "addVirtualSerialSCSI".toLowerCase(), _Write );
        taskNameMap.put( "removeVirtualSlots".toLowerCase(), _Write );
        taskNameMap.put( "addVirtualFC".toLowerCase(), _Write );

        // start
        taskNameMap.put( "ActivateLparProfile".toLowerCase(), _Start );
        taskNameMap.put( "ActivatePartition".toLowerCase(), _Start );
        taskNameMap.put( "ActivatePartitionWithBootMode".toLowerCase(), _Start );
        taskNameMap.put( "ActivateLparProfileWithOptions".toLowerCase(), _Start );
        // A lowercase literal key, matched the same way as the keys built with toLowerCase.
        taskNameMap.put( "activateandpoweron", _Start );
        taskNameMap.put( "ActivateLparProfileWithOptionsWithHpt".toLowerCase(), _Start );

        // stop
        taskNameMap.put( "PowerOff".toLowerCase(), _Stop );
        taskNameMap.put( "EmergencyPowerOff".toLowerCase(), _Stop );
        // ImmediateReIPL is grouped with the stop tasks, not with ReIPL and ForcedReIPL under
        // restart.
        taskNameMap.put( "ImmediateReIPL".toLowerCase(), _Stop );
        taskNameMap.put( "OSShutdown".toLowerCase(), _Stop );

        taskNameMap.put( "getDependentPartitions".toLowerCase(), _Read );
        // DiskUnitIOPOp uses restart, while the neighbouring DST and IPL-source tasks use write.
        taskNameMap.put( "DiskUnitIOPOp".toLowerCase(), _Restart );
        taskNameMap.put( "DumpToLoadSrc".toLowerCase(), _Write );
        taskNameMap.put( "MSDIPL".toLowerCase(), _Write );
        taskNameMap.put( "ForceDSTOnConsole".toLowerCase(), _Write );
        taskNameMap.put( "RemoteDSTEnablement".toLowerCase(), _Write );
        taskNameMap.put( "SetClusterGroupID".toLowerCase(), _Write );
        taskNameMap.put( "ChangeDefaultProfile".toLowerCase(), _Write );
        taskNameMap.put( "SetOptiConnect".toLowerCase(), _Write );
        taskNameMap.put( "SetLparIoPool".toLowerCase(), _Write );

        taskNameMap.put( "startLparBatchMode".toLowerCase(), _Write );
        taskNameMap.put( "commitLparBatch".toLowerCase(), _Write );

        taskNameMap.put( "SendIOServerCMD".toLowerCase(), _Write );

        taskNameMap.put( "SetMSP".toLowerCase(), _Write );
        taskNameMap.put( "SetTimeReference".toLowerCase(), _Write );

        taskNameMap.put( "addVirtualVASI".toLowerCase(), _Write );
        taskNameMap.put( "SetLparData".toLowerCase(), _Write );

        taskNameMap.put( "SetTaggedIO".toLowerCase(), _Write );
        taskNameMap.put( "UpdateProfileFromDataBean".toLowerCase(), _Write );

        taskNameMap.put( "SetSharedProcPoolData".toLowerCase(), _Write );

        // Profile creation and copying use create; DeleteProfile uses delete, and
        // UpdateProfileFromDataBean above uses write.
        taskNameMap.put( "createProfile".toLowerCase(), _Create );
        taskNameMap.put( "CreateProfileFromDataBean".toLowerCase(), _Create );
        taskNameMap.put( "CopyProfile".toLowerCase(), _Create );

        taskNameMap.put( "DeleteProfile".toLowerCase(), _Delete );

        taskNameMap.put( "getCurrentSRC".toLowerCase(), _GetSrc );
        taskNameMap.put( "getSrcFromSeqNum".toLowerCase(), _GetSrc );

        taskNameMap.put( "GetLPARData".toLowerCase(), _Read );
        taskNameMap.put( "getIoSlotInfo".toLowerCase(), _Read );
        taskNameMap.put( "QueryRequiredMinMemoryForMax".toLowerCase(), _Read );
        taskNameMap.put( "GetServerAdapter".toLowerCase(), _Read );

        taskNameMap.put( "OS400RPACheck".toLowerCase(), _Read );
        taskNameMap.put( "getMemInfo".toLowerCase(), _Read );
        taskNameMap.put( "getProcessorData".toLowerCase(), _Read );
        taskNameMap.put( "GetClientAdapter".toLowerCase(), _Read );
        taskNameMap.put( "getVirtualIoConnStatus".toLowerCase(), _Read );
        taskNameMap.put( "getVIOClientBackingInfo".toLowerCase(), _Read );
        taskNameMap.put( "getVirtualEthernetInfo".toLowerCase(), _Read );
        taskNameMap.put( "getVirtualSCSIInfo".toLowerCase(), _Read );
        taskNameMap.put( "GetVirtualVasiDataBeans".toLowerCase(), _Read );

        taskNameMap.put( "GetTaggedIO".toLowerCase(), _Read );
        taskNameMap.put( "GetLparIoPools".toLowerCase(), _Read );

        taskNameMap.put( "GetVirtualSerialDataBeans".toLowerCase(), _Read );
        taskNameMap.put( "GetVirtualSCSIDataBeans".toLowerCase(), _Read );
        taskNameMap.put( "GetVirtualEthernetDataBeans".toLowerCase(), _Read );
        taskNameMap.put( "GetPartitionProfiles".toLowerCase(), _Read );

        taskNameMap.put( "isSfpSurveillanceEnabled".toLowerCase(), _Read );

        taskNameMap.put( "GetProfileRObjects".toLowerCase(), _Read );
        taskNameMap.put( "GetSharedProcPoolData".toLowerCase(), _Read );

        taskNameMap.put( "getVFCDataBeans".toLowerCase(), _Read );
        taskNameMap.put( "getVirtualSCSIDataBean".toLowerCase(), _Read );
        taskNameMap.put( "getVirtualEthernetDataBean".toLowerCase(), _Read );
        taskNameMap.put( "getVirtualSerialDataBean".toLowerCase(), _Read );
        taskNameMap.put( "getVirtualVasiDataBean".toLowerCase(), _Read );

        taskNameMap.put( "migratePartition".toLowerCase(), _LparMigrate );
        taskNameMap.put( "abortLparMigration".toLowerCase(), _LparMigrate );
        taskNameMap.put( "cleanupLparMigration".toLowerCase(), _LparMigrate );
        taskNameMap.put( "getSingleLparMigrationPartitionInfo".toLowerCase(), _LparMigrate );
        taskNameMap.put( "getSingleLparMigrationViosInfo".toLowerCase(), _LparMigrate );
        taskNameMap.put( "getSingleLparMigrationMspInfo".toLowerCase(), _LparMigrate );
        taskNameMap.put( "recoverLparMigration".toLowerCase(), _LparMigrate );
        taskNameMap.put( "getSingleLparMigrationSMPInfo".toLowerCase(), _LparMigrate );
        taskNameMap.put( "getSingleLparMigrationSPPInfo".toLowerCase(), _LparMigrate );

        // The authentication-key, CEC list and managed-resource queries here are plain reads.
        taskNameMap.put( "getAuthenticationKey".toLowerCase(), _Read );
        taskNameMap.put( "GetCECs".toLowerCase(), _Read );
        taskNameMap.put( "GetCECsTimeout".toLowerCase(), _Read );
        taskNameMap.put( "GetCECsNonBlocking".toLowerCase(), _Read );
        taskNameMap.put( "getAuthenticationKey41".toLowerCase(), _Read );
        taskNameMap.put( "getManagedResIDs".toLowerCase(), _Read );
        taskNameMap.put( "getDigestOfClassProps".toLowerCase(), _Read );
        taskNameMap.put( "getHmcMode".toLowerCase(), _Read );
        taskNameMap.put( "getAuthenticationKey71".toLowerCase(), _Read );
        taskNameMap.put( "GetCecListData".toLowerCase(), _Read );
        taskNameMap.put( "UtilizationQueryConfig".toLowerCase(), _Read );
        taskNameMap.put( "SupportLparMigration".toLowerCase(), _Read );
        taskNameMap.put( "SupportBsr".toLowerCase(), _Read );
        taskNameMap.put( "GetConnectionData".toLowerCase(), _Read );
        taskNameMap.put( "GetServiceEvents".toLowerCase(), _Read );

        taskNameMap.put( "sendSignal".toLowerCase(), _Write );
        taskNameMap.put( "genesisIPL".toLowerCase(), _Write );
        taskNameMap.put( "setIpTable".toLowerCase(), _Write );
        // DeleteCEC is checked as write, not delete.
        taskNameMap.put( "DeleteCEC".toLowerCase(), _Write );
        taskNameMap.put( "rebuildConsole".toLowerCase(), _Write );
        taskNameMap.put( "UtilizationChange".toLowerCase(), _Write );
        taskNameMap.put( "UtilizationRemove".toLowerCase(), _Write );
        taskNameMap.put( "UtilizationPurge".toLowerCase(), _Write );

        taskNameMap.put( "CollectUtilData".toLowerCase(), _Write );
        taskNameMap.put( "AddManagedSystem".toLowerCase(), _Write );
        taskNameMap.put( "TempraryDisconnAllConnections".toLowerCase(), _Write );
        // lparShutdown maps to stop and resyncPassword to ioConcMaintain, even though they sit
        // among write tasks.
        taskNameMap.put( "lparShutdown".toLowerCase(), _Stop );
        taskNameMap.put( "resyncPassword".toLowerCase(), _IOCcMaintain );

        // Memory-pool and paging-device changes are write and most of their queries are read, with
        // GetCommonBlockDeviceInfo put with write.
        taskNameMap.put( "CreateVRMPool".toLowerCase(), _Write );
        taskNameMap.put( "DeleteVRMPool".toLowerCase(), _Write );
        taskNameMap.put( "AddPagingDevicesToPool".toLowerCase(), _Write );
        taskNameMap.put( "RemovePagingDevicesFromPool".toLowerCase(), _Write );
        taskNameMap.put( "ModifyVRMPoolMemory".toLowerCase(), _Write );
        taskNameMap.put( "RemovePspFromPool".toLowerCase(), _Write );
        taskNameMap.put( "AddPspToPool".toLowerCase(), _Write );
        taskNameMap.put( "ModifyPspInPool".toLowerCase(), _Write );
        taskNameMap.put( "GetMemPoolData".toLowerCase(), _Read );
        taskNameMap.put( "GetPagingDeviceInfo".toLowerCase(), _Read );
        taskNameMap.put( "GetBlockDeviceInfo".toLowerCase(), _Read );
        taskNameMap.put( "GetBlockAndPagingDeviceInfo".toLowerCase(), _Read );
        taskNameMap.put( "ListMemoryReleasablePartitions".toLowerCase(), _Read );
        taskNameMap.put( "AddMemEntitledMemory".toLowerCase(), _Write );
        taskNameMap.put( "RemoveMemEntitledMemory".toLowerCase(), _Write );
        taskNameMap.put( "SetVariableMemoryCapacityWeight".toLowerCase(), _Write );
        taskNameMap.put( "QueryMemStatistics".toLowerCase(), _Read );
        taskNameMap.put( "ResetHighWaterMark".toLowerCase(), _Write );
        taskNameMap.put( "ForceVRMFailOver".toLowerCase(), _Write );
        taskNameMap.put( "ReleaseMemoryResource".toLowerCase(), _Write );
        taskNameMap.put( "CleanupStaleDevices".toLowerCase(), _Write );
        taskNameMap.put( "GetCommonBlockDeviceInfo".toLowerCase(), _Write );

    }

    /**
     * @param taskName the provider service task
     * @return the action name mapped to the task, or the task name prefixed
     *         with $$unknown$$task$$ when the task is not mapped.
     */
    public static String getActionName( String taskName )
    {
        String actionName = null;

        // A null task has no name to append, so it gets the bare unknown prefix.
        if ( taskName == null )
            return "$$unknown$$task$$";

        // The lookup ignores the case of the caller's name: PowerOn, POWERON and poweron all give
        // start. On a miss, the original name, not the lowercased one, is appended. So FooTask
        // yields $$unknown$$task$$FooTask, and that string is what permit passes to CheckAccess as
        // the action.
        if ( ( actionName = (String)taskNameMap.get( taskName.toLowerCase() ) ) == null )
            actionName = "$$unknown$$task$$" + taskName;

        return actionName;
    }

    // returns s_opList.length when op is not listed
    static int getOpIndex( String op )
    {
        // Linear scan over the five entries. equalsIgnoreCase returns false for a null op, so null
        // falls through like any unlisted value. For example, WRITE gives 3, execute gives 4, and
        // modify gives 5.
        int index = 0;
        for ( ; index < s_opList.length; ++index )
        {
            if ( s_opList[ index ].equalsIgnoreCase( op ) )
                break;
        }

        return index;
    }

    /**
     * True when kind is method, instance or property, in any case. A null kind gives false because
     * equalsIgnoreCase(null) is false, and permit then returns 0.
     */
    static boolean needToCheck( String kind )
    {
        return ( s_Method.equalsIgnoreCase( kind ) || s_Instance.equalsIgnoreCase( kind ) || s_Property
                .equalsIgnoreCase( kind ) );

    }

    /**
     * Maps the path's class name to a type-level resource id, which permit uses when the path
     * carries no keys. System and system-profile paths give cec:, partition and partition-profile
     * paths give lpar:, frame gives frame:, console gives hmcconfig:, and anything else gives
     * null. p must be non-null. permit tests for IBMHSC_Console before calling this, so from
     * permit only cec:, lpar: or frame: come back.
     */
    static String getManagedResTypeId( CIMObjectPath p )
    {
        StringBuffer sb = new StringBuffer();
        String objName = p.getObjectName();

        if ( objName.equalsIgnoreCase( "IBMHSC_ComputerSystem" )
                || objName.equalsIgnoreCase( "IBMHSC_SystemProfile" ) )
        {
            sb.append( "cec" ).append( ":" );

        }
        else if ( objName.equalsIgnoreCase( "IBMHSC_Partition" )
                || objName.equalsIgnoreCase( "IBMHSC_LparProfile" ) )
        {
            sb.append( "lpar" ).append( ":" );
        }
        else if ( objName.equalsIgnoreCase( "IBMHSC_Frame" ) )
        {
            sb.append( "frame" ).append( ":" );
        }
        else if ( objName.equalsIgnoreCase( "IBMHSC_Console" ) )
        {
            sb.append( "hmcconfig" ).append( ":" );
        }
        else
            return null;

        // Each id is the type name followed by a colon. In permit, a null return from this method
        // leads to the 0 result without a check.
        return sb.toString();
    }

    /**
     * Returns the instance id of the managed resource a path belongs to. Systems, partitions and
     * frames use their own instance id, while a system profile resolves to its parent
     * IBMHSC_ComputerSystem and a partition profile to its parent IBMHSC_Partition. Any other
     * class, including the console, gives null.
     */
    static String getManagedResId( CIMObjectPath p )
    {
        String resId = null;
        String objName = p.getObjectName();

        if ( objName.equalsIgnoreCase( "IBMHSC_ComputerSystem" ) )
            resId = PIHmcAccessUtils.getInternalResInstId( p );
        else if ( objName.equalsIgnoreCase( "IBMHSC_SystemProfile" ) )
            resId = PIHmcAccessUtils.getInternalParentResInstId( p, "IBMHSC_ComputerSystem" );
        else if ( objName.equalsIgnoreCase( "IBMHSC_Partition" ) )
            resId = PIHmcAccessUtils.getInternalResInstId( p );
        else if ( objName.equalsIgnoreCase( "IBMHSC_LparProfile" ) )
            resId = PIHmcAccessUtils.getInternalParentResInstId( p, "IBMHSC_Partition" );
        else if ( objName.equalsIgnoreCase( "IBMHSC_Frame" ) )
            resId = PIHmcAccessUtils.getInternalResInstId( p );

        return resId;
    }

    /**
     * Prints a line to standard output each time an instance is created, and sets up no state of
     * its own, since the lookup tables are static.
     */
    public PIAccessImpl()
    {

        System.out.println( "create a PIAccessImpl" );

    }

    @Override
    public int permit( String kind, CIMObjectPath p, String csId, String permission, String pvTaskName )
    {
        // Stays 0 unless one of the three branches below calls CheckAccess. Requests that match
        // none of them, such as a method call whose permission is not execute, return 0.
        int ret = 0;

        // The global switch is read on every call, so turning it off makes every request return 0
        // before any other work.
        if ( !PIHmcAccessUtils.HSC_ACCESS_CONTROL )
            return 0;

        if ( !needToCheck( kind ) )
            return 0;

        // An exact, case-sensitive match on the raw task name. For a null task, contains returns
        // false, because the list holds no null element.
        if ( greenPassTasks.contains( pvTaskName ) )
            return 0;

        // The client is fetched from the login module on every call rather than kept in this
        // instance.
        AcaClient acclient = HscLoginModule.getAcaClientHandle();
        String resourceId = null;

        // Resource id choice: a console path always gives hscProv:, a path with no keys gives the
        // type id from getManagedResTypeId, and a keyed path gives its own instance id. For
        // example, a keyed IBMHSC_Partition path uses its instance id, while an unkeyed one uses
        // lpar:.
        if ( "IBMHSC_Console".equalsIgnoreCase( p.getObjectName() ) )
            resourceId = "hscProv:";
        else if ( p.getKeys() == null || p.getKeys().size() == 0 )
            resourceId = getManagedResTypeId( p );
        else
            resourceId = PIHmcAccessUtils.getInternalResInstId( p );

        // skip unknown resources
        if ( resourceId == null || resourceId.equals( "" ) )
        {
            return ret;
        }

        // olmAction starts as the raw permission and becomes the mapped task action only in the
        // method branch; it is kept for the final log line.
        String olmAction = permission;
        // The current principal's user name becomes the first CheckAccess argument in every
        // branch.
        String uName = PIHmcAccessUtils.getUserNameFromPrincipal();
        // A case-insensitive index into s_opList: create 0, delete 1, read 2, write 3, execute 4,
        // and anything else 5.
        int opIndex = getOpIndex( permission );

        // A method call is checked only for the execute permission, with the task's mapped action.
        // For example, InitializeDump with execute is checked as execDump, and an unmapped task is
        // checked under its $$unknown$$task$$ name.
        if ( s_Method.equalsIgnoreCase( kind ) && s_opList[ s_opList.length - 1].equalsIgnoreCase( permission ) )
        {
            olmAction = getActionName( pvTaskName );
            System.err.println( "PIA got action: " + olmAction );

            ret = acclient.CheckAccess( uName, s_subSysName, resourceId, olmAction );
            System.err.println( "PIA Method execution ret: " + ret );
        }
        else if ( s_Instance.equalsIgnoreCase( kind ) && ( 0 <= opIndex && opIndex < ( s_opList.length - 1 ) ) )
        {
            // Instance requests are checked for opIndex 0 to 3, so create, delete, read and write,
            // in any case, are sent as given. Execute (index 4) or an unlisted permission (index
            // 5) leaves ret at 0.
            ret = acclient.CheckAccess( uName, s_subSysName, resourceId, permission );
        }
        else if ( s_Property.equalsIgnoreCase( kind )
                && ( permission.equals( s_opList[ 2 ]) || permission.equals( s_opList[ 3 ]) ) )
        {
            // Property requests are checked only when the permission is exactly read or write.
            // equals is case-sensitive here, so READ leaves ret at 0, unlike in the instance
            // branch.
            ret = acclient.CheckAccess( uName, s_subSysName, resourceId, permission );
        }

        // Logs the outcome to standard error. For instance and property requests, olmAction still
        // holds the raw permission rather than a mapped action.
        System.err.println( "PIA ret=" + ret + " for " + olmAction + "(" + pvTaskName + ") on " + resourceId );

        return ret;
    }

}
