package com.ibm.hsc.ccfw.pa.ar;

import com.ibm.hsc.ccfw.pa.event.DumpRetrievalThread;
import com.ibm.hsc.ccfw.pa.event.PIDumpEvent;
import com.ibm.hsc.ccfw.pa.system.PIFsp;
import com.ibm.hwmca.base.pa.domain.ConsoleAnalysisDomain;
import com.ibm.hwmca.base.pa.problem.FailingSystemProblemSummaryFilter;
import com.ibm.hwmca.base.pa.problem.PendingSummaryDumpFilter;
import com.ibm.hwmca.fw.domain.DomainManager;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEvent;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventListener;
import com.ibm.hwmca.fw.pa.problem.ProblemFactory;
import com.ibm.hwmca.fw.pa.problem.ProblemFilter;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.service.system.util.ServiceInterfaces;
import com.ibm.hwmca.fw.util.ByteArray;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.ar.CommonServiceAnalysisRoutine;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.pa.problem.ProblemSummary;
import com.ibm.hwmca.xfw.pa.problem.ProblemSummaryDatabase;
import com.ibm.hwmca.xfw.pa.util.ProblemDataDescriptor;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Analysis routine that hands PI dump events to a per-FSP retrieval thread, plus static helpers
 * that find, create and update the problem a dump file belongs to.
 */
public class PIDumpAnalysisRoutine extends CommonServiceAnalysisRoutine implements ProblemAnalysisEventListener {
    private static final String TRACE_MASKT = "PPADPART";
    private static final String TRACE_MASKF = "PPADPARF";
    private static final String TRACE_MASKD = "PPADPARD";

    public PIDumpAnalysisRoutine() {
        Trace.trace(TRACE_MASKT, "<> PIDumpAnalysisRoutine.PIDumpAnalysisRoutine()");
    }

    /**
     * Does no retrieval itself; the event is queued to the DumpRetrievalThread keyed by MTMS plus
     * FSP location code, so dumps from one FSP are handled in order on one thread.
     */
    public void analyze(ProblemAnalysisEvent paev) {
        Trace.trace(TRACE_MASKT, "-> PIDumpAnalysisRoutine.analyze(" + paev + ")");
        String queueKey = "";
        String durKey = "";
        /*
         * Get the dump retrieval thread for this location and queue
         * up the event.
         */


        Trace.trace(TRACE_MASKF, "event class " + paev.getClass().getName());
        if (paev instanceof PIDumpEvent) {
            Trace.trace(TRACE_MASKF, "Analyzing dump event at date: " + new Date(System.currentTimeMillis()));
            PIDumpEvent pide = (PIDumpEvent) paev;
            PASystem dumpSystem = pide.getSystem();
            /* Retrieval processing to be handled on an fsp basis */
            if (dumpSystem instanceof PIFsp) {
                PIFsp theFSP = (PIFsp) dumpSystem;
                String fspLocation = theFSP.getLocationCode();
                // Key is the MTMS followed directly by the location code with no separator, so
                // each FSP of a system gets its own queue.
                queueKey = dumpSystem.getMTMS() + fspLocation;
                Trace.trace(TRACE_MASKF, "our key for this location " + queueKey);
            }
        } else {
            Trace.trace(TRACE_MASKF, "PIDumpAnalysisRoutine.analyze(): nonPIDumpEvent??????");

        }
        // When the event is not a PIDumpEvent or its system is not a PIFsp, queueKey stays empty
        // and all such events share the thread for the empty key.
        DumpRetrievalThread drt = DumpRetrievalThread.getDumpRetrievalThread(queueKey);
        Trace.trace(TRACE_MASKF, "queue the event to the dumpThread we have for side " + queueKey);
        // A non-PIDumpEvent reaching this cast throws ClassCastException, even though the branch
        // above only traces it.
        drt.queueFspDumpEvent((PIDumpEvent) paev);
        Trace.trace(TRACE_MASKT, "<- PIDumpAnalysisRoutine.analyze()");

    }

    /**
     * Checks the problem summary database for an existing PI Problem that the FsP QuickDump analysis should be associated with.
     * The problem will be returned, if one is found that has a PLID that matches what is found in the quick dump.
     *
     * @param dump the file to check for the PLID
     * @param system the FsP particular dump is related to
     * @return CommonProblem the problem found that qualifies for the check
     */
    public static CommonProblem checkForPlidMatchProblem(File dump, PASystem system) {
        Trace.trace(TRACE_MASKT, "-> PIDumpAnalysisRoutine.checkForPlidMatchProblem(" + dump + ", " + system + ")");

        ProblemSummary summary = null;
        // A PLID of 0 means it could not be read, so 0 is never searched for.
        int plid = getPLID(dump);
        if (plid != 0) {

            Trace.trace(TRACE_MASKF, "the plid to look for is " + plid);

            // Create a filter for the ProblemSummaries of the failing system
            ProblemFilter filter = new FailingSystemProblemSummaryFilter(system.getMTMS());

            // Run the filter and see what we come up with
            List summaryList = getFilteredProblemSummaryList(filter);

            if (!summaryList.isEmpty()) {

                // We got something
                Trace.trace(TRACE_MASKF, "found " + summaryList.size() + " problems for " + system);
                Iterator iter = summaryList.iterator();
                // pick the first open problem whose PLID matches
                while ( iter.hasNext() && summary == null) {
                    ProblemSummary tempSummary = (ProblemSummary)iter.next();
                    if (tempSummary.getPLID() != null) {
                        Trace.trace(TRACE_MASKF, " compare problem " + tempSummary.getPLID() + " with PLID " + plid + " this Problem state = " + tempSummary.getProblemState());
                        // compare only if problem is Open.
                        if (tempSummary.getPLID().equals(Integer.toString(plid)) && Integer.parseInt(tempSummary.getProblemState()) == 1) {
                            summary = tempSummary;
                            Trace.trace(TRACE_MASKF, "got a pending dump with problem " + summary.getUuid());
                        }
                    }
                }

                if (summary == null) {
                    Trace.trace(TRACE_MASKF, "there are no matching plid problems " + system);
                }
            } else {
                // we got nothing
                Trace.trace(TRACE_MASKF, "there are no matches on the system " + system);
            }
        } else {
            Trace.trace(TRACE_MASKF, "couldn't read the plid out of the dump file");
        }

        // A lookup failure is traced and yields null, so callers cannot tell "no match" from
        // "lookup failed".
        CommonProblem problem = null;
        try {
            if (summary != null)
                problem = (CommonProblem) ProblemManager.getProblemManager().getProblem(summary.getUuid());
            else
                Trace.trace(TRACE_MASKT, "<- PIDumpAnalysisRoutine.checkForPlidMatchProblem(): returns null");
        } catch(Exception ex) {
            Trace.trace(TRACE_MASKT, "Exception getting the ProblemManager " + ex);
            Trace.trace(TRACE_MASKF,ex);
            Trace.trace(TRACE_MASKT, "<- PIDumpAnalysisRoutine.checkForPlidMatchProblem(): returns null");
        }
        return problem;
    }

    /**
     * Returns a list of ProblemSummary objects that are filtered using the given
     * filter.
     *
     * @param filter the filter to apply to the list of ProblemSummary objects
     * @return the list of ProblemSummary objects
     */
    public static List getFilteredProblemSummaryList(ProblemFilter filter) {

        Trace.trace(TRACE_MASKT, "-> PIDumpAnalysisRoutine.getFilteredProblemSummaryList(" + filter + ")");

        List list = new ArrayList();

        try {
            // Just filter on the problem summary list
            filter.filter(list, ProblemSummaryDatabase.getProblemSummaries());

        } catch (Exception e) {
            Trace.trace(TRACE_MASKF, "Could not filter on ProblemSummaries" + e);
            Trace.trace(TRACE_MASKF, e);
        }

        Trace.trace(TRACE_MASKT, "<- PIDumpAnalysisRoutine.getFilteredProblemSummaryList()");

        return list;
    }

    /**
     * Checks the problem summary database for an existing PI Problem (PASystem and PendingDump == true).
     * The problem will be returned, if one is found that qualifies for the check.
     *
     * @param dump the dump file
     * @param system the FsP particular dump is related to
     * @return CommonProblem the problem found that qualifies for the check
     */
    public static CommonProblem checkForPendingDumpProblem(File dump, PASystem system) {

        Trace.trace(TRACE_MASKT, "-> PIDumpAnalysisRoutine.checkForPendingDumpProblem(" + dump + ", " + system + ")");

        Trace.trace(TRACE_MASKF,"checkForPendingDumpProblem for ("+system+")");
        ProblemSummary summary = null;
        CommonProblem problem = null;

        // Create a filter that filters out everything except ProblemSummaries with Problems that have a PendingDump
        // for the given PASystem
        FailingSystemProblemSummaryFilter fpsFilter = new FailingSystemProblemSummaryFilter(system);
        PendingSummaryDumpFilter psdFilter = new PendingSummaryDumpFilter();

        // Run the filter and see what we come up with
        List summaryList = getFilteredProblemSummaryList(fpsFilter);

        if (!summaryList.isEmpty()) {
            List problemList = new ArrayList();
            psdFilter.filter(problemList, summaryList);
            if (!problemList.isEmpty()) {
                // We got something
                summary = (ProblemSummary) problemList.get(0);
                Trace.trace(TRACE_MASKF, "got a pending dump with problem " + summary.getUuid());
            } else {
                // we got nothing
                Trace.trace(TRACE_MASKF, "there are no pending dumps for " + system);
            }
        } else {
             Trace.trace(TRACE_MASKF, "there were no open pending problems") ;
        }

        try {
            if (summary != null)
                problem = (CommonProblem) ProblemManager.getProblemManager().getProblem(summary.getUuid());
        } catch(Exception ex) {
            Trace.trace(TRACE_MASKF,"Could not retrieve problem "+ex);
            Trace.trace(TRACE_MASKF,ex);
        }

        Trace.trace(TRACE_MASKT, "<- PIDumpAnalysisRoutine.checkForPendingDumpProblem()");

        return problem;
    }

    /**
     * Creates a new dump problem for the given system and adds it to the problem manager.
     *
     * @param paSystem the failing system
     * @return the new problem, or null if it could not be created
     */
    public static CommonProblem createNewDumpProblem(PASystem paSystem) {

        Trace.trace(TRACE_MASKT, "-> PIDumpAnalysisRoutine.createNewDumpProblem(" + paSystem + ")");

        CommonProblem problem = null;
        try {
            ProblemFactory factory = (ProblemFactory) ServiceInterfaces.getFactory(paSystem, "ProblemFactory");
            if (factory != null) {
                problem = (CommonProblem) factory.createProblem(paSystem, "DumpProblem");
                // Failing system must be set before add(), since the problem manager receives the
                // problem at that point; it is set again below along with the console system.
                problem.setFailingSystem(paSystem);
                ProblemManager.getProblemManager().add(problem);
            } else {
                 Trace.trace(TRACE_MASKF, "couldn't get the factory");
            }

        } catch(Exception e) {
            Trace.trace(TRACE_MASKF, "got an exception");
            Trace.trace(TRACE_MASKF, e);

        }
        if (problem != null) {
            // set the problem's failing system and primary analyzing CS
            ConsoleAnalysisDomain cad = (ConsoleAnalysisDomain) DomainManager.getDomainManager().get(ConsoleAnalysisDomain.CAD_DOMAINID);

            problem.setFailingSystem(paSystem);
            problem.setPrimaryAnalyzingConsoleSystem(cad.getConsoleSystem());
        }

        Trace.trace(TRACE_MASKT, "<- PIDumpAnalysisRoutine.createNewDumpProblem()");

        return problem;
    }

    /**
     * Attaches the dump file to the problem as a data set, clears its pending-dump flag and
     * reports the change. Nothing happens if either argument is null.
     */
    public static void associateProblem(CommonProblem problem, File dump, boolean callhome) {
        Trace.trace(TRACE_MASKT, "-> PIDumpAnalysisRoutine.associateProblem(" + problem + ", "+ dump + ", "+callhome+")");

        if((problem != null) && (dump != null)){
             Trace.trace(TRACE_MASKF,"Update problem "+problem.getUniqueKey());
             Trace.trace(TRACE_MASKF,"with "+dump.getAbsolutePath());
            /* add the data to the existing problem */
            ProblemDataDescriptor descriptor = new ProblemDataDescriptor();
            descriptor.setLocation(dump.getAbsolutePath());
            descriptor.setName(dump.getName());
            descriptor.setCallHomeCandidate(callhome);
            problem.addProblemDataSet(descriptor);
            // Cleared so checkForPendingDumpProblem no longer returns this problem for later
            // dumps.
            problem.setDumpPending(false);
            try {
                ProblemManager.getProblemManager().changed(problem);
            } catch (Exception e) {
               Trace.trace(TRACE_MASKF,"got exception ");
               Trace.trace(TRACE_MASKF,e);

            }
        } else {
            Trace.trace(TRACE_MASKF,"the problem or the file passed was null.");
        }

        Trace.trace(TRACE_MASKT, "<- PIDumpAnalysisRoutine.associateProblem()");
    }


    /**
     * read in the plid from the quick dump file
     * @param file - the quick dump file
     * @return the plid value
     */
    public static int getPLID(File file) {

        Trace.trace(TRACE_MASKT, "-> PIDumpAnalysisRoutine.getPLID(" + file + ")");

        /* read the file and look for the plid value at the end of it */
        int plid = 0;
        BufferedInputStream bFile = null;
        try {
            bFile = new BufferedInputStream(new FileInputStream(file));
            // Every read below goes into this one buffer starting at index 0, so each read
            // overwrites the start of the previous data; 150 bytes is enough for the largest fixed
            // read of 110.
            byte[] inBytes = new byte[150];
            /* read in the first 64 bytes of the file */
            bFile.read(inBytes, 0, 0x40);
                Trace.trace(TRACE_MASKF,"the data is:");
                Trace.trace(TRACE_MASKF,inBytes);
            /* offset 8 holds the end of the file directory */
            int dirIndex = ByteArray.extractU16(inBytes, 0x08, false);
                Trace.trace(TRACE_MASKF,"the end if the file directory is at "+dirIndex);
            int dirEnd = dirIndex;
            /* read the header of the first section in the directory */
            bFile.read(inBytes, 0x00, 0x20);
                Trace.trace(TRACE_MASKF,"read in the first section:");
                Trace.trace(TRACE_MASKF,"the data is:");
                Trace.trace(TRACE_MASKF,inBytes);
            /* read the file dir entry in*/
            boolean lastSection = false;
            while(!lastSection){
            /* get the entry length*/
                int dirEntryLength = ByteArray.extractU16(inBytes, 0x08, false);
                    Trace.trace(TRACE_MASKF,"the directory entry length is " + dirEntryLength);
                // bit 0 of the word at offset 0x10 flags the last section
                long lastSectionSign = ByteArray.extractU32(inBytes, 0x0010, false);
                    Trace.trace(TRACE_MASKF,"last section data is " +lastSectionSign);
                if( (lastSectionSign & 0x00000001) > 0){
                    lastSection = true;
                        Trace.trace(TRACE_MASKF,"last section is true");
                } else {
                        Trace.trace(TRACE_MASKF,"last section is false");
                    }
                // The entry length counts its own 32-byte header. For example, a length of 0x60
                // leaves 0x40 bytes to skip. A length over 150 + 0x20 or under 0x20 makes read()
                // throw, which ends with a PLID of 0.
                int bytesToRead = dirEntryLength - 0x20;
                    Trace.trace(TRACE_MASKF,"bytes to read are "+bytesToRead);
                bFile.read(inBytes, 0x00, bytesToRead);
                    Trace.trace(TRACE_MASKF,"the remainder data is: ");
                    Trace.trace(TRACE_MASKF,inBytes);
                // read the header for the next chunk of data
                    Trace.trace(TRACE_MASKF,"read the next header: ");
                // Only read the next header when another section follows; otherwise the stream is
                // left at the start of the data holding the PLID.
                if(lastSection == false){
                    bFile.read(inBytes, 0x00, 0x20);
                        Trace.trace(TRACE_MASKF,"the next header: ");
                        Trace.trace(TRACE_MASKF,inBytes);
               } else {
                    Trace.trace(TRACE_MASKF,"at the end don't read the next chunk");
               }
            }
                Trace.trace(TRACE_MASKF,"we are at the end of the directory entires");

                Trace.trace(TRACE_MASKF,"read the plid in");
            // Needs all 110 bytes, since the PLID is the 32-bit word at offset 0x68 (104..107). A
            // short read leaves the PLID as 0.
            if(bFile.read(inBytes, 0x00, 110) >= 110) {
                long plidLong = ByteArray.extractU32(inBytes, 0x0068, false);
                    Trace.trace(TRACE_MASKF,"plid is "+Long.toString(plidLong,16));
                // Values above Integer.MAX_VALUE wrap to a negative int, which still compares as
                // its decimal string in checkForPlidMatchProblem.
                plid = (int) plidLong;
            }
        } catch (Exception ioe) {
            Trace.trace(TRACE_MASKF, "got exeception read the file");
            Trace.trace(TRACE_MASKF, ioe);
        } finally {
            try {
                if(bFile != null) {
                    bFile.close();
                }
            } catch (IOException ex) {
                Trace.trace(TRACE_MASKF, ex);
            }
        }

        Trace.trace(TRACE_MASKT, "<- PIDumpAnalysisRoutine.getPLID(): returns " + plid);

        return plid;
    }

}
