package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIHmcAccessUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.RException;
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
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbemcfg.GlobalConfig;

public abstract class PIDlparFunctions {
	// donor mode value passed when no donor mode is requested
	private static final UnsignedInt8 NO_DONOR_MODE = new UnsignedInt8((short) 255);
	private static final UnsignedInt8 NO_COMMIT = new UnsignedInt8((short) 0);
	private static final UnsignedInt8 COMMIT = new UnsignedInt8((short) 1);

/**
 * Use cpuDlparTask as the generic method for adding, removing and moving processing units of a partition.
 * 
 * @param path The object path of the source partition
 * @param inputs input params to the method
 * @param outputs output params to the method
 * @return returnValue type CIMValue
 * @throws PIHscServerException
 */
private static CIMValue cpuDlparTask0(CIMObjectPath path, Vector inputs, Vector outputs, OmCecMgr cecMgr, ProviderCIMOMHandle ch)
                                                               throws PIHscServerException {

    // Moves processors or processing units between partitions, or changes processor settings on
    // one. The source is the partition at path, and the destination id comes from inputs. The
    // whole run holds the processor lock on the managed system. On success it fills outputs with
    // four entries: processors, processing units, uncapped weight and interactive performance. A
    // missing source partition, destination partition or managed system returns 0 without filling
    // outputs. Every other failure surfaces as PIHscServerException.
    if (Trace.LEVEL >= 3) Trace.trace("apcshscD","in PIDLPARUtils.cpuDlparTask method");
    HMCLogger.log("In cpuDlparTask!");

    /*
     * source partition
     */
    CIMInstance sourceLinst = null;

    int pendingCPU = 0;
    int currentCPU = 0;
    int minCPU = 0;
    int maxCPU = 0;
    int mode = 0;
    long minProcUnits = 0;
    long maxProcUnits = 0;
    long currentProcUnits = 0;
    long pendingProcUnits = 0;
    int destinationLparId = 0;
    int destinationCurrentCPU = 0;
    int destinationPendingCPU = 0;
    long destinationCurrentProcUnits = 0;
    long destinationPendingProcUnits = 0;
    int operationType = 0;
    UnsignedInt16 minInteractivePerf = null;
    UnsignedInt16 maxInteractivePerf = null;
    UnsignedInt16 newInteractivePerf = null;
    int sourceInteractivePerf = 0;
    int destinationInteractivePerf = 0;
    long availProcessing = 0;
    
    CIMInstance destinationLinst = null;
    short uncappedWeight = 0;
    short destinationUncappedWeight = 0;
    short destinationMode = 0;
    short destinationSharingMode = 0;
    CIMValue destProcModeVal = null;
    int allocProcs = 0;
    long allocProcUnits = 0;
    int interactive = 0;
    long returnProcUnits0 = 0;
    int returnProcs0 = 0;
    int setOper = 0;
    int interactiveCapable = 0;
    boolean destInCluster = false;

    String namespace = path.getNameSpace();

    // ******************************************************************
    // acquire partition locks
    // ******************************************************************
    FspLockHelper fspLockHelper = null;
    // Lock priority passed to FspLockHelper for the processor lock.
    int priority = 64;

    try {
        // The lock is taken before the partition instances are read, so the current and pending
        // values checked below cannot be changed by another processor operation mid-run. The
        // finally block releases it on every path, including the early returns.
        fspLockHelper = new FspLockHelper(cecMgr.getFspLockMgr(), priority);
        fspLockHelper.addProcLock(cecMgr.getObjectId());
        fspLockHelper.lock();

        /*
         * destination partition
         */
        if (GlobalConfig.callMethodsWithValues) {
            destinationLparId = ((UnsignedInt16) ((CIMValue) inputs.elementAt(0)).getValue())
                .intValue();
            allocProcs = ((UnsignedInt16) ((CIMValue) inputs.elementAt(1)).getValue()).intValue();
            // Processing units arrive as an UnsignedInt32 but are read through intValue(). The
            // sentinel comparisons below rely on the resulting long being -1 when nothing was
            // requested.
            allocProcUnits = ((UnsignedInt32) ((CIMValue) inputs.elementAt(2)).getValue())
                .intValue();
            // A value of 0xFF means no sharing mode was requested. 0 means capped and 1 means
            // uncapped, as the checks below use them.
            destinationSharingMode = ((UnsignedInt8) ((CIMValue) inputs.elementAt(3)).getValue())
                .shortValue();
            // The uncapped weight goes through shortValue(), so a value of -1 stands for "not
            // requested" in the checks below.
            uncappedWeight = ((UnsignedInt16) ((CIMValue) inputs.elementAt(4)).getValue())
                .shortValue();
            interactive = ((UnsignedInt16) ((CIMValue) inputs.elementAt(5)).getValue()).intValue();
        } else {
            destinationLparId = ((UnsignedInt16) ((CIMProperty) inputs.elementAt(0)).getValue()
                .getValue()).intValue();
            allocProcs = ((UnsignedInt16) ((CIMProperty) inputs.elementAt(1)).getValue().getValue())
                .intValue();
            allocProcUnits = ((UnsignedInt32) ((CIMProperty) inputs.elementAt(2)).getValue()
                .getValue()).intValue();
            destinationSharingMode = ((UnsignedInt8) ((CIMProperty) inputs.elementAt(3)).getValue()
                .getValue()).shortValue();
            uncappedWeight = ((UnsignedInt16) ((CIMProperty) inputs.elementAt(4)).getValue()
                .getValue()).shortValue();
            interactive = ((UnsignedInt16) ((CIMProperty) inputs.elementAt(5)).getValue()
                .getValue()).intValue();
        }
        // ******************************************************************
        // Check resource authorization to perform DLPAR operation on
        // destination partition.
        // ******************************************************************
        String destLparName = destinationLparId + "*" + cecMgr.getCecName();
        CIMObjectPath destLparPath = new CIMObjectPath("IBMHSC_Partition", path.getNameSpace());
        destLparPath.addKey("CreationClassName", new CIMValue("IBMHSC_Partition"));
        destLparPath.addKey("Name", new CIMValue(destLparName));

        boolean pass;
        // The workload-management policy check comes first. A nonzero first element of the result
        // denies the move, and no partition data is read in that case.
        if (PIClusterModifier.checkWlmPolicy(7, ch, path, destLparPath, -1)[0] != 0) {
            HMCLogger.log("WLM: do not allow to MOVE CPU among \n  " + path + "\n  " + destLparPath);
            throw new PIHscServerException("0500"); // WlmDeniedOperation
        }

        // Any failure while resolving the destination's internal id or checking permission is
        // reported as the same authorization error as a plain denial.
        try {
            String internalObjId = PIHmcAccessUtils.getInternalResInstId(destLparPath);

            Vector vector = new Vector();
            vector.addElement(internalObjId);

            String operation = "dlparOperation";
            pass = PIHscProviderUtils.checkPermission(vector, operation);
        } catch (Throwable t) {
            throw new PIHscServerException("1584");
        }
        if (!pass) {
            throw new PIHscServerException("1584");
        }
        // ******************************************************************
        // End check resource authorization
        // ******************************************************************

        HMCLogger.log("destination part. ID: " + destinationLparId);
        HMCLogger.log("numProcs: " + allocProcs);
        HMCLogger.log("numProcUnits: " + allocProcUnits);
        HMCLogger.log("sharingMode: " + destinationSharingMode);
        HMCLogger.log("uncappedWeight: " + uncappedWeight);
        HMCLogger.log("interactive: " + interactive);

        try {
            sourceLinst = (CIMInstance) CimomWrapper.getInstance(ch, path, ((CIMOMHandle) ch)
                .getClass(path, false), false);
        } catch (CIMException e) {
            HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
            HMCLogger.log("ERROR: cannot find partition instance");
            return new CIMValue(new UnsignedInt8((short) 0));
        }
        if (sourceLinst == null) {
            HMCLogger.log("ERROR: cannot find partition instance");
            return new CIMValue(new UnsignedInt8((short) 0));
        }

        // The CEC name and the numeric source id are both taken from the source partition's Name,
        // split at the first '*'. A name without '*' makes indexOf return -1, and then the
        // substring call throws.
        String sourceName = (String) ((CIMValue) sourceLinst.getProperty("Name").getValue())
            .getValue();
        String cecName = sourceName.substring(sourceName.indexOf('*') + 1);
        int xindex = sourceName.indexOf("*");
        String srcId = sourceName.substring(0, xindex);
        int srcLparID = Integer.parseInt(srcId);
        UnsignedInt16 tmpSrcLparID = new UnsignedInt16(srcLparID);

        // When a partition belongs to the group checked here, its pending-to-current
        // synchronisation is skipped further down.
        boolean inCluster = isLparInCluster(path, ch);
        if (inCluster) {
            HMCLogger.log("cpuDlparTask: partition is in an eWLM group");
        } else {
            HMCLogger.log("cpuDlparTask: partition is NOT in an eWLM group");
        }

        HMCLogger.log("cpuDlparTask:  sourcelpar = " + sourceLinst
            + " destinationLpar = " + destinationLparId);

        // The operation type is derived from the source and destination ids. Type 3 is the only
        // one that loads a destination partition and gets the move checks. Types 2 and 3 get the
        // source-minimum check.
        operationType = getOperType(srcLparID, destinationLparId);
        HMCLogger.log("Operation Type == " + operationType);

        // neither a processor count nor processing units given: only settings change
        if ((allocProcs == 65535) && (allocProcUnits == -1L)) {
            HMCLogger.log("THIS IS A SET: not adding procs/proc units---------------");
            setOper = 1;
        }

        if (operationType == 3) {

            // The destination is looked up on the same CEC as the source, with its name built the
            // same way.
            CIMObjectPath objPath = new CIMObjectPath("IBMHSC_Partition", "root/ibmhscS1_0");
            String destinationName = String.valueOf(destinationLparId);
            String arg0 = destinationName + "*" + cecName;
            HMCLogger.log("destPartName = " + arg0);
            objPath.addKey("Name", new CIMValue(arg0));
            objPath.addKey("CreationClassName", new CIMValue("IBMHSC_Partition"));

            destInCluster = isLparInCluster(objPath, ch);
            if (destInCluster) {
                HMCLogger.log("cpuDlparTask: target partition is in an eWLM group");
            } else {
                HMCLogger.log("cpuDlparTask: target partition is NOT in an eWLM group");
            }

            try {
                destinationLinst = (CIMInstance) CimomWrapper.getInstance(ch, objPath,
                    ((CIMOMHandle) ch).getClass(objPath, false), false);
            } catch (CIMException e) {
                HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
                HMCLogger.log("ERROR: cannot find destination partition instance");
                return new CIMValue(new UnsignedInt8((short) 0));
            }

            if (destinationLinst == null) {
                HMCLogger.log("ERROR: cannot find destination partition instance");
                return new CIMValue(new UnsignedInt8((short) 0));
            }
        }
        // get the managed system of the partition
        CIMObjectPath objPath = PIResourcesAllocationUtils.constructCecPath(cecName,
                                                                            "root/ibmhscS1_0");
        CIMInstance managedSys = null;
        try {
            managedSys = (CIMInstance) CimomWrapper.getInstance(ch, objPath,
                                                                ((CIMOMHandle) ch).getClass(objPath, false),
                                                                false);
        } catch (CIMException e) {
            HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
            HMCLogger.log("ERROR: managed system doesn't exist");
            return new CIMValue(new UnsignedInt8((short) 0));
        }

        if (managedSys == null) {
            HMCLogger.log("ERROR: managed system doesn't exist");
            return new CIMValue(new UnsignedInt8((short) 0));
        }

        // get the mode from the managed system
        UnsignedInt8 modeTemp = (UnsignedInt8) ((CIMValue) managedSys.getProperty("Mode")
            .getValue()).getValue();
        mode = modeTemp.intValue();
        HMCLogger.log("mode = " + mode);

        // fail the operation if the CEC is powered-off
        UnsignedInt8 cecStateuint8 = (UnsignedInt8) ((CIMValue) managedSys.getProperty("State")
            .getValue()).getValue();
        int cecState = cecStateuint8.intValue();
        // A powered-off CEC is rejected before any pending values are changed.
        if (CecState.isPowerOff(cecState)) {
            HMCLogger.log("CEC is powered off - can't do DLPAR op!");
            throw new PIHscServerException("2912", null);
        }

        HMCLogger.log("cecState = " + cecState);

        // A null CurProcMode becomes 0xFF, which the rest of the method treats as a
        // dedicated-processor partition. Any other value is treated as shared.
        CIMValue procModeVal = sourceLinst.getProperty("CurProcMode").getValue();
        HMCLogger.log("procModeVal = " + procModeVal);
        short curProcMode;
        if (procModeVal != null) {
            curProcMode = ((UnsignedInt8) procModeVal.getValue()).shortValue();
        } else {
            // an unset processor mode is treated as dedicated
            curProcMode = 0xFF;
        }

        // Get the sharing mode from the partition
        CIMValue lparSharingModeVal = sourceLinst.getProperty("CurSharingMode").getValue();
        HMCLogger.log("lparSharingModeVal = " + lparSharingModeVal);

        // CurSharingMode must be present. A null value here throws a NullPointerException, which
        // surfaces as error 061F.
        UnsignedInt8 tmpsharingModeInUnit8 = (UnsignedInt8) lparSharingModeVal.getValue();
        short tmpSharingMode = tmpsharingModeInUnit8.shortValue();

        Object uint = sourceLinst.getProperty("DefinitionState").getValue().getValue();
        UnsignedInt8 t = (UnsignedInt8) uint;
        // DefinitionState 130 marks a partition that can take interactive performance. The
        // interactive checks and the i5/OS capacity check depend on this flag.
        if (t.intValue() == 130) interactiveCapable = 1;

        // For operation type 1, the requested counts are written straight back as the source's
        // pending values. All min and max limits are left unchanged (65535 and -1), and the method
        // returns without running any of the validation below.
        if (operationType == 1) {
            HMCLogger.log(
                "removeCpu: RECOVERY RECOVERY RECOVERY RECOVERY RECOVERY RECOVERY");
            UnsignedInt8 src_mode = (UnsignedInt8) procModeVal.getValue();
            UnsignedInt16 minProcs = new UnsignedInt16(65535);
            UnsignedInt16 maxProcs = new UnsignedInt16(65535);
            UnsignedInt32 minPU = new UnsignedInt32(-1L);
            UnsignedInt32 maxPU = new UnsignedInt32(-1L);
            UnsignedInt8   desiredUC = new UnsignedInt8(uncappedWeight);
            UnsignedInt16 desiredPerf = new UnsignedInt16(interactive);

            UnsignedInt16 actVCs = new UnsignedInt16(allocProcs);
            UnsignedInt32 actPUs = new UnsignedInt32 (allocProcUnits);
            try {
                // A raw processor mode of 255 takes the dedicated command. Any other value takes
                // the shared command, which also carries the uncapped weight.
                if (src_mode.intValue() == 255) {
                    // no sharing mode
                    setLparPendingDedicatedProcessors(cecMgr, tmpSrcLparID, minProcs, actVCs, maxProcs);
                } else {
                    cecMgr.getCmdHelper().setLparPendingSharedProcessors(tmpSrcLparID, src_mode, minProcs,
                        actVCs, maxProcs, minPU, actPUs, maxPU, desiredUC);
                }
            } catch (Throwable e) {
                HMCLogger.log ("DLPAR removeCpu: failure in recovery.");
                throw new PIHscServerException("294F", null);
            }

            // The recovery path reports back exactly the values it applied, in the same four
            // output slots as the normal path.
            outputs.setSize(4);

            if (GlobalConfig.callMethodsWithValues) {
                outputs.setElementAt(new CIMValue(actVCs), 0);
                outputs.setElementAt(new CIMValue(actPUs), 1);
                outputs.setElementAt(new CIMValue(desiredUC), 2);
                outputs.setElementAt(new CIMValue(desiredPerf), 3);
            } else {
                outputs.setElementAt(new CIMProperty("CPUSuccesses", new CIMValue(actVCs)), 0);
                outputs.setElementAt(new CIMProperty("ProcUnitSuccesses", new CIMValue(actPUs)), 1);
                // In the named-property form, the uncapped weight is widened to UnsignedInt16,
                // matching the type of the input.
                outputs.setElementAt(new CIMProperty("UncappedWeightOut", new CIMValue(new UnsignedInt16(desiredUC.intValue()))), 2);
                outputs.setElementAt(new CIMProperty("InteractiveOut", new CIMValue(desiredPerf)), 3);
            }
            HMCLogger.log("in cpuDlparTask -  size of results = "+outputs.size());
            return new CIMValue(new UnsignedInt8((short) 0));
        } // END of RECOVERY

        // validate requested uncapped weight
        if (uncappedWeight != -1) {
            if (curProcMode == 0xFF) {
                // requested uncapped weight with a dedicated partition
                HMCLogger.log("ERROR - uncapped and dedicated");
                throw new PIHscServerException("294F", null);
            }

            if ((destinationSharingMode != 0xFF) && (destinationSharingMode == 0)
                && (uncappedWeight != 0)) {
                // requested sharing mode is capped while the requested
                // uncapped weight is different from 0
                throw new PIHscServerException("294F", null);
            }

            if ((destinationSharingMode == 0xFF) && (tmpSharingMode == 0)
                && (uncappedWeight != 0)) {
                // existing sharing mode for the partition is capped while the
                // requested uncapped weight is different from 0
                throw new PIHscServerException("294F", null);
            }
        } else {
            // uncapped weight is not specified in the request
            if (curProcMode == 0xFF) {
                // this is a dedicated partition so uncapped weight does not
                // make any sense
            } else if (tmpSharingMode == 0) {
                // uncapped weight is not set in the request but the existing
                // processor sharing mode for the partition is capped.
                HMCLogger.log("Setting uncapped weight to 0 for capped mode");
                uncappedWeight = 0;
            } else {
                // uncapped weight is not set in the request; use the existing
                // weight if that one is defined
                CIMValue uncappedWeightVal = sourceLinst.getProperty("CurUncappedWeight").getValue();
                HMCLogger.log("uncappedWeightVal = " + uncappedWeightVal);
                if (uncappedWeightVal != null) {
                    UnsignedInt8 tmpUnint8 = (UnsignedInt8) uncappedWeightVal.getValue();
                    uncappedWeight = tmpUnint8.shortValue();
                    HMCLogger.log("uncappedWeightVal = " + uncappedWeightVal);
                }
            }
        }

        /*
         * Reflect the PEND->CUR if there exists pending requests before issuing a DLPAR command
         */
        if (curProcMode != 0xFF) {
            UnsignedInt16 currentVirtCPU = (UnsignedInt16) sourceLinst.getProperty("CurAllocProcs").getValue().getValue();
            currentCPU = currentVirtCPU.intValue();
            UnsignedInt16 pendingVirtCPU = (UnsignedInt16) sourceLinst.getProperty("PendAllocProcs").getValue().getValue();
            pendingCPU = pendingVirtCPU.intValue();
            HMCLogger.log("addCpu: current virtual CPU = "+currentCPU);
            HMCLogger.log("addCpu: pending virtual CPU = "+pendingCPU);

            UnsignedInt32 currentProcUnit = (UnsignedInt32) sourceLinst.getProperty("CurAllocProcUnits").getValue().getValue();
            currentProcUnits = currentProcUnit.longValue();
            UnsignedInt32 pendingProcUnit = (UnsignedInt32) sourceLinst.getProperty("PendAllocProcUnits").getValue().getValue();
            pendingProcUnits = pendingProcUnit.longValue();
            HMCLogger.log("addCpu: currentProcUnits = "+currentProcUnits);
            HMCLogger.log("addCpu: pendingProcUnits = "+pendingProcUnits);

            if (setOper != 1) {
                if ((currentCPU != pendingCPU) || (currentProcUnits != pendingProcUnits)) {
                    if (!inCluster) {
                        syncPendingProcstoCurrentProcsShared(cecMgr, tmpSrcLparID, tmpSharingMode, currentCPU, currentProcUnits, uncappedWeight);
                    }
                }
            }

        } else {
            UnsignedInt16 currentCPU1 = (UnsignedInt16) sourceLinst.getProperty("CurAllocProcs").getValue().getValue();
            currentCPU = currentCPU1.intValue();
            UnsignedInt16 pendingCPU1 = (UnsignedInt16) sourceLinst.getProperty("PendAllocProcs").getValue().getValue();
            pendingCPU = pendingCPU1.intValue();
            HMCLogger.log("addCpu: currentCPU = "+currentCPU);
            HMCLogger.log("addCpu: pendingCPU = "+pendingCPU);

            if (setOper != 1) {
                if ((currentCPU != pendingCPU) && (!inCluster)) {
                    syncPendingProcstoCurrentProcsDedicated(cecMgr, tmpSrcLparID, currentCPU);
                }
            }
        }

        // determine the min. CPU & max. CPU
        UnsignedInt16 tmpMinCpu = (UnsignedInt16) sourceLinst.getProperty("CurMinProcs").getValue().getValue();
        minCPU = tmpMinCpu.intValue();
        HMCLogger.log("min. CPU: " + minCPU);
        UnsignedInt16 tmpMaxCpu = (UnsignedInt16) sourceLinst.getProperty("CurMaxProcs").getValue().getValue();
        maxCPU = tmpMaxCpu.intValue();
        HMCLogger.log("max. CPU: " + maxCPU);
        // Processing-unit limits are read only for a shared source. For a dedicated source they
        // stay 0.
        if (0xFF != curProcMode) {
            // determine min/max Proc Units
            UnsignedInt32 tmpMinProcUnits = (UnsignedInt32) sourceLinst.getProperty("CurMinProcUnits")
                .getValue().getValue();
            // Processing units are in hundredths of a processor. For example, 150 means 1.5
            // processors.
            minProcUnits = tmpMinProcUnits.intValue();
            HMCLogger.log("minProcUnits: " + minProcUnits);
            UnsignedInt32 tmpMaxProcUnits = (UnsignedInt32) sourceLinst.getProperty("CurMaxProcUnits")
                .getValue().getValue();
            maxProcUnits = tmpMaxProcUnits.intValue();
            HMCLogger.log("maxProcUnits: " + maxProcUnits);
        }

        // Destination data for a move: its mode, its maximums, and its current and pending counts.
        // The destination is also synchronised from pending to current, with the same rules as the
        // source.
        if (operationType == 3) {

            destProcModeVal = destinationLinst.getProperty("CurProcMode").getValue();
            HMCLogger.log("destProcModeVal = " + destProcModeVal);
            UnsignedInt8 curProcModeDestInUint8 = null;

            if (destProcModeVal != null) {
                curProcModeDestInUint8 = (UnsignedInt8) destProcModeVal.getValue();
                destinationMode = curProcModeDestInUint8.shortValue();
            } else {
                // an unset processor mode is treated as dedicated
                destinationMode = 0xFF;
            }

            if (destinationMode == 0xFF) {
                // get max Procs from the destination partition
                UnsignedInt16 tmpMaxProcs = (UnsignedInt16) destinationLinst.getProperty("CurMaxProcs")
                    .getValue().getValue();
                maxCPU = tmpMaxProcs.intValue();
                HMCLogger.log("dest. max CPU: " + maxCPU);

                // determine the destination partition's currentCPU
                UnsignedInt16 destinationCurrentCPUInt16 = (UnsignedInt16) destinationLinst.getProperty(
                    "CurAllocProcs").getValue().getValue();
                destinationCurrentCPU = destinationCurrentCPUInt16.intValue();

                // determine the destination partition's pendingCPU
                UnsignedInt16 destinationPendingCPUInt16 = (UnsignedInt16) destinationLinst.getProperty(
                    "PendAllocProcs").getValue().getValue();
                destinationPendingCPU = destinationPendingCPUInt16.intValue();
                HMCLogger.log("destCurrentCPU = " + destinationCurrentCPU);
                HMCLogger.log("destPendingCPU = " + destinationPendingCPU);
            } else {
                // get max Procs from the destination partition
                tmpMaxCpu = (UnsignedInt16) destinationLinst.getProperty("CurMaxProcs")
                    .getValue().getValue();
                maxCPU = tmpMaxCpu.intValue();
                // get max Proc units from the destination partition
                UnsignedInt32 tmpMaxProcUnits = (UnsignedInt32) destinationLinst.getProperty(
                    "CurMaxProcUnits").getValue().getValue();
                maxProcUnits = tmpMaxProcUnits.intValue();
                HMCLogger.log("dest. maxProcUnits: " + maxProcUnits);

                // determine the destination partition's currentCPU
                tmpMaxCpu = (UnsignedInt16) destinationLinst.getProperty(
                    "CurAllocProcs").getValue().getValue();
                destinationCurrentCPU = tmpMaxCpu.intValue();

                // determine the destination partition's pendingCPU
                tmpMaxCpu = (UnsignedInt16) destinationLinst.getProperty(
                    "PendAllocProcs").getValue().getValue();
                destinationPendingCPU = tmpMaxCpu.intValue();
                HMCLogger.log("destCurrentCPU = " + destinationCurrentCPU);
                HMCLogger.log("destPendingCPU = " + destinationPendingCPU);

                // determine the destination partition's currentProcUnits
                UnsignedInt32 destinationCurrentProcUnitsInt32 = (UnsignedInt32) destinationLinst
                    .getProperty("CurAllocProcUnits").getValue().getValue();
                destinationCurrentProcUnits = destinationCurrentProcUnitsInt32.longValue();

                // determine the destination partition's pendingProcUnits
                UnsignedInt32 destinationPendingProcUnitsInt32 = (UnsignedInt32) destinationLinst
                    .getProperty("PendAllocProcUnits").getValue().getValue();
                destinationPendingProcUnits = destinationPendingProcUnitsInt32.longValue();
                HMCLogger.log("destCurrentProcUnits = " + destinationCurrentProcUnits);
                HMCLogger.log("destPendingProcUnits = " + destinationPendingProcUnits);
            } // end if destinationMode == 0xFF

            // ******************************************************************************
            // get the destination partition's sharing mode 
            // (capped vs. uncapped option for shared procs mode partitions)
            // ******************************************************************************
            CIMValue destLparSharingModeVal = destinationLinst.getProperty("CurSharingMode").getValue();
            HMCLogger.log("destLparSharingModeVal = " + destLparSharingModeVal);
            UnsignedInt8 curDestinationSharingModeInt32 = (UnsignedInt8) destLparSharingModeVal.getValue();
            destinationSharingMode = curDestinationSharingModeInt32.shortValue();

            // ******************************************************************************
            // get the destination partition's uncapped weight
            // ******************************************************************************
            if (destinationMode != 0xFF && destinationSharingMode == 0) {
                // the destination partition's sharing mode is capped
                HMCLogger.log("Setting dest uncapped weight to 0 for capped mode");
                destinationUncappedWeight = 0;
            } else if (destinationMode != 0xFF) {
                CIMValue destUncappedWeightVal = destinationLinst.getProperty("CurUncappedWeight")
                    .getValue();
                HMCLogger.log("destUncappedWeightVal = " + destUncappedWeightVal);
                if (destUncappedWeightVal != null) {
                    UnsignedInt8 destUncappedWeightUint8 = (UnsignedInt8) destUncappedWeightVal
                        .getValue();
                    destinationUncappedWeight = destUncappedWeightUint8.shortValue();
                    HMCLogger.log("destUncappedWeight = " + destinationUncappedWeight);
                }
            }
            // ******************************************************************************
            // end section get the destination partition's uncapped weight
            // ******************************************************************************
            UnsignedInt16 destinationLparId1 = new UnsignedInt16(destinationLparId);

            if (destinationMode == 0xFF) { // destination is dedicated
                if (setOper != 1) {
                    if ((destinationCurrentCPU != destinationPendingCPU) && (destInCluster == false)) {
                        syncPendingProcstoCurrentProcsDedicated(cecMgr, destinationLparId1, destinationCurrentCPU);
                    }
                }
            } else {
                if (setOper != 1) {
                    if (((destinationCurrentCPU != destinationPendingCPU) ||
                            (destinationCurrentProcUnits != destinationPendingProcUnits)) && (destInCluster == false)) {
                        syncPendingProcstoCurrentProcsShared(cecMgr, destinationLparId1, destinationSharingMode,
                            destinationCurrentCPU, destinationCurrentProcUnits,
                            destinationUncappedWeight);
                    }
                }
            }

        } // mover

        /*
         * Removing or moving processors must not go below the source minimum
         */
        if (operationType == 3 || operationType == 2) {

            // The units branch assumes allocProcUnits was given. If it is still -1, subtracting it
            // increases the value instead of decreasing it.
            if (setOper != 1) {
                if (curProcMode == 0xFF) {
                    if ((currentCPU - allocProcs) < minCPU) {
                        HMCLogger.log("Below minimum!!");
                        HMCLogger.log("minimum CPU: " + minCPU);
                        HMCLogger.log("number assigned: " + currentCPU);
                        String arg0 = Integer.toString(currentCPU - minCPU);
                        HMCLogger.log("most that can be removed: " + arg0);
                        throw new PIHscServerException("2903", new String[] { arg0 }, null);
                    }
                } else {
                    if ((currentProcUnits - allocProcUnits) < minProcUnits) {
                        HMCLogger.log("Below minimum!!");
                        HMCLogger.log("minimum Proc Units: " + minProcUnits);
                        HMCLogger.log("number assigned: " + currentProcUnits);
                        String arg0 = Long.toString(currentProcUnits - minProcUnits);
                        HMCLogger.log("most that can be removed: " + arg0);
                        throw new PIHscServerException("2903", new String[] { arg0 }, null);
                    }
                }
            }
        }

        // moving processors must not go above the destination maximum
        if (setOper != 1 && operationType == 3) {

            if (curProcMode == 0xFF) { // src is dedicated
                if (destinationMode == 0xFF) {
                    HMCLogger.log("src is DEDICATED and destination is DEDICATED ---- check ----");
                    if ((destinationCurrentCPU + allocProcs) > maxCPU) {
                        HMCLogger.log("Above maximum!");
                        HMCLogger.log("maximum CPU: " + maxCPU);
                        HMCLogger.log("number assigned: " + destinationCurrentCPU);
                        String arg0 = Integer.toString(maxCPU - destinationCurrentCPU);
                        HMCLogger.log("most that can be added: " + arg0);
                        throw new PIHscServerException("2904", new String[] { arg0 }, null);
                    }
                } else {
                    HMCLogger.log("src is DEDICATED and destination is SHARED ---- check ----");
                    // A dedicated processor given to a shared destination counts as 100 units. For
                    // example, 2 processors add 200 units.
                    if ((destinationCurrentProcUnits + allocProcs * 100) > maxProcUnits) {
                        HMCLogger.log("Above maximum!");
                        HMCLogger.log("maxProcUnits: " + maxProcUnits);
                        HMCLogger.log("number assigned: " + destinationCurrentProcUnits);
                        String arg0 = Long.toString(maxProcUnits - destinationCurrentProcUnits);
                        HMCLogger.log("most that can be added: " + arg0);
                        throw new PIHscServerException("2904", new String[] { arg0 }, null);
                    }
                }
            } else { // src is shared
                // virtual processors cannot be moved to a dedicated partition
                if (destinationMode == 0xFF && allocProcs != 65535) {
                    String arg0 = HSCResourceBundleUtil.encodeNLSMsg("PIDLPARBundle",
                        "DLPAR_VIRTUAL_TO_DEDICATED_ERROR");
                    throw new PIHscServerException("2927", new String[] { arg0 }, null);
                }

                if (allocProcUnits != -1L) {
                    if (destinationMode == 0xFF) { // destination is dedicated and src is shared
                        HMCLogger.log("src is SHARED and destination is DEDICATED ---- check ----");
                        // max. procs for the dest is examined using floor (i.e., truncated)
                        if ((destinationCurrentCPU + (int) (allocProcUnits / 100)) > maxCPU) {
                            HMCLogger.log("Above maximum!");
                            HMCLogger.log("maximum CPU: " + maxCPU);
                            HMCLogger.log("number assigned: " + destinationCurrentCPU);
                            String arg0 = Integer.toString(maxCPU - destinationCurrentCPU);
                            HMCLogger.log("most that can be added: " + arg0);
                            throw new PIHscServerException("2904", new String[] { arg0 }, null);
                        }
                    } else { // both src and destination are shared
                        HMCLogger.log("src is SHARED and destination is SHARED ---- check ----");
                        if ((allocProcs != 65535)
                            && (destinationCurrentCPU + allocProcs) > maxCPU) {
                            HMCLogger.log("Above maximum!");
                            HMCLogger.log("maximum CPU: " + maxCPU);
                            HMCLogger.log("number assigned: " + destinationCurrentCPU);
                            String arg0 = Integer.toString(maxCPU - destinationCurrentCPU);
                            HMCLogger.log("most that can be added: " + arg0);
                            throw new PIHscServerException("2904", new String[] { arg0 }, null);
                        }

                        if ((destinationCurrentProcUnits + allocProcUnits) > maxProcUnits) {
                            HMCLogger.log("Above maximum!");
                            HMCLogger.log("maximum Proc Units: " + maxProcUnits);
                            HMCLogger.log("number assigned: " + destinationCurrentProcUnits);
                            String arg0 = Long.toString(maxProcUnits - destinationCurrentProcUnits);
                            HMCLogger.log("most that can be added: " + arg0);
                            throw new PIHscServerException("2904", new String[] { arg0 }, null);
                        }
                    }
                } else if ((allocProcs != 65535)
                    && (destinationCurrentCPU + allocProcs) > maxCPU) {
                    HMCLogger.log("Above maximum!");
                    HMCLogger.log("maximum CPU: " + maxCPU);
                    HMCLogger.log("number assigned: " + destinationCurrentCPU);
                    String arg0 = Integer.toString(maxCPU - destinationCurrentCPU);
                    HMCLogger.log("most that can be added: " + arg0);
                    throw new PIHscServerException("2904", new String[] { arg0 }, null);
                }
            }

            // check to make sure that the move does not use up all of the i5_os maximum proc units
            int maxI5OSProcUnits = ((UnsignedInt16) managedSys.getProperty("MaxI5OSProcUnits").getValue().getValue()).intValue();
            if (maxI5OSProcUnits > 0) {
                boolean destInteractive = false;
                boolean srcInteractive = (interactiveCapable == 1);
                t = (UnsignedInt8) destinationLinst.getProperty("DefinitionState").getValue().getValue();
                if (t.intValue() == 130) destInteractive = true;

                boolean destSharedUncapped = false;
                boolean destSharedCapped = false;
                boolean destDedicated = false;
                boolean srcSharedCapped = false;
                boolean srcSharedUncapped = false;

                if (destInteractive && (destinationMode != 0xFF) && (destinationSharingMode == 1))
                    destSharedUncapped = true;
                if (destInteractive && (destinationMode != 0xFF) && (destinationSharingMode == 0))
                    destSharedCapped = true;
                if (destInteractive && (destinationMode == 0xFF))
                    destDedicated = true;
                if (srcInteractive && (curProcMode != 0xFF) && (tmpSharingMode == 0))
                    srcSharedCapped = true;
                if (srcInteractive && (curProcMode != 0xFF) && (tmpSharingMode == 1))
                    srcSharedUncapped = true;

                boolean srcToDestDed = false;
                boolean srcToDestShare = false;
                boolean srcShareToDestDed = false;
                boolean srcShareToDestShare = false;
                boolean srcDedToDestShareUncap = false;

                if (curProcMode == 0xFF) {
                    if (destinationMode == 0xFF)
                        srcToDestDed = true;
                    else
                        srcToDestShare = true;
                } else {
                    if (destinationMode == 0xFF)
                        srcShareToDestDed = true;
                    else
                        srcShareToDestShare = true;
                }

                if (srcToDestShare && destSharedUncapped) {
                    srcDedToDestShareUncap = true;
                }

                // since in certain cases we convert an interactive partition
                // into shared mode we also need to do the i5_os capacity check
                boolean checkI5OSCapacity = false;
                if (!srcInteractive && destInteractive && (!srcDedToDestShareUncap)) {
                    checkI5OSCapacity = true;
                }

                if (srcSharedCapped && destSharedUncapped) {
                    checkI5OSCapacity = true;
                }

                if (srcSharedUncapped && destSharedCapped) {
                    checkI5OSCapacity = true;
                }

                if (srcSharedUncapped && destDedicated) { // possible change from uncap to dedicated
                    checkI5OSCapacity = true;
                }

                // Sentinels become 0, so an amount that was not requested adds nothing to the
                // projected destination totals.
                long numProcUnits = 0;
                int numProcs = 0;
                if (allocProcUnits != -1L)
                    numProcUnits = allocProcUnits;
                if (allocProcs != 65535)
                    numProcs = allocProcs;

                if (checkI5OSCapacity) {
                    boolean updateSharingMode = true;
                    int allocOption = 4;
                    try {
                        PIResourcesAllocationUtils.AllocProcAndLparInfo allocInfo = null;
                        long dummyProcUnits = 0;
                        int dummyProcs = 0;

                        // checkProcsForAlloc is called with the destination's projected totals
                        // after the move. For a dedicated destination, the processor count is also
                        // passed as units at 100 each. For example, 3 processors become 300.
                        if (!srcToDestDed && !srcShareToDestDed) {
                            // destination is shared
                            if (srcToDestShare) {
                                dummyProcUnits = destinationCurrentProcUnits + numProcs * 100;
                                dummyProcs = destinationCurrentCPU;
                            } else if (srcShareToDestShare) {
                                dummyProcUnits = destinationCurrentProcUnits + numProcUnits;
                                dummyProcs = destinationCurrentCPU + numProcs;
                            }
                            allocInfo = PIResourcesAllocationUtils.checkProcsForAlloc(
                                    destinationLinst, destinationMode,
                                    managedSys, 0, dummyProcUnits, ch,
                                    namespace, destinationSharingMode,
                                    dummyProcUnits, dummyProcs, dummyProcs, allocOption,
                                    updateSharingMode);
                        } else {
                            // destination is dedicated
                            if (srcToDestDed) {
                                dummyProcs = destinationCurrentCPU + numProcs;
                            } else if (srcShareToDestDed) {
                                dummyProcs = destinationCurrentCPU + (int) (numProcUnits / 100);
                            }
                            allocInfo = PIResourcesAllocationUtils.checkProcsForAlloc(
                                    destinationLinst, destinationMode,
                                    managedSys, 0, (dummyProcs * 100L), ch, namespace,
                                    destinationSharingMode, (dummyProcs * 100L), dummyProcs,
                                    dummyProcs, allocOption, updateSharingMode);
                        }

                        if (allocInfo.i5OSCapacityCheckingFailed) {
                            // FAIL the request
                            String getProcUnits = allocInfo.allocatedProc
                                                           .toString();
                            // The reported delta is in whole processors. For example, an
                            // allocation of 350 against a current 200 gives "1.5".
                            String deltaUnits = Double
                                                     .toString((allocInfo.allocatedProcUnits.longValue() -
                                destinationCurrentProcUnits) / 100.0);
                            String destName = (String) (destinationLinst
                                .getProperty("Name").getValue()).getValue();
                            // The error code depends on the destination's mode: shared capped,
                            // shared uncapped, or otherwise. The i5/OS limit is reported in whole
                            // processors, using integer division.
                            if (destSharedCapped) {
                                throw new PIHscServerException("2969",
                                    new String[] {
                                        String.valueOf(destinationLparId),
                                        Integer.toString(maxI5OSProcUnits/100),
                                        deltaUnits,
                                        String.valueOf(srcLparID),
                                        String.valueOf(destinationLparId) }, null);
                            } else if (destSharedUncapped) {
                                throw new PIHscServerException("296A",
                                        new String[] {
                                            String.valueOf(destinationLparId),
                                            Integer.toString(maxI5OSProcUnits/100) }, null);
                            } else {
                                throw new PIHscServerException("2968",
                                            new String[] {
                                                String.valueOf(destinationLparId),
                                                Integer.toString(maxI5OSProcUnits/100) }, null);
                            }
                        }

                        // mark the LPARs whose processors are taken as not bootable
                        HashSet plannedLparIds = new HashSet();
                        Hashtable plannedLparTypes = new Hashtable();
                        if (null != allocInfo.lparIDs) {
                            for (int i = 0; i < allocInfo.lparIDs.length; i++) {
                                plannedLparIds.add(allocInfo.lparIDs[i]);
                                plannedLparTypes.put(allocInfo.lparIDs[i], allocInfo.lparProcTypes.get(allocInfo.lparIDs[i]));
                            }

                            PILparActivateFunc.setStolenLparsToNotBootable(plannedLparIds, plannedLparTypes, cecMgr, null, allocInfo);
                        }
                    } catch (Throwable e) {
                        HMCLogger.log ("cpuDlparTask: caught something while checking I5OS Capacity ----- "+e);
                        e.printStackTrace();
                        // Server exceptions pass through unchanged, so their specific codes reach
                        // the caller. Anything else is wrapped as 2927.
                        if (!(e instanceof PIHscServerException)) {
                               throw new PIHscServerException("2927", e);
                        } else {
                               throw (PIHscServerException)e;
                        }
                    } // end of catch
                } // if(checkI5OSCapacity) end.
            } // if I5OS_MAX_PROC_UNITS > 0 end.
        } // DST == MOVE  IF, only

        // An interactive value of 65535 means interactive performance was not requested. A
        // non-capable partition only gets a log line here; its request is not rejected.
        if (interactive != 65535) {
            // interactive performance is given in the request
            if (interactiveCapable != 1) HMCLogger.log("ERROR: trying to set interactive performance on an RPA partition");

            UnsignedInt16 srcMin = (UnsignedInt16) sourceLinst.getProperty("CurMinInteractivePerf").getValue().getValue();
            minInteractivePerf = srcMin;
            UnsignedInt16 srcCur = (UnsignedInt16) sourceLinst.getProperty("PendAllocInteractivePerf").getValue().getValue();
            UnsignedInt16 tmpInteractivePerf = new UnsignedInt16(interactive);
            newInteractivePerf = tmpInteractivePerf;
            UnsignedInt16 srcMax = (UnsignedInt16) sourceLinst.getProperty("CurMaxInteractivePerf").getValue().getValue();
            maxInteractivePerf = srcMax;

            if (operationType == 3) {
                // Determine the destination partition current interactive
                UnsignedInt16 destIntCur;
                // Missing or null destination interactive values count as 0. With a maximum of 0,
                // any positive move fails the range check below.
                try {
                    destIntCur = (UnsignedInt16) destinationLinst.getProperty(
                         "PendAllocInteractivePerf").getValue().getValue();
                } catch (Throwable t1) {
                    // If this property doesn't exist then just assume it is 0.
                    destIntCur = new UnsignedInt16(0);
                }
                if (destIntCur == null) {
                    destIntCur = new UnsignedInt16(0);
                }

                // Determine the destination partition maximum interactive
                // performance
                UnsignedInt16 destIntMax;
                try {
                    destIntMax = (UnsignedInt16) destinationLinst.getProperty(
                         "PendMaxInteractivePerf").getValue().getValue();
                } catch (Throwable t1) {
                    // If this property doesn't exist then just assume it is 0.
                    destIntMax = new UnsignedInt16(0);
                }

                if (destIntMax == null) {
                    destIntMax = new UnsignedInt16(0);
                }

                int srcMinInt = minInteractivePerf.intValue();
                sourceInteractivePerf = srcCur.intValue();
                destinationInteractivePerf = destIntCur.intValue();
                int destMaxInt = destIntMax.intValue();
                // The source must stay at or above its minimum, and the destination at or below
                // its maximum. Both are checked against pending values.
                if (((sourceInteractivePerf - interactive) < srcMinInt)
                    || ((destinationInteractivePerf + interactive) > destMaxInt)) {
                    throw new PIHscServerException("07DE", null);
                }
            }

            UnsignedInt32 newProcUnit = null;
            if (setOper == 1) {
                newProcUnit = new UnsignedInt32 (currentProcUnits);
            } else {
                // Type 1 adds the source's available processing, which is fetched at most once
                // because availProcessing is 0 only before the first fetch. Other types subtract
                // the requested units.
                long newPU = currentProcUnits;
                if (operationType == 1) {
                    if (availProcessing == 0) {
                        availProcessing = PIResourcesAllocationUtils.getAvailProcessing(sourceLinst, managedSys,
                            curProcMode, ch, namespace);
                    }
                    newPU = currentProcUnits + availProcessing;
                } else {
                    newPU = currentProcUnits - allocProcUnits;
                }
                newProcUnit = new UnsignedInt32(newPU);
            }
        } // interactive != 65535

        try {
            UnsignedInt8 src_mode = (UnsignedInt8) procModeVal.getValue();
            UnsignedInt16 destLPAR = new UnsignedInt16(destinationLparId);
            // 65535 and -1 in the minimum, desired and maximum slots leave a value unchanged. Only
            // the fields set below are actually modified.
            UnsignedInt16 minVC = new UnsignedInt16(65535);
            UnsignedInt16 desiredVC = new UnsignedInt16(65535);
            UnsignedInt16 maxVC = new UnsignedInt16(65535);
            UnsignedInt32 minPU       = new UnsignedInt32(-1L);
            UnsignedInt32 desiredPU   = new UnsignedInt32(-1L);
            UnsignedInt32 maxPU       = new UnsignedInt32(-1L);
            UnsignedInt8   desiredUC  = new UnsignedInt8(uncappedWeight);
            UnsignedInt8   destUC     = new UnsignedInt8(destinationUncappedWeight);
            UnsignedInt8   desiredMode = new UnsignedInt8(destinationSharingMode);

            // The mode change is sent before the processor counts, so the counts are applied under
            // the new mode. The four-argument form is used when the CEC supports shared-dedicated
            // processors, and it passes no donor mode.
            if (operationType == 1) {
                if ((destinationSharingMode != 0xFF) && (destinationSharingMode != tmpSharingMode)) {
                    // Set the proc mode first then the processors are added.
                    if (!cecMgr.isLPARSharedDedicatedProcSupported()) {
                        cecMgr.getCmdHelper().setLparPendingProcessoringMode(tmpSrcLparID, src_mode, desiredMode);
                    } else {
                        cecMgr.getCmdHelper().setLparPendingProcessoringMode(tmpSrcLparID, src_mode,
                            desiredMode, NO_DONOR_MODE);
                    }
                }
                if (setOper != 1) {
                    if (curProcMode == 0xFF) {
                        // For a dedicated source the count is always applied. For a shared source,
                        // each field is applied only when it was given.
                        desiredVC = new UnsignedInt16(currentCPU + allocProcs);
                    } else {
                        if (allocProcs != 65535) desiredVC = new UnsignedInt16(currentCPU + allocProcs);
                        if (allocProcUnits != -1L) desiredPU =  new UnsignedInt32 (currentProcUnits + allocProcUnits);
                    }
                }

                if (src_mode.intValue() == 255) {
                    // no sharing mode
                    setLparPendingDedicatedProcessors(cecMgr, tmpSrcLparID, minVC, desiredVC, maxVC);
                } else {
                    cecMgr.getCmdHelper().setLparPendingSharedProcessors(tmpSrcLparID, src_mode,
                        minVC, desiredVC, maxVC, minPU, desiredPU, maxPU, desiredUC);
                }

                if (setOper != 1) {
                    if (curProcMode == 0xFF) {
                        returnProcs0 = allocProcs;
                        returnProcUnits0 = allocProcUnits;
                    } else {
                        returnProcUnits0 = allocProcUnits;
                        returnProcs0 = allocProcs;
                    }
                } else {
                    returnProcs0 = allocProcs;
                    returnProcUnits0 = allocProcUnits;
                }

                if (interactive != 65535) {
                    if (interactiveCapable != 1) HMCLogger.log("ERROR: trying to set interactive performance on an RPA partition");
                    cecMgr.getCmdHelper().setLparPendingPerformance(tmpSrcLparID, minInteractivePerf, newInteractivePerf, maxInteractivePerf);
                }
            } else if (operationType == 2) {
                if (setOper != 1) {
                    if (curProcMode == 0xFF) {
                        desiredVC = new UnsignedInt16(currentCPU - allocProcs);
                    } else {
                        if (allocProcs != 65535) desiredVC = new UnsignedInt16(currentCPU - allocProcs);
                        if (allocProcUnits != -1L) desiredPU =  new UnsignedInt32 (currentProcUnits - allocProcUnits);
                    }

                    if (src_mode.intValue() == 255) {
                        // no sharing mode
                        setLparPendingDedicatedProcessors(cecMgr, tmpSrcLparID, minVC, desiredVC, maxVC);
                    } else {
                        cecMgr.getCmdHelper().setLparPendingSharedProcessors(tmpSrcLparID, src_mode, minVC, desiredVC, maxVC, minPU, desiredPU, maxPU, desiredUC);
                    }
                    if (curProcMode == 0xFF) {
                        returnProcs0 = allocProcs;
                        returnProcUnits0 = allocProcUnits;
                    } else {
                        returnProcUnits0 = allocProcUnits;
                        returnProcs0 = allocProcs;
                    }
                }
                // the uncapped weight is set together with the proc/proc units
                HMCLogger.log(" setting UNCAPPED_WEIGHT - to " + desiredUC);
                // A requested weight is sent again with the same values, so the weight is applied
                // even for a settings-only change, where the block above sends nothing.
                if (uncappedWeight != -1) {
                    cecMgr.getCmdHelper().
                        setLparPendingSharedProcessors(tmpSrcLparID, src_mode, minVC, desiredVC, maxVC, minPU,
                            desiredPU, maxPU, desiredUC);
                }
                if (interactive != 65535)  {
                    if (interactiveCapable != 1) HMCLogger.log("ERROR: trying to set interactive performance on an RPA partition");
                    cecMgr.getCmdHelper().setLparPendingPerformance(tmpSrcLparID, minInteractivePerf, newInteractivePerf, maxInteractivePerf);
                }
            } else if (operationType == 3) {
                // destProcModeVal is dereferenced without a null check. A null destination mode,
                // which counts as dedicated above, throws here and is reported as 061F.
                UnsignedInt8 dest_mode = (UnsignedInt8) destProcModeVal.getValue();
                UnsignedInt16 desiredDestinationVC = new UnsignedInt16(65535);
                UnsignedInt32 desiredDestinationPU = new UnsignedInt32(-1L);

                // The source loses what the destination gains. A dedicated amount is converted at
                // 100 units per processor, and units going to a dedicated destination are
                // truncated to whole processors.
                if (curProcMode == 0xFF) { // src is dedicated
                    if (allocProcs != 65535) {
                        desiredVC = new UnsignedInt16(currentCPU - allocProcs);
                        if (destinationMode == 0xFF) {
                            // destination is dedicated
                            desiredDestinationVC = new UnsignedInt16(destinationCurrentCPU + allocProcs);
                        } else {
                            // destination is shared
                            desiredDestinationPU = new UnsignedInt32(
                                destinationCurrentProcUnits + allocProcs * 100);
                        }
                    }
                } else { // src is shared
                    // Virtual processors move only between shared partitions. The same rule was
                    // enforced above with error 2927.
                    if ((allocProcs != 65535) && (destinationMode != 0xFF)) {
                        desiredVC = new UnsignedInt16(currentCPU - allocProcs);
                        desiredDestinationVC = new UnsignedInt16(destinationCurrentCPU + allocProcs);
                    }
                    if (allocProcUnits != -1L) {
                        desiredPU = new UnsignedInt32(currentProcUnits - allocProcUnits);
                        if (destinationMode == 0xFF) {
                            desiredDestinationVC = new UnsignedInt16(
                                destinationCurrentCPU + (int) (allocProcUnits / 100));
                        } else {
                            desiredDestinationPU = new UnsignedInt32(destinationCurrentProcUnits + allocProcUnits);
                        }
                    }
                }
                // Start new command batch
                HMCLogger.log("STARTING up BATCH job........");
                // The source and destination updates run in one batch, so either both are
                // committed or neither is. Any failure inside the batch rolls it back with
                // NO_COMMIT before rethrowing.
                UnsignedInt16 batchMode = new UnsignedInt16(2);
                cecMgr.getCmdHelper().startLparBatchMode(batchMode);
                try {
                    HMCLogger.log("FIRST SET PENDING.......");
                    if (src_mode.intValue() == 255) {
                        // no sharing mode for source lpar
                        setLparPendingDedicatedProcessors(cecMgr, tmpSrcLparID, minVC, desiredVC, maxVC);
                    } else {
                        cecMgr.getCmdHelper().setLparPendingSharedProcessors(tmpSrcLparID, src_mode,
                            minVC, desiredVC, maxVC, minPU, desiredPU, maxPU, desiredUC);
                    }
                    HMCLogger.log("SECOND SET PENDING.......");
                    if (dest_mode.intValue() == 255) {
                        // no sharing mode for destination lpar
                        setLparPendingDedicatedProcessors(cecMgr, destLPAR, minVC, desiredDestinationVC, maxVC);
                    } else {
                        cecMgr.getCmdHelper().setLparPendingSharedProcessors(destLPAR, dest_mode,
                            minVC, desiredDestinationVC, maxVC, minPU, desiredDestinationPU, maxPU, destUC);
                    }
                    // move the interactive performance from the source to the destination
                    if (interactive != 65535) {
                        // Interactive performance moves as a pair of updates: the source decreases
                        // and the destination increases by the same amount. Min and max are left
                        // unchanged through 65535.
                        if (interactiveCapable == 1) {
                            UnsignedInt16 unchanged = new UnsignedInt16(65535);
                            cecMgr.getCmdHelper().setLparPendingPerformance(tmpSrcLparID, unchanged,
                                new UnsignedInt16(sourceInteractivePerf - interactive), unchanged);
                            cecMgr.getCmdHelper().setLparPendingPerformance(destLPAR, unchanged,
                                new UnsignedInt16(destinationInteractivePerf + interactive), unchanged);
                        } else {
                            HMCLogger.log("ERROR: trying to set interactive performance on an RPA partition");
                        }
                    }
                } catch (Throwable e) {
                    HMCLogger.log("Caught exception issuing commands to batch stream");
                    HMCLogger.log("Exception = " + e);
                    // Rollback the command batch.
                    cecMgr.getCmdHelper().commitLparBatch (NO_COMMIT);
                    if (!(e instanceof PIHscServerException)) {
                           throw new PIHscServerException("061F", e);
                    } else {
                           throw (PIHscServerException)e;
                    }
                }

                HMCLogger.log("COMMITTING BATCH job........");
                // Commit the command batch
                cecMgr.getCmdHelper().commitLparBatch (COMMIT);
            } // end move
        } catch (Throwable e) {
            if (!(e instanceof PIHscServerException)) {
                e.printStackTrace();
                HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
                throw new PIHscServerException("061F", null);
            } else {
                throw (PIHscServerException)e;
            }
        }
        // This runs only after every command has succeeded, for both the source and the
        // destination id.
        deFastActivate (new Integer(srcLparID), new Integer(destinationLparId), cecName, cecMgr);
        /*
         * if we are here all operations have completed
         */
        HMCLogger.log("Successful ---- ");
        UnsignedInt16 returnProcs = new UnsignedInt16(returnProcs0);
        UnsignedInt32 returnProcUnits = new UnsignedInt32(returnProcUnits0);
        // The reported weight is the effective one: the requested weight, the inherited weight, or
        // 0 for capped.
        UnsignedInt8 returnUC = new UnsignedInt8(uncappedWeight);
        UnsignedInt16 returnPerf = new UnsignedInt16(interactive);
        outputs.setSize(4);

        if (GlobalConfig.callMethodsWithValues) {
            outputs.setElementAt(new CIMValue(returnProcs), 0);
            outputs.setElementAt(new CIMValue(returnProcUnits), 1);
            outputs.setElementAt(new CIMValue(returnUC), 2);
            outputs.setElementAt(new CIMValue(returnPerf), 3);
        } else {
            outputs.setElementAt(new CIMProperty("CPUSuccesses", new CIMValue(returnProcs)), 0);
            outputs.setElementAt(new CIMProperty("ProcUnitSuccesses", new CIMValue(returnProcUnits)), 1);
            outputs.setElementAt(new CIMProperty("UncappedWeightOut", new CIMValue(returnUC)), 2);
            outputs.setElementAt(new CIMProperty("InteractiveOut", new CIMValue(returnPerf)), 3);
        }
        HMCLogger.log("in the PROVIDER size of results = "+outputs.size());
    } catch (Throwable e) {
        e.printStackTrace();
        HSCLogUtils.serverLog(e, HSCLogUtils._LPARClassLogInfo);
        if (!(e instanceof PIHscServerException)) {
               throw new PIHscServerException("061F", e);
        } else {
               throw (PIHscServerException)e;
        }
    } finally {
        // Unlock failures are only printed, so they never replace the result or the exception
        // already in progress.
        try {
            if (fspLockHelper != null) {
                HMCLogger.log("leaving cpuDlparTask: Releasing the FSP LOCK");
                fspLockHelper.unlock();
            }
            Trace.trace( "aplphscT","<- PIDLPARUtils.addCpu method");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    return new CIMValue(new UnsignedInt8((short) 0));
}
/**
 * Wrapper method for addition of processor units to a Logical Partition.
 * 
 * @param path The object path of the logical partition
 * @param inputs the input params to the method
 * @param outputs the output params to the method
 * @return the result of addCpu0
 * @throws PIHscServerException
 */
protected static CIMValue addCpu(CIMObjectPath path, Vector inputs, Vector outputs, OmCecMgr cecMgr, ProviderCIMOMHandle ch)
throws PIHscServerException {
    FspLockHelper migrationLockHelper = null;
    FspLockHelper cuLockHelper = null;
	CIMValue returnValue=null;
	debug("Entering addCpu()");
	try {
        try {
            // The migration lock is taken first, and the finally block releases it last. A failure
            // here throws before the code-update lock is created, so only the migration helper, if
            // created, is unlocked.
            migrationLockHelper = new FspLockHelper(cecMgr.getFspLockMgr(), 0);
            migrationLockHelper.addMigrationLock( path, 0, false);
            HMCLogger.log("addCpu: obtain migration lock...");
            migrationLockHelper.lock(0, 1);
        } catch (Throwable t) {
            throw new PIHscServerException("A203",null);
        }
        // Hold the CEC code update lock while the processors are added.
		cuLockHelper =  new FspLockHelper(cecMgr.getFspLockMgr(), 0);
    	cuLockHelper.addCecCodeUpdateLock( cecMgr.getObjectId(), 0, true);
	    cuLockHelper.lock();
	    returnValue = addCpu0(path, inputs,outputs, cecMgr, ch);
	} catch (RException e) {
	    e.printStackTrace();
		throw new PIHscServerException("0262");
	} finally {
	    // Both locks are released on every path. An error unlocking the code-update lock skips the
	    // migration unlock, because both calls share a single try.
	    try {
	        if (cuLockHelper != null) {
	            debug("Releasing the FSP CU LOCK");
	            cuLockHelper.unlock();    
	        }
            if (migrationLockHelper != null) {
                migrationLockHelper.unlock();
            }
        } catch (Throwable t) {
            debug("caught exception when release the FSP CU lock");
            t.printStackTrace();
        }
	}
return returnValue;
}

}
