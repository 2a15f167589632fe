package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.client.rmc.PIHSCRMCClient;
import com.ibm.hsc.client.rmc.PIHSCRMCClientFactory;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.RException;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;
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

/**
 * Static helpers for dynamic LPAR processor changes. addCpu0 holds the processor lock on the
 * managed system for the whole operation and releases it in its finally block.
 */
public abstract class PIDlparFunctions {

    /**
     * A donor mode of 255 is sent with the processing mode when the manager supports shared
     * dedicated processors.
     */
    private static final UnsignedInt8 NO_DONOR_MODE = new UnsignedInt8((short) 255);

    /*
     * Processing mode 255 is a dedicated processor partition, sharing mode 0 is capped
     * and a sharing mode of 255 means that no sharing mode was requested.
     */
	private static CIMValue addCpu0(CIMObjectPath path, Vector inParms, Vector outParms, OmCecMgr mgr, ProviderCIMOMHandle hdl) throws PIHscServerException {
        int detailTrc = 3;
        if (detailTrc <=  Trace.LEVEL) {
            Trace.trace("apcshscD", "in PIDLPARUtils.addCpu method");
        }

        HMCLogger.log("*************************************");
        HMCLogger.log("*************************************");
        HMCLogger.log("entering addCpu");
        HMCLogger.log("*************************************");
        HMCLogger.log("*************************************");

        PIResourcesAllocationUtils.AllocProcAndLparInfo procInfo = null;
        boolean extendedDLPARCapabilities = false;
        FspLockHelper lockHelper = null;
        // Slot count given to FspLockHelper. Only the processor lock for this manager's object is
        // added.
        int lockSlotCount = 64;
        int dlparCapabilities = 0;
        boolean setOnly = false;
        boolean uncappedToCapped = false;
        short currUWeight = 0;
        CIMValue currentUncappedWeightVal = null;
        long currentProcUnits = 0;
        int maxProcessors = 0;
        long maxProcUnits = 0;
        UnsignedInt16 minInteractPerf = null;
        UnsignedInt16 maxInteractPerf = null;

        String namespace = path.getNameSpace();
        PIHSCRMCClient mRMCClient = null;
        long availProcessing = 0;
        // A value of -1 is passed on to varyOnOffProcessing when no interactive change is
        // requested. It becomes the granted CPW, or 0, when one is.
        UnsignedInt16 allocated5250CPW = new UnsignedInt16(-1);
        int PARTITION_TYPE = 0;
        int mode = 0;
        String cecName = null;
    	try {
            lockHelper = new FspLockHelper(mgr.getFspLockMgr(), lockSlotCount);
            lockHelper.addProcLock(mgr.getObjectId());
            // The lock is taken before any instance is read, so the reads and the pending writes
            // see one consistent state. The outer finally releases it on every path.
            lockHelper.lock();

            UnsignedInt16 procSuccessVal;
            // Under callMethodsWithValues the inputs arrive as bare CIMValues, otherwise as
            // CIMProperties wrapping a value. Both forms must be read at the same index.
            if (GlobalConfig.callMethodsWithValues) {
                procSuccessVal = (UnsignedInt16) ((CIMValue) inParms.elementAt(0)).getValue();
            } else {
                procSuccessVal = (UnsignedInt16) ((CIMProperty) inParms.elementAt(0)).getValue().getValue();
            }
            short procSuccess = procSuccessVal.shortValue();

            UnsignedInt32 procUnitSuccessVal;
            if (GlobalConfig.callMethodsWithValues) {
                procUnitSuccessVal = (UnsignedInt32) ((CIMValue) inParms.elementAt(1)).getValue();
            } else {
                procUnitSuccessVal = (UnsignedInt32) ((CIMProperty) inParms.elementAt(1)).getValue().getValue();
            }
            // intValue is used here, so a count above Integer.MAX_VALUE does not stay non-negative
            // after the widening to long. -1 is the "not requested" marker.
            long procUnitMHZSuccess = procUnitSuccessVal.intValue();

            UnsignedInt8 sharingModeVal;
            if (GlobalConfig.callMethodsWithValues) {
                sharingModeVal = (UnsignedInt8) ((CIMValue) inParms.elementAt(2)).getValue();
            } else {
                sharingModeVal = (UnsignedInt8) ((CIMProperty) inParms.elementAt(2)).getValue().getValue();
            }
            // A mode of 255 means no sharing-mode change was requested, 0 is capped and 1 is
            // uncapped.
            short sharingMode = sharingModeVal.shortValue();

            UnsignedInt16 uncappedWeightVal;
            if (GlobalConfig.callMethodsWithValues) {
                uncappedWeightVal = (UnsignedInt16) ((CIMValue) inParms.elementAt(3)).getValue();
            } else {
                uncappedWeightVal = (UnsignedInt16) ((CIMProperty) inParms.elementAt(3)).getValue().getValue();
            }
            // -1 means no uncapped weight was requested.
            short uncappedWeight = uncappedWeightVal.shortValue();

            UnsignedInt16 interactiveVal;
            if (GlobalConfig.callMethodsWithValues) {
                interactiveVal = (UnsignedInt16) ((CIMValue) inParms.elementAt(4)).getValue();
            } else {
                interactiveVal = (UnsignedInt16) ((CIMProperty) inParms.elementAt(4)).getValue().getValue();
            }
            // 65535 means no interactive performance change was requested.
            int interactive = interactiveVal.intValue();

            UnsignedInt16 timeoutVal;
            if (GlobalConfig.callMethodsWithValues) {
                timeoutVal = (UnsignedInt16) ((CIMValue) inParms.elementAt(5)).getValue();
            } else {
                timeoutVal = (UnsignedInt16) ((CIMProperty) inParms.elementAt(5)).getValue().getValue();
            }

            UnsignedInt8 detailLevelVal;
            if (GlobalConfig.callMethodsWithValues) {
                detailLevelVal = (UnsignedInt8) ((CIMValue) inParms.elementAt(6)).getValue();
            } else {
                detailLevelVal = (UnsignedInt8) ((CIMProperty) inParms.elementAt(6)).getValue().getValue();
            }

            boolean noRMCConnection;
            if (GlobalConfig.callMethodsWithValues) {
                noRMCConnection = ((Boolean) ((CIMValue) inParms.elementAt(7)).getValue()).booleanValue();
            } else {
                noRMCConnection = ((Boolean) ((CIMProperty) inParms.elementAt(7)).getValue().getValue()).booleanValue();
            }

            HMCLogger.log("numProcs: " + procSuccess);
            HMCLogger.log("numProcUnits: " + procUnitMHZSuccess);
            HMCLogger.log("sharingMode: " + sharingMode);
            HMCLogger.log("uncappedWeight: " + uncappedWeight);
            HMCLogger.log("interactive: " + interactive);
            HMCLogger.log("timeout: " + timeoutVal);
            HMCLogger.log("detailLevel: " + detailLevelVal);
            HMCLogger.log("noRMCConnection: " + noRMCConnection);

            // If the partition is in a cluster, pending values are not synced to current before
            // the add.
            boolean ewlmPartition = isLparInCluster(path, hdl);

            if (ewlmPartition) {
                HMCLogger.log("addCPU: partition is in an eWLM group");
            } else {
                HMCLogger.log("addCPU: partition is NOT in an eWLM group");
            }
            CIMInstance lparInst;
            String cimLparName;
            UnsignedInt16 lparId;
            int logParId;
            CIMInstance cecInst;
            int cecstate;
            try {
            	 lparInst = CimomWrapper.getInstance(hdl, path, ((CIMOMHandle) hdl).getClass(path, false), false);

            	 cimLparName = (String) lparInst.getProperty("Name").getValue().getValue();
                 HMCLogger.log("lpar name: " + cimLparName);

                 // The partition Name has the form "<lparId>*<cecName>", for example "3*sysA"
                 // gives id 3 and cec "sysA". With no '*', indexOf returns -1 and substring(0, -1)
                 // throws, which ends up as "294E".
                 cecName = cimLparName.substring(cimLparName.indexOf('*') + 1);
                 HMCLogger.log("cec name: " + cecName);

                 lparId = new UnsignedInt16(cimLparName.substring(0, cimLparName.indexOf("*")));
                 logParId = lparId.intValue();
                 HMCLogger.log("lparID = " + logParId);

                 // DefinitionState 129 and 130 map to an OS/400 partition (type 129). 1 to 4, 65
                 // and 66 map to RPA (type 1). Any other state leaves type 0, which follows
                 // neither the OS/400 nor the RMC path.
                 short definationState = ((UnsignedInt8) (lparInst.getProperty("DefinitionState").getValue().getValue())).shortValue();

                 // partition type 129 is an OS/400 partition, 1 an RPA partition
                 if (130 == definationState || 129 == definationState) {
                     PARTITION_TYPE = 129;
                 } else if (2 == definationState || 1 == definationState || 4 == definationState || 3 == definationState
                         || 66 == definationState || 65 == definationState) {
                     PARTITION_TYPE = 1;
                 }
                 HMCLogger.log("PARTITION_TYPE = " + PARTITION_TYPE);

	            // The CEC instance is always read from the fixed "root/ibmhscS1_0" namespace, not
	            // from the caller's namespace.
	            CIMObjectPath cecRef = PIResourcesAllocationUtils.constructCecPath(cecName, "root/ibmhscS1_0");
	            cecInst = CimomWrapper.getInstance(hdl, cecRef, ((CIMOMHandle) hdl).getClass(cecRef, false), false);
	            // Mode 0 skips every max check and every pending-value write below. Only the vary
	            // or RMC step runs.
	            mode = ((UnsignedInt8) cecInst.getProperty("Mode").getValue().getValue()).intValue();
	            HMCLogger.log("mode = " + mode);

                 //getting the cec state
                 cecstate = ((UnsignedInt8) cecInst.getProperty("State").getValue().getValue()).intValue();
                 HMCLogger.log("cecState = " + cecstate);
                 // An RMC client is only built for RPA partitions reachable over RMC. Later RMC
                 // calls depend on this guard, so they are also gated by PARTITION_TYPE and
                 // noRMCConnection.
                 if ((PARTITION_TYPE == 1) && (!noRMCConnection)) {
                     mRMCClient = PIHSCRMCClientFactory.getInstance(cecName).createRMCClient(cimLparName);
                     HMCLogger.log("lpar name = " + cimLparName);
                     HMCLogger.log("mRMCClient = " + mRMCClient);
                     CIMValue DLPARCapabilitiesVal = lparInst.getProperty("DLPARCapabilities").getValue();
                     if (DLPARCapabilitiesVal != null) {
                         dlparCapabilities = ((UnsignedInt32) DLPARCapabilitiesVal.getValue()).intValue();
                         // Capability bits above the low four mark the partition as supporting
                         // extended DLPAR operations. That flag is passed to every RMC command.
                         if (dlparCapabilities > 0xf) {
                             extendedDLPARCapabilities = true;
                         }
                     }
                     HMCLogger.log("dlparCapabilities = " + dlparCapabilities);

                 }
            } catch (Throwable t) {
                HMCLogger.log(" couldn't get instances  -- bailing.... ");
                HMCLogger.log ("Caught exception during provider setup: " + t);
                t.printStackTrace();
                HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
                throw new PIHscServerException("294E", null);
            }

            // A DLPAR operation on a powered-off CEC fails with "2912" before any pending value is
            // touched.
            if (CecState.isPowerOff(cecstate)) {
                HMCLogger.log("CEC is powered off - can't do DLPAR op!");
                throw new PIHscServerException("2912", null);
            }
            /*
             *  get the PROC mode of the partition
             */
            CIMValue procModeVal = lparInst.getProperty("CurProcMode").getValue();
            HMCLogger.log("procModeVal = " + procModeVal);

            // With no CurProcMode the partition is treated as dedicated (255). procModeVal is
            // still dereferenced further down, so a null value fails there and is reported as
            // "294E".
            short procMode;
            if (procModeVal != null) {
                procMode = ((UnsignedInt8) procModeVal.getValue()).shortValue();
            } else {
                /*
                 * no processing mode - treat the partition as dedicated
                 */
                procMode = 255;
            }

            CIMValue lparSharingModeVal = lparInst.getProperty("CurSharingMode").getValue();
            HMCLogger.log("lparSharingModeVal = " + lparSharingModeVal);
            short lparCurSharingMode = ((UnsignedInt8) lparSharingModeVal.getValue()).shortValue();

            // Both counts equal to -1 means only the mode, weight or interactive value is changed.
            // No processors or units are added and no sync is done.
            if ((procSuccess == -1) && (procUnitMHZSuccess == -1)) {
                HMCLogger.log("THIS IS A SET: not adding procs/proc units---------------");
                setOnly = true;
            }

            /*
             *  see what the current uncapped weight of this partition is
             */
            boolean requestSetUncappedWeight = true;

            if (procMode == 255) {
                /*
                 * if this is a DEDICATED processor partition - we should IGNORE
                 * the uncapped weight
                 */
                requestSetUncappedWeight = false;
            } else {
                // The current weight is read as UnsignedInt8 even though the requested weight is
                // UnsignedInt16. If the property is null, currUWeight stays 0.
                currentUncappedWeightVal = lparInst.getProperty("CurUncappedWeight").getValue();
                HMCLogger.log("currentUncappedWeightVal = " + currentUncappedWeightVal);
                if (currentUncappedWeightVal != null) {
                    currUWeight = ((UnsignedInt8) currentUncappedWeightVal.getValue()).shortValue();
                }

                HMCLogger.log("in addCPU: currUWeight = " + currUWeight);
            }
            // The checks on the weight and sharing mode only apply when mode is not 0.
            if (mode != 0) {
                if (uncappedWeight != -1) {
                    if (procMode == 255) {
                        HMCLogger.log("ERROR - uncapped and dedicated parameters passed in - invalid combination");
                        throw new PIHscServerException("294E", null);
                    }

                    // A request that switches to capped (0) must carry a weight of 0.
                    if ((sharingMode != 255) && (sharingMode == 0) && (uncappedWeight != 0)) {
                        HMCLogger.log("ERROR - setting sharingMode to capped, uncapped parameter must be 0");
                        HMCLogger.log("sharing mode = " + sharingMode);
                        HMCLogger.log("uncappedWeight = " + uncappedWeight);
                        throw new PIHscServerException("294E", null);
                    }

                    // With no mode change on a partition that is already capped, any nonzero
                    // weight is rejected.
                    if ((sharingMode == 255) && (lparCurSharingMode == 0) && (uncappedWeight != 0)) {
                        throw new PIHscServerException("294E", null);
                    }
                } else {
                    /*
                     * they did NOT request to set the uncapped weight - see if
                     * a reset is required
                     */
                    if (procMode != 255) {
                        /*
                         * if the partition is capped - set to 0 - if uncapped -
                         * leave the weight the same
                         */
                        if (lparCurSharingMode == 0) {
                            HMCLogger.log("Setting uncapped weight to 0 for capped mode");
                            requestSetUncappedWeight = true;
                            HMCLogger.log("ignoring uncapped weight");
                            uncappedWeight = 0;
                        } else {
                            requestSetUncappedWeight = false;
                            HMCLogger.log("ignoring uncapped weight");
                            if (currentUncappedWeightVal != null) {
                                uncappedWeightVal = new UnsignedInt16(((UnsignedInt8) currentUncappedWeightVal.getValue()).intValue());
                                HMCLogger.log("uncappedWeightVal = " + currentUncappedWeightVal);
                                uncappedWeight = uncappedWeightVal.shortValue();
                            }
                        }
                    }
                }
            }

            int currProcessors;
            int pendingProcessors;
            long pendingProcUnits = 0;

            if (procMode == 255) {

            	currProcessors = ((UnsignedInt16) lparInst.getProperty("CurAllocProcs").getValue().getValue()).intValue();
            pendingProcessors = ((UnsignedInt16) lparInst.getProperty("PendAllocProcs").getValue().getValue()).intValue();

                HMCLogger.log("addCpu: currentCPU = " + currProcessors);
                HMCLogger.log("addCpu: pendingCPU = " + pendingProcessors);

                // Pending processor values that differ from current ones are pulled back to
                // current before the add, so the new desired value is measured from what is
                // actually running.
                if ((!setOnly) && (currProcessors != pendingProcessors)) {
                    if (!ewlmPartition) {
                        syncPendingProcstoCurrentProcsDedicated(mgr, lparId, currProcessors);
                    }
                }
            } else {
                /*
                 * this is a SHARED PROCESSING partition
                 */
                currProcessors = ((UnsignedInt16) lparInst.getProperty("CurAllocProcs").getValue().getValue()).intValue();
            pendingProcessors = ((UnsignedInt16) lparInst.getProperty("PendAllocProcs").getValue().getValue()).intValue();


                HMCLogger.log("addCpu: current virtual CPU = " + currProcessors);
                HMCLogger.log("addCpu: pending virtual CPU = " + pendingProcessors);

                currentProcUnits = ((UnsignedInt32) lparInst.getProperty("CurAllocProcUnits").getValue().getValue()).longValue();
                pendingProcUnits = ((UnsignedInt32) lparInst.getProperty("PendAllocProcUnits").getValue().getValue()).longValue();

                HMCLogger.log("addCpu: currentProcUnits = " + currentProcUnits);
                HMCLogger.log("addCpu: pendingProcUnits = " + pendingProcUnits);

                if (!setOnly)
                {
                    if ((currProcessors != pendingProcessors) || (currentProcUnits != pendingProcUnits)) {
                        if (!ewlmPartition) {
                            // The shared sync also carries the sharing mode and weight, so the
                            // weight resolved above must already be final here.
                            syncPendingProcstoCurrentProcsShared(mgr, lparId, lparCurSharingMode, currProcessors, currentProcUnits, uncappedWeight);
                        }
                    }
                }
            }

            if (mode != 0) {
                maxProcessors = ((UnsignedInt16) lparInst.getProperty("CurMaxProcs").getValue().getValue()).intValue();
                HMCLogger.log("addCpu: max CPU " + maxProcessors);

                if (procMode != 255) {
                    // intValue is used here, so a max above Integer.MAX_VALUE in proc units does
                    // not keep its value in maxProcUnits.
                    maxProcUnits = ((UnsignedInt32) (lparInst.getProperty("CurMaxProcUnits").getValue().getValue())).intValue();
                    HMCLogger.log("addCpu: maxProcUnits " + maxProcUnits);
                }
                if (!setOnly) {
                    if (procMode == 255) {
                        /*
                         * it's a DEDICATED partition
                         */
                        if ((currProcessors + procSuccess) > maxProcessors) {
                            HMCLogger.log("Above maximum!");
                            HMCLogger.log("maximum CPU: " + maxProcessors);
                            HMCLogger.log("number assigned: " + currProcessors);
                            String maxCanBeAdded = Integer.toString(maxProcessors - currProcessors);
                            HMCLogger.log("most that can be added: " + maxCanBeAdded);
                            throw new PIHscServerException("2904", new String[] { maxCanBeAdded }, null);
                        }
                    } else {
                        /*
                         * it's a SHARED PROCESSING partition
                         */
                        /*
                         * handle the max virtual proc case
                         */
                        if (procSuccess != -1) {
                            if ((currProcessors + procSuccess)  > maxProcessors) {
                                HMCLogger.log("Above VIRTUAL maximum!");
                                HMCLogger.log("maximum VIRTUAL CPU: " + maxProcessors);
                                HMCLogger.log("number requested to be assigned: " + currProcessors);
                                String maxCanBeAdded = Integer.toString(maxProcessors - currProcessors);
                                HMCLogger.log("most that can be added: " + maxCanBeAdded);
                                throw new PIHscServerException("2904", new String[] { maxCanBeAdded }, null);
                            }
                        }

                        /*
                         * handle the max processor units case
                         */
                        if (procUnitMHZSuccess != -1) {
                            // Proc units are in hundredths of a processor, as the /100 conversions
                            // below show. Current 150 plus 100 against a max of 200 fails with a
                            // headroom of "50".
                            if ((currentProcUnits + procUnitMHZSuccess) > maxProcUnits) {
                                HMCLogger.log("Above maximum!");
                                HMCLogger.log("maximum Proc Units: " + maxProcUnits);
                                HMCLogger.log("number assigned: " + currentProcUnits);
                                String maxCanBeAdded = Long.toString(maxProcUnits - currentProcUnits);
                                HMCLogger.log("most that can be added: " + maxCanBeAdded);
                                throw new PIHscServerException("2904", new String[] { maxCanBeAdded }, null);
                            }
                        }
                    }
                }

                // Interactive performance is only accepted on OS/400 partitions.
                if (interactive != 65535) {
                    UnsignedInt16 totInterActPerf = null;
                    if (PARTITION_TYPE != 129) {
                        /*
                         * if they tried to set it on an RPA partition - error!
                         */
                        HMCLogger.log("ERROR: trying to set interactive performance on an RPA partition");
                        throw new PIHscServerException("294E", null);
                    }

                    minInteractPerf = (UnsignedInt16) (lparInst.getProperty("CurMinInteractivePerf").getValue().getValue());
                    UnsignedInt16 allocInteractPerf = (UnsignedInt16) (lparInst.getProperty("CurAllocInteractivePerf").getValue().getValue());
                    maxInteractPerf = (UnsignedInt16) (lparInst.getProperty("CurMaxInteractivePerf").getValue().getValue());

                    HMCLogger.log("in addCpu: minInteractPerf = " + minInteractPerf);
                    HMCLogger.log("in addCpu: maxInteractPerf = " + maxInteractPerf);

                    UnsignedInt32 perfProcUnits = null;

                    // The CPW check measures against the partition's own units on a set-only call.
                    // On an add it adds the machine's available processing, fetched at most once
                    // because availProcessing starts at 0.
                    if (setOnly) {
                        /*
                         * we are NOT adding procs - only this partition's proc units count
                         */
                        perfProcUnits = new UnsignedInt32(currentProcUnits);
                    } else {
                        /*
                         * add up all available proc - including this partitions procs
                         */
                        if (availProcessing == 0) {
                            availProcessing = PIResourcesAllocationUtils.getAvailProcessing(lparInst, cecInst, procMode, hdl, namespace);
                        }

                        perfProcUnits = new UnsignedInt32(currentProcUnits + availProcessing);
                    }

                    // The request is a delta: 20 requested on 30 already allocated checks for 50
                    // in total.
                    totInterActPerf = new UnsignedInt16(interactive + allocInteractPerf.intValue());
                    HMCLogger.log("totInterActPerf = " + totInterActPerf);
                    PIResourcesAllocationUtils.Alloc5250CPWAndLparInfo alloc5250CPWInfo = PIResourcesAllocationUtils.checkInterPerfForAlloc(minInteractPerf, totInterActPerf, maxInteractPerf, perfProcUnits, path, cecName, hdl, null);
                    HMCLogger.log("activatePartition -> alloc5250CPWInfo = " + alloc5250CPWInfo);

                    // If fewer CPW were granted than the total requested, the call fails with
                    // "0616" before any pending write.
                    if ((alloc5250CPWInfo != null) && (alloc5250CPWInfo.allocated5250CPW != null) && (totInterActPerf.intValue() > alloc5250CPWInfo.allocated5250CPW.intValue())) {
                        HMCLogger.log(" WE ARE ASKING FOR MORE THAN WE HAVE --------");
                        throw new PIHscServerException("0616", null);
                    }

                    if (alloc5250CPWInfo != null) {
                        if (alloc5250CPWInfo.allocated5250CPW != null) {
                            allocated5250CPW = alloc5250CPWInfo.allocated5250CPW;
                            // Partitions whose CPW was taken to satisfy this request are marked
                            // not bootable.
                            PILparActivateFunc.setStolenLparsToNotBootable(new HashSet(), (Hashtable) null, mgr, (PIResourcesAllocationUtils.AllocMemAndLparInfo) null, (PIResourcesAllocationUtils.AllocProcAndLparInfo) null, alloc5250CPWInfo, lparId);
                        } else {
                            allocated5250CPW = new UnsignedInt16(0);
                        }
                    } else {
                        allocated5250CPW = new UnsignedInt16(0);
                    }
                }
            }

            UnsignedInt8 procModeInstance = ((UnsignedInt8) procModeVal.getValue());
            UnsignedInt16 procMinVal = null;
            UnsignedInt16 procDesiredVal = null;
            UnsignedInt16 desiredMaxProcVal = null;
            UnsignedInt16 procMinValInstance = null;
            UnsignedInt32 procUnitMinVal = null;
            UnsignedInt32 procUnitDesiredVal = null;
            UnsignedInt32 desiredMaxProcUnitVal = null;
            UnsignedInt32 procUnitMinValInstance = null;

            {
                // -1 in these values means "leave unchanged" for the pending commands. Min values
                // always stay -1 in this method.
                procMinVal = new UnsignedInt16(-1);
                procDesiredVal = new UnsignedInt16(-1);
                desiredMaxProcVal = new UnsignedInt16(-1);
                procMinValInstance = new UnsignedInt16(-1);
                procUnitMinVal = new UnsignedInt32(-1L);
                procUnitDesiredVal = new UnsignedInt32(-1L);
                desiredMaxProcUnitVal = new UnsignedInt32(-1L);
                procUnitMinValInstance = new UnsignedInt32(-1L);
            }

            try {
                // Getting the max i5 OS Proc Units
                int maxI5OSProcUnits = ((UnsignedInt16) (cecInst.getProperty("MaxI5OSProcUnits").getValue().getValue())).intValue();

                if (mode != 0) {

                    // The sharing mode is only changed when a mode was requested and it differs
                    // from the current one.
                    if ((sharingMode != 255) && (sharingMode != lparCurSharingMode)) {
                        boolean cappedToUncapped = false;

                        if ((sharingMode == 1) && (lparCurSharingMode == 0)) {
                            cappedToUncapped = true;
                        }

                        // Moving an OS/400 partition from capped to uncapped, when the CEC limits
                        // i5/OS proc units, first checks its max processors against that limit.
                        // Its current allocation is then re-checked against the i5/OS capacity.
                        if ((PARTITION_TYPE == 129) && (maxI5OSProcUnits > 0) && cappedToUncapped) {
                            if (maxProcessors > maxI5OSProcUnits) {
                                throw new PIHscServerException("296B", new String[] { cimLparName }, null);
                            }
                            // check the current processing again against the i5/OS capacity for the new sharing mode
                            boolean forceResourceAvailabilityCheck = true;
                            // Only the current units and processors are passed, so the check asks
                            // whether the existing allocation fits as uncapped. Nothing is added.
                            // 16 selects which partition types may donate.
                            PIResourcesAllocationUtils.AllocProcAndLparInfo i5ProcInfo = PIResourcesAllocationUtils.checkProcsForAlloc(lparInst, procMode, cecInst, 0, currentProcUnits, hdl, namespace, sharingMode, currentProcUnits, currProcessors, currProcessors, 16, forceResourceAvailabilityCheck);
                            if (i5ProcInfo.i5OSCapacityCheckingFailed) {
                                throw new PIHscServerException("296B", new String[] { String.valueOf(logParId) }, null);
                            }
                            HashSet parsThatWereStolen = new HashSet();
                            Hashtable lparProcTypes = new Hashtable();
                            if (null != i5ProcInfo.lparIDs) {

                                for(int k = 0; k < i5ProcInfo.lparIDs.length; k++) {
                                    parsThatWereStolen.add(i5ProcInfo.lparIDs[k]);
                                    lparProcTypes.put(i5ProcInfo.lparIDs[k], i5ProcInfo.lparProcTypes.get(i5ProcInfo.lparIDs[k]));
                                }
                                PILparActivateFunc.setStolenLparsToNotBootable(parsThatWereStolen, lparProcTypes, mgr, null, i5ProcInfo);
                            }
                        }

                        try {
                            // Going to capped sets the pending weight to 0 before the mode change.
                            // If the partition had a nonzero weight, the weight is also dropped
                            // live: by vary on OS/400, or by an RMC remove of the whole weight on
                            // RPA.
                            if (sharingMode == 0) {
                                HMCLogger.log("addCpu:  uWeight = " + uncappedWeight);
                                HMCLogger.log("addCpu: uncapped to capped - set pending command");
                                mgr.getCmdHelper().setLparPendingSharedProcessors(lparId, procModeInstance, procMinVal, procDesiredVal, procMinValInstance, procUnitMinVal, procUnitDesiredVal, procUnitMinValInstance, new UnsignedInt8((short) 0));

                                if (currUWeight != 0) {
                                    if (PARTITION_TYPE == 129) {
                                        HMCLogger.log("addCpu: uncapped to capped - vary command");
                                        mgr.getCmdHelper().varyOnOffProcessing(lparId, timeoutVal, procDesiredVal, new UnsignedInt8((short) 0), procUnitDesiredVal, new UnsignedInt16(-1));
                                    } else {
                                        HMCLogger.log("addCpu: uncapped to capped - drmgr command");
                                        if (!noRMCConnection) {
                                            rmcDLPARCpuOp(mRMCClient, (short) -1, -1L, currUWeight, timeoutVal.intValue(), detailLevelVal.shortValue(), "r", extendedDLPARCapabilities);
                                        } else {
                                            HMCLogger.log("addCpu: no RMC connection - will not issue RMC command to partition");
                                        }
                                    }
                                }

                                // Records that the weight was already zeroed, so the later weight
                                // step and the rollback do not act on it again.
                                uncappedToCapped = true;
                            }

                            if (mgr.isLPARSharedDedicatedProcSupported()) {
                                mgr.getCmdHelper().setLparPendingProcessoringMode(lparId, procModeInstance, sharingModeVal, NO_DONOR_MODE);
                            } else {
                                mgr.getCmdHelper().setLparPendingProcessoringMode(lparId, procModeInstance, sharingModeVal);
                            }
                        } catch (Throwable e) {
                            HMCLogger.log("addCpu: failed somewhere trying to set the mode to capped");
                            HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
                            e.printStackTrace();
                            if (!(e instanceof PIHscServerException)) {
                                throw new PIHscServerException("294E", e);
                            }
                            throw (PIHscServerException) e;
                        }
                    }
                    if (!setOnly) {
                        if (procMode == 255) {
                            // A dedicated add sets the desired count and desired max to the same
                            // new total, for example 4 current plus 2 gives 6.
                            procDesiredVal = new UnsignedInt16(currProcessors + procSuccess);
                            desiredMaxProcVal = procDesiredVal;
                        } else {
                            // A -1 (not requested) amount counts as 0, so the desired value stays
                            // at current for the part not being changed.
                            short desiredNumProcs = 0;
                            if (procSuccess == -1) {
                                desiredNumProcs = 0;
                            } else {
                                desiredNumProcs = procSuccess;
                            }
                            long desiredProcUnits = 0;
                            if (procUnitMHZSuccess == -1) {
                                desiredProcUnits = 0;
                            } else {
                                desiredProcUnits = procUnitMHZSuccess;
                            }
                            procDesiredVal = new UnsignedInt16(currProcessors + desiredNumProcs);
                            desiredMaxProcVal = procDesiredVal;

                            procUnitDesiredVal = new UnsignedInt32(currentProcUnits + desiredProcUnits);
                            desiredMaxProcUnitVal = procUnitDesiredVal;
                        }
                    }

                    if (!setOnly) {
                        short lparCurSharingMode2 = ((UnsignedInt8) (lparInst.getProperty("CurSharingMode").getValue().getValue())).shortValue();

                        boolean forceResourceAvailabilityCheck = false;
                        // An uncapped OS/400 partition on a CEC with an i5/OS limit is always
                        // checked for capacity, even if only virtual processors are added.
                        if ((PARTITION_TYPE == 129) && (maxI5OSProcUnits > 0) && lparCurSharingMode2 == 1) {
                            forceResourceAvailabilityCheck = true;
                        }

                        int lookAtPartsOfType = 2;
                        try {
                            HMCLogger.log("in addCpu: checkProcsForAlloc -------------");
                            try {
                                if (procMode == 255) {
                                    // Dedicated counts are turned into hundredths for the check,
                                    // so 6 processors is checked as 600.
                                    procInfo = PIResourcesAllocationUtils.checkProcsForAlloc(lparInst, procMode, cecInst, 0, procDesiredVal.intValue() * 100L, hdl, namespace, lparCurSharingMode2, desiredMaxProcVal.intValue() * 100L, procDesiredVal.intValue(), desiredMaxProcVal.intValue(), lookAtPartsOfType, false);
                                } else if (procUnitMHZSuccess != -1) {
                                    HMCLogger.log("desiredProcUnits = " + procUnitDesiredVal);
                                    procInfo = PIResourcesAllocationUtils.checkProcsForAlloc(lparInst, procMode, cecInst, 0, procUnitDesiredVal.longValue(), hdl, namespace, lparCurSharingMode2, desiredMaxProcUnitVal.longValue(), procDesiredVal.intValue(), desiredMaxProcVal.intValue(), lookAtPartsOfType, false);
                                } else if (forceResourceAvailabilityCheck) {
                                    procInfo = PIResourcesAllocationUtils.checkProcsForAlloc(lparInst, procMode, cecInst, 0, procUnitDesiredVal.longValue(), hdl, namespace, lparCurSharingMode2, desiredMaxProcUnitVal.longValue(), procDesiredVal.intValue(), desiredMaxProcVal.intValue(), lookAtPartsOfType, true);
                                }
                            } catch (Throwable t) {
                                HMCLogger.log("BARFED - trying to checkProcsForAlloc");
                                HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
                                t.printStackTrace();
                            }
                            HMCLogger.log("in addCpu: procConfigData = " + procInfo);
                            if ((null != procInfo) && (procInfo.i5OSCapacityCheckingFailed == true)) {
                                String procsNeeded = "";
                                String procUnitsNeeded = "";
                                if (procInfo.allocatedProc != null) {
                                    // procsNeeded is what was granted minus current, for example 5
                                    // granted on 3 current gives "2".
                                    procsNeeded = Integer.toString(procInfo.allocatedProc.intValue() - currProcessors);
                                }
                                if (procInfo.allocatedProcUnits != null) {
                                    if (procMode == 255) {
                                        // whole processors, from 1-100th of a proc unit
                                        procUnitsNeeded = Integer.toString((procInfo.allocatedProcUnits.intValue() - (currProcessors * 100)) / 100);
                                    } else {
                                        // 100s of proc unit delta as a double
                                        procUnitsNeeded = Double.toString((procInfo.allocatedProcUnits.longValue() - currentProcUnits) / 100.0);
                                    }
                                }

                                // The i5/OS capacity error code depends on the mode: "2965"
                                // dedicated, "2966" capped shared, "2967" uncapped shared.
                                if (procMode == 255) {
                                    throw new PIHscServerException("2965", new String[] { procUnitsNeeded }, null);
                                }
                                if (lparCurSharingMode2 == 0) {
                                    throw new PIHscServerException("2966", new String[] { procUnitsNeeded }, null);
                                }
                                throw new PIHscServerException("2967", new String[] { procsNeeded }, null);
                            }

                            HMCLogger.log("in addCpu: procConfigData = " + procInfo);
                            if (((procMode == 255) || (procUnitMHZSuccess != -1)) && (procInfo == null)) {
                                HMCLogger.log("addCpu:NOT ENOUGH PROCESSING AVAILABLE FOR DLPAR ADD OPERATION.");
                                throw new PIHscServerException("2914", null);
                            }

                            if (procMode == 255) {
                                // Fewer granted than requested fails the whole call with "2914",
                                // so no partial add is ever applied.
                                if (procInfo.allocatedProc.intValue() < procSuccess) {
                                    HMCLogger.log("addCpu:NOT ENOUGH PROCESSING AVAILABLE FOR DLPAR ADD OPERATION.");
                                    throw new PIHscServerException("2914", null);
                                }
                            } else {
                                if (procUnitMHZSuccess != -1) {
                                    if (procInfo.allocatedProcUnits.longValue() < procUnitMHZSuccess) {
                                        HMCLogger.log("addCpu:NOT ENOUGH PROCESSING AVAILABLE FOR DLPAR ADD OPERATION.");
                                        throw new PIHscServerException("2914", null);
                                    }
                                }
                            }

                            HashSet parsThatWereStolen = new HashSet();
                            Hashtable lparProcTypes = new Hashtable();
                            // Donor partitions are collected here. parsThatWereStolen is passed
                            // empty and only lparProcTypes is filled.
                            if (((procMode == 255) || (procUnitMHZSuccess != -1) || (forceResourceAvailabilityCheck)) && (null != procInfo.lparIDs)) {

                                for(int k = 0; k < procInfo.lparIDs.length; k++) {
                                    lparProcTypes.put(procInfo.lparIDs[k], procInfo.lparProcTypes.get(procInfo.lparIDs[k]));
                                }
                                PILparActivateFunc.setStolenLparsToNotBootable(parsThatWereStolen, lparProcTypes, mgr, null, procInfo);
                            }
                        } catch (Throwable e) {
                            HMCLogger.log("addCpu: caught something trying to get avail processing ----- " + e);
                            HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
                            e.printStackTrace();
                            if (!(e instanceof PIHscServerException)) {
                                throw new PIHscServerException("294E", e);
                            }
                            throw (PIHscServerException) e;
                        }
                    }

                    if (procMode == 255) {
                        if (!setOnly) {
                            setLparPendingDedicatedProcessors(mgr, lparId, procMinVal, procDesiredVal, procMinValInstance);
                        }
                    } else {
                        // A set-only change to capped already wrote the shared pending values with
                        // weight 0. Writing them again would overwrite that.
                        if (setOnly && uncappedToCapped) {
                            HMCLogger.log("addCpu: - just setting uncappedToCapped - already did setLparPendingSharedProcessors");
                        } else {
                            // set the pending value of the LPARs Processors to reflect it's new allocation
                            mgr.getCmdHelper().setLparPendingSharedProcessors(lparId, procModeInstance, procMinVal, procDesiredVal, procMinValInstance, procUnitMinVal, procUnitDesiredVal, procUnitMinValInstance, new UnsignedInt8(uncappedWeight));
                        }
                    }
                    if (interactive != 65535) {
                        mgr.getCmdHelper().setLparPendingPerformance(lparId, minInteractPerf, allocated5250CPW, maxInteractPerf);
                    }
                }
            } catch (Throwable e) {
                HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
                if (!(e instanceof PIHscServerException)) {
                    HMCLogger.log("addCpu: caught exception during setPending operation - " + e);
                    e.printStackTrace();
                    throw new PIHscServerException("294E", e);
                }
                throw (PIHscServerException) e;
            }
            // With mode 0 the desired values are only computed here, for the vary call. No pending
            // write was made.
            if (mode == 0) {
                if (procMode == 255) {
                    procDesiredVal = new UnsignedInt16(currProcessors + procSuccess);
                } else {
                    if (procSuccess != -1) {
                        procDesiredVal = new UnsignedInt16(currProcessors + procSuccess);
                    }
                    if (procUnitMHZSuccess != -1) {
                        procUnitDesiredVal = new UnsignedInt32(currentProcUnits + procUnitMHZSuccess);
                    }
                }
            }

            {
                // A pure change to capped with no interactive change has already been applied, so
                // the vary or RMC step is skipped.
                if (setOnly && uncappedToCapped && (interactive == 65535)) {
                    HMCLogger.log("addCpu: ignoring procs and only setting uncapped to capped");
                } else {
                    try {
                        if (PARTITION_TYPE == 129) {
                            HMCLogger.log("addCpu: going to add procs to OS400 partition------");
                            // OS/400 gets one vary carrying the processors, units, weight and CPW.
                            // -1 fields are left unchanged.
                            mgr.getCmdHelper().varyOnOffProcessing(lparId, timeoutVal, procDesiredVal, new UnsignedInt8(uncappedWeight), procUnitDesiredVal, allocated5250CPW);

                        } else {
                            if (!noRMCConnection) {
                                if (!setOnly) {
                                    HMCLogger.log("addCpu: going to add procs/procunits to RPA partition------");
                                    // RPA adds take the delta, not the new total, and -1 for the
                                    // part not being changed.
                                    rmcDLPARCpuOp(mRMCClient, procSuccess, procUnitMHZSuccess, (short) -1, timeoutVal.intValue(), detailLevelVal.shortValue(), "a", extendedDLPARCapabilities);
                                }
                                {
                                    // The RMC weight command also takes a delta. For example,
                                    // current 128 to requested 64 issues a remove of 64. It is
                                    // skipped for dedicated partitions, for an uncapped partition
                                    // keeping its weight, and after a change to capped.
                                    if ((!requestSetUncappedWeight) || (uncappedToCapped)) {
                                    } else {
                                        if (uncappedWeight < currUWeight) {
                                            short decr = (short) (currUWeight - uncappedWeight);
                                            rmcDLPARCpuOp(mRMCClient, (short) -1, -1L, decr, timeoutVal.intValue(), detailLevelVal.shortValue(), "r", extendedDLPARCapabilities);
                                        } else if (uncappedWeight > currUWeight) {
                                            short incr = (short) (uncappedWeight - currUWeight);
                                            rmcDLPARCpuOp(mRMCClient, (short) -1, -1L, incr, timeoutVal.intValue(), detailLevelVal.shortValue(), "a", extendedDLPARCapabilities);
                                        } else {
                                            HMCLogger.log("addCpu: ignoring call to set uncapped weight to current value.");
                                        }
                                    }
                                }
                            } else {
                                HMCLogger.log("THERE IS NO RMC CONNECTION - JUST IGNORE -----");
                            }
                        }
                    } catch (Throwable e) {
                        HMCLogger.log("in addCpu: attempt to vary on resources failed");
                        HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
                            HMCLogger.log("in addCpu: attempt to roll back after failed vary on");
                            try{
                                if (mode != 0) {
                                    if (procMode == 255) {
                                        if (!setOnly)
                                        	setLparPendingDedicatedProcessors(mgr, lparId, procMinVal, new UnsignedInt16(currProcessors), procMinValInstance);
                                    } else {
                                        if (uncappedToCapped) {
                                            // After a change to capped the rollback writes weight
                                            // 0, because the live weight was already removed.
                                            currUWeight = 0;
                                        }

                                        mgr.getCmdHelper().setLparPendingSharedProcessors(lparId, procModeInstance, procMinVal, new UnsignedInt16(currProcessors), procMinValInstance, procUnitMinVal, new UnsignedInt32(currentProcUnits), procUnitMinValInstance, new UnsignedInt8(currUWeight));

                                    }
                                }
                            } catch (Throwable t1) {
                                HSCLogUtils.serverLog(t1, HSCLogUtils._PartActClassLogInfo);
                                if (!(t1 instanceof PIHscServerException)) {
                                    HMCLogger.log("addCpu: caught exception during ROLL BACK  - " + t1);
                                    t1.printStackTrace();
                                    throw new PIHscServerException("294E", t1);
                                }
                                throw (PIHscServerException) t1;
                            }
                        if (!(e instanceof PIHscServerException)) {
                            HMCLogger.log("addCpu: caught exception during VARY ON operation - " + e);
                            e.printStackTrace();
                            throw new PIHscServerException("294E", e);
                        }
                        throw (PIHscServerException) e;
                    }
                }
            }

            if (mode != 0) {
                // deFastActivate is called after a successful change when mode is not 0.
                deFastActivate(new Integer(logParId), null, cecName, mgr);
            }

            HMCLogger.log("addCpu: Successful ---- ");

            Boolean isError = Boolean.FALSE;
            String infoMsg = "addCpu:  ";
            // The weight returned is the requested one, or the current weight kept for an uncapped
            // partition. For a capped reset it is still the -1 marker narrowed to UnsignedInt8.
            UnsignedInt8 uncappedWeightSuccessOutput = new UnsignedInt8(uncappedWeightVal.shortValue());

            // Outputs must stay in this order and use these names, matching how the inputs are
            // read.
            if (GlobalConfig.callMethodsWithValues) {
                outParms.addElement(new CIMValue(isError));
                outParms.addElement(new CIMValue(infoMsg));
                outParms.addElement(new CIMValue(procSuccessVal));
                outParms.addElement(new CIMValue(procUnitSuccessVal));
                outParms.addElement(new CIMValue(uncappedWeightSuccessOutput));
                outParms.addElement(new CIMValue(interactiveVal));
            } else {
                outParms.addElement(new CIMProperty("IsError", new CIMValue(isError)));
                outParms.addElement(new CIMProperty("InfoMsg", new CIMValue(infoMsg)));
                outParms.addElement(new CIMProperty("ProcSuccess", new CIMValue(procSuccessVal)));
                outParms.addElement(new CIMProperty("ProcUnitSuccess", new CIMValue(procUnitSuccessVal)));
                outParms.addElement(new CIMProperty("UncappedWeightSuccess", new CIMValue(uncappedWeightSuccessOutput)));
                outParms.addElement(new CIMProperty("InteractiveSuccess", new CIMValue(interactiveVal)));
            }

            HMCLogger.log("leaving addCpu: results = " + outParms);
            CIMValue ret = new CIMValue(new UnsignedInt8((short) 0));
            return ret;
        } catch (Throwable e) {
            HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
            HMCLogger.log("leaving addCpu: caught exception - " + e);
            e.printStackTrace();
            if (!(e instanceof PIHscServerException)) {
                throw new PIHscServerException("294E", e);
            }
            throw (PIHscServerException) e;
        } finally {
            try {
                if (lockHelper != null) {
                    HMCLogger.log("leaving addCpu: Releasing the FSP LOCK");
                    lockHelper.unlock();
                }
                Trace.trace("aplphscT", "<- PIDLPARUtils.addCpu method");

            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Takes the migration lock for the partition, then the CEC code-update lock in read mode,
     * before removeCpu0 runs. Both are released in reverse order in the finally block.
     */
    protected static CIMValue removeCpu(CIMObjectPath path, Vector inParms, Vector outParms, OmCecMgr mgr, ProviderCIMOMHandle hdl) throws PIHscServerException {
        FspLockHelper lockHelper = null;
        FspLockHelper cuLockHelper = null;
        debug("Entering removeCpu()");
        try {
            // Obtain migration lock.
            try {
                lockHelper = new FspLockHelper(mgr.getFspLockMgr(), 0);
                lockHelper.addMigrationLock(path, 0, false);

                HMCLogger.log("removeCpu: obtain migration lock...");
                // Failing to get the migration lock is reported as "A203" and no removal is tried.
                lockHelper.lock(0, 1);
            } catch (Throwable t) {
                throw new PIHscServerException("A203", null);
            }

            // Obtain CODE_UPDATE lock.
            cuLockHelper = new FspLockHelper(mgr.getFspLockMgr(), 0);
            boolean forRead = true;
            cuLockHelper.addCecCodeUpdateLock(mgr.getObjectId(), 0, forRead);
            cuLockHelper.lock();
            return PIDlparFunctions.removeCpu0(path, inParms, outParms, mgr, hdl);
        } catch (RException e) {
            e.printStackTrace();
            throw new PIHscServerException("0262");
        } finally {
            try {
                if (cuLockHelper != null) {
                    debug("Releasing the FSP CU LOCK");
                    cuLockHelper.unlock();
                }
                if (lockHelper != null) {
                    lockHelper.unlock();
                }
            } catch (Throwable t) {
                debug("caught exception when release the FSP CU lock");
                t.printStackTrace();
            }
        }
    }

}
