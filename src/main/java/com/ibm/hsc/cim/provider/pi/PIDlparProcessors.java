/*
 * Changes a partition's processor resources at run time, and separately reports one partition's
 * processor data. Each of addCpu, removeCpu and moveCpu takes the migration and code update locks,
 * parses a positional parameter vector into fields, and reads the partition and CEC CIM instances.
 * It then takes an FSP lock over the partitions involved. Resync and validation steps follow.
 * Pending values are set through the CEC command helper and then applied by vary commands for
 * mOs400Lpar partitions or by RMC calls for others. After a failed apply step, recoverSource or
 * recoverDest set pending values back, and results go into the caller's vector.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.client.rmc.HSCRMCException;
import com.ibm.hsc.client.rmc.PIHSCRMCClient;
import com.ibm.hsc.client.rmc.PIHSCRMCClientFactory;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIHmcAccessUtils;
import com.ibm.hsc.fsp.cmdhelpers.FspLparProcessingInfo;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50Partition;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbemcfg.GlobalConfig;

/**
 * Performs DLPAR add, remove and move of processors, processing units, uncapped weight and 5250
 * CPW for one partition (and a destination partition for a move). Each operation fills the
 * instance fields in order, so one instance serves one call and is not reused or shared across
 * threads.
 */
public class PIDlparProcessors
{
    /**
     * Source partition instance, read once in getLparAttributes. Later checks read their
     * properties from this same object and do not fetch it again. So every value they see,
     * including those in syncProcs, reflects the partition as it was read at the start of the
     * call, not any change this call has made.
     */
    private CIMInstance         mLparInst                   = null;
    /**
     * Destination partition instance. Only getDestLparAttributes sets it, so it stays null for add
     * and remove. Every method that reads it (the destination validation, capacity, interactive
     * and batch steps) runs only on the moveCpu0 path.
     */
    private CIMInstance         mDestLparInst               = null;

    private CIMObjectPath       mCecObjPath                 = null;
    /**
     * CEC instance that supplies Mode, State and MaxI5OSProcUnits. It is passed to every
     * allocation check in PIResourcesAllocationUtils, for both the source and the destination of a
     * move.
     */
    private CIMInstance         mCecInst                    = null;

    /**
     * Numeric partition ID parsed from the part of the partition name before '*'. It appears in
     * error message arguments such as "296B", "2969" and "296A".
     */
    private int                 mLparID;
    /**
     * The same ID as an unsigned 16-bit value. Every command helper call for the source uses it,
     * as do the key of the source FSP partition lock and the runtime queries in the polling
     * checks.
     */
    private UnsignedInt16       mLparIDVal                  = null;
    /**
     * Destination ID taken from element 8 of the move parameters. getDestLparAttributes builds the
     * destination partition name from it, and validation messages report it.
     */
    private int                 mDestLparID;
    /**
     * Stays null outside moveCpu0. obtainFspLock uses this null to decide whether to add a second
     * partition lock for a destination.
     */
    private UnsignedInt16       mDestLparIDVal              = null;
    /**
     * Partition type derived from DefinitionState: 129, 1, or the default 0. Type 1 gets an RMC
     * client and DLPAR capabilities. Type 129 gets the capacity check before a switch from capped
     * to uncapped and a vary command when changeSharingMode zeroes the weight.
     */
    private int                 mLparType                   = 0;
    /**
     * CEC Mode property. When it equals MANU_GENESIS_MODE, add and remove skip validation, resync
     * and pending commands. A failed vary step then also skips setting pending values back,
     * because none were changed.
     */
    private int                 mMode                       = 0;
    /**
     * Destination counterpart of mLparType, set by getDestLparAttributes from the same
     * DefinitionState table. Only type 1 gets a destination RMC client.
     */
    private int                 mDestLparType               = 0;

    /**
     * CEC State property. It is tested with CecState.isPowerOff only after both instance lookups
     * have succeeded.
     */
    private int                 mCecState                   = 0;

    /**
     * CEC name cut from the source partition name. The destination name, both RMC factories and
     * nothing else in the key of the FSP partition locks come from it; those locks use the
     * manager's CEC name instead.
     */
    private String              mCecName                    = null;

    /**
     * Source partition name in the form id*cec. The RMC client is created for this name, and the
     * early failure of checkCapacityForOS400 reports it.
     */
    private String              mLparName                   = null;
    /**
     * Built from the destination ID, '*' and mCecName. So a move can only target a partition whose
     * name places it on the same CEC as the source.
     */
    private String              mDestLparName               = null;

    /**
     * Source RMC factory and client, created only for type 1 partitions when an RMC connection is
     * allowed. Otherwise both stay null, and the RMC steps are guarded by mNoRMCConnection or
     * mDlparCapabilities.
     */
    private PIHSCRMCClientFactory mRcf                      = null;
    private PIHSCRMCClient      mRMCClient                  = null;
    /**
     * Destination RMC factory and client, created under the same conditions from mDestLparName.
     * Only the non-OS400 branch of varyOnToDest uses them.
     */
    private PIHSCRMCClientFactory mDestRcf                  = null;
    private PIHSCRMCClient      mDestRMCClient              = null;

    /**
     * CEC manager. It supplies the command helper for every pending, vary, batch and runtime query
     * command, the FSP lock manager, the CEC object ID, and the flag that selects between the
     * shared/dedicated and older command variants.
     */
    private OmCecMgr            mCecMgr                     = null;
    /**
     * Source partition path given to the constructor. Both cluster checks, the migration lock and
     * the interactive checks use it; the destination path mDestCop is built later.
     */
    private CIMObjectPath       mCop                        = null;
    private CIMObjectPath       mDestCop                    = null;
    /**
     * Provider handle used for every instance and class lookup. It is also passed into the
     * allocation and cluster helpers.
     */
    private ProviderCIMOMHandle mCimHandle                  = null;

    /**
     * Allocation result from checkProcsForAlloc. For add it holds the source check made in
     * checkAvailableProcs. For a move, setPendingProcsForMove overwrites it with the destination
     * check when the destination's processor mode value differs from the source's.
     */
    private PIResourcesAllocationUtils.AllocProcAndLparInfo mProcConfigData  = null;

    /**
     * Interactive value sent to the vary and pending performance commands of an add. It keeps its
     * initial NO_INTERACTIVE value until interactiveCheckForAdd replaces it with the granted
     * amount or with 0. So in genesis mode, where that check does not run, the vary command
     * receives the initial value.
     */
    private UnsignedInt16       mAllocatedInteractPerf      = new UnsignedInt16 (
                                                                    NO_INTERACTIVE);

    /**
     * Result of the interactive check for add. Its allocated5250CPW field is the granted total; it
     * decides whether the add fails with "0616" and it is what the pending command sends.
     */
    private PIResourcesAllocationUtils.Alloc5250CPWAndLparInfo mAlloc5250CPWInfo = null;
    /**
     * Namespace of the source path, set in the constructor. It is passed to getAvailProcessing and
     * to every checkProcsForAlloc call, while the CEC and destination paths use their fixed
     * namespace.
     */
    private String              mNamespace                  = "";

    // LPAR attributes
    private short               mDefState                   = 0;
    /**
     * Destination DefinitionState, used to classify the destination type.
     * OS400ProcessingCheckForMove reads the DefinitionState property again from the instance and
     * does not use this field.
     */
    private short               mDestDefState               = 0;

    // add processor method fields
    private UnsignedInt16       mNumProcs                   = null;
    /**
     * Requested processor count as a short; -1 (NO_PROCS) means no count was given. Add adds it to
     * the current count, remove subtracts it, and move does both across the two partitions.
     */
    private short               mNProcs                     = 0;
    /**
     * Raw requested processing units. addCpu reports this object unchanged in its result vector.
     */
    private UnsignedInt32       mNumProcUnits               = null;
    /**
     * Requested units, in hundredths of a processor, as the divisions by 100 in the messages show.
     * -1 (NO_PROC_UNITS) means none were given. Dedicated partitions ignore it in most steps.
     */
    private long                mNProcUnits                 = 0;
    /**
     * Raw requested sharing mode byte. changeSharingMode passes it unchanged as the new mode to
     * setLparPendingProcessoringMode.
     */
    private UnsignedInt8        mSharingMode                = null;
    /**
     * Requested sharing mode as a short. The code treats 0 as capped and 1 as uncapped, and 255
     * (IGNORE_FIELD_BYTE) means no change was asked for.
     */
    private short               mSMode                      = 0;
    /**
     * Raw requested weight. validateUncappedWeight may replace it with the current weight, and
     * addCpu reports it narrowed to 8 bits.
     */
    private UnsignedInt16       mUncappedWeight             = null;
    /**
     * Requested weight as a short; -1 when not given. Validation may set it to 0 for capped
     * partitions or to the current weight for uncapped ones. Pending, vary and sync commands then
     * send it as an unsigned byte.
     */
    private short               mUWeight                    = 0;
    /**
     * True for dedicated partitions, and for shared uncapped partitions when no weight was
     * requested. varyOnOffProcs then sends no weight change over RMC, because there is nothing to
     * change.
     */
    private boolean             mIgnoringUncappedWeight     = false;
    /**
     * Current weight value from the partition instance; it may be null. validateUncappedWeight
     * copies it into mUncappedWeight and mUWeight when no weight was requested.
     */
    private CIMValue            mCurrentUncappedWeightVal   = null;
    /**
     * Destination weight: 0 for a capped shared destination, the reported value for an uncapped
     * one, and left at 0 for a dedicated one. The move batch sends it unchanged, while
     * varyOnToDest adds mUWeight to it for an OS400 destination.
     */
    private short               mDestUncappedWeight         = 0;
    /**
     * Raw requested interactive amount. addCpu reports this object unchanged in its result vector.
     */
    private UnsignedInt16       mInteractivePerf            = null;
    /**
     * Interactive total after the change: current plus requested for add, current minus requested
     * for remove. It starts at NO_INTERACTIVE and is only recomputed when interactive performance
     * was requested.
     */
    private UnsignedInt16       mTotInterActPerf            = new UnsignedInt16(NO_INTERACTIVE);
    /**
     * Requested interactive amount as an int. When it equals IGNORE_FIELD_SHORT, all interactive
     * checks and commands are skipped.
     */
    private int                 mInteractive                = 0;
    /**
     * Timeout passed to every vary and RMC command. The two runtime polling checks also use it as
     * minutes to bound their loops.
     */
    private UnsignedInt16       mTimeout                    = null;
    /**
     * Detail level passed to each RMC call, both directly and through rmcDLPARCpuOp.
     */
    private UnsignedInt8        mDetailLevel                = null;
    /**
     * When true, no RMC client is created and every RMC step is skipped. Pending commands and vary
     * commands for OS400 partitions still run.
     */
    private boolean             mNoRMCConnection            = false;
    /**
     * Allocated processors from CurAllocProcs. syncProcs refreshes it; it is the base for desired
     * values, for the maximum and minimum checks, and for recovery after a failed vary command.
     */
    private int                 mCurrentCPU                 = 0;
    /**
     * Pending processors from PendAllocProcs, read by syncProcs. A difference from the current
     * value triggers a resync, and for remove it decides whether a failed resync may be ignored.
     */
    private int                 mPendingCPU                 = 0;
    /**
     * Allocated units for shared partitions. It stays 0 for dedicated partitions, because both
     * getLparAttributes and syncProcs read it only in their shared branch.
     */
    private long                mCurrentProcUnits           = 0L;
    private long                mPendingProcUnits           = 0L;
    /**
     * Current uncapped weight, 0 for dedicated partitions. It is the base for the RMC weight
     * delta, the weight resent by a shared resync, and the weight recoverSource sends.
     */
    private short               mCurrUWeight                = 0;
    /**
     * Source workload group flag. When true, syncProcs never resyncs the source pending values.
     */
    private boolean             mLparInCluster              = false;
    /**
     * Destination workload group flag, set in moveCpu0 before syncProcsForMove. When true, the
     * destination is not resynced.
     */
    private boolean             mDestLparInCluster          = false;
    /**
     * Destination allocated and pending values from getDestLparAttributes. The unit values stay 0
     * when the destination is dedicated. They are the bases for the destination maximum check and
     * the destination desired values.
     */
    private int                 mDestCurrentCPU             = 0;
    private int                 mDestPendingCPU             = 0;
    private long                mDestCurrentProcUnits       = 0L;
    private long                mDestPendingProcUnits       = 0L;
    /**
     * Source CurMaxProcs. validateMaximumProcs uses it as the limit for both dedicated processors
     * and shared virtual processors, and checkCapacityForOS400 compares it with the CEC limit.
     */
    private int                 mMaxCPU                     = 0;
    /**
     * Destination CurMaxProcs, read for logging. validateDestMaxProcs reads the property again
     * from the instance itself.
     */
    private int                 mDestMaxCPU                 = 0;
    private long                mDestMaxProcUnits           = 0L;
    /**
     * Source interactive minimum, current and maximum, read by the interactive check of each
     * operation. The add and remove pending performance commands resend minimum and maximum
     * unchanged.
     */
    private UnsignedInt16       mMinInteractPerf            = null;
    private UnsignedInt16       mCurInteractPerf            = null;
    private UnsignedInt16       mMaxInteractPerf            = null;
    /**
     * Available processing from getAvailProcessing, fetched at most once per instance. 0 means it
     * has not been fetched yet, so a real value of 0 is fetched again on a second use.
     */
    private long                mAvailProcessing            = 0L;
    /**
     * CEC MaxI5OSProcUnits value. Each capacity check runs only when it is above 0.
     * checkCapacityForOS400 compares it with mMaxCPU, and the move messages divide it by 100.
     */
    private int                 mMaxI5OSCPU                 = 0;
    /**
     * Raw CurProcMode byte. It is passed in the processor type position of the pending
     * shared-processor and processing-mode commands for the source.
     */
    private UnsignedInt8        mProcType                   = null;
    /**
     * Minimum processors sent in pending commands. getLparAttributes sets it to the ignore
     * sentinel and nothing changes it later, so the partition minimum is never altered.
     */
    private UnsignedInt16       mMinCPUVal                  = null;
    /**
     * Desired processors. It holds the ignore sentinel until an operation computes the current
     * count plus or minus the requested count. The vary command and the runtime checks use the
     * computed value.
     */
    private UnsignedInt16       mDesiredProcs               = null;
    /**
     * Required processors. For add it is set equal to mDesiredProcs and passed to the allocation
     * check.
     */
    private UnsignedInt16       mRequiredProcs              = null;
    /**
     * Maximum processors sent in pending commands. Like the minimum, it stays at the ignore
     * sentinel.
     */
    private UnsignedInt16       mMaxCPUVal                  = null;
    /**
     * Unit counterparts of the four processor values above. Minimum and maximum stay at the ignore
     * sentinel, while desired and required are computed for shared partitions only.
     */
    private UnsignedInt32       mMinProcUnitVal             = null;
    private UnsignedInt32       mDesiredProcUnits           = null;
    private UnsignedInt32       mRequiredProcUnits          = null;
    private UnsignedInt32       mMaxProcUnitVal             = null;

    /**
     * Destination CurProcMode byte. It is passed in the processor type position of recoverDest and
     * of the destination runtime check.
     */
    private UnsignedInt8        mDestProcType               = null;
    /**
     * Destination minimum and maximum keep these ignore sentinels for the whole call. So
     * recoverDest changes only the desired values; the move batch uses its own local sentinels.
     */
    private UnsignedInt16       mDestMinCPUVal              = new UnsignedInt16(
                                                                    IGNORE_FIELD_SHORT);
    /**
     * Destination desired processors. It stays at the sentinel unless setPendingProcsForMove
     * computes a new value. runtimeCheckForAdd then polls the destination towards it.
     */
    private UnsignedInt16       mDestDesiredProcs           = new UnsignedInt16(
                                                                    IGNORE_FIELD_SHORT);
    private UnsignedInt16       mDestMaxCPUVal              = new UnsignedInt16(
                                                                    IGNORE_FIELD_SHORT);
    private UnsignedInt32       mDestMinProcUnitVal         = new UnsignedInt32(
                                                                    NO_PROC_UNITS);
    /**
     * Destination desired units. Likewise only setPendingProcsForMove changes it, and only for a
     * shared destination.
     */
    private UnsignedInt32       mDestDesiredProcUnits       = new UnsignedInt32(
                                                                    NO_PROC_UNITS);
    private UnsignedInt32       mDestMaxProcUnitVal         = new UnsignedInt32(
                                                                    NO_PROC_UNITS);

    private int                 mDestCurrProcs              = 0;
    private int                 mDestCurrProcUnits          = 0;

    /**
     * Destination current interactive amount, set by interactiveCheckForMove.
     * setPendingProcsForMove and varyOnToDest add the moved amount to it.
     */
    private int                 mDestCurrInteractive        = 0;

    /**
     * Source CurProcMode as a short. 255 (IGNORE_FIELD_BYTE) marks a dedicated partition; a null
     * CurProcMode also maps to 255.
     */
    private short               mProcMode                   = 0;
    /**
     * Source CurSharingMode, treated as 0 for capped and 1 for uncapped. It is compared with
     * mSMode to detect a requested mode change.
     */
    private short               mLparSharingMode            = 0;
    /**
     * Destination processor and sharing modes, with the same meanings as the source fields. They
     * decide every conversion between processors and units during a move.
     */
    private short               mDestProcMode               = 0;
    private short               mDestLparSharingMode        = 0;

    /**
     * Raw source CurProcMode value. setPendingProcsForMove sends it as the source processor type
     * in the batch.
     */
    private CIMValue            mProcModeVal                = null;
    private CIMValue            mLparSharingModeVal         = null;
    /**
     * Raw destination CurProcMode value. It is sent as the destination processor type in the move
     * batch.
     */
    private CIMValue            mDestProcModeVal            = null;

    /**
     * Counts reported as successful. The runtime checks set them from measured values, but the
     * result code of remove and move overwrites them with the requested counts.
     */
    private int                 mSuccessNumProcs            = 0;
    private long                mSuccessNumProcUnits        = 0L;

    /**
     * True when neither processors nor units were requested. The call then only changes the
     * sharing mode, the weight or the interactive value.
     */
    private boolean             mIgnoreProcs                = false;

    /**
     * FSP lock over the CEC processors, the partitions involved and the CoD code. Each operation
     * releases it in its finally block.
     */
    private FspLockHelper       mFspLockHelper              = null;
    /**
     * Lock type given to the FspLockHelper constructor for the FSP lock.
     */
    private int                 mLockType                   = 64;

    /**
     * Migration lock helper. It is taken before the operation starts and released after it ends,
     * even when the operation fails.
     */
    private FspLockHelper       mMigLockHelper              = null;
    /**
     * Code update lock helper. releaseMigrationLock unlocks it before the migration lock.
     */
    private FspLockHelper       mCuLockHelper               = null;

    /**
     * Source DLPARCapabilities value, read only for type 1 partitions with RMC. varyOffFromSource
     * sends RMC removals only when it is not 0.
     */
    private int                 mDlparCapabilities          = 0;
    /**
     * True when the capability value exceeds 15. Processors are then sent to the source in one RMC
     * call instead of one call per processor.
     */
    private boolean             mMultiCPUCapable            = false;
    /**
     * Set by changeSharingMode when switching to capped. Later steps then skip the RMC weight
     * delta, skip a second weight set in remove, and send weight 0 during recovery.
     */
    private boolean             mUncappedToCapped           = false;
    /**
     * Set when a capped partition is asked to become uncapped. It triggers checkCapacityForOS400
     * for type 129 partitions on a CEC with a positive limit.
     */
    private boolean             mCappedToUncapped           = false;
    /**
     * True for DefinitionState 129 or 130. Such partitions get vary commands through the command
     * helper instead of RMC calls, plus the interactive rules and the runtime polling after the
     * apply step.
     */
    private boolean             mOs400Lpar                  = false;
    /**
     * Destination counterpart of mOs400Lpar. It decides between a vary command and RMC calls in
     * varyOnToDest, and whether the destination runtime check runs.
     */
    private boolean             mDestIsOS400                = false;

    /**
     * Destination capability value and multi-CPU flag, derived by the same rule as the source.
     * varyOnToDest uses the flag to decide between one RMC call and one call per processor.
     */
    private int                 mDestDlparCapabilities      = 0;
    private boolean             mDestMultiCPUCapable        = false;

    // operation types
    private static final int    ADD                         = 1;
    /**
     * Operation codes passed to syncProcs, varyOnOffProcs and changeSharingMode. REMOVE lets a
     * failed resync pass when pending is below current, and selects "294F" instead of "294E" in
     * some error paths.
     */
    private static final int    REMOVE                      = 2;
    @SuppressWarnings("unused")
    private static final int    MOVE                        = 3;
    
    // add CPU command parameter constants
    private static final short  IGNORE_FIELD_BYTE           = (short) 0xFF;
    /**
     * The three widths of the ignore value: 255 for a byte, 65535 for 16 bits and -1 for 32 bits.
     * Commands receive these in fields that must stay unchanged.
     */
    private static final int    IGNORE_FIELD_SHORT          = 0xFFFF;
    private static final long   IGNORE_FIELD_INT            = -1L;
    private static final short  IGNORE_FIELD_SHORT_TEST     = -1;

    // add CPU method constants
    private static final short  NO_PROCS                    = -1;
    /**
     * Request sentinels: -1 means the caller left processors, units, weight or interactive unset.
     * Each is compared with the narrowed parameter values.
     */
    private static final long   NO_PROC_UNITS               = -1L;
    private static final short  NO_UNCAPPED_WEIGHT          = -1;
    private static final int    NO_INTERACTIVE              = -1;

    /**
     * CEC Mode value that makes add and remove skip validation, resync and pending commands, and
     * compute only the desired targets.
     */
    private static final int    MANU_GENESIS_MODE           = 0;
    
    /**
     * Donor mode byte sent with the four-argument processing mode command. 0xFF is the same
     * all-ones byte as IGNORE_FIELD_BYTE.
     */
    private static final UnsignedInt8 NO_DONOR_MODE         = new UnsignedInt8((short)0xFF);

    // CPU capabilities -- AND these with DLPARCapabilities attribute value
    // from LPAR CIM instance
    public static final int     DLPAR_ADD                   = 0x02;
    public static final int     DLPAR_MOVE                  = 0x04;
    public static final int     DLPAR_REMOVE                = 0x08;
    public static final int     DLPAR_CAPPED_TO_UNCAPPED    = 0x10;
    
    // batch mode commit flags
    private static final UnsignedInt8 COMMIT                    = new UnsignedInt8((short)0x01);
    /**
     * Flags for commitLparBatch. COMMIT applies the queued move commands; NO_COMMIT discards them
     * after a failure inside the batch.
     */
    private static final UnsignedInt8 NO_COMMIT                 = new UnsignedInt8((short)0x00);
    /**
     * Batch size requested for a move. Up to four commands are queued: the source and destination
     * processor commands, plus one interactive command for each partition. The value is also
     * passed as the adjustment argument of the destination allocation check inside the batch.
     */
    private static final short NUM_OF_BATCH_MODE_COMMANDS_FOR_MOVE_CPU  = 4;

    /**
     * Constructor.
     * 
     * @param cop Object path of the source partition
     * @param cecMgr CEC manager
     * @param cimHandle CIM handle
     */
    PIDlparProcessors(CIMObjectPath cop, OmCecMgr cecMgr, ProviderCIMOMHandle cimHandle)
    {
        // The object path must not be null; its namespace is read immediately and reused for every
        // later allocation check.
        mCop = cop;
        mCimHandle = cimHandle;
        mCecMgr = cecMgr;
        mNamespace = mCop.getNameSpace();
    }

    /**
     * DLPAR Add CPU operation.
     * 
     * @param parameters set of arguments for add CPU command
     * @param fail set of returned values
     * @return CIMValue representing 0
     * @throws PIHscServerException if the operation fails
     */
    CIMValue addCpu(Vector parameters, Vector fail) throws PIHscServerException
    {
        // Serves only as the lock wrapper: addCpu0 does the work between obtainMigrationLock and
        // releaseMigrationLock. A failure of obtainMigrationLock that is already a
        // PIHscServerException, such as "A203", passes through unchanged, because only RException
        // is caught here.
        HMCLogger.log("Entering:PIDlparProcessors::addCpu()");
        // The migration lock is held around the whole operation and released in finally, even if
        // taking it failed partway.
        try {
            obtainMigrationLock();
            return addCpu0(parameters, fail);
        } catch (RException e) {
            e.printStackTrace();
            // An RException can only come from the code update lock part of obtainMigrationLock,
            // because addCpu0 converts all of its own failures. It is reported as "0262" with no
            // cause attached.
            throw new PIHscServerException("0262");
        } finally {
            // releaseMigrationLock catches its own errors, so a failure here never replaces the
            // operation's exception.
            releaseMigrationLock();
        }

    }
    
    /**
     * Runs the add in a fixed order: parse, read instances, lock, resync, validate, optionally
     * change the sharing mode, check availability, set pending values, apply them and poll runtime
     * values. Pending values must be set before the apply step, because the vary command and the
     * runtime check use mDesiredProcs and mDesiredProcUnits computed along the way. On success the
     * caller's vector gets six result entries.
     */
    private CIMValue addCpu0(Vector parameters, Vector fail) throws PIHscServerException
    {
        HMCLogger.log("*************************************");
        HMCLogger.log("*************************************");
        HMCLogger.log("Entering:PIDlparProcessors::addCpu0");
        HMCLogger.log("*************************************");
        HMCLogger.log("*************************************");

        try {
            // Parse the parameters
            extractParameters(parameters);

            // Get LPAR, CEC and RMC information
            getLparAttributes();

            // The lock can only be taken after getLparAttributes, because it needs mLparIDVal.
            // mDestLparIDVal is still null, so no destination lock is added for an add.
            obtainFspLock();

            // Manufacturing genesis mode skips validation, sync and pending commands, and only
            // computes the targets sent to the vary step.
            if (mMode != MANU_GENESIS_MODE)
            {
                // Runs before the pending and vary steps, because it may change mUWeight to 0 or
                // to the current weight, and those steps send mUWeight.
                validateUncappedWeight();
                // On add, a failed resync always stops the operation; only REMOVE tolerates it. It
                // also refreshes the current counts that the following checks compare against.
                syncProcs(ADD);
    
                // Compares against mCurrentCPU and mCurrentProcUnits as refreshed by syncProcs, so
                // a stale pending value does not affect the limit.
                validateMaximumProcs();
                // Must run before setPendingValuesForAdd, which sends the minimum, granted and
                // maximum interactive values this check fills in.
                interactiveCheckForAdd();
    
                try
                {
                    // a change of the sharing mode was requested
                    if ((!(mSMode == IGNORE_FIELD_BYTE) && (mSMode != mLparSharingMode)))
                    {
                        // Only a change from capped (0) to uncapped (1) sets mCappedToUncapped. A
                        // change to capped is handled inside changeSharingMode.
                        if ((1 == mSMode) && (0 == mLparSharingMode))
                        {
                            mCappedToUncapped = true;
                        }
    
                        // Type 129 partitions on a CEC with a positive MaxI5OSProcUnits are
                        // checked before they become uncapped. A "296B" failure stops the add
                        // before any mode command is sent.
                        if ((129 == mLparType) && (mMaxI5OSCPU > 0) && (mCappedToUncapped))
                        {
                            checkCapacityForOS400();
                        }
                        
                        // The mode command is sent before the availability check and the pending
                        // processor values. So those values are set on top of the new mode, while
                        // checkAvailableProcs still reads the old mode from the instance.
                        changeSharingMode(ADD);
                    }
    
                    // Fills mDesiredProcs, mRequiredProcs and, for shared partitions, the unit
                    // totals. It can fail with "2914", "2965", "2966", "2967" or "3625".
                    checkAvailableProcs();
                    // Sends the pending processor and interactive values. The apply step runs only
                    // after this succeeds.
                    setPendingValuesForAdd();
                }
                catch (Throwable exception)
                {
                    HSCLogUtils.serverLog(exception,
                                          HSCLogUtils._PartActClassLogInfo);
                    // Non-server failures become "294E" with the cause kept. The outer catch of
                    // addCpu0 then sees a PIHscServerException and rethrows it unchanged, so the
                    // code is not replaced a second time.
                    if(!(exception instanceof PIHscServerException)) {
                        HMCLogger.log("addCpu: caught exception during setPending operation - " + exception);
                        exception.printStackTrace();
                        throw new PIHscServerException("294E", exception);
                    }
                    else {
                        throw (PIHscServerException)(exception);
                    }
                }
            }
            else if (mProcMode == IGNORE_FIELD_BYTE)
            {
                // manufacturing genesis mode: only compute the desired values
                mDesiredProcs = new UnsignedInt16 (mCurrentCPU + mNProcs);
            }
            else
            {
                // Genesis mode on a shared partition sets only the fields that were requested, and
                // the others keep their ignore sentinels. For example, 2 current virtual
                // processors and a request of 1 gives 3. mUWeight is sent as parsed, because
                // validateUncappedWeight did not run.
                if (mNProcs != NO_PROCS)
                {
                    mDesiredProcs = new UnsignedInt16 (mCurrentCPU
                                    + mNProcs);
                }

                if (mNProcUnits != NO_PROC_UNITS)
                {
                    // For example, 150 current units plus 50 requested gives a desired 200.
                    mDesiredProcUnits = new UnsignedInt32 (mCurrentProcUnits
                                    + mNProcUnits);
                }
            }
            
            // A pure uncapped-to-capped set with no interactive change is already complete after
            // changeSharingMode; no vary or RMC step follows.
            if (mIgnoreProcs && mUncappedToCapped && (mInteractive == PIDlparProcessors.IGNORE_FIELD_SHORT))
            {
                HMCLogger.log("addCpu: ignoring procs and only setting uncapped to capped");
            }
            else
            {
                // Perform RMC commands for applicable LPAR types
                // For OS400, this is varyon/off commands
                // For RPA, it may be drmgr commands to adjust shared procs &
                // adjust uncapped weight
                varyOnOffProcs(ADD);
    
                // for 5250CPW, we need the runtime check
                if (mOs400Lpar)
                {
                    // The i5OS runtime check runs only when processor counts change, because
                    // weight-only changes have nothing to poll.
                    if ((mNProcs != NO_PROCS) || (mNProcUnits != NO_PROC_UNITS))
                    {
                        // Passing false makes the check poll the source partition against
                        // mDesiredProcs and mDesiredProcUnits.
                        runtimeCheckForAdd(fail, false);
                    }
                }
            }
            HMCLogger.log("addCpu: Successful ---- ");

            Boolean isError = Boolean.FALSE;
            // IsError is always false here, because every failed add throws before reaching this
            // point. The message text is fixed.
            String infoMessage = "addCpu:  ";
            // mUncappedWeight must be set here, so the weight parameter must be present. Its
            // 16-bit value is narrowed to 8 bits for the result.
            UnsignedInt8 uncappedWeightSuccess = new UnsignedInt8(mUncappedWeight.shortValue());

            // GlobalConfig.callMethodsWithValues selects between plain values in a fixed order and
            // named properties. Both forms carry the same six results in the same order.
            if (GlobalConfig.callMethodsWithValues) {
                fail.addElement(new CIMValue(isError));
                fail.addElement(new CIMValue(infoMessage));
                // The reported counts are the raw requested parameters, not measured runtime
                // values. So an unset count is reported in its raw sentinel form.
                fail.addElement(new CIMValue(mNumProcs));
                fail.addElement(new CIMValue(mNumProcUnits));
                fail.addElement(new CIMValue(uncappedWeightSuccess));
                // Reports the raw interactive parameter. So a request of 0 is reported as 0, even
                // though mInteractive treated it as not given.
                fail.addElement(new CIMValue(mInteractivePerf));
            }
            else {
                fail.addElement(new CIMProperty("IsError",new CIMValue(isError)));
                fail.addElement(new CIMProperty("InfoMsg",new CIMValue(infoMessage)));
                fail.addElement(new CIMProperty("ProcSuccess",new CIMValue(mNumProcs)));
                fail.addElement(new CIMProperty("ProcUnitSuccess",new CIMValue(mNumProcUnits)));
                fail.addElement(new CIMProperty("UncappedWeightSuccess",new CIMValue(uncappedWeightSuccess)));
                fail.addElement(new CIMProperty("InteractiveSuccess",new CIMValue(mInteractivePerf)));
            }
            HMCLogger.log("leaving addCpu: results = " + fail);
        }
        catch (Throwable exception)
        {
            // caught an exception - throw it to indicate add cpu failed
            HSCLogUtils.serverLog(exception, HSCLogUtils._PartActClassLogInfo);
            HMCLogger.log("leaving addCpu: caught exception - " + exception);
            exception.printStackTrace();
            // Non-server failures, including an RException from obtainFspLock or a runtime error
            // in a property read, become "294E" with the cause kept. Server failures keep their
            // own codes.
            if(!(exception instanceof PIHscServerException)) {
                throw new PIHscServerException("294E", exception);
            }
            else {
                throw (PIHscServerException)(exception);
            }
        }
        finally
        {
            // Runs on success and on failure alike, including when the failure came before the FSP
            // lock was taken.
            releaseFspLock();
        }
        // The return value is always 0; callers find the outcome in the result vector or in the
        // thrown exception.
        return new CIMValue(new UnsignedInt8((short)0));
    }
    
    /**
     * Get the input parameter.
     * @param parameters set of argument for add CPU command
     */
    private void extractParameters(Vector parameters)
    {
        if (GlobalConfig.callMethodsWithValues) {
            // The element order is fixed: 0 procs, 1 proc units, 2 sharing mode, 3 uncapped
            // weight, 4 interactive, 5 timeout, 6 detail level, 7 no-RMC flag. moveCpu adds 8, the
            // destination partition ID.
            mNumProcs = (UnsignedInt16) ((CIMValue) parameters.elementAt(0)).getValue();
            mNProcs = mNumProcs.shortValue();

            mNumProcUnits = (UnsignedInt32) ((CIMValue) parameters.elementAt(1)).getValue();
            // Unsigned values equal to their all-ones sentinels fall back to -1 after the
            // narrowing conversion. This lets them compare equal to NO_PROCS, NO_PROC_UNITS and
            // NO_UNCAPPED_WEIGHT.
            mNProcUnits = mNumProcUnits.intValue();

            mSharingMode = (UnsignedInt8) ((CIMValue) parameters.elementAt(2)).getValue();
            // Narrowed to short, so the byte sentinel 255 stays 255 and compares equal to
            // IGNORE_FIELD_BYTE in the mode checks.
            mSMode = mSharingMode.shortValue();

            mUncappedWeight = (UnsignedInt16) ((CIMValue) parameters.elementAt(3)).getValue();
            mUWeight = mUncappedWeight.shortValue();

            mInteractivePerf = (UnsignedInt16) ((CIMValue) parameters.elementAt(4)).getValue();
            // intValue keeps the full 16-bit value, so an unset interactive amount of 65535
            // compares equal to IGNORE_FIELD_SHORT.
            mInteractive = mInteractivePerf.intValue();

            // Elements 5 and 6 are read as CIMProperty in both modes, unlike the other elements,
            // so callers must supply properties in those positions.
            mTimeout = (UnsignedInt16) ((CIMProperty)parameters.elementAt(5)).getValue().getValue();
            
            mDetailLevel = (UnsignedInt8) ((CIMProperty)parameters.elementAt(6)).getValue().getValue();
            
            // The flag is cast to Boolean and unboxed, so a null value throws here. The operation
            // wrapper then reports the failure.
            mNoRMCConnection = (Boolean)((CIMValue)parameters.elementAt(7)).getValue();
        }
        else {
            // Property mode reads the same eight positions, each as a CIMProperty whose value is
            // unwrapped twice.
            mNumProcs = (UnsignedInt16) ((CIMProperty) parameters.elementAt(0)).getValue().getValue();
            mNProcs = mNumProcs.shortValue();

            mNumProcUnits = (UnsignedInt32) ((CIMProperty) parameters.elementAt(1)).getValue().getValue();
            mNProcUnits = mNumProcUnits.intValue();

            mSharingMode = (UnsignedInt8) ((CIMProperty) parameters.elementAt(2)).getValue().getValue();
            mSMode = mSharingMode.shortValue();

            mUncappedWeight = (UnsignedInt16) ((CIMProperty) parameters.elementAt(3)).getValue().getValue();
            mUWeight = mUncappedWeight.shortValue();

            mInteractivePerf = (UnsignedInt16) ((CIMProperty) parameters.elementAt(4)).getValue().getValue();
            mInteractive = mInteractivePerf.intValue();

            mTimeout = (UnsignedInt16) ((CIMProperty)parameters.elementAt(5)).getValue().getValue();
            
            mDetailLevel = (UnsignedInt8) ((CIMProperty)parameters.elementAt(6)).getValue().getValue();
            
            mNoRMCConnection = (Boolean)((CIMProperty)parameters.elementAt(7)).getValue().getValue();
        }
        // A requested interactive value of 0 is treated the same as "not given".
        if (mInteractive == 0)
        {
            mInteractive = IGNORE_FIELD_SHORT;
        }

        HMCLogger.log("numProcs: " + mNProcs);
        HMCLogger.log("numProcUnits: " + mNProcUnits);
        HMCLogger.log("sharingMode: " + mSMode);
        HMCLogger.log("uncappedWeight: " + mUWeight);
        HMCLogger.log("interactive: " + mInteractive);
        HMCLogger.log("timeout: " + mTimeout);
        HMCLogger.log("detailLevel: " + mDetailLevel);
        HMCLogger.log("noRMCConnection: " + mNoRMCConnection);
    }

    /**
     * This method gets LPAR, CEC and RMC information.
     * @throws PIHscServerException 
     */
    private void getLparAttributes() throws PIHscServerException
    {
        // Reads everything later steps need from the source partition and its CEC, and derives the
        // type, the modes and the current values. Lookup failures are reported as "294E" before
        // the power check. The property reads after the power check are outside the try, so their
        // failures leave as unchecked exceptions, which the operation wrapper converts.
        HMCLogger.log("Entering:PIDlparProcessors::getLparAttributes()");
        // Runs before the instance is read and outside the try, so its errors propagate as they
        // are.
        mLparInCluster = isLparInCluster(mCop, mCimHandle);

        if (mLparInCluster)
        {
            HMCLogger.log("addCPU: partition is in an eWLM group");
        }
        else
        {
            HMCLogger.log("addCPU: partition is NOT in an eWLM group");
        }

        try
        {
            // The class definition is fetched from the same handle and passed along with the path.
            // Any failure here ends in the generic "294E" below.
            mLparInst = CimomWrapper.getInstance(mCimHandle, mCop, mCimHandle
                            .getClass(mCop, false), false);

            mLparName = (String) mLparInst.getProperty("Name").getValue()
                            .getValue();
            HMCLogger.log("lpar name: " + mLparName);
            // Partition names have the form "<id>*<cec name>". A name without '*' makes the ID
            // parse below fail, and the catch reports it as "294E".
            mCecName = mLparName.substring(mLparName.indexOf('*') + 1);
            HMCLogger.log("cec name: " + mCecName);

            // For example, the name 12*serverA gives ID 12 and CEC name serverA.
            mLparIDVal = new UnsignedInt16(mLparName
                            .substring(0, mLparName.indexOf("*")));
            mLparID = mLparIDVal.intValue();
            HMCLogger.log("lparID = " + mLparID);
            mDefState = ((UnsignedInt8) mLparInst.getProperty(
                            "DefinitionState").getValue().getValue())
                            .shortValue();

            // Definition states 129 and 130 mark i5OS partitions; the listed low values mark RPA
            // partitions. Any other state leaves the type 0, so neither the RMC branch nor the
            // i5OS branches apply.
            if ((130 == mDefState)
                            || (129 == mDefState))
            {
                mLparType = 129;
                mOs400Lpar = true;
            }
            else if ((2 == mDefState)
                            || (1 == mDefState)
                            || (4 == mDefState)
                            || (3 == mDefState)
                            || (66 == mDefState)
                            || (65 == mDefState))
            {
                mLparType = 1;
            }

            HMCLogger.log("PARTITION_TYPE = " + mLparType);

            // The CEC path is always built in root/ibmhscS1_0, whatever namespace the partition
            // path used.
            mCecObjPath = PIResourcesAllocationUtils.constructCecPath(mCecName,
                            "root/ibmhscS1_0");
            mCecInst = CimomWrapper.getInstance(mCimHandle, mCecObjPath,
                            mCimHandle.getClass(mCecObjPath, false), false);

            // Mode decides whether the genesis mode shortcuts apply; State feeds the power-off
            // check below.
            mMode = ((UnsignedInt8) mCecInst.getProperty("Mode").getValue()
                            .getValue()).intValue();
            HMCLogger.log("mode = " + mMode);

            mCecState = ((UnsignedInt8) mCecInst.getProperty("State")
                            .getValue().getValue()).intValue();
            HMCLogger.log("cecState = " + mCecState);

            // set up RMC information for RPA LPAR types
            if ((1 == mLparType) && (!mNoRMCConnection))
            {
                // Obtain RMC client for given cec/lpar pair
                mRcf = PIHSCRMCClientFactory.getInstance(mCecName);
                // One client per partition name comes from a factory per CEC name. The destination
                // later uses the same factory key.
                mRMCClient = mRcf.createRMCClient(mLparName);
                HMCLogger.log("lpar name = " + mLparName );
                HMCLogger.log("mRMCClient = " + mRMCClient);
                CIMValue dlparCapabilitiesValue = mLparInst.getProperty(
                                "DLPARCapabilities").getValue();
                // A null capability value leaves mDlparCapabilities at 0. During a move this stops
                // the RMC removals from the source.
                if (dlparCapabilitiesValue != null)
                {
                    mDlparCapabilities = ((UnsignedInt32) dlparCapabilitiesValue
                                    .getValue()).intValue();
                    // Values above 15 have bits beyond DLPAR_ADD through DLPAR_REMOVE and
                    // DLPAR_CAPPED_TO_UNCAPPED, and are taken to mean several CPUs can be sent in
                    // one call.
                    if (mDlparCapabilities > 15)
                    {
                        mMultiCPUCapable = true;
                    }
                }
                HMCLogger.log("dlparCapabilities = " + mDlparCapabilities);
            }
        }
        catch (Throwable exception)
        {
            HMCLogger.log(" couldn't get instances  -- bailing.... ");

            HMCLogger.log("Caught exception during provider setup: "
                            + exception);
            exception.printStackTrace();
            HSCLogUtils.serverLog(exception,
                                  HSCLogUtils._PartActClassLogInfo);
            // The original exception is only logged; the thrown "294E" carries no cause.
            throw new PIHscServerException("294E", null);
        }

        // The power check runs after the lookups, so a missing instance reports "294E" before a
        // powered-off CEC reports "2912".
        if (CecState.isPowerOff(mCecState))
        {
            HMCLogger.log("CEC is powered off - can't do DLPAR op!");
            throw new PIHscServerException("2912", null);
        }

        // A null CurProcMode is treated as dedicated (255) for the mode checks.
        mProcModeVal = mLparInst.getProperty("CurProcMode").getValue();
        HMCLogger.log("procModeVal = " + mProcModeVal);
        if (mProcModeVal != null)
        {
            mProcMode = ((UnsignedInt8) mProcModeVal.getValue())
                            .shortValue();
            HMCLogger.log("source procMode: " + mProcMode);
        }
        else
        {
            mProcMode = IGNORE_FIELD_BYTE;
        }

        mLparSharingModeVal = mLparInst.getProperty("CurSharingMode").getValue();
        HMCLogger.log("lparSharingModeVal = " + mLparSharingModeVal);
        // CurSharingMode must be set; unlike CurProcMode, it has no null fallback here.
        mLparSharingMode = ((UnsignedInt8) mLparSharingModeVal.getValue())
                        .shortValue();

        if (mDefState == 130)
        {
            mOs400Lpar = true;
        }

        // When both counts are -1, the request only changes settings (sharing mode, weight,
        // interactive). mIgnoreProcs then skips the count checks and the syncing.
        if ((mNProcs == NO_PROCS) && (mNProcUnits == NO_PROC_UNITS))
        {
            // this is a CPU set command, not a CPU remove command
            HMCLogger.log("removeCpu: THIS IS A SET: not a remove---------------");
            mIgnoreProcs = true;
        }

        // Read for both modes. syncProcs reads the same property again from the same instance, so
        // the value does not change there.
        mCurrentCPU = ((UnsignedInt16) mLparInst.getProperty("CurAllocProcs").getValue().getValue()).intValue();

        if (mProcMode == IGNORE_FIELD_BYTE)
        {
            // Dedicated partitions have no weight, so weight handling is turned off and the
            // current weight is taken as 0.
            mIgnoringUncappedWeight = true;
            mCurrUWeight = 0;
        }
        else
        {
            // The weight value may be null, which leaves mCurrUWeight at 0.
            mCurrentUncappedWeightVal = mLparInst
                            .getProperty("CurUncappedWeight").getValue();
            HMCLogger.log("currentUncappedWeightVal = " + mCurrentUncappedWeightVal);
            if (mCurrentUncappedWeightVal != null)
            {
                mCurrUWeight = ((UnsignedInt8) mCurrentUncappedWeightVal
                                .getValue()).shortValue();
            }

            // Units are read only for shared partitions; dedicated ones keep 0, so unit arithmetic
            // on them has no effect.
            mCurrentProcUnits = ((UnsignedInt32) mLparInst.getProperty("CurAllocProcUnits").getValue().getValue()).longValue();

            HMCLogger.log("in moveCPU: currUncappedWeight = " + mCurrUWeight);
        }

        // CurProcMode must not be null here even though the null case is handled above; a null
        // value throws at this line.
        mProcType = (UnsignedInt8) mProcModeVal.getValue();
        // All min, max, desired and required values start as ignore sentinels. Only the fields a
        // request changes are filled in later, so untouched firmware fields stay unchanged.
        mMinCPUVal = new UnsignedInt16(NO_PROCS);
        mDesiredProcs = new UnsignedInt16(NO_PROCS);
        mRequiredProcs = new UnsignedInt16(NO_PROCS);
        mMaxCPUVal = new UnsignedInt16(NO_PROCS);
        mMinProcUnitVal = new UnsignedInt32(IGNORE_FIELD_INT);
        mDesiredProcUnits = new UnsignedInt32(IGNORE_FIELD_INT);
        mRequiredProcUnits = new UnsignedInt32(IGNORE_FIELD_INT);
        mMaxProcUnitVal = new UnsignedInt32(IGNORE_FIELD_INT);

        // MaxI5OSProcUnits and CurMaxProcs must both be present. A null value throws here, outside
        // the try, and the operation wrapper reports it.
        mMaxI5OSCPU = ((UnsignedInt16) mCecInst.getProperty("MaxI5OSProcUnits").getValue().getValue()).intValue();
        mMaxCPU = ((UnsignedInt16) mLparInst.getProperty("CurMaxProcs").getValue().getValue()).intValue();
                
        HMCLogger.log("Exiting:PIDlparProcessors::getLparAttributes()");
    }

    /**
     * This method gets LPAR information of the destination.
     * @throws PIHscServerException 
     */
    private void getDestLparAttributes() throws PIHscServerException
    {
        // Reads the destination partition named by mDestLparID on the source's CEC, classifies it
        // like the source, and reads its current and pending values. It must run after
        // getLparAttributes, which sets mCecName. Any failure here is reported as "2927" without a
        // cause.
        HMCLogger.log("Entering:PIDlparProcessors::getDestLparAttributes()");
        // The destination is looked up in the same CEC as the source, by building "<dest id>*<cec
        // name>".
        mDestCop = new CIMObjectPath("IBMHSC_Partition", "root/ibmhscS1_0");

        // For example, destination ID 7 on CEC serverA gives the key 7*serverA.
        mDestLparName = String.valueOf(mDestLparID);
        mDestLparName = mDestLparName + "*" + mCecName;
        HMCLogger.log("destPartName = " + mDestLparName);
        mDestCop.addKey("Name", new CIMValue(mDestLparName));
        mDestCop.addKey("CreationClassName", new CIMValue(
                        "IBMHSC_Partition"));

        try
        {
            mDestLparInst = CimomWrapper.getInstance(mCimHandle, mDestCop,
                            mCimHandle.getClass(mDestCop, false), false);

            mDestDefState = ((UnsignedInt8) mDestLparInst.getProperty(
                            "DefinitionState").getValue().getValue())
                            .shortValue();
            // The same DefinitionState table as the source decides between a vary command and RMC
            // calls for the destination.
            if ((130 == mDestDefState)
                            || (129 == mDestDefState))
            {
                mDestLparType = 129;
                mDestIsOS400 = true;
            }
            else if ((2 == mDestDefState)
                            || (1 == mDestDefState)
                            || (4 == mDestDefState)
                            || (3 == mDestDefState)
                            || (66 == mDestDefState)
                            || (65 == mDestDefState))
            {
                mDestLparType = 1;
            }

            HMCLogger.log("PARTITION_TYPE = " + mDestLparType);

            // destination LPAR is RPA partition type
            if ((1 == mDestLparType) && (!mNoRMCConnection))
            {
                // Created only for type 1 destinations with RMC allowed. varyOnToDest uses the
                // client for the add side of the move.
                mDestRcf = PIHSCRMCClientFactory.getInstance(mCecName);
                mDestRMCClient = mDestRcf.createRMCClient(mDestLparName);

                HMCLogger.log("lpar name = " + mDestLparName );
                HMCLogger.log("mRMCClient = " + mDestRMCClient);
                CIMValue dlparCapabilitiesValue = mDestLparInst.getProperty(
                                "DLPARCapabilities").getValue();
                if (dlparCapabilitiesValue != null)
                {
                    mDestDlparCapabilities = ((UnsignedInt32) dlparCapabilitiesValue
                                    .getValue()).intValue();
                    // The same threshold as the source: above 15 lets varyOnToDest send all
                    // processors in one call.
                    if (mDestDlparCapabilities > 15)
                    {
                        mDestMultiCPUCapable = true;
                    }
                }
                HMCLogger.log("dlparCapabilities = " + mDlparCapabilities);
            }

            mDestProcModeVal = mDestLparInst.getProperty("CurProcMode").getValue();
            HMCLogger.log("destProcModeVal = " + mDestProcModeVal);

            if(mDestProcModeVal != null)
            {
                mDestProcMode = ((UnsignedInt8)mDestProcModeVal.getValue()).shortValue();
                HMCLogger.log("mDestProcMode = " + mDestProcMode);
            }
            else
            {
                mDestProcMode = IGNORE_FIELD_BYTE;
            }
            
            // A dedicated destination reads only processor counts, and its unit fields stay 0.
            if(mDestProcMode == IGNORE_FIELD_BYTE)
            {
                mDestMaxCPU = ((UnsignedInt16) mDestLparInst.getProperty("CurMaxProcs").getValue().getValue()).intValue();
                HMCLogger.log("dest max CPU:" +mDestMaxCPU);
                mDestCurrentCPU = ((UnsignedInt16)mDestLparInst.getProperty("CurAllocProcs").getValue().getValue()).intValue();
                HMCLogger.log("dest current CPU:" + mDestCurrentCPU);
                mDestPendingCPU = ((UnsignedInt16)mDestLparInst.getProperty("PendAllocProcs").getValue().getValue()).intValue();
                HMCLogger.log("dest pending CPU:" +mDestPendingCPU);
            }
            else
            {
                mDestMaxCPU = ((UnsignedInt16)mDestLparInst.getProperty("CurMaxProcs").getValue().getValue()).intValue();
                
                // The unsigned value is truncated to int before widening, so values above
                // Integer.MAX_VALUE become negative.
                mDestMaxProcUnits = ((UnsignedInt32) mDestLparInst.getProperty("CurMaxProcUnits").getValue().getValue()).intValue();
                HMCLogger.log("dest. maxProcUnits: " + mDestMaxProcUnits);
                
                mDestCurrentCPU = ((UnsignedInt16)mDestLparInst.getProperty("CurAllocProcs").getValue().getValue()).intValue();
                mDestPendingCPU = ((UnsignedInt16)mDestLparInst.getProperty("PendAllocProcs").getValue().getValue()).intValue();
                
                HMCLogger.log("destCurrentCPU = " + mDestCurrentCPU);
                HMCLogger.log("destPendingCPU = " + mDestPendingCPU);
          
                // Current and pending units are read for shared destinations, so syncProcsForMove
                // can compare them and the move can add to them.
                mDestCurrentProcUnits = ((UnsignedInt32)mDestLparInst.getProperty("CurAllocProcUnits").getValue().getValue()).longValue();
                mDestPendingProcUnits = ((UnsignedInt32)mDestLparInst.getProperty("PendAllocProcUnits").getValue().getValue()).longValue();

                HMCLogger.log("destCurrentProcUnits = " + mDestCurrentProcUnits);
                HMCLogger.log("destPendingProcUnits = " + mDestPendingProcUnits);
            }
            
            CIMValue destLparSharingModevalue = mDestLparInst.getProperty("CurSharingMode").getValue();
            HMCLogger.log("dest Lpar sharing mode val = "+destLparSharingModevalue);
            // CurSharingMode must be present; a null value throws inside the try and becomes
            // "2927".
            mDestLparSharingMode = ((UnsignedInt8)destLparSharingModevalue.getValue()).shortValue();
            
            // A capped shared destination always has weight 0, whatever it reports.
            if((mDestProcMode != IGNORE_FIELD_BYTE) && (mDestLparSharingMode == 0))
            {
                HMCLogger.log("Setting dest uncapped wright to 0 for capped mode");
                mDestUncappedWeight = 0;
            }
            else if(mDestProcMode != IGNORE_FIELD_BYTE)
            {
                // An uncapped shared destination keeps its reported weight; a null weight leaves
                // mDestUncappedWeight at 0.
                CIMValue destUncappedWeightVal = mDestLparInst.getProperty("CurUncappedWeight").getValue();
                HMCLogger.log("destUncappedWeightVal = " + destUncappedWeightVal);
                if (destUncappedWeightVal != null)
                {
                    mDestUncappedWeight = ((UnsignedInt8) destUncappedWeightVal.getValue()).shortValue();
                    HMCLogger.log("destUncappedWeight = " + mDestUncappedWeight);
                }
            }

            // The raw CurProcMode value is kept for the destination's shared commands. A null
            // value throws here and becomes "2927".
            mDestProcType = (UnsignedInt8) mDestProcModeVal.getValue();
            HMCLogger.log("DEVX:mDestProcType:"+mDestProcType);
        }
        catch (Throwable exception)
        {
            HMCLogger.log("couldn't get dest lpar intance -- bailing...");
            HMCLogger.log("Caught exception during provider setup: "
                            + exception);
            exception.printStackTrace();
            HSCLogUtils.serverLog(exception,
                                  HSCLogUtils._PartActClassLogInfo);
            throw new PIHscServerException("2927", null);
        }
    }

    /**
     * Validate the value of UncappedWeight parameter.
     */
    private void validateUncappedWeight() throws PIHscServerException
    {
        // Checks a requested weight against the processor and sharing modes, or fills mUWeight in
        // when none was given. Every rejection uses "294E". It must run before the pending and
        // vary steps, which send mUWeight.
        HMCLogger.log("Entering:PIDlparProcessors::validateUncappedWeight");
        
        // A weight may only be supplied for shared partitions, and must be 0 whenever the
        // resulting mode is capped.
        if (mUWeight != NO_UNCAPPED_WEIGHT)
        {
            // A weight on a dedicated partition is always rejected, even a weight of 0.
            if (mProcMode == IGNORE_FIELD_BYTE)
            {
                HMCLogger.log("ERROR - uncapped and dedicated parameters passed in - invalid combination");
                throw new PIHscServerException("294E",null);
            }
            else if (mSMode != IGNORE_FIELD_BYTE)
            {
                // With a requested mode, only capped plus a nonzero weight fails. For example,
                // mode 0 with weight 50 fails, and mode 1 with weight 50 passes.
                if ((mSMode == 0) && (mUWeight != 0))
                {
                    HMCLogger.log("ERROR - setting sharingMode to capped, uncapped parameter must be 0");
                    HMCLogger.log("sharing mode = " + mSMode);
                    HMCLogger.log("uncappedWeight = " + mUWeight);
                    throw new PIHscServerException("294E", null);
                }
            }
            else
            {
                // Without a requested mode, the current mode decides: a capped partition accepts
                // only 0, and an uncapped one accepts any weight.
                if ((mLparSharingMode == 0) && (mUWeight != 0))
                {
                    throw new PIHscServerException("294E", null);
                }
            }

        }
        else if(((mProcMode != IGNORE_FIELD_BYTE) && (mLparSharingMode == 0)))
        {
            // No weight was given on a capped shared partition, so 0 is used in the commands.
            HMCLogger.log("Setting uncapped weight to 0 for capped mode");
            HMCLogger.log("ignoring uncapped weight");
            mUWeight = 0;
        }
        else if (mProcMode != IGNORE_FIELD_BYTE)
        {
            // No weight was given on an uncapped shared partition. The current weight is copied
            // in, so pending commands resend it unchanged while no RMC delta is sent.
            mIgnoringUncappedWeight = true;
            HMCLogger.log("ignoring uncapped weight");
            if (mCurrentUncappedWeightVal != null)
            {
                mUncappedWeight = new UnsignedInt16 (((UnsignedInt8) mCurrentUncappedWeightVal.getValue()).intValue());
                HMCLogger.log("uncappedWeightVal = " + mCurrentUncappedWeightVal);
                mUWeight = mUncappedWeight.shortValue();
            }
        }
        HMCLogger.log("Exiting:PIDlparProcessors::validateUncappedWeight()");
    }

    /**
     * This method makes sure that the combination of currently allocated
     * processors and numOfProcs to be added is less than or equal to
     * currentMaxProcs.
     *  
     * @throws PIHscServerException 
     */
    private void validateMaximumProcs() throws PIHscServerException
    {
        // Rejects an add that would go past the partition's current maximum. Processors are
        // compared with CurMaxProcs ("2904") and shared units with CurMaxProcUnits ("297C"). Pure
        // sets skip all checks.
        HMCLogger.log("Entering:PIDlparProcessors::validateMaximumProcs()");
        HMCLogger.log("max CPU " + mMaxCPU);

        if (!mIgnoreProcs)
        {
            // Dedicated partitions check processors only; a units request is not compared.
            if (mProcMode == IGNORE_FIELD_BYTE)
            {
                // For example, 3 current plus 2 requested with a maximum of 4 fails and reports
                // "1" as the most that can be added.
                if ((mCurrentCPU+mNProcs) > mMaxCPU)
                {
                    HMCLogger.log("Above maximum!");
                    HMCLogger.log("maximum CPU: " + mMaxCPU);
                    HMCLogger.log("number assigned: " + mCurrentCPU);
                    String mostThatCanBeAdded = Integer.toString(mMaxCPU
                                    - mCurrentCPU);
                    HMCLogger.log("most that can be added: "
                                    + mostThatCanBeAdded);
                    throw new PIHscServerException("2904",
                                    new String[] { mostThatCanBeAdded }, null);
                }
            }
            else
            {
                // Shared partitions check virtual processors only when a count was given.
                if ((mNProcs != NO_PROCS) && ((mCurrentCPU + mNProcs) > mMaxCPU))
                {
                    HMCLogger.log("Above VIRTUAL maximum!");
                    HMCLogger.log("maximum VIRTUAL CPU: " + mMaxCPU);
                    HMCLogger.log("number requested to be assigned: "
                                    + mCurrentCPU);
                    String mostThatCanBeAdded = Integer.toString(mMaxCPU
                                    - mCurrentCPU);
                    HMCLogger.log("most that can be added: " + mostThatCanBeAdded);
                    throw new PIHscServerException("2904", new String[] { mostThatCanBeAdded }, null);
                }

                if (mNProcUnits != NO_PROC_UNITS)
                {
                    // Allocated units are read again only for the message; the comparison uses
                    // mCurrentProcUnits from syncProcs.
                    long allocProcUnits = ((UnsignedInt32) mLparInst.getProperty("CurAllocProcUnits").getValue().getValue()).longValue();
                    long maxProcUnits = ((UnsignedInt32) mLparInst.getProperty("CurMaxProcUnits").getValue().getValue()).longValue();
                    
                    // Units are hundredths of a processor. For example, a maximum of 400 with 350
                    // allocated reports "0.5".
                    if ((mCurrentProcUnits + mNProcUnits) > maxProcUnits)
                    {
                        HMCLogger.log("Above maximum!");
                        HMCLogger.log("maximum Proc Units: " + maxProcUnits);
                        HMCLogger.log("number assigned: " + allocProcUnits);
                        String mostThatCanBeAdded = Float.toString((float) (maxProcUnits - allocProcUnits) / 100);
                        HMCLogger.log("most that can be added: " + mostThatCanBeAdded);
                        throw new PIHscServerException("297C", new String[] { mostThatCanBeAdded }, null);
                    }
                }
            }
        }
        HMCLogger.log("Exiting:PIDlparProcessors::validateMaximum()");
    }

    /**
     * This method checks if interactive performance to be added is
     * available and makes sure all restrictions are met.
     *  
     * @throws PIHscServerException 
     */
    private void interactiveCheckForAdd() throws PIHscServerException
    {
        // Works out the interactive total for an add and asks checkInterPerfForAlloc for it. Only
        // partitions with mOs400Lpar set may change it ("294E" otherwise), and a partial grant
        // fails with "0616". The granted value ends up in mAllocatedInteractPerf for the pending
        // and vary commands.
        HMCLogger.log("Entering:PIDlparProcessors::interactiveCheck()");
        if (mInteractive != IGNORE_FIELD_SHORT)
        {
            // only i5OS lpar can set 5250cpw
            if (!mOs400Lpar)
            {
                HMCLogger.log("ERROR: trying to set interactive performance on an RPA partition");
                throw new PIHscServerException("294E", null);
            }

            // These three values are read here rather than in getLparAttributes, so a missing
            // property only matters when interactive performance was requested.
            mMinInteractPerf = (UnsignedInt16) mLparInst.getProperty("CurMinInteractivePerf").getValue().getValue();
            mCurInteractPerf = (UnsignedInt16) mLparInst.getProperty("CurAllocInteractivePerf").getValue().getValue();
            mMaxInteractPerf = (UnsignedInt16) mLparInst.getProperty("CurMaxInteractivePerf").getValue().getValue();
            UnsignedInt32 procUnits = null;

            HMCLogger.log("in addCpu: minInteractPerf = " + mMinInteractPerf);
            HMCLogger.log("in addCpu: maxInteractPerf = " + mMaxInteractPerf);

            // procUnits is the processing amount given to checkInterPerfForAlloc: the current
            // units for a pure set, otherwise the current units plus all available processing.
            if (mIgnoreProcs)
            {
                procUnits = new UnsignedInt32 (mCurrentProcUnits);
            }
            else
            {
                // Available processing is fetched only once per instance; 0 means "not yet
                // fetched".
                if (0 == mAvailProcessing)
                {
                    mAvailProcessing = PIResourcesAllocationUtils.getAvailProcessing(mLparInst,
                                                                                     mCecInst,
                                                                                     mProcMode,
                                                                                     mCimHandle,
                                                                                     mNamespace);
                }
                // For example, 200 current units and 150 available give 350.
                long valueRequiredForAlloc = mCurrentProcUnits + mAvailProcessing;
                procUnits = new UnsignedInt32 (valueRequiredForAlloc);
            }

            // The requested interactive amount is added on top of the current allocation. For
            // example, current 20 plus requested 10 asks for 30.
            mTotInterActPerf = new UnsignedInt16 (mInteractive + mCurInteractPerf.intValue());
            HMCLogger.log("totInterActPerf = " + mTotInterActPerf);

            // The eighth argument is null in this overload. The result holds the granted total and
            // the data handed on below.
            mAlloc5250CPWInfo = PIResourcesAllocationUtils.checkInterPerfForAlloc(mMinInteractPerf,
                                                                                  mTotInterActPerf,
                                                                                  mMaxInteractPerf,
                                                                                  procUnits,
                                                                                  mCop,
                                                                                  mCecName,
                                                                                  mCimHandle,
                                                                                  null);
            HMCLogger.log("activatePartition -> alloc5250CPWInfo = " + mAlloc5250CPWInfo);

            // If the check grants less than the requested total, the add fails rather than
            // partially succeeding.
            if ((mAlloc5250CPWInfo != null) && (mAlloc5250CPWInfo.allocated5250CPW != null)
                            && mTotInterActPerf.intValue() > mAlloc5250CPWInfo.allocated5250CPW.intValue())
            {
                HMCLogger.log(" WE ARE ASKING FOR MORE THAN WE HAVE --------");
                throw new PIHscServerException("0616", null);
            }

            if ((mAlloc5250CPWInfo != null))
            {
                if (mAlloc5250CPWInfo.allocated5250CPW != null)
                {
                    mAllocatedInteractPerf = mAlloc5250CPWInfo.allocated5250CPW;
                    // The result info and this partition's ID go to setStolenLparsToNotBootable,
                    // together with an empty set and no memory or processor info.
                    PILparActivateFunc.setStolenLparsToNotBootable(new HashSet(),
                                                                   (Hashtable) null,
                                                                   mCecMgr,
                                                                   (PIResourcesAllocationUtils.AllocMemAndLparInfo) null,
                                                                   (PIResourcesAllocationUtils.AllocProcAndLparInfo) null,
                                                                   mAlloc5250CPWInfo,
                                                                   mLparIDVal);
                }
                else
                {
                    // A result with no grant, or no result at all, counts as 0 granted.
                    mAllocatedInteractPerf = new UnsignedInt16 (0);
                }
            }
            else
            {
                mAllocatedInteractPerf = new UnsignedInt16 (0);
            }
        }
        HMCLogger.log("Exiting:PIDlparProcessors::interactiveCheck()");
    }

    /**
     * This method checks that the amount of processors to be added is
     * available.
     * @throws PIHscServerException 
     */
    private void checkAvailableProcs() throws PIHscServerException
    {
        // Computes the desired and required totals for an add, then runs checkProcsForAlloc to see
        // that the CEC can supply them. Failures map to "2914", to "2965", "2966" or "2967" by
        // mode when the capacity check fails, and to "3625". Partitions listed in the result get
        // their processor types passed to setStolenLparsToNotBootable. Pure sets skip all of this.
        HMCLogger.log("Entering:PIDlparProcessors:checkAvailableProcs()");
        // if we're just setting parameters, then this doesn't matter
        if (!mIgnoreProcs)
        {
            if (mProcMode == IGNORE_FIELD_BYTE)
            {
                // For example, 4 current plus 2 requested gives desired and required 6.
                mDesiredProcs = new UnsignedInt16 (mCurrentCPU + mNProcs);
                mRequiredProcs = mDesiredProcs;
            }
            else
            {
                // A -1 in either count becomes 0, so the desired total equals the current value
                // for that field.
                short numProcs = mNProcs;
                if (mNProcs == NO_PROCS)
                {
                    numProcs = 0;
                }
                long numProcUnits = mNProcUnits;
                if (mNProcUnits == NO_PROC_UNITS)
                {
                    numProcUnits = 0L;
                }
                // For example, 2 virtual processors plus 1 gives 3, and 150 units plus 50 gives
                // 200.
                mDesiredProcs = new UnsignedInt16 (mCurrentCPU + numProcs);
                mRequiredProcs = mDesiredProcs;
                // Desired and required values are equal, so the allocation check asks for exactly
                // the new total and nothing less.
                mDesiredProcUnits = new UnsignedInt32 (mCurrentProcUnits + numProcUnits);
                mRequiredProcUnits = mDesiredProcUnits;
            }

            // This sharing mode is read again from the instance, so it reflects the state before
            // changeSharingMode and not the requested mode.
            short currentSharingMode = ((UnsignedInt8) mLparInst.getProperty("CurSharingMode").getValue().getValue()).shortValue();

            // The capacity check flag is set only for type 129 partitions that are already
            // uncapped, on a CEC with a positive MaxI5OSProcUnits.
            boolean i5OSCapacity = false;
            if ((129 == mLparType) && (mMaxI5OSCPU > 0))
            {
                if (currentSharingMode == 1)
                {
                    i5OSCapacity = true;
                }
            }

            // This value is passed unchanged as the adjustment argument of checkProcsForAlloc; it
            // is not derived from the request.
            int requestedAdj = 2;

            // check to see that lpar has enough assigned procs
            try
            {
                HMCLogger.log("in addCpu: checkProcsForAlloc -------------");
                // The inner catch only converts a "3622" failure into "3625". Any other failure is
                // swallowed and leaves mProcConfigData null, which the null checks below then
                // report as "2914".
                try {
                    // Dedicated totals are passed to the check in units, 100 per processor, so a
                    // desired 6 becomes 600.
                    if (mProcMode == IGNORE_FIELD_BYTE)
                    {
                        mProcConfigData = PIResourcesAllocationUtils.checkProcsForAlloc(mLparInst,
                                                                                        mProcMode,
                                                                                        mCecInst,
                                                                                        0,
                                                                                        ((long)mDesiredProcs.intValue() * 100),
                                                                                        mCimHandle,
                                                                                        mNamespace,
                                                                                        currentSharingMode,
                                                                                        ((long)mRequiredProcs.intValue() * 100),
                                                                                        mDesiredProcs.intValue(),
                                                                                        mRequiredProcs.intValue(),
                                                                                        requestedAdj,
                                                                                        false);
                    }
                    else if (mNProcUnits != NO_PROC_UNITS)
                    {
                        HMCLogger.log("desiredProcUnits = " + mDesiredProcUnits);
                        // Shared with units requested: the unit totals are checked, with the
                        // processor totals passed alongside.
                        mProcConfigData = PIResourcesAllocationUtils.checkProcsForAlloc(mLparInst,
                                                                                        mProcMode,
                                                                                        mCecInst,
                                                                                        0,
                                                                                        mDesiredProcUnits.longValue(),
                                                                                        mCimHandle,
                                                                                        mNamespace,
                                                                                        currentSharingMode,
                                                                                        mRequiredProcUnits.longValue(),
                                                                                        mDesiredProcs.intValue(),
                                                                                        mRequiredProcs.intValue(),
                                                                                        requestedAdj,
                                                                                        false);
                    }
                    else if (i5OSCapacity)
                    {
                        // Shared without units, but with capacity checking: the unchanged unit
                        // total is checked, and the last argument is true.
                        mProcConfigData = PIResourcesAllocationUtils.checkProcsForAlloc(mLparInst,
                                                                                        mProcMode,
                                                                                        mCecInst,
                                                                                        0,
                                                                                        mDesiredProcUnits.longValue(),
                                                                                        mCimHandle,
                                                                                        mNamespace,
                                                                                        currentSharingMode,
                                                                                        mRequiredProcUnits.longValue(),
                                                                                        mDesiredProcs.intValue(),
                                                                                        mRequiredProcs.intValue(),
                                                                                        requestedAdj,
                                                                                        true);
                    }
                }
                catch (Throwable exception) {
                    HMCLogger.log("BARFED - trying to checkProcsForAlloc");
                    HSCLogUtils.serverLog(exception,
                            HSCLogUtils._PartActClassLogInfo);
                    exception.printStackTrace();
                    if (exception instanceof PIHscServerException) {
                        String parameters[] = ((PIHscServerException) exception).getParameters();
                        String args[] = ((PIHscServerException) exception).getArgs();
                        // The parameters array must have at least one element, or this comparison
                        // throws and the outer catch wraps the failure as "294E".
                        if (parameters[0].equals("3622")) {
                            throw new PIHscServerException("3625", args, null);
                        }
                    }
                }
                HMCLogger.log("in addCpu: procConfigData = " + mProcConfigData);
                // A failed capacity check is reported with the extra amount the check could grant,
                // using a message code chosen by mode.
                if ((null != mProcConfigData) && (mProcConfigData.i5OSCapacityCheckingFailed))
                {
                    String allocatedProcs = "";
                    String allocatedProcUnits = "";
                    int allocatedProcsValue = 0;
                    long allocatedProcUnitsValue = 0L;
                    if (null != mProcConfigData.allocatedProc)
                    {
                        allocatedProcsValue = mProcConfigData.allocatedProc.intValue();
                        // This reports the extra processors the check could grant beyond the
                        // current count. For example, 6 allocated with 4 current gives "2".
                        allocatedProcs = Integer.toString(allocatedProcsValue - mCurrentCPU);
                    }

                    if (null != mProcConfigData.allocatedProcUnits)
                    {
                        allocatedProcUnitsValue = mProcConfigData.allocatedProcUnits.longValue();
                        if (mProcMode == IGNORE_FIELD_BYTE)
                        {
                            // Dedicated units are hundredths of a processor, so the current
                            // processors are scaled by 100 before subtracting. For example, (600 -
                            // 4*100)/100 gives "2".
                            allocatedProcUnits = Integer.toString((mProcConfigData.allocatedProcUnits.intValue()
                                                                   - (mCurrentCPU * 100))
                                                                  / 100);
                        }
                        else
                        {
                            // Shared units are hundredths of a processor. For example, (350 -
                            // 200)/100 gives "1.5".
                            allocatedProcUnits = Double.toString((double) (allocatedProcUnitsValue
                                                                           - mCurrentProcUnits)
                                                                 / (double) 100);
                        }
                    }

                    if (mProcMode == IGNORE_FIELD_BYTE)
                    {
                        // Dedicated partitions report the extra amount derived from the granted
                        // units, in whole processors.
                        throw new PIHscServerException("2965",
                                                       new String[] { allocatedProcUnits },
                                                       null);
                    }
                    else if (currentSharingMode == 0)
                    {
                        throw new PIHscServerException("2966",
                                                       new String[] { allocatedProcUnits },
                                                       null);
                    }
                    else
                    {
                        throw new PIHscServerException("2967",
                                                       new String[] { allocatedProcs },
                                                       null);
                    }
                }
                
                HMCLogger.log("in addCpu: procConfigData = " + mProcConfigData);
                // A null result is an error only when an allocation check actually ran. For a
                // shared request with only virtual processors and no i5OS capacity check, no check
                // runs and null is expected.
                if (((mProcMode == IGNORE_FIELD_BYTE) || mNProcUnits != NO_PROC_UNITS) && (null == mProcConfigData))
                {
                    HMCLogger.log("addCpu:NOT ENOUGH PROCESSING AVAILABLE FOR DLPAR ADD OPERATION.");
                    throw new PIHscServerException("2914", null);
                }
                if (mProcMode == IGNORE_FIELD_BYTE)
                {
                    // allocatedProc from the result is compared directly with the requested count.
                    // For example, 1 granted against 2 requested gives "2914".
                    if (mProcConfigData.allocatedProc.intValue() < mNProcs)
                    {
                        HMCLogger.log("addCpu:NOT ENOUGH PROCESSING AVAILABLE FOR DLPAR ADD OPERATION.");
                        throw new PIHscServerException("2914", null);
                    }
                }
                else if (mNProcUnits != NO_PROC_UNITS)
                {
                    // Shared requests compare the granted units with the requested units. For
                    // example, 40 granted for 50 requested fails.
                    if (mProcConfigData.allocatedProcUnits.longValue() < mNProcUnits)
                    {
                        HMCLogger.log("addCpu:NOT ENOUGH PROCESSING AVAILABLE FOR DLPAR ADD OPERATION.");
                        throw new PIHscServerException("2914", null);
                    }
                }
                
                // In this branch lparsToPowerOff stays empty; only the processor-type map is
                // filled from the allocation result.
                HashSet lparsToPowerOff = new HashSet();
                Hashtable lparProcTypes = new Hashtable();
                // set the NotBootable flags
                if (((mProcMode == IGNORE_FIELD_BYTE) || (mNProcUnits != NO_PROC_UNITS) ||
                                i5OSCapacity)
                    && (null != mProcConfigData.lparIDs))
                {
                    // lparProcTypes must contain every ID listed in lparIDs. Missing entries map
                    // to null and Hashtable.put then throws.
                    for (int i = 0; i < mProcConfigData.lparIDs.length; i++)
                    {
                        // map each lpar id to its processor type
                        lparProcTypes.put(mProcConfigData.lparIDs[i], mProcConfigData.lparProcTypes.get(mProcConfigData.lparIDs[i]));
                    }
                    // The empty set and the processor type map go with the allocation result; no
                    // memory info is passed.
                    PILparActivateFunc.setStolenLparsToNotBootable(lparsToPowerOff,
                                                                   lparProcTypes,
                                                                   mCecMgr,
                                                                   null,
                                                                   mProcConfigData);
                }
            }
            catch (Throwable e)
            {
                HMCLogger.log("addCpu: caught something trying to get avail processing ----- " + e);
                HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
                e.printStackTrace();
                
                // Non-server failures, such as a null field in the result, become "294E" with
                // their cause. Server codes pass through unchanged.
                if(!(e instanceof PIHscServerException)) {
                    throw new PIHscServerException("294E",e);
                }
                else {
                    throw (PIHscServerException) e;
                }
            }
        }
        HMCLogger.log("Exiting:PIDlparProcessors::checkAvailableProcs()");
    }

    /**
     * Perform RMC commands for applicable LPAR types
     * For OS400, this is varyon/off commands
     * For RPA, it may be drmgr commands to adjust shared 
     * procs & adjust uncapped weight
     * 
     * @throws PIHscServerException
     */
    private void varyOnOffProcs(int addOrRemove) throws PIHscServerException
    {
        // Applies the pending change at run time. Partitions with mOs400Lpar set get one vary
        // command with the desired totals; others get RMC calls for processors, units and a weight
        // delta. A failed step sets pending values back through recoverSource unless in genesis
        // mode, then throws "294E" for add or "294F" for remove. Without an RMC connection, a
        // non-OS400 partition is left unchanged here.
        HMCLogger.log("Entering PIDlparProcessors::varyOnOffProcs()" + addOrRemove);
        String errorMessage = "";
        boolean hasExceptionFromRMC = false;

        if (mOs400Lpar)
        {
            HMCLogger.log("AddOrRemoveCpu: going to varyOnOff procs to OS400 partition------");
            try
            {
                // Desired totals and the granted interactive value go in one command, and fields
                // still holding their sentinels stay unchanged. The weight is mUWeight as an
                // unsigned byte.
                mCecMgr.getCmdHelper().varyOnOffProcessing(mLparIDVal,
                                                           mTimeout,
                                                           mDesiredProcs,
                                                           new UnsignedInt8(mUWeight),
                                                           mDesiredProcUnits,
                                                           mAllocatedInteractPerf);
            }
            catch (Throwable e1)
            {
                HMCLogger.log("VaryOnOff Procs for OS400 failed. rollback");
                try
                {
                    if(mMode != MANU_GENESIS_MODE) {
                        // Pending values are restored to the counts read before the request. In
                        // manufacturing genesis mode no pending values were set, so there is
                        // nothing to restore.
                        recoverSource(mCurrentCPU, mCurrentProcUnits);
                    }
                }
                catch(Throwable e2) {
                    HSCLogUtils.serverLog(e2, HSCLogUtils._PartActClassLogInfo);
                    if(!(e2 instanceof PIHscServerException)) {
                        HMCLogger.log("add or remove cpu for os400: caught exception during rool back: " + e2);
                        e2.printStackTrace();
                        // If the rollback itself fails, that error is thrown in place of the vary
                        // error.
                        if (addOrRemove == ADD)
                        {
                            throw new PIHscServerException("294E", e2);
                        }
                        else
                        {
                            throw new PIHscServerException("294F", e2);
                        }
                    }
                    else {
                        throw (PIHscServerException)e2;
                    }
                }

                // After a successful rollback, the vary error is thrown, wrapped by operation type
                // when it is not already a server exception.
                if(!(e1 instanceof PIHscServerException)) {
                    HMCLogger.log("add or remove cpu for os400: exception during vary on off:" + e1);
                    e1.printStackTrace();
                    if(addOrRemove == ADD) {
                        throw new PIHscServerException("294E", e1);
                    }
                    else {
                        throw new PIHscServerException("294F", e1);
                    }
                }
                else {
                    throw (PIHscServerException)e1;
                }
            }
        }
        else
        {
            HMCLogger.log("AddOrRemoveCpu:going to issue rmc call to rpa");
            if (!mNoRMCConnection)
            {
                try
                {
                    // Pure sets send no count changes, only the weight delta below.
                    if (!mIgnoreProcs)
                    {
                        HMCLogger.log("add remove cpu: going to add procs/procunits to RPA partition------");
                        if (addOrRemove == ADD)
                        {
                            // Counts are sent without a weight, because the weight goes as a
                            // separate delta below.
                            rmcDLPARCpuOp(mRMCClient, mNProcs, mNProcUnits,
                                          NO_UNCAPPED_WEIGHT,
                                          mTimeout.intValue(),
                                          mDetailLevel.shortValue(), "a",
                                          mMultiCPUCapable);
                        }
                        else
                        {
                            rmcDLPARCpuOp(mRMCClient, mNProcs, mNProcUnits,
                                          NO_UNCAPPED_WEIGHT,
                                          mTimeout.intValue(),
                                          mDetailLevel.shortValue(), "r",
                                          mMultiCPUCapable);
                        }
                    }

                    // This is skipped after an uncapped-to-capped switch, because
                    // changeSharingMode has already removed the whole current weight.
                    if ((!mIgnoringUncappedWeight) && (!mUncappedToCapped))
                    {
                        // The partition receives a delta, not an absolute weight. For example,
                        // current 128 with requested 100 sends remove 28; requested 160 sends add
                        // 32.
                        if (mUWeight < mCurrUWeight)
                        {
                            rmcDLPARCpuOp(mRMCClient, NO_PROCS, NO_PROC_UNITS,
                                          (short) (mCurrUWeight - mUWeight),
                                          mTimeout.intValue(),
                                          mDetailLevel.shortValue(), "r",
                                          mMultiCPUCapable);
                        }
                        else if (mUWeight > mCurrUWeight)
                        {
                            rmcDLPARCpuOp(mRMCClient, NO_PROCS, NO_PROC_UNITS,
                                          (short) (mUWeight - mCurrUWeight),
                                          mTimeout.intValue(),
                                          mDetailLevel.shortValue(), "a",
                                          mMultiCPUCapable);
                        }
                        else
                        {
                            HMCLogger.log("addCpu: ignoring call to set uncapped weight to current value.");
                        }
                    }
                }
                catch (HSCRMCException exception)
                {
                    HSCLogUtils.clientLog(exception, HSCLogUtils._DLPARClassLogInfo);
                    // The success count is only logged; recovery reads runtime values instead.
                    HMCLogger.log("RMC ADD Or REMOVE procs call failed: number of successes = "+ exception.getNumberOfSuccesses());
                    errorMessage += exception.getMessage();
                    hasExceptionFromRMC = true;
                }
                catch (Throwable exception)
                {
                    // Any other failure is handled the same way, so the message from the failing
                    // step is collected for the error.
                    errorMessage += exception.getMessage();
                    hasExceptionFromRMC = true;
                    HMCLogger.log("Caught exception in the RMC add remove flows ... "+ exception);
                }
    
                HMCLogger.log("CaughtException ...." + hasExceptionFromRMC);

                if (hasExceptionFromRMC)
                {
                    HMCLogger.log("Trying to recovery the processors ...");

                    if(mMode != MANU_GENESIS_MODE) {
                        try
                        {
                            // NO_PROCS with NO_PROC_UNITS tells recoverSource to read the runtime
                            // values, because a partly failed RMC sequence may already have moved
                            // some processors.
                            recoverSource(NO_PROCS, NO_PROC_UNITS);
                        }
                        catch (Throwable e)
                        {
                            HSCLogUtils.serverLog(e,
                                                  HSCLogUtils._PartActClassLogInfo);
                            HMCLogger.log("moveCpu: caught exception trying to recover from failed vary command");
                            e.printStackTrace();
                            errorMessage += e.getMessage();
                        }
                    }

                    // The collected RMC and recovery messages become the single argument of the
                    // error.
                    if (addOrRemove == ADD)
                    {
                        throw new PIHscServerException("294E",
                                        new String[] { errorMessage }, null);
                    }
                    else
                    {
                        throw new PIHscServerException("294F",
                                        new String[] { errorMessage }, null);
                    }
                }
            }
            else
            {
                HMCLogger.log("THERE IS NO RMC CONNECTION - JUST IGNORE -----");
            }
        }

        HMCLogger.log("Exiting:PIDlparProcessors::varyOnOffProcs()");
    }

    /**
     * Sets the pending sharing mode of the partition. When switching to
     * capped, the uncapped weight is zeroed first.
     */
    private void changeSharingMode(int addOrRemove) throws PIHscServerException
    {
        // Runs only after the caller has seen a requested mode different from the current one. The
        // capped path sets mUncappedToCapped, which later makes varyOnOffProcs skip the weight
        // delta and recoverSource send weight 0. A switch to uncapped sends only the mode command.
        // RMC failures become "294E" or "294F" with their message.
        HMCLogger.log("Entering:PIDlparProcessors::changeSharingMode()");
        try
        {
            // if the lpar is to be changed to capped, zero out the
            // uncapped weight first
            if (mSMode == 0)
            {
                HMCLogger.log("add/remove Cpu:  uWeight = " + mUWeight);
                HMCLogger.log("add/remove/move Cpu: source lpar uncapped to capped - set pending command");
                // All processor and unit fields are sentinels, so this pending command changes
                // only the weight, to 0.
                mCecMgr.getCmdHelper().setLparPendingSharedProcessors(mLparIDVal,
                                                                      mProcType,
                                                                      new UnsignedInt16(NO_PROCS),
                                                                      new UnsignedInt16(NO_PROCS),
                                                                      new UnsignedInt16(NO_PROCS),
                                                                      new UnsignedInt32(IGNORE_FIELD_INT),
                                                                      new UnsignedInt32(IGNORE_FIELD_INT),
                                                                      new UnsignedInt32(IGNORE_FIELD_INT),
                                                                      new UnsignedInt8((short) 0));
                // Capped mode needs a weight of 0. i5OS partitions get it through a vary command;
                // other partitions get the whole current weight removed over RMC.
                if (mCurrUWeight != 0)
                {
                    if (129 == mLparType)
                    {
                        HMCLogger.log("add/remove Cpu: uncapped to capped - vary command");
                        // Only the weight field is set, to 0; processors, units and interactive
                        // keep their sentinels.
                        mCecMgr.getCmdHelper().varyOnOffProcessing(mLparIDVal,
                                                                   mTimeout,
                                                                   new UnsignedInt16(NO_PROCS),
                                                                   new UnsignedInt8((short) 0),
                                                                   new UnsignedInt32(IGNORE_FIELD_INT),
                                                                   new UnsignedInt16(NO_PROCS));
                    }
                    else
                    {
                        HMCLogger.log("add/remove Cpu: uncapped to capped - drmgr command");
                        if (!mNoRMCConnection)
                        {
                            // The whole current weight is removed, so the runtime weight reaches
                            // 0. For example, current 128 sends a remove of 128.
                            rmcDLPARCpuOp(mRMCClient, NO_PROCS, NO_PROC_UNITS,
                                          mCurrUWeight,
                                          mTimeout.intValue(),
                                          mDetailLevel.shortValue(),
                                          "r", mMultiCPUCapable);
                        }
                        else
                        {
                            HMCLogger.log("add/remove Cpu: no RMC connection - will not issue RMC command to partition");
                        }
                    }
                }
                // Set even when the weight was already 0, because the mode is still changing to
                // capped.
                mUncappedToCapped = true;
            }
            // The four-argument form adds the donor mode and is only accepted where the server
            // supports shared and dedicated processors.
            if (mCecMgr.isLPARSharedDedicatedProcSupported())
            {
                // mSharingMode is the raw requested mode byte; NO_DONOR_MODE fills the extra
                // field.
                mCecMgr.getCmdHelper().setLparPendingProcessoringMode(mLparIDVal,
                                                                      mProcType,
                                                                      mSharingMode,
                                                                      NO_DONOR_MODE);
            }
            else
            {
                mCecMgr.getCmdHelper().setLparPendingProcessoringMode(mLparIDVal,
                                                                      mProcType,
                                                                      mSharingMode);
            }
        }
        catch (Throwable exception)
        {
            HMCLogger.log("add/remove Cpu: failed somewhere trying to set the mode to capped");
            HSCLogUtils.serverLog(exception,
                                  HSCLogUtils._PartActClassLogInfo);
            exception.printStackTrace();
            // RMC failures carry their message into the error. On REMOVE, non-RMC failures still
            // become "294E", not "294F".
            if(exception instanceof HSCRMCException) {
                String errorMessage = exception.getMessage();
                HMCLogger.log("PIDlparProcessors:changeSharingMode RMC err msg:"+errorMessage);
                if (addOrRemove == ADD)
                {
                    throw new PIHscServerException("294E",
                                                   new String[]{ errorMessage },
                                                   null);
                }
                else
                {
                    throw new PIHscServerException("294F",
                                                   new String[]{ errorMessage },
                                                   null);
                }
            }
            else if(!(exception instanceof PIHscServerException)) {
                throw new PIHscServerException("294E",exception);
            }
            else {
                throw (PIHscServerException)(exception);
            }
        }

        HMCLogger.log("Exiting:PIDlparProcessors::changeSharingMode()");
    }

    /**
     * This method issues a set pending command to the LPAR to add processors
     * and interactive performance.
     *  
     * @throws PIHscServerException 
     */
    private void setPendingValuesForAdd() throws PIHscServerException
    {
        // Queues the add as pending values. Dedicated partitions get the desired processor count,
        // shared partitions get all desired values plus the weight, and interactive requests get a
        // performance command. checkAvailableProcs must have run first to fill in the desired
        // values.
        HMCLogger.log("Entering:PIDlparProcessors::setPendingValuesForAdd()");
        // 255 is the value of IGNORE_FIELD_BYTE, meaning the partition uses dedicated processors.
        if (255 == mProcMode)
        {
            // A pure set on a dedicated partition has no processor change to send.
            if (!mIgnoreProcs)
            {
                setLparPendingDedicatedProcessors(mCecMgr,
                                                  mLparIDVal,
                                                  mMinCPUVal,
                                                  mDesiredProcs,
                                                  mMaxCPUVal);
            }
        }
        else if (mIgnoreProcs && mUncappedToCapped)
        {
            // only switching uncapped to capped, already set pending
            HMCLogger.log("addCpu: - just setting uncappedToCapped - already did setLparPendingSharedProcessors");
        }
        else
        {
            HMCLogger.log("DEVX:ADD:mMinCPUVal:" + mMinCPUVal.intValue());
            HMCLogger.log("DEVX:ADD:mDesiredProcs:" + mDesiredProcs.intValue());
            HMCLogger.log("DEVX:ADD:mMaxCPUVal:" + mMaxCPUVal.intValue());
            HMCLogger.log("DEVX:ADD:mMinProcUnitVal:" + mMinProcUnitVal.longValue());
            HMCLogger.log("DEVX:ADD:mDesiredProcUnits:" + mDesiredProcUnits.longValue());
            HMCLogger.log("DEVX:ADD:mMaxProcUnitVal:" + mMaxProcUnitVal.intValue());
            HMCLogger.log("DEVX:ADD:mUWeight:" + mUWeight);
            
            // Minimum and maximum fields carry sentinels, so only desired processors, desired
            // units and the weight change. For example, desired 3 processors and 200 units with
            // weight 128.
            mCecMgr.getCmdHelper().setLparPendingSharedProcessors(mLparIDVal,
                                                                  mProcType,
                                                                  mMinCPUVal,
                                                                  mDesiredProcs,
                                                                  mMaxCPUVal,
                                                                  mMinProcUnitVal,
                                                                  mDesiredProcUnits,
                                                                  mMaxProcUnitVal,
                                                                  new UnsignedInt8(mUWeight));
        }

        if (mInteractive != IGNORE_FIELD_SHORT)
        {
            // Minimum and maximum are resent as read; the middle value is the amount granted by
            // interactiveCheckForAdd.
            mCecMgr.getCmdHelper().setLparPendingPerformance(mLparIDVal,
                                                             mMinInteractPerf,
                                                             mAllocatedInteractPerf,
                                                             mMaxInteractPerf);
        }
        
        HMCLogger.log("Exiting:PIDlparProcessors::setPendingValuesForAdd()");
    }

    /**
     * This method checks to see if the specified partition can be added
     * without exceeding the maximum CPU/vproc/proc unit limit of i5OS.
     * 
     * @throws PIHscServerException 
     */
    private void checkCapacityForOS400() throws PIHscServerException
    {
        // Before a capped partition becomes uncapped, checks that the CEC's MaxI5OSProcUnits limit
        // allows it. Failure is "296B" in both paths. Partitions named in a passing result go to
        // setStolenLparsToNotBootable.
        HMCLogger.log("Entering:PIDlparProcessors::checkCapacityForOS400");
        // If the partition's maximum processors exceed the CEC's i5OS limit, the request fails
        // immediately without running the allocation check.
        if (mMaxCPU > mMaxI5OSCPU)
        {
            throw new PIHscServerException("296B",
                                           new String[] { mLparName },
                                           null);
        }

        boolean i5OSCapacity = true;
        // This value is passed as the adjustment argument of the i5OS capacity check. It differs
        // from the value used for add (2) and for move (4).
        int numOfProcUnits = 16;

        int procs = mCurrentCPU;
        // The current processor count is passed in both the desired and required processor
        // positions, so the check tests the partition as it stands against the i5OS limit before
        // it becomes uncapped.
        int allocatedProcUnits = procs;
        long requestedProcUnits = mCurrentProcUnits;

        // mSMode, the requested mode, is passed as the sharing mode, so the check evaluates the
        // partition as uncapped.
        PIResourcesAllocationUtils.AllocProcAndLparInfo procConfigData = PIResourcesAllocationUtils.checkProcsForAlloc(mLparInst,
                                                                                                                       mProcMode,
                                                                                                                       mCecInst,
                                                                                                                       0,
                                                                                                                       requestedProcUnits,
                                                                                                                       mCimHandle,
                                                                                                                       mNamespace,
                                                                                                                       mSMode,
                                                                                                                       requestedProcUnits,
                                                                                                                       procs,
                                                                                                                       allocatedProcUnits,
                                                                                                                       numOfProcUnits,
                                                                                                                       i5OSCapacity);
        if (procConfigData.i5OSCapacityCheckingFailed)
        {
            // This failure names the partition by ID, while the early failure above names it by
            // full partition name.
            throw new PIHscServerException("296B",
                                           new String[] { String.valueOf(mLparID) },
                                           null);
        }

        // set lpars to not bootable
        HashSet lparsToPowerOff = new HashSet();
        Hashtable lparProcTypes = new Hashtable();
        if (null != procConfigData.lparIDs)
        {
            for (int i = 0; i < procConfigData.lparIDs.length; i++)
            {
                // collect the lpar ids and map each to its processor type
                lparsToPowerOff.add(procConfigData.lparIDs[i]);
                // Unlike checkAvailableProcs, each listed ID is also added to lparsToPowerOff
                // before the call.
                lparProcTypes.put(procConfigData.lparIDs[i], procConfigData.lparProcTypes.get(procConfigData.lparIDs[i]));
            }
            PILparActivateFunc.setStolenLparsToNotBootable(lparsToPowerOff,
                                                           lparProcTypes,
                                                           mCecMgr,
                                                           null,
                                                           procConfigData);
        }
        HMCLogger.log("Exiting:PIDlparProcessors::checkCapacityForOS400()");
    }

    /**
     * Check if user-defined cluster is found in LPAR Cim instance
     * @param lparCOP Representation of LPAR object path
     * @param ch The CIM Object handle
     * @return True if eWLM group found.
     * @throws PIHscServerException
     *             if fail to access CIM instances
     */    
    private boolean isLparInCluster(CIMObjectPath lparCOP, ProviderCIMOMHandle ch) throws PIHscServerException
    {
        // Returns true only when the group ID reported by getLparClusterInfo is user-defined. A
        // null result, the not-in-group marker pair, and any other group ID all give false.
        HMCLogger.log("Entering:PIDlparProcessors::isLparInCluster()");
        boolean isLparInCluster = false;
        int[] wlmInfo = PIClusterModifier.getLparClusterInfo(ch, lparCOP);

        // Check WLM GroupID and PartitionType
        if (wlmInfo != null) 
        {
            HMCLogger.log("isLparInCluster(): wlmInfo[0]="+wlmInfo[0]+", wlmInfo[1]="+wlmInfo[1]);
            
            // If WLM GroupID = 0xFFFF and WLM Group Type = -1, the partition is not in an eWLM group
            if ((wlmInfo[0] == 0xFFFF) && (wlmInfo[1] == -1)) 
            {
                isLparInCluster = false;
                HMCLogger.log("lpar is not in eWLM group");
            }
            else if (PIClusterModifier.isUserDefinedCluster(wlmInfo[0])) 
            {
                isLparInCluster = true;
                HMCLogger.log("lpar is in eWLM group");
            }
            else {
                isLparInCluster = false;
                HMCLogger.log("lpar is not in eWLM group");
            }
        }
        else {
            HMCLogger.log("isLparInCluster(): wlmInfo is null");
        }
        
        return isLparInCluster;
    }

    /**
     * Synchronize pending dedicated processor value to current processor value
     * on specified LPAR
     * @param cecMgr CEC manager
     * @param destLparID LPAR ID
     * @param syncValue value to set as the pending processors value
     * @throws PIHscServerException 
     */
    private void syncPendingProcstoCurrentProcsDedicated(OmCecMgr cecMgr, UnsignedInt16 destLparID, int syncValue) throws PIHscServerException
    {
        // min and max are sent as the ignore sentinel, so only the desired (pending) processor
        // count changes.
        UnsignedInt16 currentProcs = new UnsignedInt16 (syncValue);
        UnsignedInt16 minCPUVal = new UnsignedInt16 (NO_PROCS);
        UnsignedInt16 maxCPUVal = new UnsignedInt16 (NO_PROCS);

        HMCLogger.log("in syncPendingProcstoCurrentProcs: ");
        HMCLogger.log("lparID = " + destLparID);
        HMCLogger.log("currentProcs = " + currentProcs);

        try {
            setLparPendingDedicatedProcessors(cecMgr,
                                              destLparID,
                                              minCPUVal,
                                              currentProcs,
                                              maxCPUVal);
        }
        catch (Throwable exception) {
            // Any failure, checked or not, becomes "0636" naming the partition, with the cause
            // kept.
            HMCLogger.log("in syncPendingProcstoCurrentProcsDedicated: failed to sync ");
            exception.printStackTrace();
            // unable to sync the resource
            throw new PIHscServerException("0636",
                                           new String[] { destLparID.toString() },
                                           exception);
        }
    }

    /**
     * Synchronize pending shared processor value to current processor value on
     * specified LPAR
     * @param cecMgr CEC manager
     * @param destLparID LPAR ID
     * @param currSharingMode current sharing mode value
     * @param currentProcs current processors value
     * @param currProcUnits current processurs units value
     * @param currUncappedWeight current uncapped weight value
     * @throws PIHscServerException 
     */    
    private void syncPendingProcstoCurrentProcsShared(OmCecMgr cecMgr, 
                                                      UnsignedInt16 destLparID, 
                                                      short currSharingMode, 
                                                      int currentProcs, 
                                                      long currProcUnits, 
                                                      short currUncappedWeight) throws PIHscServerException
    {
        // The sharing mode is passed in the processor-type position of
        // setLparPendingSharedProcessors. The remaining min and max fields are sent as ignore
        // sentinels.
        UnsignedInt8 sharingModeVal = new UnsignedInt8 (currSharingMode);
        UnsignedInt16 currentProcsVal = new UnsignedInt16 (currentProcs);
        UnsignedInt16 minCPUVal = new UnsignedInt16 (NO_PROCS);
        UnsignedInt16 maxCPUVal = new UnsignedInt16 (NO_PROCS);
        UnsignedInt32 currProcUnitsVal = new UnsignedInt32 (currProcUnits);
        UnsignedInt32 minProcUnitVal = new UnsignedInt32 (IGNORE_FIELD_INT);
        UnsignedInt32 maxProcUnitVal = new UnsignedInt32 (IGNORE_FIELD_INT);
        // The weight is narrowed to an unsigned byte. Callers pass the current weight so that it
        // stays unchanged.
        UnsignedInt8 currUncappedWeightVal = new UnsignedInt8 (currUncappedWeight);

        HMCLogger.log("in syncPendingProcstoCurrentProcsShared: ");
        HMCLogger.log("lparID = " + destLparID);
        HMCLogger.log("currSharingMode = " + currSharingMode);
        HMCLogger.log("currentProcs = " + currentProcs);
        HMCLogger.log("currProcUnits = " + currProcUnits);
        HMCLogger.log("currUncappedWeight = " + currUncappedWeight);

        try {
            // Only desired processors, desired units and the weight carry real values in this
            // command.
            cecMgr.getCmdHelper().setLparPendingSharedProcessors(destLparID,
                                                                 sharingModeVal,
                                                                 minCPUVal,
                                                                 currentProcsVal,
                                                                 maxCPUVal,
                                                                 minProcUnitVal,
                                                                 currProcUnitsVal,
                                                                 maxProcUnitVal,
                                                                 currUncappedWeightVal);
        }
        catch (Throwable exception) {
            HMCLogger.log("in syncPendingProcstoCurrentProcsShared: failed to sync ");
            exception.printStackTrace();
            // unable to sync the resource
            throw new PIHscServerException("0636",
                                           new String[] { destLparID.toString() },
                                           exception);
        }
    }

    /**
     * Invoke method for setting pending dedicated processor values
     * to the object manager. Depending on the server supporting shared&dedicated
     * it will invoke the proper method.
     *  
     * @param cecMgr CEC manager
     * @param lparID destination LPAR ID
     * @param minProcVal the requested minimum proc value
     * @param desiredProcVal the requested desired proc value
     * @param maxProcVal the requested maximum proc value
     * @throws PIHscServerException 
     * @throws PIHscCmdMgrException 
     */
    private void setLparPendingDedicatedProcessors(OmCecMgr cecMgr,
                                                   UnsignedInt16 lparID,
                                                   UnsignedInt16 minProcVal,
                                                   UnsignedInt16 desiredProcVal,
                                                   UnsignedInt16 maxProcVal) throws PIHscServerException, PIHscCmdMgrException
    {
        // The command variant must match the server's shared/dedicated support. Calling the other
        // variant sends a different command format.
        if (cecMgr.isLPARSharedDedicatedProcSupported())
        {
            cecMgr.getCmdHelper().setLparPendingSharedDedicatedProcessors(lparID,
                                                                          minProcVal,
                                                                          desiredProcVal,
                                                                          maxProcVal);
        }
        else
        {
            cecMgr.getCmdHelper().setLparPendingDedicatedProcessors(lparID,
                                                                    minProcVal,
                                                                    desiredProcVal,
                                                                    maxProcVal);
        }
    }

    /**
     * This method performs the actual DRMGR commands through RMC to the RPA
     * partition.
     * 
     * @throws PIHscServerException 
     * @throws HSCRMCException 
     */
    private static void rmcDLPARCpuOp(PIHSCRMCClient rmcClient,
                                      short numProcs,
                                      long numProcUnits,
                                      short uncappedWeight,
                                      int timeout, short detailLevel,
                                      String operation,
                                      boolean multiCPU) throws PIHscServerException, HSCRMCException
    {
        // Turns one request into separate RMC calls: units, processors and weight each get their
        // own call, and a value of 0 or -1 is skipped. Any exception from the client ends the
        // sequence, and earlier calls stay applied.
        HMCLogger.log("Entering:PIDlparProcessors:: rmcDLPARCpuOp()");

        // Any operation other than "a" is treated as remove. Add sends units before processors;
        // remove sends processors before units.
        if (operation.equals("a"))
        {
            // 0 and -1 both mean "skip", so a zero-sized request never reaches the partition.
            if ((numProcUnits != NO_PROC_UNITS) && (numProcUnits != 0))
            {
                HMCLogger.log("Starting RMC call for Proc Units");
                rmcClient.rmcDLPARCpuOp(NO_PROCS, numProcUnits,
                                        NO_UNCAPPED_WEIGHT, timeout,
                                        detailLevel, operation);

                HMCLogger.log("Finished RMC Entitled Capacity call for operation: "
                                + operation);
            }
            else
            {
                HMCLogger.log("---------- NO_PROC_UNITS ---------------");
            }

            if (numProcs == NO_PROCS || numProcs == 0)
            {
                HMCLogger.log("---------- NO_PROCS ---------------");
            }
            else
            {
                HMCLogger.log("Starting RMC call to add Procs");
                if(multiCPU) {
                    // A multi-CPU capable partition gets the whole count at once, so 3 processors
                    // take one call.
                    rmcClient.rmcDLPARCpuOp(numProcs, NO_PROC_UNITS,
                                            NO_UNCAPPED_WEIGHT, timeout,
                                            detailLevel, operation);
                }
                else {
                    // Without multi-CPU capability, processors are sent one per call. A failure
                    // partway through leaves the earlier processors already changed; the
                    // HSCRMCException reports how many succeeded.
                    for (int i = 0; i < numProcs; i++)
                    {
                        // For example, 3 processors become three calls of 1 each.
                        rmcClient.rmcDLPARCpuOp(1, NO_PROC_UNITS,
                                                NO_UNCAPPED_WEIGHT, timeout,
                                                detailLevel, operation);
                    }
                }
                HMCLogger.log("Finished RMC call to add Procs");
            }

        }
        else
        {
            if (numProcs != NO_PROCS  && (numProcs != 0))
            {
                HMCLogger.log("Starting RMC call to remove Procs");
                if(multiCPU) {
                    rmcClient.rmcDLPARCpuOp(numProcs, NO_PROC_UNITS,
                                            NO_UNCAPPED_WEIGHT, timeout,
                                            detailLevel, operation);
                }
                else {
                    for (int i = 0; i < numProcs; i++)
                    {
                        rmcClient.rmcDLPARCpuOp(1, NO_PROC_UNITS,
                                                NO_UNCAPPED_WEIGHT, timeout,
                                                detailLevel, operation);
                    }
                }
                HMCLogger.log("Finished RMC call to remove Procs");
            }
            else
            {
                HMCLogger.log("---------- NO_PROCS ---------------");
            }
            if ((numProcUnits != NO_PROC_UNITS) && (numProcUnits != 0))
            {
                HMCLogger.log("Starting RMC call for Proc Units");
                rmcClient.rmcDLPARCpuOp(NO_PROCS, numProcUnits,
                                        NO_UNCAPPED_WEIGHT, timeout,
                                        detailLevel, operation);
                HMCLogger.log("Finished RMC Entitled Capacity call for operation: " + operation);
            }
            else
            {
                HMCLogger.log("---------- NO_PROC_UNITS ---------------");
            }
        }

        // The uncapped-weight delta is sent last, in its own call, using the same operation letter
        // as the processors.
        if (uncappedWeight != NO_UNCAPPED_WEIGHT)
        {
            HMCLogger.log("Started RMC call to modify uncapped weight");
            // The weight delta uses the same letter as the rest of the call, so "r" lowers the
            // weight and "a" raises it by this amount.
            rmcClient.rmcDLPARCpuOp(NO_PROCS, NO_PROC_UNITS, uncappedWeight,
                                    timeout, detailLevel, operation);
            HMCLogger.log("Finished RMC call to add uncapped weight");
        }
        else
        {
            HMCLogger.log("---------- NO_UNCAPPED_WEIGHT ---------------");
        }

        HMCLogger.log("Exiting:PIDlparProcessors::rmcDLPARCpuOp()");
    }

    /**
     * DLPAR Remove CPU operation.
     * @param parameters set of arguments for remove CPU command.
     * @param fail set of returned values
     * @return CIMValue representing 0
     * @throws PIHscServerException if the operation fails
     */
    CIMValue removeCpu(Vector parameters, Vector fail) throws PIHscServerException
    {
        // Same lock wrapping as addCpu, with the work done in removeCpu0.
        HMCLogger.log("Entering:PIDlparProcessors::removeCpu");
        try {
            obtainMigrationLock();
            return removeCpu0(parameters, fail);
        } catch (RException e) {
            e.printStackTrace();
            // As in addCpu, only the code update lock can raise RException here.
            throw new PIHscServerException("0262");
        } finally {
            releaseMigrationLock();
        }

    }

    /**
     * Runs the remove in the same order as the add, with a minimum check and a tolerant resync
     * instead of the maximum and availability checks. On success the result vector is cut to four
     * entries: the requested counts, the final weight and the interactive value.
     */
    private CIMValue removeCpu0(Vector parameters, Vector fail) throws PIHscServerException
    {
        HMCLogger.log("*************************************");
        HMCLogger.log("*************************************");
        HMCLogger.log("Entering:PIDlparProcessors::removeCpu0");
        HMCLogger.log("*************************************");
        HMCLogger.log("*************************************");

        try {
        	// Parse the parameters
            extractParameters(parameters);

            // Get LPAR, CEC and RMC information
            getLparAttributes();

            // LOCK SUBSYSTEM
            obtainFspLock();

            if (mMode != MANU_GENESIS_MODE)
            {
                validateUncappedWeight();
                // A failed resync is allowed when pending is already below current.
                syncProcs(REMOVE);

                // Checks against the minimum using mCurrentCPU and mCurrentProcUnits from
                // syncProcs.
                validateMinimumProcs();

                // Fills mTotInterActPerf and the minimum and maximum for the pending performance
                // command.
                interactiveCheckForRemove();
                
                try
                {
                    // a change of the sharing mode was requested
                    if ((!(mSMode == IGNORE_FIELD_BYTE) && (mSMode != mLparSharingMode)))
                    {
                        if ((1 == mSMode)
                                        && (0 == mLparSharingMode))
                        {
                            mCappedToUncapped = true;
                        }
                        if ((129 == mLparType)
                                        && (mMaxI5OSCPU > 0) && (mCappedToUncapped))
                        {
                            checkCapacityForOS400();
                        }

                        changeSharingMode(REMOVE);
                    }

                    // Computes and sends the desired values; the vary step and the runtime check
                    // then use them.
                    setPendingValuesForRemove();
                }
                catch (Throwable exception)
                {
                    // Non-server failures become "294E" with no cause; the original is only
                    // logged.
                    if (!(exception instanceof PIHscServerException))
                    {
                        exception.printStackTrace();
                        HSCLogUtils
                                        .serverLog(
                                                   exception,
                                                   HSCLogUtils._PartActClassLogInfo);
                        throw new PIHscServerException("294E",
                                                       null, null);
                    }
                    else
                    {
                        throw (PIHscServerException) exception;
                    }
                }
            }
            else
            {
                if (mProcMode == IGNORE_FIELD_BYTE)
                {
                    // For example, 4 current minus 1 gives 3.
                    mDesiredProcs = new UnsignedInt16 (mCurrentCPU - mNProcs);
                }
                else
                {
                    if (mNProcs != NO_PROCS)
                    {
                        mDesiredProcs = new UnsignedInt16 (mCurrentCPU - mNProcs);
                    }
                    if (mNProcUnits != NO_PROC_UNITS)
                    {
                        // For example, 200 current units minus 50 gives 150.
                        mDesiredProcUnits = new UnsignedInt32 (mCurrentProcUnits - mNProcUnits);
                    }
                }
            }

            if (mIgnoreProcs && mUncappedToCapped && (mInteractive == IGNORE_FIELD_SHORT))
            {
                HMCLogger.log("removeCpu: set operation, going from uncapped to capped - done");
            }
            else
            {
                // Perform RMC commands for applicable LPAR types
                // For OS400, this is varyon/off commands
                // For RPA, it may be drmgr commands to adjust shared 
                // procs & adjust uncapped weight
                varyOnOffProcs(REMOVE);

                // for 5250CPW, we need the runtime check
                if (mOs400Lpar)
                {
                    if ((mNProcs != NO_PROCS) || (mNProcUnits != NO_PROC_UNITS))
                    {
                        // Polls the source until runtime values match mDesiredProcs and
                        // mDesiredProcUnits or the timeout passes.
                        runtimeCheckForRemove(fail);
                    }
                }
            }

            HMCLogger.log("removeCpu: Successful ---- ");
            // Both branches report the requested counts. runtimeCheckForRemove sets the measured
            // counts, but those are overwritten here.
            if (mProcMode == IGNORE_FIELD_BYTE)
            {
                mSuccessNumProcs = mNProcs;
                mSuccessNumProcUnits = mNProcUnits;
            }
            else
            {
                mSuccessNumProcUnits = mNProcUnits;
                mSuccessNumProcs = mNProcs;
            }

            HMCLogger.log("Successful ---- ");

            UnsignedInt16 successprocs = new UnsignedInt16 (mSuccessNumProcs);
            UnsignedInt32 successProcUnits = new UnsignedInt32 (mSuccessNumProcUnits);
            UnsignedInt8 successUweight = new UnsignedInt8 (mUWeight);
            // A request of 0 was turned into 65535 by extractParameters and is reported that way.
            UnsignedInt16 successInteractivePerf = new UnsignedInt16 (mInteractive);
            
            // The result vector is resized to exactly four entries, in the order procs, units,
            // weight, interactive, replacing anything the runtime check added.
            fail.setSize(4);

            if (GlobalConfig.callMethodsWithValues) {
                fail.setElementAt(new CIMValue(successprocs),0);
                fail.setElementAt(new CIMValue(successProcUnits),1);
                fail.setElementAt(new CIMValue(successUweight),2);
                fail.setElementAt(new CIMValue(successInteractivePerf),3);
            }
            else {
                fail.setElementAt(new CIMProperty("ProcSuccess",new CIMValue(successprocs)),0);
                fail.setElementAt(new CIMProperty("ProcUnitSuccess",new CIMValue(successProcUnits)),1);
                fail.setElementAt(new CIMProperty("UncappedWeightSuccess",new CIMValue(successUweight)),2);
                fail.setElementAt(new CIMProperty("InteractiveSuccess",new CIMValue(successInteractivePerf)),3);
            }

            HMCLogger.log("in the PROVIDER size of results = " + fail.size());
        }
        catch (Throwable exception)
        {
            exception.printStackTrace();
            // Logged with the LPAR class info, while add uses the partition activation info.
            HSCLogUtils.serverLog(exception,
                                  HSCLogUtils._LPARClassLogInfo);
            if(!(exception instanceof PIHscServerException)) {
                throw new PIHscServerException("294E",exception);
            }
            else {
                throw (PIHscServerException)(exception);
            }
        }
        finally
        {
            releaseFspLock();
        }
        return new CIMValue(new UnsignedInt8((short)0));
    }

    /**
     * DLPAR Move CPU operation.
     * @param parameters set of arguments for move CPU command.
     * @param fail set of returned values
     * @return CIMValue representing 0
     * @throws PIHscServerException if the operation fails
     */
    CIMValue moveCpu(Vector parameters, Vector fail) throws PIHscServerException
    {
        // Same lock wrapping as addCpu. Only the source path is given to the migration lock, so
        // the destination is covered by the FSP lock alone.
        HMCLogger.log("Entering:PIDlparProcessors::removeCpu");
        try {
            obtainMigrationLock();
            return moveCpu0(parameters, fail);
        } catch (RException e) {
            e.printStackTrace();
            throw new PIHscServerException("0262");
        } finally {
            releaseMigrationLock();
        }
    }

    /**
     * Moves processors, units, weight or interactive from the source to a destination on the same
     * CEC. Both partitions are read and locked, policy and permission are checked, both are
     * resynced and validated, and pending values for both are committed in one batch. The source
     * is then reduced at run time before the destination is increased, each followed by a runtime
     * check for OS400 partitions. Non-server failures become "2927".
     */
    private CIMValue moveCpu0(Vector parameters, Vector fail) throws PIHscServerException
    {
        HMCLogger.log("*************************************");
        HMCLogger.log("*************************************");
        HMCLogger.log("Entering:PIDlparProcessors::MoveCpu0");
        HMCLogger.log("*************************************");
        HMCLogger.log("*************************************");

        try {
            // Parse the parameters
            extractParameters(parameters);

            // parse destination LPAR ID number
            if (GlobalConfig.callMethodsWithValues) {
                // Element 8 holds the destination partition ID, read in the same value or property
                // form as the other elements.
                mDestLparIDVal = (UnsignedInt16)((CIMValue)parameters.elementAt(8)).getValue();
            }
            else {
                mDestLparIDVal = (UnsignedInt16)((CIMProperty)parameters.elementAt(8)).getValue().getValue();
            }

            mDestLparID = mDestLparIDVal.intValue();
            HMCLogger.log("DEVX:mDestLparID:"+mDestLparID);

            // Get LPAR, CEC and RMC information
            getLparAttributes();
            // The destination lookup comes after the source lookup, because it needs the CEC name
            // taken from the source partition.
            getDestLparAttributes();

            // LOCK SUBSYSTEM
            obtainFspLock();

            // Runs after the FSP lock, so the policy is checked while both partitions are locked.
            checkWLMPolicyForMove();

            // Checks the dlparOperation permission on the destination resource only; failure is
            // "1584".
            checkPermissionForMove();

            // The source flag was already set in getLparAttributes; it is read again here after
            // locking.
            mLparInCluster = isLparInCluster(mCop, mCimHandle);

            if (mLparInCluster)
            {
                HMCLogger.log("MoveCpu: source lpar is in an eWLM group");
            }
            else
            {
                HMCLogger.log("MoveCpu: source lpar is NOT in an eWLM group");
            }
            // Must be set before syncProcsForMove, which skips the destination resync when it is
            // true.
            mDestLparInCluster = isLparInCluster(mDestCop, mCimHandle);

            if (mDestLparInCluster)
            {
                HMCLogger.log("MoveCpu: dest lpar is in an eWLM group");
            }
            else
            {
                HMCLogger.log("MoveCpu: dest lpar is NOT in an eWLM group");
            }

            // Validation and pending changes must follow the sync, because the sync refreshes the
            // current and pending counts they compare against.
            syncProcsForMove();

            // Runs after the resync, as in remove. For a move it decides the source weight sent in
            // the batch.
            validateUncappedWeight();

            validateMinimumProcs();
            // Checks that the destination can take the moved amount, converting between processors
            // and units when the modes differ.
            validateDestMaxProcs();

            // May fail with "2968", "2969" or "296A" before any pending value changes.
            OS400ProcessingCheckForMove();
            // Sets mDestCurrInteractive, which the batch and varyOnToDest add the moved amount to.
            interactiveCheckForMove();
            
            // Pending values for both partitions are set in one batch before any vary command, so
            // firmware sees the move as a single change.
            setPendingProcsForMove();
            
            // Resources are removed from the source before they are added to the destination. A
            // failure at the destination leaves the source already reduced; only the destination
            // is recovered.
            varyOffFromSource();
            if (mOs400Lpar && ((mNProcs != NO_PROCS) || (mNProcUnits != NO_PROC_UNITS)))
            {
                // Checks that the source reached its reduced values. On timeout it sets source
                // pending values to the runtime values and throws "294F".
                runtimeCheckForRemove(fail);
            }
            
            varyOnToDest();
            
            if (mDestIsOS400 && ((mNProcs != NO_PROCS) || (mNProcUnits != NO_PROC_UNITS)))
            {
                // true selects the destination ID, mode and desired values.
                runtimeCheckForAdd(fail, true);
            }
            // The results report requested counts, replacing the measured counts from the runtime
            // checks.
            mSuccessNumProcs = mNProcs;
            mSuccessNumProcUnits = mNProcUnits;

            HMCLogger.log("Successful ---- ");

            UnsignedInt16 successprocs = new UnsignedInt16 (mSuccessNumProcs);
            UnsignedInt32 successProcUnits = new UnsignedInt32 (mSuccessNumProcUnits);
            UnsignedInt8 successUweight = new UnsignedInt8 (mUWeight);
            UnsignedInt16 successInteractivePerf = new UnsignedInt16 (mInteractive);
            
            fail.setSize(4);
            if (GlobalConfig.callMethodsWithValues) {
                fail.setElementAt(new CIMValue(successprocs),0);
                fail.setElementAt(new CIMValue(successProcUnits),1);
                fail.setElementAt(new CIMValue(successUweight),2);
                fail.setElementAt(new CIMValue(successInteractivePerf),3);
            }
            else {
                fail.setElementAt(new CIMProperty("ProcSuccess",new CIMValue(successprocs)),0);
                fail.setElementAt(new CIMProperty("ProcUnitSuccess",new CIMValue(successProcUnits)),1);
                fail.setElementAt(new CIMProperty("UncappedWeightSuccess",new CIMValue(successUweight)),2);
                fail.setElementAt(new CIMProperty("InteractiveSuccess",new CIMValue(successInteractivePerf)),3);
            }

            HMCLogger.log("in the PROVIDER size of results = " + fail.size());
        }
        catch (Throwable exception)
        {
            exception.printStackTrace();
            HSCLogUtils.serverLog(exception,
                                  HSCLogUtils._LPARClassLogInfo);
            if(!(exception instanceof PIHscServerException)) {
                throw new PIHscServerException("2927",exception);
            }
            else {
                throw (PIHscServerException)(exception);
            }
        }
        finally
        {
            releaseFspLock();
        }
        return new CIMValue(new UnsignedInt8((short)0));
    }

    /**
     * Synchronizes the pending processing values to the current values on
     * the source and the destination partitions.
     *  
     * @throws PIHscServerException 
     */
    private void syncProcsForMove() throws PIHscServerException
    {
        // The source is synced as for a remove, so a failed source resync is tolerated when
        // pending is below current. The destination is synced with its own values, and any failure
        // there propagates.
        syncProcs(REMOVE);
        HMCLogger.log("Sync for destination");

        // check dedicated or shared
        if (mDestProcMode == IGNORE_FIELD_BYTE)
        {
            // need to sync the pend proc and the current proc
            HMCLogger.log("dedicated");
            HMCLogger.log("dest current cpu:" + mDestCurrentCPU);
            HMCLogger.log("dest pending cpu:" + mDestPendingCPU);
            HMCLogger.log("dest lpar in cluster:" + mDestLparInCluster);

            // Partitions in a workload group are not resynced, because their pending values may
            // differ from current on purpose.
            if (!mIgnoreProcs && (mDestCurrentCPU != mDestPendingCPU) && (!mDestLparInCluster))
            {
                syncPendingProcstoCurrentProcsDedicated(mCecMgr,
                                                        mDestLparIDVal,
                                                        mDestCurrentCPU);
            }
        }
        else
        {
            HMCLogger.log("shared");
            HMCLogger.log("dest current cpu:" + mDestCurrentCPU);
            HMCLogger.log("dest pending cpu:" + mDestPendingCPU);
            HMCLogger.log("dest current procunits:" + mDestCurrentProcUnits);
            HMCLogger.log("dest pending procunits:" + mDestPendingProcUnits);
            HMCLogger.log("dest lpar in cluster:" + mDestLparInCluster);
            
            if (!mIgnoreProcs && ((mDestCurrentCPU != mDestPendingCPU) 
            			|| (mDestCurrentProcUnits!= mDestPendingProcUnits)) && (!mDestLparInCluster))
            {
                // The destination's current values go back as pending, with its sharing mode in
                // the processor type position and its current weight.
                syncPendingProcstoCurrentProcsShared(mCecMgr,
                                                     mDestLparIDVal,
                                                     mDestLparSharingMode,
                                                     mDestCurrentCPU,
                                                     mDestCurrentProcUnits,
                                                     mDestUncappedWeight);
            }         
        }
    }

    /**
     * Sync processing units.
     * @param syncMode operation type; on REMOVE a failed resync is tolerated
     *        when the pending value is below the current value
     * @throws PIHscServerException 
     */
    private void syncProcs(int syncMode) throws PIHscServerException
    {
        // Refreshes the source's current and pending values from mLparInst and, when they differ,
        // sets pending back to current. Later checks then start from one consistent number. Pure
        // sets and workload group partitions are never resynced.
        HMCLogger.log("Entering:PIDlparProcessors::syncProcs()" + syncMode);

        if (mProcMode == IGNORE_FIELD_BYTE)
        {
            // The instance is not fetched again, so these values equal those read in
            // getLparAttributes.
            mCurrentCPU = ((UnsignedInt16) mLparInst.getProperty("CurAllocProcs").getValue().getValue()).intValue();
            mPendingCPU = ((UnsignedInt16) mLparInst.getProperty("PendAllocProcs").getValue().getValue()).intValue();
            
            HMCLogger.log("add/remove Cpu: currentCPU = " + mCurrentCPU);
            HMCLogger.log("add/remove Cpu: pendingCPU = " + mPendingCPU);

            try
            {
                // make sure the pending value is in sync
                if (!mIgnoreProcs && (mCurrentCPU != mPendingCPU) && (!mLparInCluster))
                {
                    syncPendingProcstoCurrentProcsDedicated(mCecMgr,
                                                            mLparIDVal,
                                                            mCurrentCPU);
                }
            }
            catch (PIHscServerException exception)
            {
                // On remove, a failed resync is tolerated when pending is already below current,
                // because the removal only lowers the value further.
                if (syncMode == REMOVE)
                {
                    // For example, pending 3 and current 4 lets the removal continue.
                    if (mPendingCPU < mCurrentCPU)
                    {
                        HMCLogger.log("removeCpu: resync failed, but attempting to complete operation.");
                    }
                    else
                    {
                        throw exception;
                    }
                }
                else
                {
                    throw exception;
                }
            }
        }
        else
        {
            mCurrentCPU = ((UnsignedInt16)mLparInst.getProperty("CurAllocProcs").getValue().getValue()).intValue();
            mPendingCPU = ((UnsignedInt16)mLparInst.getProperty("PendAllocProcs").getValue().getValue()).intValue();  
            
            HMCLogger.log("add/remove Cpu: current virtual CPU = " + mCurrentCPU);
            HMCLogger.log("add/remove Cpu: pending virtual CPU = " + mPendingCPU);
            
            mCurrentProcUnits = ((UnsignedInt32) mLparInst.getProperty("CurAllocProcUnits").getValue().getValue()).longValue();
            mPendingProcUnits = ((UnsignedInt32) mLparInst.getProperty("PendAllocProcUnits").getValue().getValue()).longValue();
            HMCLogger.log("add/remove Cpu: currentProcUnits = " + mCurrentProcUnits);
            HMCLogger.log("add/remove Cpu: pendingProcUnits = " + mPendingProcUnits);
            
            try
            {
                // Shared partitions resync when processors or units differ; the current weight is
                // sent too, so it stays unchanged.
                if (!mIgnoreProcs && ((mCurrentCPU != mPendingCPU) || (mCurrentProcUnits != mPendingProcUnits)) && (!mLparInCluster))
                {
                    syncPendingProcstoCurrentProcsShared(mCecMgr,
                                                         mLparIDVal,
                                                         mLparSharingMode,
                                                         mCurrentCPU,
                                                         mCurrentProcUnits,
                                                         mCurrUWeight);
                }
            }
            catch (PIHscServerException exception)
            {
                if (syncMode == REMOVE)
                {
                    // Either count being lower is enough. For example, pending units 100 with
                    // current 150 lets the removal continue.
                    if ((mPendingCPU < mCurrentCPU) || (mPendingProcUnits < mCurrentProcUnits))
                    {
                        HMCLogger.log("removeCpu: resync failed, but attempting to complete operation.");
                    }
                    else
                    {
                        throw exception;
                    }
                }
                else
                {
                    throw exception;
                }
            }
        }
        HMCLogger.log("Exiting:PIDlparProcessors::syncProcs()");
    }

    /**
     * This method checks that the amount of processors/procunits to be
     * removed from LPAR does not violate minimum values.
     * @throws PIHscServerException 
     */
    private void validateMinimumProcs() throws PIHscServerException
    {
        // Rejects a remove that would go below the partition minimum. Dedicated partitions compare
        // processors with CurMinProcs ("2903"); shared ones compare units with CurMinProcUnits
        // ("297D"). Pure sets pass without checks.
        HMCLogger.log("Entering:PIDlparProcessors::validateMinimimProcs()");
        // CurMinProcs is read for both modes, but only dedicated partitions compare against it.
        int minCPU = ((UnsignedInt16) mLparInst.getProperty("CurMinProcs")
                        .getValue().getValue()).intValue();
        HMCLogger.log("min. CPU: " + minCPU);
        
        long minProcUnits = 0L;

        if (IGNORE_FIELD_BYTE != mProcMode)
        {
            // The unsigned value is truncated to int, so values above Integer.MAX_VALUE become
            // negative.
            minProcUnits = ((UnsignedInt32) mLparInst.getProperty("CurMinProcUnits").getValue().getValue()).intValue();
            HMCLogger.log("minProcUnits: " + minProcUnits);
        }

        if (!mIgnoreProcs)
        {
            if (mProcMode == IGNORE_FIELD_BYTE)
            {
                // For example, 4 current minus 2 requested with a minimum of 3 fails and reports
                // "1" as the most that can be removed.
                if ((mCurrentCPU - mNProcs) < minCPU)
                {
                    HMCLogger.log("Below minimum!!");
                    HMCLogger.log("minimum CPU: " + minCPU);
                    HMCLogger.log("number assigned: " + mCurrentCPU);
                    String mostThatCanBeRemoved = Integer.toString(mCurrentCPU
                                    - minCPU);
                    HMCLogger.log("most that can be removed: "
                                    + mostThatCanBeRemoved);
                    throw new PIHscServerException("2903",
                                    new String[] { mostThatCanBeRemoved }, null);
                }

            }
            else
            {
                // shared partitions are checked against the minimum proc units
                if ((mCurrentProcUnits - mNProcUnits) < minProcUnits)
                {
                    HMCLogger.log("Below minimum!!");
                    HMCLogger.log("minimum Proc Units: " + minProcUnits);
                    HMCLogger.log("number assigned: " + mCurrentProcUnits);
                    // For example, 200 current units, 150 requested and a minimum of 100 fails and
                    // reports 1.0. With no units requested, -1 is subtracted, so the test passes.
                    String mostThatCanBeRemoved = Float
                                    .toString((float) (mCurrentProcUnits - minProcUnits) / 100);
                    HMCLogger.log("most that can be removed: "
                                    + mostThatCanBeRemoved);
                    throw new PIHscServerException("297D",
                                    new String[] { mostThatCanBeRemoved }, null);
                }
            }
        }
        HMCLogger.log("Exiting:PIDlparProcessors::validateMinimumProcs()");
    }

    /**
     * This method checks if interactive performance to be removed is
     * available and makes sure all restrictions are met.
     * 
     * @throws PIHscServerException
     */
    private void interactiveCheckForRemove() throws PIHscServerException
    {
        // Computes the interactive total left after a remove and checks it with the seven-argument
        // checkInterPerfForAlloc, whose result becomes mAllocatedInteractPerf. Unlike the add
        // check, a non-OS400 partition is only logged and the check still runs.
        HMCLogger.log("Entering:PIDlparProcessors::interactiveCheckForRemove()");
        if (mInteractive != IGNORE_FIELD_SHORT)
        {
            if (!mOs400Lpar)
            {
                HMCLogger.log("ERROR: trying to set interactive performance on an RPA partition");
            }

            mMinInteractPerf = (UnsignedInt16) mLparInst.getProperty("CurMinInteractivePerf").getValue().getValue();
            mCurInteractPerf = (UnsignedInt16) mLparInst.getProperty("CurAllocInteractivePerf").getValue().getValue();
            mMaxInteractPerf = (UnsignedInt16) mLparInst.getProperty("CurMaxInteractivePerf").getValue().getValue();
            UnsignedInt32 procUnits = null;

            if (mIgnoreProcs)
            {
                procUnits = new UnsignedInt32 (mCurrentProcUnits);
            }
            else
            {
                // If no units were requested, -1 is subtracted, so this value is one more than the
                // current units.
                long lparProcUnits = mCurrentProcUnits - mNProcUnits;
                procUnits = new UnsignedInt32 (lparProcUnits);
            }
            
            // For example, current 30 minus 10 requested gives 20.
            mTotInterActPerf = new UnsignedInt16 (mCurInteractPerf.intValue() - mInteractive);
            mAllocatedInteractPerf = PIResourcesAllocationUtils.checkInterPerfForAlloc(mMinInteractPerf,
                                                                                       mTotInterActPerf,
                                                                                       mMaxInteractPerf,
                                                                                       procUnits,
                                                                                       mCop,
                                                                                       mCecName,
                                                                                       mCimHandle);

            HMCLogger.log("removeCpu: activatePartition -> allocatedInteractPerf = " + mAllocatedInteractPerf);
        }
        HMCLogger.log("Exiting:PIDlparProcessors::interactiveCheckForRemove()");
    }

    /**
     * This method issues a set pending command to the LPAR.
     *  
     * @throws PIHscServerException 
     */
    private void setPendingValuesForRemove() throws PIHscServerException
    {
        // Sends the reduced values as pending. When pending is already below current and the
        // removal does not take current below it, dedicated partitions skip the command and shared
        // partitions send sentinels in the desired fields. Pure sets send only a weight change,
        // and interactive requests send the reduced total.
        HMCLogger.log("Entering:PIDlparProcessors::setPendingValuesForRemove()");
        if (!mIgnoreProcs)
        {
            if (mProcMode == IGNORE_FIELD_BYTE)
            {
                mDesiredProcs = new UnsignedInt16 (mCurrentCPU - mNProcs);
            }
            else
            {
                if (mNProcs != NO_PROCS)
                {
                    mDesiredProcs = new UnsignedInt16 (mCurrentCPU - mNProcs);
                }
                if (mNProcUnits != NO_PROC_UNITS)
                {
                    mDesiredProcUnits = new UnsignedInt32 (mCurrentProcUnits - mNProcUnits);
                }
            }
            // mProcType holds the same CurProcMode byte as mProcMode, so 255 again means
            // dedicated.
            if (mProcType.intValue() == IGNORE_FIELD_BYTE)
            {
                // if we are scaling down, and we're not going to receive any extra procs, it is safe to not do the pending dedicated operation
                if ((mPendingCPU < mCurrentCPU)  && ((mCurrentCPU - mNProcs) >= mPendingCPU))
                {
                    // For example, pending 3, current 5 and a removal of 2 gives 3, which is not
                    // below pending 3, so nothing is sent.
                    HMCLogger.log("removeCpu: not doing the set pending of dedicated procs.");
                }
                else
                {
                    setLparPendingDedicatedProcessors(mCecMgr,
                                                      mLparIDVal,
                                                      mMinCPUVal,
                                                      mDesiredProcs,
                                                      mMaxCPUVal);
                }
            }
            else
            {
                // if we are scaling down, and we're not going to receive any extra procs units, only the other values are set
                if ((mPendingProcUnits < mCurrentProcUnits) && (mCurrentProcUnits - mNProcUnits) >= mPendingProcUnits)
                {
                    // In the scaled-down shared case, the desired processor and unit fields are
                    // sent as ignore sentinels, so only the other values change.
                    UnsignedInt16 maximumCpu = new UnsignedInt16 (IGNORE_FIELD_SHORT);
                    UnsignedInt32 maxProcUnits = new UnsignedInt32 (IGNORE_FIELD_INT);

                    // For example, pending 100 units, current 200 and a removal of 50 gives 150,
                    // which is at least 100, so the desired fields stay unchanged.
                    mCecMgr.getCmdHelper().setLparPendingSharedProcessors(mLparIDVal,
                                                                          mProcType,
                                                                          mMinCPUVal,
                                                                          maximumCpu,
                                                                          mMaxCPUVal,
                                                                          mMinProcUnitVal,
                                                                          maxProcUnits,
                                                                          mMaxProcUnitVal,
                                                                          new UnsignedInt8 (mUWeight));
                }
                else
                {
                    // Otherwise the computed desired values are sent; fields that were not
                    // requested keep their ignore sentinels.
                    mCecMgr.getCmdHelper().setLparPendingSharedProcessors(mLparIDVal,
                                                                          mProcType,
                                                                          mMinCPUVal,
                                                                          mDesiredProcs,
                                                                          mMaxCPUVal,
                                                                          mMinProcUnitVal,
                                                                          mDesiredProcUnits,
                                                                          mMaxProcUnitVal,
                                                                          new UnsignedInt8 (mUWeight));
                }
            }
        }
        else
        {
            // A pure set changes only the weight. It is skipped after an uncapped-to-capped
            // switch, which already sent weight 0.
            if ((mUWeight != NO_UNCAPPED_WEIGHT) && (!mUncappedToCapped))
            {
                HMCLogger.log("removeCpu: setting UNCAPPED_WEIGHT - to "
                                + mUWeight);
                // The desired fields still hold their sentinels, so only the weight changes.
                mCecMgr.getCmdHelper().setLparPendingSharedProcessors(mLparIDVal,
                                                                      mProcType,
                                                                      mMinCPUVal,
                                                                      mDesiredProcs,
                                                                      mMaxCPUVal,
                                                                      mMinProcUnitVal,
                                                                      mDesiredProcUnits,
                                                                      mMaxProcUnitVal,
                                                                      new UnsignedInt8 (mUWeight));
            }
        }
        if (mInteractive != IGNORE_FIELD_SHORT)
        {
            if (!mOs400Lpar)
            {
                HMCLogger.log("removeCpu: ERROR: trying to set interactive performance on an RPA partition");
            }
            // Sends mTotInterActPerf, the requested reduced total, not the value returned by the
            // interactive check.
            mCecMgr.getCmdHelper().setLparPendingPerformance(mLparIDVal,
                                                             mMinInteractPerf,
                                                             mTotInterActPerf,
                                                             mMaxInteractPerf);
        }

        HMCLogger.log("Exiting:PIDlparProcessors::setPendingValuesForRemove()");
    }

    /**
     * sets pending processors back to allocated values.
     * 
     * @param allocatedProcs
     *            (IN) integer. Number of processsors to set the lpar back to;
     *            -1 together with -1 units reads the runtime values
     * @param allocatedProcUnits
     *            (IN) long. Number of processor units to set the lpar back to.
     *            These are only relevant for shared processor partitions
     * @throws PIHscServerException
     */
    private void recoverSource(int allocatedProcs, long allocatedProcUnits)
                    throws PIHscServerException
    {
        // Sets the source's pending values to the given counts, or to the runtime counts when both
        // arguments are the -1 sentinels. Dedicated partitions get a processor count only, skipped
        // for pure sets. Shared ones get processors, units and the current weight, which is 0
        // after a switch to capped.
        HMCLogger.log("Entering:PIDlparProcessors::recoverSource()");
        HMCLogger.log("allocatedProcs:"+allocatedProcs);
        HMCLogger.log("allocatedProcUnits:"+allocatedProcUnits);
        // -1 for both values means "use runtime values", so recovery matches what the firmware
        // actually holds after a partial change.
        if(allocatedProcs == NO_PROCS && allocatedProcUnits == NO_PROC_UNITS) {
            HMCLogger.log("get runtime value");
            FspLparProcessingInfo runtimeLparProcessingInfo;
            // The runtime query variant must match the server's shared/dedicated support, as for
            // the pending commands.
            if(mCecMgr.isLPARSharedDedicatedProcSupported()) {
                runtimeLparProcessingInfo = mCecMgr.getCmdHelper().getRuntimeDedLparProcessingInfo(mLparIDVal);
            }
            else {
                runtimeLparProcessingInfo = mCecMgr.getCmdHelper().getRuntimeLparProcessingInfo(mLparIDVal);
            }
            // Dedicated partitions use only the processor count; units stay -1 and are not sent.
            if(mProcMode == IGNORE_FIELD_BYTE) {
                allocatedProcs = runtimeLparProcessingInfo.getRuntimeProcs().intValue();
            }
            else {
                allocatedProcs = runtimeLparProcessingInfo.getRuntimeProcs().intValue();
                allocatedProcUnits = runtimeLparProcessingInfo.getRuntimeProcUnits().longValue();
            }
        }
        
        HMCLogger.log("allocatedProcs:"+allocatedProcs);
        HMCLogger.log("allocatedProcUnits:"+allocatedProcUnits);
        
        if (IGNORE_FIELD_BYTE == mProcMode)
        {
            if (!mIgnoreProcs)
            {
                setLparPendingDedicatedProcessors(mCecMgr,
                                                  mLparIDVal,
                                                  mMinCPUVal,
                                                  new UnsignedInt16 (allocatedProcs),
                                                  mMaxCPUVal);
            }
        }
        else
        {
            // if the mode was switched to capped, the uncapped weight
            // must be 0 when recovering
            if(mUncappedToCapped) {
                mCurrUWeight = 0;
            }
            mCecMgr.getCmdHelper().setLparPendingSharedProcessors(mLparIDVal,
                                                                  mProcType,
                                                                  mMinCPUVal,
                                                                  new UnsignedInt16 (allocatedProcs),
                                                                  mMaxCPUVal,
                                                                  mMinProcUnitVal,
                                                                  new UnsignedInt32 (allocatedProcUnits),
                                                                  mMaxProcUnitVal,
                                                                  new UnsignedInt8(
                                                                                   mCurrUWeight));
        }
        HMCLogger.log("Exiting:PIDlparProcessors::recoverSource()");
    }
    
    /**
     * This method performs the actual varyOff of processors in the source
     * partition as part of a move CPU call.
     * 
     * If a failure is encountered in performing the vary off, an exception is thrown
     * 
     * @throws PIHscServerException
     */
    private void varyOffFromSource() throws PIHscServerException
    {
        // Applies the source side of a move at run time. OS400 sources get a vary command with the
        // reduced totals and interactive value. Other sources with a nonzero capability value get
        // RMC removes, processors first, then units. Each failure sets the source's pending values
        // back and throws "2927".
        String errorMessage = "";
        boolean hasExceptionFromRMC = false;

        // Sentinel defaults leave a field unchanged in the vary command when it was not requested.
        short desiredProcs = NO_PROCS;
        long desiredProcUnits = IGNORE_FIELD_INT;
        int src5250cpw = NO_INTERACTIVE;
        boolean rmcVaryoff = false;
        HMCLogger.log("Entering PIDlparProcessors:varyOffFromSource()");
        
        // The source is varied off over RMC only if it reports any DLPAR capability. A non-i5OS
        // source with capability 0 gets only the pending change, and no RMC command is sent.
        if(mDlparCapabilities != 0) {
            rmcVaryoff = true;
        }
        
        if (mOs400Lpar)
        {
            if (mProcType.intValue() == IGNORE_FIELD_BYTE)
            {
                // src is dedicated
                if (mNProcs != NO_PROCS)
                {
                    // For example, 4 current minus 1 moved gives 3.
                    desiredProcs = (short)(mCurrentCPU - mNProcs);
                    HMCLogger.log("changed desiredProcs for source");
                }
                HMCLogger.log("desiredProcs:" + desiredProcs);
            }
            else
            {
                if (mNProcs != NO_PROCS)
                {
                    desiredProcs = (short)(mCurrentCPU - mNProcs);
                }
                HMCLogger.log("desiredProcs:" + desiredProcs);

                if (mNProcUnits != NO_PROC_UNITS)
                {
                    // For example, 200 current units minus 50 moved gives 150.
                    desiredProcUnits = mCurrentProcUnits - mNProcUnits;
                }
                HMCLogger.log("desiredProcUnits:" + desiredProcUnits);
            }
            HMCLogger.log("DLPAR MOVE: STARTING VARY OFF the PROCESSING------------------------------");

            if (mInteractive != IGNORE_FIELD_SHORT)
            {
                // This is the source's new interactive total. For example, 30 current minus 10
                // moved gives 20.
                src5250cpw = mCurInteractPerf.intValue() - mInteractive;
            }

            if (src5250cpw == NO_INTERACTIVE)
            {
                HMCLogger.log("DLPAR MOVE: not setting 5250CPW");
            }
            else
            {
                HMCLogger.log("DLPAR MOVE: src target 5250CPW value = "
                                + src5250cpw);
            }

            try
            {
                // The source weight sent is mUWeight as validated earlier.
                mCecMgr.getCmdHelper().varyOnOffProcessing(mLparIDVal,
                                                           mTimeout,
                                                           new UnsignedInt16(
                                                                             desiredProcs),
                                                           new UnsignedInt8(
                                                                            mUWeight),
                                                           new UnsignedInt32(
                                                                             desiredProcUnits),
                                                           new UnsignedInt16(
                                                                             src5250cpw));

            }
            catch (Throwable e2)
            {
                HSCLogUtils.clientLog(e2, HSCLogUtils._DLPARClassLogInfo);
                HMCLogger
                                .log("Caught exception while trying to VARY OFF processing resources: "
                                                + e2);
                errorMessage += e2.getMessage();
                // set back to source values
                try
                {
                    // For i5OS the pre-request counts are restored. The RMC paths below read
                    // runtime values instead.
                    recoverSource(mCurrentCPU, mCurrentProcUnits);
                }
                catch (Throwable e)
                {
                    HMCLogger.log("moveCpu: caught exception trying to recover from failed vary command");
                    e.printStackTrace();
                    errorMessage += e.getMessage();
                }

                throw new PIHscServerException("2927", new String[]{ errorMessage }, e2);
            }

            HMCLogger.log("DLPAR MOVE: VARIED OFF the PROCESSING------------------------------");
        }
        else
        {
            if ((rmcVaryoff)) 
            {
                HMCLogger.log("DLPAR MOVE: Starting RMC remove Cpu call on source partition ");

                if ((mNProcs != NO_PROCS) && (mNProcs != 0))
                {
                    try {
                        if(mMultiCPUCapable) {
                        	HMCLogger.log("DLPAR MOVE: src partition is multi-cpu capable");
                            // All processors go in one call for a multi-CPU capable source;
                            // otherwise one call each, so 3 processors take three calls.
                            mRMCClient.rmcDLPARCpuOp(mNProcs, NO_PROC_UNITS,
                                                     NO_UNCAPPED_WEIGHT,
                                                     mTimeout.intValue(),
                                                     mDetailLevel.shortValue(),
                                                     "r");
                        }
                        else {
                        	HMCLogger.log("DLPAR MOVE: src partition is NOT multi-cpu capable");
                            for (int i = 0; i < mNProcs; i++) {
                                mRMCClient.rmcDLPARCpuOp(1, NO_PROC_UNITS,
                                                         NO_UNCAPPED_WEIGHT,
                                                         mTimeout.intValue(),
                                                         mDetailLevel.shortValue(),
                                                         "r");
                            }
                        }
                        HMCLogger.log("Finished RMC call to REMOVE Procs");
                    }
                    catch (HSCRMCException exception) {
                        HSCLogUtils.clientLog(exception, HSCLogUtils._DLPARClassLogInfo);
                        HMCLogger.log("RMC REMOVE procs call failed: number of successes = "
                                        + exception.getNumberOfSuccesses());
                        errorMessage += exception.getMessage();
                        hasExceptionFromRMC = true;
                    }
                    catch (Throwable exception) {
                        errorMessage += exception.getMessage();
                        hasExceptionFromRMC = true;
                        HMCLogger.log("Caught exception in the RMC remove flows ... " + exception);
                    }
                    HMCLogger.log("CaughtException ...." + hasExceptionFromRMC);
                    if (hasExceptionFromRMC)
                    {
                        HMCLogger.log("Trying to recovery the processors ...");
                        HMCLogger.log("destCurrProcs = " + mDestCurrProcs);
                        HMCLogger.log(" destCurrProcUnits = " + mDestCurrProcUnits);
                        HMCLogger.log(" sharingMode = " + mSharingMode);
                        HMCLogger.log(" destCurrInteractive = " + mDestCurrInteractive);
                        HMCLogger.log(" timeout = " + mTimeout);
                        HMCLogger.log(" detailLevel = " + mDetailLevel);
                        HMCLogger.log(" noRmcConnection = " + mNoRMCConnection);
                        try {
                            // Runtime values are used because some removals may already have taken
                            // effect.
                            recoverSource(NO_PROCS, NO_PROC_UNITS);
                        }
                        catch (Throwable exception) {
                            HMCLogger.log("moveCpu: caught exception trying to recover from failed vary command");
                            exception.printStackTrace();
                            errorMessage += exception.getMessage();
                        }
                        throw new PIHscServerException("2927", new String[]{errorMessage}, null);
                    }
                }

                HMCLogger.log("numProcUnits =  " + mNProcUnits);
                
                if ((mNProcUnits != NO_PROC_UNITS) && (mNProcUnits != 0))
                {
                    HMCLogger
                                    .log("Removing the procunits from the RPA partition ... ");
                    try
                    {
                        // Units go in one call; a failure also sets pending values back from
                        // runtime values.
                        mRMCClient.rmcDLPARCpuOp(NO_PROCS, mNProcUnits,
                                                 NO_UNCAPPED_WEIGHT,
                                                 mTimeout.intValue(),
                                                 mDetailLevel.shortValue(),
                                                 "r");
                        HMCLogger
                                        .log("Finished RMC call to REMOVE Proc Units");
                    }
                    catch (HSCRMCException exception)
                    {
                        HMCLogger
                                        .log(" caught an HSCRMCException "
                                                        + exception);
                        HSCLogUtils.clientLog(exception,
                                              HSCLogUtils._DLPARClassLogInfo);
                        HMCLogger.log("RMC REMOVE procs call failed: number of successes = "+ exception.getNumberOfSuccesses());
                        errorMessage += exception.getMessage();
                        hasExceptionFromRMC = true;
                    }
                    catch (Throwable exception)
                    {
                        HMCLogger.log(" caught a throwable exception ------------");
                        errorMessage += exception.getMessage();
                        hasExceptionFromRMC = true;
                        exception.printStackTrace();
                    }

                    if (hasExceptionFromRMC)
                    {
                        HMCLogger.log(" handling caught exception");
                        try
                        {
                            recoverSource(NO_PROCS, NO_PROC_UNITS);
                        }
                        catch (Throwable e)
                        {
                            HMCLogger.log("moveCpu: caught exception trying to recover from failed vary command");
                            e.printStackTrace();
                            errorMessage += e.getMessage();
                        }

                        HMCLogger.log(" throwing an exception for the caught exception: msg = "+ errorMessage);
                        throw new PIHscServerException("2927", new String[] { errorMessage }, null);
                    }
                }

                HMCLogger.log("Finished RMC remove Cpu call on source partition");
            }
        }
    }

    /**
     * recoverDest sets pending processors back to allocated values for
     * destination partation.
     * @param allocatedProcs number of processsors to set the lpar back to;
     * -1 together with -1 units reads the runtime values
     * @param allocatedProcUnits number of processor units to set the lpar back to.
     * These are only relevant for shared processor partitions
     * @throws PIHscServerException
     */
    private void recoverDest(int allocatedProcs, long allocatedProcUnits) throws PIHscServerException
    {
        // Destination counterpart of recoverSource, using the destination's ID, mode, type and
        // weight. The minimum and maximum fields are the sentinels set at construction, so only
        // the desired values change.
        HMCLogger.log("Entering:PIDlparProcessors::recoverDest()");
        HMCLogger.log("allocatedProcs:" + allocatedProcs);
        HMCLogger.log("allocatedProcUnits:" + allocatedProcUnits);
        if (allocatedProcs == NO_PROCS
                && allocatedProcUnits == NO_PROC_UNITS)
        {
            HMCLogger.log("get runtime value");
            FspLparProcessingInfo runtimeLparProcessingInfo;
            if (mCecMgr.isLPARSharedDedicatedProcSupported())
            {
                runtimeLparProcessingInfo = mCecMgr.getCmdHelper().getRuntimeDedLparProcessingInfo(mDestLparIDVal);
            }
            else
            {
                runtimeLparProcessingInfo = mCecMgr.getCmdHelper().getRuntimeLparProcessingInfo(mDestLparIDVal);
            }

            // Only shared destinations take the runtime units.
            if (mDestProcMode == IGNORE_FIELD_BYTE)
            {
                allocatedProcs = runtimeLparProcessingInfo.getRuntimeProcs().intValue();
            }
            else
            {
                allocatedProcs = runtimeLparProcessingInfo.getRuntimeProcs().intValue();
                allocatedProcUnits = runtimeLparProcessingInfo.getRuntimeProcUnits().longValue();
            }
        }
        
        HMCLogger.log("allocatedProcs:" + allocatedProcs);
        HMCLogger.log("allocatedProcUnits:" + allocatedProcUnits);

        // only set pending to the previous dedicated values if lpar is in dedicated mode
        if (IGNORE_FIELD_BYTE == mDestProcMode)
        {
            if (!mIgnoreProcs)
            {
                setLparPendingDedicatedProcessors(mCecMgr,
                                                  mDestLparIDVal,
                                                  mDestMinCPUVal,
                                                  new UnsignedInt16 (allocatedProcs),
                                                  mDestMaxCPUVal);
            }
        }
        else
        {
            mCecMgr.getCmdHelper().setLparPendingSharedProcessors(mDestLparIDVal,
                                                                  mDestProcType,
                                                                  mDestMinCPUVal,
                                                                  new UnsignedInt16 (allocatedProcs),
                                                                  mDestMaxCPUVal,
                                                                  mDestMinProcUnitVal,
                                                                  new UnsignedInt32 (allocatedProcUnits),
                                                                  mDestMaxProcUnitVal,
                                                                  new UnsignedInt8 (mDestUncappedWeight));
        }
        HMCLogger.log("Exiting:PIDlparProcessors::recoverDest()");
    }
    
    /**
     * This method performs the actual varyOn of processors in the destination
     * partition as part of a move CPU call.
     * 
     * If a failure is encountered in performing the vary on, an attempt is made to reset
     * the pending values of the destination, and an exception
     * is thrown back to the caller
     * 
     * @throws PIHscServerException
     */
    private void varyOnToDest() throws PIHscServerException
    {
        // Applies the destination side of a move after the source was reduced. OS400 destinations
        // get one vary command with raised totals, weight and interactive value; others get RMC
        // adds, units first, then processors. Failures set the destination's pending values back
        // and throw "2927"; the source is not restored. Without an RMC connection, a non-OS400
        // destination gets no runtime change.
        HMCLogger.log("Entering:PIDlparProcessors::varyOnToDest()");
        String errorMessage = "";

        if (mDestIsOS400)
        {
            int dest5250cpw = NO_INTERACTIVE;
            if (mInteractive != IGNORE_FIELD_SHORT)
            {
                // mDestCurrInteractive holds the destination's current value read by
                // interactiveCheckForMove.
                dest5250cpw = mDestCurrInteractive + mInteractive;
            }
            if (dest5250cpw == NO_INTERACTIVE)
            {
                HMCLogger.log("DLPAR MOVE: not setting 5250CPW");
            }
            else
            {
                HMCLogger.log("DLPAR MOVE: dest target 5250CPW value = "
                                + dest5250cpw);
            }

            try
            {
                UnsignedInt16 newNumProcs = new UnsignedInt16(65535);
                // Both start as sentinels, so a field that is not raised stays unchanged.
                // Processors moved from a dedicated source into a shared destination arrive as 100
                // units each: 150 current units plus 2 processors gives 350. Units moved into a
                // dedicated destination arrive as whole processors: 250 units adds 2.
                UnsignedInt32 newNumProcUnits = new UnsignedInt32(-1L);
                //two cases, one dest is dedicated and the other case dest is shared
                if(mProcMode == IGNORE_FIELD_BYTE) {
                    //source is dedicated
                    if(mNProcs != NO_PROCS) {
                        //do not ignore the number of procs
                        if(mDestProcMode == IGNORE_FIELD_BYTE) {
                            //so both is dedicated
                            newNumProcs = new UnsignedInt16(mDestCurrentCPU+mNProcs);
                            HMCLogger.log("changed dest currentCPU:"+newNumProcs.intValue());
                        }
                        else {
                            //dest is shared
                            newNumProcUnits = new UnsignedInt32(mDestCurrentProcUnits+mNProcs*100);
                        }
                    }
                }
                else {
                    //source is shared
                    if(mNProcs != NO_PROCS && mDestProcMode != IGNORE_FIELD_BYTE) {
                        // Shared to shared: virtual processors are added as given, so 2 plus 1
                        // gives 3.
                        newNumProcs = new UnsignedInt16(mDestCurrentCPU+mNProcs);
                        HMCLogger.log("chagned virtual procs:"+newNumProcs);
                    }
                    if(mNProcUnits != NO_PROC_UNITS) {
                        if(mDestProcMode == IGNORE_FIELD_BYTE) {
                            //src is shared and dest is dedicated
                            newNumProcs = new UnsignedInt16(mDestCurrentCPU+(int)(mNProcUnits/100));
                            HMCLogger.log("changed procs:"+newNumProcs.intValue());
                        }
                        else {
                            //src is shared and dest is shared
                            newNumProcUnits = new UnsignedInt32(mDestCurrentProcUnits+mNProcUnits);
                            HMCLogger.log("changed proc units:"+newNumProcUnits.intValue());
                        }
                    }
                }
                UnsignedInt8 uWeight = null;
                // For example, destination weight 20 plus moved 30 gives 50.
                if(mUWeight != NO_UNCAPPED_WEIGHT) {
                    // The destination weight becomes its current weight plus the moved weight,
                    // stored in one unsigned byte.
                    uWeight = new UnsignedInt8((short)(mDestUncappedWeight+mUWeight));
                    HMCLogger.log("changed uncapped weight:"+uWeight.intValue());
                }
                else {
                    // 255 leaves the destination weight unchanged.
                    uWeight = new UnsignedInt8((short)0xFF);
                    HMCLogger.log("didn't changed uncapped weight:"+uWeight.intValue());
                }
                mCecMgr.getCmdHelper().varyOnOffProcessing(mDestLparIDVal,
                                                           mTimeout,
                                                           newNumProcs,
                                                           uWeight,
                                                           newNumProcUnits,
                                                           new UnsignedInt16(dest5250cpw));
            }
            catch (Throwable e)
            {
                HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
                HMCLogger.log("Caught exception while trying to VARY ON processing resources: "
                                                + e);

                try {
                    // Pending values go back to the destination's counts from before the move.
                    recoverDest(mDestCurrentCPU, mDestCurrentProcUnits);
                }
                catch (Throwable e2) {
                    HMCLogger.log("moveCpu: caught exception trying to recover from failed vary command");
                    e2.printStackTrace();
                    errorMessage += e2.getMessage();
                }
                HMCLogger.log(" throwing an exception for the caught exception: msg = "+ errorMessage);
                throw new PIHscServerException("2927", new String[] { errorMessage }, e);
            }

            HMCLogger.log("DLPAR MOVE: VARIED ON the PROCESSING------------------------------");
        }
        else
        {
            if (!mNoRMCConnection) {
                HMCLogger.log("Starting RMC addCpu call");
                // RMC call to add procs
                int nProcsToBeSent = 0;
                // These are the destination-side deltas, converted between processors and units as
                // in the vary branch.
                long nProcUnitsToBeSent = 0L;
                if (mProcMode == IGNORE_FIELD_BYTE) {
                    //src is ded
                    HMCLogger.log("rmc: DEVX:source is dedicated");
                    if(mNProcs != NO_PROCS) {
                        if(mDestProcMode == IGNORE_FIELD_BYTE) {
                            nProcsToBeSent = mNProcs;
                            HMCLogger.log("nProcsToBeSent = " + mNProcs);
                        }
                        else {
                            // The same unit conversion as above applies: each dedicated processor
                            // counts as 100 units.
                            nProcUnitsToBeSent = mNProcs*100;
                            HMCLogger.log("nProcUnitsToBeSent: " + nProcUnitsToBeSent);
                        }
                    }
                }
                else {
                    //src is shared
                    HMCLogger.log("rmc: source is shard");
                    if(mNProcs != NO_PROCS && mDestProcMode != IGNORE_FIELD_BYTE) {
                        nProcsToBeSent = mNProcs;
                        HMCLogger.log("rmc:shared to shared: procs:"+nProcsToBeSent);
                    }
                    if(mNProcUnits != NO_PROC_UNITS) {
                        if(mDestProcMode == IGNORE_FIELD_BYTE) {
                            HMCLogger.log("shared to ded");
                            nProcsToBeSent = (int)mNProcUnits/100;
                            HMCLogger.log("procs to be sent:"+nProcsToBeSent);
                        }
                        else {
                            HMCLogger.log("shared to shared");
                            nProcUnitsToBeSent = mNProcUnits;
                            HMCLogger.log("proc units to be sent:"+nProcUnitsToBeSent);
                        }
                    }
                }
                System.out.println("DEVX!!!!!!!!!!!!!!!!!!!!:");
                System.out.println("DEVX:procs:"+nProcsToBeSent);
                System.out.println("DEVX:procunits:"+nProcUnitsToBeSent);
        
                // Units are sent before processors. A failure of the unit call stops the processor
                // call.
                if ((nProcUnitsToBeSent != NO_PROC_UNITS)&& (nProcUnitsToBeSent != 0))
                {
                    try
                    {
                        // Units go first. A failure here sets pending values back from runtime
                        // values and stops before the processors are sent.
                        mDestRMCClient.rmcDLPARCpuOp(NO_PROCS,
                                                    nProcUnitsToBeSent,
                                                    NO_UNCAPPED_WEIGHT,
                                                    mTimeout.intValue(),
                                                    mDetailLevel.shortValue(),
                                                    "a");
                        HMCLogger.log("Finished RMC call to add Proc Units");
                    }
                    catch (HSCRMCException exception)
                    {
                        HSCLogUtils.clientLog(exception, HSCLogUtils._DLPARClassLogInfo);
                        HMCLogger.log("RMC add procUnits call failed: number of successes = "+ exception.getNumberOfSuccesses());
                        errorMessage += exception.getMessage();
    
                        try
                        {
                            recoverDest(NO_PROCS, NO_PROC_UNITS);
                        }
                        catch (Throwable e)
                        {
                            HMCLogger.log("MoveCpu: causght exception trying to recover from failed vary command");
                            e.printStackTrace();
                            errorMessage += e.getMessage();
                        }
    
                        throw new PIHscServerException("2927", new String[]{errorMessage}, exception);
                    }
                }
                if ((nProcsToBeSent != NO_PROCS) && (nProcsToBeSent != 0))
                {
                    try
                    {
                        // The destination capability decides between one call and one call per
                        // processor.
                        if(mDestMultiCPUCapable) {
                        	HMCLogger.log("DLPAR Move: destination partition is multi-cpu capable");
                            mDestRMCClient.rmcDLPARCpuOp(nProcsToBeSent,
                                                         NO_PROC_UNITS,
                                                         NO_UNCAPPED_WEIGHT,
                                                         mTimeout.intValue(),
                                                         mDetailLevel.shortValue(),
                                                         "a");
                        }
                        else {
                            HMCLogger.log("DLPAR Move: destination partition is NOT multi-cpu capable");
                        	for(int i = 0; i < nProcsToBeSent; i++){
                                mDestRMCClient.rmcDLPARCpuOp(1,
                                                             NO_PROC_UNITS,
                                                             NO_UNCAPPED_WEIGHT,
                                                             mTimeout.intValue(),
                                                             mDetailLevel.shortValue(),
                                                             "a");
                            }
                        }
                        HMCLogger.log("Finished RMC call to add Procs");
                    }
                    catch (HSCRMCException exception)
                    {
                        // try to recover the destination
                        try
                        {
                            // Other exception types are not caught here; they reach moveCpu0,
                            // which reports them as "2927".
                            recoverDest(NO_PROCS, NO_PROC_UNITS);
                        }
                        catch (Throwable e)
                        {
                            HMCLogger.log("moveCpu: caught exception trying to recover from failed vary command");
                            e.printStackTrace();
                            errorMessage += e.getMessage();
                        }
    
                        throw new PIHscServerException("2927", new String[]{errorMessage}, exception);
                    }
                }
            }
            HMCLogger.log("Exiting:PIDlparProcessors::varyOnToDest()");
        }
    }

    /**
     * This method obtains the attributes necessary to perform DLPAR
     * operations
     * 
     * @return Hashtable
     *         <br>with Key-value pairs:
     *         <br>&nbsp;&nbsp; "CurProcMode"-UnsignedInt8 (255 if not set)
     *         <br>&nbsp;&nbsp; "CurMaxProcs"-UnsignedInt16
     *         <br>&nbsp;&nbsp; "CurMinProcs"-UnsignedInt16
     *         <br>&nbsp;&nbsp; "CurAllocProcs"-UnsignedInt16
     *         <br>&nbsp;&nbsp;
     *         "CurMaxProcUnits"-UnsignedInt32 (-1 if not set)
     *         <br>&nbsp;&nbsp;
     *         "CurMinProcUnits"-UnsignedInt32 (-1 if not set)
     *         <br>&nbsp;&nbsp;
     *         "CurAllocProcUnits"-UnsignedInt32 (-1 if not set)
     *         <br>&nbsp;&nbsp;
     *         "CurAllocInteractivePerf"-UnsignedInt16 (65535 if not set)
     *         <br>&nbsp;&nbsp;
     *         "CurMaxInteractivePerf"-UnsignedInt16 (65535 if not set)
     *         <br>&nbsp;&nbsp;
     *         "CurMinInteractivePerf"-UnsignedInt16 (65535 if not set)
     *         <br>&nbsp;&nbsp;
     *         "CurSharingMode"-UnsignedInt8 (255 if not set)
     *         <br>&nbsp;&nbsp;
     *         "CurUncappedWeight"-UnsignedInt16 (65535 if not set)
     * @throws PIHscServerException 
     */
    private static Hashtable getLparProcessorInfo(CIMInstance lparInst,
                                                  CIMInstance cecInst,
                                                  OmCecMgr cecMgr,
                                                  ProviderCIMOMHandle cimHandle) throws PIHscServerException
    {
        // Collects a partition's processor properties into a table keyed by property name.
        // CurMaxProcs, CurMinProcs and CurAllocProcs must be present; the others fall back to
        // sentinels.
        Hashtable lparProcInfo = new Hashtable();
        UnsignedInt8 currentProcMode = null;

        HMCLogger.log("Entering:PIDlparProcessors::getLparProcessorsInfo");

        // get the current lpar proc mode
        CIMValue procModeVal = lparInst.getProperty("CurProcMode").getValue();
        HMCLogger.log("procModeVal = " + procModeVal);

        short currShareModeVal = IGNORE_FIELD_BYTE;
        if (procModeVal != null)
        {
            currShareModeVal = ((UnsignedInt8) procModeVal.getValue())
                            .shortValue();
        }
        // A missing CurProcMode is stored as 255, the dedicated marker.
        currentProcMode = new UnsignedInt8 (currShareModeVal);
        lparProcInfo.put("CurProcMode", currentProcMode);

        lparProcInfo.put("CurMaxProcs", (UnsignedInt16) lparInst.getProperty("CurMaxProcs").getValue().getValue());

        lparProcInfo.put("CurMinProcs", (UnsignedInt16) lparInst.getProperty("CurMinProcs").getValue().getValue());

        lparProcInfo.put("CurAllocProcs",(UnsignedInt16) lparInst.getProperty("CurAllocProcs").getValue().getValue());

        // Each missing property is replaced by its sentinel (-1, 255 or 65535), so callers always
        // get a value for every key.
        if (lparInst.getProperty("CurMaxProcUnits").getValue() == null)
        {
            lparProcInfo.put("CurMaxProcUnits", new UnsignedInt32 (
                            IGNORE_FIELD_INT));
        }
        else
        {
            lparProcInfo.put("CurMaxProcUnits", (UnsignedInt32) lparInst.getProperty("CurMaxProcUnits").getValue().getValue());
        }

        if (lparInst.getProperty("CurMinProcUnits").getValue() == null)
        {
            lparProcInfo.put("CurMinProcUnits", new UnsignedInt32 (
                            IGNORE_FIELD_INT));
        }
        else
        {
            lparProcInfo.put("CurMinProcUnits", (UnsignedInt32) lparInst.getProperty("CurMinProcUnits").getValue().getValue());
        }

        if (lparInst.getProperty("CurAllocProcUnits").getValue() == null)
        {
            lparProcInfo.put("CurAllocProcUnits", new UnsignedInt32 (
                            IGNORE_FIELD_INT));
        }
        else
        {
            lparProcInfo.put("CurAllocProcUnits", (UnsignedInt32) lparInst.getProperty(
                                                                                        "CurAllocProcUnits").getValue().getValue());
        }

        if (lparInst.getProperty("CurAllocInteractivePerf").getValue() == null)
        {   
            // 65535 is the same 16-bit all-ones value used for the other interactive fields.
            lparProcInfo.put("CurAllocInteractivePerf", new UnsignedInt16(65535));
        }
        else
        {
            lparProcInfo.put("CurAllocInteractivePerf", (UnsignedInt16) lparInst.getProperty("CurAllocInteractivePerf").getValue().getValue());
        }

        if (lparInst.getProperty("CurMaxInteractivePerf").getValue() == null)
        {
            lparProcInfo.put("CurMaxInteractivePerf", new UnsignedInt16 (IGNORE_FIELD_SHORT));
        }
        else
        {
            lparProcInfo.put("CurMaxInteractivePerf", (UnsignedInt16) lparInst.getProperty("CurMaxInteractivePerf").getValue().getValue());
        }

        if (lparInst.getProperty("CurMinInteractivePerf").getValue() == null)
        {
            lparProcInfo.put("CurMinInteractivePerf", new UnsignedInt16 (IGNORE_FIELD_SHORT));
        }
        else
        {
            lparProcInfo.put("CurMinInteractivePerf", (UnsignedInt16) lparInst.getProperty("CurMinInteractivePerf").getValue().getValue());
        }

        if (lparInst.getProperty("CurSharingMode").getValue() == null)
        {
            lparProcInfo.put("CurSharingMode", new UnsignedInt8 (IGNORE_FIELD_BYTE));
        }
        else
        {
            lparProcInfo.put("CurSharingMode", (UnsignedInt8) lparInst.getProperty("CurSharingMode").getValue().getValue());
        }

        if (lparInst.getProperty("CurUncappedWeight").getValue() == null)
        {
            lparProcInfo.put("CurUncappedWeight", new UnsignedInt16 (IGNORE_FIELD_SHORT));
        }
        else
        {
            // The weight is stored as an 8-bit value but reported widened to 16 bits, so that
            // 65535 can mean "not set".
            UnsignedInt8 valueUInt8 = (UnsignedInt8) lparInst.getProperty("CurUncappedWeight").getValue().getValue();
            UnsignedInt16 valueUInt16 = new UnsignedInt16 (valueUInt8.intValue());
            lparProcInfo.put("CurUncappedWeight",valueUInt16);
        }

        HMCLogger.log("Exiting:PIDlparProcessors::getLparProcessorsInfo()");
        return lparProcInfo;
    }

    /**
     * @return CIMValue that represents 0
     * @param cop CIM object path of the partition.
     * @param qualifiers vector that receives the processor data.
     * @param cecMgr CEC manager
     * @param ch CIM handle.
     * @throws PIHscServerException if a Service threw an exception
     */
    static CIMValue getProcessorData(CIMObjectPath cop,
                                     Vector qualifiers,
                                     OmCecMgr cecMgr,
                                     ProviderCIMOMHandle ch)
                    throws PIHscServerException
    {
        // Lookup failures return 0 and add no properties, so callers must check the vector size,
        // not the return value.
        CIMInstance lparInst = null;
        // Adds thirteen named properties, in a fixed order, describing the partition's processors
        // and available processing to qualifiers. Every path that returns gives 0.
        CIMObjectPath cecObjPath = null;
        CIMInstance cecInst = null;
        Hashtable lparProcInfo = null;
        String cecName;
        int lparID;
        long availProcessing = 0;
        // The caller's namespace is used for the availability query; the CEC path uses
        // root/ibmhscS1_0.
        String cimNamespace = cop.getNameSpace();

        HMCLogger.log("Entering:PIDlparProcessors::getProcessorsData()");

        // Get LPAR information
        try
        {
            // Any failure of this lookup returns 0 with nothing added.
            lparInst = CimomWrapper.getInstance(ch, cop, ch.getClass(cop,
                            false), false);
        }
        catch (Throwable exception)
        {
            HSCLogUtils.serverLog(exception,
                                  HSCLogUtils._PartActClassLogInfo);
            HMCLogger.log("ERROR: cannot find partition instance");
            return new CIMValue(new UnsignedInt8((short)0));
        }

        HMCLogger.log("Partition instance: " + lparInst);

        if (lparInst == null)
        {
            HMCLogger.log("ERROR: cannot find partition instance");
            return new CIMValue(new UnsignedInt8((short)0));
        }

        String lparName = (String) lparInst.getProperty("Name").getValue().getValue();
        cecName = lparName.substring(lparName.indexOf('*') + 1);
        HMCLogger.log("cec name: " + cecName);

        // convert partition ID to string
        String lparIdStr = lparName.substring(0, lparName.indexOf("*"));
        // The partition ID comes from the part of the name before '*'; a name without '*' throws.
        lparID = Integer.parseInt(lparIdStr);
        HMCLogger.log("partition slot ID: " + lparID);

        // construct MOR for managed system
        try
        {
            // Only CIMException is caught here; other failures leave the method.
            cecObjPath = PIResourcesAllocationUtils.constructCecPath(cecName,
                            "root/ibmhscS1_0");
            cecInst = CimomWrapper
                            .getInstance(ch, cecObjPath, ch.getClass(
                                                                     cecObjPath,
                                                                     false),
                                         false);
        }
        catch (CIMException exception)
        {
            HSCLogUtils.serverLog(exception,
                                  HSCLogUtils._PartActClassLogInfo);
            HMCLogger.log("ERROR: managed system doesn't exist");
            return new CIMValue(new UnsignedInt8((short)0));
        }

        if (cecInst == null)
        {
            // Couldn't get specified Cec instance
            HMCLogger.log("ERROR: managed system doesn't exist");
            return new CIMValue(new UnsignedInt8((short)0));
        }
        HMCLogger.log("in getProcessorData:  cecInst = " + cecInst);

        HMCLogger.log("=============================================================");
        HMCLogger.log("in getProcessorData:  lparInst = " + lparInst);

        // get LPAR processor information
        lparProcInfo = getLparProcessorInfo(lparInst, cecInst, cecMgr, ch);

        // get available processing
        short procMode = ((UnsignedInt8) lparProcInfo.get("CurProcMode"))
                        .shortValue();
        try
        {
            // availProcessing is in units. Dedicated partitions convert it to whole processors
            // below, so 350 becomes 3.
            availProcessing = PIResourcesAllocationUtils.getAvailProcessing(lparInst,
                                                                            cecInst,
                                                                            procMode,
                                                                            ch,
                                                                            cimNamespace);
            HMCLogger.log("availProcessing = " + availProcessing);
            // Only convert to processors if proc mode is dedicated
            if (procMode == IGNORE_FIELD_BYTE)
            {
                availProcessing = availProcessing / 100;
            }
        }
        catch (Exception exception)
        {
            HSCLogUtils.serverLog(exception,
                                  HSCLogUtils._PartActClassLogInfo);
            HMCLogger.log("ERROR: can't get processor data");
            return new CIMValue(new UnsignedInt8((short)0));
        }

        // add results to reply vector
        qualifiers.addElement(new CIMProperty("procMode",new CIMValue((UnsignedInt8) lparProcInfo.get("CurProcMode"))));

        // availProcs holds units for shared partitions and whole processors for dedicated ones.
        qualifiers.addElement(new CIMProperty("availProcs",new CIMValue(new UnsignedInt32(availProcessing))));

        qualifiers.addElement(new CIMProperty("currAllocProcs",new CIMValue((UnsignedInt16) lparProcInfo.get("CurAllocProcs"))));

        qualifiers.addElement(new CIMProperty("curMaxProcs",new CIMValue((UnsignedInt16) lparProcInfo.get("CurMaxProcs"))));

        qualifiers.addElement(new CIMProperty("curMinProcs",new CIMValue((UnsignedInt16) lparProcInfo.get("CurMinProcs"))));

        qualifiers.addElement(new CIMProperty("currAllocProcUnits",new CIMValue((UnsignedInt32) lparProcInfo.get("CurAllocProcUnits"))));

        qualifiers.addElement(new CIMProperty("curMaxProcUnits",new CIMValue((UnsignedInt32) lparProcInfo.get("CurMaxProcUnits"))));

        qualifiers.addElement(new CIMProperty("curMinProcUnits",new CIMValue((UnsignedInt32) lparProcInfo.get("CurMinProcUnits"))));

        qualifiers.addElement(new CIMProperty("sharingMode",new CIMValue((UnsignedInt8) lparProcInfo.get("CurSharingMode"))));

        qualifiers.addElement(new CIMProperty("uncappedWeight",new CIMValue((UnsignedInt16) lparProcInfo.get("CurUncappedWeight"))));

        qualifiers.addElement(new CIMProperty("curAllocInteractivePerf",new CIMValue((UnsignedInt16) lparProcInfo.get("CurAllocInteractivePerf"))));

        qualifiers.addElement(new CIMProperty("curMaxInteractivePerf",new CIMValue((UnsignedInt16) lparProcInfo.get("CurMaxInteractivePerf"))));

        qualifiers.addElement(new CIMProperty("curMinInteractivePerf",new CIMValue((UnsignedInt16) lparProcInfo.get("CurMinInteractivePerf"))));

        HMCLogger.log("Exiting:PIDlparProcessors::getProcessorsData()");
        return new CIMValue(new UnsignedInt8((short)0));
    }

    /**
     * This method check the WLMPolicy for the move operation. 
     * @throws PIHscServerException 
     * 
     */
    private void checkWLMPolicyForMove() throws PIHscServerException
    {
        // Asks PIClusterModifier.checkWlmPolicy about both partition paths, and rejects the move
        // with "0500" when the policy forbids it.
        HMCLogger.log("Entering:PIDlparProcessors::checkWLMPolicyForMove()");

        // A nonzero first result means the workload policy forbids the move.
        int[] wlmRes = PIClusterModifier.checkWlmPolicy(7, mCimHandle, mCop, mDestCop, -1);

        if (wlmRes[0] != 0) {
            HMCLogger.log("WLM: do not allow to MOVE CPU among \n  "+ mCop + "\n  " + mDestCop);
            throw new PIHscServerException("0500");
        }
        HMCLogger.log("Exiting:PIDlparProcessors::checkWLMPolicyForMove()");
    }

    /**
     * This method verify the HMC permission for the move operation. 
     * @throws PIHscServerException 
     * 
     */
    private void checkPermissionForMove() throws PIHscServerException
    {
        // Requires the dlparOperation permission on the destination partition's internal resource
        // ID. A lookup failure and a missing permission both give "1584".
        HMCLogger.log("Entering:PIDlparProcessors::checkPermissionForMove()");
        
        boolean hasRole = false;

        try
        {
            String internalResInstId = PIHmcAccessUtils.getInternalResInstId(mDestCop);
            
            Vector targetResources = new Vector();
            targetResources.addElement(internalResInstId);
            hasRole = PIHscProviderUtils.checkPermission(targetResources, "dlparOperation");
        }
        catch (Throwable exception)
        {
            // The cause is dropped, so a lookup failure looks the same as a missing permission.
            throw new PIHscServerException("1584");
        }

        if (!hasRole)
        {
            throw new PIHscServerException("1584");
        }
        HMCLogger.log("Exiting:PIDlparProcessors::checkPermissionForMove()");
    }

    /**
     * This method validates that the destination partition does not exceed
     * its maximum processing values after the move.
     * @throws PIHscServerException 
     * 
     */
    private void validateDestMaxProcs() throws PIHscServerException
    {
        // Checks that the destination stays within its maximum after the move, in the
        // destination's own terms: processors against CurMaxProcs ("2904"), units against
        // CurMaxProcUnits ("297C"). Virtual processors from a shared source cannot target a
        // dedicated destination ("2927"). Pure sets skip the checks.
        HMCLogger.log("Entering:PIDlparProcessors::validateDestMaxProcs()");
        
        if(!mIgnoreProcs) {
            if (mProcMode == IGNORE_FIELD_BYTE)
            {
                if(mDestProcMode == IGNORE_FIELD_BYTE)
                {
                    //both dedicated, compare with the cpus
                    HMCLogger.log("src is DEDICATED and destination is DEDICATED ---- check ----");
                    // For example, destination 3 plus 2 moved with a maximum of 4 fails and
                    // reports 1.
                    int destMaxProcs = ((UnsignedInt16) mDestLparInst.getProperty("CurMaxProcs").getValue().getValue()).intValue();
                    if((mDestCurrentCPU+mNProcs) > destMaxProcs)
                    {
                        HMCLogger.log("Above dest maximum!");
                        HMCLogger.log("maximum CPU: " + destMaxProcs);
                        HMCLogger.log("number assigned: " + mDestCurrentCPU);
                        String mostThatCanBeAdded = Integer.toString(destMaxProcs
                                        - mDestCurrentCPU);
                        HMCLogger.log("most that can be added: "
                                        + mostThatCanBeAdded);
                        throw new PIHscServerException("2904",
                                        new String[] { mostThatCanBeAdded }, null);
                    }
                }
                else
                {
                    HMCLogger.log("src is DEDICATED and destination is SHARED ---- check ----");
                    //dedicated and shared
                    int destMaxProcs = ((UnsignedInt32) mDestLparInst.getProperty("CurMaxProcUnits").getValue().getValue()).intValue();
                    // A dedicated source is counted in units against a shared destination. For
                    // example, 2 processors count as 200 units.
                    if(mDestCurrentProcUnits+(mNProcs*100) > destMaxProcs)
                    {
                        HMCLogger.log("Above dest maximum!");
                        HMCLogger.log("maxProcUnits: " + destMaxProcs);
                        HMCLogger.log("number assigned: " + mDestCurrentProcUnits);
                        // For example, a maximum of 400 units with 300 current reports 1.0.
                        String mostThatCanBeAdded = Float.toString((float) (destMaxProcs
                                                                 - mDestCurrentProcUnits) / 100);
                        HMCLogger.log("most that can be added: " + mostThatCanBeAdded);
                        throw new PIHscServerException("297C",
                                        new String[] { mostThatCanBeAdded }, null);
                    }
                }
            }
            else
            {
                // Virtual processors from a shared source cannot be moved into a dedicated
                // partition.
                if(mDestProcMode == IGNORE_FIELD_BYTE && (mNProcs != NO_PROCS))
                {
                    String errorMessage = HSCResourceBundleUtil
                    .encodeNLSMsg(
                                  "PIDLPARBundle",
                                  "DLPAR_VIRTUAL_TO_DEDICATED_ERROR");
                    throw new PIHscServerException("2927", new String[] { errorMessage }, null);
                }
                if (mNProcUnits != NO_PROC_UNITS)
                {
                    if(mDestProcMode == IGNORE_FIELD_BYTE)
                    {
                        //shared to dedicated, compare CPUs to CPUs
                        HMCLogger.log("src is SHARED and destination is DEDICATED ---- check ----");
                        int destMaxProcs = ((UnsignedInt16) mDestLparInst.getProperty("CurMaxProcs").getValue().getValue()).intValue();
                        // A shared source is counted in whole processors against a dedicated
                        // destination. For example, 250 units count as 2, with the remainder
                        // dropped.
                        if((mDestCurrentCPU+(int)(mNProcUnits/100)) > destMaxProcs)
                        {
                            HMCLogger.log("Above maximum!");
                            HMCLogger.log("maximum CPU: " + destMaxProcs);
                            HMCLogger.log("number assigned: " + mDestCurrentCPU);
                            String mostThatCanBeAdded = Integer.toString(destMaxProcs - mDestCurrentCPU);
                            HMCLogger.log("most that can be added: "+ mostThatCanBeAdded);
                            throw new PIHscServerException("2904", new String[] { mostThatCanBeAdded }, null);
                        }
                    }
                    else
                    {
                        //shared to shared
                        HMCLogger.log("src is SHARED and destination is SHARED ---- check ----");
                        // Shared to shared checks virtual processors only when a count was given,
                        // and then always checks units.
                        int destMaxProcs = ((UnsignedInt16) mDestLparInst.getProperty("CurMaxProcs").getValue().getValue()).intValue();
                        if (mNProcs != NO_PROCS && ((mDestCurrentCPU+mNProcs) > destMaxProcs))
                        {
                            HMCLogger.log("Above maximum!");
                            HMCLogger.log("maximum CPU: " + destMaxProcs);
                            HMCLogger.log("number assigned: " + mDestCurrentCPU);
                            String mostThatCanBeAdded = Integer.toString(destMaxProcs - mDestCurrentCPU);
                            HMCLogger.log("most that can be added: "+ mostThatCanBeAdded);
                            throw new PIHscServerException("2904",new String[] { mostThatCanBeAdded }, null);
                        }
                        // For example, 150 current plus 100 moved with a maximum of 200 fails and
                        // reports 0.5.
                        int destMaxProcUnits = ((UnsignedInt32) mDestLparInst.getProperty("CurMaxProcUnits").getValue().getValue()).intValue();
                        if(mDestCurrentProcUnits+mNProcUnits > destMaxProcUnits)
                        {
                            HMCLogger.log("Above maximum!");
                            HMCLogger.log("maximum Proc Units: " + destMaxProcUnits);
                            HMCLogger.log("number assigned: " + mDestCurrentProcUnits);
                            String mostThatCanBeAdded = Float.toString((float) (destMaxProcUnits - mDestCurrentProcUnits)/100);
                            HMCLogger.log("most that can be added: "+ mostThatCanBeAdded);
                            throw new PIHscServerException("297C", new String[] { mostThatCanBeAdded }, null);
                        }
                    }
                }
                else if (mNProcs != NO_PROCS)
                {
                    // A shared source moving only virtual processors is checked against the
                    // destination's CurMaxProcs.
                    int destMaxProcs = ((UnsignedInt16) mDestLparInst.getProperty("CurMaxProcs").getValue().getValue()).intValue();
                    if (mDestCurrentCPU + mNProcs > destMaxProcs)
                    {
                        HMCLogger.log("Above maximum!");
                        HMCLogger.log("maximum CPU: " +destMaxProcs);
                        HMCLogger.log("number assigned: "
                                        + mDestCurrentCPU);
                        String mostThatCanBeAdded = Integer.toString(destMaxProcs
                                        - mDestCurrentCPU);
                        HMCLogger.log("most that can be added: "
                                        + mostThatCanBeAdded);
                        throw new PIHscServerException("2904",new String[] { mostThatCanBeAdded }, null);
                    }
                }
            }
        }
		HMCLogger.log("Exiting:PIDlparProcessors::validateDestMaxProcs()");
    }

    /**
     * This method checks the i5OS processing capacity for the move.
     * 
     * @throws PIHscServerException
     * 
     */
    private void OS400ProcessingCheckForMove() throws PIHscServerException
    {
        // Decides from the source and destination modes whether the move needs a capacity check
        // against MaxI5OSProcUnits. If so, it runs checkProcsForAlloc on the destination with its
        // totals after the move. A failed check gives "2969" for a capped shared destination,
        // "296A" for an uncapped one and "2968" otherwise; other failures become "2927".
        HMCLogger.log("Entering:PIDlparProcessors::OS400ProcessingCheckForMove()");
        
        // check the capacity only if the CEC has an i5OS processing limit
        if(mMaxI5OSCPU > 0)
        {
            boolean sourceOS400 = mOs400Lpar;
            int destOs400 = 0;
            boolean needCheck = false;
            
            boolean destSharedUncapped = false;
            boolean destSharedCapped = false;
            boolean srcSharedCapped = false;
            boolean srcSharedUncapped = false;
            boolean destDedicatedOs400 = false;
            
            UnsignedInt8 destLparDefState = (UnsignedInt8)mDestLparInst.getProperty("DefinitionState").getValue().getValue();
            // Only definition state 130 marks the destination as i5OS here; state 129 does not
            // trigger the capacity check.
            if(destLparDefState.intValue() == 130)
            {
                destOs400 = 1;
            }
            
            // The destination classes (shared uncapped, shared capped or dedicated) are set only
            // for a destination with DefinitionState 130.
            if((destOs400 == 1) && (mDestProcMode != IGNORE_FIELD_BYTE) && (mDestLparSharingMode == 1))
            {
                destSharedUncapped = true;
            }
            
            if((destOs400 == 1) && (mDestProcMode != IGNORE_FIELD_BYTE) && (mDestLparSharingMode == 0))
            {
                destSharedCapped = true;
            }
            
            if((destOs400 == 1) && (mDestProcMode == IGNORE_FIELD_BYTE))
            {
                destDedicatedOs400 = true;
            }
            
            // Source classes come from mOs400Lpar, which also covers state 129.
            if(sourceOS400 && (mProcMode != IGNORE_FIELD_BYTE) && (mLparSharingMode == 0))
            {
                srcSharedCapped = true;
            }
            
            if(sourceOS400 && (mProcMode != IGNORE_FIELD_BYTE) && (mLparSharingMode == 1))
            {
                srcSharedUncapped = true;
            }
            
            boolean dedToDed = false;
            boolean dedToShared = false; 
            boolean sharedToDed = false;
            boolean sharedToShared = false;
            boolean destSharedCappedForRuntime = false;
            
            if(mProcMode == IGNORE_FIELD_BYTE)
            {
                if(mDestProcMode == IGNORE_FIELD_BYTE)
                {
                    dedToDed = true;
                }
                else
                {
                    dedToShared = true;
                }
            }
            else
            {
                if(mDestProcMode == IGNORE_FIELD_BYTE)
                {
                    sharedToDed = true;
                }
                else
                {
                    sharedToShared = true;
                }
            }
            
            // A dedicated-to-shared-uncapped move into an i5OS destination skips the non-i5OS
            // source check.
            if(dedToShared && destSharedUncapped)
            {
                destSharedCappedForRuntime =  true;
                
            }
            
            // A non-OS400 source moving into an OS400 destination needs a check, except dedicated
            // into shared uncapped.
            if(!sourceOS400 && 
                            (destOs400 == 1) &&
                            (destSharedCappedForRuntime == false))
            {
                needCheck = true;
            }  
            
            // Between OS400 partitions, a check is needed when capping differs, or when an
            // uncapped shared source moves into a dedicated destination.
            if(srcSharedUncapped && destSharedCapped)
            {
                needCheck = true;
            }
            
            if(srcSharedCapped && destSharedUncapped)
            {
                needCheck = true;
            }
            
            if(srcSharedUncapped && destDedicatedOs400)
            {
                needCheck = true;
            }
            
            // finished all the different cases
            int destProcs = 0;
            long destProcUnits = 0L;
            short numProcs = 0;
            long numProcUnits = 0L;
            
            // Amounts that were not requested count as 0 in the destination totals.
            if(mNProcUnits != NO_PROC_UNITS)
            {
                numProcUnits = mNProcUnits;
            }
            
            if(mNProcs != NO_PROCS)
            {
                numProcs = mNProcs;
            }
            
            if(needCheck)
            {
                boolean i5OSCapacity = true;
                // This value is passed as the adjustment argument of the capacity check for moves.
                int numOfProcUnits = 4;
                PIResourcesAllocationUtils.AllocProcAndLparInfo procConfigData = null;
            
                try
                {
                    if (!dedToDed && !sharedToDed)
                    {
                        // destination is shared
                        if (dedToShared)
                        {
                            // For example, 2 dedicated processors into 150 units gives 350, with
                            // the processor count unchanged.
                            destProcUnits = mDestCurrentProcUnits + (numProcs * 100);
                            destProcs = mDestCurrentCPU;
                        }
                        else if (sharedToShared)
                        {
                            destProcUnits = mDestCurrentProcUnits + numProcUnits;
                            // For example, 150 units plus 50 and 2 virtual processors plus 1 gives
                            // 200 and 3.
                            destProcs = mDestCurrentCPU + numProcs;
                        }
                        procConfigData = PIResourcesAllocationUtils.checkProcsForAlloc(mDestLparInst,
                                                                                       mDestProcMode,
                                                                                       mCecInst,
                                                                                       0,
                                                                                       destProcUnits,
                                                                                       mCimHandle,
                                                                                       mNamespace,
                                                                                       mDestLparSharingMode,
                                                                                       destProcUnits,
                                                                                       destProcs,
                                                                                       destProcs,
                                                                                       numOfProcUnits,
                                                                                       i5OSCapacity);
                    }
                    else
                    {
                        // destination is dedicated
                        if (dedToDed)
                        {
                            destProcs = mDestCurrentCPU + numProcs;
                        }
                        else if (sharedToDed)
                        {
                            // Units become whole processors, so 250 units adds 2.
                            destProcs = mDestCurrentCPU + (int) (numProcUnits / 100);
                        }
                        // Dedicated totals are passed in units as well, 100 per processor.
                        procConfigData = PIResourcesAllocationUtils.checkProcsForAlloc(mDestLparInst,
                                                                                       mDestProcMode,
                                                                                       mCecInst,
                                                                                       0,
                                                                                       destProcs * 100L,
                                                                                       mCimHandle,
                                                                                       mNamespace,
                                                                                       mDestLparSharingMode,
                                                                                       destProcs * 100L,
                                                                                       destProcs,
                                                                                       destProcs,
                                                                                       numOfProcUnits,
                                                                                       i5OSCapacity);
                    }
    
                    if (procConfigData.i5OSCapacityCheckingFailed)
                    {
                        String allocatedProcs = procConfigData.allocatedProc.toString();
                        // Excess units are reported relative to the destination's current units.
                        // For example, (450 - 300)/100 gives "1.5".
                        String allocatedProcUnits = Double.toString((double)(procConfigData.allocatedProcUnits.longValue() - mDestCurrentProcUnits) / (double)100);
                        String i5OSPartitionName = (String)mDestLparInst.getProperty("Name").getValue().getValue();
                        
                        
                        if(destSharedCapped)
                        {
                            // The message gets the destination ID, the limit in whole processors,
                            // the excess units, then the source and destination IDs.
                            throw new PIHscServerException("2969", new String[] {
                                            String.valueOf(mDestLparID),
                                            Integer.toString(mMaxI5OSCPU / 100),
                                            allocatedProcUnits, String.valueOf(mLparID), String.valueOf(mDestLparID) }, null);
                        }
                        else if(destSharedUncapped)
                        {
                            throw new PIHscServerException("296A", new String[] {
                                            String.valueOf(mDestLparID),
                                            Integer.toString(mMaxI5OSCPU / 100) }, null);
                        }
                        else
                        {
                            throw new PIHscServerException("2968", new String[] {
                                            String.valueOf(mDestLparID),
                                            Integer.toString(mMaxI5OSCPU / 100) }, null);
                        }
                    }
            
                    // processors were taken from other lpars - set them to not bootable
                    HashSet lparsToPowerOff = new HashSet();
                    Hashtable lparProcTypes = new Hashtable();
                    if(null != procConfigData.lparIDs)
                    {
                        for (int i = 0; i < procConfigData.lparIDs.length; i++)
                        {
                            // collect the lpar ids and map each to its processor type
                            lparsToPowerOff.add(procConfigData.lparIDs[i]);
                            lparProcTypes.put(procConfigData.lparIDs[i],procConfigData.lparProcTypes.get(procConfigData.lparIDs[i]));
                        }
                        // Listed partitions go into both the set and the type map before the call.
                        PILparActivateFunc.setStolenLparsToNotBootable(lparsToPowerOff,
                                                                       lparProcTypes,
                                                                       mCecMgr,
                                                                       null,
                                                                       procConfigData);
                    }
                }
                catch (Throwable e)
                {
                    HMCLogger.log("cpuDlparTask: caught something while checking I5OS Capacity ----- " + e);
                    e.printStackTrace();
                    if(!(e instanceof PIHscServerException)) {
                        throw new PIHscServerException("2927",e);
                    }
                    else {
                        throw (PIHscServerException)e;
                    }
                }
            }
        }
        HMCLogger.log("Exiting:PIDlparProcessors::OS400ProcessingCheckForMove()");
    }

    /**
     * This method checks permanent and temporary interactive performances
     * assigned to both source partition and destination partition 
     * @throws PIHscServerException 
     * 
     */
    private void interactiveCheckForMove() throws PIHscServerException
    {
        // Reads interactive values for both partitions and rejects a move ("07DE") that takes the
        // source below its minimum or the destination above its maximum. Source values must be
        // present; destination values are read defensively. Its values feed the move batch and
        // varyOnToDest.
        HMCLogger.log("Entering:PIDlparProcessors::interactiveChecForMove()");
         
        if (mInteractive != IGNORE_FIELD_SHORT)
        {
            if (!mOs400Lpar)
            {
                HMCLogger.log("ERROR: trying to set interactive performance on an RPA partition");
            }
            
            mMinInteractPerf = (UnsignedInt16) mLparInst.getProperty("CurMinInteractivePerf").getValue().getValue();
            mCurInteractPerf = (UnsignedInt16) mLparInst.getProperty("CurAllocInteractivePerf").getValue().getValue();
            mMaxInteractPerf = (UnsignedInt16) mLparInst.getProperty("CurMaxInteractivePerf").getValue().getValue();
            
            UnsignedInt16 destCurrInteract = null;
            UnsignedInt16 destMaxInteract = null;
            try
            {
                destCurrInteract = (UnsignedInt16) mDestLparInst.getProperty("CurAllocInteractivePerf").getValue().getValue();
            }
            catch (Throwable exc)
            {
                destCurrInteract = new UnsignedInt16(0);
            }
            
            if(destCurrInteract == null) {
                destCurrInteract = new UnsignedInt16(0);
            }
            
            try
            {
                destMaxInteract = (UnsignedInt16) mDestLparInst.getProperty("CurMaxInteractivePerf").getValue().getValue();
            }
            catch (Throwable exc)
            {
                destMaxInteract = new UnsignedInt16(0);
            }
            
            if(destMaxInteract == null) {
                destMaxInteract = new UnsignedInt16(0);
            }
            
            int minPerf = mMinInteractPerf.intValue();
            int currentPerf = mCurInteractPerf.intValue();
            int destCurrentPerf = destCurrInteract.intValue();
            int destMaxPerf = destMaxInteract.intValue();
            // Kept for setPendingProcsForMove and varyOnToDest.
            mDestCurrInteractive = destCurrentPerf;
            
            // The source may not drop below its minimum, and the destination may not rise above
            // its maximum. A missing destination value counts as 0, so a destination without
            // interactive settings rejects any nonzero move.
            if((currentPerf - mInteractive < minPerf) || (destCurrentPerf + mInteractive > destMaxPerf))
            {
                // For example, a source at 30 with minimum 20 cannot move 15.
                throw new PIHscServerException("07DE", null);
            }
        }
        
        HMCLogger.log("Exiting:PIDlparProcessors::interactiveCheckForMove()");
    }

    /**
     * This method sets the pending processing values for both source and
     * destination in one batch of commands.
     *  
     * @throws PIHscServerException 
     */
    private void setPendingProcsForMove() throws PIHscServerException
    {
        // Computes desired values for both partitions and sends them, with the interactive values,
        // inside one LPAR batch committed at the end. A failure inside the batch discards it with
        // NO_COMMIT; "3622" becomes "3626", and non-server failures become "061F".
        HMCLogger.log("Entering:PIDlparProcessors::setPendingProcsForMove()");
        
        try
        {
            // Min and max fields are sent as ignore sentinels, so only the desired values and
            // weights change.
            UnsignedInt8 procModeVal = (UnsignedInt8)(mProcModeVal.getValue());
            UnsignedInt16 minCPUVal = new UnsignedInt16(65535);
            UnsignedInt16 maxCPUVal = new UnsignedInt16(65535);
            UnsignedInt32 minProcUnitVal = new UnsignedInt32(-1L);
            UnsignedInt32 maxProcUnitVal = new UnsignedInt32(-1L);
            // The source weight is the validated mUWeight; the destination keeps its current
            // weight in this batch.
            UnsignedInt8 srcUncappedWeightVal = new UnsignedInt8(mUWeight);
            UnsignedInt8 destUncappedWeightVal = new UnsignedInt8(mDestUncappedWeight);
            UnsignedInt8 destProcModeVal = (UnsignedInt8)(mDestProcModeVal.getValue());
            
            if(mProcMode == IGNORE_FIELD_BYTE){
                HMCLogger.log("DEVX:source is dedicated");
                if(mNProcs != NO_PROCS){
                    HMCLogger.log("DEVX:not ignoreing numprocs");
                    // For example, 4 current minus 2 gives 2. A dedicated destination with 1 then
                    // gets 3, and a shared one with 150 units gets 350.
                    mDesiredProcs = new UnsignedInt16(mCurrentCPU-mNProcs);
                    HMCLogger.log("DEVX:DesiredProcs:"+mDesiredProcs.intValue());
                    if(mDestProcMode == IGNORE_FIELD_BYTE){
                        mDestDesiredProcs = new UnsignedInt16(mDestCurrentCPU+mNProcs);
                    }else {
                        mDestDesiredProcUnits = new UnsignedInt32(mDestCurrentProcUnits+(mNProcs*100));
                    }
                }
            } else {
                HMCLogger.log("DEVX:source is shared");
                if(mNProcs != NO_PROCS){
                    HMCLogger.log("DEVX: nProcs is not ignored");
                    HMCLogger.log("DEVX:mNProcs:"+mNProcs);
                    // Shared-source virtual processors are moved only to a shared destination.
                    // validateDestMaxProcs has already rejected a dedicated one.
                    if(mDestProcMode != IGNORE_FIELD_BYTE){
                        mDesiredProcs = new UnsignedInt16(mCurrentCPU-mNProcs);
                        HMCLogger.log("DEVX: !!!desired procs"+mDesiredProcs.intValue());
                        mDestDesiredProcs = new UnsignedInt16(mDestCurrentCPU+mNProcs);
                        HMCLogger.log("DEVX: !!!desired proc units:"+mDestDesiredProcs.intValue());
                    }
                }
                if(mNProcUnits != NO_PROC_UNITS){
                    // Units leave the source, so 200 minus 50 gives 150. They arrive as units, or
                    // as whole processors at a dedicated destination, where 250 units adds 2.
                    mDesiredProcUnits = new UnsignedInt32(mCurrentProcUnits-mNProcUnits);
                    if(mDestProcMode == IGNORE_FIELD_BYTE){
                        mDestDesiredProcs = new UnsignedInt16(mDestCurrentCPU+(int)(mNProcUnits/100));
                    } else {
                        HMCLogger.log("DEVX:Dest is shared, not ignore units");
                        mDestDesiredProcUnits = new UnsignedInt32(mDestCurrentProcUnits+mNProcUnits);
                    }
                }
            }
            // start a batch command stream; for a batch operation of 4
            // commands, it should end up returning 4.
            HMCLogger.log("STARTING up BATCH job........");
            UnsignedInt16 expectedNumCommandsInBatch = new UnsignedInt16(NUM_OF_BATCH_MODE_COMMANDS_FOR_MOVE_CPU);
            // The helper returns how many commands the batch accepts.
            UnsignedInt16 actualNumCommandsInBatch = mCecMgr.getCmdHelper().startLparBatchMode(expectedNumCommandsInBatch);
            // If the firmware accepts fewer batch commands than requested, the move stops before
            // anything is queued.
            if(actualNumCommandsInBatch.shortValue() < NUM_OF_BATCH_MODE_COMMANDS_FOR_MOVE_CPU)
            {
                throw new PIHscServerException("296D", new String[]{expectedNumCommandsInBatch.toString(), actualNumCommandsInBatch.toString()}, null);
            }
            
            boolean sharedCappedForMove = false;
            try
            {
                HMCLogger.log("FIRST SET SOURCE PENDING.......");
                if (mProcMode == IGNORE_FIELD_BYTE)
                {
                    setLparPendingDedicatedProcessors(mCecMgr,
                            mLparIDVal,
                            minCPUVal,
                            mDesiredProcs,
                            maxCPUVal);
                }
                else
                {
                    // source is shared; check the destination if its processor mode differs
                    if((mDestProcMode != IGNORE_FIELD_BYTE) && (mDestProcMode != 0) &&
                                    (mDestProcMode != mProcMode)) 
                    {
                        HMCLogger.log("DEVX:GroupCapping is true");
                        // The destination check runs only for a shared destination whose processor
                        // mode value is neither 0 nor equal to the source's.
                        sharedCappedForMove = true;
                        // The destination is checked with its desired totals, its current totals
                        // in the required positions, and the batch size as the adjustment
                        // argument.
                        mProcConfigData = PIResourcesAllocationUtils.checkProcsForAlloc(mDestLparInst,
                                                                                        mDestProcMode,
                                                                                        mCecInst,
                                                                                        0,
                                                                                        mDestDesiredProcUnits.longValue(),
                                                                                        mCimHandle,
                                                                                        mNamespace,
                                                                                        mDestLparSharingMode,
                                                                                        mDestCurrentProcUnits,
                                                                                        mDestDesiredProcs.intValue(),
                                                                                        mDestCurrentCPU,
                                                                                        NUM_OF_BATCH_MODE_COMMANDS_FOR_MOVE_CPU,
                                                                                        false);
                    }
                    
                    HMCLogger.log("DEVX:minCpuVal:"+minCPUVal.intValue());
                    HMCLogger.log("DEVX:uncappedWight sent to PHYP:"+srcUncappedWeightVal.intValue());
                    HMCLogger.log("DEVX:desiredProcs:"+mDesiredProcs.intValue());
                    HMCLogger.log("DEVX:maxCPUVal:"+maxCPUVal.intValue());
                    HMCLogger.log("DEVX:minProcUnitVal:"+minProcUnitVal.longValue());
                    HMCLogger.log("DEVX:desiredPrcUnits:"+mDesiredProcUnits.longValue());
                    HMCLogger.log("DEVX:maxProcUnitVal:"+maxProcUnitVal.longValue());
                    
                    // The source shared command uses the raw CurProcMode value as the processor
                    // type.
                    mCecMgr.getCmdHelper().setLparPendingSharedProcessors(mLparIDVal, 
                                                                          procModeVal, 
                                                                          minCPUVal, 
                                                                          mDesiredProcs, 
                                                                          maxCPUVal, 
                                                                          minProcUnitVal, 
                                                                          mDesiredProcUnits, 
                                                                          maxProcUnitVal, 
                                                                          srcUncappedWeightVal);
                }
                
                HMCLogger.log("SECOND SET DEST PENDING.......");
                if(mDestProcMode == IGNORE_FIELD_BYTE)
                {
                    HMCLogger.log("DEVX:DEST is DEDICATED");
                    // Dedicated destinations get only the desired processor count.
                    setLparPendingDedicatedProcessors(mCecMgr,
                                                      mDestLparIDVal,
                                                      minCPUVal,
                                                      mDestDesiredProcs,
                                                      maxCPUVal);
                }
                else
                {
                    if(sharedCappedForMove)
                    {
                        HMCLogger.log("DEVX:groupcapping for dest");
                        HashSet lparsToPowerOff = new HashSet();
                        Hashtable lparProcTypes = new Hashtable();
                        // Partitions listed by the destination check get their processor types
                        // passed on; the set stays empty.
                        if(null != mProcConfigData.lparIDs)
                        {
                            // set the NotBootable flags
                            for (int i = 0; i < mProcConfigData.lparIDs.length; i++)
                            {
                                // map each lpar id to its processor type
                                lparProcTypes.put(mProcConfigData.lparIDs[i],mProcConfigData.lparProcTypes.get(mProcConfigData.lparIDs[i]));
                            }
                            PILparActivateFunc.setStolenLparsToNotBootable(lparsToPowerOff,
                                                                           lparProcTypes,
                                                                           mCecMgr,
                                                                           null,
                                                                           mProcConfigData);
                        }
                    }
                    HMCLogger.log("DEVX:destDesiredProcs:"+mDestDesiredProcs.intValue());
                    HMCLogger.log("DEVX:destDesiredProcUnits:"+mDestDesiredProcUnits.longValue());
                    HMCLogger.log("DEVX:destUncappedWieghtVal:"+destUncappedWeightVal.intValue());
                    mCecMgr.getCmdHelper().setLparPendingSharedProcessors(mDestLparIDVal,
                                                                      destProcModeVal,
                                                                      minCPUVal,
                                                                      mDestDesiredProcs,
                                                                      maxCPUVal,
                                                                      minProcUnitVal,
                                                                      mDestDesiredProcUnits,
                                                                      maxProcUnitVal,
                                                                      destUncappedWeightVal);
                }
                
                if(mInteractive != IGNORE_FIELD_SHORT)
                {
                    HMCLogger.log("SET PENDING INTERACTIVE");
                    if (mOs400Lpar)
                    {
                        // 65535 leaves the interactive minimum and maximum unchanged, so only the
                        // allocated values move: for example 30 minus 10 at the source and 5 plus
                        // 10 at the destination.
                        UnsignedInt16 minVal = new UnsignedInt16(65535);
                        // mCurInteractPerf and mDestCurrInteractive hold the current values read
                        // by interactiveCheckForMove.
                        mCecMgr.getCmdHelper().setLparPendingPerformance(mLparIDVal,
                                                                         minVal,
                                                                         new UnsignedInt16(mCurInteractPerf.intValue() - mInteractive),
                                                                         minVal);
                        mCecMgr.getCmdHelper().setLparPendingPerformance(mDestLparIDVal,
                                                                         minVal,
                                                                         new UnsignedInt16(mDestCurrInteractive + mInteractive),
                                                                         minVal);
                    }
                    else
                    {
                        HMCLogger.log("ERROR: trying to set interactive performance on an RPA partition");
                    }
                }
            }
            catch (Throwable exception)
            {
                HMCLogger.log("Caught exception issuing commands to batch stream");
                HMCLogger.log("Exception = " + exception);

                // reset operations batch mode. Flush the command stream
                mCecMgr.getCmdHelper().commitLparBatch(NO_COMMIT);
                if(!(exception instanceof PIHscServerException)) {
                    // Non-server failures here become "061F" with the cause kept, unlike the outer
                    // catch, which drops it.
                    throw new PIHscServerException("061F", exception);
                }
                else {
                    String[] parameters = ((PIHscServerException)exception).getParameters();
                    String[] args = ((PIHscServerException)exception).getArgs();
                    // The parameters array must have at least one element. "3622" is rethrown as
                    // "3626", keeping its arguments.
                    if(parameters[0].equals("3622")) {
                        throw new PIHscServerException("3626", args, null);
                    }
                    throw (PIHscServerException)exception;
                }
            }

            //COMMITTING BATCH JOB
            HMCLogger.log("COMMITTING BATCH job........");

            // Commit applies all queued pending changes for both partitions together.
            mCecMgr.getCmdHelper().commitLparBatch(COMMIT);

        }
        catch (Throwable exception)
        {
            // Failures outside the batch, such as computing the desired values or starting the
            // batch, become "061F" without a cause.
            if(!(exception instanceof PIHscServerException)) {
                exception.printStackTrace();
                HSCLogUtils.serverLog(exception,HSCLogUtils._PartActClassLogInfo);
                throw new PIHscServerException("061F", null, null);
            }
            else {
                throw (PIHscServerException)exception;
            }
        }
        HMCLogger.log("Exiting:PIDlparProcessors::setPendingProcsForMove()");
    }

    /**
     * This method checks to see if the OS/400 processors of the lpar were actually
     * removed. It is used by the remove and move CPU operations.
     * @param fail 
     * 
     * @throws PIHscServerException
     *             with resource key of error message indicating that
     *             processors failed to become deallocated
     */
    private void runtimeCheckForRemove(Vector fail) throws PIHscServerException
    {
        // Polls the source's runtime processing every 10 seconds until each requested field
        // reaches its desired value. When the timeout passes first, pending values are set to the
        // runtime values reached and "294F" is thrown. The finally block records how much was
        // actually removed.
        HMCLogger.log("Entering PIDlparProcessors::runtimeCheckForRemove()");
        
        int curProcs = 0;
        long curProcUnits = 0L;
        
        int desiredProcs;
        if (mNProcs != NO_PROCS)
        {
            // With no processor count requested, -1 is used and the processor comparison is
            // skipped.
            desiredProcs = mDesiredProcs.intValue();
        }
        else
        {
            desiredProcs = NO_PROCS;
        }

        long desiredProcUnits;
        // Dedicated partitions compare processors only, and both unit values are 0.
        if (mProcMode == IGNORE_FIELD_BYTE)
        {
            desiredProcUnits = (long) 0;
            curProcUnits = (long) 0;
        }
        else
        {
            if (mNProcUnits != NO_PROC_UNITS)
            {
                desiredProcUnits = mDesiredProcUnits.longValue();
            }
            else
            {
                desiredProcUnits = IGNORE_FIELD_INT;
            }
        }
        HMCLogger.log("expectedProcUnits:" + desiredProcUnits);
        HMCLogger.log("expectedProcs:" + desiredProcs);
        
        long timeElapsed = 0L;
        // The timeout is in minutes and polling runs every 10 seconds. For example, a timeout of 2
        // allows about 12 polls, 120 seconds, before the check expires.
        long countDown = (long) (mTimeout.intValue() * 60);
        boolean expired = false;
        
        try
        {
            // poll the runtime values until they reach the expected ones or the timeout expires
            do
            {
                FspLparProcessingInfo runtimeLparProcessingInfo;
                // The query variant matches the server support, as elsewhere.
                if (mCecMgr.isLPARSharedDedicatedProcSupported())
                {
                    runtimeLparProcessingInfo = mCecMgr.getCmdHelper().getRuntimeDedLparProcessingInfo(mLparIDVal);
                }
                else
                {
                    runtimeLparProcessingInfo = mCecMgr.getCmdHelper().getRuntimeLparProcessingInfo(mLparIDVal);
                }
                
                if (mProcMode == IGNORE_FIELD_BYTE)
                {
                    curProcs = runtimeLparProcessingInfo.getRuntimeProcs().intValue();
                    HMCLogger.log("allocProcs: " + curProcs);
                    // The timeout is tested before sleeping, so a timeout of 0 fails on the first
                    // poll that still differs.
                    if ((timeElapsed >= countDown)
                        && ((mNProcs != NO_PROCS) && (curProcs != desiredProcs)))
                    {
                        HMCLogger.log("timed out, fail the operation");
                        expired = true;
                        break;
                    }
                }
                else
                {
                    curProcs = runtimeLparProcessingInfo.getRuntimeProcs().intValue();
                    curProcUnits = runtimeLparProcessingInfo.getRuntimeProcUnits().longValue();
                    HMCLogger.log("allocProcs: " + curProcs);
                    HMCLogger.log("allocProcUnits:" + curProcUnits);
                    if ((timeElapsed >= countDown)
                        && (((mNProcs != NO_PROCS) && (curProcs != desiredProcs)) || ((mNProcUnits != NO_PROC_UNITS) && (curProcUnits != desiredProcUnits))))
                    {
                        HMCLogger.log("timed out, fail the operation");
                        expired = true;
                        break;
                    }
                }

                if ((mNProcs != NO_PROCS) && (curProcs != desiredProcs)
                    || (mNProcUnits != NO_PROC_UNITS)
                    && (curProcUnits != desiredProcUnits))
                {
                    // The 10 seconds are counted before sleeping, so an interrupted sleep still
                    // counts as a full step.
                    timeElapsed += 10L;
                    HMCLogger.log("Sleep for another 10 seconds");
                    try
                    {
                        Thread.currentThread();
                        Thread.sleep(10000);
                    }
                    catch (InterruptedException e)
                    {
                        HMCLogger.log("Sleep interrupted!");
                    }
                }
            }
            while ((((mNProcs != NO_PROCS) && (desiredProcs != curProcs)) || ((mNProcUnits != NO_PROC_UNITS) && (desiredProcUnits != curProcUnits))));
        }
        catch (Throwable exception)
        {
            exception.printStackTrace();
            HSCLogUtils.serverLog(exception,
                                  HSCLogUtils._LPARClassLogInfo);
            if (!(exception instanceof PIHscServerException))
            {
                throw new PIHscServerException("294F", exception);
            }
            throw (PIHscServerException) exception;
        }
        finally
        {
            // reset the success of the number of processors
            mSuccessNumProcs = mCurrentCPU - curProcs;
            // For example, current 4 and runtime 2 records 2 removed.
            HMCLogger.log("Number of Procs removed:" + mSuccessNumProcs);
            // reset the success of the number of processor units
            mSuccessNumProcUnits = mCurrentProcUnits - curProcUnits;
            HMCLogger.log("Number of ProcUnits removed:" + mSuccessNumProcUnits);
        }

        if (expired)
        {
            HMCLogger.log("rollback pending values in PHYP");
            // On timeout, pending values are set to the runtime values actually reached, and the
            // operation then fails.
            recoverSource(curProcs, curProcUnits);
            throw new PIHscServerException("294F", (String[]) null, null);
        }
        
        HMCLogger.log("Exiting PIDlparProcessors::runtimeCheckForRemove()");
    }
    
    /**
     * This method checks to see if the OS/400 processors of the lpar were actually
     * added.
     * 
     * @param fail the error messages
     * @param forDest indicating whether we are checking on destination
     * 
     * @throws PIHscServerException
     *             with resource key of error message indicating that
     *             processors failed to become allocated
     */
    private void runtimeCheckForAdd(Vector fail, boolean forDest) throws PIHscServerException
    {
        // Polls a partition's runtime processing until it reaches the desired values, like
        // runtimeCheckForRemove. forDest picks the source or the destination ID, mode and desired
        // values. On timeout, the chosen partition's pending values are set to the runtime values
        // reached and "294E" is thrown.
        HMCLogger.log("Entering::PIDlparProcessors::runtimeCheckForAdd():isDest=" + forDest);
        
        int curProcs = 0;
        long curProcUnits = 0L;
        
        int desiredProcs;
        long desiredProcUnits;
        UnsignedInt16 lparID;
        UnsignedInt8 procType;
        boolean ded = true;
        
        // The source compares against mDesiredProcs and mDesiredProcUnits.
        if (!forDest)
        {
            if (mNProcs != NO_PROCS)
            {
                desiredProcs = mDesiredProcs.intValue();
            }
            else
            {
                desiredProcs = NO_PROCS;
            }

            if (mProcMode == IGNORE_FIELD_BYTE)
            {
                desiredProcUnits = (long) 0;
                curProcUnits = (long) 0;
            }
            else
            {
                if (mNProcUnits != NO_PROC_UNITS)
                {
                    desiredProcUnits = mDesiredProcUnits.longValue();
                }
                else
                {
                    desiredProcUnits = IGNORE_FIELD_INT;
                }
                ded = false;
            }
            
            lparID = new UnsignedInt16(mLparIDVal.intValue());
            procType = new UnsignedInt8(mProcType.shortValue());
        }
        else
        {
            // The destination compares against mDestDesiredProcs and mDestDesiredProcUnits, using
            // the source's request flags to decide which fields matter.
            if (mNProcs != NO_PROCS)
            {
                desiredProcs = mDestDesiredProcs.intValue();
            }
            else
            {
                desiredProcs = NO_PROCS;
            }
            
            if (mDestProcMode == IGNORE_FIELD_BYTE)
            {
                desiredProcUnits = (long) 0;
                curProcUnits = (long) 0;
            }
            else
            {
                if (mNProcUnits != NO_PROC_UNITS)
                {
                    desiredProcUnits = mDestDesiredProcUnits.longValue();
                }
                else
                {
                    desiredProcUnits = IGNORE_FIELD_INT;
                }
                ded = false;
            }
            
            lparID = new UnsignedInt16(mDestLparIDVal.intValue());
            procType = new UnsignedInt8(mDestProcType.shortValue());
        }
        
        HMCLogger.log("expectedProcUnits:" + desiredProcUnits);
        HMCLogger.log("expectedProcs:" + desiredProcs);
        HMCLogger.log("LparID: " + lparID.intValue());
        HMCLogger.log("dedicated:" + ded);
        
        long timeElapsed = 0L;
        // As in the remove check, the timeout is in minutes, so 3 gives 180 seconds.
        long countDown = (long) (mTimeout.intValue() * 60);
        boolean expired = false;
        
        try
        {
            // poll the runtime values until they reach the expected ones or the timeout expires
            do
            {
                FspLparProcessingInfo runtimeLparProcessingInfo;
                if (mCecMgr.isLPARSharedDedicatedProcSupported())
                {
                    runtimeLparProcessingInfo = mCecMgr.getCmdHelper().getRuntimeDedLparProcessingInfo(lparID);
                }
                else
                {
                    runtimeLparProcessingInfo = mCecMgr.getCmdHelper().getRuntimeLparProcessingInfo(lparID);
                }

                if (ded)
                {
                    curProcs = runtimeLparProcessingInfo.getRuntimeProcs().intValue();
                    HMCLogger.log("allocProcs: " + curProcs);
                    if ((timeElapsed >= countDown)
                        && ((mNProcs != NO_PROCS) && (curProcs != desiredProcs)))
                    {
                        HMCLogger.log("timed out, fail the operation");
                        expired = true;
                        break;
                    }
                }
                else
                {
                    curProcs = runtimeLparProcessingInfo.getRuntimeProcs().intValue();
                    curProcUnits = runtimeLparProcessingInfo.getRuntimeProcUnits().longValue();
                    HMCLogger.log("allocProcs: " + curProcs);
                    HMCLogger.log("allocProcUnits:" + curProcUnits);
                    if ((timeElapsed >= countDown)
                        && (((mNProcs != NO_PROCS) && (curProcs != desiredProcs)) || ((mNProcUnits != NO_PROC_UNITS) && (curProcUnits != desiredProcUnits))))
                    {
                        HMCLogger.log("timed out, fail the operation");
                        expired = true;
                        break;
                    }
                }

                if ((mNProcs != NO_PROCS) && (curProcs != desiredProcs)
                    || (mNProcUnits != NO_PROC_UNITS)
                    && (curProcUnits != desiredProcUnits))
                {
                    timeElapsed += 10L;
                    HMCLogger.log("Sleep for another 10 seconds");
                    try
                    {
                        Thread.currentThread();
                        Thread.sleep(10000);
                    }
                    catch (InterruptedException e)
                    {
                        HMCLogger.log("sleep interrupted!");
                    }
                }
            }
            while ((((mNProcs != NO_PROCS) && (desiredProcs != curProcs)) || ((mNProcUnits != NO_PROC_UNITS) && (desiredProcUnits != curProcUnits))));
        }
        catch (Throwable exception)
        {
            exception.printStackTrace();
            HSCLogUtils.serverLog(exception,
                                  HSCLogUtils._LPARClassLogInfo);
            if (!(exception instanceof PIHscServerException))
            {
                throw new PIHscServerException("294E", exception);
            }
            throw (PIHscServerException) exception;
        }
        finally
        {       
            // reset the success of the number of processors
            mSuccessNumProcs = curProcs - mCurrentCPU;
        }
        
        if (expired)
        {
            HMCLogger.log("rollback pending values in PHYP");
            if (forDest)
            {
                // The destination is recovered with its own IDs and weight; the source is
                // recovered otherwise.
                recoverDest(curProcs, curProcUnits);
            }
            else
            {
                recoverSource(curProcs, curProcUnits);
            }
            throw new PIHscServerException("294E", (String[]) null, null);
        }
        HMCLogger.log("Exiting PIDlparProcessors::runtimeCheckForAdd()");
    }

    /**
     * Obtain the migration lock and the CEC code update lock.
     * @throws PIHscServerException 
     * @throws RException 
     */
    private void obtainMigrationLock() throws PIHscServerException, RException
    {
        // Takes the migration lock for the source partition, then the CEC code update lock. Both
        // helpers are stored before locking, so releaseMigrationLock unlocks whatever was created.
        try {
            // The migration lock is taken with a non-blocking option; any failure is reported as
            // "A203". The code update lock that follows throws its own errors.
            mMigLockHelper = new FspLockHelper(mCecMgr.getFspLockMgr(), 0);
            mMigLockHelper.addMigrationLock(mCop, 0, false);
            
            HMCLogger.log("addCpu: obtain migration lock...");
            mMigLockHelper.lock(0, 1);
        } catch (Throwable t) {
            throw new PIHscServerException("A203", null, null);
        }
        
    
        // try to lock the CU code
        mCuLockHelper = new FspLockHelper(mCecMgr.getFspLockMgr(), 0);
        // The code update lock is on the CEC object ID. Its failures leave as RException or
        // PIHscServerException, which the wrappers translate or pass on.
        mCuLockHelper.addCecCodeUpdateLock(mCecMgr.getObjectId(), 0, true);
        mCuLockHelper.lock();        
    }

    /**
     * Release the migration lock.
     */
    private void releaseMigrationLock() 
    {
        // Unlocks the code update lock, then the migration lock. Errors are logged and swallowed,
        // so the operation's own result or exception stands.
        try {
            // release CU lock
            if (mCuLockHelper != null) {
                HMCLogger.log("Releasing the FSP CU LOCK");
                mCuLockHelper.unlock();
            }
            if (mMigLockHelper != null) {
                mMigLockHelper.unlock();
            }
        } catch (Throwable t) {
            HMCLogger.log("caught exception when release the FSP CU lock");
            t.printStackTrace();
        }
    }
    
    /**
     * Obtain FSP lock. The source LPAR and, for a move, the destination LPAR are locked.
     * @throws PIHscServerException 
     * @throws RException 
     */
    private void obtainFspLock() throws PIHscServerException, RException
    {
        // Lock the machine
        HMCLogger.log("locking FSP...With Lpar locksL4858");
        // All locks are gathered on one helper and taken by a single lock call at the end.
        mFspLockHelper = new FspLockHelper(mCecMgr.getFspLockMgr(), mLockType);

        // Lock type 64 is used for the processor lock and for each partition lock.
        mFspLockHelper.addProcLock(mCecMgr.getObjectId(), 64, false);

        // lock the source LPAR
        RObjectId srcLparObjID = new RObjectId("root/ibmhscS1_0", 51);
        // The source key is the partition ID, '*' and the CEC name from the manager, matching the
        // partition name format.
        srcLparObjID.setKeyValue(R50Partition.Key_Name, mLparIDVal + "*" + mCecMgr.getCecName() );
        HMCLogger.log("name of source:" + mLparIDVal + "*" + mCecMgr.getCecName());
        srcLparObjID.setKeyValue(R50Partition.Key_CreationClassName, "IBMHSC_Partition");
        mFspLockHelper.addLparLock(srcLparObjID, 64, false);
        
        // a destination LPAR ID is only set for the move operation
        if (mDestLparIDVal != null)
        {
            // Added only during a move, so both partitions are locked together.
            RObjectId destLparObjID = new RObjectId("root/ibmhscS1_0", 51);
            destLparObjID.setKeyValue(R50Partition.Key_Name, mDestLparIDVal + "*" + mCecMgr.getCecName());
            HMCLogger.log("Name of dest:" +mDestLparIDVal + "*" + mCecMgr.getCecName());
            destLparObjID.setKeyValue(R50Partition.Key_CreationClassName, "IBMHSC_Partition");
            mFspLockHelper.addLparLock(destLparObjID, 64, false);
        }
        
        // also take the CoD code lock
        mFspLockHelper.addCecCoDCodeLock(mCecMgr.getObjectId(), 0, false);

        // now do lock
        mFspLockHelper.lock();
    }

    /**
     * Release the FSP lock.
     */
    private void releaseFspLock()
    {
        try {
            // The lock helper may be null if the request failed before the lock was taken. Unlock
            // failures are logged and swallowed, so the original error still propagates.
            if (mFspLockHelper != null) 
            { 
                HMCLogger.log("Releasing the FSP LOCK");
                mFspLockHelper.unlock();
            }
        } catch (Throwable t) {
            HMCLogger.log("caught exception when release the FSP lock");
            t.printStackTrace();
        }
    }
}
