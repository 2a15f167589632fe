/*
 * Validates, creates, updates, deletes and activates system profiles: lists of LPAR profile IDs
 * kept per CEC in a save area and mirrored as CIM instances and associations. validateSysProfile
 * totals what running partitions and the hypervisor use, then checks each profile greedily, both
 * against the whole machine and against free resources, and returns an error flag and a message in
 * a two-entry output vector. Create and update check partition authorization, map profile names to
 * IDs, and rewrite the save area under an NVRAM lock, with checkProfileInfo enforcing one profile
 * per partition. activateSysProf may validate first, then group-locks the partitions and activates
 * profiles in ActivateOrder.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.client.PISysProfDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIHscLockUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.FspCecHvConfigurableProcsAndMemory;
import com.ibm.hsc.fsp.cmdhelpers.FspCecHvMemoryStats;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspLparPerformance;
import com.ibm.hsc.fsp.cmdhelpers.FspLparProcessingInfo;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.lock.GroupLock;
import com.ibm.hsc.lock.Lock;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.nvram.PIHMCSaveArea;
import com.ibm.hsc.objmgr.sysprof.OmSysProfMgr;
import com.ibm.hsc.rep.RCimUtils;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50ComputerSystem;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDataType;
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

/**
 * Holds only static methods and constants, so it keeps no state of its own between calls. Every
 * method works from its arguments, the CIM handle, the CEC manager and the save area instance for
 * the named CEC.
 */
public class PISysProfileUtils
{
  private static final String CLASS_NAME = "PISysProfileUtils";
  // page table memory is the rounded maximum memory divided by this ratio
  private static final int PAGE_TABLE_RATIO = 64;
  /**
   * This is 1024 * 1024, the divisor byteValToMbVal uses to turn the hypervisor's byte counts into
   * MB. As a float it keeps fractions such as 0.5 MB until toNextLmb rounds them.
   */
  private static final float NUM_BYTES_IN_MB = 1024.0f * 1024.0f;
  /**
   * Pool ID that marks an IO slot as belonging to no pool. Required slots with this ID pass the
   * pool check in validateSysProfile whatever pools the partition lists.
   */
  private static final int NO_IO_POOL = 65535;

  // 98 percent is our "danger zone"
  private static final float DANGER_ZONE_PERCENTAGE = (float)0.98;
  // up to 102 percent is reported as a probable conflict, more as a conflict
  private static final float DANGER_ZONE_OVER_PERCENTAGE = (float)1.02;
  // if 1 LMB or less is left, we're in the danger zone
  private static final float LMB_DANGER_NUM = (float)1.0;
  /**
   * These three strings are the text forms of the thresholds above and are inserted into the
   * warning messages, so a changed threshold needs its matching string changed too.
   * DANGER_ZONE_OVER_STR is the excess over 100 percent, 2 for a ratio of 1.02.
   */
  private static final String DANGER_ZONE_STR = "98";
  private static final String DANGER_ZONE_OVER_STR = "2";
  private static final String LMB_DANGER_NUM_STR = "one";

  /**
   * Milliseconds (60 seconds) that activateSysProf waits for the partition group lock when the
   * caller does not already hold the CEC lock.
   */
  private static final long ACTIVATE_SYSTEM_PROFILE_TIMEOUT = 60 * 1000;

  /**
   * Checks whether the system profile at SysProfilePath could be activated on cecName and writes
   * the verdict into outParams, with IsError at index 0 and the message text at index 1. The
   * returned value is always 0 and does not signal the outcome. It first sums the pending memory,
   * processor units, huge page regions and interactive performance of running partitions. It then
   * checks each profile in list order and finally compares the memory totals against usable and
   * free memory. Any exception ends as a PIHscServerException.
   */
  public static CIMValue validateSysProfile(CIMObjectPath SysProfilePath, Vector outParams,
                                            String cecName, CIMOMHandle ch) throws
      PIHscServerException, CIMException, PIHscCmdMgrException, RException
  {
    HMCLogger.log("=========== in validateMethod ==========");
    if (1 <= Trace.LEVEL)
      Trace.trace("apsphscT", "-> SysProfileUtils: validateSysProfile");

    // The CEC manager and its command helper serve every hypervisor query below. The same helper
    // answers partition, memory and processor questions by partition ID.
    OmCecMgr omc = OmCecMgr.getCecMgr(cecName);
    FspCmdHelper cd = omc.getCmdHelper();

    UnsignedInt8 hugePageSupportFlag = null;
    boolean hugePageCapable = false;
    try
    {
      // A failure to read the flag is only printed. hugePageSupportFlag stays null and every huge
      // page check below is skipped, as if the system had no huge page support.
      hugePageSupportFlag = (UnsignedInt8)omc.getObject().getProperty(R50ComputerSystem.Index_HugePageSupportFlag);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    if (hugePageSupportFlag != null)
    {
      short val = hugePageSupportFlag.shortValue();
      HMCLogger.log("[HPM]HugePageCapability=" + val);
      // 2 means the system supports huge pages
      if (val == 2)
      {
        hugePageCapable = true;
        HMCLogger.log("[HPM]HugePage is capable");
      }
    }

    // Everything up to the final return runs inside this one try. A failed CIM lookup, number
    // parse or hypervisor call anywhere below ends in the catch at the bottom rather than in a
    // partial verdict.
    try
    {
      // IO slots owned by running partitions (slot ID -> partition ID)
      Hashtable inUseIOSlots = new Hashtable();
      // IO slots already assigned to a partition of this system profile
      Hashtable seenIOSlots = new Hashtable();

      boolean cpuInternal = false;
      boolean ioInternal = false;
      boolean cpuSystem = false;
      boolean ioSystem = false;
      boolean partitionRunning = false;
      boolean minMemBiggerThanMax = false;
      boolean interactivePerfIssueI = false;
      boolean interactivePerfIssueS = false;
      boolean vprocIssueI = false;
      boolean vprocIssueS = false;
      // Set only when the report is built: true when any hard conflict below was found, and in the
      // full system partition path when anything is running.
      boolean isError = false;
      boolean systemCpuWarn = false;
      boolean internalCpuWarn = false;
      boolean systemProcWarn = false;
      boolean internalProcWarn = false;
      boolean systemIOWarn = false;
      boolean internalIOWarn = false;
      boolean systemMemWarn = false;
      boolean internalMemWarn = false;
      boolean memDangerWarnI = false;
      boolean probableMemIssueI = false;
      boolean memDangerWarnS = false;
      boolean probableMemIssueS = false;
      boolean memIssueS = false;
      boolean memIssueI = false;
      boolean systemHugePageWarn = false;
      boolean hugePageIssueI = false;
      boolean hugePageIssueS = false;
      boolean probableHugePageIssueI = false;
      boolean probableHugePageIssueS = false;
      boolean hugePageWarn = false;

      // error message related to CPU conflicts with internal profile data
      String cpuErrMsg = "";
      // message string for mem errors with internal profile
      String memErrMsg = "";
      // message string for IO errors with internal profile
      String ioErrMsg = "";
      // error message related to CPU conflicts with system
      String systemCpuErrMsg = "";
      // message string for total mem errors with system
      String totalsMsgS = "";
      // message string for IO conflicts with system
      String ioSystemErrMsg = "";
      // Gathers one line per profile whose partition is running. In the error report these lines
      // lead, and the system section is then left out.
      String runningPartitionErrMsg = "";
      // error message for errors related to minMem for the max mem
      String minMemBiggerThanMaxErrMsg = "";
      // error message for interactive perf conflicts with internal profile
      String interactivePerfErrMsgI = "";
      // error message for interactive perf conflicts with system
      String interactivePerfErrMsgS = "";
      // error messages for virtual processor problems
      String vprocErrMsgI = "";
      // vprocErrMsgI and vprocErrMsgS are assigned rather than appended, so only the last profile
      // with a virtual processor problem appears in the report.
      String vprocErrMsgS = "";
      // error message related to all resources
      String allResourceErrMsg = "";
      // The Warn message strings below grow by one line per affected profile. Each is printed
      // under the warnings heading only when its flag is set.
      String systemCpuWarnMsgs = "";
      String internalCpuWarnMsgs = "";
      String systemProcWarnMsgs = "";
      String internalProcWarnMsgs = "";
      String systemIOWarnMsgs = "";
      String internalIOWarnMsgs = "";
      String systemMemWarnMsgs = "";
      String internalMemWarnMsgs = "";
      String memDangerMsgI = "";
      String probableMemMsgI = "";
      String memDangerMsgS = "";
      String probableMemMsgS = "";
      String systemHugePageWarnMsgs = "";
      String probableHugePageMsgI = "";
      String hugePageMemMsgI = "";
      String probableHugePageMsgS = "";
      String hugePageMemMsgS = "";

      // Memory the profiles would need, in MB, including their share of page table and hypervisor
      // overhead. Every profile adds its desired usage except the last, which adds its minimum.
      long totalProfileMem = 0;
      // The same total for huge page regions, built the same way but only when the system is huge
      // page capable.
      int totalProfileHugePageMem = 0;
      int totalHugePageMem = 0;
      // Free huge page regions before any profile is placed. It is kept because freeHugePageMem
      // itself is consumed in the loop.
      int freeHugePageMemInitial = 0;
      // interactive perf in use by running partitions plus what the profile adds
      int interactivePerfToUse = 0;
      // interactive perf the profile needs on its own
      int interactivePerfInternal = 0;

      // The Name key of a system profile holds its numeric ID as text, which is parsed below to
      // find the save area entry. A non-numeric name throws NumberFormatException, which the final
      // catch wraps as "09CF".
      String sysProfName = (String)CimomWrapper.getInstance(ch, SysProfilePath,
          new CIMClass("IBMHSC_SystemProfile"), false).getProperty("Name").getValue().getValue();

      // The CEC path built from cecName is reused for the partition association query and by
      // gatherIoInfo.
      CIMObjectPath cecPath = new CIMObjectPath("IBMHSC_ComputerSystem", "root/ibmhscS1_0");
      cecPath.addKey("CreationClassName", new CIMValue("IBMHSC_ComputerSystem"));
      cecPath.addKey("Name", new CIMValue(cecName));

      // Only MinProcUnit is read from this instance. It is the minimum processing units each
      // virtual processor needs.
      CIMInstance theCec = CimomWrapper.getInstance(ch, cecPath,
          new CIMClass("IBMHSC_ComputerSystem"), false);

      if (2 <= Trace.LEVEL)
      {
        Trace.trace("apsphscF", "SysProfilePath = " + SysProfilePath);
        Trace.trace("apsphscF", "outParams = " + outParams);
        Trace.trace("apsphscF", "cecName = " + cecName);
        Trace.trace("apsphscF", "handle = " + ch);
      }

      // Both checks throw server exceptions, which the catch at the end rethrows unchanged instead
      // of wrapping them as "09CF".
      if (!omc.isHypervisorRunning())
      {
        throw new PIHscServerException("9010", null);
      }
      if (!omc.getPhypNodeCapabilities().isLparCapable())
      {
        throw new PIHscServerException("0222", null);
      }

      // get the system profile info from the save area
      PIHMCSaveArea pih = PIHMCSaveArea.getPIHMCSaveAreaInstance(cecName);
      // The save area record is a Hashtable holding parallel ProfileList and PartitionList
      // vectors. Null means the ID is unknown and leads to "09D7".
      Hashtable profData = pih.getSysProfile(Integer.parseInt(sysProfName));
      if (3 <= Trace.LEVEL)
        Trace.trace("apsphscD", "sysProfProps = " + profData);

      if (profData == null)
      {
        if (3 <= Trace.LEVEL)
          Trace.trace("apsphscD", "System profile not in save area!");
        HMCLogger.log("System profile not in save area!");
        throw new PIHscServerException("09D7", null);
      }

      // ProfileList entries are Integer profile IDs and PartitionList entries are UnsignedInt16
      // partition IDs, as the casts below require.
      Vector profProfList = (Vector)profData.get("ProfileList");

      // also, get the corresponding partition ID's...
      Vector profPartList = (Vector)profData.get("PartitionList");

      // An empty or missing list returns 0 straight away. No IsError or message is written into
      // outParams on this path.
      if ((profProfList == null) || (profProfList.size() == 0))
      {
        if (2 <= Trace.LEVEL)
          Trace.trace("apsphscF", "Nothing to validate - nothing in profile list!");
        HMCLogger.log("Nothing to validate - nothing in profile list!");

        return new CIMValue(new UnsignedInt8((short)0));
      }

      // memUsed is in MB and procsUsed is in processor units (hundredths of a processor). Both
      // cover running partitions only.
      long memUsed = 0;
      long procsUsed = 0;
      boolean anythingRunning = false;

      // get the list of LPAR partitions
      Vector lparInstances;
      // A failed association query is logged and treated as a CEC with no partitions. Nothing then
      // counts as running, and lparStates stays empty.
      try
      {
        lparInstances = CimomWrapper.associators(ch,
            new CIMObjectPath("IBMHSC_CompSysPartition", "root/ibmhscS1_0"), cecPath, "IBMHSC_Partition",
            "GroupComponent", "PartComponent", false, false, null);
      }
      catch (Throwable t)
      {
        t.printStackTrace();
        HSCLogUtils.serverLog(t, HSCLogUtils._SysProfileClassLogInfo);
        if (3 <= Trace.LEVEL)
          Trace.trace("apsphscD", "Problem getting LPARs in CEC!");
        lparInstances = null;
      }

      // keep transient info about LPAR powerstates in a hashtable
      Hashtable lparStates = new Hashtable();
      // Huge page usage is counted in regions, not MB, and only when hugePageCapable.
      int hugePageRegionsUsed = 0;

      // lmbSize is the number of MB per LMB. Every LMB count from the hypervisor is multiplied by
      // it, and every MB total is rounded up to it.
      int lmbSize = cd.getHypervisorCapabilityValues().getLMBSize().intValue();
      if (2 <= Trace.LEVEL)
        Trace.trace("apsphscF", "LMB size: " + lmbSize);
      HMCLogger.log("LMB size: " + lmbSize);

      if (lparInstances != null && lparInstances.size() > 0)
      {
        // Loop through the LPARs of the CEC and gather memory, proc and
        // interactive perf usage of the running ones.
        int numLPARsCEC = lparInstances.size();

        if (3 <= Trace.LEVEL)
          Trace.trace("apsphscD", "number of Lpars: " + numLPARsCEC);
        HMCLogger.log("number of Lpars: " + numLPARsCEC);

        for (int l = 0; l < numLPARsCEC; l++)
        {
          String lparName = (String)((CIMInstance)lparInstances.elementAt(l)).getProperty("Name")
            .getValue().getValue();

          // Partition names have the form "id*cec". The part before "*" is the partition ID. A
          // name without "*" makes indexOf return -1, and substring then throws.
          UnsignedInt16 partID = new UnsignedInt16(lparName.substring(0, lparName.indexOf("*")));

          if (3 <= Trace.LEVEL)
            Trace.trace("apsphscD", "LPAR: " + partID);
          HMCLogger.log("LPAR " + partID);

          // The power state, kept per partition ID in lparStates, is what the profile loop later
          // uses to tell whether a profile's partition is running.
          int lparPowerState = cd.getLparVspAttributes(partID).getPowerState().intValue();
          if (3 <= Trace.LEVEL)
            Trace.trace("apsphscD", "power state: " + lparPowerState);
          HMCLogger.log("power state: " + lparPowerState);

          // Every partition is recorded, running or not, so any partition in the LPAR list can be
          // looked up in the profile loop.
          lparStates.put(partID, new Integer(lparPowerState));

          // The slot definition state selects interactive performance handling here. In the
          // profile loop it also selects the memory mode and the overhead formula.
          int lparDefStateAsInt = cd.getLparSlotDefinitionState(partID).intValue();
          if (3 <= Trace.LEVEL)
            Trace.trace("apsphscD", "lparDefState: " + lparDefStateAsInt);
          HMCLogger.log("lparDefState: " + lparDefStateAsInt);

          // power states 0 and 6 mean the partition is not running
          if (lparPowerState != 0 && lparPowerState != 6)
          {
            if (3 <= Trace.LEVEL)
              Trace.trace("apsphscD", "A partition is running; get LPAR memory");
            // anythingRunning only matters for a full system partition profile, which conflicts
            // with any running partition.
            anythingRunning = true;

            HMCLogger.log("Partition is active; get LPAR memory");

            // The pending allocation is counted rather than the current one, so memory already
            // committed to changes is included. It is reported in LMBs and converted to MB here.
            long allocatedMem = cd.getCurrAndPendLparMem(partID).getPendAllocMem().longValue() * lmbSize;
            HMCLogger.log("allocated mem for part " + partID + ":" + allocatedMem);

            memUsed += allocatedMem;

            if (hugePageCapable)
            {
              int usedHP = cd.getCurrPendRuntimeLparHugePageMem(partID).getPendAllocHugePage().intValue();
              HMCLogger.log("[HPM]." + partID + ":" + usedHP);
              hugePageRegionsUsed += usedHP;
            }

            // Pending values are read here, matching the memory above. For example, a dedicated
            // partition with 2 processors counts as 200 units, while a shared one with 1.5
            // processors reports 150.
            FspLparProcessingInfo processingInfo = cd.getPendingLparProcessingInfo(partID);
            long lparProcUnitsInUse;

            // A processing type of 255 means dedicated, counted as 100 units per processor. Shared
            // partitions report their units directly.
            if (processingInfo.getProcType().intValue() == 255)
            {
              // dedicated
              lparProcUnitsInUse = processingInfo.getAllocProcs().intValue() * 100;
            }
            else
            {
              lparProcUnitsInUse = processingInfo.getAllocProcUnits().longValue();
            }

            procsUsed += lparProcUnitsInUse;

            // deal with interactive perf...
            if (lparDefStateAsInt == 0x82 || lparDefStateAsInt == 0x81)
            {
              FspLparPerformance ltp = cd.getLparPerformance(partID);
              HMCLogger.log("interPerf: " + ltp);

              // A partition in these states may report no pending interactive performance. A null
              // value adds nothing.
              if (ltp.getPendAllocInteractivePerf() != null)
              {
                int intPerf = ltp.getPendAllocInteractivePerf().intValue();
                HMCLogger.log("interactive perf used for lpar " + l + ": " + intPerf);
                interactivePerfToUse += intPerf;
              }
            }
          }
        }
      }

      if (3 <= Trace.LEVEL)
        Trace.trace("apsphscD", "lparStates: " + lparStates);
      HMCLogger.log("lparStates: " + lparStates);

      HMCLogger.log("Getting hyp memory");
      // Partition 0 stands for the hypervisor. Its pending memory is added to the partitions'
      // memory to get total usage.
      long hypAllocatedMem = cd.getCurrAndPendLparMem(new UnsignedInt16(0)).getPendAllocMem().longValue() * lmbSize;

      HMCLogger.log("hypervisor allocatedMem in Mb: " + hypAllocatedMem);

      // totalMemUsed is in MB and already includes the hypervisor, so freeMem below needs no
      // separate hypervisor deduction.
      long totalMemUsed = memUsed + hypAllocatedMem;

      if (3 <= Trace.LEVEL)
      {
        Trace.trace("apsphscD", "Mem amount used by hypervisor: " + hypAllocatedMem);
        Trace.trace("apsphscD", "total memory used: " + totalMemUsed);
        Trace.trace("apsphscD", "total procs used: " + procsUsed);
        Trace.trace("apsphscD", "total amount of interactive perf used: " + interactivePerfToUse);
      }
      HMCLogger.log("total memory used: " + totalMemUsed);
      HMCLogger.log("total procs used: " + procsUsed);
      HMCLogger.log("total amount of interactive perf used: " + interactivePerfToUse);

      if (hugePageCapable)
      {
        HMCLogger.log("[HPM].total huge page mem regions used: " + hugePageRegionsUsed);
      }

      // Fills inUseIOSlots with slot IDs owned by the firmware or by running partitions. The IO
      // checks in the loop compare each profile slot against it.
      gatherIoInfo(inUseIOSlots, ch, cecPath);

      // Minimum processing units per virtual processor, used as the divisor in the virtual
      // processor boundary checks. For example, 10 means 0.1 of a processor each.
      int procUnit = ((UnsignedInt16)theCec.getProperty("MinProcUnit").getValue().getValue()).intValue();

      // A full system partition profile must be the only entry. It is validated only against
      // whether anything is running; no resource checks are done.
      if (profProfList.size() == 1
          && ((UnsignedInt8)pih.getLPARProfile((short)((Integer)profProfList.elementAt(0)).intValue())
              .get("FullSysPartProf")).intValue() == 1)
      {
        HMCLogger.log("FULL SYSTEM PARTITION PROFILE!");
        String infoMsg;

        // a full system partition profile conflicts with anything running
        if (anythingRunning)
        {
          isError = true;

          // The message states the system conflict, then states that there is no CPU, memory or IO
          // internal conflict, since a lone profile has nothing to clash with internally.
          infoMsg = HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
              "VALIDATE_SYS_PROF_FULL_SYS_PART_PROFILE_SYSTEM_CONFLICT", "") + "\n"
            + HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
              "VALIDATE_SYS_PROF_NO_CPU_INTERNAL_CONFLICT", "") + "\n"
            + HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
              "VALIDATE_SYS_PROF_NO_MEM_INTERNAL_CONFLICT", "") + "\n"
            + HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
              "VALIDATE_SYS_PROF_NO_IO_INTERNAL_CONFLICT", "") + "\n";
        }
        else
        {
          infoMsg = HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
              "VALIDATE_SYS_PROF_NO_CONFLICTS", "") + "\n";
        }

        if (outParams == null)
        {
          outParams = new Vector();
        }

        // The output vector always holds exactly two entries: the error flag at index 0 and the
        // message at index 1.
        outParams.setSize(2);

        HMCLogger.log("isError: " + isError);
        // The same output is wrapped either as bare values or as named properties, depending on
        // how the CIM server passes method parameters.
        if (GlobalConfig.callMethodsWithValues)
        {
          // IsError goes to index 0 and InfoMsg to index 1. activateSysProf reads its validation
          // result back from these two positions.
          outParams.setElementAt(new CIMValue(Boolean.valueOf(isError)), 0);
          outParams.setElementAt(new CIMValue(infoMsg), 1);
        }
        else
        {
          outParams.setElementAt(new CIMProperty("IsError",
                                                 new CIMValue(Boolean.valueOf(isError))), 0);
          outParams.setElementAt(new CIMProperty("InfoMsg", new CIMValue(infoMsg)), 1);
        }

        return new CIMValue(new UnsignedInt8((short)0));
      }

      // Get the hypervisor configurable processors and memory object
      FspCecHvConfigurableProcsAndMemory gmobj = cd.getHypervisorConfigurableProcsAndMemory();

      // From here on, only profiles that are not a lone full system partition profile are checked
      // resource by resource.
      HMCLogger.log("LMB size: " + lmbSize);

      // For example, 256 configurable LMBs with a 16 MB LMB gives 4096 MB.
      long totMemInstalled = gmobj.getConfigurableMem().longValue() * lmbSize;
      HMCLogger.log("totMemInstalled in Mb: " + totMemInstalled);

      int hugePageMemLeftI = 0;
      if (hugePageCapable)
      {
        // Configurable huge page memory, in regions. The internal huge page check consumes this
        // count profile by profile.
        hugePageMemLeftI = cd.getHypervisorConfigurableHugePageMemory().getConfigurableHugePageMemRegions().intValue();
      }

      FspCecHvMemoryStats memStats = cd.getHypervisorMemoryStatistics();
      // Each hypervisor statistic is a byte count converted to MB. Most are per-item costs
      // combined per profile in the loop. The base and HMC amounts are added once, just below.
      float hypBaseMbs = byteValToMbVal(memStats.getHypBaseMem().floatValue());
      float memPerLparMbs = byteValToMbVal(memStats.getHypMemPerLpar().floatValue());
      float memPerOS400Mbs = byteValToMbVal(memStats.getHypMemPerOS400().floatValue());
      float memPerRPAMbs = byteValToMbVal(memStats.getHypMemPerRPA().floatValue());
      float memPerMControllerMbs = byteValToMbVal(memStats.getHypMemPerMM().floatValue());
      float memPervSlotMbs = byteValToMbVal(memStats.getHypMemPerVSlot().floatValue());
      float memPerVEthernetMbs = byteValToMbVal(memStats.getHypMemPerVEth().floatValue());
      float memPerVSCSIMbs = byteValToMbVal(memStats.getHypMemPerVSCSI().floatValue());
      float memPerVSerialMbs = byteValToMbVal(memStats.getHypMemPerVSerial().floatValue());
      float memPerVSMCMbs = byteValToMbVal(memStats.getHypMemPerVSMC().floatValue());
      // base hyp + HMC stuff
      float hypAndHMCOverheadMbs = hypBaseMbs + byteValToMbVal(memStats.getHypMemPerHMC().floatValue());

      HMCLogger.log("base hyp overhead + HMC overhead:" + hypAndHMCOverheadMbs);

      // The base hypervisor and HMC overhead is rounded up to whole LMBs before it is taken off
      // the installed memory.
      long totalBaseHypOverhead = toNextLmb(hypAndHMCOverheadMbs, lmbSize);
      // For example, 40.3 MB of base and HMC overhead with a 16 MB LMB is charged as 48 MB.
      HMCLogger.log("hyp overhead: " + totalBaseHypOverhead);

      // memory left for the profile when checked on its own
      long memLeftI = totMemInstalled - totalBaseHypOverhead;
      HMCLogger.log("After subtracting hyp overhead, totMemInstalled= " + memLeftI);

      // usableMem keeps the value from before any profile is placed. memLeftI is then consumed by
      // the loop.
      long usableMem = memLeftI;
      // Processor units, so 400 means four processors. The internal CPU check decrements it per
      // profile.
      long totalProcs = gmobj.getConfigurableProcUnits().longValue();
      HMCLogger.log("totalProcs: " + totalProcs);

      HMCLogger.log("totMemInstalled - base hyp overhead: " + memLeftI);

      // freeMem is measured against installed memory minus actual usage, which already includes
      // the hypervisor, rather than against usableMem.
      long freeMem = totMemInstalled - totalMemUsed;
      // The initial free amount is kept for the summary checks after the loop, because freeMem
      // itself is consumed per profile.
      long freeMemInitial = freeMem;
      // Units not allocated to running partitions. The system CPU check consumes it per profile.
      long freeProcs = totalProcs - procsUsed;
      int freeHugePageMem = 0;
      if (hugePageCapable)
      {
        // Configurable regions minus those pending for running partitions.
        freeHugePageMem = hugePageMemLeftI - hugePageRegionsUsed;
        freeHugePageMemInitial = freeHugePageMem;
      }
      HMCLogger.log("freeProcs: " + freeProcs);
      HMCLogger.log("freeMem: " + freeMem);
      HMCLogger.log("[HPM].freeHugePageMem: " + freeHugePageMem);

      // hypOverheadMbs and pageTableMbs accumulate unrounded MB across profiles. totalOverheadMem
      // and roundedPageTableMem hold those sums rounded up to whole LMBs, and each profile is
      // charged the growth of the rounded value.
      float hypOverheadMbs = 0;
      long totalOverheadMem = 0;
      float pageTableMbs = 0;
      long roundedPageTableMem = 0;

      // Loop through all the profiles, checking against internal conflicts,
      // then system conflicts.
      for (int p = 0; p < profProfList.size(); p++)
      {
        // Both lists are indexed by p, so profile p belongs to partition p of the save area
        // record.
        int profileID = ((Integer)profProfList.elementAt(p)).intValue();
        // PartitionList is expected to be parallel to ProfileList, index by index. A shorter list
        // would throw here.
        int partitionID = ((UnsignedInt16)profPartList.elementAt(p)).intValue();
        // A partition that was not in the LPAR list has no state, so lparStateObj is null and the
        // running check below would fail on it.
        Integer lparStateObj = (Integer)lparStates.get(new UnsignedInt16(partitionID));

        if (2 <= Trace.LEVEL)
        {
          Trace.trace("apsphscF", "Profile ID: " + profileID);
          Trace.trace("apsphscF", "Partition ID: " + partitionID);
          Trace.trace("apsphscF", "Partition state: " + lparStateObj);
        }
        HMCLogger.log("profileID: " + profileID);
        HMCLogger.log("partition ID: " + partitionID);
        HMCLogger.log("partition state: " + lparStateObj);

        // Rebuilds the "id*cec" name form that the partition and profile CIM keys use. For
        // example, partition 3 on a CEC named c1 becomes "3*c1".
        String lparName = String.valueOf(partitionID) + "*" + cecName;
        // Queried per profile rather than kept from the first loop, so it is known for every
        // partition in the profile's list.
        int lparDefStateAsInt = cd.getLparSlotDefinitionState(new UnsignedInt16(partitionID)).intValue();

        CIMObjectPath partObjPath = new CIMObjectPath("IBMHSC_Partition", "root/ibmhscS1_0");
        partObjPath.addKey("Name", new CIMValue(lparName));
        partObjPath.addKey("CreationClassName", new CIMValue("IBMHSC_Partition"));

        // lparUDN and profPLUDN are the user defined partition and profile names that fill the
        // message arguments below.
        String lparUDN = (String)CimomWrapper.getInstance(ch, partObjPath, ch.getClass(partObjPath, false), false)
          .getProperty("UserDefinedName").getValue().getValue();
        HMCLogger.log("lparUserDefName: " + lparUDN);

        CIMObjectPath lparPath = new CIMObjectPath("IBMHSC_LparProfile", "root/ibmhscS1_0");
        lparPath.addKey("SettingID", new CIMValue(new String(String.valueOf(profileID))));
        lparPath.addKey("PartitionName", new CIMValue(lparName));
        lparPath.addKey("PartitionCreationClassName", new CIMValue("IBMHSC_Partition"));

        // The LPAR profile instance is keyed by SettingID, which is the profile ID as text, and by
        // the partition. Every resource request below comes from its properties.
        CIMInstance profiliLpar = CimomWrapper.getInstance(ch, lparPath, ch.getClass(lparPath, false), false);

        String profPLUDN = (String)profiliLpar.getProperty("UserDefinedName").getValue().getValue();
        // desCPUCount is the number of dedicated processors. For shared profiles it is the number
        // of virtual processors, and it is the divisor in the boundary checks.
        int minCPUCount = ((UnsignedInt16)profiliLpar.getProperty("MinimumCPUCount").getValue().getValue()).intValue();
        int desCPUCount = ((UnsignedInt16)profiliLpar.getProperty("DesiredCPUCount").getValue().getValue()).intValue();
        ((UnsignedInt16)profiliLpar.getProperty("MaximumCPUCount").getValue().getValue()).intValue();

        // Each request defaults to 0 when its property has no value. An absent reserve pool or
        // interactive performance setting therefore asks for nothing.
        long minProcUnitsInUse = 0;
        long desiredProcUnitsInUse = 0;
        int desiredInteractivePerf = 0;
        int minInteractivePerf = 0;
        long reserve1DesMem = 0;
        long reserve1MinMem = 0;
        long reserve2DesMem = 0;
        long reserve2MinMem = 0;
        int smcaSlotCount = 0;

        CIMValue minProcUnitValue = profiliLpar.getProperty("MinProcUnit").getValue();
        CIMValue desProcUnitValue = profiliLpar.getProperty("DesiredProcUnit").getValue();
        CIMValue maxProcUnitValue = profiliLpar.getProperty("MaxProcUnit").getValue();
        CIMValue desInterPerfValue = profiliLpar.getProperty("DesiredInteractivePerf").getValue();
        CIMValue minInterPerfValue = profiliLpar.getProperty("MinInteractivePerf").getValue();
        CIMValue reserve1CurrValue = profiliLpar.getProperty("Reserve1CurrMem").getValue();
        CIMValue reserve1MinValue = profiliLpar.getProperty("Reserve1MinMem").getValue();
        CIMValue reserve1MaxValue = profiliLpar.getProperty("Reserve1MaxMem").getValue();
        CIMValue reserve2CurrValue = profiliLpar.getProperty("Reserve2CurrMem").getValue();
        CIMValue reserve2MinValue = profiliLpar.getProperty("Reserve2MinMem").getValue();
        CIMValue reserve2MaxValue = profiliLpar.getProperty("Reserve2MaxMem").getValue();
        CIMValue smcaSlotsValue = profiliLpar.getProperty("SMCAVirSlotNum").getValue();

        // Processor units are read only when all three values exist. Otherwise the shared checks
        // work with 0 for both minimum and desired.
        if ((minProcUnitValue != null) && (desProcUnitValue != null) && (maxProcUnitValue != null))
        {
          minProcUnitsInUse = ((UnsignedInt32)minProcUnitValue.getValue()).longValue();
          desiredProcUnitsInUse = ((UnsignedInt32)desProcUnitValue.getValue()).longValue();
          long maxProcUnitsInUse = ((UnsignedInt32)maxProcUnitValue.getValue()).longValue();

          HMCLogger.log("minProcUnits: " + minProcUnitsInUse);
          HMCLogger.log("desProcUnits: " + desiredProcUnitsInUse);
          HMCLogger.log("maxProcUnits: " + maxProcUnitsInUse);
        }

        if ((desInterPerfValue != null) && (minInterPerfValue != null))
        {
          // The stored values are divided by 100 to get whole percentages. For example, 2550
          // becomes 25.
          desiredInteractivePerf = ((UnsignedInt16)desInterPerfValue.getValue()).intValue() / 100;
          minInteractivePerf = ((UnsignedInt16)minInterPerfValue.getValue()).intValue() / 100;

          HMCLogger.log("desInteractivePerf: " + desiredInteractivePerf);
          HMCLogger.log("minInteractivePerf: " + minInteractivePerf);
        }

        // The Curr value of each reserve pool is used as that pool's desired amount.
        if ((reserve1MinValue != null) && (reserve1MaxValue != null) && (reserve1CurrValue != null))
        {
          reserve1DesMem = ((UnsignedInt32)reserve1CurrValue.getValue()).longValue();
          reserve1MinMem = ((UnsignedInt32)reserve1MinValue.getValue()).longValue();
          long reserve1MaxMem = ((UnsignedInt32)reserve1MaxValue.getValue()).longValue();

          HMCLogger.log("reserved1DesMem: " + reserve1DesMem);
          HMCLogger.log("reserved1MinMem: " + reserve1MinMem);
          HMCLogger.log("reserved1MaxMem: " + reserve1MaxMem);
        }

        if ((reserve2MinValue != null) && (reserve2MaxValue != null) && (reserve2CurrValue != null))
        {
          reserve2DesMem = ((UnsignedInt32)reserve2CurrValue.getValue()).longValue();
          reserve2MinMem = ((UnsignedInt32)reserve2MinValue.getValue()).longValue();
          ((UnsignedInt32)reserve2MaxValue.getValue()).longValue();
        }

        if (smcaSlotsValue != null)
        {
          // Counts the entries of the slot list. Each entry adds memPerVSMCMbs of overhead below.
          smcaSlotCount = ((Vector)smcaSlotsValue.getValue()).size();
        }

        // 0xff selects the dedicated branches of both CPU checks. Any other value is treated as
        // shared.
        int procMode = ((UnsignedInt8)profiliLpar.getProperty("ProcMode").getValue().getValue()).intValue();
        // All three values are in MB. The maximum also drives the required minimum and the page
        // table size below.
        long minProfileMem = ((UnsignedInt32)profiliLpar.getProperty("MinimumMemory").getValue().getValue()).longValue();
        long desiredProfileMem = ((UnsignedInt32)profiliLpar.getProperty("DesiredMemory").getValue().getValue()).longValue();
        long maxProfileMem = ((UnsignedInt32)profiliLpar.getProperty("MaximumMemory").getValue().getValue()).longValue();

        int minHugePageMem = 0;
        int desiredHugePageMem = 0;

        if (hugePageCapable)
        {
          // Unlike the properties above, the huge page properties are null-checked at both the
          // property and the value level. A profile without them requests 0 regions.
          CIMProperty cp = profiliLpar.getProperty("MinimumHugePageMemory");
          if (cp != null)
          {
            CIMValue cv1 = cp.getValue();
            if (cv1 != null)
            {
              minHugePageMem = ((UnsignedInt16)cv1.getValue()).intValue();
            }
          }

          cp = profiliLpar.getProperty("DesiredHugePageMemory");
          if (cp != null)
          {
            CIMValue cv1 = cp.getValue();
            if (cv1 != null)
            {
              desiredHugePageMem = ((UnsignedInt16)cv1.getValue()).intValue();
            }
          }

          cp = profiliLpar.getProperty("MaximumHugePageMemory");
          if (cp != null)
          {
            CIMValue cv1 = cp.getValue();
            if (cv1 != null)
            {
              ((UnsignedInt16)cv1.getValue()).intValue();
            }
          }
        }

        Vector ioSlots = null;
        Vector ioRequirement = null;
        Vector ioPoolIDs = null;

        // IOSlots, IOPoolIDs and IORequirement are read as parallel vectors indexed by slot
        // position.
        CIMValue ioSlotsValue = profiliLpar.getProperty("IOSlots").getValue();
        CIMValue ioRequirementValue = profiliLpar.getProperty("IORequirement").getValue();
        CIMValue ioPoolIDsValue = profiliLpar.getProperty("IOPoolIDs").getValue();

        if (ioSlotsValue != null)
        {
          ioSlots = (Vector)ioSlotsValue.getValue();
        }
        if (ioRequirementValue != null)
        {
          ioRequirement = (Vector)ioRequirementValue.getValue();
        }
        if (ioPoolIDsValue != null)
        {
          ioPoolIDs = (Vector)ioPoolIDsValue.getValue();
        }

        CIMValue lanSlotIDsValue = profiliLpar.getProperty("VirtualLanSlotIDs").getValue();
        CIMValue virSerialValue = profiliLpar.getProperty("VirSerialAdapters").getValue();
        CIMValue virSCSIValue = profiliLpar.getProperty("VirSCSIAdapters").getValue();
        CIMValue maxVirtualSlotsValue = profiliLpar.getProperty("MaxVirtualSlots").getValue();

        Vector lanSlotIDs = null;
        Vector virSerialAdapters = null;
        Vector virSCSIAdapters = null;
        int maxVirtualSlots = 0;

        // Pool IDs the partition may use. Null means the partition lists no pools, so every pooled
        // required slot is rejected below.
        CIMValue partitionIOPoolsValue = profiliLpar.getProperty("PartitionIOPools").getValue();
        Vector partitionIOPools = null;
        if (partitionIOPoolsValue != null)
        {
          partitionIOPools = (Vector)profiliLpar.getProperty("PartitionIOPools").getValue().getValue();
        }

        if (lanSlotIDsValue != null)
        {
          lanSlotIDs = (Vector)lanSlotIDsValue.getValue();
        }
        if (virSerialValue != null)
        {
          virSerialAdapters = (Vector)virSerialValue.getValue();
        }
        if (virSCSIValue != null)
        {
          virSCSIAdapters = (Vector)virSCSIValue.getValue();
        }
        if (maxVirtualSlotsValue != null)
        {
          maxVirtualSlots = ((UnsignedInt16)maxVirtualSlotsValue.getValue()).intValue();
        }

        // currRunning2 marks this profile's partition as running. The system CPU, interactive
        // performance, memory, huge page and running-partition IO checks skip such a profile,
        // while the internal checks still count it.
        boolean currRunning2 = false;
        // partitionProcUnitsI and partitionProcUnitsS hold the shared units actually granted by
        // the internal and system checks, and they feed the boundary checks. Both stay 0 for
        // dedicated profiles.
        long partitionProcUnitsI = 0;
        long partitionProcUnitsS = 0;

        // a running partition can't be validated
        if (lparStateObj.intValue() != 0 && lparStateObj.intValue() != 6)
        {
          if (2 <= Trace.LEVEL)
            Trace.trace("apsphscF", "****Partition " + partitionID + " is running!****");
          HMCLogger.log("****Partition " + partitionID + " is running!****");
          partitionRunning = true;
          HMCLogger.log("Lpar user def name: " + lparUDN);
          // The message names both the partition and the profile. One line is collected for each
          // running partition in the list.
          runningPartitionErrMsg += HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                                   "VALIDATE_SYS_PROFILE_PARTITION_IS_RUNNING", "",
                                   new String[]{lparUDN, profPLUDN}) + "\n";

          currRunning2 = true;
        }

        // check internal CPU specs
        if (!cpuInternal)
        {
          // A procMode of 0xff means dedicated processors. CPU counts are scaled by 100 so they
          // can be compared with the processor units in totalProcs. For example, 2 processors need
          // 200 units.
          if (procMode == 0xff)
          {
            // dedicated, in whole processors
            HMCLogger.log("dedicated proc type");
            HMCLogger.log("desProfCpu: " + desCPUCount);
            HMCLogger.log("minProfCpu: " + minCPUCount);

            // totalProcs is decremented as profiles are placed, so it holds what is left for the
            // next profile in the list, not the configurable total.
            if (totalProcs >= desCPUCount * 100)
            {
              // For example, with 400 units left and 2 desired processors, 200 units remain for
              // the next profile. If that profile wants 3 processors with a minimum of 1, it gets
              // a warning and the remaining 200 units, and totalProcs becomes 0.
              totalProcs -= (long)(desCPUCount * 100);
            }
            else if (totalProcs >= minCPUCount * 100)
            {
              // The warning shows the desired processor count and the units left as processors, so
              // 200 units appear as 2.0.
              internalCpuWarn = true;
              internalCpuWarnMsgs += HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                                     "VALIDATE_SYS_PROF_INT_DESIRED_CPU_WARNING", "",
                                     new String[]{lparUDN, profPLUDN,
                                           Integer.toString(desCPUCount),
                                           Double.toString(totalProcs / 100.0)}) + "\n";
              // When the desired amount does not fit but the minimum does, the profile takes
              // everything left and later profiles see zero.
              totalProcs = 0;
            }
            else
            {
              if (2 <= Trace.LEVEL)
                Trace.trace("apsphscF", "Internal CPU conflict - profile: " + profileID);
              HMCLogger.log("Internal CPU conflict - profile: " + profileID);

              // Once this is set, the internal CPU block is skipped for every later profile.
              // cpuErrMsg therefore gets exactly one line, for the first profile that did not fit.
              cpuInternal = true;
            }
          }
          else
          {
            HMCLogger.log("shared proc type");
            HMCLogger.log("desProcUnits: " + desiredProcUnitsInUse);
            HMCLogger.log("minProcUnits: " + minProcUnitsInUse);
            HMCLogger.log("totalProcs = " + totalProcs);

            // Shared profiles are compared in processor units, using hundredths of a processor.
            // For example, 150 is 1.5 processors.
            if (totalProcs >= desiredProcUnitsInUse)
            {
              // For example, with 300 units left and 150 desired, 150 units remain. A next profile
              // wanting 200 with a minimum of 100 is then granted those 150 units with a warning.
              totalProcs -= desiredProcUnitsInUse;
              partitionProcUnitsI = desiredProcUnitsInUse;
            }
            else if (totalProcs >= minProcUnitsInUse)
            {
              internalProcWarn = true;
              internalProcWarnMsgs += HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                                      "VALIDATE_SYS_PROF_INT_DESIRED_PROC_UNIT_WARNING", "",
                                      new String[]{lparUDN, profPLUDN,
                                            Double.toString(desiredProcUnitsInUse / 100.0),
                                            Double.toString(totalProcs / 100.0)}) + "\n";
              // The warning path grants all remaining units, which is the amount the boundary
              // check below tests.
              partitionProcUnitsI = totalProcs;
              totalProcs = 0;
            }
            else
            {
              if (2 <= Trace.LEVEL)
                Trace.trace("apsphscF", "Internal CPU conflict - profile: " + profileID);
              HMCLogger.log("Internal CPU conflict - profile: " + profileID);

              cpuInternal = true;
            }

            // the proc units per virtual processor must respect the minimum proc unit
            if (!cpuInternal && partitionProcUnitsI / desCPUCount < procUnit)
            {
              // This is the number of virtual processors the granted units could support at the
              // minimum unit size. For example, 30 units at a minimum of 10 gives 3.
              long virtualProcs = partitionProcUnitsI / procUnit;

              // More units than 100 per virtual processor means each virtual processor would
              // exceed one physical processor.
              if (partitionProcUnitsI > desCPUCount * 100)
              {
                if (2 <= Trace.LEVEL)
                  Trace.trace("apsphscF", "Incorrect virtual processor boundary - virtual proc amounts too small!");
                HMCLogger.log("Incorrect virtual processor boundary - virtual proc amounts too small!");

                vprocIssueI = true;
                vprocErrMsgI = HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                               "VALIDATE_SYS_PROFILE_INTERNAL_VPROC_AMOUNTS_BAD", "",
                               new String[]{lparUDN, profPLUDN}) + "\n";
              }

              // Fewer supportable virtual processors than the profile's minimum CPU count is also
              // reported as a bad boundary.
              if (virtualProcs < minCPUCount)
              {
                // For example, with a minimum of 10 units per virtual processor, 3 desired virtual
                // processors and 25 granted units, 25 / 3 = 8 is below 10. Then 25 / 10 = 2
                // virtual processors are supportable, so a minimum CPU count of 3 sets
                // vprocIssueI.
                if (2 <= Trace.LEVEL)
                  Trace.trace("apsphscF", "There's an incorrect virtual processor boundary - virtual proc amounts too large");
                HMCLogger.log("There's an incorrect virtual processor boundary - virtual proc amounts too large");

                vprocIssueI = true;
                vprocErrMsgI = HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                               "VALIDATE_SYS_PROFILE_INTERNAL_VPROC_AMOUNTS_BAD", "",
                               new String[]{lparUDN, profPLUDN}) + "\n";
              }
            }
          }

          if (cpuInternal)
          {
            // This message has no partition arguments. It only records that some profile failed
            // the internal CPU check.
            cpuErrMsg += HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                "VALIDATE_SYS_PROF_CPU_INTERNAL_CONFLICT", "") + "\n";
          }
        }

        // check system CPU specs
        if (!cpuSystem && !currRunning2)
        {
          // Mirrors the internal CPU check but consumes freeProcs, which starts from the units not
          // allocated to running partitions. A profile can therefore pass internally and still
          // conflict here.
          if (procMode == 0xff)
          {
            if (freeProcs >= desCPUCount * 100)
            {
              // For example, 150 free units and a dedicated profile wanting 1 processor leave 50.
              freeProcs -= (long)(desCPUCount * 100);
            }
            else if (freeProcs >= minCPUCount * 100)
            {
              systemCpuWarn = true;
              systemCpuWarnMsgs += HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                                   "VALIDATE_SYS_PROF_SYS_DESIRED_CPU_WARNING", "",
                                   new String[]{lparUDN, profPLUDN,
                                         Integer.toString(desCPUCount),
                                         Double.toString(freeProcs / 100.0)}) + "\n";
              freeProcs = 0;
            }
            else
            {
              if (2 <= Trace.LEVEL)
                Trace.trace("apsphscF", "CPU system conflict - profile " + profileID + ", partitionID = " +
                            partitionID);
              HMCLogger.log("CPU system conflict - profile " + profileID + ", partitionID = " +
                            partitionID);

              // Stops the system CPU block for the remaining profiles. systemCpuErrMsg then holds
              // one line naming this partition and profile.
              cpuSystem = true;
            }
          }
          else
          {
            if (freeProcs >= desiredProcUnitsInUse)
            {
              freeProcs -= desiredProcUnitsInUse;
              partitionProcUnitsS = desiredProcUnitsInUse;
            }
            else if (freeProcs >= minProcUnitsInUse)
            {
              systemProcWarn = true;
              systemProcWarnMsgs += HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                                    "VALIDATE_SYS_PROF_SYS_DESIRED_PROC_UNIT_WARNING", "",
                                    new String[]{lparUDN, profPLUDN,
                                          Double.toString(desiredProcUnitsInUse / 100.0),
                                          Double.toString(freeProcs / 100.0)}) + "\n";
              partitionProcUnitsS = freeProcs;
              freeProcs = 0;
            }
            else
            {
              if (2 <= Trace.LEVEL)
                Trace.trace("apsphscF", "CPU system conflict - profile " + profileID + ", partitionID = " +
                            partitionID);
              HMCLogger.log("CPU system conflict - profile " + profileID + ", partitionID = " +
                            partitionID);

              cpuSystem = true;
            }

            // This is the same virtual processor boundary check, applied to the units granted from
            // the system's free processors.
            if (!cpuSystem && partitionProcUnitsS / desCPUCount < procUnit)
            {
              // Computed from the units granted by the system check. These can be fewer than the
              // internal grant when running partitions hold units.
              long virtualProcs = partitionProcUnitsS / procUnit;

              if (partitionProcUnitsS > desCPUCount * 100)
              {
                if (2 <= Trace.LEVEL)
                  Trace.trace("apsphscF", "Incorrect virtual processor boundary - virtual proc amounts too small!");
                HMCLogger.log("Incorrect virtual processor boundary - virtual proc amounts too small!");

                vprocIssueS = true;
                vprocErrMsgS = HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                               "VALIDATE_SYS_PROFILE_SYSTEM_VPROC_AMOUNTS_BAD", "",
                               new String[]{lparUDN, profPLUDN}) + "\n";
              }

              if (virtualProcs < minCPUCount)
              {
                if (2 <= Trace.LEVEL)
                  Trace.trace("apsphscF", "There's an incorrect virtual processor boundary - virtual proc amounts too large");
                HMCLogger.log("There's an incorrect virtual processor boundary - virtual proc amounts too large");

                vprocIssueS = true;
                vprocErrMsgS = HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                               "VALIDATE_SYS_PROFILE_SYSTEM_VPROC_AMOUNTS_BAD", "",
                               new String[]{lparUDN, profPLUDN}) + "\n";
              }
            }
          }

          if (cpuSystem)
          {
            systemCpuErrMsg += HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                               "VALIDATE_SYS_PROF_INSUFF_CPU", "",
                               new String[]{lparUDN, profPLUDN}) + "\n";
          }
        }

        // deal with interactive perf...
        if (lparDefStateAsInt == 0x82 || lparDefStateAsInt == 0x81)
        {
          // interactivePerfInternal starts at 0, so this check asks whether the profiles in these
          // states fit within 100 percent on their own.
          if (!interactivePerfIssueI)
          {
            // Interactive performance is a percentage capped at 100 across all profiles of these
            // states. When only the minimum fits, the total is set to 100 and later profiles can
            // add at most zero.
            if (interactivePerfInternal + desiredInteractivePerf <= 100)
            {
              // For example, profiles wanting 40 and 50 total 90. A third profile wanting 20 with
              // a minimum of 10 then fits only its minimum, and the total is set to 100.
              interactivePerfInternal += desiredInteractivePerf;
            }
            else if (interactivePerfInternal + minInteractivePerf <= 100)
            {
              // settle for less
              interactivePerfInternal = 100;
            }
            else
            {
              if (2 <= Trace.LEVEL)
                Trace.trace("apsphscF", "internal interactive performance conflict - profile " + profileID);
              HMCLogger.log("internal interactive performance conflict - profile " + profileID);

              interactivePerfIssueI = true;
              // Assigned once, because the flag stops this block for later profiles.
              interactivePerfErrMsgI = HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                                       "VALIDATE_SYS_PROF_INTERNAL_INTER_PERF_CONFLICT", "") + "\n";
            }
          }

          // Starts from interactivePerfToUse, which already includes running partitions in these
          // states.
          if (!interactivePerfIssueS && !currRunning2)
          {
            // interactivePerfToUse already holds what running partitions use, so this checks the
            // profile against what the system has left.
            if (interactivePerfToUse + desiredInteractivePerf <= 100)
            {
              interactivePerfToUse += desiredInteractivePerf;
            }
            else if (interactivePerfToUse + minInteractivePerf <= 100)
            {
              // settle for less
              interactivePerfToUse = 100;
            }
            else
            {
              if (2 <= Trace.LEVEL)
                Trace.trace("apsphscF", "internal interactive performance conflict - profile " + profileID);
              HMCLogger.log("system interactive performance conflict - profile " + profileID);

              interactivePerfIssueS = true;
              // Unlike the internal message, this one names the partition and the profile.
              interactivePerfErrMsgS = HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                                       "VALIDATE_SYS_PROF_SYSTEM_INTER_PERF_CONFLICT", "",
                                       new String[]{lparUDN, profPLUDN}) + "\n";
            }
          }
        }

        UnsignedInt8 memModeType = null;
        // The memory mode passed to the hypervisor depends on the slot definition state. 1, 2, 3
        // and 4 map to mode 1, 0x41 and 0x42 map to mode 2, and 0x81 and 0x82 map to mode 3. Any
        // other state leaves memModeType null.
        if ((lparDefStateAsInt == 2) || (lparDefStateAsInt == 1))
        {
          memModeType = new UnsignedInt8((short)1);
        }
        else if ((lparDefStateAsInt == 0x42) || (lparDefStateAsInt == 0x41))
        {
          memModeType = new UnsignedInt8((short)2);
        }
        else if ((lparDefStateAsInt == 0x82) || (lparDefStateAsInt == 0x81))
        {
          memModeType = new UnsignedInt8((short)3);
        }
        else if ((lparDefStateAsInt == 3) || (lparDefStateAsInt == 4))
        {
          memModeType = new UnsignedInt8((short)1);
        }

        // The maximum memory is converted to LMBs, rounding up, because the hypervisor query works
        // in regions. The float cast avoids integer division truncating the count.
        long numberLMBs = (long)Math.ceil((float)maxProfileMem / lmbSize);
        // For example, a 4000 MB maximum with a 256 MB LMB gives 4000 / 256 = 15.6, rounded up to
        // 16 LMBs.
        HMCLogger.log("maxProfMem in LMB's: " + numberLMBs);

        // Asks the hypervisor how many regions a partition with this many maximum LMBs needs at
        // minimum, given the memory mode and the ratio from getRecommandedHptRatio. The answer is
        // in LMBs.
        long tmpRequiredMinimum =
          cd.getRequiredMinimumMemoryForMaximum(memModeType, omc.getRecommandedHptRatio(),
                                                new UnsignedInt32(numberLMBs), 0)
          .getReqMinMemRegionsAssignedToLpar().longValue();

        HMCLogger.log("tmpRequiredMin: " + tmpRequiredMinimum);
        // The hypervisor answers in LMBs. The value is multiplied back by lmbSize so it can be
        // compared with the profile's minimum memory, which is in MB.
        long requiredMinimum = tmpRequiredMinimum * lmbSize;

        HMCLogger.log("Required min: " + requiredMinimum);
        HMCLogger.log("minProfMem: " + minProfileMem);

        // A profile whose minimum memory is below what its maximum requires is reported as an
        // error, even when there is enough memory overall.
        if (requiredMinimum > minProfileMem)
        {
          // This condition is an error on its own. The message gives the required minimum and the
          // maximum, both in MB.
          minMemBiggerThanMax = true;
          minMemBiggerThanMaxErrMsg += HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                                       "VALIDATE_SYS_PROF_MIN_MEM_FOR_MAX_PROBLEM", "",
                                       new String[]{lparUDN, profPLUDN,
                                             Long.toString(requiredMinimum),
                                             Long.toString(maxProfileMem)}) + "\n";
        }

        // hypervisor memory overhead for this partition
        float partitionOverhead = 0;
        // The partition overhead base follows the same state groups as the memory mode. States
        // that match no earlier group, including 0x81 and 0x82, take the per-LPAR plus per-OS400
        // overhead.
        if (lparDefStateAsInt == 2 || lparDefStateAsInt == 1 || lparDefStateAsInt == 3 || lparDefStateAsInt == 4)
        {
          // For example, at 0.5 MB per LPAR and 0.25 MB per RPA item, a definition state of 1
          // starts at 0.75 MB before any adapters are added.
          partitionOverhead += memPerLparMbs + memPerRPAMbs;
        }
        else if (lparDefStateAsInt == 0x42 || lparDefStateAsInt == 0x41)
        {
          partitionOverhead += memPerLparMbs + memPerRPAMbs + memPerMControllerMbs;
        }
        else
        {
          partitionOverhead += memPerLparMbs + memPerOS400Mbs;
        }

        // Each virtual adapter list adds its entry count times the per-adapter cost. For example,
        // 3 virtual LAN slots at 0.1 MB each add 0.3 MB.
        if (lanSlotIDs != null)
        {
          partitionOverhead += lanSlotIDs.size() * memPerVEthernetMbs;
        }

        if (virSerialAdapters != null)
        {
          HMCLogger.log("num virt serial adapters: " + virSerialAdapters.size());
          partitionOverhead += virSerialAdapters.size() * memPerVSerialMbs;
        }

        if (virSCSIAdapters != null)
        {
          partitionOverhead += virSCSIAdapters.size() * memPerVSCSIMbs;
        }

        if (smcaSlotCount > 0)
        {
          partitionOverhead += smcaSlotCount * memPerVSMCMbs;
        }

        // maxVirtualSlots counts every configured virtual slot, not just the used ones, so a high
        // maximum raises the overhead even with few adapters.
        if (maxVirtualSlots > 0)
        {
          partitionOverhead += maxVirtualSlots * memPervSlotMbs;
        }

        HMCLogger.log("Hyp overhead in MB's: " + partitionOverhead);

        // The per-partition overhead is added to an unrounded running total for the same reason as
        // the page table. Only the growth of the rounded total, lmbsOfOverheadDiff, is charged to
        // this profile.
        hypOverheadMbs += partitionOverhead;
        long totalOverheadMemPrev = totalOverheadMem;
        // For example, with a 16 MB LMB, overheads of 5 MB and 6 MB give running sums of 5 and 11,
        // both rounded to 16. The first profile is charged 16 MB and the second 0.
        totalOverheadMem = toNextLmb(hypOverheadMbs, lmbSize);

        if (2 <= Trace.LEVEL)
          Trace.trace("apsphscF", "Hypervisor overhead for this partition in Mb's: " + partitionOverhead);
        HMCLogger.log("Hypervisor overhead for this partition in Mb's: " + partitionOverhead);

        if (2 <= Trace.LEVEL)
          Trace.trace("apsphscF", "all hyp overhead so far: " + totalOverheadMem);
        HMCLogger.log("all hyp overhead so far: " + totalOverheadMem);

        // the page table size depends on the maximum memory of the partition
        float pageTableMem = roundToPowerOf2(maxProfileMem) / PAGE_TABLE_RATIO;
        // roundToPowerOf2 returns a long, and the division by 64 is done on longs before widening
        // to float. For example, a 5000 MB maximum rounds to 8192, giving 128 MB of page table.
        pageTableMbs += pageTableMem;
        long roundedPTMemPrev = roundedPageTableMem;
        // The rounding applies to the running sum, not to each partition. Several small page
        // tables can therefore share one LMB instead of each costing a full LMB.
        roundedPageTableMem = toNextLmb(pageTableMbs, lmbSize);

        if (2 <= Trace.LEVEL)
        {
          Trace.trace("apsphscF", "pageTableMem: " + pageTableMem);
          Trace.trace("apsphscF", "rounded page table mem: " + roundedPageTableMem);
        }
        HMCLogger.log("pageTableMem: " + pageTableMem);
        HMCLogger.log("rounded page table mem: " + roundedPageTableMem);

        // only the LMB rounded growth of the overhead is charged to this partition
        long pageTableMemDiff = roundedPageTableMem - roundedPTMemPrev;
        // For example, page tables of 20 MB and 10 MB with a 16 MB LMB round to 32 and then to 32
        // again. The first profile carries 32 MB and the second 0.
        long lmbsOfOverheadDiff = totalOverheadMem - totalOverheadMemPrev;

        HMCLogger.log("ptMemDiff: " + pageTableMemDiff);
        HMCLogger.log("hypOverheadDiff: " + lmbsOfOverheadDiff);

        // The minimum and desired usage include the profile's own memory, both reserve pools and
        // this profile's share of page table and hypervisor overhead. Both levels carry the same
        // overhead.
        long minMemUsage = minProfileMem + reserve1MinMem + reserve2MinMem + pageTableMemDiff + lmbsOfOverheadDiff;
        // For example, 2048 MB desired, no reserve pools, a 32 MB page table share and a 16 MB
        // overhead share give 2096 MB.
        long desiredMemUsage = desiredProfileMem + reserve1DesMem + reserve2DesMem + pageTableMemDiff + lmbsOfOverheadDiff;
        HMCLogger.log("Desired mem usage: " + desiredMemUsage);

        // check internal memory
        if (!memIssueI)
        {
          // This is a greedy check in list order. Each profile takes its desired memory if that
          // fits, otherwise whatever is left if that meets its minimum. A profile later in the
          // list can therefore fail where an earlier one was squeezed.
          if (memLeftI >= desiredMemUsage)
          {
            // For example, 4064 MB left and a desired usage of 2096 MB leave 1968 MB for the next
            // profile.
            memLeftI -= desiredMemUsage;
          }
          else if (memLeftI >= minMemUsage)
          {
            // The remaining amount is captured before it is zeroed, so the warning reports what
            // this profile would actually get.
            long memLeft = memLeftI;
            memLeftI = 0;
            internalMemWarn = true;
            internalMemWarnMsgs += HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                                   "VALIDATE_SYS_PROF_INT_DESIRED_MEM_WARNING", "",
                                   new String[]{lparUDN, profPLUDN, Long.toString(desiredProfileMem),
                                         Long.toString(memLeft)}) + "\n";
          }
          else
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("apsphscF", "Internal memory conflict - profile " + profileID);
            HMCLogger.log("Internal memory conflict - profile " + profileID);

            // Ends internal memory checking for later profiles. The totals used at the end are
            // still built from every profile.
            memIssueI = true;
          }
        }

        // check internal huge page memory
        if (!hugePageIssueI && hugePageCapable)
        {
          // Huge page amounts are counted in regions, not MB, and are compared without LMB
          // rounding.
          if (hugePageMemLeftI >= desiredHugePageMem)
          {
            // Huge page requests are plain region counts with no overhead added.
            hugePageMemLeftI -= desiredHugePageMem;
          }
          else
          {
            if (hugePageMemLeftI >= minHugePageMem)
            {
              int hugePageLeft = hugePageMemLeftI;
              hugePageMemLeftI = 0;
              hugePageWarn = true;
              // Huge page warnings share internalMemWarnMsgs with memory warnings, so that string
              // is printed when either flag is set.
              internalMemWarnMsgs += HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                                     "VALIDATE_SYS_PROF_INT_DESIRED_HUGE_PAGE_MEM_WARNING", "",
                                     new String[]{lparUDN, profPLUDN, Integer.toString(desiredHugePageMem),
                                           Integer.toString(hugePageLeft)}) + "\n";
            }
            else
            {
              if (2 <= Trace.LEVEL)
                Trace.trace("apsphscF", "Internal memory conflict - profile " + profileID);
              HMCLogger.log("Internal memory conflict - profile " + profileID);
              // Only hugePageIssueI is set here. The report takes its message text from the
              // overall huge page totals after the loop.
              hugePageIssueI = true;
            }
          }
        }

        // check system memory
        if (!memIssueS && !currRunning2)
        {
          // The system check is like the internal one, but it starts from memory free after
          // running partitions and the hypervisor. A profile whose partition is already running is
          // skipped, since it is reported separately.
          if (freeMem >= desiredMemUsage)
          {
            // freeMem started at installed memory minus totalMemUsed. Each granted profile reduces
            // what later profiles can find free.
            freeMem -= desiredMemUsage;
          }
          else if (freeMem >= minMemUsage)
          {
            systemMemWarn = true;
            systemMemWarnMsgs += HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                                 "VALIDATE_SYS_PROF_SYS_DESIRED_MEM_WARNING", "",
                                 new String[]{lparUDN, profPLUDN, Long.toString(desiredProfileMem),
                                       Long.toString(freeMem)}) + "\n";
            // The message is built before freeMem is zeroed, so it reports the amount this profile
            // would actually get.
            freeMem = 0;
          }
          else
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("apsphscF", "possible System memory conflict - profile: " + profileID);
            HMCLogger.log("possible System memory conflict - profile: " + profileID);

            // Sets memIssueS and ends system memory checking. The wording used later depends on
            // the summary ratio after the loop.
            memIssueS = true;
          }
        }

        // check system huge page memory
        if (!hugePageIssueS && !currRunning2 && hugePageCapable)
        {
          // Starts from the configurable regions minus those pending for running partitions.
          if (freeHugePageMem >= desiredHugePageMem)
          {
            freeHugePageMem -= desiredHugePageMem;
          }
          else if (freeHugePageMem >= minHugePageMem)
          {
            systemHugePageWarn = true;
            systemHugePageWarnMsgs += HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                                      "VALIDATE_SYS_PROF_SYS_DESIRED_HUGE_PAGE_MEM_WARNING", "",
                                      new String[]{lparUDN, profPLUDN, Integer.toString(desiredHugePageMem),
                                            Integer.toString(freeHugePageMem)}) + "\n";
            freeHugePageMem = 0;
          }
          else
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("apsphscF", "possible System memory conflict - profile:" + profileID);
            HMCLogger.log("possible System huge page memory conflict - profile:" + profileID);

            hugePageIssueS = true;
          }
        }

        // the last profile is counted with its minimum, the others with their desired amounts
        if (p == profProfList.size() - 1)
        {
          // For example, desired usages of 2096 MB and 1000 MB for the first two profiles and a
          // minimum usage of 600 MB for the last add up to 3696 MB.
          totalProfileMem += minMemUsage;
          if (hugePageCapable)
          {
            totalProfileHugePageMem += minHugePageMem;
          }
        }
        else
        {
          totalProfileMem += desiredMemUsage;
          if (hugePageCapable)
          {
            totalProfileHugePageMem += desiredHugePageMem;
          }
        }

        // now validate IO slots
        if (ioSlots != null && ioSlots.size() != 0)
        {
          // Each slot is checked for pool membership, for an earlier owner in this system profile,
          // and for an owner among running partitions. All three checks can fire for the same
          // slot.
          for (int k = 0; k < ioSlots.size(); k++)
          {
            UnsignedInt32 currentSlotID = (UnsignedInt32)ioSlots.elementAt(k);
            // IOSlots, IOPoolIDs and IORequirement are indexed together. One list being null or
            // shorter than IOSlots would throw here.
            UnsignedInt16 currentIOPool = (UnsignedInt16)ioPoolIDs.elementAt(k);
            // "r" means required, anything else desired
            String deviceReqOrDes = (String)ioRequirement.elementAt(k);

            HMCLogger.log("slotID: " + currentSlotID);
            // The location code is used only as the readable slot label in messages.
            String ioLabel = omc.drcIndexToFullLocCode(currentSlotID);
            HMCLogger.log("poolID: " + currentIOPool);
            HMCLogger.log("Required/Desired: " + deviceReqOrDes);
            if (2 <= Trace.LEVEL)
            {
              Trace.trace("apsphscF", "slotID = " + currentSlotID);
              Trace.trace("apsphscF", "ioReqOrDes = " + deviceReqOrDes);
            }

            // check if legal pool
            if (partitionIOPools != null)
            {
              // A required slot must belong to one of the partition's IO pools, unless it is in no
              // pool, which 65535 marks. Desired slots are never rejected for their pool.
              if (!partitionIOPools.contains(currentIOPool) &&
                  currentIOPool.intValue() != NO_IO_POOL &&
                  deviceReqOrDes.equalsIgnoreCase("r"))
              {
                if (2 <= Trace.LEVEL)
                  Trace.trace("apsphscF", "Pool ID is not in the list of LPAR pool IDs!");
                HMCLogger.log("Pool ID is not in the list of LPAR pool IDs!");
                // Marks an internal IO conflict and adds one line per offending slot. ioErrMsg
                // keeps growing across profiles.
                ioInternal = true;
                ioErrMsg += HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                            "VALIDATE_SYS_PROF_IO_POOL_ID_PROBLEM", "",
                            new String[]{lparUDN, profPLUDN, currentIOPool.toString(), ioLabel}) + "\n";
              }
            }
            else if (currentIOPool.intValue() != NO_IO_POOL &&
                     deviceReqOrDes.equalsIgnoreCase("r"))
            {
              // Applies the same rule when the partition has no pool list: any required slot that
              // belongs to a pool fails.
              if (2 <= Trace.LEVEL)
                Trace.trace("apsphscF", "Nothing in the list of LPAR pool IDs!");
              HMCLogger.log("Nothing in the list of LPAR pool IDs!");
              ioInternal = true;
              ioErrMsg += HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                          "VALIDATE_SYS_PROF_IO_POOL_ID_PROBLEM", "",
                          new String[]{lparUDN, profPLUDN, currentIOPool.toString(), ioLabel}) + "\n";
            }

            // see if this IO is already assigned to another partition of the profile
            if (seenIOSlots.containsKey(currentSlotID))
            {
              // seenIOSlots is filled in profile order, so the first profile to list a slot owns
              // it. Every later listing, even a repeat within the same profile, is compared
              // against that owner.
              Integer lparID = (Integer)seenIOSlots.get(currentSlotID);
              String inUseLabel = String.valueOf(lparID) + "*" + cecName;

              CIMObjectPath lPartObjPath = new CIMObjectPath("IBMHSC_Partition", "root/ibmhscS1_0");
              lPartObjPath.addKey("Name", new CIMValue(inUseLabel));
              lPartObjPath.addKey("CreationClassName", new CIMValue("IBMHSC_Partition"));

              // The owner's user defined name is looked up through CIM for the message.
              String inUseLparUDName = (String)CimomWrapper.getInstance(ch, lPartObjPath,
                    ch.getClass(lPartObjPath, false), false).getProperty("UserDefinedName").getValue().getValue();
              HMCLogger.log("inUseLparUserDefName: " + inUseLparUDName);

              if (deviceReqOrDes.equalsIgnoreCase("r"))
              {
                if (2 <= Trace.LEVEL)
                  Trace.trace("apsphscF", "IO slot = " + ioLabel +
                              " will have a conflict between partition " +
                              seenIOSlots.get(currentSlotID) + " and partition " + partitionID);
                HMCLogger.log("IO slot = " + ioLabel +
                              " will have a conflict between partition " + inUseLparUDName +
                              " and partition " + lparUDN);
                // A required slot already taken by an earlier profile is a hard internal IO
                // conflict.
                ioInternal = true;
                ioErrMsg += HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                            "VALIDATE_SYS_PROF_IO_INTERNAL_CONFLICT", "",
                            new String[]{lparUDN, profPLUDN, ioLabel, inUseLparUDName}) + "\n";
              }
              else
              {
                HMCLogger.log("In use, but not required I/O, so it's OK... ");

                // A desired slot already taken by an earlier profile only produces a warning.
                internalIOWarn = true;
                internalIOWarnMsgs += HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                                      "VALIDATE_SYS_PROF_INT_DESIRED_IO_WARNING", "",
                                      new String[]{ioLabel, lparUDN, profPLUDN, inUseLparUDName}) + "\n";
              }
            }
            else
            {
              HMCLogger.log("not yet used - slot ID " + currentSlotID + " for partition " + partitionID);
              // Only the first owner is stored. A later profile listing the same slot does not
              // replace it.
              seenIOSlots.put(currentSlotID, new Integer(partitionID));
            }

            // check against the IO slots owned by running partitions
            if (!currRunning2 && inUseIOSlots.containsKey(currentSlotID))
            {
              // inUseIOSlots uses the same UnsignedInt32 slot IDs as keys and maps them to Integer
              // partition IDs.
              Integer inUseLparID = (Integer)inUseIOSlots.get(currentSlotID);
              HMCLogger.log("inUseLparID: " + inUseLparID);
              String inUseName;
              // Partition ID 0 is the firmware, so its name comes from the message bundle rather
              // than a partition lookup.
              if (inUseLparID.intValue() == 0)
              {
                inUseName = HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle", "TEXT_FIRMWARE", "");
              }
              else
              {
                String inUseLabel = String.valueOf(inUseLparID) + "*" + cecName;
                CIMObjectPath lPartObjPath = new CIMObjectPath("IBMHSC_Partition", "root/ibmhscS1_0");
                lPartObjPath.addKey("Name", new CIMValue(inUseLabel));
                lPartObjPath.addKey("CreationClassName", new CIMValue("IBMHSC_Partition"));
                inUseName = (String)CimomWrapper.getInstance(ch, lPartObjPath, ch.getClass(lPartObjPath, false),
                    false).getProperty("UserDefinedName").getValue().getValue();
                HMCLogger.log("inUseLparUserDefName: " + inUseName);
              }

              if (deviceReqOrDes.equalsIgnoreCase("r"))
              {
                if (2 <= Trace.LEVEL)
                  Trace.trace("apsphscF", "IO slot " + ioLabel + " is currently used by partition " +
                              inUseName + ". Cannot be given to partition " + lparUDN);
                HMCLogger.log("IO slot " + ioLabel + " is currently used by partition " + inUseName +
                              ". Cannot be given to partition " + lparUDN);

                // This is a hard system IO conflict: the slot is required, and a running partition
                // or the firmware holds it.
                ioSystem = true;
                ioSystemErrMsg += HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                                  "VALIDATE_SYS_PROF_IO_SYS_CONFLICT", "",
                                  new String[]{lparUDN, profPLUDN, ioLabel, inUseName}) + "\n";
              }
              else
              {
                HMCLogger.log("I/O slot " + currentSlotID +
                              "is already in use, but it's not required, so it's OK... ");
                // A desired slot held by a running partition only produces a warning.
                systemIOWarn = true;
                systemIOWarnMsgs += HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                                    "VALIDATE_SYS_PROF_SYS_DESIRED_IO_WARNING", "",
                                    new String[]{ioLabel, lparUDN, profPLUDN, inUseName}) + "\n";
              }
            }
          }
        }
      }

      // compare the profile's memory with the usable memory of the system
      if (usableMem >= totalProfileMem)
      {
        // For example, 4064 MB usable and 4000 MB needed give a ratio of 0.984, which reaches
        // 0.98, so the first danger warning is used. At 3900 MB the ratio is 0.96, and the 164 MB
        // left is 10.25 LMBs of 16 MB, so there is no warning.
        float memPercentage = checkMemPercentageUsed(totalProfileMem, usableMem);
        float lmbNumLeft = (float)(usableMem - totalProfileMem) / lmbSize;
        HMCLogger.log("lmbNumLeft: " + lmbNumLeft);
        if (memPercentage >= DANGER_ZONE_PERCENTAGE)
        {
          memDangerWarnI = true;
          memDangerMsgI = HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                          "VALIDATE_SYS_PROF_NO_MEM_INT_CONFLICT_WARNING2", "",
                          new String[]{Long.toString(totalProfileMem), Long.toString(usableMem),
                                DANGER_ZONE_STR}) + "\n";
        }
        else if (lmbNumLeft <= LMB_DANGER_NUM)
        {
          // Covers a ratio below 98 percent with at most one LMB left. For example, 1024 MB
          // usable, 256 MB LMBs and 800 MB needed give 0.78 but only 0.875 of an LMB free.
          memDangerWarnI = true;
          memDangerMsgI = HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                          "VALIDATE_SYS_PROF_NO_MEM_INT_CONFLICT_WARNING3", "",
                          new String[]{Long.toString(totalProfileMem), Long.toString(usableMem),
                                LMB_DANGER_NUM_STR}) + "\n";
        }
      }
      else if (checkMemPercentageUsed(totalProfileMem, usableMem) <= DANGER_ZONE_OVER_PERCENTAGE)
      {
        // Between 100 and 102 percent counts as probable. This text is used only if memIssueI was
        // set in the loop.
        probableMemIssueI = true;
        probableMemMsgI = HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                          "VALIDATE_SYS_PROF_PROBABLE_MEM_INTERNAL_CONFLICT", "",
                          new String[]{Long.toString(totalProfileMem), Long.toString(usableMem),
                                DANGER_ZONE_OVER_STR}) + "\n";
      }
      else
      {
        // Beyond 102 percent the plain conflict text is prepared. It too appears only when
        // memIssueI is set.
        memErrMsg = HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                    "VALIDATE_SYS_PROF_MEM_INTERNAL_CONFLICT_MSG", "",
                    new String[]{Long.toString(totalProfileMem), Long.toString(usableMem)}) + "\n";
      }

      if (hugePageCapable && totalHugePageMem < totalProfileHugePageMem)
      {
        // Applies the same 102 percent split to huge page regions, measured against
        // totalHugePageMem.
        if (checkMemPercentageUsed(totalProfileHugePageMem, totalHugePageMem) <= DANGER_ZONE_OVER_PERCENTAGE)
        {
          probableHugePageIssueI = true;
          probableHugePageMsgI = HSCResourceBundleUtil.encodeNLSMsg("HSCExceptionBundle", "2414", "",
                                 new String[]{Long.toString(totalProfileHugePageMem),
                                       Long.toString(totalHugePageMem), DANGER_ZONE_OVER_STR}) + "\n";
        }
        else
        {
          hugePageMemMsgI = HSCResourceBundleUtil.encodeNLSMsg("HSCExceptionBundle", "2412", "",
                            new String[]{Long.toString(totalProfileHugePageMem),
                                  Long.toString(totalHugePageMem)}) + "\n";
        }
      }

      // compare the profile's memory with the free memory of the system
      if (freeMemInitial >= totalProfileMem)
      {
        // The running usage is computed relative to usableMem, so the danger check covers both
        // what is running and what the profile adds.
        long memInUse = usableMem - freeMemInitial;
        // For example, 4064 MB usable and 1000 MB free initially means 3064 MB is already in use.
        // Adding 900 MB gives 3964 MB, a ratio of 0.975, and the remaining 100 MB is 6.25 LMBs of
        // 16 MB, so there is no warning.
        HMCLogger.log("mem already in use (not counting sys profile): " + memInUse);
        long memWillBeInUse = memInUse + totalProfileMem;
        HMCLogger.log("total amt of memory that will be in use (+ sys profile): " + memWillBeInUse);
        float lmbNumLeft = (float)(freeMemInitial - totalProfileMem) / lmbSize;
        HMCLogger.log("lmbNumLeft: " + lmbNumLeft);
        if (checkMemPercentageUsed(memWillBeInUse, usableMem) >= DANGER_ZONE_PERCENTAGE)
        {
          memDangerWarnS = true;
          memDangerMsgS = HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                          "VALIDATE_SYS_PROF_NO_MEM_SYS_CONFLICT_WARNING2", "",
                          new String[]{Long.toString(totalProfileMem), Long.toString(freeMemInitial),
                                DANGER_ZONE_STR}) + "\n";
        }
        else if (lmbNumLeft <= LMB_DANGER_NUM)
        {
          memDangerWarnS = true;
          memDangerMsgS = HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                          "VALIDATE_SYS_PROF_NO_MEM_SYS_CONFLICT_WARNING3", "",
                          new String[]{Long.toString(totalProfileMem), Long.toString(freeMemInitial),
                                LMB_DANGER_NUM_STR}) + "\n";
        }
      }
      else
      {
        long memOverFree = totalProfileMem - freeMemInitial;
        HMCLogger.log("Amt of mem needed over the amount of free mem " + memOverFree);
        // The shortfall is expressed as total demand over usable memory, so the same 102%
        // threshold applies. For example, a 50 MB shortfall on 4064 MB gives 4114 MB, which is
        // 101.2%.
        long memNeeded = memOverFree + usableMem;
        HMCLogger.log("Amt of mem needed in system (if sys profile could be activated): " + memNeeded);
        if (checkMemPercentageUsed(memNeeded, usableMem) <= DANGER_ZONE_OVER_PERCENTAGE)
        {
          probableMemIssueS = true;
          probableMemMsgS = HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                            "VALIDATE_SYS_PROF_PROBABLE_INSUFF_MEM", "",
                            new String[]{Long.toString(totalProfileMem), Long.toString(freeMemInitial),
                                  DANGER_ZONE_OVER_STR}) + "\n";
        }
        else
        {
          // Assigned once. This block runs only once, after the loop.
          totalsMsgS += HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                        "VALIDATE_SYS_PROF_MEM_TOTALS_PROBLEM", "",
                        new String[]{Long.toString(totalProfileMem), Long.toString(freeMemInitial)}) + "\n";
        }
      }

      if (hugePageCapable && freeHugePageMemInitial < totalProfileHugePageMem)
      {
        // Uses the same shortfall-over-total formula as the memory case, counted in regions.
        int hugePageOverFree = totalProfileHugePageMem - freeHugePageMemInitial;
        HMCLogger.log("Amt of mem needed over the amount of free huge page mem " + hugePageOverFree);
        int hugePageNeeded = hugePageOverFree + totalHugePageMem;
        HMCLogger.log("Amt of huge page mem needed in system (if sys profile could be activated): " + hugePageNeeded);
        if (checkMemPercentageUsed(hugePageNeeded, totalHugePageMem) <= DANGER_ZONE_OVER_PERCENTAGE)
        {
          probableHugePageIssueS = true;
          probableHugePageMsgS = HSCResourceBundleUtil.encodeNLSMsg("HSCExceptionBundle", "2413", "",
              new String[]{Long.toString(totalProfileHugePageMem), Long.toString(freeHugePageMemInitial),
                    DANGER_ZONE_OVER_STR}) + "\n";
        }
        else
        {
          hugePageMemMsgS = HSCResourceBundleUtil.encodeNLSMsg("HSCExceptionBundle", "2411", "",
              new String[]{Long.toString(totalProfileHugePageMem), Long.toString(freeHugePageMemInitial)}) + "\n";
        }
      }

      String resultMsg;
      // Only these hard conflicts make the result an error. Danger zone and desired-amount
      // conditions are reported as warnings with no error flag.
      if (!partitionRunning && !cpuInternal && !cpuSystem && !minMemBiggerThanMax && !memIssueI && !memIssueS
          && !ioInternal && !ioSystem && !interactivePerfIssueI && !interactivePerfIssueS && !vprocIssueI
          && !vprocIssueS && !hugePageIssueI && !hugePageIssueS)
      {
        // With no hard conflict, the message starts with the no-conflict text, followed by at most
        // one memory summary line.
        resultMsg = HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                    "VALIDATE_SYS_PROF_NO_CONFLICTS", "") + "\n";

        // The summary leaves out any comparison that is in the danger zone. Both comparisons are
        // shown when neither warns, only the other one when one warns, and the huge page line only
        // when both warn.
        if (!memDangerWarnI && !memDangerWarnS)
        {
          resultMsg += HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                       "VALIDATE_SYS_PROF_MEM_USED_VS_TOT_AND_SYS_MEM", "",
                       new String[]{Long.toString(usableMem), Long.toString(freeMemInitial),
                             Long.toString(totalProfileMem)}) + "\n";
        }
        else if (!memDangerWarnI)
        {
          resultMsg += HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                       "VALIDATE_SYS_PROF_MEM_USED_VS_TOT_MEM", "",
                       new String[]{Long.toString(usableMem), Long.toString(totalProfileMem)}) + "\n";
        }
        else if (!memDangerWarnS)
        {
          resultMsg += HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                       "VALIDATE_SYS_PROF_MEM_USED_VS_FREE_MEM", "",
                       new String[]{Long.toString(freeMemInitial), Long.toString(totalProfileMem)}) + "\n";
        }
        else if (hugePageCapable && !hugePageWarn)
        {
          resultMsg += HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                       "VALIDATE_SYS_PROF_HUGE_PAGE_MEM_USED_VS_FREE_MEM", "",
                       new String[]{Long.toString(freeHugePageMemInitial),
                             Long.toString(totalProfileHugePageMem)}) + "\n";
        }

        if (internalMemWarn || systemMemWarn || internalCpuWarn || systemCpuWarn || internalProcWarn
            || systemProcWarn || internalIOWarn || systemIOWarn || memDangerWarnI || memDangerWarnS
            || hugePageWarn || systemHugePageWarn)
        {
          // Warnings follow a blank line and a heading. Danger zone messages come first, then
          // memory, CPU, processor unit and IO warnings.
          resultMsg += "\n" + HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                       "VALIDATE_SYS_PROF_WARNINGS", "") + "\n";

          if (memDangerWarnI)
            resultMsg += memDangerMsgI;
          if (memDangerWarnS)
            resultMsg += memDangerMsgS;
          if (internalMemWarn || hugePageWarn)
            resultMsg += internalMemWarnMsgs;
          if (systemMemWarn)
            resultMsg += systemMemWarnMsgs;
          if (systemHugePageWarn)
            resultMsg += systemHugePageWarnMsgs;
          if (internalCpuWarn)
            resultMsg += internalCpuWarnMsgs;
          if (internalProcWarn)
            resultMsg += internalProcWarnMsgs;
          if (systemCpuWarn)
            resultMsg += systemCpuWarnMsgs;
          if (systemProcWarn)
            resultMsg += systemProcWarnMsgs;
          if (internalIOWarn)
            resultMsg += internalIOWarnMsgs;
          if (systemIOWarn)
            resultMsg += systemIOWarnMsgs;
        }
      }
      else
      {
        isError = true;
        // Running partition lines go first in the error report. When they are present, the system
        // section below is left out.
        if (partitionRunning)
        {
          if (2 <= Trace.LEVEL)
            Trace.trace("apsphscF", "there's an all resource conflict!");
          HMCLogger.log("there's an all resource conflict!");
          allResourceErrMsg += runningPartitionErrMsg;
        }

        // internal errors
        if (allResourceErrMsg.equals(""))
        {
          resultMsg = allResourceErrMsg + HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                      "VALIDATE_SYS_PROF_INT_HEADING", "") + "\n";
        }
        else
        {
          // A blank line separates the running partition lines from the internal heading.
          resultMsg = allResourceErrMsg + "\n" + HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                      "VALIDATE_SYS_PROF_INT_HEADING", "") + "\n";
        }

        if (2 <= Trace.LEVEL)
          Trace.trace("apsphscF", "cpuInternalConflict = " + cpuInternal);
        // The no-CPU-conflict line is shown only when no interactive performance or virtual
        // processor issue is listed under this heading either.
        if (cpuInternal)
        {
          resultMsg += cpuErrMsg;
        }
        else if (!interactivePerfIssueI && !vprocIssueI)
        {
          resultMsg += HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                       "VALIDATE_SYS_PROF_NO_CPU_INTERNAL_CONFLICT", "") + "\n";
        }

        if (interactivePerfIssueI)
          resultMsg += interactivePerfErrMsgI;
        if (vprocIssueI)
          resultMsg += vprocErrMsgI;
        if (minMemBiggerThanMax)
          resultMsg += minMemBiggerThanMaxErrMsg;

        // The memory line follows a priority: memory conflict, then huge page conflict, then the
        // danger warning, then the usage summary. Probable or plain wording comes from the ratio
        // checks after the loop.
        if (memIssueI)
        {
          if (probableMemIssueI)
            resultMsg += probableMemMsgI;
          else
            resultMsg += memErrMsg;
        }
        else if (hugePageIssueI)
        {
          if (probableHugePageIssueI)
            resultMsg += probableHugePageMsgI;
          else
            resultMsg += hugePageMemMsgI;
        }
        else if (memDangerWarnI)
        {
          resultMsg += memDangerMsgI;
        }
        else if (!minMemBiggerThanMax)
        {
          // With no memory conflict and no required-minimum problem, the no-conflict line and the
          // usage summary are both shown. With a required-minimum problem, only the summary
          // follows it, since that problem was listed just above.
          resultMsg += HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                       "VALIDATE_SYS_PROF_NO_MEM_INTERNAL_CONFLICT", "") + "\n";
          resultMsg += HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                       "VALIDATE_SYS_PROF_MEM_USED_VS_TOT_MEM", "",
                       new String[]{Long.toString(usableMem), Long.toString(totalProfileMem)}) + "\n";
        }
        else
        {
          resultMsg += HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                       "VALIDATE_SYS_PROF_MEM_USED_VS_TOT_MEM", "",
                       new String[]{Long.toString(usableMem), Long.toString(totalProfileMem)}) + "\n";
        }

        if (2 <= Trace.LEVEL)
          Trace.trace("apsphscF", "ioInternalConflict: " + ioInternal);
        HMCLogger.log("ioInternalConflict: " + ioInternal);

        // The internal IO line is either every collected conflict line or a single no-conflict
        // line.
        if (ioInternal)
        {
          resultMsg += ioErrMsg;
        }
        else
        {
          resultMsg += HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                       "VALIDATE_SYS_PROF_NO_IO_INTERNAL_CONFLICT", "") + "\n";
        }

        // system errors
        if (!partitionRunning)
        {
          // The system section is built only when no partition of the profile is running.
          resultMsg += "\n" + HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                       "VALIDATE_SYS_PROF_SYS_HEADING", "") + "\n";

          if (2 <= Trace.LEVEL)
            Trace.trace("apsphscF", "cpuSystemConflict: " + cpuSystem);
          if (cpuSystem)
          {
            resultMsg += systemCpuErrMsg;
          }
          else if (!partitionRunning && !interactivePerfIssueS && !vprocIssueS)
          {
            resultMsg += HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                         "VALIDATE_SYS_PROF_NO_CPU_SYSTEM_CONFLICT", "") + "\n";
          }

          if (interactivePerfIssueS)
            resultMsg += interactivePerfErrMsgS;
          if (vprocIssueS)
            resultMsg += vprocErrMsgS;

          // Uses the same priority as the internal memory line, based on the free memory
          // comparison.
          if (memIssueS)
          {
            if (probableMemIssueS)
              resultMsg += probableMemMsgS;
            else
              resultMsg += totalsMsgS;
          }
          else if (hugePageIssueS)
          {
            if (probableHugePageIssueS)
              resultMsg += probableHugePageMsgS;
            else
              resultMsg += hugePageMemMsgS;
          }
          else if (!partitionRunning)
          {
            if (memDangerWarnS)
            {
              resultMsg += memDangerMsgS;
            }
            else
            {
              resultMsg += HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                           "VALIDATE_SYS_PROF_NO_MEM_SYSTEM_CONFLICT", "") + "\n";
              resultMsg += HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                           "VALIDATE_SYS_PROF_MEM_USED_VS_FREE_MEM", "",
                           new String[]{Long.toString(freeMemInitial), Long.toString(totalProfileMem)}) + "\n";
            }
          }

          if (2 <= Trace.LEVEL)
            Trace.trace("apsphscF", "ioSystemConflict: " + ioSystem);
          HMCLogger.log("ioSystemConflict: " + ioSystem);
          if (ioSystem)
          {
            resultMsg += ioSystemErrMsg;
          }
          else if (!partitionRunning)
          {
            resultMsg += HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                         "VALIDATE_SYS_PROF_NO_IO_SYSTEM_CONFLICT", "") + "\n";
          }
        }

        // This warnings list leaves out danger zone and huge page warnings. A danger zone message
        // may already appear in the memory lines above.
        if (internalMemWarn || systemMemWarn || internalCpuWarn || systemCpuWarn || internalProcWarn
            || systemProcWarn || internalIOWarn || systemIOWarn)
        {
          resultMsg += "\n" + HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                       "VALIDATE_SYS_PROF_WARNINGS", "") + "\n";

          if (internalMemWarn)
            resultMsg += internalMemWarnMsgs;
          if (systemMemWarn)
            resultMsg += systemMemWarnMsgs;
          if (internalCpuWarn)
            resultMsg += internalCpuWarnMsgs;
          if (internalProcWarn)
            resultMsg += internalProcWarnMsgs;
          if (systemCpuWarn)
            resultMsg += systemCpuWarnMsgs;
          if (systemProcWarn)
            resultMsg += systemProcWarnMsgs;
          if (internalIOWarn)
            resultMsg += internalIOWarnMsgs;
          if (systemIOWarn)
            resultMsg += systemIOWarnMsgs;
        }
      }

      HMCLogger.log(resultMsg);

      // Both report paths end here, with the flag and the message written as values or as named
      // properties, as in the full system partition path.
      outParams.setSize(2);

      if (GlobalConfig.callMethodsWithValues)
      {
        outParams.setElementAt(new CIMValue(Boolean.valueOf(isError)), 0);
        outParams.setElementAt(new CIMValue(resultMsg), 1);
      }
      else
      {
        outParams.setElementAt(new CIMProperty("IsError", new CIMValue(Boolean.valueOf(isError))), 0);
        outParams.setElementAt(new CIMProperty("InfoMsg", new CIMValue(resultMsg)), 1);
      }

      return new CIMValue(new UnsignedInt8((short)0));
    }
    catch (Throwable t)
    {
      // Any failure is logged and surfaced as a server exception. Server exceptions keep their own
      // ID, and everything else is wrapped as "09CF".
      t.printStackTrace();
      HSCLogUtils.serverLog(t, HSCLogUtils._SysProfileClassLogInfo);
      if (t instanceof PIHscServerException)
        throw (PIHscServerException) t;
      else
        throw new PIHscServerException("09CF", t);
    }
    finally
    {
      if (1 <= Trace.LEVEL)
        Trace.trace("apsphscT", "<- PISysProfileUtils.validateSysProfile");
    }
  }

  // collects the IO slots owned by the firmware or by running partitions (slot ID -> partition ID)
  public static void gatherIoInfo(Hashtable inUseIOSlots, CIMOMHandle ch, CIMObjectPath cecPath)
  {
    if (2 <= Trace.LEVEL)
      Trace.trace("apsphscF", "PISysProfileUtils.gatherIoInfo -> ");

    // Walks three association levels: CEC to IO drawers, drawer to PCI slots, and slot to
    // allocated partition. A failure at any level drops only that branch.
    Vector drawers;
    try
    {
      // Association failures at any level are logged and treated as having no entries, so the
      // caller may see fewer in-use slots instead of an error.
      drawers = CimomWrapper.associators(ch, new CIMObjectPath("IBMHSC_UsingIODrawer", "root/ibmhscS1_0"),
                                         cecPath, "IBMHSC_IODrawer", "Antecedent", "Dependent", false, false, null);
    }
    catch (Throwable t)
    {
      HSCLogUtils.serverLog(t, HSCLogUtils._SysProfileClassLogInfo);
      drawers = null;
    }

    if (drawers != null && drawers.size() > 0)
    {
      for (int i = 0; i < drawers.size(); i++)
      {
        CIMInstance drawer = (CIMInstance)drawers.elementAt(i);
        CIMObjectPath drawerPath = new CIMObjectPath("IBMHSC_IODrawer", "root/ibmhscS1_0");
        // The drawer instance's key pairs become the path for the next association query. Slots
        // below are handled the same way.
        drawerPath.setKeys(drawer.getKeyValuePairs());

        Vector ioSlots;
        try
        {
          ioSlots = CimomWrapper.associators(ch, new CIMObjectPath("IBMHSC_IODrawerSlot", "root/ibmhscS1_0"),
                                             drawerPath, "IBMHSC_PCISlot", "GroupComponent", "PartComponent",
                                             false, false, null);
        }
        catch (Throwable t)
        {
          HSCLogUtils.serverLog(t, HSCLogUtils._SysProfileClassLogInfo);
          ioSlots = null;
        }

        HMCLogger.log("ioSlots: " + ioSlots);
        if (ioSlots != null && ioSlots.size() > 0)
        {
          HMCLogger.log("ioSlots.size: " + ioSlots.size());
          for (int j = 0; j < ioSlots.size(); j++)
          {
            CIMInstance slot = (CIMInstance)ioSlots.elementAt(j);
            String deviceID = (String)slot.getProperty("DeviceID").getValue().getValue();
            // DeviceID is numeric text used as the slot ID. The same UnsignedInt32 form is
            // compared with the profile IOSlots entries.
            UnsignedInt32 slotID = new UnsignedInt32(deviceID);
            CIMObjectPath slotPath = new CIMObjectPath("IBMHSC_PCISlot", "root/ibmhscS1_0");
            slotPath.setKeys(slot.getKeyValuePairs());

            Vector partitions;
            try
            {
              partitions = CimomWrapper.associators(ch, new CIMObjectPath("IBMHSC_AllocatedSlot", "root/ibmhscS1_0"),
                                                    slotPath, "IBMHSC_Partition", "PartComponent", "GroupComponent",
                                                    false, false, null);
            }
            catch (Throwable t)
            {
              HSCLogUtils.serverLog(t, HSCLogUtils._SysProfileClassLogInfo);
              partitions = null;
            }

            if (partitions != null && partitions.size() > 0)
            {
              // Only the first partition associated with a slot is considered.
              CIMInstance partition = (CIMInstance)partitions.elementAt(0);
              String partName = (String)partition.getProperty("Name").getValue().getValue();
              // Parses the partition ID from the "id*cec" name, as elsewhere in this class.
              Integer partID = new Integer(partName.substring(0, partName.indexOf("*")));
              if (partID.intValue() == 0)
              {
                // Partition 0 is the firmware, as the message used for it shows, and always counts
                // as in use whatever its state.
                inUseIOSlots.put(slotID, partID);
              }
              else
              {
                int partState = ((UnsignedInt8)partition.getProperty("PartitionState").getValue()
                                 .getValue()).intValue();
                if (partState != 0 && partState != 6)
                {
                  // Other partitions count only when running, that is, in a PartitionState other
                  // than 0 or 6.
                  inUseIOSlots.put(slotID, partID);
                }
              }
            }
          }
        }
      }
    }

    HMCLogger.log("Finished gathering IO info!!!");
    if (2 <= Trace.LEVEL)
      Trace.trace("apsphscF", "<- PISysProfileUtils.gatherIoInfo");
  }

  /**
   * Applies a PISysProfDataBean change to the system profile at path. The name is validated, and
   * every named partition must be authorized. Profile names are then turned into save area IDs.
   * Under the NVRAM lock, the new profile list is computed, then saved and pushed to CIM, or the
   * system profile is deleted when no profile remains. It returns 0 on success, and problems are
   * thrown.
   */
  public static CIMValue updateSysProf(CIMObjectPath path, Vector inParams, CIMOMHandle ch)
      throws PIHscServerException, CIMException, RException
  {
    HMCLogger.log("=========== In updateSysProf method! ==============");
    if (1 <= Trace.LEVEL)
      Trace.trace("apsphscT", "-> PISysProfileUtils.updateSysProf Method");

    CIMInstance sysProfInstance = CimomWrapper.getInstance(ch, path, new CIMClass("IBMHSC_SystemProfile"), false);
    String cecName = (String)sysProfInstance.getProperty("SystemName").getValue().getValue();
    // The Name key is the save area ID, so it must be numeric text.
    int sysProfID = Integer.parseInt((String)sysProfInstance.getProperty("Name").getValue().getValue());
    if (2 <= Trace.LEVEL)
      Trace.trace("apsphscF", "system profile ID: " + sysProfID);

    PISysProfDataBean bean;
    if (GlobalConfig.callMethodsWithValues)
    {
      // The bean arrives as an encoded string in the first input parameter, wrapped as a value or
      // as a property depending on GlobalConfig.callMethodsWithValues.
      bean = (PISysProfDataBean)PISysProfDataBean.decode((String)((CIMValue)inParams.elementAt(0)).getValue());
    }
    else
    {
      bean = (PISysProfDataBean)PISysProfDataBean.decode((String)((CIMProperty)inParams.elementAt(0)).getValue()
                                                          .getValue());
    }
    HMCLogger.log("sys prof bean: " + bean.toString());

    // A null name in the bean keeps the current user defined name.
    String sysProfName = bean.getName();
    if (null == sysProfName)
    {
      sysProfName = (String)sysProfInstance.getProperty("UserDefinedName").getValue().getValue();
    }
    // The name is validated whether it came from the bean or from the existing instance.
    PILPARProfileInstProvUtils.validateProfUserDefName(sysProfName);

    OmCecMgr cecMgr = OmCecMgr.getCecMgr(cecName);
    // Checked after the name validation, so an invalid name is reported before an unknown CEC.
    if (null == cecMgr)
    {
      HMCLogger.log("cec manager not found: " + cecName);
      throw new PIHscServerException("0228", new String[]{cecName}, null);
    }

    // The full, added and deleted partition names, and the partition IDs below, pair index by
    // index with the profile name arrays of the same kind.
    String[] partNames = bean.getPartNames();
    String[] partNamesAdd = bean.getPartNamesAdd();
    String[] partNamesDel = bean.getPartNamesDel();
    String[] partIDsAdd = bean.getPartIDsAdd();
    String[] partIDsDel = bean.getPartIDsDel();
    // Authorization is checked twice: once by user defined names and once by "id*cec" LPAR names.
    // A name in either form that is not authorized fails the whole update.
    checkAuthPartitionData(partNames, partNamesAdd, partNamesDel, false, cecMgr, (ProviderCIMOMHandle)ch,
                           "UpdateSystemProfile");

    // partition IDs become full LPAR names ("id*cec")
    String[] lparNames = null;
    String[] partIDs = bean.getPartIDs();
    if (null != partIDs)
    {
      lparNames = new String[partIDs.length];
      for (int i = 0; i < partIDs.length; i++)
      {
        lparNames[i] = partIDs[i] + "*" + cecName;
      }
    }
    String[] lparNamesAdd = null;
    if (null != partIDsAdd)
    {
      lparNamesAdd = new String[partIDsAdd.length];
      for (int i = 0; i < partIDsAdd.length; i++)
      {
        lparNamesAdd[i] = partIDsAdd[i] + "*" + cecName;
      }
    }
    String[] lparNamesDel = null;
    if (null != partIDsDel)
    {
      lparNamesDel = new String[partIDsDel.length];
      for (int i = 0; i < partIDsDel.length; i++)
      {
        lparNamesDel[i] = partIDsDel[i] + "*" + cecName;
      }
    }
    // This second pass uses the "id*cec" forms, matched against the LPAR names of the returned
    // managers.
    checkAuthPartitionData(lparNames, lparNamesAdd, lparNamesDel, true, cecMgr, (ProviderCIMOMHandle)ch,
                           "UpdateSystemProfile");

    // These start as empty vectors so that checkProfileInfo can call size on them even when the
    // bean omits a list.
    Vector profileIDs = new Vector();
    Vector profileIDsAdd = new Vector();
    Vector profileIDsDel = new Vector();

    // profNames gives a full replacement list. The add and delete arrays matter only when it is
    // absent, because checkProfileInfo decides by whether profileIDs is empty.
    String[] profNames = bean.getProfNames();
    if (null != profNames)
    {
      profileIDs = convertProfileNamesToIds(cecMgr, lparNames, partNames, profNames);
    }

    String[] profNamesAdd = bean.getProfNamesAdd();
    if (null != profNamesAdd)
    {
      if (partIDsAdd != null)
      {
        lparNamesAdd = new String[partIDsAdd.length];
        for (int i = 0; i < partIDsAdd.length; i++)
        {
          lparNamesAdd[i] = partIDsAdd[i] + "*" + cecName;
        }
      }
      // With no added partition IDs, lparNamesAdd stays null and the lookup falls back to user
      // defined names.
      profileIDsAdd = convertProfileNamesToIds(cecMgr, lparNamesAdd, partNamesAdd, profNamesAdd);
    }

    String[] profNamesDel = bean.getProfNamesDel();
    if (null != profNamesDel)
    {
      if (partIDsDel != null)
      {
        lparNamesDel = new String[partIDsDel.length];
        for (int i = 0; i < partIDsDel.length; i++)
        {
          lparNamesDel[i] = partIDsDel[i] + "*" + cecName;
        }
      }
      HMCLogger.log("tomas converting delete profilenames to ids");
      profileIDsDel = convertProfileNamesToIds(cecMgr, lparNamesDel, partNamesDel, profNamesDel);
    }

    // The NVRAM lock is taken on the CEC's object path.
    RObjectId objectId = cecMgr.getObjectId();
    CIMObjectPath cecObjectPath = RCimUtils.getInstance().getCIMObjectPath(objectId);
    // The NVRAM lock is held while the save area is read, checked and rewritten, so the profile
    // list cannot change between the check and the save.
    FspLockHelper lockHelper = new FspLockHelper(cecMgr.getFspLockMgr(), 64);
    try
    {
      lockHelper.addNvramLock(cecObjectPath);
      lockHelper.lock();

      PIHMCSaveArea pih = PIHMCSaveArea.getPIHMCSaveAreaInstance(cecName);
      // Returns null or an empty list when no profile remains. Both lead to deletion below.
      Vector newProfileList = checkProfileInfo(cecName, pih, sysProfName, sysProfID, profileIDs, profileIDsAdd,
                                               profileIDsDel);
      if (2 <= Trace.LEVEL)
        Trace.trace("apsphscF", "profile IDs after update: " + newProfileList);

      // An update that leaves the system profile with no LPAR profiles deletes the system profile
      // instead of saving an empty one.
      if (newProfileList != null && newProfileList.size() != 0)
      {
        // The save area is written before the CIM update, and both happen inside the lock.
        updateSysProfInSaveArea(cecName, pih, sysProfID, sysProfName, newProfileList);
        new PISystemProfUpdater(ch, path, sysProfInstance).update();
      }
      else
      {
        if (2 <= Trace.LEVEL)
          Trace.trace("apsphscF", "System profile has been modified to contain no lpar profiles - DELETE!");
        HMCLogger.log("System profile has been modified to contain no lpar profiles - DELETE!");
        // Runs while the NVRAM lock is still held, removing the save area entry, the associations
        // and the instance.
        deleteSysProfAndAssocs(path, cecName, (ProviderCIMOMHandle)ch);
      }
    }
    finally
    {
      // Released whether the save, update or delete succeeded or threw.
      lockHelper.unlock();
    }

    if (1 <= Trace.LEVEL)
      Trace.trace("apsphscT", "<- PISysProfileUtils.updateSysProf Method");
    return new CIMValue(new UnsignedInt8((short)0));
  }

  /**
   * For each profile name, finds the LPAR manager by LPAR name when lparNames is given, otherwise
   * by user defined name. It collects the profiles' SettingID strings in input order. The first
   * unknown partition throws "2916", and the first unknown profile throws "800F".
   */
  private static Vector convertProfileNamesToIds(OmCecMgr cecMgr, String[] lparNames, String[] userDefNames,
                                                 String[] profNames) throws RException, PIHscServerException
  {
    Vector profileIDs = new Vector();
    for (int i = 0; i < profNames.length; i++)
    {
      String lparName;
      OmLparMgr lparMgr;
      // When LPAR names are given they are used for lookup, otherwise user defined names at the
      // same index. The chosen array must be at least as long as profNames.
      if (null != lparNames)
      {
        lparName = lparNames[i];
        lparMgr = cecMgr.getLparMgr(lparName);
      }
      else
      {
        lparName = userDefNames[i];
        lparMgr = cecMgr.getLparMgrByUsrDefName(lparName);
      }
      if (null == lparMgr)
      {
        throw new PIHscServerException("2916", new String[]{lparName}, null);
      }
      HMCLogger.log("system profile: lpar name: " + lparName + "  profile name: " + profNames[i]);

      RObject profile = lparMgr.findProfileByProfileName(profNames[i]);
      if (null == profile)
      {
        throw new PIHscServerException("800F", new String[]{profNames[i]}, null);
      }
      // SettingID is the profile ID as text, which checkProfileInfo parses later.
      String settingID = (String)profile.getProperty("SettingID");
      HMCLogger.log("profile id: " + settingID);
      profileIDs.add(settingID);
    }
    return profileIDs;
  }

  /**
   * Fails with "2916", listing every name in names, namesAdd or namesDel that getAuthLparList did
   * not return as an authorized LPAR manager. useLparNames chooses whether the returned managers
   * are matched by LPAR name or by user defined name. With no names at all, nothing is checked.
   */
  private static void checkAuthPartitionData(String[] names, String[] namesAdd, String[] namesDel,
                                             boolean useLparNames, OmCecMgr cecMgr, ProviderCIMOMHandle ch,
                                             String function) throws RException, CIMException, PIHscServerException
  {
    Vector allNames = new Vector();
    if (null != names)
    {
      for (int i = 0; i < names.length; i++)
      {
        allNames.add(names[i]);
      }
    }
    if (null != namesAdd)
    {
      for (int i = 0; i < namesAdd.length; i++)
      {
        allNames.add(namesAdd[i]);
      }
    }
    if (null != namesDel)
    {
      for (int i = 0; i < namesDel.length; i++)
      {
        allNames.add(namesDel[i]);
      }
    }

    if (0 < allNames.size())
    {
      RObjectId objectId = cecMgr.getObjectId();
      // The full name list is passed, and only the managers returned count as authorized.
      LinkedList authLparList = PILparInfo.getAuthLparList(cecMgr,
          RCimUtils.getInstance().getCIMObjectPath(objectId), "UpdateSystemProfile", ch, allNames, false);

      // whatever is left over isn't authorized
      HashSet notAuthorized = new HashSet(allNames);
      for (int i = 0; i < authLparList.size(); i++)
      {
        OmLparMgr lparMgr = (OmLparMgr)authLparList.get(i);
        String lparName;
        if (useLparNames)
        {
          lparName = lparMgr.getLparName();
        }
        else
        {
          lparName = lparMgr.getUserDefinedName();
        }
        notAuthorized.remove(lparName);
      }
      if (!notAuthorized.isEmpty())
      {
        // The set removes duplicates, and its iteration order decides the order of names in the
        // exception.
        String[] badNames = (String[])notAuthorized.toArray(new String[notAuthorized.size()]);
        throw new PIHscServerException("2916", badNames, null);
      }
    }
  }

  /**
   * Computes a system profile's new list of Integer profile IDs and validates it against the save
   * area. A non-empty profileIDs replaces the list; otherwise the stored list for seqID has delIDs
   * removed and addIDs appended. A bad number format throws "09DD", and an ID missing from the
   * save area throws "09D8". Two profiles for one partition throw "09DA" or "09D9", and a full
   * system partition profile with company throws "09DC". Create passes null addIDs and delIDs,
   * which are read only when profileIDs is empty.
   */
  private static Vector checkProfileInfo(String cecName, PIHMCSaveArea pih, String sysProfName, int seqID,
                                         Vector profileIDs, Vector addIDs, Vector delIDs)
      throws PIHscServerException, CIMException
  {
    if (2 <= Trace.LEVEL)
      Trace.trace("apsphscF", "PISysProfileUtils.checkProfileInfo ->\nseqID: " + seqID +
                  " (0=create, anything else =update)");

    // The localized function word goes into the error messages.
    String function;
    if (seqID == 0)
    {
      function = HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle", "FUNCTION_CREATE", "");
    }
    else
    {
      function = HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle", "FUNCTION_UPDATE", "");
    }

    Vector profileList = new Vector();
    // A full list replaces the stored one. Otherwise the stored list is cloned, so removals and
    // additions do not touch the save area's copy before it is saved.
    if (profileIDs.size() > 0)
    {
      for (int i = 0; i < profileIDs.size(); i++)
      {
        Integer id;
        try
        {
          id = Integer.valueOf((String)profileIDs.elementAt(i));
        }
        catch (NumberFormatException e)
        {
          if (2 <= Trace.LEVEL)
            Trace.trace("apsphscF", "number format exception - bad profile ID");
          throw new PIHscServerException("09DD", new String[]{(String)profileIDs.elementAt(i)}, null);
        }
        profileList.addElement(id);
      }
    }
    else
    {
      // start from the stored list and apply the removals and additions
      profileList = (Vector)((Vector)pih.getSysProfile(seqID).get("ProfileList")).clone();

      // Removals are applied before additions, so an ID that is both deleted and added ends up in
      // the list, at its end.
      for (int i = 0; i < delIDs.size(); i++)
      {
        int delID;
        int j;
        try
        {
          delID = Integer.parseInt((String)delIDs.elementAt(i));
          j = 0;
        }
        catch (NumberFormatException e)
        {
          if (2 <= Trace.LEVEL)
            Trace.trace("apsphscF", "number format exception - profile ID to remove is bad");
          throw new PIHscServerException("09DD", new String[]{(String)delIDs.elementAt(i)}, null);
        }

        // Only the first matching entry is removed. An ID that is not present is silently ignored.
        while (j < profileList.size())
        {
          if (((Integer)profileList.elementAt(j)).intValue() != delID)
          {
            j++;
            continue;
          }
          profileList.removeElementAt(j);
          if (3 <= Trace.LEVEL)
            Trace.trace("apsphscD", "Removed profile " + delID + " from place " + j + " in vector.");
          HMCLogger.log("Removed profile " + delID + " from place " + j + " in vector.");
          break;
        }
      }

      for (int i = 0; i < addIDs.size(); i++)
      {
        Integer id;
        try
        {
          id = Integer.valueOf((String)addIDs.elementAt(i));
        }
        catch (NumberFormatException e)
        {
          if (2 <= Trace.LEVEL)
            Trace.trace("apsphscF", "number format exception - profile ID to add is bad");
          throw new PIHscServerException("09DD", new String[]{(String)addIDs.elementAt(i)}, null);
        }
        // Added IDs are appended after the remaining stored ones, so the stored order is kept.
        profileList.addElement(id);
      }
    }

    // An empty result is returned as null, which the update path treats as "delete the profile".
    if (profileIDs.size() == 0 && addIDs.size() == 0 && delIDs.size() == 0 && profileList.size() == 0)
    {
      return null;
    }

    // the new profiles must exist in the save area
    Vector newIDs;
    if (profileIDs.size() > 0)
    {
      newIDs = profileIDs;
    }
    else
    {
      // When only removals were made, the removed profiles need no save area check, so the list is
      // returned before the duplicate checks.
      if (addIDs.size() <= 0)
      {
        // For example, a stored list of [5, 7] with 7 deleted and nothing added returns [5]
        // without further checks.
        return profileList;
      }
      newIDs = addIDs;
    }

    for (int i = 0; i < newIDs.size(); i++)
    {
      // These strings were already parsed above, so this parse cannot fail.
      int id = Integer.parseInt((String)newIDs.elementAt(i));
      if (pih.getLPARProfile(id) == null)
      {
        if (2 <= Trace.LEVEL)
          Trace.trace("apsphscF", "profile " + id + " could not be found in save area");
        throw new PIHscServerException("09D8", new String[]{sysProfName, function, String.valueOf(id)}, null);
      }
    }

    // only one profile per partition, and a full system profile must be alone
    Hashtable partitionProfiles = new Hashtable();
    // Runs over the whole resulting list, so stored profiles kept from before are checked against
    // the new ones too.
    for (int i = 0; i < profileList.size(); i++)
    {
      Hashtable lparProfile = pih.getLPARProfile(((Integer)profileList.elementAt(i)).intValue());
      String profName = (String)lparProfile.get("UserDefinedName");
      UnsignedInt16 partID = (UnsignedInt16)lparProfile.get("partitionID");
      int fullSysPartProf = ((UnsignedInt8)lparProfile.get("FullSysPartProf")).intValue();

      // Two profiles for the same partition are rejected. "09DA" is used if they are the same
      // profile, "09D9" if they are different.
      if (partitionProfiles.containsKey(partID))
      {
        String existingName = (String)partitionProfiles.get(partID);
        if (existingName.equals(profName))
        {
          if (2 <= Trace.LEVEL)
            Trace.trace("apsphscF", "Error - profile " + existingName + " is already in system profile!");
          throw new PIHscServerException("09DA", new String[]{sysProfName, function, existingName,
                                                              partID.toString()}, null);
        }
        if (2 <= Trace.LEVEL)
          Trace.trace("apsphscF", "Error - profile " + existingName + " is already in system profile!");
        throw new PIHscServerException("09D9", new String[]{sysProfName, function, existingName, profName}, null);
      }
      // partitionProfiles maps each partition ID to the profile name first seen for it.
      partitionProfiles.put(partID, profName);

      // A full system partition profile may not share the system profile with any other profile.
      if (fullSysPartProf == 1 && profileList.size() > 1)
      {
        throw new PIHscServerException("09DC", new String[]{sysProfName, function, profName}, null);
      }
    }

    if (2 <= Trace.LEVEL)
      Trace.trace("apsphscF", "<- PISysProfileUtils.checkProfileInfo");
    return profileList;
  }

  /**
   * Replaces the save area record for sysProfID with a fresh Hashtable holding its ID, user
   * defined name and profile list.
   */
  public static void updateSysProfInSaveArea(String cecName, PIHMCSaveArea pih, int sysProfID, String sysProfName,
                                             Vector profileList) throws PIHscServerException, CIMException
  {
    HMCLogger.log("In updateSysProfInSaveArea!");
    if (2 <= Trace.LEVEL)
      Trace.trace("apsphscF", "PISysProfileUtils.updateSysProfInSaveArea ->");

    Hashtable sysProfData = new Hashtable();
    // The ID is stored under Name as an UnsignedInt16.
    sysProfData.put("Name", new UnsignedInt16(sysProfID));
    sysProfData.put("UserDefinedName", sysProfName);
    sysProfData.put("ProfileList", profileList);
    // The stored record is rebuilt from scratch. Keys of the old record other than Name,
    // UserDefinedName and ProfileList are not carried over.
    pih.saveSysProfile(sysProfID, sysProfData, sysProfName);

    if (2 <= Trace.LEVEL)
      Trace.trace("apsphscF", "<- PISysProfileUtils.updateSysProfInSaveArea");
  }

  /**
   * Creates a system profile from positional input parameters: the name, LPAR user defined names,
   * LPAR IDs and profile names. Entries with no matching authorized partition or profile are
   * dropped. If nothing remains, or no profile names were given, "09DF" is thrown. The CEC lock is
   * held around the nested creation.
   */
  protected static CIMValue createSystemProfile(OmCecMgr cecMgr, Vector inParams, CIMObjectPath path,
                                                ProviderCIMOMHandle ch) throws PIHscServerException, CIMException
  {
    HMCLogger.log("-> PISysProfileUtils.createSystemProfile:");

    String sysProfName = null;
    Vector lparNames = null;
    Vector lparIDs = null;
    Vector profNames = null;
    // Positions beyond 3 are logged and ignored. Positions not given leave their variable null.
    for (int i = 0; i < inParams.size(); i++)
    {
      Object value;
      if (GlobalConfig.callMethodsWithValues)
      {
        value = ((CIMValue)inParams.elementAt(i)).getValue();
      }
      else
      {
        value = ((CIMProperty)inParams.elementAt(i)).getValue().getValue();
      }

      switch (i)
      {
        case 0:
          sysProfName = (String)value;
          HMCLogger.log("system profile name: " + sysProfName);
          break;
        case 1:
          lparNames = (Vector)value;
          HMCLogger.log("lpar names: " + lparNames);
          break;
        case 2:
          lparIDs = (Vector)value;
          HMCLogger.log("lpar ids: " + lparIDs);
          break;
        case 3:
          profNames = (Vector)value;
          HMCLogger.log("profile names: " + profNames);
          break;
        default:
          HMCLogger.log("invalid parameters");
          break;
      }
    }

    PILPARProfileInstProvUtils.validateProfUserDefName(sysProfName);

    // Both partition lists must be non-null here, because the nested conversion reads both sizes.
    if (null != profNames && 0 != profNames.size())
    {
      // The request is rejected only when the profile count matches neither the names nor the IDs,
      // so either list may be the one in use.
      if (profNames.size() != lparNames.size() && profNames.size() != lparIDs.size())
      {
        HMCLogger.log("profile name <=> name/id mismatch");
        throw new PIHscServerException("09DF", null);
      }

      Vector profileIDs = convertProfileNamesToIds(cecMgr, lparNames, lparIDs, profNames, path, ch,
                                                   "CreateSysProfile");
      // An empty result means no named profile survived the authorization and lookup filtering.
      if (0 >= profileIDs.size())
      {
        throw new PIHscServerException("09DF", null);
      }

      Lock cecLock = PIHscLockUtils.getCecLockInstance(path);
      try
      {
        // The CEC lock is taken before the NVRAM lock in the nested createSystemProfile, and both
        // are released in the reverse order.
        cecLock.lock(1);
        // Returns the nested method's value of 0. The finally block still releases the CEC lock.
        return createSystemProfile(path, sysProfName, profileIDs, cecMgr, cecMgr.getCecName(), ch);
      }
      finally
      {
        cecLock.unlock();
        if (1 <= Trace.LEVEL)
          Trace.trace("apsphscT", "<- PISysProfileUtils.createSysProfile");
        HMCLogger.log("<- PISysProfileUtils.createSystemProfile:");
      }
    }

    if (2 <= Trace.LEVEL)
      Trace.trace("apsphscF", "sys profile has no profiles defined!");
    // Reached when profNames is null or empty.
    throw new PIHscServerException("09DF", null);
  }

  /**
   * Maps each profile name to its profile's SettingID through the authorized LPAR managers.
   * Partitions are given by user defined name in lparNames or, when that list is empty, by ID in
   * lparIDs, and the managers are indexed by the same kind of key. An RException from the lookups
   * becomes "09D5".
   */
  private static Vector convertProfileNamesToIds(OmCecMgr cecMgr, Vector lparNames, Vector lparIDs,
                                                 Vector profNames, CIMObjectPath path, ProviderCIMOMHandle ch,
                                                 String function) throws PIHscServerException
  {
    Vector profileIDs = new Vector();
    // When both lists are empty, an empty result is returned, and the caller turns that into
    // "09DF".
    if (0 == lparNames.size() && 0 == lparIDs.size())
    {
      return profileIDs;
    }

    try
    {
      LinkedList authLparList;
      if (0 < lparNames.size())
      {
        authLparList = PILparInfo.getAuthLparList(cecMgr, path, function, ch, lparNames, false);
      }
      else
      {
        authLparList = PILparInfo.getAuthLparList(cecMgr, path, function, ch, lparIDs, true);
      }

      // authorized LPARs keyed by user defined name or partition ID
      HashMap lparMgrs = new HashMap();
      // With lparIDs in use, a manager at LPAR index 3 is stored under new
      // UnsignedInt16(3).toString(), so lparIDs entries must be that same text to match.
      for (int i = 0; i < authLparList.size(); i++)
      {
        OmLparMgr lparMgr = (OmLparMgr)authLparList.get(i);
        String key;
        if (0 < lparNames.size())
        {
          key = (String)lparMgr.getObject().getProperty("UserDefinedName");
        }
        else
        {
          if (0 >= lparIDs.size())
          {
            continue;
          }
          key = new UnsignedInt16(lparMgr.getLparIndex()).toString();
        }
        lparMgrs.put(key, lparMgr);
      }

      // Unauthorized partitions and unknown profile names are skipped rather than rejected. The
      // returned list can therefore be shorter than profNames.
      for (int i = 0; i < profNames.size(); i++)
      {
        String key;
        if (0 < lparNames.size())
        {
          // Index i of profNames pairs with index i of whichever partition list is in use.
          key = (String)lparNames.get(i);
        }
        else if (0 < lparIDs.size())
        {
          key = (String)lparIDs.get(i);
        }
        else
        {
          key = "";
        }

        OmLparMgr lparMgr = (OmLparMgr)lparMgrs.get(key);
        if (null != lparMgr)
        {
          RObject profile = lparMgr.findProfileByProfileName((String)profNames.get(i));
          if (null != profile)
          {
            profileIDs.add(profile.getProperty("SettingID"));
            HMCLogger.log("lpar: " + key + " - prof id: " + profile.getProperty("SettingID"));
          }
        }
      }
      return profileIDs;
    }
    catch (RException e)
    {
      HMCLogger.log("error retrieving lparMgr objects");
      throw new PIHscServerException("09D5");
    }
  }

  /**
   * Under the NVRAM lock, validates profileIDs as a new list and creates the IBMHSC_SystemProfile
   * instance. It then reads back the ID the instance was saved under, writes the save area record
   * for that ID, and passes that record to PISystemProfUpdater.updateInSysProfiles.
   */
  private static CIMValue createSystemProfile(CIMObjectPath path, String sysProfName, Vector profileIDs,
                                              OmCecMgr cecMgr, String cecName, ProviderCIMOMHandle ch)
      throws PIHscServerException, CIMException
  {
    FspLockHelper lockHelper = new FspLockHelper(cecMgr.getFspLockMgr(), 64);
    try
    {
      lockHelper.addNvramLock(path);
      lockHelper.lock();

      PIHMCSaveArea pih = PIHMCSaveArea.getPIHMCSaveAreaInstance(cecName);
      // seqID 0 selects the create wording. The add and delete vectors are null and are not read,
      // because profileIDs is non-empty.
      Vector profileList = checkProfileInfo(cecName, pih, sysProfName, 0, profileIDs, null, null);

      CIMObjectPath sysProfPath = new CIMObjectPath("IBMHSC_SystemProfile", "root/ibmhscS1_0");
      CIMInstance sysProfInstance = ((CIMOMHandle)ch).getClass(sysProfPath, false).newInstance();
      sysProfInstance.setProperty("SystemCreationClassName", new CIMValue("IBMHSC_ComputerSystem"));
      sysProfInstance.setProperty("SystemName", new CIMValue(cecName));
      sysProfInstance.setProperty("CreationClassName", new CIMValue("IBMHSC_SystemProfile"));
      // A placeholder name is set here. The real ID is read back from the instance that
      // saveSystemProfile returns, and that ID is the save area key.
      sysProfInstance.setProperty("Name", new CIMValue("blah"));
      sysProfInstance.setProperty("UserDefinedName", new CIMValue(sysProfName));
      // The path keys are taken from the instance, including the placeholder Name.
      sysProfPath.setKeys(sysProfInstance.getKeyValuePairs());

      CIMObjectPath newSysProfPath = PISystemProfileInstProv.saveSystemProfile(ch, sysProfPath, sysProfInstance,
                                                                               cecName, true);
      if (3 <= Trace.LEVEL)
        Trace.trace("apsphscD", "new system profile obj path: " + newSysProfPath);

      CIMInstance newSysProfInstance = CimomWrapper.getInstance(ch, newSysProfPath,
          new CIMClass("IBMHSC_SystemProfile"), false);
      // The ID comes back as numeric text in Name.
      int sysProfID = Integer.parseInt((String)newSysProfInstance.getProperty("Name").getValue().getValue());
      updateSysProfInSaveArea(cecName, pih, sysProfID, sysProfName, profileList);

      // The record is read back from the save area, so the updater works from what was stored.
      Hashtable sysProfile = pih.getSysProfile(sysProfID);
      new PISystemProfUpdater(ch, newSysProfPath, newSysProfInstance).updateInSysProfiles(sysProfile, newSysProfPath);
    }
    finally
    {
      lockHelper.unlock();
    }
    return new CIMValue(new UnsignedInt8((short)0));
  }

  /**
   * Finds the CEC name in the path's SystemName key and delegates. Without that key, cecName is
   * passed on as null.
   */
  public static CIMValue deleteSysProfAndAssocs(CIMObjectPath path, ProviderCIMOMHandle ch)
      throws PIHscServerException, CIMException
  {
    String cecName = null;
    Vector keys = path.getKeys();
    for (int i = 0; i < keys.size(); i++)
    {
      CIMProperty key = (CIMProperty)keys.elementAt(i);
      if (key.getName().equals("SystemName"))
      {
        cecName = (String)key.getValue().getValue();
        if (3 <= Trace.LEVEL)
          Trace.trace("apsphscD", "sys profile's cecName: " + cecName);
        HMCLogger.log("cecName: " + cecName);
        break;
      }
    }
    return deleteSysProfAndAssocs(path, cecName, ch);
  }

  /**
   * Removes a system profile in this order: its IBMHSC_InSysProfile associations, its save area
   * record, its IBMHSC_CompSysProfile associations, then the instance itself along with an
   * indication. The save area ID comes from the Name key. It returns 0, or throws "09C6" after the
   * cleanup when the save area had no record.
   */
  public static CIMValue deleteSysProfAndAssocs(CIMObjectPath path, String cecName, ProviderCIMOMHandle ch)
      throws PIHscServerException, CIMException
  {
    if (1 <= Trace.LEVEL)
      Trace.trace("apsphscT", "PISysProfileUtils.deleteSysProfAndAssocs ->");

    OmCecMgr cecMgr = OmCecMgr.getCecMgr(cecName);
    int sysProfID = Integer.parseInt(getNameProperty(path));

    // remove the associations to the LPAR profiles
    Enumeration inSysProfiles = CimomWrapper.referenceNames(ch,
        new CIMObjectPath("IBMHSC_InSysProfile", "root/ibmhscS1_0"), path, null).elements();
    while (inSysProfiles.hasMoreElements())
    {
      CIMObjectPath assocPath = (CIMObjectPath)inSysProfiles.nextElement();
      assocPath.setNameSpace("root/ibmhscS1_0");
      CimomWrapper.deleteInstance(ch, assocPath);
    }

    CIMObjectPath cecPath = new CIMObjectPath("IBMHSC_ComputerSystem", "root/ibmhscS1_0");
    cecPath.addKey("CreationClassName", new CIMValue("IBMHSC_ComputerSystem"));
    cecPath.addKey("Name", new CIMValue(cecName));

    PIHMCSaveArea pih = PIHMCSaveArea.getPIHMCSaveAreaInstance(cecName);
    Hashtable sysProfile = pih.getSysProfile(sysProfID);
    if (sysProfile != null)
    {
      if (3 <= Trace.LEVEL)
      {
        Trace.trace("apsphscD", "sys profile info in save area = " + sysProfile);
        Trace.trace("apsphscD", "removing sys prof from save area.. ");
      }
      // Removed before the instance is deleted, so a later CIM failure still leaves the save area
      // without the record.
      pih.removeSysProfile(sysProfID);
    }

    Enumeration compSysProfiles = CimomWrapper.referenceNames(ch,
        new CIMObjectPath("IBMHSC_CompSysProfile", "root/ibmhscS1_0"), path, null).elements();
    while (compSysProfiles.hasMoreElements())
    {
      CIMObjectPath assocPath = (CIMObjectPath)compSysProfiles.nextElement();
      assocPath.setNameSpace("root/ibmhscS1_0");
      CimomWrapper.deleteInstance(ch, assocPath);
    }

    CIMInstance sysProfInstance = CimomWrapper.getInstance(ch, path, new CIMClass("IBMHSC_SystemProfile"), false);
    if (sysProfInstance != null)
    {
      CimomWrapper.deleteInstance(ch, path);
      try
      {
        // A failure to send the indication is logged and does not undo the deletion.
        cecMgr.getIndMgr().sendIndication(2, sysProfInstance, null);
      }
      catch (Throwable t)
      {
        HSCLogUtils.serverLog(t, HSCLogUtils._SysProfileClassLogInfo);
        t.printStackTrace();
      }
    }

    // The instance and associations are removed even when the save area had no entry. Only after
    // that cleanup is "09C6" thrown.
    if (sysProfile == null)
    {
      throw new PIHscServerException("09C6", null);
    }

    if (1 <= Trace.LEVEL)
      Trace.trace("apsphscT", "<- PISysProfileUtils.deleteSysProfAndAssocs");
    return new CIMValue(new UnsignedInt8((short)0));
  }

  /**
   * Returns the value of the first key named Name, or null when the path has no such key.
   */
  public static String getNameProperty(CIMObjectPath path)
  {
    Vector keys = path.getKeys();
    String name = null;
    for (int i = 0; i < keys.size(); i++)
    {
      CIMProperty key = (CIMProperty)keys.elementAt(i);
      if (key.getName().equals("Name"))
      {
        name = (String)key.getValue().getValue();
        break;
      }
    }
    return name;
  }

  /**
   * Activates the LPAR profiles of the system profile named in inParams, in ActivateOrder. The
   * input positions are the name, stopOnError and validateFirst. With validateFirst, a failed
   * validation is returned as is and nothing is activated. The CEC manager's partitions are
   * group-locked first, and each partition's lock is released once its profile is activated. With
   * stopOnError, the first running partition or activation failure throws; otherwise failures are
   * collected into the message. It returns 0, and outParams holds IsError and InfoMsg.
   */
  public static CIMValue activateSysProf(CIMObjectPath path, Vector inParams, Vector outParams, String cecName,
                                         ProviderCIMOMHandle ch, FspLockHelper lockHelper, boolean hasCimCecLock)
      throws PIHscServerException, CIMException, PIHscCmdMgrException, RException
  {
    OmCecMgr cecMgr = OmCecMgr.getCecMgr(cecName);
    FspCmdHelper cd = cecMgr.getCmdHelper();
    if (1 <= Trace.LEVEL)
      Trace.trace("apsphscT", "PISysProfileUtils.activateSysProf ->");

    // The slot count from the instance at path sizes the activation order arrays. The profile to
    // activate is looked up separately, by name, below.
    UnsignedInt16 numLparSlots = (UnsignedInt16)CimomWrapper.getInstance(ch, path,
        new CIMClass("IBMHSC_SystemProfile"), false).getProperty("NumLPARSlots").getValue().getValue();

    if (!cecMgr.isHypervisorRunning())
    {
      throw new PIHscServerException("9010", null);
    }
    // If this capability bit is not set, the method throws the same "0222" as validateSysProfile's
    // LPAR capability check.
    if (!cd.getHypervisorCapabilities().get(31))
    {
      throw new PIHscServerException("0222", null);
    }

    String infoMsg = null;

    if (3 <= Trace.LEVEL)
    {
      Trace.trace("apsphscD", "in vector: " + inParams);
      Trace.trace("apsphscD", "vector size: " + inParams.size());
    }

    String sysProfName;
    boolean stopOnError;
    boolean validateFirst;
    if (GlobalConfig.callMethodsWithValues)
    {
      sysProfName = (String)((CIMValue)inParams.elementAt(0)).getValue();
      stopOnError = ((Boolean)((CIMValue)inParams.elementAt(1)).getValue()).booleanValue();
      validateFirst = ((Boolean)((CIMValue)inParams.elementAt(2)).getValue()).booleanValue();
    }
    else
    {
      sysProfName = (String)((CIMProperty)inParams.elementAt(0)).getValue().getValue();
      stopOnError = ((Boolean)((CIMProperty)inParams.elementAt(1)).getValue().getValue()).booleanValue();
      validateFirst = ((Boolean)((CIMProperty)inParams.elementAt(2)).getValue().getValue()).booleanValue();
    }
    HMCLogger.log("prof name: " + sysProfName);
    HMCLogger.log("!!!!stopOnError = " + stopOnError);

    // The name from inParams, not path, selects the profile that is actually activated.
    RObject sysProfObject = cecMgr.getSystemProfileRObject(sysProfName);
    if (null == sysProfObject)
    {
      throw new PIHscServerException("8010", new String[]{sysProfName}, null);
    }
    RObjectId objectId = sysProfObject.getObjectId();
    CIMObjectPath sysProfPath = RCimUtils.getInstance().getCIMObjectPath(objectId);
    sysProfPath.setNameSpace("root/ibmhscS1_0");
    if (2 <= Trace.LEVEL)
      Trace.trace("apsphscF", "system profile object path: " + sysProfPath);

    Vector failedPartitions = new Vector();
    Vector validateParams = new Vector();
    boolean isError = false;

    if (validateFirst)
    {
      if (3 <= Trace.LEVEL)
        Trace.trace("apsphscD", "Validating sys profile before activating!");
      // validateParams is filled like any caller's output vector, and its flag and message are
      // read back below.
      validateSysProfile(sysProfPath, validateParams, cecName, ch);
      if (GlobalConfig.callMethodsWithValues)
      {
        isError = ((Boolean)((CIMValue)validateParams.elementAt(0)).getValue()).booleanValue();
      }
      else
      {
        isError = ((Boolean)((CIMProperty)validateParams.elementAt(0)).getValue().getValue()).booleanValue();
      }

      if (isError)
      {
        if (3 <= Trace.LEVEL)
          Trace.trace("apsphscD", "Error validating sys profile!");
        HMCLogger.log("Error!");
        String validateMsg;
        if (GlobalConfig.callMethodsWithValues)
        {
          validateMsg = (String)((CIMValue)validateParams.elementAt(1)).getValue();
        }
        else
        {
          validateMsg = (String)((CIMProperty)validateParams.elementAt(1)).getValue().getValue();
        }
        outParams.setSize(2);
        if (GlobalConfig.callMethodsWithValues)
        {
          outParams.setElementAt(new CIMValue(Boolean.valueOf(isError)), 0);
          outParams.setElementAt(new CIMValue(validateMsg), 1);
        }
        else
        {
          outParams.setElementAt(new CIMProperty("IsError", new CIMValue(Boolean.valueOf(isError))), 0);
          outParams.setElementAt(new CIMProperty("InfoMsg", new CIMValue(validateMsg)), 1);
        }
        // Returns before any lock is taken, with outParams carrying the validation verdict
        // unchanged.
        return new CIMValue(new UnsignedInt8((short)0));
      }
    }

    // order the LPAR profiles by their activation order
    Enumeration inSysProfiles = CimomWrapper.referenceNames(ch,
        new CIMObjectPath("IBMHSC_InSysProfile", "root/ibmhscS1_0"), sysProfPath, null).elements();
    // Arrays are sized by the slot count so that ActivateOrder can index them directly. An order
    // at or above NumLPARSlots would throw, and gaps stay null and are skipped.
    CIMObjectPath[] profilePaths = new CIMObjectPath[numLparSlots.intValue()];
    CIMInstance[] profileInstances = new CIMInstance[numLparSlots.intValue()];
    for (int i = 0; i < profilePaths.length; i++)
    {
      profilePaths[i] = null;
      profileInstances[i] = null;
    }

    Vector partitionLocks = new Vector();
    // Each association's ActivateOrder picks the array slot. Two profiles with the same order
    // leave only the later one.
    while (inSysProfiles.hasMoreElements())
    {
      CIMObjectPath assocPath = (CIMObjectPath)inSysProfiles.nextElement();
      assocPath.setNameSpace("root/ibmhscS1_0");
      CIMInstance assoc = CimomWrapper.getInstance(ch, assocPath, new CIMClass("IBMHSC_InSysProfile"), false);
      int activateOrder = ((UnsignedInt16)assoc.getProperty("ActivateOrder").getValue().getValue()).intValue();
      if (3 <= Trace.LEVEL)
        Trace.trace("apsphscD", "activate order: " + activateOrder);

      // A null PartComponent leaves the slot empty, and it is skipped during activation.
      CIMObjectPath profilePath = (CIMObjectPath)assoc.getProperty("PartComponent").getValue().getValue();
      profilePaths[activateOrder] = profilePath;
      if (profilePath != null)
      {
        profilePath.setNameSpace("root/ibmhscS1_0");
        profileInstances[activateOrder] = CimomWrapper.getInstance(ch, profilePath,
            new CIMClass("IBMHSC_LparProfile"), false);
      }
    }

    Hashtable lparMgrHash = cecMgr.getLparMgrHash();
    if (lparMgrHash != null)
    {
      // Every partition the CEC manager knows is locked, not only those in the profile. The lock
      // name is the partition ID part of "id*cec".
      Enumeration lparKeys = lparMgrHash.keys();
      while (lparKeys.hasMoreElements())
      {
        String lparName = (String)lparKeys.nextElement();
        partitionLocks.addElement(Lock.getInstance("root/ibmhscS1_0", cecName,
                                                   lparName.substring(0, lparName.indexOf("*"))));
        System.out.println("activateSysProf: add to groupLock - " + lparName);
      }
    }

    // All partitions of the CEC are locked as a group before activation, and each partition lock
    // is released as soon as that partition is activated.
    GroupLock groupLock = GroupLock.create(partitionLocks);
    try
    {
      Vector activatedPartitions = new Vector();
      HMCLogger.log("hasCimCecLock=" + hasCimCecLock);
      // If the caller already holds the CEC lock, it is switched to the group lock instead of
      // being locked again, which avoids waiting on a lock already held.
      if (hasCimCecLock)
      {
        Lock.getInstance("root/ibmhscS1_0", cecName).switchToGroupLock(groupLock);
      }
      else
      {
        // Waits up to ACTIVATE_SYSTEM_PROFILE_TIMEOUT for the group lock.
        groupLock.lock(3, ACTIVATE_SYSTEM_PROFILE_TIMEOUT);
      }

      // Ascending array index is ascending ActivateOrder.
      for (int i = 0; i < profilePaths.length; i++)
      {
        if (profilePaths[i] != null)
        {
          CIMObjectPath profilePath = profilePaths[i];
          CIMInstance profileInstance = profileInstances[i];
          String partitionName = (String)profileInstance.getProperty("PartitionName").getValue().getValue();
          String partitionCCN = (String)profileInstance.getProperty("PartitionCreationClassName").getValue()
            .getValue();

          CIMObjectPath partPath = new CIMObjectPath("IBMHSC_Partition", "root/ibmhscS1_0");
          partPath.addKey("Name", new CIMValue(partitionName));
          partPath.addKey("CreationClassName", new CIMValue(partitionCCN));
          partPath.setNameSpace("root/ibmhscS1_0");
          CIMInstance partInstance = CimomWrapper.getInstance(ch, partPath, new CIMClass("IBMHSC_Partition"), false);

          String lparUDN = (String)partInstance.getProperty("UserDefinedName").getValue().getValue();
          String settingID = (String)profileInstance.getProperty("SettingID").getValue().getValue();
          // For example, a PartitionName of "5*c1" gives partition ID 5.
          Integer partID = new Integer(partitionName.substring(0, partitionName.indexOf("*")));
          int partState = ((UnsignedInt8)partInstance.getProperty("PartitionState").getValue().getValue())
            .intValue();

          // A running partition sets the error flag. With stopOnError, activation aborts here.
          // Otherwise it is reported and activation is still attempted.
          if (partState != 0 && partState != 6)
          {
            isError = true;
            if (stopOnError)
            {
              if (2 <= Trace.LEVEL)
                Trace.trace("apsphscF", "stop on error - partition " + partID + " is already running");
              HMCLogger.log("stop on error - partition " + partID + " is already running");
              // The exception names the running partition by its user defined name.
              throw new PIHscServerException("09DB", new String[]{lparUDN}, null);
            }

            HMCLogger.log("partition " + partID + " is already running - " + "send a mesage out at the end!");
            HMCLogger.log("ACTIVATE_SYS_PROF_PART_RUNNING");
            if (infoMsg == null)
            {
              infoMsg = HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                        "ACTIVATE_SYS_PROF_PART_RUNNING", "", new String[]{lparUDN}) + "\n";
            }
            else
            {
              // Each running partition adds one line to infoMsg.
              infoMsg += HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                         "ACTIVATE_SYS_PROF_PART_RUNNING", "", new String[]{lparUDN}) + "\n";
            }
          }

          try
          {
            if (3 <= Trace.LEVEL)
              Trace.trace("apsphscD", "Activating profile " + settingID);
            HMCLogger.log("before activating partition " + partID + " with profile " + settingID);

            // activatedPartitions lists the partitions activated so far in this call and is passed
            // to each activation.
            PILparActivateFunc.activatePartition(partPath, profilePath, null, cecMgr, ch, lockHelper,
                                                 activatedPartitions);
            activatedPartitions.add(new UnsignedInt16(partID.intValue()));
            // The partition's lock is released right after its activation, while later profiles
            // are still being activated.
            groupLock.unlock(PIHscLockUtils.getPartitionLockInstance(profilePath));

            if (3 <= Trace.LEVEL)
              Trace.trace("apsphscD", "Done!");
            HMCLogger.log(" after activating profile");
          }
          catch (Throwable t)
          {
            isError = true;
            t.printStackTrace();
            HSCLogUtils.serverLog(t, HSCLogUtils._SysProfileClassLogInfo);
            if (stopOnError)
            {
              if (3 <= Trace.LEVEL)
                Trace.trace("apsphscD", "stop on error - error activating profile " + settingID);
              if (t instanceof PIHscServerException)
                throw (PIHscServerException)t;
              throw new PIHscServerException("09D2", new String[]{lparUDN}, t);
            }

            // The partition is recorded, and the loop goes on to the next profile.
            failedPartitions.add(lparUDN);
            if (t instanceof PIHscServerException)
            {
              PIHscServerException pe = (PIHscServerException)t;
              // Only the last server exception's message is kept in infoMsg, replacing earlier
              // text. The failed partition names are all listed below it.
              infoMsg = HSCResourceBundleUtil.encodeNLSMsg(pe.getBundleName(), pe.getHscExId(), "",
                                                           pe.getArgs()) + "\n";
            }
          }
        }
      }
    }
    catch (PIHscServerException e)
    {
      // A stopOnError abort, a lock failure or an activation failure arrives here as a
      // PIHscServerException. IDs other than "3202" are rethrown unchanged.
      e.printStackTrace();
      // Lock error "3202" during activation is reported to the caller as "3205".
      if (e.getHscExId().equals("3202"))
      {
        throw new PIHscServerException("3205");
      }
      throw e;
    }
    finally
    {
      // Releases whatever partition locks of the group are still held, on every exit path.
      groupLock.unlock();
    }

    // The failure list is appended only when some activation threw. Running partitions alone leave
    // just the running messages in infoMsg.
    if (isError)
    {
      // With only running partitions, failedPartitions is empty and infoMsg keeps just the running
      // lines.
      if (!failedPartitions.isEmpty())
      {
        String failureHeader;
        if (infoMsg == null)
        {
          failureHeader = HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle", "PARTITION_ACTIVATE_FAILURE_LIST", "");
        }
        else
        {
          failureHeader = infoMsg + HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle",
                                                                       "PARTITION_ACTIVATE_FAILURE_LIST", "");
        }
        String failureList = "";
        for (int i = 0; i < failedPartitions.size(); i++)
        {
          // For example, failures in partitions p1 and p2 give the header followed by "p1\n" and
          // "p2\n".
          failureList = failureList + (String)failedPartitions.elementAt(i) + "\n";
        }
        infoMsg = failureHeader + failureList;
      }
    }
    else
    {
      // The success message sets infoMsg, which is still null here, because only paths that set
      // isError write to it.
      infoMsg = HSCResourceBundleUtil.encodeNLSMsg("ProfileBundle", "ACTIVATE_SYS_PROF_SUCCEEDED", "");
    }

    HMCLogger.log("INFO_MSG: " + infoMsg);
    outParams.setSize(2);
    if (GlobalConfig.callMethodsWithValues)
    {
      outParams.setElementAt(new CIMValue(Boolean.valueOf(isError)), 0);
      outParams.setElementAt(new CIMValue(infoMsg), 1);
    }
    else
    {
      outParams.setElementAt(new CIMProperty("IsError", new CIMValue(Boolean.valueOf(isError))), 0);
      outParams.setElementAt(new CIMProperty("InfoMsg", new CIMValue(infoMsg)), 1);
    }

    if (1 <= Trace.LEVEL)
      Trace.trace("apsphscT", "<- PISysProfileUtils.activateSysProf");
    return new CIMValue(new UnsignedInt8((short)0));
  }

  // rounds a memory amount up to a whole number of LMBs
  public static long toNextLmb(float mbAmount, int lmbSize)
  {
    // Rounds up, never down, so overhead is always charged in whole LMBs. For example, 100.5 MB
    // with a 16 MB LMB gives ceil(6.28) = 7 LMBs, which is 112 MB. An exact multiple such as 96 MB
    // stays at 96.
    return (long)Math.ceil(mbAmount / lmbSize) * lmbSize;
  }

  // returns the smallest power of 2 not below the number, -1 when out of range
  public static long roundToPowerOf2(long number)
  {
    long shifted = number;
    int log2 = 0;
    // The upper bound is 2^62, the largest input whose next power of 2 (2^62 itself) still fits in
    // a signed long. Negative input and anything above 2^62 return -1.
    if (number <= 4611686018427387904L && number >= 0L)
    {
      if (number == 0L)
      {
        // Zero is treated as needing one unit, so callers never get a zero page table size from
        // this method.
        return 1L;
      }
      // This is a binary search for the highest set bit. Each step checks whether any bit above
      // the current window is set, then shifts and adds the window width to log2.
      if ((shifted & ~0xffffffffL) > 0L)
      {
        shifted >>>= 32;
        log2 += 32;
      }
      if ((shifted & ~0xffffL) > 0L)
      {
        shifted >>>= 16;
        log2 += 16;
      }
      // For 5000, the 32 and 16 bit steps change nothing. This step leaves 19 with log2 at 8, the
      // 4 bit step then leaves 1 with log2 at 12, and the last two steps change nothing.
      if ((shifted & ~0xffL) > 0L)
      {
        shifted >>>= 8;
        log2 += 8;
      }
      if ((shifted & ~0xfL) > 0L)
      {
        shifted >>>= 4;
        log2 += 4;
      }
      if ((shifted & ~3L) > 0L)
      {
        shifted >>>= 2;
        log2 += 2;
      }
      if ((shifted & ~1L) > 0L)
      {
        // No shift is needed here, because at this point shifted is at most 3 and only bit 1 can
        // still add to log2.
        log2++;
      }
      // lowerPower is the largest power of 2 not above number. For example, 5000 gives log2 = 12
      // and lowerPower = 4096.
      long lowerPower = 1L << log2;
      // A number that is already a power of 2 is returned unchanged. For example, 4096 gives 4096,
      // while 5000 gives 8192.
      if (number > lowerPower)
      {
        return lowerPower << 1;
      }
      // For example, 1 gives log2 0 and lowerPower 1, so 1 is returned unchanged.
      return number;
    }
    return -1L;
  }

  /**
   * Converts bytes to MB as a float, so fractions of a MB survive until toNextLmb rounds them. For
   * example, 3,145,728 bytes gives 3.0.
   */
  public static float byteValToMbVal(float byteVal)
  {
    // For example, 0 bytes give 0.0 and 524,288 bytes give 0.5.
    return byteVal / NUM_BYTES_IN_MB;
  }

  /**
   * Returns the encoded data bean of the system profile named by the second input parameter. The
   * bean is appended to outParams as a string value or as the sysProfBean property. It is added
   * rather than set at an index, so it lands after anything already in outParams.
   */
  public static CIMValue getSystemProfileDataBean(CIMObjectPath path, Vector inParams, Vector outParams,
                                                  OmCecMgr cecMgr) throws PIHscServerException, RException
  {
    String sysProfName;
    if (GlobalConfig.callMethodsWithValues)
    {
      ((UnsignedInt32)((CIMValue)inParams.elementAt(0)).getValue()).intValue();
      sysProfName = (String)((CIMValue)inParams.elementAt(1)).getValue();
    }
    else
    {
      ((UnsignedInt32)((CIMProperty)inParams.elementAt(0)).getValue().getValue()).intValue();
      sysProfName = (String)((CIMProperty)inParams.elementAt(1)).getValue().getValue();
    }

    String encodedBean = OmSysProfMgr.getSysProfMgr(cecMgr, sysProfName).getDataBean().encode();
    if (GlobalConfig.callMethodsWithValues)
    {
      outParams.add(new CIMValue(encodedBean, new CIMDataType(CIMDataType.STRING)));
    }
    else
    {
      outParams.add(new CIMProperty("sysProfBean", new CIMValue(encodedBean, new CIMDataType(CIMDataType.STRING))));
    }
    return new CIMValue(new UnsignedInt8((short)0));
  }

  /**
   * Appends the CEC's system profile names as a string array, either as a value or as the
   * sysProfNames property.
   */
  public static CIMValue getSystemProfileNames(CIMObjectPath path, Vector outParams, OmCecMgr cecMgr)
      throws PIHscServerException, RException
  {
    Vector systemProfileNames = cecMgr.getSystemProfileNames();
    if (GlobalConfig.callMethodsWithValues)
    {
      outParams.add(new CIMValue(systemProfileNames, new CIMDataType(CIMDataType.STRING_ARRAY)));
    }
    else
    {
      outParams.add(new CIMProperty("sysProfNames", new CIMValue(systemProfileNames, new CIMDataType(CIMDataType.STRING_ARRAY))));
    }
    return new CIMValue(new UnsignedInt8((short)0));
  }

  /**
   * Returns totPlusNew divided by currTotMem as a float ratio, the value compared with the 0.98
   * and 1.02 thresholds. For example, 3964 over 4064 gives about 0.975.
   */
  private static float checkMemPercentageUsed(long totPlusNew, long currTotMem)
  {
    HMCLogger.log("var1: " + totPlusNew + ", var2: " + currTotMem);
    // This is a ratio, not a percent. 0.98 corresponds to the 98 percent danger zone. Float
    // division by a zero currTotMem gives Infinity or NaN rather than throwing.
    float percentage = (float)totPlusNew / currTotMem;
    HMCLogger.log("percentage: " + percentage);
    return percentage;
  }
}
