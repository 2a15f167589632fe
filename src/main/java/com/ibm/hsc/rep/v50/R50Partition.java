/*
 * Describes the class numbered 51, named IBMHSC_Partition, to a generic class-description layer.
 * It gives each of its own properties a fixed index, a name and a type code, lists the association
 * roles the class can fill, and registers its callable methods with their parameters.
 * getR50Partition builds one shared instance on its first call by running init and then
 * initMethod. init copies the first twenty type codes and the key positions from the superclass
 * description (class 25), so that description is built first. Name or index lookups outside this
 * class's own range are passed up through R50Define to the superclass, and main prints the
 * finished description.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RMethod;
import com.ibm.hsc.rep.RParameter;

/**
 * ClassID 51 (IBMHSC_Partition)
 *         Super Class=25 (CIM_UnitaryComputerSystem)
 *************************************************************************/
public class R50Partition extends R50CIM_UnitaryComputerSystem {
    
    /**
     * Holds the one instance that getR50Partition hands out. It stays null until the first call,
     * which stores the new object here before running init and initMethod, so the field is already
     * non-null while those two are still filling the object in. The field is public and non-final,
     * so outside code can replace it or set it back to null. After a reset, the next
     * getR50Partition call builds and initializes a fresh object.
     */
    public static R50Partition sClass = null;

    /**
     * Number of key properties. init sizes keyPos with it and copies that many positions from the
     * superclass description, and getNumOfKeys and main both read it. It must not exceed the
     * length of the parent's keyPos array, or the copy loop in init throws
     * ArrayIndexOutOfBoundsException. It has the same value as the public KeyNum further down, but
     * the two are separate fields, so changing one leaves the other as it was.
     */
    private static int keyCount = 2;
    /**
     * First index used for this class's own properties. Indexes 0 to 19 belong to the superclass
     * chain. getPropName uses this value both as the lower bound of the local range and as the
     * offset into propName, so index 20 maps to propName[0] and index 155 maps to propName[135].
     */
    private static final int PropIndexBase = 20;
    /**
     * Running counter that hands out the Index_ values below, one per property in declaration
     * order. Java initializes static fields in textual order, so this field and PropIndexBase must
     * stay above the first Index_ field. Moving them lower is a compile error, because Java
     * rejects reading a static field by simple name before its declaration. After the last
     * property has taken its number, the counter holds 156, the value that PropNum is written to
     * match.
     */
    private static int index = PropIndexBase;


    /**
     * Index 20, the first local slot. Each Index_ field comes from index++, so these fields are
     * final but are not compile-time constants. Other classes read them at run time instead of
     * inlining them, and they cannot be used as switch case labels. Each is paired with a String
     * naming the property, which init registers under that index. Inserting a property anywhere in
     * this list shifts the index of every property after it, so PropNum must be raised and
     * anything that stored old numbers must be updated.
     */
    public static final int     Index_UserDefinedName                = index++;
    public static final String  UserDefinedName                      = "UserDefinedName";

    /**
     * Index 21. init gives PartitionState type code 1, the code used most often among this class's
     * own properties.
     */
    public static final int     Index_PartitionState                 = index++;
    public static final String  PartitionState                       = "PartitionState";

    public static final int     Index_OpPanelWindowCount             = index++;
    public static final String  OpPanelWindowCount                   = "OpPanelWindowCount";

    public static final int     Index_OpPanelValue                   = index++;
    public static final String  OpPanelValue                         = "OpPanelValue";

    /**
     * SharedPoolUtilizationAuthority takes index 24 and ServiceAuthority takes index 25. In init,
     * ServiceAuthority is the only one of these early properties typed 10, the code that many
     * boolean-named method parameters also carry, such as noRMCConnection.
     */
    public static final int     Index_SharedPoolUtilizationAuthority = index++;
    public static final String  SharedPoolUtilizationAuthority       = "SharedPoolUtilizationAuthority";

    public static final int     Index_ServiceAuthority               = index++;
    public static final String  ServiceAuthority                     = "ServiceAuthority";

    /**
     * DLPARCapabilities (26) and SysCmdCapabilities (28) both get type code 5 in init. The method
     * setDlparCapability, registered in initMethod, takes capValue and cmdValue with the same code
     * 5.
     */
    public static final int     Index_DLPARCapabilities              = index++;
    public static final String  DLPARCapabilities                    = "DLPARCapabilities";

    public static final int     Index_DefinitionState                = index++;
    public static final String  DefinitionState                      = "DefinitionState";

    public static final int     Index_SysCmdCapabilities             = index++;
    public static final String  SysCmdCapabilities                   = "SysCmdCapabilities";

    public static final int     Index_LogicalSerialNum               = index++;
    public static final String  LogicalSerialNum                     = "LogicalSerialNum";

    /**
     * The six Os* properties take indexes 30 to 35 in the order shown. init gives OsProduct,
     * OsDriver and OsFixLevel type code 3 and gives OsVersion, OsRelease and OsModLevel code 1. A
     * change to the order here changes which index each name resolves to through getPropIndex.
     */
    public static final int     Index_OsProduct                      = index++;
    public static final String  OsProduct                            = "OsProduct";

    public static final int     Index_OsVersion                      = index++;
    public static final String  OsVersion                            = "OsVersion";

    public static final int     Index_OsRelease                      = index++;
    public static final String  OsRelease                            = "OsRelease";

    public static final int     Index_OsModLevel                     = index++;
    public static final String  OsModLevel                           = "OsModLevel";

    public static final int     Index_OsDriver                       = index++;
    public static final String  OsDriver                             = "OsDriver";

    public static final int     Index_OsFixLevel                     = index++;
    public static final String  OsFixLevel                           = "OsFixLevel";

    /**
     * The three RPAOs* properties follow at indexes 36 to 38 and are all typed 9 in init, unlike
     * the mixed codes of the Os* group just above.
     */
    public static final int     Index_RPAOsProduct                   = index++;
    public static final String  RPAOsProduct                         = "RPAOsProduct";

    public static final int     Index_RPAOsVersion                   = index++;
    public static final String  RPAOsVersion                         = "RPAOsVersion";

    public static final int     Index_RPAOsRelease                   = index++;
    public static final String  RPAOsRelease                         = "RPAOsRelease";

    /**
     * MNodeIpInfo (39) and MNodeStatus (40). MNodeStatus shares its name, and its type code 1,
     * with the last parameter of the setDlparCapability method.
     */
    public static final int     Index_MNodeIpInfo                    = index++;
    public static final String  MNodeIpInfo                          = "MNodeIpInfo";

    public static final int     Index_MNodeStatus                    = index++;
    public static final String  MNodeStatus                          = "MNodeStatus";

    public static final int     Index_TcpIpInfo                      = index++;
    public static final String  TcpIpInfo                            = "TcpIpInfo";

    /**
     * Index 42. init types HostingPartitions 23. ListHostingPartitions returns, and
     * SetHostingPartitionIDs accepts, a parameter with that same code, although the two parameters
     * are named differently from each other.
     */
    public static final int     Index_HostingPartitions              = index++;
    public static final String  HostingPartitions                    = "HostingPartitions";

    /**
     * BootMode (43), IPLSource (44), PowerOnMode (45) and Keylock (46) are all typed 1. The
     * activation methods take BootMode and Keylock parameters, and an IPLSrc parameter, with the
     * same code 1.
     */
    public static final int     Index_BootMode                       = index++;
    public static final String  BootMode                             = "BootMode";

    public static final int     Index_IPLSource                      = index++;
    public static final String  IPLSource                            = "IPLSource";

    public static final int     Index_PowerOnMode                    = index++;
    public static final String  PowerOnMode                          = "PowerOnMode";

    public static final int     Index_Keylock                        = index++;
    public static final String  Keylock                              = "Keylock";

    public static final int     Index_PowerOnWithHypervisor          = index++;
    public static final String  PowerOnWithHypervisor                = "PowerOnWithHypervisor";

    public static final int     Index_RedundantPath                  = index++;
    public static final String  RedundantPath                        = "RedundantPath";

    public static final int     Index_VirtualServiceAttLed           = index++;
    public static final String  VirtualServiceAttLed                 = "VirtualServiceAttLed";

    /**
     * CurrMemMode starts a block at index 50. It is followed by the Pend/Curr/Runtime
     * entitled-memory trio at 51 to 53, all code 5, and the Pend/Curr/Runtime VRM weight trio at
     * 54 to 56, all code 1. Within each trio the Pend name comes first here, while the processor
     * and memory groups further down put Cur first.
     */
    public static final int     Index_CurrMemMode                    = index++;
    public static final String  CurrMemMode                          = "CurrMemMode";

    public static final int     Index_PendEntMem                     = index++;
    public static final String  PendEntMem                           = "PendEntMem";

    public static final int     Index_CurrEntMem                     = index++;
    public static final String  CurrEntMem                           = "CurrEntMem";

    public static final int     Index_RuntimeEntMem                  = index++;
    public static final String  RuntimeEntMem                        = "RuntimeEntMem";

    public static final int     Index_PendVRMWeight                  = index++;
    public static final String  PendVRMWeight                        = "PendVRMWeight";

    public static final int     Index_CurrVRMWeight                  = index++;
    public static final String  CurrVRMWeight                        = "CurrVRMWeight";

    public static final int     Index_RuntimeVRMWeight               = index++;
    public static final String  RuntimeVRMWeight                     = "RuntimeVRMWeight";

    /**
     * PSPUsage (57), CurrPSPServingPartition (58) and EntUsage (59) are each typed 1 in init.
     */
    public static final int     Index_PSPUsage                       = index++;
    public static final String  PSPUsage                             = "PSPUsage";

    public static final int     Index_CurrPSPServingPartition        = index++;
    public static final String  CurrPSPServingPartition              = "CurrPSPServingPartition";

    public static final int     Index_EntUsage                       = index++;
    public static final String  EntUsage                             = "EntUsage";

    /**
     * The two StreamID properties (60 and 61) are typed 7, a code that elsewhere only
     * LparIOConcMaintCap, MacAddressBase and ConcMaintCaps receive. The matching stream-state
     * properties at 62 and 63 are typed 1.
     */
    public static final int     Index_StreamIDForPrimary             = index++;
    public static final String  StreamIDForPrimary                   = "StreamIDForPrimary";

    public static final int     Index_StreamIDForSecondary           = index++;
    public static final String  StreamIDForSecondary                 = "StreamIDForSecondary";

    public static final int     Index_PrimaryStreamState             = index++;
    public static final String  PrimaryStreamState                   = "PrimaryStreamState";

    public static final int     Index_SecondaryStreamState           = index++;
    public static final String  SecondaryStreamState                 = "SecondaryStreamState";

    public static final int     Index_VIOSCapabilities               = index++;
    public static final String  VIOSCapabilities                     = "VIOSCapabilities";

    /**
     * The memory block runs Cur min/alloc/max at 65 to 67, then Pend min/alloc/max at 68 to 70,
     * then ReqMinMemForMax at 71 and the two Runtime values at 72 and 73, all typed 5. The
     * getMemInfo method returns parameters whose names follow the same Cur/Pend/Runtime split, and
     * those parameters also carry code 5.
     */
    public static final int     Index_CurMinMem                      = index++;
    public static final String  CurMinMem                            = "CurMinMem";

    public static final int     Index_CurAllocMem                    = index++;
    public static final String  CurAllocMem                          = "CurAllocMem";

    public static final int     Index_CurMaxMem                      = index++;
    public static final String  CurMaxMem                            = "CurMaxMem";

    public static final int     Index_PendMinMem                     = index++;
    public static final String  PendMinMem                           = "PendMinMem";

    public static final int     Index_PendAllocMem                   = index++;
    public static final String  PendAllocMem                         = "PendAllocMem";

    public static final int     Index_PendMaxMem                     = index++;
    public static final String  PendMaxMem                           = "PendMaxMem";

    /**
     * Index 71. Its name parallels the QueryRequiredMinMemoryForMax method, which takes a
     * MaxMemory parameter and a MinMemory parameter, both with code 5.
     */
    public static final int     Index_ReqMinMemForMax                = index++;
    public static final String  ReqMinMemForMax                      = "ReqMinMemForMax";

    public static final int     Index_RuntimeMem                     = index++;
    public static final String  RuntimeMem                           = "RuntimeMem";

    public static final int     Index_RuntimeMinMem                  = index++;
    public static final String  RuntimeMinMem                        = "RuntimeMinMem";

    /**
     * CurAllocBSRArrays (74) is typed 5. The seven huge-page-region properties that follow (75 to
     * 81) are typed 3, even though they form the same Cur/Pend/Runtime pattern as the memory
     * values above.
     */
    public static final int     Index_CurAllocBSRArrays              = index++;
    public static final String  CurAllocBSRArrays                    = "CurAllocBSRArrays";

    public static final int     Index_CurMinHugePageRegions          = index++;
    public static final String  CurMinHugePageRegions                = "CurMinHugePageRegions";

    public static final int     Index_CurAllocHugePageRegions        = index++;
    public static final String  CurAllocHugePageRegions              = "CurAllocHugePageRegions";

    public static final int     Index_CurMaxHugePageRegions          = index++;
    public static final String  CurMaxHugePageRegions                = "CurMaxHugePageRegions";

    public static final int     Index_PendMinHugePageRegions         = index++;
    public static final String  PendMinHugePageRegions               = "PendMinHugePageRegions";

    public static final int     Index_PendAllocHugePageRegions       = index++;
    public static final String  PendAllocHugePageRegions             = "PendAllocHugePageRegions";

    public static final int     Index_PendMaxHugePageRegions         = index++;
    public static final String  PendMaxHugePageRegions               = "PendMaxHugePageRegions";

    public static final int     Index_RuntimeHugePageRegions         = index++;
    public static final String  RuntimeHugePageRegions               = "RuntimeHugePageRegions";

    /**
     * Reserve1 takes indexes 82 to 87 and Reserve2 takes 88 to 93. Each set is Cur min/alloc/max
     * followed by Pend min/alloc/max, all typed 5. getResMemInfo returns twelve matching
     * parameters, but their names begin reserved1/reserved2 rather than Reserve1/Reserve2, so they
     * do not match these property names letter for letter.
     */
    public static final int     Index_Reserve1CurMinMem              = index++;
    public static final String  Reserve1CurMinMem                    = "Reserve1CurMinMem";

    public static final int     Index_Reserve1CurAllocMem            = index++;
    public static final String  Reserve1CurAllocMem                  = "Reserve1CurAllocMem";

    public static final int     Index_Reserve1CurMaxMem              = index++;
    public static final String  Reserve1CurMaxMem                    = "Reserve1CurMaxMem";

    public static final int     Index_Reserve1PendMinMem             = index++;
    public static final String  Reserve1PendMinMem                   = "Reserve1PendMinMem";

    public static final int     Index_Reserve1PendAllocMem           = index++;
    public static final String  Reserve1PendAllocMem                 = "Reserve1PendAllocMem";

    public static final int     Index_Reserve1PendMaxMem             = index++;
    public static final String  Reserve1PendMaxMem                   = "Reserve1PendMaxMem";

    public static final int     Index_Reserve2CurMinMem              = index++;
    public static final String  Reserve2CurMinMem                    = "Reserve2CurMinMem";

    public static final int     Index_Reserve2CurAllocMem            = index++;
    public static final String  Reserve2CurAllocMem                  = "Reserve2CurAllocMem";

    public static final int     Index_Reserve2CurMaxMem              = index++;
    public static final String  Reserve2CurMaxMem                    = "Reserve2CurMaxMem";

    public static final int     Index_Reserve2PendMinMem             = index++;
    public static final String  Reserve2PendMinMem                   = "Reserve2PendMinMem";

    public static final int     Index_Reserve2PendAllocMem           = index++;
    public static final String  Reserve2PendAllocMem                 = "Reserve2PendAllocMem";

    public static final int     Index_Reserve2PendMaxMem             = index++;
    public static final String  Reserve2PendMaxMem                   = "Reserve2PendMaxMem";

    /**
     * The processor block starts at 94. It runs Cur mode/sharing/donor/weight (94 to 97), Cur
     * procs min/alloc/max (98 to 100), Cur proc units (101 to 103), the Pend counterparts (104 to
     * 113) and the Runtime values (114 to 119). Counts of processors are typed 3, processor units
     * 5, and modes and weights 1. getProcessorData returns parameters with the same three codes
     * for the same quantities.
     */
    public static final int     Index_CurProcMode                    = index++;
    public static final String  CurProcMode                          = "CurProcMode";

    public static final int     Index_CurSharingMode                 = index++;
    public static final String  CurSharingMode                       = "CurSharingMode";

    public static final int     Index_CurDonorMode                   = index++;
    public static final String  CurDonorMode                         = "CurDonorMode";

    public static final int     Index_CurUncappedWeight              = index++;
    public static final String  CurUncappedWeight                    = "CurUncappedWeight";

    /**
     * Indexes 98 to 100. These are typed 3, while the ProcUnits triple right after them (101 to
     * 103) is typed 5. The addCpu, removeCpu and moveCpu methods keep the same split between
     * numProcs (code 3) and numProcUnits (code 5).
     */
    public static final int     Index_CurMinProcs                    = index++;
    public static final String  CurMinProcs                          = "CurMinProcs";

    public static final int     Index_CurAllocProcs                  = index++;
    public static final String  CurAllocProcs                        = "CurAllocProcs";

    public static final int     Index_CurMaxProcs                    = index++;
    public static final String  CurMaxProcs                          = "CurMaxProcs";

    public static final int     Index_CurMinProcUnits                = index++;
    public static final String  CurMinProcUnits                      = "CurMinProcUnits";

    public static final int     Index_CurAllocProcUnits              = index++;
    public static final String  CurAllocProcUnits                    = "CurAllocProcUnits";

    public static final int     Index_CurMaxProcUnits                = index++;
    public static final String  CurMaxProcUnits                      = "CurMaxProcUnits";

    public static final int     Index_PendMinProcs                   = index++;
    public static final String  PendMinProcs                         = "PendMinProcs";

    public static final int     Index_PendAllocProcs                 = index++;
    public static final String  PendAllocProcs                       = "PendAllocProcs";

    public static final int     Index_PendMaxProcs                   = index++;
    public static final String  PendMaxProcs                         = "PendMaxProcs";

    public static final int     Index_PendMinProcUnits               = index++;
    public static final String  PendMinProcUnits                     = "PendMinProcUnits";

    public static final int     Index_PendAllocProcUnits             = index++;
    public static final String  PendAllocProcUnits                   = "PendAllocProcUnits";

    public static final int     Index_PendMaxProcUnits               = index++;
    public static final String  PendMaxProcUnits                     = "PendMaxProcUnits";

    public static final int     Index_PendProcMode                   = index++;
    public static final String  PendProcMode                         = "PendProcMode";

    public static final int     Index_PendSharingMode                = index++;
    public static final String  PendSharingMode                      = "PendSharingMode";

    public static final int     Index_PendDonorMode                  = index++;
    public static final String  PendDonorMode                        = "PendDonorMode";

    public static final int     Index_PendUncappedWeight             = index++;
    public static final String  PendUncappedWeight                   = "PendUncappedWeight";

    public static final int     Index_RuntimeProcMode                = index++;
    public static final String  RuntimeProcMode                      = "RuntimeProcMode";

    public static final int     Index_RuntimeSharingMode             = index++;
    public static final String  RuntimeSharingMode                   = "RuntimeSharingMode";

    public static final int     Index_RuntimeDonorMode               = index++;
    public static final String  RuntimeDonorMode                     = "RuntimeDonorMode";

    public static final int     Index_RuntimeUncappedWeight          = index++;
    public static final String  RuntimeUncappedWeight                = "RuntimeUncappedWeight";

    /**
     * RuntimeProcs (118) has no Runtime min or max partner. The runtime group ends with
     * RuntimeProcUnits at 119.
     */
    public static final int     Index_RuntimeProcs                   = index++;
    public static final String  RuntimeProcs                         = "RuntimeProcs";

    public static final int     Index_RuntimeProcUnits               = index++;
    public static final String  RuntimeProcUnits                     = "RuntimeProcUnits";

    /**
     * The interactive-performance block takes indexes 120 to 126 (Cur, Pend, Runtime).
     * ValidInteractivePerfMin and ValidInteractivePerfMax follow at 127 and 128, and all nine are
     * typed 3.
     */
    public static final int     Index_CurMinInteractivePerf          = index++;
    public static final String  CurMinInteractivePerf                = "CurMinInteractivePerf";

    public static final int     Index_CurAllocInteractivePerf        = index++;
    public static final String  CurAllocInteractivePerf              = "CurAllocInteractivePerf";

    public static final int     Index_CurMaxInteractivePerf          = index++;
    public static final String  CurMaxInteractivePerf                = "CurMaxInteractivePerf";

    public static final int     Index_PendMinInteractivePerf         = index++;
    public static final String  PendMinInteractivePerf               = "PendMinInteractivePerf";

    public static final int     Index_PendAllocInteractivePerf       = index++;
    public static final String  PendAllocInteractivePerf             = "PendAllocInteractivePerf";

    public static final int     Index_PendMaxInteractivePerf         = index++;
    public static final String  PendMaxInteractivePerf               = "PendMaxInteractivePerf";

    public static final int     Index_RuntimeInteractivePerf         = index++;
    public static final String  RuntimeInteractivePerf               = "RuntimeInteractivePerf";

    public static final int     Index_ValidInteractivePerfMin        = index++;
    public static final String  ValidInteractivePerfMin              = "ValidInteractivePerfMin";

    public static final int     Index_ValidInteractivePerfMax        = index++;
    public static final String  ValidInteractivePerfMax              = "ValidInteractivePerfMax";

    /**
     * VirtualOptiConnect (129) and HSLOptiConnect (130) are typed 1. SetOptiConnect takes a poolID
     * and an isHSL parameter rather than one value per property.
     */
    public static final int     Index_VirtualOptiConnect             = index++;
    public static final String  VirtualOptiConnect                   = "VirtualOptiConnect";

    public static final int     Index_HSLOptiConnect                 = index++;
    public static final String  HSLOptiConnect                       = "HSLOptiConnect";

    /**
     * CurMaxVirtualIOSlots (131) and PendMaxVirtualIOSlots (132) are typed 3 and have no min or
     * alloc partners.
     */
    public static final int     Index_CurMaxVirtualIOSlots           = index++;
    public static final String  CurMaxVirtualIOSlots                 = "CurMaxVirtualIOSlots";

    public static final int     Index_PendMaxVirtualIOSlots          = index++;
    public static final String  PendMaxVirtualIOSlots                = "PendMaxVirtualIOSlots";

    /**
     * Six DRC-index properties follow at 133 to 138, from LoadSourceDRCIndex to ECSDRCIndex, each
     * typed 5. Several I/O methods take a DRCIndex parameter, but with codes 25 or 5 depending on
     * the method.
     */
    public static final int     Index_LoadSourceDRCIndex             = index++;
    public static final String  LoadSourceDRCIndex                   = "LoadSourceDRCIndex";

    public static final int     Index_AltLoadSourceDRCIndex          = index++;
    public static final String  AltLoadSourceDRCIndex                = "AltLoadSourceDRCIndex";

    public static final int     Index_OldAltLoadSourceDRCIndex       = index++;
    public static final String  OldAltLoadSourceDRCIndex             = "OldAltLoadSourceDRCIndex";

    public static final int     Index_ConsoleDRCIndex                = index++;
    public static final String  ConsoleDRCIndex                      = "ConsoleDRCIndex";

    public static final int     Index_AltConsoleDRCIndex             = index++;
    public static final String  AltConsoleDRCIndex                   = "AltConsoleDRCIndex";

    public static final int     Index_ECSDRCIndex                    = index++;
    public static final String  ECSDRCIndex                          = "ECSDRCIndex";

    /**
     * LparIOConcMaintCap (139) is typed 7, VirtualPanelFunctions (140) is typed 21 and
     * TaggedIOInfo (141) is typed 30. TaggedIOInfo is the only property given code 30.
     */
    public static final int     Index_LparIOConcMaintCap             = index++;
    public static final String  LparIOConcMaintCap                   = "LparIOConcMaintCap";

    public static final int     Index_VirtualPanelFunctions          = index++;
    public static final String  VirtualPanelFunctions                = "VirtualPanelFunctions";

    public static final int     Index_TaggedIOInfo                   = index++;
    public static final String  TaggedIOInfo                         = "TaggedIOInfo";

    /**
     * MigrationState (142) and MigLostConn (143) are typed 1. MacAddressBase (144) is typed 7,
     * MspAttribute (145) and TimeRefAttribute (146) are typed 1, and PartitionAvailabilityPriority
     * (147) is typed 3.
     */
    public static final int     Index_MigrationState                 = index++;
    public static final String  MigrationState                       = "MigrationState";

    public static final int     Index_MigLostConn                    = index++;
    public static final String  MigLostConn                          = "MigLostConn";

    public static final int     Index_MacAddressBase                 = index++;
    public static final String  MacAddressBase                       = "MacAddressBase";

    public static final int     Index_MspAttribute                   = index++;
    public static final String  MspAttribute                         = "MspAttribute";

    public static final int     Index_TimeRefAttribute               = index++;
    public static final String  TimeRefAttribute                     = "TimeRefAttribute";

    public static final int     Index_PartitionAvailabilityPriority  = index++;
    public static final String  PartitionAvailabilityPriority        = "PartitionAvailabilityPriority";

    public static final int     Index_ElectErrReporting              = index++;
    public static final String  ElectErrReporting                    = "ElectErrReporting";

    /**
     * The compatibility-mode properties occupy 149 to 153: ProcCompatMode, its Actual form,
     * FirmwareCompatMode, its Actual form, then ViosCompatMode. All five are typed 1.
     */
    public static final int     Index_ProcCompatMode                 = index++;
    public static final String  ProcCompatMode                       = "ProcCompatMode";

    public static final int     Index_ActualProcCompatMode           = index++;
    public static final String  ActualProcCompatMode                 = "ActualProcCompatMode";

    public static final int     Index_FirmwareCompatMode             = index++;
    public static final String  FirmwareCompatMode                   = "FirmwareCompatMode";

    public static final int     Index_ActualFirmwareCompatMode       = index++;
    public static final String  ActualFirmwareCompatMode             = "ActualFirmwareCompatMode";

    public static final int     Index_ViosCompatMode                 = index++;
    public static final String  ViosCompatMode                       = "ViosCompatMode";

    public static final int     Index_PspAttribute                   = index++;
    public static final String  PspAttribute                         = "PspAttribute";

    /**
     * Index 155, the last local slot and propName[135]. With this increment, index reaches 156,
     * equal to PropNum. A property appended after this one needs PropNum raised to match.
     */
    public static final int     Index_ConcMaintCaps                  = index++;
    public static final String  ConcMaintCaps                        = "ConcMaintCaps";


    /**
     * Public key count with the same value as the private keyCount. The two are separate fields,
     * so any change to the number of keys must be made in both.
     */
    public static final int KeyNum = 2;

    /**
     * Total property slots, counting the 20 inherited ones: 20 + 136 own properties = 156. It
     * sizes propType, and PropNum - PropIndexBase = 136 sizes propName. It is a literal, so it
     * does not follow the index counter automatically. If a property is added without raising it,
     * the store into propName in setPropIndexIBMHSC_Partition throws
     * ArrayIndexOutOfBoundsException during init.
     */
    public static final int PropNum = 156;

    /**
     * First association-link number owned by this class, reported by getLinkBase. The Link_
     * constants below start here and run without gaps from 336 to 383. It is written as a literal,
     * not derived from PropNum.
     */
    public static final int LinkBase = 336;


    /**
     * Each Link_ number identifies one role this class fills in one association class; this one is
     * the Member role of CIM_CollectedMSEs. init pairs each of these numbers with a key string in
     * assoHash and linkHash. The values are compile-time constants, so classes that use them have
     * the numbers copied in at compile time, and renumbering means recompiling those classes as
     * well.
     */
    public static final int Link_CIM_CollectedMSEs_Member=336;
    /**
     * Component, ComponentCS, Dependency, SystemComponent, SystemPartition and GroupInSystem each
     * get two consecutive numbers, one for each role. This class can stand at either end of those
     * associations, and the two roles must stay distinguishable in the lookup maps.
     */
    public static final int Link_CIM_Component_GroupComponent=337;
    public static final int Link_CIM_Component_PartComponent=338;
    public static final int Link_CIM_ComponentCS_GroupComponent=339;
    public static final int Link_CIM_ComponentCS_PartComponent=340;
    public static final int Link_CIM_ComputerSystemMemory_GroupComponent=341;
    public static final int Link_CIM_ComputerSystemPackage_Dependent=342;
    public static final int Link_CIM_ConfigurationForSystem_Antecedent=343;
    public static final int Link_CIM_DefaultSetting_Element=344;
    public static final int Link_CIM_Dependency_Antecedent=345;
    public static final int Link_CIM_Dependency_Dependent=346;
    public static final int Link_CIM_ElementSetting_Element=347;
    public static final int Link_CIM_HostedAccessPoint_Antecedent=348;
    public static final int Link_CIM_HostedService_Antecedent=349;
    public static final int Link_CIM_MemberOfCollection_Member=350;
    public static final int Link_CIM_ProvidesServiceToElement_Dependent=351;
    public static final int Link_CIM_RunningOS_Dependent=352;
    public static final int Link_CIM_SystemComponent_GroupComponent=353;
    public static final int Link_CIM_SystemComponent_PartComponent=354;
    public static final int Link_CIM_SystemDevice_GroupComponent=355;
    public static final int Link_CIM_SystemPartition_GroupComponent=356;
    public static final int Link_CIM_SystemPartition_PartComponent=357;
    /**
     * From here the links refer to IBMHSC association classes rather than CIM ones. Numbering
     * continues directly from 357 with no gap.
     */
    public static final int Link_IBMHSC_ActivatedLparProfile_Element=358;
    public static final int Link_IBMHSC_AllocatedHCAAdapter_GroupComponent=359;
    public static final int Link_IBMHSC_AllocatedSNIAdapter_GroupComponent=360;
    public static final int Link_IBMHSC_AllocatedSlot_GroupComponent=361;
    public static final int Link_IBMHSC_CompSysMemory_GroupComponent=362;
    public static final int Link_IBMHSC_CompSysPartition_PartComponent=363;
    public static final int Link_IBMHSC_DefaultLparProfile_Element=364;
    public static final int Link_IBMHSC_GroupInSystem_Antecedent=365;
    public static final int Link_IBMHSC_GroupInSystem_Dependent=366;
    public static final int Link_IBMHSC_LHEA_Antecedent=367;
    public static final int Link_IBMHSC_LparIOPGroup_Antecedent=368;
    public static final int Link_IBMHSC_LparInHSLOpti_Member=369;
    public static final int Link_IBMHSC_LparInIOFailOverPool_Member=370;
    public static final int Link_IBMHSC_LparInMemoryPool_Member=371;
    public static final int Link_IBMHSC_LparInSharedProcessorPool_Member=372;
    public static final int Link_IBMHSC_LparInVirtOpti_Member=373;
    public static final int Link_IBMHSC_LparInWLMCluster_Member=374;
    public static final int Link_IBMHSC_LparVirtualEthernet_Antecedent=375;
    public static final int Link_IBMHSC_LparVirtualFC_Antecedent=376;
    public static final int Link_IBMHSC_LparVirtualSCSI_Antecedent=377;
    public static final int Link_IBMHSC_LparVirtualSMCA_Antecedent=378;
    public static final int Link_IBMHSC_LparVirtualSerial_Antecedent=379;
    public static final int Link_IBMHSC_LparVirtualVASI_Antecedent=380;
    public static final int Link_IBMHSC_PSPInMemoryPool_Member=381;
    public static final int Link_IBMHSC_PartitionProfile_Element=382;
    public static final int Link_IBMHSC_ServiceManages_Managed=383;

    /**
     * 383 + 1 - 336 = 48 links, which getNumOfLinks reports. The count is tied to the last
     * constant by name. A link added after ServiceManages_Managed must therefore also replace the
     * name used here, or the count stays at 48.
     */
    public static final int LinkCount = Link_IBMHSC_ServiceManages_Managed + 1 - LinkBase;

    /**
     * Names of the methods registered in initMethod. Each RMethod there is built from one of these
     * constants, so the text here is exactly the name that gets registered. These are compile-time
     * String constants, so classes that use them copy the text in at compile time and must be
     * recompiled when it changes. The mixed capitalization is kept exactly as written.
     */
    public static final String IsFunctional = "IsFunctional";
    public static final String GetLPARData = "GetLPARData";
    public static final String SetLparData = "SetLparData";
    /**
     * The memory group covers plain and reserved add/remove, moveMem, and vary on/off. initMethod
     * gives the reserved variants the plain variants' parameter lists with two extra entries.
     */
    public static final String removeMem = "removeMem";
    public static final String removeReservedMem = "removeReservedMem";
    public static final String addMem = "addMem";
    public static final String addReservedMem = "addReservedMem";
    public static final String moveMem = "moveMem";
    public static final String varyOnMemory = "varyOnMemory";
    public static final String varyOffMemory = "varyOffMemory";
    public static final String OS400RPACheck = "OS400RPACheck";
    public static final String startLparBatchMode = "startLparBatchMode";
    public static final String commitLparBatch = "commitLparBatch";
    public static final String getMemInfo = "getMemInfo";
    public static final String getResMemInfo = "getResMemInfo";
    public static final String resetHighWaterMarkEntMem = "resetHighWaterMarkEntMem";
    public static final String getEntitledMemDetails = "getEntitledMemDetails";
    /**
     * Processor operations: add, remove and move share most of their parameters, and
     * getProcessorData returns the current processor settings.
     */
    public static final String addCpu = "addCpu";
    public static final String removeCpu = "removeCpu";
    public static final String moveCpu = "moveCpu";
    public static final String getProcessorData = "getProcessorData";
    /**
     * I/O slot operations, PHB and slot vary operations, and virtual adapter creation and removal
     * follow. Each one is registered with its own parameter list in initMethod.
     */
    public static final String addIo = "addIo";
    public static final String removeIo = "removeIo";
    public static final String moveIo = "moveIo";
    public static final String varyOnOffPHB = "varyOnOffPHB";
    public static final String varyOnIo = "varyOnIo";
    public static final String varyOffIo = "varyOffIo";
    public static final String addVirtualEthernet = "addVirtualEthernet";
    public static final String addVirtualSerialSCSI = "addVirtualSerialSCSI";
    public static final String addVirtualVASI = "addVirtualVASI";
    public static final String GetVirtualVasiDataBeans = "GetVirtualVasiDataBeans";
    public static final String removeVirtualSlots = "removeVirtualSlots";
    public static final String addLogicalPorts = "addLogicalPorts";
    public static final String removeLogicalPorts = "removeLogicalPorts";
    public static final String moveLogicalPorts = "moveLogicalPorts";
    public static final String getIoSlotInfo = "getIoSlotInfo";
    /**
     * The activation family runs from a plain profile activation to variants that add a boot mode,
     * options, and an Hpt ratio. The power and IPL methods after it take no parameters, except
     * DumpToLoadSrc, which takes a DumpOption.
     */
    public static final String ActivateLparProfile = "ActivateLparProfile";
    public static final String ActivatePartition = "ActivatePartition";
    public static final String ActivatePartitionWithBootMode = "ActivatePartitionWithBootMode";
    public static final String ActivateLparProfileWithOptionsWithHpt = "ActivateLparProfileWithOptionsWithHpt";
    public static final String ActivateLparProfileWithOptions = "ActivateLparProfileWithOptions";
    public static final String ActivateAndPowerOn = "ActivateAndPowerOn";
    public static final String VirtualTTYRequest = "VirtualTTYRequest";
    public static final String PowerOff = "PowerOff";
    public static final String PowerOn = "PowerOn";
    public static final String EmergencyPowerOff = "EmergencyPowerOff";
    public static final String ImmediateReIPL = "ImmediateReIPL";
    public static final String DumpToLoadSrc = "DumpToLoadSrc";
    public static final String MSDIPL = "MSDIPL";
    public static final String ForceDSTOnConsole = "ForceDSTOnConsole";
    public static final String RemoteDSTEnablement = "RemoteDSTEnablement";
    public static final String DiskUnitIOPOp = "DiskUnitIOPOp";
    public static final String MemLPARTask = "MemLPARTask";
    public static final String IOLPARTask = "IOLPARTask";
    public static final String ListHostingPartitions = "ListHostingPartitions";
    public static final String SetHostingPartitionIDs = "SetHostingPartitionIDs";
    public static final String SetClusterGroupID = "SetClusterGroupID";
    public static final String SetOptiConnect = "SetOptiConnect";
    public static final String GetTaggedIO = "GetTaggedIO";
    public static final String SetTaggedIO = "SetTaggedIO";
    public static final String isSfpSurveillanceEnabled = "isSfpSurveillanceEnabled";
    public static final String GetIOPoolConfig = "GetIOPoolConfig";
    public static final String SetIOPoolConfig = "SetIOPoolConfig";
    public static final String GetSupportedVirtualPanelFunct = "GetSupportedVirtualPanelFunct";
    public static final String PushVirtualPanelFunct = "PushVirtualPanelFunct";
    public static final String getCurrentSRC = "getCurrentSRC";
    public static final String getSrcFromSeqNum = "getSrcFromSeqNum";
    public static final String QueryRequiredMinMemoryForMax = "QueryRequiredMinMemoryForMax";
    public static final String GetServerAdapter = "GetServerAdapter";
    public static final String GetClientAdapter = "GetClientAdapter";
    public static final String OSShutdown = "OSShutdown";
    public static final String GetLparIoPools = "GetLparIoPools";
    public static final String SetLparIoPool = "SetLparIoPool";
    public static final String SendIOServerCMD = "SendIOServerCMD";
    public static final String setDlparCapability = "setDlparCapability";
    public static final String GetVirtualSerialDataBeans = "GetVirtualSerialDataBeans";
    public static final String GetVirtualSCSIDataBeans = "GetVirtualSCSIDataBeans";
    public static final String GetVirtualEthernetDataBeans = "GetVirtualEthernetDataBeans";
    public static final String getVirtualIoConnStatus = "getVirtualIoConnStatus";
    public static final String getVIOClientBackingInfo = "getVIOClientBackingInfo";
    public static final String getVirtualEthernetInfo = "getVirtualEthernetInfo";
    public static final String getVirtualSCSIInfo = "getVirtualSCSIInfo";
    /**
     * Profile management methods. Profiles are named by ID in some methods and by name in others,
     * as each method's parameter list shows.
     */
    public static final String ChangeDefaultProfile = "ChangeDefaultProfile";
    public static final String GetProfileRObjects = "GetProfileRObjects";
    public static final String GetPartitionProfiles = "GetPartitionProfiles";
    public static final String createProfile = "createProfile";
    public static final String CreateProfileFromDataBean = "CreateProfileFromDataBean";
    public static final String CopyProfile = "CopyProfile";
    public static final String DeleteProfile = "DeleteProfile";
    public static final String UpdateProfileFromDataBean = "UpdateProfileFromDataBean";
    /**
     * Migration methods. Several of them exchange a single String-coded property bean instead of
     * separate parameters.
     */
    public static final String migratePartition = "migratePartition";
    public static final String abortLparMigration = "abortLparMigration";
    public static final String cleanupLparMigration = "cleanupLparMigration";
    public static final String recoverLparMigration = "recoverLparMigration";
    public static final String getSingleLparMigrationPartitionInfo = "getSingleLparMigrationPartitionInfo";
    public static final String getSingleLparMigrationViosInfo = "getSingleLparMigrationViosInfo";
    public static final String getSingleLparMigrationMspInfo = "getSingleLparMigrationMspInfo";
    public static final String SetMSP = "SetMSP";
    public static final String SetTimeReference = "SetTimeReference";
    public static final String IORCollection = "IORCollection";
    public static final String getSingleLparMigrationSPPInfo = "getSingleLparMigrationSPPInfo";
    public static final String getSingleLparMigrationSMPInfo = "getSingleLparMigrationSMPInfo";
    /**
     * Entitled-memory and memory statistics methods. Their parameter lists share the timeout,
     * detail and noRMCConnection inputs.
     */
    public static final String setEntitledUsageToAuto = "setEntitledUsageToAuto";
    public static final String AddMemEntitledMemory = "AddMemEntitledMemory";
    public static final String RemoveMemEntitledMemory = "RemoveMemEntitledMemory";
    public static final String SetVariableMemoryCapacityWeight = "SetVariableMemoryCapacityWeight";
    public static final String QueryMemStatistics = "QueryMemStatistics";
    public static final String ResetHighWaterMark = "ResetHighWaterMark";
    public static final String ForceVRMFailOver = "ForceVRMFailOver";
    public static final String addVirtualFC = "addVirtualFC";
    public static final String getVFCDataBeans = "getVFCDataBeans";

    /**
     * Returns the single shared description and builds it on the first call. The object is stored
     * in sClass first. init then sets up identity, associations, keys and properties, and
     * initMethod registers the methods. Later calls skip all of this and return the stored object.
     * Because sClass is set before init runs, a call that re-enters this method while init or
     * initMethod is running gets the partly filled object rather than a second one.
     */
    public static R50Partition getR50Partition() {
        if (sClass==null) {
            sClass = new R50Partition();
            // init runs before initMethod. Along the way it fetches the superclass description
            // through that class's own getter, so the parent is complete before this object copies
            // its key positions and first twenty type codes.
            sClass.init();
            sClass.initMethod();
        }
        return sClass;
    }

    /**
     * Registers each method this class exposes. It builds an RMethod tagged with the class name
     * IBMHSC_Partition, attaches its RParameter entries in the order written, and passes it to the
     * inherited addMethod. Methods without parameters are added in a single call. The local
     * variable is reused from one method to the next, which works because each RMethod is passed
     * to addMethod before the variable is pointed at the next one.
     */
    private void initMethod() {
       //Initialize Methods
        RMethod method;
        // IsFunctional takes no parameters. In every registration the third RMethod argument is 1.
        // In every RParameter the last argument is 1 or 2, and parameters named as results, errors
        // or returned beans carry 2.
        addMethod(new RMethod("IBMHSC_Partition",IsFunctional,1));
        // GetLPARData pairs an InMask (code 3, last argument 1) with lparData (code 9, last
        // argument 2). SetLparData below takes only lparData, with last argument 1.
        method = new RMethod("IBMHSC_Partition",GetLPARData,1);
        method.addParameter(new RParameter("InMask",3,1));
        method.addParameter(new RParameter("lparData",9,2));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",SetLparData,1);
        method.addParameter(new RParameter("lparData",9,1));
        addMethod(method);
        // removeMem, addMem and their reserved variants share a common run of parameters:
        // DestinationSlotID, PendingMem, quantity, timeout, detail, cecIntName and
        // noRMCConnection. Each ends with one error-named parameter carrying 2. The remove methods
        // name it removeMemRMCError and the add methods name it addMemRMCError.
        method = new RMethod("IBMHSC_Partition",removeMem,1);
        method.addParameter(new RParameter("DestinationSlotID",3,1));
        method.addParameter(new RParameter("PendingMem",5,1));
        method.addParameter(new RParameter("quantity",5,1));
        method.addParameter(new RParameter("timeout",3,1));
        method.addParameter(new RParameter("detail",3,1));
        method.addParameter(new RParameter("cecIntName",9,1));
        method.addParameter(new RParameter("noRMCConnection",10,1));
        method.addParameter(new RParameter("removeMemRMCError",9,2));
        addMethod(method);
        // The reserved variant inserts PendingReservedMem after PendingMem and resMemType after
        // quantity. That makes ten parameters against eight for removeMem, while the remaining
        // order stays the same.
        method = new RMethod("IBMHSC_Partition",removeReservedMem,1);
        method.addParameter(new RParameter("DestinationSlotID",3,1));
        method.addParameter(new RParameter("PendingMem",5,1));
        method.addParameter(new RParameter("PendingReservedMem",5,1));
        method.addParameter(new RParameter("quantity",5,1));
        method.addParameter(new RParameter("resMemType",3,1));
        method.addParameter(new RParameter("timeout",3,1));
        method.addParameter(new RParameter("detail",3,1));
        method.addParameter(new RParameter("cecIntName",9,1));
        method.addParameter(new RParameter("noRMCConnection",10,1));
        method.addParameter(new RParameter("removeMemRMCError",9,2));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",addMem,1);
        method.addParameter(new RParameter("DestinationSlotID",3,1));
        method.addParameter(new RParameter("PendingMem",5,1));
        method.addParameter(new RParameter("quantity",5,1));
        method.addParameter(new RParameter("timeout",3,1));
        method.addParameter(new RParameter("detail",3,1));
        method.addParameter(new RParameter("cecIntName",9,1));
        method.addParameter(new RParameter("noRMCConnection",10,1));
        method.addParameter(new RParameter("addMemRMCError",9,2));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",addReservedMem,1);
        method.addParameter(new RParameter("DestinationSlotID",3,1));
        method.addParameter(new RParameter("PendingMem",5,1));
        method.addParameter(new RParameter("PendingReservedMem",5,1));
        method.addParameter(new RParameter("quantity",5,1));
        method.addParameter(new RParameter("resMemType",3,1));
        method.addParameter(new RParameter("timeout",3,1));
        method.addParameter(new RParameter("detail",3,1));
        method.addParameter(new RParameter("cecIntName",9,1));
        method.addParameter(new RParameter("noRMCConnection",10,1));
        method.addParameter(new RParameter("addMemRMCError",9,2));
        addMethod(method);
        // moveMem combines both sides. After the shared seven it takes destination, destLparID and
        // destPendingMem, then carries both removeMemRMCError and addMemRMCError in that order,
        // for twelve parameters in all.
        method = new RMethod("IBMHSC_Partition",moveMem,1);
        method.addParameter(new RParameter("DestinationSlotID",3,1));
        method.addParameter(new RParameter("PendingMem",5,1));
        method.addParameter(new RParameter("quantity",5,1));
        method.addParameter(new RParameter("timeout",3,1));
        method.addParameter(new RParameter("detail",3,1));
        method.addParameter(new RParameter("cecIntName",9,1));
        method.addParameter(new RParameter("noRMCConnection",10,1));
        method.addParameter(new RParameter("destination",9,1));
        method.addParameter(new RParameter("destLparID",3,1));
        method.addParameter(new RParameter("destPendingMem",5,1));
        method.addParameter(new RParameter("removeMemRMCError",9,2));
        method.addParameter(new RParameter("addMemRMCError",9,2));
        addMethod(method);
        // varyOnMemory and varyOffMemory are registered with identical parameter lists
        // (LPARSlotID, memRegion, timeout), so only the method name tells them apart.
        method = new RMethod("IBMHSC_Partition",varyOnMemory,1);
        method.addParameter(new RParameter("LPARSlotID",3,1));
        method.addParameter(new RParameter("memRegion",5,1));
        method.addParameter(new RParameter("timeout",3,1));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",varyOffMemory,1);
        method.addParameter(new RParameter("LPARSlotID",3,1));
        method.addParameter(new RParameter("memRegion",5,1));
        method.addParameter(new RParameter("timeout",3,1));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",OS400RPACheck,1);
        method.addParameter(new RParameter("OS400RPA",9,2));
        addMethod(method);
        // startLparBatchMode takes desiredBatchSize and carries actualBatchSize with last argument
        // 2. commitLparBatch, registered next, takes no parameters at all.
        method = new RMethod("IBMHSC_Partition",startLparBatchMode,1);
        method.addParameter(new RParameter("desiredBatchSize",3,1));
        method.addParameter(new RParameter("actualBatchSize",3,2));
        addMethod(method);
        addMethod(new RMethod("IBMHSC_Partition",commitLparBatch,1));
        // getMemInfo registers eleven parameters, all code 5 with last argument 2. Their names
        // follow the Cur/Pend/Runtime memory properties, preceded by plain allocMem, minMem and
        // maxMem entries.
        method = new RMethod("IBMHSC_Partition",getMemInfo,1);
        method.addParameter(new RParameter("allocMem",5,2));
        method.addParameter(new RParameter("minMem",5,2));
        method.addParameter(new RParameter("maxMem",5,2));
        method.addParameter(new RParameter("currentMinMem",5,2));
        method.addParameter(new RParameter("currentAllocMem",5,2));
        method.addParameter(new RParameter("currentMaxMem",5,2));
        method.addParameter(new RParameter("pendingMinMem",5,2));
        method.addParameter(new RParameter("pendingAllocMem",5,2));
        method.addParameter(new RParameter("pendingMaxMem",5,2));
        method.addParameter(new RParameter("runtimeMem",5,2));
        method.addParameter(new RParameter("runtimeMinMem",5,2));
        addMethod(method);
        // getResMemInfo starts with LPARSlotID, the only entry with last argument 1, and repeats
        // getMemInfo's eleven parameters in the same order. It then adds twelve
        // reserved1/reserved2 entries, for twenty-four parameters in all.
        method = new RMethod("IBMHSC_Partition",getResMemInfo,1);
        method.addParameter(new RParameter("LPARSlotID",3,1));
        method.addParameter(new RParameter("allocMem",5,2));
        method.addParameter(new RParameter("minMem",5,2));
        method.addParameter(new RParameter("maxMem",5,2));
        method.addParameter(new RParameter("currentMinMem",5,2));
        method.addParameter(new RParameter("currentAllocMem",5,2));
        method.addParameter(new RParameter("currentMaxMem",5,2));
        method.addParameter(new RParameter("pendingMinMem",5,2));
        method.addParameter(new RParameter("pendingAllocMem",5,2));
        method.addParameter(new RParameter("pendingMaxMem",5,2));
        method.addParameter(new RParameter("runtimeMem",5,2));
        method.addParameter(new RParameter("runtimeMinMem",5,2));
        method.addParameter(new RParameter("reserved1CurMinMem",5,2));
        method.addParameter(new RParameter("reserved1CurAllocMem",5,2));
        method.addParameter(new RParameter("reserved1CurMaxMem",5,2));
        method.addParameter(new RParameter("reserved1PendMinMem",5,2));
        method.addParameter(new RParameter("reserved1PendAllocMem",5,2));
        method.addParameter(new RParameter("reserved1PendMaxMem",5,2));
        method.addParameter(new RParameter("reserved2CurMinMem",5,2));
        method.addParameter(new RParameter("reserved2CurAllocMem",5,2));
        method.addParameter(new RParameter("reserved2CurMaxMem",5,2));
        method.addParameter(new RParameter("reserved2PendMinMem",5,2));
        method.addParameter(new RParameter("reserved2PendAllocMem",5,2));
        method.addParameter(new RParameter("reserved2PendMaxMem",5,2));
        addMethod(method);
        // resetHighWaterMarkEntMem takes only timeout and detail. It is a separate registration
        // from ResetHighWaterMark further down, which also takes noRMCConnection and an error
        // parameter. The two names differ by more than case.
        method = new RMethod("IBMHSC_Partition",resetHighWaterMarkEntMem,1);
        method.addParameter(new RParameter("timeout",3,1));
        method.addParameter(new RParameter("detail",3,1));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",getEntitledMemDetails,1);
        method.addParameter(new RParameter("timeout",3,1));
        method.addParameter(new RParameter("detail",3,1));
        method.addParameter(new RParameter("entitledMemBean",9,2));
        addMethod(method);
        // addCpu has eight parameters with last argument 1, then six with 2: IsError, InfoMsg and
        // four per-item success values. numProcs is code 3 and numProcUnits is code 5, matching
        // the processor properties.
        method = new RMethod("IBMHSC_Partition",addCpu,1);
        method.addParameter(new RParameter("numProcs",3,1));
        method.addParameter(new RParameter("numProcUnits",5,1));
        method.addParameter(new RParameter("sharingMode",1,1));
        method.addParameter(new RParameter("uncappedWeight",3,1));
        method.addParameter(new RParameter("interactive",3,1));
        method.addParameter(new RParameter("timeout",3,1));
        method.addParameter(new RParameter("detailLevel",1,1));
        method.addParameter(new RParameter("noRMCConnection",10,1));
        method.addParameter(new RParameter("IsError",10,2));
        method.addParameter(new RParameter("InfoMsg",9,2));
        method.addParameter(new RParameter("ProcSuccess",3,2));
        method.addParameter(new RParameter("ProcUnitSuccess",5,2));
        method.addParameter(new RParameter("UncappedWeightSuccess",1,2));
        method.addParameter(new RParameter("InteractiveSuccess",3,2));
        addMethod(method);
        // removeCpu repeats addCpu's first eight parameters but has no IsError or InfoMsg, leaving
        // twelve parameters.
        method = new RMethod("IBMHSC_Partition",removeCpu,1);
        method.addParameter(new RParameter("numProcs",3,1));
        method.addParameter(new RParameter("numProcUnits",5,1));
        method.addParameter(new RParameter("sharingMode",1,1));
        method.addParameter(new RParameter("uncappedWeight",3,1));
        method.addParameter(new RParameter("interactive",3,1));
        method.addParameter(new RParameter("timeout",3,1));
        method.addParameter(new RParameter("detailLevel",1,1));
        method.addParameter(new RParameter("noRMCConnection",10,1));
        method.addParameter(new RParameter("ProcSuccess",3,2));
        method.addParameter(new RParameter("ProcUnitSuccess",5,2));
        method.addParameter(new RParameter("UncappedWeightSuccess",1,2));
        method.addParameter(new RParameter("InteractiveSuccess",3,2));
        addMethod(method);
        // moveCpu inserts destLparID after noRMCConnection and keeps removeCpu's four success
        // parameters, for thirteen in all.
        method = new RMethod("IBMHSC_Partition",moveCpu,1);
        method.addParameter(new RParameter("numProcs",3,1));
        method.addParameter(new RParameter("numProcUnits",5,1));
        method.addParameter(new RParameter("sharingMode",1,1));
        method.addParameter(new RParameter("uncappedWeight",3,1));
        method.addParameter(new RParameter("interactive",3,1));
        method.addParameter(new RParameter("timeout",3,1));
        method.addParameter(new RParameter("detailLevel",1,1));
        method.addParameter(new RParameter("noRMCConnection",10,1));
        method.addParameter(new RParameter("destLparID",3,1));
        method.addParameter(new RParameter("ProcSuccess",3,2));
        method.addParameter(new RParameter("ProcUnitSuccess",5,2));
        method.addParameter(new RParameter("UncappedWeightSuccess",1,2));
        method.addParameter(new RParameter("InteractiveSuccess",3,2));
        addMethod(method);
        // getProcessorData registers thirteen parameters, all with last argument 2. procMode is
        // code 1, availProcs and the proc-unit values are code 5, and the counts and interactive
        // values are code 3.
        method = new RMethod("IBMHSC_Partition",getProcessorData,1);
        method.addParameter(new RParameter("procMode",1,2));
        method.addParameter(new RParameter("availProcs",5,2));
        method.addParameter(new RParameter("currAllocProcs",3,2));
        method.addParameter(new RParameter("curMaxProcs",3,2));
        method.addParameter(new RParameter("curMinProcs",3,2));
        method.addParameter(new RParameter("currAllocProcUnits",5,2));
        method.addParameter(new RParameter("curMaxProcUnits",5,2));
        method.addParameter(new RParameter("curMinProcUnits",5,2));
        method.addParameter(new RParameter("sharingMode",1,2));
        method.addParameter(new RParameter("uncappedWeight",3,2));
        method.addParameter(new RParameter("curAllocInteractivePerf",3,2));
        method.addParameter(new RParameter("curMaxInteractivePerf",3,2));
        method.addParameter(new RParameter("curMinInteractivePerf",3,2));
        addMethod(method);
        // addIo is the only one of the three I/O slot methods with a SrcLparID parameter, so it
        // has ten entries against nine for removeIo and moveIo. DRCIndex uses code 25 and
        // PhyLocCode uses code 29.
        method = new RMethod("IBMHSC_Partition",addIo,1);
        method.addParameter(new RParameter("DestinationLparID",3,1));
        method.addParameter(new RParameter("SrcLparID",23,1));
        method.addParameter(new RParameter("DRCIndex",25,1));
        method.addParameter(new RParameter("PhyLocCode",29,1));
        method.addParameter(new RParameter("poolID",23,1));
        method.addParameter(new RParameter("timeout",3,1));
        method.addParameter(new RParameter("detailLevel",3,1));
        method.addParameter(new RParameter("clearFlag",1,1));
        method.addParameter(new RParameter("noRMCConnection",10,1));
        method.addParameter(new RParameter("ioResults",21,2));
        addMethod(method);
        // removeIo and moveIo are registered with identical parameter lists, so only their names
        // tell them apart.
        method = new RMethod("IBMHSC_Partition",removeIo,1);
        method.addParameter(new RParameter("DestinationLparID",3,1));
        method.addParameter(new RParameter("DRCIndex",25,1));
        method.addParameter(new RParameter("PhyLocCode",29,1));
        method.addParameter(new RParameter("poolID",23,1));
        method.addParameter(new RParameter("timeout",3,1));
        method.addParameter(new RParameter("detailLevel",3,1));
        method.addParameter(new RParameter("clearFlag",1,1));
        method.addParameter(new RParameter("noRMCConnection",10,1));
        method.addParameter(new RParameter("ioResults",21,2));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",moveIo,1);
        method.addParameter(new RParameter("DestinationLparID",3,1));
        method.addParameter(new RParameter("DRCIndex",25,1));
        method.addParameter(new RParameter("PhyLocCode",29,1));
        method.addParameter(new RParameter("poolID",23,1));
        method.addParameter(new RParameter("timeout",3,1));
        method.addParameter(new RParameter("detailLevel",3,1));
        method.addParameter(new RParameter("clearFlag",1,1));
        method.addParameter(new RParameter("noRMCConnection",10,1));
        method.addParameter(new RParameter("ioResults",21,2));
        addMethod(method);
        // varyOnOffPHB is a single method whose operation String parameter carries the direction,
        // unlike the separate varyOnIo and varyOffIo registrations below.
        method = new RMethod("IBMHSC_Partition",varyOnOffPHB,1);
        method.addParameter(new RParameter("PhbDrcName",9,1));
        method.addParameter(new RParameter("timeout",3,1));
        method.addParameter(new RParameter("detailLevel",3,1));
        method.addParameter(new RParameter("operation",9,1));
        method.addParameter(new RParameter("DestinationLparID",3,1));
        method.addParameter(new RParameter("noRMCConnection",10,1));
        method.addParameter(new RParameter("IsError",10,2));
        method.addParameter(new RParameter("InfoMsg",9,2));
        addMethod(method);
        // varyOnIo and varyOffIo have identical lists, and both still include an op parameter.
        // These methods spell the parameter timeOut, while the memory and CPU methods use timeout,
        // and each method registers the name exactly as written.
        method = new RMethod("IBMHSC_Partition",varyOnIo,1);
        method.addParameter(new RParameter("lparID",3,1));
        method.addParameter(new RParameter("timeOut",3,1));
        method.addParameter(new RParameter("DRCIndex",25,1));
        method.addParameter(new RParameter("op",1,1));
        method.addParameter(new RParameter("clearFlag",1,1));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",varyOffIo,1);
        method.addParameter(new RParameter("lparID",3,1));
        method.addParameter(new RParameter("timeOut",3,1));
        method.addParameter(new RParameter("DRCIndex",25,1));
        method.addParameter(new RParameter("op",1,1));
        method.addParameter(new RParameter("clearFlag",1,1));
        addMethod(method);
        // addVirtualEthernet has fifteen parameters. These adapter methods take an rmcConnection
        // parameter where the memory and CPU methods take noRMCConnection. The results come back
        // through ReleasePartitionBean, Results and errMsg, each with last argument 2.
        method = new RMethod("IBMHSC_Partition",addVirtualEthernet,1);
        method.addParameter(new RParameter("slotNum",23,1));
        method.addParameter(new RParameter("ieee",21,1));
        method.addParameter(new RParameter("vSwitchName",29,1));
        method.addParameter(new RParameter("vlanID",23,1));
        method.addParameter(new RParameter("addLength",23,1));
        method.addParameter(new RParameter("addVlanIDs",23,1));
        method.addParameter(new RParameter("trunk",21,1));
        method.addParameter(new RParameter("Required",21,1));
        method.addParameter(new RParameter("timeOut",3,1));
        method.addParameter(new RParameter("detailLevel",1,1));
        method.addParameter(new RParameter("rmcConnection",10,1));
        method.addParameter(new RParameter("trunkPriority",21,1));
        method.addParameter(new RParameter("ReleasePartitionBean",9,2));
        method.addParameter(new RParameter("Results",21,2));
        method.addParameter(new RParameter("errMsg",9,2));
        addMethod(method);
        // addVirtualSerialSCSI shares the slotNum, Required, timeOut, detailLevel, rmcConnection
        // and trailing three result parameters with addVirtualEthernet. In between it takes device
        // and server-slot values instead of the switch and VLAN values.
        method = new RMethod("IBMHSC_Partition",addVirtualSerialSCSI,1);
        method.addParameter(new RParameter("slotNum",23,1));
        method.addParameter(new RParameter("deviceClass",21,1));
        method.addParameter(new RParameter("deviceAttr",21,1));
        method.addParameter(new RParameter("supportHMC",21,1));
        method.addParameter(new RParameter("serverLparId",23,1));
        method.addParameter(new RParameter("serverVirtualSlot",23,1));
        method.addParameter(new RParameter("Required",21,1));
        method.addParameter(new RParameter("timeOut",3,1));
        method.addParameter(new RParameter("detailLevel",1,1));
        method.addParameter(new RParameter("rmcConnection",10,1));
        method.addParameter(new RParameter("ReleasePartitionBean",9,2));
        method.addParameter(new RParameter("Results",21,2));
        method.addParameter(new RParameter("errMsg",9,2));
        addMethod(method);
        // addVirtualVASI and removeVirtualSlots are registered with the same six parameters, so
        // only the method names distinguish them.
        method = new RMethod("IBMHSC_Partition",addVirtualVASI,1);
        method.addParameter(new RParameter("slotNum",23,1));
        method.addParameter(new RParameter("timeOut",3,1));
        method.addParameter(new RParameter("detailLevel",1,1));
        method.addParameter(new RParameter("rmcConnection",10,1));
        method.addParameter(new RParameter("Results",21,2));
        method.addParameter(new RParameter("errMsg",9,2));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",GetVirtualVasiDataBeans,1);
        method.addParameter(new RParameter("SlotFilter",29,1));
        method.addParameter(new RParameter("VasiBeans",29,2));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",removeVirtualSlots,1);
        method.addParameter(new RParameter("slotNum",23,1));
        method.addParameter(new RParameter("timeOut",3,1));
        method.addParameter(new RParameter("detailLevel",1,1));
        method.addParameter(new RParameter("rmcConnection",10,1));
        method.addParameter(new RParameter("Results",21,2));
        method.addParameter(new RParameter("errMsg",9,2));
        addMethod(method);
        // addLogicalPorts and moveLogicalPorts have identical lists. removeLogicalPorts drops
        // lheaInfo and keeps the rest in the same order.
        method = new RMethod("IBMHSC_Partition",addLogicalPorts,1);
        method.addParameter(new RParameter("logicalPortInfo",29,1));
        method.addParameter(new RParameter("lheaInfo",29,1));
        method.addParameter(new RParameter("timeout",3,1));
        method.addParameter(new RParameter("detailLevel",3,1));
        method.addParameter(new RParameter("clearFlag",1,1));
        method.addParameter(new RParameter("noRMCConnection",10,1));
        method.addParameter(new RParameter("heaResults",29,2));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",removeLogicalPorts,1);
        method.addParameter(new RParameter("logicalPortInfo",29,1));
        method.addParameter(new RParameter("timeout",3,1));
        method.addParameter(new RParameter("detailLevel",3,1));
        method.addParameter(new RParameter("clearFlag",1,1));
        method.addParameter(new RParameter("noRMCConnection",10,1));
        method.addParameter(new RParameter("heaResults",29,2));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",moveLogicalPorts,1);
        method.addParameter(new RParameter("logicalPortInfo",29,1));
        method.addParameter(new RParameter("lheaInfo",29,1));
        method.addParameter(new RParameter("timeout",3,1));
        method.addParameter(new RParameter("detailLevel",3,1));
        method.addParameter(new RParameter("clearFlag",1,1));
        method.addParameter(new RParameter("noRMCConnection",10,1));
        method.addParameter(new RParameter("heaResults",29,2));
        addMethod(method);
        // getIoSlotInfo takes busId, maxIndex and DRCIndex, and none of its parameters carries
        // last argument 2.
        method = new RMethod("IBMHSC_Partition",getIoSlotInfo,1);
        method.addParameter(new RParameter("busId",3,1));
        method.addParameter(new RParameter("maxIndex",3,1));
        method.addParameter(new RParameter("DRCIndex",5,1));
        addMethod(method);
        // ActivateLparProfile takes both ProfileName and ProfileId, each with code 9.
        method = new RMethod("IBMHSC_Partition",ActivateLparProfile,1);
        method.addParameter(new RParameter("ProfileName",9,1));
        method.addParameter(new RParameter("ProfileId",9,1));
        addMethod(method);
        // ActivatePartition has only ReleasePartitionBean, and ActivatePartitionWithBootMode has
        // only BootMode. The options variant takes profile name and ID, BootMode, IPLSrc, Keylock
        // and Flags before ReleasePartitionBean. The Hpt variant inserts HptRatio just before
        // ReleasePartitionBean.
        method = new RMethod("IBMHSC_Partition",ActivatePartition,1);
        method.addParameter(new RParameter("ReleasePartitionBean",9,2));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",ActivatePartitionWithBootMode,1);
        method.addParameter(new RParameter("BootMode",1,1));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",ActivateLparProfileWithOptionsWithHpt,1);
        method.addParameter(new RParameter("ProfileName",9,1));
        method.addParameter(new RParameter("ProfileId",9,1));
        method.addParameter(new RParameter("BootMode",1,1));
        method.addParameter(new RParameter("IPLSrc",1,1));
        method.addParameter(new RParameter("Keylock",1,1));
        method.addParameter(new RParameter("Flags",1,1));
        method.addParameter(new RParameter("HptRatio",1,1));
        method.addParameter(new RParameter("ReleasePartitionBean",9,2));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",ActivateLparProfileWithOptions,1);
        method.addParameter(new RParameter("ProfileName",9,1));
        method.addParameter(new RParameter("ProfileId",9,1));
        method.addParameter(new RParameter("BootMode",1,1));
        method.addParameter(new RParameter("IPLSrc",1,1));
        method.addParameter(new RParameter("Keylock",1,1));
        method.addParameter(new RParameter("Flags",1,1));
        method.addParameter(new RParameter("ReleasePartitionBean",9,2));
        addMethod(method);
        // ActivateAndPowerOn and the power and IPL methods after VirtualTTYRequest are registered
        // without parameters, apart from DumpToLoadSrc, which takes DumpOption.
        addMethod(new RMethod("IBMHSC_Partition",ActivateAndPowerOn,1));
        method = new RMethod("IBMHSC_Partition",VirtualTTYRequest,1);
        method.addParameter(new RParameter("Request",1,1));
        method.addParameter(new RParameter("ConnectionNumber",3,1));
        method.addParameter(new RParameter("ForceFlag",1,1));
        addMethod(method);
        addMethod(new RMethod("IBMHSC_Partition",PowerOff,1));
        addMethod(new RMethod("IBMHSC_Partition",PowerOn,1));
        addMethod(new RMethod("IBMHSC_Partition",EmergencyPowerOff,1));
        addMethod(new RMethod("IBMHSC_Partition",ImmediateReIPL,1));
        method = new RMethod("IBMHSC_Partition",DumpToLoadSrc,1);
        method.addParameter(new RParameter("DumpOption",1,1));
        addMethod(method);
        addMethod(new RMethod("IBMHSC_Partition",MSDIPL,1));
        addMethod(new RMethod("IBMHSC_Partition",ForceDSTOnConsole,1));
        method = new RMethod("IBMHSC_Partition",RemoteDSTEnablement,1);
        method.addParameter(new RParameter("enable",1,1));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",DiskUnitIOPOp,1);
        method.addParameter(new RParameter("operation",1,1));
        addMethod(method);
        // MemLPARTask and IOLPARTask give DestinationSlotID code 5, while the memory methods above
        // give it code 3.
        method = new RMethod("IBMHSC_Partition",MemLPARTask,1);
        method.addParameter(new RParameter("DestinationSlotID",5,1));
        method.addParameter(new RParameter("LMBQuantity",5,1));
        method.addParameter(new RParameter("IsRollback",10,1));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",IOLPARTask,1);
        method.addParameter(new RParameter("DestinationSlotID",5,1));
        method.addParameter(new RParameter("DRCIndex",5,1));
        method.addParameter(new RParameter("IOResults",21,2));
        addMethod(method);
        // ListHostingPartitions and SetHostingPartitionIDs both use code 23, the same code init
        // gives the HostingPartitions property. Their parameters are named hostingPartitions and
        // hostPartitions.
        method = new RMethod("IBMHSC_Partition",ListHostingPartitions,1);
        method.addParameter(new RParameter("hostingPartitions",23,2));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",SetHostingPartitionIDs,1);
        method.addParameter(new RParameter("hostPartitions",23,1));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",SetClusterGroupID,1);
        method.addParameter(new RParameter("clusterGroupID",3,1));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",SetOptiConnect,1);
        method.addParameter(new RParameter("poolID",9,1));
        method.addParameter(new RParameter("isHSL",10,1));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",GetTaggedIO,1);
        method.addParameter(new RParameter("TaggedIOInfo",9,2));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",SetTaggedIO,1);
        method.addParameter(new RParameter("TaggedIOInfo",9,1));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",isSfpSurveillanceEnabled,1);
        method.addParameter(new RParameter("isEnabled",10,2));
        addMethod(method);
        // GetIOPoolConfig and SetIOPoolConfig use code 3 for ioPools. The separate pair
        // GetLparIoPools and SetLparIoPool, registered further down, uses code 23.
        method = new RMethod("IBMHSC_Partition",GetIOPoolConfig,1);
        method.addParameter(new RParameter("ioPools",3,2));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",SetIOPoolConfig,1);
        method.addParameter(new RParameter("ioPools",3,1));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",GetSupportedVirtualPanelFunct,1);
        method.addParameter(new RParameter("functionBits",9,2));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",PushVirtualPanelFunct,1);
        method.addParameter(new RParameter("functionID",1,1));
        addMethod(method);
        // getCurrentSRC carries seqNum, SRCInfo and optionalData with last argument 2.
        // getSrcFromSeqNum takes seqNum and count as inputs and carries SRCInfo and optionalData
        // with code 29 instead of 9.
        method = new RMethod("IBMHSC_Partition",getCurrentSRC,1);
        method.addParameter(new RParameter("parseOptionData",10,1));
        method.addParameter(new RParameter("seqNum",5,2));
        method.addParameter(new RParameter("SRCInfo",9,2));
        method.addParameter(new RParameter("optionalData",9,2));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",getSrcFromSeqNum,1);
        method.addParameter(new RParameter("seqNum",5,1));
        method.addParameter(new RParameter("count",5,1));
        method.addParameter(new RParameter("parseOptionData",10,1));
        method.addParameter(new RParameter("SRCInfo",29,2));
        method.addParameter(new RParameter("optionalData",29,2));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",QueryRequiredMinMemoryForMax,1);
        method.addParameter(new RParameter("MaxMemory",5,1));
        method.addParameter(new RParameter("MinMemory",5,2));
        addMethod(method);
        // GetServerAdapter and GetClientAdapter mirror each other. The server lookup carries its
        // results with codes 3 and 9, while the client lookup uses 23 and 29 for the same kinds of
        // values.
        method = new RMethod("IBMHSC_Partition",GetServerAdapter,1);
        method.addParameter(new RParameter("clientAdapterID",9,1));
        method.addParameter(new RParameter("ServerLparID",3,2));
        method.addParameter(new RParameter("ServerLparUserDefName",9,2));
        method.addParameter(new RParameter("ServerAdapterID",3,2));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",GetClientAdapter,1);
        method.addParameter(new RParameter("serverAdapterID",9,1));
        method.addParameter(new RParameter("clientLparID",23,2));
        method.addParameter(new RParameter("clientLparUserDefName",29,2));
        method.addParameter(new RParameter("clientAdapterID",23,2));
        addMethod(method);
        // OSShutdown takes forceOption and rebootOption (code 10) and carries three results: Rc,
        // CmdRc and CmdRetMsg.
        method = new RMethod("IBMHSC_Partition",OSShutdown,1);
        method.addParameter(new RParameter("forceOption",10,1));
        method.addParameter(new RParameter("rebootOption",10,1));
        method.addParameter(new RParameter("Rc",5,2));
        method.addParameter(new RParameter("CmdRc",5,2));
        method.addParameter(new RParameter("CmdRetMsg",9,2));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",GetLparIoPools,1);
        method.addParameter(new RParameter("poolIds",23,2));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",SetLparIoPool,1);
        method.addParameter(new RParameter("poolId",23,1));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",SendIOServerCMD,1);
        method.addParameter(new RParameter("IOServerCmd",9,1));
        method.addParameter(new RParameter("CmdRetMsg",9,2));
        addMethod(method);
        // setDlparCapability takes five inputs. capValue and cmdValue have the same code 5 as the
        // DLPARCapabilities and SysCmdCapabilities properties, and MNodeStatus has the MNodeStatus
        // property's code 1.
        method = new RMethod("IBMHSC_Partition",setDlparCapability,1);
        method.addParameter(new RParameter("capValue",5,1));
        method.addParameter(new RParameter("cmdValue",5,1));
        method.addParameter(new RParameter("osInfo",9,1));
        method.addParameter(new RParameter("ipAddr",9,1));
        method.addParameter(new RParameter("MNodeStatus",1,1));
        addMethod(method);
        // The data-bean getters for serial, SCSI and virtual FC adapters take a slotFilter and
        // carry encodedDataBeans, both code 29. Only the SCSI getter adds a mask parameter.
        method = new RMethod("IBMHSC_Partition",GetVirtualSerialDataBeans,1);
        method.addParameter(new RParameter("slotFilter",29,1));
        method.addParameter(new RParameter("encodedDataBeans",29,2));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",GetVirtualSCSIDataBeans,1);
        method.addParameter(new RParameter("slotFilter",29,1));
        method.addParameter(new RParameter("mask",5,1));
        method.addParameter(new RParameter("encodedDataBeans",29,2));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",GetVirtualEthernetDataBeans,1);
        method.addParameter(new RParameter("PIVirtualEthernetDataBeans",29,2));
        addMethod(method);
        // getVirtualIoConnStatus takes one lparIds input and carries four adapter lists, one each
        // for VLAN, VSCSI, VSerial and VirtualFC.
        method = new RMethod("IBMHSC_Partition",getVirtualIoConnStatus,1);
        method.addParameter(new RParameter("lparIds",23,1));
        method.addParameter(new RParameter("VLANAdapters",29,2));
        method.addParameter(new RParameter("VSCSIAdapters",29,2));
        method.addParameter(new RParameter("VSerialAdapters",29,2));
        method.addParameter(new RParameter("VirtualFC",29,2));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",getVIOClientBackingInfo,1);
        method.addParameter(new RParameter("adapterType",1,1));
        method.addParameter(new RParameter("lparId",3,1));
        method.addParameter(new RParameter("CmdRetMsg",9,2));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",getVirtualEthernetInfo,1);
        method.addParameter(new RParameter("propBean",9,2));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",getVirtualSCSIInfo,1);
        method.addParameter(new RParameter("propBean",9,2));
        addMethod(method);
        // ChangeDefaultProfile takes defaultProfID plus an isId flag with code 10.
        method = new RMethod("IBMHSC_Partition",ChangeDefaultProfile,1);
        method.addParameter(new RParameter("defaultProfID",9,1));
        method.addParameter(new RParameter("isId",10,1));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",GetProfileRObjects,1);
        method.addParameter(new RParameter("ProfileIds",29,1));
        method.addParameter(new RParameter("ProfRObjects",29,2));
        addMethod(method);
        // GetPartitionProfiles takes a mask and a list of profile names and carries profBeans.
        // createProfile, DeleteProfile and CopyProfile work with profile names, while the two
        // DataBean methods take a single profileBean.
        method = new RMethod("IBMHSC_Partition",GetPartitionProfiles,1);
        method.addParameter(new RParameter("mask",5,1));
        method.addParameter(new RParameter("profNames",29,1));
        method.addParameter(new RParameter("profBeans",29,2));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",createProfile,1);
        method.addParameter(new RParameter("profileName",9,1));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",CreateProfileFromDataBean,1);
        method.addParameter(new RParameter("profileBean",9,1));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",CopyProfile,1);
        method.addParameter(new RParameter("SourceProfileName",9,1));
        method.addParameter(new RParameter("NewProfileName",9,1));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",DeleteProfile,1);
        method.addParameter(new RParameter("profileName",9,1));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",UpdateProfileFromDataBean,1);
        method.addParameter(new RParameter("profileBean",9,1));
        addMethod(method);
        // migratePartition passes a property bean String together with a detail level and a wait
        // value, and carries a bean String back. The getSingleLparMigration* methods below carry a
        // similar bean String.
        method = new RMethod("IBMHSC_Partition",migratePartition,1);
        method.addParameter(new RParameter("migPropBeanStringFromClient",9,1));
        method.addParameter(new RParameter("migDebugDetailLevel",3,1));
        method.addParameter(new RParameter("migWaitVal",3,1));
        method.addParameter(new RParameter("migPropBeanStringToClient",9,2));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",abortLparMigration,1);
        method.addParameter(new RParameter("remoteHmcIpAddr",9,1));
        method.addParameter(new RParameter("remoteHmcUserName",9,1));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",cleanupLparMigration,1);
        method.addParameter(new RParameter("forceFlag",10,1));
        method.addParameter(new RParameter("remoteHmcIpAddr",9,1));
        method.addParameter(new RParameter("remoteHmcUserName",9,1));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",recoverLparMigration,1);
        method.addParameter(new RParameter("forceFlag",10,1));
        method.addParameter(new RParameter("migPropBeanStringToClient",9,2));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",getSingleLparMigrationPartitionInfo,1);
        method.addParameter(new RParameter("migInfoPropBeanString",9,2));
        addMethod(method);
        // getSingleLparMigrationViosInfo and getSingleLparMigrationMspInfo have identical lists.
        // The SPP variant below drops debugDetailLevel, and the SMP variant drops it too but adds
        // useRedundancy before the result.
        method = new RMethod("IBMHSC_Partition",getSingleLparMigrationViosInfo,1);
        method.addParameter(new RParameter("debugDetailLevel",3,1));
        method.addParameter(new RParameter("targetCecName",9,1));
        method.addParameter(new RParameter("remoteHmcIpAddr",9,1));
        method.addParameter(new RParameter("remoteHmcUserName",9,1));
        method.addParameter(new RParameter("migPropBeanString",9,2));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",getSingleLparMigrationMspInfo,1);
        method.addParameter(new RParameter("debugDetailLevel",3,1));
        method.addParameter(new RParameter("targetCecName",9,1));
        method.addParameter(new RParameter("remoteHmcIpAddr",9,1));
        method.addParameter(new RParameter("remoteHmcUserName",9,1));
        method.addParameter(new RParameter("migPropBeanString",9,2));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",SetMSP,1);
        method.addParameter(new RParameter("msp",1,1));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",SetTimeReference,1);
        method.addParameter(new RParameter("timeSync",1,1));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",IORCollection,1);
        method.addParameter(new RParameter("profileName",9,1));
        method.addParameter(new RParameter("encodedIODataBeanStr",9,2));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",getSingleLparMigrationSPPInfo,1);
        method.addParameter(new RParameter("targetCecName",9,1));
        method.addParameter(new RParameter("remoteHmcIpAddr",9,1));
        method.addParameter(new RParameter("remoteHmcUserName",9,1));
        method.addParameter(new RParameter("migPropBeanString",9,2));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",getSingleLparMigrationSMPInfo,1);
        method.addParameter(new RParameter("targetCecName",9,1));
        method.addParameter(new RParameter("remoteHmcIpAddr",9,1));
        method.addParameter(new RParameter("remoteHmcUserName",9,1));
        method.addParameter(new RParameter("useRedundancy",3,1));
        method.addParameter(new RParameter("migPropBeanString",9,2));
        addMethod(method);
        // The four entitled-memory methods share timeout, detail, noRMCConnection and
        // EntMemRMCError. setEntitledUsageToAuto and AddMemEntitledMemory also carry
        // ReleasePartitionBean, and RemoveMemEntitledMemory does not. The Add and Remove methods
        // start with quantity.
        method = new RMethod("IBMHSC_Partition",setEntitledUsageToAuto,1);
        method.addParameter(new RParameter("timeout",3,1));
        method.addParameter(new RParameter("detail",3,1));
        method.addParameter(new RParameter("noRMCConnection",10,1));
        method.addParameter(new RParameter("ReleasePartitionBean",9,2));
        method.addParameter(new RParameter("EntMemRMCError",9,2));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",AddMemEntitledMemory,1);
        method.addParameter(new RParameter("quantity",5,1));
        method.addParameter(new RParameter("timeout",3,1));
        method.addParameter(new RParameter("detail",3,1));
        method.addParameter(new RParameter("noRMCConnection",10,1));
        method.addParameter(new RParameter("ReleasePartitionBean",9,2));
        method.addParameter(new RParameter("EntMemRMCError",9,2));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",RemoveMemEntitledMemory,1);
        method.addParameter(new RParameter("quantity",5,1));
        method.addParameter(new RParameter("timeout",3,1));
        method.addParameter(new RParameter("detail",3,1));
        method.addParameter(new RParameter("noRMCConnection",10,1));
        method.addParameter(new RParameter("EntMemRMCError",9,2));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",SetVariableMemoryCapacityWeight,1);
        method.addParameter(new RParameter("weight",1,1));
        method.addParameter(new RParameter("timeout",3,1));
        method.addParameter(new RParameter("detail",3,1));
        method.addParameter(new RParameter("noRMCConnection",10,1));
        method.addParameter(new RParameter("EntMemRMCError",9,2));
        addMethod(method);
        // QueryMemStatistics and ResetHighWaterMark follow the same four-parameter pattern, each
        // with its own error-named parameter.
        method = new RMethod("IBMHSC_Partition",QueryMemStatistics,1);
        method.addParameter(new RParameter("timeout",3,1));
        method.addParameter(new RParameter("detail",3,1));
        method.addParameter(new RParameter("noRMCConnection",10,1));
        method.addParameter(new RParameter("QueryMemStatisticsError",9,2));
        addMethod(method);
        method = new RMethod("IBMHSC_Partition",ResetHighWaterMark,1);
        method.addParameter(new RParameter("timeout",3,1));
        method.addParameter(new RParameter("detail",3,1));
        method.addParameter(new RParameter("noRMCConnection",10,1));
        method.addParameter(new RParameter("ResetHighWaterMarkError",9,2));
        addMethod(method);
        addMethod(new RMethod("IBMHSC_Partition",ForceVRMFailOver,1));
        // addVirtualFC takes one propBean input instead of the separate fields used by the other
        // adapter-add methods. It returns the same three results as those methods.
        method = new RMethod("IBMHSC_Partition",addVirtualFC,1);
        method.addParameter(new RParameter("propBean",9,1));
        method.addParameter(new RParameter("ReleasePartitionBean",9,2));
        method.addParameter(new RParameter("Results",21,2));
        method.addParameter(new RParameter("errMsg",9,2));
        addMethod(method);
        // getVFCDataBeans is the last registration. It uses the same slotFilter and
        // encodedDataBeans pair as the serial and SCSI getters.
        method = new RMethod("IBMHSC_Partition",getVFCDataBeans,1);
        method.addParameter(new RParameter("slotFilter",29,1));
        method.addParameter(new RParameter("encodedDataBeans",29,2));
        addMethod(method);
    }

    /**
     * Fills the inherited description fields: identity, the two association maps, key positions,
     * and property names and types. It must run before initMethod in getR50Partition, which keeps
     * that order. It reads the superclass description, which therefore has to be obtainable here.
     */
    private void init() {
        //Initialize AboutClass
        className = "IBMHSC_Partition";
        // classId 51 identifies this class. superClassId 25 is the number that getPropIndex and
        // getPropName pass to R50Define.getRClass when a lookup falls outside this class's own
        // properties.
        classId = 51;
        superClassId = 25;

       //Initialize Assocation
        String key;
        // Each association block builds a key from a number prefix, an underscore, and the role's
        // property index in the named association class. It then stores the link number under the
        // key in linkHash and the key under the link number in assoHash. The two maps must stay
        // mirror images, so each block updates both.
        Integer linkId;
        key = "66_" + R50CIM_CollectedMSEs.Index_Member;
        linkId = new Integer(Link_CIM_CollectedMSEs_Member);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        // Both Component roles share the prefix 67 and differ only in the role index after the
        // underscore, so the two keys stay distinct even though they name the same association
        // class.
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
        // The IBMHSC association blocks follow the same pattern as the CIM ones. Each prefix is
        // written next to the association class it is paired with, so a new link needs a prefix
        // that matches that pairing.
        key = "87_" + R50ActivatedLparProfile.Index_Element;
        linkId = new Integer(Link_IBMHSC_ActivatedLparProfile_Element);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "88_" + R50AllocatedHCAAdapter.Index_GroupComponent;
        linkId = new Integer(Link_IBMHSC_AllocatedHCAAdapter_GroupComponent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "89_" + R50AllocatedSNIAdapter.Index_GroupComponent;
        linkId = new Integer(Link_IBMHSC_AllocatedSNIAdapter_GroupComponent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "90_" + R50AllocatedSlot.Index_GroupComponent;
        linkId = new Integer(Link_IBMHSC_AllocatedSlot_GroupComponent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "98_" + R50CompSysMemory.Index_GroupComponent;
        linkId = new Integer(Link_IBMHSC_CompSysMemory_GroupComponent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "99_" + R50CompSysPartition.Index_PartComponent;
        linkId = new Integer(Link_IBMHSC_CompSysPartition_PartComponent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "108_" + R50DefaultLparProfile.Index_Element;
        linkId = new Integer(Link_IBMHSC_DefaultLparProfile_Element);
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
        key = "121_" + R50LHEA.Index_Antecedent;
        linkId = new Integer(Link_IBMHSC_LHEA_Antecedent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "123_" + R50LparIOPGroup.Index_Antecedent;
        linkId = new Integer(Link_IBMHSC_LparIOPGroup_Antecedent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "124_" + R50LparInHSLOpti.Index_Member;
        linkId = new Integer(Link_IBMHSC_LparInHSLOpti_Member);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "125_" + R50LparInIOFailOverPool.Index_Member;
        linkId = new Integer(Link_IBMHSC_LparInIOFailOverPool_Member);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "126_" + R50LparInMemoryPool.Index_Member;
        linkId = new Integer(Link_IBMHSC_LparInMemoryPool_Member);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "127_" + R50LparInSharedProcessorPool.Index_Member;
        linkId = new Integer(Link_IBMHSC_LparInSharedProcessorPool_Member);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "128_" + R50LparInVirtOpti.Index_Member;
        linkId = new Integer(Link_IBMHSC_LparInVirtOpti_Member);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "129_" + R50LparInWLMCluster.Index_Member;
        linkId = new Integer(Link_IBMHSC_LparInWLMCluster_Member);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "130_" + R50LparVirtualEthernet.Index_Antecedent;
        linkId = new Integer(Link_IBMHSC_LparVirtualEthernet_Antecedent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "131_" + R50LparVirtualFC.Index_Antecedent;
        linkId = new Integer(Link_IBMHSC_LparVirtualFC_Antecedent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "132_" + R50LparVirtualSCSI.Index_Antecedent;
        linkId = new Integer(Link_IBMHSC_LparVirtualSCSI_Antecedent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "133_" + R50LparVirtualSMCA.Index_Antecedent;
        linkId = new Integer(Link_IBMHSC_LparVirtualSMCA_Antecedent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "134_" + R50LparVirtualSerial.Index_Antecedent;
        linkId = new Integer(Link_IBMHSC_LparVirtualSerial_Antecedent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "135_" + R50LparVirtualVASI.Index_Antecedent;
        linkId = new Integer(Link_IBMHSC_LparVirtualVASI_Antecedent);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "136_" + R50PSPInMemoryPool.Index_Member;
        linkId = new Integer(Link_IBMHSC_PSPInMemoryPool_Member);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "137_" + R50PartitionProfile.Index_Element;
        linkId = new Integer(Link_IBMHSC_PartitionProfile_Element);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);
        key = "138_" + R50ServiceManages.Index_Managed;
        linkId = new Integer(Link_IBMHSC_ServiceManages_Managed);
        assoHash.put(linkId,key);
        linkHash.put(key,linkId);

       //Initialize Key 
        keyPos = new int[keyCount];
        // Fetching the parent through its getter builds the parent description if it does not
        // exist yet. Its keyPos and propType arrays must be filled by then for the copies below.
        R50CIM_UnitaryComputerSystem parent = R50CIM_UnitaryComputerSystem.getR50CIM_UnitaryComputerSystem();
        for (int i=0; i<keyCount; i++) {
            keyPos[i] = parent.keyPos[i];
        }
        //Initialize Props
        int i;
        // propType covers all 156 indexes, inherited and local. propName covers only the 136 local
        // ones and is offset by PropIndexBase.
        propType = new int[PropNum];
        propName = new String[PropNum - PropIndexBase];
        // Indexes 0 to 19 take the parent's type codes. The parent's propType must have at least
        // twenty entries, or this loop throws.
        for (i=0; i<PropIndexBase; i++) {
            propType[i] = parent.propType[i];
        }
        // Index_Name and Index_CreationClassName come from the parent class. They are set to 9
        // after the copy, so here they keep 9 whatever the parent holds at those indexes.
        propType[Index_Name] = 9;
        propType[Index_CreationClassName] = 9;
        // Each property is set up in two steps: register its name under its index, then record its
        // type code. For example, UserDefinedName is stored under the key userdefinedname with
        // index 20, written to propName[0], and given type 9.
        setPropIndexIBMHSC_Partition(UserDefinedName,Index_UserDefinedName);
        propType[Index_UserDefinedName] = 9;
        setPropIndexIBMHSC_Partition(PartitionState,Index_PartitionState);
        propType[Index_PartitionState] = 1;
        setPropIndexIBMHSC_Partition(OpPanelWindowCount,Index_OpPanelWindowCount);
        propType[Index_OpPanelWindowCount] = 1;
        setPropIndexIBMHSC_Partition(OpPanelValue,Index_OpPanelValue);
        propType[Index_OpPanelValue] = 9;
        setPropIndexIBMHSC_Partition(SharedPoolUtilizationAuthority,Index_SharedPoolUtilizationAuthority);
        propType[Index_SharedPoolUtilizationAuthority] = 1;
        setPropIndexIBMHSC_Partition(ServiceAuthority,Index_ServiceAuthority);
        propType[Index_ServiceAuthority] = 10;
        setPropIndexIBMHSC_Partition(DLPARCapabilities,Index_DLPARCapabilities);
        propType[Index_DLPARCapabilities] = 5;
        setPropIndexIBMHSC_Partition(DefinitionState,Index_DefinitionState);
        propType[Index_DefinitionState] = 1;
        setPropIndexIBMHSC_Partition(SysCmdCapabilities,Index_SysCmdCapabilities);
        propType[Index_SysCmdCapabilities] = 5;
        setPropIndexIBMHSC_Partition(LogicalSerialNum,Index_LogicalSerialNum);
        propType[Index_LogicalSerialNum] = 9;
        setPropIndexIBMHSC_Partition(OsProduct,Index_OsProduct);
        propType[Index_OsProduct] = 3;
        setPropIndexIBMHSC_Partition(OsVersion,Index_OsVersion);
        propType[Index_OsVersion] = 1;
        setPropIndexIBMHSC_Partition(OsRelease,Index_OsRelease);
        propType[Index_OsRelease] = 1;
        setPropIndexIBMHSC_Partition(OsModLevel,Index_OsModLevel);
        propType[Index_OsModLevel] = 1;
        setPropIndexIBMHSC_Partition(OsDriver,Index_OsDriver);
        propType[Index_OsDriver] = 3;
        setPropIndexIBMHSC_Partition(OsFixLevel,Index_OsFixLevel);
        propType[Index_OsFixLevel] = 3;
        setPropIndexIBMHSC_Partition(RPAOsProduct,Index_RPAOsProduct);
        propType[Index_RPAOsProduct] = 9;
        setPropIndexIBMHSC_Partition(RPAOsVersion,Index_RPAOsVersion);
        propType[Index_RPAOsVersion] = 9;
        setPropIndexIBMHSC_Partition(RPAOsRelease,Index_RPAOsRelease);
        propType[Index_RPAOsRelease] = 9;
        setPropIndexIBMHSC_Partition(MNodeIpInfo,Index_MNodeIpInfo);
        propType[Index_MNodeIpInfo] = 9;
        setPropIndexIBMHSC_Partition(MNodeStatus,Index_MNodeStatus);
        propType[Index_MNodeStatus] = 1;
        setPropIndexIBMHSC_Partition(TcpIpInfo,Index_TcpIpInfo);
        propType[Index_TcpIpInfo] = 9;
        // HostingPartitions is given code 23, the same code used by the hosting-partition method
        // parameters.
        setPropIndexIBMHSC_Partition(HostingPartitions,Index_HostingPartitions);
        propType[Index_HostingPartitions] = 23;
        setPropIndexIBMHSC_Partition(BootMode,Index_BootMode);
        propType[Index_BootMode] = 1;
        setPropIndexIBMHSC_Partition(IPLSource,Index_IPLSource);
        propType[Index_IPLSource] = 1;
        setPropIndexIBMHSC_Partition(PowerOnMode,Index_PowerOnMode);
        propType[Index_PowerOnMode] = 1;
        setPropIndexIBMHSC_Partition(Keylock,Index_Keylock);
        propType[Index_Keylock] = 1;
        setPropIndexIBMHSC_Partition(PowerOnWithHypervisor,Index_PowerOnWithHypervisor);
        propType[Index_PowerOnWithHypervisor] = 1;
        setPropIndexIBMHSC_Partition(RedundantPath,Index_RedundantPath);
        propType[Index_RedundantPath] = 1;
        setPropIndexIBMHSC_Partition(VirtualServiceAttLed,Index_VirtualServiceAttLed);
        propType[Index_VirtualServiceAttLed] = 1;
        setPropIndexIBMHSC_Partition(CurrMemMode,Index_CurrMemMode);
        propType[Index_CurrMemMode] = 1;
        setPropIndexIBMHSC_Partition(PendEntMem,Index_PendEntMem);
        propType[Index_PendEntMem] = 5;
        setPropIndexIBMHSC_Partition(CurrEntMem,Index_CurrEntMem);
        propType[Index_CurrEntMem] = 5;
        setPropIndexIBMHSC_Partition(RuntimeEntMem,Index_RuntimeEntMem);
        propType[Index_RuntimeEntMem] = 5;
        setPropIndexIBMHSC_Partition(PendVRMWeight,Index_PendVRMWeight);
        propType[Index_PendVRMWeight] = 1;
        setPropIndexIBMHSC_Partition(CurrVRMWeight,Index_CurrVRMWeight);
        propType[Index_CurrVRMWeight] = 1;
        setPropIndexIBMHSC_Partition(RuntimeVRMWeight,Index_RuntimeVRMWeight);
        propType[Index_RuntimeVRMWeight] = 1;
        setPropIndexIBMHSC_Partition(PSPUsage,Index_PSPUsage);
        propType[Index_PSPUsage] = 1;
        setPropIndexIBMHSC_Partition(CurrPSPServingPartition,Index_CurrPSPServingPartition);
        propType[Index_CurrPSPServingPartition] = 1;
        setPropIndexIBMHSC_Partition(EntUsage,Index_EntUsage);
        propType[Index_EntUsage] = 1;
        // The two stream-ID properties receive code 7, which sets them apart from their matching
        // stream-state properties, typed 1 just below.
        setPropIndexIBMHSC_Partition(StreamIDForPrimary,Index_StreamIDForPrimary);
        propType[Index_StreamIDForPrimary] = 7;
        setPropIndexIBMHSC_Partition(StreamIDForSecondary,Index_StreamIDForSecondary);
        propType[Index_StreamIDForSecondary] = 7;
        setPropIndexIBMHSC_Partition(PrimaryStreamState,Index_PrimaryStreamState);
        propType[Index_PrimaryStreamState] = 1;
        setPropIndexIBMHSC_Partition(SecondaryStreamState,Index_SecondaryStreamState);
        propType[Index_SecondaryStreamState] = 1;
        setPropIndexIBMHSC_Partition(VIOSCapabilities,Index_VIOSCapabilities);
        propType[Index_VIOSCapabilities] = 3;
        setPropIndexIBMHSC_Partition(CurMinMem,Index_CurMinMem);
        propType[Index_CurMinMem] = 5;
        setPropIndexIBMHSC_Partition(CurAllocMem,Index_CurAllocMem);
        propType[Index_CurAllocMem] = 5;
        setPropIndexIBMHSC_Partition(CurMaxMem,Index_CurMaxMem);
        propType[Index_CurMaxMem] = 5;
        setPropIndexIBMHSC_Partition(PendMinMem,Index_PendMinMem);
        propType[Index_PendMinMem] = 5;
        setPropIndexIBMHSC_Partition(PendAllocMem,Index_PendAllocMem);
        propType[Index_PendAllocMem] = 5;
        setPropIndexIBMHSC_Partition(PendMaxMem,Index_PendMaxMem);
        propType[Index_PendMaxMem] = 5;
        setPropIndexIBMHSC_Partition(ReqMinMemForMax,Index_ReqMinMemForMax);
        propType[Index_ReqMinMemForMax] = 5;
        setPropIndexIBMHSC_Partition(RuntimeMem,Index_RuntimeMem);
        propType[Index_RuntimeMem] = 5;
        setPropIndexIBMHSC_Partition(RuntimeMinMem,Index_RuntimeMinMem);
        propType[Index_RuntimeMinMem] = 5;
        setPropIndexIBMHSC_Partition(CurAllocBSRArrays,Index_CurAllocBSRArrays);
        propType[Index_CurAllocBSRArrays] = 5;
        setPropIndexIBMHSC_Partition(CurMinHugePageRegions,Index_CurMinHugePageRegions);
        propType[Index_CurMinHugePageRegions] = 3;
        setPropIndexIBMHSC_Partition(CurAllocHugePageRegions,Index_CurAllocHugePageRegions);
        propType[Index_CurAllocHugePageRegions] = 3;
        setPropIndexIBMHSC_Partition(CurMaxHugePageRegions,Index_CurMaxHugePageRegions);
        propType[Index_CurMaxHugePageRegions] = 3;
        setPropIndexIBMHSC_Partition(PendMinHugePageRegions,Index_PendMinHugePageRegions);
        propType[Index_PendMinHugePageRegions] = 3;
        setPropIndexIBMHSC_Partition(PendAllocHugePageRegions,Index_PendAllocHugePageRegions);
        propType[Index_PendAllocHugePageRegions] = 3;
        setPropIndexIBMHSC_Partition(PendMaxHugePageRegions,Index_PendMaxHugePageRegions);
        propType[Index_PendMaxHugePageRegions] = 3;
        setPropIndexIBMHSC_Partition(RuntimeHugePageRegions,Index_RuntimeHugePageRegions);
        propType[Index_RuntimeHugePageRegions] = 3;
        // The twelve Reserve1 and Reserve2 properties are registered and typed 5 in the same order
        // as their index constants. getResMemInfo mirrors them with its reserved1/reserved2
        // parameters.
        setPropIndexIBMHSC_Partition(Reserve1CurMinMem,Index_Reserve1CurMinMem);
        propType[Index_Reserve1CurMinMem] = 5;
        setPropIndexIBMHSC_Partition(Reserve1CurAllocMem,Index_Reserve1CurAllocMem);
        propType[Index_Reserve1CurAllocMem] = 5;
        setPropIndexIBMHSC_Partition(Reserve1CurMaxMem,Index_Reserve1CurMaxMem);
        propType[Index_Reserve1CurMaxMem] = 5;
        setPropIndexIBMHSC_Partition(Reserve1PendMinMem,Index_Reserve1PendMinMem);
        propType[Index_Reserve1PendMinMem] = 5;
        setPropIndexIBMHSC_Partition(Reserve1PendAllocMem,Index_Reserve1PendAllocMem);
        propType[Index_Reserve1PendAllocMem] = 5;
        setPropIndexIBMHSC_Partition(Reserve1PendMaxMem,Index_Reserve1PendMaxMem);
        propType[Index_Reserve1PendMaxMem] = 5;
        setPropIndexIBMHSC_Partition(Reserve2CurMinMem,Index_Reserve2CurMinMem);
        propType[Index_Reserve2CurMinMem] = 5;
        setPropIndexIBMHSC_Partition(Reserve2CurAllocMem,Index_Reserve2CurAllocMem);
        propType[Index_Reserve2CurAllocMem] = 5;
        setPropIndexIBMHSC_Partition(Reserve2CurMaxMem,Index_Reserve2CurMaxMem);
        propType[Index_Reserve2CurMaxMem] = 5;
        setPropIndexIBMHSC_Partition(Reserve2PendMinMem,Index_Reserve2PendMinMem);
        propType[Index_Reserve2PendMinMem] = 5;
        setPropIndexIBMHSC_Partition(Reserve2PendAllocMem,Index_Reserve2PendAllocMem);
        propType[Index_Reserve2PendAllocMem] = 5;
        setPropIndexIBMHSC_Partition(Reserve2PendMaxMem,Index_Reserve2PendMaxMem);
        propType[Index_Reserve2PendMaxMem] = 5;
        setPropIndexIBMHSC_Partition(CurProcMode,Index_CurProcMode);
        propType[Index_CurProcMode] = 1;
        setPropIndexIBMHSC_Partition(CurSharingMode,Index_CurSharingMode);
        propType[Index_CurSharingMode] = 1;
        setPropIndexIBMHSC_Partition(CurDonorMode,Index_CurDonorMode);
        propType[Index_CurDonorMode] = 1;
        setPropIndexIBMHSC_Partition(CurUncappedWeight,Index_CurUncappedWeight);
        propType[Index_CurUncappedWeight] = 1;
        setPropIndexIBMHSC_Partition(CurMinProcs,Index_CurMinProcs);
        propType[Index_CurMinProcs] = 3;
        setPropIndexIBMHSC_Partition(CurAllocProcs,Index_CurAllocProcs);
        propType[Index_CurAllocProcs] = 3;
        setPropIndexIBMHSC_Partition(CurMaxProcs,Index_CurMaxProcs);
        propType[Index_CurMaxProcs] = 3;
        setPropIndexIBMHSC_Partition(CurMinProcUnits,Index_CurMinProcUnits);
        propType[Index_CurMinProcUnits] = 5;
        setPropIndexIBMHSC_Partition(CurAllocProcUnits,Index_CurAllocProcUnits);
        propType[Index_CurAllocProcUnits] = 5;
        setPropIndexIBMHSC_Partition(CurMaxProcUnits,Index_CurMaxProcUnits);
        propType[Index_CurMaxProcUnits] = 5;
        setPropIndexIBMHSC_Partition(PendMinProcs,Index_PendMinProcs);
        propType[Index_PendMinProcs] = 3;
        setPropIndexIBMHSC_Partition(PendAllocProcs,Index_PendAllocProcs);
        propType[Index_PendAllocProcs] = 3;
        setPropIndexIBMHSC_Partition(PendMaxProcs,Index_PendMaxProcs);
        propType[Index_PendMaxProcs] = 3;
        setPropIndexIBMHSC_Partition(PendMinProcUnits,Index_PendMinProcUnits);
        propType[Index_PendMinProcUnits] = 5;
        setPropIndexIBMHSC_Partition(PendAllocProcUnits,Index_PendAllocProcUnits);
        propType[Index_PendAllocProcUnits] = 5;
        setPropIndexIBMHSC_Partition(PendMaxProcUnits,Index_PendMaxProcUnits);
        propType[Index_PendMaxProcUnits] = 5;
        setPropIndexIBMHSC_Partition(PendProcMode,Index_PendProcMode);
        propType[Index_PendProcMode] = 1;
        setPropIndexIBMHSC_Partition(PendSharingMode,Index_PendSharingMode);
        propType[Index_PendSharingMode] = 1;
        setPropIndexIBMHSC_Partition(PendDonorMode,Index_PendDonorMode);
        propType[Index_PendDonorMode] = 1;
        setPropIndexIBMHSC_Partition(PendUncappedWeight,Index_PendUncappedWeight);
        propType[Index_PendUncappedWeight] = 1;
        setPropIndexIBMHSC_Partition(RuntimeProcMode,Index_RuntimeProcMode);
        propType[Index_RuntimeProcMode] = 1;
        setPropIndexIBMHSC_Partition(RuntimeSharingMode,Index_RuntimeSharingMode);
        propType[Index_RuntimeSharingMode] = 1;
        setPropIndexIBMHSC_Partition(RuntimeDonorMode,Index_RuntimeDonorMode);
        propType[Index_RuntimeDonorMode] = 1;
        setPropIndexIBMHSC_Partition(RuntimeUncappedWeight,Index_RuntimeUncappedWeight);
        propType[Index_RuntimeUncappedWeight] = 1;
        setPropIndexIBMHSC_Partition(RuntimeProcs,Index_RuntimeProcs);
        propType[Index_RuntimeProcs] = 3;
        setPropIndexIBMHSC_Partition(RuntimeProcUnits,Index_RuntimeProcUnits);
        propType[Index_RuntimeProcUnits] = 5;
        setPropIndexIBMHSC_Partition(CurMinInteractivePerf,Index_CurMinInteractivePerf);
        propType[Index_CurMinInteractivePerf] = 3;
        setPropIndexIBMHSC_Partition(CurAllocInteractivePerf,Index_CurAllocInteractivePerf);
        propType[Index_CurAllocInteractivePerf] = 3;
        setPropIndexIBMHSC_Partition(CurMaxInteractivePerf,Index_CurMaxInteractivePerf);
        propType[Index_CurMaxInteractivePerf] = 3;
        setPropIndexIBMHSC_Partition(PendMinInteractivePerf,Index_PendMinInteractivePerf);
        propType[Index_PendMinInteractivePerf] = 3;
        setPropIndexIBMHSC_Partition(PendAllocInteractivePerf,Index_PendAllocInteractivePerf);
        propType[Index_PendAllocInteractivePerf] = 3;
        setPropIndexIBMHSC_Partition(PendMaxInteractivePerf,Index_PendMaxInteractivePerf);
        propType[Index_PendMaxInteractivePerf] = 3;
        setPropIndexIBMHSC_Partition(RuntimeInteractivePerf,Index_RuntimeInteractivePerf);
        propType[Index_RuntimeInteractivePerf] = 3;
        setPropIndexIBMHSC_Partition(ValidInteractivePerfMin,Index_ValidInteractivePerfMin);
        propType[Index_ValidInteractivePerfMin] = 3;
        setPropIndexIBMHSC_Partition(ValidInteractivePerfMax,Index_ValidInteractivePerfMax);
        propType[Index_ValidInteractivePerfMax] = 3;
        setPropIndexIBMHSC_Partition(VirtualOptiConnect,Index_VirtualOptiConnect);
        propType[Index_VirtualOptiConnect] = 1;
        setPropIndexIBMHSC_Partition(HSLOptiConnect,Index_HSLOptiConnect);
        propType[Index_HSLOptiConnect] = 1;
        setPropIndexIBMHSC_Partition(CurMaxVirtualIOSlots,Index_CurMaxVirtualIOSlots);
        propType[Index_CurMaxVirtualIOSlots] = 3;
        setPropIndexIBMHSC_Partition(PendMaxVirtualIOSlots,Index_PendMaxVirtualIOSlots);
        propType[Index_PendMaxVirtualIOSlots] = 3;
        setPropIndexIBMHSC_Partition(LoadSourceDRCIndex,Index_LoadSourceDRCIndex);
        propType[Index_LoadSourceDRCIndex] = 5;
        setPropIndexIBMHSC_Partition(AltLoadSourceDRCIndex,Index_AltLoadSourceDRCIndex);
        propType[Index_AltLoadSourceDRCIndex] = 5;
        setPropIndexIBMHSC_Partition(OldAltLoadSourceDRCIndex,Index_OldAltLoadSourceDRCIndex);
        propType[Index_OldAltLoadSourceDRCIndex] = 5;
        setPropIndexIBMHSC_Partition(ConsoleDRCIndex,Index_ConsoleDRCIndex);
        propType[Index_ConsoleDRCIndex] = 5;
        setPropIndexIBMHSC_Partition(AltConsoleDRCIndex,Index_AltConsoleDRCIndex);
        propType[Index_AltConsoleDRCIndex] = 5;
        setPropIndexIBMHSC_Partition(ECSDRCIndex,Index_ECSDRCIndex);
        propType[Index_ECSDRCIndex] = 5;
        setPropIndexIBMHSC_Partition(LparIOConcMaintCap,Index_LparIOConcMaintCap);
        propType[Index_LparIOConcMaintCap] = 7;
        // VirtualPanelFunctions takes code 21, and TaggedIOInfo just below takes code 30. No other
        // property in this class uses 30.
        setPropIndexIBMHSC_Partition(VirtualPanelFunctions,Index_VirtualPanelFunctions);
        propType[Index_VirtualPanelFunctions] = 21;
        setPropIndexIBMHSC_Partition(TaggedIOInfo,Index_TaggedIOInfo);
        propType[Index_TaggedIOInfo] = 30;
        setPropIndexIBMHSC_Partition(MigrationState,Index_MigrationState);
        propType[Index_MigrationState] = 1;
        setPropIndexIBMHSC_Partition(MigLostConn,Index_MigLostConn);
        propType[Index_MigLostConn] = 1;
        setPropIndexIBMHSC_Partition(MacAddressBase,Index_MacAddressBase);
        propType[Index_MacAddressBase] = 7;
        setPropIndexIBMHSC_Partition(MspAttribute,Index_MspAttribute);
        propType[Index_MspAttribute] = 1;
        setPropIndexIBMHSC_Partition(TimeRefAttribute,Index_TimeRefAttribute);
        propType[Index_TimeRefAttribute] = 1;
        setPropIndexIBMHSC_Partition(PartitionAvailabilityPriority,Index_PartitionAvailabilityPriority);
        propType[Index_PartitionAvailabilityPriority] = 3;
        setPropIndexIBMHSC_Partition(ElectErrReporting,Index_ElectErrReporting);
        propType[Index_ElectErrReporting] = 1;
        setPropIndexIBMHSC_Partition(ProcCompatMode,Index_ProcCompatMode);
        propType[Index_ProcCompatMode] = 1;
        setPropIndexIBMHSC_Partition(ActualProcCompatMode,Index_ActualProcCompatMode);
        propType[Index_ActualProcCompatMode] = 1;
        setPropIndexIBMHSC_Partition(FirmwareCompatMode,Index_FirmwareCompatMode);
        propType[Index_FirmwareCompatMode] = 1;
        setPropIndexIBMHSC_Partition(ActualFirmwareCompatMode,Index_ActualFirmwareCompatMode);
        propType[Index_ActualFirmwareCompatMode] = 1;
        setPropIndexIBMHSC_Partition(ViosCompatMode,Index_ViosCompatMode);
        propType[Index_ViosCompatMode] = 1;
        setPropIndexIBMHSC_Partition(PspAttribute,Index_PspAttribute);
        propType[Index_PspAttribute] = 1;
        // ConcMaintCaps is the last registration. It fills propName[135], the final slot of the
        // 136-entry array, and propType[155].
        setPropIndexIBMHSC_Partition(ConcMaintCaps,Index_ConcMaintCaps);
        propType[Index_ConcMaintCaps] = 7;
    }
    
    /**
     * Returns 20, the first index owned by this class. Indexes below it resolve through the
     * superclass.
     */
    public int getPropIndexBase() {return PropIndexBase;}
    /**
     * Resolves a property name to its index. Lookup is case-insensitive because names are stored
     * and searched in lower case. For example, CurMinMem and curminmem both return 65. Names not
     * registered here, such as the inherited Name, are passed to the description for superClassId.
     * A null propName throws NullPointerException when it is lowercased.
     */
    public int getPropIndex(String propName) throws RException {
        Integer index = (Integer)indexHash.get(propName.toLowerCase());
        if (index==null) {
              // init sets superClassId to 25, so in this class an unknown name always goes up to
              // the parent. The print-and-throw path below only runs in a description whose
              // superClassId is negative.
              if (superClassId >= 0) {
                   R50Define r50Define = R50Define.getInstance();
                   RClass parent = r50Define.getRClass(superClassId);
                   return parent.getPropIndex(propName);
              }
              // Before throwing RException with R_ERR_NOT_FOUND, the missing name is printed to
              // standard output.
              System.out.println("getPropIndex: propName="+propName+" not found");
              throw new RException("R_ERR_NOT_FOUND");
        }
        return index.intValue();
    }
    /**
     * Records one property in both lookup directions: the lowercased name maps to the index in
     * indexHash, and the offset slot in propName holds the original spelling. The parameter
     * propName hides the field of the same name, so this.propName is needed to reach the array.
     * Passing an index below 20 or above 155 throws ArrayIndexOutOfBoundsException.
     */
    private void setPropIndexIBMHSC_Partition(String propName,int index) {
        indexHash.put(propName.toLowerCase(),new Integer(index));
        this.propName[index-PropIndexBase] = propName;
    }


    /**
     * Indexes 20 to 155 are answered from propName, so 20 gives UserDefinedName and 155 gives
     * ConcMaintCaps. Any other value, including 156 or a negative number, is passed to the
     * superclass description. How that description handles such an index is up to it.
     */
    public String getPropName(int index) throws RException {
        if (index >= PropIndexBase && index < PropNum) {
            return propName[index-PropIndexBase];
        }
        R50Define r50Define = R50Define.getInstance();
        RClass parent = r50Define.getRClass(superClassId);
        return parent.getPropName(index);
    }
    /**
     * Reads propType directly with no range check. Any index outside 0 to 155 throws
     * ArrayIndexOutOfBoundsException instead of RException, and indexes 0 to 19 return the codes
     * copied from the parent, with Name and CreationClassName set to 9.
     */
    public int getPropType(int index) throws RException {
         return propType[index];
    }
    /**
     * Reports keyCount (2) and PropNum (156). The property count includes the twenty inherited
     * slots, not just the 136 declared here.
     */
    public int getNumOfKeys() {return keyCount;}
    public int getNumOfProps() {return PropNum;}
    /**
     * Link numbering starts at 336, and getNumOfLinks reports 48 links, so the valid link numbers
     * are 336 to 383.
     */
    public int getLinkBase() {return LinkBase;}
    public int getNumOfLinks() {
        return LinkCount;
    }
    /**
     * Produces the class name followed by its number, for example "IBMHSC_Partition 51" once init
     * has run.
     */
    public String toString() {
      return className+" "+classId;
    }

    /**
     * Prints the description as a quick check: class name and number, whether it is an
     * association, superclass, subclasses, every property with its type string, and the key
     * property names. Any Throwable is caught and its stack trace printed, so a failure partway
     * through stops the output there without propagating.
     */
    public static void main(String[] args) {
        try {
       //Create Instance of R50Partition
          System.out.println("=================");
          // Obtains the R50Define registry first. The superclass, subclass and property lookups
          // below all resolve class numbers through it.
          R50Define r50Define = R50Define.getInstance();
          R50Partition o = getR50Partition();

       //Display Class
          System.out.print("Class: "+o.getClassName()+"("+o.getClassId()+")");
          // Marks the output when the class is an association. That answer comes from the
          // inherited isAssociation, not from anything set in init.
          if (o.isAssociation()) {
              System.out.print(" Association");
          }
          System.out.println();
       
       //Display SuperClass
          int superId = o.getSuperClassId();
          System.out.print("Super class: ");
          // The superclass name is printed only for a non-negative superId. For this class the id
          // is 25, so it is resolved through the registry.
          if (superId >=0) {
              RClass parent = r50Define.getRClass(superId);
              System.out.print(parent.getClassName()+"("+superId+")");
          }
          System.out.println();
       
          //Display SubClass
          System.out.print("Subclasses: ");
          // A null subclass array prints nothing after the label. Each non-null entry is resolved
          // to its name through the registry.
          int[] subClasses = o.getSubClassIds();
          if (subClasses != null) {
             for (int i=0; i<subClasses.length; i++) {
                RClass sub = r50Define.getRClass(subClasses[i]);
                System.out.print(sub.getClassName()+"("+subClasses[i]+") ");
             }
          }
          System.out.println();
       
       //Display Property
          for (int i=0; i<PropNum; i++) {
              // Walks all 156 indexes. Names for 0 to 19 come from the superclass through
              // getPropName, and the type codes are turned into text by the registry's
              // getDataTypeString.
              String type = r50Define.getDataTypeString(o.getPropType(i));
              System.out.println("prop["+i+"]:"+o.getPropName(i)+" "+type);
          }
          System.out.println();
       
       //Display Key
          for (int i=0; i<keyCount; i++) {
             // Each key position is a property index copied from the parent in init, so the
             // printed key names come from the inherited range through getPropName.
             int keyIndex=o.getKeyPos(i);
             System.out.println("key["+i+"]="+o.getPropName(keyIndex));
          }
       } catch (Throwable e) {
          // Only prints the stack trace and does not set an exit status, so a failed run still
          // ends normally.
          e.printStackTrace();
       }
    }
}
