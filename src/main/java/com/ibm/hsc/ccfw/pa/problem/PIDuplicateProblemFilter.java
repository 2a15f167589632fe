/*
 * Decides which already known problems duplicate the current problem, appending them to a list the
 * caller supplies, and can start extended error data collection when it finds one. The problem
 * under test is held in one field, set by a constructor or setProblem, and filter reads it.
 * Surveillance problems first pass the known list through a refcode-and-time filter. The list is
 * then narrowed to the same failing system, and candidates match either by platform log ID with
 * PEL primary events and equal part lists, or by state, refcode and part lists. A match goes
 * through checkForCollection, which may call collectEED to gather files into virtual retain
 * storage and attach problem data descriptors.
 */
package com.ibm.hsc.ccfw.pa.problem;

import com.ibm.hmc.ui.sys.serviceableevents.SFPSettingsData;
import com.ibm.hwmca.base.pa.problem.DuplicateRefcodeTimeProblemFilter;
import com.ibm.hwmca.base.pa.problem.FailingSystemProblemFilter;
import com.ibm.hwmca.base.pa.vr.VirtualRetainManager;
import com.ibm.hwmca.fw.pa.ProblemAnalysisManager;
import com.ibm.hwmca.fw.pa.fedc.FEDCCollectionAgent;
import com.ibm.hwmca.fw.pa.fedc.FEDCKey;
import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.pa.problem.ProblemFilter;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.service.system.util.ServiceInterfaces;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.pa.event.PelDataEvent;
import com.ibm.hwmca.p.pa.event.SaelDataEvent;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.hwmca.xfw.pa.event.CommonDataEvent;
import com.ibm.hwmca.xfw.pa.fedc.FEDCFileDescriptor;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.pa.util.CommonPaLogger;
import com.ibm.hwmca.xfw.pa.util.CommonPaUtils;
import com.ibm.hwmca.xfw.pa.util.ProblemDataDescriptor;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PIDuplicateProblemFilter implements ProblemFilter {
  /**
   * TRACE_MASKT marks entry and exit traces, and TRACE_MASKF marks the detail traces of the
   * duplicate check and collection.
   */
  private static final String TRACE_MASKT = "XPAPDUPT";
  private static final String TRACE_MASKF = "XPAPDUPF";
  private static final String TRACE_MASKD = "XPAPDUPD";
  /**
   * The problem being checked; while it is null, or not a CommonProblem, filter adds nothing to
   * the duplicate list.
   */
  Problem _problem = null;

  public PIDuplicateProblemFilter(CommonProblem problem) {
    Trace.trace(TRACE_MASKT, "-> PIDuplicateProblemFilter.PIDuplicateProblemFilter(" + problem + "): 01/17/2008");
    _problem = problem;
    Trace.trace(TRACE_MASKT, "-> PIDuplicateProblemFilter.PIDuplicateProblemFilter()");
  }

  /**
   * Leaves _problem null, so setProblem must be called before filter can find any duplicates.
   */
  public PIDuplicateProblemFilter() {
    Trace.trace(TRACE_MASKT, "<> PIDuplicateProblemFilterPIDuplicateProblemFilter(): 01/17/2008");
  }

  /**
   * duplicateProblems is only appended to, never cleared, and knownProblemList is the input;
   * reassigning the parameter below changes only the local reference, not the caller's variable.
   */
  public void filter(List duplicateProblems, List knownProblemList) {
    Trace.trace(TRACE_MASKT, "-> PIDuplicateProblemFilter.filter(List duplicateProblems, List knownProblemList)");

    List fruListString = null;
    Trace.trace(TRACE_MASKF, " Filter start duplicateProblems.size("
        + duplicateProblems.size() + ")");


    List newKnownProblemList = null;

    try
    {
      if ((_problem != null) && (_problem instanceof CommonProblem))
      {
        PASystem failingSystem = ((CommonProblem)_problem).getFailingSystem();

        if ((_problem instanceof PIProblem))
        {
          Trace.trace(TRACE_MASKF, "checking problem.isSurveillanceProblem =" + 
            ((PIProblem)_problem).isSurveillanceProblem());
          if (((PIProblem)_problem).isSurveillanceProblem())
          {
            DuplicateRefcodeTimeProblemFilter dupRcode = 
              new DuplicateRefcodeTimeProblemFilter((PIProblem)
              _problem);
            // The configured interval is treated as minutes and turned into milliseconds; with the
            // default of 20 this gives 20 * 60 * 1000 = 1,200,000 ms.
            dupRcode.setInterval(getTimeInterval() * 60L * 1000L);
            newKnownProblemList = new ArrayList();
            // The survivors of DuplicateRefcodeTimeProblemFilter go into a fresh list that
            // replaces the known list, so every later step sees only those problems.
            dupRcode.filter(newKnownProblemList, knownProblemList);
            knownProblemList = newKnownProblemList;
          }
        }

        FailingSystemProblemFilter failingSystemProblemFilter = 
          new FailingSystemProblemFilter(failingSystem);

        List failingSystemDuplicateProblems = new ArrayList();
        // Only known problems that this filter puts into failingSystemDuplicateProblems are looked
        // at as candidates below.
        failingSystemProblemFilter.filter(failingSystemDuplicateProblems, knownProblemList);

        List problemFruList = ((CommonProblem)_problem)
          .getParts();
        List thisProblemEvids = null;
        String thisProblemPlids = null;
        Trace.trace(TRACE_MASKF, "failing system filter provided  =" + failingSystemDuplicateProblems
          .size() + " problems");
        if (failingSystemDuplicateProblems.size() > 0)
        {
          // A platform log ID that is null, blank or "0" leaves thisProblemPlids null, so the log
          // ID match below is skipped and only the refcode match applies.
          if (((_problem instanceof PIProblem)) && (((PIProblem)_problem).getPlatformLogID() != null) && 
            (!((PIProblem)_problem).getPlatformLogID().trim().equals("")) && 
            (!((PIProblem)_problem).getPlatformLogID().trim().equals("0")))
          {
            thisProblemPlids = ((PIProblem)_problem).getPlatformLogID();
          }
          for (Iterator i = failingSystemDuplicateProblems.iterator(); i.hasNext(); ) {
            CommonProblem knownProblem = (CommonProblem)i.next();

            Trace.trace(TRACE_MASKF, "checking problem " + knownProblem
              .getUniqueKey() + " for dup");

            if (thisProblemPlids != null)
            {
              Trace.trace(TRACE_MASKF, "this problem's plid is " + thisProblemPlids);

              // The candidate must be a PIProblem with a non-blank log ID, and the IDs are
              // compared as exact, untrimmed strings.
              if (((knownProblem instanceof PIProblem)) && (((PIProblem)knownProblem)
                .getPlatformLogID() != null) && 
                (!((PIProblem)knownProblem).getPlatformLogID().trim()
                .equals("")))
              {
                String knownProblemPlids = ((PIProblem)knownProblem)
                  .getPlatformLogID();
                Trace.trace(TRACE_MASKF, "reference problem plid is " + knownProblemPlids);
                if (thisProblemPlids.equals(knownProblemPlids))
                {
                  Trace.trace(TRACE_MASKF, "the plids match need to check if both are from Pels and then fru list");
                  boolean matchPels = false;
                  boolean matchSods = false;
                  boolean matchSaels = false;

                  CommonDataEvent thisProblemPrimaryDataEvent = ((CommonProblem)_problem).getPrimaryDataEvent();

                  CommonDataEvent knownProblemPrimaryDataEvent = ((PIProblem)knownProblem)
                    .getPrimaryDataEvent();

                  if ((thisProblemPrimaryDataEvent != null) && (knownProblemPrimaryDataEvent != null))
                  {
                    // Both primary data events must be PelDataEvent before the part lists are
                    // compared; if either is another type, this candidate falls through to the
                    // refcode check.
                    if (((thisProblemPrimaryDataEvent instanceof PelDataEvent)) && 
                      ((knownProblemPrimaryDataEvent instanceof PelDataEvent)) && 
                      (!matchPels))
                    {
                      Trace.trace(TRACE_MASKF, "we now know both were generated from PELs");
                      matchPels = true;
                      thisProblemEvids = ((PIProblem)_problem).getParts();
                      List compareToEvids = ((PIProblem)knownProblem).getParts();
                      // List.equals compares element by element in order, so the same parts in a
                      // different order do not match.
                      if ((thisProblemEvids != null) && (compareToEvids != null) && 
                        (thisProblemEvids.equals(compareToEvids)))
                      {
                        Trace.trace(TRACE_MASKF, "FRULIST does match");
                        duplicateProblems.add(knownProblem);
                        checkForCollection((PIProblem)_problem, 
                          (PIProblem)knownProblem);
                        // The first log ID match ends the whole scan, so the refcode check never
                        // runs for this or any later candidate.
                        break;
                      }
                    }
                  }
                }
              }
            }
            // A candidate qualifies here only with problem state 1 and a refcode equal to this
            // problem's; a null refcode on the candidate throws, and the outer catch ends the
            // scan.
            if ((knownProblem.getProblemState() == 1) && 
              (knownProblem.getRefcode().equals(((CommonProblem)_problem).getRefcode()))) {
              Trace.trace(TRACE_MASKF,  " refcode is matching knownProblem(" + 
                knownProblem.getProblemNumber() + ") refcode = " + knownProblem
                .getRefcode());

              List knownFruList = knownProblem.getParts();
              // When both part lists are null they count as a match but the loop does not break,
              // so later candidates can also be added.
              if (knownFruList == null)
              {
                Trace.trace(TRACE_MASKF, "the knownFruList is null");

                if (problemFruList == null) {
                  Trace.trace(TRACE_MASKF, "both problems have null fru list so they match");
                  duplicateProblems.add(knownProblem);
                  // Collection is only for two PI problems; with any other CommonProblem it is
                  // skipped and the scan goes on.
                  if ((_problem instanceof PIProblem) && (knownProblem instanceof PIProblem)) {
                    checkForCollection((PIProblem)_problem, 
                      (PIProblem)knownProblem);
                  }
                } else {
                  Trace.trace(TRACE_MASKF, "only the knownProblem fru list is null. Don't add it.");
                }
              }
              else if ((problemFruList != null) && (knownFruList.equals(problemFruList))) {
                Trace.trace(TRACE_MASKF, "matching fru lists ");
                Trace.trace(TRACE_MASKF, "pool problem list =  " + problemFruList
                  .toString());
                Trace.trace(TRACE_MASKF, "knownProblem(" + knownProblem
                  .getProblemNumber() + ") that we are matching on list =  " + knownFruList
                  .toString());
                duplicateProblems.add(knownProblem);
                if ((_problem instanceof PIProblem) && (knownProblem instanceof PIProblem)) {
                  checkForCollection((PIProblem)_problem, 
                    (PIProblem)knownProblem);
                }
                break;
              } else {
                Trace.trace(TRACE_MASKF, "either the fruList was null or they didn't match. Don't add it.");
              }
            }
          }
        }
      }
    } catch (Exception e) {
      Trace.trace(TRACE_MASKF, "got an exception handling the dup check. The following isn't a problem. I'm just tracing out the exception for debug purposes.");
      Trace.trace(TRACE_MASKF, e);
    }

    Trace.trace(TRACE_MASKF, "returning " + duplicateProblems.size() + " elements");

    Trace.trace(TRACE_MASKT, "<- PIDuplicateProblemFilter.filter()");
  }

  public void setProblem(Problem problem)
  {
    Trace.trace(TRACE_MASKT, "-> PIDuplicateProblemFilter.setProblem(" + problem + ")");
    _problem = problem;
    Trace.trace(TRACE_MASKT, "<- PIDuplicateProblemFilter.setProblem()");
  }

  public Problem getProblem() {
    Trace.trace(TRACE_MASKT, "<> PIDuplicateProblemFilter.getProblem()");
    return _problem;
  }

  /**
   * Reads the interval timer from the SFP connection settings; if getting those settings throws or
   * returns null, it falls back to 20.
   */
  private long getTimeInterval()
  {
    Trace.trace(TRACE_MASKF, "-> PIDuplicateProblemFilter.getTimeInterval()");
    SFPSettingsData connData = null;
    try {
      connData = new SFPSettingsData().getConnectionData();
    } catch (Exception e) {
      Trace.trace(TRACE_MASKF, "In initMS(...), we got the following exception while getting the timers: " + e
        .toString());
      Trace.trace(TRACE_MASKF, e);
    }
    if (connData != null) {
      Trace.trace(TRACE_MASKF, "<- PIDuplicateProblemFilter.getTimeInterval()");
      return connData.settings.getIntervalTimer();
    }

    
    Trace.trace(TRACE_MASKF, "<- PIDuplicateProblemFilter.getTimeInterval(): returns the default of 20");
    return 20L;
  }

  /**
   * Asks collectEED to collect when this problem's refcode is in the manager's special refcode
   * list, or when the log IDs match and this problem's primary event is a SaelDataEvent.
   */
  private void checkForCollection(PIProblem thisProblem, PIProblem knownProblem)
  {
    Trace.trace(TRACE_MASKF, "-> PIDuplicateProblemFilter.checkForCollection(" + thisProblem + ", " + knownProblem + ")");
    ProblemAnalysisManager pam = ProblemAnalysisManager.getProblemAnalysisManager();

    boolean specialRefcode = false;
    boolean plidMatch = false;
    Iterator i = pam.getSpecialRefcodes().iterator();
    if ((knownProblem != null) && (thisProblem != null)) {
      // Walks the whole special refcode list without stopping early; any equal entry sets the
      // flag.
      while (i.hasNext()) {
        if (((String)i.next()).equals(thisProblem.getRefcode())) {
          specialRefcode = true;
        }
      }
      // The log ID test needs both IDs non-null, this one not "0", and equal strings; the ID is
      // not trimmed here, unlike in filter.
      if (((thisProblem.getPlatformLogID() != null) && (knownProblem.getPlatformLogID() != null) && 
        (!thisProblem.getPlatformLogID().equals("0")) && 
        (knownProblem.getPlatformLogID().equals(thisProblem.getPlatformLogID()))) && 
        ((thisProblem.getPrimaryDataEvent() instanceof SaelDataEvent)))
      {
        plidMatch = true;
      }

      Trace.trace(TRACE_MASKF, "specialRefcode =" + specialRefcode + " plidMatch = " + plidMatch + " if either is true we collect eed for this problem ");
      if ((plidMatch) || (specialRefcode)) {
        collectEED(thisProblem);
      }
    }
    Trace.trace(TRACE_MASKF, "<- PIDuplicateProblemFilter.checkForCollection()");
  }

  /**
   * Collection runs only if the problem wants FFDC, the factory lookup worked and getGoodies did
   * not answer "N". If getGoodies throws, ffdcGoodie stays empty, and that alone does not stop
   * collection.
   */
  private void collectEED(CommonProblem problem)
  {
    Trace.trace(TRACE_MASKF, "-> PIDuplicateProblemFilter.collectEED(" + problem + ")");

    FEDCCollectionAgent factory = null;
    String eedLocation = "";
    String eedErrors = "";
    String ffdcGoodie = ""; String uuid = "";
    int errorCount = 0;
    try {
      Trace.trace(TRACE_MASKF, "get the FFDC factory");
      // The collection factory is looked up for the problem's failing system; if this throws,
      // factory stays null and the collection branch is skipped.
      factory = (FEDCCollectionAgent)ServiceInterfaces.getFactory(problem.getFailingSystem(), "FEDCCollectionFactory");

      Trace.trace(TRACE_MASKF, "now get the goodies");
      ffdcGoodie = factory.getGoodies(problem);
    } catch (Exception e) {
      Trace.trace(TRACE_MASKF, "got a fedc collection exception");
      Trace.trace(TRACE_MASKF, e);
    }
    Trace.trace(TRACE_MASKF, "problem.collectffedc is [" + problem.isCollectFFDC() + "]");

    Trace.trace(TRACE_MASKF, "ffdcGoodie is [" + ffdcGoodie + "]");
    // An "N" from getGoodies means no data is to be collected for this problem.
    if ((problem.isCollectFFDC()) && (!"N".equals(ffdcGoodie)) && (factory != null))
    {
      try {
        VirtualRetainManager vrm = VirtualRetainManager.getVirtualRetainManager();
        String zipName = "";
        String problemNumber = new Integer(problem.getProblemNumber()).toString();

        int errorsCount = 1;
        Trace.trace(TRACE_MASKF, "Creating vr directory for " + problemNumber);
        // The virtual retain directory and zip name are keyed by the problem number, and the zip
        // path is stored as the problem's EED location before any files are gathered.
        String dirName = vrm.createDirectory(problemNumber);
        zipName = vrm.queryZipName(problemNumber);
        File temp = new File(zipName);
        problem.setEEDLocation(zipName);

        Trace.trace(TRACE_MASKF, "they want to collect FFDC data");
        FEDCKey fedcKey = problem.getFEDCKey();

        Trace.trace(TRACE_MASKF, "execute any post analysis stuff");

        // The post-analysis modules run before the file list is resolved, and
        // cleanUpAnalysisExecuteModules runs after collection, even when collection throws.
        factory.postAnalysisExecuteModules(problem);

        Trace.trace(TRACE_MASKF, "get the files to call home");
        List fileTransfer = factory.getResolvedFileList(fedcKey);

        List associatedFiles = problem.getAssociatedFileList();
        if (associatedFiles != null) {
          // Hands the problem's associated files to CommonPaUtils.resolveFileList along with
          // fileTransfer; size is read only after this call.
          CommonPaUtils.resolveFileList(associatedFiles, fileTransfer);
        }

        int size = fileTransfer.size();

        Trace.trace(TRACE_MASKF, "got " + size + " files to call home");

        for (int i = 0; i < size; i++) {
          FEDCFileDescriptor fileInfo = (FEDCFileDescriptor)fileTransfer.get(i);
          Trace.trace(TRACE_MASKF, "file info->" + fileInfo);
        }

        Trace.trace(TRACE_MASKF, "add the files");
        ArrayList primaryFiles = new ArrayList();
        ArrayList secondaryFiles = new ArrayList();
        for (int i = 0; i < size; i++) {
          FEDCFileDescriptor fileInfo = (FEDCFileDescriptor)fileTransfer.get(i);
          // Files of type "primary" go into the zip, and their descriptors point at the zip name;
          // every other file is copied to the directory, and its descriptor starts with the file's
          // own path.
          if (fileInfo.type.equals("primary")) {
            Trace.trace(TRACE_MASKF, "adding " + fileInfo + " to the primary list");
            primaryFiles.add(fileInfo.name);

            ProblemDataDescriptor pdd = new ProblemDataDescriptor();
            pdd.setLocation(zipName);
            pdd.setName(fileInfo.name);
            problem.addProblemDataSet(pdd);
          } else {
            Trace.trace(TRACE_MASKF, "adding " + fileInfo + " to the secondary list");
            secondaryFiles.add(fileInfo.name);

            ProblemDataDescriptor pdd = new ProblemDataDescriptor();
            pdd.setLocation(fileInfo.name);
            pdd.setName(fileInfo.name);
            problem.addProblemDataSet(pdd);
          }
        }
        ArrayList zippedFiles = new ArrayList();
        if (primaryFiles.size() > 0) {
          // Names returned by addToZip and copyToDirectory are gathered in zippedFiles, which the
          // descriptor loop below checks.
          zippedFiles
            .addAll(vrm.addToZip(problemNumber, primaryFiles, 
            true, false));
        }

        if (secondaryFiles.size() > 0) {
          zippedFiles.addAll(vrm.copyToDirectory(
            problemNumber, secondaryFiles));
        }

        Iterator itrPD = problem.getProblemDataSet().iterator();
        while (itrPD.hasNext()) {
          ProblemDataDescriptor pdd = (ProblemDataDescriptor)itrPD.next();
          // Every descriptor whose name is in the returned list gets its error-while-collecting
          // flag set.
          if (zippedFiles.contains(pdd.getName())) {
            Trace.trace(TRACE_MASKF, "setting errorWhileCollecting for " + pdd.getName() + " to true");
            pdd.setErrorWhileCollecting(true);
          }
          // For descriptors not in the zip, name and location become dirName plus the last path
          // segment. For example, "/var/log/x.log" with dirName "/vr/12/" becomes "/vr/12/x.log";
          // a name without "/" gives lastIndexOf -1, so the whole name is kept.
          if (!pdd.isInZip())
          {
            Trace.trace(TRACE_MASKF, "adjusting PDD paths.  Before: " + pdd);

            String temppath = pdd.getName();
            pdd.setName(dirName + temppath.substring(temppath.lastIndexOf("/") + 1));

            temppath = pdd.getFileLocation();
            pdd.setLocation(dirName + temppath.substring(temppath.lastIndexOf("/") + 1));

            Trace.trace(TRACE_MASKF, "adjusting PDD paths.  After: " + pdd);
          }
        }
        Trace.trace(TRACE_MASKF, "the zip file name is " + zipName);

        Trace.trace(TRACE_MASKF, "add the vr data to the problem");

        errorsCount = 1;
        // A final descriptor stands for the zip itself, named by the zip path's last component as
        // File.getName returns it.
        ProblemDataDescriptor pdd = new ProblemDataDescriptor();
        pdd.setLocation(zipName);
        pdd.setName(temp.getName());
        problem.addProblemDataSet(pdd);
      }
      catch (Exception e)
      {
        Trace.trace(TRACE_MASKF, "got an exception putting the data into VR");
        Trace.trace(TRACE_MASKF, e);
        // Besides tracing, the failure is passed to CommonPaLogger; the cleanup step below still
        // runs.
        CommonPaLogger.logIt((short)4113, 0, e, false);
      }

      Trace.trace(TRACE_MASKF, "running the clean-up routines");
      // Cleanup has its own try, so a failure here is only traced and does not affect the
      // descriptors already attached.
      try {
        factory.cleanUpAnalysisExecuteModules(problem);
      } catch (Exception e) {
        Trace.trace(TRACE_MASKF, "got an exception putting the data into VR");
        Trace.trace(TRACE_MASKF, e);
      }
    }
    else {
      Trace.trace(TRACE_MASKF, "no ffdc to collect.");
    }
    Trace.trace(TRACE_MASKF, "<- PIDuplicateProblemFilter.collectEED()");
  }
}
