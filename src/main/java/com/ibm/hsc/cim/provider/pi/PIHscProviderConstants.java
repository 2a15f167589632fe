/*
 * Collects the fixed numbers and names that the provider code shares: status and error codes, flag
 * values for opening, writing and closing files, dump and file identifiers, partition and virtual
 * I/O type codes, capability bit positions, and the string keys for CIM class names, profile
 * properties and response fields. Every member is a public static final field set once when the
 * class initializes, and there are no methods, so no call order applies. Some values are plain
 * ints, shorts or longs, while others are prebuilt unsigned wrapper objects from the WBEM CIM
 * library that every user shares. Several constants in different groups hold the same number or
 * string, so pick a constant by its group rather than by its value.
 */
package com.ibm.hsc.cim.provider.pi;

import java.util.BitSet;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * The class is abstract and has no methods. It cannot be instantiated, but a subclass inherits
 * every constant and can use it without the class-name prefix.
 */
public abstract class PIHscProviderConstants
{

  public static final int SAVE_AREA_FILE_ID               = 0x07;
  public static final int SAVE_AREA_FILE_SUB_ID           = 0x00;


  /**
   * OPEN_FOR_READ, WRITE_TO_STORAGE and COMMIT_UPDATES all equal 1, and CLOSE_FILE_FOR_READ equals
   * FORCE_OPEN (0x80). Only the place where a value is used tells them apart, so a value alone
   * does not identify its meaning.
   */
  public static final short OPEN_FOR_READ                 = 0x0001;
  public static final short OPEN_FOR_WRITE                = 0x0002;
  public static final short FORCE_OPEN                    = (short)0x0080;
  public static final short WRITE_TO_STORAGE              = 0x0001;
  public static final short COMMIT_UPDATES                = 0x0001;
  /**
   * The cast keeps the value at 255, not -1, because 0xff lies inside the range of a short. Only a
   * cast to byte would wrap it.
   */
  public static final short DISCARD_UPDATES               = (short)0x00ff;
  public static final short CLOSE_FILE_FOR_READ           = (short)0x0080;

  /**
   * EXTENDED_ERROR (33006) is larger than 32767, so it does not fit a signed short. That is one
   * reason these codes are held as ints.
   */
  public static final int NO_ERROR                        = 0;
  public static final int EXTENDED_ERROR                  = 33006;
  public static final int SECONDARY_STATUS_NEEDED         = 261;
  public static final int MORE_SUBIDS                     = 65;
  public static final int FILE_ALREADY_OPEN_FOR_READ      = 84;

  /**
   * DUMP_INVALID_DATA_PARAMETER and DUMP_COMMAND_BUSY equal IOCM_INVALID_DATA (3) and
   * IOCM_COMMAND_BUSY (28). A switch that used a pair of them as case labels would not compile,
   * because the labels would be duplicates.
   */
  public static final int DUMP_INVALID_DATA_PARAMETER     = 3;
  public static final int DUMP_INVALID_ACTION             = 24;
  public static final int DUMP_INVALID_DUMP_ID            = 92;
  public static final int DUMP_COMMAND_BUSY               = 28;

  public static final int INTERFACE_VERSION               = 2;
  /**
   * A four-byte value held in an int. Its high byte 0x48 is below 0x80, so the int stays positive.
   */
  public static final int TOOL_TYPE_HMC                   = 0x484D4320;
  /**
   * 0xFFFF is 65535, the largest unsigned 16-bit value. As an int it stays positive.
   */
  public static final int POLLING_FREQ                    = 0xFFFF;

  /**
   * The statuses run from 1 to 3 with no zero member, so an int left at its default of 0 matches
   * none of them.
   */
  public static final int CONNECTION_STATUS_CONNECT            = 0x00000001;
  public static final int CONNECTION_STATUS_TEMP_DISCONNECT    = 0x00000002;
  public static final int CONNECTION_STATUS_PERM_DISCONNECT    = 0x00000003;

  /**
   * The BitSet is created with room for 128 bits, and every bit starts clear. Nothing in this
   * class sets a bit. The one BitSet object is shared, so any change made to it is seen by every
   * reader.
   */
  public static final BitSet INTERFACE_CAPABILITIES    = new BitSet (128);

  public static final int MAX_IO_SLOTS_PER_COMMAND     = 50;

  /**
   * Zero is the reserved "no index" value, and it also equals the default of an unset int field.
   */
  public static final int INVALID_DRC_INDEX            = 0;

  /**
   * The OS400 codes are the RPA codes with 0x80 added. For example, 129 = 0x80 + 1 and 130 = 0x80
   * + 2, which ties them to LPAR_SLIC_MASK below.
   */
  public static final int LPAR_UNDEFINED               = 0;
  public static final int LPAR_RPA_NOT_BOOTABLE        = 1;
  public static final int LPAR_RPA_BOOTABLE            = 2;
  public static final int LPAR_OS400_NOT_BOOTABLE      = 129;
  public static final int LPAR_OS400_BOOTABLE          = 130;

  /**
   * Six adjacent, distinct bit positions run down from 31 to 26. A new capability needs a position
   * that none of these already uses.
   */
  public static final int LPAR_CAPABLE_BIT_POSITION          = 31;
  public static final int OS400_CAPABLE_BIT_POSITION         = 30;
  public static final int COD_CAPABLE_BIT_POSITION           = 29;
  public static final int SHARED_PROC_CAPABLE_BIT_POSITION   = 28;
  public static final int IO_SERVER_CAPABLE_BIT_POSITION     = 27;
  public static final int FOD_CAPABLE_BIT_POSITION           = 26;


  /**
   * Masking a partition type code with 0x80 separates the two families. For example, 130 & 0x80 =
   * 0x80 and 130 & 0x7F = 2, while 2 & 0x80 = 0.
   */
  public static final int LPAR_SLIC_MASK               = 0x80;
  public static final int LPAR_SLIC_NOT_BOOTABLE       = 0x0000;
  public static final int LPAR_SLIC_BOOTABLE           = 0x0000;

  public static final int VIO_MAX_SLOTS_OVERHEAD       = 8;
  public static final int VIO_MAX_SLOTS_PER_SLOT       = 6;

  /**
   * The slot type codes are 0 to 4 and then 6, and no constant here holds 5. Zero means an empty
   * slot, which is also the default of an unset int.
   */
  public static final int VIO_EMPTY_SLOT               = 0;
  public static final int VIO_VETH_SLOT                = 1;
  public static final int VIO_VSCSI_SLOT               = 2;
  public static final int VIO_VSER_SLOT                = 3;
  public static final int VIO_VSMCA_SLOT               = 4;
  public static final int VIO_VVASI_SLOT               = 6;

  /**
   * These ints carry the same 0 and 1 values as the short VARY_OFF and VARY_ON near the end of the
   * class.
   */
  public static final int VIO_VARIED_OFF               = 0;
  public static final int VIO_VARIED_ON                = 1;

  public static final int VIO_TRUNK_ADAPTER            = 1;

  /**
   * This value equals MAX_IO_SLOTS_PER_COMMAND (50) only by coincidence of value. Each can be
   * changed without the other.
   */
  public static final int COMMAND_OVERHEAD             = 50;

  /**
   * These are consecutive codes, 0x36 (54) and 0x37 (55), typed as short.
   */
  public static final short LPAR_SMA_PROFILE_IS_DEFAULT               = 0x36;
  public static final short LPAR_SMA_PROFILE_IS_ACTIVATED             = 0x37;

  /**
   * SYSTEM_CREATION_CLASS_NAME and IO_DRAWER_SYSTEM_CREATION_CLASS_NAME hold the same string. A
   * string comparison cannot tell which constant produced a value.
   */
  public static final String SYSTEM_CREATION_CLASS_NAME = "IBMHSC_ComputerSystem";
  public static final String PARTITION_CREATION_CLASS_NAME = "IBMHSC_Partition";
  public static final String IO_DRAWER_SYSTEM_CREATION_CLASS_NAME = "IBMHSC_ComputerSystem";
  public static final String IO_DRAWER_CREATION_CLASS_NAME = "IBMHSC_IODrawer";
  public static final String CPU_CREATION_CLASS_NAME = "IBMHSC_Processor";
  public static final String MEMORY_CREATION_CLASS_NAME = "IBMHSC_Memory";

  /**
   * SYS_PROFILE_USER_DEFINED_NAME holds the same "UserDefinedName" key as
   * LPAR_PROFILE_USER_DEFINED_NAME.
   */
  public static final String SYS_PROFILE_ID = "Name";
  public static final String SYS_PROFILE_USER_DEFINED_NAME = "UserDefinedName";
  public static final String SYS_PROFILE_PARTITION_ID_LIST = "PartitionList";
  public static final String SYS_PROFILE_PROF_LIST = "ProfileList";






  /**
   * The key strings do not always follow the constant names. For example, REQUIRED_CPU_NUM maps to
   * "MinimumCPUCount" and REQUIRED_PROC_UNITS maps to "MinProcUnit", so search by the string value
   * when matching outside data.
   */
  public static final String LPAR_PROFILE_SETTING_ID             = "SettingID";
  public static final String LPAR_PROFILE_USER_DEFINED_NAME      = "UserDefinedName";
  public static final String LPAR_PROFILE_BOOT_MODE              = "BootMode";
  public static final String LPAR_PROFILE_SERVICE_AUTHORITY      = "ServiceAuthority";
  public static final String LPAR_PROFILE_SFP_SURVEIL            = "SFPSurveillance";
  public static final String LPAR_PROFILE_IPL_SOURCE             = "IPLSource";
  public static final String LPAR_PROFILE_DESIRED_CPU_NUM        = "DesiredCPUCount";
  public static final String LPAR_PROFILE_REQUIRED_CPU_NUM       = "MinimumCPUCount";
  public static final String LPAR_PROFILE_MAX_CPU_NUM            = "MaximumCPUCount";
  public static final String LPAR_PROFILE_PROC_MODE              = "ProcMode";
  public static final String LPAR_PROFILE_SHARING_MODE           = "SharingMode";
  public static final String LPAR_PROFILE_UNCAPPED_WEIGHT        = "UncappedWeight";
  public static final String LPAR_PROFILE_DESIRED_PROC_UNITS     = "DesiredProcUnit";
  public static final String LPAR_PROFILE_REQUIRED_PROC_UNITS    = "MinProcUnit";
  public static final String LPAR_PROFILE_MAX_PROC_UNITS         = "MaxProcUnit";
  public static final String LPAR_PROFILE_DESIRED_MEM_SIZE       = "DesiredMemory";
  public static final String LPAR_PROFILE_REQUIRED_MEM_SIZE      = "MinimumMemory";
  public static final String LPAR_PROFILE_MAX_MEM_SIZE           = "MaximumMemory";
  public static final String LPAR_PROFILE_AUTO_IPL_ENABLED       = "AutoIPLEnabled";
  public static final String LPAR_PROFILE_CLUSTER_GROUP_ID       = "ClusterGroupID";
  public static final String LPAR_PROFILE_OS_TYPE                = "OSType";
  public static final String LPAR_PROFILE_VIRT_OPTI_CONNECT      = "VirtualOptiConnect";
  public static final String LPAR_PROFILE_VIRT_HSL_OPTI_CONNECT  = "VirtualHSLOptiConnect";
  public static final String LPAR_PROFILE_DESIRED_INTERACT_PERF  = "DesiredInteractivePerf";
  public static final String LPAR_PROFILE_REQUIRED_INTERACT_PERF = "MinInteractivePerf";
  public static final String LPAR_PROFILE_MAX_INTERACT_PERF      = "MaxInteractivePerf";
  public static final String LPAR_PROFILE_LOAD_SRC_DRC_INDEX     = "LoadSourceDRCIndex";
  public static final String LPAR_PROFILE_ALT_LOAD_SRC_DRC_INDEX = "AltLoadSourceDRCIndex";
  public static final String LPAR_PROFILE_CONSOLE_DRC_INDEX      = "ConsoleDRCIndex";
  public static final String LPAR_PROFILE_ALT_CONSOLE_DRC_INDEX  = "AltConsoleDRCIndex";
  public static final String LPAR_PROFILE_ECS_DRC_INDEX          = "ECSDRCIndex";
  public static final String LPAR_PROFILE_HOSTING_PARTITIONS     = "HostingPartitions";

  /**
   * The first key uses the prefix "Virt", while the next two use "Vir". The strings must be
   * matched exactly as written.
   */
  public static final String LPAR_PROFILE_VIRT_SLOT_NUM_LIST     = "VirtSlotNumList";
  public static final String LPAR_PROFILE_VIRT_DEVICE_CLASS_LIST = "VirDeviceClass";
  public static final String LPAR_PROFILE_VIRT_DEVICE_ATTR_LIST  = "VirDeviceAttributes";

  public static final String LPAR_PROFILE_SUPPORT_HMC_CLIENT_LIST = "SupportHMCClients";
  public static final String LPAR_PROFILE_VIRT_SLOT_REQUIRED_DESIRED_LIST = "VirSlotReqDesAttribute";
  public static final String LPAR_PROFILE_SERVER_LPAR_ID_LIST     = "VirSCSISerialServerLPARs";
  public static final String LPAR_PROFILE_SERVER_VIRT_SLOT_NUM_LIST     = "VirSCSISerialServerSlotNum";

  /**
   * LPAR_PROFILE_DRC_INDEX_LIST maps to "IOSlots", and LPAR_PROFILE_DESIRED_LIST maps to
   * "IORequirement". Neither string repeats its constant's name.
   */
  public static final String LPAR_PROFILE_UNIT_ID_LIST           = "IOUnitIDs";
  public static final String LPAR_PROFILE_BUS_ID_LIST            = "IOBusIDs";
  public static final String LPAR_PROFILE_DRC_INDEX_LIST         = "IOSlots";
  public static final String LPAR_PROFILE_DESIRED_LIST           = "IORequirement";

  public static final String LPAR_PROFILE_POOL_ID_LIST           = "IOPoolIDs";

  public static final String LPAR_PROFILE_SMA_MODE          = "SNIConfigMode";
  public static final String LPAR_PROFILE_SMA_DEVICE_VECTOR = "SNIDeviceID";
  public static final String LPAR_PROFILE_SMA_WINDOW_VECTOR = "SNIWindows";

  public static final String LPAR_PROFILE_VLAN_SLOT_ID_LIST      = "VLANSlotIDList";
  public static final String LPAR_PROFILE_IEEE_SUPPORTED_LIST    = "IEEE";
  public static final String LPAR_PROFILE_PVID_LIST              = "PVLANID";
  public static final String LPAR_PROFILE_ADD_NUM_VLAN_LIST      = "AddVlanNum";
  public static final String LPAR_PROFILE_ADD_VLAN_ID_LIST       = "AddVlans";

  /**
   * "isDefault", "isActivated" and "partitionID" begin with a lower-case letter, unlike most of
   * the other profile keys.
   */
  public static final String IS_DEFAULT                          = "isDefault";
  public static final String IS_ACTIVATED                        = "isActivated";
  public static final String LPAR_PROFILE_PARTITION_ID = "partitionID";
  public static final String IS_FULL_SYS_PART_PROFILE             = "FullSysPartProf";
  public static final String LPAR_PROFILE_KEY_LOCK                = "KeyLock";

  /**
   * These are short lowercase type names, with "dump_all" as the one multi-word name.
   */
  public static final String PLATFORM_DUMP               = "sys";
  public static final String FSP_DUMP                    = "sp";
  public static final String SMA_DUMP                    = "sma";
  public static final String POWER_SUBSYSTEM_DUMP        = "pss";
  public static final String PLATFORM_EVENT_LOG_ENTRY_DUMP   = "eventlog";
  public static final String ANY_PLATFORM_DUMP           = "any";
  public static final String DUMP_ALL                    = "dump_all";
  /**
   * DUMP_ALL_FILE_ID shares 0x13 with ANY_PLATFORM_DUMP_FILE_ID, and PLATFORM_DUMP_FILD_ID shares
   * 0x08 with SYSTEM_DUMP_FILE_ID. Each of these pairs is therefore equal as a number.
   */
  public static final int FSP_DUMP_FILE_ID               = 0x01;
  public static final int SYSTEM_DUMP_FILE_ID            = 0x08;
  public static final int SMA_DUMP_FILE_ID               = 0x11;
  public static final int PLATFORM_EVENT_LOG_ENTRY_DUMP_FILE_ID = 0x03;
  public static final int ANY_PLATFORM_DUMP_FILE_ID      = 0x13;
  public static final int POWER_SUB_SYSTEM_DUMP_FILE_ID  = 0x15;


  /**
   * DUMP_OPEN_TYPE equals OPEN_FOR_READ (1). WRITE_ATTRIB_WRITE_TO_STORAGE is 0, unlike
   * WRITE_TO_STORAGE, which is 1.
   */
  public static final short DUMP_OPEN_TYPE               = 0x0001;
  public static final short WRITE_ATTRIB_WRITE_TO_STORAGE = 0x0;
  public static final long READ_START_OFFSET             = 0;
  public static final long WRITE_LENGTH                  = 0;
  /**
   * This value is declared as an int but built through a short cast. It holds 255, the same number
   * as DISCARD_UPDATES.
   */
  public static final int FILE_DISPOSITION               = (short)0x00ff;

  public static final int INVALID_FILE_OFFSET            = 88;
  public static final int NO_SUBID_EXIST                 = 82;
  public static final int DUMP_TRUNCATED                 = 47;
  public static final int DUMP_ALL_FILE_ID               = 0x13;
  public static final int PLATFORM_DUMP_FILD_ID               = 0x08;

  /**
   * The two query selectors, 1 and 2, are distinct.
   */
  public static final int QUERY_PLATFORM_DUMPS_BEING_GENERATED = 0x01;
  public static final int QUERY_EXTRACTABLE_PLATFORM_DUMPS     = 0x02;

  /**
   * Each UnsignedInt8 is built once from a short within 0 to 255, and the same object is handed to
   * every caller.
   */
  public static final UnsignedInt8 CEC_FAST_POWER_OFF   = new UnsignedInt8((short)0x1E);
  public static final UnsignedInt8 CEC_FORCED_RE_IPL    = new UnsignedInt8((short)0x5F);
  public static final UnsignedInt8 CEC_RE_IPL           = new UnsignedInt8((short)0x50);
  public static final UnsignedInt8 CEC_POWER_ON         = new UnsignedInt8((short)0x40);
  public static final UnsignedInt8 CEC_POWER_OFF        = new UnsignedInt8((short)0x10);

  /**
   * The side codes are 0, 1 and 3, and no constant here holds 2.
   */
  public static final UnsignedInt8 IPL_SIDE_P            = new UnsignedInt8((short)0x00);
  public static final UnsignedInt8 IPL_SIDE_T            = new UnsignedInt8((short)0x01);
  public static final UnsignedInt8 IPL_SIDE_BOTH         = new UnsignedInt8((short)0x03);

  public static final String MASTER_FSP_TARGET            = "Master";
  public static final String SLAVE_FSP_TARGET             = "Slave";

  /**
   * 0xFF as a short is 255, the top of the UnsignedInt8 range, so this abort code sits at the
   * upper bound.
   */
  public static final UnsignedInt8 COMPLETION_TYPE_NORMAL            = new UnsignedInt8((short)0x01);
  public static final UnsignedInt8 COMPLETION_TYPE_NORMAL_KEEP_LOCK  = new UnsignedInt8((short)0x02);
  public static final UnsignedInt8 COMPLETION_TYPE_ABORT             = new UnsignedInt8((short)0xFF);

  /**
   * The copy and swap codes run 1 to 3.
   */
  public static final UnsignedInt8 COPY_T_TO_P           = new UnsignedInt8((short)0x01);
  public static final UnsignedInt8 COPY_P_TO_T           = new UnsignedInt8((short)0x02);
  public static final UnsignedInt8 SWAP_P_TO_T           = new UnsignedInt8((short)0x03);

  public static final UnsignedInt8 HMC_IS_OWNER          = new UnsignedInt8((short)0x01);
  public static final UnsignedInt8 HMC_IS_HYPER          = new UnsignedInt8((short)0x02);

  /**
   * These keys are upper-case strings identical to their constant names.
   */
  public static final String UPDATE_POLICY               = "UPDATE_POLICY";
  public static final String UPDATE_STATUS               = "UPDATE_STATUS";
  public static final String NAME                        = "NAME";
  public static final String CURRENT_LID_NUMBER          = "CURRENT_LID_NUMBER";
  public static final String CURRENT_LID_BYTES_TRANSFERRED = "CURRENT_LID_BYTES_TRANSFERRED";

  public static final UnsignedInt8 REBOOT_NEXT_IPL_SIDE  = new UnsignedInt8((short)0x02);
  public static final UnsignedInt8 REBOOT_SAME_IPL_SIDE  = new UnsignedInt8((short)0x03);

  /**
   * 0xBF is 191, which is every bit of a byte except 0x40. The not-allowed value is 0.
   */
  public static final UnsignedInt8 STATE_CHANGE_ALLOW     = new UnsignedInt8((short)0xBF);
  public static final UnsignedInt8 STATE_CHANGE_NOT_ALLOWED = new UnsignedInt8((short)0x00);

  /**
   * These two values are 16-bit wrappers, unlike the 8-bit flags that follow.
   */
  public static final UnsignedInt16 MASTER_LID     = new UnsignedInt16(0x0002);
  public static final UnsignedInt16 MARKER_LID     = new UnsignedInt16(0x0001);
  /**
   * The UnsignedInt8 flags repeat the numbers of the short flags near the top of the class: read
   * 1, write 2, force 0x80, commit 1, close for read 0x80 and discard 0xff.
   */
  public static final UnsignedInt8 OPEN_READ       = new UnsignedInt8((short)0x01);
  public static final UnsignedInt8 OPEN_WRITE      = new UnsignedInt8((short)0x02);
  public static final UnsignedInt8 OPEN_CREATE     = new UnsignedInt8((short)0x03);
  public static final UnsignedInt8 FLAG_FORCE      = new UnsignedInt8((short)0x80);
  public static final UnsignedInt8 COMMIT_PENDING_UPDATES = new UnsignedInt8((short)0x01);
  public static final UnsignedInt8 CLOSE_FOR_READ         = new UnsignedInt8((short)0x80);
  public static final UnsignedInt8 DISCARD_PENDING_UPDATES = new UnsignedInt8((short)0xff);
  /**
   * REMOVE_PHYP_ONLY (0x41) and APPLY_PHYP_ONLY (0x42) are 0x40 plus the low bits 0x01 and 0x02 of
   * the first pair. CLEAR_PFW_CACHE is 0x80 plus 0x01.
   */
  public static final UnsignedInt8 REMOVE_PHYP_CLEAR       = new UnsignedInt8((short)0x01);
  public static final UnsignedInt8 APPLY_PHYP_CLEAR       = new UnsignedInt8((short)0x02);
  public static final UnsignedInt8 REMOVE_PHYP_ONLY        = new UnsignedInt8((short) 0x41);
  public static final UnsignedInt8 APPLY_PHYP_ONLY       = new UnsignedInt8((short)0x42);
  public static final UnsignedInt8 CLEAR_PFW_CACHE       = new UnsignedInt8((short)0x81);

  /**
   * These IOCM codes repeat the numbers of DUMP_COMMAND_BUSY (28) and DUMP_INVALID_DATA_PARAMETER
   * (3).
   */
  public static final int IOCM_NOT_ALLOWED_IN_STATE     = 25;
  public static final int IOCM_COMMAND_BUSY             = 28;
  public static final int IOCM_INVALID_DATA             = 3;

  public static final String TOTAL_FILE_SIZE             = "TOTAL_FILE_SIZE";
  public static final String WRITE_SIZE_LIMIT            = "WRITE_SIZE_LIMIT";
  public static final String LAST_UPDATE_TYPE            = "LAST_UPDATE_TYPE";
  public static final String TIME_STAMP                  = "TIME_STAMP";
  public static final String MI_KEYWORD                  = "MI_KEYWORD";
  public static final String VRM                         = "VRM";
  public static final String TIME_LIMIT                  = "TIME_LIMIT";
  public static final String ERROR_CODE                  = "ERROR_CODE";

  /**
   * The codes run consecutively from 0x11 to 0x18, which is 17 to 24, so the next free code in
   * this run is 0x19. CU_RESERVED is a long zero.
   */
  public static final int CU_INVALID_OPEN_TYPE           = 0x11;
  public static final int CU_INVALID_FORCE_FLAG          = 0x12;
  public static final int CU_GOT_EXCEPTION               = 0x13;
  public static final int CU_NOT_A_FILE                  = 0x14;
  public static final int CU_ZERO_SIZE_FILE              = 0x15;
  public static final int CU_FILE_DOES_NOT_EXIST         = 0x16;
  public static final int CU_INVALID_CLOSE_TYPE          = 0x17;
  public static final int CU_INVALID_UPDATE_TYPE         = 0x18;
  public static final long CU_RESERVED                   = 0x0;
  public static final int CONFIG_IMAGE_MAX_RETRIES       = 3;
  /**
   * The mount point ends in '/', so joining it with the prefix needs no extra separator. For
   * example, "/tmp/" + "ConfigImage-" gives "/tmp/ConfigImage-".
   */
  public static final String CONFIG_IMAGE_PREFIX         = "ConfigImage-";
  public static final String CONFIG_IMAGE_MOUNT_POINT    = "/tmp/";

  /**
   * The power-policy pair and the PHYP pair each use 0 for off or no and 1 for on or yes.
   */
  public static final int HYPE_ATTR_POWER_POLICY_OFF     = 0;
  public static final int HYPE_ATTR_POWER_POLICY_ON      = 1;

  public static final int PHYP_NO                        = 0;
  public static final int PHYP_YES                       = 1;

  public static final String LOCATION_CODE               = "LOCATION_CODE";
  /**
   * RETURN_CODE and RET_CODE are different strings, as are RET_CODE_DATA and RETURN_CODE_DATA.
   * Each lookup must use the exact key it expects.
   */
  public static final String RETURN_CODE                 = "RETURN_CODE";
  public static final String RET_CODE                    = "RET_CODE";
  public static final String RETURN_CODE_LEN             = "RETURN_CODE_LEN";
  public static final String RET_CODE_DATA               = "RET_CODE_DATA";
  public static final String RETURN_CODE_DATA            = "RETURN_CODE_DATA";

  public static final String PART_CAPABILITY             = "PART_CAPABILITY";
  public static final String POWER_STATE                 = "POWER_STATE";
  public static final String IO_CONC_RET_CODE_LIST       = "IO_CONC_RET_CODE_LIST";
  /**
   * LENGTH3 and LENGTH4 are key names only, not numeric lengths.
   */
  public static final String LENGTH3                     = "LENGTH3";

  public static final String KEY_ID                      = "KEY_ID";
  public static final String LENGTH4                     = "LENGTH4";
  public static final String PARTITION_ID                = "PARTITION_ID";
  public static final String RESPONSE_DATA               = "RESPONSE_DATA";

  /**
   * These keys name structures within response data rather than single values.
   */
  public static final String RESP_DATA_STRUCT            = "RESP_DATA_STRUCT";
  public static final String RESP_DATA_EXCH_CAPS_STRUCT  = "RESP_DATA_EXCH_CAPS_STRUCT";

  /**
   * The key is mixed case, unlike its upper-case neighbors. The UnsignedInt64 is parsed from the
   * decimal string "0".
   */
  public static final String IO_CONC_CAP                  = "IOConcurrentCap";
  public static final UnsignedInt64 IO_CONC_CAP_VALUE     = new UnsignedInt64("0");

  /**
   * A 16-bit zero serves as the success value.
   */
  public static final UnsignedInt16 IO_CON_MAIN_SUCCESS   = new UnsignedInt16(0);

  /**
   * VARY_ON and VARY_OFF are 1 and 0 as shorts. IO_REQUIRED (2) and IO_DESIRED (1) are ints.
   */
  public static final short DO_NOT_CLEAR_HRES             = 0x0;
  public static final short VARY_ON                       = 0x1;
  public static final short VARY_OFF                      = 0x0;
  public static final int IO_REQUIRED                     = 2;
  public static final int IO_DESIRED                      = 1;

  /**
   * 0x6 is a status value, unlike the string keys around it.
   */
  public static final int STATUS_LOOK_AT_PAYLOAD          = 0x6;
  public static final String ERROR_DATA                   = "ERROR_DATA";

  /**
   * The ACT_CODE_LEVEL and EXPECTED_CODE_LEVEL keys come in two pairs, with and without a trailing
   * "1".
   */
  public static final String BPA_SIDE                     = "BPA_SIDE";
  public static final String SYSTEM_STATUS_MODE           = "SYSTEM_STATUS_MODE";
  public static final String SYSTEM_STATUS_PROGRESS       = "SYSTEM_STATUS_PROGRESS";
  public static final String FRU_COMPLETED                = "FRU_COMPLETED";
  public static final String FRU_TO_LOAD                  = "FRU_TO_LOAD";
  public static final String FRU_LIST                     = "FRU_LIST";
  public static final String FRU_STATUS                   = "FRU_STATUS";
  public static final String ACT_CODE_LEVEL               = "ACT_CODE_LEVEL";
  public static final String EXPECTED_CODE_LEVEL          = "EXPECTED_CODE_LEVEL";
  public static final String ACT_CODE_LEVEL1              = "ACT_CODE_LEVEL1";
  public static final String EXPECTED_CODE_LEVEL1         = "EXPECTED_CODE_LEVEL1";
  public static final String LOC_CODE                     = "LOC_CODE";
  public static final String ANN_STATUS                   = "ANN_STATUS";

  /**
   * The mode value is zero, the same as the default of an unset int.
   */
  public static final int MDC_MODE                        = 0;

}
