/*
 * Collects the shared numeric codes, bit masks, bit positions, property names, file paths and
 * marker strings that the PI domain and its provider exchange; the class has no methods or
 * instances. Most int, short and String fields are compile-time constants, so the compiler copies
 * their values into every class that reads them, and changing one here means rebuilding those
 * classes. The two BitSet fields and INVALID_CHARS are not compile-time constants: each is one
 * object held in a static field and shared by every reader while the class is loaded. Several
 * groups are derived from others; for example, each WSM_ONLY code is a base state code with a mask
 * added.
 */
package com.ibm.hsc.common.util;

import java.util.BitSet;

/**
 * Because the class is abstract it cannot be instantiated, so its constants are read as static
 * fields. A subclass inherits both these fields and whatever HscConstantsBase declares.
 */
public abstract class PIHscConstants  extends HscConstantsBase
{

//********************************************************************
// These are constants that are directly specific to PI domain.
// These are also shared by provider. Hence these cannot be defined in 
// PIProviderConstants, but need to be here in class that all have access
// to.
//********************************************************************

  /**
   * The CIMOM namespace.
   */
  public static final String NAME_SPACE = "root/ibmhscS1_0";
  
  /**
   * The CIMOM namespace of OSP.
   */
  public static final String NAMESPACE ="root/ibmhscS1_0";

  /**
   * The MAPPING CIM class name.
   */
  public static final String USING_IODRAWER_CIM_CLASS = "IBMHSC_UsingIODrawer";

  /**
   * The MAPPING CIM class name
   */
  public static final String SLOT_IN_IOPGROUP_CIM_CLASS = "IBMHSC_SlotInIOPGroup";
  public static final String IOP_GROUP_CIM_CLASS = "IBMHSC_IOPGroup";
  public static final String WLM_CLUSTER_CIM_CLASS = "IBMHSC_WLMCluster";
  public static final String CEC_CLUSTER_CIM_CLASS = "IBMHSC_CompSysWLMCluster";
  public static final String LPAR_IN_CLUSTER_CIM_CLASS = "IBMHSC_LparInWLMCluster";


 /**
  * port number of the hardware server on HMC on which it is listening
  */
  public static final int PROVIDER_HDWR_SVR_PORT = 8877;

 /**
  * socket time-out value. If it is 0 then socket does not time-out
  */
 public static final int SOCKET_TIME_OUT_VAL = 0;

 /**
  * new generation of servers starting with this code, can be configured
  * to run with an SP but is a cec if it is does not have an SP.
  */
 public static final int NEW_FSP_CEC = 190;


 /*
  * Connection settings, and the command and response prop files.
  */
 public static final int CONNECTION_INTERVAL = 30;
 /**
  * 65281 is 0xFF01. It fits an unsigned 16-bit field, but read as a signed short it would be -255.
  */
 public static final int CONNECT_OPCODE = 65281;
 /**
  * Both property file paths are absolute, so they do not depend on the working directory of the
  * process that opens them.
  */
 public static final String PI_COMMAND_PROP_FILE = "/opt/hsc/data/PIHSCCommandPropFile";
 public static final String PI_RESPONSE_PROP_FILE ="/opt/hsc/data/PIHSCResponsePropFile";
      
 //CEC State constants
    public static final int STATE_HYPERVISOR_READY          = 2;
    /**
     * The CEC state codes from STATE_STANDBY to STATE_NOT_READY run consecutively from 0 to 13.
     * The codes from STATE_UNCOMMITTED onward form a second run, 249 to 254, so every state fits
     * in one unsigned byte.
     */
    public static final int STATE_STANDBY                   = 0;
    public static final int STATE_READY                     = 1;
    public static final int STATE_DISABLED                  = 2;
    public static final int STATE_NO_POWER                  = 3;
    public static final int STATE_UNDEFINED                 = 4;
    public static final int STATE_BOOTING                   = 5;
    public static final int STATE_INITIALIZING              = 6;
    public static final int STATE_STOPPED                   = 7;
    public static final int STATE_RUNNING                   = 8;
    public static final int STATE_OPEN_FIRMWARE             = 9;
    public static final int STATE_VALID                     = 10;
    public static final int STATE_INVALID                   = 11;
    public static final int STATE_ERROR                     = 12;

    public static final int STATE_NOT_READY                 = 13;
    public static final int STATE_UNCOMMITTED               = 249;
    public static final int STATE_INCOMPATIBLE              = 250;
    public static final int STATE_RECOVERY                  = 251;
    public static final int STATE_UNAVAILABLE               = 252;
    public static final int STATE_INCOMPLETE                = 253;
    /**
     * 254 is 0xFE. FRAME_STATE_CONNECTIONLESS below reuses it, and adding the 0x2000 frame mask
     * gives WSM_ONLY_FRAME_NO_CONNECTION, 0x20FE.
     */
    public static final int STATE_NO_CONNECTION             = 254;
    

    /**
     * The brand codes are char literals widened to int, so a brand byte can be compared with them
     * directly, and casting one back with (char) returns its letter.
     */
    public static final int BRAND_STORAGE   = 'D';  // 68
    public static final int BRAND_ISERIES   = 'I';  // 73
    public static final int BRAND_ISERIES_OEM   = 'N';  // 78
    public static final int BRAND_PSERIES_OEM   = 'O';  // 79
    public static final int BRAND_PSERIES   = 'P';  // 80

 
 /**
  * Partition States ...
  */
 public static final int LPAR_UNDEFINED             = 0x00;
 /**
  * The RPA, megamouth and OS400 state pairs each keep the same low digit, 1 for not bootable and 2
  * for valid, and differ only in the high bits 0x00, 0x40 or 0x80. For example, OS400_LPAR_VALID
  * is 0x80 plus 2. The I/O server pair instead uses 3 and 4 with no high bits set.
  */
 public static final int RPA_LPAR_NOT_BOOTABLE      = 0x01;
 public static final int RPA_LPAR_VALID             = 0x02;
 public static final int RPA_MEGAMOUTH_LPAR_NOT_BOOTABLE    = 0x41;
 public static final int RPA_MEGAMOUTH_LPAR_VALID   = 0x42;
 public static final int OS400_LPAR_NOT_BOOTABLE    = 0x81;
 public static final int OS400_LPAR_VALID           = 0x82;
 public static final int RPA_IOSERVER_LPAR_NOT_BOOTABLE = 0x03;
 public static final int RPA_IOSERVER_LPAR_VALID    = 0x04;


 /**
  * These labels are longer strings than OS400_LPAR_TYPE and RPA_LPAR_TYPE further down, and
  * neither form equals the other, so they are compared with equals only against their own form.
  */
 public static final String OS400_PARTITION_STRING  = "OS400_PARTITION";
 public static final String RPA_PARTITION_STRING    = "RPA_PARTITION";

 /**
  * partition types
  */
  public static final int FULL_SYSTEM_PARTITION_MODE  = 1;
  public static final int NORMAL_LPAR_MODE            = 2;
  public static final int SERVICE_MODE                = 3;
  /**
   * The papa modes form the inclusive range 16 to 31, which is 0x10 to 0x1F. A non-negative mode m
   * lies in it exactly when (m & ~0xF) == 0x10; for example, 20 qualifies and 48 does not.
   */
  public static final int MIN_PAPA_MODE               = 16; // 8 and 4 papa modes are reserved for future.
  public static final int MAX_PAPA_MODE               = 31; // 8 and 4 papa modes are reserved for future.

  /* FSP POST states*/

   public static final short CEC_STATE_POWER_OFF_IN_PROCESS             = 32;
   /**
    * The POST states 32 and 33 fall between the low CEC states and the auth states in the 240s.
    * They are typed short, and they widen to int unchanged when compared with int codes.
    */
   public static final short CEC_STATE_FSP_STATIC_FALLOVER_ERROR        = 33;
   // SYS states for Dump in progress and Error Terminated
   public static final short CEC_STATE_DUMP_IN_PROCESS                  = 13;
   public static final short CEC_STATE_ERROR_TERMINATED                 = 14;

 /**
  * COD states
  */
 public static final int STATE_COD_CTA = 15;
 /**
  * The COD states 15 and 16, and STATE_HYPERVISOR_STANDBY at 17, continue the numbering after
  * CEC_STATE_ERROR_TERMINATED, which is 14.
  */
 public static final int STATE_COD_RECOVERY = 16;
 
 /* 
  * Normal state for Shared Status Information
  */
 public static final int STATE_HYPERVISOR_STANDBY = 17;
 
 /**
  *
  * FSP type
  *
  */
 public static final String MASTER_FSP_TARGET = "Master";
 /**
  * Master and slave targets are strings, while FSP_TYPE, BPA_TYPE and IB_TYPE are the consecutive
  * numbers 0, 1 and 2, so they can index a three-element array.
  */
 public static final String SLAVE_FSP_TARGET  = "Slave";
 public static final int FSP_TYPE = 0;
 public static final int BPA_TYPE = 1;
 public static final int IB_TYPE  = 2;

 /**
  *
  * FSP/BPA side
  *
  */
 public static final String FSP_PRIMARY = "PRIMARY";
 /**
  * FAIL_OVER_PRIMARY contains PRIMARY, so a contains or endsWith test on "PRIMARY" matches both,
  * while equals tells them apart.
  */
 public static final String FSP_FAIL_OVER = "FAIL_OVER_PRIMARY";
 public static final String FSP_SECONDARY = "SECONDARY";
 public static final String BPA_SIDE_A = "SIDE_A";
 public static final String BPA_SIDE_B = "SIDE_B";

  // Dump parms set on the svc processor
  public static final java.util.BitSet SET_DUMPPARMS_CHANGEMASK         = new java.util.BitSet(16);
  /**
   * DUMP_COLLECTION_POLICY, HARDWARE_CONTENT_POLICY and PHYP_CONTENT_POLICY are positions 15, 14
   * and 13, the top three of the 16 bits SET_DUMPPARMS_CHANGEMASK is sized for, so
   * set(DUMP_COLLECTION_POLICY) marks one field. The BitSet starts with no bits set and grows past
   * 16 if asked. It is one object shared by every reader, so bits set through it stay set for all
   * readers until they are cleared.
   */
  public static final int DUMP_COLLECTION_POLICY                        = 15;
  public static final int HARDWARE_CONTENT_POLICY                       = 14;
  public static final int PHYP_CONTENT_POLICY                           = 13;
  /**
   * The dump switches are the strings "1" and "0", not booleans or ints, so they are compared with
   * equals.
   */
  public static final String DUMP_ENABLED                               = "1";
  public static final String DUMP_DISABLED                              = "0";
  /**
   * The hardware and firmware levels reuse the same words: DUMP_HW_ALWAYS and DUMP_FW_MINIMUM are
   * both "auto", and the two maximum constants are both "max", so the string alone does not say
   * which of the two policies it belongs to.
   */
  public static final String DUMP_HW_ALWAYS                             = "auto";
  public static final String DUMP_HW_MAXIMUM                            = "max";
  public static final String DUMP_FW_MINIMUM                            = "auto";
  public static final String DUMP_FW_MAXIMUM                            = "max";
  /**
   * The firmware content words io, vio, hps and hcaio differ from each other and from auto and
   * max.
   */
  public static final String DUMP_FW_PHYSICAL_IO                            = "io";
  public static final String DUMP_FW_VIRTUAL_IO                             = "vio";
  public static final String DUMP_FW_HPS_CLUSTER                           = "hps";
  public static final String DUMP_FW_HCA_IO                          = "hcaio";

  /**
   * The auth codes 240 to 243 are consecutive. FRAME_STATE_AUTH_FAILED and
   * FRAME_STATE_PW_UPDATES_REQD below hold the same numbers, written as 0xF1 and 0xF2.
   */
  public static final short CEC_STATE_AUTH_DISCONNECTED = 240;
  public static final short CEC_STATE_AUTH_FAILED = 241;
  public static final short CEC_STATE_PW_UPDATES_REQD = 242;

  // connect state
  public static final short CEC_STATE_AUTH_CONNECTED = 243;

 /**
  *
  * Frame type
  *
  *
  */
  public static final int FRAME_TYPE_IH_BPA = 0;
  public static final int FRAME_TYPE_H_BPA = 1;
  public static final int FRAME_TYPE_PMU_HITACH_SRX = 2;
  public static final int FRAME_TYPE_IO = 3;

  /**
  *  System and Frame states
  */
//The states of frame pair for sys in State READY
  public static final int FRAME_1BOOTING_1UNKNOWN = 0x00;
  /**
   * The frame-pair codes are declared out of numeric order. By value they are 0x00 for one booting
   * and one unknown, 0x01 for one standby and one booting, 0x02 for one standby and one NA, and
   * 0x03 for both standby. Adding 0x2000 to each gives its WSM_ONLY_FRAME_ counterpart.
   */
  public static final int FRAME_1STANDBY_1NA = 0x02; // ONE FRAME IN STANDBY AND THE OTHER IN NA
  public static final int FRAME_1STANDBY_1BOOTING = 0x01;
  public static final int FRAME_BOTH_STANDBY = 0x03;


  public static final int FRAME_STATE_AUTH_FAILED = 0xf1;
  public static final int FRAME_STATE_PW_UPDATES_REQD = 0xf2;


  /**
   * These frame states are defined from the CEC states rather than as literals, so they always
   * equal STATE_INCOMPATIBLE (250), STATE_INCOMPLETE (253) and STATE_NO_CONNECTION (254), and they
   * follow those values if they change.
   */
  public static final int FRAME_STATE_INCOMPATIBLE = STATE_INCOMPATIBLE;
  public static final int FRAME_STATE_INCOMPLETE   = STATE_INCOMPLETE;
  public static final int FRAME_STATE_CONNECTIONLESS         = STATE_NO_CONNECTION;

  /**
   * With the 0x2000 mask this becomes WSM_ONLY_FRAME_PEND_NUM_CHANGE, 0x2010.
   */
  public static final int FRAME_PEND_NUM_CHANGE = 0x00000010;
  public static final int CAGE_POWER_ON              = 0x9;
  public static final int IO_CAGE                    = 0x22;
  public static final int CEC_CAGE                    = 0x10;


  /* Common Definitions */
   public static final   String DEFINITION_STATE = "DefinitionState";

   /**
    * These type names are shorter than OS400_PARTITION_STRING and RPA_PARTITION_STRING above, so a
    * value in one form never equals the other form.
    */
   public static final   String OS400_LPAR_TYPE = "OS400";
   public static final   String RPA_LPAR_TYPE = "RPA";
   public static final   String RPA_IOSERVER_TYPE = "IOSERVER";


  /**
   * The PARTITION_TYPE_ codes are a numbering separate from the LPAR state codes above, even where
   * a number repeats: 0x81 is both PARTITION_TYPE_OS400 and OS400_LPAR_NOT_BOOTABLE. A value must
   * therefore be read against the field it came from.
   */
  public static final int PARTITION_TYPE_RPA           = 0x01;
  public static final int PARTITION_TYPE_RPA_MEGAMOUTH = 0x04;
  public static final int PARTITION_TYPE_RPA_IOSERVER  = 0x41;
  public static final int PARTITION_TYPE_OS400         = 0x81;
  public static final int PARTITION_TYPE_SMP          = 0x0;
  public static final int PARTITION_TYPE_8PAPA         = 0x2;
  public static final int PARTITION_TYPE_4PAPA         = 0x3;


  /**
   * The power states 0x00 to 0x08 are consecutive, and 0xFC stands apart. OR-ing 0x1000 onto any
   * of them gives the WSM_ONLY_PARTITION_ code of the same name; for example, 0x1000 |
   * PARTITION_POWERED_ON is 0x1002.
   */
  public static final int PARTITION_POWERED_OFF                         = 0x00;
  public static final int PARTITION_POWERED_OFF_POWER_ON_IN_PROGRESS    = 0x01;
  public static final int PARTITION_POWERED_ON                          = 0x02;
  public static final int PARTITION_POWERED_ON_POWER_OFF_IN_PROGRESS    = 0x03;
  public static final int PARTITION_POWER_ON_FAILED                     = 0x04;
  public static final int PARTITION_UNIT_ATTENTION                      = 0x05;
  public static final int PARTITION_DELETED                             = 0x06;
  public static final int PARTITION_TASK_HAS_DIED                       = 0x07;
  public static final int PARTITION_POWER_ON_FIRMWARE_PROMPT            = 0x08;
  /**
   * 0x00FC is 252. Its WSM_ONLY form is 0x10FC, and masking that with 0xFF gives 0xFC again.
   */
  public static final int PARTITION_NOT_AVAILABLE                       = 0x00FC;


  // Migration states
   public static final int MIG_STATE_INVALID   = 0x09;
   /**
    * The migration states lie between 0x09 and 0x10. MIG_LOST_CONNECTION, 0x0000FF, is 255 and
    * lies outside that span.
    */
   public static final int MIG_STATE_ENABLED   = 0x0a;
   public static final int MIG_STATE_ABORTED   = 0x0c;
   public static final int MIG_STATE_SUSPENDING   = 0x0d;
   public static final int MIG_STATE_SUSPENDED   = 0x0e;
   public static final int MIG_STATE_RESUMED   = 0x0f;
   public static final int MIG_STATE_COMPLETED   = 0x10;
   public static final int MIG_LOST_CONNECTION = 0x0000FF;


   /**
    * The profile activation values are 1 and 2. OR-ing WSM_ONLY_PROFILE_STATE_MASK onto them gives
    * 0x3001 and 0x3002.
    */
   public static final int LAST_ACTIVATED = 0x01;
   public static final int NOT_ACTIVATED  = 0x02;

  /**
   * The three WSM masks are not separate bit flags: 0x3000 contains the bits of both 0x1000 and
   * 0x2000, so (v & WSM_ONLY_LPAR_STATE_MASK) != 0 is also true for a profile code such as 0x3001.
   * By contrast, (v & 0xF000) is exactly 0x1000, 0x2000 or 0x3000, one value for each family.
   */
  public static final int WSM_ONLY_PROFILE_STATE_MASK                    = 0x3000;
  public static final int WSM_ONLY_PROFILE_STATE_LAST_ACTIVATED          = 0x3001;
  public static final int WSM_ONLY_PROFILE_STATE_NOT_ACTIVATED           = 0x3002;
  public static final int WSM_ONLY_LPAR_STATE_MASK                       = 0x1000;
  /**
   * This code equals the mask itself because PARTITION_POWERED_OFF is 0. For the same reason
   * WSM_ONLY_FRAME_1BOOTING_1UNKNOWN equals 0x2000.
   */
  public static final int WSM_ONLY_PARTITION_POWERED_OFF                 = 0x1000;
  public static final int WSM_ONLY_PARTITION_POWERED_OFF_POWER_ON_IN_PROGRESS  = 0x1001;
  public static final int WSM_ONLY_PARTITION_POWERED_ON                        = 0x1002;
  public static final int WSM_ONLY_PARTITION_POWERED_ON_POWER_OFF_IN_PROGRESS  = 0x1003;
  public static final int WSM_ONLY_PARTITION_POWER_ON_FAILED                   = 0x1004;
  public static final int WSM_ONLY_PARTITION_UNIT_ATTENTION                    = 0x1005;
  public static final int WSM_ONLY_PARTITION_DELETED                           = 0x1006;
  public static final int WSM_ONLY_PARTITION_TASK_HAS_DIED                     = 0x1007;
  public static final int WSM_ONLY_PARTITION_POWER_ON_FIRMWARE_PROMPT          = 0x1008;
  public static final int WSM_ONLY_PARTITION_NOT_AVAILABLE       = 0x10FC;


  public static final int WSM_ONLY_FRAME_STATE_MASK   = 0x2000;
  public static final int WSM_ONLY_FRAME_1BOOTING_1UNKNOWN = 0x2000;
  public static final int WSM_ONLY_FRAME_1STANDBY_1NA = 0x2002; // ONE FRAME IN STANDBY AND THE OTHER IN NA
  public static final int WSM_ONLY_FRAME_1STANDBY_1BOOTING = 0x2001;
  public static final int WSM_ONLY_FRAME_BOTH_STANDBY = 0x2003;
  /**
   * Adding 0x2000 to 0xF1, 0xF2, 0xFA, 0xFD and 0xFE gives these five codes. The base values are
   * the two frame auth states and the CEC states 250, 253 and 254.
   */
  public static final int WSM_ONLY_FRAME_AUTH_FAILED = 0x20f1;
  public static final int WSM_ONLY_FRAME_PW_UPDATE = 0x20f2;
  public static final int WSM_ONLY_FRAME_INCOMPATIBLE = 0x20fa;
  public static final int WSM_ONLY_FRAME_INCOMPLETE = 0x20fd;
  public static final int WSM_ONLY_FRAME_NO_CONNECTION = 0x20fe;
  public static final int WSM_ONLY_FRAME_PEND_NUM_CHANGE = 0x2010;


  /**
   * The boot modes are declared out of numeric order: normal is 1, diag stored 2, SMS 3, open
   * firmware OK 4 and diag default 5.
   */
  public static final short BOOT_MODE_NORMAL = 0x01;
  public static final short BOOT_MODE_SMS = 0x03;
  public static final short BOOT_MODE_DIAG_DEFAULT = 0x05;
  public static final short BOOT_MODE_DIAG_STORED =  0x02;
  public static final short BOOT_MODE_OPEN_FIRMWARE_OK = 0x04;
  /**
   * Because DEFAULT_BOOT_MODE is defined from BOOT_MODE_NORMAL, it stays equal to it if that value
   * changes.
   */
  public static final short DEFAULT_BOOT_MODE = BOOT_MODE_NORMAL;
  /**
   * The auto-boot pair uses 1 for on and 0 for off, so it can be tested as value != 0.
   */
  public static final short AUTO_BOOT_WITH_PLATFORM = 0x01;
  public static final short NO_AUTO_BOOT_WITH_PLATFORM = 0x00;

  /**
   *  IPL Sides
   */
    public static final short IPL_SOURCE_A = 0x8;
    /**
     * The IPL sources A to D take the consecutive values 0x8 to 0xB, so IPL_SOURCE_A + i gives
     * side i for i from 0 to 3, and value - IPL_SOURCE_A reverses this; both results are int.
     */
    public static final short IPL_SOURCE_B = 0x9;
    public static final short IPL_SOURCE_C = 0xa;
    public static final short IPL_SOURCE_D = 0xb;

  /**
   *  RIO key locks
   *  MANUAL,
     NORMAL
   */
  public static final short LPAR_KEYLOCK_MANUAL = 0x2;
  /**
   * The keylock values 0x2 and 0x4 are distinct single bits.
   */
  public static final short LPAR_KEYLOCK_NORMAL = 0x4;


 /***********************************************************************************
  *  Processor Bit Constants for 32 BIT HARDWARE DATA INFO 1
  *
  ***********************************************************************************/
  public static final int LPAR_CAPABLE = 0x80000000;

  /**
   * LPAR_CAPABLE above is 0x80000000, the sign bit, so as an int it is negative
   * (Integer.MIN_VALUE), and a test on it must use (info & LPAR_CAPABLE) != 0 rather than > 0. The
   * flags from here down to OS400_5250_CAPABLE each take the next lower single bit.
   */
  public static final int OS400_CAPABLE = 0x40000000;

  public static final int CUOD_CAPABLE = 0x20000000;
  public static final int SHARED_PROC_CAPABLE = 0x10000000;
  /**
   * This is a bit index, not a mask: 0x1c is 28, and 1 << 28 is 0x10000000, which is the
   * SHARED_PROC_CAPABLE mask above.
   */
  public static final int SHARED_PROC_CAPABLE_BIT = 0x1c;
  /**
   * FOD_CAPABLE is also an index: 0x1a is 26, and 1 << 26 is 0x04000000, which is FOD_CAPABLE_VAL.
   * The mask is FOD_CAPABLE_VAL, not FOD_CAPABLE itself.
   */
  public static final int FOD_CAPABLE = 0x1a;
  public static final int IO_SERVER_CAPABLE = 0x08000000;

  public static final int FOD_CAPABLE_VAL   = 0x04000000;
  public static final int NOT_OS400_IO_SERVER_CAPABLE = 0x02000000;

  public static final int OS400_5250_CAPABLE_KNOWN   = 0x01000000;
  public static final int OS400_5250_CAPABLE          = 0x00800000;


  /**
   * Following the byte comments below, each FSPCAP_*_BYTE value is a byte position and the
   * matching *_BIT value is a mask inside that byte, as in (caps[FSPCAP_STORAGE_VPD_BYTE] &
   * FSPCAP_STORAGE_VPD_BIT) != 0.
   */
  public static final int FSPCAP_STORAGE_VPD_BYTE                  = 3;
  public static final int FSPCAP_MSG_PASSING_BYTE                  = 4;
  public static final int FSPCAP_INFINIBAND_BYTE                   = 5;
  public static final int FSPCAP_FSP_FAILOVER_BYTE                 = 6;
  /**
   * FSPCAP_FSP_FAILOVER_BYTE, this constant and FSPCAP_P1MARKER_BYTE below are all 6. They share
   * that byte and are told apart by their masks 32, 1 and 16, which are different bits.
   */
  public static final int FSPCAP_HARDWARE_SNI_CAPABLE_BYTE         = 6 ;
//COMMON CAPS FOR HMC AND WSM
  public static final int FSPCAP_BITSET_P1MARKER_BIT                         = 76 ;
  /**
   * FSPCAP_BITSET_P1MARKER_BIT above, 76, is a position in a BitSet and not a mask, unlike
   * FSPCAP_P1MARKER_BIT, which is 16.
   */
  public static final int FSPCAP_P1MARKER_BYTE                 = 6;
  public static final int FSPCAP_MSG_PASSING_CAPS_SUPPORTED_BYTE         = 7;
//COMMON
  public static final byte FSPCAP_MSG_PASSING_BIT                 = 40;
  /**
   * This 0x20 mask goes with byte 7, FSPCAP_MSG_PASSING_CAPS_SUPPORTED_BYTE, while
   * FSPCAP_MSG_PASSING_BIT goes with byte 4.
   */
  public static final byte FSPCAP_MSG_PASSING_CAPS_SUPPORTED_BIT    = 32;

// BYTE 3 BIT DEFINITIONS HSCFULL
  public static final byte FSPCAP_STORAGE_VPD_BIT                 = 8;


//BYTE 5 BIT DEFINITIONS HSCFULL
  public static final byte FSPCAP_INFINIBAND_BIT                   = 8;

//BYTE 6 BIT DEFINITIONS TGT
  public static final byte FSPCAP_FSP_FAILOVER_BIT                 = 32;
  /**
   * In hexadecimal, the byte 6 masks 32 and 16 are 0x20 and 0x10.
   */
  public static final byte FSPCAP_P1MARKER_BIT                     = 16;

// BYTE 6 BIT DEFINITIONS HSCFULL
  public static final byte FSPCAP_HARDWARE_SNI_CAPABLE_BIT             = 1;

//BYTE 7 BIT DEFINITIONS HSCFULL
  public static final int FSPCAP_INFINIBAND_SUPPORTED_BYTE         = 7;
  /**
   * As a Java byte, (byte)0x80 is -128. When a capability byte and this mask are promoted to int,
   * both are sign-extended the same way, so (b & FSPCAP_INFINIBAND_SUPPORTED_BIT) != 0 still tests
   * the top bit, whereas a test of > 0 does not.
   */
  public static final byte FSPCAP_INFINIBAND_SUPPORTED_BIT         = (byte)0x80;


 /***********************************************************************************
  *  Processor Common Bit Constants for 32 BIT SYSTEM ATTRIBUTE  and Frame Attribute.
  ***********************************************************************************/

  public static final int FSPCAP_CM_SUPPORTED_BYTE                      = 5   ;
  /**
   * Byte 5 also holds FSPCAP_INFINIBAND_BIT, which is 8; this mask, 0x20, is a different bit of
   * the same byte.
   */
  public static final int FSPCAP_CM_SUPPORTED_BIT                       =  0x20  ;



/* PHYP CAPABILITY BITS*/

  public static final int PHYP_HEA_1_SUPPORTED_BYTE         =1;
  public static final int PHYP_HEA_2_SUPPORTED_BYTE        = 2;

  /**
   * Byte 1 of the PHYP capabilities carries several flags that differ by mask: 0x2 for PAP, 0x4
   * for HEA 1, 0x20 for active migration and 0x40 for inactive migration. HEA 2 uses mask 0x8 in
   * byte 2.
   */
  public static final int PHYP_HEA_1_SUPPORTED_BIT         = 0x4;
  public static final int PHYP_HEA_2_SUPPORTED_BIT         = 0x8;



//PHYP PAP support
  public static final int PHYP_PAP_SUPPORTED_BYTE         =1;
  public static final int PHYP_PAP_SUPPORTED_BIT         = 0x2;
//PHYP MIGRATION support
  public static final int PHYP_MIG_SUPPORTED_BYTE         =1;
  /**
   * Active and inactive migration are separate bits, 0x20 and 0x40, so a value may have either,
   * both or neither set.
   */
  public static final int PHYP_INACTIVE_MIG_SUPPORTED_BIT         = 0x40;
  public static final int PHYP_ACTIVE_MIG_SUPPORTED_BIT                = 0x20;

  /**
   * This is Used as VPPType for Dedicated Processors...
   * When Processor Type is not specified that means its Shared.
   */
  public static final short PROC_TYPE_DEDICATED = (short)0xFF;

  /**
   * Mode of using Dedicated Processors...
   */
  public static final short PROC_SHARING_MODE_DEDICATED_NORMAL = 0;
  /**
   * The dedicated modes 0 and 1 reuse the numbers of the capped and uncapped modes below, so the
   * value alone does not say which of the two sets it comes from.
   */
  public static final short PROC_SHARING_MODE_DEDICATED_HOARD = 1;

  /**
   * Sharing mode of CPUS...
   */
  public static final short PROC_SHARING_MODE_CAPPED = 0;
  public static final short PROC_SHARING_MODE_UNCAPPED = 1;

  /**
   * Shared pool utilization authority
   */
  public static final short SHARED_POOL_UTIL_AUTH = 1;
  public static final short NO_SHARED_POOL_UTIL_AUTH = 0;

//****************************************************************************/
//******************* DATA TRANSFORMATION IMPORTANT CONSTANTS  **********************/
//***************************************************************************/
  public static final String US_ASCII  = "US-ASCII";
  /**
   * US-ASCII is a standard charset name accepted by String.getBytes(String) and Charset.forName.
   * When getBytes encodes to it, a character outside the charset becomes '?'.
   */
  public static final int SYSTEM_NAME_LENGTH  = 31;
  public static final int FRAME_NAME_LENGTH  = 31;
  public static final int PROFILE_NAME_LENGTH  = 31;
  public static final int PARTITION_NAME_LENGTH  = 47;

  /**
   * 0x7E is '~', the last printable ASCII character; 0x7F is DEL.
   */
  public static final int ASCII_RANGE_MAX  = 0x7e; // character values after this are special ascii chars
  public static final int FULL_SYS_PARTITION_PROFILE = 0x01;

  // PLATFORM IPL SIDE
  public static final int PLATFORM_IPL_SIDE_PERMANENT                   = 0;
  public static final int PLATFORM_IPL_SIDE_TEMPORARY                   = 1;
  public static final int NO_IO_SLOT                                    = 0;

  // Virtual device classes
  public static final int V_SERIAL_DEVICE_CLASS         = 3;
  public static final int V_SCSI_DEVICE_CLASS           = 2;

  public static final int VSS_CLIENT_DEVICE_ATTR        = 0;
  public static final int VSS_SERVER_DEVICE_ATTR        = 1;

  // SNI
  public static final int SNI_BASIC = 0x01;
  public static final int SNI_ADVANCE = 0x02;

 /*
 *  Profile types and related defaults
 *  For the databases
 *
 */
  public static final int    FULL_SYSTEM_LPAR_PROFILE_TYPE      = 1;
  public static final int    REG_LPAR_PROFILE_TYPE             = 0;
  /**
   * 65535 is 0xFFFF, the largest unsigned 16-bit value. PROF_NO_IO_POOL, PROF_NO_CLUSTER,
   * NO_SERVICE_LPAR and UNASSIGN_LPAR_ID all use it.
   */
  public static final int    PROF_NO_IO_POOL                   = 65535;
  public static final int    PROF_NO_CLUSTER                   = 65535;
  /**
   * CREATE and MODIFY, 0 and 1, are operation selectors, even though they share numbers with
   * REG_LPAR_PROFILE_TYPE and FULL_SYSTEM_LPAR_PROFILE_TYPE.
   */
  public static final int    CREATE    = 0;
  public static final int    MODIFY    = 1;
  public static final int    NO_SERVICE_LPAR      = 65535;


/**
 * DLPAR constants for HSC
 *
 */
 public static final int STATUS_NOT_PRESENT=0x00;
 /**
  * The statuses 0x00 to 0x04 are consecutive, while STATUS_NOT_LICENSED (0x10) and STATUS_GOOD
  * (0x80) stand apart as single bits.
  */
 public static final int STATUS_SYSTEM_CONFIG=0x01;
 public static final int STATUS_SYSTEM_DECONFIG=0x02;
 public static final int STATUS_CUSTOMER_CONFIG=0x03;
 public static final int STATUS_CUSTOMER_DECONFIG=0x04;
 public static final int STATUS_NOT_LICENSED=0x10;
 public static final int STATUS_GOOD=0x80;

/**
 * VPD constants for HSC
 *
 */
public static final   String SLOT_LOC_CODES = "SlotLocationCodes";
/**
 * These names are case-sensitive strings, and related names hold different text; for example,
 * RETURN_CODE is "ReturnCode" while RMC_RETURN_CODE is "Rc".
 */
public static final   String PARTITION_NAMES = "PartitionNames";
public static final   String RETURN_CODE ="ReturnCode";
public static final   String RESPONSE_DATA="ResponseData";
public static final   String DOMAIN_LOC_CODE = "DomainLocCode";
public static final   String POWER_DOMAIN_STATE = "PowerState";
public static final   String DRC_INDICES = "DrcIndices";
public static final   String RETURN_CODE_ERR_TYPE ="ErrType";
public static final String RMC_EXCEPTION = "Exception";
public static final String RMC_RETURN_CODE = "Rc";
public static final String RMC_CMD_RETURN_CODE = "CmdRc";
public static final String RMC_CMD_STD_OUT = "CmdStdoutMsg";
public static final String RMC_CMD_STD_ERR = "CmdStderrMsg";
public static final String RMC_CMD_SUCC_NUM = "CmdSuccNum";
public static final String KEY = "Name";
public static final String ERROR_DATA ="ErrorData";
public static final String LOCK_OWNER="LockOwnership";
public static final String OWNING_ENTRY_MTMS="OwningEntryMtms";
public static final String IS_OCCUPIED = "Occupied";
public static final String IS_UNOWNED = "Unowned";
public static final String IS_POWEREDOFF = "Poweroff";
public static final String RETURN_VAL_TYPE = "RetValType";
public static final String INVALID_LOC_CODE = "InvalidLocCode";
public static final String LOCATION_CODE = "LocationCode";

public static final int  IO_UNIT = 0x01;
public static final int  IO_BUS =  0x02;
public static final int  IO_SLOT = 0x03;
/**
 * DLPAR_RC_SUCCESS and RC_SUCCESS further down are both 0.
 */
public static final int DLPAR_RC_SUCCESS = 0x00;
public static final String ClusterGroupID = "ClusterGroupID";

 /**
  * Partition operation names
  */
  public static final String HARD_RE_IPL = "HardReIPL";
  public static final String HARD_RESET = "HardReset";
  public static final String SOFT_RESET = "SoftReset";
  public static final String ENABLE_DST = "EnableDST";
  public static final String RETRY_LPAR_DUMP = "Retry_LPAR_DUMP";
  public static final String ACT_REMOTE_SERVICE = "ActivateRemoteService";
  public static final String DEACT_REMOTE_SERVICE = "DeactivateRemoteService";
  public static final String IOP_RESET = "IOPReset";
  public static final String CCM_POWER_ON_DOMAIN = "ConcurrentMaintenancePowerOnDomain";
  public static final String CCM_POWER_OFF_DOMAIN = "ConcurrentMaintenancePowerOffDomain";
  public static final String IOP_CTRL_STORAGE_DUMP = "IOPControlStorageDump";
  public static final String POWER_OFF_PARTITION = "PowerOffPartition";

  // Shutdown options
  public static final String SHUTDOWN_OPTION_NORMAL = "Normal";
  public static final String SHUTDOWN_OPTION_DELAYED = "Delayed";
  public static final String SHUTDOWN_OPTION_IMMEDIATE = "Immediate";
  public static final String SHUTDOWN_OPTION_OS_IMMD = "OSShutdownImmd";

  // Reboot options
  public static final String REBOOT_OPTION_NORMAL = "Normal";
  /**
   * REBOOT_OPTION_NORMAL and REBOOT_OPTION_IMMEDIATE hold the same strings as
   * SHUTDOWN_OPTION_NORMAL and SHUTDOWN_OPTION_IMMEDIATE, so equals cannot tell a reboot option
   * from a shutdown option.
   */
  public static final String REBOOT_OPTION_IMMEDIATE = "Immediate";
  public static final String REBOOT_OPTION_DUMP_RESTART = "DumpRestart";
  public static final String REBOOT_OPTION_OSRESET = "OSReset";
  public static final String REBOOT_OPTION_OSRESET_IMMD = "OSResetImmd";

  public static final String DELETE_LPAR = "DeleteLpar";
  public static final String DELETE_LPAR_PROF = "DeleteLparProfile";

 /**
  * LED constants
  */
  public static final short PLATFORM_SA_LED = 2;
  public static final short PHYSICAL_SA_LED = 1;
  public static final short LED_SETTING_VALUE_OFF = 0;
  /**
   * LED_SETTING_VALUE_ON and SYS_LED_SETTING_VALUE_ON are both 2, while LPAR_LED_SETTING_VALUE_ON
   * is 1; off is 0 for both.
   */
  public static final short SYS_LED_SETTING_VALUE_ON = 2;
  public static final short LPAR_LED_SETTING_VALUE_ON = 1;
  public static final short LED_SETTING_VALUE_ON = 2;

  // IPL parms change mask and its bit positions
  public static final BitSet IPLPARMS_CHANGEMASK = new BitSet(32);
  /**
   * Positions 31 down to 24 are the top byte of the 32 bits IPLPARMS_CHANGEMASK is sized for. Like
   * SET_DUMPPARMS_CHANGEMASK, it is one shared BitSet that starts empty, so bits set through it
   * stay set for every reader until cleared.
   */
  public static final int IPL_KEYLOCK = 31;
  public static final int IPL_SIDE = 29;
  public static final int SYSTEM_IPL_MODE = 28;
  public static final int IPL_SPEED = 27;
  public static final int IPL_SPEED_OVERRIDE = 26;
  public static final int HYPERVISOR_IPL_STATE = 25;
  public static final int FSPM_LPAR_BOOT_MODE = 24;
  public static final int IPL_SIDE_BIT = 0;

  /**
   * 32767 is Short.MAX_VALUE, the largest value a signed 16-bit field holds.
   */
  public static final int MAX_USER_DEFINED_CLUSTER_ID = 32767;
  public static final int DEFAULT_MAX_VIR_SLOTS = 4;

 /**
  * FOD constants
  */
  public static final int FOD_RESOURCE_MICRO_PART = 1;
  /**
   * The resource codes 1, 2, 4 and 8 are powers of two matching the capable bit indices 0 to 3.
   * For example, 1 << FOD_MICRO_PART_CAPABLE_BIT is FOD_RESOURCE_MICRO_PART, and 1 <<
   * FOD_LPAR_CAPABLE_BIT, which is 1 << 3, is FOD_LPAR_ENABLEMENT. The remaining FOD codes fall
   * outside this pattern, and FOD_ENTERPRISE_ENABLEMENT shares 4 with FOD_5250.
   */
  public static final int FOD_RESOURCE_IO_HOSTING = 2;
  public static final int FOD_5250 = 4;
  public static final int FOD_LPAR_ENABLEMENT = 8;
  public static final int FOD_RESOURCE_ADVANCED_POWER = 3;
  public static final int FOD_POWER_HYP = 11;
  public static final int FOD_ENTERPRISE_ENABLEMENT = 4;
  public static final int FOD_MICRO_PART_CAPABLE_BIT = 0;
  public static final int FOD_IO_HOSTING_CAPABLE_BIT = 1;
  public static final int FOD_5250_CAPABLE_BIT = 2;
  public static final int FOD_LPAR_CAPABLE_BIT = 3;
  /**
   * Key confirmation uses 255 for not done, distinct from the accept and decline values 1 and 0.
   */
  public static final int FOD_KEY_CONFIRM_NOT_DONE = 255;
  public static final int FOD_KEY_CONFIRM_ACCEPT = 1;
  public static final int FOD_KEY_CONFIRM_DECLINE = 0;

 /**
  * CAPABILITIES
  */
  public static final int CAP_DLPAR_PROCESSOR      = 0x01;
  /**
   * The first caps field uses the single bits 0x01 to 0x20, and the second field (the CAP1_
   * constants and DRM_VIOCLIENT_CAP) uses 0x01 to 0x08. The two fields reuse the same bits, so
   * each mask must be applied to the field it belongs to.
   */
  public static final int CAP_DLPAR_MEMORY         = 0x02;
  public static final int CAP_DLPAR_IO             = 0x04;
  public static final int CAP_DLPAR_PCI_BRIDGE  = 0x08;
  /* lpar capabilities field for rpa */
  public static final int CAP_SPLPAR_ENTITLED      = 0x10;
  public static final int CAP_CPU_DRMGR            = 0x20;

 // second caps field
  public static final int CAP1_SHUTDOWN            = 0x01;
  public static final int CAP1_RTIME_MSG                  = 0x02;
  public static final int CAP1_MSGRETRIEVE 	        = 0x04;
  public static final int DRM_VIOCLIENT_CAP 	        = 0x08;

  public static final int RC_SUCCESS = 0;


  /**
   * Hardware Restore profiles types constants
   */
  public static final short RESTORE_TYPE_FULL = 1;
  /**
   * The restore types, declared out of order, are full 1, backup priority 2, CEC priority 3 and
   * initialize 4. The profile data codes 5 to 8 continue the numbering, so none of the eight
   * values repeat.
   */
  public static final short RESTORE_TYPE_CEC_PRIORITY = 3;
  public static final short RESTORE_TYPE_BACKUP_PRIORITY = 2;
  public static final short RESTORE_TYPE_INITIALIZE = 4;
  /**
   * profile data constants
   */
  public static final short PROFILE_DATA_INITIALIZE_TYPE = 5;
  public static final short PROFILE_DATA_RECOVERY = 6;
  public static final short PROFILE_DATA_DELETE = 7;
  public static final short PROFILE_DATA_BACKUP=8;

  /**
   * backup file constants
   */
  public static final String BACKUP_FILE_BASE_DIR="/var/hsc/profiles/";
  /**
   * BACKUP_FILE_BASE_DIR ends in a slash, so BACKUP_FILE_BASE_DIR + BACKUP_FILE_NAME gives
   * /var/hsc/profiles/backupFile without adding a separator.
   */
  public static final String BACKUP_FILE_NAME="backupFile";

  /**
   * Disk Related Constants
   */
  public static final int LOAD_SRC_INDEX = 0;
  /**
   * The disk indexes 0 to 5 are consecutive, and TAGGED_IO_INFO_LENGTH, 6, is one more than the
   * highest, OLD_ALT_LOAD_SRC_INDEX, so an array of that length has a slot for every index.
   */
  public static final int ALT_LOAD_SRC_INDEX = 1;
  public static final int CONSOLE_INDEX = 2;
  public static final int ALT_CONSOLE_INDEX = 3;
  public static final int ECS_INDEX = 4;
  public static final int OLD_ALT_LOAD_SRC_INDEX=5;

  public static final int TAGGED_IO_INFO_LENGTH = 6;

  /**
   * Tagging is a boolean: false means physical I/O and true means virtual I/O.
   */
  public static final boolean PHYSICAL_IO_TAGGED = false;
  public static final boolean VIRTUAL_IO_TAGGED = true;

  /**
    * SRC related constants
    */
   public static final String SRC_DELIM                  = "|";
   /**
    * SRC_DELIM above is "|". To String.split that is a regex alternation matching the empty
    * string, so split(SRC_DELIM) separates every character, while Pattern.quote(SRC_DELIM) matches
    * the bar itself.
    */
   public static final String FRU_CALL_OUT_START         = "FRU_CALL_OUT_START";
   /**
    * NO_SRC_VALUE is the literal text EMPTY, not an empty string.
    */
   public static final String NO_SRC_VALUE                = "EMPTY";


  /** Constants used to store logs in the PHYP_EXTENDED_ERROR table
    * ErrorTypes are bit encoded. They are used to identify error logs such
    * as error events, lpar attention events, full system partition attention events
    * full system parition event data, and partition manager attention events.
    */
   public static final  long PHYP_EXT_ERR_ADVISORY                   =   0x10000000;
   /**
    * The error types are the single bits 28, 29 and 30 of a long, so they can be OR-ed into one
    * value and each tested with &.
    */
   public static final long PHYP_EXT_ERR_WARNING                   =   0x20000000;
   public static final long PHYP_EXT_ERR_ERROR                     =   0x40000000;

  /**
   * Firmware product ID
   */
 public static final int FW_PROD_FSP = 1;
 /**
  * The firmware products are 1 to 4, while the operating systems set bit 15 (0x8000) plus 1 to 3,
  * so (id & 0x8000) != 0 separates the two groups.
  */
 public static final int FW_PROD_HMC = 2;
 public static final int FW_PROD_PFW = 3;
 public static final int FW_PROD_PHYP = 4;
 public static final int FW_PROD_OS_AIX = 0x8001;
 public static final int FW_PROD_OS_LINUX = 0x8002;
 public static final int FW_PROD_OS_OS400 = 0x8003;

 /**
  * INVALID_CHARS is not final, so any class can replace it, and later readers then see the new
  * string. The characters in it are separated by spaces, so the string also contains a space, and
  * INVALID_CHARS.indexOf(' ') is not -1.
  */
 public static String INVALID_CHARS = "( ) \\ < > * $ & ? | [ ] ' \" `";


/**
  * PHYP LPAR type constants
  */
 public static final int PHYP_LPAR_TYPE_RPA = 1;
 /**
  * The PHYP LPAR types 1 to 3 are a numbering separate from the PARTITION_TYPE_ codes and the LPAR
  * state codes above.
  */
 public static final int PHYP_LPAR_TYPE_MM = 2;
 public static final int PHYP_LPAR_TYPE_OS400 = 3;

/**
 * A value of 255 represents a maximum weight for shared-capped and shared-uncapped partitions
 */
 public static final int MAX_UNCAPPED_WEIGHT = 255;

 //////////////////////////////////////////////////////////////////
  //SERVER MOVE FL SLOCK AND UNSLOCK TASK CONSTANTS
  //acquire/release a lock, or query the status of a lock.
  //////////////////////////////////////////////////////////////////
  public static final int FSL_SET_LOCK             = 1;
  /**
   * The lock actions 1 to 3 and the lock kinds 1 to 4 are separate numberings that share values;
   * for example, FSL_SET_LOCK and FSL_PA_LOCK are both 1.
   */
  public static final int FSL_RELEASE_LOCK            = 2;
  public static final int FSL_QUERY_LOCK             = 3;

 //////////////////////////////////////////////////////////////////
  //System lock can be given for any purpose like Partition Mobility,
  //Dump, Code Update .. These numbers specify the specific
  //operation.
  //////////////////////////////////////////////////////////////////
  public static final int FSL_PA_LOCK              = 1;
  public static final int FSL_DUMP_LOCK             = 2;
  public static final int FSL_CODE_UPDATE_LOCK       = 3;
  /**
   * FSL_SLOCK_MAX equals the highest kind listed, FSL_COLD_POWER_OFF_LOCK (4), so every listed
   * kind k satisfies 1 <= k <= FSL_SLOCK_MAX.
   */
  public static final int FSL_SLOCK_MAX           = 4;
  public static final int FSL_COLD_POWER_OFF_LOCK       = 4;

  //the default null value for String objects //never use NUll instead Use VALUE_NOT_SET.
  public static final String VALUE_NOT_SET = "~NULL+^VALUE~";
  /**
   * Compare VALUE_NOT_SET with equals: a string built at run time with the same text is a
   * different object, so == would be false for it.
   */
  public static final String CIM_RTN_EMPTY = "%EMPTY%";
  /**
   * SEPERATOR contains $, which is an end anchor in a regular expression, so
   * String.split(SEPERATOR) matches a % at the end of the input rather than the two literal
   * characters. String.indexOf and Pattern.quote treat the text as written.
   */
  public static final String SEPERATOR = "%$";
  public static final String ALL_PROF = "%GET_ALL_PROF%"  ;

  // IO subclass bounds for range checking.
  public static final int SCSI_DEV_RANGE0 = 0x0100;
  /**
   * The SCSI range is inclusive, 0x0100 to 0x01FF: 256 ids sharing the high byte 0x01.
   * FIBER_CHANNEL_DEV, 0x0C04, falls outside it.
   */
  public static final int SCSI_DEV_RANGE1 = 0x01ff;

    // IO subclass ids
  public static final int IDE_SUB_CLASS_ID                = 0x01; // (CMCSubClass = 01)
  public static final int FLOPPY_CTR_SUB_CLASS_ID         = 0x02; // (CMCSubClass = 02)
  public static final int FIBER_CHANNEL_DEV               = 0x0C04;

  //
  // CM and SNC slot flags:
  //
  //   Bus coupler information that pertains to an I/O slot.
   public static final int IS_IOP = 0x01;  // IF (CM_FLAGS & IS_IOP)
  //
  // Common constants defined for Shared Processor related export_task.
  //
  public static final int   LOW_CAP     = 1;
  /**
   * The cap levels 1 to 4 match by name LEVEL_LOW to LEVEL_DEDICATED below.
   */
  public static final int   MEDIUM_CAP  = 2;
  public static final int   HIGH_CAP    = 3;
  public static final int   DEDICATED_CAP=4;

  /**
   * The levels are 1/16, 1/8, 1/4 and 1, all exact binary fractions, so a double holding one of
   * them compares equal with == without rounding error. Each level up to LEVEL_HIGH is twice the
   * one before.
   */
  public static final double   LEVEL_LOW     = 0.0625;
  public static final double   LEVEL_MEDIUM  = 0.125;
  public static final double   LEVEL_HIGH    = 0.25;
  public static final double   LEVEL_DEDICATED = 1.0;
  public static final int UNASSIGN_LPAR_ID = 0xffff;

  public static final int HCA_INFO_OFFSET_TOKEN = 0;

  /**
   * For both HCA and HEA, the functional and allowed flags are 0 for no and 1 for yes.
   */
  public static final short HCA_NON_FUNCTIONAL = 0;
  public static final short HCA_FUNCTIONAL    = 1;

  public static final short HCA_NOT_ALLOWED = 0;
  public static final short HCA_ALLOWED     = 1;


  public static final short HEA_NON_FUNCTIONAL = 0;
  public static final short HEA_FUNCTIONAL    = 1;

  public static final short PHYSICAL_HEA_INFO_OFFSET_TOKEN = 0;
  public static final short LOGICAL_PORT_INFO_OFFSET_TOKEN = 0;
//
// HEA Related Constants
  public static final int HEA_BASE_MIN_CAP = 0;
  /**
   * The HEA cap levels 1 to 4 have the same numbers as LOW_CAP to DEDICATED_CAP above, with
   * HEA_BASE_MIN_CAP adding 0 below them.
   */
  public static final int HEA_LOW_CAP = 1;
  public static final int HEA_MEDIUM_CAP = 2;
  public static final int HEA_HIGH_CAP = 3;
  public static final int HEA_DED_CAP = 4;


  public static final int HEA_DOWN_STATE = 0;
  public static final int HEA_UP_STATE = 1;

  public static final int HEA_AUTO = 0;
  public static final int HEA_HALF_DUPLEX = 1;
  public static final int HEA_FULL_DUPLEX = 2;

  public static final int HEA_ENABLED_FLOW = 0;
  public static final int HEA_DISABLED_FLOW = 1;

  /**
   * Each of the speed codes 1 to 4 is ten times the rate of the one before, from 10 Mb to 10000
   * Mb. HEA_1G and HEA_10G are a separate code using 0 and 1.
   */
  public static final int HEA_10M    = 1;
  public static final int HEA_100M   = 2;
  public static final int HEA_1000M  = 3;
  public static final int HEA_10000M = 4;

  public static final int HEA_1G = 0;
  public static final int HEA_10G = 1;

  /**
   * 9000 and 1500 are the byte sizes of jumbo and standard Ethernet frames.
   */
  public static final int HEA_JUMBO_FRAME = 9000;
  public static final int HEA_NON_JUMBO_FRAME = 1500;


  /**
   * Clear HMC Slot Lock related constants.
   */
  public static final int CLEAR_HMC_SLOT_LOCK_CAP = 0x01;

  // hwpmu caps
  public static final int BSR_CAP = 0x10;

  /**
   * Slot Lock Owner constants.
   */
  public static final int SLOT_LOCK_OWNER_NONE = 0;
  /**
   * Owners 0 to 3 have the high bit of a byte clear, while 0x80 to 0x82 set it, so (owner & 0x80)
   * != 0 picks out the last three owners.
   */
  public static final int SLOT_LOCK_OWNER_HMC_LPAR = 1;
  public static final int SLOT_LOCK_OWNER_PARTITION = 2;
  public static final int SLOT_LOCK_OWNER_HMC_SERVICE = 3;
  public static final int SLOT_LOCK_OWNER_PHYP_VSP = 0x80;
  public static final int SLOT_LOCK_OWNER_PHYP_CONC_MAINT = 0x81;
  public static final int SLOT_LOCK_OWNER_XM = 0x82;


  /**
   * PI utilization file location.
   */
  public static final String UTILIZATION_FILE_LOC = "/opt/hsc/data/utilization";
  /**
   * UTILIZATION_FILE_LOC has no trailing slash and ENABLE_UTILIZATION starts with a dot, so
   * joining them into a path needs a separator, as new File(UTILIZATION_FILE_LOC,
   * ENABLE_UTILIZATION) supplies.
   */
  public static final String ENABLE_UTILIZATION = ".ENABLE_UTILIZATION";

  public static final String MSP = "msp";
  public static final String TIME_REF = "timeSync";
  public static final String RUN_IN_PTOWER = "insidePTower";
  public static final String RUN_AS_DAEMON = "asDaemon";
}
