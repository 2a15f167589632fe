package com.ibm.hsc.cim.provider.pi;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.FspCecHvAvailableProcsAndMemory;
import com.ibm.hsc.fsp.cmdhelpers.FspLparProcessingInfo;
import com.ibm.hsc.indication.server.HSCEventIndicationMgr;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparActResourceUpdater;
import com.ibm.hsc.objmgr.lpar.OmLparHCAAllocationUtils;
import com.ibm.hsc.objmgr.lpar.OmLparHEAAllocationUtils;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.lpar.OmLparSniAllocationUtils;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50ComputerSystem;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.ProviderCIMOMHandle;

public class PILparActivateFunc {

    /**
     * Reserves and applies every resource a partition profile asks for before activation: I/O,
     * processors, interactive performance, memory, BSR, huge pages, virtual I/O, SNI, HCA and HEA.
     * Partitions that lose resources to this one are marked not bootable. Throws
     * PIHscServerException when a required resource cannot be found; some failures are logged as
     * system event 2246 first.
     */
    public static void doNormalLparResource(CIMObjectPath lparPath, ActivateOverrideAttrs overrideAttrs, OmCecMgr cecMgr, ProviderCIMOMHandle cimHandle, ActivateEnv actiEnvironment, Vector haIOAdapterTypes)
        throws PIHscServerException
    {
        Trace.trace("appahscT", "-> PILparActivateFunc.doNormalLparResources");
        Trace.trace("appahscF", new StringBuffer().append("lparPath = ").append(lparPath).toString());
        Trace.trace("appahscF", new StringBuffer().append("overrideAttrs = ").append(overrideAttrs).toString());
        Trace.trace("appahscF", new StringBuffer().append("cecMgr = ").append(cecMgr).toString());
        Trace.trace("appahscF", new StringBuffer().append("cimHandle = ").append(cimHandle).toString());
        Trace.trace("appahscF", new StringBuffer().append("actiEnvironment = ").append(actiEnvironment).toString());
        boolean rbContaminate = false;
        boolean isLpar3 = false;
        boolean isLpar1 = false;
        boolean isLpar4 = false;
        UnsignedInt16 lparID = new UnsignedInt16(actiEnvironment.getLparID());
        Hashtable profProps = actiEnvironment.getProfProps();
        String cecName = actiEnvironment.getCecName();
        int lparType = actiEnvironment.getLparType();
        String lparNamespace = lparPath.getNameSpace();
        String logSEStr = "";
        String additionalData[] = new String[2];
        additionalData[0] = lparID.toString();
        additionalData[1] = cecName;
        OmLparMgr lparMgr = null;
        try {
            // The manager key is "<lparID>*<cecName>", for example "3*cecA". On RException only
            // the stack trace is printed and lparMgr stays null, while later steps still use it.
            lparMgr = cecMgr.getLparMgr(new StringBuffer().append(lparID).append("*").append(cecMgr.getCecName()).toString());
        }
        catch (RException rex) {
            rex.printStackTrace();
        }
        // Only these four type codes set a flag; any other value leaves all flags false, so no
        // definition state is picked at 381.
        if (lparType == 129) {
            rbContaminate = true;
        }
        else if (lparType == 65) {
            isLpar4 = true;
        }
        else if (lparType == 4) {
            isLpar3 = true;
        }
        else if (lparType == 1) {
            isLpar1 = true;
        }
        DesiredRequiredIOVec ioInfo = convertIOConfigData(profProps);

        if (3 <= Trace.LEVEL) Trace.trace("appahscD", new StringBuffer().append("ioInfo ").append(ioInfo).toString());
        HMCLogger.log(new StringBuffer().append("activatePartition -> ioInfo = ").append(ioInfo).toString());

        UnsignedInt32 profTagIOSettings[] = null;
        PIResourcesAllocationUtils.VirtualIOInfo profVIOSettings = convertVirtualIOInfo(profProps);

        if (3 <= Trace.LEVEL) Trace.trace("appahscD", new StringBuffer().append("profVIOSettings ").append(profVIOSettings).toString());

        // profTagIOSettings is filled only on this path and is read only when rbContaminate is
        // true, where indexes 0 through 4 are used.
        if (rbContaminate) profTagIOSettings = getProfTagIOSetting(profProps, ioInfo, profVIOSettings, cecMgr, lparID);

        Vector profIOPoolVec = null;
        profIOPoolVec = (Vector)profProps.get("PartitionIOPools");

        PIResourcesAllocationUtils.AllocIOAndLparInfo ioConfigData = null;
        if (ioInfo != null) {
            // Both branches still pass the profile's I/O pools, so pool checks run even when the
            // profile has no I/O data.
            ioConfigData = PIResourcesAllocationUtils.checkIOForAlloc(ioInfo.requiredIOs, ioInfo.requiredIOPools,
                    ioInfo.desiredIOs, ioInfo.desiredIOPools, 
                    profIOPoolVec, lparID, cecName, cimHandle, lparNamespace, haIOAdapterTypes);
        } else {
            ioConfigData = PIResourcesAllocationUtils.checkIOForAlloc(null, null,
                    null, null, 
                    profIOPoolVec, lparID, cecName, cimHandle, lparNamespace, haIOAdapterTypes);
        }

        if (3 <= Trace.LEVEL) Trace.trace("appahscD", new StringBuffer().append("ioConfigData ").append(ioConfigData).toString());
        HMCLogger.log(new StringBuffer().append("activatePartition -> ioConfigData = ").append(ioConfigData).toString());

        FspLparProcessingInfo profProcInfo = convertProcInfo(profProps);

        if (3 <= Trace.LEVEL) Trace.trace("appahscD", new StringBuffer().append("profProcSettings ").append(profProcInfo).toString());
        HMCLogger.log(new StringBuffer().append("activatePartition -> profProcSettings = ").append(profProcInfo).toString());

        PIResourcesAllocationUtils.AllocProcAndLparInfo procConfigData = PIResourcesAllocationUtils.checkProcForAllocation(profProcInfo, lparPath, cecName, cimHandle, haIOAdapterTypes);
        // A null result means no processor configuration could be found, so activation stops
        // before anything pending is written.
        if (procConfigData == null) {
            HMCLogger.log("ERROR: unable to allocate proc for partition");

            logSEStr = new StringBuffer().append("Logical Partition ").append(additionalData[0]).append(" of CEC ").append(additionalData[1]).append(" is failed to activate due to insufficient configurable processors").toString();
            HSCLogUtils.logSystemEventExtractUserName((short)2246, logSEStr, additionalData);
            throw new PIHscServerException("03F4", null);
        }

        if (3 <= Trace.LEVEL)
            Trace.trace("appahscD", new StringBuffer().append("procConfigData ").append(procConfigData).toString());
        HMCLogger.log(new StringBuffer().append("activatePartition -> procConfigData = ").append(procConfigData).toString());

        UnsignedInt16 desiredInteractivePerf = null;
        UnsignedInt16 minInteractivePerf = null;
        UnsignedInt16 maxInteractivePerf = null;
        UnsignedInt16 alloced5250CPW = null;
        PIResourcesAllocationUtils.Alloc5250CPWAndLparInfo alloc5250CPWInfo = null;
        boolean allowHmcAssignInteractive = false;
        try
        {
            // Any failure reading the property, including a null value or a cast error, leaves the
            // flag false and skips interactive performance handling.
            allowHmcAssignInteractive = ((Boolean)cecMgr.getObject().getProperty(R50ComputerSystem.Index_AllowHmcAssignInteractive)).booleanValue();
        }
        catch(Throwable e) {}

        if (rbContaminate && allowHmcAssignInteractive)
        {
            if (profProps.get("DesiredInteractivePerf") != null)
            {
                desiredInteractivePerf = (UnsignedInt16)profProps.get("DesiredInteractivePerf");
            }

            if (profProps.get("MinInteractivePerf") != null)
            {
                minInteractivePerf = (UnsignedInt16)profProps.get("MinInteractivePerf");
            }

            if (profProps.get("MaxInteractivePerf") != null)
            {
                maxInteractivePerf = (UnsignedInt16)profProps.get("MaxInteractivePerf");
            }

            // Interactive performance is only checked when a minimum is given; desired and maximum
            // may be null here.
            if (null != minInteractivePerf)
            {

                UnsignedInt32 allocatedProcUnits = procConfigData.allocatedProcUnits;
                // When no processing units are set, whole processors are turned into units at 100
                // per processor; for example, 2 processors give 200.
                if (null == allocatedProcUnits)
                {
                    int allocatedProcs = procConfigData.allocatedProc.intValue();

                    allocatedProcUnits = new UnsignedInt32(allocatedProcs * 100);
                }

                alloc5250CPWInfo = PIResourcesAllocationUtils.checkInterPerfForAlloc(minInteractivePerf, desiredInteractivePerf, maxInteractivePerf, allocatedProcUnits, lparPath, cecName, cimHandle, haIOAdapterTypes);

                if (3 <= Trace.LEVEL)
                {
                    Trace.trace("appahscD", new StringBuffer().append("alloc5250CPWInfo ").append(alloc5250CPWInfo).toString());
                }
                HMCLogger.log(new StringBuffer().append("activatePartition -> alloc5250CPWInfo = ").append(alloc5250CPWInfo).toString());

                if (alloc5250CPWInfo == null)
                {
                    logSEStr = new StringBuffer().append("Logical Partition ").append(additionalData[0]).append(" of CEC ").append(additionalData[1]).append(" is failed to activate due to insufficient interactive performance").toString();

                    HSCLogUtils.logSystemEventExtractUserName((short)2246, logSEStr, additionalData);

                    String performanceAsPct = Double.toString(0);
                    // The minimum is stored in hundredths, so 150 is reported as "1.5".
                    String minInteractivePerfInPct = Double.toString(minInteractivePerf.intValue() / 100.0);

                    throw new PIHscServerException("03F7", new String[] { performanceAsPct, minInteractivePerfInPct }, null);
                }

                alloced5250CPW = alloc5250CPWInfo.allocated5250CPW;

                // A null allocation is written as 0 so setPendingInteractivePerf at 491 always
                // gets a value.
                if (alloced5250CPW == null)
                {
                    alloced5250CPW = new UnsignedInt16(0);
                }
            }
        }

        UnsignedInt32 profMinMem = (UnsignedInt32)profProps.get("MinimumMemory");
        UnsignedInt32 profDesiredMem = (UnsignedInt32)profProps.get("DesiredMemory");
        UnsignedInt32 profMaxMem = (UnsignedInt32)profProps.get("MaximumMemory");

        UnsignedInt32 res1MinMem = (UnsignedInt32)profProps.get("Reserve1MinMem");
        UnsignedInt32 res1MaxMem = (UnsignedInt32)profProps.get("Reserve1MaxMem");
        UnsignedInt32 res1CurrMem = (UnsignedInt32)profProps.get("Reserve1CurrMem");
        UnsignedInt32 res2MinMem = (UnsignedInt32)profProps.get("Reserve2MinMem");
        UnsignedInt32 res2MaxMem = (UnsignedInt32)profProps.get("Reserve2MaxMem");
        UnsignedInt32 res2CurrMem = (UnsignedInt32)profProps.get("Reserve2CurrMem");

        // This first check only finds memory and lists the partitions to take it from. It runs
        // again at 532 after the other pending settings are written.
        PIResourcesAllocationUtils.AllocMemAndLparInfo memConfigData = PIResourcesAllocationUtils.checkMemForAlloc(profMinMem, profDesiredMem, profMaxMem, res1MinMem, res1CurrMem, res1MaxMem, res2MinMem, res2CurrMem, res2MaxMem, lparPath, cecName, cimHandle, isLpar3, haIOAdapterTypes);
        if (memConfigData == null) {
            HMCLogger.log("ERROR: unable to allocate memory for partition");

            logSEStr = new StringBuffer().append("Logical Partition ").append(additionalData[0]).append(" of CEC ").append(additionalData[1]).append(" is failed to activate since unable to allocate memory for partition ").toString();

            HSCLogUtils.logSystemEventExtractUserName((short)2246, logSEStr, additionalData);
            throw new PIHscServerException("0617", null);
        }

        if (3 <= Trace.LEVEL) Trace.trace("appahscD", new StringBuffer().append("memConfigData ").append(memConfigData).toString());
        HMCLogger.log(new StringBuffer().append("activatePartition -> memConfigData = ").append(memConfigData).toString());

        PIBsrAllocationUtils.AllocBsrAndLparInfo bsrConfigData = null;
        cecMgr.getObject();

        UnsignedInt32 profBsr = null;
        // Outside this branch bsrConfigData and profBsr stay null, so the BSR reset at 453 is
        // skipped.
        if (cecMgr.isBsrSupported())
        {
            HMCLogger.log("activatePartition -> BSR is supported");
            profBsr = (UnsignedInt32)profProps.get("BSRArrays");

            HMCLogger.log(new StringBuffer().append("BSR.profBsr=").append(profBsr).toString());

            bsrConfigData = PIBsrAllocationUtils.checkBsrForAlloc(profBsr, lparPath, cecName, cimHandle, haIOAdapterTypes);

            if (bsrConfigData == null) {
                HMCLogger.log("ERROR: unable to allocate BSR for partition");

                throw new PIHscServerException("07CA", null);
            }

            if (3 <= Trace.LEVEL) Trace.trace("appahscD", new StringBuffer().append("bsrConfigData ").append(bsrConfigData).toString());
            HMCLogger.log(new StringBuffer().append("activatePartition -> bsrConfigData = ").append(bsrConfigData).toString());
        }
        else
        {
            HMCLogger.log("activatePartition -> BSR is not supported");
        }

        PIResourcesAllocationUtils.AllocHugePageMemAndLparInfo hugePageMemConfigData = null;

        RObject cecObj1 = cecMgr.getObject();

        UnsignedInt16 profMinHugePageMem = null;
        UnsignedInt16 profDesiredHugePageMem = null;
        UnsignedInt16 profMaxHugePageMem = null;
        UnsignedInt8 cecHugePageCapability = null;

        try
        {
            cecHugePageCapability = (UnsignedInt8)cecObj1.getProperty(R50ComputerSystem.Index_HugePageSupportFlag);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (cecHugePageCapability != null)
        {
            short cecHugePageCapabilityVal = cecHugePageCapability.shortValue();
            HMCLogger.log(new StringBuffer().append("HugePageCapability=").append(cecHugePageCapabilityVal).toString());

            // Only flag value 2 enables huge page handling; a null flag or any other value leaves
            // hugePageMemConfigData null.
            if (cecHugePageCapabilityVal == 2)
            {
                HMCLogger.log("HugePage is capable");

                profMinHugePageMem = (UnsignedInt16)profProps.get("MinimumHugePageMemory");
                profDesiredHugePageMem = (UnsignedInt16)profProps.get("DesiredHugePageMemory");
                profMaxHugePageMem = (UnsignedInt16)profProps.get("MaximumHugePageMemory");

                hugePageMemConfigData = PIResourcesAllocationUtils.checkHugePageMemForAlloc(profMinHugePageMem, profDesiredHugePageMem, profMaxHugePageMem, lparPath, cecName, cimHandle, haIOAdapterTypes);

                if (hugePageMemConfigData == null) {
                    HMCLogger.log("ERROR: unable to allocate huge page for partition");

                    logSEStr = new StringBuffer().append("Logical Partition ").append(additionalData[0]).append(" of CEC ").append(additionalData[1]).append(" is failed to activate since unable to allocate huge page memory for partition ").toString();

                    HSCLogUtils.logSystemEventExtractUserName((short)2246, logSEStr, additionalData);
                    throw new PIHscServerException("0617", null);
                }

                if (3 <= Trace.LEVEL) Trace.trace("appahscD", new StringBuffer().append("hugeMemConfigData ").append(hugePageMemConfigData).toString());
                HMCLogger.log(new StringBuffer().append("activatePartition -> hugePageMemConfigData = ").append(hugePageMemConfigData).toString());
            } else {
                HMCLogger.log("HugePage is not capable");
            }

        }

        if (!cecMgr.isVIOFailoverSupported())
        {
            HMCLogger.log("FAILOVER IS NOT SUPPORTED");
        }
        else
        {
            PIResourcesAllocationUtils.checkVLANPriority(profVIOSettings, cecMgr);
            HMCLogger.log("FAILOVER IS SUPPORTED");
        }

        Set vSlotsToClear = PIResourcesAllocationUtils.checkVIOForAlloc(lparID, profVIOSettings, cimHandle, cecMgr);

        if (3 <= Trace.LEVEL) Trace.trace("appahscD", new StringBuffer().append("vSlotsToClear ").append(vSlotsToClear).toString());
        HMCLogger.log(new StringBuffer().append("activatePartition -> vSlotsToClear = ").append(vSlotsToClear).toString());

        HMCLogger.log(new StringBuffer().append("activatePartition -> profVIOSettings = ").append(profVIOSettings).toString());

        HashSet notBootableLpars = new HashSet();

        PIResourcesAllocationUtils.AllocVethAndLparInfo altConfigData = null;
        // The VLAN check runs only when the profile has virtual LAN slots. Its not-bootable list
        // is the first source merged into notBootableLpars.
        if ((profVIOSettings.virtualLanSlotIDs != null) && (profVIOSettings.virtualLanSlotIDs.length > 0))
        {
            HMCLogger.log("PILparActivateFunc.doNormalLparResource() - veth needs to be checked");
            altConfigData = PIResourcesAllocationUtils.checkVLANConfig(lparID, profVIOSettings, cecMgr);

            if ((null != altConfigData) && (null != altConfigData.notBootableLpars))
            {
                for (int i = 0; i < altConfigData.notBootableLpars.length; i++) {
                    notBootableLpars.add(altConfigData.notBootableLpars[i]);
                }
            }

        }

        Vector sniRequestedIDs = (Vector)profProps.get("SNIDeviceID");

        OmLparSniAllocationUtils sniAllocationUtil = new OmLparSniAllocationUtils(lparMgr);
        Hashtable sniToAllocate = sniAllocationUtil.checkSNIForAlloc(sniRequestedIDs, notBootableLpars);

        HashSet notBootableLparsFromHCA = new HashSet();

        Vector hcaProperties = (Vector)profProps.get("HCAAdapters");

        OmLparHCAAllocationUtils hcaAllocationUtil = new OmLparHCAAllocationUtils(lparMgr);
        hcaAllocationUtil.checkHCAForNonBootableLpars(hcaProperties, notBootableLparsFromHCA);

        // addAll returns true only when the set changed, so the message is skipped when the HCA
        // list adds nothing new.
        if (notBootableLpars.addAll(notBootableLparsFromHCA))
        {
            HMCLogger.log("notBootableLparsFromHCA successfully added to notBootableLpars");
        }

        HashSet notBootableLparsFromHEA = new HashSet();
        Vector requestedLhea = (Vector)profProps.get("LHEALogicalPorts");

        OmLparHEAAllocationUtils heaAllocationUtil = new OmLparHEAAllocationUtils(lparMgr);
        try
        {
            heaAllocationUtil.checkHEAForNonBootableLpars(requestedLhea, notBootableLparsFromHEA);
        }
        catch(RException re) {
            re.printStackTrace();

            throw new PIHscServerException("066A", new String[] { "REPOSITORY ERROR IN HEA ACTIVATION" }, null);
        }

        if (notBootableLpars.addAll(notBootableLparsFromHEA))
        {
            HMCLogger.log("notBootableLparsFromHEA successfully added to notBootableLpars");
        }

        // I/O owners are merged last. Duplicates across sources fold into a single entry because
        // the collection is a set.
        if ((null != ioConfigData) && (null != ioConfigData.lparIDs)) {
            for (int i = 0; i < ioConfigData.lparIDs.length; i++) {
                notBootableLpars.add(ioConfigData.lparIDs[i]);
            }
        }

        Hashtable lparProcTypes = new Hashtable();
        // Each partition losing processors is paired with its processor type, which
        // setStolenLparsToNotBootable uses.
        if (null != procConfigData.lparIDs) {
            for (int i = 0; i < procConfigData.lparIDs.length; i++) {
                lparProcTypes.put(procConfigData.lparIDs[i], procConfigData.lparProcTypes.get(procConfigData.lparIDs[i]));
            }
        }

        if (3 <= Trace.LEVEL) Trace.trace("appahscD", new StringBuffer().append("notBootableLpars ").append(notBootableLpars).toString());
        HMCLogger.log(new StringBuffer().append("notBootableLpars = ").append(notBootableLpars).toString());

        // This must run after every not-bootable source is merged and before any pending value is
        // written. The resources of those partitions are what the writes below depend on.
        setStolenLparsToNotBootable(notBootableLpars, lparProcTypes, cecMgr, memConfigData, 
                procConfigData, alloc5250CPWInfo, lparID, hugePageMemConfigData, bsrConfigData);

        if (actiEnvironment.lparBootable()) {
            UnsignedInt8 profDefinitionState = null;

            // These branches turn the partition type flag into the slot definition state that is
            // written; if no flag is set the state stays null.
            if (rbContaminate)
                profDefinitionState = new UnsignedInt8((short)129);
            else if (isLpar1)
                profDefinitionState = new UnsignedInt8((short)1);
            else if (isLpar4)
                profDefinitionState = new UnsignedInt8((short)3);
            else if (isLpar3) {
                profDefinitionState = new UnsignedInt8((short)65);
            }
            try
            {
                cecMgr.getCmdHelper().setLparSlotDefinitionState(lparID, profDefinitionState);
            }
            catch (Throwable t) {
                logSEStr = new StringBuffer().append("Logical Partition ").append(additionalData[0]).append(" of CEC ").append(additionalData[1]).append(" is failed to activate due to partition slot definition state ").toString();

                HSCLogUtils.logSystemEventExtractUserName((short)2246, logSEStr, additionalData);

                // Non-PIHscServerException failures are wrapped as "146D" so callers only ever see
                // PIHscServerException here.
                if (!(t instanceof PIHscServerException)) {
                    throw new PIHscServerException("146D", t);
                }
                throw ((PIHscServerException)t);
            }

            try
            {
                HSCEventIndicationMgr indMgr = HSCEventIndicationMgr.getInstance();

                // The old object is cloned before the update so the indication carries both the
                // old and the new partition state. Failures in this block are ignored and do not
                // stop activation.
                RObject oldLparObj = (RObject)lparMgr.getObject().clone();

                OmLparActResourceUpdater rsrcUpdater = new OmLparActResourceUpdater(lparMgr);

                rsrcUpdater.setLparDefState(profDefinitionState);

                indMgr.sendIndication(4, lparMgr.getObject(), oldLparObj);
            }
            catch (Throwable t) {  }

        }
        PIResourcesAllocationUtils.setPendingProc(lparID, procConfigData, profProcInfo, cecMgr);

        // 255 is the hptRatio used when no override is given, or when the override does not set
        // one.
        UnsignedInt8 hptRatio = new UnsignedInt8((short)255);
        boolean steal = false;
        if (overrideAttrs != null) {
            hptRatio = overrideAttrs.hptRatio;
            if (hptRatio == null) {
                hptRatio = new UnsignedInt8((short)255);
            }
        }

        try
        {
            // Pending memory is first set with minimum as both minimum and desired. The final
            // desired value is written at 577 after memory is checked again.
            PIResourcesAllocationUtils.setPendingMemory(lparID, profMinMem, profMinMem, profMaxMem, hptRatio, cecMgr);
        } catch (PIHscServerException hscPiEx) {
            // Only "0402" leads to taking memory from the system. Any other code from this call is
            // dropped and the steps go on.
            if (hscPiEx.getHscExId().equals("0402")) {
                stealSysMem(hscPiEx, hptRatio, lparID, profMinMem, profMaxMem, cecMgr, lparPath, cimHandle, haIOAdapterTypes);

                steal = true;
            }
        }

        boolean setPendingHugePageBack = false;
        if ((hugePageMemConfigData != null) && (hugePageMemConfigData.lparIDs != null))
        {
            HMCLogger.log(new StringBuffer().append("HPM.setting huge page mem back down to minimum on lpar ").append(lparID).toString());

            // When huge pages had to be taken from other partitions, this one's pending huge page
            // memory is held at its minimum.
            PIResourcesAllocationUtils.setPendingHugePageMemory(lparID, profMinHugePageMem, profMinHugePageMem, profMaxHugePageMem, cecMgr);

            setPendingHugePageBack = true;
        }

        boolean bsrChanged = false;
        if ((bsrConfigData != null) && (bsrConfigData.lparIDs != null))
        {
            HMCLogger.log(new StringBuffer().append("BSR.setting bsr arrays back down to minimum on lpar ").append(lparID).toString());

            PIBsrAllocationUtils.setLparBsrAssignment(lparID, profBsr, cecMgr);

            bsrChanged = true;
        }

        Vector curLparIOPoolVec = getCurLparIOPools(lparPath, cimHandle);

        // The current pools and the profile pools are joined without duplicates. If the partition
        // has no current pools, the profile list is used as it is, and may be null.
        if ((curLparIOPoolVec != null) && (curLparIOPoolVec.size() > 0))
        {
            if ((profIOPoolVec != null) && (profIOPoolVec.size() > 0)) {
                for (int j = 0; j < profIOPoolVec.size(); j++) {
                    Object obj = profIOPoolVec.elementAt(j);
                    if (!curLparIOPoolVec.contains(obj)) {
                        curLparIOPoolVec.add(obj);
                    }
                }
            }
        } else curLparIOPoolVec = profIOPoolVec;

        // The joined pool list is set before the I/O is written; 487 then narrows it to the
        // profile's pools alone.
        PIResourcesAllocationUtils.setLparIOPools(lparID, curLparIOPoolVec, cecMgr);

        if (ioConfigData != null) {
            if (rbContaminate) {
                // Tagged I/O values come from getProfTagIOSetting and exist only on this path.
                PIResourcesAllocationUtils.setPendingIO(lparID, ioConfigData, profTagIOSettings[0], profTagIOSettings[1], profTagIOSettings[2], profTagIOSettings[3], profTagIOSettings[4], cecMgr);
            }
            else {
                PIResourcesAllocationUtils.setPendingIO(lparID, ioConfigData, null, null, null, null, null, cecMgr);
            }
        }

        PIResourcesAllocationUtils.setLparIOPools(lparID, profIOPoolVec, cecMgr);

        if ((rbContaminate) && (allowHmcAssignInteractive))
        {
            PIResourcesAllocationUtils.setPendingInteractivePerf(lparID, minInteractivePerf, alloced5250CPW, maxInteractivePerf, cecMgr);
        }

        // Veth slots taken from other partitions are cleared before this partition's virtual I/O
        // is written.
        if ((altConfigData != null) && (altConfigData.vethToClear != null)) {
            PIResourcesAllocationUtils.clearVIOs(altConfigData.vethToClear, cecMgr);
        }
        PIResourcesAllocationUtils.setPendingVIO(lparID, profVIOSettings, vSlotsToClear, cecMgr);

        sniAllocationUtil.allocateSNI(sniRequestedIDs, sniToAllocate);
        hcaAllocationUtil.allocateHCAAdapters(hcaProperties, haIOAdapterTypes);

        Vector requestedLheaCaps = (Vector)profProps.get("LHEACaps");
        Vector requestedDaughterCards = (Vector)profProps.get("LHEADaughterCardTypes");
        try
        {
            heaAllocationUtil.allocateHEAAdapters(requestedLhea, requestedLheaCaps, requestedDaughterCards);
        }
        catch(RException e) {
            e.printStackTrace();

            throw new PIHscServerException("066A", new String[] { "REPOSITORY ERROR IN HEA ACTIVATION" }, null);
        }
        catch(PIHscServerException hscEx)
        {
            // "0686" from HEA allocation is handled by taking memory from the system, the same way
            // as "0402" at 435. Other codes are rethrown.
            if (hscEx.getHscExId().equals("0686")) {
                stealSysMem(hscEx, hptRatio, lparID, profMinMem, profMaxMem, cecMgr, lparPath, cimHandle, haIOAdapterTypes);
                steal = true;
            } else {
                throw hscEx;
            }

        }

        if (overrideAttrs != null) {
            PIResourcesAllocationUtils.setOtherLparConfigInfo(lparID, rbContaminate, profProps, overrideAttrs.bootMode, overrideAttrs.iplSource, overrideAttrs.keylock, cecMgr);
        }
        else
        {
            PIResourcesAllocationUtils.setOtherLparConfigInfo(lparID, rbContaminate, profProps, null, null, null, cecMgr);
        }

        // Memory is checked again now that the other resources are pending, because the earlier
        // HEA or memory steps may have changed what is free.
        memConfigData = PIResourcesAllocationUtils.checkMemForAlloc(profMinMem, profDesiredMem, profMaxMem, res1MinMem, res1CurrMem, res1MaxMem, res2MinMem, res2CurrMem, res2MaxMem, lparPath, cecName, cimHandle, isLpar3, haIOAdapterTypes);

        if (memConfigData == null) {
            HMCLogger.log("ERROR: unable to allocate memory for partition");

            logSEStr = new StringBuffer().append("Logical Partition ").append(additionalData[0]).append(" of CEC ").append(additionalData[1]).append(" is failed to activate since unable to allocate memory for partition ").toString();

            HSCLogUtils.logSystemEventExtractUserName((short)2246, logSEStr, additionalData);
            throw new PIHscServerException("0617", null);
        }

        if (3 <= Trace.LEVEL) Trace.trace("appahscD", new StringBuffer().append("memConfigDataRd2 ").append(memConfigData).toString());
        HMCLogger.log(new StringBuffer().append("activatePartition -> memConfigDataRd2 = ").append(memConfigData).toString());

        HashSet bootableSet2 = new HashSet();
        // Partitions that give up memory in this second check are also marked not bootable, with
        // an empty processor type table.
        if (null != memConfigData.lparIDs) {
            for (int i = 0; i < memConfigData.lparIDs.length; i++) {
                bootableSet2.add(memConfigData.lparIDs[i]);
            }
            setStolenLparsToNotBootable(bootableSet2, new Hashtable(), cecMgr, memConfigData, (PIResourcesAllocationUtils.AllocProcAndLparInfo)null, lparID);
        }

        // When less than the desired amount was found, the hypervisor's free memory is used
        // instead. The result is capped at the desired amount.
        if (!memConfigData.allocatedMem.equals(profDesiredMem))
        {
            FspCecHvAvailableProcsAndMemory cecHvCurrAvailProcsAndMemInfo = cecMgr.getCmdHelper().getHypervisorAvailableProcsAndMemory();

            UnsignedInt16 lmbSize = null;
            try {
                lmbSize = (UnsignedInt16)cecObj1.getProperty(R50ComputerSystem.Index_LMBSize);
            } catch (RException re) {
                lmbSize = new UnsignedInt16(0);
            }

            // Free memory is counted in LMBs and multiplied by the LMB size. For example, 10 free
            // LMBs of size 256 give 2560; with a minimum of 1024 that is 3584. A desired value of
            // 4096 then gets 3584, while a desired value of 3000 gets 3000. If the LMB size cannot
            // be read it is 0, so only the minimum is counted.
            long reserveActualCanBeAllocateForMem = cecHvCurrAvailProcsAndMemInfo.getCurAvailMem().longValue() * lmbSize.longValue();

            if (reserveActualCanBeAllocateForMem + profMinMem.longValue() > profDesiredMem.longValue())
                memConfigData.allocatedMem = profDesiredMem;
            else {
                memConfigData.allocatedMem = new UnsignedInt32(reserveActualCanBeAllocateForMem + profMinMem.longValue());
            }

        }

        try
        {
            // This sets the final desired memory; a "0402" failure means the hypervisor needs more
            // memory for itself.
            PIResourcesAllocationUtils.setPendingMemory(lparID, profMinMem, memConfigData.allocatedMem, profMaxMem, hptRatio, cecMgr);
        }
        catch (PIHscServerException hscPiEx)
        {
            if (!hscPiEx.getHscExId().equals("0402")) {
                throw hscPiEx;
            }

            long parsedMem = 0L;
            String serverExpStr = hscPiEx.toString();

            HMCLogger.log(new StringBuffer().append("serverExpStr = ").append(serverExpStr).toString());
            // The number needed is the text between the last two delimiters. For example,
            // "...HSCExceptionDelimiter=512HSCExceptionDelimiter=" gives "512".
            int endIndex = serverExpStr.lastIndexOf("HSCExceptionDelimiter=");
            HMCLogger.log(new StringBuffer().append("endIndex ").append(endIndex).toString());
            if (endIndex == 0) {
                throw hscPiEx;
            }

            // The search starts just before the last delimiter, so it finds the one before it.
            // With no delimiter at all, endIndex is -1, this search also returns -1, and the
            // exception is rethrown.
            int startIndex = serverExpStr.lastIndexOf("HSCExceptionDelimiter=", endIndex - 1);
            HMCLogger.log(new StringBuffer().append("startIndex = ").append(startIndex).toString());
            if (startIndex == -1) {
                throw hscPiEx;
            }

            int valStart = startIndex + "HSCExceptionDelimiter=".length();
            // Two delimiters next to each other mean there is no value, so the original exception
            // is rethrown.
            if (valStart == endIndex) {
                throw hscPiEx;
            }

            String val = serverExpStr.substring(valStart, endIndex);
            HMCLogger.log(new StringBuffer().append("val = ").append(val).toString());
            try {
                parsedMem = Long.parseLong(val);
            } catch (Throwable t) {
                throw hscPiEx;
            }

            // The parsed amount is set aside for the hypervisor, which may take memory from other
            // partitions. Those partitions are then marked not bootable before the retry.
            PIResourcesAllocationUtils.AllocMemAndLparInfo memConfigData3 = PIResourcesAllocationUtils.setAsidePHYPMem(parsedMem, lparPath, cecName, cimHandle, haIOAdapterTypes);

            if (memConfigData3 == null) {
                HMCLogger.log("ERROR: unable to allocate memory for partition");
                throw new PIHscServerException("0617", null);
            }

            if (3 <= Trace.LEVEL) Trace.trace("appahscD", new StringBuffer().append("memConfigDataRd3 ").append(memConfigData3).toString());
            HMCLogger.log(new StringBuffer().append("activatePartition -> memConfigDataRd3 = ").append(memConfigData3).toString());

            HashSet bootableSet3 = new HashSet();
            if (null != memConfigData3.lparIDs) {
                for (int i = 0; i < memConfigData3.lparIDs.length; i++) {
                    bootableSet3.add(memConfigData3.lparIDs[i]);
                }

                setStolenLparsToNotBootable(bootableSet3, new Hashtable(), cecMgr, memConfigData3, (PIResourcesAllocationUtils.AllocProcAndLparInfo)null, lparID);
            }

            // The same pending memory is retried once. A second failure is passed on to the
            // caller.
            PIResourcesAllocationUtils.setPendingMemory(lparID, profMinMem, memConfigData.allocatedMem, profMaxMem, hptRatio, cecMgr);
        }

        // Only partitions with the isLpar3 flag get the two reserve memory ranges, using the
        // amounts from the second memory check.
        if (isLpar3) {
            PIResourcesAllocationUtils.setMMLparPendingMemory(lparID, res1MinMem, memConfigData.res1AllocatedMem, res1MaxMem, res2MinMem, memConfigData.res2AllocatedMem, res2MaxMem, cecMgr);
        }

        Trace.trace("appahscT", "PILparActivateFunc.doNormalLparResources");
    }

}
