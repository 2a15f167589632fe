package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

/**
 * ClassID 29 (IBMHSC_ComputerSystem)
 *         Super Class=25 (CIM_UnitaryComputerSystem)
 *
 * The managed system (CEC). Its own properties start at index 20, after the 20 inherited from
 * CIM_UnitaryComputerSystem; the object managers keep them current from the service processor.
 */
public class R50ComputerSystem extends R50CIM_UnitaryComputerSystem {

    public static R50ComputerSystem sClass = null;

    private static int keyCount = 2;
    // Properties below 20 are inherited from R50CIM_UnitaryComputerSystem.
    private static final int PropIndexBase = 20;
    private static int index = PropIndexBase;

    public static final int     Index_UserDefinedName                 = index++;
    public static final String  UserDefinedName                       = "UserDefinedName";

    public static final int     Index_State                           = index++;
    public static final String  State                                 = "State";

    public static final int     Index_Capability                      = index++;
    public static final String  Capability                            = "Capability";

    public static final int     Index_RuntimeCapability               = index++;
    public static final String  RuntimeCapability                     = "RuntimeCapability";

    public static final int     Index_PlatformCapability              = index++;
    public static final String  PlatformCapability                    = "PlatformCapability";

    public static final int     Index_PasswordStatus                  = index++;
    public static final String  PasswordStatus                        = "PasswordStatus";

    public static final int     Index_Vport                           = index++;
    public static final String  Vport                                 = "Vport";

    public static final int     Index_TtyVport                        = index++;
    public static final String  TtyVport                              = "TtyVport";

    public static final int     Index_IpAddress                       = index++;
    public static final String  IpAddress                             = "IpAddress";

    public static final int     Index_Brand                           = index++;
    public static final String  Brand                                 = "Brand";

    public static final int     Index_PlatformType                    = index++;
    public static final String  PlatformType                          = "PlatformType";

    public static final int     Index_PlatformSerial                  = index++;
    public static final String  PlatformSerial                        = "PlatformSerial";

    public static final int     Index_PrimaryOS                       = index++;
    public static final String  PrimaryOS                             = "PrimaryOS";

    public static final int     Index_OpPanelValue                    = index++;
    public static final String  OpPanelValue                          = "OpPanelValue";

    public static final int     Index_AttentionLED                    = index++;
    public static final String  AttentionLED                          = "AttentionLED";

    public static final int     Index_SlaveFSPExists                  = index++;
    public static final String  SlaveFSPExists                        = "SlaveFSPExists";

    public static final int     Index_PowerOffPolicy                  = index++;
    public static final String  PowerOffPolicy                        = "PowerOffPolicy";

    public static final int     Index_ServPartID                      = index++;
    public static final String  ServPartID                            = "ServPartID";

    public static final int     Index_Mode                            = index++;
    public static final String  Mode                                  = "Mode";

    public static final int     Index_SPVersion                       = index++;
    public static final String  SPVersion                             = "SPVersion";

    public static final int     Index_PlatformIPLLevel                = index++;
    public static final String  PlatformIPLLevel                      = "PlatformIPLLevel";

    public static final int     Index_ActivatedLevel                  = index++;
    public static final String  ActivatedLevel                        = "ActivatedLevel";

    public static final int     Index_DeferredLevel                   = index++;
    public static final String  DeferredLevel                         = "DeferredLevel";

    public static final int     Index_ECNumber                        = index++;
    public static final String  ECNumber                              = "ECNumber";

    public static final int     Index_PartCodeLidUpdateSupported      = index++;
    public static final String  PartCodeLidUpdateSupported            = "PartCodeLidUpdateSupported";

    public static final int     Index_ParentSystemModelType           = index++;
    public static final String  ParentSystemModelType                 = "ParentSystemModelType";

    public static final int     Index_ParentSystemSerial              = index++;
    public static final String  ParentSystemSerial                    = "ParentSystemSerial";

    public static final int     Index_MegaMouthWWNN                   = index++;
    public static final String  MegaMouthWWNN                         = "MegaMouthWWNN";

    public static final int     Index_MegaMouthSystemID               = index++;
    public static final String  MegaMouthSystemID                     = "MegaMouthSystemID";

    public static final int     Index_MegaMouthMfgDate                = index++;
    public static final String  MegaMouthMfgDate                      = "MegaMouthMfgDate";

    public static final int     Index_PhypExCaps                      = index++;
    public static final String  PhypExCaps                            = "PhypExCaps";

    public static final int     Index_PhypAPExCaps                    = index++;
    public static final String  PhypAPExCaps                          = "PhypAPExCaps";

    public static final int     Index_ProcCompatModesSupported        = index++;
    public static final String  ProcCompatModesSupported              = "ProcCompatModesSupported";

    public static final int     Index_FirmwareCompatModesSupported    = index++;
    public static final String  FirmwareCompatModesSupported          = "FirmwareCompatModesSupported";

    public static final int     Index_NumLPARSlots                    = index++;
    public static final String  NumLPARSlots                          = "NumLPARSlots";

    public static final int     Index_MaxHostingLpars                 = index++;
    public static final String  MaxHostingLpars                       = "MaxHostingLpars";

    public static final int     Index_MaxVirProcPerPartition          = index++;
    public static final String  MaxVirProcPerPartition                = "MaxVirProcPerPartition";

    public static final int     Index_MaxDedicatedProcPerPartition    = index++;
    public static final String  MaxDedicatedProcPerPartition          = "MaxDedicatedProcPerPartition";

    public static final int     Index_MaxI5OSProcUnits                = index++;
    public static final String  MaxI5OSProcUnits                      = "MaxI5OSProcUnits";

    public static final int     Index_MinProcUnit                     = index++;
    public static final String  MinProcUnit                           = "MinProcUnit";

    public static final int     Index_MaxProcPools                    = index++;
    public static final String  MaxProcPools                          = "MaxProcPools";

    public static final int     Index_MaxMemPools                     = index++;
    public static final String  MaxMemPools                           = "MaxMemPools";

    public static final int     Index_MaxNumberOfIoPools              = index++;
    public static final String  MaxNumberOfIoPools                    = "MaxNumberOfIoPools";

    public static final int     Index_MaxVSwitches                    = index++;
    public static final String  MaxVSwitches                          = "MaxVSwitches";

    public static final int     Index_MaxVirOptiPools                 = index++;
    public static final String  MaxVirOptiPools                       = "MaxVirOptiPools";

    public static final int     Index_MaxHSLOptiPools                 = index++;
    public static final String  MaxHSLOptiPools                       = "MaxHSLOptiPools";

    public static final int     Index_MaxVLANIDsPerPort               = index++;
    public static final String  MaxVLANIDsPerPort                     = "MaxVLANIDsPerPort";

    public static final int     Index_MaxVrmVasiStreamsSupported      = index++;
    public static final String  MaxVrmVasiStreamsSupported            = "MaxVrmVasiStreamsSupported";

    public static final int     Index_MinVRMPoolSize                  = index++;
    public static final String  MinVRMPoolSize                        = "MinVRMPoolSize";

    public static final int     Index_VirtualEthernetMACAddressPrefix = index++;
    public static final String  VirtualEthernetMACAddressPrefix       = "VirtualEthernetMACAddressPrefix";

    public static final int     Index_InstalledCPUCount               = index++;
    public static final String  InstalledCPUCount                     = "InstalledCPUCount";

    public static final int     Index_InstalledProcessors             = index++;
    public static final String  InstalledProcessors                   = "InstalledProcessors";

    public static final int     Index_InstalledMemory                 = index++;
    public static final String  InstalledMemory                       = "InstalledMemory";

    public static final int     Index_MaxSysProcUnitsCapacity         = index++;
    public static final String  MaxSysProcUnitsCapacity               = "MaxSysProcUnitsCapacity";

    public static final int     Index_MaxSysMemCapacity               = index++;
    public static final String  MaxSysMemCapacity                     = "MaxSysMemCapacity";

    public static final int     Index_ConfigurableProcUnits           = index++;
    public static final String  ConfigurableProcUnits                 = "ConfigurableProcUnits";

    public static final int     Index_ConfigurableMem                 = index++;
    public static final String  ConfigurableMem                       = "ConfigurableMem";

    public static final int     Index_CurAvailProcUnits               = index++;
    public static final String  CurAvailProcUnits                     = "CurAvailProcUnits";

    public static final int     Index_PendAvailProcUnits              = index++;
    public static final String  PendAvailProcUnits                    = "PendAvailProcUnits";

    public static final int     Index_CurAvailMem                     = index++;
    public static final String  CurAvailMem                           = "CurAvailMem";

    public static final int     Index_PendAvailMem                    = index++;
    public static final String  PendAvailMem                          = "PendAvailMem";

    public static final int     Index_HypervisorMemoryUsage           = index++;
    public static final String  HypervisorMemoryUsage                 = "HypervisorMemoryUsage";

    public static final int     Index_LMBSize                         = index++;
    public static final String  LMBSize                               = "LMBSize";

    public static final int     Index_TotalBatchCPW                   = index++;
    public static final String  TotalBatchCPW                         = "TotalBatchCPW";

    public static final int     Index_TotalInteractiveCPW             = index++;
    public static final String  TotalInteractiveCPW                   = "TotalInteractiveCPW";

    public static final int     Index_AllowHmcAssignInteractive       = index++;
    public static final String  AllowHmcAssignInteractive             = "AllowHmcAssignInteractive";

    public static final int     Index_CurAvailInteractive             = index++;
    public static final String  CurAvailInteractive                   = "CurAvailInteractive";

    public static final int     Index_PendAvailInteractive            = index++;
    public static final String  PendAvailInteractive                  = "PendAvailInteractive";

    public static final int     Index_HugePageSupportFlag             = index++;
    public static final String  HugePageSupportFlag                   = "HugePageSupportFlag";

    public static final int     Index_HugePageSize                    = index++;
    public static final String  HugePageSize                          = "HugePageSize";

    public static final int     Index_MaxNumberHugePages              = index++;
    public static final String  MaxNumberHugePages                    = "MaxNumberHugePages";

    public static final int     Index_NumberHugePageRequested         = index++;
    public static final String  NumberHugePageRequested               = "NumberHugePageRequested";

    public static final int     Index_CurrentHugePages                = index++;
    public static final String  CurrentHugePages                      = "CurrentHugePages";

    public static final int     Index_ConfigurableHugePageRegions     = index++;
    public static final String  ConfigurableHugePageRegions           = "ConfigurableHugePageRegions";

    public static final int     Index_CurAvailHugePageRegions         = index++;
    public static final String  CurAvailHugePageRegions               = "CurAvailHugePageRegions";

    public static final int     Index_PendAvailHugePageRegions        = index++;
    public static final String  PendAvailHugePageRegions              = "PendAvailHugePageRegions";

    public static final int     Index_BSRArrayNum                     = index++;
    public static final String  BSRArrayNum                           = "BSRArrayNum";

    public static final int     Index_BSRArraySize                    = index++;
    public static final String  BSRArraySize                          = "BSRArraySize";

    public static final int     Index_CurrAvailBSRArrays              = index++;
    public static final String  CurrAvailBSRArrays                    = "CurrAvailBSRArrays";

    public static final int     Index_CodCapabilities                 = index++;
    public static final String  CodCapabilities                       = "CodCapabilities";

    public static final int     Index_CodCodeCompleteStatus           = index++;
    public static final String  CodCodeCompleteStatus                 = "CodCodeCompleteStatus";

    public static final int     Index_CodAsyncMsgList                 = index++;
    public static final String  CodAsyncMsgList                       = "CodAsyncMsgList";

    public static final int     Index_OnoffCodProcState               = index++;
    public static final String  OnoffCodProcState                     = "OnoffCodProcState";

    public static final int     Index_OnoffCodProcIncrement           = index++;
    public static final String  OnoffCodProcIncrement                 = "OnoffCodProcIncrement";

    public static final int     Index_OnoffCodMemState                = index++;
    public static final String  OnoffCodMemState                      = "OnoffCodMemState";

    public static final int     Index_OnoffCodMemIncrement            = index++;
    public static final String  OnoffCodMemIncrement                  = "OnoffCodMemIncrement";

    public static final int     Index_MeteredCodProcState             = index++;
    public static final String  MeteredCodProcState                   = "MeteredCodProcState";

    public static final int     Index_MeteredCodProcIncrement         = index++;
    public static final String  MeteredCodProcIncrement               = "MeteredCodProcIncrement";

    public static final int     Index_TrialCodProcState               = index++;
    public static final String  TrialCodProcState                     = "TrialCodProcState";

    public static final int     Index_TrialCodMemState                = index++;
    public static final String  TrialCodMemState                      = "TrialCodMemState";

    public static final int     Index_UtilityCodProcState             = index++;
    public static final String  UtilityCodProcState                   = "UtilityCodProcState";

    public static final int     Index_UtilityCodProcIncrement         = index++;
    public static final String  UtilityCodProcIncrement               = "UtilityCodProcIncrement";

    public static final int     Index_UtilityCodProcReportReq         = index++;
    public static final String  UtilityCodProcReportReq               = "UtilityCodProcReportReq";

    public static final int     Index_PlatformPowerSavingSupported    = index++;
    public static final String  PlatformPowerSavingSupported          = "PlatformPowerSavingSupported";

    public static final int     Index_CurPowerSavingMode              = index++;
    public static final String  CurPowerSavingMode                    = "CurPowerSavingMode";

    public static final int     Index_RequestedPowerSavingMode        = index++;
    public static final String  RequestedPowerSavingMode              = "RequestedPowerSavingMode";

    public static final int     Index_CurrMaxLparsPerHCA              = index++;
    public static final String  CurrMaxLparsPerHCA                    = "CurrMaxLparsPerHCA";

    public static final int     Index_PendMaxLparsPerHCA              = index++;
    public static final String  PendMaxLparsPerHCA                    = "PendMaxLparsPerHCA";

    public static final int     Index_remainingWWPNs                  = index++;
    public static final String  remainingWWPNs                        = "remainingWWPNs";

    public static final int     Index_wwpnPrefix                      = index++;
    public static final String  wwpnPrefix                            = "wwpnPrefix";

    public static final int KeyNum = 2;
    public static final int PropNum = 120;

    // Link ids 122 to 163, one per association role that can refer to this class or to one of
    // its superclasses, ordered by association class name.
    public static final int LinkBase = 122;
    public static final int Link_CIM_CollectedMSEs_Member = 122;
    public static final int Link_CIM_Component_GroupComponent = 123;
    public static final int Link_CIM_Component_PartComponent = 124;
    public static final int Link_CIM_ComponentCS_GroupComponent = 125;
    public static final int Link_CIM_ComponentCS_PartComponent = 126;
    public static final int Link_CIM_ComputerSystemMemory_GroupComponent = 127;
    public static final int Link_CIM_ComputerSystemPackage_Dependent = 128;
    public static final int Link_CIM_ConfigurationForSystem_Antecedent = 129;
    public static final int Link_CIM_DefaultSetting_Element = 130;
    public static final int Link_CIM_Dependency_Antecedent = 131;
    public static final int Link_CIM_Dependency_Dependent = 132;
    public static final int Link_CIM_ElementSetting_Element = 133;
    public static final int Link_CIM_HostedAccessPoint_Antecedent = 134;
    public static final int Link_CIM_HostedService_Antecedent = 135;
    public static final int Link_CIM_MemberOfCollection_Member = 136;
    public static final int Link_CIM_ProvidesServiceToElement_Dependent = 137;
    public static final int Link_CIM_RunningOS_Dependent = 138;
    public static final int Link_CIM_SystemComponent_GroupComponent = 139;
    public static final int Link_CIM_SystemComponent_PartComponent = 140;
    public static final int Link_CIM_SystemDevice_GroupComponent = 141;
    public static final int Link_CIM_SystemPartition_GroupComponent = 142;
    public static final int Link_CIM_SystemPartition_PartComponent = 143;
    public static final int Link_IBMHSC_CompSys2VSwitch_GroupComponent = 144;
    public static final int Link_IBMHSC_CompSysConnection_GroupComponent = 145;
    public static final int Link_IBMHSC_CompSysHCAAdapter_GroupComponent = 146;
    public static final int Link_IBMHSC_CompSysHEA_GroupComponent = 147;
    public static final int Link_IBMHSC_CompSysHSLOpti_Antecedent = 148;
    public static final int Link_IBMHSC_CompSysHscInfo_Antecedent = 149;
    public static final int Link_IBMHSC_CompSysIOFailOverPool_Antecedent = 150;
    public static final int Link_IBMHSC_CompSysMemory_GroupComponent = 151;
    public static final int Link_IBMHSC_CompSysPartition_GroupComponent = 152;
    public static final int Link_IBMHSC_CompSysProfile_Antecedent = 153;
    public static final int Link_IBMHSC_CompSysSNIAdapter_GroupComponent = 154;
    public static final int Link_IBMHSC_CompSysSharedMemPool_GroupComponent = 155;
    public static final int Link_IBMHSC_CompSysSharedProcPool_GroupComponent = 156;
    public static final int Link_IBMHSC_CompSysVLAN_Antecedent = 157;
    public static final int Link_IBMHSC_CompSysVirtOpti_Antecedent = 158;
    public static final int Link_IBMHSC_CompSysWLMCluster_Antecedent = 159;
    public static final int Link_IBMHSC_GroupInSystem_Antecedent = 160;
    public static final int Link_IBMHSC_GroupInSystem_Dependent = 161;
    public static final int Link_IBMHSC_ServiceManages_Managed = 162;
    public static final int Link_IBMHSC_UsingIODrawer_Antecedent = 163;
    public static final int LinkCount = Link_IBMHSC_UsingIODrawer_Antecedent + 1 - LinkBase;

    public static R50ComputerSystem getR50ComputerSystem() {
        if (sClass == null) {
            sClass = new R50ComputerSystem();
            sClass.init();
        }
        return sClass;
    }

    private void init() {
        className = "IBMHSC_ComputerSystem";
        classId = 29;
        superClassId = 25;

        // Each association end is stored both ways: link id -> "<association class id>_<role
        // property index>" in assoHash, and the key back to the link id in linkHash.
        String key;
        Integer linkId;
        key = "66_" + R50CIM_CollectedMSEs.Index_Member;
        linkId = new Integer(Link_CIM_CollectedMSEs_Member);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "67_" + R50CIM_Component.Index_GroupComponent;
        linkId = new Integer(Link_CIM_Component_GroupComponent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "67_" + R50CIM_Component.Index_PartComponent;
        linkId = new Integer(Link_CIM_Component_PartComponent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "68_" + R50CIM_ComponentCS.Index_GroupComponent;
        linkId = new Integer(Link_CIM_ComponentCS_GroupComponent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "68_" + R50CIM_ComponentCS.Index_PartComponent;
        linkId = new Integer(Link_CIM_ComponentCS_PartComponent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "69_" + R50CIM_ComputerSystemMemory.Index_GroupComponent;
        linkId = new Integer(Link_CIM_ComputerSystemMemory_GroupComponent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "70_" + R50CIM_ComputerSystemPackage.Index_Dependent;
        linkId = new Integer(Link_CIM_ComputerSystemPackage_Dependent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "71_" + R50CIM_ConfigurationForSystem.Index_Antecedent;
        linkId = new Integer(Link_CIM_ConfigurationForSystem_Antecedent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "72_" + R50CIM_DefaultSetting.Index_Element;
        linkId = new Integer(Link_CIM_DefaultSetting_Element);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "73_" + R50CIM_Dependency.Index_Antecedent;
        linkId = new Integer(Link_CIM_Dependency_Antecedent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "73_" + R50CIM_Dependency.Index_Dependent;
        linkId = new Integer(Link_CIM_Dependency_Dependent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "75_" + R50CIM_ElementSetting.Index_Element;
        linkId = new Integer(Link_CIM_ElementSetting_Element);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "76_" + R50CIM_HostedAccessPoint.Index_Antecedent;
        linkId = new Integer(Link_CIM_HostedAccessPoint_Antecedent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "77_" + R50CIM_HostedService.Index_Antecedent;
        linkId = new Integer(Link_CIM_HostedService_Antecedent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "78_" + R50CIM_MemberOfCollection.Index_Member;
        linkId = new Integer(Link_CIM_MemberOfCollection_Member);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "79_" + R50CIM_ProvidesServiceToElement.Index_Dependent;
        linkId = new Integer(Link_CIM_ProvidesServiceToElement_Dependent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "80_" + R50CIM_RunningOS.Index_Dependent;
        linkId = new Integer(Link_CIM_RunningOS_Dependent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "83_" + R50CIM_SystemComponent.Index_GroupComponent;
        linkId = new Integer(Link_CIM_SystemComponent_GroupComponent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "83_" + R50CIM_SystemComponent.Index_PartComponent;
        linkId = new Integer(Link_CIM_SystemComponent_PartComponent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "84_" + R50CIM_SystemDevice.Index_GroupComponent;
        linkId = new Integer(Link_CIM_SystemDevice_GroupComponent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "85_" + R50CIM_SystemPartition.Index_GroupComponent;
        linkId = new Integer(Link_CIM_SystemPartition_GroupComponent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "85_" + R50CIM_SystemPartition.Index_PartComponent;
        linkId = new Integer(Link_CIM_SystemPartition_PartComponent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "91_" + R50CompSys2VSwitch.Index_GroupComponent;
        linkId = new Integer(Link_IBMHSC_CompSys2VSwitch_GroupComponent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "92_" + R50CompSysConnection.Index_GroupComponent;
        linkId = new Integer(Link_IBMHSC_CompSysConnection_GroupComponent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "93_" + R50CompSysHCAAdapter.Index_GroupComponent;
        linkId = new Integer(Link_IBMHSC_CompSysHCAAdapter_GroupComponent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "94_" + R50CompSysHEA.Index_GroupComponent;
        linkId = new Integer(Link_IBMHSC_CompSysHEA_GroupComponent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "95_" + R50CompSysHSLOpti.Index_Antecedent;
        linkId = new Integer(Link_IBMHSC_CompSysHSLOpti_Antecedent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "96_" + R50CompSysHscInfo.Index_Antecedent;
        linkId = new Integer(Link_IBMHSC_CompSysHscInfo_Antecedent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "97_" + R50CompSysIOFailOverPool.Index_Antecedent;
        linkId = new Integer(Link_IBMHSC_CompSysIOFailOverPool_Antecedent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "98_" + R50CompSysMemory.Index_GroupComponent;
        linkId = new Integer(Link_IBMHSC_CompSysMemory_GroupComponent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "99_" + R50CompSysPartition.Index_GroupComponent;
        linkId = new Integer(Link_IBMHSC_CompSysPartition_GroupComponent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "100_" + R50CompSysProfile.Index_Antecedent;
        linkId = new Integer(Link_IBMHSC_CompSysProfile_Antecedent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "101_" + R50CompSysSNIAdapter.Index_GroupComponent;
        linkId = new Integer(Link_IBMHSC_CompSysSNIAdapter_GroupComponent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "102_" + R50CompSysSharedMemPool.Index_GroupComponent;
        linkId = new Integer(Link_IBMHSC_CompSysSharedMemPool_GroupComponent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "103_" + R50CompSysSharedProcPool.Index_GroupComponent;
        linkId = new Integer(Link_IBMHSC_CompSysSharedProcPool_GroupComponent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "104_" + R50CompSysVLAN.Index_Antecedent;
        linkId = new Integer(Link_IBMHSC_CompSysVLAN_Antecedent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "105_" + R50CompSysVirtOpti.Index_Antecedent;
        linkId = new Integer(Link_IBMHSC_CompSysVirtOpti_Antecedent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "106_" + R50CompSysWLMCluster.Index_Antecedent;
        linkId = new Integer(Link_IBMHSC_CompSysWLMCluster_Antecedent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "112_" + R50GroupInSystem.Index_Antecedent;
        linkId = new Integer(Link_IBMHSC_GroupInSystem_Antecedent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "112_" + R50GroupInSystem.Index_Dependent;
        linkId = new Integer(Link_IBMHSC_GroupInSystem_Dependent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "138_" + R50ServiceManages.Index_Managed;
        linkId = new Integer(Link_IBMHSC_ServiceManages_Managed);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "143_" + R50UsingIODrawer.Index_Antecedent;
        linkId = new Integer(Link_IBMHSC_UsingIODrawer_Antecedent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);

        // keys and inherited property types come from the parent class
        keyPos = new int[keyCount];
        R50CIM_UnitaryComputerSystem parent = R50CIM_UnitaryComputerSystem.getR50CIM_UnitaryComputerSystem();
        for (int i=0; i<keyCount; i++) {
            keyPos[i] = parent.keyPos[i];
        }
        propType = new int[PropNum];
        propName = new String[PropNum - PropIndexBase];
        for (int i=0; i<PropIndexBase; i++) {
            propType[i] = parent.propType[i];
        }
        setPropIndexIBMHSC_ComputerSystem(UserDefinedName,Index_UserDefinedName);
        propType[Index_UserDefinedName] = 9;
        setPropIndexIBMHSC_ComputerSystem(State,Index_State);
        propType[Index_State] = 1;
        setPropIndexIBMHSC_ComputerSystem(Capability,Index_Capability);
        propType[Index_Capability] = 21;
        setPropIndexIBMHSC_ComputerSystem(RuntimeCapability,Index_RuntimeCapability);
        propType[Index_RuntimeCapability] = 5;
        setPropIndexIBMHSC_ComputerSystem(PlatformCapability,Index_PlatformCapability);
        propType[Index_PlatformCapability] = 5;
        setPropIndexIBMHSC_ComputerSystem(PasswordStatus,Index_PasswordStatus);
        propType[Index_PasswordStatus] = 3;
        setPropIndexIBMHSC_ComputerSystem(Vport,Index_Vport);
        propType[Index_Vport] = 5;
        setPropIndexIBMHSC_ComputerSystem(TtyVport,Index_TtyVport);
        propType[Index_TtyVport] = 5;
        setPropIndexIBMHSC_ComputerSystem(IpAddress,Index_IpAddress);
        propType[Index_IpAddress] = 9;
        setPropIndexIBMHSC_ComputerSystem(Brand,Index_Brand);
        propType[Index_Brand] = 3;
        setPropIndexIBMHSC_ComputerSystem(PlatformType,Index_PlatformType);
        propType[Index_PlatformType] = 9;
        setPropIndexIBMHSC_ComputerSystem(PlatformSerial,Index_PlatformSerial);
        propType[Index_PlatformSerial] = 9;
        setPropIndexIBMHSC_ComputerSystem(PrimaryOS,Index_PrimaryOS);
        propType[Index_PrimaryOS] = 1;
        setPropIndexIBMHSC_ComputerSystem(OpPanelValue,Index_OpPanelValue);
        propType[Index_OpPanelValue] = 9;
        setPropIndexIBMHSC_ComputerSystem(AttentionLED,Index_AttentionLED);
        propType[Index_AttentionLED] = 1;
        setPropIndexIBMHSC_ComputerSystem(SlaveFSPExists,Index_SlaveFSPExists);
        propType[Index_SlaveFSPExists] = 10;
        setPropIndexIBMHSC_ComputerSystem(PowerOffPolicy,Index_PowerOffPolicy);
        propType[Index_PowerOffPolicy] = 10;
        setPropIndexIBMHSC_ComputerSystem(ServPartID,Index_ServPartID);
        propType[Index_ServPartID] = 3;
        setPropIndexIBMHSC_ComputerSystem(Mode,Index_Mode);
        propType[Index_Mode] = 1;
        setPropIndexIBMHSC_ComputerSystem(SPVersion,Index_SPVersion);
        propType[Index_SPVersion] = 9;
        setPropIndexIBMHSC_ComputerSystem(PlatformIPLLevel,Index_PlatformIPLLevel);
        propType[Index_PlatformIPLLevel] = 3;
        setPropIndexIBMHSC_ComputerSystem(ActivatedLevel,Index_ActivatedLevel);
        propType[Index_ActivatedLevel] = 3;
        setPropIndexIBMHSC_ComputerSystem(DeferredLevel,Index_DeferredLevel);
        propType[Index_DeferredLevel] = 3;
        setPropIndexIBMHSC_ComputerSystem(ECNumber,Index_ECNumber);
        propType[Index_ECNumber] = 9;
        setPropIndexIBMHSC_ComputerSystem(PartCodeLidUpdateSupported,Index_PartCodeLidUpdateSupported);
        propType[Index_PartCodeLidUpdateSupported] = 10;
        setPropIndexIBMHSC_ComputerSystem(ParentSystemModelType,Index_ParentSystemModelType);
        propType[Index_ParentSystemModelType] = 9;
        setPropIndexIBMHSC_ComputerSystem(ParentSystemSerial,Index_ParentSystemSerial);
        propType[Index_ParentSystemSerial] = 9;
        setPropIndexIBMHSC_ComputerSystem(MegaMouthWWNN,Index_MegaMouthWWNN);
        propType[Index_MegaMouthWWNN] = 9;
        setPropIndexIBMHSC_ComputerSystem(MegaMouthSystemID,Index_MegaMouthSystemID);
        propType[Index_MegaMouthSystemID] = 9;
        setPropIndexIBMHSC_ComputerSystem(MegaMouthMfgDate,Index_MegaMouthMfgDate);
        propType[Index_MegaMouthMfgDate] = 9;
        setPropIndexIBMHSC_ComputerSystem(PhypExCaps,Index_PhypExCaps);
        propType[Index_PhypExCaps] = 21;
        setPropIndexIBMHSC_ComputerSystem(PhypAPExCaps,Index_PhypAPExCaps);
        propType[Index_PhypAPExCaps] = 21;
        setPropIndexIBMHSC_ComputerSystem(ProcCompatModesSupported,Index_ProcCompatModesSupported);
        propType[Index_ProcCompatModesSupported] = 7;
        setPropIndexIBMHSC_ComputerSystem(FirmwareCompatModesSupported,Index_FirmwareCompatModesSupported);
        propType[Index_FirmwareCompatModesSupported] = 7;
        setPropIndexIBMHSC_ComputerSystem(NumLPARSlots,Index_NumLPARSlots);
        propType[Index_NumLPARSlots] = 3;
        setPropIndexIBMHSC_ComputerSystem(MaxHostingLpars,Index_MaxHostingLpars);
        propType[Index_MaxHostingLpars] = 3;
        setPropIndexIBMHSC_ComputerSystem(MaxVirProcPerPartition,Index_MaxVirProcPerPartition);
        propType[Index_MaxVirProcPerPartition] = 3;
        setPropIndexIBMHSC_ComputerSystem(MaxDedicatedProcPerPartition,Index_MaxDedicatedProcPerPartition);
        propType[Index_MaxDedicatedProcPerPartition] = 3;
        setPropIndexIBMHSC_ComputerSystem(MaxI5OSProcUnits,Index_MaxI5OSProcUnits);
        propType[Index_MaxI5OSProcUnits] = 3;
        setPropIndexIBMHSC_ComputerSystem(MinProcUnit,Index_MinProcUnit);
        propType[Index_MinProcUnit] = 3;
        setPropIndexIBMHSC_ComputerSystem(MaxProcPools,Index_MaxProcPools);
        propType[Index_MaxProcPools] = 1;
        setPropIndexIBMHSC_ComputerSystem(MaxMemPools,Index_MaxMemPools);
        propType[Index_MaxMemPools] = 1;
        setPropIndexIBMHSC_ComputerSystem(MaxNumberOfIoPools,Index_MaxNumberOfIoPools);
        propType[Index_MaxNumberOfIoPools] = 3;
        setPropIndexIBMHSC_ComputerSystem(MaxVSwitches,Index_MaxVSwitches);
        propType[Index_MaxVSwitches] = 1;
        setPropIndexIBMHSC_ComputerSystem(MaxVirOptiPools,Index_MaxVirOptiPools);
        propType[Index_MaxVirOptiPools] = 1;
        setPropIndexIBMHSC_ComputerSystem(MaxHSLOptiPools,Index_MaxHSLOptiPools);
        propType[Index_MaxHSLOptiPools] = 1;
        setPropIndexIBMHSC_ComputerSystem(MaxVLANIDsPerPort,Index_MaxVLANIDsPerPort);
        propType[Index_MaxVLANIDsPerPort] = 3;
        setPropIndexIBMHSC_ComputerSystem(MaxVrmVasiStreamsSupported,Index_MaxVrmVasiStreamsSupported);
        propType[Index_MaxVrmVasiStreamsSupported] = 3;
        setPropIndexIBMHSC_ComputerSystem(MinVRMPoolSize,Index_MinVRMPoolSize);
        propType[Index_MinVRMPoolSize] = 3;
        setPropIndexIBMHSC_ComputerSystem(VirtualEthernetMACAddressPrefix,Index_VirtualEthernetMACAddressPrefix);
        propType[Index_VirtualEthernetMACAddressPrefix] = 9;
        setPropIndexIBMHSC_ComputerSystem(InstalledCPUCount,Index_InstalledCPUCount);
        propType[Index_InstalledCPUCount] = 3;
        setPropIndexIBMHSC_ComputerSystem(InstalledProcessors,Index_InstalledProcessors);
        propType[Index_InstalledProcessors] = 5;
        setPropIndexIBMHSC_ComputerSystem(InstalledMemory,Index_InstalledMemory);
        propType[Index_InstalledMemory] = 5;
        setPropIndexIBMHSC_ComputerSystem(MaxSysProcUnitsCapacity,Index_MaxSysProcUnitsCapacity);
        propType[Index_MaxSysProcUnitsCapacity] = 5;
        setPropIndexIBMHSC_ComputerSystem(MaxSysMemCapacity,Index_MaxSysMemCapacity);
        propType[Index_MaxSysMemCapacity] = 5;
        setPropIndexIBMHSC_ComputerSystem(ConfigurableProcUnits,Index_ConfigurableProcUnits);
        propType[Index_ConfigurableProcUnits] = 5;
        setPropIndexIBMHSC_ComputerSystem(ConfigurableMem,Index_ConfigurableMem);
        propType[Index_ConfigurableMem] = 5;
        setPropIndexIBMHSC_ComputerSystem(CurAvailProcUnits,Index_CurAvailProcUnits);
        propType[Index_CurAvailProcUnits] = 5;
        setPropIndexIBMHSC_ComputerSystem(PendAvailProcUnits,Index_PendAvailProcUnits);
        propType[Index_PendAvailProcUnits] = 5;
        setPropIndexIBMHSC_ComputerSystem(CurAvailMem,Index_CurAvailMem);
        propType[Index_CurAvailMem] = 5;
        setPropIndexIBMHSC_ComputerSystem(PendAvailMem,Index_PendAvailMem);
        propType[Index_PendAvailMem] = 5;
        setPropIndexIBMHSC_ComputerSystem(HypervisorMemoryUsage,Index_HypervisorMemoryUsage);
        propType[Index_HypervisorMemoryUsage] = 5;
        setPropIndexIBMHSC_ComputerSystem(LMBSize,Index_LMBSize);
        propType[Index_LMBSize] = 3;
        setPropIndexIBMHSC_ComputerSystem(TotalBatchCPW,Index_TotalBatchCPW);
        propType[Index_TotalBatchCPW] = 5;
        setPropIndexIBMHSC_ComputerSystem(TotalInteractiveCPW,Index_TotalInteractiveCPW);
        propType[Index_TotalInteractiveCPW] = 5;
        setPropIndexIBMHSC_ComputerSystem(AllowHmcAssignInteractive,Index_AllowHmcAssignInteractive);
        propType[Index_AllowHmcAssignInteractive] = 10;
        setPropIndexIBMHSC_ComputerSystem(CurAvailInteractive,Index_CurAvailInteractive);
        propType[Index_CurAvailInteractive] = 3;
        setPropIndexIBMHSC_ComputerSystem(PendAvailInteractive,Index_PendAvailInteractive);
        propType[Index_PendAvailInteractive] = 3;
        setPropIndexIBMHSC_ComputerSystem(HugePageSupportFlag,Index_HugePageSupportFlag);
        propType[Index_HugePageSupportFlag] = 1;
        setPropIndexIBMHSC_ComputerSystem(HugePageSize,Index_HugePageSize);
        propType[Index_HugePageSize] = 3;
        setPropIndexIBMHSC_ComputerSystem(MaxNumberHugePages,Index_MaxNumberHugePages);
        propType[Index_MaxNumberHugePages] = 3;
        setPropIndexIBMHSC_ComputerSystem(NumberHugePageRequested,Index_NumberHugePageRequested);
        propType[Index_NumberHugePageRequested] = 3;
        setPropIndexIBMHSC_ComputerSystem(CurrentHugePages,Index_CurrentHugePages);
        propType[Index_CurrentHugePages] = 3;
        setPropIndexIBMHSC_ComputerSystem(ConfigurableHugePageRegions,Index_ConfigurableHugePageRegions);
        propType[Index_ConfigurableHugePageRegions] = 3;
        setPropIndexIBMHSC_ComputerSystem(CurAvailHugePageRegions,Index_CurAvailHugePageRegions);
        propType[Index_CurAvailHugePageRegions] = 3;
        setPropIndexIBMHSC_ComputerSystem(PendAvailHugePageRegions,Index_PendAvailHugePageRegions);
        propType[Index_PendAvailHugePageRegions] = 3;
        setPropIndexIBMHSC_ComputerSystem(BSRArrayNum,Index_BSRArrayNum);
        propType[Index_BSRArrayNum] = 5;
        setPropIndexIBMHSC_ComputerSystem(BSRArraySize,Index_BSRArraySize);
        propType[Index_BSRArraySize] = 5;
        setPropIndexIBMHSC_ComputerSystem(CurrAvailBSRArrays,Index_CurrAvailBSRArrays);
        propType[Index_CurrAvailBSRArrays] = 5;
        setPropIndexIBMHSC_ComputerSystem(CodCapabilities,Index_CodCapabilities);
        propType[Index_CodCapabilities] = 5;
        setPropIndexIBMHSC_ComputerSystem(CodCodeCompleteStatus,Index_CodCodeCompleteStatus);
        propType[Index_CodCodeCompleteStatus] = 1;
        setPropIndexIBMHSC_ComputerSystem(CodAsyncMsgList,Index_CodAsyncMsgList);
        propType[Index_CodAsyncMsgList] = 29;
        setPropIndexIBMHSC_ComputerSystem(OnoffCodProcState,Index_OnoffCodProcState);
        propType[Index_OnoffCodProcState] = 1;
        setPropIndexIBMHSC_ComputerSystem(OnoffCodProcIncrement,Index_OnoffCodProcIncrement);
        propType[Index_OnoffCodProcIncrement] = 3;
        setPropIndexIBMHSC_ComputerSystem(OnoffCodMemState,Index_OnoffCodMemState);
        propType[Index_OnoffCodMemState] = 1;
        setPropIndexIBMHSC_ComputerSystem(OnoffCodMemIncrement,Index_OnoffCodMemIncrement);
        propType[Index_OnoffCodMemIncrement] = 3;
        setPropIndexIBMHSC_ComputerSystem(MeteredCodProcState,Index_MeteredCodProcState);
        propType[Index_MeteredCodProcState] = 1;
        setPropIndexIBMHSC_ComputerSystem(MeteredCodProcIncrement,Index_MeteredCodProcIncrement);
        propType[Index_MeteredCodProcIncrement] = 3;
        setPropIndexIBMHSC_ComputerSystem(TrialCodProcState,Index_TrialCodProcState);
        propType[Index_TrialCodProcState] = 1;
        setPropIndexIBMHSC_ComputerSystem(TrialCodMemState,Index_TrialCodMemState);
        propType[Index_TrialCodMemState] = 1;
        setPropIndexIBMHSC_ComputerSystem(UtilityCodProcState,Index_UtilityCodProcState);
        propType[Index_UtilityCodProcState] = 1;
        setPropIndexIBMHSC_ComputerSystem(UtilityCodProcIncrement,Index_UtilityCodProcIncrement);
        propType[Index_UtilityCodProcIncrement] = 3;
        setPropIndexIBMHSC_ComputerSystem(UtilityCodProcReportReq,Index_UtilityCodProcReportReq);
        propType[Index_UtilityCodProcReportReq] = 1;
        setPropIndexIBMHSC_ComputerSystem(PlatformPowerSavingSupported,Index_PlatformPowerSavingSupported);
        propType[Index_PlatformPowerSavingSupported] = 1;
        setPropIndexIBMHSC_ComputerSystem(CurPowerSavingMode,Index_CurPowerSavingMode);
        propType[Index_CurPowerSavingMode] = 1;
        setPropIndexIBMHSC_ComputerSystem(RequestedPowerSavingMode,Index_RequestedPowerSavingMode);
        propType[Index_RequestedPowerSavingMode] = 1;
        setPropIndexIBMHSC_ComputerSystem(CurrMaxLparsPerHCA,Index_CurrMaxLparsPerHCA);
        propType[Index_CurrMaxLparsPerHCA] = 3;
        setPropIndexIBMHSC_ComputerSystem(PendMaxLparsPerHCA,Index_PendMaxLparsPerHCA);
        propType[Index_PendMaxLparsPerHCA] = 3;
        setPropIndexIBMHSC_ComputerSystem(remainingWWPNs,Index_remainingWWPNs);
        propType[Index_remainingWWPNs] = 5;
        setPropIndexIBMHSC_ComputerSystem(wwpnPrefix,Index_wwpnPrefix);
        propType[Index_wwpnPrefix] = 7;
    }

    public int getPropIndexBase() {return PropIndexBase;}

    public int getPropIndex(String propName) throws RException {
        Integer index = (Integer)indexHash.get(propName.toLowerCase());
        if (index==null) {
              if (superClassId >= 0) {
                   R50Define r50Define = R50Define.getInstance();
                   RClass parent = r50Define.getRClass(superClassId);
                   return parent.getPropIndex(propName);
              }
              System.out.println("getPropIndex: propName="+propName+" not found");
              throw new RException("R_ERR_NOT_FOUND");
        }
        return index.intValue();
    }

    private void setPropIndexIBMHSC_ComputerSystem(String propName,int index) {
        indexHash.put(propName.toLowerCase(),new Integer(index));
        this.propName[index-PropIndexBase] = propName;
    }

    public String getPropName(int index) throws RException {
        if (index >= PropIndexBase && index < PropNum) {
            return propName[index-PropIndexBase];
        }
        R50Define r50Define = R50Define.getInstance();
        RClass parent = r50Define.getRClass(superClassId);
        return parent.getPropName(index);
    }

    public int getPropType(int index) throws RException {
         return propType[index];
    }
    public int getNumOfKeys() {return keyCount;}
    public int getNumOfProps() {return PropNum;}
    public int getLinkBase() {return LinkBase;}
    public int getNumOfLinks() {return LinkCount;}
    public String toString() {
      return className+" "+classId;
    }
}
