package com.ibm.hmc.common.cec;

import com.ibm.hmc.common.util.Capabilities;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.util.ByteUtilities;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * This Capabilities class represents capabilities related to firmware.
 */
public class PhypCapabilities extends Capabilities
{

  // slot lock support
  private static final int SLOT_LOCK_BIT0 = 0;

  // huge page support
  private static final int HUGE_PAGE_BIT1 = 1;

  // GK Failover
  private static final int LPAR_REDUNDANT_ERROR_PATH_BIT2 = 2;

  // Trunk adapter support
  private static final int TRUNK_ADAPTER_BIT3 = 3;

  // P510C provides a PHB to slot mapping (P5IOC PHBs on port 4- 15)
  private static final int P510C_PHB_SLOT_BIT4 = 4;

  // 5250 user count
  private static final int USER_5250_COUNT_BIT5 = 5;

  // IO processor less IO adapater support
  private static final int IOP_IOA_BIT6 = 6;

  // clear slot lock support
  private static final int CLEAR_SLOT_LOCK_BIT7 = 7;

  // -X value in runtime memory configuration line
  private static final int RUNTIME_MEMORY_FFFFFFFF_BIT8 = 8;

  // Inactive migration
  private static final int INACTIVE_MIGRATION_BIT9 = 9;

  // Active migration
  private static final int ACTIVE_MIGRATION_BIT10 = 10;

  // BSR support
  private static final int BSR_SUPPORT_BIT11 = 11;

  // Supports HMC requesting BP to count maximum resources
  private static final int GET_MAX_RESOURCE_BIT12 = 12;

  // HEA Phase 1 support
  private static final int HEA_PHASE1_BIT13 = 13;

  // PAP and Enterprise Enablement
  private static final int GFW31_LPAR_ATTRIBUES_BIT14 = 14;

  // Virtual Ethernet Switch
  private static final int VIRTUAL_THERNET_SWITCH_BIT15 = 15;

  // provides support of ability to dedicate or share cec's processors
  private static final int SHARED_DEDICATED_PROCS_BIT16 = 16;

  // provides a configuration item for mapping HMC partition id to hypervisor partition id
  private static final int PARTIAL_APV_BIT17 = 17;

  // indicates that the firmware can support I/O reporting
  private static final int IO_REPORTING_BIT18 = 18;

  // Processor compatibility support for segregated pools
  private static final int PROC_CAMPAT_MODE_BIT19 = 19;

  // HEA Phase 2 support
  private static final int HEA_PHASE2_BIT20 = 20;

  // Configurable LMB size
  private static final int LMB_SIZE_BIT21 = 21;

  // eHCA support
  private static final int HCA_SUPPORT_BIT22 = 22;

  // Shared Processor Pool Support
  private static final int VSPP_SUPPORT_BIT23 = 23;

  // VASI variable streams
  private static final int VASI_VARIABLE_STREAMS_BIT24 = 24;

  // CPH UBER Partition Information Support
  private static final int UBER_PARTITION_INFO_BIT25 = 25;

  // bits 26-28 are reserved

  // Clear Stale IO support
  private static final int CLEAR_STALE_IO_SUPPORT = 29;

  // Indicates that this firmware level has the ability to set the maximum LPARs per HCA
  private static final int MAX_LPARS_ALLOWED_PER_HCA = 30;

  // Shared memory pools support
  private static final int VRM_SUPPORTED_BIT31 = 31;

  // Virtual Fibre Channel Adapter support
  private static final int VIRTUAL_FIBRE_CHANNEL_BIT32 = 32;

  // Indicates that this lpars perf data from pHyp has uber info
  private static final int PERF_UBER_BIT33 = 33;

  // Reserved IO Resources based replacement
  private static final int RSRVD_IO_SUPPORT_BIT34 = 34;

  // VRM Hypervisor Virtual IO Support
  private static final int VRM__PHASE_2_SUPPORTED_BIT35 = 35;

  // VLAN Override support
  private static final int VLAN_OVERRIDE_BIT36 = 36;

  /**
   * Builds a capability set with every bit clear, so each query below answers false until real
   * firmware capabilities are supplied.
   */
  public PhypCapabilities()
  {
    super(EMPTY_CAPABILITIES);
  }

  /**
   * Wraps the capability bytes reported by the hypervisor; bit numbers used by the getters below
   * index into this array.
   */
  public PhypCapabilities(UnsignedInt8[] caps)
  {
    super(caps);
    // The null check is here only so the log line reads "null" instead of failing; the superclass
    // receives the null unchanged.
    HMCLogger.log("Phyp capabilities: " + ((null == caps) ? "null" : ByteUtilities.toHexString(caps)));
    // Logs the parsed bit set next to the raw hex, so a mismatch between the bytes and the decoded
    // bits shows up in the log.
    HMCLogger.log("bitset: " + this.toString());
  }

  /**
   * slot lock support
   * @return True if the server firmware supports slot lock
   */
  public boolean isSlotLockSupported()
  {
    // Each getter reads one fixed bit number; renumbering a constant changes which firmware
    // capability is reported, so the numbers must match the firmware layout.
    return get(SLOT_LOCK_BIT0);
  }

  /**
   * huge page support
   * @return True if the server firmware supports huge page
   */
  public boolean isHugePageSupported()
  {
    return get(HUGE_PAGE_BIT1);
  }

  /**
   * GK Failover
   * @return True if the server firmware supports redundant error path
   */
  public boolean isRedundantErrPathSupported()
  {
    return get(LPAR_REDUNDANT_ERROR_PATH_BIT2);
  }

  /**
   * Trunk adapter support
   * @return True if the server firmware supports trunk prioritization
   */
  public boolean isTrunkPrioritySupported()
  {
    return get(TRUNK_ADAPTER_BIT3);
  }

  /**
   * P510C provides a PHB to slot mapping (P5IOC PHBs on port 4- 15)
   * @return True if the server firmware provides a PHB to slot mapping
   */
  public boolean isP5IOCPhbSupported()
  {
    return get(P510C_PHB_SLOT_BIT4);
  }

  /**
   * 5250 user count
   * @return True if the server firmware supports 5250 user count
   */
  public boolean is5250UserCountSupported()
  {
    return get(USER_5250_COUNT_BIT5);
  }

  /**
   * IO processor less IO adapater support
   * @return True if the server firmware supports IO processor less IO adapter
   */
  public boolean isIOPLessIOASupported()
  {
    return get(IOP_IOA_BIT6);
  }

  /**
   * Clear slot lock support
   * @return True if clear slot lock is supported
   */
  public boolean isClearSlotLockSupported()
  {
    return get(CLEAR_SLOT_LOCK_BIT7);
  }

  /**
   * -X value in runtime memory configuration line
   * @return True if -X value in runtime memory is supported
   */
  public boolean isRuntimeMemFFFFFFFF()
  {
    // Bit 8 reports whether the -X value may appear in the runtime memory configuration line;
    // despite the name, it does not test a memory value.
    return get(RUNTIME_MEMORY_FFFFFFFF_BIT8);
  }

  /**
   * Inactive lpar migration
   * @return True if the server firmware supports inactive lpar migration
   */
  public boolean isInactiveLparMigrSupported()
  {
    return get(INACTIVE_MIGRATION_BIT9);
  }

  /**
   * Active lpar migration
   * @return True if the server firmware supports active lpar migration
   */
  public boolean isActiveLparMigrSupported()
  {
    return get(ACTIVE_MIGRATION_BIT10);
  }

  /**
   * Migration support
   * @return True if the server firmware supports either active or inactive lpar migration
   */
  public boolean isMigrationSupported()
  {
    // True when either migration bit is set, so callers that only need some form of migration do
    // not test bits 9 and 10 separately.
    return (isInactiveLparMigrSupported() || isActiveLparMigrSupported());
  }

  /**
   * BSR support
   * @return True if the server firmware supports BSR
   */
  public boolean isBSRSupported()
  {
    return get(BSR_SUPPORT_BIT11);
  }

  /**
   * Supports HMC requesting BP to count maximum resources
   * @return True if the server firmware supports maximum resources
   */
  public boolean isMaxResourceSupported()
  {
    return get(GET_MAX_RESOURCE_BIT12);
  }

  /**
   * HEA phase 1 support
   * @return True if the server firmware supports HEA phase 1
   */
  public boolean isHEAPhase1Supported()
  {
    return get(HEA_PHASE1_BIT13);
  }

  /**
   * PAP and Enterprise Enablement support
   * @return True if the server firmware supports PAP and EE
   */
  public boolean isPAPAndEERSupported()
  {
    return get(GFW31_LPAR_ATTRIBUES_BIT14);
  }

  /**
   * Virtual Ethernet Switch support
   * @return True if the server firmware supports virtual ethernet switch
   */
  public boolean isVirtualEthernetSwitchSupported()
  {
    return get(VIRTUAL_THERNET_SWITCH_BIT15);
  }

  /**
   * shared and shared dedicated mode support
   * @return True if the server firmware supports shared and shared dedicated mode
   */
  public boolean isSharedDedicatedModeSupported()
  {
    return get(SHARED_DEDICATED_PROCS_BIT16);
  }

  /**
   * HMC Partition Id to Hypervisor partition id mapping support
   * @return True if the server firmware provides a config item for mapping 
   * HMC partition id to hypervisor partition id
   */
  public boolean isAPVSupported()
  {
    // Despite the PARTIAL_APV name, bit 17 reports the partition id mapping configuration item
    // described on the constant.
    return get(PARTIAL_APV_BIT17);
  }

  /**
   * indicates that the firmware can support I/O reporting
   * @return True if the server firmware supports I/O reporting
   */
  public boolean isIOReportingSupported()
  {
    return get(IO_REPORTING_BIT18);
  }

  /**
   * Processor compatibility support for segregated pools
   * @return True if the server firmware supports processor compatibility mode
   */
  public boolean isLparProcCompatModeSupported()
  {
    return get(PROC_CAMPAT_MODE_BIT19);
  }

  /**
   * HEA Phase 2 support
   * @return True if the server firmware supports HEA phase 2
   */
  public boolean isHEAPhase2Supported()
  {
    return get(HEA_PHASE2_BIT20);
  }

  /**
   * Configurable LMB size support
   * @return True if the server firmware supports configurable LMB size
   */
  public boolean isLMBSizeSupported()
  {
    return get(LMB_SIZE_BIT21);
  }

  /**
   * eHCA support
   * @return True if the server firmware supports eHCA
   */
  public boolean isHCASupported()
  {
    return get(HCA_SUPPORT_BIT22);
  }

  /**
   * Shared Processor Pool support
   * @return True if the server firmware supports shared processor pool
   */
  public boolean isSharedProcPoolSupported()
  {
    return get(VSPP_SUPPORT_BIT23);
  }

  /**
   * VASI variable streams support
   * @return True if the server firmware supports VASI variable streams
   */
  public boolean isVASIVariableStreamsSupported()
  {
    return get(VASI_VARIABLE_STREAMS_BIT24);
  }

  /**
   * CPH UBER Partition Information Support
   * @return True if the server firmware supports UBER partition information
   */
  public boolean isUberPartitionInfoSupported()
  {
    return get(UBER_PARTITION_INFO_BIT25);
  }

  /**
   * Clear Stale IO support
   * @return True if the server firmware supports clear stale IO
   */
  public boolean isClearStaleIOSupported()
  {
    // Bits 26 to 28 are reserved and have no getter; this and the next getter read bits 29 and 30.
    return get(CLEAR_STALE_IO_SUPPORT);
  }

  /**
   * Maximum LPARs per HCA support
   * @return True if the server firmware has the ability to set maximum LPARs per HCA
   */
  public boolean isMaxLparsPerHCAsupported()
  {
    return get(MAX_LPARS_ALLOWED_PER_HCA);
  }

  /**
   * Shared memory pool support
   * @return True if the server firmware supports shared memory pools
   */
  public boolean isSharedMemPoolsSupported()
  {
    // Bit 31 is the last bit of the first four bytes; this and the later getters need at least
    // five capability bytes to ever return true.
    return get(VRM_SUPPORTED_BIT31);
  }

  /**
   * Virtual Fibre Channel Adapter support
   * @return True if the server firmware supports virtual fibre channel adapter
   */
  public boolean isVirtualFibreChannelSupported()
  {
    return get(VIRTUAL_FIBRE_CHANNEL_BIT32);
  }

  /**
   * uber performance data support
   * @return True if the server firmware supports uber performance data
   */
  public boolean isPerfUberSupported()
  {
    return get(PERF_UBER_BIT33);
  }

  /**
   * Reserved IO Resources based replacement
   * @return True if the server firmware supports Reserved IO Resources
   */
  public boolean isReservedIOSupported()
  {
    return get(RSRVD_IO_SUPPORT_BIT34);
  }

  /**
   * VRM Hypervisor Virtual IO support
   * @return True if the server firmware supports hypervisor virtual IO
   */
  public boolean isVRMPhase2Supported()
  {
    return get(VRM__PHASE_2_SUPPORTED_BIT35);
  }

  /**
   * VLAN override support
   * @return True if the server firmware supports VLAN override
   */
  public boolean isVLANOverrideSupported()
  {
    // Bit 36 is the highest bit this class reads.
    return get(VLAN_OVERRIDE_BIT36);
  }

  /**
   * Temporary lpar support
   * @return always false
   */
  public boolean isTempLparSupported()
  {
    // Not backed by any capability bit; this always answers false whatever the firmware reports.
    return false;
  }
}
