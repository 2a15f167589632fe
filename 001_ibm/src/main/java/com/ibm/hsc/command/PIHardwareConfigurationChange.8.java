package com.ibm.hsc.command;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.rmc.HSCRMCException;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import java.util.HashMap;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

public class PIHardwareConfigurationChange extends CommandImpl {

    private String m_forceFlag;
    private String m_resourceType;
    private String m_managedSystem;
    private String m_operation;
    private String m_resourceSubType;
    private String m_sourcePartitionName;
    private String m_sourcePartitionID;
    private String m_targetPartitionName;
    private String m_targetPartitionID;
    private String m_slot;
    private String m_slotLocCode;
    private String m_portGroupId;
    private String m_phyPortId;
    private String m_logPortId;
    private String m_sharedProcPoolId;
    private String m_sharedProcPoolName;
    private String m_vSwitchName;
    private String m_attrs;
    private String m_device;
    private String m_entitledMem;
    private int m_memQuantity = 0;
    private HashMap m_parms;
    private int m_procQuantity = 0;
    private long m_procUnitsQuantity = 0;
    private int m_interactive = 0;
    private int NO_PROCS = -1;
    private long NO_PROC_UNITS = -1;
    private int NO_INTERACTIVE = -1;
    private PIHSCCECClient m_CECClient = null;
    private PICECDataBean m_cecBean = null;
    private String m_commandName = null;
    private HashMap m_inputParameters;

    /**
     * Runs the command in a fixed order: validate the arguments, check the user's permission, read
     * the system's properties, check its state, then dispatch by resource type. Argument errors
     * are reported before permission or state errors, and the state check relies on m_cecBean
     * being loaded just before it.
     */
    private void performCommand() throws PIHscClientException, HSCRMCException {
        checkParameters();
        // A user without permission for this command and its input parameters is rejected with
        // 350B before anything is read from the managed system.
        if (!ciCheckPermit(getCurrentUser(), WUISUBSYS, m_commandName, m_inputParameters)) {
            throw new PIHscClientException("350B", "AcaMessages", "350B");
        }
        // Only these properties are requested; checkCECState and the pool capability checks below
        // read from this bean, so any property they need must be listed here.
        m_cecBean = m_CECClient.getCECDataBean(new String[] { "state",
                "mfg_default_config", "huge_page_mem_capable",
                "requested_num_sys_huge_pages", "max_vlans_per_port",
                "hyp_lpconfig_capabilities", "mem_region_size", "lhea_capable" });
        checkCECState();
        // Clients are initialized only after validation and the state check pass, so a rejected
        // request opens no further client connections.
        initializeClients();
        if ("proc".equals(m_resourceType)) {
            doCPUOperation();
        } else if ("io".equals(m_resourceType)) {
            doIOOperation();
        } else if ("mem".equals(m_resourceType)) {
            // Memory operations split three ways: "s" sets values, "rs" resets statistics, and
            // every other operation goes to the general memory handler.
            if ("s".equals(m_operation)) {
                doMemSetOperation();
            } else if ("rs".equals(m_operation)) {
                doMemResetStatOperation();
            } else {
                doMemOperation();
            }
        } else if ("r1mem".equals(m_resourceType)
                || "r2mem".equals(m_resourceType)) {
            doResMemOperation(m_resourceType);
        } else if ("hea".equals(m_resourceType)) {
            doHEAOperation();
        } else if (m_resourceType.equals("procpool")) {
            // Error out command if the CEC doesn't support shared processor pools
            if (!m_cecBean.isSharedProcPoolSupported()) {
                throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                        "SHARED_PROC_POOL_NOT_SUPPORTED");
            }

            // A pool id or pool name selects an operation on the pool itself; otherwise the
            // command works on a partition's pool assignment. checkParameters allows only one of
            // -p, --id, --poolid and --poolname.
            if (m_sharedProcPoolId != null || m_sharedProcPoolName != null) {
                doSharedProcPoolOperation();
            } else {
                doSharedProcPoolLparOperation();
            }
        } else if (m_resourceType.equals("mempool")) {
            // Error out command if the CEC doesn't support memory pools
            if (!m_cecBean.isMemPoolCapable()) {
                throw new PIHscClientException("8000",
                        "HSCCIMExceptionBundle", "A413");
            }

            // The "pgdev" subtype selects paging-device operations; every other memory pool
            // subtype, including none, is treated as a pool operation.
            if ("pgdev".equals(m_resourceSubType)) {
                doMemPoolPagingDeviceOperation();
            } else {
                doMemPoolOperation();
            }
        } else if ("virtualio".equals(m_resourceType)) {
            doVirtualIOOperation();
        }
    }

    /**
     * Checks the managed system's state against the resource type and operation before any change
     * is attempted. Operations "a", "m", "rs" and "r" (except memory removal) need only a running
     * system, unless the request targets a virtual switch, which always takes the stricter
     * per-type checks in the first branch.
     */
    private void checkCECState() throws PIHscClientException {
        int cecState = m_cecBean.getCecState().intValue();
        if (!("a".equals(m_operation) || "m".equals(m_operation)
                || "rs".equals(m_operation) || ("r".equals(m_operation) && !"mem"
                .equals(m_resourceType)))
                || ("virtualio".equals(m_resourceType) && "vswitch"
                        .equals(m_resourceSubType))) {
            if ("io".equals(m_resourceType)
                    || "hea".equals(m_resourceType)
                    || "procpool".equals(m_resourceType)
                    || ("virtualio".equals(m_resourceType) && !"eth"
                            .equals(m_resourceSubType))
                    || ("mem".equals(m_resourceType) && "r".equals(m_operation))) {
                // State 17 is accepted outright for these resource types; any other state must
                // count as running, or the request fails with 9010.
                if (cecState != 17) {
                    if (!CecState.isRunning(cecState)) {
                        throw new PIHscClientException("8000",
                                "HSCCIMExceptionBundle",
                                "9010", null, null);
                    }
                }
            } else if ("virtualio".equals(m_resourceType)
                    && "eth".equals(m_resourceSubType)) {
                // Virtual ethernet changes of this kind are allowed only in state 17; a running
                // system in any other state is rejected with 0227.
                if (cecState != 17) {
                    throw new PIHscClientException("8000",
                            "HSCCIMExceptionBundle", "0227",
                            null, null);
                }
            } else if ("proc".equals(m_resourceType)
                    || "mempool".equals(m_resourceType)
                    || ("mem".equals(m_resourceType) && (m_sourcePartitionName != null || m_sourcePartitionID != null))) {
                // Processor, memory pool and partition-scoped memory changes need a running
                // system, but unlike the branch above they do not accept state 17 as a substitute.
                if (!CecState.isRunning(cecState)) {
                    throw new PIHscClientException("8000",
                            "HSCCIMExceptionBundle", "0238",
                            null, null);
                }
            }
        } else {
            // Add, move, reset-statistics and non-memory remove operations only require that the
            // system is running.
            if (!CecState.isRunning(cecState)) {
                throw new PIHscClientException("8000",
                        "HSCCIMExceptionBundle", "0238",
                        null, null);
            }
        }
    }

    /**
     * Validates the command-line values in stages, and each stage throws as soon as it finds an
     * error, in this order: resource type and managed system, operation, subtype, missing
     * parameters, parameters invalid for the resource, parameters invalid for the operation,
     * mutually exclusive parameters, then numeric formats. An empty string counts as missing for
     * most checks, but a null check alone marks a parameter as present in the invalid-parameter
     * stages.
     */
    private void checkParameters() throws PIHscClientException {

        String missingparms = "";
        String invalidlineparms = "";

        // An unknown resource type is reported as a missing -r, just like an absent one. Because
        // this stage throws when -r is wrong, every later check can call m_resourceType.equals
        // without a null guard.
        if (m_resourceType == null || !"proc".equals(m_resourceType)
                && !"io".equals(m_resourceType)
                && !"mem".equals(m_resourceType)
                && !"r1mem".equals(m_resourceType)
                && !"r2mem".equals(m_resourceType)
                && !"virtualio".equals(m_resourceType)
                && !"hea".equals(m_resourceType)
                && !"procpool".equals(m_resourceType)
                && !"mempool".equals(m_resourceType)) {
            missingparms = "-r";
        }
        if (m_managedSystem == null || m_managedSystem.length() == 0) {
            missingparms = missingparms + ", -m";
        }
        if (missingparms.length() > 0) {
            // Strips the leading separator, so a missing -m alone reads "-m" instead of ", -m".
            if (missingparms.startsWith(", ")) {
                missingparms = missingparms.substring(2, missingparms.length());
            }
            String[] st = { missingparms };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                    "REQUIRED_PARMS_ERROR", st, null);
        }
        // The operation is checked only after the resource type is known to be valid, because
        // which operations are allowed depends on it.
        if (m_operation == null || !isValidOperation(m_operation, m_resourceType)){
            String[] st = { "-o" };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                    "REQUIRED_PARMS_ERROR", st, null);
        }
        if ("io".equals(m_resourceType) || "virtualio".equals(m_resourceType)
                || "mempool".equals(m_resourceType)) {
            if (!isValidResourceSubType(m_resourceSubType, m_resourceType,
                    m_operation)) {
                String[] st = { "--rsubtype" };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                        "REQUIRED_PARMS_ERROR", st, null);
            } else if ("mempool".equals(m_resourceType)
                    && "pgdev".equals(m_resourceSubType)
                    && "s".equals(m_operation)) {
                String[] st = { "-o" };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                        "REQUIRED_PARMS_ERROR", st, null);
            }
        }
        // Lists the resource and operation combinations that need a source partition. Either a
        // non-empty -p or a non-empty --id is enough.
        if ("proc".equals(m_resourceType)
                || "mem".equals(m_resourceType) && !"s".equals(m_operation)
                || ("r1mem".equals(m_resourceType) || "r2mem"
                        .equals(m_resourceType))
                && ("a".equals(m_operation) || "r".equals(m_operation))
                || "virtualio".equals(m_resourceType)
                && !"vswitch".equals(m_resourceSubType)
                && ("a".equals(m_operation)
                        || "r".equals(m_operation)
                        || "s".equals(m_operation)
                        && ("hsl".equals(m_resourceSubType) || "virtualopti"
                                .equals(m_resourceSubType)))
                || "io".equals(m_resourceType)
                && !"c".equals(m_operation)
                && (!"s".equals(m_operation) || !"slot"
                        .equals(m_resourceSubType))
                || "hea".equals(m_resourceType) && !"s".equals(m_operation)
                || "mempool".equals(m_resourceType)
                && "pgdev".equals(m_resourceSubType)) {
            if (m_sourcePartitionName == null
                    || m_sourcePartitionName.length() == 0) {
                if (m_sourcePartitionID == null
                        || m_sourcePartitionID.length() == 0) {
                    // This assignment replaces anything collected so far. That works because
                    // missingparms is always empty here, since the earlier stage threw if it was
                    // not.
                    missingparms = "-p | --id";
                }
            }
        }
        if ("m".equals(m_operation)) {
            if (m_targetPartitionName == null
                    || m_targetPartitionName.length() == 0) {
                if (m_targetPartitionID == null
                        || m_targetPartitionID.length() == 0) {
                    missingparms = missingparms + ", -t | --tid";
                }
            }
        }
        if ("virtualio".equals(m_resourceType)
                && !"vswitch".equals(m_resourceSubType) && "r".equals(m_operation) && (m_slot == null || m_slot.length() == 0)) {
            missingparms = missingparms + ", -s";
        }
        // Physical I/O needs a location code for every operation except "s" on a subtype other
        // than "slot"; HEA always needs one.
        if ("io".equals(m_resourceType)
                && (!"s".equals(m_operation) || "s".equals(m_operation)
                        && "slot".equals(m_resourceSubType))
                || "hea".equals(m_resourceType)) {
            if (m_slotLocCode == null || m_slotLocCode.length() == 0) {
                missingparms = missingparms + ", -l";
            }
        }

        if ("proc".equals(m_resourceType)) {
            // The quantity fields keep their sentinel values (-1) when an option was given but its
            // value could not be used, so a given option with a sentinel value is reported as
            // missing.
            if (m_parms.containsKey("--procs") && m_procQuantity == NO_PROCS) {
                missingparms = missingparms + ", --procs";
            }
            if (m_parms.containsKey("--procunits")
                    && m_procUnitsQuantity == NO_PROC_UNITS) {
                missingparms = missingparms + ", --procunits";
            }
            if (m_parms.containsKey("--5250cpwpercent")
                    && m_interactive == NO_INTERACTIVE) {
                missingparms = missingparms + ", --5250cpwpercent";
            }
        }

        // Processor operations other than "s" need at least one of the three quantity options.
        if ("proc".equals(m_resourceType) && !"s".equals(m_operation)) {
            if (!m_parms.containsKey("--procs")
                    && !m_parms.containsKey("--procunits")
                    && !m_parms.containsKey("--5250cpwpercent")) {
                missingparms = missingparms
                        + ", --procs | --procunits | --5250cpwpercent";
            }
        }

        if ("mem".equals(m_resourceType)) {
            if ("m".equals(m_operation) && m_memQuantity <= 0) {
                missingparms = missingparms + ", -q";
            } else if (("a".equals(m_operation) || "r".equals(m_operation))
                    && m_memQuantity <= 0 && m_entitledMem == null) {
                missingparms = missingparms + ", -q | --entitled";
            }
        }
        if (("r1mem".equals(m_resourceType) || "r2mem".equals(m_resourceType))
                && ("a".equals(m_operation) || "r".equals(m_operation))
                && m_memQuantity <= 0) {
            missingparms = missingparms + ", -q";
        }
        // "s" always needs attributes. "a" needs them only for virtual I/O other than vasi and
        // vswitch, and for a memory pool with no subtype.
        if ("s".equals(m_operation)
                || "a".equals(m_operation)
                && ("virtualio".equals(m_resourceType)
                        && !"vasi".equals(m_resourceSubType)
                        && !"vswitch".equals(m_resourceSubType) || "mempool"
                        .equals(m_resourceType) && m_resourceSubType == null)) {
            if (m_attrs == null || m_attrs.length() == 0) {
                missingparms = missingparms + ", -a";
            }
        }
        if ("hea".equals(m_resourceType)) {
            if (m_portGroupId == null || m_portGroupId.length() == 0) {
                missingparms = missingparms + ", -g";
            }
            // m_operation is non-null here because the operation stage above has already passed.
            if ((m_operation.equals("a") || m_operation.equals("r"))
                    || (m_operation.equals("m"))) {
                if (m_logPortId == null || m_logPortId.length() == 0) {
                    missingparms = missingparms + ", --logport";
                }
            }
            if (m_operation.equals("a")) {
                if (m_phyPortId == null || m_phyPortId.length() == 0) {
                    missingparms = missingparms + ", --physport";
                }
            }

        }
        // A shared processor pool command needs some target: a partition by name or id, or a pool
        // by id or name.
        if (m_resourceType.equals("procpool")) {
            if ((m_sharedProcPoolId == null || m_sharedProcPoolId.length() == 0)
                    && (m_sharedProcPoolName == null || m_sharedProcPoolName
                            .length() == 0)
                    && (m_sourcePartitionName == null || m_sourcePartitionName
                            .length() == 0)
                    && (m_sourcePartitionID == null || m_sourcePartitionID
                            .length() == 0)) {
                missingparms = missingparms
                        + ", -p | --id | --poolid | --poolname";
            }
        }
        if ("virtualio".equals(m_resourceType)
                && "vswitch".equals(m_resourceSubType)
                && (m_vSwitchName == null || m_vSwitchName.length() == 0)) {
            missingparms = missingparms + ", --vswitch";
        }
        if ("mempool".equals(m_resourceType)
                && "pgdev".equals(m_resourceSubType)
                && (m_device == null || m_device.length() == 0)) {
            missingparms = missingparms + ", --device";
        }
        if (missingparms.length() > 0) {
            if (missingparms.startsWith(", ")) {
                missingparms = missingparms.substring(2, missingparms.length());
            }
            String[] st = { missingparms };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                    "REQUIRED_PARMS_ERROR", st, null);
        }

        // In the invalid-parameter stage, an option counts as given whenever its field is
        // non-null, even if it is empty.
        if (("proc".equals(m_resourceType) || "mem".equals(m_resourceType)
                || "r1mem".equals(m_resourceType)
                || "r2mem".equals(m_resourceType) || "hea"
                    .equals(m_resourceType) || "procpool"
                    .equals(m_resourceType)) && m_resourceSubType != null) {
            invalidlineparms = "--rsubtype";
        }
        if (!("hea".equals(m_resourceType))) {
            if (m_portGroupId != null) {
                invalidlineparms = invalidlineparms + ",-g";
            }
            if (m_logPortId != null) {
                invalidlineparms = invalidlineparms + ",--logport";
            }
            if (m_phyPortId != null) {
                invalidlineparms = invalidlineparms + ",--physport";
            }
        }
        if (("proc".equals(m_resourceType) || "mem".equals(m_resourceType)
                || "r1mem".equals(m_resourceType)
                || "r2mem".equals(m_resourceType)
                || "io".equals(m_resourceType) || "hea".equals(m_resourceType)
                || "procpool".equals(m_resourceType)
                || "mempool".equals(m_resourceType) || "vswitch"
                    .equals(m_resourceSubType)) && m_slot != null) {
            // Some entries here are joined with ", " and others with ",". Only the ", " form is
            // stripped when it comes first, so a message that starts with "-g" style entries keeps
            // a leading comma.
            invalidlineparms = invalidlineparms + ", -s";
        }
        if (("proc".equals(m_resourceType) || "mem".equals(m_resourceType)
                || "r1mem".equals(m_resourceType)
                || "r2mem".equals(m_resourceType)
                || "virtualio".equals(m_resourceType)
                || "procpool".equals(m_resourceType) || "mempool"
                    .equals(m_resourceType)) && m_slotLocCode != null) {
            invalidlineparms = invalidlineparms + ", -l";
        }
        if (!"mem".equals(m_resourceType) && !"r1mem".equals(m_resourceType)
                && !"r2mem".equals(m_resourceType) && m_parms.containsKey("-q")) {
            invalidlineparms = invalidlineparms + ", -q";
        }
        if (!"mem".equals(m_resourceType) && m_entitledMem != null) {
            invalidlineparms = invalidlineparms + ", --entitled";
        }

        if (!"proc".equals(m_resourceType)) {
            if (m_parms.containsKey("--procs")) {
                invalidlineparms = invalidlineparms + ", --procs";
            }
            if (m_parms.containsKey("--procunits")) {
                invalidlineparms = invalidlineparms + ", --procunits";
            }
            if (m_parms.containsKey("--5250cpwpercent")) {
                invalidlineparms = invalidlineparms + ", --5250cpwpercent";
            }
        }
        if (!"virtualio".equals(m_resourceType)
                && "vswitch".equals(m_resourceSubType)
                && m_parms.containsKey("--vswitch")) {
            invalidlineparms = invalidlineparms + ", --vswitch";
        }
        if (!"procpool".equals(m_resourceType)) {
            if (null != m_sharedProcPoolId) {
                invalidlineparms = invalidlineparms + ",--poolid";
            }
            if (null != m_sharedProcPoolName) {
                invalidlineparms = invalidlineparms + ",--poolname";
            }
        }
        if (!"mempool".equals(m_resourceType) && m_device != null) {
            invalidlineparms = invalidlineparms + ",--device";
        }
        if (invalidlineparms.length() > 0) {
            if (invalidlineparms.startsWith(", ")) {
                invalidlineparms = invalidlineparms.substring(2,
                        invalidlineparms.length());
            }
            // The resource type is passed as the second message argument so the error can say
            // which resource the options do not apply to.
            String[] st = { invalidlineparms, m_resourceType };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                    "INVALID_PARM_FOR_RESOURCE", st, null);
        }
        String invalidOperationparms = "";

        // Target partition options are valid only for move.
        if (!"m".equals(m_operation)) {
            if (m_targetPartitionName != null) {
                invalidOperationparms = invalidOperationparms + ", -t";
            }

            if (m_targetPartitionID != null) {
                invalidOperationparms = invalidOperationparms + ", --tid";
            }
        }

        // Lists the combinations where -a is invalid: virtual I/O removal, and vasi or vswitch
        // add; proc and memory operations other than "s"; I/O "c"; HEA remove and move; and
        // paging-device or removal operations on memory pools.
        if (("virtualio".equals(m_resourceType)
                && ("r".equals(m_operation) || "a".equals(m_operation)
                        && ("vasi".equals(m_resourceSubType) || "vswitch"
                                .equals(m_resourceSubType))) || ("proc"
                    .equals(m_resourceType)
                    || "mem".equals(m_resourceType)
                    || "r1mem".equals(m_resourceType) || "r2mem"
                        .equals(m_resourceType))
                && !"s".equals(m_operation) || "io".equals(m_resourceType)
                && "c".equals(m_operation) || "hea".equals(m_resourceType)
                && ("r".equals(m_operation) || "m".equals(m_operation))
                || "mempool".equals(m_resourceType)
                && ("pgdev".equals(m_resourceSubType) || "r"
                        .equals(m_operation)))
                && m_attrs != null) {
            invalidOperationparms = invalidOperationparms + ", -a";
        }
        if ("hea".equals(m_resourceType) && ("r".equals(m_operation)
                || "m".equals(m_operation)) && m_phyPortId != null) {
            invalidOperationparms = invalidOperationparms + ", --physport";

        }
        if ("hea".equals(m_resourceType) && ("s".equals(m_operation))
                && m_logPortId != null) {
            invalidOperationparms = invalidOperationparms + ", --logport";
        }
        if ("s".equals(m_operation) && (m_slot != null)) {
            invalidOperationparms = invalidOperationparms + ", -s";
        }
        // On "s", -l is allowed only for HEA and for I/O with the "slot" subtype, which matches
        // where the missing-parameter stage requires it.
        if ("s".equals(m_operation)
                && (m_slotLocCode != null)
                && !(("hea".equals(m_resourceType)))
                && !("io".equals(m_resourceType)
                        && ("slot".equals(m_resourceSubType)))) {

            invalidOperationparms = invalidOperationparms + ", -l";
        }
        if ("s".equals(m_operation)) {
            if ((m_parms.containsKey("--procs"))) {
                invalidOperationparms = invalidOperationparms + ", --procs";
            }
            if ((m_parms.containsKey("--procunits"))) {
                invalidOperationparms = invalidOperationparms + ", --procunits";
            }
            if ((m_parms.containsKey("--5250cpwpercent"))) {
                invalidOperationparms = invalidOperationparms
                        + ", --5250cpwpercent";
            }
        }
        if ("s".equals(m_operation) || "rs".equals(m_operation)){
            if(m_parms.containsKey("-q")) {
                invalidOperationparms = invalidOperationparms + ", -q";
            }
        }
        if (("m".equals(m_operation) || "s".equals(m_operation) || "rs"
                .equals(m_operation))
                && m_entitledMem != null) {
            invalidOperationparms = invalidOperationparms + ", --entitled";
        }

        // Memory pool operations other than paging-device ones, and the I/O "c" operation, take no
        // partition and do not allow --force.
        if (("mempool".equals(m_resourceType) && !"pgdev"
                .equals(m_resourceSubType))
                || ("io".equals(m_resourceType) && "c".equals(m_operation))) {
            if (m_sourcePartitionName != null) {
                invalidOperationparms = invalidOperationparms + ", -p";
            }
            if (m_sourcePartitionID != null) {
                invalidOperationparms = invalidOperationparms + ", --id";
            }
            if (m_forceFlag != null) {
                invalidOperationparms = invalidOperationparms + ", --force";
            }
        }
        if ("virtualio".equals(m_resourceType)
                && !"vswitch".equals(m_resourceSubType)
                && m_vSwitchName != null) {
            invalidOperationparms = invalidOperationparms + ", --vswitch";
        }
        if (("virtualio".equals(m_resourceType) && "vswitch"
                .equals(m_resourceSubType)) || "rs".equals(m_operation)) {
            if (m_forceFlag != null) {
                invalidOperationparms = invalidOperationparms + ", --force";
            }
        }
        if (!"pgdev".equals(m_resourceSubType) && m_device != null) {
            invalidOperationparms = invalidOperationparms + ", --device";
        }

        if (invalidOperationparms.length() > 0) {
            if (invalidOperationparms.startsWith(", ")) {
                invalidOperationparms = invalidOperationparms.substring(2,
                        invalidOperationparms.length());
            }
            String[] st = { invalidOperationparms };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                    "INVALID_PARM", st, null);
        }

        // mutually exclusive parms used

        if (m_sourcePartitionName != null && m_sourcePartitionID != null) {
            String[] st = { "[-p | --id]" };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                    "MUTUALLY_EXCLUSIVE_PARMS", st, null);

        }
        if (m_targetPartitionName != null && m_targetPartitionID != null) {
            String[] st = { "[-t | --tid]" };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                    "MUTUALLY_EXCLUSIVE_PARMS", st, null);
        }
        // Physical and logical port ids may be given together only when adding.
        if (m_phyPortId != null && m_logPortId != null
                && !("a".equals(m_operation)))
                       {
            String[] st = { "[--physport | --logport]" };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                    "MUTUALLY_EXCLUSIVE_PARMS", st, null);
        }
        // For shared processor pools, -p, --id, --poolname and --poolid are mutually exclusive.
        // The message lists only the options that were actually given, for example "[-p |
        // --poolid]".
        if (m_resourceType.equals("procpool")) {
            String invalidparm = "[";
            int cnt = 0;
            if (m_sourcePartitionName != null) {

                cnt = cnt + 1;
                if (invalidparm.length() > 1)
                    invalidparm = invalidparm + " | ";
                invalidparm = invalidparm + "-p";
            }
            if (m_sourcePartitionID != null) {
                cnt = cnt + 1;
                if (invalidparm.length() > 1)
                    invalidparm = invalidparm + " | ";
                invalidparm = invalidparm + "--id";
            }
            if (m_sharedProcPoolName != null) {
                cnt = cnt + 1;
                if (invalidparm.length() > 1)
                    invalidparm = invalidparm + " | ";
                invalidparm = invalidparm + "--poolname";
            }
            if (m_sharedProcPoolId != null) {
                cnt = cnt + 1;
                if (invalidparm.length() > 1)
                    invalidparm = invalidparm + " | ";
                invalidparm = invalidparm + "--poolid";
            }
            if (cnt > 1) {
                invalidparm = invalidparm + "]";
                String[] st = { invalidparm };
                throw new PIHscClientException("8000",
                        "PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_PARMS", st,
                        null);
            }
        }
        // An empty -a gets past the earlier null checks that only test whether -a is present, so
        // it is reported here as missing.
        if (m_attrs != null && m_attrs.length() == 0) {
            String[] st = { "-a" };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                    "REQUIRED_PARMS_ERROR", st, null);
        }

        if (m_sourcePartitionID != null) {
            try {
                // The partition id must parse as an unsigned 16-bit value; values such as "-1" or
                // "70000" are rejected with 8011.
                new UnsignedInt16(m_sourcePartitionID);
            } catch (NumberFormatException e) {
                String[] st1 = { m_sourcePartitionID };
                throw new PIHscClientException("8000",
                        "HSCExceptionBundle", "8011", st1, null);
            }
        }

        // --entitled takes "auto" or a positive unsigned 32-bit number. Zero, negative numbers and
        // non-numeric values are reported as a missing --entitled, not as a format error.
        if (m_entitledMem != null && !m_entitledMem.equals("auto")) {
            boolean invalidQuantity = false;
            try {
                UnsignedInt32 temp = new UnsignedInt32(m_entitledMem);
                if (temp.longValue() <= 0) {
                    invalidQuantity = true;
                }
            } catch (NumberFormatException e) {
                invalidQuantity = true;
            }
            if (invalidQuantity) {
                String[] st = { "--entitled" };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                        "REQUIRED_PARMS_ERROR", st, null);
            }
        }
    }
}
