/*
 * Describes the IBMHSC_LparProfile class to a property-indexed object model. It fixes a numeric
 * slot, a name and a type code for each property, the three key slots, and thirteen association
 * link numbers, and answers lookups between them. Static initializers hand out slot numbers 3 to
 * 103 in declaration order. init, run once by getR50LparProfile, fills the name table, type table,
 * key table and the two association maps from those numbers. Lookups this class cannot answer are
 * passed to the parent description that R50Define returns for superClassId, and main prints the
 * resulting layout.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

/**
 * Keeps its tables in fields it does not declare itself (className, classId, superClassId,
 * indexHash, propType, propName, keyPos, assoHash, linkHash), so they come from R50CIM_Setting or
 * its ancestors; init fills them on the instance built by getR50LparProfile.
 */
public class R50LparProfile extends R50CIM_Setting {
    /**
     * Holds the instance built by getR50LparProfile and stays null until the first call to that
     * method, so callers should go through the method rather than read this field.
     */
    public static R50LparProfile sClass = null;
    /**
     * Slot numbers below 3 belong to the parent description; this class's own properties start at
     * 3, and propName is stored shifted down by this amount.
     */
    private static final int PropIndexBase = 3;
    // Counters used to assign key and property indexes in declaration order
    private static int keyCount=0, index=R50LparProfile.PropIndexBase;

    /**
     * Java runs these static initializers top to bottom, so each key takes the next keyCount value
     * and each property the next index value: PartitionCreationClassName is key 0 at slot 3, and
     * PartitionName is key 1 at slot 4. Reordering or inserting declarations shifts every later
     * number.
     */
    public static final int Key_PartitionCreationClassName = keyCount++;
    public static final int Index_PartitionCreationClassName = index++;
    public static final String PartitionCreationClassName = "PartitionCreationClassName";
    public static final int Key_PartitionName = keyCount++;
    public static final int Index_PartitionName = index++;
    public static final String PartitionName = "PartitionName";
    /**
     * SettingID takes key number 2 but gets no slot here, because its slot Index_SettingID is
     * inherited; the counter therefore moves straight on and gives UserDefinedName slot 5.
     */
    public static final int Key_SettingID = keyCount++;
    public static final int Index_UserDefinedName = index++;
    public static final String UserDefinedName = "UserDefinedName";
    public static final int Index_FullSysPartProf = index++;
    public static final String FullSysPartProf = "FullSysPartProf";
    public static final int Index_DesiredCPUCount = index++;
    public static final String DesiredCPUCount = "DesiredCPUCount";
    public static final int Index_MinimumCPUCount = index++;
    public static final String MinimumCPUCount = "MinimumCPUCount";
    public static final int Index_MaximumCPUCount = index++;
    public static final String MaximumCPUCount = "MaximumCPUCount";
    public static final int Index_DesiredMemory = index++;
    public static final String DesiredMemory = "DesiredMemory";
    public static final int Index_MinimumMemory = index++;
    public static final String MinimumMemory = "MinimumMemory";
    public static final int Index_MaximumMemory = index++;
    public static final String MaximumMemory = "MaximumMemory";
    public static final int Index_MemMode = index++;
    public static final String MemMode = "MemMode";
    public static final int Index_VRMWeight = index++;
    public static final String VRMWeight = "VRMWeight";
    public static final int Index_PSPUsage = index++;
    public static final String PSPUsage = "PSPUsage";
    public static final int Index_MemPoolId = index++;
    public static final String MemPoolId = "MemPoolId";
    public static final int Index_EntitledMode = index++;
    public static final String EntitledMode = "EntitledMode";
    public static final int Index_EntMem = index++;
    public static final String EntMem = "EntMem";
    public static final int Index_BSRArrays = index++;
    public static final String BSRArrays = "BSRArrays";
    public static final int Index_DesiredHugePageMemory = index++;
    public static final String DesiredHugePageMemory = "DesiredHugePageMemory";
    public static final int Index_MinimumHugePageMemory = index++;
    public static final String MinimumHugePageMemory = "MinimumHugePageMemory";
    public static final int Index_MaximumHugePageMemory = index++;
    public static final String MaximumHugePageMemory = "MaximumHugePageMemory";
    public static final int Index_Reserve1CurrMem = index++;
    public static final String Reserve1CurrMem = "Reserve1CurrMem";
    public static final int Index_Reserve1MaxMem = index++;
    public static final String Reserve1MaxMem = "Reserve1MaxMem";
    public static final int Index_Reserve1MinMem = index++;
    public static final String Reserve1MinMem = "Reserve1MinMem";
    public static final int Index_Reserve1Type = index++;
    public static final String Reserve1Type = "Reserve1Type";
    public static final int Index_Reserve2CurrMem = index++;
    public static final String Reserve2CurrMem = "Reserve2CurrMem";
    public static final int Index_Reserve2MaxMem = index++;
    public static final String Reserve2MaxMem = "Reserve2MaxMem";
    public static final int Index_Reserve2MinMem = index++;
    public static final String Reserve2MinMem = "Reserve2MinMem";
    public static final int Index_Reserve2Type = index++;
    public static final String Reserve2Type = "Reserve2Type";
    public static final int Index_ProcMode = index++;
    public static final String ProcMode = "ProcMode";
    public static final int Index_SharingMode = index++;
    public static final String SharingMode = "SharingMode";
    public static final int Index_DonorMode = index++;
    public static final String DonorMode = "DonorMode";
    public static final int Index_UncappedWeight = index++;
    public static final String UncappedWeight = "UncappedWeight";
    public static final int Index_MinProcUnit = index++;
    public static final String MinProcUnit = "MinProcUnit";
    public static final int Index_DesiredProcUnit = index++;
    public static final String DesiredProcUnit = "DesiredProcUnit";
    public static final int Index_MaxProcUnit = index++;
    public static final String MaxProcUnit = "MaxProcUnit";
    public static final int Index_IOSlots = index++;
    public static final String IOSlots = "IOSlots";
    public static final int Index_IORequirement = index++;
    public static final String IORequirement = "IORequirement";
    public static final int Index_IOPoolIDs = index++;
    public static final String IOPoolIDs = "IOPoolIDs";
    public static final int Index_PartitionIOPools = index++;
    public static final String PartitionIOPools = "PartitionIOPools";
    public static final int Index_BootMode = index++;
    public static final String BootMode = "BootMode";
    public static final int Index_SFPSurveillance = index++;
    public static final String SFPSurveillance = "SFPSurveillance";
    public static final int Index_AutoIPLEnabled = index++;
    public static final String AutoIPLEnabled = "AutoIPLEnabled";
    public static final int Index_RedundantPath = index++;
    public static final String RedundantPath = "RedundantPath";
    public static final int Index_HostingPartitions = index++;
    public static final String HostingPartitions = "HostingPartitions";
    public static final int Index_VirtualOptiConnectPool = index++;
    public static final String VirtualOptiConnectPool = "VirtualOptiConnectPool";
    public static final int Index_HSLOptiConnectPool = index++;
    public static final String HSLOptiConnectPool = "HSLOptiConnectPool";
    public static final int Index_MinInteractivePerf = index++;
    public static final String MinInteractivePerf = "MinInteractivePerf";
    public static final int Index_DesiredInteractivePerf = index++;
    public static final String DesiredInteractivePerf = "DesiredInteractivePerf";
    public static final int Index_MaxInteractivePerf = index++;
    public static final String MaxInteractivePerf = "MaxInteractivePerf";
    public static final int Index_MaxVirtualSlots = index++;
    public static final String MaxVirtualSlots = "MaxVirtualSlots";
    public static final int Index_VirSerialServerLPARs = index++;
    public static final String VirSerialServerLPARs = "VirSerialServerLPARs";
    public static final int Index_VirSerialServerSlotNum = index++;
    public static final String VirSerialServerSlotNum = "VirSerialServerSlotNum";
    public static final int Index_VirSerialAdapters = index++;
    public static final String VirSerialAdapters = "VirSerialAdapters";
    public static final int Index_VirSerialDeviceAttributes = index++;
    public static final String VirSerialDeviceAttributes = "VirSerialDeviceAttributes";
    public static final int Index_VirSerialSupportHMCClients = index++;
    public static final String VirSerialSupportHMCClients = "VirSerialSupportHMCClients";
    public static final int Index_VirSerialSlotReqDesAttribute = index++;
    public static final String VirSerialSlotReqDesAttribute = "VirSerialSlotReqDesAttribute";
    public static final int Index_VirSCSIServerLPARs = index++;
    public static final String VirSCSIServerLPARs = "VirSCSIServerLPARs";
    public static final int Index_VirSCSIServerSlotNum = index++;
    public static final String VirSCSIServerSlotNum = "VirSCSIServerSlotNum";
    public static final int Index_VirSCSIAdapters = index++;
    public static final String VirSCSIAdapters = "VirSCSIAdapters";
    public static final int Index_VirSCSIDeviceAttributes = index++;
    public static final String VirSCSIDeviceAttributes = "VirSCSIDeviceAttributes";
    public static final int Index_VirSCSISupportHMCClients = index++;
    public static final String VirSCSISupportHMCClients = "VirSCSISupportHMCClients";
    public static final int Index_VirSCSISlotReqDesAttribute = index++;
    public static final String VirSCSISlotReqDesAttribute = "VirSCSISlotReqDesAttribute";
    public static final int Index_VirVASIAdapters = index++;
    public static final String VirVASIAdapters = "VirVASIAdapters";
    public static final int Index_SMCAVirSlotNum = index++;
    public static final String SMCAVirSlotNum = "SMCAVirSlotNum";
    public static final int Index_SMCADRCIndex = index++;
    public static final String SMCADRCIndex = "SMCADRCIndex";
    public static final int Index_SMCARIOBus = index++;
    public static final String SMCARIOBus = "SMCARIOBus";
    public static final int Index_SMCARemoteLparID = index++;
    public static final String SMCARemoteLparID = "SMCARemoteLparID";
    public static final int Index_SMCARemoteVirSlotNum = index++;
    public static final String SMCARemoteVirSlotNum = "SMCARemoteVirSlotNum";
    public static final int Index_vSwitchID = index++;
    public static final String vSwitchID = "vSwitchID";
    public static final int Index_VirtualLanSlotIDs = index++;
    public static final String VirtualLanSlotIDs = "VirtualLanSlotIDs";
    public static final int Index_IEEE = index++;
    public static final String IEEE = "IEEE";
    public static final int Index_VLANTrunkAdapter = index++;
    public static final String VLANTrunkAdapter = "VLANTrunkAdapter";
    public static final int Index_VLANTrunkPriority = index++;
    public static final String VLANTrunkPriority = "VLANTrunkPriority";
    public static final int Index_VLANSlotReqDesAttribute = index++;
    public static final String VLANSlotReqDesAttribute = "VLANSlotReqDesAttribute";
    public static final int Index_PVLANID = index++;
    public static final String PVLANID = "PVLANID";
    public static final int Index_AddVlanNum = index++;
    public static final String AddVlanNum = "AddVlanNum";
    public static final int Index_AddVlans = index++;
    public static final String AddVlans = "AddVlans";
    public static final int Index_SNIDeviceID = index++;
    public static final String SNIDeviceID = "SNIDeviceID";
    public static final int Index_LoadSourceDRCIndex = index++;
    public static final String LoadSourceDRCIndex = "LoadSourceDRCIndex";
    public static final int Index_AltLoadSourceDRCIndex = index++;
    public static final String AltLoadSourceDRCIndex = "AltLoadSourceDRCIndex";
    public static final int Index_ConsoleDRCIndex = index++;
    public static final String ConsoleDRCIndex = "ConsoleDRCIndex";
    public static final int Index_AltConsoleDRCIndex = index++;
    public static final String AltConsoleDRCIndex = "AltConsoleDRCIndex";
    public static final int Index_ECSDRCIndex = index++;
    public static final String ECSDRCIndex = "ECSDRCIndex";
    public static final int Index_TaggedIOInfo = index++;
    public static final String TaggedIOInfo = "TaggedIOInfo";
    public static final int Index_HCAAdapters = index++;
    public static final String HCAAdapters = "HCAAdapters";
    public static final int Index_LHEALogicalPorts = index++;
    public static final String LHEALogicalPorts = "LHEALogicalPorts";
    public static final int Index_LHEACaps = index++;
    public static final String LHEACaps = "LHEACaps";
    public static final int Index_LHEADaughterCardTypes = index++;
    public static final String LHEADaughterCardTypes = "LHEADaughterCardTypes";
    public static final int Index_EWLMGroupID = index++;
    public static final String EWLMGroupID = "EWLMGroupID";
    public static final int Index_ProcessorMode = index++;
    public static final String ProcessorMode = "ProcessorMode";
    public static final int Index_ViosMode = index++;
    public static final String ViosMode = "ViosMode";
    public static final int Index_ElectErrReporting = index++;
    public static final String ElectErrReporting = "ElectErrReporting";
    public static final int Index_OSInfo = index++;
    public static final String OSInfo = "OSInfo";
    public static final int Index_SharedProcPoolId = index++;
    public static final String SharedProcPoolId = "SharedProcPoolId";
    public static final int Index_VirFCSlotNum = index++;
    public static final String VirFCSlotNum = "VirFCSlotNum";
    public static final int Index_VirFCConnectingLpars = index++;
    public static final String VirFCConnectingLpars = "VirFCConnectingLpars";
    public static final int Index_VirFCConnectingSlots = index++;
    public static final String VirFCConnectingSlots = "VirFCConnectingSlots";
    public static final int Index_VirFCDeviceAttributes = index++;
    public static final String VirFCDeviceAttributes = "VirFCDeviceAttributes";
    public static final int Index_VirFCSlotReqDesAttribute = index++;
    public static final String VirFCSlotReqDesAttribute = "VirFCSlotReqDesAttribute";
    public static final int Index_VirFCWWPN1 = index++;
    public static final String VirFCWWPN1 = "VirFCWWPN1";
    public static final int Index_VirFCWWPN2 = index++;
    /**
     * Last property: the counter gives it slot 103, so the slots declared in this class run from 3
     * to 103 and index finishes at 104.
     */
    public static final String VirFCWWPN2 = "VirFCWWPN2";

    /**
     * Matches the three Key_ constants and the three keyPos writes in init; keyPos is allocated
     * with this length, so a fourth key would not fit.
     */
    public static final int KeyNum = 3;
    /**
     * Hard-coded, not read from the counter: it has to equal the counter's final value, 104,
     * because propType is sized by it, propName is sized by it minus 3, and getPropName's range
     * check stops at it.
     */
    public static final int PropNum = 104;
    /**
     * Link numbers start above every property slot (the highest is 103), so a slot number and a
     * link number cannot coincide; none of 104 to 107 is assigned in this class.
     */
    public static final int LinkBase = 108;
    /**
     * Each constant names one role this class plays in an association, numbered one after another
     * from 108 to 120; init maps each one to a string key in assoHash and linkHash.
     */
    public static final int Link_CIM_DefaultSetting_Setting = 108;
    public static final int Link_CIM_Dependency_Antecedent = 109;
    public static final int Link_CIM_Dependency_Dependent = 110;
    public static final int Link_CIM_ElementSetting_Setting = 111;
    public static final int Link_CIM_MemberOfCollection_Member = 112;
    public static final int Link_CIM_ProvidesServiceToElement_Dependent = 113;
    public static final int Link_IBMHSC_ActivatedLparProfile_Setting = 114;
    public static final int Link_IBMHSC_DefaultLparProfile_Setting = 115;
    public static final int Link_IBMHSC_GroupInSystem_Antecedent = 116;
    public static final int Link_IBMHSC_GroupInSystem_Dependent = 117;
    public static final int Link_IBMHSC_InSysProfile_PartComponent = 118;
    public static final int Link_IBMHSC_PartitionProfile_Setting = 119;
    public static final int Link_IBMHSC_ServiceManages_Managed = 120;
    /**
     * Count of the link constants above, 108 through 120 inclusive, which getNumOfLinks reports.
     */
    public static final int LinkCount = 13;

    /**
     * Builds the instance on the first call and returns the same one afterwards. init has to run
     * before any lookup, because the key, type and name tables are only allocated there.
     */
    public static R50LparProfile getR50LparProfile() {
	if (sClass==null) {
	    sClass = new R50LparProfile();
	    sClass.init();
	}
	return sClass;
    }

    /**
     * Fills the tables in a fixed order: class identity, association maps, the key table, and
     * then, for each property, its name, its slot and its type code. The key table and type table
     * are allocated before the property section writes into them.
     */
    private void init() {
	// className and classId are what toString and main print, for example "IBMHSC_LparProfile 45".
	className = "IBMHSC_LparProfile";
	classId   = 45;
	// getPropIndex and getPropName fetch the parent description from R50Define by this id when a
	// lookup falls outside this class.
	superClassId = 21;
	String classIndexKey;
	Integer classIndexNum;

	// Associations
	classIndexKey = 72 + "_" + R50CIM_DefaultSetting.Index_Setting;
	classIndexNum = new Integer(Link_CIM_DefaultSetting_Setting);
	assoHash.put(classIndexNum, classIndexKey);
	linkHash.put(classIndexKey, classIndexNum);

	// Both roles of the dependency association share the leading number 73 and differ only by role
	// index, so each role gets its own key and its own link number (109 and 110).
	classIndexKey = 73 + "_" + R50CIM_Dependency.Index_Antecedent;
	classIndexNum = new Integer(Link_CIM_Dependency_Antecedent);
	assoHash.put(classIndexNum, classIndexKey);
	linkHash.put(classIndexKey, classIndexNum);

	classIndexKey = 73 + "_" + R50CIM_Dependency.Index_Dependent;
	classIndexNum = new Integer(Link_CIM_Dependency_Dependent);
	assoHash.put(classIndexNum, classIndexKey);
	linkHash.put(classIndexKey, classIndexNum);

	classIndexKey = 75 + "_" + R50CIM_ElementSetting.Index_Setting;
	classIndexNum = new Integer(Link_CIM_ElementSetting_Setting);
	assoHash.put(classIndexNum, classIndexKey);
	linkHash.put(classIndexKey, classIndexNum);

	classIndexKey = 78 + "_" + R50CIM_MemberOfCollection.Index_Member;
	classIndexNum = new Integer(Link_CIM_MemberOfCollection_Member);
	assoHash.put(classIndexNum, classIndexKey);
	linkHash.put(classIndexKey, classIndexNum);

	classIndexKey = 79 + "_" + R50CIM_ProvidesServiceToElement.Index_Dependent;
	classIndexNum = new Integer(Link_CIM_ProvidesServiceToElement_Dependent);
	assoHash.put(classIndexNum, classIndexKey);
	linkHash.put(classIndexKey, classIndexNum);

	classIndexKey = 87 + "_" + R50ActivatedLparProfile.Index_Setting;
	classIndexNum = new Integer(Link_IBMHSC_ActivatedLparProfile_Setting);
	assoHash.put(classIndexNum, classIndexKey);
	linkHash.put(classIndexKey, classIndexNum);

	classIndexKey = 108 + "_" + R50DefaultLparProfile.Index_Setting;
	classIndexNum = new Integer(Link_IBMHSC_DefaultLparProfile_Setting);
	assoHash.put(classIndexNum, classIndexKey);
	linkHash.put(classIndexKey, classIndexNum);

	// Follows the same two-role pattern as the dependency entries: 112 with the antecedent index
	// maps to 116, and 112 with the dependent index maps to 117.
	classIndexKey = 112 + "_" + R50GroupInSystem.Index_Antecedent;
	classIndexNum = new Integer(Link_IBMHSC_GroupInSystem_Antecedent);
	assoHash.put(classIndexNum, classIndexKey);
	linkHash.put(classIndexKey, classIndexNum);

	classIndexKey = 112 + "_" + R50GroupInSystem.Index_Dependent;
	classIndexNum = new Integer(Link_IBMHSC_GroupInSystem_Dependent);
	assoHash.put(classIndexNum, classIndexKey);
	linkHash.put(classIndexKey, classIndexNum);

	classIndexKey = 120 + "_" + R50InSysProfile.Index_PartComponent;
	classIndexNum = new Integer(Link_IBMHSC_InSysProfile_PartComponent);
	assoHash.put(classIndexNum, classIndexKey);
	linkHash.put(classIndexKey, classIndexNum);

	classIndexKey = 137 + "_" + R50PartitionProfile.Index_Setting;
	classIndexNum = new Integer(Link_IBMHSC_PartitionProfile_Setting);
	assoHash.put(classIndexNum, classIndexKey);
	linkHash.put(classIndexKey, classIndexNum);

	classIndexKey = 138 + "_" + R50ServiceManages.Index_Managed;
	classIndexNum = new Integer(Link_IBMHSC_ServiceManages_Managed);
	assoHash.put(classIndexNum, classIndexKey);
	linkHash.put(classIndexKey, classIndexNum);

	// Key properties
	keyPos = new int[KeyNum];
	// The parent description is read here for the type codes of slots 0 to 2, which this class
	// repeats in its own propType.
	R50CIM_Setting ss = R50CIM_Setting.getR50CIM_Setting();
	for (int i=0; i<0; i++){
	    keyPos[i] = ss.keyPos[i];
	}

	// Properties
	propType = new int[PropNum];
	// Holds one name per own slot: 104 minus 3 gives 101 entries, covering slots 3 to 103 at
	// positions 0 to 100.
	propName = new String[PropNum-PropIndexBase];

	// Slots 0, 1 and 2 lie below PropIndexBase and are not defined here, so their type codes are
	// copied from the parent. This lets getPropType answer for them from this class's own table.
	for (int i=0; i<3; i++){
	    propType[i] = ss.propType[i];
	}

	// Next free position in keyPos; the three writes below fill positions 0, 1 and 2 in key order.
	int i = 0;
	// Each key is recorded in keyPos, registered by name and given a type code; every property
	// below repeats the same register-then-type pattern.
	keyPos[i++] = Index_PartitionCreationClassName;
	setPropIndexIBMHSC_LparProfile("PartitionCreationClassName", Index_PartitionCreationClassName);
	// Type codes are plain numbers; main turns them into readable names with
	// R50Define.getDataTypeString.
	propType[Index_PartitionCreationClassName] = 9;
	keyPos[i++] = Index_PartitionName;
	setPropIndexIBMHSC_LparProfile("PartitionName", Index_PartitionName);
	propType[Index_PartitionName] = 9;
	// SettingID is a key but is not registered with setPropIndexIBMHSC_LparProfile, so a lookup by
	// that name misses indexHash here and is answered by the parent.
	keyPos[i++] = Index_SettingID;
	propType[Index_SettingID] = 9;
	// From here on each slot from 5 to 103 is registered under its declared name and given a type
	// code. A slot left out would keep a null name and a type code of 0, the array defaults.
	setPropIndexIBMHSC_LparProfile("UserDefinedName", Index_UserDefinedName);
	propType[Index_UserDefinedName] = 9;
	setPropIndexIBMHSC_LparProfile("FullSysPartProf", Index_FullSysPartProf); 
	propType[Index_FullSysPartProf] = 1;
	setPropIndexIBMHSC_LparProfile("DesiredCPUCount", Index_DesiredCPUCount);
	propType[Index_DesiredCPUCount] = 3;
	setPropIndexIBMHSC_LparProfile("MinimumCPUCount", Index_MinimumCPUCount);
	propType[Index_MinimumCPUCount] = 3;
	setPropIndexIBMHSC_LparProfile("MaximumCPUCount", Index_MaximumCPUCount);
	propType[Index_MaximumCPUCount] = 3;
	setPropIndexIBMHSC_LparProfile("DesiredMemory", Index_DesiredMemory);
	propType[Index_DesiredMemory] = 5;
	setPropIndexIBMHSC_LparProfile("MinimumMemory", Index_MinimumMemory);
	propType[Index_MinimumMemory] = 5;
	setPropIndexIBMHSC_LparProfile("MaximumMemory", Index_MaximumMemory);
	propType[Index_MaximumMemory] = 5;

	setPropIndexIBMHSC_LparProfile("MemMode", Index_MemMode);
	propType[Index_MemMode] = 1;
	setPropIndexIBMHSC_LparProfile("VRMWeight", Index_VRMWeight);
	propType[Index_VRMWeight] = 1;
	setPropIndexIBMHSC_LparProfile("PSPUsage", Index_PSPUsage);
	propType[Index_PSPUsage] = 1;
	setPropIndexIBMHSC_LparProfile("MemPoolId", Index_MemPoolId);
	propType[Index_MemPoolId] = 1;
	setPropIndexIBMHSC_LparProfile("EntitledMode", Index_EntitledMode);
	propType[Index_EntitledMode] = 1;
	setPropIndexIBMHSC_LparProfile("EntMem", Index_EntMem);
	propType[Index_EntMem] = 5;
	setPropIndexIBMHSC_LparProfile("BSRArrays", Index_BSRArrays);
	propType[Index_BSRArrays] = 5;
	setPropIndexIBMHSC_LparProfile("DesiredHugePageMemory", Index_DesiredHugePageMemory);
	propType[Index_DesiredHugePageMemory] = 3;
	setPropIndexIBMHSC_LparProfile("MinimumHugePageMemory", Index_MinimumHugePageMemory);
	propType[Index_MinimumHugePageMemory] = 3;
	setPropIndexIBMHSC_LparProfile("MaximumHugePageMemory", Index_MaximumHugePageMemory);
	propType[Index_MaximumHugePageMemory] = 3;
	setPropIndexIBMHSC_LparProfile("Reserve1CurrMem", Index_Reserve1CurrMem);
	propType[Index_Reserve1CurrMem] = 5;
	setPropIndexIBMHSC_LparProfile("Reserve1MaxMem", Index_Reserve1MaxMem);
	propType[Index_Reserve1MaxMem] = 5;
	setPropIndexIBMHSC_LparProfile("Reserve1MinMem", Index_Reserve1MinMem);
	propType[Index_Reserve1MinMem] = 5;
	setPropIndexIBMHSC_LparProfile("Reserve1Type", Index_Reserve1Type);
	propType[Index_Reserve1Type] = 1;
	setPropIndexIBMHSC_LparProfile("Reserve2CurrMem", Index_Reserve2CurrMem);
	propType[Index_Reserve2CurrMem] = 5;
	setPropIndexIBMHSC_LparProfile("Reserve2MaxMem", Index_Reserve2MaxMem);
	propType[Index_Reserve2MaxMem] = 5;
	setPropIndexIBMHSC_LparProfile("Reserve2MinMem", Index_Reserve2MinMem);
	propType[Index_Reserve2MinMem] = 5;
	setPropIndexIBMHSC_LparProfile("Reserve2Type", Index_Reserve2Type);
	propType[Index_Reserve2Type] = 1;
	setPropIndexIBMHSC_LparProfile("ProcMode", Index_ProcMode);
	propType[Index_ProcMode] = 1;


	setPropIndexIBMHSC_LparProfile("SharingMode", Index_SharingMode);
	propType[Index_SharingMode] = 1;
	setPropIndexIBMHSC_LparProfile("DonorMode", Index_DonorMode);
	propType[Index_DonorMode] = 1;

	setPropIndexIBMHSC_LparProfile("UncappedWeight", Index_UncappedWeight);
	propType[Index_UncappedWeight] = 1;

	setPropIndexIBMHSC_LparProfile("MinProcUnit", Index_MinProcUnit);
	propType[Index_MinProcUnit] = 5;
	setPropIndexIBMHSC_LparProfile("DesiredProcUnit", Index_DesiredProcUnit);
	propType[Index_DesiredProcUnit] = 5;
	setPropIndexIBMHSC_LparProfile("MaxProcUnit", Index_MaxProcUnit);
	propType[Index_MaxProcUnit] = 5;

	setPropIndexIBMHSC_LparProfile("IOSlots", Index_IOSlots);
	propType[Index_IOSlots] = 25;
	setPropIndexIBMHSC_LparProfile("IORequirement", Index_IORequirement);
	propType[Index_IORequirement] = 29;
	setPropIndexIBMHSC_LparProfile("IOPoolIDs", Index_IOPoolIDs);
	propType[Index_IOPoolIDs] = 23;
	setPropIndexIBMHSC_LparProfile("PartitionIOPools", Index_PartitionIOPools);
	propType[Index_PartitionIOPools] = 23;
	setPropIndexIBMHSC_LparProfile("BootMode", Index_BootMode);
	propType[Index_BootMode] = 1;
	setPropIndexIBMHSC_LparProfile("SFPSurveillance", Index_SFPSurveillance);
	propType[Index_SFPSurveillance] = 1;
	setPropIndexIBMHSC_LparProfile("AutoIPLEnabled", Index_AutoIPLEnabled);
	propType[Index_AutoIPLEnabled] = 1;
	setPropIndexIBMHSC_LparProfile("RedundantPath", Index_RedundantPath);
	propType[Index_RedundantPath] = 1;
	setPropIndexIBMHSC_LparProfile("HostingPartitions", Index_HostingPartitions);
	propType[Index_HostingPartitions] = 23;
	setPropIndexIBMHSC_LparProfile("VirtualOptiConnectPool", Index_VirtualOptiConnectPool);
	propType[Index_VirtualOptiConnectPool] = 1;
	setPropIndexIBMHSC_LparProfile("HSLOptiConnectPool", Index_HSLOptiConnectPool);
	propType[Index_HSLOptiConnectPool] = 1;
	setPropIndexIBMHSC_LparProfile("MinInteractivePerf", Index_MinInteractivePerf);
	propType[Index_MinInteractivePerf] = 3;
	setPropIndexIBMHSC_LparProfile("DesiredInteractivePerf", Index_DesiredInteractivePerf);
	propType[Index_DesiredInteractivePerf] = 3;
	setPropIndexIBMHSC_LparProfile("MaxInteractivePerf", Index_MaxInteractivePerf);
	propType[Index_MaxInteractivePerf] = 3;

	setPropIndexIBMHSC_LparProfile("MaxVirtualSlots", Index_MaxVirtualSlots);
	propType[Index_MaxVirtualSlots] = 3;

	setPropIndexIBMHSC_LparProfile("VirSerialServerLPARs", Index_VirSerialServerLPARs);
	propType[Index_VirSerialServerLPARs] = 23;
	setPropIndexIBMHSC_LparProfile("VirSerialServerSlotNum", Index_VirSerialServerSlotNum);
	propType[Index_VirSerialServerSlotNum] = 23;
	setPropIndexIBMHSC_LparProfile("VirSerialAdapters", Index_VirSerialAdapters);
	propType[Index_VirSerialAdapters] = 23;
	setPropIndexIBMHSC_LparProfile("VirSerialDeviceAttributes", Index_VirSerialDeviceAttributes);
	propType[Index_VirSerialDeviceAttributes] = 21;
	setPropIndexIBMHSC_LparProfile("VirSerialSupportHMCClients", Index_VirSerialSupportHMCClients);
	propType[Index_VirSerialSupportHMCClients] = 21;
	setPropIndexIBMHSC_LparProfile("VirSerialSlotReqDesAttribute", Index_VirSerialSlotReqDesAttribute);
	propType[Index_VirSerialSlotReqDesAttribute] = 29;

	setPropIndexIBMHSC_LparProfile("VirSCSIServerLPARs", Index_VirSCSIServerLPARs);
	propType[Index_VirSCSIServerLPARs] = 23;
	setPropIndexIBMHSC_LparProfile("VirSCSIServerSlotNum", Index_VirSCSIServerSlotNum);
	propType[Index_VirSCSIServerSlotNum] = 23;
	setPropIndexIBMHSC_LparProfile("VirSCSIAdapters", Index_VirSCSIAdapters);
	propType[Index_VirSCSIAdapters] = 23;
	setPropIndexIBMHSC_LparProfile("VirSCSIDeviceAttributes", Index_VirSCSIDeviceAttributes);
	propType[Index_VirSCSIDeviceAttributes] = 21;
	setPropIndexIBMHSC_LparProfile("VirSCSISupportHMCClients", Index_VirSCSISupportHMCClients);
	propType[Index_VirSCSISupportHMCClients] = 21;
	setPropIndexIBMHSC_LparProfile("VirSCSISlotReqDesAttribute", Index_VirSCSISlotReqDesAttribute);
	propType[Index_VirSCSISlotReqDesAttribute] = 29;
	setPropIndexIBMHSC_LparProfile("VirVASIAdapters", Index_VirVASIAdapters);
	propType[Index_VirVASIAdapters] = 23;

	setPropIndexIBMHSC_LparProfile("SMCAVirSlotNum", Index_SMCAVirSlotNum);
	propType[Index_SMCAVirSlotNum] = 23;
	setPropIndexIBMHSC_LparProfile("SMCADRCIndex", Index_SMCADRCIndex);
	propType[Index_SMCADRCIndex] = 25;
	setPropIndexIBMHSC_LparProfile("SMCARIOBus", Index_SMCARIOBus);
	propType[Index_SMCARIOBus] = 25;
	setPropIndexIBMHSC_LparProfile("SMCARemoteLparID", Index_SMCARemoteLparID);
	propType[Index_SMCARemoteLparID] = 23;
	setPropIndexIBMHSC_LparProfile("SMCARemoteVirSlotNum", Index_SMCARemoteVirSlotNum);
	propType[Index_SMCARemoteVirSlotNum] = 23;

	setPropIndexIBMHSC_LparProfile("vSwitchID", Index_vSwitchID);
	propType[Index_vSwitchID] = 21;

	setPropIndexIBMHSC_LparProfile("VirtualLanSlotIDs", Index_VirtualLanSlotIDs);
	propType[Index_VirtualLanSlotIDs] = 23;
	setPropIndexIBMHSC_LparProfile("IEEE", Index_IEEE);
	propType[Index_IEEE] = 21;
	setPropIndexIBMHSC_LparProfile("VLANTrunkAdapter", Index_VLANTrunkAdapter);
	propType[Index_VLANTrunkAdapter] = 21;
	setPropIndexIBMHSC_LparProfile("VLANTrunkPriority", Index_VLANTrunkPriority);
	propType[Index_VLANTrunkPriority] = 21;
	setPropIndexIBMHSC_LparProfile("VLANSlotReqDesAttribute", Index_VLANSlotReqDesAttribute);
	propType[Index_VLANSlotReqDesAttribute] = 29;

	setPropIndexIBMHSC_LparProfile("PVLANID", Index_PVLANID);
	propType[Index_PVLANID] = 23;

	setPropIndexIBMHSC_LparProfile("AddVlanNum", Index_AddVlanNum);
	propType[Index_AddVlanNum] = 23;
	setPropIndexIBMHSC_LparProfile("AddVlans", Index_AddVlans);
	propType[Index_AddVlans] = 23;

	setPropIndexIBMHSC_LparProfile("SNIDeviceID", Index_SNIDeviceID);
	propType[Index_SNIDeviceID] = 29;

	setPropIndexIBMHSC_LparProfile("LoadSourceDRCIndex", Index_LoadSourceDRCIndex);
	propType[Index_LoadSourceDRCIndex] = 5;
	setPropIndexIBMHSC_LparProfile("AltLoadSourceDRCIndex", Index_AltLoadSourceDRCIndex);
	propType[Index_AltLoadSourceDRCIndex] = 5;
	setPropIndexIBMHSC_LparProfile("ConsoleDRCIndex", Index_ConsoleDRCIndex);
	propType[Index_ConsoleDRCIndex] = 5;
	setPropIndexIBMHSC_LparProfile("AltConsoleDRCIndex", Index_AltConsoleDRCIndex);
	propType[Index_AltConsoleDRCIndex] = 5;
	setPropIndexIBMHSC_LparProfile("ECSDRCIndex", Index_ECSDRCIndex);
	propType[Index_ECSDRCIndex] = 5;

	setPropIndexIBMHSC_LparProfile("TaggedIOInfo", Index_TaggedIOInfo);
	propType[Index_TaggedIOInfo] = 30;

	setPropIndexIBMHSC_LparProfile("HCAAdapters", Index_HCAAdapters);
	propType[Index_HCAAdapters] = 29;
	setPropIndexIBMHSC_LparProfile("LHEALogicalPorts", Index_LHEALogicalPorts);
	propType[Index_LHEALogicalPorts] = 29;
	setPropIndexIBMHSC_LparProfile("LHEACaps", Index_LHEACaps);
	propType[Index_LHEACaps] = 29;
	setPropIndexIBMHSC_LparProfile("LHEADaughterCardTypes", Index_LHEADaughterCardTypes);
	propType[Index_LHEADaughterCardTypes] = 29;
	setPropIndexIBMHSC_LparProfile("EWLMGroupID", Index_EWLMGroupID);
	propType[Index_EWLMGroupID] = 3;

	setPropIndexIBMHSC_LparProfile("ProcessorMode", Index_ProcessorMode);
	propType[Index_ProcessorMode] = 1;
	setPropIndexIBMHSC_LparProfile("ViosMode", Index_ViosMode);
	propType[Index_ViosMode] = 1;
	setPropIndexIBMHSC_LparProfile("ElectErrReporting", Index_ElectErrReporting);
	propType[Index_ElectErrReporting] = 1;
	setPropIndexIBMHSC_LparProfile("OSInfo", Index_OSInfo);
	propType[Index_OSInfo] = 9;

	setPropIndexIBMHSC_LparProfile("SharedProcPoolId", Index_SharedProcPoolId);
	propType[Index_SharedProcPoolId] = 1;

	setPropIndexIBMHSC_LparProfile("VirFCSlotNum", Index_VirFCSlotNum);
	propType[Index_VirFCSlotNum] = 23;
	setPropIndexIBMHSC_LparProfile("VirFCConnectingLpars", Index_VirFCConnectingLpars);
	propType[Index_VirFCConnectingLpars] = 23;
	setPropIndexIBMHSC_LparProfile("VirFCConnectingSlots", Index_VirFCConnectingSlots);
	propType[Index_VirFCConnectingSlots] = 23;
	setPropIndexIBMHSC_LparProfile("VirFCDeviceAttributes", Index_VirFCDeviceAttributes);
	propType[Index_VirFCDeviceAttributes] = 21;
	setPropIndexIBMHSC_LparProfile("VirFCSlotReqDesAttribute", Index_VirFCSlotReqDesAttribute);
	propType[Index_VirFCSlotReqDesAttribute] = 21;
	setPropIndexIBMHSC_LparProfile("VirFCWWPN1", Index_VirFCWWPN1);
	propType[Index_VirFCWWPN1] = 27;
	setPropIndexIBMHSC_LparProfile("VirFCWWPN2", Index_VirFCWWPN2);
	propType[Index_VirFCWWPN2] = 27;
    }

    @Override
    public int getPropIndexBase() {
	return R50LparProfile.PropIndexBase;
    }

    @Override
    public int getPropIndex(String propName) throws RException {
	// Names are stored lower-cased by setPropIndexIBMHSC_LparProfile, so the argument is lowered
	// before the lookup.
	Integer index = (Integer)indexHash.get(propName.toLowerCase());
	if (index==null) {
	    // A negative superClassId marks a class with no parent. init sets it to 21, so after init
	    // a miss here is delegated.
	    if (superClassId>=0) {
		return R50Define.getInstance().getRClass(superClassId).getPropIndex(propName);
	    }
	    System.out.println("getPropIndex: propName=" + propName + " not found");
	    throw new RException("R_ERR_NOT_FOUND");
	}

	return index.intValue();
    }

    /**
     * Registers one property in two places: in indexHash under the lower-cased name, for
     * getPropIndex, and in propName at the slot minus 3, for getPropName. For example,
     * ("DesiredMemory", 10) stores desiredmemory mapped to 10 and puts "DesiredMemory" at
     * propName[7]. The slot has to lie in 3 to 103 to land inside propName.
     */
    private void setPropIndexIBMHSC_LparProfile(String propName, int index) {
	indexHash.put(propName.toLowerCase(), new Integer(index));
	this.propName[index-R50LparProfile.PropIndexBase] = propName;
    }

    @Override
    public String getPropName(int propIndex) throws RException {
	if (propIndex>=R50LparProfile.PropIndexBase && propIndex<R50LparProfile.PropNum) {
	    return propName[propIndex-R50LparProfile.PropIndexBase];
	}

	return R50Define.getInstance().getRClass(superClassId).getPropName(propIndex);
    }

    @Override
    public int getPropType(int propIndex) throws RException {
	return propType[propIndex];
    }

    @Override
    public int getNumOfKeys() {
	return R50LparProfile.KeyNum;
    }

    @Override
    public int getNumOfProps() {
	return R50LparProfile.PropNum;
    }

    @Override
    public int getLinkBase() {
	return R50LparProfile.LinkBase;
    }

    @Override
    public int getNumOfLinks() {
	return R50LparProfile.LinkCount;
    }

    @Override
    public String toString() {
	return className + " " + classId;
    }

    /**
     * Prints the class layout for inspection: identity, parent, subclasses, each slot from 0 to
     * 103 with its name and decoded type, and then the name at each key position. Any failure,
     * including an RException from a lookup, is caught and printed as a stack trace.
     */
    public static void main(String[] cmd) {
	try {
	    System.out.println("=================");
	    // The registry is fetched first so that getRClass can resolve the parent and subclass ids
	    // below.
	    R50Define rd = R50Define.getInstance();
	    R50LparProfile rc = getR50LparProfile();
	    System.out.print("Class: " + rc.getClassName() + "(" + rc.getClassId() + ")");
	    if (rc.isAssociation()) {
		System.out.print(" Association");
	    }
	    System.out.println();
	    int superClassId = rc.getSuperClassId();
	    System.out.print("Super class: ");
	    if (superClassId>=0) {
		RClass sc = rd.getRClass(superClassId);
		System.out.print(sc.getClassName() + "(" + superClassId + ")");
	    }
	    System.out.println();

	    System.out.print("Subclasses: ");
	    // A null array means no subclasses, and the output line is left empty.
	    int[] subClassIds = rc.getSubClassIds();
	    if (subClassIds!=null) {
		for (int i=0;i<subClassIds.length;i++) {
		    RClass asc = rd.getRClass(subClassIds[i]);
		    System.out.print(asc.getClassName() + "(" + subClassIds[i] + ") ");
		}
	    }
	    System.out.println();
	    
	    // Slots 0 to 2 get their names from the parent through getPropName and their types from
	    // the copies made in init.
	    for (int i=0;i<PropNum;i++) {
		String dataType = rd.getDataTypeString(rc.getPropType(i));
		System.out.println("prop[" + i + "]:" + rc.getPropName(i) + " " + dataType);
	    }
	    System.out.println();
	    
	    // Positions 0 and 1 resolve to PartitionCreationClassName and PartitionName. Position 2
	    // holds the inherited SettingID slot, whose name comes from whichever description owns
	    // that slot.
	    for (int i=0;i<KeyNum;i++) {
		int pos = rc.getKeyPos(i);
		System.out.println("key[" + i + "]=" + rc.getPropName(pos));
	    }
	} catch (Throwable e) {
	    e.printStackTrace();
	}
    }

}
